package ralreria.comp.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiui.DefinicionPrueba;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDAO;
import ralreria.bus.impl.BusRalreriaWandA;
import ralreria.comp.ComponentesPrueba;
import ralreria.comp.core.Phase;
import ralreria.comp.core.Record;
import ralreria.exception.TrException;

/**
 * Expedientes informados al bus w@ndA por el componente BUS (datos-componentes-servicios.sql),
 * contra el bus local de stubs/ralreria/bus, que guarda expedientes e implicados en una carpeta
 * propia de cada prueba: con TrBus directamente y con el API de tramitación del sistema
 * RALRERIA_BUS, que tiene la conexión al bus activa. Los procedimientos de prueba
 * (DefinicionPrueba) se marcan como informables.
 */
public class TrBusTest {

	/** Sistema de los datos con la conexión al bus obligatoria ('S'). */
	private static final String SISTEMA_BUS = "RALRERIA_BUS";

	private static DefinicionPrueba def, defBus;
	private static String tipoIdent;
	private static TrTipoVia tipoVia;

	private TrAPIUI api;
	private Conexion conexion;

	@BeforeClass
	public static void definir() throws Exception {
		TrAPIUI ui = ComponentesPrueba.apiUI();
		TrAPIUI uiBus = TrAPIUIFactory.crearAPIUI("default", SISTEMA_BUS);
		try {
			def = DefinicionPrueba.crear(ui);
			defBus = DefinicionPrueba.crear(uiBus);
		} finally {
			ui.cerrarSesion();
			uiBus.cerrarSesion();
		}
		TrAPIADM adm = ComponentesPrueba.apiADM();
		try {
			informable(adm, def, def.faseInicio, def.tranInicio);
			informable(adm, defBus, defBus.faseInicio, defBus.tranInicio);
			informable(adm, defBus, defBus.faseTramite, defBus.tranAvance);
			TrTipoIdentificador tipo = new TrTipoIdentificador();
			tipo.setCODTIPOIDENT("I" + def.sufijo);
			tipo.setDESCRIPCION("NIF de prueba");
			tipo.setTIPOIDENT("F");
			tipoIdent = adm.insertarTipoIdentificador(tipo);
			tipoVia = new TrTipoVia();
			tipoVia.setCODTIPOVIA("V" + def.sufijo);
			tipoVia.setDESCRIPCION("Calle");
			adm.insertarTipoVia(tipoVia);
			adm.commit();
		} finally {
			adm.cerrarSesion();
		}
	}

	/** Marca como informables el procedimiento, la fase con su metafase y la transición que lleva a ella. */
	private static void informable(TrAPIADM adm, DefinicionPrueba d, TpoPK idFase, TpoPK idTransicion) throws TrException {
		TrDefProcedimiento proc = adm.obtenerDefProcedimiento(d.idDefProc, null, null)[0];
		proc.setINFORMAR("S");
		adm.modificarDefProcedimiento(proc);
		TrFase fase = adm.obtenerFase(idFase, null, null)[0];
		fase.setINFORMAR("S");
		adm.modificarFase(fase);
		TrMetafase meta = adm.obtenerMetafase(fase.getMETAFASE().getREFMETAFASE(), null, null)[0];
		meta.setINFORMAR("S");
		adm.modificarMetafase(meta);
		TrTransicionDefProcedimiento tran = adm.obtenerTransicionDefProcedimiento(idTransicion, d.idDefProc, null, null)[0];
		tran.getTRANSICION().setINFORMAR("S");
		adm.modificarTransicionDefProcedimiento(tran);
	}

	@AfterClass
	public static void limpiar() {
		System.clearProperty(BusRalreriaWandA.PROPIEDAD_CARPETA);
	}

	@Before
	public void abrir() throws Exception {
		System.setProperty(BusRalreriaWandA.PROPIEDAD_CARPETA, Files.createTempDirectory("bus").toFile().getPath());
		api = ComponentesPrueba.apiUI();
		api.establecerUsuarioSistema(def.usuario);
		conexion = ComponentesPrueba.conexion();
	}

	@After
	public void cerrar() {
		api.cerrarSesion();
		conexion.kill();
	}

	private TpoPK componente(String nombre) throws TrException {
		ClausulaWhere w = new ClausulaWhere();
		w.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, nombre);
		return api.obtenerComponentes(null, w, null)[0].getREFCOMPONENTE();
	}

	/** @return un expediente nuevo del procedimiento con un interesado nuevo */
	private static TpoPK expedienteConInteresado(TrAPIUI ui, DefinicionPrueba d) throws TrException {
		TpoPK idExp = DefinicionPrueba.iniciar(ui, ui.crearExpediente(null, d.idDefProc, null, null, "Bus", null, null, null), d.idDefProc);
		ui.insertarInteresadoExpediente(idExp, d.idRazonInteres, interesado(), contacto(), null);
		return idExp;
	}

	private static TrInteresado interesado() {
		TrInteresado inte = new TrInteresado();
		inte.setTIPOIDENT(tipoIdent);
		inte.setNUMIDENT("N" + System.nanoTime());
		inte.setNOMBRE("Ana");
		inte.setAPELLIDO1("Pérez");
		return inte;
	}

	private static TrDatosContacto contacto() {
		TrDatosContacto dc = new TrDatosContacto();
		dc.setPORDEFECTO("S");
		dc.setTIPOVIA(tipoVia);
		dc.setNOMBREVIA("Mayor");
		dc.setNUMERO(Integer.valueOf(3));
		dc.setCODPOSTAL(Integer.valueOf(41001));
		dc.setEMAIL("ana@ralreria.es");
		return dc;
	}

	@Test
	public void informaUnExpedienteAlBusYLoLee() throws Exception {
		TpoPK idExp = expedienteConInteresado(api, def);
		TrBus bus = new TrBus(conexion, componente("BUS"), "ralreria", api);
		bus.informarExpediente(idExp);
		conexion.commit();
		Record record = bus.consultarExpediente(idExp);
		assertEquals(idExp.toString(), record.getId());
		assertEquals("Bus", record.getTitleRecord());
		// El tramitador es el código w@ndA del componente del sistema por defecto
		assertEquals("1", record.getProperties().get("TRAMITATOR_ID"));
		assertEquals(1, record.getInvolved().size());
		String ciwa = record.getInvolved().get(0).getId();
		assertTrue(ciwa.startsWith("CIWA"));
		assertEquals(1, record.getPhases().size());
		assertEquals("INICIO" + def.sufijo, record.getPhases().get(0).getPhaseName());
		assertEquals(TrBus.ESTADO_FASE_ABIERTA, record.getPhases().get(0).getStatus());
		// En Trew@ el expediente queda informado y el interesado con el CIW@ que dio el bus
		assertTrue(new TrExpedienteDAO(conexion).estaInformado(idExp));
		assertEquals(ciwa, api.obtenerInteresadosExpediente(idExp, null, null, null, null)[0].getINTERESADO().getCIWA());
		// Si el bus rechaza el alta (ya tiene el expediente), Trew@ no lo da por informado
		new TrExpedienteDAO(conexion).actualizarInformado(idExp, "N");
		try {
			bus.informarExpediente(idExp);
			fail("el bus ya tiene el expediente");
		} catch (TrException e) {
			assertTrue(e.getMessage().contains("ya existe"));
		}
		assertFalse(new TrExpedienteDAO(conexion).estaInformado(idExp));
	}

	@Test
	public void unInteresadoSinNumeroNiCodigoPostalSeInformaYLoQueCabeNoSeRecorta() throws Exception {
		String observaciones = String.join("", Collections.nCopies(100, "o"));
		TpoPK idExp = DefinicionPrueba.iniciar(api, api.crearExpediente(null, def.idDefProc, null, null, "Bus", observaciones, null, null), def.idDefProc);
		TrDatosContacto dc = contacto();
		dc.setNUMERO(null);
		dc.setCODPOSTAL(null);
		api.insertarInteresadoExpediente(idExp, def.idRazonInteres, interesado(), dc, null);
		TrBus bus = new TrBus(conexion, componente("BUS"), "ralreria", api);
		bus.informarExpediente(idExp);
		conexion.commit();
		Record record = bus.consultarExpediente(idExp);
		assertEquals(observaciones, record.getObservations());
		assertEquals("Mayor", record.getInvolved().get(0).getAddress().getAddress());
	}

	@Test
	public void sinInteresadosNoSeInformaYElBorradoSoloSiSeInformo() throws Exception {
		TpoPK idExp = api.crearExpediente(null, def.idDefProc, null, null, "Sin interesados", null, null, null);
		TrBus bus = new TrBus(conexion, componente("BUS"), "ralreria", api);
		bus.informarExpediente(idExp);
		assertFalse(new TrExpedienteDAO(conexion).estaInformado(idExp));
		// No está en el bus: consultarlo es un error; borrarlo no llama al bus
		try {
			bus.consultarExpediente(idExp);
			fail("no informado");
		} catch (TrException e) {
			assertTrue(e.getMessage().contains("No existe en el bus"));
		}
		bus.informarBorradoExpediente(idExp);
	}

	@Test
	public void elApiDeUnSistemaConElBusLeInformaDeLoQueCambia() throws Exception {
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", SISTEMA_BUS);
		try {
			ui.establecerUsuarioSistema(defBus.usuario);
			TpoPK idExp = expedienteConInteresado(ui, defBus);
			TrInteresado inte = ui.obtenerInteresadosExpediente(idExp, null, null, null, null)[0].getINTERESADO();
			ui.modificarDatosExpediente(idExp, null, "Bus modificado", null, null, null);
			inte.setNOMBRE("Eva");
			ui.modificarInteresado(inte, null);
			ui.tramitarExpediente(idExp, defBus.faseInicio, defBus.tranAvance, defBus.idDefProc, null, null, null, null, false);
			TrBus bus = new TrBus(conexion, componente("BUS"), "ralreria", api);
			Record record = bus.consultarExpediente(idExp);
			assertEquals("Bus modificado", record.getTitleRecord());
			// El interesado tiene el CIW@ que le dio el bus al darlo de alta
			assertTrue(inte.getCIWA().startsWith("CIWA"));
			assertEquals(inte.getCIWA(), record.getInvolved().get(0).getId());
			String inicio = "INICIO" + defBus.sufijo;
			assertEquals(Map.of(inicio, TrBus.ESTADO_FASE_CERRADA, "TRAMITE" + defBus.sufijo, TrBus.ESTADO_FASE_ABIERTA), fases(record));
			ui.deshacerTramitacion(ui.obtenerFaseActualExpediente(idExp, null, null)[0].getREFEXPXFAS());
			assertEquals(Map.of(inicio, TrBus.ESTADO_FASE_ABIERTA), fases(bus.consultarExpediente(idExp)));
			ui.eliminarInteresadoExpediente(idExp, inte.getREFINTERESADO(), defBus.idRazonInteres, false);
			assertTrue(bus.consultarExpediente(idExp).getInvolved().isEmpty());
			ui.eliminarExpediente(idExp);
			ui.eliminarInteresado(inte.getREFINTERESADO(), false);
			try {
				bus.consultarExpediente(idExp);
				fail("expediente borrado");
			} catch (TrException e) {
				assertTrue(e.getMessage().contains("No existe en el bus"));
			}
			// Un expediente hijo, con los interesados del padre, queda en el bus en su primera fase
			TpoPK idHijo = ui.crearExpedienteHijo(null, defBus.idDefProc, null, null, "Hijo", null, null, null, null, false,
					expedienteConInteresado(ui, defBus).toString(), null, null, null);
			assertEquals(Map.of(inicio, TrBus.ESTADO_FASE_ABIERTA), fases(bus.consultarExpediente(idHijo)));
		} finally {
			ui.cerrarSesion();
		}
	}

	/** @return nombre y estado de las fases de un expediente del bus */
	private static Map<String, String> fases(Record record) {
		Map<String, String> fases = new HashMap<String, String>();
		for (Phase fase : record.getPhases()) {
			fases.put(fase.getPhaseName(), fase.getStatus());
		}
		return fases;
	}

	@Test
	public void unFalloDelBusRechazaLaOperacionSoloSiLaConexionEsObligatoria() throws Exception {
		// Un sistema como RALRERIA_BUS pero con la conexión al bus opcional ('O')
		TrAPIADM adm = ComponentesPrueba.apiADM();
		ralreria.bd.trapi.tpo.TrSistema opcional;
		try {
			ClausulaWhere w = new ClausulaWhere();
			w.addExpresion(ralreria.bd.trapi.tpo.TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_IGUAL, SISTEMA_BUS);
			opcional = adm.obtenerSistema(null, w, null)[0];
			opcional.setCODSTMA("O" + defBus.sufijo);
			opcional.setCONEXIONBUS("O");
			adm.insertarSistema(opcional);
		} finally {
			adm.cerrarSesion();
		}
		for (String sistema : new String[] { SISTEMA_BUS, opcional.getCODSTMA() }) {
			TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", sistema);
			try {
				TrInteresado inte = interesado();
				TpoPK idInte = ui.insertarInteresado(inte, contacto());
				// El bus no conoce el CIW@ del interesado: no puede modificarlo
				new TrInteresadoDAO(conexion).actualizarCiwaInteresado(idInte, "CIWADESCONOCIDO");
				conexion.commit();
				inte.setNOMBRE("Eva");
				boolean rechazada = false;
				try {
					ui.modificarInteresado(inte, null);
				} catch (TrException e) {
					rechazada = true;
				}
				// Con 'S' el fallo del bus rechaza el cambio; con 'O' el cambio se guarda
				assertEquals(SISTEMA_BUS.equals(sistema), rechazada);
				assertEquals(rechazada ? "Ana" : "Eva", new TrInteresadoDAO(conexion).obtenerInteresado(idInte, null, null)[0].getNOMBRE());
			} finally {
				ui.cerrarSesion();
			}
		}
	}

	@Test
	public void configuracionDelComponente() throws Exception {
		// Sin la ruta de los expedientes no hay bus
		String nombre = "BUS-" + System.nanoTime();
		ComponentesPrueba.copiarComponente("BUS", nombre, null, Collections.singletonMap("EXPEDIENTES", (String) null));
		assertError(nombre);
		// TIMEOUT y ROL son opcionales: sin cualquiera de ellos el bus se construye e informa
		for (String opcional : new String[] { "TIMEOUT", "ROL" }) {
			String sinDato = "BUS-" + System.nanoTime();
			ComponentesPrueba.copiarComponente("BUS", sinDato, null, Collections.singletonMap(opcional, (String) null));
			TpoPK idExp = expedienteConInteresado(api, def);
			TrBus bus = new TrBus(conexion, componente(sinDato), "ralreria", api);
			bus.informarExpediente(idExp);
			conexion.commit();
			assertEquals(opcional, idExp.toString(), bus.consultarExpediente(idExp).getId());
		}
	}

	private void assertError(String componente) throws TrException {
		try {
			new TrBus(conexion, componente(componente), "ralreria", api);
			fail("componente " + componente);
		} catch (TrException e) {
			assertEquals(-20408, e.getErrorCode());
		}
	}
}
