/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa del servicio de sellado
 * (es.juntadeandalucia.sello), que ningún registro de paquetes sirve. No es la biblioteca original:
 * ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.sello.domain;

/**
 * Documento PDF que se va a sellar.
 */
public class DocumentoDTO {

	private byte[] contenido;

	public DocumentoDTO() {
	}

	/**
	 * @param contenido bytes del PDF
	 */
	public DocumentoDTO(byte[] contenido) {
		this.contenido = contenido;
	}

	public byte[] getContenido() {
		return contenido;
	}

	public void setContenido(byte[] contenido) {
		this.contenido = contenido;
	}
}
