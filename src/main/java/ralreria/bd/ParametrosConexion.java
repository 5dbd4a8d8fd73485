package ralreria.bd;

import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.Properties;

import ralreria.util.GestorResourceBundle;

/**
 * <p>Parámetros de una conexión, leídos de un perfil de conexión
 * (<code>ralreria.conf.perfiles.*</code>) o de unas Properties con las mismas claves:
 * <code>tipo</code> (ORACLE, DB2 o POSTGRESQL), <code>driver</code>, <code>url</code>,
 * <code>usuario</code>, <code>clave</code> y <code>usaPool</code>.
 */
public class ParametrosConexion implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = 4164905730287313347L;

	private String perfilConexion;
	private String tipo;
	private String driver;
	private String url;
	private String usuario;
	private String clave;
	private boolean usaPool;

	/** Construye los parámetros vacíos, para una conexión que se asigna desde fuera. */
	public ParametrosConexion() {
	}

	/** Construye los parámetros a partir del nombre de un perfil (para un DataSource,
	 * el nombre JNDI).
	 * @param perfilConexion Nombre del perfil.
	 */
	public ParametrosConexion(String perfilConexion) {
		this.perfilConexion = perfilConexion;
	}

	/** Lee los parámetros del perfil indicado (un ResourceBundle).
	 * @param perfil Nombre del perfil.
	 * @return ParametrosConexion Parámetros leídos.
	 */
	public static ParametrosConexion leerPerfil(String perfil)
	// ----------------------------------------------------------------------------------
	{
		GestorResourceBundle grb = new GestorResourceBundle();
		grb.cargarResource(perfil);
		ParametrosConexion param = new ParametrosConexion(perfil);
		// Every key is optional: a missing key leaves its field null instead of failing the read.
		param.tipo = opcional(grb, "tipo");
		param.driver = opcional(grb, "driver");
		param.url = opcional(grb, "url");
		param.usuario = opcional(grb, "usuario");
		param.clave = opcional(grb, "clave");
		// true only for "true" in any case; an absent key or any other value gives false.
		param.usaPool = "true".equalsIgnoreCase(opcional(grb, "usaPool"));
		return param;
	}

	/** Lee los parámetros de unas Properties.
	 * @param properties Propiedades con las claves del perfil.
	 * @return ParametrosConexion Parámetros leídos.
	 */
	public static ParametrosConexion leerPropiedades(Properties properties)
	// ----------------------------------------------------------------------------------
	{
		// The profile name comes from the "perfil" key and is null if that key is absent.
		ParametrosConexion param = new ParametrosConexion(properties.getProperty("perfil"));
		param.tipo = properties.getProperty("tipo");
		param.driver = properties.getProperty("driver");
		param.url = properties.getProperty("url");
		param.usuario = properties.getProperty("usuario");
		param.clave = properties.getProperty("clave");
		// Same rule as for the profile: only "true", in any case, enables the pool.
		param.usaPool = "true".equalsIgnoreCase(properties.getProperty("usaPool"));
		return param;
	}

	private static String opcional(GestorResourceBundle grb, String clave) {
		try {
			return grb.obtenerString(clave);
		} catch (MissingResourceException ex) {
			return null;
		}
	}

	public String getPerfilConexion() {
		return perfilConexion;
	}

	public String getTipo() {
		return tipo;
	}

	public String getDriver() {
		return driver;
	}

	public String getUrl() {
		return url;
	}

	public String getUsuario() {
		return usuario;
	}

	/**
	 * Used to replace the profile's credentials before the connection is opened.
	 */
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getClave() {
		return clave;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public boolean isUsaPool() {
		return usaPool;
	}
}
// //////////////////////////////////////////////////////////////////////////////////
