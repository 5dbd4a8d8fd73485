/*
 * Holds one interested party's postal address and phone, mobile, fax and email contacts as a
 * serializable bean with one getter and setter pair per field and no logic or validation. Every
 * field is an object type, so each starts null until set. TrInteresadoExpediente carries one
 * instance in its datoContacto property.
 */
package ralreria.ws.tpo;

import java.io.Serializable;

/**
 * Dato de contacto de un interesado tal y como lo reciben y devuelven los servicios web.
 */
public class TrDatoContacto implements Serializable {

	/**
	 * Kept fixed so instances written with Java serialization can still be read after the class
	 * changes; altering it makes deserialization of earlier streams fail.
	 */
	private static final long serialVersionUID = 6724360478178935112L;

	/** Código (CODWANDA) del tipo de vía. */
	private String tipoVia;

	/** Nombre de la vía. */
	private String nombreVia;

	/** Número de la vía. */
	private Integer numero;

	/** Letra. */
	private String letra;

	/** Escalera. */
	private String escalera;

	/** Piso. */
	private Integer piso;

	/** Puerta. */
	private String puerta;

	/** Código postal. */
	private Integer codPostal;

	/** Código del municipio. */
	private String codMunicipio;

	/** Código de la provincia. */
	private String codProvincia;

	/** Código del país. */
	private String codPais;

	/** Teléfono. */
	private String telefono;

	/** Teléfono móvil. */
	private String movil;

	/** Fax. */
	private String fax;

	/** Correo electrónico. */
	private String email;

	public String getTipoVia() {
		return tipoVia;
	}

	/**
	 * tipoVia holds a code rather than a street-type name; the setters here store the value as
	 * given, without trimming it or checking it against any code table.
	 */
	public void setTipoVia(String tipoVia) {
		this.tipoVia = tipoVia;
	}

	public String getNombreVia() {
		return nombreVia;
	}

	public void setNombreVia(String nombreVia) {
		this.nombreVia = nombreVia;
	}

	/**
	 * Numero, piso and codPostal are Integer rather than int, so null can mean the value was not
	 * given, which stays distinct from a real 0.
	 */
	public Integer getNumero() {
		return numero;
	}

	public void setNumero(Integer numero) {
		this.numero = numero;
	}

	public String getLetra() {
		return letra;
	}

	public void setLetra(String letra) {
		this.letra = letra;
	}

	public String getEscalera() {
		return escalera;
	}

	public void setEscalera(String escalera) {
		this.escalera = escalera;
	}

	public Integer getPiso() {
		return piso;
	}

	public void setPiso(Integer piso) {
		this.piso = piso;
	}

	public String getPuerta() {
		return puerta;
	}

	public void setPuerta(String puerta) {
		this.puerta = puerta;
	}

	public Integer getCodPostal() {
		return codPostal;
	}

	public void setCodPostal(Integer codPostal) {
		this.codPostal = codPostal;
	}

	public String getCodMunicipio() {
		return codMunicipio;
	}

	public void setCodMunicipio(String codMunicipio) {
		this.codMunicipio = codMunicipio;
	}

	public String getCodProvincia() {
		return codProvincia;
	}

	public void setCodProvincia(String codProvincia) {
		this.codProvincia = codProvincia;
	}

	public String getCodPais() {
		return codPais;
	}

	public void setCodPais(String codPais) {
		this.codPais = codPais;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getMovil() {
		return movil;
	}

	public void setMovil(String movil) {
		this.movil = movil;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * The email is a plain String, and setEmail stores whatever it receives with no format check.
	 */
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
