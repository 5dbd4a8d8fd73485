/*
 * Reads and writes rows of table TR_RAZINT_X_DOCPEREVOL, each keyed by TIEV_X_TIEV, RAIN_X_RAIN
 * and DOPE_X_DOPE, through the shared Conexion wrapper. Every method first rejects a null
 * connection, then builds its SQL in a StringBuffer and prepares it through TrUtil. It binds
 * parameters in the exact order of the placeholders, executes, closes the statement and wraps any
 * exception in TrException. Insert and update report the affected keys through two TpoPK output
 * arguments. The read joins the link table with TR_RAZONINT_PROCEDIMIENTO and TR_RAZONES_INTERES
 * and builds nested objects from each row.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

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
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

  
/**
 * Holds no state besides the connection wrapper and the logger, so one instance can serve any
 * number of calls on the same Conexion.
 */
public final class TrRazonInteresDocumentoDAO implements Serializable {
    
    
    private static final long serialVersionUID = -3648381800469030949L;
    /**
     * Supplies the JDBC Connection and the user written to the audit columns; when it is null,
     * every method throws TrException before touching SQL.
     */
    private Conexion conexion = null;
    
    /**
     * Its debug flag decides both what is logged and whether TrUtil builds a statement that can
     * print its query string.
     */
    private final Log log = new Log(this.getClass().getName());

    public TrRazonInteresDocumentoDAO(Conexion conexion){
        this.conexion = conexion;
    }

    /**
     * Deletes every row for one DOPE_X_DOPE value and returns the number of rows removed, 0 when
     * none matched. A null idDocPer fails inside the try block, so it reaches the caller as a
     * TrException.
     */
    public int eliminarRazonesInteresDocumento(TpoPK idDocPer) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "eliminarRazonesInteresDocumento(TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocPer : ").append(idDocPer);
            log.debug(sb.toString(), methodName);
        }
        try {
          StringBuffer query = new StringBuffer("DELETE FROM TR_RAZINT_X_DOCPEREVOL ");
          query.append("WHERE DOPE_X_DOPE = ?");
          // The last argument asks TrUtil for a loggable statement when debugging; the cast to
          // LoggableStatement below is only done under the same flag.
          pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());
          pstmt.setBigDecimal(1, idDocPer.getPkVal());
          if (log.isDebugEnabled()) {
            log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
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
     * Deletes at most one row, identified by the full three-part key. TIEV_X_TIEV comes from
     * razonIntProc.getREFDEFPROC() and RAIN_X_RAIN from the nested RAZONINT.REFRAZONINT. The
     * return value is the count of deleted rows.
     */
    public int eliminarRazonInteresDocumento(TpoPK idDocPer, TrRazonInteresProcedimiento razonIntProc) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "eliminarRazonInteresDocumento(TpoPK, TrRazonInteresProcedimiento)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocPer : ").append(idDocPer);
            sb.append("razonIntProc : ").append(razonIntProc);
            log.debug(sb.toString(), methodName);
        }
        try {
          StringBuffer query = new StringBuffer("DELETE FROM TR_RAZINT_X_DOCPEREVOL ");
          query.append("WHERE TIEV_X_TIEV = ? AND RAIN_X_RAIN = ? AND DOPE_X_DOPE = ?");
          pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());
          pstmt.setBigDecimal(1, razonIntProc.getREFDEFPROC().getPkVal());
          pstmt.setBigDecimal(2, razonIntProc.getRAZONINT().getREFRAZONINT().getPkVal());
          pstmt.setBigDecimal(3, idDocPer.getPkVal());
          if (log.isDebugEnabled()) {
            log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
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
     * Inserts one link row built entirely from razonIntDoc; idDocPer and idRazonInt serve only as
     * outputs. Both are set to 0 first and, if a row was inserted, to the document key and the
     * reason key. A caller can therefore test for 0 to see that nothing was written.
     */
    public void insertarRazonInteresDocumento(TrRazonInteresDocumento razonIntDoc, TpoPK idDocPer, TpoPK idRazonInt) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        // A null output argument is replaced by a local TpoPK so that the setPkVal calls below do
        // not fail.
        if (null == idDocPer) {
            idDocPer = new TpoPK();
        }
        if (null == idRazonInt) {
            idRazonInt = new TpoPK();
        }
        // Zeroing happens before the try block, so if the insert throws, both output keys stay at
        // 0.
        idDocPer.setPkVal(BigDecimal.valueOf(0));
        idRazonInt.setPkVal(BigDecimal.valueOf(0));
        String methodName = "insertarRazonInteresDocumento(TrRazonInteresDocumento, TpoPK, TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("razonIntDoc : ").append(razonIntDoc);
            sb.append("idDocPer : ").append(idDocPer);
            sb.append("idRazonInt : ").append(idRazonInt);
            log.debug(sb.toString(), methodName);
        }
        try {
            StringBuffer query = new StringBuffer("INSERT INTO TR_RAZINT_X_DOCPEREVOL (");
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("TIEV_X_TIEV, RAIN_X_RAIN, CARDINALIDAD_MAX, CARDINALIDAD_MIN, ");
            query.append("N_FIRMA_MAX, N_FIRMA_MIN, L_EDITAR, L_TELEMATICA, DOPE_X_DOPE) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?,?,?,?,?,?,?)");
            pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());
            int indice = 1;
            // Example: if the audit part used two placeholders, this returns 3, so TIEV_X_TIEV is
            // bound at 3 and DOPE_X_DOPE at 11.
            indice = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), indice);
            pstmt.setBigDecimal(indice++, razonIntDoc.getRAZONINTPROC().getREFDEFPROC().getPkVal());
            pstmt.setBigDecimal(indice++, razonIntDoc.getRAZONINTPROC().getRAZONINT().getREFRAZONINT().getPkVal());
            pstmt.setInt(indice++, razonIntDoc.getCARDINALIDAD_MAX());
            pstmt.setInt(indice++, razonIntDoc.getCARDINALIDAD_MIN());
            pstmt.setInt(indice++, razonIntDoc.getN_FIRMA_MAX());
            pstmt.setInt(indice++, razonIntDoc.getN_FIRMA_MIN());
            pstmt.setString(indice++, razonIntDoc.getEDITAR());
            pstmt.setString(indice++, razonIntDoc.getTELEMATICA());
            pstmt.setBigDecimal(indice++, razonIntDoc.getREFDOCPERM().getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            int n = pstmt.executeUpdate();
            pstmt.close();
            // Only a write that reports at least one row copies the keys back; otherwise they keep
            // the 0 set above.
            if (n > 0) {
                idDocPer.setPkVal(razonIntDoc.getREFDOCPERM().getPkVal());
                idRazonInt.setPkVal(razonIntDoc.getRAZONINTPROC().getRAZONINT().getREFRAZONINT().getPkVal());
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Updates the six non-key columns of the row whose three keys are taken from razonIntDoc, not
     * from the idDocPer and idRazonInt arguments. It uses the same output protocol as the insert:
     * both are zeroed, then set to the document and reason keys if a row changed.
     */
    public void modificarRazonInteresDocumento(TrRazonInteresDocumento razonIntDoc, TpoPK idDocPer, TpoPK idRazonInt) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "modificarRazonInteresDocumento(TrRazonInteresDocumento, TpoPK, TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("razonIntDoc : ").append(razonIntDoc);
            sb.append("idDocPer : ").append(idDocPer);
            sb.append("idRazonInt : ").append(idRazonInt);
            log.debug(sb.toString(), methodName);
        }
        // The null replacement and zeroing happen after the debug log, so the log shows the
        // arguments exactly as passed.
        if (null == idDocPer) {
            idDocPer = new TpoPK();
        }
        if(null==idRazonInt) {
            idRazonInt = new TpoPK();
        }
        idDocPer.setPkVal(BigDecimal.valueOf(0));
        idRazonInt.setPkVal(BigDecimal.valueOf(0));
        try {
            StringBuffer query = new StringBuffer("UPDATE TR_RAZINT_X_DOCPEREVOL ");
            // TrUtil contributes the audit part of the SET clause, and parametrosAuditoriaUpdate
            // binds it first. The six values and then the three WHERE keys follow from the index
            // it returns.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("CARDINALIDAD_MAX = ?, ");
            query.append("CARDINALIDAD_MIN = ?, ");
            query.append("N_FIRMA_MAX = ?, ");
            query.append("N_FIRMA_MIN = ?, ");
            query.append("L_EDITAR = ?, ");
            query.append("L_TELEMATICA = ? ");
            query.append("WHERE TIEV_X_TIEV = ? AND RAIN_X_RAIN = ?");
            query.append(" AND DOPE_X_DOPE = ?");
            pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());
            int indice = 1;
            indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), indice);
            pstmt.setInt(indice++, razonIntDoc.getCARDINALIDAD_MAX());
            pstmt.setInt(indice++, razonIntDoc.getCARDINALIDAD_MIN());
            pstmt.setInt(indice++, razonIntDoc.getN_FIRMA_MAX());
            pstmt.setInt(indice++, razonIntDoc.getN_FIRMA_MIN());
            pstmt.setString(indice++, razonIntDoc.getEDITAR());
            pstmt.setString(indice++, razonIntDoc.getTELEMATICA());
            // The keys go last because the WHERE clause comes after the SET placeholders in the
            // SQL text.
            pstmt.setBigDecimal(indice++, razonIntDoc.getRAZONINTPROC().getREFDEFPROC().getPkVal());
            pstmt.setBigDecimal(indice++, razonIntDoc.getRAZONINTPROC().getRAZONINT().getREFRAZONINT().getPkVal());
            pstmt.setBigDecimal(indice++, razonIntDoc.getREFDOCPERM().getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            int n = pstmt.executeUpdate();
            pstmt.close();
            if (n > 0) {
                idDocPer.setPkVal(razonIntDoc.getREFDOCPERM().getPkVal());
                idRazonInt.setPkVal(razonIntDoc.getRAZONINTPROC().getRAZONINT().getREFRAZONINT().getPkVal());
            }
              
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Returns the link rows, optionally restricted to one DOPE_X_DOPE value and further filtered
     * and ordered by the given clauses. When no row matches, it returns null rather than an empty
     * array. A null idDocPer, or one whose getPkVal() is null, adds no document filter.
     */
    public TrRazonInteresDocumento[] obtenerRazonInteresDocumento(TpoPK idDocPer, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        int indice = 0;
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrRazonInteresDocumento> lst = new ArrayList<TrRazonInteresDocumento>();
        String strWhere = "";
        String strOrderBy = "";
        boolean idDocPerNotNull; 
        TrRazonInteresDocumento arrayRaz[] = null;
        if (idDocPer == null) {
            idDocPer = new TpoPK();
        }
        String methodName = "obtenerRazonInteresDocumento(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isDebugEnabled()){ 
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocPer : ").append(idDocPer);
            log.debug(sb.toString(), methodName);
        }
        try {
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }
            // DISTINCT removes duplicate rows from the three-table join. The procedure table's
            // cardinality columns are aliased CARMINPROC and CARMAXPROC because both tables have
            // CARDINALIDAD_MIN and CARDINALIDAD_MAX, and the two pairs are read separately below.
            StringBuffer query = new StringBuffer("SELECT DISTINCT DOPE_X_DOPE, TR_RAZINT_X_DOCPEREVOL.TIEV_X_TIEV, TR_RAZINT_X_DOCPEREVOL.RAIN_X_RAIN, ");
            query.append("TR_RAZINT_X_DOCPEREVOL.CARDINALIDAD_MAX , TR_RAZINT_X_DOCPEREVOL.CARDINALIDAD_MIN, N_FIRMA_MAX, N_FIRMA_MIN, L_EDITAR, L_TELEMATICA, ");
            query.append("TR_RAZONINT_PROCEDIMIENTO.CARDINALIDAD_MIN as CARMINPROC, TR_RAZONINT_PROCEDIMIENTO.CARDINALIDAD_MAX as CARMAXPROC, ");
            query.append("C_ABREVIATURA, D_RAZON_INTERES, L_OBSOLETO, C_NIWA ");
            query.append("FROM TR_RAZINT_X_DOCPEREVOL, TR_RAZONINT_PROCEDIMIENTO, TR_RAZONES_INTERES");
            query.append(strWhere);
            // With an empty strWhere the join conditions open a WHERE; otherwise they are chained
            // to the generated clause with AND.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            query.append("X_RAIN = TR_RAZONINT_PROCEDIMIENTO.RAIN_X_RAIN ");
            query.append("AND TR_RAZINT_X_DOCPEREVOL.RAIN_X_RAIN = TR_RAZONINT_PROCEDIMIENTO.RAIN_X_RAIN ");
            query.append("AND TR_RAZINT_X_DOCPEREVOL.TIEV_X_TIEV = TR_RAZONINT_PROCEDIMIENTO.TIEV_X_TIEV ");
            // Computed once and used for both the SQL text and the binding, so the number of
            // placeholders and bound values always agree.
            idDocPerNotNull = (null != idDocPer.getPkVal());
            if (idDocPerNotNull) {
                query.append(" AND (DOPE_X_DOPE = ?) ");
            }
            // The ORDER BY text is appended after every filter, where SQL requires it.
            query.append(strOrderBy);
            indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());
            // Example: with two WHERE values, they are bound at 1 and 2 and the call returns 3,
            // which is where the DOPE_X_DOPE value goes.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (idDocPerNotNull) {
                pstmt.setBigDecimal(indice++, idDocPer.getPkVal());   
            }
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Each row yields three nested objects: the reason from the TR_RAZONES_INTERES
                // columns, wrapped in a procedure link with its own cardinalities, wrapped in the
                // document link with its limits and flags.
                TrRazonInteres razonint = new TrRazonInteres();
                razonint.setREFRAZONINT(new TpoPK(rs.getBigDecimal("RAIN_X_RAIN")));
                razonint.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                razonint.setDESCRIPCION(rs.getString("D_RAZON_INTERES"));
                razonint.setOBSOLETO(rs.getString("L_OBSOLETO"));
                razonint.setCODWANDA(rs.getString("C_NIWA"));
                TrRazonInteresProcedimiento razonIntDef = new TrRazonInteresProcedimiento();
                razonIntDef.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
                razonIntDef.setRAZONINT(razonint);
                // By the JDBC contract, getInt returns 0 for SQL NULL, so a missing cardinality
                // cannot be told apart from zero.
                razonIntDef.setCARDINALIDAD_MAX(rs.getInt("CARMAXPROC"));
                razonIntDef.setCARDINALIDAD_MIN(rs.getInt("CARMINPROC"));
                TrRazonInteresDocumento razonIntDoc = new TrRazonInteresDocumento();
                razonIntDoc.setRAZONINTPROC(razonIntDef);
                razonIntDoc.setREFDOCPERM(new TpoPK(rs.getBigDecimal("DOPE_X_DOPE")));
                razonIntDoc.setCARDINALIDAD_MAX(rs.getInt("CARDINALIDAD_MAX"));
                razonIntDoc.setCARDINALIDAD_MIN(rs.getInt("CARDINALIDAD_MIN"));
                razonIntDoc.setN_FIRMA_MAX(rs.getInt("N_FIRMA_MAX"));
                razonIntDoc.setN_FIRMA_MIN(rs.getInt("N_FIRMA_MIN"));
                razonIntDoc.setEDITAR(rs.getString("L_EDITAR"));
                razonIntDoc.setTELEMATICA(rs.getString("L_TELEMATICA"));
                lst.add(razonIntDoc);
            }
            rs.close();
            pstmt.close();
            // An empty result gives null, so callers must check for null before iterating.
            if (lst.size()==0){
                return null;
            }else {
                arrayRaz= new TrRazonInteresDocumento[lst.size()];
                // The array is presized to the list, so toArray fills and returns that same array.
                arrayRaz = lst.toArray(arrayRaz);
                return arrayRaz;
            }
            
        } catch (Exception ex) {
            // Any failure, whether from SQL or from a null argument, is logged and rethrown as
            // TrException with the original as its cause.
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

}
