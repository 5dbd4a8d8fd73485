/*
 * Carries the TR_NOTIFICACIONES_ENVIO values of one row, plus an OBSERVACIONES text, as an object
 * whose properties may all be null. Ten CAMPO_ constants name TR_NOTIFICACIONES_ENVIO columns and
 * six name TR_NOTIFICACIONES_INTE columns; the private fields hold the values through getters and
 * setters. clone gives the copy its own REFNOTENV and REFNOTREM keys and leaves the other values
 * shared. equals compares properties one by one with null equal only to null, and hashCode rests
 * on REFNOTENV.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Tipo R Notificaciones
 */
public class TrNotificacionEnvio  implements Cloneable, Serializable {
	private static final long serialVersionUID = 6934635619064170577L;

	/**
	 * Column types follow the field types: the two NUMBER reference columns map to TpoPK, the F_
	 * dates to Timestamp, N_ESTADO to Integer, and the T_ and C_ text columns to String.
	 */
	public static final Campo CAMPO_REFNOTENV = new CampoSimple("TR_NOTIFICACIONES_ENVIO.X_NOEN",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFNOTREM = new CampoSimple("TR_NOTIFICACIONES_ENVIO.REM_X_REM",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FECHAENVIO = new CampoSimple("TR_NOTIFICACIONES_ENVIO.F_ENVIO",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MEDIO = new CampoSimple("TR_NOTIFICACIONES_ENVIO.T_MEDIO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_RECHAZO = new CampoSimple("TR_NOTIFICACIONES_ENVIO.T_RECHAZO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_HASHNOTIF = new CampoSimple("TR_NOTIFICACIONES_ENVIO.C_HASH",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAESTADO = new CampoSimple("TR_NOTIFICACIONES_ENVIO.F_ESTADO",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_ESTADO = new CampoSimple("TR_NOTIFICACIONES_ENVIO.N_ESTADO",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ASUNTO = new CampoSimple("TR_NOTIFICACIONES_ENVIO.T_ASUNTO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CUERPO = new CampoSimple("TR_NOTIFICACIONES_ENVIO.T_CUERPO",TipoCampo.TIPO_VARCHAR2);
	/**
	 * These six constants name TR_NOTIFICACIONES_INTE columns; of them, only T_OBSERVACIONES has a
	 * matching field in this class, OBSERVACIONES.
	 */
	public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("TR_NOTIFICACIONES_INTE.T_OBSERVACIONES",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFEXP = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_EXPE",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFINTE = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_INTE",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFDOCEXP = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_DOEX",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRAZINTDOC = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_RAIN",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRAZINTEXP = new CampoSimple("TR_NOTIFICACIONES_INTE.INDO_X_RAIN_INEX",TipoCampo.TIPO_NUMBER);
	
	
	
	/*************************************************************
	 *  ACCESO A LOS VALORES DE LAS PROPIEDADES DEL OBJETO       *****
	 *************************************************************/
	private TpoPK REFNOTENV=null;
	private TpoPK REFNOTREM=null;
	/**
	 * FECHA holds the F_ENVIO value named by CAMPO_FECHAENVIO, even though the two names differ.
	 */
	private Timestamp FECHA=null;
	private String MEDIO=null;
	private String RECHAZO=null;
	private String HASHNOTIF=null;
	private Timestamp FECHAESTADO=null;
	private Integer ESTADO=null;
	private String ASUNTO=null;
	private String CUERPO=null;
	private String OBSERVACIONES=null;
	
	
	/*************************************************************
	 *  CLONE                                                    *****
	 *************************************************************/	
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;

		//Clonar la clase y su clave
		try{
			// super.clone copies every field reference, and only the two TpoPK keys are then
			// replaced by clones. The Timestamps and Strings stay shared with the original.
			obj = super.clone();
			if(REFNOTENV != null) {
				((TrNotificacionEnvio)obj).setREFNOTENV((TpoPK)REFNOTENV.clone());
			}
			if(REFNOTREM != null) {
				((TrNotificacionEnvio)obj).setREFNOTREM((TpoPK)REFNOTREM.clone());
			}
			
		//Clonar cada una de las referencias (si lo son a objetos)
		} catch(CloneNotSupportedException ex){
			// On the exception the message goes to standard output and obj is returned as it
			// stands, which is null if super.clone itself threw.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	   
	/*************************************************************
	 *  COMPARAR                                                *****
	 *************************************************************/
	@Override
	   public boolean equals(Object o){
	       TrNotificacionEnvio obj=null;
	       
	    		// Si el objeto es del tipo TrNotificacionEnvio
	    		if (o instanceof TrNotificacionEnvio){
	    			obj = (TrNotificacionEnvio)o;
	    			
	    			// Checks run in order and stop at the first difference, with null matching
	    			// only null. They cover REFNOTENV through CUERPO, so two objects that differ
	    			// only in OBSERVACIONES compare equal.
	    			if (this.REFNOTENV == null) {
	    				if(obj.REFNOTENV != null) return false;
	    			} else if (!REFNOTENV.equals(obj.REFNOTENV)) return false;
	    			if (this.REFNOTREM == null) {
	    				if(obj.REFNOTREM != null) return false;
	    			} else if (!REFNOTREM.equals(obj.REFNOTREM)) return false;
	    			if (this.FECHA == null) {
	    				if (obj.FECHA != null) return false;
	    			} else if (!FECHA.equals(obj.FECHA)) return false;
	    			if (this.MEDIO == null) {
	    				if (obj.MEDIO != null) return false;
	    			} else if (!MEDIO.equals(obj.MEDIO)) return false;
	    			if (this.RECHAZO == null) {
	    				if (obj.RECHAZO != null) return false;
	    			} else if (!RECHAZO.equals(obj.RECHAZO)) return false;
	    			if (this.HASHNOTIF == null) {
	    				if (obj.HASHNOTIF != null) return false;
	    			} else if (!HASHNOTIF.equals(obj.HASHNOTIF)) return false;
	    			if (this.FECHAESTADO == null) {
	    				if (obj.FECHAESTADO != null) return false;
	    			} else if (!FECHAESTADO.equals(obj.FECHAESTADO)) return false;
	    			if (this.ESTADO == null) {
	    				if (obj.ESTADO != null) return false;
	    			} else if (!ESTADO.equals(obj.ESTADO)) return false;
	    			if (this.ASUNTO == null) {
	    				if (obj.ASUNTO != null) return false;
	    			} else if (!ASUNTO.equals(obj.ASUNTO)) return false;
	    			if (this.CUERPO == null) {
	    				if (obj.CUERPO != null) return false;
	    			} else if (!CUERPO.equals(obj.CUERPO)) return false;
	    			// Reached only when all ten compared properties matched.
	    			return true;
	    		} else {
					return false;
	    		} 
	       } 

       /*************************************************************
		 *  ACCESO A LOS VALORES DE LAS PROPIEDADES DEL OBJETO       *****
		 *************************************************************/
		public String getASUNTO() {
			return ASUNTO;
		}
		public String getCUERPO() {
			return CUERPO;
		}
		public Integer getESTADO() {
			return ESTADO;
		}
		public Timestamp getFECHA() {
			return FECHA;
		}
		public Timestamp getFECHAESTADO() {
			return FECHAESTADO;
		}
		public String getHASHNOTIF() {
			return HASHNOTIF;
		}
		public String getMEDIO() {
			return MEDIO;
		}
		public String getOBSERVACIONES() {
			return OBSERVACIONES;
		}
		public String getRECHAZO() {
			return RECHAZO;
		}
		public TpoPK getREFNOTENV() {
			return REFNOTENV;
		}
		public TpoPK getREFNOTREM() {
			return REFNOTREM;
		}
		@Override
		public int hashCode() {
			// Only REFNOTENV feeds the hash, with Object's identity hash used when it is null.
			// Changing REFNOTENV while the object sits in a hash-based collection changes its
			// hash, and lookups then miss it.
			return (REFNOTENV!=null)?REFNOTENV.hashCode():super.hashCode();
		}
		public void setASUNTO(String aSUNTO) {
			ASUNTO = aSUNTO;
		}
		public void setCUERPO(String cUERPO) {
			CUERPO = cUERPO;
		}
		/**
		 * The parameter shares the field's name, so the "this." prefix is what makes the
		 * assignment reach the field and not the parameter.
		 */
		public void setESTADO(Integer ESTADO) {
			this.ESTADO = ESTADO;
		}

		public void setFECHA(Timestamp fecha) {
			FECHA = fecha;
		}
		public void setFECHAESTADO(Timestamp fECHAESTADO) {
			FECHAESTADO = fECHAESTADO;
		}
		public void setHASHNOTIF(String hashnotif) {
			HASHNOTIF = hashnotif;
		}
		public void setMEDIO(String medio) {
			MEDIO = medio;
		}
		public void setOBSERVACIONES(String oBSERVACIONES) {
			OBSERVACIONES = oBSERVACIONES;
		}
		public void setRECHAZO(String rechazo) {
			RECHAZO = rechazo;
		}
		public void setREFNOTENV(TpoPK refnotenv) {
			REFNOTENV = refnotenv;
		}
		public void setREFNOTREM(TpoPK refnotrem) {
			REFNOTREM = refnotrem;
		}
		
	@Override
	   public String toString() {
		   // Prints all eleven properties joined with " / " in declaration order, OBSERVACIONES
		   // last, with "null" for each unset one.
		   return REFNOTENV+" / "+REFNOTREM+" / "+FECHA+" / "+MEDIO+" / "+RECHAZO+" / "+HASHNOTIF+" / "+FECHAESTADO+" / "+ESTADO+" / "+ASUNTO+" / "+CUERPO+" / "+OBSERVACIONES;
	   }
}
