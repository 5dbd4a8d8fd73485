/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa del servicio de sellado
 * (es.juntadeandalucia.sello), que ningún registro de paquetes sirve. No es la biblioteca original:
 * ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.sello.domain;

/**
 * Decorador de sello: su nombre (por ejemplo registroEntradav2) y sus parámetros.
 */
public class DecoradorDTO {

	private String nombre;
	private ParametroDecoradorDTO[] parametros;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public ParametroDecoradorDTO[] getParametros() {
		return parametros;
	}

	public void setParametros(ParametroDecoradorDTO[] parametros) {
		this.parametros = parametros;
	}
}
