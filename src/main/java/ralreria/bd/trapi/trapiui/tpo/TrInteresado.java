/*
 * Holds one row of the TR_INTERESADOS table as a serializable value object: identifiers, names,
 * dates, registry and activity codes, a contact-data reference and withdrawal data. Each public
 * static Campo constant pairs a table column, or for OTROSDATOS an SQL CASE expression, with its
 * TipoCampo type. Each constant is named after the private field that holds its value, with CAMPO_
 * in front. Values go in only through the setters and come out through the getters, with no check
 * or conversion in between. Equality compares all twenty-four fields, while hashing, cloning and
 * the text form use them as described at each method.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Mutable and unsynchronized; every field may be null, and equals, hashCode, clone and toString
 * all accept a null in any field.
 */
public class TrInteresado
    implements Serializable, Cloneable {

    /**
     * Fixed identifier for Java serialization: keeping it unchanged lets objects serialized
     * earlier be read back into this class, while changing it makes that fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 959354491536333141L;

//===========================
//CAMPOS A RECUPERAR DE LA BBDD
//===========================

    /**
     * Interesado
     */
    public static final Campo CAMPO_REFINTERESADO = new CampoSimple("TR_INTERESADOS.X_INTE", TipoCampo.TIPO_NUMBER);
    /**
     * Tipo identificador
     */
    public static final Campo CAMPO_TIPOIDENT = new CampoSimple("TR_INTERESADOS.TIID_C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
    /**
     * Identificador numérico
     */
    public static final Campo CAMPO_NUMIDENT = new CampoSimple("TR_INTERESADOS.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
    /**
     * Primer apellido
     */
    public static final Campo CAMPO_APELLIDO1 = new CampoSimple("TR_INTERESADOS.T_APELLIDO1", TipoCampo.TIPO_VARCHAR2);

    /**
     * Segundo apellido
     */
    public static final Campo CAMPO_APELLIDO2 = new CampoSimple("TR_INTERESADOS.T_APELLIDO2", TipoCampo.TIPO_VARCHAR2);

    /**
     * Nombre
     */
    public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_INTERESADOS.T_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    /**
     * Sexo
     */
    public static final Campo CAMPO_SEXO = new CampoSimple("TR_INTERESADOS.V_SEXO", TipoCampo.TIPO_VARCHAR2);
    /**
     * Dígito de control
     */
    public static final Campo CAMPO_DIGCONTROL = new CampoSimple("TR_INTERESADOS.T_DIGITO_CONTROL", TipoCampo.TIPO_VARCHAR2);
    /**
     * Ciwa
     */
    public static final Campo CAMPO_CIWA = new CampoSimple("TR_INTERESADOS.C_CIWA", TipoCampo.TIPO_VARCHAR2);
    /**
     * Fecha de nacimiento
     */
    public static final Campo CAMPO_FECHANACIM = new CampoSimple("TR_INTERESADOS.F_NACIMIENTO", TipoCampo.TIPO_DATE);
    /**
     * Fecha de baja
     */
    public static final Campo CAMPO_FECHABAJA = new CampoSimple("TR_INTERESADOS.F_BAJA", TipoCampo.TIPO_DATE);
    /**
     * Número del registro mercantil
     */
    public static final Campo CAMPO_NUMREGMER = new CampoSimple("TR_INTERESADOS.T_NUM_RM", TipoCampo.TIPO_VARCHAR2);
    /**
     * Fecha de alta en el R.C.A.
     */
    public static final Campo CAMPO_FECHARCA = new CampoSimple("TR_INTERESADOS.F_RCA", TipoCampo.TIPO_DATE);
    /**
     * Epígrafe del I.A.E.
     */
    public static final Campo CAMPO_EPIGRAFEIAE = new CampoSimple("TR_INTERESADOS.T_EPIGRAFE_IAE", TipoCampo.TIPO_VARCHAR2);
    /**
     * Epígrafe del C.N.A.E.
     */
    public static final Campo CAMPO_EPIGRAFECNAE = new CampoSimple("TR_INTERESADOS.T_EPIGRAFE_CNAE", TipoCampo.TIPO_VARCHAR2);
    /**
     * Comentarios
     */
    public static final Campo CAMPO_COMENTARIOS = new CampoSimple("TR_INTERESADOS.T_COMENTARIOS", TipoCampo.TIPO_VARCHAR2);
    /**
     * Tipo de organización
     */
    public static final Campo CAMPO_TIPOORGZ = new CampoSimple("TR_INTERESADOS.TORZ_C_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);
    /**
     * Anagrama fiscal
     */
    public static final Campo CAMPO_ANAGRAMAFISCAL = new CampoSimple("TR_INTERESADOS.C_ANAGRAMA_FISCAL", TipoCampo.TIPO_VARCHAR2);
    /**
     * Otros datos
     */
    public static final Campo CAMPO_OTROSDATOS =
        new CampoSimple("CASE WHEN B_OTROS_DATOS IS NULL THEN 'N'ELSE 'S' END", TipoCampo.TIPO_VARCHAR2);

    /**
     * Referencia a los datos de contacto
     */
    public static final Campo CAMPO_REFDATOCONT = new CampoSimple("TR_INTERESADOS.DACO_X_DACO", TipoCampo.TIPO_NUMBER);
    /**
     * Razón social
     */
    public static final Campo CAMPO_RAZONSOCIAL = new CampoSimple("TR_INTERESADOS.T_RAZON_SOCIAL", TipoCampo.TIPO_VARCHAR2);
    /**
     * Tipo identificador empresa
     */
    public static final Campo CAMPO_TIPOIDENTEMPR = new CampoSimple("TR_INTERESADOS.TIID_C_ABREV_EMPR", TipoCampo.TIPO_VARCHAR2);
    /**
     * Identificador numérico empresa
     */
    public static final Campo CAMPO_NUMIDENTEMPR = new CampoSimple("TR_INTERESADOS.T_IDENT_EMPRESA", TipoCampo.TIPO_VARCHAR2);
    /**
     * Motivo de baja
     */
    public static final Campo CAMPO_MOTIVOBAJA = new CampoSimple("TR_INTERESADOS.T_MOTIVO_BAJA", TipoCampo.TIPO_VARCHAR2);

//=======================
//ATRIBUTOS DE LA CLASE
//=======================

    /**
     * Interesado.
     */
    private TpoPK REFINTERESADO = null;

    /**
     * Tipo identificador
     */
    private String TIPOIDENT = null;

    /**
     * Identificador numérico
     */
    private String NUMIDENT = null;

    /**
     * Primer apellido
     */
    private String APELLIDO1 = null;

    /**
     * Segundo apellido
     */
    private String APELLIDO2 = null;

    /**
     * Nombre
     */
    private String NOMBRE = null;

    /**
     * Sexo
     */
    private String SEXO = null;

    /**
     * Dígito de control
     */
    private String DIGCONTROL = null;

    /**
     * Ciwa
     */
    private String CIWA = null;

    /**
     * Fecha de nacimiento
     */
    private Timestamp FECHANACIM = null;

    /**
     * Fecha de baja
     */
    private Timestamp FECHABAJA = null;

    /**
     * Número del registro mercantil
     */
    private String NUMREGMER = null;

    /**
     * Fecha de alta en el R.C.A.
     */
    private Timestamp FECHARCA = null;

    /**
     * Epígrafe del I.A.E.
     */
    private String EPIGRAFEIAE = null;

    /**
     * Epígrafe del C.N.A.E.
     */
    private String EPIGRAFECNAE = null;

    /**
     * Comentarios
     */
    private String COMENTARIOS = null;

    /**
     * Otros datos
     */
    private String OTROSDATOS = null;

    /**
     * Tipo de organización
     */
    private String TIPOORGZ = null;

    /**
     * Anagrama fiscal
     */
    private String ANAGRAMAFISCAL;

    /**
     *  Referencia a datos de contacto
     */
    private TpoPK REFDATOCONT = null;

    /**
     * Razón social
     */
    private String RAZONSOCIAL = null;

    /**
     * Tipo identificador empresa
     */
    private String TIPOIDENTEMPR = null;

    /**
     * Identificador numérico empresa
     */
    private String NUMIDENTEMPR = null;

    /**
     * Motivo de la baja.
     */
    private String MOTIVOBAJA = null;

//=======================
//MÉTODOS DE LA CLASE
//=======================

    public TrInteresado() {
        // Runs only Object's constructor, so all twenty-four fields start as null: ANAGRAMAFISCAL
        // by default and the rest by their initializers. Callers fill the object through the
        // setters.
        super();
    }

    /**
     * Produces a copy whose two TpoPK keys are cloned as well, so changing a key object through
     * one instance does not show in the other; every other field is copied by reference.
     */
    public Object clone() throws CloneNotSupportedException {
        // Starts as null so that the catch path below can return without a copy.
        Object obj = null;
        try {
            // Object.clone makes a shallow field-by-field copy; it does not throw here because the
            // class implements Cloneable.
            obj = super.clone();
            // Null keys are skipped, so the copy of an object without a key also has a null key
            // instead of failing on the clone call.
            if (this.REFINTERESADO != null) {
                ((TrInteresado)obj).setREFINTERESADO((TpoPK)this.REFINTERESADO.clone());
            }
            // Same treatment for the contact-data key; Strings need no copy because they are
            // immutable, but the three Timestamp fields remain shared between the copy and the
            // original.
            if (this.REFDATOCONT != null) {
                ((TrInteresado)obj).setREFDATOCONT((TpoPK)this.REFDATOCONT.clone());
            }
        } catch (CloneNotSupportedException ex) {
            // The exception is printed to standard output and not rethrown, so the caller gets
            // whatever obj holds at this point: null if super.clone failed, or a copy that may
            // still share its keys with this object.
            System.out.println("No se pudo generar la copia del objeto");
        }
        // The declared type is Object, so callers cast the result back to TrInteresado.
        return obj;
    }

    /**
     * Value equality over every field in declaration order, stopping at the first difference; two
     * nulls count as equal, and a null argument or one that is not a TrInteresado gives false.
     * Example: two instances that differ only in COMENTARIOS, one null and one "x", reach the
     * COMENTARIOS check and return false there.
     */
    public boolean equals(Object o) {
        TrInteresado obj = null;
        // instanceof also accepts subclasses and is false for null, which sends a null argument
        // straight to the final else.
        if (o instanceof TrInteresado) {
            obj = (TrInteresado)o;
            // Every check follows one pattern: if this side is null the other side must be null as
            // well; otherwise the field's own equals decides. For the String and Timestamp fields
            // that equals returns false when the other side is null.
            if (this.REFINTERESADO == null) {
                if (obj.REFINTERESADO != null) return false;
            } else if (!this.REFINTERESADO.equals(obj.REFINTERESADO)) return false;
            if (this.TIPOIDENT == null) {
                if (obj.TIPOIDENT != null) return false;
            } else if (!this.TIPOIDENT.equals(obj.TIPOIDENT)) return false;
            if (this.NUMIDENT == null) {
                if (obj.NUMIDENT != null) return false;
            } else if (!this.NUMIDENT.equals(obj.NUMIDENT)) return false;
            if (this.APELLIDO1 == null) {
                if (obj.APELLIDO1 != null) return false;
            } else if (!this.APELLIDO1.equals(obj.APELLIDO1)) return false;
            if (this.APELLIDO2 == null) {
                if (obj.APELLIDO2 != null) return false;
            } else if (!this.APELLIDO2.equals(obj.APELLIDO2)) return false;
            if (this.NOMBRE == null) {
                if (obj.NOMBRE != null) return false;
            } else if (!this.NOMBRE.equals(obj.NOMBRE)) return false;
            if (this.SEXO == null) {
                if (obj.SEXO != null) return false;
            } else if (!this.SEXO.equals(obj.SEXO)) return false;
            if (this.DIGCONTROL == null) {
                if (obj.DIGCONTROL != null) return false;
            } else if (!this.DIGCONTROL.equals(obj.DIGCONTROL)) return false;
            if (this.CIWA == null) {
                if (obj.CIWA != null) return false;
            } else if (!this.CIWA.equals(obj.CIWA)) return false;
            // Timestamp.equals also compares the nanosecond part, so two dates with the same
            // millisecond but different nanos are not equal.
            if (this.FECHANACIM == null) {
                if (obj.FECHANACIM != null) return false;
            } else if (!this.FECHANACIM.equals(obj.FECHANACIM)) return false;
            if (this.FECHABAJA == null) {
                if (obj.FECHABAJA != null) return false;
            } else if (!this.FECHABAJA.equals(obj.FECHABAJA)) return false;
            if (this.NUMREGMER == null) {
                if (obj.NUMREGMER != null) return false;
            } else if (!this.NUMREGMER.equals(obj.NUMREGMER)) return false;
            if (this.FECHARCA == null) {
                if (obj.FECHARCA != null) return false;
            } else if (!this.FECHARCA.equals(obj.FECHARCA)) return false;
            if (this.EPIGRAFEIAE == null) {
                if (obj.EPIGRAFEIAE != null) return false;
            } else if (!this.EPIGRAFEIAE.equals(obj.EPIGRAFEIAE)) return false;
            if (this.EPIGRAFECNAE == null) {
                if (obj.EPIGRAFECNAE != null) return false;
            } else if (!this.EPIGRAFECNAE.equals(obj.EPIGRAFECNAE)) return false;
            if (this.COMENTARIOS == null) {
                if (obj.COMENTARIOS != null) return false;
            } else if (!this.COMENTARIOS.equals(obj.COMENTARIOS)) return false;
            // OTROSDATOS is compared as plain text, so "S" and "s" count as different.
            if (this.OTROSDATOS == null) {
                if (obj.OTROSDATOS != null) return false;
            } else if (!this.OTROSDATOS.equals(obj.OTROSDATOS)) return false;
            if (this.TIPOORGZ == null) {
                if (obj.TIPOORGZ != null) return false;
            } else if (!this.TIPOORGZ.equals(obj.TIPOORGZ)) return false;
            if (this.ANAGRAMAFISCAL == null) {
                if (obj.ANAGRAMAFISCAL != null) return false;
            } else if (!this.ANAGRAMAFISCAL.equals(obj.ANAGRAMAFISCAL)) return false;
            // The contact-data key is compared with TpoPK.equals, just like REFINTERESADO at the
            // start.
            if (this.REFDATOCONT == null) {
                if (obj.REFDATOCONT != null) return false;
            } else if (!this.REFDATOCONT.equals(obj.REFDATOCONT)) return false;
            if (this.RAZONSOCIAL == null) {
                if (obj.RAZONSOCIAL != null) return false;
            } else if (!this.RAZONSOCIAL.equals(obj.RAZONSOCIAL)) return false;
            if (this.TIPOIDENTEMPR == null) {
                if (obj.TIPOIDENTEMPR != null) return false;
            } else if (!this.TIPOIDENTEMPR.equals(obj.TIPOIDENTEMPR)) return false;
            if (this.NUMIDENTEMPR == null) {
                if (obj.NUMIDENTEMPR != null) return false;
            } else if (!this.NUMIDENTEMPR.equals(obj.NUMIDENTEMPR)) return false;
            if (this.MOTIVOBAJA == null) {
                if (obj.MOTIVOBAJA != null) return false;
            } else if (!this.MOTIVOBAJA.equals(obj.MOTIVOBAJA)) return false;
            // Reached only when all twenty-four fields have matched.
            return true;
        } else
            return false;
    }

    /**
     * Overload chosen at compile time when the argument's static type is TrInteresado; the cast to
     * Object makes it call the general equals instead of itself, so both forms give the same
     * result.
     */
    public boolean equals(TrInteresado obj) {
        return this.equals((Object)obj);
    }

    public String getANAGRAMAFISCAL() {
        return ANAGRAMAFISCAL;
    }

    public String getAPELLIDO1() {
        return APELLIDO1;
    }

    public String getAPELLIDO2() {
        return APELLIDO2;
    }

    public String getCIWA() {
        return CIWA;
    }

    public String getCOMENTARIOS() {
        return COMENTARIOS;
    }

    public String getDIGCONTROL() {
        return DIGCONTROL;
    }

    public String getEPIGRAFECNAE() {
        return EPIGRAFECNAE;
    }

    public String getEPIGRAFEIAE() {
        return EPIGRAFEIAE;
    }

    /**
     * Returns the stored Timestamp itself, not a copy, so changing it with setTime also changes
     * this object's value and its equality.
     */
    public Timestamp getFECHABAJA() {
        return FECHABAJA;
    }

    public Timestamp getFECHANACIM() {
        return FECHANACIM;
    }

    public Timestamp getFECHARCA() {
        return FECHARCA;
    }

    public String getMOTIVOBAJA() {
        return MOTIVOBAJA;
    }

    public String getNOMBRE() {
        return NOMBRE;
    }

    public String getNUMIDENT() {
        return NUMIDENT;
    }

    public String getNUMIDENTEMPR() {
        return NUMIDENTEMPR;
    }

    public String getNUMREGMER() {
        return NUMREGMER;
    }

    /**
     * The matching constant CAMPO_OTROSDATOS yields 'N' when B_OTROS_DATOS is null and 'S'
     * otherwise; the field itself can hold any string set through setOTROSDATOS.
     */
    public String getOTROSDATOS() {
        return OTROSDATOS;
    }

    public String getRAZONSOCIAL() {
        return RAZONSOCIAL;
    }

    /**
     * Returns the stored key object itself, not a copy.
     */
    public TpoPK getREFDATOCONT() {
        return REFDATOCONT;
    }

    /**
     * Returns the same key instance that hashCode and equals use.
     */
    public TpoPK getREFINTERESADO() {
        return REFINTERESADO;
    }

    public String getSEXO() {
        return SEXO;
    }

    public String getTIPOIDENT() {
        return TIPOIDENT;
    }

    public String getTIPOIDENTEMPR() {
        return TIPOIDENTEMPR;
    }

    public String getTIPOORGZ() {
        return TIPOORGZ;
    }

    /**
     * Hashes only REFINTERESADO, a field that equals also compares, so equal instances with a
     * non-null key get the same hash as long as TpoPK's hashCode agrees with its equals. With a
     * null key it falls back to Object's identity hash. Changing the key after the object is put
     * in a HashMap or HashSet changes its hash, and the collection then no longer finds it.
     */
    public int hashCode() {
        return (this.REFINTERESADO != null) ? this.REFINTERESADO.hashCode() : super.hashCode();
    }

    /**
     * Stores the given reference, null included, with no check of length or format; every setter
     * below behaves the same way.
     */
    public void setANAGRAMAFISCAL(String anagramafiscal) {
        this.ANAGRAMAFISCAL = anagramafiscal;
    }

    public void setAPELLIDO1(String apellido1) {
        this.APELLIDO1 = apellido1;
    }

    public void setAPELLIDO2(String apellido2) {
        this.APELLIDO2 = apellido2;
    }

    public void setCIWA(String ciwa) {
        this.CIWA = ciwa;
    }

    public void setCOMENTARIOS(String comentarios) {
        this.COMENTARIOS = comentarios;
    }

    public void setDIGCONTROL(String digControl) {
        this.DIGCONTROL = digControl;
    }

    public void setEPIGRAFECNAE(String epigrafecnae) {
        this.EPIGRAFECNAE = epigrafecnae;
    }

    public void setEPIGRAFEIAE(String epigrafeiae) {
        this.EPIGRAFEIAE = epigrafeiae;
    }

    /**
     * The Timestamp is kept, not copied, so later changes the caller makes to the same object show
     * up here too.
     */
    public void setFECHABAJA(Timestamp fechabaja) {
        this.FECHABAJA = fechabaja;
    }

    public void setFECHANACIM(Timestamp fechanacim) {
        this.FECHANACIM = fechanacim;
    }

    public void setFECHARCA(Timestamp fecharca) {
        this.FECHARCA = fecharca;
    }

    public void setMOTIVOBAJA(String motivoBaja) {
        this.MOTIVOBAJA = motivoBaja;
    }

    public void setNOMBRE(String nombre) {
        this.NOMBRE = nombre;
    }

    public void setNUMIDENT(String numident) {
        this.NUMIDENT = numident;
    }

    public void setNUMIDENTEMPR(String nUMIDENTEMPR) {
        this.NUMIDENTEMPR = nUMIDENTEMPR;
    }

    public void setNUMREGMER(String numregmer) {
        this.NUMREGMER = numregmer;
    }

    /**
     * Accepts any string, not only the 'S' or 'N' that CAMPO_OTROSDATOS produces.
     */
    public void setOTROSDATOS(String otrosdatos) {
        this.OTROSDATOS = otrosdatos;
    }

    public void setRAZONSOCIAL(String rAZONSOCIAL) {
        this.RAZONSOCIAL = rAZONSOCIAL;
    }

    /**
     * The key is stored as given; only clone makes its own copy of it.
     */
    public void setREFDATOCONT(TpoPK refdatocont) {
        this.REFDATOCONT = refdatocont;
    }

    /**
     * Replacing this key changes the value that hashCode returns.
     */
    public void setREFINTERESADO(TpoPK refinteresado) {
        this.REFINTERESADO = refinteresado;
    }

    public void setSEXO(String sexo) {
        this.SEXO = sexo;
    }

    public void setTIPOIDENT(String tipoident) {
        this.TIPOIDENT = tipoident;
    }

    public void setTIPOIDENTEMPR(String tIPOIDENTEMPR) {
        this.TIPOIDENTEMPR = tIPOIDENTEMPR;
    }

    public void setTIPOORGZ(String tipoorgz) {
        this.TIPOORGZ = tipoorgz;
    }

    /**
     * Joins all twenty-four fields with " / " in the same order as equals. String concatenation
     * prints a null field as the word null and a Timestamp in its yyyy-mm-dd hh:mm:ss.fffffffff
     * form. Example: an object whose only set field is NOMBRE, set to "X", gives five "null"
     * entries, then "X", then "null" for the remaining eighteen.
     */
    public String toString() {
        return this.REFINTERESADO + " / " + this.TIPOIDENT + " / " + this.NUMIDENT + " / " + this.APELLIDO1 + " / " + this.APELLIDO2 + " / " + this.NOMBRE + " / " + this.SEXO + " / " + this.DIGCONTROL + " / " + this.CIWA + " / " +
            this.FECHANACIM + " / " + this.FECHABAJA + " / " + this.NUMREGMER + " / " + this.FECHARCA + " / " + this.EPIGRAFEIAE + " / " + this.EPIGRAFECNAE + " / " + this.COMENTARIOS + " / " + this.OTROSDATOS + " / " +
            this.TIPOORGZ + " / " + this.ANAGRAMAFISCAL + " / " + this.REFDATOCONT + " / " + this.RAZONSOCIAL + " / " + this.TIPOIDENTEMPR + " / " + this.NUMIDENTEMPR + " / " + this.MOTIVOBAJA;
    }

}
