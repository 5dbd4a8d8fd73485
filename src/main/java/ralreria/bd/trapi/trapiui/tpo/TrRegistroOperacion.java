package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_REGISTRO_OPERACIONES: operación anotada sobre una relación entre
 * interesados, con el límite de relación al que se refiere, si lo hay.
 */
public class TrRegistroOperacion implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized with the current one impossible to
	 * deserialize.
	 */
	private static final long serialVersionUID = -7093508841173329411L;

	// Campos
	public static final Campo CAMPO_REFREGOPERACION = new CampoSimple("TR_REGISTRO_OPERACIONES.X_REOP", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRELACIONINTE = new CampoSimple("TR_REGISTRO_OPERACIONES.REIN_X_REIN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFLIMITERELA = new CampoSimple("TR_REGISTRO_OPERACIONES.LIRE_X_LIRE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FECHA = new CampoSimple("TR_REGISTRO_OPERACIONES.F_OPERACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_REGISTRO_OPERACIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Clave del registro (X_REOP, secuencia TR_S_REOP). */
	private TpoPK REFREGOPERACION = null;
	/** Relación entre interesados (REIN_X_REIN); obligatoria. */
	private TpoPK REFRELACIONINTE = null;
	/** Límite de la relación (LIRE_X_LIRE); opcional. */
	private TpoPK REFLIMITERELA = null;
	/** Fecha de la operación (F_OPERACION). */
	private Timestamp FECHA = null;
	/** Descripción de la operación (D_DESCRIPCION). */
	private String DESCRIPCION = null;

	/** Constructor de <code>TrRegistroOperacion</code>. */
	public TrRegistroOperacion() {
	}

	/**
	 * Copia del objeto; claves y fecha se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrRegistroOperacion obj = null;
		try {
			// Field-by-field copy; the three keys and the date are replaced below so the copy
			// shares none of them with the original.
			obj = (TrRegistroOperacion) super.clone();
			if (this.REFREGOPERACION != null)
				obj.setREFREGOPERACION((TpoPK) this.REFREGOPERACION.clone());
			if (this.REFRELACIONINTE != null)
				obj.setREFRELACIONINTE((TpoPK) this.REFRELACIONINTE.clone());
			if (this.REFLIMITERELA != null)
				obj.setREFLIMITERELA((TpoPK) this.REFLIMITERELA.clone());
			if (this.FECHA != null)
				obj.setFECHA((Timestamp) this.FECHA.clone());
		} catch (CloneNotSupportedException ex) {
			// On failure the message is printed and null is returned, not the exception.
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
		if (!(o instanceof TrRegistroOperacion))
			return false;
		TrRegistroOperacion obj = (TrRegistroOperacion) o;
		// The optional limit key counts too: a bean with no limit equals only another bean with no
		// limit.
		return iguales(this.REFREGOPERACION, obj.REFREGOPERACION) && iguales(this.REFRELACIONINTE, obj.REFRELACIONINTE)
				&& iguales(this.REFLIMITERELA, obj.REFLIMITERELA) && iguales(this.FECHA, obj.FECHA)
				&& iguales(this.DESCRIPCION, obj.DESCRIPCION);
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
		// Equal beans have equal keys and therefore equal hashes; every bean without a key hashes
		// to 0.
		return (this.REFREGOPERACION != null) ? this.REFREGOPERACION.hashCode() : 0;
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public Timestamp getFECHA() {
		return this.FECHA;
	}

	public TpoPK getREFLIMITERELA() {
		return this.REFLIMITERELA;
	}

	public TpoPK getREFREGOPERACION() {
		return this.REFREGOPERACION;
	}

	public TpoPK getREFRELACIONINTE() {
		return this.REFRELACIONINTE;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setFECHA(Timestamp fecha) {
		this.FECHA = fecha;
	}

	public void setREFLIMITERELA(TpoPK reflimiterela) {
		this.REFLIMITERELA = reflimiterela;
	}

	public void setREFREGOPERACION(TpoPK refregoperacion) {
		this.REFREGOPERACION = refregoperacion;
	}

	public void setREFRELACIONINTE(TpoPK refrelacioninte) {
		this.REFRELACIONINTE = refrelacioninte;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// A null key or limit prints as "null".
		return this.REFREGOPERACION + " / " + this.REFRELACIONINTE + " / " + this.REFLIMITERELA + " / "
				+ this.FECHA + " / " + this.DESCRIPCION;
	}
}
