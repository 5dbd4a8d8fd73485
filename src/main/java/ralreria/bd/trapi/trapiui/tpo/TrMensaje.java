package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Mensaje interno entre usuarios (tabla TR_SIM) sobre un expediente. Las consultas de mensajes
 * unen TR_SIM con GN_USUARIOS (alias USUENV y USUREC) y TR_EXPEDIENTES (alias EXP).
 */
public class TrMensaje implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -1496301627719884523L;

	// Campos
	public static final Campo CAMPO_REFMENSAJE = new CampoSimple("TR_SIM.X_SIM", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TEXTOMENSAJE = new CampoSimple("TR_SIM.T_MENSAJE", TipoCampo.TIPO_VARCHAR2);
	/**
	 * L_LEIDO backs LEIDO, which is "S" once the recipient has read the message.
	 */
	public static final Campo CAMPO_LEIDO = new CampoSimple("TR_SIM.L_LEIDO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHA = new CampoSimple("TR_SIM.F_MENSAJE", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_PRIORIDAD = new CampoSimple("TR_SIM.V_PRIORIDAD", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The sender and the recipient are stored as user codes. Their names travel separately in
	 * NOMBREUSUENV and NOMBREUSUREC.
	 */
	public static final Campo CAMPO_USUARIOENV = new CampoSimple("TR_SIM.USUA_C_USU_ENV", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_USUARIOREC = new CampoSimple("TR_SIM.USUA_C_USU_REC", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The column holds only the key of the case file, while EXPEDIENTE holds the whole
	 * TrExpediente.
	 */
	public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("TR_SIM.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);

	// Atributos
	private TpoPK REFMENSAJE = null;
	private String TEXTOMENSAJE = null;
	/** "S" si el destinatario ya lo ha leído. */
	private String LEIDO = null;
	private Timestamp FECHA = null;
	private String PRIORIDAD = null;
	/** Expediente al que se refiere el mensaje. */
	private TrExpediente EXPEDIENTE = null;
	/** Código del usuario que envía (nulo en los mensajes del sistema). */
	private String USUARIOENV = null;
	/**
	 * Name of the sender, kept next to its code USUARIOENV.
	 */
	private String NOMBREUSUENV = null;
	/** Código del usuario que recibe. */
	private String USUARIOREC = null;
	/**
	 * Name of the recipient, kept next to its code USUARIOREC.
	 */
	private String NOMBREUSUREC = null;

	/** Constructor de <code>TrMensaje</code>. */
	public TrMensaje() {
	}

	/**
	 * Copia del objeto; clave, fecha y expediente se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrMensaje obj = null;
		try {
			// The text, flag, priority, user codes and names are immutable strings and stay shared
			// with the original.
			obj = (TrMensaje) super.clone();
			if (this.REFMENSAJE != null)
				obj.setREFMENSAJE((TpoPK) this.REFMENSAJE.clone());
			if (this.FECHA != null)
				obj.setFECHA((Timestamp) this.FECHA.clone());
			// The case file is copied through TrExpediente.clone, so changes to the copy's case
			// file do not reach the original.
			if (this.EXPEDIENTE != null)
				obj.setEXPEDIENTE((TrExpediente) this.EXPEDIENTE.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is not rethrown, so a failed copy returns null.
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
		if (!(o instanceof TrMensaje))
			return false;
		TrMensaje obj = (TrMensaje) o;
		// EXPEDIENTE is compared through TrExpediente.equals, and the sender and recipient names
		// take part as well as the codes.
		return iguales(this.REFMENSAJE, obj.REFMENSAJE) && iguales(this.TEXTOMENSAJE, obj.TEXTOMENSAJE)
				&& iguales(this.LEIDO, obj.LEIDO) && iguales(this.FECHA, obj.FECHA)
				&& iguales(this.PRIORIDAD, obj.PRIORIDAD) && iguales(this.EXPEDIENTE, obj.EXPEDIENTE)
				&& iguales(this.USUARIOENV, obj.USUARIOENV) && iguales(this.NOMBREUSUENV, obj.NOMBREUSUENV)
				&& iguales(this.USUARIOREC, obj.USUARIOREC) && iguales(this.NOMBREUSUREC, obj.NOMBREUSUREC);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public TrExpediente getEXPEDIENTE() {
		return this.EXPEDIENTE;
	}

	public Timestamp getFECHA() {
		return this.FECHA;
	}

	public String getLEIDO() {
		return this.LEIDO;
	}

	public String getNOMBREUSUENV() {
		return this.NOMBREUSUENV;
	}

	public String getNOMBREUSUREC() {
		return this.NOMBREUSUREC;
	}

	public String getPRIORIDAD() {
		return this.PRIORIDAD;
	}

	public TpoPK getREFMENSAJE() {
		return this.REFMENSAJE;
	}

	public String getTEXTOMENSAJE() {
		return this.TEXTOMENSAJE;
	}

	public String getUSUARIOENV() {
		return this.USUARIOENV;
	}

	public String getUSUARIOREC() {
		return this.USUARIOREC;
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Equal keys give equal hashes, and equals requires equal keys.
		return (this.REFMENSAJE != null) ? this.REFMENSAJE.hashCode() : super.hashCode();
	}

	public void setEXPEDIENTE(TrExpediente expediente) {
		this.EXPEDIENTE = expediente;
	}

	public void setFECHA(Timestamp fecha) {
		this.FECHA = fecha;
	}

	public void setLEIDO(String leido) {
		this.LEIDO = leido;
	}

	public void setNOMBREUSUENV(String nombreusuenv) {
		this.NOMBREUSUENV = nombreusuenv;
	}

	public void setNOMBREUSUREC(String nombreusurec) {
		this.NOMBREUSUREC = nombreusurec;
	}

	public void setPRIORIDAD(String prioridad) {
		this.PRIORIDAD = prioridad;
	}

	public void setREFMENSAJE(TpoPK refmensaje) {
		this.REFMENSAJE = refmensaje;
	}

	public void setTEXTOMENSAJE(String textomensaje) {
		this.TEXTOMENSAJE = textomensaje;
	}

	public void setUSUARIOENV(String usuarioenv) {
		this.USUARIOENV = usuarioenv;
	}

	public void setUSUARIOREC(String usuariorec) {
		this.USUARIOREC = usuariorec;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// The nested case file prints through its own toString, in the middle of this text.
		return this.REFMENSAJE + " / " + this.TEXTOMENSAJE + " / " + this.LEIDO + " / " + this.FECHA + " / "
				+ this.PRIORIDAD + " / " + this.EXPEDIENTE + " / " + this.USUARIOENV + " / " + this.NOMBREUSUENV
				+ " / " + this.USUARIOREC + " / " + this.NOMBREUSUREC;
	}
}
