package ralreria.profiling;
import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.ArrayUtils;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrCambioProcedimientoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrComunicacion;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionAccionAviso;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.bd.trapi.trapiui.tpo.TrConsultaCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDatoTipoPago;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrDatosRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrDiaFestivo;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFase;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Profiling wrapper for TrAPIUI: each method delegates to the wrapped API and
 * logs the call, its arguments, the number of records and the elapsed time.
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable {

    /**
     * This is the wrapped implementation. Every method forwards its arguments to it unchanged and
     * returns its result as-is, with no caching or copying in this class.
     */
    private final TrAPIUI apiUI;

    /**
     * The logger is named after the runtime class, so a subclass logs under its own name. Output
     * is written only at debug level.
     */
    private final Log log = new Log(this.getClass().getName());


    @Override
    public TrTipoCertificado[] obtenerCertificados(final TpoPK idTipoDoc, final TpoPK idSistema, final ClausulaWhere where,
                                                   final ClausulaOrderBy orderBy)
            throws TrException {
        // The start time is taken before the delegate call. There is no try/finally, so if the
        // delegate throws TrException the exception propagates and no log line is written for that
        // call. The same holds for every method in this class.
        long time = System.currentTimeMillis();
        final TrTipoCertificado[] trTipoCertificado =
                apiUI.obtenerCertificados(idTipoDoc, idSistema, where, orderBy);
        // The resulting line reads, for example, "| obtenerCertificados |  idTipoDoc: X idSistema:
        // Y where: W orderBy: O | Records: 3 | Time: 12 millis". The doubled space after the first
        // bar comes from " | " followed by " idTipoDoc: ".
        StringBuffer strb = new StringBuffer("| obtenerCertificados");
        strb.append(" | ");
        // StringBuffer.append(Object) goes through String.valueOf, so a null argument prints
        // "null" instead of throwing.
        strb.append(" idTipoDoc: ").append(idTipoDoc);
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        // A null result from the delegate is logged as " null", while an empty array is logged as
        // "0". Both are kept distinct so the log shows which one the caller received.
        strb.append("Records: " +
                         (trTipoCertificado != null ? "" + trTipoCertificado.length : " null"));
        strb.append(" | ");
        // The elapsed time covers the delegate call and the message assembly done before this
        // line. It is wall-clock milliseconds, so calls that finish in under a millisecond show 0.
        // A system clock adjustment during the call can inflate the figure or make it negative.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        // The whole message is built before log.debug is called, so the concatenation cost is paid
        // on every call, whatever the log level.
        log.debug(strb.toString());
        return trTipoCertificado;
    }


    @Override
    public TrComponente[] obtenerComponentes(final TpoPK idComponente, final ClausulaWhere where, final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        // Results are fetched first, and the message is assembled only after the delegate returns.
        // This keeps the arguments and the record count in one line.
        final TrComponente[] registros = apiUI.obtenerComponentes(idComponente, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerComponentes");
        strb.append(" | ");
        strb.append("idComponente: ").append(idComponente);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Only idDefProc is written to the log line; where and orderBy are forwarded to the delegate
     * unchanged.
     */
    @Override
    public TrComunicacion[] obtenerComunicacionesGenerales(final TpoPK idDefProc, final ClausulaWhere where,
                                                           final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrComunicacion[] com = apiUI.obtenerComunicacionesGenerales(idDefProc, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerComunicacionesGenerales");
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" | ");
        strb.append("Records: " + (!ArrayUtils.isEmpty(com) ? "" + com.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return com;

    }


    /**
     * The caller's interesadoExp object is logged through its toString. Only this argument is
     * logged; where and orderBy are forwarded but not written to the line.
     */
    @Override
    public TrComunicacion[] obtenerComunicacionesPersonales(final TrInteresadoExpediente interesadoExp,
                                                            final ClausulaWhere where,
                                                            final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrComunicacion[] com =
                apiUI.obtenerComunicacionesPersonales(interesadoExp, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerComunicacionesPersonales");
        strb.append(" | ");
        strb.append(" interesadoExp: ").append(interesadoExp);
        strb.append(" | ");
        strb.append("Records: " + (!ArrayUtils.isEmpty(com) ? "" + com.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return com;

    }


    /**
     * All six arguments are forwarded in the declared order. Swapping idTranDocuOtTa and
     * tranDocuOtTa would not compile, but swapping tipo and tranDocuOtTa would, because both are
     * Strings.
     */
    @Override
    public TrCondicionAccionAviso[] obtenerCondicionesAccionesAvisos(final TpoPK idDefProc, final TpoPK idTranDocuOtTa,
                                                                     final String tranDocuOtTa,
                                                                     final String tipo, final ClausulaWhere where,
                                                                     final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrCondicionAccionAviso[] registros =
                apiUI.obtenerCondicionesAccionesAvisos(idDefProc, idTranDocuOtTa, tranDocuOtTa, tipo,
                                                       where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerCondicionesAccionesAvisos");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
        strb.append("idTranDocuOtTa: ").append(idTranDocuOtTa);
        strb.append("tranDocuOtTa: ").append(tranDocuOtTa);
        strb.append("tipo: ").append(tipo);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Conditions are fetched for a document within a procedure definition. Both keys are logged
     * ahead of the clauses.
     */
    @Override
    public TrCondicionDocumento[] obtenerCondicionesDocumento(final TpoPK idDefProc, final TpoPK idDocPer, final ClausulaWhere where,
                                                              final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrCondicionDocumento[] registros =
                apiUI.obtenerCondicionesDocumento(idDefProc, idDocPer, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerCondicionesDocumento");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
        strb.append("idDocPer: ").append(idDocPer);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Conditions are fetched for a transition within a procedure definition. Both keys are logged
     * ahead of the clauses.
     */
    @Override
    public TrCondicionTransicion[] obtenerCondicionesTransicion(final TpoPK idDefProc, final TpoPK idTransicion,
                                                                final ClausulaWhere where,
                                                                final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrCondicionTransicion[] registros =
                apiUI.obtenerCondicionesTransicion(idDefProc, idTransicion, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerCondicionesTransicion");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
        strb.append("idTransicion: ").append(idTransicion);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Constants are looked up by system and constant identifier. Both are logged with their where
     * and orderBy clauses so the query that produced the count can be reconstructed.
     */
    @Override
    public TrConstante[] obtenerConstantes(final TpoPK idSistema, final String idConstante, final ClausulaWhere where,
                                           final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrConstante[] registros =
                apiUI.obtenerConstantes(idSistema, idConstante, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerConstantes");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append("idConstante: ").append(idConstante);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * General constants are keyed by a String identifier, not a TpoPK. It is logged as given, so a
     * null identifier appears as "null".
     */
    @Override
    public TrConstanteGn[] obtenerConstantesGenerales(final String idConstanteGn, final ClausulaWhere where,
                                                      final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrConstanteGn[] registros =
                apiUI.obtenerConstantesGenerales(idConstanteGn, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerConstantesGenerales");
        strb.append(" | ");
        strb.append("idConstanteGn: ").append(idConstanteGn);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * The certificate query is keyed by consulta. The count reflects what the delegate returned
     * after applying where and orderBy.
     */
    @Override
    public TrConsultaCertificado[] obtenerConsultaCertificado(final TpoPK idConsulta, final ClausulaWhere where, final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrConsultaCertificado[] registros =
                apiUI.obtenerConsultaCertificado(idConsulta, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerConsultaCertificado");
        strb.append(" | ");
        strb.append(" idConsulta: ").append(idConsulta);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Component data is fetched by identifier, with the count taken from the returned array
     * length.
     */
    @Override
    public TrDatoComponente[] obtenerDatosComponente(final TpoPK idDatoComponente, final ClausulaWhere where,
                                                     final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDatoComponente[] registros =
                apiUI.obtenerDatosComponente(idDatoComponente, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDatosComponente");
        strb.append(" | ");
        strb.append("idDatoComponente: ").append(idDatoComponente);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Contact data is fetched for one interesado. Several contacts yield a count above one, e.g.
     * "Records: 2".
     */
    @Override
    public TrDatosContacto[] obtenerDatosContactoInteresado(final TpoPK idInteresado, final ClausulaWhere where,
                                                            final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDatosContacto[] registros =
                apiUI.obtenerDatosContactoInteresado(idInteresado, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDatosContactoInteresado");
        strb.append(" | ");
        strb.append("idInteresado: ").append(idInteresado);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Single-record lookup by key. It logs the same label as the three-argument overload; the
     * absence of where and orderBy in the line tells the two apart.
     */
    @Override
    public TrExpediente obtenerDatosExpediente(final TpoPK idExpediente)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrExpediente registros = apiUI.obtenerDatosExpediente(idExpediente);
        StringBuffer strb = new StringBuffer("| obtenerDatosExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" | ");
        // A single object is returned here, not an array, so the count is either "1" or " null",
        // never "0".
        strb.append("Records: " + (registros != null ? "1" : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    @Override
    public TrCambioProcedimientoExpediente[] obtenerDatosExpediente(final TpoPK idExpediente, final ClausulaWhere where,
                                                                    final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrCambioProcedimientoExpediente[] registros =
                apiUI.obtenerDatosExpediente(idExpediente, where, orderBy);

        // This label is shared with the single-argument overload. Here the where and orderBy
        // fields are present and the count is the array length, e.g. "Records: 2" for two rows.
        StringBuffer strb = new StringBuffer("| obtenerDatosExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Phases are fetched by identifier, and the same record-count rule applies: a null array
     * prints " null" and an empty one "0".
     */
    @Override
    public TrFase[] obtenerDatosFase(final TpoPK idFase, final ClausulaWhere where, final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrFase[] registros = apiUI.obtenerDatosFase(idFase, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDatosFase");
        strb.append(" | ");
        strb.append("idFase: ").append(idFase);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * The deprecated method is still forwarded and profiled, so callers that use it keep the same
     * behaviour and get a log line.
     */
    @Override
    @Deprecated
    public TrRegistroDocumento obtenerDatosRegistroDocumento(final TpoPK idDocExp)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrRegistroDocumento registro = apiUI.obtenerDatosRegistroDocumento(idDocExp);
        StringBuffer strb = new StringBuffer("| obtenerDatosRegistroDocumento");
        strb.append(" | ");
        strb.append("idDocExp: ").append(idDocExp);
        strb.append(" | ");
        // Instead of a count, the record itself is appended through its toString. A null record
        // prints "null".
        strb.append(registro);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registro;
    }


    @Override
    public TrDatosRegistroDocumento[] obtenerDatosRegistrosDocumento(final TpoPK idDocExp, final ClausulaWhere where,
                                                                     final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDatosRegistroDocumento[] registros =
                apiUI.obtenerDatosRegistrosDocumento(idDocExp, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDatosRegistrosDocumento");
        strb.append(" | ");
        strb.append("idDocExp: ").append(idDocExp);
        strb.append(" | ");
        strb.append(registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Transitions are fetched by identifier. A null array is logged as " null" and an empty one as
     * "0", as in the other array methods.
     */
    @Override
    public TrTransicion[] obtenerDatosTransicion(final TpoPK idTransicion, final ClausulaWhere where,
                                                 final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrTransicion[] registros = apiUI.obtenerDatosTransicion(idTransicion, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDatosTransicion");
        strb.append(" | ");
        strb.append("idTransicion: ").append(idTransicion);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    @Override
    public TrDatoTipoPago[] obtenerDatoTipoPago(final TpoPK idDatoTipoPago, final ClausulaWhere where,
                                                final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDatoTipoPago[] datosTipoPago = apiUI.obtenerDatoTipoPago(idDatoTipoPago,
                                                                         where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerTiposPagoProcedimiento");
        strb.append(" | ");
        strb.append(" idDatoTipoPago: ").append(idDatoTipoPago);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (datosTipoPago != null ? "" + datosTipoPago.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return datosTipoPago;
    }


    /**
     * The rows come from the delegate filtered by system. Together with the Count variant below,
     * this lets a log reader compare the row query and the count query for the same idSistema.
     */
    @Override
    public TrDefProcedimiento[] obtenerDefProcedimientosDefinidos(final TpoPK idSistema, final ClausulaWhere where,
                                                                  final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDefProcedimiento[] registros =
                apiUI.obtenerDefProcedimientosDefinidos(idSistema, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDefProcedimientosDefinidos");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * This method returns a count rather than rows, so "Records" logs the number the delegate
     * reports, not an array length.
     */
    @Override
    public int obtenerDefProcedimientosDefinidosCount(final TpoPK idSistema, final ClausulaWhere where,
                                                      final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final int registros = apiUI.obtenerDefProcedimientosDefinidosCount(idSistema, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDefProcedimientosDefinidosCount");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        // An int cannot be null, so there is no null branch. A count of zero logs as "Records: 0".
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Holidays are looked up by province and municipality codes within a date range. This overload
     * logs the same label as the one keyed by expediente; the fields logged tell the two apart.
     */
    @Override
    public TrDiaFestivo[] obtenerDiasFestivos(final String codProvincia, final String codMunicipio,
                                              final java.sql.Timestamp fechaInicial,
                                              final java.sql.Timestamp fechaFinal)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDiaFestivo[] registros =
                apiUI.obtenerDiasFestivos(codProvincia, codMunicipio, fechaInicial, fechaFinal);
        StringBuffer strb = new StringBuffer("| obtenerDiasFestivos");
        strb.append(" | ");
        strb.append(" codProvincia: ").append(codProvincia);
        strb.append(" codMunicipio: ").append(codMunicipio);
        // Timestamp.toString prints "yyyy-mm-dd hh:mm:ss.fffffffff", so bounds log with nanosecond
        // digits, e.g. "2000-01-31 00:00:00.0". A null bound prints "null".
        strb.append(" fechaInicial: ").append(fechaInicial);
        strb.append(" fechaFinal: ").append(fechaFinal);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Holidays are looked up for an expediente within a date range. The label matches the province
     * and municipality overload; the idExpediente field distinguishes it in the log.
     */
    @Override
    public TrDiaFestivo[] obtenerDiasFestivos(final TpoPK idExpediente, final java.sql.Timestamp fechaInicial,
                                              final java.sql.Timestamp fechaFinal)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDiaFestivo[] registros =
                apiUI.obtenerDiasFestivos(idExpediente, fechaInicial, fechaFinal);
        StringBuffer strb = new StringBuffer("| obtenerDiasFestivos");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" fechaInicial: ").append(fechaInicial);
        strb.append(" fechaFinal: ").append(fechaFinal);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    
}
