/*
 * Builds a minimal procedure definition in a given system through the administration API and keeps
 * each created object in public fields for tests. The constructor inserts in dependency order: the
 * definition and file type, a version linking them, a metaphase, two phases under it, two
 * transitions, a document type, and a document allowed in the start phase. expedienteConDocumento
 * uses those objects with the processing API to open a file and attach content. Static helpers
 * find the default system and create a user holding a profile.
 */
package ralreria.bd.trapi.trapiadm;

import java.io.ByteArrayInputStream;
import java.sql.Timestamp;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrDocumentoPermitidoDefProc;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.tpo.TrTipoExpediente;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.tpo.TrUsuario;
import ralreria.bd.trapi.tpo.TrUsuarioPerfilUsuario;
import ralreria.bd.trapi.tpo.TrVersionDefProcedimiento;
import ralreria.bd.trapi.trapiui.DefinicionPrueba;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;

/**
 * Datos de prueba: una definición de procedimiento mínima (versión, dos fases, una transición y un
 * documento permitido en la fase inicial) dada de alta con el API de administración en un sistema.
 */
public class ProcedimientoPrueba {

	public final TrSistema stma;
	/**
	 * Unique per instance through System.nanoTime. It is used as the abbreviation or name of every
	 * object built here, so repeated instances do not collide.
	 */
	public final String codigo = "T8_" + System.nanoTime();
	public TrDefProcedimiento defProc;
	public TrTipoExpediente tipoExp;
	public TrMetafase metafase;
	public TrFase faseIni, faseFin;
	/** Transición de inicio (sin fase de origen) y transición de la fase inicial a la final. */
	public TrTransicion inicio, transicion;
	public TrTipoDocumento tipoDoc;
	public TrDocumentoPermitido docPer;

	public ProcedimientoPrueba(TrAPIADM api, TrSistema stma) throws Exception {
		this.stma = stma;
		defProc = new TrDefProcedimiento();
		defProc.setABREVIATURA(codigo);
		defProc.setDESCRIPCION("Procedimiento " + codigo);
		defProc.setVIGENTE("S");
		defProc.setSTMA(stma);
		// The generated key is stored back because the version, transitions and allowed document
		// all refer to the definition through it.
		defProc.setREFDEFPROC(api.insertarDefProcedimiento(defProc));

		tipoExp = new TrTipoExpediente();
		tipoExp.setABREVIATURA(codigo);
		tipoExp.setDESCRIPCION("Tipo " + codigo);
		tipoExp.setVIGENTE("S");
		tipoExp.setSTMA(stma);
		tipoExp.setREFTIPOEXP(api.insertarTipoExpediente(tipoExp));

		TrVersionDefProcedimiento version = new TrVersionDefProcedimiento();
		version.setDEFPROC(defProc);
		version.setTIPOEXP(tipoExp);
		// Dated 86,400,000 ms (24 hours) back, so the version's in-force date is already past when
		// the test runs.
		version.setFECHAVIGOR(new Timestamp(System.currentTimeMillis() - 86400000L));
		version.setDESCRIPCION("Versión 1");
		// The two empty TpoPK arguments are not read afterwards.
		api.insertarVersionDefProcedimiento(version, new TpoPK(), new TpoPK());

		metafase = new TrMetafase();
		metafase.setNOMBRE(codigo);
		metafase.setORDEN(Integer.valueOf(1));
		metafase.setSTMA(stma);
		metafase.setREFMETAFASE(api.insertarMetafase(metafase));
		// metafase must be assigned before these calls, since fase() reads the field.
		faseIni = fase(api, "INICIO", 1);
		faseFin = fase(api, "FIN", 2);

		// The start transition has a null origin phase. Both transitions read defProc, so they
		// must come after the definition is inserted.
		inicio = transicion(api, null, faseIni, "Iniciar");
		transicion = transicion(api, faseIni, faseFin, "Terminar");

		tipoDoc = new TrTipoDocumento();
		tipoDoc.setNOMBRE(codigo);
		tipoDoc.setDESCRIPCION("Documento " + codigo);
		tipoDoc.setSTMA(stma);
		tipoDoc.setREFSTMA(stma.getREFSTMA());
		tipoDoc.setMULTIPLE("S");
		tipoDoc.setOBSOLETO("N");
		tipoDoc.setINCGEN("I");
		// The returned key is needed later by the allowed document and by tests that change this
		// type.
		tipoDoc.setREFTIPODOC(api.insertarTipoDocumento(tipoDoc));

		docPer = new TrDocumentoPermitido();
		docPer.setFASE(faseIni);
		docPer.setTIPODOC(tipoDoc);
		docPer.setORDEN(Integer.valueOf(1));
		docPer.setOBLIGATORIO("N");
		docPer.setVALIDO("S");
		TrDocumentoPermitidoDefProc docDef = new TrDocumentoPermitidoDefProc();
		docDef.setDOCPER(docPer);
		docDef.setREFDEFPROC(defProc.getREFDEFPROC());
		TpoPK idDocPer = new TpoPK();
		// The API fills idDocPer, and it is then stored on docPer so expedienteConDocumento can
		// name the allowed document.
		api.insertarDocumentoPermitidoDefProc(docDef, idDocPer, new TpoPK());
		docPer.setREFDOCPER(idDocPer);
	}

	/**
	 * Crea con el API de tramitación un expediente del procedimiento e incorpora en su fase
	 * inicial un documento con el contenido indicado.
	 *
	 * @return clave del documento del expediente
	 */
	public TpoPK expedienteConDocumento(byte[] contenido) throws Exception {
		// Opens a processing session for the "default" profile and this system's code. The finally
		// block closes it even if a step fails.
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", stma.getCODSTMA());
		try {
			TpoDate hoy = new TpoDate(System.currentTimeMillis());
			// The key of the new file from crearExpediente is passed straight to
			// DefinicionPrueba.iniciar, whose result is the file key used below.
			TpoPK idExp = DefinicionPrueba.iniciar(ui, ui.crearExpediente(tipoExp.getREFTIPOEXP(), defProc.getREFDEFPROC(), hoy, "E" + System.nanoTime(),
					"Expediente " + codigo, null, null, null), defProc.getREFDEFPROC());
			TpoPK idDoc = new TpoPK();
			// Uses the allowed-document key filled in by the constructor. idDoc is filled by the
			// call and returned to the caller.
			ui.incorporarDocumento(idExp, docPer.getREFDOCPER(), defProc.getREFDEFPROC(), hoy, "S", "S", null, null, idDoc);
			// The declared size is the array length, so the whole byte array is attached as
			// doc.txt.
			ui.adjuntarFicheroDocumento(idDoc, new ByteArrayInputStream(contenido), "doc.txt", "text/plain", contenido.length);
			return idDoc;
		} finally {
			ui.cerrarSesion();
		}
	}

	/**
	 * Creates a transition between two phases and links it to this definition; the origin may be
	 * null. The API fills idTran, which is then set on the transition so later links can refer to
	 * it.
	 */
	private TrTransicion transicion(TrAPIADM api, TrFase origen, TrFase destino, String etiqueta) throws Exception {
		TrTransicion t = new TrTransicion();
		t.setFASEINI(origen);
		t.setFASEFIN(destino);
		t.setETIQUETA(etiqueta);
		t.setDESCRIPCION(etiqueta + " " + codigo);
		t.setORDEN(Integer.valueOf(1));
		t.setVALIDA("S");
		TrTransicionDefProcedimiento tranDef = new TrTransicionDefProcedimiento();
		tranDef.setTRANSICION(t);
		tranDef.setREFDEFPROC(defProc.getREFDEFPROC());
		TpoPK idTran = new TpoPK();
		api.insertarTransicionDefProcedimiento(tranDef, idTran, new TpoPK());
		t.setREFTRANSICION(idTran);
		return t;
	}

	/**
	 * The phase name gets the instance code as a suffix to stay unique. Its key comes from
	 * insertarFase.
	 */
	private TrFase fase(TrAPIADM api, String nombre, int orden) throws Exception {
		TrFase f = new TrFase();
		f.setNOMBRE(nombre + "_" + codigo);
		f.setDESCRIPCION(nombre);
		f.setORDEN(Integer.valueOf(orden));
		f.setMETAFASE(metafase);
		f.setSTMA(stma);
		f.setREFFASE(api.insertarFase(f));
		return f;
	}

	/** El sistema por defecto de los datos iniciales (constante TRSTMA). */
	public static TrSistema sistemaPorDefecto(TrAPIADM api) throws Exception {
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_IGUAL, "RALRERIA");
		return api.obtenerSistema(null, where, null)[0];
	}

	/**
	 * Da de alta un usuario nuevo con el perfil indicado del sistema.
	 *
	 * @return código del usuario
	 */
	public static String usuario(TrAPIADM api, TrSistema stma, String perfil) throws Exception {
		TrUsuario usuario = new TrUsuario();
		usuario.setCODUSUARIO("T8U_" + System.nanoTime());
		usuario.setNOMBRE("Usuario de prueba");
		api.insertarUsuario(usuario);
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrPerfilUsuario.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, perfil);
		where.addExpresion(TrPerfilUsuario.CAMPO_REFSTMA, OperadorWhere.OP_IGUAL, stma.getREFSTMA().toString());
		TrUsuarioPerfilUsuario upu = new TrUsuarioPerfilUsuario();
		upu.setPERFILUSU(api.obtenerPerfilUsuario(null, where, null)[0]);
		upu.setUSUARIO(usuario);
		api.insertarUsuarioPerfilUsuario(upu, new TpoPK(), new TpoString());
		return usuario.getCODUSUARIO();
	}
}
