/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa del servicio de sellado
 * (es.juntadeandalucia.sello), que ningún registro de paquetes sirve. No es la biblioteca original:
 * ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.sello.domain;

/**
 * Parámetro (nombre y valor) de un decorador de sello.
 */
public class ParametroDecoradorDTO {

	private String nombreParametro;
	private String valorParametro;

	public String getNombreParametro() {
		return nombreParametro;
	}

	public void setNombreParametro(String nombreParametro) {
		this.nombreParametro = nombreParametro;
	}

	public String getValorParametro() {
		return valorParametro;
	}

	public void setValorParametro(String valorParametro) {
		this.valorParametro = valorParametro;
	}
}
