/*
 * Calls methods named by strings through reflection, loading classes via the thread context class
 * loader when one is set and via Class.forName otherwise. invokeMethod runs a single method and
 * returns its raw result, turning any failure into TrException. invokeMethods runs the listed
 * methods of each class and collects every non-null result's toString into a map keyed by the
 * variable name assigned to that method, inserting a marker text when a class or method cannot be
 * found. For classes assignable to TrAccesoUI, static setters receive the API object, a name and
 * free text from the environment before the call, so that context is shared by all callers.
 */
package ralreria.comp.invoker;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.exception.TrException;
import ralreria.ext.TrAccesoUI;
import ralreria.util.Log;
import ralreria.util.ParametroMetodo;

/**
 * Componente local para los servicios a utilizar dentro de RALRERIA.
 */
public class TrLocalInvoker implements TrInvoker, Serializable {

	/**
	 * Serial.
	 */
	private static final long serialVersionUID = -1707339307403593032L;

	/**
	 * Clase auxiliar de logging.
	 */
	private static Log log = new Log(TrLocalInvoker.class);

	/**
	 * Constructor.
	 */
	public TrLocalInvoker() {
		// Nothing to do
	}

	@Override
	public Object invokeMethod(String className, String methodName, ParametroMetodo[] params, Properties environment) throws TrException {
		// The trim calls run before the try, so a null class or method name surfaces as
		// NullPointerException rather than TrException.
		log.info("Entrando en invokeMethod(" + className.trim() + "," + methodName.trim() + "," + params + "," + environment + ")");
		Object result = null;

		try {
			java.lang.Class klass = null;
			// forName with true also initializes the class, running its static initializers on
			// first load.
			ClassLoader cargadorClase = Thread.currentThread().getContextClassLoader();

			if (cargadorClase != null) {
				klass = Class.forName(className.trim(), true, cargadorClase);
			} else {
				klass = Class.forName(className.trim());
			}

			// When params is null both arrays stay null, which getMethod and invoke treat as no
			// arguments, so only zero-argument methods match.
			Class[] parameterTypes = null;
			Object[] parameterValues = null;

			if (params != null) {
				parameterTypes = new Class[params.length];
				parameterValues = new Object[params.length];
				for (int i = 0; i < params.length; i++) {
					if (cargadorClase != null) {
						// Types are loaded by name, so a primitive name such as "int" fails with
						// ClassNotFoundException; getMethod needs the exact declared types, so a
						// parameter typed String will not match a method declared with Object.
						parameterTypes[i] = Class.forName(params[i].getTipoParametro(), true, cargadorClase);
					} else {
						parameterTypes[i] = Class.forName(params[i].getTipoParametro());
					}
					parameterValues[i] = params[i].getValor();
				}
			}

			// getMethod finds only public methods, including inherited ones.
			Method method = klass.getMethod(methodName.trim(), parameterTypes);

			// With a null or empty environment nothing is set, and TrAccesoUI keeps whatever
			// static values an earlier call left.
			if (TrAccesoUI.class.isAssignableFrom(klass) &&	((environment != null) && (environment.size() > 0))) {
				TrAccesoUI.setApiUI((TrAPIUI) environment.get(TrInvoker.INSTANCIA_TRAPIUI));
				// The name comes from the NOMBRE property here, whereas invokeMethods passes the
				// method name instead.
				TrAccesoUI.setNombre(environment.getProperty(TrInvoker.NOMBRE));
				TrAccesoUI.setTexto(environment.getProperty(TrInvoker.TEXTO_LIBRE));
			}

			if (Modifier.isStatic(method.getModifiers())) {
				result = method.invoke(null, parameterValues);
			} else {
				// Instance methods run on a fresh object for every call, which requires an
				// accessible no-arg constructor.
				result = method.invoke(klass.newInstance(), parameterValues);
			}

		} catch (Exception e) {
			log.error(e.getMessage());
			log.error(e);
			// When the target method itself throws, e is an InvocationTargetException whose own
			// message is usually null; the original exception is reachable through the cause
			// chain.
			throw new TrException(e.getMessage(), e);
		}

		return result;
	}

	@Override
	public Map<String, String> invokeMethods(Map<String, List<String>> clasesFunciones, Map<String, String> funcionesNombres,
											Map<String, ParametroMetodo[]> parametrosVariable, Properties environment) throws TrException {
		log.info("Entrando en invokeMethods( ... )");
		// Maps each variable name to a result string or to the marker text.
		Map<String, String> result = new HashMap<String, String>();

		try {
			java.lang.Class klass = null;
			ClassLoader cargadorClase = Thread.currentThread().getContextClassLoader();

			List<String> metodosVariable = new ArrayList<String>();
			// A null clasesFunciones throws here and ends up as TrException through the outer
			// catch.
			Set<String> setClases = clasesFunciones.keySet();

			// Classes are visited in key-set order; if two methods map to the same variable name,
			// the later write wins.
			for (String nombreClase : setClases) {
				
				try {
					if (cargadorClase != null) {
						klass = Class.forName(nombreClase.trim(), true, cargadorClase);
					} else {
						klass = Class.forName(nombreClase.trim());
					}
					
					List<String> metodosPorClase = clasesFunciones.get(nombreClase);
					for (String methodName : metodosPorClase) {
						
						// Parameters and variable names are looked up by bare method name, so
						// methods with the same name in different classes share one parameter
						// array and one variable name.
						ParametroMetodo[] params = parametrosVariable.get(methodName);
						Class[] parameterTypes = null;
						Object[] parameterValues = null;
						
						if (params != null) {
							parameterTypes = new Class[params.length];
							parameterValues = new Object[params.length];
							for (int i = 0; i < params.length; i++) {
								if (cargadorClase != null) {
									parameterTypes[i] = Class.forName(params[i].getTipoParametro(), true, cargadorClase);
								} else {
									parameterTypes[i] = Class.forName(params[i].getTipoParametro());
								}
								parameterValues[i] = params[i].getValor();
							}
						}
				
						Object resultAux = null;
						java.lang.reflect.Method method = null;
				
						try {
							method = klass.getMethod(methodName.trim(), parameterTypes);
				
							if (TrAccesoUI.class.isAssignableFrom(klass) && ((environment != null) && (environment.size() > 0))) {
								TrAccesoUI.setApiUI((TrAPIUI) environment.get(TrInvoker.INSTANCIA_TRAPIUI));
								// The name passed to TrAccesoUI is the method name; the NOMBRE
								// property is ignored in this path.
								TrAccesoUI.setNombre(methodName);
								TrAccesoUI.setTexto(environment.getProperty(TrInvoker.TEXTO_LIBRE));
							}
				
							if (Modifier.isStatic(method.getModifiers())) {
								resultAux = method.invoke(null, parameterValues);
							} else {
								resultAux = method.invoke(klass.newInstance(), parameterValues);
							}
				
							// A null result adds no entry, so the variable is absent from the map
							// rather than marked.
							if (resultAux != null) {
								String nombreVariable = funcionesNombres.get(methodName);
								String valorVariable = resultAux.toString();
								result.put(nombreVariable, valorVariable);
							}
						} catch (NoSuchMethodException e) {
							log.error(e.getMessage());
							log.error(e);
							String nombreVariable = funcionesNombres.get(methodName);
							// If funcionesNombres has no entry for the method, the key is null and
							// the text reads 'null'.
							String valorVariable = "##NO SE PUDO OBTENER EL VALOR DE LA VARIABLE '" + nombreVariable + "'##";
							result.put(nombreVariable, valorVariable);
						}
					}
				} catch (ClassNotFoundException e) {
					log.error(e.getMessage());
					log.error(e);
					List<String> metodosPorClase = clasesFunciones.get(nombreClase);
					for (String metodo: metodosPorClase){
						String nombreVariable = funcionesNombres.get(metodo);
						String valorVariable = "##NO SE PUDO OBTENER EL VALOR DE LA VARIABLE '" + nombreVariable + "'##";
						result.put(nombreVariable, valorVariable);
					}
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			log.error(e);
			// Any other exception, including one thrown by an invoked method, aborts the whole
			// batch and discards the results gathered so far.
			throw new TrException(e.getMessage(), e);
		}

		return result;
	}
}
