package ralreria.bd.trapi.trapiui.tpo.editor;

import java.io.Serializable;

/**
 * Fuente tipográfica configurada en el editor. Los generadores PDF la guardan en una tabla por su
 * nombre y cargan el fichero de la fuente desde la URL de la aplicación cliente seguida de
 * {@link #getSource()}.
 */
public class TrFuenteEditor implements Serializable {

	private static final long serialVersionUID = -8090474417250329815L;

	/** Ruta del fichero de la fuente, relativa a la URL de la aplicación cliente. */
	private String source = null;

	/** Constructor de <code>TrFuenteEditor</code>. */
	public TrFuenteEditor() {
	}

	public String getSource() {
		return this.source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Devuelve la ruta del fichero de la fuente.
	 * @return cadena resumen del objeto.
	 */
	@Override
	public String toString() {
		// String.valueOf turns a null source into "null" instead of throwing.
		return String.valueOf(this.source);
	}
}
