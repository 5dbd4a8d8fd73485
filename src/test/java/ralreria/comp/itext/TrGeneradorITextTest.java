package ralreria.comp.itext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.junit.Test;

import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.TrAPIImpl;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.comp.DocumentoPrueba;
import ralreria.exception.TrException;
import ralreria.util.TrUtil;
import ralreria.util.criptografia.StaticDesEncrypter;

/**
 * PDF de un documento generado de un tipo con dos párrafos y dos variables y firmado
 * digitalmente, con cada uno de los dos generadores iText que elige TrAPIUI por la versión de iText
 * configurada.
 */
public class TrGeneradorITextTest {

	@Test
	public void generaElPdfConSusVariablesYElCodigoDeVerificacion() throws Exception {
		DocumentoPrueba d = DocumentoPrueba.crear("Se notifica a $$NOMBRE$$ la resolución.", "Dispone de $$PLAZO$$ para alegar.");
		String transaccion = "TX" + d.sufijo;
		// The PDF must carry this line: the transaction encoded with the same 3DES key used when
		// signing.
		String codigo = "Código de verificación: " + StaticDesEncrypter.getInstance(DocumentoPrueba.CLAVE_3DES).encode(transaccion);
		TrAPIUI api = DocumentoPrueba.api();
		try {
			TpoPK idDoc = d.generarDocumento(api, "Ana Ruiz", "diez días");
			d.firmar(api, idDoc, transaccion);
			api.commit();
			// Con iText 2.1.7 (posterior a la 2.0.8) la API usa el generador 2; luego se fuerza el 1
			Field versionItext = TrAPIImpl.class.getDeclaredField("versionItext");
			// The field is private. Setting it on this same api instance switches the generator
			// within one session, and it holds the version as a String.
			versionItext.setAccessible(true);
			assertEquals("2", versionItext.get(api));
			for (String version : new String[] { "2", "1" }) {
				versionItext.set(api, version);
				String texto = DocumentoPrueba.textoPdf(api.generarDocumentoPDF(new TpoPK[] { idDoc }, false, true, null));
				assertTrue(version + ": " + texto, texto.contains("Se notifica a Ana Ruiz la resolución."));
				assertTrue(version + ": " + texto, texto.contains("Dispone de diez días para alegar."));
				assertTrue(version + ": " + texto, texto.contains(codigo));
			}
		} finally {
			api.cerrarSesion();
		}
	}

	/** Una variable que el sistema no tiene deja en el párrafo el mensaje de error de la variable. */
	@Test
	public void unaVariableDesconocidaDejaSuMensajeDeError() throws Exception {
		DocumentoPrueba d = DocumentoPrueba.crear("Hola $$NOMBRE$$, $$NO_EXISTE$$.");
		TrAPIUI api = DocumentoPrueba.api();
		try {
			TpoPK idDoc = d.generarDocumento(api, "Ana", "x");
			api.commit();
			String texto = DocumentoPrueba.textoPdf(api.generarDocumentoPDF(new TpoPK[] { idDoc }, false, false, null));
			// Known variables are still substituted. Only the unknown one is replaced by the text
			// from TrUtil.mensajeErrorVariable.
			assertTrue(texto, texto.contains("Hola Ana, " + TrUtil.mensajeErrorVariable("NO_EXISTE")));
		} finally {
			api.cerrarSesion();
		}
	}

	/** Un documento de un tipo sin párrafos no tiene contenido: no se genera su PDF. */
	@Test
	public void sinParrafosNoSeGeneraElPdf() throws Exception {
		DocumentoPrueba d = DocumentoPrueba.crear();
		TrAPIUI api = DocumentoPrueba.api();
		try {
			TpoPK idDoc = d.generarDocumento(api, "Ana", "x");
			api.commit();
			api.generarDocumentoPDF(new TpoPK[] { idDoc }, false, false, null);
			fail("Un documento sin párrafos no debe dar PDF");
		} catch (TrException e) {
			// The failure comes back wrapped in a TrException whose message carries iText's error
			// for a document with no pages.
			assertTrue(e.getMessage(), e.getMessage().contains("no pages"));
		} finally {
			api.cerrarSesion();
		}
	}
}
