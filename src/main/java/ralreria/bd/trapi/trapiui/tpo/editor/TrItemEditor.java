package ralreria.bd.trapi.trapiui.tpo.editor;

import java.io.Serializable;

/**
 * Elemento (columna) de un tipo de párrafo del editor. Los generadores PDF crean una tabla con una
 * celda por elemento, del ancho relativo {@link #getTamanio()}, y la rellenan según su tipo:
 * <ul>
 * <li>{@link #TIPO_TEXT}: la etiqueta del párrafo, precedida del texto del elemento.</li>
 * <li>{@link #TIPO_TEXTAREA}: el contenido del párrafo, precedido del texto del elemento.</li>
 * <li>{@link #TIPO_VACIO}: una celda vacía.</li>
 * <li>{@link #TIPO_SALTO_PAGINA}: un salto de página.</li>
 * <li>{@link #TIPO_TABLA}: el contenido como tabla, con filas y columnas separadas por
 * {@link #getSeparadorRows()} y {@link #getSeparadorCols()}; el texto del elemento da la fila de
 * cabecera si {@link #isCabecera()}.</li>
 * <li>{@link #TIPO_IMAGEN}: la imagen del párrafo, escalada a ancho por alto.</li>
 * </ul>
 */
public class TrItemEditor implements Serializable, Cloneable {

	private static final long serialVersionUID = 1736249458221048703L;

	/** Tipo de elemento: etiqueta. */
	public static final String TIPO_TEXT = "text";
	/** Tipo de elemento: contenido del párrafo. */
	public static final String TIPO_TEXTAREA = "textarea";
	/** Tipo de elemento: celda vacía. */
	public static final String TIPO_VACIO = "vacio";
	/** Tipo de elemento: salto de página. */
	public static final String TIPO_SALTO_PAGINA = "salto_pagina";
	/** Tipo de elemento: tabla. */
	public static final String TIPO_TABLA = "tabla";
	/** Tipo de elemento: imagen. */
	public static final String TIPO_IMAGEN = "imagen";

	/** Tipo del elemento: uno de los valores <code>TIPO_*</code>. */
	private String tipo = null;
	/** Texto fijo del elemento. */
	private String texto = null;
	/** Ancho relativo de la columna. */
	private int tamanio = 0;
	/** "S" si la celda lleva borde. */
	private String border = null;
	/** Separador de columnas del contenido de una tabla. */
	private String separadorCols = null;
	/** Separador de filas del contenido de una tabla. */
	private String separadorRows = null;
	/** <code>true</code> si la tabla lleva fila de cabecera. */
	private boolean cabecera = false;
	/** Color de fondo de la cabecera de la tabla en formato "R,G,B". */
	private String colorRGBCabecera = null;
	/** Ancho de la imagen en puntos. */
	private float width = 0;
	/** Alto de la imagen en puntos. */
	private float height = 0;

	/** Constructor de <code>TrItemEditor</code>. */
	public TrItemEditor() {
	}

	/**
	 * Copia del objeto; todos sus atributos son inmutables.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy is enough: every field is a String or a primitive, so the copy shares
		// nothing mutable with the original.
		return super.clone();
	}

	/**
	 * Compara todos los atributos; un nulo sólo es igual a otro nulo.
	 * @param o objeto a comparar.
	 * @return <code>true</code> si todos los atributos coinciden.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrItemEditor))
			return false;
		TrItemEditor obj = (TrItemEditor) o;
		// Float.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0.
		return iguales(this.tipo, obj.tipo) && iguales(this.texto, obj.texto) && this.tamanio == obj.tamanio
				&& iguales(this.border, obj.border) && iguales(this.separadorCols, obj.separadorCols)
				&& iguales(this.separadorRows, obj.separadorRows) && this.cabecera == obj.cabecera
				&& iguales(this.colorRGBCabecera, obj.colorRGBCabecera)
				&& Float.compare(this.width, obj.width) == 0 && Float.compare(this.height, obj.height) == 0;
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		// Two nulls are equal. A null and a non-null are not.
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Código hash a partir del tipo, el texto y el ancho.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only tipo, texto and tamanio are used, and all three are compared in equals, so equal
		// items always hash equal. With null tipo and texto and a tamanio of 5, the result is 5.
		return (((this.tipo != null) ? this.tipo.hashCode() : 0) * 31
				+ ((this.texto != null) ? this.texto.hashCode() : 0)) * 31 + this.tamanio;
	}

	public String getBorder() {
		return this.border;
	}

	public String getColorRGBCabecera() {
		return this.colorRGBCabecera;
	}

	public float getHeight() {
		return this.height;
	}

	public String getSeparadorCols() {
		return this.separadorCols;
	}

	public String getSeparadorRows() {
		return this.separadorRows;
	}

	/**
	 * Widths are relative to the other items. Values 1 and 3 give a quarter and three quarters of
	 * the row.
	 */
	public int getTamanio() {
		return this.tamanio;
	}

	public String getTexto() {
		return this.texto;
	}

	public String getTipo() {
		return this.tipo;
	}

	public float getWidth() {
		return this.width;
	}

	public boolean isCabecera() {
		return this.cabecera;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public void setCabecera(boolean cabecera) {
		this.cabecera = cabecera;
	}

	public void setColorRGBCabecera(String colorRGBCabecera) {
		this.colorRGBCabecera = colorRGBCabecera;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setSeparadorCols(String separadorCols) {
		this.separadorCols = separadorCols;
	}

	public void setSeparadorRows(String separadorRows) {
		this.separadorRows = separadorRows;
	}

	public void setTamanio(int tamanio) {
		this.tamanio = tamanio;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	/**
	 * Not checked against the TIPO_* constants. Callers compare with equals, so case and spelling
	 * must match exactly.
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del objeto.
	 */
	@Override
	public String toString() {
		return this.tipo + " / " + this.texto + " / " + this.tamanio + " / " + this.border + " / " + this.separadorCols
				+ " / " + this.separadorRows + " / " + this.cabecera + " / " + this.colorRGBCabecera + " / "
				+ this.width + " / " + this.height;
	}
}
