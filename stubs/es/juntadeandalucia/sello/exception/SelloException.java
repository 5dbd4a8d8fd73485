/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa del servicio de sellado
 * (es.juntadeandalucia.sello), que ningún registro de paquetes sirve. No es la biblioteca original:
 * ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.sello.exception;

/**
 * Error al sellar un documento (documento o decoradores no válidos, PDF ilegible).
 */
public class SelloException extends Exception {

	private static final long serialVersionUID = 1L;

	public SelloException(String mensaje) {
		super(mensaje);
	}

	public SelloException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
