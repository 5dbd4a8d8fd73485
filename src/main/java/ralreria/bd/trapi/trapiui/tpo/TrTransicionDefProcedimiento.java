/*
 * Ties a TrTransicion to a procedure definition (DEFPROC), a parent-phase key, a maximum count and
 * a provisional-transition key. It also exposes Campo constants for the transition, phase,
 * metaphase and per-evolution-type tables a query reads to fill it. clone copies every
 * reference-typed field through that type's own clone, reusing TrTransicion.clone for the nested
 * transition. equals compares all five fields, and hashCode comes entirely from the nested
 * transition.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrTransicionDefProcedimiento implements Serializable,Cloneable {
    
    /**
     * Fixed stream identifier; changing it breaks deserialization of instances written under the
     * old value.
     */
    private static final long serialVersionUID = 8145480761143158879L;

    /**
     * These constants use full table names rather than aliases, so they match a query that selects
     * from TR_TRANSICIONES, TR_FASES, TR_METAFASES and TR_TRANSICIONES_X_TIPOS_EVOLS under those
     * names.
     */
    public static final Campo  CAMPO_REFTRANSICION           = new CampoSimple( "TR_TRANSICIONES.X_TRAN", TipoCampo.TIPO_NUMBER);
    public static final Campo  CAMPO_ETIQUETA                = new CampoSimple( "TR_TRANSICIONES.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo  CAMPO_DESCRIPCION             = new CampoSimple( "TR_TRANSICIONES.D_TRANSICION", TipoCampo.TIPO_VARCHAR2);
    public static final Campo  CAMPO_REFTIPOACTO             = new CampoSimple( "TR_TRANSICIONES.TIAC_X_TIAC", TipoCampo.TIPO_NUMBER);
    public static final Campo  CAMPO_TIPO                    = new CampoSimple( "TR_TRANSICIONES.V_TIPO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo  CAMPO_INFORMARTRANS           = new CampoSimple( "TR_TRANSICIONES.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo  CAMPO_DESCFECHA               = new CampoSimple( "TR_TRANSICIONES.D_FECHA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo  CAMPO_ORDEN                   = new CampoSimple( "TR_TRANSICIONES.N_ORDEN", TipoCampo.TIPO_NUMBER);
    public static final Campo  CAMPO_ETIQUETALARGA           = new CampoSimple( "TR_TRANSICIONES.T_ETIQ_LARGA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo  CAMPO_REFFASEINI              = new CampoSimple( "TR_TRANSICIONES.FASE_X_FASE_INI", TipoCampo.TIPO_NUMBER);
    public static final Campo  CAMPO_REFTRANSICIONPADRE      = new CampoSimple( "TR_TRANSICIONES.TRAN_X_TRAN", TipoCampo.TIPO_NUMBER);
    // Fase
    public static final Campo  CAMPO_REFFASE                 = new CampoSimple( "TR_TRANSICIONES.FASE_X_FASE_FIN", TipoCampo.TIPO_NUMBER);   
    /**
     * Phase columns; the phase is reached through TR_TRANSICIONES.FASE_X_FASE_FIN, named by
     * CAMPO_REFFASE just above.
     */
    public static final Campo  CAMPO_FASE                    = new CampoSimple( "TR_FASES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo  CAMPO_REFSTMAFASE              = new CampoSimple( "TR_FASES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
    public static final Campo  CAMPO_DESCFASE                = new CampoSimple( "TR_FASES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
    public static final Campo  CAMPO_INFORMARFASE            = new CampoSimple( "TR_FASES.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo  CAMPO_ORDENFASE               = new CampoSimple( "TR_FASES.N_ORDEN", TipoCampo.TIPO_NUMBER);
    public static final Campo  CAMPO_TEXTOAUXILIARFASE       = new CampoSimple( "TR_FASES.T_AUXILIAR", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo  CAMPO_REFDEFPROCREUT          = new CampoSimple( "TR_FASES.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER );
    // Metafase
    public static final Campo  CAMPO_METAFASE                = new CampoSimple( "TR_METAFASES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    /**
     * Read from TR_FASES, not TR_METAFASES: it is the phase's link column to its metaphase.
     */
    public static final Campo  CAMPO_REFMETAFASE             = new CampoSimple( "TR_FASES.META_X_META", TipoCampo.TIPO_NUMBER);
    public static final Campo  CAMPO_REFSTMAMETAFASE         = new CampoSimple( "TR_METAFASES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
    public static final Campo  CAMPO_DESCMETAFASE            = new CampoSimple( "TR_METAFASES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
    public static final Campo  CAMPO_INFORMARMETAFASE        = new CampoSimple( "TR_METAFASES.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo  CAMPO_ORDENMETAFASE           = new CampoSimple( "TR_METAFASES.N_ORDEN", TipoCampo.TIPO_NUMBER);
    // Transicion por tipo de evolucion
    public static final Campo CAMPO_NUMMAX                  = new CampoSimple( "TR_TRANSICIONES_X_TIPOS_EVOLS.N_NUM_MAX", TipoCampo.TIPO_NUMBER);
    /**
     * Of the per-evolution-type columns, only N_NUM_MAX and TRAN_X_TRAN_PROV map onto fields of
     * this class.
     */
    public static final Campo CAMPO_UNIDAD                  = new CampoSimple( "TR_TRANSICIONES_X_TIPOS_EVOLS.V_UNIDAD", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NUMUNIDADES             = new CampoSimple( "TR_TRANSICIONES_X_TIPOS_EVOLS.N_UNIDADES", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_DESCFECHALIM            = new CampoSimple( "TR_TRANSICIONES_X_TIPOS_EVOLS.D_FECHA_LIMITE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFTRANPROV             = new CampoSimple( "TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN_PROV", TipoCampo.TIPO_NUMBER);
     
    /**
     * Nested transition; its equals and hashCode decide this object's equality and hash.
     */
    private TrTransicion TRANSICION     = null;
    private TpoPK REFFASEPADRE   = null;
    private TrDefProcedimiento DEFPROC     = null;
    private Integer NUMMAX         = null;
    private TpoPK REFTRANPROV   = null;


    
    /**
     * Starts from Object's shallow copy, then gives the copy its own nested transition,
     * parent-phase key, procedure definition and provisional key. NUMMAX stays shared because
     * Integer is immutable.
     */
    public Object clone() throws CloneNotSupportedException{
        Object obj=null;
        try{
            obj=super.clone();
            // TrTransicion.clone catches its own exception and may return null or a partial copy.
            // Whatever it returns is stored as is.
            if (TRANSICION!=null) ((TrTransicionDefProcedimiento)obj).setTRANSICION((TrTransicion)TRANSICION.clone());
            if (REFFASEPADRE!=null) ((TrTransicionDefProcedimiento)obj).setREFFASEPADRE((TpoPK)REFFASEPADRE.clone());
            if (DEFPROC!=null) ((TrTransicionDefProcedimiento)obj). setDEFPROC((TrDefProcedimiento)DEFPROC.clone()  );
            if (REFTRANPROV!=null) ((TrTransicionDefProcedimiento)obj). setREFTRANPROV((TpoPK)REFTRANPROV.clone()  );
        }catch(CloneNotSupportedException ex){ 
            // The exception is swallowed and obj is returned as it stands: null if super.clone
            // failed, otherwise a copy updated only up to the clone that threw.
            System.out.println("No se pudo generar la copia del objeto");
        } 
        return obj;
    }
    
    /**
     * Compares the five fields in order, with two nulls counting as a match. A null or
     * foreign-typed argument fails instanceof and returns false.
     */
    public boolean equals(Object o){
        TrTransicionDefProcedimiento obj;
        if (o instanceof TrTransicionDefProcedimiento){
            obj=(TrTransicionDefProcedimiento)o;
            if (TRANSICION== null){
                if (obj.TRANSICION != null) return false;
            }else {
                // Delegates to TrTransicion.equals, so differences in the fields that method
                // ignores, such as ORDEN or PLAZO, do not make two wrappers unequal.
                if (!TRANSICION.equals((Object)obj.TRANSICION)) return false;
            }
            if (REFFASEPADRE== null){
                if (obj.REFFASEPADRE != null) return false;
            }else {
                if (!REFFASEPADRE.equals(obj.REFFASEPADRE)) return false;
            }
            if (DEFPROC== null){
                if (obj.DEFPROC != null) return false;
            }else {
                if (!DEFPROC.equals((Object)obj.DEFPROC)) return false;
            }
            if (NUMMAX== null){
                if (obj.NUMMAX != null) return false;
            }else {
                if (!NUMMAX.equals(obj.NUMMAX)) return false;
            }
            if (REFTRANPROV== null){
                if (obj.REFTRANPROV != null) return false;
            }else {
                if (!REFTRANPROV.equals(obj.REFTRANPROV)) return false;
            }
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Overload for statically typed arguments; it forwards to equals(Object) so both signatures
     * agree.
     */
    public boolean equals(TrTransicionDefProcedimiento obj){
        return equals((Object)obj);
    }
    
    public TrDefProcedimiento getDEFPROC() {
        return DEFPROC;
    }
    
    public Integer getNUMMAX() {
        return NUMMAX;
    }
    
    public TpoPK getREFFASEPADRE() {
        return REFFASEPADRE;
    }
    
    public TpoPK getREFTRANPROV() {
        return REFTRANPROV;
    }
    
    public TrTransicion getTRANSICION() {
        return TRANSICION;
    }
    
    /**
     * Uses the nested transition's hash, which is the transition key's hash when that key is set.
     * Without a nested transition, it falls back to Object's identity hash. Equal wrappers have
     * equal transitions, so they share a hash whenever that key is present.
     */
    public int hashCode(){
        return (TRANSICION != null ? TRANSICION.hashCode(): super.hashCode());
    }
    
    public void setDEFPROC(TrDefProcedimiento defproc) {
        DEFPROC = defproc;
    }
    
    public void setNUMMAX(Integer nummax) {
        NUMMAX = nummax;
    }
    
    public void setREFFASEPADRE(TpoPK reffasepadre) {
        REFFASEPADRE = reffasepadre;
    }
    
    public void setREFTRANPROV(TpoPK reftranprov) {
        REFTRANPROV = reftranprov;
    }
    
    public void setTRANSICION(TrTransicion transicion) {
        TRANSICION = transicion;
    }
    
    /**
     * Joins the fields with " / ", and nulls print as null. The nested transition and DEFPROC
     * contribute their own toString text.
     */
    public String toString(){
        return TRANSICION+" / "+REFFASEPADRE+" / "+NUMMAX+" / "+REFTRANPROV+" / "+DEFPROC;
    }
    
}
