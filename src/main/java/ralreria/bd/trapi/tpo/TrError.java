package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_ERRORES: mensaje de error identificado por su número.
 */
public class TrError implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = 1303912747077003969L;

	// Campos de la tabla
	public static final Campo CAMPO_REFERROR = new CampoSimple("TR_ERRORES.X_ERRO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_MENSAJE = new CampoSimple("TR_ERRORES.T_MENSAJE", TipoCampo.TIPO_VARCHAR2);

	/** Clave del error. */
	private TpoPK REFERROR = null;
	/** Texto del mensaje de error. */
	private String MENSAJE = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// Only the key is deep-copied, and the message string is immutable and stays shared.
			// If the key's clone throws, the copy still shares the key with the original.
			obj = super.clone();
			TrError copia = (TrError) obj;
			if (REFERROR != null)
				copia.REFERROR = (TpoPK) REFERROR.clone();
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
		if (!(o instanceof TrError))
			return false;
		TrError obj = (TrError) o;
		if (REFERROR == null ? obj.REFERROR != null : !REFERROR.equals(obj.REFERROR))
			return false;
		if (MENSAJE == null ? obj.MENSAJE != null : !MENSAJE.equals(obj.MENSAJE))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrError obj) {
		// The cast selects equals(Object). Without it the call would pick this same overload and
		// never return.
		return equals((Object) obj);
	}

	/**
	 * Devuelve REFERROR: clave del error.
	 * @return clave del error
	 */
	public TpoPK getREFERROR() {
		return REFERROR;
	}

	/**
	 * Establece REFERROR: clave del error.
	 * @param referror clave del error
	 */
	public void setREFERROR(TpoPK referror) {
		REFERROR = referror;
	}

	/**
	 * Devuelve MENSAJE: texto del mensaje de error.
	 * @return texto del mensaje de error
	 */
	public String getMENSAJE() {
		return MENSAJE;
	}

	/**
	 * Establece MENSAJE: texto del mensaje de error.
	 * @param mensaje texto del mensaje de error
	 */
	public void setMENSAJE(String mensaje) {
		MENSAJE = mensaje;
	}

	/**
	 * El código hash sale de REFERROR; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Only REFERROR feeds the hash, and equal instances always share it, so the hash agrees
		// with equals.
		return (REFERROR != null) ? REFERROR.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		return REFERROR + " / " + MENSAJE;
	}
}
