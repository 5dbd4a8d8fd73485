/*
 * Holds the values of one record as a serializable, cloneable value object. The public Campo
 * constants name columns, qualified by the table alias DE or TD, together with their column types,
 * and the private fields hold the values for the columns this class keeps. A caller creates an
 * empty instance, fills it through the setters and reads it back through the getters; no setter
 * checks or converts its argument. equals compares every field without failing on nulls, hashCode
 * uses only REFDOCEXP, and clone deep-copies the TpoPK keys and the TrTipoDocumento while sharing
 * the other values. toString lists the values joined by " / ".
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrDocumentoExpedienteSimple implements Serializable, Cloneable {
    /**
     * An explicit serialVersionUID fixes the stream version, so changes to the class that would
     * alter a computed UID do not on their own stop older serialized instances from being read.
     */
    private static final long serialVersionUID = -7014472042544392777L;

    /**
     * Each constant pairs a qualified column name with its TipoCampo type and is shared by all
     * instances. Where a field of the same name exists, a TIPO_NUMBER column maps to a TpoPK
     * field, a TIPO_DATE column to a Timestamp field and a TIPO_VARCHAR2 column to a String field.
     */
    public static final Campo CAMPO_REFDOCEXP = new CampoSimple("DE.X_DOEX", TipoCampo.TIPO_NUMBER);
    /**
     * This TD-qualified constant and several below have no matching field in this class, including
     * ETIQUETA, NOMBRE, DESCRIPCION, ENTRADASALIDA, INCGEN, MULTIPLE, TEXTOAUXILIAR, the L_ flags
     * from VERSIONABLE to EDITABLE, TIPOFIRMA, REFTIPODOC and REFSISTEMA. Of the values an
     * instance holds, only TIPODOC is not tied to a single column constant.
     */
    public static final Campo CAMPO_ETIQUETA = new CampoSimple("TD.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBRE = new CampoSimple("TD.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TD.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHA = new CampoSimple("DE.F_ALTA", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_PRESENTADO = new CampoSimple("DE.L_PRESENTADO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CORRECTO = new CampoSimple("DE.L_CORRECTO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHALIMITE = new CampoSimple("DE.F_LIMITE", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_ESTADO = new CampoSimple("DE.V_ESTADO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("DE.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ENTRADASALIDA = new CampoSimple("TD.V_ENT_SAL", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_INCGEN = new CampoSimple("TD.V_INC_GEN", TipoCampo.TIPO_VARCHAR2);

    public static final Campo CAMPO_REFEXPXFAS = new CampoSimple("DE.EXEF_X_EXEF", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_USUARIO = new CampoSimple("DE.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);

    public static final Campo CAMPO_FECHAFIN = new CampoSimple("DE.F_FINALIZACION", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHACADUCIDAD = new CampoSimple("DE.F_CADUCIDAD", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHAARCHIVO = new CampoSimple("DE.F_ARCHIVO", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_MULTIPLE = new CampoSimple("TD.L_MULTIPLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TEXTOAUXILIAR = new CampoSimple("TD.T_AUXILIAR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_MODOGEN = new CampoSimple("DE.V_MODOGEN", TipoCampo.TIPO_VARCHAR2);

    public static final Campo CAMPO_VERSIONABLE = new CampoSimple("TD.L_VERSIONABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REGISTRABLE = new CampoSimple("TD.L_REGISTRABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOTIFICABLE = new CampoSimple("TD.L_NOTIFICABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ADMINISTRATIVO = new CampoSimple("TD.L_ADMINISTRATIVO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_EDITABLE = new CampoSimple("TD.L_EDITABLE", TipoCampo.TIPO_VARCHAR2);

    public static final Campo CAMPO_REUTILIZABLE = new CampoSimple("DE.L_REUTILIZABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FIRMADIG = new CampoSimple("DE.L_FIRMA_DIGI", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_INFORMACIONPUBLICA = new CampoSimple("DE.L_INF_PUB", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPOFIRMA = new CampoSimple("TD.V_TIPO_FIRMA", TipoCampo.TIPO_VARCHAR2);
    
    /**
     * These hash-related columns map to plain String fields; this class never computes or checks a
     * hash and only stores what a caller sets.
     */
    public static final Campo CAMPO_CODHASH = new CampoSimple("DE.C_HASH", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODHASHDOCORIG = new CampoSimple("DE.C_HASH_DOC_ORIG", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ALGORITMOHASH = new CampoSimple("DE.C_ALGORITMO_HASH", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_VERSION = new CampoSimple("DE.T_VERSION", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFDOCEXPVERS = new CampoSimple("DE.DOEX_X_DOEX", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_INFORMADO = new CampoSimple("DE.L_INFORMADO", TipoCampo.TIPO_VARCHAR2);
    
    public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TD.X_TIDO", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("DE.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);
    /**
     * Unlike the REF constants typed TIPO_NUMBER, REFWARDA and REFWARDAANX are TIPO_VARCHAR2 and
     * their fields are Strings. As a result clone does not copy them separately, and equals
     * compares them as text.
     */
    public static final Campo CAMPO_REFWARDA = new CampoSimple("DE.REF_WARDA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFWARDAANX = new CampoSimple("DE.REF_WARDA_ANX", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFCOMPONENTE = new CampoSimple("DE.COMP_X_COMP", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBREFICHERO = new CampoSimple("DE.T_NOMB_FICHERO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FORMATO = new CampoSimple("DE.T_FORMATO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFSISTEMA = new CampoSimple("TD.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

    /**
     * A field starts null and changes only through its setter, or through clone acting on the
     * copy. The five TpoPK fields are REFDOCEXP, REFEXPXFAS, REFDOCEXPVERS, REFEXPEDIENTE and
     * REFCOMPONENTE, and clone copies each of them one by one.
     */
    private TpoPK REFDOCEXP = null;
    private Timestamp FECHA = null;
    private String PRESENTADO = null;
    private String CORRECTO = null;
    private Timestamp FECHALIMITE = null;
    private String ESTADO = null;
    private String OBSERVACIONES = null;
    private TpoPK REFEXPXFAS = null;
    private String USUARIO = null;
    /**
     * The only field that holds a TrTipoDocumento rather than a key, a string or a timestamp.
     * clone relies on that object's own clone, and equals on its own equals.
     */
    private TrTipoDocumento TIPODOC = null;
    private Timestamp FECHAFIN;
    private Timestamp FECHAARCHIVO;
    private Timestamp FECHACADUCIDAD;
    private String INFORMADO;
    private String REUTILIZABLE;
    private String FIRMADIG;

   
    private String VERSION = null;
    private TpoPK REFDOCEXPVERS;
    private String MODOGEN;
    
    private String CODHASH;     
    private String CODHASHDOCORIG ;      
    private String ALGORITMOHASH ;
    
    private TpoPK REFEXPEDIENTE; 
    private String REFWARDA;     
    private String REFWARDAANX;
    
    private TpoPK REFCOMPONENTE ; 
    private String NOMBREFICHERO ; 
    private String FORMATO ;   
    private String INFORMACIONPUBLICA;


    /**
     * Every field is a reference and already defaults to null, so a new instance holds nothing
     * until the setters are called. Until then equals treats two new instances as equal, hashCode
     * returns 0 and toString shows only null values.
     */
    public TrDocumentoExpedienteSimple() {

        this.INFORMADO = null;
        REUTILIZABLE = null;
        FIRMADIG = null;
        FECHAFIN = null;
        FECHAARCHIVO = null;
        FECHACADUCIDAD = null;
        REFDOCEXPVERS = null;
        this.MODOGEN = null;
        this.REUTILIZABLE = null;
        this.INFORMACIONPUBLICA = null;
        
    }

    
    
    /**
     * Makes a copy that shares no TpoPK key and no TrTipoDocumento with this object. The String
     * and Timestamp fields are copied by reference only.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;

        try {
            // super.clone copies every field reference as is, so the copy's String and Timestamp
            // fields point to the same objects as the original's. Strings cannot change, but a
            // Timestamp changed through setTime or setNanos after cloning shows the change in both
            // objects.
            obj = super.clone();

            // Each non-null key, and TIPODOC, is replaced in the copy by its own clone through the
            // copy's setter. A null field needs no step, because super.clone already copied the
            // null.
            if (REFDOCEXP != null)
                ((TrDocumentoExpedienteSimple) obj).setREFDOCEXP((TpoPK) REFDOCEXP.clone());
            if (REFEXPXFAS != null)
                ((TrDocumentoExpedienteSimple) obj).setREFEXPXFAS((TpoPK) REFEXPXFAS.clone());
            if (TIPODOC != null)
                ((TrDocumentoExpedienteSimple) obj).setTIPODOC((TrTipoDocumento) TIPODOC.clone());
            if(REFDOCEXPVERS != null)
                ((TrDocumentoExpedienteSimple) obj).setREFDOCEXPVERS((TpoPK) REFDOCEXPVERS.clone());
            if(REFEXPEDIENTE != null)
            	((TrDocumentoExpedienteSimple) obj).setREFEXPEDIENTE((TpoPK) REFEXPEDIENTE.clone());
            if(REFCOMPONENTE != null)
            	((TrDocumentoExpedienteSimple) obj).setREFCOMPONENTE((TpoPK) REFCOMPONENTE.clone());
        }
        catch (CloneNotSupportedException ex) {
            // A CloneNotSupportedException from super.clone or from any nested clone is caught and
            // only printed. The method then returns obj as it stands: null if super.clone failed,
            // or otherwise a copy whose later references are still shared with the original.
            System.out.println("No se pudo generar la copia del objeto");
        }

        return obj;
    }

    /**
     * Returns false for null and for any object that fails the instanceof check; an instance of a
     * subclass passes that check. It then compares every field in turn and returns false at the
     * first difference, so two objects are equal only when all fields match.
     */
    public boolean equals (Object o) {
        TrDocumentoExpedienteSimple obj = null;

        if (o instanceof TrDocumentoExpedienteSimple) {
            obj = (TrDocumentoExpedienteSimple) o;
        }
        else
            return false;

        // Each block applies the same rule: two nulls match, a null against a value does not, and
        // otherwise the field's own equals decides. The null check comes first so that a null
        // field on this object is never dereferenced.
        if (REFDOCEXP == null) {
            if (obj.REFDOCEXP != null)
                return false;
        }
        else if (!REFDOCEXP.equals(obj.REFDOCEXP))
            return false;

        // Timestamp.equals also compares nanoseconds. Two values at the same millisecond, one with
        // nanos 0 and one with nanos 500, therefore count as different and make the objects
        // unequal.
        if (FECHA == null) {
            if (obj.FECHA != null)
                return false;
        }
        else if (!FECHA.equals(obj.FECHA))
            return false;

        if (PRESENTADO == null) {
            if (obj.PRESENTADO != null)
                return false;
        }
        else if (!PRESENTADO.equals(obj.PRESENTADO))
            return false;

        if (CORRECTO == null) {
            if (obj.CORRECTO != null)
                return false;
        }
        else if (!CORRECTO.equals(obj.CORRECTO))
            return false;

        if (FECHALIMITE == null) {
            if (obj.FECHALIMITE != null)
                return false;
        }
        else if (!FECHALIMITE.equals(obj.FECHALIMITE))
            return false;

        if (ESTADO == null) {
            if (obj.ESTADO != null)
                return false;
        }
        else if (!ESTADO.equals(obj.ESTADO))
            return false;

        if (OBSERVACIONES == null) {
            if (obj.OBSERVACIONES != null)
                return false;
        }
        else if (!OBSERVACIONES.equals(obj.OBSERVACIONES))
            return false;

        if (REFEXPXFAS == null) {
            if (obj.REFEXPXFAS != null)
                return false;
        }
        else if (!REFEXPXFAS.equals(obj.REFEXPXFAS))
            return false;

        if (USUARIO == null) {
            if (obj.USUARIO != null)
                return false;
        }
        else if (!USUARIO.equals(obj.USUARIO))
            return false;

        // The cast to Object makes the compiler choose equals(Object) on TrTipoDocumento, not any
        // more specific equals overload that type may declare.
        if (TIPODOC == null) {
            if (obj.TIPODOC != null)
                return false;
        }
        else if (!TIPODOC.equals((Object) obj.TIPODOC))
            return false;
        
        if(VERSION == null){
            if (obj.VERSION != null)
                return false;
        }
        else if (!VERSION.equals(obj.VERSION))
            return false;
        
        // The empty-string value does not count as null here: "" against null returns false, and
        // "" against "" passes.
        if (this.INFORMADO == null) {
            if (obj.INFORMADO != null) {
                return false;
            }
        } else if (!this.INFORMADO.equals(obj.INFORMADO)) {
            return false;
        }
        if (REUTILIZABLE == null) {
            if (obj.REUTILIZABLE != null)
                return false;
        }
        else if (!REUTILIZABLE.equals(obj.REUTILIZABLE))
            return false;
        if (FIRMADIG == null) {
            if (obj.FIRMADIG != null)
                return false;
        }
        else if (!FIRMADIG.equals(obj.FIRMADIG))
            return false;
        
        if (FECHAFIN == null) {
            if (obj.FECHAFIN != null)
                return false;
        } else if (!FECHAFIN.equals(obj.FECHAFIN))
            return false;
        
        if (FECHAARCHIVO == null) {
            if (obj.FECHAARCHIVO != null)
                return false;
        } else if (!FECHAARCHIVO.equals(obj.FECHAARCHIVO))
            return false;        
        
        if (FECHACADUCIDAD == null) {
            if (obj.FECHACADUCIDAD != null)
                return false;
        } else if (!FECHACADUCIDAD.equals(obj.FECHACADUCIDAD))
            return false;   
        
        if (REFDOCEXPVERS== null) {
            if (obj.REFDOCEXPVERS != null)
                return false;
        }
        else if (!REFDOCEXPVERS.equals(obj.REFDOCEXPVERS))
            return false;
        if (REUTILIZABLE == null) {
            if (obj.REUTILIZABLE != null)
                return false;
        }
        else if (!REUTILIZABLE.equals(obj.REUTILIZABLE))
            return false;
        if (MODOGEN == null) {
            if (obj.MODOGEN != null)
                return false;
        }
        else if (!MODOGEN.equals(obj.MODOGEN))
            return false;
        
        if (CODHASH == null) {
            if (obj.CODHASH != null)
                return false;
        }
        else if (!CODHASH.equals(obj.CODHASH))
            return false;
        
        if (CODHASHDOCORIG == null) {
            if (obj.CODHASHDOCORIG != null)
                return false;
        }
        else if (!CODHASHDOCORIG.equals(obj.CODHASHDOCORIG))
            return false;
        
        
        if (ALGORITMOHASH == null) {
            if (obj.ALGORITMOHASH != null)
                return false;
        }
        else if (!ALGORITMOHASH.equals(obj.ALGORITMOHASH))
            return false;
        
        
        if (REFEXPEDIENTE == null) {
            if (obj.REFEXPEDIENTE != null)
                return false;
        }
        else if (!REFEXPEDIENTE.equals(obj.REFEXPEDIENTE))
            return false;
        
        if (REFWARDA == null) {
            if (obj.REFWARDA != null)
                return false;
        }
        else if (!REFWARDA.equals(obj.REFWARDA))
            return false;
        
        if (REFWARDAANX == null) {
            if (obj.REFWARDAANX != null)
                return false;
        }
        else if (!REFWARDAANX.equals(obj.REFWARDAANX))
            return false;
        
        if (REFCOMPONENTE == null) {
            if (obj.REFCOMPONENTE != null)
                return false;
        }
        else if (!REFCOMPONENTE.equals(obj.REFCOMPONENTE))
            return false;      
        
        if (NOMBREFICHERO == null) {
            if (obj.NOMBREFICHERO != null)
                return false;
        }
        else if (!NOMBREFICHERO.equals(obj.NOMBREFICHERO))
            return false;        
        
        if (FORMATO == null) {
            if (obj.FORMATO != null)
                return false;
        }
        else if (!FORMATO.equals(obj.FORMATO))
            return false;       
        
        if (INFORMACIONPUBLICA== null) {
            if (obj.INFORMACIONPUBLICA != null)
                return false;
        }
        else if (!INFORMACIONPUBLICA.equals(obj.INFORMACIONPUBLICA))
            return false;
        
        return true;
    }

    /**
     * An overload, not an override. Java picks it at compile time whenever the argument's static
     * type is TrTipoDocumentoExpedienteSimple, and it delegates so that both forms always give the
     * same answer.
     */
    @Deprecated
    public boolean equals(TrDocumentoExpedienteSimple obj) {
        return equals((Object) obj);
    }    
    
    /**
     * The getters return the stored reference itself, not a copy. A caller who mutates a returned
     * Timestamp therefore changes this object too, and the change also affects the result of
     * equals.
     */
    public String getALGORITMOHASH() {
        return ALGORITMOHASH;
    }
    public String getCODHASH() {
        return CODHASH;
    }
    public String getCODHASHDOCORIG() {
        return CODHASHDOCORIG;
    }
    public String getCORRECTO() {
        return CORRECTO;
    }
    public String getESTADO() {
        return ESTADO;
    }
    public Timestamp getFECHA() {
        return FECHA;
    }
    public Timestamp getFECHAARCHIVO() {
        return FECHAARCHIVO;
    }
    public Timestamp getFECHACADUCIDAD() {
        return FECHACADUCIDAD;
    }
    public Timestamp getFECHAFIN() {
        return FECHAFIN;
    }
    public Timestamp getFECHALIMITE() {
        return FECHALIMITE;
    }
    public String getFIRMADIG() {
        return FIRMADIG;
    }
    public String getFORMATO() {
        return FORMATO;
    }
    public String getINFORMACIONPUBLICA() {
        return INFORMACIONPUBLICA;
    } 
    
    public String getINFORMADO() {
        return this.INFORMADO;
    }
    public String getMODOGEN() {
        return MODOGEN;
    }
    public String getNOMBREFICHERO() {
        return NOMBREFICHERO;
    }
    public String getOBSERVACIONES() {
        return OBSERVACIONES;
    }
    public String getPRESENTADO() {
        return PRESENTADO;
    }
    public TpoPK getREFCOMPONENTE() {
        return REFCOMPONENTE;
    }
    public TpoPK getREFDOCEXP() {
        return REFDOCEXP;
    }
    public TpoPK getREFDOCEXPVERS() {
        return REFDOCEXPVERS;
    }
    public TpoPK getREFEXPEDIENTE() {
        return REFEXPEDIENTE;
    }
    public TpoPK getREFEXPXFAS() {
        return REFEXPXFAS;
    }
    public String getREFWARDA() {
        return REFWARDA;
    }
    public String getREFWARDAANX() {
        return REFWARDAANX;
    }
    public String getREUTILIZABLE() {
        return REUTILIZABLE;
    }
    public TrTipoDocumento getTIPODOC() {
        return TIPODOC;
    }
    public String getUSUARIO() {
        return USUARIO;
    }
    public String getVERSION() {
        return VERSION;
    }

    /**
     * Only REFDOCEXP feeds the hash. Objects that are equal have equal REFDOCEXP values, so when
     * it is set their hashes match. When it is null, the hash is 0, so equal instances still share
     * a hash.
     */
    public int hashCode() {
        return REFDOCEXP != null ? REFDOCEXP.hashCode() : 0;
    }

    /**
     * The setters store the argument as given, with no copy, trimming or check, and passing null
     * clears the field. The stored value then feeds straight into equals and toString.
     */
    public void setALGORITMOHASH(String aLGORITMOHASH) {
        ALGORITMOHASH = aLGORITMOHASH;
    }

    public void setCODHASH(String codHash) {
        CODHASH = codHash;
    }

    public void setCODHASHDOCORIG(String cODHASHDOCORIG) {
        CODHASHDOCORIG = cODHASHDOCORIG;
    }

    public void setCORRECTO(String correcto) {
        CORRECTO = correcto;
    }

    public void setESTADO(String estado) {
        ESTADO = estado;
    }
    
    public void setFECHA(Timestamp fecha) {
        FECHA = fecha;
    }
    public void setFECHAARCHIVO(Timestamp fechaarchivo) {
        FECHAARCHIVO = fechaarchivo;
    }

    public void setFECHACADUCIDAD(Timestamp fechacaducidad) {
        FECHACADUCIDAD = fechacaducidad;
    }

    public void setFECHAFIN(Timestamp fechafin) {
        FECHAFIN = fechafin;
    }

    public void setFECHALIMITE(Timestamp fechalimite) {
        FECHALIMITE = fechalimite;
    }
    public void setFIRMADIG(String firmadig) {
        FIRMADIG = firmadig;
    }
    public void setFORMATO(String formato) {
        FORMATO = formato;
    }
    public void setINFORMACIONPUBLICA(String informacionPublica) {
        INFORMACIONPUBLICA = informacionPublica;
    }

    public void setINFORMADO(String informado) {
        INFORMADO = informado;
    }

    public void setMODOGEN(String modogen) {
        MODOGEN = modogen;
    }

    public void setNOMBREFICHERO(String nombrefichero) {
        NOMBREFICHERO = nombrefichero;
    }

    public void setOBSERVACIONES(String observaciones) {
        OBSERVACIONES = observaciones;
    }

    public void setPRESENTADO(String presentado) {
        PRESENTADO = presentado;
    }
    public void setREFCOMPONENTE(TpoPK refComponente) {
        REFCOMPONENTE = refComponente;
    }

    /**
     * REFDOCEXP is the only input to hashCode. Changing it while the instance sits in a HashSet,
     * or serves as a HashMap key, leaves the instance filed under its old hash, so lookups for it
     * miss.
     */
    public void setREFDOCEXP(TpoPK refdocexp) {
        REFDOCEXP = refdocexp;
    }
    public void setREFDOCEXPVERS(TpoPK refdocexpvers) {
        REFDOCEXPVERS = refdocexpvers;
    }
    public void setREFEXPEDIENTE(TpoPK refExpediente) {
        REFEXPEDIENTE = refExpediente;
    }

    public void setREFEXPXFAS(TpoPK refexpxfas) {
        REFEXPXFAS = refexpxfas;
    }

    public void setREFWARDA(String refWarda) {
        REFWARDA = refWarda;
    }
    public void setREFWARDAANX(String refWardaAnx) {
        REFWARDAANX = refWardaAnx;
    }
    public void setREUTILIZABLE(String reutilizable) {
        REUTILIZABLE = reutilizable;
    }
    /**
     * Stores the TrTipoDocumento by reference, so later changes to that object show through
     * getTIPODOC. Only a clone made afterwards gets its own copy, through TIPODOC.clone().
     */
    public void setTIPODOC(TrTipoDocumento tipodoc) {
        TIPODOC = tipodoc;
    }
    public void setUSUARIO(String usuario) {
        USUARIO = usuario;

    }
    public void setVERSION(String version) {
        VERSION = version;
    }

    /**
     * Joins the field values with " / " in a fixed order. String concatenation prints a null field
     * as "null" and prints the TpoPK keys and TIPODOC through their own toString. For a new
     * instance the result is a run of "null" entries separated by slashes. A value that itself
     * contains " / " makes the output ambiguous to split.
     */
    public String toString() {

        return REFDOCEXP + " / " + FECHA + " / " + PRESENTADO + " / " + CORRECTO + " / " + FECHALIMITE + " / "
                + ESTADO + " / " + OBSERVACIONES + " / " + REFEXPXFAS + " / " + USUARIO + " / " + TIPODOC + " / "
                + VERSION + " / " + INFORMADO + " / " + REUTILIZABLE + " / " + FIRMADIG + " / " + FECHAFIN+ " / "+ FECHAARCHIVO + " / " + FECHACADUCIDAD + " / "+ REFDOCEXPVERS
                + " / "+ REUTILIZABLE + " / "+ MODOGEN + " /  / " + CODHASH + " / "+ CODHASHDOCORIG + " / "+ REFEXPEDIENTE + " / "+ ALGORITMOHASH + " / "+ REFWARDA
                + " / "+ REFWARDAANX + " / "+ REFCOMPONENTE + " / "+ NOMBREFICHERO + " / "+ FORMATO + " / "+ INFORMACIONPUBLICA;
    }

}
