package ralreria.comp.archivamanager;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * F&aacute;brica abstracta de implementaciones de los componentes.
 *
 * @see org.apache.commons.configuration.Configuration
 * @see #createInstance(String component)
 * @see #createInstance(String component, String impl)
 * @see #createInstance(String component, Properties properties)
 * 
 */
public abstract class ComponentsFactory implements Serializable {
	
	private static final long serialVersionUID = 8796118127037037117L;
	
	private static final Log log = LogFactory.getLog(ComponentsFactory.class);
	
	/**
	 * M&eacute;todo para obtener el fichero de configuraci&oacute;n del componente.
	 * 
	 * @param properties Propiedades del componente.
	 * @return CompositeConfiguration objeto.
	 */
	private static CompositeConfiguration initConfiguration(Properties properties) {
		CompositeConfiguration config = new CompositeConfiguration();
		
		PropertiesConfiguration configProperties = new PropertiesConfiguration();
		// keys() lists only the entries set directly on this object; defaults inherited by the
		// Properties object are not copied.
		Enumeration enumProperties = properties.keys();
		while (enumProperties.hasMoreElements()) {
			String key = enumProperties.nextElement().toString();
			String value = properties.getProperty(key);
			configProperties.addProperty(key, value);
		}
		config.addConfiguration(configProperties);
		
		return config;
	}
	
	/**
	 * M&eacute;todo para obtener el fichero de configuraci&oacute;n del componente.
	 * 
	 * @param component Cadena con el nombre del componente.
	 * @return CompositeConfiguration objeto.
	 */
	private static CompositeConfiguration initConfiguration(String component) {
		CompositeConfiguration config = new CompositeConfiguration();
		
		try {
			// CompositeConfiguration answers from the first configuration that holds a key, so the
			// component's own file overrides components.properties. A missing file is only logged;
			// if neither file exists, the lookups below fail.
			config.addConfiguration(new PropertiesConfiguration(component + ".properties"));
		} catch (Exception ex) {
			log.info("File not found " + component + ".properties");
		}
		
		try {
			config.addConfiguration(new PropertiesConfiguration("components.properties"));
		} catch (Exception ex) {
			log.info("File not found components.properties");
		}
		
		return config;
	}
	
	/**
	 * M&eacute;todo para crear la instancia especificada en el archivo de configuraci&oacute;n
	 * <b>components.properties</b>.
	 * 
	 * @param component definido en la variable <b>COMPONENT_NAME</b>.
	 * @return Objeto de la implementaci&oacute;n definida.
	 * @see #createInstance(String component, Properties properties)
	 * @see #createInstance(String component, String impl)
	 * @throws IllegalArgumentException / RuntimeException
	 */
	protected static Object createInstance(String component) {
		if (component == null || component.equals("")) {
			throw new IllegalArgumentException("The argument is null or empty");
		}
		log.debug("Create an instance by default of " + component);			
		Configuration configuration;
		Constructor constructor;
		try {
			configuration = initConfiguration(component);
			// Resolution takes two steps. First archivaManager.impl gives a name such as
			// "archivaws"; then archivaManager.impl.archivaws gives the class.
			String implDefault = configuration.getString(component + ".impl");
			if (implDefault == null || implDefault.equals("")) {
				throw new IllegalArgumentException("Property not found " + component + ".impl");
			}
			String impl = configuration.getString(component + ".impl."+ implDefault);
			if (impl == null || impl.equals("")) {
				throw new IllegalArgumentException("Property not found " + component + ".impl."+ implDefault);
			}
			Class cl = Class.forName(impl);
			// The implementation must have a public constructor that takes a Configuration,
			// because getConstructor finds only public constructors.
			constructor = cl.getConstructor(new Class[] { Configuration.class });
			// subset strips the "archivaManager.archivaws." prefix, so the instance reads keys
			// such as "puerto".
			configuration = configuration.subset(component + "." + implDefault);
			return constructor.newInstance(new Object[] { configuration });
		} catch (Exception e) {
			// Everything thrown inside the try, including the IllegalArgumentException raised
			// above, reaches the caller wrapped in RuntimeException. Only the argument check
			// before the try throws IllegalArgumentException directly.
			throw new RuntimeException(e);
		}
	}
	
	/**
	* M&eacute;todo para crear la instancia especificada del propiedades.
	* 
	* @param component definido en la variable <b>COMPONENT_NAME</b>.
	* @param properties definidas espec&iacute;ficamente para el componente tratado.
	* @return Objeto de la implementaci&oacute;n definida en por propiedades.
	* @see #createInstance(String component)
	* @see #createInstance(String component, String impl)
	* @throws IllegalArgumentException / RuntimeException
	*/
	protected static Object createInstance(String component, Properties properties) {
		if (component == null || component.equals("") || properties == null) {
			throw new IllegalArgumentException("The arguments are null or empty");
		}
		Configuration configuration;
		Constructor constructor;
		try {
			// This reads from properties, not from the built configuration. If the key is absent,
			// implClass is null and the lookup becomes "archivaManager.impl.null", which fails
			// below.
			String implClass = properties.getProperty(component + ".impl");
			log.info("Implementation of " + component + " : " + implClass);
			configuration = initConfiguration(properties);
			String impl = properties.getProperty(component + ".impl." + implClass);
			if (impl == null || impl.equals("")) {
				throw new IllegalArgumentException("Property not found " + component + ".impl." + implClass);
			}
			Class cl = Class.forName(impl);
			constructor = cl.getConstructor(new Class[] { Configuration.class });
			configuration = configuration.subset(component + "." + implClass);
			return constructor.newInstance(new Object[] { configuration });
		} catch (Exception e) {
			// The message is the cause's text when one exists; for a constructor failure, that is
			// the exception thrown inside the implementation.
			throw new RuntimeException(String.valueOf(e.getCause() != null ? e.getCause() : e), e);
		}
	}
	
	/**
	* M&eacute;todo para crear la instancia especificada del segundo par&aacute;metro.
	* 
	* @param component definido en la variable <b>COMPONENT_NAME</b>.
	* @param implClass Cadena con definici&oacute;n de un tipo de implementaci&oacute;n 
	* @return Objeto de la implementaci&oacute;n definida en definida en implClass.
	* @see #createInstance(String component)
	* @see #createInstance(String component, Properties properties)				
	* @throws IllegalArgumentException / RuntimeException
	*/
	protected static Object createInstance(String component, String implClass) {
		if (component == null || (component.equals("")) || implClass == null || (implClass.equals(""))) {
			throw new IllegalArgumentException("The arguments are null or empty");
		}
	
		Configuration configuration;
		Constructor constructor;
		try {
			log.info("Implementation of " + component + " : " + implClass);
			configuration = initConfiguration(component);
			// Only the properties files are consulted here; implClass supplies the name that the
			// two-step lookup would otherwise read from archivaManager.impl.
			String impl = configuration.getString(component + ".impl." + implClass);
			if (impl == null || impl.equals("")) {
				throw new IllegalArgumentException("Property not found " + component + ".impl." + implClass);
			}
			Class cl = Class.forName(impl);
			constructor = cl.getConstructor(new Class[] {Configuration.class});
			configuration = configuration.subset(component + "." + implClass);
			return constructor.newInstance(new Object[] {configuration});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
