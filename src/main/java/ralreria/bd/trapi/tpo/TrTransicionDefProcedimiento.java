package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Clase que implementa la entidad TR_TRANSICIONES y TR_TRANSICIONES_X_TIPOS_EVOLS.
 */
public class TrTransicionDefProcedimiento implements Serializable, Cloneable {

	/**
	 * Versi&oacute;n serial del objeto.
	 */
	private static final long serialVersionUID = -3111254165257847764L;

    /** Campo REFDEFPROC. 
    * Tipo de campo : Number*/
    public static final Campo CAMPO_REFDEFPROC = 
                                new CampoSimple("TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV" ,TipoCampo.TIPO_NUMBER);
    /** Campo REFTRANSICION. 
    * Tipo de campo : Number*/
    public static final Campo CAMPO_REFTRANSICION = 
                                new CampoSimple("TR_TRANSICIONES.X_TRAN" ,TipoCampo.TIPO_NUMBER);
    /** Campo NUMMAX. 
    * Tipo de campo : Number*/
    public static final Campo CAMPO_NUMMAX = 
                                new CampoSimple("TR_TRANSICIONES_X_TIPOS_EVOLS.N_NUM_MAX" ,TipoCampo.TIPO_NUMBER);
    /** Campo UNIDAD. 
    * Tipo de campo : Varchar2*/
    public static final Campo CAMPO_UNIDAD = 
                                new CampoSimple("TR_TRANSICIONES_X_TIPOS_EVOLS.V_UNIDAD" ,TipoCampo.TIPO_VARCHAR2);
    /** Campo NUMUNIDADES. 
    * Tipo de campo : Number*/
    public static final Campo CAMPO_NUMUNIDADES = 
                                new CampoSimple("TR_TRANSICIONES_X_TIPOS_EVOLS.N_UNIDADES" ,TipoCampo.TIPO_NUMBER);
    /** Campo DESCFECHALIM. 
    * Tipo de campo : Varchar2*/
    public static final Campo CAMPO_DESCFECHALIM = 
                                new CampoSimple("TR_TRANSICIONES_X_TIPOS_EVOLS.D_FECHA_LIMITE" ,TipoCampo.TIPO_VARCHAR2);
    /** Campo REFTRANPROV. 
    * Tipo de campo : Number*/
    public static final Campo CAMPO_REFTRANPROV = 
                                new CampoSimple("TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN_PROV" ,TipoCampo.TIPO_NUMBER);
    /** Campo ETIQUETA.
    * Tipo de campo : Varchar2*/
    public static final Campo CAMPO_ETIQUETA = 
                                new CampoSimple("TR_TRANSICIONES.T_ETIQUETA" ,TipoCampo.TIPO_VARCHAR2);
    /** Campo ETIQLARGA. 
    * Tipo de campo : Varchar2*/
    public static final Campo CAMPO_ETIQLARGA = 
                                new CampoSimple("TR_TRANSICIONES.T_ETIQ_LARGA" ,TipoCampo.TIPO_VARCHAR2);
    /** Campo ORDEN.
    * Tipo de campo : Number*/
    public static final Campo CAMPO_ORDEN = 
                                new CampoSimple("TR_TRANSICIONES.N_ORDEN" ,TipoCampo.TIPO_NUMBER);
    /** Campo DESCTRANSICION. 
    * Tipo de campo : Varchar2*/
    public static final Campo CAMPO_DESCTRANSICION = 
                                new CampoSimple("TR_TRANSICIONES.D_TRANSICION" ,TipoCampo.TIPO_VARCHAR2);
    /** Campo DESCFECHA.
    * Tipo de campo : Varchar2*/
    public static final Campo CAMPO_DESCFECHA = 
                                new CampoSimple("TR_TRANSICIONES.D_FECHA" ,TipoCampo.TIPO_VARCHAR2);
    /** Campo TIPO. 
    * Tipo de campo : Varchar2*/    
    public static final Campo CAMPO_TIPO = 
                                new CampoSimple("TR_TRANSICIONES.V_TIPO" ,TipoCampo.TIPO_VARCHAR2);
    /** Campo VALIDA. 
    * Tipo de campo : Varchar2*/    
    public static final Campo CAMPO_VALIDA = 
                                new CampoSimple("TR_TRANSICIONES.L_VALIDA" ,TipoCampo.TIPO_VARCHAR2);
    /** Campo REFFASEINI. 
    * Tipo de campo : Number*/    
    public static final Campo CAMPO_REFFASEINI = 
                                new CampoSimple("FINI.X_FASE" ,TipoCampo.TIPO_NUMBER);
    /** Campo REFSTMAFASEINI. 
    * Tipo de campo : Number*/    
    public static final Campo CAMPO_REFSTMAFASEINI = 
                                new CampoSimple("FINI.STMA_X_STMA" ,TipoCampo.TIPO_NUMBER);
    /** Campo NOMBREFASEINI. 
    * Tipo de campo : Varchar2*/    
    public static final Campo CAMPO_NOMBREFASEINI = 
                                new CampoSimple("FINI.C_NOMBRE" ,TipoCampo.TIPO_VARCHAR2);
    /** Campo REFFASEFIN. 
    * Tipo de campo : Number*/    
    public static final Campo CAMPO_REFFASEFIN = 
                                new CampoSimple("FFIN.X_FASE" ,TipoCampo.TIPO_NUMBER);
    /** Campo REFSTMAFASEFIN. 
    * Tipo de campo : Number*/
    public static final Campo CAMPO_REFSTMAFASEFIN = 
                                new CampoSimple("FFIN.STMA_X_STMA" ,TipoCampo.TIPO_NUMBER);
    /** Campo NOMBREFASEFIN. 
    * Tipo de campo : Varchar2*/
    public static final Campo CAMPO_NOMBREFASEFIN = 
                                new CampoSimple("FFIN.C_NOMBRE" ,TipoCampo.TIPO_VARCHAR2);
    /** Campo REFTRANXTRAN. 
    * Tipo de campo : Number*/    
    public static final Campo CAMPO_REFTRANXTRAN = 
                                new CampoSimple("TR_TRANSICIONES.TRAN_X_TRAN" ,TipoCampo.TIPO_NUMBER);
    /** Campo REFTIPOACTO. 
    * Tipo de campo : Number*/    
    public static final Campo CAMPO_REFTIPOACTO = 
                                new CampoSimple("TR_TRANSICIONES.TIAC_X_TIAC" ,TipoCampo.TIPO_NUMBER);
    /** Campo INFORMAR. 
    * Tipo de campo : Varchar2*/    
    public static final Campo CAMPO_INFORMAR = 
                                new CampoSimple("TR_TRANSICIONES.L_INFORMAR" ,TipoCampo.TIPO_VARCHAR2);

    /**
     * Referencia de la entidad TrDefProcedimiento.
     */
    private TpoPK REFDEFPROC = null;
    /**
     * Referencia de la entidad TrTransicion.
     */
    private TrTransicion TRANSICION = null;
    /**
     * N&uacute;mero m&aacute;ximo de unidades.
     */    
    private Integer NUMMAX = null;
    /**
     * Unidad de tiempo.
     */    
    private String UNIDAD = null;
    /**
     * N&uacute;mero de unidades de tiempo.
     */    
    private Integer NUMUNIDADES = null;
    /**
     * Fecha l&iacute;mite.
     */    
    private String DESCFECHALIM = null;
    /**
     * Referencia de la transici&oacute;n proveedora.
     */    
    private TpoPK REFTRANPROV = null;
    
    /**
     * Crea una copia del objeto actual.
     * @return Una copia del objeto.
     * @exception CloneNotSupportedException Si no se ha podido realizar la copia.
     */

    public Object clone() throws CloneNotSupportedException
    {
        // Stays null only if the copy below does not complete; otherwise it holds the copy built
        // by Object.clone.
        Object o = null;

        try
        {
            // Object.clone copies every field by reference, so the Integer and String fields are
            // shared as they stand. The reference fields handled below are then replaced with
            // their own copies.
            o = super.clone();

            // The key is copied so that changing the copy's REFDEFPROC does not change this
            // object's key.
            if ( REFDEFPROC != null ) 
            {
                ( (TrTransicionDefProcedimiento) o ).setREFDEFPROC(
                                                     (TpoPK) REFDEFPROC.clone() );
            }
            
            // The nested transition is copied too, so that setREFTRANSICION on the copy changes
            // only the copy's TrTransicion.
            if ( TRANSICION != null ) 
            {
                ( (TrTransicionDefProcedimiento) o ).setTRANSICION(
                                                      (TrTransicion) TRANSICION.clone() );
            }

            // The provider transition key gets the same treatment as REFDEFPROC. A null field
            // stays null in the copy.
            if ( REFTRANPROV != null ) 
            {
                ( (TrTransicionDefProcedimiento) o ).setREFTRANPROV(
                                                     (TpoPK) REFTRANPROV.clone() );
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
        // Field-by-field comparison over all seven fields. Two null values count as equal, and a
        // null never equals a non-null value.
        TrTransicionDefProcedimiento o_trepl = null;
            
        // A null argument or another type fails instanceof and returns false. A subclass instance
        // passes the test.
        if ( o instanceof TrTransicionDefProcedimiento) {
            o_trepl = (TrTransicionDefProcedimiento) o;
            // Null-safe check for the procedure key. The remaining fields follow the same pattern
            // in the same order.
            if ( REFDEFPROC == null ) {
                if ( o_trepl.REFDEFPROC != null )
                    return false;
            }
            else if ( !REFDEFPROC.equals(o_trepl.REFDEFPROC) )
                    return false;
            // The nested transition is compared with TrTransicion.equals, so what counts as equal
            // depends on that class.
            if ( TRANSICION == null ) {
                if ( o_trepl.TRANSICION != null )
                    return false;
            }
            else if ( !TRANSICION.equals(o_trepl.TRANSICION) )
                    return false;
            // Integer.equals compares values, so two distinct Integer objects holding 5 are equal.
            if ( NUMMAX == null ) {
                if ( o_trepl.NUMMAX != null )
                    return false;
            }
            else if ( !NUMMAX.equals(o_trepl.NUMMAX) )
                    return false;            
            if ( UNIDAD == null ) {
                if ( o_trepl.UNIDAD != null )
                    return false;
            }
            else if ( !UNIDAD.equals(o_trepl.UNIDAD) )
                    return false;
            if ( NUMUNIDADES == null ) {
                if ( o_trepl.NUMUNIDADES != null )
                    return false;
            }
            else if ( !NUMUNIDADES.equals(o_trepl.NUMUNIDADES) )
                    return false;
            if ( DESCFECHALIM == null ) {
                if ( o_trepl.DESCFECHALIM != null )
                    return false;
            }
            else if ( !DESCFECHALIM.equals(o_trepl.DESCFECHALIM) )
                    return false;
            if ( REFTRANPROV == null ) {
                if ( o_trepl.REFTRANPROV != null )
                    return false;
            }
            else if ( !REFTRANPROV.equals(o_trepl.REFTRANPROV) )
                    return false;
            // Reached only when all seven fields match.
            return true;
        }
        else
            return false; 
    }

    /**
     * Compara el objeto recibido como par&aacute;metro con la instancia actual.
     * @param me El objeto a comparar.
     * @return True si los objetos son iguales y false si no lo son.
     */
    public boolean equals(TrTransicionDefProcedimiento me) {
        // Forwards to equals(Object), so both overloads always give the same answer.
        return this.equals( (Object) me );
    }    

    /**
     * Obtiene el campo DESCFECHALIM.
     * @return Cadena con el contenido del campo DESCFECHALIM.
     * Tipo de campo: Varchar2.
     */
    public String getDESCFECHALIM() {
        return DESCFECHALIM;
    }
    
    /**
     * Obtiene el campo NUMMAX.
     * @return Entero con el contenido del campo NUMMAX.
     * Tipo de campo: Number.
     */
    public Integer getNUMMAX() {
        return NUMMAX;
    }
    
    /**
     * Obtiene el campo NUMUNIDADES.
     * @return Entero con el contenido del campo NUMUNIDADES. 
     * Tipo de campo: Number.
     */
    public Integer getNUMUNIDADES() {
        return NUMUNIDADES;
    }
    
    /**
     * Obtiene la referencia del proceso.
     * @return Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK}.
     */
    public TpoPK getREFDEFPROC() {
        return REFDEFPROC;
    }    
    
    /**
     * Obtiene la referencia de la transici&oacute;n proveedora.
     * @return Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK}.
     */
    public TpoPK getREFTRANPROV() {
        return REFTRANPROV;
    }    
    
    /**
     * Obtiene la referencia de la transici&oacute;n.
     * @return Estructura de tipo {@link ralreria.bd.trapi.tpo.TrTransicion TrTransicion}.
     */
    public TrTransicion getTRANSICION() {
        return TRANSICION;
    }    
    
    /**
     * Obtiene el campo UNIDAD.
     * @return Cadena con el contenido del campo UNIDAD.
     * Tipo de campo: Varchar2.
     */
    public String getUNIDAD() {
        return UNIDAD;
    }    
         
     /**
     * Obtiene el c&oacute;digo &uacute;nico del objeto.
     *  
     * @return El c&oacute;digo &uacute;nico del objeto.
     */
    public int hashCode() {
        // Equal objects have equal TRANSICION values under equals, so hashing on TRANSICION alone
        // keeps equal objects in the same bucket as long as TrTransicion keeps its own hash in
        // line with its equals.
        if (TRANSICION != null)
            return TRANSICION.hashCode();
        return 0;
    }

    /**
     * Almacena el contenido en el campo DESCFECHALIM.
     * @param descfechalim Cadena con el contenido del campo
     * DESCFECHALIM. Tipo de campo: Varchar2.
     */
    public void setDESCFECHALIM(String descfechalim) {
        DESCFECHALIM = descfechalim;
    }
    
    /**
     * Almacena el contenido en el campo NUMMAX.
     * @param nummax Entero con el contenido del campo
     * NUMMAX. Tipo de campo: Number.
     */
    public void setNUMMAX(Integer nummax) {
        NUMMAX = nummax;
    }
    
    /**
     * Almacena el contenido en el campo NUMUNIDADES.
     * @param numunidades Entero con el contenido del campo
     * NUMUNIDADES. Tipo de campo: Number.
     */
    public void setNUMUNIDADES(Integer numunidades) {
        NUMUNIDADES = numunidades;
    }
    
     /**
     * Almacena el contenido en la referencia del proceso.
     * @param refdefproc Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK} con el
     * identificador del proceso.
     */
    public void setREFDEFPROC(TpoPK refdefproc) {
        REFDEFPROC = refdefproc;
    }
    
     /**
     * Almacena el contenido en la referencia de la transici&oacute;n proveedora.
     * @param reftranprov Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK} con la
     * referencia.
     */
    public void setREFTRANPROV(TpoPK reftranprov) {
        REFTRANPROV = reftranprov;
    }
    
    /**
     * Almacena la referencia de la transici&oacute;n en el objeto de tipo TrTransicion contenido en este objeto.
     * @param reftransicion Estructura de tipo {@link ralreria.bd.tpo.TpoPK TpoPK} con la 
     * referencia.
     */
    public void setREFTRANSICION(TpoPK reftransicion) {
        // A TrTransicion is created on demand so that only the key can be set, for example when
        // filling from the TR_TRANSICIONES.X_TRAN column. Any other data already held in
        // TRANSICION is kept.
        if ( TRANSICION == null )
        {
         TRANSICION = new TrTransicion();
        }
        // If TRANSICION came from setTRANSICION, this changes that shared instance as well.
        TRANSICION.setREFTRANSICION(reftransicion);
    }

    /**
     * Almacena el contenido en la referencia de la transici&oacute;n.
     * @param transicion Estructura de tipo {@link ralreria.bd.trapi.tpo.TrTransicion TrTransicion}.
     */
    public void setTRANSICION(TrTransicion transicion) {
        // The instance is stored as given, not copied, so the caller and this object share it.
        TRANSICION = transicion;
    }    
    
     /**
     * Almacena el contenido en el campo UNIDAD.
     * @param unidad Cadena con el contenido del campo
     * UNIDAD. Tipo de campo: Varchar2.
     */
    public void setUNIDAD(String unidad) {
        UNIDAD = unidad;
    }
    
    
    /**
     * Representaci&oacute;n de los datos del objeto de forma legible.
     *  
     * @return Cadena con los datos del objeto. 
     */
    public String toString() { 
        // Null fields print as "null". The order here differs from the order the fields are
        // declared in.
        return REFDEFPROC + " / " + TRANSICION + " / " + UNIDAD +
          " / " + NUMUNIDADES + " / " + DESCFECHALIM
          + " / " + NUMMAX + " / " + REFTRANPROV;
    }    
}
