/*
 * Holds one row of the TR_CONDICIONES_ACCIONES table as a mutable value object, with a public
 * static Campo constant for each column that gives its qualified column name and its NUMBER or
 * VARCHAR2 type beside the field holding that column's value. Nineteen private fields carry the
 * values. All are Strings except the key (a TpoPK) and STMA, a nested TrSistema that stands for
 * the STMA_X_STMA column. equals compares all nineteen fields, while hashCode looks only at the
 * key. clone and setREFSTMA are the only methods that do more than read or write a single field.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrCondicion implements Serializable, Cloneable {

    /**
     * Fixed version number for Java serialization. Instances serialized with one value cannot be
     * read back by a class carrying a different one, so it must stay unchanged while the
     * serialized form stays compatible.
     */
    private static final long serialVersionUID = 81936207672718842L;

    /**
     * Constante que almacena el nombre del campo [X_COAC]
     */
    public static final Campo CAMPO_REFCONDICION = new CampoSimple("TR_CONDICIONES_ACCIONES.X_COAC", TipoCampo.TIPO_NUMBER);
    /**
     * Constante que almacena el nombre del campo [C_NOMBRE]
     */
    public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_CONDICIONES_ACCIONES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [D_DESCRIPCION]
     */
    public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_CONDICIONES_ACCIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [L_PARAM_REF_EXP]
     */
    public static final Campo CAMPO_PARAMREFEXP = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXP", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [L_PARAM_REF_TRAN]
     */
    public static final Campo CAMPO_PARAMREFTRAN = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TRAN", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [L_PARAM_REF_DOCPER]
     */
    public static final Campo CAMPO_PARAMREFDOCPER = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_DOCPER", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [L_PARAM_REF_EXPXFAS]
     */
    public static final Campo CAMPO_PARAMREFEXPXFAS = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXPXFAS", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [L_PARAM_REF_TIPEVO]
     */
    public static final Campo CAMPO_PARAMREFDEFPROC = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPEVO", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [L_PARAM_FECHA]
     */
    public static final Campo CAMPO_PARAMFECHA = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_FECHA", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [STMA_X_STMA]
     */
    public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_CONDICIONES_ACCIONES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
    /**
     * Constante que almacena el nombre del campo [L_PARAM_USUARIO]
     */
    public static final Campo CAMPO_PARAMUSUARIO = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_USUARIO", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [L_PARAM_REF_FASE]
     */
    public static final Campo CAMPO_PARAMREFFASE = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_FASE", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [L_PARAM_REF_TIPDOC]
     */
    public static final Campo CAMPO_PARAMREFTIPODOC = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPDOC", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [V_IMPLEMENTACION]
     */
    public static final Campo CAMPO_IMPLEMENTACION = new CampoSimple("TR_CONDICIONES_ACCIONES.V_IMPLEMENTACION", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [T_PAQUETE]
     */
    public static final Campo CAMPO_PAQUETE = new CampoSimple("TR_CONDICIONES_ACCIONES.T_PAQUETE", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [T_NOMB_FUNCION]
     */
    public static final Campo CAMPO_NOMBFUNCION = new CampoSimple("TR_CONDICIONES_ACCIONES.T_NOMB_FUNCION", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [V_COMPLEJA]
     */
    public static final Campo CAMPO_COMPLEJA = new CampoSimple("TR_CONDICIONES_ACCIONES.V_COMPLEJA", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [T_EXPRESION]
     */
    public static final Campo CAMPO_EXPRESION = new CampoSimple("TR_CONDICIONES_ACCIONES.T_EXPRESION", TipoCampo.TIPO_VARCHAR2);
    /**
     * Constante que almacena el nombre del campo [T_TEXTO_PARAM]
     */
    public static final Campo CAMPO_TEXTO = new CampoSimple("TR_CONDICIONES_ACCIONES.T_TEXTO_PARAM", TipoCampo.TIPO_VARCHAR2);


    // tabla TR_CONDICIONES_ACCIONES

    /**
     * [X_COAC]
     */
    private TpoPK REFCONDICION = null;

    /**
     * [C_NOMBRE]
     */
    private String NOMBRE = null;

    /**
     * [D_DESCRIPCION]
     */
    private String DESCRIPCION = null;

    /**
     * [L_PARAM_REF_EXP]
     */
    private String PARAMREFEXP = null;

    /**
     * [L_PARAM_REF_TRAN]
     */
    private String PARAMREFTRAN = null;

    /**
     * [L_PARAM_REF_DOCPER]
     */
    private String PARAMREFDOCPER = null;

    /**
     * [L_PARAM_REF_EXPXFAS]
     */
    private String PARAMREFEXPXFAS = null;

    /**
     * [L_PARAM_REF_TIPEVO]
     */
    private String PARAMREFDEFPROC = null;

    /**
     * [L_PARAM_FECHA]
     */
    private String PARAMFECHA = null;

    /**
     * [STMA_X_STMA]
     */
    private TrSistema STMA = null;

    /**
     * [L_PARAM_USUARIO]
     */
    private String PARAMUSUARIO = null;

    /**
     * [L_PARAM_REF_FASE]
     */
    private String PARAMREFFASE = null;

    /**
     * [L_PARAM_REF_TIPDOC]
     */
    private String PARAMREFTIPODOC = null;

    /**
     * [V_IMPLEMENTACION]
     */
    private String IMPLEMENTACION = null;

    /**
     * [T_PAQUETE]
     */
    private String PAQUETE = null;

    /**
     * [T_NOMB_FUNCION]
     */
    private String NOMBFUNCION = null;

    /**
     * [V_COMPLEJA]
     */
    private String COMPLEJA = null;

    /**
     * [T_EXPRESION]
     */
    private String EXPRESION = null;

    /**
     * [T_TEXTO_PARAM]
     */
    private String TEXTO = null;


    /**
     * Every field is left null, including the three set here explicitly. So a freshly built
     * instance equals any other fresh one, hashes to 0 and prints "null" in each of its nineteen
     * toString slots.
     */
    public TrCondicion() {
        STMA = null;
        COMPLEJA = null;
        EXPRESION = null;
    }

    /**
     * Copies the object and then gives the copy its own key and STMA, the only two fields that are
     * not Strings. The String fields stay shared, which is harmless because Java strings are
     * immutable.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        try {
            // Object.clone copies every field reference as-is. The nested objects are replaced
            // below only when they are non-null.
            obj = super.clone();
            // A null key stays null in the copy, so hashCode on the copy also falls back to the
            // fixed value used for a null key.
            if (REFCONDICION != null) {
                ((TrCondicion) obj).setREFCONDICION((TpoPK) REFCONDICION.clone());
            }
            // setREFSTMA changes STMA in place rather than replacing it. If the copy and the
            // original shared one TrSistema, a key set through either would show up in both. So
            // the copy is handed whatever STMA.clone returns.
            if (STMA != null) {
                ((TrCondicion) obj).setSTMA((TrSistema) STMA.clone());
            }
        } catch (CloneNotSupportedException ex) {
            // The exception is not rethrown. If super.clone failed, obj is still null and null is
            // returned. If a nested clone failed instead, the copy is returned with that field
            // still pointing at the original's object.
            System.out.println("No se pudo generar la copia del objeto");
        }

        return obj;
    }


    /**
     * Compares field by field in declaration order and returns false at the first mismatch. Each
     * pair counts as equal when both sides are null or when the left value's equals accepts the
     * right value. For example, NOMBRE null against null passes, while null against "A" fails at
     * once.
     */
    public boolean equals(final Object o) {
        TrCondicion obj = null;

        // A null argument fails instanceof and falls to the final false. An instance of a subclass
        // passes and is compared on these fields alone.
        if (o instanceof TrCondicion) {
            obj = (TrCondicion) o;

            // Null-safe check that every field below repeats. The null case is handled first so
            // that REFCONDICION.equals is never called on a null reference.
            if (REFCONDICION == null) {
                if (obj.REFCONDICION != null) {
                    return false;
                }
            } else {
                // Key equality is decided by TpoPK.equals. hashCode relies on this field matching
                // whenever two instances are equal.
                if (!REFCONDICION.equals(obj.REFCONDICION)) {
                    return false;
                }
            }

            if (NOMBRE == null) {
                if (obj.NOMBRE != null) {
                    return false;
                }
            } else {
                if (!NOMBRE.equals(obj.NOMBRE)) {
                    return false;
                }
            }

            if (DESCRIPCION == null) {
                if (obj.DESCRIPCION != null) {
                    return false;
                }
            } else {
                if (!DESCRIPCION.equals(obj.DESCRIPCION)) {
                    return false;
                }
            }

            if (PARAMREFEXP == null) {
                if (obj.PARAMREFEXP != null) {
                    return false;
                }
            } else {
                if (!PARAMREFEXP.equals(obj.PARAMREFEXP)) {
                    return false;
                }
            }

            if (PARAMREFTRAN == null) {
                if (obj.PARAMREFTRAN != null) {
                    return false;
                }
            } else {
                if (!PARAMREFTRAN.equals(obj.PARAMREFTRAN)) {
                    return false;
                }
            }

            if (PARAMREFDOCPER == null) {
                if (obj.PARAMREFDOCPER != null) {
                    return false;
                }
            } else {
                if (!PARAMREFDOCPER.equals(obj.PARAMREFDOCPER)) {
                    return false;
                }
            }

            if (PARAMREFEXPXFAS == null) {
                if (obj.PARAMREFEXPXFAS != null) {
                    return false;
                }
            } else {
                if (!PARAMREFEXPXFAS.equals(obj.PARAMREFEXPXFAS)) {
                    return false;
                }
            }

            if (PARAMREFDEFPROC == null) {
                if (obj.PARAMREFDEFPROC != null) {
                    return false;
                }
            } else {
                if (!PARAMREFDEFPROC.equals(obj.PARAMREFDEFPROC)) {
                    return false;
                }
            }

            if (PARAMFECHA == null) {
                if (obj.PARAMFECHA != null) {
                    return false;
                }
            } else {
                if (!PARAMFECHA.equals(obj.PARAMFECHA)) {
                    return false;
                }
            }

            // STMA is the only non-key field compared through another class's equals, so what
            // counts as the same TrSistema is decided there.
            if (STMA == null) {
                if (obj.STMA != null) {
                    return false;
                }
            } else {
                if (!STMA.equals(obj.STMA)) {
                    return false;
                }
            }

            if (PARAMUSUARIO == null) {
                if (obj.PARAMUSUARIO != null) {
                    return false;
                }
            } else {
                if (!PARAMUSUARIO.equals(obj.PARAMUSUARIO)) {
                    return false;
                }
            }

            if (PARAMREFFASE == null) {
                if (obj.PARAMREFFASE != null) {
                    return false;
                }
            } else {
                if (!PARAMREFFASE.equals(obj.PARAMREFFASE)) {
                    return false;
                }
            }

            if (PARAMREFTIPODOC == null) {
                if (obj.PARAMREFTIPODOC != null) {
                    return false;
                }
            } else {
                if (!PARAMREFTIPODOC.equals(obj.PARAMREFTIPODOC)) {
                    return false;
                }
            }

            if (IMPLEMENTACION == null) {
                if (obj.IMPLEMENTACION != null) {
                    return false;
                }
            } else {
                if (!IMPLEMENTACION.equals(obj.IMPLEMENTACION)) {
                    return false;
                }
            }

            if (PAQUETE == null) {
                if (obj.PAQUETE != null) {
                    return false;
                }
            } else {
                if (!PAQUETE.equals(obj.PAQUETE)) {
                    return false;
                }
            }

            if (NOMBFUNCION == null) {
                if (obj.NOMBFUNCION != null) {
                    return false;
                }
            } else {
                if (!NOMBFUNCION.equals(obj.NOMBFUNCION)) {
                    return false;
                }
            }

            if (COMPLEJA == null) {
                if (obj.COMPLEJA != null) {
                    return false;
                }
            } else {
                if (!COMPLEJA.equals(obj.COMPLEJA)) {
                    return false;
                }
            }

            if (EXPRESION == null) {
                if (obj.EXPRESION != null) {
                    return false;
                }
            } else {
                if (!EXPRESION.equals(obj.EXPRESION)) {
                    return false;
                }
            }

            if (TEXTO == null) {
                if (obj.TEXTO != null) {
                    return false;
                }
            } else {
                if (!TEXTO.equals(obj.TEXTO)) {
                    return false;
                }
            }

            // Reached only after all nineteen fields have matched.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Typed overload that calls the Object version. The cast is required: without it, the call
     * would resolve back to this overload and recurse until the stack overflows.
     */
    public boolean equals(final TrCondicion obj) {
        return this.equals(((Object)obj));
    }

    /**
     * Plain getters return the stored reference itself, or null when the field was never set.
     */
    public String getCOMPLEJA() {
        return COMPLEJA;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public String getEXPRESION() {
        return EXPRESION;
    }

    public String getIMPLEMENTACION() {
        return IMPLEMENTACION;
    }

    public String getNOMBFUNCION() {
        return NOMBFUNCION;
    }

    public String getNOMBRE() {
        return NOMBRE;
    }

    public String getPAQUETE() {
        return PAQUETE;
    }

    public String getPARAMFECHA() {
        return PARAMFECHA;
    }

    public String getPARAMREFDEFPROC() {
        return PARAMREFDEFPROC;
    }

    public String getPARAMREFDOCPER() {
        return PARAMREFDOCPER;
    }

    public String getPARAMREFEXP() {
        return PARAMREFEXP;
    }

    public String getPARAMREFEXPXFAS() {
        return PARAMREFEXPXFAS;
    }

    public String getPARAMREFFASE() {
        return PARAMREFFASE;
    }

    public String getPARAMREFTIPODOC() {
        return PARAMREFTIPODOC;
    }

    public String getPARAMREFTRAN() {
        return PARAMREFTRAN;
    }

    public String getPARAMUSUARIO() {
        return PARAMUSUARIO;
    }

    /**
     * Returns the live key object. Changing it from outside changes this instance's hash and
     * equality.
     */
    public TpoPK getREFCONDICION() {
        return REFCONDICION;
    }

    /**
     * Returns the held TrSistema, not a copy, so changes made through the result reach this
     * instance. The result is null until setSTMA or setREFSTMA has run.
     */
    public TrSistema getSTMA() {
        return STMA;
    }

    public String getTEXTO() {
        return TEXTO;
    }

    /**
     * Only the key feeds the hash. Because equals requires equal REFCONDICION values, two equal
     * instances with a non-null key always get the same hash. When the key is null, a fixed
     * value of 0 is used.
     */
    public int hashCode() {
        // If the key is replaced through setREFCONDICION while the instance sits in a hash-based
        // set or map, the stored hash goes stale and lookups can miss the entry.
        return (REFCONDICION != null ? REFCONDICION.hashCode() : 0);
    }

    /**
     * Plain setters store the given reference unchecked. Null is accepted and simply clears the
     * field.
     */
    public void setCOMPLEJA(final String compleja) {
        COMPLEJA = compleja;
    }

    public void setDESCRIPCION(final String descripcion) {
        DESCRIPCION = descripcion;
    }

    public void setEXPRESION(final String expresion) {
        EXPRESION = expresion;
    }

    public void setIMPLEMENTACION(final String implementacion) {
        IMPLEMENTACION = implementacion;
    }

    public void setNOMBFUNCION(final String nombfuncion) {
        NOMBFUNCION = nombfuncion;
    }

    public void setNOMBRE(final String nombre) {
        NOMBRE = nombre;
    }

    public void setPAQUETE(final String paquete) {
        PAQUETE = paquete;
    }

    public void setPARAMFECHA(final String paramfecha) {
        PARAMFECHA = paramfecha;
    }

    public void setPARAMREFDEFPROC(final String paramrefdefproc) {
        PARAMREFDEFPROC = paramrefdefproc;
    }

    public void setPARAMREFDOCPER(final String paramrefdocper) {
        PARAMREFDOCPER = paramrefdocper;
    }

    public void setPARAMREFEXP(final String paramrefexp) {
        PARAMREFEXP = paramrefexp;
    }

    public void setPARAMREFEXPXFAS(final String paramrefexpxfas) {
        PARAMREFEXPXFAS = paramrefexpxfas;
    }

    public void setPARAMREFFASE(final String paramreffase) {
        PARAMREFFASE = paramreffase;
    }

    public void setPARAMREFTIPODOC(final String paramreftipodoc) {
        PARAMREFTIPODOC = paramreftipodoc;
    }

    public void setPARAMREFTRAN(final String paramreftran) {
        PARAMREFTRAN = paramreftran;
    }

    public void setPARAMUSUARIO(final String paramusuario) {
        PARAMUSUARIO = paramusuario;
    }

    /**
     * Sets the key used by hashCode, by the first check in equals and by clone's key copy.
     */
    public void setREFCONDICION(final TpoPK refcondicion) {
        REFCONDICION = refcondicion;
    }

    /**
     * Se usa para colocar explicitamente un valor en la referencia, crea el objeto TrSistema si
     * no existe y le asigna la referencia suministrada
     *
     * @param refstma La referencia a poner en STMA
     */
    public void setREFSTMA(final TpoPK refstma) {
		// Creates the nested object lazily. For example, on a fresh instance STMA is null, so a
		// new TrSistema is built first and then gets the key. A second call reuses that same
		// object and only replaces its key.
		if (STMA == null)
		{
			STMA = new TrSistema();
		}
        // Writes into the current STMA, not a new one. If that object came from setSTMA and is
        // also held elsewhere, the other holder sees the new key too.
        STMA.setREFSTMA(refstma);
    }

    /**
     * Replaces the nested object outright. Any key set earlier through setREFSTMA goes with the
     * old object, and passing null makes the next setREFSTMA build a fresh TrSistema.
     */
    public void setSTMA(final TrSistema stma) {
        STMA = stma;
    }

    /**
     * TEXTO holds the T_TEXTO_PARAM column, per its constant, and is the last field in both equals
     * and toString.
     */
    public void setTEXTO(final String texto) {
        TEXTO = texto;
    }

    /**
     * Devuelve una representacion de cada uno de los valores del objeto en un
     * orden preestablecido y diferenciado por /
     *
     * @return La cadena con los valores del objeto
     */
    public String toString() {
        // String concatenation renders a null field as the text null, so nothing here throws on
        // unset fields. The order differs from the declaration order: PARAMFECHA comes right after
        // DESCRIPCION, and STMA, printed through TrSistema's own toString, sits just before TEXTO.
        // A fresh instance yields nineteen "null" entries joined by " / ".
        return REFCONDICION + " / " + NOMBRE + " / " + DESCRIPCION + " / " +
                PARAMFECHA + " / " + PARAMREFDOCPER + " / " + PARAMREFEXP + " / " + PARAMREFEXPXFAS + " / " + PARAMREFDEFPROC + " / " + PARAMREFTRAN + " / " + PARAMUSUARIO + " / " + PARAMREFFASE + " / " + PARAMREFTIPODOC + " / " +
                IMPLEMENTACION + " / " + PAQUETE + " / " + NOMBFUNCION + " / " + COMPLEJA + " / " + EXPRESION + " / " + STMA + " / " + TEXTO;
    }
}
