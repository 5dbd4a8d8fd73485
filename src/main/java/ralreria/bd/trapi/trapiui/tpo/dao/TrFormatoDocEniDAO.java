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
import ralreria.bd.trapi.trapiui.tpo.TrFormatoDocEni;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de la tabla TR_FORMDOC_ENI: equivalencia entre el formato de los documentos en Ralreria
 * y el nombre de formato ENI.
 */
public final class TrFormatoDocEniDAO implements Serializable {

	private static final long serialVersionUID = 7730281547160932210L;

	/** Conexión a la base de datos. */
	private Conexion conexion = null;

	/** Log de la clase. */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor de la clase.
	 *
	 * @param conexion conexión a la base de datos
	 */
	public TrFormatoDocEniDAO(Conexion conexion) {
		this.conexion = conexion;
	}

	/**
	 * Obtiene las equivalencias de formato de documento ENI.
	 *
	 * @param idFormato clave del formato (si es nula no se filtra por clave)
	 * @param where cláusula where (campos CAMPO_* de TrFormatoDocEni)
	 * @param orderBy cláusula order by
	 * @return array de formatos, vacío si no hay ninguno
	 * @throws TrException si hay algún error o se ha perdido la conexión
	 */
	public TrFormatoDocEni[] obtenerFormatoDocEni(TpoPK idFormato, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		// Checked before anything else, so a lost connection surfaces as a TrException rather than
		// a NullPointerException further down.
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrFormatoDocEni> lst = new ArrayList<TrFormatoDocEni>();
		final String methodName = "obtenerFormatoDocEni(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);
			this.log.debug("Parámetros :: idFormato: " + idFormato, methodName);
		}

		try {
			ArrayList listaParametros = new ArrayList();
			// generarWhere writes one placeholder per value it adds to listaParametros. Those
			// values must be bound first and in that order.
			String strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			String strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			StringBuffer query = new StringBuffer("SELECT TR_FORMDOC_ENI.X_FDEN, ");
			query.append("TR_FORMDOC_ENI.T_FORMATO, ");
			query.append("TR_FORMDOC_ENI.C_FORMATO_ENI ");
			query.append("FROM TR_FORMDOC_ENI ");
			query.append(strWhere);
			// A key whose value is null counts as no key, so the rows are not filtered by X_FDEN.
			boolean idNotNull = idFormato != null && idFormato.getPkVal() != null;
			if (idNotNull) {
				// An empty strWhere means there is no WHERE yet. With no where and a key, the text
				// ends "FROM TR_FORMDOC_ENI  WHERE  (TR_FORMDOC_ENI.X_FDEN = ?)".
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append(" (TR_FORMDOC_ENI.X_FDEN = ?) ");
			}
			// ORDER BY must come after the key filter, or the statement is not valid SQL.
			query.append(strOrderBy);

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int indice = 1;
			// The returned index is the next free one. With two where values bound at 1 and 2, the
			// key goes at 3, matching its place in the text.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if (idNotNull)
				pstmt.setBigDecimal(indice++, idFormato.getPkVal());
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrFormatoDocEni formato = new TrFormatoDocEni();
				BigDecimal id = rs.getBigDecimal("X_FDEN");
				// A null X_FDEN leaves the reference null instead of wrapping null in a TpoPK.
				formato.setREFFORMATO(id != null ? new TpoPK(id) : null);
				formato.setFORMATOTREWA(rs.getString("T_FORMATO"));
				formato.setFORMATOENI(rs.getString("C_FORMATO_ENI"));
				lst.add(formato);
			}
			rs.close();
			pstmt.close();
			return lst.toArray(new TrFormatoDocEni[lst.size()]);
		} catch (Exception ex) {
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			// Any failure, SQL or not, reaches the caller as a TrException that keeps the cause.
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
