package ralreria.profiling;
import java.io.Serializable;

import org.apache.commons.lang.ArrayUtils;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrTipoComponente;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroOperacion;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionDefinida;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTareaExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTareaPermitida;
import ralreria.bd.trapi.trapiui.tpo.TrTipoActo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoContacto;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.TrTipoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIndicacion;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Decorator over TrAPIUI that forwards each call to the wrapped instance and, for most methods,
 * writes one debug line with the method name, its arguments, the result size and the elapsed
 * wall-clock time. Results and exceptions pass through unchanged, so callers see the same
 * behaviour as with the wrapped API.
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable {

    /**
     * Every call is forwarded to this instance; this class holds no query logic or state of its
     * own.
     */
    private final TrAPIUI apiUI;

    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    private final Log log = new Log(this.getClass().getName());

    /**
     * All timed methods follow this template: read the clock, call the delegate, build the line,
     * log it, return the delegate's value untouched.
     */
    public TrRazonInteres[] obtenerRazonesInteres(ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {
        
        // Taken before the delegate call, so the figure covers the real work of the call.
        long time = System.currentTimeMillis();
        
        // If this throws TrException, nothing below runs: a failed call leaves no timing line and
        // the exception reaches the caller as is.
        TrRazonInteres[] registros = apiUI.obtenerRazonesInteres(where, orderBy);
      
        // The line is assembled on every call, before log.debug is reached, so the arguments'
        // toString methods run even when nothing is written.
        StringBuffer strb = new StringBuffer("| obtenerRazonesInteres");
        strb.append(" | ");
        // StringBuffer.append(Object) writes "null" for a null argument, so a missing where clause
        // appears as "where: null" rather than failing.
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        // A null result is logged as "Records:  null" (two spaces) and any array by its length, so
        // an empty result reads "Records: 0" and three rows read "Records: 3".
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        // The clock is read again only here, after the arguments were appended, so the figure also
        // includes their formatting. With a start at 1000 and a reading of 1042 the line says
        // "Time: 42 millis"; calls under a millisecond can show 0.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        // The whole record goes out as a single debug message, so lines from concurrent calls do
        // not interleave within a record.
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRazonInteresDocumento[] obtenerRazonInteresDocumento(TpoPK idDocPer, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrRazonInteresDocumento[] registros = apiUI.obtenerRazonInteresDocumento(idDocPer, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerRazonInteresDocumento");
        strb.append(" | ");
        strb.append(" idDocPer: ").append(idDocPer);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRazonInteresProcedimiento[] obtenerRazonInteresProcedimiento(TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException{

        long time = System.currentTimeMillis();
        
        TrRazonInteresProcedimiento[] registros = apiUI.obtenerRazonInteresProcedimiento(idDefProc, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerRazonInteresProcedimiento");
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRegistroOperacion[] obtenerRegistroOperacion(TpoPK idRegistro, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrRegistroOperacion[] registros = apiUI.obtenerRegistroOperacion(idRegistro, where, orderBy);
      
        StringBuffer strb = new StringBuffer("| obtenerRegistroOperacion");
        strb.append(" | ");
        strb.append(" idRegistro: ").append(idRegistro);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRelacionDefinida[] obtenerRelacionesDefinidas(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrRelacionDefinida[] registros = apiUI.obtenerRelacionesDefinidas(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerRelacionesDefinidas");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRelacionExpediente[] obtenerRelacionesExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {
        
        long time = System.currentTimeMillis();
        
        TrRelacionExpediente[] registros = apiUI.obtenerRelacionesExpediente(idExpediente, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerRelacionesExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRelacionInteresado[] obtenerRelacionesInteresado(TpoPK idInteresado, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrRelacionInteresado[] registros = apiUI.obtenerRelacionesInteresado(idInteresado, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerRelacionesInteresado");
        strb.append(" | ");
        strb.append("idInteresado: ").append(idInteresado);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Same template, but the record count is worked out differently from the other array methods.
     */
    public TpoPK[] obtenerReutilizablesProcedimiento(TpoPK idDefProc, TpoPK idSistema)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TpoPK[] procReut = apiUI.obtenerReutilizablesProcedimiento(idDefProc, idSistema);
        
        StringBuffer strb = new StringBuffer("| obtenerReutilizablesProcedimiento");
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" | ");
        // ArrayUtils.isEmpty is true for both null and a zero-length array, so here an empty
        // result is also logged as " null" instead of 0. Code that parses these lines cannot tell
        // the two cases apart for this method.
        strb.append("Records: " + (!ArrayUtils.isEmpty(procReut) ? ("" + procReut.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return procReut;
    }

    /**
     * Only passes the call through: it is neither timed nor logged, so it leaves no record in the
     * debug output.
     */
    public TrSistema obtenerSistemaEstablecido()
        throws TrException {

        return apiUI.obtenerSistemaEstablecido();
    }

    public TrSistema[] obtenerSistemas(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrSistema[] registros = apiUI.obtenerSistemas(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerSistemas");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Count variant: the int from the delegate is logged directly as the record count, with no
     * null case to handle.
     */
    public int obtenerSistemasCount(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {
        
        long time = System.currentTimeMillis();
        
        int registros = apiUI.obtenerSistemasCount(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerSistemasCount");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        // Logs the count itself, for example "Records: 17" when the delegate reports seventeen
        // systems.
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * soloUsuario is logged too, since it changes which rows the delegate returns for the same
     * where clause.
     */
    public TrTareaExpediente[] obtenerTareasExpediente(TpoPK idExpediente, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTareaExpediente[] registros = apiUI.obtenerTareasExpediente(idExpediente, soloUsuario, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTareasExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" soloUsuario: ").append(soloUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Shorter overload that passes a null idExpFase to the full version, so each call still
     * produces exactly one log line, showing "idExpFase: null".
     */
    public TrTareaPermitida[] obtenerTareasPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente, TpoDate fecha, String tareaLlamante, String condVisual, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {
        return obtenerTareasPermitidas(idFase, idDefProc, idExpediente, null, fecha, tareaLlamante, condVisual, soloUsuario, where, orderBy);
    }

    /**
     * Logs every one of the ten arguments, because any of them can change the result set and the
     * line has to be enough to reproduce the query.
     */
    public TrTareaPermitida[] obtenerTareasPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente, TpoPK idExpFase, TpoDate fecha, String tareaLlamante, String condVisual, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        // Goes straight to the delegate's full overload, not through this class's own shorter one,
        // so the call is timed and logged once.
        TrTareaPermitida[] registros = apiUI.obtenerTareasPermitidas(idFase, idDefProc, idExpediente, idExpFase, fecha, tareaLlamante, condVisual, soloUsuario, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTareasPermitidas");
        strb.append(" | ");
        strb.append("idFase: ").append(idFase);
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" idExpFase: ").append(idExpFase);
        strb.append(" fecha: ").append(fecha);
        strb.append(" tareaLlamante: ").append(tareaLlamante);
        strb.append(" condVisual: ").append(condVisual);
        strb.append(" soloUsuario: ").append(soloUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Same template as the other lookups by key, where clause and order.
     */
    public TrTipoComponente[] obtenerTipoComponente(TpoPK idTipoComp, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException{

        long time = System.currentTimeMillis();
        
        TrTipoComponente[] registros = apiUI.obtenerTipoComponente(idTipoComp, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTipoComponente");                                    
        strb.append(" | ");
        strb.append("idTipoComp: ").append(idTipoComp);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoIndicacion[] obtenerTipoIndicacion(TpoPK idTipoInd, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoIndicacion[] registros = apiUI.obtenerTipoIndicacion(idTipoInd, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTipoIndicacion");
        strb.append(" | ");
        strb.append(" idTipoInd: ").append(idTipoInd);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoActo[] obtenerTiposActoAdmDefProcedimiento(TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoActo[] registros = apiUI.obtenerTiposActoAdmDefProcedimiento(idDefProc, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposActoAdmDefProcedimiento");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoActo[] obtenerTiposActoAdmExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoActo[] registros = apiUI.obtenerTiposActoAdmExpediente(idExpediente, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposActoAdmExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoContacto[] obtenerTiposContacto(ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoContacto[] registros = apiUI.obtenerTiposContacto(where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposContacto");
        strb.append(" | ");
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoDocumento[] obtenerTiposDocumento(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoDocumento[] registros = apiUI.obtenerTiposDocumento(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposDocumento");
        strb.append(" | ");
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Has no arguments, so the argument section of the line holds a fixed marker.
     */
    public String[] obtenerTiposDocumentoPortafirmas()
        throws TrException {

        long time = System.currentTimeMillis();
        
        String[] registros = apiUI.obtenerTiposDocumentoPortafirmas();
        
        StringBuffer strb = new StringBuffer("| obtenerTiposDocumentoPortafirmas");
        strb.append(" | ");
        // Keeps the "| args | Records | Time" layout of the other lines even when there is nothing
        // to list.
        strb.append(" void");
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoDocumentoEni[] obtenerTiposDocumentosENI(TpoPK idTipDocEni, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoDocumentoEni[] registros = apiUI.obtenerTiposDocumentosENI(idTipDocEni, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposDocumentosENI");
        strb.append(" | ");
        strb.append(" idTipDocEni: ").append(idTipDocEni);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoExpediente[] obtenerTiposExpediente(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoExpediente[] registros = apiUI.obtenerTiposExpediente(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposExpediente");
        strb.append(" | ");
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Count variant for expedient types; like obtenerSistemasCount it logs the returned int rather
     * than an array length.
     */
    public int obtenerTiposExpedienteCount(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        int registros = apiUI.obtenerTiposExpedienteCount(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposExpedienteCount");
        strb.append(" | ");
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        // A negative or zero count from the delegate is logged exactly as received, with no
        // adjustment.
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

}
