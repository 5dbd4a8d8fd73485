package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Caducidad definida para un procedimiento (tabla TR_CADUCIDADES), tal como la ve la parte de
 * usuario.
 */
public class TrCaducidad implements Serializable, Cloneable {

	private static final long serialVersionUID = -4716245480903387214L;

	// Campos (las consultas nombran TR_CADUCIDADES sin alias)
	public static final Campo CAMPO_REFCADU = new CampoSimple("TR_CADUCIDADES.X_CADU", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA = new CampoSimple("TR_CADUCIDADES.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_CADUCIDADES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_CADUCIDADES.V_TIPO", TipoCampo.TIPO_VARCHAR2);

	/** X_CADU */
	private TpoPK REFCADU = null;
	/** C_ABREVIATURA */
	private String ABREVIATURA = null;
	/** D_DESCRIPCION */
	private String DESCRIPCION = null;
	/** V_TIPO */
	private String TIPO = null;

	/** Constructor de <code>TrCaducidad</code>. */
	public TrCaducidad() {
	}

	/**
	 * Copia el objeto; la clave se clona, el resto es inmutable y se comparte.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// super.clone copies references only; the key then gets its own copy, and the three
			// strings stay shared because they are immutable.
			obj = super.clone();
			if (REFCADU != null)
				((TrCaducidad) obj).setREFCADU((TpoPK) REFCADU.clone());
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
		if (!(o instanceof TrCaducidad))
			return false;
		TrCaducidad obj = (TrCaducidad) o;
		return Objects.equals(REFCADU, obj.REFCADU)
			&& Objects.equals(ABREVIATURA, obj.ABREVIATURA)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(TIPO, obj.TIPO);
	}

	public boolean equals(TrCaducidad obj) {
		// The cast sends the call to equals(Object); without it this overload would call itself
		// endlessly.
		return equals((Object) obj);
	}

	/** El código hash sale sólo de la clave. */
	@Override
	public int hashCode() {
		// Equal objects share the same key. Changing the key while the object is in a hash set or
		// map leaves it in a bucket it no longer hashes to.
		return REFCADU != null ? REFCADU.hashCode() : super.hashCode();
	}

	public TpoPK getREFCADU() {
		return REFCADU;
	}

	public void setREFCADU(TpoPK refcadu) {
		this.REFCADU = refcadu;
	}

	public String getABREVIATURA() {
		return ABREVIATURA;
	}

	public void setABREVIATURA(String abreviatura) {
		this.ABREVIATURA = abreviatura;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public String getTIPO() {
		return TIPO;
	}

	public void setTIPO(String tipo) {
		this.TIPO = tipo;
	}

	@Override
	public String toString() {
		return REFCADU + " / " + ABREVIATURA + " / " + DESCRIPCION + " / " + TIPO;
	}
}
