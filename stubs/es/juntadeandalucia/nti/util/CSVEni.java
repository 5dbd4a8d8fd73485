/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.util;

/**
 * Código seguro de verificación de una firma ENI de tipo TF01.
 */
public class CSVEni {

	private final String valor;
	private final String regulacion;

	/**
	 * @param valor valor del CSV
	 * @param regulacion norma que regula su generación
	 */
	public CSVEni(String valor, String regulacion) {
		this.valor = valor;
		this.regulacion = regulacion;
	}

	public String getValor() {
		return valor;
	}

	public String getRegulacion() {
		return regulacion;
	}
}
