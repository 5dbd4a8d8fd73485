/*
 * Sustituto local, solo para este proyecto, del cliente externo de W@rDA (es.ieci.warda), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.ieci.warda;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Cabecera que acompaña a cada llamada al servicio: sistema y usuario que llaman, primitiva
 * invocada, rol y tiempo máximo de respuesta.
 */
public class BusObject implements Serializable {

	private static final long serialVersionUID = 6210994577104518531L;

	/** Fecha y hora de la llamada. */
	private Calendar fechaActual;

	/** Identificador del sistema que llama. */
	private long idSistema;

	/** Identificador numérico de la primitiva. */
	private int idPrimitiva;

	/** Nombre de la primitiva. */
	private String nombrePrimitiva;

	/** Usuario que hace la llamada. */
	private String usuario;

	/** Rol de quien llama. */
	private String rol;

	/** Tiempo máximo de respuesta. */
	private long timeOutRespuesta;

	public Calendar getFechaActual() {
		return fechaActual;
	}

	public void setFechaActual(Calendar fechaActual) {
		this.fechaActual = fechaActual;
	}

	public long getIdSistema() {
		return idSistema;
	}

	public void setIdSistema(long idSistema) {
		this.idSistema = idSistema;
	}

	public int getIdPrimitiva() {
		return idPrimitiva;
	}

	public void setIdPrimitiva(int idPrimitiva) {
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
