/*
 * Checks end to end that notifying a signed PDF with exit registry data to an interested party
 * goes through the local notification web service, and that the service's state comes back into
 * the database. The class setup runs once and gives the shared procedure definition an RPA code.
 * Each test's setup opens its own API session and builds a new expediente, document and interested
 * party; the teardown closes that session. Tests subscribe the party on the service directly,
 * start the notification through the API, and read the sending rows back by the document's key.
 */
package ralreria.comp.notificamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Collections;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import notificador.services.NotificadorWS;
import notificador.services.NotificadorWSServiceLocator;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.bd.trapi.trapiui.DefinicionPrueba;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrDatosRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.exception.TrException;
import ralreria.notificamanager.impl.NotificaWsImpl;

/**
 * Notificación de documentos a interesados con TrAPIUI (TrAPIUIFactory, perfil por defecto) por el
 * gestor de notificaciones del componente NOTIFIC@DOR (datos-componentes-notifica.sql), contra el
 * Notific@ local de stubs/ralreria/notificamanager (servicio 1). El procedimiento lo define
 * DefinicionPrueba, con código RPA; cada prueba da de alta un expediente con un documento PDF
 * firmado (con hash de Port@firmas) y registrado de salida, y un interesado suyo.
 */
public class NotificaManagerTest {

	/**
	 * Subscriptions and state changes on the service use this number, the same service number the
	 * class comment gives for the component.
	 */
	private static final int SERVICIO = 1;

	/**
	 * The same endpoint serves the SOAP client built by servicio() and NotificaWsImpl, which turns
	 * a stored notification hash into the service's identifier.
	 */
	private static final String DIRECCION = "http://127.0.0.1:8080/notificador/services/NotificadorWS";

	/**
	 * Built once in definir and shared by every test, so all expedientes use the same procedure,
	 * organism, user and suffix.
	 */
	private static DefinicionPrueba def;

	private TrAPIUI api;

	private TpoPK idExp, idDoc;

	/**
	 * Both get a System.nanoTime suffix in preparar, so repeated runs create new subscribers and
	 * registry codes instead of reusing earlier ones.
	 */
	private String nif, registroSalida;

	@BeforeClass
	public static void definir() throws Exception {
		// The definition is created through a UI session, which is closed before the admin session
		// is opened.
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", null);
		try {
			def = DefinicionPrueba.crear(ui);
		} finally {
			ui.cerrarSesion();
		}
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			// The lookup by the definition's key is taken to return that procedure as its first
			// element.
			TrDefProcedimiento proc = adm.obtenerDefProcedimiento(def.idDefProc, null, null)[0];
			proc.setCODIGORPA("RPA" + def.sufijo);
			adm.modificarDefProcedimiento(proc);
			// The RPA code change is committed before the admin session is closed.
			adm.commit();
		} finally {
			adm.cerrarSesion();
		}
	}

	@Before
	public void preparar() throws Exception {
		api = TrAPIUIFactory.crearAPIUI("default", null);
		// Each test works as the definition's system user; the key from crearExpediente goes
		// through DefinicionPrueba.iniciar, and its result is kept as idExp.
		api.establecerUsuarioSistema(def.usuario);
		idExp = DefinicionPrueba.iniciar(api, api.crearExpediente(null, def.idDefProc, null, null, "Notificar", null, def.idOrganismo, null),
				def.idDefProc);
		idDoc = new TpoPK();
		// idDoc is passed in empty and used afterwards as the new document's key.
		api.incorporarDocumento(idExp, def.docPerInc, def.idDefProc, null, "S", "S", null, "resolución", idDoc);
		byte[] pdf = pdf("Resolución " + def.sufijo);
		api.adjuntarFicheroDocumento(idDoc, new ByteArrayInputStream(pdf), "resolucion.pdf", "pdf", pdf.length);
		// The file is attached and signed before the exit registry data is added; the first test
		// checks that the registroSalida code appears in the PDF the service receives.
		api.incluirFirmaDigital(null, idDoc, def.usuario, def.idOrganismo, def.puestoTrabajo, null, "TX" + def.sufijo, null, "H" + def.sufijo);
		TrDatosRegistroDocumento registro = new TrDatosRegistroDocumento();
		registroSalida = "RS" + System.nanoTime();
		registro.setCODIGOREGISTRO(registroSalida);
		registro.setTIPO("S");
		registro.setFECHAREGISTRO(new Timestamp(System.currentTimeMillis()));
		api.insertarDatosRegistroDocumentos(Collections.singletonList(idDoc), registro);
		nif = "N" + System.nanoTime();
		TrInteresado inte = new TrInteresado();
		inte.setNUMIDENT(nif);
		inte.setTIPOIDENT("NIF");
		inte.setNOMBRE("Ana");
		inte.setAPELLIDO1("Pérez");
		TrDatosContacto contacto = new TrDatosContacto();
		contacto.setTIPOVIA(def.tipoVia);
		contacto.setNOMBREVIA("Mayor");
		// insertarInteresado returns the party's reference, which is stored back on inte because
		// both links below read it from there.
		inte.setREFINTERESADO(api.insertarInteresado(inte, contacto));
		api.insertarInteresadoExpediente(idExp, def.idRazonInteres, inte, null, "interesado");
		// Linking the party to idDoc is what makes it a recipient, because notificar looks
		// recipients up by this document.
		api.insertarInteresadoDocumento(idExp, inte.getREFINTERESADO(), def.idRazonInteres, def.idRazonInteres, idDoc, "destinatario");
	}

	@After
	public void cerrar() {
		api.cerrarSesion();
	}

	/** Servicio de notificaciones local al que apunta el componente NOTIFIC@DOR. */
	private static NotificadorWS servicio() throws Exception {
		return new NotificadorWSServiceLocator().getNotificadorWS(new URL(DIRECCION));
	}

	/**
	 * Sends to every interested party of idDoc; a second call on the same document is expected to
	 * be refused after the first sending.
	 */
	private void notificar() throws TrException {
		api.notificaDocumentosInteresados(api.obtenerInteresadosDocumento(idExp, null, null, null, idDoc, null, null), "Resolución",
				"Se le notifica la resolución");
	}

	/**
	 * Selects sending rows by the document key as a string; when there is none the result is null,
	 * as reglasYErrores asserts.
	 */
	private TrNotificacionEnvio[] envios() throws TrException {
		ClausulaWhere w = new ClausulaWhere();
		w.addExpresion(TrNotificacionEnvio.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, idDoc.toString());
		return api.obtenerNotificacionesEnvio(null, null, w, null);
	}

	@Test
	public void notificaUnDocumentoSelladoYLeeSuEstado() throws Exception {
		NotificadorWS servicio = servicio();
		// The recipient must be subscribed before the sending; reglasYErrores shows that notifying
		// without a subscription fails.
		servicio.altaAbonado(SERVICIO, nif);
		notificar();
		TrNotificacionEnvio envio = envios()[0];
		assertEquals(Integer.valueOf(NotificadorWS.ESTADO_PENDIENTE), envio.getESTADO());
		// Lo puesto a disposición: el texto y el documento con el sello del registro de salida
		String id = new NotificaWsImpl(DIRECCION).idNotificacion(envio.getHASHNOTIF());
		assertEquals("Se le notifica la resolución", servicio.notificacionDatos(id).getProperty("texto"));
		try (PDDocument pdf = PDDocument.load(new ByteArrayInputStream(servicio.notificacionAdjuntos(id)[0].getContenido()))) {
			String texto = new PDFTextStripper().getText(pdf);
			assertTrue(texto, texto.contains("Resolución " + def.sufijo) && texto.contains(registroSalida));
		}
		// El destinatario la lee; la revisión de pendientes trae su estado
		servicio.cambiarEstado(SERVICIO, nif, id, NotificadorWS.ESTADO_LEIDA);
		// The review of pending notifications copies the service's new state into the sending row
		// that envios() reads again.
		api.revisaNotificacionesPendientes(idExp, idDoc, null);
		envio = envios()[0];
		assertEquals(Integer.valueOf(NotificadorWS.ESTADO_LEIDA), envio.getESTADO());
		assertNull(envio.getRECHAZO());
		// Con un envío como máximo (MAX_ENVIOS_NOTIFICACION), no se vuelve a notificar
		try {
			notificar();
			fail("segundo envío");
		} catch (TrException e) {
			assertEquals(-20412, e.getErrorCode());
		}
	}

	@Test
	public void reglasYErrores() throws Exception {
		// Sin destinatarios
		try {
			// An empty recipient array is rejected with -20406 before anything is sent.
			api.notificaDocumentosInteresados(new TrInteresadoDocumento[0], "Resolución", "texto");
			fail("sin destinatarios");
		} catch (TrException e) {
			assertEquals(-20406, e.getErrorCode());
		}
		// Destinatario no suscrito al servicio
		try {
			notificar();
			fail("no suscrito");
		} catch (TrException e) {
			assertEquals(NotificaManagerConstants.MESG_ERROR_ABONADOS_NO_SUSCRITOS, e.getMessage());
		}
		// El servicio no se puede usar (su almacén no es una carpeta): nada queda registrado
		servicio().altaAbonado(SERVICIO, nif);
		Path fichero = Files.createTempFile("notificador", ".txt");
		// The previous value is kept so the finally block can restore it, or clear the property if
		// it was not set.
		String almacen = System.getProperty("notificador.almacen");
		System.setProperty("notificador.almacen", fichero.toString());
		try {
			notificar();
			fail("servicio caído");
		} catch (TrException e) {
			// After the failed call, no sending row may remain for the document.
			assertNull(envios());
		} finally {
			if (almacen == null) System.clearProperty("notificador.almacen");
			else System.setProperty("notificador.almacen", almacen);
			Files.delete(fichero);
		}
	}

	/**
	 * Builds a one-paragraph PDF with iText; the bytes are read only after d.close(), since the
	 * writer finishes the file when the document is closed.
	 */
	private static byte[] pdf(String texto) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document d = new Document();
		PdfWriter.getInstance(d, out);
		d.open();
		d.add(new Paragraph(texto));
		d.close();
		return out.toByteArray();
	}
}
