/*
 * Stores and loads the B_OTROS_DATOS CLOB of one TR_INTERESADOS row, keyed by X_INTE, through
 * Oracle CLOB locators instead of binding the text directly. Writing takes two steps: an audited
 * UPDATE sets the column to EMPTY_CLOB() or NULL, and then, for non-null text, a SELECT fetches
 * that locator and TrUtil.stringToClob writes into it. Reading passes the fetched Clob and the
 * connection wrapper to TrUtil.clobToString. Both methods need the parent's connection and turn
 * any failure into TrException.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.Clob;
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
 * Title: TrInteresadoDAOOra Description: Clase para gestionar los otros datos del
 * interesado con mecanismos propios de oracle
 * </p>
 */

public final class TrInteresadoDAOOra extends TrInteresadoDAO implements Serializable {

   private static final long serialVersionUID = 4843243998757289376L;


   /**
    * Constructor
    * 
    * @param conexion - Conexion
    */
   public TrInteresadoDAOOra(Conexion conexion) {

      super(conexion);
      // Gives the inherited logger the name of this Oracle class, so its log lines can be told
      // apart from the other variants.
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

         // The column value is written into the SQL text rather than bound, so the statement has
         // placeholders only for the audit values and the key. Null text stores NULL; any other
         // text first stores an empty CLOB, whose locator is filled in below.
         String empty = " EMPTY_CLOB() ";
         if(otrosDatos == null) {
            empty = " NULL ";
         }
         pstmt = conn.prepareStatement("UPDATE TR_INTERESADOS "
               + TrUtil.sentenciaAuditoriaUpdate(conexion) + " B_OTROS_DATOS = " + empty
               + "WHERE X_INTE = ? ");
         
         int i = 1;
         
         // Se añaden los parámetros de auditoría
         i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
         // The key is the only value bound after the audit ones. If the audit helper returned 3,
         // X_INTE would take index 3.
         pstmt.setBigDecimal(i++, idInteresado.getPkVal());

         pstmt.executeUpdate();
         
         // This step must come after the UPDATE, because the row has to hold an EMPTY_CLOB()
         // locator before text can be written into it. With null text the column is already NULL
         // and nothing more is done.
         if(otrosDatos != null) {
            PreparedStatement pstmtClob = conn.prepareStatement("SELECT B_OTROS_DATOS FROM TR_INTERESADOS WHERE X_INTE = ?");

            pstmtClob.setBigDecimal(1, idInteresado.getPkVal());
            ResultSet rsClob = pstmtClob.executeQuery();
            // If the key matches no row, the UPDATE changed nothing and no text is written, and no
            // error is raised.
            if (rsClob.next()) {
               Clob clob = rsClob.getClob(1);

               TrUtil.stringToClob(clob, otrosDatos);
            }

            rsClob.close();
            pstmtClob.close();
         }
         
         pstmt.close();
         
         
      } catch (Exception ex) {

         if (log.isErrorEnabled()) {
            log.error(ex);
         }

         // Any failure in either step, including the CLOB write, is logged and rethrown as
         // TrException with the original cause.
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

         // With no matching row otros stays null. If several rows matched, the last one read would
         // win.
         while (rs.next()) {

            // Conversion goes through TrUtil with the connection wrapper, unlike the other two
            // variants in this package, which decode a byte stream.
            otros= TrUtil.clobToString(conexion, rs.getClob("B_OTROS_DATOS"));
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
