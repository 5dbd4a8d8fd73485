/*
 * Runs TrServicioWS end to end through the generated client over HTTP. Desplegar builds the test
 * procedure through ServicioPrueba once per class. Each test then registers its own expediente
 * with altaExpediente and drives it through the service. Results are checked with the service's
 * own queries, and documents and interested parties are also checked through TrAPIUI sessions
 * opened and closed around each use. Every test relies on the static data, client and header that
 * desplegar sets first. Rejected calls are compared by the local part of the Axis fault code.
 */
package ralreria.ws.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.Timestamp;

import org.apache.axis.AxisFault;
import org.junit.BeforeClass;
import org.junit.Test;

import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.ws.ServicioPrueba;
import ralreria.ws.cliente.TrServicioWS;
import ralreria.ws.cliente.TrServicioWSServiceLocator;
import ralreria.ws.tpo.BusObject;
import ralreria.ws.tpo.TrDatosExpediente;
import ralreria.ws.tpo.TrFaseActual;
import ralreria.ws.tpo.TrInteresadoExpediente;
import ralreria.ws.tpo.TrProcedimiento;
import ralreria.ws.tpo.TrTransicionPosible;

/**
 * TrServicioWS desplegado en Axis (ServicioPrueba) y llamado por HTTP con el cliente del proyecto
 * (TrServicioWSServiceLocator, sobre Call de Axis).
 */
public class TrServicioWSTest {

	private static ServicioPrueba datos;
	private static TrServicioWS ws;
	private static BusObject bo;

	@BeforeClass
	public static void desplegar() throws Exception {
		datos = ServicioPrueba.crear();
		// The client is pointed at the test server's address for TrServicioWS, which starts the
		// server if it isn't running yet.
		ws = new TrServicioWSServiceLocator().getTrServicioWS(new URL(ServicioPrueba.direccion("TrServicioWS")));
		bo = datos.cabecera();
	}

	/**
	 * Registers an expediente with the current time and a nanoTime-based number, so each call gets
	 * a new number. It uses the test's relations, interested party and organism, and returns the
	 * new id as text for the other calls.
	 */
	private String alta(String titulo) throws Exception {
		String ahora = TrUtilWS.dateToString(new Timestamp(System.currentTimeMillis()));
		BigDecimal id = ws.altaExpediente(bo, datos.codProc, "N-" + System.nanoTime(), titulo, datos.relacionados(), ahora,
				datos.interesados(), datos.ciwaOrg, null, "obs");
		assertNotNull(id);
		return id.toString();
	}

	@Test
	public void tramitacionCompleta() throws Exception {
		String idExp = alta("Completo");
		TrDatosExpediente exp = ws.consultarExpediente(bo, idExp);
		assertEquals("Completo", exp.getTituloExpediente());
		assertEquals(datos.ciwaOrg, exp.getOrganismoPertenece());
		assertEquals("REL-" + datos.def.sufijo, exp.getExpedientesRelacionados()[0].getNumero());
		assertEquals(datos.ciwaInteresado, exp.getInteresados()[0].getCiwaInteresado());
		// A new expediente starts in the initial phase, and its first possible transition is
		// expected to be AVANZAR.
		TrFaseActual[] fases = ws.consultarFaseActual(bo, idExp);
		assertEquals(datos.def.faseInicio.getPkVal(), fases[0].getFase().getIdFase());
		TrTransicionPosible[] trans = ws.consultarTransiciones(bo, idExp, fases[0].getFase().getIdFase());
		assertEquals("AVANZAR", trans[0].getEtiqueta());
		// The document is attached to the current phase with the w@ndA document type. Its stored
		// file name is then read back through TrAPIUI.
		ws.enviarDocumento(bo, idExp, fases[0].getFase().getIdFase(), datos.codTipoDoc, "Doc", "02/02/2024", "obs",
				"TXT", "doc.txt", "contenido".getBytes("UTF-8"));
		assertEquals("doc.txt", documentos(idExp)[0].getNOMBREFICHERO());
		ws.enviarDatosExpediente(bo, idExp, "<EXPEDIENTE/>");
		// After an empty EXPEDIENTE element is sent, the returned XML still carries the original
		// title.
		assertTrue(ws.devolverDatosExpediente(bo, idExp).contains(" titulo=\"Completo\""));
		// Applying the transition from the initial phase moves the expediente into the tramite
		// phase.
		ws.tramitarExpediente(bo, idExp, trans[0].getIdTransicion(), fases[0].getFase().getIdFase(), null, null, null, "avance");
		assertEquals(datos.def.faseTramite.getPkVal(), ws.consultarFaseActual(bo, idExp)[0].getFase().getIdFase());
		TrProcedimiento[] procs = ws.consultarProcedimientos(bo, datos.codProc, null, null);
		assertEquals(datos.codProc, procs[0].getIdProcedimiento());
	}

	/** Cada expediente da en su XML su número, título, procedimiento y fases. */
	@Test
	public void datosDeCadaExpediente() throws Exception {
		// The & < > in the title check that the XML escapes them as &amp;, &lt; and &gt;.
		String uno = alta("Uno & <medio>");
		String dos = alta("Dos");
		// Only dos advances, so it ends with two FASE_EXP entries against one for uno.
		ws.tramitarExpediente(bo, dos, datos.def.tranAvance.getPkVal(), datos.def.faseInicio.getPkVal(), null, null, null, "avance");
		String xmlUno = ws.devolverDatosExpediente(bo, uno);
		String xmlDos = ws.devolverDatosExpediente(bo, dos);
		assertTrue(xmlUno.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-15\"?>"));
		assertTrue(xmlUno.contains("<EXPEDIENTE id=\"" + uno + "\" numero=\"" + ws.consultarExpediente(bo, uno).getNumExpediente()
				+ "\" titulo=\"Uno &amp; &lt;medio&gt;\""));
		assertTrue(xmlDos.contains(" numero=\"" + ws.consultarExpediente(bo, dos).getNumExpediente() + "\" titulo=\"Dos\""));
		assertTrue(xmlUno.contains(" def_procedimiento_id=\"" + datos.def.idDefProc + "\" def_procedimiento=\"P" + datos.def.sufijo));
		// Split returns one more piece than there are matches. For example, one <FASE_EXP gives
		// two pieces, so length - 1 is 1.
		assertEquals(1, xmlUno.split("<FASE_EXP ").length - 1);
		assertEquals(2, xmlDos.split("<FASE_EXP ").length - 1);
		assertTrue(xmlDos.contains(" fase_id=\"" + datos.def.faseTramite + "\""));
		assertTrue(xmlDos.contains(" observaciones=\"avance\""));
	}

	/** Lo que se envía en el XML queda en el expediente y en su fase actual. */
	@Test
	public void enviarDatos() throws Exception {
		String idExp = alta("Original");
		// With (?s), .* crosses line breaks, and the whole text is replaced by the captured
		// digits. The greedy prefix picks the last FASE_EXP, which is the only one for a new
		// expediente.
		String idFaseExp = ws.devolverDatosExpediente(bo, idExp).replaceAll("(?s).*<FASE_EXP id=\"(\\d+)\".*", "$1");
		// Sends a new number, title and remarks for the expediente and remarks for that phase.
		// Organo_envia is given by name and is expected back as the organism's CIWA in
		// organismoEnvia.
		ws.enviarDatosExpediente(bo, idExp, "<EXPEDIENTE numero=\"E-" + idExp + "\" titulo=\"Enviado\" observaciones=\"nuevas\""
				+ " organo_envia=\"Organismo " + datos.def.sufijo + "\"><EVOLUCION><FASE_EXP id=\"" + idFaseExp
				+ "\" observaciones=\"en fase\"/></EVOLUCION></EXPEDIENTE>");
		TrDatosExpediente exp = ws.consultarExpediente(bo, idExp);
		assertEquals("E-" + idExp, exp.getNumExpediente());
		assertEquals("Enviado", exp.getTituloExpediente());
		assertEquals("nuevas", exp.getObservaciones());
		assertEquals(datos.ciwaOrg, exp.getOrganismoPertenece());
		assertEquals(datos.ciwaOrg, exp.getOrganismoEnvia());
		assertEquals("en fase", ws.consultarFaseActual(bo, idExp)[0].getObservaciones());
	}

	/** Un interesado sin datos de contacto por defecto sale en la consulta del expediente sin dato de contacto. */
	@Test
	public void interesadoSinDatosDeContacto() throws Exception {
		// Adds a second interested party inserted without contact data and linked with a contact
		// holding only a street type. The query must show that party with no contact, while the
		// party from alta keeps its contact.
		String idExp = alta("Sin contacto");
		TrInteresado inte = new TrInteresado();
		inte.setNUMIDENT("S" + System.nanoTime() % 100000000L);
		inte.setTIPOIDENT("NIF");
		inte.setNOMBRE("Luis");
		TrDatosContacto enExpediente = new TrDatosContacto();
		enExpediente.setTIPOVIA(datos.def.tipoVia);
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", null);
		try {
			ui.establecerUsuarioSistema(datos.def.usuario);
			ui.insertarInteresado(inte, null);
			ui.insertarInteresadoExpediente(new TpoPK(new BigDecimal(idExp)), datos.def.idRazonInteres, inte, enExpediente, null);
			ui.commit();
		} finally {
			ui.cerrarSesion();
		}
		TrInteresadoExpediente[] interesados = ws.consultarExpediente(bo, idExp).getInteresados();
		assertEquals(2, interesados.length);
		for (TrInteresadoExpediente i : interesados) {
			if ("Luis".equals(i.getNombre())) assertNull(i.getDatoContacto());
			else assertNotNull(i.getDatoContacto());
		}
	}

	/**
	 * Reads the documents as the test user; the session is closed even when the query throws.
	 */
	private static TrDocumentoExpediente[] documentos(String idExp) throws Exception {
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", null);
		try {
			ui.establecerUsuarioSistema(datos.def.usuario);
			return ui.obtenerDocumentosExpediente(new TpoPK(new BigDecimal(idExp)), false, null, null);
		} finally {
			ui.cerrarSesion();
		}
	}

	@Test
	public void borrar() throws Exception {
		String idExp = alta("Borrar");
		// The archive transition has no destination phase, so it is sent with a null phase and
		// leaves no current phase. Only then does deletion succeed; argumentosQueFaltanOErroneos
		// gets -20130 when deleting an expediente still in a phase.
		ws.tramitarExpediente(bo, idExp, datos.tranArchivar.getPkVal(), null, null, null, null, null);
		assertNull(ws.consultarFaseActual(bo, idExp));
		ws.borrarExpediente(bo, idExp);
		assertEquals("Server.-20001", fault(() -> ws.consultarExpediente(bo, idExp)));
	}

	/** Cada argumento que falta o no vale responde con el fault que le da el servicio. */
	@Test
	public void argumentosQueFaltanOErroneos() throws Exception {
		String ahora = TrUtilWS.dateToString(new Timestamp(System.currentTimeMillis()));
		// A missing relations array and the impossible date 31/02/2024 both give -20126. An
		// unknown procedure gives -20003, and an unknown interested-party CIWA gives -20130.
		assertEquals("Server.-20126", fault(() -> ws.altaExpediente(bo, datos.codProc, "N", "T", null, ahora, null, null, null, null)));
		assertEquals("Server.-20126", fault(() -> ws.altaExpediente(bo, datos.codProc, "N", "T", datos.relacionados(), "31/02/2024",
				null, null, null, null)));
		assertEquals("Server.-20003", fault(() -> ws.altaExpediente(bo, "NOEXISTE" + datos.def.sufijo, "N", "T", datos.relacionados(),
				ahora, null, null, null, null)));
		TrInteresadoExpediente[] desconocido = datos.interesados();
		desconocido[0].setCiwaInteresado("NOEXISTE" + datos.def.sufijo);
		assertEquals("Server.-20130", fault(() -> ws.altaExpediente(bo, datos.codProc, "N-" + System.nanoTime(), "T",
				datos.relacionados(), ahora, desconocido, null, null, null)));
		String idExp = alta("Argumentos");
		BigDecimal inicio = datos.def.faseInicio.getPkVal();
		// An X in the seventh argument and a null phase give -20126. An unknown document type
		// gives -20031 and phase -1 gives -20091. Id -1 gives -20001, and an unclosed EXPEDIENTE
		// element gives -20126.
		assertEquals("Server.-20126", fault(() -> ws.tramitarExpediente(bo, idExp, datos.def.tranAvance.getPkVal(), inicio, null, null, "X", null)));
		assertEquals("Server.-20126", fault(() -> ws.consultarTransiciones(bo, idExp, null)));
		assertEquals("Server.-20031", fault(() -> ws.enviarDocumento(bo, idExp, inicio, "NOEXISTE", "Doc", null, null, "TXT", "d.txt", new byte[1])));
		assertEquals("Server.-20091", fault(() -> ws.enviarDocumento(bo, idExp, new BigDecimal(-1), datos.codTipoDoc, "Doc", null, null,
				"TXT", "d.txt", new byte[1])));
		assertEquals("Server.-20001", fault(() -> ws.consultarFaseActual(bo, "-1")));
		assertEquals("Server.-20130", fault(() -> ws.borrarExpediente(bo, idExp)));
		assertEquals("Server.-20001", fault(() -> ws.devolverDatosExpediente(bo, "-1")));
		assertEquals("Server.-20001", fault(() -> ws.enviarDatosExpediente(bo, "-1", "<EXPEDIENTE/>")));
		assertEquals("Server.-20126", fault(() -> ws.enviarDatosExpediente(bo, idExp, "<EXPEDIENTE>")));
	}

	private interface Llamada {
		void llamar() throws Exception;
	}

	/** Código del fault con el que responde la llamada. */
	private static String fault(Llamada llamada) throws Exception {
		// An exception that isn't an AxisFault propagates and errors the test instead of returning
		// a code.
		try {
			llamada.llamar();
		} catch (AxisFault f) {
			return f.getFaultCode().getLocalPart();
		}
		// Reached only when the call returns normally. Because fail throws, the return after it
		// never runs.
		fail("La llamada no ha respondido con un fault");
		return null;
	}
}
