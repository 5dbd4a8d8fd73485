package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.apache.commons.lang.StringUtils;
import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data access for TR_DOCUMENTOS_EXPEDIENTES. Every database method needs conexion to be set and
 * throws TrException when it is missing. Any failure inside a method is logged and rethrown as
 * TrException carrying the original cause.
 */
public class TrDocumentoExpedienteDAO implements Serializable {
	/**
	 * Conexion con la BD
	 */
	private Conexion conexion = null;

	private final Log log = new Log(this.getClass().getName());

	/**
	 * Inserts a new document row with an empty B_DOCUMENTO and returns the key taken from sequence
	 * TR_S_DOEX.
	 */
	public TpoPK insertarDocumentoExpediente(TrDocumentoExpediente docExp) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		TpoPK idDocExpGen = null;

		final String methodName = "insertarDocumentoExpediente(TrDocumentoExpediente)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("docExp : ").append(docExp);
			log.info(sb.toString(), methodName);
		}

		try {
			BigDecimal idDocExpte = null;
			if (log.isDebugEnabled()) {
				log.debug("Antes de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DOEX\")");
			}
			// The key is taken from the sequence before the insert, so it can be returned without
			// reading the row back.
			idDocExpte = conexion.obtenerValorSecuencia("TR_S_DOEX");
			if (log.isDebugEnabled()) {
				log.debug("Valor de la secuencia: " + idDocExpte);
			}
			StringBuffer sInsert = new StringBuffer("INSERT INTO TR_DOCUMENTOS_EXPEDIENTES (");
			sInsert.append(TrUtil.sentenciaAuditoriaInsert());
			sInsert.append("X_DOEX, L_PRESENTADO, L_CORRECTO, ");
			sInsert.append("T_OBSERVACIONES, TIDO_X_TIDO, ");
			sInsert.append("USUA_C_USUARIO, EXPE_X_EXPE, ");
			sInsert.append("EXEF_X_EXEF, B_DOCUMENTO,F_ALTA,F_LIMITE ");
			sInsert.append(",L_REUTILIZABLE,L_FIRMA_DIGI,T_VERSION,V_CLASE_DOC ");
			sInsert.append(", T_NOMB_FICHERO, T_FORMATO ");
			sInsert.append(",F_CADUCIDAD, F_FINALIZACION, REF_WARDA, REF_WARDA_ANX, COMP_X_COMP,");
			sInsert.append(
					" T_IDENTIFICADOR_ENI, T_NUM_DOC, T_ORGANO, T_NUM_DOC_ORIG, ESLA_X_ESLA, TDEN_X_TDEN, C_HASH_DOC_ORIG, C_ALGORITMO_HASH, L_INF_PUB)");
			sInsert.append(" VALUES (");
			sInsert.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			// Binds cover eight placeholders, then B_DOCUMENTO gets a literal NULL, then one
			// placeholder per remaining column. The setters below must follow the column list
			// exactly, because a shifted position puts values into the wrong columns with no
			// error.
			sInsert.append("?,?,?,?,?,?,?,?,NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, sInsert, log.isDebugEnabled());

			int nInsertDoc = 1;
			// The audit values fill the first placeholders, and the returned index is the next
			// free position for the document columns.
			nInsertDoc = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), nInsertDoc);
			pstmt.setBigDecimal(nInsertDoc++, idDocExpte);
			// A null presented flag is stored as "N" and a null correct flag as "S".
			pstmt.setString(nInsertDoc++, TrUtil.comprobarNulo(docExp.getPRESENTADO(), "N"));
			pstmt.setString(nInsertDoc++, TrUtil.comprobarNulo(docExp.getCORRECTO(), "S"));
			pstmt.setString(nInsertDoc++, docExp.getOBSERVACIONES());
			// The type, case and phase references are dereferenced without checks, so they are
			// required. A null here raises NullPointerException, which the catch rethrows as
			// TrException.
			pstmt.setBigDecimal(nInsertDoc++, docExp.getTIPODOC().getREFTIPODOC().getPkVal());
			pstmt.setString(nInsertDoc++, docExp.getUSUARIO());
			pstmt.setBigDecimal(nInsertDoc++, docExp.getREFEXPEDIENTE().getPkVal());
			pstmt.setBigDecimal(nInsertDoc++, docExp.getREFEXPXFAS().getPkVal());
			pstmt.setTimestamp(nInsertDoc++, docExp.getFECHA());
			pstmt.setTimestamp(nInsertDoc++, docExp.getFECHALIMITE());
			pstmt.setString(nInsertDoc++, docExp.getREUTILIZABLE());
			pstmt.setString(nInsertDoc++, docExp.getFIRMADIG());
			pstmt.setString(nInsertDoc++, docExp.getVERSION());
			pstmt.setString(nInsertDoc++, docExp.getCLASEDOC());
			pstmt.setString(nInsertDoc++, docExp.getNOMBREFICHERO());
			pstmt.setString(nInsertDoc++, docExp.getFORMATO());
			pstmt.setTimestamp(nInsertDoc++, docExp.getFECHACADUCIDAD());
			pstmt.setTimestamp(nInsertDoc++, docExp.getFECHAFIN());
			pstmt.setString(nInsertDoc++, docExp.getREFWARDA());
			pstmt.setString(nInsertDoc++, docExp.getREFWARDAANX());
			// Component, elaboration state and ENI type are optional; a missing reference binds
			// SQL NULL.
			pstmt.setBigDecimal(nInsertDoc++,
					(null != docExp.getREFCOMPONENTE() ? docExp.getREFCOMPONENTE().getPkVal() : null));
			pstmt.setString(nInsertDoc++, docExp.getIDENTIFICADORENI());
			pstmt.setString(nInsertDoc++, docExp.getNUMDOC());
			pstmt.setString(nInsertDoc++, docExp.getORGANOENI());
			pstmt.setString(nInsertDoc++, docExp.getNUMDOCORIGEN());
			pstmt.setBigDecimal(nInsertDoc++,
					(null != docExp.getREFESTADOELAB() ? docExp.getREFESTADOELAB().getPkVal() : null));
			pstmt.setBigDecimal(nInsertDoc++,
					(null != docExp.getREFTIPDOCENI() ? docExp.getREFTIPDOCENI().getPkVal() : null));
			pstmt.setString(nInsertDoc++, docExp.getCODHASHDOCORIG());
			pstmt.setString(nInsertDoc++, docExp.getALGORITMOHASH());
			pstmt.setString(nInsertDoc++, docExp.getINFORMACIONPUBLICA());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			pstmt.executeUpdate();
			pstmt.close();

			// The key is built only after the insert succeeds; any failure leaves through the
			// TrException thrown below.
			idDocExpGen = new TpoPK(idDocExpte);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return idDocExpGen;
	}

	/**
	 * Updates the descriptive fields of an existing document. V_CLASE_DOC is changed only when a
	 * non-empty class is given, and L_INF_PUB is always written as S or N.
	 */
	public int modificarDatosDocumento(TrDocumentoExpediente datosDocExpte) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "modificarDatosDocumento(TrDocumentoExpediente)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("datosDocExpte: ").append(datosDocExpte.toString());
			log.debug(sb.toString(), methodName);
		}

		try {
			StringBuffer sUpdate = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
			sUpdate.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			sUpdate.append("F_ALTA = ?, ");
			sUpdate.append("L_PRESENTADO = ?,  ");
			sUpdate.append("L_CORRECTO = ?, ");
			sUpdate.append("F_LIMITE = ?, ");
			sUpdate.append("C_HASH = ?, ");
			sUpdate.append("C_HASH_DOC_ORIG = ?, ");
			sUpdate.append("C_ALGORITMO_HASH = ?, ");
			sUpdate.append("F_CADUCIDAD = ?, ");
			sUpdate.append("L_REUTILIZABLE = ?, ");
			sUpdate.append("L_FIRMA_DIGI = ?, ");
			sUpdate.append("T_OBSERVACIONES = ? ");

			// Si la clase de documento es nula, no la actualizo.
			if (null != datosDocExpte.getCLASEDOC() && datosDocExpte.getCLASEDOC().length() > 0) {
				sUpdate.append(", V_CLASE_DOC = ? ");
			}

			sUpdate.append(", L_INF_PUB = ?");
			sUpdate.append("WHERE X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn, sUpdate, log.isDebugEnabled());

			int indice = 1;
			// The update is prefixed with the audit columns, whose values take the first positions
			// before the document fields.
			indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), indice);

			pstmt.setTimestamp(indice++, datosDocExpte.getFECHA());
			pstmt.setString(indice++, datosDocExpte.getPRESENTADO());
			pstmt.setString(indice++, datosDocExpte.getCORRECTO());
			pstmt.setTimestamp(indice++, datosDocExpte.getFECHALIMITE());
			pstmt.setString(indice++, datosDocExpte.getCODHASH());
			pstmt.setString(indice++, datosDocExpte.getCODHASHDOCORIG());
			pstmt.setString(indice++, datosDocExpte.getALGORITMOHASH());
			pstmt.setTimestamp(indice++, datosDocExpte.getFECHACADUCIDAD());
			pstmt.setString(indice++, datosDocExpte.getREUTILIZABLE());
			pstmt.setString(indice++, datosDocExpte.getFIRMADIG());
			pstmt.setString(indice++, datosDocExpte.getOBSERVACIONES());

			// Si la clase de documento es nula, no la actualizo.
			if (datosDocExpte.getCLASEDOC() != null && datosDocExpte.getCLASEDOC().length() > 0) {
				pstmt.setString(indice++, datosDocExpte.getCLASEDOC());
			}

			// Si la información pública está vacía o no es S/N, le asigno el valor N.
			if ((StringUtils.isNotBlank(datosDocExpte.getINFORMACIONPUBLICA()))
					&& (StringUtils.containsOnly(datosDocExpte.getINFORMACIONPUBLICA(), new char[] { 'S', 'N' }))) {
				pstmt.setString(indice++, datosDocExpte.getINFORMACIONPUBLICA());
			} else {
				pstmt.setString(indice++, "N");
			}

			// REFDOCEXP is required; a null reference fails here and is rethrown as TrException.
			pstmt.setBigDecimal(indice++, datosDocExpte.getREFDOCEXP().getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			// The count is the number of rows changed, so 0 means no document has that id.
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Sets the external storage references and component of a document; null arguments are written
	 * as NULL.
	 */
	public int modificarDatosDocumentoExternoDAO(TpoPK idDoc, String refDocExterno, String refAnexoDocumentoExterno,
			TpoPK idComponente) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "modificarDatosDocumentoExterno( TpoPK, String, String, TpoPK )";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDoc : ").append(idDoc != null ? idDoc.toString() : null);
			sb.append("refDocExterno : ").append(refDocExterno);
			sb.append("refAnexoDocumentoExterno : ").append(refAnexoDocumentoExterno);
			sb.append("idComponente : ").append(idComponente != null ? idComponente.toString() : null);
			log.info(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("REF_WARDA = ?, ");
			query.append("REF_WARDA_ANX = ?, ");
			query.append("COMP_X_COMP = ? ");
			query.append("WHERE X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int indice = 1;
			indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), indice);
			pstmt.setString(indice++, refDocExterno);
			pstmt.setString(indice++, refAnexoDocumentoExterno);
			pstmt.setBigDecimal(indice++, idComponente != null ? idComponente.getPkVal() : null);
			// A null idDoc binds NULL, and X_DOEX = NULL matches no row, so the call returns 0
			// instead of failing.
			pstmt.setBigDecimal(indice++, idDoc != null ? idDoc.getPkVal() : null);

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	public int modificarObservacionesDocumentoDAO(TpoPK idDoc, String observaciones) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "modificarObservacionesDocumentoDAO( TpoPK, String )";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idDocExp: ").append((idDoc != null ? idDoc.toString() : null));
			sb.append(" observaciones: ").append(observaciones);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("T_OBSERVACIONES = ? ");
			query.append("WHERE X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int indice = 1;
			indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), indice);
			pstmt.setString(indice++, observaciones);
			pstmt.setBigDecimal(indice++, idDoc != null ? idDoc.getPkVal() : null);

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Returns the stored content of a document, or null when there is no row or no content.
	 */
	public byte[] obtenerBlobDocumentoExpediente(TpoPK idDocExp) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		byte[] aDocumento = null;

		final String methodName = "obtenerBlobDocumentoExpediente(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("SELECT B_DOCUMENTO FROM TR_DOCUMENTOS_EXPEDIENTES ");
			query.append("WHERE X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int i = 1;
			// idDocExp is required here; a null argument is rethrown as TrException.
			pstmt.setBigDecimal(i++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			ResultSet rs = pstmt.executeQuery();
			// If no row matches, the result stays null, which is the same result as a row whose
			// B_DOCUMENTO is null.
			if (rs.next()) {
				// On Oracle the content is read through the Blob locator. Its length is narrowed
				// to int, and getBytes counts positions from 1. free releases the locator once the
				// bytes are copied.
				if (conexion.isOracle() == true) {
					Blob doc = rs.getBlob("B_DOCUMENTO");
					if (null != doc) {
						int blobLength = (int) doc.length();
						aDocumento = doc.getBytes(1, blobLength);
						doc.free();
					} else {
						aDocumento = null;
					}
				} else {
					// Other databases return the column bytes directly, or null when the column is
					// null.
					aDocumento = rs.getBytes("B_DOCUMENTO");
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
		return aDocumento;
	}

	/**
	 * Reads the whole resource at the URL into memory in 2000-byte chunks. This does not use the
	 * database connection, so no conexion check applies.
	 */
	public byte[] obtenerBytesUrlDocumento(URL url) throws TrException {
		byte[] blob = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = url.openStream();
			int len = 0;
			int buffer = 2000;
			byte b[] = new byte[buffer];
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			out.close();
			in.close();
			blob = out.toByteArray();
			return blob;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Returns the content and file metadata of a document, or null when no row matches.
	 */
	public TrDocumentoExpediente obtenerDatosFichero(TpoPK idDocExp) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		TrDocumentoExpediente docExp = null;

		final String methodName = "obtenerDatosFichero(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			log.debug(sb.toString(), methodName);
		}
		// A null id is replaced by a new TpoPK so that getPkVal below is not called on null.
		if (null == idDocExp) {
			idDocExp = new TpoPK();
		}
		try {
			StringBuffer query = new StringBuffer(
					"SELECT DE.B_DOCUMENTO, DE.T_FORMATO, DE.T_NOMB_FICHERO, TD.STMA_X_STMA, DE.V_CLASE_DOC, DE.T_NUM_DOC, DE.C_HASH_DOC_ORIG, DE.C_ALGORITMO_HASH, DE.T_IDENTIFICADOR_ENI ");
			query.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_TIPOS_DOCUMENTOS TD ");
			// This is an inner join with the document types. A document whose TIDO_X_TIDO has no
			// matching type row yields no result, and the method returns null.
			query.append("WHERE X_DOEX = ? AND DE.TIDO_X_TIDO = TD.X_TIDO");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int i = 1;
			pstmt.setBigDecimal(i++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			if (rs.next()) {
				docExp = new TrDocumentoExpediente();
				// These positional indexes follow the SELECT column order and must be updated
				// together with it.
				String formato = rs.getString(2);
				String nombreFichero = rs.getString(3);
				String claseDoc = rs.getString(5);
				String csv = rs.getString(6);
				String cHashOrig = rs.getString(7);
				String algoritmoHash = rs.getString(8);
				String identificadorEni = rs.getString(9);

				// The content column is read as a Blob on Oracle and as a binary stream elsewhere.
				// In both cases it ends up as a byte array on the returned object.
				if (conexion.isOracle() == true) {
					Blob doc = rs.getBlob(1);
					if (null != doc) {
						int blobLength = (int) doc.length();
						docExp.setDOCUMENTO(doc.getBytes(1, blobLength));
						doc.free();
					} else {
						docExp.setDOCUMENTO(null);
					}
				} else {
					InputStream fichero = rs.getBinaryStream(1);
					docExp.setDOCUMENTO(TrUtil.inputStreamToByte(fichero));
				}
				docExp.setFORMATO(formato);
				docExp.setNOMBREFICHERO(nombreFichero);
				docExp.setCLASEDOC(claseDoc);
				docExp.setNUMDOC(csv);
				docExp.setCODHASHDOCORIG(cHashOrig);
				docExp.setALGORITMOHASH(algoritmoHash);
				docExp.setIDENTIFICADORENI(identificadorEni);
			}
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return docExp;
	}

}
