package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Aviso de una caducidad de expediente (tabla TR_AVISOS_CADUCIDADES): la transición que se
 * propone, el usuario avisado y las fechas.
 */
public class TrAvisoCaducidad implements Serializable, Cloneable {

	private static final long serialVersionUID = 8805537112906231146L;

	// Campos (las consultas nombran TR_AVISOS_CADUCIDADES sin alias)
	public static final Campo CAMPO_REFAVCAD = new CampoSimple("TR_AVISOS_CADUCIDADES.X_AVCA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFCADEXP = new CampoSimple("TR_AVISOS_CADUCIDADES.CAEX_X_CAEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTRANSICION = new CampoSimple("TR_AVISOS_CADUCIDADES.TRAN_X_TRAN", TipoCampo.TIPO_NUMBER);
	/**
	 * The columns are typed DATE, while the bean holds Timestamp values.
	 */
	public static final Campo CAMPO_FECHA = new CampoSimple("TR_AVISOS_CADUCIDADES.F_CREADO", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAAVISO = new CampoSimple("TR_AVISOS_CADUCIDADES.F_AVISO", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_USUARIO = new CampoSimple("TR_AVISOS_CADUCIDADES.USUA_C_USU_AVI", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The pairings are crossed against the names. USUARIO reads USUA_C_USU_AVI, the user to
	 * notify, and USUARIOAV reads USUA_C_USU_CRE, the creator. Keep them this way when editing
	 * either constant or field.
	 */
	public static final Campo CAMPO_USUARIOAV = new CampoSimple("TR_AVISOS_CADUCIDADES.USUA_C_USU_CRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REALIZADO = new CampoSimple("TR_AVISOS_CADUCIDADES.L_REALIZADO", TipoCampo.TIPO_VARCHAR2);

	/** X_AVCA */
	private TpoPK REFAVCAD = null;
	/** F_CREADO: fecha de creación del aviso. */
	private Timestamp FECHA = null;
	/** F_AVISO: fecha en la que hay que avisar. */
	private Timestamp FECHAAVISO = null;
	/** USUA_C_USU_AVI: usuario al que se avisa. */
	private String USUARIO = null;
	/** USUA_C_USU_CRE: usuario que creó el aviso. */
	private String USUARIOAV = null;
	/** Transición propuesta (TRAN_X_TRAN). */
	private TrTransicion TRANSICION = null;
	/** Caducidad avisada; al insertar, su clave se guarda en CAEX_X_CAEX. */
	private TrCaducidad CADUCIDAD = null;

	/** Constructor de <code>TrAvisoCaducidad</code>. */
	public TrAvisoCaducidad() {
	}

	/**
	 * Copia el objeto clonando la clave, las fechas, la transición y la caducidad.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			// copia is the same object as obj. The setters below replace the shared references in
			// the shallow copy.
			TrAvisoCaducidad copia = (TrAvisoCaducidad) obj;
			// The key and both Timestamps are mutable, so they are cloned. The user strings are
			// immutable and stay shared.
			if (REFAVCAD != null)
				copia.setREFAVCAD((TpoPK) REFAVCAD.clone());
			if (FECHA != null)
				copia.setFECHA((Timestamp) FECHA.clone());
			if (FECHAAVISO != null)
				copia.setFECHAAVISO((Timestamp) FECHAAVISO.clone());
			if (TRANSICION != null)
				copia.setTRANSICION((TrTransicion) TRANSICION.clone());
			if (CADUCIDAD != null)
				copia.setCADUCIDAD((TrCaducidad) CADUCIDAD.clone());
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
		if (!(o instanceof TrAvisoCaducidad))
			return false;
		TrAvisoCaducidad obj = (TrAvisoCaducidad) o;
		// Compares nested transition and caducidad by their own equals as well, so two beans with
		// the same key can still differ.
		return Objects.equals(REFAVCAD, obj.REFAVCAD)
			&& Objects.equals(FECHA, obj.FECHA)
			&& Objects.equals(FECHAAVISO, obj.FECHAAVISO)
			&& Objects.equals(USUARIO, obj.USUARIO)
			&& Objects.equals(USUARIOAV, obj.USUARIOAV)
			&& Objects.equals(TRANSICION, obj.TRANSICION)
			&& Objects.equals(CADUCIDAD, obj.CADUCIDAD);
	}

	public boolean equals(TrAvisoCaducidad obj) {
		return equals((Object) obj);
	}

	/** El código hash sale sólo de la clave. */
	@Override
	public int hashCode() {
		// Uses only the key, which equals also compares. A bean not yet inserted has a null key
		// and uses the identity hash.
		return REFAVCAD != null ? REFAVCAD.hashCode() : super.hashCode();
	}

	public TpoPK getREFAVCAD() {
		return REFAVCAD;
	}

	public void setREFAVCAD(TpoPK refavcad) {
		this.REFAVCAD = refavcad;
	}

	public Timestamp getFECHA() {
		return FECHA;
	}

	public void setFECHA(Timestamp fecha) {
		this.FECHA = fecha;
	}

	public Timestamp getFECHAAVISO() {
		return FECHAAVISO;
	}

	public void setFECHAAVISO(Timestamp fechaaviso) {
		this.FECHAAVISO = fechaaviso;
	}

	public String getUSUARIO() {
		return USUARIO;
	}

	public void setUSUARIO(String usuario) {
		this.USUARIO = usuario;
	}

	public String getUSUARIOAV() {
		return USUARIOAV;
	}

	public void setUSUARIOAV(String usuarioav) {
		this.USUARIOAV = usuarioav;
	}

	public TrTransicion getTRANSICION() {
		return TRANSICION;
	}

	public void setTRANSICION(TrTransicion transicion) {
		this.TRANSICION = transicion;
	}

	public TrCaducidad getCADUCIDAD() {
		return CADUCIDAD;
	}

	public void setCADUCIDAD(TrCaducidad caducidad) {
		this.CADUCIDAD = caducidad;
	}

	@Override
	public String toString() {
		// Nested objects are printed through their own toString.
		return REFAVCAD + " / " + FECHA + " / " + FECHAAVISO + " / " + USUARIO + " / " + USUARIOAV + " / "
			+ TRANSICION + " / " + CADUCIDAD;
	}
}
