package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**  
 * Objeto que modeliza la información sobre los empleados públicos.
 */
public class TrEmpleado implements Serializable, Cloneable {

	/** 
	 * Atributo que contiene el serialVersionUID
	 */
 	private static final long serialVersionUID = 5742934462414900388L;

	/**
 	 * Declaración del objeto Campo para la propiedad AUDITORIA
 	 */ 
 	public static final Campo CAMPO_CREADO = new CampoSimple("GN_EMPLEADOS.CREADO", TipoCampo.TIPO_VARCHAR2); 
  	/**
  	 * Each constant names a column qualified by its table, and the second argument gives the SQL
  	 * type used to handle the value. The GN_UNI_ORG, GN_PUESTO_TRAB and GN_USUARIOS columns belong
  	 * to related tables, not to GN_EMPLEADOS.
  	 */
  	public static final Campo CAMPO_FECHACREADO = new CampoSimple("GN_EMPLEADOS.F_CREACION", TipoCampo.TIPO_DATE); 
 	public static final Campo CAMPO_MODIFICADO = new CampoSimple("GN_EMPLEADOS.MODIFICADO", TipoCampo.TIPO_VARCHAR2); 
 	public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("GN_EMPLEADOS.F_MODIFICA", TipoCampo.TIPO_DATE); 
 	public static final Campo CAMPO_USUARIO = new CampoSimple("GN_EMPLEADOS.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2); 

 	/**
 	 * Declaración del objeto Campo para la propiedad REFORGANISMO
 	 */ 
   	public static final Campo CAMPO_REFORGANISMO = new CampoSimple("GN_EMPLEADOS.PUOR_X_UORG", TipoCampo.TIPO_NUMBER);
 
 	/**
 	 * Declaración del objeto Campo para la propiedad ORGANISMO
 	 */ 
   	public static final Campo CAMPO_ORGANISMO = new CampoSimple("GN_UNI_ORG.S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
 
 	/**
 	 * Declaración del objeto Campo para la propiedad CODPTOTRAB
 	 */ 
   	public static final Campo CAMPO_CODPTOTRAB = new CampoSimple("GN_EMPLEADOS.PUOR_C_PUESTO_TRAB", TipoCampo.TIPO_VARCHAR2);
 
 	/**
 	 * Declaración del objeto Campo para la propiedad PTOTRABAJO
 	 */ 
   	public static final Campo CAMPO_PTOTRABAJO = new CampoSimple("GN_PUESTO_TRAB.S_PUESTO_TRAB", TipoCampo.TIPO_VARCHAR2);
 
 	/**
 	 * Declaración del objeto Campo para la propiedad TIPO
 	 */ 
   	public static final Campo CAMPO_TIPO = new CampoSimple("GN_EMPLEADOS.V_TIPO", TipoCampo.TIPO_VARCHAR2);
 
 	/**
 	 * Declaración del objeto Campo para la propiedad FECHANOMBRAMIENTO
 	 */ 
   	public static final Campo CAMPO_FECHANOMBRAMIENTO = new CampoSimple("GN_EMPLEADOS.F_NOMBRAMIENTO", TipoCampo.TIPO_DATE);
 
 	/**
 	 * Declaración del objeto Campo para la propiedad FECHACESE
 	 */ 
   	public static final Campo CAMPO_FECHACESE = new CampoSimple("GN_EMPLEADOS.F_CESE", TipoCampo.TIPO_DATE);
 
 	/**
 	 * Declaración del objeto Campo para la propiedad TRATAMIENTO
 	 */ 
   	public static final Campo CAMPO_TRATAMIENTO = new CampoSimple("GN_EMPLEADOS.T_TRATAMIENTO", TipoCampo.TIPO_VARCHAR2);
 
 	/**
 	 * Declaración del objeto Campo para la propiedad TXTREFERENCIA
 	 */ 
   	public static final Campo CAMPO_TXTREFERENCIA = new CampoSimple("GN_EMPLEADOS.T_REFERENCIA", TipoCampo.TIPO_VARCHAR2);

	/**
 	 * Declaración del objeto Campo para la propiedad CODMUNICIPIOORG del organismo
 	 */ 
  	public static final Campo CAMPO_CODMUNICIPIOORG = new CampoSimple("GN_UNI_ORG.MUNI_C_MUNICIPIO", 
 			TipoCampo.TIPO_VARCHAR2);

 	/**
 	 * Declaración del objeto Campo para la propiedad CODPROVINCIAORG del organismo
 	 */ 
  	public static final Campo CAMPO_CODPROVINCIAORG = new CampoSimple("GN_UNI_ORG.PROV_C_PROVINCIA", 
 			TipoCampo.TIPO_VARCHAR2);

 	/**
 	 * Declaración del objeto Campo para la propiedad TIPOVIAORG del organismo
 	 */ 
  	public static final Campo CAMPO_TIPOVIAORG = new CampoSimple("GN_UNI_ORG.TIVA_C_TIPO_VIA", 
  			TipoCampo.TIPO_VARCHAR2);

	/**
 	 * Declaración del objeto Campo para la propiedad CODORG del organismo
 	 */ 
    public static final Campo CAMPO_CODORG = new CampoSimple("GN_UNI_ORG.C_UNI_ORG", TipoCampo.TIPO_VARCHAR2);

	/**
 	 * Declaración del objeto Campo para la propiedad NOMBREORG del organismo
 	 */ 
    public static final Campo CAMPO_NOMBREORG = new CampoSimple("GN_UNI_ORG.S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
    
    /**
 	 * Declaración del objeto Campo para la propiedad DESCRIPCIONORG del organismo
 	 */ 
    public static final Campo CAMPO_DESCRIPCIONORG = new CampoSimple("GN_UNI_ORG.D_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
    
    /**
 	 * Declaración del objeto Campo para la propiedad TIPOORG del organismo.
 	 */
    public static final Campo CAMPO_TIPOORG = new CampoSimple("GN_UNI_ORG.V_TIPO", TipoCampo.TIPO_VARCHAR2);

    /** 
     * Declaración del objeto Campo para la propiedad NOMBREVIAORG del organismo.  
     */
    public static final Campo CAMPO_NOMBREVIAORG = 
        new CampoSimple("GN_UNI_ORG.T_NOMBRE_VIA", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad NUMEROORG del organismo.  
     */
    public static final Campo CAMPO_NUMEROORG = 
        new CampoSimple("GN_UNI_ORG.N_NUMERO", TipoCampo.TIPO_NUMBER);
    /** 
     * Declaración del objeto Campo para la propiedad LETRAORG del organismo.  
     */
    public static final Campo CAMPO_LETRAORG = 
        new CampoSimple("GN_UNI_ORG.T_LETRA", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad ESCALERAORG del organismo.  
     */
    public static final Campo CAMPO_ESCALERAORG = 
        new CampoSimple("GN_UNI_ORG.T_ESCALERA", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad PISOORG del organismo.  
     */
    public static final Campo CAMPO_PISOORG = 
        new CampoSimple("GN_UNI_ORG.N_PISO", TipoCampo.TIPO_NUMBER);
    /** 
     * Declaración del objeto Campo para la propiedad PUERTAORG del organismo.  
     */
    public static final Campo CAMPO_PUERTAORG = 
        new CampoSimple("GN_UNI_ORG.T_PUERTA", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad CODPOSTALORG del organismo.    
     */
    public static final Campo CAMPO_CODPOSTALORG = 
        new CampoSimple("GN_UNI_ORG.C_POSTAL", TipoCampo.TIPO_NUMBER);
    /** 
     * Declaración del objeto Campo para la propiedad TELEFONOORG del organismo.  
     */
    public static final Campo CAMPO_TELEFONOORG = 
        new CampoSimple("GN_UNI_ORG.T_TELEFONO", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad TLFMOVILORG del organismo.  
     */
    public static final Campo CAMPO_TLFMOVILORG = 
        new CampoSimple("GN_UNI_ORG.T_TLFMOVIL", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad FAXORG del organismo.  
     */
    public static final Campo CAMPO_FAXORG = 
        new CampoSimple("GN_UNI_ORG.T_FAX", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad EMAILORG del organismo. 
     */
    public static final Campo CAMPO_EMAILORG = 
        new CampoSimple("GN_UNI_ORG.T_EMAIL", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad CIWA del organismo. 
     */
    public static final Campo CAMPO_CIWA = 
        new CampoSimple("GN_UNI_ORG.C_CIWA", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad IDARIESORG del organismo. 
     */
    public static final Campo CAMPO_IDARIESORG = 
        new CampoSimple("GN_UNI_ORG.T_ID_ARIES", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad IDENTIFICADORORG del organismo.    
     */
    public static final Campo CAMPO_IDENTIFICADORORG = 
        new CampoSimple("GN_UNI_ORG.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad DIGCONTROLORG del organismo.   
     */
    public static final Campo CAMPO_DIGCONTROLORG = 
        new CampoSimple("GN_UNI_ORG.T_DIGITO_CONTROL", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad FECHAINIVIGORG del organismo. 
     */
    public static final Campo CAMPO_FECHAINIVIGORG = 
        new CampoSimple("GN_UNI_ORG.F_INI_VIG", TipoCampo.TIPO_DATE);
    /** 
     * Declaración del objeto Campo para la propiedad FECHAFINVIGORG del organismo.  
     */
    public static final Campo CAMPO_FECHAFINVIGORG = 
        new CampoSimple("GN_UNI_ORG.F_FIN_VIG", TipoCampo.TIPO_DATE);
    /** 
     * Declaración del objeto Campo para la propiedad REFORGPADRE del organismo.  
     */
    public static final Campo CAMPO_REFORGPADRE = 
        new CampoSimple("GN_UNI_ORG.UORG_X_UORG", TipoCampo.TIPO_NUMBER);
    /** 
     * Declaración del objeto Campo para la propiedad REFTIPOORG del organismo.   
     */
    public static final Campo CAMPO_REFTIPOORG = 
        new CampoSimple("GN_UNI_ORG.TIOR_X_TIOR", TipoCampo.TIPO_NUMBER);
    /**
 	 * Declaración del objeto Campo para la propiedad REFTIPOORGZ del organismo.
 	 */
    public static final Campo CAMPO_REFTIPOORGZ =
    	new CampoSimple("GN_UNI_ORG.TORZ_C_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);

    /**
 	 * Declaración del objeto Campo para la propiedad ORDENPRELACION del organismo.
 	 */
    public static final Campo CAMPO_ORDENPRELACIONORG =
    	new CampoSimple("GN_UNI_ORG.C_PRELACION", TipoCampo.TIPO_VARCHAR2);

    /** 
     * Declaración del objeto Campo para la propiedad NOMBRE del usuario.
     */
    public static final Campo CAMPO_NOMBREUSU = 
        new CampoSimple("GN_USUARIOS.T_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad APELLIDO1 del usuario.
     */
    public static final Campo CAMPO_APELLIDO1USU = 
        new CampoSimple("GN_USUARIOS.T_APELLIDO1", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad APELLIDO2 del usuario.
     */
    public static final Campo CAMPO_APELLIDO2USU = 
        new CampoSimple("GN_USUARIOS.T_APELLIDO2", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad IDENTIFICADOR del usuario.
     */
    public static final Campo CAMPO_IDENTIFICADORUSU = 
        new CampoSimple("GN_USUARIOS.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad TIPOIDENT del usuario.
     */
    public static final Campo CAMPO_TIPOIDENTUSU = 
        new CampoSimple("GN_USUARIOS.V_TIPO_IDENT", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad SEXO del usuario.
     */
    public static final Campo CAMPO_SEXOUSU = 
        new CampoSimple("GN_USUARIOS.V_SEXO", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad FECHAALTA del usuario.
     */
    public static final Campo CAMPO_FECHAALTAUSU = 
        new CampoSimple("GN_USUARIOS.F_ALTA", TipoCampo.TIPO_DATE);
    /** 
     * Declaración del objeto Campo para la propiedad FECHABAJA del usuario.
     */
    public static final Campo CAMPO_FECHABAJAUSU = 
        new CampoSimple("GN_USUARIOS.F_BAJA", TipoCampo.TIPO_DATE);
    /** 
     * Declaración del objeto Campo para la propiedad EMAIL del usuario.
     */
    public static final Campo CAMPO_EMAILUSU = 
        new CampoSimple("GN_USUARIOS.T_EMAIL", TipoCampo.TIPO_VARCHAR2);
    /** 
     * Declaración del objeto Campo para la propiedad ANAGRAMAFISCAL del usuario.
     */
    public static final Campo CAMPO_ANAGRAMAFISCALUSU = 
        new CampoSimple("GN_USUARIOS.C_ANAGRAMA_FISCAL", TipoCampo.TIPO_VARCHAR2);
    
    /** 
     * Objeto Campo con la indicación del número máximo de filas a devolver.
     */
    public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
    /** 
     * Objeto Campo con la indicación del número inicial de fila a devolver.
     */
    public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;
    
    /**  
     * Auditoria para la modificación de entidades  
     */
 	private TrAuditoria AUDITORIA; 
 	/**  
     * Objeto user vinculado al información del usuario del empleado.  
     */
 	private TrUsuario USUARIO = null;
 	/**  
     * Objeto organismo con referencia al organismo al que pertenece el empleado  
     * Valor inicializado por defecto a null
     */
 	private TrOrganismo ORGANISMO = null;
 	/**  
     * Objeto que representa el puesto de trabajo del empleado.  
     * Valor inicializado por defecto a null
     */
 	private TrPuestoTrabajo PTOTRABAJO = null;
 	/**  
     * Tipo del empleado público.  
     * Valor inicializado por defecto a null
     */
 	private String TIPO = null;
 	/**  
     * Fecha de nombramiento del empleado público.  
     * Valor inicializado por defecto a null
     */
 	private Timestamp FECHANOMBRAMIENTO = null;
 	/**  
     * Fecha de cese del empleado.  
     * Valor inicializado por defecto a null
     */
 	private Timestamp FECHACESE = null;
 	/**  
     * Tratamiento del empleado.  
     * Valor inicializado por defecto a null
     */
 	private String TRATAMIENTO = null;
 	/**  
     * Referencia del empleado.  
     * Valor inicializado por defecto a null
     */
 	private String TXTREFERENCIA = null;

 	/**
     * Equivalente al método clone de Obejct
     * @return clon del objeto.
     * @throws CloneNotSupportedException	Excepción producida si se produce algún
     * error al clonar el objeto.
     */
    public Object clone() throws CloneNotSupportedException {
        // The copy gets its own ORGANISMO, USUARIO, PTOTRABAJO and AUDITORIA, so changing a nested
        // object on the copy leaves the original untouched. The String and Timestamp fields are
        // copied by reference and remain shared between the two objects.
        Object obj = null;
        try {
            obj = super.clone();
            // The null checks are needed because a null reference has no clone method to call.
            // super.clone has already copied those nulls into the copy, so nothing more is needed
            // for them.
            if (this.ORGANISMO != null)
                ((TrEmpleado)obj).setORGANISMO((TrOrganismo)this.ORGANISMO.clone());
            if (this.USUARIO != null)
                ((TrEmpleado)obj).setUSUARIO((TrUsuario)this.USUARIO.clone());
            if (this.PTOTRABAJO != null)
                ((TrEmpleado)obj).setPTOTRABAJO((TrPuestoTrabajo)this.PTOTRABAJO.clone());
            if (this.AUDITORIA != null)
                ((TrEmpleado)obj).setAUDITORIA((TrAuditoria)this.AUDITORIA.clone());
        } catch (CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
    }

    /**
     * Compara si dos objetos son iguales, en función de su identificador
     * @param	o Objeto a comparar.
     * @return	True si son iguales, false en cualquier otro caso.  
     */
    public boolean equals(Object o) {
        // Equality covers all nine attributes, not just one identifier. A null attribute matches
        // only a null attribute, and an argument that is null or of another class gives false.
        TrEmpleado obj = null;
        if (o instanceof TrEmpleado) {
            obj=(TrEmpleado)o;
            // Nested objects are compared with their own equals, so what counts as equal here
            // depends on TrUsuario, TrOrganismo and TrPuestoTrabajo.
            if(this.USUARIO==null) {
                if(obj.USUARIO!=null) return false;
            }
            else if(!this.USUARIO.equals((Object)obj.USUARIO)) {
                return false;
            }
            if(this.ORGANISMO==null) {
                if(obj.ORGANISMO!=null) return false;
            }
            else if(!this.ORGANISMO.equals((Object)obj.ORGANISMO)) {
                return false;
            }
            if(this.PTOTRABAJO==null) {
                if(obj.PTOTRABAJO!=null) return false;
            }
            else if(!this.PTOTRABAJO.equals((Object)obj.PTOTRABAJO)) {
                return false;
            }
            if(this.TIPO==null) {
                if(obj.TIPO!=null) return false;
            }
            else if(!this.TIPO.equals(obj.TIPO)) {
                return false;
            }
            if(this.FECHANOMBRAMIENTO==null) {
                if(obj.FECHANOMBRAMIENTO!=null) return false;
            }
            else if(!this.FECHANOMBRAMIENTO.equals(obj.FECHANOMBRAMIENTO)) {
                return false;
            }
            if(this.FECHACESE==null) {
                if(obj.FECHACESE!=null) return false;
            }
            else if(!this.FECHACESE.equals(obj.FECHACESE)) {
                return false;
            }
            if(this.TRATAMIENTO==null) {
                if(obj.TRATAMIENTO!=null) return false;
            }
            else if(!this.TRATAMIENTO.equals(obj.TRATAMIENTO)) {
                return false;
            }
            if(this.TXTREFERENCIA==null) {
                if(obj.TXTREFERENCIA!=null) return false;
            }
            else if(!this.TXTREFERENCIA.equals(obj.TXTREFERENCIA)) {
                return false;
            }
            // AUDITORIA is also compared, so two records that differ only in their audit data are
            // not equal.
            if(this.AUDITORIA==null) {
                if(obj.AUDITORIA!=null) return false;
            }
            else if(!this.AUDITORIA.equals(obj.AUDITORIA)) {
                return false;
            }
        } else return false;
        return true;
    }

    /**
     * Compara si dos objetos son iguales, en función de su identificador
     * @param	obj Objeto a comparar.
     * @return	True si son iguales, false en cualquier otro caso.     
     */
    public boolean equals(TrEmpleado obj) {
        // This overload is picked at compile time for TrEmpleado arguments. It forwards to
        // equals(Object) so both paths give the same result, including false for null.
        return this.equals((Object)obj);
    }
	
    /**
	 * @return Returns the AUDITORIA.
	 */
	public TrAuditoria getAUDITORIA() {
		return this.AUDITORIA;
	}

	/**
	 * @return Returns the FECHACESE.
	 */
	public Timestamp getFECHACESE() {
		return this.FECHACESE;
	}

	/**
	 * @return Returns the FECHANOMBRAMIENTO.
	 */
	public Timestamp getFECHANOMBRAMIENTO() {
		return this.FECHANOMBRAMIENTO;
	}

	/**
	 * @return Returns the ORGANISMO.
	 */
	public TrOrganismo getORGANISMO() {
		return this.ORGANISMO;
	}

	/**
	 * @return Returns the PTOTRABAJO.
	 */
	public TrPuestoTrabajo getPTOTRABAJO() {
		return this.PTOTRABAJO;
	}

	/**
	 * @return Returns the TIPO.
	 */
	public String getTIPO() {
		return this.TIPO;
	}

	/**
	 * @return Returns the TRATAMIENTO.
	 */
	public String getTRATAMIENTO() {
		return this.TRATAMIENTO;
	}

	/**
	 * @return Returns the TXTREFERENCIA.
	 */
	public String getTXTREFERENCIA() {
		return this.TXTREFERENCIA;
	}

	/** 
     * @return Returns the USUARIO.
     */
    public TrUsuario getUSUARIO() {
        return this.USUARIO;
    }
    
    public int hashCode() {
        // The hash comes only from USUARIO. Employees with the same user but a different organismo
        // or puesto get the same hash, which is allowed because equals still tells them apart.
        return (this.USUARIO!=null)?
                this.USUARIO.hashCode() :
                    super.hashCode();
    }

	/**
	 * @param auditoria The AUDITORIA to set.
	 */
	public void setAUDITORIA(TrAuditoria auditoria) {
		this.AUDITORIA = auditoria;
	}

	/**
	 * @param codptotrab Código de puesto de trabajo.
	 */
	public void setCODPTOTRAB(String codptotrab) {
		// The puesto is created on demand so a code can be set without building one first. If the
		// puesto was passed in through setPTOTRABAJO, this changes that shared instance.
		if (this.PTOTRABAJO == null) {
			this.PTOTRABAJO = new TrPuestoTrabajo();
		}
		this.PTOTRABAJO.setCODPTOTRAB(codptotrab);
	}

	/**
	 * @param codusuario Código de usuario del empleado público.
	 */
	public void setCODUSUARIO(String codusuario) {
		// The user is created on demand so only its code has to be set. If the user was passed in
		// from outside, that instance is changed.
		if (this.USUARIO == null) {
			this.USUARIO = new TrUsuario();
		}
		this.USUARIO.setCODUSUARIO(codusuario);
	}
	
	/**
	 * @param fechacese The FECHACESE to set.
	 */
	public void setFECHACESE(Timestamp fechacese) {
		this.FECHACESE = fechacese;
	}

	/**
	 * @param fechanombramiento The FECHANOMBRAMIENTO to set.
	 */
	public void setFECHANOMBRAMIENTO(Timestamp fechanombramiento) {
		this.FECHANOMBRAMIENTO = fechanombramiento;
	}

	/**
	 * @param organismo The ORGANISMO to set.
	 */
	public void setORGANISMO(TrOrganismo organismo) {
		this.ORGANISMO = organismo;
	}

	/**
	 * @param trPuestoTrabajo The PTOTRABAJO to set.
	 */
	public void setPTOTRABAJO(TrPuestoTrabajo trPuestoTrabajo) {
		this.PTOTRABAJO = trPuestoTrabajo;
	}

	/**
	 * @param reforganismo Referencia del organismo al que pertenece.
	 */
	public void setREFORGANISMO(TpoPK reforganismo) {
		// The organismo is created on demand, then only its reference is set. If the organismo was
		// passed in from outside, the reference is written into that shared object.
		if (this.ORGANISMO == null) {
			this.ORGANISMO = new TrOrganismo();
		}
		this.ORGANISMO.setREFORGANISMO(reforganismo);
	}

	/**
	 * @param tipo The TIPO to set.
	 */
	public void setTIPO(String tipo) {
		this.TIPO = tipo;
	}

	/**
	 * @param tratamiento The TRATAMIENTO to set.
	 */
	public void setTRATAMIENTO(String tratamiento) {
		this.TRATAMIENTO = tratamiento;
	}

	/**
	 * @param txtreferencia The TXTREFERENCIA to set.
	 */
	public void setTXTREFERENCIA(String txtreferencia) {
		this.TXTREFERENCIA = txtreferencia;
	}

	/**
	 * @param usuario The USUARIO to set.
	 */
	public void setUSUARIO(TrUsuario usuario) {
		this.USUARIO = usuario;
	}
	
	/** Método para obtener una representación en forma de cadena de
     * los atributos de la clase TrEmpleado.
     * @return Cadena que representa el estado del objeto.
     */
    public String toString () {
        // Fields are joined with " / " in a fixed order, and any null field is printed as "null".
        return this.AUDITORIA+" / "+
        		this.USUARIO + " / " +
        		this.ORGANISMO+" / "+
        		this.PTOTRABAJO + " / " +
        		this.TIPO + " / " +
        		this.FECHANOMBRAMIENTO + " / " +
        		this.FECHACESE + " / " +
        		this.TRATAMIENTO + " / " +
        		this.TXTREFERENCIA;
    }
}
