/*
 * Runs the create, read, update and delete operations on table TR_DEFPROCS_GR, which stores
 * process-definition diagrams, over the connection handed to the constructor. Each public method
 * follows the same path. It checks that the connection exists, builds the SQL text, gets a
 * statement from TrUtil and binds the parameters in placeholder order. When debug logging is on,
 * it logs the final query, then runs the statement. Any exception raised inside that work is
 * rethrown as TrException. Inserts take their key from a database sequence, and reads rebuild
 * TrDefProcedimientoGr objects that link to their parent definition by key only.
 */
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
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrDefProcedimientoGr;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase DAO para realizar operaciones sobre la tabla TR_DEFPROCS_GR.
 */
public final class TrDefProcedimientoGrDAO implements Serializable
{
	private static final long serialVersionUID = -9138274497368804981L;
	/**
	 * Conexión a la aplicación.
	 */
	private Conexion conexion = null;
	/**
	 * Objeto para gestionar los mensajes de log del DAO.
	 */
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor de la clase. Creará un objeto con la conexión a la aplicación.
	 *
	 * @param unaConexion
	 *          Conexión a la aplicación.
	 */
	public TrDefProcedimientoGrDAO(Conexion unaConexion)
	{
		conexion = unaConexion;
	}
	
	/**
	 * Permite eliminar un grafo de diagrama de definición de proceso.
	 *
	 * @param idDefProc
	 *          Identificador del grafo.
	 * @return
	 *          Número de registros eliminados.
	 * @throws TrException
	 *           Cuando ocurre un error.
	 */
	public int eliminarDefProcedimientoGr(TpoPK idDefProc) throws TrException
	{
		// Every method fails fast with TrException when the DAO was built with a null connection,
		// before any statement is prepared.
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		int n;
		String methodName = "eliminarDefProcedimientoGr(TpoPK)";

		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.info(sb.toString(), methodName);
		}

		try
		{
			StringBuffer query = new StringBuffer("DELETE FROM TR_DEFPROCS_GR ");
			query.append("WHERE X_DDPG = ?");

			// With debug logging on, the returned statement is cast to LoggableStatement below to
			// print the query, so both uses depend on the same debug flag.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDefProc.getPkVal());

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			// The row count is 0 when no diagram has the given key; that case is returned to the
			// caller, not raised as an error.
			n = pstmt.executeUpdate();
			pstmt.close();
		}
		catch (Exception ex) 
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);	
			}
			// Every exception, including SQL errors and a null idDefProc, is wrapped with its
			// original message and cause.
			throw new TrException(ex.getMessage(), ex);
		}
		
		return n;
	}

	/**
	 * Permite insertar un nuevo grafo a una definición de proceso.
	 *
	 * @param defProcGr
	 *          Objeto con los datos del diagrama.
	 * @return
	 *          Identificador del nuevo grafo insertado.
	 * @throws TrException
	 *           Cuando ocurre un error.
	 */
	public TpoPK insertarDefProcedimientoGr(TrDefProcedimientoGr defProcGr) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		int n;
		int index;
		// The key starts at zero and is reset to zero when the insert touches no rows, so zero is
		// the caller's sign that nothing was stored.
		TpoPK idDefProc = new TpoPK(BigDecimal.valueOf(0));
		String methodName = "insertarDefProcedimientoGr(TrDefProcedimientoGr)";

		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("defProcGr : ").append(defProcGr);
			log.info(sb.toString(), methodName);
		}

		try
		{
			// The key is drawn from sequence TR_S_DDPG before the INSERT, so the new id is known
			// without reading the row back.
			idDefProc.setPkVal(conexion.obtenerValorSecuencia("TR_S_DDPG"));
			if (log.isDebugEnabled())
			{
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DDPG\")", methodName);
				log.debug("Valor de la secuencia: " + idDefProc, methodName);
			}

			StringBuffer query = new StringBuffer("INSERT INTO TR_DEFPROCS_GR (");
			// Audit columns and their placeholders go before the table's own columns, and the two
			// lists must stay in the same count and order for the indexes bound below to match.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_DDPG,D_DIAGRAMA,TIEV_X_TIEV) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			index = 1;
			// The audit helper binds its values starting at position 1 and returns the next free
			// position. For example, if it binds two values, it returns 3, so X_DDPG is bound at
			// 3, D_DIAGRAMA at 4 and TIEV_X_TIEV at 5.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

			pstmt.setBigDecimal(index++, idDefProc.getPkVal());
			pstmt.setString(index++, defProcGr.getDESCDIAGRAMA());
			// TIEV_X_TIEV holds the key of the parent process definition this diagram belongs to.
			pstmt.setBigDecimal(index++, defProcGr.getDEFPROCC().getREFDEFPROC().getPkVal());
			
			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			
			n = pstmt.executeUpdate();
			pstmt.close();
			
			if (n > 0)
			{
				if (log.isDebugEnabled())
				{
					log.debug("return " + idDefProc, methodName);
				}
				// The generated key is also written back into the argument, so the caller's object
				// can be used right away for an update or delete.
				defProcGr.setREFDEFPROCGR(idDefProc);
				return idDefProc;
			}
			
			idDefProc.setPkVal(BigDecimal.valueOf(0));
		}
		catch (Exception ex) 
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);	
			}
			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled())
		{
			log.debug("return " + idDefProc, methodName);
		}
		
		return idDefProc;
	}
	
	/**
	 * Permite modificar un grafo de una definición de proceso.
	 *
	 * @param defProcGr
	 *          Objeto con los datos a modificar.
	 * @return
	 *          Número de registros modificados.
	 * @throws TrException
	 *           Cuando ocurre un error.
	 */
	public int modificarDefProcedimientoGr(TrDefProcedimientoGr defProcGr) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		int n;
		int index;
		String methodName = "modificarDefProcedimientoGr(TrDefProcedimientoGr)";

		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("defProcGr : ").append(defProcGr);
			log.info(sb.toString(), methodName);
		}

		try
		{
			StringBuffer query = new StringBuffer("UPDATE TR_DEFPROCS_GR ");
			// The audit fragment comes before D_DIAGRAMA, which matches the audit parameters being
			// bound first below.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("D_DIAGRAMA = ?, ");
			query.append("TIEV_X_TIEV = ? ");
			query.append("WHERE X_DDPG = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			
			pstmt.setString(index++, defProcGr.getDESCDIAGRAMA());
			pstmt.setBigDecimal(index++, defProcGr.getDEFPROCC().getREFDEFPROC().getPkVal());
			// The WHERE key is bound last because its placeholder is the last one in the
			// statement.
			pstmt.setBigDecimal(index++, defProcGr.getREFDEFPROCGR().getPkVal());

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			n = pstmt.executeUpdate();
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

		return n;
	}
	
	/**
	 * Obtiene los grafos de definiciones de proceso.
	 *
	 * @param idDefProc
	 *          Identificador del grafo.
	 * @param where
	 *          Condiciones de búsqueda.
	 * @param orderBy
	 *          Ordenación en la búsqueda.
	 * @return
	 *          TrDefProcedimientoGr[] Datos de los grafos.
	 * @throws TrException Cuando ocurre un error.
	 */
	public TrDefProcedimientoGr[] obtenerDefProcedimientoGr(TpoPK idDefProc,
																													ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrDefProcedimientoGr> lst = new ArrayList<TrDefProcedimientoGr>();

		String strWhere = "";
		String strOrderBy = "";
		int indice;
		TrDefProcedimientoGr defProcGr;
		TrDefProcedimiento defProc;
		TrDefProcedimientoGr[] arrayDefProc = null;
		
		// A null argument is replaced by an empty TpoPK so getPkVal can be called below without a
		// null check on idDefProc itself.
		if(idDefProc == null)
		{
			idDefProc = new TpoPK();
		}
		
		String methodName = "obtenerDefProcedimientoGr(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.info(sb.toString(), methodName);
		}

		try 
		{
			ArrayList listaParametros = new ArrayList();
			// generarWhere returns the condition text and fills listaParametros with the values
			// for its placeholders, which are bound first at establecerParametrosWhere.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled())
			{
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled())
			{
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			StringBuffer query = new StringBuffer("SELECT X_DDPG, ");
			query.append("D_DIAGRAMA, ");
			query.append("TIEV_X_TIEV ");
			query.append("FROM TR_DEFPROCS_GR ");
			query.append(strWhere);
			// The key filter opens the WHERE clause when the caller gave no conditions, and is
			// joined with AND otherwise. For example, an empty strWhere gives "WHERE (X_DDPG = ?
			// OR ? IS NULL)".
			query.append((strWhere.equals("")) ? " WHERE " : " AND ");
			// Passing the same key to both placeholders makes the filter optional. A key value
			// selects that one diagram, and a null value makes the second test true for every row.
			query.append("(X_DDPG = ? OR ? IS NULL) ");
			query.append(strOrderBy);

	    /*
	     * Se establecen los parámetros...
	     */
			indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// The key placeholders come after the caller's conditions in the text, so they are
			// bound starting at the index returned here.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			// The same value is bound twice, once for the equality test and once for the IS NULL
			// test.
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				defProcGr = new TrDefProcedimientoGr();

				// Each row becomes a new TrDefProcedimientoGr. Its parent TrDefProcedimiento is
				// built holding only the TIEV_X_TIEV key, with no other columns loaded.
				defProcGr.setREFDEFPROCGR(new TpoPK(rs.getBigDecimal("X_DDPG")));
				defProcGr.setDESCDIAGRAMA(rs.getString("D_DIAGRAMA"));
				
				defProc = new TrDefProcedimiento();
				defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
				defProcGr.setDEFPROC(defProc);
				
				lst.add(defProcGr);
			}

			rs.close();
			pstmt.close();
			// The array is sized exactly to the rows read, so a query with no matches returns an
			// empty array, not null.
			arrayDefProc = new TrDefProcedimientoGr[lst.size()];

			arrayDefProc = lst.toArray(arrayDefProc);
		} 
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);	
			}
	    throw new TrException(ex.getMessage(), ex);
		}
			
		return arrayDefProc;
	}

}
