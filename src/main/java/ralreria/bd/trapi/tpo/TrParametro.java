package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_PARAMETROS: parámetro de un sistema, con su tipo y tamaño.
 */
public class TrParametro implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = 3591120954708169861L;

	// Campos de la tabla
	public static final Campo CAMPO_REFPARAM = new CampoSimple("TR_PARAMETROS.X_PARA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_PARAMETROS.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_PARAMETROS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_PARAMETROS.V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TAMANIO = new CampoSimple("TR_PARAMETROS.N_TAMANIO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_PARAMETROS.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	/** Clave del parámetro. */
	private TpoPK REFPARAM = null;
	/** Nombre del parámetro. */
	private String NOMBRE = null;
	/** Descripción del parámetro. */
	private String DESCRIPCION = null;
	/** Tipo del parámetro. */
	private String TIPO = null;
	/** Tamaño del parámetro. */
	private Integer TAMANIO = null;
	/** Sistema del parámetro. */
	private TrSistema STMA = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// Besides the key, the system object is copied, so the copy can change it on its own.
			// NOMBRE, DESCRIPCION, TIPO and TAMANIO stay shared; Strings and Integers cannot be
			// changed in place.
			obj = super.clone();
			TrParametro copia = (TrParametro) obj;
			if (REFPARAM != null)
				copia.REFPARAM = (TpoPK) REFPARAM.clone();
			if (STMA != null)
				copia.STMA = (TrSistema) STMA.clone();
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara campo a campo; dos campos nulos se consideran iguales.
	 * @param o objeto a comparar
	 * @return true si es de esta clase y todos sus campos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrParametro))
			return false;
		TrParametro obj = (TrParametro) o;
		if (REFPARAM == null ? obj.REFPARAM != null : !REFPARAM.equals(obj.REFPARAM))
			return false;
		if (NOMBRE == null ? obj.NOMBRE != null : !NOMBRE.equals(obj.NOMBRE))
			return false;
		if (DESCRIPCION == null ? obj.DESCRIPCION != null : !DESCRIPCION.equals(obj.DESCRIPCION))
			return false;
		if (TIPO == null ? obj.TIPO != null : !TIPO.equals(obj.TIPO))
			return false;
		// TAMANIO is compared by value. Using == on Integer would compare references and could
		// fail for equal numbers outside the small-value cache.
		if (TAMANIO == null ? obj.TAMANIO != null : !TAMANIO.equals(obj.TAMANIO))
			return false;
		// The whole TrSistema is compared through its equals, not only its key.
		if (STMA == null ? obj.STMA != null : !STMA.equals(obj.STMA))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrParametro obj) {
		// The cast sends the call to equals(Object) instead of recursing into this overload. A
		// null argument gives false there.
		return equals((Object) obj);
	}

	/**
	 * Devuelve REFPARAM: clave del parámetro.
	 * @return clave del parámetro
	 */
	public TpoPK getREFPARAM() {
		return REFPARAM;
	}

	/**
	 * Establece REFPARAM: clave del parámetro.
	 * @param refparam clave del parámetro
	 */
	public void setREFPARAM(TpoPK refparam) {
		REFPARAM = refparam;
	}

	/**
	 * Devuelve NOMBRE: nombre del parámetro.
	 * @return nombre del parámetro
	 */
	public String getNOMBRE() {
		return NOMBRE;
	}

	/**
	 * Establece NOMBRE: nombre del parámetro.
	 * @param nombre nombre del parámetro
	 */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	/**
	 * Devuelve DESCRIPCION: descripción del parámetro.
	 * @return descripción del parámetro
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/**
	 * Establece DESCRIPCION: descripción del parámetro.
	 * @param descripcion descripción del parámetro
	 */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/**
	 * Devuelve TIPO: tipo del parámetro.
	 * @return tipo del parámetro
	 */
	public String getTIPO() {
		return TIPO;
	}

	/**
	 * Establece TIPO: tipo del parámetro.
	 * @param tipo tipo del parámetro
	 */
	public void setTIPO(String tipo) {
		TIPO = tipo;
	}

	/**
	 * Devuelve TAMANIO: tamaño del parámetro.
	 * @return tamaño del parámetro
	 */
	public Integer getTAMANIO() {
		return TAMANIO;
	}

	/**
	 * Establece TAMANIO: tamaño del parámetro.
	 * @param tamanio tamaño del parámetro
	 */
	public void setTAMANIO(Integer tamanio) {
		TAMANIO = tamanio;
	}

	/**
	 * Devuelve STMA: sistema del parámetro.
	 * @return sistema del parámetro
	 */
	public TrSistema getSTMA() {
		return STMA;
	}

	/**
	 * Establece STMA: sistema del parámetro.
	 * @param stma sistema del parámetro
	 */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/**
	 * El código hash sale de REFPARAM; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Only REFPARAM is hashed. Changing it while the object sits in a HashSet or is a HashMap
		// key leaves the object in a bucket where lookups miss it.
		return (REFPARAM != null) ? REFPARAM.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		return REFPARAM + " / " + NOMBRE + " / " + DESCRIPCION + " / " + TIPO
			+ " / " + TAMANIO + " / " + STMA;
	}
}
