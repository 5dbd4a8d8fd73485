package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.tpo.TpoPK;

/**
 * Bloque permitido que se muestra dentro del explorador para una fase de un expediente
 * (<code>TrExplorador.getBLOQPERMITIDOS()</code>).
 */
public class TrBloqueExplorador implements Serializable, Cloneable {

	private static final long serialVersionUID = 1572468026351194283L;

	/** X_BLPE del bloque permitido. */
	private TpoPK REFBLOQUEPER = null;
	/** D_DESCRIPCION del bloque permitido. */
	private String DESCRIPCION = null;
	/** N_ORDEN; nulo si no tiene orden (distinto de cero). */
	private Integer ORDEN = null;
	/** L_OBLIGATORIO */
	private String OBLIGATORIO = null;

	/** Constructor de <code>TrBloqueExplorador</code>. */
	public TrBloqueExplorador() {
	}

	/**
	 * Copia el objeto; la clave se clona, el resto es inmutable y se comparte.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			if (REFBLOQUEPER != null)
				((TrBloqueExplorador) obj).setREFBLOQUEPER((TpoPK) REFBLOQUEPER.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Iguales si coinciden clave, obligatoriedad, descripción y orden (dos nulos son iguales).
	 * <code>TrExploradorDAO</code> se apoya en él para no repetir bloques de una fase.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrBloqueExplorador))
			return false;
		TrBloqueExplorador obj = (TrBloqueExplorador) o;
		// ORDEN goes through Objects.equals, so two Integers of equal value match even outside the
		// boxed cache, e.g. 1000 and 1000, where == would fail.
		return Objects.equals(REFBLOQUEPER, obj.REFBLOQUEPER)
			&& Objects.equals(OBLIGATORIO, obj.OBLIGATORIO)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(ORDEN, obj.ORDEN);
	}

	/** El código hash sale sólo de la clave. */
	@Override
	public int hashCode() {
		// Equal objects share the key. Changing the key while stored in a hash set or map leaves
		// the entry in a bucket it no longer hashes to.
		return REFBLOQUEPER != null ? REFBLOQUEPER.hashCode() : super.hashCode();
	}

	public TpoPK getREFBLOQUEPER() {
		return REFBLOQUEPER;
	}

	public void setREFBLOQUEPER(TpoPK refbloqueper) {
		this.REFBLOQUEPER = refbloqueper;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public Integer getORDEN() {
		return ORDEN;
	}

	public void setORDEN(Integer orden) {
		this.ORDEN = orden;
	}

	public String getOBLIGATORIO() {
		return OBLIGATORIO;
	}

	public void setOBLIGATORIO(String obligatorio) {
		this.OBLIGATORIO = obligatorio;
	}

	@Override
	public String toString() {
		// Null fields print as "null": description X with all else null gives "null / X / null /
		// null".
		return REFBLOQUEPER + " / " + DESCRIPCION + " / " + OBLIGATORIO + " / " + ORDEN;
	}
}
