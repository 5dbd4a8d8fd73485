package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Relación definida en un sistema (tabla TR_RELACIONES): une dos fases, una transición, un tipo
 * de documento o una definición de procedimiento según su tipo de relación, que pertenece a un
 * sistema. Es lo que devuelve <code>TrAPIUI.obtenerRelacionesDefinidas</code>.
 */
public class TrRelacionDefinida implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize, so
	 * keep it while the set of attributes stays compatible.
	 */
	private static final long serialVersionUID = 2894431710962368450L;

	// Campos
	public static final Campo CAMPO_REFRELACION = new CampoSimple("TR_RELACIONES.X_RELA", TipoCampo.TIPO_NUMBER);
	/**
	 * Every field name is qualified with TR_RELACIONES, so a query built from these fields must
	 * name that table without an alias.
	 */
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_RELACIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFTIPORELA = new CampoSimple("TR_RELACIONES.TIRE_X_TIRE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFFASEA = new CampoSimple("TR_RELACIONES.FASE_X_FASE_A", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFFASEB = new CampoSimple("TR_RELACIONES.FASE_X_FASE_B", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTRANSICION = new CampoSimple("TR_RELACIONES.TRAN_X_TRAN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_RELACIONES.TIDO_X_TIDO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_RELACIONES.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);

	// Atributos
	/** Clave de la relación (X_RELA). */
	private TpoPK REFRELACION = null;
	/** Descripción (D_DESCRIPCION). */
	private String DESCRIPCION = null;
	/** Tipo de relación (TIRE_X_TIRE), con su sistema. */
	private TrTipoRelacion TIPORELA = null;
	/** Fase origen (FASE_X_FASE_A). */
	private TpoPK REFFASEA = null;
	/** Fase destino (FASE_X_FASE_B). */
	private TpoPK REFFASEB = null;
	/** Transición (TRAN_X_TRAN). */
	private TpoPK REFTRANSICION = null;
	/** Tipo de documento (TIDO_X_TIDO). */
	private TpoPK REFTIPODOC = null;
	/** Definición de procedimiento (TIEV_X_TIEV). */
	private TpoPK REFDEFPROC = null;

	/** Constructor de <code>TrRelacionDefinida</code>. */
	public TrRelacionDefinida() {
	}

	/**
	 * Copia del objeto; claves y tipo de relación se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrRelacionDefinida obj = null;
		try {
			// super.clone copies every reference as is. The keys and the relation type are then
			// replaced by their own clones, so changing them in the copy leaves this object
			// untouched. DESCRIPCION stays shared, which is harmless because strings are
			// immutable.
			obj = (TrRelacionDefinida) super.clone();
			if (this.REFRELACION != null)
				obj.setREFRELACION((TpoPK) this.REFRELACION.clone());
			if (this.TIPORELA != null)
				obj.setTIPORELA((TrTipoRelacion) this.TIPORELA.clone());
			if (this.REFFASEA != null)
				obj.setREFFASEA((TpoPK) this.REFFASEA.clone());
			if (this.REFFASEB != null)
				obj.setREFFASEB((TpoPK) this.REFFASEB.clone());
			if (this.REFTRANSICION != null)
				obj.setREFTRANSICION((TpoPK) this.REFTRANSICION.clone());
			if (this.REFTIPODOC != null)
				obj.setREFTIPODOC((TpoPK) this.REFTIPODOC.clone());
			if (this.REFDEFPROC != null)
				obj.setREFDEFPROC((TpoPK) this.REFDEFPROC.clone());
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
		// Also false for null, since instanceof never matches null.
		if (!(o instanceof TrRelacionDefinida))
			return false;
		TrRelacionDefinida obj = (TrRelacionDefinida) o;
		// Two relations with the same key but a different description or reference are not equal.
		// TIPORELA is compared with its own equals, so its rule decides that part.
		return iguales(this.REFRELACION, obj.REFRELACION) && iguales(this.DESCRIPCION, obj.DESCRIPCION)
				&& iguales(this.TIPORELA, obj.TIPORELA) && iguales(this.REFFASEA, obj.REFFASEA)
				&& iguales(this.REFFASEB, obj.REFFASEB) && iguales(this.REFTRANSICION, obj.REFTRANSICION)
				&& iguales(this.REFTIPODOC, obj.REFTIPODOC) && iguales(this.REFDEFPROC, obj.REFDEFPROC);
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
		// Only the key feeds the hash, which keeps equal objects with equal hashes because equals
		// also requires equal keys. Every relation without a key hashes to 0. Changing the key
		// after putting the object in a HashSet or HashMap key leaves it in the wrong bucket.
		return (this.REFRELACION != null) ? this.REFRELACION.hashCode() : 0;
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public TpoPK getREFDEFPROC() {
		return this.REFDEFPROC;
	}

	public TpoPK getREFFASEA() {
		return this.REFFASEA;
	}

	public TpoPK getREFFASEB() {
		return this.REFFASEB;
	}

	public TpoPK getREFRELACION() {
		return this.REFRELACION;
	}

	public TpoPK getREFTIPODOC() {
		return this.REFTIPODOC;
	}

	public TpoPK getREFTRANSICION() {
		return this.REFTRANSICION;
	}

	public TrTipoRelacion getTIPORELA() {
		return this.TIPORELA;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setREFDEFPROC(TpoPK refdefproc) {
		this.REFDEFPROC = refdefproc;
	}

	public void setREFFASEA(TpoPK reffasea) {
		this.REFFASEA = reffasea;
	}

	public void setREFFASEB(TpoPK reffaseb) {
		this.REFFASEB = reffaseb;
	}

	public void setREFRELACION(TpoPK refrelacion) {
		this.REFRELACION = refrelacion;
	}

	public void setREFTIPODOC(TpoPK reftipodoc) {
		this.REFTIPODOC = reftipodoc;
	}

	public void setREFTRANSICION(TpoPK reftransicion) {
		this.REFTRANSICION = reftransicion;
	}

	public void setTIPORELA(TrTipoRelacion tiporela) {
		this.TIPORELA = tiporela;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// Null attributes print as "null", so a bean with only a key and a description shows those
		// two values followed by six "null" entries.
		return this.REFRELACION + " / " + this.DESCRIPCION + " / " + this.TIPORELA + " / " + this.REFFASEA + " / "
				+ this.REFFASEB + " / " + this.REFTRANSICION + " / " + this.REFTIPODOC + " / " + this.REFDEFPROC;
	}
}
