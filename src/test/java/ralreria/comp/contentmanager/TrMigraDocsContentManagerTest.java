/*
 * Tests exporting an expedient's documents to the content manager and importing them back through
 * TrAPIADM. Once per class, definir points the local repository at a new temporary folder through
 * a system property (cleared again in limpiar) and creates two systems, one whose document store
 * is the GESTOR_CONTENIDOS component and one with none. It also creates a document type of the
 * first system and allows it in the test procedure's start phase. Before each test, abrir opens a
 * UI session acting as the definition's user, an admin session and a connection, and cerrar closes
 * all three. The helpers documento and contenido read back a document's stored identifiers and its
 * file.
 */
package ralreria.comp.contentmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrDocumentoPermitidoDefProc;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiui.DefinicionPrueba;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpedienteSimple;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.comp.ComponentesPrueba;
import ralreria.contentmanager.impl.AlfrescoWsImpl;
import ralreria.exception.TrException;

/**
 * Migración de los documentos de un expediente entre las tablas y el gestor de contenidos
 * (TrMigraDocsContentManager, por TrAPIADM), con un sistema propio de la prueba cuyo gestor
 * documental es el componente GESTOR_CONTENIDOS y un tipo de documento de ese sistema permitido en
 * el procedimiento de prueba (DefinicionPrueba).
 */
public class TrMigraDocsContentManagerTest {

	private static DefinicionPrueba def;
	/**
	 * idSistema is the system with the content manager and idSinGestor the one without.
	 * docPermitido is the permitted-document key that incorporarDocumento takes.
	 */
	private static TpoPK idSistema, idSinGestor, docPermitido;

	private TrAPIUI api;
	private TrAPIADM adm;
	private Conexion conexion;

	@BeforeClass
	public static void definir() throws Exception {
		// The property is set before any content manager facade is created, so every store call in
		// this class writes into this run's own folder.
		System.setProperty(AlfrescoWsImpl.PROPIEDAD_CARPETA, Files.createTempDirectory("contentmanager").toFile().getPath());
		TrAPIUI ui = ComponentesPrueba.apiUI();
		TrAPIADM adm = ComponentesPrueba.apiADM();
		try {
			def = DefinicionPrueba.crear(ui);
			ClausulaWhere w = new ClausulaWhere();
			w.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "GESTOR_CONTENIDOS");
			TrSistema sistema = new TrSistema();
			sistema.setCODSTMA("M" + def.sufijo);
			sistema.setDESCRIPCION("Sistema con gestor de contenidos");
			// Takes the first component named GESTOR_CONTENIDOS; if there were none, indexing [0]
			// would throw ArrayIndexOutOfBoundsException.
			sistema.setCOMPONENTEGUAR(ui.obtenerComponentes(null, w, null)[0]);
			sistema.setCONEXIONBUS("N");
			idSistema = adm.insertarSistema(sistema);
			// The inserted key is copied back because the document type below references this
			// system both as an object and as a key.
			sistema.setREFSTMA(idSistema);
			// No COMPONENTEGUAR is set on this system, which is the condition
			// unSistemaSinGestorNoMigra relies on.
			TrSistema sinGestor = new TrSistema();
			sinGestor.setCODSTMA("S" + def.sufijo);
			sinGestor.setDESCRIPCION("Sistema sin gestor de contenidos");
			sinGestor.setCONEXIONBUS("N");
			idSinGestor = adm.insertarSistema(sinGestor);
			// Tipo de documento del sistema nuevo, permitido en la fase de inicio del procedimiento
			TrTipoDocumento tipo = new TrTipoDocumento();
			tipo.setNOMBRE("DM" + def.sufijo);
			tipo.setETIQUETA("DM");
			tipo.setDESCRIPCION("Documento migrable");
			tipo.setINCGEN("I");
			tipo.setENTRADASALIDA("E");
			tipo.setEDITABLE("S");
			tipo.setREGISTRABLE("S");
			tipo.setNOTIFICABLE("S");
			tipo.setSTMA(sistema);
			tipo.setREFSTMA(idSistema);
			// The key returned by the insert is stored on the type so that the permitted document
			// built below points at the persisted row.
			tipo.setREFTIPODOC(adm.insertarTipoDocumento(tipo));
			TrFase fase = new TrFase();
			// Only the key of the definition's start phase is needed here.
			fase.setREFFASE(def.faseInicio);
			TrDocumentoPermitido dp = new TrDocumentoPermitido();
			dp.setFASE(fase);
			dp.setTIPODOC(tipo);
			dp.setETIQUETA("Documento migrable");
			dp.setORDEN(Integer.valueOf(2));
			dp.setVALIDO("S");
			dp.setOBLIGATORIO("N");
			TrDocumentoPermitidoDefProc dpp = new TrDocumentoPermitidoDefProc();
			dpp.setDOCPER(dp);
			dpp.setREFDEFPROC(def.idDefProc);
			// Passed empty and used later as the permitted document's key, so the insert fills it.
			// The second TpoPK is not kept.
			docPermitido = new TpoPK();
			adm.insertarDocumentoPermitidoDefProc(dpp, docPermitido, new TpoPK());
			// A single commit makes every row above visible to the separate sessions that the
			// tests open.
			adm.commit();
		} finally {
			adm.cerrarSesion();
			ui.cerrarSesion();
		}
	}

	@AfterClass
	public static void limpiar() {
		// Cleared so that later test classes running in the same JVM do not inherit this folder.
		System.clearProperty(AlfrescoWsImpl.PROPIEDAD_CARPETA);
	}

	@Before
	public void abrir() throws Exception {
		api = ComponentesPrueba.apiUI();
		// The expedient and its document are created as the definition's user.
		api.establecerUsuarioSistema(def.usuario);
		adm = ComponentesPrueba.apiADM();
		conexion = ComponentesPrueba.conexion();
	}

	@After
	public void cerrar() {
		api.cerrarSesion();
		adm.cerrarSesion();
		conexion.kill();
	}

	/** @return el documento con sus identificadores en el gestor, como lo lee la migración */
	private TrDocumentoExpedienteSimple documento(TpoPK idDoc) throws TrException {
		// Filters on the document's primary key as a string and takes the first row. It reads
		// through the DAO on the test's own connection, so it sees REFWARDA and REFWARDAANX as the
		// migration left them.
		ClausulaWhere w = new ClausulaWhere();
		w.addExpresion(TrDocumentoExpedienteSimple.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, idDoc.toString());
		return new TrDocumentoExpedienteDAO(conexion).obtenerDocumentosExpedienteSimple(null, w, null)[0];
	}

	private byte[] contenido(TpoPK idDoc) throws Exception {
		// The two empty TpoString holders are passed as the call requires and are not checked.
		// Try-with-resources closes the returned stream.
		try (InputStream in = api.recuperarDocumentoExpediente(idDoc, new TpoString(), new TpoString())) {
			return in.readAllBytes();
		}
	}

	@Test
	public void exportaLosDocumentosAlGestorYLosImporta() throws Exception {
		// iniciar returns the key of the started expedient, which every later call uses.
		TpoPK idExp = DefinicionPrueba.iniciar(api, api.crearExpediente(null, def.idDefProc, null, null, "Migración", null, null, null), def.idDefProc);
		TpoPK idDoc = new TpoPK();
		// idDoc is passed empty and receives the new document's key.
		api.incorporarDocumento(idExp, docPermitido, def.idDefProc, null, "S", "S", null, "migrado", idDoc);
		byte[] fichero = "contenido migrado".getBytes("UTF-8");
		api.adjuntarFicheroDocumento(idDoc, new ByteArrayInputStream(fichero), "migrado.txt", "txt", fichero.length);
		// Exportación: el documento queda en el gestor con su cabecera y su anexo
		Map<TpoPK, Throwable> errores = adm.exportarDocumentosContentManager(idSistema, idExp, false, 0, false);
		assertTrue(errores.toString(), errores.isEmpty());
		TrDocumentoExpedienteSimple doc = documento(idDoc);
		// After export, REFWARDA holds the header's identifier in the store and REFWARDAANX the
		// attachment's.
		assertNotNull(doc.getREFWARDA());
		// A separate facade reads the store directly, so this check does not depend on the
		// migration's own read path.
		ContentManagerFacade gestor = ContentManagerFacade.createInstance(conexion, "GESTOR_CONTENIDOS", null);
		assertArrayEquals(fichero, gestor.obtenerDocumento(doc.getREFWARDAANX()).getContent());
		// El anexo cambia en el gestor; la importación con actualización lo trae y borra los identificadores
		byte[] nuevo = "versión del gestor".getBytes("UTF-8");
		// Passing the existing attachment identifier replaces its content under the same id. The
		// import can only return these new bytes if it reads from the store.
		gestor.guardarAnexo(idDoc.toString(), doc.getREFWARDA(), doc.getREFWARDAANX(), "migrado.txt", "text/plain", nuevo);
		// With these arguments, the import brings the store's content back into the tables and
		// clears the store identifiers, as the next two assertions check.
		errores = adm.importarDocumentosContentManager(idSistema, idExp, true, 0, true, false);
		assertTrue(errores.toString(), errores.isEmpty());
		assertArrayEquals(nuevo, contenido(idDoc));
		assertNull(documento(idDoc).getREFWARDA());
	}

	@Test
	public void unSistemaSinGestorNoMigra() throws Exception {
		try {
			// Only the system is given; the error message shows the check on the system's storage
			// component is what fails.
			adm.exportarDocumentosContentManager(idSinGestor, null, false, 0, false);
			fail("sin gestor documental");
		} catch (TrException e) {
			assertEquals("No se ha definido en el sistema un componente en el que guardar los documentos", e.getMessage());
		}
	}
}
