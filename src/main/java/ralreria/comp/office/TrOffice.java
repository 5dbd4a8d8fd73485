package ralreria.comp.office;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.criptografia.StaticDesEncrypter;

/**
 * Componente de Weboffice.
 * 
 * Este API proporciona los servicios necesarios para la creación del XML con el formato
 * Weboffice a partir de un documento de expediente.
 */
public class TrOffice implements Serializable {

	private static final long serialVersionUID = -4132211083645761765L;
	
	/** Nombre del componente de Weboffice. */
	public static final String OO_COMP = "WEBOFFICE";
	
	/** Número de copias. */
	private static String OO_COPIES_NOMBRE = "OO_COPIES";
	
	/** Tipo de apertura del documento. */
	private static String OO_TIPO_APERT_NOMBRE = "OO_TIPO_APERT_DOC";
	
	/** Formato de salida del documento. */
	private static String OO_TIPO_DESTINO_NOMBRE = "OO_TIPO_DESTINO";
	
	/** Marca para las variables. */
	private static String OO_MARCA_VARIABLE_NOMBRE = "OO_MARCA_VARIABLE";
	
	/** Separador de columnas en las tablas. */
	private static String OO_SEPARADOR_COLUMNA_NOMBRE = "OO_SEPARADOR_COLUMNA";
	
	/** Separador de filas en las tablas. */
	private static String OO_SEPARADOR_FILA_NOMBRE = "OO_SEPARADOR_FILA";
	
	/** Formato de las tablas. */
	private static String OO_FORMATO_TABLA_NOMBRE = "OO_FORMATO_TABLA";
	
	/** Auto ajuste de tabla. */
	private static String OO_AUTO_AJUSTE_TABLA_NOMBRE = "OO_AUTO_AJUSTE_TABLA";	
	
	/** Modo de apertura de la aplicación de Weboffice. */
	private static String OO_MODO_APERTURA_NOMBRE = "OO_MODO_APERTURA_APP";	

	/** Guardado automático del documento. */
	private static String OO_AUTO_GUARDA_NOMBRE = "OO_AUTO_GUARDA";	
	
	/** Prefijo para las tablas. */
	private static String OO_PREFIJO_TABLA_NOMBRE = "OO_PREFIJO_TABLA";
	
	/** Prefijo para las imagénes. */
	private static String OO_PREFIJO_IMAGEN_NOMBRE = "OO_PREFIJO_IMAGEN";	
	
	/** Dato del componente para los datos de acceso y ruta al repositorio Alfresco. */
	private static String OO_DATOS_ALFRESCO_NOMBRE = "OO_DATOS_ALFRESCO";	
	
	/** Indicador para usar el servlet del weboffice para subir los documentos. */
	private static String OO_SERVLET_WEBDAV = "OO_SERVLET_WEBDAV";	
	
	/** Constante para abrir un documento por su ruta. */
	private static String OO_TIPO_APERT_LOADED = "loaded";
	
	/** Constante para abrir un documento por su ruta en el repositorio de Alfresco. */
	private static String OO_TIPO_APERT_LOADED_ALFRESCO = "loaded_alfresco";
	
	/** Número de copias al que se inicializa si no se establece en componente. */
	private static String OO_COPIES_VALOR = "1";
	
	/** Tipo de apertura de documento al que se inicializa si no se establece en componente. */
	private static String OO_TIPO_APERT_VALOR = OO_TIPO_APERT_LOADED;
	
	/** Tipo de salida del documento al que se inicializa si no se establece en componente. */
	private static String OO_TIPO_DESTINO_VALOR = "StarOffice XML (Writer)";
	
	/** Marca para las variables al que se inicializa si no se establece en componente. */
	private static String OO_MARCA_VARIABLE_VALOR = "$$";
	
	/** Separador de columnas de las tablas al que se inicializa si no se establece en componente. */
	private static String OO_SEPARADOR_COLUMNA_VALOR = ",";
	
	/** Separador de filas de las tablas al que se inicializa si no se establece en componente. */
	private static String OO_SEPARADOR_FILA_VALOR = ";";
	
	/** Formato de las tablas al que se inicializa si no se establece en componente. */
	private static String OO_FORMATO_TABLA_VALOR = "Ninguno";
	
	/** Auto ajuste de tabla al que se inicializa si no se establece en componente. */
	private static String OO_AUTO_AJUSTE_TABLA_VALOR = "false";
	
	/** Modo de apertura de la aplicación de Weboffice al que se inicializa si no se establece en componente. */
	private static String OO_MODO_APERTURA_VALOR = "view";
	
	/** Guardado automático del documento al que se inicializa si no se establece en componente. */
	private static String OO_AUTO_GUARDA_VALOR = "false";
	
	/** Prefijo para las tablas al que se inicializa si no se establece en componente. */
	private static String OO_PREFIJO_TABLA_VALOR = "TAB_";
	
	/** Prefijo para las imagénes al que se inicializa si no se establece en componente. */
	private static String OO_PREFIJO_IMAGEN_VALOR = "IMG_";
	
	// Códigos de excepción	
	/** Error en la ejecución del servicio. */	
	private static final long EXCP_SERVICIO = -30008L;

	/** objeto de acceso al API */
	private TrAPIUI apiUI = null;
	
	/** Log. */
	private Log log;
	
	/*** VALORES PROPIOS DEL COMPONENTE ***/
	
	/** Número de copias de un documento de expediente. */
	private String copies = null;
	
	/** Tipo de apertura del documento expediente. */
	private String tipoSource = null;
	
	/** Tipo de documento por defecto al que se transforma el documento de expediente.. */
	private String tipoDocPorDefecto = null;
	
	/** Marca para las variables del documento. */
	private String marcaVariable = null;
	
	/** Separador de columnas de las tablas. */
	private String separadorColumna = null;
	
	/** Separador de filas de las tablas. */
	private String separadorFila = null;
	
	/** Formato de las tablas. */
	private String formatoTabla = null;
	
	/** Auto ajuste de las tablas. */
	private String autoAjusteTabla = null;
	
	/** Modo de apertura de Weboffice. */
	private String modoApertura = null;
	
	/** Guardado automático del documento. */
	private String autosave = null;
	
	/** Prefijo para las tablas del documento. */
	private String preTabla = null;
	
	/** Prefijo para las imagenes del documento. */
	private String preImagen = null;
		
	/** Cadena con los datos para el acceso al repositorio de Alfresco donde se guarda el documento. */
	private String datosAlfresco = null;
	
	/** Indicador para usar el servlet del weboffice para subir los documentos. */
	private boolean servletWebDAV = true;

	/**
	 * Constructor.
	 * @param apiUI API de acceso
	 * @throws TrException 	Excepción en caso de error.
	 */
	public TrOffice(TrAPIUI apiUI) throws TrException {
		this(apiUI,OO_COMP);
	}
	
	/**
	 * Constructor.
	 * @param apiUI API de acceso
	 * @param comp Nombre del componente
	 * @throws TrException 	Excepción en caso de error.
	 */
	public TrOffice(TrAPIUI apiUI, String comp) throws TrException {
		try {
			log = new Log(getClass().getName());
			log.info("Inicializando componente TrOffice.");
			
			this.apiUI = apiUI;
			
			if (this.apiUI == null) {
				throw new TrException ("Error a acceder al API");	
			}
			
			String componente = comp;
			if (componente==null || componente.equals("")) {
				componente=OO_COMP;
			}
			
			log.debug("Recupero la Componente.");
			
			ClausulaWhere where = new ClausulaWhere();
			where.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_LIKE, componente);			
			TrComponente[] componentes = this.apiUI.obtenerComponentes(null, where, null);
			
			if (componentes!=null && componentes.length>0) {				
				this.copies = getDatoComponente(OO_COPIES_NOMBRE,componentes[0].getREFCOMPONENTE());
				this.tipoDocPorDefecto = getDatoComponente(OO_TIPO_DESTINO_NOMBRE,componentes[0].getREFCOMPONENTE());
				this.tipoSource = getDatoComponente(OO_TIPO_APERT_NOMBRE,componentes[0].getREFCOMPONENTE());
				this.marcaVariable = getDatoComponente(OO_MARCA_VARIABLE_NOMBRE,componentes[0].getREFCOMPONENTE());
				this.separadorColumna = getDatoComponente(OO_SEPARADOR_COLUMNA_NOMBRE,componentes[0].getREFCOMPONENTE());
				this.separadorFila = getDatoComponente(OO_SEPARADOR_FILA_NOMBRE,componentes[0].getREFCOMPONENTE());
				this.formatoTabla = getDatoComponente(OO_FORMATO_TABLA_NOMBRE,componentes[0].getREFCOMPONENTE());
				this.autoAjusteTabla = getDatoComponente(OO_AUTO_AJUSTE_TABLA_NOMBRE,componentes[0].getREFCOMPONENTE());
				this.modoApertura = getDatoComponente(OO_MODO_APERTURA_NOMBRE,componentes[0].getREFCOMPONENTE());				
				this.autosave = getDatoComponente(OO_AUTO_GUARDA_NOMBRE,componentes[0].getREFCOMPONENTE());
				this.preTabla = getDatoComponente(OO_PREFIJO_TABLA_NOMBRE,componentes[0].getREFCOMPONENTE());
				this.preImagen = getDatoComponente(OO_PREFIJO_IMAGEN_NOMBRE,componentes[0].getREFCOMPONENTE());
				this.datosAlfresco = getDatoComponente(OO_DATOS_ALFRESCO_NOMBRE,componentes[0].getREFCOMPONENTE());
				String webdav = getDatoComponente(OO_SERVLET_WEBDAV,componentes[0].getREFCOMPONENTE());
				if (webdav != null ) {
					servletWebDAV = "TRUE".equalsIgnoreCase(webdav);
				}
			}
			log.debug("Recupero los Datos Componente.");
			log.debug("separadorColumna: " + separadorColumna);
			log.debug("separadorFila: " + separadorFila);
			log.debug("formatoTabla: " + formatoTabla);
			log.debug("modoApertura: " + modoApertura);
			log.debug("autosave: " + autosave);
			log.debug("preTabla: " + preTabla);
			log.debug("preImagen: " + preImagen);
			log.debug("datosAlfresco: " + datosAlfresco);
			log.debug("servletWebDAV: " + servletWebDAV);
			comprobarNulos();
			
		} catch (TrException tre) {
			log.error("Error no esperado: " + tre.getErrorCode());
			throw tre;
		} catch (Exception e ) {
			log.error(e.getMessage());
			throw new TrException(EXCP_SERVICIO, e.getMessage());			
		}
	}
	
	/**
	 * Constructor.
	 * @param apiUI API de acceso
	 * @param copies Número de copias
	 * @param tipoSource Tipo de apertura del documento.
	 * @param tipoDocPorDefecto Formato de salida del documento.
	 * @param marcaVariable 	Marca para las variables según el formato el documento.
	 * @param separadorColumna Separador de columnas en las tablas.
	 * @param separadorFila Separador de filas en las tablas.
	 * @param formatoTabla Formato de las tablas.
	 * @param autoAjusteTabla Auto ajuste de tablas.
	 * @param autosave Autoguardado del documento.
	 * @param prefijoTabla Prefijo de las tablas.
	 * @param prefijoImagen Prefijos de las imagenes.
	 */
	public TrOffice(TrAPIUI apiUI, String copies, String tipoSource, String tipoDocPorDefecto, 
					String marcaVariable, String separadorColumna, String separadorFila, 
					String formatoTabla, String autoAjusteTabla, String autosave, 
					String prefijoTabla, String prefijoImagen) {
		
		this.apiUI = apiUI;
		this.copies = copies;
		this.tipoSource = tipoSource;
		this.tipoDocPorDefecto = tipoDocPorDefecto;
		this.marcaVariable = marcaVariable;
		this.separadorColumna = separadorColumna;
		this.separadorFila = separadorFila;
		this.formatoTabla = formatoTabla;
		this.autoAjusteTabla = autoAjusteTabla;
		this.autosave = autosave;
		this.preTabla = prefijoTabla;
		this.preImagen = prefijoImagen;
		comprobarNulos();
	}
	
	/**
	 * Obtiene una cadena formada con caracteres XML.
	 * @param cadena Cadena de caracteres.
	 * @return Devuelve la cadena formada con caracteres XML.
	 */
	public String codificar(String cadena) {
		
		if (cadena == null)
			return null;	
		
		char comillasDobles = 34;
		String strComillasDobles = new String(""+comillasDobles);		
		
		String resultado = cadena.replaceAll("&","&amp;");
		resultado = resultado.replaceAll("<","&lt;");
	    resultado = resultado.replaceAll(">","&gt;");
	    resultado = resultado.replaceAll("'","&apos;");	
	    resultado = resultado.replaceAll(strComillasDobles,"&quot;");
	    resultado = resultado.replaceAll("\n","&#xA;");	
	    
		return resultado;
	}
	
	/**
	 * Genera el XML para configurar el componente de Weboffice.
	 * @param docExp 	Identificador del documento de expediente.
	 * @param modoApertura Modo de apertura de Weboffice (view,edit).
	 * @param urlDescarga   URL de Descarga.
	 * @param sesion Id de la sesión.
	 * @return Devuelve el XML codificado para configurar el componente de Weboffice.
	 */
	public StringBuffer generaXML (String docExp, String modoApertura, String urlDescarga, String sesion) {
		
		try {
			log.debug("Entramos en generaXML");
			log.debug("Parámetros: " + docExp + " , " + modoApertura + " , " + urlDescarga + " , " + sesion);
			
			StringBuffer xml = new StringBuffer();
			
			// Tratamos el modo de apertura de la aplicación Weboffice
			if (modoApertura!=null && !modoApertura.equals("")) this.modoApertura = modoApertura;
			
			if (docExp==null || docExp.equals("") || 
				urlDescarga==null || urlDescarga.equals("") || 
				sesion==null || sesion.equals("")) {
					throw new TrException(EXCP_SERVICIO, "EL IDENTIFICADOR DE DOCUMENTO NO ES CORRECTO");
			}
			
			BigDecimal doc=new BigDecimal(docExp);
			TpoPK pk=new TpoPK(doc);
			String nombreDoc = null;
			
			ClausulaWhere where = new ClausulaWhere();
			where.addExpresion(TrDocumentoExpediente.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, pk.toString());
			
			// Se obtiene el documento de expediente con el identificador pasado como parámetro
			TrDocumentoExpediente[] documentoExp = apiUI.obtenerDocumentosExpediente(null,false,where,null);
			String usuario = apiUI.obtenerUsuarioSistema(new TpoString());	
			String sist = "";
			
			String refWardaAnx = "";
			String idCompWarda = "";
			String idCompWardaSistema = "";
						
			if (documentoExp!=null && documentoExp.length>0) {
				nombreDoc = documentoExp[0].getNOMBREFICHERO();
				refWardaAnx = documentoExp[0].getREFWARDAANX();
				idCompWarda = documentoExp[0].getREFCOMPONENTE() != null ? documentoExp[0].getREFCOMPONENTE().toString() : null;				
				
				TrComponente compGuar = apiUI.obtenerSistemaEstablecido().getCOMPONENTEGUAR();
				if (compGuar != null && compGuar.getREFCOMPONENTE() != null && compGuar.getREFCOMPONENTE().getPkVal() != null) {
					idCompWardaSistema = compGuar.getREFCOMPONENTE().toString();					
				}
				TrSistema[] sistema = null;
				if (documentoExp[0].getTIPODOC()!=null && documentoExp[0].getTIPODOC().getSTMA() != null && documentoExp[0].getTIPODOC().getSTMA().getREFSTMA() != null) {
					sistema = apiUI.obtenerSistemas(documentoExp[0].getTIPODOC().getSTMA().getREFSTMA(), null, null);
					if (sistema != null && sistema.length > 0) {
						sist = sistema[0].getCODSTMA();
					}
				}
			}
		
			xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			xml.append("<ooconfig>\n");
		
			xml.append("<document type=\"" + this.modoApertura + "\" copies=\"" + copies + "\" autosave=\"" + autosave + "\">\n");			
			
			String sPath = ""+urlDescarga+"/ralreria/DescargaDoc;jsessionid="+sesion+"?docExp="+docExp;
			
			if (OO_TIPO_APERT_LOADED_ALFRESCO.equals(tipoSource)) {
				String paramAlfresco = "";
				
				// Datos de acceso al repositorio de Alfresco definidos en el componente
				if (datosAlfresco != null && !"".equals(datosAlfresco) && refWardaAnx != null && !"".equals(refWardaAnx)) {
					paramAlfresco = datosAlfresco + "#"	+ refWardaAnx;					
					sPath = StaticDesEncrypter.getInstance().encode(paramAlfresco);
				} else {
					
					log.debug("refWardaAnx: " + refWardaAnx);
					log.debug("idCompWarda: " + idCompWarda);
					log.debug("idCompWardaSistema: " + idCompWardaSistema);
					
					// Si el documento no tiene REF_WARDA_ANX o el componente donde se guarda no es el mismo que hay en el sistema establecido, abriremos en modo LOAD
					if (refWardaAnx == null || "".equals(refWardaAnx) || idCompWarda == null || "".equals(idCompWarda) ||
							idCompWardaSistema == null || "".equals(idCompWardaSistema) || !idCompWarda.equals(idCompWardaSistema)) {
						
						log.info("El documento no tiene REF_WARDA_ANX o el componente donde se guarda no es el mismo que hay en el sistema establecido. Abrimos weboffice en modo LOADED");
						tipoSource = OO_TIPO_APERT_LOADED;					
					} else {
						String usuAlfresco = "";
						String passAlfresco = "";
						String location = "";
						String rootSpace = "";
						String spaceStore = "";
						
						TrComponente[] compWarda = apiUI.obtenerComponentes(new TpoPK(idCompWardaSistema),null,null);
						if (compWarda!=null && compWarda.length>0) {
							usuAlfresco = compWarda[0].getUSUARIO();
							passAlfresco = compWarda[0].getPASSWORD();
						}
						
						ClausulaWhere wDatoComp = new ClausulaWhere();
						wDatoComp.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, idCompWardaSistema);							
						TrDatoComponente [] datosComp = apiUI.obtenerDatosComponente(null, wDatoComp, null);
						if (datosComp!=null && datosComp.length>0) {
							for (int i=0; i<datosComp.length; i++){
								if ("LOCATION".equalsIgnoreCase(datosComp[i].getATRIBUTO())) {
									location = datosComp[i].getVALOR();
								} else if ("ROOTSPACE".equalsIgnoreCase(datosComp[i].getATRIBUTO())) {
									rootSpace = datosComp[i].getVALOR();
								} else if ("SPACESTORE".equalsIgnoreCase(datosComp[i].getATRIBUTO())) {
									spaceStore = datosComp[i].getVALOR();
								} 						
							}
						}
						
						log.debug("usuAlfresco: " + usuAlfresco);
						log.debug("location: " + location);
						log.debug("rootSpace: " + rootSpace);
						log.debug("spaceStore: " + spaceStore);
						
						if (usuAlfresco == null || "".equals(usuAlfresco) || passAlfresco == null || "".equals(passAlfresco) || location == null || "".equals(location) ||
								rootSpace == null || "".equals(rootSpace) || spaceStore == null || "".equals(spaceStore)) {
							
							log.info("Algunos de los datos del componente para Alfresco no está definido correctamente.");
							tipoSource = OO_TIPO_APERT_LOADED;
											
						} else {
							// Ruta cifrada con los datos de acceso al fichero en el repositorio de Alfresco
							paramAlfresco = "#" + location + "#" + usuAlfresco + "#" + passAlfresco + "#" +	rootSpace + "#" + spaceStore + "#" + refWardaAnx;
							sPath = StaticDesEncrypter.getInstance().encode(paramAlfresco);		
						}				
					}
				}				
			}
			
		    xml.append("<source type=\""+tipoSource+"\">\n");
		    xml.append("<path>");
		    
		    xml.append(sPath);
		    
		    xml.append("</path>\n");
		    xml.append("</source>\n");
		    
		    xml.append("<storage>\n");
		    xml.append("<path>");
		    
		    if (servletWebDAV) {
		    	xml.append(""+urlDescarga+"/ralreria/OOSubidaDoc/"+nombreDoc+"?docExp="+docExp+";"+sist+";"+usuario+";"+tipoDocPorDefecto);
		    } else {
		    	xml.append(""+urlDescarga+"/ralreria/SubidaDoc/?docExp="+docExp+";nombDoc="+nombreDoc);
		    }
		    
		    xml.append("</path>\n");
		    xml.append("<defaulttype>");
		    xml.append(tipoDocPorDefecto);
		    xml.append("</defaulttype>\n");
		    xml.append("</storage>\n");
		    
		  // obtenemos los valores de las variables del documento
		   
		   Map vars = apiUI.obtenerValoresVariablesDocumento(pk,false);
		      
		   xml.append("<variables mark=\""+marcaVariable+"\" columnseparator=\""+separadorColumna+"\" rowseparator=\""+separadorFila+"\" defaultformattable=\""+formatoTabla+"\">\n");
		   if (vars!=null) {
			      
			   Iterator itVariables = vars.keySet().iterator();
			 
			   while (itVariables.hasNext()) {
				   String nombreVariable = (String) itVariables.next();
				   String valorVariable = (String) vars.get(nombreVariable);
			    
				   if (nombreVariable.indexOf(preTabla)>-1) {
					   xml.append("<table formattable=\""+formatoTabla+"\" autofit=\""+autoAjusteTabla+"\">\n");
					   xml.append("<name>");
					   xml.append(nombreVariable);
					   xml.append("</name>\n");
					    
					   for (int j=1;j<=Integer.parseInt(copies);j++) {
						   xml.append("<value copy=\""+j+"\">");
					       if (valorVariable!=null) xml.append(codificar(valorVariable));
					        
					       xml.append("</value>\n");
					    }
					    
					   xml.append("</table>\n");
				   } else if (nombreVariable.indexOf(preImagen)>-1) {
					    
					   xml.append("<image>\n"); 
					   xml.append("<name>"); 
					   xml.append(nombreVariable ); 
					   xml.append("</name>\n");
					    
					   for (int j=1;j<=Integer.parseInt(copies);j++) { 
						   xml.append("<path copy=\""+j+"\">");
					       if (valorVariable!=null) xml.append(codificar(valorVariable));
					       xml.append("</path>\n");
					    }
					    
					    xml.append("</image>\n");
					} else {
						xml.append("<normal>\n");
					    xml.append("<name>");
					    xml.append(nombreVariable);
					    xml.append("</name>\n");
					     
					    for (int j=1;j<=Integer.parseInt(copies);j++) { 
					    	xml.append("<value copy=\""+j+"\">");
					        if (valorVariable!=null) xml.append(codificar(valorVariable));
					        xml.append("</value>\n");
						}
					    
					    xml.append("</normal>\n");
					  }
			   		}
			  } 
		   	xml.append("</variables>\n");
		   	xml.append("</document>\n");
		   	xml.append("</ooconfig>\n");
		   
		   	log.debug("---------------------- xml weboffice -------------------------------");
		   	log.debug(xml.toString());
		   	log.debug("--------------------------------------------------------------------");

		   return xml;
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;				
		}
	}
	
	/**
	 * Comprueba que los atributos del componente no estén nulos, en caso de que alguno lo esté se inicializa el atributo con su valor por defecto.
	 */
	private void comprobarNulos() {
		
		if (this.copies == null || this.copies.equals(""))
			this.copies = OO_COPIES_VALOR;
		
		if (this.tipoSource == null || this.tipoSource.equals(""))
			this.tipoSource = OO_TIPO_APERT_VALOR;
		
		if (this.tipoDocPorDefecto == null || this.tipoDocPorDefecto.equals(""))
			this.tipoDocPorDefecto = OO_TIPO_DESTINO_VALOR;
		
		if (this.marcaVariable == null || this.marcaVariable.equals(""))
			this.marcaVariable = OO_MARCA_VARIABLE_VALOR;
		
		if (this.separadorColumna == null || this.separadorColumna.equals(""))
			this.separadorColumna = OO_SEPARADOR_COLUMNA_VALOR;
		
		if (this.separadorFila == null || this.separadorFila.equals(""))
			this.separadorFila = OO_SEPARADOR_FILA_VALOR;
		
		if (this.formatoTabla == null || this.formatoTabla.equals(""))
			this.formatoTabla = OO_FORMATO_TABLA_VALOR;
		
		if (this.autoAjusteTabla == null || this.autoAjusteTabla.equals(""))
			this.autoAjusteTabla = OO_AUTO_AJUSTE_TABLA_VALOR;
		
		if (this.modoApertura == null || this.modoApertura.equals(""))
			this.modoApertura = OO_MODO_APERTURA_VALOR;	
		
		if (this.autosave == null || this.autosave.equals(""))
			this.autosave = OO_AUTO_GUARDA_VALOR;
		
		if (this.preTabla == null || this.preTabla.equals(""))
			this.preTabla = OO_PREFIJO_TABLA_VALOR;
		
		if (this.preImagen == null || this.preImagen.equals(""))
			this.preImagen = OO_PREFIJO_IMAGEN_VALOR;
		
		
	}

	/**
	 * Obtiene el valor de un dato del componente de un componente.
	 * @param datoComponente Nombre del dato del componente.
	 * @param idComponente	Identificador del componente.
	 * @return Devuelve una cadena con el valor del dato del componente.
	 * @throws TrException Excepción en caso de error al obtener el dato del componente del componente.
	 */
	private String getDatoComponente(String datoComponente, TpoPK idComponente) 
	  	throws TrException {		
		
		if (idComponente!=null) {
			ClausulaWhere whereD = new ClausulaWhere();
			whereD.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, idComponente.toString());
			whereD.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_LIKE, datoComponente);
			TrDatoComponente[] comp = apiUI.obtenerDatosComponente(null, whereD, null);
			if (comp!=null && comp.length>0) return comp[0].getVALOR();
		}
		return null;		
	}	
}
