/*
 * Tests the administration DAOs that define a procedure, working against a live database
 * connection. Before each test, crearSistema inserts a system with a fresh code and a TRAMITE
 * metaphase. The test then builds its rows through small helpers that insert and return keys,
 * reads them back with where, order and paging clauses, and changes or deletes them while checking
 * the row counts returned. Every DAO in a test is built on the same connection, so later reads see
 * earlier inserts. deshacer rolls that connection back and closes it. The helpers read stma and
 * meta, so they work only after crearSistema has run.
 */
package ralreria.bd.trapi.tpo.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ralreria.bd.Conexion;
import ralreria.bd.CreadorConexionRalreria;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrAccion;
import ralreria.bd.trapi.tpo.TrAccionTransicion;
import ralreria.bd.trapi.tpo.TrCondicion;
import ralreria.bd.trapi.tpo.TrCondicionTransicion;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrDocumentoPermitidoDefProc;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.bd.trapi.tpo.TrOrganismoProcedimiento;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoActo;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.tpo.TrUsuario;
import ralreria.bd.trapi.tpo.TrVariable;
import ralreria.bd.trapi.tpo.TrVariableTipoDocumento;
import ralreria.exception.TrException;

/**
 * Definición de un procedimiento con los DAO de administración, en el PostgreSQL de .ci/run: cada
 * prueba crea su propio sistema y deshace su transacción al acabar.
 */
public class DefinicionProcedimientoDAOTest {

	/**
	 * One connection per test, shared by every DAO the test creates; nothing here commits it, and
	 * deshacer rolls it back.
	 */
	private Conexion conexion;
	private TrSistema stma;
	private TrMetafase meta;

	@Before
	public void crearSistema() throws Exception {
		conexion = CreadorConexionRalreria.creaConexion("ralreria.conf.perfiles.default");
		conexion.setUsuarioEstablecido("ralreria");
		stma = new TrSistema();
		// A code that is unlikely to repeat across tests and runs. System.nanoTime() is written in
		// base 36 after "T4", so a value of 1000 gives "T4rs" (27·36 + 28 = 1000).
		stma.setCODSTMA("T4" + Long.toString(System.nanoTime(), 36));
		stma.setDESCRIPCION("Sistema de prueba");
		// Later code reads stma.getREFSTMA() (delSistema) and passes stma to other rows, so this
		// insert has to fill the system's key into the object.
		new TrSistemaDAO(conexion).insertarSistema(stma);
		meta = new TrMetafase();
		meta.setNOMBRE("TRAMITE");
		meta.setSTMA(stma);
		// The metaphase must exist before fase() runs, because every phase inserted by the helpers
		// points to it.
		new TrMetafaseDAO(conexion).insertarMetafase(meta);
	}

	@After
	public void deshacer() {
		// The rollback comes before kill, so the rows the test inserted are undone before the
		// connection is closed.
		conexion.rollback();
		conexion.kill();
	}

	/**
	 * Inserts a procedure definition in the test's system. Callers take its key from the returned
	 * object's getREFDEFPROC(), as idDef does.
	 */
	private TrDefProcedimiento proc(String abreviatura) throws TrException {
		TrDefProcedimiento def = new TrDefProcedimiento();
		def.setABREVIATURA(abreviatura);
		def.setDESCRIPCION("Procedimiento " + abreviatura);
		def.setSTMA(stma);
		new TrDefProcedimientoDAO(conexion).insertarDefProcedimiento(def);
		return def;
	}

	/**
	 * orden is the value that the descending sort in defineLeeCambiaYBorraUnProcedimiento orders
	 * on: INICIO is 1 and FIN is 2.
	 */
	private TrFase fase(String nombre, int orden) throws TrException {
		TrFase fase = new TrFase();
		fase.setNOMBRE(nombre);
		fase.setORDEN(orden);
		fase.setMETAFASE(meta);
		fase.setSTMA(stma);
		new TrFaseDAO(conexion).insertarFase(fase);
		return fase;
	}

	/** Transición de ini a fin en el procedimiento; devuelve la clave de la transición. */
	private TpoPK transicion(TrDefProcedimiento def, TrFase ini, TrFase fin) throws TrException {
		TrTransicion tran = new TrTransicion();
		tran.setETIQUETA("Resolver");
		tran.setTIPO("N");
		tran.setVALIDA("S");
		tran.setFASEINI(ini);
		tran.setFASEFIN(fin);
		TrTransicionDefProcedimiento tdp = new TrTransicionDefProcedimiento();
		tdp.setTRANSICION(tran);
		tdp.setREFDEFPROC(def.getREFDEFPROC());
		// idTran is an output parameter that the DAO fills with the transition's key. The second
		// TpoPK is also passed to be filled, but it is not read.
		// compartenTransicionYDocumentoYSeBorranConElUltimoProcedimiento shows that the same
		// phases in a second procedure give back the same key.
		TpoPK idTran = new TpoPK();
		new TrTransicionDefProcedimientoDAO(conexion).insertarTransicionDefProcedimiento(tdp, idTran, new TpoPK());
		return idTran;
	}

	private TpoPK documentoPermitido(TrDefProcedimiento def, TrTipoDocumento tipo, TrFase fase) throws TrException {
		TrDocumentoPermitido dp = new TrDocumentoPermitido();
		dp.setTIPODOC(tipo);
		dp.setFASE(fase);
		TrDocumentoPermitidoDefProc dpd = new TrDocumentoPermitidoDefProc();
		dpd.setDOCPER(dp);
		dpd.setREFDEFPROC(def.getREFDEFPROC());
		// Works like transicion: idDocPer receives the key of the allowed document, which is
		// shared when the same type and phase are linked again.
		TpoPK idDocPer = new TpoPK();
		new TrDocumentoPermitidoDefProcDAO(conexion).insertarDocumentoPermitidoDefProc(dpd, idDocPer, new TpoPK());
		return idDocPer;
	}

	private TrTipoDocumento tipoDocumento() throws TrException {
		TrTipoDocumento tipo = new TrTipoDocumento();
		tipo.setNOMBRE("RESOLUCION");
		tipo.setETIQUETA("Resolución");
		tipo.setSTMA(stma);
		new TrTipoDocumentoDAO(conexion).insertarTipoDocumento(tipo);
		return tipo;
	}

	/**
	 * Filters on the test's own system, so the counts that follow (1 procedure, 3 procedures) are
	 * not affected by procedures from other systems.
	 */
	private ClausulaWhere delSistema() {
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrDefProcedimiento.CAMPO_REFSTMA, OperadorWhere.OP_IGUAL, stma.getREFSTMA().toString());
		return where;
	}

	@Test
	public void defineLeeCambiaYBorraUnProcedimiento() throws Exception {
		TrDefProcedimientoDAO defDAO = new TrDefProcedimientoDAO(conexion);
		TrDefProcedimiento def = proc("PRUEBA");
		TpoPK idDef = def.getREFDEFPROC();
		TrFase ini = fase("INICIO", 1);
		TrFase fin = fase("FIN", 2);
		// The transition that the link rows need is given only by its key. The condition and
		// action links below point to it together with def.
		TpoPK idTran = transicion(def, ini, fin);
		TrTransicion tran = new TrTransicion();
		tran.setREFTRANSICION(idTran);
		TrCondicion cond = new TrCondicion();
		cond.setNOMBRE("HAY_DOCUMENTO");
		cond.setSTMA(stma);
		new TrCondicionDAO(conexion).insertarCondicion(cond);
		TrCondicionTransicion ct = new TrCondicionTransicion();
		ct.setCONDICION(cond);
		ct.setTRANSICION(tran);
		ct.setDEFPROC(def);
		TrCondicionTransicionDAO ctDAO = new TrCondicionTransicionDAO(conexion);
		// The three TpoPK arguments are output keys; this test does not read them.
		ctDAO.insertarCondicionTransicion(ct, new TpoPK(), new TpoPK(), new TpoPK());
		TrAccion acc = new TrAccion();
		acc.setNOMBRE("AVISAR");
		acc.setSTMA(stma);
		new TrAccionDAO(conexion).insertarAccion(acc);
		TrAccionTransicion at = new TrAccionTransicion();
		at.setACCION(acc);
		at.setTRANSICION(tran);
		at.setDEFPROC(def);
		TrAccionTransicionDAO atDAO = new TrAccionTransicionDAO(conexion);
		atDAO.insertarAccionTransicion(at, new TpoPK(), new TpoPK(), new TpoPK());
		TrTipoDocumento tipo = tipoDocumento();
		TpoPK idDocPer = documentoPermitido(def, tipo, fin);

		// Se lee con una cláusula Where y un orden.
		ClausulaOrderBy orden = new ClausulaOrderBy();
		orden.addExpresion(TrDefProcedimiento.CAMPO_ABREVIATURA, OperadorOrderBy.ASCENDENTE);
		// A null key together with a where clause and an order returns every procedure that
		// matches, as an array.
		TrDefProcedimiento[] leidos = defDAO.obtenerDefProcedimiento(null, delSistema(), orden);
		assertEquals(1, leidos.length);
		assertEquals("PRUEBA", leidos[0].getABREVIATURA());
		assertEquals(stma.getCODSTMA(), leidos[0].getSTMA().getCODSTMA());
		ClausulaOrderBy porOrden = new ClausulaOrderBy();
		porOrden.addExpresion(TrFase.CAMPO_ORDEN, OperadorOrderBy.DESCENDENTE);
		// Phases of the procedure, ordered by ORDEN descending: FIN (2) comes before INICIO (1),
		// so index 0 is "FIN".
		TrFase[] fases = new TrFaseDAO(conexion).obtenerFasesDDP(null, idDef, null, porOrden);
		assertEquals(2, fases.length);
		assertEquals("FIN", fases[0].getNOMBRE());
		assertEquals(1, ctDAO.obtenerCondicionTransicion(null, idTran, idDef, null, null).length);
		assertEquals("AVISAR", atDAO.obtenerAccionTransicion(null, idTran, idDef, null, null)[0].getACCION().getNOMBRE());
		TrDocumentoPermitidoDefProcDAO dpdDAO = new TrDocumentoPermitidoDefProcDAO(conexion);
		assertEquals(tipo.getREFTIPODOC().getPkVal(),
				dpdDAO.obtenerDocumentoPermitidoDefProc(null, idDef, null, null)[0].getDOCPER().getTIPODOC().getREFTIPODOC().getPkVal());

		// Se cambia.
		leidos[0].setDESCRIPCION("Descripción cambiada");
		// The update returns the number of rows changed, which is 1 for the single definition.
		assertEquals(1, defDAO.modificarDefProcedimiento(leidos[0]));
		assertEquals("Descripción cambiada", defDAO.obtenerDefProcedimiento(idDef, null, null)[0].getDESCRIPCION());

		// Se borra, de las ramas al tronco.
		assertEquals(1, atDAO.eliminarAccionTransicion(acc.getREFACCION(), idTran, idDef));
		assertEquals(1, ctDAO.eliminarCondicionTransicion(cond.getREFCONDICION(), idTran, idDef));
		assertEquals(1, dpdDAO.eliminarDocumentoPermitidoDefProc(idDocPer, idDef));
		assertEquals(1, new TrTransicionDefProcedimientoDAO(conexion).eliminarTransicionDefProcedimiento(idTran, idDef));
		assertEquals(1, new TrAccionDAO(conexion).eliminarAccion(acc.getREFACCION()));
		assertEquals(1, new TrCondicionDAO(conexion).eliminarCondicion(cond.getREFCONDICION()));
		assertEquals(1, new TrTipoDocumentoDAO(conexion).eliminarTipoDocumento(tipo.getREFTIPODOC()));
		assertEquals(1, new TrFaseDAO(conexion).eliminarFase(ini.getREFFASE()));
		assertEquals(1, new TrFaseDAO(conexion).eliminarFase(fin.getREFFASE()));
		assertEquals(1, defDAO.eliminarDefProcedimiento(idDef));
		// Once deleted, the lookup by key gives an empty array, not null.
		assertEquals(0, defDAO.obtenerDefProcedimiento(idDef, null, null).length);
	}

	@Test
	public void paginaYCuentaConLaClausulaWhere() throws Exception {
		proc("C");
		proc("A");
		proc("B");
		TrDefProcedimientoDAO dao = new TrDefProcedimientoDAO(conexion);
		// INIT_ROW and MAX_ROW go into the where clause as paging markers. With the ascending
		// order A, B, C, a start of 1 and a maximum of 1 return only "B", so the start row counts
		// from zero.
		ClausulaWhere where = delSistema();
		where.addExpresion(TrDefProcedimiento.INIT_ROW, OperadorWhere.OP_IGUAL, "1");
		where.addExpresion(TrDefProcedimiento.MAX_ROW, OperadorWhere.OP_IGUAL, "1");
		ClausulaOrderBy orden = new ClausulaOrderBy();
		orden.addExpresion(TrDefProcedimiento.CAMPO_ABREVIATURA, OperadorOrderBy.ASCENDENTE);
		TrDefProcedimiento[] pagina = dao.obtenerDefProcedimiento(null, where, orden);
		assertEquals(1, pagina.length);
		assertEquals("B", pagina[0].getABREVIATURA());
		// La cuenta no pagina ni ordena.
		assertEquals(3, dao.obtenerDefProcedimientoCount(null, where, orden));
		// Sin valor, los indicadores toman su valor por defecto; ADAPTADOENI se da de alta siempre con "S".
		assertEquals("N|S|P|S", pagina[0].getINFORMAR() + "|" + pagina[0].getVIGENTE() + "|" + pagina[0].getCATEGORIA() + "|" + pagina[0].getADAPTADOENI());
	}

	/**
	 * Blocking a procedure also blocks the procedure reached through one of its phases, which is
	 * the origin of one of its transitions. Unblocking resets both to "N".
	 */
	@Test
	public void bloqueaConSusSubprocedimientosYDaElNombreDeQuienBloquea() throws Exception {
		TrUsuario usuario = new TrUsuario();
		usuario.setCODUSUARIO("t4" + Long.toString(System.nanoTime(), 36));
		usuario.setNOMBRE("Ana");
		usuario.setAPELLIDO1("Ruiz");
		new TrUsuarioDAO(conexion).insertarUsuario(usuario);
		TrDefProcedimientoDAO dao = new TrDefProcedimientoDAO(conexion);
		TrDefProcedimiento def = proc("BLQ");
		TpoPK idDef = def.getREFDEFPROC();
		// Una fase que lleva a un subprocedimiento, origen de una transición del procedimiento.
		TrDefProcedimiento sub = proc("SUB");
		TrFase faseSub = new TrFase();
		faseSub.setNOMBRE("SUBPROC");
		// The phase points to sub through DEFPROC, and that link is what ties sub to the block on
		// def.
		faseSub.setDEFPROC(sub);
		faseSub.setMETAFASE(meta);
		faseSub.setSTMA(stma);
		new TrFaseDAO(conexion).insertarFase(faseSub);
		transicion(def, faseSub, fase("FIN", 2));
		assertEquals("SUB", new TrFaseDAO(conexion).obtenerFase(faseSub.getREFFASE(), null, null)[0].getDEFPROC().getABREVIATURA());
		dao.bloquearDefProcedimiento(idDef, usuario.getCODUSUARIO());
		assertEquals("S", dao.obtenerDefProcedimiento(idDef, null, null)[0].getBLOQUEADO());
		assertEquals(usuario.getCODUSUARIO(), dao.obtenerDefProcedimiento(sub.getREFDEFPROC(), null, null)[0].getUSUARIOBLQ());
		TpoString nombre = new TpoString();
		// obtenerUsuarioBloqueo returns the user's code and writes the full name into the
		// TpoString output parameter.
		assertEquals(usuario.getCODUSUARIO(), dao.obtenerUsuarioBloqueo(idDef, nombre));
		// Sin segundo apellido el nombre no se pierde.
		assertEquals("Ana Ruiz", nombre.getStrVal().trim());
		dao.desbloquearDefProcedimiento(idDef);
		assertEquals("N", dao.obtenerDefProcedimiento(idDef, null, null)[0].getBLOQUEADO());
		assertEquals("N", dao.obtenerDefProcedimiento(sub.getREFDEFPROC(), null, null)[0].getBLOQUEADO());
	}

	@Test
	public void cambiaLaTransicionDelProcedimientoYSusEnlaces() throws Exception {
		TrDefProcedimiento def = proc("CAMBIO");
		TpoPK idDef = def.getREFDEFPROC();
		TpoPK idTran = transicion(def, fase("INICIO", 1), fase("FIN", 2));
		TrTransicionDefProcedimientoDAO tdpDAO = new TrTransicionDefProcedimientoDAO(conexion);
		TrTransicionDefProcedimiento tdp = tdpDAO.obtenerTransicionDefProcedimiento(idTran, idDef, null, null)[0];
		tdp.getTRANSICION().setETIQUETA("Archivar");
		tdp.setUNIDAD("H");
		tdp.setNUMUNIDADES(5);
		// The call reports 2 rows here, with both the transition's label and the link's unit and
		// count changed. All three are read back below.
		assertEquals(2, tdpDAO.modificarTransicionDefProcedimiento(tdp));
		tdp = tdpDAO.obtenerTransicionDefProcedimiento(idTran, idDef, null, null)[0];
		assertEquals("Archivar|H|5", tdp.getTRANSICION().getETIQUETA() + "|" + tdp.getUNIDAD() + "|" + tdp.getNUMUNIDADES());
		TrCondicion cond = new TrCondicion();
		cond.setNOMBRE("COND");
		cond.setSTMA(stma);
		new TrCondicionDAO(conexion).insertarCondicion(cond);
		TrCondicionTransicion ct = new TrCondicionTransicion();
		ct.setCONDICION(cond);
		ct.setTRANSICION(tdp.getTRANSICION());
		ct.setDEFPROC(def);
		TrCondicionTransicionDAO ctDAO = new TrCondicionTransicionDAO(conexion);
		ctDAO.insertarCondicionTransicion(ct, new TpoPK(), new TpoPK(), new TpoPK());
		TrCondicionTransicion leida = ctDAO.obtenerCondicionTransicion(cond.getREFCONDICION(), idTran, idDef, null, null)[0];
		// Defaults given on insert when the flags are left unset: OBLIGATORIA "N", VALIDA "S",
		// MOSTRARMSJ "A", COMPROBAR "A".
		assertEquals("N|S|A|A", leida.getOBLIGATORIA() + "|" + leida.getVALIDA() + "|" + leida.getMOSTRARMSJ() + "|" + leida.getCOMPROBAR());
		// The object changed here is the one used for the insert, which carries the condition,
		// transition and procedure that identify the row, not the one read back.
		ct.setOBLIGATORIA("S");
		ct.setMENSAJENOOK("Falta el documento");
		assertEquals(1, ctDAO.modificarCondicionTransicion(ct));
		leida = ctDAO.obtenerCondicionTransicion(cond.getREFCONDICION(), idTran, idDef, null, null)[0];
		assertEquals("S|Falta el documento", leida.getOBLIGATORIA() + "|" + leida.getMENSAJENOOK());
	}

	@Test
	public void guardaYLeeLosOtrosDatosEnPostgreSQL() throws Exception {
		TpoPK idDef = proc("OTROS").getREFDEFPROC();
		TrDefProcedimientoDAOPost dao = new TrDefProcedimientoDAOPost(conexion);
		// The Post DAO stores the text for the procedure and reads the same text back. Storing
		// null clears it, so the read then returns null.
		dao.actualizarOtrosDatosDefProc(idDef, "<datos>Tramitación</datos>");
		assertEquals("<datos>Tramitación</datos>", dao.obtenerOtrosDatosDefProc(idDef));
		dao.actualizarOtrosDatosDefProc(idDef, null);
		assertEquals(null, dao.obtenerOtrosDatosDefProc(idDef));
	}

	@Test
	public void unProcedimientoSinExpedientesNoTieneRegistrosSinIdentificar() throws Exception {
		// A procedure that has just been inserted has no records, so the check returns true.
		assertTrue(new TrDefProcedimientoDAO(conexion).comprobarRegistrosSinIdentif(proc("ENI").getREFDEFPROC()));
	}

	@Test
	public void compartenTransicionYDocumentoYSeBorranConElUltimoProcedimiento() throws Exception {
		TrDefProcedimiento uno = proc("UNO");
		TrDefProcedimiento dos = proc("DOS");
		TrFase ini = fase("INICIO", 1);
		TrFase fin = fase("FIN", 2);
		TrTipoDocumento tipo = tipoDocumento();
		TpoPK idTran = transicion(uno, ini, fin);
		TpoPK idDocPer = documentoPermitido(uno, tipo, fin);
		// La misma transición y el mismo documento permitido se reutilizan en el segundo procedimiento.
		assertEquals(idTran.getPkVal(), transicion(dos, ini, fin).getPkVal());
		assertEquals(idDocPer.getPkVal(), documentoPermitido(dos, tipo, fin).getPkVal());
		TrTransicionDefProcedimientoDAO tdpDAO = new TrTransicionDefProcedimientoDAO(conexion);
		TrDocumentoPermitidoDefProcDAO dpdDAO = new TrDocumentoPermitidoDefProcDAO(conexion);
		// While the second procedure still uses them, removing the first procedure's links deletes
		// nothing (0), and the transition still exists.
		assertEquals(0, tdpDAO.eliminarTransicionDefProcedimiento(idTran, uno.getREFDEFPROC()));
		assertEquals(0, dpdDAO.eliminarDocumentoPermitidoDefProc(idDocPer, uno.getREFDEFPROC()));
		TrTransicionDAO tranDAO = new TrTransicionDAO(conexion);
		assertTrue(tranDAO.comprobarTransicion(idTran));
		// Removing the last link deletes the shared row: afterwards the allowed document cannot be
		// found, and comprobarTransicion throws instead of returning.
		assertEquals(1, tdpDAO.eliminarTransicionDefProcedimiento(idTran, dos.getREFDEFPROC()));
		assertEquals(1, dpdDAO.eliminarDocumentoPermitidoDefProc(idDocPer, dos.getREFDEFPROC()));
		assertEquals(0, new TrDocumentoPermitidoDAO(conexion).obtenerDocumentoPermitido(idDocPer, null, null).length);
		// Una transición que no existe da el mensaje del error -20098.
		try {
			tranDAO.comprobarTransicion(idTran);
			fail();
		} catch (TrException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("La transición indicada no existe"));
		}
	}

	@Test
	public void condicionesYAccionesNoSeMezclan() throws Exception {
		TrCondicion cond = new TrCondicion();
		cond.setNOMBRE("COND");
		cond.setSTMA(stma);
		// Each insert returns the new key, and that key is used below against the other DAO.
		TpoPK idCond = new TrCondicionDAO(conexion).insertarCondicion(cond);
		TrAccion acc = new TrAccion();
		acc.setNOMBRE("ACC");
		acc.setSTMA(stma);
		TpoPK idAcc = new TrAccionDAO(conexion).insertarAccion(acc);
		TrAccionDAO accDAO = new TrAccionDAO(conexion);
		TrCondicionDAO condDAO = new TrCondicionDAO(conexion);
		// A condition's key is not found as an action, and an action's key is not found as a
		// condition. Reading, deleting and updating across the two kinds all touch 0 rows.
		assertEquals(0, accDAO.obtenerAccion(idCond, null, null).length);
		assertEquals(0, condDAO.obtenerCondicion(idAcc, null, null).length);
		assertEquals(0, accDAO.eliminarAccion(idCond));
		// cond now carries the action's key, so the update finds no condition with that key and
		// reports 0.
		cond.setREFCONDICION(idAcc);
		assertEquals(0, condDAO.modificarCondicion(cond));
		// Los indicadores sin valor se guardan con "N" y la implementación con "F".
		TrCondicion leida = condDAO.obtenerCondicion(idCond, null, null)[0];
		assertEquals("N|F", leida.getPARAMREFEXP() + "|" + leida.getIMPLEMENTACION());
		assertEquals("ACC", accDAO.obtenerAccion(idAcc, null, null)[0].getNOMBRE());
	}

	@Test
	public void porTipoDeEvolucionSoloDaLosOrganismosYTiposDeActoEnlazados() throws Exception {
		TrDefProcedimiento def = proc("ENLACES");
		TpoPK idDef = def.getREFDEFPROC();
		// Dos organismos; solo el primero se asocia al procedimiento en TR_ORGANISMOS_PROCEDIMIENTO.
		TrOrganismo[] orgs = { new TrOrganismo(), new TrOrganismo() };
		for (TrOrganismo org : orgs) {
			org.setNOMBRE("Organismo de prueba");
			new TrOrganismoDAO(conexion).insertarOrganismo(org);
		}
		TrOrganismoProcedimiento op = new TrOrganismoProcedimiento();
		op.setORGANISMO(orgs[0]);
		op.setREFDEFPROC(idDef);
		new TrOrganismoProcedimientoDAO(conexion).insertarOrganismoProcedimiento(op);
		// Dos tipos de acto con una variable cada uno; solo la del primero se une al tipo de
		// documento permitido en el procedimiento.
		TrTipoDocumento tipo = tipoDocumento();
		documentoPermitido(def, tipo, fase("FIN", 1));
		TrTipoActo[] actos = { new TrTipoActo(), new TrTipoActo() };
		TrVariable[] vars = { new TrVariable(), new TrVariable() };
		for (int i = 0; i < 2; i++) {
			actos[i].setABREVIATURA("ACTO" + i);
			actos[i].setSTMA(stma);
			new TrTipoActoDAO(conexion).insertarTipoActo(actos[i]);
			vars[i].setNOMBRE("VAR" + i);
			vars[i].setSTMA(stma);
			vars[i].setTIPOACTO(actos[i]);
			new TrVariableDAO(conexion).insertarVariable(vars[i]);
		}
		TrVariableTipoDocumento vt = new TrVariableTipoDocumento();
		vt.setREFTIPODOC(tipo.getREFTIPODOC());
		vt.setVARIABLE(vars[0]);
		new TrVariableTipoDocumentoDAO(conexion).insertarVariableTipoDocumento(vt, new TpoPK(), new TpoPK());

		// Organisms are read by procedure key. Only the one linked in TR_ORGANISMOS_PROCEDIMIENTO
		// comes back, and the second organism is left out.
		TrOrganismo[] leidos = new TrOrganismoDAO(conexion).obtenerOrganismo(null, idDef, null, null);
		assertEquals(1, leidos.length);
		assertEquals(orgs[0].getREFORGANISMO().getPkVal(), leidos[0].getREFORGANISMO().getPkVal());
		// Sin párrafos: la tercera consulta no filtra por tipo de evolución.
		TrTipoActo[] tiposActo = new TrTipoActoDAO(conexion).obtenerTipoActo(null, idDef, false, null, null);
		assertEquals(1, tiposActo.length);
		assertEquals(actos[0].getREFTIPOACTO().getPkVal(), tiposActo[0].getREFTIPOACTO().getPkVal());
	}
}
