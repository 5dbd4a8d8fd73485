/*
 * Exercises the administration API on one procedure definition, with a fresh session opened before
 * each test and closed after it. The first test adds a condition, an action, an allowed block and
 * an expiry with its limit to a ProcedimientoPrueba fixture, then reads them back, modifies the
 * definition and a phase, and deletes. The second uses two sessions to show that a locked
 * definition refuses changes from the session that did not lock it. The third checks the error
 * code raised when a phase points at a definition that does not exist.
 */
package ralreria.bd.trapi.trapiadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrAccion;
import ralreria.bd.trapi.tpo.TrAccionTransicion;
import ralreria.bd.trapi.tpo.TrBloque;
import ralreria.bd.trapi.tpo.TrBloquePermitido;
import ralreria.bd.trapi.tpo.TrBloquePermitidoDefProc;
import ralreria.bd.trapi.tpo.TrCaducidad;
import ralreria.bd.trapi.tpo.TrCondicion;
import ralreria.bd.trapi.tpo.TrCondicionTransicion;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrLimiteCaducidad;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.exception.TrException;

/**
 * Definición de un procedimiento con el API de administración de TrAPIADMFactory: versión, fases,
 * transición con condición y acción, bloque permitido, documento permitido y plazo; lectura,
 * modificación y borrado.
 */
public class TrAPIADMProcedimientoTest {

	private TrAPIADM api;

	/**
	 * Each test gets its own session, so rows and locks from one test run through a separate
	 * connection from the next.
	 */
	@Before
	public void abrir() {
		api = TrAPIADMFactory.crearAPIADM();
	}

	@After
	public void cerrar() {
		api.cerrarSesion();
	}

	@Test
	public void defineLeeModificaYBorraUnProcedimiento() throws Exception {
		// Every name, the system, the transition and both phases used below come from this
		// fixture; the method itself inserts no transition and no allowed document.
		ProcedimientoPrueba p = new ProcedimientoPrueba(api, ProcedimientoPrueba.sistemaPorDefecto(api));
		TpoPK idDef = p.defProc.getREFDEFPROC();

		TrCondicion cond = new TrCondicion();
		cond.setNOMBRE(p.codigo);
		cond.setIMPLEMENTACION("J");
		cond.setSTMA(p.stma);
		// The id returned by the insert is stored back on the object so that the link row inserted
		// next refers to the stored condition.
		cond.setREFCONDICION(api.insertarCondicion(cond));
		TrCondicionTransicion condTran = new TrCondicionTransicion();
		condTran.setCONDICION(cond);
		condTran.setTRANSICION(p.transicion);
		condTran.setDEFPROC(p.defProc);
		condTran.setOBLIGATORIA("S");
		// The three empty keys are passed only as holders for the call; the test never reads them.
		api.insertarCondicionTransicion(condTran, new TpoPK(), new TpoPK(), new TpoPK());

		TrAccion accion = new TrAccion();
		accion.setNOMBRE(p.codigo);
		accion.setIMPLEMENTACION("J");
		accion.setSTMA(p.stma);
		accion.setREFACCION(api.insertarAccion(accion));
		TrAccionTransicion accTran = new TrAccionTransicion();
		accTran.setACCION(accion);
		accTran.setTRANSICION(p.transicion);
		accTran.setDEFPROC(p.defProc);
		api.insertarAccionTransicion(accTran, new TpoPK(), new TpoPK(), new TpoPK());

		TrBloque bloque = new TrBloque();
		bloque.setNOMBRE(p.codigo);
		bloque.setTIPO("N");
		bloque.setSTMA(p.stma);
		bloque.setREFBLOQUE(api.insertarBloque(bloque));
		TrBloquePermitido blqPer = new TrBloquePermitido();
		blqPer.setBLOQUEINI(bloque);
		blqPer.setBLOQUEFIN(bloque);
		blqPer.setFASE(p.faseIni);
		TrBloquePermitidoDefProc blqDef = new TrBloquePermitidoDefProc();
		blqDef.setBLOQUEPER(blqPer);
		blqDef.setREFDEFPROC(idDef);
		// The same block is used as both start and end of the allowed range, limited to the
		// fixture's initial phase.
		api.insertarBloquePermitidoDefProc(blqDef, new TpoPK(), new TpoPK());

		TrCaducidad cad = new TrCaducidad();
		cad.setABREVIATURA(p.codigo);
		// Ten units is the value read back through obtenerCaducidad in the checks below.
		cad.setNUMUNIDADES(Integer.valueOf(10));
		cad.setTRANSICION(p.transicion);
		cad.setDEFPROC(p.defProc);
		cad.setREFCADUCIDAD(api.insertarCaducidad(cad));
		TrLimiteCaducidad limite = new TrLimiteCaducidad();
		limite.setCADUCIDAD(cad);
		limite.setTRANSICION(p.transicion);
		api.insertarLimiteCaducidad(limite, new TpoPK(), new TpoPK());

		// Lectura de lo definido
		assertEquals(1, api.obtenerVersionDefProcedimiento(null, idDef, null, null).length);
		TrTransicionDefProcedimiento[] trans = api.obtenerTransicionDefProcedimiento(p.transicion.getREFTRANSICION(), idDef, null, null);
		assertEquals(p.faseFin.getREFFASE(), trans[0].getTRANSICION().getFASEFIN().getREFFASE());
		// Two transitions are expected for the definition, although this method adds none; the
		// fixture supplies them.
		assertEquals(2, api.obtenerTransicionDefProcedimiento(null, idDef, null, null).length);
		assertEquals(1, api.obtenerCondicionTransicion(null, p.transicion.getREFTRANSICION(), idDef, null, null).length);
		assertEquals(1, api.obtenerAccionTransicion(null, p.transicion.getREFTRANSICION(), idDef, null, null).length);
		assertEquals(1, api.obtenerBloquePermitidoDefProc(null, idDef, null, null).length);
		// One allowed document is expected, again one that this method never inserts.
		assertEquals(1, api.obtenerDocumentoPermitidoDefProc(null, idDef, null, null).length);
		assertEquals(10, api.obtenerCaducidad(cad.getREFCADUCIDAD(), null, null)[0].getNUMUNIDADES().intValue());
		assertEquals(1, api.obtenerLimiteCaducidad(null, cad.getREFCADUCIDAD(), null, null).length);

		// Modificación
		p.defProc.setDESCRIPCION("Cambiada");
		// The update call returns the number of rows changed, so exactly one definition row must
		// match.
		assertEquals(1, api.modificarDefProcedimiento(p.defProc));
		assertEquals("Cambiada", api.obtenerDefProcedimiento(idDef, null, null)[0].getDESCRIPCION());
		p.faseFin.setDESCRIPCION("Final");
		assertEquals(1, api.modificarFase(p.faseFin));
		assertEquals("Final", api.obtenerFase(p.faseFin.getREFFASE(), null, null)[0].getDESCRIPCION());

		// Borrado
		assertEquals(1, api.eliminarTransicionDefProcedimiento(p.transicion.getREFTRANSICION(), idDef));
		// Removing one link of the two leaves exactly one transition for the definition.
		assertEquals(1, api.obtenerTransicionDefProcedimiento(null, idDef, null, null).length);
		assertEquals(1, api.eliminarDefProcedimiento(idDef));
		// After the definition is deleted, reading it by id yields an empty array, not null.
		assertEquals(0, api.obtenerDefProcedimiento(idDef, null, null).length);
	}

	@Test
	public void unProcedimientoBloqueadoSoloLoCambiaQuienLoBloqueo() throws Exception {
		ProcedimientoPrueba p = new ProcedimientoPrueba(api, ProcedimientoPrueba.sistemaPorDefecto(api));
		// A second session with its own user is needed because the lock is checked against the
		// user that took it.
		TrAPIADM otro = TrAPIADMFactory.crearAPIADM();
		try {
			otro.establecerUsuarioSistema(ProcedimientoPrueba.usuario(api, p.stma, "TR_R_ADMINISTRADOR"));
			// The lock belongs to the first session's user, so the update from the other session
			// below has to fail.
			api.bloquearDefProcedimiento(p.defProc.getREFDEFPROC());
			try {
				otro.modificarDefProcedimiento(p.defProc);
				fail("Lo tiene bloqueado otro usuario");
			} catch (TrException ex) {
				// The exception is only accepted when its message mentions the lock; any other
				// TrException fails the assertion.
				assertTrue(ex.getMessage(), ex.getMessage().contains("bloqueado"));
			}
			api.desbloquearDefProcedimiento(p.defProc.getREFDEFPROC());
			// Once the first session releases the lock, the same update from the other session
			// changes one row.
			assertEquals(1, otro.modificarDefProcedimiento(p.defProc));
		} finally {
			// The second session is closed in finally so that it is released even when an
			// assertion fails.
			otro.cerrarSesion();
		}
	}

	@Test
	public void unaFaseNoReutilizaUnProcedimientoInexistente() throws Exception {
		TrDefProcedimiento inexistente = new TrDefProcedimiento();
		// A key of -1 is used as a definition id that no row has.
		inexistente.setREFDEFPROC(new TpoPK(-1L));
		TrFase fase = new TrFase();
		fase.setNOMBRE("HUERFANA");
		fase.setDEFPROC(inexistente);
		fase.setSTMA(ProcedimientoPrueba.sistemaPorDefecto(api));
		fase.setMETAFASE(new TrMetafase());
		try {
			api.insertarFase(fase);
			fail("La definición de procedimiento no existe");
		} catch (TrException ex) {
			// The API wraps the underlying TrException, so the database error code is read from
			// the cause, not from the thrown exception.
			assertEquals(-20003, ((TrException) ex.getCause()).getErrorCode());
		}
	}
}
