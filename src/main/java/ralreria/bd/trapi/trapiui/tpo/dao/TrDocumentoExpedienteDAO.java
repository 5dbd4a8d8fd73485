package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import org.apache.commons.lang.StringUtils;
import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data-access class for expediente documents. Works on the table
 * TR_DOCUMENTOS_EXPEDIENTES through the database connection.
 */
public class TrDocumentoExpedienteDAO implements Serializable {

	private static final long serialVersionUID = -288905533934056152L;
	
	private Conexion conexion = null;
	private final Log log = new Log(this.getClass().getName());
	
	/**
	 * The connection may be null. Every method checks for that before use and throws TrException
	 * instead of failing later.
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

		// The parameters are logged at info level in this method, while most others use debug.
		if (log.isInfoEnabled()) {
			log.info("Dentro del método "+methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("aDocumento : ").append(aDocumento);
			log.info(sb.toString(), methodName);
		}

		try {
			final StringBuffer query = new StringBuffer(
					"UPDATE TR_DOCUMENTOS_EXPEDIENTES ")
					.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion))
					.append("B_DOCUMENTO  = ? ")
					.append("WHERE X_DOEX = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int i = 1;
			// The audit columns are placed straight after the table name, so their values are
			// bound first. The call returns the next free index, and every later parameter depends
			// on it.
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
			// On Oracle the bytes go through a Blob created by the connection. Other databases
			// take the raw bytes. JDBC Blob positions start at 1, so setBytes(1, ...) writes from
			// the first byte.
			if(conexion.isOracle()) {
				Blob bl = pstmt.getConnection().createBlob();  
	            bl.setBytes(1,aDocumento); 
	            pstmt.setBlob(i++, bl);
			} else {
				pstmt.setBytes(i++, aDocumento);				
			}
			// idDocExp is not null-checked here. A null id ends in a TrException that wraps the
			// NullPointerException.
			pstmt.setBigDecimal(i++,idDocExp.getPkVal());
			// The cast works only because createPreparedStatement got the same debug flag. Keep
			// both conditions identical.
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			pstmt.executeUpdate();
			pstmt.close();
		} catch (final Exception ex) {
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
			// The timestamp is taken before the statement is built. It is used only when estado is
			// "T".
			final TpoDate fechaFin = new TpoDate(new Timestamp(System.currentTimeMillis()));
		
			// A null id is replaced by an empty TpoPK so the WHERE binding does not dereference
			// null. The key actually bound then depends on what an empty TpoPK returns.
			if (null == idDocExp) {
				idDocExp = new TpoPK();
			}

			final StringBuffer sUdate = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
			sUdate.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			sUdate.append(" B_DOCUMENTO = ?, T_FORMATO = ? , T_NOMB_FICHERO = ?, ");
			// The optional hash columns are added to the SQL only when non-empty. The bindings
			// further down repeat the same tests in the same order, and the two must stay in step.
			// With a hash but no algorithm there is one extra placeholder, so V_ESTADO moves one
			// position forward.
			if (hashDocOrig != null && !"".equals(hashDocOrig)) sUdate.append(" C_HASH_DOC_ORIG = ?, "); 	
			if (algoritmoHash != null && !"".equals(algoritmoHash)) sUdate.append(" C_ALGORITMO_HASH = ?, ");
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
			// The tests here must match the ones that built the SQL. A mismatch shifts every later
			// parameter, and the statement then fails or writes values into the wrong columns.
			if (hashDocOrig != null && !"".equals(hashDocOrig)) pstmt.setString(nUpdateDoc++, hashDocOrig);
			if (algoritmoHash != null && !"".equals(algoritmoHash)) pstmt.setString(nUpdateDoc++, algoritmoHash);
			// Any non-blank estado is stored as "T", not as given; only a blank or null estado
			// stores "R". For example "X" is saved as "T".
			pstmt.setString(nUpdateDoc++, StringUtils.isBlank(estado) ? "R" : "T");
			// The end date is set only when estado is exactly "T". In any other case
			// F_FINALIZACION is set to NULL, so "X" stores state "T" with no end date, and "R"
			// clears an earlier date.
			pstmt.setTimestamp(nUpdateDoc++, "T".equals(estado) ? fechaFin.getDateVal() : null);
			pstmt.setBigDecimal(nUpdateDoc++, idDocExp.getPkVal());
		
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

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
			// The estado is stored exactly as given, null included, without the "R"/"T" mapping
			// used in actualizarDatosFichero.
			pstmt.setString(i++, estado);
			pstmt.setBigDecimal(i++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			// Returns the number of rows changed. It is 0 when no row has that X_DOEX, and no
			// exception is raised in that case.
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
			// idEstelab is not null-checked. A null value fails and is rethrown as TrException.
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
			// A null fechaFin writes SQL NULL, which clears the end date.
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

			final StringBuffer sUdate = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
			sUdate.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			sUdate.append(" B_DOCUMENTO = ?, T_FORMATO = ? , T_NOMB_FICHERO = ? ");
			sUdate.append(" WHERE X_DOEX = ?");
		
			pstmt = TrUtil.createPreparedStatement(conn, sUdate, log.isDebugEnabled());
			int nUpdateDoc = 1;
			nUpdateDoc =TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), nUpdateDoc);
			// Same Oracle Blob handling as in the other blob updates. Here only the file bytes,
			// format and name change, and state and end date are left as they are.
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
			sb.append("idDocExp : ").append(idsDocExp.toString());
			sb.append("hash : ").append(hash);
			log.info(sb.toString(), methodName);
		}

		try {
			// The ids are joined with commas from each element's toString() and written straight
			// into the SQL text, not bound as parameters. With ids 5 and 7 the clause reads "IN
			// (5,7)". An empty array gives an empty IN list.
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
			// The hash is the only bound value after the audit columns, because the WHERE clause
			// has no placeholder.
			pstmt.setString(i++, hash);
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
			// A null idCompWarda binds SQL NULL, which clears the component link.
			pstmt.setBigDecimal(i++, idCompWarda != null ? idCompWarda.getPkVal() : null);
			// Unlike the other single-row methods, a null idDocExp is not replaced here. It fails
			// and is rethrown as TrException.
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
			// A null identEni writes SQL NULL into T_IDENTIFICADOR_ENI.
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
			// The text is stored as bytes in the platform default charset. A null otrosDatos
			// writes SQL NULL into B_OTROS_DATOS.
			final byte[] clob = otrosDatos != null ? otrosDatos.getBytes() : null;
			
			final StringBuffer query = new StringBuffer(
					"UPDATE TR_DOCUMENTOS_EXPEDIENTES ")
					.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion))
					.append("B_OTROS_DATOS   = ? ")
					.append("WHERE X_DOEX = ?");
			
			// This method prepares the statement directly instead of going through
			// TrUtil.createPreparedStatement. For that reason the SQL text is logged before
			// binding and is never cast to LoggableStatement.
			if (log.isDebugEnabled()) log.debug(query.toString(), methodName);
			
				pstmt = conn.prepareStatement(query.toString());
				int i = 1;
				i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
				// setBytes is used on every database here, with no Oracle Blob branch as in the
				// document updates.
				pstmt.setBytes(i++, clob);
				pstmt.setBigDecimal(i++, idDocExp.getPkVal());
				pstmt.executeUpdate();
				pstmt.close();
		} catch (final Exception ex) {
			if (this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
