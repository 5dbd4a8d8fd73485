/*
 * Builds a TrAPIUI for Oracle, DB2 or PostgreSQL, choosing the implementation from a "tipo" value
 * read from supplied Properties, from the default profile bundle, or from a named profile bundle.
 * The overloads taking a profile name first try a JNDI DataSource of that name: determinarTipoBD
 * opens a throwaway connection to read the database product name, and crearPooledAPIUI builds the
 * matching pooled implementation; only when that yields no live connection does the bundle-driven
 * path run. Every path returns null when the type is unrecognised, the connection attempt fails or
 * hayConexion reports no connection, and a usable result is wrapped in TrAPIUIProfiling when
 * profiling logging is on.
 */
package ralreria.bd.trapi.trapiui;

import java.io.Serializable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import ralreria.bd.trapi.factory.TrAPIFactory;
import ralreria.profiling.TrAPIUIProfiling;
import ralreria.util.GestorResourceBundle;
import ralreria.util.Log;

public final class TrAPIUIFactory 
	extends TrAPIFactory 
	implements Serializable
{
	private static final long serialVersionUID = 8419754678819077482L;


	private static Log					log = new Log(TrAPIUIFactory.class);
	
	
	

	/**
	 * Builds from explicit Properties: credentials come from nombreUsuario and claveUsuario and
	 * the whole Properties object is passed on to establecerConexion; a missing tipo key makes
	 * toUpperCase throw NullPointerException.
	 */
	public static TrAPIUI crearAPIUI(Properties properties, String stma)
	{
		TrAPIUI 					apiUI = null;
		GestorResourceBundle	grb = new GestorResourceBundle();
		grb.cargarResource(properties);
		
		String tipo = properties.getProperty("tipo").toUpperCase();
	  	String usuario = properties.getProperty("nombreUsuario");
	  	String clave = properties.getProperty("claveUsuario");
	  
	  
		// Matching is case-insensitive, so the upper-casing above does not change which branch
		// runs; any other value leaves apiUI null.
		if (tipo.equalsIgnoreCase("ORACLE"))
		{
			TrAPIUIOraImpl trAPI = new TrAPIUIOraImpl();
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
			
			
			if (trAPI.establecerConexion(properties, stma))
			{
				apiUI = trAPI;
			}
		}
		else if (tipo.equalsIgnoreCase("DB2"))
		{
			TrAPIUIDB2Impl trAPI = new TrAPIUIDB2Impl();
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
			
			if (trAPI.establecerConexion(properties, stma))
			{
				apiUI = trAPI;
			}
		}
		else if (tipo.equalsIgnoreCase("POSTGRESQL"))
		{
			TrAPIUIPostgreSQLImpl trAPIPostGres = new TrAPIUIPostgreSQLImpl();
			trAPIPostGres.setUsuarioConexion(usuario);
			trAPIPostGres.setClaveConexion(clave);
			
			if (trAPIPostGres.establecerConexion(properties, stma))
			{
				apiUI = trAPIPostGres;
			}
		}
		
		// Even after establecerConexion returned true, the object is discarded unless hayConexion
		// confirms a connection, so callers need only a null check.
		if ((apiUI != null) && (!apiUI.hayConexion()))
		{
			apiUI = null;
		}

		// Null is never wrapped; the profiling wrapper receives only an implementation that passed
		// the connection check.
		if (apiUI != null && Log.isProfiling())
		{
			return new TrAPIUIProfiling(apiUI);
		}
		else
		{
			return apiUI;
		}
	}

	    
	/**
	 * Reads the type from the bundle at montarPerfil() + "default" and lets each implementation
	 * connect with its own default settings; no DataSource is tried.
	 */
	public static TrAPIUI crearAPIUI(String stma)
	{
		String 				tipo = "";
		TrAPIUI 			apiUI = null;
		GestorResourceBundle	grb = new GestorResourceBundle();
		grb.cargarResource(montarPerfil()+"default");
  		tipo = grb.obtenerString("tipo").toUpperCase();
	  
		if (tipo.equalsIgnoreCase("ORACLE"))
		{
			TrAPIUIOraImpl trAPI = new TrAPIUIOraImpl();
	    
			if (trAPI.establecerConexion(stma))
			{
				apiUI = trAPI;
			}
		}
		else if (tipo.equalsIgnoreCase("DB2"))
		{
			TrAPIUIDB2Impl trAPI = new TrAPIUIDB2Impl();
	    
			if (trAPI.establecerConexion(stma))
			{
				apiUI = trAPI;
			}
		}
		else if (tipo.equalsIgnoreCase("POSTGRESQL"))
		{
			TrAPIUIPostgreSQLImpl trAPIPostGres = new TrAPIUIPostgreSQLImpl();
	    
			if (trAPIPostGres.establecerConexion(stma))
			{
				apiUI = trAPIPostGres;
			}
		}
		
		if ((apiUI != null) && (!apiUI.hayConexion()))
		{
			apiUI = null;
		}

		if (apiUI != null && Log.isProfiling())
		{
			return new TrAPIUIProfiling(apiUI);
		}
		else
		{
			return apiUI;
		}
	}

public static TrAPIUI crearAPIUI(String strPerfil, String stma){
	
	String 				tipo = "";
	TrAPIUI			apiUI = null;
	
	// Primero se intenta obtener la conexión a través del DataSource
	apiUI = crearPooledAPIUI(strPerfil, stma);
	// A pooled object without a connection stays in apiUI but is either overwritten by a
	// successful fallback below or nulled by the hayConexion check.
	if (apiUI != null && apiUI.hayConexion())
		return apiUI;
	
	GestorResourceBundle	grb = new GestorResourceBundle();
	grb.cargarResource(montarPerfil() + strPerfil);
	tipo = grb.obtenerString("tipo").toUpperCase();

	if (tipo.equalsIgnoreCase("ORACLE")){
		// Fallback implementations get the prefixed profile name, whereas the pooled ones receive
		// strPerfil unprefixed, as the JNDI name.
		TrAPIUIOraImpl trAPI = new TrAPIUIOraImpl(montarPerfil() + strPerfil);
		if(trAPI.establecerConexion(stma)){
			apiUI = trAPI;
		}
	}else if (tipo.equalsIgnoreCase("DB2")) {
		TrAPIUIDB2Impl trAPI = new TrAPIUIDB2Impl(montarPerfil() + strPerfil);
		if (trAPI.establecerConexion(stma)) {
			apiUI = trAPI;
		}
	}
	else if (tipo.equalsIgnoreCase("POSTGRESQL"))
	{
		TrAPIUIPostgreSQLImpl trAPIPostGres = new TrAPIUIPostgreSQLImpl(montarPerfil() + strPerfil);
		if (trAPIPostGres.establecerConexion(stma))
		{
			apiUI = trAPIPostGres;
		}
	}
	
	if ((apiUI != null) && (!apiUI.hayConexion()))
	{
		apiUI = null;
	}

	if (apiUI != null && Log.isProfiling())
	{
		return new TrAPIUIProfiling(apiUI);
	}
	else
	{
		return apiUI;
	}
}
	

	/**
	 * Like the default-profile overload, but the given user and password are both stored on the
	 * implementation and passed to establecerConexion.
	 */
	public static TrAPIUI crearAPIUI(String usuario, String clave, String stma)
	{
		String 				tipo = "";
		TrAPIUI 			apiUI = null;
		GestorResourceBundle	grb = new GestorResourceBundle();
		grb.cargarResource(montarPerfil()+"default");
  		tipo = grb.obtenerString("tipo").toUpperCase();
	  
		if (tipo.equalsIgnoreCase("ORACLE")){
			TrAPIUIOraImpl trAPI = new TrAPIUIOraImpl();
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
			
			if (trAPI.establecerConexion(usuario, clave, stma))	{
				apiUI = trAPI;
			}
		}
		else if (tipo.equalsIgnoreCase("DB2")){
			TrAPIUIDB2Impl trAPI = new TrAPIUIDB2Impl();
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
	    
			if (trAPI.establecerConexion(usuario, clave, stma)){
				apiUI = trAPI;
			}
		}
		else if (tipo.equalsIgnoreCase("POSTGRESQL"))
		{
			TrAPIUIPostgreSQLImpl trAPIPostGres = new TrAPIUIPostgreSQLImpl();
			trAPIPostGres.setUsuarioConexion(usuario);
			trAPIPostGres.setClaveConexion(clave);
	    
			if (trAPIPostGres.establecerConexion(usuario, clave, stma))
			{
				apiUI = trAPIPostGres;
			}
		}
		
		if ((apiUI != null) && (!apiUI.hayConexion()))
		{
			apiUI = null;
		}

		if (apiUI != null && Log.isProfiling())
		{
			return new TrAPIUIProfiling(apiUI);
		}
		else
		{
			return apiUI;
		}
	}

	/**
	 * Combines profile and credentials: the pooled attempt uses them against the DataSource, and
	 * the fallback reads the type from montarPerfil() + strPerfil.
	 */
	public static TrAPIUI crearAPIUI(String strPerfil, String usuario, String clave, String stma){
		String 				tipo = "";
		TrAPIUI 			apiUI = null;
		
		// Primero se intenta obtener la conexión a través del DataSource
		apiUI = crearPooledAPIUI(strPerfil, usuario, clave, stma);
		if (apiUI != null && apiUI.hayConexion())
			return apiUI;
		
		GestorResourceBundle	grb = new GestorResourceBundle();
		grb.cargarResource(montarPerfil() + strPerfil);
  		tipo = grb.obtenerString("tipo").toUpperCase();
	  
		if (tipo.equalsIgnoreCase("ORACLE")){
			TrAPIUIOraImpl trAPI = new TrAPIUIOraImpl(montarPerfil() + strPerfil);
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
			
			if (trAPI.establecerConexion(usuario, clave, stma))	{
				apiUI = trAPI;
			}
		}
		else if (tipo.equalsIgnoreCase("DB2")){
			TrAPIUIDB2Impl trAPI = new TrAPIUIDB2Impl(montarPerfil() + strPerfil);
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
	    
			if (trAPI.establecerConexion(usuario, clave, stma)){
				apiUI = trAPI;
			}
		}
		else if (tipo.equalsIgnoreCase("POSTGRESQL"))
		{
			TrAPIUIPostgreSQLImpl trAPIPostGres = new TrAPIUIPostgreSQLImpl(montarPerfil() + strPerfil);
			trAPIPostGres.setUsuarioConexion(usuario);
			trAPIPostGres.setClaveConexion(clave);
	    
			if (trAPIPostGres.establecerConexion(usuario, clave, stma))
			{
				apiUI = trAPIPostGres;
			}
		}
		
		if ((apiUI != null) && (!apiUI.hayConexion()))
		{
			apiUI = null;
		}

		if (apiUI != null && Log.isProfiling())
		{
			return new TrAPIUIProfiling(apiUI);
		}
		else
		{
			return apiUI;
		}
	}
	


	/**
	 * Pooled creation without credentials; any exception from construction or
	 * establecerPooledConexion is logged and turned into null, so the caller falls back to the
	 * bundle path.
	 */
	private static TrAPIUI crearPooledAPIUI(String strPerfil, String stma){

		TrAPIUI apiUI = null;
		// A null type, from a failed lookup, connection or metadata read, skips construction and
		// makes this method return null.
		String strTipo = determinarTipoBD(strPerfil, null, null);
	    
		// The upper-cased product name must equal ORACLE, DB2 or POSTGRESQL ignoring case; any
		// other product name leaves apiUI null.
		if (strTipo != null){
			try{
				if (strTipo.equalsIgnoreCase("ORACLE")){
					TrAPIUIOraImpl trAPI = new TrAPIUIOraImpl(strPerfil);
					trAPI.setConexionDatasource(true);
					if (trAPI.establecerPooledConexion(strPerfil, stma)){
						apiUI = trAPI;
					}
				}else if (strTipo.equalsIgnoreCase("DB2")){
					TrAPIUIDB2Impl trAPI = new TrAPIUIDB2Impl(strPerfil);
					trAPI.setConexionDatasource(true);
					if (trAPI.establecerPooledConexion(strPerfil, stma)){
						apiUI = trAPI;
					}
				}
				else if (strTipo.equalsIgnoreCase("POSTGRESQL"))
				{
					TrAPIUIPostgreSQLImpl trAPIPostGres = new TrAPIUIPostgreSQLImpl(strPerfil);
					trAPIPostGres.setConexionDatasource(true);
					if (trAPIPostGres.establecerPooledConexion(strPerfil, stma))
					{
						apiUI = trAPIPostGres;
					}
				}
			} catch (Exception ex){
				log.error(ex);
				return null;
			}
		}
		if (apiUI != null && Log.isProfiling()){
			return new TrAPIUIProfiling(apiUI);
		}
		else{
			return apiUI;
		}
	}

	/**
	 * Same as the two-argument version, but the credentials are set on the implementation and
	 * forwarded both to the type probe and to establecerPooledConexion.
	 */
	private static TrAPIUI crearPooledAPIUI(String strPerfil, String strUsr, String strPwd, String stma){

		TrAPIUI apiUI = null;
		String strTipo = determinarTipoBD(strPerfil, strUsr, strPwd);
	    
		if (strTipo != null){
			try{
				if (strTipo.equalsIgnoreCase("ORACLE")){
					TrAPIUIOraImpl trAPI = new TrAPIUIOraImpl(strPerfil);
					trAPI.setUsuarioConexion(strUsr);
					trAPI.setClaveConexion(strPwd);
					trAPI.setConexionDatasource(true);
					if (trAPI.establecerPooledConexion(strPerfil, strUsr, strPwd, stma)){
						apiUI = trAPI;
					}
				}else if (strTipo.equalsIgnoreCase("DB2")){
					TrAPIUIDB2Impl trAPI = new TrAPIUIDB2Impl(strPerfil);
					trAPI.setUsuarioConexion(strUsr);
					trAPI.setClaveConexion(strPwd);
					trAPI.setConexionDatasource(true);
					if (trAPI.establecerPooledConexion(strPerfil, strUsr, strPwd, stma)){
						apiUI = trAPI;
					}
				}
				else if (strTipo.equalsIgnoreCase("POSTGRESQL"))
				{
					TrAPIUIPostgreSQLImpl trAPIPostGres = new TrAPIUIPostgreSQLImpl(strPerfil);
					trAPIPostGres.setUsuarioConexion(strUsr);
					trAPIPostGres.setClaveConexion(strPwd);
					trAPIPostGres.setConexionDatasource(true);
					if (trAPIPostGres.establecerPooledConexion(strPerfil, strUsr, strPwd, stma))
					{
						apiUI = trAPIPostGres;
					}
				}
			} catch (Exception ex){
				log.error(ex);
				return null;
			}
		}
		if (apiUI != null && Log.isProfiling()){
			return new TrAPIUIProfiling(apiUI);
		}else{
			return apiUI;
		}
	}
	
	// Devuelve el nombre del producto de base de datos del DataSource, o null si no existe
	private static String determinarTipoBD(String strPerfil, String strUsr, String strPwd){

		String tipoBD = null;
		java.sql.Connection conn = null;
		 
		try{
  			// A new InitialContext is created on each call, and the profile name is used as the
  			// JNDI name exactly as given.
  			Context ctx = new InitialContext();
			DataSource ds = null;
			ds = (DataSource) ctx.lookup(strPerfil);
			// Credentials are used only when both are non-null; otherwise the DataSource connects
			// with its own configured account.
			conn = (strUsr != null && strPwd != null) ? ds.getConnection(strUsr, strPwd) : ds.getConnection();
			if (conn != null){
				tipoBD = conn.getMetaData().getDatabaseProductName();
				if (tipoBD != null)
					tipoBD = tipoBD.toUpperCase();
			 }
		}catch (Exception ex){
			// Every failure, including a connection or metadata error on a DataSource that does
			// exist, is logged as a missing DataSource and yields null.
			log.info("El DataSource " + strPerfil + " no existe");
			log.debug(ex.getMessage());
			return null;
		}finally{
			// The probe connection exists only to read metadata and is closed here in every
			// outcome, before any implementation opens its own connection.
			if (conn != null){
				try{
			 		conn.close();
				}catch (Exception e){
					log.error(e);
				}
			}
		}
		return tipoBD;
	}

}
