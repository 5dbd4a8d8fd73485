/*
 * Holds one row of TR_DOCUMENTOS_PERMITIDOS as a serializable, cloneable bean. The Campo constants
 * name each column with its SQL type, and the instance fields carry the values, with the document
 * type, phase and act type held as nested objects rather than bare keys. clone returns a copy
 * whose key and nested objects are cloned too. equals compares every field null-safely, and
 * hashCode uses only the key, so equal objects that have a key hash alike. setREFTIPODOC and
 * setREFFASE let a caller fill the nested objects from keys alone, creating them with their
 * no-argument constructors on first use.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrDocumentoPermitido implements Serializable,Cloneable {
    private static final long serialVersionUID = 1903232541771137083L;
    /**
     * Each constant pairs a table-qualified column name with its type: TIPO_NUMBER for the numeric
     * columns and TIPO_VARCHAR2 for the columns whose values the String fields carry.
     */
    public static final Campo CAMPO_REFDOCPER=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.X_DOPE",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_OBLIGATORIO=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.L_OBLIGATORIO",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_VALIDO=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.L_VALIDO",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ORDEN=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.N_ORDEN",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFTIPODOC=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFFASE=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_INFORMAR=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.L_INFORMAR",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ETIQUETA=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.T_ETIQUETA",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCRIPCION=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ETIQLARGA=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.T_ETIQ_LARGA",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TEXTOAUXILIAR=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.T_AUXILIAR",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFTIPOACTO=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.TIAC_X_TIAC",TipoCampo.TIPO_NUMBER);
    /**
     * Primary key of the record; hashCode and the first slot of toString both come from it, and
     * null means the record has no key yet.
     */
    private TpoPK REFDOCPER = null;
    private String OBLIGATORIO = null;
    private String VALIDO = null;
    /**
     * Boxed so that an unset order stays null, and equals counts it a match only with another
     * null.
     */
    private Integer ORDEN = null;
    /**
     * Nested objects, not keys: clone copies them and equals delegates to their own equals, so
     * their definitions decide how deep the comparison goes.
     */
    private TrTipoDocumento TIPODOC = null;
    private TrFase FASE = null;
    private String INFORMAR = null;
    private String ETIQUETA = null;
    private String DESCRIPCION = null;
    private String ETIQLARGA = null;
    //items para campos de Tipos de Acto
    private String TEXTOAUXILIAR;
    private TrTipoActo TIPOACTO;
    
    /**
     * Starts from Object's field-by-field copy, so the Strings and the Integer stay shared, which
     * is harmless because they are immutable. It then replaces the key and each non-null nested
     * object with its own clone, so edits to the copy's phase or types do not reach this object.
     */
    public Object clone() throws CloneNotSupportedException{
        TrDocumentoPermitido o=null;
        try{
            o=(TrDocumentoPermitido)super.clone();
            if(REFDOCPER!=null)
                o.setREFDOCPER((TpoPK)REFDOCPER.clone());
            if(TIPODOC!=null)
                o.setTIPODOC((TrTipoDocumento)TIPODOC.clone());
            if( FASE!=null)
                o.setFASE((TrFase)FASE.clone());                
            if(TIPOACTO!=null)
            	o.setTIPOACTO((TrTipoActo)TIPOACTO.clone());
        }
        catch(CloneNotSupportedException e){
            // On failure the message is printed and o is returned as it stands: null if
            // super.clone threw, otherwise a copy in which the failing field and those after it
            // still share this object's references.
            System.out.println("No se pudo generar la copia del objeto");
        }
        return o;            
    }
    
    /**
     * Any argument that is not a TrDocumentoPermitido, null included, is unequal. After that each
     * of the twelve fields must match, two nulls counting as a match, and the first difference
     * returns false.
     */
    public boolean equals(Object obj){
        TrDocumentoPermitido aux=null;
        if(obj instanceof TrDocumentoPermitido)
            aux=(TrDocumentoPermitido)obj;
        else
            return false;

        if (REFDOCPER == null) {
            if (aux.REFDOCPER != null)
                return false;
        } 
        else if (!REFDOCPER.equals(aux.REFDOCPER))
            return false;
        if (OBLIGATORIO == null) {
            if (aux.OBLIGATORIO != null)
                return false;
        } 
        else if (!OBLIGATORIO.equals(aux.OBLIGATORIO))
            return false;
        if (VALIDO == null) {
            if (aux.VALIDO != null)
                return false;
        } 
        else if (!VALIDO.equals(aux.VALIDO))
            return false;
        if (ORDEN == null) {
            if (aux.ORDEN != null)
                return false;
        } 
        else if (!ORDEN.equals(aux.ORDEN))
            return false;
        if (TIPODOC == null) {
            if (aux.TIPODOC != null)
                return false;
        } 
        else if (!TIPODOC.equals(aux.TIPODOC))
            return false;
        if (FASE == null) {
            if (aux.FASE != null)
                return false;
        } 
        else if (!FASE.equals(aux.FASE))
            return false;
        if (INFORMAR == null) {
            if (aux.INFORMAR != null)
                return false;
        } 
        else if (!INFORMAR.equals(aux.INFORMAR))
            return false;
        if (ETIQUETA == null) {
            if (aux.ETIQUETA != null)
                return false;
        } 
        else if (!ETIQUETA.equals(aux.ETIQUETA))
            return false;
        if (DESCRIPCION == null) {
            if (aux.DESCRIPCION != null)
                return false;
        } 
        else if (!DESCRIPCION.equals(aux.DESCRIPCION))
            return false;
        if (ETIQLARGA == null) {
            if (aux.ETIQLARGA != null)
                return false;
        } 
        else if (!ETIQLARGA.equals(aux.ETIQLARGA))
            return false;
        //attrs de tr_tipo_acto
        if (TEXTOAUXILIAR == null) {
            if (aux.TEXTOAUXILIAR != null)
                return false;
        }
        else if (!TEXTOAUXILIAR.equals(aux.TEXTOAUXILIAR))  
            return false;
        if (TIPOACTO == null) {
            if (aux.TIPOACTO != null)
                return false;
        }
        else if (!TIPOACTO.equals(aux.TIPOACTO))  
            return false;
        return true;
	}
    
    /**
     * Overload chosen at compile time for a TrDocumentoPermitido argument; it delegates, so both
     * paths give the same answer, null included.
     */
    public boolean equals(TrDocumentoPermitido obj) {
        return this.equals((Object)obj);
    }
        
    /**
     * Consistent with equals whenever the key is set, since equal objects have equal keys. With no
     * key it falls back to Object's identity-based hash, so in that case only the same instance is
     * sure to get the same value.
     */
    public int hashCode(){
         return this.REFDOCPER!=null?this.REFDOCPER.hashCode():super.hashCode();      
    }
    
    public String getDESCRIPCION() {
        return DESCRIPCION;
    }
    
    public String getETIQLARGA() {
        return ETIQLARGA;
    }
    
    public String getETIQUETA() {
        return ETIQUETA;
    }
    
    public TrFase getFASE() {
        return FASE;
    }
    
    public String getINFORMAR() {
        return INFORMAR;
    }
    
    public String getOBLIGATORIO() {
        return OBLIGATORIO;
    }
    
    public Integer getORDEN() {
        return ORDEN;
    }
    
    public TpoPK getREFDOCPER() {
        return REFDOCPER;
    }
    
    public String getTEXTOAUXILIAR() {
        return TEXTOAUXILIAR;
    }
    
    public TrTipoActo getTIPOACTO() {
        return TIPOACTO;
    }
    
    public TrTipoDocumento getTIPODOC() {
        return TIPODOC;
    }
    
    public String getVALIDO() {
        return VALIDO;
    }
    
    public void setDESCRIPCION(String DESCRIPCION) {
        this.DESCRIPCION = DESCRIPCION;
    }
    
    public void setETIQLARGA(String ETIQLARGA) {
        this.ETIQLARGA = ETIQLARGA;
    }
    
    public void setETIQUETA(String ETIQUETA) {
        this.ETIQUETA = ETIQUETA;
    }
    
    public void setFASE(TrFase FASE) {
        this.FASE = FASE;
    }
    
    public void setINFORMAR(String INFORMAR) {
        this.INFORMAR = INFORMAR;
    }
    
    public void setOBLIGATORIO(String OBLIGATORIO) {
        this.OBLIGATORIO = OBLIGATORIO;
    }
    
    public void setORDEN(Integer ORDEN) {
        this.ORDEN = ORDEN;
    }
    
    public void setREFDOCPER(TpoPK REFDOCPER) {
        this.REFDOCPER = REFDOCPER;
    }
    
    /**
     * Lets a caller supply only the phase key. A TrFase is created on first use; an existing one
     * is changed in place, so anything else holding the same TrFase reference also sees the new
     * key.
     */
    public void setREFFASE(TpoPK reffase) {
        if(this.FASE==null) {
            this.FASE = new TrFase();
        }
        this.FASE.setREFFASE(reffase);
    }
    
    /**
     * Same pattern as setREFFASE for the document type: it creates a TrTipoDocumento when none is
     * set and otherwise overwrites the key of the current one.
     */
    public void setREFTIPODOC(TpoPK reftipodoc) {
        if(this.TIPODOC==null) {
            this.TIPODOC = new TrTipoDocumento();
        }
        this.TIPODOC.setREFTIPODOC(reftipodoc);
    }
    
    public void setTEXTOAUXILIAR(String TEXTOAUXILIAR) {
        this.TEXTOAUXILIAR = TEXTOAUXILIAR;
    }
    
    public void setTIPOACTO(TrTipoActo TIPOACTO) {
        this.TIPOACTO = TIPOACTO;
    }

    public void setTIPODOC(TrTipoDocumento TIPODOC) {
        this.TIPODOC = TIPODOC;
    }

    public void setVALIDO(String VALIDO) {
        this.VALIDO = VALIDO;
    }
    
    /**
     * Joins the fields with " / " in a fixed order that differs from the declaration order
     * (INFORMAR comes before ORDEN). Unset fields show as null, and nested objects show through
     * their own toString.
     */
    public String toString() {
        return this.REFDOCPER + " / " + this.OBLIGATORIO + " / " + this.VALIDO + " / " + 
        	   this.INFORMAR + " / " + this.ORDEN + " / " + this.ETIQUETA + " / " + this.DESCRIPCION +
        	   " / " + this.ETIQLARGA + " / " + this.TIPODOC + " / " + this.FASE + " / " + 
        	   this.TEXTOAUXILIAR + " / " + this.TIPOACTO;
    }
}
