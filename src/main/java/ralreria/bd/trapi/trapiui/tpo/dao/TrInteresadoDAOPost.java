/*
 * Reads and writes the B_OTROS_DATOS column of one TR_INTERESADOS row, chosen by X_INTE,
 * exchanging the text with PostgreSQL as bytes. The update and the read mirror each other: the
 * text is encoded to bytes and bound as bytes, then read back as a binary stream and decoded.
 * Audit columns are set in the same UPDATE through TrUtil's audit fragment and its parameter
 * binder. A null connection and any SQL failure both end in TrException.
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
 * Title: TrInteresadoDAOPost Description: Clase para gestionar los otros datos del
 * interesado con mecanismos propios de PostgreSQL
 * </p>
 */

public final class TrInteresadoDAOPost extends TrInteresadoDAO implements Serializable {

   private static final long serialVersionUID = 3369341598775537628L;


   /**
    * Constructor
    * 
    * @param conexion - Conexion
    */
   public TrInteresadoDAOPost(Conexion conexion) {

      super(conexion);
      // Assigns the logger a name taken from this PostgreSQL class, so its messages identify the
      // variant that produced them.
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

      // This guard runs first, so nothing is prepared or logged as work when the connection has
      // been lost.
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
         
         // Null text keeps the array null, and that null is bound as the column value. Otherwise
         // the bytes come from the platform default charset, which the read path must decode with
         // too.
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

         // Wrapping keeps the method's contract to a single exception type while keeping the
         // driver's cause.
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

         // At most one row is expected for the key. No match leaves otros null; if several
         // matched, only the last one read would be kept.
         while (rs.next()) {

            // If the helper returns null, otros stays null; otherwise the bytes are decoded with
            // the same default charset used when writing.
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
