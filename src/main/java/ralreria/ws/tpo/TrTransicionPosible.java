package ralreria.ws.tpo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Transición o evento que se puede disparar sobre un expediente.
 */
public class TrTransicionPosible implements Serializable {

	/**
	 * This value is fixed. Changing it breaks reading instances serialized with the current one.
	 */
	private static final long serialVersionUID = 5386372749498150073L;

	/** Identificador de la transición. */
	private BigDecimal idTransicion;

	/** Etiqueta. */
	private String etiqueta;

	/** Etiqueta larga. */
	private String etiquetaLarga;

	/** Descripción. */
	private String descripcion;

	/** Indica si es un evento (S/N). */
	private String esEvento;

	/** Descripción del tipo de acto administrativo. */
	private String actoAdministrativo;

	/** Descripción de la fecha. */
	private String descFecha;

	/** Descripción de la fecha límite. */
	private String descFechaLimite;

	/** Número de unidades del plazo. */
	private Integer numUnidades;

	/** Unidad del plazo. */
	private String unidad;

	/** Nombres de los avisos asociados. */
	private String[] avisos;

	/** Fase desde la que parte (sólo transiciones). */
	private TrFase faseIni;

	/** Posibles fases finales. */
	private TrFase[] fasesFin;

	public BigDecimal getIdTransicion() {
		return idTransicion;
	}

	public void setIdTransicion(BigDecimal idTransicion) {
		this.idTransicion = idTransicion;
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}

	public String getEtiquetaLarga() {
		return etiquetaLarga;
	}

	public void setEtiquetaLarga(String etiquetaLarga) {
		this.etiquetaLarga = etiquetaLarga;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * The S/N value is plain text and is not checked. faseIni is only meant for transitions, so it
	 * may be null when this is S.
	 */
	public String getEsEvento() {
		return esEvento;
	}

	public void setEsEvento(String esEvento) {
		this.esEvento = esEvento;
	}

	public String getActoAdministrativo() {
		return actoAdministrativo;
	}

	public void setActoAdministrativo(String actoAdministrativo) {
		this.actoAdministrativo = actoAdministrativo;
	}

	public String getDescFecha() {
		return descFecha;
	}

	public void setDescFecha(String descFecha) {
		this.descFecha = descFecha;
	}

	public String getDescFechaLimite() {
		return descFechaLimite;
	}

	public void setDescFechaLimite(String descFechaLimite) {
		this.descFechaLimite = descFechaLimite;
	}

	/**
	 * numUnidades is Integer, so a deadline with no units is null rather than 0. Check it before
	 * unboxing.
	 */
	public Integer getNumUnidades() {
		return numUnidades;
	}

	public void setNumUnidades(Integer numUnidades) {
		this.numUnidades = numUnidades;
	}

	public String getUnidad() {
		return unidad;
	}

	public void setUnidad(String unidad) {
		this.unidad = unidad;
	}

	/**
	 * The avisos and fasesFin arrays are stored and returned as the same array, with no copy.
	 * Either may be null.
	 */
	public String[] getAvisos() {
		return avisos;
	}

	public void setAvisos(String[] avisos) {
		this.avisos = avisos;
	}

	/**
	 * Nothing here enforces that faseIni is set for transitions and left null for events. Callers
	 * must check it.
	 */
	public TrFase getFaseIni() {
		return faseIni;
	}

	public void setFaseIni(TrFase faseIni) {
		this.faseIni = faseIni;
	}

	public TrFase[] getFasesFin() {
		return fasesFin;
	}

	public void setFasesFin(TrFase[] fasesFin) {
		this.fasesFin = fasesFin;
	}
}
