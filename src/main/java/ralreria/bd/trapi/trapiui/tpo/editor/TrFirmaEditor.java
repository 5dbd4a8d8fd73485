package ralreria.bd.trapi.trapiui.tpo.editor;

import java.io.Serializable;

/**
 * Formato configurado en el editor para el texto de las firmas de un documento: uno para las
 * firmas digitales y otro para las manuscritas. Los generadores PDF toman el último de cada clase
 * que encuentran en su lista de firmas.
 */
public class TrFirmaEditor implements Serializable {

	private static final long serialVersionUID = 2466017298530152871L;

	/** <code>true</code> si el formato es el de las firmas digitales. */
	private boolean digital = false;
	/** Nombre de la fuente; si no está configurada se usa la fuente por defecto. */
	private String fuente = null;
	/** Tamaño de la fuente; 0 indica el tamaño por defecto. */
	private int tamanioFuente = 0;
	/** Color del texto en formato "R,G,B". */
	private String colorRGB = null;

	/** Constructor de <code>TrFirmaEditor</code>. */
	public TrFirmaEditor() {
	}

	/**
	 * Indica si el formato es el de las firmas digitales.
	 * @return <code>true</code> para firma digital, <code>false</code> para manuscrita.
	 */
	public boolean esDigital() {
		// Generators keep the last format of each class. With two formats carrying the same flag,
		// the earlier one has no effect.
		return this.digital;
	}

	public String getColorRGB() {
		return this.colorRGB;
	}

	public String getFuente() {
		return this.fuente;
	}

	public int getTamanioFuente() {
		return this.tamanioFuente;
	}

	public void setColorRGB(String colorRGB) {
		this.colorRGB = colorRGB;
	}

	/**
	 * Establece si el formato es el de las firmas digitales.
	 * @param digital <code>true</code> para firma digital, <code>false</code> para manuscrita.
	 */
	public void setDigital(boolean digital) {
		// Defaults to false, so a format whose flag is never set counts as the handwritten one.
		this.digital = digital;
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
		// Nothing set gives "false / null / 0 / null".
		return this.digital + " / " + this.fuente + " / " + this.tamanioFuente + " / " + this.colorRGB;
	}
}
