package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

/**
 * Configuración de la conexión a BUS de un componente.
 */

public class TrConfiguracionBus implements Serializable, Cloneable {

    /**
     * Keep this value fixed so objects serialized with this class can still be read back after
     * compatible edits.
     */
    private static final long serialVersionUID = -6271607384028166934L;

    /**
     * These are the intended values of CONEXIONBUS, which starts as "N". setCONEXIONBUS does not
     * restrict its argument to them, so null or other strings can be stored.
     */
    public static final String CONEXION_BUS_SI = "S";
    public static final String CONEXION_BUS_NO = "N";
    public static final String CONEXION_BUS_OPCIONAL = "O";
    
    /**
     * Indica si es Conexion a BUS (S/N/O).
     */
    private String CONEXIONBUS = "N";
    /**
     * Referencia a objeto componente.
     */
    private TpoPK REFCOMPONENTE = null;

    /**
     * Constructor por defecto.
     */
    public TrConfiguracionBus() {
       // nada que hacer
    }


    /**
     * Genera una copia del objeto.
     * @return Una copia del objeto.
     * @throws CloneNotSupportedException si ocurre un error.
     */
    public Object clone() throws CloneNotSupportedException {
        
        Object obj = null;
        try {
            
            obj = super.clone();
            // The key is cloned so the copy can change its component reference without touching
            // the original.
            if (REFCOMPONENTE != null) {
                ((TrConfiguracionBus) obj).setREFCOMPONENTE((TpoPK) REFCOMPONENTE.clone());
            }
        } catch (CloneNotSupportedException ex) {
            // The exception is not rethrown. The caller gets null if super.clone failed.
            System.out.println("No se pudo generar la copia del objeto");
        }
          
        return obj;
    }

    /**
     * Realiza la comprobación de igualdad entre dos objetos TrConfiguracionBus.
     *
     * @param o objeto con el que hacer la comprobación.
     * @return Si los dos objetos tienen los mismos datos.
     */
    @Override
    public boolean equals(Object o) {
        
        TrConfiguracionBus obj = null;
        if (o instanceof TrConfiguracionBus) {
            obj = (TrConfiguracionBus) o;
        } else { 
            return false;
        }



		// Both comparisons accept null on each side. Two nulls count as equal.
		if (CONEXIONBUS == null) {
			if (obj.CONEXIONBUS != null)
				return false;
		} else if (!CONEXIONBUS.equals(obj.CONEXIONBUS))
			return false;
		if (REFCOMPONENTE == null) {
			if (obj.REFCOMPONENTE != null)
				return false;
		} else if (!REFCOMPONENTE.equals(obj.REFCOMPONENTE))
			return false;

        return true;
    }


    /**
     * Realiza la comprobación de igualdad entre dos objetos TrConfiguracionBus.
     *
     * @param obj objeto con el que hacer la comprobación.
     * @return Si los dos objetos tienen los mismos datos.
     * @see ralreria.bd.trapi.tpo.TrConfiguracionBus#equals(Object obj)
     */
    public boolean equals(TrConfiguracionBus obj) {
        // The cast selects the Object overload, so both methods always agree. Without it this call
        // would recurse into itself.
        return equals((Object) obj);
    }

    /**
     * Obtiene CONEXIONBUS.
     */
    public String getCONEXIONBUS() {
        return CONEXIONBUS;
    }

    /**
     * Obtiene REFCOMPONENTE.
     */
    public TpoPK getREFCOMPONENTE() {
        return REFCOMPONENTE;
    }

    /**
     * Obtiene el código Hash del objeto.
     * 
     * @return El código Hash del objeto.
     */
    public int hashCode() {
        
        // The hash depends only on REFCOMPONENTE. Equal objects share it, so they hash alike when
        // it is set. With no component a fixed value is used.
        return REFCOMPONENTE != null ? REFCOMPONENTE.hashCode() : 0;
    }

    /**
     * Establece CONEXIONBUS.
     * @param conexionbus valor que establecer.
     */
    public void setCONEXIONBUS(String conexionbus) {
        CONEXIONBUS = conexionbus;
    }

    /**
     * Establece REFCOMPONENTE.
     * @param refcomponente valor a establecer.
     */
    public void setREFCOMPONENTE(TpoPK refcomponente) {
        REFCOMPONENTE = refcomponente;
    }

    /**
     * Obtiene una cadena con todos los datos del objeto.
     * 
     * @return Cadena con todos los datos del objeto.
     */
    public String toString() {
        
        return CONEXIONBUS + " / " + REFCOMPONENTE;
    }

}
