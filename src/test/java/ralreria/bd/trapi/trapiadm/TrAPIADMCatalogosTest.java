/*
 * Exercises the administration API's catalogues end to end. Each test gets its own session from
 * TrAPIADMFactory, closed in @After, and a nanoTime-based code used for every name it creates. One
 * test builds a new system with an organism, component, constant, profile and transition
 * permission. It then checks that a user holding only a user profile can read but not delete.
 * Another uses the default system and a ProcedimientoPrueba document type to attach paragraphs, a
 * template and a variable, and creates ENI, payment and certificate types. The last deletes a
 * whole system that contains a file with a document, and confirms the default system is refused.
 */
package ralreria.bd.trapi.trapiadm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ralreria.bd.Conexion;
import ralreria.bd.CreadorConexionRalreria;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrConstante;
import ralreria.bd.trapi.tpo.TrDatoComponente;
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.bd.trapi.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.tpo.TrPlantilla;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoParrafo;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.tpo.TrTransicionPerfil;
import ralreria.bd.trapi.tpo.TrVariable;
import ralreria.bd.trapi.tpo.TrVariableTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrTipoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPago;
import ralreria.exception.TrException;

/**
 * Catálogos del API de administración de TrAPIADMFactory: sistemas (y su borrado completo),
 * componentes y sus datos, constantes, usuarios, perfiles y permisos, organismos, tipos de
 * documento con párrafos, plantillas y variables, tipos documentales ENI, de pago y de certificado.
 */
public class TrAPIADMCatalogosTest {

	private TrAPIADM api;
	/**
	 * JUnit 4 creates a new instance for each test method, so each test gets its own code and new
	 * system code.
	 */
	private final String cod = "T8C_" + System.nanoTime();

	@Before
	public void abrir() {
		api = TrAPIADMFactory.crearAPIADM();
	}

	@After
	public void cerrar() {
		api.cerrarSesion();
	}

	/**
	 * The key returned by insertarSistema is stored on the object because lookups, links and the
	 * full delete are all made by REFSTMA.
	 */
	private TrSistema sistemaNuevo() throws TrException {
		TrSistema stma = new TrSistema();
		stma.setCODSTMA(cod);
		stma.setDESCRIPCION("Sistema " + cod);
		stma.setREFSTMA(api.insertarSistema(stma));
		return stma;
	}

	@Test
	public void sistemasOrganismosComponentesConstantesUsuariosYPerfiles() throws Exception {
		TrSistema stma = sistemaNuevo();
		assertEquals(cod, api.obtenerSistema(stma.getREFSTMA(), null, null)[0].getCODSTMA());

		TrOrganismo org = new TrOrganismo();
		org.setCODORG(cod);
		org.setDESCRIPCION("Organismo " + cod);
		org.setREFORGANISMO(api.insertarOrganismo(org));
		assertEquals(cod, api.obtenerOrganismo(org.getREFORGANISMO(), null, null)[0].getCODORG());

		TrTipoComponente tipoComp = new TrTipoComponente();
		tipoComp.setABREVIATURA(cod);
		tipoComp.setDESCRIPCION("Tipo " + cod);
		tipoComp.setREFTIPOCOMP(api.insertarTipoComponente(tipoComp));
		TrComponente comp = new TrComponente();
		comp.setNOMBRE(cod);
		comp.setTIPOCOMPONENTE(tipoComp);
		// The component is tied to the organism through its key and to the type through the
		// object.
		comp.setREFORGANISMO(org.getREFORGANISMO());
		comp.setDIRECCIONIP("http://127.0.0.1/" + cod);
		comp.setREFCOMPONENTE(api.insertarComponente(comp));
		TrDatoComponente dato = new TrDatoComponente();
		dato.setCOMPONENTE(comp);
		// Both the component object and its key are set before the insert.
		dato.setREFCOMPONENTE(comp.getREFCOMPONENTE());
		dato.setATRIBUTO("PUERTO");
		dato.setVALOR("8080");
		api.insertarDatoComponente(dato);
		ClausulaWhere delComp = new ClausulaWhere();
		// The filter value is the component key as a string, matching the string-valued
		// addExpresion overload.
		delComp.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, comp.getREFCOMPONENTE().toString());
		assertEquals("8080", api.obtenerDatoComponente(null, delComp, null)[0].getVALOR());
		stma.setCOMPONENTEGUAR(comp);
		// The key and the object are both set, so modificarSistema can store the link. The
		// read-back below reaches the component's name through the system.
		stma.setREFCOMPGUAR(comp.getREFCOMPONENTE());
		assertEquals(1, api.modificarSistema(stma));
		assertEquals(cod, api.obtenerSistema(stma.getREFSTMA(), null, null)[0].getCOMPONENTEGUAR().getNOMBRE());

		TrConstante cons = new TrConstante();
		cons.setCODCONSTANTE("T8");
		cons.setVALOR("uno");
		cons.setSTMA(stma);
		api.insertarConstante(cons);
		cons.setVALOR("dos");
		// A value update on an existing constant reports one row changed.
		assertEquals(1, api.modificarConstante(cons));
		assertEquals("dos", api.obtenerConstante("T8", stma.getREFSTMA(), null, null)[0].getVALOR());

		TrPerfilUsuario perfil = new TrPerfilUsuario();
		perfil.setNOMBRE("TR_R_USUARIO");
		perfil.setSTMA(stma);
		perfil.setREFPERFILUSU(api.insertarPerfilUsuario(perfil));
		// A procedure in the new system is built so that a transition exists to grant a permission
		// on.
		ProcedimientoPrueba p = new ProcedimientoPrueba(api, stma);
		// This link object only names the transition and the definition for the permission; it is
		// not inserted on its own here.
		TrTransicionDefProcedimiento tranDef = new TrTransicionDefProcedimiento();
		tranDef.setTRANSICION(p.transicion);
		tranDef.setREFDEFPROC(p.defProc.getREFDEFPROC());
		TrTransicionPerfil permiso = new TrTransicionPerfil();
		permiso.setTRANDEFPROC(tranDef);
		permiso.setREFPERFILUSU(perfil.getREFPERFILUSU());
		permiso.setPERMISO("A");
		api.insertarTransicionPerfil(permiso, new TpoPK(), new TpoPK(), new TpoPK());
		// Looking up by profile key alone finds the one permission just granted.
		assertEquals(1, api.obtenerTransicionPerfil(null, perfil.getREFPERFILUSU(), null, null, null).length);

		// Un usuario con el perfil de usuario del sistema lee, pero no administra
		String usuario = ProcedimientoPrueba.usuario(api, stma, "TR_R_USUARIO");
		assertEquals(1, api.obtenerUsuarioPerfilUsuario(null, usuario, null, null).length);
		// A second session bound to the new system by its code. establecerUsuarioSistema makes the
		// limited user the acting one for the calls that follow.
		TrAPIADM deUsuario = TrAPIADMFactory.crearAPIADMSistema("default", cod);
		deUsuario.establecerUsuarioSistema(usuario);
		assertEquals(1, deUsuario.obtenerConstante("T8", stma.getREFSTMA(), null, null).length);
		try {
			deUsuario.eliminarConstante("T8", stma.getREFSTMA());
			fail("Un usuario sin perfil de administrador no puede borrar");
		} catch (TrException ex) {
			// The refused delete is reported as a TrException with error code -20000.
			assertEquals(-20000, ex.getErrorCode());
		} finally {
			// The second session is closed whether the delete fails as expected or the test fails.
			deUsuario.cerrarSesion();
		}
		// The main session can delete the same constant, and one row is removed.
		assertEquals(1, api.eliminarConstante("T8", stma.getREFSTMA()));
	}

	@Test
	public void tiposDeDocumentoConParrafosPlantillasYVariablesEniPagoYCertificado() throws Exception {
		// Unlike the other tests, this one builds its objects in the existing default system, not
		// a new one.
		TrSistema stma = ProcedimientoPrueba.sistemaPorDefecto(api);
		ProcedimientoPrueba p = new ProcedimientoPrueba(api, stma);
		TrTipoParrafo tipoParr = new TrTipoParrafo();
		tipoParr.setABREVIATURA(cod);
		tipoParr.setPARRAFO("Texto fijo");
		tipoParr.setSTMA(stma);
		tipoParr.setREFTIPOPARR(api.insertarTipoParrafo(tipoParr));
		TrParrafoTipoDocumento parr = new TrParrafoTipoDocumento();
		parr.setTIPODOC(p.tipoDoc);
		parr.setTIPOPARR(tipoParr);
		parr.setORDEN(Integer.valueOf(1));
		parr.setPARRAFO("Primer párrafo");
		// The paragraph takes both the procedure's document type and the new paragraph type, then
		// is read back by its key.
		parr.setREFPARRTIPODOC(api.insertarParrafoTipoDocumento(parr));
		assertEquals("Primer párrafo", api.obtenerParrafoTipoDocumento(parr.getREFPARRTIPODOC(), null, null)[0].getPARRAFO());

		TrPlantilla plantilla = new TrPlantilla();
		plantilla.setNOMBRE(cod);
		plantilla.setSTMA(stma);
		plantilla.setREFPLANTILLA(api.insertarPlantilla(plantilla));
		p.tipoDoc.setPLANTILLA(plantilla);
		// Both the template object and its key are set. The read-back compares keys through the
		// document type's PLANTILLA.
		p.tipoDoc.setREFPLANTILLA(plantilla.getREFPLANTILLA());
		assertEquals(1, api.modificarTipoDocumento(p.tipoDoc));
		assertEquals(plantilla.getREFPLANTILLA(), api.obtenerTipoDocumento(p.tipoDoc.getREFTIPODOC(), null, null)[0].getPLANTILLA().getREFPLANTILLA());

		TrVariable variable = new TrVariable();
		variable.setNOMBRE(cod);
		variable.setIMPLEMENTACION("J");
		variable.setSTMA(stma);
		variable.setREFVARIABLE(api.insertarVariable(variable));
		TrVariableTipoDocumento varDoc = new TrVariableTipoDocumento();
		varDoc.setVARIABLE(variable);
		varDoc.setREFTIPODOC(p.tipoDoc.getREFTIPODOC());
		// The variable is linked by the document type's key. The lookup by that key then finds
		// exactly this one link.
		api.insertarVariableTipoDocumento(varDoc, new TpoPK(), new TpoPK());
		assertEquals(1, api.obtenerVariableTipoDocumento(null, p.tipoDoc.getREFTIPODOC(), null, null).length);

		TrTipoDocumentoEni eni = new TrTipoDocumentoEni();
		eni.setCODIGO(cod);
		eni.setDESCRIPCION("ENI " + cod);
		eni.setREFTIPODOCENI(api.insertarTipoDocumentoENI(eni));
		assertEquals(cod, api.obtenerTiposDocumentosENI(eni.getREFTIPODOCENI(), null, null)[0].getCODIGO());

		TrTipoPago pago = new TrTipoPago();
		pago.setMODELO(cod);
		pago.setDESCRIPCION("Pago " + cod);
		pago.setREFTIPOPAGO(api.insertarTipoPago(pago));
		assertEquals(cod, api.obtenerTiposPago(pago.getREFTIPOPAGO(), null, null)[0].getMODELO());
		// Deleting the payment type by its key reports one row removed.
		assertEquals(1, api.eliminarTipoPago(pago.getREFTIPOPAGO()));

		TrTipoCertificado cert = new TrTipoCertificado();
		cert.setNOMBRE(cod);
		cert.setCLASE("ralreria.Certificado");
		cert.setREFTIPOCERT(api.insertarTipoCertificado(cert));
		assertEquals(cod, api.obtenerTiposCertificados(cert.getREFTIPOCERT(), null, null)[0].getNOMBRE());
	}

	@Test
	public void eliminaUnSistemaCompletoPeroNoElSistemaPorDefecto() throws Exception {
		TrSistema stma = sistemaNuevo();
		ProcedimientoPrueba p = new ProcedimientoPrueba(api, stma);
		TrConstante cons = new TrConstante();
		cons.setCODCONSTANTE("T8");
		cons.setVALOR("uno");
		cons.setSTMA(stma);
		api.insertarConstante(cons);

		// A file holding one document is created first, so the full delete also has to remove
		// files and their documents.
		TpoPK idDoc = p.expedienteConDocumento("texto".getBytes());

		// After the call both progress counters read 100.
		api.eliminarSistemaCompleto(stma.getREFSTMA(), true);
		assertEquals(100, api.getProgresoEliminarSistema());
		assertEquals(100, api.getProgresoEliminarExpedientes());
		// A separate direct connection counts the document row by its key, since the API object
		// cannot be read once it is gone. The connection is killed in finally.
		Conexion conexion = CreadorConexionRalreria.creaConexion("ralreria.conf.perfiles.default");
		try (PreparedStatement ps = conexion.getConexion().prepareStatement(
				"SELECT COUNT(*) FROM TR_DOCUMENTOS_EXPEDIENTES WHERE X_DOEX = ?")) {
			// The document key is bound as a BigDecimal through getPkVal.
			ps.setBigDecimal(1, idDoc.getPkVal());
			ResultSet rs = ps.executeQuery();
			rs.next();
			assertEquals(0, rs.getInt(1));
		} finally {
			conexion.kill();
		}
		// Each lookup by the old keys returns an empty array, so the system, its definition,
		// phase, document type and constant are all gone.
		assertEquals(0, api.obtenerSistema(stma.getREFSTMA(), null, null).length);
		assertEquals(0, api.obtenerDefProcedimiento(p.defProc.getREFDEFPROC(), null, null).length);
		assertEquals(0, api.obtenerFase(p.faseIni.getREFFASE(), null, null).length);
		assertEquals(0, api.obtenerTipoDocumento(p.tipoDoc.getREFTIPODOC(), null, null).length);
		assertEquals(0, api.obtenerConstante("T8", stma.getREFSTMA(), null, null).length);

		TrSistema porDefecto = ProcedimientoPrueba.sistemaPorDefecto(api);
		try {
			// The single-argument overload throws a TrException whose message contains "por
			// defecto", and the system is still there afterwards.
			api.eliminarSistemaCompleto(porDefecto.getREFSTMA());
			fail("El sistema por defecto no se puede eliminar");
		} catch (TrException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("por defecto"));
		}
		assertEquals(1, api.obtenerSistema(porDefecto.getREFSTMA(), null, null).length);
	}
}
