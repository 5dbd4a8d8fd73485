/*
 * Reads and changes rows of TR_DOCUMENTOS_EXPEDIENTES and the rows linked to them, always through
 * the one Conexion given to the constructor. Updates share one pattern: the audit fragment from
 * TrUtil.sentenciaAuditoriaUpdate follows the table name, parametrosAuditoriaUpdate binds its
 * values first, and the index it returns is where each method's own values start. Binary columns
 * are written as a Blob made on the connection when conexion.isOracle() is true, and as plain
 * bytes otherwise. Permission checks combine queries on the profile tables with repeated calls to
 * comprobarDatosDocExp and esDocumentoExt. No method here commits or rolls back.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import ralreria.bd.Campo;
import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.ExpresionOrderBy;
import ralreria.bd.sql.ExpresionWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.OperadorLogico;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.sql.exception.GeneradorWhereException;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpedienteSimple;
import ralreria.bd.trapi.trapiui.tpo.TrIdentificadorEni;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data-access class for expediente documents. Works on the table
 * TR_DOCUMENTOS_EXPEDIENTES through the database connection.
 *
 * Data access for the documents of an expediente. Includes the logic that copies a
 * document together with its related rows (paragraphs, variables, parameters,
 * signatures, interested parties, notifications and registers) into new records.
 *
 * Data-access checks over TR_DOCUMENTOS_EXPEDIENTES that run on the Conexion's connection.
 * Failures are logged and surfaced as TrException, and rule violations come from
 * TrErrorDAO.gestionError with a fixed negative code.
 *
 * Data access for TR_DOCUMENTOS_EXPEDIENTES. Every database method needs conexion to be set and
 * throws TrException when it is missing. Any failure inside a method is logged and rethrown as
 * TrException carrying the original cause.
 *
 * Data access for TR_DOCUMENTOS_EXPEDIENTES, joined with TR_TIPOS_DOCUMENTOS where signature data
 * is needed. Every public query needs conexion to be set, or it throws TrException before touching
 * the database.
 *
 * Reads single columns of TR_DOCUMENTOS_EXPEDIENTES, plus the paragraphs in TR_PARRAFOS_DOCEXPS,
 * by the document key X_DOEX. Every method throws TrException when conexion is null and passes
 * database failures on as TrException carrying the original cause.
 *
 * Data access for TR_DOCUMENTOS_EXPEDIENTES over the Conexion held by this instance. Each method
 * prepares its own statement on conexion.getConexion() and binds X_DOEX from the TpoPK value.
 */
public class TrDocumentoExpedienteDAO implements Serializable {

	private static final long serialVersionUID = -288905533934056152L;
	
	/**
	 * Conexion con la BD
	 */
	private Conexion conexion = null;
	/**
	 * Logger named after the runtime class, so an instance of a subclass logs under the subclass
	 * name. Many calls also pass a method-name string as a second argument. The level checks
	 * placed around most calls only save the cost of building the parameter text; they do not
	 * change what the methods do with the database.
	 */
	private final Log log = new Log(this.getClass().getName());
	
	/**
	 * Keeps the wrapper as given. A null value is accepted here and is only rejected when a
	 * database method runs. The wrapper supplies the JDBC connection, the current audit user,
	 * sequence values, and the isOracle and isDB2 tests that decide SQL syntax and how binary
	 * values are bound.
	 */
	public TrDocumentoExpedienteDAO(Conexion conexion) {
		this.conexion = conexion;
	}
	
	/** Metodo que actualiza el campo blob de un documentoexpediente
	* @param	idDocExp	id del documento expediente.	
	* @param	aDocumento	instancia de byte[].	
	* @exception TrException
	*/
	public void actualizarBlobDocumentoExpediente(
		final TpoPK idDocExp, final byte[] aDocumento
	) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		final Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "actualizarBlobDocumentoExpediente(byte[])";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método "+methodName, methodName);
			// Appending a byte[] to a StringBuffer goes through append(Object), so the log line
			// shows the array's type and identity hash, not its contents or length. Logging large
			// content therefore costs nothing extra here.
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("aDocumento : ").append(aDocumento);
			log.info(sb.toString(), methodName);
		}

		try {
			// Nothing else in this text supplies the SET keyword, so the fragment from
			// sentenciaAuditoriaUpdate has to open the SET list and leave it ready for the next
			// column. Every update in this class relies on that, since each one appends its own
			// columns straight after the fragment.
			final StringBuffer query = new StringBuffer(
					"UPDATE TR_DOCUMENTOS_EXPEDIENTES ")
					.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion))
					.append("B_DOCUMENTO  = ? ")
					.append("WHERE X_DOEX = ?");
			
			// The debug flag goes to createPreparedStatement, and the later cast to
			// LoggableStatement is made only when debug is on. That cast working therefore depends
			// on the helper returning a LoggableStatement whenever the flag is true.
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int i = 1;
			// The audit values take the first placeholders because the fragment comes first in the
			// text. The helper returns the next free index, so i carries on from there. Example:
			// if the fragment held two placeholders, the call returns 3, B_DOCUMENTO is bound at 3
			// and X_DOEX at 4.
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
			// On Oracle the bytes are copied into a Blob created on the statement's own
			// connection; setBytes starts at position 1 because Blob positions count from 1. Other
			// databases get the array directly through setBytes. A null array reaches setBytes on
			// the Blob in the Oracle branch and goes straight to the driver in the other.
			if(conexion.isOracle()) {
				Blob bl = pstmt.getConnection().createBlob();  
	            bl.setBytes(1,aDocumento); 
	            pstmt.setBlob(i++, bl);
			} else {
				pstmt.setBytes(i++, aDocumento);				
			}
			// idDocExp is not replaced by an empty TpoPK here, unlike in several updates below, so
			// a null key fails with NullPointerException, which the catch wraps as TrException.
			pstmt.setBigDecimal(i++,idDocExp.getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			// The row count is discarded, so an X_DOEX with no row updates nothing and the method
			// still returns normally; the caller cannot tell the two cases apart.
			pstmt.executeUpdate();
			pstmt.close();
		} catch (final Exception ex) {
			// Every exception type is caught, so driver errors, null keys and Blob failures all
			// come out as TrException carrying the original as cause and its message as text.
			if (this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Actualiza los datos de un fichero:
	 * <ul>
	 * <li>los bytes del fichero.</li>
	 * <li>el formato del fichero.</li>
	 * <li>el nombre del fichero.</li>
	 * </ul>
	 * Pone el estado a 'R' si no se indica ninguno y a 'T' en otro caso; si el estado
	 * indicado es 'T', pone la fecha fin a la del sistema.
	 * @param idDocExp
	 * @param nombreFichero
	 * @param formatoFichero
	 * @param bob
	 * @param estado
	 * @param hashDocOrig
	 * @param algoritmoHash
	 * @throws TrException
	 */
	public void actualizarDatosFichero(
		TpoPK idDocExp, final String nombreFichero, final String formatoFichero, final byte[] bob,
		final String estado, final String hashDocOrig, final String algoritmoHash
	) throws TrException {
		if (this.conexion == null) 
			throw new TrException("Se ha perdido la conexión");
		final Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName="actualizarDatosFichero (TpoPK, String, String, byte[], String, String)";

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "+methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			sb.append("nombreFichero : ").append(nombreFichero);
			sb.append("formatoFichero : ").append(formatoFichero);
			sb.append("bob : ").append(bob);
			sb.append("estado : ").append(estado);
			sb.append("hashDocOrig : ").append(hashDocOrig);
			sb.append("algoritmoHash : ").append(algoritmoHash);
			log.debug(sb.toString(), methodName);
		}
		
		try {
			// The timestamp is taken once, before the SQL is built, and is used only when the
			// estado argument is exactly 'T'; in every other case the end date is bound as null.
			final TpoDate fechaFin = new TpoDate(new Timestamp(System.currentTimeMillis()));
		
			// A null key is replaced by an empty TpoPK so that getPkVal can be called; what the
			// WHERE then matches depends on the value an empty TpoPK holds.
			if (null == idDocExp) {
				idDocExp = new TpoPK();
			}

			final StringBuffer sUdate = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
			sUdate.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			sUdate.append(" B_DOCUMENTO = ?, T_FORMATO = ? , T_NOMB_FICHERO = ?, ");
			// Each hash column joins the SET list only when its argument is neither null nor
			// empty, so leaving a hash out keeps the stored value instead of clearing it. The same
			// two tests decide the binds further down, and both places must stay in step or every
			// later placeholder shifts by one.
			if (hashDocOrig != null && !"".equals(hashDocOrig)) sUdate.append(" C_HASH_DOC_ORIG = ?, "); 	
			if (algoritmoHash != null && !"".equals(algoritmoHash)) sUdate.append(" C_ALGORITMO_HASH = ?, ");
			// Every optional item ends with a comma, so closing the list with V_ESTADO and
			// F_FINALIZACION keeps the SQL valid whichever hash columns were added. Example: both
			// hashes given yields seven own placeholders after the audit ones; neither yields
			// five.
			sUdate.append(" V_ESTADO = ?, F_FINALIZACION = ? WHERE X_DOEX = ?");
		
			pstmt = TrUtil.createPreparedStatement(conn, sUdate, log.isDebugEnabled());
			int nUpdateDoc = 1;
			nUpdateDoc = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), nUpdateDoc);
			if (conexion.isOracle()) {
				final Blob bl = pstmt.getConnection().createBlob();  
				bl.setBytes(1,bob);  
				pstmt.setBlob(nUpdateDoc++, bl);
			} else {
				pstmt.setBytes(nUpdateDoc++, bob);				
			}
			pstmt.setString(nUpdateDoc++, formatoFichero);
			pstmt.setString(nUpdateDoc++, nombreFichero);
			if (hashDocOrig != null && !"".equals(hashDocOrig)) pstmt.setString(nUpdateDoc++, hashDocOrig);
			if (algoritmoHash != null && !"".equals(algoritmoHash)) pstmt.setString(nUpdateDoc++, algoritmoHash);
			// The stored state is derived, not copied: a null, empty or blank estado writes 'R',
			// and any other value writes 'T'. Example: estado 'F' stores 'T', and estado ' '
			// stores 'R'.
			pstmt.setString(nUpdateDoc++, StringUtils.isBlank(estado) ? "R" : "T");
			// The end date depends on the exact argument, not on the derived state: only estado
			// 'T' writes the current time. Example: estado 'T' stores state 'T' with today's date;
			// estado 'F' stores state 'T' with a null F_FINALIZACION; estado null stores 'R' and
			// clears the date.
			pstmt.setTimestamp(nUpdateDoc++, "T".equals(estado) ? fechaFin.getDateVal() : null);
			pstmt.setBigDecimal(nUpdateDoc++, idDocExp.getPkVal());
		
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

			// The count from executeUpdate is discarded, so a key matching no row passes without
			// any sign to the caller.
			pstmt.executeUpdate();
			pstmt.close();
		} catch (final Exception ex) {
			if (this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Método que actualiza el estado de un documentoexpediente.
	 * @param	idDocExp	id del documento expediente.	
	 * @param	estado		estado del documento.	
	 * @return	int número de registros actualizados
	 * @exception TrException
	 */
	public int actualizarEstadoDocumentoExp(
		TpoPK idDocExp, final String estado
	) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "actualizarEstadoDocumentoExp(TpoPK, String)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "+methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			sb.append("estado : ").append(estado);
			log.debug(sb.toString(), methodName);
		}

		try {
			// A null key becomes an empty TpoPK so the bind below does not throw; the update then
			// matches whatever that empty key's value selects.
			if (null == idDocExp) {
				idDocExp = new TpoPK();
			}

			final StringBuffer query = new StringBuffer(
					"UPDATE TR_DOCUMENTOS_EXPEDIENTES ")
					.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion))
					.append("V_ESTADO  = ? ")
					.append("WHERE X_DOEX = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int i = 1;
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
			// estado is written exactly as given with no check of its value; a null argument
			// stores SQL NULL in V_ESTADO. Contrast actualizarDatosFichero, which reduces the
			// state to 'R' or 'T'.
			pstmt.setString(i++, estado);
			pstmt.setBigDecimal(i++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			// Returns the count from executeUpdate: the number of rows whose X_DOEX equals the
			// key, so 0 tells the caller that no document had that key.
			final int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (final Exception ex) {
			if (this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Actualiza el identificador del Estado de Elaboración del Documento de acuerdo al ENI.
	 * @param idDocExp
	 * @param idEstelab
	 * @return número de registros actualizados
	 * @throws TrException
	 */
	public int actualizarEstadoElaboracionDocEni(
		TpoPK idDocExp, final TpoPK idEstelab
	) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "actualizarEstadoElaboracionDocEni(TpoPK, TpoPK)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "+methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			sb.append("idEstelab : ").append(idEstelab);
			log.debug(sb.toString(), methodName);
		}

		try {
			// Only idDocExp gets the empty-TpoPK default; the second key is used as received.
			if (null == idDocExp) {
				idDocExp = new TpoPK();
			}

			final StringBuffer query = new StringBuffer(
					"UPDATE TR_DOCUMENTOS_EXPEDIENTES ")
					.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion))
					.append("ESLA_X_ESLA  = ? ")
					.append("WHERE X_DOEX = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int i = 1;
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
			// idEstelab is not defaulted, so a null argument throws NullPointerException here and
			// is wrapped as TrException; a TpoPK holding a null value instead stores NULL in
			// ESLA_X_ESLA.
			pstmt.setBigDecimal(i++, idEstelab.getPkVal());
			pstmt.setBigDecimal(i++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			final int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (final Exception ex) {
			if (this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Método que actualiza la fecha de finalización de un documentoexpediente.
	 * @param	idDocExp	id del documento expediente.	
	 * @param	fechaFin	fecha de finalización.
	 * @return el número de registros actualizados
	 * @exception TrException
	 */
	public int actualizarFechaFinDocumentoExp(
		TpoPK idDocExp, final Timestamp fechaFin
	) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "actualizarEstadoDocumentoExp(TpoPK, String)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "+methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			sb.append("fechaFin : ").append(fechaFin);
			log.debug(sb.toString(), methodName);
		}

		try {
			// A null key becomes an empty TpoPK, as in the other single-column updates, so the
			// statement still runs.
			if (null == idDocExp) {
				idDocExp = new TpoPK();
			}

			final StringBuffer query = new StringBuffer(
					"UPDATE TR_DOCUMENTOS_EXPEDIENTES ")
					.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion))
					.append("F_FINALIZACION  = ? ")
					.append("WHERE X_DOEX = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int i = 1;
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
			// A null fechaFin is bound as SQL NULL and clears F_FINALIZACION; the method does not
			// touch V_ESTADO, unlike actualizarDatosFichero, which sets both together.
			pstmt.setTimestamp(i++, fechaFin);
			pstmt.setBigDecimal(i++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			final int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (final Exception ex) {
			if (this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	
	/**
	 * Método que actualiza el blob, el formato y el nombre del fichero de un documentoexpediente
	 * @param	idDocExp	id del documento expediente.	
	 * @param	nombreFichero	nombre físico del fichero.	
	 * @param	formatoFichero	formato del fichero.	
	 * @param	bob	bytes del fichero.	
	 * @return	int número de registros actualizados
	 * @exception TrException
	 */
	public int actualizarFicheroDocumento(
		TpoPK idDocExp, final String nombreFichero, final String formatoFichero, final byte[] bob
	) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "actualizarFicheroDocumento(TpoPK, String, String, byte[])";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "+methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			sb.append("nombreFichero : ").append(nombreFichero);
			sb.append("formatoFichero : ").append(formatoFichero);
			sb.append("bob : ").append(bob);
			log.debug(sb.toString(), methodName);
		}

		try {
			if (null == idDocExp) {
				idDocExp = new TpoPK();
			}

			// Only the three file columns change here. State, end date and both hashes keep their
			// stored values, which is the difference from actualizarDatosFichero.
			final StringBuffer sUdate = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
			sUdate.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			sUdate.append(" B_DOCUMENTO = ?, T_FORMATO = ? , T_NOMB_FICHERO = ? ");
			sUdate.append(" WHERE X_DOEX = ?");
		
			pstmt = TrUtil.createPreparedStatement(conn, sUdate, log.isDebugEnabled());
			int nUpdateDoc = 1;
			nUpdateDoc =TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), nUpdateDoc);
			// Same split as elsewhere: a Blob created on the statement's connection for Oracle,
			// setBytes for other databases.
			if (conexion.isOracle()) {
				final Blob bl = pstmt.getConnection().createBlob();  
				bl.setBytes(1,bob);  
				pstmt.setBlob(nUpdateDoc++, bl);
			} else {
				pstmt.setBytes(nUpdateDoc++, bob);				
			}
			pstmt.setString(nUpdateDoc++, formatoFichero);
			pstmt.setString(nUpdateDoc++, nombreFichero);
			pstmt.setBigDecimal(nUpdateDoc++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

			// Returns the number of rows updated, 0 when no document has the key.
			final int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (final Exception ex) {
			if (this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 *  Método que actualiza el campo HASH en la tabla TR_DOCUMENTOS_EXPEDIENTES con el valor hash del
	 *  documento.
	 * @param	idsDocExp	Array de identificadores de los documentos expediente a actualizar
	 * @param	hash	String con el identificador unívoco del documento.	
	 * @return	int número de registros actualizados
	 * @exception TrException
	 */
	public int actualizarHashDocumentoExp(
		final TpoPK[] idsDocExp, final String hash
	) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "actualizarHashDocumentoExp(TpoPK, String)";
		
		if (log.isInfoEnabled()) {
			log.info("Dentro del método "+methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			// The array's own toString is logged, which shows its type and identity hash, not the
			// keys it holds.
			sb.append("idDocExp : ").append(idsDocExp.toString());
			sb.append("hash : ").append(hash);
			log.info(sb.toString(), methodName);
		}

		try {
			// The keys are joined with commas and written into the SQL text itself, each through
			// TpoPK's string form, instead of being bound; the only bound value after the audit
			// ones is the hash. Example: three keys whose string forms are 5, 8 and 13 give WHERE
			// X_DOEX IN (5,8,13). An empty array leaves the list empty, as IN ().
			StringBuffer sIds = new StringBuffer();
			for (int i = 0; i < idsDocExp.length; i++) {
				if (i != 0) sIds.append(",");
				sIds.append(idsDocExp[i]);
			}
			
			final StringBuffer query = new StringBuffer(
					"UPDATE TR_DOCUMENTOS_EXPEDIENTES ")
					.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion))
					.append("C_HASH  = ? ")
					.append("WHERE X_DOEX IN (" + sIds + ")");
			
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int i = 1;
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
			pstmt.setString(i++, hash);
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			// Returns how many of the listed documents were updated; keys with no row are simply
			// not counted, so the result can be lower than the array length.
			final int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (final Exception ex) {
			if (this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 *  Actualiza el identificador del Componente de Warda en el Documento.
	 * @param	idDocExp	Identificador del Documento a actualizar
	 * @param	idCompWarda	Identificador del Componente en Warda
	 * @return	nº de registros actualizados
	 * @exception TrException
	 */
	public int actualizarIdComponenteWarda(
		final TpoPK idDocExp, final TpoPK idCompWarda
	) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "actualizarIdComponenteWarda(TpoPK, String)";
		
		if (log.isInfoEnabled()) {
			log.info("Dentro del método "+methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			sb.append("idCompWarda : ").append(idCompWarda);
			log.info(sb.toString(), methodName);
		}

		try {
			final StringBuffer query = new StringBuffer(
					"UPDATE TR_DOCUMENTOS_EXPEDIENTES ")
					.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion))
					.append("COMP_X_COMP  = ? ")
					.append("WHERE X_DOEX = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int i = 1;
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
			// A null idCompWarda stores NULL in COMP_X_COMP, which detaches the component.
			// idDocExp is not defaulted here, so a null key fails with NullPointerException
			// wrapped as TrException.
			pstmt.setBigDecimal(i++, idCompWarda != null ? idCompWarda.getPkVal() : null);
			pstmt.setBigDecimal(i++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			final int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (final Exception ex) {
			if (this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 *  Actualiza el identificador ENI del Documento.
	 * @param	idDocExp	Identificador del Documento a actualizar.
	 * @param	identEni	Identificador ENI del Documento.
	 * @return	nº de registros actualizados.
	 * @exception TrException
	 */
	public int actualizarIdentificadorEni(
		TpoPK idDocExp, final String identEni
	) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "actualizarIdentificadorEni(TpoPK, String)";

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "+methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			sb.append("identEni : ").append(identEni);
			log.debug(sb.toString(), methodName);
		}

		try {
			// A null key becomes an empty TpoPK before the WHERE is bound.
			if (null == idDocExp) {
				idDocExp = new TpoPK();
			}

			final StringBuffer sUdate = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
			sUdate.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			sUdate.append(" T_IDENTIFICADOR_ENI = ?");
			sUdate.append(" WHERE X_DOEX = ?");
		
			pstmt = TrUtil.createPreparedStatement(conn, sUdate, log.isDebugEnabled());
			int nUpdateDoc = 1;
			nUpdateDoc = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), nUpdateDoc);
			// identEni is stored as given; null clears T_IDENTIFICADOR_ENI.
			// obtenerIdentificadorEni later treats a blank stored value the same as a missing one.
			pstmt.setString(nUpdateDoc++, identEni);
			pstmt.setBigDecimal(nUpdateDoc++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

			final int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (final Exception ex) {
			if (this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Metodo que guarda los otros datos asociados al documento expediente
	 * con id idDocExp.
	 * @param	idDocExp	id del documento expediente.	
	 * @param	otrosDatos		datos que van a almacenarse en el documento expediente.	
	 * @exception TrException
	 */
	public void actualizarOtrosDatosDocumento(
		TpoPK idDocExp, final String otrosDatos
	) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "actualizarOtrosDatosDocumento(TpoPK,String)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método "+methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			sb.append("otrosDatos : ").append(otrosDatos);
			log.info(sb.toString(), methodName);
		}

		try {
			// String.getBytes() encodes with the platform default charset, and
			// obtenerOtrosDatosDocumento decodes with new String(bytes), also the default charset,
			// so text survives only while both run with the same default. A null text stores SQL
			// NULL.
			final byte[] clob = otrosDatos != null ? otrosDatos.getBytes() : null;
			
			final StringBuffer query = new StringBuffer(
					"UPDATE TR_DOCUMENTOS_EXPEDIENTES ")
					.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion))
					.append("B_OTROS_DATOS   = ? ")
					.append("WHERE X_DOEX = ?");
			
			if (log.isDebugEnabled()) log.debug(query.toString(), methodName);
			
				// The statement comes from conn.prepareStatement directly instead of
				// TrUtil.createPreparedStatement, which is why only the unbound SQL text is logged
				// above.
				pstmt = conn.prepareStatement(query.toString());
				int i = 1;
				i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
				// The column is bound with setBytes on every database;
				// actualizarOtrosDatosDocumentoOra writes the same column through a Clob instead.
				pstmt.setBytes(i++, clob);
				// idDocExp is not defaulted, so a null key fails here and is wrapped as
				// TrException.
				pstmt.setBigDecimal(i++, idDocExp.getPkVal());
				pstmt.executeUpdate();
				pstmt.close();
		} catch (final Exception ex) {
			if (this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}



  /**
   * Actualiza el otro dato del documento expediente..
   * @param idDocExp idDocExpediente
   * @param otrosDatos otrosDatos
   * @throws TrException TrException
   */
  public void actualizarOtrosDatosDocumentoOra(TpoPK idDocExp,
                                               String otrosDatos) throws
      TrException {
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
      log.info(sb.toString(), methodName);
    }

    try {

      // Two steps: the UPDATE sets B_OTROS_DATOS to EMPTY_CLOB() when there is text and to NULL
      // when otrosDatos is null; then, for text only, the row is read back and TrUtil.stringToClob
      // fills the returned Clob. The keyword is placed into the SQL text, so the only bound values
      // are the audit ones and the key.
      String empty = otrosDatos != null ? " EMPTY_CLOB() " : " NULL ";
      pstmt = conn.prepareStatement("UPDATE TR_DOCUMENTOS_EXPEDIENTES " +
                                    TrUtil.sentenciaAuditoriaUpdate(conexion)
                                    +
                                    "B_OTROS_DATOS = " + empty +
                                    "WHERE X_DOEX = ? ");
      int i = 1;
      i = TrUtil.parametrosAuditoriaUpdate(pstmt,
                                           conexion.getUsuarioEstablecido(),
                                           i);

      // The key is the only placeholder after the audit ones, so it takes the index the audit
      // helper returned. A null idDocExp fails here.
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());
      pstmt.executeUpdate();

      // The read-back runs on the same connection after the UPDATE, so it sees the empty CLOB this
      // call just wrote even before any commit.
      if (otrosDatos != null) {
        PreparedStatement pstmtClob = conn.prepareStatement(
            "SELECT B_OTROS_DATOS FROM TR_DOCUMENTOS_EXPEDIENTES WHERE X_DOEX = ?");
        pstmtClob.setBigDecimal(1, idDocExp.getPkVal());
        ResultSet rsClob = pstmtClob.executeQuery();

        // If no row has the key, nothing is written into any CLOB and no error is raised; the
        // earlier UPDATE also changed nothing in that case.
        if (rsClob.next()) {
          Clob clob = rsClob.getClob(1);
          TrUtil.stringToClob(clob, otrosDatos);
        }
        rsClob.close();
        pstmtClob.close();
      }

      // The UPDATE statement stays open until the CLOB has been filled and is closed last.
      pstmt.close();
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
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

      // Only idNuevoDocExp is defaulted to an empty TpoPK; idDocExp is used as received, so a null
      // idDocExp fails at its bind.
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
      i = TrUtil.parametrosAuditoriaUpdate(pstmt,
                                               conexion.getUsuarioEstablecido(),
                                               i);

      // columnas            
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());
      // idDocExp, bound just before, becomes the DOEX_X_DOEX value, and idNuevoDocExp selects the
      // row through X_DOEX, so the row of the new document is made to point at idDocExp. Example:
      // idNuevoDocExp 20 and idDocExp 10 set DOEX_X_DOEX to 10 on document 20.
      pstmt.setBigDecimal(i++, idNuevoDocExp.getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      //actualizar valores en la tabla TR_DOCUMENTOS_EXPEDIENTES
      int n = pstmt.executeUpdate();
      pstmt.close();
      // Returns the row count, 0 when no document has the key used in the WHERE.
      return n;
     
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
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
      // refWarda is stored as given, and null clears REF_WARDA.
      // eliminarBlobDocumentosEnGestorDocExterno only clears content on rows where both REF_WARDA
      // and REF_WARDA_ANX are non-null, so this value affects which rows that method touches.
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      //actualizar valores en la tabla TR_DOCUMENTOS_EXPEDIENTES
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
      // Same as actualizarRefWarda but for REF_WARDA_ANX. A row becomes eligible for
      // eliminarBlobDocumentosEnGestorDocExterno only once both this column and REF_WARDA are
      // non-null, and clearing either one takes it out of that set.
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      //actualizar valores en la tabla TR_DOCUMENTOS_EXPEDIENTES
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

      // A null key becomes an empty TpoPK before the WHERE is bound.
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
      // version is stored as given in T_VERSION, which obtenerVersionDocumentoExp reads back; null
      // clears it.
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      //actualizar valores en la tabla TR_DOCUMENTOS_EXPEDIENTES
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
	 * Copies a document and its dependent rows under a new key from sequence TR_S_DOEX and returns
	 * that key. The steps run in a fixed order because each needs the new key, and the recipient
	 * copy needs the map of copied sends built just before it. usuario, numDoc, estadoEla and
	 * identificadorEni replace the user, T_NUM_DOC, ESLA_X_ESLA and T_IDENTIFICADOR_ENI of the
	 * copy. No commit or rollback happens here, so a failure part way leaves the earlier inserts
	 * to the caller's transaction handling.
	 */
	public TpoPK clonarDocumentExpediente(TpoPK idDocExp, String usuario, String numDoc,
	    String estadoEla, String identificadorEni) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		// Declaración de variables
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BigDecimal idNuevoDocExp = null;
		int n = 0;
		if (log.isInfoEnabled()) {
			log.info("Entrando en método clonarDocumentExpediente("
			    + idDocExp + ")");
		}
		try {
			// Obtener el valor de la 'secuencia' que se usará como identificador
			// del nuevo documento
			if (log.isDebugEnabled()) {
				log.debug("Antes de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DOEX\")");
			}
			// The new key is drawn before any insert because every child row below refers to it;
			// the sequence value is consumed even if a later step fails.
			idNuevoDocExp = conexion.obtenerValorSecuencia("TR_S_DOEX");
			if (log.isDebugEnabled()) {
				log.debug("Valor de la secuencia: " + idNuevoDocExp);
			}
			// Insertar en TR_DOCUMENTOS_EXPEDIENTES
			StringBuffer strDocExp = new StringBuffer(
			    "INSERT INTO TR_DOCUMENTOS_EXPEDIENTES ( ");
			strDocExp.append(" X_DOEX,");
			strDocExp.append(TrUtil.sentenciaAuditoriaInsert());
			strDocExp.append(" EXPE_X_EXPE,");
			strDocExp.append(" TIDO_X_TIDO,");
			strDocExp.append(" EXEF_X_EXEF,");
			strDocExp.append(" USUA_C_USUARIO,");
			strDocExp.append(" F_ALTA,");
			strDocExp.append(" L_PRESENTADO,");
			strDocExp.append(" L_CORRECTO,");
			strDocExp.append(" V_ESTADO,");
			strDocExp.append(" L_INFORMADO,");
			strDocExp.append(" L_REUTILIZABLE,");
			strDocExp.append(" L_FIRMA_DIGI,");
			strDocExp.append(" F_LIMITE,");
			strDocExp.append(" B_DOCUMENTO,");
			strDocExp.append(" T_OBSERVACIONES,");
			strDocExp.append(" T_FORMATO,");
			strDocExp.append(" T_NOMB_FICHERO,");
			strDocExp.append(" REF_WARDA,");
			strDocExp.append(" REF_WARDA_ANX,");
			strDocExp.append(" F_FINALIZACION,");
			strDocExp.append(" F_ARCHIVO,");
			strDocExp.append(" F_CADUCIDAD,");
			strDocExp.append(" T_VERSION,");
			strDocExp.append(" C_HASH,");
			strDocExp.append(" C_HASH_DOC_ORIG,");
			strDocExp.append(" C_ALGORITMO_HASH,");
			strDocExp.append(" B_OTROS_DATOS,");
			strDocExp.append(" DOEX_X_DOEX,");
			strDocExp.append(" COMP_X_COMP,");
			strDocExp.append(" V_CLASE_DOC,");
			strDocExp.append(" V_MODOGEN,");
			strDocExp.append(" T_NUM_DOC,");
			strDocExp.append(" T_ORGANO,");
			strDocExp.append(" T_NUM_DOC_ORIG,");
			strDocExp.append(" ESLA_X_ESLA,");
			strDocExp.append(" TDEN_X_TDEN,");
			strDocExp.append(" T_IDENTIFICADOR_ENI)");
			strDocExp.append(" SELECT ?,");
			strDocExp.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			strDocExp.append(" EXPE_X_EXPE,");
			strDocExp.append(" TIDO_X_TIDO,");
			strDocExp.append(" EXEF_X_EXEF,");
			strDocExp.append(" ?,");
			strDocExp.append(" F_ALTA,");
			strDocExp.append(" L_PRESENTADO,");
			strDocExp.append(" L_CORRECTO,");
			strDocExp.append(" V_ESTADO,");
			strDocExp.append(" L_INFORMADO,");
			strDocExp.append(" L_REUTILIZABLE,");
			strDocExp.append(" L_FIRMA_DIGI,");
			strDocExp.append(" F_LIMITE,");
			strDocExp.append(" B_DOCUMENTO,");
			strDocExp.append(" T_OBSERVACIONES,");
			strDocExp.append(" T_FORMATO,");
			strDocExp.append(" T_NOMB_FICHERO,");
			strDocExp.append(" REF_WARDA,");
			strDocExp.append(" REF_WARDA_ANX,");
			strDocExp.append(" F_FINALIZACION,");
			strDocExp.append(" F_ARCHIVO,");
			strDocExp.append(" F_CADUCIDAD,");
			strDocExp.append(" T_VERSION,");
			strDocExp.append(" C_HASH,");
			strDocExp.append(" C_HASH_DOC_ORIG,");
			strDocExp.append(" C_ALGORITMO_HASH,");
			strDocExp.append(" B_OTROS_DATOS,");
			strDocExp.append(" DOEX_X_DOEX,");
			strDocExp.append(" COMP_X_COMP,");
			strDocExp.append(" V_CLASE_DOC,");
			strDocExp.append(" V_MODOGEN,");
			// Position by position against the column list: the T_NUM_DOC position takes numDoc,
			// the next selects T_ORGANO, and the one after selects the source's
			// T_IDENTIFICADOR_ENI into the copy's T_NUM_DOC_ORIG. Then estadoEla fills
			// ESLA_X_ESLA, TDEN_X_TDEN is copied, and identificadorEni fills T_IDENTIFICADOR_ENI.
			strDocExp.append(" ?,");
			strDocExp.append(" T_ORGANO,");
			strDocExp.append(" T_IDENTIFICADOR_ENI,");
			strDocExp.append(" ?,");
			strDocExp.append(" TDEN_X_TDEN,");
			strDocExp.append(" ?");
			strDocExp.append(" FROM");
			strDocExp.append(" TR_DOCUMENTOS_EXPEDIENTES");
			strDocExp.append(" WHERE X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,strDocExp,log.isDebugEnabled());
			int indice = 1;
			// Binds follow the placeholder order of the text: new key, audit values, usuario,
			// numDoc, estadoEla, identificadorEni, then the source key in the WHERE. Example: with
			// two audit placeholders the audit helper returns 4, and the source key lands at
			// placeholder 8. estadoEla is bound as a string into a key column.
			pstmt.setBigDecimal(indice++, idNuevoDocExp);
			indice = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), indice);
			pstmt.setString(indice++, usuario);
			pstmt.setString(indice++, numDoc);
			pstmt.setString(indice++, estadoEla);
			pstmt.setString(indice++, identificadorEni);
			pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			// n is 1 when the source row exists and 0 when it does not. The method continues
			// either way, so a missing source still returns a new key with no document row behind
			// it.
			n = pstmt.executeUpdate();
			if (log.isDebugEnabled()) {
				log.debug("Insertadas " + n + " filas en TR_DOCUMENTOS_EXPEDIENTES");
			}
			pstmt.close();
			// Insertar en TR_PARRAFOS_DOCEXPS

			StringBuffer queryParrDoc = new StringBuffer("");
			// Paragraphs are copied row by row instead of with INSERT ... SELECT because each copy
			// needs its own key from TR_S_PADO, drawn in Java.
			queryParrDoc.append(" SELECT X_PADO,");
			queryParrDoc.append(" DOEX_X_DOEX,");
			queryParrDoc.append(" TIPA_X_TIPA,");
			queryParrDoc.append(" B_PARRAFO,");
			queryParrDoc.append(" N_ORDEN,");
			queryParrDoc.append(" V_ALINEACION,");
			queryParrDoc.append(" V_ESTILO,");
			queryParrDoc.append(" V_ESTILO_ETIQ,");
			queryParrDoc.append(" L_EDITABLE,");
			queryParrDoc.append(" T_ETIQUETA,");
			queryParrDoc.append(" B_IMAGEN,");
			queryParrDoc.append(" T_FORMATO,");
			queryParrDoc.append(" T_NOMB_FICHERO");
			queryParrDoc.append(" FROM TR_PARRAFOS_DOCEXPS");
			queryParrDoc.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,queryParrDoc,log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(queryParrDoc.toString());
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				StringBuffer strParrDoc = new StringBuffer(
				    "INSERT INTO TR_PARRAFOS_DOCEXPS ( ");
				// Here the audit columns come first in the column list and their values first in
				// VALUES, so the audit binds start at index 1 and the thirteen own placeholders
				// follow them.
				strParrDoc.append(TrUtil.sentenciaAuditoriaInsert());
				strParrDoc.append(" X_PADO,");
				strParrDoc.append(" DOEX_X_DOEX,");
				strParrDoc.append(" TIPA_X_TIPA,");
				strParrDoc.append(" B_PARRAFO,");
				strParrDoc.append(" N_ORDEN,");
				strParrDoc.append(" V_ALINEACION,");
				strParrDoc.append(" V_ESTILO,");
				strParrDoc.append(" V_ESTILO_ETIQ,");
				strParrDoc.append(" L_EDITABLE,");
				strParrDoc.append(" T_ETIQUETA,");
				strParrDoc.append(" B_IMAGEN,");
				strParrDoc.append(" T_FORMATO,");
				strParrDoc.append(" T_NOMB_FICHERO)");
				strParrDoc.append(" VALUES (");
				strParrDoc.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
				strParrDoc.append(" ?,?,?,?,?,?,?,?,?,?,?,?,?)");
				// A new statement is prepared and closed for every paragraph while the outer
				// result set stays open on pstmt, so two statements are open on the connection
				// during the loop.
				PreparedStatement pstmtAux = TrUtil.createPreparedStatement(conn,strParrDoc,log.isDebugEnabled());
				int i = 1;
				i = TrUtil.parametrosAuditoriaInsert(pstmtAux, conexion.getUsuarioEstablecido(), i);
				// Nuevo identificador del párrafo tomado de la secuencia TR_S_PADO
				pstmtAux.setBigDecimal(i++,
				    conexion.obtenerValorSecuencia("TR_S_PADO"));
				// El nuevo identificador del documento de expediente
				pstmtAux.setBigDecimal(i++, idNuevoDocExp);
				pstmtAux.setBigDecimal(i++, rs.getBigDecimal("TIPA_X_TIPA"));
				// B_PARRAFO moves as a Clob on Oracle and as bytes elsewhere. B_IMAGEN, two lines
				// below, always goes through a binary stream converted to bytes, whatever the
				// database.
				if (conexion.isOracle()) {
					pstmtAux.setClob(i++, rs.getClob("B_PARRAFO"));
				}
				else {
					pstmtAux.setBytes(i++, rs.getBytes("B_PARRAFO"));
				}
				pstmtAux.setBigDecimal(i++, rs.getBigDecimal("N_ORDEN"));
				pstmtAux.setString(i++, rs.getString("V_ALINEACION"));
				pstmtAux.setString(i++, rs.getString("V_ESTILO"));
				pstmtAux.setString(i++, rs.getString("V_ESTILO_ETIQ"));
				pstmtAux.setString(i++, rs.getString("L_EDITABLE"));
				pstmtAux.setString(i++, rs.getString("T_ETIQUETA"));
				pstmtAux.setBytes(i++, TrUtil.inputStreamToByte(rs.getBinaryStream("B_IMAGEN")));
				pstmtAux.setString(i++, rs.getString("T_FORMATO"));
				pstmtAux.setString(i++, rs.getString("T_NOMB_FICHERO"));
				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmtAux).getQueryString());
				}
				n = pstmtAux.executeUpdate();
				if (log.isDebugEnabled()) {
					log.debug("Insertadas " + n + " filas en TR_PARRAFOS_DOCEXPS");
				}
				pstmtAux.close();
			}
			rs.close();
			pstmt.close();
			// Se copian las variables asociadas al documento
			StringBuffer strVariables = new StringBuffer(
			    "INSERT INTO TR_VARIABLES_DOCEXP (");
			// Variable links need no key of their own, so one INSERT ... SELECT copies every link
			// row of the source, replacing only DOEX_X_DOEX with the new key. The new key comes
			// before the audit values here because DOEX_X_DOEX precedes the audit fragment in the
			// list.
			strVariables.append(" DOEX_X_DOEX,");
			strVariables.append(TrUtil.sentenciaAuditoriaInsert());
			strVariables.append(" VARI_X_VARI)");
			strVariables.append(" SELECT ?,");
			strVariables.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			strVariables.append(" VARI_X_VARI");
			strVariables.append(" FROM TR_VARIABLES_DOCEXP");
			strVariables.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,strVariables,log.isDebugEnabled());
			int index = 1;
			pstmt.setBigDecimal(index++, idNuevoDocExp);
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			n = pstmt.executeUpdate();
			if (log.isDebugEnabled()) {
				log.debug("Insertadas " + n + " filas en TR_VARIABLES_DOCEXP");
			}
			pstmt.close();
			// Se copian los parámetros asociados al documento
			StringBuffer queryParamDoc = new StringBuffer("");
			// Parameters each take a key from TR_S_PMDO, so like paragraphs they are copied row by
			// row. The variable indice from the document insert is reused and reset to 1 for every
			// row.
			queryParamDoc.append(" SELECT X_PMDO,");
			queryParamDoc.append(" DOEX_X_DOEX,");
			queryParamDoc.append(" C_NOMBRE,");
			queryParamDoc.append(" T_VALOR");
			queryParamDoc.append(" FROM TR_PARAMETROS_DOCUMENTOS");
			queryParamDoc.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,queryParamDoc,log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				StringBuffer strParamDoc = new StringBuffer(
				    "INSERT INTO TR_PARAMETROS_DOCUMENTOS ( ");
				strParamDoc.append(TrUtil.sentenciaAuditoriaInsert());
				strParamDoc.append(" X_PMDO,");
				strParamDoc.append(" DOEX_X_DOEX,");
				strParamDoc.append(" C_NOMBRE,");
				strParamDoc.append(" T_VALOR )");
				strParamDoc.append(" VALUES (");
				strParamDoc.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
				strParamDoc.append(" ?,?,?,?) ");
				PreparedStatement pstmtAux = TrUtil.createPreparedStatement(conn,strParamDoc,log.isDebugEnabled());
				// The key is drawn after the statement is prepared and before binding; if the
				// insert then fails, the sequence value is still consumed.
				BigDecimal id = conexion.obtenerValorSecuencia("TR_S_PMDO");
				indice = 1;
				indice = TrUtil.parametrosAuditoriaInsert(pstmtAux, conexion.getUsuarioEstablecido(), indice);
				pstmtAux.setBigDecimal(indice++, id);
				// El nuevo identificador del documento de expediente
				pstmtAux.setBigDecimal(indice++, idNuevoDocExp);
				pstmtAux.setString(indice++, rs.getString("C_NOMBRE"));
				pstmtAux.setString(indice++, rs.getString("T_VALOR"));
				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmtAux).getQueryString());
				}
				n = pstmtAux.executeUpdate();
				if (log.isDebugEnabled()) {
					log.debug("Insertadas " + n + " filas en TR_PARAMETROS_DOCUMENTOS");
				}
				pstmtAux.close();
			}
			rs.close();
			pstmt.close();
			// Copia de las firmas del documento
			StringBuffer strFirmasDoc = new StringBuffer(
			    "INSERT INTO TR_FIRMAS_DOCEXP ( ");
			// X_FIDO and DOEX_X_DOEX precede the audit columns, so in the SELECT the sequence
			// expression and the first placeholder come before the audit values as well.
			strFirmasDoc.append(" X_FIDO,");
			strFirmasDoc.append(" DOEX_X_DOEX,");
			strFirmasDoc.append(TrUtil.sentenciaAuditoriaInsert());
			strFirmasDoc.append(" USUA_C_USU_DIGI,");
			strFirmasDoc.append(" USUA_C_USUARIO,");
			strFirmasDoc.append(" PUOR_X_UORG,");
			strFirmasDoc.append(" PUOR_X_PUTR,");
			strFirmasDoc.append(" INTE_X_INTE,");
			strFirmasDoc.append(" F_FIRMA,");
			strFirmasDoc.append(" L_EDITABLE,");
			strFirmasDoc.append(" PUOR_X_PUTR_S,");
			strFirmasDoc.append(" PUOR_X_UORG_S,");
			strFirmasDoc.append(" PUOR_X_UORG_D,");
			strFirmasDoc.append(" PUOR_X_PUTR_D,");
			strFirmasDoc.append(" T_PIE,");
			strFirmasDoc.append(" C_TRANSACCION,");
			strFirmasDoc.append(" T_FDO,");
			strFirmasDoc.append(" B_PKCS7,");
			strFirmasDoc.append(" F_FIRMA_DIGI,");
			strFirmasDoc.append(" C_HASH_PTF,");
			strFirmasDoc.append(" N_ORDEN,");
			strFirmasDoc.append(" T_AUXILIAR,");
			strFirmasDoc.append(" V_TIPO_FIRMA,");
			strFirmasDoc.append(" FIDO_X_DOEX,");
			strFirmasDoc.append(" FIDO_C_USU_DIGI,");
			strFirmasDoc.append(" FIDO_X_UORG,");
			strFirmasDoc.append(" FIDO_X_PUTR)");
			// Signature identifiers come from the TR_S_FIDO sequence inside the statement, which gives
			// each copied row its own value in one INSERT ... SELECT, in each database's syntax.
			strFirmasDoc.append(conexion.isOracle() ? " SELECT TR_S_FIDO.nextval ,?,"
					: (conexion.isDB2() ? " SELECT NEXTVAL FOR TR_S_FIDO ,?," : " SELECT NEXTVAL('TR_S_FIDO') ,?,"));
			strFirmasDoc.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			strFirmasDoc.append(" USUA_C_USU_DIGI,");
			strFirmasDoc.append(" USUA_C_USUARIO,");
			strFirmasDoc.append(" PUOR_X_UORG,");
			strFirmasDoc.append(" PUOR_X_PUTR,");
			strFirmasDoc.append(" INTE_X_INTE,");
			strFirmasDoc.append(" F_FIRMA,");
			strFirmasDoc.append(" L_EDITABLE,");
			strFirmasDoc.append(" PUOR_X_PUTR_S,");
			strFirmasDoc.append(" PUOR_X_UORG_S,");
			strFirmasDoc.append(" PUOR_X_UORG_D,");
			strFirmasDoc.append(" PUOR_X_PUTR_D,");
			strFirmasDoc.append(" T_PIE,");
			strFirmasDoc.append(" C_TRANSACCION,");
			strFirmasDoc.append(" T_FDO,");
			strFirmasDoc.append(" B_PKCS7,");
			strFirmasDoc.append(" F_FIRMA_DIGI,");
			strFirmasDoc.append(" C_HASH_PTF,");
			strFirmasDoc.append(" N_ORDEN,");
			strFirmasDoc.append(" T_AUXILIAR,");
			strFirmasDoc.append(" V_TIPO_FIRMA,");
			// FIDO_X_DOEX in the copy takes the new key only where the source row has a non-null
			// FIDO_C_USU_DIGI, and NULL otherwise. FIDO_C_USU_DIGI, FIDO_X_UORG and FIDO_X_PUTR
			// themselves are copied unchanged from the source signature.
			strFirmasDoc.append(" CASE WHEN FIDO_C_USU_DIGI IS NOT NULL THEN ? ELSE NULL END,");
			strFirmasDoc.append(" FIDO_C_USU_DIGI,");
			strFirmasDoc.append(" FIDO_X_UORG,");
			strFirmasDoc.append(" FIDO_X_PUTR");
			strFirmasDoc.append(" FROM TR_FIRMAS_DOCEXP");
			strFirmasDoc.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,strFirmasDoc,log.isDebugEnabled());
			index = 1;
			// Bind order: the new key for DOEX_X_DOEX, the audit values, the new key again for the
			// CASE, then the source key. Example: with two audit placeholders these are indexes 1,
			// 2 and 3, 4 and 5.
			pstmt.setBigDecimal(index++, idNuevoDocExp);
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idNuevoDocExp);
			pstmt.setBigDecimal(index++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			n = pstmt.executeUpdate();
			if (log.isDebugEnabled()) {
				log.debug("Insertadas " + n + " filas en TR_FIRMAS_DOCEXP");
			}
			pstmt.close();
			// Copia de los interesados del documento
			StringBuffer strInteDoc = new StringBuffer(
			    "INSERT INTO TR_INTERESADOS_DOCUMENTO ( ");
			// Interested-party links are copied with one INSERT ... SELECT; only DOEX_X_DOEX is
			// replaced, and the expediente, party and reason columns are taken over unchanged from
			// the source rows.
			strInteDoc.append(" DOEX_X_DOEX,");
			strInteDoc.append(TrUtil.sentenciaAuditoriaInsert());
			strInteDoc.append(" INEX_X_EXPE,");
			strInteDoc.append(" INEX_X_INTE,");
			strInteDoc.append(" INEX_X_RAIN,");
			strInteDoc.append(" RAIN_X_RAIN,");
			strInteDoc.append(" T_OBSERVACIONES)");
			strInteDoc.append(" SELECT ?,");
			strInteDoc.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			strInteDoc.append(" INEX_X_EXPE,");
			strInteDoc.append(" INEX_X_INTE,");
			strInteDoc.append(" INEX_X_RAIN,");
			strInteDoc.append(" RAIN_X_RAIN,");
			strInteDoc.append(" T_OBSERVACIONES");
			strInteDoc.append(" FROM TR_INTERESADOS_DOCUMENTO");
			strInteDoc.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,strInteDoc,log.isDebugEnabled());
			index = 1;
			pstmt.setBigDecimal(index++, idNuevoDocExp);
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			n = pstmt.executeUpdate();
			if (log.isDebugEnabled()) {
				log.debug("Insertadas " + n + " filas en TR_INTERESADOS_DOCUMENTO");
			}
			pstmt.close();

			// Copia de notificaciones

			// Recuperar los envíos de notificación (TR_NOTIFICACIONES_INTE) del
			// documento
			StringBuffer strNotSel = new StringBuffer(
			    "SELECT DISTINCT NOEN_X_NOEN ");
			// Notifications are copied in three passes: collect the distinct send ids whose
			// recipient rows point at the source document; copy each send row under a new
			// TR_S_NOEN key, recording old key to new key; then copy each recipient row, pointing
			// it at the new send and the new document.
			strNotSel.append(" FROM TR_NOTIFICACIONES_INTE");
			strNotSel.append(" WHERE ");
			strNotSel.append(" INDO_X_DOEX = ? ");

			pstmt = TrUtil.createPreparedStatement(conn,strNotSel,log.isDebugEnabled());

			pstmt.setBigDecimal(1, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log
				    .debug(((LoggableStatement) pstmt).getQueryString());
			}
			rs = pstmt.executeQuery();

			List<TpoPK> envsNot = new ArrayList<TpoPK>();
			while (rs.next()) {
				TpoPK env = new TpoPK(rs.getBigDecimal("NOEN_X_NOEN"));
				// The list keeps each send id once; contains compares through TpoPK.equals, so
				// keys holding equal values count as the same.
				if (!envsNot.contains(env)) {
					envsNot.add(env);
				}
			}
			rs.close();
			pstmt.close();

			StringBuffer strNotEnvSel = new StringBuffer(
			    "SELECT X_NOEN, REM_X_REM,");
			strNotEnvSel.append(" F_ENVIO,");
			strNotEnvSel.append(" T_MEDIO,");
			strNotEnvSel.append(" T_RECHAZO,");
			strNotEnvSel.append(" C_HASH,");
			strNotEnvSel.append(" F_ESTADO,");
			strNotEnvSel.append(" N_ESTADO,");
			strNotEnvSel.append(" T_ASUNTO,");
			strNotEnvSel.append(" T_CUERPO,");
			strNotEnvSel.append(" T_OBSERVACIONES");
			strNotEnvSel.append(" FROM TR_NOTIFICACIONES_ENVIO");
			strNotEnvSel.append(" WHERE ");
			strNotEnvSel.append(" X_NOEN = ? ");

			Iterator<TpoPK> itIdEnvs = envsNot.iterator();

			List<TrNotificacionEnvio> listaEnvios = new ArrayList<TrNotificacionEnvio>();
			// Identificador del envío original -> identificador del envío copiado
			Map<TpoPK, TpoPK> mapEnvios = new HashMap<TpoPK, TpoPK>();

			while (itIdEnvs.hasNext()) {
				TpoPK idEnv = itIdEnvs.next();

				// One query per collected send id, so n distinct sends cost n queries and n
				// statements prepared and closed in turn.
				pstmt = TrUtil.createPreparedStatement(conn,strNotEnvSel,log.isDebugEnabled());

				pstmt.setBigDecimal(1, idEnv.getPkVal());

				if (log.isDebugEnabled()) {
					log
					    .debug(((LoggableStatement) pstmt).getQueryString());
				}
				rs = pstmt.executeQuery();

				while (rs.next()) {
					TrNotificacionEnvio notEnv = new TrNotificacionEnvio();

					notEnv.setASUNTO(rs.getString("T_ASUNTO"));
					notEnv.setCUERPO(rs.getString("T_CUERPO"));
					notEnv.setFECHA(rs.getTimestamp("F_ENVIO"));
					notEnv.setFECHAESTADO(rs.getTimestamp("F_ESTADO"));
					notEnv.setHASHNOTIF(rs.getString("C_HASH"));
					notEnv.setRECHAZO(rs.getString("T_RECHAZO"));

					notEnv.setMEDIO(rs.getString("T_MEDIO"));
					// ResultSet.getInt returns 0 for SQL NULL, so a NULL N_ESTADO is read here as
					// 0.
					notEnv.setESTADO(rs.getInt("N_ESTADO"));
					TpoPK idEnvio = new TpoPK(rs.getBigDecimal("X_NOEN"));
					notEnv.setREFNOTENV(idEnvio);
					BigDecimal rem = rs.getBigDecimal("REM_X_REM");
					// A NULL REM_X_REM stays null on the object, which the insert below turns into
					// a typed SQL NULL.
					notEnv.setREFNOTREM(null != rem ? new TpoPK(rem) : null);

					listaEnvios.add(notEnv);
				}

				rs.close();
				pstmt.close();
			}

			// Insertar TR_NOTIFICACIONES_ENVIO
			StringBuffer notEnvIns = new StringBuffer(
			    "INSERT INTO TR_NOTIFICACIONES_ENVIO (");
			notEnvIns.append(TrUtil.sentenciaAuditoriaInsert());
			notEnvIns.append(" X_NOEN, ");
			notEnvIns.append(" REM_X_REM, ");
			notEnvIns.append(" F_ENVIO, ");
			notEnvIns.append(" T_MEDIO, ");
			notEnvIns.append(" T_RECHAZO, ");
			notEnvIns.append(" C_HASH, ");
			notEnvIns.append(" F_ESTADO, ");
			notEnvIns.append(" N_ESTADO, ");
			notEnvIns.append(" T_ASUNTO, ");
			notEnvIns.append(" T_CUERPO, ");
			notEnvIns.append(" T_OBSERVACIONES) ");
			notEnvIns.append(" VALUES (");
			notEnvIns.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			notEnvIns.append("?,?,?,?,?,?,?,?,?,?,?)");

			Iterator<TrNotificacionEnvio> itNotsEnv = listaEnvios.iterator();

			while (itNotsEnv.hasNext()) {
				TrNotificacionEnvio ne = itNotsEnv.next();

				// Each send gets its new key before its statement is prepared; the pair is put
				// into mapEnvios only after the insert has run.
				TpoPK idNotEnv = new TpoPK();
				idNotEnv.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN"));
				if (log.isDebugEnabled()) {
					log
					    .debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")");
					log.debug("Valor de la secuencia: " + idNotEnv);
				}
				pstmt = TrUtil.createPreparedStatement(conn,notEnvIns,log.isDebugEnabled());

				int i = 1;
				i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);
				pstmt.setBigDecimal(i++, idNotEnv.getPkVal());

				// setNull with Types.DECIMAL gives the driver the column type it needs for a null
				// key.
				if (null != ne.getREFNOTREM()) {
					pstmt.setBigDecimal(i++, ne.getREFNOTREM()
					    .getPkVal());
				}
				else {
					pstmt.setNull(i++, Types.DECIMAL);
				}
				pstmt.setTimestamp(i++, ne.getFECHA());
				pstmt.setString(i++, ne.getMEDIO());
				pstmt.setString(i++, ne.getRECHAZO());
				pstmt.setString(i++, ne.getHASHNOTIF());
				pstmt.setTimestamp(i++, ne.getFECHAESTADO());

				// getESTADO is compared with null and unboxed with intValue, so it returns an
				// object; a null value is bound with setBigDecimal(null).
				if (null != ne.getESTADO()) {
					pstmt.setInt(i++, ne.getESTADO().intValue());
				}
				else {
					pstmt.setBigDecimal(i++, null);
				}

				pstmt.setString(i++, ne.getASUNTO());
				pstmt.setString(i++, ne.getCUERPO());
				pstmt.setString(i++, ne.getOBSERVACIONES());

				if (log.isDebugEnabled()) {
					log
					    .debug(((LoggableStatement) pstmt).getQueryString());
				}

				pstmt.executeUpdate();
				pstmt.close();

				// Keyed by the original send id, which the recipient pass looks up. The lookup
				// builds a new TpoPK, so it only hits when TpoPK compares and hashes by value.
				mapEnvios.put(ne.getREFNOTENV(), idNotEnv);
			}

			// Insertar TR_NOTIFICACIONES_INTE
			StringBuffer notIntIns = new StringBuffer(
			    "INSERT INTO TR_NOTIFICACIONES_INTE (");
			notIntIns.append(TrUtil.sentenciaAuditoriaInsert());
			notIntIns.append(" NOEN_X_NOEN, ");
			notIntIns.append(" INDO_X_DOEX, ");
			notIntIns.append(" INDO_X_EXPE, ");
			notIntIns.append(" INDO_X_INTE, ");
			notIntIns.append(" INDO_X_RAIN_INEX, ");
			notIntIns.append(" INDO_X_RAIN) ");
			notIntIns.append(" VALUES (");
			notIntIns.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			notIntIns.append("?,?,?,?,?,?)");

			// The recipient rows are read again rather than reused, because the first pass only
			// fetched the send ids and not the expediente, party and reason columns.
			strNotSel = new StringBuffer("SELECT NOEN_X_NOEN, INDO_X_DOEX, ");
			strNotSel.append(" INDO_X_INTE,");
			strNotSel.append(" INDO_X_EXPE,");
			strNotSel.append(" INDO_X_RAIN_INEX,");
			strNotSel.append(" INDO_X_RAIN ");
			strNotSel.append(" FROM TR_NOTIFICACIONES_INTE");
			strNotSel.append(" WHERE ");
			strNotSel.append(" INDO_X_DOEX = ? ");

			pstmt = TrUtil.createPreparedStatement(conn,strNotSel,log.isDebugEnabled());

			pstmt.setBigDecimal(1, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log
				    .debug(((LoggableStatement) pstmt).getQueryString());
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				PreparedStatement pstmt2 = TrUtil.createPreparedStatement(conn,notIntIns,log.isDebugEnabled());

				int i = 1;
				i = TrUtil.parametrosAuditoriaInsert(pstmt2, conexion
				    .getUsuarioEstablecido(), i);

				TpoPK idEnvAnt = new TpoPK(rs.getBigDecimal("NOEN_X_NOEN"));
				// Both passes read TR_NOTIFICACIONES_INTE for the same document, so each id here
				// was mapped earlier unless rows changed in between or its send row was not found.
				// A missing mapping leaves idEnvNuevo null, the next line throws, and the copy
				// ends with TrException.
				TpoPK idEnvNuevo = mapEnvios.get(idEnvAnt);

				pstmt2.setBigDecimal(i++, idEnvNuevo.getPkVal());
				pstmt2.setBigDecimal(i++, idNuevoDocExp);
				pstmt2.setBigDecimal(i++, rs.getBigDecimal("INDO_X_EXPE"));
				pstmt2.setBigDecimal(i++, rs.getBigDecimal("INDO_X_INTE"));

				pstmt2.setBigDecimal(i++, rs.getBigDecimal("INDO_X_RAIN_INEX"));
				pstmt2.setBigDecimal(i++, rs.getBigDecimal("INDO_X_RAIN"));

				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt2)
					    .getQueryString());
				}
				pstmt2.executeUpdate();
				pstmt2.close();
			}

			rs.close();
			pstmt.close();

			// Copia de los registros del documento
			StringBuffer strRegDoc = new StringBuffer(
			    "INSERT INTO TR_REGISTROS_DOCEXP ( ");
			// Register links need no new key, so one INSERT ... SELECT copies them, replacing only
			// DOEX_X_DOEX.
			strRegDoc.append(" DOEX_X_DOEX,");
			strRegDoc.append(TrUtil.sentenciaAuditoriaInsert());
			strRegDoc.append(" REG_C_REGISTRO, REG_T_TIPO_REG)");
			strRegDoc.append(" SELECT ?,");
			strRegDoc.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			strRegDoc.append(" REG_C_REGISTRO, REG_T_TIPO_REG");
			strRegDoc.append(" FROM TR_REGISTROS_DOCEXP");
			strRegDoc.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,strRegDoc,log.isDebugEnabled());
			index = 1;
			pstmt.setBigDecimal(index++, idNuevoDocExp);
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			n = pstmt.executeUpdate();
			if (log.isDebugEnabled()) {
				log.debug("Insertadas " + n + " filas en TR_REGISTROS_DOCEXP");
			}
			pstmt.close();
			// Returns the key drawn at the start; the caller gets it even when some child tables
			// had nothing to copy.
			return new TpoPK(idNuevoDocExp);
		}
		catch (Exception ex) {
			// The failure is wrapped without being logged here, so logging is left to the caller.
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Comprueba los flags de un documento del Expediente online
	 */
	public boolean comprobarDatosDocExp( TpoPK idDocExp, String incGen, String estado, String multiple ) throws TrException {

		if( conexion == null )	throw new TrException( "Se ha perdido la conexi\u00f3n" );

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean exito = false;
		
		try {
			Connection conn = conexion.getConexion();

			if( idDocExp == null )
				idDocExp = new TpoPK();

			// Type flags come from the join with TR_TIPOS_DOCUMENTOS, so a document whose
			// TIDO_X_TIDO matches no type is treated like a missing document and yields false.
			pstmt = conn.prepareStatement( "SELECT TD.V_INC_GEN, DE.V_ESTADO, TD.L_MULTIPLE FROM TR_DOCUMENTOS_EXPEDIENTES DE,"
										 + "TR_TIPOS_DOCUMENTOS TD WHERE (DE.TIDO_X_TIDO = TD.X_TIDO) AND (DE.X_DOEX = ?)" );
			pstmt.setObject( 1, idDocExp.getPkVal() );

			// Ejecuto la select
			rs = pstmt.executeQuery();
			// Each non-null argument must equal the stored value, and a null argument accepts
			// anything; the three tests are ANDed. Example: incGen null, estado 'F', multiple null
			// returns true only when V_ESTADO is 'F'. With all three null, any existing document
			// returns true and a missing one returns false.
			if( rs.next() ) {
				// equals is called on the stored value, so a NULL column meeting a non-null
				// argument throws NullPointerException, which the catch wraps as TrException.
				if( ( incGen == null || rs.getString( "V_INC_GEN" ).equals( incGen ) ) &&
					( estado == null || rs.getString( "V_ESTADO" ).equals( estado ) ) &&
					( multiple == null || rs.getString( "L_MULTIPLE" ).equals( multiple ) ) ) {
					exito = true;
				} else {
					exito = false;
				}
			}

			rs.close();
			pstmt.close();
			return exito;
		} catch( Exception ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}

	/**
	 * Comprueba los datos de un documento del expediente
	 * @param idDocExp identificador refero del documento del expediente
	 * @param archivado no nulo si se quiere comprobar el flag de archivado del expediente
	 *					S - archivado, N - no archivado.
	 */
	public boolean comprobarDocExp( TpoPK idDocExp, String archivado ) throws TrException {

		if( conexion == null )	throw new TrException( "Se ha perdido la conexi\u00f3n" );

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BigDecimal doc = null;
		Timestamp fechaArch = null;
		String estArchiva = null;
		boolean exito = false;
		
		try {
			Connection conn = conexion.getConexion();

			if( idDocExp == null )
				idDocExp = new TpoPK();

			// The join with TR_EXPEDIENTES means a document whose expediente row is missing is
			// treated like a missing document and raises the same error.
			pstmt = conn.prepareStatement( "SELECT DE.X_DOEX, E.F_ARCHIVO, E.V_ESTADO_ARCHIVA FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_EXPEDIENTES E"
										 + " WHERE E.X_EXPE = DE.EXPE_X_EXPE AND X_DOEX = ?" );
			pstmt.setBigDecimal( 1, idDocExp.getPkVal() );
			rs = pstmt.executeQuery();
			if( rs.next() ) {
				doc = rs.getBigDecimal( "X_DOEX" );
				fechaArch = rs.getTimestamp( "F_ARCHIVO" );
				estArchiva = rs.getString( "V_ESTADO_ARCHIVA" );
			}
			rs.close();
			pstmt.close();
			
			// Violations are thrown as the exception gestionError returns, not reported through
			// the result, so the method returns false only when archivado is something other than
			// null, 'S' or 'N'.
			if( doc == null ) {
				TrErrorDAO errorDAO = new TrErrorDAO( conexion );
				int nError = -20025;
				throw errorDAO.gestionError( -20025L );
			}
			
			// 'S' requires F_ARCHIVO set on the expediente, else error -20142. 'N' requires
			// F_ARCHIVO null and V_ESTADO_ARCHIVA not 'P', else -20132. Example: F_ARCHIVO null
			// with V_ESTADO_ARCHIVA 'P' and archivado 'N' throws -20132.
			if( archivado == null ) {
				exito = true;
			} else if( archivado.equals( "S" ) ) {
				if( fechaArch == null ) {
					TrErrorDAO errorDAO = new TrErrorDAO( conexion );
					int nError = -20142;
					throw errorDAO.gestionError( -20142L );
				}
				exito = true;
			} else if( archivado.equals( "N" ) ) {
				if( fechaArch != null || "P".equals( estArchiva ) ) {
					TrErrorDAO errorDAO = new TrErrorDAO( conexion );
					int nError = -20132;
					throw errorDAO.gestionError( -20132L );
				}
				exito = true;
			}

			return exito;
		} catch( SQLException ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}

	/**
	 * Comprueba los datos de unos documentos del expediente
	 * @param docsExp identificador refero del documento del expediente
	 * @param archivado no nulo si se quiere comprobar el flag de archivado del expediente
	 *                  S - archivado, N - no archivado.
	 */
	public boolean comprobarDocsExp( List<TpoPK> docsExp, String archivado ) throws TrException {

		if( conexion == null ) throw new TrException( "Se ha perdido la conexi\u00f3n" );

		String methodName = "comprobarDocsExp(List<TpoPK>, String)";

		if( log.isDebugEnabled() ) {
			log.debug( "Dentro del m\u00e9todo " + methodName, methodName );
			StringBuffer sb = new StringBuffer( "Par\u00e1metros :: " );
			sb.append( "docsExp : " ).append( docsExp );
			sb.append( "archivado : " ).append( archivado );
			log.debug( sb.toString(), methodName );
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BigDecimal doc = null;
		Timestamp fechaArch = null;
		String estArchiva = null;
		String strWhere = "";
		boolean exito = false;
		
		try {
			Connection conn = conexion.getConexion();

			// The key list becomes an IN expression through ClausulaWhere; GeneradorWhere then
			// writes the text and fills listaParametros with the values in placeholder order.
			ClausulaWhere whereDocsExp = new ClausulaWhere();
	        whereDocsExp.addExpresionIn( TrDocumentoExpediente.CAMPO_REFDOCEXP, docsExp );

	        ArrayList listaParametros = new ArrayList();
	        strWhere = GeneradorWhere.generarWhere( whereDocsExp, listaParametros );

	        StringBuffer query = new StringBuffer( "SELECT DE.X_DOEX, E.F_ARCHIVO, E.V_ESTADO_ARCHIVA FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_EXPEDIENTES E " );

	        // The generated WHERE text comes first and the join condition is appended after it,
	        // with WHERE or AND chosen by whether the generator returned any text, so the SQL
	        // stays valid in both cases.
	        query.append( strWhere );
	        query.append( strWhere.equals( "" ) ? " WHERE " : " AND " );
	        query.append( " E.X_EXPE = DE.EXPE_X_EXPE" );

	        pstmt = TrUtil.createPreparedStatement( conn, query, log.isDebugEnabled() );

	        int indice = 1;
	        indice = GeneradorWhere.establecerParametrosWhere( pstmt, indice, listaParametros );

	        if( log.isDebugEnabled() )
	        	log.debug( ( (LoggableStatement) pstmt ).getQueryString(), methodName );

	        // Ejecuto la select
	        rs = pstmt.executeQuery();

	        // Keys that match no row produce no result row and are not reported; only rows that
	        // come back are checked.
	        while( rs.next() ) {
				doc = rs.getBigDecimal( "X_DOEX" );
				fechaArch = rs.getTimestamp( "F_ARCHIVO" );
				estArchiva = rs.getString( "V_ESTADO_ARCHIVA" );

				if( doc == null ) {
					TrErrorDAO errorDAO = new TrErrorDAO( conexion );
					int nError = -20025;
					throw errorDAO.gestionError( -20025L );
				}

				// Checks run row by row and stop at the first violation. exito ends true when at
				// least one row came back and archivado is null, 'S' or 'N', and stays false when
				// the list matched nothing.
				if( archivado == null ) {
					exito = true;
				} else if( archivado.equals( "S" ) ) {
					if( fechaArch == null ) {
						TrErrorDAO errorDAO = new TrErrorDAO( conexion );
						int nError = -20142;
						throw errorDAO.gestionError( -20142L );
					}
					exito = true;
				} else if( archivado.equals( "N" ) ) {
					if( fechaArch != null || "P".equals( estArchiva ) ) {
						TrErrorDAO errorDAO = new TrErrorDAO( conexion );
						int nError = -20132;
						throw errorDAO.gestionError( -20132L );
					}
					exito = true;
				}
			}

			rs.close();
			pstmt.close();

			return exito;
		} catch( SQLException ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		} catch( GeneradorWhereException ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}

	/**
	 * Comprueba si el campo TR_DOCUMENTOS_EXPEDIENTES.T_NUM_DOC está duplicado o no
	 * @param numDoc
	 * @return true si esta duplicado
	 * @throws TrException
	 */
	public boolean comprobarDuplicidadDoc( String numDoc ) throws TrException {
		
		if( conexion == null )	throw new TrException( "Se ha perdido la conexi\u00f3n" );

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean exito = false;
		
		try {
			Connection conn = conexion.getConexion();

			// Any row with that T_NUM_DOC counts, whatever its expediente or state. A null numDoc
			// matches no row under SQL comparison rules, so it returns false.
			pstmt = conn.prepareStatement( "SELECT X_DOEX FROM TR_DOCUMENTOS_EXPEDIENTES WHERE T_NUM_DOC = ?" );
			pstmt.setString( 1, numDoc );

			// Ejecuto la select
			rs = pstmt.executeQuery();
			if( rs.next() ) {
				exito = true;
			}

			rs.close();
			pstmt.close();
			return exito;
		} catch( SQLException ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}

	/**
	 * Comprueba si el usuario no tiene permisos para utilizar un documento del expediente
	 */
	public void comprobarNoPermisosDoc( TpoPK idDocExpte, String noEsDelTipo, String estadoTerminado, boolean esAdmin, String strUsuario ) throws TrException {

		if( conexion == null ) throw new TrException( "Se ha perdido la conexi\u00f3n" );

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			log.debug( "Entrando en comprobarNoPermisosDoc(" + idDocExpte + "," + noEsDelTipo + "," + estadoTerminado + ")" );
			Connection conn = conexion.getConexion();

			if( idDocExpte == null )
				idDocExpte = new TpoPK();
			
			// A null estadoTerminado is treated as empty, which matches neither 'S' nor 'S_E', so
			// none of the state tests below can trigger.
			if( estadoTerminado == null )
				estadoTerminado = "";

			// bPendienteFirma holds for a document in state 'E' when estadoTerminado is 'S'; 'S_E'
			// keeps it false, so state 'E' is refused only for 'S'.
			boolean bPendienteFirma = comprobarDatosDocExp( idDocExpte, null, "E", null ) && estadoTerminado.equals( "S" );
			
			if( estadoTerminado.equals( "S_E" ) )
				bPendienteFirma = false;
			
			// Error si el documento es del tipo indicado o su estado no permite usarlo
			if( ( comprobarDatosDocExp( idDocExpte, noEsDelTipo, null, null ) && ( noEsDelTipo != null ) ) ||
					( comprobarDatosDocExp( idDocExpte, null, "F", null ) && ( ( estadoTerminado.equals( "S" ) ) || 
							( estadoTerminado.equals( "S_E" ) ) ) ) ||
							( bPendienteFirma ) ||
							( ( comprobarDatosDocExp( idDocExpte, null, "D", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
									( estadoTerminado.equals( "S_E" ) ) ) ) ) ||
									( ( comprobarDatosDocExp( idDocExpte, null, "T", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
											( estadoTerminado.equals( "S_E" ) ) ) ) ) ||
											( ( comprobarDatosDocExp( idDocExpte, null, "V", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
													               ( estadoTerminado.equals( "S_E" ) ) ) ) ) ) {
							// Reached when the document's V_INC_GEN equals a non-null noEsDelTipo,
							// or its state is 'F', 'D', 'T' or 'V' with estadoTerminado 'S' or
							// 'S_E', or it is in state 'E' as above. Each test calls
							// comprobarDatosDocExp, so the row is read again for every test
							// evaluated until one is true. Example: state 'D' with 'S_E' throws
							// here.
							TrErrorDAO errorDAO = new TrErrorDAO( conexion );
							int nError = -20026;
							throw errorDAO.gestionError( -20026L );
					}
			
			// External documents, as decided by esDocumentoExt, skip the lock check that follows.
			boolean esExterno = esDocumentoExt( idDocExpte );

			if( !esExterno ) {
				// Finds the document when its expediente is in an open phase (F_SALIDA null) that
				// is locked by a user other than strUsuario, and that user's profile is allowed
				// the document's type in that phase. A null strUsuario makes the last comparison
				// unknown, so no row is found.
				StringBuffer query = new StringBuffer();
				query.append( "SELECT DISTINCT DE.X_DOEX " );
				query.append( "FROM TR_DOCUMENTOS_EXPEDIENTES DE, " );
				query.append( "TR_TIPOS_DOCUMENTOS TD, " );
				query.append( "TR_EXPEDIENTES_EN_FASE EF, " );
				query.append( "TR_DOCUMENTOS_PERMITIDOS DP, " );
				query.append( "TR_DOCPEREVOL_X_PERFILES DPP, " );
				query.append( "TR_USUARIOS_X_PERFILES_USUARIO UPU " );
				query.append( "WHERE DE.TIDO_X_TIDO = TD.X_TIDO " );
				query.append( "AND DE.EXPE_X_EXPE = EF.EXPE_X_EXPE " );
				query.append( "AND DE.X_DOEX = ? " );
				query.append( "AND DP.FASE_X_FASE = EF.FASE_X_FASE " );
				query.append( "AND DP.TIDO_X_TIDO = DE.TIDO_X_TIDO " );
				query.append( "AND DP.L_VALIDO = 'S' " );
				query.append( "AND DP.FASE_X_FASE = DPP.DXTE_X_FASE " );
				query.append( "AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO " );
				query.append( "AND DPP.DXTE_X_TIEV = EF.TIEV_X_TIEV " );
				query.append( "AND DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS " );
				query.append( "AND EF.F_SALIDA IS NULL " );
				query.append( "AND (UPU.USUA_C_USUARIO = EF.USUA_C_USUA_BLQ AND " );
				query.append( "EF.USUA_C_USUA_BLQ IS NOT NULL AND " );
				query.append( "EF.USUA_C_USUA_BLQ != ?) " );

				pstmt = TrUtil.createPreparedStatement( conn, query, log.isDebugEnabled() );
		
				pstmt.setBigDecimal( 1, idDocExpte.getPkVal() );
		
				pstmt.setString( 2, strUsuario );

				if( log.isDebugEnabled() ) log.debug( ( (LoggableStatement) pstmt ).getQueryString() );

				rs = pstmt.executeQuery();

				BigDecimal docEx = null;
				// Only whether some row exists matters; the loop keeps the last key it sees.
				while( rs.next() ) {
					docEx = rs.getBigDecimal( "X_DOEX" );
				}

				rs.close();
				pstmt.close();

				// Administrators pass the lock check; anyone else is refused when another user
				// holds the lock.
				if( docEx != null && !( esAdmin ) ) {
					TrErrorDAO errorDAO = new TrErrorDAO( conexion );
					int nError = -20026;
					throw errorDAO.gestionError( -20026L );
				}
			}
		} catch( TrException ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw ex;
		} catch( Exception ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}

	/**
	 * Comprueba si el usuario no tiene permisos para utilizar un documento del expediente
	 */
	public void comprobarNoPermisosDocEditable( TpoPK idDocExpte, String noEsDelTipo, String estadoTerminado, boolean esAdmin, String strUsuario, boolean editable ) throws TrException {

		if( conexion == null ) throw new TrException( "Se ha perdido la conexi\u00f3n" );

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			log.debug( "Entrando en comprobarNoPermisosDoc(" + idDocExpte + "," + noEsDelTipo + "," + estadoTerminado + ")" );
			Connection conn = conexion.getConexion();

			if( idDocExpte == null )
				idDocExpte = new TpoPK();
			
			if( estadoTerminado == null )
				estadoTerminado = "";

			// Same pending-signature rule as in comprobarNoPermisosDoc: state 'E' counts only with
			// estadoTerminado 'S'.
			boolean bPendienteFirma = comprobarDatosDocExp( idDocExpte, null, "E", null ) && estadoTerminado.equals( "S" );
			
			if( estadoTerminado.equals( "S_E" ) )
				bPendienteFirma = false;
			
			// Error si el documento es del tipo indicado o su estado no permite usarlo
			if( ( ( comprobarDatosDocExp( idDocExpte, noEsDelTipo, null, null ) && ( noEsDelTipo != null ) ) ||
					( ( comprobarDatosDocExp( idDocExpte, null, "F", null ) && ( ( estadoTerminado.equals( "S" ) ) || 
							( estadoTerminado.equals( "S_E" ) ) ) ) ) ||
							( bPendienteFirma ) ||
							( ( comprobarDatosDocExp( idDocExpte, null, "D", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
									( estadoTerminado.equals( "S_E" ) ) ) ) ) ||
									( ( comprobarDatosDocExp( idDocExpte, null, "T", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
											( estadoTerminado.equals( "S_E" ) ) ) && editable ) ) ||
											( ( comprobarDatosDocExp( idDocExpte, null, "V", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
													               ( estadoTerminado.equals( "S_E" ) ) ) ) ) ) ) {
							// Same tests as comprobarNoPermisosDoc, except that state 'T' is
							// refused only when editable is true. Example: state 'T',
							// estadoTerminado 'S' and editable false passes this check and goes on
							// to the lock check.
							TrErrorDAO errorDAO = new TrErrorDAO( conexion );
							int nError = -20026;
							throw errorDAO.gestionError( -20026L );
					}
			
			boolean esExterno = esDocumentoExt( idDocExpte );

			if( !esExterno ) {
				// The text is the same lock query as in comprobarNoPermisosDoc, so both methods
				// refuse the same lock cases.
				StringBuffer query = new StringBuffer();
				query.append( "SELECT DISTINCT DE.X_DOEX " );
				query.append( "FROM TR_DOCUMENTOS_EXPEDIENTES DE, " );
				query.append( "TR_TIPOS_DOCUMENTOS TD, " );
				query.append( "TR_EXPEDIENTES_EN_FASE EF, " );
				query.append( "TR_DOCUMENTOS_PERMITIDOS DP, " );
				query.append( "TR_DOCPEREVOL_X_PERFILES DPP, " );
				query.append( "TR_USUARIOS_X_PERFILES_USUARIO UPU " );
				query.append( "WHERE DE.TIDO_X_TIDO = TD.X_TIDO " );
				query.append( "AND DE.EXPE_X_EXPE = EF.EXPE_X_EXPE " );
				query.append( "AND DE.X_DOEX = ? " );
				query.append( "AND DP.FASE_X_FASE = EF.FASE_X_FASE " );
				query.append( "AND DP.TIDO_X_TIDO = DE.TIDO_X_TIDO " );
				query.append( "AND DP.L_VALIDO = 'S' " );
				query.append( "AND DP.FASE_X_FASE = DPP.DXTE_X_FASE " );
				query.append( "AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO " );
				query.append( "AND DPP.DXTE_X_TIEV = EF.TIEV_X_TIEV " );
				query.append( "AND DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS " );
				query.append( "AND EF.F_SALIDA IS NULL " );
				query.append( "AND (UPU.USUA_C_USUARIO = EF.USUA_C_USUA_BLQ AND " );
				query.append( "EF.USUA_C_USUA_BLQ IS NOT NULL AND " );
				query.append( "EF.USUA_C_USUA_BLQ != ?) " );

				pstmt = TrUtil.createPreparedStatement( conn, query, log.isDebugEnabled() );
		
				pstmt.setBigDecimal( 1, idDocExpte.getPkVal() );
		
				pstmt.setString( 2, strUsuario );

				if( log.isDebugEnabled() ) log.debug( ( (LoggableStatement) pstmt ).getQueryString() );

				rs = pstmt.executeQuery();

				BigDecimal docEx = null;
				while( rs.next() ) {
					docEx = rs.getBigDecimal( "X_DOEX" );
				}

				rs.close();
				pstmt.close();

				// Non-administrators are refused when another user holds the lock on an open phase
				// of the expediente.
				if( docEx != null && !( esAdmin ) ) {
					TrErrorDAO errorDAO = new TrErrorDAO( conexion );
					int nError = -20026;
					throw errorDAO.gestionError( -20026L );
				}
			}
		} catch( TrException ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw ex;
		} catch( Exception ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}


    /**
     * Comprueba si el usuario puede realizar la acción indicada sobre el documento pasado por parámetro.
     * Se lanza el error -20026 cuando:
     * - el documento no es accesible para el usuario con ese permiso (salvo administrador o documento externo);
     * - el documento es de uno de los tipos indicados en noEsDelTipo;
     * - el documento está en estado "F", "D", "T" o "V" y estadoTerminado es "S" o "S_E";
     * - el documento está en estado "E" y estadoTerminado es "S".
     * Acto seguido, si el documento no es externo, se repite la búsqueda teniendo en cuenta el bloqueo
     * de la fase por otro usuario.
     * @param idDocExpte Indica el identificador del documento en el expediente que se quiere verificar.
     * @param quePermiso Permiso que se desea comprobar sobre el documento pasado por parámetro. Si es null se ignora.
     * @param noEsDelTipo Si el documento pasado por parámetro es de uno de los tipos de documento especificados, saltará un error;
     * si no es de ninguno de esos tipos, no lo saltará. Si es null se ignora.
     * @param estadoTerminado Sólo acepta el valor "S" o "S_E". 
     * Indica que el documento está terminado, por lo que se podrán realizar las acciones sobre él que lo permitan.
     * @param esAdmin Indica si el usuario es administrador.
     * @param strUsuario Indica el usuario que quiere realizar las acciones.
     * @throws TrException Si se produce algún error.
     */
    public void comprobarPermisosDoc(TpoPK idDocExpte, String quePermiso, String noEsDelTipo,
                                     String estadoTerminado, boolean esAdmin, String strUsuario) throws TrException{
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        log.debug("Entrando en comprobarPermisosDoc(" + idDocExpte + "," + quePermiso +
                  "," + noEsDelTipo + "," + estadoTerminado + ")");
        // esDocumentoExt runs before the try and before idDocExpte is defaulted, so it receives
        // the argument as passed and its TrException propagates directly.
        boolean esExterno = esDocumentoExt(idDocExpte);
        // blq switches the single query between two modes: 'N' looks for access through the user's
        // own profiles, 'S' looks for a lock held by another user. The same text runs twice with
        // different binds.
        String blq = "N";
        BigDecimal datosDoc = null;
        try{
            Connection conn = conexion.getConexion();
            if (idDocExpte == null)
                idDocExpte = new TpoPK();
            if (estadoTerminado == null)
                estadoTerminado = "";
            StringBuffer cursor = new StringBuffer();
            cursor.append("SELECT DISTINCT DE.X_DOEX ");
            cursor.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE, ");
            cursor.append("TR_TIPOS_DOCUMENTOS TD, ");
            cursor.append("TR_EXPEDIENTES_EN_FASE EF, ");
            cursor.append("TR_DOCUMENTOS_PERMITIDOS DP, ");
            cursor.append("TR_DOCPEREVOL_X_PERFILES DPP, ");
            cursor.append("TR_USUARIOS_X_PERFILES_USUARIO UPU ");
            cursor.append("WHERE     DE.TIDO_X_TIDO = TD.X_TIDO ");
            cursor.append("AND DE.EXPE_X_EXPE = EF.EXPE_X_EXPE ");
            cursor.append("AND DE.X_DOEX = ? ");
            cursor.append("AND DP.FASE_X_FASE = EF.FASE_X_FASE ");
            cursor.append("AND DP.TIDO_X_TIDO = DE.TIDO_X_TIDO ");
            cursor.append("AND DP.L_VALIDO = 'S' ");
            cursor.append("AND DP.FASE_X_FASE = DPP.DXTE_X_FASE ");
            cursor.append("AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO ");
            cursor.append("AND DPP.DXTE_X_TIEV = EF.TIEV_X_TIEV ");
            cursor.append("AND DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
            cursor.append("AND EF.F_SALIDA IS NULL ");
            // A null quePermiso makes '? IS NULL' true and drops the permission filter; otherwise
            // the profile's permission must be quePermiso or 'T'.
            cursor.append("AND ((DPP.V_PERMISO IN (?,'T')) OR (? IS NULL)) ");
            // Each side of the OR is gated by the blq value, so only one side can match in a given
            // run.
            cursor.append("AND ((UPU.USUA_C_USUARIO = EF.USUA_C_USUA_BLQ AND ");
            cursor.append("EF.USUA_C_USUA_BLQ IS NOT NULL AND ");
            cursor.append("EF.USUA_C_USUA_BLQ != ? AND ? = 'S') OR ");
            cursor.append("(UPU.USUA_C_USUARIO = ? AND ? = 'N')) "); 
            pstmt = TrUtil.createPreparedStatement(conn,cursor,log.isDebugEnabled());
            int indice = 1;
            // Seven placeholders in text order: key, quePermiso twice, strUsuario, blq,
            // strUsuario, blq.
            pstmt.setBigDecimal(indice++, idDocExpte.getPkVal());
            pstmt.setString(indice++, quePermiso);
            pstmt.setString(indice++, quePermiso);
            pstmt.setString(indice++, strUsuario);
            pstmt.setString(indice++, blq);
            pstmt.setString(indice++, strUsuario);
            pstmt.setString(indice++, blq);
            if (log.isDebugEnabled())
                log.debug (((LoggableStatement)pstmt).getQueryString());
            rs = pstmt.executeQuery();            
            while (rs.next())
                datosDoc = rs.getBigDecimal("X_DOEX");
            rs.close();                
            pstmt.close();
            boolean bPendienteFirma = comprobarDatosDocExp(idDocExpte, null, "E", null) &&
                                      estadoTerminado.equals("S");
            if (estadoTerminado.equals("S_E") == true)
                bPendienteFirma = false;
            // First pass: refused when no access row was found for a non-administrator on a
            // non-external document, or when any of the type or state tests used by
            // comprobarNoPermisosDoc holds.
            if ((datosDoc == null && esAdmin == false && esExterno == false) ||
                (comprobarDatosDocExp(idDocExpte, noEsDelTipo, null, null) && noEsDelTipo != null) ||
                ((comprobarDatosDocExp(idDocExpte, null, "F", null) && (estadoTerminado.equals("S") || estadoTerminado.equals("S_E"))) ||
                (bPendienteFirma) ||
                (comprobarDatosDocExp(idDocExpte, null, "D", null) && (estadoTerminado.equals("S") || estadoTerminado.equals("S_E"))) ||
                (comprobarDatosDocExp(idDocExpte, null, "T", null) && (estadoTerminado.equals("S") || estadoTerminado.equals("S_E"))) ||
                (comprobarDatosDocExp(idDocExpte, null, "V", null) && (estadoTerminado.equals("S") || estadoTerminado.equals("S_E")))))
            {
                TrErrorDAO errorDAO = new TrErrorDAO(conexion);
                int nError = -20026;
                throw errorDAO.gestionError(-20026L);
            }                
            // Second pass, only for non-external documents: the query runs in lock mode, and any
            // row means another user locks the phase. Administrators pass both passes; external
            // documents skip the access requirement and the lock check.
            if (esExterno == false)
            {
               blq = "S";
               datosDoc = null;
               pstmt = TrUtil.createPreparedStatement(conn,cursor,log.isDebugEnabled());
               int i = 1;
               pstmt.setBigDecimal(i++, idDocExpte.getPkVal());
               pstmt.setString(i++, quePermiso);
               pstmt.setString(i++, quePermiso);
               pstmt.setString(i++, strUsuario);
               pstmt.setString(i++, blq);
               pstmt.setString(i++, strUsuario);
               pstmt.setString(i++, blq);
               if (log.isDebugEnabled())
                   log.debug (((LoggableStatement)pstmt).getQueryString());
               rs = pstmt.executeQuery();            
               while (rs.next())
                   datosDoc = rs.getBigDecimal("X_DOEX");
               rs.close();                
               pstmt.close();
               if (datosDoc != null && esAdmin == false)
               {
                  TrErrorDAO errorDAO = new TrErrorDAO(conexion);
                  int nError = -20026;
                  throw errorDAO.gestionError(-20026L);            
               }
            }
        }catch (SQLException ex){
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene los datos del documento permitido pasado por parámetro para el que el usuario tiene
     * permiso de inclusión ('I' o 'T') en la definición de proceso indicada, teniendo en cuenta
     * opcionalmente los bloqueos de las fases del expediente.
     * @param idExpte Indica el identificador del expediente. Puede ser nulo.
     * @param idDefProc Indica el identificador de la definición del proceso.
     * @param idDocPer Indica el identificador del documento permitido.
     * @param usuario Usuario que realiza las verificaciones.
     * @param permFASExFASE Devuelve la fase del documento permitido.
     * @param permTIDOxTIDO Devuelve el tipo de documento del documento permitido.
     * @param permFASEEXP Devuelve la fase del expediente. Sólo se modifica si idExpte no es nulo.
     * @param permXTIDO Devuelve el tipo de documento bloqueado en otra fase.
     * Solo se modifica si bloqueados es true.
     * @param permUSUABLQ Devuelve el usuario que bloquea la fase del expediente.
     * Solo se modifica si bloqueados es true.
     * @param permReut Devuelve si el tipo de documento es reutilizable.
     * @param permFirmaDigi Devuelve si el tipo de documento se firma digitalmente.
     * @param version Devuelve 1 si el tipo de documento es versionable, o nulo en otro caso.
     * @param claseDoc Devuelve la clase de documento del tipo de documento en la definición de proceso.
     * @param bloqueados Indica si en la querie se deben de tener en cuenta los bloqueos.
     * @throws TrException Si se produce algún error.
     */
    public void comprobarPermisosDocPerTipoDocumento (TpoPK idExpte, TpoPK idDefProc,
                    TpoPK idDocPer, String usuario, TpoPK permFASExFASE, TpoPK permTIDOxTIDO,
                    TpoPK permFASEEXP, TpoPK permXTIDO, TpoString permUSUABLQ, TpoString permReut, 
                    TpoString permFirmaDigi, TpoString version, TpoString claseDoc, 
                    boolean bloqueados) throws TrException{
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs            = null;
        String methodName = "comprobarPermisosDocPerTipoDocumento(TpoPK, TpoPK, TpoPK, "
                            +"String,TpoPK, TpoPK, TpoPK, TpoPK, TpoString, TpoString, "
                            +"TpoString, TpoString, TpoString, boolean)";

        if(log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idExpte: ").append(idExpte);
            sb.append(" idDefProc: ").append(idDefProc);
            sb.append(" idDocPer: ").append(idDocPer);
            sb.append(" usuario: ").append(usuario);            
            sb.append(" bloqueados: ").append(bloqueados);
            log.debug(sb.toString(), methodName);
        }
        try{
            // Every column is an aggregate and there is no GROUP BY, so the query returns exactly
            // one row even when nothing matches, with NULLs in that case. The output holders are
            // then set to null values rather than left untouched.
            StringBuffer sQuery = new StringBuffer ("SELECT DISTINCT MAX(DP.FASE_X_FASE) as FASE_X_FASE, ");
            sQuery.append("MAX(DP.TIDO_X_TIDO) as TIDO_X_TIDO, ");            
            sQuery.append("MAX(TD.L_REUTILIZABLE) as REUTILIZABLE, ");
            sQuery.append("MAX(TD.L_FIRMA_DIGI) as FIRMADIGI, ");
            // Si algún tipo no es versionable, no se considera versión
            sQuery.append(" CASE WHEN MIN(TD.L_VERSIONABLE) = 'S' THEN 1 ELSE NULL END as VERSION, ");
            // MIN over 'S' and 'N' flags is 'S' only when every matching type is 'S'. Example:
            // flags 'S' and 'N' give MIN 'N', since 'N' sorts first, so VERSION is NULL. FASEEXP
            // is added only with an expediente, because EXPFAS exists only then.
            if (null != idExpte){
                sQuery.append("MAX(EXPFAS.X_EXEF) as FASEEXP, ");
            }
            // bloqueados adds a second outer join and two columns. Its subquery binds
            // idExpte.getPkVal(), so bloqueados true needs a non-null idExpte.
            if (bloqueados){
                sQuery.append("MAX(EXPFAS.USUA_BLQ) as USUA_BLQ, ");
                sQuery.append("MAX(BLQ_OTRA_FASE.X_TIDO) as X_TIDO, ");
            }
            // Clase Documento
            sQuery.append("MAX(TD.V_CLASE_DOC) as V_CLASE_DOC ");
            
            sQuery.append("FROM TR_TIPOS_DOCUMENTOS TD, ");
            sQuery.append("TR_DOCPEREVOL_X_PERFILES DXP, ");
            sQuery.append("TR_USUARIOS_X_PERFILES_USUARIO UPU, ");
            sQuery.append("TR_DOCUMENTOS_PERMITIDOS DP ");
            // The outer join keeps permitted documents whose phase has no open entry for the
            // expediente; FASEEXP is NULL for them.
            if (null != idExpte){
                sQuery.append("LEFT OUTER JOIN (SELECT EF.X_EXEF,EF.FASE_X_FASE ");
                sQuery.append(",EF.USUA_C_USUA_BLQ as USUA_BLQ ");
                sQuery.append("FROM TR_EXPEDIENTES_EN_FASE EF ");
                sQuery.append("WHERE EF.F_SALIDA IS NULL ");
                sQuery.append("AND EF.EXPE_X_EXPE = ?) EXPFAS on (DP.FASE_X_FASE = EXPFAS.FASE_X_FASE) ");
            }
            // BLQ_OTRA_FASE lists the types permitted in open phases of the expediente, under the
            // given process definition, that are locked by a user other than usuario. X_TIDO is
            // non-null when the requested type is among them.
            if (bloqueados){
                // Ahora nos casamos con los documentos que se han bloqueado en otra fase para impedir sea de su tipo
                sQuery.append("LEFT OUTER JOIN (SELECT DISTINCT DP2.TIDO_X_TIDO as X_TIDO ");
                sQuery.append("FROM TR_EXPEDIENTES_EN_FASE EF2, ");
                sQuery.append("TR_DOCUMENTOS_PERMITIDOS DP2, ");
                sQuery.append("TR_DOCPEREVOL_X_PERFILES DXP2, ");
                sQuery.append("TR_USUARIOS_X_PERFILES_USUARIO UPU2 ");
                sQuery.append("WHERE EF2.FASE_X_FASE = DP2.FASE_X_FASE ");
                sQuery.append("AND EF2.F_SALIDA IS NULL ");
                sQuery.append("AND EF2.EXPE_X_EXPE = ? ");
                sQuery.append("AND DP2.TIDO_X_TIDO = DXP2.DXTE_X_TIDO ");
                sQuery.append("AND DP2.FASE_X_FASE = DXP2.DXTE_X_FASE ");
                sQuery.append("AND DP2.L_VALIDO = 'S' ");
                sQuery.append("AND DXP2.DXTE_X_TIEV = ? ");
                // Usuario bloqueador distinto del usuario pasado
                sQuery.append("AND EF2.USUA_C_USUA_BLQ IS NOT NULL ");
                sQuery.append("AND EF2.USUA_C_USUA_BLQ != ?");
                sQuery.append(") BLQ_OTRA_FASE on (DP.TIDO_X_TIDO = BLQ_OTRA_FASE.X_TIDO) "); 
            }
            sQuery.append("WHERE TD.X_TIDO = DP.TIDO_X_TIDO ");
            sQuery.append("AND TD.V_INC_GEN = 'I' ");
            sQuery.append("AND DP.X_DOPE = ? ");
            sQuery.append("AND DP.L_VALIDO = 'S' ");
            sQuery.append("AND DXP.DXTE_X_TIEV = ? ");
            sQuery.append("AND DXP.DXTE_X_TIDO = DP.TIDO_X_TIDO ");
            sQuery.append("AND DXP.DXTE_X_FASE = DP.FASE_X_FASE ");
            sQuery.append("AND DXP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
            sQuery.append("AND DXP.V_PERMISO IN ('I','T') ");
            sQuery.append("AND UPU.USUA_C_USUARIO = ?");
            
            pstmt = TrUtil.createPreparedStatement(conn,sQuery,log.isDebugEnabled());
            // Binds follow text order: the expediente for EXPFAS, then the expediente, process
            // definition and user for BLQ_OTRA_FASE, then the permitted document, process
            // definition and user for the main filter. Example: both options on gives seven binds;
            // neither gives three.
            int nParam = 1;
            if (null != idExpte)
                pstmt.setBigDecimal(nParam++,   idExpte.getPkVal()); // for blocked
            if (bloqueados){
                pstmt.setBigDecimal(nParam++,   idExpte.getPkVal());// for blocked in other phase
                pstmt.setBigDecimal(nParam++,   idDefProc.getPkVal());
                pstmt.setString(nParam++,       usuario);
            }
            pstmt.setBigDecimal(nParam++,       idDocPer.getPkVal());            
            pstmt.setBigDecimal(nParam++,       idDefProc.getPkVal());
            pstmt.setString(nParam++,           usuario);
             
            if (log.isDebugEnabled())
                log.debug (((LoggableStatement)pstmt).getQueryString(),methodName);
            
            rs = pstmt.executeQuery();
            // Outputs are filled in place, so callers must pass non-null holders; permFASEEXP is
            // set only with an expediente, and permUSUABLQ and permXTIDO only with bloqueados.
            if (rs.next()) {
                permFASExFASE.setPkVal(rs.getBigDecimal("FASE_X_FASE"));
                permTIDOxTIDO.setPkVal(rs.getBigDecimal("TIDO_X_TIDO"));
                if (null != idExpte)
                    permFASEEXP.setPkVal(rs.getBigDecimal("FASEEXP"));
                if (bloqueados){
                    permUSUABLQ.setStrVal(rs.getString("USUA_BLQ"));
                    permXTIDO.setPkVal(rs.getBigDecimal("X_TIDO"));
                }
                permReut.setStrVal(rs.getString("REUTILIZABLE"));
                permFirmaDigi.setStrVal(rs.getString("FIRMADIGI")); 
                // version receives the string form of the numeric VERSION, or null.
                version.setStrVal(rs.getString("VERSION"));
                claseDoc.setStrVal(rs.getString("V_CLASE_DOC")); 
            }
            rs.close();                
            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }

    /**
     * Elimina el binario de los documentos que están en el gestor documental externo.
     * @param idSistema Si se desea eliminar los binarios de todos los documentos de un mismo sistema
     * enviar el id. sistema al que pertenezcan estos. Al resto poner null.
     * @param idExpediente Si se desea eliminar los binarios de todos los documentos de un mismo expediente
     * enviar el id. expediente al que pertenezcan estos. Al resto poner null.
     * @throws TrException Si se produce algún error.
     */
    public void eliminarBlobDocumentosEnGestorDocExterno(TpoPK idSistema, TpoPK idExpediente) throws TrException{
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "eliminarBlobDocumentosEnGestorDocExterno()";
        if(log.isInfoEnabled())
            log.info("Dentro del método " + methodName, methodName);
        
        try{
            StringBuffer query = new StringBuffer ("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
            //Insertamos los datos de auditoria
            query.append (TrUtil.sentenciaAuditoriaUpdate(conexion));
            // B_DOCUMENTO is cleared only on rows that have both REF_WARDA and REF_WARDA_ANX; rows
            // with only one of them keep their content.
            query.append ("B_DOCUMENTO = NULL ");
            query.append ("WHERE REF_WARDA IS NOT NULL AND REF_WARDA_ANX IS NOT NULL");
            // Each filter is added only when its key and its value are non-null, and the binds
            // below repeat the same tests in the same order. With both absent the update covers
            // every row with both references. Example: only idExpediente given adds one
            // placeholder after the audit ones.
            if (null != idSistema && null != idSistema.getPkVal())
                query.append (" AND TIDO_X_TIDO IN (SELECT X_TIDO FROM TR_TIPOS_DOCUMENTOS WHERE STMA_X_STMA = ?)");
            if (null != idExpediente && null != idExpediente.getPkVal())
                query.append (" AND EXPE_X_EXPE =  ?");
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            int i = 1;
            //   Insertamos los datos de auditoria
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),i);
            if (null != idSistema && null != idSistema.getPkVal())
                pstmt.setBigDecimal(i++, idSistema.getPkVal());
            if (null != idExpediente && null != idExpediente.getPkVal())
                pstmt.setBigDecimal(i++, idExpediente.getPkVal());
             
            if (log.isDebugEnabled())
                log.debug (((LoggableStatement)pstmt).getQueryString(),methodName);
            
            // The count is discarded, so the caller does not learn how many documents lost their
            // content.
            pstmt.executeUpdate();
            pstmt.close();
        }catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }
    
    /** 
     * Indica si un documento es un tipo externo o no.
     * @param idDocExp Indica el identificador del documento del expediente a indagar.
     * @return Indica si es externo o no.
     * @throws TrException Si se produce algún error.
     */
    public boolean esDocumentoExt(TpoPK idDocExp) throws TrException{
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean exito = false;
        try{
            Connection conn = conexion.getConexion();
            // A null key becomes an empty TpoPK before binding.
            if (idDocExp == null)
                idDocExp = new TpoPK();
            // The join with TR_DOCUMENTOS_PERMITIDOS means a row comes back only when the
            // document's type has at least one permitted-document row.
            pstmt = conn.prepareStatement ("SELECT DISTINCT DE.X_DOEX " +
                                           "FROM TR_DOCUMENTOS_EXPEDIENTES DE, " +
                                           "TR_TIPOS_DOCUMENTOS TD, " +
                                           "TR_DOCUMENTOS_PERMITIDOS DP " +
                                           "WHERE (DE.TIDO_X_TIDO = TD.X_TIDO) " +
                                           "AND (TD.X_TIDO = DP.TIDO_X_TIDO) " +
                                           "AND (DE.X_DOEX = ?)");
            pstmt.setBigDecimal(1, idDocExp.getPkVal());
            rs = pstmt.executeQuery();
            // When a row comes back, the result is false if its X_DOEX equals the argument by
            // TpoPK.equals and true otherwise; with no row the result stays false.
            if (rs.next()){
                if (idDocExp.equals(new TpoPK( rs.getBigDecimal("X_DOEX"))))
                    exito = false;
                else
                    exito = true;
            }
            rs.close();                
            pstmt.close();
        }catch (SQLException ex){
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
        return exito;
    }

    /** 
     * Indica si un documento es versionable o no.
     * @param idDocExp Indica el identificador del documento del expediente a indagar.
     * @return Indica si es versionable o no.
     * @throws TrException Si se produce algún error.
     */
    public boolean esVersionable(TpoPK idDocExp) throws TrException{
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs            = null;
        String versionable = "N";
        String methodName = "esVersionable(TpoPK)";

        if(log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            log.info(sb.toString(), methodName);
        }
        try{
            StringBuffer query = new StringBuffer("SELECT L_VERSIONABLE  ");
            query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES,");
            query.append(" TR_TIPOS_DOCUMENTOS");
            query.append(" WHERE TIDO_X_TIDO = X_TIDO");
            query.append(" AND X_DOEX = ?");
            
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            int i = 1;
            // idDocExp is not defaulted, so a null key fails here and is wrapped as TrException.
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());
            
            if (log.isDebugEnabled())
                log.debug (((LoggableStatement) pstmt).getQueryString(), methodName);
            //Realizar consultas e introducir el resultado sobre el Objeto
            rs = pstmt.executeQuery();	

            // A missing document keeps 'N' and returns false; only exactly 'S' in L_VERSIONABLE
            // gives true.
            if (rs.next())
                versionable = rs.getString("L_VERSIONABLE");
      
            //Cerrar resultados y sentencia
            rs.close();                
            pstmt.close();                        
            return versionable.equals("S");
        }catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }        
    }

	/**
	 * Inserts a new document from the fields of docExp under a key from sequence TR_S_DOEX and
	 * returns that key; docExp itself is not given the key. V_ESTADO, L_INFORMADO, V_MODOGEN,
	 * C_HASH, B_OTROS_DATOS, DOEX_X_DOEX and F_ARCHIVO are not in the column list, so they get the
	 * table's defaults or NULL.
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
			idDocExpte = conexion.obtenerValorSecuencia("TR_S_DOEX");
			if (log.isDebugEnabled()) {
				log.debug("Valor de la secuencia: " + idDocExpte);
			}
			StringBuffer sInsert = new StringBuffer("INSERT INTO TR_DOCUMENTOS_EXPEDIENTES (");
			sInsert.append(TrUtil.sentenciaAuditoriaInsert());
			sInsert.append("X_DOEX, L_PRESENTADO, L_CORRECTO, ");
			sInsert.append("T_OBSERVACIONES, TIDO_X_TIDO, ");
			sInsert.append("USUA_C_USUARIO, EXPE_X_EXPE, ");
			// B_DOCUMENTO is always inserted as NULL; content can be stored later through
			// actualizarBlobDocumentoExpediente, actualizarFicheroDocumento or
			// actualizarDatosFichero.
			sInsert.append("EXEF_X_EXEF, B_DOCUMENTO,F_ALTA,F_LIMITE ");
			sInsert.append(",L_REUTILIZABLE,L_FIRMA_DIGI,T_VERSION,V_CLASE_DOC ");
			sInsert.append(", T_NOMB_FICHERO, T_FORMATO ");
			sInsert.append(",F_CADUCIDAD, F_FINALIZACION, REF_WARDA, REF_WARDA_ANX, COMP_X_COMP,");
			sInsert.append(
					" T_IDENTIFICADOR_ENI, T_NUM_DOC, T_ORGANO, T_NUM_DOC_ORIG, ESLA_X_ESLA, TDEN_X_TDEN, C_HASH_DOC_ORIG, C_ALGORITMO_HASH, L_INF_PUB)");
			sInsert.append(" VALUES (");
			sInsert.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			sInsert.append("?,?,?,?,?,?,?,?,NULL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, sInsert, log.isDebugEnabled());

			int nInsertDoc = 1;
			nInsertDoc = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), nInsertDoc);
			pstmt.setBigDecimal(nInsertDoc++, idDocExpte);
			// L_PRESENTADO and L_CORRECTO go through TrUtil.comprobarNulo with 'N' and 'S' as the
			// fallback values passed to it; the other fields are bound as the getters return them.
			pstmt.setString(nInsertDoc++, TrUtil.comprobarNulo(docExp.getPRESENTADO(), "N"));
			pstmt.setString(nInsertDoc++, TrUtil.comprobarNulo(docExp.getCORRECTO(), "S"));
			pstmt.setString(nInsertDoc++, docExp.getOBSERVACIONES());
			// TIPODOC with its REFTIPODOC, REFEXPEDIENTE and REFEXPXFAS are dereferenced without
			// checks and must be set. The component, elaboration state and ENI document type may
			// be null and are then stored as NULL.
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

			idDocExpGen = new TpoPK(idDocExpte);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return idDocExpGen;
	}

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
			// Overwrites a fixed set of columns from the object, so a null getter clears its
			// column. Only V_CLASE_DOC is skipped when null or empty, and L_INF_PUB is always
			// written.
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
				// The same test appears at its bind below; both must agree, or every later
				// placeholder shifts by one.
				sUpdate.append(", V_CLASE_DOC = ? ");
			}

			sUpdate.append(", L_INF_PUB = ? ");
			sUpdate.append("WHERE X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn, sUpdate, log.isDebugEnabled());

			int indice = 1;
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
				// containsOnly accepts any non-blank string made only of 'S' and 'N', so 'S', 'N'
				// and also 'SN' pass through; anything else, including null and blank, becomes
				// 'N'.
				pstmt.setString(indice++, datosDocExpte.getINFORMACIONPUBLICA());
			} else {
				pstmt.setString(indice++, "N");
			}

			// REFDOCEXP must be set; a null reference fails here and is wrapped as TrException.
			pstmt.setBigDecimal(indice++, datosDocExpte.getREFDOCEXP().getPkVal());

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

	/**
	 * Sets both external references and the component in one update; null arguments clear their
	 * columns. A null idDoc binds NULL to X_DOEX, which no row equals, so the method returns 0
	 * instead of failing.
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

	/**
	 * Replaces T_OBSERVACIONES with the given text, null clearing it. A null idDoc binds NULL to
	 * X_DOEX and updates nothing, returning 0.
	 */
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
	 * Returns the B_DOCUMENTO bytes, or null when no row has the key or the column is NULL. On
	 * Oracle the whole Blob is read in one call from position 1; elsewhere getBytes reads the
	 * column directly.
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
			pstmt.setBigDecimal(i++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) {
				if (conexion.isOracle() == true) {
					Blob doc = rs.getBlob("B_DOCUMENTO");
					if (null != doc) {
						// The length is narrowed to int for getBytes, so the whole content has to
						// fit in one Java array.
						int blobLength = (int) doc.length();
						aDocumento = doc.getBytes(1, blobLength);
						// free releases the driver's resources for this Blob before the result set
						// is closed.
						doc.free();
					} else {
						aDocumento = null;
					}
				} else {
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
	 * Reads everything at url into memory in 2000-byte chunks and returns it. It does not use the
	 * database and does not check conexion. Any I/O failure, including a URL that cannot be
	 * opened, becomes TrException.
	 */
	public byte[] obtenerBytesUrlDocumento(URL url) throws TrException {
		byte[] blob = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = url.openStream();
			int len = 0;
			int buffer = 2000;
			byte b[] = new byte[buffer];
			// read returns -1 at end of stream, and each chunk writes only len bytes, so a short
			// final read adds no leftover bytes from the previous chunk.
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			out.close();
			in.close();
			// Reading after close is allowed, since closing a ByteArrayOutputStream has no effect
			// on its contents.
			blob = out.toByteArray();
			return blob;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Returns an object holding only the file fields: content, format, name, class, T_NUM_DOC, the
	 * original hash, its algorithm and the ENI identifier. A key with no row, or a type missing
	 * from TR_TIPOS_DOCUMENTOS, gives null.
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
		if (null == idDocExp) {
			idDocExp = new TpoPK();
		}
		try {
			StringBuffer query = new StringBuffer(
					"SELECT DE.B_DOCUMENTO, DE.T_FORMATO, DE.T_NOMB_FICHERO, TD.STMA_X_STMA, DE.V_CLASE_DOC, DE.T_NUM_DOC, DE.C_HASH_DOC_ORIG, DE.C_ALGORITMO_HASH, DE.T_IDENTIFICADOR_ENI ");
			query.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_TIPOS_DOCUMENTOS TD ");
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
				// Columns are read by position, so the SELECT order must stay as it is: 1 content,
				// 2 format, 3 name, 5 class, 6 number, 7 and 8 hash and algorithm, 9 identifier.
				String formato = rs.getString(2);
				String nombreFichero = rs.getString(3);
				String claseDoc = rs.getString(5);
				String csv = rs.getString(6);
				String cHashOrig = rs.getString(7);
				String algoritmoHash = rs.getString(8);
				String identificadorEni = rs.getString(9);

				// On Oracle the Blob route is used; elsewhere the binary stream is converted by
				// TrUtil.inputStreamToByte, not read with getBytes as
				// obtenerBlobDocumentoExpediente does.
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






    /**
     * Obtiene tipo de documento, estado, tipo de firma y modalidad de incorporación de un documento del expediente.
     * 
     * @param idDocExpte
     *            (TpoPK) Id del documento del expediente.
     * @param tipoDoc
     *            (TpoPK) Cadena de salida donde se almacenara el identificador del tipo de documento.
     * @param estadoDoc
     *            (TpoString) Cadena de salida donde se almacenara el estado del documento del expediente.
     * @param vTipoFirma
     *            (TpoString) Cadena de salida donde se almacenara el tipo de firma.
     * @param vFirmaDig
     *            (TpoString) Cadena de salida indicando si el documento tiene firma digital.
     * @param vModoGen
     *            (TpoString) Cadena de salida indicando el modo de generacion del documento.
     * @param vIncGen
     *            (TpoString) Cadena de salida indicando el modo de incorporacion de la firma.
     */
    public void obtenerDatosFirmaDocumento(TpoPK idDocExpte, TpoPK tipoDoc, TpoString estadoDoc,
            TpoString vTipoFirma, TpoString vFirmaDig, TpoString vModoGen, TpoString vIncGen) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = conexion.getConexion();
        StringBuffer sQueryTipoDoc = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        String methodName = "obtenerDatosFirmaDocumento(TpoPK, TpoPK, TpoString," + " TpoString, TpoString, TpoString, TpoString)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" idDocExpte: ").append(idDocExpte);
            log.debug(sb.toString(), methodName);
        }
        try
        {
            // Si alguno de los parametros es null, definirlo como un nuevo
            // objeto
            if (null == idDocExpte)
            {
                // Null arguments are replaced by local objects so the fills below cannot fail, but
                // values put into such a replacement never reach the caller; only holders passed
                // in receive results.
                idDocExpte = new TpoPK();
            }
            if (null == tipoDoc)
            {
                tipoDoc = new TpoPK();
            }
            if (null == estadoDoc)
            {
                estadoDoc = new TpoString();
            }
            if (null == vTipoFirma)
            {
                vTipoFirma = new TpoString();
            }
            if (null == vFirmaDig)
            {
                vFirmaDig = new TpoString();
            }
            if (null == vModoGen)
            {
                vModoGen = new TpoString();
            }
            if (null == vIncGen)
            {
                vIncGen = new TpoString();
            }
            // Obtener el tipo de documento y estado con el identificador del
            // documento de expediente
            sQueryTipoDoc = new StringBuffer("SELECT DE.TIDO_X_TIDO, DE.V_ESTADO ");
            sQueryTipoDoc.append(" ,TD.V_TIPO_FIRMA ");
            sQueryTipoDoc.append(" ,DE.L_FIRMA_DIGI ");
            sQueryTipoDoc.append(" ,DE.V_MODOGEN ");
            sQueryTipoDoc.append(" ,TD.V_INC_GEN ");
            sQueryTipoDoc.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE");
            sQueryTipoDoc.append(", TR_TIPOS_DOCUMENTOS TD WHERE DE.X_DOEX = ? ");
            sQueryTipoDoc.append(" AND DE.TIDO_X_TIDO = TD.X_TIDO ");
            pstmt = TrUtil.createPreparedStatement(conn, sQueryTipoDoc, log.isDebugEnabled());
            // Establecer el valor del identificador del documento de
            // expediente
            pstmt.setBigDecimal(1, idDocExpte.getPkVal());
            if (log.isDebugEnabled())
            {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();
            // Obtener el tipo documento, estado y tipo de firma
            if (rs.next())
            {
                // With no matching row the holders keep whatever they held before the call.
                tipoDoc.setPkVal(rs.getBigDecimal("TIDO_X_TIDO"));
                estadoDoc.setStrVal(rs.getString("V_ESTADO"));
                vTipoFirma.setStrVal(rs.getString("V_TIPO_FIRMA"));
                vFirmaDig.setStrVal(rs.getString("L_FIRMA_DIGI"));
                vModoGen.setStrVal(rs.getString("V_MODOGEN"));
                vIncGen.setStrVal(rs.getString("V_INC_GEN"));
            }
            rs.close();
            pstmt.close();
        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtener documentos de expediente
     * 
     * @param idDocExp
     *            (TpoPK): Identificador del documento
     * @return TrDocumentoExpediente[]
     */
    public TrDocumentoExpediente[] obtenerDocExp(TpoPK idDocExp) throws TrException
    {
        // Comprobamos que existe conexion valida
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        StringBuffer query;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TrDocumentoExpediente doc = new TrDocumentoExpediente();
        TrDocumentoExpediente[] docs = null;
        List<TrDocumentoExpediente> lst = new ArrayList<>();

        /** Log-tracking ** */
        String methodName = "obtenerDocExp(TpoPK)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            log.debug(sb.toString(), methodName);
        }

        try
        {
            // Capturamos la conexion para el objeto DAO
            Connection conn = conexion.getConexion();
            if (idDocExp == null)
            {
                idDocExp = new TpoPK();
            }

            // Binary columns and TDEN_X_TDEN are left out; the three-argument overload adds
            // B_DOCUMENTO with a second query per document.
            query = new StringBuffer("SELECT ");
            query.append("X_DOEX, ");
            query.append("EXPE_X_EXPE, ");
            query.append("TIDO_X_TIDO, ");
            query.append("EXEF_X_EXEF, ");
            query.append("USUA_C_USUARIO, ");
            query.append("F_ALTA, ");
            query.append("L_PRESENTADO, ");
            query.append("L_CORRECTO, ");
            query.append("V_ESTADO, ");
            query.append("L_INFORMADO, ");
            query.append("L_REUTILIZABLE, ");
            query.append("L_FIRMA_DIGI, ");
            query.append("V_MODOGEN, ");
            query.append("F_LIMITE, ");
            query.append("T_NOMB_FICHERO, ");
            query.append("T_FORMATO, ");
            query.append("T_OBSERVACIONES, ");
            query.append("F_CADUCIDAD, ");
            query.append("F_FINALIZACION, ");
            query.append("F_ARCHIVO, ");
            query.append("T_VERSION, ");
            query.append("C_HASH, ");
            query.append("C_HASH_DOC_ORIG, ");
            query.append("C_ALGORITMO_HASH, ");
            query.append("REF_WARDA, ");
            query.append("REF_WARDA_ANX, ");
            query.append("DOEX_X_DOEX, ");
            query.append("COMP_X_COMP, ");
            query.append("V_CLASE_DOC, ");
            query.append("L_INF_PUB, ");
            query.append("T_IDENTIFICADOR_ENI, ");
            query.append("T_NUM_DOC, ");
            query.append("T_ORGANO, ");
            query.append("T_NUM_DOC_ORIG, ");
            query.append("ESLA_X_ESLA ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ? ");
            // Preparamos el Statement para almacenar la consulta definida con
            // anterioridad.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idDocExp.getPkVal());

            // Log-tracking**********************************************
            if (log.isDebugEnabled())
            {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            // *****************************************************

            // Ejecutamos la consulta y recogemos el resultado en el ResultSet
            rs = pstmt.executeQuery();

            // Recuperamos los datos del ResultSet
            if (rs.next())
            {
                doc = new TrDocumentoExpediente();

                // Only the first row is read, so the result has at most one element; a key with no
                // row gives an empty array, not null.
                doc.setREFDOCEXP(new TpoPK(rs.getBigDecimal("X_DOEX")));
                doc.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));

                TrTipoDocumento tipoDoc = new TrTipoDocumento();
                tipoDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
                doc.setTIPODOC(tipoDoc);
                doc.setREFEXPXFAS(new TpoPK(rs.getBigDecimal("EXEF_X_EXEF")));
                doc.setUSUARIO(rs.getString("USUA_C_USUARIO"));
                doc.setFECHA(rs.getTimestamp("F_ALTA"));
                doc.setPRESENTADO(rs.getString("L_PRESENTADO"));
                doc.setCORRECTO(rs.getString("L_CORRECTO"));
                doc.setESTADO(rs.getString("V_ESTADO"));
                doc.setINFORMADO(rs.getString("L_INFORMADO"));
                doc.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
                doc.setFIRMADIG(rs.getString("L_FIRMA_DIGI"));
                doc.setMODOGEN(rs.getString("V_MODOGEN"));
                doc.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
                doc.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
                doc.setFORMATO(rs.getString("T_FORMATO"));
                doc.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
                doc.setFECHACADUCIDAD(rs.getTimestamp("F_CADUCIDAD"));

                doc.setFECHAFIN(rs.getTimestamp("F_FINALIZACION"));
                doc.setFECHAARCHIVO(rs.getTimestamp("F_ARCHIVO"));
                doc.setVERSION(rs.getString("T_VERSION"));
                doc.setCODHASH(rs.getString("C_HASH"));
                doc.setCODHASHDOCORIG(rs.getString("C_HASH_DOC_ORIG"));
                doc.setALGORITMOHASH(rs.getString("C_ALGORITMO_HASH"));

                doc.setREFWARDA(rs.getString("REF_WARDA"));
                doc.setREFWARDAANX(rs.getString("REF_WARDA_ANX"));
                // DOEX_X_DOEX and COMP_X_COMP are wrapped even when NULL, giving TpoPK objects
                // that hold a null value rather than null references; ESLA_X_ESLA instead becomes
                // null when absent.
                doc.setREFDOCEXPVERS(new TpoPK(rs.getBigDecimal("DOEX_X_DOEX")));
                doc.setREFCOMPONENTE(new TpoPK(rs.getBigDecimal("COMP_X_COMP")));
                doc.setCLASEDOC(rs.getString("V_CLASE_DOC"));
                doc.setINFORMACIONPUBLICA(rs.getString("L_INF_PUB"));
                // ENI
                doc.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
                doc.setNUMDOC(rs.getString("T_NUM_DOC"));
                doc.setORGANOENI(rs.getString("T_ORGANO"));
                doc.setNUMDOCORIGEN(rs.getString("T_NUM_DOC_ORIG"));
                BigDecimal est = rs.getBigDecimal("ESLA_X_ESLA");
                doc.setREFESTADOELAB(null != est ? new TpoPK(est) : null);
                // añadimos el docExp a la lista
                lst.add(doc);
            }
            // Liberacion del puntero a los datos recuperados ********
            rs.close();
            // Liberacion del puntero a la consulta SQL
            pstmt.close();
            docs = new TrDocumentoExpediente[lst.size()];
            docs = lst.toArray(docs);
        }
        catch (SQLException ex)
        {
            // Only SQLException is caught and wrapped; runtime exceptions pass through.
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return docs;
    } // obtenerDocExp

    /**
     * Como {@link #obtenerDocExp(TpoPK)}, y además con el contenido (B_DOCUMENTO) de cada documento.
     * Solo busca por clave: el filtro y el orden deben ser nulos.
     */
    public TrDocumentoExpediente[] obtenerDocExp(TpoPK idDocExp, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
    {
        if (where != null || orderBy != null) throw new TrException("obtenerDocExp solo busca por clave del documento");
        TrDocumentoExpediente[] docs = obtenerDocExp(idDocExp);
        // One extra query per returned document loads B_DOCUMENTO; an unknown key gives an empty
        // array, so no content query runs.
        for (TrDocumentoExpediente doc : docs) doc.setDOCUMENTO(obtenerBlobDocumentoExpediente(doc.getREFDOCEXP()));
        return docs;
    }

    /**
     * Returns the X_DOEX values, as strings, of documents whose C_HASH is one of the values in
     * sListaDocs. The text is split by separarValoresLista and each value gets its own
     * placeholder. Example: sListaDocs 'a1', 'b2' gives C_HASH IN (?, ?) bound to a1 and b2.
     */
    public List<String> obtenerDocExpByHash(String sListaDocs) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String> docsExp = new ArrayList<>();

        // Log
        String methodName = "obtenerDocExpByHash(String)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del m\u00e9todo " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" sListaDocs: ").append(sListaDocs);
            log.debug(sb.toString(), methodName);
        } // fin Log

        try
        {
            Connection conn = conexion.getConexion();

            // A null or empty list still yields one value, so the IN list always has at least one
            // placeholder.
            List<String> hashes = separarValoresLista(sListaDocs);

            StringBuffer strDocs = new StringBuffer("SELECT X_DOEX");
            strDocs.append(" FROM TR_DOCUMENTOS_EXPEDIENTES");
            strDocs.append(" WHERE C_HASH IN (");
            for (int i = 0; i < hashes.size(); i++)
            {
                strDocs.append(i == 0 ? "?" : ", ?");
            }
            strDocs.append(")");

            pstmt = TrUtil.createPreparedStatement(conn, strDocs, log.isDebugEnabled());
            for (int i = 0; i < hashes.size(); i++)
            {
                pstmt.setString(i + 1, hashes.get(i));
            }

            // Log-tracking**********************************************
            if (log.isDebugEnabled())
            {
                log.debug(((LoggableStatement) pstmt).getQueryString());
            }
            // *******************************************************

            rs = pstmt.executeQuery();

            while (rs.next())
            {
                docsExp.add(rs.getString("X_DOEX"));
            }

            // Liberacion del puntero a los datos recuperados
            rs.close();
            // Liberacion del puntero a la consulta SQL
            pstmt.close();

        }
        catch (SQLException ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return docsExp;
    }

    /**
     * Splits a comma list whose values may be wrapped in single quotes. A doubled quote inside
     * quotes stands for one quote, commas inside quotes are kept, and whitespace is dropped
     * outside quotes but kept inside. Always returns at least one element. Example: 'O''Hara', x
     * y, 'a,b' gives O'Hara, xy and a,b.
     */
    private static List<String> separarValoresLista(String lista)
    {
        List<String> valores = new ArrayList<>();
        String texto = (lista == null) ? "" : lista;
        StringBuilder actual = new StringBuilder();
        boolean entreComillas = false;
        for (int i = 0; i < texto.length(); i++)
        {
            char c = texto.charAt(i);
            if (c == '\'')
            {
                // The look-ahead for a doubled quote applies only inside quotes; outside, a quote
                // simply opens a quoted run.
                if (entreComillas && i + 1 < texto.length() && texto.charAt(i + 1) == '\'')
                {
                    actual.append(c);
                    i++;
                }
                else
                {
                    entreComillas = !entreComillas;
                }
            }
            else if (!entreComillas && c == ',')
            {
                valores.add(actual.toString());
                actual.setLength(0);
            }
            else if (entreComillas || !Character.isWhitespace(c))
            {
                actual.append(c);
            }
        }
        // The last value is added after the loop, so a trailing comma gives a final empty value.
        valores.add(actual.toString());
        return valores;
    }

    /**
     * Obtiene los datos de un documento de expediente para el almacenamiento de la firma.
     * 
     * @param idDocExp
     *            (TpoPK) Identificador del documento expediente.
     * @return (TrDocumentoExpediente) Documento de expediente con los datos, o null si no existe.
     */
    public final TrDocumentoExpediente obtenerDocumentosExpediente(TpoPK idDocExp) throws TrException
    {
        // Comprobamos que existe conexion valida
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TrDocumentoExpediente datosDocExp = null;

        try
        {
            // Capturamos la conexion para el objeto DAO
            Connection conn = conexion.getConexion();
            // Builds a partial document: its state, signature flag and generation mode, plus a
            // type holding X_TIDO, signature type, V_INC_GEN and L_FIRMA_DINAMICA. Other fields
            // stay unset; a key with no row gives null.
            StringBuffer sQueryTipoDoc = new StringBuffer("SELECT TD.X_TIDO, " + "DE.V_ESTADO, " + "TD.V_INC_GEN ");
            sQueryTipoDoc.append(",TD.L_FIRMA_DINAMICA ");
            sQueryTipoDoc.append(",TD.V_TIPO_FIRMA ");
            sQueryTipoDoc.append(",DE.L_FIRMA_DIGI ");
            sQueryTipoDoc.append(",DE.V_MODOGEN ");
            sQueryTipoDoc.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE, " + "TR_TIPOS_DOCUMENTOS TD ");
            sQueryTipoDoc.append("WHERE (DE.TIDO_X_TIDO = TD.X_TIDO) " + "AND (X_DOEX = ?)");

            // Preparamos el Statement para almacenar la consulta definida con
            // anterioridad.
            pstmt = TrUtil.createPreparedStatement(conn, sQueryTipoDoc, log.isDebugEnabled());
            // idDocExp is not defaulted, so a null key fails here and is wrapped without logging.
            pstmt.setBigDecimal(1, idDocExp.getPkVal());

            // ****************************************************Log-tracking
            if (log.isDebugEnabled())
            {
                log.debug(((LoggableStatement) pstmt).getQueryString());
            }
            // ****************************************************************
            // Ejecutamos la consulta y recogemos el resultado en el ResultSet
            rs = pstmt.executeQuery();
            // Recuperamos los datos del ResultSet
            if (rs.next())
            {
                TrTipoDocumento tido = new TrTipoDocumento();
                tido.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
                tido.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
                tido.setINCGEN(rs.getString("V_INC_GEN"));
                tido.setFIRMA_DINAMICA(rs.getString("L_FIRMA_DINAMICA"));
                datosDocExp = new TrDocumentoExpediente();
                datosDocExp.setESTADO(rs.getString("V_ESTADO"));
                datosDocExp.setFIRMADIG(rs.getString("L_FIRMA_DIGI"));
                datosDocExp.setMODOGEN(rs.getString("V_MODOGEN"));
                datosDocExp.setTIPODOC(tido);
            }
            // Liberacion del puntero a los datos recuperados
            rs.close();
            // Liberacion del puntero a la consulta SQL
            pstmt.close();
        }
        catch (Exception ex)
        {
            throw new TrException(ex.getMessage(), ex);
        }
        finally
        {
            // cerrarRecursos runs on both paths; on the normal path the objects are already
            // closed, and JDBC defines a second close as having no effect.
            RecursosBDUtil.cerrarRecursos(pstmt, rs);
        }
        return datosDocExp;

    }

    /**
     * Version sobrecargada del metodo obtenerDocumentosExpediente.
     * 
     * @return (TrDocumentoExpediente []) array de documentos de expediente
     * @throws (TrException) en caso de error en el tratamiento
     */
    public final TrDocumentoExpediente[] obtenerDocumentosExpediente(TpoPK idExpediente, boolean soloUsuario,
            String strUsuario, // input
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
    {

        // Delegates with no exclusions, so every optional join is made and acknowledgement dates
        // are loaded.
        return obtenerDocumentosExpediente(idExpediente, soloUsuario, strUsuario, where, orderBy, null);
    }

    /**
     * Obtiene los documentos asociados a un expediente.
     */
	@SuppressWarnings({"unchecked", "unchecked"})
    public final TrDocumentoExpediente[] obtenerDocumentosExpediente(TpoPK idExpediente, boolean soloUsuario,
            String strUsuario, ClausulaWhere where, ClausulaOrderBy orderBy, ClausulaExclusion exclusiones) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        TrDocumentoExpediente datDocExp = null;
        TrTipoDocumento tipDoc = null;
		TrSistema stma = null;
        List<TrDocumentoExpediente> lst = new ArrayList<TrDocumentoExpediente>();
        String strWhere = "";
        String strOrderBy = "";
        TrDocumentoExpediente[] datosDocExp = null;
        try {
            // horaEntrada times three stages, building, execution and reading rows, and is reset
            // after each debug line; those debug calls are not guarded by a level check.
            long horaEntrada = System.currentTimeMillis();
            Connection conn;
            conn = conexion.getConexion();

            /**
             * Exclusiones:
             * El parametro ClausulaExclusion indica las tablas cuyo join se excluye de la query;
             * sus columnas se devuelven como NULL.
             */
            boolean exclFechaFirma = false;
			boolean exclExpFase = false;
			boolean exclNombreUsu = false;
			boolean exclSistema = false;
			boolean exclExpediente = false;
			boolean exclFechasAcuseNoti = false;
			Map<String, ArrayList> fechasAcuseNotificacion = null;
            // Each exclusion drops a join from the inner query and returns its columns as NULL, so
            // the outer query and the row mapping stay the same. EXCL_FECHASACUSENOTI instead
            // skips the separate acknowledgement-date query.
            if (exclusiones != null && exclusiones.getExclusiones() != null) {
                List lstExcl = exclusiones.getExclusiones();
                exclFechaFirma = lstExcl.contains(TrDocumentoExpediente.EXCL_FECHAFIRMA);
				exclExpFase = lstExcl.contains(TrDocumentoExpediente.EXCL_EXPFASE);
				exclNombreUsu = lstExcl.contains(TrDocumentoExpediente.EXCL_NOMBREUSU);
				exclSistema = lstExcl.contains(TrDocumentoExpediente.EXCL_SISTEMA);
				exclExpediente = lstExcl.contains(TrDocumentoExpediente.EXCL_EXPEDIENTE);
				exclFechasAcuseNoti = lstExcl.contains(TrDocumentoExpediente.EXCL_FECHASACUSENOTI);
            }
			
			// The acknowledgement map is built from where and orderBy as received, before the
			// acknowledgement field is removed below; getFechasAcuseNotificacion reads that
			// field's expressions.
			if(!(exclFechasAcuseNoti)){
				fechasAcuseNotificacion = this.getFechasAcuseNotificacion(where, orderBy);
			}
			boolean filtroIdsNotis = false; 
			// Eliminamos el campo de bbdd necesario para coger los acuse de recibo pero que no existe en el objeto de bbdd
			if(where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI)){
				where.eliminaCampo(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI);
				// filtroIdsNotis records that the caller filtered on acknowledgement dates. That
				// field has no column in the main query, so the filter is applied in Java by
				// keeping only documents present in the map.
				filtroIdsNotis = true;
			}
			if(orderBy != null && orderBy.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI)){
				orderBy.eliminaCampo(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI);
			}
			
            // The generated WHERE applies to the outer query over the derived table DE, so its
            // fields must name columns the inner query returns, such as CLASEDOCTIPODOC or
            // F_FIRMA.
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            // The outer list repeats the inner column names so filters and ordering can use them;
            // the registry columns are appended only when the where mentions a registry field.
            StringBuffer query = new StringBuffer("SELECT ");
            query.append(" EXPE_X_EXPE,");
            query.append(" X_DOEX,");
            query.append(" T_ETIQUETA,");
            query.append(" C_NOMBRE,");
            query.append(" D_DESCRIPCION,");
            query.append(" CLASEDOCTIPODOC,");
            query.append(" V_CLASE_DOC,");
            query.append(" F_ALTA,");
			query.append(" F_MODIFICA,");
            query.append(" L_PRESENTADO,");
            query.append(" L_CORRECTO,");
            query.append(" F_LIMITE,");
			query.append(" V_ESTADO,");
            query.append(" T_NOMB_FICHERO,");
            query.append(" T_FORMATO,");
            query.append(" T_OBSERVACIONES,");
            query.append(" V_ENT_SAL,");
            query.append(" V_INC_GEN,");
            query.append(" EXEF_X_EXEF,");
            query.append(" USUA_C_USUARIO,");
            query.append(" F_FIRMA,");
            query.append(" F_FIRMA_DIGI,");
            query.append(" F_V_TIPO_FIRMA,");
            query.append(" F_FINALIZACION,");
            query.append(" F_CADUCIDAD,");
            query.append(" F_ARCHIVO,");
			query.append(" T_IDENTIFICADOR_ENI,");
			query.append(" T_NUM_DOC,");
			query.append(" T_ORGANO,");
			query.append(" T_NUM_DOC_ORIG,");
			query.append(" ESLA_X_ESLA,");
            query.append(" TDEN_X_TDEN,");
            query.append(" FASE_X_FASE,");
            query.append(" FASE,");
            query.append(" TIEV_X_TIEV,");
            query.append(" NOMBRE_USU,");
            query.append(" L_MULTIPLE,");
            query.append(" T_AUXILIAR,");
            query.append(" V_MODOGEN,");
            query.append(" L_VERSIONABLE,");
            query.append(" L_REGISTRABLE,");
            query.append(" L_NOTIFICABLE,");
            query.append(" L_ADMINISTRATIVO,");
            query.append(" L_EDITABLE,");
            query.append(" L_ARCHIVABLE,");
            query.append(" L_REUTILIZABLE,");
			query.append(" L_FIRMA_DIGI,");
			query.append(" V_TIPO_FIRMA,");
            query.append(" L_INF_PUB,");
			query.append(" C_HASH,");
            query.append(" C_HASH_DOC_ORIG,");
			query.append(" C_ALGORITMO_HASH,");
			query.append(" T_VERSION,");
			query.append(" DOEX_X_DOEX,");
			query.append(" X_TIDO,");
            query.append(" L_INFORMADO ");
			query.append(" ,STMA_X_STMA");
			query.append(" ,L_INFORMAR");
			query.append(" ,REF_WARDA");
			query.append(" ,REF_WARDA_ANX");
			query.append(" ,COMPDOC");

			query.append(" ,C_SISTEMA,");
			query.append(" D_SISTEMA,");
			query.append(" V_CONEX_BUS,");
			query.append(" COMP_X_COMP_INF,");
			query.append(" COMP_X_COMP_AVI,");
			query.append(" COMP_X_COMP_GUAR,");
			query.append(" COMP_X_COMP_ARCH,");
			query.append(" COMP_X_COMP_REG,");
			query.append(" COMP_X_COMP_FIRMA,");
			query.append(" COMP_X_COMP_NOTI,");

			query.append(" T_NUM_EXP,");
			query.append(" T_TITULO_EXP,");
			query.append(" OBSERVEXP,");
			query.append(" USUPROPEXP,");
			query.append(" UORG_X_UORG,");
			query.append(" UORG_X_UORG_ENVIA,");
			query.append(" L_FIRMA_DINAMICA");

			boolean registro = false;
            // Six cases, checked in this order, decide the registry columns: both dates, entry
            // date, exit date, both numbers, entry number, exit number. A date field wins over a
            // number field. Example: CAMPO_FECHAENTRADA with CAMPO_NUMREGSALIDA takes the
            // entry-date branch and does not select C_REGISTRO_SALIDA.
            if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" ,C_REGISTRO_ENTRADA, ");
                query.append(" C_REGISTRO_SALIDA, ");
				query.append(" REG_T_TIPO_REG, ");
                query.append(" F_REGISTRO_ENTRADA, ");
                query.append(" F_REGISTRO_SALIDA ");
				registro = true;
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA)) {
                query.append(" ,C_REGISTRO_ENTRADA, ");
				query.append(" REG_T_TIPO_REG, ");
                query.append(" F_REGISTRO_ENTRADA ");
				registro = true;
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" ,C_REGISTRO_SALIDA, ");
				query.append(" REG_T_TIPO_REG, ");
                query.append(" F_REGISTRO_SALIDA ");
                registro = true;
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" ,C_REGISTRO_ENTRADA, ");
                query.append(" C_REGISTRO_SALIDA, ");
				query.append(" REG_T_TIPO_REG");
                registro = true;
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA)) {
                query.append(" ,C_REGISTRO_ENTRADA, ");
                query.append(" REG_T_TIPO_REG");
                registro = true;
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" ,C_REGISTRO_SALIDA, ");
                query.append(" REG_T_TIPO_REG");
                registro = true;
            }
            query.append(" FROM ( ");
            // DISTINCT is used only with soloUsuario, because the profile join can repeat a
            // document once per matching profile; that join depends on EF, so excluding the phase
            // join drops both.
            if (soloUsuario && !exclExpFase) {
                query.append("SELECT DISTINCT");
            }
            else{
                query.append("SELECT");
            }
            query.append(" DE.EXPE_X_EXPE, DE.X_DOEX,");
            query.append(" TD.T_ETIQUETA,");
            query.append(" TD.C_NOMBRE,");
			query.append(" TD.D_DESCRIPCION,");
            query.append(" TD.V_CLASE_DOC as CLASEDOCTIPODOC,");
            query.append(" DE.V_CLASE_DOC,");
            query.append(" DE.F_ALTA,");
			query.append(" DE.F_MODIFICA,");
            query.append(" DE.L_PRESENTADO,");
            query.append(" DE.L_CORRECTO,");
            query.append(" DE.F_LIMITE,");
			query.append(" DE.V_ESTADO,");
            query.append(" DE.T_NOMB_FICHERO,");
            query.append(" DE.T_FORMATO,");
            query.append(" DE.T_OBSERVACIONES,");
            query.append(" TD.V_ENT_SAL,");
            query.append(" TD.V_INC_GEN,");
            query.append(" DE.EXEF_X_EXEF,");
            query.append(" DE.USUA_C_USUARIO,");
            query.append(" TD.L_FIRMA_DINAMICA,");
            // F_FIRMA, F_FIRMA_DIGI and V_TIPO_FIRMA come from a per-document aggregate of
            // TR_FIRMAS_DOCEXP, each the maximum over that document's signatures, so the three may
            // come from different signature rows.
            if(! exclFechaFirma){
                query.append(" FD.F_FIRMA,");
                query.append(" FD.F_FIRMA_DIGI,");
                query.append(" FD.F_V_TIPO_FIRMA,");
			}
            else{
                query.append(" NULL as F_FIRMA,");
                query.append(" NULL as F_FIRMA_DIGI,");
                query.append(" NULL as F_V_TIPO_FIRMA,");
            }
            query.append(" DE.F_FINALIZACION,");
            query.append(" DE.F_CADUCIDAD,");
            query.append(" DE.F_ARCHIVO,");
			query.append(" DE.T_IDENTIFICADOR_ENI,");
			query.append(" DE.T_NUM_DOC,");
			query.append(" DE.T_ORGANO,");
			query.append(" DE.T_NUM_DOC_ORIG,");
			query.append(" DE.ESLA_X_ESLA,");

			query.append(" DE.TDEN_X_TDEN,");
            if(! exclExpFase){
                query.append(" EF.FASE_X_FASE,");
				query.append(" F.C_NOMBRE as FASE,");

                query.append(" EF.TIEV_X_TIEV,");
            }
            else{
                query.append(" NULL as FASE_X_FASE,");
                query.append(" NULL as FASE,");
                query.append(" NULL as TIEV_X_TIEV,");
            }
            if(! exclNombreUsu)
                query.append(" USU.T_NOMBRE || ' ' || USU.T_APELLIDO1 || ' ' || USU.T_APELLIDO2 as NOMBRE_USU,");
            else
                query.append(" NULL as NOMBRE_USU,");
            query.append(" TD.L_MULTIPLE,");
            query.append(" TD.T_AUXILIAR,");
            query.append(" DE.V_MODOGEN,");
            query.append(" TD.L_VERSIONABLE,");
			query.append(" TD.L_REGISTRABLE,");
			query.append(" TD.L_NOTIFICABLE,");
            query.append(" TD.L_ADMINISTRATIVO,");
            query.append(" TD.L_EDITABLE,");
            query.append(" TD.L_ARCHIVABLE,");
            query.append(" DE.L_REUTILIZABLE,");
			query.append(" DE.L_FIRMA_DIGI,");
            query.append(" TD.V_TIPO_FIRMA,");
            query.append(" DE.L_INF_PUB,");
			query.append(" DE.C_HASH,");
            query.append(" DE.C_HASH_DOC_ORIG,");
			query.append(" DE.C_ALGORITMO_HASH,");
			query.append(" DE.T_VERSION,");
			query.append(" DE.DOEX_X_DOEX,");
			query.append(" TD.X_TIDO,");
			query.append( " DE.L_INFORMADO "); 
            query.append(" ,TD.STMA_X_STMA"); 
            query.append(" ,TD.L_INFORMAR"); 
			query.append(" ,DE.REF_WARDA");
			query.append(" ,DE.REF_WARDA_ANX");
			query.append(" ,DE.COMP_X_COMP as COMPDOC");

            if(! exclSistema){
                query.append(" ,S.C_SISTEMA,");
                query.append(" S.D_SISTEMA,");
                query.append(" S.V_CONEX_BUS,");
                query.append(" S.COMP_X_COMP_INF,");
                query.append(" S.COMP_X_COMP_AVI,");
                query.append(" S.COMP_X_COMP_GUAR,");
                query.append(" S.COMP_X_COMP_ARCH,");
				query.append(" S.COMP_X_COMP_REG,");
				query.append(" S.COMP_X_COMP_FIRMA,");
				query.append(" S.COMP_X_COMP_NOTI");
            }
            else{
                query.append(" ,NULL as C_SISTEMA,");
                query.append(" NULL as D_SISTEMA,");
                query.append(" NULL as V_CONEX_BUS,");
                query.append(" NULL as COMP_X_COMP_INF,");
                query.append(" NULL as COMP_X_COMP_AVI,");
                query.append(" NULL as COMP_X_COMP_GUAR,");
                query.append(" NULL as COMP_X_COMP_ARCH,");
				query.append(" NULL as COMP_X_COMP_REG,");
				query.append(" NULL as COMP_X_COMP_FIRMA,");
				query.append(" NULL as COMP_X_COMP_NOTI");
            }
			
			// The inner query also returns F_ARCHIVO_EXP and V_ESTADO_ARCHIVA, which the outer
			// list does not select; a where on them works only while the expediente join is not
			// excluded, because the excluded branch does not produce these names.
			if(! exclExpediente){
                query.append(" ,E.T_NUM_EXP,");
                query.append(" E.T_TITULO_EXP,");
                query.append(" E.T_OBSERVACIONES as OBSERVEXP,");
                query.append(" E.F_ARCHIVO as F_ARCHIVO_EXP,");
                query.append(" E.V_ESTADO_ARCHIVA,");
				query.append(" E.UORG_X_UORG,");
				query.append(" E.UORG_X_UORG_ENVIA,");
				query.append(" E.USUA_C_USUARIO as USUPROPEXP");
            }
            else{
                query.append(" ,NULL as T_NUM_EXP,");
                query.append(" NULL as T_TITULO_EXP,");
                query.append(" NULL as OBSERVEXP,");
				query.append(" NULL as UORG_X_UORG,");
				query.append(" NULL as UORG_X_UORG_ENVIA,");
				query.append(" NULL as USUPROPEXP");
			}
            

            if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_ENTRADA, ");
                query.append(" RDE.REG_C_REGISTRO AS C_REGISTRO_SALIDA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG, ");
                query.append(" REG.F_REGISTRO AS F_REGISTRO_ENTRADA, ");
                query.append(" REG.F_REGISTRO AS F_REGISTRO_SALIDA ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_ENTRADA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG, ");
                query.append(" REG.F_REGISTRO AS F_REGISTRO_ENTRADA ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_SALIDA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG, ");
                query.append(" REG.F_REGISTRO AS F_REGISTRO_SALIDA ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_ENTRADA, ");
                query.append(" RDE.REG_C_REGISTRO AS C_REGISTRO_SALIDA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_ENTRADA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_SALIDA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG");
            }

            // The signature aggregate is attached with LEFT OUTER JOIN, so documents without
            // signatures remain with NULL dates; the other tables are inner comma joins and drop
            // documents with no match.
            query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
            if(! exclFechaFirma){
                query.append(" LEFT OUTER JOIN ");
                query.append("(SELECT MAX(F_FIRMA) as F_FIRMA, MAX(F_FIRMA_DIGI) as F_FIRMA_DIGI, MAX(V_TIPO_FIRMA) as F_V_TIPO_FIRMA, DOEX_X_DOEX as F_X_DOEX");
                query.append(" FROM TR_FIRMAS_DOCEXP ");
                query.append(" GROUP BY DOEX_X_DOEX) FD on DE.X_DOEX = FD.F_X_DOEX");
            }
            // exclExpFase removes both EF and F; FASE_X_FASE and TIEV_X_TIEV are then NULL and the
            // profile filter is not applied even when soloUsuario is true.
            if (! exclExpFase)  
                query.append(" ,TR_EXPEDIENTES_EN_FASE EF,");
            if (! exclExpFase)  
                query.append(" TR_FASES F");
           
            if (! exclNombreUsu)  
                query.append(" ,GN_USUARIOS USU");
            if (! exclSistema)  
                query.append(" ,GN_SISTEMAS S");
            if (! exclExpediente)  
                query.append(" ,TR_EXPEDIENTES E");
                
            // The registry join is inner, so a registry filter limits the result to documents with
            // a link of the required type, and a document with several such links can appear once
            // per link.
            if (registro) {
                query.append(",TR_REGISTROS REG, TR_REGISTROS_DOCEXP RDE");
            }
            query.append(" ,TR_TIPOS_DOCUMENTOS TD");

            if (soloUsuario && ! exclExpFase) {
                query.append(",TR_DOCPEREVOL_X_PERFILES DXP,TR_USUARIOS_X_PERFILES_USUARIO UPU");
            }
            query.append(" WHERE ");
            // The WHERE is always followed by the type join, so the optional expediente test is
            // written with a trailing AND.
            if (idExpediente != null && idExpediente.getPkVal() != null) {
                query.append(" DE.EXPE_X_EXPE = ? AND ");
            }
            query.append(" DE.TIDO_X_TIDO = TD.X_TIDO");
            if (! exclExpFase){
                query.append(" AND DE.EXEF_X_EXEF = EF.X_EXEF");
                query.append(" AND EF.FASE_X_FASE = F.X_FASE");
                query.append(" AND F.STMA_X_STMA = TD.STMA_X_STMA");
            }
            if (! exclExpediente)  
                query.append(" AND DE.EXPE_X_EXPE = E.X_EXPE");

            // The user is matched through profile, process definition, phase and type, so only
            // documents whose type the user's profiles cover in the current phase pass.
            if (soloUsuario && ! exclExpFase) {
                query.append(" AND DXP.DXTE_X_TIEV = EF.TIEV_X_TIEV ");
                query.append(" AND DXP.DXTE_X_FASE = EF.FASE_X_FASE ");
                query.append(" AND DXP.DXTE_X_TIDO = TD.X_TIDO ");
                query.append(" AND DXP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
                query.append(" AND UPU.USUA_C_USUARIO = ? ");
            }
            if (! exclNombreUsu)  
                query.append(" AND DE.USUA_C_USUARIO = USU.C_USUARIO ");
            if (! exclSistema)  
                query.append(" AND TD.STMA_X_STMA = S.X_STMA");

            if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" AND (RDE.REG_T_TIPO_REG = 'S' OR RDE.REG_T_TIPO_REG = 'E')");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA)) {
                query.append(" AND RDE.REG_T_TIPO_REG = 'E' ");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" AND RDE.REG_T_TIPO_REG = 'S' ");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" AND (RDE.REG_T_TIPO_REG = 'S' OR RDE.REG_T_TIPO_REG = 'E')");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA)) {
                query.append(" AND RDE.REG_T_TIPO_REG = 'E' ");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" AND RDE.REG_T_TIPO_REG = 'S' ");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            }


            // The derived table takes the alias DE, and the generated WHERE and ORDER BY are
            // appended after it.
            query.append(" ) DE ");
            query.append(strWhere);
            query.append(strOrderBy);

           
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            // Binds follow the text: the expediente key if given, the user if the profile join is
            // active, then the where values. Example: expediente set, soloUsuario true and a where
            // with two values gives four binds.
            int indice = 1;
            if (idExpediente != null &&
                    idExpediente.getPkVal() != null) {
                pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
            }
            if (soloUsuario && ! exclExpFase) {
                
                pstmt.setString(indice++, strUsuario);
            }
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString());
            }
            log.debug(System.currentTimeMillis() - horaEntrada + " milisegundos antes de executeQuery");
            horaEntrada = System.currentTimeMillis();
            rs = pstmt.executeQuery();
            log.debug(System.currentTimeMillis() - horaEntrada + " milisegundos despues de executeQuery");
            horaEntrada = System.currentTimeMillis();
            while (rs.next()) {
				BigDecimal idDocExp = rs.getBigDecimal("X_DOEX");
				boolean addDoc = true;
				// A document is kept only when the map holds its key as a string. Combining this
				// filter with EXCL_FECHASACUSENOTI leaves the map null, and this lookup then fails
				// with TrException.
				if(filtroIdsNotis){
					// solo si tiene notificación
					if (!fechasAcuseNotificacion.containsKey(idDocExp.toString())){
						addDoc = false;
					}
				}
				
				if(addDoc){
					// Type and system objects are rebuilt for every row. The system's component
					// keys are set only when non-null, so their references stay unset rather than
					// holding an empty TpoPK.
					datDocExp = new TrDocumentoExpediente();
					datDocExp.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
					tipDoc = new TrTipoDocumento();
					tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
					tipDoc.setETIQUETA(rs.getString("T_ETIQUETA"));
					tipDoc.setNOMBRE(rs.getString("C_NOMBRE"));
					tipDoc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					tipDoc.setENTRADASALIDA(rs.getString("V_ENT_SAL"));
					tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
					tipDoc.setCLASEDOC(rs.getString("CLASEDOCTIPODOC"));

					stma = new TrSistema();
					stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
					stma.setCODSTMA(rs.getString("C_SISTEMA"));
					stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
					stma.setCONEXIONBUS(rs.getString("V_CONEX_BUS"));

					BigDecimal inf = rs.getBigDecimal("COMP_X_COMP_INF");
					if(inf != null)
						stma.setREFCOMPINF(new TpoPK(inf));

					BigDecimal avi = rs.getBigDecimal("COMP_X_COMP_AVI");
					if(avi != null)
						stma.setREFCOMPAVI(new TpoPK(avi));

					BigDecimal guar = rs.getBigDecimal("COMP_X_COMP_GUAR");
					if(guar != null)
						stma.setREFCOMPGUAR(new TpoPK(guar));

					BigDecimal arch = rs.getBigDecimal("COMP_X_COMP_ARCH");
					if(arch != null)
						stma.setREFCOMPARCH(new TpoPK(arch));

					BigDecimal reg = rs.getBigDecimal("COMP_X_COMP_REG");
					if(reg != null)
						stma.setREFCOMPREG(new TpoPK(reg));

					BigDecimal firma = rs.getBigDecimal("COMP_X_COMP_FIRMA");
					if(firma != null)
						stma.setREFCOMPFIRMA(new TpoPK(firma));

					BigDecimal noti = rs.getBigDecimal("COMP_X_COMP_NOTI");
					if(noti != null)
						stma.setREFCOMPNOTI(new TpoPK(noti));

					tipDoc.setSTMA(stma);

					tipDoc.setMULTIPLE(rs.getString("L_MULTIPLE"));
					tipDoc.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));

					tipDoc.setVERSIONABLE(rs.getString("L_VERSIONABLE"));
					tipDoc.setREGISTRABLE(rs.getString("L_REGISTRABLE"));
					tipDoc.setNOTIFICABLE(rs.getString("L_NOTIFICABLE"));
					tipDoc.setADMINISTRATIVO(rs.getString("L_ADMINISTRATIVO"));
					tipDoc.setEDITABLE(rs.getString("L_EDITABLE"));
					tipDoc.setARCHIVABLE(rs.getString("L_ARCHIVABLE"));
					tipDoc.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
					tipDoc.setINFORMAR(rs.getString("L_INFORMAR"));
					tipDoc.setFIRMA_DINAMICA(rs.getString("L_FIRMA_DINAMICA"));

					datDocExp.setREFDOCEXP(new TpoPK(idDocExp));
					datDocExp.setFECHA(rs.getTimestamp("F_ALTA"));
					datDocExp.setFECHA_MODIFICACION(rs.getTimestamp("F_MODIFICA"));
					datDocExp.setPRESENTADO(rs.getString("L_PRESENTADO"));
					datDocExp.setCORRECTO(rs.getString("L_CORRECTO"));
					datDocExp.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
					datDocExp.setESTADO(rs.getString("V_ESTADO"));
					datDocExp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
					datDocExp.setREFEXPXFAS(new TpoPK(rs.getBigDecimal("EXEF_X_EXEF")));
					datDocExp.setUSUARIO(rs.getString("USUA_C_USUARIO"));
					datDocExp.setFECHAFIRMA(rs.getTimestamp("F_FIRMA"));
					datDocExp.setFECHAFIRMADIGITAL(rs.getTimestamp("F_FIRMA_DIGI"));
					datDocExp.setF_V_TIPO_FIRMA(rs.getString("F_V_TIPO_FIRMA"));
					datDocExp.setFECHAFIN(rs.getTimestamp("F_FINALIZACION"));
					datDocExp.setFECHAARCHIVO(rs.getTimestamp("F_ARCHIVO"));
					datDocExp.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
					datDocExp.setNUMDOC(rs.getString("T_NUM_DOC"));
					datDocExp.setORGANOENI(rs.getString("T_ORGANO"));
					datDocExp.setNUMDOCORIGEN(rs.getString("T_NUM_DOC_ORIG"));
					BigDecimal tipoDocumental = rs.getBigDecimal("TDEN_X_TDEN");
					datDocExp.setREFTIPDOCENI(null != tipoDocumental ? new TpoPK(tipoDocumental) : null);

					BigDecimal est = rs.getBigDecimal("ESLA_X_ESLA");
					datDocExp.setREFESTADOELAB(null != est ? new TpoPK(est) : null);
						
					datDocExp.setFECHACADUCIDAD(rs.getTimestamp("F_CADUCIDAD"));

					// FASE_X_FASE and TIEV_X_TIEV are wrapped even when NULL, as with
					// EXCL_EXPFASE, so these references are never null but may hold a null value.
					datDocExp.setREFFASE(new TpoPK(rs.getBigDecimal("FASE_X_FASE")));
					datDocExp.setNOMBREFASE(rs.getString("FASE"));
					datDocExp.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
					datDocExp.setNOMBREUSU(rs.getString("NOMBRE_USU"));
					datDocExp.setMODOGEN(rs.getString("V_MODOGEN"));
					datDocExp.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
					datDocExp.setFIRMADIG(rs.getString("L_FIRMA_DIGI"));
					datDocExp.setCODHASH(rs.getString("C_HASH"));
					datDocExp.setCODHASHDOCORIG(rs.getString("C_HASH_DOC_ORIG"));
					datDocExp.setALGORITMOHASH(rs.getString("C_ALGORITMO_HASH"));
					datDocExp.setINFORMADO(rs.getString("L_INFORMADO"));
					datDocExp.setVERSION(rs.getString("T_VERSION"));
					datDocExp.setCLASEDOC(rs.getString("V_CLASE_DOC"));
					datDocExp.setINFORMACIONPUBLICA(rs.getString("L_INF_PUB"));
					datDocExp.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
					datDocExp.setFORMATO(rs.getString("T_FORMATO"));

					BigDecimal versDoc = rs.getBigDecimal("DOEX_X_DOEX");
					if(versDoc != null)
						datDocExp.setREFDOCEXPVERS(new TpoPK(versDoc));
					datDocExp.setTIPODOC(tipDoc);
					datDocExp.setREFWARDA(rs.getString("REF_WARDA"));
					datDocExp.setREFWARDAANX(rs.getString("REF_WARDA_ANX"));

					BigDecimal idComp = rs.getBigDecimal("COMPDOC");
					if(idComp != null)
						datDocExp.setREFCOMPONENTE(new TpoPK(idComp));

					datDocExp.setNUMEXP(rs.getString("T_NUM_EXP"));
					datDocExp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
					datDocExp.setOBSERVACIONESEXP(rs.getString("OBSERVEXP"));
					datDocExp.setPROPIETARIOEXP(rs.getString("USUPROPEXP"));

					BigDecimal orgExp = rs.getBigDecimal("UORG_X_UORG");
					if(orgExp != null)
						datDocExp.setREFORGEXP(new TpoPK(orgExp));

					BigDecimal orgEnvExp = rs.getBigDecimal("UORG_X_UORG_ENVIA");
					if(orgEnvExp != null)
						datDocExp.setREFORGENVEXP(new TpoPK(orgEnvExp));
					
					// Dates are attached only for documents with at least one entry; the list
					// becomes a Timestamp array in the order of the acknowledgement query.
					if(! exclFechasAcuseNoti){
						List lstFechasAcuse = fechasAcuseNotificacion.get(datDocExp.getREFDOCEXP().toString());
						if(lstFechasAcuse != null && 
							lstFechasAcuse.size() > 0){
							Timestamp[] fAcuse = new Timestamp[lstFechasAcuse.size()];
							fAcuse = (Timestamp[])lstFechasAcuse.toArray(fAcuse);
							datDocExp.setFECHASACUSENOTI(fAcuse);
						}
					}
					lst.add(datDocExp);
				}
			}
            log.debug(System.currentTimeMillis() - horaEntrada + " milisegundos despues de rs.next()");
        } catch (Exception ex) {
            // Errors are wrapped without logging; the finally block closes the statement and
            // result set on every path.
            throw new TrException(ex.getMessage(), ex);
        } finally {
            RecursosBDUtil.cerrarRecursos(pstmt, rs);
        }
        // No rows gives null rather than an empty array, unlike obtenerDocExp.
        if (lst.size() == 0) {
            return null;
        }
        datosDocExp = new TrDocumentoExpediente[lst.size()];
        datosDocExp = lst.toArray(datosDocExp);
        return datosDocExp;
    }

	/**
	 * Obtiene los datos de un conjunto de documentos de expediente/ documentos
	 * posibles en la fase de un expediente
	 * 
	 * @param idExpediente
	 *            Identificador del expediente
	 * @param abreviaturaRazonInteres
	 *            Abreviatura de la razón de interés
	 * @param soloUsuario
	 *            Indica si se tienen en cuenta las restricciones del actor de
	 *            usuario
	 * @param strUsuario
	 *            Nombre del usuario para obtener el acotador de actor de
	 *            usuario
	 * @param where
	 *            Cláusula where
	 * @param orderBy
	 *            Cláusula order by
	 * @param exclusiones
	 *            clausulas de exclusión
	 * @return Documentos de expediente encontrados, o null si no hay ninguno
	 */
	public TrDocumentoExpediente[] obtenerDocumentosExpedienteRazonInteres(TpoPK idExpediente,
			String abreviaturaRazonInteres, boolean soloUsuario, String strUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy, ClausulaExclusion exclusiones) throws TrException {

		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		String methodName = "obtenerDocumentosExpedienteRazonInteres(TrAccion)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idExpediente : ").append(idExpediente);
			sb.append("| abreviaturaRazonInteres : ").append(abreviaturaRazonInteres);
			sb.append("| soloUsuario : ").append(soloUsuario);
			sb.append("| strUsuario : ").append(strUsuario);
			log.info(sb.toString(), methodName);
		}

		TrDocumentoExpediente[] resultado = null;

		StringBuffer query = new StringBuffer("");

		// First collects the documents of the expediente whose type is permitted in their phase
		// through a permitted-document entry linked to the interest reason with this abbreviation;
		// full data then comes from obtenerDocumentosExpediente restricted to those keys.
		query.append("SELECT DE.X_DOEX");
		query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE");
		query.append(" JOIN TR_EXPEDIENTES_EN_FASE EEF ON DE.EXEF_X_EXEF = EEF.X_EXEF");
		query.append(" JOIN TR_DOCUMENTOS_PERMITIDOS DP ON DP.FASE_X_FASE = EEF.FASE_X_FASE");
		query.append(" WHERE");
		query.append(" DP.TIDO_X_TIDO = DE.TIDO_X_TIDO");
		query.append(" AND DE.EXPE_X_EXPE = ?");
		query.append(" AND DP.X_DOPE IN(");
		query.append("  SELECT DP.X_DOPE");
		query.append(" FROM TR_DOCUMENTOS_PERMITIDOS DP");
		query.append(" JOIN TR_RAZINT_X_DOCPEREVOL RD ON RD.DOPE_X_DOPE = DP.X_DOPE");
		query.append(" JOIN TR_RAZONES_INTERES RI ON RD.RAIN_X_RAIN = RI.X_RAIN");
		query.append(" WHERE RI.C_ABREVIATURA = ?)");

		List<BigDecimal> idsDocumentosExpediente = new ArrayList<BigDecimal>();

		// try-with-resources closes the statement and result set on every path.
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			int indice = 1;

			// idExpediente is used without a null check, so it must be set.
			pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
			pstmt.setString(indice++, abreviaturaRazonInteres);

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			try (ResultSet rs = pstmt.executeQuery()) {
				while (rs.next()) {
					idsDocumentosExpediente.add(rs.getBigDecimal("X_DOEX"));
				}
			} // ResultSet
		} // PreparedStatement
		catch (Exception e) {
			if (log.isErrorEnabled())
				log.error(e);
			throw new TrException(e.getMessage(), e);
		}

		// No matching document gives null without running the general query; otherwise an IN
		// condition on the collected keys is added to the where, a new one if the caller passed
		// null.
		if (CollectionUtils.isNotEmpty(idsDocumentosExpediente)) {
			if (where == null) {
				where = new ClausulaWhere();
			}
			where.addExpresionIn(TrDocumentoExpediente.CAMPO_REFDOCEXP, idsDocumentosExpediente);
			resultado = obtenerDocumentosExpediente(idExpediente, soloUsuario, strUsuario, where, orderBy,
					exclusiones);
		} else {
			resultado = null;
		}

		return resultado;
	}

	/**
	 * A lighter listing: documents joined only to their types, without phase, user, system detail,
	 * signatures, registries or acknowledgement dates, and with no permission filter. A null
	 * idExpediente lists documents of every expediente, subject to where. No rows gives null.
	 */
	public final TrDocumentoExpedienteSimple[] obtenerDocumentosExpedienteSimple(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {

		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrDocumentoExpedienteSimple> lst = new ArrayList<TrDocumentoExpedienteSimple>();
		String strWhere = "";
		String strOrderBy = "";
		TrDocumentoExpedienteSimple[] datosDocExp = null;

		try {
			Connection conn = conexion.getConexion();

			ArrayList listaParametros = new ArrayList();

			// Generamos primero el where para incluir los posibles parametros
			// en un arraylist
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			StringBuffer query = new StringBuffer("");

			query.append("SELECT");
			query.append(" DE.EXPE_X_EXPE,");
			query.append(" DE.X_DOEX,");
			query.append(" TD.T_ETIQUETA,");
			query.append(" TD.C_NOMBRE,");
			query.append(" TD.D_DESCRIPCION,");
			query.append(" DE.F_ALTA,");
			query.append(" DE.L_PRESENTADO,");
			query.append(" DE.L_CORRECTO,");
			query.append(" DE.F_LIMITE,");
			query.append(" DE.V_ESTADO,");
			query.append(" DE.T_NOMB_FICHERO,");
			query.append(" DE.T_FORMATO,");
			query.append(" DE.T_OBSERVACIONES,");
			query.append(" TD.V_ENT_SAL,");
			query.append(" TD.V_INC_GEN,");
			query.append(" TD.L_FIRMA_DINAMICA,");
			query.append(" DE.EXEF_X_EXEF,");
			query.append(" DE.USUA_C_USUARIO,");
			query.append(" DE.F_FINALIZACION,");
			query.append(" DE.F_CADUCIDAD,");
			query.append(" DE.F_ARCHIVO,");
			query.append(" TD.L_MULTIPLE,");
			query.append(" TD.T_AUXILIAR,");
			query.append(" DE.V_MODOGEN,");
			query.append(" TD.L_VERSIONABLE,");
			query.append(" TD.L_REGISTRABLE,");
			query.append(" TD.L_NOTIFICABLE,");
			query.append(" TD.L_ADMINISTRATIVO,");
			query.append(" TD.L_EDITABLE,");
			query.append(" TD.L_ARCHIVABLE,");
			query.append(" DE.L_REUTILIZABLE,");
			query.append(" DE.L_FIRMA_DIGI,");
			query.append(" TD.V_TIPO_FIRMA,");
			query.append(" DE.L_INF_PUB,");
			query.append(" DE.C_HASH,");
			query.append(" DE.C_HASH_DOC_ORIG,");
			query.append(" DE.C_ALGORITMO_HASH,");
			query.append(" DE.T_VERSION,");
			query.append(" DE.DOEX_X_DOEX,");
			query.append(" TD.X_TIDO,");
			query.append(" DE.L_INFORMADO ");
			query.append(" ,TD.STMA_X_STMA");
			query.append(" ,DE.REF_WARDA");
			query.append(" ,DE.REF_WARDA_ANX");
			query.append(" ,DE.COMP_X_COMP");

			query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE,");
			query.append(" TR_TIPOS_DOCUMENTOS TD ");

			// The generated WHERE goes directly on the base tables, not on a derived table, so
			// where fields must resolve against DE and TD; the expediente and join conditions
			// follow with AND or WHERE.
			query.append(strWhere);

			query.append(strWhere.equals("") ? " WHERE " : " AND ");

			// One text serves both cases: the same value is bound twice, and a null makes the
			// second test true. Example: idExpediente null binds NULL twice and drops the
			// expediente filter.
			query.append(" ((DE.EXPE_X_EXPE = ? OR ? IS NULL) ");
			query.append(" AND DE.TIDO_X_TIDO = TD.X_TIDO)");

			query.append(strOrderBy);

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int indice = 1;

			// The where values are bound before the expediente ones, matching their place in the
			// text, which is the reverse of obtenerDocumentosExpediente.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			pstmt.setBigDecimal(indice++, idExpediente != null ? idExpediente.getPkVal() : null);
			pstmt.setBigDecimal(indice++, idExpediente != null ? idExpediente.getPkVal() : null);

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrDocumentoExpedienteSimple datDocExp = new TrDocumentoExpedienteSimple();
				datDocExp.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));

				TrTipoDocumento tipDoc = new TrTipoDocumento();
				tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
				tipDoc.setETIQUETA(rs.getString("T_ETIQUETA"));
				tipDoc.setNOMBRE(rs.getString("C_NOMBRE"));
				tipDoc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				tipDoc.setENTRADASALIDA(rs.getString("V_ENT_SAL"));
				tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
				// Sistema del tipo de documento
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				tipDoc.setSTMA(stma);

				tipDoc.setMULTIPLE(rs.getString("L_MULTIPLE"));
				tipDoc.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
				tipDoc.setVERSIONABLE(rs.getString("L_VERSIONABLE"));
				tipDoc.setREGISTRABLE(rs.getString("L_REGISTRABLE"));
				tipDoc.setNOTIFICABLE(rs.getString("L_NOTIFICABLE"));
				tipDoc.setADMINISTRATIVO(rs.getString("L_ADMINISTRATIVO"));
				tipDoc.setEDITABLE(rs.getString("L_EDITABLE"));
				tipDoc.setARCHIVABLE(rs.getString("L_ARCHIVABLE"));
				tipDoc.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
				tipDoc.setFIRMA_DINAMICA(rs.getString("L_FIRMA_DINAMICA"));

				datDocExp.setREFDOCEXP(new TpoPK(rs.getBigDecimal("X_DOEX")));
				datDocExp.setFECHA(rs.getTimestamp("F_ALTA"));
				datDocExp.setPRESENTADO(rs.getString("L_PRESENTADO"));
				datDocExp.setCORRECTO(rs.getString("L_CORRECTO"));
				datDocExp.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
				datDocExp.setESTADO(rs.getString("V_ESTADO"));
				datDocExp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
				datDocExp.setREFEXPXFAS(new TpoPK(rs.getBigDecimal("EXEF_X_EXEF")));
				datDocExp.setUSUARIO(rs.getString("USUA_C_USUARIO"));
				datDocExp.setFECHAFIN(rs.getTimestamp("F_FINALIZACION"));
				datDocExp.setFECHAARCHIVO(rs.getTimestamp("F_ARCHIVO"));
				datDocExp.setFECHACADUCIDAD(rs.getTimestamp("F_CADUCIDAD"));
				datDocExp.setMODOGEN(rs.getString("V_MODOGEN"));
				datDocExp.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
				datDocExp.setFIRMADIG(rs.getString("L_FIRMA_DIGI"));
				datDocExp.setCODHASH(rs.getString("C_HASH"));
				datDocExp.setCODHASHDOCORIG(rs.getString("C_HASH_DOC_ORIG"));
				datDocExp.setALGORITMOHASH(rs.getString("C_ALGORITMO_HASH"));
				datDocExp.setINFORMADO(rs.getString("L_INFORMADO"));
				datDocExp.setVERSION(rs.getString("T_VERSION"));
				datDocExp.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
				datDocExp.setFORMATO(rs.getString("T_FORMATO"));
				datDocExp.setINFORMACIONPUBLICA(rs.getString("L_INF_PUB"));

				BigDecimal versDoc = rs.getBigDecimal("DOEX_X_DOEX");

				// A NULL DOEX_X_DOEX leaves the version reference unset.
				if (versDoc != null) {
					datDocExp.setREFDOCEXPVERS(new TpoPK(versDoc));
				}

				datDocExp.setTIPODOC(tipDoc);

				datDocExp.setREFWARDA(rs.getString("REF_WARDA"));
				datDocExp.setREFWARDAANX(rs.getString("REF_WARDA_ANX"));

				BigDecimal idComp = rs.getBigDecimal("COMP_X_COMP");
				if (null != idComp) {
					datDocExp.setREFCOMPONENTE(new TpoPK(idComp));
				}

				lst.add(datDocExp);

			}
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			RecursosBDUtil.cerrarRecursos(pstmt, rs);
		}

		if (lst.size() == 0)
			return null;

		datosDocExp = new TrDocumentoExpedienteSimple[lst.size()];
		datosDocExp = lst.toArray(datosDocExp);

		return datosDocExp;
	}

	/**
	 * Obtiene los id de los documentos hermanos de un documento.
	 * 
	 * @param idDocExp
	 *            identificador del documento de expediente que se usa para
	 *            localizar sus hermanos
	 * @param opIn
	 *            operador de los estados a filtrar
	 * @param estados
	 *            para filtrar los documentos hermanos
	 * @param excluirDocExp
	 *            indica si se deja fuera de la lista el doc origen
	 * @return TpoPK [] Array con los identificadores de los documentos de
	 *         expediente
	 */
	public TpoPK[] obtenerDocumentosHermanos(TpoPK idDocExp, OperadorWhere opIn, ArrayList estados,
			boolean excluirDocExp) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TpoPK> lstDocsHerm = new ArrayList<TpoPK>();

		String methodName = "obtenerDocumentosHermanos(" + idDocExp + ")";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			log.info(sb.toString(), methodName);
		}
		try {
			// Un parametro por cada estado a filtrar
			StringBuffer sIds = new StringBuffer("");
			// One placeholder per state, joined with commas; opIn's string form is placed before
			// the list, so it must render as an SQL operator. Example: if it renders as IN, states
			// F and T add AND DE.V_ESTADO IN (?,?).
			if (estados != null) {
				for (int i = 0; i < estados.size(); i++) {
					if (i != 0) {
						sIds.append(",");
					}
					sIds.append("?");
				}
			}
			// With null or empty estados no state filter is added and opIn is not used.
			String sqlEstados = "";
			if (!"".equals(sIds.toString())) {
				sqlEstados = "AND DE.V_ESTADO " + opIn.toString() + " (" + sIds + ")";
			}
			StringBuffer query = new StringBuffer(
					"SELECT DE.EXEF_X_EXEF, DE.TIDO_X_TIDO, DE.USUA_C_USUARIO, DE.V_ESTADO, TD.L_MULTIPLE, TD.V_INC_GEN FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_TIPOS_DOCUMENTOS TD WHERE TD.X_TIDO = DE.TIDO_X_TIDO "
							+ "AND DE.X_DOEX = ? " + sqlEstados);

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int i = 1;

			pstmt.setBigDecimal(i++, idDocExp.getPkVal());
			if (estados != null) {
				for (Object estado : estados) {
					pstmt.setString(i++, (String) estado);
				}
			}
			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString());

			rs = pstmt.executeQuery();
			// The source must exist and, when states were given, be in one of them; otherwise no
			// siblings are sought and null is returned.
			if (rs.next()) {
				// Siblings are sought only when the source's type has L_MULTIPLE 'S'.
				if (rs.getString("L_MULTIPLE").equals("S")) {
					log.debug("Es un tipo de documento múltiple, sacamos los documentos hermanos");

					// Siblings share the source's user, phase entry and type; their own states are
					// not filtered, since the state list applies only to the source.
					StringBuffer queryHerm = new StringBuffer("");
					queryHerm.append("SELECT  DE.X_DOEX ");

					queryHerm.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
					queryHerm.append("WHERE ");
					// When excluirDocExp is true, the source document is left out of the result.
					// When it is false, the source document is returned with its siblings, since
					// it matches the same user, phase and type.
					if (excluirDocExp) {
						queryHerm.append("DE.X_DOEX != ? AND ");
					}
					queryHerm.append("DE.USUA_C_USUARIO = ? ");
					queryHerm.append("AND DE.EXEF_X_EXEF = ? ");
					queryHerm.append("AND DE.TIDO_X_TIDO = ? ");

					PreparedStatement pstmtHerm = TrUtil.createPreparedStatement(conn, queryHerm, log.isDebugEnabled());

					int n = 1;

					if (excluirDocExp) {
						pstmtHerm.setBigDecimal(n++, idDocExp.getPkVal());
					}
					pstmtHerm.setString(n++, rs.getString("USUA_C_USUARIO"));
					pstmtHerm.setBigDecimal(n++, rs.getBigDecimal("EXEF_X_EXEF"));
					pstmtHerm.setBigDecimal(n++, rs.getBigDecimal("TIDO_X_TIDO"));
					if (log.isDebugEnabled())
						log.debug(((LoggableStatement) pstmtHerm).getQueryString());
					ResultSet rsHerm = pstmtHerm.executeQuery();

					while (rsHerm.next()) {
						BigDecimal idDocHerm = rsHerm.getBigDecimal("X_DOEX");
						lstDocsHerm.add(new TpoPK(idDocHerm));
					}

					rsHerm.close();
					pstmtHerm.close();

				} else {
					log.debug("No es un documento múltiple");
				}

			}

			rs.close();
			pstmt.close();
			// An empty result gives null, not an empty array.
			if (lstDocsHerm.size() == 0)
				return null;

			TpoPK[] datosDocExp = new TpoPK[lstDocsHerm.size()];
			datosDocExp = lstDocsHerm.toArray(datosDocExp);
			return datosDocExp;
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene el estado del documento
	 *
	 * @param idDocExp
	 *            Identificador del documento de expediente
	 * @return String Estado del documento, o null si no existe
	 */
	public String obtenerEstadoDocumentoExp(TpoPK idDocExp) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String estado = null;
		String methodName = "obtenerEstadoDocumentoExp(TpoPK)";

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("SELECT V_ESTADO  ");

			query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
			query.append("WHERE X_DOEX = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int i = 1;

			// idDocExp is not defaulted, so a null key fails here; a NULL V_ESTADO cannot be told
			// apart from a missing document.
			pstmt.setBigDecimal(i++, idDocExp.getPkVal());

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			rs = pstmt.executeQuery();

			if (rs.next()) {
				estado = rs.getString("V_ESTADO");
			}

			rs.close();
			pstmt.close();

			return estado;
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

    /**
     * Metodo que obtiene el valor del atributo de firma digital y
     * estado del documento a partir de su valor de clave primario.
     *
     * @param idDocExp TpoPK
     * @param firmaDigi TpoString
     * @param estado TpoString
     * @throws TrException
     */
    public void obtenerFirDigEstDocExp(TpoPK idDocExp, TpoString firmaDigi, TpoString estado) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String methodName = "obtenerFirDigEstDocExp(TpoPK, TpoString, TpoString)";

        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idDocExp: ").append(idDocExp);
            log.debug(sb.toString(), methodName);
        }

        // Null arguments are replaced so the fills below cannot fail, but values written into a
        // replacement do not reach the caller.
        if (null == idDocExp) {
            idDocExp = new TpoPK();
        }
        if (null == firmaDigi) {
            firmaDigi = new TpoString();
        }
        if (null == estado) {
            estado = new TpoString();
        }

        try {
            StringBuffer query = new StringBuffer("SELECT DE.L_FIRMA_DIGI,  ");
            query.append(" DE.V_ESTADO, ");
            query.append(" TD.STMA_X_STMA ");
            query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE, ");
            query.append(" TR_TIPOS_DOCUMENTOS TD ");
            query.append(" WHERE DE.TIDO_X_TIDO = TD.X_TIDO ");
            query.append(" AND DE.X_DOEX = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idDocExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(query.toString(), methodName);
            }

            rs = pstmt.executeQuery();
            // With no matching row the holders keep their previous values.
            if (rs.next()) {
                firmaDigi.setStrVal(rs.getString("L_FIRMA_DIGI"));
                estado.setStrVal(rs.getString("V_ESTADO"));
            }

            rs.close();

            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Metodo que obtiene el hash del documento original de un documento
     * de expediente.
     * @param idDocExp
     * @return
     * @throws TrException
     */
    public String obtenerHashDocExpOriginal(TpoPK idDocExp) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String hashDocExpOriginal = null;
        String methodName = "obtenerHashDocExpOriginal(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT C_HASH_DOC_ORIG ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;
            // C_HASH_DOC_ORIG is written by insertarDocumentoExpediente, modificarDatosDocumento
            // and actualizarDatosFichero; null covers both a missing document and an unset value.
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            if (rs.next()) {
                hashDocExpOriginal = rs.getString("C_HASH_DOC_ORIG");
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return hashDocExpOriginal;

    }
    
    /**
     * Metodo que obtiene el hash de un documento de expediente.
     * @param idDocExp
     * @return
     * @throws TrException
     */
    public String obtenerHashDocumentoExp(TpoPK idDocExp) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String hash = null;
        String methodName = "obtenerHashDocumentoExp(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT C_HASH ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;
            // C_HASH is written by actualizarHashDocumentoExp and modificarDatosDocumento, and
            // obtenerDocExpByHash searches by it; null covers a missing document and an unset
            // value.
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            if (rs.next()) {
                hash = rs.getString("C_HASH");
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return hash;

    }

    /**
     * Método que devuelve el idComponente almacenado en BBDD
     * representado por un idDocExp.
     *
     * @param idDocExp del que obtener el idComponente
     * @return TpoPK
     * @throws TrException
     */
    public TpoPK obtenerIdComponenteWarda(TpoPK idDocExp) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK id = null;
        String methodName = "obtenerIdComponenteWarda(TpoPK)";

        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.info(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT COMP_X_COMP  ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            // Returns null both for a missing document and for a NULL COMP_X_COMP, whereas
            // obtenerDocExp wraps a NULL value in a TpoPK.
            if (rs.next()) {
                // Se obtiene el valor del campo
                BigDecimal aux = rs.getBigDecimal("COMP_X_COMP");
                if (aux != null) {
                    id = new TpoPK(aux);
                }
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return id;

    }
    
    /**
     * Método que obtiene el identficador ENI de un documento de expediente
     * 
     * @param idDocExp
     * @return
     * @throws TrException 
     */
    public TrIdentificadorEni obtenerIdentificadorEni(TpoPK idDocExp) throws TrException {
        
        // Valida conexion con la BD
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = conexion.getConexion();
        TrIdentificadorEni idEni = null;
        String identificador = StringUtils.EMPTY;
        String methodName = "obtenerIdentificadorEni(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {
            StringBuffer sQuery = new StringBuffer("");
            sQuery.append(" SELECT T_IDENTIFICADOR_ENI");
            sQuery.append(" FROM TR_DOCUMENTOS_EXPEDIENTES");
            sQuery.append(" WHERE");
            sQuery.append(" X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            if (rs.next()) {
                identificador = rs.getString("T_IDENTIFICADOR_ENI");
            }

            rs.close();
            pstmt.close();

        } catch (SQLException ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        
        // A missing row, a NULL column and a blank value all give a null result, because the
        // object is built only for a non-blank identifier.
        if(StringUtils.isNotBlank(identificador)) {
            idEni = new TrIdentificadorEni();
            idEni.setIDENTIFICADORENI(identificador);
        }
        
        return idEni;
    }

    /**
     * Método que devuelve el valor de V_MODOGEN almacenado en BD
     * representado por un idDocExp.
     *
     * @param idDocExp del que obtener el modo de generación
     * @return String
     * @throws TrException
     */

    public String obtenerModoGeneracionDocumento(TpoPK idDocExp) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String modoGen = null;
        String methodName = "obtenerModoGeneracionDocumento(TpoPK)";

        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.info(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT V_MODOGEN  ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            // Null covers a missing document and an unset value; obtenerURLDocumentoGenerado
            // requires this column to be 'R'.
            if (rs.next()) {
                // Se obtiene el valor del campo
                modoGen = rs.getString("V_MODOGEN");
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return modoGen;

    }

    /**
     * Metodo que obtiene los datos adicionales de un documento,
     * devueltos como cadena de texto.
     *
     * @param idDocExp Identificador del documento.
     * @return Cadena con los datos adicionales.
     * @throws TrException
     */
    public String obtenerOtrosDatosDocumento(TpoPK idDocExp) throws TrException {
        
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String otros = null;
        String methodName = "obtenerOtrosDatosDocumento(TpoPK)";

        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.info(sb.toString(), methodName);
        }

        try {
            StringBuffer query = new StringBuffer("SELECT ");
            query.append("B_OTROS_DATOS ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append(" WHERE ");
            query.append("X_DOEX = ?  ");

            if (this.log.isDebugEnabled()) {
                this.log.debug(query.toString(), methodName);
            }

            // Se obtiene la información.
            pstmt = conn.prepareStatement(query.toString());
            pstmt.setBigDecimal(1, idDocExp.getPkVal());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                byte[] aBytes = TrUtil.inputStreamToByte(rs.getBinaryStream("B_OTROS_DATOS"));
                // Only a non-null byte array becomes a string, so the result stays null otherwise.
                if (aBytes != null) {
                    otros = new String(aBytes);
                }
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return otros;
    }


	/**
     * Recupera en texto plano los datos adicionales de un documento,
     * leyendo la columna como CLOB.
     *
     * @param idDocExp Identificador del documento.
     * @return Cadena con los datos adicionales.
     * @throws TrException
     */
    public String obtenerOtrosDatosDocumentoOra(TpoPK idDocExp) throws TrException {
        
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String otros = null;
        String methodName = "obtenerOtrosDatosDocumentoOra(TpoPK)";

        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.info(sb.toString(), methodName);
        }

        try {
            StringBuffer query = new StringBuffer("SELECT ");
            query.append("B_OTROS_DATOS ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append(" WHERE ");
            query.append("X_DOEX = ?  ");

            if (this.log.isDebugEnabled()) {
                this.log.debug(query.toString(), methodName);
            }

            // Se obtiene la información.
            pstmt = conn.prepareStatement(query.toString());
            pstmt.setBigDecimal(1, idDocExp.getPkVal());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Reads through a Clob with TrUtil.clobToString, the counterpart of
                // actualizarOtrosDatosDocumentoOra.
                otros = TrUtil.clobToString(this.conexion, rs.getClob("B_OTROS_DATOS"));
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return otros;
    }
  
    /**
     * Metodo que obtiene los párrafos de un documento de expediente
     *
     * @param idDocExp Identificador del documento.
     * @return Lista con los párrafos del documento.
     * @throws TrException
     */
    public List<String> obtenerParrafosDocumentoExpediente(TpoPK idDocExp) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String> parrafosList = new ArrayList<>();
        String methodName = "obtenerParrafosDocumentoExpedinete(TpoPK)";

        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.info(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT B_PARRAFO  ");
            query.append("FROM TR_PARRAFOS_DOCEXPS ");
            query.append("WHERE DOEX_X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            while (rs.next()) {
                // Se obtiene el valor del campo
                InputStream parrafoStream = rs.getBinaryStream("B_PARRAFO");
                byte[] parrafoBytes = TrUtil.inputStreamToByte(parrafoStream);
                // Null paragraph content is skipped, so the list can be shorter than the number of
                // rows; each one is decoded with the platform default charset.
                if (parrafoBytes != null) {
                    parrafosList.add(new String(parrafoBytes));
                }
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return parrafosList;

    }


    /**
     * Método que devuelve el REF_WARDA almacenado en BD
     * representado por un idDocExp.
     *
     * @param idDocExp del que obtener el la REF_WARDA
     * @return String
     * @throws TrException
     */
    public String obtenerRefWarda(TpoPK idDocExp) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String refWarda = null;
        String methodName = "obtenerRefWarda(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idDocExp: ").append(idDocExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT REF_WARDA  ");

            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;

            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            // Null covers a missing document and a NULL REF_WARDA.
            if (rs.next()) {
                // Se obtiene el valor del campo
                refWarda = rs.getString("REF_WARDA");
            }

            rs.close();
            pstmt.close();
        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return refWarda;
    }

    /**
     * Método que devuelve el REF_WARDA_ANX almacenado en BD
     * representado por un idDocExp.
     *
     * @param idDocExp del que obtener el la REF_WARDA_ANX
     * @return String
     * @throws TrException
     */
    public String obtenerRefWardaAnx(TpoPK idDocExp) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String refWarda = null;
        String methodName = "obtenerRefWardaAnx(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idDocExp: ").append(idDocExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT REF_WARDA_ANX  ");

            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;

            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            // Null covers a missing document and a NULL REF_WARDA_ANX.
            if (rs.next()) {
                // Se obtiene el valor del campo
                refWarda = rs.getString("REF_WARDA_ANX");
            }

            rs.close();
            pstmt.close();
        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return refWarda;
    }
    
    /**
     * Metodo que devuelve la URL correspondiente al informe para la generacion
     *  del documento
     *
     * @param idDocExp
     * @param multiple
     * @param strUrlReport
     * @return String
     * @throws TrException
     */
    public final String obtenerURLDocumentoGenerado(TpoPK idDocExp, String multiple, String strUrlReport) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String vIncGen = null; //V_INC_GEN de TR_TIPOS_DOCUMENTOS
        String vNombInforme = null; //T_NOMB_INFORME de TR_PLANTILLAS
        String url = null;
        TpoPK idStma = new TpoPK();
        String multipleAux = null;
        String vModoGen = null;

        // multiple is normalized: null becomes 'N', other values are upper-cased, and below any
        // value that differs from the type's L_MULTIPLE becomes 'N'. Example: 's' with L_MULTIPLE
        // 'S' stays 'S'; 's' with 'N' becomes 'N'.
        if (multiple == null) {
            multiple = "N";
        } else {
            multiple = multiple.toUpperCase();
        }
        if (idDocExp == null) {
            idDocExp = new TpoPK();
        }
        log.debug("Entramos en obtenerURLDocumentoGenerado(" + idDocExp.toString() + "," + multiple + "," + strUrlReport + ")");
        try {
            Connection conn = conexion.getConexion();
            // The template join is outer, so a type without a template still returns a row with a
            // NULL report name, which string concatenation turns into the text null in the URL.
            pstmt = conn.prepareStatement("SELECT TD.V_INC_GEN, P.T_NOMB_INFORME, TD.STMA_X_STMA, TD.L_MULTIPLE " 
                 + " ,DE.V_MODOGEN "
                 + "FROM TR_DOCUMENTOS_EXPEDIENTES DE, " 
                 + "TR_TIPOS_DOCUMENTOS TD " 
                 + "LEFT OUTER JOIN TR_PLANTILLAS P on (TD.PLAN_X_PLAN = P.X_PLAN AND TD.STMA_X_STMA = P.STMA_X_STMA) " 
                 + "WHERE DE.TIDO_X_TIDO = TD.X_TIDO " 
                 + "AND DE.X_DOEX = ? ");
            pstmt.setBigDecimal(1, idDocExp.getPkVal());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                vIncGen = rs.getString("V_INC_GEN");
                vNombInforme = rs.getString("T_NOMB_INFORME");
                idStma.setPkVal(rs.getBigDecimal("STMA_X_STMA"));
                multipleAux = rs.getString("L_MULTIPLE");
                vModoGen = rs.getString("V_MODOGEN");
            }
            rs.close();
            pstmt.close();
            
            if (!multiple.equals(multipleAux)) {
              multiple = "N";
            }
            // Solo se genera la URL para documentos de tipo generado ("G") en modo report ("R")
            if ( (vIncGen == null) || !(vIncGen.equals("G")) ||
                 (vModoGen == null) || !(vModoGen.equals("R")) ) {
              // A missing document leaves vIncGen null and lands here too, raising -20026 as for a
              // type that is not generated in mode 'R'.
              TrErrorDAO erroDAO = new TrErrorDAO(this.conexion);
              int nError = -20026;
              throw erroDAO.gestionError(-20026L);
            } else {
              // Values are appended without URL encoding, after a leading '&'. Example: base B,
              // report name inf, key 77 and multiple N give
              // B&report=inf&P_DOCUMENTO=77&P_MULTIPLE=N.
              url = strUrlReport + "&report=" + vNombInforme +
                    "&P_DOCUMENTO=" + idDocExp.getPkVal().toString() + "&P_MULTIPLE=" + multiple;
              return url;
            }
        } catch (SQLException ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

  /**
   * Reads T_VERSION as written by actualizarVersionDocumentoExp or insertarDocumentoExpediente;
   * null covers a missing document and an unset version.
   */
  public String obtenerVersionDocumentoExp(TpoPK idDocExp) throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    String version = null;
    final String methodName = "obtenerVersionDocumentoExp(TpoPK)";
    if (log.isInfoEnabled())
    {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      log.info(sb.toString(), methodName);
    }

    try
    {
      // preparar sentencia
      StringBuffer query = new StringBuffer("SELECT T_VERSION  ");
      query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
      query.append("WHERE X_DOEX = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // rellenar parámetros
      int i = 1;
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      // ejecutar SQL
      rs = pstmt.executeQuery();
      if (rs.next())
      {
        version = rs.getString("T_VERSION");
      }

      // cerrar
      rs.close();
      pstmt.close();
      return version;
    }

    // si se produce alguna excepción,
    // generamos excepción TrException
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Tests for content in SQL with B_DOCUMENTO IS NOT NULL, so the content itself is never
   * transferred; false covers both a missing document and one without content.
   */
  public boolean tieneBlobDocumentoExpediente(TpoPK idDocExp) throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    boolean tieneBlob = false;

    final String methodName = "tieneBlobDocumentoExpediente(TpoPK)";
    if (log.isInfoEnabled())
    {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      log.info(sb.toString(), methodName);
    }

    try
    {
      // preparar sentencia
      StringBuffer query = new StringBuffer("SELECT X_DOEX FROM TR_DOCUMENTOS_EXPEDIENTES");
      query.append(" WHERE X_DOEX = ?");
      query.append(" AND B_DOCUMENTO IS NOT NULL");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // establecer los parametros de la query
      int i = 1;
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());
      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      // ejecutar sql
      ResultSet rs = pstmt.executeQuery();
      if (rs.next() && rs.getBigDecimal("X_DOEX") != null)
      {
        tieneBlob = true;
      }

      // liberar recursos
      rs.close();
      pstmt.close();

      return tieneBlob;
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Obtiene un mapa con los documentos notificados, que han sido notificados, y cuyo campo fechasAcuseNoti no sea null
   * El mapa esta indexado por el identificador del documento, y el contenido es un array con las fechas de acuse (puede ser una o varias)
   *
   * @param where Parametros de filtro
   * @param orderBy Orden
   * @return Listado de fechas de acuse
   */
  private Map<String, ArrayList> getFechasAcuseNotificacion(ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Map<String, ArrayList> mapFechasAcuse = new HashMap<String, ArrayList>();

    final String methodName = "getFechasAcuseNotificacion(where)";
    log.info("Dentro del método " + methodName, methodName);

    try
    {
      // Only two parts of the caller's where are kept: the acknowledgement-date expression and a
      // group of document filters chosen by getWhereFiltrosDocumentos. Example: a where on
      // CAMPO_ESTADO and CAMPO_FECHASACUSENOTI keeps the date expression plus a group holding the
      // state test.
      ClausulaWhere whereFechasAcuse = new ClausulaWhere();

      if (where != null && where.obtenerNumExpresiones() > 0)
      {
        ExpresionWhere expr = where.getExpresion(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI);
        if (expr != null) whereFechasAcuse.addExpresion(expr);

        // The group's operator is OR, so the caller's document filters are combined with OR inside
        // it, not as the caller combined them.
        ClausulaWhere whereFiltrosDocs = getWhereFiltrosDocumentos(where);
        if (whereFiltrosDocs != null && whereFiltrosDocs.obtenerNumExpresiones() > 0)
        {
          whereFechasAcuse.addExpresion(whereFiltrosDocs);
        }
      }

      // Algunas claúsulas where deben ir a la consulta principal y no dentro de la sub-consulta de los documentos
      ArrayList listaParametros = new ArrayList();
      String strWhere = GeneradorWhere.generarWhere(whereFechasAcuse, listaParametros);

      ClausulaOrderBy orderByFechasAcuse = new ClausulaOrderBy();
      // Ordering uses the caller's acknowledgement ordering if present, otherwise ascending by
      // that field; other caller orderings are dropped. This order sets the order of dates within
      // each document's list.
      if (orderBy != null && orderBy.obtenerNumExpresiones() > 0)
      {
        ExpresionOrderBy exprOrder = orderBy.getExpresion(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI);
        if (exprOrder != null)
        {
          orderByFechasAcuse.addExpresion(exprOrder);
        }
        else
        {
          orderByFechasAcuse.addExpresion(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI, OperadorOrderBy.ASCENDENTE);
        }
      }
      else
      {
        orderByFechasAcuse.addExpresion(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI, OperadorOrderBy.ASCENDENTE);
      }
      String strOrderBy = GeneradorOrderBy.generarOrderBy(orderByFechasAcuse);

      // construir sentencia para obtener los  documentos notificados, que han sido notificados
      StringBuffer queryDocsNotificados = new StringBuffer();
      // The inner query exposes many document columns so the generated filters can apply to it;
      // only INDO_X_DOEX and F_ACUSE are read back.
      queryDocsNotificados.append("SELECT INDO_X_DOEX, F_ACUSE,");
      queryDocsNotificados.append(" EXPE_X_EXPE,");
      queryDocsNotificados.append(" X_DOEX,");
      queryDocsNotificados.append(" T_ETIQUETA,");
      queryDocsNotificados.append(" C_NOMBRE,");
      queryDocsNotificados.append(" D_DESCRIPCION,");
      queryDocsNotificados.append(" CLASEDOCTIPODOC,");
      queryDocsNotificados.append(" V_CLASE_DOC,");
      queryDocsNotificados.append(" F_ALTA,");
      queryDocsNotificados.append(" L_PRESENTADO,");
      queryDocsNotificados.append(" L_CORRECTO,");
      queryDocsNotificados.append(" F_LIMITE,");
      queryDocsNotificados.append(" V_ESTADO,");
      queryDocsNotificados.append(" T_NOMB_FICHERO,");
      queryDocsNotificados.append(" T_FORMATO,");
      queryDocsNotificados.append(" T_OBSERVACIONES,");
      queryDocsNotificados.append(" V_ENT_SAL,");
      queryDocsNotificados.append(" V_INC_GEN,");
      queryDocsNotificados.append(" EXEF_X_EXEF,");
      queryDocsNotificados.append(" USUA_C_USUARIO,");
      queryDocsNotificados.append(" F_FINALIZACION,");
      queryDocsNotificados.append(" F_CADUCIDAD,");
      queryDocsNotificados.append(" F_ARCHIVO,");
      queryDocsNotificados.append(" L_MULTIPLE,");
      queryDocsNotificados.append(" T_AUXILIAR,");
      queryDocsNotificados.append(" V_MODOGEN,");
      queryDocsNotificados.append(" L_VERSIONABLE,");
      queryDocsNotificados.append(" L_REGISTRABLE,");
      queryDocsNotificados.append(" L_NOTIFICABLE,");
      queryDocsNotificados.append(" L_ADMINISTRATIVO,");
      queryDocsNotificados.append(" L_EDITABLE,");
      queryDocsNotificados.append(" L_ARCHIVABLE,");
      queryDocsNotificados.append(" L_REUTILIZABLE,");
      queryDocsNotificados.append(" L_FIRMA_DIGI,");
      queryDocsNotificados.append(" L_FIRMA_DINAMICA,");
      queryDocsNotificados.append(" V_TIPO_FIRMA,");
      queryDocsNotificados.append(" L_INF_PUB,");
      queryDocsNotificados.append(" C_HASH,");
      queryDocsNotificados.append(" T_VERSION,");
      queryDocsNotificados.append(" DOEX_X_DOEX,");
      queryDocsNotificados.append(" X_TIDO,");
      queryDocsNotificados.append(" L_INFORMADO ");
      // Añadir las columnas STMA_X_STMA, REF_WARDA, REF_WARDA_ANX y COMPDOC
      queryDocsNotificados.append(" ,STMA_X_STMA");
      queryDocsNotificados.append(" ,REF_WARDA");
      queryDocsNotificados.append(" ,REF_WARDA_ANX");
      queryDocsNotificados.append(" ,COMPDOC");
      // F_ACUSE is the send's F_ESTADO, taken only for sends with a non-null F_ESTADO and N_ESTADO
      // 5.
      queryDocsNotificados.append(" FROM (SELECT NI.INDO_X_DOEX, NE.F_ESTADO AS F_ACUSE,");
      queryDocsNotificados.append(" DE.EXPE_X_EXPE, DE.X_DOEX, TD.T_ETIQUETA, TD.C_NOMBRE,");
      queryDocsNotificados.append(" TD.D_DESCRIPCION, TD.V_CLASE_DOC AS CLASEDOCTIPODOC,");
      // Para poder filtrar por DE.V_CLASE_DOC
      queryDocsNotificados.append(" DE.V_CLASE_DOC, DE.F_ALTA, DE.L_PRESENTADO, DE.L_CORRECTO,");
      queryDocsNotificados.append(" DE.F_LIMITE, DE.V_ESTADO, DE.T_NOMB_FICHERO, DE.T_FORMATO,");
      queryDocsNotificados.append(" DE.T_OBSERVACIONES, TD.V_ENT_SAL, TD.V_INC_GEN,");
      queryDocsNotificados.append(" DE.EXEF_X_EXEF, DE.USUA_C_USUARIO, DE.F_FINALIZACION,");
      queryDocsNotificados.append(" DE.F_CADUCIDAD, DE.F_ARCHIVO, TD.L_MULTIPLE, TD.T_AUXILIAR,");
      queryDocsNotificados.append(" DE.V_MODOGEN, TD.L_VERSIONABLE, TD.L_REGISTRABLE,");
      queryDocsNotificados.append(" TD.L_NOTIFICABLE, TD.L_ADMINISTRATIVO, TD.L_EDITABLE, TD.L_ARCHIVABLE, TD.L_FIRMA_DINAMICA ,DE.L_REUTILIZABLE, DE.L_FIRMA_DIGI,");
      queryDocsNotificados.append(" TD.V_TIPO_FIRMA, DE.C_HASH, DE.T_VERSION, DE.DOEX_X_DOEX,");
      queryDocsNotificados.append(" TD.X_TIDO, DE.L_INFORMADO, TD.STMA_X_STMA, DE.REF_WARDA,");
      queryDocsNotificados.append(" DE.REF_WARDA_ANX, DE.COMP_X_COMP AS COMPDOC, DE.L_INF_PUB");
      // Obtener las fechas de acuse de los documentos notificados
      queryDocsNotificados.append(" FROM TR_NOTIFICACIONES_INTE NI,");
      queryDocsNotificados.append(" TR_NOTIFICACIONES_ENVIO NE,");
      queryDocsNotificados.append(" TR_DOCUMENTOS_EXPEDIENTES DE,");
      queryDocsNotificados.append(" TR_TIPOS_DOCUMENTOS TD");
      queryDocsNotificados.append(" WHERE NI.indo_x_doex = DE.x_doex");
      queryDocsNotificados.append(" AND DE.tido_x_tido = TD.x_tido");
      queryDocsNotificados.append(" AND NE.X_NOEN = NI.NOEN_X_NOEN");
      // Notificaciones que han sido acusadas
      queryDocsNotificados.append(" AND NE.f_estado IS NOT NULL");
      queryDocsNotificados.append(" AND NE.n_estado = 5) DE ");
      queryDocsNotificados.append(strWhere);
      queryDocsNotificados.append(strOrderBy);
      pstmt = TrUtil.createPreparedStatement(conn, queryDocsNotificados, log.isDebugEnabled());
      // The returned index is not kept, since no placeholder follows the where values.
      GeneradorWhere.establecerParametrosWhere(pstmt, 1, listaParametros);

      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      rs = pstmt.executeQuery();

      // Dates are grouped per document key string; a document notified several times gets several
      // dates, in query order.
      while (rs.next())
      {
        String idDoc = rs.getString("INDO_X_DOEX");
        if (!mapFechasAcuse.containsKey(idDoc))
        {
          mapFechasAcuse.put(idDoc, new ArrayList());
        }
        List<Timestamp> lstFechasAcuse = mapFechasAcuse.get(idDoc);
        lstFechasAcuse.add(rs.getTimestamp("F_ACUSE"));
      }

      // cerrar
      rs.close();
      pstmt.close();
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }
    return mapFechasAcuse;
  }

  /**
   * Copies from the given where only the expressions on the listed document fields into a new
   * clause whose operator is OR. Fields not listed, such as registry or acknowledgement fields,
   * are left out, and an empty clause can result.
   */
  private ClausulaWhere getWhereFiltrosDocumentos(ClausulaWhere whereFechasAcuse)
  {
    ClausulaWhere whereFiltros = new ClausulaWhere(OperadorLogico.OR);
    List<Campo> filtrosAdmitidos = new ArrayList<Campo>();
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFDOCEXP);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFEXPEDIENTE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_ETIQUETA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_NOMBRE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_DESCRIPCION);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FECHA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_PRESENTADO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_CORRECTO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FECHALIMITE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_ESTADO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_NOMBREFICHERO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FORMATO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_OBSERVACIONES);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_ENTRADASALIDA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_INCGEN);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFEXPXFAS);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_USUARIO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FECHAFIN);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FECHACADUCIDAD);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FECHAARCHIVO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_MULTIPLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_TEXTOAUXILIAR);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_MODOGEN);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_VERSIONABLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REGISTRABLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_NOTIFICABLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_ADMINISTRATIVO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_EDITABLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REUTILIZABLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FIRMADIG);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_TIPOFIRMA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_CODHASH);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_CODHASHDOCORIG);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_ALGORITMOHASH);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_VERSION);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFDOCEXPVERS);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_INFORMACION_PUBLICA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFTIPODOC);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_INFORMADO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFSISTEMA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFWARDA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFWARDAANX);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFCOMPONENTE);
    // Añadir la referencia de la clase documental del tipo de documento
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_CLASEDOCTIPODOC);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_CLASEDOC);

    // A la cláusula where sólo deben irle las claúsulas de filtrado, no las de paginación, agrupación ni ordenación
    for (int i = 0; i < filtrosAdmitidos.size(); i++)
    {
      Campo campo = filtrosAdmitidos.get(i);
      if (whereFechasAcuse.contieneCampo(campo))
      {
        whereFiltros.addExpresion(whereFechasAcuse.getExpresion(campo));
      }
    }
    return whereFiltros;
  }

  /**
   * Stores the signature report in B_INFORME_FIRMA, as a Blob on Oracle and raw bytes elsewhere,
   * like B_DOCUMENTO; obtenerInformeFirmaDocumentoExpediente reads it back. The row count is not
   * returned, so an unknown key passes silently.
   */
  public void actualizarBlobInformeFirmaDocumentoExpediente(TpoPK idDocExp, byte[] aInformeFirma) throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;

    final String methodName = "actualizarBlobInformeFirmaDocumentoExpediente(idDocExp,byte[])";
    if (log.isInfoEnabled())
    {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      sb.append("aInformeFirma : ").append(aInformeFirma);
      log.info(sb.toString(), methodName);
    }

    try
    {
      // preparar sentencia
      StringBuffer query = new StringBuffer();
      query.append("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      query.append("B_INFORME_FIRMA  = ? ");
      query.append("WHERE X_DOEX = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // rellenar parámetros
      int i = 1;
      i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
      if (conexion.isOracle())
      {
        Blob bl = pstmt.getConnection().createBlob();
        bl.setBytes(1, aInformeFirma);
        pstmt.setBlob(i++, bl);
      }
      else
      {
        pstmt.setBytes(i++, aInformeFirma);
      }
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      // ejecutar SQL
      pstmt.executeUpdate();

      // cerrar
      pstmt.close();
    }
    // si se produce alguna excepción
    // generamos excepción TrException
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Counterpart of obtenerBlobDocumentoExpediente for B_INFORME_FIRMA; returns null for a missing
   * row or a NULL column, and narrows the length to int the same way.
   */
  public byte[] obtenerInformeFirmaDocumentoExpediente(TpoPK idDocExp) throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    byte[] aDocumento = null;

    final String methodName = "obtenerInformeFirmaDocumentoExpediente(TpoPK)";
    if (log.isDebugEnabled())
    {
      log.debug("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      log.debug(sb.toString(), methodName);
    }

    try
    {
      // preparar sentencia
      StringBuffer query = new StringBuffer();
      query.append("SELECT B_INFORME_FIRMA FROM TR_DOCUMENTOS_EXPEDIENTES ");
      query.append("WHERE X_DOEX = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // rellenar parámetros
      int i = 1;
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      // ejecutar SQL
      ResultSet rs = pstmt.executeQuery();
      if (rs.next())
      {
        if (conexion.isOracle())
        {
          Blob doc = rs.getBlob("B_INFORME_FIRMA");
          if (null != doc)
          {
            int blobLength = (int)doc.length();
            aDocumento = doc.getBytes(1, blobLength);
            doc.free();
          }
          else
          {
            aDocumento = null;
          }
        }
        else
        {
          aDocumento = rs.getBytes("B_INFORME_FIRMA");
        }
      }

      // cerrar
      rs.close();
      pstmt.close();
    }

    // si se produce alguna excepción,
    // generamos excepción TrException
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }

    return aDocumento;
  }
}
