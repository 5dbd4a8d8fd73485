/*
 * Tests ENI XML export of a single signed document and of its expedient's index, both through
 * TrAPIUI. DocumentoPrueba builds the expedient, the document type and the document. Each test
 * generates a document, commits, exports into a byte stream, parses the result with leer and reads
 * single values with texto. The first test also stores the document's PDF and signs it before
 * exporting. The second test skips those steps and checks that both exports are refused.
 */
package ralreria.comp.eni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.comp.DocumentoPrueba;
import ralreria.exception.TrException;

/**
 * XML ENI de un documento firmado y del índice de su expediente, a partir de sus filas, por la
 * exportación de TrAPIUI (TrEniDAO y TrEniImpl); se leen con un analizador XML.
 */
public class TrEniTest {

	@Test
	public void exportaElDocumentoYElIndiceDelExpediente() throws Exception {
		// The $$NOMBRE$$ placeholder is filled with the name passed to generarDocumento.
		DocumentoPrueba d = DocumentoPrueba.crear("Resuelvo a favor de $$NOMBRE$$.");
		TrAPIUI api = DocumentoPrueba.api();
		try {
			TpoPK idDoc = d.generarDocumento(api, "Ana Ruiz", "x");
			// Storing the PDF and signing are what the second test leaves out, and there the
			// document export fails on the missing elaboration state.
			d.guardarPdf(api, idDoc);
			d.firmar(api, idDoc, "TX" + d.sufijo);
			api.commit();
			ByteArrayOutputStream xml = new ByteArrayOutputStream();
			String identDoc = api.exportarDocumentoEni(idDoc, xml);
			Element doc = leer(xml.toByteArray());
			assertEquals("documento", doc.getLocalName());
			// Keeps whatever follows the last underscore, e.g. N for an identifier of the form
			// ES_<dir3>_..._N. The XML identifier only needs to end with it, not to equal it.
			String especifico = identDoc.substring(identDoc.lastIndexOf('_') + 1);
			assertTrue(identDoc, identDoc.startsWith("ES_" + d.dir3 + "_"));
			assertTrue(texto(doc, "Identificador"), texto(doc, "Identificador").endsWith(especifico));
			assertEquals(d.dir3, texto(doc, "Organo"));
			// Compared with a fixed value that depends on the signature DocumentoPrueba.firmar
			// stores.
			assertEquals("UEtDUzc=", texto(doc, "FirmaBase64"));

			xml = new ByteArrayOutputStream();
			String identExp = api.exportarExpedienteEni(d.idExp, xml);
			Element exp = leer(xml.toByteArray());
			assertEquals("expediente", exp.getLocalName());
			assertEquals(identExp, texto(exp, "Identificador"));
			// The index lists the signed document under an identifier with the same specific part
			// as the document export.
			assertTrue(texto(exp, "IdentificadorDocumento"), texto(exp, "IdentificadorDocumento").endsWith(especifico));
			assertEquals("SHA-1", texto(exp, "FuncionResumen"));
			// El identificador generado queda en el expediente
			assertEquals(identExp, api.obtenerIdentificadorEniExpediente(d.idExp).getIDENTIFICADORENI());
		} finally {
			api.cerrarSesion();
		}
	}

	/**
	 * Un documento sin estado de elaboración no se exporta, y un expediente sin documentos
	 * terminados o firmados tampoco.
	 */
	@Test
	public void sinEstadoDeElaboracionNiDocumentosFirmadosNoSeExporta() throws Exception {
		DocumentoPrueba d = DocumentoPrueba.crear("Texto.");
		TrAPIUI api = DocumentoPrueba.api();
		try {
			TpoPK idDoc = d.generarDocumento(api, "Ana", "x");
			api.commit();
			try {
				api.exportarDocumentoEni(idDoc, new ByteArrayOutputStream());
				fail("Un documento sin estado de elaboración no debe exportarse");
			} catch (TrException e) {
				// Matches a fragment of the message, not the whole text.
				assertTrue(e.getMessage(), e.getMessage().contains("falta el estado de elaboración"));
			}
			try {
				// The expedient's only document is neither finished nor signed, so the index has
				// nothing to list.
				api.exportarExpedienteEni(d.idExp, new ByteArrayOutputStream());
				fail("Un expediente sin documentos exportables no debe exportarse");
			} catch (TrException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("no tiene documentos"));
			}
		} finally {
			api.cerrarSesion();
		}
	}

	private static Element leer(byte[] xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// getLocalName and getElementsByTagNameNS only give local names when the parser is
		// namespace-aware.
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		return doc.getDocumentElement();
	}

	/** Texto del primer elemento con ese nombre local. */
	private static String texto(Element raiz, String nombre) {
		// The "*" wildcard matches any namespace, and the first match in document order is used.
		// If no element exists, item(0) is null and the test fails with a NullPointerException.
		return raiz.getElementsByTagNameNS("*", nombre).item(0).getTextContent().trim();
	}
}
