/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.xsd.types;

/**
 * Tipos documentales ENI: TD01 a TD20 y TD99 (otros).
 */
public enum TipoDocumentalDocumento {

	TD01, TD02, TD03, TD04, TD05, TD06, TD07, TD08, TD09, TD10,
	TD11, TD12, TD13, TD14, TD15, TD16, TD17, TD18, TD19, TD20, TD99;

	/**
	 * @return código ENI del tipo documental
	 */
	public String getValue() {
		return name();
	}

	/**
	 * @param valor código ENI (TD01...)
	 * @return el tipo documental del código
	 * @throws IllegalArgumentException si el código no es un tipo documental ENI
	 */
	public static TipoDocumentalDocumento fromValue(String valor) {
		for (TipoDocumentalDocumento t : values()) {
			if (t.name().equals(valor)) {
				return t;
			}
		}
		throw new IllegalArgumentException("Tipo documental ENI desconocido: " + valor);
	}
}
