/*
 * Reads and writes the TR_VARIABLES_DOCEXP table, which links an expedient document id
 * (DOEX_X_DOEX) to variable ids (VARI_X_VARI), through the Conexion given at construction. Each
 * method first rejects a null connection, then builds its SQL in a StringBuffer and prepares it
 * with TrUtil.createPreparedStatement. It binds TpoPK keys through getPkVal, executes the
 * statement, and on any exception logs it and rethrows it wrapped in TrException. The methods
 * share only the connection and the log, need no call order, and none of them commits.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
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
import ralreria.bd.trapi.trapiui.tpo.TrVariableDocExp;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO para manejo de variables de documentos de expediente en base de datos.
 */
public final class TrVariableDocExpDAO implements Serializable {

    /** Identificador de versión. */
    private static final long serialVersionUID = -95537769937760888L;

    /**
     * Conexion a la base de datos.
     */
    private Conexion conexion = null;

    /**
     * Referencia al objeto log del sistema.
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor.
     *
     * @param conexion
     *            Conexión a la BD que se ha de utilizar
     */
    public TrVariableDocExpDAO(Conexion conexion) {
        // A null connection is accepted here; every method then throws TrException before touching
        // the database.
        this.conexion = conexion;
    }

    /**
     * @param idDocExp
     *            Identificador del documento de expediente cuyas variables se
     *            quiere eliminar.
     * @return devuelve el número de variables eliminadas.
     * @throws TrException
     *             Cuando se produce algún error en la consulta.
     */
    public int eliminarVariablesDocumentoExp(TpoPK idDocExp) throws TrException {

        // Checked on each call because the connection field is set only by the constructor and may
        // be null.
        if (conexion == null) {
            throw new TrException(
                    "Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        String methodName = "eliminarVariableDocumentoExp(TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName,
                    methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(
                    idDocExp);
            log.info(sb.toString(),
                    methodName);
        }

        // A null id is swapped for an empty TpoPK so that getPkVal below can be called instead of
        // failing; the delete then matches on whatever value an empty key carries.
        if (null == idDocExp) {
            idDocExp = new TpoPK();
        }

        try {

            StringBuffer query = new StringBuffer(
                    "DELETE FROM TR_VARIABLES_DOCEXP ");
            query.append("WHERE DOEX_X_DOEX = ?");

            // The debug flag is passed so the cast to LoggableStatement further down is only
            // attempted under the same isDebugEnabled condition.
            pstmt = TrUtil.createPreparedStatement(conn,
                    query, log.isDebugEnabled());

            pstmt.setBigDecimal(1,
                    idDocExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            // executeUpdate returns the number of link rows deleted, so a document with no
            // variables yields 0 rather than an error.
            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;

        } catch (Exception ex) {

            // Every exception, SQLException or runtime, is logged and rethrown as TrException
            // keeping the original message and cause.
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(),
                    ex);
        }

    }

    /**
     * Comprueba si la variable está en el documento.
     * 
     * @param idDocExp
     *            ID de documento de expediente
     * @param idVariable
     *            ID de variable.
     * @return true si la variable está asociada al documento.
     * @throws TrException
     *             Cuando se produce algún error en la consulta.
     */
    public boolean existeVariableDocExp(TpoPK idDocExp, TpoPK idVariable) throws TrException {
        // Unlike the other methods, null ids are not replaced here.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean existe = false;

        String methodName = "existeVariableDocExp(TpoPK, TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            sb.append("idVariable : ").append(idVariable);
            log.info(sb.toString(), methodName);
        }

        try {

            StringBuffer query = new StringBuffer("SELECT DOEX_X_DOEX ");
            query.append(" FROM TR_VARIABLES_DOCEXP ");
            query.append(" WHERE DOEX_X_DOEX = ? ");
            query.append(" AND VARI_X_VARI = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query,
                    log.isDebugEnabled());

            // A null idDocExp or idVariable throws NullPointerException at this point, inside the
            // try, so it reaches the caller as TrException.
            pstmt.setBigDecimal(1, idDocExp.getPkVal());
            pstmt.setBigDecimal(2, idVariable.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            // Only the presence of a first row matters; several matching rows still give true, and
            // no row leaves existe false.
            if (rs.next()) {
                existe = true;
            }

            rs.close();
            pstmt.close();

            return existe;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * @param idDocExp
     *            ID del documento de expediente.
     * @param idVar
     *            ID de la variable que se quiere asociar.
     * @throws TrException
     *             Cuando se produce algún error en la consulta.
     */
    public void insertarVariableDocumentoExp(TpoPK idDocExp, TpoPK idVar) throws TrException {

        if (conexion == null) {
            throw new TrException(
                    "Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        String methodName = "insertarVariableDocumentoExp( TpoPK, TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName,
                    methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(
                    idDocExp);
            sb.append("idVar : ").append(
                    idVar);
            log.info(sb.toString(),
                    methodName);
        }

        try {

            StringBuffer query = new StringBuffer(
                    "INSERT INTO TR_VARIABLES_DOCEXP (");
            // The audit column list is placed before the two link columns, and the audit
            // placeholders added below must appear in the same order so that columns and values
            // line up.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("DOEX_X_DOEX,VARI_X_VARI) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?)");

            pstmt = TrUtil.createPreparedStatement(conn,
                    query, log.isDebugEnabled());

            int index = 1;
            // Audit values are bound starting at position 1, and the returned index is the next
            // free position. For example, if two audit parameters are bound, the call returns 3,
            // so the document id goes to 3 and the variable id to 4.
            index = TrUtil.parametrosAuditoriaInsert(pstmt,
                    conexion.getUsuarioEstablecido(), index);

            // The binding order must follow the column order DOEX_X_DOEX then VARI_X_VARI written
            // in the INSERT.
            pstmt.setBigDecimal(index++,
                    idDocExp.getPkVal());
            pstmt.setBigDecimal(index++,
                    idVar.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            // No existence check is made before inserting; existeVariableDocExp is the way to test
            // the pair beforehand.
            pstmt.executeUpdate();

            pstmt.close();

        } catch (Exception ex) {

            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(),
                    ex);
        }

    }

    /**
     * @param idDocExp
     *            ID de documento de expediente cuyas variables se quieren
     *            obtener.
     * @param where
     *            Cláusula where.
     * @param orderBy
     *            Cláusula orden.
     * @return el array de variables para el documento de expediente.
     * @throws TrException
     *             Cuando se produce algún error en la consulta.
     */
    public TrVariableDocExp[] obtenerVariableDocumentoExp(
            TpoPK idDocExp, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        if (conexion == null) {
            throw new TrException(
                    "Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TrVariableDocExp> lst = new ArrayList<TrVariableDocExp>();
        String strWhere = "";
        String strOrderBy = "";
        TrVariableDocExp[] arrayVar = null;

        // As in the delete, a null id becomes an empty TpoPK so the final bind can still call
        // getPkVal.
        if (idDocExp == null) {
            idDocExp = new TpoPK();
        }

        String methodName = "obtenerVariableDocumentoExp(TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            log.info(sb.toString(), methodName);
        }

        try {
            /*
             * Generamos ClausulaWhere. Es necesario hacerlo en primer lugar
             * para obtener la lista de parametros y posteriormente asignar sus
             * valores.
             */
            ArrayList listaParametros = new ArrayList();
            // generarWhere returns the filter text and fills listaParametros with its values in
            // placeholder order. It must run before the statement is prepared, because both the
            // SQL and the later binding depend on it.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
                        methodName);
            }

            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar "
                        + "GeneradorOrderBy.generarOrderBy(orderBy);",
                        methodName);
            }

            StringBuffer query = new StringBuffer("SELECT ");
            query.append("VARI_X_VARI, ");
            query.append("C_NOMBRE, D_DESCRIPCION ");
            query.append("FROM TR_VARIABLES_DOCEXP, ");
            query.append("TR_VARIABLES ");
            query.append(strWhere);
            // When no filter was generated, the join and document conditions open the WHERE
            // clause; otherwise they are appended with AND. With an empty filter the text becomes
            // "FROM TR_VARIABLES_DOCEXP, TR_VARIABLES WHERE X_VARI = VARI_X_VARI AND DOEX_X_DOEX =
            // ?".
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            query.append("X_VARI = VARI_X_VARI ");
            query.append("AND DOEX_X_DOEX = ? ");
            // ORDER BY text goes last so it follows every condition.
            query.append(strOrderBy);
            pstmt = TrUtil.createPreparedStatement(conn, query,
                    log.isDebugEnabled());

            int indice = 1;
            // Filter values take the first positions and the returned index points past them. The
            // document id is bound last because its placeholder comes after the filter text; with
            // two filter values it goes to position 3.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt,
                    indice, listaParametros);
            pstmt.setBigDecimal(indice++, idDocExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            rs = pstmt.executeQuery();

            // Each row becomes a TrVariableDocExp carrying only the variable reference, name and
            // description read from the joined tables.
            while (rs.next()) {
                TrVariableDocExp var = new TrVariableDocExp();
                var.setREFVARIABLE(new TpoPK(rs.getBigDecimal(
                        "VARI_X_VARI")));

                var.setNOMBRE(rs.getString("C_NOMBRE"));
                var.setDESCRIPCION(rs
                        .getString("D_DESCRIPCION"));

                lst.add(var);
            }

            rs.close();
            pstmt.close();

            // The list is copied into an array sized to the row count, so no matching rows gives
            // an empty array, not null.
            arrayVar = new TrVariableDocExp[lst.size()];
            arrayVar = lst.toArray(arrayVar);

            return arrayVar;
        } catch (Exception ex) {

            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(
                    ex.getMessage(), ex);
        }

    }
}
