package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionRemesa;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de la tabla TR_NOTIFICACIONES_REMESA: remesas de notificaciones enviadas al servicio de
 * notificaciones (X_REM clave, F_REMESA fecha, C_SERVICIO servicio, ID_REMESA identificador
 * devuelto por el servicio). Los envíos apuntan a la remesa por REM_X_REM.
 */
public final class TrNotificacionRemesaDAO implements Serializable {

	private static final long serialVersionUID = -6012547315093248817L;

	/** Conexión a la base de datos. */
	private Conexion conexion = null;

	/** Log de la clase. */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor de la clase.
	 *
	 * @param conexion conexión a la base de datos
	 */
	public TrNotificacionRemesaDAO(Conexion conexion) {
		this.conexion = conexion;
	}

	/**
	 * Inserta una remesa de notificaciones con clave de la secuencia TR_S_REM.
	 *
	 * @param remesa datos de la remesa
	 * @return clave de la remesa insertada
	 * @throws TrException si hay algún error en la inserción
	 */
	public TpoPK insertarRemesaNotificacion(TrNotificacionRemesa remesa) throws TrException {
		// Checked before the sequence is read, so a lost connection consumes no key.
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		TpoPK idRemesa = new TpoPK();
		final String methodName = "insertarRemesaNotificacion(TrNotificacionRemesa)";
		if (this.log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);
			this.log.debug("Parámetros :: remesa: " + remesa, methodName);
		}

		try {
			// The key is taken from TR_S_REM before the insert so that the same value is written
			// to X_REM and returned to the caller.
			idRemesa.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_REM"));

			StringBuffer query = new StringBuffer("INSERT INTO TR_NOTIFICACIONES_REMESA (");
			// The audit columns come first in the column list, and their placeholders come first
			// in VALUES. parametrosAuditoriaInsert binds them in that same order.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append(" X_REM, F_REMESA, C_SERVICIO, ID_REMESA) VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			// There are four placeholders, for X_REM, F_REMESA, C_SERVICIO and ID_REMESA in that
			// order, matching the bindings that follow.
			query.append("?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int index = 1;
			// The returned index is the first one after the audit parameters, so the remesa values
			// start there whatever the number of audit columns.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idRemesa.getPkVal());
			pstmt.setTimestamp(index++, remesa.getFECHAREMESA());
			pstmt.setString(index++, remesa.getCODSERVICIO());
			// ID_REMESA may be null. The helper binds it as a NUMERIC NULL instead of failing.
			establecerIdRemesa(pstmt, index++, remesa.getIDREMESA());
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception ex) {
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		// Reached only after executeUpdate returned, since every failure throws from the catch.
		return idRemesa;
	}

	/**
	 * Modifica la fecha, el servicio y el identificador de una remesa dada por su clave.
	 *
	 * @param remesa datos de la remesa; REFREMESA es obligatoria
	 * @return número de filas modificadas
	 * @throws TrException si hay algún error en la modificación
	 */
	public int modificarRemesaNotificacion(TrNotificacionRemesa remesa) throws TrException {
		// A null remesa or a null REFREMESA fails inside the try, so the caller gets a
		// TrException.
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "modificarRemesaNotificacion(TrNotificacionRemesa)";
		if (this.log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);
			this.log.debug("Parámetros :: remesa: " + remesa, methodName);
		}

		try {
			StringBuffer query = new StringBuffer("UPDATE TR_NOTIFICACIONES_REMESA ");
			// The audit assignments come before the remesa columns in SET, so their parameters are
			// bound first.
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			query.append(" F_REMESA = ?, C_SERVICIO = ?, ID_REMESA = ? ");
			query.append(" WHERE X_REM = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setTimestamp(index++, remesa.getFECHAREMESA());
			pstmt.setString(index++, remesa.getCODSERVICIO());
			establecerIdRemesa(pstmt, index++, remesa.getIDREMESA());
			// X_REM is the last placeholder, after the three SET values.
			pstmt.setBigDecimal(index++, remesa.getREFREMESA().getPkVal());
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			// 0 means no remesa has that key. The count is returned, and no exception is raised.
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene las remesas de notificaciones.
	 *
	 * @param idRemesa clave de la remesa (si es nula no se filtra por clave)
	 * @param where cláusula where
	 * @param orderBy cláusula order by
	 * @return array de remesas, vacío si no hay ninguna
	 * @throws TrException si hay algún error o se ha perdido la conexión
	 */
	public TrNotificacionRemesa[] obtenerRemesaNotificacion(TpoPK idRemesa, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrNotificacionRemesa> lst = new ArrayList<TrNotificacionRemesa>();
		final String methodName = "obtenerRemesaNotificacion(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);
			this.log.debug("Parámetros :: idRemesa: " + idRemesa, methodName);
		}

		try {
			ArrayList listaParametros = new ArrayList();
			String strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			String strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			StringBuffer query = new StringBuffer("SELECT ");
			query.append(" X_REM, F_REMESA, C_SERVICIO, ID_REMESA ");
			query.append(" FROM TR_NOTIFICACIONES_REMESA ");
			query.append(strWhere);
			// A key whose value is null counts as no key, and no X_REM filter is added.
			boolean idNotNull = idRemesa != null && idRemesa.getPkVal() != null;
			if (idNotNull) {
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append(" (X_REM = ?) ");
			}
			query.append(strOrderBy);

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int indice = 1;
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if (idNotNull)
				pstmt.setBigDecimal(indice++, idRemesa.getPkVal());
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrNotificacionRemesa remesa = new TrNotificacionRemesa();
				// X_REM is always wrapped in a TpoPK, unlike ID_REMESA, which stays null when the
				// column is NULL.
				remesa.setREFREMESA(new TpoPK(rs.getBigDecimal("X_REM")));
				remesa.setFECHAREMESA(rs.getTimestamp("F_REMESA"));
				remesa.setCODSERVICIO(rs.getString("C_SERVICIO"));
				BigDecimal id = rs.getBigDecimal("ID_REMESA");
				// Read as BigDecimal so that NULL stays null. intValue drops any fraction (12.7
				// gives 12) and keeps only the low 32 bits of values outside the int range.
				remesa.setIDREMESA(id != null ? Integer.valueOf(id.intValue()) : null);
				lst.add(remesa);
			}
			rs.close();
			pstmt.close();
			return lst.toArray(new TrNotificacionRemesa[lst.size()]);
		} catch (Exception ex) {
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/** Asigna el identificador de remesa del servicio, o NULL si no lo hay. */
	private static void establecerIdRemesa(PreparedStatement pstmt, int index, Integer idRemesa) throws java.sql.SQLException {
		// Insert and update both use this helper, so both write a missing identifier the same way,
		// as NUMERIC, the type used for present values.
		if (idRemesa != null)
			pstmt.setBigDecimal(index, new BigDecimal(idRemesa.intValue()));
		else
			pstmt.setNull(index, Types.NUMERIC);
	}
}
