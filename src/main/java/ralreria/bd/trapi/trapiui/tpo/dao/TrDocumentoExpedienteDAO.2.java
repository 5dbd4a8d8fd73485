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
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO class for document-expediente records.
 */
public class TrDocumentoExpedienteDAO
    implements Serializable {

  /**
  * Variable para guardar una referencia a la conexión
  */
  private Conexion conexion = null;
  /**
   * instancia a la clase de log.
   */
  private final Log log = new Log(this.getClass().getName());



  /**
   * Actualiza el otro dato del documento expediente..
   * @param idDocExp idDocExpediente
   * @param otrosDatos otrosDatos
   * @throws TrException TrException
   */
  public void actualizarOtrosDatosDocumentoOra(TpoPK idDocExp,
                                               String otrosDatos) throws
      TrException {
    // Every method fails at once with TrException when no Conexion has been set, before any
    // logging or SQL.
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;

    final String methodName =
        "actualizarOtrosDatosDocumentoOra(TpoPK,String)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      sb.append("otrosDatos : ").append(otrosDatos);
      // Parameters are logged only at info level. This one includes the full otrosDatos text.
      log.info(sb.toString(), methodName);
    }

    try {

      // A non-null otrosDatos first gets an Oracle EMPTY_CLOB() so a CLOB locator exists to write
      // into. A null value stores NULL and skips the writing step below. The value is inlined in
      // the SQL, so it adds no placeholder.
      String empty = otrosDatos != null ? " EMPTY_CLOB() " : " NULL ";
      pstmt = conn.prepareStatement("UPDATE TR_DOCUMENTOS_EXPEDIENTES " +
                                    TrUtil.sentenciaAuditoriaUpdate(conexion)
                                    +
                                    "B_OTROS_DATOS = " + empty +
                                    "WHERE X_DOEX = ? ");
      int i = 1;
      // The audit placeholders come first in the SET clause. The returned index is where the
      // column and WHERE parameters start, so they must be bound after this call and in SQL order.
      i = TrUtil.parametrosAuditoriaUpdate(pstmt,
                                           conexion.getUsuarioEstablecido(),
                                           i);

      // Only X_DOEX remains to bind, because B_OTROS_DATOS is written into the SQL text.
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());
      pstmt.executeUpdate();

      // This must run after the UPDATE. It reads back the locator created there and writes the
      // text through it. If no row has that X_DOEX, next() is false and nothing is written.
      if (otrosDatos != null) {
        PreparedStatement pstmtClob = conn.prepareStatement(
            "SELECT B_OTROS_DATOS FROM TR_DOCUMENTOS_EXPEDIENTES WHERE X_DOEX = ?");
        pstmtClob.setBigDecimal(1, idDocExp.getPkVal());
        ResultSet rsClob = pstmtClob.executeQuery();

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
      // Any failure, SQL or otherwise, reaches the caller as TrException with the original as
      // cause.
      throw new TrException(ex.getMessage(), ex);
    }
  }
  
  /**
   * Actualizar la referencia al documento que versiona.
   * @param idNuevoDocExp identificador del nuevo documento expediente
   * @param idDocExp identificador del documento expediente
   * @throws TrException TrException
   * @return int
   * 
   */
  public int actualizarRefDocumentoVersiona(TpoPK idNuevoDocExp, TpoPK idDocExp) throws TrException {
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    StringBuffer query;

    final String methodName = "actualizarRefDocumentoVersiona(TpoPK, String)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idNuevoDocExp : ").append(idNuevoDocExp);
      sb.append("idDocExp : ").append(idDocExp);
      log.info(sb.toString(), methodName);
    }

    try {

      // A null idNuevoDocExp becomes a new TpoPK so getPkVal() does not throw. The key bound is
      // whatever an empty TpoPK returns.
      if (null == idNuevoDocExp) {
        idNuevoDocExp = new TpoPK();
      }

      query = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      // Establecer los valores de las columnas
      query.append("DOEX_X_DOEX  = ? ");

      query.append("WHERE X_DOEX = ?");

      pstmt = TrUtil.createPreparedStatement(conn,
                                             query,
                                             log.isDebugEnabled());
      
      int i = 1;
      // Audit parameters are bound first. The returned index is the first position left for the
      // column and key values.
      i = TrUtil.parametrosAuditoriaUpdate(pstmt,
                                               conexion.getUsuarioEstablecido(),
                                               i);

      // columnas            
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());
      // Placeholders follow the SQL text: DOEX_X_DOEX first, then X_DOEX. So the row whose key is
      // idNuevoDocExp is the one updated, and it gets idDocExp as its reference.
      pstmt.setBigDecimal(i++, idNuevoDocExp.getPkVal());

      if (log.isDebugEnabled()) {
        // The cast relies on the statement having been created with the same debug flag that
        // guards this block.
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      //actualizar valores en la tabla TR_DOCUMENTOS_EXPEDIENTES
      int n = pstmt.executeUpdate();
      pstmt.close();
      // The count of rows updated; 0 means no row with that X_DOEX.
      return n;
     
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      // Any failure is rethrown as TrException keeping the message and the cause.
      throw new TrException(ex.getMessage(), ex);
    }
    
  }
  
  /**
   * Actualizar la referencia al identificador warda del documento expediente.
   * @param idDocExp idDocExpediente
   * @param refWarda referencia warda
   * @throws TrException TrException
   * @return int
   */
  public int actualizarRefWarda(TpoPK idDocExp, String refWarda) throws TrException {
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    StringBuffer query;

    final String methodName = "actualizarRefWarda(TpoPK, String)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      sb.append("refWarda : ").append(refWarda);
      log.info(sb.toString(), methodName);
    }

    try {

      query = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      // Establecer los valores de las columnas
      query.append("REF_WARDA  = ? ");

      query.append("WHERE X_DOEX = ?");

      pstmt = TrUtil.createPreparedStatement(conn, 
                                             query, 
                                             log.isDebugEnabled());
      
      int i = 1;
      i = TrUtil.parametrosAuditoriaUpdate(pstmt,
                                               conexion.getUsuarioEstablecido(),
                                               i);

      // columnas            
      pstmt.setString(i++, refWarda);      
      // The WHERE key is bound last, after the audit values and REF_WARDA.
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      //actualizar valores en la tabla TR_DOCUMENTOS_EXPEDIENTES
      int n = pstmt.executeUpdate();
      pstmt.close();
      // The count of rows updated; 0 means no row with that X_DOEX.
      return n;
     
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }
  
  /**
   * Actualizar la referencia warda del anexo del documento expediente.
   * @param idDocExp idDocExpediente
   * @param refWarda referencia warda
   * @throws TrException TrException
   * @return int
   */
  public int actualizarRefWardaAnx(TpoPK idDocExp, String refWarda) throws TrException {
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    StringBuffer query;

    final String methodName = "actualizarRefWardaAnx(TpoPK, String)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      sb.append("refWarda : ").append(refWarda);
      log.info(sb.toString(), methodName);
    }

    try {

      query = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      // Establecer los valores de las columnas
      query.append("REF_WARDA_ANX  = ? ");

      query.append("WHERE X_DOEX = ?");

      pstmt = TrUtil.createPreparedStatement(conn, 
                                             query, 
                                             log.isDebugEnabled());
      
      int i = 1;
      i = TrUtil.parametrosAuditoriaUpdate(pstmt,
                                               conexion.getUsuarioEstablecido(),
                                               i);

      // columnas            
      pstmt.setString(i++, refWarda);      
      // The WHERE key is bound last, after the audit values and REF_WARDA_ANX.
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      //actualizar valores en la tabla TR_DOCUMENTOS_EXPEDIENTES
      int n = pstmt.executeUpdate();
      pstmt.close();
      // The count of rows updated; 0 means no row with that X_DOEX.
      return n;
     
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }
  
  /**
   * Actualiza la versión del documento expediente
   * @param idDocExp identificador del documento
   * @param version versión
   * @return int
   * @throws TrException TrException
   */
  public int actualizarVersionDocumentoExp(TpoPK idDocExp, String version) throws TrException {
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    StringBuffer query;

    final String methodName = "actualizarVersionDocumentoExp(TpoPK, String)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      sb.append("version : ").append(version);
      log.info(sb.toString(), methodName);
    }

    try {

      // A null idDocExp becomes a new TpoPK so getPkVal() does not throw. The WHERE then uses the
      // key an empty TpoPK returns.
      if (null == idDocExp) {
        idDocExp = new TpoPK();
      }

      query = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      // Establecer los valores de las columnas
      query.append("T_VERSION  = ? ");

      query.append("WHERE X_DOEX = ?");

      pstmt = TrUtil.createPreparedStatement(conn, 
                                             query, 
                                             log.isDebugEnabled());
      
      int i = 1;
      i = TrUtil.parametrosAuditoriaUpdate(pstmt,
                                               conexion.getUsuarioEstablecido(),
                                               i);

      // columnas            
      pstmt.setString(i++, version);      
      // The WHERE key is bound last, after the audit values and T_VERSION.
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      //actualizar valores en la tabla TR_DOCUMENTOS_EXPEDIENTES
      int n = pstmt.executeUpdate();
      pstmt.close();
      // The count of rows updated; 0 means no row with that X_DOEX.
      return n;
     
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }
}
