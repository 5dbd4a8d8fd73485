/*
 * Value object for the TpoPK XNUM, the strings ANYO and SIS_ORIGEN and the Long NUMERADOR, whose
 * equals and hashCode both use all four fields with the same null handling, so the two stay
 * consistent.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

public class TrNumerador implements Serializable,Cloneable {

    private static final long serialVersionUID = 1676460053742169066L;

    private TpoPK XNUM;
    private String ANYO;
    private String SIS_ORIGEN;
    private Long NUMERADOR;

    /**
     * Every field starts as null, to be filled later through the setters.
     */
    public TrNumerador() {
        this.XNUM = null;
        this.ANYO = null;
        this.SIS_ORIGEN = null;
        this.NUMERADOR =  null;
    }
    
/**
 * Stores the given references as they are, with no copying and no null checks.
 */
public TrNumerador(TpoPK XNUM, String ANYO, String SIS_ORIGEN,
            Long NUMERADOR) {
        super();
        this.XNUM = XNUM;
        this.ANYO = ANYO;
        this.SIS_ORIGEN = SIS_ORIGEN;
        this.NUMERADOR = NUMERADOR;
    }
    
@Override
public boolean equals(Object obj) {
    if (this == obj)
        return true;
    if (obj == null)
        return false;
    // Compares exact runtime classes rather than using instanceof, so a subclass instance is never
    // equal to a plain TrNumerador.
    if (getClass() != obj.getClass())
        return false;
    TrNumerador other = (TrNumerador) obj;
    if (ANYO == null) {
        if (other.ANYO != null)
            return false;
    } else if (!ANYO.equals(other.ANYO))
        return false;
    if (SIS_ORIGEN == null) {
        if (other.SIS_ORIGEN != null)
            return false;
    } else if (!SIS_ORIGEN.equals(other.SIS_ORIGEN))
        return false;
    if (NUMERADOR == null) {
        if (other.NUMERADOR != null)
            return false;
    } else if (!NUMERADOR.equals(other.NUMERADOR))
        return false;
    if (XNUM == null) {
        if (other.XNUM != null)
            return false;
    } else if (!XNUM.equals(other.XNUM))
        return false;
    return true;
}

public String getANYO() {
    return ANYO;
}

public Long getNUMERADOR() {
    return NUMERADOR;
}

public String getSIS_ORIGEN() {
    return SIS_ORIGEN;
}

public TpoPK getXNUM() {
    return XNUM;
}

@Override
public int hashCode() {
    // Folds the four fields with the factor 31 in a fixed order, and a null field adds 0. With
    // every field null, the result goes 1, 31, 961, 29791 and ends at 923521.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((ANYO == null) ? 0 : ANYO.hashCode());
    result = prime * result
            + ((SIS_ORIGEN == null) ? 0 : SIS_ORIGEN.hashCode());
    result = prime * result + ((NUMERADOR == null) ? 0 : NUMERADOR.hashCode());
    result = prime * result + ((XNUM == null) ? 0 : XNUM.hashCode());
    return result;
}

public void setANYO(String ANYO) {
    this.ANYO = ANYO;
}

public void setNUMERADOR(Long NUMERADOR) {
    this.NUMERADOR = NUMERADOR;
}

public void setSIS_ORIGEN(String sIS_ORIGEN) {
    SIS_ORIGEN = sIS_ORIGEN;
}

public void setXNUM(TpoPK XNUM) {
    this.XNUM = XNUM;
}

@Override
public String toString() {
    return "TrNumerador [XNUM=" + XNUM + ", ANYO=" + ANYO
            + ", SIS_ORIGEN=" + SIS_ORIGEN + ", NUMERADOR=" + NUMERADOR
            + "]";
}

    
}
