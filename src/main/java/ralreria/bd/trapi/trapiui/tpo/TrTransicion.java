/*
 * Holds one transition row as a serializable, cloneable value object. Its public Campo constants
 * name the columns a query reads to fill it. Callers fill it through the setters, compare
 * instances with equals and copy them with clone, which duplicates every reference-typed member
 * except PLAZO so the copy's nested objects can change without touching the source. Equality
 * checks ten fields while hashCode looks only at REFTRANSICION, so an instance kept in a
 * hash-based collection should have that key set before insertion and left unchanged afterwards.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrTransicion implements Serializable, Cloneable {

    /**
     * Fixed stream identifier; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2282162419689529650L;

    /**
     * Each constant pairs a column reference with its TipoCampo type; the T, TA and TE prefixes
     * are table aliases, so these names only resolve in a query that defines those aliases.
     */
    public static final Campo CAMPO_REFTRANSICION = new CampoSimple("T.X_TRAN", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_ETIQUETA = new CampoSimple("T.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCRIPCION = new CampoSimple("T.D_TRANSICION", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFTIPOACTO = new CampoSimple("TA.X_TIAC", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_ABREVTIPOACTO = new CampoSimple("TA.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCTIPOACTO = new CampoSimple("TA.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ETIQUETALARGA = new CampoSimple("T.T_ETIQ_LARGA", TipoCampo.TIPO_VARCHAR2);

    public static final Campo CAMPO_TIPO = new CampoSimple("T.V_TIPO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCFECHA = new CampoSimple("T.D_FECHA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFFASEFIN = new CampoSimple("T.FASE_X_FASE_FIN", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFFASEINI = new CampoSimple("T.FASE_X_FASE_INI", TipoCampo.TIPO_NUMBER);
    /**
     * Of the TE-prefixed columns, only TRAN_X_TRAN_PROV and N_NUM_MAX have a matching field here;
     * unit, unit count and limit date have no field of their own in this class.
     */
    public static final Campo CAMPO_UNIDAD = new CampoSimple("TE.V_UNIDAD", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NUMUNIDADES = new CampoSimple("TE.N_UNIDADES", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_DESCFECHALIMITE = new CampoSimple("TE.D_FECHA_LIMITE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFTRANPROV = new CampoSimple("TE.TRAN_X_TRAN_PROV", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NUMMAX = new CampoSimple("TE.N_NUM_MAX", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_ORDEN = new CampoSimple("T.N_ORDEN", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_INFORMARBUS = new CampoSimple("T.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFTRANSICIONPADRE = new CampoSimple("T.TRAN_X_TRAN", TipoCampo.TIPO_NUMBER);

    /**
     * Transition key: the first thing equals compares and the only input to hashCode.
     */
    private TpoPK REFTRANSICION = null;
    private String ETIQUETA = null;
    private String DESCRIPCION = null;
    private TrTipoActo TIPOACTO = null;
    private TrFase FASEFIN = null;
    private String ETIQUETALARGA = null;

    private String TIPO;
    private String DESCFECHA;
    /**
     * PLAZO is left out of equals and is not deep-copied, so a clone shares the same TrPlazo
     * instance with its source.
     */
    private TrPlazo PLAZO;
    private TpoPK REFTRANPROV;
    private Integer NUMMAX;
    private Integer ORDEN;
    private String INFORMARBUS = null;
    private TpoPK REFFASEINI;
    private TpoPK REFTRANSICIONPADRE;

    /**
     * Each assignment repeats Java's default of null, so every field of a new instance starts null
     * and equals treats two fresh instances as equal.
     */
    public TrTransicion() {
        ORDEN = null;
        PLAZO = null;
        NUMMAX = null;
        REFTRANPROV = null;
        DESCFECHA = null;
    }

    /**
     * Starts from Object's field-by-field copy, then replaces the key references and the nested
     * TIPOACTO and FASEFIN with their own clones. Strings and Integers stay shared because they
     * are immutable. PLAZO stays shared, as noted on its field.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        try {
            obj = super.clone();
            if (REFTRANSICION != null)
                ((TrTransicion) obj).setREFTRANSICION((TpoPK) REFTRANSICION.clone());
            if (TIPOACTO != null)
                ((TrTransicion) obj).setTIPOACTO((TrTipoActo) TIPOACTO.clone());
            if (FASEFIN != null)
                ((TrTransicion) obj).setFASEFIN((TrFase) FASEFIN.clone());
            if (REFTRANPROV != null)
                ((TrTransicion) obj).setREFTRANPROV((TpoPK) REFTRANPROV.clone());
            if (REFFASEINI != null)
                ((TrTransicion) obj).setREFFASEINI((TpoPK) REFFASEINI.clone());
            if (REFTRANSICIONPADRE != null)
                ((TrTransicion) obj).setREFTRANSICIONPADRE((TpoPK) REFTRANSICIONPADRE.clone());

        } catch (CloneNotSupportedException ex) {
            // The exception is swallowed. The method returns whatever obj holds at that point:
            // null if super.clone itself failed, or a copy whose fields are replaced only up to
            // the clone that threw.
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
    }

    /**
     * Each field is compared in turn and two nulls count as a match. For example, two instances
     * with the same key and labels but different ORDEN still compare equal, because ETIQUETALARGA,
     * DESCFECHA, PLAZO, ORDEN and INFORMARBUS are never checked. A null or foreign-typed argument
     * fails instanceof and yields false.
     */
    public boolean equals(Object o) {
        TrTransicion obj = null;
        if (o instanceof TrTransicion) {
            obj = (TrTransicion) o;
            if (REFTRANSICION == null) {
                if (obj.REFTRANSICION != null)
                    return false;
            } else if (!REFTRANSICION.equals(obj.REFTRANSICION))
                return false;
            if (ETIQUETA == null) {
                if (obj.ETIQUETA != null)
                    return false;
            } else if (!ETIQUETA.equals(obj.ETIQUETA))
                return false;
            if (DESCRIPCION == null) {
                if (obj.DESCRIPCION != null)
                    return false;
            } else if (!DESCRIPCION.equals(obj.DESCRIPCION))
                return false;
            if (TIPOACTO == null) {
                if (obj.TIPOACTO != null)
                    return false;
            } else if (!TIPOACTO.equals((Object) obj.TIPOACTO))
                return false;
            if (FASEFIN == null) {
                if (obj.FASEFIN != null)
                    return false;
            } else if (!FASEFIN.equals((Object) obj.FASEFIN))
                return false;
            if (NUMMAX == null) {
                if (obj.NUMMAX != null)
                    return false;
            } else if (!NUMMAX.equals(obj.NUMMAX))
                return false;
            if (REFTRANPROV == null) {
                if (obj.REFTRANPROV != null)
                    return false;
            } else if (!REFTRANPROV.equals(obj.REFTRANPROV))
                return false;

            if (TIPO == null) {
                if (obj.TIPO != null)
                    return false;
            } else if (!TIPO.equals(obj.TIPO))
                return false;
            if (REFFASEINI == null) {
                if (obj.REFFASEINI != null)
                    return false;
            } else if (!REFFASEINI.equals(obj.REFFASEINI))
                return false;
            if (REFTRANSICIONPADRE == null) {
                if (obj.REFTRANSICIONPADRE != null)
                    return false;
            } else if (!REFTRANSICIONPADRE.equals(obj.REFTRANSICIONPADRE))
                return false;

            return true;
        }
        return false;
    }

    /**
     * Overload for arguments typed statically as TrTransicion; it forwards to equals(Object), so
     * both signatures give the same answer.
     */
    public boolean equals(TrTransicion obj) {
        return equals((Object) obj);
    }

    public String getDESCFECHA() {
        return DESCFECHA;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public String getETIQUETA() {
        return ETIQUETA;
    }

    public String getETIQUETALARGA() {
        return ETIQUETALARGA;
    }

    public TrFase getFASEFIN() {
        return FASEFIN;
    }

    public String getINFORMARBUS() {
        return INFORMARBUS;
    }

    public Integer getNUMMAX() {
        return NUMMAX;
    }

    public Integer getORDEN() {
        return ORDEN;
    }

    public TrPlazo getPLAZO() {
        return PLAZO;
    }

    public TpoPK getREFFASEINI() {
        return REFFASEINI;
    }

    public TpoPK getREFTRANPROV() {
        return REFTRANPROV;
    }

    public TpoPK getREFTRANSICION() {
        return REFTRANSICION;
    }

    public TpoPK getREFTRANSICIONPADRE() {
        return REFTRANSICIONPADRE;
    }

    public String getTIPO() {
        return TIPO;
    }

    public TrTipoActo getTIPOACTO() {
        return TIPOACTO;
    }

    /**
     * With a key present, returns the key's hash, which equal instances share because equals
     * compares that key. Without a key, it falls back to Object's identity hash.
     */
    public int hashCode() {
        return (REFTRANSICION != null ? REFTRANSICION.hashCode() : super.hashCode());
    }

    public void setDESCFECHA(String descFecha) {
        DESCFECHA = descFecha;
    }

    public void setDESCRIPCION(String descripcion) {
        DESCRIPCION = descripcion;
    }

    public void setETIQUETA(String etiqueta) {
        ETIQUETA = etiqueta;
    }

    public void setETIQUETALARGA(String etiquetalarga) {
        ETIQUETALARGA = etiquetalarga;
    }

    public void setFASEFIN(TrFase fasefin) {
        FASEFIN = fasefin;
    }

    public void setINFORMARBUS(String informarbus) {
        INFORMARBUS = informarbus;
    }

    public void setNUMMAX(Integer nummax) {
        NUMMAX = nummax;
    }

    public void setORDEN(Integer orden) {
        ORDEN = orden;
    }

    public void setPLAZO(TrPlazo plazo) {
        PLAZO = plazo;
    }

    public void setREFFASEINI(TpoPK refFaseIni) {
        REFFASEINI = refFaseIni;
    }

    public void setREFTRANPROV(TpoPK reftranprov) {
        REFTRANPROV = reftranprov;
    }

    public void setREFTRANSICION(TpoPK reftransicion) {
        REFTRANSICION = reftransicion;
    }

    public void setREFTRANSICIONPADRE(TpoPK refTransicionPadre) {
        REFTRANSICIONPADRE = refTransicionPadre;
    }

    public void setTIPO(String tipo) {
        TIPO = tipo;
    }

    public void setTIPOACTO(TrTipoActo tipoacto) {
        TIPOACTO = tipoacto;
    }

    /**
     * Joins the fields with " / ", and null fields print as the text null. DESCFECHA is not part
     * of the output.
     */
    public String toString() {
        return REFTRANSICION + " / " + ETIQUETA + " / " + DESCRIPCION + " / " + TIPOACTO + " / "
                + " / " + REFFASEINI + FASEFIN + " / " + ETIQUETALARGA + " / " + INFORMARBUS + " / "
                + ORDEN + " / " + PLAZO + " / " + NUMMAX + " / " + REFTRANPROV + " / " + TIPO + " / " + REFTRANSICIONPADRE;
    }

}
