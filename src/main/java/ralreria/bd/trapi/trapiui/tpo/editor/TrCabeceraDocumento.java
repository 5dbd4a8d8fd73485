package ralreria.bd.trapi.trapiui.tpo.editor;

import java.io.Serializable;

/**
 * Cabecera de documento configurada en el editor: texto que los generadores PDF pintan en la parte
 * superior de cada página, con su fuente, tamaño y color. Las variables escritas entre "$$" en el
 * texto se sustituyen por su valor; sin cabecera configurada se usa la constante del organismo.
 */
public class TrCabeceraDocumento implements Serializable {

	private static final long serialVersionUID = -3742016930582161437L;

	/** Texto de la cabecera. */
	private String contenido = null;
	/** Nombre de la fuente; si no está configurada se usa la fuente por defecto. */
	private String fuente = null;
	/** Tamaño de la fuente; 0 indica el tamaño por defecto. */
	private int tamanioFuente = 0;
	/** Color del texto en formato "R,G,B". */
	private String colorRGB = null;

	/** Constructor de <code>TrCabeceraDocumento</code>. */
	public TrCabeceraDocumento() {
	}

	public String getColorRGB() {
		return this.colorRGB;
	}

	public String getContenido() {
		return this.contenido;
	}

	public String getFuente() {
		return this.fuente;
	}

	/**
	 * 0 means the default size, so callers must test for 0 before using the value as a point size.
	 */
	public int getTamanioFuente() {
		return this.tamanioFuente;
	}

	/**
	 * Stored as given. The "R,G,B" format is not checked here.
	 */
	public void setColorRGB(String colorRGB) {
		this.colorRGB = colorRGB;
	}

	public void setContenido(String contenido) {
		this.contenido = contenido;
	}

	public void setFuente(String fuente) {
		this.fuente = fuente;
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
		// Null fields print as "null". For example, text "Pag" with nothing else set gives "Pag /
		// null / 0 / null".
		return this.contenido + " / " + this.fuente + " / " + this.tamanioFuente + " / " + this.colorRGB;
	}
}
