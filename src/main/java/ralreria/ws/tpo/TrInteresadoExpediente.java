package ralreria.ws.tpo;

import java.io.Serializable;

/**
 * Interesado de un expediente tal y como lo reciben y devuelven los servicios web.
 */
public class TrInteresadoExpediente implements Serializable {

	/**
	 * This value is fixed. Changing it breaks reading instances serialized with the current one.
	 */
	private static final long serialVersionUID = 8286143314129964925L;

	/** Identificador (CIWA) del interesado. */
	private String ciwaInteresado;

	/** Nombre del interesado. */
	private String nombre;

	/** Primer apellido. */
	private String apellido1;

	/** Segundo apellido. */
	private String apellido2;

	/** Código (CODWANDA) de la razón de interés. */
	private String idRazonInteres;

	/** Observaciones. */
	private String observaciones;

	/** Dato de contacto del interesado en el expediente. */
	private TrDatoContacto datoContacto;

	/**
	 * The interesado is identified by its CIWA id. The name and surnames travel alongside it and
	 * are not checked against it.
	 */
	public String getCiwaInteresado() {
		return ciwaInteresado;
	}

	public void setCiwaInteresado(String ciwaInteresado) {
		this.ciwaInteresado = ciwaInteresado;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getApellido1() {
		return apellido1;
	}

	public void setApellido1(String apellido1) {
		this.apellido1 = apellido1;
	}

	public String getApellido2() {
		return apellido2;
	}

	public void setApellido2(String apellido2) {
		this.apellido2 = apellido2;
	}

	public String getIdRazonInteres() {
		return idRazonInteres;
	}

	public void setIdRazonInteres(String idRazonInteres) {
		this.idRazonInteres = idRazonInteres;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	/**
	 * The contact data is held by reference and may be null when the interesado has none.
	 */
	public TrDatoContacto getDatoContacto() {
		return datoContacto;
	}

	public void setDatoContacto(TrDatoContacto datoContacto) {
		this.datoContacto = datoContacto;
	}
}
