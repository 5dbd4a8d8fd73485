package ralreria.comp.generadorPdfENI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.DefinicionPrueba;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.comp.DocumentoPrueba;

/**
 * PDF resumen de un expediente electrónico (portada, índice, listado de sus documentos con sus
 * firmas, historial, tareas y anexo documental) por TrAPIUI.generaPdfResumen, leído con pdfbox.
 */
public class GestionPdfExpedienteElectronicoTest {

	/**
	 * Con un documento firmado con su fichero y otro sin terminar: el índice da la página de cada
	 * sección, el anexo trae el fichero y cada tarea pendiente sale una vez.
	 */
	@Test
	public void generaElPdfDelExpedienteConSuIndiceYSusDocumentosFirmados() throws Exception {
		DocumentoPrueba d = DocumentoPrueba.crear("Resuelvo a favor de $$NOMBRE$$.");
		TrAPIUI api = DocumentoPrueba.api();
		try {
			TpoPK idDoc = d.generarDocumento(api, "Ana Ruiz", "x");
			d.guardarPdf(api, idDoc);
			d.firmar(api, idDoc, "TX" + d.sufijo);
			d.generarDocumento(api, "Luis Gil", "y");
			api.commit();
			// The text is searched with regular expressions below, where "." does not cross line
			// breaks. The matches calls therefore depend on this text having none.
			String texto = DocumentoPrueba.textoPdf(api.generaPdfResumen(d.idExp.toString(), true));
			assertTrue(texto, texto.contains("Nº Expediente: E" + d.sufijo));
			assertTrue(texto, texto.contains("ÍNDICE"));
			assertTrue(texto, texto.contains("DOCUMENTOS ANEXOS"));
			assertTrue(texto, texto.contains("1. LISTADO DE DOCUMENTOS DEL EXPEDIENTE"));
			// Fila del documento: nombre, origen, fecha, estado, fecha de la firma y firmante
			assertTrue(texto, texto.matches(".*resolucion\\.pdf Emitido .* Firmado \\S+ ralreria .*"));
			// Cada entrada del índice da la página del pie en la que está su sección
			String[][] secciones = { { "LISTADO DE DOCUMENTOS DEL EXPEDIENTE", "1. LISTADO DE DOCUMENTOS DEL EXPEDIENTE" },
					{ "HISTORIAL DE TRAMITACIÓN", "2. HISTORIAL DE TRAMITACIÓN" },
					{ "TAREAS PENDIENTES DEL EXPEDIENTE", "3. TAREAS PENDIENTES DEL EXPEDIENTE" }, { "DOCUMENTOS ANEXOS", "4. ANEXO DOCUMENTAL" } };
			for (String[] s : secciones) {
				// Compares the page number after the dot leader in the index with the first footer
				// "Página N de" after the section heading. For example, "HISTORIAL DE
				// TRAMITACIÓN....3" must be followed later by "Página 3 de".
				assertEquals(texto, pagina(texto, Pattern.quote(s[0]) + "\\.+(\\d+)"), pagina(texto, Pattern.quote(s[1]) + ".*? Página (\\d+) de"));
			}
			// El anexo trae el fichero del documento firmado; el otro no tiene fichero
			assertTrue(texto, texto.contains("4. ANEXO DOCUMENTAL Documento 1 de 1: resolucion.pdf"));
			assertTrue(texto, texto.contains("Resuelvo a favor de Ana Ruiz."));
			// Las dos tareas pendientes (los documentos) salen una vez cada una
			String tareas = texto.substring(texto.indexOf("3. TAREAS PENDIENTES"), texto.indexOf("4. ANEXO DOCUMENTAL"));
			// Both documents give a pending task with this name, so 2 means each appears exactly
			// once.
			assertEquals(tareas, 2, StringUtils.countMatches(tareas, "Resolución " + d.sufijo));
		} finally {
			api.cerrarSesion();
		}
	}

	/** Con tareas pendientes en dos fases, cada fase lista las suyas, una vez. */
	@Test
	public void cadaFaseListaSusTareasPendientes() throws Exception {
		TrAPIUI api = DocumentoPrueba.api();
		try {
			DefinicionPrueba def = DefinicionPrueba.crear(api);
			api.establecerUsuarioSistema(def.usuario);
			TpoPK idExp = DefinicionPrueba.iniciar(api, api.crearExpediente(null, def.idDefProc, null, null, "Tareas", null, def.idOrganismo, null), def.idDefProc);
			api.incorporarDocumento(idExp, def.docPerInc, def.idDefProc, null, "S", "S", null, null, new TpoPK());
			// Moves the expediente on from the start phase, so the task below is pending in a
			// second phase.
			api.tramitarExpediente(idExp, def.faseInicio, def.tranAvance, def.idDefProc, null, null, null, null, false);
			api.iniciarTareaExpediente(idExp, def.tareaRevisar, def.idDefProc, "O", null, null, null, new TpoPK());
			api.commit();
			String texto = DocumentoPrueba.textoPdf(api.generaPdfResumen(idExp.toString(), true));
			// Fase, tarea, fecha de inicio y estado
			assertTrue(texto, texto.matches(".* Estado INICIO Documento DI \\S+ - TRAMITE Revisar \\S+ - Página .*"));
		} finally {
			api.cerrarSesion();
		}
	}

	/**
	 * Con muchos documentos sale un solo PDF: el borrador con el que se calculan las páginas del
	 * índice no se escribe en la salida (iText la guarda en un búfer de 8 KB y sólo se vería al
	 * pasar de él).
	 */
	@Test
	public void conMuchosDocumentosSaleUnSoloPdf() throws Exception {
		DocumentoPrueba d = DocumentoPrueba.crear("Texto.");
		TrAPIUI api = DocumentoPrueba.api();
		try {
			// Forty documents make the draft output grow past the 8 KB buffer, where a leak into
			// the result would show.
			for (int i = 0; i < 40; i++) {
				d.generarDocumento(api, "Ana", "x");
			}
			byte[] pdf = api.generaPdfResumen(d.idExp.toString(), true);
			// ISO-8859-1 maps each byte to one character, so the PDF header is counted byte for
			// byte. A count of 2 would mean the draft was written too.
			assertEquals(1, StringUtils.countMatches(new String(pdf, StandardCharsets.ISO_8859_1), "%PDF-"));
		} finally {
			api.cerrarSesion();
		}
	}

	/** Número de página del primer grupo de la expresión en el texto. */
	private static String pagina(String texto, String expresion) {
		// Only the first match is used.
		Matcher m = Pattern.compile(expresion).matcher(texto);
		assertTrue(expresion, m.find());
		return m.group(1);
	}

	/** Sin documentos, el listado lo dice y el índice no anuncia el anexo documental. */
	@Test
	public void sinDocumentosElIndiceNoTieneAnexo() throws Exception {
		DocumentoPrueba d = DocumentoPrueba.crear("Texto.");
		TrAPIUI api = DocumentoPrueba.api();
		try {
			// A freshly created expediente has no documents.
			String texto = DocumentoPrueba.textoPdf(api.generaPdfResumen(d.idExp.toString(), true));
			assertTrue(texto, texto.contains("No hay documentos."));
			assertFalse(texto, texto.contains("DOCUMENTOS ANEXOS"));
		} finally {
			api.cerrarSesion();
		}
	}
}
