package ralreria.profiling;

import java.io.Serializable;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrIdentificadorEni;
import ralreria.bd.trapi.trapiui.tpo.TrIndicacionFicha;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoSimple;
import ralreria.bd.trapi.trapiui.tpo.TrLimiteRelacion;
import ralreria.bd.trapi.trapiui.tpo.TrMensaje;
import ralreria.bd.trapi.trapiui.tpo.TrMetadato;
import ralreria.bd.trapi.trapiui.tpo.TrMetafase;
import ralreria.bd.trapi.trapiui.tpo.TrModificacionCaducidadExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrMunicipio;
import ralreria.bd.trapi.trapiui.tpo.TrNormativaProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Wraps the TrAPIUI interface and logs each call's arguments, result count and elapsed time.
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable {

    /**
     * Every profiled method forwards its arguments unchanged to this delegate and returns the
     * delegate's result untouched. The wrapper adds one debug line per call and nothing else.
     */
    private final TrAPIUI apiUI;

    /**
     * Each method builds its full message on every call, whatever level this log is set to. The
     * message is written at debug level only, so argument toString calls run even when nothing is
     * printed.
     */
    private final Log log = new Log(getClass().getName());



    @Override
    public TrFirmaDocumentoExpediente[] obtenerFirmasDocumento(TpoPK idDocExp, boolean esExportar, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        // The start time is taken just before the delegate call, so no earlier work is counted.
        long time = System.currentTimeMillis();
        // If the delegate throws TrException, nothing is timed or logged and the exception reaches
        // the caller unchanged. Only a normal return produces a log line, and the same holds for
        // every method in this class.
        TrFirmaDocumentoExpediente[] registros = apiUI.obtenerFirmasDocumento(idDocExp, esExportar, where, orderBy);
        // Every line follows the layout "| name | arguments | Records: n | Time: t millis", with "
        // | " between sections. Keep this layout when adding a method so the lines stay
        // comparable.
        StringBuffer strb = new StringBuffer("| obtenerFirmasDocumento");
        strb.append(" | ");
        
        strb.append("idDocExp: ").append(idDocExp);
        strb.append("esExportar: ").append(esExportar);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        // A null array is reported as "Records:  null" (two spaces) instead of a length. This
        // keeps a null result from throwing here, and it can still be told apart from an empty
        // array, which logs "Records: 0".
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        // The end time is read only after the arguments have been appended, so the logged figure
        // covers the delegate call plus the toString of every argument. It is wall-clock
        // milliseconds from System.currentTimeMillis, so a clock change during the call shifts it.
        // For example, a call taking 12 ms that returns 3 rows logs "Records: 3 | Time: 12
        // millis".
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        // This debug call is the only output of the wrapper. The returned value is the same
        // reference the delegate produced.
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrFirmaDocumentoExpediente[] obtenerFirmasDocumento(TpoPK idDocExp, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrFirmaDocumentoExpediente[] registros = apiUI.obtenerFirmasDocumento(idDocExp, where, orderBy);
        // This overload uses the same label as the four-argument obtenerFirmasDocumento. In the
        // log the two are told apart only by whether an esExportar entry is present.
        StringBuffer strb = new StringBuffer("| obtenerFirmasDocumento");
        strb.append(" | ");
        
        strb.append("idDocExp: ").append(idDocExp);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public String obtenerFormatoFecha() {
        // Passed straight through with no timing and no log line.
        return apiUI.obtenerFormatoFecha();
    }

    @Override
    public TrIdentificadorEni obtenerIdentificadorEniDocumento(TpoPK idDocumento) throws TrException {
        long time = System.currentTimeMillis();
        TrIdentificadorEni idEni = apiUI.obtenerIdentificadorEniDocumento(idDocumento);
        StringBuffer strb = new StringBuffer("| obtenerIdentificadorEniDocumento");
        strb.append(" | ");
        
        strb.append(" idDocumento: ").append(idDocumento);
        strb.append(" | ");
        // The result is appended as an object, so StringBuffer writes its toString, or "null" when
        // no identifier came back. Methods that return a single object log that object instead of
        // a record count.
        strb.append(idEni);
        strb.append(" | ");

        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return idEni;
    }

    @Override
    public TrIdentificadorEni obtenerIdentificadorEniExpediente(TpoPK idExpediente) throws TrException {
        long time = System.currentTimeMillis();
        TrIdentificadorEni idEni = apiUI.obtenerIdentificadorEniExpediente(idExpediente);
        StringBuffer strb = new StringBuffer("| obtenerIdentificadorEniExpediente");
        strb.append(" | ");
        
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" | ");
        // Same rule as obtenerIdentificadorEniDocumento: the returned identifier is logged via its
        // toString, or "null" when absent.
        strb.append(idEni);
        strb.append(" | ");

        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return idEni;
    }

    @Override
    public TrIndicacionFicha[] obtenerIndicacionesFichaProcedimiento(TpoPK idDefProcedimiento, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // The where and orderBy clauses reach the delegate exactly as received. They are only read
        // here, through their toString.
        TrIndicacionFicha[] registros = apiUI.obtenerIndicacionesFichaProcedimiento(idDefProcedimiento, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerIndicacionesFichaProcedimiento");
        strb.append(" | ");
        
        strb.append("idDefProcedimiento: ").append(idDefProcedimiento);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresado[] obtenerInteresados(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrInteresado[] registros = apiUI.obtenerInteresados(where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerInteresados");
        strb.append(" | ");
        
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresadoSimple[] obtenerInteresados(TpoPK idInte, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        TrInteresadoSimple[] registros = apiUI.obtenerInteresados(idInte, where, orderBy);
        // This overload is labelled "obtenerInteresadosSimple" so its lines can be told apart from
        // obtenerInteresados(where, orderBy), which shares the method name but returns
        // TrInteresado.
        StringBuffer strb = new StringBuffer("| obtenerInteresadosSimple");
        strb.append(" | ");
        
        strb.append(" idInte: ").append(idInte);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresadoDocumento[] obtenerInteresadosDocumento(TpoPK idExpediente, TpoPK idInteresado,
            TpoPK idRazonInt, TpoPK idRazonIntDocu, TpoPK idDocExp, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        TrInteresadoDocumento[] registros = apiUI.obtenerInteresadosDocumento(idExpediente, idInteresado, idRazonInt,
                idRazonIntDocu, idDocExp, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerInteresadosDocumento");
        strb.append(" | ");
        
        strb.append("idExpediente: ").append(idExpediente);
        strb.append("idInteresado: ").append(idInteresado);
        strb.append("idRazonInt: ").append(idRazonInt);
        strb.append("idRazonIntDocu: ").append(idRazonIntDocu);
        strb.append("idDocExp: ").append(idDocExp);
        
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresadoExpediente[] obtenerInteresadosExpediente(TpoPK idExpediente, TpoPK idInteresado,
            TpoPK idRazonInt, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrInteresadoExpediente[] registros = apiUI.obtenerInteresadosExpediente(idExpediente, idInteresado, idRazonInt,
                where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerInteresadosExpediente");
        strb.append(" | ");
        
        strb.append("idExpediente: ").append(idExpediente);
        strb.append("idInteresado: ").append(idInteresado);
        strb.append("idRazonInt: ").append(idRazonInt);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresadoExpediente[] obtenerInteresadosExpedienteCC(String docIdentidad, String apellido1,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrInteresadoExpediente[] registros = apiUI.obtenerInteresadosExpedienteCC(docIdentidad, apellido1, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerInteresadosExpedienteCC");
        strb.append(" | ");
        
        // Both values are Strings and are appended as given, so a null appears as "null".
        strb.append("docIdentidad: ").append(docIdentidad);
        strb.append("apellido1: ").append(apellido1);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresadoExpediente[] obtenerInteresadosExpedienteDadoDeBaja(TpoPK idExp, TpoPK idInte,
            TpoPK idRazonInt, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrInteresadoExpediente[] registros = apiUI.obtenerInteresadosExpedienteDadoDeBaja(idExp, idInte, idRazonInt,
                where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerInteresadosExpedienteDadoDeBaja");
        strb.append(" | ");
        
        // The labels match obtenerInteresadosExpediente even though the parameters here are idExp
        // and idInte. Lines from the two methods therefore differ only in the leading method name.
        strb.append("idExpediente: ").append(idExp);
        strb.append("idInteresado: ").append(idInte);
        strb.append("idRazonInt: ").append(idRazonInt);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrLimiteRelacion[] obtenerLimitesRelacion(TpoPK idLimiteRela, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        TrLimiteRelacion[] registros = apiUI.obtenerLimitesRelacion(idLimiteRela, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerLimitesRelacion");
        strb.append(" | ");
        
        strb.append(" idLimiteRela: ").append(idLimiteRela);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public String obtenerMensajeError(long numError) throws TrException {
        long time = System.currentTimeMillis();
        String s = apiUI.obtenerMensajeError(numError);
        StringBuffer strb = new StringBuffer("| obtenerMensajeError");
        strb.append(" | ");
        
        strb.append("numError: ").append(numError);
        strb.append(" | ");
        // The message text itself is logged in place of a count. A null message appears as "null".
        strb.append(s);
        strb.append(" | ");

        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return s;
    }

    @Override
    public TrMensaje[] obtenerMensajesEnviados(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrMensaje[] registros = apiUI.obtenerMensajesEnviados(where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMensajesEnviados");
        strb.append(" | ");
        
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrMensaje[] obtenerMensajesUsuario(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrMensaje[] registros = apiUI.obtenerMensajesUsuario(where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMensajesUsuario");
        strb.append(" | ");
        
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrMetadato[] obtenerMetadato(TpoPK idMetadato, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrMetadato[] result = apiUI.obtenerMetadato(idMetadato, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMetadato");
        strb.append(" | ");
        
        // Unlike the other array methods, this one appends the returned array itself instead of a
        // record count. It also logs none of idMetadato, where or orderBy.
        strb.append(" metadato: ").append(result.toString());
        strb.append(" | ");

        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return result;
    }

    @Override
    public TrMetafase[] obtenerMetafases(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        TrMetafase[] registros = apiUI.obtenerMetafases(idMetafase, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMetafases");
        strb.append(" | ");
        
        strb.append(" idMetafase: ").append(idMetafase);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public int obtenerMetafasesCount(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        int registros = apiUI.obtenerMetafasesCount(idMetafase, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMetafasesCount");
        strb.append(" | ");
        
        strb.append(" idMetafase: ").append(idMetafase);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");

        // The count arrives as an int, so it is logged as is and needs no null branch.
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrMetafase[] obtenerMetafasesProcedimiento(TpoPK idDefProcedimiento, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrMetafase[] registros = apiUI.obtenerMetafasesProcedimiento(idDefProcedimiento, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMetafasesProcedimiento");
        strb.append(" | ");
        
        strb.append(" idDefProcedimiento: ").append(idDefProcedimiento);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrModificacionCaducidadExpediente[] obtenerModificacionesCaducidadExpediente(TpoPK idCaducidadExp,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrModificacionCaducidadExpediente[] registros = apiUI.obtenerModificacionesCaducidadExpediente(idCaducidadExp,
                where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerModificacionesCaducidadExpediente");
        strb.append(" | ");
        
        // idCaducidadExp is logged only through its toString, and a null key is written as "null".
        strb.append("idCaducidadExp: ").append(idCaducidadExp);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrMunicipio[] obtenerMunicipios(String idMunicipio, String idProvincia, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrMunicipio[] registros = apiUI.obtenerMunicipios(idMunicipio, idProvincia, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMunicipios");
        strb.append(" | ");
        
        // Both identifiers are Strings, not TpoPK, and are appended as given. A null shows as
        // "null".
        strb.append("idMunicipio: ").append(idMunicipio);
        strb.append("idProvincia: ").append(idProvincia);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrNormativaProcedimiento[] obtenerNormativasProcedimiento(TpoPK idDefProc, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrNormativaProcedimiento[] registros = apiUI.obtenerNormativasProcedimiento(idDefProc, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerNormativasProcedimiento");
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

    @Override
    public TrNotificacionEnvio[] obtenerNotificacionesEnvio(TpoPK idNotEnv, TpoPK idRem, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrNotificacionEnvio[] registros = apiUI.obtenerNotificacionesEnvio(idNotEnv, idRem, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerNotificacionesEnvio");
        strb.append(" | ");
        
        // Both keys are logged only through their toString, so a null idNotEnv or idRem appears as
        // "null" and does not stop the call from being logged.
        strb.append("idNotEnv: ").append(idNotEnv);
        strb.append("idRem: ").append(idRem);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }
}
