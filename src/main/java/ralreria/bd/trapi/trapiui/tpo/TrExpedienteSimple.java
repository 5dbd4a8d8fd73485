/*
 * Describes a query over an expediente joined to its organisms, procedure definition and
 * expediente type, and carries the basic data of one result row. The static Campo constants hold
 * the select expressions, qualified by table aliases such as E, UO, TV and TE and including one
 * CASE expression, each paired with its database type. Instance fields are filled and read through
 * plain setters and getters. clone deep-copies the key and nested object fields, equals compares
 * most fields, and hashCode uses only REFEXP.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Implementación de la vista que agrupa los datos más básicos de un expediente con el
 * nombre del Organismo Solicitante
 */
public class TrExpedienteSimple implements Serializable, Cloneable{

	/**
	 * Stream version checked by Java serialization; keep it unchanged when adding fields
	 * compatibly, or previously serialized copies stop loading.
	 */
	private static final long serialVersionUID = -89768293240887478L;

	/** E.X_EXPE -> REFEXP */
	public static final Campo CAMPO_REFEXP = new CampoSimple ("E.X_EXPE", TipoCampo.TIPO_NUMBER);
	
	/** E.T_NUM_EXP -> NUMEXP */
	public static final Campo CAMPO_NUMEXP = new CampoSimple ("E.T_NUM_EXP", TipoCampo.TIPO_VARCHAR2);
	
	/** E.T_TITULO_EXP -> TITULOEXP */
	public static final Campo CAMPO_TITULOEXP = new CampoSimple ("E.T_TITULO_EXP", TipoCampo.TIPO_VARCHAR2);

	/** ALTA.F_ALTA -> FECHAALTA */
	public static final Campo CAMPO_FECHAALTA = new CampoSimple ("ALTA.F_ALTA", TipoCampo.TIPO_DATE);

	/** E.T_OBSERVACIONES -> OBSERVACIONES */
	public static final Campo CAMPO_OBSERVACIONES = new CampoSimple ("E.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);

	/** E.UORG_X_UORG -> REFORGANISMO */
	public static final Campo CAMPO_REFORGANISMO = new CampoSimple ("E.UORG_X_UORG", TipoCampo.TIPO_NUMBER);

	/** UO.S_UNI_ORG -> NOMBREORGANISMO */
	public static final Campo CAMPO_NOMBREORGANISMO = new CampoSimple ("UO.S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);

	/** E.T_URL_WANDA -> URLWANDA */
	public static final Campo CAMPO_URLWANDA = new CampoSimple ("E.T_URL_WANDA", TipoCampo.TIPO_VARCHAR2);

	/** E.UORG_X_UORG_ENVIA -> REFORGENVIA */
	public static final Campo CAMPO_REFORGENVIA = new CampoSimple ("E.UORG_X_UORG_ENVIA", TipoCampo.TIPO_NUMBER);

	/** UOE.S_UNI_ORG -> NOMBREORGENVIA */
	public static final Campo CAMPO_NOMBREORGENVIA = new CampoSimple ("UOE.S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	
	/** CE.VEFL_X_TIEV -> REFDEFPROC */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple ("CE.VEFL_X_TIEV", TipoCampo.TIPO_NUMBER);
	
	/** TV.D_DESCRIPCION -> DESCDEFPROC */
	public static final Campo CAMPO_DESCDEFPROC = new CampoSimple ("TV.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	
	/** CE.VEFL_X_TIEX -> REFTIPOEXP */
	public static final Campo CAMPO_REFTIPOEXP = new CampoSimple ("CE.VEFL_X_TIEX", TipoCampo.TIPO_NUMBER);
	
	/** TE.D_DESCRIPCION -> DESCTIPOEXP */
	public static final Campo CAMPO_DESCTIPOEXP = new CampoSimple ("TE.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	
	/** S.C_SISTEMA -> CODSTMADEFPROC */
	public static final Campo CAMPO_CODSTMADEFPROC = new CampoSimple ("S.C_SISTEMA", TipoCampo.TIPO_VARCHAR2);	
	
	/** TV.STMA_X_STMA -> REFSTMADEFPROC */
	public static final Campo CAMPO_REFSTMADEFPROC = new CampoSimple ("TV.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	
	/** 'N' si E.B_OTROS_DATOS IS NULL, 'S' en otro caso -> OTROSDATOS */
	public static final Campo CAMPO_OTROSDATOS = new CampoSimple ("CASE WHEN E.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END", TipoCampo.TIPO_VARCHAR2);

	/** E.F_ARCHIVO -> FECHAARCHIVO */
	public static final Campo CAMPO_FECHAARCHIVO = new CampoSimple ("E.F_ARCHIVO", TipoCampo.TIPO_DATE);	
	
	/** E.COMP_X_COMP -> REFCOMPONENTE */
	public static final Campo CAMPO_REFCOMPONENTE = new CampoSimple ("E.COMP_X_COMP", TipoCampo.TIPO_NUMBER);	

	/** E.L_INFORMADO -> INFORMADO */
	public static final Campo CAMPO_INFORMADO = new CampoSimple ("E.L_INFORMADO", TipoCampo.TIPO_VARCHAR2);	
	
	/** TE.C_ABREVIATURA -> ABREVTIPOEXP */
	public static final Campo CAMPO_ABREVTIPOEXP = new CampoSimple ("TE.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);	
	
	/** TV.C_ABREVIATURA -> ABREVDEFPROC */
	public static final Campo CAMPO_ABREVDEFPROC = new CampoSimple ("TV.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);	
	
	/** E.L_INI_CIUDADANO -> INI_CIUDADANO */
	public static final Campo CAMPO_INI_CIUDADANO = new CampoSimple ("E.L_INI_CIUDADANO", TipoCampo.TIPO_VARCHAR2);	
	
	/** EXPEDIENTE, foreign key, Nullable:false, Primary Key. */
	private TpoPK REFEXP= null;
	
	/** STMA, foreign key, Nullable:false. */
	private TpoPK REFSTMA= null;
	
	/** TIPOEXP, foreign key, Nullable:false. */
	private TrTipoExpediente TIPOEXP= null;
	
	/** DEFPROC, foreign key, Nullable:false. */
	private TrDefProcedimiento DEFPROC= null;					
	
	/** FECHAALTA, Nullable:false. */
	private Timestamp FECHAALTA= null;
	
	/** INFORMADO, Nullable:true. */
	private String INFORMADO;

	/** NUMEXP, Nullable:false. */
	private String NUMEXP;
	
	/** TITULOEXP, Nullable:true. */
	private String TITULOEXP;

	/** FECHAARCHIVO, Nullable:true. */
	private Timestamp FECHAARCHIVO;
	
	/** OBSERVACIONES, Nullable:true. */
	private String OBSERVACIONES;
	
	/** OTROSDATOS, Nullable:true. */
	private String OTROSDATOS;
	
	/** REFCOMPONENTE, foreign key, Nullable:true. */
	private TpoPK REFCOMPONENTE;
	
	/** REFORGANISMO, foreign key, Nullable:true. */
	private TpoPK REFORGANISMO;
	
	/** REFORGENVIA, foreign key, Nullable:true. */
	private TpoPK REFORGENVIA;
	
	/** URLWANDA, Nullable:true. */
	private String URLWANDA= null;
	
	/**
	 * Three-state flag: null, TRUE and FALSE are all distinct to equals, so a row with no value
	 * never equals one holding FALSE.
	 */
	private Boolean INI_CIUDADANO= null;
	
	/**
	 * Builds a copy that shares no TpoPK, TrTipoExpediente or TrDefProcedimiento instance with
	 * this one: after Object.clone makes a shallow copy, each of those seven references that is
	 * non-null is replaced by its own clone. Strings, the Boolean and both Timestamp fields stay
	 * shared; Timestamp is mutable, so changing a date in place through either object shows in
	 * both.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj= null;
		try {
			// Clonamos el objeto
			obj= super.clone();	 

			// Generamos los clones de todas las referencias.
			if (this.REFEXP!= null)
				((TrExpedienteSimple) obj).setREFEXP ((TpoPK) this.REFEXP.clone());
			
			// REFSTMA is cloned even though equals ignores it, so the copy holds its own system
			// key.
			if (this.REFSTMA!= null)
				((TrExpedienteSimple) obj).setREFSTMA ((TpoPK) this.REFSTMA.clone());
			
			if (this.TIPOEXP!= null)
				((TrExpedienteSimple) obj).setTIPOEXP ((TrTipoExpediente) this.TIPOEXP.clone());
			
			if (this.DEFPROC!= null)
				((TrExpedienteSimple) obj).setDEFPROC ((TrDefProcedimiento) this.DEFPROC.clone());
			
			if (this.REFCOMPONENTE!= null)
				((TrExpedienteSimple) obj).setREFCOMPONENTE ((TpoPK) this.REFCOMPONENTE.clone());
			
			if (this.REFORGANISMO!= null)
				((TrExpedienteSimple) obj).setREFORGANISMO ((TpoPK) this.REFORGANISMO.clone());
			
			if (this.REFORGENVIA!= null)
				((TrExpedienteSimple) obj).setREFORGENVIA ((TpoPK) this.REFORGENVIA.clone());			
		} catch (CloneNotSupportedException ex) {
			// Failure is only printed. If Object.clone itself failed, null is returned; if a later
			// field clone failed, a partly shared copy is returned.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compares thirteen fields in declaration order and stops at the first difference. REFSTMA,
	 * REFORGANISMO and REFORGENVIA are not compared, so two rows differing only in those keys are
	 * equal; null or any other type gives false.
	 */
	public boolean equals (Object o) {
		TrExpedienteSimple obj= null;
		if (o instanceof TrExpedienteSimple) {
			obj= (TrExpedienteSimple) o;

			// Null-safe pattern used for every compared field: both null counts as a match, one
			// null as a mismatch, otherwise the field's own equals decides.
			if (this.REFEXP== null) {
				if (obj.REFEXP!= null)
					return false;
			} else if (!this.REFEXP.equals(obj.REFEXP))
				return false;
			
			if (this.TIPOEXP== null) {
				if (obj.TIPOEXP!= null)
					return false;
			} else if (!this.TIPOEXP.equals((Object) obj.TIPOEXP))
				return false;
			
			if (this.DEFPROC== null) {
				if (obj.DEFPROC!= null)
					return false;
			} else if (!this.DEFPROC.equals((Object) obj.DEFPROC))
				return false;
			
			// The Timestamp comparison includes the nanosecond part, so two instants that differ
			// only below the millisecond are unequal.
			if (this.FECHAALTA== null) {
				if (obj.FECHAALTA!= null)
					return false;
			} else if (!this.FECHAALTA.equals(obj.FECHAALTA))
				return false;
			
			if (this.INFORMADO== null) {
				if (obj.INFORMADO!= null)
					return false;
			} else if (!this.INFORMADO.equals(obj.INFORMADO))
				return false;

			if (this.NUMEXP== null) {
				if (obj.NUMEXP!= null)
					return false;
			} else if (!this.NUMEXP.equals(obj.NUMEXP))
				return false;			
			
			if (this.TITULOEXP== null) {
				if (obj.TITULOEXP!= null)
					return false;
			} else if (!this.TITULOEXP.equals(obj.TITULOEXP))
				return false;
			
			if (this.FECHAARCHIVO== null) {
				if (obj.FECHAARCHIVO!= null)
					return false;
			} else if (!this.FECHAARCHIVO.equals(obj.FECHAARCHIVO))
				return false;
			
			if (this.OBSERVACIONES== null) {
				if (obj.OBSERVACIONES!= null)
					return false;
			} else if (!this.OBSERVACIONES.equals(obj.OBSERVACIONES))
				return false;			
			
			if (this.OTROSDATOS== null) {
				if (obj.OTROSDATOS!= null)
					return false;
			} else if (!this.OTROSDATOS.equals(obj.OTROSDATOS))
				return false;
			
			if (this.REFCOMPONENTE== null) {
				if (obj.REFCOMPONENTE!= null)
					return false;
			} else if (!this.REFCOMPONENTE.equals(obj.REFCOMPONENTE))
				return false;

			if (this.URLWANDA== null) {
				if (obj.URLWANDA!= null)
					return false;
			} else if (!this.URLWANDA.equals(obj.URLWANDA))
				return false;
			
			if (this.INI_CIUDADANO== null) {
				if (obj.INI_CIUDADANO!= null)
					return false;
			} else if (!this.INI_CIUDADANO.equals(obj.INI_CIUDADANO))
				return false;				
		
			return true;
		}

		return false;
    }
	
	/**
	 * Forwards through a cast to Object, so a call with a TrExpedienteSimple argument gives the
	 * same result as the general equals.
	 */
	public boolean equals (TrExpedienteSimple obj) { 
		return this.equals((Object)obj);
	}
	
	// Metodos

	public TrDefProcedimiento getDEFPROC() {
		return DEFPROC;
	}

	public Timestamp getFECHAALTA() {
		return FECHAALTA;
	}

	public Timestamp getFECHAARCHIVO() {
		return FECHAARCHIVO;
	}

	public String getINFORMADO() {
		return INFORMADO;
	}

	/**
	 * May return null as well as TRUE or FALSE; unboxing the result straight to boolean throws
	 * NullPointerException when it is null.
	 */
	public Boolean getINI_CIUDADANO() {
		return INI_CIUDADANO;
	}

	public String getNUMEXP() {
		return NUMEXP;
	}

	public String getOBSERVACIONES() {
		return OBSERVACIONES;
	}
	
	public String getOTROSDATOS() {
		return OTROSDATOS;
	}
	
	public TpoPK getREFCOMPONENTE() {
		return REFCOMPONENTE;
	}

	public TpoPK getREFEXP() {
		return REFEXP;
	}

	public TpoPK getREFORGANISMO() {
		return REFORGANISMO;
	}

	public TpoPK getREFORGENVIA() {
		return REFORGENVIA;
	}

	public TpoPK getREFSTMA() {
		return REFSTMA;
	}

	public TrTipoExpediente getTIPOEXP() {
		return TIPOEXP;
	}

	public String getTITULOEXP() {
		return TITULOEXP;
	}

	public String getURLWANDA() {
		return URLWANDA;
	}

	/**
	 * The hash comes from REFEXP alone, which matches equals since equal rows have equal REFEXP;
	 * with REFEXP null the Object identity hash is used.
	 */
	public int hashCode() {
 		return (this.REFEXP!= null)?this.REFEXP.hashCode():super.hashCode();
	}	

	/**
	 * @param defproc
	 */
	public void setDEFPROC(TrDefProcedimiento defproc) {
		DEFPROC= defproc;
	}

	/**
	 * @param fechaalta
	 */
	public void setFECHAALTA(Timestamp fechaalta) {
		// Keeps the caller's Timestamp instance itself, so later changes to it by the caller also
		// change this row and any clone made from it.
		FECHAALTA= fechaalta;
	}


	/**
	 * @param fechaarchivo
	 */
	public void setFECHAARCHIVO(Timestamp fechaarchivo) {
		FECHAARCHIVO= fechaarchivo;
	}

	/**
	 * @param informado
	 */
	public void setINFORMADO(String informado) {
		INFORMADO= informado;
	}
	
	/**
	 * @param ini_ciudadano
	 */
	public void setINI_CIUDADANO(Boolean ini_ciudadano) {
		INI_CIUDADANO= ini_ciudadano;
	}
	
	/**
	 * @param numexp
	 */
	public void setNUMEXP(String numexp) {
		NUMEXP= numexp;
	}
	
	/**
	 * @param observaciones
	 */
	public void setOBSERVACIONES(String observaciones) {
		OBSERVACIONES= observaciones;
	}
	
	/**
	 * Stores the value as given; nothing limits it to the two values the CAMPO_OTROSDATOS
	 * expression produces.
	 */
	public void setOTROSDATOS(String otrosdatos) {
		OTROSDATOS= otrosdatos;
	}
	/**
	 * @param refcomponente
	 */
	public void setREFCOMPONENTE(TpoPK refcomponente) {
		REFCOMPONENTE= refcomponente;
	}

	/**
	 * @param refexp
	 */
	public void setREFEXP(TpoPK refexp) {
		// Changing REFEXP changes hashCode, so an instance held in a hash-based collection should
		// not have it reset while stored there.
		REFEXP= refexp;
	}

	/**
	 * @param reforganismo
	 */
	public void setREFORGANISMO(TpoPK reforganismo) {
		REFORGANISMO= reforganismo;
	}

	/**
	 * @param reforgenvia
	 */
	public void setREFORGENVIA(TpoPK reforgenvia) {
		REFORGENVIA= reforgenvia;
	}

	/**
	 * @param refstma
	 */
	public void setREFSTMA(TpoPK refstma) {
		REFSTMA= refstma;
	}

	/**
	 * @param tipoexp
	 */
	public void setTIPOEXP(TrTipoExpediente tipoexp) {
		TIPOEXP= tipoexp;
	}

	/**
	 * @param tituloexp
	 */
	public void setTITULOEXP(String tituloexp) {
		TITULOEXP= tituloexp;
	}

	/**
	 * @param urlwanda
	 */
	public void setURLWANDA(String urlwanda) {
		URLWANDA= urlwanda;
	}
	
	/**
	 * Lists all sixteen fields in declaration order separated by ' / ', printing 'null' for each
	 * unset field; a row with only NUMEXP set prints fifteen 'null' entries around that number.
	 */
	public String toString() {
		return REFEXP + " / " + 
				REFSTMA + " / " + 
				TIPOEXP + " / " + 
				DEFPROC + " / " + 
				FECHAALTA + " / " + 
				INFORMADO + " / " + 
				NUMEXP + " / " + 
				TITULOEXP + " / " + 
				FECHAARCHIVO + " / " + 
				OBSERVACIONES + " / " +
				OTROSDATOS + " / " +
				REFCOMPONENTE + " / " +
				REFORGANISMO + " / " +
				REFORGENVIA + " / " +
				URLWANDA + " / " +
				INI_CIUDADANO;		
	}
}
