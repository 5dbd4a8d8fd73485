package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_VARIABLES_DOCEXP: variable usada en un documento del expediente,
 * con el nombre y la descripción que toma de TR_VARIABLES.
 */
public class TrVariableDocExp implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = -4858319320726190532L;

	// Campos
	public static final Campo CAMPO_REFVARIABLE = new CampoSimple("TR_VARIABLES_DOCEXP.VARI_X_VARI", TipoCampo.TIPO_NUMBER);
	/**
	 * NOMBRE and DESCRIPCION are qualified with TR_VARIABLES, not TR_VARIABLES_DOCEXP. A query
	 * using these fields must join TR_VARIABLES under its own name.
	 */
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_VARIABLES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_VARIABLES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Clave de la variable (VARI_X_VARI). */
	private TpoPK REFVARIABLE = null;
	/** Nombre de la variable (C_NOMBRE). */
	private String NOMBRE = null;
	/** Descripción de la variable (D_DESCRIPCION). */
	private String DESCRIPCION = null;

	/** Constructor de <code>TrVariableDocExp</code>. */
	public TrVariableDocExp() {
	}

	/**
	 * Copia del objeto; la clave se clona.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrVariableDocExp obj = null;
		try {
			// Only the key is cloned. The name and description strings are shared because strings
			// are immutable.
			obj = (TrVariableDocExp) super.clone();
			if (this.REFVARIABLE != null)
				obj.setREFVARIABLE((TpoPK) this.REFVARIABLE.clone());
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
		if (!(o instanceof TrVariableDocExp))
			return false;
		TrVariableDocExp obj = (TrVariableDocExp) o;
		// Beans with the same variable key but a different name or description are not equal.
		return iguales(this.REFVARIABLE, obj.REFVARIABLE) && iguales(this.NOMBRE, obj.NOMBRE)
				&& iguales(this.DESCRIPCION, obj.DESCRIPCION);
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
		return (this.REFVARIABLE != null) ? this.REFVARIABLE.hashCode() : 0;
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public String getNOMBRE() {
		return this.NOMBRE;
	}

	public TpoPK getREFVARIABLE() {
		return this.REFVARIABLE;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setNOMBRE(String nombre) {
		this.NOMBRE = nombre;
	}

	public void setREFVARIABLE(TpoPK refvariable) {
		this.REFVARIABLE = refvariable;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		return this.REFVARIABLE + " / " + this.NOMBRE + " / " + this.DESCRIPCION;
	}
}
