/*
 * Exercises the PFIRMA signature component: documents are sent for signing, the local signing stub
 * acts as the signer, and the component's queries must then report deliveries, states,
 * observations and the PKCS7 file. preparar builds a new document type, a document in state T with
 * a text file, a signer user and one signature line, all keyed by a System.nanoTime code, and
 * commits them. terminar closes the API session and kills the connection. Most tests go through
 * enviar, which sends the document and returns the request hash stored on its signature row.
 */
package ralreria.comp.pfirma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pfirmaV2.local.AlmacenPeticiones;
import pfirmaV2.util.EntregaWS;
import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiui.DefinicionPrueba;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrFirmaDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrPfirmaDAO;
import ralreria.comp.ComponentesPrueba;
import ralreria.exception.TrException;

/**
 * Envío de documentos a Port@firmas por el componente PFIRMA (datos-componentes-firma.sql), contra
 * el Port@firmas local de stubs/pfirmaV2. Cada prueba da de alta un documento de firma en paralelo
 * con un firmante: el tipo de documento con el API de administración, el documento con su DAO, y
 * el usuario firmante y su línea de firma con SQL (no tienen DAO de alta).
 */
public class TrPfirmaTest {

	/**
	 * Name of the component under test; the configuration test copies it under a new name with one
	 * setting changed.
	 */
	private static final String COMPONENTE = "PFIRMA";

	private Conexion conexion;

	private TrAPIUI api;

	/** El Port@firmas local al que apunta el componente, para lo que hacen los firmantes. */
	private AlmacenPeticiones portafirmas;

	private TpoPK idDoc;

	/**
	 * The signer's identifier; the stub signs or returns as this value, and deliveries must report
	 * it as DESTCDNI.
	 */
	private String dni;

	@Before
	public void preparar() throws Exception {
		conexion = ComponentesPrueba.conexion();
		api = ComponentesPrueba.apiUI();
		portafirmas = AlmacenPeticiones.abrir("http://127.0.0.1:8089/pfirmaV2/QueryService?wsdl");
		// One code per test run keeps the type label, CSV number, user and identifier from
		// clashing with earlier data.
		String codigo = String.valueOf(System.nanoTime());

		// The admin session is used only to insert the ENI type and document type, and is closed
		// in finally even if an insert fails.
		TrAPIADM adm = ComponentesPrueba.apiADM();
		TrTipoDocumento tipo = new TrTipoDocumento();
		try {
			TrTipoDocumentoEni eni = new TrTipoDocumentoEni();
			eni.setCODIGO("TD99");
			eni.setDESCRIPCION("Otros");
			// The ENI type's key is set on eni before the document type that references it is
			// inserted.
			eni.setREFTIPODOCENI(adm.insertarTipoDocumentoENI(eni));
			tipo.setETIQUETA("RES" + codigo);
			tipo.setNOMBRE("Resolución " + codigo);
			tipo.setFIRMADIGI("S");
			tipo.setTIPOFIRMA("P");
			tipo.setTIPODOCENI(eni);
			tipo.setREFTIPODOC(adm.insertarTipoDocumento(tipo));
		} finally {
			adm.cerrarSesion();
		}

		TrDocumentoExpediente doc = new TrDocumentoExpediente();
		// Fully qualified because the admin and UI packages both have a TrTipoDocumento; only the
		// key is copied from the admin type.
		ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento tipoDoc = new ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento();
		tipoDoc.setREFTIPODOC(tipo.getREFTIPODOC());
		doc.setTIPODOC(tipoDoc);
		doc.setREFEXPEDIENTE(new TpoPK(BigDecimal.ONE));
		doc.setREFEXPXFAS(new TpoPK(BigDecimal.ONE));
		doc.setUSUARIO("ralreria");
		doc.setFECHA(new Timestamp(System.currentTimeMillis()));
		doc.setFIRMADIG("S");
		doc.setNUMDOC("CSV" + codigo);
		TrDocumentoExpedienteDAO docDAO = new TrDocumentoExpedienteDAO(conexion);
		idDoc = docDAO.insertarDocumentoExpediente(doc);
		docDAO.actualizarFicheroDocumento(idDoc, "resolucion.txt", "text/plain", ("Resolución " + codigo).getBytes(StandardCharsets.UTF_8));
		// The document is left in state T; after sending, the first test expects state E.
		docDAO.actualizarEstadoDocumentoExp(idDoc, "T");

		// Last eight digits of the code plus "F": for a code ending in 89012345 the identifier is
		// "89012345F".
		dni = codigo.substring(codigo.length() - 8) + "F";
		String usuario = "pf" + codigo;
		try (PreparedStatement st = conexion.getConexion().prepareStatement(
				"INSERT INTO GN_USUARIOS (C_USUARIO, T_IDENTIFICADOR, T_NOMBRE, T_APELLIDO1, F_ALTA) VALUES (?, ?, 'Firmante', 'Prueba', CURRENT_TIMESTAMP)")) {
			st.setString(1, usuario);
			st.setString(2, dni);
			st.executeUpdate();
		}
		// One signature line with order 1 for the new user; its key comes from the TR_S_FIDO
		// sequence.
		try (PreparedStatement st = conexion.getConexion().prepareStatement(
				"INSERT INTO TR_FIRMAS_DOCEXP (X_FIDO, DOEX_X_DOEX, USUA_C_USU_DIGI, N_ORDEN, V_TIPO, V_TIPO_FIRMA) VALUES (?, ?, ?, 1, 'F', 'N')")) {
			st.setBigDecimal(1, conexion.obtenerValorSecuencia("TR_S_FIDO"));
			st.setBigDecimal(2, idDoc.getPkVal());
			st.setString(3, usuario);
			st.executeUpdate();
		}
		// Everything inserted through the DAO and SQL is committed before any test step runs.
		conexion.commit();
	}

	@After
	public void terminar() {
		api.cerrarSesion();
		conexion.kill();
	}

	/** Envía el documento a firmar con TrPfirmaDAO, como TrAPIUI.enviaDocumentoExpediente. */
	private String enviar() throws TrException {
		new TrPfirmaDAO(conexion, null, api, COMPONENTE).enviaDocumentoExpediente(new TpoPK[] { idDoc }, null, null, false, false, null,
				null, null, "Remitente", "00000000T", null, "REF-" + idDoc, "Firma de la resolución", null, "Texto", null, null, null);
		// The HASH of the document's first signature row is what the stub and the pfirma queries
		// use as the request identifier.
		return new TrFirmaDocumentoDAO(conexion).obtenerFirmasDocumento(idDoc, null, null)[0].getHASH();
	}

	@Test
	public void enviaUnDocumentoAFirmarYLeeSuFirma() throws Exception {
		String peticion = enviar();
		TrDocumentoExpedienteDAO docDAO = new TrDocumentoExpedienteDAO(conexion);
		// Sending moves the document from state T to E.
		assertEquals("E", docDAO.obtenerEstadoDocumentoExp(idDoc));
		String hashDoc = docDAO.obtenerHashDocumentoExp(idDoc);

		TrPfirma pfirma = TrPfirmaFactory.createInstance(null, api, COMPONENTE);
		// Before the signer acts, the delivery query returns null, not an empty array.
		assertNull(pfirma.consultarEntregasPeticion(peticion));
		portafirmas.firmar(peticion, dni);
		EntregaWS[] entregas = pfirma.consultarEntregasPeticion(peticion);
		assertEquals(1, entregas.length);
		assertEquals(TrPfirmaDAO.FIRMADO, entregas[0].getCESTADO());
		assertEquals(dni, entregas[0].getDESTCDNI());
		// The delivery carries the same hash as the stored document, which is also the key
		// descargarPKCS7 uses below.
		assertEquals(hashDoc, entregas[0].getDOCCHASH());
		assertEquals("resolucion.txt", entregas[0].getDARCHIVO());
		assertTrue(pfirma.descargarPKCS7(hashDoc).length > 0);
		// Una petición firmada ya no se puede eliminar.
		try {
			// Deleting the signed request is expected to fail with -20414.
			pfirma.eliminarPeticion(peticion);
			fail("petición firmada");
		} catch (TrException e) {
			assertEquals(-20414, e.getErrorCode());
		}
	}

	/**
	 * Dos documentos incorporados con el API UI van en una petición; firmados ambos por el
	 * firmante de sus líneas, actualizaEntregas deja los dos firmados.
	 */
	@Test
	public void dosDocumentosDeUnaPeticionQuedanFirmados() throws Exception {
		// This test uses the UI API with its own procedure definition instead of the DAO data from
		// preparar.
		DefinicionPrueba def = DefinicionPrueba.crear(api);
		api.establecerUsuarioSistema(def.usuario);
		TpoPK idExp = DefinicionPrueba.iniciar(api, api.crearExpediente(null, def.idDefProc, null, null, "Firma", null, null, null),
				def.idDefProc);
		TpoPK[] docs = { new TpoPK(), new TpoPK() };
		for (TpoPK doc : docs) {
			api.incorporarDocumento(idExp, def.docPerInc, def.idDefProc, null, "S", "S", null, null, doc);
			byte[] contenido = ("Documento " + doc).getBytes(StandardCharsets.UTF_8);
			api.adjuntarFicheroDocumento(doc, new ByteArrayInputStream(contenido), "documento.txt", "txt", contenido.length);
			// Each document gets a signature line for def.usuario, so both documents share the
			// same signer.
			api.firmarDinamicamenteDocumento(doc, null, def.puestoTrabajo, def.idOrganismo, def.usuario, "F", "N", "Pie", "Fdo.", null);
		}
		api.enviaDocumentoExpediente(docs, "RALRERIA", "DOC", false, false, null, null, null, "Remitente", "remitente@localhost", "ref",
				"Asunto", null, "Texto", null);
		// Only the first document's hash is signed; the final count shows that this covers both
		// documents in the request.
		portafirmas.firmar(api.obtenerFirmasDocumento(docs[0], null, null)[0].getHASH(), def.usuario.substring(0, 8));
		for (TpoPK doc : docs) {
			// actualizaEntregas is called for each document, because it brings the signature state
			// into that document.
			api.actualizaEntregas(doc);
		}
		// Counts the expediente's documents in state F; both documents must be there.
		assertEquals(2, Arrays.stream(api.obtenerDocumentosExpediente(idExp, false, null, null)).filter(d -> "F".equals(d.getESTADO())).count());
	}

	@Test
	public void unaPeticionDevueltaDaSusObservaciones() throws Exception {
		String peticion = enviar();
		TrPfirma pfirma = TrPfirmaFactory.createInstance(null, api, COMPONENTE);
		String hashDoc = new TrDocumentoExpedienteDAO(conexion).obtenerHashDocumentoExp(idDoc);
		// Sin firmar, la descarga de la firma falla en el modo TRUE del componente.
		try {
			// In the component's default download mode, asking for an unsigned document's PKCS7
			// throws -20414 instead of returning null.
			pfirma.descargarPKCS7(hashDoc);
			fail("documento sin firmar");
		} catch (TrException e) {
			assertEquals(-20414, e.getErrorCode());
		}
		// The stub returns the request as the signer with an observation, which
		// consultarObservacionesEntrega must give back.
		portafirmas.devolver(peticion, dni, "Falta el informe");
		assertEquals(TrPfirmaDAO.DEVUELTO_SIN_LEER, pfirma.consultarEntregasPeticion(peticion)[0].getCESTADO());
		assertEquals("Falta el informe", pfirma.consultarObservacionesEntrega(peticion));
	}

	@Test
	public void reglasDeLaConfiguracionYDeLasConsultas() throws Exception {
		// A unique name lets the copy be created on every run without clashing with earlier
		// copies.
		String nombre = COMPONENTE + "-" + System.nanoTime();
		// The copy differs only in DESCARGA_PKCS7, set to optional.
		ComponentesPrueba.copiarComponente(COMPONENTE, nombre, null, Collections.singletonMap("DESCARGA_PKCS7", "optional"));
		TrPfirma pfirma = TrPfirmaFactory.createInstance(null, api, nombre);
		// En modo OPTIONAL una descarga que falla no es un error; un usuario desconocido no existe.
		assertNull(pfirma.descargarPKCS7("no-existe"));
		assertNull(pfirma.consultarUsuario("X" + System.nanoTime()));
		assertFalse(pfirma.existeUsuario("X" + System.nanoTime()));
		// Un componente que no existe no se inicializa.
		try {
			// This name was never copied, so creating the instance fails with -20408.
			TrPfirmaFactory.createInstance(null, api, nombre + "-NO");
			fail("componente que no existe");
		} catch (TrException e) {
			assertEquals(-20408, e.getErrorCode());
		}
	}
}
