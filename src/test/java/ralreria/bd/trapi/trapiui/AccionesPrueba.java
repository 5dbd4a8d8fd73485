package ralreria.bd.trapi.trapiui;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Condiciones, acciones y variables Java del procedimiento de prueba; el invocador local
 * (TrLocalInvoker) las llama por reflexión con la referencia del expediente o del documento.
 */
public class AccionesPrueba {

	/** Expedientes sobre los que se ha ejecutado la acción Java. */
	public static final Set<BigDecimal> ANOTADOS = ConcurrentHashMap.newKeySet();

	/**
	 * "0" tells the engine the condition does not hold.
	 */
	public static String noCumple(BigDecimal idExp) {
		return "0";
	}

	public static String anotar(BigDecimal idExp) {
		// Concurrent set, so it can be written and read from different threads.
		ANOTADOS.add(idExp);
		// "1" tells the engine the condition holds or the action succeeded.
		return "1";
	}

	public static String saludo() {
		return "HOLA";
	}
}
