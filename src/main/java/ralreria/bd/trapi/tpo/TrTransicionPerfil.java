package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Clase que implementa la entidad TR_TRANSEVOL_X_PERFILES.
 */
public class TrTransicionPerfil implements Serializable, Cloneable {

	/**
	 * Versi&oacute;n serial del objeto.
	 */
	private static final long serialVersionUID = 1262221050906020403L;

    /** Campo REFDEFPROC. 
    * Tipo de campo : Number*/
    public static final Campo CAMPO_REFDEFPROC = 
                                new CampoSimple("TR_TRANSEVOL_X_PERFILES.TXTE_X_TIEV" ,TipoCampo.TIPO_NUMBER);
    /** Campo REFTRANSICION. 
    * Tipo de campo : Number*/
    public static final Campo CAMPO_REFTRANSICION = 
                                new CampoSimple("TR_TRANSEVOL_X_PERFILES.TXTE_X_TRAN" ,TipoCampo.TIPO_NUMBER);
    /** Campo REFPERFILUSU. 
    * Tipo de campo : Number*/
    public static final Campo CAMPO_REFPERFILUSU = 
                                new CampoSimple("TR_TRANSEVOL_X_PERFILES.PEUS_X_PEUS" ,TipoCampo.TIPO_NUMBER);
    /** Campo PERMISO. 
    * Tipo de campo : Varchar2*/
    public static final Campo CAMPO_PERMISO = 
                                new CampoSimple("TR_TRANSEVOL_X_PERFILES.V_PERMISO" ,TipoCampo.TIPO_VARCHAR2);

    /**
     * Objeto de tipo TrTransicionDefProcedimiento.
     */
    private TrTransicionDefProcedimiento TRANDEFPROC = null;
    /**
     * Referencia de la entidad PeperfilUsu
     */
    private TpoPK REFPERFILUSU = null;
    /**
     * Descripci&oacute;n del permiso de la entidad TrTransicionPerfil.
     */    
    private String PERMISO = null;
    
    /**
     * Crea una copia del objeto actual.
     * @return Una copia del objeto.
     * @exception CloneNotSupportedException Si no se ha podido realizar la copia.
     */

    public Object clone() throws CloneNotSupportedException
    {
        // Stays null only if the copy below does not complete.
        Object o = null;

        try
        {
            // Object.clone shares REFPERFILUSU and PERMISO with this object. Only TRANDEFPROC is
            // copied in depth.
            o = super.clone();

            // The nested TrTransicionDefProcedimiento is cloned, and that clone also copies its
            // own key and transition.
            if ( TRANDEFPROC != null ) 
            {
                ( (TrTransicionPerfil) o ).setTRANDEFPROC(
                                           (TrTransicionDefProcedimiento) TRANDEFPROC.clone() );
            }
        }
        catch(CloneNotSupportedException e) 
        {
            final String msgError = "No se pudo generar la copia del objeto";

            System.out.println( msgError );
        }

        return o;
    }

    /**
     * Compara el objeto recibido como par&aacute;metro con la instancia actual.
     * @param o El objeto a comparar.
     * @return True si los objetos son iguales y false si no lo son.
     */
    public boolean equals (Object o) 
    {
        // Compares the nested procedure transition, the profile key and the permission. Two null
        // values count as equal.
        TrTransicionPerfil o_ttp = null;
            
        // A null argument or another type returns false.
        if ( o instanceof TrTransicionPerfil ) 
        {
            o_ttp = (TrTransicionPerfil) o;
            
            // Uses TrTransicionDefProcedimiento.equals, so all seven of its fields must match as
            // well.
            if ( TRANDEFPROC == null ) 
            {
                if ( o_ttp.TRANDEFPROC != null )
                {
                    return false;
                }
            }
            else if ( !TRANDEFPROC.equals( o_ttp.TRANDEFPROC) )
            {
                return false;
            }
            if ( REFPERFILUSU == null ) 
            {
                if ( o_ttp.REFPERFILUSU != null )
                {
                    return false;   
                }
            }
            else if ( !REFPERFILUSU.equals(o_ttp.REFPERFILUSU) )
            {
                return false;
            }
            if ( PERMISO == null ) 
            {
                if ( o_ttp.PERMISO != null )
                {
                    return false;    
                }
            }
            else if ( !PERMISO.equals(o_ttp.PERMISO) )
            {
                return false;
            }
            // Reached only when all three fields match.
            return true;
        }
        else
        {
            return false; 
        }
    }

    /**
     * Compara el objeto recibido como par&aacute;metro con la instancia actual.
     * 
     * @param me El objeto a comparar.
     * @return True si los objetos son iguales y false si no lo son.
     */
    public boolean equals(TrTransicionPerfil me)
    {
        // Forwards to equals(Object), so both overloads always give the same answer.
        return this.equals( (Object) me );
    }    
    
    /**
     * Obtiene el campo PERMISO.
     * @return Cadena con el contenido del campo PERMISO.
     * Tipo de campo: Varchar2.
     */
    public String getPERMISO()
    {
        return PERMISO;
    }
    
    /**
     * Obtiene la referencia del perfil de usuario.
     * @return Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK}.
     */
    public TpoPK getREFPERFILUSU()
    {
        return REFPERFILUSU;
    }
    
    /**
     * Obtiene la referencia transici&oacute;n.
     * @return Estructura de tipo {@link ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento TrTransicionDefProcedimiento}.
     */
    public TrTransicionDefProcedimiento getTRANDEFPROC()
    {
        return TRANDEFPROC;
    }    
         
     /**
     * Obtiene el c&oacute;digo &uacute;nico del objeto.
     *  
     * @return El c&oacute;digo &uacute;nico del objeto.
     */
    public int hashCode()
    {
        // Equal objects have equal TRANDEFPROC values, and the hash of TRANDEFPROC comes from its
        // TRANSICION. The hash therefore depends only on the transition.
        if (TRANDEFPROC != null)
            return TRANDEFPROC.hashCode();
        return 0;
    }

    /**
     * Almacena el contenido en el campo PERMISO.
     * @param permiso Cadena con el contenido del campo
     * PERMISO. Tipo de campo: Varchar2.
     */
    public void setPERMISO(String permiso)
    {
        PERMISO = permiso;
    }
    
     /**
     * Almacena el contenido en la referencia del perfil de usuario.
     * @param refperfilusu Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK} con la
     * referencia del perfil de usuario.
     */
    public void setREFPERFILUSU(TpoPK refperfilusu)
    {
        REFPERFILUSU = refperfilusu;
    }
    
    /**
     * Almacena el contenido en la referencia de la transici&oacute;n.
     * @param trandefproc Estructura de tipo {@link ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento TrTransicionDefProcedimiento} con referencia de la transici&oacute;n.
     */
    public void setTRANDEFPROC(TrTransicionDefProcedimiento trandefproc)
    {
        // The instance is stored as given, so the caller and this object share it.
        TRANDEFPROC = trandefproc;
    }
    
    /**
     * Representaci&oacute;n de los datos del objeto de forma legible.
     *  
     * @return Cadena con los datos del objeto. 
     */
    public String toString() 
    { 
        // A null TRANDEFPROC prints as "null". Otherwise its own toString output is inserted here.
        return TRANDEFPROC + " / " + REFPERFILUSU +  
          " / " + PERMISO;
    }
}
