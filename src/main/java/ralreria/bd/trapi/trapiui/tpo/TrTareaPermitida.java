package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

/**
 * Tarea que se puede iniciar en una fase de un expediente, tal como la devuelve
 * <code>TrAPIUI.obtenerTareasPermitidas</code>. Sus atributos siguen a los de
 * {@link TrTareaExpediente} para la tarea y su fase; ningún DAO del proyecto la rellena aún.
 */
public class TrTareaPermitida implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = -3327960425317285947L;

	// Atributos
	/** Clave de la tarea (bloque) permitida. */
	private TpoPK REFTAREA = null;
	/** Nombre de la tarea. */
	private String NOMBRETAREA = null;
	/** Descripción de la tarea. */
	private String DESCTAREA = null;
	/** Tipo de la tarea. */
	private String TIPO = null;
	/** Fase en la que se permite. */
	private TpoPK REFFASE = null;

	/** Constructor de <code>TrTareaPermitida</code>. */
	public TrTareaPermitida() {
	}

	/**
	 * Copia del objeto; las claves se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrTareaPermitida obj = null;
		try {
			// Both keys are cloned, so the copy can change its task or phase without touching this
			// object. The name, description and type strings are shared because strings are
			// immutable.
			obj = (TrTareaPermitida) super.clone();
			if (this.REFTAREA != null)
				obj.setREFTAREA((TpoPK) this.REFTAREA.clone());
			if (this.REFFASE != null)
				obj.setREFFASE((TpoPK) this.REFFASE.clone());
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
		if (!(o instanceof TrTareaPermitida))
			return false;
		TrTareaPermitida obj = (TrTareaPermitida) o;
		// REFFASE takes part, so the same task permitted in two phases gives two unequal beans.
		return iguales(this.REFTAREA, obj.REFTAREA) && iguales(this.NOMBRETAREA, obj.NOMBRETAREA)
				&& iguales(this.DESCTAREA, obj.DESCTAREA) && iguales(this.TIPO, obj.TIPO)
				&& iguales(this.REFFASE, obj.REFFASE);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Código hash a partir de la clave de la tarea.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// The hash uses only the task key, so the same task permitted in several phases lands in
		// one bucket. This still matches equals, which needs equal task keys. A null task key
		// hashes to 0.
		return (this.REFTAREA != null) ? this.REFTAREA.hashCode() : 0;
	}

	public String getDESCTAREA() {
		return this.DESCTAREA;
	}

	public String getNOMBRETAREA() {
		return this.NOMBRETAREA;
	}

	public TpoPK getREFFASE() {
		return this.REFFASE;
	}

	public TpoPK getREFTAREA() {
		return this.REFTAREA;
	}

	public String getTIPO() {
		return this.TIPO;
	}

	public void setDESCTAREA(String desctarea) {
		this.DESCTAREA = desctarea;
	}

	public void setNOMBRETAREA(String nombretarea) {
		this.NOMBRETAREA = nombretarea;
	}

	public void setREFFASE(TpoPK reffase) {
		this.REFFASE = reffase;
	}

	public void setREFTAREA(TpoPK reftarea) {
		this.REFTAREA = reftarea;
	}

	public void setTIPO(String tipo) {
		this.TIPO = tipo;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		return this.REFTAREA + " / " + this.NOMBRETAREA + " / " + this.DESCTAREA + " / " + this.TIPO + " / "
				+ this.REFFASE;
	}
}
