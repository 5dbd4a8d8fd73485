package ralreria.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.MissingResourceException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationFactory;
import org.apache.logging.log4j.core.config.ConfigurationSource;

/**
 * Utilidades para logging.
 *
 */
public class Log implements Serializable {

  /**
   * Constants DEBUG..FATAL match Log4j 2's Level.intLevel() values, so write(msg, severity) can
   * switch on them directly.
   */
  private static final long serialVersionUID = -5879048725221331151L;

  /** Nivel de depuración */
  public static final int DEBUG = 500;
  /** Nivel de información */
  public static final int INFO = 400;
  /** Nivel de advertencia */
  public static final int WARN = 300;
  /** Nivel de error */
  public static final int ERROR = 200;
  /** Nivel de error catastrófico */
  public static final int FATAL = 100;

  private static GestorResourceBundle grb = new GestorResourceBundle();
  private static boolean profiling = false;

  static {
    // The profiling key is optional. A missing key leaves profiling false, and any value other
    // than "true" (in any case) also gives false.
    try {
      String sProf = grb.obtenerString("log_4j_profiling");
      profiling = sProf != null && "true".equalsIgnoreCase(sProf);
    } catch (MissingResourceException mrex) {
      // clave no obligatoria.
    }
    // Only IOException is caught here. Any other exception escapes the static initializer and
    // makes the class unusable.
    try {
      InputStream in = Thread.currentThread().getContextClassLoader()
          .getResourceAsStream("log4j2.xml");
      ConfigurationSource configuracion = new ConfigurationSource(in);
      ConfigurationFactory.getInstance().getConfiguration(configuracion);
    }
    catch (IOException e) {
      // Printed to stderr because Log4j may not be configured yet at this point.
      e.printStackTrace();
    }

  }

  public static boolean isProfiling() {
    return profiling;
  }

  /**
   * Repeats the static initializer's load of log4j2.xml so it can be run again after startup.
   */
  public static void reloadConfigurationLog4J() {
    try {
      InputStream in = Thread.currentThread().getContextClassLoader()
          .getResourceAsStream("log4j2.xml");
      ConfigurationSource configuracion = new ConfigurationSource(in);
      Configuration config = ConfigurationFactory.getInstance().getConfiguration(configuracion);
      ((LoggerContext) LogManager.getContext(false)).start(config);
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Static: the flag is shared by every Log instance.
   */
  public static void setProfiling(boolean profiling) {
    Log.profiling = profiling;
  }

  /**
   * Transient because Logger is not serialized. readObject rebuilds it from nameClass.
   */
  private transient Logger logger = null;
  private String nameClass = "";

  /**
   * Crea el log a partir del nombre de la clase desde la que se invoca
   * @param myClass Clase desde la que se lanza la traza
   */
  public Log(Object myClass) {
    // Uses the runtime class, so a subclass instance logs under the subclass name. A null argument
    // throws NullPointerException.
    this(myClass.getClass().getName());
  }

  /**
   * Crea el log a partir de un nombre de clase (de la clase desde la que se
   * invoca)
   * @param nameClass Nombre de la clase desde la que se lanza la traza
   */
  public Log(String nameClass) {
    // A null name becomes "" so that nameClass is never null, both in the message prefix and when
    // readObject looks the logger up again.
    if (nameClass == null)
      nameClass = "";
    logger = LogManager.getLogger(nameClass);
    this.nameClass = nameClass;
  }

  /**
   * Escribe una traza de depuración
   * @param msg Mensaje
   */
  public void debug(String msg) {
    write(msg, "", Level.DEBUG.intLevel());
  }

  /**
   * Escribe una traza de depuración
   * @param msg Mensaje
   * @param nameMethod Nombre de método en el que se almacena el mensaje
   */
  public void debug(String msg, String nameMethod) {
    write(msg, nameMethod, Level.DEBUG.intLevel());
  }
  
  /**
   * Escribe una excepción en modo de depuración
   * @param e Excepción a mostrar
   */
  public void debug(Throwable e) {
    // The full stack trace is rendered into one message before the level is checked, even when
    // DEBUG is off. A null throwable throws NullPointerException.
    StringWriter strWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(strWriter);
    e.printStackTrace(printWriter);
    debug(strWriter.toString());
  }

  /**
   * Escribe una traza de error
   * @param msg Mensaje
   */
  public void error(String msg) {
    write(msg, "", Level.ERROR.intLevel());
  }

  /**
   * Escribe una traza de error
   * @param msg Mensaje
   * @param nameMethod Nombre de método en el que se almacena el mensaje
   */
  public void error(String msg, String nameMethod) {
    write(msg, nameMethod, Level.ERROR.intLevel());
  }

  /**
   * Escribe una excepción en modo de error
   * @param e Excepción a mostrar
   */
  public void error(Throwable e) {
    StringWriter strWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(strWriter);
    e.printStackTrace(printWriter);
    error(strWriter.toString());

  }
  /**
   * Escribe una traza de error catastrófico
   * @param msg Mensaje
   */

  public void fatal(String msg) {
    write(msg, "", Level.FATAL.intLevel());
    
  }
  /**
   * Escribe una traza de error catastrófico
   * @param msg Mensaje
   * @param nameMethod Nombre de método en el que se almacena el mensaje
   */
  public void fatal(String msg, String nameMethod) {
    write(msg, nameMethod, Level.FATAL.intLevel());
  }

  /**
   * Escribe una excepción en modo error catastrófico
   * @param e Excepción a mostrar
   */
  public void fatal(Throwable e) {
    StringWriter strWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(strWriter);
    e.printStackTrace(printWriter);
    fatal(strWriter.toString());

  }

  /**
   * Escribe una traza de información
   * @param msg Mensaje
   */
  public void info(String msg) {
    write(msg, "", Level.INFO.intLevel());
  }

  /**
   * Escribe una traza de información
   * @param msg Mensaje
   * @param nameMethod Nombre de método en el que se almacena el mensaje
   */
  public void info(String msg, String nameMethod) {
    write(msg, nameMethod, Level.INFO.intLevel());
  }

  /**
   * Escribe una excepción en modo información
   * @param e Excepción a mostrar
   */
  public void info(Throwable e) {
    StringWriter strWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(strWriter);
    e.printStackTrace(printWriter);
    info(strWriter.toString());
  }
 
  /**
   * Indica si está activo el nivel de depuración
   * @return ¿Depuración activa?
   */
  public boolean isDebugEnabled() {
    return logger.isEnabled(Level.DEBUG);
  }

  /**
   * Indica si está activo el nivel de error
   * @return ¿Error  activo?
   */
  public boolean isErrorEnabled() {
    return logger.isEnabled(Level.ERROR);
  }

  /**
   * Indica si está activo el nivel de error catastrófico
   * @return ¿Error catastrófico  activo?
   */
  public boolean isFatalEnabled() {
    return logger.isEnabled(Level.FATAL);
  }

  /**
   * Indica si está activo el nivel de información
   * @return ¿Información activa?
   */
  public boolean isInfoEnabled() {
    return logger.isEnabled(Level.INFO);
  }
  
 /**
  * Indica si está activo el nivel de advertencia
  * @return ¿Advertencia activa?
  */
  public boolean isWarnEnabled() {
    return logger.isEnabled(Level.WARN);
  }

  /**
   * Escribe una traza de advertencia
   * @param msg Mensaje
   */
  public void warn(String msg) {
    write(msg, "", Level.WARN.intLevel());
  }

  /**
   * Escribe una traza de advertencia
   * @param msg Mensaje
   * @param nameMethod Nombre de método en el que se almacena el mensaje
   */
  public void warn(String msg, String nameMethod) {
    write(msg, nameMethod, Level.WARN.intLevel());
  }
  /**
   * Escribe una excepción en modo warn (advertencia)
   * @param e Excepción a mostrar
   */
  
  public void warn(Throwable e) {
    StringWriter strWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(strWriter);
    e.printStackTrace(printWriter);
    warn(strWriter.toString());
  }

  private void readObject(ObjectInputStream in) throws IOException,
      ClassNotFoundException {
    // Must come first: nameClass has to be restored before the logger is looked up by that name.
    in.defaultReadObject();
    logger = LogManager.getLogger(nameClass);
  }
  
  /**
   * Realiza la escritura
   * @param msg Mensaje
   * @param severity Criticidad
   */
  private void write(String msg, int severity) {
    // Only the five level constants are handled. Any other severity is dropped without output.
    switch (severity) {
    case DEBUG:
      logger.debug(msg);
      break;

    case INFO:
      logger.info(msg);
      break;

    case WARN:
      logger.warn(msg);
      break;

    case ERROR:
      logger.error(msg);
      break;

    case FATAL:
      logger.fatal(msg);
      break;

    default:
      break;
    }
  }

  /**
   * Genera el mensaje que se escribirá y lo envía a la escritura
   * @param msg Mensaje
   * @param nameMethod Método
   * @param severity Criticidad
   */
  private void write(String msg, String nameMethod, int severity) {
    // Message layout: class "a.B", method "guardar" and text "ok" give " (a.B - guardar) - ok".
    // With no method it is " (a.B - ) - ok".
    StringBuffer info = null;
    info = new StringBuffer();
    info.append(" (");
    info.append(nameClass);
    info.append(" - ");
    info.append(nameMethod);
    info.append(") - ");
    info.append(msg);
    write(info.toString(), severity);
    info = null;
  }

}
