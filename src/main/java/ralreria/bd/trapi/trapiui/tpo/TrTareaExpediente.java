/*
 * Holds one row of the TAREAS_EXPEDIENTE table as a serializable value object. The CAMPO_
 * constants name each table-qualified column with its database type, and private fields hold the
 * values, which other code reaches only through getter and setter pairs. Every attribute starts
 * null, and no setter rejects null, so any field may be null at any time. clone returns a copy
 * with each TpoPK key cloned while strings and timestamps stay shared; equals compares every
 * attribute null-safely; hashCode depends only on REFTAREAEXP; and toString prints all attributes
 * joined by " / ".
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.tpo.TpoPK;

/**
 * Descripción: Bean: Representa una entrada de la tabla TAREAS_EXPEDIENTE
 */
public class TrTareaExpediente
    implements Serializable, Cloneable
{
    /* Constantes */

    // serialVersionUID
    private static final long serialVersionUID = 6439507024907341540L;

    // Constantes Acceso BD
    public static final ralreria.bd.Campo CAMPO_REFTAREAEXP = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.REF_TAREAEXP",ralreria.bd.TipoCampo.TIPO_NUMBER);
    /**
     * Each constant pairs a column qualified with TAREAS_EXPEDIENTE. with its database type.
     * NUMBER columns line up with the TpoPK fields, DATE columns with the Timestamp fields and
     * VARCHAR2 columns with the String fields, so keep a constant's type and its field's type in
     * step when changing either.
     */
    public static final ralreria.bd.Campo CAMPO_REFTAREA = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.REF_TAREA",ralreria.bd.TipoCampo.TIPO_NUMBER);
    /**
     * Column TAREA pairs with NOMBRETAREA; the constant name, not the column name, is what matches
     * the field name.
     */
    public static final ralreria.bd.Campo CAMPO_NOMBRETAREA = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.TAREA",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    public static final ralreria.bd.Campo CAMPO_DESCTAREA = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.DESCTAREA",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    /**
     * REF_LLAMANTE, TAREA_LLAMANTE and DESCTAREA_LLAMANTE pair with REFTAREALLAMANTE,
     * NOMBRETAREALLAMANTE and DESCTAREALLAMANTE, in that order.
     */
    public static final ralreria.bd.Campo CAMPO_REFTAREALLAMANTE = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.REF_LLAMANTE",ralreria.bd.TipoCampo.TIPO_NUMBER);
    public static final ralreria.bd.Campo CAMPO_NOMBRETAREALLAMANTE = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.TAREA_LLAMANTE",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    public static final ralreria.bd.Campo CAMPO_DESCTAREALLAMANTE = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.DESCTAREA_LLAMANTE",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    public static final ralreria.bd.Campo CAMPO_TIPO = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.TIPO",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    /**
     * L_MULTIPLE, like L_INFORMADO below, is a VARCHAR2 column, so its field is kept as a String
     * rather than a boolean, and equals compares it as exact text.
     */
    public static final ralreria.bd.Campo CAMPO_MULTIPLE = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.L_MULTIPLE",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    public static final ralreria.bd.Campo CAMPO_TEXTOAUXILIAR = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.T_AUXILIAR",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    /**
     * Column C_NOMBRE pairs with NOMBREFASE even though the column name carries no FASE part, so a
     * search by field name won't find this column.
     */
    public static final ralreria.bd.Campo CAMPO_NOMBREFASE = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.C_NOMBRE",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    public static final ralreria.bd.Campo CAMPO_DESCFASE = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.DESCFASE",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    /**
     * The three DATE columns pair with the Timestamp fields FECHACOMIENZO, FECHALIMITE and
     * FECHAFINAL; the last one is stored in column F_FINALIZACION.
     */
    public static final ralreria.bd.Campo CAMPO_FECHACOMIENZO = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.F_COMIENZO",ralreria.bd.TipoCampo.TIPO_DATE);
    public static final ralreria.bd.Campo CAMPO_FECHALIMITE = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.F_LIMITE",ralreria.bd.TipoCampo.TIPO_DATE);
    public static final ralreria.bd.Campo CAMPO_FECHAFINAL = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.F_FINALIZACION",ralreria.bd.TipoCampo.TIPO_DATE);
    public static final ralreria.bd.Campo CAMPO_ESTADO = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.V_ESTADO",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    public static final ralreria.bd.Campo CAMPO_OBSERVACIONES = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.T_OBSERVACIONES",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    /**
     * L_INFORMADO pairs with INFORMADABUS; the field name does not echo the column name.
     */
    public static final ralreria.bd.Campo CAMPO_INFORMADABUS = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.L_INFORMADO",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    /**
     * X_FASE, EXEF_X_EXEF and TIEV_X_TIEV pair with REFFASE, REFEXPFASE and REFDEFPROC
     * respectively, all NUMBER columns held as TpoPK.
     */
    public static final ralreria.bd.Campo CAMPO_REFFASE = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.X_FASE",ralreria.bd.TipoCampo.TIPO_NUMBER);
    public static final ralreria.bd.Campo CAMPO_REFEXPFASE = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.EXEF_X_EXEF",ralreria.bd.TipoCampo.TIPO_NUMBER);
    public static final ralreria.bd.Campo CAMPO_REFDEFPROC = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.TIEV_X_TIEV",ralreria.bd.TipoCampo.TIPO_NUMBER);
    /**
     * USUA_C_USUARIO pairs with USUARIO, and NOMBREAPELLIDOS with NOMBREUSU.
     */
    public static final ralreria.bd.Campo CAMPO_USUARIO = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.USUA_C_USUARIO",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    public static final ralreria.bd.Campo CAMPO_NOMBREUSU = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.NOMBREAPELLIDOS",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    /**
     * X_STMA, C_SISTEMA and D_SISTEMA pair with REFSTMA, CODSTMA and DESCSTMA.
     */
    public static final ralreria.bd.Campo CAMPO_REFSTMA = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.X_STMA",ralreria.bd.TipoCampo.TIPO_NUMBER);
    public static final ralreria.bd.Campo CAMPO_CODSTMA = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.C_SISTEMA",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    public static final ralreria.bd.Campo CAMPO_DESCSTMA = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.D_SISTEMA",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    /**
     * From here the columns pair with the EXP fields. REFEXPEDIENTE is the one attribute that has
     * no CAMPO_ constant in this class.
     */
    public static final ralreria.bd.Campo CAMPO_NUMEXP = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.T_NUM_EXP",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    public static final ralreria.bd.Campo CAMPO_TITULOEXP = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.T_TITULO_EXP",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    public static final ralreria.bd.Campo CAMPO_OBSERVACIONESEXP = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.OBSERVEXP",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    public static final ralreria.bd.Campo CAMPO_PROPIETARIOEXP = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.USUPROPEXP",ralreria.bd.TipoCampo.TIPO_VARCHAR2);
    /**
     * UORG_X_UORG and UORG_X_UORG_ENVIA pair with REFORGEXP and REFORGENVEXP; both are NUMBER
     * columns, matching their TpoPK fields.
     */
    public static final ralreria.bd.Campo CAMPO_REFORGEXP = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.UORG_X_UORG",ralreria.bd.TipoCampo.TIPO_NUMBER);
    public static final ralreria.bd.Campo CAMPO_REFORGENVEXP = new ralreria.bd.CampoSimple("TAREAS_EXPEDIENTE.UORG_X_UORG_ENVIA",ralreria.bd.TipoCampo.TIPO_NUMBER);
    /* Atributos */

    private TpoPK REFTAREAEXP = null;

    /**
     * Like every TpoPK field here, this key is cloned separately by clone and compared through
     * TpoPK's own equals.
     */
    private TpoPK REFTAREA = null;

    /**
     * Pairs with column TAREA. For this and every String field, null and an empty string are
     * different values as far as equals is concerned.
     */
    private String NOMBRETAREA = null;

    private String DESCTAREA;

    /**
     * Pairs with column TIPO and is kept as free text. This class enforces no set of allowed
     * values.
     */
    private String TIPO;

    /**
     * The Timestamp fields are stored by reference. Setters keep the caller's object and getters
     * hand it back, and clone shares it too, so changing the object in place changes every bean
     * holding it.
     */
    private Timestamp FECHACOMIENZO;

    private Timestamp FECHALIMITE;

    private Timestamp FECHAFINAL;

    /**
     * Pairs with V_ESTADO. Any string is accepted, and equals compares the exact text.
     */
    private String ESTADO;

    private String OBSERVACIONES;

    private TpoPK REFFASE;

    private String NOMBREFASE;
    
    private String DESCFASE;

    private TpoPK REFEXPFASE;

    private TpoPK REFDEFPROC;
    
    private String USUARIO;
    
    private String NOMBREUSU;

    /**
     * Holds the L_MULTIPLE text as it is; nothing in this class turns it into a flag.
     */
    private String MULTIPLE;
    
    private String TEXTOAUXILIAR;
    
    private TpoPK REFTAREALLAMANTE = null;

    private String NOMBRETAREALLAMANTE = null;

    /**
     * Pairs with column L_INFORMADO and, like MULTIPLE, stays as raw text.
     */
    private String INFORMADABUS;

    /**
     * Has no column constant, yet clone, equals and toString all include it alongside the other
     * keys.
     */
    private TpoPK REFEXPEDIENTE;
    
    private String NUMEXP;
    
    private String TITULOEXP;
    
    private String OBSERVACIONESEXP;
    
    private String PROPIETARIOEXP;
    
    private TpoPK REFORGEXP;
    
    private TpoPK REFORGENVEXP;
    
    /**
     * toString prints this next to the other LLAMANTE fields, while equals checks it near the end
     * of its scan.
     */
    private String DESCTAREALLAMANTE;
    
    private TpoPK REFSTMA;
    
    private String CODSTMA;
    
    private String DESCSTMA;

    /* Constructores */

    public TrTareaExpediente() {
    	// With these assignments and the field initializers, a new bean has every attribute null.
    	// hashCode therefore uses the identity hash until setREFTAREAEXP supplies a key.
    	TIPO = null;
    	MULTIPLE = null;
    	TEXTOAUXILIAR = null;
    	NOMBREFASE = null;    	
		FECHACOMIENZO = null;
        FECHALIMITE = null;
        FECHAFINAL = null;
        ESTADO = null;
        OBSERVACIONES = null;
        INFORMADABUS = null;
        REFFASE = null;
        REFEXPFASE = null;
        USUARIO = null;
        NOMBREUSU = null;
        REFDEFPROC = null;
    }

    /*
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // obj stays null if super.clone fails, and that null is what the method then returns.
        TrTareaExpediente obj = null;

        try {
            // Llamar a clone de la superclase
            obj = (TrTareaExpediente) super.clone();

            // Clonar las claves TpoPK
            if (REFTAREAEXP != null) {
                // super.clone copies field references, so each non-null TpoPK is replaced in the
                // copy with its own clone through the setter. A null key is left null, and the
                // guard is needed because calling clone on null would throw NullPointerException.
                obj.setREFTAREAEXP((TpoPK) REFTAREAEXP.clone());
            }
            if (REFTAREA != null) {
                obj.setREFTAREA((TpoPK) REFTAREA.clone());
            }
            if (REFTAREALLAMANTE != null) {
                obj.setREFTAREALLAMANTE((TpoPK) REFTAREALLAMANTE.clone());
            }
            if (REFFASE != null) {
                obj.setREFFASE((TpoPK) REFFASE.clone());
            }
            if (REFEXPFASE != null) {
                obj.setREFEXPFASE((TpoPK) REFEXPFASE.clone());
            }
            if (REFDEFPROC != null) {
                obj.setREFDEFPROC((TpoPK) REFDEFPROC.clone());
            }
            // REFEXPEDIENTE, REFSTMA, REFORGEXP and REFORGENVEXP get the same treatment. With
            // them, all ten TpoPK fields end up unshared between original and copy.
            if (REFEXPEDIENTE != null) {
                obj.setREFEXPEDIENTE((TpoPK) REFEXPEDIENTE.clone());
            }
            if (REFSTMA != null) {
                obj.setREFSTMA((TpoPK) REFSTMA.clone());
            }
            if (REFORGEXP != null) {
                obj.setREFORGEXP((TpoPK) REFORGEXP.clone());
            }
            if (REFORGENVEXP != null) {
                obj.setREFORGENVEXP((TpoPK) REFORGENVEXP.clone());
            }

        }
        catch (CloneNotSupportedException e) {
            // The exception is caught and only printed. The caller then gets null, or a copy in
            // which the keys after the failing one still point at the original's objects.
            System.out.println("No se pudo generar la copia del objeto");
        }

        // String and Timestamp fields were not copied. Strings can't change, but the Timestamps
        // remain the same objects the original holds.
        return obj;
    }

    /**
     * Sobrecarga del método equals de Object para que dos TrTareaExpediente se consideren iguales
     * solo si lo son todos sus atributos.
     * 
     * @param o objeto a comparar
     * @return true si o es un TrTareaExpediente con todos los atributos iguales
     */
    public boolean equals(Object o) {
        TrTareaExpediente obj = null;

        // A null o or an object of another type fails instanceof and reaches the final false. A
        // subclass instance passes and is compared on these attributes only.
        if (o instanceof TrTareaExpediente) {
            obj = (TrTareaExpediente) o;

            // Each block applies the same null-safe rule: both null counts as equal, one null does
            // not, and otherwise the field's own equals decides. For example, if this key is null
            // and obj's is set, the method returns false here at once.
            if (this.REFTAREAEXP == null) {
                if (obj.REFTAREAEXP != null) {
                    return false;
                }
            }
            else if (!this.REFTAREAEXP.equals(obj.REFTAREAEXP)) {
                return false;
            }

            if (this.REFTAREA == null) {
                if (obj.REFTAREA != null) {
                    return false;
                }
            }
            else if (!this.REFTAREA.equals(obj.REFTAREA)) {
                return false;
            }

            if (this.NOMBRETAREA == null) {
                if (obj.NOMBRETAREA != null) {
                    return false;
                }
            }
            else if (!this.NOMBRETAREA.equals(obj.NOMBRETAREA)) {
                return false;
            }

            if (this.REFTAREALLAMANTE == null) {
                if (obj.REFTAREALLAMANTE != null) {
                    return false;
                }
            }
            else if (!this.REFTAREALLAMANTE.equals(obj.REFTAREALLAMANTE)) {
                return false;
            }

            if (this.NOMBRETAREALLAMANTE == null) {
                if (obj.NOMBRETAREALLAMANTE != null) {
                    return false;
                }
            }
            else if (!this.NOMBRETAREALLAMANTE.equals(obj.NOMBRETAREALLAMANTE)) {
                return false;
            }          
            
            // Text fields compare with String.equals, so case and spaces matter: "A" and "a " are
            // different values.
            if (this.TIPO == null)
            {
                if (obj.TIPO != null)
                {
                    return false;
                }
            }
            else if (!this.TIPO.equals(obj.TIPO))
            {
                return false;
            }
            
            if (this.MULTIPLE == null)
            {
                if (obj.MULTIPLE != null)
                {
                    return false;
                }
            }
            else if (!this.MULTIPLE.equals(obj.MULTIPLE))
            {
                return false;
            }
            
            if (this.TEXTOAUXILIAR == null)
            {
                if (obj.TEXTOAUXILIAR != null)
                {
                    return false;
                }
            }
            else if (!this.TEXTOAUXILIAR.equals(obj.TEXTOAUXILIAR))
            {
                return false;
            }
            
            if (this.NOMBREFASE == null) {
                if (obj.NOMBREFASE != null) {
                    return false;
                }
            }
            else if (!this.NOMBREFASE.equals(obj.NOMBREFASE)) {
                return false;
            }

            // Timestamp.equals also compares nanoseconds, so two values at the same millisecond
            // but 500 nanoseconds apart make the beans unequal.
            if (this.FECHACOMIENZO == null) {
                if (obj.FECHACOMIENZO != null) {
                    return false;
                }
            }
            else if (!this.FECHACOMIENZO.equals(obj.FECHACOMIENZO)) {
                return false;
            }

            if (this.FECHALIMITE == null) {
                if (obj.FECHALIMITE != null) {
                    return false;
                }
            }
            else if (!this.FECHALIMITE.equals(obj.FECHALIMITE)) {
                return false;
            }

            if (this.FECHAFINAL == null) {
                if (obj.FECHAFINAL != null) {
                    return false;
                }
            }
            else if (!this.FECHAFINAL.equals(obj.FECHAFINAL)) {
                return false;
            }

            if (this.ESTADO == null) {
                if (obj.ESTADO != null) {
                    return false;
                }
            }
            else if (!this.ESTADO.equals(obj.ESTADO)) {
                return false;
            }

            if (this.OBSERVACIONES == null) {
                if (obj.OBSERVACIONES != null) {
                    return false;
                }
            }
            else if (!this.OBSERVACIONES.equals(obj.OBSERVACIONES)) {
                return false;
            }

            if (this.INFORMADABUS == null) {
                if (obj.INFORMADABUS != null) {
                    return false;
                }
            }
            else if (!this.INFORMADABUS.equals(obj.INFORMADABUS)) {
                return false;
            }

            if (this.REFFASE == null) {
                if (obj.REFFASE != null) {
                    return false;
                }
            }
            else if (!this.REFFASE.equals(obj.REFFASE)) {
                return false;
            }
            
            if (this.REFEXPFASE == null) {
                if (obj.REFEXPFASE != null) {
                    return false;
                }
            }
            else if (!this.REFEXPFASE.equals(obj.REFEXPFASE)) {
                return false;
            }            
            
            if (this.REFDEFPROC == null) {
                if (obj.REFDEFPROC != null) {
                    return false;
                }
            }
            else if (!this.REFDEFPROC.equals(obj.REFDEFPROC)) {
                return false;
            } 
            if (this.USUARIO == null) {
                if (obj.USUARIO != null) {
                    return false;
                }
            }
            else if (!this.USUARIO.equals(obj.USUARIO)) {
                return false;
            }
            if (this.NOMBREUSU == null) {
                if (obj.NOMBREUSU != null) {
                    return false;
                }
            }
            else if (!this.NOMBREUSU.equals(obj.NOMBREUSU)) {
                return false;
            }
            
            // REFEXPEDIENTE is compared here even though no column constant covers it.
            if (this.REFEXPEDIENTE == null) {
                if (obj.REFEXPEDIENTE != null) {
                    return false;
                }
            }
            else if (!this.REFEXPEDIENTE.equals(obj.REFEXPEDIENTE)) {
                return false;
            }  
            
            if (this.NUMEXP == null) {
                if (obj.NUMEXP != null) {
                    return false;
                }
            }
            else if (!this.NUMEXP.equals(obj.NUMEXP)) {
                return false;
            }
            
            if (this.TITULOEXP == null) {
                if (obj.TITULOEXP != null) {
                    return false;
                }
            }
            else if (!this.TITULOEXP.equals(obj.TITULOEXP)) {
                return false;
            }
            
            if (this.OBSERVACIONESEXP == null) {
                if (obj.OBSERVACIONESEXP != null) {
                    return false;
                }
            }
            else if (!this.OBSERVACIONESEXP.equals(obj.OBSERVACIONESEXP)) {
                return false;
            }
            
            if (this.REFORGEXP == null) {
                if (obj.REFORGEXP != null) {
                    return false;
                }
            }
            else if (!this.REFORGEXP.equals(obj.REFORGEXP)) {
                return false;
            }            
            
            if (this.REFORGENVEXP == null) {
                if (obj.REFORGENVEXP != null) {
                    return false;
                }
            }
            else if (!this.REFORGENVEXP.equals(obj.REFORGENVEXP)) {
                return false;
            }            
            
            if (this.REFSTMA == null) {
                if (obj.REFSTMA != null) {
                    return false;
                }
            }
            else if (!this.REFSTMA.equals(obj.REFSTMA)) {
                return false;
            }            
            
            if (this.CODSTMA == null) {
                if (obj.CODSTMA != null) {
                    return false;
                }
            }
            else if (!this.CODSTMA.equals(obj.CODSTMA)) {
                return false;
            }
            
            if (this.DESCSTMA == null) {
                if (obj.DESCSTMA != null) {
                    return false;
                }
            }
            else if (!this.DESCSTMA.equals(obj.DESCSTMA)) {
                return false;
            } 
            // DESCTAREA, DESCFASE, DESCTAREALLAMANTE and PROPIETARIOEXP are checked last, out of
            // declaration order. The order decides only which mismatch ends the scan first, not
            // the result.
            if (this.DESCTAREA == null) {
                if (obj.DESCTAREA != null) {
                    return false;
                }
            }
            else if (!this.DESCTAREA.equals(obj.DESCTAREA)) {
                return false;
            } 
            if (this.DESCFASE == null) {
                if (obj.DESCFASE != null) {
                    return false;
                }
            }
            else if (!this.DESCFASE.equals(obj.DESCFASE)) {
                return false;
            }   
            if (this.DESCTAREALLAMANTE == null) {
                if (obj.DESCTAREALLAMANTE != null) {
                    return false;
                }
            }
            else if (!this.DESCTAREALLAMANTE.equals(obj.DESCTAREALLAMANTE)) {
                return false;
            }   
            if (this.PROPIETARIOEXP == null) {
                if (obj.PROPIETARIOEXP != null) {
                    return false;
                }
            }
            else if (!this.PROPIETARIOEXP.equals(obj.PROPIETARIOEXP)) {
                return false;
            }      
                        
        }
        else {
            return false;
        }
        // Reached only when all 33 attributes matched.
        return true;
    }

    /**
     * Compara dos TrTareaExpediente; se consideren iguales solo si lo son todos sus atributos.
     * 
     * @param obj objeto a comparar
     * @return true si todos los atributos son iguales
     */
    public boolean equals(TrTareaExpediente obj) {
        // The cast sends the call to equals(Object). Without it, overload resolution would pick
        // this same method again and recurse until the stack overflows.
        return equals((Object) obj);
    }

    /**
     * @return Returns the cODSTMA.
     */
    public String getCODSTMA() {
        // Returns the stored value as is, which may be null since nothing here fills it in by
        // default.
        return CODSTMA;
    }

    /**
     * @return Returns the DESCFASE.
     */
    public String getDESCFASE() {
        return DESCFASE;
    }
    
    /**
     * @return Returns the DESCSTMA.
     */
    public String getDESCSTMA() {
        return DESCSTMA;
    }

    /**
     * @return Returns the DESCTAREA.
     */
    public String getDESCTAREA() {
        return DESCTAREA;
    }

    /**
     * @return Returns the DESCTAREALLAMANTE.
     */
    public String getDESCTAREALLAMANTE() {
        return DESCTAREALLAMANTE;
    }

    /**
     * @return Returns the ESTADO.
     */
    public String getESTADO() {
        return ESTADO;
    }

    /**
     * @return Returns the FECHACOMIENZO.
     */
    public Timestamp getFECHACOMIENZO() {
        // Hands out the stored Timestamp itself. Calling setTime on it alters this bean's value
        // and what equals later sees.
        return FECHACOMIENZO;
    }

    /**
     * @return Returns the FECHAFINAL.
     */
    public Timestamp getFECHAFINAL() {
        return FECHAFINAL;
    }

    /**
     * @return Returns the FECHALIMITE.
     */
    public Timestamp getFECHALIMITE() {
        return FECHALIMITE;
    }

    /**
     * @return Returns the INFORMADABUS.
     */
    public String getINFORMADABUS() {
        return INFORMADABUS;
    }

    /**
     * @return Returns the MULTIPLE.
     */
    public String getMULTIPLE() {
        return MULTIPLE;
    }

    /**
     * @return Returns the NOMBREFASE.
     */
    public String getNOMBREFASE() {
        return NOMBREFASE;
    }

    /**
     * @return Returns the NOMBRETAREA.
     */
    public String getNOMBRETAREA() {
        return NOMBRETAREA;
    }

    /**
     * @return Returns the NOMBRETAREALLAMANTE.
     */
    public String getNOMBRETAREALLAMANTE() {
        return NOMBRETAREALLAMANTE;
    }

    /**
     * @return Returns the NOMBREUSU.
     */
    public String getNOMBREUSU() {
        return NOMBREUSU;
    }

    /**
     * @return Returns the NUMEXP.
     */
    public String getNUMEXP() {
        return NUMEXP;
    }

    /**
     * @return Returns the OBSERVACIONES.
     */
    public String getOBSERVACIONES() {
        return OBSERVACIONES;
    }

    /**
     * @return Returns the OBSERVACIONESEXP.
     */
    public String getOBSERVACIONESEXP() {
        return OBSERVACIONESEXP;
    }

    /**
     * @return Returns the PROPIETARIOEXP.
     */
    public String getPROPIETARIOEXP() {
        return PROPIETARIOEXP;
    }

    /**
     * @return Returns the REFDEFPROC.
     */
    public TpoPK getREFDEFPROC() {
        // The TpoPK is returned as stored, not cloned, so the caller and this bean share the same
        // object; use clone on the bean for an independent copy.
        return REFDEFPROC;
    }

    /**
     * @return Returns the REFEXPEDIENTE.
     */
    public TpoPK getREFEXPEDIENTE() {
        return REFEXPEDIENTE;
    }

    /**
     * @return Returns the REFEXPFASE.
     */
    public TpoPK getREFEXPFASE() {
        return REFEXPFASE;
    }
    
    /**
     * @return Returns the REFFASE.
     */
    public TpoPK getREFFASE() {
        return REFFASE;
    }

    /**
     * @return Returns the REFORGENVEXP.
     */
    public TpoPK getREFORGENVEXP() {
        return REFORGENVEXP;
    }

    /**
     * @return Returns the REFORGEXP.
     */
    public TpoPK getREFORGEXP() {
        return REFORGEXP;
    }

    /**
     * @return Returns the REFSTMA.
     */
    public TpoPK getREFSTMA() {
        return REFSTMA;
    }

    /**
     * @return Returns the REFTAREA.
     */
    public TpoPK getREFTAREA() {
        return REFTAREA;
    }

    /**
     * @return Returns the REFTAREAEXP.
     */
    public TpoPK getREFTAREAEXP() {
        // This is the key hashCode is built from.
        return REFTAREAEXP;
    }
    
    /**
     * @return Returns the REFTAREALLAMANTE.
     */
    public TpoPK getREFTAREALLAMANTE() {
        return REFTAREALLAMANTE;
    }

    /**
     * @return Returns the TEXTOAUXILIAR.
     */
    public String getTEXTOAUXILIAR() {
        return TEXTOAUXILIAR;
    }

    /**
     * @return Returns the TIPO.
     */
    public String getTIPO() {
        return TIPO;
    }

    /**
     * @return Returns the TITULOEXP.
     */
    public String getTITULOEXP() {
        return TITULOEXP;
    }

    /**
     * @return Returns the USUARIO.
     */
    public String getUSUARIO() {
        return USUARIO;
    }

    /**
     * Redefinicion del metodo hashCode
     */
    public int hashCode() {
        // Only REFTAREAEXP feeds the hash. Changing that key changes the hash, so a bean held in a
        // HashSet or as a HashMap key can no longer be found there after setREFTAREAEXP.
        if (this.REFTAREAEXP != null) {
            return this.REFTAREAEXP.hashCode();
        }
        else {
            // With no key, Object's identity hash is used, so the value then depends on the
            // instance rather than its contents.
            return super.hashCode();
        }
    }

    /**
     * @param codStma The cODSTMA to set.
     */
    public void setCODSTMA(String codStma) {
        // Every setter stores the argument as it comes, null included, with no checks, trimming or
        // length limits.
        CODSTMA = codStma;
    }
    /**
     * @param descfase The DESCFASE to set.
     */
    public void setDESCFASE(String descfase) {
        DESCFASE = descfase;
    }

   /**
     * @param descStma The dESCSTMA to set.
     */
    public void setDESCSTMA(String descStma) {
        DESCSTMA = descStma;
    }

    /**
     * @param desctarea The DESCTAREA to set.
     */
    public void setDESCTAREA(String desctarea) {
        DESCTAREA = desctarea;
    }

    /**
     * @param desctareallamante The DESCTAREALLAMANTE to set.
     */
    public void setDESCTAREALLAMANTE(String desctareallamante) {
        DESCTAREALLAMANTE = desctareallamante;
    }

    /**
     * @param estado The ESTADO to set.
     */
    public void setESTADO(String estado) {
        ESTADO = estado;
    }

    /**
     * @param fechacomienzo The FECHACOMIENZO to set.
     */
    public void setFECHACOMIENZO(Timestamp fechacomienzo) {
        // The caller's Timestamp is kept, not copied, so later changes the caller makes to it show
        // up in this bean.
        FECHACOMIENZO = fechacomienzo;
    }

    /**
     * @param fechafinal The FECHAFINAL to set.
     */
    public void setFECHAFINAL(Timestamp fechafinal) {
        FECHAFINAL = fechafinal;
    }

    /**
     * @param fechalimite The FECHALIMITE to set.
     */
    public void setFECHALIMITE(Timestamp fechalimite) {
        FECHALIMITE = fechalimite;
    }        

	/**
     * @param informadabus The INFORMADABUS to set.
     */
    public void setINFORMADABUS(String informadabus) {
        INFORMADABUS = informadabus;
    }

    /**
     * @param multiple The MULTIPLE to set.
     */
    public void setMULTIPLE(String multiple) {
        MULTIPLE = multiple;
    }

    /**
     * @param nombrefase The NOMBREFASE to set.
     */
    public void setNOMBREFASE(String nombrefase) {
        NOMBREFASE = nombrefase;
    }

    /**
     * @param nombretarea The NOMBRETAREA to set.
     */
    public void setNOMBRETAREA(String nombretarea) {
        NOMBRETAREA = nombretarea;
    }

    /**
     * @param nombretareallamante The NOMBRETAREALLAMANTE to set.
     */
    public void setNOMBRETAREALLAMANTE(String nombretareallamante) {
        NOMBRETAREALLAMANTE = nombretareallamante;
    }

    /**
     * @param nombreusu The NOMBREUSU to set.
     */
    public void setNOMBREUSU(String nombreusu) {
        NOMBREUSU = nombreusu;
    }

    /**
     * @param numExp The NUMEXP to set.
     */
    public void setNUMEXP(String numExp) {
        NUMEXP = numExp;
    }

    /**
     * @param observaciones The OBSERVACIONES to set.
     */
    public void setOBSERVACIONES(String observaciones) {
        OBSERVACIONES = observaciones;
    }

    /**
     * @param observacionesExp The OBSERVACIONESEXP to set.
     */
    public void setOBSERVACIONESEXP(String observacionesExp) {
        OBSERVACIONESEXP = observacionesExp;
    }

    /**
     * @param propietarioExp The PROPIETARIOEXP to set.
     */
    public void setPROPIETARIOEXP(String propietarioExp) {
        PROPIETARIOEXP = propietarioExp;
    }

    /**
     * @param refdefproc The REFDEFPROC to set.
     */
    public void setREFDEFPROC(TpoPK refdefproc) {
        // Stores the caller's TpoPK reference; only clone on the bean produces an independent copy
        // of the key.
        REFDEFPROC = refdefproc;
    }

    /**
     * @param refExpediente The REFEXPEDIENTE to set.
     */
    public void setREFEXPEDIENTE(TpoPK refExpediente) {
        REFEXPEDIENTE = refExpediente;
    }

    /**
     * @param refexpfase The REFEXPFASE to set.
     */
    public void setREFEXPFASE(TpoPK refexpfase) {
        REFEXPFASE = refexpfase;
    }
    
    /**
     * @param reffase The REFFASE to set.
     */
    public void setREFFASE(TpoPK reffase) {
        REFFASE = reffase;
    }

    /**
     * @param refOrgEnvExp The REFORGENVEXP to set.
     */
    public void setREFORGENVEXP(TpoPK refOrgEnvExp) {
        REFORGENVEXP = refOrgEnvExp;
    }

    /**
     * @param refOrgExp The REFORGEXP to set.
     */
    public void setREFORGEXP(TpoPK refOrgExp) {
        REFORGEXP = refOrgExp;
    }

    /**
     * @param refStma The REFSTMA to set.
     */
    public void setREFSTMA(TpoPK refStma) {
        REFSTMA = refStma;
    }

    /**
     * @param reftarea The REFTAREA to set.
     */
    public void setREFTAREA(TpoPK reftarea) {
        REFTAREA = reftarea;
    }

    /**
     * @param reftareaexp The REFTAREAEXP to set.
     */
    public void setREFTAREAEXP(TpoPK reftareaexp) {
        // Replacing this key changes hashCode. Remove the bean from any hash-based collection
        // before calling and add it back afterwards.
        REFTAREAEXP = reftareaexp;
    }
    
    /**
     * @param reftareallamante The REFTAREALLAMANTE to set.
     */
    public void setREFTAREALLAMANTE(TpoPK reftareallamante) {
        REFTAREALLAMANTE = reftareallamante;
    }

    /**
     * @param textoauxiliar The TEXTOAUXILIAR to set.
     */
    public void setTEXTOAUXILIAR(String textoauxiliar) {
        TEXTOAUXILIAR = textoauxiliar;
    }

    /**
     * @param tipo The TIPO to set.
     */
    public void setTIPO(String tipo) {
        TIPO = tipo;
    }

    /**
     * @param tituloExp The TITULOEXP to set.
     */
    public void setTITULOEXP(String tituloExp) {
        TITULOEXP = tituloExp;
    }

    /**
     * @param usuario The USUARIO to set.
     */
    public void setUSUARIO(String usuario) {
        USUARIO = usuario;
    }

    /**
     * Redefinicion del metodo toString
     */
    public String toString() {
        // Prints all 33 attributes joined by " / ", grouping each name with its description rather
        // than following declaration order. Null fields print as "null", so a fresh bean gives
        // "null / null / ..." with 33 entries, and TpoPK and Timestamp parts use their own
        // toString.
        return REFTAREAEXP + " / " + REFTAREA + " / " + NOMBRETAREA + " / " + DESCTAREA + " / "  
               + REFTAREALLAMANTE + " / " + NOMBRETAREALLAMANTE + " / " + DESCTAREALLAMANTE + " / "
               + TIPO + " / " + MULTIPLE + " / " + TEXTOAUXILIAR + " / " + NOMBREFASE + " / " + DESCFASE + " / "
               + FECHACOMIENZO + " / " + FECHALIMITE + " / " + FECHAFINAL + " / " + ESTADO + " / "
               + OBSERVACIONES + " / " + INFORMADABUS + " / " + REFFASE + " / " + REFEXPFASE + " / " + REFDEFPROC 
               + " / " + USUARIO + " / " + NOMBREUSU + " / " + REFEXPEDIENTE + " / " + NUMEXP + " / " 
               + TITULOEXP + " / " + OBSERVACIONESEXP + " / " + REFORGEXP + " / " + REFORGENVEXP + " / " 
               + PROPIETARIOEXP + " / " + REFSTMA + " / " + CODSTMA + " / " + DESCSTMA;
    }
}
