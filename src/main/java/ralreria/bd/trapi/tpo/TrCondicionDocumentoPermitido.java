package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Registro de la tabla TR_CONDACC_X_DOCPERTIPEVOS (Condicion de
 * acceso asociada a documento permitido por tipo de evolucion)
 */
public class TrCondicionDocumentoPermitido implements Serializable, Cloneable {

    /** Campo REFTIPODOC, referencia al tipo de documento */
    public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIDO", TipoCampo.TIPO_NUMBER);

    /** Campo REFDEFPROC, referencia a la definicion de procedimiento */
    public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIEV", TipoCampo.TIPO_NUMBER);

    /** Campo REFFASE, referencia a la fase */
    public static final Campo CAMPO_REFFASE = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_FASE", TipoCampo.TIPO_NUMBER);

    /** Campo REFCONDICION, referencia a la condicion de acceso */
    public static final Campo CAMPO_REFCONDICION = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.COAC_X_COAC", TipoCampo.TIPO_NUMBER);

    /** Campo MENSAJE OK */
    public static final Campo CAMPO_MENSAJEOK = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.T_MENSAJE_OK", TipoCampo.TIPO_VARCHAR2);

    /** Campo MENSAJE NO OK */
    public static final Campo CAMPO_MENSAJENOOK = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.T_MENSAJE_NO_OK", TipoCampo.TIPO_VARCHAR2);

    /** Campo OBLIGATORIA */
    public static final Campo CAMPO_OBLIGATORIA = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.L_OBLIGATORIA", TipoCampo.TIPO_VARCHAR2);

    /** Campo VALIDA */
    public static final Campo CAMPO_VALIDA = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.L_VALIDA", TipoCampo.TIPO_VARCHAR2);

    /** Campo MOSTRARMSJ */
    public static final Campo CAMPO_MOSTRARMSJ = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.V_MOSTRAR_MSJ", TipoCampo.TIPO_VARCHAR2);

    /** Campo COMPROBAR */
    public static final Campo CAMPO_COMPROBAR = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2);

    /** Campo TEXTO */
    public static final Campo CAMPO_TEXTO = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.T_TEXTO_PARAM", TipoCampo.TIPO_VARCHAR2);

    /** serial version UID */
    private static final long serialVersionUID = -693016017910761566L;

    /** Tipo de Documento asociado */
    private TrTipoDocumento TIPODOC = null;

    /** Definicion Procedimiento asociado */
    private TrDefProcedimiento DEFPROC = null;

    /** Fase asociada al tipo doc. permitido */
    private TrFase FASE = null;

    /** Condicion de acceso asociada */
    private TrCondicion CONDICION = null;

    /** Mensaje si la condicion es cumplida. */
    private String MENSAJEOK = null;

    /** Mensaje si la condicion no es cumplida. */
    private String MENSAJENOOK = null;

    /** OBLIGATORIA */
    private String OBLIGATORIA = null;

    /** VALIDA */
    private String VALIDA = null;

    /** MOSTRARMSJ */
    private String MOSTRARMSJ = null;

    /** COMPROBAR */
    private String COMPROBAR = null;

    /** TEXTO */
    private String TEXTO;

    /**
     * @return Devuelve the COMPROBAR.
     */
    public String getCOMPROBAR() {
        // Strings are immutable, so returning the field directly exposes no state that could be
        // changed.
        return COMPROBAR;
    }

    /**
     * Recupera la condicion de acceso asociada.
     * @return Condicion asociada al tipo de documento/permitido tipo de evol.
     */
    public TrCondicion getCONDICION() {
        return CONDICION;
    }

    /**
     * Recupera la definicion de procedimiento.
     * @return Referencia al procedimiento asociado
     */
    public TrDefProcedimiento getDEFPROC() {
        return DEFPROC;
    }

    /**
     * @return Obtiene la referencia a la fase.
     */
    public TrFase getFASE() {
        return FASE;
    }

    /**
     * @return Devuelve el mensajeNOOK.
     */
    public String getMENSAJENOOK() {
        return MENSAJENOOK;
    }

    /**
     * @return Devuelve el mensajeOK.
     */
    public String getMENSAJEOK() {
        return MENSAJEOK;
    }

    /** Getter propiedad MOSTRARMSJ.
     * @return Devuelve el atributo mostrarMSJ.
     */
    public String getMOSTRARMSJ() {
        return MOSTRARMSJ;
    }

    /** Getter propiedad OBLIGATORIA.
     * @return Devuelve el atributo OBLIGATORIA.
     */
    public String getOBLIGATORIA() {
        return OBLIGATORIA;
    }

    /**
     * Obtiene el texto.
     * @return texto.
     */
    public String getTEXTO() {
        return TEXTO;
    }

    /**
     * Recupera el tipo de documento asociado.
     * @return Tipo de documento asociado al documento permitido por tipo de evolucion.
     */
    public TrTipoDocumento getTIPODOC() {
        return TIPODOC;
    }

    /** Getter propiedad VALIDA.
     * @return Devuelve el atributo valida.
     */
    public String getVALIDA() {
        return VALIDA;
    }

    /**
     * Devuelve una copia del objeto y sus referencias;
     */
    public Object clone() throws CloneNotSupportedException {
        // Starts as null, so if super.clone fails there is still a value to return.
        Object obj = null;
        try {
            // super.clone copies every field by reference. The four related objects are then
            // replaced by their own clones, so the copy shares none of them with this record. The
            // String fields stay shared, which is harmless because strings cannot change.
            obj = super.clone();
            // A null reference stays null in the copy; only objects that are present get cloned.
            if (TIPODOC != null) {
                ((TrCondicionDocumentoPermitido) obj).setTIPODOC((TrTipoDocumento) TIPODOC.clone());
            }
            if (DEFPROC != null) {
                ((TrCondicionDocumentoPermitido) obj).setDEFPROC((TrDefProcedimiento) DEFPROC.clone());
            }
            if (FASE != null) {
                ((TrCondicionDocumentoPermitido) obj).setFASE((TrFase) FASE.clone());
            }
            if (CONDICION != null) {
                ((TrCondicionDocumentoPermitido) obj).setCONDICION((TrCondicion) CONDICION.clone());
            }
        } catch (CloneNotSupportedException ex) {
            // The exception is only reported on standard output and is not rethrown. If
            // super.clone failed, null is returned. If a later clone failed, the copy keeps the
            // references not yet replaced pointing at this record's objects.
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
    }

    /** Implementación del método equals genérico
     * para una instancia de TrCondicionDocumentoPermitido.
     * @param obj El objeto con el que se compara.
     * @return true si son iguales.
     */
    public boolean equals(Object obj) {
        TrCondicionDocumentoPermitido condicionDocumento = null;
        // instanceof is false for null, so a null or foreign argument falls through to false.
        // Instances of subclasses are accepted.
        if (obj instanceof TrCondicionDocumentoPermitido) {
            condicionDocumento = (TrCondicionDocumentoPermitido) obj;

            // All eleven fields are compared the same null-safe way: two nulls match, a null
            // against a value does not, and otherwise the field's own equals decides. The first
            // mismatch returns false at once.
            if (TIPODOC == null) {
                if (condicionDocumento.TIPODOC != null) return false;
            } else if (!TIPODOC.equals(condicionDocumento.TIPODOC)) return false;

            if (DEFPROC == null) {
                if (condicionDocumento.DEFPROC != null) return false;
            } else if (!DEFPROC.equals(condicionDocumento.DEFPROC)) return false;

            if (FASE == null) {
                if (condicionDocumento.FASE != null) return false;
            } else if (!FASE.equals(condicionDocumento.FASE)) return false;

            if (CONDICION == null) {
                if (condicionDocumento.CONDICION != null) return false;
            } else if (!CONDICION.equals(condicionDocumento.CONDICION)) return false;

            if (MENSAJEOK == null) {
                if (condicionDocumento.MENSAJEOK != null) return false;
            } else if (!MENSAJEOK.equals(condicionDocumento.MENSAJEOK)) return false;

            if (MENSAJENOOK == null) {
                if (condicionDocumento.MENSAJENOOK != null) return false;
            } else if (!MENSAJENOOK.equals(condicionDocumento.MENSAJENOOK)) return false;

            if (OBLIGATORIA == null) {
                if (condicionDocumento.OBLIGATORIA != null) return false;
            } else if (!OBLIGATORIA.equals(condicionDocumento.OBLIGATORIA)) return false;

            if (VALIDA == null) {
                if (condicionDocumento.VALIDA != null) return false;
            } else if (!VALIDA.equals(condicionDocumento.VALIDA)) return false;

            if (MOSTRARMSJ == null) {
                if (condicionDocumento.MOSTRARMSJ != null) return false;
            } else if (!MOSTRARMSJ.equals(condicionDocumento.MOSTRARMSJ)) return false;

            if (COMPROBAR == null) {
                if (condicionDocumento.COMPROBAR != null) return false;
            } else if (!COMPROBAR.equals(condicionDocumento.COMPROBAR)) return false;

            if (TEXTO == null) {
                if (condicionDocumento.TEXTO != null) return false;
            } else if (!TEXTO.equals(condicionDocumento.TEXTO)) return false;

            // Reached only when all eleven fields matched.
            return true;
        }

        return false;
    }

    /** Implementación del método equals
     * para una instancia de TrCondAccionDocumentoPermitido.
     * @param obj El objeto con el que se compara.
     * @return true si son iguales.
     */
    public boolean equals(TrCondAccionDocumentoPermitido obj) {
        // The cast makes the call resolve to equals(Object) rather than to this overload. That
        // method returns false unless the argument is a TrCondicionDocumentoPermitido.
        return equals((Object) obj);
    }

    /** Implementación del método hashCode
     * para una instancia de TrCondicionDocumentoPermitido.
     * @return El código hash calculado.
     */
    public int hashCode() {
        // When CONDICION is set, the hash comes from it alone. equals also demands equal
        // CONDICION, so equal records share this value as long as TrCondicion keeps its hashCode
        // in line with its equals. With no CONDICION, a fixed value is used.
        if (CONDICION != null) {
            return CONDICION.hashCode();
        } else {
            return 0;
        }
    }

    /**
     * Fija el valor de COMPROBAR.
     * @param comprobar valor de COMPROBAR.
     */
    public void setCOMPROBAR(String comprobar) {
        COMPROBAR = comprobar;
    }

    /** Fija la condicion de acceso asociada.
     * @param condicion Nuevo valor para la propiedad de condicion asociada.
     */
    public void setCONDICION(TrCondicion condicion) {
        CONDICION = condicion;
    }

    /**
     * Establece la definicion de procedimiento.
     * @param defproc procedimiento asociado
     */
    public void setDEFPROC(TrDefProcedimiento defproc) {
        DEFPROC = defproc;
    }

    /**
     * @param fase Fase asociada al tipo de documento permitido.
     */
    public void setFASE(TrFase fase) {
        FASE = fase;
    }

    /**
     * @param mensajenook Mensaje No OK.
     */
    public void setMENSAJENOOK(String mensajenook) {
        MENSAJENOOK = mensajenook;
    }

    /**
     * @param mensajeOK Mensaje OK.
     */
    public void setMENSAJEOK(String mensajeOK) {
        MENSAJEOK = mensajeOK;
    }

    /** Setter propiedad MOSTRARMSJ.
     * @param mostrarmsj Nuevo valor para la propiedad.
     */
    public void setMOSTRARMSJ(String mostrarmsj) {
        MOSTRARMSJ = mostrarmsj;
    }

    /** Setter propiedad OBLIGATORIA.
     * @param obligatoria Nuevo valor para la propiedad.
     */
    public void setOBLIGATORIA(String obligatoria) {
        OBLIGATORIA = obligatoria;
    }

    /**
     * Fija la referencia a la condicion de acceso.
     * @param refcondicion referencia a la condicion de acceso.
     */
    public void setREFCONDICION(TpoPK refcondicion) {
        // An empty condition is created only when none is set, so an existing one keeps its other
        // data. Changing this key changes hashCode, so a record held in a hash-based collection
        // must be removed before calling this and added again after.
        if (CONDICION == null) {
            CONDICION = new TrCondicion();
        }
        CONDICION.setREFCONDICION(refcondicion);
    }

    /**
     * Fija la referencia al procedimiento.
     * @param refdefproc referencia al procedimiento.
     */
    public void setREFDEFPROC(TpoPK refdefproc) {
        // The procedure definition is created empty only when absent, so only its key is replaced.
        if (DEFPROC == null) {
            DEFPROC = new TrDefProcedimiento();
        }
        DEFPROC.setREFDEFPROC(refdefproc);
    }

    /**
     * @param reffase Referencia a la fase.
     */
    public void setREFFASE(TpoPK reffase) {
        // Unlike the block record, the phase here is a direct field. It is created empty only when
        // absent, so an existing phase keeps its other data.
        if (FASE == null) {
            FASE = new TrFase();
        }
        FASE.setREFFASE(reffase);
    }

    /**
     * @param reftipodoc The REFTIPODOC to set.
     */
    public void setREFTIPODOC(TpoPK reftipodoc) {
        // The document type is created empty only when absent, so a key can be set without loading
        // the full type.
        if (TIPODOC == null) {
            TIPODOC = new TrTipoDocumento();
        }
        TIPODOC.setREFTIPODOC(reftipodoc);
    }

    /**
     * @param texto Texto.
     */
    public void setTEXTO(String texto) {
        TEXTO = texto;
    }

    /**
     * Establece el tipo de documento asociado.
     * @param tipodoc valor para la propiedad tipo de Documento asociado.
     */
    public void setTIPODOC(TrTipoDocumento tipodoc) {
        TIPODOC = tipodoc;
    }

    /** Setter propiedad VALIDA.
     * @param valida Nuevo valor para la propiedad.
     */
    public void setVALIDA(String valida) {
        VALIDA = valida;
    }

    /**
     * Devuelve representacion en cadena.
     */
    public String toString() {
        // Fields are joined in a fixed order with " / ", and null fields print as "null". A fresh
        // record gives eleven "null" values separated by ten " / ".
        return TIPODOC + " / " +
        DEFPROC + " / " +
        FASE + " / " +
        CONDICION + " / " +
        MENSAJEOK + " / " +
        MENSAJENOOK + " / " +
        OBLIGATORIA + " / " +
        VALIDA + " / " +
        MOSTRARMSJ + " / " +
        COMPROBAR + " / " +
        TEXTO;
    }
}
