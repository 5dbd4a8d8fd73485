package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Bean asociado a la tabla TR_VERSIONES_FLUJOS: versión de una definición de procedimiento para un
 * tipo de expediente, vigente desde una fecha. La consulta de versiones usa el alias V para la
 * tabla (con T para TR_TIPOS_EVOLUCIONES y TE para TR_TIPOS_EXPEDIENTES), por lo que los campos
 * se nombran con él.
 */
public class TrVersionDefProcedimiento implements Serializable, Cloneable {

	/**
	 * Equality compares all four attributes, but the hash uses only the procedure definition and
	 * the expedient type, so two equal beans always hash alike.
	 */
	private static final long serialVersionUID = 3304717465098253816L;

	// Campos
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("V.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOEXP = new CampoSimple("V.TIEX_X_TIEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FECHAVIGOR = new CampoSimple("V.F_VIGOR", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_VERSION = new CampoSimple("V.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Definición de procedimiento (TIEV_X_TIEV). */
	private TrDefProcedimiento DEFPROC = null;
	/** Tipo de expediente (TIEX_X_TIEX). */
	private TrTipoExpediente TIPOEXP = null;
	/** Fecha desde la que la versión está en vigor (F_VIGOR). */
	private Timestamp FECHAVIGOR = null;
	/** Descripción de la versión (D_DESCRIPCION). */
	private String VERSION = null;

	/** Constructor de <code>TrVersionDefProcedimiento</code>. */
	public TrVersionDefProcedimiento() {
	}

	/**
	 * Copia del objeto; la definición de procedimiento, el tipo de expediente y la fecha se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrVersionDefProcedimiento obj = null;
		try {
			// super.clone copies the fields shallowly. The three mutable attributes are then
			// replaced with their own copies, so changing the copy never reaches the original.
			// VERSION is a String and is shared.
			obj = (TrVersionDefProcedimiento) super.clone();
			if (this.DEFPROC != null)
				obj.setDEFPROC((TrDefProcedimiento) this.DEFPROC.clone());
			if (this.TIPOEXP != null)
				obj.setTIPOEXP((TrTipoExpediente) this.TIPOEXP.clone());
			if (this.FECHAVIGOR != null)
				obj.setFECHAVIGOR((Timestamp) this.FECHAVIGOR.clone());
		} catch (CloneNotSupportedException ex) {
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
		if (!(o instanceof TrVersionDefProcedimiento))
			return false;
		TrVersionDefProcedimiento obj = (TrVersionDefProcedimiento) o;
		// The date and the description take part here, so two versions of the same procedure and
		// type that differ only in F_VIGOR are not equal.
		return iguales(this.DEFPROC, obj.DEFPROC) && iguales(this.TIPOEXP, obj.TIPOEXP)
				&& iguales(this.FECHAVIGOR, obj.FECHAVIGOR) && iguales(this.VERSION, obj.VERSION);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		// A null is equal only to another null. A non-null first value decides through its own
		// equals.
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Código hash a partir de la definición de procedimiento y del tipo de expediente.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only DEFPROC and TIPOEXP feed the hash. This is enough because equals also requires both
		// to match. Versions that differ only in date or description share a bucket. With both
		// attributes null the hash is 0 * 31 + 0 = 0.
		return ((this.DEFPROC != null) ? this.DEFPROC.hashCode() : 0) * 31
				+ ((this.TIPOEXP != null) ? this.TIPOEXP.hashCode() : 0);
	}

	public TrDefProcedimiento getDEFPROC() {
		return this.DEFPROC;
	}

	public Timestamp getFECHAVIGOR() {
		return this.FECHAVIGOR;
	}

	public TrTipoExpediente getTIPOEXP() {
		return this.TIPOEXP;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public void setDEFPROC(TrDefProcedimiento defproc) {
		this.DEFPROC = defproc;
	}

	public void setFECHAVIGOR(Timestamp fechavigor) {
		this.FECHAVIGOR = fechavigor;
	}

	public void setTIPOEXP(TrTipoExpediente tipoexp) {
		this.TIPOEXP = tipoexp;
	}

	public void setVERSION(String version) {
		this.VERSION = version;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// Null attributes print as "null" through string concatenation.
		return this.DEFPROC + " / " + this.TIPOEXP + " / " + this.FECHAVIGOR + " / " + this.VERSION;
	}
}
