/*
 * Tests run the expediente-processing DAOs of the UI model against a PostgreSQL connection, each
 * on a procedure definition built just for it. Before each test, preparaDefinicion uses the
 * administration-model DAOs to create a definition chain: version, phase, start transition,
 * document type. It keeps the keys in fields. The private helpers then build on each other in a
 * fixed order: abrirExpediente, then entrarEnFase on its key, then anadirDocumento on both keys,
 * with anadirInteresado needing only the expediente. The tests read the rows back through the
 * DAOs, and the After method rolls the connection back and releases it.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ralreria.bd.Conexion;
import ralreria.bd.CreadorConexionRalreria;
import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoBoolean;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrCambioEvolExp;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.tpo.dao.TrCambioEvolExpDAO;
import ralreria.bd.trapi.tpo.dao.TrMetafaseDAO;
import ralreria.bd.trapi.tpo.dao.TrRazonInteresDAO;
import ralreria.bd.trapi.tpo.dao.TrSistemaDAO;
import ralreria.bd.trapi.tpo.dao.TrTransicionDAO;
import ralreria.bd.trapi.tpo.dao.TrTransicionDefProcedimientoDAO;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrEvolucionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFase;
import ralreria.bd.trapi.trapiui.tpo.TrFaseExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioPerfilUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento;
import ralreria.exception.TrException;

/**
 * Tramitación de un expediente a través de los DAO del modelo de la interfaz, en el PostgreSQL
 * del perfil por defecto: alta, fase, documento con contenido, interesados y firma. La definición
 * (procedimiento, tipo de expediente, fase, transición de inicio, tipo de documento, razón de
 * interés) se crea con los DAO del modelo de administración. Cada prueba deshace lo que escribe.
 */
public class TramitacionDAOTest {

	/**
	 * One user name is used for everything: the connection's established user, the expediente
	 * owner, the phase entry, the document author and the user passed when listing documents.
	 */
	private static final String USUARIO = "ralreria";

	private Conexion conexion;
	private String codigo;
	/**
	 * Keys of the definition rows created in preparaDefinicion, which the helpers and assertions
	 * share; each test gets a fresh instance, so they are never carried over between tests.
	 */
	private TpoPK idStma, idDefProc, idTipoExp, idFase, idTrans, idTipoDoc;

	@Before
	public void preparaDefinicion() throws Exception {
		CreadorConexionRalreria.setTipoAcceso(Conexion.ACCESO_POSTGRESQL);
		conexion = CreadorConexionRalreria.creaConexion("ralreria.conf.perfiles.default");
		conexion.setUsuarioEstablecido(USUARIO);
		// The nanoTime suffix gives every test run its own code, so abbreviations, names and
		// expediente numbers built from it stay apart from earlier rows. anadirInteresado also
		// relies on the code having at least nine characters.
		codigo = "T3" + System.nanoTime();
		ClausulaWhere w = new ClausulaWhere();
		w.addExpresion(TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_IGUAL, "RALRERIA");
		// Takes the first match, so the RALRERIA system must already exist; if it does not, the
		// setup fails with an index error.
		TrSistema stma = new TrSistemaDAO(conexion).obtenerSistema(null, w, null)[0];
		idStma = stma.getREFSTMA();

		// Admin-model types are written fully qualified here because the imports bind several of
		// the same simple names (TrFase, TrTransicion, TrTipoDocumento, TrVersionDefProcedimiento)
		// to the UI model used by the tests.
		ralreria.bd.trapi.tpo.TrDefProcedimiento defProc = new ralreria.bd.trapi.tpo.TrDefProcedimiento();
		defProc.setABREVIATURA(codigo);
		defProc.setDESCRIPCION("Procedimiento " + codigo);
		defProc.setSTMA(stma);
		idDefProc = new ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAO(conexion).insertarDefProcedimiento(defProc);
		ralreria.bd.trapi.tpo.TrTipoExpediente tipoExp = new ralreria.bd.trapi.tpo.TrTipoExpediente();
		tipoExp.setABREVIATURA(codigo);
		tipoExp.setDESCRIPCION("Tipo " + codigo);
		tipoExp.setSTMA(stma);
		idTipoExp = new ralreria.bd.trapi.tpo.dao.TrTipoExpedienteDAO(conexion).insertarTipoExpediente(tipoExp);
		ralreria.bd.trapi.tpo.TrVersionDefProcedimiento version = new ralreria.bd.trapi.tpo.TrVersionDefProcedimiento();
		version.setDEFPROC(defProc);
		version.setTIPOEXP(tipoExp);
		// Dating the version one day back (86400000 ms) puts it in force when abrirExpediente
		// looks up the version valid at the current instant.
		version.setFECHAVIGOR(new Timestamp(System.currentTimeMillis() - 86400000L));
		new ralreria.bd.trapi.tpo.dao.TrVersionDefProcedimientoDAO(conexion).insertarVersionDefProcedimiento(version, new TpoPK(), new TpoPK());

		TrMetafase meta = new TrMetafase();
		meta.setNOMBRE(codigo);
		meta.setSTMA(stma);
		// The metaphase key is not kept; the phase below refers to the meta object itself.
		new TrMetafaseDAO(conexion).insertarMetafase(meta);
		ralreria.bd.trapi.tpo.TrFase fase = new ralreria.bd.trapi.tpo.TrFase();
		fase.setNOMBRE("Inicio " + codigo);
		fase.setDEFPROC(defProc);
		fase.setMETAFASE(meta);
		fase.setSTMA(stma);
		idFase = new ralreria.bd.trapi.tpo.dao.TrFaseDAO(conexion).insertarFase(fase);
		ralreria.bd.trapi.tpo.TrTransicion trans = new ralreria.bd.trapi.tpo.TrTransicion();
		trans.setETIQUETA("Iniciar");
		trans.setDESCRIPCION("Inicio " + codigo);
		// The transition ends in the new phase, which makes it the transition that enters the
		// procedure's first phase; entrarEnFase records it by key.
		trans.setFASEFIN(fase);
		idTrans = new TrTransicionDAO(conexion).insertarTransicion(trans);
		TrTransicionDefProcedimiento transProc = new TrTransicionDefProcedimiento();
		transProc.setTRANSICION(trans);
		// Links the transition to the procedure by key, using the key returned when the procedure
		// was inserted.
		transProc.setREFDEFPROC(idDefProc);
		new TrTransicionDefProcedimientoDAO(conexion).insertarTransicionDefProcedimiento(transProc, new TpoPK(), new TpoPK());

		ralreria.bd.trapi.tpo.TrTipoDocumento tipoDoc = new ralreria.bd.trapi.tpo.TrTipoDocumento();
		tipoDoc.setETIQUETA(codigo);
		tipoDoc.setNOMBRE("Doc " + codigo);
		tipoDoc.setDESCRIPCION("Tipo de documento " + codigo);
		tipoDoc.setSTMA(stma);
		idTipoDoc = new ralreria.bd.trapi.tpo.dao.TrTipoDocumentoDAO(conexion).insertarTipoDocumento(tipoDoc);
	}

	@After
	public void deshace() {
		if (conexion != null) {
			conexion.rollback();
			conexion.kill();
		}
	}

	/** Alta como en TrAPIUIImpl: versión vigente, fila del expediente y cambio de evolución activo. */
	private TpoPK abrirExpediente(String numExp) throws Exception {
		// The version found here supplies the type and procedure keys for the evolution change.
		// Without the back-dated version from setup, this lookup has nothing in force at the
		// current date.
		TrVersionDefProcedimiento version = new TrVersionDefProcedimientoDAO(conexion).obtenerTipoExpAndTipoEvVersionDefProc(idTipoExp,
				idDefProc, new TpoDate(new Timestamp(System.currentTimeMillis())));
		TrExpediente exp = new TrExpediente();
		exp.setNUMEXP(numExp);
		exp.setTITULOEXP("Título " + numExp);
		exp.setPROPIETARIO(USUARIO);
		// The expediente row gets no procedure or type of its own; the tests expect both to be
		// read back after the change below links them.
		TpoPK idExp = new TrExpedienteDAO(conexion).insertarExpediente(exp);
		TrCambioEvolExp cambio = new TrCambioEvolExp();
		cambio.setREFEXPEDIENTE(idExp);
		cambio.setREFTIPOEXP(version.getTIPOEXP().getREFTIPOEXP());
		cambio.setREFDEFPROC(version.getDEFPROC().getREFDEFPROC());
		cambio.setCODUSUARIO(USUARIO);
		new TrCambioEvolExpDAO(conexion).insertarCambioEvolExpAlta(cambio, null);
		return idExp;
	}

	/**
	 * Records entry into the setup phase through the start transition, with the current time and
	 * no exit date, so the row counts as the open phase. Phase and transition are shells that
	 * carry only their keys. Returns the key of the expediente-phase row.
	 */
	private TpoPK entrarEnFase(TpoPK idExp) throws Exception {
		TrEvolucionExpediente evol = new TrEvolucionExpediente();
		TrFase fase = new TrFase();
		fase.setREFFASE(idFase);
		evol.setFASE(fase);
		TrTransicion trans = new TrTransicion();
		trans.setREFTRANSICION(idTrans);
		evol.setTRANSICION(trans);
		evol.setREFDEFPROC(idDefProc);
		evol.setUSUARIO(USUARIO);
		evol.setFECHAENTRADA(new Timestamp(System.currentTimeMillis()));
		return new TrExpedienteFaseDAO(conexion).insertarExpedienteFase(idExp, evol);
	}

	/**
	 * Inserts a document of the setup type tied to the expediente and its phase row, then sets its
	 * state to R. The state tests start from that value.
	 */
	private TpoPK anadirDocumento(TpoPK idExp, TpoPK idExef) throws Exception {
		TrDocumentoExpediente doc = new TrDocumentoExpediente();
		TrTipoDocumento tipo = new TrTipoDocumento();
		tipo.setREFTIPODOC(idTipoDoc);
		doc.setTIPODOC(tipo);
		doc.setREFEXPEDIENTE(idExp);
		doc.setREFEXPXFAS(idExef);
		doc.setUSUARIO(USUARIO);
		doc.setFECHA(new Timestamp(System.currentTimeMillis()));
		TrDocumentoExpedienteDAO dao = new TrDocumentoExpedienteDAO(conexion);
		TpoPK idDoc = dao.insertarDocumentoExpediente(doc);
		dao.actualizarEstadoDocumentoExp(idDoc, "R");
		return idDoc;
	}

	/**
	 * Each call inserts a new interested party and a new interest reason, then links both to the
	 * expediente. Callers read the party's key from the returned object's INTERESADO. A non-null
	 * baja date also sets the motive "Renuncia", so a withdrawn link always has a motive.
	 */
	private TrInteresadoExpediente anadirInteresado(TpoPK idExp, Timestamp baja) throws Exception {
		TrInteresado inte = new TrInteresado();
		inte.setTIPOIDENT("NIF");
		// The last nine characters of the code serve as the identification number; two calls in
		// the same test therefore use the same number.
		inte.setNUMIDENT(codigo.substring(codigo.length() - 9));
		inte.setNOMBRE("Ana");
		new TrInteresadoDAO(conexion).insertarInteresado(inte);
		TrRazonInteres razon = new TrRazonInteres();
		razon.setDESCRIPCION("Solicitante " + codigo);
		new TrRazonInteresDAO(conexion).insertarRazonInteres(razon);
		TrInteresadoExpediente inteExp = new TrInteresadoExpediente();
		inteExp.setREFEXPEDIENTE(idExp);
		inteExp.setINTERESADO(inte);
		inteExp.setRAZONINT(razon);
		// An empty key is passed as the contact-data reference.
		inteExp.setREFDATOCONT(new TpoPK());
		inteExp.setNOTIFICA("S");
		inteExp.setFBAJA(baja);
		inteExp.setMOTIVOBAJA(baja != null ? "Renuncia" : null);
		new TrInteresadoExpedienteDAO(conexion).insertarInteresadoExpediente(inteExp);
		return inteExp;
	}

	// ---------------------------------------------------------------- trabajos

	@Test
	public void abreUnExpedienteYLoLeePorNumeroYPorWhere() throws Exception {
		String num = codigo + "/1";
		TpoPK idExp = abrirExpediente(num);
		TrExpedienteDAO dao = new TrExpedienteDAO(conexion);
		// True here means the number is already taken, because the expediente was just inserted.
		assertTrue(dao.comprobarDuplicidadExp(num));

		TrExpediente exp = dao.obtenerDatosExpediente(idExp);
		assertEquals(num, exp.getNUMEXP());
		assertEquals(idDefProc, exp.getDEFPROC().getREFDEFPROC());
		assertEquals(idTipoExp, exp.getTIPOEXP().getREFTIPOEXP());
		// The system code comes from the joined system row, not from the expediente row.
		assertEquals("RALRERIA", exp.getSTMA().getCODSTMA());
		assertNotNull(exp.getFECHAALTA());

		ClausulaWhere w = new ClausulaWhere();
		w.addExpresion(TrExpediente.CAMPO_NUMEXP, OperadorWhere.OP_IGUAL, num);
		w.addExpresion(TrExpediente.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, idDefProc);
		// Filtering on both number and procedure must return exactly the one row, with the key
		// from the insert.
		TrExpediente[] exps = dao.obtenerExpedientes(null, w, null);
		assertEquals(1, exps.length);
		assertEquals(idExp, exps[0].getREFEXP());
	}

	@Test
	public void pasaElExpedienteAUnaFaseYLeeSuFaseActual() throws Exception {
		TpoPK idExp = abrirExpediente(codigo);
		TpoPK idExef = entrarEnFase(idExp);

		ClausulaWhere abiertas = new ClausulaWhere();
		// An open phase is one whose exit date is NULL.
		abiertas.addExpresion(TrFaseExpediente.CAMPO_FECHASALIDA, OperadorWhere.OP_IS_NULL);
		TrFaseExpediente[] actuales = new TrFaseDAO(conexion).obtenerFasesExpediente(idExp, abiertas, null);
		assertEquals(1, actuales.length);
		assertEquals(idExef, actuales[0].getREFEXPXFAS());
		assertEquals(idFase, actuales[0].getFASE().getREFFASE());
		assertEquals("Inicio " + codigo, actuales[0].getFASE().getNOMBRE());
		assertEquals(idTrans, actuales[0].getTRANSICION().getREFTRANSICION());
		// Looking up by expediente and phase must return the same expediente-phase key as the
		// insert.
		assertEquals(idExef, new TrExpedienteFaseDAO(conexion).obtenerExpFaseDeExpYFase(idExp, idFase));
	}

	@Test
	public void anadeUnDocumentoConSuContenidoYLosLee() throws Exception {
		TpoPK idExp = abrirExpediente(codigo);
		TpoPK idDoc = anadirDocumento(idExp, entrarEnFase(idExp));
		byte[] contenido = "%PDF-1.4 contenido".getBytes("UTF-8");
		TrDocumentoExpedienteDAO dao = new TrDocumentoExpedienteDAO(conexion);
		// Passing state "T" closes the document: the listing must show state T and a non-null end
		// date.
		dao.actualizarDatosFichero(idDoc, "solicitud.pdf", "pdf", contenido, "T", null, null);

		TrDocumentoExpediente[] docs = dao.obtenerDocumentosExpediente(idExp, false, USUARIO, null, null);
		assertEquals(1, docs.length);
		assertEquals(idDoc, docs[0].getREFDOCEXP());
		assertEquals(idTipoDoc, docs[0].getTIPODOC().getREFTIPODOC());
		assertEquals("Inicio " + codigo, docs[0].getNOMBREFASE());
		assertEquals("T", docs[0].getESTADO());
		assertNotNull(docs[0].getFECHAFIN());
		// The content is checked through two paths, the blob read and the file-data read, and both
		// must match byte for byte.
		assertArrayEquals(contenido, dao.obtenerBlobDocumentoExpediente(idDoc));
		TrDocumentoExpediente fichero = dao.obtenerDatosFichero(idDoc);
		assertEquals("solicitud.pdf", fichero.getNOMBREFICHERO());
		assertArrayEquals(contenido, fichero.getDOCUMENTO());
	}

	@Test
	public void relacionaUnInteresadoConElExpedienteYElDocumento() throws Exception {
		TpoPK idExp = abrirExpediente(codigo);
		TpoPK idDoc = anadirDocumento(idExp, entrarEnFase(idExp));
		TrInteresadoExpediente inteExp = anadirInteresado(idExp, null);
		TpoPK idInte = inteExp.getINTERESADO().getREFINTERESADO();
		// The document link reuses the expediente link and its reason, so the row read back must
		// point to the same expediente.
		TrInteresadoDocumento inteDoc = new TrInteresadoDocumento();
		inteDoc.setREFDOCEXP(idDoc);
		inteDoc.setINTERESADOEXP(inteExp);
		inteDoc.setRAZONINT(inteExp.getRAZONINT());
		inteDoc.setCONSENTIMIENTO("S");
		new TrInteresadoDocumentoDAO(conexion).insertarInteresadoDocumento(inteDoc);

		TrInteresadoExpediente[] deExp = new TrInteresadoExpedienteDAO(conexion).obtenerInteresadoExpediente(idExp, null, null, null, null);
		assertEquals(1, deExp.length);
		assertEquals(idInte, deExp[0].getINTERESADO().getREFINTERESADO());
		assertEquals("Ana", deExp[0].getINTERESADO().getNOMBRE());
		assertEquals(codigo, deExp[0].getEXPEDIENTE().getNUMEXP());
		// Looked up by document key and interested-party key.
		TrInteresadoDocumento leido = new TrInteresadoDocumentoDAO(conexion).obtenerInteresadoDocumento(idDoc, idInte, null, null);
		assertEquals(idDoc, leido.getREFDOCEXP());
		assertEquals(idExp, leido.getINTERESADOEXP().getREFEXPEDIENTE());
		assertEquals("S", leido.getCONSENTIMIENTO());
	}

	@Test
	public void registraUnaFirmaDelDocumento() throws Exception {
		TpoPK idExp = abrirExpediente(codigo);
		TpoPK idDoc = anadirDocumento(idExp, entrarEnFase(idExp));
		Timestamp ahora = new Timestamp(System.currentTimeMillis());
		TrFirmaDocumentoExpediente firma = new TrFirmaDocumentoExpediente();
		firma.setREFDOCEXP(idDoc);
		firma.setFECHA(ahora);
		firma.setFECHAFIRMADIG(ahora);
		firma.setCODTRANSACCION("TX-" + codigo);
		// Arbitrary bytes, only compared back unchanged after the read.
		firma.setPKCS7(new byte[] { 0x30, (byte) 0x82, 0x01 });
		TrFirmaDocumentoDAO dao = new TrFirmaDocumentoDAO(conexion);
		TpoPK idFirma = dao.insertarFirmaDocumentoEni(firma);

		TrFirmaDocumentoExpediente[] firmas = dao.obtenerFirmasDocumento(idDoc, null, null);
		assertEquals(1, firmas.length);
		assertEquals(idFirma, firmas[0].getREFFIRMADOCEXP());
		// The test never sets the type; "F" is what the read returns for a signature stored
		// through insertarFirmaDocumentoEni.
		assertEquals("F", firmas[0].getV_TIPO());
		assertArrayEquals(firma.getPKCS7(), firmas[0].getPKCS7());
		TpoString tx = new TpoString();
		// The signature date is returned directly. The transaction code goes into the third
		// holder; the second holder is passed fresh and not checked.
		assertEquals(ahora, dao.obtenerFechaFirmaDigital(idDoc, new TpoString(), tx));
		assertEquals("TX-" + codigo, tx.getStrVal());
		TrDocumentoExpediente doc = new TrDocumentoExpedienteDAO(conexion).obtenerDocumentosExpediente(idExp, false, USUARIO, null, null)[0];
		// The document listing exposes the same signature date, so the signature is seen from the
		// document side as well.
		assertEquals(ahora, doc.getFECHAFIRMADIGITAL());
	}

	// ---------------------------------------------------------------- reglas y errores

	@Test
	public void sinConexionLosDaoFallanConTrException() {
		try {
			// The key value is arbitrary; the call must fail on the null connection with the
			// message below.
			new TrExpedienteDAO(null).obtenerDatosExpediente(new TpoPK(1));
			fail();
		} catch (TrException ex) {
			assertEquals("Se ha perdido la conexión", ex.getMessage());
		}
	}

	@Test
	public void laConsultaDeExpedientesPaginaCuentaYExcluye() throws Exception {
		// Creates numbers code/1, code/2 and code/3 under the same procedure.
		for (int i = 1; i <= 3; i++) {
			abrirExpediente(codigo + "/" + i);
		}
		TrExpedienteDAO dao = new TrExpedienteDAO(conexion);
		ClausulaWhere w = new ClausulaWhere();
		w.addExpresion(TrExpediente.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, idDefProc);
		assertEquals(3, dao.obtenerExpedientesCount(null, w, null, null));
		// Paging is expressed as where entries. With a maximum of 1 row and a start of 1, the
		// ascending order /1, /2, /3 yields only /2, so the start row counts from zero.
		w.addExpresion(TrExpediente.MAX_ROW, OperadorWhere.OP_IGUAL, "1");
		w.addExpresion(TrExpediente.INIT_ROW, OperadorWhere.OP_IGUAL, "1");
		ClausulaOrderBy orden = new ClausulaOrderBy();
		orden.addExpresion(TrExpediente.CAMPO_NUMEXP, OperadorOrderBy.ASCENDENTE);
		ClausulaExclusion sinSistema = new ClausulaExclusion();
		sinSistema.addExclusion(TrExpediente.EXCL_SISTEMA);
		TrExpediente[] pagina = dao.obtenerExpedientes(null, w, orden, sinSistema);
		assertEquals(1, pagina.length);
		assertEquals(codigo + "/2", pagina[0].getNUMEXP());
		// Excluding the system leaves its code unread while its key is still filled.
		assertNull(pagina[0].getSTMA().getCODSTMA());
		assertEquals(idStma, pagina[0].getSTMA().getREFSTMA());
		// Un número que no existe
		assertFalse(dao.comprobarDuplicidadExp(codigo + "/9"));
		// A key that matches nothing gives an empty array here, while the phase and document
		// lookups below return null when nothing is found.
		assertEquals(0, dao.obtenerExpedientes(new TpoPK(-1), null, null).length);
	}

	@Test
	public void laFaseActualEsLaQueNoTieneSalidaYLaTransicionEsObligatoria() throws Exception {
		TpoPK idExp = abrirExpediente(codigo);
		TpoPK idExef = entrarEnFase(idExp);
		TrExpedienteFaseDAO dao = new TrExpedienteFaseDAO(conexion);
		// Compares the raw key values; the open phase is the one just entered.
		assertEquals(idExef.getPkVal(), dao.obtenerMaxExpFaseSinSalida(idExp.getPkVal(), idFase.getPkVal()));
		// Setting the exit date updates exactly one row, and afterwards there is no open phase, so
		// both lookups return null.
		assertEquals(1, dao.modificarFechaSalidaExpFase(new TpoDate(new Timestamp(System.currentTimeMillis())), idExef));
		assertNull(dao.obtenerMaxExpFaseSinSalida(idExp.getPkVal(), idFase.getPkVal()));
		ClausulaWhere abiertas = new ClausulaWhere();
		abiertas.addExpresion(TrFaseExpediente.CAMPO_FECHASALIDA, OperadorWhere.OP_IS_NULL);
		assertNull(new TrFaseDAO(conexion).obtenerFasesExpediente(idExp, abiertas, null));

		// Same as entrarEnFase but with no transition and no entry date or user.
		TrEvolucionExpediente sinTransicion = new TrEvolucionExpediente();
		TrFase fase = new TrFase();
		fase.setREFFASE(idFase);
		sinTransicion.setFASE(fase);
		sinTransicion.setREFDEFPROC(idDefProc);
		try {
			dao.insertarExpedienteFase(idExp, sinTransicion);
			fail();
		} catch (TrException ex) {
			// la transición es obligatoria
		}
		// Without a filter the phase listing still holds only the closed row, so the failed insert
		// left nothing behind.
		assertEquals(1, new TrFaseDAO(conexion).obtenerFasesExpediente(idExp, null, null).length);
	}

	@Test
	public void elEstadoDelFicheroYSusColumnasDeHashOpcionales() throws Exception {
		TpoPK idExp = abrirExpediente(codigo);
		TpoPK idDoc = anadirDocumento(idExp, entrarEnFase(idExp));
		TrDocumentoExpedienteDAO dao = new TrDocumentoExpedienteDAO(conexion);
		// Con hash y sin algoritmo: un marcador más antes del estado
		dao.actualizarDatosFichero(idDoc, "a.odt", "odt", new byte[] { 1 }, null, "H1", null);
		TrDocumentoExpediente doc = dao.obtenerDocumentosExpediente(idExp, false, USUARIO, null, null)[0];
		// A null state leaves the R set by anadirDocumento, and no end date is written.
		assertEquals("R", doc.getESTADO());
		assertNull(doc.getFECHAFIN());
		assertEquals("H1", doc.getCODHASHDOCORIG());
		// Cualquier estado no vacío se guarda como T, pero solo T pone la fecha de fin
		dao.actualizarDatosFichero(idDoc, "a.odt", "odt", new byte[] { 2 }, "X", "H2", "SHA-256");
		doc = dao.obtenerDocumentosExpediente(idExp, false, USUARIO, null, null)[0];
		assertEquals("T", doc.getESTADO());
		assertNull(doc.getFECHAFIN());
		assertEquals("SHA-256", doc.getALGORITMOHASH());
		// Los datos se modifican sin tocar la clase si no se da; la información pública que no es S/N es N
		doc.setOBSERVACIONES("Revisado");
		doc.setCLASEDOC(null);
		doc.setINFORMACIONPUBLICA("X");
		// Returns the number of rows updated.
		assertEquals(1, dao.modificarDatosDocumento(doc));
		doc = dao.obtenerDocumentosExpediente(idExp, false, USUARIO, null, null)[0];
		assertEquals("Revisado", doc.getOBSERVACIONES());
		// The observation is stored as given, and the invalid "X" comes back as N.
		assertEquals("N", doc.getINFORMACIONPUBLICA());
		// Un documento sin tipo no se graba; un expediente sin documentos devuelve null
		TrDocumentoExpediente sinTipo = new TrDocumentoExpediente();
		sinTipo.setREFEXPEDIENTE(idExp);
		try {
			dao.insertarDocumentoExpediente(sinTipo);
			fail();
		} catch (TrException ex) {
			// el tipo de documento es obligatorio
		}
		// A second expediente opened on the spot has no documents.
		assertNull(dao.obtenerDocumentosExpediente(abrirExpediente(codigo + "/2"), false, USUARIO, null, null));
	}

	@Test
	public void elInteresadoDadoDeBajaNoSeListaYLosApellidosNulosSeGuardanConGuion() throws Exception {
		TpoPK idExp = abrirExpediente(codigo);
		TrInteresadoExpediente activo = anadirInteresado(idExp, null);
		// The second link is withdrawn as of a day ago and carries the helper's "Renuncia" motive.
		anadirInteresado(idExp, new Timestamp(System.currentTimeMillis() - 86400000L));
		TrInteresadoExpedienteDAO dao = new TrInteresadoExpedienteDAO(conexion);
		TrInteresadoExpediente[] lista = dao.obtenerInteresadoExpediente(idExp, null, null, null, null);
		// Only the active link is listed; the withdrawn one appears only in the dado-de-baja
		// query.
		assertEquals(1, lista.length);
		TpoPK idInte = activo.getINTERESADO().getREFINTERESADO();
		assertEquals(idInte, lista[0].getINTERESADO().getREFINTERESADO());
		TrInteresadoExpediente[] deBaja = dao.obtenerInteresadoExpedienteDadoDeBaja(idExp, null, null, null, null);
		assertEquals(1, deBaja.length);
		assertEquals("Renuncia", deBaja[0].getMOTIVOBAJA());
		TrInteresado leido = new TrInteresadoDAO(conexion).obtenerInteresado(idInte, null, null)[0];
		// The helper sets neither first surname nor sex, and both read back as "-".
		assertEquals("-", leido.getAPELLIDO1());
		assertEquals("-", leido.getSEXO());
		// Una fecha de baja sin motivo no se guarda
		TrInteresado conFecha = new TrInteresado();
		conFecha.setTIPOIDENT("NIF");
		// The prefix plus the last eight characters gives a nine-character number that differs
		// from the helper's.
		conFecha.setNUMIDENT("B" + codigo.substring(codigo.length() - 8));
		conFecha.setFECHABAJA(new Timestamp(System.currentTimeMillis()));
		TpoPK idConFecha = new TrInteresadoDAO(conexion).insertarInteresado(conFecha);
		// The insert still succeeds and returns a positive key.
		assertTrue(idConFecha.getPkVal().compareTo(BigDecimal.ZERO) > 0);
		assertNull(new TrInteresadoDAO(conexion).obtenerInteresado(idConFecha, null, null)[0].getFECHABAJA());
	}

	/** Dos valores iguales sin dato (sin interesado, sin usuario, sin valor) dan el mismo hash. */
	@Test
	public void losValoresIgualesSinDatoCaenEnElMismoCubo() {
		// A HashSet holding two default instances has size 1 only if they are equal and give the
		// same hash code.
		assertEquals(1, new HashSet<Object>(Arrays.asList(new TpoBoolean(), new TpoBoolean())).size());
		assertEquals(1, new HashSet<Object>(Arrays.asList(new TrInteresadoExpediente(), new TrInteresadoExpediente())).size());
		assertEquals(1, new HashSet<Object>(Arrays.asList(new TrUsuarioPerfilUsuario(), new TrUsuarioPerfilUsuario())).size());
	}
}
