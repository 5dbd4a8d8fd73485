/*
 * Links a procedure definition, identified by a TpoPK, to one payment type held as an embedded
 * TrTipoPago. The column constants repeat those of TrTipoPago and add one for the
 * procedure-definition reference in TR_DOCPER_X_TIPOS_EVOL. clone copies both parts through their
 * own clone methods. equals requires both parts to match, and hashCode delegates to the payment
 * type, so it ends up hashing that payment type's key.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean que mapea los Tipos de Pago de una Definición de Procedimiento
 */
public class TrTipoPagoProcedimiento
		implements Serializable, Cloneable {

	private static final long serialVersionUID = -4854675138695872516L;

	public static final Campo CAMPO_REFDEFPROC =
			new CampoSimple("TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOPAGO =
			new CampoSimple("TR_TIPOS_PAGO.X_TIPA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_MODELO =
			new CampoSimple("TR_TIPOS_PAGO.C_MODELO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CONCEPTO =
			new CampoSimple("TR_TIPOS_PAGO.T_CONCEPTO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODTERRITORIAL =
			new CampoSimple("TR_TIPOS_PAGO.N_CODIGO_TERRITORIAL", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_IMPORTEDEFECTO =
			new CampoSimple("TR_TIPOS_PAGO.N_IMPORTE_DEFECTO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_DESCRIPCION =
			new CampoSimple("TR_TIPOS_PAGO.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PLAZOPAGO =
			new CampoSimple("TR_TIPOS_PAGO.N_PLAZO_PAGO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_AUTOLIQUIDACION =
			new CampoSimple("TR_TIPOS_PAGO.L_AUTOLIQUIDACION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBLIGATORIO =
			new CampoSimple("TR_TIPOS_PAGO.L_OBLIGATORIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IVA =
			new CampoSimple("TR_TIPOS_PAGO.N_IVA", TipoCampo.TIPO_NUMBER);

	/** PK REFDEFPROC */
	private TpoPK REFDEFPROC = null;

	/** Instancia con los datos de un tipo de pago */
	private TrTipoPago TIPOPAGO = null;

	public TrTipoPagoProcedimiento() {
	}

	@Override
	public Object clone()
			throws CloneNotSupportedException {
		Object obj = null;

		try {
			obj = super.clone();

			// The procedure key and the payment-type bean are each replaced by their own clones,
			// and TrTipoPago.clone in turn clones its key, so the copy does not share the
			// payment-type bean with the original.
			if (this.REFDEFPROC != null) {
				((TrTipoPagoProcedimiento) obj).setREFDEFPROC((TpoPK) this.REFDEFPROC.clone());
			}

			if (this.TIPOPAGO != null) {
				((TrTipoPagoProcedimiento) obj).setTIPOPAGO((TrTipoPago) this.TIPOPAGO.clone());
			}
		} catch (final CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	@Override
	public boolean equals(final Object o) {
		TrTipoPagoProcedimiento obj = null;
		if (o instanceof TrTipoPagoProcedimiento) {
			obj = (TrTipoPagoProcedimiento) o;
			if (this.REFDEFPROC == null) {
				if (obj.REFDEFPROC != null) {
					return false;
				}
			} else if (!this.REFDEFPROC.equals(obj.REFDEFPROC)) {
				return false;
			}
			// TrTipoPago.equals compares all ten of its fields, so two links to the same payment
			// key still differ if any payment detail, such as the default amount, differs.
			if (this.TIPOPAGO == null) {
				if (obj.TIPOPAGO != null) {
					return false;
				}
			} else if (!this.TIPOPAGO.equals(obj.TIPOPAGO)) {
				return false;
			}

			return true;
		}
		return false;
	}

	public TpoPK getREFDEFPROC() {
		return this.REFDEFPROC;
	}

	/**
	 * @return the tIPOPAGO
	 */
	public TrTipoPago getTIPOPAGO() {
		return TIPOPAGO;
	}

	@Override
	public int hashCode() {
		// TrTipoPago.hashCode hashes its key or falls back to identity. REFDEFPROC is ignored, so
		// links from different procedures to the same payment key share a hash and are told apart
		// by equals.
		return this.TIPOPAGO != null ? this.TIPOPAGO.hashCode() : super.hashCode();
	}

	public void setREFDEFPROC(final TpoPK refdefproc) {
		this.REFDEFPROC = refdefproc;
	}

	/**
	 * Asigna la referencia del tipo de pago, creando el tipo de pago si no existe.
	 *
	 * @param tipopago referencia del tipo de pago
	 */
	public void setREFTIPOPAGO(final TpoPK tipopago) {
		// Creates the payment type on first use. A new TrTipoPago starts with both S/N flags at
		// "N" and everything else null, and only its key is filled here.
		if (this.TIPOPAGO == null) {
			this.TIPOPAGO = new TrTipoPago();
		}
		this.TIPOPAGO.setREFTIPOPAGO(tipopago);
	}

	/**
	 * @param tipopago the tIPOPAGO to set
	 */
	public void setTIPOPAGO(final TrTipoPago tipopago) {
		// Stores the given bean directly, so changes made through either reference affect both.
		// Passing null drops the embedded payment type along with any key set through
		// setREFTIPOPAGO.
		TIPOPAGO = tipopago;
	}

	@Override
	public String toString() {
		// The payment type is rendered by TrTipoPago.toString, or as "null" when it is absent.
		return this.REFDEFPROC + " / " + this.TIPOPAGO;
	}
}
