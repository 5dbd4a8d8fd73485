/*
 * Tests administration DAOs that share one connection per test. @Before opens the connection, sets
 * the established user and builds a suffix that makes the test's codes distinct. @After rolls back
 * and kills the connection, so each test's inserts are undone with its transaction. The helpers
 * insert a system, users and constants through their DAOs on that connection. The tests cover the
 * per-profile constant cache, the user query that leaves out users holding a profile, and which
 * update methods change the password.
 */
package ralreria.bd.trapi.tpo.dao;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ralreria.bd.Conexion;
import ralreria.bd.CreadorConexionRalreria;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrConstante;
import ralreria.bd.trapi.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrUsuario;
import ralreria.bd.trapi.tpo.TrUsuarioPerfilUsuario;
import ralreria.exception.TrException;
import ralreria.util.TrUtil;

/**
 * Catálogos (constante, usuario con perfil) con los DAO de administración,
 * en el PostgreSQL de .ci/run: cada prueba usa códigos propios y deshace su transacción al acabar.
 */
public class CatalogoDAOTest {

	private Conexion conexion;
	private String sufijo;

	@Before
	public void abrir() {
		conexion = CreadorConexionRalreria.creaConexion("ralreria.conf.perfiles.default");
		conexion.setUsuarioEstablecido("ralreria");
		// System.nanoTime in base 36 gives a short suffix of letters and digits. Codes prefixed
		// with "T4" or "t4" plus this suffix do not clash with rows from other runs.
		sufijo = Long.toString(System.nanoTime(), 36);
	}

	@After
	public void deshacer() {
		conexion.rollback();
		conexion.kill();
	}

	/**
	 * Inserts one system whose code carries the suffix. The tests then read getREFSTMA from the
	 * returned object.
	 */
	private TrSistema sistema() throws TrException {
		TrSistema stma = new TrSistema();
		stma.setCODSTMA("T4" + sufijo);
		stma.setDESCRIPCION("Sistema de prueba");
		new TrSistemaDAO(conexion).insertarSistema(stma);
		return stma;
	}

	private TrUsuario usuario(String cod) throws TrException {
		TrUsuario usuario = new TrUsuario();
		usuario.setCODUSUARIO(cod);
		usuario.setNOMBRE("Nombre " + cod);
		new TrUsuarioDAO(conexion).insertarUsuario(usuario);
		return usuario;
	}

	/**
	 * Inserts a constant under the given system and returns the object, so a test can change its
	 * value and update it.
	 */
	private TrConstante constante(TrSistema stma, String cod, String valor) throws TrException {
		TrConstante cte = new TrConstante();
		cte.setCODCONSTANTE(cod);
		cte.setVALOR(valor);
		cte.setSTMA(stma);
		new TrConstanteDAO(conexion).insertarConstante(cte);
		return cte;
	}

	@Test
	public void laCacheDeConstantesSeRenuevaAlCambiarYBorrar() throws Exception {
		TrSistema stma = sistema();
		TrConstanteDAO dao = new TrConstanteDAO(conexion);
		// This string is the cache key passed to every read, update and delete below, and to
		// limpiarCacheConstantes at the end.
		String perfil = "t4" + sufijo;
		TrConstante cte = constante(stma, "CACHE", "uno");
		// Las claves de otros servicios se guardan cifradas y se leen en claro.
		constante(stma, "PASSWORD_HCV", TrUtil.encriptar("secreto"));
		// The row holds the output of TrUtil.encriptar("secreto"), yet obtenerConstante returns
		// the plain value.
		assertEquals("secreto", dao.obtenerConstante("PASSWORD_HCV", stma.getREFSTMA(), null, null, true, perfil)[0].getVALOR());
		assertEquals("uno", dao.obtenerConstante("CACHE", stma.getREFSTMA(), null, null, true, perfil)[0].getVALOR());
		cte.setVALOR("dos");
		// The update is made with the same profile key, so the next read returns "dos" and not the
		// "uno" read before.
		dao.modificarConstante(cte, true, perfil);
		assertEquals("dos", dao.obtenerConstante("CACHE", stma.getREFSTMA(), null, null, true, perfil)[0].getVALOR());
		dao.eliminarConstante("CACHE", stma.getREFSTMA(), true, perfil);
		// After the delete the same lookup returns an empty array, not a cached entry.
		assertEquals(0, dao.obtenerConstante("CACHE", stma.getREFSTMA(), null, null, true, perfil).length);
		// Clears this profile's cache so its entries do not outlive the test.
		TrConstanteDAO.limpiarCacheConstantes(perfil);
	}

	@Test
	public void filtraLosUsuariosSinPerfilYCuenta() throws Exception {
		TrSistema stma = sistema();
		TrUsuario con = usuario("t4" + sufijo + "a");
		usuario("t4" + sufijo + "b");
		TrPerfilUsuario perfil = new TrPerfilUsuario();
		perfil.setNOMBRE("TR_R_PRUEBA");
		perfil.setSTMA(stma);
		new TrPerfilUsuarioDAO(conexion).insertarPerfilUsuario(perfil);
		TrUsuarioPerfilUsuario up = new TrUsuarioPerfilUsuario();
		up.setPERFILUSU(perfil);
		up.setUSUARIO(con);
		// Only user "a" gets the profile; user "b" has none.
		new TrUsuarioPerfilUsuarioDAO(conexion).insertarUsuarioPerfilUsuario(up, new TpoPK(), new TpoString());
		TrUsuarioDAO dao = new TrUsuarioDAO(conexion);
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrUsuario.CAMPO_CODUSUARIO, OperadorWhere.OP_LIKE, "t4" + sufijo + "%");
		// With the last argument true, only the user without a profile comes back, which is "b".
		// obtenerUsuarioCount on the same filter still counts both users.
		TrUsuario[] sinPerfil = dao.obtenerUsuario(null, where, null, true);
		assertEquals(1, sinPerfil.length);
		assertEquals("t4" + sufijo + "b", sinPerfil[0].getCODUSUARIO());
		assertEquals(2, dao.obtenerUsuarioCount(null, where, null));
		// Los valores por defecto del alta.
		TrUsuario leido = dao.obtenerUsuario(con.getCODUSUARIO(), null, null, false)[0];
		// None of these four fields was set when the user was created, so the expected string is
		// what the insert filled in.
		assertEquals("D|-|-|N", leido.getTIPOIDENT() + "|" + leido.getIDENTIFICADOR() + "|" + leido.getSEXO() + "|" + leido.getDELEGADO());
	}

	@Test
	public void laClaveSoloCambiaCuandoSePide() throws Exception {
		TrUsuarioDAO dao = new TrUsuarioDAO(conexion);
		TrUsuario usu = new TrUsuario();
		usu.setCODUSUARIO("t4" + sufijo);
		usu.setCLAVE("primera");
		dao.insertarUsuario(usu);
		usu.setCLAVE("segunda");
		usu.setEMAIL("ana@localhost");
		// One row changes: the email is updated, but CLAVE stays "primera" although the object now
		// holds "segunda".
		assertEquals(1, dao.modificarUsuarioSinClave(usu));
		TrUsuario leido = dao.obtenerUsuario(usu.getCODUSUARIO(), null, null, false)[0];
		assertEquals("primera|ana@localhost", leido.getCLAVE() + "|" + leido.getEMAIL());
		// modificarClave sets only the password, by user code.
		assertEquals(1, dao.modificarClave(usu.getCODUSUARIO(), "tercera"));
		assertEquals("tercera", dao.obtenerUsuario(usu.getCODUSUARIO(), null, null, false)[0].getCLAVE());
		// modificarUsuario does write CLAVE, so the object's "segunda" replaces "tercera".
		assertEquals(1, dao.modificarUsuario(usu));
		assertEquals("segunda", dao.obtenerUsuario(usu.getCODUSUARIO(), null, null, false)[0].getCLAVE());
	}
}
