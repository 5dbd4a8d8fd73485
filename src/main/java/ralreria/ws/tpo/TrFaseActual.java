package ralreria.ws.tpo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Fase en la que se encuentra un expediente, tal y como la devuelven los servicios web.
 */
public class TrFaseActual implements Serializable {

	/**
	 * This value is fixed. Changing it breaks reading instances serialized with the current one.
	 */
	private static final long serialVersionUID = 1602826689160789204L;

	/** Fase. */
	private TrFase fase;

	/** Identificador del procedimiento de la fase. */
	private String idProcedimiento;

	/** Identificador de la fase padre. */
	private BigDecimal idFasePadre;

	/** Identificador de la transición provocada. */
	private BigDecimal idTransicionProvocada;

	/** Fecha de entrada en la fase (dd/MM/yyyy HH:mm:ss). */
	private String fechaEntrada;
	/**
	 * This is the deadline of the phase as text, described by descFechaLimite. Its accessors are
	 * at the end of the class.
	 */
	private String fechaLimite;

	/** Descripción de la fecha límite. */
	private String descFechaLimite;

	/** Indica si la fase se abrió por un evento (S/N). */
	private String abiertaEvento;

	/** Usuario que abrió la fase. */
	private String usuario;

	/** Nombre del usuario que abrió la fase. */
	private String nombreUsuario;

	/** Usuario que tiene bloqueada la fase. */
	private String usuarioBlq;

	/** Nombre del usuario que tiene bloqueada la fase. */
	private String nombreUsuarioBlq;

	/** Observaciones. */
	private String observaciones;

	/**
	 * The TrFase is held by reference. One instance shared by several current phases shows a
	 * change in all of them.
	 */
	public TrFase getFase() {
		return fase;
	}

	public void setFase(TrFase fase) {
		this.fase = fase;
	}

	public String getIdProcedimiento() {
		return idProcedimiento;
	}

	public void setIdProcedimiento(String idProcedimiento) {
		this.idProcedimiento = idProcedimiento;
	}

	/**
	 * Compare these ids with compareTo, not equals, because equals also compares scale.
	 */
	public BigDecimal getIdFasePadre() {
		return idFasePadre;
	}

	public void setIdFasePadre(BigDecimal idFasePadre) {
		this.idFasePadre = idFasePadre;
	}

	public BigDecimal getIdTransicionProvocada() {
		return idTransicionProvocada;
	}

	public void setIdTransicionProvocada(BigDecimal idTransicionProvocada) {
		this.idTransicionProvocada = idTransicionProvocada;
	}

	public String getFechaEntrada() {
		return fechaEntrada;
	}

	public void setFechaEntrada(String fechaEntrada) {
		this.fechaEntrada = fechaEntrada;
	}

	public String getDescFechaLimite() {
		return descFechaLimite;
	}

	public void setDescFechaLimite(String descFechaLimite) {
		this.descFechaLimite = descFechaLimite;
	}

	/**
	 * The S/N value is plain text. Any other value is accepted here without complaint.
	 */
	public String getAbiertaEvento() {
		return abiertaEvento;
	}

	public void setAbiertaEvento(String abiertaEvento) {
		this.abiertaEvento = abiertaEvento;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getNombreUsuario() {
		return nombreUsuario;
	}

	public void setNombreUsuario(String nombreUsuario) {
		this.nombreUsuario = nombreUsuario;
	}

	public String getUsuarioBlq() {
		return usuarioBlq;
	}

	public void setUsuarioBlq(String usuarioBlq) {
		this.usuarioBlq = usuarioBlq;
	}

	public String getNombreUsuarioBlq() {
		return nombreUsuarioBlq;
	}

	public void setNombreUsuarioBlq(String nombreUsuarioBlq) {
		this.nombreUsuarioBlq = nombreUsuarioBlq;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	/**
	 * Accessors for fechaLimite, declared with the field further up.
	 */
	public String getFechaLimite() {
		return fechaLimite;
	}

	public void setFechaLimite(String fechaLimite) {
		this.fechaLimite = fechaLimite;
	}
}
