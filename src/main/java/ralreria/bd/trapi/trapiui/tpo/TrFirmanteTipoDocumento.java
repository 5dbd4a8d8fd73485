package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Firmante de un tipo de documento: una fila de TR_FIRMAS_TIPDOCS (tipo de documento, firmante
 * definido, orden de firma, si es editable, etiqueta y tipo de firma) con los datos del firmante
 * definido al que se refiere.
 */
public class TrFirmanteTipoDocumento implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -5390172846529906215L;

	// Campos
	public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_FIRMAS_TIPDOCS.TIDO_X_TIDO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFFIRMANTE = new CampoSimple("TR_FIRMAS_TIPDOCS.FIDE_X_FIDE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ORDEN = new CampoSimple("TR_FIRMAS_TIPDOCS.N_ORDEN", TipoCampo.TIPO_NUMBER);
	/**
	 * L_EDITABLE is a text flag. The EDITABLE attribute holds "S" when the signature is editable.
	 */
	public static final Campo CAMPO_EDITABLE = new CampoSimple("TR_FIRMAS_TIPDOCS.L_EDITABLE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ETIQUETA = new CampoSimple("TR_FIRMAS_TIPDOCS.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_FIRMAS_TIPDOCS.V_TIPO", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Tipo de documento (TIDO_X_TIDO). */
	private TpoPK REFTIPODOC = null;
	/** Firmante definido (FIDE_X_FIDE) con sus datos de puesto y unidad orgánica. */
	private TrFirmante FIRMANTE = null;
	/** Orden de la firma dentro del documento. */
	private Integer ORDEN = null;
	/** "S" si la firma es editable. */
	private String EDITABLE = null;
	/** Etiqueta de la firma en el documento. */
	private String ETIQUETA = null;
	/** Tipo de firma. */
	private String TIPO = null;

	/** Constructor de <code>TrFirmanteTipoDocumento</code>. */
	public TrFirmanteTipoDocumento() {
	}

	/**
	 * Copia del objeto; la clave y el firmante se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrFirmanteTipoDocumento obj = null;
		try {
			// ORDEN, EDITABLE, ETIQUETA and TIPO are immutable Integer and String values and stay
			// shared with the original.
			obj = (TrFirmanteTipoDocumento) super.clone();
			if (this.REFTIPODOC != null)
				obj.setREFTIPODOC((TpoPK) this.REFTIPODOC.clone());
			// TrFirmante.clone returns null on failure instead of throwing. In that case the
			// copy's FIRMANTE ends up null even though the original has one.
			if (this.FIRMANTE != null)
				obj.setFIRMANTE((TrFirmante) this.FIRMANTE.clone());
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
		if (!(o instanceof TrFirmanteTipoDocumento))
			return false;
		TrFirmanteTipoDocumento obj = (TrFirmanteTipoDocumento) o;
		// FIRMANTE is compared through TrFirmante.equals, so all of the signer's fields must match
		// as well.
		return iguales(this.REFTIPODOC, obj.REFTIPODOC) && iguales(this.FIRMANTE, obj.FIRMANTE)
				&& iguales(this.ORDEN, obj.ORDEN) && iguales(this.EDITABLE, obj.EDITABLE)
				&& iguales(this.ETIQUETA, obj.ETIQUETA) && iguales(this.TIPO, obj.TIPO);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public String getEDITABLE() {
		return this.EDITABLE;
	}

	public String getETIQUETA() {
		return this.ETIQUETA;
	}

	public TrFirmante getFIRMANTE() {
		return this.FIRMANTE;
	}

	public Integer getORDEN() {
		return this.ORDEN;
	}

	public TpoPK getREFTIPODOC() {
		return this.REFTIPODOC;
	}

	public String getTIPO() {
		return this.TIPO;
	}

	/**
	 * El código hash sale del tipo de documento; sin él se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// With REFTIPODOC set, every signer of the same document type gets the same hash, and
		// equals tells them apart.
		return (this.REFTIPODOC != null) ? this.REFTIPODOC.hashCode() : super.hashCode();
	}

	public void setEDITABLE(String editable) {
		this.EDITABLE = editable;
	}

	public void setETIQUETA(String etiqueta) {
		this.ETIQUETA = etiqueta;
	}

	public void setFIRMANTE(TrFirmante firmante) {
		this.FIRMANTE = firmante;
	}

	public void setORDEN(Integer orden) {
		this.ORDEN = orden;
	}

	public void setREFTIPODOC(TpoPK reftipodoc) {
		this.REFTIPODOC = reftipodoc;
	}

	public void setTIPO(String tipo) {
		this.TIPO = tipo;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// The nested FIRMANTE prints in full, so its own " / " separators appear in this text too.
		return this.REFTIPODOC + " / " + this.FIRMANTE + " / " + this.ORDEN + " / " + this.EDITABLE + " / "
				+ this.ETIQUETA + " / " + this.TIPO;
	}
}
