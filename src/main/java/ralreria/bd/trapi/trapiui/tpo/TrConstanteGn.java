package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Bean asociado a la tabla GN_CONSTANTES: una constante general, común a todos los sistemas.
 */
public class TrConstanteGn implements Serializable, Cloneable {

	private static final long serialVersionUID = 5530296816142860973L;

	// Campos (la consulta lee GN_CONSTANTES sin alias)
	/** C_CONSTANTE: código de la constante (clave). */
	public static final Campo CAMPO_CODCONSTANTE = new CampoSimple("GN_CONSTANTES.C_CONSTANTE", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The names carry the table name, not an alias, because the query reads GN_CONSTANTES without
	 * one. Renaming the table in the query means changing these strings.
	 */
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("GN_CONSTANTES.D_CONSTANTE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VALOR = new CampoSimple("GN_CONSTANTES.V_CONSTANTE", TipoCampo.TIPO_VARCHAR2);

	/** C_CONSTANTE */
	private String CODCONSTANTE = null;
	/** D_CONSTANTE */
	private String DESCRIPCION = null;
	/** V_CONSTANTE */
	private String VALOR = null;

	/** Constructor de <code>TrConstanteGn</code>. */
	public TrConstanteGn() {
	}

	/**
	 * Todos los atributos son cadenas, así que la copia superficial ya es independiente.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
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
		if (!(o instanceof TrConstanteGn))
			return false;
		TrConstanteGn obj = (TrConstanteGn) o;
		// Objects.equals matches two nulls and never throws on a null attribute.
		return Objects.equals(CODCONSTANTE, obj.CODCONSTANTE)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(VALOR, obj.VALOR);
	}

	/**
	 * This is an overload, not an override, and it delegates so both forms agree. A null argument
	 * gives false because instanceof fails on null.
	 */
	public boolean equals(TrConstanteGn obj) {
		return equals((Object) obj);
	}

	/** El código hash sale sólo del código de la constante. */
	@Override
	public int hashCode() {
		// Equal beans share CODCONSTANTE, so they hash alike. Beans with the same code but a
		// different description or value land in the same bucket and stay unequal.
		return CODCONSTANTE != null ? CODCONSTANTE.hashCode() : super.hashCode();
	}

	public String getCODCONSTANTE() {
		return CODCONSTANTE;
	}

	public void setCODCONSTANTE(String codconstante) {
		this.CODCONSTANTE = codconstante;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public String getVALOR() {
		return VALOR;
	}

	public void setVALOR(String valor) {
		this.VALOR = valor;
	}

	@Override
	public String toString() {
		return CODCONSTANTE + " / " + DESCRIPCION + " / " + VALOR;
	}
}
