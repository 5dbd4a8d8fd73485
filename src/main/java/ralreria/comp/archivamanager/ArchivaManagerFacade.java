package ralreria.comp.archivamanager;

import static ralreria.comp.archivamanager.ArchivaManagerConstants.*;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDatoComponenteDAO;
import ralreria.comp.TrConfiguracion;
import ralreria.comp.core.DocumentoIngresoArchiva;
import ralreria.comp.core.EstadoSolicitudArchiva;
import ralreria.comp.core.SolicitudIngresoArchiva;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Implementación de una fachada de ArchivaManager.
 * 
 */
public class ArchivaManagerFacade implements Serializable {
	
	private static final long serialVersionUID = -155086811860318654L;

	/**
	 * Every document gets this pattern as its start date: two-digit day, two-digit month,
	 * four-digit year, separated by slashes.
	 */
	static final String FORMATO_FECHA = "dd/MM/yyyy";

	private ArchivaManager archiva;
	private TrAPIUI apiUI;
	private final Log log;
	
	// Atributos de archivo adicionales.
	private String unidadInstalacion;
	private String nivelSimple;
	private String nivelCompuesto;
	private String idSistema;
	
	/**
	 * Crea una instancia de la clase {@link ArchivaManagerFacade}
	 * 
	 * @param conexion
	 * @param comp
	 * @param compGestDoc
	 * @param apiUI
	 * 
	 * @return Instancia de la clase {@link ArchivaManagerFacade}
	 */
	public static ArchivaManagerFacade createInstance(Conexion conexion, String comp, String compGestDoc, TrAPIUI apiUI) throws TrException {
		return new ArchivaManagerFacade(conexion, comp, compGestDoc, apiUI);
	}
	
	/**
	 * Stays null unless a document-manager component was given to the constructor. While it is
	 * null, documents are sent without a URL.
	 */
	private URL url = null;
	
	/**
	 * 
	 * @param conexion
	 * @param comp
	 * @param compGestDoc
	 * @param apiUI
	 * 
	 * @throws TrException
	 */
	private ArchivaManagerFacade(Conexion conexion, String comp, String compGestDoc, TrAPIUI apiUI) throws TrException {

		// This must be assigned first, because obtenerUrlDocumento logs through it.
		this.log = new Log(this.getClass().getName());

		Properties properties = new Properties();

		TrConfiguracion conf = new TrConfiguracion(conexion);
		TrComponente componente = conf.getComponente(comp);

		TrDatoComponenteDAO datCompDAO = new TrDatoComponenteDAO(conexion);

		// Obtenemos la url del gestor documental si se ha insertado el conector y donde poder ver el documento.
		if (compGestDoc != null) {
			// If this fails it throws TrException, and the facade is not created.
			obtenerUrlDocumento(conexion, compGestDoc);
		}
		
		ClausulaWhere filtroComponente = new ClausulaWhere();
		filtroComponente.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, componente.getREFCOMPONENTE().getPkVal().toString());
		// IMPL and CLASS rows are left out here because they are read by their own queries below.
		filtroComponente.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_DISTINTO, ATRIBUTO_IMPLEMENTACION);
		filtroComponente.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_DISTINTO, ATRIBUTO_CLASE_IMPLEMENTACION);
		TrDatoComponente[] datosComponente = datCompDAO.obtenerDatoComponente(null, filtroComponente, null);

		ClausulaWhere filtroImplementacion = new ClausulaWhere();
		filtroImplementacion.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, componente.getREFCOMPONENTE().getPkVal().toString());
		filtroImplementacion.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_IGUAL, ATRIBUTO_IMPLEMENTACION);
		TrDatoComponente[] datosImplementacion = datCompDAO.obtenerDatoComponente(null, filtroImplementacion, null);

		String implementacion = IMPLEMENTACION_DEFECTO;
		if (datosImplementacion != null && datosImplementacion.length > 0) {
			// Only the first row is used. The value is lower-cased because it becomes part of
			// every key: a value of "ArchivaWS" yields "archivaManager.archivaws.*".
			implementacion = datosImplementacion[0].getVALOR().toLowerCase();
		}
		
		properties.put(PREFIJO_ARCHIVA_MANAGER + ".impl", implementacion);
		
		ClausulaWhere filtroClaseImplementacion = new ClausulaWhere();
		filtroClaseImplementacion.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, componente.getREFCOMPONENTE().getPkVal().toString());
		filtroClaseImplementacion.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_IGUAL, ATRIBUTO_CLASE_IMPLEMENTACION);
		TrDatoComponente[] datosClaseImplementacion = datCompDAO.obtenerDatoComponente(null, filtroClaseImplementacion, null);
		
		String claseImplementacion = CLASE_IMPLEMENTACION_DEFECTO;
		if (datosClaseImplementacion != null && datosClaseImplementacion.length > 0) {
			// The class name keeps its case, because Class.forName is case-sensitive.
			claseImplementacion = datosClaseImplementacion[0].getVALOR();
		}
		
		// The factory looks up this exact key, "archivaManager.impl." plus the lower-cased name,
		// to find the class.
		properties.put(PREFIJO_ARCHIVA_MANAGER + ".impl" + "."	+ implementacion, claseImplementacion);
		
		for (int i = 0; i < datosComponente.length; i++) {
			TrDatoComponente datoComponente = datosComponente[i];
			// Known database attributes are renamed in place to the key names the implementation
			// reads; for example, RUTA becomes path_acceso. The four attributes that fill fields
			// are still copied as properties below.
			if (datoComponente.getATRIBUTO().equalsIgnoreCase("PROTOCOLO")) {
				datoComponente.setATRIBUTO(ATRIBUTO_PROTOCOL);
			} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("PUERTO")) {
				datoComponente.setATRIBUTO(ATRIBUTO_PORT);
			} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("RUTA")) {
				datoComponente.setATRIBUTO(ATRIBUTO_PATH);
			} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("STRATEGYIMPL")) {
				datoComponente.setATRIBUTO("strategy.default");
			} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("UNIDAD_INSTALACION")) {
				this.unidadInstalacion = new String(datoComponente.getVALOR());
			} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("NIVEL_SIMPLE")) {
				this.nivelSimple = new String(datoComponente.getVALOR());
			} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("NIVEL_COMPUESTO")) {
				this.nivelCompuesto = new String(datoComponente.getVALOR());
			} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("ID_SISTEMA")) {
				this.idSistema = new String(datoComponente.getVALOR());
			}
			
			// Every row becomes "archivaManager.<impl>.<attribute in lower case>"; for example,
			// STRATEGYIMPL becomes "archivaManager.archivaws.strategy.default". If two rows
			// lower-case to the same key, the later row overwrites the earlier one.
			String propiedad = PREFIJO_ARCHIVA_MANAGER + "." + implementacion + "." + (datoComponente.getATRIBUTO()).toLowerCase();
			String valor = datoComponente.getVALOR();
			properties.put(propiedad, valor);
		}
		
		String strategyDef = PREFIJO_ARCHIVA_MANAGER + "." + implementacion + ".strategy.default";
		// The default strategy is used only when no STRATEGYIMPL row exists.
		if (!properties.containsKey(strategyDef)) {
			properties.put(strategyDef, CLASE_STRATEGY_DEFECTO);
		}
		
		if (componente.getDIRECCIONIP() != null) {
			// The same address is published under two keys, direccion_ip and endpoint. It
			// overwrites any row that produced either key.
			properties.put(PREFIJO_ARCHIVA_MANAGER + "." + implementacion + "." + DIRECCION_IP, componente.getDIRECCIONIP());
			properties.put(PREFIJO_ARCHIVA_MANAGER + "." + implementacion + "." + "endpoint", componente.getDIRECCIONIP());
		}

		try {
			// The factory removes the "archivaManager.<impl>" prefix, so the implementation sees
			// keys such as "protocolo" or "endpoint".
			this.archiva = ArchivaManagerFactory.createInstance(properties);
		} catch (Exception e1) {
			// Missing keys, unknown classes and constructor failures all arrive here wrapped in
			// RuntimeException.
			throw new TrException(e1);
		}
		this.apiUI = apiUI;
	}
	
	/**
	 * Método encargado de realizar la petición de ingreso en @rchivA con la información
	 * sobre el expediente que hemos recogido desde el tramitador y sus documentos
	 * correspondientes. Esta petición será empaquetada de manera que pueda ser enviada a @rchivA,
	 * quien nos devolverá un identificador de esta petición realizada.
	 * 
	 * @param idIngSisExt
	 *            Identificador del sistema realizador de la petición.
	 * @param nivelComplejo
	 *            Boolean que controlará si se debe de hacer una solicitud compleja o no a @rchivA.
	 * @param expe
	 * 			  TrExpediente con el expediente en cuestión que se quiere archivar.
	 * @param docsExpArchivables
	 * 			  TrDocumentoExpediente de un único TrDocumento o varios en array con los documentos
	 * 			  que se precisan enviar para almacenar en @rchivA.
	 * 
	 * @return Identificador de la petición de ingreso en @rchivA.
	 */
	public String crearSolicitudArchiva(String idIngSisExt, Boolean nivelComplejo, TrExpediente expe, TrDocumentoExpediente[] docsExpArchivables) throws ArchivaManagerException {
		
		this.log.debug("crearSolicitudArchiva...");
		
		String refArchiva = null;
		String unidInst = null;
		String nivelDescripcion = null;
		
		if (StringUtils.isNotBlank(this.unidadInstalacion)) {
			unidInst = this.unidadInstalacion;
		} else {
			unidInst = UNIDAD_INSTAL_DEFECTO;
		}

		SolicitudIngresoArchiva ingresoSolicitud = new SolicitudIngresoArchiva();
		
		// En caso de que nos pidan un nivel complejo, obtenemos el código de nivel correspondiente
		// al motor para solicitarlo a @rchivA.
		if (nivelComplejo) { 
			if (StringUtils.isNotBlank(this.nivelCompuesto)) {
				nivelDescripcion = this.nivelCompuesto;
			} else {
				nivelDescripcion = NIVEL_COMPUESTO_DEFECTO;
			}
		// En caso contrario, obtenemos el código del nivel simple.
		} else {
			if (StringUtils.isNotBlank(this.nivelSimple)) {
				nivelDescripcion = this.nivelSimple;
			} else {
				nivelDescripcion = NIVEL_SIMPLE_DEFECTO;
			}
		}
		
		// Añadimos el nivel de descripción y el mensaje de observaciones.
		ingresoSolicitud.setIdNivelDescripcion(nivelDescripcion);
		ingresoSolicitud.setObservaciones(MESG_OBS_ARCHIVA);
	
		DocumentoIngresoArchiva[] docsIngreso = null;
		DocumentoIngresoArchiva doc = null;
		
		DateFormat df = new SimpleDateFormat(FORMATO_FECHA);
		// expe and its FECHAALTA must be non-null. All documents share the file's creation date as
		// their start date.
		Date fechAltaExp = new Date(expe.getFECHAALTA().getTime());
		String fechaDoc = df.format(fechAltaExp);
		
		// Construimos los documentos de ingreso a partir de los documentos archivables.
		if (!ArrayUtils.isEmpty(docsExpArchivables)){
			docsIngreso = new DocumentoIngresoArchiva[docsExpArchivables.length];
			for (int i = 0; i < docsExpArchivables.length; i++) {
				doc = new DocumentoIngresoArchiva();
				doc.setDescripcion(docsExpArchivables[i].getNOMBREFICHERO());
				doc.setfInicio(fechaDoc);
				doc.setDiddocumentoexterno(docsExpArchivables[i].getREFDOCEXP().toString());
				doc.setUnidadInstalacion(unidInst);
				if (this.url != null){
					// This is plain string concatenation, so the configured DESCARGA path must end
					// exactly where the document reference should be appended.
					doc.setUrl(this.url + docsExpArchivables[i].getREFWARDAANX());
				}
				docsIngreso[i] = doc;
			}
		}
			
		this.log.debug("Realizando solicitud de ingreso en @rchivA...");
		
		// Creación de la petición diciendo cual es su sistema solicitante y enviamos también
		// la solicitud y el documento nuevo que se debe de cargar.
		refArchiva = this.archiva.crearPeticionArchiva(idIngSisExt, ingresoSolicitud, docsIngreso);
		
		this.log.debug("Identificador de solicitud de ingreso en @rchivA recibida: " + refArchiva);
			
		return refArchiva;
	}
	
	/**
	 * Método encargado de obtener el estado de una petición de ingreso (o en realidad solicitud
	 * creada) al presente en la aplicación de @rchivA conociendo su identificador @rchivA.
	 * 
	 * @param refArchiva
	 * 			  Identificador de la solicitud hecha a @rchivA para consultar su estado.
	 * 
	 * @return EstadoSolicitudArchiva con información de la solicitud presente en @rchivA.
	 */
	public EstadoSolicitudArchiva obtenerEstadoSolicitudArchiva(String refArchiva) throws ArchivaManagerException {
		
		this.log.debug("obtenerEstadoSolicitudArchiva...");
		
		EstadoSolicitudArchiva estaArch = null;
		
		try {
			this.log.debug("Realizando petición de solicitud de estado en @rchivA.");
			
			// idSistema comes from the ID_SISTEMA row and is null when that row is absent.
			estaArch = this.archiva.consultarEstadoSolicitud(this.idSistema, refArchiva);
			
			this.log.debug("Estado de solicitud recibido correctamente.");
			
			return estaArch;
		} catch (ArchivaManagerException e) {
			// The exception is rethrown unchanged so its error code is kept. Other exceptions are
			// wrapped with code 0.
			throw e;
		} catch (Exception e) {
			throw new ArchivaManagerException(e);
		}
	}
	
	/**
	 * Método encargado de obtener la url de los documentos del componente (o conector con un gestor documental) donde
	 * podremos obtener los documentos archivados en @rchivA.
	 * 
	 * @param conexion Conexión a base de datos.
	 * @param compGestDoc Componente (o conector) con un gestor documental.
	 * @throws TrException Si no encuentra datos del componente o falla la conexión.
	 */
	private void obtenerUrlDocumento (Conexion conexion, String compGestDoc) throws TrException {
		try {
			this.log.debug("Obteniendo url de documentos en gestor documental...");
			TrConfiguracion conf = new TrConfiguracion(conexion);
			TrComponente componenteGestDoc = conf.getComponente(compGestDoc);

			// Obtenemos datoscomponente para obtener la url del componente
			TrDatoComponenteDAO datCompDAO = new TrDatoComponenteDAO(conexion);
			
			ClausulaWhere filtroComponente = new ClausulaWhere();
			filtroComponente.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, componenteGestDoc.getREFCOMPONENTE().getPkVal().toString());
			filtroComponente.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_DISTINTO, "IMPL");
			filtroComponente.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_DISTINTO, "CLASS");
			TrDatoComponente[] datosComponente = datCompDAO.obtenerDatoComponente(null, filtroComponente, null);
		
			String protocolo = null;
			String direccion_ip = null;
			Integer puerto = null;
			String descarga = null;
			
			// Recorremos los datos del componente [propiedades]
			for (int i = 0; i < datosComponente.length; i++) {
				TrDatoComponente datoComponente = datosComponente[i];
				if (datoComponente.getATRIBUTO().equalsIgnoreCase("PROTOCOLO")) {
					protocolo = new String(datoComponente.getVALOR());
				} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("PUERTO")) {
					// A non-numeric PUERTO value throws NumberFormatException, which is not caught
					// here. A PUERTO row is required: without one, puerto stays null and
					// intValue() below throws.
					puerto = new Integer(datoComponente.getVALOR());
				} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("DESCARGA")) {
					descarga = new String(datoComponente.getVALOR());
				} 
			}
			
			if (componenteGestDoc.getDIRECCIONIP() != null) {
				direccion_ip = componenteGestDoc.getDIRECCIONIP();
			}
			
			this.log.debug("Formamos url de documentos en gestor documental.");
			// An unknown protocol raises MalformedURLException, which is turned into TrException.
			this.url = new URL(protocolo, direccion_ip, puerto.intValue(), descarga);
			this.log.debug("Url de documentos en gestor documental: " + this.url);
			
		} catch (MalformedURLException e) {
			this.log.error(e);			
			throw new TrException (e.getMessage(), e);
		} 
	}
}
