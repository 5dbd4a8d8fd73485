package ralreria.profiling;
import java.io.Serializable;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismoProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrPagoTasa;
import ralreria.bd.trapi.trapiui.tpo.TrPais;
import ralreria.bd.trapi.trapiui.tpo.TrParametroBloque;
import ralreria.bd.trapi.trapiui.tpo.TrParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrProvincia;
import ralreria.bd.trapi.trapiui.tpo.TrPtoTrabOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioPerfilUsuario;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Profiling wrapper around TrAPIUI. Each method times the call to the wrapped apiUI,
 * builds a log line with the arguments and the result, and returns the result unchanged.
 */
public class TrAPIUIProfiling
    implements TrAPIUI, Serializable {

    // Variables ---------------------------------------------------------------
    private final TrAPIUI apiUI;
    /**
     * The logger is named after the runtime class, so a subclass logs under its own name rather
     * than this one's. It is created per instance, not shared statically.
     */
    private final Log log = new Log(this.getClass().getName());

    /** Obtiene las notificaciones de un interesado a un expediente */
    @Override
    public TrNotificacionInteresado[] obtenerNotificacionesInteresado(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TpoPK idDocExp, TpoPK idRazonIntDocu, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        // The start time is taken before the delegate call, but the end time is read only at the
        // "Time:" append. The figure therefore covers the wrapped call plus building most of the
        // log line. If the wrapped call throws TrException, nothing is logged and the exception
        // reaches the caller unchanged.
        long time = System.currentTimeMillis();
        // The wrapped call runs first and alone; logging comes afterwards, so a slow or failing
        // log never delays or alters the query itself.
        TrNotificacionInteresado[] registros = apiUI.obtenerNotificacionesInteresado(idExpediente, idInteresado, idRazonInt, idDocExp, idRazonIntDocu, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerNotificacionesInteresado");
        /* Clausula */
        strb.append(" | ");
        // Appending an object uses its toString(), and a null argument appears as the text "null".
        // Logging therefore never throws on a missing id, where or orderBy.
        strb.append("idExpediente: ").append(idExpediente);
        strb.append("idInteresado: ").append(idInteresado);
        strb.append("idRazonInt: ").append(idRazonInt);
        strb.append("idDocExp: ").append(idDocExp);
        strb.append("idRazonIntDocu: ").append(idRazonIntDocu);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        // A null result is logged as "Records:  null" (two spaces) and an empty array as "Records:
        // 0". The two cases stay distinguishable in the log.
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        // The elapsed time is a wall-clock difference. For example, a start of 1000 and a read of
        // 1015 give "Time: 15 millis". A system clock adjustment during the call shifts this
        // figure, even below zero.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        // The whole line is always built, whatever the log level, and goes out as a single debug
        // entry. A complete entry reads like "| obtenerProvincias | idProvincia: 41 where: null
        // orderBy: null | Records: 8 | Time: 15 millis".
        log.debug(strb.toString());

        // The delegate's array reference is returned as is; no copy is made here, so the caller
        // and the delegate see the same array.
        return registros;
    }

    /** Obtiene los Organismos */
    @Override
    public TrOrganismo[] obtenerOrganismos(TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrOrganismo[] registros = apiUI.obtenerOrganismos(idOrganismo, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerOrganismos");
        /* Clausula */
        strb.append(" | ");
        strb.append("idOrganismo: ").append(idOrganismo);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }
    /** Obtiene el Número de Organimos recuperados */
    @Override
    public int obtenerOrganismosCount(TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // The count is a primitive int, so unlike the array methods no null check is needed and
        // the number is logged directly.
        int registros = apiUI.obtenerOrganismosCount(idOrganismo, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerOrganismosCount");
        /* Clausula */
        strb.append(" | ");
        strb.append("idOrganismo: ").append(idOrganismo);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        // Here "Records" is the count returned by the delegate, not the length of an array.
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Organismos del Expediente*/
    @Override
    public TrOrganismoExpediente[] obtenerOrganismosExpediente(TpoPK idOrgExp, boolean incluirOrgExp, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // The incluirOrgExp flag is passed straight through; this wrapper does not interpret it.
        TrOrganismoExpediente[] registros = apiUI.obtenerOrganismosExpediente(idOrgExp, incluirOrgExp, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerOrganismosExpediente");
        /* Clausula */
        strb.append(" | ");
        strb.append(" idOrgExp: ").append(idOrgExp);
        // A boolean is appended as "true" or "false".
        strb.append(" incluirOrgExp: ").append(incluirOrgExp);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Organismos hijos de uno dado */
    @Override
    public TrOrganismo[] obtenerOrganismosHijos(TpoPK idOrganismoPadre, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrOrganismo[] registros = apiUI.obtenerOrganismosHijos(idOrganismoPadre, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerOrganismos");
        /* Clausula */
        strb.append(" | ");
        strb.append("idOrganismoPadre: ").append(idOrganismoPadre);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtener los códigos de los Organismos que tiene el perfil de usuario indicado*/
    @Override
    public TpoPK[] obtenerOrganismosPorPerfilUsuario(String perfil) throws TrException {
        long time = System.currentTimeMillis();
        // The result is an array of keys rather than records, but it is logged the same way: its
        // length, or " null".
        TpoPK[] idOrg = apiUI.obtenerOrganismosPorPerfilUsuario(perfil);

        StringBuffer strb = new StringBuffer("| obtenerOrganismosPorPerfilUsuario");
        /* Clausula */
        strb.append(" | ");
        strb.append(" perfil: ").append(perfil);
        /* Resultado */
        strb.append(" | ");
        // The same null-or-length rule as the record arrays applies to the key array.
        strb.append("Records: " + (idOrg != null ? "" + idOrg.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return idOrg;
    }

    /** Obtiene los Organismos del Procedimiento*/
    @Override
    public TrOrganismoProcedimiento[] obtenerOrganismosProcedimiento(TpoPK idOrgProc, boolean incluirOrgProc, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrOrganismoProcedimiento[] registros = apiUI.obtenerOrganismosProcedimiento(idOrgProc, incluirOrgProc, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerOrganismosProcedimiento");
        /* Clausula */
        strb.append(" | ");
        strb.append(" idOrgProc: ").append(idOrgProc);
        strb.append(" incluirOrgProc: ").append(incluirOrgProc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene otros datos del identificador y tipo indicados. */
    @Override
    public String obtenerOtrosDatos(TpoPK id, String tipo) throws TrException {
        long time = System.currentTimeMillis();
        // The result is a single String, so the log shows the string itself instead of a count.
        String s = apiUI.obtenerOtrosDatos(id, tipo);

        StringBuffer strb = new StringBuffer("| obtenerOtrosDatos");
        /* Clausula */
        strb.append(" | ");
        strb.append("idOrganismo: ").append(tipo);
        strb.append("where: ").append(tipo);
        /* Resultado */
        strb.append(" | ");
        // StringBuffer.append(String) writes the text "null" for a null result, so a missing value
        // still yields a complete log line.
        strb.append(s);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        // The string is returned exactly as the delegate produced it.
        return s;
    }

    /** Obtiene los Pagos de Tasa */
    @Override
    public TrPagoTasa[] obtenerPagoTasa(TpoPK idPagoTasa, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrPagoTasa[] registros = apiUI.obtenerPagoTasa(idPagoTasa, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPagosTasa");
        /* Clausula */
        strb.append(" | ");
        strb.append(" idPagoTasa: ").append(idPagoTasa);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Paises */
    @Override
    public TrPais[] obtenerPaises(String idPais, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrPais[] registros = apiUI.obtenerPaises(idPais, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPaises");
        /* Clausula */
        strb.append(" | ");
        strb.append("idPais: ").append(idPais);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }
    /** Obtiene los Parametros de los Bloques. */
    @Override
    public TrParametroBloque[] obtenerParametrosBloques(TpoPK idBloque, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrParametroBloque[] registros = apiUI.obtenerParametrosBloques(idBloque, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerParametrosBloques");
        /* Clausula */
        strb.append(" | ");
        strb.append("idBloque: ").append(idBloque);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los párrafos de un documento */
    @Override
    public TrParrafo[] obtenerParrafosDocumento(TpoPK idDocExp, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrParrafo[] registros = apiUI.obtenerParrafosDocumento(idDocExp, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerParrafosDocumento");
        /* Clausula */
        strb.append(" | ");
        strb.append("idDocExp: ").append(idDocExp);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los párrafos de un tipo de documento */
    @Override
    public TrParrafoTipoDocumento[] obtenerParrafosTipoDocumento(TpoPK idTipoDocumento, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrParrafoTipoDocumento[] registros = apiUI.obtenerParrafosTipoDocumento(idTipoDocumento, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerParrafosTipoDocumento");
        /* Clausula */
        strb.append(" | ");
        strb.append("idTipoDocumento: ").append(idTipoDocumento);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Perfiles de Usuario */
    @Override
    public TrPerfilUsuario[] obtenerPerfiles(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrPerfilUsuario[] registros = apiUI.obtenerPerfiles(idSistema, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPerfiles");
        /* Clausula */
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Perfiles de Usuario */
    @Override
    public TrUsuarioPerfilUsuario[] obtenerPerfilesUsuario(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // This overload takes no key, only the where and orderBy clauses, so only those are
        // logged.
        TrUsuarioPerfilUsuario[] registros = apiUI.obtenerPerfilesUsuario(where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPerfiles");
        /* Clausula */
        strb.append(" | ");
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene Perfiles de un Usuario */
    @Override
    public TrPerfilUsuario[] obtenerPerfilesUsuario(String usuario, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // This overload selects by user code; the code is logged as given, and null appears as
        // "null".
        TrPerfilUsuario[] registros = apiUI.obtenerPerfilesUsuario(usuario, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPerfilesUsuario");
        /* Clausula */
        strb.append(" | ");
        strb.append("usuario: ").append(usuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene las Plantillas de un procedimiento */
    @Override
    public TrPlantillaProcedimiento[] obtenerPlantillasProcedimiento(TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrPlantillaProcedimiento[] registros = apiUI.obtenerPlantillasProcedimiento(idDefProc, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPlantillasProcedimiento");
        /* Clausula */
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene las plantillas de un tipo documento */
    @Override
    public TrPlantillaTipoDocumento[] obtenerPlantillasTipoDocumento(TpoPK idTipoDoc, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrPlantillaTipoDocumento[] registros = apiUI.obtenerPlantillasTipoDocumento(idTipoDoc, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPlantillasTipoDocumento");
        /* Clausula */
        strb.append(" | ");
        strb.append(" idSistema: ").append(idTipoDoc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Recupera la lista de procedimientos del usuario */
    @Override
    public TrDefProcedimiento[] obtenerProcedimientosUsuario(String codUsuario, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // The user code is logged as plain text next to the where and orderBy clauses.
        TrDefProcedimiento[] registros = apiUI.obtenerProcedimientosUsuario(codUsuario, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerProcedimientosUsuario");
        /* Clausula */
        strb.append(" | ");
        strb.append("codUsuario: ").append(codUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Recupera el Procedimiento que contiene como reutilzable la fase indicada*/
    @Override
    public TpoPK obtenerProcPadreDeReutilizable(TpoPK refExpFase) throws TrException {
        long time = System.currentTimeMillis();
        // The single key returned here is not written to the log; only the argument and the
        // elapsed time are.
        TpoPK resultado = apiUI.obtenerProcPadreDeReutilizable(refExpFase);

        StringBuffer strb = new StringBuffer("| obtenerProcPadreDeReutilizable");
        /* Clausula */
        strb.append(" | ");
        strb.append(" refExpFase: ").append(refExpFase);
        /* Resultado */
        strb.append(" | ");
        // This line has no "Records" part, so its layout differs from the other entries. Anything
        // parsing these log lines must allow for that.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        // A null key from the delegate is returned unchanged.
        return resultado;
    }

    /** Obtiene las Provincias */
    @Override
    public TrProvincia[] obtenerProvincias(String idProvincia, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrProvincia[] registros = apiUI.obtenerProvincias(idProvincia, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerProvincias");
        /* Clausula */
        strb.append(" | ");
        strb.append("idProvincia: ").append(idProvincia);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Puestos del Trabajo */
    @Override
    public TrPuestoTrabajo[] obtenerPuestosTrabajo(String idPtoTrab, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // The puesto id is a String here, not a TpoPK, and is appended as given.
        TrPuestoTrabajo[] registros = apiUI.obtenerPuestosTrabajo(idPtoTrab, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPuestosTrabajo");
        /* Clausula */
        strb.append(" | ");
        strb.append("idPtoTrab: ").append(idPtoTrab);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Puestos del Trabajo del Organismo */
    @Override
    public TrPtoTrabOrganismo[] obtenerPuestosTrabajoOrganismo(String idPtoTrab, TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // Both the String puesto id and the TpoPK organismo id are logged; either may be null and
        // prints as "null".
        TrPtoTrabOrganismo[] registros = apiUI.obtenerPuestosTrabajoOrganismo(idPtoTrab, idOrganismo, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPuestosTrabajoOrganismo");
        /* Clausula */
        strb.append(" | ");
        strb.append("idPtoTrab: ").append(idPtoTrab);
        strb.append(" idOrganismo: ").append(idOrganismo);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        // The same null-or-length rule holds here, so a lookup that matches nothing logs "Records:
        // 0", not " null".
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

}
