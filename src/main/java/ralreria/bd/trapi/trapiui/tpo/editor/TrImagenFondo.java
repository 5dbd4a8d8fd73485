package ralreria.bd.trapi.trapiui.tpo.editor;

import java.io.Serializable;

/**
 * Imagen de fondo configurada en el editor, que los generadores PDF pintan en cada página en la
 * posición indicada. Si ancho y alto son mayores que cero la imagen se escala a ese tamaño.
 */
public class TrImagenFondo implements Serializable {

	private static final long serialVersionUID = 7904153376018627485L;

	/** Ruta de la imagen, relativa a la URL de la aplicación cliente. */
	private String source = null;
	/** Ancho en puntos; 0 conserva el tamaño original. */
	private float width = 0;
	/** Alto en puntos; 0 conserva el tamaño original. */
	private float height = 0;
	/** Posición horizontal absoluta en la página. */
	private float posicionX = 0;
	/** Posición vertical absoluta en la página. */
	private float posicionY = 0;

	/** Constructor de <code>TrImagenFondo</code>. */
	public TrImagenFondo() {
	}

	public float getHeight() {
		return this.height;
	}

	public float getPosicionX() {
		return this.posicionX;
	}

	public float getPosicionY() {
		return this.posicionY;
	}

	public String getSource() {
		return this.source;
	}

	public float getWidth() {
		return this.width;
	}

	/**
	 * Scaling needs both width and height above zero. Setting only one of them keeps the original
	 * size.
	 */
	public void setHeight(float height) {
		this.height = height;
	}

	public void setPosicionX(float posicionX) {
		this.posicionX = posicionX;
	}

	public void setPosicionY(float posicionY) {
		this.posicionY = posicionY;
	}

	public void setSource(String source) {
		this.source = source;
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
		// Nothing set gives "null / 0.0 / 0.0 / 0.0 / 0.0".
		return this.source + " / " + this.width + " / " + this.height + " / " + this.posicionX + " / " + this.posicionY;
	}
}
