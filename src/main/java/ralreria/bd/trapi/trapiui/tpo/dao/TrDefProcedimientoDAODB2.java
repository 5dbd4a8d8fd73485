/*
 * Reads and writes the B_OTROS_DATOS column of TR_TIPOS_EVOLUCIONES by X_TIEV, using the conexion
 * and log fields inherited from TrDefProcedimientoDAO. Text is stored as the bytes from
 * String.getBytes() and read back with new String(bytes), both in the platform default charset, so
 * the two methods round-trip when they run under the same default. Statements come straight from
 * Connection.prepareStatement instead of TrUtil, so debug logging shows the SQL text without the
 * bound values.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.TrUtil;

public class TrDefProcedimientoDAODB2 extends TrDefProcedimientoDAO implements Serializable {
  
    private static final long serialVersionUID = -7538364000916162629L;

    /**
    * Contstructor. Crea un nuevo objeto <code>TrDefProcedimientoDAODB2</code> que utiliza el
    * usuario contenido en <code>conexion</code>.
    * @param conexion Conexión del usuario que ejecuta las operaciones
    */
    public TrDefProcedimientoDAODB2(Conexion conexion) {
        super(conexion);
        // Replaces the inherited logger with one named after the runtime class.
        log = new Log(getClass().getName());          
    }

    public void actualizarOtrosDatosDefProc(TpoPK idDefProc, String otrosDatos) throws TrException {
      if (conexion == null) 
            throw new TrException("Se ha perdido la conexión");
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;             
      
        String methodName = "actualizarOtrosDatosDefProc(TpoPK,String)";
        if (log.isInfoEnabled()){
          log.info("Dentro del método " + methodName, methodName);
          StringBuffer sb = new StringBuffer("Parámetros :: ");
          sb.append("idDefProc : ").append(idDefProc);         
          sb.append("otrosDatos : ").append(otrosDatos);
          log.info(sb.toString(), methodName);
        }
        
        try {
          // A null otrosDatos binds a null byte array, which writes NULL to the column.
          byte[] clob = otrosDatos != null ? otrosDatos.getBytes() :  null;
          
           // Construir la sentencia SQL
          StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_EVOLUCIONES ");
          // The SQL has no SET of its own, so the audit fragment must supply it and end ready for
          // B_OTROS_DATOS. parametrosAuditoriaUpdate binds its values from position 1, and the
          // data and key take the indexes after them.
          query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
          query.append("B_OTROS_DATOS   = ? "); 
          query.append("WHERE X_TIEV = ?");
          if (log.isDebugEnabled()) log.debug(query.toString(), methodName);            

          pstmt = conn.prepareStatement(query.toString());            
          int index = 1;
          index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
          pstmt.setBytes(index++, clob); 
          pstmt.setBigDecimal(index++, idDefProc.getPkVal());
          // The update count is discarded, so an X_TIEV with no row completes without error.
          pstmt.executeUpdate();
          pstmt.close();
          
        } catch (Exception ex) {
            if (log.isErrorEnabled()){
              log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
          } 
          
    }
    
    public String obtenerOtrosDatosDefProc(TpoPK idDefProc) throws TrException {
      if (conexion == null) 
            throw new TrException("Se ha perdido la conexión");
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;   
        ResultSet rs = null;
        String otros = null;
      
        String methodName = "obtenerOtrosDatosDefProc(TpoPK)";
        if (log.isInfoEnabled()){
          log.info("Dentro del método " + methodName, methodName);
          StringBuffer sb = new StringBuffer("Parámetros :: ");
          sb.append("idDefProc : ").append(idDefProc);         
          log.info(sb.toString(), methodName);
        }
        
        try {
         
          // Construir la sentencia SQL
          StringBuffer query = new StringBuffer("SELECT ");
          query.append("B_OTROS_DATOS "); 
          query.append("FROM TR_TIPOS_EVOLUCIONES ");
          query.append(" WHERE ");
          query.append("X_TIEV = ?  ");
          if (log.isDebugEnabled()) log.debug(query.toString(), methodName);            

          pstmt = conn.prepareStatement(query.toString());            
          pstmt.setBigDecimal(1, idDefProc.getPkVal());
          

          rs = pstmt.executeQuery();    
                  
          // Each row overwrites otros only when inputStreamToByte returns bytes. With several rows
          // the last non-null value wins; with no row, or only null results, the method returns
          // null.
          while (rs.next()) {
            byte[] aBytes = TrUtil.inputStreamToByte(rs.getBinaryStream("B_OTROS_DATOS"));
            if (aBytes != null) otros = new String(aBytes);
          } 
          rs.close();
          pstmt.close();
          
          return otros;
          
        } catch (Exception ex) {
            if (log.isErrorEnabled()){
              log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
          } 
          
    }


}
