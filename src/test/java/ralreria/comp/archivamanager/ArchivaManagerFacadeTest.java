/*
 * Tests ArchivaManagerFacade against a local @rchivA stub that stores each request as a properties
 * file. preparar points the stub's folder property at a new temporary directory and opens a
 * connection; terminar clears the property and kills the connection. One test deposits a document
 * and reads the stored request back. The other checks the error codes that createInstance raises
 * for missing, repeated or broken component configurations.
 */
package ralreria.comp.archivamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ralreria.archivamanager.impl.ArchivaWsImpl;
import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.comp.ComponentesPrueba;
import ralreria.comp.core.EstadoSolicitudArchiva;
import ralreria.exception.TrException;

/**
 * Peticiones de ingreso en @rchivA por el componente @RCHIVA (datos-componentes-servicios.sql),
 * contra el @rchivA local de stubs/ralreria/archivamanager, que guarda las peticiones en una carpeta
 * propia de cada prueba.
 */
public class ArchivaManagerFacadeTest {

	/**
	 * Temporary folder for this test only; peticion reads the stub's saved requests from here.
	 */
	private File almacen;

	private Conexion conexion;

	@Before
	public void preparar() throws Exception {
		almacen = Files.createTempDirectory("archiva").toFile();
		// Set before any facade call so that requests are written under this test's folder.
		System.setProperty(ArchivaWsImpl.PROPIEDAD_CARPETA, almacen.getPath());
		conexion = ComponentesPrueba.conexion();
	}

	@After
	public void terminar() {
		System.clearProperty(ArchivaWsImpl.PROPIEDAD_CARPETA);
		conexion.kill();
	}

	private static TrExpediente expediente() {
		TrExpediente e = new TrExpediente();
		// The stored document.0.fechaInicio is expected as this registration date in
		// day/month/year form.
		e.setFECHAALTA(Timestamp.valueOf("2024-05-06 10:00:00"));
		return e;
	}

	/**
	 * The id becomes idExterno and the anexo reference ends the download URL: id 41 with
	 * "anexo-41" gives idExterno "41" and a url ending in /descarga/anexo-41.
	 */
	private static TrDocumentoExpediente documento(long id, String nombre, String anexo) {
		TrDocumentoExpediente d = new TrDocumentoExpediente();
		d.setREFDOCEXP(new TpoPK(BigDecimal.valueOf(id)));
		d.setNOMBREFICHERO(nombre);
		d.setREFWARDAANX(anexo);
		return d;
	}

	/** @return la petición tal como la guarda el @rchivA local */
	private Properties peticion(String ref) throws Exception {
		Properties p = new Properties();
		// The stub files each request under host_port/path/reference.properties, matching the
		// service address configured for @RCHIVA.
		try (FileInputStream in = new FileInputStream(new File(almacen, "127.0.0.1_8091/archiva/services/" + ref + ".properties"))) {
			p.load(in);
		}
		return p;
	}

	@Test
	public void depositaUnDocumentoYLeeSuEstado() throws Exception {
		ArchivaManagerFacade archiva = ArchivaManagerFacade.createInstance(conexion, "@RCHIVA", "GESTOR_CONTENIDOS", null);
		String ref = archiva.crearSolicitudArchiva("SERIE-1", Boolean.FALSE, expediente(),
				new TrDocumentoExpediente[] { documento(41, "resolucion.pdf", "anexo-41") });
		EstadoSolicitudArchiva estado = archiva.obtenerEstadoSolicitudArchiva(ref);
		// A freshly created request is still pending and has no register number.
		assertEquals(ArchivaManagerConstants.EST_PEN_ARCHIVA, estado.getEstado());
		assertNull(estado.getNumReg());
		Properties p = peticion(ref);
		assertEquals("SERIE-1", p.getProperty("serie"));
		assertEquals(ArchivaManagerConstants.NIVEL_SIMPLE_DEFECTO, p.getProperty("nivel"));
		assertEquals("resolucion.pdf", p.getProperty("documento.0.descripcion"));
		assertEquals("41", p.getProperty("documento.0.idExterno"));
		assertEquals("06/05/2024", p.getProperty("documento.0.fechaInicio"));
		assertEquals("http://127.0.0.1:8092/alfresco/descarga/anexo-41", p.getProperty("documento.0.url"));
	}

	@Test
	public void configuracionDelComponente() throws Exception {
		// nanoTime makes the name unique per run, so the component does not exist yet and
		// createInstance fails with -30001.
		String nombre = "@RCHIVA-" + System.nanoTime();
		assertError(-30001, nombre);
		ComponentesPrueba.copiarComponente("@RCHIVA", nombre, null, null);
		ArchivaManagerFacade.createInstance(conexion, nombre, null, null);
		// After this second copy under the same name, createInstance fails with -30007.
		ComponentesPrueba.copiarComponente("@RCHIVA", nombre, null, null);
		assertError(-30007, nombre);
		// Una clase de implementación que no existe
		String otraClase = nombre + "-C";
		ComponentesPrueba.copiarComponente("@RCHIVA", otraClase, null, Collections.singletonMap("CLASS", "ralreria.NoExiste"));
		assertError(-1, otraClase);
	}

	private void assertError(long codigo, String componente) {
		try {
			ArchivaManagerFacade.createInstance(conexion, componente, null, null);
			fail("componente " + componente);
		} catch (TrException e) {
			assertEquals(codigo, e.getErrorCode());
			// Only for code -1 must the cause be a RuntimeException, which wraps the failure to
			// load the missing class.
			assertTrue(codigo != -1 || e.getCause() instanceof RuntimeException);
		}
	}
}
