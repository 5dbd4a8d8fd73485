package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * <p>Título: TrInteresadoDocumento.java</p>
 * <p>Descripción: Clase que engloba el objeto TrRazonInteres con el TpoPK que representa
 * el Interesado / Expediente / Documento / Razon de interes / Observaciones
 * del documento</p>
 */
public class TrInteresadoDocumento implements Serializable, Cloneable {

    /**
     * This value must stay the same for previously serialized instances to keep deserializing.
     * Adding or removing fields can still affect compatibility.
     */
    private static final long serialVersionUID = -6539685241535099306L;

    // Alias y campos para las consultas
    public static final Campo CAMPO_REFDOCEXP 		 = new CampoSimple("ID.DOEX_X_DOEX", TipoCampo.TIPO_NUMBER);
    /**
     * Every constant carries a fixed table alias (ID, TD, INTE, RI2, RI) or a table name. A query
     * using these fields must declare the same aliases, or the columns will not resolve.
     */
    public static final Campo CAMPO_REFTIPODOC 		 = new CampoSimple("TD.X_TIDO", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBRETIPODOC 	 = new CampoSimple("TD.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFEXPEDIENTE	 = new CampoSimple("ID.INEX_X_EXPE", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFINTERESADO	 = new CampoSimple("ID.INEX_X_INTE", TipoCampo.TIPO_NUMBER);
    /**
     * INEX_X_RAIN is the razón of the interesado in the expediente, while RAIN_X_RAIN below is the
     * razón given for the document. Both live under alias ID, and they feed setREFRAZONINTEXP and
     * setREFRAZONINT respectively.
     */
    public static final Campo CAMPO_REFRAZONINTEXP	 = new CampoSimple("ID.INEX_X_RAIN", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFRAZONINTDOCU	 = new CampoSimple("ID.RAIN_X_RAIN", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_OBSERVACIONES    = new CampoSimple("ID.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);

    public static final Campo CAMPO_CODTIPOIDENT 	 = new CampoSimple("INTE.TIID_C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NUMIDENT 	  	 = new CampoSimple("INTE.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_APELLIDO1    	 = new CampoSimple("INTE.T_APELLIDO1", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_APELLIDO2    	 = new CampoSimple("INTE.T_APELLIDO2", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBRE       	 = new CampoSimple("INTE.T_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_SEXO         	 = new CampoSimple("INTE.V_SEXO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DIGCONTROL       = new CampoSimple("INTE.T_DIGITO_CONTROL", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CIWAINTE     	 = new CampoSimple("INTE.C_CIWA", TipoCampo.TIPO_VARCHAR2);
      /**
     * Fecha de nacimiento
     */
    public static final Campo CAMPO_FECHANACIM   	 = new CampoSimple("INTE.F_NACIMIENTO", TipoCampo.TIPO_DATE);
      /**
     * Fecha de baja
     */
    public static final Campo CAMPO_FECHABAJA    	 = new CampoSimple("INTE.F_BAJA", TipoCampo.TIPO_DATE);
    /**
     * Número de registro mercantil
     */
    public static final Campo CAMPO_NUMREGMER    	= new CampoSimple("INTE.T_NUM_RM", TipoCampo.TIPO_VARCHAR2);
      /**
     * Reconocimiento de compensación anual del IAE (bonificación)
     */
    public static final Campo CAMPO_FECHARCA 		 = new CampoSimple("INTE.F_RCA", TipoCampo.TIPO_DATE);
    /**
   * Epígrafe IAE
   */
    public static final Campo CAMPO_EPIGRAFEIAE 	 = new CampoSimple("INTE.T_EPIGRAFE_IAE", TipoCampo.TIPO_VARCHAR2);
    /**
     * Epígrafe CNAE
     */
    public static final Campo CAMPO_EPIGRAFECNAE    = new CampoSimple("INTE.T_EPIGRAFE_CNAE", TipoCampo.TIPO_VARCHAR2);
    /**
     * Comentarios
     */
    public static final Campo CAMPO_COMENTARIOS  	 = new CampoSimple("INTE.T_COMENTARIOS", TipoCampo.TIPO_VARCHAR2);
    /**
     * Tipo de organización
     */
    public static final Campo CAMPO_REFTIPOORGZ  	 = new CampoSimple("INTE.TORZ_C_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);

    public static final Campo CAMPO_ANAGRAMAFISCAL  = new CampoSimple("INTE.C_ANAGRAMA_FISCAL", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_RAZONSOCIAL  = new CampoSimple("INTE.T_RAZON_SOCIAL", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPOIDENTEMPRESA  = new CampoSimple("INTE.TIID_C_ABREV_EMPR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_IDENTEMPRESA  = new CampoSimple("INTE.T_IDENT_EMPRESA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFDATOCONT  	 = new CampoSimple("INTE.DACO_X_DACO", TipoCampo.TIPO_NUMBER);

    // Alias y campos para los datos de la razon de interes del interesado con el expediente
    public static final Campo CAMPO_ABREVRAZONINTEXP = new CampoSimple("RI2.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
    /**
     * Alias RI2 joins the razones table for the expediente razón. RI, further down, joins the same
     * columns for the document razón, so queries must declare both aliases.
     */
    public static final Campo CAMPO_DESCRAZONINTEXP  = new CampoSimple("RI2.D_RAZON_INTERES", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSOLETORAINEXP  = new CampoSimple("RI2.L_OBSOLETO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODWANDARAZONINTEXP= new CampoSimple("RI2.C_NIWA", TipoCampo.TIPO_VARCHAR2);

    // Alias y campos para los datos de la razon de interes del documento
    public static final Campo CAMPO_ABREVRAZONINTDOC = new CampoSimple("RI.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCRAZONINTDOC  = new CampoSimple("RI.D_RAZON_INTERES", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSOLETORAINDOC  = new CampoSimple("RI.L_OBSOLETO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODWANDARAZONINTDOC= new CampoSimple("RI.C_NIWA", TipoCampo.TIPO_VARCHAR2);

    // información del expediente
    public static final Campo CAMPO_INFORMADO 		 = new CampoSimple("TR_EXPEDIENTES.L_INFORMADO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NUMEXP 			 = new CampoSimple("TR_EXPEDIENTES.T_NUM_EXP", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TITULOEXP 		 = new CampoSimple("TR_EXPEDIENTES.T_TITULO_EXP", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSERVACIONESEXP = new CampoSimple("TR_EXPEDIENTES.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);

    public static final Campo CAMPO_PROPIETARIOEXP 	 = new CampoSimple("TR_EXPEDIENTES.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFORGANISMO	   = new CampoSimple("TR_EXPEDIENTES.UORG_X_UORG", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFORGENVIA	   	 = new CampoSimple("TR_EXPEDIENTES.UORG_X_UORG_ENVIA", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_URLWANDA 		 = new CampoSimple("TR_EXPEDIENTES.T_URL_WANDA", TipoCampo.TIPO_VARCHAR2);

    /**
     * This is an expression, not a column. It yields 'S' when B_OTROS_DATOS has a value and 'N'
     * when it is null, so queries get only a flag and never load the content.
     */
    public static final Campo CAMPO_OTROSDATOS 		 = new CampoSimple("CASE WHEN TR_EXPEDIENTES.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHAARCHIVO 	 = new CampoSimple("TR_EXPEDIENTES.F_ARCHIVO", TipoCampo.TIPO_DATE);

    public static final Campo CAMPO_REFCOMPONENTE 	 = new CampoSimple("TR_EXPEDIENTES.COMP_X_COMP", TipoCampo.TIPO_NUMBER);
    
    public static final Campo CAMPO_CONSENTIMIENTO 	 = new CampoSimple("ID.L_CONSENTIMIENTO", TipoCampo.TIPO_VARCHAR2);

    // Referencia al documento en la tabla TR_INTERESADOS_DOCUM_EXP
    private TpoPK REFDOCEXP = null;
    //referencia al tipo de documento de los documentos
    private TpoPK REFTIPODOC = null;
    // nombre del tipo de documento
    private String NOMBRETIPODOC = null;
    //Referencia al interesado y expediente en la tabla TR_INTERESADOS_EXP
    private TrInteresadoExpediente INTERESADOEXP = null;
    // Razon de interes del documento
    private TrRazonInteres RAZONINT = null;
    // Observaciones del documento
    private String OBSERVACIONES = null;
    // Consentimiento del interesado sobre la consulta de sus datos
    private String CONSENTIMIENTO;

    /**
   * Constructor
   */
    public TrInteresadoDocumento() {
        // These fields already start as null. REFDOCEXP, RAZONINT, OBSERVACIONES and
        // CONSENTIMIENTO are null as well, so two freshly built objects compare equal.
        REFTIPODOC = null;
        NOMBRETIPODOC=null;
        INTERESADOEXP = null;
    }

    // Redefinición de los métodos heredados de Object

    /**
     *
     * @return Object
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        try {
            // super.clone gives a shallow copy. The four object fields below are then replaced by
            // their own clones so the copy does not share them. The String fields stay shared,
            // which is harmless because strings are immutable.
            obj = super.clone();

            // referencia al documento
            if (this.REFDOCEXP != null) {
                ( (TrInteresadoDocumento) obj).setREFDOCEXP( (TpoPK) (this.REFDOCEXP.clone()));
            }
            // interesado
            if (this.INTERESADOEXP != null) {
                ( (TrInteresadoDocumento) obj).setINTERESADOEXP( (TrInteresadoExpediente) (this.INTERESADOEXP.clone()));
            }
            // razón interés
            if (this.RAZONINT != null) {
                ( (TrInteresadoDocumento) obj).setRAZONINT( (TrRazonInteres) (this.RAZONINT.clone()));
            }
            // tipo de documento
            if (this.REFTIPODOC != null) {
                ( (TrInteresadoDocumento) obj).setREFTIPODOC( (TpoPK) (this.REFTIPODOC.clone()));
            }
        }
        catch (CloneNotSupportedException e) {
            // The exception is swallowed here. The method then returns null if super.clone failed,
            // or a copy whose remaining fields, in the order cloned above, still point at this
            // object's instances.
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;

    }

    /**
     *
     * @param o Object
     * @return boolean
     */
    public boolean equals(Object o) {
        TrInteresadoDocumento obj = null;
        // A null argument or any other type fails instanceof, so both give false. Subclass
        // instances pass and are compared field by field.
        if (o instanceof TrInteresadoDocumento) {
            obj = (TrInteresadoDocumento) o;
        }
        else {
            return false;
        }

        //REFDOCEXP
        if (this.REFDOCEXP == null) {
            if (obj.REFDOCEXP != null) {
                return false;
            }
        }
        else {
            if (!this.REFDOCEXP.equals(obj.REFDOCEXP)) {
                return false;
            }
        }

        // interesado expediente
        if (this.INTERESADOEXP == null) {
            if (obj.INTERESADOEXP != null) {
                return false;
            }
        }
        else {
            // The cast makes TrInteresadoExpediente.equals(Object) run rather than any overload
            // taking the concrete type.
            if (!this.INTERESADOEXP.equals( (Object) obj.INTERESADOEXP)) {
                return false;
            }
        }

        // RAZON IINTERES
        if (this.RAZONINT == null) {
            if (obj.RAZONINT != null) {
                return false;
            }
        }
        else {
            if (!this.RAZONINT.equals( (Object) obj.RAZONINT)) {
                return false;
            }
        }

        // OBSERVACIONES
        if (this.OBSERVACIONES == null) {
            if (obj.OBSERVACIONES != null) {
                return false;
            }
        }
        else {
            if (!this.OBSERVACIONES.equals(obj.OBSERVACIONES)) {
                return false;
            }
        }

        // TIPO DOCUMENTO
        if (this.REFTIPODOC == null) {
            if (obj.REFTIPODOC != null) {
                return false;
            }
        }
        else {
            if (!this.REFTIPODOC.equals(obj.REFTIPODOC)) {
                return false;
            }
        }

        // NOMBRETIPODOC takes part in equality, so two objects with the same REFTIPODOC but
        // different loaded names are not equal.
        if (this.NOMBRETIPODOC == null) {
            if (obj.NOMBRETIPODOC != null) {
                return false;
            }
        }
        else {
            if (!this.NOMBRETIPODOC.equals(obj.NOMBRETIPODOC)) {
                return false;
            }
        }
        
    // CONSENTIMIENTO
        if (this.CONSENTIMIENTO == null) {
            if (obj.CONSENTIMIENTO != null) {
                return false;
            }
        }
        else {
            if (!this.CONSENTIMIENTO.equals(obj.CONSENTIMIENTO)) {
                return false;
            }
        }
        
        
        return true;
    }

    /**
     *
     * @param obj TrInteresadoDocumento
     * @return boolean
     */
    public boolean equals(TrInteresadoDocumento obj) {
        // The cast to Object makes this call resolve to equals(Object); without it the call would
        // pick this overload again and recurse until the stack overflows.
        return this.equals( (Object) obj);
    }

    /**
     *
     * @return String
     */
    public String toString() {
        // Null fields print as "null", and nested objects use their own toString.
        return this.REFDOCEXP + " / " + this.REFTIPODOC + " / " + this.NOMBRETIPODOC + " / " + this.INTERESADOEXP + " / " + this.RAZONINT
            + " / " +
            this.OBSERVACIONES + " / " + this.CONSENTIMIENTO;
    }

    /**
     *
     * @return int
     */
    public int hashCode() {
        // Only INTERESADOEXP feeds the hash, so changes to the other fields leave it unchanged.
        // When INTERESADOEXP is null the hash is 0 instead, so the value
        // shifts once a setter such as setREFINTERESADO creates the holder.
        return (this.INTERESADOEXP != null ? this.INTERESADOEXP.hashCode() : 0);
    }

    /**
     * Obtiene la refererencia al documento del interesado en el expediente
     * @return TpoPK
     */
    public TpoPK getREFDOCEXP() {
        return REFDOCEXP;
    }

    /**
     * Obtiene la referencia al interesado en el expediente
     * @return TrInteresadoExpediente
     */
    public TrInteresadoExpediente getINTERESADOEXP() {
        return INTERESADOEXP;
    }

    /**
     * Obtiene la razon de interes del documento
     * @return TrRazonInteres
     */
    public TrRazonInteres getRAZONINT() {
        return RAZONINT;
    }

    /**
     * Obtiene las observaciones asociadas al documento dado por el interesado
     * @return String
     */
    public String getOBSERVACIONES() {
        return OBSERVACIONES;
    }

    /**
     * Establece la referencia al documento del interesado en el expediente
     * @param refdocexp TpoPK
     */
    public void setREFDOCEXP(TpoPK refdocexp) {
        this.REFDOCEXP = refdocexp;
    }

    /**
     * Establece el interesado en el expediente asociado al documento
     * @param interesadoexp TrInteresadoExpediente
     */
    public void setINTERESADOEXP(TrInteresadoExpediente interesadoexp) {
        this.INTERESADOEXP = interesadoexp;
    }

    /**
     * Establece la razón de interés del documento facilitada por el interesado
     * @param razonint TrRazonInteres
     */
    public void setRAZONINT(TrRazonInteres razonint) {
        this.RAZONINT = razonint;
    }

    /**
     * Establece las observaciones almacenadas con el documento
     * @param observaciones String
     */
    public void setOBSERVACIONES(String observaciones) {
        this.OBSERVACIONES = observaciones;
    }

    /**
     * Establece la referencia al expediente del interesado
     * @param refexpediente TpoPK
     */
    public void setREFEXPEDIENTE(TpoPK refexpediente) {
        // The holder is created on demand so the expediente, interesado and razón references can
        // be set in any order while a row is read. The first of these calls changes hashCode.
        if (this.INTERESADOEXP == null) {
            INTERESADOEXP = new TrInteresadoExpediente();
        }
        this.INTERESADOEXP.setREFEXPEDIENTE(refexpediente);
    }

    /**
     * Establece la referencia al interesado
     * @param refinteresado TpoPK
     */
    public void setREFINTERESADO(TpoPK refinteresado) {
        if (this.INTERESADOEXP == null) {
            INTERESADOEXP = new TrInteresadoExpediente();
        }
        this.INTERESADOEXP.setREFINTERESADO(refinteresado);
    }

    /**
     * Establece la referencia a la razon de interes del interesado en el expediente
     * @param refrazonintexp TpoPK
     */
    public void setREFRAZONINTEXP(TpoPK refrazonintexp) {
        // This stores the razón de interés of the interesado in the expediente inside
        // INTERESADOEXP. It is separate from setREFRAZONINT, which sets the document's own razón
        // in RAZONINT.
        if (this.INTERESADOEXP == null) {
            INTERESADOEXP = new TrInteresadoExpediente();
        }
        this.INTERESADOEXP.setREFRAZONINT(refrazonintexp);
    }

    /**
     * Establece la referencia  a la razon de interes del interesado con el documento
     * @param refrazonint TpoPK
     */
    public void setREFRAZONINT(TpoPK refrazonint) {
        // RAZONINT is created on demand so that only its reference has to be known. Any other data
        // it holds stays at TrRazonInteres defaults until set.
        if (this.RAZONINT == null) {
            RAZONINT = new TrRazonInteres();
        }
        this.RAZONINT.setREFRAZONINT(refrazonint);
    }

    public TpoPK getREFTIPODOC() {
        return REFTIPODOC;
    }

    public void setREFTIPODOC(TpoPK reftipodoc) {
        this.REFTIPODOC = reftipodoc;
    }
    
    /**
     * The value is stored as given with no check. Its form is whatever ID.L_CONSENTIMIENTO holds.
     */
    public void setCONSENTIMIENTO( String consentimiento ){
    	this.CONSENTIMIENTO = consentimiento;
    }

    public String getCONSENTIMIENTO(){
    	return this.CONSENTIMIENTO;
    }
    
	/**
	 * @return el nombre del tipo de documento
	 */
	public String getNOMBRETIPODOC() {
		return NOMBRETIPODOC;
	}

	/**
	 * @param nombretipodoc
	 */
	public void setNOMBRETIPODOC(String nombretipodoc) {
		NOMBRETIPODOC = nombretipodoc;
	}
    
    
}
