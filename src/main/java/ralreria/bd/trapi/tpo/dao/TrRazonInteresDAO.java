package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data access for the TR_RAZONES_INTERES table; all statements run on the connection held by the
 * Conexion given at construction, and this class does not commit.
 */
public final class TrRazonInteresDAO implements Serializable {

	private static final long serialVersionUID = -7091458420005535284L;

	private Conexion conexion = null;

	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor de la clase.
	 * 
	 * @param conexion
	 *            Conexión sobre la que se van a realizar las transacciones.
	 */
	public TrRazonInteresDAO(Conexion conexion) {
		this.conexion = conexion;
	}

	/**
	 * Actualiza el c&#243;digo Wanda de una Raz&#243;n de Inter&#233;s
	 * asociada a la raz&#243;n de inter&#233;s especificada por par&#225;metro.
	 * 
	 * @param idRazonInt
	 *            Referencia de la raz&#243;n de inter&#233;s a actualizar.
	 * @param codWanda
	 *            C&#243;digo Wanda de la raz&#243;n de inter&#233;s.
	 * @return N&#250;mero de filas actualizadas.
	 * @throws TrException
	 */
	public int actualizarCodWandaRazonInt(TpoPK idRazonInt, String codWanda) throws TrException {
		// Every method checks this first, because a DAO built with a null connection cannot run
		// any statement.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "actualizarCodWandaRazonInt(TpoPK, String)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idRazonInt : ").append(idRazonInt);
			sb.append("codWanda : ").append(codWanda);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("UPDATE TR_RAZONES_INTERES ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_NIWA = ? ");
			query.append("WHERE X_RAIN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;

			// The audit SET fragment is placed ahead of C_NIWA, so its parameters must be bound
			// before codWanda, and the index returned gives the next free position.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, codWanda);
			pstmt.setBigDecimal(index++, idRazonInt.getPkVal());

			if (log.isDebugEnabled()) {
				// The cast assumes createPreparedStatement returned a LoggableStatement when debug
				// is on, because it was told so by the same flag.
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			// Returns 0 when no row has the given key; no error is raised in that case.
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Every failure, SQL errors and null arguments alike, is rethrown as TrException
			// carrying the original cause.
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Actualiza la indicación de obsoleto de una Raz&#243;n de Inter&#233;s
	 * asociada a la raz&#243;n de inter&#233;s especificada por par&#225;metro.
	 * 
	 * @param idRazonInt
	 *            Referencia de la raz&#243;n de inter&#233;s a actualizar.
	 * @param obsoleto
	 *            Cadena que indica si está obsoleta la raz&#243;n de
	 *            inter&#233;s.
	 * @return N&#250;mero de filas actualizadas.
	 * @throws TrException
	 */
	public int actualizarObsoletoRazonInt(TpoPK idRazonInt, String obsoleto) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "actualizarObsoletoRazonInt(TpoPK, String)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idRazonInt : ").append(idRazonInt);
			sb.append("obsoleto : ").append(obsoleto);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("UPDATE TR_RAZONES_INTERES ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE X_RAIN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;

			// The audit parameters are bound first to match the SET fragment that comes before
			// L_OBSOLETO.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, obsoleto);
			pstmt.setBigDecimal(index++, idRazonInt.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			// Returns 0 when no row has the given key; the flag is stored as given, with no "N"
			// default.
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Elimina una Raz&#243;n de Inter&#233;s.
	 * 
	 * @param idRazon
	 *            Referencia de la raz&#243;n de inter&#233;s.
	 * @return N&#250;mero de filas eliminadas.
	 * @throws TrException
	 */
	public int eliminarRazonInteres(TpoPK idRazon) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarRazonInteres(TpoPK)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idRazon : ").append(idRazon);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("DELETE FROM TR_RAZONES_INTERES ");
			query.append("WHERE X_RAIN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// Deletes by key only; returns 0 when the row does not exist.
			pstmt.setBigDecimal(1, idRazon.getPkVal());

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
	 * Comprueba la existencia de una Raz&#243;n de Inter&#233;s.
	 * 
	 * @param idRazon
	 *            Referencia a la Raz&#243;n de Inter&#233;s.
	 * @return true si existe, false en caso contrario.
	 * @throws TrException
	 */
	public boolean existeRazonInteres(TpoPK idRazon) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean existe = false;

		String methodName = "existeRazonInteres(TpoPK)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idRazon : ").append(idRazon);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("SELECT X_RAIN ");
			query.append(" FROM TR_RAZONES_INTERES ");
			query.append(" WHERE X_RAIN = ? ");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idRazon.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();

			// X_RAIN is the key, so one row at most is expected; only the presence of a row
			// matters.
			if (rs.next()) {
				existe = true;
			}

			rs.close();
			pstmt.close();

			return existe;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Inserta una Raz&#243;n de Inter&#233;s.
	 * 
	 * @param razonInt
	 *            Objeto que contiene los datos de la Raz&#243;n de Inter&#233;s
	 *            a insertar.
	 * @return Referencia a la Raz&#243;n de Inter&#233;s insertada.
	 * @throws TrException
	 */
	public TpoPK insertarRazonInteres(TrRazonInteres razonInt) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		TpoPK idRaz = new TpoPK(BigDecimal.valueOf(0));
		String methodName = "insertarRazonInteres(TrRazonInteres)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("razonInt : ").append(razonInt);
			log.info(sb.toString(), methodName);
		}

		try {
			// The key comes from the TR_S_RAIN sequence before the insert, so it is known without
			// reading it back; a failed insert still uses up that sequence value.
			idRaz.setPkVal(conexion.obtenerValorSecuencia("TR_S_RAIN"));

			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_RAIN\")", methodName);
				log.debug("Valor de la secuencia: " + idRaz, methodName);
			}

			StringBuffer query = new StringBuffer("INSERT INTO TR_RAZONES_INTERES (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_RAIN, C_ABREVIATURA, D_RAZON_INTERES, C_NIWA, L_OBSOLETO)");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;

			// The audit columns come first in both the column list and the VALUES list, so their
			// parameters are bound first; the returned index is where X_RAIN begins.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idRaz.getPkVal());

			// An abbreviation that is not given is filled from the TR_S_RAIN_ABREV sequence,
			// written as text, for example "17"; if the sequence yields null the column is
			// inserted as null.
			String cod = null;
			if (razonInt.getABREVIATURA() == null) {
				BigDecimal aux = conexion.obtenerValorSecuencia("TR_S_RAIN_ABREV");
				if (aux != null) {
					cod = aux.toString();
				}
			} else {
				cod = razonInt.getABREVIATURA();
			}
			pstmt.setString(index++, cod);
			pstmt.setString(index++, razonInt.getDESCRIPCION());
			pstmt.setString(index++, razonInt.getCODWANDA());
			// A null obsolete flag is stored as "N", the same default that modificarRazonInteres
			// uses.
			pstmt.setString(index++, TrUtil.comprobarNulo(razonInt.getOBSOLETO(), "N"));

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			// Only on a successful insert does the passed object receive the new key; when no row
			// is inserted the key is reset to 0, so 0 means nothing was inserted.
			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + idRaz, methodName);
				}
				razonInt.setREFRAZONINT(idRaz);
				return idRaz;
			} else {
				idRaz.setPkVal(BigDecimal.valueOf(0));
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled()) {
			log.debug("return " + idRaz, methodName);
		}

		return idRaz;
	}

	/**
	 * Modifica una Raz&#243;n de Inter&#233;s.
	 * 
	 * @param razonInt
	 *            Objeto que contiene los datos de la Raz&#243;n de Inter&#233;s
	 *            a modificar.
	 * @return N&#250;mero de filas actualizadas.
	 * @throws TrException
	 */
	public int modificarRazonInteres(TrRazonInteres razonInt) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "modificarRazonInteres(TrRazonInteres)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("razonInt : ").append(razonInt);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("UPDATE TR_RAZONES_INTERES ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_ABREVIATURA = ?, ");
			query.append("D_RAZON_INTERES = ?, ");
			query.append("C_NIWA = ?, ");
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE X_RAIN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;

			// The audit SET parameters come first in the statement, so they are bound before the
			// data columns; the key is bound last to match WHERE X_RAIN = ?.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			// Every column is overwritten, so a null field in razonInt clears the stored value,
			// except the obsolete flag, which falls back to "N".
			pstmt.setString(index++, razonInt.getABREVIATURA());
			pstmt.setString(index++, razonInt.getDESCRIPCION());
			pstmt.setString(index++, razonInt.getCODWANDA());
			pstmt.setString(index++, TrUtil.comprobarNulo(razonInt.getOBSOLETO(), "N"));
			// The object must already carry its key; a missing REFRAZONINT fails here and is
			// thrown as TrException.
			pstmt.setBigDecimal(index++, razonInt.getREFRAZONINT().getPkVal());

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
	 * Obtiene las razones de interés que cumplen la cláusula, sin acotar por referencia.
	 * 
	 * @param where Objeto con las cláusulas para acotar la búsqueda.
	 * @param orderBy Objeto con las cláusulas de ordenación.
	 * @return Objetos TrRazonInteres que cumplen las condiciones de búsqueda, o null si no hay ninguno.
	 * @throws TrException
	 */
	public TrRazonInteres[] obtenerRazonInteres(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		return this.obtenerRazonInteres(null, where, orderBy);
	}

	/**
	 * Obtiene las Razones de Inter&#233;s seg&#250;n criterios de
	 * b&#250;squeda.
	 * 
	 * @param idRazon
	 *            Referencia a la razón de interés.
	 * @param where
	 *            Objeto con las cláusulas para acotar la búsqueda.
	 * @param orderBy
	 *            Objeto con las cláusulas de ordenación.
	 * @return Objetos TrRazonInteres que cumplen las condiciones de búsqueda,
	 *         o null si no hay ninguno.
	 * @throws TrException
	 */
	public TrRazonInteres[] obtenerRazonInteres(TpoPK idRazon, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrRazonInteres> lst = new ArrayList<TrRazonInteres>();
		String strWhere = "";
		String strOrderBy = "";
		TrRazonInteres[] arrayRaz = null;

		// A key with no value turns the id filter off, so a null id means no filtering by id
		// rather than an error.
		if (idRazon == null) {
			idRazon = new TpoPK();
		}

		String methodName = "obtenerRazonInteres(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idRazon : ").append(idRazon);
			log.debug(sb.toString(), methodName);
		}

		try {
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			StringBuffer query = new StringBuffer("SELECT X_RAIN, ");
			query.append("C_ABREVIATURA, ");
			query.append("D_RAZON_INTERES, ");
			query.append("C_NIWA, ");
			query.append("L_OBSOLETO ");
			query.append("FROM TR_RAZONES_INTERES ");
			query.append(strWhere);
			// The id filter is always appended, so it joins with AND after a generated WHERE
			// clause or opens its own WHERE when none was generated. Any ORDER BY must come after
			// it.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// Matches one row when an id is given; when the key value is null, "? IS NULL" is true
			// and the filter drops out, so every row allowed by the other clauses is returned. The
			// same value is bound twice, once per placeholder.
			query.append("(X_RAIN = ? OR ? IS NULL) ");
			query.append(strOrderBy);

			int indice = 1;

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// The generated WHERE parameters take the first positions, in the same order as they
			// were collected in listaParametros; the two id parameters follow, so this call must
			// come before binding them.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			pstmt.setBigDecimal(indice++, idRazon.getPkVal());
			pstmt.setBigDecimal(indice++, idRazon.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				TrRazonInteres razonInt = new TrRazonInteres();

				razonInt.setREFRAZONINT(new TpoPK(rs.getBigDecimal("X_RAIN")));
				razonInt.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				razonInt.setDESCRIPCION(rs.getString("D_RAZON_INTERES"));
				razonInt.setCODWANDA(rs.getString("C_NIWA"));
				razonInt.setOBSOLETO(rs.getString("L_OBSOLETO"));

				lst.add(razonInt);
			}

			rs.close();
			pstmt.close();

			// An empty result is returned as null, not as an empty array, so callers must check
			// for null.
			if (lst.size() == 0) {
				return null;
			}

			arrayRaz = new TrRazonInteres[lst.size()];
			arrayRaz = lst.toArray(arrayRaz);
			return arrayRaz;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

}
