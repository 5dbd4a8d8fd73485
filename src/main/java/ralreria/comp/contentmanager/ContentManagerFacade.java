package ralreria.comp.contentmanager;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDatoComponenteDAO;
import ralreria.comp.TrConfiguracion;
import ralreria.comp.core.Document;
import ralreria.comp.core.User;
import ralreria.exception.TrException;
import ralreria.util.TrUtil;

/**
 * Facade de comunicación con el componente de Gesti&oacute;n de Contenido.
 * 
 */
public class ContentManagerFacade implements Serializable {
	
	private static final long serialVersionUID = 147463155261413894L;
	
	final static String FORMATO_FECHA    = "dd/MM/yyyy HH:mm:ss"; //$NON-NLS-1$
	
	/**
	 * Instancia del Content Manager donde borrar/recuperar el documento.
	 */
	private ContentManager manager;
	/**
	 * Api de usuario que se pasa al repositorio al guardar documentos.
	 */
	private TrAPIUI apiUI;
  
    /**
     * M&eacute;todo que crea una instancia del Gestor de documentos configurada.
     * @param conexion Conexi&oacute;n con la base de datos TR-API desde la que se obtiene
     * la configuraci&oacute;n del componente.
     * @param comp Identificador de la aplicaci&oacute;n donde instalar el componente.
     * Componente para el que se define la configuraci&oacute;n.
     * @param apiUI Api de usuario.
     * @return Nueva instancia del gestor de documentos configurada.
     * @throws TrException Si no se recupera la configuraci&oacute;n del componente de gesti&oacute;n de contenido.
     */
    public static ContentManagerFacade createInstance(Conexion conexion, 
    												  String comp, TrAPIUI apiUI) throws TrException {
    	return new ContentManagerFacade(conexion, comp, apiUI);
    }
    
    /**
     * Flag para indicar si se debe incluir el nombre del directorio ra&iacute;z del repositorio
     * o no (por defecto no se incluir&aacute;).
     */
    private Boolean includeRootName = new Boolean(false);
    
    /**
     * Flag para indicar si se debe incluir el c&oacute;digo de la unidad productora
     * en la ruta del repositorio o no (por defecto no se incluir&aacute;).
     */
    private Boolean includeProductionUnit = new Boolean(false);
    
    /**
     * Flag para indicar si se debe incluir el c&oacute;digo del procedimiento
     * en la ruta del repositorio o no (por defecto no se incluir&aacute;).
     */
    private Boolean includeProcedureType = new Boolean(false);
    /**
     * Flag para indicar si se debe incluir el a&ntilde;o
     * en la ruta del repositorio o no (por defecto no se incluir&aacute;).
     */
    
    private Boolean includeYear = new Boolean(false);
    
    /**
     * Flag para indicar si se debe incluir el mes
     * en la ruta del repositorio o no (por defecto no se incluir&aacute;).
     */
    private Boolean includeMonth = new Boolean(false);
    
    /**
     * Nombre del directorio ra&iacute;z a m&aacute;s alto nivel
     * para construir la ruta de los documentos.
     */
    private String rootName = null;
    
    
    /**
     * Obtiene la instancia del Content Manager configurada con los par&aacute;metros definidos en
     * el componente del Gestor de Documentos definido en la BD TRAPI-UI.
     * 
     * @param conexion Conexi&oacute;n con la BD TRAPI donde leer la configuraci&oacute;n
     * del componente de gesti&oacute;n documental.
     * @param comp Identificador de la aplicaci&oacute;n donde instalar el componente.
     * Componente para el que se define la configuraci&oacute;n.
     * @param apiUI Api de usuario.
     */
    private ContentManagerFacade(Conexion conexion, String comp, TrAPIUI apiUI) throws TrException {
    	Properties properties = new Properties();
    	
    	TrConfiguracion conf = new TrConfiguracion(conexion);
    	
    	TrComponente componente = conf.getComponente(comp);
    	
    	// Datos del componente de gestion de contenido
    	TrDatoComponenteDAO datCompDAO = new TrDatoComponenteDAO(conexion);
    	ClausulaWhere filtroComponente = new ClausulaWhere();
    	// Only rows of this component are read. IMPL and CLASS are excluded here because they are
    	// read by the two queries below and must not reach the generic property loop.
    	filtroComponente.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL,
    			componente.getREFCOMPONENTE().getPkVal().toString());
    	// IMPL y CLASS se tratan por separado
    	filtroComponente.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_DISTINTO, "IMPL"); //$NON-NLS-1$
    	filtroComponente.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_DISTINTO, "CLASS"); //$NON-NLS-1$
    	// Every remaining row becomes a "contentManager.<impl>.<attribute>" property in the loop
    	// below, so the implementation name has to be settled first. The loop reads .length, so a
    	// null result would throw here.
    	TrDatoComponente[] datosComponente = datCompDAO.obtenerDatoComponente(null, filtroComponente, null);
    	
    	// Identificador de la implementaci&oacute;n
    	ClausulaWhere filtroImplementacion = new ClausulaWhere();
    	filtroImplementacion.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL,
    			componente.getREFCOMPONENTE().getPkVal().toString());
    	filtroImplementacion.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_IGUAL, "IMPL"); //$NON-NLS-1$
    	TrDatoComponente[] datosImplementacion = datCompDAO.obtenerDatoComponente(null, filtroImplementacion, null);
    	// With no IMPL row the implementation is "alfrescows". Any stored value is lowercased, so
    	// "AlfrescoWS" and "alfrescows" select the same property prefix.
    	String implementacion = "alfrescows"; // WebServices //$NON-NLS-1$
    	if (datosImplementacion != null && datosImplementacion.length > 0)
    		implementacion = datosImplementacion[0].getVALOR().toLowerCase();
    	properties.put("contentManager.impl", implementacion); //$NON-NLS-1$
    	
    	// Clase de la implementaci&oacute;n concreta
    	ClausulaWhere filtroClaseImplementacion = new ClausulaWhere();
    	filtroClaseImplementacion.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL,
    			componente.getREFCOMPONENTE().getPkVal().toString());
    	filtroClaseImplementacion.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_IGUAL, "CLASS"); //$NON-NLS-1$
    	TrDatoComponente[] datosClaseImplementacion = datCompDAO.obtenerDatoComponente(null, filtroClaseImplementacion, null);
    	// With no CLASS row the AlfrescoWsImpl class is used. Unlike IMPL, the value is kept as
    	// stored, because it is a fully qualified class name and case matters.
    	String claseImplementacion = "ralreria.contentmanager.impl.AlfrescoWsImpl"; // WebServices //$NON-NLS-1$
    	if (datosClaseImplementacion != null && datosClaseImplementacion.length > 0)
    		claseImplementacion = datosClaseImplementacion[0].getVALOR();
    	// The class is registered under the lowercased implementation name. For example, IMPL
    	// "AlfrescoWS" gives the key "contentManager.impl.alfrescows".
    	properties.put("contentManager.impl." + implementacion, claseImplementacion); //$NON-NLS-1$
    	
    	// El resto de configuracion
    	for (int i = 0; i < datosComponente.length; i++) {
    		TrDatoComponente datoComponente = datosComponente[i];
    	    // Spanish attribute names are renamed to the keys the implementation reads. The
    	    // renamed attribute is then written through the generic property put at the end of the
    	    // loop.
    	    if (datoComponente.getATRIBUTO().equalsIgnoreCase("PROTOCOLO")) { //$NON-NLS-1$
    	    	datoComponente.setATRIBUTO("protocol"); //$NON-NLS-1$
    	    } else if (datoComponente.getATRIBUTO().equalsIgnoreCase("PUERTO")) { //$NON-NLS-1$
    	    	datoComponente.setATRIBUTO("port");//$NON-NLS-1$
    	    } else if (datoComponente.getATRIBUTO().equalsIgnoreCase("RUTA")) { //$NON-NLS-1$
    	    	datoComponente.setATRIBUTO("path");//$NON-NLS-1$
    	    } else if (datoComponente.getATRIBUTO().equalsIgnoreCase("STRATEGYIMPL")) { //$NON-NLS-1$
    	    	// Setting the key to "strategy.default" lets a stored STRATEGYIMPL row take
    	    	// precedence over the fallback strategy added after the loop.
    	    	datoComponente.setATRIBUTO("strategy.default");//$NON-NLS-1$
    	    } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("include_rootname")) { //$NON-NLS-1$
    	    	// The include_* rows set the facade's own flags and are also copied as properties.
    	    	// Boolean(String) is true only for "true", ignoring case, so any other text, such
    	    	// as "1" or "si", yields false. A null VALOR would throw in toLowerCase.
    	    	includeRootName = new Boolean(datoComponente.getVALOR().toLowerCase());
    	    } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("include_production_unit")) { //$NON-NLS-1$
    	    	includeProductionUnit = new Boolean(datoComponente.getVALOR().toLowerCase());
    	    } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("include_procedure_type")) { //$NON-NLS-1$
    	    	includeProcedureType = new Boolean(datoComponente.getVALOR().toLowerCase());
    	    } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("include_year")) { //$NON-NLS-1$
    	    	includeYear = new Boolean(datoComponente.getVALOR().toLowerCase());
    	    } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("include_month")) { //$NON-NLS-1$
    	    	includeMonth = new Boolean(datoComponente.getVALOR().toLowerCase());
    	    } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("rootname")) { //$NON-NLS-1$
    	    	// rootName keeps the stored value unchanged and stays null when no ROOTNAME row
    	    	// exists. It is later passed with every document saved by guardarDocumento.
    	    	rootName = datoComponente.getVALOR();
    	    }
    	    
    		// The attribute is lowercased into the key. For example, RUTA becomes "path", giving
    		// "contentManager.alfrescows.path". Properties rejects null values, so a row with a
    		// null VALOR makes put throw.
    		String propiedad = "contentManager." + implementacion + "." + datoComponente.getATRIBUTO().toLowerCase(); //$NON-NLS-1$ //$NON-NLS-2$
    		String valor = datoComponente.getVALOR();

    		properties.put(propiedad, valor);
    	}
    	
		// se seguira el comportamiento por defecto si no se ha estructurado un strategy
    	String strategyDef = "contentManager." + implementacion + ".strategy.default"; //$NON-NLS-1$ //$NON-NLS-2$
    	// The fallback applies only when no STRATEGYIMPL row was stored, so it cannot overwrite a
    	// configured strategy.
    	if (!properties.containsKey(strategyDef)) { 
    		properties.put(strategyDef, "ralreria.contentmanager.strategy.DefaultStrategyImpl"); //$NON-NLS-1$
    	}
    	
    	// Por si se definen en la parte personalizada del componente
    	if (componente.getDIRECCIONIP() != null) {
    		// The same address is published under both "server" and "endpoint", and the user below
    		// under both "user" and "username", so either key name an implementation reads is
    		// filled.
    		properties.put("contentManager." + implementacion + ".server", componente.getDIRECCIONIP()); //$NON-NLS-1$ //$NON-NLS-2$
    		properties.put("contentManager." + implementacion + ".endpoint", componente.getDIRECCIONIP()); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	if (componente.getUSUARIO() != null) {
    		properties.put("contentManager." + implementacion + ".user", componente.getUSUARIO()); //$NON-NLS-1$ //$NON-NLS-2$
    		properties.put("contentManager." + implementacion + ".username", componente.getUSUARIO()); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	if (componente.getPASSWORD() != null) {
    		properties.put("contentManager." + implementacion + ".password", componente.getPASSWORD()); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	// The factory receives the complete property set at this point, so every put must happen
    	// before this call.
    	manager = ContentManagerFactory.createInstance(properties);
    	this.apiUI = apiUI;
    }
    

    /**
     * M&eacute;todo para borrar un documento almacenado en el repositorio.
     * @param idDocumento Identificador del documento que se quiere borrar
     * @throws ContentManagerException Cuando ocurre un error invocando la operaci&oacute;n.
     */
    public void borrarDocumento(final String idDocumento) throws ContentManagerException { 
    	// Every repository call in this facade uses the "default" strategy name.
    	manager.remove(idDocumento, "default", (Object[]) null); //$NON-NLS-1$
    }    
    
    /**
     * M&eacute;todo para borrar del repositorio la carpeta que contiene el anexo y,
     * si el documento ya no tiene hijos, tambi&eacute;n el documento.
     * @param idDocumento Identificador del documento que se borra si no tiene hijos.
     * @param idDocumentoAnex Identificador del anexo de cara al usuario. Es el documento que se
     * usa para localizar la carpeta que contiene las versiones del documento.
     * @throws ContentManagerException Cuando ocurre un error invocando la operaci&oacute;n.
     */
    public void borrarDocumentoCarpeta(final String idDocumento, final String idDocumentoAnex) 
    																	throws ContentManagerException { 
    	// Borra la carpeta del anexo y el documento si no quedan ya mas 
    	// elementos bajo el
    	String uidParent = manager.getFolderParent(idDocumentoAnex, "default", (Object[]) null); //$NON-NLS-1$
    	// The parent folder of the annex is removed first. The children of the document are then
    	// read so that the document itself is removed only when the folder removal left it empty.
    	// Swapping these two steps would make the check see the folder that is about to be
    	// deleted.
    	manager.remove(uidParent, "default", (Object[]) null); //$NON-NLS-1$
    	List<String> docsCarpeta = manager.getChildren(idDocumento, "default", (Object[]) null); //$NON-NLS-1$
    	// A null child list is treated the same as an empty one, so the document is removed in
    	// both cases.
    	if (docsCarpeta == null || docsCarpeta.isEmpty())
    		manager.remove(idDocumento, "default", (Object[]) null); //$NON-NLS-1$
    }
    
    /**
     * Almacena el anexo como documento.
     * 
     * @param idDocumentoExpediente Identificador del documento de expediente al que est&aacute;
     * asociado el anexo. 
     * @param idDocumento Identificador del documento versi&oacute;n.
     * @param idDocumentoAnx Identificador del documento anexo.
     * @param nombre Nombre del documento.
     * @param formato Formato del documento.
     * @param anexo Contenido del anexo.
     * @return el identificador con el que se ha guardado (si hubo problemas, habr&aacute; una 
     * excepci&oacute;n).
     * @throws ContentManagerException Cuando ocurre un error invocando a la operaci&oacute;n.
     */
    public String guardarAnexo(String idDocumentoExpediente, 
    						   String idDocumento,
							   String idDocumentoAnx, 
							   String nombre, 
							   String formato, 
							   byte[] anexo)
							   	  throws ContentManagerException {
        Document document = new Document();
        document.setId(idDocumento);
        // A null name becomes "-" and a null format becomes application/octet-stream, so the
        // repository always receives a name and a MIME type.
        if (nombre != null)
        	document.setName(nombre);
        else
        	document.setName("-"); //$NON-NLS-1$
        document.setContent(anexo);
        if (formato != null)
        	document.setMimeType(formato);
        else 
        	document.setMimeType("application/octet-stream"); //$NON-NLS-1$
        
        document.setProperty("versioning", "true"); //$NON-NLS-1$ //$NON-NLS-2$
        
		// Se guarda el identificador del documento padre a todas aquellas versiones
		// que no sean la primera
        if (idDocumentoAnx != null && idDocumentoAnx.length() > 0) {
    		document.setProperty("annexId", idDocumentoAnx); //$NON-NLS-1$
        }
        // apiUI and the file document id travel as extra arguments. The save call may set or
        // change the annexId property on the document.
        manager.save(document, "default", new Object[]{apiUI, idDocumentoExpediente}); //$NON-NLS-1$

        // After the save, a non-empty annexId is returned in preference to the document id, so
        // callers get the identifier known to the interface.
        if (document.getProperty("annexId") != null  //$NON-NLS-1$
        		&& !"".equals((String) document.getProperty("annexId"))) //$NON-NLS-1$  //$NON-NLS-2$
        	return (String) document.getProperty("annexId"); //$NON-NLS-1$
        return document.getId();
    }
    
    /**
     * Almacena los datos del documento en el repositorio.
     * @param idDocumentoExpediente Identificador del documento de expediente al que est&aacute;
     * asociado el anexo. 
     * @param idDocumento Identificador del documento.
     * @param idOrganismo Identificador del organismo al que pertenece el expediente.
     * @param unidadProductora Identificador de la unidad productora del expediente.
     * @param fechaCreacion Fecha de creaci&oacute;n del documento.  
     * @param tipo Tipo del documento.
     * @param estado Estado del documento.
     * @param reutilizable Si el documento es reutilizable.
     * @param version N&uacute;mero de versi&oacute;n del documento.
     * @param tipoProcedimiento Tipo de procedimiento del expediente a que est&aacute;
     * asociado el anexo.
     * @param numeroExpediente N&uacute;mero de expediente al que est&aacute;
     * asociado el anexo.
     * @param descripcionExpediente Descripci&oacute;n del expediente al que est&aacute;
     * asociado el anexo.
     * @param interesados Lista de interesados del expediente.
     * @return el identificador con el que se ha guardado (si hubo problemas, habr&aacute; una 
     * excepci&oacute;n).
     * @throws ContentManagerException Cuando ocurre un error invocando a la operaci&oacute;n.
     */
    public String guardarDocumento(String idDocumentoExpediente,
    							   String idDocumento, 
    						       String idOrganismo,
    						       String unidadProductora,
    						       Calendar fechaCreacion,
    						       String tipo, 
    						       String estado,
    						       String reutilizable, 
    						       String version,
    						       String tipoProcedimiento,
    						       String numeroExpediente,
    						       String descripcionExpediente,
    						       User[] interesados) 
    						       	  throws ContentManagerException {
        Document documento = new Document();
        documento.setId(idDocumento);
        if (idOrganismo != null)
        	documento.setProperty("orgId", idOrganismo); //$NON-NLS-1$
        if (unidadProductora != null)
        	documento.setProperty("prodUnit", unidadProductora); //$NON-NLS-1$
        if (tipo != null)
        	documento.setProperty("type", tipo); //$NON-NLS-1$
        if (estado != null)
        	documento.setProperty("state", estado); //$NON-NLS-1$
        if (reutilizable != null)
        	documento.setProperty("reusable", reutilizable); //$NON-NLS-1$
        if (version != null)
        	documento.setProperty("version", version); //$NON-NLS-1$
        if (tipoProcedimiento != null)
        	documento.setProperty("procType", tipoProcedimiento); //$NON-NLS-1$
        if (numeroExpediente != null)
        	documento.setProperty("fileNum", numeroExpediente); //$NON-NLS-1$
        if (descripcionExpediente != null)
        	documento.setProperty("fileDesc", descripcionExpediente);       //$NON-NLS-1$
        if (interesados != null)
        	documento.setProperty("interested", interesados); //$NON-NLS-1$
        if (fechaCreacion != null)
        	documento.setProperty("creationDate", TrUtil.formatearFecha(fechaCreacion, FORMATO_FECHA)); //$NON-NLS-1$
        documento.setProperty("versioning", "true"); //$NON-NLS-1$ //$NON-NLS-2$
        // The path flags and rootName are always sent, even when they hold their defaults (false,
        // null), so the strategy that builds the repository path can read them without checking
        // for missing keys.
        documento.setProperty("include_rootname", includeRootName); //$NON-NLS-1$
        documento.setProperty("rootname", rootName); //$NON-NLS-1$
        documento.setProperty("include_production_unit", includeProductionUnit); //$NON-NLS-1$
        documento.setProperty("include_procedure_type", includeProcedureType); //$NON-NLS-1$
        documento.setProperty("include_year", includeYear); //$NON-NLS-1$
        documento.setProperty("include_month", includeMonth); //$NON-NLS-1$
        
        manager.save(documento, "default", new Object[]{apiUI, idDocumentoExpediente}); //$NON-NLS-1$
        
        return documento.getId();
    }
    
    /**
     * Almacena el certificado de firma como documento.
     * 
     * @param idDocumentoExpediente Identificador del documento de expediente al que est&aacute;
     * asociado el anexo. 
     * @param idDocumento Identificador del documento (versi&oacute;n). El identificador no es el
     * que se conoce desde la interfaz: puede no existir. 
     * @param idDocumentoAnx Identificador del documento anexo. Es el identificador que se conoce
     * desde la interfaz.
     * @param nif NIF del firmante.
     * @param nombre Nombre del firmante.
     * @param cargo Cargo del firmante.
     * @param fecha Fecha de firma.
     * @param idAplicacion Identificador de la aplicaci&oacute;n que ha firmado.
     * @param servidor Servidor que ha generado la firma.
     * @param idTransaccion Identificador de la transacci&oacute;n en el servidor.
     * @param datosFirma Los datos originales firmados.
     * @param pkcs7 El certificado pkcs7 de la firma.
	 * @return el identificador con el que se ha guardado (si hubo problemas, habr&aacute; una 
	 * excepci&oacute;n).
	 * @throws ContentManagerException Cuando ocurre un error invocando a la operaci&oacute;n.
     */
    public String guardarFirma(String idDocumentoExpediente,
    						   String idDocumento,
							   String idDocumentoAnx,
							   String nif, 
							   String nombre, 
							   String cargo, 
							   Calendar fecha,
							   String idAplicacion,
							   String servidor,
							   String idTransaccion, 
							   String datosFirma,
							   byte[] pkcs7) 
							   		throws ContentManagerException {
        Document documento = new Document();
        documento.setId(idDocumento);
        documento.setSign(idTransaccion);
		documento.setProperty("annexId", idDocumentoAnx); //$NON-NLS-1$
		documento.setProperty("applicationId", idAplicacion); //$NON-NLS-1$
		documento.setProperty("server", servidor); //$NON-NLS-1$
		// Unlike guardarDocumento, the signing date is formatted without a null check. Every
		// property here is set without a null check, whatever its value.
		documento.setProperty("signDate", TrUtil.formatearFecha(fecha, FORMATO_FECHA)); //$NON-NLS-1$
		documento.setProperty("signData", datosFirma); //$NON-NLS-1$
		documento.setProperty("signCert", pkcs7); //$NON-NLS-1$
		documento.setProperty("nif", nif); //$NON-NLS-1$
		documento.setProperty("signer", nombre); //$NON-NLS-1$
		documento.setProperty("job", cargo); //$NON-NLS-1$
		documento.setProperty("signId", idTransaccion); //$NON-NLS-1$
		
        manager.save(documento, "default", new Object[]{apiUI, idDocumentoExpediente}); //$NON-NLS-1$
        
        // When the save sets signAnnexId to a non-empty value, that identifier is returned instead
        // of the version id.
        if (documento.getProperty("signAnnexId") != null  //$NON-NLS-1$
    		&& !"".equals((String) documento.getProperty("signAnnexId"))) //$NON-NLS-1$ //$NON-NLS-2$
        	return (String) documento.getProperty("signAnnexId"); //$NON-NLS-1$
        
        return documento.getId();
    }
    
    /**
     * M&eacute;todo para consultar un documento almacenado en el repositorio.
     * @param idDocumento Identificador del documento que se quiere recuperar
     * @return El documento de gesti&oacute;n de contenido.
     * @throws ContentManagerException Cuando ocurre un error invocando la operaci&oacute;n.
     */
    public Document obtenerDocumento(final String idDocumento) throws ContentManagerException { 
    	return manager.get(idDocumento);
    }    

}
