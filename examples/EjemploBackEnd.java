/*
 * Walks one case through the three APIs in turn. The admin session defines a procedure with a case
 * type, a version already in force, a metaphase, and two phases joined by an initial transition
 * and a Resolver transition, then commits and closes. The UI session creates a case of that
 * procedure, fires the initial transition and then Resolver, printing the phase after each step.
 * The utilities session exports the definition as XML text. Each insert's returned key is stored
 * on its object because later steps read it back.
 */
import java.sql.Timestamp;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoExpediente;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.tpo.TrVersionDefProcedimiento;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.bd.trapi.trapiui.tpo.TrFaseActualExpediente;
import ralreria.bd.trapi.trapiutl.TrAPIUTL;
import ralreria.bd.trapi.trapiutl.TrAPIUTLFactory;

/**
 * Ejemplo de uso de las tres API con el perfil por defecto: define un procedimiento de dos fases
 * (TrAPIADM), da de alta un expediente de ese procedimiento, lo lleva a la primera fase con la
 * transición inicial y lo tramita a la segunda (TrAPIUI), y exporta la definición en XML (TrAPIUTL).
 */
public class EjemploBackEnd {

	public static void main(String[] args) throws Exception {
		// The millisecond suffix makes the abbreviation, metaphase name and phase names different
		// on each run: EJ followed by the current milliseconds.
		String codigo = "EJ" + System.currentTimeMillis();

		// 1. Administración: el procedimiento, su versión, dos fases y sus transiciones.
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM();
		ClausulaWhere porCodigo = new ClausulaWhere();
		porCodigo.addExpresion(TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_IGUAL, "RALRERIA");
		// Takes the first system whose code matches; an empty result would throw
		// ArrayIndexOutOfBoundsException here.
		TrSistema stma = adm.obtenerSistema(null, porCodigo, null)[0];

		TrDefProcedimiento proc = new TrDefProcedimiento();
		proc.setABREVIATURA(codigo);
		proc.setDESCRIPCION("Procedimiento de ejemplo " + codigo);
		proc.setVIGENTE("S");
		proc.setSTMA(stma);
		// The insert returns the new key, which is set back on the procedure so the version, the
		// transitions and the UI calls can refer to it.
		proc.setREFDEFPROC(adm.insertarDefProcedimiento(proc));

		TrTipoExpediente tipo = new TrTipoExpediente();
		tipo.setABREVIATURA(codigo);
		tipo.setDESCRIPCION("Tipo de ejemplo");
		tipo.setVIGENTE("S");
		tipo.setSTMA(stma);
		tipo.setREFTIPOEXP(adm.insertarTipoExpediente(tipo));

		TrVersionDefProcedimiento version = new TrVersionDefProcedimiento();
		version.setDEFPROC(proc);
		version.setTIPOEXP(tipo);
		// 86400000 ms is 24 hours, so the version takes effect one day before now and is already
		// in force when the case is created.
		version.setFECHAVIGOR(new Timestamp(System.currentTimeMillis() - 86400000L));
		version.setDESCRIPCION("Versión 1");
		adm.insertarVersionDefProcedimiento(version, new TpoPK(), new TpoPK());

		TrMetafase metafase = new TrMetafase();
		metafase.setNOMBRE(codigo);
		metafase.setORDEN(Integer.valueOf(1));
		metafase.setSTMA(stma);
		metafase.setREFMETAFASE(adm.insertarMetafase(metafase));
		TrFase alta = fase(adm, stma, metafase, "ALTA_" + codigo, 1);
		TrFase resuelto = fase(adm, stma, metafase, "RESUELTO_" + codigo, 2);
		// A null origin phase makes this the transition allowed while the case has no phase yet.
		transicion(adm, proc, null, alta, "Iniciar");
		// Only the Resolver key is kept; the initial transition is found again through the UI.
		TpoPK resolver = transicion(adm, proc, alta, resuelto, "Resolver");
		// Commits the definition before the UI and utilities sessions are opened to read it.
		adm.commit();
		adm.cerrarSesion();
		System.out.println("Procedimiento " + codigo + " definido: " + proc.getREFDEFPROC() + ", fases " + alta.getREFFASE()
				+ " y " + resuelto.getREFFASE());

		// 2. Tramitación: un expediente nuevo no está en ninguna fase; la transición inicial (las que se
		// permiten sin fase) lo lleva a la fase de alta y de ahí pasa a la resuelta.
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", "RALRERIA");
		TpoPK idExp = ui.crearExpediente(null, proc.getREFDEFPROC(), null, null, "Expediente de ejemplo", null, null, null);
		ralreria.bd.trapi.trapiui.tpo.TrTransicion[] iniciales = ui.obtenerTransicionesPermitidas(null, proc.getREFDEFPROC(), idExp, null,
				"S", true, null, null);
		// Fires the first permitted transition with a null current phase, which takes the new case
		// into the ALTA phase.
		ui.tramitarExpediente(idExp, null, iniciales[0].getREFTRANSICION(), proc.getREFDEFPROC(), null, null, null, null, false);
		System.out.println("Expediente " + idExp + " creado, en la fase " + faseActual(ui, idExp));
		// The origin passed is the ALTA phase key, matching the start phase of the Resolver
		// transition.
		ui.tramitarExpediente(idExp, alta.getREFFASE(), resolver, proc.getREFDEFPROC(), null, null, null, null, false);
		System.out.println("Expediente " + idExp + " tramitado a la fase " + faseActual(ui, idExp));
		ui.commit();
		ui.cerrarSesion();

		// 3. Utilidades: la definición del procedimiento en XML.
		TrAPIUTL utl = TrAPIUTLFactory.crearAPIUTL("default");
		String xml = utl.descargaDDPTexto(proc.getREFDEFPROC(), new TpoString());
		System.out.println("Definición exportada: " + xml.length() + " caracteres de XML");
		utl.cerrarSesion();
	}

	private static TrFase fase(TrAPIADM adm, TrSistema stma, TrMetafase metafase, String nombre, int orden) throws Exception {
		TrFase fase = new TrFase();
		fase.setNOMBRE(nombre);
		fase.setDESCRIPCION(nombre);
		fase.setORDEN(Integer.valueOf(orden));
		fase.setMETAFASE(metafase);
		fase.setSTMA(stma);
		fase.setREFFASE(adm.insertarFase(fase));
		return fase;
	}

	/**
	 * Builds a transition between two phases and links it to the procedure; the insert fills
	 * idTran, which is returned as the transition key. Order is 1 for every transition.
	 */
	private static TpoPK transicion(TrAPIADM adm, TrDefProcedimiento proc, TrFase origen, TrFase destino, String etiqueta)
			throws Exception {
		TrTransicion tran = new TrTransicion();
		tran.setFASEINI(origen);
		tran.setFASEFIN(destino);
		tran.setETIQUETA(etiqueta);
		tran.setDESCRIPCION(etiqueta);
		tran.setORDEN(Integer.valueOf(1));
		tran.setVALIDA("S");
		TrTransicionDefProcedimiento tranProc = new TrTransicionDefProcedimiento();
		tranProc.setTRANSICION(tran);
		tranProc.setREFDEFPROC(proc.getREFDEFPROC());
		TpoPK idTran = new TpoPK();
		adm.insertarTransicionDefProcedimiento(tranProc, idTran, new TpoPK());
		return idTran;
	}

	private static String faseActual(TrAPIUI ui, TpoPK idExp) throws Exception {
		TrFaseActualExpediente[] fases = ui.obtenerFaseActualExpediente(idExp, null, null);
		// Reads the name from the first current-phase row; a case with no phase would leave the
		// array empty and fail here.
		return fases[0].getFASE().getNOMBRE();
	}
}
