package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_VARIABLES: variable de sistema que se sustituye en los párrafos de
 * los documentos por el valor que calcula su función. Las consultas usan el alias V para la tabla
 * (y TA para TR_TIPOS_ACTOS), por lo que los campos se nombran con él.
 */
public class TrVariable implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 6601738415272398104L;

	// Campos
	public static final Campo CAMPO_REFVARIABLE = new CampoSimple("V.X_VARI", TipoCampo.TIPO_NUMBER);
	/**
	 * All names use the alias V. They resolve only in queries that alias TR_VARIABLES as V. A
	 * query that uses the plain table name cannot use them.
	 */
	public static final Campo CAMPO_NOMBRE = new CampoSimple("V.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("V.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FUNCION = new CampoSimple("V.T_NOMB_FUNCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("V.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	/**
	 * This field reads only the tipo de acto key column, while the TIPOACTO attribute holds a
	 * whole TrTipoActo.
	 */
	public static final Campo CAMPO_REFTIPOACTO = new CampoSimple("V.TIAC_X_TIAC", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_PAQUETE = new CampoSimple("V.T_PAQUETE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IMPLEMENTACION = new CampoSimple("V.V_IMPLEMENTACION", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Clave de la variable (X_VARI). */
	private TpoPK REFVARIABLE = null;
	/** Nombre (C_NOMBRE). */
	private String NOMBRE = null;
	/** Descripción (D_DESCRIPCION). */
	private String DESCRIPCION = null;
	/** Nombre de la función que calcula el valor (T_NOMB_FUNCION). */
	private String FUNCION = null;
	/** Sistema (STMA_X_STMA). */
	private TrSistema STMA = null;
	/** Tipo de acto al que se limita (TIAC_X_TIAC). */
	private TrTipoActo TIPOACTO = null;
	/** Paquete de la función (T_PAQUETE). */
	private String PAQUETE = null;
	/** Implementación de la función (V_IMPLEMENTACION). */
	private String IMPLEMENTACION = null;

	/** Constructor de <code>TrVariable</code>. */
	public TrVariable() {
	}

	/**
	 * Copia del objeto; la clave, el sistema y el tipo de acto se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrVariable obj = null;
		try {
			// TrTipoActo.clone also clones its own key and system. The copy therefore shares no
			// key, system or tipo de acto object with this one.
			obj = (TrVariable) super.clone();
			if (this.REFVARIABLE != null)
				obj.setREFVARIABLE((TpoPK) this.REFVARIABLE.clone());
			if (this.STMA != null)
				obj.setSTMA((TrSistema) this.STMA.clone());
			if (this.TIPOACTO != null)
				obj.setTIPOACTO((TrTipoActo) this.TIPOACTO.clone());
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
		if (!(o instanceof TrVariable))
			return false;
		TrVariable obj = (TrVariable) o;
		// STMA and TIPOACTO compare through their own equals. For TIPOACTO that includes its TIPO,
		// so the same variable loaded with differently tagged tipos de acto is not equal.
		return iguales(this.REFVARIABLE, obj.REFVARIABLE) && iguales(this.NOMBRE, obj.NOMBRE)
				&& iguales(this.DESCRIPCION, obj.DESCRIPCION) && iguales(this.FUNCION, obj.FUNCION)
				&& iguales(this.STMA, obj.STMA) && iguales(this.TIPOACTO, obj.TIPOACTO)
				&& iguales(this.PAQUETE, obj.PAQUETE) && iguales(this.IMPLEMENTACION, obj.IMPLEMENTACION);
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

	public String getFUNCION() {
		return this.FUNCION;
	}

	public String getIMPLEMENTACION() {
		return this.IMPLEMENTACION;
	}

	public String getNOMBRE() {
		return this.NOMBRE;
	}

	public String getPAQUETE() {
		return this.PAQUETE;
	}

	public TpoPK getREFVARIABLE() {
		return this.REFVARIABLE;
	}

	public TrSistema getSTMA() {
		return this.STMA;
	}

	public TrTipoActo getTIPOACTO() {
		return this.TIPOACTO;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setFUNCION(String funcion) {
		this.FUNCION = funcion;
	}

	public void setIMPLEMENTACION(String implementacion) {
		this.IMPLEMENTACION = implementacion;
	}

	public void setNOMBRE(String nombre) {
		this.NOMBRE = nombre;
	}

	public void setPAQUETE(String paquete) {
		this.PAQUETE = paquete;
	}

	public void setREFVARIABLE(TpoPK refvariable) {
		this.REFVARIABLE = refvariable;
	}

	public void setSTMA(TrSistema stma) {
		this.STMA = stma;
	}

	public void setTIPOACTO(TrTipoActo tipoacto) {
		this.TIPOACTO = tipoacto;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		return this.REFVARIABLE + " / " + this.NOMBRE + " / " + this.DESCRIPCION + " / " + this.FUNCION + " / "
				+ this.STMA + " / " + this.TIPOACTO + " / " + this.PAQUETE + " / " + this.IMPLEMENTACION;
	}
}
