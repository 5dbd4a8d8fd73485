/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.util;

/**
 * Interesado de un expediente ENI, identificado por su documento de identidad.
 */
public class InteresadoEni {

	private final String identificador;

	/**
	 * @param identificador documento de identidad del interesado
	 */
	public InteresadoEni(String identificador) {
		this.identificador = identificador;
	}

	public String getIdentificador() {
		return identificador;
	}
}
