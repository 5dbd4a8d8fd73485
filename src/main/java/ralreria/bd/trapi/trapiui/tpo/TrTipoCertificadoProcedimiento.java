/*
 * Holds one row linking a procedure definition to a certificate type, plus a request code. The
 * certificate side is kept as a whole TrTipoCertificado, which is why the constants name columns
 * of TR_TIPOS_CERTIF next to the link-table columns. setREFTIPOCERT builds that nested certificate
 * on demand, so its key can be set without the other certificate fields. Equality compares the
 * procedure key, the nested certificate through its own equals and the request code; hashing goes
 * through the nested certificate.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrTipoCertificadoProcedimiento implements Serializable, Cloneable{


	private static final long serialVersionUID = -6805415153361522768L;
	
	public static final Campo CAMPO_REFDEFPROC= new CampoSimple("TR_TIPCER_X_TIPOS_EVOL.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPCERT= new CampoSimple("TR_TIPCER_X_TIPOS_EVOL.TPCR_X_TPCR", TipoCampo.TIPO_NUMBER);	
	public static final Campo CAMPO_NOMBRETIPCERT= new CampoSimple("TR_TIPOS_CERTIF.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCTIPCERT= new CampoSimple("TR_TIPOS_CERTIF.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);	
	public static final Campo CAMPO_URLTIPCERT= new CampoSimple("TR_TIPOS_CERTIF.T_URL_CONSULTA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CLASEIMPLTIPCERT= new CampoSimple("TR_TIPOS_CERTIF.T_CLASE_IMPLEM", TipoCampo.TIPO_VARCHAR2);	
	public static final Campo CAMPO_CODPETICTIPCERT= new CampoSimple("TR_TIPCER_X_TIPOS_EVOL.C_PETICION", TipoCampo.TIPO_VARCHAR2);	
    
    private TpoPK REFDEFPROC = null;
    
    /**
     * getTIPOCERT() returns null until setREFTIPOCERT or setTIPOCERT has run.
     */
    private TrTipoCertificado TIPOCERT = null;
    
    private String CODIGO_PETICION = null;
    
	
    public String getCODIGO_PETICION() {
        return CODIGO_PETICION;
    }
    
    public TpoPK getREFDEFPROC() {
        return REFDEFPROC;
    }
    
    public TrTipoCertificado getTIPOCERT() {
        return TIPOCERT;
    }
    
    public void setCODIGO_PETICION(String cODIGO_PETICION) {
        CODIGO_PETICION = cODIGO_PETICION;
    }
    
    public void setREFDEFPROC(TpoPK refdefproc) {
        REFDEFPROC = refdefproc;
    }
    
    /**
     * Creates an empty TrTipoCertificado on first use and then sets only its key; if setTIPOCERT
     * ran first, the key is written into the object passed there. A later setTIPOCERT replaces the
     * nested object, and the key set here is lost.
     */
    public void setREFTIPOCERT(TpoPK refTipoCert) {
        
        if (TIPOCERT == null) {
            TIPOCERT = new TrTipoCertificado();
        }
        TIPOCERT.setREFTIPOCERT(refTipoCert);
    }
    
    public void setTIPOCERT(TrTipoCertificado tIPOCERT) {
        TIPOCERT = tIPOCERT;
    }

    
	/**
	 * The nested certificates must match in all five of their fields, not just by key, for two
	 * links to be equal; null fields match only null.
	 */
	public boolean equals(Object o) {
	    
	    TrTipoCertificadoProcedimiento obj = null;
	    if (o instanceof TrTipoCertificadoProcedimiento) {
	        obj = (TrTipoCertificadoProcedimiento)o;
	    }
	    else {
	        return false;
	    }
	    
	    if (REFDEFPROC == null) {
	        if (obj.REFDEFPROC != null)
	            return false;
	    }
	    else 
	        if (!REFDEFPROC.equals(obj.REFDEFPROC))
	            return false;

	    if (TIPOCERT == null) {
	        if (obj.TIPOCERT != null)
	            return false;
	    }
	    else 
	        if (!TIPOCERT.equals(obj.TIPOCERT))
	            return false;

	    if (CODIGO_PETICION == null) {
	        if (obj.CODIGO_PETICION != null)
	            return false;
	    }
	    else 
	        if (!CODIGO_PETICION.equals(obj.CODIGO_PETICION))
	            return false;

	    
	    
	    return true;
	}
		
    /**
     * Replaces the procedure key and the nested certificate in the copy with the results of their
     * clone methods; the nested clone also clones its own key, and the request code string stays
     * shared.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        
        try {
            obj = super.clone();
            if (REFDEFPROC != null)
                ((TrTipoCertificadoProcedimiento)obj).setREFDEFPROC((TpoPK) REFDEFPROC.clone());
            if (TIPOCERT != null)
                ((TrTipoCertificadoProcedimiento)obj).setTIPOCERT((TrTipoCertificado) TIPOCERT.clone());
        }
        catch(CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }
        
        return obj;
    }

	public int hashCode() {
	    // Delegates to the nested certificate, whose hash depends only on its key, so links with
	    // the same certificate key hash alike whatever their procedure key or request code; with
	    // no certificate the identity hash inherited from Object is used.
	    return (TIPOCERT != null)?TIPOCERT.hashCode():super.hashCode();
	}
	
	public String toString() {
        // The nested certificate is printed through its own toString, so its five fields appear in
        // the middle with the same " / " separator.
        return REFDEFPROC + " / " + TIPOCERT + " / " + CODIGO_PETICION;
	}

}
