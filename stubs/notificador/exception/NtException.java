/*
 * Sustituto local, solo para este proyecto, del cliente externo de Notific@ (notificador), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package notificador.exception;

import java.rmi.RemoteException;

/**
 * Error devuelto por el servicio de notificaciones: servicio o notificación desconocidos,
 * destinatario que no pertenece a la notificación, estado no válido o fallo del almacén. Es una
 * excepción remota, como las del resto de llamadas al servicio.
 */
public class NtException extends RemoteException {

	private static final long serialVersionUID = 4418270391561276304L;

	/**
	 * @param mensaje descripción del error
	 */
	public NtException(String mensaje) {
		super(mensaje);
	}

	/**
	 * @param mensaje descripción del error
	 * @param causa error de origen
	 */
	public NtException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
