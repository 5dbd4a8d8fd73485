package ralreria.comp;

import java.io.ByteArrayInputStream;
import java.sql.Timestamp;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrConstante;
import ralreria.bd.trapi.tpo.TrDatoComponente;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrDocumentoPermitidoDefProc;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.bd.trapi.tpo.TrParametro;
import ralreria.bd.trapi.tpo.TrParametroVariable;
import ralreria.bd.trapi.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.tpo.TrPtoTrabOrganismo;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.tpo.TrTipoExpediente;
import ralreria.bd.trapi.tpo.TrTipoParrafo;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.tpo.TrVariable;
import ralreria.bd.trapi.tpo.TrVersionDefProcedimiento;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.bd.trapi.trapiui.DefinicionPrueba;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrEstadoElaboracionDocEni;
import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrValorParametro;

/**
 * Datos de las pruebas de los componentes de documentos, dados de alta con TrAPIADM y TrAPIUI del
 * perfil por defecto: un procedimiento de una fase con una unidad orgánica (con código DIR3) y un
 * puesto, un tipo de documento generado con los párrafos indicados, dos variables Java que toman
 * su valor de los parámetros del documento, un componente de firma con clave 3DES y texto de
 * verificación, y un expediente. Cada alta lleva un sufijo único.
 */
public class DocumentoPrueba {

	/** Clave 3DES del componente de firma (24 caracteres). */
	public static final String CLAVE_3DES = "ClaveDePruebaRalreria3DE";

	/**
	 * Base 36 of nanoTime in upper case gives short suffixes; for example, 1295 gives "ZZ".
	 */
	public final String sufijo = Long.toString(System.nanoTime(), 36).toUpperCase();
	/**
	 * The last eight decimal digits of nanoTime, zero-padded after "A"; for example, 123456789012
	 * gives A56789012.
	 */
	public final String dir3 = String.format("A%08d", System.nanoTime() % 100000000L);
	public final String varNombre = "NOMBRE_" + sufijo, varPlazo = "PLAZO_" + sufijo;
	public final String compFirma = "FIRMA_" + sufijo, puesto = "PT" + sufijo;
	public TpoPK idStma, idDefProc, idTipoExp, idFase, idTipoDoc, idDocPer, idOrg, idComp, idExp;

	/**
	 * Define el procedimiento con un tipo de documento de los párrafos indicados y abre un
	 * expediente suyo.
	 * 
	 * @param parrafos textos de los párrafos del tipo de documento, en orden; $$NOMBRE$$ y $$PLAZO$$
	 *            nombran las dos variables de prueba
	 */
	public static DocumentoPrueba crear(String... parrafos) throws Exception {
		DocumentoPrueba d = new DocumentoPrueba();
		TrAPIUI api = api();
		try {
			// The system key is read from a UI session on the default system before the admin
			// session creates anything in it.
			d.idStma = api.obtenerSistemaEstablecido().getREFSTMA();
		} finally {
			api.cerrarSesion();
		}
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			// All definitions go through one admin session, and commit runs only if definir
			// completes.
			d.definir(adm, parrafos);
			adm.commit();
		} finally {
			adm.cerrarSesion();
		}
		// A new UI session is opened after the commit so it sees the committed definition.
		api = api();
		try {
			// The expediente is opened in the test unit, and DefinicionPrueba.iniciar returns the
			// key kept in idExp.
			d.idExp = DefinicionPrueba.iniciar(api,
					api.crearExpediente(d.idTipoExp, d.idDefProc, null, "E" + d.sufijo, "Expediente " + d.sufijo, null, d.idOrg, null), d.idDefProc);
			api.commit();
		} finally {
			api.cerrarSesion();
		}
		return d;
	}

	/** @return el API de tramitación del perfil por defecto en el sistema por defecto */
	public static TrAPIUI api() {
		return TrAPIUIFactory.crearAPIUI("default", null);
	}

	/**
	 * Genera en el expediente un documento del tipo de prueba, con los valores de los parámetros
	 * de las dos variables.
	 */
	public TpoPK generarDocumento(TrAPIUI api, String nombre, String plazo) throws Exception {
		TpoPK idDoc = new TpoPK();
		// Parameter names are "P" plus the variable name, matching those created in variable().
		api.generarDocumento(idExp, idDocPer, idDefProc, null, null, null, null,
				new TrValorParametro[] { valor("P" + varNombre, nombre), valor("P" + varPlazo, plazo) }, idDoc, null, null, idOrg);
		return idDoc;
	}

	/**
	 * Firma un documento por el puesto de prueba (firma ENI TF06) y le incluye la firma digital
	 * hecha con el componente de firma de prueba.
	 */
	public void firmar(TrAPIUI api, TpoPK idDoc, String codTransaccion) throws Exception {
		TpoDate ahora = new TpoDate(new Timestamp(System.currentTimeMillis()));
		// The same timestamp, puesto and organism are used for the signature and for the digital
		// signature below.
		api.firmarDocumento(idDoc, ahora, puesto, idOrg, "ralreria", "N", null, null, "TF06");
		api.incluirFirmaDigital(idComp, idDoc, "ralreria", idOrg, puesto, ahora, codTransaccion, "PKCS7".getBytes("UTF-8"), null);
	}

	/**
	 * Guarda como fichero del documento su PDF generado y le pone el estado de elaboración ENI
	 * "original" (EE01).
	 */
	public void guardarPdf(TrAPIUI api, TpoPK idDoc) throws Exception {
		byte[] pdf = api.generarDocumentoPDF(new TpoPK[] { idDoc }, false, false, null);
		api.adjuntarFicheroDocumento(idDoc, new ByteArrayInputStream(pdf), "resolucion.pdf", "PDF", pdf.length);
		ClausulaWhere w = new ClausulaWhere();
		// The state is looked up by code EE01, and [0] requires it to exist in the database.
		w.addExpresion(TrEstadoElaboracionDocEni.CAMPO_CODIGO, OperadorWhere.OP_IGUAL, "EE01");
		api.actualizarEstadoElaboracionDocEni(idDoc, api.obtenerEstadoElaboracionDocEni(null, w, null)[0].getREFESTELAB());
	}

	/** Valor de las variables Java de prueba: el del parámetro del documento. */
	public static String valor(String parametro) {
		return parametro;
	}

	/** Texto de un PDF leído con pdfbox, con los blancos y saltos de línea seguidos en un blanco. */
	public static String textoPdf(byte[] pdf) throws Exception {
		// try-with-resources closes the document even when extraction throws.
		try (PDDocument doc = PDDocument.load(new ByteArrayInputStream(pdf))) {
			// Collapses whitespace runs, so "a\n  b" becomes "a b".
			return new PDFTextStripper().getText(doc).replaceAll("\\s+", " ");
		}
	}

	private static TrValorParametro valor(String parametro, String valor) {
		TrValorParametro v = new TrValorParametro();
		v.setPARAMETRO(parametro);
		v.setVALOR(valor);
		return v;
	}

	private void definir(TrAPIADM adm, String[] parrafos) throws Exception {
		TrSistema stma = new TrSistema();
		// Only the key is set, so the existing system is referenced and not created.
		stma.setREFSTMA(idStma);
		TrOrganismo org = new TrOrganismo();
		org.setNOMBRE("U" + sufijo);
		org.setDESCRIPCION("Unidad de prueba " + sufijo);
		org.setDIR3(dir3);
		idOrg = adm.insertarOrganismo(org);
		TrPuestoTrabajo pt = new TrPuestoTrabajo();
		pt.setCODPTOTRAB(puesto);
		pt.setNOMBRE("Puesto " + sufijo);
		pt.setDESCRIPCION("Puesto de prueba");
		adm.insertarPuestoTrabajo(pt);
		TrPtoTrabOrganismo pto = new TrPtoTrabOrganismo();
		pto.setCODPTOTRAB(puesto);
		pto.setREFORGANISMO(idOrg);
		// The empty string and key are output parameters and are not read afterwards.
		adm.insertarPtoTrabOrganismo(pto, new TpoString(), new TpoPK());

		TrDefProcedimiento proc = new TrDefProcedimiento();
		proc.setABREVIATURA("P" + sufijo);
		proc.setDESCRIPCION("Procedimiento " + sufijo);
		proc.setSTMA(stma);
		proc.setREFSTMA(idStma);
		proc.setVIGENTE("S");
		idDefProc = adm.insertarDefProcedimiento(proc);
		proc.setREFDEFPROC(idDefProc);
		TrTipoExpediente tipo = new TrTipoExpediente();
		tipo.setABREVIATURA("T" + sufijo);
		tipo.setDESCRIPCION("Tipo " + sufijo);
		tipo.setSTMA(stma);
		tipo.setVIGENTE("S");
		idTipoExp = adm.insertarTipoExpediente(tipo);
		tipo.setREFTIPOEXP(idTipoExp);
		TrVersionDefProcedimiento version = new TrVersionDefProcedimiento();
		version.setDEFPROC(proc);
		version.setTIPOEXP(tipo);
		version.setDESCRIPCION("Versión " + sufijo);
		// Comes into force one day earlier (86400000 ms), so the version already applies to an
		// expediente created now.
		version.setFECHAVIGOR(new Timestamp(System.currentTimeMillis() - 86400000L));
		adm.insertarVersionDefProcedimiento(version, new TpoPK(), new TpoPK());
		TrMetafase meta = new TrMetafase();
		meta.setNOMBRE("M" + sufijo);
		meta.setDESCRIPCION("Metafase");
		meta.setORDEN(Integer.valueOf(1));
		meta.setSTMA(stma);
		meta.setREFMETAFASE(adm.insertarMetafase(meta));
		TrFase fase = new TrFase();
		fase.setNOMBRE("F" + sufijo);
		fase.setDESCRIPCION("Instrucción");
		fase.setORDEN(Integer.valueOf(1));
		fase.setSTMA(stma);
		fase.setREFSTMA(idStma);
		fase.setMETAFASE(meta);
		idFase = adm.insertarFase(fase);
		fase.setREFFASE(idFase);
		TrTransicion tran = new TrTransicion();
		tran.setETIQUETA("INICIAR");
		tran.setDESCRIPCION("Inicio " + sufijo);
		tran.setORDEN(Integer.valueOf(1));
		tran.setVALIDA("S");
		tran.setTIPO("N");
		// No start phase is set; the transition only leads into the phase defined above.
		tran.setFASEFIN(fase);
		TrTransicionDefProcedimiento tdp = new TrTransicionDefProcedimiento();
		tdp.setTRANSICION(tran);
		tdp.setREFDEFPROC(idDefProc);
		adm.insertarTransicionDefProcedimiento(tdp, new TpoPK(), new TpoPK());

		TrTipoDocumento tido = new TrTipoDocumento();
		tido.setNOMBRE("D" + sufijo);
		tido.setDESCRIPCION("Resolución " + sufijo);
		tido.setSTMA(stma);
		tido.setREFSTMA(idStma);
		tido.setINCGEN("G");
		tido.setMODOGEN("P");
		tido.setFUSIONAR("S");
		tido.setFIRMADIGI("S");
		tido.setMULTIPLE("N");
		idTipoDoc = adm.insertarTipoDocumento(tido);
		tido.setREFTIPODOC(idTipoDoc);
		TrTipoParrafo tipa = new TrTipoParrafo();
		tipa.setABREVIATURA("TXT");
		tipa.setDESCRIPCION("Texto " + sufijo);
		tipa.setUBICACION("C");
		tipa.setSTMA(stma);
		tipa.setREFTIPOPARR(adm.insertarTipoParrafo(tipa));
		// ORDEN and labels start at 1 and follow the order of parrafos.
		for (int i = 0; i < parrafos.length; i++) {
			TrParrafoTipoDocumento p = new TrParrafoTipoDocumento();
			p.setTIPODOC(tido);
			p.setTIPOPARR(tipa);
			p.setORDEN(Integer.valueOf(i + 1));
			p.setETIQUETA("Apartado " + (i + 1));
			// Short placeholders become the suffixed variable names; for example, with suffix ZZ,
			// $$NOMBRE$$ becomes $$NOMBRE_ZZ$$.
			p.setPARRAFO(parrafos[i].replace("$$NOMBRE$$", "$$" + varNombre + "$$").replace("$$PLAZO$$", "$$" + varPlazo + "$$"));
			p.setFUSIONAR("S");
			adm.insertarParrafoTipoDocumento(p);
		}
		variable(adm, stma, varNombre);
		variable(adm, stma, varPlazo);

		TrDocumentoPermitido dope = new TrDocumentoPermitido();
		dope.setFASE(fase);
		dope.setREFFASE(idFase);
		dope.setTIPODOC(tido);
		dope.setREFTIPODOC(idTipoDoc);
		dope.setETIQUETA("Resolución");
		dope.setVALIDO("S");
		dope.setOBLIGATORIO("N");
		dope.setORDEN(Integer.valueOf(1));
		TrDocumentoPermitidoDefProc dpdp = new TrDocumentoPermitidoDefProc();
		dpdp.setDOCPER(dope);
		dpdp.setREFDEFPROC(idDefProc);
		// Filled by the insert below as an output parameter and used later by generarDocumento.
		idDocPer = new TpoPK();
		adm.insertarDocumentoPermitidoDefProc(dpdp, idDocPer, new TpoPK());

		TrTipoComponente tico = new TrTipoComponente();
		tico.setABREVIATURA("F" + sufijo);
		tico.setDESCRIPCION("Firma de prueba");
		tico.setOBSOLETO("N");
		tico.setREFTIPOCOMP(adm.insertarTipoComponente(tico));
		TrComponente comp = new TrComponente();
		comp.setNOMBRE(compFirma);
		comp.setDESCRIPCION("Componente de firma de prueba");
		comp.setTIPOCOMPONENTE(tico);
		comp.setREFTIPOCOMP(tico.getREFTIPOCOMP());
		// Empty organism key, as in ComponentesPrueba.copiarComponente.
		comp.setREFORGANISMO(new TpoPK());
		idComp = adm.insertarComponente(comp);
		comp.setREFCOMPONENTE(idComp);
		dato(adm, comp, "CLAVE_3DES", CLAVE_3DES);
		// TEXTO_VERIFICA holds the code of the constant created below, and both carry the same
		// suffix.
		dato(adm, comp, "TEXTO_VERIFICA", "VERIFICA_" + sufijo);
		TrConstante cons = new TrConstante();
		cons.setCODCONSTANTE("VERIFICA_" + sufijo);
		cons.setDESCRIPCION("Texto de verificación");
		cons.setVALOR("Código de verificación: $IDTRANSACCION$");
		cons.setSTMA(stma);
		adm.insertarConstante(cons);
	}

	/** Variable Java cuyo valor es el del parámetro "P" + nombre del documento. */
	private void variable(TrAPIADM adm, TrSistema stma, String nombre) throws Exception {
		TrVariable var = new TrVariable();
		var.setNOMBRE(nombre);
		var.setDESCRIPCION("Variable " + nombre);
		// Implementation "J", with package and function pointing at valor(String) in this class.
		var.setIMPLEMENTACION("J");
		var.setPAQUETE(DocumentoPrueba.class.getName());
		var.setFUNCION("valor");
		var.setSTMA(stma);
		var.setREFSTMA(idStma);
		TpoPK idVar = adm.insertarVariable(var);
		var.setREFVARIABLE(idVar);
		TrParametro par = new TrParametro();
		// "P" plus the variable name is the parameter name generarDocumento fills.
		par.setNOMBRE("P" + nombre);
		par.setDESCRIPCION("Parámetro de " + nombre);
		par.setTIPO("C");
		par.setTAMANIO(Integer.valueOf(100));
		par.setSTMA(stma);
		TpoPK idPar = adm.insertarParametro(par);
		par.setREFPARAM(idPar);
		TrParametroVariable pv = new TrParametroVariable();
		pv.setPARAMETRO(par);
		pv.setVARIABLE(var);
		pv.setORDEN(Integer.valueOf(1));
		adm.insertarParametroVariable(pv, new TpoPK(), new TpoPK());
	}

	private static void dato(TrAPIADM adm, TrComponente comp, String atributo, String valor) throws Exception {
		TrDatoComponente d = new TrDatoComponente();
		d.setCOMPONENTE(comp);
		d.setREFCOMPONENTE(comp.getREFCOMPONENTE());
		d.setATRIBUTO(atributo);
		d.setVALOR(valor);
		adm.insertarDatoComponente(d);
	}
}
