/*
 * Checks how the factory opens administration sessions and how those sessions handle transactions.
 * Existence is always counted from a separate, short-lived session, so a count sees only what the
 * test's own session has committed. The main test turns off autocommit, inserts a constant, rolls
 * back and confirms it is gone, then inserts again, commits and confirms it is there. It finally
 * deletes the constant and closes with true. A second test expects null, not an exception, for an
 * unknown database user.
 */
package ralreria.bd.trapi.trapiadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrConstante;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;

/**
 * Sesión del API de administración creada por TrAPIADMFactory contra el PostgreSQL del perfil por
 * defecto: perfil por defecto, perfil con nombre, usuario y clave; confirmar, deshacer y cerrar.
 */
public class TrAPIADMSesionTest {

	private static TrConstante constante(TrSistema stma, String codigo) {
		TrConstante c = new TrConstante();
		c.setCODCONSTANTE(codigo);
		c.setVALOR("v");
		c.setSTMA(stma);
		return c;
	}

	/**
	 * Uses its own session and closes it in finally, so the count leaves no open connection and
	 * reflects only committed rows.
	 */
	private static int contar(String codigo, TrSistema stma) throws TrException {
		TrAPIADM otra = TrAPIADMFactory.crearAPIADM();
		try {
			return otra.obtenerConstante(codigo, stma.getREFSTMA(), null, null).length;
		} finally {
			otra.cerrarSesion();
		}
	}

	@Test
	public void creaConfirmaDeshaceYCierra() throws Exception {
		// The three overloads cover a profile name alone, a user with a password, and a profile
		// plus user and password.
		assertTrue(TrAPIADMFactory.crearAPIADM("default").hayConexion());
		assertTrue(TrAPIADMFactory.crearAPIADM("ralreria", "ralreria").hayConexion());
		TrAPIADM api = TrAPIADMFactory.crearAPIADM("default", "ralreria", "ralreria");
		assertNotNull(api);
		assertEquals("ralreria", api.obtenerUsuarioSistema(new TpoString()));
		TrSistema stma = ProcedimientoPrueba.sistemaPorDefecto(api);
		// With autocommit off, the insert stays pending until rollback or commit decides whether
		// other sessions can see it.
		api.setAutoCommit(false);
		// The nanosecond clock makes the constant code unique per run, so counts of 0 and 1 are
		// not disturbed by earlier runs.
		String codigo = "T8_SES_" + System.nanoTime();
		api.insertarConstante(constante(stma, codigo));
		assertTrue(api.rollback());
		assertEquals(0, contar(codigo, stma));
		api.insertarConstante(constante(stma, codigo));
		assertTrue(api.commit());
		assertEquals(1, contar(codigo, stma));
		assertEquals(1, api.eliminarConstante(codigo, stma.getREFSTMA()));
		api.cerrarSesion(true);
		assertFalse(api.hayConexion());
		// The count of zero after closing with true shows that the deletion was kept when the
		// session ended.
		assertEquals(0, contar(codigo, stma));
	}

	@Test
	public void unUsuarioDeBaseDeDatosInexistenteNoDaApi() {
		assertNull(TrAPIADMFactory.crearAPIADM("t8_no_existe", "clave"));
		assertNull(TrAPIADMFactory.crearAPIADM("default", "t8_no_existe", "clave"));
	}
}
