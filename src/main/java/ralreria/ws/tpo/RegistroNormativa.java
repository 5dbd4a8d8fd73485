package ralreria.ws.tpo;

import java.io.Serializable;

/**
 * Registro de normativa del modelo común que envía el servicio TrServicioModeloComunWS.
 */
public class RegistroNormativa implements Serializable {

	/**
	 * This value is fixed. Changing it breaks reading instances serialized with the current one.
	 */
	private static final long serialVersionUID = 2717856568897464433L;

	/** Acción a realizar: I (alta), A (modificación) o B (baja). */
	private String accion;

	/** Código (CODWANDA) de la normativa. */
	private String idNormativa;

	/** Título de la normativa. */
	private String titulo;

	/** Descripción de la normativa. */
	private String descripcion;

	/** Año de la normativa. */
	private int anyo;

	/** Número de la normativa. */
	private long numero;

	/** Código del tipo de normativa. */
	private String tipo;

	/** Código del ámbito de la ley. */
	private String ambito;

	/** Código del tipo de publicación. */
	private int tipoPublicacion;

	/** Número de la publicación. */
	private long numeroPublicacion;

	/** Fecha de publicación (dd/MM/yyyy). */
	private String fechaPublicacion;

	/** Fecha de entrada en vigor (dd/MM/yyyy). */
	private String fechaVigor;

	/**
	 * accion is plain text. Nothing here restricts it to I, A or B.
	 */
	public String getAccion() {
		return accion;
	}

	public void setAccion(String accion) {
		this.accion = accion;
	}

	public String getIdNormativa() {
		return idNormativa;
	}

	public void setIdNormativa(String idNormativa) {
		this.idNormativa = idNormativa;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * anyo, numero, tipoPublicacion and numeroPublicacion are primitives. When unset they read 0,
	 * never null, so 0 cannot mean "not given".
	 */
	public int getAnyo() {
		return anyo;
	}

	public void setAnyo(int anyo) {
		this.anyo = anyo;
	}

	public long getNumero() {
		return numero;
	}

	public void setNumero(long numero) {
		this.numero = numero;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getAmbito() {
		return ambito;
	}

	public void setAmbito(String ambito) {
		this.ambito = ambito;
	}

	public int getTipoPublicacion() {
		return tipoPublicacion;
	}

	public void setTipoPublicacion(int tipoPublicacion) {
		this.tipoPublicacion = tipoPublicacion;
	}

	public long getNumeroPublicacion() {
		return numeroPublicacion;
	}

	public void setNumeroPublicacion(long numeroPublicacion) {
		this.numeroPublicacion = numeroPublicacion;
	}

	/**
	 * Both dates are kept as text and are not checked here. Text of 10 characters or less is read
	 * by TrUtilWS.stringToDate as a date without time.
	 */
	public String getFechaPublicacion() {
		return fechaPublicacion;
	}

	public void setFechaPublicacion(String fechaPublicacion) {
		this.fechaPublicacion = fechaPublicacion;
	}

	public String getFechaVigor() {
		return fechaVigor;
	}

	public void setFechaVigor(String fechaVigor) {
		this.fechaVigor = fechaVigor;
	}
}
