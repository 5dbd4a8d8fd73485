package ralreria.profiling;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Map;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganizacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPagoProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioAsignado;
import ralreria.bd.trapi.trapiui.tpo.TrVariable;
import ralreria.bd.trapi.trapiui.tpo.TrVariableDocExp;
import ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Implementación para Profiling de la Interfaz de Usuario.
 */

public class TrAPIUIProfiling implements TrAPIUI, Serializable {

    /**
     * La API sobre la que se miden los tiempos de ejecución.
     */
    private final TrAPIUI apiUI;
    /**
     * Logger named after the runtime class, so a subclass would log under its own name. Each timed
     * method below writes one debug line here after the wrapped call returns. Arguments and
     * results pass to and from apiUI unchanged; this class only measures and records.
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Obtiene los tipos de identificador que se encuentran en el catálogo del sistema.
     * La información obtenida puede ser filtrada y ordenada.
     *
     * @param where   condiciones para obtener un subconjunto de registros.
     * @param orderBy campos según los cuales se realizará la ordenación de resultados.
     * @return informacion del tipo de identificador.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTipoIdentificador[] obtenerTiposIdentificador(ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrTipoIdentificador[] registros;
        // Start of the timed window. If the delegate throws, the exception propagates as is and no
        // line is logged, so failed calls never show up in these timings.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTiposIdentificador(where, orderBy);

        // With three rows the line reads "| obtenerTiposIdentificador |  where: W orderBy: O |
        // Records: 3 | Time: 12 millis". The double space after the bar comes from " where: "
        // carrying its own leading space. A null clause is appended as "null" by
        // StringBuffer.append(Object).
        StringBuffer strb = new StringBuffer("| obtenerTiposIdentificador");
        strb.append(" | ");
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        // A null array logs as "Records:  null", with two spaces, so it can be told apart from an
        // empty array, which logs "Records: 0".
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        // Elapsed time is read here, not right after the delegate returns, so it also counts
        // building the message, including the toString of the clauses. It is a wall-clock
        // difference, so a clock adjustment during the call shows up in the figure.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene los tipos de organismo que se encuentran en el catálogo del sistema.
     * Es posible realizar una filtración y una ordenación de la información obtenida.
     *
     * @param idTipoOrg identificador del tipo de Organizacion para filtrado
     * @param where     condiciones para obtener un subconjunto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultados.
     * @return informacion del tipo organismo.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTipoOrganismo[] obtenerTiposOrganismo(TpoPK idTipoOrg, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrTipoOrganismo[] registros;
        // Same timing and log layout as obtenerTiposIdentificador. idTipoOrg is logged ahead of
        // the clauses and prints "null" when absent.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTiposOrganismo(idTipoOrg, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTiposOrganismo");
        strb.append(" | ");
        strb.append(" idTipoOrg: ").append(idTipoOrg);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene los tipos de organización existentes.
     *
     * @param where   Cláusula de filtrado para las organizaciones a obtener.
     * @param orderBy Cláusula de ordenación para las organizaciones a obtener.
     * @return Un array de objetos TrTipoOrganizacion con los tipos de organización obtenidos.
     * @throws TrException Si ha ocurrido algún problema al obtener las organizaciones.
     */
    @Override
    public TrTipoOrganizacion[] obtenerTiposOrganizacion(ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrTipoOrganizacion[] registros;
        // Same timing and log layout as obtenerTiposIdentificador, with no extra identifier in the
        // line.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTiposOrganizacion(where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTiposOrganizacion");
        strb.append(" | ");
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Método para obtener los tipos de pagos válidos para un procedimiento.
     *
     * @param idDefProc  identificador de Definicion de Procedimiento.
     * @param tipoPago   identificador de Tipo de Pago.
     * @param where      clausula SQL con los criterios de filtrado.
     * @param orderBy    clausula SQL con los criterios de ordenación.
     * @return TrTipoPagoProcedimiento[] tipos de pagos.
     * @throws TrException si ocurre algún error.
     */
    @Override
    public TrTipoPagoProcedimiento[] obtenerTiposPagoProcedimiento(TpoPK idDefProc, TpoPK tipoPago,
                                                              ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrTipoPagoProcedimiento[] tiposPagosProc;
        // Both keys, idDefProc and tipoPago, are logged before the clauses so calls for different
        // procedures can be separated in the log.
        long time = System.currentTimeMillis();

        tiposPagosProc = apiUI.obtenerTiposPagoProcedimiento(idDefProc, tipoPago, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTiposPagoProcedimiento");
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" tipoPago: ").append(tipoPago);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((tiposPagosProc != null) ? "" + tiposPagosProc.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return tiposPagosProc;
    }

    /**
     * Obtiene información acerca de los tipos de párrafo que hay disponibles.
     * Esta información puede ser ordenada o filtrada.
     *
     * @param where   condiciones para obtener un subconjunto de registros.
     * @param orderBy campos según los cuales se realizará la ordenación de resultados.
     * @return informacion de tipo de parrafo.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTipoParrafo[] obtenerTiposParrafo(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        TrTipoParrafo[] registros;
        // Same timing and log layout as obtenerTiposIdentificador.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTiposParrafo(where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTiposParrafo");
        strb.append(" | ");
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene los tipos de vía que se encuentran en el catálogo del sistema.
     * Es posible realizar una filtración y una ordenación de la información obtenida.
     *
     * @param idTipoVia identificador del tipo de via.
     * @param where     condiciones para obtener un subconjunto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultado.
     * @return informacion del tipo de via.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTipoVia[] obtenerTiposVia(String idTipoVia, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrTipoVia[] registros;
        // idTipoVia is a plain String, appended as "null" when absent.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTiposVia(idTipoVia, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTiposVia");
        strb.append(" | ");
        strb.append(" idTipoVia: ").append(idTipoVia);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene información sobre las transiciones de una
     * determinada definición de procedimiento.
     *
     * @param idDefProc identificador de definición de procedimiento.
     * @param where     condiciones para obtener un subconjnto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultados.
     * @return informacion de las transiciones de definicion de procedimiento.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTransicionDefProcedimiento[] obtenerTransicionesDefProcedimiento(TpoPK idDefProc,
                                                                         ClausulaWhere where,
                                                                         ClausulaOrderBy orderBy)
            throws TrException {
        TrTransicionDefProcedimiento[] registros;
        // Same layout, with idDefProc logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTransicionesDefProcedimiento(idDefProc, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTransicionesDefProcedimiento");
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene información sobre las transiciones que se pueden realizar desde
     * el estado actual en que se encuentra el expediente.
     * Esta información puede ser ordenada y filtrada.
     *
     * @param idFase      identificador de fase.
     * @param idDefProc   identificador de definición de procedimiento.
     * @param idExpediente identificador de expediente en el estado.
     * @param fecha       fecha y hora.
     * @param where       condiciones para obtener un subconjunto de registros.
     * @param orderBy     campos según los cuales se realizará la ordenación de resultados.
     * @return informacion transiciones permitidas.
     * @throws TrException Excepción del módulo.
     */
    @Override
    @Deprecated
    public TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc,
                                                        TpoPK idExpediente, TpoDate fecha,
                                                        ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {

        TrTransicion[] registros;
        // All three obtenerTransicionesPermitidas overloads log under the same name. This one can
        // only be told apart by the absence of condVisual, soloUsuario and idExpFase in the line.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTransicionesPermitidas(idFase, idDefProc, idExpediente, fecha, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerTransicionesPermitidas");
        strb.append(" | ");
        strb.append(" idFase: ").append(idFase);
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" fecha: ").append(fecha);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene información sobre las transiciones que se pueden realizar desde
     * el estado actual en que se encuentra el expediente.
     * Esta información puede ser ordenada y filtrada.
     *
     * @param idFase      identificador de fase.
     * @param idDefProc   identificador de definición de procedimiento.
     * @param idExpediente identificador de expediente en el estado.
     * @param fecha       fecha y hora.
     * @param condVisual  condicion de transiciones visual
     * @param soloUsuario condiciones de usuario
     * @param where       condiciones para obtener un subconjunto de registros.
     * @param orderBy     campos según los cuales se realizará la ordenación de resultados.
     * @return informacion transiciones permitidas.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc,
                                                        TpoPK idExpediente, TpoDate fecha,
                                                        String condVisual, boolean soloUsuario,
                                                        ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {

        TrTransicion[] registros;
        // Same log name as the other overloads. The presence of condVisual and soloUsuario, and
        // the absence of idExpFase, identify this variant. soloUsuario prints as "true" or
        // "false".
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTransicionesPermitidas(idFase, idDefProc, idExpediente,
                fecha, condVisual, soloUsuario, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerTransicionesPermitidas");
        strb.append(" | ");
        strb.append(" idFase: ").append(idFase);
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" fecha: ").append(fecha);
        strb.append(" condVisual: ").append(condVisual);
        strb.append(" soloUsuario: ").append(soloUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene información sobre las transiciones que se pueden realizar desde
     * una instancia concreta del estado del expediente.
     * Esta información puede ser ordenada y filtrada.
     *
     * @param idFase         identificador de fase.
     * @param idDefProc      identificador de definición de procedimiento.
     * @param idExpediente    identificador de expediente en el estado.
     * @param idExpFase      identificador del expediente en la fase.
     * @param fecha          fecha y hora.
     * @param condVisual     condicion de transiciones visual
     * @param soloUsuario    indica si las transiciones tienen que ser del usuario o no
     * @param where          condiciones para obtener un subconjunto de registros.
     * @param orderBy        campos según los cuales se realizará la ordenación de resultados.
     * @return informacion transiciones permitidas.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente,
                                                        TpoPK idExpFase, TpoDate fecha, String condVisual,
                                                        boolean soloUsuario, ClausulaWhere where,
                                                        ClausulaOrderBy orderBy)
            throws TrException {

        TrTransicion[] registros;
        // The only overload that logs idExpFase, which marks its lines in the log.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTransicionesPermitidas(idFase, idDefProc, idExpediente, idExpFase, fecha, condVisual,
                soloUsuario, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerTransicionesPermitidas");
        strb.append(" | ");
        strb.append(" idFase: ").append(idFase);
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" idExpFase: ").append(idExpFase);
        strb.append(" fecha: ").append(fecha);
        strb.append(" condVisual: ").append(condVisual);
        strb.append(" soloUsuario: ").append(soloUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene la URL bajo la cual se ha colgado el documento generado
     *
     * @param idDocExp  identificador del documento expediente
     * @param multiple  indica si el expediente puede tener instancias de un
     *                  documento de ese tipo
     * @return la URL del documento generado.
     * @throws TrException si ocurre algún error
     */
    @Override
    public String obtenerURLDocumentoGenerado(TpoPK idDocExp, String multiple) throws TrException {
        // The initial null is always overwritten by the delegate's result before it is read.
        String url = null;
        long time = System.currentTimeMillis();

        url = apiUI.obtenerURLDocumentoGenerado(idDocExp, multiple);

        StringBuffer strb = new StringBuffer("| obtenerURLDocumentoGenerado");
        strb.append(" | ");
        strb.append(" idDocExp: ").append(idDocExp);
        strb.append(" multiple: ").append(multiple);
        strb.append(" | ");
        // The URL is appended bare, with no label, so a null result shows as "null" between the
        // bars.
        strb.append(url);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return url;
    }

    /**
     * Obtiene los usuarios que se encuentran en el catálogo del sistema.
     * Esta información puede ser ordenada y filtrada.
     *
     * @param idUsuario identificador de usuario.
     * @param where     condición para obtener un subconjunto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultados.
     * @return datos sobre los usuarios obtenidos.
     * @throws TrException si ocurre algún error
     */
    @Override
    public TrUsuario[] obtenerUsuarios(String idUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {

        TrUsuario[] registros;
        // Same timing and log layout, with idUsuario logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerUsuarios(idUsuario, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerUsuarios");
        strb.append(" | ");
        strb.append(" idUsuario: ").append(idUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene los usuarios que estén asignados a un determinado expediente.
     *
     * @param idExpediente              identificador de expediente.
     * @param where                     condiciones para obtener un subconjunto de registros.
     * @param orderBy                   campos según los cuales se realizará la ordenación de resultados.
     * @return los usuarios asignados al expediente.
     * @throws TrException si ocurre algún error
     */
    @Override
    public TrUsuarioAsignado[] obtenerUsuariosAsignadosExpediente(TpoPK idExpediente, ClausulaWhere where,
                                                                  ClausulaOrderBy orderBy) throws TrException {
        TrUsuarioAsignado[] registros;
        // Same layout, with idExpediente logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerUsuariosAsignadosExpediente(idExpediente, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerUsuariosAsignadosExpediente");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene el número total de usuarios que se encuentran en el catalogo de la aplicación.
     * Se podrá filtrar la información para contabilizar determinados registros.
     *
     * @param idUsuario identificador usuario a contar.
     * @param where     condición para obtener un subconjunto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultados.
     * @return el número de usuarios.
     * @throws TrException si ocurre algún error.
     */
    @Override
    public int obtenerUsuariosCount(String idUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {

        int registros;
        // The count is a primitive, so there is no null branch. It is logged as is under the same
        // "Records:" label as the array methods.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerUsuariosCount(idUsuario, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerUsuariosCount");
        strb.append(" | ");
        strb.append(" idUsuario: ").append(idUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Not timed or logged. The call goes straight to the delegate, so it never appears in the
     * profiling output.
     */
    @Override
    @Deprecated
    public String obtenerUsuarioSistema() {
        return apiUI.obtenerUsuarioSistema();
    }

    /**
     * Not timed or logged either. rol is passed through untouched.
     */
    @Override
    public String obtenerUsuarioSistema(TpoString rol) {
        return apiUI.obtenerUsuarioSistema(rol);
    }

    /**
     * Obtiene los valores de los metadatos solicitados.
     *
     * @param idsMetadatos los identificadores de metadatos
     * @param idExp identificador del expediente (puede ser nulo)
     * @param idDoc identificador del documento (puede ser nulo)
     * @param idTrans identificador de la transicion (puede ser nulo)
     * @param idDocPer identificador del documento personal (puede ser nulo)
     * @param idExpEnFase identificador del expediente en la fase (puede ser nulo)
     * @param idDefProc identificador de la definición de procedimiento (puede ser nulo)
     * @param fecha fecha en la que se obtiene el valor del metadato. Puede ser nulo
     * @param usuario usuario que obtiene el valor del metadato (puede ser nulo)
     * @param idFase identificador de fase (puede ser nulo)
     * @param idTipoDoc identificador del tipo de documento (puede ser nulo)
     * @return un map con los valores para cada identificador de metadato
     * @throws TrException si ocurre algún error
     */
    @Override
    public java.util.Map<String, String> obtenerValoresMetadatos(java.util.List<TpoPK> idsMetadatos, TpoPK idExp,
                                                                 TpoPK idDoc, TpoPK idTrans, TpoPK idDocPer,
                                                                 TpoPK idExpEnFase, TpoPK idDefProc, Timestamp fecha,
                                                                 String usuario, TpoPK idFase, TpoPK idTipoDoc)
            throws TrException {
        java.util.Map<String, String> result;
        // Unlike the other methods, none of the eleven arguments are logged, only the result. Two
        // calls with different identifiers cannot be told apart in the log except by their values.
        long time = System.currentTimeMillis();

        result = apiUI.obtenerValoresMetadatos(idsMetadatos, idExp, idDoc, idTrans, idDocPer,
                idExpEnFase, idDefProc, fecha, usuario, idFase, idTipoDoc);

        StringBuffer strb = new StringBuffer("| obtenerValoresMetadatos");
        strb.append(" | ");
        // The whole map is written through its toString, so the line grows with the number of
        // metadata requested.
        strb.append(" valor: ").append(result);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return result;
    }

    /**
     * Obtiene el valor de unas determinadas variables en un documento expediente.
     *
     * @param idsVariables identificadores de variable.
     * @param idDocExpte identificador de la instancia de documento expediente.
     * @return los valores de las variables
     * @throws TrException si ocurre algún error
     */
    @Override
    public Map<String, String> obtenerValoresVariables(ArrayList<TpoPK> idsVariables, TpoPK idDocExpte)
            throws TrException {
        Map<String, String> s;
        // Same timing pattern. The identifier list and the result map are both written through
        // their toString.
        long time = System.currentTimeMillis();

        s = apiUI.obtenerValoresVariables(idsVariables, idDocExpte);

        StringBuffer strb = new StringBuffer("| obtenerValoresVariables");
        strb.append(" | ");
        strb.append(" idVariable: ").append(idsVariables);
        strb.append(" idDocExp: ").append(idDocExpte);
        strb.append(" | ");
        // The map is appended bare, with no label. A null result shows as "null".
        strb.append(s);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return s;
    }

    /**
     * Obtiene los valores de las variables de un documento expediente.
     * @param idDocExp identificador del documento expediente
     * @param incluirVarParrafos indica si se incluyen las variables de los párrafos.
     * @return Un mapa con los valores de las variables del documento.
     * @throws TrException si ocurre algún error
     */
    @Override
    public Map obtenerValoresVariablesDocumento(TpoPK idDocExp, boolean incluirVarParrafos) throws TrException {
        // The returned map is not written to the log. Only the two arguments and the elapsed time
        // are.
        long time = System.currentTimeMillis();
        Map mapa = apiUI.obtenerValoresVariablesDocumento(idDocExp, incluirVarParrafos);
        StringBuffer strb = new StringBuffer("| obtenerValoresVariablesDocumento");
        strb.append(" | ");
        // String concatenation is used here instead of append(Object), which gives the same "null"
        // text for a null identifier.
        strb.append(" idDocExp: " + idDocExp);
        strb.append(" incluirVarParrafos: " + incluirVarParrafos);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return mapa;
    }

    /**
     * Obtiene el valor del identificador de metadato solicitado.
     * @param idMetadato identificador del metadato que se quiere obtener.
     * @param idExp identificador del expediente (puede ser nulo)
     * @param idDoc identificador del documento expediente (puede ser nulo)
     * @param idTrans identificador de la transicion (puede ser nulo)
     * @param idDocPer identificador del documento personal (puede ser nulo)
     * @param idExpEnFase identificador del expediente en la fase (puede ser nulo)
     * @param idDefProc identificador de la definición de procedimiento (puede ser nulo)
     * @param fecha fecha en la que se obtiene el valor del metadato. Puede ser nulo
     * @param usuario usuario que esta obteniendo el valor del metadato. Puede ser nulo
     * @param idFase identificador de fase (puede ser nulo)
     * @param idTipoDoc identificador del tipo de documento (puede ser nulo)
     * @return el valor del metadato
     * @throws TrException si ocurre algún error
     */
    @Override
    public Object obtenerValorMetadato(TpoPK idMetadato, TpoPK idExp, TpoPK idDoc, TpoPK idTrans, TpoPK idDocPer,
                                       TpoPK idExpEnFase, TpoPK idDefProc, Timestamp fecha, String usuario,
                                       TpoPK idFase, TpoPK idTipoDoc) throws TrException {
        Object result;
        // As in obtenerValoresMetadatos, only the result is logged, not the identifiers that
        // selected it.
        long time = System.currentTimeMillis();

        result = apiUI.obtenerValorMetadato(idMetadato, idExp, idDoc, idTrans, idDocPer,
                idExpEnFase, idDefProc, fecha, usuario, idFase, idTipoDoc);

        StringBuffer strb = new StringBuffer("| obtenerValorMetadato");
        strb.append(" | ");
        strb.append(" valor: ").append(result);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return result;
    }

    /**
     * Obtiene el valor de una variable en un documento expediente.
     * @param idVariable identificador de variable.
     * @param idDocExp   identificador del documento expediente.
     * @return el valor de una variable concreta
     * @throws TrException si ocurre algún error
     */
    @Override
    public String obtenerValorVariable(TpoPK idVariable, TpoPK idDocExp) throws TrException {
        String s;
        // Same timing pattern, with both identifiers logged.
        long time = System.currentTimeMillis();

        s = apiUI.obtenerValorVariable(idVariable, idDocExp);

        StringBuffer strb = new StringBuffer("| obtenerValorVariable");
        strb.append(" | ");
        strb.append(" idVariable: ").append(idVariable);
        strb.append(" idDocExp: ").append(idDocExp);
        strb.append(" | ");
        // The value is appended bare. A null result shows as "null".
        strb.append(s);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return s;
    }

    /**
     * Permite acceder a las variables utilizadas en un documento expediente.
     * Esta información puede ser filtrada y ordenada.
     * @param idDocExp identificador de documento expediente.
     * @param where                      condiciones para obtener un subconjunto de registros.
     * @param orderBy                    campos según los cuales se realizará la ordenación de resultados.
     * @return informacion perteneciente a las variables del documento.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrVariableDocExp[] obtenerVariablesDocumentoExp(TpoPK idDocExp, ClausulaWhere where,
                                                           ClausulaOrderBy orderBy) throws TrException {
        TrVariableDocExp[] registros;
        // Same layout, with idDocExp logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerVariablesDocumentoExp(idDocExp, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerVariablesDocumentoExp");
        strb.append(" | ");
        strb.append(" idDocExp: ").append(idDocExp);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene información sobre las variables de un sistema.
     * Esta información puede ser filtrada y ordenada.
     * @param idSistema identificador de sistema.
     * @param where     condiciones para obtener un subconjnto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultados.
     * @return información de las variables del sistema.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrVariable[] obtenerVariablesSistema(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrVariable[] registros;
        // Same layout, with idSistema logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerVariablesSistema(idSistema, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerVariablesSistema");
        strb.append(" | ");
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene las versiones de definiciones de procedimientos de un
     * determinado tipo de expediente.
     * @param idTipoExp  identificador de tipo de expediente.
     * @param where         condiciones para obtener un subconjunto de registros.
     * @param orderBy       campos según los cuales se ordenan los resultados.
     * @return informacion relativa a cada version del procedimiento.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrVersionDefProcedimiento[] obtenerVersionesDefProcedimiento(TpoPK idTipoExp, ClausulaWhere where,
                                                                        ClausulaOrderBy orderBy) throws TrException {
        TrVersionDefProcedimiento[] registros;
        // Same layout, with idTipoExp logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerVersionesDefProcedimiento(idTipoExp, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerVersionesDefProcedimiento");
        strb.append(" | ");
        strb.append(" idTipoExp: ").append(idTipoExp);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Reanuda una tarea de un expediente.
     * @param idTareaExp identificador de la tarea que se desea reanudar.
     * @param tipoTarea            Tipo de tarea.
     * @throws TrException Excepción del modulo al reanudar una tarea.
     */
    @Override
    public void reanudarTareaExpediente(TpoPK idTareaExp, String tipoTarea) throws TrException {
        // Only logged if the delegate completes. A TrException from the delegate leaves no trace
        // here.
        long time = System.currentTimeMillis();
        apiUI.reanudarTareaExpediente(idTareaExp, tipoTarea);
        StringBuffer strb = new StringBuffer("| reanudarTareaExpediente");
        strb.append(" | ");
        strb.append(" idTareaExp: " + idTareaExp);
        strb.append(" tipoTarea: " + tipoTarea);
        strb.append(" | ");
        // " void" fills the result slot so the line keeps the same bar-separated layout as the
        // methods that return data.
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }
}
