/*
 * Sustituto local, solo para este proyecto, del cliente externo de W@rDA (es.ieci.warda), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.ieci.warda.services;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import javax.xml.rpc.ServiceException;

/**
 * Localizador del registro de documentos local. La dirección elige la carpeta del almacén y no
 * se abre ninguna conexión de red: una dirección <code>file:</code> es la carpeta; una http o https
 * de bucle local (localhost, 127.0.0.1, ::1) nombra la carpeta
 * <code>raíz/máquina_puerto/tramos/de/la/ruta</code>, donde la raíz es la propiedad del sistema
 * {@value #PROPIEDAD_CARPETA} o, si no está, <code>java.io.tmpdir/warda-local</code>. Todos los
 * clientes de una misma dirección comparten los documentos.
 */
public class WSwardAServiceLocator {

	/** Propiedad del sistema con la carpeta raíz de los almacenes de direcciones http. */
	public static final String PROPIEDAD_CARPETA = "warda.almacen";

	/**
	 * @param direccion dirección del servicio (p. ej. http://127.0.0.1:8080/warda/services/WSwardA)
	 * @return cliente del servicio de esa dirección
	 * @throws ServiceException si la dirección falta, no es local o su carpeta no se puede usar
	 */
	public WSwardA getwardAService(URL direccion) throws ServiceException {
		try {
			return new WSwardA(carpeta(direccion));
		} catch (IOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	static Path carpeta(URL url) throws IOException {
		if (url == null) {
			throw new IOException("No se ha indicado la dirección del registro de documentos");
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
			throw new IOException("Protocolo no admitido por el registro de documentos local: " + url);
		}
		String maquina = url.getHost();
		if (maquina == null || maquina.isEmpty() || !InetAddress.getByName(maquina).isLoopbackAddress()) {
			throw new IOException("El registro de documentos local solo admite direcciones file: o de bucle local (localhost, 127.0.0.1): " + url);
		}
		String raiz = System.getProperty(PROPIEDAD_CARPETA);
		Path carpeta = (raiz != null && !raiz.trim().isEmpty()) ? Paths.get(raiz.trim())
				: Paths.get(System.getProperty("java.io.tmpdir"), "warda-local");
		carpeta = carpeta.resolve(limpiar(maquina) + "_" + (url.getPort() < 0 ? esquema : String.valueOf(url.getPort())));
		for (String tramo : ruta.split("/")) {
			if (!tramo.isEmpty()) {
				carpeta = carpeta.resolve(limpiar(tramo));
			}
		}
		return carpeta;
	}

	private static String limpiar(String tramo) {
		String s = tramo.replaceAll("[^A-Za-z0-9._-]", "_");
		return s.matches("\\.*") ? "_" : s;
	}
}
