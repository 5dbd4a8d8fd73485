package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_TIPOS_NORMATIVA (tipos de normativa). La clave es X_TINO; C_NIWA guarda el
 * código NIWA como texto.
 */
public class TrTipoNormativa implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -186288419099839944L;

	//Campos de la tabla
	public static final Campo CAMPO_REFTIPONORM = new CampoSimple("TR_TIPOS_NORMATIVA.X_TINO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA = new CampoSimple("TR_TIPOS_NORMATIVA.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The DESCRIPCION property maps to column D_TIPO_NORMA, not D_DESCRIPCION as in most other
	 * type tables.
	 */
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TIPOS_NORMATIVA.D_TIPO_NORMA", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Here C_NIWA is text and is held as a String. TrTipoPublicacion maps a column of the same
	 * name as a number.
	 */
	public static final Campo CAMPO_CODWANDA = new CampoSimple("TR_TIPOS_NORMATIVA.C_NIWA", TipoCampo.TIPO_VARCHAR2);
	/**
	 * L_OBSOLETO is a text flag, so filters on it compare strings.
	 */
	public static final Campo CAMPO_OBSOLETO = new CampoSimple("TR_TIPOS_NORMATIVA.L_OBSOLETO", TipoCampo.TIPO_VARCHAR2);

	private TpoPK REFTIPONORM = null;
	private String ABREVIATURA = null;
	private String DESCRIPCION = null;
	private String CODWANDA = null;
	private String OBSOLETO = null;

	/** Constructor de <code>TrTipoNormativa</code>. */
	public TrTipoNormativa() {
		super();
	}

	/**
	 * Copia del objeto. Sólo la clave se copia en profundidad; las cadenas se comparten.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// Only the key gets its own copy. Strings cannot change, so an edit on either object
			// only replaces that object's reference.
			obj = super.clone();
			if (REFTIPONORM != null)
				((TrTipoNormativa) obj).setREFTIPONORM((TpoPK) REFTIPONORM.clone());
		} catch (CloneNotSupportedException ex) {
			// On failure the message is printed and null is returned instead of the exception.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos; dos nulos se consideran iguales.
	 *
	 * @param o Objeto a comparar
	 * @return <code>true</code> si todos los atributos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrTipoNormativa))
			return false;
		TrTipoNormativa obj = (TrTipoNormativa) o;
		// CODWANDA is compared as text, so "07" and "7" are different codes.
		return Objects.equals(REFTIPONORM, obj.REFTIPONORM)
			&& Objects.equals(ABREVIATURA, obj.ABREVIATURA)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(CODWANDA, obj.CODWANDA)
			&& Objects.equals(OBSOLETO, obj.OBSOLETO);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrTipoNormativa obj) {
		return equals((Object) obj);
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// The hash depends on the key. Changing the key while the object sits in a hash-based
		// collection leaves it in the wrong bucket.
		return (REFTIPONORM != null) ? REFTIPONORM.hashCode() : super.hashCode();
	}

	/** @return Abreviatura del tipo de normativa */
	public String getABREVIATURA() {
		return ABREVIATURA;
	}

	/** @return Código NIWA (C_NIWA) */
	public String getCODWANDA() {
		return CODWANDA;
	}

	/** @return Descripción del tipo de normativa */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Marca de obsoleto (S/N) */
	public String getOBSOLETO() {
		return OBSOLETO;
	}

	/** @return Referencia del tipo de normativa (X_TINO) */
	public TpoPK getREFTIPONORM() {
		return REFTIPONORM;
	}

	/** @param abreviatura Abreviatura del tipo de normativa */
	public void setABREVIATURA(String abreviatura) {
		ABREVIATURA = abreviatura;
	}

	/** @param codwanda Código NIWA (C_NIWA) */
	public void setCODWANDA(String codwanda) {
		CODWANDA = codwanda;
	}

	/** @param descripcion Descripción del tipo de normativa */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param obsoleto Marca de obsoleto (S/N) */
	public void setOBSOLETO(String obsoleto) {
		OBSOLETO = obsoleto;
	}

	/** @param reftiponorm Referencia del tipo de normativa (X_TINO) */
	public void setREFTIPONORM(TpoPK reftiponorm) {
		REFTIPONORM = reftiponorm;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return REFTIPONORM + " / " + ABREVIATURA + " / " + DESCRIPCION
			+ " / " + CODWANDA + " / " + OBSOLETO;
	}

}
