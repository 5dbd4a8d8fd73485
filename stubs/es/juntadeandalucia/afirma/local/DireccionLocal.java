/*
 * Sustituto local, solo para este proyecto, de los clientes de @firma de la Junta de Andalucía, que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.afirma.local;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Properties;

/**
 * Comprobación de las direcciones de @firma que recibe el sustituto local: solo se admiten una
 * dirección vacía (ninguna), <code>file:</code> o una dirección de bucle local (localhost,
 * 127.0.0.1, ::1). Nunca se abre una conexión: la verificación se hace en este proceso.
 */
public final class DireccionLocal {

	private DireccionLocal() {
	}

	/**
	 * Comprueba que una dirección (nombre de máquina, máquina:puerto o URL) es local.
	 * 
	 * @param direccion dirección; vacía o null significa "ninguna" y se admite
	 * @throws IOException si la dirección nombra otra máquina
	 */
	public static void comprobar(String direccion) throws IOException {
		String host = host(direccion);
		if (host != null && !esBucleLocal(host)) {
			throw new IOException("El servicio @firma local solo admite direcciones de bucle local (localhost, 127.0.0.1, ::1) o ninguna: "
					+ direccion);
		}
	}

	/**
	 * @param direccion nombre de máquina, máquina:puerto o URL
	 * @return la máquina que nombra, o null si no nombra ninguna (vacía o file:)
	 * @throws IOException si la dirección está mal formada
	 */
	public static String host(String direccion) throws IOException {
		if (direccion == null || direccion.trim().isEmpty()) {
			return null;
		}
		String d = direccion.trim();
		if (d.contains("://") || d.toLowerCase(Locale.ROOT).startsWith("file:")) {
			try {
				URI uri = new URI(d);
				if ("file".equalsIgnoreCase(uri.getScheme())) {
					return null;
				}
				if (uri.getHost() == null) {
					throw new IOException("Dirección de @firma sin máquina: " + direccion);
				}
				return uri.getHost();
			} catch (URISyntaxException e) {
				throw new IOException("Dirección de @firma no válida: " + direccion, e);
			}
		}
		if (d.startsWith("[")) {
			int fin = d.indexOf(']');
			return fin > 0 ? d.substring(1, fin) : d;
		}
		int dosPuntos = d.indexOf(':');
		// Máquina:puerto; una dirección IPv6 sin corchetes tiene más de un ':'
		if (dosPuntos > 0 && d.indexOf(':', dosPuntos + 1) < 0) {
			return d.substring(0, dosPuntos);
		}
		return d;
	}

	/**
	 * Dice si una máquina es de bucle local sin consultar ningún servidor de nombres: se admite el
	 * nombre localhost (y *.localhost) y las direcciones IP literales de bucle local.
	 * 
	 * @param host nombre o dirección IP
	 * @return true si es de bucle local
	 */
	public static boolean esBucleLocal(String host) {
		String h = host.trim().toLowerCase(Locale.ROOT);
		if (h.startsWith("[") && h.endsWith("]")) {
			h = h.substring(1, h.length() - 1);
		}
		if ("localhost".equals(h) || h.endsWith(".localhost")) {
			return true;
		}
		boolean literal = h.matches("\\d{1,3}(\\.\\d{1,3}){3}") || (h.contains(":") && h.matches("[0-9a-f:.]+"));
		if (!literal) {
			return false;
		}
		try {
			// Con una dirección literal no se consulta ningún servidor de nombres
			return InetAddress.getByName(h).isLoopbackAddress();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Lee una propiedad sin distinguir mayúsculas (TrAfirma guarda los atributos en minúsculas).
	 * 
	 * @param propiedades propiedades, puede ser null
	 * @param nombre nombre de la propiedad
	 * @return el valor recortado, o null si no está o está vacío
	 */
	public static String propiedad(Properties propiedades, String nombre) {
		if (propiedades == null) {
			return null;
		}
		for (String clave : propiedades.stringPropertyNames()) {
			if (clave.equalsIgnoreCase(nombre)) {
				String valor = propiedades.getProperty(clave);
				return (valor == null || valor.trim().isEmpty()) ? null : valor.trim();
			}
		}
		return null;
	}
}
