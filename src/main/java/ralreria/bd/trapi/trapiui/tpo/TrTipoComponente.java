/*
 * Holds one row of the component-type table: a TpoPK key, abbreviation and description strings, an
 * Integer CODWANDA and an obsolete flag kept as a string, each with a getter and setter. A static
 * Campo constant per field gives its table-qualified column and type, and CAMPO_CODWANDA is
 * declared as a number to match the Integer field. Equality checks every field, hashing uses the
 * key or falls back to the identity hash when the key is null, and cloning gives the copy a clone
 * of the key. A typed equals overload forwards to the Object version, so both return the same
 * answer.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrTipoComponente implements Serializable, Cloneable{

	private static final long serialVersionUID = -2627868772910433468L;
	
	public static final Campo CAMPO_REFTIPOCOMP= new CampoSimple("TR_TIPOS_COMPONENTE.X_TICO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA= new CampoSimple("TR_TIPOS_COMPONENTE.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION= new CampoSimple("TR_TIPOS_COMPONENTE.D_TIPO_COMP", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODWANDA= new CampoSimple("TR_TIPOS_COMPONENTE.C_NIWA", TipoCampo.TIPO_NUMBER);
	/**
	 * The flag is held and compared as a plain string; nothing here interprets its value.
	 */
	public static final Campo CAMPO_OBSOLETO= new CampoSimple("TR_TIPOS_COMPONENTE.L_OBSOLETO", TipoCampo.TIPO_VARCHAR2);

	private TpoPK REFTIPOCOMP = null;

	private String ABREVIATURA = null;

	private String DESCRIPCION = null;

	private Integer CODWANDA = null;

    private String OBSOLETO = null;
	
	public TrTipoComponente() {
	}
	
	
	public void setABREVIATURA(String abreviatura) {
		ABREVIATURA = abreviatura;
	}

	public void setCODWANDA(Integer codwanda) {
		CODWANDA = codwanda;
	}

	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	public void setREFTIPOCOMP(TpoPK reftipocomp) {
		REFTIPOCOMP = reftipocomp;
	}
	
	public String getABREVIATURA() {
		return ABREVIATURA;
	}

	public Integer getCODWANDA() {
		return CODWANDA;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public TpoPK getREFTIPOCOMP() {
		return REFTIPOCOMP;
	}
    
    public String getOBSOLETO() {
        return OBSOLETO;
    }

    public void setOBSOLETO(String obsoleto) {
        OBSOLETO = obsoleto;
    }
    
    /**
     * super.clone copies all fields by reference; only the key is swapped for its clone, because
     * the strings and the Integer are immutable and can be shared.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        try {
            obj = super.clone();
            if (REFTIPOCOMP != null)
                ((TrTipoComponente)obj).setREFTIPOCOMP((TpoPK) REFTIPOCOMP.clone()); 
        } catch (CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }

        return obj;
    }

	public int hashCode() {
	    return (REFTIPOCOMP != null)?REFTIPOCOMP.hashCode():super.hashCode();
	}
	
	/**
	 * Checks key, description, abbreviation, CODWANDA and the obsolete flag, stopping at the first
	 * mismatch; CODWANDA goes through Integer.equals, so two separately boxed 7 values are equal
	 * even though == on them could be false.
	 */
	@Override
	public boolean equals(Object o) {
	    
	    TrTipoComponente obj = null;
	    if (o instanceof TrTipoComponente) {
	        obj = (TrTipoComponente)o;
	    }
	    else {
	        return false;
	    }
	    
	    if (REFTIPOCOMP == null) {
	        if (obj.REFTIPOCOMP != null)
	            return false;
	    }
	    else 
	        if (!REFTIPOCOMP.equals(obj.REFTIPOCOMP))
	            return false;

        if (DESCRIPCION == null) {
            if (obj.DESCRIPCION != null)
                return false;
        }
        else 
            if (!DESCRIPCION.equals(obj.DESCRIPCION))
                return false;
        
        if (ABREVIATURA == null) {
            if (obj.ABREVIATURA != null)
                return false;
        }
        else 
            if (!ABREVIATURA.equals(obj.ABREVIATURA))
                return false;

        if (CODWANDA == null) {
            if (obj.CODWANDA != null)
                return false;
        }
        else 
            if (!CODWANDA.equals(obj.CODWANDA))
                return false;
        
        if (OBSOLETO == null) {
            if (obj.OBSOLETO != null)
                return false;
        }
        else 
            if (!OBSOLETO.equals(obj.OBSOLETO))
                return false;
	    
	    return true;
	}
	
    /**
     * The compiler picks this overload when the argument's static type is TrTipoComponente; the
     * cast to Object sends the call to the override above instead of recursing into this method.
     */
    public boolean equals(TrTipoComponente obj) {
        return this.equals((Object)obj);
    }

	/**
	 * The obsolete flag is printed before CODWANDA, unlike the field order, e.g. null key, "AB",
	 * "D", flag "x" and code 3 give "null / AB / D / x / 3".
	 */
	public String toString() {
	    
		return 
		REFTIPOCOMP + " / " + 
		ABREVIATURA + " / " + 
		DESCRIPCION + " / " + 
		OBSOLETO + " / " + 
		CODWANDA;
	}


}
