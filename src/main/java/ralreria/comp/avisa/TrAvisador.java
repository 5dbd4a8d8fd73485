package ralreria.comp.avisa;

import avisador.client.ArServicioWS;
import avisador.client.ArServicioWSServiceLocator;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.URL;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.tpo.dao.TrMensajeDAO;
import ralreria.comp.TrConfiguracion;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Comunica el motor del tramitador con el sistema de gestión
 * de mensajes del tramitador.<br>
 * Construir el API de avisos para poder construirlo y realizar la 
 * conexión con la base de datos.
 */
public class TrAvisador implements Serializable
{
  /**
   * Fixed serialization id, so serialized instances stay compatible while this value is unchanged.
   */
  private static final long serialVersionUID = -3476306341202152432L;
  public static String AR_COMP = "@VISADOR";
  public static String AR_PROTOCOLO = "PROTOCOLO";
  public static String AR_PUERTO = "PUERTO";
  public static String AR_RUTA = "RUTA";
  
  // Códigos de las excepciones
  private static final long EXCP_OBJETO_NULO = -20402;
  private static final long EXCP_FALTAN_ARGUMENTOS = -20406;
  private static final long EXCP_SERVICIO = -20408;
  private static final long EXCP_ARGUMENTOS_ERRONEOS = -20410;
  private static final long EXCP_ERROR_DESCONOCIDO = -20414;
  
  // Mensajes de las excepciones
  private static String MESG_OBJETO_NULO = "El objeto esperado es nulo.";
  private static String MESG_FALTAN_ARGUMENTOS = "Faltan argumentos en la petición.";
  private static String MESG_SERVICIO = "Error de servicio.";
  private static String MESG_ARGUMENTOS_ERRONEOS = "Datos incongruentes en la petición.";
  private static String MESG_ERROR_DESCONOCIDO = "Error desconocido.";
  
  // Conexion
  private Conexion conexion = null;
  // Log
  private Log log;
  // Componente de configuración
  private TrConfiguracion conf;
  private String urlServicio;
  private ArServicioWSServiceLocator avisadorLocator;
  private ArServicioWS avisador;
  
  /**
   * Constructor del API de avisos por defecto.
   * @param conexion Conexión a la BBDD.
   */
  public TrAvisador (Conexion conexion) throws TrException
  {
    // Uses the default component key "@VISADOR" to look up host, protocol, port and path in the
    // configuration.
    this (conexion, AR_COMP);
  }
  
  /**
   * Constructor del API de avisos.
   * @param conexion Conexión a la BBDD.
   * @param comp String de componente.
   */
  public TrAvisador (Conexion conexion, String comp) throws TrException
  {
    try
    {
      // The log is created first so that both catch blocks below can write to it.
      log = new Log (this.getClass ().getName ());
      log.info ("Inicializando componente TrAvisador");
      
      // Almacenar conexión
      this.conexion = conexion;
      
      // Recuperar la configuración de la componente
      log.debug ("Recupero la configuración de la componente "+comp+".");
      conf = new TrConfiguracion (this.conexion);
      
      // Datos del componente
      log.debug ("Recupero la Componente.");
      // Every later property is read through this component's REFCOMPONENTE, so the lookup key
      // chosen here fixes the whole URL.
      TrComponente componente = conf.getComponente (comp);
      log.debug ("Recupero los Datos Componente.");
  
      // Leer las propiedades del avisador.    
      String direccionIP = componente.getDIRECCIONIP();
      log.debug ("direccionIP: "+direccionIP);
      String protocolo = conf.getDatoComponente (componente.getREFCOMPONENTE (), AR_PROTOCOLO).getVALOR();
      log.debug ("protocolo: "+protocolo);
      String puerto = "";
      // The port is optional. When its value is null no ":" is added, and the URL takes the
      // protocol's default port.
      if (conf.getDatoComponente (componente.getREFCOMPONENTE (), AR_PUERTO).getVALOR() != null)
      {
        puerto = ":" + conf.getDatoComponente (componente.getREFCOMPONENTE (), AR_PUERTO).getVALOR();
      }
      log.debug ("puerto: "+puerto);
      String ruta = conf.getDatoComponente (componente.getREFCOMPONENTE (), AR_RUTA).getVALOR();
      log.debug ("ruta: "+ruta);  
      urlServicio = protocolo + "://" + direccionIP + puerto + ruta;
      log.info ("URL del servicio: "+urlServicio);
      
      // Obtener avisador
      avisadorLocator = new ArServicioWSServiceLocator ();
      // A badly formed URL throws MalformedURLException here, and the generic catch turns it into
      // EXCP_SERVICIO.
      avisador = avisadorLocator.getArServicioWS (new URL (urlServicio));
    }
    catch (TrException tre)
    {
      // A TrException from the configuration lookup is rethrown as is, so the caller keeps its
      // original error code.
      log.error ("Error no esperado: "+tre.getErrorCode());
      throw (tre);
    }
    catch (Exception e)
    {
      log.error(e.getMessage ());
      // Any other failure becomes a generic service error. The cause's message is only written to
      // the log.
      throw new TrException (EXCP_SERVICIO, MESG_SERVICIO);
    }
  }
  
  /**
   * Constructor del API de avisos.
   * @param conexion Conexión a la BBDD.
   * @param urlServicio URL del servicio de avisos.
   */
  public TrAvisador (Conexion conexion, URL urlServicio) throws TrException
  {
    try
    {
      log = new Log(this.getClass ().getName ());
      log.info ("Inicializando componente TrAvisador");
      
      // Almacenar conexión
      this.conexion = conexion;
      
      // Configurar la url del servicio
      if (urlServicio == null || urlServicio.toString().equals (""))
      {
        log.error ("La dirección IP es nula.");
        throw new TrException (EXCP_OBJETO_NULO, MESG_OBJETO_NULO);
      }      
      this.urlServicio = urlServicio.toString();  
      log.info ("URL del servicio: "+this.urlServicio);
    
      // Obtener avisador
      avisadorLocator = new ArServicioWSServiceLocator ();
      avisador = avisadorLocator.getArServicioWS (urlServicio);
    }
    catch (TrException tre)
    {
      log.error ("Error no esperado.");
      throw (tre);
    }
    catch (Exception e)
    {
      log.error(e.getMessage ());
      throw new TrException (EXCP_SERVICIO, MESG_SERVICIO);
    }
  }
  
  /**
   * Crear un nuevo aviso sobre un asunto en concreto y asignarlo a los
   * destinatarios indicados (usuarios, grupos y e-mails). Después se activa.
   * @param asunto String que contiene el asunto del aviso.
   * @param texto String que contiene el mensaje del aviso.
   * @param prioridad String que identifica la prioridad del mensaje.
   * @param periodicidad int que identifica la periodicidad del aviso.
   * @param repeticiones int que identifica el número de repeticiones del aviso.
   * @param usuariosDestino String[] que contiene los usuario(s) destino del aviso.
   * @param gruposDestino String[] que contiene los grupo(s) destino del aviso.
   * @param emailsDestino String[] que contiene los e-mail de destino.
   * @throws TrException
   */
  public void crearAviso (String asunto, String texto, String prioridad, int periodicidad,
                          int repeticiones, String[] usuariosDestino, String[] gruposDestino,
                          String[] emailsDestino) throws TrException
  {
    try
    {
      // Comprobar asunto y texto
      if (asunto == null || asunto.equals ("") || texto == null || texto.equals (""))
      {
        // Error
        log.error ("El texto o el asunto son nulos.");
        throw new TrException (EXCP_FALTAN_ARGUMENTOS, MESG_FALTAN_ARGUMENTOS);
      }
      
      // At least one non-empty recipient array is needed. If all three are null or empty, the
      // method returns without error and no notice is created.
      if ((usuariosDestino != null && usuariosDestino.length > 0) || 
          (gruposDestino != null && gruposDestino.length > 0) || 
          (emailsDestino != null && emailsDestino.length > 0))
      {
        log.debug ("Hay asunto, texto y destinatarios, creo por tanto el aviso.");
        // Crear aviso
        String chash = avisador.avisoNuevo (texto, new BigDecimal (periodicidad),
                                            null, null, asunto, new BigDecimal (repeticiones));
      
        // A null or empty hash means the service did not create the notice. Every later call is
        // keyed on this hash.
        if (chash == null || chash.equals (""))
        {
          log.error ("Error al crear el aviso.");
          throw new TrException (EXCP_ARGUMENTOS_ERRONEOS, MESG_ARGUMENTOS_ERRONEOS);
        }
        
        log.debug ("Creado aviso: "+chash);
      
        String resultado = "";
      
        // Añadir destinatarios si los hubiera
        if(usuariosDestino != null && usuariosDestino.length > 0)
        {
          log.debug ("Añadiendo usuarios destinatarios.");
          for (int i = 0; i < usuariosDestino.length; i++)
          {
            // Null or empty entries are logged and skipped rather than aborting the whole send.
            if (usuariosDestino[i] != null && !usuariosDestino[i].equals (""))
            {
              log.debug (usuariosDestino[i]);
              resultado = avisador.avisoAnadeUsuario (usuariosDestino[i], chash);
          
              // An empty result stops the method with an exception. The notice and any recipients
              // already added stay on the service and are never activated.
              if (resultado == null || resultado.equals (""))
              {
                log.error ("Error grave al añadir usuario.");
                throw new TrException (EXCP_ARGUMENTOS_ERRONEOS, MESG_ARGUMENTOS_ERRONEOS);
              }
            }
            else
            {
              log.error ("Usuario nulo, se omite y continua con el resto.");
            }
          }
        }
      
        if (gruposDestino != null && gruposDestino.length > 0)
        {
          log.debug ("Añadiendo grupos destinatarios.");
          for (int i = 0; i < gruposDestino.length; i++)
          {
            if (gruposDestino[i] != null && !gruposDestino[i].equals (""))
            {
              log.debug (gruposDestino[i]);
              resultado = avisador.avisoAnadeGrupo (gruposDestino[i], chash);
              if (resultado == null || resultado.equals (""))
              {
                log.error ("Error grave al añadir grupo.");
                throw new TrException (EXCP_ARGUMENTOS_ERRONEOS, MESG_ARGUMENTOS_ERRONEOS);
              }
            }
            else
            {
              log.error ("Grupo nulo, se omite y continua con el resto.");
            }
          }
        }
      
        if (emailsDestino != null && emailsDestino.length > 0)
        {
          log.debug ("Añadiendo emails destinatarios.");
          for (int i = 0; i < emailsDestino.length; i++)
          {
            if (emailsDestino[i] != null && !emailsDestino[i].equals (""))
            {
              log.debug (emailsDestino[i]);
              resultado = avisador.avisoAnadeEmail (emailsDestino[i], chash);
              if (resultado == null || resultado.equals (""))
              {
                log.error ("Error grave al añadir email.");
                throw new TrException (EXCP_ARGUMENTOS_ERRONEOS, MESG_ARGUMENTOS_ERRONEOS);
              }
            } 
            else
            {
              log.error ("eMail nulo, se omite y continua con el resto.");
            }       
          }
        }
    
        //Activar el aviso 
        resultado = avisador.avisoEstadoActivacion (chash);               
        // Activation comes last, after all recipients are attached, so the notice only goes live
        // with its full recipient list.
        if (resultado == null || resultado.equals (""))
        {
          log.error ("Error grave al activar el aviso.");
          throw new TrException (EXCP_SERVICIO, MESG_SERVICIO);
        }
        else
        {
          log.info ("Aviso activado correctamente.");
        }
      }
    }
    catch (TrException e)
    {
      // Rethrown unchanged so the specific codes raised above are not replaced by
      // EXCP_ERROR_DESCONOCIDO.
      throw e;
    }
    catch (Exception ex)
    {
      log.error(ex.getMessage ());
      StringWriter sw = new StringWriter ();
      PrintWriter pw = new PrintWriter (sw);
      ex.printStackTrace (pw);
      String sStackTrace = sw.toString ();
    
      // The full stack trace becomes the exception message, because the cause is not chained.
      throw new TrException(EXCP_ERROR_DESCONOCIDO, sStackTrace);
    }    
  }
  
  /**
   * Creación de un mensaje asociado a un expediente y de su aviso al usuario destino.
   * @param asunto String que contiene el asunto del aviso.
   * @param texto String que contiene el mensaje del aviso.
   * @param prioridad String que identifica la prioridad del mensaje.
   * @param periodicidad int que identifica la periodicidad del aviso.
   * @param repeticiones int que identifica el número de repeticiones del aviso.
   * @param usuarioDestino String que contiene el usuario destino del aviso.
   * @param idExpediente TpoPK que identifica el expediente asociado al mensaje.
   * @throws TrException
   */
  public void crearMensajeAviso(String asunto, String texto, String prioridad, int periodicidad, 
                                int repeticiones, String usuarioDestino, TpoPK idExpediente) throws TrException
  {
    try
    {
      // Crear el mensaje
      TrMensajeDAO mensaje = new TrMensajeDAO (conexion);       
      log.debug ("Creo el mensaje asociado al expediente.");
      // The message is stored in the database before the notice is sent. If the notice fails
      // afterwards, the message stays stored.
      mensaje.crearMensaje (texto, prioridad, usuarioDestino, idExpediente);

      // Creacion de la lista de destinatarios
      String[] usuario = new String[] {usuarioDestino};
    
      // Creo el aviso
      log.debug ("Genero el aviso.");
      // Only a user recipient is passed. If usuarioDestino is null, the one-element array still
      // passes the recipient check: the notice is created and activated with its single null entry
      // skipped.
      crearAviso (asunto, texto, prioridad, periodicidad, repeticiones, usuario, null, null);
    
      log.info ("Aviso generado con exito.");
    }
    catch (TrException e)
    {
      throw e;
    }
    catch (Exception ex)
    {
      log.error (ex.getMessage ());
      StringWriter sw = new StringWriter ();
      PrintWriter pw = new PrintWriter (sw);
      ex.printStackTrace (pw);
      String sStackTrace = sw.toString ();
    
      throw new TrException(EXCP_ERROR_DESCONOCIDO, sStackTrace);
    }    
  }
  
}
