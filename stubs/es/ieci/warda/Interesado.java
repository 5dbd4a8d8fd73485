/*
 * Sustituto local, solo para este proyecto, del cliente externo de W@rDA (es.ieci.warda), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.ieci.warda;

import java.io.Serializable;

/**
 * Interesado de un documento.
 */
public class Interesado implements Serializable {

	private static final long serialVersionUID = 3385237840675402248L;

	/** Código del interesado en el registro. */
	private String ciwa;

	/** NIF del interesado. */
	private String nif;

	/** Nombre completo. */
	private String nombre;

	/** Razón por la que es interesado. */
	private String razonInteres;

	public String getCiwa() {
		return ciwa;
	}

	public void setCiwa(String ciwa) {
		this.ciwa = ciwa;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getRazonInteres() {
		return razonInteres;
	}

	public void setRazonInteres(String razonInteres) {
		this.razonInteres = razonInteres;
	}
}
