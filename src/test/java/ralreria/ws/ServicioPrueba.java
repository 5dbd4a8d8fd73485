package ralreria.ws;

import es.ieci.warda.Anexo;
import es.ieci.warda.Documento;
import es.ieci.warda.Firma;
import es.ieci.warda.Interesado;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.transport.http.SimpleAxisServer;

import ralreria.bd.ConexionRalreria;
import ralreria.bd.CreadorConexionRalreria;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrDatoComponente;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.tpo.TrTransicionPerfil;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.bd.trapi.trapiui.DefinicionPrueba;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrTipoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDAO;
import ralreria.util.Log;
import ralreria.ws.tpo.BusObject;
import ralreria.ws.tpo.RegistroCodificadora;
import ralreria.ws.tpo.RegistroNormativa;
import ralreria.ws.tpo.RegistroOrganismo;
import ralreria.ws.tpo.TrExpedienteRelacionado;
import ralreria.ws.tpo.TrInteresadoExpediente;

/**
 * Servicios web desplegados para las pruebas: un SimpleAxisServer de Axis en un puerto libre de
 * localhost con el descriptor del war (src/main/webapp/WEB-INF/server-config.wsdd), y el
 * procedimiento de DefinicionPrueba con los códigos w@ndA (procedimiento, organismo, razón de
 * interés, tipo de vía y tipo de documento) y un interesado por los que los servicios buscan.
 */
public class ServicioPrueba {

	/**
	 * Static state is shared by every test in the JVM. The server starts once and is not stopped
	 * here.
	 */
	private static SimpleAxisServer servidor;
	private static String base;
	private static int puerto;

	public DefinicionPrueba def;
	/** Transición de la fase de inicio sin fase de destino: el expediente queda sin fase actual. */
	public TpoPK tranArchivar;
	/** Interesado con CIWA. */
	public TrInteresado interesado;
	/**
	 * Filled in by crear.
	 */
	public String codProc, ciwaOrg, ciwaInteresado, codRazon, codVia, codTipoDoc, componente;
	/** Código w@ndA del componente que llama, configurado con la dirección de TrServicioWS (datos de TrRalreria). */
	public long idComponente = System.nanoTime();

	/** Dirección del servicio indicado en el servidor de prueba, que se arranca la primera vez. */
	public static synchronized String direccion(String servicio) throws Exception {
		// Being synchronized and checking for null means a single server, even with concurrent
		// callers.
		if (servidor == null) {
			// The path is relative to the working directory, so the tests must run from the
			// project root.
			byte[] wsdd = Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/server-config.wsdd"));
			SimpleAxisServer s = new SimpleAxisServer();
			s.setMyConfig(new FileProvider(new ByteArrayInputStream(wsdd)));
			// Port 0 picks a free port. Binding only to loopback keeps the server local.
			ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			s.setServerSocket(socket);
			// true runs the server as a daemon thread, so it does not keep the JVM alive.
			s.start(true);
			puerto = socket.getLocalPort();
			base = "http://127.0.0.1:" + puerto + "/axis/services/";
			// servidor is assigned last, so a failure above leaves it null and the next call tries
			// again.
			servidor = s;
		}
		return base + servicio;
	}

	/** Cabecera de una llamada del componente de prueba con el usuario de tramitación. */
	public BusObject cabecera() {
		BusObject bo = new BusObject();
		bo.setNombrePrimitiva("PRUEBA");
		bo.setIdComponente(idComponente);
		bo.setUsuario(def.usuario);
		return bo;
	}

	/** Beans que se intercambian con Call (los de TrServicioWS los registra su cliente). */
	private static final Class[] BEANS = { BusObject.class, RegistroCodificadora.class, RegistroNormativa.class,
			RegistroOrganismo.class, es.ieci.warda.BusObject.class, Documento.class, Anexo.class, Firma.class, Interesado.class };

	/**
	 * Llama a una operación de un servicio con Call de Axis, como lo haría cualquier cliente, con
	 * los beans registrados en los espacios de nombres del wsdd.
	 */
	public static Object llamar(String servicio, String operacion, Class retorno, Object[] valores, Class... clases)
			throws Exception {
		Call call = (Call) new Service().createCall();
		for (Class bean : BEANS) {
			// The namespace depends on the package and must match the one the wsdd maps for the
			// bean.
			String ns = bean.getName().startsWith("es.ieci.warda") ? "http://warda.ieci.es" : "http://tpo.ws.ralreria";
			QName qname = new QName(ns, bean.getSimpleName());
			call.registerTypeMapping(bean, qname, new BeanSerializerFactory(bean, qname), new BeanDeserializerFactory(bean, qname));
		}
		call.setTargetEndpointAddress(direccion(servicio));
		// The operation namespace is "urn:" plus the service name.
		call.setOperationName(new QName("urn:" + servicio, operacion));
		for (int i = 0; i < clases.length; i++) {
			// Parameters are named p0, p1, … in the order of clases, which must match valores.
			call.addParameter("p" + i, tipo(call, clases[i]), clases[i], ParameterMode.IN);
		}
		// A null retorno means the operation returns nothing.
		call.setReturnType(retorno == null ? XMLType.AXIS_VOID : tipo(call, retorno), retorno);
		return call.invoke(valores);
	}

	private static QName tipo(Call call, Class clase) {
		// byte[] must be checked before isArray, or it would be sent as a SOAP array instead of
		// base64.
		if (clase == String.class) return XMLType.XSD_STRING;
		if (clase == int.class) return XMLType.XSD_INT;
		if (clase == byte[].class) return XMLType.XSD_BASE64;
		if (clase.isArray()) return XMLType.SOAP_ARRAY;
		return call.getTypeMapping().getTypeQName(clase);
	}

	/** Define el procedimiento y da los códigos w@ndA por los que lo buscan los servicios. */
	public static ServicioPrueba crear() throws Exception {
		Log.setProfiling(false);
		ServicioPrueba d = new ServicioPrueba();
		TrAPIUI ui = TrAPIUIFactory.crearAPIUI("default", null);
		TrAPIADM adm = TrAPIADMFactory.crearAPIADM("default");
		try {
			d.def = DefinicionPrueba.crear(ui);
			// The definition's suffix makes every code below unique, e.g. "WP" + suffix.
			String s = d.def.sufijo;
			TrDefProcedimiento proc = adm.obtenerDefProcedimiento(d.def.idDefProc, null, null)[0];
			// The assignment inside the call also stores the code on this instance.
			proc.setCODWANDA(d.codProc = "WP" + s);
			adm.modificarDefProcedimiento(proc);
			TrOrganismo org = adm.obtenerOrganismo(d.def.idOrganismo, null, null)[0];
			org.setCIWA(d.ciwaOrg = "WO" + s);
			adm.modificarOrganismo(org);
			TrRazonInteres razon = adm.obtenerRazonInteres(d.def.idRazonInteres, null, null)[0];
			razon.setCODWANDA(d.codRazon = "WR" + s);
			adm.modificarRazonInteres(razon);
			TrTipoVia via = adm.obtenerTipoVia(d.def.tipoVia.getCODTIPOVIA(), null, null)[0];
			via.setCODWANDA(d.codVia = "WV" + s);
			adm.modificarTipoVia(via);
			TrTipoDocumento tipoDoc = adm.obtenerTipoDocumento(d.def.tipoDocInc, null, null)[0];
			tipoDoc.setCODWANDA(d.codTipoDoc = "WD" + s);
			adm.modificarTipoDocumento(tipoDoc);
			d.componente(adm);
			d.archivar(adm);
			// One commit covers the codes, the component and the transition.
			adm.commit();
			TrInteresado inte = new TrInteresado();
			// The modulo keeps at most 8 digits, e.g. 123456789012 gives "W56789012".
			inte.setNUMIDENT("W" + System.nanoTime() % 100000000L);
			inte.setTIPOIDENT("NIF");
			inte.setNOMBRE("Ana");
			inte.setAPELLIDO1("Pérez");
			TrDatosContacto contacto = new TrDatosContacto();
			contacto.setPORDEFECTO("S");
			contacto.setNOMBREVIA("Mayor");
			contacto.setTIPOVIA(d.def.tipoVia);
			// The system user must be set before the interested party is inserted.
			ui.establecerUsuarioSistema(d.def.usuario);
			TpoPK idInte = ui.insertarInteresado(inte, contacto);
			inte.setREFINTERESADO(idInte);
			d.interesado = inte;
			ui.commit();
			// El CIWA del interesado lo da w@ndA al registrarlo (TrBus)
			ConexionRalreria con = (ConexionRalreria) CreadorConexionRalreria.creaConexion("ralreria.conf.perfiles.default");
			try {
				new TrInteresadoDAO(con).actualizarCiwaInteresado(idInte, d.ciwaInteresado = "WI" + s);
				con.commit();
			} finally {
				con.kill();
			}
		} finally {
			// Both sessions are closed even if the setup fails.
			adm.cerrarSesion();
			ui.cerrarSesion();
		}
		return d;
	}

	private void archivar(TrAPIADM adm) throws Exception {
		TrFase ini = new TrFase();
		ini.setREFFASE(def.faseInicio);
		TrTransicion tran = new TrTransicion();
		tran.setETIQUETA("ARCHIVAR");
		tran.setDESCRIPCION("ARCHIVAR " + def.sufijo);
		tran.setORDEN(Integer.valueOf(4));
		tran.setVALIDA("S");
		tran.setTIPO("N");
		// Only the start phase is set, with no destination phase.
		tran.setFASEINI(ini);
		TrTransicionDefProcedimiento tdp = new TrTransicionDefProcedimiento();
		tdp.setTRANSICION(tran);
		tdp.setREFDEFPROC(def.idDefProc);
		// tranArchivar is passed in and then used as the transition's key, so the call is expected
		// to fill it.
		adm.insertarTransicionDefProcedimiento(tdp, tranArchivar = new TpoPK(), new TpoPK());
		tran.setREFTRANSICION(tranArchivar);
		TrTransicionPerfil tp = new TrTransicionPerfil();
		tp.setPERMISO("T");
		tp.setREFPERFILUSU(def.idPerfilUsuario);
		tp.setTRANDEFPROC(tdp);
		adm.insertarTransicionPerfil(tp, new TpoPK(), new TpoPK(), new TpoPK());
	}

	private void componente(TrAPIADM adm) throws Exception {
		// The server must be running so puerto holds its real port before PUERTO is stored.
		direccion("TrServicioWS");
		TrTipoComponente tico = new TrTipoComponente();
		tico.setABREVIATURA("W" + def.sufijo);
		tico.setDESCRIPCION("Tramitador de prueba");
		tico.setOBSOLETO("N");
		tico.setREFTIPOCOMP(adm.insertarTipoComponente(tico));
		TrComponente comp = new TrComponente();
		comp.setNOMBRE(componente = "TREW@" + def.sufijo);
		comp.setDESCRIPCION("TrServicioWS de prueba");
		// The same value that cabecera sends as idComponente.
		comp.setCODWANDA(Long.valueOf(idComponente));
		comp.setDIRECCIONIP("127.0.0.1");
		comp.setTIPOCOMPONENTE(tico);
		comp.setREFTIPOCOMP(tico.getREFTIPOCOMP());
		comp.setREFORGANISMO(new TpoPK());
		comp.setREFCOMPONENTE(adm.insertarComponente(comp));
		// These settings point to TrServicioWS on the test server.
		String[][] datos = { { "PROTOCOLO", "http" }, { "PUERTO", "" + puerto }, { "RUTA", "/axis/services/TrServicioWS" },
				{ "ROL", "TRAMITADOR" }, { "TIMEOUT", "30000" } };
		for (String[] dato : datos) {
			TrDatoComponente dc = new TrDatoComponente();
			dc.setCOMPONENTE(comp);
			dc.setREFCOMPONENTE(comp.getREFCOMPONENTE());
			dc.setATRIBUTO(dato[0]);
			dc.setVALOR(dato[1]);
			adm.insertarDatoComponente(dc);
		}
	}

	/** Un expediente relacionado externo (del sistema del componente que llama). */
	public TrExpedienteRelacionado[] relacionados() {
		TrExpedienteRelacionado rel = new TrExpedienteRelacionado();
		rel.setIdExpediente("999");
		rel.setNumero("REL-" + def.sufijo);
		rel.setTitulo("Relacionado");
		rel.setTipoRelacion("A");
		return new TrExpedienteRelacionado[] { rel };
	}

	/** El interesado, con su razón de interés y un dato de contacto. */
	public TrInteresadoExpediente[] interesados() {
		TrInteresadoExpediente inte = new TrInteresadoExpediente();
		inte.setCiwaInteresado(ciwaInteresado);
		inte.setIdRazonInteres(codRazon);
		inte.setObservaciones("Solicitante");
		ralreria.ws.tpo.TrDatoContacto contacto = new ralreria.ws.tpo.TrDatoContacto();
		contacto.setTipoVia(codVia);
		contacto.setNombreVia("Real");
		contacto.setNumero(Integer.valueOf(7));
		contacto.setEmail("ana@localhost");
		inte.setDatoContacto(contacto);
		return new TrInteresadoExpediente[] { inte };
	}
}
