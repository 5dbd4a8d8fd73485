package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Clase que representa los datos de una tabla/es
 */
public class TrNotificacionInteresado implements Serializable, Cloneable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize, so
	 * leave it as is unless old serialized data can be dropped.
	 */
	private static final long serialVersionUID = -6606832244655661973L;
	
	/**
	 * State code that getFECHAACUSE compares against each attempt's state to find the first
	 * attempt marked as read.
	 */
	private static final int EST_LEIDA = 5;
	/**
	 * Constantes referentes a las columnas de la tabla
	 */
	public static final Campo CAMPO_REFDOCEXP = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_DOEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_EXPE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFINTERESADO = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_INTE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRAZONINTEXP = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_RAIN_INEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRAZONINTDOCU = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_RAIN", TipoCampo.TIPO_NUMBER);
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
	public static final Campo CAMPO_HASHNOTIFSEG = new CampoSimple("TR_NOTIFICACIONES_INTE.C_HASH_NTF_SEG", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_HASHNOTIFTER = new CampoSimple("TR_NOTIFICACIONES_INTE.C_HASH_NTF_TER", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAESTADOPRIMERA = new CampoSimple("TR_NOTIFICACIONES_INTE.F_ESTADO_PRIMERA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAESTADOSEGUNDA = new CampoSimple("TR_NOTIFICACIONES_INTE.F_ESTADO_SEGUNDA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAESTADOTERCERA = new CampoSimple("TR_NOTIFICACIONES_INTE.F_ESTADO_TERCERA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_ESTADOPRIMERA = new CampoSimple("TR_NOTIFICACIONES_INTE.N_ESTADO_PRIMERA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ESTADOSEGUNDA = new CampoSimple("TR_NOTIFICACIONES_INTE.N_ESTADO_SEGUNDA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ESTADOTERCERA = new CampoSimple("TR_NOTIFICACIONES_INTE.N_ESTADO_TERCERA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODSERVICIO = new CampoSimple("TR_NOTIFICACIONES_INTE.C_SERVICIO", TipoCampo.TIPO_NUMBER);
	
	/**
	 * Key references. The clone method copies each of them, so a clone never shares a key with its
	 * original.
	 */
	private TpoPK REFNOTINT = null;
	private TpoPK REFDOCEXP = null;
	private TpoPK REFEXPEDIENTE = null;
	private TpoPK REFINTERESADO = null;
	private TpoPK REFRAZONINTEXP = null;
	private TpoPK REFRAZONINTDOCU = null;
	/**
	 * Dates for the first, second and third attempts. These Timestamp objects are stored as they
	 * are given and are not copied by clone.
	 */
	private Timestamp FECHAPRIMERA = null;
	private String MEDIOPRIMERA = null;
	private String RECHAZOPRIMERA = null;
	private Timestamp FECHASEGUNDA = null;
	private String MEDIOSEGUNDA = null;
	private String RECHAZOSEGUNDA = null;
	private Timestamp FECHATERCERA = null;
	private String MEDIOTERCERA = null;
	private String RECHAZOTERCERA = null;
	private String OBSERVACIONES = null;
	private String HASHNOTIF = null;
	private String HASHNOTIFSEG = null;
	private String HASHNOTIFTER = null;
	/**
	 * Wrapper types are used so that null can stand for "no value", and equals treats two nulls as
	 * equal.
	 */
	private Long CODSERVICIO = null;
	private Timestamp FECHAESTADOPRIMERA = null;
	private Timestamp FECHAESTADOSEGUNDA = null;
	private Timestamp FECHAESTADOTERCERA = null;
	/**
	 * Attempt states are nullable. getFECHAACUSE checks for null before comparing, because
	 * comparing a null Integer with an int unboxes it and throws NullPointerException.
	 */
	private Integer ESTADOPRIMERA = null;
	private Integer ESTADOSEGUNDA = null;
	private Integer ESTADOTERCERA = null;
	
	/**
	 * El metodo clone, devuelve una copia del objeto TrNotificacionInteresado, para
	 * los campos tipo TpoPK realiza una copia de cada uno de estos.
	* @return el nuevo objeto.
	 */
	public Object clone() throws CloneNotSupportedException {
	    // Remains null only if super.clone throws.
	    Object obj = null;
	    try {
	    		// Object.clone makes a shallow copy, so every field still points to the same
	    		// object as in the original until it is replaced below.
	    		obj = super.clone();
	    		// Null keys are skipped, so the copy keeps null in the same places as the
	    		// original.
	    		if (REFNOTINT != null)
	    			((TrNotificacionInteresado)obj).setREFNOTINT((TpoPK)REFNOTINT.clone());
	    		if (REFDOCEXP != null)
	    			((TrNotificacionInteresado)obj).setREFDOCEXP((TpoPK)REFDOCEXP.clone());
	    		if (REFEXPEDIENTE != null)
	    			((TrNotificacionInteresado)obj).setREFEXPEDIENTE((TpoPK)REFEXPEDIENTE.clone());
	    		if (REFINTERESADO != null)
	    			((TrNotificacionInteresado)obj).setREFINTERESADO((TpoPK)REFINTERESADO.clone());
	    		if (REFRAZONINTDOCU != null)
	    			((TrNotificacionInteresado)obj).setREFRAZONINTDOCU((TpoPK)REFRAZONINTDOCU.clone());
	    		if (REFRAZONINTEXP != null)
	    			((TrNotificacionInteresado)obj).setREFRAZONINTEXP((TpoPK)REFRAZONINTEXP.clone());
	    } catch(CloneNotSupportedException ex) {
	      System.out.println("No se pudo generar la copia del objeto");
	    }
	    return obj;
	}
	
	/**
	 * Comprueba que el objecto 'o' es igual a este.
	 * @param o el objeto con el quese quiere comparar.
	 * @return 'true' si el objecto es igual a este, sino 'false'.
	 */
	public boolean equals(Object o) {
		// The cast only happens after the instanceof test, which is also false for a null
		// argument. So equals(null) returns false without throwing.
		TrNotificacionInteresado obj = null;
		// Every field takes part in this comparison, including REFNOTINT and all three attempts.
		// Each block returns false on the first difference it finds.
		if (o instanceof TrNotificacionInteresado) {
			obj = (TrNotificacionInteresado) o;
			// Null-safe test: if both values are null the field matches; if only one is null it
			// doesn't; otherwise the field's own equals decides.
			if (REFNOTINT == null) {
 				if (obj.REFNOTINT != null)
 					return false;
 			} else if (!REFNOTINT.equals(obj.REFNOTINT)) {
 				return false;
  			}
			if (REFDOCEXP == null) {
 				if (obj.REFDOCEXP != null)
 					return false;
 			} else if (!REFDOCEXP.equals(obj.REFDOCEXP)) {
 				return false;
  			}
			if (REFEXPEDIENTE == null) {
 				if (obj.REFEXPEDIENTE != null)
 					return false;
 			} else if (!REFEXPEDIENTE.equals(obj.REFEXPEDIENTE)) {
 				return false;
  			}
			if (REFINTERESADO == null) {
 				if (obj.REFINTERESADO != null)
 					return false;
 			} else if (!REFINTERESADO.equals(obj.REFINTERESADO)) {
 				return false;
  			}
			if (REFRAZONINTEXP == null) {
 				if (obj.REFRAZONINTEXP != null)
 					return false;
 			} else if (!REFRAZONINTEXP.equals(obj.REFRAZONINTEXP)) {
 				return false;
  			}
			if (REFRAZONINTDOCU == null) {
 				if (obj.REFRAZONINTDOCU != null)
 					return false;
 			} else if (!REFRAZONINTDOCU.equals(obj.REFRAZONINTDOCU)) {
 				return false;
  			}
			// Timestamp.equals also compares the nanosecond part, so two dates that differ only in
			// nanoseconds are not equal.
			if (FECHAPRIMERA == null) {
 				if (obj.FECHAPRIMERA != null)
 					return false;
 			} else if (!FECHAPRIMERA.equals(obj.FECHAPRIMERA)) {
 				return false;
  			}
			if (MEDIOPRIMERA == null) {
 				if (obj.MEDIOPRIMERA != null)
 					return false;
 			} else if (!MEDIOPRIMERA.equals(obj.MEDIOPRIMERA)) {
 				return false;
  			}
			if (RECHAZOPRIMERA == null) {
 				if (obj.RECHAZOPRIMERA != null)
 					return false;
 			} else if (!RECHAZOPRIMERA.equals(obj.RECHAZOPRIMERA)) {
 				return false;
  			}
			if (FECHASEGUNDA == null) {
 				if (obj.FECHASEGUNDA != null)
 					return false;
 			} else if (!FECHASEGUNDA.equals(obj.FECHASEGUNDA)) {
 				return false;
  			}
			if (MEDIOSEGUNDA == null) {
 				if (obj.MEDIOSEGUNDA != null)
 					return false;
 			} else if (!MEDIOSEGUNDA.equals(obj.MEDIOSEGUNDA)) {
 				return false;
  			}
			if (RECHAZOSEGUNDA == null) {
 				if (obj.RECHAZOSEGUNDA != null)
 					return false;
 			} else if (!RECHAZOSEGUNDA.equals(obj.RECHAZOSEGUNDA)) {
 				return false;
  			}
			if (FECHATERCERA == null) {
 				if (obj.FECHATERCERA != null)
 					return false;
 			} else if (!FECHATERCERA.equals(obj.FECHATERCERA)) {
 				return false;
  			}
			if (MEDIOTERCERA == null) {
 				if (obj.MEDIOTERCERA != null)
 					return false;
 			} else if (!MEDIOTERCERA.equals(obj.MEDIOTERCERA)) {
 				return false;
  			}
			if (RECHAZOTERCERA == null) {
 				if (obj.RECHAZOTERCERA != null)
 					return false;
 			} else if (!RECHAZOTERCERA.equals(obj.RECHAZOTERCERA)) {
 				return false;
  			}
			if (OBSERVACIONES == null) {
 				if (obj.OBSERVACIONES != null)
 					return false;
 			} else if (!OBSERVACIONES.equals(obj.OBSERVACIONES)) {
 				return false;
  			}
			if (HASHNOTIF == null) {
 				if (obj.HASHNOTIF != null)
 					return false;
 			} else if (!HASHNOTIF.equals(obj.HASHNOTIF)) {
 				return false;
  			}
			if (HASHNOTIFSEG == null) {
 				if (obj.HASHNOTIFSEG != null)
 					return false;
 			} else if (!HASHNOTIFSEG.equals(obj.HASHNOTIFSEG)) {
 				return false;
  			}
			if (HASHNOTIFTER == null) {
 				if (obj.HASHNOTIFTER != null)
 					return false;
 			} else if (!HASHNOTIFTER.equals(obj.HASHNOTIFTER)) {
 				return false;
  			}
			if (CODSERVICIO == null) {
 				if (obj.CODSERVICIO != null)
 					return false;
 			} else if (!CODSERVICIO.equals(obj.CODSERVICIO)) {
 				return false;
  			}
			if (FECHAESTADOPRIMERA == null) {
 				if (obj.FECHAESTADOPRIMERA != null)
 					return false;
 			} else if (!FECHAESTADOPRIMERA.equals(obj.FECHAESTADOPRIMERA)) {
 				return false;
  			}
			if (FECHAESTADOSEGUNDA == null) {
 				if (obj.FECHAESTADOSEGUNDA != null)
 					return false;
 			} else if (!FECHAESTADOSEGUNDA.equals(obj.FECHAESTADOSEGUNDA)) {
 				return false;
  			}
			if (FECHAESTADOTERCERA == null) {
 				if (obj.FECHAESTADOTERCERA != null)
 					return false;
 			} else if (!FECHAESTADOTERCERA.equals(obj.FECHAESTADOTERCERA)) {
 				return false;
  			}
			if (ESTADOPRIMERA == null) {
 				if (obj.ESTADOPRIMERA != null)
 					return false;
 			} else if (!ESTADOPRIMERA.equals(obj.ESTADOPRIMERA)) {
 				return false;
  			}
			if (ESTADOSEGUNDA == null) {
 				if (obj.ESTADOSEGUNDA != null)
 					return false;
 			} else if (!ESTADOSEGUNDA.equals(obj.ESTADOSEGUNDA)) {
 				return false;
  			}
			if (ESTADOTERCERA == null) {
 				if (obj.ESTADOTERCERA != null)
 					return false;
 			} else if (!ESTADOTERCERA.equals(obj.ESTADOTERCERA)) {
 				return false;
  			}
			// Reached only when all fields have matched.
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Comprueba que el objecto 'obj' es igual a este.
	 * @param obj el objeto con el quese quiere comparar.
	 * @return 'true' si el objecto es igual a este, sino 'false'.
	 */
	public boolean equals(TrNotificacionInteresado obj) {
		// The cast to Object is needed. Without it, the call would resolve to this same overload
		// and recurse until the stack overflows. With it, both equals methods always give the same
		// answer.
		return this.equals((Object)obj);
	}
	
	/**
	 * El método getCODSERVICIO obtiene el valor del atributo 'CODSERVICIO' de la clase.
	 * @return el valor del atributo 'CODSERVICIO'.
	 */
	public Long getCODSERVICIO() {
		return CODSERVICIO;
	}
	
	/**
	 * El método getESTADOPRIMERA obtiene el valor del atributo 'ESTADOPRIMERA' de la clase.
	 * @return el valor del atributo 'ESTADOPRIMERA'.
	 */
	public Integer getESTADOPRIMERA() {
		return ESTADOPRIMERA;
	}
	
	/**
	 * El método getESTADOSEGUNDA obtiene el valor del atributo 'ESTADOSEGUNDA' de la clase.
	 * @return el valor del atributo 'ESTADOSEGUNDA'.
	 */
	public Integer getESTADOSEGUNDA() {
		return ESTADOSEGUNDA;
	}
	
	/**
	 * El método getESTADOTERCERA obtiene el valor del atributo 'ESTADOTERCERA' de la clase.
	 * @return el valor del atributo 'ESTADOTERCERA'.
	 */
	public Integer getESTADOTERCERA() {
		return ESTADOTERCERA;
	}
	
	/**
	 * El método getFECHAACUSE obtiene la fecha de estado del primer intento
	 * (primero, segundo o tercero) cuyo estado es 'leída'.
	 * @return la fecha de acuse, o null si ningún intento está en estado 'leída'.
	 */
	public Timestamp getFECHAACUSE() {
		// Stays null when no attempt is in the read state.
		Timestamp FECHAACUSE = null;
		
		// Attempts are checked in order, first, then second, then third, and the first one found
		// in the read state wins. For example, if ESTADOPRIMERA is 3 and ESTADOSEGUNDA and
		// ESTADOTERCERA are both 5, the result is FECHAESTADOSEGUNDA. The third date is never
		// looked at.
		if ( getESTADOPRIMERA()!= null && EST_LEIDA == getESTADOPRIMERA() ){
			// If the state is read but its state date was never set, the result is null even
			// though a read attempt exists.
			FECHAACUSE = getFECHAESTADOPRIMERA();
		} else if ( getESTADOSEGUNDA()!= null && EST_LEIDA == getESTADOSEGUNDA() ){
			FECHAACUSE = getFECHAESTADOSEGUNDA();
		} else if ( getESTADOTERCERA()!= null && EST_LEIDA == getESTADOTERCERA() ){
			FECHAACUSE = getFECHAESTADOTERCERA();
		}
		return FECHAACUSE;
	}
	
	/**
	 * El método getFECHAESTADOPRIMERA obtiene el valor del atributo 'FECHAESTADOPRIMERA' de la clase.
	 * @return el valor del atributo 'FECHAESTADOPRIMERA'.
	 */
	public Timestamp getFECHAESTADOPRIMERA() {
		return FECHAESTADOPRIMERA;
	}
	
	/**
	 * El método getFECHAESTADOSEGUNDA obtiene el valor del atributo 'FECHAESTADOSEGUNDA' de la clase.
	 * @return el valor del atributo 'FECHAESTADOSEGUNDA'.
	 */
	public Timestamp getFECHAESTADOSEGUNDA() {
		return FECHAESTADOSEGUNDA;
	}
	
	/**
	 * El método getFECHAESTADOTERCERA obtiene el valor del atributo 'FECHAESTADOTERCERA' de la clase.
	 * @return el valor del atributo 'FECHAESTADOTERCERA'.
	 */
	public Timestamp getFECHAESTADOTERCERA() {
		return FECHAESTADOTERCERA;
	}
	
	/**
	 * El método getFECHAPRIMERA obtiene el valor del atributo 'FECHAPRIMERA' de la clase.
	 * @return el valor del atributo 'FECHAPRIMERA'.
	 */
	public Timestamp getFECHAPRIMERA() {
		return FECHAPRIMERA;
	}
	
	/**
	 * El método getFECHASEGUNDA obtiene el valor del atributo 'FECHASEGUNDA' de la clase.
	 * @return el valor del atributo 'FECHASEGUNDA'.
	 */
	public Timestamp getFECHASEGUNDA() {
		return FECHASEGUNDA;
	}
	
	/**
	 * El método getFECHATERCERA obtiene el valor del atributo 'FECHATERCERA' de la clase.
	 * @return el valor del atributo 'FECHATERCERA'.
	 */
	public Timestamp getFECHATERCERA() {
		return FECHATERCERA;
	}
	
	/**
	 * El método getHASHNOTIF obtiene el valor del atributo 'HASHNOTIF' de la clase.
	 * @return el valor del atributo 'HASHNOTIF'.
	 */
	public String getHASHNOTIF() {
		return HASHNOTIF;
	}
	
	/**
	 * El método getHASHNOTIFSEG obtiene el valor del atributo 'HASHNOTIFSEG' de la clase.
	 * @return el valor del atributo 'HASHNOTIFSEG'.
	 */
	public String getHASHNOTIFSEG() {
		return HASHNOTIFSEG;
	}
	
	/**
	 * El método getHASHNOTIFTER obtiene el valor del atributo 'HASHNOTIFTER' de la clase.
	 * @return el valor del atributo 'HASHNOTIFTER'.
	 */
	public String getHASHNOTIFTER() {
		return HASHNOTIFTER;
	}
	
	/**
	 * El método getMEDIOPRIMERA obtiene el valor del atributo 'MEDIOPRIMERA' de la clase.
	 * @return el valor del atributo 'MEDIOPRIMERA'.
	 */
	public String getMEDIOPRIMERA() {
		return MEDIOPRIMERA;
	}
	
	/**
	 * El método getMEDIOSEGUNDA obtiene el valor del atributo 'MEDIOSEGUNDA' de la clase.
	 * @return el valor del atributo 'MEDIOSEGUNDA'.
	 */
	public String getMEDIOSEGUNDA() {
		return MEDIOSEGUNDA;
	}
	
	/**
	 * El método getMEDIOTERCERA obtiene el valor del atributo 'MEDIOTERCERA' de la clase.
	 * @return el valor del atributo 'MEDIOTERCERA'.
	 */
	public String getMEDIOTERCERA() {
		return MEDIOTERCERA;
	}
	
	/**
	 * El método getOBSERVACIONES obtiene el valor del atributo 'OBSERVACIONES' de la clase.
	 * @return el valor del atributo 'OBSERVACIONES'.
	 */
	public String getOBSERVACIONES() {
		return OBSERVACIONES;
	}
	
	/**
	 * El método getRECHAZOPRIMERA obtiene el valor del atributo 'RECHAZOPRIMERA' de la clase.
	 * @return el valor del atributo 'RECHAZOPRIMERA'.
	 */
	public String getRECHAZOPRIMERA() {
		return RECHAZOPRIMERA;
	}
	
	/**
	 * El método getRECHAZOSEGUNDA obtiene el valor del atributo 'RECHAZOSEGUNDA' de la clase.
	 * @return el valor del atributo 'RECHAZOSEGUNDA'.
	 */
	public String getRECHAZOSEGUNDA() {
		return RECHAZOSEGUNDA;
	}
	
	/**
	 * El método getRECHAZOTERCERA obtiene el valor del atributo 'RECHAZOTERCERA' de la clase.
	 * @return el valor del atributo 'RECHAZOTERCERA'.
	 */
	public String getRECHAZOTERCERA() {
		return RECHAZOTERCERA;
	}
	
	/**
	 * El método getREFDOCEXP obtiene el valor del atributo 'REFDOCEXP' de la clase.
	 * @return el valor del atributo 'REFDOCEXP'.
	 */
	public TpoPK getREFDOCEXP() {
		return REFDOCEXP;
	}
	
	/**
	 * El método getREFEXPEDIENTE obtiene el valor del atributo 'REFEXPEDIENTE' de la clase.
	 * @return el valor del atributo 'REFEXPEDIENTE'.
	 */
	public TpoPK getREFEXPEDIENTE() {
		return REFEXPEDIENTE;
	}
	
	/**
	 * El método getREFINTERESADO obtiene el valor del atributo 'REFINTERESADO' de la clase.
	 * @return el valor del atributo 'REFINTERESADO'.
	 */
	public TpoPK getREFINTERESADO() {
		return REFINTERESADO;
	}
	
	/**
	 * El método getREFNOTINT obtiene el valor del atributo 'REFNOTINT' de la clase.
	 * @return el valor del atributo 'REFNOTINT'.
	 */
	public TpoPK getREFNOTINT() {
		return REFNOTINT;
	}
	
	/**
	 * El método getREFRAZONINTDOCU obtiene el valor del atributo 'REFRAZONINTDOCU' de la clase.
	 * @return el valor del atributo 'REFRAZONINTDOCU'.
	 */
	public TpoPK getREFRAZONINTDOCU() {
		return REFRAZONINTDOCU;
	}
	
	/**
	 * El método getREFRAZONINTEXP obtiene el valor del atributo 'REFRAZONINTEXP' de la clase.
	 * @return el valor del atributo 'REFRAZONINTEXP'.
	 */
	public TpoPK getREFRAZONINTEXP() {
		return REFRAZONINTEXP;
	}
	
	/**
	 * Calcula el valor de la función 'hash' para esta clase.
	 * @return el entero con el valor hash.
	 * @see Object
	 */
	public int hashCode() {
			// Only these five references feed the hash. REFNOTINT, the attempt data, the
			// observations and CODSERVICIO do not change it. The lines are combined in order, so
			// reordering them changes every hash value. For example, the first step gives 31 * 23
			// = 713 plus the hash of REFDOCEXP. Any int overflow wraps around silently.
			int hash = 23;
			hash = 31 * hash + ((REFDOCEXP != null )?REFDOCEXP.hashCode():0);		
			hash = 31 * hash + ((REFEXPEDIENTE != null )?REFEXPEDIENTE.hashCode():0);		
			hash = 31 * hash + ((REFINTERESADO != null )?REFINTERESADO.hashCode():0);		
			hash = 31 * hash + ((REFRAZONINTEXP != null )?REFRAZONINTEXP.hashCode():0);		
			hash = 31 * hash + ((REFRAZONINTDOCU != null )?REFRAZONINTDOCU.hashCode():0);
			return hash;
	}
	
	/**
	 * El método setCODSERVICIO establece el valor del atributo 'CODSERVICIO', que tomará el
	 * valor que se pasa como parámetro.
	 * @param codservicio el valor que tomará el atributo 'CODSERVICIO'.
	 */
	public void setCODSERVICIO(Long codservicio) {
		this.CODSERVICIO = codservicio;
	}
	
	/**
	 * El método setESTADOPRIMERA establece el valor del atributo 'ESTADOPRIMERA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param ESTADOPRIMERA el valor que tomará el atributo 'ESTADOPRIMERA'.
	 */
	public void setESTADOPRIMERA(Integer ESTADOPRIMERA) {
		this.ESTADOPRIMERA = ESTADOPRIMERA;
	}
	
	/**
	 * El método setESTADOSEGUNDA establece el valor del atributo 'ESTADOSEGUNDA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param ESTADOSEGUNDA el valor que tomará el atributo 'ESTADOSEGUNDA'.
	 */
	public void setESTADOSEGUNDA(Integer ESTADOSEGUNDA) {
		this.ESTADOSEGUNDA = ESTADOSEGUNDA;
	}
	
	/**
	 * El método setESTADOTERCERA establece el valor del atributo 'ESTADOTERCERA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param ESTADOTERCERA el valor que tomará el atributo 'ESTADOTERCERA'.
	 */
	public void setESTADOTERCERA(Integer ESTADOTERCERA) {
		this.ESTADOTERCERA = ESTADOTERCERA;
	}
	
	/**
	 * El método setFECHAESTADOPRIMERA establece el valor del atributo 'FECHAESTADOPRIMERA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param FECHAESTADOPRIMERA el valor que tomará el atributo 'FECHAESTADOPRIMERA'.
	 */
	public void setFECHAESTADOPRIMERA(Timestamp FECHAESTADOPRIMERA) {
		this.FECHAESTADOPRIMERA = FECHAESTADOPRIMERA;
	}
	
	/**
	 * El método setFECHAESTADOSEGUNDA establece el valor del atributo 'FECHAESTADOSEGUNDA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param FECHAESTADOSEGUNDA el valor que tomará el atributo 'FECHAESTADOSEGUNDA'.
	 */
	public void setFECHAESTADOSEGUNDA(Timestamp FECHAESTADOSEGUNDA) {
		this.FECHAESTADOSEGUNDA = FECHAESTADOSEGUNDA;
	}
	
	/**
	 * El método setFECHAESTADOTERCERA establece el valor del atributo 'FECHAESTADOTERCERA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param FECHAESTADOTERCERA el valor que tomará el atributo 'FECHAESTADOTERCERA'.
	 */
	public void setFECHAESTADOTERCERA(Timestamp FECHAESTADOTERCERA) {
		this.FECHAESTADOTERCERA = FECHAESTADOTERCERA;
	}
	
	/**
	 * El método setFECHAPRIMERA establece el valor del atributo 'FECHAPRIMERA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param fechaprimera el valor que tomará el atributo 'FECHAPRIMERA'.
	 */
	public void setFECHAPRIMERA(Timestamp fechaprimera) {
		this.FECHAPRIMERA = fechaprimera;
	}
	
	/**
	 * El método setFECHASEGUNDA establece el valor del atributo 'FECHASEGUNDA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param fechasegunda el valor que tomará el atributo 'FECHASEGUNDA'.
	 */
	public void setFECHASEGUNDA(Timestamp fechasegunda) {
		this.FECHASEGUNDA = fechasegunda;
	}
	
	/**
	 * El método setFECHATERCERA establece el valor del atributo 'FECHATERCERA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param fechatercera el valor que tomará el atributo 'FECHATERCERA'.
	 */
	public void setFECHATERCERA(Timestamp fechatercera) {
		this.FECHATERCERA = fechatercera;
	}
	
	/**
	 * El método setHASHNOTIF establece el valor del atributo 'HASHNOTIF', que tomará el
	 * valor que se pasa como parámetro.
	 * @param hashnotif el valor que tomará el atributo 'HASHNOTIF'.
	 */
	public void setHASHNOTIF(String hashnotif) {
		this.HASHNOTIF = hashnotif;
	}
	
	/**
	 * El método setHASHNOTIFSEG establece el valor del atributo 'HASHNOTIFSEG', que tomará el
	 * valor que se pasa como parámetro.
	 * @param hashnotifseg el valor que tomará el atributo 'HASHNOTIFSEG'.
	 */
	public void setHASHNOTIFSEG(String hashnotifseg) {
		this.HASHNOTIFSEG = hashnotifseg;
	}
	
	/**
	 * El método setHASHNOTIFTER establece el valor del atributo 'HASHNOTIFTER', que tomará el
	 * valor que se pasa como parámetro.
	 * @param hashnotifter el valor que tomará el atributo 'HASHNOTIFTER'.
	 */
	public void setHASHNOTIFTER(String hashnotifter) {
		this.HASHNOTIFTER = hashnotifter;
	}
	
	/**
	 * El método setMEDIOPRIMERA establece el valor del atributo 'MEDIOPRIMERA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param medioprimera el valor que tomará el atributo 'MEDIOPRIMERA'.
	 */
	public void setMEDIOPRIMERA(String medioprimera) {
		this.MEDIOPRIMERA = medioprimera;
	}
	
	/**
	 * El método setMEDIOSEGUNDA establece el valor del atributo 'MEDIOSEGUNDA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param mediosegunda el valor que tomará el atributo 'MEDIOSEGUNDA'.
	 */
	public void setMEDIOSEGUNDA(String mediosegunda) {
		this.MEDIOSEGUNDA = mediosegunda;
	}
	
	/**
	 * El método setMEDIOTERCERA establece el valor del atributo 'MEDIOTERCERA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param mediotercera el valor que tomará el atributo 'MEDIOTERCERA'.
	 */
	public void setMEDIOTERCERA(String mediotercera) {
		this.MEDIOTERCERA = mediotercera;
	}
	
	/**
	 * El método setOBSERVACIONES establece el valor del atributo 'OBSERVACIONES', que tomará el
	 * valor que se pasa como parámetro.
	 * @param observaciones el valor que tomará el atributo 'OBSERVACIONES'.
	 */
	public void setOBSERVACIONES(String observaciones) {
		this.OBSERVACIONES = observaciones;
	}
	
	/**
	 * El método setRECHAZOPRIMERA establece el valor del atributo 'RECHAZOPRIMERA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param rechazoprimera el valor que tomará el atributo 'RECHAZOPRIMERA'.
	 */
	public void setRECHAZOPRIMERA(String rechazoprimera) {
		this.RECHAZOPRIMERA = rechazoprimera;
	}
	
	/**
	 * El método setRECHAZOSEGUNDA establece el valor del atributo 'RECHAZOSEGUNDA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param rechazosegunda el valor que tomará el atributo 'RECHAZOSEGUNDA'.
	 */
	public void setRECHAZOSEGUNDA(String rechazosegunda) {
		this.RECHAZOSEGUNDA = rechazosegunda;
	}
	
	/**
	 * El método setRECHAZOTERCERA establece el valor del atributo 'RECHAZOTERCERA', que tomará el
	 * valor que se pasa como parámetro.
	 * @param rechazotercera el valor que tomará el atributo 'RECHAZOTERCERA'.
	 */
	public void setRECHAZOTERCERA(String rechazotercera) {
		this.RECHAZOTERCERA = rechazotercera;
	}
	
	/**
	 * El método setREFDOCEXP establece el valor del atributo 'REFDOCEXP', que tomará el
	 * valor que se pasa como parámetro.
	 * @param refdocexp el valor que tomará el atributo 'REFDOCEXP'.
	 */
	public void setREFDOCEXP(TpoPK refdocexp) {
		// Stores the reference it is given. Later changes to that TpoPK object show up in this
		// instance, and in its equals and hashCode results.
		this.REFDOCEXP = refdocexp;
	}
	
	/**
	 * El método setREFEXPEDIENTE establece el valor del atributo 'REFEXPEDIENTE', que tomará el
	 * valor que se pasa como parámetro.
	 * @param refexpediente el valor que tomará el atributo 'REFEXPEDIENTE'.
	 */
	public void setREFEXPEDIENTE(TpoPK refexpediente) {
		this.REFEXPEDIENTE = refexpediente;
	}
	
	/**
	 * El método setREFINTERESADO establece el valor del atributo 'REFINTERESADO', que tomará el
	 * valor que se pasa como parámetro.
	 * @param refinteresado el valor que tomará el atributo 'REFINTERESADO'.
	 */
	public void setREFINTERESADO(TpoPK refinteresado) {
		this.REFINTERESADO = refinteresado;
	}
	
	/**
	 * El método setREFNOTINT establece el valor del atributo 'REFNOTINT', que tomará el
	 * valor que se pasa como parámetro.
	 * @param refnotint el valor que tomará el atributo 'REFNOTINT'.
	 */
	public void setREFNOTINT(TpoPK refnotint) {
		this.REFNOTINT = refnotint;
	}
	
	/**
	 * El método setREFRAZONINTDOCU establece el valor del atributo 'REFRAZONINTDOCU', que tomará el
	 * valor que se pasa como parámetro.
	 * @param refrazonintdocu el valor que tomará el atributo 'REFRAZONINTDOCU'.
	 */
	public void setREFRAZONINTDOCU(TpoPK refrazonintdocu) {
		this.REFRAZONINTDOCU = refrazonintdocu;
	}
	
	/**
	 * El método setREFRAZONINTEXP establece el valor del atributo 'REFRAZONINTEXP', que tomará el
	 * valor que se pasa como parámetro.
	 * @param refrazonintexp el valor que tomará el atributo 'REFRAZONINTEXP'.
	 */
	public void setREFRAZONINTEXP(TpoPK refrazonintexp) {
		this.REFRAZONINTEXP = refrazonintexp;
	}
	
	/**
	 * Da forma a este objeto (en un 'String'), para ser mostrado para clarificar.
	 * @see String
	 */
	public String toString() {
		// Values are joined with " / " in a fixed order. REFRAZONINTDOCU comes before
		// REFRAZONINTEXP, which is not the order in which the fields are declared. A null value
		// prints as the text "null". Every value, including the last one, is followed by the
		// separator, so anything that splits this text must allow for an empty last piece.
		return 
							REFNOTINT + " / " +
							REFDOCEXP + " / " +
							REFEXPEDIENTE + " / " +
							REFINTERESADO + " / " +
							REFRAZONINTDOCU + " / " +
							REFRAZONINTEXP + " / " +
							   
							FECHAPRIMERA + " / " +
							   
							MEDIOPRIMERA + " / " +
							   
							RECHAZOPRIMERA + " / " +
							   
							FECHASEGUNDA + " / " +
							   
							MEDIOSEGUNDA + " / " +
							   
							RECHAZOSEGUNDA + " / " +
							   
							FECHATERCERA + " / " +
							   
							MEDIOTERCERA + " / " +
							   
							RECHAZOTERCERA + " / " +
							   
							OBSERVACIONES + " / " +
							   
							HASHNOTIF + " / " +
							   
							HASHNOTIFSEG + " / " +
							   
							HASHNOTIFTER + " / " +
							   CODSERVICIO + " / " +
							  
							   FECHAESTADOPRIMERA + " / " +
							   
							   FECHAESTADOSEGUNDA + " / " +
							  
							    FECHAESTADOTERCERA + " / " +
							   
							   ESTADOPRIMERA + " / " +
							   
							   ESTADOSEGUNDA + " / " +
							   
							   ESTADOTERCERA + " / " +
   
			"";
	}
}
