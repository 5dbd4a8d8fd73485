package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

/**
 * Imagen de un sistema que la API de administración crea, modifica, consulta y borra
 * (insertarImagen, modificarImagen, obtenerImagen, eliminarImagen). Ningún código del proyecto
 * lee ni escribe aún su tabla, así que solo lleva la clave que esas llamadas usan.
 */
public class TrImagen implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = 3422082132143881463L;

	/** Clave de la imagen. */
	private TpoPK REFIMAGEN = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// REFIMAGEN is the only field, so replacing it with a copy leaves the clone sharing
			// nothing mutable with this instance.
			obj = super.clone();
			TrImagen copia = (TrImagen) obj;
			if (REFIMAGEN != null)
				copia.REFIMAGEN = (TpoPK) REFIMAGEN.clone();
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
		if (!(o instanceof TrImagen))
			return false;
		TrImagen obj = (TrImagen) o;
		// Only the key is compared, so two images with the same REFIMAGEN are equal, and two with
		// no key are equal too.
		if (REFIMAGEN == null ? obj.REFIMAGEN != null : !REFIMAGEN.equals(obj.REFIMAGEN))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrImagen obj) {
		return equals((Object) obj);
	}

	/**
	 * Devuelve REFIMAGEN: clave de la imagen.
	 * @return clave de la imagen
	 */
	public TpoPK getREFIMAGEN() {
		return REFIMAGEN;
	}

	/**
	 * Establece REFIMAGEN: clave de la imagen.
	 * @param refimagen clave de la imagen
	 */
	public void setREFIMAGEN(TpoPK refimagen) {
		REFIMAGEN = refimagen;
	}

	/**
	 * El código hash sale de REFIMAGEN; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Changing REFIMAGEN while the object is a HashMap key or in a HashSet leaves it in the
		// wrong bucket.
		return (REFIMAGEN != null) ? REFIMAGEN.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		// String.valueOf returns "null" for a missing key instead of throwing. There is no " / "
		// separator because there is only one field.
		return String.valueOf(REFIMAGEN);
	}
}
