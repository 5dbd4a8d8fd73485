package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Condición asociada a una transición en un tipo de evolución (procedimiento).
 * <p>
 * Se lee de TR_CONDICIONES_ACCIONES unida con TR_CONDACC_X_TRANSICIONES; sólo las condiciones
 * (V_TIPO = 'C') con L_VALIDA = 'S'.
 */
public class TrCondicionTransicion implements Serializable, Cloneable {

	private static final long serialVersionUID = 7398812264113092521L;

	// Campos (la consulta nombra las tablas sin alias)
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_CONDICIONES_ACCIONES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_CONDICIONES_ACCIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_CONDICIONES_ACCIONES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_COMPROBAR = new CampoSimple("TR_CONDACC_X_TRANSICIONES.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBLIGATORIA = new CampoSimple("TR_CONDACC_X_TRANSICIONES.L_OBLIGATORIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MOSTRARMSJ = new CampoSimple("TR_CONDACC_X_TRANSICIONES.V_MOSTRAR_MSJ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MENSAJEOK = new CampoSimple("TR_CONDACC_X_TRANSICIONES.T_MENSAJE_OK", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MENSAJENOOK = new CampoSimple("TR_CONDACC_X_TRANSICIONES.T_MENSAJE_NO_OK", TipoCampo.TIPO_VARCHAR2);

	/** Condición asociada (nombre, descripción y sistema). */
	private TrCondicion CONDICION = null;
	/** V_COMPROBAR: momento en el que se comprueba la condición. */
	private String COMPROBAR = null;
	/** L_OBLIGATORIA: 'S' si la condición debe cumplirse. */
	private String OBLIGATORIA = null;
	/** V_MOSTRAR_MSJ: qué mensaje se muestra ('O' si se cumple, 'N' si no, 'A' ambos). */
	private String MOSTRARMSJ = null;
	/** T_MENSAJE_OK */
	private String MENSAJEOK = null;
	/** T_MENSAJE_NO_OK */
	private String MENSAJENOOK = null;

	/** Constructor de <code>TrCondicionTransicion</code>. */
	public TrCondicionTransicion() {
	}

	/**
	 * Copia el objeto clonando también la condición.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// The condition gets its own copy, so changing it on the copy leaves the original
			// untouched. The five association strings are immutable and stay shared.
			obj = super.clone();
			if (CONDICION != null)
				((TrCondicionTransicion) obj).setCONDICION((TrCondicion) CONDICION.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Iguales si coinciden todos los atributos (dos nulos son iguales).
	 */
	@Override
	public boolean equals(Object o) {
		// Also rejects null, since instanceof is false for null.
		if (!(o instanceof TrCondicionTransicion))
			return false;
		TrCondicionTransicion obj = (TrCondicionTransicion) o;
		// CONDICION is compared through TrCondicion.equals, and the association values also count.
		// The same condition on a transition with a different V_COMPROBAR or message makes a
		// different entry.
		return Objects.equals(CONDICION, obj.CONDICION)
			&& Objects.equals(COMPROBAR, obj.COMPROBAR)
			&& Objects.equals(OBLIGATORIA, obj.OBLIGATORIA)
			&& Objects.equals(MOSTRARMSJ, obj.MOSTRARMSJ)
			&& Objects.equals(MENSAJEOK, obj.MENSAJEOK)
			&& Objects.equals(MENSAJENOOK, obj.MENSAJENOOK);
	}

	public boolean equals(TrCondicionTransicion obj) {
		// The cast sends the call to equals(Object); without it this overload would call itself
		// endlessly.
		return equals((Object) obj);
	}

	/** El código hash sale sólo de la condición. */
	@Override
	public int hashCode() {
		// Equal objects hold equal conditions, so this hash holds only while TrCondicion.hashCode
		// agrees with TrCondicion.equals. Entries for one condition with different association
		// data share a bucket.
		return CONDICION != null ? CONDICION.hashCode() : super.hashCode();
	}

	public TrCondicion getCONDICION() {
		return CONDICION;
	}

	public void setCONDICION(TrCondicion condicion) {
		this.CONDICION = condicion;
	}

	public String getCOMPROBAR() {
		return COMPROBAR;
	}

	public void setCOMPROBAR(String comprobar) {
		this.COMPROBAR = comprobar;
	}

	public String getOBLIGATORIA() {
		return OBLIGATORIA;
	}

	public void setOBLIGATORIA(String obligatoria) {
		this.OBLIGATORIA = obligatoria;
	}

	public String getMOSTRARMSJ() {
		return MOSTRARMSJ;
	}

	public void setMOSTRARMSJ(String mostrarmsj) {
		this.MOSTRARMSJ = mostrarmsj;
	}

	public String getMENSAJEOK() {
		return MENSAJEOK;
	}

	public void setMENSAJEOK(String mensajeok) {
		this.MENSAJEOK = mensajeok;
	}

	public String getMENSAJENOOK() {
		return MENSAJENOOK;
	}

	public void setMENSAJENOOK(String mensajenook) {
		this.MENSAJENOOK = mensajenook;
	}

	@Override
	public String toString() {
		// The condition prints through its own toString; null fields print as "null".
		return CONDICION + " / " + COMPROBAR + " / " + OBLIGATORIA + " / " + MOSTRARMSJ + " / "
			+ MENSAJEOK + " / " + MENSAJENOOK;
	}
}
