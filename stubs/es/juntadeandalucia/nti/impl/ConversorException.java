/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.impl;

/**
 * Error al convertir entre objetos ENI y su XML (datos no válidos, XML mal formado o ilegible).
 */
public class ConversorException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param mensaje descripción del error
	 */
	public ConversorException(String mensaje) {
		super(mensaje);
	}

	/**
	 * @param mensaje descripción del error
	 * @param causa error original
	 */
	public ConversorException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
