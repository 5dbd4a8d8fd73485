package ralreria.comp.ralreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ralreria.bd.Conexion;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.comp.ComponentesPrueba;
import ralreria.exception.TrException;
import ralreria.ws.ServicioPrueba;
import ralreria.ws.tpo.TrExpedienteRelacionado;
import ralreria.ws.tpo.TrFaseActual;

/**
 * TrRalreria, el cliente del proyecto, contra TrServicioWS desplegado en Axis (ServicioPrueba); se
 * configura con el componente de prueba (protocolo, máquina, puerto y ruta del servicio). Llama
 * con el usuario de la conexión (ralreria, administrador).
 */
public class TrRalreriaTest {

	private static ServicioPrueba datos;
	/** Expediente de Ralreria con el que se relacionan los que se dan de alta. */
	private static String relacionado;
	private Conexion conexion;
	private TrRalreria cliente;

	@BeforeClass
	public static void desplegar() throws Exception {
		// The service data and the related expediente are created once for every test.
		datos = ServicioPrueba.crear();
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", null);
		try {
			ui.establecerUsuarioSistema(datos.def.usuario);
			// Created but never started, so it has no current phase. faultDelServicio relies on
			// that.
			relacionado = ui.crearExpediente(null, datos.def.idDefProc, null, null, "Relacionado", null, null, null).toString();
		} finally {
			ui.cerrarSesion();
		}
	}

	@Before
	public void abrir() throws Exception {
		conexion = ComponentesPrueba.conexion();
		cliente = new TrRalreria(conexion, datos.componente);
	}

	@After
	public void cerrar() {
		conexion.kill();
	}

	private String alta(String titulo) throws Exception {
		TrExpedienteRelacionado rel = new TrExpedienteRelacionado();
		rel.setIdExpediente(relacionado);
		rel.setTipoRelacion("A");
		// A new external code per call, so repeated runs do not collide.
		return cliente.altaExpediente(datos.codProc, "C-" + System.nanoTime(), titulo, new TrExpedienteRelacionado[] { rel }, null,
				datos.interesados(), null, null, null).toString();
	}

	@Test
	public void expediente() throws Exception {
		String idExp = alta("Cliente");
		assertEquals("Cliente", cliente.consultarExpediente(idExp).getTituloExpediente());
		TrFaseActual fase = cliente.consultarFaseActual(idExp)[0];
		BigDecimal inicio = fase.getFase().getIdFase();
		assertEquals(datos.def.faseInicio.getPkVal(), inicio);
		assertEquals("AVANZAR", cliente.consultarTransiciones(idExp, inicio)[0].getEtiqueta());
		// The file content is arbitrary.
		cliente.enviarDocumento(idExp, inicio, datos.codTipoDoc, "Doc", null, null, "TXT", "doc.txt", new byte[] { 1, 2 });
		cliente.enviarDatosExpediente(idExp, "<EXPEDIENTE/>");
		// The returned XML carries the title given at creation.
		assertTrue(cliente.devolverDatosExpediente(idExp).contains(" titulo=\"Cliente\""));
		// The advance transition moves the expediente from the start phase to the processing
		// phase.
		cliente.tramitarExpediente(idExp, datos.def.tranAvance.getPkVal(), inicio, null, null, null, "avance");
		assertEquals(datos.def.faseTramite.getPkVal(), cliente.consultarFaseActual(idExp)[0].getFase().getIdFase());
		assertEquals(datos.codProc, cliente.consultarProcedimientos(datos.codProc, null, null)[0].getIdProcedimiento());
		String archivado = alta("Archivado");
		// The second expediente is archived first and then deleted.
		cliente.tramitarExpediente(archivado, datos.tranArchivar.getPkVal(), null, null, null, null, null);
		cliente.borrarExpediente(archivado);
	}

	/** Un fault del servicio llega como TrException -20408 con su código y texto. */
	@Test
	public void faultDelServicio() throws Exception {
		try {
			// The service's own error code only travels inside the message. The client always
			// reports -20408.
			cliente.consultarTransiciones(relacionado, null);
			fail("Sin fase no hay transiciones");
		} catch (TrException e) {
			assertEquals(-20408L, e.getErrorCode());
			assertTrue(e.getMessage(), e.getMessage().contains("Server.-20126"));
		}
	}

	/**
	 * Por defecto se configura con el componente TREW@ (datos-servicios-web.sql); sin dirección del servicio
	 * no hay cliente.
	 */
	@Test
	public void configuracion() throws Exception {
		// Uses the default component and must not throw.
		new TrRalreria(conexion);
		try {
			// The cast selects the URL overload. A null address fails with -20402.
			new TrRalreria(conexion, (URL) null);
			fail("Sin dirección");
		} catch (TrException e) {
			assertEquals(-20402L, e.getErrorCode());
		}
	}
}
