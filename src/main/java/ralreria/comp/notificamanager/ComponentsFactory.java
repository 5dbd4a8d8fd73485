package ralreria.comp.notificamanager;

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
 * Base for per-component factories: each looks up "<component>.impl", then
 * "<component>.impl.<name>" for a class name, and builds that class through its one-argument
 * Configuration constructor.
 */
public abstract class ComponentsFactory implements Serializable {
    
    private static final long serialVersionUID = 1202239034323967964L;
    private static final Log log = LogFactory.getLog(ComponentsFactory.class);
    
    /**
     * Utilidad para construir la configuraci&oacute;n a partir de un conjunto de propiedades.
     * 
     * @param properties propiedades de las que se toman los datos
     * @return Configuration con el conjunto de propiedades recibidas
     */
    private static CompositeConfiguration initConfiguration(Properties properties) {
        CompositeConfiguration config;
        config = new CompositeConfiguration();
        PropertiesConfiguration configProperties = new PropertiesConfiguration();
        // Keys are converted with toString, so non-String keys are taken too; getProperty still
        // returns null for a non-String value, and that null is what gets added.
        Enumeration enumProperties = properties.keys();
        while (enumProperties.hasMoreElements()) {
            String key = enumProperties.nextElement().toString();
            String value = properties.getProperty(key);
            configProperties.addProperty(key, value);
        }
        // A single source is enough here; the composite only keeps the return type the same as the
        // file-based overload.
        config.addConfiguration(configProperties);
        return config;

    }
    
    /**
     * Utilidad para leer archivo de propiedades componente.properties
     * 
     * @param componente componente del que se quieren leer las propiedades
     * @return Configuration con el conjunto de propiedades leidas del fichero
     */
    private static CompositeConfiguration initConfiguration(String componente) {
        CompositeConfiguration config;
        config = new CompositeConfiguration();
        // Each file is optional: a missing one is logged at info level and skipped, so an empty
        // configuration only shows up later as "Property not found".
        try {
            // Added first, so keys in the component's own file take precedence over the same keys
            // in components.properties.
            config.addConfiguration(new PropertiesConfiguration(componente + ".properties"));
        } catch (Exception ex) {
            log.info("File not found " + componente + ".properties");
        }
        try {
            config.addConfiguration(new PropertiesConfiguration("components.properties"));
        } catch (Exception ex) {
            log.info("File not found components.properties");
        }
        return config;
    }
    
    /**
     * <p>
     * Carga la configuraci&oacute;n de “&lt;componente&gt;.properties” y “components.properties”, que debe contener,
     * al menos, dos entradas:
     * <ul>
     * <li><tt>&lt;componente&gt;.impl</tt> indica la implementaci&oacute;n por defecto del componente.</li>
     * <li><tt>&lt;componente&gt;.impl.&lt;implementacion&gt;</tt> indica la clase que implementa el componente.</li>
     * </ul>
     * La clase indicada debe tener un constructor que reciba un <tt>Configuration</tt>.
     * </p>
     * 
     * <p>
     * Adem&aacute;s puede contener otras entradas como propiedades adicionales de configuraci&oacute;n del componente.
     * Por ejemplo, para el generador de listados (<tt>ItextManager</tt>):
     * </p>
     * 
     * <ul><li><tt>itextManager.impl</tt>=<em>fina</em></li>
     * <li><tt>itextManager.impl.<em>fina</em>=ralreria.itextmanager.impl.FinaImpl</tt></li>
     * <li><tt>itextManager.fina.ruta_plantillas=/home/ralreria</tt></li></ul>
     * 
     * @param component el nombre del componente que se quiere invocar (ItextManager, IdentRed, etc.)
     * @return un objeto con la implementaci&oacute;n indicada en 
     *         <tt>&lt;componente&gt;.impl</tt>.
     */
    protected static Object createInstance(String component) {
        // The empty check comes before any file is read.
        if (component == null || component.equals(""))
            throw new IllegalArgumentException("The argument is null or empty");
        log.debug("Create an instance by default of " + component);
        try {
            Configuration configuration = initConfiguration(component);
            String implDefault;
            // Example: for "notificaManager" with notificaManager.impl=notificaws, the class is
            // read from notificaManager.impl.notificaws.
            implDefault = configuration.getString(component + ".impl");
            if (implDefault == null || implDefault.equals("")) {
                throw new IllegalArgumentException("Property not found " + component + ".impl");
            }
            String impl;
            impl = configuration.getString(component + ".impl." + implDefault);
            if (impl == null || impl.equals("")) {
                throw new IllegalArgumentException("Property not found " + component + ".impl." + implDefault);
            }

            Constructor constructor;
            constructor = Class.forName(impl).getConstructor(new Class [] { Configuration.class });
            // The instance sees only keys under "<component>.<impl>." with that prefix removed;
            // for example notificaManager.notificaws.puerto becomes puerto.
            configuration = configuration.subset(component + "." + implDefault);
            return constructor.newInstance(new Object [] { configuration });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Crea una instancia y la configura leyendo las propiedades de los
     * parametros.
     * 
     * @param component el nombre del componente que se quiere invocar
     * @param properties la configuracion que se le pasa al componente
     * @return un objeto con la implementaci&oacute;n predeterminada para el componente indicado.
     */
    protected static Object createInstance(String component, Properties properties) {
        if (component == null || component.equals("") || properties == null) {
            throw new IllegalArgumentException("The arguments are null or empty");
        }
        try {
            String implClass,impl;
            Constructor constructor;
            Configuration configuration;
            // No check here: a missing .impl leaves implClass null, and the lookup below then
            // searches "<component>.impl.null" and fails there.
            implClass = properties.getProperty(component + ".impl");
            log.info("Implementation of " + component + " : " + implClass);
            // Only the given Properties are used; no file is read in this overload.
            configuration = initConfiguration(properties);
            
            impl = properties.getProperty(component + ".impl." + implClass);
            if (impl == null || impl.equals("")) {
                throw new IllegalArgumentException("Property not found " + component + ".impl." + implClass);
            }
 
            constructor = Class.forName(impl).getConstructor(new Class [] { Configuration.class });
            configuration = configuration.subset(component + "." + implClass);
            return constructor.newInstance(new Object [] { configuration });
        } catch (Exception e) {
            // The message is taken from the cause when there is one, so a constructor failure
            // wrapped by reflection reports the real error.
            throw new RuntimeException(e.getCause() != null ? e.getCause().toString() : e.toString(), e);
        }
    }
    
    /**
     * Crea una instancia y la configura leyendo las propiedades de
     * &quot;component.properties&quot;.
     * 
     * @param component el nombre del componente que se quiere invocar
     * @param implClass el nombre de de la implementación a utilizar
     * @return un objeto con la implementaci&oacute;n indicada 
     */
    protected static Object createInstance(String component, String implClass) {
        // Here the implementation name comes from the caller, so "<component>.impl" is never read.
        if (component == null || component.equals("") || implClass == null || implClass.equals("")) 
            throw new IllegalArgumentException("The arguments are null or empty");
        try {
            log.info("Implementation of " + component + " : " + implClass);
            String impl;
            Constructor constructor;
            Configuration configuration;
            configuration = initConfiguration(component);
            impl = configuration.getString(component + ".impl." + implClass);
            if (impl == null || impl.equals("")) {
                throw new IllegalArgumentException("Property not found " + component + ".impl." + implClass);
            }
            constructor = Class.forName(impl).getConstructor(new Class [] { Configuration.class });
            configuration = configuration.subset(component + "." + implClass);
            return constructor.newInstance(new Object [] { configuration });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
