/*
 * Reads system rows from the GN_SISTEMAS table over the JDBC connection held by a Conexion
 * wrapper. It checks that a numeric system key exists, lists systems with their eight optional
 * linked components, counts them, and resolves a system code to its key. Each method first checks
 * that the wrapper was given, then prepares and runs its own statement and closes it before a
 * normal return. A static per-profile map, guarded by its own lock, lets the existence check and
 * the code lookup skip the database when the caller enables caching, and limpiarCacheConstantes
 * drops a profile's entries. SQL failures surface as TrException, except in the default-system
 * lookup, which logs them and returns a key object anyway.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Each instance holds only a connection wrapper and a logger, while the cache is static, so two
 * DAOs built on different connections share cached keys for the same profile.
 */
public final class TrSistemaDAO implements Serializable{
	private static final long serialVersionUID = -8500840965985592880L;
	/**
	 * This map is static and shared by every instance and thread. It maps a profile to a map of
	 * key strings to system keys, and every access to it synchronizes on this map.
	 */
	private static transient Map<String,Map<String,TpoPK>> cacheSistema = new HashMap<String,Map<String,TpoPK>>();
    
	/**
	 * Drops every cached key for the given profile, both numeric and code-based, and other
	 * profiles keep theirs. comprobarSistema calls it while already holding the map's lock, which
	 * Java's reentrant monitors allow. A profile with no entries is left as it is.
	 */
	public static void limpiarCacheConstantes(String strPerfil){
	   synchronized (cacheSistema) {
	   if (cacheSistema.containsKey(strPerfil)) {
   			cacheSistema.remove(strPerfil);
   	   }
	   }
	}
	
	/**
	 * Set once by the constructor. Each public method checks it for null before touching the
	 * database.
	 */
	private Conexion conexion = null;
	private final Log log = new Log(this.getClass().getName());

    public TrSistemaDAO(Conexion conexion)
    {
        this.conexion = conexion;
    }
        
    /**    
      * Devuelve <code>true</code> si el sistema existe
      * @param idStma <code>TpoPK</code>
      * @param activaCacheConstantes <code>boolean</code>
      * @param strPerfil <code>String</code>
      * @return boolean
	  * @throws TrException
	*/
    public boolean comprobarSistema(TpoPK idStma, boolean activaCacheConstantes, String strPerfil) throws TrException
    {
        // Returns true or throws, and never returns false. A missing connection throws, a missing
        // row throws the exception built by TrErrorDAO, and SQL failures are wrapped in
        // TrException.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        BigDecimal stma = null;
        try {
        	Connection conn = conexion.getConexion();	
        	// A null argument becomes an empty TpoPK so that the calls below can read its key
        	// value without a separate null check on the object.
        	if (idStma == null){
        		idStma = new TpoPK();
        	}
        	if (activaCacheConstantes){
				// The cache key is the key value's string form, the same form used when storing
				// below, so a hit needs the profile map to hold that exact string.
				StringBuffer claveCache = new StringBuffer();
				claveCache.append(idStma.getPkVal());
	   			
				synchronized (cacheSistema) {
				if (cacheSistema.containsKey(strPerfil)) {
					Map<String,TpoPK> mapaConst = cacheSistema.get(strPerfil);
	            	if (mapaConst.containsKey(claveCache.toString())) {
	            		// A hit returns before any statement is prepared, so there is nothing to
	            		// close.
	            		return true;
	        		}
	   			}
				}
       		}
			 
				
            // Reads the key back rather than counting, so stma stays null exactly when no row
            // matches.
            pstmt = conn.prepareStatement("SELECT X_STMA FROM GN_SISTEMAS WHERE X_STMA=?");
            pstmt.setBigDecimal(1, idStma.getPkVal());
            rs = pstmt.executeQuery();
            
            if (rs.next()) {
                stma = rs.getBigDecimal(1);
            }
            
           // Both are closed before the missing-row check, so the error thrown below does not
           // leave them open.
           rs.close();
           pstmt.close();

           if (stma == null){
              TrErrorDAO errorDAO = new TrErrorDAO(conexion);
              // The fixed number is handed to TrErrorDAO, which turns it into the exception thrown
              // for a missing system.
              int nError = -20999;
              throw errorDAO.gestionError((long) nError);
           }
           
           if(activaCacheConstantes){
      		   // Writes the database value into the caller's TpoPK, so with caching on the
      		   // argument is changed as a side effect and that same object becomes the cached
      		   // entry.
      		   idStma.setPkVal(stma);
			   synchronized (cacheSistema) {
			   if (cacheSistema.containsKey(strPerfil)) {
					Map<String,TpoPK> mapaConst = cacheSistema.get(strPerfil);
	            	mapaConst.put(idStma.getPkVal().toString(), idStma);
	            	cacheSistema.put(strPerfil, mapaConst); 
	   			}else{
	   				Map<String,TpoPK> mapaConstNew = new HashMap<String,TpoPK>();
	   				mapaConstNew.put(idStma.getPkVal().toString(), idStma);
	   				cacheSistema.put(strPerfil, mapaConstNew);
	   			}
			// Every path that stores an entry also clears the whole map for this profile right
			// afterwards, so within this method the cache never outlives the call. Both steps run
			// while holding the map's lock, so other threads never see the put above.
			limpiarCacheConstantes(strPerfil);
			   }
           }
           
           return true;
        }
        catch(java.sql.SQLException ex){
           if (log.isErrorEnabled()) {log.error(ex);}
           throw new TrException(ex.getMessage(), ex);
        }
      }      
    
    
    /**    
       * Retorna el array de objetos tipo <code>TrSistema</code> existentes en el sistema
       * @param idStma <code>TpoPK</code>
       * @param where <code>ClausulaWhere</code>
       * @param orderBy <code>ClausulaOrderBy</code>
       * @return TrSistema[]
	   * @throws TrException
	*/
    public TrSistema[] obtenerSistema(TpoPK idStma, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException{
    	// Delegates with soloCount false, so full rows are built and the ordering applies.
    	return this.obtenerSistema(idStma, where, orderBy, false);
    }     
    
    /**    
       * Retorna el array de objetos tipo <code>TrSistema</code> existentes en el sistema
       * @param idStma <code>TpoPK</code>
       * @param where <code>ClausulaWhere</code>
       * @param orderBy <code>ClausulaOrderBy</code>
       * @param soloCount <code>boolean</code>
       * @return TrSistema[]
	   * @throws TrException
	*/
    public TrSistema[] obtenerSistema(TpoPK idStma, ClausulaWhere where, ClausulaOrderBy orderBy, boolean soloCount) throws TrException{
       if (conexion == null) {
           throw new TrException("Se ha perdido la conexión");
       }
       Connection conn = conexion.getConexion();
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       List<TrSistema> lst = new ArrayList<TrSistema>();
       String strWhere = ""; 
       String strOrderBy = ""; 
       TrSistema[] arrayStma = null;
	   // A null argument becomes an empty TpoPK. With no key value in it, no X_STMA condition is
	   // added below.
	   if (idStma == null){
		   idStma = new TpoPK();
	   }
	   
	   final String methodName="obtenerSistema(TpoPK, ClausulaWhere, ClausulaOrderBy)";
	   if (log.isInfoEnabled()){
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idStma : ").append(idStma);
			log.info(sb.toString(), methodName);
		}
	   
       try {
          // generarWhere fills this list with the values for strWhere's placeholders, and
          // establecerParametrosWhere later binds them starting at index 1.
          ArrayList listaParametros = new ArrayList();
          strWhere = GeneradorWhere.generarWhere(where, listaParametros);
    	  if (log.isDebugEnabled()) {
    		  log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
		  }

          // Counting skips ORDER BY, which would add nothing to a single aggregate row.
          strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
    	  if (log.isDebugEnabled()) {
    		  log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
    	  }
          
          // Paging values come from utility fields of the where clause. A missing or non-numeric
          // value leaves 0, meaning no limit or no offset. A number too large for int makes
          // parseInt throw, and the catch below turns that into TrException.
          int maxRow = 0;
          int initRow = 0;
          if (where != null) {
        	  String valor = where.obtenerValorCampoUtil(TrSistema.MAX_ROW);
        	  if (TrUtil.esNumerico(valor)) {
				  maxRow = Integer.parseInt(valor);
			  }          	  
        	  String valorInitRow = where.obtenerValorCampoUtil(TrSistema.INIT_ROW);
        	  if (TrUtil.esNumerico(valorInitRow)) {
				  initRow = Integer.parseInt(valorInitRow);
			  }
          }
          
          StringBuffer query = new StringBuffer("SELECT ");
          if(soloCount){
        	  query.append(" COUNT(X_STMA) ");
          }else{
        	  // The audit columns are placed ahead of X_STMA, so for the SQL to parse this output
        	  // must leave the select list open for the columns appended next.
        	  // TrUtil.obtenerDatosAuditoria reads them back from each row.
        	  query.append(TrUtil.sentenciaAuditoriaSelect("GN_SISTEMAS"));
        	  query.append(" X_STMA,");
        	  query.append(" C_SISTEMA,");
        	  query.append(" D_SISTEMA,");
        	  query.append(" V_CONEX_BUS,");
        	  query.append(" COMP_X_COMP_INF,");
        	  query.append(" INF.C_NOMBRE as COMP_INF,");
        	  query.append(" COMP_X_COMP_AVI,");
        	  query.append(" AVI.C_NOMBRE as COMP_AVI,");
        	  query.append(" COMP_X_COMP_GUAR,");
        	  query.append(" GUAR.C_NOMBRE as COMP_GUAR,");
        	  query.append(" COMP_X_COMP_ARCH,");
        	  query.append(" ARCH.C_NOMBRE as COMP_ARCH,");
        	  query.append(" COMP_X_COMP_REG,");
        	  query.append(" REG.C_NOMBRE as COMP_REG,");
        	  query.append(" COMP_X_COMP_FIRMA,");
        	  query.append(" FIRMA.C_NOMBRE as COMP_FIRMA,");
        	  query.append(" COMP_X_COMP_NOTI,");
        	  query.append(" NOTI.C_NOMBRE as COMP_NOTI,");
        	  query.append(" COMP_X_COMP_HCV,");
        	  query.append(" HCV.C_NOMBRE as COMP_HCV");
          }
          // Each component reference joins TR_COMPONENTES under its own alias. The outer joins
          // keep systems whose references are null, and the aliases let each component's C_NOMBRE
          // appear under a distinct column name.
          query.append(" FROM GN_SISTEMAS LEFT OUTER JOIN TR_COMPONENTES ARCH ON COMP_X_COMP_ARCH = ARCH.X_COMP"); 
          query.append(" LEFT OUTER JOIN TR_COMPONENTES AVI ON COMP_X_COMP_AVI = AVI.X_COMP"); 
          query.append(" LEFT OUTER JOIN TR_COMPONENTES FIRMA ON COMP_X_COMP_FIRMA = FIRMA.X_COMP"); 
          query.append(" LEFT OUTER JOIN TR_COMPONENTES GUAR ON COMP_X_COMP_GUAR = GUAR.X_COMP"); 
          query.append(" LEFT OUTER JOIN TR_COMPONENTES INF ON COMP_X_COMP_INF = INF.X_COMP");
          query.append(" LEFT OUTER JOIN TR_COMPONENTES NOTI ON COMP_X_COMP_NOTI = NOTI.X_COMP");  
          query.append(" LEFT OUTER JOIN TR_COMPONENTES REG ON COMP_X_COMP_REG = REG.X_COMP ");
          query.append(" LEFT OUTER JOIN TR_COMPONENTES HCV ON COMP_X_COMP_HCV = HCV.X_COMP ");
          query.append(strWhere);
          boolean idStmaNotNull = null != idStma.getPkVal();
		  if (idStmaNotNull){  			
			// A non-empty strWhere is taken to carry its own WHERE, so the key condition joins it
			// with AND. Otherwise the condition opens the clause. Because it follows strWhere, its
			// placeholder is bound after all the where parameters.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append("(X_STMA = ?) ");
          }
          // ORDER BY goes last, after the optional key condition.
          query.append(strOrderBy);
          pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
          int indice=1;
		  // Returns the next free placeholder index. For example, with two where parameters bound
		  // at 1 and 2 it returns 3, and the key is bound there.
		  indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);	
		  if (idStmaNotNull){
		  	pstmt.setBigDecimal(indice++, idStma.getPkVal());
		  }
		  if (log.isDebugEnabled()) {
			  // The cast expects createPreparedStatement, given the same debug flag, to have
			  // returned a LoggableStatement.
			  log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
		  }
          rs = pstmt.executeQuery();
          
          if(!soloCount){
        	  // absolute moves onto row initRow, so the next call to next starts at initRow+1.
        	  // With initRow 10 and maxRow 5, the loop returns rows 11 to 15. JDBC allows absolute
        	  // positioning only on result sets whose type supports it.
        	  if(initRow>0){
        		  rs.absolute(initRow);
        	  }
        	  int max = maxRow;
        	  
        	  // A maxRow of 0 or less disables the limit. Otherwise max counts down from maxRow,
        	  // and the loop stops when it reaches 0 or the rows run out.
        	  while ((maxRow<=0 || max!=0) && rs.next())
        	  {
        	     TrSistema stma = new TrSistema();
				 TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
				 stma.setAUDITORIA(auditoria);
				 stma.setREFSTMA(new TpoPK(rs.getBigDecimal("X_STMA")));
        	     stma.setCODSTMA(rs.getString("C_SISTEMA"));
        	     stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
        	     stma.setCONEXIONBUS(rs.getString("V_CONEX_BUS"));
        		
        	     // Each of the eight component references is optional. A null key leaves that
        	     // component unset on the system; otherwise a TrComponente carries the key and the
        	     // joined name. The same pattern repeats for each component below.
        	     BigDecimal inf = rs.getBigDecimal("COMP_X_COMP_INF");
	        	 if(inf!=null){
	        		 TrComponente c = new TrComponente();
	        		 c.setREFCOMPONENTE(new TpoPK(inf));
	        		 c.setNOMBRE(rs.getString("COMP_INF"));
	        		 stma.setCOMPONENTEINF(c);
	        	 }
			   	
	        	 BigDecimal avi = rs.getBigDecimal("COMP_X_COMP_AVI");
	        	 if(avi!=null){
	        		 TrComponente c = new TrComponente();
	        		 c.setREFCOMPONENTE(new TpoPK(avi));
	        		 c.setNOMBRE(rs.getString("COMP_AVI"));
	        		 stma.setCOMPONENTEAVI(c);
	        	 }
			 	 	 	 
	        	 BigDecimal guar = rs.getBigDecimal("COMP_X_COMP_GUAR");
	        	 if(guar!=null){
	        		 TrComponente c = new TrComponente();
	        		 c.setREFCOMPONENTE(new TpoPK(guar));
	        		 c.setNOMBRE(rs.getString("COMP_GUAR"));
	        		 stma.setCOMPONENTEGUAR(c);
	        	 }
				 
	        	 BigDecimal arch = rs.getBigDecimal("COMP_X_COMP_ARCH");
	        	 if(arch!=null){
	        		 TrComponente c = new TrComponente();
	        		 c.setREFCOMPONENTE(new TpoPK(arch));
	        		 c.setNOMBRE(rs.getString("COMP_ARCH"));
	        		 stma.setCOMPONENTEARCH(c);
	        	 }
				 
				 BigDecimal reg = rs.getBigDecimal("COMP_X_COMP_REG");
	        	 if(reg!=null){
	        		 TrComponente c = new TrComponente();
	        		 c.setREFCOMPONENTE(new TpoPK(reg));
	        		 c.setNOMBRE(rs.getString("COMP_REG"));
	        		 stma.setCOMPONENTEREG(c);
	        	 }
				 
				 BigDecimal firma = rs.getBigDecimal("COMP_X_COMP_FIRMA");
	        	 if(firma!=null){
	        		 TrComponente c = new TrComponente();
	        		 c.setREFCOMPONENTE(new TpoPK(firma));
	        		 c.setNOMBRE(rs.getString("COMP_FIRMA"));
	        		 stma.setCOMPONENTEFIRMA(c);
	        	 }
				 
				 BigDecimal noti = rs.getBigDecimal("COMP_X_COMP_NOTI");
	        	 if(noti!=null){
	        		 TrComponente c = new TrComponente();
	        		 c.setREFCOMPONENTE(new TpoPK(noti));
	        		 c.setNOMBRE(rs.getString("COMP_NOTI"));
	        		 stma.setCOMPONENTENOTI(c);
	        	 }
				 
				 BigDecimal hcv = rs.getBigDecimal("COMP_X_COMP_HCV");
	        	 if(hcv!=null){
	        		 TrComponente c = new TrComponente();
	        		 c.setREFCOMPONENTE(new TpoPK(hcv));
	        		 c.setNOMBRE(rs.getString("COMP_HCV"));
	        		 stma.setCOMPONENTEHCV(c);
	        	 }
	        	 	
        	     lst.add(stma);
        	     max--;
        	  }
          }else{
        	  // The count comes back as an array with that many null slots, and
        	  // obtenerSistemaCount reads only its length. If no row came back, execution falls
        	  // through and returns an empty array.
        	  if(rs.next()){
        		  int count = rs.getInt(1);
        		  rs.close();
        		  pstmt.close();
        		  return new TrSistema[count];
        	  }
          }
          
          rs.close();
          pstmt.close();

          // Holds every matching row unless paging applied, in strOrderBy's order.
          arrayStma = new TrSistema[lst.size()];
          arrayStma =lst.toArray(arrayStma);
          return arrayStma;
       }
       catch (Exception ex) {
          if (log.isErrorEnabled()) {log.error(ex);}
          throw new TrException(ex.getMessage(), ex);
       }
    }

    
    /**    
      * Retorna el número de objetos tipo <code>TrSistema</code> existentes en el sistema
      * @param idStma <code>TpoPK</code>
      * @param where <code>ClausulaWhere</code>
      * @param orderBy <code>ClausulaOrderBy</code>
      * @return int
	  * @throws TrException
	*/
    public int obtenerSistemaCount(TpoPK idStma, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException{
        // Runs the count form of the query, so orderBy is ignored and no rows are built. The
        // result is the COUNT(X_STMA) value, which counts only rows with a non-null X_STMA.
        return this.obtenerSistema(idStma, where, orderBy, true).length;
    }
             
    /**    
     * Devuelve el sistema por defecto de la aplicación
     * @param stmaPorDefecto <code>String</code>      
     * @param activaCacheConstantes <code>boolean</code>
     * @param strPerfil <code>String</code>
     * @return TpoPK
	*/
     public TpoPK obtenerSistemaPorDefecto(String stmaPorDefecto, boolean activaCacheConstantes, String strPerfil){
     	log.debug("Dentro del método obtenerSistemaPorDefecto(" + stmaPorDefecto + ")");	
        // Unlike the other methods, this one does not throw. A missing connection returns a new
        // empty TpoPK, and a failure returns idStma as far as it was filled.
        if (conexion == null) {
           return new TpoPK();
        }
       
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK idStma = new TpoPK();
        StringBuffer claveCache = new StringBuffer();
        
        try {
        	// Caching needs a non-null code. With a null code claveCache stays empty, and the
        	// cache is not consulted.
        	if (activaCacheConstantes && stmaPorDefecto!=null){
				 claveCache.append("C_SISTEMA:").append(stmaPorDefecto);
				 synchronized (cacheSistema) {
				 if (cacheSistema.containsKey(strPerfil)) {
					Map<String,TpoPK> mapaConst = cacheSistema.get(strPerfil);
		            // The lookup key is the prefixed system code in stmaPorDefecto, the same key
		            // the store below uses, so it never matches entries keyed by numeric X_STMA.
		            if (mapaConst.containsKey(claveCache.toString())) {
						// The cached TpoPK instance itself is returned, so every caller that hits
						// the cache shares one object.
						return mapaConst.get(claveCache.toString());
		            }
				 }
				 }
            }
				  
            pstmt = TrUtil.createPreparedStatement(conexion.getConexion(), 
                            new StringBuffer("SELECT X_STMA FROM GN_SISTEMAS WHERE C_SISTEMA = ?"), log.isDebugEnabled());
            pstmt.setString(1, stmaPorDefecto);
            
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), "getSistemaPorDefecto()");
			}
            
            rs = pstmt.executeQuery();
            
            // Only the first row is used, so if several rows share the code the database's row
            // order decides which key is returned.
            if (rs.next()) {
                idStma.setPkVal(rs.getBigDecimal(1));  
            } 
            
            rs.close();
            pstmt.close();
            
            if(activaCacheConstantes && idStma.getPkVal() != null){
				synchronized (cacheSistema) {
				if (cacheSistema.containsKey(strPerfil)) {
					Map<String,TpoPK> mapaConst = cacheSistema.get(strPerfil);
					// When no row matches the code, idStma keeps a null key value and nothing
					// is cached; the method then returns the empty TpoPK.
					mapaConst.put(claveCache.toString(), idStma);
					// The profile map is changed in place under the lock, so other threads see the
					// new entry once they take the lock.
					cacheSistema.put(strPerfil, mapaConst); 
	   			}else{
		   			Map<String,TpoPK> mapaConstNew = new HashMap<String,TpoPK>();
		   			mapaConstNew.put(claveCache.toString(), idStma);
		   			cacheSistema.put(strPerfil, mapaConstNew);
	   			}
				}
            }
        }catch (Exception ex) {
           if (log.isErrorEnabled()) {log.error(ex);}
        }
        return idStma;  
    }
}
