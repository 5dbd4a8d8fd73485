package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 *	Objeto para la gestión de estados de elaboración de documento según especificación en ENI.
 */

public class TrEstadoElaboracionDocEni implements Serializable, Cloneable {

	/** 
	 * Atributo que contiene el serialVersionUID
	 */
	private static final long serialVersionUID = 5812192757833197497L;

	/** Objeto Campo del código del estado de elaboración. */
	public static final Campo CAMPO_CODIGO = new CampoSimple("TR_ESTELAB_ENI.C_ESTELAB_ENI", TipoCampo.TIPO_VARCHAR2);

	/** Objeto Campo de la descripción del estado de elaboración. */
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_ESTELAB_ENI.D_ESTELAB_ENI", TipoCampo.TIPO_VARCHAR2);

	/** 
	 * Atributo que almacena el identificador del registro. 
	 * Valor inicializado por defecto a null
	 */	 
	private TpoPK REFESTELAB = null;
	
	/** Atributo relativo al código del estado de elaboración según ENI. */
	private String CODIGO = null;
	
	/** Atributo relativo a la descripción del estado de elaboración según ENI. */
	private String DESCRIPCION = null;

	/** 
	 * Equivalente al método clone de Object.
	 * @return clon del objeto.
	 * @throws CloneNotSupportedException Excepción producida si se produce algún
	 * error al clonar el objeto.
	 */
	public Object clone() throws CloneNotSupportedException {
		
		// The cast is done right after super.clone, so the setter can be called on the typed copy.
		// Only REFESTELAB is cloned; CODIGO and DESCRIPCION are Strings and are shared.
		TrEstadoElaboracionDocEni objClon = null;
		
        try {
        	objClon = (TrEstadoElaboracionDocEni) super.clone();
        	if (this.REFESTELAB != null)
            	objClon.setREFESTELAB((TpoPK)this.REFESTELAB.clone());
        } catch (CloneNotSupportedException ex) {
        	System.out.println("No se pudo generar la copia del objeto");
        }
        return objClon;
    }
	
	/**
     * Compara si dos objetos son iguales, en función de su identificador.
     * @param	otroObjeto Objeto a comparar.
     * @return	True si son iguales, false en cualquier otro caso.
     */
    public boolean equals(Object otroObjeto) {
    	TrEstadoElaboracionDocEni objTrEstadoElaboracionDocEni = null;
        if (otroObjeto instanceof TrEstadoElaboracionDocEni) {
        	objTrEstadoElaboracionDocEni = (TrEstadoElaboracionDocEni)otroObjeto;
            // REFESTELAB, CODIGO and DESCRIPCION are all compared, and a null matches only a null.
            // Two rows with the same reference but a different description are therefore not
            // equal.
            if (this.REFESTELAB == null) {
                if (objTrEstadoElaboracionDocEni.REFESTELAB != null) return false;
            }
            else if (!this.REFESTELAB.equals(objTrEstadoElaboracionDocEni.REFESTELAB)) {
                return false;
            }
            if (this.CODIGO == null) {
                if (objTrEstadoElaboracionDocEni.CODIGO != null) return false;
            }
            else if (!this.CODIGO.equals(objTrEstadoElaboracionDocEni.CODIGO)) {
                return false;
            }
            if (this.DESCRIPCION == null) {
                if (objTrEstadoElaboracionDocEni.DESCRIPCION != null) return false;
            }
            else if (!this.DESCRIPCION.equals(objTrEstadoElaboracionDocEni.DESCRIPCION)) {
                return false;
            }
                      
        } else return false;
        return true;
    }

	/**
	 * Obtiene la Clave para el estado de elaboración según ENI (Esquema Nacional de Interoperabilidad).
	 * @return Returns the CODIGO.
	 */
	public String getCODIGO() {
		return this.CODIGO;
	}

	/**
	 * Obtiene la Descripción del estado de elaboración según ENI (Esquema Nacional de Interoperabilidad).
	 * @return Returns the DESCRIPCION.
	 */
	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	/**
	 * Obtiene la referencia del  estado de elaboración según ENI (Esquema Nacional de Interoperabilidad).
	 * @return Returns the REFESTELAB.
	 */
	public TpoPK getREFESTELAB() {
		return this.REFESTELAB;
	}
	
	/** 
     * Método que se utiliza para calcular el hash asociado a
     * los objetos que son utilizados al insertar en un HashSet.
     * @return	Entero con el valor del hash calculado.
     */
    public int hashCode() {
        // The hash uses only REFESTELAB, so it stays the same when CODIGO or DESCRIPCION change.
        return (this.REFESTELAB!=null)?
        		this.REFESTELAB.hashCode() :
                    0;
    }
	
    
	/**
	 * Establece el código en ENI (Esquema Nacional de Interoperabilidad).
	 * @param cODIGO the CODIGO to set.
	 */
	public void setCODIGO(String cODIGO) {
		CODIGO = cODIGO;
	}
	
	/**
	 * Establece el descripción del estado de elaboración en ENI (Esquema Nacional de Interoperabilidad).
	 * @param dESCRIPCION the DESCRIPCION to set.
	 */
	public void setDESCRIPCION(String dESCRIPCION) {
		DESCRIPCION = dESCRIPCION;
	}

	/**
	 * Establece la referencia del estado de elaboración en ENI (Esquema Nacional de Interoperabilidad).
	 * @param rEFESTEL the REFESTELAB to set.
	 */
	public void setREFESTELAB(TpoPK rEFESTEL) {
		this.REFESTELAB = rEFESTEL;
	}
	
	
	/** Método para obtener una representación en forma de cadena de
     * los atributos de la clase TrEstadoElaboracionDocEni.
     * @return Cadena que representa el estado del objeto.
     */
    public String toString () {
    	// The output order is reference, code, then description, and null fields print as "null".
    	return this.REFESTELAB + " / " +
        		this.CODIGO + " / " +
        		this.DESCRIPCION ;
    }
}
