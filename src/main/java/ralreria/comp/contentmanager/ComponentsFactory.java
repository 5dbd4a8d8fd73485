/*
 * Builds component objects by reflection from configuration. A component name selects an
 * implementation key, the key selects a class name, and the class is built through its public
 * constructor taking a Configuration. That constructor receives only the keys under component.key,
 * with that prefix removed. Settings come either from a caller's Properties or from the files
 * component.properties and components.properties. The three createInstance variants differ only in
 * where the key and the settings come from, and any failure inside their try blocks reaches the
 * caller as a RuntimeException.
 */
package ralreria.comp.contentmanager;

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
 * Fábrica de objetos encargada de leer la información de configuración de los componentes y crear objetos de dichos
 * componentes.
 */
public abstract class ComponentsFactory implements Serializable {

    private static final long serialVersionUID = 1202239034323967964L;

    private static final Log log = LogFactory.getLog(ComponentsFactory.class);

    /**
     * Copies every key of the Properties, as a string, into one PropertiesConfiguration so that
     * subset() and getString() work on it as on the file-based configuration.
     */
    private static CompositeConfiguration initConfiguration(Properties properties) {
	CompositeConfiguration config = new CompositeConfiguration();
	PropertiesConfiguration configProperties = new PropertiesConfiguration();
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
     * The component's own file is added first, and a CompositeConfiguration answers a lookup from
     * the first configuration holding the key, so its values take precedence over
     * components.properties. A missing or unreadable file is logged and skipped; if both are
     * missing the result is empty and lookups return null.
     */
    private static CompositeConfiguration initConfiguration(String component) {
	CompositeConfiguration config = new CompositeConfiguration();
	try {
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
     * Crea una instancia del componente especificado y la implementación por defecto (indicada en el archivo
     * properties).
     * @param component componente
     * @return instancia del componente
     */
    protected static Object createInstance(String component) {
	if (component == null || component.equals("")) {
	    throw new IllegalArgumentException("The argument is null or empty");
	}
	log.debug("Create an instance by default of " + component);
	try {
	    Configuration configuration = initConfiguration(component);
	    // Example: with x.impl=a and x.impl.a naming a class, that class is built and given the
	    // subset x.a, in which a key x.a.port is seen as port.
	    String implDefault = configuration.getString(component + ".impl");
	    if (implDefault == null || implDefault.equals("")) {
		// Thrown inside the try, so it reaches the caller wrapped in a RuntimeException, unlike
		// the argument check above.
		throw new IllegalArgumentException("Property not found " + component + ".impl");
	    }
	    String impl = configuration.getString(component + ".impl." + implDefault);
	    if (impl == null || impl.equals("")) {
		throw new IllegalArgumentException("Property not found " + component + ".impl." + implDefault);
	    }
	    // Requires a public constructor with exactly one Configuration parameter; getConstructor
	    // fails otherwise.
	    Constructor constructor = Class.forName(impl).getConstructor(new Class[] { Configuration.class });
	    configuration = configuration.subset(component + "." + implDefault);
	    return constructor.newInstance(new Object[] { configuration });
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }

    /**
     * Crea una instancia del componente especificado y la implementación por defecto utilizando el objeto Properties
     * proporcionado
     * @param component componente
     * @param properties objeto Properties con la información necesaria
     * @return instancia del componente
     */
    protected static Object createInstance(String component, Properties properties) {
	if (component == null || component.equals("") || properties == null) {
	    throw new IllegalArgumentException("The arguments are null or empty");
	}
	try {
	    // Unlike the file-based variant, the component.impl value is not checked on its own; only
	    // the class-name lookup below is.
	    String implClass = properties.getProperty(component + ".impl");
	    log.info("Implementation of " + component + " : " + implClass);
	    Configuration configuration = initConfiguration(properties);
	    String impl = properties.getProperty(component + ".impl." + implClass);
	    if (impl == null || impl.equals("")) {
		throw new IllegalArgumentException("Property not found " + component + ".impl." + implClass);
	    }
	    Constructor constructor = Class.forName(impl).getConstructor(new Class[] { Configuration.class });
	    configuration = configuration.subset(component + "." + implClass);
	    return constructor.newInstance(new Object[] { configuration });
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }

    /**
     * Crea una instancia del componente especificado
     * @param component componente
     * @param implClass implementación a construir
     * @return instancia del componente
     */
    protected static Object createInstance(String component, String implClass) {
	// The caller names the implementation key directly, so component.impl in the files is not
	// read.
	if (component == null || component.equals("") || implClass == null || implClass.equals("")) {
	    throw new IllegalArgumentException("The arguments are null or empty");
	}
	try {
	    log.info("Implementation of " + component + " : " + implClass);
	    Configuration configuration = initConfiguration(component);
	    String impl = configuration.getString(component + ".impl." + implClass);
	    if (impl == null || impl.equals("")) {
		throw new IllegalArgumentException("Property not found " + component + ".impl." + implClass);
	    }
	    Constructor constructor = Class.forName(impl).getConstructor(new Class[] { Configuration.class });
	    configuration = configuration.subset(component + "." + implClass);
	    return constructor.newInstance(new Object[] { configuration });
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }
}
