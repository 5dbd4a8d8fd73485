/*
 * Holds one transition as a mutable bean: its key, a text, a type, the key of the starting phase,
 * a whole TrFase for the end phase, and an EXPFASE key. clone copies the four object fields
 * through their own clone, equals compares all six fields with null treated as a value, and
 * hashCode depends only on REFTRANSICION, so that field acts as the identity in hash-based
 * collections.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

public class TrTransicionExplorador implements Serializable, Cloneable {

	private static final long serialVersionUID = 2282162419689529650L;

    /**
     * The only field hashCode reads; changing it while the object is in a HashSet or is a HashMap
     * key leaves it in the wrong bucket.
     */
    private TpoPK REFTRANSICION = null;
    private String DESCRIPCION = null;
    /**
     * The end phase is kept as a whole TrFase, while the start phase below is kept only as its
     * TpoPK key.
     */
    private TrFase FASEFIN = null;
    private String TIPO = null;
    
    private TpoPK REFFASEINI = null;
    
    private TpoPK EXPFASE = null;



    /**
     * super.clone gives a field-by-field copy, then each non-null object field is swapped for its
     * own clone; the String fields stay shared, which is harmless as String is immutable. If a
     * nested clone throws, the message is printed and the copy is still returned with the fields
     * replaced so far.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;

        try {
            obj = super.clone();

            if (this.REFTRANSICION != null)
                ((TrTransicionExplorador) obj).setREFTRANSICION((TpoPK) this.REFTRANSICION
                        .clone());

            if (this.FASEFIN != null)
                ((TrTransicionExplorador) obj)
                        .setFASEFIN((TrFase) this.FASEFIN.clone());
            if (this.REFFASEINI!= null)
                ((TrTransicionExplorador) obj).setREFFASEINI((TpoPK) this.REFFASEINI.clone());
            if (this.EXPFASE!= null)
                ((TrTransicionExplorador) obj).setEXPFASE((TpoPK) this.EXPFASE.clone());

            
        } catch (CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }

        return obj;
    }

    /**
     * A null or any other type fails the instanceof test and gives false; a field pair matches
     * when both are null or when this side's equals accepts the other, and the first mismatch
     * returns false.
     */
    public boolean equals(Object o) {
        TrTransicionExplorador obj = null;

        if (o instanceof TrTransicionExplorador) {
            obj = (TrTransicionExplorador) o;

            if (this.REFTRANSICION == null) {
                if (obj.REFTRANSICION != null)
                    return false;
            } else if (!this.REFTRANSICION.equals(obj.REFTRANSICION))
                return false;

            if (this.DESCRIPCION == null) {
                if (obj.DESCRIPCION != null)
                    return false;
            } else if (!this.DESCRIPCION.equals(obj.DESCRIPCION))
                return false;

            // The cast to Object makes the call bind to equals(Object), not to any overload TrFase
            // may declare.
            if (this.FASEFIN == null) {
                if (obj.FASEFIN != null)
                    return false;
            } else if (!this.FASEFIN.equals((Object) obj.FASEFIN))
                return false;

            if (this.REFFASEINI == null) {
                if (obj.REFFASEINI != null)
                    return false;
            } else if (!this.REFFASEINI.equals(obj.REFFASEINI))
                return false;

            if (this.TIPO == null) {
                if (obj.TIPO != null)
                    return false;
            } else if (!this.TIPO.equals(obj.TIPO))
                return false;
            
            if (this.EXPFASE == null) {
                if (obj.EXPFASE != null)
                    return false;
            } else if (!this.EXPFASE.equals(obj.EXPFASE))
                return false;
            
            return true;
        }

        return false;

    }


    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public TpoPK getEXPFASE() {
        return EXPFASE;
    }

    public TrFase getFASEFIN() {
        return FASEFIN;
    }

    public TpoPK getREFFASEINI() {
        return REFFASEINI;
    }

    public TpoPK getREFTRANSICION() {
        return REFTRANSICION;
    }

    public String getTIPO() {
        return TIPO;
    }

    /**
     * Uses the identity hash when REFTRANSICION is null; two transitions with the same
     * REFTRANSICION but different DESCRIPCION share a hash yet are not equal.
     */
    public int hashCode() {
        if (REFTRANSICION != null)
            return REFTRANSICION.hashCode();

        return super.hashCode();
    }

    public void setDESCRIPCION(String string) {
        DESCRIPCION = string;
    }

    public void setEXPFASE(TpoPK expfase) {
        EXPFASE = expfase;
    }

    public void setFASEFIN(TrFase fase) {
        FASEFIN = fase;
    }

    public void setREFFASEINI(TpoPK refFaseIni) {
        REFFASEINI = refFaseIni;
    }

    public void setREFTRANSICION(TpoPK reftransicion) {
        REFTRANSICION = reftransicion;
    }

    public void setTIPO(String string) {
        TIPO = string;
    }

    /**
     * EXPFASE is not printed, so two objects differing only there give the same text; null fields
     * print as "null".
     */
    public String toString() {
        return REFTRANSICION + " / " + DESCRIPCION + 
        " / "+ REFFASEINI+ " / " + FASEFIN + 
        " / " + TIPO;
    }

	
}
