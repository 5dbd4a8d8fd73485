package ralreria.bd.trapi.trapiui.tpo.eni;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_EXPEDIENTES_ENI: expediente electrónico ENI con sus metadatos
 * obligatorios y su índice (TR_EXP_INDICE_ENI).
 */
public class TrExpedienteEni implements Serializable, Cloneable {

	private static final long serialVersionUID = 7391585426015547130L;

	// Campos
	public static final Campo CAMPO_REFEXPENI = new CampoSimple("TR_EXPEDIENTES_ENI.X_EXEN", TipoCampo.TIPO_NUMBER);
	/**
	 * These columns are qualified with the full table name, not an alias. The query must name
	 * TR_EXPEDIENTES_ENI without an alias, or with an alias equal to that name, for them to
	 * resolve.
	 */
	public static final Campo CAMPO_IDENTIFICADOR = new CampoSimple("TR_EXPEDIENTES_ENI.T_NUM_EXP", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VERSIONNTI = new CampoSimple("TR_EXPEDIENTES_ENI.T_VERSION_NTI", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHA = new CampoSimple("TR_EXPEDIENTES_ENI.F_APERTURA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_ORGANO = new CampoSimple("TR_EXPEDIENTES_ENI.T_ORGANO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTADO = new CampoSimple("TR_EXPEDIENTES_ENI.V_ESTADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CLASIFICACION = new CampoSimple("TR_EXPEDIENTES_ENI.T_CLASIF", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Clave del expediente ENI (X_EXEN). */
	private TpoPK REFEXPENI = null;
	/** Identificador ENI del expediente (T_NUM_EXP). */
	private String IDENTIFICADOR = null;
	/** Versión de la NTI (T_VERSION_NTI). */
	private String VERSIONNTI = null;
	/** Fecha de apertura (F_APERTURA). */
	private Timestamp FECHA = null;
	/** Órgano (T_ORGANO). */
	private String ORGANO = null;
	/** Estado (V_ESTADO). */
	private String ESTADO = null;
	/** Clasificación (T_CLASIF). */
	private String CLASIFICACION = null;
	/** Índice del expediente. */
	private TrExpedienteIndiceEni INDICE = null;

	/** Constructor de <code>TrExpedienteEni</code>. */
	public TrExpedienteEni() {
	}

	/**
	 * Copia del objeto; la clave, la fecha y el índice se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrExpedienteEni obj = null;
		try {
			// If super.clone() fails, null is returned. If a later copy fails, the partly copied
			// obj is returned, and the fields not yet replaced stay shared with this object.
			obj = (TrExpedienteEni) super.clone();
			if (this.REFEXPENI != null)
				obj.setREFEXPENI((TpoPK) this.REFEXPENI.clone());
			if (this.FECHA != null)
				obj.setFECHA((Timestamp) this.FECHA.clone());
			// The index is cloned through its own clone(), so the copy does not hold the same
			// index object as this one.
			if (this.INDICE != null)
				obj.setINDICE((TrExpedienteIndiceEni) this.INDICE.clone());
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
		if (!(o instanceof TrExpedienteEni))
			return false;
		TrExpedienteEni obj = (TrExpedienteEni) o;
		// INDICE takes part in equality through its own equals(). Two expedientes with the same
		// metadata but different indexes are not equal.
		return iguales(this.REFEXPENI, obj.REFEXPENI) && iguales(this.IDENTIFICADOR, obj.IDENTIFICADOR)
				&& iguales(this.VERSIONNTI, obj.VERSIONNTI) && iguales(this.FECHA, obj.FECHA)
				&& iguales(this.ORGANO, obj.ORGANO) && iguales(this.ESTADO, obj.ESTADO)
				&& iguales(this.CLASIFICACION, obj.CLASIFICACION) && iguales(this.INDICE, obj.INDICE);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Código hash a partir de la clave.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only the key feeds the hash, which matches equals() because equal objects have equal
		// keys. Instances with a null key all hash to 0.
		return (this.REFEXPENI != null) ? this.REFEXPENI.hashCode() : 0;
	}

	public String getCLASIFICACION() {
		return this.CLASIFICACION;
	}

	public String getESTADO() {
		return this.ESTADO;
	}

	public Timestamp getFECHA() {
		return this.FECHA;
	}

	public String getIDENTIFICADOR() {
		return this.IDENTIFICADOR;
	}

	public TrExpedienteIndiceEni getINDICE() {
		return this.INDICE;
	}

	public String getORGANO() {
		return this.ORGANO;
	}

	public TpoPK getREFEXPENI() {
		return this.REFEXPENI;
	}

	public String getVERSIONNTI() {
		return this.VERSIONNTI;
	}

	public void setCLASIFICACION(String clasificacion) {
		this.CLASIFICACION = clasificacion;
	}

	public void setESTADO(String estado) {
		this.ESTADO = estado;
	}

	public void setFECHA(Timestamp fecha) {
		this.FECHA = fecha;
	}

	public void setIDENTIFICADOR(String identificador) {
		this.IDENTIFICADOR = identificador;
	}

	public void setINDICE(TrExpedienteIndiceEni indice) {
		this.INDICE = indice;
	}

	public void setORGANO(String organo) {
		this.ORGANO = organo;
	}

	public void setREFEXPENI(TpoPK refexpeni) {
		this.REFEXPENI = refexpeni;
	}

	public void setVERSIONNTI(String versionnti) {
		this.VERSIONNTI = versionnti;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// INDICE is appended through its own toString(), so the summary length grows with whatever
		// that method prints.
		return this.REFEXPENI + " / " + this.IDENTIFICADOR + " / " + this.VERSIONNTI + " / " + this.FECHA + " / "
				+ this.ORGANO + " / " + this.ESTADO + " / " + this.CLASIFICACION + " / " + this.INDICE;
	}
}
