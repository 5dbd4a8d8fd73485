package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_TIPOS_PUBLICACION (tipos de publicación). La clave es X_TIPU; C_NIWA
 * guarda el código NIWA como número.
 */
public class TrTipoPublicacion implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 111738771551182850L;

	//Campos de la tabla
	public static final Campo CAMPO_REFTIPOPUB = new CampoSimple("TR_TIPOS_PUBLICACION.X_TIPU", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA = new CampoSimple("TR_TIPOS_PUBLICACION.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The DESCRIPCION property maps to column D_TIPO_PUBLI, not D_DESCRIPCION.
	 */
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TIPOS_PUBLICACION.D_TIPO_PUBLI", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Here C_NIWA is a NUMBER column. TrTipoNormativa maps a column of the same name as text.
	 */
	public static final Campo CAMPO_CODWANDA = new CampoSimple("TR_TIPOS_PUBLICACION.C_NIWA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_OBSOLETO = new CampoSimple("TR_TIPOS_PUBLICACION.L_OBSOLETO", TipoCampo.TIPO_VARCHAR2);

	private TpoPK REFTIPOPUB = null;
	private String ABREVIATURA = null;
	private String DESCRIPCION = null;
	/**
	 * An Integer rather than an int, so a missing code stays null instead of becoming 0.
	 */
	private Integer CODWANDA = null;
	private String OBSOLETO = null;

	/** Constructor de <code>TrTipoPublicacion</code>. */
	public TrTipoPublicacion() {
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
			// Integer and String values cannot change, so only the key needs its own copy.
			obj = super.clone();
			if (REFTIPOPUB != null)
				((TrTipoPublicacion) obj).setREFTIPOPUB((TpoPK) REFTIPOPUB.clone());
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
		if (!(o instanceof TrTipoPublicacion))
			return false;
		TrTipoPublicacion obj = (TrTipoPublicacion) o;
		// Objects.equals compares CODWANDA by value. Two separately boxed 1000 values are equal,
		// where == on them could be false.
		return Objects.equals(REFTIPOPUB, obj.REFTIPOPUB)
			&& Objects.equals(ABREVIATURA, obj.ABREVIATURA)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(CODWANDA, obj.CODWANDA)
			&& Objects.equals(OBSOLETO, obj.OBSOLETO);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrTipoPublicacion obj) {
		return equals((Object) obj);
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// The hash depends on the key. Changing the key while the object sits in a hash-based
		// collection leaves it in the wrong bucket.
		return (REFTIPOPUB != null) ? REFTIPOPUB.hashCode() : super.hashCode();
	}

	/** @return Abreviatura del tipo de publicación */
	public String getABREVIATURA() {
		return ABREVIATURA;
	}

	/** @return Código NIWA (C_NIWA) */
	public Integer getCODWANDA() {
		return CODWANDA;
	}

	/** @return Descripción del tipo de publicación */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Marca de obsoleto (S/N) */
	public String getOBSOLETO() {
		return OBSOLETO;
	}

	/** @return Referencia del tipo de publicación (X_TIPU) */
	public TpoPK getREFTIPOPUB() {
		return REFTIPOPUB;
	}

	/** @param abreviatura Abreviatura del tipo de publicación */
	public void setABREVIATURA(String abreviatura) {
		ABREVIATURA = abreviatura;
	}

	/** @param codwanda Código NIWA (C_NIWA) */
	public void setCODWANDA(Integer codwanda) {
		CODWANDA = codwanda;
	}

	/** @param descripcion Descripción del tipo de publicación */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param obsoleto Marca de obsoleto (S/N) */
	public void setOBSOLETO(String obsoleto) {
		OBSOLETO = obsoleto;
	}

	/** @param reftipopub Referencia del tipo de publicación (X_TIPU) */
	public void setREFTIPOPUB(TpoPK reftipopub) {
		REFTIPOPUB = reftipopub;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return REFTIPOPUB + " / " + ABREVIATURA + " / " + DESCRIPCION
			+ " / " + CODWANDA + " / " + OBSOLETO;
	}

}
