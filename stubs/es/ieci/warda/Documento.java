/*
 * Sustituto local, solo para este proyecto, del cliente externo de W@rDA (es.ieci.warda), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.ieci.warda;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Cabecera de un documento del registro: datos del documento y del expediente al que pertenece,
 * interesados y anexos.
 */
public class Documento implements Serializable {

	private static final long serialVersionUID = -4513377071735846120L;

	/** Identificador del documento. */
	private String id;

	/** Organismo al que pertenece. */
	private String idOrganismo;

	/** Unidad administrativa que lo produce. */
	private String unidadProductora;

	/** Fecha de creación. */
	private Calendar fechaCreacion;

	/** Tipo de documento. */
	private String tipo;

	/** Estado del documento. */
	private String estado;

	/** Si el documento es reutilizable. */
	private String reutilizable;

	/** Versión actual. */
	private String version;

	/** Tipo de procedimiento del expediente. */
	private String codigoProcedimiento;

	/** Número del expediente. */
	private String numeroExpediente;

	/** Descripción del expediente. */
	private String descripcionExpediente;

	/** Usuario que creó el documento. */
	private String autor;

	/** Interesados del documento. */
	private Interesado[] interesados;

	/** Anexos del documento, por orden. */
	private Anexo[] anexos;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdOrganismo() {
		return idOrganismo;
	}

	public void setIdOrganismo(String idOrganismo) {
		this.idOrganismo = idOrganismo;
	}

	public String getUnidadProductora() {
		return unidadProductora;
	}

	public void setUnidadProductora(String unidadProductora) {
		this.unidadProductora = unidadProductora;
	}

	public Calendar getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Calendar fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getReutilizable() {
		return reutilizable;
	}

	public void setReutilizable(String reutilizable) {
		this.reutilizable = reutilizable;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCodigoProcedimiento() {
		return codigoProcedimiento;
	}

	public void setCodigoProcedimiento(String codigoProcedimiento) {
		this.codigoProcedimiento = codigoProcedimiento;
	}

	public String getNumeroExpediente() {
		return numeroExpediente;
	}

	public void setNumeroExpediente(String numeroExpediente) {
		this.numeroExpediente = numeroExpediente;
	}

	public String getDescripcionExpediente() {
		return descripcionExpediente;
	}

	public void setDescripcionExpediente(String descripcionExpediente) {
		this.descripcionExpediente = descripcionExpediente;
	}

	public String getAutor() {
		return autor;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}

	public Interesado[] getInteresados() {
		return interesados;
	}

	public void setInteresados(Interesado[] interesados) {
		this.interesados = interesados;
	}

	public Anexo[] getAnexos() {
		return anexos;
	}

	public void setAnexos(Anexo[] anexos) {
		this.anexos = anexos;
	}
}
