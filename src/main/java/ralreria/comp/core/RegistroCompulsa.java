/*
 * Records the details of one registration: signer name, id and units, a document hash, place,
 * date, summary and a csv value. Every field starts null, set either by its initialiser or in the
 * constructor, and each setter replaces one value with no validation.
 */
package ralreria.comp.core;

public class RegistroCompulsa
{
	private String nombreFirmante = null;
	private String identFirmante = null;
	private String unidadOrganicaFirmante;
	private String unidadOrganizativaFirmante;
	private String hashDocumento;
	private String lugarRegistro;
	/**
	 * Holds a mutable java.util.Date by reference: the setter stores the caller's object and the
	 * getter returns that same object, so changing the Date elsewhere changes this record too.
	 */
	private java.util.Date fechaRegistro = null;
	private String resumen;
	private String csv;
	
	/**
	 * These assignments set the same null the fields would already hold, so the constructor has no
	 * effect beyond a default one.
	 */
	public RegistroCompulsa()
	{
		hashDocumento = null;
		lugarRegistro = null;
		resumen = null;
		unidadOrganicaFirmante = null;
		unidadOrganizativaFirmante = null;
		csv = null;
	}
	
	public String getCsv() {
		return csv;
	}

	public java.util.Date getFechaRegistro() {
		return fechaRegistro;
	}

	public String getHashDocumento() {
		return hashDocumento;
	}

	public String getIdentFirmante() {
		return identFirmante;
	}

	public String getLugarRegistro() {
		return lugarRegistro;
	}

	public String getNombreFirmante() {
		return nombreFirmante;
	}

	public String getResumen() {
		return resumen;
	}

	public String getUnidadOrganicaFirmante() {
		return unidadOrganicaFirmante;
	}

	public String getUnidadOrganizativaFirmante() {
		return unidadOrganizativaFirmante;
	}
	public void setCsv(String csv) {
		this.csv = csv;
	}

	public void setFechaRegistro(java.util.Date fechaRegistro) {
		this.fechaRegistro = fechaRegistro;
	}

	/**
	 * The hash is kept as text; no encoding, length or algorithm is checked here.
	 */
	public void setHashDocumento(String hashDocumento) {
		this.hashDocumento = hashDocumento;
	}
	public void setIdentFirmante(String identFirmante) {
		this.identFirmante = identFirmante;
	}

	public void setLugarRegistro(String lugarRegistro) {
		this.lugarRegistro = lugarRegistro;
	}

	public void setNombreFirmante(String nombreFirmante) {
		this.nombreFirmante = nombreFirmante;
	}

	public void setResumen(String resumen) {
		this.resumen = resumen;
	}

	public void setUnidadOrganicaFirmante(String unidadOrganicaFirmante) {
		this.unidadOrganicaFirmante = unidadOrganicaFirmante;
	}

	public void setUnidadOrganizativaFirmante(String unidadOrganizativaFirmante) {
		this.unidadOrganizativaFirmante = unidadOrganizativaFirmante;
	}


}
