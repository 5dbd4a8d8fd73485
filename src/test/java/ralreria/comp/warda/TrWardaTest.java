/*
 * Runs the W@RDA registry client against the local registry service: a document with one
 * interested party is created and read back, an attachment's bytes make the round trip, a client
 * built from an explicit URL reads the same document, and errors from the service or the
 * configuration arrive as TrException -20408. Each test gets its own connection, which is killed
 * afterwards.
 */
package ralreria.comp.warda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import es.ieci.warda.Documento;
import es.ieci.warda.Interesado;
import ralreria.bd.Conexion;
import ralreria.comp.ComponentesPrueba;
import ralreria.exception.TrException;

/**
 * Documentos de registro por el componente W@RDA (datos-componentes-firma.sql), contra el registro
 * de documentos local de stubs/es/ieci/warda.
 */
public class TrWardaTest {

	private Conexion conexion;

	@Before
	public void preparar() {
		conexion = ComponentesPrueba.conexion();
	}

	@After
	public void terminar() {
		conexion.kill();
	}

	/**
	 * Creates a header with fixed codes, the current date and a single interested party, and
	 * returns the identifier the service assigns.
	 */
	private String crearDocumento(TrWarda warda, String expediente) throws TrException {
		Interesado interesado = new Interesado();
		interesado.setNif("12345678Z");
		interesado.setNombre("Interesado de prueba");
		return warda.crearDocumentoCabecera("A01", "U01", Calendar.getInstance(), "Entrada", "Nuevo", "NO", "1", "PROC",
				expediente, "Expediente de prueba", new Interesado[] { interesado });
	}

	@Test
	public void registraYLeeUnDocumentoConSuAnexo() throws Exception {
		TrWarda warda = new TrWarda(conexion);
		String expediente = "EXP-" + System.nanoTime();
		String id = crearDocumento(warda, expediente);
		byte[] contenido = "contenido del anexo".getBytes(StandardCharsets.UTF_8);
		String idAnexo = warda.crearDocumentoAnexoBA(id, "anexo.txt", contenido);

		// A second TrWarda on the same connection reads the document, so the data comes back from
		// the service and not from the first client.
		Documento documento = new TrWarda(conexion).consultarDocumentoCabecera(id);
		assertEquals(expediente, documento.getNumeroExpediente());
		// El autor es el usuario de la base de datos de la conexión.
		assertEquals("ralreria", documento.getAutor());
		assertEquals("12345678Z", documento.getInteresados()[0].getNif());
		assertEquals(1, documento.getAnexos().length);
		assertEquals(idAnexo, documento.getAnexos()[0].getId());
		assertEquals("anexo.txt", documento.getAnexos()[0].getNombre());
		assertArrayEquals(contenido, warda.consultarDocumentoAnexoBA(idAnexo));
	}

	@Test
	public void unTrWardaConstruidoDesdeUnaUrlLeeElDocumento() throws Exception {
		String expediente = "EXP-" + System.nanoTime();
		String id = crearDocumento(new TrWarda(conexion), expediente);
		// La misma dirección que configura W@RDA (datos-componentes-firma.sql).
		TrWarda warda = new TrWarda(conexion, new URL("http://127.0.0.1:8080/warda/services/WSwardA"), 1, "TRAMITADOR", 30000);
		assertEquals(expediente, warda.consultarDocumentoCabecera(id).getNumeroExpediente());
	}

	@Test
	public void losErroresDelServicioLleganConSuCodigo() throws Exception {
		TrWarda warda = new TrWarda(conexion);
		try {
			warda.consultarDocumentoCabecera("WD0");
			fail("documento inexistente");
		} catch (TrException e) {
			assertEquals(-20408, e.getErrorCode());
		}
	}

	@Test
	public void configuracionDelComponente() throws Exception {
		String nombre = "W@RDA-" + System.nanoTime();
		// The copied component differs only in TIMEOUT, which is not a number, so the constructor
		// that reads the component by name must fail.
		ComponentesPrueba.copiarComponente("W@RDA", nombre, null, Collections.singletonMap("TIMEOUT", "treinta"));
		try {
			new TrWarda(conexion, nombre);
			fail("TIMEOUT no numérico");
		} catch (TrException e) {
			assertEquals(-20408, e.getErrorCode());
		}
	}
}
