package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

/** 
 * Objeto que gestiona las propiedades REFTRANSICION, REFFASE y REFFASEPADRE.
 */
public class TrEnviarA implements Serializable, Cloneable {

	/** 
	 * Atributo que contiene el serialVersionUID de la clase.
	 */
	private static final long serialVersionUID = -49436880258472441L;
	
	/**
	 * Atributo que almacena la referencia a una transicion
	 */
	private TpoPK REFTRANSICION = null;
	
	/**
	 * Atributo que almacena la referencia a una fase.
	 */
	private TpoPK REFFASE = null; 
	
	/**
	 * Atributo que almacena la referencia a una fase padre 
	 */
	private TpoPK REFFASEPADRE = null; 
	
	/**
     * Equivalente al método clone de Obejct
     * @return clon del objeto.
     * @throws CloneNotSupportedException	Excepción producida si se produce algún
     * error al clonar el objeto.
     */
    public Object clone() throws CloneNotSupportedException {
	    // Each non-null TpoPK is cloned so the copy's references can be changed without touching
	    // the original. A null reference stays null because super.clone already copied it.
	    Object obj = null;
        try {
        	obj = super.clone();
        	if (this.REFTRANSICION != null)
        		((TrEnviarA)obj).setREFTRANSICION((TpoPK)this.REFTRANSICION.clone());
            if (this.REFFASE != null)
                ((TrEnviarA)obj).setREFFASE((TpoPK)this.REFFASE.clone());
            if (this.REFFASEPADRE != null)
            	((TrEnviarA)obj).setREFFASEPADRE((TpoPK)this.REFFASEPADRE.clone());
        } catch (CloneNotSupportedException ex) {
        	System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
    }
    
    /**
     * Compara si dos objetos son iguales, en función de su identificador
     * @param	obj Objeto a comparar.
     * @return	True si son iguales, false en cualquier otro caso.
     */
    public boolean equals(Object obj) {
        // All three references take part in equality, and a null matches only a null. An argument
        // that is null or of another class gives false.
        TrEnviarA objTrEnviarA = null;
        if (obj instanceof TrEnviarA) {
        	objTrEnviarA = (TrEnviarA)obj;
            if (this.REFTRANSICION == null) {
                if (objTrEnviarA.REFTRANSICION != null) return false;
            }
            else if (!this.REFTRANSICION.equals(objTrEnviarA.REFTRANSICION)) {
                return false;
            }
            if (this.REFFASE == null) {
                if (objTrEnviarA.REFFASE != null) return false;
            }
            else if (!this.REFFASE.equals(objTrEnviarA.REFFASE)) {
                return false;
            }
            if (this.REFFASEPADRE == null) {
                if (objTrEnviarA.REFFASEPADRE != null) return false;
            }
            else if (!this.REFFASEPADRE.equals(objTrEnviarA.REFFASEPADRE)) {
                return false;
            }
        } else return false;
        return true;
    }
    
    /**
     * Compara si dos objetos son iguales, en función de su identificador
     * @param	objTrEnviarA Objeto a comparar.
     * @return	True si son iguales, false en cualquier otro caso.     
     */
    public boolean equals(TrEnviarA objTrEnviarA) {
        // This overload forwards to equals(Object) so both paths behave the same.
        return this.equals((Object)objTrEnviarA);
    }
    
    /**
     * Método que obtiene la referencia a una fase.
     * @return	objeto con la referencia a la fase.
     */    
    public TpoPK getREFFASE() {
		return this.REFFASE;
	}
    
    /**
     * Método que obtiene la referencia a una fase padre.
     * @return	objeto con la referencia a la fase padre.
     */
	public TpoPK getREFFASEPADRE() {
		return this.REFFASEPADRE;
	}
	
	/**
     * Método que obtiene la referencia a una transicion.
     * @return	objeto con la referencia a la transicion.
     */
	public TpoPK getREFTRANSICION() {
		return this.REFTRANSICION;
	}

	/** 
     * Método que se utiliza para calcular el hash asociado a
     * los objetos que son utilizados al insertar en un HashSet.
     * @return	Entero con el valor del hash calculado.
     */
    public int hashCode() {
        // The hash depends only on REFTRANSICION. Objects with the same transition but different
        // fases share a hash, which equals then tells apart.
        return (this.REFTRANSICION!=null)?
        		this.REFTRANSICION.hashCode() :
                    0;
    }
    
    /**
     * Método que establece la referencia a una fase.
     * @param refFase objeto TpoPK que se desea establecer como la fase.
     */	
	public void setREFFASE(TpoPK refFase) {
		this.REFFASE = refFase;
	}
	
    /**
     * Método que establece la referencia a una fase padre.
     * @param refFasePadre objeto TpoPK que se desea establecer como fase padre.
     */
	public void setREFFASEPADRE(TpoPK refFasePadre) {
		this.REFFASEPADRE = refFasePadre;
	}
	
	/**
     * Método que establece la referencia a una transicion.
     * @param refTransicion objeto TpoPK que se desea establecer como transicion.
     */
	public void setREFTRANSICION(TpoPK refTransicion) {
		this.REFTRANSICION = refTransicion;
	}
	
	/** Método para obtener una representación en forma de cadena de
     * los atributos de la clase TrEnviarA.
     * @return Cadena que representa el estado del objeto.
     */
    public String toString () {
        // The output order is transition, fase, then parent fase, and null references print as
        // "null".
        return this.REFTRANSICION + " / " +
        		this.REFFASE + " / " +
        		this.REFFASEPADRE;
    }  
}
