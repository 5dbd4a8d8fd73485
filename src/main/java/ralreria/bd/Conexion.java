package ralreria.bd;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * <p>Conexión con la base de datos que usan los DAO: la conexión JDBC, el usuario
 * establecido (el que queda en los campos de auditoría) y los parámetros con los que
 * se abrió.
 */
public class Conexion implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = -4517290476316437112L;

	/** Tipo de acceso Oracle. */
	public static final int ACCESO_ORACLE = 1;
	/** Tipo de acceso DB2. */
	public static final int ACCESO_DB2 = 2;
	/** Tipo de acceso PostgreSQL. */
	public static final int ACCESO_POSTGRESQL = 3;

	private final Log log = new Log(this.getClass().getName());

	/**
	 * Transient: the JDBC connection is not serialized. After deserialization it is null,
	 * hayConexion returns false and obtenerValorSecuencia throws.
	 */
	private transient Connection conexion = null;
	private String usuarioEstablecido = null;
	private ParametrosConexion parametrosConexion = new ParametrosConexion();
	/**
	 * 0 means not set; isOracle and isDB2 then fall back to the profile type.
	 */
	private int tipoAcceso = 0;

	/** Construye una conexión vacía. */
	public Conexion() {
	}

	public Connection getConexion() {
		return conexion;
	}

	public void setConexion(Connection conexion) {
		this.conexion = conexion;
	}

	public String getUsuarioEstablecido() {
		return usuarioEstablecido;
	}

	public void setUsuarioEstablecido(String usuarioEstablecido) {
		this.usuarioEstablecido = usuarioEstablecido;
	}

	public ParametrosConexion getParametrosConexion() {
		return parametrosConexion;
	}

	public void setParametrosConexion(ParametrosConexion parametrosConexion) {
		this.parametrosConexion = parametrosConexion;
	}

	public int getTipoAcceso() {
		return tipoAcceso;
	}

	public void setTipoAcceso(int tipoAcceso) {
		this.tipoAcceso = tipoAcceso;
	}

	/** Indica si la base de datos es Oracle: por el tipo de acceso o, si no se indicó,
	 * por el tipo del perfil.
	 * @return boolean true si es Oracle.
	 */
	public boolean isOracle() {
		// An explicit access type always overrides the type of the profile.
		if (tipoAcceso != 0) {
			return tipoAcceso == ACCESO_ORACLE;
		}
		// The literal goes first, so a null profile type gives false instead of failing.
		return "ORACLE".equalsIgnoreCase(parametrosConexion.getTipo());
	}

	/** Indica si la base de datos es DB2: por el tipo de acceso o, si no se indicó,
	 * por el tipo del perfil.
	 * @return boolean true si es DB2.
	 */
	public boolean isDB2() {
		if (tipoAcceso != 0) {
			return tipoAcceso == ACCESO_DB2;
		}
		return "DB2".equalsIgnoreCase(parametrosConexion.getTipo());
	}

	/** Indica si hay una conexión JDBC abierta.
	 * @return boolean true si hay conexión abierta.
	 */
	public boolean hayConexion() {
		try {
			// An error while checking the connection counts as having no connection.
			return conexion != null && !conexion.isClosed();
		} catch (SQLException ex) {
			log.error(ex);
			return false;
		}
	}

	/** Confirma la transacción en curso.
	 * @return boolean true si se confirmó.
	 */
	public boolean commit() {
		try {
			// Returns false both when there is no open connection and when the commit fails. The
			// error is only logged, so callers must check the result.
			if (conexion != null && !conexion.isClosed()) {
				conexion.commit();
				return true;
			}
		} catch (SQLException ex) {
			log.error(ex);
		}
		return false;
	}

	/** Deshace la transacción en curso.
	 * @return boolean true si se deshizo.
	 */
	public boolean rollback() {
		try {
			if (conexion != null && !conexion.isClosed()) {
				conexion.rollback();
				return true;
			}
		} catch (SQLException ex) {
			log.error(ex);
		}
		return false;
	}

	/** Cierra la conexión JDBC, sin confirmar lo pendiente. */
	public void kill() {
		try {
			if (conexion != null && !conexion.isClosed()) {
				conexion.close();
			}
		} catch (SQLException ex) {
			log.error(ex);
		} finally {
			// Cleared even when closing fails, so the object never keeps the old connection.
			conexion = null;
		}
	}

	/** Obtiene el siguiente valor de una secuencia, con la sintaxis de la base de datos.
	 * @param secuencia Nombre de la secuencia.
	 * @return BigDecimal Siguiente valor.
	 * @throws TrException Error al acceder a la base de datos.
	 */
	public BigDecimal obtenerValorSecuencia(String secuencia) throws TrException
	// ----------------------------------------------------------------------------------
	{
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		String sql;
		if (isOracle()) {
			// Oracle and DB2 take the sequence name in the SQL text. The other form passes the
			// name as a bound string. PostgreSQL, and any unset or unknown type, uses that other
			// form.
			sql = "SELECT " + secuencia + ".NEXTVAL FROM DUAL";
		} else if (isDB2()) {
			sql = "VALUES NEXTVAL FOR " + secuencia;
		} else {
			sql = "SELECT NEXTVAL(?)";
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = conexion.prepareStatement(sql);
			// Only the bound form has a parameter to set.
			if (sql.indexOf('?') > -1) {
				pstmt.setString(1, secuencia);
			}
			rs = pstmt.executeQuery();
			// A NEXTVAL query returns exactly one row, so the result of next() is not checked.
			rs.next();
			return rs.getBigDecimal(1);
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			// Closes the result set and the statement even on error; the connection stays open.
			RecursosBDUtil.cerrarRecursos(pstmt, rs);
		}
	}
}
// //////////////////////////////////////////////////////////////////////////////////
