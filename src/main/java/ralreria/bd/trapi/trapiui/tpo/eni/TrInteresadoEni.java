package ralreria.bd.trapi.trapiui.tpo.eni;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

/**
 * Row object for an ENI interesado. It links an identifier string to its own key and to the key of
 * its ENI expediente.
 */
public class TrInteresadoEni implements Serializable, Cloneable {
    
    private static final long serialVersionUID = -8558421928467763572L;
    
    // INTERESADO ENI
    private TpoPK REFINTENI = null; // Referencia  Interesado ENI
    private String IDENTIFICADOR = null; // Identificador
    private TpoPK REFEXPENI; // Referencia  ExpedienteENI
    
       
    /**
     * Constructor
     */
    public TrInteresadoEni() {
        // IDENTIFICADOR is already null from its initializer, so all three fields start empty.
        REFINTENI = null;
        REFEXPENI = null;
    } //--- fin de TrInteresadoEni
    
    /**
     * Realiza un clon del objeto permitiendo el anidamiento
     * @return el conjunto de datos clonado
     */
    public Object clone() throws CloneNotSupportedException {
        
        // Stays null if super.clone fails, so callers receive null rather than an exception.
        Object obj=null;
        
        try {
            // super.clone copies field references only. Both TpoPK keys are then cloned, while
            // IDENTIFICADOR is shared because String is immutable.
            obj=super.clone();
            if (REFEXPENI != null) {
                ((TrInteresadoEni)obj).setREFEXPENI((TpoPK)REFEXPENI.clone());
            }
            
            if (REFINTENI != null) {
                ((TrInteresadoEni)obj).setREFINTENI((TpoPK)REFINTENI.clone());
            } 
                            
        } catch(CloneNotSupportedException ex) {
            // The failure is only printed. Execution continues to the return with obj still null.
            System.out.println("No se pudo generar la copia del objeto");
        }
        
        return obj;
    } //--- fin de clone
    
    /**
     * Permite realizar la comparación de dos objetos.
     * @return true si ambos son iguales, false si son diferentes
     */
    public boolean equals(Object o) {
        TrInteresadoEni obj=null;
        
        // Null and objects of other classes fall into the else branch and return false.
        if (o instanceof TrInteresadoEni) {
            obj=(TrInteresadoEni)o;
        }
        else {
            return false;
        }
        
        // Each field check treats two nulls as equal and null versus non-null as different.
        if (IDENTIFICADOR == null) {
            if (obj.IDENTIFICADOR != null) {
                return false;
            }
        } else if (!IDENTIFICADOR.equals(obj.IDENTIFICADOR)) {
            return false;
        }
        if (REFEXPENI == null) {
            if (obj.REFEXPENI != null) {
                return false;
            }
        } else if (!REFEXPENI.equals(obj.REFEXPENI)) {
            return false;
        }
        
        if (REFINTENI == null) {
            if (obj.REFINTENI != null) {
                return false;
            }
        } else if (!REFINTENI.equals(obj.REFINTENI)) {
            return false;
        }   
        
        // Reached only when IDENTIFICADOR and both keys match.
        return true;
    } //--- fin de equals
    
    /**
    * Get de IDENTIFICADOR
    * @return el valor de IDENTIFICADOR
    */
    public String getIDENTIFICADOR() {
        return(IDENTIFICADOR);
    } //--- fin de getIDENTIFICADOR

    /**
    * Get de REFEXPENI
    * @return el valor de REFEXPENI
    */
    public TpoPK getREFEXPENI() {
        return(REFEXPENI);
    } //--- fin de getREFEXPENI
    
    /**
    * Get de REFINTENI
    * @return el valor de REFINTENI
    */
    public TpoPK getREFINTENI() {
        return(REFINTENI);
    } //--- fin de getREFINTENI
 
            
    /**
     * Devuelve un código hash para el objeto.
     * @return el código hash para el objeto
     */
    public int hashCode() {
        // The hash comes from REFEXPENI, not from REFINTENI. Interesados of the same expediente
        // share a hash code, and a null REFEXPENI falls back to the identity hash.
        return((REFEXPENI!=null)?(REFEXPENI.hashCode()):(super.hashCode()));
    } //--- fin de hashCode
    
    /**
     * Set de IDENTIFICADOR
     */
    public void setIDENTIFICADOR(String iDENTIFICADOR) {
        IDENTIFICADOR = iDENTIFICADOR;
    } //--- fin de setIDENTIFICADOR
    
    /**
     * Set de REFEXPENI
     */
    public void setREFEXPENI(TpoPK rEFEXPENI) {
        REFEXPENI = rEFEXPENI;
    } //--- fin de setREFEXPENI

    /**
     * Set de REFINTENI
     */
    public void setREFINTENI(TpoPK rEFINTENI) {
        REFINTENI = rEFINTENI;
    } //--- fin de setREFINTENI
        
    /**
     * The order here is REFEXPENI, IDENTIFICADOR, REFINTENI, which differs from the field
     * declaration order.
     */
    public String toString() {
        return REFEXPENI + " / " + IDENTIFICADOR + " / " + REFINTENI;
    }
}
