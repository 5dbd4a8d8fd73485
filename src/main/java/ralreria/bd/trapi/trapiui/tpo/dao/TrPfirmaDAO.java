/*
 * Sends expedient documents to an external signing service and records the outcome in the
 * database. Every send method follows the same path. It checks and loads each requested document
 * and can reject PDFs whose text still holds a variable marker. It then builds signer lines:
 * chained levels for cascade types, or one line per user for parallel types. Next it obtains a
 * request hash, submits the request, stores the request hash and each returned document hash, and
 * sets the documents to state 'E'. The variants differ in where signer rules come from and in
 * whether unsigned annexes travel along.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.Action;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.ActionList;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.DocumentReference;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.DocumentReferenceList;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.DocumentType;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.RemitterList;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.SignLine;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.SignLineList;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.Signer;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.SignerList;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.State;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.User;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub.UserJob;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrAccionDocumentoPortafirmas;
import ralreria.comp.contentmanager.ContentManagerFacade;
import ralreria.comp.pfirma.TrPfirma;
import ralreria.comp.pfirma.TrPfirmaFactory;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase que actúa como clase DAO y que implementa el acceso a la indicación de envio a PFirma
 * 
 * 
 */
public class TrPfirmaDAO implements Serializable {
		
	private static final long serialVersionUID = -2246107653469879151L;	
	
	// Tipo de firma en cascada
	public static final String SIGN_TYPE_CASCADE = "CASCADA";
	// Tipo de firma mediante MULTIPLICIDAD
	public static final String SIGN_TYPE_PARALELA = "PARALELA";
	
	/**
	 * Per-document holder filled during the read phase of each send method and read back when the
	 * references are built and the hashes are written. As a non-static inner class, each instance
	 * keeps a reference to the enclosing DAO. sFirmaCascada holds "S" or "N" as produced by the
	 * SQL CASE, or an empty string for annexes in the annex-aware methods.
	 */
	private class DocumentoPFirma {
		
		private BigDecimal idDocumento = null;
		private String nombreFichero = null;
		private String formatoFichero = null;
		/**
		 * Full file content held in memory. Its length becomes the reference size and its digest
		 * becomes the hash sent for signing, so the bytes must be complete before the holder is
		 * used.
		 */
		private byte[] documento = null;
		private String sFirmaCascada = null;
		/**
		 * Document type label. The cascade signer queries filter TR_TIPOS_DOCUMENTOS by this
		 * value, inserted as a quoted literal, so it must match the stored label exactly.
		 */
		private String etiqTipoDoc = null;
		/**
		 * Taken from T_NUM_DOC. Besides going into the reference, it keys the map that lets the
		 * submitted request be traced back to document ids, so two documents with the same value
		 * share one key and the later id wins.
		 */
		private String csv = null;
		/**
		 * ENI document type code read from TR_TIPODOC_ENI. It becomes the DocumentType identifier
		 * of the reference, and the last value used is what causaErrorDatosIncongruentes looks up
		 * among the service's known types.
		 */
		private String tipoDocEni = null;
		private String tipo = null;
		
		public String getCsv() {
			return csv;
		}
		public byte[] getDocumento() {
			return documento;
		}
		public String getEtiqTipoDoc() {
			return etiqTipoDoc;
		}
		public String getFormatoFichero() {
			return formatoFichero;
		}
		public BigDecimal getIdDocumento() {
			return idDocumento;
		}
		public String getNombreFichero() {
			return nombreFichero;
		}
		public String getSFirmaCascada() {
			return sFirmaCascada;
		}
		public String getTipo() {
			return tipo;
		}
		public String getTipoDocEni() {
			return tipoDocEni;
		}
		public void setCsv(String csv) {
			this.csv = csv;
		}
		public void setDocumento(byte[] documento) {
			this.documento = documento;
		}
		public void setEtiqTipoDoc(String etiqTipoDoc) {
			this.etiqTipoDoc = etiqTipoDoc;
		}
		public void setFormatoFichero(String formatoFichero) {
			this.formatoFichero = formatoFichero;
		}
		public void setIdDocumento(BigDecimal idDocumento) {
			this.idDocumento = idDocumento;
		}
		public void setNombreFichero(String nombreFichero) {
			this.nombreFichero = nombreFichero;
		}
		public void setSFirmaCascada(String firmaCascada) {
			sFirmaCascada = firmaCascada;
		}
		public void setTipo(String tipo) {
			this.tipo = tipo;
		}
		public void setTipoDocEni(String tipoDocEni) {
			this.tipoDocEni = tipoDocEni;
		}
		
		
	}

	/**
	 * Wrapper that yields both the JDBC connection and the established user bound into the audit
	 * columns of every UPDATE. actualizarHashPeticionFirma rejects a null wrapper with a
	 * TrException before building any SQL.
	 */
	private Conexion conexion = null;
	private final Log log = new Log(this.getClass().getName());
	/**
	 * Signing-service client chosen by TrPfirmaFactory from the constructor's impl, apiUI and comp
	 * values. It supplies the application id and hash algorithm, builds and submits requests, and
	 * answers the user and document-type lookups used to explain failures.
	 */
	private final TrPfirma pfirma;
	
    /** Tipo de línea de firma: firma. */
	public static final String TYPE_FIRMA = "FIRMA";
	/** Tipo de línea de firma: visto bueno. */
	public static final String TYPE_VISTOBUENO = "VISTOBUENO";
	/** Protocolo ENIDOCWS. */
	public static final String PROTOCOLO_ENIDOCWS = "ENIDOCWS";
	
	/**
	 * Equals the V_FIRMA_CASCADA value the document-type query yields when TD.V_TIPO_FIRMA is 'C'.
	 * The send methods compare sfirmaCascada against the literal "S", so this constant and that
	 * literal must stay equal.
	 */
	public static final String FIRMA_EN_CASCADA = "S";
	
	public static final String FIRMADO = "FIRMADO";
	public static final String DEVUELTO = "DEVUELTO";
	public static final String DEVUELTO_SIN_LEER = "DEVUELTO.SIN.LEER"; 
	/**
	 * Negative numeric error codes carried by TrException; each EXCP_ value pairs with the MESG_
	 * constant of the same suffix. The send methods raise EXCP_DOCUMENTO_INCORRECTO when any
	 * document fails the read phase, and EXCP_ERROR_DESCONOCIDO for any failure that is not
	 * already a TrException.
	 */
	public static final long EXCP_ERROR_DESCONOCIDO              = -20414L;
	public static final long EXCP_DOCUMENTO_INCORRECTO           = -20417L;
	public static final long EXCP_DOCUMENTO_NO_ENVIADO           = -20418L;
	public static final long EXCP_PETICION_NO_EXISTE_O_ENTREGADA = -20419L;
	public static final long EXCP_FIRMA_DEVUELTA                 = -20420L;	

	/**
	 * Accented letters are written as HTML character entities, so these messages read correctly
	 * only where they are rendered as HTML.
	 */
	public static final String MESG_ERROR_DESCONOCIDO              = "Se ha producido una excepci&oacute;n no esperada.";
	public static final String MESG_DOCUMENTO_INCORRECTO           = "El documento est&aacute; vac&iacute;o, firmado o no puede ser firmado digitalmente.";
	public static final String MESG_DOCUMENTO_NO_ENVIADO           = "El documento no ha sido enviado a Port@firmas.";
	public static final String MESG_PETICION_NO_EXISTE_O_ENTREGADA = "La petici&oacute;n no existe o no est&aacute; entregada en el Port@firmas.";
	public static final String MESG_FIRMA_DEVUELTA                 = "La firma del documento ha sido rechazada";

		
	/**
	 * Stores the connection wrapper and builds the signing client straight away. A factory failure
	 * therefore surfaces as this constructor's TrException, and no DAO instance is returned to the
	 * caller.
	 */
	public TrPfirmaDAO(Conexion conexion, String impl, TrAPIUI apiUI, String comp) throws TrException{
		this.conexion = conexion;
		pfirma = TrPfirmaFactory.createInstance(impl, apiUI, comp);
	}
	
	
	/**
	 * Realiza el update del documento para establecer el hash de la petición.
	 * 
	 * @param hashPeticion hash de petición.
	 * @param idDocumento ID del documento.
	 * 
	 * @throws TrException si se produce un error
	 */
	public void actualizarHashPeticionFirma(String hashPeticion, String idDocumento) throws TrException {
		// Fails before any SQL is built when no wrapper was supplied; getConexion is called right
		// after without a further check.
		if(conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();	
		// Parte de log
		final String methodName = "actualizarHashPeticionFirma(String)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: "); 
			sb.append(" hashPeticion: ").append(hashPeticion);			
			log.debug(sb.toString(), methodName);
		}	
		// Construcción y ejecución de la sentencia SQL
        StringBuffer query = new StringBuffer("UPDATE TR_FIRMAS_DOCEXP " +TrUtil.sentenciaAuditoriaUpdate(conexion)).append(" C_HASH_PTF=? "); 
        query.append("WHERE DOEX_X_DOEX=?");
        // The statement is opened in a try-with-resources, so it is closed whether the update
        // succeeds or throws.
        try {
            // Ejecución de la sentencia
            try(PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
                int indice = 1;
                // parametrosAuditoriaUpdate binds the audit placeholders starting at index 1 and
                // returns the next free index. The hash and the id must be bound after them, in
                // the same order as they appear in the SQL text.
                indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),indice);
                pstmt.setString(indice++, hashPeticion);
                // idDocumento must be a plain numeric string: "1234" binds as 1234, while "12a"
                // makes new BigDecimal throw NumberFormatException. The outer catch turns that
                // into a TrException with the same message.
                pstmt.setBigDecimal(indice++, new java.math.BigDecimal(idDocumento));
                
                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
                }
                // An update failure is logged and wrapped here. The outer catch also catches that
                // TrException, logs it a second time and wraps it again with the same message, so
                // the caller receives a TrException whose cause is a TrException.
                try {
                    pstmt.executeUpdate();
                } catch (Exception ex) {
                    if(log.isErrorEnabled()) {
                        log.error(ex);
                    }
                    throw new TrException(ex.getMessage(), ex);
                }
            }
        } catch (Exception ex) {
        	if(log.isErrorEnabled()) {
                log.error(ex);
            }
        	throw new TrException(ex.getMessage(), ex);
        }  	
	}
	
	/**
	 * Digests the whole array with the named algorithm and returns the digest as lowercase hex,
	 * two characters per byte; a SHA-256 digest of 32 bytes yields 64 characters. An unknown
	 * algorithm name is only logged and yields an empty string, so a request built from it carries
	 * an empty hash. The send methods pass pfirma.getAlgoritmoHash() and set the same name on each
	 * reference.
	 */
	public String createHash(byte [] bytes, String algoritmo) {
		String hashStr = "";
		try {
			MessageDigest md = MessageDigest.getInstance(algoritmo);
			md.update(bytes);
			byte [] hash = md.digest();
			
			
			hashStr = new String(Hex.encodeHex(hash));
			
		} catch (NoSuchAlgorithmException ex) {
			log.error("Error in digest algorithm:" + ex);
		}
		
		return hashStr;
	}

	/**
	 * Envía el documento con el ID indicado a Port@firmas
	 * 
	 * @param docexp la lista de documentos a enviar
	 * @param aplicacion el id de aplicacion de PFirma
	 * @param tipoDocu el tipo de documento para envio a PFirma
	 * @param notificaEmail true si se desea notificar por e-mail
	 * @param notificaAviso true si se desea notificar por aviso
	 * @param estadosNotificacion los estados de notificacion
	 * @param fechaInicio la fecha de inicio para enviar el documento a firma
	 * @param fechaCaducidad la fecha de caducidad del envio del documento a firma
	 * @param remitenteNombre el nombre del remitente
	 * @param identRemitente el id del remitente
	 * @param remitenteEmail el e-mail del remitente
	 * @param referencia la referencia para el documento a firmar
	 * @param asunto el asunto del documento a enviar
	 * @param prioridad la prioridad del documento a enviar
	 * @param texto el texto descriptivo del envio
	 * @param accionesPf las acciones a realizar para Port@firmas
	 * @param marcaVariable la marca de las variables sin sustituir en el documento
	 * @param manager el content manager de ecm
	 * @throws TrException si se produce un error
	 */
	public void enviaDocumentoExpediente(TpoPK[] docexp, String aplicacion, String tipoDocu, boolean notificaEmail, boolean notificaAviso,
						                final String[] estadosNotificacion, Calendar fechaInicio, Calendar fechaCaducidad, String remitenteNombre, 
						                String identRemitente, String remitenteEmail, String referencia, String asunto, BigDecimal prioridad, 
						                String texto, TrAccionDocumentoPortafirmas [] accionesPf, String marcaVariable, ContentManagerFacade manager) throws TrException
	{
		// tipoDocumento and lstDNIs are declared outside the try so both catch blocks can hand
		// them to causaErrorDatosIncongruentes. They stay null when the failure happens before the
		// reference phase or the signer phase sets them.
		String tipoDocumento = null;
		List<String> lstDNIs = null;
		try {
			log.info("Entrando en el método enviaDocumentoExpediente");
			PreparedStatement pstmt=null;
			ResultSet rs = null;
			StringBuffer consultaDocumentoRef = null;
			// Filled only on the first iteration, so the first id in docexp decides cascade or
			// parallel signing for the whole request.
			String sfirmaCascada = "";
			List<DocumentoPFirma> arrayDocumentos = new ArrayList<DocumentoPFirma>();
			// Cleared rather than thrown when a document is missing or incomplete, so the loop
			// still reads every remaining id before a single EXCP_DOCUMENTO_INCORRECTO is raised.
			// A marker hit in a PDF throws at once instead.
			boolean exito = true;
			Connection conn = conexion.getConexion();
			// Each id goes through two queries: one that accepts the document only if it is marked
			// for digital signing, not in state 'F' and of a type whose V_TIPO_FIRMA is 'C' or
			// 'P', and one that loads its file. Ids are written into the SQL text, so these
			// statements have no bound parameters.
			for(int i=0;i<docexp.length;i++) {
				// Paso 1.- Obtenemos el tipo documental
				consultaDocumentoRef = new StringBuffer("SELECT ");
				consultaDocumentoRef.append("DE.X_DOEX, TD.T_ETIQUETA, TE.C_TIPODOC_ENI, ");
				// Maps 'C' to "S" (cascade) and anything else to "N". Because of the IN filter
				// below, only 'C' and 'P' reach the CASE, so "N" means parallel.
				consultaDocumentoRef.append("CASE WHEN TD.V_TIPO_FIRMA = 'C' THEN 'S' ELSE 'N' END as V_FIRMA_CASCADA ");
				consultaDocumentoRef.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE,TR_TIPOS_DOCUMENTOS TD, TR_TIPODOC_ENI TE ");
				consultaDocumentoRef.append("WHERE DE.TIDO_X_TIDO=TD.X_TIDO AND DE.V_ESTADO != 'F' AND TE.X_TDEN=TD.TDEN_X_TDEN AND DE.L_FIRMA_DIGI='S' AND DE.X_DOEX="
					+ docexp[i].toString() + " AND TD.V_TIPO_FIRMA IN ('C','P')");
				pstmt = TrUtil.createPreparedStatement(conn, consultaDocumentoRef, log.isDebugEnabled());
				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString());
				}
				rs = pstmt.executeQuery();
				// No row means the id does not exist, is already in state 'F', is not marked for
				// digital signing, or has a type outside 'C'/'P'. All of these only clear exito;
				// the loop goes on.
				if (rs.next()) {
					String tipoFirma = rs.getString("V_FIRMA_CASCADA");
					String etiqTipoDoc = rs.getString("T_ETIQUETA");
					BigDecimal id = rs.getBigDecimal("X_DOEX");
					String tipoDocEni = rs.getString("C_TIPODOC_ENI");
					// The first cursor and statement are closed here, before the same variables
					// are reused for the file query; the else branch closes them on its own.
					rs.close();
					pstmt.close();
					// Paso 2.- Obtenemos el documento
					StringBuffer consultaDocumento = new StringBuffer("SELECT ");
					consultaDocumento.append("DE.X_DOEX, ");
					consultaDocumento.append("DE.T_NOMB_FICHERO, ");
					consultaDocumento.append("DE.T_FORMATO, ");
					consultaDocumento.append("DE.B_DOCUMENTO, DE.T_NUM_DOC,");
		            consultaDocumento.append("DE.REF_WARDA, DE.REF_WARDA_ANX ");
					consultaDocumento.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
					// Filters on the id returned by the first query, which equals docexp[i]
					// because that query was restricted to it.
					consultaDocumento.append("WHERE DE.X_DOEX=").append(id);
					pstmt = TrUtil.createPreparedStatement(conn, consultaDocumento, log.isDebugEnabled());
					if (log.isDebugEnabled()) {
						log.debug(((LoggableStatement) pstmt).getQueryString());
					}
					rs = pstmt.executeQuery();
					if (rs.next()) {
						String nombreFichero = rs.getString("T_NOMB_FICHERO");
						String formato = rs.getString("T_FORMATO");
						String csv = rs.getString("T_NUM_DOC");
                        String idWardaAnx = rs.getString("REF_WARDA_ANX");
                        byte [] documento  = null;
                        // Content comes from the content manager when the row has a REF_WARDA_ANX
                        // reference and a manager was passed. Otherwise it is read from the
                        // B_DOCUMENTO column, so a null manager falls back to the column even for
                        // rows that have a reference.
                        if(idWardaAnx != null && manager != null) {
                            documento = manager.obtenerDocumento(idWardaAnx).getContent();
                        } else {
                            InputStream bufferDocumento = rs.getBinaryStream("B_DOCUMENTO");
                            documento = TrUtil.inputStreamToByte(bufferDocumento);
                        }
                        
						DocumentoPFirma doc = new DocumentoPFirma();
						doc.setNombreFichero(nombreFichero);
						doc.setFormatoFichero(formato);
						// Verificar si el documento contiene variables sin sustituir o con errores
						if(marcaVariable != null && marcaVariable.length() > 0) {
							// This check runs only for a non-empty marker; with a null or empty
							// marker every document passes unchecked.
							log.debug("Se ha indicado la marca de variable " + marcaVariable + " comprobamos el documento");
							// A file counts as PDF when its name or its format contains the
							// lowercase substring "pdf". For example, "acta.pdf" or
							// "application/pdf" qualify, while "ACTA.PDF" with format "PDF" does
							// not and is sent without a text check.
							boolean isVariableOrError = false;
							// 1ero. chequeamos que sea pdf
							if((nombreFichero != null && nombreFichero.indexOf("pdf") != -1) || (formato != null && formato.indexOf("pdf") != -1)) {
								log.debug("El documento es un PDF, comprobamos que no haya variables sin sustituir o con errores");
								// PDFBox loads the bytes and extracts the text of every page. A
								// damaged PDF throws here, and the generic catch reports it as
								// EXCP_ERROR_DESCONOCIDO, ending the whole send.
								PDDocument pdd = PDDocument.load(new ByteArrayInputStream(documento));
								PDFTextStripper  pts = new PDFTextStripper();  
								String content = pts.getText(pdd);
								// The marker anywhere in the text means a variable was left
								// unsubstituted, while the fixed sentinel sentence marks a
								// variable whose value could not be obtained. Either case aborts
								// the whole send, not just this document.
								if(content.indexOf(marcaVariable) != -1) {
									log.debug("Existen variables sin sustituir, no enviamos el documento");
									isVariableOrError = true;
								} else if(content.indexOf("##NO SE PUDO OBTENER EL VALOR DE LA VARIABLE") != -1) {
									log.debug("Hay variables sustituidas con errores, no enviamos el documento");
									isVariableOrError = true;
								}
							} else {
								log.debug("El documento a enviar NO es un PDF");
							}
							// Thrown immediately, unlike missing data, so documents after this one
							// are never read; the TrException catch keeps the message and adds a
							// diagnosis only if it mentions "incongruentes".
							if(isVariableOrError) {
								throw new TrException("El documento contiene variables con errores o sin sustituir");
							}
						}
						doc.setDocumento(documento);
						doc.setSFirmaCascada(tipoFirma);
						doc.setEtiqTipoDoc(etiqTipoDoc);
						doc.setIdDocumento(id);
						doc.setCsv(csv);
						doc.setTipoDocEni(tipoDocEni);
						// Later documents store their own type on the holder, but only the first
						// one sets the request mode. For example, with docexp [A('S'), B('N')] the
						// request is sent in cascade mode.
						if(i==0){
							sfirmaCascada = tipoFirma;
						}
						//si faltan datos
						if (nombreFichero == null || nombreFichero.equals("") || formato == null || formato.equals("") || documento == null || documento.length == 0 || tipoFirma == null || tipoFirma.equals(""))	{
							// Reached when the name, format, content or signing type is null or
							// empty; for example, a zero-byte file drops the document. Since any
							// drop ends in an exception, when exito survives arrayDocumentos holds
							// every id in docexp order, so index 0 is docexp[0].
							exito = false;
						} else {
							arrayDocumentos.add(doc);
						}
						
					} else {
						// The first query found the id but the second did not; the document is
						// treated as missing.
						exito = false;
					}
					rs.close();
					pstmt.close();
				} else {
					rs.close();
					pstmt.close();
					exito = false;
				}
			}

			
			// Only the all-documents-present case builds a request; otherwise the else branch
			// raises EXCP_DOCUMENTO_INCORRECTO with its paired message.
			if (exito) {
				log.info("Se ha encontrado documento, con todos los datos necesarios.");
				User userFirmante = null;
				SignerList signerList = null;
				SignLineList signLineList = null;
				String signType = "";
				// Collects every signer identifier added below, in the order read, so a failure
				// diagnosis can check each one against the service.
				lstDNIs = new ArrayList<String>();
				// Firma en cascada
				if(sfirmaCascada.equals("S")) {
					// Cascade mode builds signer lines level by level, so the service receives
					// them in signing order.
					signType = SIGN_TYPE_CASCADE;
					log.info("Firma en cascada.");
					// Paso 4.1.  Obtenemos los usuarios que pueden firmar. Se obtiene un nivel en cascada de usuarios que firmarán.
					BigDecimal doexXdoex = null;
					// The four keys start empty and are overwritten by every row of the
					// first-level query. After it they hold the last row's values and drive the
					// chain walk below.
					String usuDigi = "";
					BigDecimal puorXuorg = null;
					String puorXputr = null;
					StringBuffer consultaPrimerFirmante = new StringBuffer("");
					// Selects the first level of signers for docexp[0] and the first document's
					// type label: rows with v_tipo_firma 'N' or 'D' whose FIDO_* predecessor
					// columns are null or point back at the row itself. The joins to
					// TR_FIRMANTES_DEFINIDOS and TR_FIRMAS_TIPDOCS require each row to match a
					// configured signer of its unit and supply V_TIPO.
					consultaPrimerFirmante.append("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2,");
					consultaPrimerFirmante.append("FDE.DOEX_X_DOEX,FDE.USUA_C_USU_DIGI,FDE.PUOR_X_UORG,FDE.PUOR_X_PUTR,");
				    consultaPrimerFirmante.append("FT.V_TIPO,");
					consultaPrimerFirmante.append("TD.X_TIDO,FD.X_FIDE ");
					consultaPrimerFirmante.append("FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U,");
					consultaPrimerFirmante.append("TR_FIRMAS_TIPDOCS FT,TR_FIRMANTES_DEFINIDOS FD,TR_TIPOS_DOCUMENTOS TD, TR_DOCUMENTOS_EXPEDIENTES DE ");
					consultaPrimerFirmante.append("WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND (fde.v_tipo_firma = 'N' OR fde.v_tipo_firma = 'D') AND FDE.DOEX_X_DOEX=");
					consultaPrimerFirmante.append(docexp[0].toString() + " AND ");
					consultaPrimerFirmante.append("DE.X_DOEX= FDE.DOEX_X_DOEX AND DE.TIDO_X_TIDO=TD.X_TIDO AND ");
					consultaPrimerFirmante.append("TD.T_ETIQUETA='"+arrayDocumentos.get(0).getEtiqTipoDoc()+"' AND ");
					consultaPrimerFirmante.append("(FDE.FIDO_C_USU_DIGI IS NULL OR FDE.FIDO_C_USU_DIGI=FDE.USUA_C_USU_DIGI) AND ");
					consultaPrimerFirmante.append("(FDE.FIDO_X_DOEX IS NULL OR FDE.FIDO_X_DOEX=FDE.DOEX_X_DOEX) AND ");
					consultaPrimerFirmante.append("(FDE.FIDO_X_PUTR IS NULL OR FDE.FIDO_X_PUTR=FDE.PUOR_X_PUTR) AND ");
					consultaPrimerFirmante.append("(FDE.FIDO_X_UORG IS NULL OR FDE.FIDO_X_UORG=FDE.PUOR_X_UORG) AND ");
					consultaPrimerFirmante.append("(FD.PTUO_X_PUTR=FDE.PUOR_X_PUTR) AND ");
					consultaPrimerFirmante.append("(FD.PTUO_X_UORG=FDE.PUOR_X_UORG) AND ");
					consultaPrimerFirmante.append("(FT.FIDE_X_FIDE=FD.X_FIDE) AND ");
					consultaPrimerFirmante.append("(FT.V_TIPO = FDE.V_TIPO)");
					pstmt = TrUtil.createPreparedStatement(conn, consultaPrimerFirmante, log.isDebugEnabled());
					if (log.isDebugEnabled()) {
						log.debug(((LoggableStatement) pstmt).getQueryString());
					}
					rs = pstmt.executeQuery();
					// A fresh list per call; every level appends to it, so its order is the
					// signing order passed to the service.
					signLineList = new SignLineList();
					signerList = new SignerList();
					// Each row becomes its own SignLine with a single signer, so signers found on
					// the same level still form separate lines. The key columns of the row are
					// kept so the next level can be looked up.
					while(rs.next()) {
						SignLine signLine = new SignLine();
						signerList = new SignerList();
		                // V_TIPO 'VB' makes an approval (visto bueno) line; any other value,
		                // including null, makes a signature line.
		                if(StringUtils.equals(rs.getString("V_TIPO"), "VB")){
		                     signLine.setType(TYPE_VISTOBUENO);
		                } else {
		                     signLine.setType(TYPE_FIRMA);
		                }
						userFirmante = new User();
						userFirmante.setName(rs.getString("T_NOMBRE"));
						userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
						userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
						// ID de firmante								
							userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
						// Agregar firmante a la lista de firmantes
						lstDNIs.add(userFirmante.getIdentifier());
						// Only the identifier reaches the request, wrapped in a UserJob inside the
						// Signer; the name and surnames set on userFirmante do not travel with the
						// sign line.
						UserJob userJob = new UserJob();
						userJob.setIdentifier(userFirmante.getIdentifier());						
						Signer signer = new Signer();
						signer.setUserJob(userJob);
						signerList.addSigner(signer);															
						log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
						signLine.setSignerList(signerList);
						// Añadir firmas en cascada
						signLineList.addSignLine(signLine);
						// Obtiene datos para segunda consulta
						doexXdoex = rs.getBigDecimal("DOEX_X_DOEX");
						usuDigi = rs.getString("USUA_C_USU_DIGI");
						puorXuorg = rs.getBigDecimal("PUOR_X_UORG");
						puorXputr = rs.getString("PUOR_X_PUTR");
					}
					// After the first level, the keys hold the last row read, or remain null/empty
					// if there were no rows, in which case no chain pass runs.
					rs.close();
					pstmt.close();
					// Walks the chain. Each pass looks for rows whose FIDO_* columns equal the
					// previous level's document, user, PUTR and UORG. For example, if the first
					// level returns user A (uorg 10, putr 'X'), the next query finds rows with
					// FIDO_C_USU_DIGI 'A', FIDO_X_UORG 10 and FIDO_X_PUTR 'X', say B. B's
					// successors return nothing, the keys stay null, and the lines are A, B.
					while(doexXdoex!=null && usuDigi!=null && !usuDigi.equals("") && puorXuorg!=null && puorXputr!=null) {
						StringBuffer consultaSiguienteFirmante = new StringBuffer("");
						consultaSiguienteFirmante.append("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2,");
						consultaSiguienteFirmante.append("FDE.DOEX_X_DOEX,FDE.USUA_C_USU_DIGI,FDE.PUOR_X_UORG,FDE.PUOR_X_PUTR,");
					    consultaSiguienteFirmante.append("FT.V_TIPO, ");
						consultaSiguienteFirmante.append("TD.X_TIDO,FD.X_FIDE ");
						consultaSiguienteFirmante.append("FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U,");
						consultaSiguienteFirmante.append("TR_FIRMAS_TIPDOCS FT,TR_FIRMANTES_DEFINIDOS FD,TR_TIPOS_DOCUMENTOS TD, TR_DOCUMENTOS_EXPEDIENTES DE ");
						consultaSiguienteFirmante.append("WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND (fde.v_tipo_firma = 'N' OR fde.v_tipo_firma = 'D') AND FDE.DOEX_X_DOEX=");
						consultaSiguienteFirmante.append(docexp[0].toString() + " AND ");
						consultaSiguienteFirmante.append("DE.X_DOEX= FDE.DOEX_X_DOEX AND DE.TIDO_X_TIDO=TD.X_TIDO AND ");
						consultaSiguienteFirmante.append("TD.T_ETIQUETA='"+arrayDocumentos.get(0).getEtiqTipoDoc()+"' AND ");
						consultaSiguienteFirmante.append("FDE.FIDO_C_USU_DIGI='"+usuDigi+"' ");
						consultaSiguienteFirmante.append("AND FDE.FIDO_X_DOEX="+doexXdoex + " AND ");
						consultaSiguienteFirmante.append("FDE.FIDO_X_PUTR='"+puorXputr+"' AND FDE.FIDO_X_UORG="+puorXuorg);
						consultaSiguienteFirmante.append(" AND FD.PTUO_X_PUTR=FDE.PUOR_X_PUTR AND ");
						consultaSiguienteFirmante.append("FD.PTUO_X_UORG=FDE.PUOR_X_UORG AND ");						
						consultaSiguienteFirmante.append("(FT.FIDE_X_FIDE=FD.X_FIDE) AND ");
						consultaSiguienteFirmante.append("(FT.V_TIPO = FDE.V_TIPO)");
						pstmt = TrUtil.createPreparedStatement(conn, consultaSiguienteFirmante, log.isDebugEnabled());
						if (log.isDebugEnabled()) {
							log.debug(((LoggableStatement) pstmt).getQueryString());
						}
						// The keys are cleared right after the query runs, so an empty level
						// leaves them null and stops the loop. When a level has several rows, only
						// the last row read supplies the keys for the following level.
						rs = pstmt.executeQuery();
						// Reseteamos 
						doexXdoex = null;
						usuDigi = null;
						puorXuorg = null;
						puorXputr = null;					
						signerList = new SignerList();
						while(rs.next()) {
							SignLine signLine = new SignLine();
							signerList = new SignerList();
		                	if(StringUtils.equals(rs.getString("V_TIPO"), "VB")){
		                     signLine.setType(TYPE_VISTOBUENO);
		                	} else {
		                     signLine.setType(TYPE_FIRMA);
		                	}
							userFirmante = new User();
							userFirmante.setName(rs.getString("T_NOMBRE"));
							userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
							userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
							// ID de firmante								
								userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
							// Agregar firmante a la lista de firmantes
							lstDNIs.add(userFirmante.getIdentifier());
							UserJob userJob = new UserJob();
							userJob.setIdentifier(userFirmante.getIdentifier());						
							Signer signer = new Signer();
							signer.setUserJob(userJob);
							signerList.addSigner(signer);															
							log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
							signLine.setSignerList(signerList);
							// Añadir firmas en cascada
							signLineList.addSignLine(signLine);
							// Obtiene datos para la consulta siguiente
							doexXdoex = rs.getBigDecimal("DOEX_X_DOEX");
							usuDigi = rs.getString("USUA_C_USU_DIGI");
							puorXuorg = rs.getBigDecimal("PUOR_X_UORG");
							puorXputr = rs.getString("PUOR_X_PUTR");
						}						
						rs.close();
						pstmt.close();
					}
				} else {
					// Parallel mode uses one query for every distinct user with a TR_FIRMAS_DOCEXP
					// row for docexp[0], without level, type or configured-signer filters. Each
					// user becomes its own signature line, and the same signers apply to every
					// document in the request.
					log.info("Firma en paralelo.");
					signType = SIGN_TYPE_PARALELA;
					// Paso 4.1 Obtenemos los usuarios que pueden firmar. Se obtiene todos los usuario de una vez. Todos pueden firmar a la vez.
					StringBuffer consultaFirmantes = new StringBuffer("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2 ");
					consultaFirmantes.append("FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U ");
					consultaFirmantes.append("WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND FDE.DOEX_X_DOEX="+docexp[0].toString());
					pstmt = TrUtil.createPreparedStatement(conn, consultaFirmantes, log.isDebugEnabled());
					if (log.isDebugEnabled()) {
						log.debug(((LoggableStatement) pstmt).getQueryString());
					}
					rs = pstmt.executeQuery();
					signLineList = new SignLineList();
					while(rs.next()) {
						// No ORDER BY is used, so the order of the lines is whatever the database
						// returns.
						SignLine signLine = new SignLine();
		                // Una línea de firma por firmante
						signLine.setType(TYPE_FIRMA);
		                signerList = new SignerList();
		                userFirmante = new User();
						userFirmante.setName(rs.getString("T_NOMBRE"));
						userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
						userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
						// ID de firmante								
							userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
						// Agregar firmante a la lista de firmantes
						lstDNIs.add(userFirmante.getIdentifier());
						UserJob userJob = new UserJob();
						userJob.setIdentifier(userFirmante.getIdentifier());						
						Signer signer = new Signer();
						signer.setUserJob(userJob);
						signerList.addSigner(signer);															
						log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
						signLine.setSignerList(signerList);
						// Añadir línea de firma
						signLineList.addSignLine(signLine);
					}					
					rs.close();
					pstmt.close();
				}
				//si tenemos firmantes en el documento se lo enviamos al pfirma
				if (signLineList != null && signLineList.getSignLine().length != 0) {
					// Reached only when at least one signer line exists. With none, the method
					// returns normally without sending, raises nothing, and leaves both tables
					// unchanged. The sender is identified only by identRemitente, and any failure
					// building it becomes a TrException carrying the same message.
					RemitterList remitterList = new RemitterList();
					try {
							User remitenteModify = new User();
							remitenteModify.setIdentifier(identRemitente);	
							remitterList.addUser(remitenteModify);
					} catch(Exception ex) {
						throw new TrException(ex.getMessage());
					}
					// Paso 5.- Enviamos lo documentos a firmar a Port@firmas.
					String application = pfirma.getIdAplicacion();
					String subject = asunto;
					String reference = referencia;
					String text = texto;
					Map<BigDecimal,String> hashDocHash = new Hashtable<BigDecimal,String>();
					String petHash = "";
					// en caso de que tenga parametros de acciones se las asignamos
					ActionList actionList = new ActionList();
					// Each TrAccionDocumentoPortafirmas becomes an Action with its type, action
					// text and a State holding its state id. A null or empty array leaves an empty
					// ActionList, which is still passed to the request.
					if(accionesPf != null && accionesPf.length > 0) {
						for(int k=0;k<accionesPf.length;k++) {
							Action action = new Action();
							action.setType(accionesPf[k].getTIPO());
							action.setAction(accionesPf[k].getACCION());
							State state = new State();
							state.setIdentifier(accionesPf[k].getESTADO());
							action.setState(state);
							actionList.addAction(action);
						}
					}
					// Every document is marked for signing. The hash is the digest of the full
					// content with the client's algorithm and the size is the byte count as text.
					// tipoDocumento ends up holding the ENI type of the last document, which is
					// what the failure diagnosis checks.
					DocumentReferenceList docRefList = new DocumentReferenceList();
					long totalSize = 0L;
					// Maps each CSV to its document id for enviarPeticion. A null CSV or two equal
					// CSVs share one key, and the id put last wins.
					Map<String,BigDecimal> idDocCsv = new HashMap<String,BigDecimal>();
					for(int j=0;j<arrayDocumentos.size();j++) {
						DocumentoPFirma docPfirma = arrayDocumentos.get(j);
						tipoDocumento = docPfirma.getTipoDocEni();
						DocumentReference doc = new DocumentReference();
						doc.setSign(true);
						DocumentType docType = new DocumentType();
						docType.setIdentifier(tipoDocumento);
						doc.setDocumentType(docType);
						doc.setMime(docPfirma.getFormatoFichero());
						doc.setName(docPfirma.getNombreFichero());
						byte[] bytes = docPfirma.getDocumento();
						String hashToSing = createHash(bytes, pfirma.getAlgoritmoHash());
						doc.setHashToSign(hashToSing);
						doc.setHashAlgorithm(pfirma.getAlgoritmoHash());
						doc.setSize(String.valueOf(bytes.length));
						// The running total is used only for the log line after the loop.
						totalSize = totalSize + bytes.length;
						doc.setCsv(docPfirma.getCsv());
						idDocCsv.put(docPfirma.getCsv(), docPfirma.getIdDocumento());
						docRefList.addDocumentReferenceList(doc);
					}
					log.info("Total size: " + totalSize);
					// Builds the request from the references, sender, signer lines, sign type,
					// subject, text, actions and the two dates. The returned request hash
					// identifies it in the submission call and in the TR_FIRMAS_DOCEXP update.
					petHash = pfirma.crearPeticionReferencia(application, docRefList, reference, remitterList, signLineList, signType, subject,
							text, actionList,fechaInicio,fechaCaducidad);
					// Paso 6.- Registramos la petición en Trew@ y en Port@firmas.
					hashDocHash = pfirma.enviarPeticion(petHash, idDocCsv);
					// Paso 6.1 Realizamos la operación de actualización
					for(int k=0;k<arrayDocumentos.size();k++) {
						// enviarPeticion has submitted the request and returned a map from
						// document id to the hash the service assigned. Each document now gets two
						// updates on the same connection, and this method issues no commit or
						// rollback of its own.
						DocumentoPFirma docPfirma = arrayDocumentos.get(k);
						String hashDocumento = hashDocHash.get(docPfirma.getIdDocumento());
						// Stores the request hash on every TR_FIRMAS_DOCEXP row of the document.
						// The hash and the id are written into the text, so the only bound
						// parameters are the audit placeholders bound next.
						StringBuffer actualizaPeticion = new StringBuffer("UPDATE TR_FIRMAS_DOCEXP " +TrUtil.sentenciaAuditoriaUpdate(conexion)).append(" C_HASH_PTF='").append(petHash).append("'");
			            actualizaPeticion.append(" WHERE DOEX_X_DOEX=").append(docPfirma.getIdDocumento().toString());
			            pstmt = TrUtil.createPreparedStatement(conn, actualizaPeticion, log.isDebugEnabled());
						int indice = 1;
			            indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),indice);
						if (log.isDebugEnabled()) {
							log.debug(((LoggableStatement) pstmt).getQueryString());
						}
						pstmt.executeUpdate();
						pstmt.close();
						log.info("Registrada petición en Trew@");
						// Then stores the hash returned for this document id and moves it to state
						// 'E', again binding only the audit placeholders.
						StringBuffer actualizaDocumento = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
						actualizaDocumento.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
						actualizaDocumento.append("C_HASH='" + hashDocumento + "',");
						actualizaDocumento.append("V_ESTADO='E' WHERE X_DOEX=" + docPfirma.getIdDocumento().toString());
						pstmt = TrUtil.createPreparedStatement(conn, actualizaDocumento, log.isDebugEnabled());
						indice = 1;
			            indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),indice);
						if (log.isDebugEnabled()) {
							log.debug(((LoggableStatement) pstmt).getQueryString());
						}
						pstmt.executeUpdate();
						pstmt.close();
						log.info("Registrado documento en Trew@");
					}
					log.info("Proceso realizado con éxito");
				}
			} else {
				throw new TrException(EXCP_DOCUMENTO_INCORRECTO, MESG_DOCUMENTO_INCORRECTO);
			}
		} catch (TrException te) {
			// Both catches rebuild the exception as the message plus a diagnosis, and the
			// diagnosis is computed only when the message contains "incongruentes". A TrException
			// keeps its error code; anything else gets EXCP_ERROR_DESCONOCIDO. A space is appended
			// even when no cause was found.
			String cause = "";
			if(te.getMessage() != null && te.getMessage().indexOf("incongruentes") != -1) {
				cause = causaErrorDatosIncongruentes(lstDNIs, tipoDocumento);
			}
			throw new TrException(te.getErrorCode(), te.getMessage() + " " + cause);
		} catch (Exception e ) {
			// Covers SQL, PDF parsing and runtime failures. If causaErrorDatosIncongruentes itself
			// fails, its TrException escapes from this catch and replaces the error being
			// reported.
			String cause = "";
			if(e.getMessage() != null && e.getMessage().indexOf("incongruentes") != -1) {
				cause = causaErrorDatosIncongruentes(lstDNIs, tipoDocumento);
			}
			throw new TrException(EXCP_ERROR_DESCONOCIDO,e.getMessage() + " " + cause);
		}
	}
	
	
	
	/**
	 * Envía el documento con el ID indicado a Port@firmas
	 * 
	 * @param docexp la lista de documentos a enviar
	 * @param aplicacion el id de aplicacion de PFirma
	 * @param tipoDocu el tipo de documento para envio a PFirma
	 * @param notificaEmail true si se desea notificar por e-mail
	 * @param notificaAviso true si se desea notificar por aviso
	 * @param estadosNotificacion los estados de notificacion
	 * @param fechaInicio la fecha de inicio para enviar el documento a firma
	 * @param fechaCaducidad la fecha de caducidad del envio del documento a firma
	 * @param remitenteNombre el nombre del remitente
	 * @param identRemitente el id del remitente
	 * @param remitenteEmail el e-mail del remitente
	 * @param referencia la referencia para el documento a firmar
	 * @param asunto el asunto del documento a enviar
	 * @param prioridad la prioridad del documento a enviar
	 * @param texto el texto descriptivo del envio
	 * @param accionesPf las acciones a realizar para Port@firmas
	 * @param marcaVariable la marca de las variables sin sustituir en el documento
	 * @param manager el content manager de ecm
     * 
	 * @throws TrException si se produce un error
	 */
	public void enviaDocumentoDinamicoExpediente(TpoPK[] docexp, String aplicacion, String tipoDocu, boolean notificaEmail, boolean notificaAviso,
						                final String[] estadosNotificacion, Calendar fechaInicio, Calendar fechaCaducidad, String remitenteNombre, 
						                String identRemitente, String remitenteEmail, String referencia, String asunto, BigDecimal prioridad, 
						                String texto, TrAccionDocumentoPortafirmas [] accionesPf, String marcaVariable, ContentManagerFacade manager) throws TrException
	{
		// Same flow as enviaDocumentoExpediente except for the cascade signer queries. These read
		// V_TIPO from the per-document rows and do not join the configured-signer tables, so
		// chains built only from TR_FIRMAS_DOCEXP rows are accepted.
		String tipoDocumento = null;
		List<String> lstDNIs = null;
		try {
			log.info("Entrando en el método enviaDocumentoExpediente");
			PreparedStatement pstmt=null;
			ResultSet rs = null;
			StringBuffer consultaDocumentoRef = null;
			String sfirmaCascada = "";
			List<DocumentoPFirma> arrayDocumentos = new ArrayList<DocumentoPFirma>();
			// Cleared rather than thrown for a missing or incomplete document, so every id is read
			// before the single EXCP_DOCUMENTO_INCORRECTO is raised.
			boolean exito = true;
			Connection conn = conexion.getConexion();
			// The read phase matches the fixed-flow method: a document is kept only when marked
			// for digital signing, not in state 'F' and typed 'C' or 'P', and its file is loaded
			// by a second query.
			for(int i=0;i<docexp.length;i++) {
				// Paso 1.- Obtenemos el tipo documental
				consultaDocumentoRef = new StringBuffer("SELECT ");
				consultaDocumentoRef.append("DE.X_DOEX, TD.T_ETIQUETA, TE.C_TIPODOC_ENI, ");
				consultaDocumentoRef.append("CASE WHEN TD.V_TIPO_FIRMA = 'C' THEN 'S' ELSE 'N' END as V_FIRMA_CASCADA ");
				consultaDocumentoRef.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE,TR_TIPOS_DOCUMENTOS TD, TR_TIPODOC_ENI TE ");
				consultaDocumentoRef.append("WHERE DE.TIDO_X_TIDO=TD.X_TIDO AND DE.V_ESTADO != 'F' AND TE.X_TDEN=TD.TDEN_X_TDEN AND DE.L_FIRMA_DIGI='S' AND DE.X_DOEX="
					+ docexp[i].toString() + " AND TD.V_TIPO_FIRMA IN ('C','P')");
				pstmt = TrUtil.createPreparedStatement(conn, consultaDocumentoRef, log.isDebugEnabled());
				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString());
				}
				rs = pstmt.executeQuery();
				// A missing row only clears exito; the statement is closed in both branches before
				// the next id.
				if (rs.next()) {
					String tipoFirma = rs.getString("V_FIRMA_CASCADA");
					String etiqTipoDoc = rs.getString("T_ETIQUETA");
					BigDecimal id = rs.getBigDecimal("X_DOEX");
					String tipoDocEni = rs.getString("C_TIPODOC_ENI");
					rs.close();
					pstmt.close();
					// Paso 2.- Obtenemos el documento
					StringBuffer consultaDocumento = new StringBuffer("SELECT ");
					consultaDocumento.append("DE.X_DOEX, ");
					consultaDocumento.append("DE.T_NOMB_FICHERO, ");
					consultaDocumento.append("DE.T_FORMATO, ");
					consultaDocumento.append("DE.B_DOCUMENTO, DE.T_NUM_DOC,");
		            consultaDocumento.append("DE.REF_WARDA, DE.REF_WARDA_ANX ");
					consultaDocumento.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
					consultaDocumento.append("WHERE DE.X_DOEX=").append(id);
					pstmt = TrUtil.createPreparedStatement(conn, consultaDocumento, log.isDebugEnabled());
					if (log.isDebugEnabled()) {
						log.debug(((LoggableStatement) pstmt).getQueryString());
					}
					rs = pstmt.executeQuery();
					if (rs.next()) {
						String nombreFichero = rs.getString("T_NOMB_FICHERO");
						String formato = rs.getString("T_FORMATO");
						String csv = rs.getString("T_NUM_DOC");
                        String idWardaAnx = rs.getString("REF_WARDA_ANX");
                        byte [] documento  = null;
                        // A content-manager reference wins when a manager was passed; otherwise
                        // the bytes come from the B_DOCUMENTO column.
                        if(idWardaAnx != null && manager != null) {
                            documento = manager.obtenerDocumento(idWardaAnx).getContent();
                        } else {
                            InputStream bufferDocumento = rs.getBinaryStream("B_DOCUMENTO");
                            documento = TrUtil.inputStreamToByte(bufferDocumento);
                        }
                        
						DocumentoPFirma doc = new DocumentoPFirma();
						doc.setNombreFichero(nombreFichero);
						doc.setFormatoFichero(formato);
						// Verificar si el documento contiene variables sin sustituir o con errores
						if(marcaVariable != null && marcaVariable.length() > 0) {
							log.debug("Se ha indicado la marca de variable " + marcaVariable + " comprobamos el documento");
							// Detection relies on the lowercase substring "pdf" in the name or
							// format, and non-PDF files pass unchecked. Any hit of the marker or
							// the error sentinel throws immediately and ends the whole send.
							boolean isVariableOrError = false;
							// 1ero. chequeamos que sea pdf
							if((nombreFichero != null && nombreFichero.indexOf("pdf") != -1) || (formato != null && formato.indexOf("pdf") != -1)) {
								log.debug("El documento es un PDF, comprobamos que no haya variables sin sustituir o con errores");
								PDDocument pdd = PDDocument.load(new ByteArrayInputStream(documento));
								PDFTextStripper  pts = new PDFTextStripper();  
								String content = pts.getText(pdd);
								if(content.indexOf(marcaVariable) != -1) {
									log.debug("Existen variables sin sustituir, no enviamos el documento");
									isVariableOrError = true;
								} else if(content.indexOf("##NO SE PUDO OBTENER EL VALOR DE LA VARIABLE") != -1) {
									log.debug("Hay variables sustituidas con errores, no enviamos el documento");
									isVariableOrError = true;
								}
							} else {
								log.debug("El documento a enviar NO es un PDF");
							}
							if(isVariableOrError) {
								throw new TrException("El documento contiene variables con errores o sin sustituir");
							}
						}
						doc.setDocumento(documento);
						doc.setSFirmaCascada(tipoFirma);
						doc.setEtiqTipoDoc(etiqTipoDoc);
						doc.setIdDocumento(id);
						doc.setCsv(csv);
						doc.setTipoDocEni(tipoDocEni);
						// The first id fixes cascade or parallel mode for the whole request.
						if(i==0){
							sfirmaCascada = tipoFirma;
						}
						//si faltan datos
						if (nombreFichero == null || nombreFichero.equals("") || formato == null || formato.equals("") || documento == null || documento.length == 0 || tipoFirma == null || tipoFirma.equals(""))	{
							// Reached when name, format, content or signing type is missing or
							// empty. Any such drop ends in EXCP_DOCUMENTO_INCORRECTO, so a
							// surviving list keeps docexp order.
							exito = false;
						} else {
							arrayDocumentos.add(doc);
						}
						
					} else {
						exito = false;
					}
					rs.close();
					pstmt.close();
				} else {
					rs.close();
					pstmt.close();
					exito = false;
				}
			}

			
			// The signer phase runs only when every id produced a complete holder.
			if (exito) {
				log.info("Se ha encontrado documento, con todos los datos necesarios.");
				User userFirmante = null;
				SignerList signerList = null;
				SignLineList signLineList = null;
				String signType = "";
				lstDNIs = new ArrayList<String>();
				// Firma en cascada
				if(sfirmaCascada.equals("S")) {
					// Cascade signer lines are read from the per-document rows, level by level, in
					// signing order.
					signType = SIGN_TYPE_CASCADE;
					log.info("Firma en cascada.");
					// Paso 4.1.  Obtenemos los usuarios que pueden firmar. Se obtiene un nivel en cascada de usuarios que firmarán.
					BigDecimal doexXdoex = null;
					String usuDigi = "";
					BigDecimal puorXuorg = null;
					String puorXputr = null;
					StringBuffer consultaPrimerFirmante = new StringBuffer("");
					// The first level needs only the per-document row: there is no join to
					// TR_FIRMANTES_DEFINIDOS or TR_FIRMAS_TIPDOCS, and the line type comes from
					// FDE.V_TIPO. Rows still must have v_tipo_firma 'N' or 'D', belong to
					// docexp[0], match the first document's type label, and have null or
					// self-referencing FIDO_* columns.
					consultaPrimerFirmante.append("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2,");
					consultaPrimerFirmante.append(" FDE.DOEX_X_DOEX,FDE.USUA_C_USU_DIGI,FDE.PUOR_X_UORG,FDE.PUOR_X_PUTR,");
				    consultaPrimerFirmante.append(" FDE.V_TIPO,");
					consultaPrimerFirmante.append(" TD.X_TIDO");
					consultaPrimerFirmante.append(" FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U,");
					consultaPrimerFirmante.append(" TR_TIPOS_DOCUMENTOS TD");
					consultaPrimerFirmante.append(", TR_DOCUMENTOS_EXPEDIENTES DE");
					consultaPrimerFirmante.append(" WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND (fde.v_tipo_firma = 'N' OR fde.v_tipo_firma = 'D') AND FDE.DOEX_X_DOEX=");
					consultaPrimerFirmante.append(docexp[0].toString() + " AND ");
					consultaPrimerFirmante.append("DE.X_DOEX = FDE.DOEX_X_DOEX AND ");
					consultaPrimerFirmante.append("DE.TIDO_X_TIDO = TD.X_TIDO AND ");
					consultaPrimerFirmante.append("TD.T_ETIQUETA='"+arrayDocumentos.get(0).getEtiqTipoDoc()+"' AND ");
					consultaPrimerFirmante.append(" (FDE.FIDO_C_USU_DIGI IS NULL OR FDE.FIDO_C_USU_DIGI=FDE.USUA_C_USU_DIGI) AND");
					consultaPrimerFirmante.append(" (FDE.FIDO_X_DOEX IS NULL OR FDE.FIDO_X_DOEX=FDE.DOEX_X_DOEX) AND");
					consultaPrimerFirmante.append(" (FDE.FIDO_X_PUTR IS NULL OR FDE.FIDO_X_PUTR=FDE.PUOR_X_PUTR) AND");
					consultaPrimerFirmante.append(" (FDE.FIDO_X_UORG IS NULL OR FDE.FIDO_X_UORG=FDE.PUOR_X_UORG)");
					pstmt = TrUtil.createPreparedStatement(conn, consultaPrimerFirmante, log.isDebugEnabled());
					if (log.isDebugEnabled()) {
						log.debug(((LoggableStatement) pstmt).getQueryString());
					}
					rs = pstmt.executeQuery();
					signLineList = new SignLineList();
					signerList = new SignerList();
					// One line per row, each holding a single signer; the last row's keys seed the
					// successor search.
					while(rs.next()) {
						SignLine signLine = new SignLine();
						signerList = new SignerList();
		                // FDE.V_TIPO 'VB' gives an approval line; other values, null included,
		                // give a signature line.
		                if(StringUtils.equals(rs.getString("V_TIPO"), "VB")){
		                     signLine.setType(TYPE_VISTOBUENO);
		                } else {
		                     signLine.setType(TYPE_FIRMA);
		                }
						userFirmante = new User();
						userFirmante.setName(rs.getString("T_NOMBRE"));
						userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
						userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
						// ID de firmante								
							userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
						// Agregar firmante a la lista de firmantes
						lstDNIs.add(userFirmante.getIdentifier());
						UserJob userJob = new UserJob();
						userJob.setIdentifier(userFirmante.getIdentifier());						
						Signer signer = new Signer();
						signer.setUserJob(userJob);
						signerList.addSigner(signer);															
						log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
						signLine.setSignerList(signerList);
						// Añadir firmas en cascada
						signLineList.addSignLine(signLine);
						// Obtiene datos para segunda consulta
						doexXdoex = rs.getBigDecimal("DOEX_X_DOEX");
						// Keys are overwritten on every row, so only the last first-level row
						// continues the chain.
						usuDigi = rs.getString("USUA_C_USU_DIGI");
						puorXuorg = rs.getBigDecimal("PUOR_X_UORG");
						puorXputr = rs.getString("PUOR_X_PUTR");
					}
					rs.close();
					pstmt.close();
					// Follows successors as in the fixed-flow method, but matches only on the
					// previous level's FIDO_* keys, without checking units against configured
					// signers. The loop stops on the first level that returns no rows.
					while(doexXdoex!=null && usuDigi!=null && !usuDigi.equals("") && puorXuorg!=null && puorXputr!=null) {
						StringBuffer consultaSiguienteFirmante = new StringBuffer("");
						consultaSiguienteFirmante.append("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2,");
						consultaSiguienteFirmante.append(" FDE.DOEX_X_DOEX,FDE.USUA_C_USU_DIGI,FDE.PUOR_X_UORG,FDE.PUOR_X_PUTR,");
					    consultaSiguienteFirmante.append("FDE.V_TIPO, ");
						consultaSiguienteFirmante.append(" TD.X_TIDO");
						consultaSiguienteFirmante.append(" FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U,");
						consultaSiguienteFirmante.append(" TR_TIPOS_DOCUMENTOS TD");
						consultaSiguienteFirmante.append(", TR_DOCUMENTOS_EXPEDIENTES DE");
						consultaSiguienteFirmante.append(" WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND (fde.v_tipo_firma = 'N' OR fde.v_tipo_firma = 'D') AND FDE.DOEX_X_DOEX=");
						consultaSiguienteFirmante.append(docexp[0].toString() + " AND ");
						consultaSiguienteFirmante.append("DE.X_DOEX = FDE.DOEX_X_DOEX AND ");
						consultaSiguienteFirmante.append("DE.TIDO_X_TIDO = TD.X_TIDO AND ");
						consultaSiguienteFirmante.append("TD.T_ETIQUETA='"+arrayDocumentos.get(0).getEtiqTipoDoc()+"' AND ");
						consultaSiguienteFirmante.append(" FDE.FIDO_C_USU_DIGI='"+usuDigi+"' ");
						consultaSiguienteFirmante.append(" AND FDE.FIDO_X_DOEX="+doexXdoex + " AND ");
						consultaSiguienteFirmante.append(" FDE.FIDO_X_PUTR='"+puorXputr+"' AND FDE.FIDO_X_UORG="+puorXuorg);
						pstmt = TrUtil.createPreparedStatement(conn, consultaSiguienteFirmante, log.isDebugEnabled());
						if (log.isDebugEnabled()) {
							log.debug(((LoggableStatement) pstmt).getQueryString());
						}
						// The keys are cleared right after the query, so an empty level leaves
						// them null and ends the walk.
						rs = pstmt.executeQuery();
						// Reseteamos 
						doexXdoex = null;
						usuDigi = null;
						puorXuorg = null;
						puorXputr = null;					
						signerList = new SignerList();
						while(rs.next()) {
							SignLine signLine = new SignLine();
							signerList = new SignerList();
		                	if(StringUtils.equals(rs.getString("V_TIPO"), "VB")){
		                     signLine.setType(TYPE_VISTOBUENO);
		                	} else {
		                     signLine.setType(TYPE_FIRMA);
		                	}
							userFirmante = new User();
							userFirmante.setName(rs.getString("T_NOMBRE"));
							userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
							userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
							// ID de firmante								
								userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
							// Agregar firmante a la lista de firmantes
							lstDNIs.add(userFirmante.getIdentifier());
							UserJob userJob = new UserJob();
							userJob.setIdentifier(userFirmante.getIdentifier());						
							Signer signer = new Signer();
							signer.setUserJob(userJob);
							signerList.addSigner(signer);															
							log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
							signLine.setSignerList(signerList);
							// Añadir firmas en cascada
							signLineList.addSignLine(signLine);
							// Obtiene datos para la siguiente consulta
							doexXdoex = rs.getBigDecimal("DOEX_X_DOEX");
							usuDigi = rs.getString("USUA_C_USU_DIGI");
							puorXuorg = rs.getBigDecimal("PUOR_X_UORG");
							puorXputr = rs.getString("PUOR_X_PUTR");
						}						
						rs.close();
						pstmt.close();
					}
				} else {
					// Parallel mode is identical to the fixed-flow method: every distinct user
					// with a row for docexp[0] becomes one signature line.
					log.info("Firma en paralelo.");
					signType = SIGN_TYPE_PARALELA;
					// Paso 4.1 Obtenemos los usuarios que pueden firmar. Se obtiene todos los usuario de una vez. Todos pueden firmar a la vez.
					StringBuffer consultaFirmantes = new StringBuffer("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2 ");
					consultaFirmantes.append("FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U ");
					consultaFirmantes.append("WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND FDE.DOEX_X_DOEX="+docexp[0].toString());
					pstmt = TrUtil.createPreparedStatement(conn, consultaFirmantes, log.isDebugEnabled());
					if (log.isDebugEnabled()) {
						log.debug(((LoggableStatement) pstmt).getQueryString());
					}
					rs = pstmt.executeQuery();
					signLineList = new SignLineList();
					while(rs.next()) {
						SignLine signLine = new SignLine();
		                // Una línea de firma por firmante
						signLine.setType(TYPE_FIRMA);
		                signerList = new SignerList();
		                userFirmante = new User();
						userFirmante.setName(rs.getString("T_NOMBRE"));
						userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
						userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
						// ID de firmante								
							userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
						// Agregar firmante a la lista de firmantes
						lstDNIs.add(userFirmante.getIdentifier());
						UserJob userJob = new UserJob();
						userJob.setIdentifier(userFirmante.getIdentifier());						
						Signer signer = new Signer();
						signer.setUserJob(userJob);
						signerList.addSigner(signer);															
						log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
						signLine.setSignerList(signerList);
						// Añadir línea de firma
						signLineList.addSignLine(signLine);
					}					
					rs.close();
					pstmt.close();
				}
				//si tenemos firmantes en el documento se lo enviamos al pfirma
				if (signLineList != null && signLineList.getSignLine().length != 0) {
					// Only reached with at least one signer line; otherwise nothing is sent and no
					// error is raised.
					RemitterList remitterList = new RemitterList();
					try {
							User remitenteModify = new User();
							remitenteModify.setIdentifier(identRemitente);	
							remitterList.addUser(remitenteModify);
					} catch(Exception ex) {
						throw new TrException(ex.getMessage());
					}
					// Paso 5.- Enviamos lo documentos a firmar a Port@firmas.
					String application = pfirma.getIdAplicacion();
					String subject = asunto;
					String reference = referencia;
					String text = texto;
					Map<BigDecimal,String> hashDocHash = new Hashtable<BigDecimal,String>();
					String petHash = "";
					// en caso de que tenga parametros de acciones se las asignamos
					ActionList actionList = new ActionList();
					// Actions are copied field by field; a null or empty array still passes an
					// empty ActionList.
					if(accionesPf != null && accionesPf.length > 0) {
						for(int k=0;k<accionesPf.length;k++) {
							Action action = new Action();
							action.setType(accionesPf[k].getTIPO());
							action.setAction(accionesPf[k].getACCION());
							State state = new State();
							state.setIdentifier(accionesPf[k].getESTADO());
							action.setState(state);
							actionList.addAction(action);
						}
					}
					// All documents are marked for signing, hashed with the client's algorithm and
					// keyed by CSV for the submission call.
					DocumentReferenceList docRefList = new DocumentReferenceList();
					long totalSize = 0L;
					Map<String,BigDecimal> idDocCsv = new HashMap<String,BigDecimal>();
					for(int j=0;j<arrayDocumentos.size();j++) {
						DocumentoPFirma docPfirma = arrayDocumentos.get(j);
						tipoDocumento = docPfirma.getTipoDocEni();
						DocumentReference doc = new DocumentReference();
						doc.setSign(true);
						DocumentType docType = new DocumentType();
						docType.setIdentifier(tipoDocumento);
						doc.setDocumentType(docType);
						doc.setMime(docPfirma.getFormatoFichero());
						doc.setName(docPfirma.getNombreFichero());
						byte[] bytes = docPfirma.getDocumento();
						String hashToSing = createHash(bytes, pfirma.getAlgoritmoHash());
						doc.setHashToSign(hashToSing);
						doc.setHashAlgorithm(pfirma.getAlgoritmoHash());
						doc.setSize(String.valueOf(bytes.length));
						totalSize = totalSize + bytes.length;
						doc.setCsv(docPfirma.getCsv());
						idDocCsv.put(docPfirma.getCsv(), docPfirma.getIdDocumento());
						docRefList.addDocumentReferenceList(doc);
					}
					log.info("Total size: " + totalSize);
					// The request hash returned here is what enviarPeticion submits and what the
					// TR_FIRMAS_DOCEXP rows receive.
					petHash = pfirma.crearPeticionReferencia(application, docRefList, reference, remitterList, signLineList, signType, subject,
							text, actionList,fechaInicio,fechaCaducidad);
					// Paso 6.- Registramos la petición en Trew@ y en Port@firmas.
					hashDocHash = pfirma.enviarPeticion(petHash, idDocCsv);
					// Paso 6.1 Realizamos la operación de actualización
					for(int k=0;k<arrayDocumentos.size();k++) {
						// Each document gets the request hash on its signer rows, then its own
						// returned hash and state 'E'. No commit is issued here.
						DocumentoPFirma docPfirma = arrayDocumentos.get(k);
						String hashDocumento = hashDocHash.get(docPfirma.getIdDocumento());
						StringBuffer actualizaPeticion = new StringBuffer("UPDATE TR_FIRMAS_DOCEXP " +TrUtil.sentenciaAuditoriaUpdate(conexion)).append(" C_HASH_PTF='").append(petHash).append("'");
			            actualizaPeticion.append(" WHERE DOEX_X_DOEX=").append(docPfirma.getIdDocumento().toString());
			            pstmt = TrUtil.createPreparedStatement(conn, actualizaPeticion, log.isDebugEnabled());
						int indice = 1;
			            indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),indice);
						if (log.isDebugEnabled()) {
							log.debug(((LoggableStatement) pstmt).getQueryString());
						}
						pstmt.executeUpdate();
						pstmt.close();
						log.info("Registrada petición en Trew@");
						StringBuffer actualizaDocumento = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
						actualizaDocumento.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
						actualizaDocumento.append("C_HASH='" + hashDocumento + "',");
						actualizaDocumento.append("V_ESTADO='E' WHERE X_DOEX=" + docPfirma.getIdDocumento().toString());
						pstmt = TrUtil.createPreparedStatement(conn, actualizaDocumento, log.isDebugEnabled());
						indice = 1;
			            indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),indice);
						if (log.isDebugEnabled()) {
							log.debug(((LoggableStatement) pstmt).getQueryString());
						}
						pstmt.executeUpdate();
						pstmt.close();
						log.info("Registrado documento en Trew@");
					}
					log.info("Proceso realizado con éxito");
				}
			} else {
				throw new TrException(EXCP_DOCUMENTO_INCORRECTO, MESG_DOCUMENTO_INCORRECTO);
			}
		} catch (TrException te) {
			// Adds a diagnosis only for messages containing "incongruentes"; a TrException keeps
			// its code, and anything else becomes EXCP_ERROR_DESCONOCIDO.
			String cause = "";
			if(te.getMessage() != null && te.getMessage().indexOf("incongruentes") != -1) {
				cause = causaErrorDatosIncongruentes(lstDNIs, tipoDocumento);
			}
			throw new TrException(te.getErrorCode(), te.getMessage() + " " + cause);
		} catch (Exception e ) {
			String cause = "";
			if(e.getMessage() != null && e.getMessage().indexOf("incongruentes") != -1) {
				cause = causaErrorDatosIncongruentes(lstDNIs, tipoDocumento);
			}
			throw new TrException(EXCP_ERROR_DESCONOCIDO,e.getMessage() + " " + cause);			
		}
	}
	
	
	/**
	 * Envía el documento con el ID indicado a Port@firmas
	 * 
	 * @param docsFirma la lista de documentos a enviar y si se firma o no
	 * @param aplicacion el id de aplicacion de PFirma
	 * @param tipoDocu el tipo de documento para envio a PFirma
	 * @param notificaEmail true si se desea notificar por e-mail
	 * @param notificaAviso true si se desea notificar por aviso
	 * @param estadosNotificacion los estados de notificacion
	 * @param fechaInicio la fecha de inicio para enviar el documento a firma
	 * @param fechaCaducidad la fecha de caducidad del envio del documento a firma
	 * @param remitenteNombre el nombre del remitente
	 * @param identRemitente el id del remitente
	 * @param remitenteEmail el e-mail del remitente
	 * @param referencia la referencia para el documento a firmar
	 * @param asunto el asunto del documento a enviar
	 * @param prioridad la prioridad del documento a enviar
	 * @param texto el texto descriptivo del envio
	 * @param accionesPf las acciones a realizar para Port@firmas
	 * @param marcaVariable la marca de las variables sin sustituir en el documento
	 * @param manager el gestor de ecm
	 * @throws TrException si se produce un error
	 */
	public void enviaDocumentoConAnexo(Map<BigDecimal, Boolean> docsFirma, String aplicacion, String tipoDocu, boolean notificaEmail, boolean notificaAviso,
	        final String[] estadosNotificacion, Calendar fechaInicio, Calendar fechaCaducidad, String remitenteNombre, 
	        String identRemitente, String remitenteEmail, String referencia, String asunto, BigDecimal prioridad, 
	        String texto, TrAccionDocumentoPortafirmas [] accionesPf, String marcaVariable, ContentManagerFacade manager) throws TrException
	{
	    // Takes a map from document id to a flag: true documents are sent for signing, and false
	    // ones travel as annexes attached unsigned. The read loop and the signer loop both walk
	    // this map's entry set, and the counter cont assumes both walks see the entries in the
	    // same order.
	    String tipoDocumento = null;
	    List<String> lstDNIs = null;
	    try {
	        log.info("Entrando en el método enviaDocumentoExpediente");
	        PreparedStatement pstmt=null;
	        ResultSet rs = null;
	        StringBuffer consultaDocumentoRef = null;
	        String sfirmaCascada = "";
	        List<DocumentoPFirma> arrayDocumentos = new ArrayList<DocumentoPFirma>();
	        boolean exito = true;
	        Connection conn = conexion.getConexion();
	        // i works as a once-only flag, so the first signable document seen fixes the signing
	        // mode. cont indexes arrayDocumentos during the signer phase.
	        int i = 0, cont = 0;
	        for(Entry<BigDecimal,Boolean> docExps : docsFirma.entrySet()) {
	            // The flag is unboxed from the looked-up value, so a null value in the map throws
	            // a NullPointerException, reported as EXCP_ERROR_DESCONOCIDO.
	            boolean documentoParaFirmar = docsFirma.get(docExps.getKey());
	            // Paso 1.- Obtenemos el tipo documental
	            if(documentoParaFirmar) {
	                // A signable document must pass the same filters as in
	                // enviaDocumentoExpediente: not in state 'F', marked for digital signing, and
	                // of type 'C' or 'P'.
	                consultaDocumentoRef = new StringBuffer("SELECT ");
	                consultaDocumentoRef.append("DE.X_DOEX, TD.T_ETIQUETA, TE.C_TIPODOC_ENI, ");
	                consultaDocumentoRef.append("CASE WHEN TD.V_TIPO_FIRMA = 'C' THEN 'S' ELSE 'N' END as V_FIRMA_CASCADA ");
	                consultaDocumentoRef.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE,TR_TIPOS_DOCUMENTOS TD, TR_TIPODOC_ENI TE ");
	                consultaDocumentoRef.append("WHERE DE.TIDO_X_TIDO=TD.X_TIDO AND DE.V_ESTADO != 'F' AND TE.X_TDEN=TD.TDEN_X_TDEN AND DE.L_FIRMA_DIGI='S' AND DE.X_DOEX="
	                        + docExps.getKey().toString() + " AND TD.V_TIPO_FIRMA IN ('C','P')");
	            } else {
	                // Annexes use a looser query with only the joins to the document type and its
	                // ENI type. An annex is accepted in any state and whether or not it is marked
	                // for signing.
	                consultaDocumentoRef = new StringBuffer("SELECT ");
	                consultaDocumentoRef.append("DE.X_DOEX, TD.T_ETIQUETA, TE.C_TIPODOC_ENI ");
	                consultaDocumentoRef.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE,TR_TIPOS_DOCUMENTOS TD, TR_TIPODOC_ENI TE ");
	                consultaDocumentoRef.append("WHERE DE.TIDO_X_TIDO=TD.X_TIDO AND TE.X_TDEN=TD.TDEN_X_TDEN AND DE.X_DOEX="
	                        + docExps.getKey().toString());
	            }
	            
	            pstmt = TrUtil.createPreparedStatement(conn, consultaDocumentoRef, log.isDebugEnabled());
	            if (log.isDebugEnabled()) {
	                log.debug(((LoggableStatement) pstmt).getQueryString());
	            }
	            rs = pstmt.executeQuery();
	            if (rs.next()) {
	                // Annex queries do not select V_FIRMA_CASCADA, so it is read only for signable
	                // documents; annexes keep an empty tipoFirma.
	                String tipoFirma = "";
	                if(documentoParaFirmar) {
	                    tipoFirma = rs.getString("V_FIRMA_CASCADA");                    
	                }
	                String etiqTipoDoc = rs.getString("T_ETIQUETA");
	                BigDecimal id = rs.getBigDecimal("X_DOEX");
	                String tipoDocEni = rs.getString("C_TIPODOC_ENI");
	                rs.close();
	                pstmt.close();
	                // Paso 2.- Obtenemos el documento
	                StringBuffer consultaDocumento = new StringBuffer("SELECT ");
	                consultaDocumento.append("DE.X_DOEX, ");
	                consultaDocumento.append("DE.T_NOMB_FICHERO, ");
	                consultaDocumento.append("DE.T_FORMATO, ");
	                consultaDocumento.append("DE.B_DOCUMENTO, DE.T_NUM_DOC,");
	                consultaDocumento.append("DE.REF_WARDA, DE.REF_WARDA_ANX ");
	                consultaDocumento.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
	                consultaDocumento.append("WHERE DE.X_DOEX=").append(id);
	                pstmt = TrUtil.createPreparedStatement(conn, consultaDocumento, log.isDebugEnabled());
	                if (log.isDebugEnabled()) {
	                    log.debug(((LoggableStatement) pstmt).getQueryString());
	                }
	                rs = pstmt.executeQuery();
	                if (rs.next()) {
	                    String nombreFichero = rs.getString("T_NOMB_FICHERO");
	                    String formato = rs.getString("T_FORMATO");
	                    String csv = rs.getString("T_NUM_DOC");
	                    String idWardaAnx = rs.getString("REF_WARDA_ANX");
	                    byte [] documento  = null;
	                    // Annexes and signable documents load their content the same way: from the
	                    // content manager when referenced and a manager is given, else from
	                    // B_DOCUMENTO.
	                    if(idWardaAnx != null && manager != null) {
	                        documento = manager.obtenerDocumento(idWardaAnx).getContent();
	                    } else {
	                        InputStream bufferDocumento = rs.getBinaryStream("B_DOCUMENTO");
	                        documento = TrUtil.inputStreamToByte(bufferDocumento);
	                    }
	                    
	                    DocumentoPFirma doc = new DocumentoPFirma();
	                    doc.setNombreFichero(nombreFichero);
	                    doc.setFormatoFichero(formato);
	                    // Verificar si el documento contiene variables sin sustituir o con errores
	                    if(marcaVariable != null && marcaVariable.length() > 0) {
	                        // The marker check applies to annexes too, so an annex PDF with an
	                        // unsubstituted variable aborts the whole send.
	                        log.debug("Se ha indicado la marca de variable " + marcaVariable + " comprobamos el documento");
	                        boolean isVariableOrError = false;
	                        // 1ero. chequeamos que sea pdf
	                        if((nombreFichero != null && nombreFichero.indexOf("pdf") != -1) || (formato != null && formato.indexOf("pdf") != -1)) {
	                            log.debug("El documento es un PDF, comprobamos que no haya variables sin sustituir o con errores");
	                            PDDocument pdd = PDDocument.load(new ByteArrayInputStream(documento));
	                            PDFTextStripper  pts = new PDFTextStripper();  
	                            String content = pts.getText(pdd);
	                            if(content.indexOf(marcaVariable) != -1) {
	                                log.debug("Existen variables sin sustituir, no enviamos el documento");
	                                isVariableOrError = true;
	                            } else if(content.indexOf("##NO SE PUDO OBTENER EL VALOR DE LA VARIABLE") != -1) {
	                                log.debug("Hay variables sustituidas con errores, no enviamos el documento");
	                                isVariableOrError = true;
	                            }
	                        } else {
	                            log.debug("El documento a enviar NO es un PDF");
	                        }
	                        if(isVariableOrError) {
	                            throw new TrException("El documento contiene variables con errores o sin sustituir");
	                        }
	                    }
	                    doc.setDocumento(documento);
	                    // comprobacionTipoFirma flags a missing signing type only for signable
	                    // documents, so an annex with an empty type is still accepted.
	                    boolean comprobacionTipoFirma = false;
	                    if(documentoParaFirmar) {
	                        doc.setSFirmaCascada(tipoFirma);
	                        // El tipo de firma lo fija el primer documento a firmar
	                        if(i==0){
	                            // The mode comes from the first signable entry in map iteration
	                            // order. For example, with entries 7=false, 9=true, 12=true walked
	                            // in that order, document 9 decides, because annexes never enter
	                            // this block.
	                            sfirmaCascada = tipoFirma;                        
	                            i++;
	                        }     
	                        comprobacionTipoFirma = tipoFirma == null || tipoFirma.equals("");
	                    }
	                    doc.setEtiqTipoDoc(etiqTipoDoc);
	                    doc.setIdDocumento(id);
	                    doc.setCsv(csv);
	                    doc.setTipoDocEni(tipoDocEni);
	                    //si faltan datos
	                    if (nombreFichero == null || nombreFichero.equals("") || 
	                            formato == null || formato.equals("") || 
	                            documento == null || documento.length == 0 || 
	                            comprobacionTipoFirma)	{
	                        // Reached when name, format or content is missing or empty, or a
	                        // signable document lacks its type. Any drop ends in
	                        // EXCP_DOCUMENTO_INCORRECTO, so when exito survives arrayDocumentos
	                        // holds every entry in iteration order.
	                        exito = false;
	                    } else {
	                        arrayDocumentos.add(doc);
	                    }
	                } else {
	                    exito = false;
	                }
	                rs.close();
	                pstmt.close();
	            } else {
	                rs.close();
	                pstmt.close();
	                exito = false;
	            }
	        }
	        
	        
	        // The signer phase walks the map again; remitterList and signType live outside the
	        // loop and are used once after it.
	        if (exito) {
	            SignLineList signLineList = null;
                RemitterList remitterList = new RemitterList();
                String signType = "";
	            for(Entry<BigDecimal,Boolean> docExps : docsFirma.entrySet()) {
	                log.info("Se ha encontrado documento, con todos los datos necesarios.");
	                User userFirmante = null;
	                SignerList signerList = null;
	                // lstDNIs is rebuilt for each entry, so after the loop it holds only the
	                // signers of the last signable document processed, and those are the ones the
	                // diagnosis checks.
	                lstDNIs = new ArrayList<String>();	            
	                if(!docExps.getValue()) {
	                    // An annex only advances cont, keeping it equal to the entry's position in
	                    // arrayDocumentos. For example, with entries 7=false, 9=true, document 7
	                    // leaves cont at 1 and arrayDocumentos.get(1) is then document 9.
	                    cont++;
	                    continue;
	                }
    	            // Firma en cascada
    	            if(sfirmaCascada.equals("S")) {
    	                // Tipo de firma en cascada
    	                signType = SIGN_TYPE_CASCADE;
    	                // Always true at this point, since entries marked false were skipped
    	                // above.
    	                if(docsFirma.get(docExps.getKey())) {
    	                    log.info("Firma en cascada.");
        	                // Paso 4.1.  Obtenemos los usuarios que pueden firmar. Se obtiene un nivel en cascada de usuarios que firmarán.
        	                BigDecimal doexXdoex = null;
        	                String usuDigi = "";
        	                BigDecimal puorXuorg = null;
        	                String puorXputr = null;
        	                StringBuffer consultaPrimerFirmante = new StringBuffer("");
        	                // Same first-level query as in enviaDocumentoExpediente, including the
        	                // configured-signer joins. It runs for this entry's id and uses the
        	                // type label of arrayDocumentos.get(cont), the holder of this same
        	                // document.
        	                consultaPrimerFirmante.append("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2,");
        	                consultaPrimerFirmante.append("FDE.DOEX_X_DOEX,FDE.USUA_C_USU_DIGI,FDE.PUOR_X_UORG,FDE.PUOR_X_PUTR,");
        	                consultaPrimerFirmante.append("FT.V_TIPO,");
        	                consultaPrimerFirmante.append("TD.X_TIDO,FD.X_FIDE ");
        	                consultaPrimerFirmante.append("FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U,");
        	                consultaPrimerFirmante.append("TR_FIRMAS_TIPDOCS FT,TR_FIRMANTES_DEFINIDOS FD,TR_TIPOS_DOCUMENTOS TD, TR_DOCUMENTOS_EXPEDIENTES DE ");
        	                consultaPrimerFirmante.append("WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND (fde.v_tipo_firma = 'N' OR fde.v_tipo_firma = 'D') AND FDE.DOEX_X_DOEX=");
        	                consultaPrimerFirmante.append(docExps.getKey().toString() + " AND ");
        	                consultaPrimerFirmante.append("DE.X_DOEX= FDE.DOEX_X_DOEX AND DE.TIDO_X_TIDO=TD.X_TIDO AND ");
        	                consultaPrimerFirmante.append("TD.T_ETIQUETA='"+arrayDocumentos.get(cont).getEtiqTipoDoc()+"' AND ");
        	                consultaPrimerFirmante.append("(FDE.FIDO_C_USU_DIGI IS NULL OR FDE.FIDO_C_USU_DIGI=FDE.USUA_C_USU_DIGI) AND ");
        	                consultaPrimerFirmante.append("(FDE.FIDO_X_DOEX IS NULL OR FDE.FIDO_X_DOEX=FDE.DOEX_X_DOEX) AND ");
        	                consultaPrimerFirmante.append("(FDE.FIDO_X_PUTR IS NULL OR FDE.FIDO_X_PUTR=FDE.PUOR_X_PUTR) AND ");
        	                consultaPrimerFirmante.append("(FDE.FIDO_X_UORG IS NULL OR FDE.FIDO_X_UORG=FDE.PUOR_X_UORG) AND ");
        	                consultaPrimerFirmante.append("(FD.PTUO_X_PUTR=FDE.PUOR_X_PUTR) AND ");
        	                consultaPrimerFirmante.append("(FD.PTUO_X_UORG=FDE.PUOR_X_UORG) AND ");
        	                consultaPrimerFirmante.append("(FT.FIDE_X_FIDE=FD.X_FIDE) AND ");
        	                consultaPrimerFirmante.append("(FT.V_TIPO = FDE.V_TIPO)");
        	                pstmt = TrUtil.createPreparedStatement(conn, consultaPrimerFirmante, log.isDebugEnabled());
        	                if (log.isDebugEnabled()) {
        	                    log.debug(((LoggableStatement) pstmt).getQueryString());
        	                }
        	                rs = pstmt.executeQuery();
        	                // signLineList is replaced for every signable entry, so with several
        	                // signable documents the lines sent are those built for the last one
        	                // iterated.
        	                signLineList = new SignLineList();
        	                signerList = new SignerList();
        	                // One line per first-level row, typed by FT.V_TIPO; the last row's
        	                // keys seed the successor search.
        	                while(rs.next()) {
        	                    SignLine signLine = new SignLine();
        	                    signerList = new SignerList();
        	                    if(StringUtils.equals(rs.getString("V_TIPO"), "VB")){
        	                        signLine.setType(TYPE_VISTOBUENO);
        	                    } else {
        	                        signLine.setType(TYPE_FIRMA);
        	                    }
        	                    userFirmante = new User();
        	                    userFirmante.setName(rs.getString("T_NOMBRE"));
        	                    userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
        	                    userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
        	                    // ID de firmante								
        	                    userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
        	                    // Agregar firmante a la lista de firmantes
        	                    lstDNIs.add(userFirmante.getIdentifier());
        	                    UserJob userJob = new UserJob();
        	                    userJob.setIdentifier(userFirmante.getIdentifier());						
        	                    Signer signer = new Signer();
        	                    signer.setUserJob(userJob);
        	                    signerList.addSigner(signer);															
        	                    log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
        	                    signLine.setSignerList(signerList);
        	                    // Añadir firmas en cascada
        	                    signLineList.addSignLine(signLine);
        	                    // Obtiene datos para segunda consulta
        	                    doexXdoex = rs.getBigDecimal("DOEX_X_DOEX");
        	                    usuDigi = rs.getString("USUA_C_USU_DIGI");
        	                    puorXuorg = rs.getBigDecimal("PUOR_X_UORG");
        	                    puorXputr = rs.getString("PUOR_X_PUTR");
        	                }
        	                rs.close();
        	                pstmt.close();
        	                // Follows the chain through the FIDO_* keys of the previous level
        	                // while still requiring configured-signer matches, and stops at the
        	                // first empty level.
        	                while(doexXdoex!=null && usuDigi!=null && !usuDigi.equals("") && puorXuorg!=null && puorXputr!=null) {
        	                    StringBuffer consultaSiguienteFirmante = new StringBuffer("");
        	                    consultaSiguienteFirmante.append("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2,");
        	                    consultaSiguienteFirmante.append("FDE.DOEX_X_DOEX,FDE.USUA_C_USU_DIGI,FDE.PUOR_X_UORG,FDE.PUOR_X_PUTR,");
        	                    consultaSiguienteFirmante.append("FT.V_TIPO, ");
        	                    consultaSiguienteFirmante.append("TD.X_TIDO,FD.X_FIDE ");
        	                    consultaSiguienteFirmante.append("FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U,");
        	                    consultaSiguienteFirmante.append("TR_FIRMAS_TIPDOCS FT,TR_FIRMANTES_DEFINIDOS FD,TR_TIPOS_DOCUMENTOS TD, TR_DOCUMENTOS_EXPEDIENTES DE ");
        	                    consultaSiguienteFirmante.append("WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND (fde.v_tipo_firma = 'N' OR fde.v_tipo_firma = 'D') AND FDE.DOEX_X_DOEX=");
        	                    consultaSiguienteFirmante.append(docExps.getKey().toString() + " AND ");
        	                    consultaSiguienteFirmante.append("DE.X_DOEX= FDE.DOEX_X_DOEX AND DE.TIDO_X_TIDO=TD.X_TIDO AND ");
        	                    consultaSiguienteFirmante.append("TD.T_ETIQUETA='"+arrayDocumentos.get(cont).getEtiqTipoDoc()+"' AND ");
        	                    consultaSiguienteFirmante.append("FDE.FIDO_C_USU_DIGI='"+usuDigi+"' ");
        	                    consultaSiguienteFirmante.append("AND FDE.FIDO_X_DOEX="+doexXdoex + " AND ");
        	                    consultaSiguienteFirmante.append("FDE.FIDO_X_PUTR='"+puorXputr+"' AND FDE.FIDO_X_UORG="+puorXuorg);
        	                    consultaSiguienteFirmante.append(" AND FD.PTUO_X_PUTR=FDE.PUOR_X_PUTR AND ");
        	                    consultaSiguienteFirmante.append("FD.PTUO_X_UORG=FDE.PUOR_X_UORG AND ");						
        	                    consultaSiguienteFirmante.append("(FT.FIDE_X_FIDE=FD.X_FIDE) AND ");
        	                    consultaSiguienteFirmante.append("(FT.V_TIPO = FDE.V_TIPO)");
        	                    pstmt = TrUtil.createPreparedStatement(conn, consultaSiguienteFirmante, log.isDebugEnabled());
        	                    if (log.isDebugEnabled()) {
        	                        log.debug(((LoggableStatement) pstmt).getQueryString());
        	                    }
        	                    // The keys are reset right after the query so an empty level ends
        	                    // the loop; with several rows, the last one read continues the
        	                    // chain.
        	                    rs = pstmt.executeQuery();
        	                    // Reseteamos 
        	                    doexXdoex = null;
        	                    usuDigi = null;
        	                    puorXuorg = null;
        	                    puorXputr = null;					
        	                    signerList = new SignerList();
        	                    while(rs.next()) {
        	                        SignLine signLine = new SignLine();
        	                        signerList = new SignerList();
        	                        if(StringUtils.equals(rs.getString("V_TIPO"), "VB")){
        	                            signLine.setType(TYPE_VISTOBUENO);
        	                        } else {
        	                            signLine.setType(TYPE_FIRMA);
        	                        }
        	                        userFirmante = new User();
        	                        userFirmante.setName(rs.getString("T_NOMBRE"));
        	                        userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
        	                        userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
        	                        // ID de firmante								
        	                        userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
        	                        // Agregar firmante a la lista de firmantes
        	                        lstDNIs.add(userFirmante.getIdentifier());
        	                        UserJob userJob = new UserJob();
        	                        userJob.setIdentifier(userFirmante.getIdentifier());						
        	                        Signer signer = new Signer();
        	                        signer.setUserJob(userJob);
        	                        signerList.addSigner(signer);															
        	                        log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
        	                        signLine.setSignerList(signerList);
        	                        // Añadir firmas en cascada
        	                        signLineList.addSignLine(signLine);
        	                        // Obtiene datos para la consulta siguiente
        	                        doexXdoex = rs.getBigDecimal("DOEX_X_DOEX");
        	                        usuDigi = rs.getString("USUA_C_USU_DIGI");
        	                        puorXuorg = rs.getBigDecimal("PUOR_X_UORG");
        	                        puorXputr = rs.getString("PUOR_X_PUTR");
        	                    }						
        	                    rs.close();
        	                    pstmt.close();
        	                }
    	                }
    	            } else {
    	                log.info("Firma en paralelo.");
    	                // Tipo de firma mediante MULTIPLICIDAD
    	                signType = SIGN_TYPE_PARALELA;
    	                // Paso 4.1 Obtenemos los usuarios que pueden firmar. Se obtiene todos los usuario de una vez. Todos pueden firmar a la vez.
    	                if(docsFirma.get(docExps.getKey())) {
    	                    // Parallel mode collects the distinct users of this entry's document
    	                    // only, one signature line each, and also replaces the list built for
    	                    // any earlier signable entry.
    	                    StringBuffer consultaFirmantes = new StringBuffer("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2 ");
    	                    consultaFirmantes.append("FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U ");
    	                    consultaFirmantes.append("WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND FDE.DOEX_X_DOEX="+docExps.getKey().toString());
    	                    pstmt = TrUtil.createPreparedStatement(conn, consultaFirmantes, log.isDebugEnabled());
    	                    if (log.isDebugEnabled()) {
    	                        log.debug(((LoggableStatement) pstmt).getQueryString());
    	                    }
    	                    rs = pstmt.executeQuery();
    	                    signLineList = new SignLineList();
    	                    while(rs.next()) {
    	                        SignLine signLine = new SignLine();
    	                        // Una línea de firma por firmante
    	                        signLine.setType(TYPE_FIRMA);
    	                        signerList = new SignerList();
    	                        userFirmante = new User();
    	                        userFirmante.setName(rs.getString("T_NOMBRE"));
    	                        userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
    	                        userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
    	                        // ID de firmante								
    	                        userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
    	                        // Agregar firmante a la lista de firmantes
    	                        lstDNIs.add(userFirmante.getIdentifier());
    	                        UserJob userJob = new UserJob();
    	                        userJob.setIdentifier(userFirmante.getIdentifier());						
    	                        Signer signer = new Signer();
    	                        signer.setUserJob(userJob);
    	                        signerList.addSigner(signer);															
    	                        log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
    	                        signLine.setSignerList(signerList);
    	                        // Añadir línea de firma
    	                        signLineList.addSignLine(signLine);
    	                    }					
    	                    rs.close();
    	                    pstmt.close();
    	                }
    	            }
    	            // Counts every signable entry as well, keeping cont aligned with
    	            // arrayDocumentos for the next entry.
    	            cont++;
	            }
	            // ArrayUtils.isEmpty treats a null or zero-length array as empty, so a request is
	            // sent only when at least one signer line was built for the last signable entry.
	            if(!ArrayUtils.isEmpty(signLineList.getSignLine())) {    	            
    	            try {
    	                // The sender is identified only by identRemitente; a failure here becomes
    	                // a TrException with the same message.
    	                User remitenteModify = new User();
    	                remitenteModify.setIdentifier(identRemitente);	
    	                remitterList.addUser(remitenteModify);
    	            } catch(Exception ex) {
    	                throw new TrException(ex.getMessage());
    	            }
    	            // Paso 5.- Enviamos lo documentos a firmar a Port@firmas.
    	            String application = pfirma.getIdAplicacion();
    	            String subject = asunto;
    	            String reference = referencia;
    	            String text = texto;
    	            Map<BigDecimal,String> hashDocHash = new Hashtable<BigDecimal,String>();
    	            String petHash = "";
    	            // en caso de que tenga parametros de acciones se las asignamos
    	            ActionList actionList = new ActionList();
    	            // Actions are copied field by field; a null or empty array still passes an
    	            // empty ActionList.
    	            if(accionesPf != null && accionesPf.length > 0) {
    	                for(int k=0;k<accionesPf.length;k++) {
    	                    Action action = new Action();
    	                    action.setType(accionesPf[k].getTIPO());
    	                    action.setAction(accionesPf[k].getACCION());
    	                    State state = new State();
    	                    state.setIdentifier(accionesPf[k].getESTADO());
    	                    action.setState(state);
    	                    actionList.addAction(action);
    	                }
    	            }
    	            // Every kept document, annex or not, gets a reference with its hash, size and
    	            // CSV, and appears in idDocCsv.
    	            DocumentReferenceList docRefList = new DocumentReferenceList();
    	            long totalSize = 0L;
    	            Map<String,BigDecimal> idDocCsv = new HashMap<String,BigDecimal>();
    	            for(int j=0;j<arrayDocumentos.size();j++) {
    	                DocumentoPFirma docPfirma = arrayDocumentos.get(j);
    	                tipoDocumento = docPfirma.getTipoDocEni();
    	                BigDecimal idDoc = docPfirma.getIdDocumento();
    	                DocumentReference doc = new DocumentReference();
    	                // The sign flag mirrors the map value, so annexes are listed and hashed
    	                // but not marked for signing.
    	                if(docsFirma.get(idDoc)) {
    	                    doc.setSign(true);
    	                } else {
    	                    doc.setSign(false);
    	                }
    	
    	                DocumentType docType = new DocumentType();
    	                docType.setIdentifier(tipoDocumento);
    	                doc.setDocumentType(docType);
    	                doc.setMime(docPfirma.getFormatoFichero());
    	                doc.setName(docPfirma.getNombreFichero());
    	                byte[] bytes = docPfirma.getDocumento();
    	                String hashToSing = createHash(bytes, pfirma.getAlgoritmoHash());
    	                doc.setHashToSign(hashToSing);
    	                doc.setHashAlgorithm(pfirma.getAlgoritmoHash());
    	                doc.setSize(String.valueOf(bytes.length));
    	                totalSize = totalSize + bytes.length;
    	                doc.setCsv(docPfirma.getCsv());
    	                idDocCsv.put(docPfirma.getCsv(), docPfirma.getIdDocumento());
    	                docRefList.addDocumentReferenceList(doc);
    	            }
    	            log.info("Total size: " + totalSize);
    	            // Creates the request, signed with the last collected signer lines and the
    	            // mode fixed by the first signable document, and returns its hash for
    	            // submission.
    	            petHash = pfirma.crearPeticionReferencia(application, docRefList, reference, remitterList, signLineList, signType, subject,
    	                    text, actionList,fechaInicio,fechaCaducidad);
    	            // Paso 6.- Registramos la petición en Trew@ y en Port@firmas.
    	            hashDocHash = pfirma.enviarPeticion(petHash, idDocCsv);
    	            // Paso 6.1 Realizamos la operación de actualización
    	            for(int k=0;k<arrayDocumentos.size();k++) {
    	                DocumentoPFirma docPfirma = arrayDocumentos.get(k);
    	                // The hash returned by the service for this document id; annexes may also
    	                // have one, but it is used only for signable documents.
    	                String hashDocumento = hashDocHash.get(docPfirma.getIdDocumento());
    	                
    	                // Hay que verificar si es el documento principal o un anexo
    	                BigDecimal idDoc = docPfirma.getIdDocumento();
                        StringBuffer actualizaDocumento = null;
                        int indice = 1;
                        
                        // Only signable documents receive the request hash, their own hash and
                        // state 'E'; annexes are left untouched in both tables.
                        if(docsFirma.get(idDoc)) {
                        
        	                // The hash and the id are written into the SQL text, and only the
        	                // audit placeholders are bound. No commit is issued here.
        	                StringBuffer actualizaPeticion = new StringBuffer("UPDATE TR_FIRMAS_DOCEXP " +TrUtil.sentenciaAuditoriaUpdate(conexion)).append(" C_HASH_PTF='").append(petHash).append("'");
        	                actualizaPeticion.append(" WHERE DOEX_X_DOEX=").append(docPfirma.getIdDocumento().toString());
        	                pstmt = TrUtil.createPreparedStatement(conn, actualizaPeticion, log.isDebugEnabled());
        	                indice = 1;
        	                indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),indice);
        	                if (log.isDebugEnabled()) {
        	                    log.debug(((LoggableStatement) pstmt).getQueryString());
        	                }
        	                pstmt.executeUpdate();
        	                pstmt.close();
        	                log.info("Registrada petición en Trew@");
        	                // Stores the returned document hash and moves the document to state
        	                // 'E'.
        	                actualizaDocumento = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
        	                actualizaDocumento.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
        	                actualizaDocumento.append("C_HASH='" + hashDocumento + "',");
        	                actualizaDocumento.append("V_ESTADO='E' WHERE X_DOEX=" + docPfirma.getIdDocumento().toString());
        	                pstmt = TrUtil.createPreparedStatement(conn, actualizaDocumento, log.isDebugEnabled());
        	                indice = 1;
        	                indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),indice);
        	                if (log.isDebugEnabled()) {
        	                    log.debug(((LoggableStatement) pstmt).getQueryString());
        	                }
        	                pstmt.executeUpdate();
        	                pstmt.close();
        	                log.info("Registrado documento en Trew@");
                        }
    	            }
    	            log.info("Proceso realizado con éxito");
	            }
	        } else {
	            throw new TrException(EXCP_DOCUMENTO_INCORRECTO, MESG_DOCUMENTO_INCORRECTO);
	        }
	    } catch (TrException te) {
	        // Same diagnosis as the other send methods. Here tipoDocumento is the ENI type of the
	        // last document listed, which may be an annex.
	        String cause = "";
	        if(te.getMessage() != null && te.getMessage().indexOf("incongruentes") != -1) {
	            cause = causaErrorDatosIncongruentes(lstDNIs, tipoDocumento);
	        }
	        throw new TrException(te.getErrorCode(), te.getMessage() + " " + cause);
	    } catch (Exception e ) {
	        String cause = "";
	        if(e.getMessage() != null && e.getMessage().indexOf("incongruentes") != -1) {
	            cause = causaErrorDatosIncongruentes(lstDNIs, tipoDocumento);
	        }
	        throw new TrException(EXCP_ERROR_DESCONOCIDO,e.getMessage() + " " + cause);
	    }
	}
	
	
	/**
	 * Envia una petición con los documentos dados de alta de forma dinámicas mediando flujos de firmas.
	 * 
	 * @param docsFirma la lista de documentos a enviar y las firmas hay que hacerlas o no
	 * @param aplicacion el id de aplicacion de PFirma
	 * @param tipoDocu el tipo de documento para envio a PFirma
	 * @param notificaEmail true si se desea notificar por e-mail
	 * @param notificaAviso true si se desea notificar por aviso
	 * @param estadosNotificacion los estados de notificacion
	 * @param fechaInicio la fecha de inicio para enviar el documento a firma
	 * @param fechaCaducidad la fecha de caducidad del envio del documento a firma
	 * @param remitenteNombre el nombre del remitente
	 * @param identRemitente el id del remitente
	 * @param remitenteEmail el e-mail del remitente
	 * @param referencia la referencia para el documento a firmar
	 * @param asunto el asunto del documento a enviar
	 * @param prioridad la prioridad del documento a enviar
	 * @param texto el texto descriptivo del envio
	 * @param accionesPf las acciones a realizar para Port@firmas
	 * @param marcaVariable la marca de las variables sin sustituir en el documento
	 * @param manager el content manager de ecm
     * 
	 * @throws TrException si se produce un error
	 */
	public void enviaDocumentoExpedienteFirmaDinamicaConAnexo(Map<BigDecimal, Boolean> docsFirma, String aplicacion, String tipoDocu, boolean notificaEmail, boolean notificaAviso,
						                final String[] estadosNotificacion, Calendar fechaInicio, Calendar fechaCaducidad, String remitenteNombre, 
						                String identRemitente, String remitenteEmail, String referencia, String asunto, BigDecimal prioridad, 
						                String texto, TrAccionDocumentoPortafirmas [] accionesPf, String marcaVariable, ContentManagerFacade manager) throws TrException
	{
		// Combines the annex handling of enviaDocumentoConAnexo with the dynamic signer queries of
		// enviaDocumentoDinamicoExpediente. Cascade levels come straight from TR_FIRMAS_DOCEXP
		// rows, and the line type comes from FDE.V_TIPO, without configured-signer joins.
		String tipoDocumento = null;
		List<String> lstDNIs = null;
		try {
			log.info("Entrando en el método enviaDocumentoExpediente");
			PreparedStatement pstmt=null;
			ResultSet rs = null;
			StringBuffer consultaDocumentoRef = null;
			String sfirmaCascada = "";
			List<DocumentoPFirma> arrayDocumentos = new ArrayList<DocumentoPFirma>();
			boolean exito = true;
			Connection conn = conexion.getConexion();
			// Here i only counts documents that reached the file query; the signing mode is
			// decided by sfirmaCascada still being empty.
			int i = 0, cont = 0;
			for(Entry<BigDecimal,Boolean> docExps : docsFirma.entrySet()) {
			    // The flag is unboxed, so a null map value throws a NullPointerException, reported
			    // as EXCP_ERROR_DESCONOCIDO.
			    boolean documentoParaFirmar = docsFirma.get(docExps.getKey());
			    // Paso 1.- Obtenemos el tipo documental
			    if(documentoParaFirmar) {
    				// Signable documents must be marked for digital signing, not in state 'F', and
    				// typed 'C' or 'P'.
    				consultaDocumentoRef = new StringBuffer("SELECT ");
    				consultaDocumentoRef.append("DE.X_DOEX, TD.T_ETIQUETA, TE.C_TIPODOC_ENI, ");
    				consultaDocumentoRef.append("CASE WHEN TD.V_TIPO_FIRMA = 'C' THEN 'S' ELSE 'N' END as V_FIRMA_CASCADA ");
    				consultaDocumentoRef.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE,TR_TIPOS_DOCUMENTOS TD, TR_TIPODOC_ENI TE ");
    				consultaDocumentoRef.append("WHERE DE.TIDO_X_TIDO=TD.X_TIDO AND DE.V_ESTADO != 'F' AND TE.X_TDEN=TD.TDEN_X_TDEN AND DE.L_FIRMA_DIGI='S' AND DE.X_DOEX="
    					+ docExps.getKey().toString() + " AND TD.V_TIPO_FIRMA IN ('C','P')");
			    } else {
			        // Annexes need only the joins to their document type and ENI type, so any
			        // state is accepted.
			        consultaDocumentoRef = new StringBuffer("SELECT ");
			        consultaDocumentoRef.append("DE.X_DOEX, TD.T_ETIQUETA, TE.C_TIPODOC_ENI ");
			        consultaDocumentoRef.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE,TR_TIPOS_DOCUMENTOS TD, TR_TIPODOC_ENI TE ");
			        consultaDocumentoRef.append("WHERE DE.TIDO_X_TIDO=TD.X_TIDO AND TE.X_TDEN=TD.TDEN_X_TDEN AND DE.X_DOEX="
    	                    + docExps.getKey().toString());
			    }
				
				pstmt = TrUtil.createPreparedStatement(conn, consultaDocumentoRef, log.isDebugEnabled());
				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString());
				}
				rs = pstmt.executeQuery();
				if (rs.next()) {
				    // tipoFirma stays empty for annexes, whose query does not select
				    // V_FIRMA_CASCADA.
				    String tipoFirma = "";
				    if(documentoParaFirmar) {
				        tipoFirma = rs.getString("V_FIRMA_CASCADA");				        
				    }
					String etiqTipoDoc = rs.getString("T_ETIQUETA");
					BigDecimal id = rs.getBigDecimal("X_DOEX");
					String tipoDocEni = rs.getString("C_TIPODOC_ENI");
					rs.close();
					pstmt.close();
					// Paso 2.- Obtenemos el documento
					StringBuffer consultaDocumento = new StringBuffer("SELECT ");
					consultaDocumento.append("DE.X_DOEX, ");
					consultaDocumento.append("DE.T_NOMB_FICHERO, ");
					consultaDocumento.append("DE.T_FORMATO, ");
					consultaDocumento.append("DE.B_DOCUMENTO, DE.T_NUM_DOC,");
		            consultaDocumento.append("DE.REF_WARDA, DE.REF_WARDA_ANX ");
					consultaDocumento.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
					consultaDocumento.append("WHERE DE.X_DOEX=").append(id);
					pstmt = TrUtil.createPreparedStatement(conn, consultaDocumento, log.isDebugEnabled());
					if (log.isDebugEnabled()) {
						log.debug(((LoggableStatement) pstmt).getQueryString());
					}
					rs = pstmt.executeQuery();
					if (rs.next()) {
						String nombreFichero = rs.getString("T_NOMB_FICHERO");
						String formato = rs.getString("T_FORMATO");
						String csv = rs.getString("T_NUM_DOC");
                        String idWardaAnx = rs.getString("REF_WARDA_ANX");
                        byte [] documento  = null;
                        // Content comes from the content manager when referenced and a manager is
                        // given, otherwise from B_DOCUMENTO.
                        if(idWardaAnx != null && manager != null) {
                            documento = manager.obtenerDocumento(idWardaAnx).getContent();
                        } else {
                            InputStream bufferDocumento = rs.getBinaryStream("B_DOCUMENTO");
                            documento = TrUtil.inputStreamToByte(bufferDocumento);
                        }
                        
						DocumentoPFirma doc = new DocumentoPFirma();
						doc.setNombreFichero(nombreFichero);
						doc.setFormatoFichero(formato);
						// Verificar si el documento contiene variables sin sustituir o con errores
						if(marcaVariable != null && marcaVariable.length() > 0) {
							// The marker check covers annexes as well; a hit in any PDF aborts the
							// whole send.
							log.debug("Se ha indicado la marca de variable " + marcaVariable + " comprobamos el documento");
							boolean isVariableOrError = false;
							// 1ero. chequeamos que sea pdf
							if((nombreFichero != null && nombreFichero.indexOf("pdf") != -1) || (formato != null && formato.indexOf("pdf") != -1)) {
								log.debug("El documento es un PDF, comprobamos que no haya variables sin sustituir o con errores");
								PDDocument pdd = PDDocument.load(new ByteArrayInputStream(documento));
								PDFTextStripper  pts = new PDFTextStripper();  
								String content = pts.getText(pdd);
								if(content.indexOf(marcaVariable) != -1) {
									log.debug("Existen variables sin sustituir, no enviamos el documento");
									isVariableOrError = true;
								} else if(content.indexOf("##NO SE PUDO OBTENER EL VALOR DE LA VARIABLE") != -1) {
									log.debug("Hay variables sustituidas con errores, no enviamos el documento");
									isVariableOrError = true;
								}
							} else {
								log.debug("El documento a enviar NO es un PDF");
							}
							if(isVariableOrError) {
								throw new TrException("El documento contiene variables con errores o sin sustituir");
							}
						}
						doc.setDocumento(documento);
						// Only signable documents can fail for a missing signing type; annexes
						// skip the check.
						boolean comprobacionTipoFirma = false;						
						if(documentoParaFirmar){
	                        doc.setSFirmaCascada(tipoFirma);
                            // The first signable document fills sfirmaCascada while it is still
                            // empty, and annexes never set it. For example, with entries 4=false,
                            // 5=true ('N'), 6=true ('S') walked in that order, the request is
                            // parallel.
                            if(sfirmaCascada.equals("")){
                                sfirmaCascada = tipoFirma;                        
                            }     
                            comprobacionTipoFirma = tipoFirma == null || tipoFirma.equals("");
						}
						doc.setEtiqTipoDoc(etiqTipoDoc);
						doc.setIdDocumento(id);
						doc.setCsv(csv);
						doc.setTipoDocEni(tipoDocEni);
						//si faltan datos
						if (nombreFichero == null || nombreFichero.equals("") || formato == null || formato.equals("") || documento == null || documento.length == 0 || comprobacionTipoFirma)	{
							// Reached when name, format or content is missing or empty, or a
							// signable document lacks its type. Any drop ends in
							// EXCP_DOCUMENTO_INCORRECTO, so when exito survives the list follows
							// iteration order.
							exito = false;
						} else {
							arrayDocumentos.add(doc);
						}
						i++;
					} else {
						exito = false;
					}
					rs.close();
					pstmt.close();
				} else {
					rs.close();
					pstmt.close();
					exito = false;
				}
			}

			
			// The signer phase walks the map again; remitterList and signType outlive the loop for
			// the single send after it.
			if (exito) {
				User userFirmante = null;
				SignerList signerList = null;
				SignLineList signLineList = null;
				String signType = "";
				RemitterList remitterList = new RemitterList();
    			for(Entry<BigDecimal,Boolean> docExps : docsFirma.entrySet()) {
    			    log.info("Se ha encontrado documento, con todos los datos necesarios.");
    			    // Rebuilt for each entry, so the diagnosis sees only the signers of the last
    			    // signable document processed.
    			    lstDNIs = new ArrayList<String>();
			    	if(!docExps.getValue()) {
			    	    // An annex only advances cont, keeping it equal to the entry's index in
			    	    // arrayDocumentos.
			    	    cont++;
                        continue;
                    }
    				// Firma en cascada
    				if(sfirmaCascada.equals("S")) {
    					signType = SIGN_TYPE_CASCADE;
    					// Always true at this point, since entries marked false were skipped
    					// above.
    					if(docsFirma.get(docExps.getKey())) {
        					log.info("Firma en cascada.");
        					// Paso 4.1.  Obtenemos los usuarios que pueden firmar. Se obtiene un nivel en cascada de usuarios que firmarán.
        					BigDecimal doexXdoex = null;
        					String usuDigi = "";
        					BigDecimal puorXuorg = null;
        					String puorXputr = null;
        					StringBuffer consultaPrimerFirmante = new StringBuffer("");
        					// Dynamic first level for this entry: rows with v_tipo_firma 'N' or
        					// 'D', the type label of arrayDocumentos.get(cont), and null or
        					// self-referencing FIDO_* columns. No configured-signer tables are
        					// joined.
        					consultaPrimerFirmante.append("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2,");
        					consultaPrimerFirmante.append("FDE.DOEX_X_DOEX,FDE.USUA_C_USU_DIGI,FDE.PUOR_X_UORG,FDE.PUOR_X_PUTR,");
        				    consultaPrimerFirmante.append("FDE.V_TIPO,");
        					consultaPrimerFirmante.append("TD.X_TIDO ");
        					consultaPrimerFirmante.append("FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U,");
        					consultaPrimerFirmante.append("TR_TIPOS_DOCUMENTOS TD");
        					consultaPrimerFirmante.append(", TR_DOCUMENTOS_EXPEDIENTES DE");
        					consultaPrimerFirmante.append(" WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND (fde.v_tipo_firma = 'N' OR fde.v_tipo_firma = 'D') AND FDE.DOEX_X_DOEX=");
        					consultaPrimerFirmante.append(docExps.getKey().toString() + " AND ");
        					consultaPrimerFirmante.append("DE.X_DOEX = FDE.DOEX_X_DOEX AND ");
        					consultaPrimerFirmante.append("DE.TIDO_X_TIDO = TD.X_TIDO AND ");
        					consultaPrimerFirmante.append("TD.T_ETIQUETA='"+arrayDocumentos.get(cont).getEtiqTipoDoc()+"' AND ");
        					consultaPrimerFirmante.append("(FDE.FIDO_C_USU_DIGI IS NULL OR FDE.FIDO_C_USU_DIGI=FDE.USUA_C_USU_DIGI) AND ");
        					consultaPrimerFirmante.append("(FDE.FIDO_X_DOEX IS NULL OR FDE.FIDO_X_DOEX=FDE.DOEX_X_DOEX) AND ");
        					consultaPrimerFirmante.append("(FDE.FIDO_X_PUTR IS NULL OR FDE.FIDO_X_PUTR=FDE.PUOR_X_PUTR) AND ");
        					consultaPrimerFirmante.append("(FDE.FIDO_X_UORG IS NULL OR FDE.FIDO_X_UORG=FDE.PUOR_X_UORG)");
        					pstmt = TrUtil.createPreparedStatement(conn, consultaPrimerFirmante, log.isDebugEnabled());
        					if (log.isDebugEnabled()) {
        						log.debug(((LoggableStatement) pstmt).getQueryString());
        					}
        					rs = pstmt.executeQuery();
        					// Replaced for every signable entry, so the request carries the lines
        					// of the last signable document iterated.
        					signLineList = new SignLineList();
        					signerList = new SignerList();
        					// One line per row, typed by FDE.V_TIPO ('VB' gives approval, anything
        					// else gives a signature); the last row's keys seed the next level.
        					while(rs.next()) {
        						SignLine signLine = new SignLine();
        						signerList = new SignerList();
        		                if(StringUtils.equals(rs.getString("V_TIPO"), "VB")){
        		                     signLine.setType(TYPE_VISTOBUENO);
        		                } else {
        		                     signLine.setType(TYPE_FIRMA);
        		                }
        						userFirmante = new User();
        						userFirmante.setName(rs.getString("T_NOMBRE"));
        						userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
        						userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
        						// ID de firmante								
        							userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
        						// Agregar firmante a la lista de firmantes
        						lstDNIs.add(userFirmante.getIdentifier());
        						UserJob userJob = new UserJob();
        						userJob.setIdentifier(userFirmante.getIdentifier());						
        						Signer signer = new Signer();
        						signer.setUserJob(userJob);
        						signerList.addSigner(signer);															
        						log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
        						signLine.setSignerList(signerList);
        						// Añadir firmas en cascada
        						signLineList.addSignLine(signLine);
        						// Obtiene datos para segunda consulta
        						doexXdoex = rs.getBigDecimal("DOEX_X_DOEX");
        						usuDigi = rs.getString("USUA_C_USU_DIGI");
        						puorXuorg = rs.getBigDecimal("PUOR_X_UORG");
        						puorXputr = rs.getString("PUOR_X_PUTR");
        					}
        					rs.close();
        					pstmt.close();
        					// Matches successors only on the previous level's FIDO_* keys and
        					// stops at the first level with no rows.
        					while(doexXdoex!=null && usuDigi!=null && !usuDigi.equals("") && puorXuorg!=null && puorXputr!=null) {
        						StringBuffer consultaSiguienteFirmante = new StringBuffer("");
        						consultaSiguienteFirmante.append("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2,");
        						consultaSiguienteFirmante.append("FDE.DOEX_X_DOEX,FDE.USUA_C_USU_DIGI,FDE.PUOR_X_UORG,FDE.PUOR_X_PUTR,");
        					    consultaSiguienteFirmante.append("FDE.V_TIPO, ");
        						consultaSiguienteFirmante.append("TD.X_TIDO ");
        						consultaSiguienteFirmante.append("FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U,");
        						consultaSiguienteFirmante.append("TR_TIPOS_DOCUMENTOS TD ");
        						consultaSiguienteFirmante.append(", TR_DOCUMENTOS_EXPEDIENTES DE");
        						consultaSiguienteFirmante.append(" WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND (fde.v_tipo_firma = 'N' OR fde.v_tipo_firma = 'D') AND FDE.DOEX_X_DOEX=");
        						consultaSiguienteFirmante.append(docExps.getKey().toString() + " AND ");
        						consultaSiguienteFirmante.append("DE.X_DOEX = FDE.DOEX_X_DOEX AND ");
        						consultaSiguienteFirmante.append("DE.TIDO_X_TIDO = TD.X_TIDO AND ");
        						consultaSiguienteFirmante.append("TD.T_ETIQUETA='"+arrayDocumentos.get(cont).getEtiqTipoDoc()+"' AND ");
        						consultaSiguienteFirmante.append("FDE.FIDO_C_USU_DIGI='"+usuDigi+"' ");
        						consultaSiguienteFirmante.append("AND FDE.FIDO_X_DOEX="+doexXdoex + " AND ");
        						consultaSiguienteFirmante.append("FDE.FIDO_X_PUTR='"+puorXputr+"' AND FDE.FIDO_X_UORG="+puorXuorg);
        						pstmt = TrUtil.createPreparedStatement(conn, consultaSiguienteFirmante, log.isDebugEnabled());
        						if (log.isDebugEnabled()) {
        							log.debug(((LoggableStatement) pstmt).getQueryString());
        						}
        						// The keys are cleared right after the query, so an empty level
        						// ends the walk; with several rows, only the last row read
        						// continues the chain.
        						rs = pstmt.executeQuery();
        						// Reseteamos 
        						doexXdoex = null;
        						usuDigi = null;
        						puorXuorg = null;
        						puorXputr = null;					
        						signerList = new SignerList();
        						while(rs.next()) {
        							SignLine signLine = new SignLine();
        							signerList = new SignerList();
        		                	if(StringUtils.equals(rs.getString("V_TIPO"), "VB")){
        		                     signLine.setType(TYPE_VISTOBUENO);
        		                	} else {
        		                     signLine.setType(TYPE_FIRMA);
        		                	}
        							userFirmante = new User();
        							userFirmante.setName(rs.getString("T_NOMBRE"));
        							userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
        							userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
        							// ID de firmante								
        								userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
        							// Agregar firmante a la lista de firmantes
        							lstDNIs.add(userFirmante.getIdentifier());
        							UserJob userJob = new UserJob();
        							userJob.setIdentifier(userFirmante.getIdentifier());						
        							Signer signer = new Signer();
        							signer.setUserJob(userJob);
        							signerList.addSigner(signer);															
        							log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
        							signLine.setSignerList(signerList);
        							// Añadir firmas en cascada
        							signLineList.addSignLine(signLine);
        							// Obtiene datos para la siguiente consulta
        							doexXdoex = rs.getBigDecimal("DOEX_X_DOEX");
        							usuDigi = rs.getString("USUA_C_USU_DIGI");
        							puorXuorg = rs.getBigDecimal("PUOR_X_UORG");
        							puorXputr = rs.getString("PUOR_X_PUTR");
        						}						
        						rs.close();
        						pstmt.close();
        					}
    					}
    				} else {
    					log.info("Firma en paralelo.");
    					signType = SIGN_TYPE_PARALELA;
    					// Paso 4.1 Obtenemos los usuarios que pueden firmar. Se obtiene todos los usuario de una vez. Todos pueden firmar a la vez.
    					if(docsFirma.get(docExps.getKey())) {
        					// Parallel mode takes every distinct user with a row for this entry's
        					// document, one signature line each, replacing any earlier entry's
        					// list.
        					StringBuffer consultaFirmantes = new StringBuffer("SELECT DISTINCT U.T_IDENTIFICADOR,U.T_NOMBRE,U.T_APELLIDO1,U.T_APELLIDO2 ");
        					consultaFirmantes.append("FROM TR_FIRMAS_DOCEXP FDE,GN_USUARIOS U ");
        					consultaFirmantes.append("WHERE FDE.USUA_C_USU_DIGI=U.C_USUARIO AND FDE.DOEX_X_DOEX="+docExps.getKey().toString());
        					pstmt = TrUtil.createPreparedStatement(conn, consultaFirmantes, log.isDebugEnabled());
        					if (log.isDebugEnabled()) {
        						log.debug(((LoggableStatement) pstmt).getQueryString());
        					}
        					rs = pstmt.executeQuery();
        					signLineList = new SignLineList();
        					while(rs.next()) {
        						SignLine signLine = new SignLine();
        		                // Una línea de firma por firmante
        						signLine.setType(TYPE_FIRMA);
        		                signerList = new SignerList();
        		                userFirmante = new User();
        						userFirmante.setName(rs.getString("T_NOMBRE"));
        						userFirmante.setSurname1(rs.getString("T_APELLIDO1"));
        						userFirmante.setSurname2(rs.getString("T_APELLIDO2"));
        						// ID de firmante								
        							userFirmante.setIdentifier(rs.getString("T_IDENTIFICADOR"));
        						// Agregar firmante a la lista de firmantes
        						lstDNIs.add(userFirmante.getIdentifier());
        						UserJob userJob = new UserJob();
        						userJob.setIdentifier(userFirmante.getIdentifier());						
        						Signer signer = new Signer();
        						signer.setUserJob(userJob);
        						signerList.addSigner(signer);															
        						log.info("Firmante " + userFirmante.getIdentifier() +" añadido correctamente.");
        						signLine.setSignerList(signerList);
        						// Añadir línea de firma
        						signLineList.addSignLine(signLine);
        					}					
        					rs.close();
        					pstmt.close();
    					}
    				}
    				// Counts signable entries too, keeping cont aligned with arrayDocumentos.
    				cont++;
			    }
				//si tenemos firmantes en el documento se lo enviamos al pfirma
				if(!ArrayUtils.isEmpty(signLineList.getSignLine())) {				    
    				// Reached only when the last built signer list has at least one line; the
    				// sender is identified by identRemitente alone.
    				try {
    					User remitenteModify = new User();
    					remitenteModify.setIdentifier(identRemitente);	
    					remitterList.addUser(remitenteModify);
    				} catch(Exception ex) {
    					throw new TrException(ex.getMessage());
    				}
    				// Paso 5.- Enviamos lo documentos a firmar a Port@firmas.
    				String application = pfirma.getIdAplicacion();
    				String reference = referencia;
    				String subject = asunto;
    				String text = texto;
    				Map<BigDecimal,String> hashDocHash = new Hashtable<BigDecimal,String>();
    				String petHash = "";
    				// en caso de que tenga parametros de acciones se las asignamos
    				ActionList actionList = new ActionList();
    				// Actions are copied field by field; a null or empty array still passes an
    				// empty ActionList.
    				if(accionesPf != null && accionesPf.length > 0) {
    					for(int k=0;k<accionesPf.length;k++) {
    						Action action = new Action();
    						action.setType(accionesPf[k].getTIPO());
    						action.setAction(accionesPf[k].getACCION());
    						State state = new State();
    						state.setIdentifier(accionesPf[k].getESTADO());
    						action.setState(state);
    						actionList.addAction(action);
    					}
    				}
    				DocumentReferenceList docRefList = new DocumentReferenceList();
    				long totalSize = 0L;
    				Map<String,BigDecimal> idDocCsv = new HashMap<String,BigDecimal>();
    				// Every kept document, annex or not, gets a reference with its hash, size and
    				// CSV, and enters idDocCsv.
    				for(int j=0;j<arrayDocumentos.size();j++) {
    					DocumentoPFirma docPfirma = arrayDocumentos.get(j);
    					tipoDocumento = docPfirma.getTipoDocEni();
    					BigDecimal idDoc = docPfirma.getIdDocumento();
    					DocumentReference doc = new DocumentReference();
    					// The sign flag follows the map value, so annexes are sent unsigned.
    					if(docsFirma.get(idDoc)) {
	    					doc.setSign(true);
    					} else {
    					    doc.setSign(false);
    					}

    					DocumentType docType = new DocumentType();
    					docType.setIdentifier(tipoDocumento);
    					doc.setDocumentType(docType);
    					doc.setMime(docPfirma.getFormatoFichero());
    					doc.setName(docPfirma.getNombreFichero());
    					byte[] bytes = docPfirma.getDocumento();
    					String hashToSing = createHash(bytes, pfirma.getAlgoritmoHash());
    					doc.setHashToSign(hashToSing);
    					doc.setHashAlgorithm(pfirma.getAlgoritmoHash());
    					doc.setSize(String.valueOf(bytes.length));
    					totalSize = totalSize + bytes.length;
    					doc.setCsv(docPfirma.getCsv());
    					idDocCsv.put(docPfirma.getCsv(), docPfirma.getIdDocumento());					
    					docRefList.addDocumentReferenceList(doc);
    				}
    				log.info("Total size: " + totalSize);
    				// Creates the request with the last collected signer lines and the mode fixed
    				// by the first signable document; its hash is then submitted.
    				petHash = pfirma.crearPeticionReferencia(application, docRefList, reference, remitterList, signLineList, signType, subject,
    						text, actionList,fechaInicio,fechaCaducidad);
    				// Paso 6.- Registramos la petición en Trew@ y en Port@firmas.
    				hashDocHash = pfirma.enviarPeticion(petHash, idDocCsv);
    				// Paso 6.1 Realizamos la operación de actualización
    				for(int k=0;k<arrayDocumentos.size();k++) {
    					DocumentoPFirma docPfirma = arrayDocumentos.get(k);
    					String hashDocumento = hashDocHash.get(docPfirma.getIdDocumento());
    					BigDecimal idDoc = docPfirma.getIdDocumento();
    					StringBuffer actualizaDocumento = null;
    					int indice = 1;
    					
    					// Only signable documents get the request hash, their own hash and state
    					// 'E'; annexes stay unchanged. No commit is issued here.
    					if(docsFirma.get(idDoc)) {
                            StringBuffer actualizaPeticion = new StringBuffer("UPDATE TR_FIRMAS_DOCEXP " +TrUtil.sentenciaAuditoriaUpdate(conexion)).append(" C_HASH_PTF='").append(petHash).append("'");
                            actualizaPeticion.append(" WHERE DOEX_X_DOEX=").append(docPfirma.getIdDocumento().toString());
                            pstmt = TrUtil.createPreparedStatement(conn, actualizaPeticion, log.isDebugEnabled());
                            indice = 1;
                            indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),indice);
                            if (log.isDebugEnabled()) {
                                log.debug(((LoggableStatement) pstmt).getQueryString());
                            }
                            pstmt.executeUpdate();
                            pstmt.close();
                            log.info("Registrada petición en Trew@");
                            actualizaDocumento = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
                            actualizaDocumento.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
                            actualizaDocumento.append("C_HASH='" + hashDocumento + "',");
                            actualizaDocumento.append("V_ESTADO='E' WHERE X_DOEX=" + docPfirma.getIdDocumento().toString());
                            pstmt = TrUtil.createPreparedStatement(conn, actualizaDocumento, log.isDebugEnabled());
                            indice = 1;
                            indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),indice);
                            if (log.isDebugEnabled()) {
                                log.debug(((LoggableStatement) pstmt).getQueryString());
                            }
                            pstmt.executeUpdate();
                            pstmt.close();
                            log.info("Registrado documento en Trew@");
    					}
    				}
    				log.info("Proceso realizado con éxito");
				}
			} else {
				throw new TrException(EXCP_DOCUMENTO_INCORRECTO, MESG_DOCUMENTO_INCORRECTO);
			}
		} catch (TrException te) {
			// Adds a diagnosis only when the message contains "incongruentes"; a TrException keeps
			// its code, and anything else becomes EXCP_ERROR_DESCONOCIDO.
			String cause = "";
			if(te.getMessage() != null && te.getMessage().indexOf("incongruentes") != -1) {
				cause = causaErrorDatosIncongruentes(lstDNIs, tipoDocumento);
			}
			throw new TrException(te.getErrorCode(), te.getMessage() + " " + cause);
		} catch (Exception e ) {
			String cause = "";
			if(e.getMessage() != null && e.getMessage().indexOf("incongruentes") != -1) {
				cause = causaErrorDatosIncongruentes(lstDNIs, tipoDocumento);
			}
			throw new TrException(EXCP_ERROR_DESCONOCIDO,e.getMessage() + " " + cause);			
		}
	}
	
	
	/**
	 * Builds a readable reason for a failure whose message contained "incongruentes" by querying
	 * the signing client. Signers are checked first, stopping at the first identifier
	 * existeUsuario rejects; then tipoDocumento is looked up in valoresTiposDocumento(). A missing
	 * type overwrites a missing-signer reason, and the application hint is used only when neither
	 * check set a reason. For example, signers [A, B] with B unknown and a known type yield the
	 * signer message; if the type is also unknown, the type message wins.
	 */
	private String causaErrorDatosIncongruentes(List<String> lstDNIsFirmantes, String tipoDocumento) throws TrException {
		String cause = "" ;
		try {
			// A null list, meaning the failure came before the signer phase, or an empty list
			// skips the signer check entirely.
			if(lstDNIsFirmantes != null && !lstDNIsFirmantes.isEmpty()) {
				boolean existeFirmante = true;
				String dni;
				// The loop stops as soon as existeFirmante turns false, so identifiers after the
				// first unknown one are never queried.
				for(Iterator<String> itDNIs = lstDNIsFirmantes.iterator(); itDNIs.hasNext() && existeFirmante;) {
					dni = itDNIs.next();
					existeFirmante = pfirma.existeUsuario(dni);
				}
				if(!existeFirmante) {
					cause = "Algún firmante de la petición no existe en Port@firmas.";
				}
			}
			
			// recoger posible error de tipo de documento.
			if(tipoDocumento != null) {
				boolean existeTipoDoc = false;
				// A null or empty array from the client leaves existeTipoDoc false, so the type is
				// reported as missing.
				String [] sTiposDocs = pfirma.valoresTiposDocumento();
				if(sTiposDocs != null && sTiposDocs.length > 0) {
					for(int i=0;i<sTiposDocs.length && !existeTipoDoc;i++) {
						// Comparison is exact and case-sensitive, so the stored ENI code must
						// match the service value character for character.
						if(tipoDocumento.equals(sTiposDocs[i])) {
							existeTipoDoc = true;
						}
					}
				}
				if(!existeTipoDoc) {
					cause = "El tipo de documento no existe en Port@firmas.";
				}
			}
			
			// En caso de que no sea nada de lo anterior indicar que verifique que la aplicación exista en Port@firmas
			if("".equals(cause)) {
				cause = "Verifique que la aplicación a la que envía exista en Port@firmas.";		
			}
		} catch(Exception ex) {
			// Any failure while querying the client is rethrown as TrException. Because the send
			// methods call this from inside their catch blocks, it replaces the error they were
			// reporting.
			throw new TrException(ex.getMessage(),ex);
		}		
		return cause;
	}



}
