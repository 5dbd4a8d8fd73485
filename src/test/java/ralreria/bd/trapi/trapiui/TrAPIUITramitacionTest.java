/*
 * Runs each API test twice through JUnit's Parameterized runner, once with profiling off and once
 * with it on. definir builds the shared procedure definition once, in a short session that is
 * closed in a finally block. Before each test, abrir sets the profiling flag, creates the API
 * through TrAPIUIFactory, and acts as the definition's user; sesion checks that the API is a
 * TrAPIUIProfiling exactly when the flag is on. Most tests create their own expedientes, which
 * nuevoExpediente starts in the initial phase. cerrar closes the session and turns profiling off
 * again.
 */
package ralreria.bd.trapi.trapiui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import ralreria.bd.Conexion;
import ralreria.bd.CreadorConexionRalreria;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoBoolean;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.trapi.tpo.TrEmpleado;
import ralreria.bd.trapi.tpo.TrFirmanteDefinido;
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.bd.trapi.tpo.TrTextoDisposicionFirma;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.bd.trapi.trapiui.tpo.TrAvisoCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidadExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrCambioProcedimientoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrEstadoElaboracionDocEni;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExplorador;
import ralreria.bd.trapi.trapiui.tpo.TrFaseActualExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmante;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrMensaje;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.bd.trapi.trapiui.tpo.TrMetafase;
import ralreria.bd.trapi.trapiui.tpo.TrModificacionCaducidadExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTareaExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTareaPermitida;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrValorParametro;
import ralreria.bd.trapi.trapiui.tpo.TrVariableDocExp;
import ralreria.bd.trapi.trapiui.tpo.dao.TrAvisoCaducidadesDAO;
import ralreria.exception.TrException;
import ralreria.profiling.TrAPIUIProfiling;
import ralreria.util.Log;

/**
 * Los trabajos de TrAPIUI, cada uno a través de TrAPIUIFactory sobre el PostgreSQL del perfil por
 * defecto, sin y con perfilado (el API envuelto en TrAPIUIProfiling). El procedimiento que usan lo
 * define DefinicionPrueba con TrAPIADM.
 */
@RunWith(Parameterized.class)
public class TrAPIUITramitacionTest {

	/**
	 * Built once in definir and shared by both parameter values and by every test: keys, codes and
	 * the suffix that makes names unique.
	 */
	private static DefinicionPrueba def;
	private final boolean perfilado;
	private TrAPIUI api;

	public TrAPIUITramitacionTest(boolean perfilado) {
		this.perfilado = perfilado;
	}

	@Parameters(name = "perfilado={0}")
	public static Collection<Object[]> modos() {
		// Two rows, so the constructor first receives false and then true, and every test runs
		// once in each mode.
		return Arrays.asList(new Object[][] { { false }, { true } });
	}

	@BeforeClass
	public static void definir() throws Exception {
		// Profiling is switched off so that the API used to define the procedure is the plain one.
		Log.setProfiling(false);
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", null);
		try {
			def = DefinicionPrueba.crear(ui);
		} finally {
			ui.cerrarSesion();
		}
	}

	@Before
	public void abrir() throws Exception {
		// The flag is set before the factory call, because the API created next is wrapped only
		// when profiling is on.
		Log.setProfiling(perfilado);
		api = TrAPIUIFactory.crearAPIUI("default", null);
		assertNotNull(api);
		// The calls that follow act as the definition's user, which later tests rely on, for
		// example for procedures of the user and messages.
		api.establecerUsuarioSistema(def.usuario);
	}

	@After
	public void cerrar() {
		api.cerrarSesion();
		// The flag is reset so that it does not carry over into the next setup.
		Log.setProfiling(false);
	}

	private TpoPK nuevoExpediente(String titulo) throws Exception {
		// Creates an expediente in the test procedure, with only the title given, and starts it
		// through DefinicionPrueba.iniciar. Callers then expect it to be in def.faseInicio.
		return DefinicionPrueba.iniciar(api, api.crearExpediente(null, def.idDefProc, null, null, titulo, null, null, null), def.idDefProc);
	}

	private TpoPK faseActual(TpoPK idExp) throws Exception {
		// An expediente under way has exactly one current phase. That phase's key is what the
		// tests compare with def's phases.
		TrFaseActualExpediente[] fases = api.obtenerFaseActualExpediente(idExp, null, null);
		assertEquals(1, fases.length);
		return fases[0].getFASE().getREFFASE();
	}

	@Test
	public void sesion() throws Exception {
		assertEquals(perfilado, api instanceof TrAPIUIProfiling);
		assertEquals(def.usuario, api.obtenerUsuarioSistema());
		Properties props = new Properties();
		// The default profile's properties are loaded from the classpath, so the API can also be
		// created from a Properties object and from an explicit user and password.
		try (InputStream in = getClass().getResourceAsStream("/ralreria/conf/perfiles/default.properties")) {
			props.load(in);
		}
		TrAPIUI porPropiedades = TrAPIUIFactory.crearAPIUI(props, null);
		TrAPIUI conClave = TrAPIUIFactory.crearAPIUI("default", props.getProperty("usuario"), props.getProperty("clave"), null);
		assertTrue(porPropiedades.hayConexion() && conClave.hayConexion());
		porPropiedades.cerrarSesion();
		assertFalse(porPropiedades.hayConexion());
		// Sin confirmar, lo hecho se deshace; confirmado, queda
		conClave.setAutoCommit(false);
		conClave.establecerUsuarioSistema(def.usuario);
		TpoPK deshecho = conClave.crearExpediente(null, def.idDefProc, null, null, "deshecho", null, null, null);
		assertTrue(conClave.rollback());
		TpoPK confirmado = conClave.crearExpediente(null, def.idDefProc, null, null, "confirmado", null, null, null);
		assertTrue(conClave.commit());
		conClave.cerrarSesion(false);
		// The check is made from the test's own session. A rolled-back expediente gives null, not
		// an empty array, because this API returns null when nothing is found.
		assertNull(api.obtenerExpedientes(deshecho, null, null));
		assertEquals("confirmado", api.obtenerDatosExpediente(confirmado).getTITULOEXP());
		// Un usuario de base de datos que no existe no da API
		assertNull(TrAPIUIFactory.crearAPIUI("default", "noexiste" + def.sufijo, "mala", null));
	}

	@Test
	public void expedientes() throws Exception {
		TpoPK idExp = nuevoExpediente("Alta");
		TpoPK otro = nuevoExpediente("Otro");
		TrExpediente exp = api.obtenerDatosExpediente(idExp);
		// A new expediente's NUMEXP is its own key written as text, until modificarDatosExpediente
		// sets a number.
		assertEquals(idExp.toString(), exp.getNUMEXP());
		// The number is made unique with System.nanoTime(), so the where clause on NUMEXP matches
		// only this expediente.
		String numero = "E-" + System.nanoTime();
		api.modificarDatosExpediente(idExp, numero, "Cambiado", "obs", null, null);
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrExpediente.CAMPO_NUMEXP, OperadorWhere.OP_IGUAL, numero);
		TrExpediente[] encontrados = api.obtenerExpedientes(null, where, null);
		assertEquals("Cambiado", encontrados[0].getTITULOEXP());
		ClausulaWhere porNumero = new ClausulaWhere();
		porNumero.addExpresion(TrExplorador.CAMPO_NUMEXP, OperadorWhere.OP_IGUAL, numero);
		TrExplorador[] explorados = api.explorarExpedientes(def.idStma, null, porNumero, null);
		assertEquals(1, explorados.length);
		// The explorer lists the expediente in the initial phase that nuevoExpediente moved it to.
		assertEquals(def.faseInicio, explorados[0].getFASE().getREFFASE());
		// Su procedimiento de alta se busca por la descripción del procedimiento, no la del tipo
		ClausulaWhere porProcedimiento = new ClausulaWhere();
		porProcedimiento.addExpresion(TrCambioProcedimientoExpediente.CAMPO_DESCDEFPROC, OperadorWhere.OP_IGUAL,
				"Procedimiento de prueba " + def.sufijo);
		TrCambioProcedimientoExpediente[] cambios = api.obtenerDatosExpediente(idExp, porProcedimiento, null);
		assertNotNull("sin cambio de procedimiento con esa descripción", cambios);
		assertEquals(def.idDefProc, cambios[0].getREFDEFPROC());
		assertEquals("Tipo de prueba " + def.sufijo, cambios[0].getDESCTIPOEXP());
		TrRelacionExpediente relacion = new TrRelacionExpediente();
		relacion.setREFEXPEDIENTE(otro);
		relacion.setTIPORELACION("R");
		api.insertarRelacionExpediente(idExp, relacion);
		assertEquals(otro, api.obtenerRelacionesExpediente(idExp, null, null)[0].getREFEXPEDIENTE());
		// Vista desde el otro expediente, la relación trae el número del que la tiene, no el suyo
		assertEquals(numero, api.obtenerRelacionesExpediente(otro, null, null)[0].getNUMEXP());
		api.eliminarExpediente(otro);
		// Deleting the other expediente also removes the relation that pointed to it, so both
		// lookups give null.
		assertNull(api.obtenerExpedientes(otro, null, null));
		assertNull(api.obtenerRelacionesExpediente(idExp, null, null));
	}

	/** Un expediente nuevo no está en ninguna fase hasta que se le dispara una transición inicial, que el API da sin fase. */
	@Test
	public void altaConTransicionInicial() throws Exception {
		TpoPK idExp = api.crearExpediente(null, def.idDefProc, null, null, "Inicial", null, null, null);
		assertNull(api.obtenerFaseActualExpediente(idExp, null, null));
		// The "S" argument asks for initial transitions, with no phase given. A new expediente is
		// offered only def.tranInicio.
		TrTransicion[] iniciales = api.obtenerTransicionesPermitidas(null, def.idDefProc, idExp, null, "S", true, null, null);
		assertEquals(1, iniciales.length);
		assertEquals(def.tranInicio, iniciales[0].getREFTRANSICION());
		// The initial transition is fired with a null phase, and it moves the expediente into
		// def.faseInicio.
		api.tramitarExpediente(idExp, null, def.tranInicio, def.idDefProc, null, null, null, null, false);
		assertEquals(def.faseInicio, faseActual(idExp));
		// Ya en fase, la transición inicial ni se ofrece ni se dispara
		assertNull(api.obtenerTransicionesPermitidas(null, def.idDefProc, idExp, null, "S", true, null, null));
		try {
			// Firing the initial transition again throws, and the expediente stays in its current
			// phase.
			api.tramitarExpediente(idExp, null, def.tranInicio, def.idDefProc, null, null, null, null, false);
			fail();
		} catch (TrException ex) {
			assertEquals(def.faseInicio, faseActual(idExp));
		}
	}

	@Test
	public void tramitacion() throws Exception {
		TpoPK idExp = nuevoExpediente("Tramitar");
		assertEquals(def.faseInicio, faseActual(idExp));
		// From the initial phase, the only transition allowed is the advance.
		TrTransicion[] permitidas = api.obtenerTransicionesPermitidas(def.faseInicio, def.idDefProc, idExp, null, null, null);
		assertEquals(1, permitidas.length);
		assertEquals(def.tranAvance, permitidas[0].getREFTRANSICION());
		// La condición del avance, con cuándo mostrar el mensaje y sus dos mensajes, cada uno en lo suyo
		TrCondicionTransicion[] condiciones = api.obtenerCondicionesTransicion(def.idDefProc, def.tranAvance, null, null);
		assertEquals(1, condiciones.length);
		assertEquals("A", condiciones[0].getMOSTRARMSJ());
		assertEquals("tr_prueba_cumple ok", condiciones[0].getMENSAJEOK());
		assertEquals("tr_prueba_cumple no ok", condiciones[0].getMENSAJENOOK());
		// Al tramitar ("T") se evalúa la condición almacenada del avance, que se cumple; en otro
		// expediente, porque la evaluación también ejecuta las acciones
		TpoBoolean cumple = new TpoBoolean();
		// The condition is evaluated in mode "T" on a different expediente, because evaluating it
		// also runs the actions. cumple is filled as an output parameter.
		TrMensajeCondicionAccion[] evaluados = api.evaluarCondicionesTransicion(nuevoExpediente("Evaluar"), def.tranAvance, def.idDefProc, "T",
				cumple, null);
		assertTrue(cumple.getBVal());
		assertEquals("T_MENSAJE_OK$: tr_prueba_cumple ok", evaluados[0].getMENSAJE());
		TrMensajeCondicionAccion[] mensajes = api.tramitarExpediente(idExp, def.faseInicio, def.tranAvance, def.idDefProc, null, null, null,
				"observaciones", false);
		// Tramitating the advance returns 3 messages and moves the expediente to def.faseTramite.
		assertEquals(3, mensajes.length);
		assertEquals(def.faseTramite, faseActual(idExp));
		// Acciones Java y almacenada
		assertTrue(AccionesPrueba.ANOTADOS.contains(idExp.getPkVal()));
		assertEquals("ACCION ALMACENADA", api.obtenerDatosExpediente(idExp).getOBSERVACIONES());
	}

	@Test
	public void tareasCaducidadesYDeshacer() throws Exception {
		TpoPK idExp = nuevoExpediente("Tareas");
		// Taken before the advance, so the deadline's distance below is measured from a moment no
		// later than when the deadline started.
		long antes = System.currentTimeMillis();
		api.tramitarExpediente(idExp, def.faseInicio, def.tranAvance, def.idDefProc, null, null, null, null, false);
		// Otra tarea de la fase: se inicia y se termina
		TrTareaPermitida[] tareas = api.obtenerTareasPermitidas(def.faseTramite, def.idDefProc, idExp, null, null, null, true, null, null);
		assertEquals(def.tareaRevisar, tareas[0].getREFTAREA());
		TpoPK idTarea = new TpoPK();
		api.iniciarTareaExpediente(idExp, def.tareaRevisar, def.idDefProc, "O", null, null, null, idTarea);
		api.finalizarTareaExpediente(idTarea, "O", null);
		TrTareaExpediente[] hechas = api.obtenerTareasExpediente(idExp, false, null, null);
		assertEquals("T", hechas[0].getESTADO());
		// La caducidad que inicia el avance vence a los diez días; se le pone un aviso
		TrCaducidadExpediente[] caducidades = api.obtenerCaducidadesExpediente(idExp, null, null);
		assertEquals(1, caducidades.length);
		// Whole days between antes and the deadline, at 86400000 ms a day. A deadline 10 days and
		// a few hours later gives 10, and the check accepts anything from 9 to 16.
		long dias = (caducidades[0].getFECHALIMITE().getTime() - antes) / 86400000L;
		assertTrue("días: " + dias, dias >= 9 && dias <= 16);
		// The warning is set for one day after antes, and the stored warning date must equal it
		// exactly.
		TpoDate aviso = new TpoDate(antes + 86400000L);
		api.establecerAvisoCaducidadExpediente(caducidades[0].getREFCADEXP(), null, aviso, def.tranAvance, def.usuario);
		TrAvisoCaducidad[] avisos = api.obtenerAvisosCaducidadExpediente(caducidades[0].getREFCADEXP(), null, null);
		assertEquals(aviso.getDateVal(), avisos[0].getFECHAAVISO());
		// Los avisos pendientes de la transición en el expediente: el aviso una vez, con su transición
		Conexion con = CreadorConexionRalreria.creaConexion("ralreria.conf.perfiles.default");
		try {
			TrAvisoCaducidad[] porTransicion = new TrAvisoCaducidadesDAO(con).obtenerAvisosCaducidadTransicion(idExp, def.tranAvance);
			assertEquals(1, porTransicion.length);
			assertEquals("AVANZAR " + def.sufijo, porTransicion[0].getTRANSICION().getDESCRIPCION());
		} finally {
			con.kill();
		}
		// Suspendida deja de estar activa; reanudada, vuelve y sus modificaciones tienen las dos
		TpoPK idCadExp = caducidades[0].getREFCADEXP();
		// "S" suspends the deadline, so it is no longer active and the lookup gives null. "R"
		// resumes it.
		api.suspenderReanudarCaducidad(idCadExp, "S", null);
		assertNull(api.obtenerCaducidadesExpediente(idExp, null, null));
		api.suspenderReanudarCaducidad(idCadExp, "R", null);
		assertEquals(idCadExp, api.obtenerCaducidadesExpediente(idExp, null, null)[0].getREFCADEXP());
		TrModificacionCaducidadExpediente[] modificaciones = api.obtenerModificacionesCaducidadExpediente(idCadExp, null, null);
		// Each modification becomes TIPO plus UNIDAD. The sorted join "RD SD" shows that there is
		// one resume and one suspend, whatever order the rows come back in.
		assertEquals("RD SD", Arrays.stream(modificaciones).map(m -> m.getTIPO() + m.getUNIDAD()).sorted().collect(Collectors.joining(" ")));
		// Con tareas en la fase no se deshace el avance; sin ellas, el expediente vuelve a la fase de
		// inicio
		try {
			// The first expediente has a finished task in the tramitation phase, so the advance
			// cannot be undone and the phase stays the same.
			api.deshacerTramitacion(api.obtenerFaseActualExpediente(idExp, null, null)[0].getREFEXPXFAS());
			fail();
		} catch (TrException ex) {
			assertEquals(def.faseTramite, faseActual(idExp));
		}
		// A second expediente is advanced with no tasks, so undoing the advance takes it back to
		// the initial phase.
		TpoPK otro = nuevoExpediente("Deshacer");
		api.tramitarExpediente(otro, def.faseInicio, def.tranAvance, def.idDefProc, null, null, null, null, false);
		api.deshacerTramitacion(api.obtenerFaseActualExpediente(otro, null, null)[0].getREFEXPXFAS());
		assertEquals(def.faseInicio, faseActual(otro));
	}

	private static byte[] leer(InputStream in) throws Exception {
		// try-with-resources closes the stream the API returned once readAllBytes has read all of
		// it.
		try (InputStream entrada = in) {
			return entrada.readAllBytes();
		}
	}

	@Test
	public void documentos() throws Exception {
		TpoPK idExp = nuevoExpediente("Documentos");
		// Documento incorporado con su fichero y sus datos de registro
		TpoPK idDoc = new TpoPK();
		// idDoc is an output parameter that receives the new document's key, which is then used
		// for the file, the registry data and the signature.
		api.incorporarDocumento(idExp, def.docPerInc, def.idDefProc, null, "S", "S", null, "incorporado", idDoc);
		byte[] contenido = "contenido del fichero".getBytes("UTF-8");
		api.adjuntarFicheroDocumento(idDoc, new ByteArrayInputStream(contenido), "fichero.txt", "txt", contenido.length);
		TpoString formato = new TpoString();
		TpoString nombre = new TpoString();
		// The bytes read back must be the ones attached, and nombre is filled with the file name
		// given on attach.
		assertArrayEquals(contenido, leer(api.recuperarDocumentoExpediente(idDoc, formato, nombre)));
		assertEquals("fichero.txt", nombre.getStrVal());
		// El documento es una tarea del expediente
		assertEquals(idDoc, api.obtenerTareasExpediente(idExp, false, null, null)[0].getREFTAREAEXP());
		TrRegistroDocumento registro = new TrRegistroDocumento();
		registro.setNUMREGENTRADA("RE-" + def.sufijo);
		registro.setFECHAENTRADA(new Timestamp(System.currentTimeMillis()));
		api.modificarDatosRegistroDocumento(idDoc, registro);
		assertEquals("RE-" + def.sufijo, api.obtenerDatosRegistroDocumento(idDoc).getNUMREGENTRADA());
		// Con un firmante, enviado al circuito de firmas (Port@firmas local)
		api.firmarDinamicamenteDocumento(idDoc, null, def.puestoTrabajo, def.idOrganismo, def.usuario, "F", "N", "Pie", "Fdo.", null);
		api.enviaDocumentoExpediente(idDoc, "RALRERIA", "DOC", false, false, null, null, null, "Remitente", "remitente@localhost", "ref",
				"Asunto", null, "Texto");
		assertEquals("E", api.obtenerDocumentosExpediente(idExp, false, null, null)[0].getESTADO());
		// Generado con la plantilla de su tipo: la variable SALUDO se sustituye
		TrPlantillaTipoDocumento plantilla = api.obtenerPlantillasTipoDocumento(def.tipoDocGen, null, null)[0];
		TpoPK idPlantilla = new TpoPK();
		api.generarDocumento(idExp, def.docPerGen, def.idDefProc, null, null, null, "plantilla", null, idPlantilla, plantilla);
		// Decoding with ISO-8859-1 maps each byte to one character, so the binary document
		// survives as a String that contenidoOdt can search.
		String texto = new String(leer(api.recuperarDocumentoExpediente(idPlantilla, formato, nombre)), "ISO-8859-1");
		assertTrue(DefinicionPrueba.contenidoOdt(texto).contains("Estimado: HOLA"));
		// Generado con los párrafos de su tipo, uno más añadido y la variable del documento
		TpoPK idGen = new TpoPK();
		api.generarDocumento(idExp, def.docPerGen, def.idDefProc, null, "parrafos", null, idGen);
		TrParrafo nuevo = new TrParrafo();
		nuevo.setPARRAFO("Segundo párrafo");
		nuevo.setORDEN(2);
		// The added paragraph reuses the type of the paragraph that came from the document type,
		// and ORDEN 2 puts it after that paragraph.
		nuevo.setTIPOPARRAFO(api.obtenerParrafosDocumento(idGen, null, null)[0].getTIPOPARRAFO());
		api.incorporarParrafosDocumento(idGen, new TrParrafo[] { nuevo });
		TrParrafo[] parrafos = api.obtenerParrafosDocumento(idGen, null, null);
		assertEquals("Texto del párrafo " + def.sufijo, parrafos[0].getPARRAFO());
		assertEquals("Segundo párrafo", parrafos[1].getPARRAFO());
		TrVariableDocExp variable = new TrVariableDocExp();
		variable.setREFVARIABLE(def.idVariable);
		api.actualizarVariablesDocumentoExp(idGen, new TrVariableDocExp[] { variable }, false);
		assertEquals(def.idVariable, api.obtenerVariablesDocumentoExp(idGen, null, null)[0].getREFVARIABLE());
		assertEquals("HOLA", api.obtenerValorVariable(def.idVariable, idGen));
		// Con otra variable de función almacenada (initcap del parámetro del documento) cada una da su valor
		TrValorParametro parametro = new TrValorParametro();
		parametro.setPARAMETRO("PNOMBRE" + def.sufijo);
		parametro.setVALOR("ana ruiz");
		// Sets the document parameter. The function variable applies initcap to it, turning "ana
		// ruiz" into "Ana Ruiz".
		api.estableceParametrosDocumento(idGen, new TrValorParametro[] { parametro });
		TrVariableDocExp funcion = new TrVariableDocExp();
		funcion.setREFVARIABLE(def.idVariableFuncion);
		api.actualizarVariablesDocumentoExp(idGen, new TrVariableDocExp[] { funcion }, false);
		assertEquals("Ana Ruiz", api.obtenerValorVariable(def.idVariableFuncion, idGen));
		// Both variables of the document are returned by name, each with its own value.
		assertEquals(Map.of("SALUDO" + def.sufijo, "HOLA", "NOMBRE" + def.sufijo, "Ana Ruiz"), api.obtenerValoresVariablesDocumento(idGen, false));
		// Firma del puesto de trabajo: el documento queda firmado
		api.firmarDocumento(idGen, null, def.puestoTrabajo, def.idOrganismo, def.usuario, "N", "Pie", "Fdo.");
		assertEquals(1, api.obtenerFirmasDocumento(idGen, null, null).length);
		// Index 2 is the third document of this expediente, idGen after idDoc and idPlantilla, so
		// the check depends on the order of the list.
		assertEquals("F", api.obtenerDocumentosExpediente(idExp, false, null, null)[2].getESTADO());
	}

	@Test
	public void interesados() throws Exception {
		TpoPK idExp = nuevoExpediente("Interesados");
		TpoPK idDoc = new TpoPK();
		api.incorporarDocumento(idExp, def.docPerInc, def.idDefProc, null, "S", "S", null, null, idDoc);
		TrInteresado inte = new TrInteresado();
		// A short, unique identification: the remainder of System.nanoTime() by 100000000 has at
		// most 8 digits, so 123456789012 gives "I56789012".
		inte.setNUMIDENT("I" + System.nanoTime() % 100000000L);
		inte.setTIPOIDENT("NIF");
		inte.setNOMBRE("Ana");
		inte.setAPELLIDO1("Pérez");
		TrDatosContacto contacto = new TrDatosContacto();
		contacto.setEMAIL("ana@localhost");
		contacto.setPORDEFECTO("S");
		contacto.setTIPOVIA(def.tipoVia);
		contacto.setNOMBREVIA("Mayor");
		TpoPK idInte = api.insertarInteresado(inte, contacto);
		// The key returned by the insert is put on the object so that modificarInteresado updates
		// that row.
		inte.setREFINTERESADO(idInte);
		inte.setAPELLIDO2("García");
		api.modificarInteresado(inte, null);
		assertEquals("García", api.obtenerInteresados(idInte, null, null)[0].getAPELLIDO2());
		api.insertarInteresadoExpediente(idExp, def.idRazonInteres, inte, null, "interesado");
		TrInteresadoExpediente inteExp = api.obtenerInteresadosExpediente(idExp, null, null, null, null)[0];
		assertEquals(idInte, inteExp.getINTERESADO().getREFINTERESADO());
		// La fecha de alta del expediente llega con sus minutos (se lee hasta el segundo)
		assertEquals(api.obtenerDatosExpediente(idExp).getFECHAALTA().getTime() / 1000, inteExp.getEXPEDIENTE().getFECHAALTA().getTime() / 1000);
		api.insertarInteresadoDocumento(idExp, idInte, def.idRazonInteres, def.idRazonInteres, idDoc, "destinatario");
		TrInteresadoDocumento[] inteDocs = api.obtenerInteresadosDocumento(idExp, idInte, null, null, idDoc, null, null);
		assertEquals(1, inteDocs.length);
	}

	@Test
	public void expedienteElectronico() throws Exception {
		// The expediente is created with def.idOrganismo, whose DIR3 code the ENI exports are
		// expected to carry.
		TpoPK idExp = DefinicionPrueba.iniciar(api, api.crearExpediente(null, def.idDefProc, null, null, "ENI", null, def.idOrganismo, null),
				def.idDefProc);
		TpoPK idDoc = new TpoPK();
		api.generarDocumento(idExp, def.docPerGen, def.idDefProc, null, null, null, null, null, idDoc,
				api.obtenerPlantillasTipoDocumento(def.tipoDocGen, null, null)[0], null, def.idOrganismo);
		api.firmarDocumento(idDoc, null, def.puestoTrabajo, def.idOrganismo, def.usuario, "N", "Pie", "Fdo.");
		ClausulaWhere original = new ClausulaWhere();
		original.addExpresion(TrEstadoElaboracionDocEni.CAMPO_CODIGO, OperadorWhere.OP_IGUAL, "EE01");
		// Looks up by code the key of ENI processing state EE01 and gives it to the signed
		// document.
		api.actualizarEstadoElaboracionDocEni(idDoc, api.obtenerEstadoElaboracionDocEni(null, original, null)[0].getREFESTELAB());
		ByteArrayOutputStream xmlDoc = new ByteArrayOutputStream();
		String eniDoc = api.exportarDocumentoEni(idDoc, xmlDoc);
		// The exported document identifier includes the DIR3 code and appears in the XML written
		// to the stream.
		assertTrue(eniDoc + xmlDoc.toString("UTF-8"), eniDoc.contains(def.dir3) && xmlDoc.toString("UTF-8").contains(eniDoc));
		ByteArrayOutputStream xmlExp = new ByteArrayOutputStream();
		String eniExp = api.exportarExpedienteEni(idExp, xmlExp);
		String indice = xmlExp.toString("UTF-8");
		// The expediente index contains the expediente's own identifier and the identifier of its
		// document.
		assertTrue(indice.contains(eniExp) && indice.contains(eniDoc));
	}

	/**
	 * Un documento incorporado sin unidad orgánica y su expediente se exportan en ENI con el código
	 * DIR3 del organismo del expediente; un documento ENI de fuera se importa con su contenido.
	 */
	@Test
	public void documentoIncorporadoEni() throws Exception {
		TpoPK idExp = DefinicionPrueba.iniciar(api, api.crearExpediente(null, def.idDefProc, null, null, "ENI", null, def.idOrganismo, null),
				def.idDefProc);
		ClausulaWhere original = new ClausulaWhere();
		original.addExpresion(TrEstadoElaboracionDocEni.CAMPO_CODIGO, OperadorWhere.OP_IGUAL, "EE01");
		TpoPK idDoc = new TpoPK();
		// Incorporated with ENI state EE01 and no organizational unit, so the export has to take
		// the organism from the expediente.
		api.incorporarDocumento(idExp, def.docPerInc, def.idDefProc, null, "S", "S", null, null, null, idDoc,
				api.obtenerEstadoElaboracionDocEni(null, original, null)[0].getREFESTELAB(), null);
		byte[] contenido = "contenido del fichero".getBytes("UTF-8");
		api.adjuntarFicheroDocumento(idDoc, new ByteArrayInputStream(contenido), "fichero.pdf", "PDF", contenido.length);
		// The document's task is finished with "D" before the export.
		api.finalizarTareaExpediente(idDoc, "D", null);
		ByteArrayOutputStream xmlDoc = new ByteArrayOutputStream();
		api.exportarDocumentoEni(idDoc, xmlDoc);
		assertTrue(xmlDoc.toString("UTF-8"), xmlDoc.toString("UTF-8").contains("Organo>" + def.dir3 + "<"));
		ByteArrayOutputStream xmlExp = new ByteArrayOutputStream();
		String eniExp = api.exportarExpedienteEni(idExp, xmlExp);
		// The expediente's ENI identifier starts with "ES_", then the DIR3 code, then "_".
		assertTrue(eniExp, eniExp.startsWith("ES_" + def.dir3 + "_") && xmlExp.toString("UTF-8").contains("Organo>" + def.dir3 + "<"));
		// Documento ENI de otro órgano, firmado con CSV
		String xml = "<documento xmlns=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e\"><metadatos>"
				+ "<Identificador>ES_A01002820_2024_" + String.format("%030d", System.nanoTime()) + "</Identificador><Organo>A01002820</Organo>"
				+ "<FechaCaptura>2024-03-01T10:00:00</FechaCaptura><EstadoElaboracion><ValorEstadoElaboracion>EE01</ValorEstadoElaboracion>"
				+ "</EstadoElaboracion><TipoDocumental>TD01</TipoDocumental></metadatos><contenido><ValorBinario>"
				+ Base64.getEncoder().encodeToString(contenido) + "</ValorBinario><NombreFormato>PDF</NombreFormato></contenido>"
				+ "<firmas><firma><TipoFirma>TF01</TipoFirma><ContenidoFirma><CSV><ValorCSV>CSV" + def.sufijo + "</ValorCSV>"
				+ "</CSV></ContenidoFirma></firma></firmas></documento>";
		// The document is imported into the expediente's current phase as def.tipoDocInc. The
		// content read back must equal the bytes encoded in ValorBinario.
		TpoPK importado = api.importarDocumentoEni(new ByteArrayInputStream(xml.getBytes("UTF-8")), idExp,
				api.obtenerFaseActualExpediente(idExp, null, null)[0].getREFEXPXFAS(), def.tipoDocInc);
		assertArrayEquals(contenido, leer(api.recuperarDocumentoExpediente(importado, new TpoString(), new TpoString())));
	}

	/** Un mensaje con aviso sobre un expediente le llega al destinatario sin leer. */
	@Test
	public void mensajeConAviso() throws Exception {
		TpoPK idExp = nuevoExpediente("Mensaje");
		api.crearMensajeAviso("Asunto", "Mensaje", "A", 0, 0, def.usuario, idExp);
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrMensaje.CAMPO_REFEXPEDIENTE, OperadorWhere.OP_IGUAL, idExp.toString());
		TrMensaje[] recibidos = api.obtenerMensajesUsuario(where, null);
		assertEquals(1, recibidos.length);
		assertEquals("N", recibidos[0].getLEIDO());
	}

	/** Un firmante definido del puesto de trabajo se lista con el tipo de su texto de disposición, no el suyo. */
	@Test
	public void firmantesDefinidos() throws Exception {
		TrTextoDisposicionFirma texto = new TrTextoDisposicionFirma();
		texto.setTEXTO("Por delegación");
		texto.setTIPO("D");
		TrFirmanteDefinido firmante = new TrFirmanteDefinido();
		firmante.setTIPO("P");
		firmante.setTEXTODISPOSICION(texto);
		firmante.setPTOTRABAJO(new TrPuestoTrabajo());
		firmante.getPTOTRABAJO().setCODPTOTRAB(def.puestoTrabajo);
		firmante.setORGANISMO(new TrOrganismo());
		firmante.getORGANISMO().setREFORGANISMO(def.idOrganismo);
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			adm.insertarTextoDisposicionFirma(texto);
			adm.insertarFirmanteDefinido(firmante);
		} finally {
			adm.cerrarSesion();
		}
		// Finds the listed signer by the key of its disposition text. get() throws if the signer
		// is not listed.
		TrFirmante listado = Arrays.stream(api.obtenerFirmantesDefinidos(null, null))
				.filter(f -> texto.getREFTEXTODISP().equals(f.getTEXTODISPOSICION().getREFDISPOSICION())).findFirst().get();
		assertEquals("P", listado.getTIPO());
		assertEquals("D", listado.getTEXTODISPOSICION().getTIPO());
	}

	@Test
	public void catalogos() throws Exception {
		assertTrue(Arrays.stream(api.obtenerDefProcedimientosDefinidos(def.idStma, null, null))
				.anyMatch(p -> def.idDefProc.equals(p.getREFDEFPROC())));
		assertTrue(Arrays.stream(api.obtenerProcedimientosUsuario(def.usuario, null, null))
				.anyMatch(p -> def.idDefProc.equals(p.getREFDEFPROC())));
		assertTrue(Arrays.stream(api.obtenerTiposDocumento(def.idStma, null, null)).anyMatch(t -> def.tipoDocGen.equals(t.getREFTIPODOC())));
		// Un tipo de documento con plantilla de informe se lista con la referencia de su plantilla
		ralreria.bd.trapi.tpo.TrPlantilla informe = new ralreria.bd.trapi.tpo.TrPlantilla();
		informe.setNOMBRE("PL" + def.sufijo);
		informe.setDESCRIPCION("Informe");
		informe.setNOMBINFORME("informe" + def.sufijo);
		informe.setREFSTMA(def.idStma);
		ralreria.bd.trapi.tpo.TrTipoDocumento conInforme = new ralreria.bd.trapi.tpo.TrTipoDocumento();
		conInforme.setNOMBRE("DP" + def.sufijo);
		conInforme.setETIQUETA("DP");
		conInforme.setDESCRIPCION("Documento con informe");
		conInforme.setREFSTMA(def.idStma);
		conInforme.setPLANTILLA(informe);
		TrAPIADM admInforme = TrAPIADMFactory.crearAPIADM("default");
		try {
			admInforme.insertarPlantilla(informe);
			// The returned key is stored on the object so the listing below can be filtered by it.
			// The commit makes the new rows visible to the test's own session.
			conInforme.setREFTIPODOC(admInforme.insertarTipoDocumento(conInforme));
			admInforme.commit();
		} finally {
			admInforme.cerrarSesion();
		}
		ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento listado = Arrays.stream(api.obtenerTiposDocumento(def.idStma, null, null))
				.filter(t -> conInforme.getREFTIPODOC().equals(t.getREFTIPODOC())).findFirst().get();
		assertEquals("PL" + def.sufijo, listado.getPLANTILLA().getNOMBRE());
		assertEquals(informe.getREFPLANTILLA(), listado.getPLANTILLA().getREFPLANTILLA());
		assertEquals("Organismo " + def.sufijo, api.obtenerOrganismos(def.idOrganismo, null, null)[0].getNOMBRE());
		assertEquals("Usuario " + def.usuario, api.obtenerUsuarios(def.usuario, null, null)[0].getNOMBRE());
		assertEquals("TR_R_USUARIO", api.obtenerPerfilesUsuario(def.usuario, null, null)[0].getNOMBRE());
		assertEquals("RALRERIA", api.obtenerConstantesGenerales("TRSTMA", null, null)[0].getVALOR());
		// La cuenta de metafases con el filtro que acepta la lista da lo mismo que la lista
		ClausulaWhere metafase = new ClausulaWhere();
		metafase.addExpresion(TrMetafase.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "M" + def.sufijo);
		// The count, with the same filter the list accepts, must equal the list's length.
		assertEquals(api.obtenerMetafases(null, metafase, null).length, api.obtenerMetafasesCount(null, metafase, null));
		// El usuario, empleado en el puesto de un organismo con identificador y correo: los del
		// organismo son los suyos, no los del usuario. La unidad depende del organismo de la
		// definición y tiene a su vez una sección: las dos son hijas del organismo
		TrOrganismo org = new TrOrganismo();
		org.setNOMBRE("Unidad " + def.sufijo);
		org.setIDENTIFICADOR("ORG" + def.sufijo);
		org.setEMAIL("unidad@localhost");
		org.setREFORGPADRE(def.idOrganismo);
		TrOrganismo seccion = new TrOrganismo();
		seccion.setNOMBRE("Sección " + def.sufijo);
		TrEmpleado empleado = new TrEmpleado();
		empleado.setCODUSUARIO(def.usuario);
		empleado.setCODPTOTRAB(def.puestoTrabajo);
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			// The organism's key goes to the employee. The section's parent is read back through
			// empleado.getORGANISMO(), so the section hangs from the unit.
			empleado.setREFORGANISMO(adm.insertarOrganismo(org));
			seccion.setREFORGPADRE(empleado.getORGANISMO().getREFORGANISMO());
			seccion.setREFORGANISMO(adm.insertarOrganismo(seccion));
			adm.insertarEmpleado(empleado, new TpoString(), new TpoPK(), new TpoString());
			adm.commit();
		} finally {
			adm.cerrarSesion();
		}
		ralreria.bd.trapi.trapiui.tpo.TrOrganismo unidad = api.obtenerEmpleados(def.usuario, empleado.getORGANISMO().getREFORGANISMO(), null, null,
				null)[0].getORGANISMO();
		// The identifier and email come from the unit the employee works in, not from the user.
		assertEquals("ORG" + def.sufijo, unidad.getIDENTIFICADOR());
		assertEquals("unidad@localhost", unidad.getDATOSCONTACTO().getEMAIL());
		java.util.List<TpoPK> hijos = Arrays.stream(api.obtenerOrganismosHijos(def.idOrganismo, null, null)).map(o -> o.getREFORGANISMO())
				.collect(Collectors.toList());
		// The section's parent is the unit, not def.idOrganismo, yet it is listed among
		// def.idOrganismo's children, so descendants below the first level are returned too.
		assertTrue(hijos.contains(empleado.getORGANISMO().getREFORGANISMO()) && hijos.contains(seccion.getREFORGANISMO()));
	}
}
