package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * TPO de la entidad de negocio TrPais (tabla GN_PAISES).
 */
public class TrPais implements Serializable, Cloneable {
	private static final long serialVersionUID = -3870722658012931495L;

	public static final Campo CAMPO_CODPAIS = new CampoSimple("GN_PAISES.C_PAIS", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("GN_PAISES.S_PAIS", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("GN_PAISES.D_PAIS", TipoCampo.TIPO_VARCHAR2);

	private String CODPAIS = null;
	private String NOMBRE = null;
	private String DESCRIPCION = null;

	/**
	 * Genera una copia del objeto actual; todos los atributos son cadenas inmutables.
	 * @return nueva referencia
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Declared as Object so super.clone needs no cast. A shallow copy is complete because all
		// the fields are Strings.
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException ex) {
			// The exception is not rethrown, and the method returns null.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara la clase con un Object: todos los atributos deben coincidir.
	 * @param o objeto a comparar
	 * @return true si son iguales
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrPais))
			return false;
		TrPais ref = (TrPais) o;
		// Name and description also count, so two countries with the same code but different names
		// are not equal, even though their hashes match.
		return iguales(this.CODPAIS, ref.CODPAIS) && iguales(this.NOMBRE, ref.NOMBRE)
				&& iguales(this.DESCRIPCION, ref.DESCRIPCION);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public String getCODPAIS() {
		return this.CODPAIS;
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public String getNOMBRE() {
		return this.NOMBRE;
	}

	@Override
	public int hashCode() {
		// Falls back to the identity hash when there is no code.
		return (this.CODPAIS != null) ? this.CODPAIS.hashCode() : super.hashCode();
	}

	public void setCODPAIS(String codpais) {
		this.CODPAIS = codpais;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setNOMBRE(String nombre) {
		this.NOMBRE = nombre;
	}

	@Override
	public String toString() {
		return this.CODPAIS + " / " + this.NOMBRE + " / " + this.DESCRIPCION;
	}
}
