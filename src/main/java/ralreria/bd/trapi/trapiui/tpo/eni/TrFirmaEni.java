package ralreria.bd.trapi.trapiui.tpo.eni;

import java.io.Serializable;
import java.util.Arrays;

import ralreria.bd.tpo.TpoPK;

/**
 * Row object for an ENI signature. It holds keys to the document and index it belongs to,
 * signature metadata, CSV data and two raw byte payloads.
 */
public class TrFirmaEni implements Serializable, Cloneable {
    
    private static final long serialVersionUID = -8558421928467763572L;
    
    // FIRMA ENI
    private TpoPK REFFIRMAENI = null; // Referencia Firma ENI
    private TpoPK REFDOCENI; // Referencia al documento
    private TpoPK REFINDEXPENI; // Referencia al índice del expediente ENI
    private String TIPOFIRMA; // Tipo de firma
    private String IDENTXML; // Identificador de la firma del formato XAdES
    private String REFERENCIAFIRMA; // Referencia firma de un CSV
    private byte[] FIRMA64; // Firma XAdES
    private byte[] SIGNATURE; // Firma XAdES
    private String CODCSV = null; // Código de referencia del CSV 
    private String REGULACIONCSV; // Referencia a la Regulación CSV
    
       
    /**
     * Constructor
     */
    public TrFirmaEni() {
        // Every field except REFFIRMAENI and CODCSV, which are already null from their
        // initializers, is set to null explicitly, so a new instance starts with all fields empty.
        FIRMA64 = null;
        IDENTXML = null;
        REFERENCIAFIRMA = null;
        REGULACIONCSV = null;
        SIGNATURE = null;
        TIPOFIRMA = null;
        REFDOCENI = null;
        REFINDEXPENI = null;
    } //--- fin de TrFirmaEni
    
    /**
     * Realiza un clon del objeto permitiendo el anidamiento
     * @return el conjunto de datos clonado
     */
    public Object clone() throws CloneNotSupportedException {
        
        // Stays null if super.clone fails, so callers receive null rather than an exception.
        Object obj=null;
        
        try {
            // super.clone copies field references only. TpoPK keys and byte arrays are then
            // replaced by copies below, while the String fields are shared.
            obj=super.clone();
            if (REFFIRMAENI != null) {
                ((TrFirmaEni)obj).setREFFIRMAENI((TpoPK)REFFIRMAENI.clone());
            }
            if (REFDOCENI != null) {
                ((TrFirmaEni)obj).setREFDOCENI((TpoPK)REFDOCENI.clone());
            }
            if (REFINDEXPENI != null) {
                ((TrFirmaEni)obj).setREFINDEXPENI((TpoPK)REFINDEXPENI.clone());
            }
            // The array is copied element by element, so writing into the clone's SIGNATURE bytes
            // does not alter this object's array. An empty array produces an empty copy.
            if (SIGNATURE != null) {
                byte[] sigNew= new byte[SIGNATURE.length];
                
                for (int i= 0; i<SIGNATURE.length; i++) {
                    sigNew[i] = SIGNATURE[i];
                }
                ((TrFirmaEni)obj).setSIGNATURE(sigNew);
            }
            // FIRMA64 gets the same independent copy as SIGNATURE.
            if (FIRMA64 != null) {
                byte[] b64New= new byte[FIRMA64.length];
                
                for (int i= 0; i<FIRMA64.length; i++) {
                    b64New[i] = FIRMA64[i];
                }
                ((TrFirmaEni)obj).setFIRMA64(b64New);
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
        TrFirmaEni obj=null;
        
        // Null and objects of other classes fall into the else branch and return false. A subclass
        // instance passes this check.
        if (o instanceof TrFirmaEni) {
            obj=(TrFirmaEni)o;
        }
        else {
            return false;
        }
        
        // Each field check treats two nulls as equal and null versus non-null as different. Only
        // non-null values are compared.
        if (REFFIRMAENI == null) {
            if (obj.REFFIRMAENI != null) {
                return false;
            }
        } else if (!REFFIRMAENI.equals(obj.REFFIRMAENI)) {
            return false;
        }
        if (CODCSV == null) {
            if (obj.CODCSV != null) {
                return false;
            }
        } else if (!CODCSV.equals(obj.CODCSV)) {
            return false;
        }
        
        // Arrays.equals compares the bytes by content, not by reference. Two arrays with the same
        // bytes, each of length 3, count as equal.
        if (FIRMA64 == null) {
            if (obj.FIRMA64 != null) {
                return false;
            }
        } else if (!Arrays.equals(FIRMA64, obj.FIRMA64)) {
            return false;
        }   
        if (IDENTXML == null) {
            if (obj.IDENTXML != null) {
                return false;
            }
        } else if (!IDENTXML.equals(obj.IDENTXML)) {
            return false;
        } 
        
        if (REFDOCENI == null) {
            if (obj.REFDOCENI != null) {
                return false;
            }
        } else if (!REFDOCENI.equals(obj.REFDOCENI)) {
            return false;
        }
        if (REFERENCIAFIRMA== null) {
            if (obj.REFERENCIAFIRMA!= null) {
                return false;
            }
        } else if (!REFERENCIAFIRMA.equals(obj.REFERENCIAFIRMA)) {
        	return false;
    	}  
    
        if (REFINDEXPENI == null) {
            if (obj.REFINDEXPENI != null) {
                return false;
            }
        } else if (!REFINDEXPENI.equals(obj.REFINDEXPENI)) {
            return false;
            } 
        if (REGULACIONCSV == null) {
            if (obj.REGULACIONCSV != null) {
                return false;
            }
        } else if (!REGULACIONCSV.equals(obj.REGULACIONCSV)) {
        	return false;
    	}  
        
        // SIGNATURE is compared by content, the same way as FIRMA64.
        if (SIGNATURE == null) {
            if (obj.SIGNATURE != null) {
                return false;
            }
        } else if (!Arrays.equals(SIGNATURE, obj.SIGNATURE)) {
            return false;
        } 
        
        if (TIPOFIRMA == null) {
            if (obj.TIPOFIRMA != null) {
                return false;
            }
        } else if (!TIPOFIRMA.equals(obj.TIPOFIRMA)) {
            return false;
        } 
        
        // Reached only when all ten fields match, both byte arrays included.
        return true;
    } //--- fin de equals
    
    /**
    * Get de CODCSV
    * @return el valor de CODCSV
    */
    public String getCODCSV() {
        return(CODCSV);
    } //--- fin de getCODCSV
    
    /**
    * Get de FIRMA64
    * @return el valor de FIRMA64
    */
    public byte[] getFIRMA64() {
        // The stored array itself is returned, not a copy, so a caller writing into it changes
        // this object.
        return(FIRMA64);
    } //--- fin de getFIRMA64
    
    /**
    * Get de IDENTXML
    * @return el valor de IDENTXML
    */
    public String getIDENTXML() {
        return(IDENTXML);
    } //--- fin de getIDENTXML

    /**
    * Get de REFDOCENI
    * @return el valor de REFDOCENI
    */
    public TpoPK getREFDOCENI() {
        return(REFDOCENI);
    } //--- fin de getREFDOCENI
    
    /**
    * Get de REFERENCIAFIRMA
    * @return el valor de REFERENCIAFIRMA
    */
    public String getREFERENCIAFIRMA() {
        return(REFERENCIAFIRMA);
    } //--- fin de getREFERENCIAFIRMA
    
    /**
    * Get de REFFIRMAENI
    * @return el valor de REFFIRMAENI
    */
    public TpoPK getREFFIRMAENI() {
        return(REFFIRMAENI);
    } //--- fin de getREFFIRMAENI
    
    /**
    * Get de REFINDEXPENI
    * @return el valor de REFINDEXPENI
    */
    public TpoPK getREFINDEXPENI() {
        return(REFINDEXPENI);
    } //--- fin de getREFINDEXPENI
    
    /**
    * Get de REGULACIONCSV
    * @return el valor de REGULACIONCSV
    */
    public String getREGULACIONCSV() {
        return(REGULACIONCSV);
    } //--- fin de getREGULACIONCSV
        
    /**
    * Get de SIGNATURE
    * @return el valor de SIGNATURE
    */
    public byte[] getSIGNATURE() {
        // The stored array itself is returned, not a copy, so a caller writing into it changes
        // this object.
        return(SIGNATURE);
    } //--- fin de getSIGNATURE
        
     /**
    * Get de TIPOFIRMA
    * @return el valor de TIPOFIRMA
    */
    public String getTIPOFIRMA() {
        return(TIPOFIRMA);
    } //--- fin de getTIPOFIRMA
            
    /**
     * Devuelve un código hash para el objeto.
     * @return el código hash para el objeto
     */
    public int hashCode() {
        // Only REFFIRMAENI feeds the hash. When it is null, the identity hash from Object is used
        // instead.
        return((REFFIRMAENI!=null)?(REFFIRMAENI.hashCode()):(super.hashCode()));
    } //--- fin de hashCode
    
    /**
    * Set de CODCSV
    */
    public void setCODCSV(String cODCSV) {
        CODCSV = cODCSV;
    } //--- fin de setCODCSV
    
    /**
    * Set de FIRMA64
    */
    public void setFIRMA64(byte[] fIRMA64) {
        // The given array is stored without copying, so later writes by the caller show up in this
        // object.
        FIRMA64 = fIRMA64;
    } //--- fin de setFIRMA64
    
    /**
    * Set de IDENTXML
    */
    public void setIDENTXML(String iDENTXML) {
        IDENTXML = iDENTXML;
    } //--- fin de setIDENTXML
    
    /**
    * Set de REFDOCENI
    */
    public void setREFDOCENI(TpoPK rEFDOCENI) {
        REFDOCENI = rEFDOCENI;
    } //--- fin de setREFDOCENI

    /**
    * Set de REFERENCIAFIRMA
    */
    public void setREFERENCIAFIRMA(String rEFERENCIAFIRMA) {
        REFERENCIAFIRMA = rEFERENCIAFIRMA;
    } //--- fin de setREFERENCIAFIRMA
    
    /**
    * Set de REFFIRMAENI
    */
    public void setREFFIRMAENI(TpoPK rEFFIRMAENI) {
        REFFIRMAENI = rEFFIRMAENI;
    } //--- fin de setREFFIRMAENI
    
    /**
    * Set de REFINDEXPENI
    */
    public void setREFINDEXPENI(TpoPK rEFINDEXPENI) {
        REFINDEXPENI = rEFINDEXPENI;
    } //--- fin de setREFINDEXPENI
    
    /**
    * Set de REGULACIONCSV
    */
    public void setREGULACIONCSV(String rEGULACIONCSV) {
        REGULACIONCSV = rEGULACIONCSV;
    } //--- fin de setREGULACIONCSV
            
    /**
    * Set de SIGNATURE
    */
    public void setSIGNATURE(byte[] sIGNATURE) {
        // The given array is stored without copying, so later writes by the caller show up in this
        // object.
        SIGNATURE = sIGNATURE;
    } //--- fin de setSIGNATURE
           
    /**
    * Set de TIPOFIRMA
    */
    public void setTIPOFIRMA(String tIPOFIRMA) {
        TIPOFIRMA = tIPOFIRMA;
    } //--- fin de setTIPOFIRMA
        
    /**
     * FIRMA64 and SIGNATURE are left out of the text. Null fields are printed as "null".
     */
    public String toString() {
        return REFFIRMAENI + " / " + REFDOCENI + " / " + REFINDEXPENI + " / " + IDENTXML + " / " + REFERENCIAFIRMA + " / " + CODCSV + " / " + REGULACIONCSV + " / " + TIPOFIRMA;
    }
}
