/*
 * Sustituto local, solo para este proyecto, del cliente externo de W@rDA (es.ieci.warda), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.ieci.warda;

import java.io.Serializable;

/**
 * Anexo (fichero) de un documento, con sus firmas.
 */
public class Anexo implements Serializable {

	private static final long serialVersionUID = 2950186331208874167L;

	/** Identificador del anexo. */
	private String id;

	/** Nombre del fichero. */
	private String nombre;

	/** Posición del anexo en el documento, desde 1. */
	private int orden;

	/** Firmas del anexo. */
	private Firma[] firmas;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public int getOrden() {
		return orden;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

	public Firma[] getFirmas() {
		return firmas;
	}

	public void setFirmas(Firma[] firmas) {
		this.firmas = firmas;
	}
}
