package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_RAZONINT_PROCEDIMIENTO: razón de interés admitida en una definición
 * de procedimiento, con su cardinalidad, comentario y obligatoriedad de relacionarse
 * electrónicamente. Las consultas la cruzan con TR_RAZONES_INTERES, que da los datos de
 * {@link TrRazonInteres}.
 */
public class TrRazonInteresProcedimiento implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized with the current one impossible to
	 * deserialize.
	 */
	private static final long serialVersionUID = 4179023365418826131L;

	// Campos
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_RAZONINT_PROCEDIMIENTO.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRAZONINT = new CampoSimple("TR_RAZONINT_PROCEDIMIENTO.RAIN_X_RAIN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CARDINALIDAD_MAX = new CampoSimple("TR_RAZONINT_PROCEDIMIENTO.CARDINALIDAD_MAX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CARDINALIDAD_MIN = new CampoSimple("TR_RAZONINT_PROCEDIMIENTO.CARDINALIDAD_MIN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_COMENTARIO = new CampoSimple("TR_RAZONINT_PROCEDIMIENTO.C_COMENTARIO", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Stored as text, "S" or "N", not as a boolean column.
	 */
	public static final Campo CAMPO_OBLIG_REL_APP_ELEC = new CampoSimple("TR_RAZONINT_PROCEDIMIENTO.L_OBLIG_REL_APP_ELEC", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Definición de procedimiento (TIEV_X_TIEV). */
	private TpoPK REFDEFPROC = null;
	/** Razón de interés (RAIN_X_RAIN y sus datos de TR_RAZONES_INTERES). */
	private TrRazonInteres RAZONINT = null;
	/** Número máximo de interesados con esta razón; 0 o nulo, sin límite. */
	private Integer CARDINALIDAD_MAX = null;
	/** Número mínimo de interesados con esta razón. */
	private Integer CARDINALIDAD_MIN = null;
	/** Comentario libre. */
	private String COMENTARIO = null;
	/** "S" si el interesado está obligado a relacionarse electrónicamente, "N" si no. */
	private String OBLIG_REL_APP_ELEC = null;

	/** Constructor de <code>TrRazonInteresProcedimiento</code>. */
	public TrRazonInteresProcedimiento() {
	}

	/**
	 * Copia del objeto; la clave y la razón de interés se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrRazonInteresProcedimiento obj = null;
		try {
			// Field-by-field copy; the cardinalities and comment are immutable, and only the key
			// and the interest reason are replaced below.
			obj = (TrRazonInteresProcedimiento) super.clone();
			if (this.REFDEFPROC != null)
				obj.setREFDEFPROC((TpoPK) this.REFDEFPROC.clone());
			if (this.RAZONINT != null)
				obj.setRAZONINT((TrRazonInteres) this.RAZONINT.clone());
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
		if (!(o instanceof TrRazonInteresProcedimiento))
			return false;
		TrRazonInteresProcedimiento obj = (TrRazonInteresProcedimiento) o;
		// The interest reason is compared whole, with all its data, not by its key alone.
		return iguales(this.REFDEFPROC, obj.REFDEFPROC) && iguales(this.RAZONINT, obj.RAZONINT)
				&& iguales(this.CARDINALIDAD_MAX, obj.CARDINALIDAD_MAX)
				&& iguales(this.CARDINALIDAD_MIN, obj.CARDINALIDAD_MIN)
				&& iguales(this.COMENTARIO, obj.COMENTARIO)
				&& iguales(this.OBLIG_REL_APP_ELEC, obj.OBLIG_REL_APP_ELEC);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Código hash a partir de la definición de procedimiento y de la razón de interés.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Both parts also take part in equals, so equal beans get equal hashes. With hashes 7 and
		// 3 the result is 7 * 31 + 3 = 220; a null part counts as 0, and int overflow wraps
		// around.
		return ((this.REFDEFPROC != null) ? this.REFDEFPROC.hashCode() : 0) * 31
				+ ((this.RAZONINT != null) ? this.RAZONINT.hashCode() : 0);
	}

	public Integer getCARDINALIDAD_MAX() {
		return this.CARDINALIDAD_MAX;
	}

	public Integer getCARDINALIDAD_MIN() {
		return this.CARDINALIDAD_MIN;
	}

	public String getCOMENTARIO() {
		return this.COMENTARIO;
	}

	public String getOBLIG_REL_APP_ELEC() {
		return this.OBLIG_REL_APP_ELEC;
	}

	public TrRazonInteres getRAZONINT() {
		return this.RAZONINT;
	}

	public TpoPK getREFDEFPROC() {
		return this.REFDEFPROC;
	}

	public void setCARDINALIDAD_MAX(Integer cardinalidadMax) {
		this.CARDINALIDAD_MAX = cardinalidadMax;
	}

	public void setCARDINALIDAD_MIN(Integer cardinalidadMin) {
		this.CARDINALIDAD_MIN = cardinalidadMin;
	}

	public void setCOMENTARIO(String comentario) {
		this.COMENTARIO = comentario;
	}

	public void setOBLIG_REL_APP_ELEC(String obligRelAppElec) {
		this.OBLIG_REL_APP_ELEC = obligRelAppElec;
	}

	public void setRAZONINT(TrRazonInteres razonint) {
		this.RAZONINT = razonint;
	}

	public void setREFDEFPROC(TpoPK refdefproc) {
		this.REFDEFPROC = refdefproc;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// The interest reason is printed through its own toString.
		return this.REFDEFPROC + " / " + this.RAZONINT + " / " + this.CARDINALIDAD_MAX + " / "
				+ this.CARDINALIDAD_MIN + " / " + this.COMENTARIO + " / " + this.OBLIG_REL_APP_ELEC;
	}
}
