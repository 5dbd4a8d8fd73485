/*
 * Reads and writes rows of the TR_LIMITES_RELACION table through a Conexion passed at
 * construction, using JDBC prepared statements. Each of the four operations first rejects a null
 * Conexion, then builds its SQL text in a StringBuffer and binds values by position. Any failure
 * is logged and wrapped in a TrException. Insert takes the new key from the TR_S_LIRE sequence and
 * writes it back into the entity, while update and delete pick the row by the X_LIRE key column.
 * Queries combine a generated WHERE clause, an optional key filter and a generated ORDER BY, and
 * map each row back into a TrLimiteRelacion.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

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
import ralreria.bd.trapi.trapiui.tpo.TrLimiteRelacion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * <p>
 * Clase que mapea la tabla de BD TR_LIMITES_RELACION y es responsable de la
 * creación, modificación, eliminación y consulta.
 * </p>
 */
public class TrLimiteRelacionDAO implements Serializable {

	/** Representa el serialVersionUID. */
	private static final long serialVersionUID = 9146583261373590055L;

	/** el atributo conexion. */
	private Conexion conexion = null;

	/** Definición del log. */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * <p>
	 * El constructor.
	 * </p>
	 * 
	 * @param conexion
	 *            la conexión
	 * 
	 */
	public TrLimiteRelacionDAO(Conexion conexion) {
		super();
		// The Conexion is stored as given and checked for null on every call, so a DAO built with
		// null only fails when one of its methods is used.
		this.conexion = conexion;
	}

	/**
	 * Borra de la BD el registro que coincide con el idLimiteRela indicado.
	 * 
	 * @param idLimiteRela
	 *            identificador del TrLimiteRelacion a borrar
	 * @throws TrException
	 *             lanza excepcion si se produce un error
	 * @return el numero de registros afectados
	 */
	public int eliminarLimiteRelacion(TpoPK idLimiteRela) throws TrException {
		// Compruebo que hay una conexión válida
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		// Obtengo la conexión física del objeto conexión
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarLimiteRelacion(TpoPK)";

		// The parameter text is built only when info logging is on, so its toString cost is paid
		// only then.
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idLimiteRela : ").append(idLimiteRela);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("DELETE FROM TR_LIMITES_RELACION ");
			query.append("WHERE X_LIRE = ?");

			// The last argument asks for a loggable statement when debug is on. The debug cast
			// below depends on that, because with debug enabled the statement must be a
			// LoggableStatement.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// A null idLimiteRela fails here with a NullPointerException, which the catch turns
			// into a TrException.
			pstmt.setBigDecimal(1, idLimiteRela.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			// The row count is returned as is, so an unknown key yields 0 rather than an error.
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Every exception, SQL or runtime, is logged and rethrown as TrException with the
			// original message and the original as cause.
			throw new TrException(ex.getMessage(), ex);
		}

	}

	/**
	 * Inserta un registro de la tabla TR_LIMITES_RELACION.
	 * 
	 * @param limiteRelacion
	 *            limiteRelacion que necesita insertar
	 * @return el TpoPK del registro insertado
	 * @throws TrException
	 *             lanza una exepción en caso de error
	 */
	public TpoPK insertarLimiteRelacion(TrLimiteRelacion limiteRelacion) throws TrException {
		// Compruebo que hay una conexión válida
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		// The key starts at 0 so that, if the insert affects no row, the returned key reads 0.
		TpoPK idLimiteRela = new TpoPK(BigDecimal.valueOf(0));
		String methodName = "insertarLimiteRelacion(TrLimiteRelacion)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("limiteRelacion : ").append(limiteRelacion);
			log.info(sb.toString(), methodName);
		}

		try {
			// The key is taken from the TR_S_LIRE sequence before the statement is built, so the
			// same value is bound as X_LIRE and returned.
			idLimiteRela.setPkVal(conexion.obtenerValorSecuencia("TR_S_LIRE"));
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_LIRE\")", methodName);
				log.debug("Valor de la secuencia: " + idLimiteRela, methodName);
			}
			StringBuffer query = new StringBuffer("INSERT INTO TR_LIMITES_RELACION (");
			// Audit column names come first in the column list, and their placeholders from
			// sentenciaParamAuditoriaInsert come first in VALUES, so these appends must keep the
			// same order as the bindings below.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_LIRE, REIN_X_REIN,F_INI_VIG , F_FIN_VIG , META_X_META , FASE_X_FASE , EXPE_X_EXPE) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int i = 1;
			// The audit helper binds its own values starting at 1 and returns the next free index.
			// For example, if it binds three values, i becomes 4 and X_LIRE is bound at 4.
			i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);
			pstmt.setBigDecimal(i++, idLimiteRela.getPkVal());
			// REFRELACIONINTE is read without a null check, so the relation reference is required;
			// a null one ends in TrException.
			pstmt.setBigDecimal(i++, limiteRelacion.getREFRELACIONINTE().getPkVal());
			pstmt.setTimestamp(i++, limiteRelacion.getFECHAINIVIG());
			pstmt.setTimestamp(i++, limiteRelacion.getFECHAFINVIG());
			// Each of the three optional references becomes SQL NULL when absent, so exactly seven
			// placeholders are always bound after the audit ones.
			if (limiteRelacion.getREFMETAFASE() != null) {
				pstmt.setBigDecimal(i++, limiteRelacion.getREFMETAFASE().getPkVal());
			} else {
				pstmt.setBigDecimal(i++, null);
			}
			if (limiteRelacion.getREFFASE() != null) {
				pstmt.setBigDecimal(i++, limiteRelacion.getREFFASE().getPkVal());
			} else {
				pstmt.setBigDecimal(i++, null);
			}
			if (limiteRelacion.getREFEXPEDIENTE() != null) {
				pstmt.setBigDecimal(i++, limiteRelacion.getREFEXPEDIENTE().getPkVal());
			} else {
				pstmt.setBigDecimal(i++, null);
			}

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			// On success the entity receives the same TpoPK object that is returned. For example,
			// sequence value 42 and one inserted row give key 42 to both the entity and the
			// caller.
			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + idLimiteRela, methodName);
				}
				limiteRelacion.setREFLIMITERELA(idLimiteRela);
				return idLimiteRela;
			}
			// This line is reached only when no row was inserted, and the key is reset to 0 so
			// callers can detect the failure by its value.
			idLimiteRela.setPkVal(BigDecimal.valueOf(0));
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		if (log.isDebugEnabled()) {
			log.debug("return " + idLimiteRela, methodName);
		}
		return idLimiteRela;
	}

	/**
	 * Actualiza los datos de un TrLimiteRelacion.
	 * 
	 * @param limiteRelacion
	 *            limiteRelacion con los nuevos datos y el identificador del
	 *            TrLimiteRelacion en BD.
	 * @throws TrException
	 *             lanza una exepción en caso de error
	 * @return el numero de registros afectados
	 */
	public int modificarLimiteRelacion(TrLimiteRelacion limiteRelacion) throws TrException {
		// Compruebo que hay una conexión válida
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		// Obtengo la conexión física del objeto conexión
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "modificarLimiteRelacion(TrLimiteRelacion)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("limiteRelacion : ").append(limiteRelacion);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("UPDATE TR_LIMITES_RELACION ");
			// The column assignments that follow carry no SET keyword, so the text from
			// sentenciaAuditoriaUpdate must supply SET along with the audit assignments.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("REIN_X_REIN  = ?, ");
			query.append("F_INI_VIG  = ?, ");
			query.append("F_FIN_VIG  = ?, ");
			query.append("META_X_META = ?, ");
			query.append("FASE_X_FASE = ?, ");
			query.append("EXPE_X_EXPE  = ? ");
			query.append("WHERE X_LIRE = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int i = 1;
			// Binding follows the text order: audit values first, then the six columns, and
			// finally the X_LIRE key for the WHERE.
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
			pstmt.setBigDecimal(i++, limiteRelacion.getREFRELACIONINTE().getPkVal());
			pstmt.setTimestamp(i++, limiteRelacion.getFECHAINIVIG());
			pstmt.setTimestamp(i++, limiteRelacion.getFECHAFINVIG());
			if (limiteRelacion.getREFMETAFASE() != null) {
				pstmt.setBigDecimal(i++, limiteRelacion.getREFMETAFASE().getPkVal());
			} else {
				pstmt.setBigDecimal(i++, null);
			}
			if (limiteRelacion.getREFFASE() != null) {
				pstmt.setBigDecimal(i++, limiteRelacion.getREFFASE().getPkVal());
			} else {
				pstmt.setBigDecimal(i++, null);
			}
			if (limiteRelacion.getREFEXPEDIENTE() != null) {
				pstmt.setBigDecimal(i++, limiteRelacion.getREFEXPEDIENTE().getPkVal());
			} else {
				pstmt.setBigDecimal(i++, null);
			}
			// REFLIMITERELA identifies the row to change, so it must be set, as it is after
			// insertarLimiteRelacion or a query.
			pstmt.setBigDecimal(i++, limiteRelacion.getREFLIMITERELA().getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			// The method returns 0 when no row has the key, without raising an error.
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

	}

	/**
	 * Devuelve los TrLimiteRelacion que cumplen las condiciones que se pasan.
	 * 
	 * @param idLimiteRela
	 *            identificador del limiteRelacion
	 * @param where
	 *            Clausula where
	 * @param orderBy
	 *            Clausula orderBy
	 * @throws TrException
	 *             lanza una exepción en caso de error
	 * @return array de TrLimiteRelacion
	 */
	public TrLimiteRelacion[] obtenerLimitesRelacion(TpoPK idLimiteRela, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		// Compruebo que hay una conexión válida
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrLimiteRelacion> lst = new ArrayList<TrLimiteRelacion>();
		String strWhere = "";
		String strOrderBy = "";
		TrLimiteRelacion[] arrayLimites = null;

		// A null key is replaced by an empty TpoPK, so that the later getPkVal null test alone
		// decides whether to filter by key.
		if (idLimiteRela == null) {
			idLimiteRela = new TpoPK();
		}

		String methodName = "obtenerLimitesRelacion(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idLimiteRela : ").append(idLimiteRela);
			log.debug(sb.toString(), methodName);
		}

		try {
			// generarWhere fills this list with the values for the placeholders it writes, and
			// they are bound later in the same order.
			ArrayList listaParametros = new ArrayList();

			// Generación del where
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			// Generación del order by
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			StringBuffer query = new StringBuffer("SELECT X_LIRE , ");
			query.append("REIN_X_REIN , ");
			query.append("F_INI_VIG , ");
			query.append("F_FIN_VIG , ");
			query.append("META_X_META, ");
			query.append("FASE_X_FASE, ");
			query.append("EXPE_X_EXPE ");
			query.append("FROM TR_LIMITES_RELACION ");
			query.append(strWhere);

			boolean idLireNotNull = null != idLimiteRela.getPkVal();
			if (idLireNotNull) {
				// When the generated clause is empty, the key condition opens the WHERE; otherwise
				// it is joined to that clause with AND. For example, with strWhere empty the text
				// becomes FROM TR_LIMITES_RELACION WHERE (X_LIRE = ?) before the ORDER BY.
				query.append((strWhere.equals("") ? " WHERE " : " AND ")).append("(X_LIRE = ?) ");
			}

			// The ORDER BY is appended last, after any key condition, so that the condition stays
			// inside the WHERE part of the statement.
			query.append(strOrderBy);

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int indice = 1;
			// WHERE values take indices from 1, and the call returns the next free index. With one
			// generated parameter, the key is bound at index 2.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			if (idLireNotNull) {
				pstmt.setBigDecimal(indice++, idLimiteRela.getPkVal());
			}

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {

				TrLimiteRelacion limiteRelacion = new TrLimiteRelacion();
				// The key and relation columns are always wrapped in a TpoPK, even when the column
				// is null. The three optional references are set only for non-null values and
				// otherwise keep whatever a new TrLimiteRelacion holds.
				limiteRelacion.setREFLIMITERELA(new TpoPK(rs.getBigDecimal("X_LIRE")));
				limiteRelacion.setREFRELACIONINTE(new TpoPK(rs.getBigDecimal("REIN_X_REIN")));
				limiteRelacion.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
				limiteRelacion.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));

				BigDecimal refmetafase = rs.getBigDecimal("META_X_META");
				if (refmetafase != null) {
					limiteRelacion.setREFMETAFASE(new TpoPK(refmetafase));
				}

				BigDecimal reffase = rs.getBigDecimal("FASE_X_FASE");
				if (reffase != null) {
					limiteRelacion.setREFFASE(new TpoPK(reffase));
				}

				BigDecimal refexpediente = rs.getBigDecimal("EXPE_X_EXPE");
				if (refexpediente != null) {
					limiteRelacion.setREFEXPEDIENTE(new TpoPK(refexpediente));
				}

				lst.add(limiteRelacion);
			}
			rs.close();
			pstmt.close();

			// Se pasan los limitesRelacion al array resultado
			arrayLimites = new TrLimiteRelacion[lst.size()];
			arrayLimites = lst.toArray(arrayLimites);

			return arrayLimites;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

}
