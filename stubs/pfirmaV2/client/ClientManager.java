/*
 * Sustituto local, solo para este proyecto, del cliente externo de Port@firmas (pfirmaV2), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package pfirmaV2.client;

import java.io.IOException;
import java.rmi.RemoteException;

import pfirmaV2.local.AlmacenPeticiones;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub;
import pfirmaV2.ws.query.pfirma.cice.juntadeandalucia.QueryServiceSoapBindingStub;

/**
 * Crea los clientes de los servicios de consulta y de modificación del Port@firmas local. La
 * dirección del servicio elige el almacén de peticiones ({@link AlmacenPeticiones#abrir(String)}):
 * una dirección <code>file:</code> es la carpeta del almacén; una http o https de bucle local
 * (localhost, 127.0.0.1) nombra una carpeta bajo <code>java.io.tmpdir/pfirmaV2-local</code> (o bajo
 * la propiedad del sistema <code>pfirmaV2.almacen</code>). No se abre ninguna conexión de red. Los
 * clientes de consulta y de modificación de la misma dirección (sin el nombre del servicio)
 * comparten almacén.
 */
public class ClientManager {

	/**
	 * @param url dirección del servicio de consulta
	 * @return cliente sin autenticación
	 * @throws RemoteException si la dirección no es local o el almacén no se puede abrir
	 */
	public QueryServiceSoapBindingStub getQueryServiceClient(String url) throws RemoteException {
		return new QueryServiceSoapBindingStub(almacen(url), null, null);
	}

	/**
	 * @param url dirección del servicio de consulta
	 * @param usuario aplicación
	 * @param clave clave de la aplicación
	 * @return cliente autenticado
	 * @throws RemoteException si la dirección no es local o el almacén no se puede abrir
	 */
	public QueryServiceSoapBindingStub getQueryServiceClientWithSecurity(String url, String usuario, String clave) throws RemoteException {
		return new QueryServiceSoapBindingStub(almacen(url), usuario, clave);
	}

	/**
	 * @param url dirección del servicio de modificación
	 * @return cliente sin autenticación
	 * @throws RemoteException si la dirección no es local o el almacén no se puede abrir
	 */
	public ModifyServiceSoapBindingStub getModifyServiceClient(String url) throws RemoteException {
		return new ModifyServiceSoapBindingStub(almacen(url), null, null);
	}

	/**
	 * @param url dirección del servicio de modificación
	 * @param usuario aplicación
	 * @param clave clave de la aplicación
	 * @return cliente autenticado
	 * @throws RemoteException si la dirección no es local o el almacén no se puede abrir
	 */
	public ModifyServiceSoapBindingStub getModifyServiceClientWithSecurity(String url, String usuario, String clave) throws RemoteException {
		return new ModifyServiceSoapBindingStub(almacen(url), usuario, clave);
	}

	private static AlmacenPeticiones almacen(String url) throws RemoteException {
		try {
			return AlmacenPeticiones.abrir(url);
		} catch (IOException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
