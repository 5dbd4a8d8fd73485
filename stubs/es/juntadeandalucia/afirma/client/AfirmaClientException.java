/*
 * Sustituto local, solo para este proyecto, de los clientes de @firma de la Junta de Andalucía, que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.afirma.client;

/**
 * Error del cliente de @firma: configuración incorrecta o firma que no se puede leer. Una firma
 * bien formada pero no válida no es un error: se informa en la respuesta.
 */
public class AfirmaClientException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param mensaje descripción del error
	 * @param causa causa, puede ser null
	 */
	public AfirmaClientException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
