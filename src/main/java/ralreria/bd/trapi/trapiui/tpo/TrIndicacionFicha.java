package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;

/**
 * Indicación de la ficha de un procedimiento: un texto de un tipo de indicación
 * (TR_TIPOS_INDICACION) que se muestra, en un orden, en la ficha de la definición de procedimiento.
 * <p>
 * Tabla TR_INDICACIONES_FICHA: X_INFI (clave), TIEV_X_TIEV (procedimiento), TIIN_X_TIIN (tipo de
 * indicación), N_ORDEN, T_INDICACION, más las columnas de auditoría.
 */
public class TrIndicacionFicha implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 8862014410928731765L;

	// Campos
	public static final Campo CAMPO_REFINDICACIONFICHA = new CampoSimple("TR_INDICACIONES_FICHA.X_INFI", TipoCampo.TIPO_NUMBER);
	/**
	 * TIEV_X_TIEV backs REFDEFPROC.
	 */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_INDICACIONES_FICHA.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	/**
	 * The column holds only the key of the indication type, while TIPOINDICACION holds the whole
	 * object.
	 */
	public static final Campo CAMPO_REFTIPOIND = new CampoSimple("TR_INDICACIONES_FICHA.TIIN_X_TIIN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ORDEN = new CampoSimple("TR_INDICACIONES_FICHA.N_ORDEN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_INDICACION = new CampoSimple("TR_INDICACIONES_FICHA.T_INDICACION", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	private TrAuditoria AUDITORIA = null;
	/**
	 * Key of the row (X_INFI), and the basis of hashCode.
	 */
	private TpoPK REFINDICACIONFICHA = null;
	/** Definición de procedimiento a cuya ficha pertenece. */
	private TpoPK REFDEFPROC = null;
	/** Tipo de indicación. */
	private TrTipoIndicacion TIPOINDICACION = null;
	/** Orden dentro de la ficha. */
	private Integer ORDEN = null;
	/** Texto de la indicación. */
	private String INDICACION = null;

	/** Constructor de <code>TrIndicacionFicha</code>. */
	public TrIndicacionFicha() {
	}

	/**
	 * Copia del objeto; claves, tipo de indicación y auditoría se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrIndicacionFicha obj = null;
		try {
			// ORDEN and INDICACION are immutable and stay shared. The other fields are copied
			// below.
			obj = (TrIndicacionFicha) super.clone();
			if (this.AUDITORIA != null)
				obj.setAUDITORIA((TrAuditoria) this.AUDITORIA.clone());
			if (this.REFINDICACIONFICHA != null)
				obj.setREFINDICACIONFICHA((TpoPK) this.REFINDICACIONFICHA.clone());
			if (this.REFDEFPROC != null)
				obj.setREFDEFPROC((TpoPK) this.REFDEFPROC.clone());
			if (this.TIPOINDICACION != null)
				obj.setTIPOINDICACION((TrTipoIndicacion) this.TIPOINDICACION.clone());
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
		if (!(o instanceof TrIndicacionFicha))
			return false;
		TrIndicacionFicha obj = (TrIndicacionFicha) o;
		// AUDITORIA takes part, so two readings of the same row are not equal if its audit data
		// differ.
		return iguales(this.AUDITORIA, obj.AUDITORIA) && iguales(this.REFINDICACIONFICHA, obj.REFINDICACIONFICHA)
				&& iguales(this.REFDEFPROC, obj.REFDEFPROC) && iguales(this.TIPOINDICACION, obj.TIPOINDICACION)
				&& iguales(this.ORDEN, obj.ORDEN) && iguales(this.INDICACION, obj.INDICACION);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public TrAuditoria getAUDITORIA() {
		return this.AUDITORIA;
	}

	public String getINDICACION() {
		return this.INDICACION;
	}

	public Integer getORDEN() {
		return this.ORDEN;
	}

	public TpoPK getREFDEFPROC() {
		return this.REFDEFPROC;
	}

	public TpoPK getREFINDICACIONFICHA() {
		return this.REFINDICACIONFICHA;
	}

	public TrTipoIndicacion getTIPOINDICACION() {
		return this.TIPOINDICACION;
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Equal keys give equal hashes, and equals requires equal keys.
		return (this.REFINDICACIONFICHA != null) ? this.REFINDICACIONFICHA.hashCode() : super.hashCode();
	}

	public void setAUDITORIA(TrAuditoria auditoria) {
		this.AUDITORIA = auditoria;
	}

	public void setINDICACION(String indicacion) {
		this.INDICACION = indicacion;
	}

	public void setORDEN(Integer orden) {
		this.ORDEN = orden;
	}

	public void setREFDEFPROC(TpoPK refdefproc) {
		this.REFDEFPROC = refdefproc;
	}

	public void setREFINDICACIONFICHA(TpoPK refindicacionficha) {
		this.REFINDICACIONFICHA = refindicacionficha;
	}

	public void setTIPOINDICACION(TrTipoIndicacion tipoindicacion) {
		this.TIPOINDICACION = tipoindicacion;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// The audit data come first in the text, before the key.
		return this.AUDITORIA + " / " + this.REFINDICACIONFICHA + " / " + this.REFDEFPROC + " / "
				+ this.TIPOINDICACION + " / " + this.ORDEN + " / " + this.INDICACION;
	}
}
