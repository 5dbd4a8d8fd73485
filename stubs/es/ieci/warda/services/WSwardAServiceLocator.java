/*
 * Sustituto local, solo para este proyecto, del cliente externo de W@rDA (es.ieci.warda), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.ieci.warda.services;

import java.io.IOException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import local.CarpetaLocal;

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
			return new WSwardA(CarpetaLocal.carpeta(direccion, PROPIEDAD_CARPETA, "warda-local", "registro de documentos"));
		} catch (IOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
}
