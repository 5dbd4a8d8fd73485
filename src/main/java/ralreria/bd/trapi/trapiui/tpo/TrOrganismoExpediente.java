package ralreria.bd.trapi.trapiui.tpo;

import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Row of the association between an organism and a case file, with the associated TrOrganismo held
 * as a nested object. The CAMPO_ constants give the column name and type for each association
 * column and for each organism column read with it.
 */
public class TrOrganismoExpediente implements java.io.Serializable, java.lang.Cloneable {
	private static final long serialVersionUID = 5548232766830707531L;
	
	// Identificación del campo de la tabla en la BD	
    public static final Campo CAMPO_REFORGEXP = new CampoSimple("X_UOEX", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_TIPOASOCIA = new CampoSimple("T_ASOCIA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHAINIVIG = new CampoSimple("F_INI_VIG", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHAFINVIG = new CampoSimple("F_FIN_VIG", TipoCampo.TIPO_DATE);
    //miembros public de TrOrganismo
    public static final Campo CAMPO_REFORGANISMO = new CampoSimple("X_UORG", TipoCampo.TIPO_NUMBER);
    /**
     * The constants from here on name TrOrganismo columns. They sit beside the association columns
     * so both sets can be referenced from this one type.
     */
    public static final Campo CAMPO_CODMUNICIPIO = new CampoSimple("MUNI_C_MUNICIPIO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODPROVINCIA = new CampoSimple("PROV_C_PROVINCIA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPOVIA = new CampoSimple("TIVA_C_TIPO_VIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODORG = new CampoSimple("C_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREORG = new CampoSimple("S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCIONORG = new CampoSimple("D_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREVIA = new CampoSimple("T_NOMBRE_VIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NUMERO = new CampoSimple("N_NUMERO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_LETRA = new CampoSimple("T_LETRA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESCALERA = new CampoSimple("T_ESCALERA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PISO = new CampoSimple("N_PISO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_PUERTA = new CampoSimple("T_PUERTA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODPOSTAL = new CampoSimple("C_POSTAL", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TELEFONO = new CampoSimple("T_TELEFONO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TLFMOVIL = new CampoSimple("T_TLFMOVIL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FAX = new CampoSimple("T_FAX", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_EMAIL = new CampoSimple("T_EMAIL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CIWA = new CampoSimple("C_CIWA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IDARIES = new CampoSimple("T_ID_ARIES", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IDENTIFICADOR = new CampoSimple("T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DIGCONTROL = new CampoSimple("T_DIGITO_CONTROL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAINIVIGORG = new CampoSimple("F_INI_VIG_ORG", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAFINVIGORG = new CampoSimple("F_FIN_VIG_ORG", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_REFORGPADRE = new CampoSimple("UORG_X_UORG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOORG = new CampoSimple("TIOR_X_TIOR", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOORGZ = new CampoSimple("TORZ_C_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ORDENPRELACION = new CampoSimple("C_PRELACION", TipoCampo.TIPO_VARCHAR2);
	    
    // Clave de la asociacion organismo-expediente
    private TpoPK REFORGEXP;
    // Organismo asociado
    private TrOrganismo ORGANISMO;
    // Referencia al expediente
    private TpoPK REFEXPEDIENTE;
    // Tipo de asociacion
    private String TIPOASOCIA;
    // Observaciones
    private String OBSERVACIONES;
    // Fecha inicio vigencia
    private Timestamp FECHAINIVIG;
    // Fecha vigencia fin
    private Timestamp FECHAFINVIG;
    
    /**
     * Devuelve la copia de la instancia
     * @return Object
     * @throws CloneNotSupportedException Si se produce algún error
     */
    @Override
    public Object clone() throws java.lang.CloneNotSupportedException {
        // super.clone gives a shallow copy. The steps below replace the nested organism and both
        // keys with their own clones so the copy does not share them. Strings and Timestamps stay
        // shared references.
        Object oRet = null;
        try {
            oRet = super.clone();
            // Each nested clone is skipped when the field is null, so the copy keeps null there
            // too.
            if (ORGANISMO != null) {
                ((TrOrganismoExpediente) oRet).setORGANISMO((TrOrganismo) ORGANISMO.clone());
            }
            if (REFEXPEDIENTE != null) {
                ((TrOrganismoExpediente) oRet).setREFEXPEDIENTE((TpoPK) REFEXPEDIENTE.clone());
            }
            if (REFORGEXP != null) {
                ((TrOrganismoExpediente) oRet).setREFORGEXP((TpoPK) REFORGEXP.clone());
            }
        } catch (CloneNotSupportedException ex) {
            // A failure is not rethrown. The message goes to standard output and the method
            // returns null, so callers must check the result for null.
            System.out.println("No se pudo generar la copia del objeto");
        }
        return oRet;
    }
    
    /**
     * Comprueba la igualdad de dos objetos 
     * @param o El objeto con el que se compara
     * @return True si el objeto es igual false en otro caso
     */
    @Override
    public boolean equals(Object o) {
    	TrOrganismoExpediente obj = null;
        boolean bRet = false;
        // instanceof is false for null and for any other type, and both cases return false.
        if (o instanceof TrOrganismoExpediente) {
            obj = (TrOrganismoExpediente)o;
            // Every field follows the same rule: two nulls match, a single null does not, and
            // otherwise the field's own equals decides. The key is checked first so differing keys
            // return at once.
            if (this.REFORGEXP == null) {
                if (obj.REFORGEXP != null) {
                    return false;
                }
            } else if (!this.REFORGEXP.equals(obj.REFORGEXP)) {
                return false;
            }
            // The organism is compared in full through TrOrganismo.equals. Two associations with
            // the same key but different organism data are therefore unequal.
            if (this.ORGANISMO == null) {
                if (obj.ORGANISMO != null) {
                    return false;
                }
            } else if (!this.ORGANISMO.equals(obj.ORGANISMO)) {
                return false;
            }
            if (this.REFEXPEDIENTE == null) {
                if (obj.REFEXPEDIENTE != null) {
                    return false;
                }
            } else if (!this.REFEXPEDIENTE.equals(obj.REFEXPEDIENTE)) {
                return false;
            }
            if (this.TIPOASOCIA == null) {
                if (obj.TIPOASOCIA != null) {
                    return false;
                }
            } else if (!this.TIPOASOCIA.equals(obj.TIPOASOCIA)) {
                return false;
            }
            if (this.OBSERVACIONES == null) {
                if (obj.OBSERVACIONES != null) {
                    return false;
                }
            } else if (!this.OBSERVACIONES.equals(obj.OBSERVACIONES)) {
                return false;
            }
            if (this.FECHAINIVIG == null) {
                if (obj.FECHAINIVIG != null) {
                    return false;
                }
            } else if (!this.FECHAINIVIG.equals(obj.FECHAINIVIG)) {
                return false;
            }
            if (this.FECHAFINVIG == null) {
                if (obj.FECHAFINVIG != null) {
                    return false;
                }
            } else if (!this.FECHAFINVIG.equals(obj.FECHAFINVIG)) {
                return false;
            }
            // Reached only when all seven fields matched.
            bRet=true;
        }
        return bRet;
    }
    
    /**
     * Devuelve el valor del miembro @FECHAFINVIG
     * @return El valor del miembro @FECHAFINVIG
     */
    public Timestamp getFECHAFINVIG() {
        return this.FECHAFINVIG;
    }

    /**
     * Devuelve el valor del miembro @FECHAINIVIG
     * @return El valor del miembro @FECHAINIVIG
     */
    public Timestamp getFECHAINIVIG() {
        return this.FECHAINIVIG;
    }
    
    /**
     * Devuelve el valor del miembro @OBSERVACIONES
     * @return El valor del miembro @OBSERVACIONES
     */
    public String getOBSERVACIONES() {
        return this.OBSERVACIONES;
    }
    
    /**
     * Devuelve el valor del miembro @ORGANISMO
     * @return El valor del miembro @ORGANISMO
     */
    public TrOrganismo getORGANISMO() {
        return this.ORGANISMO;
    }
    
    /**
     * Devuelve el valor del miembro @REFEXPEDIENTE
     * @return El valor del miembro @REFEXPEDIENTE
     */
    public TpoPK getREFEXPEDIENTE() {
        return this.REFEXPEDIENTE;
    }
    
    /**
     * Devuelve el valor del miembro @REFORGEXP
     * @return El valor del miembro @REFORGEXP
     */
    public TpoPK getREFORGEXP() {
        return this.REFORGEXP;
    }
    
    /**
     * Devuelve el valor del miembro @TIPOASOCIA
     * @return El valor del miembro @TIPOASOCIA
     */
    public String getTIPOASOCIA() {
        return this.TIPOASOCIA;
    }
    
    /**
     * Identifica el código HASH del objeto
     * @return El código HASH del objeto
     */
    @Override
    public int hashCode() {
        // The hash depends only on REFORGEXP. Changing that key while the object is in a
        // hash-based collection leaves it stored under its old hash. With no key, the identity
        // hash from Object is used.
        return (this.REFORGEXP != null) ? this.REFORGEXP.hashCode() : super.hashCode();
    }
    
    /**
     * Actualiza el valor del miembro @FECHAFINVIG
     * @param fechafinvig El valor para @FECHAFINVIG miembro
     */
    public void setFECHAFINVIG(Timestamp fechafinvig) {
        this.FECHAFINVIG = fechafinvig;
    }
    
    /**
     * Actualiza el valor del miembro @FECHAINIVIG
     * @param fechainivig El valor para @FECHAINIVIG miembro
     */
    public void setFECHAINIVIG(Timestamp fechainivig) {
        this.FECHAINIVIG = fechainivig;
    }
    
    /**
     * Actualiza el valor del miembro @OBSERVACIONES
     * @param observaciones El valor para @OBSERVACIONES miembro
     */
    public void setOBSERVACIONES(String observaciones) {
        this.OBSERVACIONES = observaciones;
    }
    
    /**
     * Actualiza el valor del miembro @ORGANISMO
     * @param organismo El valor para @ORGANISMO miembro
     */
    public void setORGANISMO(TrOrganismo organismo) {
        this.ORGANISMO = organismo;
    }
    
    /**
     * Actualiza el valor del miembro @REFEXPEDIENTE
     * @param refexpediente El valor para @REFEXPEDIENTE miembro
     */
    public void setREFEXPEDIENTE(TpoPK refexpediente) {
        this.REFEXPEDIENTE = refexpediente;
    }
    
    /**
     * Actualiza el valor del miembro @REFORGANISMO
     * @param reforganismo El valor para @REFORGANISMO miembro
     */
    public void setREFORGANISMO(TpoPK reforganismo) {
        // Creates an empty organism on demand so its key can be set before the rest of the
        // organism is filled in. After this call ORGANISMO is never null.
        if (this.ORGANISMO == null) {
            this.ORGANISMO = new TrOrganismo();
        }
        // Only the organism key is written. The other organism fields keep their current values,
        // or their defaults on a newly created organism.
        this.ORGANISMO.setREFORGANISMO(reforganismo);
    }
    
    /**
     * Actualiza el valor del miembro @REFORGEXP
     * @param reforgexp El valor para @REFORGEXP miembro
     */
    public void setREFORGEXP(TpoPK reforgexp) {
        this.REFORGEXP = reforgexp;
    }
    
    /**
     * Actualiza el valor del miembro @TIPOASOCIA
     * @param tipoasocia El valor para @TIPOASOCIA miembro
     */
    public void setTIPOASOCIA(String tipoasocia) {
        this.TIPOASOCIA = tipoasocia;
    }
    
    /**
     * Devuelve la representación textual de la instancia
     * @return La representación textual de la instancia
     */
    @Override
    public String toString() {
        // Null fields print as "null". The organism comes last and is rendered by its own
        // toString.
        return REFORGEXP + " / " +
        REFEXPEDIENTE + " / " + 
        TIPOASOCIA + " / " +
        OBSERVACIONES + " / " +
        FECHAINIVIG + " / " +
        FECHAFINVIG+ " / " +
        ORGANISMO;
    }
}
