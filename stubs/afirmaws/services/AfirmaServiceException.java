/*
 * Sustituto local, solo para este proyecto, del cliente de servicios web de @firma (afirmaws), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package afirmaws.services;

/**
 * Error de un servicio de @firma: configuración o datos incorrectos, documento inexistente, o firma
 * no válida (el mensaje da el resultado de cada firmante).
 */
public class AfirmaServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param mensaje descripción del error
	 */
	public AfirmaServiceException(String mensaje) {
		super(mensaje);
	}

	/**
	 * @param mensaje descripción del error
	 * @param causa causa
	 */
	public AfirmaServiceException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
