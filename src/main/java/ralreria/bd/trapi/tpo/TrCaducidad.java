package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Esta clase representa al objeto persistente TR_CADUCIDADES
 */
public class TrCaducidad implements Serializable, Cloneable {
    
	private static final long serialVersionUID = -7740635167112661759L;

//  Campos del objeto
// ********************************************************************
    /** Indica la clave primaria para el acceso al objeto */  
    private TpoPK REFCADUCIDAD = null;
    /** Indica la abreviatura de la caducidad */  
    private String ABREVIATURA = null;
	/** Indica una descripción de la caducidad */  
    private String DESCRIPCION = null;
	/** Indica la unidad del objeto */  
    private String UNIDAD = null;
    /** Indica el número de unidades del objeto */  
    private Integer NUMUNIDADES = null;
    /** Indica el tipo de caducidad */  
    private String TIPO = null;
    /** Indica si la caducidad está vigente o no */  
    private String VIGENTE = null;
    /** Indica la referencia a la transicion origen de la caducidad */
    private TrTransicion TRANSICION = null;
	/** Indica la referencia a la definición del procedimiento asociado */  
	private TrDefProcedimiento DEFPROC = null;

    
//  Campos accesibles ( BBDD & agrupacion )
// ********************************************************************
	/** Campo REFCADUCIDAD de la tabla TR_CADUCIDADES */
	public static final Campo CAMPO_REFCADUCIDAD = new CampoSimple("TR_CADUCIDADES.X_CADU", TipoCampo.TIPO_NUMBER);
    /** Campo ABREVIATURA de la tabla TR_CADUCIDADES */
	public static final Campo CAMPO_ABREVIATURA = new CampoSimple("TR_CADUCIDADES.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);    
	/** Campo DESCRIPCION de la tabla TR_CADUCIDADES */
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_CADUCIDADES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
    /** Campo UNIDAD de la tabla TR_CADUCIDADES */
	public static final Campo CAMPO_UNIDAD = new CampoSimple("TR_CADUCIDADES.V_UNIDAD", TipoCampo.TIPO_VARCHAR2);
    /** Campo NUMUNIDADES de la tabla TR_CADUCIDADES */
	public static final Campo CAMPO_UNIDADES = new CampoSimple("TR_CADUCIDADES.N_UNIDADES", TipoCampo.TIPO_NUMBER);
    /** Campo TIPO de la tabla TR_CADUCIDADES */
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_CADUCIDADES.V_TIPO", TipoCampo.TIPO_VARCHAR2);
    /** Campo VIGENTE de la tabla TR_CADUCIDADES */
	public static final Campo CAMPO_VIGENTE = new CampoSimple("TR_CADUCIDADES.L_VIGENTE", TipoCampo.TIPO_VARCHAR2);
    /** Campo TRANSICION de la tabla TR_CADUCIDADES */
	public static final Campo CAMPO_REFTRANSICION = new CampoSimple("TR_CADUCIDADES.TRAN_X_TRAN", TipoCampo.TIPO_NUMBER);
	/** Campo DEFPROC de la tabla TR_CADUCIDADES */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_CADUCIDADES.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	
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
			// Copies the key and both related objects so that changing them through the copy does
			// not reach this instance. Strings and the Integer stay shared because they are
			// immutable. References that are null stay null in the copy.
			if(REFCADUCIDAD!=null) ((TrCaducidad) obj).setREFCADUCIDAD((TpoPK)REFCADUCIDAD.clone());
			if(TRANSICION!=null) ((TrCaducidad) obj).setTRANSICION((TrTransicion)TRANSICION.clone());
			if(DEFPROC!=null) ((TrCaducidad) obj).setDEFPROC((TrDefProcedimiento)DEFPROC.clone());
		}catch (CloneNotSupportedException ex){
			// When super.clone() throws, obj is still null here. The method then prints the
			// message and returns null instead of propagating the exception, so callers must
			// handle a null result.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

    /** Compara dos objetos */
	public boolean equals(TrCaducidad obj) {
		// This typed overload sends the call to equals(Object), so both overloads always agree. A
		// null argument yields false because instanceof rejects null.
		return equals((Object)obj);	
	}
	
    /** Compara dos objetos */
	public boolean equals(Object o) {
		TrCaducidad obj;
		// instanceof also accepts subclasses of TrCaducidad, so a subclass instance with the same
		// field values compares equal.
		if(o instanceof TrCaducidad){
			obj=(TrCaducidad)o;
		}else{
			return false;
		}
		// Every field takes part in the comparison, including the transition and the procedure
		// definition through their own equals. Two nulls count as equal, and null never equals a
		// non-null value.
		if (REFCADUCIDAD == null) {
			if (obj.REFCADUCIDAD != null) return false;
		} else {
			if (!REFCADUCIDAD.equals(obj.REFCADUCIDAD)) return false;
		}
		if (ABREVIATURA == null) {
			if (obj.ABREVIATURA != null) return false;
		} else {
			if (!ABREVIATURA.equals(obj.ABREVIATURA)) return false;
		}
		if (DESCRIPCION == null) {
			if (obj.DESCRIPCION != null) return false;
		} else {
			if (!DESCRIPCION.equals(obj.DESCRIPCION)) return false;
		}
		if (UNIDAD == null) {
			if (obj.UNIDAD != null) return false;
		} else {
			if (!UNIDAD.equals(obj.UNIDAD)) return false;
		}
		if (NUMUNIDADES == null) {
			if (obj.NUMUNIDADES != null) return false;
		} else {
			if (!NUMUNIDADES.equals(obj.NUMUNIDADES)) return false;
		}
		if (TIPO == null) {
			if (obj.TIPO != null) return false;
		} else {
			if (!TIPO.equals(obj.TIPO)) return false;
		}
		if (VIGENTE == null) {
			if (obj.VIGENTE != null) return false;
		} else {
			if (!VIGENTE.equals(obj.VIGENTE)) return false;
		}
		if (TRANSICION == null) {
			if (obj.TRANSICION != null) return false;
		} else {
			if (!TRANSICION.equals(obj.TRANSICION)) return false;
		}
		if (DEFPROC == null) {
			if (obj.DEFPROC != null) return false;
		} else {
			if (!DEFPROC.equals(obj.DEFPROC)) return false;
		}
		return true;
	}

    /**
	 * Devuelve la codificación hash del objeto
	 * @return un número entero representando el hashcode del objeto 
	 */
	public int hashCode() {
		// Only the primary key feeds the hash. Objects with equal keys therefore hash alike,
		// whatever their other fields hold. When the key is null, a constant is used so that
		// equal objects without a key also hash alike.
		return (REFCADUCIDAD != null) ? REFCADUCIDAD.hashCode() : 0;
	}
	
	/**
	 * Muestra el objeto
	 */
	public String toString() {
		// Fields appear in declaration order, separated by " / ". A null field prints as "null",
		// and related objects use their own toString.
		return REFCADUCIDAD + " / " + ABREVIATURA + " / " + DESCRIPCION + " / " + UNIDAD + " / " + NUMUNIDADES +" / " + TIPO +" / " + VIGENTE +" / " + TRANSICION +" / " + DEFPROC;
	}
	
	
//  Funcionalidades get & set del objeto
// ********************************************************************
	
    /** Devuelve el valor del campo identificador */
    public TpoPK getREFCADUCIDAD(){
        return REFCADUCIDAD;
    }
    
    /** Establece el valor del campo REFCADUCIDAD */
    public void setREFCADUCIDAD(TpoPK refcaducidad) {
        this.REFCADUCIDAD= refcaducidad;
    }

	/** Devuelve el valor del campo abreviatura */
	public String getABREVIATURA() {
		return ABREVIATURA;
	}
    
	/** Establece el valor del campo abreviatura */
	public void setABREVIATURA(String abreviatura) {
		this.ABREVIATURA = abreviatura;
	}
    
	/** Devuelve el valor del campo descripcion */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}
    
	/** Establece el valor del campo descripción */
	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}
	
	/** Devuelve el valor del campo unidad */
	public String getUNIDAD() {
		return UNIDAD;
	}
    
	/** Establece el valor del campo unidad */
	public void setUNIDAD(String unidad) {
		this.UNIDAD = unidad;
	}
	
	/** Devuelve el valor del campo nUnidades */
	public Integer getNUMUNIDADES() {
		return NUMUNIDADES;
	}
    
	/** Establece el valor del campo nUnidades */
	public void setNUMUNIDADES(Integer numUnidades) {
		this.NUMUNIDADES = numUnidades;
	}
	
	/** Devuelve el valor del tipo de caducidad*/
	public String getTIPO() {
		return TIPO;
	}
    
	/** Establece el valor del tipo de caducidad */
	public void setTIPO(String tipo) {
		this.TIPO = tipo;
	}
	
	/** Devuelve si la caducidad es vigente en el sistema*/
	public String getVIGENTE() {
		return VIGENTE;
	}
    
	/** Establece si la caducidad es vigente en el sistema */
	public void setVIGENTE(String vigente) {
		this.VIGENTE = vigente;
	}
	
	/** Devuelve el objeto relacionado con la transicion origen */
	public TrTransicion getTRANSICION(){
		return TRANSICION;
	}
	
	/** Establece la relación con el objeto TRANSICION de la BBDD */
	public void setTRANSICION(TrTransicion trTransicion){
		TRANSICION=trTransicion;
	}

	/** Devuelve el objeto relacionado con la definicion del procedimiento */
	public TrDefProcedimiento getDEFPROC(){
		return DEFPROC;
	}
	
	/** Establece la relación con el objeto DEFPROC de la BBDD */
	public void setDEFPROC(TrDefProcedimiento trCaducidad){
		DEFPROC=trCaducidad;
	}
	
//  Funcionalidades set para el campo referencia del objeto
// ********************************************************************
	
	/**
     * Establece el valor del campo REFTRANSICION sin necesidad de
     * crear un objeto TRANSICION
     * @param reftransicion referencia a una TRANSICION
     */
	public void setREFTRANSICION(TpoPK reftransicion){
        // When no transition exists, this creates one that holds only the key. An existing
        // transition keeps its other fields, and only its key is replaced. Passing null still
        // creates the transition object.
        if(TRANSICION==null) TRANSICION=new TrTransicion();
        TRANSICION.setREFTRANSICION(reftransicion);     
    }
	
	/**
     * Establece el valor del campo REFDEFPROC sin necesidad de
     * crear un objeto DEFPROC
     * @param refdefproc referencia a una DEFPROC
     */
	public void setREFDEFPROC(TpoPK refdefproc){
        // Same rule as setREFTRANSICION: create a key-only definition when absent, otherwise
        // overwrite just the key of the current one.
        if(DEFPROC==null) DEFPROC=new TrDefProcedimiento();
        DEFPROC.setREFDEFPROC(refdefproc);      
    }
}
