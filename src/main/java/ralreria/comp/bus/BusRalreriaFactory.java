package ralreria.comp.bus;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * API por defecto del BusRalreria
 */
public class BusRalreriaFactory implements Serializable {

	private static final long serialVersionUID = -5337329531228024440L;

  /**
   * Log de clase.
   */
  private static final Log LOG = LogFactory.getLog(BusRalreriaFactory.class);
  
  /**
   * Creamos una instancia de BusRalreria leyendo la configuración en el fichero properties 
   * bustrewa.properties.
   * 
   * @return
   * @throws SecurityException
   * @throws NoSuchMethodException
   * @throws ClassNotFoundException
   * @throws IllegalArgumentException
   * @throws InstantiationException
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   */
  public static BusRalreria createInstance() throws SecurityException,
      NoSuchMethodException, ClassNotFoundException,
      IllegalArgumentException, InstantiationException,
      IllegalAccessException, InvocationTargetException
  {
    LOG.debug("Creamos instancia por defecto de BusRalreria");
    // Reads bustrewa.properties. A missing file gives an empty configuration and no exception.
    Configuration configuration = initConfiguration();
    String implDefault = configuration.getString(BusRalreriaConstants.ROOT_LABEL
                                                 + BusRalreriaConstants.IMPL_LABEL);
    // The name read from "bustrewa.impl" is resolved again through "bustrewa.impl.<name>" to get
    // the class.
    return createInstance(implDefault);
  }
  
  /**
   * Creamos una instancia de BusRalreria a partir del contenido de un objeto de configuración.
   * 
   * @param properties
   * @return
   * @throws SecurityException
   * @throws NoSuchMethodException
   * @throws ClassNotFoundException
   * @throws IllegalArgumentException
   * @throws InstantiationException
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   */
  public static BusRalreria createInstance(Properties properties)
      throws SecurityException, NoSuchMethodException,
      ClassNotFoundException, IllegalArgumentException,
      InstantiationException, IllegalAccessException,
      InvocationTargetException
  {
    // Reads the implementation name straight from the caller's properties, for example "wanda".
    String implClass = properties.getProperty(BusRalreriaConstants.ROOT_LABEL
                                              + BusRalreriaConstants.IMPL_LABEL);
    LOG.info("Implementación BusRalreria: " + implClass);
    Configuration configuration = initConfiguration(properties);
    // For example, name "wanda" looks up "bustrewa.impl.wanda", which must hold a fully qualified
    // class name.
    String impl = properties.getProperty(BusRalreriaConstants.ROOT_LABEL
                                         + BusRalreriaConstants.IMPL_LABEL + "." + implClass);
   
    // The class must have a public constructor taking exactly one Configuration. Otherwise
    // NoSuchMethodException is thrown.
    Constructor constructor = Class.forName(impl)
        .getConstructor(Configuration.class);
    // The cast fails with ClassCastException if the class does not implement BusRalreria.
    return ((BusRalreria) constructor.newInstance(configuration));
    
  }
  
  /**
   * Creamos una instancia de BusRalreria leyendo la configuración en el fichero properties 
   * bustrewa.properties.
   * 
   * @param implClass
   * @return
   * @throws SecurityException
   * @throws NoSuchMethodException
   * @throws ClassNotFoundException
   * @throws IllegalArgumentException
   * @throws InstantiationException
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   */
  public static BusRalreria createInstance(String implClass)
      throws SecurityException, NoSuchMethodException,
      ClassNotFoundException, IllegalArgumentException,
      InstantiationException, IllegalAccessException,
      InvocationTargetException
  {
    LOG.info("Implementación BusRalreria: " + implClass);
    Configuration configuration = initConfiguration();
    // Unlike the Properties overload, the class name here comes from the file-based configuration.
    String impl = configuration.getString(BusRalreriaConstants.ROOT_LABEL
                                          + BusRalreriaConstants.IMPL_LABEL + "." + implClass);
    Constructor constructor = Class.forName(impl)
        .getConstructor(Configuration.class);
    return (BusRalreria) constructor.newInstance(configuration);
  }
  
  /**
   * Método que inicializa la configuración del sistema.
   */
  private static CompositeConfiguration initConfiguration()
  {
    CompositeConfiguration config = new CompositeConfiguration();
    try
    {
      // A missing or unreadable file is only logged, so callers receive a configuration that may
      // be empty.
      config.addConfiguration(new PropertiesConfiguration("bustrewa.properties"));
    }
    catch (Exception ex)
    {
      LOG.info("No se encuentra el fichero bustrewa.properties");
    }
    try
    {
      config.addConfiguration(new PropertiesConfiguration("bustrewa.properties"));
    }
    catch (Exception ex)
    {
      LOG.info("No se encuentra el fichero bustrewa.properties");
    }
    return config;
  }
  
  /**
   * Método que inicializa la configuración del sistema a partir de un objeto de propiedades.
   * 
   * @param properties
   */
  private static CompositeConfiguration initConfiguration(
      Properties properties)
  {
    CompositeConfiguration config = new CompositeConfiguration();
    PropertiesConfiguration configProperties = new PropertiesConfiguration();
    // Every entry is copied with its value as a String. Keys are taken through toString, so
    // non-String keys are included too.
    for (Enumeration<Object> enumProperties = properties.keys(); enumProperties
        .hasMoreElements();)
    {
      String key = enumProperties.nextElement().toString();
      String value = properties.getProperty(key);
      configProperties.addProperty(key, value);
    }
    config.addConfiguration(configProperties);
    return config;
  }
}
