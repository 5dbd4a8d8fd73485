package ralreria.bd.trapi.trapiui.tpo.editor;

import java.io.Serializable;

/**
 * Márgenes de página configurados en el editor, en puntos. Un margen de 0 o menos deja el margen
 * por defecto del generador PDF.
 */
public class TrMargenesEditor implements Serializable {

	private static final long serialVersionUID = -1590865123400683377L;

	/** Margen izquierdo. */
	private float izquierda = 0;
	/** Margen derecho. */
	private float derecha = 0;
	/** Margen superior. */
	private float arriba = 0;
	/** Margen inferior. */
	private float abajo = 0;

	/** Constructor de <code>TrMargenesEditor</code>. */
	public TrMargenesEditor() {
	}

	public float getAbajo() {
		return this.abajo;
	}

	public float getArriba() {
		return this.arriba;
	}

	public float getDerecha() {
		return this.derecha;
	}

	public float getIzquierda() {
		return this.izquierda;
	}

	/**
	 * A value of 0 or less means the default margin, so an explicit zero margin cannot be
	 * requested.
	 */
	public void setAbajo(float abajo) {
		this.abajo = abajo;
	}

	public void setArriba(float arriba) {
		this.arriba = arriba;
	}

	public void setDerecha(float derecha) {
		this.derecha = derecha;
	}

	public void setIzquierda(float izquierda) {
		this.izquierda = izquierda;
	}

	/**
	 * Devuelve los márgenes izquierdo, derecho, superior e inferior separados por " / ".
	 * @return cadena resumen del objeto.
	 */
	@Override
	public String toString() {
		// The order is left, right, top, bottom. For example, "10.0 / 10.0 / 20.0 / 0.0" leaves
		// the bottom margin at its default.
		return this.izquierda + " / " + this.derecha + " / " + this.arriba + " / " + this.abajo;
	}
}
