package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Fila de la tabla TR_LIMITES_CADUCIDADES: transición que pone limite a una caducidad. La
 * caducidad y la transición se guardan como objetos.
 */
public class TrLimiteCaducidad implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = 3676905788988240134L;

	// Campos de la tabla
	public static final Campo CAMPO_REFCADUCIDAD = new CampoSimple("TR_LIMITES_CADUCIDADES.CADU_X_CADU", TipoCampo.TIPO_NUMBER);
	/**
	 * Both columns are foreign keys and the class has no key of its own; they live only inside
	 * CADUCIDAD and TRANSICION.
	 */
	public static final Campo CAMPO_REFTRANSICION = new CampoSimple("TR_LIMITES_CADUCIDADES.TRAN_X_TRAN", TipoCampo.TIPO_NUMBER);

	/** Caducidad limitada. */
	private TrCaducidad CADUCIDAD = null;
	/** Transición que limita la caducidad. */
	private TrTransicion TRANSICION = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// super.clone shares both associations by reference, so each one is replaced with a
			// copy. Editing the copy's caducidad or transición then leaves this instance
			// unchanged.
			obj = super.clone();
			TrLimiteCaducidad copia = (TrLimiteCaducidad) obj;
			if (CADUCIDAD != null)
				copia.CADUCIDAD = (TrCaducidad) CADUCIDAD.clone();
			if (TRANSICION != null)
				copia.TRANSICION = (TrTransicion) TRANSICION.clone();
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara campo a campo; dos campos nulos se consideran iguales.
	 * @param o objeto a comparar
	 * @return true si es de esta clase y todos sus campos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrLimiteCaducidad))
			return false;
		TrLimiteCaducidad obj = (TrLimiteCaducidad) o;
		if (CADUCIDAD == null ? obj.CADUCIDAD != null : !CADUCIDAD.equals(obj.CADUCIDAD))
			return false;
		if (TRANSICION == null ? obj.TRANSICION != null : !TRANSICION.equals(obj.TRANSICION))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrLimiteCaducidad obj) {
		// The cast to Object selects the other overload. Without it this call would resolve to
		// itself and recurse until the stack overflows.
		return equals((Object) obj);
	}

	/**
	 * Devuelve CADUCIDAD: caducidad limitada.
	 * @return caducidad limitada
	 */
	public TrCaducidad getCADUCIDAD() {
		return CADUCIDAD;
	}

	/**
	 * Establece CADUCIDAD: caducidad limitada.
	 * @param caducidad caducidad limitada
	 */
	public void setCADUCIDAD(TrCaducidad caducidad) {
		CADUCIDAD = caducidad;
	}

	/**
	 * Devuelve TRANSICION: transición que limita la caducidad.
	 * @return transición que limita la caducidad
	 */
	public TrTransicion getTRANSICION() {
		return TRANSICION;
	}

	/**
	 * Establece TRANSICION: transición que limita la caducidad.
	 * @param transicion transición que limita la caducidad
	 */
	public void setTRANSICION(TrTransicion transicion) {
		TRANSICION = transicion;
	}

	/**
	 * El código hash sale de CADUCIDAD; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// All limits of one caducidad share this code, and equals tells them apart by TRANSICION.
		// The code follows the state of CADUCIDAD, so changing that object, even through another
		// holder, changes this hash.
		return (CADUCIDAD != null) ? CADUCIDAD.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		return CADUCIDAD + " / " + TRANSICION;
	}
}
