package ralreria.comp.warda;

import es.ieci.warda.Anexo;
import es.ieci.warda.BusObject;
import es.ieci.warda.Documento;
import es.ieci.warda.Interesado;
import es.ieci.warda.services.WSwardA;
import es.ieci.warda.services.WSwardAServiceLocator;

import java.io.Serializable;
import java.net.URL;
import java.util.Calendar;

import org.apache.axis.AxisFault;

import ralreria.bd.Conexion;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.comp.TrConfiguracion;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Client for the W@rDA document service. It holds the endpoint proxy built once in the constructor
 * together with the identity data (component id, role, timeout) that is sent in every request
 * envelope. All service failures are reported as TrException: EXCP_SERVICIO for service or
 * configuration errors and EXCP_ERROR_DESCONOCIDO for anything else.
 */
public class TrWarda implements Serializable {
  private static final long       serialVersionUID   = 1551641382832806186L;

  private Conexion                conexion           = null;

  /** Log de la clase. */
  private Log                     log;

  /** Constante con el nombre del componente. */
  public static final String      WR_COMP            = "W@RDA";

  //Datos comunes de componente
  /** Constante Datos del componente protocolo. */
  public static final String      WR_PROTOCOLO       = "PROTOCOLO";

  /** Constante Datos del componente puerto. */
  public static final String      WR_PUERTO          = "PUERTO";

  /** Constante Datos del componente carpeta. */
  public static final String      WR_RUTA            = "RUTA";

  /** Constante Datos del componente timeout. */
  public static final String      WR_TIMEOUT         = "TIMEOUT";
  /** Constante Datos del componente rol. */
  public static final String      WR_ROL             = "ROL";
  private TrConfiguracion         conf;

  /** Dirección del servicio. */
  private String                urlServicio;

  /** Objeto de usado para recuperar el objeto que ofrece el servicio del localizador. */
  private WSwardAServiceLocator wardaLocator;

  /** Objeto servicio. */
  private WSwardA               warda;

  /** Identificador del Sistema que realiza la llamada. */
  private long                    idComponente;

  /** Rol de la entidad que lo invoca. */
  private String                  rol;

  /** Timeout de la respuesta del servicio. */
  private long                    timeOut;

  // Valor de las constantes Excepcion
  private static final long       EXCP_OBJETO_NULO   = -20402;

  private static final long       EXCP_SERVICIO      = -20408;

  private static final long       EXCP_ERROR_DESCONOCIDO = -20414;

  private static String           MESG_OBJETO_NULO   = "El objeto esperado es nulo.";

  private static String           MESG_ERROR_DESCONOCIDO = "Error desconocido.";

  private static String           WANWAR_CreDocCab   = "WANWAR_CrearDocumentoCabecera";

  private static String           WANWAR_ConDocCab   = "WANWAR_ConsultarDocumentoCabecera";

  private static String           WANWAR_ModDocCab   = "WANWAR_ModificarDocumentoCabecera";

  private static String           WANWAR_BorDoc      = "WANWAR_BorrarDocumento";

  private static String           WANWAR_CreDocAne   = "WANWAR_CrearDocumentoAnexo";

  private static String           WANWAR_ConDocAne   = "WANWAR_ConsultarDocumentoAnexo";
  
  private static String           WANWAR_ModDocAne   = "WANWAR_ModificarDocumentoAnexo";

  private static String           WANWAR_BorDocAne   = "WANWAR_BorrarDocumentoAnexo";

  private static String           WANWAR_CreFirAne   = "WANWAR_CrearFirmaAnexo";


  /**
   * Each primitive name is paired with the numeric id sent in BusObject. The pairs are listed in
   * getPrimitivaId.
   */
  private static final int        WANWAR_CreDocCab_id= 11;

  private static final int        WANWAR_ConDocCab_id= 12;

  private static final int        WANWAR_BorDoc_id   = 13;

  private static final int        WANWAR_ModDocCab_id= 14;

  private static final int        WANWAR_CreDocAne_id= 21;

  private static final int        WANWAR_ConDocAne_id= 22;

  private static final int        WANWAR_ModDocAne_id= 23;

  private static final int        WANWAR_BorDocAne_id= 24;

  private static final int        WANWAR_CreFirAne_id= 31;
    
  
  /**
   * Creación del componente TrWarda.
   * @param conexion Conexión a la base de datos.
   * @param comp nombre del componente
   * @throws TrException al acceso a los datos de la configuración.
   */
  public TrWarda(Conexion conexion, String comp) throws TrException {
    try {
      log = new Log(this.getClass().getName());
      log.info("Inicializando componente TrWarda.");
      this.conexion = conexion;
      // Configuración del componente
      log.debug("Recupero la configuración de la componente " + comp + ".");
      conf = new TrConfiguracion(this.conexion);
      log.debug("Recupero la Componente.");
      TrComponente componente = conf.getComponente(comp);
      log.debug("Recupero los Datos Componente.");
      // Código identificativo del componente
      if (componente.getCODWANDA() != null) {
        this.idComponente = componente.getCODWANDA().longValue();
      }
      log.debug("código W@nda de componente: " + this.idComponente);
      String direccionIP = componente.getDIRECCIONIP();
      log.debug("direccionIP: " + direccionIP);
      String protocolo = conf.getDatoComponente(componente.getREFCOMPONENTE(), 
              WR_PROTOCOLO).getVALOR();
      log.debug("protocolo: " + protocolo);
      // The port is optional. When set, it is prefixed with ':' so it can be joined directly after
      // the host.
      String puerto = ""; // es opcional
      if (conf.getDatoComponente(componente.getREFCOMPONENTE(), WR_PUERTO).getVALOR() != null) {
        puerto = ":" + conf.getDatoComponente(componente.getREFCOMPONENTE(), WR_PUERTO).getVALOR();
      }
      log.debug("puerto: " + puerto);
      String ruta = conf.getDatoComponente(componente.getREFCOMPONENTE(), 
              WR_RUTA).getVALOR();
      log.debug("ruta: " + ruta);
      this.rol = conf.getDatoComponente(componente.getREFCOMPONENTE(), WR_ROL).getVALOR();
      log.debug("rol: " + this.rol);
      // The timeout must be a decimal number. A missing or non-numeric value makes Long.parseLong
      // throw, and the constructor rethrows that as EXCP_SERVICIO.
      this.timeOut = Long.parseLong(conf.getDatoComponente(componente.getREFCOMPONENTE(), 
           WR_TIMEOUT).getVALOR());
      log.debug("timeout de respuesta: " + this.timeOut);
      this.urlServicio = protocolo + "://" + direccionIP + puerto + ruta;
      log.info("URL del servicio: " + this.urlServicio);
      this.wardaLocator = new WSwardAServiceLocator();
      // A malformed URL throws MalformedURLException, which is rethrown below as EXCP_SERVICIO.
      this.warda = this.wardaLocator.getwardAService(new URL(this.urlServicio));
    } catch (TrException tre) {
      // TrExceptions from the configuration lookup are passed on unchanged so their own codes are
      // kept.
      log.error("Error no esperado: " + tre.getErrorCode());
      throw tre;
    } catch (Exception e) {
      log.error(e.getMessage());
      throw new TrException(EXCP_SERVICIO, e.getMessage());
    }
  }

  /**
   * Creación del componente TrWarda por defecto.
   * @param conexion Conexión a la base de datos.
   * @throws TrException al acceso a los datos de la configuración.
   */
  public TrWarda(Conexion conexion) throws TrException {
    // Uses the configuration stored under the default component name W@RDA.
    this(conexion, WR_COMP);
  }

  /**
   * Creación del componente TrWarda.
   * @param conexion Conexión a la base de datos.
   * @param urlServicio dirección del servicio
   * @param idComponente código identificativo
   * @param rol rol de la entidad que lo invoca
   * @param timeOut Timeout de la respuesta del servicio
   * @throws TrException al acceso a los datos.
   */
  public TrWarda(Conexion conexion, URL urlServicio, long idComponente, String rol, long timeOut)
          throws TrException {
    try {
      log = new Log(this.getClass().getName());
      log.info("Inicializando componente TrAvisador");
      this.conexion = conexion;
      conf = new TrConfiguracion(this.conexion);
      // Rejects a null URL or one whose text is empty. The role and timeout are not checked and
      // are stored as given.
      if (urlServicio == null || urlServicio.toString().equals("")) {
        log.error("La dirección IP es nula.");
        throw new TrException(EXCP_OBJETO_NULO, MESG_OBJETO_NULO);
      }
      this.urlServicio = urlServicio.toString();
      log.info("URL del servicio: " + this.urlServicio);
      this.wardaLocator = new WSwardAServiceLocator();
      this.warda = this.wardaLocator.getwardAService(urlServicio);
      this.idComponente = idComponente;
      this.rol = rol;
      this.timeOut = timeOut;
    } catch (TrException tre) {
      log.error("Error no esperado.");
      throw tre;
    } catch (Exception e) {
      log.error(e.getMessage());
      throw new TrException(EXCP_SERVICIO, e.getMessage());
    }
  }

  /**
   * Devuelve el valor de id asociado a cada primitiva.
   * @param primitiva nombre de la primitiva.
   * @return id de la primitiva.
   */
  private int getPrimitivaId(String primitiva) {
    // Returns 0 for any name not listed, and that 0 is sent as the primitive id. Calling this with
    // null throws NullPointerException.
    int i = 0;
    if (primitiva.equals(WANWAR_ModDocCab)) {
      i = WANWAR_ModDocCab_id;
    } else if (primitiva.equals(WANWAR_BorDoc)){
      i = WANWAR_BorDoc_id;
    } else if (primitiva.equals(WANWAR_BorDocAne)){
      i = WANWAR_BorDocAne_id;
    } else if (primitiva.equals(WANWAR_ConDocAne)){
      i = WANWAR_ConDocAne_id;
    } else if (primitiva.equals(WANWAR_ConDocCab)){
      i = WANWAR_ConDocCab_id;
    } else if (primitiva.equals(WANWAR_CreDocCab)){
      i = WANWAR_CreDocCab_id;
    } else if (primitiva.equals(WANWAR_ModDocAne)){
      i = WANWAR_ModDocAne_id;
    } else if (primitiva.equals(WANWAR_CreFirAne)){
      i = WANWAR_CreFirAne_id;
    }else if (primitiva.equals(WANWAR_CreDocAne)){
      i = WANWAR_CreDocAne_id;
    } 
    return i;
  }
  
  /**
   * Construye un objeto busObject para el envío de parámetros.
   * @param primitiva nombre de la primitiva.
   * @return bus objeto BusObject
   * @throws TrException error de acceso
   */
  private BusObject getBusObject(String primitiva) throws TrException {
    // Each call builds a fresh envelope stamped with the current time, the component id, the role,
    // the timeout and the user from conf, which every constructor sets from the connection.
    BusObject bus = new BusObject();
    bus.setFechaActual(Calendar.getInstance());
    bus.setIdSistema(this.idComponente);
    bus.setIdPrimitiva(this.getPrimitivaId(primitiva));
    bus.setUsuario(conf.getUsuario());
    bus.setNombrePrimitiva(primitiva);
    bus.setRol(this.rol);
    bus.setTimeOutRespuesta(this.timeOut);
    return bus;
  }

  /**
   * Crear documento cabecera.
   * @param idOrganismo Identificador del organismo.
   * @param unidadProductora Identificador de la unidad productora.
   * @param fechaCreacion Fecha de creación del documento.
   * @param tipo Tipo de documento, que puede tomar los valores: Entrada, Salida o Borrador.
   * @param estado Valor posible: Nuevo, Firmado, En_custodia, En_Petición o Finalizado
   * @param reutilizable Campo Strig con un valor posible SI/NO
   * @param version Versión actual del documento
   * @param tipoProcedimiento Tipo de procedimiento del documento
   * @param numeroExpediente  Número de expediente del documento
   * @param descripcionExpediente Descripción del documento
   * @param interesados Array de Interesados del documento
   * @return Identificador de documento
   * @throws TrException al acceso a datos.
   */
  public String crearDocumentoCabecera(String idOrganismo,
                                          String unidadProductora,
                                          Calendar fechaCreacion,
                                          String tipo,
                                          String estado,
                                          String reutilizable,
                                          String version,
                                          String tipoProcedimiento,
                                          String numeroExpediente,
                                          String descripcionExpediente,
                                          Interesado[] interesados)
                                          throws TrException {
    try {

      String idDoc =  this.warda.crearDocumentoCabecera(this.getBusObject(WANWAR_CreDocCab),
          idOrganismo, unidadProductora,
          fechaCreacion, tipo, 
          estado, reutilizable, version,
          tipoProcedimiento, numeroExpediente, descripcionExpediente, interesados);
      return idDoc;
    } catch (AxisFault ae) {
      throw new TrException(EXCP_SERVICIO, ae.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
    }
  }

  /**
   * Consultar el documento cabecera.
   * @param idDocumento Identificador de documento.
   * @return documento
   * @throws TrException al acceso a datos.
   */
  public Documento consultarDocumentoCabecera(String idDocumento) 
  throws TrException {
    // On success, returns whatever the service sent back, including null.
    Documento documento = null;
    try {

      documento =  this.warda.consultarDocumentoCabecera(this.getBusObject(WANWAR_ConDocCab),
          idDocumento);
    } catch (AxisFault ae) {
      // tratarException always throws, so documento is never returned as null after an AxisFault.
      // A null result can come only from the service itself.
      this.tratarException(ae);
    } catch (Exception e) {
      throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
    }
    return documento;
  }

  /**
   * Modificar el documento cabecera.
   * @param idDocumento Identificador de documento.
   * @param estado Valor posible: Nuevo, Firmado, En_custodia, En_Petición o Finalizado
   * @param reutilizable Campo Strig con un valor posible SI/NO
   * @param version Versión actual del documento
   * @param tipoProcedimiento Tipo de procedimiento del documento
   * @param numeroExpediente  Número de expediente del documento
   * @param descripcionExpediente Descripción del documento
   * @param interesados Array de Interesados del documento
   * @throws TrException al acceso a datos.
   */
  public void modificarDocumentoCabecera(String idDocumento,
                                          String estado,
                                          String reutilizable,
                                          String version,
                                          String tipoProcedimiento,
                                          String numeroExpediente,
                                          String descripcionExpediente,
                                          Interesado[] interesados)
                                          throws TrException {
    String resultado = "";
    try {
      resultado =  this.warda.modificarDocumentoCabecera(
          this.getBusObject(WANWAR_ModDocCab), idDocumento, estado, reutilizable, 
          version, tipoProcedimiento, numeroExpediente, descripcionExpediente, interesados);
      log.info("Actualización documento: " + resultado);
    } catch (AxisFault ae) {
      this.tratarException(ae);
    } catch (Exception e) {
      throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
    }
  }

  /**
   * Borrado del documento, cabecera y anexos.
   * @param idDocumento Identificador de documento.
   * @throws TrException al acceso a datos.
   */
  public void borrarDocumento(String idDocumento) throws TrException {
    Anexo anexos[];
    Documento documento = null;
    try {
      log.debug("Recupero el documento.");
      // The header is read first to get its annex list. If the service returns null for it, the
      // next line throws and the error comes out as EXCP_ERROR_DESCONOCIDO.
      documento = this.consultarDocumentoCabecera(idDocumento); 
      log.debug("Recupero si tiene anexos.");
      anexos = documento.getAnexos();
      if (anexos != null && anexos.length > 0) {
        log.debug("Se han encontrado anexos, se borraran uno a uno.");
        // Annexes are deleted one by one before the header. If one deletion fails, the annexes
        // already deleted stay deleted and the header is kept.
        for (int i = 0; i < anexos.length; i++) {
          log.debug("Borrando anexo: " + anexos[i].getId());
          this.borrarDocumentoAnexo(anexos[i].getId());
          log.debug("Borrado.");
        }
      } else {
        log.debug("No hay anexos.");
      }
      log.debug("Borrando documento: " + idDocumento);
      this.warda.borrarDocumento(
          this.getBusObject(WANWAR_BorDoc), idDocumento);
    } catch (AxisFault ae) {
      this.tratarException(ae);
    } catch (TrException tre) {
      throw tre;
    } catch (Exception e) {
      throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
    }
  }

  /**
   * Crear documento anexo.
   * Crea el documento anexo en formato Binario.
   * @param idDocumento Identificador de documento
   * @param nombre Nombre del documento anexo
   * @param anexo Contendido del anexo
   * @return IdDocumentoAnexo
   * @throws TrException al acceso a datos.
   */
  public String crearDocumentoAnexoBA(String idDocumento, String nombre,
      byte[] anexo) throws TrException {
    // The empty string is returned when no annex was created.
    String idAnexo = "";
    try {
        // The annex is created only when the header lookup returns a document. When it returns
        // null, no call is made and the empty string is returned as the annex id.
        Documento documento = this.consultarDocumentoCabecera(idDocumento);
        if (documento != null) {
          idAnexo =  this.warda.crearDocumentoAnexoBA(this.getBusObject(WANWAR_CreDocAne),
              idDocumento, nombre, anexo);
      }
    } catch (AxisFault ae) {
      this.tratarException(ae);
    } catch (TrException tre) {
      throw tre;
    } catch (Exception e) {
      throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
    }
    return idAnexo;
  }

  /**
   * Consultar el documento anexo en formato Binario.
   * @param idAnexo Identificador del anexo.
   * @return byte[] documento
   * @throws TrException al acceso a datos.
   */
  public byte[] consultarDocumentoAnexoBA(String idAnexo) 
  throws TrException {
    byte[] documento = null;
    try {
      documento =  this.warda.consultarDocumentoAnexoBA(this.getBusObject(WANWAR_ConDocAne),
          idAnexo);
    } catch (AxisFault ae) {
      this.tratarException(ae);
    } catch (Exception e) {
      throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
    }
    return documento;
  }

  /**
   * Modificar documento anexo en formato Binario.
   * 
   * @param idAnexo
   *            Identificador del anexo.
   * @param anexo
   *            Contenido del anexo.
   * @throws TrException
   */
  public void modificarDocumentoAnexoBA(String idAnexo,
      byte[] anexo) throws TrException {
    String resultado = "";
    try {
      resultado = this.warda.modificarDocumentoAnexoBA(
          this.getBusObject(WANWAR_ModDocAne), idAnexo, anexo);
      log.info("Actualización Anexo: " + resultado);
    } catch (AxisFault ae) {
      this.tratarException(ae);
    } catch (Exception e) {
      throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
    }
  }

  /**
   * Borrado del documento anexo.
   * @param idAnexo Identificador de anexo.
   * @throws TrException al acceso a datos.
   */
  public void borrarDocumentoAnexo(String idAnexo) 
                                            throws TrException {
    String resultado = "";
    try {
      resultado =  this.warda.borrarDocumentoAnexo(
          this.getBusObject(WANWAR_BorDocAne), idAnexo);
      log.info("Borrado Anexo: " + resultado);
    } catch (AxisFault ae) {
      this.tratarException(ae);
    } catch (Exception e) {
      throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
    }
  }

  /**
   * Crear firma del anexo.
   * @param idAnexo Identificador del anexo.
   * @param nif Nif firma
   * @param nombre nombre del firmante
   * @param cargo cargo del firmante
   * @param fecha fecha en que se firma
   * @param idAplicacion identificador de la aplicación que crea la firma.
   * @param servidor servidor it
   * @param idTransaccion identificador de la transacción
   * @param datosFirma datos firma
   * @param pkcs7 firma
   * @return Identificador de la firma
   * @throws TrException al acceso a datos.
   */
  public String crearFirmaAnexo(String idAnexo,
                                        String nif, String nombre,
                                        String cargo, Calendar fecha,
                                        String idAplicacion, String servidor,
                                        double idTransaccion, String datosFirma,
                                        byte[] pkcs7)
                                        throws TrException {
    // idTransaccion is passed on as a double, exactly as the service signature expects.
    String idFirma = "";
    try {
        idFirma =  this.warda.crearFirmaAnexo(this.getBusObject(WANWAR_CreFirAne),
          idAnexo, nif, nombre,
          cargo, fecha, idAplicacion, servidor, idTransaccion,
          datosFirma, pkcs7);
    } catch (AxisFault ae) {
      this.tratarException(ae);
    } catch (Exception e) {
      throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
    }
    return idFirma;

  }
/**
 * Trata la excepción del servicio.
 * @param ae excepción
 * @throws TrException error del servicio.
 */
 private void tratarException(AxisFault ae)
throws TrException {
    // Turns a SOAP fault into a TrException. With two or more detail elements the message becomes
    // "(first) second", e.g. details "E01" and "No existe" give "(E01) No existe". With one, only
    // its text is used. With none, the fault string is used if it is non-empty. Otherwise
    // EXCP_ERROR_DESCONOCIDO is thrown. Each detail is read through its first child node's value,
    // so a detail with no children fails here with a runtime exception instead of a TrException.
    // This method always throws.
    if (ae.getFaultDetails().length > 1) {
      throw new TrException(EXCP_SERVICIO,
          "("+ae.getFaultDetails()[0].getChildNodes().item(0).getNodeValue() + 
          ") " + ae.getFaultDetails()[1].getChildNodes().item(0).getNodeValue());
    } else if (ae.getFaultDetails().length > 0) {
      System.out.println(ae.getFaultDetails()[0].getChildNodes().item(0).getNodeValue());
      throw new TrException(EXCP_SERVICIO, ae.getFaultDetails()[0].
          getChildNodes().item(0).getNodeValue());
   } else if (ae.getFaultString() != null 
              && !ae.getFaultString().equals("")) {
     throw new TrException(EXCP_SERVICIO, ae.getFaultString());
   } else {
     throw new TrException(EXCP_ERROR_DESCONOCIDO, MESG_ERROR_DESCONOCIDO);
   }
  }
}
