package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Objeto de dominio de la tabla TR_CONDACC_X_TRANSICIONES.
 */

public class TrCondicionTransicion implements Serializable, Cloneable {

    /**
     * Keep this value fixed so objects serialized with this class can still be read back after
     * compatible edits.
     */
    private static final long serialVersionUID = -1189629149954897691L;

    /**
     * Column descriptors qualified with the table name. The three reference columns are numeric
     * keys, and the flag and message columns are text. TXTE_X_TIEV is the column read into
     * REFDEFPROC.
     */
    public static final Campo CAMPO_REFCONDICION = new CampoSimple(
            "TR_CONDACC_X_TRANSICIONES.COAC_X_COAC", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFTRANSICION = new CampoSimple(
            "TR_CONDACC_X_TRANSICIONES.TXTE_X_TRAN", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFDEFPROC = new CampoSimple(
            "TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_OBLIGATORIA = new CampoSimple(
            "TR_CONDACC_X_TRANSICIONES.L_OBLIGATORIA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_VALIDA = new CampoSimple(
            "TR_CONDACC_X_TRANSICIONES.L_VALIDA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_MOSTRARMSJ = new CampoSimple(
            "TR_CONDACC_X_TRANSICIONES.V_MOSTRAR_MSJ", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_COMPROBAR = new CampoSimple(
            "TR_CONDACC_X_TRANSICIONES.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_MENSAJEOK = new CampoSimple(
            "TR_CONDACC_X_TRANSICIONES.T_MENSAJE_OK", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_MENSAJENOOK = new CampoSimple(
            "TR_CONDACC_X_TRANSICIONES.T_MENSAJE_NO_OK", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TEXTO = new CampoSimple(
            "TR_CONDACC_X_TRANSICIONES.T_TEXTO_PARAM", TipoCampo.TIPO_VARCHAR2);
    
    /**
     * Objeto de Referencia.
     */
    private TrCondicion CONDICION = null;
    /**
     * Objeto de Referencia.
     */
    private TrTransicion TRANSICION = null;
    /**
     * Objeto de Referencia.
     */
    private TrDefProcedimiento DEFPROC = null;

    /**
     * These hold the column text as read. No value is checked here, so any string or null is kept
     * as given.
     */
    private String OBLIGATORIA = null;
    private String VALIDA = null;
    private String MOSTRARMSJ = null;
    private String COMPROBAR = null;
    private String MENSAJEOK = null;
    private String MENSAJENOOK = null;
	private String TEXTO;

    /**
     * Constructor por defecto.
     */
    public TrCondicionTransicion() {
    	// no hacer nada	
    }


    /**
     * Genera una copia del objeto.
     * @return Una copia del objeto.
     * @throws CloneNotSupportedException si ocurre un error.
     */
    public Object clone() throws CloneNotSupportedException {
        
        Object obj = null;
        try {
            
            // super.clone copies every field shallowly. Strings are immutable, so sharing them is
            // harmless. The three referenced objects are replaced below, so setREF* calls on the
            // copy change only the copy's keys and not the original's.
            obj = super.clone();
            if (CONDICION != null) {
                ((TrCondicionTransicion) obj).setCONDICION((TrCondicion) CONDICION.clone());
            }
            if (TRANSICION != null) {
                ((TrCondicionTransicion) obj).setTRANSICION((TrTransicion) TRANSICION.clone());
            }
            if (DEFPROC != null) {
                ((TrCondicionTransicion) obj).setDEFPROC((TrDefProcedimiento) DEFPROC.clone());
            }
        } catch (CloneNotSupportedException ex) {
            // The exception is not rethrown. The caller gets null if super.clone failed, or a copy
            // whose not-yet-cloned references are still shared with this object.
            System.out.println("No se pudo generar la copia del objeto");
        }
          
        return obj;
    }


    /**
     * Realiza la comprobación de igualdad entre dos objetos TrCondicionTransicion.
     *
     * @param o objeto con el que hacer la comprobación.
     * @return Si los dos objetos tienen los mismos datos.
     */
    @Override
    public boolean equals(Object o) {
        
        TrCondicionTransicion obj = null;
        // instanceof is false for null, so equals(null) returns false. An instance of a subclass
        // can still compare equal.
        if (o instanceof TrCondicionTransicion) {
            obj = (TrCondicionTransicion) o;
        } else { 
            return false;
        }
        

        // Each field follows the same rule: two nulls count as equal, and otherwise the field's
        // own equals decides. For the referenced objects, their equals determines whether keys or
        // full data must match.
        if (CONDICION == null) {
            if (obj.CONDICION != null) {
                return false;
            }
        } else if (!CONDICION.equals(obj.CONDICION)) {
            return false;
        }
        if (TRANSICION == null) {
            if (obj.TRANSICION != null) {
                return false;
            }
        } else if (!TRANSICION.equals(obj.TRANSICION)) {
            return false;
        }
        if (DEFPROC == null) {
            if (obj.DEFPROC != null) {
                return false;
            }
        } else if (!DEFPROC.equals(obj.DEFPROC)) {
            return false;
        }
        if (OBLIGATORIA == null) {
            if (obj.OBLIGATORIA != null) {
                return false;
            }
        } else if (!OBLIGATORIA.equals(obj.OBLIGATORIA)) {
            return false;
        }
        if (VALIDA == null) {
            if (obj.VALIDA != null) {
                return false;
            }
        } else if (!VALIDA.equals(obj.VALIDA)) {
            return false;
        }
        if (MOSTRARMSJ == null) {
            if (obj.MOSTRARMSJ != null) {
                return false;
            }
        } else if (!MOSTRARMSJ.equals(obj.MOSTRARMSJ)) {
            return false;
        }
        if (COMPROBAR == null) {
            if (obj.COMPROBAR != null) {
                return false;
            }
        } else if (!COMPROBAR.equals(obj.COMPROBAR)) {
            return false;
        }
        if (MENSAJEOK == null) {
            if (obj.MENSAJEOK != null) {
                return false;
            }
        } else if (!MENSAJEOK.equals(obj.MENSAJEOK)) {
            return false;
        }
        if (MENSAJENOOK == null) {
            if (obj.MENSAJENOOK != null) {
                return false;
            }
        } else if (!MENSAJENOOK.equals(obj.MENSAJENOOK)) {
            return false;
        }
        if (TEXTO == null) {
            if (obj.TEXTO != null) {
                return false;
            }
        } else if (!TEXTO.equals(obj.TEXTO)) {
            return false;
        }



        return true;
    }


    /**
     * Realiza la comprobación de igualdad entre dos objetos TrCondicionTransicion.
     *
     * @param obj objeto con el que hacer la comprobación.
     * @return Si los dos objetos tienen los mismos datos.
     * @see ralreria.bd.trapi.tpo.TrCondicionTransicion#equals(Object obj)
     */
    public boolean equals(TrCondicionTransicion obj) {
        // The cast selects the Object overload, so both methods always agree. Without it this call
        // would recurse into itself.
        return equals((Object) obj);
    }

    /**
     * Obtiene COMPROBAR.
     */
    public String getCOMPROBAR() {
        return COMPROBAR;
    }

    /**
     * Obtiene CONDICION.
     */
    public TrCondicion getCONDICION() {
        return CONDICION;
    }

    /**
     * Obtiene DEFPROC.
     */
    public TrDefProcedimiento getDEFPROC() {
        return DEFPROC;
    }

    /**
     * Obtiene MENSAJENOOK.
     */
    public String getMENSAJENOOK() {
        return MENSAJENOOK;
    }

    /**
     * Obtiene MENSAJEOK.
     */
    public String getMENSAJEOK() {
        return MENSAJEOK;
    }

    /**
     * Obtiene MOSTRARMSJ.
     */
    public String getMOSTRARMSJ() {
        return MOSTRARMSJ;
    }

    /**
     * Obtiene OBLIGATORIA.
     */
    public String getOBLIGATORIA() {
        return OBLIGATORIA;
    }

    /**
     * Obtiene TEXTO.
     */
    public String getTEXTO() {
        return TEXTO;
    }

    /**
     * Obtiene TRANSICION.
     */
    public TrTransicion getTRANSICION() {
        return TRANSICION;
    }

    /**
     * Obtiene VALIDA.
     */
    public String getVALIDA() {
        return VALIDA;
    }

    /**
     * Obtiene el código Hash del objeto.
     * 
     * @return El código Hash del objeto.
     */
    @Override
    public int hashCode() {
        
        // The hash depends on CONDICION alone. Equal objects have equal CONDICION, so they hash
        // alike when it is set, provided TrCondicion keeps hashCode consistent with its equals.
        // Changing CONDICION, or its key through setREFCONDICION, after the object is stored in a
        // hash collection changes its hash.
        return CONDICION != null ? CONDICION.hashCode() : 0;
    }

    /**
     * Establece COMPROBAR.
     * @param comprobar valor a establecer.
     */
    public void setCOMPROBAR(String comprobar) {
        COMPROBAR = comprobar;
    }

    /**
     * Establece CONDICION.
     * @param condicion valor a establecer.
     */
    public void setCONDICION(TrCondicion condicion) {
        CONDICION = condicion;
    }

    /**
     * Establece DEFPROC.
     * @param defproc valor a establecer.
     */
    public void setDEFPROC(TrDefProcedimiento defproc) {
        DEFPROC = defproc;
    }

    /**
     * Establece MENSAJENOOK.
     * @param mensajenook valor a establecer.
     */
    public void setMENSAJENOOK(String mensajenook) {
        MENSAJENOOK = mensajenook;
    }

    /**
     * Establece MENSAJEOK.
     * @param mensajeok valor a establecer.
     */
    public void setMENSAJEOK(String mensajeok) {
        MENSAJEOK = mensajeok;
    }

    /**
     * Establece MOSTRARMSJ.
     * @param mostrarmsj valor a establecer.
     */
    public void setMOSTRARMSJ(String mostrarmsj) {
        MOSTRARMSJ = mostrarmsj;
    }

    /**
     * Establece OBLIGATORIA.
     * @param obligatoria valor a establecer.
     */
    public void setOBLIGATORIA(String obligatoria) {
        OBLIGATORIA = obligatoria;
    }

    /**
     * Establece REFCONDICION.
     * @param refcondicion valor a establecer.
     */
    public void setREFCONDICION(TpoPK refcondicion) {
        // An empty condition is created only when none exists. Otherwise only the key of the
        // existing instance is overwritten, so any object sharing that instance through
        // setCONDICION sees the new key too.
        if (CONDICION == null) {
            CONDICION = new TrCondicion();
        }
        CONDICION.setREFCONDICION(refcondicion);
    }

    /**
     * Establece REFDEFPROC.
     * @param refdefproc valor a establecer.
     */
    public void setREFDEFPROC(TpoPK refdefproc) {
        // Same lazy creation as setREFCONDICION. An existing DEFPROC keeps its other data and
        // receives only the new key.
        if (DEFPROC == null) {
            DEFPROC = new TrDefProcedimiento();
        }
        DEFPROC.setREFDEFPROC(refdefproc);
    }

    /**
     * Establece REFTRANSICION.
     * @param reftransicion valor a establecer.
     */
    public void setREFTRANSICION(TpoPK reftransicion) {
        // Same lazy creation as setREFCONDICION. An existing TRANSICION keeps its other data and
        // receives only the new key.
        if (TRANSICION == null) {
            TRANSICION = new TrTransicion();
        }
        TRANSICION.setREFTRANSICION(reftransicion);
    }

    /**
     * Establece TEXTO.
     * @param texto valor a establecer.
     */
    public void setTEXTO(String texto) {
        TEXTO = texto;
    }

    /**
     * Establece TRANSICION.
     * @param transicion valor a establecer.
     */
    public void setTRANSICION(TrTransicion transicion) {
        TRANSICION = transicion;
    }

    /**
     * Establece VALIDA.
     * @param valida valor a establecer.
     */
    public void setVALIDA(String valida) {
        VALIDA = valida;
    }

    /**
     * Obtiene una cadena con todos los datos del objeto.
     * 
     * @return Cadena con todos los datos del objeto.
     */
    @Override
    public String toString() {
        
        // Fields appear in declaration order, separated by " / ". Null fields print as "null".
        return CONDICION + " / " + TRANSICION + " / " + DEFPROC + " / "
                + OBLIGATORIA + " / " + VALIDA + " / " + MOSTRARMSJ
                + " / " + COMPROBAR + " / " + MENSAJEOK + " / " + MENSAJENOOK + " / " + TEXTO;
    }

}
