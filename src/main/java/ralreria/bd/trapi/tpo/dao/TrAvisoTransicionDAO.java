/*
 * Reads, inserts, updates and deletes rows of TR_CONDACC_X_TRANSICIONES, each linking a condition
 * or action (COAC_X_COAC), a transition (TXTE_X_TRAN) and a process definition (TXTE_X_TIEV).
 * Every public method first checks the Conexion given to the constructor. Each then builds its SQL
 * in a StringBuffer and prepares it through TrUtil.createPreparedStatement. Any failure is logged
 * and rethrown as TrException. Insertion first reads V_TIPO from TR_CONDICIONES_ACCIONES to decide
 * whether to store the real aviso id or zero. The query method joins both tables and returns only
 * rows whose V_TIPO is 'W'.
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
import ralreria.bd.trapi.tpo.TrAviso;
import ralreria.bd.trapi.tpo.TrAvisoTransicion;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase que contiene los metodos de acceso a la clase persistente y es la que realmente se encarga 
 de la ejecucion de las peticiones SQL a la base de datos.<br>
 * TR_CONDACC_X_TRANSICIONES.<br>
 * TR_CONDICIONES_ACCIONES.<br>
 */
public final class TrAvisoTransicionDAO implements Serializable
{
    private static final long serialVersionUID = -7484105285043135232L;

    /**
     * Variable conexion.
     */
    private Conexion conexion = null;
    /**
     * Variable logger.
     */
    private final Log log = new Log(getClass().getName());

    /**
     * @param conexionL Conexion
     */
    public TrAvisoTransicionDAO(final Conexion conexionL)
    {
        // No check is made here, so a null connection is accepted and fails later on the first
        // call.
        this.conexion = conexionL;
    }


    /**
     * Elimina el TrAvisoTransicion dados los ids de aviso, transicion y definicion del procedimiento.<br>
     * TR_CONDACC_X_TRANSICIONES.<br>
     * TR_CONDICIONES_ACCIONES.<br>
     *
     *@param idAviso TpoPK.
     *
     *@param idTrans TpoPK.
     *
     *@param idDefProc TpoPK.
     *
     * @return int.
     * @exception TrException si no se obtiene la conexion o da un error en el SQL.
     *
     */
    public int eliminarAvisoTransicion(final TpoPK idAviso, final TpoPK idTrans, final TpoPK idDefProc) throws TrException
    {
        if (this.conexion == null)
        {
            throw new TrException ("Se ha perdido la conexión");
        }

        // The JDBC connection is reused for every statement of the call. Only the statements and
        // result sets are closed, through try-with-resources.
        final Connection conn = this.conexion.getConexion();
        final String methodName = "eliminarAvisoTransicion(TpoPK, TpoPK, TpoPK)";
        // The parameter text is built only when info logging is on, so the string work is skipped
        // otherwise.
        if (this.log.isInfoEnabled())
        {
            this.log.info("Dentro del método "+ methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idAviso : ").append(idAviso);
            sb.append(" idTrans : ").append(idTrans);
            sb.append(" idDefProc : ").append(idDefProc);
            this.log.info(sb.toString(), methodName);
        }
        StringBuffer query = new StringBuffer("DELETE FROM TR_CONDACC_X_TRANSICIONES ");
        query.append("WHERE COAC_X_COAC = ? ");
        query.append("AND TXTE_X_TRAN = ? ");
        query.append("AND TXTE_X_TIEV = ?");
        
        // The same debug flag is tested before the cast to LoggableStatement below. If the
        // statement were of another type, the ClassCastException would be caught and wrapped in
        // TrException.
        try(PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled()))
        {
            int n;

            // Placeholders are bound strictly left to right in the WHERE order, so the three
            // setBigDecimal calls must stay in this sequence.
            int index = 1;
            // Parameter COAC_X_COAC
            pstmt.setBigDecimal(index++, idAviso.getPkVal());
            // Parameter TXTE_X_TRAN
            pstmt.setBigDecimal(index++, idTrans.getPkVal());
            // Parameter TXTE_X_TIEV
            pstmt.setBigDecimal(index++, idDefProc.getPkVal());
            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }
            // Returns the number of deleted rows, which is 0 when no row matches the three values.
            n = pstmt.executeUpdate();
            return n;
        }
        catch (Exception ex)
        {
            if (this.log.isErrorEnabled())
            {
                this.log.error(ex);
            }
            // Every exception, including a NullPointerException from a null TpoPK argument,
            // reaches the caller as TrException with the original as cause.
            throw new TrException(ex.getMessage(), ex);
        }        

    }

    /**
     * Inserta una instancia del objeto persistente TrAvisoTransicion en su tabla correspondiente.<br>
     * TR_CONDACC_X_TRANSICIONES.<br>
     * TR_CONDICIONES_ACCIONES.<br>
     * 
     * @param avisoTran
     *            TrAvisoTransicion.
     * @exception TrException
     *                si no se obtiene la conexion o da un error en el SQL.
     */
    public void insertarAvisoTransicion(final TrAvisoTransicion avisoTran, final TpoPK idAviso, final TpoPK idTrans, final TpoPK idDefProc) throws TrException
    {
        if (this.conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        
        BigDecimal aviID = null;
        String tipo = null;
        
        // The three TpoPK arguments act as output holders. They are reset to zero first, so they
        // stay at zero if the insert fails or affects no row.
        idAviso.setPkVal(BigDecimal.valueOf(0L));
        idTrans.setPkVal(BigDecimal.valueOf(0L));
        idDefProc.setPkVal(BigDecimal.valueOf(0L));
        
        // The default id to store is the aviso's own key. This line runs outside any try block, so
        // a null aviso or reference raises an unwrapped NullPointerException.
        aviID = avisoTran.getAVISO().getREFAVISO().getPkVal();
        
        final String methodName = "insertarAvisoTransicion(TrAvisoTransicion, TpoPK, TpoPK, TpoPK)";
        if (this.log.isInfoEnabled())
        {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("avisoTran : ").append(avisoTran);
            this.log.info(sb.toString(), methodName);
        }
        
        
        // Looks up the type of the referenced condition or action, which decides below which id
        // goes into COAC_X_COAC.
        StringBuffer queryAviso = new StringBuffer("SELECT V_TIPO ");
        queryAviso.append("FROM TR_CONDICIONES_ACCIONES ");
        queryAviso.append("WHERE X_COAC = ?");
        
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryAviso, this.log.isDebugEnabled());)
        {
            // Parameter X_COAC
            pstmt.setBigDecimal(1, avisoTran.getAVISO().getREFAVISO().getPkVal());
           
            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

           try (ResultSet rs = pstmt.executeQuery();) {
               
               // Only the first row is read. If no row exists, tipo stays null and the aviso id is
               // kept.
               if (rs.next())
               {
                   tipo = rs.getString("V_TIPO");
                   if (this.log.isDebugEnabled())
                   {
                       this.log.debug("tipo : " + tipo, methodName);
                   }
               }    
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
    
    
        // Three cases. With tipo null, for example with aviso 15 and no matching row, 15 is
        // stored. With tipo "W", 15 is stored. With any other tipo, 0 is stored instead of 15.
        if (tipo != null){
          if (!tipo.equals("W")){
              aviID = BigDecimal.valueOf(0L);
           }
        }
        // The audit columns from TrUtil come first in both the column list and the VALUES list.
        // Their bind values are set first for the same reason.
        StringBuffer query = new StringBuffer("INSERT INTO TR_CONDACC_X_TRANSICIONES (");
        query.append(TrUtil.sentenciaAuditoriaInsert());
        query.append("COAC_X_COAC, TXTE_X_TRAN, TXTE_X_TIEV, ");
        query.append(" L_VALIDA,  ");
        query.append("V_COMPROBAR, T_MENSAJE_OK) ");
        query.append("VALUES (");
        query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
        query.append("?,?,?,?,?,?)");

        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());)
        {
            int n;

            int index = 1;
            // Binds the audit values for the connection's established user and returns the next
            // free index, so the six data parameters follow it.
            index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
            // Parameter COAC_X_COAC
            pstmt.setBigDecimal(index++, aviID);
            // Parameter TXTE_X_TRAN
            pstmt.setBigDecimal(index++, avisoTran.getTRANSICION().getREFTRANSICION().getPkVal());
            // Parameter TXTE_X_TIEV
            pstmt.setBigDecimal(index++, avisoTran.getDEFPROC().getREFDEFPROC().getPkVal());
            // Parameter L_VALIDA
            pstmt.setString(index++, TrUtil.comprobarNulo(avisoTran.getVALIDA(),"S"));
            // Parameter V_COMPROBAR
            pstmt.setString(index++, TrUtil.comprobarNulo(avisoTran.getCOMPROBAR(),"A"));
            // Parameter T_MENSAJE_OK
            pstmt.setString(index++, avisoTran.getMENSAJEOK());

            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            n = pstmt.executeUpdate();
            // The output holders are filled only when a row was inserted. idAviso may receive 0
            // under the type rule above. The same idAviso object is also set as the reference on
            // avisoTran.
            if (n > 0)
            {
                idAviso.setPkVal(aviID);
                idTrans.setPkVal(avisoTran.getTRANSICION().getREFTRANSICION().getPkVal());
                idDefProc.setPkVal(avisoTran.getDEFPROC().getREFDEFPROC().getPkVal());
                avisoTran.setREFAVISO(idAviso);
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
        // Logs the key values finally written, or the zeros left after a zero-row insert.
        if (this.log.isDebugEnabled())
        {
            StringBuffer strOut = new StringBuffer("return ");
            strOut.append("idAviso : ").append(idAviso);
            strOut.append(" idTrans : ").append(idTrans);
            strOut.append(" idDefProc : ").append(idDefProc);
            this.log.debug(strOut.toString());
        }
    }

    /**
     * Modifica el objeto persistente TrAvisoTransicion.<br>
     * TR_CONDACC_X_TRANSICIONES.<br>
     * TR_CONDICIONES_ACCIONES.<br>
     *
     * @param avisoTran TrAvisoTransicion.
     *
     * @return int.
     * @exception TrException si no se obtiene la conexion o da un error en el SQL.
     *
     */
    public int modificarAvisoTransicion(final TrAvisoTransicion avisoTran) throws TrException
    {
        if (this.conexion == null)
        {
            throw new TrException ("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        final String methodName = "modificarAvisoTransicion(TrAvisoTransicion)";

        if (this.log.isInfoEnabled())
        {
            this.log.info("Dentro del método "+ methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("avisoTran : ").append(avisoTran);
            this.log.info(sb.toString(), methodName);
        }
        
        // Only L_VALIDA, V_COMPROBAR, T_MENSAJE_OK and the audit columns change. The three key
        // columns serve only to locate the row.
        StringBuffer query = new StringBuffer("UPDATE TR_CONDACC_X_TRANSICIONES ");
        // The audit fragment sits right after the table name and before the first assignment, so
        // it must open the SET clause and end with a separator.
        query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
        query.append("L_VALIDA = ?, ");
        query.append("V_COMPROBAR = ?, ");
        query.append("T_MENSAJE_OK = ? ");
        query.append("WHERE COAC_X_COAC = ? ");
        query.append("AND TXTE_X_TRAN = ? ");
        query.append("AND TXTE_X_TIEV = ?");
        // Null VALIDA and COMPROBAR values go through TrUtil.comprobarNulo with the same
        // fallbacks, "S" and "A", used by the insert.
        try(PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled()))
        {
            int n;

            int index = 1;
            // Audit values are bound before the data values, matching their position in the SET
            // clause. The returned index continues the numbering.
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
            // Parameter L_VALIDA
            pstmt.setString(index++, TrUtil.comprobarNulo(avisoTran.getVALIDA(),"S"));
            // Parameter V_COMPROBAR
            pstmt.setString(index++, TrUtil.comprobarNulo(avisoTran.getCOMPROBAR(),"A"));
            // Parameter T_MENSAJE_OK
            pstmt.setString(index++, avisoTran.getMENSAJEOK());
            // Parameter COAC_X_COAC
            pstmt.setBigDecimal(index++, avisoTran.getAVISO().getREFAVISO().getPkVal());
            // Parameter TXTE_X_TRAN
            pstmt.setBigDecimal(index++, avisoTran.getTRANSICION().getREFTRANSICION().getPkVal());
            // Parameter TXTE_X_TIEV
            pstmt.setBigDecimal(index++, avisoTran.getDEFPROC().getREFDEFPROC().getPkVal());
            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }
            // Matches on the aviso's own key. A row inserted with COAC_X_COAC set to 0 because its
            // type was not "W" is reached only when that key is 0. Returns the number of updated
            // rows, 0 when none match.
            n = pstmt.executeUpdate();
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
     * Obtiene un conjunto de instancias del objeto persistente TrAvisoTransicion de acuerdo con los criterios seleccionados.<br>
     * TR_CONDACC_X_TRANSICIONES.<br>
     * TR_CONDICIONES_ACCIONES.<br>
     *
     * @param idAviso
     *               TpoPK
     * @param idTrans
     *               TpoPK
     * @param idDefProc
     *               TpoPK
     * @param where
     *              Clausula Where
     * @param orderBy
     *              Clausula OrderBy
     *
     * @return TrAvisoTransicion[].
     * @exception TrException si no se obtiene la conexion o da un error en el SQL.
     *
     */
    public TrAvisoTransicion[] obtenerAvisoTransicion(TpoPK idAviso, TpoPK idTrans, TpoPK idDefProc, final ClausulaWhere where, final ClausulaOrderBy orderBy) throws TrException
    {
        if (this.conexion == null)
        {
            throw new TrException ("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        final List<TrAvisoTransicion> lst = new ArrayList<TrAvisoTransicion>();
        String strWhere = "";
        String strOrderBy = "";
        TrAvisoTransicion[] arrayAviTrans = null;

        // A fresh TpoPK replaces each null argument so that getPkVal can be called during binding
        // below.
        if (idAviso == null)
        {
            idAviso = new TpoPK();
        }

        if (idTrans == null)
        {
            idTrans = new TpoPK();
        }

        if (idDefProc == null)
        {
            idDefProc = new TpoPK();
        }
        
        final String methodName = "obtenerAvisoTransicion(TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (this.log.isInfoEnabled())
        {
            this.log.info("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idAviso : ").append(idAviso);
            sb.append(" idTrans : ").append(idTrans);
            sb.append(" idDefProc : ").append(idDefProc);
            this.log.info(sb.toString(), methodName);
        }

        // Receives the bind values produced by generarWhere for the caller's dynamic clause. They
        // are bound before the fixed key parameters.
        final ArrayList<String> listaParametros = new ArrayList<String>();

        try
        {
            // The generated text is either empty or a clause starting with WHERE, which the query
            // builder below relies on.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
        }
        catch (Exception ex)
        {
            if (this.log.isErrorEnabled())
            {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        if (this.log.isDebugEnabled())
        {
            this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
        }

        try
        {
            // Appended last, after every fixed condition of the query.
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
        }
        catch (Exception ex)
        {
            if (this.log.isErrorEnabled())
            {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        // Implicit join of both tables, linked below by COAC_X_COAC = X_COAC.
        StringBuffer query = new StringBuffer("SELECT COAC_X_COAC, TXTE_X_TRAN, ");
        query.append("TXTE_X_TIEV, ");  
        query.append(" L_VALIDA, ");
        query.append(" V_COMPROBAR, ");
        query.append("T_MENSAJE_OK ");
        query.append("FROM TR_CONDACC_X_TRANSICIONES, ");
        query.append("TR_CONDICIONES_ACCIONES ");
        query.append(strWhere);
        // Joins the fixed filters to the dynamic clause. An empty strWhere gets " WHERE ";
        // otherwise the filters are added with " AND ".
        query.append((strWhere.equals("") ? " WHERE " : " AND "));
        // Each key filter is bound twice, and a null value disables it. With idTrans = 7 the
        // condition becomes TXTE_X_TRAN = 7 OR 7 IS NULL, matching only transition 7. With a null
        // value it becomes TXTE_X_TRAN = NULL OR NULL IS NULL, which is always true.
        query.append("(COAC_X_COAC = ? OR ? IS NULL) ");
        query.append("AND (TXTE_X_TRAN = ? OR ? IS NULL) ");
        query.append("AND (TXTE_X_TIEV = ? OR ? IS NULL) ");
        query.append("AND COAC_X_COAC = X_COAC ");
        // Only rows whose condition or action has type 'W' are returned, so a row stored with
        // COAC_X_COAC 0 appears only if X_COAC 0 exists with that type.
        query.append("AND V_TIPO = 'W'");
        query.append(strOrderBy);

        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled()))
        {
            final int indice = 1;
            // Binds the dynamic WHERE values from index 1 and returns the next index. The six key
            // values then follow in placeholder order, each pair using the same value.
            int ind = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            pstmt.setBigDecimal(ind++, idAviso.getPkVal());
            pstmt.setBigDecimal(ind++, idAviso.getPkVal());
            pstmt.setBigDecimal(ind++, idTrans.getPkVal());
            pstmt.setBigDecimal(ind++, idTrans.getPkVal());
            pstmt.setBigDecimal(ind++, idDefProc.getPkVal());
            pstmt.setBigDecimal(ind++, idDefProc.getPkVal());

            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            try (ResultSet rs = pstmt.executeQuery();) {
                // Each row yields new TrAviso, TrTransicion and TrDefProcedimiento objects that
                // carry only their key. Other fields of those objects are left unset.
                while (rs.next()){

                    final TrAvisoTransicion aviTrans = new TrAvisoTransicion();
                    final TrAviso avi = new TrAviso();
                    avi.setREFAVISO(new TpoPK(rs.getBigDecimal("COAC_X_COAC")));
                    aviTrans.setAVISO(avi);
                    final TrTransicion trans = new TrTransicion();
                    trans.setREFTRANSICION(new TpoPK(rs.getBigDecimal("TXTE_X_TRAN")));
                    aviTrans.setTRANSICION(trans);
                    final TrDefProcedimiento defProc = new TrDefProcedimiento();
                    defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TXTE_X_TIEV")));
                    aviTrans.setDEFPROC(defProc);
                    aviTrans.setVALIDA(rs.getString("L_VALIDA"));
                    aviTrans.setCOMPROBAR(rs.getString("V_COMPROBAR"));
                    aviTrans.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
                    lst.add(aviTrans);
                }
            }
            // No matching rows give an empty array rather than null.
            arrayAviTrans = new TrAvisoTransicion[lst.size()];
            arrayAviTrans = lst.toArray(arrayAviTrans);
            return arrayAviTrans;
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
}
