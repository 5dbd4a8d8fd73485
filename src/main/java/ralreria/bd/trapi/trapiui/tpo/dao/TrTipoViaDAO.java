/*
 * Reads street-type rows from the GN_TIPOS_VIA table through a Conexion supplied at construction.
 * One query tests whether a single code is present, and another builds a SELECT from
 * caller-supplied where and order-by clauses, optionally narrowed to one code, and maps each row
 * into a TrTipoVia. Both methods throw TrException when the connection holder is null, and wrap
 * any other exception in TrException after logging it. Statements come from TrUtil with the debug
 * flag, and under that same flag the bound SQL is logged through a LoggableStatement cast.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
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
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Define un DAO para la consulta de tipos vía.
 * 
 */
public final class TrTipoViaDAO
		implements
			Serializable
{
	/**
	 * ID de serialización.
	 */
	private static final long	serialVersionUID	= 6426160622205851043L;

	/**
	 * Define la conexión del usuario.
	 */
	private Conexion			conexion			= null;

	/**
	 * Log de la clase.
	 */
	private final Log			log					= new Log(getClass()
															.getName());

	/**
	 * Inicializa la conexión.
	 */
	public TrTipoViaDAO(Conexion conexion)
	{
		this.conexion = conexion;
	}

	/**
	 * Verifica si el tipo de vía especificado existe en la base de datos.
	 * 
	 * @param codTipoVia
	 *            Código del tipo vía.
	 * @return <code>true</code> Si el tipo vía existe en la base de datos.
	 */
	public boolean existeTipoVia(String codTipoVia) throws TrException
	{
		// Checked on each call because the holder comes only from the constructor and may be null,
		// in which case no query runs.
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer query = null;
		boolean existe = false;
		final String methodName = "existeTipoVia(String)";

		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codTipoVia : ").append(codTipoVia);
			log.info(sb.toString(), methodName);
		}

		try
		{
			// Construir la query
			query = new StringBuffer("SELECT C_TIPO_VIA ");
			query.append(" FROM GN_TIPOS_VIA ");
			query.append(" WHERE C_TIPO_VIA = ? ");

			// Ejecutar la query
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			// The code is bound as a parameter, so a null code binds SQL NULL, which the equality
			// never matches, and the method returns false.
			pstmt.setString(1, codTipoVia);

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			rs = pstmt.executeQuery();
			// Only the presence of a first row matters, so duplicate rows for the same code still
			// give true.
			if (rs.next())
			{
				existe = true;
			}
			rs.close();
			pstmt.close();
			return existe;
		} catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			// Any failure, SQLException included, is rethrown as TrException with the original
			// exception kept as its cause.
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene el tipo de vía especificado.
	 * 
	 * @param codTipoVia
	 *            Código del tipo vía.
	 * @param where
	 *            Cláusula where.
	 * @param orderBy
	 *            Cláusula order by.
	 * @return Vector de tipos de vía.
	 */
	public TrTipoVia[] obtenerTipoVia(String codTipoVia, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer query = null;
		TrTipoVia tipoVia = null;
		// Rows are collected here and copied to an array at the end, so no matches gives an empty
		// array rather than null.
		List<TrTipoVia> lst = new ArrayList<TrTipoVia>();
		String strWhere = "";
		String strOrderBy = "";
		TrTipoVia[] arrayVia = null;
		final String methodName = "obtenerTipoVia(String, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codTipoVia : ").append(codTipoVia);
			log.info(sb.toString(), methodName);
		}

		try
		{
			// Generamos las clausulas where y order by
			ArrayList listaParametros = new ArrayList();
			// generarWhere fills listaParametros with the values for its placeholders; these must
			// be bound before the code value, because the where text comes before the code filter
			// in the SQL.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled())
			{
				log
						.debug(
								"Después de ejecutar GeneradorWhere.generarWhere(where)",
								methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled())
			{
				log
						.debug(
								"Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
								methodName);
			}
			// Construir la query
			query = new StringBuffer("SELECT C_TIPO_VIA, ");
			query.append("D_TIPO_VIA, ");
			query.append("C_NIWA, ");
			query.append("L_OBSOLETO ");
			query.append("FROM GN_TIPOS_VIA ");
			query.append(strWhere);
			// A null or empty code adds no code filter, so every row passing the where clause is
			// returned.
			boolean codViaNull = null == codTipoVia || "".equals(codTipoVia);
			if (!codViaNull)
			{
				// WHERE is chosen only when strWhere is empty, for example giving FROM
				// GN_TIPOS_VIA WHERE (C_TIPO_VIA = ?). Any other where text is extended with AND.
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("(C_TIPO_VIA = ?) ");
			}
			// The order-by text goes last so that it follows both filters.
			query.append(strOrderBy);

			// Ejecutar la query
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());

			int indice = 1;
			// The returned index is used as the next free position, so if it returns 3, the code
			// is bound at index 3.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
					listaParametros);

			if (!codViaNull)
			{
				// Bound only when the placeholder was appended above, which keeps placeholders and
				// values in step.
				pstmt.setString(indice++, codTipoVia);
			}

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			rs = pstmt.executeQuery();
			while (rs.next())
			{
				// A new object is created for each row, so every array element is distinct.
				tipoVia = new TrTipoVia();

				tipoVia.setCODTIPOVIA(rs.getString("C_TIPO_VIA"));

				tipoVia.setDESCRIPCION(rs.getString("D_TIPO_VIA"));

				tipoVia.setCODWANDA(rs.getString("C_NIWA"));

				tipoVia.setOBSOLETO(rs.getString("L_OBSOLETO"));

				lst.add(tipoVia);
			}
			rs.close();
			pstmt.close();
			// The array is presized to the list, so toArray fills it in place in result-set order.
			arrayVia = new TrTipoVia[lst.size()];
			arrayVia = lst.toArray(arrayVia);
			return arrayVia;
		} catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
