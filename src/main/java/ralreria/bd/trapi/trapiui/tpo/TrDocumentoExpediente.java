/*
 * Holds one row of a document record. The public static Campo constants name each column under the
 * DE alias together with its SQL type. The private fields carry one row's values, read and written
 * through plain getters and setters that neither check nor convert anything. Links to other rows
 * are kept as TpoPK keys, linked data as TrTipoDocumento and TrRegistroDocumento objects, and file
 * content and a signature report as raw byte arrays. clone starts from a field-by-field copy and
 * then gives the copy its own clone of every TpoPK key and both linked objects, while equals
 * compares nearly all fields null-safely and hashCode reads only REFDOCEXP. Setters can be called
 * in any order, and any field may be null.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;

import ralreria.bd.Campo;
import ralreria.bd.CampoExclusion;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Serializable covers every instance field, including the document bytes. Writing an instance
 * whose TIPODOC or REGISTRODOC is set succeeds only if those classes are serializable too;
 * otherwise ObjectOutputStream throws NotSerializableException. Cloneable is what lets the
 * super.clone call in clone return a copy instead of throwing.
 */
public class TrDocumentoExpediente implements Serializable, Cloneable {

    /**
     * Serialization compares this value when reading a stream, and a stream written with a
     * different value is rejected with InvalidClassException. Changing it therefore makes
     * previously serialized rows unreadable.
     */
    private static final long serialVersionUID = -2304983433640376537L;

    /*------------------------------------------------------------------------*/
    /* CAMPOS DE EXCLUSION */
    public static final CampoExclusion EXCL_FECHAFIRMA = new CampoExclusion("EXCLFECHAFIRMA");
    /**
     * These markers, like EXCL_FECHAFIRMA above, are built from a name string alone, with no
     * column type, unlike the Campo descriptors that follow.
     */
    public static final CampoExclusion EXCL_EXPFASE = new CampoExclusion("EXCLEXPFASE");
    public static final CampoExclusion EXCL_NOMBREUSU = new CampoExclusion("EXCLNOMBREUSU");
    public static final CampoExclusion EXCL_SISTEMA = new CampoExclusion("EXCLSISTEMA");
    public static final CampoExclusion EXCL_EXPEDIENTE = new CampoExclusion("EXCLEXPEDIENTE");
    public static final CampoExclusion EXCL_FECHASACUSENOTI = new CampoExclusion("EXCLFECHASACUSENOTI");

    /*------------------------------------------------------------------------*/
    /* CAMPOS DE LA TABLA */
    public static final Campo CAMPO_REFDOCEXP = new CampoSimple("DE.X_DOEX", TipoCampo.TIPO_NUMBER);
    /**
     * Each descriptor, like CAMPO_REFDOCEXP above, pairs a column name carrying the DE. prefix
     * with a TipoCampo. In SQL such a prefix resolves only when the statement has a table or alias
     * named DE. Some descriptors, such as CAMPO_ETIQUETA and CAMPO_NOMBRE, have no row field of
     * the same name.
     */
    public static final Campo CAMPO_IDENTIFICADORENI = new CampoSimple("DE.T_IDENTIFICADOR_ENI", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ETIQUETA = new CampoSimple("DE.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBRE = new CampoSimple("DE.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCRIPCION = new CampoSimple("DE.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
    /**
     * Date columns like this one are typed TIPO_DATE, while the row fields that hold them are
     * Timestamp, which also carries time of day and a nanosecond part.
     */
    public static final Campo CAMPO_FECHA = new CampoSimple("DE.F_ALTA", TipoCampo.TIPO_DATE);
    /**
     * L_ flag columns are VARCHAR2 and their row fields, PRESENTADO here, are Strings, so any text
     * value can be stored; nothing in this class limits them to two values.
     */
    public static final Campo CAMPO_PRESENTADO = new CampoSimple("DE.L_PRESENTADO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CORRECTO = new CampoSimple("DE.L_CORRECTO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHALIMITE = new CampoSimple("DE.F_LIMITE", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_ESTADO = new CampoSimple("DE.V_ESTADO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("DE.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ENTRADASALIDA = new CampoSimple("DE.V_ENT_SAL", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_INCGEN = new CampoSimple("DE.V_INC_GEN", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFEXPXFAS = new CampoSimple("DE.EXEF_X_EXEF", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_USUARIO = new CampoSimple("DE.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBREUSU = new CampoSimple("DE.NOMBRE_USU", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHAFIRMA = new CampoSimple("DE.F_FIRMA", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHAFIRMADIGITAL = new CampoSimple("DE.F_FIRMA_DIGI", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHAFIN = new CampoSimple("DE.F_FINALIZACION", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHACADUCIDAD = new CampoSimple("DE.F_CADUCIDAD", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHAARCHIVO = new CampoSimple("DE.F_ARCHIVO", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_REFFASE = new CampoSimple("DE.FASE_X_FASE", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBREFASE = new CampoSimple("DE.FASE", TipoCampo.TIPO_VARCHAR2);
    /**
     * NUMBER reference columns like this one have a TpoPK row field of matching name, REFDEFPROC
     * here, rather than a number.
     */
    public static final Campo CAMPO_REFDEFPROC = new CampoSimple("DE.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_MULTIPLE = new CampoSimple("DE.L_MULTIPLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TEXTOAUXILIAR = new CampoSimple("DE.T_AUXILIAR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_MODOGEN = new CampoSimple("DE.V_MODOGEN", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_VERSIONABLE = new CampoSimple("DE.L_VERSIONABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REGISTRABLE = new CampoSimple("DE.L_REGISTRABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOTIFICABLE = new CampoSimple("DE.L_NOTIFICABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ADMINISTRATIVO = new CampoSimple("DE.L_ADMINISTRATIVO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_EDITABLE = new CampoSimple("DE.L_EDITABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REUTILIZABLE = new CampoSimple("DE.L_REUTILIZABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FIRMADIG = new CampoSimple("DE.L_FIRMA_DIGI", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPOFIRMA = new CampoSimple("DE.V_TIPO_FIRMA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_INFORMAR = new CampoSimple("DE.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_INFORMACION_PUBLICA = new CampoSimple("DE.L_INF_PUB", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODHASH = new CampoSimple("DE.C_HASH", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODHASHDOCORIG = new CampoSimple("DE.C_HASH_DOC_ORIG", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ALGORITMOHASH = new CampoSimple("DE.C_ALGORITMO_HASH", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_VERSION = new CampoSimple("DE.T_VERSION", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFDOCEXPVERS = new CampoSimple("DE.DOEX_X_DOEX", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_INFORMADO = new CampoSimple("DE.L_INFORMADO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFTIPODOC = new CampoSimple("DE.X_TIDO", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("DE.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFWARDA = new CampoSimple("DE.REF_WARDA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFWARDAANX = new CampoSimple("DE.REF_WARDA_ANX", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFCOMPONENTE = new CampoSimple("DE.COMPDOC", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBREFICHERO = new CampoSimple("DE.T_NOMB_FICHERO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FORMATO = new CampoSimple("DE.T_FORMATO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFSISTEMA = new CampoSimple("DE.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_CODSISTEMA = new CampoSimple("DE.C_SISTEMA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCSISTEMA = new CampoSimple("DE.D_SISTEMA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CONEXBUS = new CampoSimple("DE.V_CONEX_BUS", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFCOMPINF = new CampoSimple("DE.COMP_X_COMP_INF", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFCOMPAVI = new CampoSimple("DE.COMP_X_COMP_AVI", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFCOMPGUAR = new CampoSimple("DE.COMP_X_COMP_GUAR", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFCOMPARCH = new CampoSimple("DE.COMP_X_COMP_ARCH", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFCOMPREG = new CampoSimple("DE.COMP_X_COMP_REG", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFCOMPFIRMA = new CampoSimple("DE.COMP_X_COMP_FIRMA", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFCOMPNOTI = new CampoSimple("DE.COMP_X_COMP_NOTI", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NUMEXP = new CampoSimple("DE.T_NUM_EXP", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TITULOEXP = new CampoSimple("DE.T_TITULO_EXP", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSERVACIONESEXP = new CampoSimple("DE.OBSERVEXP", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHAARCHIVOEXP = new CampoSimple("DE.F_ARCHIVO_EXP", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_ESTADOARCHIVAEXP = new CampoSimple("DE.V_ESTADO_ARCHIVA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_PROPIETARIOEXP = new CampoSimple("DE.USUPROPEXP", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFORGEXP = new CampoSimple("DE.UORG_X_UORG", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFORGENVEXP = new CampoSimple("DE.UORG_X_UORG_ENVIA", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_FECHAENTRADA = new CampoSimple("DE.F_REGISTRO_ENTRADA", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHASALIDA = new CampoSimple("DE.F_REGISTRO_SALIDA", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_NUMREGENTRADA = new CampoSimple("DE.C_REGISTRO_ENTRADA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NUMREGSALIDA = new CampoSimple("DE.C_REGISTRO_SALIDA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REMITENTE = new CampoSimple("DE.T_REMITENTE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OFICINASALIDA = new CampoSimple("DE.T_OFICINA_SAL", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ASUNTO = new CampoSimple("DE.T_ASUNTO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESTINATARIO = new CampoSimple("DE.T_DESTINATARIO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OFICINAENTRADA = new CampoSimple("DE.T_OFICINA_ENT", TipoCampo.TIPO_VARCHAR2);
    /**
     * Unlike its neighbours, this descriptor carries no DE. prefix and is typed VARCHAR2. The row
     * keeps these values as a Timestamp array in FECHASACUSENOTI.
     */
    public static final Campo CAMPO_FECHASACUSENOTI = new CampoSimple("F_ACUSE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CLASEDOCTIPODOC = new CampoSimple("DE.CLASEDOCTIPODOC", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CLASEDOC = new CampoSimple("DE.V_CLASE_DOC", TipoCampo.TIPO_VARCHAR2);
    /**
     * Names the same column, DE.T_IDENTIFICADOR_ENI, as CAMPO_IDENTIFICADORENI, so a change to
     * that column name has to be made in both constants.
     */
    public static final Campo CAMPO_IDENTENI = new CampoSimple("DE.T_IDENTIFICADOR_ENI", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NUMDOC = new CampoSimple("DE.T_NUM_DOC", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ORGANOENI = new CampoSimple("DE.T_ORGANO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NUMDOCORIGEN = new CampoSimple("DE.T_NUM_DOC_ORIG", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ESTADOELABENI = new CampoSimple("DE.ESLA_X_ESLA", TipoCampo.TIPO_NUMBER);

    /*------------------------------------------------------------------------*/
    /* CAMPOS DE LA FILA */
    private TpoPK REFDOCEXP = null;
    /**
     * REFDOCEXP above is the row's own key: hashCode reads only it, and clone gives the copy a
     * separate clone of it.
     */
    private Timestamp FECHA = null;
    /**
     * No CAMPO descriptor names a column for this value, and it is filled only through
     * setFECHA_MODIFICACION. Even so, equals compares it and toString prints it.
     */
    private Timestamp FECHA_MODIFICACION = null;
    private String PRESENTADO = null;
    private String CORRECTO = null;
    private Timestamp FECHALIMITE = null;
    private String ESTADO = null;
    private String OBSERVACIONES = null;
    private TpoPK REFEXPXFAS = null;
    private String USUARIO = null;
    private Timestamp FECHAFIRMA = null;
    /**
     * Fields from here on have no initializer. Java still starts each of them at null, the same as
     * the explicitly nulled fields above.
     */
    private Timestamp FECHAFIRMADIGITAL;
    /**
     * Held and exposed by its accessors, but equals leaves it out and toString does not print it.
     * Two rows differing only here therefore compare equal.
     */
    private String F_V_TIPO_FIRMA;
    /**
     * Linked type data. clone replaces it in the copy with the result of TIPODOC.clone(), and
     * equals compares it through TrTipoDocumento's own equals.
     */
    private TrTipoDocumento TIPODOC;
    private TrRegistroDocumento REGISTRODOC = null;
    private Timestamp FECHAFIN;
    private Timestamp FECHAARCHIVO;
    private Timestamp FECHACADUCIDAD;
    private String INFORMADO;
    private String REUTILIZABLE;
    private String FIRMADIG;
    private String VERSION;
    /**
     * A second key alongside REFDOCEXP. hashCode ignores it, but equals and clone treat it like
     * every other TpoPK field.
     */
    private TpoPK REFDOCEXPVERS;
    private String MODOGEN;
    private TpoPK REFFASE;
    private String NOMBREFASE;
    private TpoPK REFDEFPROC;
    private String NOMBREUSU;
    private String CODHASH;
    private String CODHASHDOCORIG;
    private String ALGORITMOHASH;
    private TpoPK REFEXPEDIENTE;
    private String REFWARDA;
    private String REFWARDAANX;
    private TpoPK REFCOMPONENTE;
    private String NOMBREFICHERO;
    private String FORMATO;
    /**
     * Raw file content. equals leaves it out, clone leaves the copy pointing at this same array,
     * and the accessors hand the array over without copying it.
     */
    private byte[] DOCUMENTO;
    private String NUMEXP;
    private String TITULOEXP;
    private String OBSERVACIONESEXP;
    private TpoPK REFORGEXP;
    private TpoPK REFORGENVEXP;
    private String PROPIETARIOEXP;
    // Puede haber un array de fechas de acuse de notificacion
    private Timestamp[] FECHASACUSENOTI;
    
    private String CLASEDOC;
    private String IDENTIFICADORENI;
    private String NUMDOC;
    private String ORGANOENI;
    private String NUMDOCORIGEN;
    private TpoPK REFESTADOELAB;
    /**
     * No CAMPO descriptor names a column for this key; it is read and written only through its
     * accessors. equals, clone and toString all include it.
     */
    private TpoPK REFTIPDOCENI;
    /**
     * Paired with CAMPO_INFORMACION_PUBLICA. It is the last field equals compares, and clone hands
     * the copy a new String with the same characters.
     */
    private String INFORMACIONPUBLICA;
    
    /**
     * Raw signature report bytes, handled like DOCUMENTO: not compared by equals, shared with
     * clones, and printed by toString only as an array reference.
     */
    private byte[] INFORMEFIRMA;

    /**
     * Every assignment here stores the value a reference field already starts with. A new row
     * therefore has all fields null, including those not listed, and no call is required before
     * the setters.
     */
    public TrDocumentoExpediente() {
        /* Poner a null aquellos campos que admiten nulos */
        TIPODOC = null;
        VERSION = null;
        INFORMADO = null;
        REUTILIZABLE = null;
        FIRMADIG = null;
        FECHAFIN = null;
        FECHAARCHIVO = null;
        FECHACADUCIDAD = null;
        REFDOCEXPVERS = null;
        MODOGEN = null;
        REUTILIZABLE = null;
        REFFASE = null;
        IDENTIFICADORENI = null;
        ORGANOENI = null;
        NUMDOC = null;
        NUMDOCORIGEN = null;
        REFESTADOELAB = null;
        REFTIPDOCENI = null;
        INFORMACIONPUBLICA = null;
    }

    /**
     * Returns Object and declares CloneNotSupportedException, though the body catches that
     * exception itself. Callers must cast the result to TrDocumentoExpediente.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        try {
            // Object.clone copies every field by reference. Strings, Timestamps, and arrays such
            // as DOCUMENTO and FECHASACUSENOTI start out shared between the original and the copy.
            obj = super.clone();
            // Each non-null TpoPK key, and TIPODOC and REGISTRODOC below, is replaced in the copy
            // by its own clone. Changing a key object reached through the copy then leaves the
            // original's key as it was, and null fields stay null from the shallow copy.
            if (REFDOCEXP != null) {
                ((TrDocumentoExpediente) obj).setREFDOCEXP((TpoPK) REFDOCEXP.clone());
            }
            if (REFEXPXFAS != null) {
                ((TrDocumentoExpediente) obj).setREFEXPXFAS((TpoPK) REFEXPXFAS.clone());
            }
            // The clone results are cast to TrTipoDocumento and TrRegistroDocumento, so each
            // linked class's clone must return an instance of its own class, or a
            // ClassCastException escapes this method.
            if (TIPODOC != null) {
                ((TrDocumentoExpediente) obj).setTIPODOC((TrTipoDocumento) TIPODOC.clone());
            }
            if (REGISTRODOC != null) {
                ((TrDocumentoExpediente) obj).setREGISTRODOC((TrRegistroDocumento) REGISTRODOC.clone());
            }
            if (REFDOCEXPVERS != null) {
                ((TrDocumentoExpediente) obj).setREFDOCEXPVERS((TpoPK) REFDOCEXPVERS.clone());
            }
            if (REFFASE != null) {
                ((TrDocumentoExpediente) obj).setREFFASE((TpoPK) REFFASE.clone());
            }
            if (REFDEFPROC != null) {
                ((TrDocumentoExpediente) obj).setREFDEFPROC((TpoPK) REFDEFPROC.clone());
            }
            if (REFEXPEDIENTE != null) {
                ((TrDocumentoExpediente) obj).setREFEXPEDIENTE((TpoPK) REFEXPEDIENTE.clone());
            }
            if (REFCOMPONENTE != null) {
                ((TrDocumentoExpediente) obj).setREFCOMPONENTE((TpoPK) REFCOMPONENTE.clone());
            }
            if (REFORGEXP != null) {
                ((TrDocumentoExpediente) obj).setREFORGEXP((TpoPK) REFORGEXP.clone());
            }
            if (REFORGENVEXP != null) {
                ((TrDocumentoExpediente) obj).setREFORGENVEXP((TpoPK) REFORGENVEXP.clone());
            }
            if (REFESTADOELAB != null) {
                ((TrDocumentoExpediente) obj).setREFESTADOELAB((TpoPK) REFESTADOELAB.clone());
            }
            if (REFTIPDOCENI != null) {
                ((TrDocumentoExpediente) obj).setREFTIPDOCENI((TpoPK) REFTIPDOCENI.clone());
            }
            // String is immutable, so the new String holds the same characters and compares equal;
            // the copy behaves as if the reference had been shared.
            if (INFORMACIONPUBLICA != null) {
                ((TrDocumentoExpediente) obj).setINFORMACIONPUBLICA(new String(INFORMACIONPUBLICA));
            }
        } catch (CloneNotSupportedException ex) {
            // Reached if super.clone or any of the clone calls above throws
            // CloneNotSupportedException. A message is printed to standard output and the
            // exception is not passed on to the caller.
            System.out.println("No se pudo generar la copia del objeto");
        }
        // Returns null when super.clone itself failed. When a later clone call failed, it returns
        // the copy made so far, with keys after that point still shared with the original.
        return obj;
    }

    /**
     * Two rows are equal only when every compared field is null in both or equal in both. The
     * checks run in field order and return false at the first mismatch.
     */
    public boolean equals(Object o) {
        TrDocumentoExpediente obj = null;
        // instanceof is false for null and for other classes, so those inputs fall through to
        // return false. A subclass instance passes the test and is compared on these fields.
        if (o instanceof TrDocumentoExpediente) {
            obj = (TrDocumentoExpediente) o;
            // Every block below repeats this pattern: a null field matches only a null field,
            // otherwise the field's own equals decides. Example: null against "X" returns false
            // here, while null against null moves on to the next field.
            if (REFDOCEXP == null) {
                if (obj.REFDOCEXP != null) {
                    return false;
                }
            } else if (!REFDOCEXP.equals(obj.REFDOCEXP)) {
                return false;
            }
            // Timestamp equals with a Timestamp argument also compares the nanosecond part. Two
            // values with the same milliseconds but different nanos are therefore not equal.
            if (FECHA == null) {
                if (obj.FECHA != null) {
                    return false;
                }
            } else if (!FECHA.equals(obj.FECHA)) {
                return false;
            }
            // FECHA_MODIFICACION counts toward equality even though no column descriptor names it.
            if (FECHA_MODIFICACION == null) {
                if (obj.FECHA_MODIFICACION != null) {
                    return false;
                }
            } else if (!FECHA_MODIFICACION.equals(obj.FECHA_MODIFICACION)) {
                return false;
            }
            if (PRESENTADO == null) {
                if (obj.PRESENTADO != null) {
                    return false;
                }
            } else if (!PRESENTADO.equals(obj.PRESENTADO)) {
                return false;
            }
            if (CORRECTO == null) {
                if (obj.CORRECTO != null) {
                    return false;
                }
            } else if (!CORRECTO.equals(obj.CORRECTO)) {
                return false;
            }
            if (FECHALIMITE == null) {
                if (obj.FECHALIMITE != null) {
                    return false;
                }
            } else if (!FECHALIMITE.equals(obj.FECHALIMITE)) {
                return false;
            }
            if (ESTADO == null) {
                if (obj.ESTADO != null) {
                    return false;
                }
            } else if (!ESTADO.equals(obj.ESTADO)) {
                return false;
            }
            if (OBSERVACIONES == null) {
                if (obj.OBSERVACIONES != null) {
                    return false;
                }
            } else if (!OBSERVACIONES.equals(obj.OBSERVACIONES)) {
                return false;
            }
            if (REFEXPXFAS == null) {
                if (obj.REFEXPXFAS != null) {
                    return false;
                }
            } else if (!REFEXPXFAS.equals(obj.REFEXPXFAS)) {
                return false;
            }
            if (USUARIO == null) {
                if (obj.USUARIO != null) {
                    return false;
                }
            } else if (!USUARIO.equals(obj.USUARIO)) {
                return false;
            }
            if (FECHAFIRMA == null) {
                if (obj.FECHAFIRMA != null) {
                    return false;
                }
            } else if (!FECHAFIRMA.equals(obj.FECHAFIRMA)) {
                return false;
            }
            if (FECHAFIRMADIGITAL == null) {
                if (obj.FECHAFIRMADIGITAL != null) {
                    return false;
                }
            } else if (!FECHAFIRMADIGITAL.equals(obj.FECHAFIRMADIGITAL)) {
                return false;
            }
            if (TIPODOC == null) {
                if (obj.TIPODOC != null) {
                    return false;
                }
            } else if (!TIPODOC.equals((Object) obj.TIPODOC)) {
                return false;
            }
            if (REGISTRODOC == null) {
                if (obj.REGISTRODOC != null) {
                    return false;
                }
            } else if (!REGISTRODOC.equals((Object) obj.REGISTRODOC)) {
                return false;
            }
            if (VERSION == null) {
                if (obj.VERSION != null) {
                    return false;
                }
            } else if (!VERSION.equals(obj.VERSION)) {
                return false;
            }
            if (INFORMADO == null) {
                if (obj.INFORMADO != null) {
                    return false;
                }
            } else if (!INFORMADO.equals(obj.INFORMADO)) {
                return false;
            }
            if (REUTILIZABLE == null) {
                if (obj.REUTILIZABLE != null) {
                    return false;
                }
            } else if (!REUTILIZABLE.equals(obj.REUTILIZABLE)) {
                return false;
            }
            if (FIRMADIG == null) {
                if (obj.FIRMADIG != null) {
                    return false;
                }
            } else if (!FIRMADIG.equals(obj.FIRMADIG)) {
                return false;
            }
            if (FECHAFIN == null) {
                if (obj.FECHAFIN != null) {
                    return false;
                }
            } else if (!FECHAFIN.equals(obj.FECHAFIN)) {
                return false;
            }
            if (FECHAARCHIVO == null) {
                if (obj.FECHAARCHIVO != null) {
                    return false;
                }
            } else if (!FECHAARCHIVO.equals(obj.FECHAARCHIVO)) {
                return false;
            }
            if (FECHACADUCIDAD == null) {
                if (obj.FECHACADUCIDAD != null) {
                    return false;
                }
            } else if (!FECHACADUCIDAD.equals(obj.FECHACADUCIDAD)) {
                return false;
            }
            if (REFDOCEXPVERS == null) {
                if (obj.REFDOCEXPVERS != null) {
                    return false;
                }
            } else if (!REFDOCEXPVERS.equals(obj.REFDOCEXPVERS)) {
                return false;
            }
            if (REUTILIZABLE == null) {
                if (obj.REUTILIZABLE != null) {
                    return false;
                }
            } else if (!REUTILIZABLE.equals(obj.REUTILIZABLE)) {
                return false;
            }
            if (MODOGEN == null) {
                if (obj.MODOGEN != null) {
                    return false;
                }
            } else if (!MODOGEN.equals(obj.MODOGEN)) {
                return false;
            }
            if (REFFASE == null) {
                if (obj.REFFASE != null) {
                    return false;
                }
            } else if (!REFFASE.equals(obj.REFFASE)) {
                return false;
            }
            if (NOMBREFASE == null) {
                if (obj.NOMBREFASE != null) {
                    return false;
                }
            } else if (!NOMBREFASE.equals(obj.NOMBREFASE)) {
                return false;
            }
            if (REFDEFPROC == null) {
                if (obj.REFDEFPROC != null) {
                    return false;
                }
            } else if (!REFDEFPROC.equals(obj.REFDEFPROC)) {
                return false;
            }
            if (CODHASH == null) {
                if (obj.CODHASH != null) {
                    return false;
                }
            } else if (!CODHASH.equals(obj.CODHASH)) {
                return false;
            }
            if (CODHASHDOCORIG == null) {
                if (obj.CODHASHDOCORIG != null) {
                    return false;
                }
            } else if (!CODHASHDOCORIG.equals(obj.CODHASHDOCORIG)) {
                return false;
            }
            if (ALGORITMOHASH == null) {
                if (obj.ALGORITMOHASH != null) {
                    return false;
                }
            } else if (!ALGORITMOHASH.equals(obj.ALGORITMOHASH)) {
                return false;
            }
            if (NOMBREUSU == null) {
                if (obj.NOMBREUSU != null) {
                    return false;
                }
            } else if (!NOMBREUSU.equals(obj.NOMBREUSU)) {
                return false;
            }
            if (REFEXPEDIENTE == null) {
                if (obj.REFEXPEDIENTE != null) {
                    return false;
                }
            } else if (!REFEXPEDIENTE.equals(obj.REFEXPEDIENTE)) {
                return false;
            }
            // Unlike the TpoPK keys, REFWARDA and REFWARDAANX are plain Strings and compare by
            // their characters.
            if (REFWARDA == null) {
                if (obj.REFWARDA != null) {
                    return false;
                }
            } else if (!REFWARDA.equals(obj.REFWARDA)) {
                return false;
            }
            if (REFWARDAANX == null) {
                if (obj.REFWARDAANX != null) {
                    return false;
                }
            } else if (!REFWARDAANX.equals(obj.REFWARDAANX)) {
                return false;
            }
            if (REFCOMPONENTE == null) {
                if (obj.REFCOMPONENTE != null) {
                    return false;
                }
            } else if (!REFCOMPONENTE.equals(obj.REFCOMPONENTE)) {
                return false;
            }

            if (NOMBREFICHERO == null) {
                if (obj.NOMBREFICHERO != null) {
                    return false;
                }
            } else if (!NOMBREFICHERO.equals(obj.NOMBREFICHERO)) {
                return false;
            }
            if (FORMATO == null) {
                if (obj.FORMATO != null) {
                    return false;
                }
            } else if (!FORMATO.equals(obj.FORMATO)) {
                return false;
            }

            if (NUMEXP == null) {
                if (obj.NUMEXP != null) {
                    return false;
                }
            } else if (!NUMEXP.equals(obj.NUMEXP)) {
                return false;
            }

            if (TITULOEXP == null) {
                if (obj.TITULOEXP != null) {
                    return false;
                }
            } else if (!TITULOEXP.equals(obj.TITULOEXP)) {
                return false;
            }
            if (OBSERVACIONESEXP == null) {
                if (obj.OBSERVACIONESEXP != null) {
                    return false;
                }
            } else if (!OBSERVACIONESEXP.equals(obj.OBSERVACIONESEXP)) {
                return false;
            }

            if (REFORGEXP == null) {
                if (obj.REFORGEXP != null) {
                    return false;
                }
            } else if (!REFORGEXP.equals(obj.REFORGEXP)) {
                return false;
            }
            if (REFORGENVEXP == null) {
                if (obj.REFORGENVEXP != null) {
                    return false;
                }
            } else if (!REFORGENVEXP.equals(obj.REFORGENVEXP)) {
                return false;
            }

            if (PROPIETARIOEXP == null) {
                if (obj.PROPIETARIOEXP != null) {
                    return false;
                }
            } else if (!PROPIETARIOEXP.equals(obj.PROPIETARIOEXP)) {
                return false;
            }

            // Arrays.equals needs the same length and equal elements in the same order. Example:
            // [t1, t2] against [t2, t1] is false. Null against an empty array is false because of
            // the null check above.
            if (FECHASACUSENOTI == null) {
                if (obj.FECHASACUSENOTI != null) {
                    return false;
                }
            } else if (!Arrays.equals(FECHASACUSENOTI, obj.FECHASACUSENOTI)) {
                return false;
            }

            if (CLASEDOC == null) {
                if (obj.CLASEDOC != null) {
                    return false;
                }
            } else if (!CLASEDOC.equals(obj.CLASEDOC)) {
                return false;
            }

            if (IDENTIFICADORENI == null) {
                if (obj.IDENTIFICADORENI != null) {
                    return false;
                }
            } else if (!IDENTIFICADORENI.equals(obj.IDENTIFICADORENI)) {
                return false;
            }

            if (ORGANOENI == null) {
                if (obj.ORGANOENI != null) {
                    return false;
                }
            } else if (!ORGANOENI.equals(obj.ORGANOENI)) {
                return false;
            }

            if (NUMDOC == null) {
                if (obj.NUMDOC != null) {
                    return false;
                }
            } else if (!NUMDOC.equals(obj.NUMDOC)) {
                return false;
            }

            if (NUMDOCORIGEN == null) {
                if (obj.NUMDOCORIGEN != null) {
                    return false;
                }
            } else if (!NUMDOCORIGEN.equals(obj.NUMDOCORIGEN)) {
                return false;
            }

            if (REFESTADOELAB == null) {
                if (obj.REFESTADOELAB != null) {
                    return false;
                }
            } else if (!REFESTADOELAB.equals(obj.REFESTADOELAB)) {
                return false;
            }

            if (REFTIPDOCENI == null) {
                if (obj.REFTIPDOCENI != null) {
                    return false;
                }
            } else if (!REFTIPDOCENI.equals(obj.REFTIPDOCENI)) {
                return false;
            }

            // A field added to the class takes no part in equality until a block like these is
            // added before the final return.
            if (INFORMACIONPUBLICA == null) {
                if (obj.INFORMACIONPUBLICA != null) {
                    return false;
                }
            } else if (!INFORMACIONPUBLICA.equals(obj.INFORMACIONPUBLICA)) {
                return false;
            }

            // Reached only after every compared field has matched. DOCUMENTO, INFORMEFIRMA and
            // F_V_TIPO_FIRMA never took part.
            return true;
        }
        return false;
    }

    
    /**
     * A call whose argument is statically a TrDocumentoExpediente binds to this overload instead
     * of equals(Object). Forwarding after the cast keeps both overloads giving the same answer,
     * including false for null.
     */
    @Deprecated
    public boolean equals(TrDocumentoExpediente obj) {
        return equals((Object) obj);
    }

    public String getALGORITMOHASH() {
        return ALGORITMOHASH;
    }

    public String getCLASEDOC() {
        return CLASEDOC;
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

    /**
     * Returns the stored array itself, so writes into it change this row's content directly.
     */
    public byte[] getDOCUMENTO() {
        return DOCUMENTO;
    }

    public String getESTADO() {
        return ESTADO;
    }

    public Timestamp getFECHA() {
        return FECHA;
    }

    public Timestamp getFECHA_MODIFICACION() {
        return FECHA_MODIFICACION;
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

    public Timestamp getFECHAFIRMA() {
        return FECHAFIRMA;
    }

    public Timestamp getFECHAFIRMADIGITAL() {
        return FECHAFIRMADIGITAL;
    }

    public String getF_V_TIPO_FIRMA() {
        return F_V_TIPO_FIRMA;
    }

    public Timestamp getFECHALIMITE() {
        return FECHALIMITE;
    }

    /**
     * Returns the stored array; changing an element changes what equals compares for this row.
     */
    public Timestamp[] getFECHASACUSENOTI() {
        return FECHASACUSENOTI;
    }
    
    public String getFIRMADIG() {
        return FIRMADIG;
    }

    public String getFORMATO() {
        return FORMATO;
    }

    public String getIDENTIFICADORENI() {
        return IDENTIFICADORENI;
    }

    public String getINFORMACIONPUBLICA() {
        return INFORMACIONPUBLICA;
    }

    public String getINFORMADO() {
        return INFORMADO;
    }

    public byte[] getINFORMEFIRMA() {
        return INFORMEFIRMA;
    }

    public String getMODOGEN() {
        return MODOGEN;
    }

    public String getNOMBREFASE() {
        return NOMBREFASE;
    }

    public String getNOMBREFICHERO() {
        return NOMBREFICHERO;
    }

    public String getNOMBREUSU() {
        return NOMBREUSU;
    }

    public String getNUMDOC() {
        return NUMDOC;
    }

    public String getNUMDOCORIGEN() {
        return NUMDOCORIGEN;
    }

    public String getNUMEXP() {
        return NUMEXP;
    }

    public String getOBSERVACIONES() {
        return OBSERVACIONES;
    }

    public String getOBSERVACIONESEXP() {
        return OBSERVACIONESEXP;
    }

    public String getORGANOENI() {
        return ORGANOENI;
    }

    public String getPRESENTADO() {
        return PRESENTADO;
    }

    public String getPROPIETARIOEXP() {
        return PROPIETARIOEXP;
    }

    public TpoPK getREFCOMPONENTE() {
        return REFCOMPONENTE;
    }

    public TpoPK getREFDEFPROC() {
        return REFDEFPROC;
    }

    /**
     * Returns the same key object that hashCode reads and that clone copies.
     */
    public TpoPK getREFDOCEXP() {
        return REFDOCEXP;
    }

    public TpoPK getREFDOCEXPVERS() {
        return REFDOCEXPVERS;
    }

    public TpoPK getREFESTADOELAB() {
        return REFESTADOELAB;
    }

    public TpoPK getREFEXPEDIENTE() {
        return REFEXPEDIENTE;
    }
    
    public TpoPK getREFEXPXFAS() {
        return REFEXPXFAS;
    }

    public TpoPK getREFFASE() {
        return REFFASE;
    }

    public TpoPK getREFORGENVEXP() {
        return REFORGENVEXP;
    }

    public TpoPK getREFORGEXP() {
        return REFORGEXP;
    }

    public TpoPK getREFTIPDOCENI() {
        return REFTIPDOCENI;
    }

    public String getREFWARDA() {
        return REFWARDA;
    }
    
    public String getREFWARDAANX() {
        return REFWARDAANX;
    }
    
    /**
     * Returns the linked object itself. A clone made earlier holds its own copy, so changes made
     * through this reference do not reach that clone.
     */
    public TrRegistroDocumento getREGISTRODOC() {
        return REGISTRODOC;
    }

    public String getREUTILIZABLE() {
        return REUTILIZABLE;
    }

    public TrTipoDocumento getTIPODOC() {
        return TIPODOC;
    }

    public String getTITULOEXP() {
        return TITULOEXP;
    }

    public String getUSUARIO() {
        return USUARIO;
    }

    public String getVERSION() {
        return VERSION;
    }

    /**
     * Two equal rows have equal REFDOCEXP keys, so hashing on that key alone keeps hashes in step
     * with equals when the key is set. With no key, a fixed value is returned instead.
     */
    public int hashCode() {
        // Rows with equal keys but other differing fields share a hash yet are not equal, so a
        // hash table keeps them as separate entries in one bucket. Every keyless row hashes to 0.
        return (REFDOCEXP != null) ? REFDOCEXP.hashCode() : 0;
    }

    public void setALGORITMOHASH(String aLGORITMOHASH) {
        ALGORITMOHASH = aLGORITMOHASH;
    }

    public void setCLASEDOC(String clasedoc) {
        CLASEDOC = clasedoc;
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

    /**
     * Stores the caller's array without copying, so later writes by the caller show through
     * getDOCUMENTO.
     */
    public void setDOCUMENTO(byte[] documento) {
        DOCUMENTO = documento;
    }

    public void setESTADO(String estado) {
        ESTADO = estado;
    }

    public void setFECHA(Timestamp fecha) {
        FECHA = fecha;
    }

    public void setFECHA_MODIFICACION(Timestamp fecha_modificacion) {
        FECHA_MODIFICACION = fecha_modificacion;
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

    public void setFECHAFIRMA(Timestamp fechafirma) {
        FECHAFIRMA = fechafirma;
    }

    public void setFECHAFIRMADIGITAL(Timestamp fechafirmadigital) {
        FECHAFIRMADIGITAL = fechafirmadigital;
    }

    public void setF_V_TIPO_FIRMA(String fVTipoFirma) {
        F_V_TIPO_FIRMA = fVTipoFirma;
    }

    public void setFECHALIMITE(Timestamp fechalimite) {
        FECHALIMITE = fechalimite;
    }

    /**
     * Stores the caller's array as given. A null array and an empty one are different values for
     * equals, so choose the one the comparing code expects.
     */
    public void setFECHASACUSENOTI(Timestamp[] fechasacusenoti) {
        FECHASACUSENOTI = fechasacusenoti;
    }
    
    public void setFIRMADIG(String firmadig) {
        FIRMADIG = firmadig;
    }

    public void setFORMATO(String formato) {
        FORMATO = formato;
    }

    public void setIDENTIFICADORENI(String iDENTIFICADORENI) {
        IDENTIFICADORENI = iDENTIFICADORENI;
    }

    public void setINFORMACIONPUBLICA(String informacionPublica) {
        INFORMACIONPUBLICA = informacionPublica;
    }

    public void setINFORMADO(String informado) {
        INFORMADO = informado;
    }

    /**
     * Stores the caller's array by reference, as setDOCUMENTO does.
     */
    public void setINFORMEFIRMA(byte[] informeFirma) {
        INFORMEFIRMA = informeFirma;
    }

    public void setMODOGEN(String modogen) {
        MODOGEN = modogen;
    }

    public void setNOMBREFASE(String nombreFase) {
        NOMBREFASE = nombreFase;
    }

    public void setNOMBREFICHERO(String nombrefichero) {
        NOMBREFICHERO = nombrefichero;
    }

    public void setNOMBREUSU(String nombreUsu) {
        NOMBREUSU = nombreUsu;
    }

    public void setNUMDOC(String nUMDOC) {
        NUMDOC = nUMDOC;
    }

    public void setNUMDOCORIGEN(String nUMDOCORIGEN) {
        NUMDOCORIGEN = nUMDOCORIGEN;
    }

    public void setNUMEXP(String numExp) {
        NUMEXP = numExp;
    }

    public void setOBSERVACIONES(String observaciones) {
        OBSERVACIONES = observaciones;
    }

    public void setOBSERVACIONESEXP(String observacionesExp) {
        OBSERVACIONESEXP = observacionesExp;
    }

    public void setORGANOENI(String oRGANOENI) {
        ORGANOENI = oRGANOENI;
    }

    public void setPRESENTADO(String presentado) {
        PRESENTADO = presentado;
    }

    public void setPROPIETARIOEXP(String propietarioExp) {
        PROPIETARIOEXP = propietarioExp;
    }

    public void setREFCOMPONENTE(TpoPK refComponente) {
        REFCOMPONENTE = refComponente;
    }

    public void setREFDEFPROC(TpoPK refDefProc) {
        REFDEFPROC = refDefProc;
    }

    /**
     * Changing the key changes hashCode. A row held in a HashSet or used as a HashMap key must be
     * removed before this call and added again after, or lookups will miss it.
     */
    public void setREFDOCEXP(TpoPK refdocexp) {
        REFDOCEXP = refdocexp;
    }

    public void setREFDOCEXPVERS(TpoPK refdocexpvers) {
        REFDOCEXPVERS = refdocexpvers;
    }

    public void setREFESTADOELAB(TpoPK eSTADOELAB) {
        REFESTADOELAB = eSTADOELAB;
    }
    
    public void setREFEXPEDIENTE(TpoPK refExpediente) {
        REFEXPEDIENTE = refExpediente;
    }
    
    /**
     * Any TpoPK key set through these setters is cloned by clone and compared by equals; only
     * REFDOCEXP also affects hashCode.
     */
    public void setREFEXPXFAS(TpoPK refexpxfas) {
        REFEXPXFAS = refexpxfas;
    }

    public void setREFFASE(TpoPK reffase) {
        REFFASE = reffase;
    }

    public void setREFORGENVEXP(TpoPK refOrgEnvExp) {
        REFORGENVEXP = refOrgEnvExp;
    }

    public void setREFORGEXP(TpoPK refOrgExp) {
        REFORGEXP = refOrgExp;
    }

    public void setREFTIPDOCENI(TpoPK reftipdoceni) {
        REFTIPDOCENI = reftipdoceni;
    }

    public void setREFWARDA(String refWarda) {
        REFWARDA = refWarda;
    }

    public void setREFWARDAANX(String refWardaAnx) {
        REFWARDAANX = refWardaAnx;
    }
    
    /**
     * Stored by reference; clone later gives the copy its own clone of whatever object is set
     * here.
     */
    public void setREGISTRODOC(TrRegistroDocumento registrodoc) {
        REGISTRODOC = registrodoc;
    }

    public void setREUTILIZABLE(String reutilizable) {
        REUTILIZABLE = reutilizable;
    }

    public void setTIPODOC(TrTipoDocumento tipodoc) {
        TIPODOC = tipodoc;
    }

    public void setTITULOEXP(String tituloExp) {
        TITULOEXP = tituloExp;
    }

    public void setUSUARIO(String usuario) {
        USUARIO = usuario;
    }

    public void setVERSION(String version) {
        VERSION = version;
    }

    /**
     * Joins the field values with " / " in a fixed order. Null fields print as null, and the byte
     * arrays and FECHASACUSENOTI print as array type and identity hash, not their contents.
     */
    public String toString() {
        // REUTILIZABLE appears twice, an empty slot follows DOCUMENTO, and F_V_TIPO_FIRMA is
        // absent, so positions in the output do not map one to one onto the fields.
        return REFDOCEXP + " / " + FECHA + " / " + FECHA_MODIFICACION + " / " + PRESENTADO + " / " + CORRECTO + " / " + FECHALIMITE + " / " + ESTADO + " / " + OBSERVACIONES + " / " + REFEXPXFAS + " / " + USUARIO
                + " / " + FECHAFIRMA + " / " + FECHAFIRMADIGITAL + " / " + TIPODOC + " / " + REGISTRODOC + " / " + VERSION + " / " + INFORMADO + " / " + REUTILIZABLE + " / " + FIRMADIG + " / " + FECHAFIN
                + " / " + FECHAARCHIVO + " / " + FECHACADUCIDAD + " / " + REFDOCEXPVERS + " / " + REUTILIZABLE + " / " + MODOGEN + " / " + REFFASE + " / " + NOMBREFASE + " / " + REFDEFPROC + " / " + NOMBREUSU
                + " / " + CODHASH + " / " + CODHASHDOCORIG + " / " + REFEXPEDIENTE + " / " + ALGORITMOHASH + " / " + REFWARDA + " / " + REFWARDAANX + " / " + REFCOMPONENTE + " / " + NOMBREFICHERO + " / "
                + FORMATO + " / " + DOCUMENTO + " /  / " + NUMEXP
                + " / " + TITULOEXP + " / " + OBSERVACIONESEXP + " / " + REFORGEXP + " / " + REFORGENVEXP
                + " / " + PROPIETARIOEXP + " / " + FECHASACUSENOTI + " / " + CLASEDOC + " / " + IDENTIFICADORENI
                + " / " + ORGANOENI + " / " + NUMDOCORIGEN + " / " + NUMDOC + " / " + REFESTADOELAB
                + " / " + REFTIPDOCENI + " / " + INFORMACIONPUBLICA + " / " + INFORMEFIRMA;
    }
}
