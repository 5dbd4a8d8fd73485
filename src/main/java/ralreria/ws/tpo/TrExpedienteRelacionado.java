package ralreria.ws.tpo;

import java.io.Serializable;

/**
 * Expediente relacionado con otro, tal y como lo reciben y devuelven los servicios web.
 */
public class TrExpedienteRelacionado implements Serializable {

	/**
	 * This value is fixed. Changing it breaks reading instances serialized with the current one.
	 */
	private static final long serialVersionUID = 2694178371066711625L;

	/** Identificador del expediente relacionado. */
	private String idExpediente;

	/** Número del expediente relacionado. */
	private String numero;

	/** Título del expediente relacionado. */
	private String titulo;

	/** Tipo de relación. */
	private String tipoRelacion;

	/** Observaciones de la relación. */
	private String observaciones;

	/**
	 * Every field is a String and none is checked here, so any of them may be null.
	 */
	public String getIdExpediente() {
		return idExpediente;
	}

	public void setIdExpediente(String idExpediente) {
		this.idExpediente = idExpediente;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getTipoRelacion() {
		return tipoRelacion;
	}

	public void setTipoRelacion(String tipoRelacion) {
		this.tipoRelacion = tipoRelacion;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
}
