package ralreria.util.sustitucionautomatica;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;

import ralreria.comp.DocumentoPrueba;
import ralreria.comp.office.TrOpenDocumentService;
import ralreria.util.TrUtil;

/**
 * Sustitución de variables de un documento ODT con LibreOffice sin interfaz (arrancado por
 * ConexionOpenOffice en un puerto libre de localhost) y su conversión a PDF.
 */
public class SustituyeVariablesTest {

	/**
	 * Variables normales y de tabla: la de tabla obliga a pasar por el office; el resultado se
	 * convierte a PDF con el mismo office y se lee su texto.
	 */
	@Test
	public void rellenaOdtConOfficeYLoConvierteAPdf() throws Exception {
		// The table variable forces the office path.
		File odt = crearOdt("Interesado: $$NOMBRE$$", "$$TAB_DATOS$$");
		// NO_EXISTE has no placeholder in the document, and its value does not make the
		// replacement fail.
		SustituyeVariables.replace(odt.getPath(), new ArrayList<String>(Arrays.asList("NOMBRE", "TAB_DATOS", "NO_EXISTE")),
				new ArrayList<String>(Arrays.asList("Ana Ruiz", "Clave,Valor;Plazo,Diez dias", "x")), null, null);
		ConexionOpenOffice office = new ConexionOpenOffice();
		office.establecerConexionOpenOffice();
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		try (FileInputStream in = new FileInputStream(odt)) {
			// The port comes from the office instance started just above.
			new TrOpenDocumentService().convertToPdf("127.0.0.1", office.getPort(), in, pdf);
		} finally {
			// The office is closed and the temp file deleted even if the conversion fails.
			office.cerrarConexionOpenOffice();
			odt.delete();
		}
		String texto = DocumentoPrueba.textoPdf(pdf.toByteArray());
		assertTrue(texto, texto.contains("Interesado: Ana Ruiz"));
		assertTrue(texto, texto.contains("Plazo") && texto.contains("Diez dias"));
		// No "$$" may be left from any placeholder.
		assertFalse(texto, texto.contains("$$"));
	}

	/**
	 * Plantilla de office de TrAPIUI (TrOpenDocumentService) con una variable de texto, una de tabla
	 * y una de imagen: LibreOffice abre el documento resultante y lo convierte a PDF.
	 */
	@Test
	public void plantillaConTextoTablaEImagenLaAbreLibreOffice() throws Exception {
		File odt = crearOdt("Interesado: $$NOMBRE$$", "$$TAB_DATOS$$", "$$IMG_LOGO$$");
		Map<String, String> valores = new HashMap<String, String>();
		valores.put("NOMBRE", "Ana Ruiz");
		valores.put("TAB_DATOS", "Clave,Valor;Plazo,Diez dias");
		// The image variable takes the URL string of a classpath resource.
		valores.put("IMG_LOGO", getClass().getResource("/ralreria/logo/logo_junta.png").toString());
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		try (FileInputStream in = new FileInputStream(odt)) {
			new TrOpenDocumentService().replaceVars(in, valores, salida);
		} finally {
			odt.delete();
		}
		ConexionOpenOffice office = new ConexionOpenOffice();
		office.establecerConexionOpenOffice();
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		try {
			new TrOpenDocumentService().convertToPdf("127.0.0.1", office.getPort(), new ByteArrayInputStream(salida.toByteArray()), pdf);
		} finally {
			office.cerrarConexionOpenOffice();
		}
		String texto = DocumentoPrueba.textoPdf(pdf.toByteArray());
		assertTrue(texto, texto.contains("Interesado: Ana Ruiz") && texto.contains("Diez dias"));
		// La imagen llega al PDF
		try (PDDocument doc = PDDocument.load(new ByteArrayInputStream(pdf.toByteArray()))) {
			// PDFBox returns a raw list here, hence the cast. The first page must carry at least
			// one image.
			assertFalse(((PDPage) doc.getDocumentCatalog().getAllPages().get(0)).getResources().getImages().isEmpty());
		}
	}

	/**
	 * Sin variables de tabla ni de imagen la sustitución se hace sobre el XML, sin office: una
	 * variable del documento sin valor hace fallar la sustitución.
	 */
	@Test
	public void sinOfficeUnaVariableSinValorFalla() throws Exception {
		// PLAZO has no value. Without table or image variables, only the XML path runs, and it
		// fails with com.sun.star.uno.Exception.
		File odt = crearOdt("Hola $$NOMBRE$$", "Plazo: $$PLAZO$$");
		try {
			SustituyeVariables.replace(odt.getPath(), new ArrayList<String>(Arrays.asList("NOMBRE")),
					new ArrayList<String>(Arrays.asList("Ana")), null, null);
			fail("Una variable sin valor debe hacer fallar la sustitución");
		} catch (com.sun.star.uno.Exception e) {
			// esperado
		} finally {
			odt.delete();
		}
	}

	/** Sin office, un '$' suelto en el texto se queda como está junto a la variable sustituida. */
	@Test
	public void sinOfficeUnDolarSueltoQuedaEnElTexto() throws Exception {
		// A single '$' is not a delimiter; only text between "$$" pairs is replaced.
		File odt = crearOdt("Precio: 5$ para $$NOMBRE$$");
		try {
			SustituyeVariables.replace(odt.getPath(), new ArrayList<String>(Arrays.asList("NOMBRE")),
					new ArrayList<String>(Arrays.asList("Ana")), null, null);
			String content = contenido(new FileInputStream(odt));
			assertTrue(content, content.contains("<text:p>Precio: 5$ para Ana</text:p>"));
		} finally {
			odt.delete();
		}
	}

	/**
	 * Sustitución sobre el XML de TrOpenDocumentService (la de las plantillas de office de TrAPIUI):
	 * una variable conocida sin valor deja su mensaje de error y una desconocida queda como está.
	 */
	@Test
	public void sinValorDejaElMensajeYLaDesconocidaQuedaIgual() throws Exception {
		// VACIA has an empty value and becomes the error message. OTRA is not in the map and stays
		// as written.
		File odt = crearOdt("A $$NOMBRE$$ y $$VACIA$$ con $$OTRA$$");
		Map<String, String> valores = new HashMap<String, String>();
		valores.put("NOMBRE", "Ana");
		valores.put("VACIA", "");
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		try (FileInputStream in = new FileInputStream(odt)) {
			new TrOpenDocumentService().replaceVars(in, valores, salida);
		} finally {
			odt.delete();
		}
		String content = contenido(new ByteArrayInputStream(salida.toByteArray()));
		assertTrue(content, content.contains("A Ana y " + TrUtil.mensajeErrorVariable("VACIA") + " con $$OTRA$$"));
	}

	/** Texto del content.xml de un ODT. */
	private static String contenido(InputStream odt) throws Exception {
		// Stays null if the archive has no content.xml entry.
		String content = null;
		try (ZipInputStream zip = new ZipInputStream(odt)) {
			for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
				// IOUtils reads the ZipInputStream only to the end of the current entry.
				if ("content.xml".equals(e.getName())) content = new String(IOUtils.toByteArray(zip), "UTF-8");
			}
		}
		return content;
	}

	/** Documento ODT mínimo con un párrafo por texto. */
	private static File crearOdt(String... parrafos) throws Exception {
		StringBuilder cuerpo = new StringBuilder();
		// Paragraph text is inserted without escaping, so it must not contain '<' or '&'.
		for (String p : parrafos) cuerpo.append("<text:p>").append(p).append("</text:p>");
		String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<office:document-content xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
				+ " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" office:version=\"1.2\">"
				+ "<office:body><office:text>" + cuerpo + "</office:text></office:body></office:document-content>";
		String manifest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<manifest:manifest xmlns:manifest=\"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0\" manifest:version=\"1.2\">"
				+ "<manifest:file-entry manifest:full-path=\"/\" manifest:media-type=\"application/vnd.oasis.opendocument.text\"/>"
				+ "<manifest:file-entry manifest:full-path=\"content.xml\" manifest:media-type=\"text/xml\"/>"
				+ "</manifest:manifest>";
		File odt = File.createTempFile("plantilla", ".odt");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(odt))) {
			byte[] mime = "application/vnd.oasis.opendocument.text".getBytes("US-ASCII");
			// ODF needs mimetype as the first entry, uncompressed. A STORED entry needs its size
			// and CRC set before putNextEntry, or ZipOutputStream throws ZipException.
			ZipEntry e = new ZipEntry("mimetype");
			e.setMethod(ZipEntry.STORED);
			e.setSize(mime.length);
			CRC32 crc = new CRC32();
			crc.update(mime);
			e.setCrc(crc.getValue());
			zip.putNextEntry(e);
			zip.write(mime);
			zip.putNextEntry(new ZipEntry("META-INF/manifest.xml"));
			zip.write(manifest.getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry("content.xml"));
			zip.write(content.getBytes("UTF-8"));
		}
		return odt;
	}
}
