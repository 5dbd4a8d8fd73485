package ralreria.bd.trapi.tpo;


import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Esta clase representa al objeto persistente TR_CADUCIDADES_EXPS
 */
public class TrCaducidadExp implements Serializable, Cloneable {
    
	private static final long serialVersionUID = 1133514544243898529L;

//  Campos del objeto
// ********************************************************************
    /** Indica la clave primaria para el acceso al objeto */  
    private TpoPK REFCADUCIDADEXP = null;
    /** Indica el expediente asociado a la caducidad */  
    private TrExpediente EXPEDIENTE = null;
    /** Indica la caducidad asociada al expediente */  
    private TrCaducidad CADUCIDAD = null;
	/** Indica si la caducidad asociada al expediente está activa o desactivada */  
    private String ACTIVADA = null;
    /** Indica la fecha de inicio de la caducidad asociada al expediente */  
    private Timestamp FECHAINICIO = null;
    /** Indica la fecha de límite de la caducidad asociada al expediente */  
    private Timestamp FECHALIMITE = null;

    
//  Campos accesibles ( BBDD & agrupacion )
// ********************************************************************
	/** Campo REFCADUCIDADEXP de la tabla TR_CADUCIDADES_EXPS */
	public static final Campo CAMPO_REFCADUCIDADEXP = new CampoSimple("TR_CADUCIDADES_EXPS.X_CAEX", TipoCampo.TIPO_NUMBER);
    /** Campo ACTIVADA de la tabla TR_CADUCIDADES_EXPS */
	public static final Campo CAMPO_ACTIVADA = new CampoSimple("TR_CADUCIDADES_EXPS.L_ACTIVA", TipoCampo.TIPO_VARCHAR2);    
	/** Campo EXPEDIENTE de la tabla TR_CADUCIDADES_EXPS */
	public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("TR_CADUCIDADES_EXPS.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);
	/** Campo CADUCIDAD de la tabla TR_CADUCIDADES_EXPS */
	public static final Campo CAMPO_REFCADUCIDAD = new CampoSimple("TR_CADUCIDADES_EXPS.CADU_X_CADU", TipoCampo.TIPO_NUMBER);
    /** Campo FECHAINICIO de la tabla TR_CADUCIDADES_EXPS */
	public static final Campo CAMPO_FECHAINICIO = new CampoSimple("TR_CADUCIDADES_EXPS.F_INICIO", TipoCampo.TIPO_DATE);
    /** Campo FECHALIMITE de la tabla TR_CADUCIDADES_EXPS */
	public static final Campo CAMPO_FECHALIMITE = new CampoSimple("TR_CADUCIDADES_EXPS.F_LIMITE", TipoCampo.TIPO_DATE);
	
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
			// Copies the key, the file and the expiry so the copy can be edited without affecting
			// this instance. ACTIVADA and the two Timestamps are not copied; both objects share
			// the same Timestamp instances, and Timestamp is mutable.
			if(REFCADUCIDADEXP!=null) ((TrCaducidadExp) obj).setREFCADUCIDADEXP((TpoPK)REFCADUCIDADEXP.clone());
			if(EXPEDIENTE!=null) ((TrCaducidadExp) obj).setEXPEDIENTE((TrExpediente)EXPEDIENTE.clone());
			if(CADUCIDAD!=null) ((TrCaducidadExp) obj).setCADUCIDAD((TrCaducidad)CADUCIDAD.clone());
		}catch (CloneNotSupportedException ex){
			// When copying fails, obj stays null and null is returned after the message is
			// printed. No exception reaches the caller.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

    /** Compara dos objetos */
	public boolean equals(TrCaducidadExp obj) {
		// Routes through equals(Object) so both overloads give the same result. A null argument
		// gives false.
		return equals((Object)obj);	
	}
	
    /** Compara dos objetos */
	public boolean equals(Object o) {
		TrCaducidadExp obj;
		if(o instanceof TrCaducidadExp){
			obj=(TrCaducidadExp)o;
		}else{
			return false;
		}
		// All six fields are compared, with the related file and expiry compared through their own
		// equals. Two nulls match each other and nothing else.
		if (REFCADUCIDADEXP == null) {
			if (obj.REFCADUCIDADEXP != null) return false;
		} else {
			if (!REFCADUCIDADEXP.equals(obj.REFCADUCIDADEXP)) return false;
		}
		if (ACTIVADA == null) {
			if (obj.ACTIVADA != null) return false;
		} else {
			if (!ACTIVADA.equals(obj.ACTIVADA)) return false;
		}
		if (EXPEDIENTE == null) {
			if (obj.EXPEDIENTE != null) return false;
		} else {
			if (!EXPEDIENTE.equals(obj.EXPEDIENTE)) return false;
		}
		if (CADUCIDAD == null) {
			if (obj.CADUCIDAD != null) return false;
		} else {
			if (!CADUCIDAD.equals(obj.CADUCIDAD)) return false;
		}
		if (FECHAINICIO == null) {
			if (obj.FECHAINICIO != null) return false;
		} else {
			if (!FECHAINICIO.equals(obj.FECHAINICIO)) return false;
		}
		if (FECHALIMITE == null) {
			if (obj.FECHALIMITE != null) return false;
		} else {
			if (!FECHALIMITE.equals(obj.FECHALIMITE)) return false;
		}
		return true;
	}

    /**
	 * Devuelve la codificación hash del objeto
	 * @return un número entero representando el hashcode del objeto 
	 */
	public int hashCode() {
		// The hash depends only on the primary key. Without a key it falls back to the identity
		// hash of this instance.
		return (REFCADUCIDADEXP != null) ? REFCADUCIDADEXP.hashCode() : super.hashCode();
	}
	
	/**
	 * Muestra el objeto
	 */
	public String toString() {
		// Prints the key, then the related objects, then the flag and the two dates, separated by
		// " / ". Nulls print as "null".
		return REFCADUCIDADEXP + " / " + EXPEDIENTE + " / " + CADUCIDAD + " / " + ACTIVADA + " / " + FECHAINICIO +" / " + FECHALIMITE;
	}
	
	
//  Funcionalidades get & set del objeto
// ********************************************************************
	
    /** Devuelve el valor del campo identificador */
    public TpoPK getREFCADUCIDADEXP(){
        return REFCADUCIDADEXP;
    }
    
    /** Establece el valor del campo REFCADUCIDADEXP */
    public void setREFCADUCIDADEXP(TpoPK refCaducidadExp) {
        this.REFCADUCIDADEXP= refCaducidadExp;
    }
    
    /** Devuelve el valor del campo EXPEDIENTE */
    public TrExpediente getEXPEDIENTE(){
        return EXPEDIENTE;
    }
    
    /** Establece el valor del campo EXPEDIENTE */
    public void setEXPEDIENTE(TrExpediente ref) {
        this.EXPEDIENTE = ref;
    }
    
    /** Devuelve el valor del campo CADUCIDAD */
    public TrCaducidad getCADUCIDAD(){
        return CADUCIDAD;
    }
    
    /** Establece el valor del campo CADUCIDAD */
    public void setCADUCIDAD(TrCaducidad ref) {
        this.CADUCIDAD = ref;
    }
    
	/** Devuelve si la caducidad asociada al expediente está activa o no */
	public String getACTIVADA() {
		return ACTIVADA;
	}
    
	/** Establece si la caducidad asociada al expediente está activa o no */
	public void setACTIVADA(String activada) {
		this.ACTIVADA = activada;
	}
	
	/** Devuelve la fecha de inicio de la caducidad asociada al expediente*/
	public Timestamp getFECHAINICIO() {
		return FECHAINICIO;
	}

	/** Establece la fecha de inicio de la caducidad asociada al expediente */
	public void setFECHAINICIO(Timestamp fechaInicio) {
		this.FECHAINICIO = fechaInicio;
	}
	
	/** Devuelve la fecha limite de la caducidad asociada al expediente*/
	public Timestamp getFECHALIMITE() {
		return FECHALIMITE;
	}
    
	/** Establece la fecha límite de la caducidad asociada al expediente */
	public void setFECHALIMITE(Timestamp fechaLimite) {
		this.FECHALIMITE = fechaLimite;
	}

//  Funcionalidades set para el campo referencia del objeto
// ********************************************************************
	
	/**
     * Establece el valor del campo REFEXPEDIENTE sin necesidad de
     * crear un objeto EXPEDIENTE
     * @param refExpediente referencia a un EXPEDIENTE
     */
	public void setREFEXPEDIENTE(TpoPK refExpediente){
        // Builds a file holding only the key when none is set. Otherwise only the key of the
        // existing file changes, and its other data is kept.
        if(EXPEDIENTE==null) EXPEDIENTE=new TrExpediente();
        EXPEDIENTE.setREFEXP(refExpediente);     
    }
	
	/**
     * Establece el valor del campo REFCADUCIDAD sin necesidad de
     * crear un objeto CADUCIDAD
     * @param refCaducidad referencia a una CADUCIDAD
     */
	public void setREFCADUCIDAD(TpoPK refCaducidad){
        // Creates a key-only expiry when absent, otherwise replaces just the key. Because equals
        // compares whole TrCaducidad objects, a key-only expiry is compared field by field, like
        // any other.
        if(CADUCIDAD==null) CADUCIDAD=new TrCaducidad();
        CADUCIDAD.setREFCADUCIDAD(refCaducidad);   
    }

}
