package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_TIPOS_RELACIONES (tipos de relación entre fases, transiciones y tipos de
 * documento). Cada tipo pertenece a un sistema (STMA_X_STMA); el DAO lo lee unido a GN_SISTEMAS.
 */
public class TrTipoRelacion implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 6968351253776480854L;

	//Campos de la tabla
	public static final Campo CAMPO_REFTIPORELA = new CampoSimple("TR_TIPOS_RELACIONES.X_TIRE", TipoCampo.TIPO_NUMBER);
	/**
	 * This table names the row with C_NOMBRE, where the other type tables use C_ABREVIATURA.
	 */
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_TIPOS_RELACIONES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TIPOS_RELACIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_TIPOS_RELACIONES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	private TpoPK REFTIPORELA = null;
	private String NOMBRE = null;
	private String DESCRIPCION = null;
	private TrSistema STMA = null;

	/** Constructor de <code>TrTipoRelacion</code>. */
	public TrTipoRelacion() {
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
			// After this shallow copy, the key and the system are still shared until they are
			// replaced below.
			obj = super.clone();
			if (REFTIPORELA != null)
				((TrTipoRelacion) obj).setREFTIPORELA((TpoPK) REFTIPORELA.clone());
			if (STMA != null)
				((TrTipoRelacion) obj).setSTMA((TrSistema) STMA.clone());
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
		if (!(o instanceof TrTipoRelacion))
			return false;
		TrTipoRelacion obj = (TrTipoRelacion) o;
		// STMA is compared with TrSistema.equals, so the whole system object takes part, not only
		// its key.
		return Objects.equals(REFTIPORELA, obj.REFTIPORELA)
			&& Objects.equals(NOMBRE, obj.NOMBRE)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(STMA, obj.STMA);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrTipoRelacion obj) {
		// This overload is chosen at compile time when the argument's static type is
		// TrTipoRelacion. Delegating keeps results such as equals(null) returning false.
		return equals((Object) obj);
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// The hash depends on the key. Changing the key while the object sits in a hash-based
		// collection leaves it in the wrong bucket.
		return (REFTIPORELA != null) ? REFTIPORELA.hashCode() : super.hashCode();
	}

	/** @return Descripción del tipo de relación */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Nombre del tipo de relación */
	public String getNOMBRE() {
		return NOMBRE;
	}

	/** @return Referencia del tipo de relación (X_TIRE) */
	public TpoPK getREFTIPORELA() {
		return REFTIPORELA;
	}

	/** @return Sistema al que pertenece el tipo de relación */
	public TrSistema getSTMA() {
		return STMA;
	}

	/** @param descripcion Descripción del tipo de relación */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param nombre Nombre del tipo de relación */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	/** @param reftiporela Referencia del tipo de relación (X_TIRE) */
	public void setREFTIPORELA(TpoPK reftiporela) {
		REFTIPORELA = reftiporela;
	}

	/** @param stma Sistema al que pertenece el tipo de relación */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return REFTIPORELA + " / " + NOMBRE + " / " + DESCRIPCION + " / " + STMA;
	}

}
