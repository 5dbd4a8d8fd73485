package ralreria.bd.trapi.trapiutl;

import java.io.Serializable;
import java.sql.Connection;
import java.util.MissingResourceException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import ralreria.bd.trapi.factory.TrAPIFactory;
import ralreria.util.GestorResourceBundle;
import ralreria.util.Log;

/**
 * Esta clase instancia un objeto de la clase TrAPIUTL contra la base de datos que se configure.
 * <p>El perfil se busca primero como DataSource publicado en JNDI con ese nombre y, si no da
 * conexión, como fichero de configuración "ralreria.conf.perfiles." + perfil. Solo se admiten
 * los tipos de base de datos ORACLE, DB2 y POSTGRESQL; una misma implementación
 * ({@link TrAPIUTLImpl}) sirve para los tres. Cada forma devuelve null si no se establece la
 * conexión.</p>
 */
public final class TrAPIUTLFactory extends TrAPIFactory implements Serializable {

	private static final long serialVersionUID = -6378021744850145369L;

	private static Log log = new Log(TrAPIUTLFactory.class);

	/**
	 * Constructor por defecto
	 */
	public TrAPIUTLFactory() {
	}

	/**
	 * Devuelve un TrAPIUTL según la configuración del perfil indicado
	 *
	 * @param strPerfil Nombre del perfil (DataSource JNDI o fichero de perfil)
	 * @return un TrAPIUTL conectado, null si no se establece la conexión
	 */
	public static TrAPIUTL crearAPIUTL(String strPerfil) {
		// The JNDI DataSource named strPerfil is tried first. The profile file is read only when
		// that path gives no API or gives one without a connection.
		TrAPIUTL apiUTL = crearPooledAPIUTL(strPerfil, null, null);
		if (apiUTL != null && apiUTL.hayConexion()) {
			return apiUTL;
		}
		// A pooled API that came back without a connection is dropped here, so the profile-file
		// path starts from nothing.
		apiUTL = null;
		if (tipoAdmitido(obtenerTipoPerfil(strPerfil))) {
			TrAPIUTLImpl trAPI = new TrAPIUTLImpl(montarPerfil() + strPerfil);
			if (trAPI.establecerConexion()) {
				apiUTL = trAPI;
			}
		}
		// This second check means the caller gets either a connected API or null, never an
		// unconnected one.
		if (apiUTL != null && !apiUTL.hayConexion()) {
			apiUTL = null;
		}
		return apiUTL;
	}

	/**
	 * Devuelve un TrAPIUTL según la configuración del perfil indicado, conectando con el usuario
	 * y la clave indicados
	 *
	 * @param strPerfil Nombre del perfil (DataSource JNDI o fichero de perfil)
	 * @param usuario Usuario de conexión
	 * @param clave Clave de conexión
	 * @return un TrAPIUTL conectado, null si no se establece la conexión
	 */
	public static TrAPIUTL crearAPIUTL(String strPerfil, String usuario, String clave) {
		TrAPIUTL apiUTL = crearPooledAPIUTL(strPerfil, usuario, clave);
		if (apiUTL != null && apiUTL.hayConexion()) {
			return apiUTL;
		}
		apiUTL = null;
		if (tipoAdmitido(obtenerTipoPerfil(strPerfil))) {
			TrAPIUTLImpl trAPI = new TrAPIUTLImpl(montarPerfil() + strPerfil);
			// The user and password are stored on the API as well as passed to establecerConexion,
			// so the API keeps the credentials it connected with.
			trAPI.setUsuarioConexion(usuario);
			trAPI.setClaveConexion(clave);
			if (trAPI.establecerConexion(usuario, clave)) {
				apiUTL = trAPI;
			}
		}
		if (apiUTL != null && !apiUTL.hayConexion()) {
			apiUTL = null;
		}
		return apiUTL;
	}

	/**
	 * Crea el API sobre el DataSource JNDI de nombre strPerfil. Devuelve null si no existe o su
	 * base de datos no es de un tipo admitido; los errores solo se registran, para que el llamador
	 * pase al fichero de perfil.
	 */
	private static TrAPIUTL crearPooledAPIUTL(String strPerfil, String strUsr, String strPwd) {
		// A real connection is opened only to read the product name. The upper-cased name must
		// equal ORACLE, DB2 or POSTGRESQL exactly, so a product name with any extra text is not
		// admitted.
		if (!tipoAdmitido(determinarTipoBD(strPerfil, strUsr, strPwd))) {
			return null;
		}
		try {
			TrAPIUTLImpl trAPI = new TrAPIUTLImpl(strPerfil);
			trAPI.setConexionDatasource(true);
			boolean conectado;
			// Explicit credentials are used only when both are non-null. Otherwise the
			// DataSource's own defaults apply.
			if (strUsr != null && strPwd != null) {
				trAPI.setUsuarioConexion(strUsr);
				trAPI.setClaveConexion(strPwd);
				conectado = trAPI.establecerPooledConexion(strPerfil, strUsr, strPwd);
			} else {
				conectado = trAPI.establecerPooledConexion(strPerfil);
			}
			return conectado ? trAPI : null;
		} catch (Exception ex) {
			log.error(ex);
			return null;
		}
	}

	/**
	 * Lee el tipo de base de datos ("tipo") del fichero de perfil; null si no existe el perfil o
	 * no tiene tipo.
	 */
	private static String obtenerTipoPerfil(String strPerfil) {
		try {
			GestorResourceBundle grb = new GestorResourceBundle();
			grb.cargarResource(montarPerfil() + strPerfil);
			// The type is upper-cased, so "oracle" in the file matches ORACLE. A missing profile
			// or missing "tipo" key throws MissingResourceException, which ends in null.
			return grb.obtenerString("tipo").toUpperCase();
		} catch (MissingResourceException ex) {
			log.error("No existe el perfil " + strPerfil + " o no indica su tipo: " + ex.getMessage());
			return null;
		}
	}

	/**
	 * A null type is never admitted, because equals with a null argument is false.
	 */
	private static boolean tipoAdmitido(String tipo) {
		return ORACLE.equals(tipo) || DB2.equals(tipo) || POSTGRESQL.equals(tipo);
	}

	/**
	 * Devuelve el nombre del producto de base de datos del DataSource, en mayúsculas, o null si
	 * no existe. La conexión se abre solo para leer los metadatos y se cierra siempre.
	 */
	private static String determinarTipoBD(String strPerfil, String strUsr, String strPwd) {
		String tipoBD = null;
		Connection conn = null;
		try {
			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup(strPerfil);
			conn = (strUsr != null && strPwd != null) ? ds.getConnection(strUsr, strPwd) : ds.getConnection();
			if (conn != null) {
				tipoBD = conn.getMetaData().getDatabaseProductName();
				if (tipoBD != null)
					tipoBD = tipoBD.toUpperCase();
			}
		} catch (Exception ex) {
			// Any failure in lookup, connection or metadata is treated as "no such DataSource" and
			// logged at info level. Falling back to the profile file is the expected outcome here.
			log.info("El DataSource " + strPerfil + " no existe");
			log.debug(ex.getMessage());
			return null;
		} finally {
			// Closing in finally keeps the probe connection from staying open, even when reading
			// the metadata throws.
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
					log.error(e);
				}
			}
		}
		return tipoBD;
	}
}
