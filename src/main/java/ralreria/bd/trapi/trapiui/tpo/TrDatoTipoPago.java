package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_DATOS_TIPO_PAGO: cada fila es un par atributo / valor de un tipo de
 * pago (TR_TIPOS_PAGO).
 */
public class TrDatoTipoPago implements Serializable, Cloneable {

	private static final long serialVersionUID = -2684415018871519673L;

	// Campos
	/** Clave del dato (X_DAPA). */
	public static final Campo CAMPO_REFDATO_TIPOPAGO = new CampoSimple("TR_DATOS_TIPO_PAGO.X_DAPA", TipoCampo.TIPO_NUMBER);
	/** Tipo de pago al que pertenece el dato (TIPA_X_TIPA). */
	public static final Campo CAMPO_REFTIPOPAGO = new CampoSimple("TR_DATOS_TIPO_PAGO.TIPA_X_TIPA", TipoCampo.TIPO_NUMBER);
	/** Nombre del atributo (C_ATRIBUTO). */
	public static final Campo CAMPO_ATRIBUTO = new CampoSimple("TR_DATOS_TIPO_PAGO.C_ATRIBUTO", TipoCampo.TIPO_VARCHAR2);
	/** Valor del atributo (T_VALOR). */
	public static final Campo CAMPO_VALOR = new CampoSimple("TR_DATOS_TIPO_PAGO.T_VALOR", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	private TpoPK REFDATO_TIPOPAGO = null;
	/** Tipo de pago; al leer de base de datos sólo lleva su clave. */
	private TrTipoPago TIPOPAGO = null;
	private String ATRIBUTO = null;
	private String VALOR = null;

	/** Constructor de <code>TrDatoTipoPago</code>. */
	public TrDatoTipoPago() {
	}

	/**
	 * Copia del objeto; la clave y el tipo de pago se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrDatoTipoPago obj = null;
		try {
			obj = (TrDatoTipoPago) super.clone();
			if (this.REFDATO_TIPOPAGO != null)
				obj.setREFDATO_TIPOPAGO((TpoPK) this.REFDATO_TIPOPAGO.clone());
			// The tipo de pago is cloned rather than shared because setREFTIPOPAGO changes that
			// object in place.
			if (this.TIPOPAGO != null)
				obj.setTIPOPAGO((TrTipoPago) this.TIPOPAGO.clone());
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
		if (!(o instanceof TrDatoTipoPago))
			return false;
		TrDatoTipoPago obj = (TrDatoTipoPago) o;
		// TIPOPAGO is compared with its own equals, not by key alone. A tipo de pago holding only
		// its key may not match one read in full.
		return iguales(this.REFDATO_TIPOPAGO, obj.REFDATO_TIPOPAGO) && iguales(this.TIPOPAGO, obj.TIPOPAGO)
				&& iguales(this.ATRIBUTO, obj.ATRIBUTO) && iguales(this.VALOR, obj.VALOR);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public String getATRIBUTO() {
		return this.ATRIBUTO;
	}

	public TpoPK getREFDATO_TIPOPAGO() {
		return this.REFDATO_TIPOPAGO;
	}

	/**
	 * Clave del tipo de pago, tomada del objeto <code>TIPOPAGO</code>.
	 * @return clave o <code>null</code> si no hay tipo de pago.
	 */
	public TpoPK getREFTIPOPAGO() {
		// There is no separate key field. The key is read through TIPOPAGO, so it is null whenever
		// TIPOPAGO is null.
		return (this.TIPOPAGO != null) ? this.TIPOPAGO.getREFTIPOPAGO() : null;
	}

	public TrTipoPago getTIPOPAGO() {
		return this.TIPOPAGO;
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
		return (this.REFDATO_TIPOPAGO != null) ? this.REFDATO_TIPOPAGO.hashCode() : super.hashCode();
	}

	public void setATRIBUTO(String atributo) {
		this.ATRIBUTO = atributo;
	}

	public void setREFDATO_TIPOPAGO(TpoPK refdatoTipopago) {
		this.REFDATO_TIPOPAGO = refdatoTipopago;
	}

	/**
	 * Establece la clave del tipo de pago; si aún no hay objeto <code>TIPOPAGO</code> se crea uno
	 * que sólo lleva esa clave.
	 * @param reftipopago clave del tipo de pago.
	 */
	public void setREFTIPOPAGO(TpoPK reftipopago) {
		// When TIPOPAGO is already set, its key is changed in place. An object passed to
		// setTIPOPAGO and still held elsewhere therefore sees the new key too. A null key still
		// creates the object, so getTIPOPAGO is not null afterwards.
		if (this.TIPOPAGO == null)
			this.TIPOPAGO = new TrTipoPago();
		this.TIPOPAGO.setREFTIPOPAGO(reftipopago);
	}

	public void setTIPOPAGO(TrTipoPago tipopago) {
		this.TIPOPAGO = tipopago;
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
		// TIPOPAGO prints through its own toString.
		return this.REFDATO_TIPOPAGO + " / " + this.TIPOPAGO + " / " + this.ATRIBUTO + " / " + this.VALOR;
	}
}
