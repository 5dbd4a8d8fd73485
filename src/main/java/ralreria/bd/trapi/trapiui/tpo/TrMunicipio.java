package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * TPO de la entidad de negocio TrMunicipio (tabla GN_MUNICIPIOS). El municipio se identifica por
 * su código y el de su provincia.
 */
public class TrMunicipio implements Serializable, Cloneable {
	private static final long serialVersionUID = 5239086614218037449L;

	/**
	 * A municipio is identified by this code together with the province code.
	 */
	public static final Campo CAMPO_CODMUNICIPIO = new CampoSimple("GN_MUNICIPIOS.C_MUNICIPIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODPROVINCIA = new CampoSimple("GN_MUNICIPIOS.PROV_C_PROVINCIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("GN_MUNICIPIOS.S_MUNICIPIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("GN_MUNICIPIOS.D_MUNICIPIO", TipoCampo.TIPO_VARCHAR2);

	private String CODMUNICIPIO = null;
	/** Provincia del municipio; se crea al establecer su código. */
	private TrProvincia PROVINCIA = null;
	private String NOMBRE = null;
	private String DESCRIPCION = null;

	/**
	 * Genera una copia del objeto actual; la provincia se clona.
	 * @return nueva referencia
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrMunicipio obj = null;
		try {
			// The province is cloned so that setCODPROVINCIA on the copy does not change the
			// original's province.
			obj = (TrMunicipio) super.clone();
			if (this.PROVINCIA != null)
				obj.setPROVINCIA((TrProvincia) this.PROVINCIA.clone());
		} catch (CloneNotSupportedException ex) {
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
		if (!(o instanceof TrMunicipio))
			return false;
		TrMunicipio ref = (TrMunicipio) o;
		// PROVINCIA is compared through TrProvincia.equals, so all of the province's fields count,
		// not just its code.
		return iguales(this.CODMUNICIPIO, ref.CODMUNICIPIO) && iguales(this.PROVINCIA, ref.PROVINCIA)
				&& iguales(this.NOMBRE, ref.NOMBRE) && iguales(this.DESCRIPCION, ref.DESCRIPCION);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public String getCODMUNICIPIO() {
		return this.CODMUNICIPIO;
	}

	/**
	 * Código de la provincia, tomado del objeto <code>PROVINCIA</code>.
	 * @return código o <code>null</code> si no hay provincia.
	 */
	public String getCODPROVINCIA() {
		// Returns null when there is no province object.
		return (this.PROVINCIA != null) ? this.PROVINCIA.getCODPROVINCIA() : null;
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public String getNOMBRE() {
		return this.NOMBRE;
	}

	public TrProvincia getPROVINCIA() {
		return this.PROVINCIA;
	}

	/**
	 * Two municipios with the same code in different provinces get the same hash but are not
	 * equal.
	 */
	@Override
	public int hashCode() {
		// El código de municipio sólo es único dentro de su provincia; el hash usa el de municipio.
		return (this.CODMUNICIPIO != null) ? this.CODMUNICIPIO.hashCode() : super.hashCode();
	}

	public void setCODMUNICIPIO(String codmunicipio) {
		this.CODMUNICIPIO = codmunicipio;
	}

	/**
	 * Establece el código de la provincia; si aún no hay objeto <code>PROVINCIA</code> se crea uno
	 * que sólo lleva ese código.
	 * @param codprovincia código de la provincia.
	 */
	public void setCODPROVINCIA(String codprovincia) {
		// The province is created on demand so a row can be filled one field at a time. An
		// existing province keeps its other fields; only its code changes.
		if (this.PROVINCIA == null)
			this.PROVINCIA = new TrProvincia();
		this.PROVINCIA.setCODPROVINCIA(codprovincia);
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setNOMBRE(String nombre) {
		this.NOMBRE = nombre;
	}

	/**
	 * Stores the given object itself. A later setCODPROVINCIA changes that object.
	 */
	public void setPROVINCIA(TrProvincia provincia) {
		this.PROVINCIA = provincia;
	}

	@Override
	public String toString() {
		return this.CODMUNICIPIO + " / " + this.PROVINCIA + " / " + this.NOMBRE + " / " + this.DESCRIPCION;
	}
}
