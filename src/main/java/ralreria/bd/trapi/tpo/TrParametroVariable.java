package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Fila de la tabla TR_PARAMETROS_VARIABLES: parámetro que recibe una variable, en su orden.
 * El parámetro y la variable se guardan como objetos.
 */
public class TrParametroVariable implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = 3720736925875596683L;

	// Campos de la tabla
	public static final Campo CAMPO_REFPARAM = new CampoSimple("TR_PARAMETROS_VARIABLES.PARA_X_PARA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFVARIABLE = new CampoSimple("TR_PARAMETROS_VARIABLES.VARI_X_VARI", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ORDEN = new CampoSimple("TR_PARAMETROS_VARIABLES.N_ORDEN", TipoCampo.TIPO_NUMBER);

	/** Parámetro. */
	private TrParametro PARAMETRO = null;
	/** Variable. */
	private TrVariable VARIABLE = null;
	/** Orden del parámetro en la variable. */
	private Integer ORDEN = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// The parameter and the variable are copied, so the copy can change them
			// independently. ORDEN is an immutable Integer and stays shared.
			obj = super.clone();
			TrParametroVariable copia = (TrParametroVariable) obj;
			if (PARAMETRO != null)
				copia.PARAMETRO = (TrParametro) PARAMETRO.clone();
			if (VARIABLE != null)
				copia.VARIABLE = (TrVariable) VARIABLE.clone();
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
		if (!(o instanceof TrParametroVariable))
			return false;
		TrParametroVariable obj = (TrParametroVariable) o;
		// The whole TrParametro is compared through its equals: key, name, description, type, size
		// and system.
		if (PARAMETRO == null ? obj.PARAMETRO != null : !PARAMETRO.equals(obj.PARAMETRO))
			return false;
		if (VARIABLE == null ? obj.VARIABLE != null : !VARIABLE.equals(obj.VARIABLE))
			return false;
		if (ORDEN == null ? obj.ORDEN != null : !ORDEN.equals(obj.ORDEN))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrParametroVariable obj) {
		// The cast sends the call to equals(Object) instead of recursing into this overload. A
		// null argument gives false there.
		return equals((Object) obj);
	}

	/**
	 * Devuelve PARAMETRO: parámetro.
	 * @return parámetro
	 */
	public TrParametro getPARAMETRO() {
		return PARAMETRO;
	}

	/**
	 * Establece PARAMETRO: parámetro.
	 * @param parametro parámetro
	 */
	public void setPARAMETRO(TrParametro parametro) {
		PARAMETRO = parametro;
	}

	/**
	 * Devuelve VARIABLE: variable.
	 * @return variable
	 */
	public TrVariable getVARIABLE() {
		return VARIABLE;
	}

	/**
	 * Establece VARIABLE: variable.
	 * @param variable variable
	 */
	public void setVARIABLE(TrVariable variable) {
		VARIABLE = variable;
	}

	/**
	 * Devuelve ORDEN: orden del parámetro en la variable.
	 * @return orden del parámetro en la variable
	 */
	public Integer getORDEN() {
		return ORDEN;
	}

	/**
	 * Establece ORDEN: orden del parámetro en la variable.
	 * @param orden orden del parámetro en la variable
	 */
	public void setORDEN(Integer orden) {
		ORDEN = orden;
	}

	/**
	 * El código hash sale de PARAMETRO; sin ese valor se devuelve 0.
	 * @return código hash
	 */
	public int hashCode() {
		// Without a parameter the hash is the fixed value 0, so two equal instances that both lack
		// a parameter always hash alike. With a parameter, the hash is TrParametro.hashCode, which
		// is the hash of its REFPARAM.
		return (PARAMETRO != null) ? PARAMETRO.hashCode() : 0;
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		return PARAMETRO + " / " + VARIABLE + " / " + ORDEN;
	}
}
