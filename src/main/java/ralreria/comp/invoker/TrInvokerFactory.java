package ralreria.comp.invoker;

import java.io.Serializable;
import java.lang.reflect.Constructor;

import ralreria.exception.TrException;

/**
 * Fábrica para el componente de invocacion dinamica de metodos.
 */
public class TrInvokerFactory implements Serializable {

	private static final long serialVersionUID = 6516587204594981035L;

	/**
	 * Crea una instancia del componente de invocacion dinamica.
	 * 
	 * @param impl Nombre de la clase de implementacion; si es vacio se usa la implementacion por defecto.
	 * @return Componente de invocacion dinamica.
	 * @throws TrException Si hay algun problema al crear el componente.
	 */
	public static TrInvoker createInstance(String impl) throws TrException{
		TrInvoker invoker = null;

		// Only null or "" selects DEFAULT_IMPL; a blank string such as " " goes to Class.forName
		// and fails there.
		if ((impl == null) || ("".equals(impl))) {
			impl = TrInvoker.DEFAULT_IMPL;
		}

		try {
			Class c = Class.forName(impl);
			// Needs a public no-argument constructor. Any failure, including a class that is not a
			// TrInvoker, is wrapped in TrException.
			Constructor constructor = c.getConstructor(null);
			invoker = (TrInvoker) constructor.newInstance(null);
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		}

		return invoker;
	}
}
