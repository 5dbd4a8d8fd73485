/*
 * Reads and writes rows of TR_INTERESADOS_EXPEDIENTE. Each row links an interesado to an
 * expediente under a razón de interés and is keyed by the triple EXPE_X_EXPE, INTE_X_INTE,
 * RAIN_X_RAIN. Every method checks the shared Conexion, builds its SQL in a StringBuffer, gets a
 * PreparedStatement from TrUtil.createPreparedStatement and binds values through a running indice
 * counter. Any failure is logged and wrapped in TrException. Writes add audit columns through
 * TrUtil helpers. List queries splice in caller-built WHERE and ORDER BY text and rebuild
 * TrInteresado, TrRazonInteres and TrExpediente objects for each row.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.LogManager;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

 /**
  * Keeps no per-call state: each method works only from its arguments, the conexion field and the
  * logger, so calls do not depend on each other's order.
  */
 public class TrInteresadoExpedienteDAO implements Serializable {

private static final long serialVersionUID = -1507876611076958519L;
/**
 * Borrowed wrapper around the JDBC connection, set once by the constructor. Every method tests it
 * for null before use and also reads the established user from it for audit columns.
 */
private Conexion conexion = null;
/**
 * Logger named after the runtime class. Its isDebugEnabled flag decides both whether parameters
 * and SQL are logged and whether createPreparedStatement is asked for a loggable statement.
 */
private final Log log=new Log(this.getClass().getName());
    /**
     * Constructor
     * 
     */

    public TrInteresadoExpedienteDAO (Conexion con) {

        super();
        // The connection is only stored here, and no method of this class closes it. Methods close
        // only their own statements and result sets, so the owner of the Conexion controls its
        // lifetime and any transaction.
        this.conexion=con;
    }

    // Metodo para Eliminar un interesado de un expediente
    /**
     * @param idExp
     * @param idInte
     * @param idRazonInt
     * @return numero de filas eliminadas
     * @throws TrException
    */ 

    public int eliminarInteresadoExpediente (TpoPK idExp,
                                             TpoPK idInte,
                                             TpoPK idRazonInt) throws TrException {
        
        // Every public method opens with this guard. A DAO built with a null Conexion therefore
        // fails with a TrException before any SQL is prepared, instead of with a
        // NullPointerException at getConexion.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn=conexion.getConexion();

        String methodName = "eliminarInteresadoExpediente(TpoPK, TpoPK, TpoPK)";        
        // The parameter dump is built only when debug is on, so the StringBuffer work and the
        // toString calls on the keys cost nothing in normal runs.
        if(log.isDebugEnabled()){
            log.debug("Dentro del m\u00e9todo "+methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append("idInte : ").append(idInte);
            sb.append("idRazonInt : ").append(idRazonInt);
            log.debug(sb.toString(), methodName);
        }
        
        // All three key columns must match, so only the link with that exact triple is removed.
        // For example, with idExp 10, idInte 7 and idRazonInt 3, only interesado 7's link to
        // expediente 10 under reason 3 is deleted. A link of the same pair under reason 4 stays.
        StringBuffer query=new StringBuffer("DELETE FROM TR_INTERESADOS_EXPEDIENTE ");
        query.append("WHERE EXPE_X_EXPE = ? ");
        query.append("AND INTE_X_INTE = ? ");
        query.append("AND RAIN_X_RAIN = ? ");

        // Passing log.isDebugEnabled() lets TrUtil return a statement that can print its SQL with
        // the bound values. The cast to LoggableStatement further down is reached only when this
        // same flag was true.
        try (PreparedStatement pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())){
            // JDBC parameters are 1-based. Each set call post-increments indice, so the binding
            // order must follow the placeholder order in the query text exactly.
            int indice=1;

            // getPkVal is called directly on each key, so all three arguments must be non-null. A
            // null one raises a NullPointerException, which the catch below logs and rethrows as
            // TrException.
            pstmt.setBigDecimal(indice++, idExp.getPkVal());
            pstmt.setBigDecimal(indice++, idInte.getPkVal());
            pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());

            if(log.isDebugEnabled()){
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            // Returns the affected row count. Zero means no link with that triple existed, which
            // lets callers tell a missing row from a real deletion.
            int n=pstmt.executeUpdate();

            return n;
        } catch(Exception ex) {
            if(log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    // Metodo para Eliminar todos los intesados de un expediente
    /**
    *
    * @param idExp
    * @throws TrException
    */
   public int eliminarInteresadosExpediente (TpoPK idExp) throws TrException {
       
       if(conexion==null) {
           throw new TrException("Se ha perdido la conexi\u00f3n");
       }

       Connection conn=conexion.getConexion();

       String methodName = "eliminarInteresadosExpediente(TpoPK )";        
       if(log.isDebugEnabled()){
           log.debug("Dentro del m\u00e9todo "+methodName, methodName);
           StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
           sb.append("idExp : ").append(idExp);
           log.debug(sb.toString(), methodName);
       }

       // Filters only on the expediente, so one statement removes every interesado under every
       // reason of that expediente. The returned count equals the number of links that existed.
       StringBuffer query=new StringBuffer("DELETE FROM TR_INTERESADOS_EXPEDIENTE WHERE EXPE_X_EXPE = ?");

       try (PreparedStatement pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
           int indice=1;

           pstmt.setBigDecimal(indice++, idExp.getPkVal());

           if(log.isDebugEnabled()){
               log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
           }

           int n=pstmt.executeUpdate();

           return n;
       } catch(Exception ex) {
           if(log.isErrorEnabled()) {
               log.error(ex);
           }
           throw new TrException(ex.getMessage(), ex);
       }
   }

    // Metodo para comprobar la existencia de un interesado en un expediente
    /**
     * @param idExp
     * @param idInte
     * @param idRazonInt
     * @param raInNull si es true, una razon de interes nula no filtra por razon de interes
     * @return true si existe
     * @throws TrException
    */               

   public boolean existeInteresadoExpediente(TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, boolean raInNull) throws TrException {

        if(conexion==null) {
           throw new TrException("Se ha perdido la conexi\u00f3n");
       }

       Connection conn=conexion.getConexion();

       ResultSet rs=null;
       // Stays false unless the query returns a row, so an empty result and a null reason in
       // strict mode both give false.
       boolean existe=false;

       String methodName = "existeInteresadoExpediente(TpoPK,TpoPK,TpoPK,boolean)";        
       if(log.isDebugEnabled()){
           log.debug("Dentro del m\u00e9todo "+methodName, methodName);
           StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
           sb.append("idExp : ").append(idExp);
           sb.append("idInte : ").append(idInte);
           sb.append("idRazonInt : ").append(idRazonInt);
           sb.append("raInNull : ").append(raInNull);
           log.debug(sb.toString(), methodName);
       }
       
       // Only INTE_X_INTE is selected because the method needs nothing but whether some matching
       // row exists.
       StringBuffer query=new StringBuffer("SELECT INTE_X_INTE ");
       query.append(" FROM TR_INTERESADOS_EXPEDIENTE ");
       query.append(" WHERE EXPE_X_EXPE = ? ");
       query.append(" AND INTE_X_INTE = ? ");
       
        // With raInNull, a null reason turns the filter off: both placeholders receive NULL, "? IS
        // NULL" is true, and any reason matches. For example, idExp 10, idInte 7 and a null reason
        // find the interesado under reason 3, 4 or any other. A non-null reason 3 makes "? IS
        // NULL" false, so only RAIN_X_RAIN = 3 counts.
        if(raInNull){
            query.append(" AND (RAIN_X_RAIN = ? OR ? IS NULL)");
        }else{
            // Strict form. If idRazonInt is null here, the condition becomes RAIN_X_RAIN = NULL,
            // which SQL never treats as true, so the method returns false.
            query.append(" AND RAIN_X_RAIN = ? ");
        }

       try (PreparedStatement pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())){
           int indice=1;

           pstmt.setBigDecimal(indice++, idExp.getPkVal());
           pstmt.setBigDecimal(indice++, idInte.getPkVal());
           // The same value is bound twice because the OR form has two placeholders, and both must
           // carry the reason for the IS NULL test to mean anything.
           if(raInNull){
                pstmt.setBigDecimal(indice++, (idRazonInt!=null)?idRazonInt.getPkVal():null);
                pstmt.setBigDecimal(indice++, (idRazonInt!=null)?idRazonInt.getPkVal():null);
            }else{
                pstmt.setBigDecimal(indice++, (idRazonInt!=null)?idRazonInt.getPkVal():null);
            }

           if(log.isDebugEnabled()){
               log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
           }

           rs=pstmt.executeQuery();

           // One next() is enough. Several matching rows, which can occur when the reason filter
           // is off, still just give true.
           if(rs.next()) {
               existe=true;
           }

           // pstmt is also closed by try-with-resources, and JDBC defines close on an already
           // closed statement as a no-op. If an exception skips this line, closing pstmt also
           // closes rs, as JDBC specifies.
           rs.close();
           pstmt.close();
       } catch(Exception ex) {
           if(log.isErrorEnabled()) {
               log.error(ex);
           }
           throw new TrException(ex.getMessage(), ex);
       }

       return existe;
    }

    /**
     * @param interesadoExp
     * @throws TrException
    */ 

    public void insertarInteresadoExpediente (TrInteresadoExpediente interesadoExp) throws TrException {
        
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn=conexion.getConexion();

        String methodName = "insertarInteresadoExpediente(TrInteresadoExpediente)";        
        if(log.isDebugEnabled()){
            log.debug("Dentro del m\u00e9todo "+methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("interesadoExp : ").append(interesadoExp);
            log.debug(sb.toString(), methodName);
        }
        
        // sentenciaAuditoriaInsert puts the audit column names ahead of the business columns, and
        // sentenciaParamAuditoriaInsert adds their value placeholders. These two fragments and
        // parametrosAuditoriaInsert below must stay in step, or the values land in the wrong
        // columns.
        StringBuffer query=new StringBuffer("INSERT INTO TR_INTERESADOS_EXPEDIENTE (");
        query.append(TrUtil.sentenciaAuditoriaInsert());
        query.append("EXPE_X_EXPE, INTE_X_INTE, RAIN_X_RAIN, ");
        query.append("T_OBSERVACIONES, DACO_X_DACO, L_NOTIFICA, DACO_X_DACO_NOTIF, F_BAJA, T_MOTIVO_BAJA) "); 
        query.append(" VALUES (");
        query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
        // Nine placeholders for the nine business columns listed above, in the same order. Adding
        // a column means adding a placeholder here and a binding in the same position below.
        query.append("?,?,?,?,?,?,?,?,?)");

        try (PreparedStatement pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())){
            int indice=1;
            
            // Binds the audit values for the user set on the Conexion starting at index 1, then
            // returns the next free index so the business values continue right after them.
            indice=TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), indice);            
            // REFEXPEDIENTE, the interesado's REFINTERESADO, the reason's REFRAZONINT and
            // REFDATOCONT are dereferenced without checks. All four must be present on
            // interesadoExp, or the insert ends in a TrException.
            pstmt.setBigDecimal(indice++, interesadoExp.getREFEXPEDIENTE().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoExp.getINTERESADO().getREFINTERESADO().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoExp.getRAZONINT().getREFRAZONINT().getPkVal());
            pstmt.setString(indice++, interesadoExp.getOBSERVACIONES());
            pstmt.setBigDecimal(indice++, interesadoExp.getREFDATOCONT().getPkVal());
            pstmt.setString(indice++, interesadoExp.getNOTIFICA());
            // The notification contact is optional: a null TpoPK object stores NULL in
            // DACO_X_DACO_NOTIF.
            if (interesadoExp.getDatoContactoNotif() == null )  {
                pstmt.setBigDecimal(indice++, null);
            }
            else {
                pstmt.setBigDecimal(indice++, interesadoExp.getDatoContactoNotif().getPkVal());
            }

            // The baja date is bound only when a reason exists, and the reason only when a date
            // exists, so the two columns are written together or not at all. A date with no reason
            // stores NULL in both (the date slot gets NULL, and the reason slot gets the null
            // reason). A reason with no date also stores NULL in both.
            if (interesadoExp.getMOTIVOBAJA() != null) {
                pstmt.setTimestamp(indice++, interesadoExp.getFBAJA());
            }
            else {
                pstmt.setTimestamp(indice++, null);
            }

            if (interesadoExp.getFBAJA() != null) {
                pstmt.setString(indice++, interesadoExp.getMOTIVOBAJA());
            }
            else {
                pstmt.setString(indice++, null);
            }

            if(log.isDebugEnabled()){
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            // The update count is ignored. A duplicate key or a broken reference shows up only as
            // the TrException from the catch.
            pstmt.executeUpdate();

            pstmt.close();
        } catch(Exception ex) {
            if(log.isErrorEnabled()) {
                log.error(ex);
            }            
            throw new TrException(ex.getMessage(), ex);
        }
    }

    // Metodo para modificar los datos de contacto de un interesado de un expediente
    /**
     * @param interesadoExp
     * @return numero de filas modificadas
     * @throws TrException
    */ 

    public int modificarDatoContactoInteresadoExpediente (TrInteresadoExpediente interesadoExp) throws TrException {
        
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn=conexion.getConexion();

        String methodName = "modificarDatoContactoInteresadoExpediente(TrInteresadoExpediente)";        
        if(log.isDebugEnabled()){
            log.debug("Dentro del m\u00e9todo "+methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("interesadoExp : ").append(interesadoExp);
            log.debug(sb.toString(), methodName);
        }

        StringBuffer query=new StringBuffer("UPDATE TR_INTERESADOS_EXPEDIENTE ");
        // The query text never writes SET itself, so the fragment from sentenciaAuditoriaUpdate
        // must open the SET list with the audit assignments and leave it ready for the first
        // business assignment that follows.
        query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
        // Only the two contact references change. Observations, the notification flag and the baja
        // fields keep their stored values.
        query.append("DACO_X_DACO = ? ");
        query.append(",DACO_X_DACO_NOTIF = ? ");
        query.append("WHERE EXPE_X_EXPE = ? ");
        query.append("AND INTE_X_INTE = ? ");
        query.append("AND RAIN_X_RAIN = ? ");
         
        try (PreparedStatement pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())){
        
            int indice=1;
            
            // Audit values are bound first because their placeholders come first in the SET list.
            // The returned index is where DACO_X_DACO starts.
            indice=TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), indice);            
            pstmt.setBigDecimal(indice++, interesadoExp.getREFDATOCONT().getPkVal());
            if (interesadoExp.getDatoContactoNotif() == null )  {
                pstmt.setBigDecimal(indice++, null);
            }
            else {
                pstmt.setBigDecimal(indice++, interesadoExp.getDatoContactoNotif().getPkVal());
            }
            // The key triple is bound last because the WHERE placeholders follow all the SET
            // placeholders in the text.
            pstmt.setBigDecimal(indice++, interesadoExp.getREFEXPEDIENTE().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoExp.getINTERESADO().getREFINTERESADO().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoExp.getRAZONINT().getREFRAZONINT().getPkVal());

            if(log.isDebugEnabled()){
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            // Zero means no row had that triple, so nothing changed. The caller learns this only
            // from the returned count.
            int n=pstmt.executeUpdate();

            pstmt.close();
            return n;
        } catch(Exception ex) {
            
            if(log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    // Metodo para modificar los datos de un interesado de un expediente
    /**
     * @param interesadoExp
     * @return numero de filas modificadas
     * @throws TrException
    */ 

    public int modificarInteresadoExpediente(TrInteresadoExpediente interesadoExp) throws TrException {
        
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn=conexion.getConexion();
        String methodName="modificarInteresadoExpediente(TrInteresadoExpediente)";
        
        if(log.isDebugEnabled()){
            log.debug("Dentro del m\u00e9todo "+methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("interesadoExp : ").append(interesadoExp);
            log.debug(sb.toString(), methodName);
        }

        StringBuffer query=new StringBuffer("UPDATE TR_INTERESADOS_EXPEDIENTE ");
        query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
        // Rewrites every non-key column of the link while the key triple stays as it is. Changing
        // the razón de interés needs the two-argument overload.
        query.append("T_OBSERVACIONES = ? ");
        query.append(" ,DACO_X_DACO = ? ");
        query.append(" ,L_NOTIFICA = ? ");
        query.append(", DACO_X_DACO_NOTIF = ? ");
        query.append(", F_BAJA = ? ");
        query.append(", T_MOTIVO_BAJA = ? ");
        query.append("WHERE EXPE_X_EXPE = ? ");
        query.append("AND INTE_X_INTE = ? ");
        query.append("AND RAIN_X_RAIN = ? ");
        
        try (PreparedStatement pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            int indice=1;
            
            indice=TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), indice);
            // Binding order matches the SET list: observations, contact, notification flag,
            // notification contact, baja date, baja reason, then the three WHERE keys.
            pstmt.setString(indice++, interesadoExp.getOBSERVACIONES());
            pstmt.setBigDecimal(indice++, interesadoExp.getREFDATOCONT().getPkVal());
            pstmt.setString(indice++, interesadoExp.getNOTIFICA());
            if (interesadoExp.getDatoContactoNotif() == null )  {
                pstmt.setBigDecimal(indice++, null);
            }
            else {
                pstmt.setBigDecimal(indice++, interesadoExp.getDatoContactoNotif().getPkVal());
            }

            // As on insert, a date without a reason or a reason without a date clears both F_BAJA
            // and T_MOTIVO_BAJA. Only when both are present does the row keep a baja.
            if (interesadoExp.getMOTIVOBAJA() != null) {
                pstmt.setTimestamp(indice++, interesadoExp.getFBAJA());
            }
            else {
                pstmt.setTimestamp(indice++, null);
            }

            if (interesadoExp.getFBAJA() != null) {
                pstmt.setString(indice++, interesadoExp.getMOTIVOBAJA());
            }
            else {
                pstmt.setString(indice++, null);
            }
            // The WHERE uses the keys carried by interesadoExp, so these must identify an existing
            // link. Otherwise the method returns 0.
            pstmt.setBigDecimal(indice++, interesadoExp.getREFEXPEDIENTE().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoExp.getINTERESADO().getREFINTERESADO().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoExp.getRAZONINT().getREFRAZONINT().getPkVal());

            if(log.isDebugEnabled()){
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            int n=pstmt.executeUpdate();

            pstmt.close();
            return n;
        } catch(Exception ex) {
            
            if(log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    // Metodo para modificar el interesado de expediente, incluida su razon de interes
    /**
     * @param interesadoExp
     * @param idRazonIntNueva
     * @return numero de filas modificadas
     * @throws TrException
    */ 

    public int modificarInteresadoExpediente(TrInteresadoExpediente interesadoExp, TpoPK idRazonIntNueva) throws TrException {
        
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn=conexion.getConexion();
        String methodName="modificarInteresadoExpediente(TrInteresadoExpediente, TpoPK)";

        if(log.isDebugEnabled()){
            log.debug("Dentro del m\u00e9todo "+methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("interesadoExp : ").append(interesadoExp);
            log.debug(sb.toString(), methodName);
        }

        StringBuffer query=new StringBuffer("UPDATE TR_INTERESADOS_EXPEDIENTE ");
        query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
        query.append("T_OBSERVACIONES = ? ");
        query.append(" ,DACO_X_DACO = ? ");
        // The SET takes the new reason while the WHERE keeps the old one from
        // interesadoExp.getRAZONINT(). The row is found by its current key and then re-keyed. For
        // example, old reason 3 and new reason 5 move the link for expediente 10 and interesado 7
        // from 3 to 5.
        query.append(" ,RAIN_X_RAIN = ? ");
        query.append(" ,F_BAJA = ? ");
        query.append(" ,T_MOTIVO_BAJA = ? ");
        query.append(" ,L_NOTIFICA = ? ");
        query.append(" ,DACO_X_DACO_NOTIF = ? ");
        query.append("WHERE EXPE_X_EXPE = ? ");
        query.append("AND INTE_X_INTE = ? ");
        query.append("AND RAIN_X_RAIN = ? ");

        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            int indice=1;
            
            // Same audit binding as the other update. The following placeholders start at the
            // index it returns.
            indice=TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), indice);
            pstmt.setString(indice++, interesadoExp.getOBSERVACIONES());
            pstmt.setBigDecimal(indice++, interesadoExp.getREFDATOCONT().getPkVal());
            // A null idRazonIntNueva binds NULL into RAIN_X_RAIN instead of leaving the old
            // reason.
            pstmt.setBigDecimal(indice++, (idRazonIntNueva!=null)?idRazonIntNueva.getPkVal():null);
            // Placeholder order differs from the one-argument overload: here F_BAJA and
            // T_MOTIVO_BAJA come before L_NOTIFICA and DACO_X_DACO_NOTIF, matching this method's
            // SET list. Reordering one without the other shifts values into the wrong columns.
            if (interesadoExp.getMOTIVOBAJA() != null) {
                pstmt.setTimestamp(indice++, interesadoExp.getFBAJA());
            }
            else {
                pstmt.setTimestamp(indice++, null);
            }

            if (interesadoExp.getFBAJA() != null) {
                pstmt.setString(indice++, interesadoExp.getMOTIVOBAJA());
            }
            else {
                pstmt.setString(indice++, null);
            }
            pstmt.setString(indice++, interesadoExp.getNOTIFICA());
            if (interesadoExp.getDatoContactoNotif() == null )  {
                pstmt.setBigDecimal(indice++, null);
            }
            else {
                pstmt.setBigDecimal(indice++, interesadoExp.getDatoContactoNotif().getPkVal());
            }
            // The old key triple is bound last. If the link under the new reason already exists,
            // the database decides the outcome, and any error comes back as TrException.
            pstmt.setBigDecimal(indice++, interesadoExp.getREFEXPEDIENTE().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoExp.getINTERESADO().getREFINTERESADO().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoExp.getRAZONINT().getREFRAZONINT().getPkVal());

            if(log.isDebugEnabled()){
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

           int n=pstmt.executeUpdate();

           pstmt.close();
           return n;
        } catch(Exception ex) {
            if(log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
       }
    }

    // Metodo para obtener el identificador del dato de contacto de un interesado de expediente
    /**
     * @param idExp
     * @param idInte
     * @param idRazonInt
     * @param raInNull si es true, una razon de interes nula no filtra por razon de interes
     * @return identificador del dato de contacto, o null si no existe
     * @throws TrException
    */
            
   public TpoPK obtenerDatoContactoIntExp(TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, boolean raInNull) throws TrException{

       if (conexion == null) {
           throw new TrException("Se ha perdido la conexi\u00f3n");
       }

       Connection conn=conexion.getConexion();
       ResultSet rs=null;

       // Stays null when no link row matches, which is how callers recognise the missing case.
       TpoPK idDatoCont=null;
       // A null reason is replaced by an empty TpoPK so the getPkVal calls below need no null
       // check of their own.
       if (idRazonInt==null) idRazonInt=new TpoPK();

       String methodName = "obtenerDatoContactoIntExp(TpoPK,TpoPK,TpoPK,boolean)";        
       if(log.isDebugEnabled()){
           log.debug("Dentro del m\u00e9todo "+methodName, methodName);
           StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
           sb.append("idExp : ").append(idExp);
           sb.append("idInte : ").append(idInte);
           sb.append("idRazonInt : ").append(idRazonInt);
           sb.append("raInNull : ").append(raInNull);
           log.debug(sb.toString(), methodName);
       }

       StringBuffer query = new StringBuffer("SELECT DACO_X_DACO ");
       query.append(" FROM TR_INTERESADOS_EXPEDIENTE ");
       query.append(" WHERE EXPE_X_EXPE = ? ");
       query.append(" AND INTE_X_INTE = ? ");

       // The same optional reason filter as existeInteresadoExpediente: with raInNull and no
       // reason value, any reason of the pair matches. In strict mode, a missing reason value
       // matches nothing.
       if(raInNull){
           query.append(" AND (RAIN_X_RAIN = ? OR ? IS NULL)");           
       }else{
           query.append(" AND RAIN_X_RAIN = ? ");
       }

       try(PreparedStatement pstmt=TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled())) {
           int indice = 1;

           pstmt.setBigDecimal(indice++, idExp.getPkVal());
           pstmt.setBigDecimal(indice++, idInte.getPkVal());
           
           if(raInNull){
               pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
               pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());               
           }else{
               pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
           }
            
           if(log.isDebugEnabled()){
               log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
           }
           
           rs = pstmt.executeQuery();

           // Only the first row is read. If several match because the reason filter is off, which
           // DACO_X_DACO comes back depends on the order the database returns them, since the
           // query has no ORDER BY.
           if(rs.next()) {
               // A row whose DACO_X_DACO is NULL still yields a TpoPK object, so a null return
               // means only that no link row was found.
               idDatoCont=new TpoPK(rs.getBigDecimal("DACO_X_DACO"));
           }

           rs.close();
           pstmt.close();
       } catch(Exception ex) {
           if(log.isErrorEnabled()) {
               log.error(ex);
           }
           throw new TrException(ex.getMessage(), ex);
       }

       return idDatoCont;
    }

// Metodo para obtener los interesados de expedientes que no estan dados de baja

/**
 * @param idExp
 * @param idInte
 * @param idRazonInt
 * @param where
 * @param orderBy
 * @return interesados encontrados, o null si no hay ninguno
 * @throws TrException
*/ 

    public TrInteresadoExpediente[] obtenerInteresadoExpediente(TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        
        if (conexion == null) {
            
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn=conexion.getConexion();

        ArrayList<TrInteresadoExpediente> lst=new ArrayList<>();
        String strWhere="";
        String strOrderBy="";
        // Stays null when nothing is found, which is what the method returns for an empty result.
        TrInteresadoExpediente arrayInte[]=null;

        // Null keys become empty TpoPK objects. A key whose getPkVal returns null adds no filter
        // further down, so passing null for, say, idInte lists every interesado of the expediente.
        if (idExp==null) idExp=new TpoPK();
        if (idInte==null) idInte=new TpoPK();
        if (idRazonInt==null) idRazonInt=new TpoPK();
        
        String methodName = "obtenerInteresadoExpediente(TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
        
        if(log.isDebugEnabled()){
            log.debug("Dentro del m\u00e9todo "+methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idExp: ").append(idExp);
            sb.append(" idInte: ").append(idInte);
            sb.append(" idRazonInt: ").append(idRazonInt);
            log.debug(sb.toString(), methodName);
        }

        ArrayList<String> listaParametros = new ArrayList<>(); 
        try {
            // Returns the caller's WHERE text with placeholders and fills listaParametros with
            // their values in order. A failure is reported before any SQL is prepared.
            strWhere=GeneradorWhere.generarWhere(where,listaParametros);
        } catch (Exception ex) {
            if(log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        
        if(log.isDebugEnabled()){
            log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
        }
        
        try {
            // The ORDER BY text is appended at the very end of the query, after all generated and
            // fixed conditions.
            strOrderBy=GeneradorOrderBy.generarOrderBy(orderBy);
        } catch (Exception ex) {
            if(log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        if(log.isDebugEnabled()){
            log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
        }

        // DISTINCT matters because the query is joined with TR_CAMBIOS_EVOLEXPS, which has one row
        // per evolution change of the expediente. Rows that come out identical are collapsed into
        // one result.
        StringBuffer query=new StringBuffer("SELECT DISTINCT TR_INTERESADOS.X_INTE, ");
        query.append(" TR_INTERESADOS.TIID_C_ABREVIATURA, ");
        query.append(" TR_INTERESADOS.T_IDENTIFICADOR, ");
        query.append(" TR_INTERESADOS.T_APELLIDO1, ");
        query.append(" TR_INTERESADOS.T_APELLIDO2, ");
        query.append(" TR_INTERESADOS.T_NOMBRE, ");
        query.append(" TR_INTERESADOS.V_SEXO, ");
        query.append(" TR_INTERESADOS.T_DIGITO_CONTROL, ");
        query.append(" TR_INTERESADOS.C_CIWA, ");
        query.append(" TR_INTERESADOS.TORZ_C_TIPO_ORGZ, ");
        query.append(" TR_INTERESADOS.F_NACIMIENTO, ");
        query.append(" TR_INTERESADOS.F_BAJA, ");
        query.append(" TR_INTERESADOS.T_MOTIVO_BAJA, ");
        query.append(" TR_INTERESADOS.T_NUM_RM, ");
        query.append(" TR_INTERESADOS.F_RCA, ");
        query.append(" TR_INTERESADOS.T_EPIGRAFE_IAE, ");
        query.append(" TR_INTERESADOS.T_EPIGRAFE_CNAE, ");
        query.append(" TR_INTERESADOS.T_COMENTARIOS, ");
        query.append(" TR_INTERESADOS.C_ANAGRAMA_FISCAL, ");
        // Both TR_INTERESADOS and TR_INTERESADOS_EXPEDIENTE have DACO_X_DACO. The aliases DACOINT
        // and DACOINTEXP keep the interesado's general contact apart from the contact chosen for
        // this link.
        query.append(" TR_INTERESADOS.DACO_X_DACO as DACOINT, ");
        query.append(" TR_INTERESADOS.T_RAZON_SOCIAL, ");
        query.append(" TR_INTERESADOS.TIID_C_ABREV_EMPR, ");
        query.append(" TR_INTERESADOS.T_IDENT_EMPRESA, ");
        // B_OTROS_DATOS is not fetched; only an S/N flag telling whether it holds anything is
        // returned.
        query.append(" CASE WHEN TR_INTERESADOS.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROSINTE, ");
        query.append(" TR_RAZONES_INTERES.X_RAIN, ");
        query.append(" TR_RAZONES_INTERES.C_ABREVIATURA, ");
        query.append(" TR_RAZONES_INTERES.D_RAZON_INTERES, ");
        query.append(" TR_RAZONES_INTERES.L_OBSOLETO, ");
        query.append(" TR_RAZONES_INTERES.C_NIWA, ");
        query.append(" TR_INTERESADOS_EXPEDIENTE.T_OBSERVACIONES, ");
        query.append(" TR_INTERESADOS_EXPEDIENTE.DACO_X_DACO as DACOINTEXP, ");
        query.append(" TR_INTERESADOS_EXPEDIENTE.EXPE_X_EXPE, ");
        query.append(" TR_INTERESADOS_EXPEDIENTE.L_NOTIFICA, ");
        query.append(" TR_INTERESADOS_EXPEDIENTE.DACO_X_DACO_NOTIF, ");
        // Aliased so the link's baja date and reason do not clash with the interesado's own F_BAJA
        // and T_MOTIVO_BAJA selected above.
        query.append(" TR_INTERESADOS_EXPEDIENTE.F_BAJA AS BAJAEXP, ");
        query.append(" TR_INTERESADOS_EXPEDIENTE.T_MOTIVO_BAJA AS MOTIVOEXP, ");
        query.append(" TR_EXPEDIENTES.L_INFORMADO,");
        query.append(" TR_EXPEDIENTES.T_NUM_EXP,");
        query.append(" TR_EXPEDIENTES.T_IDENTIFICADOR_ENI,");
        query.append(" TR_EXPEDIENTES.C_CSV,");
        query.append(" TR_EXPEDIENTES.L_INI_CIUDADANO,");
        query.append(" TR_EXPEDIENTES.T_TITULO_EXP,");
        // Dates are sent as text in dd/MM/yyyy HH24:mi:ss. This lines up with the Joda pattern
        // dd/MM/yyyy HH:mm:ss used when each row is read, where HH24 and HH both mean the 0–23
        // hour.
        query.append(" TO_CHAR(TR_EXPEDIENTES.F_ARCHIVO, 'dd/MM/yyyy HH24:mi:ss') AS F_ARCHIVO,");
        query.append(" TR_EXPEDIENTES.T_REF_ARCHIVA,");
        query.append(" TR_EXPEDIENTES.V_ESTADO_ARCHIVA,");
        query.append(" TR_EXPEDIENTES.T_OBSERVACIONES,");
        query.append(" TR_EXPEDIENTES.COMP_X_COMP,");
        query.append(" TR_EXPEDIENTES.UORG_X_UORG,");
        query.append(" TR_EXPEDIENTES.UORG_X_UORG_ENVIA,");
        query.append(" TR_EXPEDIENTES.T_URL_WANDA,");

        query.append(" UO.C_UNI_ORG AS CODORG,");
        query.append(" UO.S_UNI_ORG AS NOMBORG,");
        query.append(" UO.D_UNI_ORG AS DESCORG,");
        query.append(" TV.X_TIEV AS COD_EVOL,");
        query.append(" TV.C_ABREVIATURA AS ABREV_EVOL,");
        query.append(" TV.D_DESCRIPCION AS DESC_EVOL,");
        query.append(" TR_EXPEDIENTES.USUA_C_USUARIO as USUPROPEXP,");
        query.append(" TR_EXPEDIENTES.T_ORGANO AS ORGANO,");
        query.append(" TO_CHAR(ALTA.F_ALTA, 'dd/MM/yyyy HH24:mi:ss') AS FECHA_ALTA,");

        query.append(" DATOSREGISTRO.CODREG, DATOSREGISTRO.FECHA_REGISTRO,");

        query.append(" DATOSFASE.DESCRIPCION_FASE, DATOSFASE.F_ENTRADA_FASE,");
        query.append(" CASE WHEN TR_EXPEDIENTES.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROS");
        // Comma-separated tables are joined by conditions in the WHERE further down. The LEFT
        // OUTER JOINs attach optional data (organisational unit, first entry register, open phase)
        // without dropping expedientes that lack it.
        query.append(" FROM TR_INTERESADOS_EXPEDIENTE, ");
        query.append(" TR_INTERESADOS, ");
        query.append(" TR_RAZONES_INTERES, ");
        query.append(" TR_EXPEDIENTES LEFT OUTER JOIN GN_UNI_ORG UO ");
        query.append(" ON TR_EXPEDIENTES.UORG_X_UORG = UO.X_UORG ");

        // Primer registro de entrada de cada expediente
        query.append(" LEFT OUTER JOIN (SELECT DISTINCT DOCEXP.EXPE_X_EXPE AS REG_EXPE,");
        query.append(" REGDOC.REG_C_REGISTRO AS CODREG,");
        query.append(" TO_CHAR (REGDOC.F_CREACION,");
        query.append(" 'DD/MM/YYYY HH24:MI:SS') AS FECHA_REGISTRO");
        query.append(" FROM TR_REGISTROS_DOCEXP REGDOC,"); 
        query.append(" TR_DOCUMENTOS_EXPEDIENTES DOCEXP");
        query.append(" WHERE REGDOC.REG_T_TIPO_REG = 'E'");
        query.append(" AND REGDOC.DOEX_X_DOEX = DOCEXP.X_DOEX");
        // A register survives only when no earlier entry register exists for any document of the
        // same expediente. Two entries created at the same instant both survive; the DISTINCT
        // above removes only identical pairs.
        query.append(" AND NOT EXISTS (SELECT 1");
        query.append(" FROM TR_REGISTROS_DOCEXP REGDOC1,");
        query.append(" TR_DOCUMENTOS_EXPEDIENTES DOCEXP1");
        query.append(" WHERE REGDOC1.REG_T_TIPO_REG = 'E'");
        query.append(" AND REGDOC1.DOEX_X_DOEX = DOCEXP1.X_DOEX");
        query.append(" AND DOCEXP1.EXPE_X_EXPE = DOCEXP.EXPE_X_EXPE");
        query.append(" AND REGDOC1.F_CREACION < REGDOC.F_CREACION)) DATOSREGISTRO");
        query.append(" ON TR_EXPEDIENTES.X_EXPE = DATOSREGISTRO.REG_EXPE");

        // Ultima fase abierta de cada expediente
        query.append(" LEFT OUTER JOIN (SELECT EXPFASE.EXPE_X_EXPE AS EXP_FASE,"); 
        query.append(" FASES.D_DESCRIPCION AS DESCRIPCION_FASE,");
        query.append(" TO_CHAR (EXPFASE.F_ENTRADA , 'DD/MM/YYYY HH24:MI:SS') AS F_ENTRADA_FASE");
        query.append(" FROM TR_EXPEDIENTES_EN_FASE EXPFASE, TR_FASES FASES");
        query.append(" WHERE FASES.X_FASE = EXPFASE.FASE_X_FASE");
        query.append(" AND EXPFASE.F_SALIDA IS NULL");
        // Among the open phases of an expediente (F_SALIDA null), only the one with the highest
        // X_EXEF is kept. For example, open rows with X_EXEF 40 and 55 leave only 55 joined.
        query.append(" AND NOT EXISTS (SELECT 1");
        query.append(" FROM TR_EXPEDIENTES_EN_FASE EXPFASE1, "); 
        query.append(" TR_FASES FASES1");
        query.append(" WHERE FASES1.X_FASE = EXPFASE1.FASE_X_FASE");
        query.append(" AND EXPFASE1.F_SALIDA IS NULL");
        query.append(" AND EXPFASE1.EXPE_X_EXPE = EXPFASE.EXPE_X_EXPE");
        query.append(" AND EXPFASE1.X_EXEF > EXPFASE.X_EXEF)) DATOSFASE");
        query.append(" ON TR_EXPEDIENTES.X_EXPE = DATOSFASE.EXP_FASE");
        
        // TR_CAMBIOS_EVOLEXPS brings the evolution type through TV, and ALTA gives one row per
        // expediente holding its earliest F_ASOCIACION, which becomes the expediente's alta date.
        query.append(" ,TR_CAMBIOS_EVOLEXPS ");
        query.append(" LEFT OUTER JOIN TR_TIPOS_EVOLUCIONES TV ");
        query.append(" ON TR_CAMBIOS_EVOLEXPS.VEFL_X_TIEV = TV.X_TIEV, ");
        query.append(" (SELECT CEXP2.EXPE_X_EXPE, ");
        query.append(" MIN (CEXP2.F_ASOCIACION) AS F_ALTA ");
        query.append(" FROM TR_CAMBIOS_EVOLEXPS CEXP2 ");
        query.append(" GROUP BY CEXP2.EXPE_X_EXPE) ALTA ");
        // The caller's conditions go right after the FROM list. The fixed join conditions are
        // added after them with the keyword chosen below.
        query.append(strWhere);

        // Computed after the null arguments were replaced, so these flags depend only on whether
        // each key carries a value.
        boolean idExpNotNull=null!=idExp.getPkVal();
        boolean idIntExpNotNull=null!=idInte.getPkVal();
        boolean idRazonIntNotNull=null!=idRazonInt.getPkVal();
        
        // A non-empty strWhere is followed by AND, so generated text is expected to bring its own
        // WHERE keyword. An empty one gets WHERE here.
        query.append((strWhere.equals(""))? " WHERE " : " AND ");
        // These equalities turn the comma-separated tables into inner joins. A link without a
        // matching interesado, reason, expediente or evolution change row is not returned.
        query.append(" TR_INTERESADOS_EXPEDIENTE.INTE_X_INTE = TR_INTERESADOS.X_INTE ");
        query.append(" AND TR_INTERESADOS_EXPEDIENTE.RAIN_X_RAIN = TR_RAZONES_INTERES.X_RAIN ");
        query.append(" AND TR_EXPEDIENTES.X_EXPE = TR_INTERESADOS_EXPEDIENTE.EXPE_X_EXPE ");
        query.append(" AND TR_CAMBIOS_EVOLEXPS.EXPE_X_EXPE = TR_EXPEDIENTES.X_EXPE ");
        query.append(" AND TR_CAMBIOS_EVOLEXPS.EXPE_X_EXPE = ALTA.EXPE_X_EXPE ");
        // A link counts as active while its F_BAJA is NULL or still in the future. A baja
        // scheduled for tomorrow keeps the row in this result until that moment passes.
        query.append(" AND (TR_INTERESADOS_EXPEDIENTE.F_BAJA > CURRENT_TIMESTAMP OR TR_INTERESADOS_EXPEDIENTE.F_BAJA IS NULL) ");

        // Optional key filters are appended in the order expediente, interesado, reason. The
        // bindings below follow the same order, so both blocks must change together.
        if (idExpNotNull){
            query.append(" AND (TR_INTERESADOS_EXPEDIENTE.EXPE_X_EXPE = ?)");
        }

        if(idIntExpNotNull){
            query.append(" AND (TR_INTERESADOS_EXPEDIENTE.INTE_X_INTE = ?) ");
        }

        if (idRazonIntNotNull){
            query.append(" AND (TR_INTERESADOS_EXPEDIENTE.RAIN_X_RAIN = ?) ");
        }

        query.append(strOrderBy);

        try (PreparedStatement pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            int indice=1;
            // The caller's WHERE values are bound first because their placeholders come before the
            // key filters. The returned index continues the numbering.
            indice=GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            
            if (idExpNotNull){
                pstmt.setBigDecimal(indice++, idExp.getPkVal());
            }
            
            if(idIntExpNotNull){
                pstmt.setBigDecimal(indice++, idInte.getPkVal());
            }
            
            if(idRazonIntNotNull){
                pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
            }

            if(log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            // The ResultSet gets its own try-with-resources, so it is closed even on the early
            // null return or when parsing a row throws.
            try (ResultSet rs = pstmt.executeQuery()) {
                while(rs.next()) {
                    // Each row builds a fresh TrInteresado, TrRazonInteres, TrInteresadoExpediente
                    // and TrExpediente. The same interesado under two expedientes yields two
                    // separate objects.
                    TrInteresado interesado=new TrInteresado();
                    interesado.setREFINTERESADO(new TpoPK(rs.getBigDecimal("X_INTE")));
                    interesado.setTIPOIDENT(rs.getString("TIID_C_ABREVIATURA"));
                    interesado.setNUMIDENT(rs.getString("T_IDENTIFICADOR"));
                    interesado.setAPELLIDO1(rs.getString("T_APELLIDO1"));
                    interesado.setAPELLIDO2(rs.getString("T_APELLIDO2"));
                    interesado.setNOMBRE(rs.getString("T_NOMBRE"));
                    interesado.setSEXO(rs.getString("V_SEXO"));
                    interesado.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
                    interesado.setCIWA(rs.getString("C_CIWA"));
                    interesado.setFECHANACIM(rs.getTimestamp("F_NACIMIENTO"));
                    interesado.setFECHABAJA(rs.getTimestamp("F_BAJA"));
                    interesado.setMOTIVOBAJA(rs.getString("T_MOTIVO_BAJA"));
                    interesado.setNUMREGMER(rs.getString("T_NUM_RM"));
                    interesado.setFECHARCA(rs.getTimestamp("F_RCA"));
                    interesado.setEPIGRAFEIAE(rs.getString("T_EPIGRAFE_IAE"));
                    interesado.setEPIGRAFECNAE(rs.getString("T_EPIGRAFE_CNAE"));
                    interesado.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
                    interesado.setTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
                    interesado.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
                    // Wrapped in TpoPK even when the column is NULL, so callers test getPkVal
                    // rather than the TpoPK object.
                    interesado.setREFDATOCONT(new TpoPK(rs.getBigDecimal("DACOINT")));
                    interesado.setRAZONSOCIAL(rs.getString("T_RAZON_SOCIAL"));
                    interesado.setTIPOIDENTEMPR(rs.getString("TIID_C_ABREV_EMPR"));
                    interesado.setNUMIDENTEMPR(rs.getString("T_IDENT_EMPRESA"));
                    interesado.setOTROSDATOS(rs.getString("OTROSINTE"));

                    TrRazonInteres razonInt = new TrRazonInteres();
                    razonInt.setREFRAZONINT(new TpoPK(rs.getBigDecimal("X_RAIN")));
                    razonInt.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                    razonInt.setDESCRIPCION(rs.getString("D_RAZON_INTERES"));
                    razonInt.setCODWANDA(rs.getString("C_NIWA"));
                    razonInt.setOBSOLETO(rs.getString("L_OBSOLETO"));

                    TrInteresadoExpediente inteExp=new TrInteresadoExpediente();
                    inteExp.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
                    inteExp.setINTERESADO(interesado);
                    inteExp.setRAZONINT(razonInt);
                    inteExp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
                    inteExp.setREFDATOCONT(new TpoPK(rs.getBigDecimal("DACOINTEXP")));
                    inteExp.setNOTIFICA(rs.getString("L_NOTIFICA"));
                    // Always a TpoPK object, wrapping null when the column is NULL. If this object
                    // is passed back to an insert or update, the TpoPK is non-null, so getPkVal is
                    // bound and NULL is still stored.
                    inteExp.setDatoContactoNotif(new TpoPK(rs.getBigDecimal("DACO_X_DACO_NOTIF")));
                    inteExp.setFBAJA(rs.getTimestamp("BAJAEXP"));
                    inteExp.setMOTIVOBAJA(rs.getString("MOTIVOEXP"));

                    TrExpediente exp = new TrExpediente();
                    // The expediente key comes from the link row's EXPE_X_EXPE, the same value
                    // given to inteExp.
                    exp.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
                    exp.setINFORMADO(rs.getString("L_INFORMADO"));

                    // The pattern must match the TO_CHAR format in the query. Changing one without
                    // the other makes parseDateTime throw and fail the whole call.
                    DateTimeFormatter formatter=DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
                    // FECHA_ALTA comes from ALTA, which the WHERE joins with an equality, so it is
                    // parsed directly. The dates from outer joins are checked for null or empty
                    // first.
                    DateTime dtAlta=formatter.parseDateTime(rs.getString("FECHA_ALTA"));
                    Date dateAlta=dtAlta.toDate();
                    exp.setFECHAALTA(new Timestamp(dateAlta.getTime()));
                    String fReg=rs.getString("FECHA_REGISTRO");

                    if(fReg!=null && !"".equals(fReg)){
                        DateTime dtRegistro=formatter.parseDateTime(fReg);
                        Date dateRegistro=dtRegistro.toDate();
                        exp.setFECHA_REGISTRO(new Timestamp(dateRegistro.getTime()));
                    }
                    
                    String fEntraF=rs.getString("F_ENTRADA_FASE");

                    if(fEntraF!=null && !"".equals(fEntraF)){
                        DateTime dtEntradaFase=formatter.parseDateTime(fEntraF);
                        Date dateEntradaFase=dtEntradaFase.toDate();
                        exp.setFECHA_ENTRADA_FASE(new Timestamp(dateEntradaFase.getTime()));
                    }

                    exp.setCODIGO_REGISTRO(rs.getString("CODREG"));
                    exp.setDESCRIPCION_FASE(rs.getString("DESCRIPCION_FASE"));
                    exp.setORGANISMOENI(rs.getString("ORGANO"));
                    exp.setNUMEXP(rs.getString("T_NUM_EXP"));
                    exp.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
                    exp.setCSV_EXP(rs.getString("C_CSV"));
                    // L_INI_CIUDADANO 'S' gives true. Any other non-null value gives false.
                    exp.setINI_CIUDADANO(rs.getString("L_INI_CIUDADANO").equals("S"));
                    exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
                    exp.setPROPIETARIO(rs.getString("USUPROPEXP"));

                    String fArch=rs.getString("F_ARCHIVO");

                    if(fArch!=null && !"".equals(fArch)){
                        DateTime dtArch=formatter.parseDateTime(fArch);
                        Date dateArch=dtArch.toDate();
                        exp.setFECHAARCHIVO(new Timestamp(dateArch.getTime()));
                    }

                    exp.setREFARCHIVA(rs.getString("T_REF_ARCHIVA"));
                    exp.setESTADOARCHIVA(rs.getString("V_ESTADO_ARCHIVA"));
                    exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));

                    // The component reference is set only when the column has a value, so a
                    // missing component leaves the TrExpediente field unset.
                    BigDecimal comp=rs.getBigDecimal("COMP_X_COMP");

                    if (comp!=null) {
                        TpoPK refComp=new TpoPK(comp);
                        exp.setREFCOMPONENTE(refComp);
                    }

                    // A TrOrganismo is created only when UORG_X_UORG is set. Its code, name and
                    // description come from the outer-joined GN_UNI_ORG and may be null.
                    BigDecimal org=rs.getBigDecimal("UORG_X_UORG");

                    if (org!=null) {
                        TrOrganismo organismo=new TrOrganismo();
                        organismo.setREFORGANISMO(new TpoPK(org));
                        organismo.setCODORG(rs.getString("CODORG"));
                        organismo.setNOMBRE(rs.getString("NOMBORG"));
                        organismo.setDESCRIPCION(rs.getString("DESCORG"));
                        exp.setORGANISMO(organismo);
                    }

                    // TrDefProcedimiento is always created, even when TV found no evolution type
                    // and all three columns are NULL.
                    TrDefProcedimiento defProc = new TrDefProcedimiento();
                    defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("COD_EVOL")));
                    defProc.setDESCRIPCION(rs.getString("DESC_EVOL"));
                    defProc.setABREVIATURA(rs.getString("ABREV_EVOL"));
                    exp.setDEFPROC(defProc);

                    BigDecimal orgEnv=rs.getBigDecimal("UORG_X_UORG_ENVIA");

                    if (orgEnv!=null) {
                        TrOrganismo organismoEnv=new TrOrganismo();
                        organismoEnv.setREFORGANISMO(new TpoPK(orgEnv));
                        exp.setORGENVIA(organismoEnv);
                    }

                    exp.setURLWANDA(rs.getString("T_URL_WANDA"));
                    exp.setOTROSDATOS(rs.getString("OTROS"));

                    inteExp.setEXPEDIENTE(exp);
                    lst.add(inteExp);
                }

                rs.close();                
                pstmt.close();

                // An empty result returns null rather than an empty array, so callers must test
                // for null.
                if(lst.size()==0) return null;

                arrayInte=new TrInteresadoExpediente[lst.size()];
                arrayInte=lst.toArray(arrayInte);
            }
        } catch(Exception ex) {
            if(log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return arrayInte;
    }

    /**
     * @param docIdentidad
     * @param apellido1
     * @param where
     * @param orderBy
     * @return interesados encontrados, o null si no hay ninguno
     * @throws TrException
*/ 

   public TrInteresadoExpediente[] obtenerInteresadoExpedienteCC(String docIdentidad, String apellido1, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn=conexion.getConexion();

        ResultSet rs=null;

        // Gathers only rows that pass the competent-organ check in the loop below.
        ArrayList<TrInteresadoExpediente> lst=new ArrayList<>();
        String strWhere="";
        String strOrderBy="";
        TrInteresadoExpediente[] arrayInte=null;

        String methodName = "obtenerInteresadoExpedienteCC(String, String, ClausulaWhere, ClausulaOrderBy)";
        
        if(log.isDebugEnabled()){
            log.debug("Dentro del m\u00e9todo "+methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("docIdentidad: ").append(docIdentidad);
            sb.append(" apellido1: ").append(apellido1);
            log.debug(sb.toString(), methodName);
        }

        ArrayList<String> listaParametros=new ArrayList<>();
        try {
            strWhere=GeneradorWhere.generarWhere(where,listaParametros);
        } catch (Exception ex) {
            if(log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        if(log.isDebugEnabled()){
            log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
        }

        try {
            strOrderBy=GeneradorOrderBy.generarOrderBy(orderBy);
        } catch (Exception ex) {
            if(log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        if(log.isDebugEnabled()){
            log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
        }

        // Lists the expedientes of a person found by identity document and first surname, for
        // procedures open to this kind of query. DISTINCT collapses repeated identical rows from
        // the joins.
        StringBuffer query=new StringBuffer("SELECT DISTINCT TR_EXPEDIENTES.X_EXPE, ");
        query.append("TR_EXPEDIENTES.C_CSV, ");
        query.append("TR_EXPEDIENTES.L_INI_CIUDADANO, ");
        query.append("TR_EXPEDIENTES.T_NUM_EXP, ");
        query.append("TR_EXPEDIENTES.T_IDENTIFICADOR_ENI, ");
        query.append("TR_EXPEDIENTES.T_ORGANO, ");
        query.append("TR_EXPEDIENTES.T_OBSERVACIONES, ");
        query.append("TO_CHAR(ALTA.F_ALTA, 'dd/MM/yyyy HH24:mi:ss') AS FECHA_ALTA, ");
        query.append("TR_TIPOS_EVOLUCIONES.X_TIEV, ");
        query.append("TR_TIPOS_EVOLUCIONES.C_RPA, ");
        query.append("TR_TIPOS_EVOLUCIONES.STMA_X_STMA, ");
        query.append("TR_TIPOS_EVOLUCIONES.C_QAA, ");
        query.append("TR_TIPOS_EVOLUCIONES.D_DESCRIPCION, ");
        query.append("TR_TIPOS_EVOLUCIONES.C_NIVEL_INTR_CC, ");
        query.append("TR_TIPOS_EVOLUCIONES.UORG_X_UORG_COMP, ");
        query.append("TR_INTERESADOS.T_IDENTIFICADOR, ");
        query.append("TR_INTERESADOS.T_APELLIDO1, ");
        query.append("TR_INTERESADOS.T_APELLIDO2, ");
        query.append("TR_INTERESADOS.T_NOMBRE, ");
        query.append("TR_INTERESADOS.T_RAZON_SOCIAL, ");
        query.append("TR_RAZONES_INTERES.C_ABREVIATURA, ");
        query.append("GN_SISTEMAS.C_SISTEMA, ");
        // ESTADO es 'E01' si el expediente tiene alguna accion posible en su fase actual, 'E02' si no
        query.append("CASE WHEN EXISTS(");
		// ESTADO is E01 when the expediente has a phase row of its current evolution type for
		// which any of four tests holds: more than one open phase; a valid transition from that
		// open phase; a valid permitted document for that phase; or a valid permitted block for
		// that phase.
		query.append("SELECT DISTINCT TR_EXPEDIENTES_EN_FASE.EXPE_X_EXPE FROM TR_EXPEDIENTES_EN_FASE ");
		query.append("WHERE (TR_EXPEDIENTES_EN_FASE.EXPE_X_EXPE = TR_EXPEDIENTES.X_EXPE AND TR_TIPOS_EVOLUCIONES.X_TIEV = TR_EXPEDIENTES_EN_FASE.TIEV_X_TIEV AND (");
		// First test: counts the expediente's open phases (F_SALIDA null). Two or more open phases
		// already count as a possible action.
		query.append("1 < (SELECT COUNT(EF2.X_EXEF) FROM TR_EXPEDIENTES_EN_FASE EF2 ");
		query.append("WHERE TR_EXPEDIENTES_EN_FASE.EXPE_X_EXPE=EF2.EXPE_X_EXPE AND EF2.F_SALIDA IS NULL) ");
		query.append("OR ");
		// Second test: valid transitions (L_VALIDA 'S') linked to this evolution type whose start
		// phase is the phase row being checked, counted only while that phase is still open.
		query.append("0 < (SELECT COUNT(T.X_TRAN) FROM TR_TRANSICIONES T ");
		query.append("LEFT OUTER JOIN TR_TRANSICIONES_X_TIPOS_EVOLS TTE ON T.X_TRAN=TTE.TRAN_X_TRAN ");
		query.append("WHERE T.L_VALIDA = 'S' AND TTE.TIEV_X_TIEV = TR_EXPEDIENTES_EN_FASE.TIEV_X_TIEV ");
		query.append("AND T.FASE_X_FASE_INI = TR_EXPEDIENTES_EN_FASE.FASE_X_FASE AND TR_EXPEDIENTES_EN_FASE.F_SALIDA IS NULL) ");
		query.append("OR ");
		// Third test: permitted documents marked valid for this evolution type and phase, again
		// only while the phase row is open.
		query.append("0 < (SELECT COUNT (DP.X_DOPE) ");
		query.append("FROM  TR_DOCPER_X_TIPOS_EVOL DTE ");
		query.append("LEFT OUTER JOIN TR_DOCUMENTOS_PERMITIDOS DP ON DTE.DOPE_X_FASE = DP.FASE_X_FASE AND DTE.DOPE_X_TIDO = DP.TIDO_X_TIDO ");
		query.append("WHERE DTE.TIEV_X_TIEV=TR_EXPEDIENTES_EN_FASE.TIEV_X_TIEV AND DP.L_VALIDO='S' ");
		query.append("AND DTE.DOPE_X_FASE = TR_EXPEDIENTES_EN_FASE.FASE_X_FASE AND TR_EXPEDIENTES_EN_FASE.F_SALIDA IS NULL) ");
		query.append("OR ");
		// Fourth test: permitted blocks matched on phase and on both block ends, marked valid for
		// this evolution type and phase, while the phase row is open.
		query.append("0 < (SELECT COUNT (BP.X_BLPE) ");
		query.append("FROM TR_BLOQPERS_X_TIPOS_EVOLS BTE ");
		query.append("LEFT OUTER JOIN TR_BLOQUES_PERMITIDOS BP ON BTE.BLPE_X_FASE = BP.FASE_X_FASE ");
		query.append("AND BTE.BLPE_X_BLOQ_FIN = BP.BLOQ_X_BLOQ_FIN AND BTE.BLPE_X_BLOQ_INI = BP.BLOQ_X_BLOQ_INI ");
		query.append("WHERE BTE.TIEV_X_TIEV=TR_EXPEDIENTES_EN_FASE.TIEV_X_TIEV AND BP.L_VALIDO = 'S' AND BTE.BLPE_X_FASE = TR_EXPEDIENTES_EN_FASE.FASE_X_FASE AND TR_EXPEDIENTES_EN_FASE.F_SALIDA IS NULL)))) ");
		query.append("THEN 'E01' ELSE 'E02' END AS ESTADO ");
        query.append("FROM TR_EXPEDIENTES ");
        // All joins are outer. Each phase row of the expediente forms its own joined row, so an
        // expediente with several phase records may appear more than once unless those rows turn
        // out identical.
        query.append("LEFT OUTER JOIN TR_EXPEDIENTES_EN_FASE ON TR_EXPEDIENTES_EN_FASE.EXPE_X_EXPE = TR_EXPEDIENTES.X_EXPE ");
        query.append("LEFT OUTER JOIN TR_TIPOS_EVOLUCIONES ON TR_TIPOS_EVOLUCIONES.X_TIEV = TR_EXPEDIENTES_EN_FASE.TIEV_X_TIEV ");
        query.append("LEFT OUTER JOIN TR_INTERESADOS_EXPEDIENTE ON TR_INTERESADOS_EXPEDIENTE.EXPE_X_EXPE = TR_EXPEDIENTES.X_EXPE ");
        query.append("LEFT OUTER JOIN TR_INTERESADOS ON TR_INTERESADOS_EXPEDIENTE.INTE_X_INTE = TR_INTERESADOS.X_INTE ");
        query.append("LEFT OUTER JOIN TR_RAZONES_INTERES ON TR_INTERESADOS_EXPEDIENTE.RAIN_X_RAIN = TR_RAZONES_INTERES.X_RAIN ");
        query.append("LEFT OUTER JOIN GN_SISTEMAS ON TR_TIPOS_EVOLUCIONES.STMA_X_STMA = GN_SISTEMAS.X_STMA ");

        query.append("LEFT OUTER JOIN ");
        query.append("(SELECT CEXP2.EXPE_X_EXPE, MIN (CEXP2.F_ASOCIACION) AS F_ALTA ");
        query.append("FROM TR_CAMBIOS_EVOLEXPS CEXP2 GROUP BY CEXP2.EXPE_X_EXPE) ALTA ");
        query.append("ON ALTA.EXPE_X_EXPE = TR_EXPEDIENTES.X_EXPE ");

        query.append(strWhere);

        // The generated WHERE, if any, brings its own keyword. The person and procedure filters
        // are then joined with AND, or open a WHERE when there is no generated text.
        query.append((strWhere.equals(""))? " WHERE " : " AND ");
        // The comparisons on TR_INTERESADOS and TR_TIPOS_EVOLUCIONES columns are never true on
        // NULL. Rows where those outer joins found nothing are dropped, which makes these joins
        // act as inner ones.
        query.append("(TR_INTERESADOS.T_IDENTIFICADOR = ? ");
        query.append("AND ");
        // Only the stored surname is uppercased, so apellido1 must already be uppercase and carry
        // its own wildcards. "ABC%" matches any surname starting with abc in any case, while
        // "abc%" cannot match a surname made of letters.
        query.append("UPPER (TR_INTERESADOS.T_APELLIDO1) LIKE ? ");
        // Only procedures with citizen-query level '1' or '2' that have a competent organ
        // configured are listed.
        query.append("AND TR_TIPOS_EVOLUCIONES.C_NIVEL_INTR_CC IN ('1', '2') ");
        query.append("AND TR_TIPOS_EVOLUCIONES.UORG_X_UORG_COMP IS NOT NULL)");

        query.append(strOrderBy);

        try(PreparedStatement pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            int indice=1;

            // Generated WHERE values come first, then docIdentidad and then apellido1, matching
            // the placeholder order in the text.
            indice=GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

            if(docIdentidad!=null){
                pstmt.setString(indice++, docIdentidad);
            }

            if(apellido1!=null){
                pstmt.setString(indice++, apellido1);
            }

            if(log.isDebugEnabled()){
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            rs=pstmt.executeQuery();

            while(rs.next()) {
                // Rows without a competent organ are logged at info level through the root log4j
                // logger, with the expediente's CSV and the procedure's RPA code, and are left out
                // of the result.
                if(null!=rs.getString("UORG_X_UORG_COMP")){
                    TrInteresadoExpediente inteExp = new TrInteresadoExpediente();
                    inteExp.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("X_EXPE")));
                    TrInteresado inter = new TrInteresado();
                    inter.setNUMIDENT(rs.getString("T_IDENTIFICADOR"));
                    inter.setAPELLIDO1(rs.getString("T_APELLIDO1"));
                    inter.setAPELLIDO2(rs.getString("T_APELLIDO2"));
                    inter.setNOMBRE(rs.getString("T_NOMBRE"));
                    inter.setRAZONSOCIAL(rs.getString("T_RAZON_SOCIAL"));

                    TrRazonInteres razon = new TrRazonInteres();
                    razon.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                    inteExp.setRAZONINT(razon);

                    TrExpediente exp = new TrExpediente();
                    exp.setREFEXP(new TpoPK(rs.getBigDecimal("X_EXPE")));
                    exp.setCSV_EXP(rs.getString("C_CSV"));
                    exp.setESTADO(rs.getString("ESTADO"));
                    exp.setNUMEXP(rs.getString("T_NUM_EXP"));
                    exp.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
                    exp.setORGANISMOENI(rs.getString("T_ORGANO"));
                    exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));

                    // The same S/true mapping as the other queries. Any other value gives false.
                    if(rs.getString("L_INI_CIUDADANO").equals("S")){
                        exp.setINI_CIUDADANO(true);
                    } else {
                        exp.setINI_CIUDADANO(false);
                    }

                    // FECHA_ALTA is text in the pattern shared with the query's TO_CHAR. ALTA is
                    // outer-joined here, so the expediente must have at least one evolution change
                    // for this parse to get a value.
                    DateTimeFormatter formatter=DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
                    DateTime dtAlta=formatter.parseDateTime(rs.getString("FECHA_ALTA"));
                    Date dateAlta=dtAlta.toDate();
                    exp.setFECHAALTA(new Timestamp(dateAlta.getTime()));

                    TrOrganismo organismoCompetente = new TrOrganismo();
                    // The competent organ key is read as a String and passed to the String form of
                    // the TpoPK constructor. Only its reference is filled; code, name and
                    // description stay unset.
                    organismoCompetente.setREFORGANISMO(new TpoPK(rs.getString("UORG_X_UORG_COMP")));

                    TrDefProcedimiento defProc = new TrDefProcedimiento();
                    defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("X_TIEV")));
                    defProc.setCODIGORPA(rs.getString("C_RPA"));
                    defProc.setQAA(rs.getString("C_QAA"));
                    defProc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                    defProc.setNIVELINTCC(rs.getString("C_NIVEL_INTR_CC"));
                    defProc.setORGCOMPETENTE(organismoCompetente);

                    // The system is attached to the procedure definition, not to the expediente,
                    // with its key and code from GN_SISTEMAS.
                    TrSistema sistema = new TrSistema();
                    sistema.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                    sistema.setCODSTMA(rs.getString("C_SISTEMA"));

                    defProc.setSTMA(sistema);
                    exp.setDEFPROC(defProc);                    

                    inteExp.setEXPEDIENTE(exp);
                    inteExp.setINTERESADO(inter);
                    lst.add(inteExp);
                } else {
                    LogManager.getRootLogger().info("Se ha recuperado un expediente (csv: "+rs.getString("C_CSV")+" y rpa: "+rs.getString("C_RPA")+") para el que no hay \u00f3rgano competente configurado");
                }
            }

            rs.close();
            pstmt.close();

            // As with the other lists, no result gives null. An expediente skipped for lacking a
            // competent organ counts as no result.
            if(lst.size()==0) return null;

            arrayInte=new TrInteresadoExpediente[lst.size()];
            arrayInte=lst.toArray(arrayInte);
        } catch(Exception ex) {
            if(log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return arrayInte;
    }

    // Metodo para obtener los interesados ya dados de baja de expedientes

    /**
    *
    * @param idExp
    * @param idInte
    * @param idRazonInt
    * @param where
    * @param orderBy
    * @return interesados encontrados, o null si no hay ninguno
    * @throws TrException
   */
   public TrInteresadoExpediente[] obtenerInteresadoExpedienteDadoDeBaja(TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
       
       if(conexion==null) {
           throw new TrException("Se ha perdido la conexi\u00f3n");
       }

       Connection conn=conexion.getConexion();

       ResultSet rs=null;

       ArrayList<TrInteresadoExpediente> lst=new ArrayList<>();
       String strWhere="";
       String strOrderBy="";
       TrInteresadoExpediente[] arrayInte=null;

       // As in the active list, a key whose getPkVal is null adds no filter, so all three nulls
       // list every past baja that the generated WHERE allows.
       if (idExp==null) idExp=new TpoPK();
       if (idInte==null) idInte=new TpoPK();
       if (idRazonInt==null) idRazonInt=new TpoPK();
       
       String methodName = "obtenerInteresadoExpedienteDadoDeBaja(TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
       
       if(log.isDebugEnabled()){
           log.debug("Dentro del m\u00e9todo "+methodName, methodName);
           StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
           sb.append("idExp: ").append(idExp);
           sb.append(" idInte: ").append(idInte);
           sb.append(" idRazonInt: ").append(idRazonInt);
           log.debug(sb.toString(), methodName);
       }

       ArrayList<String> listaParametros=new ArrayList<>(); 

       try {
           strWhere=GeneradorWhere.generarWhere(where,listaParametros);
       } catch (Exception ex) {
           if(log.isErrorEnabled()) {
               log.error(ex);
           }
           throw new TrException(ex.getMessage(), ex);
       }

       if(log.isDebugEnabled()){
           log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
       }
       
       try {
           strOrderBy=GeneradorOrderBy.generarOrderBy(orderBy);
       } catch (Exception ex) {
           if(log.isErrorEnabled()) {
               log.error(ex);
           }
           throw new TrException(ex.getMessage(), ex);
       }

       if(log.isDebugEnabled()){
           log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
       }

       // This SELECT has no DISTINCT, unlike the active list. Each matching TR_CAMBIOS_EVOLEXPS
       // row of the expediente yields its own result row, so one link can appear once per
       // evolution change.
       StringBuffer query=new StringBuffer("SELECT TR_INTERESADOS.X_INTE, ");
       query.append(" TR_INTERESADOS.TIID_C_ABREVIATURA, ");
       query.append(" TR_INTERESADOS.T_IDENTIFICADOR, ");
       query.append(" TR_INTERESADOS.T_APELLIDO1, ");
       query.append(" TR_INTERESADOS.T_APELLIDO2, ");
       query.append(" TR_INTERESADOS.T_NOMBRE, ");
       query.append(" TR_INTERESADOS.V_SEXO, ");
       query.append(" TR_INTERESADOS.T_DIGITO_CONTROL, ");
       query.append(" TR_INTERESADOS.C_CIWA, ");
       query.append(" TR_INTERESADOS.TORZ_C_TIPO_ORGZ, ");
       query.append(" TR_INTERESADOS.F_NACIMIENTO, ");
       query.append(" TR_INTERESADOS.F_BAJA, ");
       query.append(" TR_INTERESADOS.T_MOTIVO_BAJA, ");
       query.append(" TR_INTERESADOS.T_NUM_RM, ");
       query.append(" TR_INTERESADOS.F_RCA, ");
       query.append(" TR_INTERESADOS.T_EPIGRAFE_IAE, ");
       query.append(" TR_INTERESADOS.T_EPIGRAFE_CNAE, ");
       query.append(" TR_INTERESADOS.T_COMENTARIOS, ");
       query.append(" TR_INTERESADOS.C_ANAGRAMA_FISCAL, ");
       query.append(" TR_INTERESADOS.DACO_X_DACO as DACOINT, ");
       query.append(" TR_INTERESADOS.T_RAZON_SOCIAL, ");
       query.append(" TR_INTERESADOS.TIID_C_ABREV_EMPR, ");
       query.append(" TR_INTERESADOS.T_IDENT_EMPRESA, ");
       query.append(" CASE WHEN TR_INTERESADOS.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROSINTE, ");
       query.append(" TR_RAZONES_INTERES.X_RAIN, ");
       query.append(" TR_RAZONES_INTERES.C_ABREVIATURA, ");
       query.append(" TR_RAZONES_INTERES.D_RAZON_INTERES, ");
       query.append(" TR_RAZONES_INTERES.L_OBSOLETO, ");
       query.append(" TR_RAZONES_INTERES.C_NIWA, ");
       query.append(" TR_INTERESADOS_EXPEDIENTE.T_OBSERVACIONES, ");
       query.append(" TR_INTERESADOS_EXPEDIENTE.DACO_X_DACO as DACOINTEXP, ");
       query.append(" TR_INTERESADOS_EXPEDIENTE.EXPE_X_EXPE, ");
       query.append(" TR_INTERESADOS_EXPEDIENTE.L_NOTIFICA, ");
       query.append(" TR_INTERESADOS_EXPEDIENTE.DACO_X_DACO_NOTIF, ");
       query.append(" TR_INTERESADOS_EXPEDIENTE.F_BAJA AS BAJAEXP, ");
       query.append(" TR_INTERESADOS_EXPEDIENTE.T_MOTIVO_BAJA AS MOTIVOEXP, ");

       query.append(" TR_EXPEDIENTES.L_INFORMADO,");
       query.append(" TR_EXPEDIENTES.T_NUM_EXP,");
       query.append(" TR_EXPEDIENTES.T_IDENTIFICADOR_ENI,");
       query.append(" TR_EXPEDIENTES.C_CSV,");
       query.append(" TR_EXPEDIENTES.L_INI_CIUDADANO,");
       query.append(" TR_EXPEDIENTES.T_TITULO_EXP,");
       query.append(" TO_CHAR(TR_EXPEDIENTES.F_ARCHIVO, 'dd/MM/yyyy HH24:mi:ss') AS F_ARCHIVO,");
       query.append(" TR_EXPEDIENTES.T_REF_ARCHIVA,");
       query.append(" TR_EXPEDIENTES.V_ESTADO_ARCHIVA,");
       query.append(" TR_EXPEDIENTES.T_OBSERVACIONES,");
       query.append(" TR_EXPEDIENTES.COMP_X_COMP,");
       query.append(" TR_EXPEDIENTES.UORG_X_UORG,");
       query.append(" TR_EXPEDIENTES.UORG_X_UORG_ENVIA,");
       query.append(" TR_EXPEDIENTES.T_URL_WANDA,");

       query.append(" UO.C_UNI_ORG AS CODORG,");
       query.append(" UO.S_UNI_ORG AS NOMBORG,");
       query.append(" UO.D_UNI_ORG AS DESCORG,");
       query.append(" TV.X_TIEV AS COD_EVOL,");
       query.append(" TV.C_ABREVIATURA AS ABREV_EVOL,");
       query.append(" TV.D_DESCRIPCION AS DESC_EVOL,");
       query.append(" TR_EXPEDIENTES.USUA_C_USUARIO as USUPROPEXP,");
       query.append(" TR_EXPEDIENTES.T_ORGANO AS ORGANO,");
       query.append(" TO_CHAR(ALTA.F_ALTA, 'dd/MM/yyyy HH24:mi:ss') AS FECHA_ALTA,");

       query.append(" DATOSREGISTRO.CODREG, DATOSREGISTRO.FECHA_REGISTRO,"); 

       query.append(" DATOSFASE.DESCRIPCION_FASE, DATOSFASE.F_ENTRADA_FASE,");
       query.append(" CASE WHEN TR_EXPEDIENTES.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROS");
       query.append(" FROM TR_INTERESADOS_EXPEDIENTE, ");
       query.append(" TR_INTERESADOS, ");
       query.append(" TR_RAZONES_INTERES, ");
       query.append(" TR_EXPEDIENTES LEFT OUTER JOIN GN_UNI_ORG UO ");
       query.append(" ON TR_EXPEDIENTES.UORG_X_UORG = UO.X_UORG ");
       // Primer registro de entrada de cada expediente
       query.append(" LEFT OUTER JOIN (SELECT DISTINCT DOCEXP.EXPE_X_EXPE AS REG_EXPE,");
       query.append(" REGDOC.REG_C_REGISTRO AS CODREG,");
       query.append(" TO_CHAR (REGDOC.F_CREACION,");
       query.append(" 'DD/MM/YYYY HH24:MI:SS') AS FECHA_REGISTRO");
       query.append(" FROM TR_REGISTROS_DOCEXP REGDOC,");
       query.append(" TR_DOCUMENTOS_EXPEDIENTES DOCEXP");
       query.append(" WHERE REGDOC.REG_T_TIPO_REG = 'E'");
       query.append(" AND REGDOC.DOEX_X_DOEX = DOCEXP.X_DOEX");
       query.append(" AND NOT EXISTS (SELECT 1");
       query.append(" FROM TR_REGISTROS_DOCEXP REGDOC1,");
       query.append(" TR_DOCUMENTOS_EXPEDIENTES DOCEXP1");
       query.append(" WHERE REGDOC1.REG_T_TIPO_REG = 'E'");
       query.append(" AND REGDOC1.DOEX_X_DOEX = DOCEXP1.X_DOEX");
       query.append(" AND DOCEXP1.EXPE_X_EXPE = DOCEXP.EXPE_X_EXPE");
       query.append(" AND REGDOC1.F_CREACION < REGDOC.F_CREACION)) DATOSREGISTRO");
       query.append(" ON TR_EXPEDIENTES.X_EXPE = DATOSREGISTRO.REG_EXPE");

       // Ultima fase abierta de cada expediente
       query.append(" LEFT OUTER JOIN (SELECT EXPFASE.EXPE_X_EXPE AS EXP_FASE,");
       query.append(" FASES.D_DESCRIPCION AS DESCRIPCION_FASE,");
       query.append(" TO_CHAR (EXPFASE.F_ENTRADA , 'DD/MM/YYYY HH24:MI:SS') AS F_ENTRADA_FASE");
       query.append(" FROM TR_EXPEDIENTES_EN_FASE EXPFASE, TR_FASES FASES");
       query.append(" WHERE FASES.X_FASE = EXPFASE.FASE_X_FASE");
       query.append(" AND EXPFASE.F_SALIDA IS NULL");
       query.append(" AND NOT EXISTS (SELECT 1");
       query.append(" FROM TR_EXPEDIENTES_EN_FASE EXPFASE1, ");
       query.append(" TR_FASES FASES1");
       query.append(" WHERE FASES1.X_FASE = EXPFASE1.FASE_X_FASE");
       query.append(" AND EXPFASE1.F_SALIDA IS NULL");
       query.append(" AND EXPFASE1.EXPE_X_EXPE = EXPFASE.EXPE_X_EXPE");
       query.append(" AND EXPFASE1.X_EXEF > EXPFASE.X_EXEF)) DATOSFASE");
       query.append(" ON TR_EXPEDIENTES.X_EXPE = DATOSFASE.EXP_FASE");
       
       query.append(" ,TR_CAMBIOS_EVOLEXPS ");
       query.append(" LEFT OUTER JOIN TR_TIPOS_EVOLUCIONES TV ");
       query.append(" ON TR_CAMBIOS_EVOLEXPS.VEFL_X_TIEV = TV.X_TIEV, ");
       query.append(" (SELECT CEXP2.EXPE_X_EXPE, ");
       query.append(" MIN (CEXP2.F_ASOCIACION) AS F_ALTA ");
       query.append(" FROM TR_CAMBIOS_EVOLEXPS CEXP2 ");
       query.append(" GROUP BY CEXP2.EXPE_X_EXPE) ALTA ");
       // The caller's WHERE text sits right after the FROM list, followed by the fixed join
       // conditions, exactly as in the active list.
       query.append(strWhere);

       boolean idExpNotNull=null!=idExp.getPkVal();
       boolean idIntExpNotNull=null!=idInte.getPkVal();
       boolean idRazonIntNotNull=null!=idRazonInt.getPkVal();
       
       query.append((strWhere.equals(""))? " WHERE " : " AND ");
       query.append(" TR_INTERESADOS_EXPEDIENTE.INTE_X_INTE = TR_INTERESADOS.X_INTE ");
       query.append(" AND TR_INTERESADOS_EXPEDIENTE.RAIN_X_RAIN = TR_RAZONES_INTERES.X_RAIN ");
       query.append(" AND TR_EXPEDIENTES.X_EXPE = TR_INTERESADOS_EXPEDIENTE.EXPE_X_EXPE ");
       query.append(" AND TR_CAMBIOS_EVOLEXPS.EXPE_X_EXPE = TR_EXPEDIENTES.X_EXPE ");
       query.append(" AND TR_CAMBIOS_EVOLEXPS.EXPE_X_EXPE = ALTA.EXPE_X_EXPE ");
       // Only links whose F_BAJA already lies in the past are returned. A NULL F_BAJA fails the
       // comparison, so links that never had a baja are excluded, and a future baja waits in the
       // active list until it passes.
       query.append(" AND TR_INTERESADOS_EXPEDIENTE.F_BAJA < CURRENT_TIMESTAMP ");

       // Filters are appended in the order expediente, interesado, reason. The bindings below must
       // keep that order.
       if (idExpNotNull) {
           query.append(" AND (TR_INTERESADOS_EXPEDIENTE.EXPE_X_EXPE = ?)");
       }
       
       if(idIntExpNotNull){
           query.append(" AND (TR_INTERESADOS_EXPEDIENTE.INTE_X_INTE = ?) ");
       }
       
       if(idRazonIntNotNull){
           query.append(" AND (TR_INTERESADOS_EXPEDIENTE.RAIN_X_RAIN = ?) ");
       }
       
       query.append(strOrderBy);

       try (PreparedStatement pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
           int indice=1;

           // Generated WHERE values are bound first because their placeholders precede the key
           // filters in the text.
           indice=GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
           
           if(idExpNotNull){
               pstmt.setBigDecimal(indice++, idExp.getPkVal());
           }
           
           if(idIntExpNotNull){
               pstmt.setBigDecimal(indice++, idInte.getPkVal());
           }

           if(idRazonIntNotNull){
               pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
           }

           if(log.isDebugEnabled()){
               log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
           }

           rs=pstmt.executeQuery();

           // Row mapping is the same as for active links. An object read here has a baja date and
           // usually a reason, which matters if it is written back through the update methods,
           // since they keep a baja only when both are present.
           while(rs.next()) {
               TrInteresado interesado=new TrInteresado();
               interesado.setREFINTERESADO(new TpoPK(rs.getBigDecimal("X_INTE")));
               interesado.setTIPOIDENT(rs.getString("TIID_C_ABREVIATURA"));
               interesado.setNUMIDENT(rs.getString("T_IDENTIFICADOR"));
               interesado.setAPELLIDO1(rs.getString("T_APELLIDO1"));
               interesado.setAPELLIDO2(rs.getString("T_APELLIDO2"));
               interesado.setNOMBRE(rs.getString("T_NOMBRE"));
               interesado.setSEXO(rs.getString("V_SEXO"));
               interesado.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
               interesado.setCIWA(rs.getString("C_CIWA"));
               interesado.setFECHANACIM(rs.getTimestamp("F_NACIMIENTO"));
               interesado.setFECHABAJA(rs.getTimestamp("F_BAJA"));
               interesado.setMOTIVOBAJA(rs.getString("T_MOTIVO_BAJA"));
               interesado.setNUMREGMER(rs.getString("T_NUM_RM"));
               interesado.setFECHARCA(rs.getTimestamp("F_RCA"));
               interesado.setEPIGRAFEIAE(rs.getString("T_EPIGRAFE_IAE"));
               interesado.setEPIGRAFECNAE(rs.getString("T_EPIGRAFE_CNAE"));
               interesado.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
               interesado.setTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
               interesado.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
               interesado.setREFDATOCONT(new TpoPK(rs.getBigDecimal("DACOINT")));
               interesado.setRAZONSOCIAL(rs.getString("T_RAZON_SOCIAL"));
               interesado.setTIPOIDENTEMPR(rs.getString("TIID_C_ABREV_EMPR"));
               interesado.setNUMIDENTEMPR(rs.getString("T_IDENT_EMPRESA"));
               interesado.setOTROSDATOS(rs.getString("OTROSINTE"));

               TrRazonInteres razonInt = new TrRazonInteres();
               razonInt.setREFRAZONINT(new TpoPK(rs.getBigDecimal("X_RAIN")));
               razonInt.setABREVIATURA(rs.getString("C_ABREVIATURA"));
               razonInt.setDESCRIPCION(rs.getString("D_RAZON_INTERES"));
               razonInt.setCODWANDA(rs.getString("C_NIWA"));
               razonInt.setOBSOLETO(rs.getString("L_OBSOLETO"));

               TrInteresadoExpediente inteExp = new TrInteresadoExpediente();
               inteExp.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
               inteExp.setINTERESADO(interesado);
               inteExp.setRAZONINT(razonInt);
               inteExp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
               inteExp.setREFDATOCONT(new TpoPK(rs.getBigDecimal("DACOINTEXP")));
               inteExp.setNOTIFICA(rs.getString("L_NOTIFICA"));
               inteExp.setDatoContactoNotif(new TpoPK(rs.getBigDecimal("DACO_X_DACO_NOTIF")));
               inteExp.setFBAJA(rs.getTimestamp("BAJAEXP"));
               inteExp.setMOTIVOBAJA(rs.getString("MOTIVOEXP"));

               TrExpediente exp=new TrExpediente();
               exp.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
               exp.setINFORMADO(rs.getString("L_INFORMADO"));

               // The pattern mirrors the TO_CHAR format in this query. Both must change together.
               DateTimeFormatter formatter=DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss");
               DateTime dtAlta=formatter.parseDateTime(rs.getString("FECHA_ALTA"));
               Date dateAlta=dtAlta.toDate();
               exp.setFECHAALTA(new Timestamp(dateAlta.getTime()));
               String fReg=rs.getString("FECHA_REGISTRO");

               if(fReg!=null && !"".equals(fReg)){
                   DateTime dtRegistro=formatter.parseDateTime(fReg);
                   Date dateRegistro=dtRegistro.toDate();
                   exp.setFECHA_REGISTRO(new Timestamp(dateRegistro.getTime()));
               }
               
               String fEntraF=rs.getString("F_ENTRADA_FASE");

               if(fEntraF!=null && !"".equals(fEntraF)){
                   DateTime dtEntradaFase=formatter.parseDateTime(fEntraF);
                   Date dateEntradaFase=dtEntradaFase.toDate();
                   exp.setFECHA_ENTRADA_FASE(new Timestamp(dateEntradaFase.getTime()));
               }

               exp.setCODIGO_REGISTRO(rs.getString("CODREG"));
               exp.setDESCRIPCION_FASE(rs.getString("DESCRIPCION_FASE"));
               exp.setORGANISMOENI(rs.getString("ORGANO"));
               exp.setNUMEXP(rs.getString("T_NUM_EXP"));
               exp.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
               exp.setCSV_EXP(rs.getString("C_CSV"));
               // L_INI_CIUDADANO 'S' gives true; other values give false.
               exp.setINI_CIUDADANO(rs.getString("L_INI_CIUDADANO").equals("S"));
               exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
               exp.setPROPIETARIO(rs.getString("USUPROPEXP"));

               String fArch=rs.getString("F_ARCHIVO");

               if(fArch!=null && !"".equals(fArch)){
                   DateTime dtArch=formatter.parseDateTime(fArch);
                   Date dateArch=dtArch.toDate();
                   exp.setFECHAARCHIVO(new Timestamp(dateArch.getTime()));
               }

               exp.setREFARCHIVA(rs.getString("T_REF_ARCHIVA"));
               exp.setESTADOARCHIVA(rs.getString("V_ESTADO_ARCHIVA"));
               exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));

               BigDecimal comp=rs.getBigDecimal("COMP_X_COMP");

               if(comp!=null){
                   TpoPK refComp=new TpoPK(comp);
                   exp.setREFCOMPONENTE(refComp);
               }

               BigDecimal org=rs.getBigDecimal("UORG_X_UORG");

               if(org!=null){
                   TrOrganismo organismo=new TrOrganismo();
                   organismo.setREFORGANISMO(new TpoPK(org));
                   organismo.setCODORG(rs.getString("CODORG"));
                   organismo.setNOMBRE(rs.getString("NOMBORG"));
                   organismo.setDESCRIPCION(rs.getString("DESCORG"));
                   exp.setORGANISMO(organismo);
               }

               TrDefProcedimiento defProc = new TrDefProcedimiento();
               defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("COD_EVOL")));
               defProc.setDESCRIPCION(rs.getString("DESC_EVOL"));
               defProc.setABREVIATURA(rs.getString("ABREV_EVOL"));
               exp.setDEFPROC(defProc);
               BigDecimal orgEnv=rs.getBigDecimal("UORG_X_UORG_ENVIA");

               if(orgEnv!=null){
                   TrOrganismo organismoEnv=new TrOrganismo();
                   organismoEnv.setREFORGANISMO(new TpoPK(orgEnv));
                   exp.setORGENVIA(organismoEnv);
               }

               exp.setURLWANDA(rs.getString("T_URL_WANDA"));
               exp.setOTROSDATOS(rs.getString("OTROS"));
               inteExp.setEXPEDIENTE(exp);
               lst.add(inteExp);
           }

           rs.close();
           pstmt.close();

           // An empty result yields null rather than an empty array. The explicit closes above are
           // repeated harmlessly by try-with-resources for pstmt, and closing pstmt also closes
           // rs.
           if(lst.size()==0) return null;

           arrayInte=new TrInteresadoExpediente[lst.size()];
           arrayInte=lst.toArray(arrayInte);
       } catch(Exception ex) {
           if(log.isErrorEnabled()) {
               log.error(ex);
           }
           throw new TrException(ex.getMessage(), ex);
       }

       return arrayInte;
    }
 }
