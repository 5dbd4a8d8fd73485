package ralreria.util;

import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * <p>Lee claves de configuración de un ResourceBundle (por nombre, como los perfiles
 * <code>ralreria.conf.perfiles.*</code>) o de unas Properties. Sin cargar otro, lee
 * la configuración general <code>ralreria.conf.configuracion</code>.
 */
public class GestorResourceBundle implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = -2207262063394599455L;

	/** Nombre del ResourceBundle de la configuración general. */
	public static final String CONFIGURACION = "ralreria.conf.configuracion";

	/**
	 * Transient: after deserialization it is null, and obtenerString reloads it by nombreResource.
	 */
	private transient ResourceBundle bundle = null;
	private Properties propiedades = null;
	private String nombreResource = CONFIGURACION;

	/** Construye el gestor sobre la configuración general. */
	public GestorResourceBundle() {
	}

	/** Carga el ResourceBundle indicado.
	 * @param nombre Nombre del ResourceBundle.
	 * @throws MissingResourceException Si no existe.
	 */
	public void cargarResource(String nombre)
	// ----------------------------------------------------------------------------------
	{
		// getBundle throws before any field changes, so a missing bundle leaves the previous
		// source in use.
		this.bundle = ResourceBundle.getBundle(nombre);
		this.nombreResource = nombre;
		// Cleared because obtenerString checks the Properties first.
		this.propiedades = null;
	}

	/** Toma las claves de las Properties indicadas.
	 * @param properties Propiedades.
	 */
	public void cargarResource(Properties properties)
	// ----------------------------------------------------------------------------------
	{
		// nombreResource is kept. If properties is null, obtenerString falls back to that bundle.
		this.propiedades = properties;
		this.bundle = null;
	}

	/** Devuelve el valor de una clave.
	 * @param clave Clave.
	 * @return String Valor.
	 * @throws MissingResourceException Si la clave no existe.
	 */
	public String obtenerString(String clave)
	// ----------------------------------------------------------------------------------
	{
		if (propiedades != null) {
			String valor = propiedades.getProperty(clave);
			if (valor == null) {
				// Same exception type as ResourceBundle.getString, so callers handle one case for
				// both sources.
				throw new MissingResourceException("No existe la clave " + clave, Properties.class.getName(), clave);
			}
			return valor;
		}
		if (bundle == null) {
			bundle = ResourceBundle.getBundle(nombreResource);
		}
		return bundle.getString(clave);
	}
}
// //////////////////////////////////////////////////////////////////////////////////
