package ralreria.bd.trapi.trapiui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ralreria.archivamanager.impl.ArchivaWsImpl;
import ralreria.bd.tpo.TpoBoolean;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Las reglas en que se apoyan los trabajos de TrAPIUI: el rol del usuario, el expediente archivado
 * y la transición cuya condición obligatoria no se cumple.
 */
public class TrAPIUIReglasTest {

	/**
	 * The definition is built once for the class through a short-lived session, closed in finally
	 * even if building fails. Every test shares that procedure but opens its own API.
	 */
	private static DefinicionPrueba def;
	private TrAPIUI api;

	@BeforeClass
	public static void definir() throws Exception {
		// Profiling is forced off before the definition is built, so that build always goes
		// through the plain API.
		Log.setProfiling(false);
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", null);
		try {
			def = DefinicionPrueba.crear(ui);
		} finally {
			ui.cerrarSesion();
		}
	}

	@Before
	public void abrir() throws Exception {
		// Each test gets a fresh session for the definition's user, and cerrar closes it even when
		// the test fails.
		api = TrAPIUIFactory.crearAPIUI("default", null);
		api.establecerUsuarioSistema(def.usuario);
	}

	@After
	public void cerrar() {
		api.cerrarSesion();
	}

	/**
	 * Returns an expedient already advanced through tranAvance, so it sits in faseTramite, where
	 * the closing transition starts.
	 */
	private TpoPK expedienteEnTramite() throws Exception {
		TpoPK idExp = DefinicionPrueba.iniciar(api, api.crearExpediente(null, def.idDefProc, null, null, "Reglas", null, null, null), def.idDefProc);
		api.tramitarExpediente(idExp, def.faseInicio, def.tranAvance, def.idDefProc, null, null, null, null, false);
		return idExp;
	}

	/** Sin el perfil de tramitación no se establece el usuario y el API sigue con el anterior. */
	@Test
	public void unUsuarioSinElRolNoSeEstablece() throws Exception {
		try {
			api.establecerUsuarioSistema(def.sinPerfil);
			fail();
		} catch (TrException ex) {
			// The exception text must equal exactly the message registered for code -20000.
			assertEquals(api.obtenerMensajeError(-20000), ex.getMessage());
		}
		// The rejected call leaves the previously established user in place.
		assertEquals(def.usuario, api.obtenerUsuarioSistema());
	}

	/** La condición Java obligatoria del cierre no se cumple: el expediente no se mueve. */
	@Test
	public void unaCondicionQueNoSeCumpleDetieneLaTransicion() throws Exception {
		TpoPK idExp = expedienteEnTramite();
		TpoBoolean cumple = new TpoBoolean();
		api.evaluarCondicionesTransicion(idExp, def.tranCierre, def.idDefProc, "T", cumple, null);
		assertFalse(cumple.getBVal());
		// A failed mandatory condition does not throw. The call returns the condition's messages
		// and leaves the expedient where it was.
		TrMensajeCondicionAccion[] mensajes = api.tramitarExpediente(idExp, def.faseTramite, def.tranCierre, def.idDefProc, null, null, null,
				null, false);
		assertEquals("T_MENSAJE_NO_OK$: noCumple no ok", mensajes[0].getMENSAJE());
		assertEquals(def.faseTramite, api.obtenerFaseActualExpediente(idExp, null, null)[0].getFASE().getREFFASE());
	}

	/**
	 * Un expediente del sistema por defecto se archiva en @rchivA (su componente de archivo): pendiente
	 * o archivado no se cambia ni se tramita hasta que se anula su archivo.
	 */
	@Test
	public void unExpedienteArchivadoNoSeCambiaNiSeTramita() throws Exception {
		TpoPK idExp = DefinicionPrueba.iniciar(api, api.crearExpediente(null, def.idDefProc, null, null, "Reglas", null, null, null), def.idDefProc);
		api.incorporarDocumento(idExp, def.docPerInc, def.idDefProc, null, "S", "S", null, null, new TpoPK());
		api.tramitarExpediente(idExp, def.faseInicio, def.tranAvance, def.idDefProc, null, null, null, null, false);
		api.archivarExpediente(idExp, null);
		try {
			api.modificarDatosExpediente(idExp, null, "Cambiado", null, null, null);
			fail();
		} catch (TrException ex) {
			// The modification is refused with a text containing the message registered for code
			// -20132.
			assertTrue(ex.getMessage(), ex.getMessage().contains(api.obtenerMensajeError(-20132)));
		}
		try {
			api.tramitarExpediente(idExp, def.faseTramite, def.tranCierre, def.idDefProc, null, null, null, null, false);
			fail();
		} catch (TrException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains(api.obtenerMensajeError(-20132)));
		}
		// El archivero registra la petición en el @rchivA local y la consulta pone la fecha de archivo
		new ArchivaWsImpl("http://127.0.0.1:8091/archiva/services").resolver(api.obtenerExpedientes(idExp, null, null)[0].getREFARCHIVA(), true);
		api.consultarArchivado(idExp);
		assertNotNull(api.obtenerExpedientes(idExp, null, null)[0].getFECHAARCHIVO());
		// Editing works again only after the archive is annulled.
		api.anularArchivoExpediente(idExp);
		api.modificarDatosExpediente(idExp, null, "Cambiado", null, null, null);
		assertEquals("Cambiado", api.obtenerDatosExpediente(idExp).getTITULOEXP());
	}

	/** Con una tarea de la fase sin terminar no se tramita si se pide que estén terminadas. */
	@Test
	public void conTareasSinTerminarNoSeTramita() throws Exception {
		TpoPK idExp = expedienteEnTramite();
		TpoPK idTarea = new TpoPK();
		api.iniciarTareaExpediente(idExp, def.tareaRevisar, def.idDefProc, "O", null, null, null, idTarea);
		try {
			// The final true demands that the phase's tasks be finished; the started, unfinished
			// tarea makes this throw.
			api.tramitarExpediente(idExp, def.faseTramite, def.tranCierre, def.idDefProc, null, null, null, null, true);
			fail();
		} catch (TrException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("tareas sin terminar"));
		}
		api.finalizarTareaExpediente(idTarea, "O", null);
		// Terminada la tarea, sólo la detiene su condición
		assertEquals(1, api.tramitarExpediente(idExp, def.faseTramite, def.tranCierre, def.idDefProc, null, null, null, null, true).length);
	}
}
