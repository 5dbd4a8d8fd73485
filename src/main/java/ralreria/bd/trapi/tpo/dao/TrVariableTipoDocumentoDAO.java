/*
 * Stores, removes and reads links between document-type keys and variable keys in the
 * TR_VARIABLES_TIPDOC table, joining TR_VARIABLES when reading so each link carries the full
 * variable. Every method first checks the shared Conexion wrapper, builds its SQL and gets a
 * prepared statement from TrUtil.createPreparedStatement, passing whether debug logging is on.
 * When it is, the statement is cast to LoggableStatement to log the SQL with its bound values. Any
 * failure is logged and rethrown as a TrException that wraps the cause.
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
import ralreria.bd.trapi.tpo.TrVariable;
import ralreria.bd.trapi.tpo.TrVariableTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrVariableTipoDocumentoDAO implements Serializable 
{

	private static final long serialVersionUID = 3278975283043998779L;
	/**
	 * Supplied by the constructor and used by every method; a null value makes each method throw
	 * TrException before touching the database.
	 */
	private Conexion conexion = null;
	private final Log log = new Log(this.getClass().getName());
	
	public TrVariableTipoDocumentoDAO(final Conexion conexion)
	{
		this.conexion = conexion;
	} 


	/**
	 * Deletes every link for one document type, whatever the variable, and returns the number of
	 * rows removed, which is 0 when the type has no links.
	 */
	public int eliminarVariableTipoDocumento(final TpoPK idTipoDoc)
			throws TrException 
	{
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();

		PreparedStatement pstmt 	= null;
		
		String methodName = "eliminarVariablesTipoDocumento(TpoPK)";
		
		if (log.isInfoEnabled()) 
		{
			log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idTipoDoc : ").append(idTipoDoc);
			log.info(sb.toString(), methodName);
		}
		
		try 
		{
			StringBuffer query = new StringBuffer("DELETE FROM TR_VARIABLES_TIPDOC ");
			query.append("WHERE TIDO_X_TIDO = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idTipoDoc.getPkVal());
			
			// The cast works because createPreparedStatement got the same isDebugEnabled flag, so
			// the statement is a LoggableStatement whenever this branch runs.
			if (log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		}
	    catch (Exception ex) 
	    {
	    	if (log.isErrorEnabled()) 
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Deletes only the single link for this document-type and variable pair, returning 0 or the
	 * number of matching rows.
	 */
	public int eliminarVariableTipoDocumento(final TpoPK idTipoDoc,
			final TpoPK idVar) throws TrException 
	{
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();

		PreparedStatement pstmt 	= null;
		
		String methodName = "eliminarVariableTipoDocumento(TpoPK, TpoPK)";
		
		if (log.isInfoEnabled()) 
		{
			log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idTipoDoc : ").append(idTipoDoc);
			sb.append("idVar : ").append(idVar);
			log.info(sb.toString(), methodName);
		}
		
		try 
		{
			StringBuffer query = new StringBuffer("DELETE FROM TR_VARIABLES_TIPDOC ");
			query.append("WHERE TIDO_X_TIDO = ? AND VARI_X_VARI = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idTipoDoc.getPkVal());
			pstmt.setBigDecimal(2, idVar.getPkVal());
			
			if (log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		}
	    catch (Exception ex) 
	    {
	    	if (log.isErrorEnabled()) 
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * The keys written come from the variable object, not from idTipoDoc or idVar. Those two act
	 * as output parameters, so callers learn the stored keys through them.
	 */
	public void insertarVariableTipoDocumento(
			final TrVariableTipoDocumento variable,
			final TpoPK idTipoDoc, final TpoPK idVar)
			throws TrException 
	{
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;
		// Both output keys are zeroed first, so they read 0 unless the insert below adds a row.
		idTipoDoc.setPkVal(BigDecimal.valueOf(0));
		idVar.setPkVal(BigDecimal.valueOf(0));

		String methodName = "insertarVariableTipoDocumento(TrVariableTipoDocumento, TpoPK, TpoPK)";
		
		if (log.isInfoEnabled()) 
		{
			log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("variable : ").append(variable);
			log.info(sb.toString(), methodName);
		}
		
		try 
		{
			StringBuffer query = new StringBuffer("INSERT INTO TR_VARIABLES_TIPDOC (");
			// The audit column names are placed ahead of the two key columns. The placeholders
			// from sentenciaParamAuditoriaInsert must match them in count and order.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("TIDO_X_TIDO,VARI_X_VARI) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int index = 1;
			// The audit helper binds its values from position 1 and returns the next free index.
			// If it binds k values, it returns 1+k, and the document-type and variable keys then
			// take positions 1+k and 2+k.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, variable.getREFTIPODOC().getPkVal());
			pstmt.setBigDecimal(index++, variable.getVARIABLE().getREFVARIABLE().getPkVal());

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			int n = pstmt.executeUpdate();
			pstmt.close();
			// The output keys are copied only when at least one row was inserted, so a zero count
			// leaves them at 0.
			if (n > 0)
			{
				idTipoDoc.setPkVal(variable.getREFTIPODOC().getPkVal());
				idVar.setPkVal(variable.getVARIABLE().getREFVARIABLE().getPkVal());
			}
		}
		catch (Exception ex) 
		{
			if (log.isErrorEnabled()) 
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled())
		{
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idTipoDoc : ").append(idTipoDoc);
			strOut.append(" idVar : ").append(idVar);
			log.debug(strOut.toString());
		} 
	}

	/**
	 * Returns the links joined with their variables. A null key is replaced by an empty TpoPK so
	 * getPkVal can be called on it, and the "= ? OR ? IS NULL" pairs drop a filter whenever its
	 * bound value is null.
	 */
	public TrVariableTipoDocumento[] obtenerVariableTipoDocumento(TpoPK idTipoDoc,
			TpoPK idVar, final ClausulaWhere where, final ClausulaOrderBy orderBy)
			throws TrException 
	{
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrVariableTipoDocumento> lst = new ArrayList<TrVariableTipoDocumento>();
		String strWhere = "";
		String strOrderBy = "";

		TrVariableTipoDocumento[] arrayVar = null;

		if (idTipoDoc == null) idTipoDoc = new TpoPK();
		if (idVar == null) idVar = new TpoPK();

		String methodName = "obtenerVariableTipoDocumento(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		
		if (log.isInfoEnabled()) 
		{
			log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idTipoDoc : ").append(idTipoDoc);
			sb.append("idVar : ").append(idVar);
			log.info(sb.toString(), methodName);
		}
		
		try 
		{
			// generarWhere fills this list with the values for the placeholders in the generated
			// clause, which are bound before the key parameters.
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled())
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled())
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			
			StringBuffer query = new StringBuffer("SELECT DISTINCT TIDO_X_TIDO, ");
			query.append("VARI_X_VARI, ");
			query.append("C_NOMBRE, D_DESCRIPCION,T_NOMB_FUNCION, ");
			query.append("V_IMPLEMENTACION, T_PAQUETE, STMA_X_STMA, TIAC_X_TIAC ");
			query.append("FROM TR_VARIABLES_TIPDOC, ");
			query.append("TR_VARIABLES ");
			query.append(strWhere);
			// With no caller clause, the join condition opens the WHERE. Otherwise it is appended
			// to the generated clause with AND.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append("X_VARI = VARI_X_VARI ");
			query.append("AND (TIDO_X_TIDO = ? OR ? IS NULL)");
			query.append("AND (VARI_X_VARI = ? OR ? IS NULL)");
			query.append(strOrderBy);

			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Caller clause parameters are bound first because their placeholders come earlier in
			// the SQL. For example, with two of them indice returns as 3, the document-type key
			// fills positions 3 and 4, and the variable key fills 5 and 6.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
					listaParametros);

			// Each key is bound twice, once for the equality test and once for its IS NULL test.
			pstmt.setBigDecimal(indice++, idTipoDoc.getPkVal());
			pstmt.setBigDecimal(indice++, idTipoDoc.getPkVal());
			pstmt.setBigDecimal(indice++, idVar.getPkVal());
			pstmt.setBigDecimal(indice++, idVar.getPkVal());

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			rs = pstmt.executeQuery();

			// Each row becomes one link holding a new TrVariable built from the joined columns.
			// DISTINCT keeps identical rows from appearing twice.
			while (rs.next()) 
			{
				TrVariableTipoDocumento var = new TrVariableTipoDocumento();
				var.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
				TrVariable v = new TrVariable();
				v.setREFVARIABLE(new TpoPK(rs.getBigDecimal("VARI_X_VARI")));
				v.setNOMBRE(rs.getString("C_NOMBRE"));
				v.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				v.setFUNCION(rs.getString("T_NOMB_FUNCION"));
				v.setIMPLEMENTACION(rs.getString("V_IMPLEMENTACION"));
				v.setPAQUETE(rs.getString("T_PAQUETE"));
				v.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				v.setREFTIPOACTO(new TpoPK(rs.getBigDecimal("TIAC_X_TIAC")));
				var.setVARIABLE(v);
				lst.add(var);
			}
			rs.close();
			pstmt.close();
			// With no rows, the caller gets a zero-length array rather than null.
			arrayVar = new TrVariableTipoDocumento[lst.size()];
			arrayVar = lst
					.toArray(arrayVar);
			return arrayVar;
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
