/*
 * Exercises the error paths and rules of the utilities API against the default profile's database.
 * Each test starts from a new test procedure definition built by TrAPIUTLTest.definicion and
 * committed through an administration session, plus a utilities API session that cerrar closes
 * after the test. Most tests export the definition as XML text, edit the text with string
 * replacements and upload it again with subidaDDP. They then check the error code, and that the
 * database holds either what it held before or only what the new XML carries. Helper TrAPIADM and
 * TrAPIUI sessions are closed in finally blocks.
 */
package ralreria.bd.trapi.trapiutl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiadm.ProcedimientoPrueba;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.RalreriaServletConfig;

/**
 * Reglas y caminos de error del API de utilidades: importación que no puede crear o que choca con
 * un bloqueo, importación que falla sin dejar nada, filas que deja obsoletas una actualización,
 * borrados según tengan expedientes, permisos, referencias de archivo y URL de descarga.
 */
public class TrAPIUTLReglasTest {

	/**
	 * Utilities session under test, opened in preparar and closed in cerrar.
	 */
	private TrAPIUTL api;
	/**
	 * Test definition with its system, phases, transition and document and expedient types,
	 * created anew before each test.
	 */
	private ProcedimientoPrueba p;
	/**
	 * Key of p's definition, used as the export id and as the X_TIEV value in file references.
	 */
	private TpoPK idDef;

	@Before
	public void preparar() throws Exception {
		// Created and committed in its own administration session before the utilities API is
		// opened.
		p = TrAPIUTLTest.definicion(null);
		idDef = p.defProc.getREFDEFPROC();
		api = TrAPIUTLFactory.crearAPIUTL("default");
	}

	@After
	public void cerrar() {
		api.cerrarSesion();
	}

	/**
	 * Encodes with ISO-8859-15, the charset the tests also use to read downloads, so accented text
	 * keeps its bytes on the way back in.
	 */
	private ByteArrayInputStream xml(String texto) throws Exception {
		return new ByteArrayInputStream(texto.getBytes("ISO-8859-15"));
	}

	/** Definiciones con la abreviatura indicada en el sistema por defecto. */
	private int definiciones(String abreviatura) throws Exception {
		// Its own administration session, closed in finally whether or not the query throws.
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			ClausulaWhere where = new ClausulaWhere();
			where.addExpresion(TrDefProcedimiento.CAMPO_ABREVIATURA, OperadorWhere.OP_IGUAL, abreviatura);
			// An empty result gives 0, which is how the tests check that an import or a delete
			// left no definition with that abbreviation.
			return adm.obtenerDefProcedimiento(null, where, null).length;
		} finally {
			adm.cerrarSesion();
		}
	}

	/**
	 * Opens an expedient of p's type and definition in p's system, dated now, so that the
	 * definition is in use; returns the expedient's key.
	 */
	private TpoPK expediente() throws Exception {
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", p.stma.getCODSTMA());
		try {
			return ui.crearExpediente(p.tipoExp.getREFTIPOEXP(), idDef, new TpoDate(System.currentTimeMillis()), "E" + p.codigo, "Expediente", null,
					null, null);
		} finally {
			ui.cerrarSesion();
		}
	}

	/**
	 * An upload with the update flag false must fail when the definition in the XML already
	 * exists, and must leave the stored description as it was.
	 */
	@Test
	public void sinActualizarNoSeSobrescribeUnaDefinicionQueExiste() throws Exception {
		String texto = api.descargaDDPTexto(idDef, new TpoString());
		try {
			// The description is changed so the check below can tell whether anything was written.
			api.subidaDDP(false, xml(texto.replace("Procedimiento " + p.codigo, "Otro")), null);
			fail("La definición ya existe");
		} catch (TrException ex) {
			assertEquals(TrAPIUTLConstantes.ERROR_IMP_XML_PROC, ex.getErrorCode());
		}
		assertTrue(api.descargaDDPTexto(idDef, new TpoString()).contains("Procedimiento " + p.codigo));
		// La forma que devuelve el error como texto
		assertEquals("Se ha producido un error al procesar el XML.", api.subidaDDPTexto(false, texto));
	}

	/**
	 * An XML whose transition order is not numeric must be rejected with the transitions error,
	 * and nothing of the import may remain.
	 */
	@Test
	public void unaImportacionQueFallaNoDejaNada() throws Exception {
		String nuevo = "N" + p.codigo;
		// Every occurrence of p.codigo gets an N prefix, so the XML names a new definition instead
		// of p's; the second replace turns the order of the Terminar transition from 1 into the
		// word uno.
		String texto = api.descargaDDPTexto(idDef, new TpoString()).replace(p.codigo, nuevo).replace("N_ORDEN=\"1\" T_ETIQUETA=\"Terminar\"",
				"N_ORDEN=\"uno\" T_ETIQUETA=\"Terminar\"");
		try {
			api.subidaDDP(false, xml(texto), null);
			fail("El orden de una transición no es un número");
		} catch (TrException ex) {
			assertEquals(TrAPIUTLConstantes.ERROR_IMP_XML_TRANSICIONES, ex.getErrorCode());
		}
		// Zero definitions with the new abbreviation shows that not even the definition row of the
		// failed import was kept.
		assertEquals(0, definiciones(nuevo));
	}

	/**
	 * Updating from an XML that lacks one transition must remove it, leaving the definition with
	 * exactly one transition.
	 */
	@Test
	public void alActualizarSeBorraLoQueElXMLYaNoTrae() throws Exception {
		String texto = api.descargaDDPTexto(idDef, new TpoString());
		// Removes the TRANSICION_ID element that links idDef to p.transicion, with the whitespace
		// before it; [^>]* takes any attributes after TRAN_X_TRAN up to the self-closing />.
		String sinTransicion = texto.replaceAll("\\s*<TRANSICION_ID TIEV_X_TIEV=\"" + idDef + "\" TRAN_X_TRAN=\"" + p.transicion.getREFTRANSICION() + "\"[^>]*/>", "");
		// Fails if the pattern matched nothing, which would otherwise let the test pass without
		// removing anything.
		assertTrue(sinTransicion.length() < texto.length());
		api.subidaDDP(true, xml(sinTransicion), null);
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			assertEquals(1, adm.obtenerTransicionDefProcedimiento(null, idDef, null, null).length);
		} finally {
			adm.cerrarSesion();
		}
	}

	/**
	 * An import into a definition locked by another user is refused, and the same utilities
	 * session must still import once the lock is released.
	 */
	@Test
	public void bloqueadaPorOtroNoSeImportaYElAPISigueSirviendo() throws Exception {
		// A second utilities session acts as the other user; it is closed in finally even if an
		// assertion fails.
		TrAPIUTL otro = TrAPIUTLFactory.crearAPIUTL("default");
		String usuario;
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			// Creates a user with the TR_R_ADMINISTRADOR role in p's system and commits it, so the
			// second session can take it as its system user.
			usuario = ProcedimientoPrueba.usuario(adm, p.stma, "TR_R_ADMINISTRADOR");
			adm.commit();
		} finally {
			adm.cerrarSesion();
		}
		String texto = api.descargaDDPTexto(idDef, new TpoString());
		try {
			otro.establecerUsuarioSistema(usuario);
			otro.bloquearDefProcedimiento(idDef);
			// The lock is reported as held by the second session's user, not by api's.
			assertEquals(usuario, api.procedimientoBloqueadoPor(idDef, new TpoString()));
			try {
				api.subidaDDP(true, xml(texto), null);
				fail("La tiene bloqueada otro usuario");
			} catch (TrException ex) {
				// The refused import carries error code -20125.
				assertEquals(-20125L, ex.getErrorCode());
			}
			// Released before the last upload; without this the final assertion would meet the
			// same lock.
			otro.desbloquearDefProcedimiento(idDef);
		} finally {
			otro.cerrarSesion();
		}
		// The same XML now imports and keeps idDef as its key, so the earlier exception did not
		// leave api unusable.
		assertEquals(idDef.getPkVal(), api.subidaDDP(true, xml(texto), null).getPkVal());
	}

	/**
	 * A basic delete is refused while the definition has an expedient; an advanced delete removes
	 * the definition, and the expedient can no longer be downloaded.
	 */
	@Test
	public void soloElBorradoAvanzadoBorraUnaDefinicionConExpedientes() throws Exception {
		TpoPK idExp = expediente();
		try {
			api.borrarProcedimiento(idDef, TrAPIUTLConstantes.BORRADO_BASICO);
			fail("Tiene expedientes");
		} catch (TrException ex) {
			assertEquals(TrAPIUTLConstantes.ERROR_IMP_XML_BORRADO_PROC, ex.getErrorCode());
		}
		// The expedient still downloads after the refused delete, so the refusal removed nothing.
		assertNotNull(api.descargaExpedienteTexto(idExp, new TpoString()));
		api.borrarProcedimiento(idDef, TrAPIUTLConstantes.BORRADO_AVANZADO);
		assertEquals(0, definiciones(p.codigo));
		TpoString error = new TpoString();
		// After the advanced delete the text download returns null rather than throwing.
		assertNull(api.descargaExpedienteTexto(idExp, error));
	}

	/**
	 * A user with only the TR_R_USUARIO role can download the definition but can neither import it
	 * nor attach a file.
	 */
	@Test
	public void sinPerfilDeAdministradorNoSeImportaNiSeAnexa() throws Exception {
		String usuario;
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			usuario = ProcedimientoPrueba.usuario(adm, p.stma, "TR_R_USUARIO");
			adm.commit();
		} finally {
			adm.cerrarSesion();
		}
		// Opened through RalreriaServletConfig with the new user as its last argument.
		TrAPIUTL sinPerfil = new RalreriaServletConfig().getTrAPIUTLInstance("default", "ralreria", "ralreria", usuario);
		try {
			String texto = sinPerfil.descargaDDPTexto(idDef, new TpoString());
			try {
				sinPerfil.subidaDDP(true, xml(texto), null);
				fail("Sin permiso");
			} catch (TrException ex) {
				// The refused import carries error code -20000.
				assertEquals(-20000L, ex.getErrorCode());
			}
			// La forma que devuelve el error como texto no lo da por subido
			String error = sinPerfil.subidaDDP(true, xml(texto), texto.length());
			assertTrue(error != null && !error.isEmpty());
			try {
				// Key 1 is arbitrary here: the test expects the same -20000 refusal, not the
				// result of a lookup.
				sinPerfil.anexarArchivo(new TrAPIUTLArchivo("TR_EXPEDIENTES", "B_OTROS_DATOS", "X_EXPE", new TpoPK(1)), null);
				fail("Sin permiso");
			} catch (TrException ex) {
				assertEquals(-20000L, ex.getErrorCode());
			}
		} finally {
			sinPerfil.cerrarSesion();
		}
	}

	/**
	 * A template attached to the document type is exported, deleted and restored by importing the
	 * XML again, with its bytes unchanged.
	 */
	@Test
	public void laPlantillaDelTipoDeDocumentoViajaDentroDelXML() throws Exception {
		TrPlantillaTipoDocumento plantilla = new TrPlantillaTipoDocumento();
		plantilla.setREFTIPODOC(p.tipoDoc.getREFTIPODOC());
		plantilla.setCOD_PLANT_OFFICE("P1");
		plantilla.setNOMBRE("plantilla.odt");
		plantilla.setPLANTILLAOFFICE(new byte[] { 7, 8, 9 });
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			// Committed so the export from the separate utilities session includes the template.
			adm.insertarPlantillaTipoDocumento(plantilla);
			adm.commit();
			// Con flujos, el archivo de una fila sin clave no tendría un nombre único: va en Base64
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Exported with TrAPIUTLTest.Flujos, yet the template bytes must still end up inside
			// the XML.
			api.descargaDDP(idDef, out, new TrAPIUTLTest.Flujos());
			// Deleting and committing before the import means the template read back can only come
			// from the XML.
			adm.eliminarPlantillasTipoDocumento(p.tipoDoc.getREFTIPODOC());
			adm.commit();
			api.subidaDDP(true, new ByteArrayInputStream(out.toByteArray()), null);
			TrPlantillaTipoDocumento[] leidas = adm.obtenerPlantillasTipoDocumento(p.tipoDoc.getREFTIPODOC(), null, null);
			assertEquals(1, leidas.length);
			assertArrayEquals(plantilla.getPLANTILLAOFFICE(), leidas[0].getPLANTILLAOFFICE());
		} finally {
			adm.cerrarSesion();
		}
	}

	/**
	 * Asking for a file from C_ABREVIATURA, which is not a binary column, must fail with a message
	 * containing "no válida".
	 */
	@Test
	public void referenciaDeArchivoQueNoEsBinaria() throws Exception {
		try {
			api.obtenerArchivo(new TrAPIUTLArchivo("TR_TIPOS_EVOLUCIONES", "C_ABREVIATURA", "X_TIEV", idDef), new ByteArrayOutputStream());
			fail("La columna no es binaria");
		} catch (TrException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("no v\u00e1lida"));
		}
	}

	/**
	 * Download URLs: the lowercase type e gives tipo=expediente with the expedient key, the
	 * uppercase S gives tipo=des with the system key, and X is rejected.
	 */
	@Test
	public void urlDeDescargaDeExpedienteYSistemaYTipoNoValido() throws Exception {
		TpoPK idExp = expediente();
		assertEquals("/ralreria/DescargaXML?tipo=expediente&id=" + idExp, api.obtenerURLDescargaXML(idExp, "e"));
		assertEquals("/ralreria/DescargaXML?tipo=des&id=" + p.stma.getREFSTMA(), api.obtenerURLDescargaXML(p.stma.getREFSTMA(), "S"));
		try {
			api.obtenerURLDescargaXML(idDef, "X");
			fail("Tipo no válido");
		} catch (TrException ex) {
			// The message must be exactly "Tipo no válido".
			assertEquals("Tipo no v\u00e1lido", ex.getMessage());
		}
	}
}
