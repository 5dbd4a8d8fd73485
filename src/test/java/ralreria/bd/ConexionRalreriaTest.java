/*
 * Checks a connection opened from the default profile against PostgreSQL. The first test covers
 * commit, which keeps rows, and rollback, which discards them. It also checks that sequence values
 * advance and that kill leaves no connection. The second test checks that an unknown profile and a
 * pooled connection request on this profile both give null.
 */
package ralreria.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * Conexión desde el perfil por defecto (el camino de TrAPIImpl), contra el PostgreSQL de .ci/run.
 */
public class ConexionRalreriaTest {

	private static final String PERFIL = "ralreria.conf.perfiles.default";

	/**
	 * Counts the temp table's rows on the same JDBC connection, so it sees what this session has
	 * kept. The table must exist first.
	 */
	private static int contar(Connection conn) throws Exception {
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM PRUEBA_CONEXION")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void abreElPerfilConfirmaYDeshace() throws Exception {
		// Set before creating the connection. The next assertions expect a non-Oracle connection
		// that does not use a pool.
		CreadorConexionRalreria.setTipoAcceso(Conexion.ACCESO_POSTGRESQL);
		ConexionRalreria conexion = (ConexionRalreria) CreadorConexionRalreria.creaConexion(PERFIL);
		assertTrue(conexion.hayConexion());
		assertFalse(conexion.isOracle());
		assertFalse(conexion.getParametrosConexion().isUsaPool());
		Connection conn = conexion.getConexion();
		try (Statement st = conn.createStatement()) {
			st.execute("CREATE TEMP TABLE PRUEBA_CONEXION (N NUMERIC)");
			// Committing the CREATE lets the table survive the rollback that follows, so the
			// counts can then be 0 and 1.
			conexion.commit();
			st.execute("INSERT INTO PRUEBA_CONEXION VALUES (1)");
			assertTrue(conexion.rollback());
			assertEquals(0, contar(conn));
			st.execute("INSERT INTO PRUEBA_CONEXION VALUES (2)");
			assertTrue(conexion.commit());
			// This rollback comes after the commit of row 2, so nothing is undone and the count is
			// 1.
			conexion.rollback();
			assertEquals(1, contar(conn));
		}
		// Cada valor de una secuencia es distinto del anterior.
		try (Statement st = conn.createStatement()) {
			st.execute("CREATE TEMP SEQUENCE PRUEBA_S");
		}
		// A new temp sequence starts at 1, so two calls return 1 and then 2.
		assertEquals(1, conexion.obtenerValorSecuencia("PRUEBA_S").intValue());
		assertEquals(2, conexion.obtenerValorSecuencia("PRUEBA_S").intValue());
		conexion.kill();
		assertFalse(conexion.hayConexion());
	}

	@Test
	public void unaClaveErroneaNoDaConexion() {
		assertNull(CreadorConexionRalreria.creaConexion("ralreria", "ralreria", "ralreria.conf.perfiles.inexistente"));
		assertNull(CreadorConexionRalreria.creaPooledConexion(PERFIL));
	}
}
