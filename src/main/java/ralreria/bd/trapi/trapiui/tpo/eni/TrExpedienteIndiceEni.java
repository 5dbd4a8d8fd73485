package ralreria.bd.trapi.trapiui.tpo.eni;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

/**
 * Row object for an ENI expediente index entry. Cloning copies every TpoPK field, and equals
 * compares all five fields.
 */
public class TrExpedienteIndiceEni implements Serializable, Cloneable {
    
    private static final long serialVersionUID = -8558421928467763572L;
    
    private TpoPK REFEXPINDENI = null; // Referencia Expediente Indice ENI
    private java.sql.Timestamp FECHA = null; // Fecha
    private TpoPK REFEXPENI = null; // Referencia ExpedienteENI
    private TpoPK EXEPADRE = null; // Expediente Padre
    private TpoPK CARPETAPADRE = null; // Carpeta Padre
    
    /**
     * Realiza un clon del objeto permitiendo el anidamiento
     * @return el conjunto de datos clonado
     */
    public Object clone() throws CloneNotSupportedException {
        // Stays null if super.clone fails, so callers receive null rather than an exception.
        Object obj=null;
        
        try {
            // super.clone copies field references only. Each non-null TpoPK is then replaced by
            // its own clone, so changing a key in the copy leaves this object unchanged.
            obj=super.clone();
            if (REFEXPINDENI != null) {
                ((TrExpedienteIndiceEni)obj).setREFEXPINDENI((TpoPK)REFEXPINDENI.clone());
            } 
            if (REFEXPENI != null) {
                ((TrExpedienteIndiceEni)obj).setREFEXPENI((TpoPK)REFEXPENI.clone());
            }
            if (EXEPADRE != null) {
                ((TrExpedienteIndiceEni)obj).setEXEPADRE((TpoPK)EXEPADRE.clone());
            }
            // FECHA is not cloned here, so the copy shares the same Timestamp instance as this
            // object.
            if (CARPETAPADRE != null) {
                ((TrExpedienteIndiceEni)obj).setCARPETAPADRE((TpoPK)CARPETAPADRE.clone());
            }
            
        } catch(CloneNotSupportedException ex) {
            // The failure is only printed. Execution continues to the return with obj still null.
            System.out.println("No se pudo generar la copia del objeto");
        }
        
        return obj;
    }
    
    /**
     * Permite realizar la comparación de dos objetos.
     * @return true si ambos son iguales, false si son diferentes
     */
    public boolean equals(Object o) {
        TrExpedienteIndiceEni obj=null;
        
        // Null and objects of other classes fall into the else branch and return false. A subclass
        // instance passes this check.
        if (o instanceof TrExpedienteIndiceEni) {
            obj=(TrExpedienteIndiceEni)o;
        }
        else {
            return false;
        }
        
        // Each field check treats two nulls as equal and null versus non-null as different. Only
        // non-null values are compared with equals.
        if (REFEXPINDENI == null) {
            if (obj.REFEXPINDENI != null) {
                return false;
            }
        } else if (!REFEXPINDENI.equals(obj.REFEXPINDENI)) {
            return false;
        }
        
        if (FECHA == null) {
            if (obj.FECHA != null) {
                return false;
            }
        } else if (!FECHA.equals(obj.FECHA)) {
            return false;
        }
        
        if (REFEXPENI == null) {
            if (obj.REFEXPENI != null) {
                return false;
            }
        } else if (!REFEXPENI.equals(obj.REFEXPENI)) {
            return false;
        }
        
        if (EXEPADRE == null) {
            if (obj.EXEPADRE != null) {
                return false;
            }
        } else if (!EXEPADRE.equals(obj.EXEPADRE)) {
            return false;
        }
        
        if (CARPETAPADRE == null) {
            if (obj.CARPETAPADRE != null) {
                return false;
            }
        } else if (!CARPETAPADRE.equals(obj.CARPETAPADRE)) {
            return false;
        }
        
        // Reached only when all five fields match, FECHA included.
        return true;
    }
    
    /**
    * Get de CARPETAPADRE
    * @return el valor de CARPETAPADRE
    */
    public TpoPK getCARPETAPADRE() {
        return(CARPETAPADRE);
    } //--- fin de getCARPETAPADRE

    /**
    * Get de EXEPADRE
    * @return el valor de EXEPADRE
    */
    public TpoPK getEXEPADRE() {
        return(EXEPADRE);
    } //--- fin de getEXEPADRE

    /**
     * Get de FECHA
     * @return el valor de FECHA
     */
    public java.sql.Timestamp getFECHA() {
        return(FECHA);
    } //--- fin de getFECHA

    /**
    * Get de REFEXPENI
    * @return el valor de REFEXPENI
    */
    public TpoPK getREFEXPENI() {
        return(REFEXPENI);
    } //--- fin de getREFEXPENI

    /**
    * Get de REFEXPINDENI
    * @return el valor de REFEXPINDENI
    */
    public TpoPK getREFEXPINDENI() {
        return(REFEXPINDENI);
    } //--- fin de getREFEXPINDENI

    /**
     * Devuelve un código hash para el objeto.
     * @return el código hash para el objeto
     */
    public int hashCode() {
        // Only REFEXPINDENI feeds the hash, so objects that are equal under equals with a non-null
        // REFEXPINDENI share a hash code. When it is null, the identity hash from Object is used
        // instead.
        return((REFEXPINDENI!=null)?(REFEXPINDENI.hashCode()):(super.hashCode()));
    }
    
    /**
     * Set de CARPETAPADRE 
     */
    public void setCARPETAPADRE(TpoPK cARPETAPADRE)
    {
        CARPETAPADRE = cARPETAPADRE;
    } //--- fin de setCARPETAPADRE

    /**
     * Set de EXEPADRE
     */
    public void setEXEPADRE(TpoPK eXEPADRE)
    {
        EXEPADRE = eXEPADRE;
    } //--- fin de setEXEPADRE
    /**
     * Set de FECHA
     */
    public void setFECHA(java.sql.Timestamp fECHA)
    {
        FECHA = fECHA;
    } //--- fin de setFECHA

    /**
     * Set de REFEXPENI
     */
    public void setREFEXPENI(TpoPK rEFEXPENI)
    {
        REFEXPENI = rEFEXPENI;
    } //--- fin de setREFEXPENI
    /**
     * Set de REFEXPINDENI
     */
    public void setREFEXPINDENI(TpoPK rEFEXPINDENI)
    {
        REFEXPINDENI = rEFEXPINDENI;
    } //--- fin de setREFEXPINDENI

    /**
     * Fields are joined with " / " in declaration order. A null field is printed as the text
     * "null".
     */
    public String toString() {
        return REFEXPINDENI + " / " + FECHA + " / " + REFEXPENI + " / " + EXEPADRE + " / " + CARPETAPADRE;
    }
}
