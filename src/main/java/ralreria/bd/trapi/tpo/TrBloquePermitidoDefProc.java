package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 *  El tipo TrBloquePermitidoDefProc contiene la informacion de la relación
 * existente en TR_BLOQPERS_X_TIPOS_EVOLS entre un bloque permitido y un defproc
 * (TR_TIPOS_EVOLS). En esta tabla, dependiendo de cada bloque permitido
 * (campos de TR_BLOQUES_PERMITIDOS) se especifica la unidad WF y su cardinalidad</p>
 */
public class TrBloquePermitidoDefProc implements Serializable, Cloneable {
    /**
     * Serialization version fixed by hand; changing it makes previously serialized instances
     * unreadable by this class.
     */
    private static final long serialVersionUID = 8463000657548931936L;

    /** Campo que referencia al def proc */
    public static final Campo CAMPO_REFDEFPROC = new CampoSimple( "TR_BLOQPERS_X_TIPOS_EVOLS.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER );
    /** Campo con la unidad WF */
    public static final Campo CAMPO_UNIDAD = new CampoSimple( "TR_BLOQPERS_X_TIPOS_EVOLS.V_UNIDAD", TipoCampo.TIPO_VARCHAR2 );
    /** Campo con el número de unidades de la WF */
    public static final Campo CAMPO_NUMUNIDADES = new CampoSimple( "TR_BLOQPERS_X_TIPOS_EVOLS.N_UNIDADES", TipoCampo.TIPO_NUMBER );
    /** Campo con la descripción de la fecha límite */
    public static final Campo CAMPO_DESCFECHALIM = new CampoSimple( "TR_BLOQPERS_X_TIPOS_EVOLS.D_FECHA_LIMITE", TipoCampo.TIPO_VARCHAR2 );
    /** Campo con el nombre de la fase */
    public static final Campo CAMPO_NOMBREFASE = new CampoSimple( "FASE.C_NOMBRE", TipoCampo.TIPO_VARCHAR2 );
    /** Campo con el nombre del bloque de inicio */
    public static final Campo CAMPO_NOMBREBLOQINI = new CampoSimple( "BLOQUE_INI.C_NOMBRE", TipoCampo.TIPO_VARCHAR2 );
    /** Campo con el nombre del bloque de fin */
    public static final Campo CAMPO_NOMBREBLOQFIN = new CampoSimple( "BLOQUE_FIN.C_NOMBRE", TipoCampo.TIPO_VARCHAR2 );
    /**
     * The following columns come from the joined TR_BLOQUES_PERMITIDOS row and its FASE, METAFASE,
     * BLOQUE_INI and BLOQUE_FIN aliases, so the query must declare those aliases for these names
     * to resolve.
     */
    public static final Campo CAMPO_REFBLOQUEPER = new CampoSimple( "TR_BLOQUES_PERMITIDOS.X_BLPE", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_ETIQUETA = new CampoSimple( "TR_BLOQUES_PERMITIDOS.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_DESCRIPCION = new CampoSimple( "TR_BLOQUES_PERMITIDOS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_VALIDO = new CampoSimple( "TR_BLOQUES_PERMITIDOS.L_VALIDO", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_ORDEN = new CampoSimple( "TR_BLOQUES_PERMITIDOS.N_ORDEN", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_REFFASE = new CampoSimple( "TR_BLOQUES_PERMITIDOS.FASE_X_FASE", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_REFMETAFASE = new CampoSimple( "FASE.META_X_META", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_REFSTMAFASE = new CampoSimple( "FASE.STMA_X_STMA", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_DESCFASE = new CampoSimple( "FASE.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_INFORMARFASE = new CampoSimple( "FASE.L_INFORMAR", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_ORDENFASE = new CampoSimple( "FASE.N_ORDEN", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_TXTAUXFASE = new CampoSimple( "FASE.T_AUXILIAR", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_REFSTMAMETAFASE = new CampoSimple( "METAFASE.STMA_X_STMA", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_NOMBREMETAFASE = new CampoSimple( "METAFASE.C_NOMBRE", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_DESCMETAFASE = new CampoSimple( "METAFASE.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_INFORMARMETAFASE = new CampoSimple( "METAFASE.L_INFORMAR", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_ORDENMETAFASE = new CampoSimple( "METAFASE.N_ORDEN", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_REFBLOQUEINI = new CampoSimple( "TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_DESCBLOQUEINI = new CampoSimple( "BLOQUE_INI.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_TIPOBLOQUEINI = new CampoSimple( "BLOQUE_INI.V_TIPO", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_INFORMARBLOQUEINI = new CampoSimple( "BLOQUE_INI.L_INFORMAR", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_REFSTMABLOQUEINI = new CampoSimple( "BLOQUE_INI.STMA_X_STMA", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_REFBLOQUEFIN = new CampoSimple( "TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_FIN", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_DESCBLOQUEFIN = new CampoSimple( "BLOQUE_FIN.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_TIPOBLOQUEFIN = new CampoSimple( "BLOQUE_FIN.V_TIPO", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_INFORMARBLOQUEFIN = new CampoSimple( "BLOQUE_FIN.L_INFORMAR", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_REFSTMABLOQUEFIN = new CampoSimple( "BLOQUE_FIN.STMA_X_STMA", TipoCampo.TIPO_NUMBER );
    public static final Campo CAMPO_OBLIGATORIO = new CampoSimple( "TR_BLOQUES_PERMITIDOS.L_OBLIGATORIO", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_INFORMAR = new CampoSimple( "TR_BLOQUES_PERMITIDOS.L_INFORMAR", TipoCampo.TIPO_VARCHAR2 );
    public static final Campo CAMPO_ETIQLARGA = new CampoSimple( "TR_BLOQUES_PERMITIDOS.T_ETIQ_LARGA", TipoCampo.TIPO_VARCHAR2 );

    /** Objeto TrBloquePermitido asociado */
    private TrBloquePermitido BLOQUEPER = null;
    /** Objeto TpoPK que contiene la referencia des defproc */
    private TpoPK REFDEFPROC = null;

    /** Nombre de la unidad WF */
    private String UNIDAD;
    /** Número de unidades WF */
    private Integer NUMUNIDADES;
    /** Descripción de la fecha límite */
    private String DESCFECHALIM = null;

    /**
    * Constructor sin parametros
    */
    public TrBloquePermitidoDefProc() {
        // UNIDAD and NUMUNIDADES start null, and equals treats null as a distinct value, so an
        // unset unit never equals a set one.
        UNIDAD = null;
        NUMUNIDADES = null;
    }

    /**
     * Retorna una copia del objeto
     * @return Object Objeto interno de la clase
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // Stays null if super.clone fails; the catch below swallows the exception, so a caller can
        // get null back despite the declared throws clause.
        Object obj = null;
        try {
            obj = super.clone();
            // Deep copy of the associated block so that changes made through the clone's
            // setREFBLOQUEPER do not reach this object's block.
            if ( BLOQUEPER != null ) {
                ((TrBloquePermitidoDefProc)obj).setBLOQUEPER((TrBloquePermitido) BLOQUEPER.clone());
            }
            // The primary key is copied as well; UNIDAD, NUMUNIDADES and DESCFECHALIM are
            // immutable or boxed values and stay shared from the shallow copy.
            if ( REFDEFPROC != null ) {
                ((TrBloquePermitidoDefProc)obj).setREFDEFPROC((TpoPK) REFDEFPROC.clone());
            }
        } catch( CloneNotSupportedException ex ) {
            // The failure is only printed to standard output and obj is returned as null; the
            // exception does not reach the caller.
            System.out.println( "No se pudo generar la copia del objeto" );
        }
        return obj;
    }
    
    /**
    * Compara dos objetos TrBloquePermitidoDefProc
    * @param o TrBloquePermitidoDefProc con el que se desea comparar
    * @return indication si los objetos son iguales
    */
    public boolean equals(Object o) {
        TrBloquePermitidoDefProc obj = null;
        
        // Comparar objetos
        if ( o instanceof TrBloquePermitidoDefProc ) {
            obj = (TrBloquePermitidoDefProc) o;
            // BLOQUEPER
            if (BLOQUEPER==null) {
                if (obj.BLOQUEPER != null) return false;
            } else {
                // Delegates to TrBloquePermitido.equals, so two instances with different block
                // objects that compare equal there are equal here.
                if (!BLOQUEPER.equals(obj.BLOQUEPER)) return false;
            }
            // REFDEFPROC
            if (REFDEFPROC==null) {
                if (obj.REFDEFPROC != null) return false;
            } else {
                if (!REFDEFPROC.equals(obj.REFDEFPROC)) return false;
            }
            // DESCFECHALIM
            if (DESCFECHALIM==null) {
                if (obj.DESCFECHALIM != null) return false;
            } else {
                if (!DESCFECHALIM.equals(obj.DESCFECHALIM)) return false;
            }
            // UNIDAD
            if (UNIDAD==null) {
                if (obj.UNIDAD != null) return false;
            } else {
                if (!UNIDAD.equals(obj.UNIDAD)) return false;
            }
            // NUMUNIDADES
            if (NUMUNIDADES==null) {
                if (obj.NUMUNIDADES != null) return false;
            } else {
                if (!NUMUNIDADES.equals(obj.NUMUNIDADES)) return false;
            }
            // Reached only when all five fields match, with two nulls counted as a match.
            return true;
        }
        return false;
    }

    /**
    * Compara dos objetos TrBloquePermitidoDefProc
    * @param obj objeto TrBloquePermitidoDefProc con el que se desea comparar
    * @return Indica si los objetos son iguales
    */
    public boolean equals(TrBloquePermitidoDefProc obj) {
        // Overload so callers with a typed reference get the same result as equals(Object);
        // without the cast this would call itself forever.
        return this.equals( ( Object ) obj );
    }

    /**
    * Método que retorna el objeto TrBloquePermitido
    * @return BLOQUEPER
    */
    public TrBloquePermitido getBLOQUEPER() {
        return BLOQUEPER;
    }

    /**
    * Método que retorna la descripción de la fecha limite
    * @return DESCFECHALIM
    */
    public String getDESCFECHALIM() {
        return DESCFECHALIM;
    }

    /**
    * Método que retorna el número de unidades WF
    * @return NUMUNIDADES
    */
    public Integer getNUMUNIDADES() {
        return NUMUNIDADES;
    }

    /**
    * Método que retorna el objeto TpoPK con la referencia al defproc.
    * @return REFDEFPROC
    */
    public TpoPK getREFDEFPROC() {
        return REFDEFPROC;
    }

    /**
    * Método que retorna el nombre de la unidad WF
    * @return UNIDAD
    */
    public String getUNIDAD() {
        return UNIDAD;
    }

    /**
    * Calcula el número hash de un objeto TrBloquePermitidoDefProc
    * @return número hash de un objeto TrBloquePermitidoDefProc
    */
    public int hashCode() {
        // Only BLOQUEPER feeds the hash. When it is null a fixed value is used, so equal objects
        // with no block share a hash. Changing BLOQUEPER after insertion into a hash collection
        // also changes the hash.
        return BLOQUEPER != null ? BLOQUEPER.hashCode() : 0;
    }

    /**
    * Método que establece el valor del campo BLOQUEPER
    * @param bloqueper objeto TrBloquePermitido
    */
    public void setBLOQUEPER( TrBloquePermitido bloqueper ) {
        BLOQUEPER = bloqueper;
    }

    /**
    * Método que establece el valor del campo descfechalim
    * @param descfechalim descripción de la fecha limite
    */
    public void setDESCFECHALIM( String descfechalim ) {
        DESCFECHALIM = descfechalim;
    }

    /**
    * Método que establece el valor del campo numunidades
    * @param numunidades num unidades
    */
    public void setNUMUNIDADES( Integer numunidades ) {
        NUMUNIDADES = numunidades;
    }

    /**
    * Método que establece el valor del campo refbloqueper
    * @param refbloqueper identificador de la referencia al bloque permitido
    */
    public void setREFBLOQUEPER( TpoPK refbloqueper ) {
        // Creates an empty block on first use so the key can be stored without the caller building
        // a TrBloquePermitido first; later calls reuse and overwrite the key on the existing
        // block.
        if ( BLOQUEPER == null )
            BLOQUEPER = new TrBloquePermitido();
        BLOQUEPER.setREFBLOQUEPER( refbloqueper );
    }

    /**
    * Método que establece el valor del campo refdefproc
    * @param refdefproc identificador que contiene la referencia del defproc
    */
    public void setREFDEFPROC( TpoPK refdefproc ) {
        REFDEFPROC = refdefproc;
    }

    /**
    * Método que establece el valor del campo unidad
    * @param unidad Unidad WF
    */
    public void setUNIDAD( String unidad ) {
        UNIDAD = unidad;
    }

    /**
    * Método que retorna un String con el contenido del objeto
    * @return String con el contenido de un objeto TrBloquePermitidoDefProc
    */
    public String toString() {
        // Null fields print as "null"; the order is block, defproc, unit, number of units and
        // deadline description, separated by " / ".
        return BLOQUEPER + " / " + REFDEFPROC + " / " + UNIDAD + " / " + NUMUNIDADES + " / " + DESCFECHALIM;
    }
}
