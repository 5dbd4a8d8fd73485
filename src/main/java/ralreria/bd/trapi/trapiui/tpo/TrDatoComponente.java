package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_DATOS_COMPONENTE: cada fila es un par atributo / valor de la
 * configuración de un componente (TR_COMPONENTES).
 */
public class TrDatoComponente implements Serializable, Cloneable {

	private static final long serialVersionUID = 4721093385160279412L;

	// Campos
	/** Clave del dato (X_DATC). */
	public static final Campo CAMPO_REFDATOCOMP = new CampoSimple("TR_DATOS_COMPONENTE.X_DATC", TipoCampo.TIPO_NUMBER);
	/** Componente al que pertenece el dato (COMP_X_COMP). */
	public static final Campo CAMPO_REFCOMP = new CampoSimple("TR_DATOS_COMPONENTE.COMP_X_COMP", TipoCampo.TIPO_NUMBER);
	/** Nombre del atributo (C_ATRIBUTO). */
	public static final Campo CAMPO_ATRIBUTO = new CampoSimple("TR_DATOS_COMPONENTE.C_ATRIBUTO", TipoCampo.TIPO_VARCHAR2);
	/** Valor del atributo (T_VALOR). */
	public static final Campo CAMPO_VALOR = new CampoSimple("TR_DATOS_COMPONENTE.T_VALOR", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	private TpoPK REFDATOCOMP = null;
	/**
	 * Only the component's key is held here, not a component object.
	 */
	private TpoPK REFCOMPONENTE = null;
	private String ATRIBUTO = null;
	private String VALOR = null;

	/** Constructor de <code>TrDatoComponente</code>. */
	public TrDatoComponente() {
	}

	/**
	 * Copia del objeto; las claves se clonan y las cadenas, inmutables, se comparten.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrDatoComponente obj = null;
		try {
			// After the shallow copy both beans share the keys. Replacing them below gives the
			// copy its own key objects, while the strings stay shared.
			obj = (TrDatoComponente) super.clone();
			if (this.REFDATOCOMP != null)
				obj.setREFDATOCOMP((TpoPK) this.REFDATOCOMP.clone());
			if (this.REFCOMPONENTE != null)
				obj.setREFCOMPONENTE((TpoPK) this.REFCOMPONENTE.clone());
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
		if (!(o instanceof TrDatoComponente))
			return false;
		TrDatoComponente obj = (TrDatoComponente) o;
		// Every attribute takes part. Two rows with the same key but a different VALOR or ATRIBUTO
		// are therefore not equal.
		return iguales(this.REFDATOCOMP, obj.REFDATOCOMP) && iguales(this.REFCOMPONENTE, obj.REFCOMPONENTE)
				&& iguales(this.ATRIBUTO, obj.ATRIBUTO) && iguales(this.VALOR, obj.VALOR);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		// A null is equal only to another null. Otherwise the result is a.equals(b), so the class
		// of a decides.
		return (a == null) ? (b == null) : a.equals(b);
	}

	public String getATRIBUTO() {
		return this.ATRIBUTO;
	}

	public TpoPK getREFCOMPONENTE() {
		return this.REFCOMPONENTE;
	}

	public TpoPK getREFDATOCOMP() {
		return this.REFDATOCOMP;
	}

	public String getVALOR() {
		return this.VALOR;
	}

	/**
	 * El código hash sale de la clave del dato; sin clave se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Equal beans share REFDATOCOMP, so they hash alike. Beans that differ only in ATRIBUTO or
		// VALOR land in the same bucket.
		return (this.REFDATOCOMP != null) ? this.REFDATOCOMP.hashCode() : super.hashCode();
	}

	public void setATRIBUTO(String atributo) {
		this.ATRIBUTO = atributo;
	}

	public void setREFCOMPONENTE(TpoPK refcomponente) {
		this.REFCOMPONENTE = refcomponente;
	}

	public void setREFDATOCOMP(TpoPK refdatocomp) {
		this.REFDATOCOMP = refdatocomp;
	}

	public void setVALOR(String valor) {
		this.VALOR = valor;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// A null attribute prints as "null".
		return this.REFDATOCOMP + " / " + this.REFCOMPONENTE + " / " + this.ATRIBUTO + " / " + this.VALOR;
	}
}
