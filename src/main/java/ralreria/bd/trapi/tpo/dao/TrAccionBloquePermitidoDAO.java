/*
 * Reads and writes rows of TR_CONDACC_X_BLOQPERTIPEVOS, each identified by the three keys
 * BXTE_X_BLPE, BXTE_X_TIEV and COAC_X_COAC, through a Conexion given at construction. Deletion and
 * update find a row by those three keys and return the JDBC update count. Insertion first reads
 * the condition's V_TIPO from TR_CONDICIONES_ACCIONES, then writes the row and reports the stored
 * keys back through the TpoPK arguments. Lookup joins the table with conditions, allowed blocks
 * and evolution types, and builds TrAccionBloquePermitido objects with their TrAccion filled in.
 * Every method checks the connection first, logs through the shared Log, and wraps errors raised
 * inside its statement blocks in TrException.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrAccion;
import ralreria.bd.trapi.tpo.TrAccionBloquePermitido;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase que contiene los m&eacute;todos de acceso a la base de datos
 * para la tabla de relaci&oacute;n entre acciones y bloques,
 *  <b>TR_CONDACC_X_BLOQPERTIPEVOS</b>.
 */

public final class TrAccionBloquePermitidoDAO implements Serializable {
    /**
     * @serial
     */
    private static final long serialVersionUID = -6473977499988933623L;

    /**
     * Conexi&oacute;n a la base de datos
     *
     * @serial
     */
    private Conexion conexion = null;

    /**
     * Componente para enviar traza
     *
     * @serial
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor que recibe la conexi&oacute;n a la base de datos
     */
    public TrAccionBloquePermitidoDAO(Conexion conexion) {
        // The connection is kept as given, even when null; each method rejects a null connection
        // with TrException before touching the database.
        this.conexion = conexion;
    }

    /** Elimina un bloque asociado a una acci&oacute;n/evoluci&oacute;n/bloque de la base de datos.
     * @param idAccion accción.
     * @param idDefProc referencia al tipo de evolución.
     * @param idBlqPer bloque
     * @return c&oacute;digo de retorno.
     * @throws TrException
     */
    public int eliminarAccionBloquePermitido(TpoPK idAccion, TpoPK idDefProc, TpoPK idBlqPer) throws TrException {

        // Comprobación de la conexión
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        // The JDBC connection is fetched from the Conexion on each call rather than held by the
        // DAO.
        Connection conn = conexion.getConexion();

        String methodName = "eliminarAccionBloquePermitido(TpoPK, TpoPK, TpoPK)";

        // The parameter dump is only built when info logging is on, so the string work costs
        // nothing otherwise.
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idAccion : ").append(idAccion);
            sb.append(" idDefProc : ").append(idDefProc);
            sb.append(" idBlqPer : ").append(idBlqPer);
            log.info(sb.toString(), methodName);
        }

        // Construcción de la query SQL
        StringBuffer query = new StringBuffer("DELETE FROM TR_CONDACC_X_BLOQPERTIPEVOS ");
        // The key columns appear in the text as block, then evolution, then action, which is not
        // the method's parameter order; the setBigDecimal calls below must follow the text order.
        query.append("WHERE BXTE_X_BLPE = ? ");
        query.append("AND BXTE_X_TIEV = ? ");
        query.append("AND COAC_X_COAC = ?");

        // Se prepara la query SQL
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            // Se mete los parámetros recibidos
            int i = 1;

            // A null TpoPK argument fails here with NullPointerException, which the catch below
            // turns into TrException; a null key value never compares equal in SQL, so no row is
            // deleted and 0 is returned.
            pstmt.setBigDecimal(i++, idBlqPer.getPkVal());
            pstmt.setBigDecimal(i++, idDefProc.getPkVal());
            pstmt.setBigDecimal(i++, idAccion.getPkVal());

            // The cast to LoggableStatement is only attempted when debug logging is on, the same
            // flag passed to createPreparedStatement when the statement was built.
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecución de la query SQL
            return pstmt.executeUpdate();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // The caught exception is kept as the cause, so callers can reach the JDBC error
            // behind the TrException.
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /** Inserta un bloque asociado a una acci&oacute;n/evoluci&oacute;n/bloque en la base de datos.
     * @param acc con los datos a insertar en la base de datos.
     * @param idAccion contendrá la referencia a la acción.
     * @param idDefProc contendrá la referencia al tipo de evolución.
     * @param idBlqPer contendrá la referencia al bloque
     */
    public void insertarAccionBloquePermitido(TrAccionBloquePermitido acc, TpoPK idAccion, TpoPK idDefProc, TpoPK idBlqPer) throws TrException {

        // Comprobación de la conexión
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();

        BigDecimal accID = null;
        // tipo stays null when no condition row is found, and in that case accID is left as read
        // from acc.
        String tipo = null;

        String methodName = "insertarAccionBloquePermitido(TrAccionBloquePermitido, TpoPK, TpoPK, TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("acc : ").append(acc);
            log.info(sb.toString(), methodName);
        }

        // Inicialización de los valores de las PK
        idAccion.setPkVal(BigDecimal.valueOf(0));
        // The three output keys stay at zero unless the insert reports an affected row, so after a
        // failure or a zero count the caller sees zeros.
        idDefProc.setPkVal(BigDecimal.valueOf(0));
        idBlqPer.setPkVal(BigDecimal.valueOf(0));

        // accID is the action key that will be written; it starts as the condition's own key and
        // may be replaced by zero after the type lookup.
        accID = acc.getACCION().getREFACCION().getPkVal();

        // Construcción de la query SQL
        StringBuffer queryAcc = new StringBuffer("SELECT V_TIPO ");
        queryAcc.append("FROM TR_CONDICIONES_ACCIONES ");
        // Reads the type of the condition that acc refers to.
        queryAcc.append("WHERE X_COAC = ?");

        // Se prepara la query SQL
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryAcc, log.isDebugEnabled())) {
            // Se mete los parámetros recibidos
            pstmt.setBigDecimal(1, acc.getACCION().getREFACCION().getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecución de la query SQL
            try (ResultSet rs = pstmt.executeQuery()) {
                // If several rows matched, only the first one would count.
                if (rs.next()) {
                    tipo = rs.getString("V_TIPO");
                    if (log.isDebugEnabled()) {
                        log.debug("tipo : " + tipo, methodName);
                    }
                }
            }

            // Sólo se guarda la referencia si la condición es de tipo acción
            if (tipo != null) {
                // Example: V_TIPO A keeps accID as read from acc, V_TIPO C makes the stored
                // COAC_X_COAC 0, and no row leaves accID unchanged. The comparison is case
                // sensitive and does not trim.
                if (!(tipo.equals("A"))) {
                    accID = BigDecimal.valueOf(0);
                }
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        // Construccion de la query SQL
        StringBuffer query = new StringBuffer("INSERT INTO TR_CONDACC_X_BLOQPERTIPEVOS (");
        // The audit column list comes first, so the audit fragment in VALUES and the audit
        // parameters bound first must stay in step with it.
        query.append(TrUtil.sentenciaAuditoriaInsert());
        // Twelve business columns follow, matched one for one by the twelve placeholders appended
        // after the audit values; V_MOSTRAR_MSJ precedes V_COMPROBAR here, the reverse of the
        // update statement.
        query.append("COAC_X_COAC, BXTE_X_TIEV, BXTE_X_BLPE, ");
        query.append("BXTE_X_FASE, BXTE_X_BLOQ_INI, BXTE_X_BLOQ_FIN, ");
        query.append("T_MENSAJE_OK, T_MENSAJE_NO_OK, ");
        query.append(" L_VALIDA, V_MOSTRAR_MSJ, V_COMPROBAR, T_TEXTO_PARAM) ");

        query.append("VALUES (");

        query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        query.append("?,?,?,?,?,?,?,?,?,?,?,?) ");

        // Se prepara la query SQL
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            // Se mete los parámetros recibidos
            int i = 1;

            // parametrosAuditoriaInsert binds the audit values for the established user starting
            // at index 1, and its return value is taken as the index where the business values
            // continue.
            i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);
            // accID, not acc's own key, is written, so a condition whose type is not A is stored
            // with action key 0.
            pstmt.setBigDecimal(i++, accID);
            pstmt.setBigDecimal(i++, acc.getDEFPROC().getREFDEFPROC().getPkVal());
            pstmt.setBigDecimal(i++, acc.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
            pstmt.setBigDecimal(i++, acc.getBLOQUEPER().getFASE().getREFFASE().getPkVal());
            // The start block is optional: a missing block or block reference stores SQL NULL. The
            // end block, phase, evolution and allowed block have no such check and must be
            // present.
            if ((acc.getBLOQUEPER().getBLOQUEINI() != null) && (acc.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE() != null)) {
                pstmt.setBigDecimal(i++, acc.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE().getPkVal());
            } else {
                pstmt.setBigDecimal(i++, null);
            }
            pstmt.setBigDecimal(i++, acc.getBLOQUEPER().getBLOQUEFIN().getREFBLOQUE().getPkVal());

            // Se mete los parámetros recibidos
            pstmt.setString(i++, acc.getMENSAJEOK());
            pstmt.setString(i++, acc.getMENSAJENOOK());
            pstmt.setString(i++, TrUtil.comprobarNulo(acc.getVALIDA(), "S"));
            pstmt.setString(i++, TrUtil.comprobarNulo(acc.getMOSTRARMSJ(), "A"));
            pstmt.setString(i++, TrUtil.comprobarNulo(acc.getCOMPROBAR(), "I"));
            pstmt.setString(i++, acc.getTEXTO());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecución de la query SQL
            int n = -1;
            // n is the JDBC row count; the initial -1 is overwritten before it is tested.
            n = pstmt.executeUpdate();

            // Only after a row is written are the output keys filled and acc's action reference
            // set to idAccion.
            if (n > 0) {
                // idAccion receives accID, which is 0 for a non-action condition, rather than
                // acc's own key.
                idAccion.setPkVal(accID);
                idDefProc.setPkVal(acc.getDEFPROC().getREFDEFPROC().getPkVal());
                idBlqPer.setPkVal(acc.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
                acc.setREFACCION(idAccion);
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        // The keys logged here read 0 when no row was affected.
        if (log.isDebugEnabled()) {
            StringBuffer strOut = new StringBuffer("return ");
            strOut.append("idAccion : ").append(idAccion);
            strOut.append(" idDefProc : ").append(idDefProc);
            strOut.append(" idBlqPer : ").append(idBlqPer);
            log.debug(strOut.toString());
        }

    }

    /** Modifica los datos del bloque asociado a una acci&oacute;n/evoluci&oacute;n/bloque en la base de datos.
     * @param accion con los nuevos datos a almacenar en la base de datos.
     * @return C&oacute;digo de retorno.
     */
    public int modificarAccionBloquePermitido(TrAccionBloquePermitido accion) throws TrException {

        // Comprobación de la conexión
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();

        String methodName = "modificarAccionBloquePermitido(TrAccionBloquePermitido)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("accion : ").append(accion);
            log.info(sb.toString(), methodName);
        }

        // Construcción de la query SQL
        StringBuffer query = new StringBuffer("UPDATE TR_CONDACC_X_BLOQPERTIPEVOS ");
        // The audit fragment opens the SET clause, and its placeholders are bound first through
        // parametrosAuditoriaUpdate, whose return value gives the next index.
        query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
        // Only these nine columns change; the three key columns sit in the WHERE clause, so within
        // this class moving a row to another action, evolution or block takes a delete and an
        // insert.
        query.append("BXTE_X_FASE = ?, ");
        query.append("BXTE_X_BLOQ_INI = ?, ");
        query.append("BXTE_X_BLOQ_FIN = ?, ");
        query.append("L_VALIDA = ?, ");
        query.append("V_COMPROBAR = ?, ");
        query.append("V_MOSTRAR_MSJ = ?, ");
        query.append("T_MENSAJE_OK = ?, ");
        query.append("T_MENSAJE_NO_OK = ?, ");
        query.append("T_TEXTO_PARAM = ? ");

        // The row is found by block, evolution and action, in that order, taken from accion's
        // nested references.
        query.append("WHERE BXTE_X_BLPE = ? ");
        query.append("AND BXTE_X_TIEV = ? ");
        query.append("AND COAC_X_COAC = ?");

        // Se prepara la query SQL
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            // Se mete los parámetros recibidos
            int i = 1;

            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

            // Values are bound in SET order, so V_COMPROBAR comes before V_MOSTRAR_MSJ here,
            // unlike the insert.
            pstmt.setBigDecimal(i++, accion.getBLOQUEPER().getFASE().getREFFASE().getPkVal());
            // As in the insert, a missing start block or block reference writes SQL NULL, while
            // the phase and end block must be present.
            if ((accion.getBLOQUEPER().getBLOQUEINI() != null) && (accion.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE() != null)) {
                pstmt.setBigDecimal(i++, accion.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE().getPkVal());
            } else {
                pstmt.setBigDecimal(i++, null);
            }
            pstmt.setBigDecimal(i++, accion.getBLOQUEPER().getBLOQUEFIN().getREFBLOQUE().getPkVal());

            pstmt.setString(i++, TrUtil.comprobarNulo(accion.getVALIDA(), "S"));
            pstmt.setString(i++, TrUtil.comprobarNulo(accion.getCOMPROBAR(), "I"));
            pstmt.setString(i++, TrUtil.comprobarNulo(accion.getMOSTRARMSJ(), "A"));
            pstmt.setString(i++, accion.getMENSAJEOK());
            pstmt.setString(i++, accion.getMENSAJENOOK());

            pstmt.setString(i++, accion.getTEXTO());

            pstmt.setBigDecimal(i++, accion.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
            pstmt.setBigDecimal(i++, accion.getDEFPROC().getREFDEFPROC().getPkVal());
            // The action key is read from accion directly, without the type lookup the insert
            // does, so a row stored with key 0 is only matched if accion also carries 0.
            pstmt.setBigDecimal(i++, accion.getACCION().getREFACCION().getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecución de la query SQL
            return pstmt.executeUpdate();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /** Retorna un array de bloques asociados a las accciones y evoluciones
     * seg&uacute;n los criterios de b&uacute;squeda pasados por par&aacute;metro.
     * @param idAccion pk de la accion.
     * @param idDefProc pk del tipo de evolución.
     * @param idBlqPer pk del bloque.
     * @param where cl&aacute;usula where.
     * @param orderBy cla&uacute;sula orderBy
     * @return array con las acciones.
     * @throws TrException
     */
    public TrAccionBloquePermitido[] obtenerAccionBloquePermitido(TpoPK idAccion, TpoPK idDefProc, TpoPK idBlqPer, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        // Comprobación de la conexión
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();

        // Rows are gathered in a list and copied into an array at the end, so no matches give an
        // empty array, never null.
        List<TrAccionBloquePermitido> lst = new ArrayList<TrAccionBloquePermitido>();

        String strWhere = "";
        String strOrderBy = "";
        TrAccionBloquePermitido[] arrayAcc = null;

        // Null keys are replaced by fresh TpoPK objects so that getPkVal can be called when
        // binding the optional filters; whatever value a fresh key holds is what gets bound.
        if (idAccion == null) {
            idAccion = new TpoPK();
        }
        if (idDefProc == null) {
            idDefProc = new TpoPK();
        }
        if (idBlqPer == null) {
            idBlqPer = new TpoPK();
        }

        String methodName = "obtenerAccionBloquePermitido(TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idAccion : ").append(idAccion);
            sb.append(" idDefProc : ").append(idDefProc);
            sb.append(" idBlqPer : ").append(idBlqPer);
            log.info(sb.toString(), methodName);
        }

        // Construcción de la parte WHERE
        ArrayList<String> listaParametros = new ArrayList<String>();
        try {
            // generarWhere fills listaParametros with the values for its placeholders; they are
            // bound first because the caller's conditions come first in the statement text.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }

            // Construcción de la parte ORDER BY
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // Errors from building the WHERE or ORDER BY text are wrapped in TrException before
            // any statement is prepared.
            throw new TrException(ex.getMessage(), ex);
        }

        // Construcción de la query SQL
        StringBuffer query = new StringBuffer("SELECT TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV, ");
        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_FASE, ");
        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_INI, ");
        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_FIN, ");
        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC, ");
        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE, ");
        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.L_VALIDA, ");
        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.V_COMPROBAR, ");
        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.V_MOSTRAR_MSJ, ");
        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_OK, ");
        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_NO_OK, ");
        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.T_TEXTO_PARAM, ");

        query.append("TR_CONDICIONES_ACCIONES.X_COAC, ");
        query.append("TR_CONDICIONES_ACCIONES.STMA_X_STMA, ");
        query.append("TR_CONDICIONES_ACCIONES.C_NOMBRE, ");
        query.append("TR_CONDICIONES_ACCIONES.D_DESCRIPCION, ");
        query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXP, ");
        query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TRAN, ");
        query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_DOCPER, ");
        query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXPXFAS, ");
        query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPEVO, ");
        query.append("TR_CONDICIONES_ACCIONES.L_PARAM_FECHA, ");
        query.append("TR_CONDICIONES_ACCIONES.L_PARAM_USUARIO, ");
        query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_FASE, ");
        query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPDOC, ");
        query.append("TR_CONDICIONES_ACCIONES.V_IMPLEMENTACION,\t    ");
        query.append("TR_CONDICIONES_ACCIONES.T_PAQUETE, ");
        query.append("TR_CONDICIONES_ACCIONES.T_TEXTO_PARAM as TEXTOPARAMDEFAULT, ");
        query.append("TR_CONDICIONES_ACCIONES.T_NOMB_FUNCION ");

        // The four tables are joined implicitly, and the join conditions are written after any
        // caller WHERE text.
        query.append("FROM TR_CONDACC_X_BLOQPERTIPEVOS, ");
        query.append("TR_CONDICIONES_ACCIONES, ");
        query.append("TR_BLOQUES_PERMITIDOS, ");
        query.append("TR_TIPOS_EVOLUCIONES\t");

        query.append(strWhere);

        // The generated text is treated as either empty or already opening the WHERE clause: empty
        // gives WHERE before the joins, anything else AND. Example: with no conditions the text
        // reads TR_TIPOS_EVOLUCIONES WHERE TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC =
        // TR_CONDICIONES_ACCIONES.X_COAC.
        query.append(strWhere.equals("") ? " WHERE " : " AND ");

        query.append("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC = TR_CONDICIONES_ACCIONES.X_COAC ");
        query.append("AND TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV ");
        query.append("AND TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE = TR_BLOQUES_PERMITIDOS.X_BLPE ");
        // Only conditions of type A are returned, the same type for which the insert keeps the
        // real action key.
        query.append("AND TR_CONDICIONES_ACCIONES.V_TIPO = 'A' ");

        // Filtros opcionales: un parámetro nulo no restringe
        query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC = ? OR ? IS NULL) ");
        query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV = ? OR ? IS NULL) ");
        query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE = ? OR ? IS NULL) ");

        // ORDER BY is appended last, after every condition, as SQL requires.
        query.append(strOrderBy);

        // Se prepara la query SQL
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            // Se mete los parámetros recibidos
            int indice = 1;

            // The caller's WHERE values take the first indexes, and the returned index is where
            // the six filter values start.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

            // Each optional filter takes the same key twice, once for the comparison and once for
            // the IS NULL test. Example: idAccion holding 7 keeps only rows with COAC_X_COAC 7,
            // while a null value makes the OR true and that filter drops out.
            pstmt.setBigDecimal(indice++, idAccion.getPkVal());
            pstmt.setBigDecimal(indice++, idAccion.getPkVal());
            pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
            pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
            pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());
            pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecución de la query SQL
            try (ResultSet rs = pstmt.executeQuery()) {
                while (rs.next()) {
                    TrAccionBloquePermitido accBloque = new TrAccionBloquePermitido();
                    // Key columns are wrapped in TpoPK even when null, except the start block,
                    // which is set only when present so a row without one leaves that reference as
                    // the new object's default.
                    accBloque.setREFDEFPROC(new TpoPK(rs.getBigDecimal("BXTE_X_TIEV")));
                    accBloque.setREFFASE(new TpoPK(rs.getBigDecimal("BXTE_X_FASE")));
                    BigDecimal blqIni = rs.getBigDecimal("BXTE_X_BLOQ_INI");
                    if (blqIni != null) {
                        accBloque.setREFBLOQUEINI(new TpoPK(blqIni));
                    }
                    accBloque.setREFBLOQUEFIN(new TpoPK(rs.getBigDecimal("BXTE_X_BLOQ_FIN")));
                    accBloque.setREFBLOQUEPER(new TpoPK(rs.getBigDecimal("BXTE_X_BLPE")));

                    accBloque.setVALIDA(rs.getString("L_VALIDA"));
                    accBloque.setCOMPROBAR(rs.getString("V_COMPROBAR"));
                    accBloque.setMOSTRARMSJ(rs.getString("V_MOSTRAR_MSJ"));
                    accBloque.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
                    accBloque.setMENSAJENOOK(rs.getString("T_MENSAJE_NO_OK"));
                    // The association's own T_TEXTO_PARAM goes to the block object, while the
                    // condition's T_TEXTO_PARAM, aliased TEXTOPARAMDEFAULT to tell the two apart,
                    // goes to the TrAccion below.
                    accBloque.setTEXTO(rs.getString("T_TEXTO_PARAM"));

                    // A new TrAccion is built for each row, even when several rows share the same
                    // condition.
                    TrAccion accion = new TrAccion();
                    accion.setREFACCION(new TpoPK(rs.getBigDecimal("X_COAC")));
                    accion.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                    accion.setNOMBRE(rs.getString("C_NOMBRE"));
                    accion.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                    accion.setPARAMREFEXP(rs.getString("L_PARAM_REF_EXP"));
                    accion.setPARAMREFTRAN(rs.getString("L_PARAM_REF_TRAN"));
                    accion.setPARAMREFDOCPER(rs.getString("L_PARAM_REF_DOCPER"));
                    accion.setPARAMREFEXPXFAS(rs.getString("L_PARAM_REF_EXPXFAS"));
                    // The L_PARAM_REF_TIPEVO column feeds the PARAMREFDEFPROC property, matching
                    // the DEFPROC naming used for evolution types elsewhere in this class.
                    accion.setPARAMREFDEFPROC(rs.getString("L_PARAM_REF_TIPEVO"));
                    accion.setPARAMFECHA(rs.getString("L_PARAM_FECHA"));
                    accion.setPARAMUSUARIO(rs.getString("L_PARAM_USUARIO"));
                    accion.setPARAMREFFASE(rs.getString("L_PARAM_REF_FASE"));
                    accion.setPARAMREFTIPODOC(rs.getString("L_PARAM_REF_TIPDOC"));
                    accion.setIMPLEMENTACION(rs.getString("V_IMPLEMENTACION"));
                    accion.setPAQUETE(rs.getString("T_PAQUETE"));
                    accion.setNOMBFUNCION(rs.getString("T_NOMB_FUNCION"));
                    accion.setTEXTO(rs.getString("TEXTOPARAMDEFAULT"));

                    accBloque.setACCION(accion);

                    // Se añade a la lista de bloques permitidos
                    lst.add(accBloque);
                }
            }
            // The array is sized to the list, so toArray fills and returns that same array.
            arrayAcc = new TrAccionBloquePermitido[lst.size()];
            arrayAcc = lst.toArray(arrayAcc);
            return arrayAcc;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

}
