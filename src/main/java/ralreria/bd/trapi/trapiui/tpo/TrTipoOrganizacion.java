/*
 * Holds one organization-type row as three strings (code, description and validity flag), each
 * with a column constant in GN_TIPOS_ORGANIZACION; equality compares all three strings and hashing
 * uses only the code.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

public class TrTipoOrganizacion
		implements Serializable, Cloneable {
	private static final long serialVersionUID = -3516270136443305577L;

	/**
	 * Each column constant pairs a table-qualified column name with its TipoCampo type, and all
	 * three here are declared VARCHAR2.
	 */
	public static final Campo CAMPO_CODTIPOORGZ =
			new CampoSimple("GN_TIPOS_ORGANIZACION.C_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION =
			new CampoSimple("GN_TIPOS_ORGANIZACION.D_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VIGENTE =
			new CampoSimple("GN_TIPOS_ORGANIZACION.L_VIGENTE", TipoCampo.TIPO_VARCHAR2);

	private String CODTIPOORGZ = null;
	private String DESCRIPCION = null;
	private String VIGENTE = null;

	public TrTipoOrganizacion() {
	}

	@Override
	public Object clone()
			throws CloneNotSupportedException {
		// super.clone gives a shallow copy, which is enough because the fields are immutable
		// strings. If it throws, the message is printed and null is returned instead.
		Object obj = null;
		try {
			obj = super.clone();
		} catch (final CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	@Override
	public boolean equals(final Object o) {
		TrTipoOrganizacion obj = null;
		if (o instanceof TrTipoOrganizacion) {
			obj = (TrTipoOrganizacion) o;
			// A field pair matches when both are null or equals holds, so two all-null instances
			// are equal.
			if (this.CODTIPOORGZ == null) {
				if (obj.CODTIPOORGZ != null)
					return false;
			} else if (!this.CODTIPOORGZ.equals(obj.CODTIPOORGZ))
				return false;
			if (this.DESCRIPCION == null) {
				if (obj.DESCRIPCION != null)
					return false;
			} else if (!this.DESCRIPCION.equals(obj.DESCRIPCION))
				return false;
			if (this.VIGENTE == null) {
				if (obj.VIGENTE != null)
					return false;
			} else if (!this.VIGENTE.equals(obj.VIGENTE))
				return false;

			return true;
		}
		return false;
	}

	/**
	 * Delegates to equals(Object), so calls bound statically to either signature give the same
	 * answer.
	 */
	public boolean equals(final TrTipoOrganizacion obj) {
		return this.equals((Object) obj);
	}

	public String getCODTIPOORGZ() {
		return this.CODTIPOORGZ;
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public String getVIGENTE() {
		return this.VIGENTE;
	}

	@Override
	public int hashCode() {
		// A null code falls back to Object's identity hash.
		return this.CODTIPOORGZ != null ? this.CODTIPOORGZ.hashCode() : super.hashCode();
	}

	public void setCODTIPOORGZ(final String codtipoorgz) {
		this.CODTIPOORGZ = codtipoorgz;
	}

	public void setDESCRIPCION(final String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setVIGENTE(final String vigente) {
		this.VIGENTE = vigente;
	}

	@Override
	public String toString() {
		// Nulls print as "null"; for example, code "01", description null and flag "S" give "01 /
		// null / S".
		return this.CODTIPOORGZ + " / " + this.DESCRIPCION + " / " + this.VIGENTE;
	}
}
