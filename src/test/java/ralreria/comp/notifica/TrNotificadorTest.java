/*
 * Exercises TrNotificador against the local notification stub. It covers sending a document to an
 * interested party, polling its state, the rules for resending and the refusal to send without a
 * subscriber. Before each test a document with a file and an interested party are inserted through
 * their DAOs, and a TrInteresadoDocumento links them. The tests call the stub directly
 * (altaAbonado, cambiarEstado) to play the recipient's part. notificacion() reads back the single
 * stored row, so each resend is expected to update that row.
 */
package ralreria.comp.notifica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import notificador.services.Adjunto;
import notificador.services.NotificadorWS;
import notificador.services.NotificadorWSServiceLocator;
import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrNotificacionInteresadoDAO;
import ralreria.comp.ComponentesPrueba;
import ralreria.exception.TrException;

/**
 * Notificación de documentos a interesados por el componente NOTIFIC@DOR
 * (datos-componentes-firma.sql), contra el servicio de notificaciones local de stubs/notificador.
 * El documento y el interesado se dan de alta con sus DAO; el servicio es el 1 del componente.
 */
public class TrNotificadorTest {

	/**
	 * Service code used both to subscribe at the stub and to check the code stored with the
	 * notification.
	 */
	private static final int SERVICIO = 1;

	private Conexion conexion;

	/** Servicio local al que apunta el componente, para lo que hace el destinatario. */
	private NotificadorWS servicio;

	/**
	 * Document-to-party link handed to the notifier; every lookup in these tests derives its keys
	 * from it.
	 */
	private TrInteresadoDocumento inteDoc;

	/**
	 * Unique per test; used as the party's NUMIDENT and ANAGRAMAFISCAL and as the subscriber key
	 * at the stub.
	 */
	private String anagrama;

	@Before
	public void preparar() throws Exception {
		conexion = ComponentesPrueba.conexion();
		servicio = new NotificadorWSServiceLocator().getNotificadorWS(new URL("http://127.0.0.1:8080/notificador/services/NotificadorWS"));
		// nanoTime modulo 1e9 keeps the reference within nine digits, e.g. 12345678901234 gives
		// 678901234.
		TpoPK expediente = new TpoPK(new BigDecimal(System.nanoTime() % 1000000000L));
		TrDocumentoExpediente doc = new TrDocumentoExpediente();
		TrTipoDocumento tipo = new TrTipoDocumento();
		tipo.setREFTIPODOC(new TpoPK(BigDecimal.ONE));
		doc.setTIPODOC(tipo);
		doc.setREFEXPEDIENTE(expediente);
		doc.setREFEXPXFAS(new TpoPK(BigDecimal.ONE));
		doc.setUSUARIO("ralreria");
		doc.setFECHA(new Timestamp(System.currentTimeMillis()));
		TrDocumentoExpedienteDAO docDAO = new TrDocumentoExpedienteDAO(conexion);
		TpoPK idDoc = docDAO.insertarDocumentoExpediente(doc);
		// File name, MIME type and content are later compared with the attachment the stub
		// received.
		docDAO.actualizarFicheroDocumento(idDoc, "resolucion.txt", "text/plain", "Resolución".getBytes(StandardCharsets.UTF_8));

		anagrama = "NT" + System.nanoTime();
		TrInteresado interesado = new TrInteresado();
		interesado.setTIPOIDENT("NIF");
		interesado.setNUMIDENT(anagrama);
		interesado.setANAGRAMAFISCAL(anagrama);
		interesado.setNOMBRE("Interesado de prueba");
		interesado.setREFINTERESADO(new TrInteresadoDAO(conexion).insertarInteresado(interesado));
		conexion.commit();

		inteDoc = new TrInteresadoDocumento();
		inteDoc.setREFDOCEXP(idDoc);
		inteDoc.setREFEXPEDIENTE(expediente);
		inteDoc.getINTERESADOEXP().setINTERESADO(interesado);
		inteDoc.setREFRAZONINTEXP(new TpoPK(BigDecimal.ONE));
		inteDoc.setREFRAZONINT(new TpoPK(BigDecimal.ONE));
	}

	@After
	public void terminar() {
		conexion.kill();
	}

	private TrNotificacionInteresado notificacion() throws TrException {
		// Looks up by document, expediente and party.
		TrNotificacionInteresado[] n = new TrNotificacionInteresadoDAO(conexion).obtenerNotificacionInteresado(inteDoc.getREFDOCEXP(),
				inteDoc.getINTERESADOEXP().getREFEXPEDIENTE(), inteDoc.getINTERESADOEXP().getINTERESADO().getREFINTERESADO(), null, null,
				null, null);
		// Exactly one row is expected, including after a resend, whose data goes into the
		// second-send fields.
		assertEquals(1, n.length);
		return n[0];
	}

	private void notificar(TrNotificador notificador) throws TrException {
		notificador.notificaDocumentosInteresados(new TrInteresadoDocumento[] { inteDoc }, "Resolución", "Se le notifica la resolución");
	}

	private void revisar(TrNotificador notificador) throws TrException {
		// Only pending notifications of this expediente and document are revisited.
		notificador.revisaNotificacionesPendientes(inteDoc.getINTERESADOEXP().getREFEXPEDIENTE(), inteDoc.getREFDOCEXP(), null);
	}

	@Test
	public void notificaUnDocumentoYLeeSuEstado() throws Exception {
		// Subscribing first is required; without a subscriber sending fails with -20405.
		servicio.altaAbonado(SERVICIO, anagrama);
		TrNotificador notificador = new TrNotificador(conexion);
		notificar(notificador);
		TrNotificacionInteresado enviada = notificacion();
		assertEquals(Integer.valueOf(TrNotificador.EST_PENDIENTE), enviada.getESTADOPRIMERA());
		assertEquals(Long.valueOf(SERVICIO), enviada.getCODSERVICIO());
		// HASHNOTIF is the key the stub uses for the notification and its attachments.
		Adjunto[] adjuntos = servicio.notificacionAdjuntos(enviada.getHASHNOTIF());
		assertEquals("resolucion.txt", adjuntos[0].getNombre());
		assertEquals("Resolución", new String(adjuntos[0].getContenido(), StandardCharsets.UTF_8));

		// Mientras la notificación esté pendiente, revisarla no cambia nada y no se puede reenviar.
		revisar(notificador);
		assertEquals(Integer.valueOf(TrNotificador.EST_PENDIENTE), notificacion().getESTADOPRIMERA());
		try {
			// A resend while the first send is still pending must fail with -20412.
			notificar(notificador);
			fail("reenvío de una notificación pendiente");
		} catch (TrException e) {
			assertEquals(-20412, e.getErrorCode());
			assertTrue(e.getMessage(), e.getMessage().contains("un envío de notificación"));
		}

		// Once the stub marks the notification read, the next review stores EST_LEIDA and leaves
		// the rejection text null.
		servicio.cambiarEstado(SERVICIO, anagrama, enviada.getHASHNOTIF(), NotificadorWS.ESTADO_LEIDA);
		revisar(notificador);
		TrNotificacionInteresado leida = notificacion();
		assertEquals(Integer.valueOf(TrNotificador.EST_LEIDA), leida.getESTADOPRIMERA());
		assertNull(leida.getRECHAZOPRIMERA());
	}

	@Test
	public void unaNotificacionRechazadaSePuedeReenviar() throws Exception {
		servicio.altaAbonado(SERVICIO, anagrama);
		TrNotificador notificador = new TrNotificador(conexion);
		notificar(notificador);
		servicio.cambiarEstado(SERVICIO, anagrama, notificacion().getHASHNOTIF(), NotificadorWS.ESTADO_RECHAZADA);
		revisar(notificador);
		TrNotificacionInteresado rechazada = notificacion();
		// A rejection stores the service's own state code, and its description goes into
		// RECHAZOPRIMERA.
		assertEquals(Integer.valueOf(NotificadorWS.ESTADO_RECHAZADA), rechazada.getESTADOPRIMERA());
		assertEquals(servicio.estadoDescripcion(NotificadorWS.ESTADO_RECHAZADA), rechazada.getRECHAZOPRIMERA());

		// After a rejection, resending is allowed and fills the second-send hash and state.
		notificar(notificador);
		TrNotificacionInteresado segunda = notificacion();
		assertNotNull(segunda.getHASHNOTIFSEG());
		assertEquals(Integer.valueOf(TrNotificador.EST_PENDIENTE), segunda.getESTADOSEGUNDA());
	}

	@Test
	public void sinAbonadosNoSeNotifica() throws Exception {
		try {
			notificar(new TrNotificador(conexion));
			fail("destinatario no abonado");
		} catch (TrException e) {
			assertEquals(-20405, e.getErrorCode());
		}
		// A failed send must leave no notification row for the document.
		assertEquals(0, new TrNotificacionInteresadoDAO(conexion).obtenerNotificacionInteresado(inteDoc.getREFDOCEXP(), null, null, null,
				null, null, null).length);
		// Sin dato PUERTO el notificador usa el del protocolo y llega igualmente al servicio
		String sinPuerto = "NOTIFIC@DOR-" + System.nanoTime();
		// With PUERTO cleared, the same -20405 subscriber error shows the stub was still reached.
		ComponentesPrueba.copiarComponente("NOTIFIC@DOR", sinPuerto, null, Collections.singletonMap("PUERTO", (String) null));
		try {
			notificar(new TrNotificador(conexion, sinPuerto));
			fail("destinatario no abonado");
		} catch (TrException e) {
			assertEquals(-20405, e.getErrorCode());
		}
	}
}
