package ralreria.profiling;
import java.io.Serializable;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrAccesoLibreoffice;
import ralreria.bd.trapi.trapiui.tpo.TrAccionDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrAccionTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrAvisoCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrBloque;
import ralreria.bd.trapi.trapiui.tpo.TrBloquePermitido;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidadExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrEmpleado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrPagoTasa;
import ralreria.bd.trapi.trapiui.tpo.TrParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroOperacion;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioAsignado;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * @see TrAPIUI
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable {

    /**
     * Wrapped API whose calls are timed and logged
     */
    private final TrAPIUI apiUI;

    /**
     * Log
     */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Every method follows the same order: read the clock, forward the arguments unchanged to the
     * wrapped API, then build a single debug line and log it. Results and exceptions reach the
     * caller exactly as the wrapped API produced them, so this class adds logging without changing
     * behaviour.
     */
    @Override
    public void modificarObservacionesDocumentoExpediente(TpoPK idDocExp, String observaciones) throws TrException {

        // The start time is read before the forwarded call, but the end time is read only once the
        // arguments are already in the buffer. The logged duration therefore covers the wrapped
        // call plus the cost of turning each argument into text. Both readings are wall-clock
        // milliseconds, so a very fast call can log 0.
        final long time = System.currentTimeMillis();
        // If the wrapped call throws TrException, the exception leaves the method here unchanged
        // and nothing is logged. Only calls that complete produce a debug line.
        apiUI.modificarObservacionesDocumentoExpediente(idDocExp, observaciones);

        // The line layout is "| name | arguments | result | Time: N millis". For a void call
        // taking 120 ms, the tail reads " |  void | Time: 120 millis".
        final StringBuffer strb = new StringBuffer("| modificarObservacionesDocumentoExpediente");
        strb.append(" | ");
        strb.append("idDocExp: ").append(idDocExp);
        // A null argument is appended as the text null rather than failing, so logging never adds
        // an exception of its own for null inputs.
        strb.append(" observaciones: ").append(observaciones);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarOrdenParrafoDocumento(TpoPK idParrafoDocExp, long orden) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarOrdenParrafoDocumento(idParrafoDocExp, orden);

        final StringBuffer strb = new StringBuffer("| modificarOrdenParrafoDocumento");
        strb.append(" | ");
        strb.append(" idParrafoDocExp: ").append(idParrafoDocExp);
        strb.append(" orden: ").append(orden);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarOrganismoExpediente(TrOrganismoExpediente orgExp) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarOrganismoExpediente(orgExp);

        final StringBuffer strb = new StringBuffer("| modificarOrganismoExpediente");
        strb.append(" | ");
        strb.append(" orgExp: ").append(orgExp);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarPagoTasa(TrPagoTasa pagoTasa) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarPagoTasa(pagoTasa);

        final StringBuffer strb = new StringBuffer("| modificarPagoTasa");
        strb.append(" | ");
        strb.append(" pagoTasa: ").append(pagoTasa);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarParrafoDocumento(TrParrafo datosParrafo) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarParrafoDocumento(datosParrafo);

        final StringBuffer strb = new StringBuffer("| modificarParrafoDocumento");
        strb.append(" | ");
        strb.append(" datosParrafo: ").append(datosParrafo);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarPropietarioExpediente(TpoPK idExpediente, String codUsuario) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarPropietarioExpediente(idExpediente, codUsuario);

        final StringBuffer strb = new StringBuffer("| modificarPropietarioExpediente");
        strb.append(" | ");
        // Unlike the other void methods, this message carries no void segment. Its fields run
        // straight from codUsuario to the time, so anything reading these lines should not expect
        // the same field count here.
        strb.append(" idExpediente: " + idExpediente);
        strb.append(" codUsuario: " + codUsuario);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarRegistroOperacion(TrRegistroOperacion registro) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarRegistroOperacion(registro);

        final StringBuffer strb = new StringBuffer("| modificarRegistroOperacion");
        strb.append(" | ");
        strb.append(" registro: ").append(registro);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarRelacionExpediente(TpoPK idExpediente, TrRelacionExpediente relacionExp) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarRelacionExpediente(idExpediente, relacionExp);

        final StringBuffer strb = new StringBuffer("| modificarRelacionExpediente");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" relacionExp: ").append(relacionExp);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    /**
     * This overload takes three current keys and two ...Nuevo keys. All five are logged, so the
     * old and new values appear side by side in one line.
     */
    @Override
    public void modificarRelacionInteresado(TpoPK idInteIni, TpoPK idInteFin, TpoPK idTipoCont, TpoPK idInteFinNuevo,
            TpoPK idTipoContNuevo) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarRelacionInteresado(idInteIni, idInteFin, idTipoCont, idInteFinNuevo, idTipoContNuevo);

        final StringBuffer strb = new StringBuffer("| modificarRelacionInteresado");
        strb.append(" | ");
        strb.append(" idInteIni: ").append(idInteIni);
        strb.append(" idInteFin: ").append(idInteFin);
        strb.append(" idTipoCont: ").append(idTipoCont);
        strb.append(" idInteFinNuevo: ").append(idInteFinNuevo);
        strb.append(" idTipoContNuevo: ").append(idTipoContNuevo);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    /**
     * Both modificarRelacionInteresado overloads log under the same name. Only the argument labels
     * tell them apart in the log.
     */
    @Override
    public void modificarRelacionInteresado(TrRelacionInteresado relacionInteresado) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarRelacionInteresado(relacionInteresado);

        final StringBuffer strb = new StringBuffer("| modificarRelacionInteresado");
        strb.append(" | ");
        strb.append(" relacionInteresado: ").append(relacionInteresado);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    /**
     * Both dates go through TpoDate's text form; a null date shows as null in the line.
     */
    @Override
    public void modificarTareaExpediente(TpoPK idTareaExp, String tipoTarea, TpoDate fechaInicio, TpoDate fechaLimite,
            String observaciones) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarTareaExpediente(idTareaExp, tipoTarea, fechaInicio, fechaLimite, observaciones);

        final StringBuffer strb = new StringBuffer("| modificarTareaExpediente");
        strb.append(" | ");
        strb.append(" idTareaExp: ").append(idTareaExp);
        strb.append(" tipoTarea: ").append(tipoTarea);
        strb.append(" fechaInicio: ").append(fechaInicio);
        strb.append(" fechaLimite: ").append(fechaLimite);
        strb.append(" observaciones: ").append(observaciones);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    @Deprecated
    public void modificarUsuarioAsignadoExpediente(TpoPK idExpediente, TrUsuarioAsignado usuarioAsig)
            throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarUsuarioAsignadoExpediente(idExpediente, usuarioAsig);

        final StringBuffer strb = new StringBuffer("| modificarUsuarioAsignadoExpediente");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" usuarioAsig: ").append(usuarioAsig);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    /**
     * This overload and the deprecated one above share a log name; the deprecated one is
     * recognisable by its extra idExpediente field.
     */
    @Override
    public void modificarUsuarioAsignadoExpediente(TrUsuarioAsignado usuarioAsig) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarUsuarioAsignadoExpediente(usuarioAsig);

        final StringBuffer strb = new StringBuffer("| modificarUsuarioAsignadoExpediente");
        strb.append(" | ");
        strb.append(" usuarioAsig: ").append(usuarioAsig);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void notificaDocumentosInteresados(TrInteresadoDocumento[] documentosInteresados, String asunto,
            String texto) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.notificaDocumentosInteresados(documentosInteresados, asunto, texto);

        final StringBuffer strb = new StringBuffer("| notificaDocumentosInteresados");
        strb.append(" | ");
        strb.append(" documentosInteresados: ").append(documentosInteresados);
        strb.append(" asunto: ").append(asunto);
        strb.append(" texto: ").append(texto);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    /**
     * Same log name as the three-argument overload; this one adds an empleado field, which tells
     * the two apart.
     */
    @Override
    public void notificaDocumentosInteresados(TrInteresadoDocumento[] documentosInteresados, String asunto,
            String texto, TrEmpleado empleado) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.notificaDocumentosInteresados(documentosInteresados, asunto, texto, empleado);

        final StringBuffer strb = new StringBuffer("| notificaDocumentosInteresados");
        strb.append(" | ");
        strb.append(" documentosInteresados: ").append(documentosInteresados);
        strb.append(" asunto: ").append(asunto);
        strb.append(" texto: ").append(texto);
        strb.append(" empleado: ").append(empleado);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }
    
    /**
     * This query is final, unlike the other methods, so a subclass cannot replace the timing and
     * logging of this one call.
     */
    @Override
    public final TrAccesoLibreoffice[] obtenerAccesoLibreoffice(TpoPK idAcceso, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        // The array is returned as is; the log records only its length, never its contents.
        final TrAccesoLibreoffice[] registros = apiUI.obtenerAccesoLibreoffice(idAcceso, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerAccesoLibreoffice");
        strb.append(" | ");
        strb.append("idAcceso: ").append(idAcceso);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        // Null and empty results log differently. A null array gives "Records:  null" (two
        // spaces), an empty array gives "Records: 0", and three rows give "Records: 3".
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /**
     * Query methods keep the void methods' layout but put a Records field where " void" would be,
     * so the result segment always shows how many rows came back.
     */
    @Override
    public TrAccionDocumento[] obtenerAccionesDocumento(TpoPK idDefProc, TpoPK idDocPer, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrAccionDocumento[] registros = apiUI.obtenerAccionesDocumento(idDefProc, idDocPer, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerAccionesDocumento");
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

    @Override
    public TrAccionTransicion[] obtenerAccionesTransicion(TpoPK idDefProc, TpoPK idTransicion, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrAccionTransicion[] registros = apiUI.obtenerAccionesTransicion(idDefProc, idTransicion, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerAccionesTransicion");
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

    @Override
    public TrAvisoCaducidad[] obtenerAvisosCaducidadExpediente(TpoPK idCaducidadExp, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrAvisoCaducidad[] registros = apiUI.obtenerAvisosCaducidadExpediente(idCaducidadExp, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerAvisosCaducidadExpediente");
        strb.append(" | ");
        strb.append("idCaducidadExp: ").append(idCaducidadExp);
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
    public TrBloque[] obtenerBloquesDefinidos(TpoPK idBloque, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {

        final long time = System.currentTimeMillis();
        final TrBloque[] registros = apiUI.obtenerBloquesDefinidos(idBloque, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerBloquesDefinidos");
        strb.append(" | ");
        strb.append("idBloque: ").append(idBloque);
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
     * The deprecated five-parameter overload forwards to the wrapped five-parameter overload, not
     * to the longer ones, and logs only the fields it receives.
     */
    @Override
    @Deprecated
    public TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase, TpoPK idDefProc,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrBloquePermitido[] registros = apiUI.obtenerBloquesPermitidos(bloqueLlamante, idFase, idDefProc, where,
                orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerBloquesPermitidos");
        strb.append(" | ");
        strb.append("bloqueLlamante: ").append(bloqueLlamante);
        strb.append("idFase: ").append(idFase);
        strb.append("idDefProc: ").append(idDefProc);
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
    public TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase, TpoPK idDefProc,
            TpoPK idExpediente, TpoDate fecha, String condVisual, boolean soloUsuario, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        // This overload does not forward to the wrapped API directly. It calls this class's
        // ten-parameter version with idExpFase set to null, so the call is timed and logged once
        // under that version, with "idExpFase: null" in the line. The wrapped API's nine-parameter
        // overload is never reached through this class.
        return this.obtenerBloquesPermitidos(bloqueLlamante, idFase, idDefProc, idExpediente, (TpoPK) null, fecha,
                condVisual, soloUsuario, where, orderBy);
    }

    @Override
    public TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase, TpoPK idDefProc,
            TpoPK idExpediente, TpoPK idExpFase, TpoDate fecha, String condVisual, boolean soloUsuario,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrBloquePermitido[] registros = apiUI.obtenerBloquesPermitidos(bloqueLlamante, idFase, idDefProc,
                idExpediente, idExpFase, fecha, condVisual, soloUsuario, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerBloquesPermitidos");
        strb.append(" | ");
        strb.append("bloqueLlamante: ").append(bloqueLlamante);
        strb.append("idFase: ").append(idFase);
        strb.append("idDefProc: ").append(idDefProc);
        strb.append("idExpediente: ").append(idExpediente);
        strb.append("idExpFase: ").append(idExpFase);
        strb.append("fecha: ").append(fecha);
        strb.append("condVisual: ").append(condVisual);
        strb.append("soloUsuario: ").append(soloUsuario);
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
    public TrCaducidad[] obtenerCaducidadesDefProcedimiento(TpoPK idDefProc, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrCaducidad[] registros = apiUI.obtenerCaducidadesDefProcedimiento(idDefProc, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerCaducidadesDefProcedimiento");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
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
    public TrCaducidadExpediente[] obtenerCaducidadesExpediente(TpoPK idExpediente, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrCaducidadExpediente[] registros = apiUI.obtenerCaducidadesExpediente(idExpediente, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerCaducidadesExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

}
