package ralreria.comp.archivamanager;

import java.io.Serializable;
import java.util.Properties;

/**
 * Esta clase representa una F&aacute;brica de {@link ralreria.comp.archivamanager.ArchivaManager}
 * para poder obtener las implementaciones mediante propiedades en un archivo de
 * configuraci&oacute;n (<b>components.properties</b>) o al facilitarle uno
 * mediante par&aacute;metro.
 */
public class ArchivaManagerFactory extends ComponentsFactory implements Serializable {
	
	private static final long serialVersionUID = -2537655577982168822L;
	
	/**
	 * Nombre del componente.
	 */
	protected static final String COMPONENT_NAME = "archivaManager";
	
	/**
	 * Devuelve la implementaci&oacute;n por defecto definida en el
	 * archivo de configuraci&oacute;n <b>components.properties</b>.
	 * 
	 * @return ArchivaManager implementaci&oacute;n por defecto.
	 */
	public static ArchivaManager createInstance() {
		// Reads archivaManager.properties first, then components.properties. The first file wins
		// when both define the same key.
		return (ArchivaManager) ComponentsFactory.createInstance(COMPONENT_NAME);
	}
	
	/**
	 * Devuelve la implementaci&oacute;n que se define mediante la propiedad
	 * archivaManager.impl de las propiedades pasadas por par&aacute;metro.
	 * 
	 * @param properties propiedades espec&iacute;ficas del determinado componente
	 * @return ArchivaManager implementaci&oacute;n por defecto o si se introduce impl se
	 * 		   devolver&aacute; el definido respectivamente.
	 */
	public static ArchivaManager createInstance(Properties properties) {
		// properties must contain archivaManager.impl and archivaManager.impl.<that value>. The
		// facade builds both.
		return (ArchivaManager) ComponentsFactory.createInstance(COMPONENT_NAME, properties);
	}
	
	/**
	 * Devuelve en elemento de la cadena (campo 'IMPL') pasada por
	 * par&aacute;metro.
	 * 
	 * @param implClass  tipo de implementaci&oacute;n
	 * @return ArchivaManager implementaci&oacute;n por defecto o si se introduce impl se
	 * 		   devolver&aacute; el definido respectivamente.
	 */
	public static ArchivaManager createInstance(String implClass) {
		// implClass is the short implementation name, such as "archivaws", not a class name.
		return (ArchivaManager) ComponentsFactory.createInstance(COMPONENT_NAME, implClass);
	}
	
	/**
	 * The constructor is private, so the class is used only through its static methods.
	 */
	private ArchivaManagerFactory() {}
}
