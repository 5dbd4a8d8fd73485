package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_TIPOS_ACTOS: un tipo de acto administrativo de un sistema (STMA_X_STMA), al
 * que se asocian transiciones, documentos y bloques permitidos y variables. Las consultas de
 * <code>TrTipoActoDAO</code> unen la tabla con GN_SISTEMAS o con las transiciones y variables, por
 * eso los campos van calificados con el nombre de la tabla.
 */
public class TrTipoActo implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -5485480211420572710L;

	//Campos de la tabla
	public static final Campo CAMPO_REFTIPOACTO = new CampoSimple("TR_TIPOS_ACTOS.X_TIAC", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA = new CampoSimple("TR_TIPOS_ACTOS.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TIPOS_ACTOS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The row keeps the whole TrSistema object for this column, not only its key.
	 */
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_TIPOS_ACTOS.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	/** Clave del tipo de acto (X_TIAC). */
	private TpoPK REFTIPOACTO = null;
	/** Abreviatura (C_ABREVIATURA). */
	private String ABREVIATURA = null;
	/** Descripción (D_DESCRIPCION). */
	private String DESCRIPCION = null;
	/** Sistema al que pertenece (STMA_X_STMA). */
	private TrSistema STMA = null;

	/** Constructor de <code>TrTipoActo</code>. */
	public TrTipoActo() {
		super();
	}

	/**
	 * Copia del objeto: la clave y el sistema se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// super.clone copies every field by reference, so the key and the system are replaced
			// by their own copies. Editing the copy then leaves the original untouched. Strings
			// cannot change, so they stay shared.
			obj = super.clone();
			if (REFTIPOACTO != null)
				((TrTipoActo) obj).setREFTIPOACTO((TpoPK) REFTIPOACTO.clone());
			if (STMA != null)
				((TrTipoActo) obj).setSTMA((TrSistema) STMA.clone());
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
		if (!(o instanceof TrTipoActo))
			return false;
		TrTipoActo obj = (TrTipoActo) o;
		// STMA is compared with TrSistema.equals, so the whole system object takes part, not only
		// its key.
		return Objects.equals(REFTIPOACTO, obj.REFTIPOACTO)
			&& Objects.equals(ABREVIATURA, obj.ABREVIATURA)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(STMA, obj.STMA);
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// The hash depends on the key. Changing the key while the object sits in a hash-based
		// collection leaves it in the wrong bucket.
		return (REFTIPOACTO != null) ? REFTIPOACTO.hashCode() : super.hashCode();
	}

	/** @return Abreviatura del tipo de acto (C_ABREVIATURA) */
	public String getABREVIATURA() {
		return ABREVIATURA;
	}

	/** @return Descripción del tipo de acto (D_DESCRIPCION) */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Clave del tipo de acto (X_TIAC) */
	public TpoPK getREFTIPOACTO() {
		return REFTIPOACTO;
	}

	/** @return Sistema al que pertenece el tipo de acto */
	public TrSistema getSTMA() {
		return STMA;
	}

	/** @param abreviatura Abreviatura del tipo de acto (C_ABREVIATURA) */
	public void setABREVIATURA(String abreviatura) {
		ABREVIATURA = abreviatura;
	}

	/** @param descripcion Descripción del tipo de acto (D_DESCRIPCION) */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param reftipoacto Clave del tipo de acto (X_TIAC) */
	public void setREFTIPOACTO(TpoPK reftipoacto) {
		REFTIPOACTO = reftipoacto;
	}

	/** @param stma Sistema al que pertenece el tipo de acto */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return REFTIPOACTO + " / " + ABREVIATURA + " / " + DESCRIPCION + " / " + STMA;
	}

}
