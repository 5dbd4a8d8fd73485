/*
 * Sustituto local, solo para este proyecto, de los clientes de @firma de la Junta de Andalucía, que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.afirma.authentication;

/**
 * Error de la validación de un certificado de autenticación: configuración incorrecta,
 * certificado ilegible, fuera de sus fechas de validez o sin cadena de confianza.
 */
public class AfirmaAuthenticationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param mensaje descripción del error
	 * @param causa causa, puede ser null
	 */
	public AfirmaAuthenticationException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
