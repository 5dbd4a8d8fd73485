/*
 * Reads and writes rows of TR_PARAMETROS_VARIABLES, which link a parameter key (PARA_X_PARA) to a
 * variable key (VARI_X_VARI) with an order number (N_ORDEN). Each method first checks the shared
 * Conexion and then builds its SQL in a StringBuffer. It gets a statement from
 * TrUtil.createPreparedStatement, binds values in placeholder order, runs the statement and closes
 * it. Insert and update put audit columns and their values, supplied by TrUtil helpers, ahead of
 * the table's own values. Any failure inside the try block, including a null argument, is logged
 * and rethrown as TrException with the original exception as cause.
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
import ralreria.bd.trapi.tpo.TrParametro;
import ralreria.bd.trapi.tpo.TrParametroVariable;
import ralreria.bd.trapi.tpo.TrVariable;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase TrParametroVariableDAO.
 * 
 */
public final class TrParametroVariableDAO implements Serializable
{

    // <editor-fold defaultstate="collapsed" desc=" Codigo ">
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 5026579904608937065L;
    /**
     * Referencia al objeto Conexion.
     */
    private Conexion conexion = null;

    /**
     * Log de la clase TrParametroVariableDAO.
     */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Constructor de la clase.
     *
     * @param conex objeto Conexion con la conexion activa.
     */
    public TrParametroVariableDAO(Conexion conex)
    {
        // The DAO keeps this reference for its whole life and reads the JDBC Connection from it on
        // every call.
        this.conexion = conex;
    }

    /**
     * Metodo para eliminar un  TR_PARAMETROS_VARIABLES.
     *
     * @param idParam  id del parametro.
     * @param idVar  id de la variable.
     * @return el numero de tuplas afectadas
     * @throws TrException errores de aplicacion
     */
    public int eliminarParametroVariable(TpoPK idParam, TpoPK idVar) throws TrException
    {
        // This check comes before anything else, so a DAO built with a null Conexion fails with an
        // application error rather than a NullPointerException.
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "eliminarParametroVariable(TpoPK, TpoPK)";
        if (this.log.isInfoEnabled())
        {
            this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idParam : ").append(idParam);
            sb.append("idVar : ").append(idVar);
            this.log.info(sb.toString(), methodName);
        }
        try
        {
            StringBuffer query = new StringBuffer("DELETE FROM TR_PARAMETROS_VARIABLES ");
            // Both key columns must match, so only rows for that exact parameter-variable pair are
            // removed; the returned count is 0 when no such pair exists.
            query.append("WHERE PARA_X_PARA = ? ");
            query.append("AND VARI_X_VARI = ?");

            // The debug flag passed here is the same check that guards the LoggableStatement cast
            // below, so the cast happens only when a loggable statement was asked for.
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // A null idParam or idVar fails here inside the try, so it reaches the caller as a
            // TrException.
            pstmt.setBigDecimal(1, idParam.getPkVal());
            pstmt.setBigDecimal(2, idVar.getPkVal());

            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        }
        catch (Exception ex)
        {
            if (this.log.isErrorEnabled())
            {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Metodo para insertar un TrParametroVariable.
     *
     * @param idParam  recibe el id del parametro insertado.
     * @param idVar  recibe el id de la variable insertada.
     * @param paramVar TrParametroVariable a insertar.
     * @throws TrException errores de aplicacion
     */
    public void insertarParametroVariable(TrParametroVariable paramVar, TpoPK idParam, TpoPK idVar) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        // Both output keys are reset to 0 before any work, so after a failed or zero-row insert
        // the caller sees 0 rather than an old key; they get the real keys only once a row has
        // been written.
        idParam.setPkVal(BigDecimal.valueOf(0));
        idVar.setPkVal(BigDecimal.valueOf(0));

        String methodName = "insertarParametroVariable(TrParametroVariable, TpoPK, TpoPK)";

        if (this.log.isInfoEnabled())
        {
            this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("paramVar : ").append(paramVar);
            this.log.info(sb.toString(), methodName);
        }

        try
        {
         StringBuffer query = new StringBuffer("INSERT INTO TR_PARAMETROS_VARIABLES (");
        // The audit column list is written first, and its matching placeholders from
        // sentenciaParamAuditoriaInsert are also written first in VALUES, so audit columns and
        // values line up before the three table columns.
        query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("PARA_X_PARA, VARI_X_VARI, N_ORDEN) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?)");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            int index = 1;
            // Binds the audit values starting at 1 and returns the next free index; for example,
            // if the audit part used two placeholders it would return 3, and the parameter key,
            // variable key and order would go to 3, 4 and 5.
            index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, paramVar.getPARAMETRO().getREFPARAM().getPkVal());
            pstmt.setBigDecimal(index++, paramVar.getVARIABLE().getREFVARIABLE().getPkVal());
            // getORDEN() must not be null; intValue() on null throws, and the insert is then
            // reported as a TrException.
            pstmt.setInt(index++, paramVar.getORDEN().intValue());

            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            int n = pstmt.executeUpdate();
            pstmt.close();

            // The keys copied back come from paramVar itself, not from the database; n is the JDBC
            // update count.
            if (n > 0)
            {
                idParam.setPkVal(paramVar.getPARAMETRO().getREFPARAM().getPkVal());
                idVar.setPkVal(paramVar.getVARIABLE().getREFVARIABLE().getPkVal());
            }
        }
        catch (Exception ex)
        {
            if (this.log.isErrorEnabled())
            {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        // Reached only on success, because the catch block always rethrows.
        if (this.log.isDebugEnabled())
        {
            StringBuffer strOut = new StringBuffer("return ");
            strOut.append("idParam : ").append(idParam);
            strOut.append(" idVar : ").append(idVar);
            this.log.debug(strOut.toString());
        }
    }

  /**
   * @param paramVar TrParametroVariable
   * @return Un int
   * @throws TrException errores de aplicacion
   */
    public int modificarParametroVariable(TrParametroVariable paramVar) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        String methodName = "modificarParametroVariable(TrParametroVariable)";

        if (this.log.isInfoEnabled())
        {
            this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("paramVar : ").append(paramVar);
            this.log.info(sb.toString(), methodName);
        }

        try
        {
            StringBuffer query = new StringBuffer("UPDATE TR_PARAMETROS_VARIABLES ");
            // The audit fragment sits between the table name and N_ORDEN, so its placeholders come
            // first and are bound by parametrosAuditoriaUpdate before the order value and the two
            // keys.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("N_ORDEN = ? ");
            // Only N_ORDEN and the audit columns change; the two key columns pick the row and are
            // never updated, and the method returns 0 when no row has that pair.
            query.append("WHERE PARA_X_PARA = ? ");
            query.append("AND VARI_X_VARI = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

            int index = 1;
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
            pstmt.setInt(index++, paramVar.getORDEN().intValue());
            pstmt.setBigDecimal(index++, paramVar.getPARAMETRO().getREFPARAM().getPkVal());
            pstmt.setBigDecimal(index++, paramVar.getVARIABLE().getREFVARIABLE().getPkVal());

            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            int n = pstmt.executeUpdate();
            pstmt.close();

            return n;

        }
        catch (Exception ex)
        {
            if (this.log.isErrorEnabled())
            {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

  /**
   * @param idParam TpoPK
   * @param idVar TpoPK
   * @param where ClausulaWhere
   * @param orderBy ClausulaOrderBy
   * @return Una TrParametroVariable[]
   * @throws TrException errores de aplicacion
   */
    public TrParametroVariable[] obtenerParametroVariable(TpoPK idParam, TpoPK idVar, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList lst = new ArrayList();
        String strWhere = "";
        String strOrderBy = "";
     TrParametroVariable[] arrayParamVar = null;

        // A null key is replaced by a new TpoPK, so getPkVal() can be called below without a null
        // check.
        if (idParam == null)
        {
            idParam = new TpoPK();
        }
        if (idVar == null)
        {
            idVar = new TpoPK();
        }

        String methodName = "obtenerParametroVariable(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (this.log.isInfoEnabled())
        {
            this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idParam : ").append(idParam);
            sb.append("idVar : ").append(idVar);
            this.log.info(sb.toString(), methodName);
        }

        try
        {

            ArrayList listaParametros = new ArrayList();
            // generarWhere fills listaParametros with the values for its own placeholders; they
            // are bound first below because the caller's WHERE text comes before the key filters.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (this.log.isDebugEnabled())
            {
                this.log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (this.log.isDebugEnabled())
            {
                this.log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            //<editor-fold defaultstate="collapsed" desc=" Query de la sentencia ">
            StringBuffer query = new StringBuffer("SELECT PARA_X_PARA, ");
            query.append("VARI_X_VARI, ");
            query.append("N_ORDEN ");
            query.append("FROM TR_PARAMETROS_VARIABLES ");
            query.append(strWhere);
            // The key filters start a WHERE clause when generarWhere returned no text, or extend
            // the caller's clause with AND.
            query.append(((strWhere.equals("")) ? " WHERE " : " AND "));
            // Each key is bound to both placeholders of its filter. With a value, only rows with
            // that key match; with a null value the second test is true, so that key filters
            // nothing. For example, idParam holding 7 and idVar holding null returns every
            // variable linked to parameter 7.
            query.append("(PARA_X_PARA = ? OR ? IS NULL) ");
            query.append("AND (VARI_X_VARI = ? OR ? IS NULL) ");
            query.append(strOrderBy);
            // </editor-fold>

            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se realiza el paso de parametros
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            // These four bindings follow the where parameters in the same order as the
            // placeholders: the parameter key twice, then the variable key twice.
            pstmt.setBigDecimal(indice++, idParam.getPkVal());
            pstmt.setBigDecimal(indice++, idParam.getPkVal());
            pstmt.setBigDecimal(indice++, idVar.getPkVal());
            pstmt.setBigDecimal(indice++, idVar.getPkVal());

            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();

            while (rs.next())
            {
                // Each row becomes a new TrParametroVariable whose TrParametro and TrVariable
                // carry only their keys; no other fields of the parameter or variable are loaded.
                TrParametroVariable paramVar = new TrParametroVariable();
                TrParametro param = new TrParametro();
                param.setREFPARAM(new TpoPK(rs.getBigDecimal("PARA_X_PARA")));
                paramVar.setPARAMETRO(param);
                TrVariable var = new TrVariable();
                var.setREFVARIABLE(new TpoPK(rs.getBigDecimal("VARI_X_VARI")));
                paramVar.setVARIABLE(var);
                // getInt returns 0 when N_ORDEN is SQL NULL, so a missing order reads as 0.
                paramVar.setORDEN(new Integer(rs.getInt("N_ORDEN")));
                lst.add(paramVar);
            }
            rs.close();
            pstmt.close();

            // With no matching rows the result is an empty array, not null, and the rows keep the
            // order set by strOrderBy.
            arrayParamVar = new TrParametroVariable[lst.size()];
            arrayParamVar = (TrParametroVariable[]) lst.toArray(arrayParamVar);

        }
        catch (Exception ex)
        {
            if (this.log.isErrorEnabled())
            {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return arrayParamVar;

    }

    // </editor-fold>
}
