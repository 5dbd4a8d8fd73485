/*
 * Tests calling Java methods by class and method name through the local invoker. The first test
 * goes through TrReflexionDAO.ejecutarClaseJava, which passes the UI API and a name to the target.
 * The second checks that the invoker reports a missing method and that TrInvokerFactory rejects a
 * class that is not an invoker. The third resolves several variables at once with invokeMethods.
 * Condiciones is the target class that these names point to.
 */
package ralreria.comp.invoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.dao.TrReflexionDAO;
import ralreria.comp.ComponentesPrueba;
import ralreria.exception.TrException;
import ralreria.ext.TrAccesoUI;
import ralreria.util.ParametroMetodo;

/**
 * Invocación por su nombre de los métodos Java que nombran las condiciones y acciones, con el
 * invocador local que elige TrReflexionDAO (sin constante INVOKER_ del procedimiento ni del sistema).
 */
public class TrLocalInvokerTest {

	/** Clase de condiciones de prueba, como las que nombra una condición de tipo Java. */
	public static class Condiciones extends TrAccesoUI {

		/** @return "NOMBRE:S" si la edad es de mayor de edad, "NOMBRE:N" si no */
		public String mayorDeEdad(Integer edad) {
			// Gives "EDAD:S" for 20 and "EDAD:N" for 17. The "?" is added only when no UI API was
			// set, so the exact "EDAD:S" also proves the invoker set the API and the name first. A
			// null edad throws NullPointerException.
			return getNombre() + ":" + (edad.intValue() >= 18 ? "S" : "N") + (getApiUI() != null ? "" : "?");
		}

		/**
		 * A static method with no arguments; invokeMethods resolves variable V1 to its "K".
		 */
		public static String constante() {
			return "K";
		}
	}

	/**
	 * Builds one typed argument, with its type given as a fully qualified class name.
	 */
	private static ParametroMetodo parametro(String tipo, Object valor) {
		ParametroMetodo p = new ParametroMetodo();
		p.setTipoParametro(tipo);
		p.setValor(valor);
		return p;
	}

	@Test
	public void invocaElMetodoDeUnaCondicionPorSuNombre() throws Exception {
		Conexion conexion = ComponentesPrueba.conexion();
		TrAPIUI api = ComponentesPrueba.apiUI();
		try {
			Object r = new TrReflexionDAO(conexion).ejecutarClaseJava(Condiciones.class.getName(), "mayorDeEdad",
					new ParametroMetodo[] { parametro("java.lang.Integer", Integer.valueOf(20)) }, api, "EDAD", new TpoPK(-1), null);
			assertEquals("EDAD:S", r);
		} finally {
			api.cerrarSesion();
			conexion.kill();
		}
	}

	@Test
	public void unMetodoQueNoExisteEsUnError() throws Exception {
		// With a null class name, the factory returns the local invoker.
		TrInvoker invoker = TrInvokerFactory.createInstance(null);
		assertTrue(invoker instanceof TrLocalInvoker);
		try {
			// Null parameters make the invoker look for a no-argument mayorDeEdad, which does not
			// exist. Reflection's NoSuchMethodException comes back as the cause of a TrException.
			invoker.invokeMethod(Condiciones.class.getName(), "mayorDeEdad", null, null);
			fail("sin el parámetro no hay método");
		} catch (TrException e) {
			assertTrue(e.getCause() instanceof NoSuchMethodException);
		}
		try {
			// String is not an invoker class, so the factory throws TrException.
			TrInvokerFactory.createInstance("java.lang.String");
			fail("no es un invocador");
		} catch (TrException e) {
			// esperado
		}
	}

	@Test
	public void variasVariablesMarcanLasQueNoSePuedenObtener() throws Exception {
		Map<String, List<String>> clases = new HashMap<String, List<String>>();
		// Maps each class name to the methods to call on it. nombres then maps each method name to
		// the variable its result is returned under.
		clases.put(Condiciones.class.getName(), Arrays.asList("constante", "noExiste"));
		// This class does not exist, so its method can never be reached.
		clases.put("ralreria.NoExiste", Arrays.asList("otra"));
		Map<String, String> nombres = new HashMap<String, String>();
		nombres.put("constante", "V1");
		nombres.put("noExiste", "V2");
		nombres.put("otra", "V3");
		// With empty parameter and property maps, each method is called without arguments.
		Map<String, String> r = new TrLocalInvoker().invokeMethods(clases, nombres, new HashMap<String, ParametroMetodo[]>(), new Properties());
		assertEquals("K", r.get("V1"));
		// A missing method and a missing class both give the same placeholder text instead of
		// throwing, and V1 is still resolved.
		assertEquals("##NO SE PUDO OBTENER EL VALOR DE LA VARIABLE 'V2'##", r.get("V2"));
		assertEquals("##NO SE PUDO OBTENER EL VALOR DE LA VARIABLE 'V3'##", r.get("V3"));
	}
}
