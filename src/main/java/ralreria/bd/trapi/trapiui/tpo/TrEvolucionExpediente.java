/*
 * Pairs column names under the FA alias with TipoCampo types as public constants, and keeps one
 * record's values in private fields reached through getters and setters. The nested values are a
 * TrAuditoria, a TrFase, a TrTransicion and several TpoPK keys; the rest are Strings and
 * Timestamps. clone deep-copies the nested objects but shares the Strings and Timestamps. equals
 * compares every instance field with null-aware checks, and hashCode uses REFEXPXFAS alone. No
 * call order is needed, since every field may be null and each setter stores the reference it
 * receives.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * Implementing Cloneable lets the super.clone call in clone() make the shallow copy instead of
 * throwing CloneNotSupportedException.
 */
public class TrEvolucionExpediente implements Serializable, Cloneable
{
	// Nombre de las columnas de la tabla
	public static final Campo CAMPO_CREADO            = new CampoSimple("FA.CREADO",TipoCampo.TIPO_VARCHAR2);
	/**
	 * The FA. prefix is part of each name string, so every column is referenced through that
	 * alias; each constant holds only the name and its TipoCampo.
	 */
	public static final Campo CAMPO_FECHACREADO       = new CampoSimple("FA.F_CREACION",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MODIFICADO        = new CampoSimple("FA.MODIFICADO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAMODIFICA     = new CampoSimple("FA.F_MODIFICA",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_REFEXPXFAS        = new CampoSimple("FA.X_EXEF",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFFASE           = new CampoSimple("FA.X_FASE",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FASE              = new CampoSimple("FA.FASE",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFMETAFASE       = new CampoSimple("FA.X_META",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_METAFASE          = new CampoSimple("FA.METAFASE",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAENTRADA      = new CampoSimple("FA.F_ENTRADA",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHASALIDA       = new CampoSimple("FA.F_SALIDA",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHALIMITE       = new CampoSimple("FA.F_LIMITE",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_USUARIO           = new CampoSimple("FA.USUA_C_USUARIO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_USUARIOBLQ        = new CampoSimple("FA.USUA_C_USUA_BLQ",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBSERVACIONES     = new CampoSimple("FA.T_OBSERVACIONES",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFTRANSICION     = new CampoSimple("FA.TRAN_X_TRAN",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_DESCTRANSICION    = new CampoSimple("FA.D_TRANSICION",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFTIPOACTO       = new CampoSimple("FA.TIAC_X_TIAC",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFEXPXFASPADRE   = new CampoSimple("FA.EXEF_X_EXEF",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TIPOTRANS         = new CampoSimple("FA.V_TIPO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFFASEPADRE      = new CampoSimple("FA.REF_FASE_PADRE",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_DESCFASE          = new CampoSimple("FA.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREUSU         = new CampoSimple("FA.NOMBRE_USU",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREUSUBLQ      = new CampoSimple("FA.NOMBRE_USU_BLQ",TipoCampo.TIPO_VARCHAR2);
	
	public static final Campo CAMPO_REFDEFPROC        = new CampoSimple("FA.TIEV_X_TIEV",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABIERTAEVENTO     = new CampoSimple("FA.L_ABIERTA_EVENTO",TipoCampo.TIPO_VARCHAR2); 
    public static final Campo CAMPO_INFORMADABUS      = new CampoSimple("FA.L_INFORMADO",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_INFORMADAFINBUS      = new CampoSimple("FA.L_INFORMADO_FIN",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TEXTOAUXILIAR     = new CampoSimple("FA.T_AUXILIAR",TipoCampo.TIPO_VARCHAR2); 

	// Otros campos a indicar en el SELECT
	public static final CampoUtils MAX_ROW=Constantes.CAMPO_MAX_ROW;
	/**
	 * MAX_ROW and INIT_ROW refer to the very objects held in Constantes rather than copies, so
	 * they always match those constants.
	 */
	public static final CampoUtils INIT_ROW=Constantes.CAMPO_INIT_ROW;

	//Serializable class
	private static final long serialVersionUID = 5824537923483673218L;
    /**
     * Has no initializer and the constructor leaves it alone, so it stays null until setAUDITORIA
     * is called.
     */
    private TrAuditoria AUDITORIA;
	private TpoPK REFEXPXFAS=null;
	private TrFase FASE=null;
	private Timestamp FECHAENTRADA=null;
	private Timestamp FECHASALIDA=null;
	private Timestamp FECHALIMITE=null;
	private String USUARIO=null;
	private String USUARIOBLQ=null;
	private String OBSERVACIONES=null;
	private TrTransicion TRANSICION=null;
	private TpoPK REFEXPXFASPADRE=null;
	private String INFORMADABUS=null; 
	private String INFORMADAFINBUS=null;
	private TpoPK REFFASEPADRE;
	private String NOMBREUSU;
	private String NOMBREUSUBLQ;
	
	private TpoPK REFDEFPROC=null;
	private String ABIERTAEVENTO=null; 

	/**
	 * Both assignments repeat what the field initializers already did, so a new record has every
	 * instance field null.
	 */
	public TrEvolucionExpediente()
	{
		INFORMADABUS=null;
		INFORMADAFINBUS=null;
	}
	
	/**
	 * Starts from the field-by-field copy made by Object.clone, then replaces each non-null nested
	 * object with its own clone through the copy's setters. After that, changing the copy's FASE,
	 * TRANSICION, keys or audit data leaves the source untouched. String and Timestamp fields
	 * still point at the same objects as in the source. The result is typed as Object, so callers
	 * cast it.
	 */
	public Object clone() throws CloneNotSupportedException{
		Object obj = null;
		try{
			//Realizar una copia superficial del objeto
	    	obj = super.clone();
	    	//Realizar una copia de todos aquellos objetos no primitivos de la clase
	    	if (REFEXPXFAS!=null)
	    		((TrEvolucionExpediente)obj).setREFEXPXFAS((TpoPK)REFEXPXFAS.clone());
	    	// Each null check keeps clone from being called on a null field; a null field simply
	    	// stays null in the copy from the shallow step.
	    	if (FASE!=null)
	    		((TrEvolucionExpediente)obj).setFASE((TrFase)FASE.clone());
	    	if (TRANSICION!=null)
	    		((TrEvolucionExpediente)obj).setTRANSICION((TrTransicion)TRANSICION.clone());
	    	if (REFEXPXFASPADRE!=null)
	    		((TrEvolucionExpediente)obj).setREFEXPXFASPADRE((TpoPK)REFEXPXFASPADRE.clone());
	    	if (REFDEFPROC!=null)
	    		((TrEvolucionExpediente)obj).setREFDEFPROC((TpoPK)REFDEFPROC.clone());
	    	if (REFFASEPADRE!=null)
	    		((TrEvolucionExpediente)obj).setREFFASEPADRE((TpoPK)REFFASEPADRE.clone());
	    	if (AUDITORIA!=null)
	    		((TrEvolucionExpediente)obj).setAUDITORIA((TrAuditoria)AUDITORIA.clone());
		}catch(CloneNotSupportedException ex){
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Checks the fields in a fixed order and returns false at the first difference. Two values
	 * match when both are null, or when the receiver's value equals the other's. For example, if
	 * both records have REFEXPXFAS null but their FASE objects differ, the second check returns
	 * false.
	 */
	public boolean equals(Object o)
	{
		TrEvolucionExpediente obj=null;

		// instanceof is false for null, so equals(null) returns false here without a
		// NullPointerException.
		if (!(o instanceof TrEvolucionExpediente)) return false;
		obj=(TrEvolucionExpediente)o;

		// no examinamos CREADO, FECHACREADO, MODIFICADO, FECHAMODIFICA
		if (REFEXPXFAS==null) {
			if (obj.REFEXPXFAS!=null) return false;
		}
		else {
			if (!REFEXPXFAS.equals(obj.REFEXPXFAS)) return false;
		}
		if (FASE==null) {
			if (obj.FASE!=null) return false;
		}
		else {
			// The cast to Object binds the call to TrFase.equals(Object), whatever other equals
			// overloads TrFase declares.
			if (!FASE.equals((Object)obj.FASE)) return false;
		}
		if (FECHAENTRADA==null) {
			if (obj.FECHAENTRADA!=null) return false;
		}
		else {
			// The argument's static type is Timestamp, so Timestamp.equals(Timestamp) is chosen
			// and nanoseconds count: two times differing only in nanos are unequal.
			if (!FECHAENTRADA.equals(obj.FECHAENTRADA)) return false;
		}
		if (FECHASALIDA==null) {
			if (obj.FECHASALIDA!=null) return false;
		}
		else {
			if (!FECHASALIDA.equals(obj.FECHASALIDA)) return false;
		}
		if (FECHALIMITE==null) {
			if (obj.FECHALIMITE!=null) return false;
		}
		else {
			if (!FECHALIMITE.equals(obj.FECHALIMITE)) return false;
		}
		if (USUARIO==null) {
			if (obj.USUARIO!=null) return false;
		}
		else {
			if (!USUARIO.equals(obj.USUARIO)) return false;
		}

		if (USUARIOBLQ==null) {
			if (obj.USUARIOBLQ!=null) return false;
		}
		else {
			if (!USUARIOBLQ.equals(obj.USUARIOBLQ)) return false;
		}

		if (OBSERVACIONES==null) {
			if (obj.OBSERVACIONES!=null) return false;
		}
		else {
			if (!OBSERVACIONES.equals(obj.OBSERVACIONES)) return false;
		}
				
		if (TRANSICION==null) {
			if (obj.TRANSICION!=null) return false;
		}
		else {
			if (!TRANSICION.equals((Object)obj.TRANSICION)) return false;
		}
		if (REFEXPXFASPADRE==null) {
			if (obj.REFEXPXFASPADRE!=null) return false;
		}
		else {
			if (!REFEXPXFASPADRE.equals(obj.REFEXPXFASPADRE)) return false;
		}
				
		if (REFDEFPROC==null) {
			if (obj.REFDEFPROC!=null) return false;
		}
		else {
			if (!REFDEFPROC.equals(obj.REFDEFPROC)) return false;
		}
			
		if (ABIERTAEVENTO==null) {
			if (obj.ABIERTAEVENTO!=null) return false;
		}
		else {
			if (!ABIERTAEVENTO.equals(obj.ABIERTAEVENTO)) return false;
		}

	    if (INFORMADABUS==null)
			{
				if (obj.INFORMADABUS!=null) return false;
			}
			else if (!INFORMADABUS.equals(obj.INFORMADABUS)) return false;
			
		if (INFORMADAFINBUS==null)
		{
			if (obj.INFORMADAFINBUS!=null) return false;
		}
		 else if (!INFORMADAFINBUS.equals(obj.INFORMADAFINBUS)) return false;	
		
		if (REFFASEPADRE==null) {
			if (obj.REFFASEPADRE!=null) return false;
		}
		else {
			if (!REFFASEPADRE.equals(obj.REFFASEPADRE)) return false;
		}		
		if (NOMBREUSU==null) {
			if (obj.NOMBREUSU!=null) return false;
		}
		else {
			if (!NOMBREUSU.equals(obj.NOMBREUSU)) return false;
		}
		if (NOMBREUSUBLQ==null) {
			if (obj.NOMBREUSUBLQ!=null) return false;
		}
		else {
			if (!NOMBREUSUBLQ.equals(obj.NOMBREUSUBLQ)) return false;
		}
		// AUDITORIA is compared as a whole through TrAuditoria.equals, so the result for the audit
		// data depends on that class's own rules.
		if (AUDITORIA==null) {
			if (obj.AUDITORIA!=null) return false;
		}
		else {
			if (!AUDITORIA.equals(obj.AUDITORIA)) return false;
		}
		// Reached only when all 18 instance fields matched under the null-aware rule.
		return true;
	}

	/**
	 * Overload for callers whose argument is statically a TrEvolucionExpediente. It delegates, so
	 * both overloads give the same answer, and a null argument reaches the instanceof check and
	 * yields false.
	 */
	public boolean equals(TrEvolucionExpediente obj)
	{
		return equals((Object)obj);
	}

	public String getABIERTAEVENTO()
	{
		return ABIERTAEVENTO;
	}

	public TrAuditoria getAUDITORIA()
	{
		// Returns the held reference itself, so changes made through it show up in this record and
		// in any record sharing it.
		return AUDITORIA;
	}

	public TrFase getFASE()
	{
		return FASE;
	}

	public Timestamp getFECHAENTRADA()
	{
		// The Timestamp is returned without a copy; calling setTime or setNanos on it changes this
		// record's value.
		return FECHAENTRADA;
	}

	public Timestamp getFECHALIMITE()
	{
		return FECHALIMITE;
	}

	public Timestamp getFECHASALIDA()
	{
		return FECHASALIDA;
	}

	public String getINFORMADABUS()
	{
		return INFORMADABUS;
	}

	public String getINFORMADAFINBUS() 
	{
		return INFORMADAFINBUS;
	}
	
	public String getNOMBREUSU() 
	{
		return NOMBREUSU;
	}
	
	public String getNOMBREUSUBLQ() 
	{
		return NOMBREUSUBLQ;
	}


	public String getOBSERVACIONES()
	{
		return OBSERVACIONES;
	}

	public TpoPK getREFDEFPROC()
	{
		return REFDEFPROC;
	}

	public TpoPK getREFEXPXFAS()
	{
		return REFEXPXFAS;
	}

	public TpoPK getREFEXPXFASPADRE()
	{
		return REFEXPXFASPADRE;
	}

	public TpoPK getREFFASEPADRE()
	{
		return REFFASEPADRE;
	}
	
	public TrTransicion getTRANSICION()
	{
		return TRANSICION;
	}

	public String getUSUARIO()
	{
		return USUARIO;
	}

	public String getUSUARIOBLQ()
	{
		return USUARIOBLQ;
	}

	public int hashCode()
	{
		// Equal objects must hash alike; this holds because equals compares REFEXPXFAS first, so
		// two equal objects share it or both have it null. Objects that have REFEXPXFAS null
		// all hash to 0, so they share one hash bucket.
		return REFEXPXFAS!=null?REFEXPXFAS.hashCode():0;
	}

	public void setABIERTAEVENTO(String abiertaevento)
	{
		ABIERTAEVENTO=abiertaevento;
	}

	public void setAUDITORIA(TrAuditoria auditoria)
	{
		AUDITORIA=auditoria;
	}

	public void setFASE(TrFase fase)
	{
		FASE=fase;
	}

	public void setFECHAENTRADA(Timestamp fechaentrada)
	{
		FECHAENTRADA=fechaentrada;
	}

	public void setFECHALIMITE(Timestamp fechalimite)
	{
		FECHALIMITE=fechalimite;
	}

	public void setFECHASALIDA(Timestamp fechasalida)
	{
		FECHASALIDA=fechasalida;
	}

	/**
	 * Any string is stored as given; equals compares it exactly, so a difference in case or
	 * spacing makes two records unequal.
	 */
	public void setINFORMADABUS(String informadabus)
	{
		INFORMADABUS=informadabus;
	}

	public void setINFORMADAFINBUS(String informadafinbus)
	{
		INFORMADAFINBUS=informadafinbus;
	}
	
	public void setNOMBREUSU(String nombreUsu)
	{
		NOMBREUSU=nombreUsu;
	}
	
	public void setNOMBREUSUBLQ(String nombreUsuBlq)
	{
		NOMBREUSUBLQ = nombreUsuBlq;
	}
	
	public void setOBSERVACIONES(String observaciones)
	{
		OBSERVACIONES=observaciones;
	}

	public void setREFDEFPROC(TpoPK refdefproc)
	{
		REFDEFPROC=refdefproc;
	}

	/**
	 * Stores the argument without copying. hashCode depends on this field alone, so changing it
	 * while the record is in a HashSet or is a HashMap key leaves the entry in the wrong bucket.
	 */
	public void setREFEXPXFAS(TpoPK refexpxfas)
	{
		REFEXPXFAS=refexpxfas;
	}

	public void setREFEXPXFASPADRE(TpoPK refexpxfaspadre)
	{
		REFEXPXFASPADRE=refexpxfaspadre;
	}

	
	/**
	 * Like the other TpoPK setters, this keeps the caller's object, so later changes the caller
	 * makes to it also affect this record.
	 */
	public void setREFFASEPADRE(TpoPK refFasePadre)
	{
		REFFASEPADRE=refFasePadre;
	}

	public void setTRANSICION(TrTransicion transicion)
	{
		TRANSICION=transicion;
	}

	public void setUSUARIO(String usuario)
	{
		USUARIO=usuario;
	}

	public void setUSUARIOBLQ(String usuarioblq)
	{
		USUARIOBLQ = usuarioblq;
	}

	/**
	 * Joins the 18 fields with " / " in a fixed order, starting with AUDITORIA. Nested objects
	 * appear through their own toString, and string concatenation prints a null field as null, so
	 * a fresh record yields 18 nulls separated by slashes.
	 */
	public String toString()
	{
		return  AUDITORIA+" / "+REFEXPXFAS+" / "+
				FASE+" / "+FECHAENTRADA+" / "+FECHASALIDA+" / "+FECHALIMITE+" / "+
				USUARIO+" / "+USUARIOBLQ+" / "+OBSERVACIONES+" / "+
				TRANSICION+" / "+REFEXPXFASPADRE+" / "+ REFDEFPROC+" / "+
				ABIERTAEVENTO+" / "+INFORMADABUS+" / "+
				INFORMADAFINBUS+" / "+ REFFASEPADRE+" / "+
				NOMBREUSU+" / "+NOMBREUSUBLQ;				
	}
}
