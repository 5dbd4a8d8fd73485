/*
 * Keeps expedient documents in step with an external content manager reached through
 * ContentManagerFacade, and writes the resulting references back to the document row. Each public
 * method builds a fresh facade from the shared connection, the component name and the optional UI
 * API, and calls one store, delete or fetch operation on it. Most methods then update the row
 * through TrDocumentoExpedienteDAO. Header creation first gathers metadata from the document, its
 * type, the expedient, the procedure definition, the organism and the interested parties.
 * crearFirmaAnexo reads back the references that the header and annex calls stored in the row.
 * Where a method catches ContentManagerException it wraps it in TrException, and an incoming
 * TrException is rethrown unchanged.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpedienteSimple;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.tpo.TrPtoTrabOrganismo;
import ralreria.bd.trapi.tpo.dao.TrPtoTrabOrganismoDAO;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrUsuario;
import ralreria.comp.contentmanager.ContentManagerException;
import ralreria.comp.contentmanager.ContentManagerFacade;
import ralreria.comp.core.Document;
import ralreria.comp.core.User;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Apart from the logger, an instance holds only the three collaborators given at construction.
 * Every method builds its own facade and DAOs from them, so the same instance can serve repeated
 * calls while the connection stays usable.
 */
public class TrContentManagerDAO implements Serializable {

  /**
   * Serial UID
   */
  private static final long serialVersionUID = -9159586120414343362L;
  /**
   * conexión utilizada.
   */
  private Conexion conexion = null;
  private final Log log = new Log(this.getClass().getName());
  /**
   * May be null when the two-argument constructor is used; it is handed unchanged to
   * ContentManagerFacade.createInstance on every call.
   */
  private TrAPIUI apiUI;
  /**
   * Its NOMBRE selects which content manager the facade talks to, and its REFCOMPONENTE is the
   * component id recorded in the document row after a successful store.
   */
  private TrComponente compGestorDocs;

  public TrContentManagerDAO(Conexion conexion, TrAPIUI apiUI, TrComponente compGestorDocs) {
    this.conexion = conexion;
    this.apiUI = apiUI;
    this.compGestorDocs = compGestorDocs;
  }  
  
  /**
   * Same as the full constructor with no UI API, so every facade is created with a null apiUI.
   */
  public TrContentManagerDAO(Conexion conexion, TrComponente compGestorDocs) {
    this(conexion, null, compGestorDocs);
  }  
  
  /**
   * Removes the remote content, then clears all three references in the document row, even when
   * only the annex was deleted.
   */
  public void borrarDocumento(TpoPK idDocExp, String idDocWarda, String idDocWardaAnx) throws TrException {
    try {
      log.debug("Entrando en método borrarDocumento(" + idDocExp + "," + idDocWarda + ")");
      String nombreComponente = compGestorDocs.getNOMBRE();
      ContentManagerFacade manager = ContentManagerFacade.createInstance(this.conexion, nombreComponente, this.apiUI);
      // isBlank treats null, empty and whitespace-only ids as absent, so the whole document is
      // deleted instead of a single annex in its folder.
      if (StringUtils.isBlank(idDocWardaAnx)) {
        manager.borrarDocumento(idDocWarda);
      }
      else {
        manager.borrarDocumentoCarpeta(idDocWarda, idDocWardaAnx);
      }
      // The row is changed only after the remote delete returns; if the delete throws, the stored
      // references are left as they were.
      TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(this.conexion);
      docExpDAO.actualizarRefWarda(idDocExp, null);
      docExpDAO.actualizarIdComponenteWarda(idDocExp, null);
      docExpDAO.actualizarRefWardaAnx(idDocExp, null);
    }
    catch (TrException ex) {
      throw ex;
    }
    catch (ContentManagerException ex) {
      throw new TrException(ex);
    }
  }
  
  /**
   * Read-only: it returns whatever the facade fetches for the id and changes nothing in the
   * database.
   */
  public Document consultarDocumento(String idDocWardaAnx) throws TrException {
    try {
      String nombreComponente = compGestorDocs.getNOMBRE();
      log.debug("Entrando en método consultarDocumentoWarda(" + idDocWardaAnx + ")");
      ContentManagerFacade manager = ContentManagerFacade.createInstance(this.conexion, nombreComponente, this.apiUI);
      return manager.obtenerDocumento(idDocWardaAnx);
    }
    catch (TrException ex) {
      throw ex;
    }
    catch (ContentManagerException ex) {
      throw new TrException(ex);
    }
  }
  
  /**
   * Uploads the annex under the document idDocWarda and records the references; a null or
   * zero-length annex makes the whole method a no-op.
   */
  public void crearDocumentoAnexo(TpoPK idDocExp, String idDocWarda, String nombre, String formato, byte[] anexo, boolean gestorDocumentalExt) throws TrException {
    try {
      TpoPK idComponente = compGestorDocs.getREFCOMPONENTE();
      String nombreComponente = compGestorDocs.getNOMBRE();
      if (anexo != null && anexo.length > 0) {
        ContentManagerFacade manager = ContentManagerFacade.createInstance(this.conexion, nombreComponente, this.apiUI);
        // Passes null as the annex id, unlike modificarDocumentoAnexo, which passes the existing
        // one; the id returned here becomes REF_WARDA_ANX.
        String idWardaAnx = manager.guardarAnexo(idDocExp.toString(), idDocWarda, null, nombre, formato, anexo);
        TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(this.conexion);
        // All three references are written together so that crearFirmaAnexo and borrarDocumento
        // can find the document and annex later.
        docExpDAO.actualizarRefWarda(idDocExp, idDocWarda);
        docExpDAO.actualizarIdComponenteWarda(idDocExp, idComponente);
        docExpDAO.actualizarRefWardaAnx(idDocExp, idWardaAnx);
        // The local blob is cleared only after the upload and reference updates have succeeded, so
        // from then on the content exists only in the content manager.
        if (gestorDocumentalExt) {
          log.debug("Eliminamos el blob del documento ya que el sistema está configurado para que no guarde documentos en trew@"); 
          docExpDAO.actualizarBlobDocumentoExpediente(idDocExp, null);
        }
      }
    }
    catch (TrException ex) {
      throw ex;
    }
    catch (ContentManagerException ex) {
      throw new TrException(ex);
    }
  }
  
  /**
   * Collects metadata from several tables and stores a new document header remotely, then saves
   * the returned reference and the component id in the row. The annex reference is not touched
   * here.
   */
  public void crearDocumentoCabecera(TpoPK idDocExp, TpoPK idStmaDefecto, String usuarioEstablecido) throws TrException {
    try {
      String idOrganismo = null;
      String unidadProd = null;
      Calendar fechaCreacion = null;
      String tipoDoc = null;
      String estado = null;
      String reutilizable = null;
      String version = null;
      String tipoProcedimiento = null;
      String numExp = null;
      String descExp = null;
      User[] interesados = null;
      ArrayList<User> lstInte = new ArrayList<User>();
      TpoPK idExp = null;
      TpoPK idComponente = compGestorDocs.getREFCOMPONENTE();
      String nombreComponente = compGestorDocs.getNOMBRE();
      TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(this.conexion);
      ClausulaWhere where = new ClausulaWhere();
      where.addExpresion(TrDocumentoExpedienteSimple.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, idDocExp.toString());
      // Only the first matching document is used. If none matches, idExp, the creation date,
      // state, reuse flag, version and type all stay null.
      TrDocumentoExpedienteSimple[] docExp = docExpDAO.obtenerDocumentosExpedienteSimple(null, where, null);
      if (docExp != null && docExp.length > 0) {
        TrDocumentoExpedienteSimple doc = docExp[0];
        idExp = doc.getREFEXPEDIENTE();
        fechaCreacion = Calendar.getInstance();
        // Copies the document date into a Calendar, the type the facade expects for the creation
        // date.
        fechaCreacion.setTimeInMillis(doc.getFECHA().getTime());
        estado = doc.getESTADO();
        reutilizable = doc.getREUTILIZABLE();
        version = doc.getVERSION();
        TpoPK refTipoDoc = doc.getTIPODOC().getREFTIPODOC();
        ClausulaWhere wTipDoc = new ClausulaWhere();
        wTipDoc.addExpresion(TrTipoDocumento.CAMPO_REFTIPODOC, OperadorWhere.OP_IGUAL, refTipoDoc.toString());
        TrTipoDocumentoDAO tipoDocDAO = new TrTipoDocumentoDAO(this.conexion);
        TrTipoDocumento[] tipDocs = tipoDocDAO.obtenerTiposDocumento(null, wTipDoc, null);
        if (tipDocs != null && tipDocs.length > 0) {
          TrTipoDocumento tipDoc = tipDocs[0];
          // tipoDoc stays null when no type row comes back for the document's type reference.
          tipoDoc = tipDoc.getCODWANDA();
        }
      }
      TrExpedienteDAO expDAO = new TrExpedienteDAO(this.conexion);
      TrExpediente exp = expDAO.obtenerDatosExpediente(idExp);
      numExp = exp.getNUMEXP();
      descExp = exp.getTITULOEXP();
      unidadProd = exp.getSTMA().getCODSTMA();
      // The organism is optional on the expedient, so its reference may be null here, unlike the
      // procedure definition, which is dereferenced directly.
      TpoPK idOrg = exp.getORGANISMO() != null ? exp.getORGANISMO().getREFORGANISMO() : null;
      TpoPK idDefProc = exp.getDEFPROC().getREFDEFPROC();
      
      ClausulaWhere wDefProc = new ClausulaWhere();
      wDefProc.addExpresion(TrDefProcedimiento.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, idDefProc.toString());
      TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(this.conexion);
      // idStmaDefecto limits the search to definitions of that system, and only the first result's
      // code is used as the procedure type.
      TrDefProcedimiento[] defProcs = defProcDAO.obtenerDefProcedimientosDefinidos(null, idStmaDefecto, wDefProc, null);
      if (defProcs != null && defProcs.length > 0) {
        tipoProcedimiento = defProcs[0].getCODWANDA();
      }
      
      ClausulaWhere wOrg = new ClausulaWhere();
      // When the expedient has no organism the clause is built with a null value, and idOrganismo
      // stays null unless a row comes back.
      wOrg.addExpresion(TrOrganismo.CAMPO_REFORGANISMO, OperadorWhere.OP_IGUAL, idOrg != null ? idOrg.toString() : null);
      TrOrganismoDAO orgDAO = new TrOrganismoDAO(this.conexion);
      TrOrganismo[] organismos = orgDAO.obtenerOrganismo(null, wOrg, null);
      if (organismos != null && organismos.length > 0) {
        idOrganismo = organismos[0].getCIWA();
      }

      TrInteresadoDocumentoDAO interesadoDAO = new TrInteresadoDocumentoDAO(this.conexion);
      TrInteresadoDocumento[] inteDoc = interesadoDAO.obtenerInteresadoDocumento(idExp, null, null, null, idDocExp, null, null);
      // Each interested party linked to this document becomes a User whose interestReason property
      // holds the code of the interest reason. interesados stays null when the DAO returns null,
      // and becomes an empty array when it returns an empty one.
      if (inteDoc != null) {
        for (int i = 0; i < inteDoc.length; i++) {
          User interesado = new User();
          interesado.setId(inteDoc[i].getINTERESADOEXP().getINTERESADO().getCIWA());
          interesado.setIdNumber(inteDoc[i].getINTERESADOEXP().getINTERESADO().getNUMIDENT());
          interesado.setName(inteDoc[i].getINTERESADOEXP().getINTERESADO().getNOMBRE());
          interesado.setSurname1(inteDoc[i].getINTERESADOEXP().getINTERESADO().getAPELLIDO1());
          interesado.setSurname2(inteDoc[i].getINTERESADOEXP().getINTERESADO().getAPELLIDO2());
          interesado.setIdType(inteDoc[i].getINTERESADOEXP().getINTERESADO().getTIPOIDENT());
          interesado.setSex(inteDoc[i].getINTERESADOEXP().getINTERESADO().getSEXO());
          interesado.setProperty("interestReason", inteDoc[i].getRAZONINT().getCODWANDA());
          lstInte.add(interesado);
        }
        // toArray fills and returns the presized array because its length already equals the list
        // size.
        interesados = new User[lstInte.size()];
        interesados = lstInte.toArray(interesados);
      }
      
      ContentManagerFacade manager = ContentManagerFacade.createInstance(this.conexion, nombreComponente, this.apiUI);
      // A space is always appended to the state, so "A" becomes "A " and a missing state becomes
      // "null ".
      estado = estado + " ";
      version = version != null ? version : "-";
      // Fallbacks so the remote header always has an expedient number and title. For example, an
      // expedient with id 42 and no number is sent as "ID:42".
      if (numExp == null) {
        numExp = "ID:" + idExp.toString();
      }
      if (descExp == null) {
        descExp = "(Sin título)";
      }
      // A null existing id makes this a new header; the id returned by the facade is the one
      // stored as REF_WARDA.
      String idWarda = manager.guardarDocumento(idDocExp.toString(), null, idOrganismo, unidadProd, fechaCreacion, tipoDoc, estado, reutilizable, version, tipoProcedimiento, numExp, descExp, interesados);
      
      docExpDAO.actualizarRefWarda(idDocExp, idWarda);
      docExpDAO.actualizarIdComponenteWarda(idDocExp, idComponente);
    }
    catch (TrException ex) {
      throw ex;
    }
    catch (ContentManagerException ex) {
      throw new TrException(ex);
    }
  }
  
  /**
   * Builds a signature record for the document and stores it in the content manager. The
   * document's references, hash and system code come from SQL, the signer's identity comes from an
   * interested party or a user, and the signature data comes from TR_FIRMAS_DOCEXP. It returns the
   * id the facade assigns, and any other exception is wrapped in TrException.
   */
  public String crearFirmaAnexo(TpoPK idDocExp, String usuarioDig, TpoPK idUniOrg, String codPtoTrab, boolean interesado) throws TrException {
    log.debug("Entrando en método crearFirmaAnexo(" + idDocExp + "," + usuarioDig + "," + idUniOrg + "," + codPtoTrab + ")");
    String idFirmaAnexo = null;
    // Fails early so that getConexion below is not called on a missing connection.
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      Connection conn = this.conexion.getConexion();
      
      String nombreComponente = compGestorDocs.getNOMBRE();
      ContentManagerFacade manager = ContentManagerFacade.createInstance(this.conexion, nombreComponente, this.apiUI);
      
      // Obtiene las referencias en el gestor documental, el hash y el sistema del documento
      String idDocWarda = null;
      String idDocWardaAnx = null;
      String idAplicacion = null;
      String cHash = null;
      
      // Joins the document with its type and system to get the system code. If no row matches,
      // both references, the hash and the system code stay null and are passed on as such.
      StringBuffer trDocExp = new StringBuffer("SELECT REF_WARDA, REF_WARDA_ANX, C_HASH,");
      trDocExp.append(" C_SISTEMA"); 
      trDocExp.append(" FROM TR_DOCUMENTOS_EXPEDIENTES,");
      trDocExp.append(" TR_TIPOS_DOCUMENTOS,");
      trDocExp.append(" GN_SISTEMAS");
      trDocExp.append(" WHERE X_DOEX = ?");
      trDocExp.append(" AND X_TIDO = TIDO_X_TIDO");
      trDocExp.append(" AND X_STMA = STMA_X_STMA");

      // The debug flag decides the kind of statement created; the cast to LoggableStatement below
      // is done only under the same flag.
      pstmt = TrUtil.createPreparedStatement(conn, trDocExp, log.isDebugEnabled());
      pstmt.setBigDecimal(1, idDocExp.getPkVal());
      
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString());
      }
      rs = pstmt.executeQuery();
      
      if (rs.next()) {
        idDocWarda = rs.getString("REF_WARDA");
        idDocWardaAnx = rs.getString("REF_WARDA_ANX");
        idAplicacion = rs.getString("C_SISTEMA");
        cHash = rs.getString("C_HASH");
      }
      // Both are closed before the variables are reused for the signature query.
      rs.close();
      pstmt.close();
      
      String nif = null;
      String nombre = null;
      String cargo = null;
      // For an interested party, usuarioDig is turned into a TpoPK and looked up as the party's
      // key, and the role is always "Interesado". The name is built as first name and first
      // surname, plus the second surname if present, e.g. "Ana", "Ruiz", null gives "Ana Ruiz".
      if (interesado) {
        TrInteresadoDAO interesadoDAO = new TrInteresadoDAO(this.conexion);
        TrInteresado[] inter = interesadoDAO.obtenerInteresado(new TpoPK(usuarioDig), null, null);
        if (inter != null && inter.length > 0) {
          nif = inter[0].getNUMIDENT();
          nombre = inter[0].getNOMBRE() + " " + inter[0].getAPELLIDO1();
          if (inter[0].getAPELLIDO2() != null) {
            nombre += " " + inter[0].getAPELLIDO2();
          }
        }
        cargo = "Interesado";
      }
      else {
        // For a user, usuarioDig is the user code. The role is the description of the job post
        // codPtoTrab in unit idUniOrg, and it stays null when no post matches.
        TrUsuarioDAO usuarioDAO = new TrUsuarioDAO(this.conexion);
        TrUsuario[] usuarios = usuarioDAO.obtenerUsuario(usuarioDig, null, null);
        if (usuarios != null && usuarios.length > 0) {
          nif = usuarios[0].getIDENTIFICADOR();
          nombre = usuarios[0].getNOMBRE() + " " + usuarios[0].getAPELLIDO1();
          if (usuarios[0].getAPELLIDO2() != null) {
            nombre += " " + usuarios[0].getAPELLIDO2();
          }
        }   
        
        TrPtoTrabOrganismoDAO ptoTrabOrgDAO = new TrPtoTrabOrganismoDAO(this.conexion);
        TrPtoTrabOrganismo[] puestos = ptoTrabOrgDAO.obtenerPtoTrabOrganismo(codPtoTrab, idUniOrg, null, null);
        if (puestos != null && puestos.length > 0) {
          cargo = puestos[0].getPUESTOTRABAJO().getDESCRIPCION();
        }   
      }

      byte[] pkcs7 = null;
      Timestamp fecha = null;
      String idTransaccion = "", aux;
      String datosServidor = null;

      // Looks up the signature made by this signer at this unit and post on this document; only
      // the first row is read.
      StringBuffer firmaDigital = new StringBuffer("SELECT FD.T_AUXILIAR, ");
      firmaDigital.append(" FD.F_FIRMA_DIGI, ");
      firmaDigital.append(" FD.C_TRANSACCION, ");
      firmaDigital.append(" FD.B_PKCS7 ");
      firmaDigital.append(" FROM TR_FIRMAS_DOCEXP FD ");
      firmaDigital.append(" WHERE FD.DOEX_X_DOEX = ? AND ");
      firmaDigital.append(" FD.USUA_C_USU_DIGI = ? AND ");
      firmaDigital.append(" FD.PUOR_X_UORG = ? AND ");
      firmaDigital.append(" FD.PUOR_X_PUTR = ?");

      pstmt = TrUtil.createPreparedStatement(conn, firmaDigital, log.isDebugEnabled());
      pstmt.setBigDecimal(1, (idDocExp != null ? idDocExp.getPkVal() : null));
      pstmt.setString(2, usuarioDig);
      pstmt.setBigDecimal(3, (idUniOrg != null ? idUniOrg.getPkVal() : null));
      pstmt.setString(4, codPtoTrab);

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) (pstmt)).getQueryString());
      }

      rs = pstmt.executeQuery();
      if (rs.next()) {
        fecha = rs.getTimestamp("F_FIRMA_DIGI");
        aux = rs.getString("C_TRANSACCION");
        // Falls back to the document hash when the stored transaction code is null or empty. If no
        // signature row exists, idTransaccion stays "" and the date, PKCS#7 and server data stay
        // null.
        if (aux != null && !"".equals(aux)) {
          idTransaccion = aux;
        }      
        else {
          idTransaccion = cHash;
        }
        // On Oracle the PKCS#7 is read through the Blob API, with bytes taken from position 1, the
        // first byte, and the Blob freed afterwards. Other databases read it as a binary stream.
        if (this.conexion.isOracle()) {
          Blob plant = rs.getBlob("B_PKCS7");
          int blobLength;
          if (null != plant) {
            blobLength = (int) plant.length();
            pkcs7 = plant.getBytes(1, blobLength);
            plant.free();
          }
          else {
            pkcs7 = null;
          }
        }
        else {
          pkcs7 = TrUtil.inputStreamToByte(rs.getBinaryStream("B_PKCS7"));
        }
        datosServidor = rs.getString("T_AUXILIAR");
      }
      rs.close();
      pstmt.close();

      Calendar cFecha = null;
      // The signature date is converted to a Calendar only when present; otherwise null is sent.
      if (fecha != null) {
        cFecha = Calendar.getInstance();
        cFecha.setTimeInMillis(fecha.getTime());
      }
      
      // The signature data field is always sent as "-"; the real signature travels in pkcs7.
      String datosFirma = "-";
      // Both the document and annex references read from the row are passed, so the signature is
      // stored against whatever those columns held.
      idFirmaAnexo = manager.guardarFirma(idDocExp.toString(), idDocWarda, idDocWardaAnx, nif, nombre, cargo, cFecha, idAplicacion, datosServidor, idTransaccion, datosFirma, pkcs7);
      log.debug("Identificador de la firma en w@rdA: " + idFirmaAnexo);
      return idFirmaAnexo;
    }
    catch (TrException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw new TrException(ex);
    }
  }
  
  /**
   * Replaces the content of an existing annex, passing its current id to the facade. Unlike
   * crearDocumentoAnexo, the facade is called even when anexo is null or empty.
   */
  public void modificarDocumentoAnexo(TpoPK idDocExp, String idDocWarda, String idDocWardaAnx, String nombreFichero, String formato, byte[] anexo, boolean gestorDocumentalExt) throws TrException {
    try {
      log.debug("Entrando en método modificarDocumentoAnexo(" + idDocWarda + "," + anexo + ")");
      String nombreComponente = compGestorDocs.getNOMBRE();
      ContentManagerFacade manager = ContentManagerFacade.createInstance(this.conexion, nombreComponente, this.apiUI);
      manager.guardarAnexo(idDocExp.toString(), idDocWarda, idDocWardaAnx, nombreFichero, formato, anexo);
      TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(this.conexion);
      // A null annex clears REF_WARDA_ANX in the row, while REF_WARDA and the component id are
      // left as they are.
      if (anexo == null) {
        docExpDAO.actualizarRefWardaAnx(idDocExp, null);
      }
      // As in crearDocumentoAnexo, the local blob is dropped after the remote store when documents
      // are kept only in the external manager.
      if (gestorDocumentalExt) {
        log.debug("Eliminamos el blob del documento ya que el sistema está configurado para que no guarde documentos en trew@"); 
        docExpDAO.actualizarBlobDocumentoExpediente(idDocExp, null);
      }
    }
    catch (TrException ex) {
      throw ex;
    }
    catch (ContentManagerException ex) {
      throw new TrException(ex);
    }
  }
  
  /**
   * Resends the header metadata of an existing remote document. Unlike crearDocumentoCabecera, it
   * leaves organism, unit, creation date and document type null, and writes nothing back to the
   * row.
   */
  public void modificarDocumentoCabecera(TpoPK idDocExp, String idDocWarda, TpoPK idStmaDefecto, String usuarioEstablecido) throws TrException {
    try {
      log.debug("Entrando en método modificarDocumentoCabecera(" + idDocExp + "," + idDocWarda + ")");
      String estado = null;
      String reutilizable = null;
      String version = null;
      String tipoProcedimiento = null;
      String numExp = null;
      String descExp = null;
      User[] interesados = null;
      ArrayList<User> lstInte = new ArrayList<User>();
      TpoPK idExp = null;
      String nombreComponente = compGestorDocs.getNOMBRE();
      ClausulaWhere where = new ClausulaWhere();
      where.addExpresion(TrDocumentoExpediente.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, idDocExp.toString());
      TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(this.conexion);
      // Uses the full document query, filtered by the established user, rather than the simple one
      // used when creating; the first match supplies the expedient, state, reuse flag and version.
      TrDocumentoExpediente[] docExp = docExpDAO.obtenerDocumentosExpediente(null, false, usuarioEstablecido, where, null, null);
      if (docExp != null && docExp.length > 0) {
        TrDocumentoExpediente doc = docExp[0];
        idExp = doc.getREFEXPEDIENTE();
        estado = doc.getESTADO();
        reutilizable = doc.getREUTILIZABLE();
        version = doc.getVERSION();
      }
      TrExpedienteDAO expDAO = new TrExpedienteDAO(this.conexion);
      TrExpediente exp = expDAO.obtenerDatosExpediente(idExp);
      numExp = exp.getNUMEXP();
      descExp = exp.getTITULOEXP();
      TpoPK idDefProc = exp.getDEFPROC().getREFDEFPROC();
      
      ClausulaWhere wDefProc = new ClausulaWhere();
      wDefProc.addExpresion(TrDefProcedimiento.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, idDefProc.toString());
      TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(this.conexion);
      TrDefProcedimiento[] defProcs = defProcDAO.obtenerDefProcedimientosDefinidos(null, idStmaDefecto, wDefProc, null);
      if (defProcs != null && defProcs.length > 0) {
        tipoProcedimiento = defProcs[0].getCODWANDA();
      }
      
      TrInteresadoDocumentoDAO interesadoDAO = new TrInteresadoDocumentoDAO(this.conexion);
      TrInteresadoDocumento[] inteDoc = interesadoDAO.obtenerInteresadoDocumento(idExp, null, null, null, idDocExp, null, null);
      if (inteDoc != null) {
        for (int i = 0; i < inteDoc.length; i++) {
          User interesado = new User();
          interesado.setId(inteDoc[i].getINTERESADOEXP().getINTERESADO().getCIWA());
          interesado.setIdNumber(inteDoc[i].getINTERESADOEXP().getINTERESADO().getNUMIDENT());
          interesado.setName(inteDoc[i].getINTERESADOEXP().getINTERESADO().getNOMBRE());
          interesado.setSurname1(inteDoc[i].getINTERESADOEXP().getINTERESADO().getAPELLIDO1());
          interesado.setSurname2(inteDoc[i].getINTERESADOEXP().getINTERESADO().getAPELLIDO2());
          interesado.setIdType(inteDoc[i].getINTERESADOEXP().getINTERESADO().getTIPOIDENT());
          interesado.setSex(inteDoc[i].getINTERESADOEXP().getINTERESADO().getSEXO());
          interesado.setProperty("interestReason", inteDoc[i].getRAZONINT().getCODWANDA());
          lstInte.add(interesado);
        }
        interesados = new User[lstInte.size()];
        interesados = lstInte.toArray(interesados);
      }
      
      ContentManagerFacade manager = ContentManagerFacade.createInstance(this.conexion, nombreComponente, this.apiUI);
      // The same normalisation as in creation is applied so that both calls send state, version,
      // number and title in the same form.
      estado = estado + " ";
      version = version != null ? version : "-";
      if (numExp == null) {
        numExp = "ID:" + idExp.toString();
      }
      if (descExp == null) {
        descExp = "(Sin título)";
      }
      // Passing idDocWarda makes the facade act on the existing header; the returned value is
      // ignored because the reference does not change.
      manager.guardarDocumento(idDocExp.toString(), idDocWarda, null, null, null, null, estado, reutilizable, version, tipoProcedimiento, numExp, descExp, interesados);
    }
    catch (TrException ex) {
      throw ex;
    }
    catch (ContentManagerException ex) {
      throw new TrException(ex);
    }
  }
  
}
