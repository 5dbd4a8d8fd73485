package ralreria.profiling;
import java.io.Serializable;

import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrEvolucionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpedienteCaducado;
import ralreria.bd.trapi.trapiui.tpo.TrFase;
import ralreria.bd.trapi.trapiui.tpo.TrFaseActualExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFaseExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmante;
import ralreria.bd.trapi.trapiui.tpo.TrFirmanteTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Profiling wrapper for TrAPIUI. Each wrapper times the delegate call,
 * writes a debug log line with its arguments and result, and returns the
 * delegate's result unchanged.
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable {

    /**
     * The delegate that every call goes to. Results and exceptions are always the delegate's own.
     * This class adds only the timing and the debug line.
     */
    private final TrAPIUI apiUI;
    
    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    private final Log log = new Log(getClass().getName());

    
    
    // EXPEDIENTE
    
    @Override
    public TrEvolucionExpediente[] obtenerEvolucionExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        // The start time is taken before the delegate call. If the delegate throws TrException,
        // the exception propagates unchanged and no log line is written. Failed calls therefore
        // never appear in the profile.
        long time = System.currentTimeMillis();
        TrEvolucionExpediente[] registros = apiUI.obtenerEvolucionExpediente(idExpediente, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerEvolucionExpediente");
        strb.append(" | ");
        // StringBuffer.append(Object) writes "null" for a null argument. Null ids or clauses are
        // logged as the text "null" and never cause a failure here. Non-null values appear through
        // their own toString.
        strb.append(" idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        // A null result is logged as " null" instead of a length. This keeps an empty array apart
        // from a missing one: three rows give "Records: 3", while null gives "Records:  null" with
        // two spaces.
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        // The end time is read only after the message has been assembled. The figure covers the
        // delegate call plus the string building. It is wall-clock time, so a system clock
        // adjustment during the call can distort it or even make it negative.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        // Each call produces exactly one line, at debug level, with the method name first. The
        // value returned below is the same reference the delegate produced.
        log.debug(strb.toString());
        
        return registros;
    }
        
    @Override
    public int obtenerEvolucionExpedienteCount(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        // Count variants return a primitive int. The value is logged as is, and it needs no null
        // check.
        int registros = apiUI.obtenerEvolucionExpedienteCount(idExpediente, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerEvolucionExpedienteCount");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        // The count itself goes in the Records field, so count and array variants can be compared
        // in the same log column.
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());

        
        return registros;
    }
        
    @Override
    public TrExpediente[] obtenerExpedientes(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpediente[] registros = apiUI.obtenerExpedientes(idExpediente, where, orderBy);
        
        // Both obtenerExpedientes overloads log under the same name. The one taking exclusions can
        // only be told apart by its extra exclusiones field.
        StringBuffer strb = new StringBuffer("| obtenerExpedientes");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpediente[] obtenerExpedientes(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy, ClausulaExclusion exclusiones)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpediente[] registros = apiUI.obtenerExpedientes(idExpediente, where, orderBy, exclusiones);
        
        StringBuffer strb = new StringBuffer("| obtenerExpedientes");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        // The exclusions are forwarded as the fourth argument and logged after orderBy.
        strb.append(" exclusiones: ").append(exclusiones);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpedienteCaducado[] obtenerExpedientesCaducados(TpoPK idSistema, TpoDate fechaReferencia, String tipo, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpedienteCaducado[] registros = apiUI.obtenerExpedientesCaducados(idSistema, fechaReferencia, tipo, where, orderBy);
        
        // Both obtenerExpedientesCaducados overloads share this label. This one logs a single
        // fechaReferencia, while the other logs fechaDesde and fechaHasta.
        StringBuffer strb = new StringBuffer("| obtenerExpedientesCaducados");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);        
        strb.append("fechaReferencia: ").append(fechaReferencia);        
        strb.append("tipo: ").append(tipo);
        strb.append(" where: ").append(where);        
        strb.append("orderBy: ").append(orderBy);                
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpedienteCaducado[] obtenerExpedientesCaducados(TpoPK idStma, TpoDate fechaDesde, TpoDate fechaHasta, String tipo, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpedienteCaducado[] registros = apiUI.obtenerExpedientesCaducados(idStma, fechaDesde, fechaHasta, tipo, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerExpedientesCaducados");
        strb.append(" | ");
        // The idStma parameter is logged under the label idSistema, so both caducados overloads
        // use the same key for the system id.
        strb.append("idSistema: ").append(idStma);        
        strb.append("fechaDesde: ").append(fechaDesde);        
        strb.append("fechaHasta: ").append(fechaHasta);        
        strb.append("tipo: ").append(tipo);
        strb.append(" where: ").append(where);        
        strb.append("orderBy: ").append(orderBy);                
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public int obtenerExpedientesCount(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy, ClausulaExclusion exclusiones)
    throws TrException {
        long time = System.currentTimeMillis();
        int registros = apiUI.obtenerExpedientesCount(idExpediente, where, orderBy, exclusiones);
        
        // Same label pattern as obtenerExpedientesCount elsewhere. The exclusions are logged last
        // among the arguments.
        StringBuffer strb = new StringBuffer("| obtenerExpedientesCount");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);     
        strb.append(" exclusiones: ").append(exclusiones);   
        strb.append(" | ");
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpediente[] obtenerExpedientesEnFase(TpoPK idSistema, TpoPK idFase)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpediente[] registros = apiUI.obtenerExpedientesEnFase(idSistema, idFase);
        
        // Only the two ids are forwarded. No where or orderBy clause is involved, so none is
        // logged.
        StringBuffer strb = new StringBuffer("| obtenerExpedientesEnFase");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);        
        strb.append("idFase: ").append(idFase);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpediente[] obtenerExpedientesPendientes(TpoPK idSistema)
    throws TrException {
        long time = System.currentTimeMillis();

        TrExpediente[] registros = apiUI.obtenerExpedientesPendientes(idSistema);
        
        // The single system id is the only argument, and it is logged as given.
        StringBuffer strb = new StringBuffer("| obtenerExpedientesPendientes");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpediente[] obtenerExpedientesReservados(TpoPK idSistema)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpediente[] registros = apiUI.obtenerExpedientesReservados(idSistema);
        
        StringBuffer strb = new StringBuffer("| obtenerExpedientesReservados");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpediente[] obtenerExpsRelacionInteresado(TpoPK idRepresentante, TpoPK idRepresentado)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpediente[] expedientes = apiUI.obtenerExpsRelacionInteresado(idRepresentante, idRepresentado);
        
        // Same pattern as the others, with the result held in expedientes instead of registros.
        StringBuffer strb = new StringBuffer("| obtenerExpsRelacionInteresado");
        strb.append(" | ");
        strb.append("idRepresentante: ").append(idRepresentante);        
        strb.append("idRepresentado: ").append(idRepresentado);        
        strb.append(" | ");
        strb.append("Records: " + (expedientes != null ? ""+expedientes.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return expedientes;
    }
    
    
    // FASE
    
    @Override
    public TrFaseActualExpediente[] obtenerFaseActualExpediente(TpoPK idExpediente,ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrFaseActualExpediente[] registros = apiUI.obtenerFaseActualExpediente(idExpediente, where, orderBy);
        
        // The result type is TrFaseActualExpediente[]. Its length is logged the same way as the
        // other array results.
        StringBuffer strb = new StringBuffer("| obtenerFaseActualExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);                
        strb.append("orderBy: ").append(orderBy);                
        strb.append(" | ");        
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));        
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFase[] obtenerFases(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrFase[] registros = apiUI.obtenerFases(idFase, where, orderBy);
        
        // obtenerFases takes the fase id first and the clauses after it, in the same order they
        // are logged.
        StringBuffer strb = new StringBuffer("| obtenerFases");
        strb.append(" | ");
        strb.append("idFase: ").append(idFase);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public int obtenerFasesCount(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        int registros = apiUI.obtenerFasesCount(idFase, where, orderBy);
        
        // This count is returned as an int straight from the delegate, like the other count
        // methods.
        StringBuffer strb = new StringBuffer("| obtenerFasesCount");
        strb.append(" | ");
        strb.append("idFase: ").append(idFase);        
        strb.append(" where: ").append(where);                
        strb.append(" orderBy: ").append(orderBy);                
        strb.append(" | ");
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());

        
        return registros;
    }
    
    @Override
    public TrFaseExpediente[] obtenerFasesExpediente(TpoPK idExpediente,
                                                     ClausulaWhere where,
                                                     ClausulaOrderBy orderBy)
                                              throws TrException {
        long time = System.currentTimeMillis();
        TrFaseExpediente[] registros = apiUI.obtenerFasesExpediente(idExpediente, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerFasesExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);                
        strb.append("orderBy: ").append(orderBy);                
        strb.append(" | ");        
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));        
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFase[] obtenerFasesFinTransicion(TpoPK idTransicion,
                                              TpoPK idDefProc,
                                              ClausulaWhere where,
                                              ClausulaOrderBy orderBy)
                                       throws TrException {
        long time = System.currentTimeMillis();
        TrFase[] registros = apiUI.obtenerFasesFinTransicion(idTransicion, idDefProc, where, orderBy);
        
        // Both ids are logged before the clauses, in the order they are passed to the delegate.
        StringBuffer strb = new StringBuffer("| obtenerFasesFinTransicion");
        strb.append(" | ");
        strb.append("idTransicion: ").append(idTransicion);        
        strb.append("idDefProc: ").append(idDefProc);        
        strb.append(" where: ").append(where);                
        strb.append("orderBy: ").append(orderBy);                
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFase[] obtenerFasesProcedimiento(TpoPK idDefProcedimiento,
                                              ClausulaWhere where,
                                              ClausulaOrderBy orderBy)
                                       throws TrException {
        long time = System.currentTimeMillis();
        TrFase[] registros = apiUI.obtenerFasesProcedimiento(idDefProcedimiento, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerFasesProcedimiento");
        strb.append(" | ");
        strb.append("idDefProcedimiento: ").append(idDefProcedimiento);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TpoDate obtenerFechaActoAdmExpediente(TpoPK idExpediente, TpoPK idTipoActo)
                                          throws TrException {
        long time = System.currentTimeMillis();
        // The result is a single TpoDate, not an array, so there is no record count.
        TpoDate d = apiUI.obtenerFechaActoAdmExpediente(idExpediente, idTipoActo);
        
        StringBuffer strb = new StringBuffer("| obtenerFechaActoAdmExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append("idTipoActo: ").append(idTipoActo);      
        strb.append(" | ");
        // The date is appended between separators without a label. A null date shows as "null".
        strb.append(d);        
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return d;
    }
    
    
    /**
     * Despite the deprecation, the call is still forwarded, timed and logged like every other
     * method.
     */
    @Override
    @Deprecated
    public String obtenerFechaFirmaDocumento(TpoPK idTipoDoc)
                                      throws TrException {
        long time = System.currentTimeMillis();
        String d = apiUI.obtenerFechaFirmaDocumento(idTipoDoc);
        
        StringBuffer strb = new StringBuffer("| obtenerFechaFirmaDocumento");
        strb.append(" | ");
        strb.append("idTipoDoc: ").append(idTipoDoc);                      
        strb.append(" | ");
        // The String result is appended raw, without a label. A null result shows as "null".
        strb.append(d);        
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return d;
    }
    
    
    
    // FIRMANTE
        
    @Override
    public TrFirmante[] obtenerFirmantesDefinidos(ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        // Only where and orderBy are passed and logged here. There is no id argument.
        TrFirmante[] registros = apiUI.obtenerFirmantesDefinidos(where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerFirmantesDefinidos");
        strb.append(" | ");
        strb.append(" where: ").append(where);        
        strb.append("orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFirmante[] obtenerFirmantesFirmaDinamica(ClausulaWhere where, ClausulaOrderBy orderBy)
                                               throws TrException {
        long time = System.currentTimeMillis();
        // Same shape as obtenerFirmantesDefinidos. Only the method name in the log line tells the
        // two apart.
        TrFirmante[] registros = apiUI.obtenerFirmantesFirmaDinamica(where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerFirmantesFirmaDinamica");
        strb.append(" | ");
        strb.append(" where: ").append(where);        
        strb.append("orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha)
    throws TrException {
        long time = System.currentTimeMillis();
        // The three obtenerFirmantesTipoDocumento overloads all log under one name. This one shows
        // only idTipoDoc and fecha.
        TrFirmanteTipoDocumento[] registros = apiUI.obtenerFirmantesTipoDocumento(idTipoDoc, fecha);
        
        StringBuffer strb = new StringBuffer("| obtenerFirmantesTipoDocumento");
        strb.append(" | ");
        strb.append("idTipoDoc: ").append(idTipoDoc);        
        strb.append("fecha: ").append(fecha);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrFirmanteTipoDocumento[] registros = apiUI.obtenerFirmantesTipoDocumento(idTipoDoc, fecha, where, orderBy);
        
        // This overload adds where and orderBy to the two basic arguments. Those extra fields are
        // what set its log line apart.
        StringBuffer strb = new StringBuffer("| obtenerFirmantesTipoDocumento");
        strb.append(" | ");
        strb.append(" idTipoDoc: ").append(idTipoDoc);        
        strb.append(" fecha: ").append(fecha);        
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha, ClausulaWhere where, ClausulaOrderBy orderBy, TpoPK idUniOrg)
    throws TrException {
        long time = System.currentTimeMillis();
        TrFirmanteTipoDocumento[] registros = apiUI.obtenerFirmantesTipoDocumento(idTipoDoc, fecha, where, orderBy, idUniOrg);
        
        // This overload adds idUniOrg as the last argument. It is logged last, after the clauses.
        StringBuffer strb = new StringBuffer("| obtenerFirmantesTipoDocumento");
        strb.append(" | ");
        strb.append(" idTipoDoc: ").append(idTipoDoc);        
        strb.append(" fecha: ").append(fecha);        
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" idUniOrg: ").append(idUniOrg);              
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        
        log.debug(strb.toString());
        
        return registros;
    }
}
