/*
 * Sets up, once before all tests, a case file holding one document with an attached text file and
 * an interested party, using TrAPIUI, then calls the WSwardA service over HTTP through
 * ServicioPrueba. The static fields datos, bo, numExp and idDoc are filled only by documento(), so
 * each test depends on that setup having run first. The tests check the header fields, the
 * attachment bytes, and the fault codes returned for unsupported or invalid requests.
 */
package ralreria.ws.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import javax.activation.DataHandler;

import org.apache.axis.AxisFault;
import org.junit.BeforeClass;
import org.junit.Test;

import es.ieci.warda.BusObject;
import es.ieci.warda.Documento;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.DefinicionPrueba;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.ws.ServicioPrueba;

/**
 * WSwardA desplegado en Axis (ServicioPrueba) y llamado por HTTP con Call de Axis: cabecera y
 * anexo de un documento de un expediente dado de alta con TrAPIUI.
 */
public class WSwardATest {

	/**
	 * The same bytes are uploaded as the attachment, give its declared length, and serve as the
	 * expected result in anexo().
	 */
	private static final byte[] CONTENIDO = "Contenido del documento".getBytes();
	private static ServicioPrueba datos;
	private static String idDoc, numExp;
	private static final BusObject bo = new BusObject();

	@BeforeClass
	public static void documento() throws Exception {
		datos = ServicioPrueba.crear();
		bo.setNombrePrimitiva("PRUEBA");
		bo.setUsuario(datos.def.usuario);
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", null);
		try {
			ui.establecerUsuarioSistema(datos.def.usuario);
			// The case file number is built from the test definition's suffix and is later
			// compared with the header's case file number.
			numExp = "W-" + datos.def.sufijo;
			TpoPK idExp = DefinicionPrueba.iniciar(ui, ui.crearExpediente(null, datos.def.idDefProc, null, numExp, "Registro", null,
					datos.def.idOrganismo, null), datos.def.idDefProc);
			TpoPK doc = new TpoPK();
			ui.incorporarDocumento(idExp, datos.def.docPerInc, datos.def.idDefProc, null, "S", "S", null, null, doc);
			ui.adjuntarFicheroDocumento(doc, new ByteArrayInputStream(CONTENIDO), "doc.txt", "TXT", CONTENIDO.length);
			ui.insertarInteresadoExpediente(idExp, datos.def.idRazonInteres, datos.interesado, null, "interesado");
			ui.insertarInteresadoDocumento(idExp, datos.interesado.getREFINTERESADO(), datos.def.idRazonInteres, datos.def.idRazonInteres,
					doc, "destinatario");
			// Commits before idDoc is read, so the document is stored before any service call.
			ui.commit();
			idDoc = doc.toString();
		} finally {
			// The session is closed even when the setup fails partway through.
			ui.cerrarSesion();
		}
	}

	private static Object llamar(String operacion, Class retorno, String id) throws Exception {
		// Each operation takes the same two arguments, bo and the document id, declared as
		// BusObject and String.
		return ServicioPrueba.llamar("WSwardA", operacion, retorno, new Object[] { bo, id }, BusObject.class, String.class);
	}

	@Test
	public void cabecera() throws Exception {
		Documento doc = (Documento) llamar("consultarDocumentoCabecera", Documento.class, idDoc);
		assertEquals(idDoc, doc.getId());
		assertEquals(numExp, doc.getNumeroExpediente());
		assertEquals(datos.ciwaOrg, doc.getIdOrganismo());
		assertEquals("doc.txt", doc.getAnexos()[0].getNombre());
		assertEquals(datos.ciwaInteresado, doc.getInteresados()[0].getCiwa());
	}

	@Test
	public void anexo() throws Exception {
		assertArrayEquals(CONTENIDO, (byte[]) llamar("consultarDocumentoAnexoBA", byte[].class, idDoc));
		// Como anexo (DataHandler) no se ofrece: responde que use la operación en bytes
		try {
			llamar("consultarDocumentoAnexo", DataHandler.class, idDoc);
			fail("consultarDocumentoAnexo no se ofrece");
		} catch (AxisFault f) {
			// Only the local part of the fault code is compared, for example "Server.-20127".
			assertEquals("Server.-20127", f.getFaultCode().getLocalPart());
		}
	}

	/** Documento sin indicar o que no existe. */
	@Test
	public void documentoQueFaltaONoExiste() throws Exception {
		for (String id : new String[] { "", "-1" }) {
			try {
				llamar("consultarDocumentoAnexoBA", byte[].class, id);
				fail("Documento " + id);
			} catch (AxisFault f) {
				// An empty id expects -20126, and "-1" expects -20125.
				assertEquals(id.isEmpty() ? "Server.-20126" : "Server.-20125", f.getFaultCode().getLocalPart());
			}
		}
	}
}
