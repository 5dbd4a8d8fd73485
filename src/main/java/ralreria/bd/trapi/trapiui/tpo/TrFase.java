/*
 * TrFase holds one phase record as a serializable, cloneable value object. Static Campo constants
 * pair database column names under the FA alias with their TipoCampo types, and the instance
 * fields hold one record's values, including nested metaphase, procedure definition, system and
 * audit objects. Callers fill and read the fields through plain setters and getters, which do no
 * validation or copying. clone copies the nested objects as well as the outer one, equals compares
 * every instance field null-safely, and hashCode relies only on REFFASE.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

public class TrFase implements Serializable, Cloneable {
    private static final long serialVersionUID = 8194397118187905316L;
	
	/**
	 * These descriptors are static and shared by every instance, so they describe columns rather
	 * than hold a row's values. They do not map one-to-one onto the instance fields: for example,
	 * there are two INF constants but only one INFORMARBUS field.
	 */
	public static final Campo CAMPO_CREADO = new CampoSimple("FA.CREADO",
	            TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_FECHACREADO = new CampoSimple("FA.F_CREACION",
            TipoCampo.TIPO_DATE);

	public static final Campo CAMPO_MODIFICADO = new CampoSimple("FA.MODIFICADO",
            TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("FA.F_MODIFICA",
            TipoCampo.TIPO_DATE);

	public static final Campo CAMPO_REFFASE = new CampoSimple("FA.X_FASE",
			TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_NOMBRE = new CampoSimple("FA.NOMBFASE",
			TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("FA.DESCFASE",
			TipoCampo.TIPO_VARCHAR2);
	
	public static final Campo CAMPO_METAFASE = new CampoSimple("FA.NOMBMETA",
			TipoCampo.TIPO_VARCHAR2);
	
	public static final Campo CAMPO_REFSTMA = new CampoSimple("FA.STMA_X_STMA", 
			TipoCampo.TIPO_NUMBER);
	
	public static final Campo CAMPO_TEXTOAUXILIAR = new CampoSimple("FA.T_AUXILIAR",
			TipoCampo.TIPO_VARCHAR2);
	
	public static final Campo CAMPO_ORDENFASE = new CampoSimple("FA.ORDENFASE",
			TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("FA.TIEV_X_TIEV", 
			TipoCampo.TIPO_NUMBER);
	
	public static final Campo CAMPO_DESCDEFPROC = new CampoSimple("FA.DESCTIEV",
			TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_REFMETAFASE = new CampoSimple("FA.X_META", 
			TipoCampo.TIPO_NUMBER);
	
	public static final Campo CAMPO_DESCMETAFASE = new CampoSimple("FA.DESCMETA",
			TipoCampo.TIPO_VARCHAR2);
	
	public static final Campo CAMPO_ORDENMETAFASE = new CampoSimple("FA.ORDENMETA",
			TipoCampo.TIPO_NUMBER);
	
	public static final Campo CAMPO_INFORMARBUSFASE = new CampoSimple("FA.INFFASE",
			TipoCampo.TIPO_VARCHAR2);
	
	public static final Campo CAMPO_INFORMARBUSMETAFASE = new CampoSimple("FA.INFMETA",
			TipoCampo.TIPO_VARCHAR2);
	
	public static final Campo CAMPO_TELEMATICA = new CampoSimple("FA.TELEMATICA",
			TipoCampo.TIPO_VARCHAR2);
	
	public static final Campo CAMPO_INFORMACIONPUBLICA = new CampoSimple("FA.INFPUB",
			TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Both constants re-expose the shared values from Constantes under this class, so the
	 * row-limit descriptors can be reached through TrFase itself.
	 */
	public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
	public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

	/* Atributos */
	//Atributos de auditoria
	private TrAuditoria AUDITORIA;
		
	//Atributos de Fases
	private TpoPK REFFASE = null;
	private String NOMBRE = null;
	private String DESCRIPCION = null;
	private TrMetafase METAFASE = null;
	private TrDefProcedimiento DEFPROC = null;
	private TrSistema STMA = null;
	private String INFORMARBUS = null;
	private String TEXTOAUXILIAR = null;
	/**
	 * ORDEN has no explicit initializer, but as an object field it still starts as null, like the
	 * fields around it.
	 */
	private Integer ORDEN;
	private String TELEMATICA = null;
	private String INFORMACIONPUBLICA = null;

	/**
	 * Método clone
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
	    Object obj = null;
	    try{
	        // super.clone gives a shallow copy in which the String and Integer fields are shared,
	        // which is harmless because those types are immutable. The nested objects are also
	        // still shared at this point, so the steps below replace each non-null one with its
	        // own clone. Without them, changing a nested object on the copy would also change the
	        // original. Fields that are null stay null.
	        obj = super.clone();
	        // Si el atributo es inmutable no hay problemas en que
	        // sea una referencia, pero si es mutable es necesario
	        // realizar un clone del lado cliente.
	        
	        // En este caso, los atributos son mutables
	        if (this.REFFASE != null){
	            ((TrFase)obj).setREFFASE((TpoPK)this.REFFASE.clone());
	        }
	        if (this.METAFASE != null){
	        	((TrFase)obj).setMETAFASE((TrMetafase)this.METAFASE.clone());
	        }
	        if (this.DEFPROC != null){
	        	((TrFase)obj).setDEFPROC((TrDefProcedimiento)this.DEFPROC.clone());
	        }
	        if (this.STMA != null){
	        	((TrFase)obj).setSTMA((TrSistema)this.STMA.clone());
	        }
	        if (this.AUDITORIA != null){
	            ((TrFase)obj).setAUDITORIA((TrAuditoria)this.AUDITORIA.clone());
	        }
	    }catch(CloneNotSupportedException ex){
	        // The exception is printed, not rethrown. The caller then gets obj as it stood: null
	        // if super.clone failed, or a copy in which the nested fields not yet replaced still
	        // share references with this object.
	        System.out.println("No se pudo generar la copia del objeto");
	    }
	    return obj;
	}
	
	/**
	 * Método equals
	 * @param o
	 * @return boolean
	 */
	@Override
	public boolean equals(Object o){
		TrFase obj = null;
		// instanceof is false for null and for unrelated types, so both return false here.
		// Instances of TrFase subclasses pass the check.
		if (o instanceof TrFase)
			obj = (TrFase)o;
		else return false;
		
		// Every block follows the same rule: two nulls match, and a non-null value delegates to
		// that field's equals. For example, with this NOMBRE "A" and the other null,
		// "A".equals(null) is false, so the result is false.
		if (this.REFFASE == null){
			if (obj.REFFASE != null){
				return false;
			}
		}else{
			if (!this.REFFASE.equals(obj.REFFASE)){
				return false;
			}
		}
		if (this.NOMBRE == null){
			if (obj.NOMBRE != null){
				return false;
			}
		}else{
			if (!this.NOMBRE.equals(obj.NOMBRE)){
				return false;
			}
		}
		if (this.DESCRIPCION == null){
			if (obj.DESCRIPCION != null){
				return false;
			}
		}else{
			if (!this.DESCRIPCION.equals(obj.DESCRIPCION)){
				return false;
			}
		}
		if (this.METAFASE == null){
			if (obj.METAFASE != null){
				return false;
			}
		}else{
			// The cast to Object selects the equals(Object) overload. Any typed equals overload on
			// the nested class is therefore bypassed, and the same pattern is used for DEFPROC and
			// STMA.
			if (!this.METAFASE.equals((Object)obj.METAFASE)){
				return false;
			}
		}
		if (this.DEFPROC == null){
			if (obj.DEFPROC != null){
				return false;
			}
		}else{
			if (!this.DEFPROC.equals((Object)obj.DEFPROC)){
				return false;
			}
		}
		if (this.STMA == null){
			if (obj.STMA != null){
				return false;
			}
		}else{
			if (!this.STMA.equals((Object)obj.STMA)){
				return false;
			}
		}
		if (this.INFORMARBUS == null){
			if (obj.INFORMARBUS != null){
				return false;
			}
		}else{
			if (!this.INFORMARBUS.equals(obj.INFORMARBUS)){
				return false;
			}
		}
		if (this.TEXTOAUXILIAR == null){
			if (obj.TEXTOAUXILIAR != null){
				return false;
			}
		}else{
			if (!this.TEXTOAUXILIAR.equals(obj.TEXTOAUXILIAR)){
				return false;
			}
		}
		if (this.ORDEN == null){
			if (obj.ORDEN != null){
				return false;
			}
		}else{
			if (!this.ORDEN.equals(obj.ORDEN)){
				return false;
			}
		}
		if (this.TELEMATICA == null){
			if (obj.TELEMATICA != null){
				return false;
			}
		}else{
			if (!this.TELEMATICA.equals(obj.TELEMATICA)){
				return false;
			}
		}
		if (this.INFORMACIONPUBLICA == null){
			if (obj.INFORMACIONPUBLICA != null){
				return false;
			}
		}else{
			if (!this.INFORMACIONPUBLICA.equals(obj.INFORMACIONPUBLICA)){
				return false;
			}
		}
		// AUDITORIA takes part in the comparison. Two phases with identical data but different
		// audit values are therefore not equal.
		if (this.AUDITORIA == null){
			if (obj.AUDITORIA != null){
				return false;
			}
		}else{
			if (!this.AUDITORIA.equals(obj.AUDITORIA)){
				return false;
			}
		}
		return true;
	}
	/**
	 * Método equals al cual se le pasa un objeto TrFase.
	 * Delega en equals(Object).
	 * @param obj TrFase
	 * @return boolean
	 */
	@Deprecated
	public boolean equals(TrFase obj){
		// The cast is what sends this call to equals(Object). Without it, overload resolution
		// would pick this same method again and recurse until the stack overflows.
		return this.equals((Object)obj);
	}

	public TrAuditoria getAUDITORIA() {
        return this.AUDITORIA;
    }

	public TrDefProcedimiento getDEFPROC() {
		return this.DEFPROC;
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public String getINFORMACIONPUBLICA(){
		return this.INFORMACIONPUBLICA;
	}
	
	public String getINFORMARBUS() {
		return this.INFORMARBUS;
	}

	public TrMetafase getMETAFASE() {
		return this.METAFASE;
	}

	public String getNOMBRE() {
		return this.NOMBRE;
	}

	public Integer getORDEN() {
		return this.ORDEN;
	}

	public TpoPK getREFFASE() {
		return this.REFFASE;
	}

	public TrSistema getSTMA() {
		return this.STMA;
	}

	public String getTELEMATICA() {
		return this.TELEMATICA;
	}

	public String getTEXTOAUXILIAR() {
		return this.TEXTOAUXILIAR;
	}

	/**
	 * Método para obtener el código HASH de la Fase.
	 * @return int
	 */
	@Override
	public int hashCode() {		
		// When REFFASE is non-null, the hash comes from REFFASE alone, and equals also requires
		// matching REFFASE values. When REFFASE is null, it falls back to the identity hash from
		// Object. Changing REFFASE while the object sits in a hash-based collection changes its
		// hash.
		return this.REFFASE != null ? this.REFFASE.hashCode() : super.hashCode();
	}

	public void setAUDITORIA(TrAuditoria auditoria) {
        this.AUDITORIA = auditoria;
    }

	public void setDEFPROC(TrDefProcedimiento defproc) {
		this.DEFPROC = defproc;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setINFORMACIONPUBLICA(String informacionPublica) {
		this.INFORMACIONPUBLICA = informacionPublica;
	}
	
	public void setINFORMARBUS(String informarbus) {
		this.INFORMARBUS = informarbus;
	}

	public void setMETAFASE(TrMetafase metafase) {
		this.METAFASE = metafase;
	}

	public void setNOMBRE(String nombre) {
		this.NOMBRE = nombre;
	}

	public void setORDEN(Integer orden) {
		this.ORDEN = orden;
	}

	/**
	 * The given key is stored by reference, not copied. Later changes to that TpoPK affect this
	 * phase's equality and hash code.
	 */
	public void setREFFASE(TpoPK reffase) {
		this.REFFASE = reffase;
	}

	public void setSTMA(TrSistema stma) {
		this.STMA = stma;
	}

	public void setTELEMATICA(String telematica) {
		this.TELEMATICA = telematica;
	}

	public void setTEXTOAUXILIAR(String textoauxiliar) {
		this.TEXTOAUXILIAR = textoauxiliar;
	}

	/**
	 * Método toString
	 * @return String
	 */
	@Override
	public String toString() {
		// Fields are joined with " / " in declaration-like order, starting with AUDITORIA. Null
		// fields print as "null", and nested objects use their own toString.
		return AUDITORIA + " / " +REFFASE + " / " + NOMBRE + " / " + DESCRIPCION + " / " + METAFASE + " / " +
						DEFPROC + " / " + STMA + " / " + INFORMARBUS + " / " +  TEXTOAUXILIAR + " / " + 
						ORDEN + " / " + TELEMATICA + " / " + INFORMACIONPUBLICA;
	}
}
