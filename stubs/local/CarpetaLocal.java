/*
 * Ayuda común de los sustitutos locales de servicios externos de este proyecto (stubs/): no es parte
 * de ninguna biblioteca. Traduce la dirección de un servicio a la carpeta en la que su sustituto guarda
 * los datos.
 */
package local;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import org.apache.commons.configuration.Configuration;

/**
 * Carpeta de un servicio local según su dirección. No se abre ninguna conexión de red: una dirección
 * <code>file:</code> es la carpeta; una http o https de bucle local (localhost, 127.0.0.1, ::1) nombra
 * la carpeta <code>raíz/máquina_puerto/tramos/de/la/ruta</code>. Todos los clientes de una misma
 * dirección comparten los datos.
 */
public final class CarpetaLocal {

	private CarpetaLocal() {
	}

	/**
	 * @param propiedad propiedad del sistema con la carpeta raíz
	 * @param porDefecto carpeta raíz, dentro de <code>java.io.tmpdir</code>, si la propiedad no está
	 * @return la carpeta raíz de las direcciones http del servicio
	 */
	public static Path raiz(String propiedad, String porDefecto) {
		String raiz = System.getProperty(propiedad);
		return (raiz != null && !raiz.trim().isEmpty()) ? Paths.get(raiz.trim()) : Paths.get(System.getProperty("java.io.tmpdir"), porDefecto);
	}

	/**
	 * @param c configuración de un componente: la dirección (clave <code>direccion_ip</code> o
	 *            <code>endpoint</code>) o solo la máquina, que completan las claves <code>protocolo</code>,
	 *            <code>puerto</code> y <code>path_acceso</code>
	 * @return la dirección del servicio, o null si no hay
	 */
	public static String direccion(Configuration c) {
		String maquina = c.getString("direccion_ip", c.getString("endpoint"));
		if (maquina == null || maquina.indexOf("://") > 0) {
			return maquina;
		}
		String puerto = c.getString("puerto");
		String ruta = c.getString("path_acceso", "");
		return c.getString("protocolo", "http") + "://" + maquina + (puerto != null && puerto.length() > 0 ? ":" + puerto : "")
				+ (ruta.startsWith("/") ? ruta : "/" + ruta);
	}

	/**
	 * @param url dirección del servicio
	 * @param propiedad propiedad del sistema con la carpeta raíz
	 * @param porDefecto carpeta raíz, dentro de <code>java.io.tmpdir</code>, si la propiedad no está
	 * @param servicio nombre del servicio en los mensajes de error
	 * @return la carpeta que nombra la dirección
	 * @throws IOException si falta la dirección, no es local o no indica carpeta
	 */
	public static Path carpeta(URL url, String propiedad, String porDefecto, String servicio) throws IOException {
		if (url == null) {
			throw new IOException("No se ha indicado la dirección del " + servicio);
		}
		String esquema = url.getProtocol().toLowerCase(Locale.ROOT);
		String ruta = url.getPath() == null ? "" : url.getPath();
		if ("file".equals(esquema)) {
			if (ruta.isEmpty()) {
				throw new IOException("La dirección file: no indica carpeta: " + url);
			}
			return Paths.get(ruta);
		}
		if (!"http".equals(esquema) && !"https".equals(esquema)) {
			throw new IOException("Protocolo no admitido por el " + servicio + " local: " + url);
		}
		String maquina = url.getHost();
		if (maquina == null || maquina.isEmpty() || !InetAddress.getByName(maquina).isLoopbackAddress()) {
			throw new IOException("El " + servicio + " local solo admite direcciones file: o de bucle local (localhost, 127.0.0.1): " + url);
		}
		Path carpeta = raiz(propiedad, porDefecto).resolve(limpiar(maquina) + "_" + (url.getPort() < 0 ? esquema : String.valueOf(url.getPort())));
		for (String tramo : ruta.split("/")) {
			if (!tramo.isEmpty()) {
				carpeta = carpeta.resolve(limpiar(tramo));
			}
		}
		return carpeta;
	}

	/**
	 * @param tramo nombre
	 * @return el nombre válido como nombre de carpeta o fichero (ni vacío ni solo puntos)
	 */
	public static String limpiar(String tramo) {
		String s = tramo.replaceAll("[^A-Za-z0-9._@-]", "_");
		return s.matches("\\.*") ? "_" : s;
	}
}
