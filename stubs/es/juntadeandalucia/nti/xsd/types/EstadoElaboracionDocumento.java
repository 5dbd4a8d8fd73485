/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.xsd.types;

/**
 * Estados de elaboración de un documento electrónico ENI.
 */
public enum EstadoElaboracionDocumento {

	/** Original. */
	EE01("EE01"),
	/** Copia electrónica auténtica con cambio de formato. */
	EE02("EE02"),
	/** Copia electrónica auténtica de documento papel. */
	EE03("EE03"),
	/** Copia electrónica parcial auténtica. */
	EE04("EE04"),
	/** Otros. */
	EE99("EE99");

	private final String valor;

	EstadoElaboracionDocumento(String valor) {
		this.valor = valor;
	}

	/**
	 * @return código ENI del estado
	 */
	public String getValue() {
		return valor;
	}

	/**
	 * Indica si el estado exige el identificador del documento origen (las copias).
	 * 
	 * @return true para EE02, EE03 y EE04
	 */
	public boolean requiereDocumentoOrigen() {
		return this == EE02 || this == EE03 || this == EE04;
	}

	/**
	 * @param valor código ENI (EE01...)
	 * @return el estado del código
	 * @throws IllegalArgumentException si el código no es un estado de elaboración ENI
	 */
	public static EstadoElaboracionDocumento fromValue(String valor) {
		for (EstadoElaboracionDocumento e : values()) {
			if (e.valor.equals(valor)) {
				return e;
			}
		}
		throw new IllegalArgumentException("Estado de elaboración ENI desconocido: " + valor);
	}
}
