/*
 * Reads and writes rows of TR_TIPOS_EXPEDIENTES through JDBC prepared statements on the connection
 * held by a Conexion. Every method first rejects a null Conexion. Each one then builds its SQL in
 * a StringBuffer, has TrUtil create the statement, binds parameters in the same order as the
 * placeholders, executes, and turns any exception into a TrException that keeps the cause. Inserts
 * take their key from the sequence TR_S_TIEX, and inserts and updates both fill audit columns. The
 * query joins GN_SISTEMAS and supports an optional key filter, caller-supplied WHERE and ORDER BY
 * clauses, paging through MAX_ROW and INIT_ROW, and a count mode that obtenerTipoExpedienteCount
 * reuses.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO que da servicio a la tabla TR_TIPOS_EXPEDIENTES.
 *
 */

public final class TrTipoExpedienteDAO implements Serializable {

    /**
     * ID.
     */
    private static final long serialVersionUID = 7374591363422265414L;

    /**
     * Variable conexion.
     */
    private Conexion conexion = null;

    /**
     * Log.
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor.
     * @param conex Conexion activa con la base de datos.
     */
    public TrTipoExpedienteDAO(Conexion conex) {
        // The constructor accepts a null Conexion, but every public method that touches the
        // database then throws TrException before building any SQL.
        conexion = conex;
    }

    /**
     * Borrado fisico del tipo de expediente con clave primaria idTipoExp
     * de la tabla TR_TIPOS_EXPEDIENTES.
     *
     * @param idTipoExp Clave primaria.
     * @return Numero de tuplas afectadas.
     * @throws TrException Excepcion en caso de problema con la BD.
     */
    public int eliminarTipoExpediente(TpoPK idTipoExp) throws TrException {
        // This check runs before anything else, so a missing connection never reaches the logging
        // or JDBC code.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "eliminarTipoExpediente(TpoPK)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTipoExp : ").append(idTipoExp);
            log.info(sb.toString(), methodName);
        }
        try {
            StringBuffer query =
                new StringBuffer("DELETE FROM TR_TIPOS_EXPEDIENTES ");
            query.append("WHERE X_TIEX = ?");
            // The debug flag passed here is the same one tested before the LoggableStatement cast
            // below, so the cast only happens in debug mode.
            pstmt =
                TrUtil
                    .createPreparedStatement(conn, query, log.isDebugEnabled());
            // A null idTipoExp fails here with a NullPointerException, which the catch below
            // rethrows as TrException.
            pstmt.setBigDecimal(1, idTipoExp.getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }
            // The result is the number of rows deleted, and it is 0 when no row has that X_TIEX.
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // Every failure is wrapped the same way, including SQLException, NullPointerException
            // and ClassCastException, and the original exception is kept as the cause.
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     *
     * @param tipoExp TipoExpediente a insertar.
     * @return Clave primaria del tipo insertado.
     * @throws TrException Excepcion en caso de que se produzca un error.
     */
    public TpoPK insertarTipoExpediente(TrTipoExpediente tipoExp)
            throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        // The key starts at 0 and is set back to 0 when the insert affects no rows, so a returned
        // value of 0 means nothing was inserted.
        TpoPK idTipExp = new TpoPK(BigDecimal.valueOf(0));
        String methodName = "insertarTipoExpediente(TrTipoExpediente)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("tipoExp : ").append(tipoExp);
            log.info(sb.toString(), methodName);
        }
        try {
            // The sequence value is drawn before the INSERT runs, so it is used up even if the
            // insert later fails.
            idTipExp.setPkVal(conexion.obtenerValorSecuencia("TR_S_TIEX"));
            if (log.isDebugEnabled()) {
                log
                        .debug(
                                "Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TIEX\")",
                                methodName);
                log.debug("Valor de la secuencia: " + idTipExp, methodName);
            }
            StringBuffer query = new StringBuffer(
                    "INSERT INTO TR_TIPOS_EXPEDIENTES (");
            // The audit column list comes before this table's own columns, so the audit
            // placeholders and the audit bindings below must keep the same count and order.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_TIEX,D_DESCRIPCION,C_ABREVIATURA,L_VIGENTE,"
                    + "STMA_X_STMA) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?,?,?)");
            pstmt =
                TrUtil
                    .createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;
            // parametrosAuditoriaInsert returns the next free index. For example, if it binds two
            // audit values starting at 1, it returns 3, and X_TIEX is bound at position 3.
            index =
                TrUtil.parametrosAuditoriaInsert(pstmt, conexion
                        .getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, idTipExp.getPkVal());
            pstmt.setString(index++, tipoExp.getDESCRIPCION());
            pstmt.setString(index++, tipoExp.getABREVIATURA());
            // VIGENTE goes through TrUtil.comprobarNulo with "S" as the fallback value.
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoExp.getVIGENTE(),
                    "S"));
            // getSTMA() and its REFSTMA must both be non-null, otherwise the NullPointerException
            // is rethrown as TrException.
            pstmt.setBigDecimal(index++, tipoExp.getSTMA().getREFSTMA()
                    .getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }
            int n = pstmt.executeUpdate();
            pstmt.close();
            // On success the new key is also stored on tipoExp, so the caller's object and the
            // returned TpoPK hold the same key.
            if (n > 0) {
                if (log.isDebugEnabled()) {
                    log.debug("return " + idTipExp, methodName);
                }
                tipoExp.setREFTIPOEXP(idTipExp);
                return idTipExp;
            } else {
                idTipExp.setPkVal(BigDecimal.valueOf(0));
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        if (log.isDebugEnabled()) {
            log.debug("return " + idTipExp, methodName);
        }
        return idTipExp;

    }

    /**
     * Modifica una tupla en TR_TIPOS_EXPEDIENTES.
     * @param tipoExp TipoExpediente a modificar.
     * @return Número de tuplas afectadas.
     * @throws TrException Excepcion lanzada si se produce algún error.
     */
    public int modificarTipoExpediente(TrTipoExpediente tipoExp)
            throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "modificarTipoExpediente(TrTipoExpediente)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("tipoExp : ").append(tipoExp);
            log.info(sb.toString(), methodName);
        }
        try {
            StringBuffer query =
                new StringBuffer("UPDATE TR_TIPOS_EXPEDIENTES ");
            // The text before D_DESCRIPCION has no SET keyword, so the audit fragment must supply
            // it and end with a separating comma for the statement to be valid.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("D_DESCRIPCION = ?, ");
            query.append("C_ABREVIATURA = ?, ");
            query.append("L_VIGENTE = ?, ");
            query.append("STMA_X_STMA = ? ");
            query.append("WHERE X_TIEX = ?");
            pstmt =
                TrUtil
                    .createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;
            // The audit values are bound first because their assignments come first in the SET
            // list. The returned index is where D_DESCRIPCION binds.
            index =
                TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
                        .getUsuarioEstablecido(), index);
            pstmt.setString(index++, tipoExp.getDESCRIPCION());
            pstmt.setString(index++, tipoExp.getABREVIATURA());
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoExp.getVIGENTE(),
                    "S"));
            pstmt.setBigDecimal(index++, tipoExp.getSTMA().getREFSTMA()
                    .getPkVal());
            // The WHERE key is bound last. tipoExp must already carry REFTIPOEXP, for example from
            // insertarTipoExpediente or a query, and the method returns 0 when no row has that
            // key.
            pstmt.setBigDecimal(index++, tipoExp.getREFTIPOEXP().getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene uno o varios Tipos de expediente.
     *
     * @param idTipoExp Clave primaria de alguno de los tipos.
     * @param where Cláusula Where.
     * @param orderBy Clausula orderBy.
     * @return Datos obtenidos de la consulta.
     * @throws TrException Excepcion.
     */
    public TrTipoExpediente[] obtenerTipoExpediente(TpoPK idTipoExp,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        // Delegates to the full version with soloCount false, so it returns the mapped rows and
        // never a count.
        return obtenerTipoExpediente(idTipoExp,
                where, orderBy,
                false);
    }

    /**
     * Obtiene uno o varios Tipos de expediente.
     *
     * @param idTipoExp Clave primaria de alguno de los tipos.
     * @param where Cláusula Where.
     * @param orderBy Clausula orderBy.
     * @param soloCount Si es true, sólo devuelve el numero de campos en el
     * array para que cuente
     * @return Datos obtenidos de la consulta.
     * @throws TrException Excepcion.
     */
    public TrTipoExpediente[] obtenerTipoExpediente(TpoPK idTipoExp,
            ClausulaWhere where, ClausulaOrderBy orderBy, boolean soloCount)
            throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrTipoExpediente> lst = new ArrayList<TrTipoExpediente>();
        String strWhere = "";
        String strOrderBy = "";
        TrTipoExpediente[] arrayTipExp = null;

        // A null key is replaced by a new TpoPK. Its getPkVal() is bound to both placeholders of
        // the key filter built below.
        if (idTipoExp == null) {
            idTipoExp = new TpoPK();
        }

        String methodName = "obtenerTipoExpediente(TpoPK, ClausulaWhere,"
            + " ClausulaOrderBy)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTipoExp : ").append(idTipoExp);
            log.info(sb.toString(), methodName);
         }

        try {
            ArrayList listaParametros = new ArrayList();
            // generarWhere fills listaParametros with values for its own placeholders. They are
            // bound before the key values because the caller's WHERE text comes earlier in the
            // SQL.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar " 
                    + "GeneradorWhere.generarWhere(where)", 
                    methodName);
            }

            // Count mode drops the ORDER BY, since the query then returns a single COUNT row.
            strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar " 
                    + "GeneradorOrderBy.generarOrderBy(orderBy);", 
                    methodName);
            }

            // Both paging values stay 0 when where is null or the field is missing or not numeric.
            // A maxRow of 0 means no limit, and an initRow of 0 means no rows are skipped.
            int maxRow = 0;
            int initRow = 0;
            if (where != null) {
                // Se toma el valor de MAX_ROW.
                String valor = where.obtenerValorCampoUtil(
                    TrTipoExpediente.MAX_ROW);
                if (TrUtil.esNumerico(valor)) {
                    maxRow = Integer.parseInt(valor);
                }
                // Se obtiene el valor de INIT_ROW.
                String valorInitRow = where.obtenerValorCampoUtil(
                    TrTipoExpediente.INIT_ROW);
                if (TrUtil.esNumerico(valorInitRow)) {
                    initRow = Integer.parseInt(valorInitRow);
                }
            }

            StringBuffer query =
                new StringBuffer("SELECT ");
            if (soloCount) {
                query.append(" COUNT(X_TIEX) ");
            } else {
                query.append(TrUtil
                        .sentenciaAuditoriaSelect("TR_TIPOS_EXPEDIENTES"));
                query.append(" X_TIEX, D_DESCRIPCION, ");
                query.append("C_ABREVIATURA, ");
                query.append("L_VIGENTE, STMA_X_STMA, ");
                query.append("X_STMA, ");
                query.append("C_SISTEMA, ");
                query.append("D_SISTEMA ");
            }
            query.append("FROM TR_TIPOS_EXPEDIENTES, ");
            query.append("GN_SISTEMAS ");
            query.append(strWhere);
            // An empty strWhere means the key filter opens the WHERE clause. Otherwise it is
            // joined with AND, for example producing "WHERE ... AND (X_TIEX = ? OR ? IS NULL)".
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            // The same key is bound to both placeholders. When getPkVal() yields null, the second
            // test is true for every row, so no key filter applies. Otherwise only the row with
            // that key matches.
            query.append("(X_TIEX = ? OR ? IS NULL) AND ");
            // This condition joins each type to its GN_SISTEMAS row by STMA_X_STMA, so a type with
            // no matching system row is not returned.
            query.append("STMA_X_STMA = X_STMA ");
            query.append(strOrderBy);
            int indice = 1;
            pstmt =
                TrUtil
                    .createPreparedStatement(conn, query, log.isDebugEnabled());
            indice =
                GeneradorWhere
                    .establecerParametrosWhere(pstmt, indice, listaParametros);
            pstmt.setBigDecimal(indice++, idTipoExp.getPkVal());
            pstmt.setBigDecimal(indice++, idTipoExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            rs = pstmt.executeQuery();
            if (!soloCount) {
                if (initRow > 0) {
                    // absolute puts the cursor on row initRow, and the next() that follows moves
                    // past it. For example, INIT_ROW 10 makes row 11 the first one returned.
                    rs.absolute(initRow);
                }
                // max counts down once per row added. With MAX_ROW 5 the loop stops after 5 rows.
                // With maxRow 0 or below, max goes negative and never equals 0, so the guard never
                // stops the loop.
                int max = maxRow;
                while (rs.next()) {
                    TrTipoExpediente tipExp = new TrTipoExpediente();
                    // The audit columns selected through sentenciaAuditoriaSelect are read back
                    // here, from the same row as the type's own columns.
                    TrAuditoria auditoria =
                        TrUtil.obtenerDatosAuditoria(rs);
                    tipExp.setAUDITORIA(auditoria);
                    tipExp.setREFTIPOEXP(new TpoPK(rs
                            .getBigDecimal("X_TIEX")));
                    tipExp.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                    tipExp.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                    tipExp.setVIGENTE(rs.getString("L_VIGENTE"));
                    // The system object is filled from the joined columns, so it carries its code
                    // and description, not just the key.
                    TrSistema stma = new TrSistema();
                    stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                    stma.setCODSTMA(rs.getString("C_SISTEMA"));
                    stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
                    tipExp.setSTMA(stma);
                    lst.add(tipExp);
                    max--;
                    if (maxRow > 0 && max == 0) {
                        break;
                    }
                }
            } else {
                // Count mode returns an array with count null elements, and only its length
                // matters. For example, a count of 3 gives new TrTipoExpediente[3] with all
                // entries null.
                if (rs.next()) {
                    int count = rs.getInt(1);
                    rs.close();
                    pstmt.close();
                    return new TrTipoExpediente[count];
                }
            }
            rs.close();
            pstmt.close();
            // When no rows match, the result is an empty array, not null.
            arrayTipExp = new TrTipoExpediente[lst.size()];
            arrayTipExp = lst.toArray(arrayTipExp);
            
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return arrayTipExp;
    }

    /**
     * Obtiene el número de Tipos de expediente.
     *
     * @param idTipoExp Clave primaria de alguno de los tipos.
     * @param where Cláusula Where.
     * @param orderBy Clausula orderBy.
     * @return Número de tipos que cumplen la consulta.
     * @throws TrException Excepcion.
     */
    public int obtenerTipoExpedienteCount(TpoPK idTipoExp,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        // The count is the length of the null-filled array from count mode, and orderBy has no
        // effect there. The array allocated has as many slots as the count.
        return obtenerTipoExpediente(idTipoExp, where, orderBy, true).length;
    }
}
