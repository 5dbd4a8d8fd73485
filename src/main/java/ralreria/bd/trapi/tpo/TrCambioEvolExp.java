package ralreria.bd.trapi.tpo;


import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Esta clase representa al objeto persistente TR_CAMBIOS_EVOLEXPS
 */
public class TrCambioEvolExp implements Serializable, Cloneable {
    
	private static final long serialVersionUID = 6816602007855242197L;

	
//  Campos del objeto
// ********************************************************************
    /** Indica la clave primaria para el acceso al objeto */  
    private TpoPK REFCAMBIOEVOLEXP = null;
    /** Expediente asignado a la definición de procedimiento */  
    private TrExpediente EXPEDIENTE = null;
    /** Usuario responsable del cambio evolutivo */  
    private TrUsuario USUARIO = null;
    /** Tipo de expediente asociado al histórico */  
    private TrTipoExpediente TIPOEXP = null;
    /** Definición del proceso iniciado */  
    private TrDefProcedimiento DEFPROC = null;
    /** Observaciones del cambio evolutivo */
    private String OBSERVACIONES = null;
    /** Fecha de asociación de la definición de procedimiento */
    private Timestamp FECHAASOCIACION = null;
    /** Indica si la definición de procedimiento está activo */
    private String ACTIVO = null;
	
    
//  Campos accesibles ( BBDD & agrupacion )
// ********************************************************************
	/** Campo REFCAMBIOEVOLEXP de la tabla TR_CAMBIOS_EVOLEXPS */
    public static final Campo CAMPO_REFCAMBIOEVOLEXP = new CampoSimple("TR_CAMBIOS_EVOLEXPS.X_CAEV",TipoCampo.TIPO_NUMBER);
    /** Campo REFEXPEDIENTE de la tabla TR_CAMBIOS_EVOLEXPS */
    public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("TR_CAMBIOS_EVOLEXPS.EXPE_X_EXPE",TipoCampo.TIPO_NUMBER);
    /** Campo OBSERVACIONES de la tabla TR_CAMBIOS_EVOLEXPS */
    public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("TR_CAMBIOS_EVOLEXPS.T_OBSERVACIONES",TipoCampo.TIPO_VARCHAR2);
    /** Campo CODUSUARIO de la tabla TR_CAMBIOS_EVOLEXPS */
    public static final Campo CAMPO_CODUSUARIO = new CampoSimple("TR_CAMBIOS_EVOLEXPS.USUA_C_USUARIO",TipoCampo.TIPO_NUMBER);
    /** Campo REFTIPOEXP de la tabla TR_CAMBIOS_EVOLEXPS */
    public static final Campo CAMPO_REFTIPOEXP = new CampoSimple("TR_CAMBIOS_EVOLEXPS.VEFL_X_TIEX",TipoCampo.TIPO_NUMBER);
    /** Campo REFDEFPROC de la tabla TR_CAMBIOS_EVOLEXPS */
    public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_CAMBIOS_EVOLEXPS.VEFL_X_TIEV",TipoCampo.TIPO_NUMBER);
    /** Campo F_ASOCIACION de la tabla TR_CAMBIOS_EVOLEXPS */
    public static final Campo CAMPO_FECHAASOCIACION = new CampoSimple("TR_CAMBIOS_EVOLEXPS.F_ASOCIACION",TipoCampo.TIPO_DATE);
    /** Campo ACTIVO de la tabla TR_CAMBIOS_EVOLEXPS */
    public static final Campo CAMPO_ACTIVO = new CampoSimple("TR_CAMBIOS_EVOLEXPS.L_ACTIVO",TipoCampo.TIPO_VARCHAR2);
  	
//  Funcionalidades constructoras del objeto
// ********************************************************************    
    public TrCambioEvolExp(){
    	// These four fields already start as null from their initializers. TIPOEXP, DEFPROC,
    	// EXPEDIENTE and the key are not touched here and are also null, so a new instance has
    	// every field null.
    	this.USUARIO = null;
    	this.OBSERVACIONES = null;
    	this.FECHAASOCIACION = null;
    	this.ACTIVO = null;
    }  
    
//  Funcionalidades clonables del objeto
// ********************************************************************
    
    /**
	 * Genera una copia completa del objeto.
	 * @return una copia del objeto.
	 */
	public Object clone() throws CloneNotSupportedException{
		Object obj=null;
		try{
			obj=super.clone();
			// Copies the key and all four related objects (file, user, file type, definition) so
			// the copy is independent of them. OBSERVACIONES and ACTIVO are immutable Strings.
			// FECHAASOCIACION is a Timestamp and stays shared between the two objects.
			if(REFCAMBIOEVOLEXP!=null) ((TrCambioEvolExp) obj).setREFCAMBIOEVOLEXP((TpoPK)REFCAMBIOEVOLEXP.clone());
			if(EXPEDIENTE!=null) ((TrCambioEvolExp) obj).setEXPEDIENTE((TrExpediente)EXPEDIENTE.clone());
			if(USUARIO!=null) ((TrCambioEvolExp) obj).setUSUARIO((TrUsuario)USUARIO.clone());
			if (TIPOEXP != null) ((TrCambioEvolExp) obj).setTIPOEXP((TrTipoExpediente)TIPOEXP.clone());
			if (DEFPROC != null) ((TrCambioEvolExp) obj).setDEFPROC((TrDefProcedimiento)DEFPROC.clone());
		}catch (CloneNotSupportedException ex){
			// If super.clone() throws, obj is still null. The method prints the message and
			// returns null rather than throwing.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

    /** Compara dos objetos */
	public boolean equals(TrCambioEvolExp obj) {
		// Sends the call to equals(Object) so both overloads agree. Null gives false.
		return equals((Object)obj);	
	}
	
    /** Compara dos objetos */
	public boolean equals(Object o) {
		TrCambioEvolExp obj;
		// instanceof also lets subclasses compare equal when their fields match.
		if(o instanceof TrCambioEvolExp){
			obj=(TrCambioEvolExp)o;
		}else{
			return false;
		}
		// All eight fields are compared; two nulls count as equal. The comparison order here
		// differs from declaration order, but that does not change the result.
		if (REFCAMBIOEVOLEXP == null) {
			if (obj.REFCAMBIOEVOLEXP != null) return false;
		} else {
			if (!REFCAMBIOEVOLEXP.equals(obj.REFCAMBIOEVOLEXP)) return false;
		}
		if (EXPEDIENTE == null) {
			if (obj.EXPEDIENTE != null) return false;
		} else {
			if (!EXPEDIENTE.equals(obj.EXPEDIENTE)) return false;
		}
		if (OBSERVACIONES == null) {
			if (obj.OBSERVACIONES != null) return false;
		} else {
			if (!OBSERVACIONES.equals(obj.OBSERVACIONES)) return false;
		}
		if (USUARIO == null) {
			if (obj.USUARIO != null) return false;
		} else {
			if (!USUARIO.equals(obj.USUARIO)) return false;
		}
		if (TIPOEXP == null) {
			if (obj.TIPOEXP != null) return false;
		} else {
			if (!TIPOEXP.equals(obj.TIPOEXP)) return false;
		}
		if (DEFPROC == null) {
			if (obj.DEFPROC != null) return false;
		} else {
			if (!DEFPROC.equals(obj.DEFPROC)) return false;
		}
		if (FECHAASOCIACION == null) {
			if (obj.FECHAASOCIACION != null) return false;
		} else {
			if (!FECHAASOCIACION.equals(obj.FECHAASOCIACION)) return false;
		}
		if (ACTIVO == null) {
			if (obj.ACTIVO != null) return false;
		} else {
			if (!ACTIVO.equals(obj.ACTIVO)) return false;
		}
		return true;
	}

    /**
	 * Devuelve la codificación hash del objeto
	 * @return un número entero representando el hashcode del objeto 
	 */
	public int hashCode() {
		// Only the primary key feeds the hash, so changing any other field leaves the hash
		// unchanged. Without a key the identity hash is used.
		return (REFCAMBIOEVOLEXP != null) ? REFCAMBIOEVOLEXP.hashCode() : super.hashCode();
	}
	
	/**
	 * Muestra el objeto
	 */
	public String toString() {
		// The output order is key, file, file type, definition, user, observations, date, flag.
		// This is not declaration order: the user comes after the type and the definition.
		return this.REFCAMBIOEVOLEXP + " / " + this.EXPEDIENTE + " / " + this.TIPOEXP + " / " + this.DEFPROC + " / " + this.USUARIO + " / " + this.OBSERVACIONES + " / " + this.FECHAASOCIACION + " / " + this.ACTIVO;
	}
	
	
//  Funcionalidades get & set del objeto
// ********************************************************************
	
    /** Devuelve el valor del campo identificador */
    public TpoPK getREFCAMBIOEVOLEXP(){
        return REFCAMBIOEVOLEXP;
    }
    
    /** Establece el valor del campo REFCAMBIOEVOLEXP */
    public void setREFCAMBIOEVOLEXP(TpoPK refCambioEvolExp) {
        this.REFCAMBIOEVOLEXP = refCambioEvolExp;
    }
    
    /** Devuelve la referencia a EXPEDIENTE */
    public TrExpediente getEXPEDIENTE(){
        return this.EXPEDIENTE;
    }
    
    /** Establece el valor del campo EXPEDIENTE */
    public void setEXPEDIENTE(TrExpediente expediente) {
        this.EXPEDIENTE = expediente;
    }
    
    /** Devuelve la referencia a USUARIO */
    public TrUsuario getUSUARIO(){
        return this.USUARIO;
    }
    
    /** Establece el valor del campo USUARIO */
    public void setUSUARIO(TrUsuario usuario) {
        this.USUARIO = usuario;
    }
    
    /** Devuelve la referencia al tipo de expediente */
    public TrTipoExpediente getTIPOEXP(){
        return this.TIPOEXP;
    }
    
    /** Establece el valor del campo TIPOEXP */
    public void setTIPOEXP(TrTipoExpediente tipoExp) {
        this.TIPOEXP = tipoExp;
    }
    
    /** Devuelve la referencia a DEFPROC */
    public TrDefProcedimiento getDEFPROC(){
        return this.DEFPROC;
    }
    
    /** Establece el valor del campo DEFPROC */
    public void setDEFPROC(TrDefProcedimiento defProc) {
        this.DEFPROC = defProc;
    }

	/** Devuelve el valor del campo OBSERVACIONES */
	public String getOBSERVACIONES() {
		return OBSERVACIONES;
	}
    
	/** Establece el valor del campo OBSERVACIONES */
	public void setOBSERVACIONES(String observaciones) {
		this.OBSERVACIONES = observaciones;
	}
    
	/** Devuelve el valor del campo FECHAASOCIACION */
	public Timestamp getFECHAASOCIACION() {
		return FECHAASOCIACION;
	}
    
	/** Establece el valor del campo FECHAASOCIACION */
	public void setFECHAASOCIACION(Timestamp fechaAsociacion) {
		this.FECHAASOCIACION = fechaAsociacion;
	}
	    
	/** Devuelve el valor del campo ACTIVO */
	public String getACTIVO() {
		return ACTIVO;
	}
    
	/** Establece el valor del campo ACTIVO */
	public void setACTIVO(String activo) {
		this.ACTIVO = activo;
	}
	
//  Funcionalidades set para el campo referencia del objeto
// ********************************************************************
	
	/**
     * Establece el valor del campo CODUSUARIO sin necesidad de
     * crear un objeto USUARIO
     * @param codUsuario código de un USUARIO
     */
	public void setCODUSUARIO(String codUsuario){
        // Creates a user holding only the code when none exists. An existing user keeps its other
        // data, and only its code is replaced.
        if(USUARIO==null) USUARIO=new TrUsuario();
        USUARIO.setCODUSUARIO(codUsuario);     
    }
	
	/**
     * Establece el valor del campo REFEXPEDIENTE sin necesidad de
     * crear un objeto EXPEDIENTE
     * @param refExpediente referencia a un EXPEDIENTE
     */
	public void setREFEXPEDIENTE(TpoPK refExpediente){
        // Builds a key-only file when absent. Otherwise it overwrites just the key of the current
        // one.
        if(EXPEDIENTE==null) EXPEDIENTE=new TrExpediente();
        EXPEDIENTE.setREFEXP(refExpediente);     
    }
	
	/**
     * Establece el valor del campo REFTIPOEXP sin necesidad de
     * crear un objeto TIPOEXPEDIENTE
     * @param refTipoExp referencia a un TIPOEXPEDIENTE
     */
	public void setREFTIPOEXP(TpoPK refTipoExp){
        // Creates a key-only file type when none is set. Otherwise only its key changes.
        if(TIPOEXP==null) TIPOEXP=new TrTipoExpediente();
        TIPOEXP.setREFTIPOEXP(refTipoExp);     
    }
	
	/**
     * Establece el valor del campo REFDEFPROC sin necesidad de
     * crear un objeto DEFPROC
     * @param refDefProc referencia a una DEFPROC
     */
	public void setREFDEFPROC(TpoPK refDefProc){
        // Creates a key-only procedure definition when none is set. Otherwise only its key is
        // replaced and the rest of the definition is kept.
        if(DEFPROC==null) DEFPROC=new TrDefProcedimiento();
        DEFPROC.setREFDEFPROC(refDefProc);     
    }
}
