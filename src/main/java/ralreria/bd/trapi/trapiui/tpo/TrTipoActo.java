package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_TIPOS_ACTOS: tipo de acto administrativo de un sistema, al que se
 * asocian transiciones, documentos y bloques permitidos.
 * <p>
 * Las consultas de tipos de acto de un procedimiento o de un expediente envuelven la tabla en una
 * vista con el mismo nombre, TR_TIPOS_ACTOS, que añade la columna TIPO ('T' transición,
 * 'D' documento, 'B' bloque); los campos se nombran sobre ella.
 */
public class TrTipoActo implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = -5170964823330517613L;

	// Campos
	public static final Campo CAMPO_REFTIPOACTO = new CampoSimple("TR_TIPOS_ACTOS.X_TIAC", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA = new CampoSimple("TR_TIPOS_ACTOS.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TIPOS_ACTOS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_TIPOS_ACTOS.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	/**
	 * TIPO uses the same TR_TIPOS_ACTOS prefix as the other columns. It resolves only in queries
	 * that expose a TIPO column under that name.
	 */
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_TIPOS_ACTOS.TIPO", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Clave del tipo de acto (X_TIAC). */
	private TpoPK REFTIPOACTO = null;
	/** Abreviatura (C_ABREVIATURA). */
	private String ABREVIATURA = null;
	/** Descripción (D_DESCRIPCION). */
	private String DESCRIPCION = null;
	/** Sistema al que pertenece (STMA_X_STMA). */
	private TrSistema STMA = null;
	/** Origen en las consultas por procedimiento o expediente: 'T', 'D' o 'B'. */
	private String TIPO = null;

	/** Constructor de <code>TrTipoActo</code>. */
	public TrTipoActo() {
	}

	/**
	 * Copia del objeto; la clave y el sistema se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrTipoActo obj = null;
		try {
			// The key and the system are cloned, so the copy shares neither with this object. The
			// strings stay shared.
			obj = (TrTipoActo) super.clone();
			if (this.REFTIPOACTO != null)
				obj.setREFTIPOACTO((TpoPK) this.REFTIPOACTO.clone());
			if (this.STMA != null)
				obj.setSTMA((TrSistema) this.STMA.clone());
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
		if (!(o instanceof TrTipoActo))
			return false;
		TrTipoActo obj = (TrTipoActo) o;
		// TIPO takes part, so the same tipo de acto returned once as 'T' and once as 'D' gives two
		// unequal beans that share a hash.
		return iguales(this.REFTIPOACTO, obj.REFTIPOACTO) && iguales(this.ABREVIATURA, obj.ABREVIATURA)
				&& iguales(this.DESCRIPCION, obj.DESCRIPCION) && iguales(this.STMA, obj.STMA)
				&& iguales(this.TIPO, obj.TIPO);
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
		// The hash uses only the key, consistent with equals, which requires equal keys. A null
		// key hashes to 0.
		return (this.REFTIPOACTO != null) ? this.REFTIPOACTO.hashCode() : 0;
	}

	public String getABREVIATURA() {
		return this.ABREVIATURA;
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public TpoPK getREFTIPOACTO() {
		return this.REFTIPOACTO;
	}

	public TrSistema getSTMA() {
		return this.STMA;
	}

	public String getTIPO() {
		return this.TIPO;
	}

	public void setABREVIATURA(String abreviatura) {
		this.ABREVIATURA = abreviatura;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setREFTIPOACTO(TpoPK reftipoacto) {
		this.REFTIPOACTO = reftipoacto;
	}

	public void setSTMA(TrSistema stma) {
		this.STMA = stma;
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
		return this.REFTIPOACTO + " / " + this.ABREVIATURA + " / " + this.DESCRIPCION + " / " + this.STMA + " / "
				+ this.TIPO;
	}
}
