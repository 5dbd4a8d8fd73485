/*
 * Sustituto local, solo para este proyecto, del cliente externo de Notific@ (notificador), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package notificador.services;

import java.io.Serializable;

/**
 * Documento adjunto a una notificación: nombre del fichero, tipo MIME, contenido y, si se conoce,
 * el hash del documento.
 */
public class Adjunto implements Serializable {

	private static final long serialVersionUID = -2809713305538146152L;

	private String nombre;
	private String tipoMime;
	private byte[] contenido;
	private String hash;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getTipoMime() {
		return tipoMime;
	}

	public void setTipoMime(String tipoMime) {
		this.tipoMime = tipoMime;
	}

	public byte[] getContenido() {
		return contenido;
	}

	public void setContenido(byte[] contenido) {
		this.contenido = contenido;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}
}
