package ralreria.comp.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.util.Collections;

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
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteDAO;
import ralreria.bus.impl.BusRalreriaWandA;
import ralreria.comp.ComponentesPrueba;
import ralreria.comp.core.Record;
import ralreria.exception.TrException;

/**
 * Expedientes informados al bus w@ndA por el componente BUS (datos-componentes-servicios.sql),
 * contra el bus local de stubs/ralreria/bus, que guarda expedientes e implicados en una carpeta
 * propia de cada prueba. El procedimiento de prueba (DefinicionPrueba) se marca como informable.
 */
public class TrBusTest {

	private static DefinicionPrueba def;
	private static String tipoIdent;
	private static TrTipoVia tipoVia;

	private TrAPIUI api;
	private Conexion conexion;

	@BeforeClass
	public static void definir() throws Exception {
		TrAPIUI ui = ComponentesPrueba.apiUI();
		try {
			def = DefinicionPrueba.crear(ui);
		} finally {
			ui.cerrarSesion();
		}
		TrAPIADM adm = ComponentesPrueba.apiADM();
		try {
			TrDefProcedimiento proc = adm.obtenerDefProcedimiento(def.idDefProc, null, null)[0];
			proc.setINFORMAR("S");
			adm.modificarDefProcedimiento(proc);
			// La fase de inicio, su metafase y la transición de inicio también se informan
			TrFase fase = adm.obtenerFase(def.faseInicio, null, null)[0];
			fase.setINFORMAR("S");
			adm.modificarFase(fase);
			TrMetafase meta = adm.obtenerMetafase(fase.getMETAFASE().getREFMETAFASE(), null, null)[0];
			meta.setINFORMAR("S");
			adm.modificarMetafase(meta);
			TrTransicionDefProcedimiento inicio = adm.obtenerTransicionDefProcedimiento(def.tranInicio, def.idDefProc, null, null)[0];
			inicio.getTRANSICION().setINFORMAR("S");
			adm.modificarTransicionDefProcedimiento(inicio);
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

	/** @return un expediente nuevo del procedimiento de prueba con un interesado sin CIW@ */
	private TpoPK expedienteConInteresado() throws TrException {
		TpoPK idExp = DefinicionPrueba.iniciar(api, api.crearExpediente(null, def.idDefProc, null, null, "Bus", null, null, null), def.idDefProc);
		TrInteresado inte = new TrInteresado();
		inte.setTIPOIDENT(tipoIdent);
		inte.setNUMIDENT("N" + System.nanoTime());
		inte.setNOMBRE("Ana");
		inte.setAPELLIDO1("Pérez");
		TrDatosContacto dc = new TrDatosContacto();
		dc.setPORDEFECTO("S");
		dc.setTIPOVIA(tipoVia);
		dc.setNOMBREVIA("Mayor");
		dc.setNUMERO(Integer.valueOf(3));
		dc.setCODPOSTAL(Integer.valueOf(41001));
		dc.setEMAIL("ana@ralreria.es");
		api.insertarInteresadoExpediente(idExp, def.idRazonInteres, inte, dc, null);
		return idExp;
	}

	@Test
	public void informaUnExpedienteAlBusYLoLee() throws Exception {
		TpoPK idExp = expedienteConInteresado();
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
	public void configuracionDelComponente() throws Exception {
		// Sin la ruta de los expedientes no hay bus
		String nombre = "BUS-" + System.nanoTime();
		ComponentesPrueba.copiarComponente("BUS", nombre, null, Collections.singletonMap("EXPEDIENTES", (String) null));
		assertError(nombre);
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
