package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;

/**
 * Pago de una tasa en un expediente: el tipo de pago (TR_TIPOS_PAGO) que se abona, su importe, la
 * fecha del pago y el número de justificante.
 * <p>
 * Tabla TR_PAGOS_TASAS: X_PATA (clave), EXPE_X_EXPE, TIPA_X_TIPA, N_IMPORTE, F_PAGO,
 * T_JUSTIFICANTE, más las columnas de auditoría.
 */
public class TrPagoTasa implements Serializable, Cloneable {

	private static final long serialVersionUID = 1937506442281716358L;

	// Campos
	public static final Campo CAMPO_REFPAGOTASA = new CampoSimple("TR_PAGOS_TASAS.X_PATA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("TR_PAGOS_TASAS.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);
	/**
	 * The bean keeps the payment type as a full TrTipoPago object, not as a bare key.
	 */
	public static final Campo CAMPO_REFTIPOPAGO = new CampoSimple("TR_PAGOS_TASAS.TIPA_X_TIPA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_IMPORTE = new CampoSimple("TR_PAGOS_TASAS.N_IMPORTE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FECHAPAGO = new CampoSimple("TR_PAGOS_TASAS.F_PAGO", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_JUSTIFICANTE = new CampoSimple("TR_PAGOS_TASAS.T_JUSTIFICANTE", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	private TrAuditoria AUDITORIA = null;
	private TpoPK REFPAGOTASA = null;
	/** Expediente en el que se paga la tasa. */
	private TpoPK REFEXPEDIENTE = null;
	/** Tipo de pago abonado. */
	private TrTipoPago TIPOPAGO = null;
	/**
	 * BigDecimal is immutable, so clone leaves it shared.
	 */
	private BigDecimal IMPORTE = null;
	private Timestamp FECHAPAGO = null;
	/** Número del justificante del pago. */
	private String JUSTIFICANTE = null;

	/** Constructor de <code>TrPagoTasa</code>. */
	public TrPagoTasa() {
	}

	/**
	 * Copia del objeto; auditoría, claves, tipo de pago y fecha se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrPagoTasa obj = null;
		try {
			// IMPORTE (BigDecimal) and JUSTIFICANTE (String) are immutable and stay shared. The
			// other object fields are cloned.
			obj = (TrPagoTasa) super.clone();
			if (this.AUDITORIA != null)
				obj.setAUDITORIA((TrAuditoria) this.AUDITORIA.clone());
			if (this.REFPAGOTASA != null)
				obj.setREFPAGOTASA((TpoPK) this.REFPAGOTASA.clone());
			if (this.REFEXPEDIENTE != null)
				obj.setREFEXPEDIENTE((TpoPK) this.REFEXPEDIENTE.clone());
			if (this.TIPOPAGO != null)
				obj.setTIPOPAGO((TrTipoPago) this.TIPOPAGO.clone());
			if (this.FECHAPAGO != null)
				obj.setFECHAPAGO((Timestamp) this.FECHAPAGO.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is not rethrown. The result is null if super.clone failed; otherwise
			// it is a copy that may still share fields with the original.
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
		if (!(o instanceof TrPagoTasa))
			return false;
		TrPagoTasa obj = (TrPagoTasa) o;
		// IMPORTE uses BigDecimal.equals, which also compares scale, so 10.0 and 10.00 are not
		// equal. AUDITORIA counts too, through its own equals.
		return iguales(this.AUDITORIA, obj.AUDITORIA) && iguales(this.REFPAGOTASA, obj.REFPAGOTASA)
				&& iguales(this.REFEXPEDIENTE, obj.REFEXPEDIENTE) && iguales(this.TIPOPAGO, obj.TIPOPAGO)
				&& iguales(this.IMPORTE, obj.IMPORTE) && iguales(this.FECHAPAGO, obj.FECHAPAGO)
				&& iguales(this.JUSTIFICANTE, obj.JUSTIFICANTE);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public TrAuditoria getAUDITORIA() {
		return this.AUDITORIA;
	}

	public Timestamp getFECHAPAGO() {
		return this.FECHAPAGO;
	}

	public BigDecimal getIMPORTE() {
		return this.IMPORTE;
	}

	public String getJUSTIFICANTE() {
		return this.JUSTIFICANTE;
	}

	public TpoPK getREFEXPEDIENTE() {
		return this.REFEXPEDIENTE;
	}

	public TpoPK getREFPAGOTASA() {
		return this.REFPAGOTASA;
	}

	public TrTipoPago getTIPOPAGO() {
		return this.TIPOPAGO;
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Falls back to the identity hash when there is no key.
		return (this.REFPAGOTASA != null) ? this.REFPAGOTASA.hashCode() : super.hashCode();
	}

	public void setAUDITORIA(TrAuditoria auditoria) {
		this.AUDITORIA = auditoria;
	}

	public void setFECHAPAGO(Timestamp fechapago) {
		this.FECHAPAGO = fechapago;
	}

	public void setIMPORTE(BigDecimal importe) {
		this.IMPORTE = importe;
	}

	public void setJUSTIFICANTE(String justificante) {
		this.JUSTIFICANTE = justificante;
	}

	public void setREFEXPEDIENTE(TpoPK refexpediente) {
		this.REFEXPEDIENTE = refexpediente;
	}

	public void setREFPAGOTASA(TpoPK refpagotasa) {
		this.REFPAGOTASA = refpagotasa;
	}

	public void setTIPOPAGO(TrTipoPago tipopago) {
		this.TIPOPAGO = tipopago;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// BigDecimal.toString may use exponent form; for example, new BigDecimal("1E+3") prints
		// "1E+3".
		return this.AUDITORIA + " / " + this.REFPAGOTASA + " / " + this.REFEXPEDIENTE + " / " + this.TIPOPAGO + " / "
				+ this.IMPORTE + " / " + this.FECHAPAGO + " / " + this.JUSTIFICANTE;
	}
}
