/*
 * Sustituto local, solo para este proyecto, del cliente externo de Port@firmas (pfirmaV2), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia;

/**
 * Error de servicio del Port@firmas local: la petición no existe, los datos no son coherentes, la
 * operación no se admite en el estado de la petición o las credenciales no son válidas.
 */
public class PfirmaException extends Exception {

	private static final long serialVersionUID = 4113097516250873841L;

	/**
	 * @param mensaje descripción del error
	 */
	public PfirmaException(String mensaje) {
		super(mensaje);
	}

	/**
	 * @param mensaje descripción del error
	 * @param causa error de origen
	 */
	public PfirmaException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
