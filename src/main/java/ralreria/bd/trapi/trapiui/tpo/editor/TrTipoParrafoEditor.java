package ralreria.bd.trapi.trapiui.tpo.editor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Configuración del editor para un tipo de párrafo, identificado por la abreviatura del tipo de
 * párrafo: la fuente, el tamaño, el color y el interlineado del texto, si tras el párrafo hay
 * salto de página y la lista ordenada de sus elementos ({@link TrItemEditor}), uno por columna.
 * Uno de los tipos se marca como el tipo por defecto, que se aplica a los tipos de párrafo sin
 * configuración propia.
 */
public class TrTipoParrafoEditor implements Serializable, Cloneable {

	private static final long serialVersionUID = -5402712651908312669L;

	/** Abreviatura del tipo de párrafo. */
	private String abreviatura = null;
	/** Descripción del tipo de párrafo. */
	private String descripcion = null;
	/** <code>true</code> si es el tipo de párrafo por defecto. */
	private boolean porDefecto = false;
	/** <code>true</code> si la configuración es la propia del tipo y no la del tipo por defecto. */
	private boolean definidoXml = false;
	/** Nombre de la fuente; si no está configurada se usa la fuente por defecto. */
	private String fuente = null;
	/** Tamaño de la fuente; 0 indica el tamaño por defecto. */
	private int tamanioFuente = 0;
	/** Color del texto en formato "R,G,B". */
	private String colorRGB = null;
	/** Interlineado; 0 o menos indica el interlineado por defecto. */
	private float interlineado = 0;
	/** <code>true</code> si tras el párrafo se inicia una página nueva. */
	private boolean saltoPagina = false;
	/** Elementos del párrafo, en orden de columna. */
	private List<TrItemEditor> items = new ArrayList<TrItemEditor>();

	/** Constructor de <code>TrTipoParrafoEditor</code>. */
	public TrTipoParrafoEditor() {
	}

	/**
	 * Añade un elemento al final del párrafo.
	 * @param item elemento a añadir.
	 */
	public void addItemEditor(TrItemEditor item) {
		// Nulls are accepted and are kept in their position by clone.
		this.items.add(item);
	}

	/**
	 * Devuelve el elemento de la posición indicada.
	 * @param i posición, desde 0.
	 * @return elemento de esa posición.
	 */
	public TrItemEditor getItemEditor(int i) {
		// Valid positions run from 0 to getSizeItems() - 1. Any other value throws
		// IndexOutOfBoundsException from List.get.
		return this.items.get(i);
	}

	/**
	 * Devuelve el número de elementos del párrafo.
	 * @return número de elementos.
	 */
	public int getSizeItems() {
		return this.items.size();
	}

	/**
	 * Copia del objeto; la lista de elementos y cada elemento se copian.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrTipoParrafoEditor obj = null;
		try {
			obj = (TrTipoParrafoEditor) super.clone();
			// A new list, so adding or removing items in the copy leaves the original list
			// unchanged.
			obj.items = new ArrayList<TrItemEditor>(this.items.size());
			for (TrItemEditor item : this.items) {
				// Each item is cloned, and null entries stay in place so positions still match
				// columns.
				obj.items.add((item != null) ? (TrItemEditor) item.clone() : null);
			}
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		// Null only when super.clone threw, after the message is printed.
		return obj;
	}

	/**
	 * Compara todos los atributos, con los elementos en orden.
	 * @param o objeto a comparar.
	 * @return <code>true</code> si todos los atributos coinciden.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrTipoParrafoEditor))
			return false;
		TrTipoParrafoEditor obj = (TrTipoParrafoEditor) o;
		return iguales(this.abreviatura, obj.abreviatura) && iguales(this.descripcion, obj.descripcion)
				&& this.porDefecto == obj.porDefecto && this.definidoXml == obj.definidoXml
				&& iguales(this.fuente, obj.fuente) && this.tamanioFuente == obj.tamanioFuente
				&& iguales(this.colorRGB, obj.colorRGB) && Float.compare(this.interlineado, obj.interlineado) == 0
				&& this.saltoPagina == obj.saltoPagina && this.items.equals(obj.items);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Código hash a partir de la abreviatura.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only the abbreviation is used, and equals also compares it, so equal objects hash equal.
		// Types sharing an abbreviation collide.
		return (this.abreviatura != null) ? this.abreviatura.hashCode() : 0;
	}

	public String getAbreviatura() {
		return this.abreviatura;
	}

	public String getColorRGB() {
		return this.colorRGB;
	}

	public String getDescripcion() {
		return this.descripcion;
	}

	public String getFuente() {
		return this.fuente;
	}

	public float getInterlineado() {
		return this.interlineado;
	}

	public int getTamanioFuente() {
		return this.tamanioFuente;
	}

	public boolean isDefinidoXml() {
		return this.definidoXml;
	}

	public boolean isPorDefecto() {
		return this.porDefecto;
	}

	public boolean isSaltoPagina() {
		return this.saltoPagina;
	}

	public void setAbreviatura(String abreviatura) {
		this.abreviatura = abreviatura;
	}

	public void setColorRGB(String colorRGB) {
		this.colorRGB = colorRGB;
	}

	/**
	 * False means the settings are those of the default type, not the type's own.
	 */
	public void setDefinidoXml(boolean definidoXml) {
		this.definidoXml = definidoXml;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setFuente(String fuente) {
		this.fuente = fuente;
	}

	public void setInterlineado(float interlineado) {
		this.interlineado = interlineado;
	}

	public void setPorDefecto(boolean porDefecto) {
		this.porDefecto = porDefecto;
	}

	public void setSaltoPagina(boolean saltoPagina) {
		this.saltoPagina = saltoPagina;
	}

	public void setTamanioFuente(int tamanioFuente) {
		this.tamanioFuente = tamanioFuente;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del objeto.
	 */
	@Override
	public String toString() {
		// Items print through the list's toString, in brackets, each as TrItemEditor.toString.
		return this.abreviatura + " / " + this.descripcion + " / " + this.porDefecto + " / " + this.definidoXml + " / "
				+ this.fuente + " / " + this.tamanioFuente + " / " + this.colorRGB + " / " + this.interlineado + " / "
				+ this.saltoPagina + " / " + this.items;
	}
}
