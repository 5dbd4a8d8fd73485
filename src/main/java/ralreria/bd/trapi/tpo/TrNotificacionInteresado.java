package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_NOTIFICACIONES_INTE: notificación de un documento del expediente a un
 * interesado, con los tres intentos de entrega y la fecha de acuse guardada en F_ACUSE.
 */
public class TrNotificacionInteresado implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = 1155291276860380469L;

	// Campos de la tabla
	public static final Campo CAMPO_REFDOCEXP = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_DOEX", TipoCampo.TIPO_NUMBER);
	/**
	 * Each of the five INDO_ columns has its own TpoPK field; none is reached through an
	 * associated object.
	 */
	public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_EXPE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFINTERESADO = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_INTE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRAZONINTEXP = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_RAIN_INEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRAZONINTDOCU = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_RAIN", TipoCampo.TIPO_NUMBER);
	/**
	 * Each delivery attempt uses three columns: date, medium and rejection reason. These are
	 * repeated for the first, second and third attempts.
	 */
	public static final Campo CAMPO_FECHAPRIMERA = new CampoSimple("TR_NOTIFICACIONES_INTE.F_PRIMERA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MEDIOPRIMERA = new CampoSimple("TR_NOTIFICACIONES_INTE.T_MEDIO_PRIMERA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_RECHAZOPRIMERA = new CampoSimple("TR_NOTIFICACIONES_INTE.T_RECHAZO_PRIMERA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHASEGUNDA = new CampoSimple("TR_NOTIFICACIONES_INTE.F_SEGUNDA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MEDIOSEGUNDA = new CampoSimple("TR_NOTIFICACIONES_INTE.T_MEDIO_SEGUNDA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_RECHAZOSEGUNDA = new CampoSimple("TR_NOTIFICACIONES_INTE.T_RECHAZO_SEGUNDA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHATERCERA = new CampoSimple("TR_NOTIFICACIONES_INTE.F_TERCERA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MEDIOTERCERA = new CampoSimple("TR_NOTIFICACIONES_INTE.T_MEDIO_TERCERA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_RECHAZOTERCERA = new CampoSimple("TR_NOTIFICACIONES_INTE.T_RECHAZO_TERCERA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("TR_NOTIFICACIONES_INTE.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_HASHNOTIF = new CampoSimple("TR_NOTIFICACIONES_INTE.C_HASH_NTF", TipoCampo.TIPO_VARCHAR2);
	/**
	 * C_SERVICIO is numeric and is held as Long.
	 */
	public static final Campo CAMPO_CODSERVICIO = new CampoSimple("TR_NOTIFICACIONES_INTE.C_SERVICIO", TipoCampo.TIPO_NUMBER);
	/**
	 * F_ACUSE is a DATE column held as a Timestamp, like the three attempt dates.
	 */
	public static final Campo CAMPO_FECHAACUSE = new CampoSimple("TR_NOTIFICACIONES_INTE.F_ACUSE", TipoCampo.TIPO_DATE);

	/** Clave del documento del expediente. */
	private TpoPK REFDOCEXP = null;
	/** Clave del expediente. */
	private TpoPK REFEXPEDIENTE = null;
	/** Clave del interesado. */
	private TpoPK REFINTERESADO = null;
	/** Clave de la razón de interés en el expediente. */
	private TpoPK REFRAZONINTEXP = null;
	/** Clave de la razón de interés en el documento. */
	private TpoPK REFRAZONINTDOCU = null;
	/** Fecha del primer intento. */
	private Timestamp FECHAPRIMERA = null;
	/** Medio del primer intento. */
	private String MEDIOPRIMERA = null;
	/** Motivo de rechazo del primer intento. */
	private String RECHAZOPRIMERA = null;
	/** Fecha del segundo intento. */
	private Timestamp FECHASEGUNDA = null;
	/** Medio del segundo intento. */
	private String MEDIOSEGUNDA = null;
	/** Motivo de rechazo del segundo intento. */
	private String RECHAZOSEGUNDA = null;
	/** Fecha del tercer intento. */
	private Timestamp FECHATERCERA = null;
	/** Medio del tercer intento. */
	private String MEDIOTERCERA = null;
	/** Motivo de rechazo del tercer intento. */
	private String RECHAZOTERCERA = null;
	/** Observaciones. */
	private String OBSERVACIONES = null;
	/** Hash de la notificación. */
	private String HASHNOTIF = null;
	/** Codigo del servicio de notificación. */
	private Long CODSERVICIO = null;
	/** Fecha de acuse de recibo. */
	private Timestamp FECHAACUSE = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// This makes a shallow copy first, and only the five keys are replaced by clones. The
			// four Timestamp fields stay shared. Because Timestamp is mutable, setTime on a date
			// of the copy also changes the original.
			obj = super.clone();
			TrNotificacionInteresado copia = (TrNotificacionInteresado) obj;
			if (REFDOCEXP != null)
				copia.REFDOCEXP = (TpoPK) REFDOCEXP.clone();
			if (REFEXPEDIENTE != null)
				copia.REFEXPEDIENTE = (TpoPK) REFEXPEDIENTE.clone();
			if (REFINTERESADO != null)
				copia.REFINTERESADO = (TpoPK) REFINTERESADO.clone();
			if (REFRAZONINTEXP != null)
				copia.REFRAZONINTEXP = (TpoPK) REFRAZONINTEXP.clone();
			if (REFRAZONINTDOCU != null)
				copia.REFRAZONINTDOCU = (TpoPK) REFRAZONINTDOCU.clone();
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		// This returns null only if super.clone fails, which cannot happen while the class
		// implements Cloneable. A failure in a key clone returns a copy that still shares the keys
		// not yet replaced.
		return obj;
	}

	/**
	 * Compara campo a campo; dos campos nulos se consideran iguales.
	 * @param o objeto a comparar
	 * @return true si es de esta clase y todos sus campos coinciden
	 */
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(o instanceof TrNotificacionInteresado))
			return false;
		TrNotificacionInteresado obj = (TrNotificacionInteresado) o;
		// All eighteen fields take part, including observations, hash and acknowledgement date.
		// Two reads of the same notification therefore differ as soon as any attempt or the
		// acknowledgement is recorded.
		if (REFDOCEXP == null ? obj.REFDOCEXP != null : !REFDOCEXP.equals(obj.REFDOCEXP))
			return false;
		if (REFEXPEDIENTE == null ? obj.REFEXPEDIENTE != null : !REFEXPEDIENTE.equals(obj.REFEXPEDIENTE))
			return false;
		if (REFINTERESADO == null ? obj.REFINTERESADO != null : !REFINTERESADO.equals(obj.REFINTERESADO))
			return false;
		if (REFRAZONINTEXP == null ? obj.REFRAZONINTEXP != null : !REFRAZONINTEXP.equals(obj.REFRAZONINTEXP))
			return false;
		if (REFRAZONINTDOCU == null ? obj.REFRAZONINTDOCU != null : !REFRAZONINTDOCU.equals(obj.REFRAZONINTDOCU))
			return false;
		// Timestamp.equals compares nanoseconds as well, so dates that differ only below the
		// millisecond are unequal.
		if (FECHAPRIMERA == null ? obj.FECHAPRIMERA != null : !FECHAPRIMERA.equals(obj.FECHAPRIMERA))
			return false;
		if (MEDIOPRIMERA == null ? obj.MEDIOPRIMERA != null : !MEDIOPRIMERA.equals(obj.MEDIOPRIMERA))
			return false;
		if (RECHAZOPRIMERA == null ? obj.RECHAZOPRIMERA != null : !RECHAZOPRIMERA.equals(obj.RECHAZOPRIMERA))
			return false;
		if (FECHASEGUNDA == null ? obj.FECHASEGUNDA != null : !FECHASEGUNDA.equals(obj.FECHASEGUNDA))
			return false;
		if (MEDIOSEGUNDA == null ? obj.MEDIOSEGUNDA != null : !MEDIOSEGUNDA.equals(obj.MEDIOSEGUNDA))
			return false;
		if (RECHAZOSEGUNDA == null ? obj.RECHAZOSEGUNDA != null : !RECHAZOSEGUNDA.equals(obj.RECHAZOSEGUNDA))
			return false;
		if (FECHATERCERA == null ? obj.FECHATERCERA != null : !FECHATERCERA.equals(obj.FECHATERCERA))
			return false;
		if (MEDIOTERCERA == null ? obj.MEDIOTERCERA != null : !MEDIOTERCERA.equals(obj.MEDIOTERCERA))
			return false;
		if (RECHAZOTERCERA == null ? obj.RECHAZOTERCERA != null : !RECHAZOTERCERA.equals(obj.RECHAZOTERCERA))
			return false;
		if (OBSERVACIONES == null ? obj.OBSERVACIONES != null : !OBSERVACIONES.equals(obj.OBSERVACIONES))
			return false;
		if (HASHNOTIF == null ? obj.HASHNOTIF != null : !HASHNOTIF.equals(obj.HASHNOTIF))
			return false;
		if (CODSERVICIO == null ? obj.CODSERVICIO != null : !CODSERVICIO.equals(obj.CODSERVICIO))
			return false;
		if (FECHAACUSE == null ? obj.FECHAACUSE != null : !FECHAACUSE.equals(obj.FECHAACUSE))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrNotificacionInteresado obj) {
		return equals((Object) obj);
	}

	/**
	 * Devuelve REFDOCEXP: clave del documento del expediente.
	 * @return clave del documento del expediente
	 */
	public TpoPK getREFDOCEXP() {
		return REFDOCEXP;
	}

	/**
	 * Establece REFDOCEXP: clave del documento del expediente.
	 * @param refdocexp clave del documento del expediente
	 */
	public void setREFDOCEXP(TpoPK refdocexp) {
		REFDOCEXP = refdocexp;
	}

	/**
	 * Devuelve REFEXPEDIENTE: clave del expediente.
	 * @return clave del expediente
	 */
	public TpoPK getREFEXPEDIENTE() {
		return REFEXPEDIENTE;
	}

	/**
	 * Establece REFEXPEDIENTE: clave del expediente.
	 * @param refexpediente clave del expediente
	 */
	public void setREFEXPEDIENTE(TpoPK refexpediente) {
		REFEXPEDIENTE = refexpediente;
	}

	/**
	 * Devuelve REFINTERESADO: clave del interesado.
	 * @return clave del interesado
	 */
	public TpoPK getREFINTERESADO() {
		return REFINTERESADO;
	}

	/**
	 * Establece REFINTERESADO: clave del interesado.
	 * @param refinteresado clave del interesado
	 */
	public void setREFINTERESADO(TpoPK refinteresado) {
		REFINTERESADO = refinteresado;
	}

	/**
	 * Devuelve REFRAZONINTEXP: clave de la razón de interés en el expediente.
	 * @return clave de la razón de interés en el expediente
	 */
	public TpoPK getREFRAZONINTEXP() {
		return REFRAZONINTEXP;
	}

	/**
	 * Establece REFRAZONINTEXP: clave de la razón de interés en el expediente.
	 * @param refrazonintexp clave de la razón de interés en el expediente
	 */
	public void setREFRAZONINTEXP(TpoPK refrazonintexp) {
		REFRAZONINTEXP = refrazonintexp;
	}

	/**
	 * Devuelve REFRAZONINTDOCU: clave de la razón de interés en el documento.
	 * @return clave de la razón de interés en el documento
	 */
	public TpoPK getREFRAZONINTDOCU() {
		return REFRAZONINTDOCU;
	}

	/**
	 * Establece REFRAZONINTDOCU: clave de la razón de interés en el documento.
	 * @param refrazonintdocu clave de la razón de interés en el documento
	 */
	public void setREFRAZONINTDOCU(TpoPK refrazonintdocu) {
		REFRAZONINTDOCU = refrazonintdocu;
	}

	/**
	 * Devuelve FECHAPRIMERA: fecha del primer intento.
	 * @return fecha del primer intento
	 */
	public Timestamp getFECHAPRIMERA() {
		// This returns the stored Timestamp itself. Changing it changes this notification and any
		// clone made from it.
		return FECHAPRIMERA;
	}

	/**
	 * Establece FECHAPRIMERA: fecha del primer intento.
	 * @param fechaprimera fecha del primer intento
	 */
	public void setFECHAPRIMERA(Timestamp fechaprimera) {
		// The Timestamp passed in is stored without copying, so later changes by the caller show
		// here.
		FECHAPRIMERA = fechaprimera;
	}

	/**
	 * Devuelve MEDIOPRIMERA: medio del primer intento.
	 * @return medio del primer intento
	 */
	public String getMEDIOPRIMERA() {
		return MEDIOPRIMERA;
	}

	/**
	 * Establece MEDIOPRIMERA: medio del primer intento.
	 * @param medioprimera medio del primer intento
	 */
	public void setMEDIOPRIMERA(String medioprimera) {
		MEDIOPRIMERA = medioprimera;
	}

	/**
	 * Devuelve RECHAZOPRIMERA: motivo de rechazo del primer intento.
	 * @return motivo de rechazo del primer intento
	 */
	public String getRECHAZOPRIMERA() {
		return RECHAZOPRIMERA;
	}

	/**
	 * Establece RECHAZOPRIMERA: motivo de rechazo del primer intento.
	 * @param rechazoprimera motivo de rechazo del primer intento
	 */
	public void setRECHAZOPRIMERA(String rechazoprimera) {
		RECHAZOPRIMERA = rechazoprimera;
	}

	/**
	 * Devuelve FECHASEGUNDA: fecha del segundo intento.
	 * @return fecha del segundo intento
	 */
	public Timestamp getFECHASEGUNDA() {
		return FECHASEGUNDA;
	}

	/**
	 * Establece FECHASEGUNDA: fecha del segundo intento.
	 * @param fechasegunda fecha del segundo intento
	 */
	public void setFECHASEGUNDA(Timestamp fechasegunda) {
		FECHASEGUNDA = fechasegunda;
	}

	/**
	 * Devuelve MEDIOSEGUNDA: medio del segundo intento.
	 * @return medio del segundo intento
	 */
	public String getMEDIOSEGUNDA() {
		return MEDIOSEGUNDA;
	}

	/**
	 * Establece MEDIOSEGUNDA: medio del segundo intento.
	 * @param mediosegunda medio del segundo intento
	 */
	public void setMEDIOSEGUNDA(String mediosegunda) {
		MEDIOSEGUNDA = mediosegunda;
	}

	/**
	 * Devuelve RECHAZOSEGUNDA: motivo de rechazo del segundo intento.
	 * @return motivo de rechazo del segundo intento
	 */
	public String getRECHAZOSEGUNDA() {
		return RECHAZOSEGUNDA;
	}

	/**
	 * Establece RECHAZOSEGUNDA: motivo de rechazo del segundo intento.
	 * @param rechazosegunda motivo de rechazo del segundo intento
	 */
	public void setRECHAZOSEGUNDA(String rechazosegunda) {
		RECHAZOSEGUNDA = rechazosegunda;
	}

	/**
	 * Devuelve FECHATERCERA: fecha del tercer intento.
	 * @return fecha del tercer intento
	 */
	public Timestamp getFECHATERCERA() {
		return FECHATERCERA;
	}

	/**
	 * Establece FECHATERCERA: fecha del tercer intento.
	 * @param fechatercera fecha del tercer intento
	 */
	public void setFECHATERCERA(Timestamp fechatercera) {
		FECHATERCERA = fechatercera;
	}

	/**
	 * Devuelve MEDIOTERCERA: medio del tercer intento.
	 * @return medio del tercer intento
	 */
	public String getMEDIOTERCERA() {
		return MEDIOTERCERA;
	}

	/**
	 * Establece MEDIOTERCERA: medio del tercer intento.
	 * @param mediotercera medio del tercer intento
	 */
	public void setMEDIOTERCERA(String mediotercera) {
		MEDIOTERCERA = mediotercera;
	}

	/**
	 * Devuelve RECHAZOTERCERA: motivo de rechazo del tercer intento.
	 * @return motivo de rechazo del tercer intento
	 */
	public String getRECHAZOTERCERA() {
		return RECHAZOTERCERA;
	}

	/**
	 * Establece RECHAZOTERCERA: motivo de rechazo del tercer intento.
	 * @param rechazotercera motivo de rechazo del tercer intento
	 */
	public void setRECHAZOTERCERA(String rechazotercera) {
		RECHAZOTERCERA = rechazotercera;
	}

	/**
	 * Devuelve OBSERVACIONES: observaciones.
	 * @return observaciones
	 */
	public String getOBSERVACIONES() {
		return OBSERVACIONES;
	}

	/**
	 * Establece OBSERVACIONES: observaciones.
	 * @param observaciones observaciones
	 */
	public void setOBSERVACIONES(String observaciones) {
		OBSERVACIONES = observaciones;
	}

	/**
	 * Devuelve HASHNOTIF: hash de la notificación.
	 * @return hash de la notificación
	 */
	public String getHASHNOTIF() {
		return HASHNOTIF;
	}

	/**
	 * Establece HASHNOTIF: hash de la notificación.
	 * @param hashnotif hash de la notificación
	 */
	public void setHASHNOTIF(String hashnotif) {
		HASHNOTIF = hashnotif;
	}

	/**
	 * Devuelve CODSERVICIO: código del servicio de notificación.
	 * @return código del servicio de notificación
	 */
	public Long getCODSERVICIO() {
		return CODSERVICIO;
	}

	/**
	 * Establece CODSERVICIO: código del servicio de notificación.
	 * @param codservicio código del servicio de notificación
	 */
	public void setCODSERVICIO(Long codservicio) {
		CODSERVICIO = codservicio;
	}

	/**
	 * Devuelve FECHAACUSE: fecha de acuse de recibo.
	 * @return fecha de acuse de recibo
	 */
	public Timestamp getFECHAACUSE() {
		return FECHAACUSE;
	}

	/**
	 * Establece FECHAACUSE: fecha de acuse de recibo.
	 * @param fechaacuse fecha de acuse de recibo
	 */
	public void setFECHAACUSE(Timestamp fechaacuse) {
		FECHAACUSE = fechaacuse;
	}

	/**
	 * El código hash sale de REFDOCEXP; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Only the document key feeds the hash. Notifications of one document to different
		// interesados share a hash, and changing REFDOCEXP while the object is in a hash set or
		// map loses it there.
		return (REFDOCEXP != null) ? REFDOCEXP.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		return REFDOCEXP + " / " + REFEXPEDIENTE + " / " + REFINTERESADO + " / " + REFRAZONINTEXP
			+ " / " + REFRAZONINTDOCU + " / " + FECHAPRIMERA + " / " + MEDIOPRIMERA + " / " + RECHAZOPRIMERA
			+ " / " + FECHASEGUNDA + " / " + MEDIOSEGUNDA + " / " + RECHAZOSEGUNDA + " / " + FECHATERCERA
			+ " / " + MEDIOTERCERA + " / " + RECHAZOTERCERA + " / " + OBSERVACIONES + " / " + HASHNOTIF
			+ " / " + CODSERVICIO + " / " + FECHAACUSE;
	}
}
