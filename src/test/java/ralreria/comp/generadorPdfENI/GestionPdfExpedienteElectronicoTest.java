package ralreria.comp.generadorPdfENI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.comp.DocumentoPrueba;

/**
 * PDF resumen de un expediente electrónico (portada, índice, listado de sus documentos con sus
 * firmas, historial y tareas) por TrAPIUI.generaPdfResumen, leído con pdfbox.
 */
public class GestionPdfExpedienteElectronicoTest {

	@Test
	public void generaElPdfDelExpedienteConSuIndiceYSusDocumentosFirmados() throws Exception {
		DocumentoPrueba d = DocumentoPrueba.crear("Resuelvo a favor de $$NOMBRE$$.");
		TrAPIUI api = DocumentoPrueba.api();
		try {
			TpoPK idDoc = d.generarDocumento(api, "Ana Ruiz", "x");
			d.guardarPdf(api, idDoc);
			d.firmar(api, idDoc, "TX" + d.sufijo);
			api.commit();
			String texto = DocumentoPrueba.textoPdf(api.generaPdfResumen(d.idExp.toString(), true));
			assertTrue(texto, texto.contains("Nº Expediente: E" + d.sufijo));
			assertTrue(texto, texto.contains("ÍNDICE"));
			assertTrue(texto, texto.contains("DOCUMENTOS ANEXOS"));
			assertTrue(texto, texto.contains("1. LISTADO DE DOCUMENTOS DEL EXPEDIENTE"));
			// Fila del documento: nombre, origen, fecha, estado, fecha de la firma y firmante
			assertTrue(texto, texto.matches(".*resolucion\\.pdf Emitido .* Firmado \\S+ ralreria .*"));
		} finally {
			api.cerrarSesion();
		}
	}

	/** Sin documentos, el listado lo dice y el índice no anuncia el anexo documental. */
	@Test
	public void sinDocumentosElIndiceNoTieneAnexo() throws Exception {
		DocumentoPrueba d = DocumentoPrueba.crear("Texto.");
		TrAPIUI api = DocumentoPrueba.api();
		try {
			String texto = DocumentoPrueba.textoPdf(api.generaPdfResumen(d.idExp.toString(), true));
			assertTrue(texto, texto.contains("No hay documentos."));
			assertFalse(texto, texto.contains("DOCUMENTOS ANEXOS"));
		} finally {
			api.cerrarSesion();
		}
	}
}
