/*
 * Holds one row of the certificate-type table as a mutable bean: a key wrapped in TpoPK plus four
 * string columns, each with a plain getter and setter. One static Campo constant per field pairs
 * the table-qualified column name with its column type. Equality compares all five fields, hashing
 * uses the key alone, and cloning gives the copy the result of the key's clone while the immutable
 * strings stay shared.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrTipoCertificado implements Serializable,Cloneable{

	private static final long serialVersionUID = 8311717578298678357L;
	
	/**
	 * The constants are static and final and shared by every instance; only X_TPCR is declared as
	 * a number, the other four as VARCHAR2.
	 */
	public static final Campo CAMPO_REFTIPOCERT= new CampoSimple("TR_TIPOS_CERTIF.X_TPCR", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBRE= new CampoSimple("TR_TIPOS_CERTIF.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION= new CampoSimple("TR_TIPOS_CERTIF.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_URL= new CampoSimple("TR_TIPOS_CERTIF.T_URL_CONSULTA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CLASE= new CampoSimple("TR_TIPOS_CERTIF.T_CLASE_IMPLEM", TipoCampo.TIPO_VARCHAR2);
    
    private TpoPK REFTIPOCERT = null;
    
    private String NOMBRE = null;
    
    private String DESCRIPCION = null;
    
    private String URL = null;
    
    private String CLASE = null;	


    public String getCLASE() {
        return CLASE;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public String getNOMBRE() {
        return NOMBRE;
    }

    public TpoPK getREFTIPOCERT() {
        return REFTIPOCERT;
    }

    public String getURL() {
        return URL;
    }

    public void setCLASE(String class_implem) {
        CLASE = class_implem;
    }

    public void setDESCRIPCION(String descripcion) {
        DESCRIPCION = descripcion;
    }

    public void setNOMBRE(String nombre) {
        NOMBRE = nombre;
    }

    public void setREFTIPOCERT(TpoPK reftipocert) {
        REFTIPOCERT = reftipocert;
    }

    public void setURL(String url) {
        URL = url;
    }

    

	/**
	 * Compares key, name, description, URL and class in that order and returns false at the first
	 * difference. A null argument or any other type fails the instanceof test and returns false.
	 */
	public boolean equals(Object o) {
	    
	    TrTipoCertificado obj = null;
	    if (o instanceof TrTipoCertificado) {
	        obj = (TrTipoCertificado)o;
	    }
	    else {
	        return false;
	    }
	        
	    // The null branch is needed because calling equals on a null field would throw
	    // NullPointerException; a null field matches only a null field, and the same guard repeats
	    // for each field below.
	    if (REFTIPOCERT == null) {
	        if (obj.REFTIPOCERT != null)
	            return false;
	    }
	    else 
	        if (!REFTIPOCERT.equals(obj.REFTIPOCERT))
	            return false;

	    if (NOMBRE == null) {
	        if (obj.NOMBRE != null)
	            return false;
	    }
	    else 
	        if (!NOMBRE.equals(obj.NOMBRE))
	            return false;
	    
	    if (DESCRIPCION == null) {
	        if (obj.DESCRIPCION != null)
	            return false;
	    }
	    else 
	        if (!DESCRIPCION.equals(obj.DESCRIPCION))
	            return false;
	    
	    if (URL == null) {
	        if (obj.URL != null)
	            return false;
	    }
	    else 
	        if (!URL.equals(obj.URL))
	            return false;
	    
	    if (CLASE == null) {
	        if (obj.CLASE != null)
	            return false;
	    }
	    else 
	        if (!CLASE.equals(obj.CLASE))
	            return false;
	    
	    
	        
	    return true;
	}
		
    /**
     * Object.clone makes a field-by-field copy, then the copy's key is replaced with the result of
     * REFTIPOCERT.clone() so the two objects do not hold the same key reference.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        
        try {
            obj = super.clone();
            if (REFTIPOCERT != null)
                ((TrTipoCertificado)obj).setREFTIPOCERT((TpoPK) REFTIPOCERT.clone());
            
        }
        catch(CloneNotSupportedException ex) {
            // When the exception is caught the message is printed and obj is still null, so the
            // caller receives null instead of an exception.
            System.out.println("No se pudo generar la copia del objeto");
        }
        
        return obj;
    }

	/**
	 * Uses only the key, so objects that are equal (same key) get the same hash; without a key it
	 * returns 0, so equal objects with null keys also share the same
	 * hash.
	 */
	public int hashCode() {
	    return (REFTIPOCERT != null)?REFTIPOCERT.hashCode():0;
	}
	
	/**
	 * Joins the fields with " / " in declaration order; a null field becomes the text "null", e.g.
	 * a null key with name "A" and nothing else set gives "null / A / null / null / null".
	 */
	public String toString() {
	    return REFTIPOCERT + " / " + NOMBRE + " / " + DESCRIPCION + " / " + URL + " / " + CLASE;
	}

}
