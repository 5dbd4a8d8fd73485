/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.xsd.types;

/**
 * Tipos de firma de la NTI de documento electrónico.
 */
public enum TipoFirma {

	/** CSV. */
	TF01("TF01"),
	/** XAdES internally detached. */
	TF02("TF02"),
	/** XAdES enveloped. */
	TF03("TF03"),
	/** CAdES detached/explicit. */
	TF04("TF04"),
	/** CAdES attached/implicit. */
	TF05("TF05"),
	/** PAdES. */
	TF06("TF06");

	private final String valor;

	TipoFirma(String valor) {
		this.valor = valor;
	}

	/**
	 * @return código ENI del tipo de firma
	 */
	public String getValue() {
		return valor;
	}

	/**
	 * @param valor código ENI (TF01...)
	 * @return el tipo de firma del código
	 * @throws IllegalArgumentException si el código no es un tipo de firma ENI
	 */
	public static TipoFirma fromValue(String valor) {
		for (TipoFirma t : values()) {
			if (t.valor.equals(valor)) {
				return t;
			}
		}
		throw new IllegalArgumentException("Tipo de firma ENI desconocido: " + valor);
	}
}
