package ralreria.bd;

import java.sql.ResultSet;
import java.sql.Statement;

import ralreria.util.Log;

/**
 * <p>Utilidades para liberar los recursos JDBC de una consulta.
 */
public final class RecursosBDUtil
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final Log log = new Log(RecursosBDUtil.class.getName());

	/** Cierra el ResultSet y la sentencia, si existen; un error al cerrar solo se traza.
	 * @param stmt Sentencia que se cierra.
	 * @param rs ResultSet que se cierra.
	 */
	public static void cerrarRecursos(Statement stmt, ResultSet rs)
	// ----------------------------------------------------------------------------------
	{
		// Separate try blocks: a failure closing the result set does not stop the statement from
		// being closed. The result set is closed first because it belongs to the statement.
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception ex) {
			log.error("Error al cerrar el ResultSet: " + ex.getMessage());
		}
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception ex) {
			log.error("Error al cerrar la sentencia: " + ex.getMessage());
		}
	}

	/**
	 * Holds only static methods; no instances.
	 */
	private RecursosBDUtil() {
	}
}
// //////////////////////////////////////////////////////////////////////////////////
