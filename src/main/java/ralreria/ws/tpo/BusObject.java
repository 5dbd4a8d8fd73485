package ralreria.ws.tpo;

import java.io.Serializable;

/**
 * Cabecera que acompaña a cada llamada a los servicios web de RALRERIA: componente que llama y
 * componente destino, primitiva invocada, usuario, rol y tiempo máximo de respuesta.
 */
public class BusObject implements Serializable {

	/**
	 * This value is fixed so serialized instances stay readable after the class changes. Changing
	 * it makes forms written with the current value unreadable.
	 */
	private static final long serialVersionUID = 4627221976831649579L;

	/** Código (CODWANDA) del componente que hace la llamada. */
	private long idComponente;

	/** Código (CODWANDA) del componente al que va dirigida la llamada. */
	private long idComponenteDestino;

	/** Identificador numérico de la primitiva invocada. */
	private long idPrimitiva;

	/** Nombre de la primitiva invocada (por ejemplo WANTRE_AltaExpediente). */
	private String nombrePrimitiva;

	/** Usuario que hace la llamada. */
	private String usuario;

	/** Rol de quien llama. */
	private String rol;

	/** Tiempo máximo de respuesta. */
	private long timeOutRespuesta;

	/**
	 * The ids and the timeout are primitive long. A header that never sets them reads 0, so a
	 * missing value cannot be told apart from 0.
	 */
	public long getIdComponente() {
		return idComponente;
	}

	public void setIdComponente(long idComponente) {
		this.idComponente = idComponente;
	}

	public long getIdComponenteDestino() {
		return idComponenteDestino;
	}

	public void setIdComponenteDestino(long idComponenteDestino) {
		this.idComponenteDestino = idComponenteDestino;
	}

	public long getIdPrimitiva() {
		return idPrimitiva;
	}

	public void setIdPrimitiva(long idPrimitiva) {
		this.idPrimitiva = idPrimitiva;
	}

	public String getNombrePrimitiva() {
		return nombrePrimitiva;
	}

	public void setNombrePrimitiva(String nombrePrimitiva) {
		this.nombrePrimitiva = nombrePrimitiva;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getRol() {
		return rol;
	}

	public void setRol(String rol) {
		this.rol = rol;
	}

	public long getTimeOutRespuesta() {
		return timeOutRespuesta;
	}

	public void setTimeOutRespuesta(long timeOutRespuesta) {
		this.timeOutRespuesta = timeOutRespuesta;
	}
}
