package ralreria.comp.invoker;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import ralreria.exception.TrException;
import ralreria.util.ParametroMetodo;

/**
 * Interfaz para el componente que invoca dinamicamente los metodos que
 * obtienen los valores para las variables del workflow definidas al
 * desplegar un procedimiento.
 */
public interface TrInvoker {

	// Implementacion por defecto del componente
	public static final String DEFAULT_IMPL = "ralreria.comp.invoker.TrLocalInvoker";

	/**
	 * Clave del objeto TrAPIUI con acceso a la API de
	 * RALRERIA para las clases TrAccesoUI.
	 */
	public static final String INSTANCIA_TRAPIUI = "INSTANCIA_TRAPIUI";
	
	/**
	 * Clave para obtener el nombre que se pasa a las clases TrAccesoUI.
	 */
	public static final String NOMBRE = "NOMBRE";
	
	/**
	 * Clave para obtener el Identificador de Procedimiento.
	 */
	public static final String ID_PROCEDIMIENTO = "ID_PROCEDIMIENTO";
	
	/**
	 * Clave para obtener el Identificador corto del Procedimiento.
	 */
	public static final String ABREV_PROCEDIMIENTO = "ABREV_PROCEDIMIENTO";
	
	/**
	 * Clave para obtener el texto libre que se pasa a las clases TrAccesoUI.
	 */
	public static final String TEXTO_LIBRE = "TEXTO_LIBRE";
	
	/**
	 * Invoca dinamicamente un metodo de una clase.
	 * 
	 * @param className Nombre de la clase.
	 * @param methodName Nombre del metodo.
	 * @param parametros Parametros del metodo.
	 * @param environment Propiedades para las clases TrAccesoUI.
	 * @return Resultado de la invocacion.
	 * @throws TrException Si hay algun problema al invocar el metodo.
	 */
	public Object invokeMethod(String className, String methodName, ParametroMetodo[] parametros, Properties environment) throws TrException;
	
	/**
	 * Runs many lookups in one call. clasesFunciones maps a class name to its method names.
	 * nombresFunciones maps a method name to the variable that receives its value. parametros is
	 * also keyed by method name. Returns variable name to value text; TrLocalInvoker puts a marker
	 * string for methods or classes it cannot resolve.
	 */
	public Map<String, String> invokeMethods(Map<String, List<String>> clasesFunciones, Map<String, String> nombresFunciones, Map<String, ParametroMetodo[]> parametros, Properties environment) throws TrException;
	
}
