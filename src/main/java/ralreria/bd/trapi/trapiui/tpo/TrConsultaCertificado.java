package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_CONSULTAS_CERT: una consulta de certificado hecha para un
 * interesado de un documento de expediente (TR_INTERESADOS_DOCUMENTO) con su resultado.
 */
public class TrConsultaCertificado implements Serializable, Cloneable {

	private static final long serialVersionUID = -5173402259937017532L;

	// Campos (la consulta lee TR_CONSULTAS_CERT sin alias)
	public static final Campo CAMPO_REFCONSULTA = new CampoSimple("TR_CONSULTAS_CERT.X_COCE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFDOCEXP = new CampoSimple("TR_CONSULTAS_CERT.INDO_X_DOEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("TR_CONSULTAS_CERT.INDO_X_EXPE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFINTERESADO = new CampoSimple("TR_CONSULTAS_CERT.INDO_X_INTE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRAZONINTEXP = new CampoSimple("TR_CONSULTAS_CERT.INDO_X_RAIN_EXP", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRAZONINTDOC = new CampoSimple("TR_CONSULTAS_CERT.INDO_X_RAIN_DOC", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODUSUARIO = new CampoSimple("TR_CONSULTAS_CERT.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
	/**
	 * F_CONSULTA is declared as DATE but held in the Timestamp attribute FECHA.
	 */
	public static final Campo CAMPO_FECHA = new CampoSimple("TR_CONSULTAS_CERT.F_CONSULTA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_CODIGO = new CampoSimple("TR_CONSULTAS_CERT.C_CONSULTA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_CONSULTAS_CERT.D_CONSULTA", TipoCampo.TIPO_VARCHAR2);

	/** X_COCE: identificador de la consulta (secuencia TR_S_COCE). */
	private TpoPK REFCONSULTA = null;
	/** INDO_X_DOEX: documento de expediente. */
	private TpoPK REFDOCEXP = null;
	/** INDO_X_EXPE: expediente. */
	private TpoPK REFEXPEDIENTE = null;
	/** INDO_X_INTE: interesado. */
	private TpoPK REFINTERESADO = null;
	/** INDO_X_RAIN_EXP: razón de interés del interesado en el expediente. */
	private TpoPK REFRAZONINTEXP = null;
	/** INDO_X_RAIN_DOC: razón de interés del interesado en el documento. */
	private TpoPK REFRAZONINTDOC = null;
	/** USUA_C_USUARIO: usuario que hace la consulta. */
	private String CODUSUARIO = null;
	/** F_CONSULTA */
	private Timestamp FECHA = null;
	/** C_CONSULTA: código de la consulta. */
	private String CODIGO = null;
	/** D_CONSULTA: descripción de la consulta. */
	private String DESCRIPCION = null;
	/** B_DATOS_CONSULTA: datos devueltos por la consulta. */
	private byte[] DATOS = null;

	/** Constructor de <code>TrConsultaCertificado</code>. */
	public TrConsultaCertificado() {
	}

	/**
	 * Copia el objeto clonando las claves, la fecha y los datos.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			// Object.clone returns an instance of the runtime class, so the cast holds. The copy
			// still shares every reference until it is replaced below; a null attribute stays null
			// in the copy.
			TrConsultaCertificado copia = (TrConsultaCertificado) obj;
			if (REFCONSULTA != null)
				copia.setREFCONSULTA((TpoPK) REFCONSULTA.clone());
			if (REFDOCEXP != null)
				copia.setREFDOCEXP((TpoPK) REFDOCEXP.clone());
			if (REFEXPEDIENTE != null)
				copia.setREFEXPEDIENTE((TpoPK) REFEXPEDIENTE.clone());
			if (REFINTERESADO != null)
				copia.setREFINTERESADO((TpoPK) REFINTERESADO.clone());
			if (REFRAZONINTEXP != null)
				copia.setREFRAZONINTEXP((TpoPK) REFRAZONINTEXP.clone());
			if (REFRAZONINTDOC != null)
				copia.setREFRAZONINTDOC((TpoPK) REFRAZONINTDOC.clone());
			// Timestamp is mutable. Sharing it would let setTime or setNanos on one bean change
			// the other's date.
			if (FECHA != null)
				copia.setFECHA((Timestamp) FECHA.clone());
			// Cloning the array gives the copy its own bytes, so a write to one array no longer
			// shows in the other. Strings stay shared because they are immutable.
			if (DATOS != null)
				copia.setDATOS(DATOS.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Iguales si coinciden todos los atributos (dos nulos son iguales; los datos se comparan
	 * byte a byte).
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrConsultaCertificado))
			return false;
		TrConsultaCertificado obj = (TrConsultaCertificado) o;
		return Objects.equals(REFCONSULTA, obj.REFCONSULTA)
			&& Objects.equals(REFDOCEXP, obj.REFDOCEXP)
			&& Objects.equals(REFEXPEDIENTE, obj.REFEXPEDIENTE)
			&& Objects.equals(REFINTERESADO, obj.REFINTERESADO)
			&& Objects.equals(REFRAZONINTEXP, obj.REFRAZONINTEXP)
			&& Objects.equals(REFRAZONINTDOC, obj.REFRAZONINTDOC)
			&& Objects.equals(CODUSUARIO, obj.CODUSUARIO)
			&& Objects.equals(FECHA, obj.FECHA)
			&& Objects.equals(CODIGO, obj.CODIGO)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Arrays.equals(DATOS, obj.DATOS);
	}

	public boolean equals(TrConsultaCertificado obj) {
		return equals((Object) obj);
	}

	/** El código hash sale sólo de la clave. */
	@Override
	public int hashCode() {
		// Only the key feeds the hash. Equal beans share the key, so they hash alike.
		return REFCONSULTA != null ? REFCONSULTA.hashCode() : super.hashCode();
	}

	public TpoPK getREFCONSULTA() {
		return REFCONSULTA;
	}

	public void setREFCONSULTA(TpoPK refconsulta) {
		this.REFCONSULTA = refconsulta;
	}

	public TpoPK getREFDOCEXP() {
		return REFDOCEXP;
	}

	public void setREFDOCEXP(TpoPK refdocexp) {
		this.REFDOCEXP = refdocexp;
	}

	public TpoPK getREFEXPEDIENTE() {
		return REFEXPEDIENTE;
	}

	public void setREFEXPEDIENTE(TpoPK refexpediente) {
		this.REFEXPEDIENTE = refexpediente;
	}

	public TpoPK getREFINTERESADO() {
		return REFINTERESADO;
	}

	public void setREFINTERESADO(TpoPK refinteresado) {
		this.REFINTERESADO = refinteresado;
	}

	public TpoPK getREFRAZONINTEXP() {
		return REFRAZONINTEXP;
	}

	public void setREFRAZONINTEXP(TpoPK refrazonintexp) {
		this.REFRAZONINTEXP = refrazonintexp;
	}

	public TpoPK getREFRAZONINTDOC() {
		return REFRAZONINTDOC;
	}

	public void setREFRAZONINTDOC(TpoPK refrazonintdoc) {
		this.REFRAZONINTDOC = refrazonintdoc;
	}

	public String getCODUSUARIO() {
		return CODUSUARIO;
	}

	public void setCODUSUARIO(String codusuario) {
		this.CODUSUARIO = codusuario;
	}

	public Timestamp getFECHA() {
		return FECHA;
	}

	public void setFECHA(Timestamp fecha) {
		this.FECHA = fecha;
	}

	public String getCODIGO() {
		return CODIGO;
	}

	public void setCODIGO(String codigo) {
		this.CODIGO = codigo;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes made by the caller show in this
	 * bean.
	 */
	public byte[] getDATOS() {
		return DATOS;
	}

	/**
	 * Stores the given array without copying it; later writes by the caller change this bean.
	 */
	public void setDATOS(byte[] datos) {
		this.DATOS = datos;
	}

	/**
	 * Devuelve los atributos separados por " / "; de los datos sólo se da el tamaño.
	 */
	@Override
	public String toString() {
		return REFCONSULTA + " / " + REFDOCEXP + " / " + REFEXPEDIENTE + " / " + REFINTERESADO + " / "
			+ REFRAZONINTEXP + " / " + REFRAZONINTDOC + " / " + CODUSUARIO + " / " + FECHA + " / "
			+ CODIGO + " / " + DESCRIPCION + " / " + (DATOS != null ? DATOS.length + " bytes" : "null");
	}
}
