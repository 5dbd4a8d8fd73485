package ralreria.comp.pfirma;

import java.io.Serializable;
import java.lang.reflect.Constructor;

import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.exception.TrException;
import ralreria.util.TrUtil;

/**
 * Fábrica del componente de firma Port@firmas.
 */
public class TrPfirmaFactory implements Serializable {

	private static final long serialVersionUID = -1297365019046113577L;

	private TrPfirmaFactory() {
		// Clase de utilidad: sin instancias
	}

	/**
	 * Crea una instancia del componente de firma y la inicializa con la configuración del componente
	 * indicado.
	 * 
	 * @param impl nombre de la clase de implementación; si es vacío, se toma el dato CLASS del
	 *            componente o, si no lo tiene, la implementación por defecto
	 * @param apiUI TrAPIUI con el que se lee la configuración del componente
	 * @param comp nombre del componente de Port@firmas configurado en la Herramienta de Administración
	 * @return el componente de firma inicializado
	 * @throws TrException si la clase no existe, no es un <code>TrPfirma</code> o falla la
	 *             inicialización
	 */
	public static TrPfirma createInstance(String impl, TrAPIUI apiUI, String comp) throws TrException {
		// CLASS is read only when no class name is given and apiUI is present.
		if ((impl == null || "".equals(impl)) && apiUI != null) {
			impl = TrUtil.getPfirmaImpl(apiUI, comp);
		}
		// Also covers a component that has no CLASS.
		if (impl == null || "".equals(impl)) {
			impl = TrPfirma.DEFAULT_IMPL;
		}

		TrPfirma pfirma = null;
		try {
			Class<?> c = Class.forName(impl);
			// Needs a public no-argument constructor.
			Constructor<?> constructor = c.getConstructor();
			// A class that is not a TrPfirma fails here with ClassCastException, which is wrapped
			// below like the reflection errors.
			pfirma = (TrPfirma) constructor.newInstance();
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		}

		// Los errores de la inicialización llegan con su propio código
		pfirma.inicializarTrPfirma(apiUI, comp);
		return pfirma;
	}
}
