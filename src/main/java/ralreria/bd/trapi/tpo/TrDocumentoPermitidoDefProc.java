/*
 * Pairs a permitted document with the values kept in TR_DOCPER_X_TIPOS_EVOL: the REFDEFPROC key, a
 * unit, a number of units and a text for the limit date. The Campo constants name columns from
 * that table and from TR_DOCUMENTOS_PERMITIDOS, TR_TIPOS_DOCUMENTOS, FASE and METAFASE, but an
 * instance keeps only the nested TrDocumentoPermitido and four values of its own. clone also
 * copies the nested document and the key, equals compares the five fields, and hashCode rests on
 * the nested document. setREFDOCPER can build the nested document from a key alone.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrDocumentoPermitidoDefProc implements Serializable,Cloneable {
    private static final long serialVersionUID = -699812908958937570L;
    //atributos de TR_DOCPER_X_TIPOS_EVOL
    public static final Campo CAMPO_REFDEFPROC=new CampoSimple("TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_UNIDAD=new CampoSimple("TR_DOCPER_X_TIPOS_EVOL.V_UNIDAD",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NUMUNIDADES=new CampoSimple("TR_DOCPER_X_TIPOS_EVOL.N_UNIDADES",TipoCampo.TIPO_NUMBER);    
    /**
     * Typed TIPO_VARCHAR2 to match the String DESCFECHALIM field, so the limit date is carried as
     * text rather than as a date value.
     */
    public static final Campo CAMPO_DESCFECHALIM=new CampoSimple("TR_DOCPER_X_TIPOS_EVOL.D_FECHA_LIMITE",TipoCampo.TIPO_VARCHAR2);
    //nombres de fase y de tipo de documento
    public static final Campo CAMPO_NOMBREFASE=new CampoSimple("FASE.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBRETIPDOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
    
    
    //atributos de TR_DOCUMENTOS_PERMITIDOS y TR_TIPOS_DOCUMENTOS
    public static final Campo CAMPO_REFDOCPER=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.X_DOPE",TipoCampo.TIPO_NUMBER);
    /**
     * These repeat column names also declared in TrDocumentoPermitido, but they are separate
     * CampoSimple instances, so whether they count as the same column when compared depends on
     * Campo's own equality.
     */
    public static final Campo CAMPO_REFTIPODOC=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO",TipoCampo.TIPO_NUMBER);
    /**
     * None of the TR_TIPOS_DOCUMENTOS, FASE or METAFASE columns from here on has a field in this
     * class; an instance holds only DOCPER and the four TR_DOCPER_X_TIPOS_EVOL values.
     */
    public static final Campo CAMPO_ETIQUETATIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.T_ETIQUETA",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESTIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ENTRADASALIDATIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.V_ENT_SAL",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_INCGENTIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.V_INC_GEN",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_MULTIPLETIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_MULTIPLE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TEXTOAUXILIAR=new CampoSimple("TR_TIPOS_DOCUMENTOS.T_AUXILIAR",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHAFIRMATIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_FECHA_FIRMA",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFPLANTILLATIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.PLAN_X_PLAN",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_INFORMARTIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_INFORMAR",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ARCHIVABLE=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_ARCHIVABLE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_VERSIONABLETIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_VERSIONABLE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REUTILIZABLETIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_REUTILIZABLE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_MODOGENTIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.V_MODOGEN",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FUSIONARTIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_FUSIONAR_VAR",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FIRMADIGITIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_FIRMA_DIGI",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPOFIRMATIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.V_TIPO_FIRMA",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FORMATOTIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.T_FORMATO",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBREFICHEROTIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.T_NOMB_FICHERO",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REGISTRABLETIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_REGISTRABLE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOTIFICABLETIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_NOTIFICABLE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ADMINISTRATIVOTIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_ADMINISTRATIVO",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_EDITABLETIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_EDITABLE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSOLETOTIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_OBSOLETO",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODWANDATIPODOC=new CampoSimple("TR_TIPOS_DOCUMENTOS.C_NIWA",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPDOCFIRMADINAMICA=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_FIRMA_DINAMICA",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPDOCINFROMACIONPUBLICA=new CampoSimple("TR_TIPOS_DOCUMENTOS.L_INF_PUB",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFFASE=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE",TipoCampo.TIPO_NUMBER);
    //atributos de FASE
    public static final Campo CAMPO_REFMETAFASE=new CampoSimple("FASE.META_X_META",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFSTMAFASE=new CampoSimple("FASE.STMA_X_STMA",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_DESCFASE=new CampoSimple("FASE.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_INFORMARFASE=new CampoSimple("FASE.L_INFORMAR",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ORDENFASE=new CampoSimple("FASE.N_ORDEN",TipoCampo.TIPO_NUMBER);
    //atributos de METAFASE
    public static final Campo CAMPO_REFSTMAMETAFASE=new CampoSimple("METAFASE.STMA_X_STMA",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_DESCMETAFASE=new CampoSimple("METAFASE.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBREMETAFASE=new CampoSimple("METAFASE.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_INFORMARMETAFASE=new CampoSimple("METAFASE.L_INFORMAR",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ORDENMETAFASE=new CampoSimple("METAFASE.N_ORDEN",TipoCampo.TIPO_NUMBER);

    //atributos de TR_DOCUMENTOS_PERMITIDOS
    public static final Campo CAMPO_INFORMARDOCPER=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.L_INFORMAR",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ETIQUETADOCPER=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.T_ETIQUETA",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCDOCPER=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ETIQLARGADOCPER=new CampoSimple("TR_DOCUMENTOS_PERMITIDOS.T_ETIQ_LARGA",TipoCampo.TIPO_VARCHAR2);
    
    /**
     * Nested record rather than a key: equals and hashCode both go through it, and setREFDOCPER
     * creates it on demand.
     */
    private TrDocumentoPermitido DOCPER = null;
    private TpoPK REFDEFPROC = null;
    private String UNIDAD = null;
    /**
     * Boxed, so an unset count stays null, and equals treats null and 0 as different.
     */
    private Integer NUMUNIDADES = null;
    private String DESCFECHALIM=null;

    /**
     * Object's shallow copy leaves the Strings and the Integer shared, which is harmless because
     * they are immutable. DOCPER and REFDEFPROC are then replaced by clones, and DOCPER's clone
     * also copies its own key, type, phase and act type, so the copy's document tree is separate
     * from this one's.
     */
    public Object clone() throws CloneNotSupportedException{
        TrDocumentoPermitidoDefProc o=null;
        try{
            o=(TrDocumentoPermitidoDefProc)super.clone();
            if(DOCPER!=null)
                o.setDOCPER((TrDocumentoPermitido)DOCPER.clone());
            if(REFDEFPROC!=null)
                o.setREFDEFPROC((TpoPK)REFDEFPROC.clone());
        }
        catch(CloneNotSupportedException e){
            // As in TrDocumentoPermitido, a failure is only printed. The caller gets null if
            // super.clone threw, or a partly shared copy otherwise, and never sees the exception.
            System.out.println("No se pudo generar la copia del objeto");
        }
        return o;            
    }
    
    /**
     * Compares all five fields null-safely and returns false at the first mismatch; a null or
     * foreign-type argument fails the instanceof test and returns false at once.
     */
    public boolean equals(Object obj){
    	TrDocumentoPermitidoDefProc aux=null;
        if(obj instanceof TrDocumentoPermitidoDefProc)
            aux=(TrDocumentoPermitidoDefProc)obj;
        else
            return false;
        
        // The cast to Object selects TrDocumentoPermitido.equals(Object) directly; that type's
        // other overload delegates there anyway, so all twelve document fields, nested objects
        // included, take part.
        if (DOCPER == null) {
            if (aux.DOCPER != null)
                return false;
        } 
        else if (!DOCPER.equals((Object)aux.DOCPER))
            return false;
        if (REFDEFPROC == null) {
            if(aux.REFDEFPROC!=null)
                return false;
        } 
        else if (!REFDEFPROC.equals(aux.REFDEFPROC))
                return false;
        if (UNIDAD == null) {
            if (aux.UNIDAD!= null)
                return false;
        } 
        else if (!UNIDAD.equals(aux.UNIDAD))
            return false;
        if (NUMUNIDADES == null) {
            if (aux.NUMUNIDADES!= null)
                return false;
        }
        else if (!NUMUNIDADES.equals(aux.NUMUNIDADES))
            return false;
        if (DESCFECHALIM == null) {
            if (aux.DESCFECHALIM != null)
                return false;
        }
        else if (!DESCFECHALIM.equals(aux.DESCFECHALIM))
                return false;

        return true;
    }
    
    /**
     * Chosen at compile time for an argument of this type; it only delegates to equals(Object), so
     * both give the same result.
     */
    @Deprecated
    public boolean equals(TrDocumentoPermitidoDefProc docPer){
        return equals((Object)docPer);
    }
        
    /**
     * Hashes only the nested document, which in turn hashes only its key. Two objects for the same
     * document but different procedures therefore share a hash while not being equal, which is
     * allowed but makes buckets collide. With no document it falls back to the hash of the unit
     * text, so equal instances without one still hash alike.
     */
    public int hashCode(){
         // Worked cases: with DOCPER present the value is that document's key hash, or its Object
         // identity hash when its key is unset. With DOCPER null and UNIDAD "D" it is
         // "D".hashCode(), and with both null it is 0.
         return this.DOCPER!=null?this.DOCPER.hashCode():(this.UNIDAD!=null?this.UNIDAD.hashCode():0);      
    }
    
    public String getDESCFECHALIM() {
        return DESCFECHALIM;
    }
    
    public TrDocumentoPermitido getDOCPER() {
        return DOCPER;
    }
    
    public Integer getNUMUNIDADES() {
        return NUMUNIDADES;
    }
    
    public TpoPK getREFDEFPROC() {
        return REFDEFPROC;
    }
    
    public String getUNIDAD() {
        return UNIDAD;
    }
    
    public void setDESCFECHALIM(String DESCFECHALIM) {
        this.DESCFECHALIM = DESCFECHALIM;
    }
    
    public void setDOCPER(TrDocumentoPermitido DOCPER) {
        this.DOCPER = DOCPER;
    }
    
    public void setNUMUNIDADES(Integer NUMUNIDADES) {
        this.NUMUNIDADES = NUMUNIDADES;
    }
    
    public void setREFDEFPROC(TpoPK REFDEFPROC) {
        this.REFDEFPROC = REFDEFPROC;
    }
    
    /**
     * Sets only the key of the nested document, creating a TrDocumentoPermitido when none exists.
     * An existing one is overwritten in place, which also changes this object's hashCode, so
     * changing it while the object sits in a hash-based collection leaves it under its old bucket.
     */
    public void setREFDOCPER(TpoPK refdocper) {
        if (this.DOCPER == null) {
            this.DOCPER = new TrDocumentoPermitido();
        }
        this.DOCPER.setREFDOCPER(refdocper);
    }

    public void setUNIDAD(String UNIDAD) {
        this.UNIDAD = UNIDAD;
    }
    
    /**
     * DOCPER expands through its own toString into its twelve fields, so the line can be long;
     * REFDEFPROC is printed after NUMUNIDADES rather than in declaration order.
     */
    public String toString() {
        return this.DOCPER + " / " + this.UNIDAD + " / " + this.NUMUNIDADES + " / " + 
        	   this.REFDEFPROC + " / " + this.DESCFECHALIM;
    }
}
