package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase utilizada para realizar el acceso a los datos de la API de Tipos de
 * Vía
 */
public final class TrTipoViaDAO implements Serializable {

	/** Identificador */
	private static final long serialVersionUID = 2344644900844615092L;

	/** Conexión */
	private Conexion conexion = null;

	/** Log */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor
	 * 
	 * @param c
	 *            Conexion
	 */
	public TrTipoViaDAO(final Conexion c) {
		// The connection may be null. The check happens at each call, not here.
		conexion = c;
	}

	/**
	 * Actualiza el código de la NIWA de un tipo de vía
	 * 
	 * @param idTipoVia
	 *            Identificador del tipo de vía
	 * @param codWanda
	 *            Nuevo valor de código de la NIWA
	 * @return int Número de filas que han sido modificadas
	 * @exception TrException
	 *                error producido
	 */
	public int actualizarCodWandaTipoVia(final String idTipoVia,
			final String codWanda) throws TrException {
		int n;

		// Every method refuses to run without a connection, since the constructor accepts null.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "actualizarCodWandaTipoVia(TpoPK, String)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoVia : ").append(idTipoVia);
			sb.append("codWanda : ").append(codWanda);
			log.info(sb.toString(), methodName);
		}

		try {
			final StringBuffer query = new StringBuffer(
					"UPDATE GN_TIPOS_VIA ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_NIWA = ? ");
			query.append("WHERE C_TIPO_VIA = ?");

			// The debug flag passed here must agree with the later debug checks, because the
			// statement is cast to LoggableStatement only when debug is enabled.
			pstmt = TrUtil.createPreparedStatement(conn,
					query, log.isDebugEnabled());

			int index = 1;
			// The audit fragment sits before the column assignments in the query, so its
			// parameters must be bound first. The returned index is the first position for this
			// method's own values.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
					.getUsuarioEstablecido(), index);
			// Código de la NIWA
			pstmt.setString(index++, codWanda);
			// Identificador del Tipo de Via
			pstmt.setString(index++, idTipoVia);

			// The cast holds only when debug was enabled at creation. The same flag guards both
			// places, so they stay in step.
			if (log.isDebugEnabled()) {
				log.debug(
						((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			n = pstmt.executeUpdate();
			pstmt.close();
		} catch (final Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Every failure, SQL or otherwise, reaches the caller as a TrException carrying the
			// original message and cause.
			throw new TrException(ex.getMessage(), ex);
		}

		// Zero means no tipo de vía has that code, which is not treated as an error.
		return n;
	}

	/**
	 * Actualiza la marca de obsoleto de un tipo de vía
	 * 
	 * @param idTipoVia
	 *            Identificador del tipo de vía
	 * @param obsoleto
	 *            Nuevo valor del indicador de obsoleto
	 * @return int Número de filas que han sido modificadas
	 * @exception TrException
	 *                error producido
	 */
	public int actualizarObsoletoTipoVia(final String idTipoVia,
			final String obsoleto) throws TrException {
		int n;

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "actualizarObsoletoTipoVia(idTipoCont, String)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoVia : ").append(idTipoVia);
			sb.append("obsoleto : ").append(obsoleto);
			log.info(sb.toString(), methodName);
		}

		try {
			final StringBuffer query = new StringBuffer(
					"UPDATE GN_TIPOS_VIA ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE C_TIPO_VIA = ?");

			pstmt = TrUtil.createPreparedStatement(conn,
					query, log.isDebugEnabled());

			int index = 1;
			// As in the NIWA update, the audit parameters take the first positions and the flag
			// and code follow from the returned index.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
					.getUsuarioEstablecido(), index);
			// Flag de Obsoleto
			pstmt.setString(index++, obsoleto);
			// Identificador del Tipo de Via
			pstmt.setString(index++, idTipoVia);

			if (log.isDebugEnabled()) {
				log.debug(
						((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			// The flag value is written exactly as given. Only insert and full modify substitute
			// "N" for null.
			n = pstmt.executeUpdate();
			pstmt.close();

		} catch (final Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		return n;
	}

	/**
	 * Elimina el tipo de vía identificado
	 * 
	 * @param codTipoVia
	 *            Código del tipo de vía
	 * @return int Número de entidades eliminadas
	 * @exception TrException
	 *                error producido
	 */
	public int eliminarTipoVia(final String codTipoVia) throws TrException {
		int n;

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "eliminarTipoVia(String)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codTipoVia : ").append(codTipoVia);
			log.info(sb.toString(), methodName);
		}

		try {
			final StringBuffer query = new StringBuffer(
					"DELETE FROM GN_TIPOS_VIA ");
			query.append("WHERE C_TIPO_VIA = ?");

			pstmt = TrUtil.createPreparedStatement(conn,
					query, log.isDebugEnabled());

			pstmt.setString(1, codTipoVia);

			if (log.isDebugEnabled()) {
				log.debug(
						((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			// The count is zero when no row has that code.
			n = pstmt.executeUpdate();
			pstmt.close();

		} catch (final Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		return n;
	}

	/**
	 * Inserta un nuevo tipo de vía
	 * 
	 * @param tipoVia
	 *            Objecto de tipo de vía
	 * @return String El código del tipo de vía
	 * @exception TrException
	 *                error producido
	 */
	public String insertarTipoVia(final TrTipoVia tipoVia)
			throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "insertarTipoVia(TrTipoVia)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);

			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("tipoVia : ").append(tipoVia);
			log.info(sb.toString(), methodName);
		}

		try {
			final StringBuffer query = new StringBuffer(
					"INSERT INTO GN_TIPOS_VIA (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("C_TIPO_VIA, D_TIPO_VIA, C_NIWA, L_OBSOLETO) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?)");
			pstmt = TrUtil.createPreparedStatement(
					conn, query, log.isDebugEnabled());

			// Obtiene el valor de la clave primaria en la secuencia
			// correspondiente
			// si el código viene informado, se utiliza éste
			String cod = null;
			BigDecimal aux;
			// When the sequence gives back null, cod stays null and the insert goes ahead with a
			// null code.
			if (tipoVia.getCODTIPOVIA() == null) {
				aux = conexion.obtenerValorSecuencia("GN_S_TIVA_ABREV");
				if (aux != null) {
					cod = aux.toString();
				}
			} else {
				cod = tipoVia.getCODTIPOVIA();
			}

			int index = 1;
			// The audit parameters match the audit columns placed before C_TIPO_VIA. A null
			// obsolete flag is bound through comprobarNulo with "N" as the fallback.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion
					.getUsuarioEstablecido(), index);
			// Código del Tipo de Via
			pstmt.setString(index++, cod);
			// Descripción del Tipo de Via
			pstmt.setString(index++, tipoVia.getDESCRIPCION());
			// Código NIWA
			pstmt.setString(index++, tipoVia.getCODWANDA());
			// Flag de Obsoleto
			pstmt.setString(index++, TrUtil.comprobarNulo(tipoVia
					.getOBSOLETO(), "N"));

			if (log.isDebugEnabled()) {
				log.debug(
						((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			// Inserta el tipo de vía
			final int n = pstmt.executeUpdate();
			pstmt.close();

			// The caller gets the code only when a row was inserted, and null when none was.
			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + cod, methodName);
				}
				return cod;
			} else {
				if (log.isDebugEnabled()) {
					log.debug("return null", methodName);
				}
				return null;
			}
		} catch (final Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Modifica el tipo de vía introducido
	 * 
	 * @param tipoCont
	 *            Objecto de tipo de vía
	 * @return int Número de filas que han sido modificadas
	 * @exception TrException
	 *                error producido
	 */
	public int modificarTipoVia(final TrTipoVia tipoCont)
			throws TrException {
		int n;

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "modificarTipoVia(TrTipoVia)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);

			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("tipoVia : ").append(tipoCont);
			log.info(sb.toString(), methodName);
		}
		try {
			final StringBuffer query = new StringBuffer(
					"UPDATE GN_TIPOS_VIA  ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("D_TIPO_VIA = ?, ");
			query.append("C_NIWA = ?, ");
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE C_TIPO_VIA = ?");

			pstmt = TrUtil.createPreparedStatement(conn,
					query, log.isDebugEnabled());

			int index = 1;
			// The audit parameters come first. The binding order must follow the query text:
			// description, NIWA code, flag, then the type code in the WHERE clause. The type code
			// only selects the row and is never changed here.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
					.getUsuarioEstablecido(), index);
			// Descripción del Tipo de Via
			pstmt.setString(index++, tipoCont.getDESCRIPCION());
			// Código NIWA
			pstmt.setString(index++, tipoCont.getCODWANDA());
			// Flag de Obsoleto
			pstmt.setString(index++, TrUtil.comprobarNulo(tipoCont
					.getOBSOLETO(), "N"));
			// Código del Tipo de Via
			pstmt.setString(index++, tipoCont.getCODTIPOVIA());

			if (log.isDebugEnabled()) {
				log.debug(
						((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			// The count is zero when no row matches the type code, and nothing is inserted in that
			// case.
			n = pstmt.executeUpdate();
			pstmt.close();
		} catch (final Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}

		return n;
	}

	/**
	 * Obtiene un tipo de vía o todos de ser null.
	 * 
	 * @param codTipoVia
	 *            Código del tipo de vía
	 * @param where
	 *            Condiciones
	 * @param orderBy
	 *            Orden
	 * @return TrTipoVia[] Listado de objetos tipos de vía
	 * @exception TrException
	 *                error producido
	 */
	public TrTipoVia[] obtenerTipoVia(final String codTipoVia,
			final ClausulaWhere where, final ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		final Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		final ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrTipoVia arrayVia[] = null;

		final String methodName = "obtenerTipoVia(String, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codTipoVia : ").append(codTipoVia);
			log.info(sb.toString(), methodName);
		}

		try {

			final java.util.ArrayList listaParametros = new java.util.ArrayList();

			// Parameters for the where conditions are collected into listaParametros here and
			// bound later in the same order.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log
						.debug(
								"Después de ejecutar GeneradorWhere.generarWhere(where)",
								methodName);
			}

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log
						.debug(
								"Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
								methodName);
			}

			final StringBuffer query = new StringBuffer(
					"SELECT C_TIPO_VIA, ");
			query.append("D_TIPO_VIA, ");
			query.append("C_NIWA, ");
			query.append("L_OBSOLETO ");
			query.append("FROM GN_TIPOS_VIA ");
			query.append(strWhere);
			// When the generated text is non-empty, the code filter is joined with AND, so that
			// text must already open its own WHERE clause.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// The code filter is always added, and binding the same value to both markers lets a
			// null code match every row, so only the where conditions apply.
			query.append("(C_TIPO_VIA = ? OR ? IS NULL) ");
			query.append(strOrderBy);

			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn,
					query, log.isDebugEnabled());

			// Where parameters are bound first, starting at 1, because their markers come before
			// the code filter in the query. The returned index is where the two code markers
			// start. The order by text adds no markers.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
					listaParametros);

			pstmt.setString(indice++, codTipoVia);

			// Se repite para la comprobación de código nulo.
			pstmt.setString(indice++, codTipoVia);

			if (log.isDebugEnabled()) {
				log.debug(
						((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				final TrTipoVia tipoVia = new TrTipoVia();

				tipoVia.setCODTIPOVIA(rs.getString("C_TIPO_VIA"));
				tipoVia.setDESCRIPCION(rs.getString("D_TIPO_VIA"));
				tipoVia.setCODWANDA(rs.getString("C_NIWA"));
				tipoVia.setOBSOLETO(rs.getString("L_OBSOLETO"));

				lst.add(tipoVia);
			}
			rs.close();
			pstmt.close();

			// With no matching rows the result is an empty array, never null.
			arrayVia = new TrTipoVia[lst.size()];
			arrayVia = (TrTipoVia[]) lst.toArray(arrayVia);
			return arrayVia;
		} catch (final Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

	}

}
