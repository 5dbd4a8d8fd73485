/*
 * Holds one row of the TR_REMISIONES table as a mutable, serializable bean with thirteen nullable
 * fields: the remission and file references, origin CSV, source and target systems, entry and exit
 * register codes, environment, batch identifier and sequence, NTI version, and the remission and
 * reception timestamps. The static Campo constants name the same table's qualified columns with
 * their column types and belong to no instance. Values go in through the setters and come out
 * through the getters. clone copies the row, equals compares every field with null-safe checks,
 * and hashCode depends only on the remission reference.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Metadato para la entidad TR_REMISIONES 
 * 
 * */
public class TrRemision implements Serializable,Cloneable {
    /**
     * A fixed value keeps stored serialized instances readable after recompiling, as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 717532412631621514L;
    /*CAMPOS QUE IDENTIFICAN AL QUERY*/
    public static final Campo CAMPO_REFREMISION =
        new CampoSimple("TR_REMISIONES.X_REMI", TipoCampo.TIPO_NUMBER);
    /**
     * X_REMI above and EXPE_X_EXPE here are the only TIPO_NUMBER columns; every other column below
     * is VARCHAR2 or DATE.
     */
    public static final Campo CAMPO_REFEXPE =
        new CampoSimple("TR_REMISIONES.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_CSVORIGEN = new CampoSimple("TR_REMISIONES.C_CSV_ORIGEN", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_SISTEMAORIGEN = 
        new CampoSimple("TR_REMISIONES.T_SISTEMA_ORIGEN", TipoCampo.TIPO_VARCHAR2); 
    public static final Campo CAMPO_SISTEMADESTINO = 
        new CampoSimple("TR_REMISIONES.T_SISTEMA_DESTINO", TipoCampo.TIPO_VARCHAR2); 
    public static final Campo CAMPO_CODREGENTRADA =
            new CampoSimple("TR_REMISIONES.C_REG_ENTRADA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODREGSALIDA =
        new CampoSimple("TR_REMISIONES.C_REG_SALIDA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ENTORNO = new CampoSimple("TR_REMISIONES.T_ENTORNO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_IDENTLOTE =
        new CampoSimple("TR_REMISIONES.C_IDENT_LOTE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_SEQLOTE = new CampoSimple("TR_REMISIONES.T_SEQ_LOTE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_VERSIONNTIJA =  new CampoSimple("TR_REMISIONES.T_VERSION_NTI_JA", TipoCampo.TIPO_VARCHAR2);
    /**
     * F_REMISION and F_RECEPCION are declared as TIPO_DATE, while the instance holds their values
     * as java.sql.Timestamp.
     */
    public static final Campo CAMPO_FECHAREMISION =
        new CampoSimple("TR_REMISIONES.F_REMISION", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHARECEPCION =
        new CampoSimple("TR_REMISIONES.F_RECEPCION", TipoCampo.TIPO_DATE);
    
    /*REFERENCIA DE LA REMISION*/
    private TpoPK REFREMISION;

    /*REFERENCIA DEL EXPEDIENTE*/
    private TpoPK REFEXPEDIENTE;

    /*CSV DE ORIGEN*/
    private String CSV_ORIGEN;
    /*NOMBRE APLICACION DE ORIGEN */
    private String SISTEMA_ORIGEN;
    /*NOMBRE APLICACION DESTINO */
    private String SISTEMA_DESTINO;
    /* CODIGO DE REGISTRO DE LA ENTRADA*/
    private String COD_REG_ENTRADA = null;
    /* CODIGO DE REGISTRO DE LA SALIDA*/
    private String COD_REG_SALIDA = null;
    /*ENTORNO*/
    private String ENTORNO;
    /*FECHA DE REMISIÓN*/
    private Timestamp FECHA_REMISION;
    /*FECHA DE RECEPCIÓN */
    private Timestamp FECHA_RECPCION;
    /*IDENTIFICADOR DEL LOTE*/
    private String IDENT_LOTE;
    /*SECUENCIA DEL LOTE*/
    private String SEQ_LOTE;
    /*VERSION NTI*/
    private String VERSION_NTI_JA;

    /**
     * Leaves all thirteen fields null; the assignments repeat Java's defaults, and the two
     * register codes not listed here are already null from their declarations.
     */
    public TrRemision() {
        super();
        CSV_ORIGEN = null;
        ENTORNO = null;
        FECHA_RECPCION = null;
        FECHA_REMISION = null;
        IDENT_LOTE = null;
        REFREMISION = null;
        SEQ_LOTE = null;
        SISTEMA_DESTINO = null;
        SISTEMA_ORIGEN = null;
        VERSION_NTI_JA = null;
        REFEXPEDIENTE = null;
    }

    /**
     * Starts from Object's field-by-field copy, then replaces the two TpoPK references with their
     * own clones so the copy's keys are separate from the original's; Strings and both Timestamps
     * stay shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        try {
            obj = super.clone();
            // A null reference is skipped, so copying a fresh instance leaves both keys null.
            if (this.REFREMISION != null) {
                ((TrRemision)obj).setREFREMISION((TpoPK)REFREMISION.clone());
            }

            if (this.REFEXPEDIENTE != null) {
                ((TrRemision)obj).setREFEXPEDIENTE((TpoPK)REFEXPEDIENTE.clone());
            }
        } catch (CloneNotSupportedException ex) {
            // A CloneNotSupportedException from super.clone or from either TpoPK clone is caught
            // here and only printed to standard output, so the declared throws clause is never
            // taken from this body.
            System.out.println("No se pudo generar la copia del objeto");
        }
        // Null if super.clone failed; if a TpoPK clone failed instead, the shallow copy is
        // returned, and any key not yet replaced is still shared with the original.
        return obj;
    }

    /**
     * Two instances are equal only when all thirteen fields match, each being either null on both
     * sides or equal by its own equals; the Timestamps compare down to nanoseconds.
     */
    @Override
    public boolean equals(Object o) {
        TrRemision obj = null;
        // instanceof is false for null, so equals(null) returns false without a separate check;
        // instances of subclasses also pass this test.
        if (o instanceof TrRemision) {
            obj = (TrRemision)o;
        } else {
            return false;
        }
        /*REFREMISION*/
        if (REFREMISION == null) {
            // This pattern repeats for every field below: a null field matches only a null field,
            // otherwise the field's own equals decides, and the first mismatch returns false.
            // Example: REFREMISION null on both sides passes, while null here and set on the other
            // side returns false.
            if (obj.REFREMISION != null)
                return false;
        } else if (!REFREMISION.equals(obj.REFREMISION))
            return false;
        
        /*REFEXPEDIENTE*/
        if (REFEXPEDIENTE == null) {
            if (obj.REFEXPEDIENTE != null)
                return false;
        } else if (!REFEXPEDIENTE.equals(obj.REFEXPEDIENTE))
            return false;
        
        /*COD_REG_ENTRADA*/
        if (COD_REG_ENTRADA == null) {
            if (obj.COD_REG_ENTRADA != null)
                return false;
        } else if (!COD_REG_ENTRADA.equals(obj.COD_REG_ENTRADA))
            return false;
        /*COD_REG_SALIDA*/
        if (COD_REG_SALIDA == null) {
            if (obj.COD_REG_SALIDA != null)
                return false;
        } else if (!COD_REG_SALIDA.equals(obj.COD_REG_SALIDA))
            return false;
        /*CSV_ORIGEN*/
        if (CSV_ORIGEN == null) {
            if (obj.CSV_ORIGEN != null)
                return false;
        } else if (!CSV_ORIGEN.equals(obj.CSV_ORIGEN))
            return false;
        /*ENTORNO*/
        if (ENTORNO == null) {
            if (obj.ENTORNO != null)
                return false;
        } else if (!ENTORNO.equals(obj.ENTORNO))
            return false;
        /*F_RECEPCION*/
        if (FECHA_RECPCION == null) {
            if (obj.FECHA_RECPCION != null)
                return false;
        } else if (!FECHA_RECPCION.equals(obj.FECHA_RECPCION))
            return false;
        /*F_REMISION*/
        if (FECHA_REMISION == null) {
            if (obj.FECHA_REMISION != null)
                return false;
        } else if (!FECHA_REMISION.equals(obj.FECHA_REMISION))
            return false;
        /*C_IDENT_LOTE*/
        if (IDENT_LOTE == null) {
            if (obj.IDENT_LOTE != null)
                return false;
        } else if (!IDENT_LOTE.equals(obj.IDENT_LOTE))
            return false;
        /*T_SEQ_LOTE*/
        if (SEQ_LOTE == null) {
            if (obj.SEQ_LOTE != null)
                return false;
        } else if (!SEQ_LOTE.equals(obj.SEQ_LOTE))
            return false;
        /*SISTEMA_DESTINO*/
        if (SISTEMA_DESTINO == null) {
            if (obj.SISTEMA_DESTINO != null)
                return false;
        } else if (!SISTEMA_DESTINO.equals(obj.SISTEMA_DESTINO))
            return false;
        /*SISTEMA_ORIGEN*/
        if (SISTEMA_ORIGEN == null) {
            if (obj.SISTEMA_ORIGEN != null)
                return false;
        } else if (!SISTEMA_ORIGEN.equals(obj.SISTEMA_ORIGEN))
            return false;
        /*VERSION NTI JA*/
        if (VERSION_NTI_JA == null) {
            if (obj.VERSION_NTI_JA != null)
                return false;
        } else if (!VERSION_NTI_JA.equals(obj.VERSION_NTI_JA))
            return false;
        // Reached only after all thirteen comparisons have matched.
        return true;
    }

    /**
     * @return the COD_REG_ENTRADA
     */
    public String getCOD_REG_ENTRADA() {
        return COD_REG_ENTRADA;
    }

    /**
     * @return the COD_REG_SALIDA
     */
    public String getCOD_REG_SALIDA() {
        return COD_REG_SALIDA;
    }

    /**
     * @return the csvOrigen
     */
    public String getCSV_ORIGEN() {
        return CSV_ORIGEN;
    }

    /**
     * @return the entorno
     */
    public String getENTORNO() {
        return ENTORNO;
    }

    /**
     * @return the fechaRecpcion
     */
    public Timestamp getFECHA_RECPCION() {
        // Returns the stored Timestamp itself, so a caller that changes it also changes this
        // instance.
        return FECHA_RECPCION;
    }

    /**
     * @return the fechaRemision
     */
    public Timestamp getFECHA_REMISION() {
        return FECHA_REMISION;
    }

    /**
     * @return the identLote
     */
    public String getIDENT_LOTE() {
        return IDENT_LOTE;
    }

    /**
     * @return the refExpediente
     */
    public TpoPK getREFEXPEDIENTE() {
        return REFEXPEDIENTE;
    }

    /**
     * @return the refRemision
     */
    public TpoPK getREFREMISION() {
        return REFREMISION;
    }

    /**
     * @return the seqLote
     */
    public String getSEQ_LOTE() {
        return SEQ_LOTE;
    }

    /**
     * @return the sistemaDestino
     */
    public String getSISTEMA_DESTINO() {
        return SISTEMA_DESTINO;
    }

    /**
     * @return the sistemaOrigen
     */
    public String getSISTEMA_ORIGEN() {
        return SISTEMA_ORIGEN;
    }

    /**
     * @return the VERSION_NTI_JA
     */
    public String getVERSION_NTI_JA() {
        return VERSION_NTI_JA;
    }

    @Override
    public int hashCode() {
        // Uses only REFREMISION; when it is null, Object's identity-based hash is used instead.
        return  (REFREMISION!=null)?REFREMISION.hashCode():super.hashCode();
    }

    /**
     * @param COD_REG_ENTRADA the COD_REG_ENTRADA to set
     */
    public void setCOD_REG_ENTRADA(String COD_REG_ENTRADA) {
        this.COD_REG_ENTRADA = COD_REG_ENTRADA;
    }

    /**
     * @param COD_REG_SALIDA the COD_REG_SALIDA to set
     */
    public void setCOD_REG_SALIDA(String COD_REG_SALIDA) {
        this.COD_REG_SALIDA = COD_REG_SALIDA;
    }

    /**
     * @param csvOrigen the csvOrigen to set
     */
    public void setCSV_ORIGEN(String csvOrigen) {
        CSV_ORIGEN = csvOrigen;
    }

    /**
     * @param entorno the entorno to set
     */
    public void setENTORNO(String entorno) {
        ENTORNO = entorno;
    }

    /**
     * @param fechaRecpcion the fechaRecpcion to set
     */
    public void setFECHA_RECPCION(Timestamp fechaRecpcion) {
        // The Timestamp is kept as given, and equals later compares it including nanoseconds.
        FECHA_RECPCION = fechaRecpcion;
    }

    /**
     * @param fechaRemision the fechaRemision to set
     */
    public void setFECHA_REMISION(Timestamp fechaRemision) {
        FECHA_REMISION = fechaRemision;
    }

    /**
     * @param identLote the identLote to set
     */
    public void setIDENT_LOTE(String identLote) {
        IDENT_LOTE = identLote;
    }

    /**
     * @param refExpediente the refExpediente to set
     */
    public void setREFEXPEDIENTE(TpoPK refExpediente) {
        // The TpoPK is stored as given, not copied, so later changes to it show through this
        // instance, unlike the separate keys clone produces.
        REFEXPEDIENTE = refExpediente;
    }

    /**
     * @param refRemision the refRemision to set
     */
    public void setREFREMISION(TpoPK refRemision) {
        // Replacing the remission reference changes hashCode, so an instance used as a key in a
        // hash-based map or set should be removed before this call and re-added afterwards.
        REFREMISION = refRemision;
    }

    /**
     * @param seqLote the seqLote to set
     */
    public void setSEQ_LOTE(String seqLote) {
        SEQ_LOTE = seqLote;
    }

    /**
     * @param sistemaDestino the sistemaDestino to set
     */
    public void setSISTEMA_DESTINO(String sistemaDestino) {
        SISTEMA_DESTINO = sistemaDestino;
    }

    /**
     * @param sistemaOrigen the sistemaOrigen to set
     */
    public void setSISTEMA_ORIGEN(String sistemaOrigen) {
        SISTEMA_ORIGEN = sistemaOrigen;
    }

    /**
     * @param VERSION_NTI_JA the version_nti_ja
     */
    public void setVERSION_NTI_JA(String VERSION_NTI_JA) {
        this.VERSION_NTI_JA = VERSION_NTI_JA;
    }

    @Override
    public String toString() {
        // Joins the eleven non-date fields with " / " in a fixed order and prints "null" for unset
        // ones; the two timestamps are left out. Example: a fresh instance gives "null" eleven
        // times separated by ten " / ".
        return REFREMISION + " / " + REFEXPEDIENTE + " / " + COD_REG_ENTRADA + " / " +
            COD_REG_SALIDA + " / " + 
            CSV_ORIGEN + " / " + ENTORNO + " / " +
            IDENT_LOTE + " / " + SEQ_LOTE + " / " + SISTEMA_DESTINO + " / " +
            SISTEMA_ORIGEN + " / " + VERSION_NTI_JA;
    }
}
