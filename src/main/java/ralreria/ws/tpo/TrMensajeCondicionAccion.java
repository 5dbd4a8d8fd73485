package ralreria.ws.tpo;

import java.io.Serializable;

/**
 * Mensaje de una condición o acción disparada al tramitar un expediente.
 */
public class TrMensajeCondicionAccion implements Serializable {

	/**
	 * This value is fixed. Changing it breaks reading instances serialized with the current one.
	 */
	private static final long serialVersionUID = 7354417106088930413L;

	/** Nombre de la condición o acción. */
	private String nombre;

	/** Descripción. */
	private String descripcion;

	/** Tipo. */
	private String tipo;

	/** Mensaje devuelto. */
	private String mensaje;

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

	/**
	 * tipo is plain text. Nothing here restricts its values.
	 */
	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
}
