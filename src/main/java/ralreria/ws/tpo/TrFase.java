package ralreria.ws.tpo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Fase de un procedimiento tal y como la devuelven los servicios web.
 */
public class TrFase implements Serializable {

	/**
	 * This value is fixed. Changing it breaks reading instances serialized with the current one.
	 */
	private static final long serialVersionUID = 355094397891761910L;

	/** Identificador de la fase. */
	private BigDecimal idFase;

	/** Nombre de la fase. */
	private String nombre;

	/** Descripción de la fase. */
	private String descripcion;

	/** Nombre de la metafase a la que pertenece. */
	private String metafase;

	/** Descripción de la metafase. */
	private String descMetafase;

	/**
	 * Compare ids with compareTo, not equals. BigDecimal equals treats 1 and 1.0 as different
	 * values.
	 */
	public BigDecimal getIdFase() {
		return idFase;
	}

	public void setIdFase(BigDecimal idFase) {
		this.idFase = idFase;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getMetafase() {
		return metafase;
	}

	public void setMetafase(String metafase) {
		this.metafase = metafase;
	}

	public String getDescMetafase() {
		return descMetafase;
	}

	public void setDescMetafase(String descMetafase) {
		this.descMetafase = descMetafase;
	}
}
