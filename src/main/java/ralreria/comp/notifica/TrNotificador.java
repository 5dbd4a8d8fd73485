/*
 * Sends the documents of a single case file to its interested parties through a remote
 * notification web service, and records each send in per-person notification records that allow up
 * to three sends. It can also poll the service for the status of pending sends and write the
 * outcome back to those records. A constructor resolves the service endpoint, either from
 * component configuration or from a given URL, and builds the stub. notificaDocumentosInteresados
 * then validates the input, filters out unsubscribed recipients, builds attachments, sends and
 * records. revisaNotificacionesPendientes selects pending records and reconciles each one with the
 * service. The database connection, stub, service code and component code are shared by every
 * operation, and an optional content manager supplies document bytes.
 */
package ralreria.comp.notifica;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import notificador.exception.NtException;
import notificador.services.Adjunto;
import notificador.services.NotificadorWS;
import notificador.services.NotificadorWSServiceLocator;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDAO;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.dao.TrNotificacionInteresadoDAO;
import ralreria.comp.TrConfiguracion;
import ralreria.comp.contentmanager.ContentManagerException;
import ralreria.comp.contentmanager.ContentManagerFacade;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Keeps the connection and remote stub for its whole life, so one instance serves many sends and
 * reviews on the same connection.
 */
public class TrNotificador implements Serializable {

	private static final long serialVersionUID = 5424419788971440862L;

	/**
	 * Every DAO is created per call on this connection, so all reads and writes of one operation
	 * go through it.
	 */
	private Conexion conexion = null;

	private Log log;
	
	/**
	 * Default component code. It selects the configuration entry in the two-argument constructor
	 * and is written into the MEDIO columns of each send.
	 */
	public static final String NT_COMP     = "NOTIFIC@DOR";
    /**
     * Keys of the component's data entries, read by the configuration constructor. CODSERVICIO
     * must hold an integer and PUERTO may be absent.
     */
    public static final String NT_SERV     = "CODSERVICIO";
    public static final String NT_PROTOCOLO= "PROTOCOLO";
    public static final String NT_PUERTO   = "PUERTO";
    public static final String NT_RUTA     = "RUTA";
    
    /**
     * State stored in ESTADOPRIMERA/SEGUNDA/TERCERA when a send is registered. A slot in this
     * state blocks another send and makes the record eligible for review.
     */
    public static final int EST_PENDIENTE = 0;
    /**
     * State value that marks a send as read. It is also compared with the result code returned by
     * the remote status query.
     */
    public static final int EST_LEIDA = 5;

    /**
     * Set only by the configuration-based constructor, and stays null with the URL-based one.
     */
    private TrConfiguracion conf;
    
    /**
     * Full endpoint string, either assembled from configuration or taken from the given URL. It is
     * kept mainly for logging.
     */
    private String urlServicio;
    
    /**
     * Service code passed on every remote call and stored in CODSERVICIO of new or updated
     * records.
     */
    private int codigoServicio;
	
	private NotificadorWSServiceLocator notificadorLocator;

	/**
	 * Remote stub used for ID generation, subscription checks, sending and status queries.
	 */
	private NotificadorWS notificador;

	/**
	 * Identifies which channel made a send. revisaNotificacion only reviews sends whose stored
	 * MEDIO value equals it.
	 */
	private String codigoComponente = null;
	/**
	 * Optional. When set, attachment bytes are fetched from it for documents that carry a
	 * REFWARDAANX reference, overriding the bytes stored in the database.
	 */
	private ContentManagerFacade contentManagerFacade=null;


	/**
	 * Negative error codes carried by TrException, each paired below with a message of matching
	 * name.
	 */
	private static final long EXCP_OBJETO_NULO = -20402;

	private static final long EXCP_LISTAS_VACIAS = -20403;
	
	private static final long EXCP_LISTADOC_VACIA = -20404;
	
	private static final long EXCP_LISTADES_VACIA = -20405;
	
	private static final long EXCP_FALTAN_ARGUMENTOS = -20406;
	
	private static final long EXCP_SERVICIO = -20408;
	
	private static final long EXCP_ERROR_REMOTO = -20409;
	
	private static final long EXCP_ARGUMENTOS_ERRONEOS = -20410;

	private static final long EXCP_DOCUMENTO_NO_EXISTE = -20411;
	
	private static final long EXCP_DOCUMENTO_YA_NOTIFICADO = -20412;
	
	private static final long EXCP_REGISTRO_NOTIFICACION = -20413;

	private static final long EXCP_ERROR_DESCONOCIDO = -20414;
	
	private static String MESG_OBJETO_NULO="El objeto esperado es nulo.";

	private static String MESG_INTEDOC_NULO="El interesado documento es nulo.";

	private static String MESG_LISTAS_VACIAS="La lista de documentos y destinatarios es vacia.";
	
	private static String MESG_LISTADOC_VACIA="La lista de documentos es vacia.";
	
	private static String MESG_LISTADES_VACIA="La lista de destinatarios es vacia.";

	private static String MESG_FALTAN_ARGUMENTOS="Faltan argumentos en la petici\u00f3n.";
	
	private static String MESG_SERVICIO="Error de servicio.";
	
	private static String MESG_ERROR_REMOTO="Excepci\u00f3n remota.";
	
	private static String MESG_ARGUMENTOS_ERRONEOS="Datos incongruentes en la petici\u00f3n.";

	private static String MESG_DOCUMENTO_NO_EXISTE="El documento no existe.";
	
	private static String MESG_DOCUMENTO_YA_NOTIFICADO="El documento ya est\u00e1 notificado.";
	
	/**
	 * Thrown with the code EXCP_DOCUMENTO_YA_NOTIFICADO when documentoNotificado blocks a new
	 * send, so that code can come with either of two messages.
	 */
	private static String MESG_DOCUMENTO_SIN_ENVIO="Se ha realizado al menos un env\u00edo de notificaci\u00f3n para el documento. Compruebe que no tiene env\u00edos pendientes y que no ha llegado al n\u00famero m\u00e1ximo de env\u00edos de notificaci\u00f3n posibles para el documento.";
	
	private static String MESG_REGISTRO_NOTIFICACION="Error al registrar la notificaci\u00f3n del documento.";
	
	private static String MESG_ERROR_DESCONOCIDO="Error desconocido.";

	/**
	 * Loads the component, looks up its protocol, optional port, path and service code, and builds
	 * the endpoint URL from them. Any non-TrException failure, such as a missing data entry, a
	 * non-numeric service code or a malformed URL, surfaces as EXCP_SERVICIO.
	 */
	public TrNotificador(Conexion conexion, String comp) 
		throws TrException {
		
		 try {
			  
			 this.codigoComponente = comp;
			 
			 this.log = new Log(getClass().getName());
			 this.log.info("Inicializando componente TrNotificador");

			 this.conexion = conexion;
			 
			 this.log.debug("Recupero la Componente.");
			 // The configuration object must exist before any component lookup, and it uses the
			 // same connection.
			 this.conf = new TrConfiguracion(this.conexion);
			 
			 String direccionIP = null;
			 String protocolo = null;
			 String puerto = null;
			 String ruta = null;
			 

			 TrComponente componente =  conf.getComponente(comp);
			 this.log.debug("Recupero los Datos Componente.");
			 direccionIP = componente.getDIRECCIONIP();
			 this.log.debug("direccionIP: " + direccionIP);
			 
			 // getVALOR is called directly here, so the protocol entry must exist, unlike the
			 // port.
			 protocolo = conf.getDatoComponente(componente.getREFCOMPONENTE(), NT_PROTOCOLO).getVALOR();
			 this.log.debug("protocolo: " + protocolo);
			 
			 // The port is optional. When it is missing or has no value, the URL uses the
			 // protocol's default port.
			 puerto = "";
			 
			 if(conf.getDatoComponente(componente.getREFCOMPONENTE(), NT_PUERTO) != null
					 && conf.getDatoComponente(componente.getREFCOMPONENTE(), NT_PUERTO).getVALOR() != null)
				 puerto = ":" + conf.getDatoComponente(componente.getREFCOMPONENTE(), NT_PUERTO).getVALOR();
			 
			 this.log.debug("puerto: " + puerto);
			 
			 ruta = conf.getDatoComponente(componente.getREFCOMPONENTE(), NT_RUTA).getVALOR();
			 this.log.debug("ruta: " + ruta);
			 
		     // parseInt throws NumberFormatException for a non-numeric value. The catch below
		     // turns that into EXCP_SERVICIO.
		     this.codigoServicio = Integer.parseInt(conf.getDatoComponente(componente.getREFCOMPONENTE(), NT_SERV).getVALOR());

		     this.log.info("codigo servicio: " + this.codigoServicio);
		     
			 this.urlServicio = protocolo + "://" + direccionIP + puerto + ruta; 

			 this.log.info("URL del servicio: " + this.urlServicio);
			 
			 this.notificadorLocator = new NotificadorWSServiceLocator();
			 // new URL rejects an unknown protocol, and the catch below reports that as
			 // EXCP_SERVICIO.
			 this.notificador = this.notificadorLocator.getNotificadorWS(new URL(this.urlServicio));
		} catch (TrException tre){
			 this.log.error("Error no esperado: " + tre.getErrorCode());
			 throw tre;
		} catch (Exception e) {
			this.log.error(e.getMessage());
			throw new  TrException(EXCP_SERVICIO, MESG_SERVICIO);
		} 
	}

	/**
	 * Uses the default component code for the configuration lookup.
	 */
	public TrNotificador(Conexion conexion) 
		throws TrException {
		
		this(conexion, NT_COMP);
		this.codigoComponente = NT_COMP;
	}
	
	/**
	 * Skips configuration and uses the given endpoint and service code directly. The component
	 * code is fixed to NT_COMP, so later reviews accept only sends recorded with that channel.
	 */
	public TrNotificador(Conexion conexion, URL urlServicio,
			int codigoServicio) throws TrException {
		
		 try {
			 this.log = new Log(getClass().getName());
			 this.log.info("Inicializando componente TrNotificador");

			 this.conexion = conexion;

			 // A null or empty URL is rejected before the stub is built. The TrException passes
			 // through the first catch unchanged.
			 if (urlServicio == null || urlServicio.toString().equals("")) {
				 this.log.error("La direcci\u00c3\u00b3n IP es nula.");
				 throw new  TrException(EXCP_OBJETO_NULO, MESG_OBJETO_NULO);
			 }
			 
			 this.urlServicio = urlServicio.toString();
			 this.codigoServicio = codigoServicio;
			 this.codigoComponente = NT_COMP;
			 
			 this.log.info("URL del servicio: " + this.urlServicio);
			 this.log.info("C&oacute;digo de servicio: " + this.codigoServicio);
			 
			 this.notificadorLocator = new NotificadorWSServiceLocator();
			 this.notificador = this.notificadorLocator.getNotificadorWS(urlServicio);
		} catch (TrException tre){
			 this.log.error("Error no esperado.");
			 throw tre;
		} catch (Exception e) {
			this.log.error(e.getMessage());
			throw new  TrException(EXCP_SERVICIO, MESG_SERVICIO);
		} 
	}

	/**
	 * Returns true as soon as any non-null entry already has a record that blocks another send.
	 * That happens when the record has an acknowledgement date, a third send, a second send still
	 * pending, or a first send still pending. For example, a first send in some non-zero state
	 * with no second or third send does not block, which allows a second send. Any TrException
	 * raised while checking is reported as EXCP_DOCUMENTO_YA_NOTIFICADO, and any other failure as
	 * EXCP_ERROR_DESCONOCIDO.
	 */
	private boolean documentoNotificado(TrInteresadoDocumento[] documentosInteresados)
		throws TrException {

		boolean resultado = false; 
		
		
		try {
			TrNotificacionInteresadoDAO notints = new TrNotificacionInteresadoDAO(conexion);
			TrNotificacionInteresado[] arraynotint = null;
			this.log.debug("Revisando los " + documentosInteresados.length + " documentos por interesados.");
		
			for (int i = 0; i < documentosInteresados.length; i++) {
				
				TrInteresadoDocumento interesadoDocumento = documentosInteresados[i];
				
				// Null entries are skipped here. generaDestinatariosYDocumentos rejects them
				// later.
				if (interesadoDocumento != null) {
					
					this.log.debug("Construyendo la cl\u00c3\u00a1usula Where");
					ClausulaWhere cW = new ClausulaWhere();
					arraynotint = null;
					// The record is identified by five keys: document, person, case file, the
					// document-level reason and the case-file-level reason.
					cW.addExpresion(TrNotificacionInteresado.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, interesadoDocumento.getREFDOCEXP().getPkVal().toString());
	                cW.addExpresion(TrNotificacionInteresado.CAMPO_REFINTERESADO, OperadorWhere.OP_IGUAL, interesadoDocumento.getINTERESADOEXP().getINTERESADO().getREFINTERESADO().getPkVal().toString());
	                cW.addExpresion(TrNotificacionInteresado.CAMPO_REFEXPEDIENTE, OperadorWhere.OP_IGUAL, interesadoDocumento.getINTERESADOEXP().getREFEXPEDIENTE().getPkVal().toString());
	                cW.addExpresion(TrNotificacionInteresado.CAMPO_REFRAZONINTDOCU, OperadorWhere.OP_IGUAL, interesadoDocumento.getRAZONINT().getREFRAZONINT().getPkVal().toString());
	                cW.addExpresion(TrNotificacionInteresado.CAMPO_REFRAZONINTEXP, OperadorWhere.OP_IGUAL, interesadoDocumento.getINTERESADOEXP().getRAZONINT().getREFRAZONINT().getPkVal().toString());
	                
	                this.log.debug("Consultamos si existe alg\u00c3\u00ban registro para la notificaci\u00c3\u00b3n");
	                // El DAO filtra por las cinco claves que recibe (no aplica cW)
	                arraynotint = notints.obtenerNotificacionInteresado(interesadoDocumento.getREFDOCEXP(),
	                		interesadoDocumento.getINTERESADOEXP().getREFEXPEDIENTE(), interesadoDocumento.getINTERESADOEXP().getINTERESADO().getREFINTERESADO(),
	                		interesadoDocumento.getINTERESADOEXP().getRAZONINT().getREFRAZONINT(), interesadoDocumento.getRAZONINT().getREFRAZONINT(), cW, null);
					
	                if (!ArrayUtils.isEmpty(arraynotint)) {
						// Only the first matching record is checked, on the assumption that the
						// five keys identify at most one.
						TrNotificacionInteresado noti = arraynotint[0];
						// The checks run from the latest send to the earliest. Any acknowledgement
						// or third send ends the cycle, since no fourth send exists.
						if(null != noti.getFECHAACUSE() || null != noti.getFECHATERCERA()){

								return true;
						}else if(null != noti.getFECHASEGUNDA() && null != noti.getESTADOSEGUNDA() && EST_PENDIENTE == noti.getESTADOSEGUNDA().intValue()){
							return true;
						}else if(null != noti.getFECHAPRIMERA() && null != noti.getESTADOPRIMERA() && EST_PENDIENTE == noti.getESTADOPRIMERA().intValue()){
							return true;
						}
						
					}				
				}
			}
		}catch(TrException te){
			resultado = true;
			this.log.error("TrExcepcion: " + te.getErrorCode());
			throw new TrException(EXCP_DOCUMENTO_YA_NOTIFICADO,	MESG_DOCUMENTO_YA_NOTIFICADO); 
		}catch (Exception e) {
			this.log.error(e.getMessage());
			throw new TrException(EXCP_ERROR_DESCONOCIDO,	MESG_ERROR_DESCONOCIDO); 
		}
		return resultado;
	}
	
	/**
	 * Sends every document to every interested person in one remote call, then writes a send into
	 * each person's record for each document. The order is fixed: block repeat sends, build the
	 * lists, check the pairing, drop unsubscribed recipients, build attachments, send, then
	 * record. Missing input, an empty subject or an empty text gives EXCP_FALTAN_ARGUMENTOS. If
	 * recording fails after a successful send, the remote notification has already gone out.
	 */
	public void notificaDocumentosInteresados(
		TrInteresadoDocumento[] documentosInteresados, String asunto,
		String texto) throws TrException {

		try {
			if (ArrayUtils.isEmpty(documentosInteresados)
					|| !StringUtils.isNotEmpty(asunto)
					|| !StringUtils.isNotEmpty(texto)) {
				throw new TrException(EXCP_FALTAN_ARGUMENTOS, MESG_FALTAN_ARGUMENTOS);
			}

			ArrayList listaDestinatarios = new ArrayList();
			ArrayList listaDocumentos = new ArrayList();
			// Stays null here. The helper only changes its own copy of this parameter.
			BigDecimal expediente = null;



			this.log.debug("Comprobamos que no existan sobre los documentos dispuesta alguna notificaci\u00c3\u00b3n, y si existe, comprobamos si es posible realizar un 2\u00c2\u00ba o 3\u00c2\u00ba env\u00c3\u00ado.");
			if(this.documentoNotificado(documentosInteresados)){
				this.log.error("Se han encontrado documentos ya notificados, no se pueden volver a realizar env\u00c3\u00ados de notificaci\u00c3\u00b3n o hay alg\u00c3\u00ban env\u00c3\u00ado pendiente.");
					throw new TrException(EXCP_DOCUMENTO_YA_NOTIFICADO, MESG_DOCUMENTO_SIN_ENVIO); 
			} 

			this.log.debug("No hay ning\u00c3\u00ban documento notificado ya o se puede volver a realizar un env\u00c3\u00ado.");
			this.generaDestinatariosYDocumentos(documentosInteresados, listaDestinatarios, listaDocumentos, expediente);
	
			// The input must be the full product of distinct documents and distinct recipients.
			// Example: 2 documents and 3 people need exactly 6 entries. A duplicate pair or a
			// missing pair gives a different count and fails with EXCP_ARGUMENTOS_ERRONEOS.
			if ((listaDocumentos.size() * listaDestinatarios.size()) != documentosInteresados.length) {
				this.log.error("No coincide el n\u00c3\u00bamero de documentos y el de destinatarios con el producto cartesiano de los mismos. Duplicidades o hay destinatarios sin alg\u00c3\u00ban documento.");
				throw new TrException(EXCP_ARGUMENTOS_ERRONEOS, MESG_ARGUMENTOS_ERRONEOS);
			}

			// Runs after the pairing check, so removing unsubscribed people cannot break it. It
			// can leave the recipient list empty.
			this.eliminarAbonadosNoSuscritos(listaDestinatarios);			
			
			if (listaDocumentos.size() > 0 && listaDestinatarios.size() > 0) {
				
				ArrayList adjuntos = this.generarAdjuntos(listaDocumentos);
			
				Adjunto[] adjs = (Adjunto[]) adjuntos.toArray(new Adjunto[adjuntos.size()]);
	
				String[] dest = (String[]) listaDestinatarios.toArray(new String[listaDestinatarios.size()]);
				// The service generates the ID. It is stored as the hash of the send and is later
				// used to query status.
				String idNotificacion = this.notificador.generadorIDNotificacion();
				
				this.log.debug("Creamos la notificaci\u00c3\u00b3n con ID:" + idNotificacion);
				int resultadoNotificacion = this.notificador.notificaMultiple(this.codigoServicio, dest, asunto, texto,
						idNotificacion, adjs);
					
				// Any non-zero result is a rejection by the service. Its description is logged and
				// nothing is recorded.
				if (resultadoNotificacion != 0) {
					this.log.error(this.notificador.estadoDescripcion(resultadoNotificacion));
					throw new TrException(EXCP_ERROR_REMOTO, MESG_ERROR_REMOTO);
				} else{
					this.log.debug("Notificaci\u00c3\u00b3n registrada con \u00c3\u00a9xito.");
					TrNotificacionInteresadoDAO notints = new TrNotificacionInteresadoDAO(conexion);
					this.log.debug("Registramos la notificaci\u00c3\u00b3n generada para los destinatarios de la misma.");
					for (int k = 0; k < documentosInteresados.length; k++) {
						this.log.debug("Obtenemos los datos del interesado en el documento.");
						TrInteresadoDocumento interesadoDocumento = documentosInteresados[k];
						// Entries whose recipient was removed as unsubscribed get no record,
						// because they were not sent to.
						if (!listaDestinatarios.contains(interesadoDocumento.getINTERESADOEXP().getINTERESADO().getANAGRAMAFISCAL())) {
							continue;
						}
						this.log.debug("Creamos un registo de notificaci\u00c3\u00b3n para el interesado del documento.");
						TrNotificacionInteresado notint = new TrNotificacionInteresado(); 					
						notint.setREFDOCEXP(interesadoDocumento.getREFDOCEXP());
						notint.setREFINTERESADO(interesadoDocumento.getINTERESADOEXP().getINTERESADO().getREFINTERESADO());
						notint.setREFEXPEDIENTE(interesadoDocumento.getINTERESADOEXP().getREFEXPEDIENTE());
						notint.setREFRAZONINTDOCU(interesadoDocumento.getRAZONINT().getREFRAZONINT());
						notint.setREFRAZONINTEXP(interesadoDocumento.getINTERESADOEXP().getRAZONINT().getREFRAZONINT());
						
						try{
							
							this.log.debug("Comprobamos si la notificaci\u00c3\u00b3n existe para insertar o modificar su env\u00c3\u00ado.");
							// Looks the record up again by its five keys to decide between
							// updating the next send slot and inserting a new record.
							TrNotificacionInteresado[] listaNotifAcuse = notints.obtenerNotificacionInteresado(notint.getREFDOCEXP(),  notint.getREFEXPEDIENTE(),
									notint.getREFINTERESADO(), notint.getREFRAZONINTEXP(), notint.getREFRAZONINTDOCU(), null, null);
								
							if (!ArrayUtils.isEmpty(listaNotifAcuse)) {
								// The service code is overwritten on every send, so the record
								// always names the service of its latest send.
								listaNotifAcuse[0].setCODSERVICIO(new Long(this.codigoServicio));
								// The free slot is chosen by the latest filled date. A second send
								// means this one is the third, a first send means this one is the
								// second, and otherwise this is the first.
								if(null != listaNotifAcuse[0].getFECHASEGUNDA()){
									listaNotifAcuse[0].setHASHNOTIFTER(idNotificacion);
									listaNotifAcuse[0].setMEDIOTERCERA(this.codigoComponente);
									Timestamp fechaActual = new Timestamp(System.currentTimeMillis());
									listaNotifAcuse[0].setFECHATERCERA(fechaActual);
									listaNotifAcuse[0].setESTADOTERCERA(EST_PENDIENTE);
									listaNotifAcuse[0].setFECHAESTADOTERCERA(fechaActual);
									this.log.debug("Modificamos la notificaci\u00c3\u00b3n con fecha de tercer env\u00c3\u00ado.");
									notints.modificarNotificacionInteresado(listaNotifAcuse[0]);
									
								}else if (null != listaNotifAcuse[0].getFECHAPRIMERA()){
									listaNotifAcuse[0].setHASHNOTIFSEG(idNotificacion);
									listaNotifAcuse[0].setMEDIOSEGUNDA(this.codigoComponente);
									Timestamp fechaActual = new Timestamp(System.currentTimeMillis());
									listaNotifAcuse[0].setFECHASEGUNDA(fechaActual);
									listaNotifAcuse[0].setESTADOSEGUNDA(EST_PENDIENTE);
									listaNotifAcuse[0].setFECHAESTADOSEGUNDA(fechaActual);
									this.log.debug("Modificamos la notificaci\u00c3\u00b3n con fecha de segundo env\u00c3\u00ado.");
									notints.modificarNotificacionInteresado(listaNotifAcuse[0]);
								}else{
								
									listaNotifAcuse[0].setHASHNOTIF(idNotificacion);
									listaNotifAcuse[0].setMEDIOPRIMERA(this.codigoComponente);
									Timestamp fechaActual = new Timestamp(System.currentTimeMillis());
									listaNotifAcuse[0].setFECHAPRIMERA(fechaActual);
									listaNotifAcuse[0].setESTADOPRIMERA(EST_PENDIENTE);
									listaNotifAcuse[0].setFECHAESTADOPRIMERA(fechaActual);
									this.log.debug("Modificamos la notificaci\u00c3\u00b3n con fecha de primer env\u00c3\u00ado.");
									notints.modificarNotificacionInteresado(listaNotifAcuse[0]);
								}
							
							
							}else{
							
								this.log.debug("Insertamos la notificaci\u00c3\u00b3n con fecha de primer env\u00c3\u00ado.");
								notint.setHASHNOTIF(idNotificacion);
								notint.setMEDIOPRIMERA(this.codigoComponente);
								notint.setCODSERVICIO(new Long(this.codigoServicio));
								Timestamp fechaActual = new Timestamp(System.currentTimeMillis());
								notint.setFECHAPRIMERA(fechaActual);
								notint.setESTADOPRIMERA(EST_PENDIENTE);
								notint.setFECHAESTADOPRIMERA(fechaActual);
								
								notints.insertarNotificacionInteresado(notint);
								this.log.debug("Notificaci\u00c3\u00b3n insertada con exito.");
							}
						}catch(Exception epee){
							this.log.error("Notificaci\u00c3\u00b3n no se ha podido insertar. Se ha producido un error de base de datos o el documento ya est\u00c3\u00a1 notificado.");
							this.log.error("Error: " + epee.getMessage());
							throw new TrException(EXCP_REGISTRO_NOTIFICACION, MESG_REGISTRO_NOTIFICACION);
						}
					}
				}
			}else{
				
				// Reached when at least one list is empty. After a successful pairing check,
				// documents can only be empty if recipients are too, so in practice this mostly
				// means every recipient was unsubscribed.
				if (listaDocumentos.size() == 0 && listaDestinatarios.size() == 0) {
					this.log.error("Las listas de documentos y destinatarios estan vac\u00c3\u00adas.");
					throw new TrException(EXCP_LISTAS_VACIAS, MESG_LISTAS_VACIAS);
				} else if (listaDocumentos.size() == 0
						&& listaDestinatarios.size() > 0) {
					this.log.error("La lista de documentos est\u00c3\u00a1 vac\u00c3\u00ada.");
					throw new TrException(EXCP_LISTADOC_VACIA, MESG_LISTADOC_VACIA);
				} else if (listaDocumentos.size() > 0
						&& listaDestinatarios.size() == 0) {
					this.log.error("La lista de destinatarios est\u00c3\u00a1 vac\u00c3\u00ada. No hay abonados al servicio.");
					throw new TrException(EXCP_LISTADES_VACIA, MESG_LISTADES_VACIA);
				}
			}
		} catch(TrException e) {
			throw e;
		}catch (RemoteException re) {
			this.log.error(re.getMessage());
			throw new TrException(EXCP_ERROR_REMOTO, MESG_ERROR_REMOTO);
		} 

	}

	/**
	 * Builds one attachment per document reference, in the order of the list, which is the order
	 * in which documents first appear in the input. Missing content stops the whole send with
	 * EXCP_OBJETO_NULO, and a missing document with EXCP_DOCUMENTO_NO_EXISTE.
	 */
	private ArrayList generarAdjuntos(
			ArrayList listaDocumentos) throws TrException {

					TrDocumentoExpedienteDAO docexp = new TrDocumentoExpedienteDAO(conexion);
					ArrayList adjuntos = new ArrayList();
					
					Iterator j = listaDocumentos.iterator();
		
					this.log.debug("Recupero todos los datos de los documentos necesarios");
					while (j.hasNext()) {
						TpoPK refdocexp = (TpoPK) j.next();
						// Only the first row for the reference is used.
						TrDocumentoExpediente[] arrayDocExp = docexp.obtenerDocExp(refdocexp, null, null);
						
						if ((arrayDocExp != null) && (arrayDocExp.length > 0)) {
							TrDocumentoExpediente documento = arrayDocExp[0];
							// The bytes from the content manager replace the stored bytes on the
							// loaded object before the emptiness check. Its failures are wrapped
							// in TrException.
							if (contentManagerFacade != null && documento.getREFWARDAANX()!=null) {
								try {
									documento.setDOCUMENTO(contentManagerFacade.
											obtenerDocumento(documento.getREFWARDAANX()).getContent());
								} catch (ContentManagerException e) {
									throw new TrException(e);
								}
							}
							
							if ((documento.getDOCUMENTO() != null)
									&& (documento.getDOCUMENTO().length > 0)) {
								Adjunto adjunto = new Adjunto();
								adjunto.setNombre(documento.getNOMBREFICHERO());
								adjunto.setTipoMime(documento.getFORMATO());
								adjunto.setContenido(documento.getDOCUMENTO());
								// The hash is only attached when it is neither null nor empty.
								if (documento.getCODHASH() != null
										&& !documento.getCODHASH().equals(""))
									adjunto.setHash(documento.getCODHASH());
								adjuntos.add(adjunto);
							} else {
								this.log.error("El documento existe pero es nulo.");
								throw new TrException(EXCP_OBJETO_NULO, MESG_OBJETO_NULO);
							}
		
						} else {
							this.log.error("El documento no existe.");
							throw new TrException(EXCP_DOCUMENTO_NO_EXISTE, MESG_DOCUMENTO_NO_EXISTE);
						}
					}
		return adjuntos;
	}

		/**
		 * Fills the two caller-owned lists in place, without duplicates. Recipients are keyed by
		 * ANAGRAMAFISCAL and documents by the document reference. A null entry gives
		 * EXCP_OBJETO_NULO. An entry from a different case file than the first gives
		 * EXCP_ARGUMENTOS_ERRONEOS.
		 */
		private void generaDestinatariosYDocumentos(
				TrInteresadoDocumento[] documentosInteresados,
				ArrayList listaDestinatarios, ArrayList listaDocumentos,
				BigDecimal expediente) throws TrException {

					this.log.debug("Recorriendo los " + documentosInteresados.length	+ " documentos por interesados encontrados.");
					for (int i = 0; i < documentosInteresados.length; i++) {
						
						TrInteresadoDocumento interesadoDocumento = documentosInteresados[i];
		
						if (interesadoDocumento == null) {
							throw new TrException(EXCP_OBJETO_NULO,	MESG_INTEDOC_NULO);
						} else {
		
							// The first entry fixes the case file that every later entry must
							// match.
							if (expediente == null) {
								expediente = interesadoDocumento.getINTERESADOEXP().getREFEXPEDIENTE().getPkVal();
								this.log.debug("Revisando los datos para el expediente: " + expediente.toString());
							} else {
								// compareTo is used rather than equals, so BigDecimal values that
								// differ only in scale, such as 7 and 7.0, count as the same case
								// file.
								if (interesadoDocumento.getINTERESADOEXP().getREFEXPEDIENTE().
										getPkVal().compareTo(expediente) != 0) {
									this.log.error("La lista de documentos y destinatarios pertenecen a expedientes distintos. No se puede notificar entremezclando datos de distintos expedientes.");
									throw new TrException(EXCP_ARGUMENTOS_ERRONEOS,	MESG_ARGUMENTOS_ERRONEOS);
								}
	
							}
		
							if (!listaDestinatarios.contains(interesadoDocumento.getINTERESADOEXP().getINTERESADO().getANAGRAMAFISCAL())) {
								this.log.debug("A\u00c3\u00b1adiendo un nuevo interesado a la lista: "+ interesadoDocumento.getINTERESADOEXP().getINTERESADO().getANAGRAMAFISCAL());
								listaDestinatarios.add(interesadoDocumento.getINTERESADOEXP().getINTERESADO().getANAGRAMAFISCAL());
							}
		
							if (!listaDocumentos.contains(interesadoDocumento.getREFDOCEXP())) {
								this.log.debug("A\u00c3\u00b1adiendo un nuevo documento a la lista: "+ interesadoDocumento.getREFDOCEXP().getPkVal().toString());
								listaDocumentos.add(interesadoDocumento.getREFDOCEXP());
							}
						}
					}
				
		}
	
	/**
	 * Refreshes the service's subscriber data, then removes from the list every recipient whose
	 * subscription check returns a non-zero code. A code of 0 means the recipient is subscribed.
	 * The list is changed in place, so the caller sees the filtered result.
	 */
	private void eliminarAbonadosNoSuscritos(ArrayList listaDestinatarios) throws RemoteException, NtException{
		
		this.log.debug("Actualizando lista de abonados al servicio en Notific@.");
		// Runs before the per-recipient checks so that they see current subscription data.
		this.notificador.checkServicioAbonados(this.codigoServicio);
		
		
		this.log.debug("Eliminando destinatarios no abonados al servicio.");
		Iterator i = listaDestinatarios.iterator();
		int resultado = 0;
		String abonado = "";
		while (i.hasNext()) {
			
			abonado = (String)i.next();

			resultado = this.notificador.checkAbonado(this.codigoServicio,abonado);
			if (resultado != 0) {
				this.log.debug(abonado +" " + this.notificador.estadoAbonadoDescripcion(resultado));
				this.log.debug(abonado + " no est\u00c3\u00a1 suscrito."); 
				// Se elimina a traves del iterador para no invalidar el recorrido
				i.remove();
				this.log.debug(abonado + " eliminado de la lista.");
			} else {
				this.log.debug(abonado + " est\u00c3\u00a1 suscrito al servicio."); 
			}
		}
	}
	
	/**
	 * Reconciles one record with the remote service for its latest active send. The send must have
	 * come through this component and needs a person identifier, a service code and a hash. If the
	 * remote state is 0 nothing changes. If the service reports a date that differs from the
	 * stored acknowledgement date, the state and date of that send slot are written back. A read
	 * state stores EST_LEIDA, and any other state also stores the rejection reason.
	 */
	private void revisaNotificacion(
			TrNotificacionInteresado notificacion) throws TrException {

		try {
			
			this.log.debug("Revisando notificaci\u00c3\u00b3n: " + notificacion);
						
			if(null == notificacion){
				this.log.error("Notificaci\u00c3\u00b3n nula.");
				throw new TrException(EXCP_OBJETO_NULO, MESG_OBJETO_NULO); 
			}
	
			String[] ultimoEnv = this.calcularUltimoEnv(notificacion);
			
			this.log.debug("Comprobamos que la notificaci\u00c3\u00b3n sea a trav\u00c3\u00a9s del notificador.");
			// The first element is the MEDIO value of the latest active send. Any other value
			// means the send was not made through this component.
			if(ArrayUtils.isEmpty(ultimoEnv) || !ultimoEnv[0].equals(this.codigoComponente)){
				this.log.error("La notificaci\u00c3\u00b3n no es electr\u00c3\u00b3nica.");
				throw new TrException(EXCP_ARGUMENTOS_ERRONEOS,	MESG_ARGUMENTOS_ERRONEOS);
			}
			
			String interesado = null; 
			TrInteresadoDAO interesadoDAO = new TrInteresadoDAO(conexion);
			// The recipient identifier sent to the service is the person's ANAGRAMAFISCAL, the
			// same value used as a recipient when sending.
			TrInteresado[] trInte = interesadoDAO.obtenerInteresado(notificacion.getREFINTERESADO() , null, null);
			if(!ArrayUtils.isEmpty(trInte))
				interesado = trInte[0].getANAGRAMAFISCAL();
			
			String hash = ultimoEnv[1];
			if(!StringUtils.isNotEmpty(interesado) || null == notificacion.getCODSERVICIO() || !StringUtils.isNotEmpty(hash)){
				this.log.error("Faltan datos para ser una notificaci\u00c3\u00b3n electr\u00c3\u00b3nica.");
				throw new TrException(EXCP_ARGUMENTOS_ERRONEOS,	MESG_ARGUMENTOS_ERRONEOS);
			}
				
			int servicio = notificacion.getCODSERVICIO().intValue();
			// The stored service code is used rather than the current one, so records from a
			// previous service are queried on that service.
			int resultado = this.notificador.notificacionEstado(servicio, interesado, hash);
			
			if (resultado == 0) {
				this.log.debug("La notificaci\u00c3\u00b3n esta aun pendiente de env\u00c3\u00ado o puesta a disposici\u00c3\u00b3n del usuario.");
			} else {
				Calendar fecha = this.notificador.notificacionFecha(
					servicio, interesado, hash);

				if(null == fecha){
					this.log.error("Excepci\u00c3\u00b3n remota, fecha retornada nula.");
					throw new TrException(EXCP_ERROR_REMOTO, MESG_ERROR_REMOTO);
				}
					
				this.log.debug("Comprobamos que la fecha de acuse de la notificaci\u00c3\u00b3n no sea nula o sea distinta de la que nos devuelve el notificador.");
				// The date check compares against FECHAACUSE, which this method never writes. A
				// record with no acknowledgement date is therefore updated on every review whose
				// remote state is non-zero.
				if(null == notificacion.getFECHAACUSE() || (null != notificacion.getFECHAACUSE() && notificacion.getFECHAACUSE().compareTo(new Timestamp(fecha.getTimeInMillis())) != 0)){

					if(resultado != TrNotificador.EST_LEIDA){
						
						this.log.debug("La notificaci\u00c3\u00b3n ha sido rechazada, registramos el motivo.");
						String motivo = this.notificador.estadoDescripcion(resultado);

						// An empty reason stops the update with EXCP_ERROR_REMOTO, so no rejection
						// is stored without a reason.
						if (StringUtils.isEmpty(motivo)) {
							this.log.error("Error al obtener el motivo de rechazo, posible error del servicio.");
							throw new TrException(EXCP_ERROR_REMOTO, MESG_ERROR_REMOTO);
						}
						
						this.log.debug("Motivo: " + motivo);
						// The slot number from calcularUltimoEnv decides which send's columns
						// receive the state, date and reason.
						if("1".equals(ultimoEnv[2])){
							notificacion.setRECHAZOPRIMERA(motivo);
							notificacion.setFECHAESTADOPRIMERA(new Timestamp(fecha.getTimeInMillis()));
							notificacion.setESTADOPRIMERA(resultado);						
						}else if ("2".equals(ultimoEnv[2])){
							notificacion.setRECHAZOSEGUNDA(motivo);
							notificacion.setFECHAESTADOSEGUNDA(new Timestamp(fecha.getTimeInMillis()));
							notificacion.setESTADOSEGUNDA(resultado);
						}else if ("3".equals(ultimoEnv[2])){
							notificacion.setRECHAZOTERCERA(motivo);
							notificacion.setFECHAESTADOTERCERA(new Timestamp(fecha.getTimeInMillis()));
							notificacion.setESTADOTERCERA(resultado);
							
						}
					} else{
						this.log.debug("Notificaci\u00c3\u00b3n le\u00c3\u00adda por el destinatario.");
						if("1".equals(ultimoEnv[2])){
							notificacion.setFECHAESTADOPRIMERA(new Timestamp(fecha.getTimeInMillis()));
							notificacion.setESTADOPRIMERA(TrNotificador.EST_LEIDA);						
						}else if ("2".equals(ultimoEnv[2])){
							notificacion.setFECHAESTADOSEGUNDA(new Timestamp(fecha.getTimeInMillis()));
							notificacion.setESTADOSEGUNDA(TrNotificador.EST_LEIDA);
						}else if ("3".equals(ultimoEnv[2])){
							notificacion.setFECHAESTADOTERCERA(new Timestamp(fecha.getTimeInMillis()));
							notificacion.setESTADOTERCERA(TrNotificador.EST_LEIDA);							
						}
						
					}
	
					TrNotificacionInteresadoDAO notificacionDAO = new TrNotificacionInteresadoDAO(conexion);
					this.log.debug("Actualizamos los datos de la notificaci\u00c3\u00b3n en la base de datos.");
					// Persists every change made to the passed object, including any earlier
					// changes to its other fields.
					notificacionDAO.modificarNotificacionInteresado(notificacion);
					this.log.debug("Se ha actualizado el registro de la notificaci\u00f3n.");
					this.log.debug("Proceso realizado con \u00c3\u00a9xito.");
				}
	
			}
		} catch(TrException e) {
			throw e;
		}catch (RemoteException re) {
			this.log.error(re.getMessage());
			throw new TrException(EXCP_ERROR_REMOTO, MESG_ERROR_REMOTO);
		}  catch (Exception ex ){
			this.log.error(ex.getMessage());
			throw new  TrException(EXCP_ERROR_DESCONOCIDO, MESG_ERROR_DESCONOCIDO);
		}

	}

	/**
	 * Returns {MEDIO, hash, slot number} for the latest send that has a hash and no rejection. An
	 * earlier slot is chosen only when every later slot has neither a hash nor a rejection. For
	 * example, a second send with a hash and a rejection blocks slot 1, so the result is three
	 * nulls. When no send qualifies, the array still has length 3, with all elements null.
	 */
	private String[] calcularUltimoEnv(TrNotificacionInteresado notificacion){
		String[] not = new String[3];			
		
		if(null != notificacion.getHASHNOTIFTER() && null == notificacion.getRECHAZOTERCERA()){
			not[0] = notificacion.getMEDIOTERCERA();
			not[1] = notificacion.getHASHNOTIFTER();
			not[2] = "3";
		}else{
			if(null == notificacion.getHASHNOTIFTER() && null == notificacion.getRECHAZOTERCERA() &&
					null != notificacion.getHASHNOTIFSEG() && null == notificacion.getRECHAZOSEGUNDA()){
				not[0] = notificacion.getMEDIOSEGUNDA();
				not[1] = notificacion.getHASHNOTIFSEG();
				not[2] = "2";
			}else{
				if(null == notificacion.getHASHNOTIFTER() && null == notificacion.getRECHAZOTERCERA() &&
						null == notificacion.getHASHNOTIFSEG() && null == notificacion.getRECHAZOSEGUNDA() &&
						null != notificacion.getHASHNOTIF() && null == notificacion.getRECHAZOPRIMERA()){
					not[0] = notificacion.getMEDIOPRIMERA();
					not[1] = notificacion.getHASHNOTIF();
					not[2] = "1";
				}
			}
		}
		
		return not;
	}
	
	/**
	 * Reviews each record in order and stops at the first failure. Records reviewed before the
	 * failure keep their updates. An empty or null array, or a null element, gives
	 * EXCP_OBJETO_NULO.
	 */
	private void revisaNotificaciones(
            TrNotificacionInteresado[] notificaciones) throws TrException {
		
		try {
			this.log.debug("Comprobamos que la lista de notificaciones no est\u00c3\u00a1 vacia.");
            if(ArrayUtils.isEmpty(notificaciones)){
                this.log.error("La lista de notificaciones esta vac\u00c3\u00ada.");
                throw new TrException(EXCP_OBJETO_NULO, MESG_OBJETO_NULO); 
            }
            TrNotificacionInteresado notificacion = null;
            
            this.log.debug("Recorremos la lista de notificaciones.");
            for(int i = 0; i < notificaciones.length; i++){

                notificacion = notificaciones[i]; 
                if(null == notificacion){
                    this.log.error("La notificacion esta vac\u00c3\u00ada.");
                    throw new TrException(EXCP_OBJETO_NULO, MESG_OBJETO_NULO);
                }
                
            	this.revisaNotificacion(notificacion); 
            	
            }
		} catch(TrException e) {
			throw e;
		} catch (Exception ex){
			this.log.error(ex.getMessage());
			throw new  TrException(EXCP_ERROR_DESCONOCIDO, MESG_ERROR_DESCONOCIDO);
		}
  	
    }

    /**
     * Fetches records for the given document, case file and person that have a service code and no
     * slot in the read state. It then keeps only those with at least one slot in the pending
     * state. For example, a record whose first send was rejected with state 3 and that has no
     * other send is dropped. The result is never null, but it may be empty.
     */
    private TrNotificacionInteresado[] notificacionesPendientes(
            TpoPK idExpediente, TpoPK idDocExp, TpoPK idInteresado)
            throws TrException {

        TrNotificacionInteresado[] notificaciones = null;
        List<TrNotificacionInteresado> notificacionesAux = new ArrayList<TrNotificacionInteresado>();
		try {
			TrNotificacionInteresadoDAO notificacionesDAO = new TrNotificacionInteresadoDAO(conexion); 
			ClausulaWhere cW = new ClausulaWhere();
            TrNotificacionInteresado noti = null;

            this.log.debug("Construyendo cl\u00c3\u00a1usula WHERE.");
            // Read states are excluded in the query, while the pending check is done in memory on
            // the rows returned.
            cW.addExpresion(TrNotificacionInteresado.CAMPO_ESTADOTERCERA, OperadorWhere.OP_DISTINTO,  String.valueOf(EST_LEIDA));
            cW.addExpresion(TrNotificacionInteresado.CAMPO_ESTADOSEGUNDA, OperadorWhere.OP_DISTINTO, String.valueOf(EST_LEIDA));
            cW.addExpresion(TrNotificacionInteresado.CAMPO_ESTADOPRIMERA, OperadorWhere.OP_DISTINTO, String.valueOf(EST_LEIDA));
            
            this.log.debug("El c\u00c3\u00b3digo del servicio de notificaci\u00c3\u00b3n no puede ser nulo. A\u00c3\u00b1adimos expresi\u00c3\u00b3n a la cl\u00c3\u00a1usula where que lo compruebe.");
            cW.addExpresion(TrNotificacionInteresado.CAMPO_CODSERVICIO, OperadorWhere.OP_IS_NOT_NULL);
            
            notificaciones = notificacionesDAO.obtenerNotificacionInteresado(idDocExp, idExpediente, idInteresado, null, null, cW, null);
            
            if(!ArrayUtils.isEmpty(notificaciones)){
                
                
                for(int i = 0; i < notificaciones.length; i++){

                    noti = notificaciones[i];
                    
                    if((null != noti.getESTADOTERCERA() && EST_PENDIENTE== noti.getESTADOTERCERA().intValue())
                    		|| (null != noti.getESTADOSEGUNDA()&& EST_PENDIENTE== noti.getESTADOSEGUNDA().intValue())
                    		|| (null != noti.getESTADOPRIMERA() && EST_PENDIENTE== noti.getESTADOPRIMERA().intValue())){
                        
                        notificacionesAux.add(noti);
                    }                    
                }
                
				this.log.debug("Se han encontrado " + notificaciones.length + " notificaciones pendientes.");
            } else {
				this.log.debug("No hay notificaciones pendientes.");                
            }
		} catch (TrException e) {
			throw e;
		} catch (Exception e) {
			this.log.error(e.getMessage());
			throw new  TrException(EXCP_ERROR_DESCONOCIDO, MESG_ERROR_DESCONOCIDO);
		}
        // The filtered list is turned back into an array only after the try block, so a failure
        // never returns a partial result.
        notificaciones = new TrNotificacionInteresado[notificacionesAux.size()];
        notificaciones = notificacionesAux.toArray(notificaciones);
        return notificaciones;
    }
    
    /**
     * Selects the pending records and reviews them with the remote service. When nothing is
     * pending, the empty result makes revisaNotificaciones throw EXCP_OBJETO_NULO.
     */
    public void revisaNotificacionesPendientes(TpoPK idExpediente,
            TpoPK idDocExp, TpoPK idInteresado) throws TrException {

		try {
			this.log.debug("Revisando la notificaciones pendientes.");
			this.revisaNotificaciones(notificacionesPendientes(idExpediente, idDocExp, idInteresado));
		} catch(TrException e) {
			throw e;
		} catch (Exception ex) {
			this.log.error(ex.getMessage());
			throw new  TrException(EXCP_ERROR_DESCONOCIDO, MESG_ERROR_DESCONOCIDO);
		}

    }

	public ContentManagerFacade getContentManagerFacade() {
		return contentManagerFacade;
	}
	
	/**
	 * Must be called before notificaDocumentosInteresados for document bytes to come from the
	 * content manager. Without it, only the bytes stored in the database are sent.
	 */
	public void setContentManagerFacade(
			ContentManagerFacade manager) {
		this.contentManagerFacade=manager;
	}
}
