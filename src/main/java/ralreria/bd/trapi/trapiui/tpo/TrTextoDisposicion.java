package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_TEXTOS_DISPOSICIONES: texto de la disposición que acompaña a la
 * firma de un firmante definido (por ejemplo, el de una delegación o suplencia).
 */
public class TrTextoDisposicion implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 8120645379061924837L;

	// Campos
	public static final Campo CAMPO_REFDISPOSICION = new CampoSimple("TR_TEXTOS_DISPOSICIONES.X_TEDI", TipoCampo.TIPO_NUMBER);
	/**
	 * The DESCRIPCION attribute is read from column T_TEXTO, not from a D_DESCRIPCION column.
	 * Renaming either side on the assumption that they match breaks the mapping.
	 */
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TEXTOS_DISPOSICIONES.T_TEXTO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_TEXTOS_DISPOSICIONES.V_TIPO", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Clave del texto (X_TEDI). */
	private TpoPK REFDISPOSICION = null;
	/** Texto de la disposición (T_TEXTO). */
	private String DESCRIPCION = null;
	/** Tipo de la disposición (V_TIPO). */
	private String TIPO = null;

	/** Constructor de <code>TrTextoDisposicion</code>. */
	public TrTextoDisposicion() {
	}

	/**
	 * Copia del objeto; la clave se clona.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrTextoDisposicion obj = null;
		try {
			// Only the key is cloned. The text and type strings are shared, which is harmless
			// because strings are immutable.
			obj = (TrTextoDisposicion) super.clone();
			if (this.REFDISPOSICION != null)
				obj.setREFDISPOSICION((TpoPK) this.REFDISPOSICION.clone());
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
		if (!(o instanceof TrTextoDisposicion))
			return false;
		TrTextoDisposicion obj = (TrTextoDisposicion) o;
		// Texts with the same key but a different text or type are not equal.
		return iguales(this.REFDISPOSICION, obj.REFDISPOSICION) && iguales(this.DESCRIPCION, obj.DESCRIPCION)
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
		return (this.REFDISPOSICION != null) ? this.REFDISPOSICION.hashCode() : 0;
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public TpoPK getREFDISPOSICION() {
		return this.REFDISPOSICION;
	}

	public String getTIPO() {
		return this.TIPO;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setREFDISPOSICION(TpoPK refdisposicion) {
		this.REFDISPOSICION = refdisposicion;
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
		return this.REFDISPOSICION + " / " + this.DESCRIPCION + " / " + this.TIPO;
	}
}
