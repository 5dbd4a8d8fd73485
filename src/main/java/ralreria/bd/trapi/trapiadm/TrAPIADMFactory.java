package ralreria.bd.trapi.trapiadm;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.axis.utils.StringUtils;

import ralreria.bd.trapi.factory.TrAPIFactory;
import ralreria.util.GestorResourceBundle;
import ralreria.util.Log;

/**
 * Esta clase instancia un objecto de la clase TrAPIADM contra la base de datos que se configure.
 */
public final class TrAPIADMFactory extends TrAPIFactory implements Serializable {
	private static final long serialVersionUID = 9073650075624490510L;

	private static Log log = new Log(TrAPIADMFactory.class);

	/**
	 * Constructor por defecto
	 */
	public TrAPIADMFactory() {
	}

	/**
	 * Devuelve un TrAPIADM del tipo de BD segun la configuracion definida en el perfil por defecto
	 * 
	 * @return un TrAPIADM del tipo de BD segun la configuracion definida en el perfil por defecto,
	 *         null si no se establece la conexion
	 */
	public static TrAPIADM crearAPIADM() {
		// Reads "tipo" from the default profile. Only ORACLE, DB2 and POSTGRESQL, compared after
		// upper-casing, create an implementation; any other value returns null.
		String strTipo = "";
		TrAPIADM apiADM = null;

		GestorResourceBundle grb = new GestorResourceBundle();
		grb.cargarResource(montarPerfil() + "default");
		strTipo = grb.obtenerString("tipo").toUpperCase();
		if (strTipo.equals("ORACLE")) {
			TrAPIADMOraImpl trAPI = new TrAPIADMOraImpl();
			if (trAPI.establecerConexion()) {
				apiADM = trAPI;
			}
		} else if (strTipo.equals("DB2")) {
			TrAPIADMDB2Impl trAPI = new TrAPIADMDB2Impl();
			if (trAPI.establecerConexion()) {
				apiADM = trAPI;
			}
		} else if (strTipo.equals("POSTGRESQL")) {
			TrAPIADMPostgreSQLImpl trAPIPostGres = new TrAPIADMPostgreSQLImpl();
			if (trAPIPostGres.establecerConexion()) {
				apiADM = trAPIPostGres;
			}
		}
		// A connection that was established but is no longer live is reported as null, like a
		// failed one, so callers only need to test for null.
		if (apiADM != null && !apiADM.hayConexion()) {
			apiADM = null;
		}
		return apiADM;
	}

	/**
	 * Devuelve un TrAPIADM del tipo de BD segun la configuracion definida en properties
	 * 
	 * @return un TrAPIADM del tipo de BD segun la configuracion definida en properties,
	 *         null si no se establece la conexion
	 */
	public static TrAPIADM crearAPIADM(Properties properties) {
		String strTipo = "";
		TrAPIADM apiADM = null;

		GestorResourceBundle grb = new GestorResourceBundle();
		grb.cargarResource(properties);
		// Properties.getProperty returns null for a missing key, so properties without "tipo"
		// throw NullPointerException here instead of returning null.
		strTipo = properties.getProperty("tipo").toUpperCase();
		String usuario = properties.getProperty("nombreUsuario");
		String clave = properties.getProperty("claveUsuario");

		if (strTipo.equals("ORACLE")) {
			TrAPIADMOraImpl trAPI = new TrAPIADMOraImpl();
			// User and password are set on the instance before connecting, while
			// establecerConexion receives the whole properties object.
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
			if (trAPI.establecerConexion(properties)) {
				apiADM = trAPI;
			}
		} else if (strTipo.equals("DB2")) {
			TrAPIADMDB2Impl trAPI = new TrAPIADMDB2Impl();
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
			if (trAPI.establecerConexion(properties)) {
				apiADM = trAPI;
			}
		} else if (strTipo.equals("POSTGRESQL")) {
			TrAPIADMPostgreSQLImpl trAPIPostGres = new TrAPIADMPostgreSQLImpl();
			trAPIPostGres.setUsuarioConexion(usuario);
			trAPIPostGres.setClaveConexion(clave);
			if (trAPIPostGres.establecerConexion(properties)) {
				apiADM = trAPIPostGres;
			}
		}
		if (apiADM != null && !apiADM.hayConexion()) {
			apiADM = null;
		}
		return apiADM;
	}

	/**
	 * Devuelve un TrAPIADM del tipo de BD segun la configuracion definida en el perfil indicado
	 * 
	 * @return un TrAPIADM del tipo de BD segun la configuracion definida en el perfil indicado,
	 *         null si no se establece la conexion
	 */
	public static TrAPIADM crearAPIADM(String strPerfil) {
		String strTipo = "";
		TrAPIADM apiADM = null;

		// strPerfil is first tried as a JNDI DataSource name. Only if that gives no live
		// connection is it read as a bundle profile under montarPerfil().
		apiADM = crearPooledAPIADM(strPerfil);
		if ((apiADM != null) && (apiADM.hayConexion())) {
			return apiADM;
		}

		GestorResourceBundle grb = new GestorResourceBundle();
		grb.cargarResource(montarPerfil() + strPerfil);
		strTipo = grb.obtenerString("tipo");
		// Only this overload tolerates an empty "tipo". It then skips every branch and returns
		// null.
		if (!StringUtils.isEmpty(strTipo)) {
			strTipo = strTipo.toUpperCase();
	
			if (strTipo.equals("ORACLE")) {
				TrAPIADMOraImpl trAPI = new TrAPIADMOraImpl(montarPerfil() + strPerfil);
				if (trAPI.establecerConexion()) {
					apiADM = trAPI;
				}
			} else if (strTipo.equals("DB2")) {
				TrAPIADMDB2Impl trAPI = new TrAPIADMDB2Impl(montarPerfil() + strPerfil);
				if (trAPI.establecerConexion()) {
					apiADM = trAPI;
				}
	
			} else  if (strTipo.equals("POSTGRESQL")) {
				TrAPIADMPostgreSQLImpl trAPIPostGres = new TrAPIADMPostgreSQLImpl(montarPerfil() + strPerfil);
				if (trAPIPostGres.establecerConexion()) {
					apiADM = trAPIPostGres;
				}
			}
		}
		if (apiADM != null && !apiADM.hayConexion()) {
			apiADM = null;
		}
		return apiADM;
	}

	/**
	 * Devuelve un TrAPIADM del tipo de BD segun la configuracion definida en el perfil por defecto,
	 * conectando con el usuario y la clave indicados
	 * 
	 * @return un TrAPIADM del tipo de BD segun la configuracion definida en el perfil por defecto,
	 *         null si no se establece la conexion
	 */
	public static TrAPIADM crearAPIADM(String usuario, String clave) {
		String strTipo = "";
		TrAPIADM apiADM = null;

		GestorResourceBundle grb = new GestorResourceBundle();
		grb.cargarResource(montarPerfil() + "default");
		strTipo = grb.obtenerString("tipo").toUpperCase();

		if (strTipo.equals("ORACLE")) {
			TrAPIADMOraImpl trAPI = new TrAPIADMOraImpl();
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
			// The credentials are both stored on the instance and passed to establecerConexion,
			// while the database type still comes from the default profile.
			if (trAPI.establecerConexion(usuario, clave)) {
				apiADM = trAPI;
			}
		} else if (strTipo.equals("DB2")) {
			TrAPIADMDB2Impl trAPI = new TrAPIADMDB2Impl();
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
			if (trAPI.establecerConexion(usuario, clave)) {
				apiADM = trAPI;
			}
		} else if (strTipo.equals("POSTGRESQL")) {
			TrAPIADMPostgreSQLImpl trAPIPostGres = new TrAPIADMPostgreSQLImpl();
			trAPIPostGres.setUsuarioConexion(usuario);
			trAPIPostGres.setClaveConexion(clave);
			if (trAPIPostGres.establecerConexion(usuario, clave)) {
				apiADM = trAPIPostGres;
			}
		}
		if (apiADM != null && !apiADM.hayConexion()) {
			apiADM = null;
		}
		return apiADM;
	}

	/**
	 * Devuelve un TrAPIADM del tipo de BD segun la configuracion definida en el perfil indicado y el sistema
	 * 
	 * @return un TrAPIADM del tipo de BD segun la configuracion definida en el perfil indicado y el sistema,
	 *         null si no se establece la conexion
	 */
	public static TrAPIADM crearAPIADMSistema(String strPerfil, String stma) {
		String strTipo = "";
		TrAPIADM apiADM = null;

		// Pooled lookup comes first, as in crearAPIADM(String). stma is passed to both the pooled
		// and the direct connection.
		apiADM = crearPooledAPIADM(strPerfil, stma);
		if ((apiADM != null) && (apiADM.hayConexion())) {
			return apiADM;
		}

		GestorResourceBundle grb = new GestorResourceBundle();
		grb.cargarResource(montarPerfil() + strPerfil);
		strTipo = grb.obtenerString("tipo").toUpperCase();
		if (strTipo.equalsIgnoreCase("ORACLE")) {
			TrAPIADMOraImpl trAPI = new TrAPIADMOraImpl(montarPerfil() + strPerfil);
			if (trAPI.establecerConexion(stma)) {
				apiADM = trAPI;
			}
		} else if (strTipo.equalsIgnoreCase("DB2")) {
			TrAPIADMDB2Impl trAPI = new TrAPIADMDB2Impl(montarPerfil() + strPerfil);
			if (trAPI.establecerConexion(stma)) {
				apiADM = trAPI;
			}
		} else if (strTipo.equalsIgnoreCase("POSTGRESQL")) {
			TrAPIADMPostgreSQLImpl trAPIPostGres = new TrAPIADMPostgreSQLImpl(montarPerfil() + strPerfil);
			if (trAPIPostGres.establecerConexion(stma)) {
				apiADM = trAPIPostGres;
			}
		}
		if (apiADM != null && !apiADM.hayConexion()) {
			apiADM = null;
		}
		return apiADM;
	}

	/**
	 * Devuelve un TrAPIADM del tipo de BD segun la configuracion definida en el perfil indicado,
	 * conectando con el usuario y la clave indicados
	 * 
	 * @return un TrAPIADM del tipo de BD segun la configuracion definida en el perfil indicado,
	 *         null si no se establece la conexion
	 */
	public static TrAPIADM crearAPIADM(String strPerfil, String usuario, String clave) {
		String strTipo = "";
		TrAPIADM apiADM = null;

		// Pooled lookup comes first with the given user and password. The bundle fallback uses the
		// same credentials.
		apiADM = crearPooledAPIADM(strPerfil, usuario, clave);
		if ((apiADM != null) && (apiADM.hayConexion())) {
			return apiADM;
		}

		GestorResourceBundle grb = new GestorResourceBundle();
		grb.cargarResource(montarPerfil() + strPerfil);
		strTipo = grb.obtenerString("tipo").toUpperCase();

		if (strTipo.equals("ORACLE")) {
			TrAPIADMOraImpl trAPI = new TrAPIADMOraImpl(montarPerfil() + strPerfil);
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
			if (trAPI.establecerConexion(usuario, clave)) {
				apiADM = trAPI;
			}
		} else if (strTipo.equals("DB2")) {
			TrAPIADMDB2Impl trAPI = new TrAPIADMDB2Impl(montarPerfil() + strPerfil);
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
			if (trAPI.establecerConexion(usuario, clave)) {
				apiADM = trAPI;
			}
		} else if (strTipo.equals("POSTGRESQL")) {
			TrAPIADMPostgreSQLImpl trAPIPostGres = new TrAPIADMPostgreSQLImpl(montarPerfil() + strPerfil);
			trAPIPostGres.setUsuarioConexion(usuario);
			trAPIPostGres.setClaveConexion(clave);
			if (trAPIPostGres.establecerConexion(usuario, clave)) {
				apiADM = trAPIPostGres;
			}
		}
		if (apiADM != null && !apiADM.hayConexion()) {
			apiADM = null;
		}
		return apiADM;
	}

	/**
	 * Returns null when strPerfil is not a reachable DataSource or its product is not one of the
	 * three supported ones. Exceptions are logged and swallowed for the same reason, so the caller
	 * falls back to the bundle profile.
	 */
	private static TrAPIADM crearPooledAPIADM(String strPerfil) {		
		TrAPIADM apiADM = null;
		String strTipo = determinarTipoBD(strPerfil, null, null);

		if (strTipo!=null) {
			try {	
				if (strTipo.equals("ORACLE")) {
					TrAPIADMOraImpl trAPI = new TrAPIADMOraImpl(strPerfil);
					// The DataSource flag is set before establecerPooledConexion. The direct paths
					// in the public methods never set it.
					trAPI.setConexionDatasource(true);
					if (trAPI.establecerPooledConexion(strPerfil)) {
						apiADM = trAPI;
					}
				} else if (strTipo.equals("DB2")) {
					TrAPIADMDB2Impl trAPI = new TrAPIADMDB2Impl(strPerfil);
					trAPI.setConexionDatasource(true);
					if (trAPI.establecerPooledConexion(strPerfil)) {
						apiADM = trAPI;
					}			
				} else if (strTipo.equals("POSTGRESQL")) {
					TrAPIADMPostgreSQLImpl trAPIPostGres = new TrAPIADMPostgreSQLImpl(strPerfil);
					trAPIPostGres.setConexionDatasource(true);
					if (trAPIPostGres.establecerPooledConexion(strPerfil)) {
							apiADM = trAPIPostGres;
					}
				}
			} catch (Exception ex) {
				log.error(ex.getMessage());
				log.error(ex);
				return null;
			}
		}
		return apiADM;
	}

	private static TrAPIADM crearPooledAPIADM(String strPerfil, String strUsr, String strPwd) {
		TrAPIADM apiADM = null;
		String strTipo = determinarTipoBD(strPerfil, strUsr, strPwd);
		if (strTipo!=null) {
			try {		
				if (strTipo.equals("ORACLE")) {
					TrAPIADMOraImpl trAPI = new TrAPIADMOraImpl(strPerfil);
					// Credentials are stored on the instance before the pooled connection, as on
					// the direct path.
					trAPI.setUsuarioConexion(strUsr);
					trAPI.setClaveConexion(strPwd);
					trAPI.setConexionDatasource(true);
					if (trAPI.establecerPooledConexion(strPerfil, strUsr, strPwd)) {
						apiADM = trAPI;
					}
				} else if (strTipo.equals("DB2")) {
					TrAPIADMDB2Impl trAPI = new TrAPIADMDB2Impl(strPerfil);
					trAPI.setUsuarioConexion(strUsr);
					trAPI.setClaveConexion(strPwd);
					trAPI.setConexionDatasource(true);			
					if (trAPI.establecerPooledConexion(strPerfil, strUsr, strPwd)) {
						apiADM = trAPI;
					}
				} else if (strTipo.equals("POSTGRESQL")) {
					TrAPIADMPostgreSQLImpl trAPIPostGres = new TrAPIADMPostgreSQLImpl(strPerfil);
					trAPIPostGres.setUsuarioConexion(strUsr);
					trAPIPostGres.setClaveConexion(strPwd);
					trAPIPostGres.setConexionDatasource(true);
					if (trAPIPostGres.establecerPooledConexion(strPerfil, strUsr, strPwd)) {
						apiADM = trAPIPostGres;
					}
				}
			} catch (Exception ex) {
				log.error(ex.getMessage());
				log.error(ex);
				return null;
			}
		}
		return apiADM;		
	}

	private static TrAPIADM crearPooledAPIADM(String strPerfil, String stma) {
		TrAPIADM apiADM = null;
		String strTipo = determinarTipoBD(strPerfil, null, null);

		if (strTipo!=null) {
			try {	
				if (strTipo.equals("ORACLE")) {
					TrAPIADMOraImpl trAPI = new TrAPIADMOraImpl(strPerfil);
					trAPI.setConexionDatasource(true);
					if (trAPI.establecerPooledConexion(strPerfil, stma)) {
						apiADM = trAPI;
					}
				} else if (strTipo.equals("DB2")) {
					TrAPIADMDB2Impl trAPI = new TrAPIADMDB2Impl(strPerfil);
					trAPI.setConexionDatasource(true);
					if (trAPI.establecerPooledConexion(strPerfil, stma)) {
						apiADM = trAPI;
					}			
				} else if (strTipo.equals("POSTGRESQL")) {
					TrAPIADMPostgreSQLImpl trAPIPostGres = new TrAPIADMPostgreSQLImpl(strPerfil);
					trAPIPostGres.setConexionDatasource(true);
					if (trAPIPostGres.establecerPooledConexion(strPerfil, stma)) {
							apiADM = trAPIPostGres;
					}
				}
			} catch (Exception ex) {
				log.error(ex.getMessage());
				log.error(ex);
				return null;
			}
		}
		return apiADM;
	}

	/**
	 * Opens a connection only to read the product name from its metadata, and closes it in finally
	 * so the probe keeps no connection open. Example: a product name "PostgreSQL" becomes
	 * "POSTGRESQL" and matches that branch, while a name with any extra suffix matches none.
	 */
	private static String determinarTipoBD(String strPerfil, String strUsr, String strPwd)
	{
		String tipoBD = null;		
		Connection conn=null;
		
		try {
			//buscar datasource
            Context ctx = new InitialContext();
            DataSource ds = null;
            ds = (DataSource)ctx.lookup(strPerfil);           
            conn = (strUsr != null && strPwd != null) ? ds.getConnection(strUsr, strPwd) : ds.getConnection();
            if (conn != null) {
            	tipoBD = conn.getMetaData().getDatabaseProductName();
            	if (tipoBD != null)
            		tipoBD = tipoBD.toUpperCase();
            }
		} catch (Exception ex) { 
			log.info("El DataSource " + strPerfil + " no existe");
			log.debug(ex.getMessage());
			// Any failure, including a missing JNDI context or name, is treated as "no DataSource"
			// and logged at info level, so the caller falls back instead of failing.
			return null;
		} finally {
			if (conn!=null)
				try {
					conn.close();
				} catch (Exception e2) {
					// A close failure is only logged, and the detected type is still returned.
					log.error(e2);
				}
		}
		return tipoBD;
	}
}
