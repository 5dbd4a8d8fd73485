package ralreria.bd.trapi.trapiui.tpo.eni;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_DOC_INDICE_ENI: entrada de documento en el índice de un expediente
 * ENI, con su orden, la función y el valor de su huella y la fecha en que se incluyó.
 */
public class TrDocumentoIndiceEni implements Serializable, Cloneable {

	private static final long serialVersionUID = -6950357112405734328L;

	// Atributos
	/** Clave de la entrada (X_DOIN). */
	private TpoPK REFDOCIND = null;
	/** Índice del expediente al que pertenece (EXIN_X_EXIN). */
	private TpoPK EXPEPADRE = null;
	/** Carpeta del índice que lo contiene (CAIN_X_CAIN). */
	private TpoPK CARPETAPADRE = null;
	/** Orden del documento en el índice (N_ORDEN). */
	private int ORDEN = 0;
	/** Función resumen con que se calcula la huella (T_FUNCION). */
	private String FUNCION = null;
	/** Valor de la huella (T_VALOR_HUELLA). */
	private String VALORHUELLA = null;
	/** Identificador del documento (T_NUM_DOC). */
	private String NUMERODOC = null;
	/** Fecha de inclusión en el expediente (F_INC_EXP). */
	private Timestamp FECHAALTA = null;

	/** Constructor de <code>TrDocumentoIndiceEni</code>. */
	public TrDocumentoIndiceEni() {
	}

	/**
	 * Copia del objeto; claves y fecha se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// If super.clone() fails, null is returned. If a key or date copy fails, the partly copied
		// obj is returned, with the remaining fields shared with this object.
		TrDocumentoIndiceEni obj = null;
		try {
			obj = (TrDocumentoIndiceEni) super.clone();
			if (this.REFDOCIND != null)
				obj.setREFDOCIND((TpoPK) this.REFDOCIND.clone());
			if (this.EXPEPADRE != null)
				obj.setEXPEPADRE((TpoPK) this.EXPEPADRE.clone());
			if (this.CARPETAPADRE != null)
				obj.setCARPETAPADRE((TpoPK) this.CARPETAPADRE.clone());
			// Timestamp is mutable, so it is cloned to keep the copy's date independent of this
			// one.
			if (this.FECHAALTA != null)
				obj.setFECHAALTA((Timestamp) this.FECHAALTA.clone());
		} catch (CloneNotSupportedException ex) {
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
		if (!(o instanceof TrDocumentoIndiceEni))
			return false;
		TrDocumentoIndiceEni obj = (TrDocumentoIndiceEni) o;
		// ORDEN is a primitive int that defaults to 0. An entry whose order was never set
		// therefore equals one explicitly ordered 0.
		return iguales(this.REFDOCIND, obj.REFDOCIND) && iguales(this.EXPEPADRE, obj.EXPEPADRE)
				&& iguales(this.CARPETAPADRE, obj.CARPETAPADRE) && this.ORDEN == obj.ORDEN
				&& iguales(this.FUNCION, obj.FUNCION) && iguales(this.VALORHUELLA, obj.VALORHUELLA)
				&& iguales(this.NUMERODOC, obj.NUMERODOC) && iguales(this.FECHAALTA, obj.FECHAALTA);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Código hash a partir de la clave.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only the key feeds the hash. This is consistent with equals(), which also requires equal
		// keys. Entries with a null key all hash to 0.
		return (this.REFDOCIND != null) ? this.REFDOCIND.hashCode() : 0;
	}

	public TpoPK getCARPETAPADRE() {
		return this.CARPETAPADRE;
	}

	public TpoPK getEXPEPADRE() {
		return this.EXPEPADRE;
	}

	public Timestamp getFECHAALTA() {
		return this.FECHAALTA;
	}

	public String getFUNCION() {
		return this.FUNCION;
	}

	public String getNUMERODOC() {
		return this.NUMERODOC;
	}

	public int getORDEN() {
		return this.ORDEN;
	}

	public TpoPK getREFDOCIND() {
		return this.REFDOCIND;
	}

	public String getVALORHUELLA() {
		return this.VALORHUELLA;
	}

	public void setCARPETAPADRE(TpoPK carpetapadre) {
		this.CARPETAPADRE = carpetapadre;
	}

	public void setEXPEPADRE(TpoPK expepadre) {
		this.EXPEPADRE = expepadre;
	}

	public void setFECHAALTA(Timestamp fechaalta) {
		this.FECHAALTA = fechaalta;
	}

	public void setFUNCION(String funcion) {
		this.FUNCION = funcion;
	}

	public void setNUMERODOC(String numerodoc) {
		this.NUMERODOC = numerodoc;
	}

	/**
	 * A primitive cannot hold null, so 0 is what remains when no order has been set.
	 */
	public void setORDEN(int orden) {
		this.ORDEN = orden;
	}

	public void setREFDOCIND(TpoPK refdocind) {
		this.REFDOCIND = refdocind;
	}

	public void setVALORHUELLA(String valorhuella) {
		this.VALORHUELLA = valorhuella;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		return this.REFDOCIND + " / " + this.EXPEPADRE + " / " + this.CARPETAPADRE + " / " + this.ORDEN + " / "
				+ this.FUNCION + " / " + this.VALORHUELLA + " / " + this.NUMERODOC + " / " + this.FECHAALTA;
	}
}
