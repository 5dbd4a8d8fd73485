package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Clase que implementa la entidad TR_TRANSICIONES_GR.
 */
public class TrTransicionGr implements Serializable, Cloneable 
{
	private static final long serialVersionUID = 5007946397155045928L;

    /** Campo REFTRANSGR.
   * Tipo de campo : Number*/
    public static final Campo CAMPO_REFTRANSGR = new CampoSimple("TR_TRANSICIONES_GR.X_TRAG", TipoCampo.TIPO_NUMBER);   
    /** Campo REFEXTGRINI.
   * Tipo de campo : Number*/
    public static final Campo CAMPO_REFEXTGRINI = new CampoSimple("TR_TRANSICIONES_GR.EXTG_X_EXTG_INI", TipoCampo.TIPO_NUMBER);     
    /** Campo REFEXTGRFIN.
   * Tipo de campo : Number*/
    public static final Campo CAMPO_REFEXTGRFIN = new CampoSimple("TR_TRANSICIONES_GR.EXTG_X_EXTG_FIN", TipoCampo.TIPO_NUMBER);       
    /** Campo REFTRANSICION.
   * Tipo de campo : Number*/
    public static final Campo CAMPO_REFTRANSICION = new CampoSimple("TR_TRANSICIONES_GR.TRAN_X_TRAN", TipoCampo.TIPO_NUMBER);
    /** Campo REFDEFPROCGR.
    * Tipo de campo : Number*/
    public static final Campo CAMPO_REFDEFPROCGR = new CampoSimple("TR_TRANSICIONES_GR.DDPG_X_DDPG", TipoCampo.TIPO_NUMBER);
    /** Campo COLORLINEA.
    * Tipo de campo : Number*/
    public static final Campo CAMPO_COLORLINEA = new CampoSimple("TR_TRANSICIONES_GR.N_COLOR_LINEA", TipoCampo.TIPO_NUMBER);                
    /** Campo COLORTEXTO.
     * Tipo de campo : Number*/
    public static final Campo CAMPO_COLORTEXTO = new CampoSimple("TR_TRANSICIONES_GR.N_COLOR_TEXTO", TipoCampo.TIPO_NUMBER);
    
    /**
     * Referencia al objeto TpoPK.
     */
    private TpoPK REFTRANSGR = null;
    /**
     * Referencia al objeto TrExtremoTransicionGr.
     */    
     private TrExtremoTransicionGr EXTGRINI = null;
    /**
     * Referencia al objeto TrExtremoTransicionGr.
     */    
     private TrExtremoTransicionGr EXTGRFIN = null;    
    /**
     * Referencia al objeto TrTransicion.
     */
    private TrTransicion TRANSICION = null;
    /**
     * Referencia al objeto TrDefProcedimientoGr.
     */
    private TrDefProcedimientoGr DEFPROCGR = null; 
    /**
     * Color de la l&iacute;nea de la transici&oacute;n.
     */
    private Long COLORLINEA;  
    /**
     * Color del texto de la transici&oacute;n.
     */
    private Long COLORTEXTO;     
      
     /**
     * Crea una copia del objeto actual.
     * 
     * @return Una copia del objeto.
     * @exception CloneNotSupportedException Si no se ha podido realizar la copia.
     */

    public Object clone() throws CloneNotSupportedException
    {
        Object o = null;

        try
        {
            // Object.clone copies every field by reference, including the COLORLINEA and
            // COLORTEXTO Long values. The five reference fields below are then replaced with their
            // own copies.
            o = super.clone();

            // Each non-null reference is cloned so that the copy can be changed through setters
            // without touching this object. A null field stays null in the copy.
            if ( REFTRANSGR != null ) {
                ( (TrTransicionGr) o ).setREFTRANSGR( (TpoPK)REFTRANSGR.clone() );
            }
            if ( EXTGRINI != null ) {
                ( (TrTransicionGr) o ).setEXTGRINI( (TrExtremoTransicionGr)EXTGRINI.clone() );
            }            
            if ( EXTGRFIN != null ) {
                ( (TrTransicionGr) o ).setEXTGRFIN( (TrExtremoTransicionGr) EXTGRFIN.clone() );
            }            
            if ( TRANSICION != null ) {
                ( (TrTransicionGr) o ).setTRANSICION( (TrTransicion)TRANSICION.clone() );
            }
            // The procedure graphic is copied as well, so setREFDEFPROCGR on the copy affects only
            // the copy.
            if ( DEFPROCGR != null ) {
                ( (TrTransicionGr) o ).setDEFPROCGR( (TrDefProcedimientoGr)DEFPROCGR.clone() );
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
     * 
     * @param o El objeto a comparar.
     * @return  True si los objetos son iguales y false si no lo son.
     */
    public boolean equals (Object o) {
        // Compares all seven fields, including both colours. Two null values count as equal, and a
        // null never equals a non-null value.
        TrTransicionGr o_trtg = null;
        
        // A null argument or another type returns false.
        if ( o instanceof TrTransicionGr) {
            o_trtg = (TrTransicionGr) o;
            if ( REFTRANSGR == null ) {
                if ( o_trtg.REFTRANSGR != null )
                    return false;
            }
            else if ( !REFTRANSGR.equals(o_trtg.REFTRANSGR) )
                    return false;
            if ( EXTGRINI == null ) {
                if ( o_trtg.EXTGRINI != null )
                    return false;
            }
            else if ( !EXTGRINI.equals(o_trtg.EXTGRINI) )
                    return false;            
            if ( EXTGRFIN == null ) {
                if ( o_trtg.EXTGRFIN != null )
                    return false;
            }
            else if ( !EXTGRFIN.equals(o_trtg.EXTGRFIN) )
                    return false;            
            if ( TRANSICION == null ) {
                if ( o_trtg.TRANSICION != null )
                    return false;
            }
            else if ( !TRANSICION.equals(o_trtg.TRANSICION) )
                    return false;
            if ( DEFPROCGR == null ) {
                if ( o_trtg.DEFPROCGR != null )
                    return false;
            }
            else if ( !DEFPROCGR.equals(o_trtg.DEFPROCGR) )
                    return false;
            // Long.equals compares values, so two separate Long objects holding the same colour
            // are equal.
            if ( COLORLINEA == null ) {
                if ( o_trtg.COLORLINEA != null )
                    return false;
            }
            else if ( !COLORLINEA.equals(o_trtg.COLORLINEA) )
                    return false;                                                            
            if ( COLORTEXTO == null ) {
                if ( o_trtg.COLORTEXTO != null )
                    return false;
            }
            else if ( !COLORTEXTO.equals(o_trtg.COLORTEXTO) )
                    return false;                                                            
            // Reached only when all seven fields match.
            return true;
        }
        else
            return false;
    }

    /**
     * Compara el objeto recibido como par&aacute;metro con la instancia actual.
     * 
     * @param me El objeto a comparar.
     * @return    True si los objetos son iguales y false si no lo son.
     */
    public boolean equals(TrTransicionGr me) {
        // Forwards to equals(Object), so both overloads always give the same answer.
        return this.equals( (Object) me );
    }
    
    /**
     * Obtiene el color de la l&iacute;nea de la transici&oacute;n.
     * 
     * @return COLORLINEA Tipo de campo: Number.
     */
    public Long getCOLORLINEA() {
        return COLORLINEA;
    }
    
    /**
     * Obtiene el color del texto de la transici&oacute;n.
     * 
     * @return COLORTEXTO Tipo de campo: Number.
     */
    public Long getCOLORTEXTO() {
        return COLORTEXTO;
    }    
    
    /**
     * Obtiene una estructura con el objeto DEFPROCGR.
     *
     * @return Estructura de tipo {@link ralreria.bd.trapi.tpo.TrDefProcedimientoGr TrDefProcedimientoGr}.
     */
    public TrDefProcedimientoGr getDEFPROCGR() {
        return DEFPROCGR;
    }
    
    /**
     * Obtiene una estructura con el objeto EXTGRFIN.
     *
     * @return Estructura de tipo {@link ralreria.bd.trapi.tpo.TrExtremoTransicionGr TrExtremoTransicionGr}.
     */    
    public TrExtremoTransicionGr getEXTGRFIN() {
        return EXTGRFIN;
    }
    
    /**
     * Obtiene una estructura con el objeto EXTGRINI.
     *
     * @return Estructura de tipo {@link ralreria.bd.trapi.tpo.TrExtremoTransicionGr TrExtremoTransicionGr}.
     */    
    public TrExtremoTransicionGr getEXTGRINI() {
        return EXTGRINI;
    }    

    /**
     * Obtiene el campo REFTRANSGR.
     *
     * @return Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK}.
     */
    public TpoPK getREFTRANSGR() {
        return REFTRANSGR;
    }
    
    /**
     * Obtiene una estructura con el objeto TRANSICION.
     *
     * @return Estructura de tipo {@link ralreria.bd.trapi.tpo.TrTransicion TrTransicion}.
     */
    public TrTransicion getTRANSICION() {
        return TRANSICION;
    }    
    
    /**
     * Obtiene el c&oacute;digo &uacute;nico del objeto.
     * 
     * @return El c&oacute;digo &uacute;nico del objeto.
     */
    public int hashCode() {
        // Hashes on the graphic transition key alone. Equal objects have equal REFTRANSGR values
        // under equals, so their hashes match whenever TpoPK keeps its hash in line with its
        // equals.
        if ( REFTRANSGR != null )
            return REFTRANSGR.hashCode();
        return super.hashCode();
    }
    
    /**
     * Almacena el contenido en el campo COLORLINEA.
     * 
     * @param colorlinea Entero con el contenido del campo
     * COLORLINEA. Tipo de campo: Number.
     */
    public void setCOLORLINEA(Long colorlinea) {
        this.COLORLINEA = colorlinea;
    }
    
    /**
     * Almacena el contenido en el campo COLORTEXTO.
     * 
     * @param colortexto Entero con el contenido del campo
     * COLORTEXTO. Tipo de campo: Number.
     */
    public void setCOLORTEXTO(Long colortexto) {
        this.COLORTEXTO = colortexto;
    }    

    /**
     * Almacena una estructura en el objeto DEFPROCGR.
     * 
     * @param defprocgr Estructura de tipo {@link ralreria.bd.trapi.tpo.TrDefProcedimientoGr TrDefProcedimientoGr}
     * con el contenido del campo.
     */
    public void setDEFPROCGR(TrDefProcedimientoGr defprocgr) {
        DEFPROCGR = defprocgr;        
    }
    
    /**
     * Almacena una estructura en el objeto EXTGRFIN.
     * 
     * @param extgrfin Estructura de tipo {@link ralreria.bd.trapi.tpo.TrExtremoTransicionGr TrExtremoTransicionGr}
     * con el contenido del campo.
     */     
    public void setEXTGRFIN(TrExtremoTransicionGr extgrfin) {
        EXTGRFIN = extgrfin;        
    }
    
    /**
     * Almacena una estructura en el objeto EXTGRINI.
     * 
     * @param extgrini Estructura de tipo {@link ralreria.bd.trapi.tpo.TrExtremoTransicionGr TrExtremoTransicionGr}
     * con el contenido del campo.
     */    
    public void setEXTGRINI(TrExtremoTransicionGr extgrini) {
        EXTGRINI = extgrini;        
    }
    
    /**
     * Almacena una referencia en el objeto DEFPROCGR.
     * 
     * @param refdefprocgr Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK} 
     * con el contenido del campo.
     */
    public void setREFDEFPROCGR(TpoPK refdefprocgr) 
    {
        // A TrDefProcedimientoGr is created on demand so that only its key can be set, for example
        // from the TR_TRANSICIONES_GR.DDPG_X_DDPG column. Any other data already held is kept.
        if ( DEFPROCGR == null )
            DEFPROCGR = new TrDefProcedimientoGr();
        
        DEFPROCGR.setREFDEFPROCGR(refdefprocgr);        
    }
    
    /**
     * Almacena una referencia en el objeto EXTGRFIN.
     * 
     * @param refextgrfin Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK} 
     * con el contenido del campo.
     */
    public void setREFEXTGRIFIN(TpoPK refextgrfin) 
    {
        // Sets the key of the end point of the transition. The method name keeps the spelling
        // setREFEXTGRIFIN, which callers must use.
        if ( EXTGRFIN == null )
            EXTGRFIN = new TrExtremoTransicionGr();
        
        EXTGRFIN.setREFEXTREMOGR(refextgrfin);        
    }    
    
    /**
     * Almacena una referencia en el objeto EXTGRINI.
     * 
     * @param refextgrini Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK} 
     * con el contenido del campo.
     */
    public void setREFEXTGRINI(TpoPK refextgrini)
    {
        // A new TrExtremoTransicionGr is created if needed, as with EXTGRFIN. An existing end
        // point is changed in place.
        if( EXTGRINI == null )
            EXTGRINI = new TrExtremoTransicionGr();
        
        EXTGRINI.setREFEXTREMOGR(refextgrini);
    }

    /**
     * Almacena una estructura en el campo REFTRANSGR.
     * 
     * @param reftransgr Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK} 
     * con el contenido del campo.
     */    
    public void setREFTRANSGR(TpoPK reftransgr) {
        REFTRANSGR = reftransgr;        
    }
    
    /**
     * Almacena una referencia en el objeto TRANSICION.
     * 
     * @param reftransicion Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK} 
     * con el contenido del campo.
     */
    public void setREFTRANSICION(TpoPK reftransicion) 
    {
        // A TrTransicion is created on demand for the key alone. If the instance came from
        // setTRANSICION, it is shared and changed in place.
        if ( TRANSICION == null )
            TRANSICION = new TrTransicion();        
       
        TRANSICION.setREFTRANSICION(reftransicion);
    }
    
     /**
     * Almacena una estructura en el objeto TRANSICION.
     * 
     * @param transicion Estructura de tipo {@link ralreria.bd.trapi.tpo.TrTransicion TrTransicion} 
     * con el contenido del campo.
     */
    public void setTRANSICION(TrTransicion transicion)
    {
        TRANSICION = transicion;
    }

    /**
     * Representaci&oacute;n de los datos del objeto de forma legible.
     * 
     * @return Cadena con los datos del objeto.
     */
    public String toString() 
    { 
        // Null fields print as "null". The colours print before TRANSICION and DEFPROCGR, not in
        // the order the fields are declared.
        return REFTRANSGR + " / " + EXTGRINI + " / " + EXTGRFIN + " / " + COLORLINEA
            + " / " + COLORTEXTO + " / " + TRANSICION + " / " + DEFPROCGR;
    }    
}
