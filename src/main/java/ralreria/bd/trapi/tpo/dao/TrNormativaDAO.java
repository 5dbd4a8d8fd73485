/*
 * Reads and writes rows of the TR_NORMATIVAS table for TrNormativa objects, using the JDBC
 * connection held by the Conexion given to the constructor. Every method first checks that the
 * Conexion is present, then builds its SQL in a StringBuffer, prepares it through
 * TrUtil.createPreparedStatement and binds parameters by position. It then runs the statement and
 * closes it; any exception is logged and rethrown as TrException. Insert and both updates put
 * TrUtil's audit columns and values in front of their own, so their own parameters start at the
 * index TrUtil returns. Insert takes its key from the TR_S_NORM sequence and stores it back in the
 * object, and the query method adds an optional key filter to a WHERE and ORDER BY built by the
 * caller.
 */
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
import ralreria.bd.trapi.tpo.TrNormativa;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Proporciona los métodos para acceder a la base de datos para el TPO TrNormativa.
 */
public final class TrNormativaDAO  implements Serializable 
{
	
	private static final long serialVersionUID = -8917312990989537824L;
	/**
	 * Supplies the JDBC connection, the user written to the audit columns and the sequence values;
	 * every method throws TrException at once when it is null.
	 */
	private Conexion conexion = null;
	/**
	 * Besides logging, its debug level is passed to createPreparedStatement, and the debug
	 * branches then cast the statement to LoggableStatement to print the final SQL.
	 */
	private final Log log;
	
	/**
	 * Constructor de la clase TrNormativaDAO.
	 * 
	 * @param conexion El objeto proporcionado por la capa de negocio para obtener
	 * la conexion.
	 */
	public TrNormativaDAO(Conexion conexion)
	{
		this.log = new Log(this.getClass().getName());
		this.conexion = conexion;
	}

    /**
     * Método para modificar el código Niwa de una normativa.
     * 
     * @param idNormativa La normativa a modificar
     * @param codWanda El nuevo código de la normativa
     * @return El número de registros modificados
     * 
     * @throws TrException
     */
	public int actualizarCodWandaNormativa(TpoPK idNormativa, String codWanda) throws TrException
	{
		// Guard repeated in every method, so that no SQL is built without a connection.
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
		final String methodName = "actualizarCodWandaNormativa(TpoPK, String)";
		if (this.log.isInfoEnabled())
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idNormativa : ").append(idNormativa);
			sb.append("codWanda : ").append(codWanda);
			this.log.info(sb.toString(), methodName);
		}	
		
		try
		{
			StringBuffer query = new StringBuffer("UPDATE TR_NORMATIVAS ");
			// The SQL written here has no SET keyword of its own, so the fragment from
			// sentenciaAuditoriaUpdate must open the SET clause and end ready for the C_NIWA
			// assignment.
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			query.append("C_NIWA = ? ");
			query.append("WHERE X_NORM = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int index = 1;

			// The audit values are bound first because their placeholders come first in the SQL;
			// the call returns the next free index, so if it binds two values, codWanda goes to 3
			// and the key to 4.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, codWanda);
			pstmt.setBigDecimal(index++, idNormativa.getPkVal());
			
			if (this.log.isDebugEnabled())
			{
				// The cast depends on createPreparedStatement having been given the same debug
				// flag that guards this branch.
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			// Returns how many rows matched X_NORM, which is 0 when the key does not exist.
			int n = pstmt.executeUpdate();
			
			pstmt.close();
			
			return n;	
		}
		catch (Exception ex) 
		{
			if (this.log.isErrorEnabled())
			{
				this.log.error(ex);
			}
			// Keeps the original exception as the cause, so callers see only TrException whatever
			// failed, including a null argument.
			throw new TrException(ex.getMessage(), ex);			
		}		
	}       

	/**
	 * Método para borrar una normativa.
	 * Elimina todas las Normativas que tengan el idNorm especificado.
	 * 
	 * @param idNorm El id de la normativa a borrar
	 * @return El número de registros borrados
	 * 
	 * @throws TrException
	 */
	public int eliminarNormativa(TpoPK idNorm) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
		final String methodName = "eliminarNormativa(TpoPK)";
		if (this.log.isInfoEnabled())
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idNorm : ").append(idNorm);
			this.log.info(sb.toString(), methodName);
		}	
		
		try
		{
			StringBuffer query = new StringBuffer("DELETE FROM TR_NORMATIVAS ");
			// WHERE
			query.append("WHERE X_NORM = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

			// This statement has no audit parameters, so the key is simply parameter 1.
			pstmt.setBigDecimal(1, idNorm.getPkVal());
			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			int n = pstmt.executeUpdate();
			
			pstmt.close();
			
			return n;	
		}
		catch (Exception ex) 
		{
			if (this.log.isErrorEnabled())
			{
				this.log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);			
		}		
	}

    /**
     * Método para insertar una normativa.
     * 
     * @param normativa La normativa a insertar
     * @return El id de la normativa insertada
     * 
     * @throws TrException
     */
	public TpoPK insertarNormativa(TrNormativa normativa) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		// Starts at 0 so that, if the insert writes no row, the caller gets a key of 0 instead of
		// a sequence value that was never stored.
		TpoPK idNorm = new TpoPK(BigDecimal.valueOf(0));
		
		final String methodName = "insertarNormativa(TrNormativa)";
		if (this.log.isInfoEnabled())
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("normativa : ").append(normativa);
			this.log.info(sb.toString(), methodName);
		}	
		
		try
		{
			// Obtenemos el siguiente elemento de la secuencia
			idNorm.setPkVal(conexion.obtenerValorSecuencia("TR_S_NORM"));
			if (this.log.isDebugEnabled())
			{
				this.log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NORM\")", methodName);
				this.log.debug("Valor de la secuencia: " + idNorm, methodName);
			}			
			
			StringBuffer query = new StringBuffer("INSERT INTO TR_NORMATIVAS (");
			// The audit column list goes before the twelve table columns, and
			// sentenciaParamAuditoriaInsert below must produce matching placeholders in the same
			// order.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_NORM,TINO_X_TINO, TIPU_X_TIPU, "); 
			query.append("D_NORMATIVA, T_TITULO, N_NUMERO, N_PUBLICACION,  ");
			query.append("F_VIGOR, F_PUBLICACION, N_ANIO , AMLE_X_AMLE, C_NIWA ) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			// Twelve placeholders, one for each column listed from X_NORM to C_NIWA, in that
			// order.
			query.append("?,?,?,?,?,?,?,?,?,?,?,?) ");
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			
			
			int index = 1;
			// From here the bindings must follow the column order above: key, type of norm, type
			// of publication, description, title, number, publication number, dates, year, scope
			// and code.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idNorm.getPkVal());
			// Each referenced key is reached through two getters, so a missing related object
			// throws, and the exception ends up wrapped in TrException.
			pstmt.setBigDecimal(index++, normativa.getTIPONORMA().getREFTIPONORM().getPkVal());
			pstmt.setBigDecimal(index++, normativa.getTIPOPUBLI().getREFTIPOPUB().getPkVal());
			pstmt.setString(index++, normativa.getDESCNORMATIVA());
			pstmt.setString(index++, normativa.getTITULO());
			pstmt.setLong(index++, normativa.getNUMERO());
			pstmt.setLong(index++, normativa.getNUMPUBLI());
			pstmt.setTimestamp(index++, normativa.getFECHAVIGOR());
			pstmt.setTimestamp(index++, normativa.getFECHAPUBLI());	
			pstmt.setInt(index++, normativa.getANYO());			
			pstmt.setBigDecimal(index++, normativa.getAMBITOLEY().getREFAMBITOLEY().getPkVal());
			pstmt.setString(index++, normativa.getCODWANDA());
			
			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			int n = pstmt.executeUpdate();

			pstmt.close();
			
			// Only when a row was written is the new key copied into the normativa, so later
			// updates through modificarNormativa find the same row.
			if (n > 0)
			{
				if (this.log.isDebugEnabled())
				{
					this.log.debug("return " + idNorm, methodName);
				}
				normativa.setREFNORMATIVA(idNorm);
				return idNorm;
			}
			// No row written: the sequence value is dropped and 0 is returned, as set up at the
			// start.
			idNorm.setPkVal(BigDecimal.valueOf(0));
		}
		catch (Exception ex) 
		{
			if (this.log.isErrorEnabled())
			{
				this.log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);			
		}
		if (this.log.isDebugEnabled())
		{
			this.log.debug("return " + idNorm, methodName);
		}
		return idNorm;
	}

	/**
	 * Rewrites every data column of the row whose X_NORM equals the normativa's own key and
	 * returns the number of rows changed. As with the other updates, the audit SET fragment comes
	 * first, and the key is bound last to match the WHERE clause.
	 */
	public int modificarNormativa(TrNormativa normativa) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
		final String methodName = "modificarNormativa(TrNormativa)";
		if (this.log.isInfoEnabled())
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("normativa : ").append(normativa);
			this.log.info(sb.toString(), methodName);
		}	
		
		try
		{
			StringBuffer query = new StringBuffer("UPDATE TR_NORMATIVAS ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			query.append("TINO_X_TINO = ?, ");
			query.append("TIPU_X_TIPU = ?, ");  
			query.append("D_NORMATIVA = ?, ");
			query.append("T_TITULO = ?, ");
			query.append("N_NUMERO = ?, ");
			query.append("N_PUBLICACION = ?, ");
			query.append("F_VIGOR = ?, ");
			query.append("F_PUBLICACION = ?, ");
			query.append("N_ANIO = ?, ");
			query.append("AMLE_X_AMLE = ?, ");
			query.append("C_NIWA = ? ");
			query.append("WHERE X_NORM = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int index = 1;

			index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, normativa.getTIPONORMA().getREFTIPONORM().getPkVal());
			pstmt.setBigDecimal(index++, normativa.getTIPOPUBLI().getREFTIPOPUB().getPkVal());
			pstmt.setString(index++, normativa.getDESCNORMATIVA());
			pstmt.setString(index++, normativa.getTITULO());
			pstmt.setLong(index++, normativa.getNUMERO());
			pstmt.setLong(index++, normativa.getNUMPUBLI());
			pstmt.setTimestamp(index++, normativa.getFECHAVIGOR());
			pstmt.setTimestamp(index++, normativa.getFECHAPUBLI());	
			pstmt.setInt(index++, normativa.getANYO());	
			pstmt.setBigDecimal(index++, normativa.getAMBITOLEY().getREFAMBITOLEY().getPkVal());	
			pstmt.setString(index++, normativa.getCODWANDA());
			// The key comes last because the WHERE placeholder follows all the SET placeholders.
			pstmt.setBigDecimal(index++, normativa.getREFNORMATIVA().getPkVal());
			
			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			int n = pstmt.executeUpdate();
			pstmt.close();
			
			return n;	
		}
		catch (Exception ex) 
		{
			if (this.log.isErrorEnabled())
			{
				this.log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);			
		}		
	}

	/**
	 * Returns the normativas that satisfy the caller's WHERE clause and, when a key value is
	 * given, only the row with that X_NORM, sorted by the generated ORDER BY; the result is an
	 * empty array when nothing matches.
	 */
	public TrNormativa[] obtenerNormativa(TpoPK idNorm, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrNormativa> lst = new ArrayList<TrNormativa>();
		String strWhere = "";
		String strOrderBy = "";
		TrNormativa[] arrayNorm = null;
		
		// Replaced with an empty key so the bindings below need no null check; if its value is
		// null, the OR ? IS NULL term lets the key filter match every row.
		if (idNorm == null)
		{
			idNorm = new TpoPK();
		}
	
		final String methodName = "obtenerNormativa(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isInfoEnabled())
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idNorm : ").append(idNorm);
			this.log.info(sb.toString(), methodName);
		}
	
		try
		{
			// generarWhere fills this list with the values for the placeholders it writes into
			// strWhere, and establecerParametrosWhere later binds them in the same order.
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled())
			{
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled())
			{
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			
			StringBuffer query = new StringBuffer();
			query.append("SELECT X_NORM, ");
			query.append("TINO_X_TINO, ");
			query.append("TIPU_X_TIPU, ");
			query.append("D_NORMATIVA, ");
			query.append("F_VIGOR, ");
			query.append("T_TITULO, ");
			query.append("N_NUMERO, ");
			query.append("C_NIWA, ");
			query.append("F_PUBLICACION, ");
			query.append("N_PUBLICACION, ");
			query.append("N_ANIO, ");
			query.append("AMLE_X_AMLE "); 
			query.append("FROM TR_NORMATIVAS ");
			query.append(strWhere);
			// An empty string from generarWhere means no WHERE has been written yet, so the key
			// filter must open the clause itself; otherwise it is joined with AND.
			query.append((strWhere.equals("")) ?  " WHERE " : " AND ");
			// The same key is bound to both placeholders: with key 15 only X_NORM 15 passes, and
			// with a null key the second test is true for every row.
			query.append("(X_NORM = ? OR ? IS NULL) ");
			query.append(strOrderBy);
			int indice = 1;
			
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());	 
			// The WHERE values are bound before the key because their placeholders come earlier in
			// the SQL; the returned index points to the first key placeholder.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			pstmt.setBigDecimal(indice++, idNorm.getPkVal());
			pstmt.setBigDecimal(indice++, idNorm.getPkVal());
			
			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			rs = pstmt.executeQuery();
			
			while (rs.next())
			{
				TrNormativa norma = new TrNormativa();
				norma.setREFNORMATIVA(new TpoPK(rs.getBigDecimal("X_NORM")));
				norma.setDESCNORMATIVA(rs.getString("D_NORMATIVA"));
				norma.setFECHAVIGOR(rs.getTimestamp("F_VIGOR"));
				norma.setTITULO(rs.getString("T_TITULO"));
				// getLong and getInt return 0 for SQL NULL, so a row with no number, publication
				// number or year comes back with 0 in those fields.
				norma.setNUMERO(new Long(rs.getLong("N_NUMERO")));
				norma.setCODWANDA(rs.getString("C_NIWA"));
				norma.setFECHAPUBLI(rs.getTimestamp("F_PUBLICACION"));
				norma.setNUMPUBLI(new Long(rs.getLong("N_PUBLICACION")));
				norma.setANYO(new Integer(rs.getInt("N_ANIO")));
				// The related rows are kept only as bare keys; the scope and the two types are not
				// loaded, only their X_ values are wrapped in TpoPK.
				norma.setREFAMBITOLEY(new TpoPK(rs.getBigDecimal("AMLE_X_AMLE")));
				norma.setREFTIPONORMA(new TpoPK(rs.getBigDecimal("TINO_X_TINO")));
				norma.setREFTIPOPUBLI(new TpoPK(rs.getBigDecimal("TIPU_X_TIPU")));
				lst.add(norma);
			}
			
			rs.close();
			pstmt.close();
			
			// Sizing the array from the list means an empty result gives a zero-length array,
			// never null.
			arrayNorm = new TrNormativa[lst.size()];
			arrayNorm = lst.toArray(arrayNorm);

			return arrayNorm;
		}
		catch (Exception ex) 
		{
			if (this.log.isErrorEnabled())
			{
				this.log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);			
		}		
	}
}
