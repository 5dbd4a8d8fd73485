package ralreria.bd;

import java.util.Properties;

import ralreria.util.Log;

/**
 * <p>Crea las conexiones del API: desde un perfil de conexión, desde unas Properties o
 * desde un DataSource. Devuelve null si la conexión no se puede abrir.
 */
public final class CreadorConexionRalreria
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final Log log = new Log(CreadorConexionRalreria.class.getName());

	/** Tipo de acceso (Oracle, DB2 o PostgreSQL) de las conexiones que se crean. */
	private static int tipoAcceso = 0;

	/** Establece el tipo de acceso de las conexiones que se creen a continuación.
	 * @param tipo Tipo de acceso (1 Oracle, 2 DB2, 3 PostgreSQL).
	 */
	public static synchronized void setTipoAcceso(int tipo) {
		// The value is static and shared by every thread. It applies only to connections created
		// after the call; existing ones keep the type they were given.
		tipoAcceso = tipo;
	}

	/** Crea una conexión desde el perfil indicado.
	 * @param perfil Nombre del perfil (ResourceBundle).
	 * @return Conexion La conexión abierta, o null si no se pudo abrir.
	 */
	public static Conexion creaConexion(String perfil) {
		try {
			// Any failure is logged and turned into null: a missing profile, a missing driver, or
			// an error while connecting. Callers must check for null.
			return abrir(ParametrosConexion.leerPerfil(perfil));
		} catch (Exception ex) {
			log.error("No se pudo crear la conexión del perfil " + perfil + ": " + ex.getMessage());
			return null;
		}
	}

	/** Crea una conexión desde el perfil indicado, con otro usuario y clave.
	 * @param usuario Usuario de la base de datos.
	 * @param clave Clave del usuario.
	 * @param perfil Nombre del perfil (ResourceBundle).
	 * @return Conexion La conexión abierta, o null si no se pudo abrir.
	 */
	public static Conexion creaConexion(String usuario, String clave, String perfil) {
		try {
			ParametrosConexion param = ParametrosConexion.leerPerfil(perfil);
			// The given user and key always replace those of the profile. A null argument leaves
			// null in its place.
			param.setUsuario(usuario);
			param.setClave(clave);
			return abrir(param);
		} catch (Exception ex) {
			log.error("No se pudo crear la conexión del perfil " + perfil + ": " + ex.getMessage());
			return null;
		}
	}

	/** Crea una conexión desde unas Properties con las claves de un perfil.
	 * @param properties Propiedades de la conexión.
	 * @return Conexion La conexión abierta, o null si no se pudo abrir.
	 */
	public static Conexion creaConexion(Properties properties) {
		try {
			return abrir(ParametrosConexion.leerPropiedades(properties));
		} catch (Exception ex) {
			log.error("No se pudo crear la conexión: " + ex.getMessage());
			return null;
		}
	}

	/** Crea una conexión desde el DataSource publicado con el nombre del perfil.
	 * @param perfil Nombre JNDI del DataSource.
	 * @return Conexion La conexión abierta, o null si no se pudo abrir.
	 */
	public static Conexion creaPooledConexion(String perfil) {
		return creaPooledConexion(perfil, null, null);
	}

	/** Crea una conexión desde el DataSource publicado con el nombre del perfil, con el
	 * usuario y la clave indicados.
	 * @param perfil Nombre JNDI del DataSource.
	 * @param usuario Usuario de la base de datos.
	 * @param clave Clave del usuario.
	 * @return Conexion La conexión abierta, o null si no se pudo abrir.
	 */
	public static Conexion creaPooledConexion(String perfil, String usuario, String clave) {
		try {
			ConexionRalreria conexion = new ConexionRalreria();
			// The access type is set before opening. On the JNDI path the profile type stays
			// empty, and this value is all that tells the database apart.
			conexion.setTipoAcceso(tipoAcceso);
			conexion.establecerPooledConexion(perfil, usuario, clave);
			return conexion;
		} catch (Exception ex) {
			// Logged only at debug level, unlike the other creators, which log at error level.
			log.debug("No hay DataSource para " + perfil + ": " + ex.getMessage());
			return null;
		}
	}

	private static Conexion abrir(ParametrosConexion param) throws Exception {
		ConexionRalreria conexion = new ConexionRalreria();
		// The access type is copied before opening, as on the JNDI path.
		conexion.setTipoAcceso(tipoAcceso);
		conexion.establecerConexion(param);
		return conexion;
	}

	/**
	 * Holds only static methods; no instances.
	 */
	private CreadorConexionRalreria() {
	}
}
// //////////////////////////////////////////////////////////////////////////////////
