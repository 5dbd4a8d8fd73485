package ralreria.ejecutables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ralreria.bd.Conexion;
import ralreria.bd.CreadorConexionRalreria;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrConstante;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.trapiadm.ProcedimientoPrueba;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.exception.TrException;

/**
 * La orden MigracionDocumentosRalreria, por su main, contra el gestor de contenidos local
 * (componente GESTOR_CONTENIDOS de los datos iniciales, sustituto de stubs/): exporta los documentos
 * del sistema por defecto con las órdenes del README y los vuelve a importar, con sus indicadores, y
 * escribe el fichero de errores solo cuando hay errores.
 */
public class MigracionDocumentosRalreriaTest {

	/**
	 * Fixed bytes that are compared byte for byte after the import.
	 */
	private static final byte[] CONTENIDO = "contenido del documento".getBytes(StandardCharsets.UTF_8);

	private TrAPIADM api;
	private Conexion conexion;
	private TrDocumentoExpedienteDAO docDAO;
	private TrSistema stma;
	private TpoPK idDoc;
	private File errores;

	/** Sistema nuevo que guarda en GESTOR_CONTENIDOS, con un expediente y un documento con contenido. */
	@Before
	public void preparar() throws Exception {
		api = TrAPIADMFactory.crearAPIADM();
		stma = new TrSistema();
		// A unique code per run keeps the system apart from earlier runs and also names the error
		// file.
		stma.setCODSTMA("T8M_" + System.nanoTime());
		stma.setDESCRIPCION("Migración");
		ClausulaWhere gestor = new ClausulaWhere();
		gestor.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "GESTOR_CONTENIDOS");
		// [0] requires at least one component named GESTOR_CONTENIDOS in the initial data.
		TrComponente comp = api.obtenerComponente(null, gestor, null)[0];
		stma.setCOMPONENTEGUAR(comp);
		stma.setREFCOMPGUAR(comp.getREFCOMPONENTE());
		stma.setREFSTMA(api.insertarSistema(stma));
		idDoc = new ProcedimientoPrueba(api, stma).expedienteConDocumento(CONTENIDO);
		conexion = CreadorConexionRalreria.creaConexion("ralreria.conf.perfiles.default");
		docDAO = new TrDocumentoExpedienteDAO(conexion);
		// The error file is in the temp directory and named after the system. It is deleted in
		// cerrar, so the exists() checks see only what this test wrote.
		errores = new File(System.getProperty("java.io.tmpdir"), stma.getCODSTMA() + ".err");
	}

	@After
	public void cerrar() {
		errores.delete();
		conexion.kill();
		api.cerrarSesion();
	}

	/**
	 * Argument order: profile, "exp", system code, update, max errors, delete content, error file
	 * path. The import takes one flag more.
	 */
	private void exportar(String update, String maxErrores, String borrarContenido) throws Throwable {
		MigracionDocumentosRalreria.main(new String[] { "default", "exp", stma.getCODSTMA(), update, maxErrores, borrarContenido,
				errores.getPath() });
	}

	private void importar(String update, String maxErrores, String borrarIds, String borrarExternos) throws Throwable {
		MigracionDocumentosRalreria.main(new String[] { "default", "imp", stma.getCODSTMA(), update, maxErrores, borrarIds,
				borrarExternos, errores.getPath() });
	}

	@Test
	public void exportaEImportaLosDocumentosDelSistemaPorDefecto() throws Throwable {
		// El sistema por defecto guarda en GESTOR_CONTENIDOS por los datos iniciales, como en el README
		stma = ProcedimientoPrueba.sistemaPorDefecto(api);
		idDoc = new ProcedimientoPrueba(api, stma).expedienteConDocumento(CONTENIDO);
		exportar("false", "10", "false");
		assertFalse(errores.exists());
		String idExterno = docDAO.obtenerRefWarda(idDoc);
		assertNotNull(idExterno);

		// Sin contenido en la tabla, la importación lo trae del gestor byte a byte y borra las referencias
		docDAO.actualizarBlobDocumentoExpediente(idDoc, null);
		// Commit before main runs so the change is not left pending on this connection.
		conexion.commit();
		importar("true", "10", "true", "false");
		assertFalse(errores.exists());
		assertArrayEquals(CONTENIDO, docDAO.obtenerBlobDocumentoExpediente(idDoc));
		assertNull(docDAO.obtenerRefWarda(idDoc));

		// Exportado de nuevo, la importación con borrado de externos deja el gestor sin él
		exportar("false", "0", "false");
		importar("true", "0", "false", "true");
		assertFalse(errores.exists());
		assertNull(docDAO.obtenerRefWarda(idDoc));
	}

	@Test
	public void losErroresVanAlFicheroYNoSeBorraNada() throws Throwable {
		exportar("false", "0", "false");
		// The reference points to a document that does not exist, so the import fails for this
		// document. The error goes to the file, and the reference is not deleted.
		docDAO.actualizarRefWardaAnx(idDoc, "no-existe");
		conexion.commit();
		importar("true", "1", "true", "false");
		assertTrue(errores.exists());
		assertTrue(new String(Files.readAllBytes(errores.toPath()), StandardCharsets.UTF_8).contains("Id:\t" + idDoc));
		assertNotNull(docDAO.obtenerRefWarda(idDoc));
	}

	@Test
	public void conRepositorioExternoSeBorraElContenidoYNoSeImporta() throws Throwable {
		TrConstante externo = new TrConstante();
		// With this constant set to "S" for the system, the export deletes the stored content. The
		// import is then refused with a message naming the constant, and no error file is written.
		externo.setCODCONSTANTE("REPOSITORIO_DOC_EXT");
		externo.setVALOR("S");
		externo.setSTMA(stma);
		api.insertarConstante(externo);
		exportar("false", "0", "true");
		assertFalse(errores.exists());
		assertFalse(docDAO.tieneBlobDocumentoExpediente(idDoc));
		try {
			importar("false", "0", "false", "false");
			fail("Con REPOSITORIO_DOC_EXT = 'S' no se importa");
		} catch (TrException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("REPOSITORIO_DOC_EXT"));
		}
		assertEquals(false, errores.exists());
	}

	@Test
	public void sinGestorDeContenidosEnElSistemaNoSeExporta() throws Throwable {
		stma.setCOMPONENTEGUAR(null);
		stma.setREFCOMPGUAR(null);
		// Exactly one row must be updated. Without a content component, the export fails before
		// writing any reference.
		assertEquals(1, api.modificarSistema(stma));
		try {
			exportar("false", "0", "false");
			fail("El sistema no tiene componente de gestión de contenidos");
		} catch (TrException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("componente"));
		}
		assertNull(docDAO.obtenerRefWarda(idDoc));
	}
}
