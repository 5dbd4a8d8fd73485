/*
 * Holds one row of the contact-type table with the same shape as the component type: a TpoPK key,
 * abbreviation, description, obsolete flag and CODWANDA, each with a getter and setter. Here
 * CODWANDA is a String, and its Campo constant is declared VARCHAR2 to match. Equality compares
 * all five fields with nulls matching only nulls, hashing uses the key or the identity hash when
 * the key is null, and cloning gives the copy a clone of the key while sharing the strings.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrTipoContacto implements Serializable,Cloneable{

	private static final long serialVersionUID = -1350563566837046330L;
	
	public static final Campo CAMPO_REFTIPOCONT= new CampoSimple("TR_TIPOS_CONTACTO.X_TCON", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA= new CampoSimple("TR_TIPOS_CONTACTO.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION= new CampoSimple("TR_TIPOS_CONTACTO.D_TIPO_CONTACTO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBSOLETO= new CampoSimple("TR_TIPOS_CONTACTO.L_OBSOLETO", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Unlike TrTipoComponente, this column is declared VARCHAR2 and backed by a String, so a code
	 * like "7" compares as text: "07" and "7" are different values.
	 */
	public static final Campo CAMPO_CODWANDA= new CampoSimple("TR_TIPOS_CONTACTO.C_NIWA", TipoCampo.TIPO_VARCHAR2);

	private TpoPK REFTIPOCONT = null;

	private String ABREVIATURA = null;

	private String DESCRIPCION = null;
    
    private String OBSOLETO = null;
    
    private String CODWANDA = null;

 

	
	public TrTipoContacto() {
	}
	
	
	public void setABREVIATURA(String abreviatura) {
		ABREVIATURA = abreviatura;
	}

    public void setCODWANDA(String codwanda) {
        CODWANDA = codwanda;
    }

	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	public void setREFTIPOCONT(TpoPK reftipocont) {
		REFTIPOCONT = reftipocont;
	}
    
        
	public String getABREVIATURA() {
		return ABREVIATURA;
	}
    
    public String getCODWANDA() {
        return CODWANDA;
    }

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public TpoPK getREFTIPOCONT() {
		return REFTIPOCONT;
	}
    
    public String getOBSOLETO() {
        return OBSOLETO;
    }

    public void setOBSOLETO(String obsoleto) {
        OBSOLETO = obsoleto;
    }
    
    /**
     * If super.clone fails, the message is printed and null is returned; otherwise only the key is
     * replaced with its clone, since every other field is an immutable string.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        try {
            obj = super.clone();
            if (REFTIPOCONT != null)
                ((TrTipoContacto)obj).setREFTIPOCONT((TpoPK) REFTIPOCONT.clone()); 
        } catch (CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }

        return obj;
    }

	


	/**
	 * Equal objects with the same non-null key get the same hash because the key is one of the
	 * fields equals compares.
	 */
	public int hashCode() {
	    return (REFTIPOCONT != null)?REFTIPOCONT.hashCode():super.hashCode();
	}
	
	/**
	 * Field order checked here is key, abbreviation, description, obsolete flag and CODWANDA; each
	 * uses the same null guard so that no equals call is made on a null field.
	 */
	@Override
	public boolean equals(Object o) {
	    
	    TrTipoContacto obj = null;
	    if (o instanceof TrTipoContacto) {
	        obj = (TrTipoContacto)o;
	    }
	    else {
	        return false;
	    }
	    
	    if (REFTIPOCONT == null) {
	        if (obj.REFTIPOCONT != null)
	            return false;
	    }
	    else 
	        if (!REFTIPOCONT.equals(obj.REFTIPOCONT))
	            return false;

        if (ABREVIATURA == null) {
            if (obj.ABREVIATURA != null)
                return false;
        }
        else 
            if (!ABREVIATURA.equals(obj.ABREVIATURA))
                return false;
        
        if (DESCRIPCION == null) {
            if (obj.DESCRIPCION != null)
                return false;
        }
        else 
            if (!DESCRIPCION.equals(obj.DESCRIPCION))
                return false;

        if (OBSOLETO == null) {
            if (obj.OBSOLETO != null)
                return false;
        }
        else 
            if (!OBSOLETO.equals(obj.OBSOLETO))
                return false;
        
        
        if (CODWANDA == null) {
            if (obj.CODWANDA != null)
                return false;
        }
        else 
            if (!CODWANDA.equals(obj.CODWANDA))
                return false;
        
        
	    
	    return true;
	}
	
    /**
     * Forwards through an Object cast so the override above runs; without the cast this call would
     * pick this same overload again and recurse without end.
     */
    public boolean equals(TrTipoContacto obj) {
        return this.equals((Object)obj);
    }

	/**
	 * Prints the fields in declaration order separated by " / ", with any null field shown as
	 * "null".
	 */
	public String toString() {
	    
		return 
		REFTIPOCONT + " / " + 
		ABREVIATURA + " / " + 
		DESCRIPCION + " / " + 
		OBSOLETO + " / " + 
		CODWANDA;
	}


}
