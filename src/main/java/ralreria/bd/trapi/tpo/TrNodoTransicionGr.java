package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_NODOSTRAN_GR: punto (X, Y) del trazado gráfico de una transición, en su
 * orden dentro del trazado.
 */
public class TrNodoTransicionGr implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = -3011928808263167498L;

	// Campos de la tabla
	public static final Campo CAMPO_REFNODOTRANGR = new CampoSimple("TR_NODOSTRAN_GR.X_NOTG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_X = new CampoSimple("TR_NODOSTRAN_GR.N_X", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_Y = new CampoSimple("TR_NODOSTRAN_GR.N_Y", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ORDEN = new CampoSimple("TR_NODOSTRAN_GR.N_ORDEN", TipoCampo.TIPO_NUMBER);
	/**
	 * No field of this class holds TRAG_X_TRAG directly; the only link to the transition is
	 * TRANSGR.
	 */
	public static final Campo CAMPO_REFTRANSGR = new CampoSimple("TR_NODOSTRAN_GR.TRAG_X_TRAG", TipoCampo.TIPO_NUMBER);

	/** Clave del nodo. */
	private TpoPK REFNODOTRANGR = null;
	/** Coordenada X del nodo. */
	private Integer X = null;
	/** Coordenada Y del nodo. */
	private Integer Y = null;
	/** Orden del nodo en el trazado. */
	private Integer ORDEN = null;
	/** Transición gráfica del nodo. */
	private TrTransicionGr TRANSGR = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// The class implements Cloneable, so this call does not throw. It makes a shallow
			// copy, and the key and transition are then replaced by their own clones so that
			// changing them in the copy leaves the original untouched.
			obj = super.clone();
			TrNodoTransicionGr copia = (TrNodoTransicionGr) obj;
			if (REFNODOTRANGR != null)
				copia.REFNODOTRANGR = (TpoPK) REFNODOTRANGR.clone();
			if (TRANSGR != null)
				copia.TRANSGR = (TrTransicionGr) TRANSGR.clone();
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		// If a nested clone throws, the copy returned still shares whatever was not yet replaced,
		// and the failure is only printed.
		return obj;
	}

	/**
	 * Compara campo a campo; dos campos nulos se consideran iguales.
	 * @param o objeto a comparar
	 * @return true si es de esta clase y todos sus campos coinciden
	 */
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false; subclasses also pass this
		// check.
		if (!(o instanceof TrNodoTransicionGr))
			return false;
		TrNodoTransicionGr obj = (TrNodoTransicionGr) o;
		if (REFNODOTRANGR == null ? obj.REFNODOTRANGR != null : !REFNODOTRANGR.equals(obj.REFNODOTRANGR))
			return false;
		if (X == null ? obj.X != null : !X.equals(obj.X))
			return false;
		if (Y == null ? obj.Y != null : !Y.equals(obj.Y))
			return false;
		if (ORDEN == null ? obj.ORDEN != null : !ORDEN.equals(obj.ORDEN))
			return false;
		// The transition is compared with its own equals, not just by key, so two nodes with the
		// same key but differently loaded transitions are unequal.
		if (TRANSGR == null ? obj.TRANSGR != null : !TRANSGR.equals(obj.TRANSGR))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrNodoTransicionGr obj) {
		return equals((Object) obj);
	}

	/**
	 * Devuelve REFNODOTRANGR: clave del nodo.
	 * @return clave del nodo
	 */
	public TpoPK getREFNODOTRANGR() {
		return REFNODOTRANGR;
	}

	/**
	 * Establece REFNODOTRANGR: clave del nodo.
	 * @param refnodotrangr clave del nodo
	 */
	public void setREFNODOTRANGR(TpoPK refnodotrangr) {
		REFNODOTRANGR = refnodotrangr;
	}

	/**
	 * Devuelve X: coordenada X del nodo.
	 * @return coordenada X del nodo
	 */
	public Integer getX() {
		return X;
	}

	/**
	 * Establece X: coordenada X del nodo.
	 * @param x coordenada X del nodo
	 */
	public void setX(Integer x) {
		X = x;
	}

	/**
	 * Devuelve Y: coordenada Y del nodo.
	 * @return coordenada Y del nodo
	 */
	public Integer getY() {
		return Y;
	}

	/**
	 * Establece Y: coordenada Y del nodo.
	 * @param y coordenada Y del nodo
	 */
	public void setY(Integer y) {
		Y = y;
	}

	/**
	 * Devuelve ORDEN: orden del nodo en el trazado.
	 * @return orden del nodo en el trazado
	 */
	public Integer getORDEN() {
		return ORDEN;
	}

	/**
	 * Establece ORDEN: orden del nodo en el trazado.
	 * @param orden orden del nodo en el trazado
	 */
	public void setORDEN(Integer orden) {
		ORDEN = orden;
	}

	/**
	 * Devuelve TRANSGR: transición gráfica del nodo.
	 * @return transición gráfica del nodo
	 */
	public TrTransicionGr getTRANSGR() {
		return TRANSGR;
	}

	/**
	 * Establece TRANSGR: transición gráfica del nodo.
	 * @param transgr transición gráfica del nodo
	 */
	public void setTRANSGR(TrTransicionGr transgr) {
		TRANSGR = transgr;
	}

	/**
	 * El código hash sale de REFNODOTRANGR; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Only the key feeds the hash, so changing REFNODOTRANGR while the node is in a hash set
		// or map leaves it in the wrong bucket.
		return (REFNODOTRANGR != null) ? REFNODOTRANGR.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		return REFNODOTRANGR + " / " + X + " / " + Y + " / " + ORDEN
			+ " / " + TRANSGR;
	}
}
