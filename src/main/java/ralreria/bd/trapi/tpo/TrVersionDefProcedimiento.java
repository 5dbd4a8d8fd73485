package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Fila de la tabla TR_VERSIONES_FLUJOS: la versión de una definición de procedimiento
 * (TIEV_X_TIEV) para un tipo de expediente (TIEX_X_TIEX), en vigor desde una fecha (F_VIGOR). La
 * clave es el par procedimiento / tipo de expediente; al leer de base de datos ambos sólo llevan
 * su clave.
 */
public class TrVersionDefProcedimiento implements Serializable, Cloneable {

	private static final long serialVersionUID = -5335092764547092813L;

	//Campos de la tabla
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_VERSIONES_FLUJOS.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOEXP = new CampoSimple("TR_VERSIONES_FLUJOS.TIEX_X_TIEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FECHAVIGOR = new CampoSimple("TR_VERSIONES_FLUJOS.F_VIGOR", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_VERSIONES_FLUJOS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);

	/** Definición de procedimiento (TIEV_X_TIEV). */
	private TrDefProcedimiento DEFPROC = null;
	/** Tipo de expediente (TIEX_X_TIEX). */
	private TrTipoExpediente TIPOEXP = null;
	/** Fecha desde la que la versión está en vigor (F_VIGOR). */
	private Timestamp FECHAVIGOR = null;
	/** Descripción de la versión (D_DESCRIPCION). */
	private String DESCRIPCION = null;

	/** Constructor de <code>TrVersionDefProcedimiento</code>. */
	public TrVersionDefProcedimiento() {
		super();
	}

	/**
	 * Copia del objeto: la definición de procedimiento, el tipo de expediente y la fecha se copian
	 * en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			TrVersionDefProcedimiento copia = (TrVersionDefProcedimiento) obj;
			if (DEFPROC != null)
				copia.setDEFPROC((TrDefProcedimiento) DEFPROC.clone());
			if (TIPOEXP != null)
				copia.setTIPOEXP((TrTipoExpediente) TIPOEXP.clone());
			if (FECHAVIGOR != null)
				copia.setFECHAVIGOR((Timestamp) FECHAVIGOR.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos; dos nulos se consideran iguales.
	 *
	 * @param o Objeto a comparar
	 * @return <code>true</code> si todos los atributos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrVersionDefProcedimiento))
			return false;
		TrVersionDefProcedimiento obj = (TrVersionDefProcedimiento) o;
		return Objects.equals(DEFPROC, obj.DEFPROC)
			&& Objects.equals(TIPOEXP, obj.TIPOEXP)
			&& Objects.equals(FECHAVIGOR, obj.FECHAVIGOR)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION);
	}

	/**
	 * El código hash sale de la definición de procedimiento y del tipo de expediente.
	 */
	public int hashCode() {
		return Objects.hash(DEFPROC, TIPOEXP);
	}

	/** @return Definición de procedimiento de la versión */
	public TrDefProcedimiento getDEFPROC() {
		return DEFPROC;
	}

	/** @return Descripción de la versión (D_DESCRIPCION) */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Fecha de entrada en vigor (F_VIGOR) */
	public Timestamp getFECHAVIGOR() {
		return FECHAVIGOR;
	}

	/** @return Tipo de expediente de la versión */
	public TrTipoExpediente getTIPOEXP() {
		return TIPOEXP;
	}

	/** @param defproc Definición de procedimiento de la versión */
	public void setDEFPROC(TrDefProcedimiento defproc) {
		DEFPROC = defproc;
	}

	/** @param descripcion Descripción de la versión (D_DESCRIPCION) */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param fechavigor Fecha de entrada en vigor (F_VIGOR) */
	public void setFECHAVIGOR(Timestamp fechavigor) {
		FECHAVIGOR = fechavigor;
	}

	/** @param tipoexp Tipo de expediente de la versión */
	public void setTIPOEXP(TrTipoExpediente tipoexp) {
		TIPOEXP = tipoexp;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return DEFPROC + " / " + TIPOEXP + " / " + FECHAVIGOR + " / " + DESCRIPCION;
	}

}
