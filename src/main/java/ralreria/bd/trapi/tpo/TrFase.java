package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * Fila de la tabla TR_FASES: fase de tramitación de un sistema, con su metafase y, si la
 * tiene, la definición de procedimiento a la que pertenece. Las constantes CAMPO_ nombran las
 * columnas como TR_FASES.COLUMNA, que es como las selecciona TrFaseDAO.
 */
public class TrFase implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = -3119242087226527232L;

	// Campos de la tabla
	public static final Campo CAMPO_CREADO = new CampoSimple("TR_FASES.CREADO", TipoCampo.TIPO_VARCHAR2);
	/**
	 * These four audit columns have no field of their own in this class; the only place it keeps
	 * audit data is AUDITORIA.
	 */
	public static final Campo CAMPO_FECHACREADO = new CampoSimple("TR_FASES.F_CREACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MODIFICADO = new CampoSimple("TR_FASES.MODIFICADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("TR_FASES.F_MODIFICA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_REFFASE = new CampoSimple("TR_FASES.X_FASE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_FASES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_FASES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ORDEN = new CampoSimple("TR_FASES.N_ORDEN", TipoCampo.TIPO_NUMBER);
	/**
	 * No field holds TIEV_X_TIEV directly. setREFDEFPROC stores it inside DEFPROC, and
	 * CAMPO_REFMETAFASE and CAMPO_REFSTMA below are stored the same way through METAFASE and STMA.
	 */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_FASES.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFMETAFASE = new CampoSimple("TR_FASES.META_X_META", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_FASES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	/**
	 * The L_ flags are kept as raw strings, so equals compares the stored text exactly, including
	 * case and spaces.
	 */
	public static final Campo CAMPO_INFORMAR = new CampoSimple("TR_FASES.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TELEMATICA = new CampoSimple("TR_FASES.L_TELEMATICA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_INFORMACIONPUBLICA = new CampoSimple("TR_FASES.L_INF_PUB", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TEXTOAUXILIAR = new CampoSimple("TR_FASES.T_AUXILIAR", TipoCampo.TIPO_VARCHAR2);

	/** Límites de filas de una consulta paginada (los de Constantes). */
	public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
	/**
	 * Both constants refer to the same instances held in Constantes, not to copies.
	 */
	public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

	/** Datos de auditoría de la fila. */
	private TrAuditoria AUDITORIA = null;
	/** Clave de la fase. */
	private TpoPK REFFASE = null;
	/** Nombre de la fase. */
	private String NOMBRE = null;
	/** Descripción de la fase. */
	private String DESCRIPCION = null;
	/** Orden de la fase. */
	private Integer ORDEN = null;
	/** Definición de procedimiento de la fase (puede faltar). */
	private TrDefProcedimiento DEFPROC = null;
	/** Metafase de la fase. */
	private TrMetafase METAFASE = null;
	/** Sistema de la fase. */
	private TrSistema STMA = null;
	/** Indicador de informar al bus. */
	private String INFORMAR = null;
	/** Indicador de fase telemática. */
	private String TELEMATICA = null;
	/** Indicador de información pública. */
	private String INFORMACIONPUBLICA = null;
	/** Texto auxiliar. */
	private String TEXTOAUXILIAR = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// super.clone copies every field by reference. The steps below then replace the
			// mutable associated objects with copies, so editing the copy leaves this instance
			// unchanged.
			obj = super.clone();
			TrFase copia = (TrFase) obj;
			if (AUDITORIA != null)
				copia.AUDITORIA = (TrAuditoria) AUDITORIA.clone();
			if (REFFASE != null)
				copia.REFFASE = (TpoPK) REFFASE.clone();
			if (DEFPROC != null)
				copia.DEFPROC = (TrDefProcedimiento) DEFPROC.clone();
			if (METAFASE != null)
				copia.METAFASE = (TrMetafase) METAFASE.clone();
			if (STMA != null)
				copia.STMA = (TrSistema) STMA.clone();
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
		// instanceof is false for null, so equals(null) returns false. It is true for subclasses
		// as well.
		if (!(o instanceof TrFase))
			return false;
		TrFase obj = (TrFase) o;
		if (AUDITORIA == null ? obj.AUDITORIA != null : !AUDITORIA.equals(obj.AUDITORIA))
			return false;
		if (REFFASE == null ? obj.REFFASE != null : !REFFASE.equals(obj.REFFASE))
			return false;
		if (NOMBRE == null ? obj.NOMBRE != null : !NOMBRE.equals(obj.NOMBRE))
			return false;
		if (DESCRIPCION == null ? obj.DESCRIPCION != null : !DESCRIPCION.equals(obj.DESCRIPCION))
			return false;
		if (ORDEN == null ? obj.ORDEN != null : !ORDEN.equals(obj.ORDEN))
			return false;
		if (DEFPROC == null ? obj.DEFPROC != null : !DEFPROC.equals(obj.DEFPROC))
			return false;
		if (METAFASE == null ? obj.METAFASE != null : !METAFASE.equals(obj.METAFASE))
			return false;
		if (STMA == null ? obj.STMA != null : !STMA.equals(obj.STMA))
			return false;
		if (INFORMAR == null ? obj.INFORMAR != null : !INFORMAR.equals(obj.INFORMAR))
			return false;
		if (TELEMATICA == null ? obj.TELEMATICA != null : !TELEMATICA.equals(obj.TELEMATICA))
			return false;
		if (INFORMACIONPUBLICA == null ? obj.INFORMACIONPUBLICA != null : !INFORMACIONPUBLICA.equals(obj.INFORMACIONPUBLICA))
			return false;
		if (TEXTOAUXILIAR == null ? obj.TEXTOAUXILIAR != null : !TEXTOAUXILIAR.equals(obj.TEXTOAUXILIAR))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrFase obj) {
		// The cast to Object selects the other overload. Without it this call would resolve to
		// itself and recurse until the stack overflows.
		return equals((Object) obj);
	}

	/**
	 * Devuelve AUDITORIA: datos de auditoría de la fila.
	 * @return datos de auditoría de la fila
	 */
	public TrAuditoria getAUDITORIA() {
		return AUDITORIA;
	}

	/**
	 * Establece AUDITORIA: datos de auditoría de la fila.
	 * @param auditoria datos de auditoría de la fila
	 */
	public void setAUDITORIA(TrAuditoria auditoria) {
		AUDITORIA = auditoria;
	}

	/**
	 * Devuelve REFFASE: clave de la fase.
	 * @return clave de la fase
	 */
	public TpoPK getREFFASE() {
		return REFFASE;
	}

	/**
	 * Establece REFFASE: clave de la fase.
	 * @param reffase clave de la fase
	 */
	public void setREFFASE(TpoPK reffase) {
		REFFASE = reffase;
	}

	/**
	 * Devuelve NOMBRE: nombre de la fase.
	 * @return nombre de la fase
	 */
	public String getNOMBRE() {
		return NOMBRE;
	}

	/**
	 * Establece NOMBRE: nombre de la fase.
	 * @param nombre nombre de la fase
	 */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	/**
	 * Devuelve DESCRIPCION: descripción de la fase.
	 * @return descripción de la fase
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/**
	 * Establece DESCRIPCION: descripción de la fase.
	 * @param descripcion descripción de la fase
	 */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/**
	 * Devuelve ORDEN: orden de la fase.
	 * @return orden de la fase
	 */
	public Integer getORDEN() {
		return ORDEN;
	}

	/**
	 * Establece ORDEN: orden de la fase.
	 * @param orden orden de la fase
	 */
	public void setORDEN(Integer orden) {
		ORDEN = orden;
	}

	/**
	 * Devuelve DEFPROC: definición de procedimiento de la fase (puede faltar).
	 * @return definición de procedimiento de la fase (puede faltar)
	 */
	public TrDefProcedimiento getDEFPROC() {
		return DEFPROC;
	}

	/**
	 * Establece DEFPROC: definición de procedimiento de la fase (puede faltar).
	 * @param defproc definición de procedimiento de la fase (puede faltar)
	 */
	public void setDEFPROC(TrDefProcedimiento defproc) {
		DEFPROC = defproc;
	}

	/**
	 * Devuelve METAFASE: metafase de la fase.
	 * @return metafase de la fase
	 */
	public TrMetafase getMETAFASE() {
		return METAFASE;
	}

	/**
	 * Establece METAFASE: metafase de la fase.
	 * @param metafase metafase de la fase
	 */
	public void setMETAFASE(TrMetafase metafase) {
		METAFASE = metafase;
	}

	/**
	 * Devuelve STMA: sistema de la fase.
	 * @return sistema de la fase
	 */
	public TrSistema getSTMA() {
		return STMA;
	}

	/**
	 * Establece STMA: sistema de la fase.
	 * @param stma sistema de la fase
	 */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/**
	 * Devuelve INFORMAR: indicador de informar al bus.
	 * @return indicador de informar al bus
	 */
	public String getINFORMAR() {
		return INFORMAR;
	}

	/**
	 * Establece INFORMAR: indicador de informar al bus.
	 * @param informar indicador de informar al bus
	 */
	public void setINFORMAR(String informar) {
		INFORMAR = informar;
	}

	/**
	 * Devuelve TELEMATICA: indicador de fase telemática.
	 * @return indicador de fase telemática
	 */
	public String getTELEMATICA() {
		return TELEMATICA;
	}

	/**
	 * Establece TELEMATICA: indicador de fase telemática.
	 * @param telematica indicador de fase telemática
	 */
	public void setTELEMATICA(String telematica) {
		TELEMATICA = telematica;
	}

	/**
	 * Devuelve INFORMACIONPUBLICA: indicador de información pública.
	 * @return indicador de información pública
	 */
	public String getINFORMACIONPUBLICA() {
		return INFORMACIONPUBLICA;
	}

	/**
	 * Establece INFORMACIONPUBLICA: indicador de información pública.
	 * @param informacionpublica indicador de información pública
	 */
	public void setINFORMACIONPUBLICA(String informacionpublica) {
		INFORMACIONPUBLICA = informacionpublica;
	}

	/**
	 * Devuelve TEXTOAUXILIAR: texto auxiliar.
	 * @return texto auxiliar
	 */
	public String getTEXTOAUXILIAR() {
		return TEXTOAUXILIAR;
	}

	/**
	 * Establece TEXTOAUXILIAR: texto auxiliar.
	 * @param textoauxiliar texto auxiliar
	 */
	public void setTEXTOAUXILIAR(String textoauxiliar) {
		TEXTOAUXILIAR = textoauxiliar;
	}

	/**
	 * Establece la clave de la definición de procedimiento (TIEV_X_TIEV).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param refdefproc la clave de la definición de procedimiento (TIEV_X_TIEV)
	 */
	public void setREFDEFPROC(TpoPK refdefproc) {
		// A null key still creates the object. After setREFDEFPROC(null), getDEFPROC is no longer
		// null, and equals no longer matches a fase whose DEFPROC is null.
		if (DEFPROC == null)
			DEFPROC = new TrDefProcedimiento();
		// The key is written into the existing instance, so any other object holding the same
		// TrDefProcedimiento sees the change too.
		DEFPROC.setREFDEFPROC(refdefproc);
	}

	/**
	 * Establece la clave de la metafase (META_X_META).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param refmetafase la clave de la metafase (META_X_META)
	 */
	public void setREFMETAFASE(TpoPK refmetafase) {
		// This follows the same rule as setREFDEFPROC: a null key still creates an empty
		// TrMetafase, and an existing one shared elsewhere is changed in place.
		if (METAFASE == null)
			METAFASE = new TrMetafase();
		METAFASE.setREFMETAFASE(refmetafase);
	}

	/**
	 * Establece la clave del sistema (STMA_X_STMA).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param refstma la clave del sistema (STMA_X_STMA)
	 */
	public void setREFSTMA(TpoPK refstma) {
		// This follows the same rule as setREFDEFPROC: a null key still creates an empty
		// TrSistema, and an existing one shared elsewhere is changed in place.
		if (STMA == null)
			STMA = new TrSistema();
		STMA.setREFSTMA(refstma);
	}

	/**
	 * El código hash sale de REFFASE; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Objects that equals accepts with REFFASE set share that key, so they share this code.
		// Changing REFFASE while the object is a HashMap key or sits in a HashSet leaves it in the
		// wrong bucket.
		return (REFFASE != null) ? REFFASE.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		return AUDITORIA + " / " + REFFASE + " / " + NOMBRE + " / " + DESCRIPCION
			+ " / " + ORDEN + " / " + DEFPROC + " / " + METAFASE + " / " + STMA
			+ " / " + INFORMAR + " / " + TELEMATICA + " / " + INFORMACIONPUBLICA + " / " + TEXTOAUXILIAR;
	}
}
