/*
 * Gathers the data a file consultation returns: procedure identity and name, file number, title,
 * creation date and remarks, and the owning and sending organisms. It also holds four arrays:
 * related files, interested parties, current phases and possible transitions. It is a serializable
 * bean with plain getters and setters, and every field starts null. The nested types are
 * serializable beans too, so the whole graph can be serialized.
 */
package ralreria.ws.tpo;

import java.io.Serializable;

/**
 * Datos de un expediente que devuelve la primitiva WANTRE_ConsultarExpediente.
 */
public class TrDatosExpediente implements Serializable {

	/**
	 * Fixed version so serialized instances stay readable across class changes; Java serialization
	 * rejects streams whose value differs.
	 */
	private static final long serialVersionUID = 1196852954361036325L;

	/** Identificador del procedimiento del expediente. */
	private String idProcedimiento;

	/** Descripción del procedimiento. */
	private String nombreProcedimiento;

	/** Número de expediente. */
	private String numExpediente;

	/** Título del expediente. */
	private String tituloExpediente;

	/** Fecha de alta (dd/MM/yyyy HH:mm:ss). */
	private String fechaAlta;

	/** Observaciones del expediente. */
	private String observaciones;

	/** Identificador (CIWA) del organismo al que pertenece. */
	private String organismoPertenece;

	/** Identificador (CIWA) del organismo que lo envía. */
	private String organismoEnvia;

	/** Expedientes relacionados. */
	private TrExpedienteRelacionado[] expedientesRelacionados;

	/** Interesados del expediente. */
	private TrInteresadoExpediente[] interesados;

	/** Fases actuales del expediente. */
	private TrFaseActual[] fasesActuales;

	/** Transiciones y eventos que se pueden disparar. */
	private TrTransicionPosible[] transicionesPosibles;

	public String getIdProcedimiento() {
		return idProcedimiento;
	}

	public void setIdProcedimiento(String idProcedimiento) {
		this.idProcedimiento = idProcedimiento;
	}

	public String getNombreProcedimiento() {
		return nombreProcedimiento;
	}

	public void setNombreProcedimiento(String nombreProcedimiento) {
		this.nombreProcedimiento = nombreProcedimiento;
	}

	public String getNumExpediente() {
		return numExpediente;
	}

	public void setNumExpediente(String numExpediente) {
		this.numExpediente = numExpediente;
	}

	public String getTituloExpediente() {
		return tituloExpediente;
	}

	public void setTituloExpediente(String tituloExpediente) {
		this.tituloExpediente = tituloExpediente;
	}

	/**
	 * Returns the date as text, not as a date type. Its format matches
	 * TrUtilWS.FORMATO_FECHA_HORA, so TrUtilWS.stringToDate can turn it back into a date, or
	 * throws a -20126 fault if it does not parse.
	 */
	public String getFechaAlta() {
		return fechaAlta;
	}

	public void setFechaAlta(String fechaAlta) {
		this.fechaAlta = fechaAlta;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	/**
	 * Both organism fields hold identifiers as text, not organism objects; resolving them is up to
	 * the caller.
	 */
	public String getOrganismoPertenece() {
		return organismoPertenece;
	}

	public void setOrganismoPertenece(String organismoPertenece) {
		this.organismoPertenece = organismoPertenece;
	}

	public String getOrganismoEnvia() {
		return organismoEnvia;
	}

	public void setOrganismoEnvia(String organismoEnvia) {
		this.organismoEnvia = organismoEnvia;
	}

	/**
	 * The array getters return the stored array itself, not a copy, so writing into the returned
	 * array changes this object. Null means the list was never set, which differs from an empty
	 * array.
	 */
	public TrExpedienteRelacionado[] getExpedientesRelacionados() {
		return expedientesRelacionados;
	}

	/**
	 * The array setters keep the reference they receive, so a caller that goes on filling that
	 * array after the call also changes this object's contents.
	 */
	public void setExpedientesRelacionados(TrExpedienteRelacionado[] expedientesRelacionados) {
		this.expedientesRelacionados = expedientesRelacionados;
	}

	public TrInteresadoExpediente[] getInteresados() {
		return interesados;
	}

	public void setInteresados(TrInteresadoExpediente[] interesados) {
		this.interesados = interesados;
	}

	public TrFaseActual[] getFasesActuales() {
		return fasesActuales;
	}

	public void setFasesActuales(TrFaseActual[] fasesActuales) {
		this.fasesActuales = fasesActuales;
	}

	public TrTransicionPosible[] getTransicionesPosibles() {
		return transicionesPosibles;
	}

	public void setTransicionesPosibles(TrTransicionPosible[] transicionesPosibles) {
		this.transicionesPosibles = transicionesPosibles;
	}
}
