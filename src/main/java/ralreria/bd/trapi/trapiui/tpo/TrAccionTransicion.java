package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Acción asociada a una transición en un tipo de evolución (procedimiento).
 * <p>
 * Se lee de TR_CONDICIONES_ACCIONES unida con TR_CONDACC_X_TRANSICIONES; sólo las acciones
 * (V_TIPO = 'A') con L_VALIDA = 'S'.
 */
public class TrAccionTransicion implements Serializable, Cloneable {

	private static final long serialVersionUID = -3419826174400912368L;

	// Campos (la consulta nombra las tablas sin alias)
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_CONDICIONES_ACCIONES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_CONDICIONES_ACCIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_CONDICIONES_ACCIONES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	/**
	 * COMPROBAR comes from the transition link table, not from TR_CONDICIONES_ACCIONES.
	 */
	public static final Campo CAMPO_COMPROBAR = new CampoSimple("TR_CONDACC_X_TRANSICIONES.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2);

	/** Acción asociada (nombre, descripción y sistema). */
	private TrAccion ACCION = null;
	/** V_COMPROBAR: momento en el que se ejecuta la acción. */
	private String COMPROBAR = null;

	/** Constructor de <code>TrAccionTransicion</code>. */
	public TrAccionTransicion() {
	}

	/**
	 * Copia el objeto clonando también la acción.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			// TrAccion.clone also clones its system, so the copy shares no mutable objects with
			// the original.
			if (ACCION != null)
				((TrAccionTransicion) obj).setACCION((TrAccion) ACCION.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		// If the action's clone throws, the shallow copy is returned still sharing ACCION. Null is
		// returned only when super.clone fails.
		return obj;
	}

	/**
	 * Iguales si coinciden la acción y el momento de comprobación (dos nulos son iguales).
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrAccionTransicion))
			return false;
		TrAccionTransicion obj = (TrAccionTransicion) o;
		return Objects.equals(ACCION, obj.ACCION) && Objects.equals(COMPROBAR, obj.COMPROBAR);
	}

	/**
	 * Delegates so that both overloads always agree.
	 */
	public boolean equals(TrAccionTransicion obj) {
		return equals((Object) obj);
	}

	/** El código hash sale sólo de la acción. */
	@Override
	public int hashCode() {
		// This equals the action's name hash. Same-named actions with different COMPROBAR collide,
		// and equals separates them.
		return ACCION != null ? ACCION.hashCode() : super.hashCode();
	}

	public TrAccion getACCION() {
		return ACCION;
	}

	public void setACCION(TrAccion accion) {
		this.ACCION = accion;
	}

	public String getCOMPROBAR() {
		return COMPROBAR;
	}

	public void setCOMPROBAR(String comprobar) {
		this.COMPROBAR = comprobar;
	}

	@Override
	public String toString() {
		return ACCION + " / " + COMPROBAR;
	}
}
