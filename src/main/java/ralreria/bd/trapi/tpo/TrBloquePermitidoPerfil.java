package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 *  La clase TrBloquePermitidoPerfil agrupa metodos para acceder
 * a la informacion de una relación entre los bloques permitidos de un defproc
 * y un perfil de usuario
 */
public class TrBloquePermitidoPerfil implements  Serializable, Cloneable {
    /**
     * Serialization version fixed by hand; changing it breaks reading previously serialized
     * instances.
     */
    private static final long serialVersionUID = -9198570958235741428L;

	/** Campo con la referencia al TrPerfilUsuario */
    public static final Campo CAMPO_REFPERFILUSU = new CampoSimple( "TR_BLOQPEREVOL_X_PERFILES.PEUS_X_PEUS", TipoCampo.TIPO_NUMBER ); 

    /** Campo con la referencia al def proc */
    public static final Campo CAMPO_REFDEFPROC = new CampoSimple( "TR_BLOQPEREVOL_X_PERFILES.BXTE_X_TIEV", TipoCampo.TIPO_NUMBER );    
    
    /** Campo con la referencia a fase */
    public static final Campo CAMPO_REFFASE = new CampoSimple( "TR_BLOQPEREVOL_X_PERFILES.BXTE_X_FASE", TipoCampo.TIPO_NUMBER );
    
    /** Campo con la referencia a bloque ini */
    public static final Campo CAMPO_REFBLOQUEINI = new CampoSimple( "TR_BLOQPEREVOL_X_PERFILES.BXTE_X_BLOQ_INI", TipoCampo.TIPO_NUMBER ); 

    /** Campo con la referencia a bloque fin */
    public static final Campo CAMPO_REFBLOQUEFIN = new CampoSimple( "TR_BLOQPEREVOL_X_PERFILES.BXTE_X_BLOQ_FIN", TipoCampo.TIPO_NUMBER ); 

    /** Campo con la referencia al bloque permitido */
    public static final Campo CAMPO_REFBLOQUEPER = new CampoSimple( "TR_BLOQPEREVOL_X_PERFILES.BXTE_X_BLPE", TipoCampo.TIPO_NUMBER ); 
    
    /** Objeto TrPerfilUsuario asociado */
    private TrPerfilUsuario PERFILUSU = null;
    /** Objeto TpoPK que contiene la referencia des defproc */
    private TpoPK REFDEFPROC = null;
    /** Objeto TpoPK que contiene la referencia de la fase */
    private TpoPK REFFASE = null;
    /** Objeto TpoPK que contiene la referencia del bloque de inicio */
    private TpoPK REFBLOQUEINI = null;
    /** Objeto TpoPK que contiene la referencia del bloque de fin */
    private TpoPK REFBLOQUEFIN = null;
    /** Objeto TpoPK que contiene la referencia del bloque permitido */
    private TpoPK REFBLOQUEPER = null;
    
    /**
    * Constructor sin parametros
    */
    public TrBloquePermitidoPerfil() {
    }

    /**
     * Retorna una copia del objeto
     * @return Object Objeto interno de la clase
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // Stays null if super.clone fails, and because the exception is caught below, null is what
        // gets returned.
        Object obj = null;
        try {
            obj = super.clone();
            // Each non-null reference is cloned so the copy shares no mutable key or profile
            // object with this instance.
            if ( PERFILUSU != null ) {
                ((TrBloquePermitidoPerfil)obj).setPERFILUSU((TrPerfilUsuario) PERFILUSU.clone());
            }
            if ( REFDEFPROC != null ) {
                ((TrBloquePermitidoPerfil)obj).setREFDEFPROC((TpoPK) REFDEFPROC.clone());
            }
            if ( REFFASE != null ) {
                ((TrBloquePermitidoPerfil)obj).setREFFASE((TpoPK) REFFASE.clone());
            }
            if ( REFBLOQUEINI != null ) {
                ((TrBloquePermitidoPerfil)obj).setREFBLOQUEINI((TpoPK) REFBLOQUEINI.clone());
            }
            if ( REFBLOQUEFIN != null ) {
                ((TrBloquePermitidoPerfil)obj).setREFBLOQUEFIN((TpoPK) REFBLOQUEFIN.clone());
            }
            if ( REFBLOQUEPER != null ) {
                ((TrBloquePermitidoPerfil)obj).setREFBLOQUEPER((TpoPK) REFBLOQUEPER.clone());
            }
        } catch( CloneNotSupportedException ex ) {
            // The failure is only printed and swallowed; callers must be ready for a null result.
            System.out.println( "No se pudo generar la copia del objeto" );
        }
        return obj;
    }    
    
    /**
    * Compara dos objetos TrBloquePermitidoPerfil
    * @param o TrBloquePermitidoPerfil con el que se desea comparar
    * @return indication si los objetos son iguales
    */
    public boolean equals(Object o) {
        TrBloquePermitidoPerfil obj = null;
        
        // Comparar objetos
        if ( o instanceof TrBloquePermitidoPerfil ) {
            obj = (TrBloquePermitidoPerfil) o;
            // PERFILUSU
            if (PERFILUSU==null) {
                if (obj.PERFILUSU != null) return false;
            } else {
                // The profile is compared with TrPerfilUsuario.equals, so its notion of equality
                // applies to this comparison.
                if (!PERFILUSU.equals(obj.PERFILUSU)) return false;
            }
            // REFDEFPROC
            if (REFDEFPROC==null) {
                if (obj.REFDEFPROC != null) return false;
            } else {
                if (!REFDEFPROC.equals(obj.REFDEFPROC)) return false;
            }
            // REFFASE
            if (REFFASE==null) {
                if (obj.REFFASE != null) return false;
            } else {
                if (!REFFASE.equals(obj.REFFASE)) return false;
            }
            // REFBLOQUEINI
            if (REFBLOQUEINI==null) {
                if (obj.REFBLOQUEINI != null) return false;
            } else {
                if (!REFBLOQUEINI.equals(obj.REFBLOQUEINI)) return false;
            }
            // REFBLOQUEFIN
            if (REFBLOQUEFIN==null) {
                if (obj.REFBLOQUEFIN != null) return false;
            } else {
                if (!REFBLOQUEFIN.equals(obj.REFBLOQUEFIN)) return false;
            }
            // REFBLOQUEPER
            if (REFBLOQUEPER==null) {
                if (obj.REFBLOQUEPER != null) return false;
            } else {
                if (!REFBLOQUEPER.equals(obj.REFBLOQUEPER)) return false;
            }
            // True only when all six references match pairwise, with null equal only to null.
            return true;
        }
        return false;
    }
    
    /**
    * Compara dos objetos TrBloquePermitidoPerfil
    * @param obj objeto TrBloquePermitidoPerfil con el que se desea comparar
    * @return Indica si los objetos son iguales
    */
    public boolean equals(TrBloquePermitidoPerfil obj) {
        // The cast selects equals(Object); without it this overload would recurse into itself.
        return this.equals( ( Object ) obj );
    }
    
    /**
    * Método que retorna el objeto TrPerfilUsuario
    * @return PERFILUSU
    */
    public TrPerfilUsuario getPERFILUSU() {
        return PERFILUSU;
    }
    
    /**
    * Método que retorna el objeto TpoPK con la referencia al bloque de fin.
    * @return REFBLOQUEFIN
    */
    public TpoPK getREFBLOQUEFIN() {
        return REFBLOQUEFIN;
    }
    
    /**
    * Método que retorna el objeto TpoPK con la referencia al bloque de inicio.
    * @return REFBLOQUEINI
    */
    public TpoPK getREFBLOQUEINI() {
        return REFBLOQUEINI;
    }
    
    /**
    * Método que retorna el objeto TpoPK con la referencia al bloque permitido.
    * @return REFBLOQUEPER
    */
    public TpoPK getREFBLOQUEPER() {
        return REFBLOQUEPER;
    }
    
    /**
    * Método que retorna el objeto TpoPK con la referencia al defproc.
    * @return REFDEFPROC
    */
    public TpoPK getREFDEFPROC() {
        return REFDEFPROC;
    }
    
    /**
    * Método que retorna el objeto TpoPK con la referencia a la fase.
    * @return REFFASE
    */
    public TpoPK getREFFASE() {
        return REFFASE;
    }
    
    /**
    * Calcula el número hash de un objeto TrBloquePermitidoPerfil
    * @return número hash de un objeto TrBloquePermitidoPerfil
    */
    public int hashCode() {
        // Only PERFILUSU is hashed, so rows that differ only in phase or block collide. With a
        // null profile the identity hash is used, so equal objects can then give different hashes.
        return PERFILUSU != null ? PERFILUSU.hashCode() : super.hashCode();
    }

    /**
    * Método que establece el valor del campo PERFILUSU
    * @param perfilusu objeto TrPerfilUsuario
    */
    public void setPERFILUSU( TrPerfilUsuario perfilusu ) {
        PERFILUSU = perfilusu;
    }

    /**
    * Método que establece el valor del campo refbloquefin
    * @param refbloquefin campo con la referencia del bloque
    */    
    public void setREFBLOQUEFIN( TpoPK refbloquefin ) {
        REFBLOQUEFIN = refbloquefin;
    }
    
    /**
    * Método que establece el valor del campo refbloqueini
    * @param refbloqueini campo con la referencia del bloque
    */
    public void setREFBLOQUEINI( TpoPK refbloqueini ) {
        REFBLOQUEINI = refbloqueini;
    }
    
    /**
    * Método que establece el valor del campo refbloqueper
    * @param refbloqueper campo con la referencia del bloque permitido
    */
    public void setREFBLOQUEPER( TpoPK refbloqueper ) {
        REFBLOQUEPER = refbloqueper;
    }
    
    /**
    * Método que establece el valor del campo refdefproc
    * @param refdefproc identificador que contiene la referencia del defproc
    */
    public void setREFDEFPROC( TpoPK refdefproc ) {
        REFDEFPROC = refdefproc;
    }

    /**
    * Método que establece el valor del campo reffase
    * @param reffase identificador que contiene la referencia a la fase
    */
    public void setREFFASE( TpoPK reffase ) {
        REFFASE = reffase;
    }
    
    /**
    * Método que establece el valor del campo refperfilusu
    * @param refperfilusu identificador que contiene la referencia del perfil
    */
    public void setREFPERFILUSU( TpoPK refperfilusu ) {
        // Builds an empty profile on demand so only its key needs setting; an existing profile
        // keeps its other data and just has its key replaced.
        if ( PERFILUSU == null )
            PERFILUSU = new TrPerfilUsuario();
        PERFILUSU.setREFPERFILUSU( refperfilusu );
    }

    /**
    * Método que retorna un String con el contenido del objeto
    * @return String con el contenido de un objeto TrBloquePermitidoPerfil
    */
    public String toString() {
        // Fields are joined with " / " in declaration order; null references print as "null".
        return PERFILUSU + " / " + REFDEFPROC + " / " + REFFASE + " / " + REFBLOQUEINI + " / " + REFBLOQUEFIN + " / " + REFBLOQUEPER;
    }
}
