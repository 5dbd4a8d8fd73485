package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * DAO que convierte en fecha java ({@link Timestamp}) el valor de un parámetro de tipo fecha
 * guardado como texto en el formato de fechas de la base de datos (p. ej. "DD/MM/YYYY" o
 * "DD/MM/YYYY HH24:MI:SS"). La conversión la hace la propia base de datos, con la función que
 * corresponde al tipo de conexión, de modo que admite cualquier formato que ésta admita.
 */
public class TrFechaUtilDAO implements Serializable {

	private static final long serialVersionUID = 5127039461108652344L;

	/** Formato que se usa cuando no se indica ninguno. */
	private static final String FORMATO_DEFECTO = "DD/MM/YYYY";

	/** Conexión del usuario. */
	private Conexion conexion = null;

	/** Tipo de conexión: Conexion.ACCESO_ORACLE, ACCESO_DB2 o ACCESO_POSTGRESQL. */
	private final int tipoConexion;

	/** Log de la clase. */
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor.
	 *
	 * @param conexion - Conexion
	 * @param tipoConexion - tipo de conexión (Conexion.ACCESO_*)
	 */
	public TrFechaUtilDAO(Conexion conexion, int tipoConexion) {
		this.conexion = conexion;
		this.tipoConexion = tipoConexion;
	}

	/**
	 * Convierte el valor de un parámetro fecha en un Timestamp.
	 *
	 * @param valor - fecha como texto en el formato indicado
	 * @param formatoFecha - formato de fecha de la base de datos (si es nulo, "DD/MM/YYYY")
	 * @return la fecha, o null si el valor es nulo o vacío
	 * @throws TrException si la base de datos no puede convertir el valor
	 */
	public Timestamp obtenerFechaUtilParam(String valor, String formatoFecha) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		final String methodName = "obtenerFechaUtilParam(String,String)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			log.info("Parámetros :: valor : " + valor + " formatoFecha : " + formatoFecha, methodName);
		}
		// Null or blank values return null without querying the database. The same trim is applied
		// to the value that is bound.
		if (valor == null || valor.trim().equals(""))
			return null;

		// An empty format falls back to the default just like a null one.
		String formato = (formatoFecha != null && !formatoFecha.equals("")) ? formatoFecha : FORMATO_DEFECTO;
		String query;
		// Any connection type other than Oracle or DB2 takes the PostgreSQL form.
		if (tipoConexion == Conexion.ACCESO_ORACLE) {
			// TO_DATE yields a DATE, and the cast turns it into a TIMESTAMP for getTimestamp.
			// Oracle needs DUAL as its one-row table.
			query = "SELECT CAST(TO_DATE(?, ?) AS TIMESTAMP) AS FECHA FROM DUAL";
		} else if (tipoConexion == Conexion.ACCESO_DB2) {
			// The casts give the untyped parameter markers a type so the engine can resolve the
			// function. SYSIBM.SYSDUMMY1 is DB2's one-row table.
			query = "SELECT TIMESTAMP_FORMAT(CAST(? AS VARCHAR(255)), CAST(? AS VARCHAR(255))) AS FECHA FROM SYSIBM.SYSDUMMY1";
		} else {
			query = "SELECT TO_TIMESTAMP(CAST(? AS VARCHAR), CAST(? AS VARCHAR)) AS FECHA";
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Timestamp fecha = null;
		try {
			if (log.isDebugEnabled())
				log.debug(query, methodName);
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, valor.trim());
			pstmt.setString(2, formato);
			rs = pstmt.executeQuery();
			if (rs.next())
				fecha = rs.getTimestamp("FECHA");
			rs.close();
			pstmt.close();
			return fecha;
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			// On failure the statement and result set are released here before rethrowing.
			RecursosBDUtil.cerrarRecursos(pstmt, rs);
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
