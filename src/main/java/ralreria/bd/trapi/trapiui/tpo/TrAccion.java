package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.util.Objects;

/**
 * Acción definida en TR_CONDICIONES_ACCIONES (V_TIPO = 'A'), tal como la ve la parte de
 * usuario: nombre, descripción y sistema al que pertenece.
 */
public class TrAccion implements Serializable, Cloneable {

	private static final long serialVersionUID = 2874119356610447183L;

	/** C_NOMBRE */
	private String NOMBRE = null;
	/** D_DESCRIPCION */
	private String DESCRIPCION = null;
	/** STMA_X_STMA */
	private TrSistema STMA = null;

	/** Constructor de <code>TrAccion</code>. */
	public TrAccion() {
	}

	/**
	 * Copia el objeto; el sistema se clona para que la copia pueda cambiarlo por su cuenta.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			// The system is cloned so the copy can change its system without touching the
			// original. Strings are immutable and stay shared.
			if (STMA != null)
				((TrAccion) obj).setSTMA((TrSistema) STMA.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		// Returns null only if super.clone fails. If STMA.clone throws, obj already holds the
		// shallow copy, which is returned still sharing the original system.
		return obj;
	}

	/**
	 * Iguales si coinciden nombre, descripción y sistema (dos nulos se consideran iguales).
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrAccion))
			return false;
		TrAccion obj = (TrAccion) o;
		return Objects.equals(NOMBRE, obj.NOMBRE)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(STMA, obj.STMA);
	}

	/**
	 * This overload delegates so that a call resolved at compile time to it gives the same result
	 * as equals(Object).
	 */
	public boolean equals(TrAccion obj) {
		return equals((Object) obj);
	}

	/** El código hash sale sólo del nombre. */
	@Override
	public int hashCode() {
		// Uses only the name, which equals also compares. A null name falls back to the identity
		// hash.
		return NOMBRE != null ? NOMBRE.hashCode() : super.hashCode();
	}

	public String getNOMBRE() {
		return NOMBRE;
	}

	public void setNOMBRE(String nombre) {
		this.NOMBRE = nombre;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public TrSistema getSTMA() {
		return STMA;
	}

	public void setSTMA(TrSistema stma) {
		this.STMA = stma;
	}

	@Override
	public String toString() {
		return NOMBRE + " / " + DESCRIPCION + " / " + STMA;
	}
}
