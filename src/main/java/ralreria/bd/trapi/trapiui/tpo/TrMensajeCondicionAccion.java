package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

/**
 * Resultado de evaluar una condición o ejecutar una acción durante la tramitación: nombre y
 * descripción de la condición o acción, el mensaje (de éxito o de fallo) que corresponde y su tipo.
 */
public class TrMensajeCondicionAccion implements Serializable, Cloneable {

	private static final long serialVersionUID = 2960347125548870316L;

	// Atributos
	/** Nombre de la condición o acción (C_NOMBRE). */
	private String NOMBRE = null;
	/** Descripción de la condición o acción (D_DESCRIPCION). */
	private String DESCRIPCION = null;
	/** Mensaje resultante (T_MENSAJE_OK o T_MENSAJE_NO_OK). */
	private String MENSAJE = null;
	/** Tipo de mensaje (V_TIPO). */
	private String TIPO = null;

	/** Constructor de <code>TrMensajeCondicionAccion</code>. */
	public TrMensajeCondicionAccion() {
	}

	/**
	 * Copia del objeto; todos los atributos son cadenas inmutables.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy is complete here because every field is a String, and Strings are
		// immutable. Any mutable field added later needs its own copy in this method.
		return super.clone();
	}

	/**
	 * Compara todos los atributos; un nulo sólo es igual a otro nulo.
	 * @param o objeto a comparar.
	 * @return <code>true</code> si todos los atributos coinciden.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrMensajeCondicionAccion))
			return false;
		TrMensajeCondicionAccion obj = (TrMensajeCondicionAccion) o;
		// DESCRIPCION and TIPO count for equality but not for the hash. Objects that are equal
		// still get the same hash, because NOMBRE and MENSAJE must also match.
		return iguales(this.NOMBRE, obj.NOMBRE) && iguales(this.DESCRIPCION, obj.DESCRIPCION)
				&& iguales(this.MENSAJE, obj.MENSAJE) && iguales(this.TIPO, obj.TIPO);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public String getMENSAJE() {
		return this.MENSAJE;
	}

	public String getNOMBRE() {
		return this.NOMBRE;
	}

	public String getTIPO() {
		return this.TIPO;
	}

	/**
	 * El código hash sale del nombre y del mensaje.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		int h = (this.NOMBRE != null) ? this.NOMBRE.hashCode() : 0;
		// Uses the usual factor of 31, and a null field counts as 0. For example, NOMBRE "a" with
		// a null MENSAJE gives 31 * 97 = 3007.
		return 31 * h + ((this.MENSAJE != null) ? this.MENSAJE.hashCode() : 0);
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setMENSAJE(String mensaje) {
		this.MENSAJE = mensaje;
	}

	public void setNOMBRE(String nombre) {
		this.NOMBRE = nombre;
	}

	public void setTIPO(String tipo) {
		this.TIPO = tipo;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// Null fields print as "null".
		return this.NOMBRE + " / " + this.DESCRIPCION + " / " + this.MENSAJE + " / " + this.TIPO;
	}
}
