package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Parámetro de un bloque (tabla TR_PARAMETROS_BLOQUES): el parámetro (PARA_X_PARA) que recibe un
 * bloque (BLOQ_X_BLOQ) y su orden (N_ORDEN).
 */
public class TrParametroBloque implements Serializable, Cloneable {

	private static final long serialVersionUID = -6627194041151738390L;

	// Campos
	public static final Campo CAMPO_REFPARAMETRO = new CampoSimple("TR_PARAMETROS_BLOQUES.PARA_X_PARA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFBLOQUE = new CampoSimple("TR_PARAMETROS_BLOQUES.BLOQ_X_BLOQ", TipoCampo.TIPO_NUMBER);
	/**
	 * N_ORDEN is held as an Integer, so a missing order stays null rather than becoming 0.
	 */
	public static final Campo CAMPO_ORDEN = new CampoSimple("TR_PARAMETROS_BLOQUES.N_ORDEN", TipoCampo.TIPO_NUMBER);

	// Atributos
	/** Clave del parámetro. */
	private TpoPK REFPARAMETRO = null;
	/** Clave del bloque. */
	private TpoPK REFBLOQUE = null;
	/** Orden del parámetro en el bloque. */
	private Integer ORDEN = null;

	/** Constructor de <code>TrParametroBloque</code>. */
	public TrParametroBloque() {
	}

	/**
	 * Copia del objeto; las claves se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrParametroBloque obj = null;
		try {
			// The keys are cloned. ORDEN is an immutable Integer and stays shared.
			obj = (TrParametroBloque) super.clone();
			if (this.REFPARAMETRO != null)
				obj.setREFPARAMETRO((TpoPK) this.REFPARAMETRO.clone());
			if (this.REFBLOQUE != null)
				obj.setREFBLOQUE((TpoPK) this.REFBLOQUE.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is not rethrown. The result is null if super.clone failed; otherwise
			// it is a copy that may still share a key with the original.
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
		if (!(o instanceof TrParametroBloque))
			return false;
		TrParametroBloque obj = (TrParametroBloque) o;
		// ORDEN is compared with Integer.equals rather than ==, so 500 equals 500 even when the
		// two values are different Integer objects.
		return iguales(this.REFPARAMETRO, obj.REFPARAMETRO) && iguales(this.REFBLOQUE, obj.REFBLOQUE)
				&& iguales(this.ORDEN, obj.ORDEN);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public Integer getORDEN() {
		return this.ORDEN;
	}

	public TpoPK getREFBLOQUE() {
		return this.REFBLOQUE;
	}

	public TpoPK getREFPARAMETRO() {
		return this.REFPARAMETRO;
	}

	/**
	 * El código hash sale de la clave del parámetro; sin ella se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// The same parameter used in two blocks gets the same hash, but the two objects are not
		// equal.
		return (this.REFPARAMETRO != null) ? this.REFPARAMETRO.hashCode() : super.hashCode();
	}

	public void setORDEN(Integer orden) {
		this.ORDEN = orden;
	}

	public void setREFBLOQUE(TpoPK refbloque) {
		this.REFBLOQUE = refbloque;
	}

	public void setREFPARAMETRO(TpoPK refparametro) {
		this.REFPARAMETRO = refparametro;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		return this.REFPARAMETRO + " / " + this.REFBLOQUE + " / " + this.ORDEN;
	}
}
