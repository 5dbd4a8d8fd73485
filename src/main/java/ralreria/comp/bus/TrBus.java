/*
 * Connects the local case-management tables to an external bus. The constructor reads the
 * component settings through TrConfiguracion, turns them into a Properties set and asks
 * BusRalreriaFactory for a bus implementation, which every public method then calls. Each
 * operation reads local rows through DAOs built on the shared Conexion, maps them into the bus
 * model (Record, User, Phase, Address, Procedure) and sends them. Some operations also write back
 * informed flags or CIWA values. Most record updates first check procedimientoInformable and
 * estaInformado, and a record not yet reported is sent through the full creation in
 * informarExpediente. Every failure reaches the caller as a TrException.
 */
package ralreria.comp.bus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDatosContactoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDefProcedimientoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteFaseDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoExpedienteDAO;
import ralreria.bd.trapi.tpo.dao.TrRazonInteresDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrTipoIdentificadorDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrTipoViaDAO;
import ralreria.comp.TrConfiguracion;
import ralreria.comp.core.Address;
import ralreria.comp.core.Phase;
import ralreria.comp.core.Procedure;
import ralreria.comp.core.Record;
import ralreria.comp.core.User;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.TrUtil;

/**
 * Clase TrBus
 *
 * Componente de integración con el Bus Trew@/W@nda
 *
 */
public class TrBus implements Serializable {

    private static final long serialVersionUID = 953687339862620853L;

    /**
     * Names of the component settings read in the constructor. IMPL, CLASS, PUERTO, ROL and
     * TIMEOUT are optional. PROTOCOLO and the four route settings are dereferenced with getVALOR
     * and no null check, so if one is missing, construction fails.
     */
    public static final String BUS_IMPL = "IMPL";
    public static final String BUS_CLASS = "CLASS";
    public static final String BUS_PROTOCOLO = "PROTOCOLO";
    public static final String BUS_PUERTO = "PUERTO";
    public static final String BUS_TIMEOUT = "TIMEOUT";
    public static final String BUS_ROL = "ROL";
    /**
     * Route settings. Each value is appended to urlServicio to form one of the four endpoint URLs
     * passed to the factory.
     */
    public static final String BUS_RUTA_EXPEDIENTES = "EXPEDIENTES";
    public static final String BUS_RUTA_PROCEDIMIENTOS = "PROCEDIMIENTOS";
    public static final String BUS_RUTA_INTERESADOS = "INTERESADOS";
    public static final String BUS_RUTA_DOCUMENTOS = "DOCUMENTOS";

    /**
     * Phase states read by informarFases. ABIERTA goes to openPhase and CERRADA to closePhase.
     * ABRIRCERRAR goes to both, and the phase is then rewritten to CERRADA.
     */
    public static final String ESTADO_FASE_ABIERTA = "EF01";
    public static final String ESTADO_FASE_CERRADA = "EF02";
    public static final String ESTADO_FASE_ABIERTACERRADA = "ABRIRCERRAR";

    /**
     * Record states. obtenerExpedienteBus sets ESTADO_EXP_ABIERTO on every Record it builds.
     */
    public static final String ESTADO_EXP_ABIERTO = "EE01";
    public static final String ESTADO_EXP_ARCHIVADO = "EE02";
    public static final String ESTADO_EXP_ARCH_DEFINITIVO = "EE03";
    public static final String ESTADO_EXP_CERRADO = "EE04";
    public static final String ESTADO_EXP_EXPURGADO = "EE05";

    /**
     * Title placed on an outgoing Record when the local record has none.
     */
    public static final String VALOR_OPCIONAL = "(Desconocido)";

    public static final int WS_PROCEDIMIENTOS = 1;
    public static final int WS_EXPEDIENTES = 2;
    public static final int WS_DOCUMENTOS = 3;
    public static final int WS_INTERESADOS = 4;
    
    /**
     * Error code given to the TrException when the constructor fails with anything other than a
     * TrException. The other methods wrap failures with the message alone.
     */
    private static final long EXCP_SERVICIO = -20408;

    /**
     * Shared by every DAO this class creates. Each method builds fresh DAOs on it, so no DAO
     * outlives a single call.
     */
    private Conexion conexion = null;
    private Log log;

    /**
     * Configuration reader, used only while the constructor resolves the component and its
     * settings.
     */
    private TrConfiguracion conf;

    /**
     * User name given at construction and forwarded to the bus under the user property key.
     */
    private String usuario;

    // URL base del servicio
    private String urlServicio;
    /**
     * Paths appended to urlServicio for the procedure, record, document and involved-party
     * endpoints.
     */
    private String rutaProcedimientos;
    private String rutaExpedientes;
    private String rutaDocumentos;
    private String rutaInteresados;
    /**
     * Filled from TrBusDAO.obtenerIdTramitador at construction. The operations below call that DAO
     * method again each time instead of reading this field.
     */
    private String idComponente;
    /**
     * Optional. Stays null when the ROL or TIMEOUT setting is missing, and the matching property
     * is then left out of the factory properties.
     */
    private String rol;
    private String timeOut;

    /**
     * Error codes collected by addErroresNoInfluyenRalreria during construction.
     */
    private final List erroresNoInfluyenRalreria = new ArrayList();
    
    /**
     * Implementation chosen by BusRalreriaFactory from the IMPL and CLASS settings. Assigned once
     * in the constructor and used for every outbound call.
     */
    private final BusRalreria bus;
    
    /**
	 * Constructor de TrBus
	 * 
	 * @param conexion
	 *            Conexi&oacute;n con la base de datos
	 * @param idComp
	 *            Id de la componente
	 * @param usua
	 *            Usuario
	 * @param apiUI
	 *            API de Trew@
	 */
    public TrBus(Conexion conexion, TpoPK idComp, String usua, TrAPIUI apiUI)
            throws TrException {
        // Any failure during setup aborts construction. A TrException is logged with its code and
        // rethrown as is. Any other exception, including a null dereference for a missing required
        // setting, becomes a TrException with EXCP_SERVICIO.
        try {
        	log = new Log(this.getClass().getName());
        	
        	log.info("Inicializando componente TrBus.");
        	
        	this.conexion = conexion;

        	log.debug("Recupero la configuración de la componente " + idComp + ".");
        	
            this.conf = new TrConfiguracion(this.conexion);

            log.debug("Recupero la Componente.");
            
            // The component row supplies the host address and REFCOMPONENTE, the key under which
            // every setting below is looked up.
            TrComponente componente = this.conf.getComponente(idComp);

            log.debug("Recupero los Datos Componente.");
            
            TrBusDAO busDAO = new TrBusDAO(conexion);
            
            this.idComponente = busDAO.obtenerIdTramitador();
            
            log.debug("código W@nda de componente: "+this.idComponente);

            // The host comes from the component row itself, not from the component's settings.
            String direccionIP = componente.getDIRECCIONIP();

            log.debug("direccionIP: "+direccionIP);

            // PROTOCOLO is required: getVALOR is called on the lookup result with no null check.
            String protocolo = this.conf.getDatoComponente(componente
                    .getREFCOMPONENTE(), BUS_PROTOCOLO).getVALOR();

            log.debug("protocolo: "+protocolo);

            // The port is optional. When present it is stored with a leading colon, so a setting
            // of 8080 gives ":8080". When absent it stays empty and urlServicio carries no port.
            String puerto = "";
            if (this.conf.getDatoComponente(componente.getREFCOMPONENTE(), BUS_PUERTO) != null) {
                puerto = ":"
                        + this.conf.getDatoComponente(
                                componente.getREFCOMPONENTE(), BUS_PUERTO)
                                .getVALOR();
            }
            
            log.debug("puerto: "+puerto);                
            
            // The four route lookups are required in the same way as PROTOCOLO.
            this.rutaProcedimientos = this.conf.getDatoComponente(componente
                    .getREFCOMPONENTE(), BUS_RUTA_PROCEDIMIENTOS).getVALOR();

            log.debug("rutaProcedimientos: "+this.rutaProcedimientos);
            
            this.rutaExpedientes = this.conf.getDatoComponente(componente
                    .getREFCOMPONENTE(), BUS_RUTA_EXPEDIENTES).getVALOR();

            log.debug("rutaExpedientes: "+this.rutaExpedientes);
            
            this.rutaDocumentos = this.conf.getDatoComponente(componente
                    .getREFCOMPONENTE(), BUS_RUTA_DOCUMENTOS).getVALOR();

            log.debug("rutaDocumentos: "+this.rutaDocumentos);
            
            this.rutaInteresados = this.conf.getDatoComponente(componente
                    .getREFCOMPONENTE(), BUS_RUTA_INTERESADOS).getVALOR();

            log.debug("rutaInteresados: "+this.rutaInteresados);            

            if (this.conf.getDatoComponente(componente
                    .getREFCOMPONENTE(), BUS_ROL) != null) {
	            this.rol = this.conf.getDatoComponente(componente
	                        .getREFCOMPONENTE(), BUS_ROL).getVALOR();
            }

            log.debug("rol: "+this.rol);
            
            if (this.conf.getDatoComponente(componente
                    .getREFCOMPONENTE(), BUS_TIMEOUT) != null) {
	            this.timeOut = this.conf.getDatoComponente(componente
	                        .getREFCOMPONENTE(), BUS_TIMEOUT).getVALOR();
            }
            
            log.debug("timeout de respuesta: "+this.timeOut);
            
            this.usuario = usua;

            log.debug("Usuario: "+this.usuario);
            
            this.urlServicio = protocolo + "://" + direccionIP + puerto;            
            
            // Fills erroresNoInfluyenRalreria before the bus is created.
            addErroresNoInfluyenRalreria();
            
            // IMPL names the implementation key. When the setting is missing, the built-in default
            // key is used.
            TrDatoComponente impl = this.conf.getDatoComponente(componente.getREFCOMPONENTE(), BUS_IMPL);
            
            String sImpl = "wanda";
            
            if(impl != null){
            	
            	sImpl = impl.getVALOR();
            	
            }
            
            
            // CLASS names the implementation class. When it is missing, the default class name
            // below is used.
            TrDatoComponente implClass = this.conf.getDatoComponente(componente.getREFCOMPONENTE(), BUS_CLASS);
            
            String sImplClass = "ralreria.bus.impl.BusRalreriaWandA";
            
            if(implClass != null){
            	
            	sImplClass = implClass.getVALOR();
            	
            }
            
            // Entries other than the two selector keys are prefixed with bustrewa plus the
            // implementation key, so with IMPL set to x the record URL is stored under
            // bustrewa.x.url.record. The class name is stored under the same fixed key regardless
            // of IMPL.
            Properties properties = new Properties();
            
            properties.setProperty("bustrewa.impl", sImpl);
            properties.setProperty("bustrewa.impl.wanda", sImplClass);
            properties.setProperty("bustrewa."+sImpl+"."+"url.document", urlServicio+this.rutaDocumentos);
            properties.setProperty("bustrewa."+sImpl+"."+"url.record", urlServicio+this.rutaExpedientes);
            properties.setProperty("bustrewa."+sImpl+"."+"url.involved", urlServicio+this.rutaInteresados);
            properties.setProperty("bustrewa."+sImpl+"."+"url.procedure", urlServicio+this.rutaProcedimientos);
            // Properties.setProperty rejects null values, so the user must be set. Otherwise
            // construction fails here and is wrapped with EXCP_SERVICIO.
            if (this.timeOut != null) properties.setProperty("bustrewa."+sImpl+"."+"timeout", this.timeOut);
            if (this.rol != null) properties.setProperty("bustrewa."+sImpl+"."+"role", this.rol);
            properties.setProperty("bustrewa."+sImpl+"."+"user", this.usuario);
            
            // The factory receives only these properties. The API object is handed to the bus
            // afterwards with setApiUI.
            bus = BusRalreriaFactory.createInstance(properties);
            
            bus.setApiUI(apiUI);
            
        } catch (TrException tre) {
        	
        	log.error("Error no esperado: " + tre.getErrorCode());
            
        	throw tre;
        	
        } catch (Exception e) {
            
        	log.error(e.getMessage());
        	
            throw new TrException(EXCP_SERVICIO, e.getMessage());
        }

    }

    /**
     * Método consultarExpediente: Método que devuelve los datos de un expediente dado su id
     * 
     * @param idExpediente
     *            Id de expediente en Trew@
     * @return Record Expediente
     * @throws TrException Excepción de Trew@
     */
    public Record consultarExpediente(TpoPK idExpediente)
        					throws TrException {

            Record expediente = null;

            try {
                
                TrBusDAO busDAO = new TrBusDAO(conexion);
                
                // Fetches the record from the bus by the local id rendered as a string and the
                // handler id from TrBusDAO, with null as the third argument. Any failure,
                // including a null idExpediente, is rethrown as a TrException carrying only the
                // message.
                expediente = bus.getRecord(idExpediente.toString(), busDAO.obtenerIdTramitador(), null);                
                
    		} catch (Exception exBus) {
    		    
    			log.error(exBus);
    			
    			throw new TrException(exBus.getMessage());
    		}

            return expediente;
    }  
    
    /**
     * Método informarBorradoExpediente: Método que borra el expediente del Bus
     *
     * @param idExpediente
     *            Id de expediente en Trew@
     * @throws TrException Excepción de Trew@
     */
    public void informarBorradoExpediente(TpoPK idExpediente)
        throws TrException {
        
        log.debug("Entramos en informarBorradoExpediente (" + idExpediente + ")");
        
        try {
            
            TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
        
            // Only records flagged as already reported are deleted from the bus. For any other
            // record the call only logs, so deleting a record that never reached the bus is not an
            // error.
            boolean expYaInformado = expDAO.estaInformado(idExpediente);

            if(expYaInformado) {
                
                TrBusDAO busDAO = new TrBusDAO(conexion);        
            	
            	// The delete is keyed by the record id as a string plus the handler id. No local
            	// flag is changed afterwards.
            	bus.deleteRecord(idExpediente.toString(), busDAO.obtenerIdTramitador());
            	
            }
            else{
                
                log.debug("El expediente no había sido informado previamente, asi que no informamos su borrado");
                
            }
            
		} catch (Exception exBus) {
		    
			log.error(exBus);
			
			throw new TrException(exBus.getMessage());
		}
    }    
    
    /**
     * Método informarBorradoInteresado: Método que borra el interesado del Bus
     *
     * @param ciwa
     *            ciwa de la persona interesada
     * @throws TrException Excepción de Trew@
     */
    public void informarBorradoInteresado(String ciwa)
        throws TrException {
        
        log.debug("Entramos en informarBorradoInteresado con ciwa(" + ciwa + ")");
        
        try {
			
        	// The CIWA is passed to the bus unchanged. No local lookup or update happens here.
        	bus.deleteInvolved(ciwa);
            
		} catch (Exception exBus) {
		    
			log.error(exBus);
			
			throw new TrException(exBus.getMessage());
		}
    }
    
    /**
     * Método informarBorradoInteresadoExpediente: Borra el interesado del expediente en w@ndA
     *
     * @param idExpediente
     *            Id de expediente en Trew@
     * @param idInteresado
     *            Id de interesado en Trew@
     * @param idRazonInteres
     *            Id de razón de interés en Trew@
     * @throws TrException Excepción de Trew@
     */
    public void informarBorradoInteresadoExpediente(TpoPK idExpediente, 
            TpoPK idInteresado, TpoPK idRazonInteres)
        throws TrException {
        
        log.debug("Entramos en informarBorradoInteresadoExpediente (" + idExpediente + ")");
        
        try {
			
            TrBusDAO busDAO = new TrBusDAO(conexion);
            
            TrInteresadoDAO interesadoDAO = new TrInteresadoDAO(conexion);
        
            // Nothing is sent when the participant is not found or the lookup returns null. Only
            // the first row is used.
            TrInteresado[] interesadoRalreria = interesadoDAO.obtenerInteresado(idInteresado, null, null);
            
            if(interesadoRalreria != null && interesadoRalreria.length > 0) {
                
                // A participant with a null or empty CIWA was never registered on the bus. There
                // is nothing to remove, and the else branch only logs.
                if(interesadoRalreria[0].getCIWA() != null && 
                        !"".equals(interesadoRalreria[0].getCIWA())){
                
                    log.debug("El interesado en el expediente tiene ciwa, informamos su borrado");
                    
                    TrTipoIdentificadorDAO tipoIdentDAO = new TrTipoIdentificadorDAO(conexion);
                    
                    ClausulaWhere wTipoIdent = new ClausulaWhere();
                    
                    wTipoIdent.addExpresion(TrTipoIdentificador.CAMPO_CODTIPOIDENT, OperadorWhere.OP_IGUAL, 
                            interesadoRalreria[0].getTIPOIDENT());
                    
                    // The identifier type must exist. An empty result throws an index error here,
                    // which the catch turns into a TrException.
                    TrTipoIdentificador tipoIdentificador = tipoIdentDAO.obtenerTipoIdentificador(
                            wTipoIdent, null)[0];                    
                    
                    List<User> involved = new ArrayList<User>();
                    
                    // The User sent for deletion carries only its CIWA and the properties map, not
                    // the personal data sent at registration.
                    User interesado = new User();
                    
                    interesado.setId(interesadoRalreria[0].getCIWA());                    
                    
                    Map<String, Object> properties = new HashMap<String, Object>();
                    
                    // An identifier type whose TIPOIDENT is F maps to C, and every other value
                    // maps to E. Registration and modification use the same mapping.
                    String ciudadanoEmpresa = tipoIdentificador.getTIPOIDENT().equals("F") ? "C" : "E"; 
                    
                    properties.put("INVOLVED_TYPE", ciudadanoEmpresa);
                    
                    TrRazonInteresDAO razonInteresDAO = new TrRazonInteresDAO(conexion);
                    
                    ClausulaWhere whereRazonInt = new ClausulaWhere();
                    
                    whereRazonInt.addExpresion(TrRazonInteres.CAMPO_REFRAZONINT, OperadorWhere.OP_IGUAL, 
                            idRazonInteres.toString());
                    
                    // The reason is looked up by the given id. INTEREST_REASON is added only when
                    // a row exists and its CODWANDA is neither null nor empty; otherwise the
                    // delete goes out without a reason.
                    TrRazonInteres[] razonInt = razonInteresDAO.obtenerRazonInteres(whereRazonInt, null);
                    
                    if(razonInt != null && razonInt.length > 0){

                    	if(razonInt[0].getCODWANDA() != null && 
                                !"".equals(razonInt[0].getCODWANDA())){
                            
                    		properties.put("INTEREST_REASON", razonInt[0].getCODWANDA());
                            
            			} else {
            			    
                            log.debug("La razón de interés " + idRazonInteres.toString() + " no tiene código w@ndA");
                            
            			}	                	
                    }                    
                    
                    interesado.setProperties(properties);                    
                    
                    involved.add(interesado);
                    
                    // Removes this one participant from the record on the bus, keyed by record id
                    // and handler id. The list always holds exactly one User.
                    bus.deleteInvolvedRecord(idExpediente.toString(), busDAO.obtenerIdTramitador(), involved);   
                
                }
                else{
                    
                    log.debug("El interesado " + idInteresado + " no tiene ciwa, no se informa su borrado");
                    
                }
                
            }        
            
    	} catch (Exception exBus) {
    	    
    	    log.error(exBus);
    	    
    		throw new TrException(exBus.getMessage());
    	}
    }    
    
    /**
     * Método informarDeshacerTramitacion: Método que informa al Bus el borrado de una fase de un expediente
     *
     * @param idExpediente
     *            Id de expediente en Trew@
     * @param hashExpFasePrevio
     *            Expedientes en fase previos
     * @param hashExpFaseActual
     *            Expedientes en fase actuales
     * @throws TrException Excepción de Trew@
     */
    public void informarDeshacerTramitacion(TpoPK idExpediente, HashMap hashExpFasePrevio, 
            HashMap hashExpFaseActual)
        throws TrException {
        
        log.debug("Entramos en informarDeshacerTramitacion(" + idExpediente.toString() + ")");
        
        try {
            
            TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(conexion);
            
            // A procedure not marked informable is skipped entirely: nothing is sent and nothing
            // is updated locally.
            boolean procInformable = defProcDAO.procedimientoInformable(idExpediente);
            
            if(procInformable){
                
                log.info("El procedimiento es informable");
                
                TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
            
                boolean expYaInformado = expDAO.estaInformado(idExpediente);
                    
                /* Si el expediente ya está informado:
                 * - Enviar un bus.deletePhase con las fases que ya no están
                 * - Enviar un bus.openPhase con las fases actuales */
                if(expYaInformado){
                    
                    log.info("El expediente " + idExpediente.toString() + 
                            " ya ha sido informado anteriormente, actualizamos sus fases");
                    
                    TrBusDAO busDAO = new TrBusDAO(conexion); 
                    
                    log.debug("Fases previas");
                    // Keys are phase-in-record ids. The maps are raw, so a key that is not a
                    // String fails the cast and ends in a TrException.
                    Iterator<String> it = hashExpFasePrevio.keySet().iterator();
                    String key;
                    
                    // Collects previous minus current. With previous {A, B, C} and current {B, C,
                    // D}, only A is deleted.
                    List<String> lstFasesBorrar = new ArrayList<String>();
                    
                    while(it.hasNext()) {
                        
                        key = it.next();                        
                        
                        if (!hashExpFaseActual.containsKey(key)) {
                            
                            log.debug("Borrar este exp fase "+key);
                            lstFasesBorrar.add(key.toString());  
                            
                        }
                    }
                    
                    // deletePhase is skipped when no phase disappeared. Each phase to delete
                    // carries only its id.
                    if(lstFasesBorrar.size() > 0){
                        
                        List<Phase> aFases = new ArrayList<Phase>();

                        for(String sFaseBorrar : lstFasesBorrar){
                            
                        	Phase phase = new Phase();
                            
                            phase.setPhaseId(sFaseBorrar);
                            
                            aFases.add(phase);
                            
                        }
                        bus.deletePhase(idExpediente.toString(), busDAO.obtenerIdTramitador(), aFases);

                    }
                    
                    log.debug("\nFases actuales");
                    
                    // Every current phase is reopened, not only the new ones. In the example
                    // above, B, C and D all go to openPhase.
                    List<String> idsExpFase = new ArrayList<String>();
                    
                    int n = 0;
                    
                    it = hashExpFaseActual.keySet().iterator();
                    
                    while(it.hasNext()) {
                        
                        key = it.next();                        
                        
                        log.debug("Abrir fase: "+key);
                        
                        idsExpFase.add(key);
                        
                        n++;
                        
                    }
                    
                    // Recuperar la lista de fases
                    List<Phase> aFases = busDAO.obtenerFasesAInformar(idExpediente, true, idsExpFase);

                    
                    // The phases come from obtenerFasesAInformar with the current ids and the flag
                    // true, the same flag informarFases uses for an already reported record.
                    // openPhase is called even when the current map was empty.
                    bus.openPhase(idExpediente.toString(), busDAO.obtenerIdTramitador(), aFases);
                    
                    log.debug("Fases informadas OK. Actualizamos datos en Trew@");
                    
                    TrExpedienteFaseDAO expFaseDAO = new TrExpedienteFaseDAO(conexion);
                    
                    // The current phase rows get actualizarInformadoFin with N only after both bus
                    // calls have succeeded, since a failure in either jumps to the catch.
                    expFaseDAO.actualizarInformadoFin(idsExpFase, "N");      
                    
                }
                else{
                    
                    // A record never reported cannot be patched, so it is created in full.
                    // informarExpediente repeats the informable check and sends nothing when the
                    // record has no participants.
                    log.info("El expediente " + idExpediente.toString() + 
                            " NO ha sido informado, informamos con todos sus datos al bus");
                    
                    // SIEMPRE informar con todos los datos
                    informarExpediente(idExpediente);
                        
                }
                
            }
            else{

                log.info("El procedimiento NO es informable, no informamos al bus");
                
            }            
            
        } catch (Exception exBus) {
            
        	log.error(exBus);
        	
            throw new TrException(exBus.getMessage());
        }
    }
    
    /**
     * Método informarExpediente: Método que informa al bus un expediente por primera vez
     * 
     * @param idExpediente
     *            Id de expediente en Trew@
     * @throws TrException Excepción de Trew@
     */
    public void informarExpediente(TpoPK idExpediente)
        throws TrException {
        
        // Full creation without a modified participant. Both extra arguments are null, so
        // obtenerInteresadosExpedienteAInformar adds no previous-reason properties.
        informarExpediente(idExpediente, null, null);        
    }    
        
	/**
	 * Método informarInteresado: Método que informa al bus el alta de un nuevo interesado
	 * 
	 * @param idInteresado
	 *            Id del interesado en Trew@
	 * @return ArrayList con los ciwas de los interesados informados satisfactoriamente
	 * @throws TrException Excepci&oacute;n de Trew@
	 */
	public ArrayList informarInteresado(TpoPK idInteresado)
		throws TrException {
		
	    // Wraps the single id in a one-element array and reuses the batch version, so the
	    // filtering and CIWA write-back behave the same.
	    TpoPK[] ids = new TpoPK[1];
	    
	    ids[0] = idInteresado;
	    
	    return informarInteresado(ids);        
	}   
	
	/**
	 * Método informarInteresado: Método que informa al bus el alta de nuevos interesados
	 * 
	 * @param idInteresado
	 *            Ids de los interesado en Trew@
	 * @return ArrayList con los ciwas de los interesados informados satisfactoriamente
	 * @throws TrException Excepci&oacute;n de Trew@
	 */
	public ArrayList informarInteresado(TpoPK[] idInteresado)
		throws TrException {
	    
	    // CIWA values confirmed by the bus, in the order the participants were sent. Empty when no
	    // participant was found or every participant already had a CIWA.
	    ArrayList aCiwas = new ArrayList();
	    
	    // Set as soon as one participant lacks a CIWA. It is true exactly when involvedBus is
	    // non-empty, and it guards the bus call.
	    boolean hayInteInformar = false;
	    
		log.debug("Entramos en informarInteresado("+idInteresado.toString()+")");
		
		try {
        
        	TrInteresadoDAO interesadoDAO = new TrInteresadoDAO(conexion);
        	
        	TrInteresado[] interesadosRalreria = interesadoDAO.obtenerInteresados(idInteresado);
        	
        	// Users to register, one for each participant found without a CIWA.
        	List<User> involvedBus = new ArrayList<User>();
        	
        	// Ids en Trew@ de los interesados informados, en el mismo orden que involvedBus
        	List<TpoPK> idsInvolvedBus = new ArrayList<TpoPK>();
        	
        	if(interesadosRalreria != null && interesadosRalreria.length > 0) {
        	    
        	    for(TrInteresado interesado : interesadosRalreria){      

        		    // Participants that already hold a CIWA are left out. Calling this twice for
        		    // the same ids registers a participant only once, as long as the first call
        		    // stored its CIWA.
        		    if (interesado.getCIWA() != null && 
        		            !"".equals(interesado.getCIWA())) {
        		        
        		        log.debug("El interesado "+idInteresado.toString()+" ya tiene CIWA, no informamos al bus");
        		        
        		    }
        		    else{
        		        
        		        hayInteInformar = true;
        		        
            		    User user = new User();
                        
            		    TrTipoIdentificadorDAO tipoIdentDAO = new TrTipoIdentificadorDAO(conexion);
            		    
            		    ClausulaWhere wTipoIdent = new ClausulaWhere();
            		    
            		    wTipoIdent.addExpresion(TrTipoIdentificador.CAMPO_CODTIPOIDENT, OperadorWhere.OP_IGUAL, 
            		            interesado.getTIPOIDENT());
            		    
            		    // Both lookups here take element zero. The identifier type must exist, and
            		    // the participant must have a contact row marked as default (PORDEFECTO =
            		    // S). Otherwise the index error aborts the whole batch before anything is
            		    // sent, including participants already built.
            		    TrTipoIdentificador tipoIdentificador = tipoIdentDAO.obtenerTipoIdentificador(
            		            wTipoIdent, null)[0];
            		    
            		    TrDatosContactoDAO datosContactoDAO = new TrDatosContactoDAO(conexion);
            		    
            		    ClausulaWhere wDatCont = new ClausulaWhere();
                        wDatCont.addExpresion(TrDatosContacto.CAMPO_PORDEFECTO, OperadorWhere.OP_IGUAL, "S");
                        
                        // Habrá solo un registro por ser por defecto
                        TrDatosContacto datosContactoRalreria = datosContactoDAO.obtenerDatosContactoInteresado(
                                interesado.getREFINTERESADO(), wDatCont, null)[0];
                        
                        // The User is sent without an id. The loop after createInvolved reads the
                        // id back from this same object.
                        user.setEmail(datosContactoRalreria.getEMAIL());
                		user.setIdNumber(interesado.getNUMIDENT());
                		user.setIdType(interesado.getTIPOIDENT());
                		user.setName(interesado.getNOMBRE());
                		user.setSurname1(interesado.getAPELLIDO1());
                		user.setSurname2(interesado.getAPELLIDO2());
                		                		
                		Map<String, Object> properties = new HashMap<String, Object>();
                		
                		// COMMENT may be null. INVOLVED_TYPE uses the F to C, otherwise E mapping.
                		properties.put("COMMENT", interesado.getCOMENTARIOS());
                		
                		properties.put("INVOLVED_TYPE", tipoIdentificador.getTIPOIDENT().equals("F") ? "C" : "E");
                		
                		// The birth date is optional and is converted from a timestamp to a
                		// Calendar only when present.
                		if(interesado.getFECHANACIM() != null){
                		    
                		    user.setBirthDate(TrUtil.timeStampToCalendar(interesado.getFECHANACIM()));
                		    
                		}
                		
                		Address address = new Address();
                		
                        // The city prefers the municipality name. It falls back to the free-text
                        // CIUDAD when there is no municipality or the municipality has no name.
                        String municipio = null;
                        
                        if(datosContactoRalreria.getMUNICIPIO() != null && 
                                datosContactoRalreria.getMUNICIPIO().getNOMBRE() != null){
                            
                            municipio = datosContactoRalreria.getMUNICIPIO().getNOMBRE();
                            
                        }
                        else{
                            
                            municipio = datosContactoRalreria.getCIUDAD();
                            
                        } 
                        
                        String provincia = null;
                        
                        // The province takes the province name, but only when the province has a
                        // code; otherwise it falls back to REGION. For the same case,
                        // tratarDatosContacto sends the code instead of the name.
                        if(datosContactoRalreria.getMUNICIPIO() != null && 
                                datosContactoRalreria.getMUNICIPIO().getPROVINCIA() != null && 
                                datosContactoRalreria.getMUNICIPIO().getPROVINCIA().getCODPROVINCIA() != null){
                            
                            provincia = datosContactoRalreria.getMUNICIPIO().getPROVINCIA().getNOMBRE();
                            
                        }
                        else{
                            
                            provincia = datosContactoRalreria.getREGION();
                            
                        }                        
                        
                        String pais = null;
                        
                        if(datosContactoRalreria.getPAIS() != null){
    
                            pais = datosContactoRalreria.getPAIS().getNOMBRE();
                            
                        }
                		
                		address.setCity(municipio);
                		address.setCountry(pais);
                		address.setProvince(provincia);
                		// Postal code and street number are converted with toString and stay null
                		// when absent.
                		address.setZip(datosContactoRalreria.getCODPOSTAL() != null ? datosContactoRalreria.getCODPOSTAL().toString() : null);
                		address.setAddress(datosContactoRalreria.getNOMBREVIA());
                		address.setStreetNumber(datosContactoRalreria.getNUMERO() != null ? datosContactoRalreria.getNUMERO().toString() : null);
                		
                		String tipoVia = null;
                		
                		// Here the street type is the local CODTIPOVIA as it stands, without the
                		// CODWANDA lookup that tratarDatosContacto applies.
                		if(datosContactoRalreria.getTIPOVIA() != null){
                		    
                		    tipoVia = datosContactoRalreria.getTIPOVIA().getCODTIPOVIA();
                		    
                		}                		
            			address.setStreetType(tipoVia);
                		
	            		user.setAddress(address);
                		
                		user.setProperties(properties);
                		
    					involvedBus.add(user);
    					
    					// Kept parallel to involvedBus, so position i in one list identifies the
    					// local row of user i in the other.
    					idsInvolvedBus.add(interesado.getREFINTERESADO());
    					
        		    }                                        
        		}
        	}

    		if(hayInteInformar){
    		    
    		    // One createInvolved call for the whole batch. If it throws, no CIWA is stored and
    		    // the caller receives a TrException.
    		    bus.createInvolved(involvedBus);
    		    
                /* Actualizar en Trew@ los ciwa de los interesados
                 cuyo alta ha sido notificada al bus con éxito */
                int i = 0;
                // Pairs each sent user with its local id by position. With users U0, U1 and ids
                // P0, P1, an id returned on U1 is written to P1. A user that came back without an
                // id is skipped, so its local row keeps no CIWA and a later call tries it again.
                for(User user : involvedBus){

                	TpoPK idInvolved = idsInvolvedBus.get(i++);
                	
                	if(user.getId() != null){
                        
                	    log.info("Actualizamos el interesado en Trew@ con el CIW@: " + user.getId());
                        
                        // Stores the CIWA locally, one participant at a time. A failure here
                        // leaves earlier participants updated and later ones not, while the bus
                        // already holds all of them.
                        interesadoDAO.actualizarCiwaInteresado(idInvolved, user.getId());  
                        
                        aCiwas.add(user.getId());
                        
                	}
                	
                }
                
    		}
            
            return aCiwas;        
    	} catch (Exception exBus) {
    	    
    	    log.error(exBus);
    	    
    		throw new TrException(exBus.getMessage());
    	}
	}    
	
    /**
     * Método informarModificacionExpediente: Método que informa al bus la modificación del expediente
     * 
     * @param idExpediente
     *            Id de expediente en Trew@
     * @throws TrException Excepci&oacute;n de Trew@
     */
    public void informarModificacionExpediente(TpoPK idExpediente)
        throws TrException {
        
        log.debug("Entramos en informarModificacionExpediente(" + idExpediente.toString() + ")");
        
        try {
            
            TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(conexion);
            
            boolean procInformable = defProcDAO.procedimientoInformable(idExpediente);
            
            if(procInformable){
                
                log.info("El procedimiento es informable");
                
                TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
            
                boolean expYaInformado = expDAO.estaInformado(idExpediente);
                
                // Si ya está informado se modifica; si no, se informa con todos sus datos
                if(expYaInformado){

                	log.debug("El expediente ya está informado, lo modificamos");
                    
                    // For a reported record, the update is built with null participant and phase
                    // lists, so modifyRecord carries only the record-level fields.
                    Record record = obtenerExpedienteBus(idExpediente, null, null);    
                    
                    bus.modifyRecord(record);
                        
                }
                else{
                    
                    // A record not yet reported is created in full through informarExpediente,
                    // which checks for participants itself.
                    log.debug("El expediente no ha sido informado previamente, lo informamos con esta modificación");

                    // SIEMPRE informar con todos los datos
                    informarExpediente(idExpediente);
                        
                }
                
                log.info("El expediente ha modificado en el bus");
            }
            else{

                log.info("El procedimiento NO es informable, no informamos al bus");
                
            }            
            
		} catch (Exception exBus) {
		    
			log.error(exBus);
			
			throw new TrException(exBus.getMessage());
		}
    }    
        
    /**
     * Método informarModificacionFases: Informar al bus la modificación de las fases de un 
     * expediente (fechas de cierre, de apertura, estado de la fase y/o apunte)
     *
     * @param idExpediente
     *            Id de expediente en Trew@
     * @param lstExpFaseInformar Lista de Ids de expFase a informar
     * @throws TrException Excepci&oacute;n de Trew@
     */
    public void informarModificacionFases(TpoPK idExpediente, ArrayList lstExpFaseInformar)
        throws TrException {
        
        log.debug("Entramos en informarModificacionFases: " + idExpediente);
        
        log.debug("Informamos la modificacion de los expfase "+lstExpFaseInformar);
        
        try {
            
            TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(conexion);
            
            boolean procInformable = defProcDAO.procedimientoInformable(idExpediente);
            
            if(procInformable){
                
                log.info("El procedimiento es informable");
                
                TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
            
                boolean expYaInformado = expDAO.estaInformado(idExpediente);
                    
                // Si el expediente ya está informado, se informan las fases abiertas y cerradas
                if(expYaInformado){
                    
                    log.info("El expediente " + idExpediente.toString() + 
                            " ya ha sido informado anteriormente, actualizamos sus fases");                    
                    
                    TrBusDAO busDAO = new TrBusDAO(conexion);  
                    
                    // Only the listed phases are sent. actualizarRalreria=false leaves their informed
                    // flag in Trew@ untouched.
                    List<Phase> aFases = 
                        busDAO.obtenerFasesAInformar(idExpediente, true, lstExpFaseInformar);

                    // Informar las fases
                    informarFases(idExpediente, aFases, false);
                        
                }
                else{
                    
                    // An unreported record gets full creation. That reports every phase returned
                    // by obtenerFasesAInformar with the flag false, not just the listed ones.
                    log.info("El expediente no fue informado, lo informamos con sus fases actualizadas");
                    
                    informarExpediente(idExpediente);
                        
                }
                
            }
            else{

                log.info("El procedimiento NO es informable, no informamos al bus");
                
            }            
            
        } catch (Exception exBus) {
            
            // Failures are rethrown without being logged first.
            throw new TrException(exBus.getMessage());
        }
    }
     
    /**
     * Método informarModificacionInteresado: Método que informa al bus la modificación de un 
     * interesado
     *
     * @param idInteresado
     *            Id del interesado en Trew@
     * @throws TrException Excepci&oacute;n de Trew@
     */
    public void informarModificacionInteresado(TpoPK idInteresado)
        throws TrException {
        
        log.debug("Entramos en informarModificacionInteresado(" + idInteresado.toString() + ")");
        
        try {
        
        	TrInteresadoDAO interesadoDAO = new TrInteresadoDAO(conexion);
        	
        	// Reads the participant through the batch lookup with a one-element array.
        	TrInteresado[] interesadosRalreria = interesadoDAO.obtenerInteresados(new TpoPK[]{idInteresado});
        	
        	if(interesadosRalreria != null && interesadosRalreria.length > 0) {
        	    
        	    for(TrInteresado interesado : interesadosRalreria){      

        		    // A participant with a CIWA is already on the bus and gets modifyInvolved. One
        		    // without a CIWA is registered instead through informarInteresado, which
        		    // stores the new CIWA locally.
        		    if (interesado.getCIWA() != null && 
        		            !"".equals(interesado.getCIWA())) {
        		        
            		    // The User is built as in informarInteresado, except that it carries the
            		    // existing CIWA as its id. The same identifier-type and default-contact
            		    // lookups must find a row.
            		    User user = new User();
                        
            		    TrTipoIdentificadorDAO tipoIdentDAO = new TrTipoIdentificadorDAO(conexion);
            		    
            		    ClausulaWhere wTipoIdent = new ClausulaWhere();
            		    
            		    wTipoIdent.addExpresion(TrTipoIdentificador.CAMPO_CODTIPOIDENT, OperadorWhere.OP_IGUAL, 
            		            interesado.getTIPOIDENT());
            		    
            		    TrTipoIdentificador tipoIdentificador = tipoIdentDAO.obtenerTipoIdentificador(
            		            wTipoIdent, null)[0];
            		    
            		    TrDatosContactoDAO datosContactoDAO = new TrDatosContactoDAO(conexion);
            		    
            		    ClausulaWhere wDatCont = new ClausulaWhere();
                        wDatCont.addExpresion(TrDatosContacto.CAMPO_PORDEFECTO, OperadorWhere.OP_IGUAL, "S");
                        
                        // Habrá solo un registro por ser por defecto
                        TrDatosContacto datosContactoRalreria = datosContactoDAO.obtenerDatosContactoInteresado(
                                interesado.getREFINTERESADO(), wDatCont, null)[0];    
                        
                        user.setId(interesado.getCIWA());
                        user.setEmail(datosContactoRalreria.getEMAIL());
                		user.setIdNumber(interesado.getNUMIDENT());
                		user.setIdType(interesado.getTIPOIDENT());
                		user.setName(interesado.getNOMBRE());
                		user.setSurname1(interesado.getAPELLIDO1());
                		user.setSurname2(interesado.getAPELLIDO2());
        
                		Map<String, Object> properties = new HashMap<String, Object>();
                		
                		properties.put("COMMENT", interesado.getCOMENTARIOS());
                		
                		properties.put("INVOLVED_TYPE", tipoIdentificador.getTIPOIDENT().equals("F") ? "C" : "E");
                		
                		if(interesado.getFECHANACIM() != null){
                		    
                		    user.setBirthDate(TrUtil.timeStampToCalendar(interesado.getFECHANACIM()));
                		    
                		}
                		
                        user.setProperties(properties);
                		
                		Address address = new Address();
        
                        String municipio = null;
                        
                        if(datosContactoRalreria.getMUNICIPIO() != null && 
                                datosContactoRalreria.getMUNICIPIO().getNOMBRE() != null){
                            
                            municipio = datosContactoRalreria.getMUNICIPIO().getNOMBRE();
                            
                        }
                        else{
                            
                            municipio = datosContactoRalreria.getCIUDAD();
                            
                        } 
                        
                        String provincia = null;
                        
                        if(datosContactoRalreria.getMUNICIPIO() != null && 
                                datosContactoRalreria.getMUNICIPIO().getPROVINCIA() != null && 
                                datosContactoRalreria.getMUNICIPIO().getPROVINCIA().getCODPROVINCIA() != null){
                            
                            provincia = datosContactoRalreria.getMUNICIPIO().getPROVINCIA().getNOMBRE();
                            
                        }
                        else{
                            
                            provincia = datosContactoRalreria.getREGION();
                            
                        }                        
                        
                        String pais = null;
                        
                        if(datosContactoRalreria.getPAIS() != null){
    
                            pais = datosContactoRalreria.getPAIS().getNOMBRE();
                            
                        }
                		
                		address.setCity(municipio);
                		address.setCountry(pais);
                		address.setProvince(provincia);
                		address.setZip(datosContactoRalreria.getCODPOSTAL() != null ? datosContactoRalreria.getCODPOSTAL().toString() : null);
                		address.setAddress(datosContactoRalreria.getNOMBREVIA());
                		address.setStreetNumber(datosContactoRalreria.getNUMERO() != null ? datosContactoRalreria.getNUMERO().toString() : null);
                		
                		String tipoVia = null;
                		
                		if(datosContactoRalreria.getTIPOVIA() != null){
                		    
                		    tipoVia = datosContactoRalreria.getTIPOVIA().getCODTIPOVIA();
                		    
                		}                		
            			address.setStreetType(tipoVia);
                		
	            		user.setAddress(address);
	            		
	            		// One modifyInvolved call for each participant found, sent as soon as its
	            		// User is built.
	            		bus.modifyInvolved(user);
	            		
        		    }
        		    else{
        		        
        		        log.debug("El interesado " + idInteresado + " no tiene CIWA, intentamos informarlo al bus");
        		        
        		        informarInteresado(idInteresado);
        		        
        		    }                                		    
        		}
        	}      
        
    	} catch (Exception exBus) {
    	    
    	    log.error(exBus);
    	    
    		throw new TrException(exBus.getMessage());
    	}
    } 
    
    /**
     * Método informarModificacionInteresadoExpediente: Modifica el interesado del expediente en w@ndA
     *
     * @param idExpediente
     *            Id de expediente en Trew@
     * @param idInteresado
     *            Id de interesado en Trew@
     * @param idRazonInteresAnterior
     *            Id de razón de interés en Trew@ (anterior)
     * @throws TrException Excepción de Trew@
     */
    public void informarModificacionInteresadoExpediente(TpoPK idExpediente, 
            TpoPK idInteresado, TpoPK idRazonInteresAnterior)
        throws TrException {
        
        log.debug("Entramos en informarModificacionInteresadoExpediente("+idExpediente+","+
                idInteresado+","+idRazonInteresAnterior+")");
        
        // Passes the participant and its previous reason to informarExpediente. They matter only
        // when the record was already reported, where obtenerInteresadosExpedienteAInformar uses
        // them to send the old and new reasons. For an unreported record they are not forwarded,
        // and the record is created in full.
        informarExpediente(idExpediente, idInteresado, idRazonInteresAnterior);
    }
    
    /**
     * Método obtenerInteresadosExpedienteAInformar: Método que devuelve la lista de interesados a
     * informar de un expediente
     *
     * @param idExpediente
     *            Id de expediente en Trew@
     * @param idInteresado
     *            ID del interesado si se ha modificado
     * @param idRazonInteresAnterior
     *            ID de la razón de interés anterior
     * @return Lista de interesados a informar
     * @throws TrException Excepción de Trew@
     */
    public List<User> obtenerInteresadosExpedienteAInformar(TpoPK idExpediente,
            TpoPK idInteresado, TpoPK idRazonInteresAnterior) 
        throws TrException {
        
        // Returns one User for each participant link of the record, or an empty list. It never
        // returns null.
        List<User> users = new ArrayList<User>();
        
        try {
            
            TrInteresadoExpedienteDAO inteExpDAO = new TrInteresadoExpedienteDAO(conexion);
            
            ClausulaWhere wInteSinCiwa = new ClausulaWhere();
            // First pass: only the links whose CIWA is null, that is, participants not yet
            // registered on the bus.
            wInteSinCiwa.addExpresion(TrInteresadoExpediente.CAMPO_CIWA, OperadorWhere.OP_IS_NULL); 
            
            // Interesados del expediente que aún no están informados
            TrInteresadoExpediente[] inteExpSinCiwa = inteExpDAO.obtenerInteresadoExpediente(idExpediente, 
                    null, null, wInteSinCiwa, null);
            
            if(inteExpSinCiwa != null && inteExpSinCiwa.length > 0){
                
                log.debug("Informamos los interesados en el expediente que no tengan ciwa");
                
                TpoPK[] idsInteSinCiwa = new TpoPK[inteExpSinCiwa.length];
                
                for(int i=0; i<inteExpSinCiwa.length; i++){
                    
                    // Collects the local participant ids of those links for a single batch
                    // registration.
                    idsInteSinCiwa[i] = inteExpSinCiwa[i].getINTERESADO().getREFINTERESADO();
                    
                }
                
                // Informar interesados (si los hay)
                informarInteresado(idsInteSinCiwa);
                
            }

            // The second pass uses a clause with no expression and reads every link of the record.
            // It runs after informarInteresado, so CIWA values stored by that call can show up in
            // the rows read here.
            ClausulaWhere wInteCiwa = new ClausulaWhere();
            
            // Obtener la lista de interesados en el expediente
            TrInteresadoExpediente[] inteExpRalreria = inteExpDAO.obtenerInteresadoExpediente(idExpediente, null, null, 
                    wInteCiwa, null);
            
            // With no links, the empty list is returned as is.
            if(inteExpRalreria != null && inteExpRalreria.length > 0){
                
                // Informamos los interesados a nivel de expediente
                TrDatosContactoDAO datContDAO = new TrDatosContactoDAO(conexion);
                
                // Recorrer la lista de interesados en el expediente
                for(int i=0; i<inteExpRalreria.length; i++){
                    
                    // A User is built for every link, whether or not it has a CIWA.
                    User user = new User();
                    
                    // The User id is the participant's CIWA, which stays null for a participant
                    // the bus gave no id.
                    user.setId(inteExpRalreria[i].getINTERESADO().getCIWA());
                    
                    Map<String, Object> properties = new HashMap<String, Object>();
                    
                    // The current reason code goes into INTEREST_REASON when it is non-empty. For
                    // the modified participant it may be replaced below by the previous code.
                    String razonInteres = inteExpRalreria[i].getRAZONINT().getCODWANDA();     
                    String razonInteresNueva = null;
                    
                    if (razonInteres != null && !"".equals(razonInteres)) {
                        
                        properties.put("INTEREST_REASON", razonInteres);
                        
					} else {
					    
	                    log.debug("El código w@ndA de la razón de interés (nueva) es nulo");
	                    
					}
					
                    // A reason change is checked only for the participant being modified, and only
                    // when a previous reason id was given.
                    if (idRazonInteresAnterior != null &&
                            (idInteresado != null && 
                             inteExpRalreria[i].getINTERESADO().getREFINTERESADO().equals(idInteresado))) {
                        
		                razonInteresNueva = razonInteres;
		                
                        TrRazonInteresDAO razonIntDAO = new TrRazonInteresDAO(conexion);
                        
                        ClausulaWhere whereRazonInt = new ClausulaWhere();
                        
                        // Obtener la razón de interés anterior
                        whereRazonInt.addExpresion(TrRazonInteres.CAMPO_REFRAZONINT, OperadorWhere.OP_IGUAL, 
                                idRazonInteresAnterior.toString());
                        
                        // The previous reason is looked up by its id. Its CODWANDA replaces
                        // razonInteres only when non-empty.
                        TrRazonInteres[] razonInt = razonIntDAO.obtenerRazonInteres(whereRazonInt, null);
                        
                        if(razonInt != null && razonInt.length > 0){
    
                        	if(razonInt[0].getCODWANDA() != null && 
                                    !"".equals(razonInt[0].getCODWANDA())){
                                
                        		razonInteres = razonInt[0].getCODWANDA();
                                
                			} else {
                			    
                                log.debug("El código w@ndA de la razón de interés (antigua) está nulo");
                                
                			}	                	
                        }
                        
                        // Si la razón de interés ha cambiado, informar la anterior y la nueva
	            		if (razonInteresNueva != null && !razonInteresNueva.equals(razonInteres)) {
	            		    
	                        // Worked cases. New code R2 and previous R1 send INTEREST_REASON R1
	                        // and INTEREST_REASON_NEW R2. A previous reason without a code leaves
	                        // razonInteres at R2, so only INTEREST_REASON R2 is sent. A null new
	                        // code leaves razonInteresNueva null, and no change is reported.
	                        properties.put("INTEREST_REASON", razonInteres);	                            
	                        properties.put("INTEREST_REASON_NEW", razonInteresNueva);
	                        
	            		} else {
	            		    
	                        log.debug("Las razones de interés son la misma, no actualizamos este dato");
	                        
	            		}
	            		
                    }
                    
                    // Obtener solo los datos de contacto del interesado en el expediente
                    ClausulaWhere wDatCont = new ClausulaWhere();
                    // The contact data is the specific row this link points to through
                    // REFDATOCONT, not the default row used at registration.
                    wDatCont.addExpresion(TrDatosContacto.CAMPO_REFDATOCONT, OperadorWhere.OP_IGUAL, 
                            inteExpRalreria[i].getREFDATOCONT().toString());                    
                    
                    TrDatosContacto[] datosContactoRalreria = datContDAO.obtenerDatosContactoInteresado(
                            inteExpRalreria[i].getINTERESADO().getREFINTERESADO(), wDatCont, null);
                    
                    if(datosContactoRalreria != null && datosContactoRalreria.length > 0) {
                        
                        // tratarDatosContacto fills the address, email, phones and fax on the
                        // user. Without a matching row, the user is sent with only its id and
                        // properties.
                        tratarDatosContacto(datosContactoRalreria[0], user);
                        
                    }
                    else{
                        
                        log.debug("No se han obtenido datos de contacto para el interesado " + 
                                inteExpRalreria[i].getINTERESADO().getREFINTERESADO().toString());
                        
                    }                                        
                    
                    user.setProperties(properties);
                    
                    users.add(user);
                    
                }
            }
            
            return users;
            
        } catch (Exception ex) {
            
            // Errors are logged only when error logging is enabled, and are then wrapped as
            // elsewhere.
            if (log.isErrorEnabled()) {
                
                log.error(ex);
                
            }
            
            throw new TrException(ex.getMessage());
        }                      
    }  
    
    /**
     * Método addErroresNoInfluyenRalreria: Método que añade a la lista los códigos de error que 
     * no influyen en Trew@
     */
    private void addErroresNoInfluyenRalreria() {
        
        // Adds a single code. The constructor calls this once, so the list holds one entry for
        // each instance.
        erroresNoInfluyenRalreria.add("GEN-0017");
        
    }
    
    /**
     * Método informarExpediente: Método que informa al bus un expediente por primera vez
     * 
     * @param idExpediente
     *            Id de expediente en Trew@
     * @param idInteresado
     *            ID del interesado si se ha modificado
     * @param idRazonInteresAnterior
     *            ID de la razón de interés anterior
     * @throws TrException Excepción de Trew@
     */
    private void informarExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInteresAnterior)
        throws TrException {
        
        log.debug("Entramos en informarExpediente(" + idExpediente.toString() + ")");
        
        try {
            
            // Comprobar si el procedimiento del expediente es informable
            TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(conexion);
            
            // Checked again because informarExpediente(TpoPK) calls this method with no check of
            // its own. A procedure that is not informable returns with nothing sent or written.
            boolean procInformable = defProcDAO.procedimientoInformable(idExpediente);
            
            if(!procInformable){
                
                log.info("El procedimiento NO es informable, no informamos al bus");
                
                return;
            }
            else{
                
                log.info("El procedimiento es informable");
                
            }
            
            TrBusDAO busDAO = new TrBusDAO(conexion); 
            
            TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
        
            boolean expYaInformado = expDAO.estaInformado(idExpediente);
                
            // El expediente ya estará informado en Trew@ y en w@ndA
            if(expYaInformado){
                
                // Reported record: the phases are resent through informarFases, which also updates
                // their informed flags, and then the participants are refreshed.
                log.info("El expediente " + idExpediente.toString() + 
                        " ya ha sido informado anteriormente, actualizamos sus fases");                    

                // Volver a informar las fases
                informarFases(idExpediente);
				
                // Obtener la lista de interesados modificada del expediente
                List<User> aInteresadosBus = 
                    obtenerInteresadosExpedienteAInformar(idExpediente, idInteresado, idRazonInteresAnterior);
                
                log.debug("El expediente tiene " + (aInteresadosBus != null ? aInteresadosBus.size()+"" : "0") + 
                        " interesados");
                
                // The record is built only to obtain its id, which is the REFEXP string. The
                // participants go separately through modifyInvolvedRecord with the full list,
                // including the previous and new reasons for a modified participant.
                Record record = obtenerExpedienteBus(idExpediente, aInteresadosBus, null);
                
                log.debug("Informamos los interesados en el expediente");
                // Informar todos los interesados nuevos, modificados, etc.
                bus.modifyInvolvedRecord(record.getId(), busDAO.obtenerIdTramitador(), aInteresadosBus);
    
            }
            else{
                
                log.info("El expediente " + idExpediente.toString() + 
                        " NO ha sido informado, informamos con todos sus datos al bus");
                
                // Obtener la lista de interesados del expediente
                List<User> aInteresadosBus = 
                    obtenerInteresadosExpedienteAInformar(idExpediente, null, null);
                
                // Obtener las fases a informar del expediente
                List<Phase> aFasesBus = busDAO.obtenerFasesAInformar(idExpediente, 
                        false, null);
                
                // Creation needs at least one participant. With none, nothing is sent and no flag
                // changes, so the record stays unreported and the next update takes this path
                // again. Phases are read here with the flag false, unlike the true used when
                // updating a reported record.
                if(aInteresadosBus != null && aInteresadosBus.size() >= 1){
                    
                    Record record = obtenerExpedienteBus(idExpediente, aInteresadosBus, aFasesBus);    
                    
                    // createRecord sends the record data, participants and phases in one call.
                    bus.createRecord(record);
                    
                    log.info("El expediente ha sido informado al bus, actualizamos Trew@");
                    
                    // Actualizar como informado las fases abiertas en w@ndA
	                log.debug("Actualizamos las fases abiertas en expedientes en fase");
	                // Local flags are written only after createRecord succeeds: the phases first,
	                // then the record set to S. If createRecord throws, none are written and a
	                // later call retries creation.
	                busDAO.actualizarInformadoFase(aFasesBus);	                	                
	                log.debug("Fases abiertas actualizadas");	                
    	            log.debug("Actualizamos el informado del expediente");
                    // Informado OK --> 'S'
                    expDAO.actualizarInformado(idExpediente, "S");
                    log.info("El expediente ha sido informado con éxito");
                    
                }
                else{
                    
                    log.info("El expediente no tiene interesados para informar, " +
                    		"debe de tener al menos un interesado");
                    
                }                      
            }
            
        } catch (Exception exBus) {
            
        	log.error(exBus);
        	
            throw new TrException(exBus.getMessage());
        }
    }          
     
    /**
     * Método informarFases: Método para informar las fases abiertas y cerradas
     * 
     * @param idExpediente
     *            Id de expediente en Trew@
     * @throws TrException Excepción de Trew@
     */
    private void informarFases(TpoPK idExpediente)
        throws TrException {

        log.debug("Informamos las fases del expediente "+idExpediente);
        
        try {
            
            // Reads every phase due for reporting (flag true, no id filter) and reports them with
            // actualizarRalreria true, so their informed flags are updated afterwards.
            TrBusDAO busDAO = new TrBusDAO(conexion);
            
            // Recuperar la lista de fases a informar
            List<Phase> aFases = busDAO.obtenerFasesAInformar(idExpediente, 
                    true, null);
            
            // Informar las fases
            informarFases(idExpediente, aFases, true);
    	    
    	} catch (Exception exBus) {
    		
    		// Wrapped without logging. The inner overload converts its own failures the same way.
    		throw new TrException(exBus.getMessage());
    	}        
    }
        
    /**
     * Método informarFases: Método para informar un listado de fases
     * 
     * @param idExpediente
     *            Id de expediente en Trew@
     * @param aFases
     *            Listado de fases a informar
     * @param actualizarRalreria
     *            Si se actualiza el estado de informado de las fases en Trew@
     * @throws TrException Excepción de Trew@
     */
    private void informarFases(TpoPK idExpediente, List<Phase> aFases, boolean actualizarRalreria)
        throws TrException {

        try {
            
            TrBusDAO busDAO = new TrBusDAO(conexion);
            
            // A null or empty list sends nothing to the bus and updates nothing.
            if(aFases != null && aFases.size() > 0){

                log.debug("Hay "+aFases.size()+" fases que informar para el expediente "+idExpediente);

                // Separar las fases abiertas de las fases cerradas
                List<Phase> aFasesAbiertas = new ArrayList<Phase>();
                List<Phase> aFasesCerradas = new ArrayList<Phase>();
                
                if (aFases != null) {
                    
                    // Sorts each phase by status. P1 with EF01, P2 with ABRIRCERRAR and P3 with
                    // EF02 give an open list [P1, P2] and a close list [P2, P3]. A phase with any
                    // other status lands in neither list but is still passed to
                    // actualizarInformadoFase when requested.
                    for (Phase phase : aFases) {
                        
                        // Si la fase ha de informarse abierta
                        if (ESTADO_FASE_ABIERTA.equals(phase.getStatus()) ||
                                ESTADO_FASE_ABIERTACERRADA.equals(phase.getStatus())) {
                        
                            aFasesAbiertas.add(phase);
                            
                        }
                        
                        // Si la fase ha de informarse cerrada
                        if (ESTADO_FASE_CERRADA.equals(phase.getStatus()) ||
                                ESTADO_FASE_ABIERTACERRADA.equals(phase.getStatus())) {
                            
                            // An ABRIRCERRAR phase has its status rewritten to EF02 in this loop,
                            // before any bus call. The same object sits in both lists, so
                            // openPhase already receives P2 with status EF02.
                            aFasesCerradas.add(phase);
                            
                        }
                        
                        // Las fases a abrir y cerrar quedan finalmente cerradas
                        if (ESTADO_FASE_ABIERTACERRADA.equals(phase.getStatus())) {
                            
                            // Definir su estado final como EF02
                            phase.setStatus(ESTADO_FASE_CERRADA);
                            
                        }
                                            
                        
                    }
                    
                }
                
                log.debug("Informamos " + aFasesAbiertas.size() + " fases ABIERTAS");
                
                // Open is sent before close, so a phase in both lists is opened and then closed.
                // Both calls are made even when their list is empty.
                bus.openPhase(idExpediente.toString(), busDAO.obtenerIdTramitador(), aFasesAbiertas);
                
                log.debug("Informamos " + aFasesCerradas.size() + " fases CERRADAS");
                
                bus.closePhase(idExpediente.toString(), busDAO.obtenerIdTramitador(), aFasesCerradas);
                
                if(actualizarRalreria){

                    // With actualizarRalreria true, every phase of the input, including rewritten
                    // statuses, goes to actualizarInformadoFase. This happens only after both bus
                    // calls succeed.
                    log.debug("Bus informado, actualizamos los cambios en Trew@");
                    
                	// Actualizar el estado de informado de las fases (fases a informar)
                	busDAO.actualizarInformadoFase(aFases);
                    
                }
                
            }
            else{
                
                log.debug("No hay fases que informar para el expediente "+idExpediente);
                
            }
            
        } catch (Exception exBus) {
            
            throw new TrException(exBus.getMessage());
        }        
    }  
    
    /**
     * Método obtenerExpedienteBus: Método que construye el expediente a informar al bus
     *
     * @param idExpediente
     *            Id de expediente en Trew@
     * @param aInteresadosBus
     *            Lista de interesados a informar en el expediente
     * @param aFasesBus
     *            Lista de fases a informar en el expediente           
     * @return Record Expediente
     * @throws TrException Excepción de Trew@
     */
    private Record obtenerExpedienteBus(TpoPK idExpediente, 
            List<User> aInteresadosBus, List<Phase> aFasesBus) 
    	throws TrException {
        
        Record record = new Record();
        
        try {
                
        	TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
        	
        	TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(conexion);
        	
            TrBusDAO busDAO = new TrBusDAO(conexion);        	

        	// Recuperar los datos del expediente desde Trew@
        	TrExpediente expRalreria = expDAO.obtenerDatosExpediente(idExpediente);
        	        	
        	// The record id is the local REFEXP as a string. The record number falls back to that
        	// same id when NUMEXP is null.
        	record.setId(expRalreria.getREFEXP().toString());
        	
        	String numExp = expRalreria.getNUMEXP() != null ? expRalreria.getNUMEXP() : expRalreria.getREFEXP().toString();
        	
        	record.setNumRecord(numExp);
        	
    		Map<String, Object> properties = new HashMap<String, Object>();
    		
			// TRAMITATOR_ID repeats the handler id from TrBusDAO inside the record properties.
			properties.put("TRAMITATOR_ID", busDAO.obtenerIdTramitador());
        	
        	// A missing title is set to VALOR_OPCIONAL on the loaded object before being copied to
        	// the record. This method writes nothing back to the database.
        	if(expRalreria.getTITULOEXP() == null){
        	    
        		expRalreria.setTITULOEXP(VALOR_OPCIONAL);
        		
        	}
        	
        	record.setTitleRecord(expRalreria.getTITULOEXP());
        	
        	// Every Record built here gets the open status, whatever the local state of the
        	// record.
        	record.setStatus(ESTADO_EXP_ABIERTO);

        	               
            String ciwaOrg = busDAO.obtenerCiwaOrganismo();

            // The handling agency falls back in order: the value from obtenerCiwaOrganismoTramita,
            // then the CIWA of the record's ORGANISMO, then the organisation CIWA, which is also
            // sent as the organism.
            String ciwaOrgTramita = busDAO.obtenerCiwaOrganismoTramita(idExpediente);
            
            if(ciwaOrgTramita == null){
                
                ciwaOrgTramita = expRalreria.getORGANISMO() != null ?  
                        expRalreria.getORGANISMO().getCIWA() : null;
                
                if(ciwaOrgTramita == null){
                    
                    ciwaOrgTramita = ciwaOrg;
                    
                }
                
            }
        	
            record.setAgencyProcess(ciwaOrgTramita);
            
            record.setOrganism(ciwaOrg);
            
            // FECHAALTA is converted unconditionally. FECHAARCHIVO is converted only when present.
            record.setFromDate(TrUtil.timeStampToCalendar(expRalreria.getFECHAALTA()));
            
        	if(expRalreria.getFECHAARCHIVO() != null) {
        	    
        		record.setArchivateDate(TrUtil.timeStampToCalendar(expRalreria.getFECHAARCHIVO()));
        		
        	}    	
        	
        	if(expRalreria.getOBSERVACIONES() != null){
        	    
                // Observations are shortened with TrUtil.shortString to a limit of 100.
                int maxObs = 100;
                
            	record.setObservations(TrUtil.shortString(expRalreria.getOBSERVACIONES(), maxObs));
            	
			}
        	
        	if(expRalreria.getURLWANDA() != null){
        	    
                record.setAccessUrl(expRalreria.getURLWANDA());
                
        	}
        	
            // The procedure list holds one entry with the procedure definition's CIWA, or is left
            // unset when there is none. DEFPROC must be present, or the null dereference ends in a
            // TrException.
            String ciwaDefProc = defProcDAO.obtenerCiwaDefProcedimiento(expRalreria.getDEFPROC().getREFDEFPROC());	            
            
            if(ciwaDefProc != null){	                
                
            	List<Procedure> procediminetos = new ArrayList<Procedure>();
            	
                Procedure proc = new Procedure();
                
                proc.setProcedureId(ciwaDefProc);
                
                procediminetos.add(proc);	                
                
                record.setProcedures(procediminetos);
                
            }
            else{
                
                log.debug("El procedimiento del expediente no tiene código w@ndA");
                
            }                    
                
            // Participants and phases are attached only when non-empty. Null or empty lists leave
            // those fields unset, as in the update built by informarModificacionExpediente.
            if(aInteresadosBus != null && aInteresadosBus.size() > 0){
                
            	record.setInvolved(aInteresadosBus);
            	
            }
            else{
                
                log.info("El expediente no tiene interesados para informar, " +
                		"debe de tener al menos un interesado");
                
            }

            if(aFasesBus != null && aFasesBus.size() > 0){
                
            	record.setPhases(aFasesBus);	
            	
            }
            else{
                
                log.debug("El expediente no tiene fases que informar");
                
            }
        	
        	record.setProperties(properties);
        	
            return record;        
    		
    	} catch (Exception exBus) {
    	    
    	    log.error(exBus);
    	    
    		throw new TrException(exBus.getMessage());
    	}        
    }
      
    /**
     * Método que trata un objeto datos contacto en bbdd y setea sus datos en el usuario
     * 
     * @param datosContactoRalreria Datos contacto a tratar
     * @param user Usuario cuyos datos de contacto se actualizan
     * @throws TrException Excepción de Trew@
     */
    private void tratarDatosContacto(TrDatosContacto datosContactoRalreria, User user) 
    	throws TrException {
        
    	try {
    	    
            Address address = new Address();
            
            if(user == null){
                
            	user = new User();
            }    		
        
            // Each field is copied only when present, so missing values leave the matching Address
            // and User fields untouched.
            if(datosContactoRalreria.getCODPOSTAL() != null){
                
                address.setZip(datosContactoRalreria.getCODPOSTAL().toString());
                
            }
            
            if(datosContactoRalreria.getEMAIL() != null){
                
                // The email is shortened to 50 with TrUtil.shortString, and the fax below to 20.
                int maxEmail = 50;
                
            	user.setEmail(TrUtil.shortString(datosContactoRalreria.getEMAIL(), maxEmail));
            	
            }             
        	
            if(datosContactoRalreria.getESCALERA() != null){
                
                address.setStair(datosContactoRalreria.getESCALERA());
                
            }
        	
            if(datosContactoRalreria.getFAX() != null){
                
                int maxFax = 20;
                
            	user.setFax(TrUtil.shortString(datosContactoRalreria.getFAX(), maxFax));
            	
            }
        	
            if(datosContactoRalreria.getLETRA() != null){
                
                address.setLetter(datosContactoRalreria.getLETRA());
                
            }
            
            // The city uses the same municipality-then-CIUDAD fallback as the registration code.
            String municipio = null;
            
            if(datosContactoRalreria.getMUNICIPIO() != null && 
                    datosContactoRalreria.getMUNICIPIO().getNOMBRE() != null){
                
                municipio = datosContactoRalreria.getMUNICIPIO().getNOMBRE();
                
            }
            else{
                
                municipio = datosContactoRalreria.getCIUDAD();
                
            } 
            
            address.setCity(municipio);            
            
            // The province here is the province code, not its name, with REGION as the fallback.
            if(datosContactoRalreria.getMUNICIPIO() != null && 
                    datosContactoRalreria.getMUNICIPIO().getPROVINCIA() != null && 
                    datosContactoRalreria.getMUNICIPIO().getPROVINCIA().getCODPROVINCIA() != null){
                
                address.setProvince(datosContactoRalreria.getMUNICIPIO().getPROVINCIA().getCODPROVINCIA());
                
            }
            else{
                
                address.setProvince(datosContactoRalreria.getREGION());
                
            }
        	
            if(datosContactoRalreria.getNUMERO() != null){
                
                address.setStreetNumber(datosContactoRalreria.getNUMERO().toString());
                
            }

            // The country is set only when both the country and its name are present.
            if(datosContactoRalreria.getPAIS() != null && datosContactoRalreria.getPAIS().getNOMBRE() != null){
                
                address.setCountry(datosContactoRalreria.getPAIS().getNOMBRE());
                
            }
        	
            if(datosContactoRalreria.getPISO() != null){
                
                // PISO is stored as the block, converted with toString.
                address.setBlock(datosContactoRalreria.getPISO().toString());
                
            }
        	
            if(datosContactoRalreria.getPUERTA() != null){
                
                address.setDoor(datosContactoRalreria.getPUERTA());
                
            }  
        	
            if(datosContactoRalreria.getTELEFONO() != null){
                
                user.setTelephone(datosContactoRalreria.getTELEFONO());
                
            }
        	
            if(datosContactoRalreria.getTLFMOVIL() != null){
                
                user.setMobileTelephone(datosContactoRalreria.getTLFMOVIL());
                
            }            

        	TrTipoViaDAO tipoViaDAO = new TrTipoViaDAO(conexion);
        	
        	// Like the other fields, the street type is set only when present; the first row's w@ndA
        	// code becomes the street type.
        	if(datosContactoRalreria.getTIPOVIA() != null && datosContactoRalreria.getTIPOVIA().getCODTIPOVIA() != null){
        	    
        	    // Looks up the street type by CODTIPOVIA. Element zero must exist, or the index
        	    // error becomes a TrException.
        	    TrTipoVia[] tiposVia = tipoViaDAO.obtenerTipoVia(
                        datosContactoRalreria.getTIPOVIA().getCODTIPOVIA(), null, null);
                
                address.setStreetType(tiposVia[0].getCODWANDA());
                
        	}

            // The street name and the Address are set unconditionally, so the user always ends up
            // with an Address, even an empty one.
            address.setAddress(datosContactoRalreria.getNOMBREVIA());
            
            user.setAddress(address);            
        
    	} catch (Exception exBus) {
    	    
    	    log.error(exBus);
    	    
    		throw new TrException(exBus.getMessage());
    	}
    }          
}
