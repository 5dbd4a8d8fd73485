/*
 * Reads and writes the B_OTROS_DATOS column of one TR_INTERESADOS row, selected by X_INTE, passing
 * the text to and from DB2 as raw bytes. Both methods take the connection held by the parent DAO
 * and stop with a TrException when it is null. The update puts the audit fragment and audit
 * parameters from TrUtil in the same statement as the data column, so the audit columns and the
 * data change together. Any failure is logged and rethrown as TrException.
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

/**
 * <p>
 * Title: TrInteresadoDAODB2 Description: Clase para gestionar los otros datos del
 * interesado con mecanismos propios de DB2
 * </p>
 */

public final class TrInteresadoDAODB2 extends TrInteresadoDAO implements Serializable {

   private static final long serialVersionUID = -8424774167906246243L;


   /**
    * Constructor
    * 
    * @param conexion - Conexion
    */
   public TrInteresadoDAODB2(Conexion conexion) {

      super(conexion);
      // Assigns the inherited logger one named after the concrete class, so its lines show this
      // DB2 variant.
      log = new Log(this.getClass().getName());
   }

      
   /**
    * Actualiza los datos
    * 
    * @param idInteresado - pk del interesado o cargo
    * @param otrosDatos - clob
    * @throws TrException
    */
   public void actualizarOtrosDatosInteresado(TpoPK idInteresado, String otrosDatos)
      throws TrException {

      // Checked before anything else, so no statement is prepared when the parent holds no
      // connection.
      if (conexion == null) {

         throw new TrException("Se ha perdido la conexión");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;

      String methodName = "actualizarOtrosDatosInteresado(TpoPK,String)";

      if (log.isInfoEnabled()) {
         log.info("Dentro del método " + methodName, methodName);

         StringBuffer sb = new StringBuffer("Parámetros :: ");
         sb.append("idInteresado : ").append(idInteresado);
         sb.append("otrosDatos : ").append(otrosDatos);

         log.info(sb.toString(), methodName);
      }

      try {
         
         // The text is encoded with the platform default charset. Null input leaves the array
         // null, and that null array is what gets bound to the column.
         byte[] clob = null;
         
         if(otrosDatos != null) {
            clob = otrosDatos.getBytes();
         }
         
         StringBuffer query = new StringBuffer("UPDATE TR_INTERESADOS ");

         // Sentencia de auditoría
         query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));

         query.append("B_OTROS_DATOS   = ? ");

         query.append("WHERE X_INTE = ?");

         if (log.isDebugEnabled()) {
            log.debug(query.toString(), methodName);
         }

         pstmt = conn.prepareStatement(query.toString());

         int i = 1;

         // Se añaden los parámetros de auditoría
         i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

         pstmt.setBytes(i++, clob);
         pstmt.setBigDecimal(i++, idInteresado.getPkVal());

         pstmt.executeUpdate();
         pstmt.close();
      } catch (Exception ex) {

         if (log.isErrorEnabled()) {
            log.error(ex);
         }

         // Any SQL or driver failure, including one raised inside the audit helpers, leaves as a
         // TrException carrying the original message and cause.
         throw new TrException(ex.getMessage(), ex);
      }
   }
   
   /**
    * Retorna el clob para este campo
    * 
    * @param idInteresado
    * @throws TrException
    */
   public String obtenerOtrosDatosInteresado(TpoPK idInteresado)
   throws TrException {

      if (conexion == null) {

         throw new TrException("Se ha perdido la conexión");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;

      ResultSet rs = null;
      String otros = null;
      String methodName = "obtenerOtrosDatosInteresado(TpoPK)";

      if (log.isInfoEnabled()) {
         log.info("Dentro del método " + methodName, methodName);

         StringBuffer sb = new StringBuffer("Parámetros :: ");
         sb.append("idInteresado : ").append(idInteresado);
         
         log.info(sb.toString(), methodName);
      }

      try {

         StringBuffer query = new StringBuffer("SELECT ");

         query.append("B_OTROS_DATOS ");
         query.append("FROM TR_INTERESADOS ");
         query.append(" WHERE ");
         query.append("X_INTE = ?  ");

         if (log.isDebugEnabled()) {
            log.debug(query.toString(), methodName);
         }

         pstmt = conn.prepareStatement(query.toString());

         pstmt.setBigDecimal(1, idInteresado.getPkVal());

         rs = pstmt.executeQuery();

         // X_INTE is expected to match at most one row. With no match, otros stays null; if
         // several rows matched, the last one read would win.
         while (rs.next()) {

            // Reading as a binary stream and decoding with the default charset mirrors the write
            // path, so text round-trips only while both sides use the same default charset. A null
            // array from the helper keeps the result null.
            byte[] aBytes= TrUtil.inputStreamToByte(rs.getBinaryStream("B_OTROS_DATOS"));
            if(aBytes!=null){
               otros= new String(aBytes);
            }
         }

         rs.close();
         pstmt.close();
         
      } catch (Exception ex) {

         if (log.isErrorEnabled()) {
            log.error(ex);
         }

         throw new TrException(ex.getMessage(), ex);
      }

      return otros;
   }
}
