/*
 * A DB2-specific variant of the case-file DAO that stores and reads the free-form "other data" of
 * a file as bytes in the B_OTROS_DATOS column of TR_EXPEDIENTES. Both methods need a live
 * connection and a non-null file key. Any failure, including a null key, is rethrown as
 * TrException. Strings go through the platform default charset in both directions, so the writer
 * and the reader must share it.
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

public class TrExpedienteDAODB2 extends TrExpedienteDAO implements Serializable {
    private static final long serialVersionUID = -8140023285957892690L;
    
    public TrExpedienteDAODB2(Conexion conexion) {
        super(conexion);
        // Replaces the logger created by the superclass so log entries carry this subclass's name.
        log = new Log(this.getClass().getName());
    }  
    
    /**
     * A null otrosDatos writes SQL NULL, clearing the stored data; otherwise the string's bytes in
     * the default charset are stored.
     */
    public void actualizarOtrosDatosExpediente(TpoPK idExp, String otrosDatos) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        
        String methodName = "actualizarOtrosDatosExpediente(TpoPK,String)";        
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);sb.append("otrosDatos : ").append(otrosDatos);            
            log.info(sb.toString(),methodName);        
        }
        
        try {
            byte[] clob = (otrosDatos != null)?otrosDatos.getBytes():null;
                        
            StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES ");
            // The audit fragment comes before B_OTROS_DATOS, so its parameters are bound first,
            // and the returned index continues with the data and key.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("B_OTROS_DATOS   = ? ");
            query.append("WHERE X_EXPE = ?");            
            if(log.isDebugEnabled())log.debug(query.toString(),methodName);
            pstmt = conn.prepareStatement(query.toString());
            int i = 1;
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
            pstmt.setBytes(i++, clob);
            pstmt.setBigDecimal(i++, idExp.getPkVal());
            
            pstmt.executeUpdate();
            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) 
                log.error(ex);
            
            // Catching Exception also turns a NullPointerException from a null idExp into
            // TrException.
            throw new TrException(ex.getMessage(),ex);
        } 
    }
    
    public String obtenerOtrosDatosExpediente(TpoPK idExp) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String otros = null;
        
        String methodName = "obtenerOtrosDatosExpediente(TpoPK)";        
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append( "idExp : ").append(idExp);                        
            log.info(sb.toString(),methodName);        
        }
                        
        try {                                    
            StringBuffer query = new StringBuffer("SELECT ");
            query.append("B_OTROS_DATOS ");
            query.append("FROM TR_EXPEDIENTES ");
            query.append(" WHERE ");
            query.append("X_EXPE = ?  ");            
            if(log.isDebugEnabled())log.debug(query.toString(),methodName);
            pstmt = conn.prepareStatement(query.toString());
            pstmt.setBigDecimal(1, idExp.getPkVal());
            rs = pstmt.executeQuery();
                
            // With no matching row, the result stays null. If several rows matched, the last
            // non-null value would win. A null column keeps the result null rather than giving an
            // empty string.
            while (rs.next()) {                                        
                byte [] aBytes = TrUtil.inputStreamToByte(rs.getBinaryStream("B_OTROS_DATOS"));
                if (aBytes != null)
                    otros = new String(aBytes);
            }
            rs.close();      
            pstmt.close();                        			                                  			
        } catch (Exception ex) {
            if (log.isErrorEnabled()) 
                log.error(ex);
            
            throw new TrException(ex.getMessage(),ex);                              
        }
        
        return otros;
    }
}
