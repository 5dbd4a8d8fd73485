package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Equivalencia entre el formato de un documento en Ralreria (T_FORMATO de los documentos de
 * expediente, p. ej. "pdf") y el nombre de formato de la especificación ENI.
 * <p>
 * Tabla TR_FORMDOC_ENI: X_FDEN (clave), T_FORMATO (formato Ralreria), C_FORMATO_ENI (formato ENI).
 */
public class TrFormatoDocEni implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 3305618927443108762L;

	// Campos
	/** Clave del registro. */
	public static final Campo CAMPO_REFFORMATO = new CampoSimple("TR_FORMDOC_ENI.X_FDEN", TipoCampo.TIPO_NUMBER);
	/** Formato del documento en Ralreria (TREWA es el nombre heredado del formato interno). */
	public static final Campo CAMPO_FORTREWA = new CampoSimple("TR_FORMDOC_ENI.T_FORMATO", TipoCampo.TIPO_VARCHAR2);
	/** Nombre del formato según ENI. */
	public static final Campo CAMPO_FORENI = new CampoSimple("TR_FORMDOC_ENI.C_FORMATO_ENI", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	private TpoPK REFFORMATO = null;
	/**
	 * Holds the value of T_FORMATO (CAMPO_FORTREWA).
	 */
	private String FORMATOTREWA = null;
	/**
	 * Holds the value of C_FORMATO_ENI (CAMPO_FORENI).
	 */
	private String FORMATOENI = null;

	/** Constructor de <code>TrFormatoDocEni</code>. */
	public TrFormatoDocEni() {
	}

	/**
	 * Copia del objeto; la clave se clona y las cadenas se comparten.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrFormatoDocEni obj = null;
		try {
			// Only the key needs its own copy. The two format names are immutable strings and stay
			// shared.
			obj = (TrFormatoDocEni) super.clone();
			if (this.REFFORMATO != null)
				obj.setREFFORMATO((TpoPK) this.REFFORMATO.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is not rethrown, so a failed copy returns null.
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
		if (!(o instanceof TrFormatoDocEni))
			return false;
		TrFormatoDocEni obj = (TrFormatoDocEni) o;
		// Equality needs the key and both names to match. Two rows with the same format pair but
		// different keys are not equal.
		return iguales(this.REFFORMATO, obj.REFFORMATO) && iguales(this.FORMATOTREWA, obj.FORMATOTREWA)
				&& iguales(this.FORMATOENI, obj.FORMATOENI);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public String getFORMATOENI() {
		return this.FORMATOENI;
	}

	public String getFORMATOTREWA() {
		return this.FORMATOTREWA;
	}

	public TpoPK getREFFORMATO() {
		return this.REFFORMATO;
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Equal keys give equal hashes, and equals requires equal keys.
		return (this.REFFORMATO != null) ? this.REFFORMATO.hashCode() : super.hashCode();
	}

	public void setFORMATOENI(String formatoeni) {
		this.FORMATOENI = formatoeni;
	}

	public void setFORMATOTREWA(String formatotrewa) {
		this.FORMATOTREWA = formatotrewa;
	}

	public void setREFFORMATO(TpoPK refformato) {
		this.REFFORMATO = refformato;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		return this.REFFORMATO + " / " + this.FORMATOTREWA + " / " + this.FORMATOENI;
	}
}
