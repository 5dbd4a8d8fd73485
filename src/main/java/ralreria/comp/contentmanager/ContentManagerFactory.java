package ralreria.comp.contentmanager;

import java.io.Serializable;
import java.util.Properties;

/**
 * Factor&iacute;a para el componente de gesti&oacute;n de contenido que permite
 * configurar la implementaci&oacute;n concreta de la que depende el componente
 * utilizando autoconfiguraci&oacute;n o bien instanciaci&oacute;n directa.
 */
public class ContentManagerFactory extends ComponentsFactory implements Serializable {

	private static final long serialVersionUID = 5368917596958007390L;

	/**
	 * Constante con el nombre de b&uacute;squeda de la configuraci&oacute;n
	 * del componente.
	 */
	protected static final String COMPONENT_NAME = "contentManager"; //$NON-NLS-1$


	/**
	 * Crea la instancia del componente de gesti&oacute;n de contenido con la
	 * configuraci&oacute;n por defecto del componente contentManager.
	 * @return ContentManager Instancia del componente de gesti&oacute;n de contenido.
	 */
	public static ContentManager createInstance() {
		// All three overloads look up the configuration under COMPONENT_NAME and cast the result
		// to ContentManager, so the configured class must implement it.
		return (ContentManager) ComponentsFactory.createInstance(COMPONENT_NAME);
	}


	/**
	 * Crea la instancia del componente de gesti&oacute;n de contenido configurada
	 * mediante las propiedades indicadas.
	 * @param properties Propiedades de configuraci&oacute;n del componente.
	 * @return ContentManager Instancia del componente de gesti&oacute;n de contenido.
	 */
	public static ContentManager createInstance(Properties properties) {
		// The properties must use keys prefixed with "contentManager.", as built by
		// ContentManagerFacade.
		return (ContentManager) ComponentsFactory.createInstance(COMPONENT_NAME, properties);
	}


	/**
	 * Crea la instancia del componente de gesti&oacute;n de contenido indicado.
	 * @param implClass La clase concreta que se quiere instanciar.
	 * @return ContentManager Instancia del componente de gesti&oacute;n de contenido.
	 */
	public static ContentManager createInstance(String implClass) {
		return (ContentManager) ComponentsFactory.createInstance(COMPONENT_NAME, implClass);
	}

	
	/**
	 * Constructor vac&iacute;o oculto para la clase (clase de utilidad).
	 */
	private ContentManagerFactory() {
		super();
	}
}
