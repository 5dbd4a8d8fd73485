package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrConsPlantMult;
import ralreria.bd.trapi.trapiui.tpo.TrPlantilla;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPago;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data access for TR_TIPOS_DOCUMENTOS, partly joined with TR_DOCUMENTOS_EXPEDIENTES and
 * TR_PLANTILLAS. Every method fails with TrException before doing any work when the Conexion is
 * null, and wraps any later failure in TrException as well.
 */
public final class TrTipoDocumentoDAO implements Serializable {

	private static final long serialVersionUID = 4560718035968046902L;

	/**
	 * Objeto conexi&oacute;n a la base de datos
	 */
	private Conexion conexion = null;

	/**
	 * Objeto para escribir trazas
	 */
	private final Log log = new Log(getClass().getName());

	/**
	 * Crea un objeto de acceso a la base de datos.
	 * 
	 * @param conexion Conexi&oacute;n con la base de datos, del tipo {@link Conexion}
	 */
	public TrTipoDocumentoDAO(final Conexion conexion) {
		this.conexion = conexion;
	}

	/**
	 * @param idDocExp Identificador de la tabla de documentos
	 * @return Devuelve si el tipo de documento del documento es administrativo
	 * @throws TrException
	 */
	public boolean comprobarAdministrativoDocExp(TpoPK idDocExp) throws TrException {

		// Comprobamos que tenemos una conexión abierta
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		// The connection belongs to Conexion and is never closed here; only the result set and the
		// statement are.
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean administrativo = false;

		// A null id becomes an empty TpoPK so that getPkVal can be called without a null
		// reference.
		if (null == idDocExp)
			idDocExp = new TpoPK();

		// definimos el método para las trazas
		String methodName = "comprobarAdministrativoDocExp(TpoPK)";

		if (log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoDocExp: ").append(idDocExp);
			this.log.debug(sb.toString(), methodName);
		}

		// Construimos la query y los parámetros
		try {

			// Construimos la query y los parámetros
			StringBuffer query = new StringBuffer("SELECT TD.L_ADMINISTRATIVO ");
			// Reads the flag from the type of the given document, reached through TIDO_X_TIDO.
			query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE, ");
			query.append(" TR_TIPOS_DOCUMENTOS TD ");
			query.append(" WHERE DE.TIDO_X_TIDO = TD.X_TIDO ");
			query.append(" AND DE.X_DOEX = ? ");

			// The cast to LoggableStatement below runs only under the same debug check that is
			// passed here, so both conditions must stay in step.
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDocExp.getPkVal());

			// traza de la query
			if (log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecutamos la query
			rs = pstmt.executeQuery();
			// Obtenemos la información del ResultSet

			if (rs.next()) {
				// Only the first row is read. A missing document, a null flag, or any value other
				// than S (matched ignoring case) all give false.
				if (StringUtils.equalsIgnoreCase(rs.getString("L_ADMINISTRATIVO"), "S")) {
					administrativo = true;
				}
			}

			rs.close();
			pstmt.close();

			return administrativo;

		} catch (Exception ex) {
			// Any failure, SQL errors included, reaches the caller as a TrException carrying the
			// original message and cause.
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);

		}
	}

	/**
	 * @param idTipoDocExp Identificador del tipo de documento
	 * @return Devuelve si el tipo de documento es administrativo
	 * @throws TrException
	 */
	public boolean comprobarAdministrativoTipoDocExp(TpoPK idTipoDocExp) throws TrException {

		// Comprobamos que tenemos una conexión abierta
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean administrativo = false;

		if (null == idTipoDocExp)
			idTipoDocExp = new TpoPK();

		// definimos el método para las trazas
		String methodName = "comprobarAdministrativoTipoDocExp(TpoPK)";

		if (log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoDocExp: ").append(idTipoDocExp);
			this.log.debug(sb.toString(), methodName);
		}

		// Construimos la query y los parámetros
		try {

			// Construimos la query y los parámetros
			StringBuffer query = new StringBuffer("SELECT L_ADMINISTRATIVO ");
			// Looks the type up directly by its key, with no document involved.
			query.append(" FROM TR_TIPOS_DOCUMENTOS ");
			query.append(" WHERE X_TIDO = ? ");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idTipoDocExp.getPkVal());

			// traza de la query
			if (log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecutamos la query
			rs = pstmt.executeQuery();
			// Obtenemos la información del ResultSet

			if (rs.next()) {

				// An unknown type, a null flag, or any value other than S (ignoring case) all give
				// false.
				if (StringUtils.equalsIgnoreCase(rs.getString("L_ADMINISTRATIVO"), "S")) {
					administrativo = true;
				}
			}

			rs.close();
			pstmt.close();

			return administrativo;

		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);

		}
	}

	/**
	 * @param idDocExp Identificador de la tabla de documentos
	 * @return Devuelve si el tipo de documento del documento es editable
	 * @throws TrException
	 */
	public boolean comprobarEditableDocExp(TpoPK idDocExp) throws TrException {

		// Comprobamos que tenemos una conexión abierta
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean editable = false;

		if (null == idDocExp)
			idDocExp = new TpoPK();

		// definimos el método para las trazas
		String methodName = "comprobarEditableDocExp(TpoPK)";

		if (log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoDocExp: ").append(idDocExp);
			this.log.debug(sb.toString(), methodName);
		}

		// Construimos la query y los parámetros
		try {

			// Construimos la query y los parámetros
			StringBuffer query = new StringBuffer("SELECT TD.L_EDITABLE ");
			// Reads the flag from the type of the given document, reached through TIDO_X_TIDO.
			query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE, ");
			query.append(" TR_TIPOS_DOCUMENTOS TD ");
			query.append(" WHERE DE.TIDO_X_TIDO = TD.X_TIDO ");
			query.append(" AND DE.X_DOEX = ? ");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDocExp.getPkVal());

			// traza de la query
			if (log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecutamos la query
			rs = pstmt.executeQuery();
			// Obtenemos la información del ResultSet

			if (rs.next()) {

				// A missing document, a null flag, or any value other than S (ignoring case) all
				// give false.
				if (StringUtils.equalsIgnoreCase(rs.getString("L_EDITABLE"), "S")) {
					editable = true;
				}
			}

			rs.close();
			pstmt.close();

			return editable;

		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);

		}
	}

	/**
	 * @param idTipoDocExp Identificador del tipo de documento
	 * @return Devuelve si el tipo de documento es editable
	 * @throws TrException
	 */
	public boolean comprobarEditableTipoDocExp(TpoPK idTipoDocExp) throws TrException {

		// Comprobamos que tenemos una conexión abierta
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean edi = false;

		if (null == idTipoDocExp)
			idTipoDocExp = new TpoPK();

		// definimos el método para las trazas
		String methodName = "comprobarEditableTipoDocExp(TpoPK)";

		if (log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoDocExp: ").append(idTipoDocExp);
			this.log.debug(sb.toString(), methodName);
		}

		// Construimos la query y los parámetros
		try {

			// Construimos la query y los parámetros
			StringBuffer query = new StringBuffer("SELECT L_EDITABLE ");
			query.append(" FROM TR_TIPOS_DOCUMENTOS ");
			query.append(" WHERE X_TIDO = ? ");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idTipoDocExp.getPkVal());

			// traza de la query
			if (log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecutamos la query
			rs = pstmt.executeQuery();
			// Obtenemos la información del ResultSet

			if (rs.next()) {

				// An unknown type, a null flag, or any value other than S (ignoring case) all give
				// false.
				if (StringUtils.equalsIgnoreCase(rs.getString("L_EDITABLE"), "S")) {
					edi = true;
				}
			}

			rs.close();
			pstmt.close();

			return edi;

		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);

		}
	}

	/**
	 * @param idDocExp Identificador del documento
	 * @return Devuelve si el tipo de documento está marcado como notificable
	 * @throws TrException
	 */
	public boolean comprobarNotificableDocExp(TpoPK idDocExp) throws TrException {

		// Comprobamos que tenemos una conexión abierta
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean not = false;

		if (null == idDocExp)
			idDocExp = new TpoPK();

		// definimos el método para las trazas
		String methodName = "comprobarNotificableDocExp(TpoPK)";

		if (log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp: ").append(idDocExp);
			this.log.debug(sb.toString(), methodName);
		}

		// Construimos la query y los parámetros
		try {

			// Construimos la query y los parámetros
			StringBuffer query = new StringBuffer("SELECT L_NOTIFICABLE ");
			query.append(" FROM TR_TIPOS_DOCUMENTOS, ");
			query.append(" TR_DOCUMENTOS_EXPEDIENTES ");
			// The columns are unqualified: X_TIDO belongs to the type table and TIDO_X_TIDO to the
			// document table.
			query.append(" WHERE X_TIDO = TIDO_X_TIDO ");
			query.append(" AND X_DOEX = ? ");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDocExp.getPkVal());

			// traza de la query
			if (log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecutamos la query
			rs = pstmt.executeQuery();
			// Obtenemos la información del ResultSet

			if (rs.next()) {

				// A missing document, a null flag, or any value other than S (ignoring case) all
				// give false.
				if (StringUtils.equalsIgnoreCase(rs.getString("L_NOTIFICABLE"), "S")) {
					not = true;
				}
			}

			rs.close();
			pstmt.close();

			return not;

		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);

		}
	}

	/**
	 * Obtiene si exite un tipo de documento
	 * 
	 * @param idTipDoc
	 *            TpoPK
	 * @throws TrException
	 * @return boolean
	 */
	public boolean existeTipoDocumento(TpoPK idTipDoc) throws TrException {
		// Comprobamos que tenemos una conexión abierta
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		// Obtenemos una conexión a la BD
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean existe = false;

		if (null == idTipDoc)
			idTipDoc = new TpoPK();

		// definimos el método para las trazas
		String methodName = "existeTipoDocumento(TpoPK)";

		if (log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipDoc: ").append(idTipDoc);
			this.log.debug(sb.toString(), methodName);
		}

		// Construimos la query y los parámetros
		try {

			// Construimos la query y los parámetros
			StringBuffer query = new StringBuffer("SELECT X_TIDO ");
			query.append("FROM TR_TIPOS_DOCUMENTOS ");
			query.append(" WHERE X_TIDO = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idTipDoc.getPkVal());

			// traza de la query
			if (log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecutamos la query
			rs = pstmt.executeQuery();

			// Obtenemos la información del ResultSet
			if (rs.next()) {
				// Column 1 is X_TIDO, which is the filtered key, so any returned row yields true
				// and no row yields false.
				existe = null != rs.getBigDecimal(1);
			}

			rs.close();
			pstmt.close();

			return existe;

		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);

		}
	}

	/**
	 * Obtiene el campo D_DESCRIPCION de un tipo de documento
	 * 
	 * @param idTipoDoc
	 *            TpoPK
	 * @throws TrException
	 * @return String
	 */
	public String obtenerDescTipoDoc(TpoPK idTipoDoc) throws TrException {

		// Comprobamos que tenemos una conexión abierta
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		// Obtenemos una conexión a la BD
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String desc = null;

		// Definimos el método para las trazas
		String methodName = "obtenerDescTipoDoc (TpoPK)";

		if (log.isDebugEnabled()) {

			log.debug("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoDoc : ").append(idTipoDoc);
			log.debug(sb.toString(), methodName);
		}

		// Construimos la query y los parámetros
		try {
			// Construimos la query y los parámetros
			StringBuffer sQuery = new StringBuffer("SELECT D_DESCRIPCION ");
			sQuery.append("FROM TR_TIPOS_DOCUMENTOS ");
			sQuery.append("WHERE X_TIDO = ? ");

			pstmt = TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());
			int nTDoc = 1;
			// A null idTipoDoc is not replaced. The call on it fails inside the try and reaches
			// the caller as a TrException.
			pstmt.setBigDecimal(nTDoc++, idTipoDoc.getPkVal());

			// Traza de la query
			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecutamos la query
			rs = pstmt.executeQuery();
			// Obtenemos la información del ResultSet
			if (rs.next()) {
				// Null both when no type matches and when the description column is empty.
				desc = rs.getString("D_DESCRIPCION");
			}

			rs.close();
			pstmt.close();

			return desc;

		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);

		}
	}

	/**
	 * Obtiene el campo L_FECHA_FIRMA de un tipo de documento
	 * 
	 * @param idTipDoc
	 *            TpoPK
	 * @throws TrException
	 * @return String
	 */
	public String obtenerFechaFirmaTipoDocumento(TpoPK idTipDoc) throws TrException {

		// Comprobamos que tenemos una conexión abierta
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		// Obtenemos una conexión a la BD
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String fechaFir = null;

		if (null == idTipDoc)
			idTipDoc = new TpoPK();

		// definimos el método para las trazas
		String methodName = "obtenerFechaFirmaTipoDocumento(TpoPK)";

		if (log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipDoc: ").append(idTipDoc);
			this.log.debug(sb.toString(), methodName);
		}

		// Construimos la query y los parámetros
		try {

			// Construimos la query y los parámetros
			StringBuffer query = new StringBuffer("SELECT X_TIDO, L_FECHA_FIRMA ");
			query.append(" FROM TR_TIPOS_DOCUMENTOS ");
			query.append(" WHERE X_TIDO = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idTipDoc.getPkVal());

			// traza de la query
			if (log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecutamos la query
			rs = pstmt.executeQuery();

			// Obtenemos la información del ResultSet
			if (rs.next()) {

				// Returns the raw column text, which is null both when the type does not exist and
				// when the column is empty. X_TIDO is selected but not read.
				fechaFir = rs.getString("L_FECHA_FIRMA");
			}

			rs.close();
			pstmt.close();

			return fechaFir;

		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);

		}
	}

	/**
	 * Obtiene los atributos de un tipo de documento de incorporaci&oacute;n
	 * 
	 * @param idTipoDoc
	 *            TpoPK
	 * @throws TrException
	 * @return TrTipoDocumento
	 */
	public TrTipoDocumento obtenerTipoDocIncorporar(TpoPK idTipoDoc) throws TrException {

		// Comprobamos que tenemos una conexión abierta
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		// Obtenemos una conexión a la BD
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		TrTipoDocumento tipoDoc = null;

		// Definimos el método para las trazas
		String methodName = "obtenerTipoDocIncorporar (TpoPK idTipoDoc)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoDoc : ").append(idTipoDoc);
			log.info(sb.toString(), methodName);
		}

		// Construimos la query y los parámetros
		try {
			// Construimos la query y los parámetros
			StringBuffer sQuery = new StringBuffer("SELECT X_TIDO ");
			sQuery.append(",L_FIRMA_DIGI ");
			sQuery.append(",L_REUTILIZABLE, V_CLASE_DOC, TDEN_X_TDEN ");
			// VERSIONABLE here receives the number 1 read as text when L_VERSIONABLE is 'S', and
			// null otherwise. It is not the raw flag that the list methods store.
			sQuery.append(",CASE WHEN L_VERSIONABLE = 'S' THEN 1 ELSE NULL END as VERSION ");
			sQuery.append("FROM TR_TIPOS_DOCUMENTOS ");
			sQuery.append("WHERE X_TIDO = ? ");
			// A type that exists but is not for incorporation yields no row, so the method returns
			// null just as it does for an unknown id.
			sQuery.append("AND V_INC_GEN = 'I'");// Solo tipos de documento de incorporación

			pstmt = TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());
			int nTDoc = 1;

			// Unlike most methods here, a null idTipoDoc is not replaced. The call on it fails
			// inside the try and reaches the caller as a TrException.
			pstmt.setBigDecimal(nTDoc++, idTipoDoc.getPkVal());

			// Traza de la query
			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecutamos la query
			rs = pstmt.executeQuery();
			// Obtenemos la información del ResultSet

			if (rs.next()) {

				// The object is built only when a row was found; otherwise the method returns
				// null.
				tipoDoc = new TrTipoDocumento();

				tipoDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
				tipoDoc.setCLASEDOC(rs.getString("V_CLASE_DOC"));
				tipoDoc.setFIRMADIGI(rs.getString("L_FIRMA_DIGI"));
				tipoDoc.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
				tipoDoc.setVERSIONABLE(rs.getString("VERSION"));

				TrTipoDocumentoEni docEni = new TrTipoDocumentoEni();
				docEni.setREFTIPODOCENI(new TpoPK(rs.getBigDecimal("TDEN_X_TDEN")));
				tipoDoc.setTIPODOCENI(docEni);

			}

			rs.close();
			pstmt.close();

			return tipoDoc;

		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene los tipos de documentos con sus etiquetas. Si se le pasa el identificador del tipo de
	 * documento, se filtra tambi&eacute;n por &eacute;l.
	 * 
	 * @param idTipDoc
	 *            identificador del tipo de documento
	 * @param where
	 *            cl&aacute;usula {@link ClausulaWhere}
	 * @param orderBy
	 *            palabras clave de ordenaci&oacute;n, del tipo {@link ClausulaOrderBy}
	 * @throws TrException
	 * @return Array de TrTipoDocumento
	 */
	public TrTipoDocumento[] obtenerTipoDocumentoSimple(TpoPK idTipDoc, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

		// Comprobamos que tenemos una conexión abierta
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		// Obtenemos una conexión a la BD
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrTipoDocumento> lst = new ArrayList<TrTipoDocumento>();

		String strWhere = "";
		String strOrderBy = "";
		TrTipoDocumento[] arrayTipDoc = null;

		if (null == idTipDoc)
			idTipDoc = new TpoPK();

		// definimos el método para las trazas
		String methodName = "obtenerTipoDocumento(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");

			sb.append("idTipDoc : ").append(idTipDoc);
			this.log.debug(sb.toString(), methodName);
		}

		// Construimos la query y los parámetros
		try {

			// Básicamente, el método generarOrderBy se convierte en una sentencia ORDER BY <lista_campos>
			// y el de generarWhere de igual modo en WHERE <condiciones>
			// Por tanto, la query queda como
			// Select ... From ... Where... Order by...
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			if (log.isDebugEnabled())
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			if (log.isDebugEnabled())
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

			// Construimos la query y los parámetros
			StringBuffer query = new StringBuffer("SELECT X_TIDO, ");

			query.append("T_ETIQUETA, ");
			query.append("C_NOMBRE, ");
			query.append("D_DESCRIPCION, ");
			query.append("V_ENT_SAL, ");
			query.append("V_INC_GEN, ");
			query.append("L_MULTIPLE, ");
			query.append("T_AUXILIAR, ");
			query.append("L_FECHA_FIRMA, ");
			query.append("STMA_X_STMA, ");
			query.append("PLAN_X_PLAN, ");
			query.append("L_INFORMAR, ");
			query.append("L_ARCHIVABLE, ");
			query.append("L_VERSIONABLE, ");
			query.append("L_REUTILIZABLE, ");
			query.append("V_MODOGEN, ");
			query.append("L_FUSIONAR_VAR, ");
			query.append("L_FIRMA_DIGI, ");
			query.append("V_TIPO_FIRMA, ");
			query.append("L_REGISTRABLE, ");
			query.append("L_NOTIFICABLE, ");
			query.append("L_ADMINISTRATIVO, ");
			query.append("L_EDITABLE, ");
			query.append("L_OBSOLETO, ");
			query.append("V_CLASE_DOC, ");
			query.append("C_NIWA, ");
			query.append("L_VALIDA_CONS, ");
			query.append("COPLANMULT_X_COPLANMULT, ");
			query.append("TPCR_X_TPCR, ");
			query.append("TDEN_X_TDEN, ");
			query.append("L_FIRMA_DINAMICA, ");
			query.append("L_INF_PUB, ");
			query.append("TIPA_X_TIPA ");
			query.append("FROM TR_TIPOS_DOCUMENTOS ");

			query.append(strWhere);

			// Filtering by id is optional. An id without a value adds no condition, and every type
			// that matches the where clause is returned.
			boolean idTipDOcNotNull = null != idTipDoc.getPkVal();

			if (idTipDOcNotNull) {
				// generarWhere returns either an empty string or a clause that already starts with
				// WHERE. The id filter therefore opens the clause only when there is no other
				// condition, and otherwise it is joined with AND.
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("(X_TIDO = ?) ");
			}

			query.append(strOrderBy);

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int indice = 1;

			// Placeholders must be bound in the order they appear in the SQL: first the where
			// values, then X_TIDO. generarOrderBy takes no parameter list, so it adds none. The
			// returned index is the next free one, so with two where values the id is bound at
			// position 3.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			if (idTipDOcNotNull) {

				pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
			}

			// traza de la query
			if (log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecutamos la query
			rs = pstmt.executeQuery();

			// Obtenemos la información del ResultSet
			while (rs.next()) {

				TrTipoDocumento tipDoc = new TrTipoDocumento();

				tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
				tipDoc.setETIQUETA(rs.getString("T_ETIQUETA"));
				tipDoc.setNOMBRE(rs.getString("C_NOMBRE"));
				tipDoc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				tipDoc.setENTRADASALIDA(rs.getString("V_ENT_SAL"));
				tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
				tipDoc.setMULTIPLE(rs.getString("L_MULTIPLE"));
				tipDoc.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));

				// Related rows are not loaded. Each nested object carries only its foreign key and
				// is created even when that column is null.
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				tipDoc.setSTMA(stma);

				tipDoc.setINFORMAR(rs.getString("L_INFORMAR"));
				tipDoc.setVERSIONABLE(rs.getString("L_VERSIONABLE"));
				tipDoc.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
				tipDoc.setMODOGEN(rs.getString("V_MODOGEN"));
				tipDoc.setFIRMADIGI(rs.getString("L_FIRMA_DIGI"));
				tipDoc.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
				tipDoc.setREGISTRABLE(rs.getString("L_REGISTRABLE"));
				tipDoc.setNOTIFICABLE(rs.getString("L_NOTIFICABLE"));
				tipDoc.setADMINISTRATIVO(rs.getString("L_ADMINISTRATIVO"));
				tipDoc.setEDITABLE(rs.getString("L_EDITABLE"));
				tipDoc.setFUSIONARVAR(rs.getString("L_FUSIONAR_VAR"));
				tipDoc.setOBSOLETO(rs.getString("L_OBSOLETO"));
				tipDoc.setCODWANDA(rs.getString("C_NIWA"));
				tipDoc.setCLASEDOC(rs.getString("V_CLASE_DOC"));
				tipDoc.setVALIDA_CONSULTA(rs.getString("L_VALIDA_CONS"));

				TrConsPlantMult consPlanMult = new TrConsPlantMult();

				consPlanMult.setREFCONSPLANTMULT(new TpoPK(rs.getBigDecimal("COPLANMULT_X_COPLANMULT")));
				tipDoc.setCONSULTA_PLANT_MULT(consPlanMult);

				tipDoc.setTIPO_CERTIF(new TpoPK(rs.getBigDecimal("TPCR_X_TPCR")));

				TrTipoDocumentoEni tipDocEni = new TrTipoDocumentoEni();

				tipDocEni.setREFTIPODOCENI(new TpoPK(rs.getBigDecimal("TDEN_X_TDEN")));
				tipDoc.setTIPODOCENI(tipDocEni);

				tipDoc.setFIRMA_DINAMICA(rs.getString("L_FIRMA_DINAMICA"));
				tipDoc.setINFORMACION_PUBLICA(rs.getString("L_INF_PUB"));

				TrTipoPago tipoPago = new TrTipoPago();
				tipoPago.setREFTIPOPAGO(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));

				tipDoc.setTIPO_PAGO(tipoPago);

				lst.add(tipDoc);
			}

			// When no row matches, the result is an empty array, never null. obtenerTiposDocumento
			// returns null in the same case.
			rs.close();
			pstmt.close();
			// devolvemos el array
			return arrayTipDoc = lst.toArray(arrayTipDoc = new TrTipoDocumento[lst.size()]);

		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);

		}

	}

	/**
	 * Obtiene los tipos de documentos con sus etiquetas y, si la tienen, su plantilla, filtrados
	 * seg&uacute;n la cl&aacute;usula where.
	 * 
	 * @param idStma
	 *            sistema; solo se usa en la traza
	 * @param where
	 *            cl&aacute;usula {@link ClausulaWhere}
	 * @param orderBy
	 *            palabras clave de ordenaci&oacute;n, del tipo {@link ClausulaOrderBy}
	 * @throws TrException
	 * @return Array de TrTipoDocumento, o null si no hay datos
	 */
	public final TrTipoDocumento[] obtenerTiposDocumento(TpoPK idStma, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

		// Comprobamos que tenemos una conexión abierta
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		// Obtenemos una conexión a la BD
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrTipoDocumento> lst = new ArrayList<TrTipoDocumento>();

		String strWhere = "";
		String strOrderBy = "";
		TrTipoDocumento[] tiposDoc = null;

		log.debug("Entrando en el método...", "obtenerTiposDocumento(" + idStma + "," + where + "," + orderBy + ")");
		// Construimos la query y los parámetros
		try {

			// Básicamente, el método generarOrderBy se convierte en una sentencia ORDER BY <lista_campos>
			// y el de generarWhere de igual modo en WHERE <condiciones>
			// Por tanto, la query queda como
			// Select ... From ... Where... Order by...
			ArrayList listaParametros = new ArrayList();
			// The where clause puts its bind values into listaParametros. They are set on the
			// statement only after the full SQL has been built.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			// Construimos la query y los parámetros
			StringBuffer query = new StringBuffer("SELECT X_TIDO, ");

			query.append("TD.T_ETIQUETA, ");
			query.append("TD.C_NOMBRE as NOMBRETIPDOC, ");
			query.append("TD.D_DESCRIPCION as DESCTIPODOC, ");
			query.append("TD.V_ENT_SAL, ");
			query.append("TD.V_INC_GEN, ");
			query.append("TD.STMA_X_STMA, ");
			query.append("TD.L_MULTIPLE, ");
			query.append("TD.T_AUXILIAR, ");
			query.append("TD.L_INFORMAR, ");
			query.append("TD.L_VERSIONABLE, ");
			query.append("TD.L_REUTILIZABLE, ");
			query.append("TD.V_MODOGEN, ");
			query.append("TD.L_FUSIONAR_VAR, ");
			query.append("TD.L_FIRMA_DIGI, ");
			query.append("TD.V_TIPO_FIRMA, ");
			query.append("TD.L_REGISTRABLE, ");
			query.append("TD.L_NOTIFICABLE, ");
			query.append("TD.L_ADMINISTRATIVO, ");
			query.append("TD.L_EDITABLE, ");
			query.append("TD.L_OBSOLETO, ");
			query.append("TD.C_NIWA, ");
			query.append("TD.V_CLASE_DOC, ");
			query.append("TD.L_VALIDA_CONS, ");
			query.append("TD.COPLANMULT_X_COPLANMULT, ");
			query.append("TD.TPCR_X_TPCR, ");
			query.append("TD.TDEN_X_TDEN, ");
			query.append("TD.L_FIRMA_DINAMICA, ");
			query.append("TD.L_INF_PUB, ");
			query.append("TD.TIPA_X_TIPA, ");
			
			query.append("P.X_PLAN, ");
			query.append("P.C_NOMBRE as NOMBREPLAN,");
			query.append("P.D_DESCRIPCION as DESCPLAN,");
			query.append("P.T_NOMB_INFORME ");

			query.append("FROM TR_TIPOS_DOCUMENTOS TD ");
			// The outer join keeps every document type even when it has no template, and the
			// template columns then come back null. The system match is part of the join
			// condition, so a template of another system counts as missing and the type row is not
			// dropped.
			query.append("LEFT OUTER JOIN TR_PLANTILLAS P ");
			query.append("ON P.X_PLAN = TD.PLAN_X_PLAN ");
			query.append("AND TD.STMA_X_STMA = P.STMA_X_STMA ");
			// The caller's where clause is applied after the join, so it may use the TD and P
			// aliases. A condition on a P column discards the types that have no template.
			query.append(strWhere);
			query.append(strOrderBy);

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int indice = 1;

			// Only the where clause has placeholders here; there is no id filter.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			// traza de la query
			if (log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), "obtenerTiposDocumentos");

			// Ejecutamos la query
			rs = pstmt.executeQuery();

			// Obtenemos la información del ResultSet
			while (rs.next()) {

				TrTipoDocumento tipDoc = new TrTipoDocumento();

				tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
				tipDoc.setETIQUETA(rs.getString("T_ETIQUETA"));
				tipDoc.setNOMBRE(rs.getString("NOMBRETIPDOC"));
				tipDoc.setDESCRIPCION(rs.getString("DESCTIPODOC"));
				tipDoc.setENTRADASALIDA(rs.getString("V_ENT_SAL"));
				tipDoc.setINCGEN(rs.getString("V_INC_GEN"));

				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				tipDoc.setSTMA(stma);

				tipDoc.setMULTIPLE(rs.getString("L_MULTIPLE"));
				tipDoc.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
				tipDoc.setINFORMAR(rs.getString("L_INFORMAR"));
				tipDoc.setVERSIONABLE(rs.getString("L_VERSIONABLE"));
				tipDoc.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
				tipDoc.setMODOGEN(rs.getString("V_MODOGEN"));
				tipDoc.setFUSIONARVAR(rs.getString("L_FUSIONAR_VAR"));
				tipDoc.setFIRMADIGI(rs.getString("L_FIRMA_DIGI"));
				tipDoc.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
				tipDoc.setREGISTRABLE(rs.getString("L_REGISTRABLE"));
				tipDoc.setNOTIFICABLE(rs.getString("L_NOTIFICABLE"));
				tipDoc.setADMINISTRATIVO(rs.getString("L_ADMINISTRATIVO"));
				tipDoc.setEDITABLE(rs.getString("L_EDITABLE"));
				tipDoc.setOBSOLETO(rs.getString("L_OBSOLETO"));
				tipDoc.setCODWANDA(rs.getString("C_NIWA"));
				tipDoc.setCLASEDOC(rs.getString("V_CLASE_DOC"));

				tipDoc.setVALIDA_CONSULTA(rs.getString("L_VALIDA_CONS"));

				TrConsPlantMult consPlanMult = new TrConsPlantMult();

				consPlanMult.setREFCONSPLANTMULT(new TpoPK(rs.getBigDecimal("COPLANMULT_X_COPLANMULT")));
				tipDoc.setCONSULTA_PLANT_MULT(consPlanMult);

				tipDoc.setTIPO_CERTIF(new TpoPK(rs.getBigDecimal("TPCR_X_TPCR")));

				TrTipoDocumentoEni tipDocEni = new TrTipoDocumentoEni();

				tipDocEni.setREFTIPODOCENI(new TpoPK(rs.getBigDecimal("TDEN_X_TDEN")));
				tipDoc.setTIPODOCENI(tipDocEni);

				// X_PLAN is null when the join found no template, so it decides whether a
				// TrPlantilla is attached. The other nested objects are always built, even when
				// their key column is null.
				BigDecimal idPlan = rs.getBigDecimal("X_PLAN");
				//comprobamos que si la plantilla no existe no cree
				//el objeto plantilla
				if(idPlan != null) {
					TrPlantilla plantilla = new TrPlantilla();
					
					plantilla.setREFPLANTILLA(new TpoPK(idPlan));
					plantilla.setNOMBRE(rs.getString("NOMBREPLAN"));
					plantilla.setDESCRIPCION(rs.getString("DESCPLAN"));
					plantilla.setNOMBINFORME(rs.getString("T_NOMB_INFORME"));
				
					plantilla.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
					
					tipDoc.setPLANTILLA(plantilla);
				}

				
				tipDoc.setFIRMA_DINAMICA(rs.getString("L_FIRMA_DINAMICA"));
				tipDoc.setINFORMACION_PUBLICA(rs.getString("L_INF_PUB"));

				TrTipoPago tipoPago = new TrTipoPago();

				tipoPago.setREFTIPOPAGO(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));

				tipDoc.setTIPO_PAGO(tipoPago);

				lst.add(tipDoc);
			}

			rs.close();
			pstmt.close();

		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);

		}

		// si no hay datos devolvemos null
		if (lst.size() == 0) {
			// Callers must check for null here. Unlike obtenerTipoDocumentoSimple, no match gives
			// null rather than an empty array.
			return null;
		}

		// convertimos a array
		tiposDoc = new TrTipoDocumento[lst.size()];
		tiposDoc = lst.toArray(tiposDoc);

		// devolvemos el array
		return tiposDoc;
	}
}
