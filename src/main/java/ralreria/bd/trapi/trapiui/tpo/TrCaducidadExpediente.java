package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Caducidad activa de un expediente (tabla TR_CADUCIDADES_EXPS) con la caducidad definida a la
 * que corresponde.
 */
public class TrCaducidadExpediente implements Serializable, Cloneable {

	private static final long serialVersionUID = 2590061473178316249L;

	// Campos (la consulta nombra TR_CADUCIDADES_EXPS sin alias)
	public static final Campo CAMPO_REFCADEXP = new CampoSimple("TR_CADUCIDADES_EXPS.X_CAEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFCADU = new CampoSimple("TR_CADUCIDADES_EXPS.CADU_X_CADU", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FECHA = new CampoSimple("TR_CADUCIDADES_EXPS.F_INICIO", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHALIMITE = new CampoSimple("TR_CADUCIDADES_EXPS.F_LIMITE", TipoCampo.TIPO_DATE);

	/** X_CAEX */
	private TpoPK REFCADEXP = null;
	/** Caducidad definida (CADU_X_CADU). */
	private TrCaducidad CADUCIDAD = null;
	/** F_INICIO: fecha en la que empezó a contar la caducidad. */
	private Timestamp FECHA = null;
	/** F_LIMITE: fecha en la que caduca. */
	private Timestamp FECHALIMITE = null;

	/** Constructor de <code>TrCaducidadExpediente</code>. */
	public TrCaducidadExpediente() {
	}

	/**
	 * Copia el objeto clonando la clave, la caducidad y las fechas, que son mutables.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// Timestamp can be changed in place with setTime or setNanos, so each date gets its
			// own copy. Otherwise moving the limit on the copy would move it on the original too.
			// Timestamp.clone keeps the nanoseconds.
			obj = super.clone();
			// Cast once so the four copies below all land on the same object.
			TrCaducidadExpediente copia = (TrCaducidadExpediente) obj;
			if (REFCADEXP != null)
				copia.setREFCADEXP((TpoPK) REFCADEXP.clone());
			if (CADUCIDAD != null)
				copia.setCADUCIDAD((TrCaducidad) CADUCIDAD.clone());
			if (FECHA != null)
				copia.setFECHA((Timestamp) FECHA.clone());
			if (FECHALIMITE != null)
				copia.setFECHALIMITE((Timestamp) FECHALIMITE.clone());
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
		if (!(o instanceof TrCaducidadExpediente))
			return false;
		TrCaducidadExpediente obj = (TrCaducidadExpediente) o;
		// Dates compare through Timestamp.equals, which also compares nanoseconds.
		return Objects.equals(REFCADEXP, obj.REFCADEXP)
			&& Objects.equals(CADUCIDAD, obj.CADUCIDAD)
			&& Objects.equals(FECHA, obj.FECHA)
			&& Objects.equals(FECHALIMITE, obj.FECHALIMITE);
	}

	public boolean equals(TrCaducidadExpediente obj) {
		// The cast sends the call to equals(Object); without it this overload would call itself
		// endlessly.
		return equals((Object) obj);
	}

	/** El código hash sale sólo de la clave. */
	@Override
	public int hashCode() {
		// Equal objects share the key. Dates and caducidad can change without moving the entry in
		// a hash set; the key cannot.
		return REFCADEXP != null ? REFCADEXP.hashCode() : super.hashCode();
	}

	public TpoPK getREFCADEXP() {
		return REFCADEXP;
	}

	public void setREFCADEXP(TpoPK refcadexp) {
		this.REFCADEXP = refcadexp;
	}

	public TrCaducidad getCADUCIDAD() {
		return CADUCIDAD;
	}

	public void setCADUCIDAD(TrCaducidad caducidad) {
		this.CADUCIDAD = caducidad;
	}

	public Timestamp getFECHA() {
		return FECHA;
	}

	public void setFECHA(Timestamp fecha) {
		this.FECHA = fecha;
	}

	public Timestamp getFECHALIMITE() {
		return FECHALIMITE;
	}

	public void setFECHALIMITE(Timestamp fechalimite) {
		this.FECHALIMITE = fechalimite;
	}

	@Override
	public String toString() {
		// Dates print in Timestamp.toString form with fractional seconds; nulls print as "null".
		return REFCADEXP + " / " + CADUCIDAD + " / " + FECHA + " / " + FECHALIMITE;
	}
}
