/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.xsd;

/**
 * Estado de un expediente ENI: E01 (abierto), E02 (cerrado) o E03 (índice para remisión cerrado).
 */
public class Estado {

	private final String valor;

	/**
	 * @param valor código ENI del estado
	 * @throws IllegalArgumentException si no es E01, E02 ni E03
	 */
	public Estado(String valor) {
		if (!"E01".equals(valor) && !"E02".equals(valor) && !"E03".equals(valor)) {
			throw new IllegalArgumentException("Estado de expediente ENI desconocido: " + valor);
		}
		this.valor = valor;
	}

	/**
	 * @return código ENI del estado
	 */
	public String getValor() {
		return valor;
	}
}
