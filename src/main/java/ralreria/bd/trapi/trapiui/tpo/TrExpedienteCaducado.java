/*
 * Holds one combined record of an expediente, its caducidad and its fase as three nested objects,
 * while the static Campo constants name the columns of that view with their database types. The
 * three parts are set and read through plain accessors. clone copies each part by calling its own
 * clone, equals compares all three parts, and hashCode uses only the expediente. Nothing is
 * checked on set, so any part may be null even though the field comments mark them as required.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Implementaci&oacute;n de la Vista que asocio un Expediente, Caducidad de expediente y fase.
 */
public class TrExpedienteCaducado implements Serializable, Cloneable {
	
	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = -1297618508230630163L;

	/** V_EXPEDIENTES -> EXPE */
	public static final Campo CAMPO_REFEXP = new CampoSimple ("EXPE",
			TipoCampo.TIPO_NUMBER);

	/** V_EXPEDIENTES -> CADU */
	public static final Campo CAMPO_REFCADEXP = new CampoSimple ("CADU",
			TipoCampo.TIPO_NUMBER);	
	
	/** V_EXPEDIENTES -> FASE */
	public static final Campo CAMPO_REFFASE = new CampoSimple ("FASE",
			TipoCampo.TIPO_NUMBER);	
	
	/** V_EXPEDIENTES -> STMA */
	public static final Campo CAMPO_REFSTMA = new CampoSimple ("STMA",
			TipoCampo.TIPO_NUMBER);	
	
	/** V_EXPEDIENTES -> F_LIMITE */
	public static final Campo CAMPO_FECHACADUCIDAD = new CampoSimple ("F_LIMITE",
	        TipoCampo.TIPO_DATE);
	
	
	//Expediente
	/** V_EXPEDIENTES -> T_NUM_EXP */
	public static final Campo CAMPO_NUMEXP = new CampoSimple ("T_NUM_EXP",
			TipoCampo.TIPO_VARCHAR2);

	/** V_EXPEDIENTES -> T_TITULO_EXP */
	public static final Campo CAMPO_TITULOEXP = new CampoSimple ("T_TITULO_EXP",
			TipoCampo.TIPO_VARCHAR2);	
	
	/** V_EXPEDIENTES -> T_OBSERVACIONES */
	public static final Campo CAMPO_OBSERVACIONESEXP = new CampoSimple ("T_OBSERVACIONES",
			TipoCampo.TIPO_VARCHAR2);	

	/** V_EXPEDIENTES -> UORG_X_UORG */
	public static final Campo CAMPO_REFORGEXP = new CampoSimple ("UORG_X_UORG",
			TipoCampo.TIPO_NUMBER);		
	
	/** V_EXPEDIENTES -> UORG_X_UORG_ENVIA */
	public static final Campo CAMPO_REFORGENVEXP = new CampoSimple ("UORG_X_UORG_ENVIA",
			TipoCampo.TIPO_NUMBER);	
	
	/** V_EXPEDIENTES -> USUPROPEXP */
	public static final Campo CAMPO_PROPIETARIOEXP = new CampoSimple ("USUPROPEXP",
			TipoCampo.TIPO_VARCHAR2);	
	
	//Procedimiento
	/** V_EXPEDIENTES -> PROC */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple ("PROC", TipoCampo.TIPO_NUMBER);
	
	/** V_EXPEDIENTES -> C_ABREVIATURA */
	public static final Campo CAMPO_ABREVIATURAPROC = new CampoSimple ("C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	
	/** V_EXPEDIENTES -> D_DESCRIPCION */
	public static final Campo CAMPO_DESCRIPCIONPROC = new CampoSimple ("D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);

	/** V_EXPEDIENTES -> T_DESCRIPCION_AMP */
	public static final Campo CAMPO_DESCRIPCIONAMPPROC = new CampoSimple ("T_DESCRIPCION_AMP", TipoCampo.TIPO_VARCHAR2);
	
	/** V_EXPEDIENTES -> V_CATEGORIA */
	public static final Campo CAMPO_CATEGORIAPROC = new CampoSimple ("V_CATEGORIA", TipoCampo.TIPO_VARCHAR2);

	/** V_EXPEDIENTES -> T_COMENTARIOS */
	public static final Campo CAMPO_COMENTARIOSPROC = new CampoSimple ("T_COMENTARIOS", TipoCampo.TIPO_VARCHAR2);
	
	/** V_EXPEDIENTES -> ORGPROC */
	public static final Campo CAMPO_REFORGANISMOPROC = new CampoSimple ("ORGPROC", TipoCampo.TIPO_NUMBER);
	
	/** V_EXPEDIENTES -> UORG_X_UORG_COMP */
	public static final Campo CAMPO_REFORGCOMPPROC = new CampoSimple ("UORG_X_UORG_COMP", TipoCampo.TIPO_NUMBER);
	
	/** V_EXPEDIENTES -> UORG_X_UORG_RES */
	public static final Campo CAMPO_REFORGRESPROC = new CampoSimple ("UORG_X_UORG_RES", TipoCampo.TIPO_NUMBER);
	
	/** V_EXPEDIENTES -> UORG_X_UORG_TRAM */
	public static final Campo CAMPO_REFORGTRAMPROC = new CampoSimple ("UORG_X_UORG_TRAM", TipoCampo.TIPO_NUMBER);	
	
	/** V_EXPEDIENTES -> C_NIWA */
	public static final Campo CAMPO_CODWANDAPROC = new CampoSimple ("C_NIWA", TipoCampo.TIPO_VARCHAR2);

	/** V_EXPEDIENTES -> L_VIGENTE */
	public static final Campo CAMPO_VIGENTEPROC = new CampoSimple ("L_VIGENTE", TipoCampo.TIPO_VARCHAR2);

	/** V_EXPEDIENTES -> L_INFORMAR */
	public static final Campo CAMPO_INFORMARPROC = new CampoSimple ("L_INFORMAR", TipoCampo.TIPO_VARCHAR2);

	/** V_EXPEDIENTES -> TIEV_X_TIEV (hay que hacer un inner join con Procedimiento para obtener su valor) */
	public static final Campo CAMPO_REFSUBFAMILIAPROC = new CampoSimple ("TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	
	/** V_EXPEDIENTES -> TIEV_X_TIEV (hay que hacer un inner join con Procedimiento para obtener su valor) */
	public static final Campo CAMPO_REFFAMILIAPROC = new CampoSimple ("TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);

	/** V_EXPEDIENTES -> OTROS */
	public static final Campo CAMPO_OTROSDATOSPROC = new CampoSimple ("OTROS", TipoCampo.TIPO_VARCHAR2);

	/** V_EXPEDIENTES -> USUA_C_USUA_BLQ */
	public static final Campo CAMPO_USUARIOBLQPROC = new CampoSimple ("USUA_C_USUA_BLQ", TipoCampo.TIPO_VARCHAR2);	
	
	/** EXPEDIENTE, foreign key, Nullable:false, Primary Key. */
	private TrExpediente EXPEDIENTE= null;
	/** CADUCIDADEXP, foreign key, Nullable:false, Primary Key. */
	private TrCaducidadExpediente CADUCIDADEXP= null;
	/** FASE, foreign key, Nullable:false, Primary Key. */
	private TrFase FASE= null;	

	// Metodos
	public Object clone() throws CloneNotSupportedException {
		// Starts as null so that, if Object.clone fails, the catch below leaves it unset and the
		// method returns null instead of throwing, despite the throws clause.
		Object obj= null;
		try {
			// Object.clone gives a shallow copy whose three fields still point at this object's
			// parts. Each non-null part is then swapped for its own clone, so changes to the
			// copy's parts do not reach the original, and a null part simply stays null in the
			// copy.
			obj= super.clone();     	
			if (this.EXPEDIENTE!= null)
				((TrExpedienteCaducado) obj).setEXPEDIENTE ((TrExpediente) this.EXPEDIENTE.clone());
			if (this.CADUCIDADEXP!= null)
				((TrExpedienteCaducado) obj).setCADUCIDADEXP ((TrCaducidadExpediente) this.CADUCIDADEXP.clone());			
			if (this.FASE!= null)
				((TrExpedienteCaducado) obj).setFASE ((TrFase) this.FASE.clone());
		} catch (CloneNotSupportedException ex) {
			// If a part's clone throws after the shallow copy was made, that copy is still
			// returned, with the remaining parts shared with this object.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
    }

	/**
	 * Two records are equal when expediente, caducidad and fase are each equal by their own
	 * equals, with null matching only null. For example, two records that share an expediente but
	 * hold different fases are unequal, and any argument not of this type, including null, gives
	 * false.
	 */
	public boolean equals (Object o) {
		TrExpedienteCaducado obj= null;
		if (o instanceof TrExpedienteCaducado) {
			obj= (TrExpedienteCaducado) o;
			if (this.EXPEDIENTE== null) {
				if (obj.EXPEDIENTE!= null)
					return false;
			} else if (!this.EXPEDIENTE.equals((Object) obj.EXPEDIENTE))
				return false;
			if (this.CADUCIDADEXP== null) {
				if (obj.CADUCIDADEXP!= null)
					return false;
			} else if (!this.CADUCIDADEXP.equals((Object) obj.CADUCIDADEXP))
				return false;	
			if (this.FASE== null) {
				if (obj.FASE!= null)
					return false;
			} else if (!this.FASE.equals((Object) obj.FASE))
				return false;
			return true;
		}

		return false;
    }

	/**
	 * Overload for callers whose argument has the static type TrExpedienteCaducado; it casts to
	 * Object so the general equals runs and both overloads give the same answer.
	 */
	public boolean equals (TrExpedienteCaducado obj) { 
		return this.equals((Object)obj);
	}
	
	public TrCaducidadExpediente getCADUCIDADEXP() {
		return CADUCIDADEXP;
	}
	
	public TrExpediente getEXPEDIENTE() {
		return EXPEDIENTE;
	}	

	public TrFase getFASE() {
		return FASE;
	}	


	/**
	 * Only the expediente feeds the hash, which fits equals because equal records have equal
	 * expedientes; when it is null the identity hash of Object is used instead.
	 */
	public int hashCode() {
 		return (this.EXPEDIENTE!= null)?this.EXPEDIENTE.hashCode():super.hashCode();
	}	

	public void setCADUCIDADEXP(TrCaducidadExpediente caducidadexp) {
		this.CADUCIDADEXP= caducidadexp;
	}
	
	public void setEXPEDIENTE(TrExpediente expediente) {
		this.EXPEDIENTE= expediente;
	}	

	public void setFASE(TrFase fase) {
		this.FASE= fase;
	}	
	
	public String toString() {
		// Joins the three parts with ' / ' using each part's toString, and prints 'null' for a
		// missing part, so a record without caducidad shows its expediente, then 'null', then its
		// fase.
		return EXPEDIENTE + " / " + CADUCIDADEXP + " / " + FASE;
	}
}
