/*
 * Links a TIEV_X_TIEV key, held in REFDEFPROC, to a normativa that is nested as a whole
 * TrNormativa instead of as a bare key. The first two CAMPO_ constants name
 * TR_NORMATIVAS_PROCEDIMIENTO columns, and the rest repeat TrNormativa's TR_NORMATIVAS columns.
 * clone, equals, hashCode and toString all pass the nested part on to TrNormativa's own methods.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Tipo R: Normativas definen procedimientos
 */
public class TrNormativaProcedimiento implements Serializable, Cloneable {
	private static final long serialVersionUID = -4355892946893647064L;
	/**
	 * CAMPO_REFNORMATIVA here names NORM_X_NORM in TR_NORMATIVAS_PROCEDIMIENTO, not TrNormativa's
	 * X_NORM; the constants from CAMPO_REFTIPONORMA on use the same names and types as
	 * TrNormativa.
	 */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_NORMATIVAS_PROCEDIMIENTO.TIEV_X_TIEV",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFNORMATIVA = new CampoSimple("TR_NORMATIVAS_PROCEDIMIENTO.NORM_X_NORM",TipoCampo.TIPO_NUMBER);
	
	public static final Campo CAMPO_REFTIPONORMA = new CampoSimple("TR_NORMATIVAS.TINO_X_TINO",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOPUBLI= new CampoSimple("TR_NORMATIVAS.TIPU_X_TIPU",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_DESCNORMATIVA= new CampoSimple("TR_NORMATIVAS.D_NORMATIVA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAVIGOR= new CampoSimple("TR_NORMATIVAS.F_VIGOR",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_TITULO= new CampoSimple("TR_NORMATIVAS.T_TITULO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NUMERO= new CampoSimple("TR_NORMATIVAS.N_NUMERO",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FECHAPUBLI= new CampoSimple("TR_NORMATIVAS.F_PUBLICACION",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_NUMPUBLI= new CampoSimple("TR_NORMATIVAS.N_PUBLICACION",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODWANDA= new CampoSimple("TR_NORMATIVAS.C_NIWA",TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_ANYO= new CampoSimple("TR_NORMATIVAS.N_ANIO",TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFAMBITOLEY = new CampoSimple("TR_NORMATIVAS.AMLE_X_AMLE",TipoCampo.TIPO_NUMBER);


    
	/*************************************************************
	 *  ACCESO A LOS VALORES DE LAS PROPIEDADES DEL OBJETO       *****
	 *************************************************************/
	private TpoPK REFDEFPROC=null;
	/**
	 * NORMATIVA stays null until it is set directly or setREFNORMATIVA creates it.
	 */
	private TrNormativa NORMATIVA =null;
		
	/*************************************************************
	 *  CLONE                                                    *****
	 *************************************************************/	
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;

		//Clonar la clase y su clave
		try{
		   // After the shallow copy, the key is cloned and the nested TrNormativa is copied
		   // through its own clone, which in turn copies its TpoPK keys.
		   obj = super.clone();
		   if(REFDEFPROC != null) ((TrNormativaProcedimiento)obj).setREFDEFPROC((TpoPK)REFDEFPROC.clone());
		   if(NORMATIVA != null) ((TrNormativaProcedimiento)obj).setNORMATIVA((TrNormativa)NORMATIVA.clone());
		//Clonar cada una de las referencias (si lo son a objetos)
		} catch(CloneNotSupportedException ex){
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	   
	/*************************************************************
	 *  COMPARAR                                                *****
	 *************************************************************/
	@Override
	   public boolean equals(Object o){
	       TrNormativaProcedimiento obj=null;
	       
	    		// Si el objeto es del tipo TrNormativaProcedimiento
	    		if (o instanceof TrNormativaProcedimiento){
	    			obj = (TrNormativaProcedimiento)o;
	    			
	    			if (this.REFDEFPROC == null) {
	    				if(obj.REFDEFPROC != null) return false;
	    			} else if (!REFDEFPROC.equals(obj.REFDEFPROC)) return false;
	    			// NORMATIVA is compared with TrNormativa.equals, so all twelve nested
	    			// properties must match, not just the normativa key.
	    			if (this.NORMATIVA == null){
	    				if(obj.NORMATIVA != null) return false;
	    			} else if (!NORMATIVA.equals(obj.NORMATIVA)) return false;

	    			return true;
	    		} else {
					return false;
	    		} 
	       } 

       /*************************************************************
		 *  ACCESO A LOS VALORES DE LAS PROPIEDADES DEL OBJETO       *****
		 *************************************************************/
		public TrNormativa getNORMATIVA() {
			return NORMATIVA;
		}
		public TpoPK getREFDEFPROC() {
			return REFDEFPROC;
		}
		@Override
		public int hashCode() {
			// The hash comes from NORMATIVA, whose hashCode is that of its REFNORMATIVA, so
			// REFDEFPROC plays no part. Two links to the same normativa key with different
			// REFDEFPROC share a hash but are unequal.
			return (NORMATIVA!=null)?NORMATIVA.hashCode():super.hashCode();
		}
		public void setNORMATIVA(TrNormativa normativa) {
			NORMATIVA = normativa;
		}
		public void setREFDEFPROC(TpoPK refdefproc) {
			REFDEFPROC = refdefproc;
		}
		
		public void setREFNORMATIVA(TpoPK refnormativa) {
			// Creates an empty TrNormativa on first use so a key can be stored without a full
			// normativa; its other properties stay null. The key is read back through
			// getNORMATIVA().
			if (NORMATIVA==null)
				NORMATIVA=new TrNormativa();
			NORMATIVA.setREFNORMATIVA(refnormativa);
		}
		
		@Override
	   public String toString() {
		   // Prints the key, then the nested TrNormativa's own toString, with "null" for whichever
		   // is unset.
		   return REFDEFPROC+" / "+NORMATIVA;
	   }
}
