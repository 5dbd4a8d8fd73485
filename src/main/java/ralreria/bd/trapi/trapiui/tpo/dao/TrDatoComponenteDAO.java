/*
 * Reads rows of TR_DATOS_COMPONENTE through the Conexion given at construction. One method checks
 * whether an X_DATC key exists; the other returns the matching rows as TrDatoComponente beans.
 * Both methods fail with TrException when no Conexion is held, build the SQL in a StringBuffer,
 * get a PreparedStatement from TrUtil with the debug flag, bind values in placeholder order, run
 * the query and close the result set and statement. Any exception raised inside the try is logged
 * and rethrown as TrException with the original as cause.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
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
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Holds only the Conexion wrapper and a logger, and no method changes either, so every call works
 * on the connection passed to the constructor.
 */
public final class TrDatoComponenteDAO implements Serializable {
    
  private static final long serialVersionUID = 8959059876898935609L;

    /**
     * Contiene la conexión con la base de datos.
     */
    private Conexion conexion = null;
    
    /**
    * Objeto para generar log.
    */
    private final Log log = new Log(getClass().getName());
    
    /**
     * Constructor.
     * @param conexion Contiene la conexión con la base de datos
     */
    public TrDatoComponenteDAO(Conexion conexion) {
        super();
        this.conexion = conexion;
    }
    
    /**
     * Comprueba si existe el dato de componente indicado.
     * @param idDatoComp el idDatoComp
     * @return boolean
     * @throws TrException TrException
     */
    public boolean existeDatoComponente(TpoPK idDatoComp) throws TrException {
        if (conexion == null) 
            throw new TrException("Se ha perdido la conexión");
            
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean existe = false;
        
        String methodName = "existeDatoComponente(TpoPK)";
        if (log.isInfoEnabled()){
          log.info("Dentro del método " + methodName, methodName);
          StringBuffer sb = new StringBuffer("Parámetros :: ");
          sb.append("idDatoComp : ").append(idDatoComp);
          log.info(sb.toString(), methodName);
        }     
              
        
        try {          

            StringBuffer query = new StringBuffer("SELECT X_DATC ");
            query.append(" FROM TR_DATOS_COMPONENTE ");
            query.append(" WHERE X_DATC = ? ");                    
                        
            // The statement is created with the debug flag, and the LoggableStatement cast below
            // is only reached under that same flag.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // A null idDatoComp binds SQL NULL, and X_DATC = NULL is never true in SQL, so no row
            // comes back and the method returns false.
            pstmt.setBigDecimal(1,  idDatoComp != null ? idDatoComp.getPkVal() : null);          
            
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            
            rs = pstmt.executeQuery();    
             
            // One row is enough to prove the key exists, so the result set is not read past the
            // first row.
            if (rs.next()){
            	existe = true;
            }

            rs.close();
            pstmt.close();
                       

            return existe;
        }
        catch (Exception ex) {
            if (log.isErrorEnabled()){
              log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }        
    }
   
    /**
     * 
     * @param idDatoComp el idDatoComp
     * @param where las condiciones del where
     * @param orderBy las condiciones del order by
     * @return TrDatoComponente
     * @throws TrException TrException
     */
    public TrDatoComponente[] obtenerDatoComponente(TpoPK idDatoComp, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        if (conexion == null) 
            throw new TrException("Se ha perdido la conexión");
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrDatoComponente> lst = new ArrayList<TrDatoComponente>();
        String strWhere = "";
        String strOrderBy = "";
        TrDatoComponente[] arrayDatoComp = null;
        
        // A null id becomes an empty TpoPK so the getPkVal() test below needs no null check. When
        // getPkVal() is null, the X_DATC filter is left out and only the caller's where clause
        // limits the rows.
        if (idDatoComp == null) 
            idDatoComp = new TpoPK();  // Esto quiere decir que en el where se tiene que buscar todos
        
        String methodName = "obtenerDatoComponente(TpoPK, ClausulaWhere, ClausulaOrderBy)";        
        if (log.isInfoEnabled()){
          log.info("Dentro del método " + methodName, methodName);
          StringBuffer sb = new StringBuffer("Parámetros :: ");
          sb.append("idDatoComp : ").append(idDatoComp);
          log.info(sb.toString(), methodName);
        }     
        
        try {
            ArrayList listaParametros = new ArrayList();
            // generarWhere returns the SQL text and fills listaParametros with the values for its
            // placeholders, which are bound later in the same order.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) 
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);          
            if (log.isDebugEnabled()) 
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            
            StringBuffer query = new StringBuffer("SELECT X_DATC, ");
                          query.append("C_ATRIBUTO, ");
                          query.append("T_VALOR, ");
                          query.append("COMP_X_COMP ");
                    query.append("FROM TR_DATOS_COMPONENTE ");
                    query.append(strWhere);
                    
            // Consideramos los parámetros TrDatoComponente
            boolean idDatoCompNotNull = null != idDatoComp.getPkVal();
            if (idDatoCompNotNull) {            
              // An empty strWhere means there is no WHERE keyword yet, so the key filter opens
              // one; otherwise it is joined with AND. With no where conditions the SQL reads ...
              // FROM TR_DATOS_COMPONENTE  WHERE (X_DATC = ?).
              query.append(strWhere.equals("") ? " WHERE " : " AND ");
              query.append("(X_DATC = ?) ");
            }    
            // The order by text is appended last, after the optional key filter, so that filter
            // stays inside the WHERE part.
            query.append(strOrderBy);           
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            int indice = 1;
            // Where values are bound first because their placeholders come before (X_DATC = ?) in
            // the SQL. The returned index is the next free position: for example, two where values
            // leave indice at 3 for the key.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (idDatoCompNotNull)
              pstmt.setBigDecimal(indice++, idDatoComp.getPkVal());
            
            
            if (log.isDebugEnabled()) 
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            
            rs = pstmt.executeQuery();    
            
            // Mientras que haya filas.
            while (rs.next()){
                TrDatoComponente datoComp = new TrDatoComponente();
                datoComp.setREFDATOCOMP(new TpoPK(rs.getBigDecimal("X_DATC")));
                datoComp.setATRIBUTO(rs.getString("C_ATRIBUTO"));
                datoComp.setVALOR(rs.getString("T_VALOR"));
                // rs.getBigDecimal returns null for a NULL column, so a row without a component
                // still gets a TpoPK, one wrapping null.
                datoComp.setREFCOMPONENTE(new TpoPK(rs.getBigDecimal("COMP_X_COMP")));               
                lst.add(datoComp);
            }
            rs.close();
            pstmt.close();
            
            // Convertir el objeto de tipo ArrayList a un array de javaBeans.
            arrayDatoComp = new TrDatoComponente[lst.size()];
            // No matching rows give an empty array, never null.
            arrayDatoComp = lst.toArray(arrayDatoComp);
            return arrayDatoComp;
            
        } catch (Exception ex) {
            if (log.isErrorEnabled()){
              log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }
}
