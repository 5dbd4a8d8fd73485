package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_RELACIONES_EXPEDIENTE: relación de un expediente con otro, interno
 * (del propio sistema) o externo (de otro componente, con su número y título).
 * <p>
 * La consulta de relaciones de un expediente las devuelve vistas desde ese expediente: en
 * REFEXPEDIENTE va el otro expediente y TIPORELACION se invierte cuando la relación se definió
 * desde el otro lado. Por eso los campos se nombran con las columnas de esa consulta (vista
 * RELA_EXP), sin tabla.
 */
public class TrRelacionExpediente implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = -1640212857339760512L;

	// Campos (columnas de la vista RELA_EXP de TrRelacionExpedienteDAO.obtenerRelacionExpediente)
	public static final Campo CAMPO_REFRELACIONEXP = new CampoSimple("X_REEX", TipoCampo.TIPO_NUMBER);
	/**
	 * These names carry no table prefix. They resolve only against a query whose select list
	 * exposes these exact column names, not against TR_RELACIONES_EXPEDIENTE under its own name.
	 */
	public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("REF_EXPE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NUMEXP = new CampoSimple("T_NUM_EXP", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TITULOEXP = new CampoSimple("T_TITULO_EXP", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PROPIETARIOEXP = new CampoSimple("USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPORELACION = new CampoSimple("TIPO_RELA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFCOMPONENTE = new CampoSimple("COMP_X_COMP", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IDENTIFICADORENI = new CampoSimple("T_IDENTIFICADOR_ENI", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Clave de la relación (X_REEX). */
	private TpoPK REFRELACIONEXP = null;
	/** Expediente relacionado. */
	private TpoPK REFEXPEDIENTE = null;
	/** Tipo de relación (V_TIPO_RELACION): "I", "M" o "D"; por defecto "I". */
	private String TIPORELACION = null;
	/** Observaciones (T_OBSERVACIONES). */
	private String OBSERVACIONES = null;
	/** Componente externo del expediente relacionado (COMP_X_COMP), con su nombre. */
	private TrComponente COMPONENTE = null;
	/** Clave del componente externo (COMP_X_COMP). */
	private TpoPK REFCOMPONENTE = null;
	/** Expediente interno relacionado (EXPE_X_EXPE_INT). */
	private TpoPK REFEXPINT = null;
	/** Expediente externo relacionado (EXPE_X_EXPE_EXT). */
	private TpoPK REFEXPEXT = null;
	/** Número del expediente relacionado (T_NUM_EXP). */
	private String NUMEXP = null;
	/** Título del expediente relacionado (T_TITULO_EXP). */
	private String TITULOEXP = null;
	/** Usuario propietario del expediente relacionado, si es interno. */
	private String PROPIETARIOEXP = null;
	/** Identificador ENI del expediente relacionado (T_IDENTIFICADOR_ENI). */
	private String IDENTIFICADORENI = null;

	/** Constructor de <code>TrRelacionExpediente</code>. */
	public TrRelacionExpediente() {
	}

	/**
	 * Copia del objeto; claves y componente se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrRelacionExpediente obj = null;
		try {
			// The two keys, the component and its key, and both expediente references are cloned,
			// so the copy shares none of them with this object. The string attributes stay shared
			// because strings are immutable.
			obj = (TrRelacionExpediente) super.clone();
			if (this.REFRELACIONEXP != null)
				obj.setREFRELACIONEXP((TpoPK) this.REFRELACIONEXP.clone());
			if (this.REFEXPEDIENTE != null)
				obj.setREFEXPEDIENTE((TpoPK) this.REFEXPEDIENTE.clone());
			if (this.COMPONENTE != null)
				obj.setCOMPONENTE((TrComponente) this.COMPONENTE.clone());
			if (this.REFCOMPONENTE != null)
				obj.setREFCOMPONENTE((TpoPK) this.REFCOMPONENTE.clone());
			if (this.REFEXPINT != null)
				obj.setREFEXPINT((TpoPK) this.REFEXPINT.clone());
			if (this.REFEXPEXT != null)
				obj.setREFEXPEXT((TpoPK) this.REFEXPEXT.clone());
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
		if (!(o instanceof TrRelacionExpediente))
			return false;
		TrRelacionExpediente obj = (TrRelacionExpediente) o;
		// All twelve attributes take part, including the number, title and owner of the other
		// expediente. Two reads of the same relation row compare unequal if the other expediente's
		// title changed in between.
		return iguales(this.REFRELACIONEXP, obj.REFRELACIONEXP) && iguales(this.REFEXPEDIENTE, obj.REFEXPEDIENTE)
				&& iguales(this.TIPORELACION, obj.TIPORELACION) && iguales(this.OBSERVACIONES, obj.OBSERVACIONES)
				&& iguales(this.COMPONENTE, obj.COMPONENTE) && iguales(this.REFCOMPONENTE, obj.REFCOMPONENTE)
				&& iguales(this.REFEXPINT, obj.REFEXPINT) && iguales(this.REFEXPEXT, obj.REFEXPEXT)
				&& iguales(this.NUMEXP, obj.NUMEXP) && iguales(this.TITULOEXP, obj.TITULOEXP)
				&& iguales(this.PROPIETARIOEXP, obj.PROPIETARIOEXP)
				&& iguales(this.IDENTIFICADORENI, obj.IDENTIFICADORENI);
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
		// Only the relation key feeds the hash, which stays consistent with equals because equals
		// also requires equal keys. A relation without a key hashes to 0.
		return (this.REFRELACIONEXP != null) ? this.REFRELACIONEXP.hashCode() : 0;
	}

	public TrComponente getCOMPONENTE() {
		return this.COMPONENTE;
	}

	public String getIDENTIFICADORENI() {
		return this.IDENTIFICADORENI;
	}

	public String getNUMEXP() {
		return this.NUMEXP;
	}

	public String getOBSERVACIONES() {
		return this.OBSERVACIONES;
	}

	public String getPROPIETARIOEXP() {
		return this.PROPIETARIOEXP;
	}

	public TpoPK getREFCOMPONENTE() {
		return this.REFCOMPONENTE;
	}

	public TpoPK getREFEXPEDIENTE() {
		return this.REFEXPEDIENTE;
	}

	public TpoPK getREFEXPEXT() {
		return this.REFEXPEXT;
	}

	public TpoPK getREFEXPINT() {
		return this.REFEXPINT;
	}

	public TpoPK getREFRELACIONEXP() {
		return this.REFRELACIONEXP;
	}

	public String getTIPORELACION() {
		return this.TIPORELACION;
	}

	public String getTITULOEXP() {
		return this.TITULOEXP;
	}

	public void setCOMPONENTE(TrComponente componente) {
		this.COMPONENTE = componente;
	}

	public void setIDENTIFICADORENI(String identificadoreni) {
		this.IDENTIFICADORENI = identificadoreni;
	}

	public void setNUMEXP(String numexp) {
		this.NUMEXP = numexp;
	}

	public void setOBSERVACIONES(String observaciones) {
		this.OBSERVACIONES = observaciones;
	}

	public void setPROPIETARIOEXP(String propietarioexp) {
		this.PROPIETARIOEXP = propietarioexp;
	}

	public void setREFCOMPONENTE(TpoPK refcomponente) {
		this.REFCOMPONENTE = refcomponente;
	}

	public void setREFEXPEDIENTE(TpoPK refexpediente) {
		this.REFEXPEDIENTE = refexpediente;
	}

	public void setREFEXPEXT(TpoPK refexpext) {
		this.REFEXPEXT = refexpext;
	}

	public void setREFEXPINT(TpoPK refexpint) {
		this.REFEXPINT = refexpint;
	}

	public void setREFRELACIONEXP(TpoPK refrelacionexp) {
		this.REFRELACIONEXP = refrelacionexp;
	}

	public void setTIPORELACION(String tiporelacion) {
		this.TIPORELACION = tiporelacion;
	}

	public void setTITULOEXP(String tituloexp) {
		this.TITULOEXP = tituloexp;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// Prints the twelve attributes in declaration order. A null attribute prints as "null", so
		// an external relation without an owner ends in "... / null / " followed by its ENI
		// identifier.
		return this.REFRELACIONEXP + " / " + this.REFEXPEDIENTE + " / " + this.TIPORELACION + " / "
				+ this.OBSERVACIONES + " / " + this.COMPONENTE + " / " + this.REFCOMPONENTE + " / " + this.REFEXPINT
				+ " / " + this.REFEXPEXT + " / " + this.NUMEXP + " / " + this.TITULOEXP + " / " + this.PROPIETARIOEXP
				+ " / " + this.IDENTIFICADORENI;
	}
}
