package ralreria.comp.avisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import avisador.client.ArServicioWS;
import avisador.client.ArServicioWSServiceLocator;
import ralreria.bd.Conexion;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.comp.ComponentesPrueba;
import ralreria.exception.TrException;

/**
 * Avisos por el componente @VISADOR (datos-componentes-firma.sql), contra el servicio de avisos
 * local de stubs/avisador, que guarda los avisos en una carpeta propia de cada prueba.
 */
public class TrAvisadorTest {

	/** Carpeta, en el almacén, de los avisos del servicio que configura el componente @VISADOR. */
	private static final String CARPETA_AVISOS = "127.0.0.1_8080/avisador/services/ArServicioWS/avisos";

	private File almacen;

	private Conexion conexion;

	@Before
	public void preparar() throws Exception {
		almacen = Files.createTempDirectory("avisador").toFile();
		System.setProperty(ArServicioWSServiceLocator.PROPIEDAD_CARPETA, almacen.getPath());
		conexion = ComponentesPrueba.conexion();
	}

	@After
	public void terminar() {
		System.clearProperty(ArServicioWSServiceLocator.PROPIEDAD_CARPETA);
		conexion.kill();
	}

	/** @return los avisos guardados, por su identificador (el nombre del fichero) */
	private String[] avisos() {
		String[] nombres = new File(almacen, CARPETA_AVISOS).list();
		// list() returns null while the folder does not exist yet, which means no notice has been
		// saved.
		return nombres == null ? new String[0] : nombres;
	}

	private Properties aviso(String fichero) throws Exception {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(new File(almacen, CARPETA_AVISOS + "/" + fichero).toPath())) {
			p.load(in);
		}
		return p;
	}

	@Test
	public void elApiCreaUnAvisoActivoConSusDestinatarios() throws Exception {
		TrAPIUI api = ComponentesPrueba.apiUI();
		try {
			// The value 3 is saved as the number of repetitions.
			api.crearAviso("Plazo", "Vence el plazo de alegaciones", "ALTA", 1, 3, new String[] { "tramitador" },
					new String[] { "registro" }, new String[] { "aviso@ralreria.es" });
		} finally {
			api.cerrarSesion();
		}
		assertEquals(1, avisos().length);
		Properties p = aviso(avisos()[0]);
		assertEquals(ArServicioWS.ESTADO_ACTIVO, p.getProperty("estado"));
		assertEquals("Plazo", p.getProperty("asunto"));
		assertEquals("3", p.getProperty("repeticiones"));
		assertEquals("tramitador", p.getProperty("usuario.0"));
		assertEquals("registro", p.getProperty("grupo.0"));
		assertEquals("aviso@ralreria.es", p.getProperty("email.0"));
	}

	@Test
	public void reglasDeUnAviso() throws Exception {
		TrAvisador avisador = new TrAvisador(conexion);
		try {
			avisador.crearAviso("Asunto", "", "ALTA", 0, 0, new String[] { "u" }, null, null);
			fail("sin texto");
		} catch (TrException e) {
			assertEquals(-20406, e.getErrorCode());
		}
		// Sin destinatarios no se crea ningún aviso; los destinatarios vacíos se omiten.
		avisador.crearAviso("Asunto", "Texto", "ALTA", 0, 0, null, new String[0], null);
		assertEquals(0, avisos().length);
		// The null user is skipped, so only one user is counted.
		avisador.crearAviso("Asunto", "Texto", "ALTA", 0, 0, new String[] { null, "u1" }, null, null);
		assertEquals("1", aviso(avisos()[0]).getProperty("usuarios"));
		// Un destinatario que el servicio rechaza detiene el envío: el aviso queda sin activar.
		try {
			avisador.crearAviso("Otro", "Texto", "ALTA", 0, 0, null, null, new String[] { "no es un correo" });
			fail("correo no válido");
		} catch (TrException e) {
			assertEquals(-20410, e.getErrorCode());
		}
		String[] avisos = avisos();
		assertEquals(2, avisos.length);
		// Sorting by name puts the rejected notice second. This relies on identifiers sorting in
		// creation order.
		Arrays.sort(avisos);
		assertEquals(ArServicioWS.ESTADO_CREADO, aviso(avisos[1]).getProperty("estado"));
	}

	@Test
	public void configuracionDelComponente() throws Exception {
		// Sin el dato RUTA el componente no se crea.
		String sinRuta = "@VISADOR-" + System.nanoTime();
		// The null value leaves the copy without RUTA.
		ComponentesPrueba.copiarComponente("@VISADOR", sinRuta, null, Collections.singletonMap("RUTA", (String) null));
		assertError(-20408, sinRuta);
	}

	private void assertError(long codigo, String componente) {
		try {
			new TrAvisador(conexion, componente);
			fail("componente " + componente);
		} catch (TrException e) {
			assertEquals(codigo, e.getErrorCode());
		}
	}
}
