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
import ralreria.bd.trapi.tpo.TrNodoTransicionGr;
import ralreria.bd.trapi.tpo.TrTransicionGr;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Esta clase se encarga de todas las operaciones de acceso a bases de datos para los nodos
 * de las transiciones gráficas.
 *
 */


public final class TrNodoTransicionGrDAO implements Serializable{

	private static final long serialVersionUID = -5615578720147641991L;

	/** Conexion */
	private Conexion conexion = null;
	
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor
	 * 
	 * @param conexion La conexion a la base de datos
	 */
	public TrNodoTransicionGrDAO(Conexion conexion) {
		this.conexion = conexion;
	}

	/**
	 * Método para eliminar los nodos de una transición gráfica a partir
	 * del Id de la transición
	 * 
	 * @param idTranGr el TpoPK de la transición gráfica
	 * 
	 * @return un entero indicando las filas eliminadas
	 * 
	 * @throws TrException
	 *             si ocurre una condición inválida o se produce una excepción
	 */
	public int eliminarNodosTransicionGr(TpoPK idTranGr) throws TrException {
		// Each operation checks the wrapper first because the connection may have been lost after
		// construction.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		int filasEliminadas = 0;
		
		String methodName = "eliminarNodosTransicionGr(TpoPK)";
		
		if(log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTransicionGrafica : ").append(idTranGr);

			log.info(sb.toString(), methodName);
		}
		
		try {

			StringBuffer query = new StringBuffer("DELETE FROM TR_NODOSTRAN_GR ");
			// Removes every node of the graphic transition at once; zero rows is a valid result
			// when it had none.
			query.append("WHERE TRAG_X_TRAG = ?");

			// With debug enabled the statement is created as a LoggableStatement, which is what
			// makes the cast in the debug log below valid.
			pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());

			pstmt.setBigDecimal(1,idTranGr.getPkVal());

			// The cast is done only inside this same debug check, matching how the statement was
			// created.
			if(log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);		
			filasEliminadas = pstmt.executeUpdate();
			// The statement is closed only on success; after an exception it is left for the
			// connection to release.
			pstmt.close();

		} catch (Exception ex) 	{

			if(log.isErrorEnabled())
				log.error(ex);
			// Every failure, SQL or otherwise, reaches the caller as TrException with the original
			// as cause.
			throw new TrException(ex.getMessage(), ex);
		}

		return filasEliminadas;
	}
	
	/**
	 * Método para eliminar un nodo de transición gráfica a partir
	 * su identificativo
	 * 
	 * @param idNodG el TpoPK del nodo a eliminar
	 * 
	 * @return un entero indicando las filas eliminadas
	 * 
	 * @throws TrException
	 *             si ocurre una condición inválida o se produce una excepción
	 */
	public int eliminarNodoTransicionGr(TpoPK idNodG) throws TrException {
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		int filasEliminadas = 0;
		
		String methodName = "eliminarNodoTransicionGr(TpoPK)";
		
		if(log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idNodG : ").append(idNodG);

			log.info(sb.toString(), methodName);
		}
		
		try {

			StringBuffer query = new StringBuffer("DELETE FROM TR_NODOSTRAN_GR ");
			// Removes a single node by its own key, unlike the method above which deletes by
			// transition.
			query.append("WHERE X_NOTG = ?");

			pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());

			pstmt.setBigDecimal(1,idNodG.getPkVal());

			if(log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			filasEliminadas = pstmt.executeUpdate();
			pstmt.close();

		} catch (Exception ex) 	{

			if(log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}

		return filasEliminadas;
	}

	/**
	 * Inserta un nodo gráfico de la transición gráfica con el Id recibida
	 * 
	 * @param nodoTranGr TrNodoTransicionGr con los datos del nodo
	 * 
	 * @return el TpoPK del nodo insertado
	 * 
	 * @exception TrException se produce si ocurre una anomalía en base de datos
	 */
	public TpoPK insertarNodoTransicionGr(TrNodoTransicionGr nodoTranGr) throws TrException {
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		int numFilas = 0;
		// Zero is the value returned when no row was inserted.
		TpoPK idNodo = new TpoPK(BigDecimal.valueOf((long)0));

		String methodName = "insertarNodoTransicionGr(TrNodoTransicionGr)";
		
		if(log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("nodoTranGr : ").append(nodoTranGr);

			log.info(sb.toString(), methodName);
		}
		
		try {
			
			// The key comes from the TR_S_NOTG sequence before the insert, so the returned TpoPK
			// is known without reading it back; a failed insert still consumes a sequence value.
			idNodo.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOTG"));
			
			if(log.isDebugEnabled())
			{
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOTG\")", methodName);

				log.debug("Valor de la secuencia: " + idNodo, methodName);
			}
			
			
			StringBuffer query = new StringBuffer("INSERT INTO TR_NODOSTRAN_GR ");
			// The audit fragments here and in VALUES must keep the same column count and order, or
			// the five trailing placeholders shift.
			query.append("(").append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_NOTG,");
			query.append("N_X,N_Y,N_ORDEN,");
			query.append("TRAG_X_TRAG) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());

			int index = 1;
			
			// Audit columns lead both the column list and the VALUES list, so their parameters are
			// bound first and the returned index points at the X_NOTG placeholder.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			
			pstmt.setBigDecimal(index++,idNodo.getPkVal());
			pstmt.setInt(index++,nodoTranGr.getX());
			pstmt.setInt(index++,nodoTranGr.getY());
			pstmt.setInt(index++,nodoTranGr.getORDEN());
			// The node needs its graphic transition with a key set; a missing one raises an
			// exception that is rethrown as TrException.
			pstmt.setBigDecimal(index++,nodoTranGr.getTRANSGR().getREFTRANSGR().getPkVal());
			
			if(log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

			numFilas = pstmt.executeUpdate();
			pstmt.close();

			// Only on a written row is the new key stored into the caller's object; otherwise it
			// stays untouched and zero is returned as the no-row marker.
			if(numFilas > 0) { 

				if(log.isDebugEnabled())
					log.debug("return " + idNodo, methodName);

				nodoTranGr.setREFNODOTRANGR(idNodo);
				return idNodo;
			}
			else { 
				idNodo.setPkVal(BigDecimal.valueOf((long)0)); 
			}
			
		}
		catch (Exception ex) {
			
			if(log.isErrorEnabled())
				log.error(ex);
			
			throw new TrException(ex.getMessage(), ex);
		}
		
		if(log.isDebugEnabled())
			log.debug("return " + idNodo, methodName);

		return idNodo;

	}

	/**
	 * Modifica los datos del nodo de transicion gr recibida
	 * 
	 * @param nodoTranGr TrNodoTransicionGr con los datos a modificar
	 * 
	 * @return el número de filas afectadas
	 * 
	 * @exception TrException se produce si ocurre una anomalía en base de datos
	 */
	public int modificarNodoTransicionGr(TrNodoTransicionGr nodoTranGr) throws TrException {
		
		int numFilas;
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
		String methodName = "modificarNodoTransicionGr(TrNodoTransicionGr)";
		
		if(log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("nodoTranGr : ").append(nodoTranGr);

			log.info(sb.toString(), methodName);
		}
		
		try {
			
			StringBuffer query = new StringBuffer("UPDATE TR_NODOSTRAN_GR ");
			// The audit fragment opens the SET list, so its parameters take the first indexes
			// before N_X.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion)); 
			query.append("N_X = ?,");
			query.append("N_Y = ?, ");
			query.append("N_ORDEN = ?, ");
			query.append("TRAG_X_TRAG = ? ");
			query.append("WHERE X_NOTG = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());
			
			int index = 1;
			
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			
			pstmt.setInt(index++,nodoTranGr.getX());
			pstmt.setInt(index++,nodoTranGr.getY());
			pstmt.setInt(index++,nodoTranGr.getORDEN());
			pstmt.setBigDecimal(index++,nodoTranGr.getTRANSGR().getREFTRANSGR().getPkVal());
			// The node's own key goes last because it feeds the WHERE placeholder after all SET
			// columns.
			pstmt.setBigDecimal(index++,nodoTranGr.getREFNODOTRANGR().getPkVal());
			
			
			if(log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			// Zero rows means no node with that X_NOTG exists; this is returned, not thrown.
			numFilas = pstmt.executeUpdate();
			pstmt.close();

		}
		catch (Exception ex) {
			
			if(log.isErrorEnabled())
				log.error(ex);
			
			throw new TrException(ex.getMessage(), ex);
		}
		
		return numFilas; 
	}

	/**
	 * Obtiene los nodos gráficos de transiciones gráficas, filtrando por el
	 * identificativo del nodo si se recibe
	 * 
	 * @param idNodG el TpoPK del nodo buscado
	 * @param where la claúsula filtro (puede ser <code>null</code>)
	 * @param orderBy la claúsula de ordenación (puede ser <code>null</code>)
	 * 
	 * @return un array de TrNodoTransicionGr[] con el resultado,
	 * o un array con tamaño 0, en caso de no encontrar ninguno.
	 * 
	 * @exception TrException se produce si ocurre una anomalía en base de datos
	 */
	public TrNodoTransicionGr[] obtenerNodoTransicionGr(TpoPK idNodG, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrNodoTransicionGr arrayNodos[] = null;
		TrNodoTransicionGr nodo;
		
		// A null key becomes an empty TpoPK so the two bindings below can call getPkVal without a
		// null check, which disables the id filter.
		if (idNodG == null) { 
			idNodG = new TpoPK(); 
		}
		
		String methodName = "obtenerNodoTransicionGr(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		
		if(log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idNodG : ").append(idNodG);

			log.info(sb.toString(), methodName);
		}
		
		
		try {
			
			ArrayList listaParametros = new ArrayList();
			
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			
			if(log.isDebugEnabled())
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			
			if(log.isDebugEnabled())
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
							
			StringBuffer query = new StringBuffer("SELECT X_NOTG, N_X, ");
			query.append("N_Y, N_ORDEN, ");
			query.append("TRAG_X_TRAG ");
			query.append("FROM TR_NODOSTRAN_GR ");
			query.append(strWhere);
			// The id filter is always appended, so the keyword depends on whether the generated
			// clause already opened a WHERE; an empty string from the generator means no WHERE
			// yet.
			query.append((strWhere.equals("") ? " WHERE " : " AND "));
			// The same id is bound twice: when the key holds a null value the second test is true
			// for every row and the filter selects all nodes; otherwise only the node with that
			// X_NOTG.
			query.append("(X_NOTG = ? OR ? IS NULL) ");
			query.append(strOrderBy);
			
			int indice = 1;
			
			pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());
			
			// Parameters of the generated clause are bound first because its placeholders come
			// before the id filter in the text; the returned index is where the id bindings start.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			
			// Both placeholders of "(X_NOTG = ? OR ? IS NULL)" take the same value, in this order.
			pstmt.setBigDecimal(indice++,idNodG.getPkVal());
			pstmt.setBigDecimal(indice++,idNodG.getPkVal());
			
			if(log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			rs = pstmt.executeQuery();
			
			// Each row builds a transition holding only its key; the remaining transition data is
			// not loaded.
			while(rs.next()){
				nodo = new TrNodoTransicionGr();
				nodo.setREFNODOTRANGR(new TpoPK(rs.getBigDecimal("X_NOTG")));
				// getInt returns 0 for SQL NULL, so null coordinates or order read as 0.
				nodo.setX(new Integer(rs.getInt("N_X")));
				nodo.setY(new Integer(rs.getInt("N_Y")));
				nodo.setORDEN(new Integer(rs.getInt("N_ORDEN")));
				TrTransicionGr transGr = new TrTransicionGr();
				transGr.setREFTRANSGR(new TpoPK(rs.getBigDecimal("TRAG_X_TRAG")));
				nodo.setTRANSGR(transGr);
				lst.add(nodo);
				
			}
			rs.close();
			pstmt.close();
			// An empty result gives a zero-length array, never null.
			arrayNodos = new TrNodoTransicionGr[lst.size()];
			arrayNodos = (TrNodoTransicionGr[])lst.toArray(arrayNodos);
			return arrayNodos;
		}
		catch (Exception ex) {
		
			if(log.isErrorEnabled())
				log.error(ex);
			
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
