package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_NORMATIVAS_PROCEDIMIENTO: norma aplicable a una definición de
 * procedimiento. La norma se guarda como objeto, con los datos de TR_NORMATIVAS que lee el DAO.
 */
public class TrNormativaDefProcedimiento implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = 323196996347974907L;

	// Campos de la tabla
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_NORMATIVAS_PROCEDIMIENTO.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	/**
	 * NORM_X_NORM has no field here; the norm key is reached through NORMATIVA.
	 */
	public static final Campo CAMPO_REFNORMATIVA = new CampoSimple("TR_NORMATIVAS_PROCEDIMIENTO.NORM_X_NORM", TipoCampo.TIPO_NUMBER);

	/** Clave de la definición de procedimiento. */
	private TpoPK REFDEFPROC = null;
	/** Norma aplicable. */
	private TrNormativa NORMATIVA = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			TrNormativaDefProcedimiento copia = (TrNormativaDefProcedimiento) obj;
			if (REFDEFPROC != null)
				copia.REFDEFPROC = (TpoPK) REFDEFPROC.clone();
			// TrNormativa.clone also clones its key and its associated objects, so the copy's norm
			// is independent of the original's.
			if (NORMATIVA != null)
				copia.NORMATIVA = (TrNormativa) NORMATIVA.clone();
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
		if (!(o instanceof TrNormativaDefProcedimiento))
			return false;
		TrNormativaDefProcedimiento obj = (TrNormativaDefProcedimiento) o;
		if (REFDEFPROC == null ? obj.REFDEFPROC != null : !REFDEFPROC.equals(obj.REFDEFPROC))
			return false;
		// The whole norm is compared field by field through TrNormativa.equals, not just its key.
		if (NORMATIVA == null ? obj.NORMATIVA != null : !NORMATIVA.equals(obj.NORMATIVA))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrNormativaDefProcedimiento obj) {
		// A null argument goes through equals(Object) and yields false.
		return equals((Object) obj);
	}

	/**
	 * Devuelve REFDEFPROC: clave de la definición de procedimiento.
	 * @return clave de la definición de procedimiento
	 */
	public TpoPK getREFDEFPROC() {
		return REFDEFPROC;
	}

	/**
	 * Establece REFDEFPROC: clave de la definición de procedimiento.
	 * @param refdefproc clave de la definición de procedimiento
	 */
	public void setREFDEFPROC(TpoPK refdefproc) {
		REFDEFPROC = refdefproc;
	}

	/**
	 * Devuelve NORMATIVA: norma aplicable.
	 * @return norma aplicable
	 */
	public TrNormativa getNORMATIVA() {
		return NORMATIVA;
	}

	/**
	 * Establece NORMATIVA: norma aplicable.
	 * @param normativa norma aplicable
	 */
	public void setNORMATIVA(TrNormativa normativa) {
		NORMATIVA = normativa;
	}

	/**
	 * El código hash sale de REFDEFPROC; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Only the procedure key feeds the hash, so every norm row of one procedure gets the same
		// hash while staying unequal to the others.
		return (REFDEFPROC != null) ? REFDEFPROC.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		return REFDEFPROC + " / " + NORMATIVA;
	}
}
