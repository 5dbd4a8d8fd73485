/*
 * Holds the values of one TR_NORMATIVAS row as a plain object whose properties may all be null.
 * The static Campo constants pair each column with its TipoCampo, and the private fields carry the
 * values through getters and setters. The four REF columns are held as TpoPK, text as String,
 * dates as Timestamp and numbers as Long or Integer. clone gives a copy with its own TpoPK keys.
 * equals compares every property and treats null as equal only to null, while hashCode depends on
 * REFNORMATIVA alone.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Tipo R: Normativas
 */
public class TrNormativa implements Serializable, Cloneable {
    private static final long serialVersionUID = -7030241111063513399L;

    /**
     * Each CAMPO_ constant pairs a table-qualified TR_NORMATIVAS column with its TipoCampo. The
     * NUMBER reference columns map to TpoPK fields, N_NUMERO and N_PUBLICACION map to Long, N_ANIO
     * maps to Integer, DATE columns map to Timestamp and VARCHAR2 columns map to String.
     */
    public static final Campo CAMPO_REFNORMATIVA = new CampoSimple("TR_NORMATIVAS.X_NORM", TipoCampo.TIPO_NUMBER);

    public static final Campo CAMPO_REFTIPONORMA = new CampoSimple("TR_NORMATIVAS.TINO_X_TINO", TipoCampo.TIPO_NUMBER);

    public static final Campo CAMPO_REFTIPOPUBLI = new CampoSimple("TR_NORMATIVAS.TIPU_X_TIPU", TipoCampo.TIPO_NUMBER);

    public static final Campo CAMPO_DESCNORMATIVA = new CampoSimple("TR_NORMATIVAS.D_NORMATIVA", TipoCampo.TIPO_VARCHAR2);

    public static final Campo CAMPO_FECHAVIGOR = new CampoSimple("TR_NORMATIVAS.F_VIGOR", TipoCampo.TIPO_DATE);

    public static final Campo CAMPO_TITULO = new CampoSimple("TR_NORMATIVAS.T_TITULO", TipoCampo.TIPO_VARCHAR2);

    public static final Campo CAMPO_NUMERO = new CampoSimple("TR_NORMATIVAS.N_NUMERO", TipoCampo.TIPO_NUMBER);

    public static final Campo CAMPO_FECHAPUBLI = new CampoSimple("TR_NORMATIVAS.F_PUBLICACION", TipoCampo.TIPO_DATE);

    public static final Campo CAMPO_NUMPUBLI = new CampoSimple("TR_NORMATIVAS.N_PUBLICACION", TipoCampo.TIPO_NUMBER);

    public static final Campo CAMPO_CODWANDA = new CampoSimple("TR_NORMATIVAS.C_NIWA", TipoCampo.TIPO_VARCHAR2);

    public static final Campo CAMPO_ANYO = new CampoSimple("TR_NORMATIVAS.N_ANIO", TipoCampo.TIPO_NUMBER);

    public static final Campo CAMPO_REFAMBITOLEY = new CampoSimple("TR_NORMATIVAS.AMLE_X_AMLE", TipoCampo.TIPO_NUMBER);


    /*************************************************************
     * ACCESO A LOS VALORES DE LAS PROPIEDADES DEL OBJETO            *****
     *************************************************************/
    private TpoPK REFNORMATIVA = null;
    /**
     * Every property starts null, and null stands for a column with no value. The getters return
     * these references as stored, so a caller that changes a returned Timestamp changes this
     * object too.
     */
    private TpoPK REFTIPONORMATIVA = null;
    private TpoPK REFTIPOPUBLI = null;
    private String DESCNORMATIVA = null;
    private Timestamp FECHAVIGOR = null;
    private String TITULO = null;
    private Long NUMERO = null;
    private Timestamp FECHAPUBLI = null;
    private Long NUMPUBLI = null;


    private Integer ANYO;

    private TpoPK REFAMBITOLEY;

    /** Identificador de la ley en Wanda */
    private String CODWANDA = null;


    /*************************************************************
     * CONSTRUCTOR                                                   *****
     *************************************************************/

    public TrNormativa() {
        // Inicializar
        ANYO = null;
        // These assignments leave the same state as the other fields' initializers, so a new
        // instance has all twelve properties null.
        REFAMBITOLEY = null;
    }


    /*************************************************************
     * CLONE                                                         *****
     *************************************************************/
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;

        //Clonar la clase y su clave
        try {
            // super.clone gives a shallow copy. Each non-null TpoPK is then swapped for its own
            // clone, while the Strings, Timestamps and numbers stay shared with the original.
            obj = super.clone();
            // Null keys are skipped, so the copy keeps null instead of calling clone on it.
            if (REFNORMATIVA != null)
                ((TrNormativa) obj).setREFNORMATIVA((TpoPK) REFNORMATIVA.clone());
            if (REFTIPONORMATIVA != null)
                ((TrNormativa) obj).setREFTIPONORMATIVA((TpoPK) REFTIPONORMATIVA.clone());
            if (REFTIPOPUBLI != null)
                ((TrNormativa) obj).setREFTIPOPUBLI((TpoPK) REFTIPOPUBLI.clone());

            if(REFAMBITOLEY != null)
                ((TrNormativa) obj).setREFAMBITOLEY((TpoPK) REFAMBITOLEY.clone());

            //Clonar cada una de las referencias (si lo son a objetos)
        } catch (CloneNotSupportedException ex) {
            // After printing the message the method returns whatever obj holds, which is null when
            // super.clone itself threw, so callers must be ready for a null copy.
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
    }

    /*************************************************************
     * COMPARAR                                                 *****
     *************************************************************/
    @Override
    public boolean equals(Object o) {
        // Only TrNormativa instances, subclasses included, pass the instanceof test; null and any
        // other type return false.
        TrNormativa obj = null;

        // Si el objeto es del tipo TrNormativa
        if (o instanceof TrNormativa) {
            obj = (TrNormativa) o;

            // Each block returns false at the first property that differs, and a property null on
            // one side and set on the other counts as a difference. For example, two objects with
            // equal REFNORMATIVA but TITULO null in one and "" in the other are unequal.
            if (this.REFNORMATIVA == null) {
                if (obj.REFNORMATIVA != null) return false;
            } else if (!REFNORMATIVA.equals(obj.REFNORMATIVA)) return false;
            if (this.REFTIPONORMATIVA == null) {
                if (obj.REFTIPONORMATIVA != null) return false;
            } else if (!REFTIPONORMATIVA.equals(obj.REFTIPONORMATIVA)) return false;
            if (this.REFTIPOPUBLI == null) {
                if (obj.REFTIPOPUBLI != null) return false;
            } else if (!REFTIPOPUBLI.equals(obj.REFTIPOPUBLI)) return false;
            if(this.REFAMBITOLEY == null) {
                if(obj.REFAMBITOLEY != null) return false;
            } else if(!REFAMBITOLEY.equals(obj.REFAMBITOLEY)) return false;

            if (this.DESCNORMATIVA == null) {
                if (obj.DESCNORMATIVA != null) return false;
            } else if (!DESCNORMATIVA.equals(obj.DESCNORMATIVA)) return false;
            if (this.FECHAVIGOR == null) {
                if (obj.FECHAVIGOR != null) return false;
            } else if (!FECHAVIGOR.equals(obj.FECHAVIGOR)) return false;
            if (this.TITULO == null) {
                if (obj.TITULO != null) return false;
            } else if (!TITULO.equals(obj.TITULO)) return false;
            if (this.NUMERO == null) {
                if (obj.NUMERO != null) return false;
            } else if (!NUMERO.equals(obj.NUMERO)) return false;
            if (this.FECHAPUBLI == null) {
                if (obj.FECHAPUBLI != null) return false;
            } else if (!FECHAPUBLI.equals(obj.FECHAPUBLI)) return false;
            if (this.NUMPUBLI == null) {
                if (obj.NUMPUBLI != null) return false;
            } else if (!NUMPUBLI.equals(obj.NUMPUBLI)) return false;
            if (this.CODWANDA == null) {
                if (obj.CODWANDA != null) return false;
            } else if (!CODWANDA.equals(obj.CODWANDA)) return false;

            if (this.ANYO == null) {
                if (obj.ANYO != null) return false;
            } else if (!ANYO.equals(obj.ANYO)) return false;

            if(this.REFAMBITOLEY == null){
                if(obj.REFAMBITOLEY != null) return false;
            } else if(!REFAMBITOLEY.equals(obj.REFAMBITOLEY)) return false;

            // Reached only when all twelve properties matched.
            return true;
        }
        return false;
    }

    /*************************************************************
     * ACCESO A LOS VALORES DE LAS PROPIEDADES DEL OBJETO            *****
     *************************************************************/
    public Integer getANYO() {
        // Getters hand back the stored reference with no copy or default, so an unset column comes
        // back as null.
        return ANYO;
    }

    public String getCODWANDA() {
        return CODWANDA;
    }

    public String getDESCNORMATIVA() {
        return DESCNORMATIVA;
    }

    public Timestamp getFECHAPUBLI() {
        return FECHAPUBLI;
    }

    public Timestamp getFECHAVIGOR() {
        return FECHAVIGOR;
    }

    public Long getNUMERO() {
        return NUMERO;
    }

    public Long getNUMPUBLI() {
        return NUMPUBLI;
    }

    public TpoPK getREFAMBITOLEY() {
        return REFAMBITOLEY;
    }

    public TpoPK getREFNORMATIVA() {
        return REFNORMATIVA;
    }

    public TpoPK getREFTIPONORMATIVA() {
        return REFTIPONORMATIVA;
    }

    public TpoPK getREFTIPOPUBLI() {
        return REFTIPOPUBLI;
    }

    public String getTITULO() {
        return TITULO;
    }

    @Override
    public int hashCode() {
        // Only REFNORMATIVA feeds the hash; when it is null the identity hash from Object is used
        // instead. Changing REFNORMATIVA while the object is in a HashSet, or is a HashMap key,
        // changes its hash, and lookups then miss it.
        return (REFNORMATIVA != null) ? REFNORMATIVA.hashCode() : super.hashCode();
    }

    /**
     * Setters store the value as given, null included, with no check or copy.
     */
    public void setANYO(Integer anyo) {
        ANYO = anyo;
    }

    public void setCODWANDA(String codwanda) {
        CODWANDA = codwanda;
    }

    public void setDESCNORMATIVA(String descnormativa) {
        DESCNORMATIVA = descnormativa;
    }

    public void setFECHAPUBLI(Timestamp fechapubli) {
        FECHAPUBLI = fechapubli;
    }

    public void setFECHAVIGOR(Timestamp fechavigor) {
        FECHAVIGOR = fechavigor;
    }

    public void setNUMERO(Long numero) {
        NUMERO = numero;
    }

    public void setNUMPUBLI(Long numpubli) {
        NUMPUBLI = numpubli;
    }

    public void setREFAMBITOLEY(TpoPK refambitoley) {
        REFAMBITOLEY = refambitoley;
    }

    public void setREFNORMATIVA(TpoPK refnormativa) {
        REFNORMATIVA = refnormativa;
    }

    public void setREFTIPONORMATIVA(TpoPK reftiponormativa) {
        REFTIPONORMATIVA = reftiponormativa;
    }

    public void setREFTIPOPUBLI(TpoPK reftipopubli) {
        REFTIPOPUBLI = reftipopubli;
    }

    public void setTITULO(String titulo) {
        TITULO = titulo;
    }

    /*************************************************************
     * TO STRING                                                     *****
     *************************************************************/

    @Override
    public String toString() {
        // Values are joined with " / " in the order of the CAMPO_ constants, with an extra empty
        // slot after REFTIPOPUBLI; null prints as "null". A new instance therefore prints "null /
        // null / null /  / null / ..." with twelve nulls.
        return REFNORMATIVA + " / " + REFTIPONORMATIVA + " / " + REFTIPOPUBLI + " /  / " + DESCNORMATIVA + " / " + FECHAVIGOR + " / " + TITULO + " / " + NUMERO + " / " + FECHAPUBLI + " / " + NUMPUBLI + " / " + CODWANDA + " / " + ANYO + " / " + REFAMBITOLEY;
    }
}
