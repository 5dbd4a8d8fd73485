/*
 * Holds one payment type: a TpoPK key plus strings, boxed numbers and two S/N flags, each with a
 * column constant in TR_TIPOS_PAGO. A fresh instance has every field null except the two flags,
 * which start as "N". clone replaces the shallow-copied key with the key's own clone. equals
 * compares every field, while hashCode uses only the key. TrTipoPagoProcedimiento embeds an
 * instance and sets its key through setREFTIPOPAGO.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean que mapea los Tipos de Pago
 */
public class TrTipoPago
		implements Serializable, Cloneable {

	private static final long serialVersionUID = 8311717578298678357L;

	/**
	 * Key, territorial code, default amount, term and VAT are declared TIPO_NUMBER, matching the
	 * TpoPK, Integer and Float fields, and the rest are TIPO_VARCHAR2, matching the String fields.
	 */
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

	/** REFTIPOPAGO */
	private TpoPK REFTIPOPAGO = null;
	/** MODELO (identificador corto del Grupo de pago) */
	private String MODELO;
	/** CONCEPTO (Descriptor corto del concepto de pago) */
	private String CONCEPTO;
	/** CÓDIGO TERRITORIAL */
	private Integer COD_TERRITORIAL;
	/** IMPORTE POR DEFECTO */
	private Float IMPORTE_DEFECTO;
	/** PLAZO PAGO */
	private Integer PLAZO_PAGO;
	/** AUTOLIQUIDACION (S (sí se autoliquida) o N) */
	private String AUTOLIQUIDACION = "N";
	/** OBLIGATORIO (S (sí es obligatorio) o N) */
	private String OBLIGATORIO;
	/** DESCRIPCION (descripción ampliada del concepto de pago) */
	private String DESCRIPCION;
	/** IVA */
	private Float IVA;

	/**
	 * AUTOLIQUIDACION already gets "N" from its initializer and REFTIPOPAGO gets null. Setting
	 * OBLIGATORIO to "N" here leaves both flags non-null on a new instance, while the other fields
	 * stay null.
	 */
	public TrTipoPago() {
		this.COD_TERRITORIAL = null;
		this.CONCEPTO = null;
		this.DESCRIPCION = null;
		this.IMPORTE_DEFECTO = null;
		this.IVA = null;
		this.MODELO = null;
		this.OBLIGATORIO = "N";
		this.PLAZO_PAGO = null;
	}

	@Override
	public Object clone()
			throws CloneNotSupportedException {
		Object obj = null;

		try {
			// super.clone copies every field by reference, which is enough for the strings and
			// boxed numbers because they are immutable.
			obj = super.clone();

			// The copy receives whatever TpoPK.clone returns instead of the reference super.clone
			// copied. A null key stays null.
			if (this.REFTIPOPAGO != null) {
				((TrTipoPago) obj).setREFTIPOPAGO((TpoPK) this.REFTIPOPAGO.clone());
			}
		} catch (final CloneNotSupportedException ex) {
			// Any CloneNotSupportedException raised inside the try, including one from the key's
			// clone, ends here. The message is printed and null is returned, so this body never
			// throws the declared exception and callers get null on failure.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	@Override
	public boolean equals(final Object o) {
		TrTipoPago obj = null;
		if (o instanceof TrTipoPago) {
			obj = (TrTipoPago) o;
			// Ten fields are checked in turn with the same null-safe pattern: both null, or equals
			// true, or else false is returned at once.
			if (this.REFTIPOPAGO == null) {
				if (obj.REFTIPOPAGO != null) {
					return false;
				}
			} else if (!this.REFTIPOPAGO.equals(obj.REFTIPOPAGO)) {
				return false;
			}
			if (this.DESCRIPCION == null) {
				if (obj.DESCRIPCION != null) {
					return false;
				}
			} else if (!this.DESCRIPCION.equals(obj.DESCRIPCION)) {
				return false;
			}
			if (this.AUTOLIQUIDACION == null) {
				if (obj.AUTOLIQUIDACION != null) {
					return false;
				}
			} else if (!this.AUTOLIQUIDACION.equals(obj.AUTOLIQUIDACION)) {
				return false;
			}
			if (this.COD_TERRITORIAL == null) {
				if (obj.COD_TERRITORIAL != null) {
					return false;
				}
			} else if (!this.COD_TERRITORIAL.equals(obj.COD_TERRITORIAL)) {
				return false;
			}
			if (this.CONCEPTO == null) {
				if (obj.CONCEPTO != null) {
					return false;
				}
			} else if (!this.CONCEPTO.equals(obj.CONCEPTO)) {
				return false;
			}
			// Float.equals compares bit patterns, so 0.0f and -0.0f are unequal here, while two
			// NaN values are equal.
			if (this.IMPORTE_DEFECTO == null) {
				if (obj.IMPORTE_DEFECTO != null) {
					return false;
				}
			} else if (!this.IMPORTE_DEFECTO.equals(obj.IMPORTE_DEFECTO)) {
				return false;
			}
			if (this.IVA == null) {
				if (obj.IVA != null) {
					return false;
				}
			} else if (!this.IVA.equals(obj.IVA)) {
				return false;
			}
			if (this.MODELO == null) {
				if (obj.MODELO != null) {
					return false;
				}
			} else if (!this.MODELO.equals(obj.MODELO)) {
				return false;
			}
			if (this.OBLIGATORIO == null) {
				if (obj.OBLIGATORIO != null) {
					return false;
				}
			} else if (!this.OBLIGATORIO.equals(obj.OBLIGATORIO)) {
				return false;
			}
			if (this.PLAZO_PAGO == null) {
				if (obj.PLAZO_PAGO != null) {
					return false;
				}
			} else if (!this.PLAZO_PAGO.equals(obj.PLAZO_PAGO)) {
				return false;
			}

			return true;
		}
		return false;
	}

	public String getAUTOLIQUIDACION() {
		return this.AUTOLIQUIDACION;
	}

	/**
	 * @return the cOD_TERRITORIAL
	 */
	public Integer getCOD_TERRITORIAL() {
		return COD_TERRITORIAL;
	}

	/**
	 * @return the cONCEPTO
	 */
	public String getCONCEPTO() {
		return CONCEPTO;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/**
	 * @return the iMPORTE_DEFECTO
	 */
	public Float getIMPORTE_DEFECTO() {
		return IMPORTE_DEFECTO;
	}

	/**
	 * @return the iVA
	 */
	public Float getIVA() {
		return IVA;
	}

	/**
	 * @return the mODELO
	 */
	public String getMODELO() {
		return MODELO;
	}

	/**
	 * @return the oBLIGATORIO
	 */
	public String getOBLIGATORIO() {
		return OBLIGATORIO;
	}

	/**
	 * @return the pLAZO_PAGO
	 */
	public Integer getPLAZO_PAGO() {
		return PLAZO_PAGO;
	}

	/**
	 * @return the reftipopago
	 */
	public TpoPK getREFTIPOPAGO() {
		return REFTIPOPAGO;
	}

	/**
	 * @return the hashCode
	 */
	@Override
	public int hashCode() {
		// Only the key feeds the hash. Instances without a key use Object's identity hash.
		return this.REFTIPOPAGO != null ? this.REFTIPOPAGO.hashCode() : super.hashCode();
	}

	public void setAUTOLIQUIDACION(final String autoliquidacion) {
		this.AUTOLIQUIDACION = autoliquidacion;
	}

	public void setCOD_TERRITORIAL(final Integer cod_territorial) {
		this.COD_TERRITORIAL = cod_territorial;
	}

	public void setCONCEPTO(final String concepto) {
		this.CONCEPTO = concepto;
	}

	/**
	 * @param descripcion the descripcion to set
	 */
	public void setDESCRIPCION(final String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	/**
	 * @param importe_defecto the iMPORTE_DEFECTO to set
	 */
	public void setIMPORTE_DEFECTO(final Float importe_defecto) {
		this.IMPORTE_DEFECTO = importe_defecto;
	}

	public void setIVA(final Float iva) {
		this.IVA = iva;
	}

	/**
	 * @param modelo the mODELO to set
	 */
	public void setMODELO(final String modelo) {
		this.MODELO = modelo;
	}

	/**
	 * @param obligatorio the oBLIGATORIO to set
	 */
	public void setOBLIGATORIO(final String obligatorio) {
		this.OBLIGATORIO = obligatorio;
	}

	/**
	 * @param plazo_pago the pLAZO_PAGO to set
	 */
	public void setPLAZO_PAGO(final Integer plazo_pago) {
		this.PLAZO_PAGO = plazo_pago;
	}

	/**
	 * @param reftipopago the reftipopago to set
	 */
	public void setREFTIPOPAGO(final TpoPK reftipopago) {
		// Stores the caller's TpoPK directly, so it is shared with this bean. clone calls this to
		// install the key's copy.
		this.REFTIPOPAGO = reftipopago;
	}

	@Override
	public String toString() {
		// Fields are joined with " / " in an order that differs from the declaration order. Nulls
		// print as "null" and the key uses TpoPK's own toString.
		return this.REFTIPOPAGO + " / " + this.CONCEPTO + " / " + this.MODELO + " / " + this.DESCRIPCION + " / "
				+ this.AUTOLIQUIDACION + " / " + this.OBLIGATORIO + " / " + this.COD_TERRITORIAL + " / "
				+ this.IMPORTE_DEFECTO + " / " + this.IVA + " / " + this.PLAZO_PAGO;
	}
}
