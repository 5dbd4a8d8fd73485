/*
 * Covers the main jobs of the utilities API from TrAPIUTLFactory: exporting a procedure definition
 * as XML with and without reusable definitions and paragraphs, and importing it back as an update
 * or as a new definition. It also exports a system and an expedient with their binary files, and
 * locks, deletes and lists. Each test gets a new definition from definicion, which
 * TrAPIUTLReglasTest also uses, and a utilities session closed after the test. Exports are
 * compared after sinFecha strips the generation date, which differs between two downloads. Flujos
 * lets an export write each file to an in-memory stream keyed by file name, so tests can read the
 * bytes back.
 */
package ralreria.bd.trapi.trapiutl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoParrafo;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.trapiadm.ProcedimientoPrueba;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.util.RalreriaServletConfig;

/**
 * Trabajos del API de utilidades, tomado de TrAPIUTLFactory con el perfil por defecto: exportar e
 * importar una definición de procedimiento, exportar un sistema y un expediente con sus archivos,
 * bloquear, desbloquear y borrar definiciones, sistemas y XML que no se lee.
 */
public class TrAPIUTLTest {

	private TrAPIUTL api;
	private ProcedimientoPrueba p;
	private TpoPK idDef;

	/** Flujos de archivos en memoria, por nombre de archivo. */
	static class Flujos implements TrAPIUTLIO {
		/**
		 * One stream per file name; a second file with the same name replaces the earlier stream.
		 */
		final Map<String, ByteArrayOutputStream> archivos = new HashMap<>();

		/**
		 * Called by an export for each binary file; the stream is stored before it is returned, so
		 * whatever the export writes can be read afterwards.
		 */
		public OutputStream obtenerFlujoSalida(TrAPIUTLArchivo archivo) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			archivos.put(archivo.obtenerNombre(), out);
			return out;
		}

		/**
		 * Gives a new stream over a copy of the bytes written so far, or null when no file of that
		 * name was written; each call starts reading from the first byte.
		 */
		public InputStream obtenerFlujoEntrada(TrAPIUTLArchivo archivo) {
			ByteArrayOutputStream out = archivos.get(archivo.obtenerNombre());
			return out == null ? null : new ByteArrayInputStream(out.toByteArray());
		}
	}

	@Before
	public void preparar() throws Exception {
		p = definicion(null);
		idDef = p.defProc.getREFDEFPROC();
		api = TrAPIUTLFactory.crearAPIUTL("default");
		// Fails early if the factory returned null; cerrar checks for the same case.
		assertNotNull(api);
	}

	@After
	public void cerrar() {
		// The null check covers a preparar that stopped before the API was created.
		if (api != null) api.cerrarSesion();
	}

	/** Definición de prueba en el sistema indicado (el por defecto si es null). */
	static ProcedimientoPrueba definicion(TrSistema stma) throws Exception {
		// Opens its own administration session, commits the new rows and closes the session in
		// finally, so callers receive a committed definition and no session to manage.
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			// A null system is replaced by the default one read through the same session.
			ProcedimientoPrueba p = new ProcedimientoPrueba(adm, stma != null ? stma : ProcedimientoPrueba.sistemaPorDefecto(adm));
			adm.commit();
			return p;
		} finally {
			adm.cerrarSesion();
		}
	}

	/** XML sin la fecha de generación, para comparar dos exportaciones. */
	static String sinFecha(String xml) {
		// Removes the attribute together with its leading space; for example <X
		// fecha_generacion="v" a="1"> becomes <X a="1">.
		return xml.replaceAll(" fecha_generacion=\"[^\"]*\"", "");
	}

	/**
	 * Compares the export with both extra options off and with them on: the first names the
	 * reusable definition but carries neither its own transition nor the paragraph column, while
	 * the second carries both.
	 */
	@Test
	public void descargaDDPConYSinReutilizablesNiParrafos() throws Exception {
		// Un párrafo del tipo de documento y una definición reutilizable: la dueña de una fase a la
		// que lleva una transición de la definición, con una transición propia
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		String reutilizable = "R" + p.codigo;
		try {
			TrTipoParrafo tipoParr = new TrTipoParrafo();
			tipoParr.setABREVIATURA(p.codigo);
			tipoParr.setDESCRIPCION("Cuerpo");
			tipoParr.setUBICACION("C");
			tipoParr.setSTMA(p.stma);
			// The returned key is set back on the object so the paragraph below refers to the
			// stored row.
			tipoParr.setREFTIPOPARR(adm.insertarTipoParrafo(tipoParr));
			TrParrafoTipoDocumento parr = new TrParrafoTipoDocumento();
			parr.setTIPODOC(p.tipoDoc);
			parr.setTIPOPARR(tipoParr);
			parr.setORDEN(Integer.valueOf(1));
			parr.setPARRAFO("Parrafo");
			adm.insertarParrafoTipoDocumento(parr);
			TrDefProcedimiento r = new TrDefProcedimiento();
			r.setABREVIATURA(reutilizable);
			r.setDESCRIPCION("Reutilizable");
			r.setVIGENTE("S");
			r.setSTMA(p.stma);
			// Same for the reusable definition, which the phase and its transition below refer to.
			r.setREFDEFPROC(adm.insertarDefProcedimiento(r));
			TrFase fase = new TrFase();
			fase.setNOMBRE(reutilizable);
			fase.setORDEN(Integer.valueOf(3));
			fase.setMETAFASE(p.metafase);
			fase.setSTMA(p.stma);
			fase.setDEFPROC(r);
			fase.setREFFASE(adm.insertarFase(fase));
			// Transition from p's final phase to the phase owned by r; this link is what brings r
			// into p's export.
			transicion(adm, p.defProc, p.faseFin, fase, "Llevar");
			// Transition of r with no start phase, labelled so its presence in an export shows r's
			// own content was included.
			transicion(adm, r, null, fase, "Propia" + reutilizable);
			adm.commit();
		} finally {
			adm.cerrarSesion();
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Both flags false give the plain export; descargaDDPTexto with true below gives the
		// extended one.
		api.descargaDDP(idDef, out, null, false, false);
		String sin = out.toString("ISO-8859-15");
		TpoString error = new TpoString();
		String con = api.descargaDDPTexto(idDef, error, true);
		// A null error text means the text export succeeded.
		assertNull(error.getStrVal());
		assertTrue(sin.contains("C_ABREVIATURA=\"" + reutilizable + "\""));
		assertTrue(!sin.contains("Propia" + reutilizable) && !sin.contains("TR_PARRAFOS_TIPDOCS.B_PARRAFO"));
		assertTrue(con.contains("Propia" + reutilizable) && con.contains("TR_PARRAFOS_TIPDOCS.B_PARRAFO"));
		// La forma de flujo con el error como parámetro da el mismo XML que la de texto
		InputStream flujo = api.descargaDDP(idDef, error);
		// Dates are stripped because the two exports are generated at different moments.
		assertEquals(sinFecha(con), sinFecha(new String(flujo.readAllBytes(), "ISO-8859-15")));
	}

	/**
	 * Inserts a valid transition of def, with order 2, from ini to fin; ini may be null, as the
	 * reusable definition's transition uses.
	 */
	private static void transicion(TrAPIADM adm, TrDefProcedimiento def, TrFase ini, TrFase fin, String etiqueta) throws Exception {
		TrTransicion t = new TrTransicion();
		t.setFASEINI(ini);
		t.setFASEFIN(fin);
		t.setETIQUETA(etiqueta);
		t.setORDEN(Integer.valueOf(2));
		t.setVALIDA("S");
		TrTransicionDefProcedimiento td = new TrTransicionDefProcedimiento();
		td.setTRANSICION(t);
		td.setREFDEFPROC(def.getREFDEFPROC());
		adm.insertarTransicionDefProcedimiento(td, new TpoPK(), new TpoPK());
	}

	/**
	 * Updating from an edited export keeps the definition's key and stores the edited content, and
	 * uploading the original text puts it back.
	 */
	@Test
	public void subidaDDPActualizandoDaLaMismaDefinicion() throws Exception {
		String xml = api.descargaDDPTexto(idDef, new TpoString());
		String cambiado = xml.replace("Procedimiento " + p.codigo, "Cambiado " + p.codigo);
		// The update flag true makes the import overwrite the existing definition instead of
		// creating one.
		TpoPK id = api.subidaDDP(true, new ByteArrayInputStream(cambiado.getBytes("ISO-8859-15")), null);
		assertEquals(idDef.getPkVal(), id.getPkVal());
		// Apart from the date, the new export equals the uploaded XML, so the update stored every
		// element it was given.
		assertEquals(sinFecha(cambiado), sinFecha(api.descargaDDPTexto(idDef, new TpoString())));
		// La forma de texto, con el XML de partida, la deja como estaba
		String error = api.subidaDDPTexto(true, xml);
		// The text form reports success as null or an empty string.
		assertTrue(error == null || error.isEmpty());
		assertEquals(sinFecha(xml), sinFecha(api.descargaDDPTexto(idDef, new TpoString())));
	}

	/**
	 * Deleting the definition and importing its export as new gives a different key but otherwise
	 * the same export.
	 */
	@Test
	public void subidaDDPNuevaTrasBorrarDaLaMismaDefinicion() throws Exception {
		String xml = api.descargaDDPTexto(idDef, new TpoString());
		api.borrarProcedimiento(idDef, TrAPIUTLConstantes.BORRADO_BASICO);
		TpoPK nuevo = api.subidaDDP(false, new ByteArrayInputStream(xml.getBytes("ISO-8859-15")), null);
		assertNotEquals(idDef.getPkVal(), nuevo.getPkVal());
		// The expected export is the original with each X_TIEV or defproc_id attribute holding the
		// old key switched to the new key; $1 keeps the attribute name, so X_TIEV="old" becomes
		// X_TIEV="new".
		String antes = sinFecha(xml).replaceAll("(X_TIEV|defproc_id)=\"" + idDef + "\"", "$1=\"" + nuevo + "\"");
		assertEquals(antes, sinFecha(api.descargaDDPTexto(nuevo, new TpoString())));
	}

	/**
	 * Attaches bytes to a definition in a new system, reads them back, then exports the whole
	 * system and checks that the file reached Flujos under the reference's name.
	 */
	@Test
	public void descargaDESConArchivos() throws Exception {
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		TrSistema stma = new TrSistema();
		try {
			// System.nanoTime keeps the system code apart from codes created by earlier runs.
			stma.setCODSTMA("S" + System.nanoTime());
			stma.setDESCRIPCION("Sistema de prueba");
			stma.setREFSTMA(adm.insertarSistema(stma));
			adm.commit();
		} finally {
			adm.cerrarSesion();
		}
		ProcedimientoPrueba otro = definicion(stma);
		TpoPK idOtro = otro.defProc.getREFDEFPROC();
		TrAPIUTLArchivo archivo = new TrAPIUTLArchivo("TR_TIPOS_EVOLUCIONES", "B_OTROS_DATOS", "X_TIEV", idOtro);
		// (byte) 0xFF adds a byte outside the positive range, so sign handling is tested too.
		byte[] datos = { 1, 2, 3, (byte) 0xFF };
		api.anexarArchivo(archivo, new ByteArrayInputStream(datos));
		ByteArrayOutputStream leido = new ByteArrayOutputStream();
		api.obtenerArchivo(archivo, leido);
		assertArrayEquals(datos, leido.toByteArray());

		Flujos flujos = new Flujos();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		api.descargaDES(stma.getREFSTMA(), out, flujos);
		String xml = out.toString("ISO-8859-15");
		// sistema="code" identifies the exported system; the C_ABREVIATURA check shows its
		// definition was included.
		assertTrue(xml.contains("sistema=\"" + stma.getCODSTMA() + "\"") && xml.contains("C_ABREVIATURA=\"" + otro.codigo + "\""));
		assertArrayEquals(datos, flujos.archivos.get(archivo.obtenerNombre()).toByteArray());
	}

	/**
	 * An expedient export writes attached files to Flujos when one is given, and the text export
	 * embeds them as Base64 instead.
	 */
	@Test
	public void descargaExpedienteConArchivos() throws Exception {
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", p.stma.getCODSTMA());
		TpoPK idExp;
		try {
			idExp = ui.crearExpediente(p.tipoExp.getREFTIPOEXP(), idDef, new TpoDate(System.currentTimeMillis()), "E" + p.codigo,
					"Expediente " + p.codigo, null, null, null);
		} finally {
			ui.cerrarSesion();
		}
		TrAPIUTLArchivo archivo = new TrAPIUTLArchivo("TR_EXPEDIENTES", "B_OTROS_DATOS", "X_EXPE", idExp);
		byte[] datos = "otros datos".getBytes("UTF-8");
		api.anexarArchivo(archivo, new ByteArrayInputStream(datos));

		Flujos flujos = new Flujos();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		api.descargaExpediente(idExp, out, flujos);
		String xml = out.toString("ISO-8859-15");
		assertTrue(xml.contains("Expediente " + p.codigo));
		assertArrayEquals(datos, flujos.archivos.get(archivo.obtenerNombre()).toByteArray());
		// Sin flujos, el archivo va dentro del XML en Base64
		String texto = api.descargaExpedienteTexto(idExp, new TpoString());
		// The Base64 text of the exact bytes must appear somewhere in the XML.
		assertTrue(texto.contains(java.util.Base64.getEncoder().encodeToString(datos)));
	}

	/**
	 * The lock holder is reported as the API's own system user, and after unlocking there is no
	 * holder, so the call returns null.
	 */
	@Test
	public void bloquearDesbloquearYQuienBloquea() throws Exception {
		api.bloquearDefProcedimiento(idDef);
		TpoString nombre = new TpoString();
		assertEquals(api.obtenerUsuarioSistema(), api.procedimientoBloqueadoPor(idDef, nombre));
		api.desbloquearDefProcedimiento(idDef);
		assertNull(api.procedimientoBloqueadoPor(idDef, new TpoString()));
	}

	/**
	 * An intermediate delete of a definition with no expedients removes its row.
	 */
	@Test
	public void borrarProcedimiento() throws Exception {
		api.borrarProcedimiento(idDef, TrAPIUTLConstantes.BORRADO_INTERMEDIO);
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			assertEquals(0, adm.obtenerDefProcedimiento(idDef, null, null).length);
		} finally {
			adm.cerrarSesion();
		}
	}

	@Test
	public void obtenerSistemas() throws Exception {
		boolean hay = false;
		// Keys are compared by getPkVal; |= keeps hay true once any system matches p's.
		for (TrSistema s : api.obtenerSistemas()) hay |= s.getREFSTMA().getPkVal().equals(p.stma.getREFSTMA().getPkVal());
		assertTrue(hay);
	}

	/**
	 * Truncated XML gives the generic error text instead of an exception.
	 */
	@Test
	public void xmlQueNoSeLeeDaElTextoDeError() throws Exception {
		assertEquals("Se ha producido un error al procesar el XML.", api.subidaDDPTexto(true, "<DEF_PROCEDIMIENTO"));
	}

	/**
	 * The API from RalreriaServletConfig runs as the user passed last and can read the test
	 * definition.
	 */
	@Test
	public void apiDesdeRalreriaServletConfig() throws Exception {
		TrAPIUTL desdeServlet = new RalreriaServletConfig().getTrAPIUTLInstance("default", null, null, "ralreria");
		try {
			assertEquals("ralreria", desdeServlet.obtenerUsuarioSistema());
			assertTrue(desdeServlet.descargaDDPTexto(idDef, new TpoString()).contains(p.codigo));
		} finally {
			desdeServlet.cerrarSesion();
		}
	}
}
