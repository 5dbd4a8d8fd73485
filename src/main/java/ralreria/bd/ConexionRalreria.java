package ralreria.bd;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import ralreria.exception.TrException;

/**
 * <p>Conexión que se abre por sí misma: desde los parámetros de un perfil
 * (DriverManager) o desde un DataSource publicado en JNDI con el nombre del perfil.
 * La conexión JDBC se abre sin autocommit: los DAO y el API confirman o deshacen.
 */
public class ConexionRalreria extends Conexion
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = 1983407425567066153L;

	/** Construye la conexión sin abrirla. */
	public ConexionRalreria() {
	}

	/** Abre la conexión con los parámetros indicados (driver, url, usuario y clave).
	 * @param parametros Parámetros de la conexión.
	 * @throws TrException Error al abrir la conexión.
	 */
	public void establecerConexion(ParametrosConexion parametros) throws TrException
	// ----------------------------------------------------------------------------------
	{
		try {
			// The driver is loaded only when one is named. Otherwise DriverManager must find it
			// among the drivers it has already registered.
			if (parametros.getDriver() != null && parametros.getDriver().length() > 0) {
				Class.forName(parametros.getDriver());
			}
			Connection conn = DriverManager.getConnection(parametros.getUrl(), parametros.getUsuario(),
					parametros.getClave());
			// Without autocommit no change is confirmed until commit or rollback is called on this
			// connection.
			conn.setAutoCommit(false);
			// The parameters and the connection are set only after the connection has opened. On
			// failure the object keeps its previous state.
			this.setParametrosConexion(parametros);
			this.setConexion(conn);
		} catch (ClassNotFoundException ex) {
			throw new TrException("No se encuentra el driver " + parametros.getDriver(), ex);
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/** Abre la conexión desde el DataSource publicado en JNDI con el nombre del perfil.
	 * @param perfil Nombre JNDI del DataSource.
	 * @throws TrException Error al buscar el DataSource o al abrir la conexión.
	 */
	public void establecerPooledConexion(String perfil) throws TrException
	// ----------------------------------------------------------------------------------
	{
		this.establecerPooledConexion(perfil, null, null);
	}

	/** Abre la conexión desde el DataSource publicado en JNDI con el nombre del perfil,
	 * con el usuario y la clave indicados si no son nulos.
	 * @param perfil Nombre JNDI del DataSource.
	 * @param usuario Usuario de la base de datos.
	 * @param clave Clave del usuario.
	 * @throws TrException Error al buscar el DataSource o al abrir la conexión.
	 */
	public void establecerPooledConexion(String perfil, String usuario, String clave) throws TrException
	// ----------------------------------------------------------------------------------
	{
		try {
			DataSource ds = (DataSource) new InitialContext().lookup(perfil);
			// The given credentials are used only if both are non-null. Otherwise the DataSource's
			// own configuration applies.
			Connection conn = (usuario != null && clave != null) ? ds.getConnection(usuario, clave) : ds.getConnection();
			conn.setAutoCommit(false);
			// Existing parameters with a profile name are kept. If there are none, the JNDI name
			// becomes the profile and the type stays null, so isOracle and isDB2 rely on the
			// access type alone.
			if (this.getParametrosConexion() == null || this.getParametrosConexion().getPerfilConexion() == null) {
				this.setParametrosConexion(new ParametrosConexion(perfil));
			}
			this.setConexion(conn);
		} catch (NamingException ex) {
			throw new TrException("No existe el DataSource " + perfil, ex);
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
// //////////////////////////////////////////////////////////////////////////////////
