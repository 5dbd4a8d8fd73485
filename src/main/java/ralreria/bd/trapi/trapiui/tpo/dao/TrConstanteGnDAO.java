package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de TrConstanteGn
 *
 */
public final class TrConstanteGnDAO implements Serializable{
	
	/**
     * Serial ID
     */
    private static final long serialVersionUID = 8112253680051233950L;
	
	/**
	 * Cache keyed by profile, then by constant code; each value is a one-element array. It is
	 * static, so it is shared by every DAO instance and lives until limpiarCacheConstantes removes
	 * the profile.
	 */
	private static transient Map<String, Map<String,TrConstanteGn[]>> cacheConstantes = Collections.synchronizedMap(new HashMap<String, Map<String,TrConstanteGn[]>>());

    public static void limpiarCacheConstantes(String strPerfil){
        if (cacheConstantes.containsKey(strPerfil))
        	cacheConstantes.remove(strPerfil);
    }
	
	/**
	 * Conexion
	 */
	private Conexion conexion = null;
	
	/**
	 * log
	 */
	private final Log log = new Log(getClass().getName());
	
	/**
	 * Constructor por defecto.
	 * 
	 * @param conexion La conexion utilizada por los metodos del DAO.
	 */
	public TrConstanteGnDAO(Conexion conexion) {
		super();
		this.conexion = conexion;
	}
	
	/**
     * 
     * Obtiene el valor de una constante situada en la tabla de constantes
     * que cumpla unos criterios especificados por un objeto ClausulaWhere.
     *
     * @param codConstGn Código de la constante a obtener, o null para todas.
     * @param where ClausulaWhere que delimita la consulta a ejecutar.
     * @param orderBy ClausulaOrderBy que define el orden en el que se ejecutará la consulta SQL
     * 					final.
     * @param activaCacheConstantes Valor boolean usado para indicar si hay que activar el uso 
     * 					de caches o no en la consulta
     * @param strPerfil Perfil bajo el que se guardan las constantes en la caché.
     * @return TrConstanteGn[] con las constantes obtenidas.
     * @throws TrException
     */
    public TrConstanteGn[] obtenerConstanteGn(String codConstGn,ClausulaWhere where, ClausulaOrderBy orderBy, boolean activaCacheConstantes, String strPerfil) throws TrException {
        	
    	// Without a connection no query can run, so the call fails before any cache lookup.
    	if (this.conexion == null) throw new TrException("Se ha perdido la conexión");
		
        Connection conn = this.conexion.getConexion();        
    	PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrConstanteGn> lst = new  ArrayList<TrConstanteGn>();
		String strWhere = "";
		String strOrderBy = "";
		TrConstanteGn[] arrayConst = null;

		String methodName = "obtenerConstanteGn(String, ClausulaWhere, ClausulaOrderBy)";
		
		try{
			
			// Formación de la condición WHERE
	    	ArrayList listaParametros = new ArrayList();
	    	strWhere = GeneradorWhere.generarWhere(where, listaParametros);
	    	
	    	////////////////////////////////////////////////////////////////////////////////////////////////////
	    	// Cache de constantes
	    	Map<String,TrConstanteGn[]> mapaCache = activaCacheConstantes ? cacheConstantes.get(strPerfil) : null;
	    	if(mapaCache != null) {
	    		Map<String,TrConstanteGn[]> mapaConst = mapaCache;
	    		// A code given in the WHERE clause overrides the codConstGn argument for the cache
	    		// lookup, so a cached single constant can be returned even when the argument was
	    		// null.
	    		if(!"".equals(strWhere) && (where.getExpresion(TrConstanteGn.CAMPO_CODCONSTANTE) != null)) {
	    			codConstGn = where.getExpresion(TrConstanteGn.CAMPO_CODCONSTANTE).getValor().toString();
	    		}
	    		if(codConstGn!=null) {
	    			// A code not found in the cache falls through to the database query, which
	    			// then adds it to the cache.
	    			if(mapaConst.containsKey(codConstGn)) {
	    				return mapaConst.get(codConstGn);
	    			}
	    		} else if("".equals(strWhere)) {
	    			// Si hemos realizado una consulta sobre TODAS las constantes, pero todavía no están todas contenidas
	    			// en nuestro mapa de constantes quiere decir que no están todas las constantes disponibles en GN_CONSTANTES
	    			// y por lo tanto necesitamos hacer una consulta por las que falten. Si, por el contrario, están todas las
	    			// constantes en la caché, devolvemos directamente lo que hemos encontrado.
	    			StringBuffer strCount = new StringBuffer("SELECT COUNT(*)");
	                strCount.append("FROM GN_CONSTANTES");
	                
	                pstmt = TrUtil.createPreparedStatement(conn, strCount, this.log.isDebugEnabled());
	            	if (this.log.isDebugEnabled()) 
	            		this.log.debug(((LoggableStatement) pstmt).getQueryString(),methodName);	            	
	            	// Counting the rows runs a query even though the cache exists; the statement
	            	// and result set are closed before a second statement reuses pstmt.
	            	rs = pstmt.executeQuery();
	           
	            	int count = 0;
	            	if(rs.next()) count = rs.getInt(1);
	            	rs.close();
	            	pstmt.close();
	            	// The cache is complete only when its entry count equals the table's row
	            	// count; then every cached constant is returned without querying the rows, and
	            	// the ORDER BY clause is not applied.
	            	if(count == mapaConst.values().size()) {
	            		ArrayList<TrConstanteGn> lstCtesAll = new ArrayList<TrConstanteGn>();
	            		synchronized(mapaConst) {
	            		for(TrConstanteGn[] valor : mapaConst.values()) {
	            			// Each cached array holds exactly one constant, so the first element
	            			// is the whole entry.
	            			lstCtesAll.add(valor[0]);
	            		}
	            		}
	            		TrConstanteGn[] arrayCtesAll=new TrConstanteGn[lstCtesAll.size()];
		    			arrayCtesAll = lstCtesAll.toArray(arrayCtesAll);
	            		return arrayCtesAll;
	            	}
	    		}
	    	}

	        if (this.log.isInfoEnabled()) {
				this.log.info("Dentro del método "+ methodName,methodName);
				StringBuffer sb = new StringBuffer("Parámetros :: ");
				sb.append("codConstGn : ").append(codConstGn);

				this.log.info(sb.toString(),methodName);
			}

	    	if (this.log.isDebugEnabled()) this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
	    	
	    	// Formación dinámica de la sentencia OrderBy
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
	    	
	    	if (this.log.isDebugEnabled()) this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);

	        StringBuffer query = new StringBuffer("SELECT C_CONSTANTE, ");
	        query.append("D_CONSTANTE, ");
	        query.append("V_CONSTANTE ");
	        query.append("FROM GN_CONSTANTES ");
	        
	        query.append(strWhere);	
	        // The code condition is appended after any generated WHERE text, joined with AND when
	        // a WHERE already exists.
	        query.append(strWhere.equals("")? " WHERE " : " AND ");
	        // With codConstGn null, "? IS NULL" is true and the condition matches every row;
	        // otherwise only the row with that code. Both placeholders therefore receive the same
	        // value.
	        query.append("(C_CONSTANTE = ? OR ? IS NULL) ");
	        
	        // Ordenación
	        query.append(strOrderBy);
	        
        	pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
        	
        	int indice = 1;
        	
        	// The WHERE parameters are bound first because their placeholders precede the two code
        	// placeholders in the query text; the returned index is the next free position.
        	indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
        	
        	// Se usa el indice con post-incremento para evitar ese engorroso ir sumando para reajustar
        	// el número de parámetro de la sentencia SQL
        	pstmt.setString(indice++,codConstGn);
        	pstmt.setString(indice++,codConstGn);
        	
        	if (this.log.isDebugEnabled()) this.log.debug(((LoggableStatement) pstmt).getQueryString(),methodName);
               	
        	rs = pstmt.executeQuery();
        	
        	while (rs.next()) {
        		TrConstanteGn constGn = new TrConstanteGn();
        		constGn.setCODCONSTANTE(rs.getString("C_CONSTANTE"));
        		constGn.setDESCRIPCION(rs.getString("D_CONSTANTE"));
        		constGn.setVALOR(rs.getString("V_CONSTANTE"));
    			lst.add(constGn);
                
    			// Every row read is cached under its code, so a later query with the same code and
    			// profile is answered without the database, whatever WHERE clause it carries.
    			if(activaCacheConstantes){
	    			ArrayList<TrConstanteGn> lstCache = new ArrayList<TrConstanteGn>();
	    			lstCache.add(constGn);
	    			
	    			TrConstanteGn[] arrayCtesCache=new TrConstanteGn[1];
	    			arrayCtesCache = lstCache.toArray(arrayCtesCache);		    			
	    			
	    			// A profile map is created on the first cached row; rows with the same code
	    			// overwrite the previous entry.
	    			synchronized(cacheConstantes) {
	    			if(cacheConstantes.containsKey(strPerfil)){
	    				Map<String,TrConstanteGn[]> mapaConst = cacheConstantes.get(strPerfil);
	    				mapaConst.put(constGn.getCODCONSTANTE(), arrayCtesCache);
	    				cacheConstantes.put(strPerfil, mapaConst);
	    			}else{
	    				Map<String,TrConstanteGn[]> mapaConstNew = Collections.synchronizedMap(new HashMap<String,TrConstanteGn[]>());
	    				mapaConstNew.put(constGn.getCODCONSTANTE(), arrayCtesCache);
	    				cacheConstantes.put(strPerfil, mapaConstNew);
	    			}
	    			}
    			}
        	}
        	
        	rs.close();
        	pstmt.close();
            
    	    // Pasa el arraylist de objetos del tipo necesario a un array
    	    arrayConst=new TrConstanteGn[lst.size()];
    	    arrayConst = lst.toArray(arrayConst);

    	    return arrayConst;
		} catch (Exception ex) { 
			if (this.log.isErrorEnabled())
				this.log.error(ex); 

			throw new TrException(ex.getMessage(),ex);
		}		

    }

	
}
