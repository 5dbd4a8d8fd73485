/*
 * Builds a complete test procedure in the database through an administration session so that the
 * UI API tests have something to process. crear takes the system from the UI session and installs
 * the stored functions. It then defines in order the procedure, expedient type, version,
 * metaphase, phases, transitions, conditions and actions, users and profile, documents, task and
 * expiry, and transition permissions, and commits. Public fields keep the generated ids and codes
 * for the tests, and the static helpers start an expedient and build or read a minimal
 * OpenDocument file.
 */
package ralreria.bd.trapi.trapiui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import ralreria.bd.ConexionRalreria;
import ralreria.bd.CreadorConexionRalreria;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrBloque;
import ralreria.bd.trapi.tpo.TrBloquePermitido;
import ralreria.bd.trapi.tpo.TrBloquePermitidoDefProc;
import ralreria.bd.trapi.tpo.TrBloquePermitidoPerfil;
import ralreria.bd.trapi.tpo.TrCondAccionTransicion;
import ralreria.bd.trapi.tpo.TrCondicionAccion;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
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
import ralreria.bd.trapi.tpo.TrTransicionPerfil;
import ralreria.bd.trapi.tpo.TrUsuario;
import ralreria.bd.trapi.tpo.TrUsuarioPerfilUsuario;
import ralreria.bd.trapi.tpo.TrVariable;
import ralreria.bd.trapi.trapiui.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento;
import ralreria.bd.trapi.tpo.TrVersionDefProcedimiento;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.exception.TrException;

/**
 * Procedimiento de prueba definido con TrAPIADM (perfil por defecto) para las pruebas de TrAPIUI:
 * fases INICIO -> TRAMITE -> FIN; la transición de avance tiene una condición almacenada que se
 * cumple y una acción Java; la de cierre, una condición Java obligatoria que no se cumple.
 */
public class DefinicionPrueba {

	/**
	 * Base-36 upper-case nanosecond clock appended to every name, so that repeated definitions do
	 * not collide; for example a clock value of 1295 gives "ZZ".
	 */
	public final String sufijo = Long.toString(System.nanoTime(), 36).toUpperCase();
	/** Funciones almacenadas de la condición y la acción almacenadas. */
	private static final String[] FUNCIONES = {
			"CREATE OR REPLACE FUNCTION tr_prueba_cumple(p_exp NUMERIC) RETURNS VARCHAR AS $$ SELECT '1'::VARCHAR $$ LANGUAGE sql",
			"CREATE OR REPLACE FUNCTION tr_prueba_accion(p_exp NUMERIC) RETURNS VARCHAR AS $$ "
					+ "UPDATE TR_EXPEDIENTES SET T_OBSERVACIONES = 'ACCION ALMACENADA' WHERE X_EXPE = p_exp; SELECT '1'::VARCHAR $$ LANGUAGE sql" };

	/**
	 * UI session supplied to crear; it provides the system id and the list of profiles.
	 */
	private TrAPIUI ui;
	/**
	 * Must be set before fase is called, because every phase is linked to this metaphase.
	 */
	private TrMetafase meta;
	public String usuario, sinPerfil;
	/**
	 * Ids filled while defining; tareaRevisar and the docPer ids come back through the key holders
	 * passed to the insert calls.
	 */
	public TpoPK idPerfilUsuario, tipoDocEni, tipoDocInc, tipoDocGen, docPerInc, docPerGen, idVariable, idVariableFuncion, idOrganismo, idRazonInteres, tareaRevisar,
			idCaducidad;
	public String puestoTrabajo, dir3;
	public ralreria.bd.trapi.trapiui.tpo.TrTipoVia tipoVia;
	/**
	 * idStma is set in crear before definir runs, and every insert below uses it.
	 */
	public TpoPK idStma, idDefProc, idTipoExp, faseInicio, faseTramite, faseFin, tranInicio, tranAvance, tranCierre;

	public static DefinicionPrueba crear(TrAPIUI ui) throws Exception {
		DefinicionPrueba d = new DefinicionPrueba();
		d.ui = ui;
		// The definition is created in whatever system the UI session has established, so the
		// tests look it up in the same system.
		d.idStma = ui.obtenerSistemaEstablecido().getREFSTMA();
		// The stored functions must exist before definir registers the condition and action that
		// call them.
		crearFunciones();
		// A separate administration session on the default profile does the whole definition and
		// is committed before it is closed.
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			d.definir(adm);
			adm.commit();
		} finally {
			adm.cerrarSesion();
		}
		return d;
	}

	private void definir(TrAPIADM adm) throws Exception {
		TrSistema stma = new TrSistema();
		stma.setREFSTMA(idStma);
		TrDefProcedimiento proc = new TrDefProcedimiento();
		proc.setABREVIATURA("P" + sufijo);
		proc.setDESCRIPCION("Procedimiento de prueba " + sufijo);
		proc.setSTMA(stma);
		proc.setREFSTMA(idStma);
		proc.setVIGENTE("S");
		// Serie documental con la que se archivan sus expedientes en @rchivA
		proc.setSERIEDOCARCH("S" + sufijo);
		// The returned id is copied back onto proc so that the version, which holds proc, refers
		// to the stored row.
		idDefProc = adm.insertarDefProcedimiento(proc);
		proc.setREFDEFPROC(idDefProc);
		TrTipoExpediente tipo = new TrTipoExpediente();
		tipo.setABREVIATURA("T" + sufijo);
		tipo.setDESCRIPCION("Tipo de prueba " + sufijo);
		tipo.setSTMA(stma);
		tipo.setVIGENTE("S");
		idTipoExp = adm.insertarTipoExpediente(tipo);
		// Same copy for the type, needed by the version inserted next.
		tipo.setREFTIPOEXP(idTipoExp);
		TrVersionDefProcedimiento version = new TrVersionDefProcedimiento();
		version.setDEFPROC(proc);
		version.setTIPOEXP(tipo);
		version.setDESCRIPCION("Versión " + sufijo);
		// The start date is set 86400000 ms (one day) in the past so the version is already in
		// force when expedients are created.
		version.setFECHAVIGOR(new Timestamp(System.currentTimeMillis() - 86400000L));
		adm.insertarVersionDefProcedimiento(version, new TpoPK(), new TpoPK());
		TrMetafase meta = new TrMetafase();
		meta.setNOMBRE("M" + sufijo);
		meta.setDESCRIPCION("Metafase de prueba");
		meta.setORDEN(Integer.valueOf(1));
		meta.setSTMA(stma);
		meta.setREFMETAFASE(adm.insertarMetafase(meta));
		// Stored in the field before the phases are created, since fase reads meta.
		this.meta = meta;
		faseInicio = fase(adm, stma, "INICIO", 1);
		faseTramite = fase(adm, stma, "TRAMITE", 2);
		faseFin = fase(adm, stma, "FIN", 3);
		// A null start phase becomes a null FASEINI through faseRef; iniciar relies on this
		// transition to enter the first phase.
		tranInicio = transicion(adm, null, faseInicio, "INICIAR", 1);
		tranAvance = transicion(adm, faseInicio, faseTramite, "AVANZAR", 2);
		tranCierre = transicion(adm, faseTramite, faseFin, "CERRAR", 3);
		// Condición almacenada que se cumple y acciones almacenada y Java en el avance; condición
		// Java obligatoria que no se cumple en el cierre
		condAcc(adm, stma, tranAvance, "C", "F", null, "tr_prueba_cumple");
		// The avance transition gets a stored condition, a stored action and a Java action, all
		// registered through condAcc with the procedure-reference flag.
		condAcc(adm, stma, tranAvance, "A", "F", null, "tr_prueba_accion");
		condAcc(adm, stma, tranAvance, "A", "J", AccionesPrueba.class.getName(), "anotar");
		condAcc(adm, stma, tranCierre, "C", "J", AccionesPrueba.class.getName(), "noCumple");
		// Usuarios: uno con el perfil de tramitación (y permiso en las transiciones), otro sin perfil
		usuario = "U" + sufijo;
		sinPerfil = "N" + sufijo;
		// If no profile is named TR_R_USUARIO, idPerfilUsuario stays null and the getPkVal call
		// below throws a NullPointerException.
		TrPerfilUsuario[] perfiles = ui.obtenerPerfiles(idStma, null, null);
		for (TrPerfilUsuario p : perfiles) {
			if ("TR_R_USUARIO".equals(p.getNOMBRE())) idPerfilUsuario = p.getREFPERFILUSU();
		}
		for (String cod : new String[] { usuario, sinPerfil }) {
			TrUsuario u = new TrUsuario();
			u.setCODUSUARIO(cod);
			u.setNOMBRE("Usuario " + cod);
			u.setFECHAALTA(new Timestamp(System.currentTimeMillis()));
			// The identifier is the first eight characters of the code, so the code, prefix plus
			// suffix, must be at least eight characters long.
			u.setIDENTIFICADOR(cod.substring(0, 8));
			adm.insertarUsuario(u);
		}
		TrUsuarioPerfilUsuario upu = new TrUsuarioPerfilUsuario();
		upu.setCODUSUARIO(usuario);
		ralreria.bd.trapi.tpo.TrPerfilUsuario perfil = new ralreria.bd.trapi.tpo.TrPerfilUsuario();
		perfil.setREFPERFILUSU(new TpoPK(idPerfilUsuario.getPkVal()));
		upu.setPERFILUSU(perfil);
		// Only the first of the two users gets the profile, so the other one can be used to test a
		// user without the role.
		adm.insertarUsuarioPerfilUsuario(upu, new TpoPK(), new TpoString(usuario));
		// Both helpers run after the phases, transitions and profile id exist, because they read
		// faseInicio, faseTramite, tranAvance and idPerfilUsuario.
		definirDocumentos(adm, stma);
		definirTareaYCaducidad(adm, stma);
		// Each of the three transitions gets permission "T" for the profile, so the user with that
		// profile can run all of them.
		for (TpoPK tran : new TpoPK[] { tranInicio, tranAvance, tranCierre }) {
			TrTransicionPerfil tp = new TrTransicionPerfil();
			tp.setPERMISO("T");
			tp.setREFPERFILUSU(idPerfilUsuario);
			tp.setTRANDEFPROC(transicionDefProc(tran));
			adm.insertarTransicionPerfil(tp, new TpoPK(), new TpoPK(), new TpoPK());
		}
	}

	/**
	 * Tipos de documento: uno que se incorpora y otro que se genera con un párrafo y una plantilla
	 * con la variable Java SALUDO; ambos permitidos en la fase de inicio. Un organismo con un puesto
	 * de trabajo para firmar y una razón de interés del procedimiento.
	 */
	private void definirDocumentos(TrAPIADM adm, TrSistema stma) throws Exception {
		ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni eni = new ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni();
		eni.setCODIGO("TD99");
		eni.setDESCRIPCION("Otros");
		eni.setORIGEN("A");
		// The ENI type is created first because tipoDocumento reads tipoDocEni for every document
		// type.
		tipoDocEni = adm.insertarTipoDocumentoENI(eni);
		tipoDocInc = tipoDocumento(adm, stma, "I", "DI");
		tipoDocGen = tipoDocumento(adm, stma, "G", "DG");
		// Both document types are allowed only in the start phase.
		docPerInc = documentoPermitido(adm, tipoDocInc);
		docPerGen = documentoPermitido(adm, tipoDocGen);
		TrTipoParrafo tipoParr = new TrTipoParrafo();
		tipoParr.setABREVIATURA("TP" + sufijo);
		tipoParr.setDESCRIPCION("Cuerpo");
		tipoParr.setUBICACION("C");
		tipoParr.setSTMA(stma);
		// The stored id is set on the paragraph type so that the paragraph below refers to it.
		tipoParr.setREFTIPOPARR(adm.insertarTipoParrafo(tipoParr));
		TrParrafoTipoDocumento parr = new TrParrafoTipoDocumento();
		parr.setTIPODOC(tipoDocRef(tipoDocGen));
		parr.setTIPOPARR(tipoParr);
		parr.setORDEN(Integer.valueOf(1));
		parr.setPARRAFO("Texto del párrafo " + sufijo);
		adm.insertarParrafoTipoDocumento(parr);
		TrVariable var = new TrVariable();
		var.setNOMBRE("SALUDO" + sufijo);
		var.setDESCRIPCION("Saludo");
		var.setIMPLEMENTACION("J");
		var.setPAQUETE(AccionesPrueba.class.getName());
		var.setFUNCION("saludo");
		var.setSTMA(stma);
		// The variable name plus suffix must match the $$SALUDO<suffix>$$ marker written into the
		// template further down.
		idVariable = adm.insertarVariable(var);
		// Variable de función almacenada: initcap del parámetro PNOMBRE del documento
		TrVariable funcion = new TrVariable();
		funcion.setNOMBRE("NOMBRE" + sufijo);
		funcion.setDESCRIPCION("Nombre");
		funcion.setIMPLEMENTACION("F");
		funcion.setFUNCION("initcap");
		funcion.setSTMA(stma);
		idVariableFuncion = adm.insertarVariable(funcion);
		// The id is copied back so that the parameter-variable link refers to the stored variable.
		funcion.setREFVARIABLE(idVariableFuncion);
		TrParametro param = new TrParametro();
		param.setNOMBRE("PNOMBRE" + sufijo);
		param.setDESCRIPCION("Nombre");
		param.setTIPO("C");
		param.setTAMANIO(Integer.valueOf(100));
		param.setSTMA(stma);
		param.setREFPARAM(adm.insertarParametro(param));
		TrParametroVariable pv = new TrParametroVariable();
		pv.setPARAMETRO(param);
		pv.setVARIABLE(funcion);
		pv.setORDEN(Integer.valueOf(1));
		adm.insertarParametroVariable(pv, new TpoPK(), new TpoPK());
		TrPlantillaTipoDocumento plantilla = new TrPlantillaTipoDocumento();
		plantilla.setREFTIPODOC(tipoDocGen);
		plantilla.setNOMBRE("plantilla" + sufijo + ".odt");
		plantilla.setFORMATO("ODT");
		// The template is a minimal ODT whose only text holds the marker for the Java variable.
		plantilla.setPLANTILLAOFFICE(odt("Estimado: $$SALUDO" + sufijo + "$$"));
		adm.insertarPlantillaTipoDocumento(plantilla);
		TrOrganismo org = new TrOrganismo();
		org.setNOMBRE("Organismo " + sufijo);
		org.setCODORG("O" + sufijo);
		// DIR3 is "A" followed by the last eight decimal digits of the clock, zero-padded; a clock
		// of 1234567890123 gives "A67890123".
		org.setDIR3(String.format("A%08d", System.nanoTime() % 100000000L));
		dir3 = org.getDIR3();
		idOrganismo = adm.insertarOrganismo(org);
		org.setREFORGANISMO(idOrganismo);
		ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo puesto = new ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo();
		puesto.setCODPTOTRAB("PT" + sufijo);
		puesto.setNOMBRE("Puesto " + sufijo);
		// The insert returns the post code as a String, which is kept and used to link the post to
		// the organisation.
		puestoTrabajo = adm.insertarPuestoTrabajo(puesto);
		TrPtoTrabOrganismo pto = new TrPtoTrabOrganismo();
		pto.setORGANISMO(org);
		pto.setREFORGANISMO(idOrganismo);
		pto.setCODPTOTRAB(puestoTrabajo);
		adm.insertarPtoTrabOrganismo(pto, new TpoString(), new TpoPK());
		ralreria.bd.trapi.trapiui.tpo.TrRazonInteres razon = new ralreria.bd.trapi.trapiui.tpo.TrRazonInteres();
		razon.setABREVIATURA("R" + sufijo);
		razon.setDESCRIPCION("Solicitante");
		idRazonInteres = adm.insertarRazonInteres(razon);
		razon.setREFRAZONINT(idRazonInteres);
		ralreria.bd.trapi.trapiui.tpo.TrRazonInteresProcedimiento rip = new ralreria.bd.trapi.trapiui.tpo.TrRazonInteresProcedimiento();
		rip.setRAZONINT(razon);
		rip.setREFDEFPROC(idDefProc);
		// Links the interest reason to this procedure, so the tests can use it on its expedients.
		adm.insertarRazonInteresDefProcedimiento(rip, new TpoPK(), new TpoPK());
		tipoVia = new ralreria.bd.trapi.trapiui.tpo.TrTipoVia();
		tipoVia.setCODTIPOVIA("V" + sufijo);
		tipoVia.setDESCRIPCION("Calle");
		// The whole street-type object is kept in a public field; no id is read back from the
		// insert.
		adm.insertarTipoVia(tipoVia);
	}

	private TpoPK tipoDocumento(TrAPIADM adm, TrSistema stma, String incGen, String prefijo) throws Exception {
		TrTipoDocumento tipo = new TrTipoDocumento();
		tipo.setNOMBRE(prefijo + sufijo);
		tipo.setETIQUETA(prefijo);
		tipo.setDESCRIPCION("Documento " + prefijo);
		tipo.setINCGEN(incGen);
		// "G" gives exit "S" and mode "P"; any other value, such as "I", gives entry "E" and no
		// mode.
		tipo.setENTRADASALIDA("G".equals(incGen) ? "S" : "E");
		tipo.setMODOGEN("G".equals(incGen) ? "P" : null);
		tipo.setEDITABLE("S");
		tipo.setREGISTRABLE("S");
		tipo.setNOTIFICABLE("S");
		tipo.setSTMA(stma);
		tipo.setREFSTMA(idStma);
		// El incorporado se firma digitalmente en paralelo en Port@firmas y se archiva en @rchivA
		tipo.setFIRMADIGI("G".equals(incGen) ? "N" : "S");
		tipo.setARCHIVABLE("G".equals(incGen) ? "N" : "S");
		tipo.setTIPOFIRMA("G".equals(incGen) ? null : "P");
		// A new key is built from the value of tipoDocEni, which therefore must already be set.
		tipo.setREFTIPODOCENI(new TpoPK(tipoDocEni.getPkVal()));
		return adm.insertarTipoDocumento(tipo);
	}

	private TpoPK documentoPermitido(TrAPIADM adm, TpoPK idTipoDoc) throws Exception {
		ralreria.bd.trapi.tpo.TrDocumentoPermitido dp = new ralreria.bd.trapi.tpo.TrDocumentoPermitido();
		dp.setFASE(faseRef(faseInicio));
		dp.setTIPODOC(tipoDocRef(idTipoDoc));
		dp.setETIQUETA("Documento");
		dp.setORDEN(Integer.valueOf(1));
		dp.setVALIDO("S");
		dp.setOBLIGATORIO("N");
		TrDocumentoPermitidoDefProc dpp = new TrDocumentoPermitidoDefProc();
		dpp.setDOCPER(dp);
		dpp.setREFDEFPROC(idDefProc);
		// The empty key is filled by the insert and returned as the new allowed-document id.
		TpoPK idDocPer = new TpoPK();
		adm.insertarDocumentoPermitidoDefProc(dpp, idDocPer, new TpoPK());
		return idDocPer;
	}

	/** Otra tarea (bloque) permitida al perfil de tramitación en la fase de trámite y una caducidad de diez días que inicia el avance. */
	private void definirTareaYCaducidad(TrAPIADM adm, TrSistema stma) throws Exception {
		TrBloque bloque = new TrBloque();
		bloque.setNOMBRE("B" + sufijo);
		bloque.setDESCRIPCION("Revisar");
		bloque.setTIPO("T");
		bloque.setSTMA(stma);
		bloque.setREFSTMA(idStma);
		bloque.setREFBLOQUE(adm.insertarBloque(bloque));
		TrBloquePermitido bp = new TrBloquePermitido();
		bp.setBLOQUEFIN(bloque);
		bp.setFASE(faseRef(faseTramite));
		bp.setETIQUETA("Revisar");
		bp.setORDEN(Integer.valueOf(1));
		bp.setVALIDO("S");
		TrBloquePermitidoDefProc bpp = new TrBloquePermitidoDefProc();
		bpp.setBLOQUEPER(bp);
		bpp.setREFDEFPROC(idDefProc);
		TpoPK idBloquePer = new TpoPK();
		// The key passed second is filled by the insert and kept below as tareaRevisar.
		adm.insertarBloquePermitidoDefProc(bpp, idBloquePer, new TpoPK(idDefProc.getPkVal()));
		tareaRevisar = idBloquePer;
		TrBloquePermitidoPerfil bpu = new TrBloquePermitidoPerfil();
		bpu.setREFBLOQUEFIN(bloque.getREFBLOQUE());
		bpu.setREFFASE(faseTramite);
		bpu.setREFDEFPROC(idDefProc);
		// The profile link needs the allowed-block id filled by the previous insert, so the two
		// calls cannot be swapped.
		bpu.setREFBLOQUEPER(new TpoPK(idBloquePer.getPkVal()));
		ralreria.bd.trapi.tpo.TrPerfilUsuario perfil = new ralreria.bd.trapi.tpo.TrPerfilUsuario();
		perfil.setREFPERFILUSU(new TpoPK(idPerfilUsuario.getPkVal()));
		bpu.setPERFILUSU(perfil);
		adm.insertarBloquePermitidoPerfil(bpu, new TpoPK(), new TpoPK(), new TpoPK(idDefProc.getPkVal()));
		ralreria.bd.trapi.tpo.TrCaducidad cad = new ralreria.bd.trapi.tpo.TrCaducidad();
		cad.setABREVIATURA("C" + sufijo);
		cad.setDESCRIPCION("Plazo de trámite");
		cad.setUNIDAD("D");
		cad.setNUMUNIDADES(Integer.valueOf(10));
		cad.setTIPO("C");
		cad.setVIGENTE("S");
		TrTransicion tran = new TrTransicion();
		// The expiry is tied to the avance transition both through the object and through the
		// plain id field.
		tran.setREFTRANSICION(tranAvance);
		cad.setTRANSICION(tran);
		cad.setREFTRANSICION(tranAvance);
		TrDefProcedimiento proc = new TrDefProcedimiento();
		proc.setREFDEFPROC(idDefProc);
		cad.setDEFPROC(proc);
		cad.setREFDEFPROC(idDefProc);
		idCaducidad = adm.insertarCaducidad(cad);
	}

	/**
	 * Lleva un expediente recién creado, que no está en ninguna fase, a la fase inicial de su
	 * procedimiento: dispara la primera de las transiciones que el API permite sin fase.
	 */
	public static TpoPK iniciar(TrAPIUI api, TpoPK idExp, TpoPK idDefProc) throws TrException {
		// Asks for the transitions allowed with no current phase and runs the first one; an empty
		// result ends in ArrayIndexOutOfBoundsException.
		ralreria.bd.trapi.trapiui.tpo.TrTransicion[] iniciales = api.obtenerTransicionesPermitidas(null, idDefProc, idExp, null, "S", true,
				null, null);
		api.tramitarExpediente(idExp, null, iniciales[0].getREFTRANSICION(), idDefProc, null, null, null, null, false);
		// The same id is returned so the call can wrap crearExpediente directly.
		return idExp;
	}

	/** Documento OpenDocument mínimo cuyo texto es el indicado. */
	public static byte[] odt(String texto) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// The mimetype entry is written first, followed by content.xml, the one file that
			// holds the text.
			zip.putNextEntry(new ZipEntry("mimetype"));
			zip.write("application/vnd.oasis.opendocument.text".getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry("content.xml"));
			// The text is concatenated as is, so it must already be valid XML element content.
			zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><office:document-content "
					+ "xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" "
					+ "xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" office:version=\"1.2\">"
					+ "<office:body><office:text><text:p>" + texto + "</text:p></office:text></office:body></office:document-content>")
					.getBytes("UTF-8"));
		}
		// The bytes are read only after try-with-resources closes the zip, which writes its final
		// directory.
		return bytes.toByteArray();
	}

	/** Texto de content.xml de un documento OpenDocument dado como cadena ISO-8859-1 de sus bytes. */
	public static String contenidoOdt(String bytes) throws Exception {
		// ISO-8859-1 maps each char from 0 to 255 back to one byte, which rebuilds the original
		// bytes from that string form.
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes.getBytes("ISO-8859-1")))) {
			for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
				// Returns as soon as content.xml is found, reading only that entry; other entries
				// are skipped.
				if ("content.xml".equals(e.getName())) return new String(zip.readAllBytes(), "UTF-8");
			}
		}
		// An empty string means the archive has no content.xml entry.
		return "";
	}

	/**
	 * Reference object carrying only the id, enough for the insert calls that link to a document
	 * type.
	 */
	private static TrTipoDocumento tipoDocRef(TpoPK id) {
		TrTipoDocumento t = new TrTipoDocumento();
		t.setREFTIPODOC(id);
		return t;
	}

	/**
	 * Pairs a transition id with this definition so that a permission can point at it.
	 */
	private TrTransicionDefProcedimiento transicionDefProc(TpoPK idTran) {
		TrTransicion tran = new TrTransicion();
		tran.setREFTRANSICION(idTran);
		TrTransicionDefProcedimiento tdp = new TrTransicionDefProcedimiento();
		tdp.setTRANSICION(tran);
		tdp.setREFDEFPROC(idDefProc);
		return tdp;
	}

	private void condAcc(TrAPIADM adm, TrSistema stma, TpoPK idTran, String tipo, String impl, String clase, String funcion)
			throws Exception {
		TrCondicionAccion ca = new TrCondicionAccion();
		// Names are the function upper-cased plus the suffix; "anotar" with suffix "ZZ" gives
		// "ANOTARZZ".
		ca.setNOMBRE(funcion.toUpperCase() + sufijo);
		ca.setDESCRIPCION(funcion);
		ca.setTIPO(tipo);
		ca.setIMPLEMENTACION(impl);
		ca.setPAQUETE(clase);
		ca.setNOMBFUNCION(funcion);
		// The functions called take the expedient reference, as AccionesPrueba's noCumple and
		// anotar do with their BigDecimal argument.
		ca.setPARAMREFEXP("S");
		ca.setSTMA(stma);
		adm.insertarCondAccAvi(ca);
		TrCondAccionTransicion cat = new TrCondAccionTransicion();
		cat.setCONDACC(ca);
		TrTransicion tran = new TrTransicion();
		tran.setREFTRANSICION(idTran);
		cat.setTRANSICION(tran);
		TrDefProcedimiento proc = new TrDefProcedimiento();
		proc.setREFDEFPROC(idDefProc);
		cat.setDEFPROC(proc);
		cat.setOBLIGATORIA("S");
		cat.setCOMPROBAR("T");
		cat.setMOSTRARMSJ("A");
		// Messages are the function name plus " ok" or " no ok", for example "noCumple no ok".
		cat.setMENSAJEOK(funcion + " ok");
		cat.setMENSAJENOOK(funcion + " no ok");
		adm.insertarCondAccAviTransicion(cat, new TpoPK(), new TpoPK(), new TpoPK());
	}

	private TpoPK fase(TrAPIADM adm, TrSistema stma, String nombre, int orden) throws Exception {
		TrFase fase = new TrFase();
		// The name gets the suffix to stay unique, while the description keeps the plain phase
		// name.
		fase.setNOMBRE(nombre + sufijo);
		fase.setDESCRIPCION(nombre);
		fase.setORDEN(Integer.valueOf(orden));
		fase.setSTMA(stma);
		fase.setREFSTMA(idStma);
		fase.setMETAFASE(meta);
		return adm.insertarFase(fase);
	}

	private TpoPK transicion(TrAPIADM adm, TpoPK ini, TpoPK fin, String etiqueta, int orden) throws Exception {
		TrTransicion tran = new TrTransicion();
		tran.setETIQUETA(etiqueta);
		tran.setDESCRIPCION(etiqueta + " " + sufijo);
		tran.setORDEN(Integer.valueOf(orden));
		tran.setVALIDA("S");
		tran.setTIPO("N");
		tran.setFASEINI(faseRef(ini));
		tran.setFASEFIN(faseRef(fin));
		TrTransicionDefProcedimiento tdp = new TrTransicionDefProcedimiento();
		tdp.setTRANSICION(tran);
		tdp.setREFDEFPROC(idDefProc);
		TpoPK idTran = new TpoPK();
		// The empty key is filled by the insert with the transition id, which is returned.
		adm.insertarTransicionDefProcedimiento(tdp, idTran, new TpoPK());
		return idTran;
	}

	/**
	 * Synchronized on the class, so concurrent callers in the same JVM run the statements one at a
	 * time; CREATE OR REPLACE makes repeated runs succeed.
	 */
	private static synchronized void crearFunciones() throws Exception {
		// The functions are created through a plain JDBC connection of the default profile,
		// outside the administration API.
		ConexionRalreria con = (ConexionRalreria) CreadorConexionRalreria.creaConexion("ralreria.conf.perfiles.default");
		try (Statement st = con.getConexion().createStatement()) {
			for (String f : FUNCIONES) st.execute(f);
			con.commit();
		} finally {
			// The connection is killed in finally, whether or not the statements or the commit
			// fail.
			con.kill();
		}
	}

	private static TrFase faseRef(TpoPK id) {
		// A null id gives a null phase, which is how a transition with no start phase is
		// expressed.
		if (id == null) return null;
		TrFase f = new TrFase();
		f.setREFFASE(id);
		return f;
	}
}
