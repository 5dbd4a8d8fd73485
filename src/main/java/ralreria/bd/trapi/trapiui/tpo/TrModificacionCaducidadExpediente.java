package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Modificación de la caducidad de un expediente (tabla TR_MODIFICACIONES_CADUCIDADES): tipo de
 * modificación, unidad y número de unidades, fechas de inicio y final y usuario que la hizo.
 */
public class TrModificacionCaducidadExpediente implements Serializable, Cloneable {

	private static final long serialVersionUID = 7710395480826215944L;

	// Campos
	public static final Campo CAMPO_REFCADUCIDADEXP = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.CAEX_X_CAEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_UNIDAD = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.V_UNIDAD", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NUMUNIDADES = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.N_UNIDADES", TipoCampo.TIPO_NUMBER);
	/**
	 * The start date F_INICIO is stored in FECHA.
	 */
	public static final Campo CAMPO_FECHA = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.F_INICIO", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAFINAL = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.F_FINAL", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_USUARIO = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Tipo de modificación (V_TIPO). */
	private String TIPO = null;
	/** Unidad de tiempo (V_UNIDAD). */
	private String UNIDAD = null;
	/** Número de unidades (N_UNIDADES); 0 si es nulo. */
	private long NUMUNIDADES;
	/** Fecha de inicio (F_INICIO). */
	private Timestamp FECHA = null;
	/** Fecha final (F_FINAL). */
	private Timestamp FECHAFINAL = null;
	/** Código del usuario que hizo la modificación. */
	private String USUARIO = null;

	/** Constructor de <code>TrModificacionCaducidadExpediente</code>. */
	public TrModificacionCaducidadExpediente() {
	}

	/**
	 * Copia del objeto; las fechas se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrModificacionCaducidadExpediente obj = null;
		try {
			// Timestamp is mutable, so both dates are cloned. The Strings and NUMUNIDADES are
			// already copied by super.clone.
			obj = (TrModificacionCaducidadExpediente) super.clone();
			if (this.FECHA != null)
				obj.setFECHA((Timestamp) this.FECHA.clone());
			if (this.FECHAFINAL != null)
				obj.setFECHAFINAL((Timestamp) this.FECHAFINAL.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is not rethrown. The result is null if super.clone failed; otherwise
			// it is a copy that may still share a date with the original.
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
		if (!(o instanceof TrModificacionCaducidadExpediente))
			return false;
		TrModificacionCaducidadExpediente obj = (TrModificacionCaducidadExpediente) o;
		// NUMUNIDADES is compared as a long, so a null N_UNIDADES read as 0 equals an explicit 0.
		return iguales(this.TIPO, obj.TIPO) && iguales(this.UNIDAD, obj.UNIDAD) && (this.NUMUNIDADES == obj.NUMUNIDADES)
				&& iguales(this.FECHA, obj.FECHA) && iguales(this.FECHAFINAL, obj.FECHAFINAL)
				&& iguales(this.USUARIO, obj.USUARIO);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public Timestamp getFECHA() {
		return this.FECHA;
	}

	public Timestamp getFECHAFINAL() {
		return this.FECHAFINAL;
	}

	public long getNUMUNIDADES() {
		return this.NUMUNIDADES;
	}

	public String getTIPO() {
		return this.TIPO;
	}

	public String getUNIDAD() {
		return this.UNIDAD;
	}

	public String getUSUARIO() {
		return this.USUARIO;
	}

	/**
	 * El código hash sale de la fecha de inicio.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only the start date feeds the hash, and a null date gives 0. Equal objects share FECHA,
		// so their hashes always match.
		return (this.FECHA != null) ? this.FECHA.hashCode() : 0;
	}

	public void setFECHA(Timestamp fecha) {
		this.FECHA = fecha;
	}

	public void setFECHAFINAL(Timestamp fechafinal) {
		this.FECHAFINAL = fechafinal;
	}

	public void setNUMUNIDADES(long numunidades) {
		this.NUMUNIDADES = numunidades;
	}

	public void setTIPO(String tipo) {
		this.TIPO = tipo;
	}

	public void setUNIDAD(String unidad) {
		this.UNIDAD = unidad;
	}

	public void setUSUARIO(String usuario) {
		this.USUARIO = usuario;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// Dates print through Timestamp.toString, and null fields print as "null".
		return this.TIPO + " / " + this.UNIDAD + " / " + this.NUMUNIDADES + " / " + this.FECHA + " / "
				+ this.FECHAFINAL + " / " + this.USUARIO;
	}
}
