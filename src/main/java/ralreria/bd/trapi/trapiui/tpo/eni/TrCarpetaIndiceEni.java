package ralreria.bd.trapi.trapiui.tpo.eni;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_CARPETA_INDICE_ENI: carpeta del índice de un expediente ENI, que
 * cuelga del índice del expediente y, si está anidada, de otra carpeta.
 */
public class TrCarpetaIndiceEni implements Serializable, Cloneable {

	private static final long serialVersionUID = 5512739086630187209L;

	// Atributos
	/** Clave de la carpeta (X_CAIN). */
	private TpoPK REFCARPETA = null;
	/** Índice del expediente al que pertenece (EXIN_X_EXIN). */
	private TpoPK EXPEPADRE = null;
	/** Carpeta que la contiene (CAIN_X_CAIN). */
	private TpoPK CARPETAPADRE = null;
	/** Identificador de la carpeta en el índice (T_ID_CARPETA). */
	private String IDCARPETA = null;

	/** Constructor de <code>TrCarpetaIndiceEni</code>. */
	public TrCarpetaIndiceEni() {
	}

	/**
	 * Copia del objeto; las claves se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Key objects are cloned so the copy never shares a mutable TpoPK with this object.
		// IDCARPETA is a String and is shared as it is.
		TrCarpetaIndiceEni obj = null;
		try {
			obj = (TrCarpetaIndiceEni) super.clone();
			if (this.REFCARPETA != null)
				obj.setREFCARPETA((TpoPK) this.REFCARPETA.clone());
			if (this.EXPEPADRE != null)
				obj.setEXPEPADRE((TpoPK) this.EXPEPADRE.clone());
			if (this.CARPETAPADRE != null)
				obj.setCARPETAPADRE((TpoPK) this.CARPETAPADRE.clone());
		} catch (CloneNotSupportedException ex) {
			// If super.clone() fails, obj is still null and null is returned. If a later key clone
			// fails, the partly copied obj is returned, and the fields not yet replaced still
			// share this object's keys.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos; un nulo sólo es igual a otro nulo.
	 * @param o objeto a comparar.
	 * @return <code>true</code> si todos los atributos coinciden.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrCarpetaIndiceEni))
			return false;
		TrCarpetaIndiceEni obj = (TrCarpetaIndiceEni) o;
		return iguales(this.REFCARPETA, obj.REFCARPETA) && iguales(this.EXPEPADRE, obj.EXPEPADRE)
				&& iguales(this.CARPETAPADRE, obj.CARPETAPADRE) && iguales(this.IDCARPETA, obj.IDCARPETA);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		// A null only equals another null. A non-null value is compared with its own equals().
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Código hash a partir de la clave.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only the key feeds the hash. Objects that are equal always have equal keys, so this
		// agrees with equals(). Every instance with a null key hashes to 0, and changing the key
		// changes the hash of an object already in a hash-based collection.
		return (this.REFCARPETA != null) ? this.REFCARPETA.hashCode() : 0;
	}

	public TpoPK getCARPETAPADRE() {
		return this.CARPETAPADRE;
	}

	public TpoPK getEXPEPADRE() {
		return this.EXPEPADRE;
	}

	public String getIDCARPETA() {
		return this.IDCARPETA;
	}

	public TpoPK getREFCARPETA() {
		return this.REFCARPETA;
	}

	public void setCARPETAPADRE(TpoPK carpetapadre) {
		this.CARPETAPADRE = carpetapadre;
	}

	public void setEXPEPADRE(TpoPK expepadre) {
		this.EXPEPADRE = expepadre;
	}

	public void setIDCARPETA(String idcarpeta) {
		this.IDCARPETA = idcarpeta;
	}

	public void setREFCARPETA(TpoPK refcarpeta) {
		this.REFCARPETA = refcarpeta;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		return this.REFCARPETA + " / " + this.EXPEPADRE + " / " + this.CARPETAPADRE + " / " + this.IDCARPETA;
	}
}
