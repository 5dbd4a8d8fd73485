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
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrTipoContacto;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Acceso a la tabla de Tipos de Contactos.
 */
public final class TrTipoContactoDAO implements Serializable {

	private static final long serialVersionUID = -7779550546665797137L;

	/** Objeto de conexión con la base de datos. */
	private Conexion conexion = null;

	/** Atributo para el uso de instancias de {@link Log}. */
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor.
	 * @param conexion Objeto de conexión con la base de datos.
	 */
	public TrTipoContactoDAO(Conexion conexion) {

		this.conexion = conexion;
	}

	/**
	 * Actualiza el campo CODWANDA.
	 * @param idTipoCont Identificador del tipo del contacto.
	 * @param codWanda Valor para C_NIWA.
	 * @return Número de filas actualizadas.
	 * @throws TrException Error provocado por una excepción.
	 * @see java.sql.PreparedStatement#executeUpdate()
	 */
	public int actualizarCodWandaTipoContacto(TpoPK idTipoCont, String codWanda) throws TrException {

		// Every method checks conexion first, because the constructor accepts null without
		// complaint.
		if (conexion == null) {

			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "actualizarCodWandaTipoContacto(TpoPK, String)";

		if (log.isInfoEnabled()) {

			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoCont : ").append(idTipoCont);
			sb.append("codWanda : ").append(codWanda);
			log.info(sb.toString(), methodName);
		}

		try {

			// Definición de la sentencia SQL
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_CONTACTO ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_NIWA = ? ");
			query.append("WHERE X_TCON = ?");

			// Especificación del Statement preparado
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int index = 1;
			// The audit columns come first in the SET list, built by sentenciaAuditoriaUpdate, so
			// their parameters are bound first. The returned index then points at the C_NIWA
			// placeholder, and the order here must match the order of the SQL text.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, codWanda);
			pstmt.setBigDecimal(index++, idTipoCont.getPkVal());

			if (log.isDebugEnabled()) {

				// The cast assumes createPreparedStatement returned a LoggableStatement whenever
				// debug is on, since debug mode is passed to it as the third argument.
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {

				log.error(ex);
			}

			// Any failure, including SQL errors and null arguments, is logged and rethrown as
			// TrException with the same message and cause.
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Actualiza el campo OBSOLETO.
	 * @param idTipoCont Identificador del tipo del contacto.
	 * @param obsoleto Valor para L_OBSOLETO.
	 * @return Número de filas actualizadas.
	 * @throws TrException Error provocado por una excepción.
	 * @see java.sql.PreparedStatement#executeUpdate()
	 */
	public int actualizarObsoletoTipoContacto(TpoPK idTipoCont, String obsoleto) throws TrException {

		if (conexion == null) {

			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "actualizarObsoletoTipoContacto(TpoPK, String)";

		if (log.isInfoEnabled()) {

			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoCont : ").append(idTipoCont);
			sb.append("obsoleto : ").append(obsoleto);
			log.info(sb.toString(), methodName);
		}

		try {

			// Definición de la sentencia SQL
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_CONTACTO ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE X_TCON = ?");

			// Especificación del Statement preparado
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int index = 1;
			// The audit parameters are bound first to match sentenciaAuditoriaUpdate at the head
			// of the SET list. The next index belongs to L_OBSOLETO, and the key comes last for
			// the WHERE clause.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, obsoleto);
			pstmt.setBigDecimal(index++, idTipoCont.getPkVal());

			if (log.isDebugEnabled()) {

				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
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
	 * Borra un registro de la tabla TR_TIPOS_CONTACTO.
	 * @param idTipoCont Identificador del tipo del contacto.
	 * @return Número de filas borradas.
	 * @throws TrException Error provocado por una excepción.
	 * @see java.sql.PreparedStatement#executeUpdate()
	 */
	public int eliminarTipoContacto(TpoPK idTipoCont) throws TrException {

		if (conexion == null) {

			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarTipoContacto(TpoPK)";

		if (log.isInfoEnabled()) {

			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoCont : ").append(idTipoCont);
			log.info(sb.toString(), methodName);
		}

		try {

			// Definición de la sentencia SQL
			StringBuffer query = new StringBuffer("DELETE FROM TR_TIPOS_CONTACTO ");
			query.append("WHERE X_TCON = ? ");

			// Especificación del Statement preparado.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// Only the key is bound. The DELETE adds no audit parameters, unlike the updates.
			pstmt.setBigDecimal(1, idTipoCont.getPkVal());

			if (log.isDebugEnabled()) {

				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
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
	 * Inserta un registro en la tabla TR_TIPOS_CONTACTO.
	 * @param tipoCont Datos del tipo de contacto que se desea insertar.
	 * @return Clave primaria del objeto.
	 * @throws TrException Error provocado por una excepción.
	 * @see java.sql.PreparedStatement#executeUpdate()
	 */
	public TpoPK insertarTipoContacto(TrTipoContacto tipoCont) throws TrException {

		if (conexion == null) {

			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		// The key starts at 0, so 0 is the value returned whenever no row is inserted.
		TpoPK idTipCont = new TpoPK(BigDecimal.valueOf(0));
		String methodName = "insertarTipoContacto(TrTipoContacto)";

		if (log.isInfoEnabled()) {

			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("tipoCont : ").append(tipoCont);
			log.info(sb.toString(), methodName);
		}

		try {

			// The key is taken from the TR_S_TCON sequence before the INSERT is built. X_TCON is
			// therefore written explicitly and is already known for the return value.
			idTipCont.setPkVal(conexion.obtenerValorSecuencia("TR_S_TCON"));

			if (log.isDebugEnabled()) {

				log.debug("Después de ejecutar " + "conexion.obtenerValorSecuencia(\"TR_S_TCON\")", methodName);
				log.debug("Valor de la secuencia: " + idTipCont, methodName);
			}

			// Definición de la sentencia SQL
			StringBuffer query = new StringBuffer("INSERT INTO TR_TIPOS_CONTACTO (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_TCON, C_ABREVIATURA, D_TIPO_CONTACTO, C_NIWA, L_OBSOLETO) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?)");

			// Especificación del Statement preparado
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int index = 1;
			// The audit column list is placed before X_TCON in both the column list and the VALUES
			// list. Its parameters are therefore bound first, and the five data values follow in
			// the column order of the INSERT.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idTipCont.getPkVal());
			String cod = null;

			// With no abbreviation given, a value is drawn from the TR_S_TCON_ABREV sequence and
			// stored as its decimal text. If the sequence returns null, cod stays null and
			// C_ABREVIATURA is inserted as NULL.
			if (tipoCont.getABREVIATURA() == null) {

				BigDecimal aux = conexion.obtenerValorSecuencia("TR_S_TCON_ABREV");

				if (aux != null) {

					cod = aux.toString();
				}
			} else {

				cod = tipoCont.getABREVIATURA();
			}

			pstmt.setString(index++, cod);
			pstmt.setString(index++, tipoCont.getDESCRIPCION());
			pstmt.setString(index++, tipoCont.getCODWANDA());
			// A null OBSOLETO is stored as "N", so new rows are never left without that flag.
			pstmt.setString(index++, TrUtil.comprobarNulo(tipoCont.getOBSOLETO(), "N"));

			if (log.isDebugEnabled()) {

				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			// Only when a row is inserted does the generated key get copied into tipoCont and
			// returned. If no row is affected, the key is reset to 0, and a result of 0 signals
			// that nothing was inserted.
			if (n > 0) {

				if (log.isDebugEnabled()) {

					log.debug("return " + idTipCont, methodName);
				}

				tipoCont.setREFTIPOCONT(idTipCont);
				return idTipCont;
			} else {

				idTipCont.setPkVal(BigDecimal.valueOf(0));
			}

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {

				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled()) {

			log.debug("return " + idTipCont, methodName);
		}

		return idTipCont;
	}

	/**
	 * Modifica un registro de la tabla TR_TIPOS_CONTACTO.
	 * @param tipoCont Datos del tipo del contacto que se desea modificar.
	 * @return Número de registros modificados.
	 * @throws TrException Error provocado por una excepción.
	 * @see java.sql.PreparedStatement#executeUpdate()
	 */
	public int modificarTipoContacto(TrTipoContacto tipoCont) throws TrException {

		if (conexion == null) {

			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "modificarTipoContacto(TrTipoContacto)";

		if (log.isInfoEnabled()) {

			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("tipoCont : ").append(tipoCont);
			log.info(sb.toString(), methodName);
		}

		try {

			// Definición de la sentencia SQL
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_CONTACTO ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_ABREVIATURA = ?, ");
			query.append("D_TIPO_CONTACTO = ?, ");
			query.append("C_NIWA = ?, ");
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE X_TCON = ?");

			// Especificación del Statement preparado
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			// Every column is overwritten, including with nulls. Unlike the insert, a null
			// abbreviation is not filled from the sequence here.
			pstmt.setString(index++, tipoCont.getABREVIATURA());
			pstmt.setString(index++, tipoCont.getDESCRIPCION());
			pstmt.setString(index++, tipoCont.getCODWANDA());
			// As in the insert, a null OBSOLETO is written as "N", so updating with a null flag
			// does not clear the column.
			pstmt.setString(index++, TrUtil.comprobarNulo(tipoCont.getOBSOLETO(), "N"));
			// REFTIPOCONT must be set, because getPkVal() is called on it directly. It selects the
			// row through X_TCON.
			pstmt.setBigDecimal(index++, tipoCont.getREFTIPOCONT().getPkVal());

			if (log.isDebugEnabled()) {

				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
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
	 * Obtiene un conjunto de elementos de la tabla TR_TIPOS_CONTACTO que cumplen las condiciones especificadas en las cláusulas WHERE y ORDER BY.
	 * @param idTipoCont Identificador del tipo del contacto.
	 * @param where Cláusula WHERE.
	 * @param orderBy Cláusula ORDER BY.
	 * @return Conjunto de tipos de contactos.
	 * @throws TrException Error provocado por una excepción.
	 * @see java.sql.PreparedStatement#executeQuery()
	 */
	@SuppressWarnings("unchecked")
	public TrTipoContacto[] obtenerTipoContacto(TpoPK idTipoCont, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

		if (conexion == null) {

			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrTipoContacto[] arrayTipoCont = null;

		// A null key is replaced by an empty TpoPK so that getPkVal() can be called below. That
		// call is expected to yield null, which turns off the X_TCON filter.
		if (idTipoCont == null) {

			idTipoCont = new TpoPK();
		}

		String methodName = "obtenerTipoContacto(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled()) {

			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoCont : ").append(idTipoCont);
			log.info(sb.toString(), methodName);
		}

		try {

			// Procesamos la cláusula WHERE.
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			if (log.isDebugEnabled()) {

				log.debug("Después de ejecutar " + "GeneradorWhere.generarWhere(where)", methodName);
			}

			// Procesamos la cláusula ORDER BY.
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			if (log.isDebugEnabled()) {

				log.debug("Después de ejecutar " + "GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			// Definición de la sentencia SQL
			StringBuffer query = new StringBuffer("SELECT X_TCON, ");
			query.append("C_ABREVIATURA, ");
			query.append("D_TIPO_CONTACTO, ");
			query.append("C_NIWA, ");
			query.append("L_OBSOLETO ");
			query.append("FROM TR_TIPOS_CONTACTO ");
			query.append(strWhere);
			// If the generated WHERE is empty, the key condition opens the clause. Otherwise it is
			// joined with AND, so the caller's conditions and the key condition always apply
			// together.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// Passing the same key to both placeholders makes the filter optional: when the key is
			// null, "? IS NULL" is true and every row that meets the other conditions is returned.
			// When the key is set, only the matching X_TCON row is returned.
			query.append("(X_TCON = ? OR ? IS NULL) ");
			query.append(strOrderBy);

			// Especificación del Statement preparado
			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// establecerParametrosWhere returns the next free index. The key bindings continue
			// from that index, so the placeholder count stays in step with the assembled query.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			// These two bindings must come after the WHERE parameters, because the key condition
			// is appended after strWhere in the SQL text. Both take the same value, one for X_TCON
			// = ? and one for ? IS NULL.
			pstmt.setBigDecimal(indice++, idTipoCont.getPkVal());
			pstmt.setBigDecimal(indice++, idTipoCont.getPkVal());

			if (log.isDebugEnabled()) {

				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {

				TrTipoContacto tipoCont = new TrTipoContacto();
				// Each row is copied into a new TrTipoContacto. An empty result yields an empty
				// array, never null.
				tipoCont.setREFTIPOCONT(new TpoPK(rs.getBigDecimal("X_TCON")));
				tipoCont.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				tipoCont.setDESCRIPCION(rs.getString("D_TIPO_CONTACTO"));
				tipoCont.setCODWANDA(rs.getString("C_NIWA"));
				tipoCont.setOBSOLETO(rs.getString("L_OBSOLETO"));
				lst.add(tipoCont);
			}

			rs.close();
			pstmt.close();

			arrayTipoCont = new TrTipoContacto[lst.size()];
			arrayTipoCont = (TrTipoContacto[])lst.toArray(arrayTipoCont);

			return arrayTipoCont;

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {

				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}
	}
}
