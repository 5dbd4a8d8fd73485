package ralreria.comp.notificamanager;

import java.io.Serializable;
import java.util.Properties;

/**
 * <p>
 * Factor&iacute;a de instancias del componente NotificaManager, a partir de
 * las propiedades contenidas en &quot;components.properties&quot; o de las
 * propiedades de configuraci&oacute;n del Componente.
 * </p>
 */
public class NotificaManagerFactory extends ComponentsFactory implements Serializable {
    
    /**
     * No instances are ever created; every entry point is static and always uses the
     * notificaManager component name.
     */
    private static final long serialVersionUID = 5368917596958007390L;
    
    protected static final String COMPONENT_NAME = "notificaManager";

    private NotificaManagerFactory() {
        // Utility class - no instances
    }
    
    /** 
     * <p>
     * Crea el componente a partir de las propiedades del componente con el 
     * tipo de implementación elegida en components.properties.
     * </p>
     * @return el componente NotificaManager con la implementación por defecto.
     */
    public static NotificaManager createInstance() {
        return (NotificaManager) ComponentsFactory.createInstance(COMPONENT_NAME);
    }
    
    /**
     * Crea una instancia y la configura leyendo las propiedades pasadas.
     * 
     * @param properties la configuración que se pasa al componente
     * @return un objeto con la implementaci&oacute;n predeterminada del componente
     */
    public static NotificaManager createInstance(Properties properties) {
        // NotificaManagerFacade uses this overload, with properties built from the database.
        return (NotificaManager) ComponentsFactory.createInstance(COMPONENT_NAME, properties);
    }
    
    /**
     * Crea una instancia de la implementaci&oacute;n indicada y la configura
     * leyendo las propiedades de los ficheros de configuraci&oacute;n.
     * 
     * @param implClass el nombre de la implementaci&oacute;n a utilizar
     * @return un objeto con la implementaci&oacute;n indicada
     */
    public static NotificaManager createInstance(String implClass) {
        // The argument is the implementation name looked up as notificaManager.impl.<name> in the
        // files, not a Java class name.
        return (NotificaManager) ComponentsFactory.createInstance(COMPONENT_NAME, implClass);
    }

}
