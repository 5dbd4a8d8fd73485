package ralreria.comp.contentmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ralreria.bd.Conexion;
import ralreria.comp.ComponentesPrueba;
import ralreria.comp.core.Document;
import ralreria.contentmanager.impl.AlfrescoWsImpl;

/**
 * Documentos en el gestor de contenidos por el componente GESTOR_CONTENIDOS
 * (datos-componentes-servicios.sql), contra el repositorio local de stubs/ralreria/contentmanager,
 * que guarda los documentos en una carpeta propia de cada prueba.
 */
public class ContentManagerFacadeTest {

	private Conexion conexion;

	@Before
	public void preparar() throws Exception {
		// A fresh temporary folder per test keeps documents stored by one test out of the others.
		File almacen = Files.createTempDirectory("contentmanager").toFile();
		// The property is read by the local repository, so it has to be set before the test
		// creates the facade.
		System.setProperty(AlfrescoWsImpl.PROPIEDAD_CARPETA, almacen.getPath());
		conexion = ComponentesPrueba.conexion();
	}

	@After
	public void terminar() {
		// A system property is JVM-wide. Clearing it stops later test classes from writing into
		// this folder.
		System.clearProperty(AlfrescoWsImpl.PROPIEDAD_CARPETA);
		conexion.kill();
	}

	@Test
	public void guardaUnDocumentoYLoLee() throws Exception {
		ContentManagerFacade gestor = ContentManagerFacade.createInstance(conexion, "GESTOR_CONTENIDOS", null);
		String cabecera = gestor.guardarDocumento("7", null, "1", "UP1", Calendar.getInstance(), "RESOLUCION", "EE01", "N", "1", "PROC",
				"EXP-7", "Expediente 7", null);
		byte[] contenido = "Resuelvo estimar".getBytes("UTF-8");
		// A null third argument stores a new annex. The null MIME type comes back as
		// application/octet-stream when the annex is read.
		String anexo = gestor.guardarAnexo("7", cabecera, null, "resolucion.txt", null, contenido);
		Document leido = gestor.obtenerDocumento(anexo);
		assertArrayEquals(contenido, leido.getContent());
		assertEquals("resolucion.txt", leido.getName());
		assertEquals("application/octet-stream", leido.getMimeType());
		// The header keeps the file number passed to guardarDocumento as the fileNum property.
		assertEquals("EXP-7", gestor.obtenerDocumento(cabecera).getProperty("fileNum"));
		// Una versión nueva del anexo lo sustituye con el mismo identificador
		assertEquals(anexo, gestor.guardarAnexo("7", cabecera, anexo, "resolucion.txt", "text/plain", "v2".getBytes("UTF-8")));
		assertEquals("v2", new String(gestor.obtenerDocumento(anexo).getContent(), "UTF-8"));
		// Al borrar la carpeta del único anexo se borra también el documento
		gestor.borrarDocumentoCarpeta(cabecera, anexo);
		for (String id : new String[] { anexo, cabecera }) {
			try {
				gestor.obtenerDocumento(id);
				fail("borrado " + id);
			} catch (ContentManagerException e) {
				assertNotNull(e.getMessage());
			}
		}
	}

}
