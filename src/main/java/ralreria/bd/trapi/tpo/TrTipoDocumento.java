/*
 * Holds one row of the TR_TIPOS_DOCUMENTOS table as a mutable, serializable value. Static Campo
 * constants pair column names with their SQL types, and the instance fields keep the row's values:
 * most as strings, and the references as whole related objects. Reference setters such as
 * setREFSTMA create an empty related object on first use and write only its key into it, so a row
 * can be filled from bare key columns. clone copies those related objects so a copy does not share
 * them, equals compares the fields null-safely one by one, and hashCode rests on the primary key
 * alone.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPago;

/** Tipo básico del BO de Tipos de Documento.
 *
 */
public class TrTipoDocumento implements Serializable, Cloneable {
    
    
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5286289441962289343L;

    /**
     * Each constant names a column qualified by the TR_TIPOS_DOCUMENTOS table and gives its
     * TipoCampo, NUMBER or VARCHAR2; no method of this class reads these constants.
     */
    public static final Campo CAMPO_REFTIPODOC           = new CampoSimple("TR_TIPOS_DOCUMENTOS.X_TIDO", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_ETIQUETA             = new CampoSimple("TR_TIPOS_DOCUMENTOS.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBRE               = new CampoSimple("TR_TIPOS_DOCUMENTOS.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCRIPCION          = new CampoSimple("TR_TIPOS_DOCUMENTOS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ENTRADASALIDA        = new CampoSimple("TR_TIPOS_DOCUMENTOS.V_ENT_SAL", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_INCGEN               = new CampoSimple("TR_TIPOS_DOCUMENTOS.V_INC_GEN", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_MULTIPLE             = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_MULTIPLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TEXTOAUXILIAR        = new CampoSimple("TR_TIPOS_DOCUMENTOS.T_AUXILIAR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHAFIRMA           = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_FECHA_FIRMA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFSTMA              = new CampoSimple("TR_TIPOS_DOCUMENTOS.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFPLANTILLA         = new CampoSimple("TR_TIPOS_DOCUMENTOS.PLAN_X_PLAN", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_INFORMAR             = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ARCHIVABLE           = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_ARCHIVABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_VERSIONABLE          = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_VERSIONABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REUTILIZABLE         = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_REUTILIZABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_MODOGEN              = new CampoSimple("TR_TIPOS_DOCUMENTOS.V_MODOGEN", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FUSIONAR             = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_FUSIONAR_VAR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FIRMADIGI            = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_FIRMA_DIGI", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPOFIRMA            = new CampoSimple("TR_TIPOS_DOCUMENTOS.V_TIPO_FIRMA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REGISTRABLE          = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_REGISTRABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOTIFICABLE          = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_NOTIFICABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ADMINISTRATIVO       = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_ADMINISTRATIVO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_EDITABLE             = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_EDITABLE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSOLETO             = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_OBSOLETO", TipoCampo.TIPO_VARCHAR2);

     /**
    * <b>NIWA:</b> N&uacute;mero de Tipo de Documento usado en Wanda. 
    */
    public static final Campo CAMPO_CODWANDA = new CampoSimple("TR_TIPOS_DOCUMENTOS.C_NIWA", TipoCampo.TIPO_VARCHAR2);
    /**
     * <b>Clase de Documento:</b> 
     */
    public static final Campo CAMPO_CLASEDOC  = new CampoSimple("TR_TIPOS_DOCUMENTOS.V_CLASE_DOC", TipoCampo.TIPO_VARCHAR2);
    /**
     * <b>Consulta Plantilla Múltiple.</b>
     */
    public static final Campo CAMPO_REFCONSULTA = new CampoSimple("TR_TIPOS_DOCUMENTOS.COPLANMULT_X_COPLANMULT", TipoCampo.TIPO_NUMBER);
	/**
	 * VALIDA_CONSULTA: C&oacute;mo se valida la consulta de plantilla m&uacute;ltiple.
	 */
	public static final Campo CAMPO_CONSVALIDA  = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_VALIDA_CONS", TipoCampo.TIPO_VARCHAR2);
    
    /**
     * <b>Tipo de Documento ENI.</b>
     */
    public static final Campo CAMPO_REFTIPDOCENI = new CampoSimple("TR_TIPOS_DOCUMENTOS.TDEN_X_TDEN", TipoCampo.TIPO_NUMBER);
    
    /**
     * <b>Referencia al tipo de pago</b>
     */
    public static final Campo CAMPO_REFTIPOPAGO = new CampoSimple("TR_TIPOS_DOCUMENTOS.TIPA_X_TIPA", TipoCampo.TIPO_NUMBER);
    
    /**
     * Firma dinámica.
     */
    public static final Campo CAMPO_FIRMADINAMICA = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_FIRMA_DINAMICA", TipoCampo.TIPO_VARCHAR2);
    
    /**
     * Declared like the other VARCHAR2 columns, with the same table prefix.
     */
    public static final Campo CAMPO_INFORMACIONPUBLICA = new CampoSimple("TR_TIPOS_DOCUMENTOS.L_INF_PUB", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Primary key object: hashCode is computed from it alone, equals compares it first, and clone
	 * replaces it in the copy with its own clone.
	 */
	private TpoPK    REFTIPODOC;
	private String   ETIQUETA;
	private String   NOMBRE;
	private String   DESCRIPCION;
	private String   ENTRADASALIDA;
	private String   INCGEN;
	private String   MULTIPLE;
	private String   TEXTOAUXILIAR;
	private String   FECHAFIRMA;
	/**
	 * From here on, related rows are kept as whole objects; the setREF... setters create them
	 * lazily and set only their key, while the plain setters replace the reference outright.
	 */
	private TrSistema    STMA;
	private TrPlantilla  PLANTILLA;
	private String   INFORMAR;
	private String   ARCHIVABLE;
	private String   VERSIONABLE;
	private String   REUTILIZABLE;
	private String   MODOGEN;
	private String   FUSIONAR;
	private String   FIRMADIGI;
	private String   TIPOFIRMA;
	private String   REGISTRABLE;
	private String   NOTIFICABLE;
	private String   ADMINISTRATIVO;
	private String   EDITABLE;
	private String   OBSOLETO;
	private String   VALIDA_CONSULTA;
	
    /**
     * Filled either whole through setCONSULTA_PLANT_MULT or key-only through
     * setREFCONSULTA_PLAN_MULT.
     */
    private TrConsPlantMult CONSULTA_PLANT_MULT;
    
	private String   CODWANDA;
	private String   CLASEDOC;

    /**
     * Has two setters: one stores a given TrTipoCertificado, and the other takes just a TpoPK and
     * writes it into the held instance, creating one if none exists.
     */
    private TrTipoCertificado TIPO_CERTIF;
    
	/**
	 * Filled either whole through setTIPODOCENI or key-only through setREFTIPODOCENI.
	 */
	private TrTipoDocumentoEni TIPODOCENI;
	
    private String FIRMA_DINAMICA;
    private String INFORMACION_PUBLICA;

	/**
	 * Filled either whole through setTIPO_PAGO or key-only through setREF_TIPO_PAGO, which mutates
	 * any instance already held.
	 */
	private TrTipoPago TIPO_PAGO;

	/**
	 * Constructor vacío.
	 */
	public TrTipoDocumento() {
		// Fields not assigned here, such as MODOGEN, CODWANDA, CLASEDOC, TIPO_CERTIF and
		// TIPO_PAGO, are null anyway by Java's default field values.
		REFTIPODOC        = null;
		ETIQUETA          = null;
		NOMBRE            = null;
		DESCRIPCION       = null;
		ENTRADASALIDA     = null;
		INCGEN            = null;
		MULTIPLE          = null;
		TEXTOAUXILIAR     = null;
		FECHAFIRMA        = null;
		STMA              = null;
		PLANTILLA         = null;
		INFORMAR          = null;
		ARCHIVABLE        = null;
		VERSIONABLE       = null;
		REUTILIZABLE      = null;
		FUSIONAR          = null;
		FIRMADIGI         = null;
		TIPOFIRMA         = null;
		REGISTRABLE       = null;
		NOTIFICABLE       = null;
		// The only non-null defaults: a new instance starts with ADMINISTRATIVO "S" and EDITABLE
		// "N", and equals and toString see these values until they are overwritten.
		ADMINISTRATIVO    = "S";
		EDITABLE          = "N";
		OBSOLETO          = null;
		CONSULTA_PLANT_MULT = null;
		VALIDA_CONSULTA   = null;
        FIRMA_DINAMICA    = null;
		TIPODOCENI		  = null;
        VALIDA_CONSULTA   = null;
        INFORMACION_PUBLICA = null;
	}

	
	/**
	 * Clonar objeto.
	 * @return Clon del objeto.
	 * @throws CloneNotSupportedException Excepción.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Starts as null so that, if super.clone fails, the method returns null rather than a
		// copy.
		Object obj = null;
				
		try {
			// Object.clone makes a shallow field-by-field copy. The strings stay shared, since
			// String is immutable, but the related objects would be shared too; the lines below
			// replace each one with its own clone.
			obj = super.clone();
			// Only non-null references are cloned; a null one stays null in the copy, as
			// Object.clone left it.
			if ( this.REFTIPODOC != null ) ((TrTipoDocumento)obj).setREFTIPODOC( (TpoPK)this.REFTIPODOC.clone());
			if ( this.STMA != null ) ((TrTipoDocumento)obj).setSTMA( (TrSistema)this.STMA.clone());
			if ( this.PLANTILLA != null ) ((TrTipoDocumento)obj).setPLANTILLA( (TrPlantilla)this.PLANTILLA.clone());
			// The argument is cast to TrTipoCertificado, so the overload that stores the object is
			// chosen, not the one taking a TpoPK key.
			if ( this.TIPO_CERTIF != null) ((TrTipoDocumento)obj).setTIPO_CERTIF((TrTipoCertificado)this.TIPO_CERTIF.clone());
			if ( this.CONSULTA_PLANT_MULT != null) ((TrTipoDocumento)obj).setCONSULTA_PLANT_MULT((TrConsPlantMult)this.CONSULTA_PLANT_MULT.clone());
			if ( this.TIPODOCENI != null ) ((TrTipoDocumento)obj).setTIPODOCENI((TrTipoDocumentoEni)this.TIPODOCENI.clone());
			if ( this.TIPO_PAGO != null ) ((TrTipoDocumento)obj).setTIPO_PAGO((TrTipoPago)this.TIPO_PAGO.clone());
		}
		catch(CloneNotSupportedException ex) {
			// The exception is only printed. The caller gets null if super.clone failed; since
			// this class implements Cloneable, super.clone itself does not throw here. If a nested
			// clone failed, the caller gets a copy whose remaining references are still shared
			// with this object.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * @param obj Objeto con que comparar.
	 * @return Devuelve cierto si los atributos del objeto paramétro
	 *			son iguales que los del objeto actual.
	 * @deprecated Usar Object
	 */
	@Deprecated
	public boolean equals( TrTipoDocumento obj ) {
		// The cast to Object is required. Without it, overload resolution would pick this same
		// method again and recurse until the stack overflows.
		return (this.equals((Object)obj));
	}

	/**
	 * @param oo Objeto con que comparar.
	 * @return Devuelve cierto si los atributos del objeto paramétro
	 *			son iguales que los del objeto actual.
	 */
	public boolean equals( Object oo ) {
		   // instanceof is false for null and for other classes, so both make equals return false;
		   // subclass instances pass the test.
		   TrTipoDocumento obj = null; 		
		if (oo instanceof TrTipoDocumento) {
			obj = (TrTipoDocumento)oo;
		}
		else {
			return false;
		}
		

		// Each field is compared the same way: both null counts as equal, exactly one null as
		// unequal, and otherwise the field's own equals decides. The first mismatch returns false
		// immediately.
		if ( this.REFTIPODOC == null ) {
			if ( obj.REFTIPODOC != null ) return false;
		}
		else if ( !this.REFTIPODOC.equals( obj.REFTIPODOC ) ) return false;

		// Example: two objects with the same key, where this ETIQUETA is "A" and the other's is
		// null. The else branch runs "A".equals(null), which is false, so the method returns false
		// here.
		if ( this.ETIQUETA == null ) {
			if ( obj.ETIQUETA != null ) return false;
		}
		else if ( !this.ETIQUETA.equals( obj.ETIQUETA ) ) return false;

		if ( this.NOMBRE == null ) {
			if ( obj.NOMBRE != null ) return false;
		}
		else if ( !this.NOMBRE.equals( obj.NOMBRE ) ) return false;

		if ( this.DESCRIPCION == null ) {
			if ( obj.DESCRIPCION != null ) return false;
		}
		else if ( !this.DESCRIPCION.equals( obj.DESCRIPCION ) ) return false;

		if ( this.ENTRADASALIDA == null ) {
			if ( obj.ENTRADASALIDA != null ) return false;
		}
		else if ( !this.ENTRADASALIDA.equals( obj.ENTRADASALIDA ) ) return false;
		
		if ( this.INCGEN == null ) {
			if ( obj.INCGEN != null ) return false;
		}
		else if ( !this.INCGEN.equals( obj.INCGEN ) ) return false;

		if ( this.MULTIPLE == null ) {
			if ( obj.MULTIPLE != null ) return false;
		}
		else if ( !this.MULTIPLE.equals( obj.MULTIPLE ) ) return false;

		if ( this.TEXTOAUXILIAR == null ) {
			if ( obj.TEXTOAUXILIAR != null ) return false;
		}
		else if ( !this.TEXTOAUXILIAR.equals( obj.TEXTOAUXILIAR ) ) return false;

		if ( this.FECHAFIRMA == null ) {
			if ( obj.FECHAFIRMA != null ) return false;
		}
		else if (  !this.FECHAFIRMA.equals( obj.FECHAFIRMA ) ) return false;

		// The (Object) cast selects the equals(Object) overload of TrSistema, whatever typed
		// overloads that class may declare; PLANTILLA below is handled the same way.
		if ( this.STMA == null ) {
			if ( obj.STMA != null ) return false;
		}
		else if ( !this.STMA.equals( (Object)obj.STMA ) ) return false;

		if ( this.PLANTILLA == null ) {
			if ( obj.PLANTILLA != null ) return false;
		}
		else if ( !this.PLANTILLA.equals( (Object)obj.PLANTILLA ) ) return false;

		if ( this.INFORMAR == null ) {
			if ( obj.INFORMAR != null ) return false;
		}
		else if ( !this.INFORMAR.equals( obj.INFORMAR ) ) return false;

		if ( this.ARCHIVABLE == null ) {
			if ( obj.ARCHIVABLE != null ) return false;
		}
		else {
			if ( !this.ARCHIVABLE.equals( obj.ARCHIVABLE ) ) return false;
		}

		if ( this.VERSIONABLE == null ) {
			if ( obj.VERSIONABLE != null ) return false;
		}
		else {
			if ( !this.VERSIONABLE.equals( obj.VERSIONABLE ) ) return false;
		}

		if ( this.REUTILIZABLE == null ) {
			if ( obj.REUTILIZABLE != null ) return false;
		}
		else {
			if ( !this.REUTILIZABLE.equals( obj.REUTILIZABLE ) ) return false;
		}

		if ( this.REGISTRABLE == null ) {
			if ( obj.REGISTRABLE != null ) return false;
		}
		else {
			if ( !this.REGISTRABLE.equals( obj.REGISTRABLE) ) return false;
		}
		
		if ( this.NOTIFICABLE == null ) {
			if ( obj.NOTIFICABLE != null ) return false;
		}
		else {
			if ( !this.NOTIFICABLE.equals( obj.NOTIFICABLE) ) return false;
		}
		
		// Because the constructor seeds ADMINISTRATIVO and EDITABLE, two fresh instances match
		// here, but a fresh instance and one with null in these fields do not.
		if ( this.ADMINISTRATIVO == null ) {
			if ( obj.ADMINISTRATIVO != null) return false;
		}
		else {
			if ( !this.ADMINISTRATIVO.equals( obj.ADMINISTRATIVO ) ) return false;
		}
		
		if ( this.EDITABLE == null ) {
			if ( obj.EDITABLE != null) return false;
		}
		else {
			if ( !this.EDITABLE.equals( obj.EDITABLE ) ) return false;
		}
		
		if ( this.MODOGEN == null ) {
			if ( obj.MODOGEN != null) return false;
		}
		else {
			if ( !this.MODOGEN.equals( obj.MODOGEN ) ) return false;
		}

		if ( this.FUSIONAR == null ) {
			if ( obj.FUSIONAR != null) return false;
		}
		else {
			if ( !this.FUSIONAR.equals( obj.FUSIONAR ) ) return false;
		}
		
		if ( this.FIRMADIGI == null ) {
			if ( obj.FIRMADIGI != null) return false;
		}
		else {
			if ( !this.FIRMADIGI.equals( obj.FIRMADIGI ) ) return false;
		}
		
		if ( this.TIPOFIRMA == null ) {
			if ( obj.TIPOFIRMA != null) return false;
		}
		else {
			if ( !this.TIPOFIRMA.equals( obj.TIPOFIRMA ) ) return false;
		}		

		if ( this.OBSOLETO == null ) {
			if ( obj.OBSOLETO != null) return false;
		}
		else {
			if ( !this.OBSOLETO.equals( obj.OBSOLETO ) ) return false;
		}
		
		if ( this.CODWANDA == null ) {
			if ( obj.CODWANDA != null) return false;
		}
		else {
			if ( !this.CODWANDA.equals( obj.CODWANDA ) ) return false;
		}
		
		if ( this.CLASEDOC == null ) {
			if ( obj.CLASEDOC != null) return false;
		}
		else {
			if ( !this.CLASEDOC.equals( obj.CLASEDOC ) ) return false;
		}

		// Related objects are compared with their own equals, so the result for these fields
		// depends on how those classes define equality.
		if ( this.TIPO_CERTIF == null) {
		  if ( obj.TIPO_CERTIF != null) return false;
		}
		else if ( !this.TIPO_CERTIF.equals(obj.TIPO_CERTIF)) return false;
		
		if ( this.CONSULTA_PLANT_MULT == null) {
		  if ( obj.CONSULTA_PLANT_MULT != null) return false;
		}
		else if ( !this.CONSULTA_PLANT_MULT.equals(obj.CONSULTA_PLANT_MULT)) return false;
		
		if ( this.VALIDA_CONSULTA == null) {
            if ( obj.VALIDA_CONSULTA != null) return false;
        }
		else if ( !this.VALIDA_CONSULTA.equals(obj.VALIDA_CONSULTA)) return false;

		if ( this.TIPODOCENI == null) {
            if ( obj.TIPODOCENI != null) return false;
        }
        else if ( !this.TIPODOCENI.equals(obj.TIPODOCENI)) return false;

		if ( this.FIRMA_DINAMICA == null) {
            if ( obj.FIRMA_DINAMICA != null) return false;
        }
        else if ( !this.FIRMA_DINAMICA.equals(obj.FIRMA_DINAMICA)) return false;
		
        if ( this.INFORMACION_PUBLICA == null) {
            if ( obj.INFORMACION_PUBLICA != null) return false;
        }
        else if ( !this.INFORMACION_PUBLICA.equals(obj.INFORMACION_PUBLICA)) return false;
        
		if(this.TIPO_PAGO == null) {
			if(obj.TIPO_PAGO != null) return false;
		}
		else {
			if(!this.TIPO_PAGO.equals(obj.TIPO_PAGO)) return false;
		}        
		
		
		// Reached only after every field has matched.
		return true;
	}

	/**
	 * @return {@link #ADMINISTRATIVO}
	 */
	public String getADMINISTRATIVO() {
		return ADMINISTRATIVO;
	}

	/**
	 * @return {@link #ARCHIVABLE}
	 */
	public String getARCHIVABLE() {
		return ARCHIVABLE;
	}

	/**
	 * @return {@link #CLASEDOC}
	 */
	public String getCLASEDOC() {
		return CLASEDOC;
	}

	/**
	 * @return {@link #CODWANDA}
	 */
	public String getCODWANDA() {
		return CODWANDA;
	}

	
	/**
	 * @return {@link #CONSULTA_PLANT_MULT}
	 */
	public TrConsPlantMult getCONSULTA_PLANT_MULT() {
        return CONSULTA_PLANT_MULT;
    }

	/**
	 * @return {@link #DESCRIPCION}
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/**
	 * @return {@link #EDITABLE}
	 */
	public String getEDITABLE() {
		return EDITABLE;
	}

	/**
	 * @return {@link #ENTRADASALIDA}
	 */
	public String getENTRADASALIDA() {
		return ENTRADASALIDA;
	}

	/**
	 * @return {@link #ETIQUETA}
	 */
	public String getETIQUETA() {
		return ETIQUETA;
	}

	/**
	 * @return {@link #FECHAFIRMA}
	 */
	public String getFECHAFIRMA() {
		return FECHAFIRMA;
	}

	/**
	 * @return {@link #FIRMA_DINAMICA}
	 */
	public String getFIRMA_DINAMICA() {
        return FIRMA_DINAMICA;
    }

	
	/**
	 * @return {@link #FIRMADIGI}
	 */
	public String getFIRMADIGI() {
		return FIRMADIGI;
	}

	/**
	 * @return {@link #FUSIONAR}
	 */
	public String getFUSIONAR() {
		return FUSIONAR;
	}

	/**
	 * @return {@link #INCGEN}
	 */
	public String getINCGEN() {
		return INCGEN;
	}

	/**
	 * @return {@link #INFORMACION_PUBLICA}
	 */
	public String getINFORMACION_PUBLICA() {
        return INFORMACION_PUBLICA;
    }

	
	/**
	 * @return {@link #INFORMAR}
	 */
	public String getINFORMAR() {
		return INFORMAR;
	}

	/**
	 * @return {@link #MODOGEN}
	 */
	public String getMODOGEN() {
		return MODOGEN;
	}

	/**
	 * @return {@link #MULTIPLE}
	 */
	public String getMULTIPLE() {
		return MULTIPLE;
	}

	/**
	 * @return {@link #NOMBRE}
	 */
	public String getNOMBRE() {
		return NOMBRE;
	}

	/**
	 * @return {@link #NOTIFICABLE}
	 */
	public String getNOTIFICABLE() {
		return NOTIFICABLE;
	}

	/**
	 * @return {@link #OBSOLETO}
	 */
	public String getOBSOLETO() {
		return OBSOLETO;
	}

	/**
	 * @return {@link #PLANTILLA}
	 */
	public TrPlantilla getPLANTILLA() {
		// Returns the held instance itself, not a copy, so changes made through it reach this
		// object and any other object sharing that instance.
		return PLANTILLA;
	}
	
	/**
	 * @return {@link #REFTIPODOC}
	 */
	public TpoPK getREFTIPODOC() {
		return REFTIPODOC;
	}

	/**
	 * @return {@link #REGISTRABLE}
	 */
	public String getREGISTRABLE() {
		return REGISTRABLE;
	}

	/**
	 * @return {@link #REUTILIZABLE}
	 */
	public String getREUTILIZABLE() {
		return REUTILIZABLE;
	}

	/**
	 * @return {@link #STMA}
	 */
	public TrSistema getSTMA() {
		return STMA;
	}


	/**
	 * @return {@link #TEXTOAUXILIAR}
	 */
	public String getTEXTOAUXILIAR() {
		return TEXTOAUXILIAR;
	}


	/**
	 * @return {@link #TIPO_CERTIF}
	 */
	public TrTipoCertificado getTIPO_CERTIF() {
	  return TIPO_CERTIF;
	}


	/**
	 * @return {@link #TIPO_PAGO} 
	 */
	public TrTipoPago getTIPO_PAGO() {
		return TIPO_PAGO;
	} 

	
	/**
	 * @return {@link #TIPODOCENI}
	 */
	public TrTipoDocumentoEni getTIPODOCENI() {
        return TIPODOCENI;
    }

	
	/**
	 * @return {@link #TIPOFIRMA}
	 */
	public String getTIPOFIRMA() {
		return TIPOFIRMA;
	}

	/**
	 * @return {@link #VALIDA_CONSULTA}
	 */
	public String getVALIDA_CONSULTA() {
        return VALIDA_CONSULTA;
    }

	
	/**
	 * @return {@link #VERSIONABLE}
	 */
	public String getVERSIONABLE() {
		return VERSIONABLE;
	}
	
	/**
	 * @return La función hash de la clave primaria, o la del objeto si no la tiene.
	 */
	//TODO Pienso que habría que añadir NOMBRE.
	public int hashCode() {
		// Only the key is used. Two instances with equal REFTIPODOC keys hash alike even if other
		// fields differ, and equals then tells them apart. With no key, the method falls back to
		// Object's identity-based hash.
		return (REFTIPODOC != null) ?
				REFTIPODOC.hashCode() : super.hashCode();
	}

	/**
	 * @param administrativo {@link #ADMINISTRATIVO}
	 */
	public void setADMINISTRATIVO(String administrativo) {
		// Like the other plain setters, this one stores the value exactly as given, with no check
		// for null or for the string's content.
		ADMINISTRATIVO = administrativo;
	}


	/**
	 * @param archivable {@link #ARCHIVABLE}
	 */
	public void setARCHIVABLE(String archivable) {
		ARCHIVABLE = archivable;
	}

	/**
	 * @param clasedoc {@link #CLASEDOC}
	 */
	public void setCLASEDOC(String clasedoc) {
		CLASEDOC = clasedoc;
	}


	/**
	 * @param codwanda {@link #CODWANDA}
	 */
	public void setCODWANDA(String codwanda) {
		CODWANDA = codwanda;
	}


	/**
	 * @param consPlanMult {@link #CONSULTA_PLANT_MULT}
	 */
	public void setCONSULTA_PLANT_MULT(TrConsPlantMult consPlanMult) {
        CONSULTA_PLANT_MULT = consPlanMult;
    }


	/**
	 * @param descripcion {@link #DESCRIPCION}
	 */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}


	/**
	 * @param editable {@link #EDITABLE}
	 */
	public void setEDITABLE(String editable) {
		EDITABLE = editable;
	}


	/**
	 * @param entradasalida {@link #ENTRADASALIDA}
	 */
	public void setENTRADASALIDA(String entradasalida) {
		ENTRADASALIDA = entradasalida;
	}


	/**
	 * @param etiqueta {@link #ETIQUETA}
	 */
	public void setETIQUETA(String etiqueta) {
		ETIQUETA = etiqueta;
	}


	/**
	 * @param fechafirma {@link #FECHAFIRMA}
	 */
	public void setFECHAFIRMA(String fechafirma) {
		FECHAFIRMA = fechafirma;
	}


	/**
	 * @param firma_dinamica {@link #FIRMA_DINAMICA}
	 */
	public void setFIRMA_DINAMICA(String firma_dinamica) {
        FIRMA_DINAMICA = firma_dinamica;
    }


	/**
	 * @param firmadigi {@link #FIRMADIGI}
	 */
	public void setFIRMADIGI(String firmadigi) {
		FIRMADIGI = firmadigi;
	}


	/**
	 * @param fusionar {@link #FUSIONAR}
	 */
	public void setFUSIONAR(String fusionar) {
		FUSIONAR = fusionar;
	}


	/**
	 * @param incgen {@link #INCGEN}
	 */
	public void setINCGEN(String incgen) {
		INCGEN = incgen;
	}


	/**
	 * @param informacion_publica {@link #INFORMACION_PUBLICA}
	 */
	public void setINFORMACION_PUBLICA(String informacion_publica) {
        INFORMACION_PUBLICA = informacion_publica;
    }


	/**
	 * @param informar {@link #INFORMAR}
	 */
	public void setINFORMAR(String informar) {
		INFORMAR = informar;
	}


	/**
	 * @param modogen {@link #MODOGEN}
	 */
	public void setMODOGEN(String modogen) {
		MODOGEN = modogen;
	}


	/**
	 * @param multiple {@link #MULTIPLE}
	 */
	public void setMULTIPLE(String multiple) {
		MULTIPLE = multiple;
	}


	/**
	 * @param nombre {@link #NOMBRE}
	 */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}


	/**
	 * @param notificable {@link #NOTIFICABLE}
	 */
	public void setNOTIFICABLE(String notificable) {
		NOTIFICABLE = notificable;
	}


	/**
	 * @param obsoleto {@link #OBSOLETO}
	 */
	public void setOBSOLETO(String obsoleto) {
		OBSOLETO = obsoleto;
	}


	/**
	 * @param plantilla {@link #PLANTILLA}
	 */
	public void setPLANTILLA(TrPlantilla plantilla) {
		PLANTILLA = plantilla;
	}

	/**
	 * @param reftipopago Referencia del {@link #TIPO_PAGO}.
	 */
	public void setREF_TIPO_PAGO(TpoPK reftipopago) {
		// The first call creates an empty TrTipoPago, and later calls reuse it and change only its
		// key. An instance earlier passed to setTIPO_PAGO, possibly shared elsewhere, is therefore
		// modified in place.
		if ( TIPO_PAGO == null ) TIPO_PAGO = new TrTipoPago();
		TIPO_PAGO.setREFTIPOPAGO(reftipopago);
		
	}
	
	/**
	 * @param refconsulta Referencia de {@link #CONSULTA_PLANT_MULT}.
	 */
	public void setREFCONSULTA_PLAN_MULT(TpoPK refconsulta) {
        // Same lazy pattern: creates an empty TrConsPlantMult only when none is held, then sets
        // its key, and keeps any other data an existing instance already carries.
        if ( CONSULTA_PLANT_MULT == null ) CONSULTA_PLANT_MULT =  new TrConsPlantMult();
        CONSULTA_PLANT_MULT.setREFCONSPLANTMULT(refconsulta);
    }
	
	/**
	 * @param refplantilla Referencia de {@link #PLANTILLA}.
	 */
	public void setREFPLANTILLA(TpoPK refplantilla) {
		// Creates an empty TrPlantilla only if none is held, then sets its key; a PLANTILLA
		// assigned earlier keeps its other fields.
		if ( PLANTILLA == null ) PLANTILLA = new TrPlantilla();
		PLANTILLA.setREFPLANTILLA(refplantilla);
	}

	/**
	 * @param refstma Referencia de {@link #STMA}.
	 */
	public void setREFSTMA(TpoPK refstma) {
		// Creates an empty TrSistema only if none is held, then writes the key into it; an
		// existing STMA is modified, not replaced.
		if ( STMA == null ) STMA = new TrSistema();
		STMA.setREFSTMA(refstma);
	}

	/**
	 * @param reftipodoc {@link #REFTIPODOC}.
	 */
	public void setREFTIPODOC(TpoPK reftipodoc) {
		// hashCode depends on this key, so changing it while the object is in a HashSet, or is a
		// HashMap key, leaves the object filed under its old hash.
		REFTIPODOC = reftipodoc;
	}

	/**
	 * 
	 * @param refdoceni Referencia de {@link #TIPODOCENI}.
	 */
	public void setREFTIPODOCENI(TpoPK refdoceni) {
		// Creates an empty TrTipoDocumentoEni only on first use, then sets its key; later calls
		// overwrite only that key.
		if ( TIPODOCENI == null ) TIPODOCENI = new TrTipoDocumentoEni();
		TIPODOCENI.setREFTIPODOCENI(refdoceni);
		
	}


	/**
	 * 
	 * @param registrable
	 * {@link #REGISTRABLE}
	 */
	public void setREGISTRABLE(String registrable) {
		REGISTRABLE = registrable;
	}


	/**
	 * @param reutilizable {@link #REUTILIZABLE}
	 */
	public void setREUTILIZABLE(String reutilizable) {
		REUTILIZABLE = reutilizable;
	}


	/**
	 * @param stma {@link #STMA}
	 */
	public void setSTMA(TrSistema stma) {
		// Replaces the reference outright; a later setREFSTMA writes its key into this given
		// instance, not into a new one.
		STMA = stma;
	}


	/**
	 * @param textoauxiliar {@link #TEXTOAUXILIAR}
	 */
	public void setTEXTOAUXILIAR(String textoauxiliar) {
		TEXTOAUXILIAR = textoauxiliar;
	}


	/**
	 * @param refTipoCert Referencia de {@link #TIPO_CERTIF}
	 */
	public void setTIPO_CERTIF(TpoPK refTipoCert) {
	  // Lazily creates an empty TrTipoCertificado, then sets only its key; an instance stored
	  // earlier through the other overload is changed in place.
	  if ( TIPO_CERTIF == null ) TIPO_CERTIF = new TrTipoCertificado ();
		TIPO_CERTIF.setREFTIPOCERT(refTipoCert);
	}
	

	/**
		* @param tipo_certif {@link #TIPO_CERTIF}
		*/
		public void setTIPO_CERTIF(TrTipoCertificado tipo_certif){
            // Overload that stores the whole object, null included; clone uses this one.
            TIPO_CERTIF = tipo_certif;
        }
		 

	
	/**
	 * @param TIPO_PAGO {@link #TIPO_PAGO}
	 */
	public void setTIPO_PAGO(TrTipoPago TIPO_PAGO) {
		// this. is needed because the parameter has the same name as the field and shadows it.
		this.TIPO_PAGO = TIPO_PAGO;
	}


	/**
	 * @param TIPODOCENI {@link #TIPODOCENI}
	 */
	public void setTIPODOCENI(TrTipoDocumentoEni TIPODOCENI) {
		// As in setTIPO_PAGO, the parameter shadows the field, so this. selects the field.
		this.TIPODOCENI = TIPODOCENI;
	}

	
	/**
	 * @param tipofirma {@link #TIPOFIRMA}
	 */
	public void setTIPOFIRMA(String tipofirma) {
		TIPOFIRMA = tipofirma;
	}


	/**
     * @param validConsulta {@link #VALIDA_CONSULTA}
     */
	public void setVALIDA_CONSULTA(String validConsulta) {
        // Stored as given; equals compares it null-safely like the other strings.
        VALIDA_CONSULTA = validConsulta;
    }


	
	/**
	 * @param versionable {@link #VERSIONABLE}
	 */
	public void setVERSIONABLE(String versionable) {
		VERSIONABLE = versionable;
	}
	

	/**
	 * Joins the fields with " / " in a fixed order. Related objects are printed through their own
	 * toString, and nulls appear as the text "null". For a fresh instance, the middle of the
	 * output reads "... / null / S / N / null / ...", from NOTIFICABLE, ADMINISTRATIVO, EDITABLE
	 * and MODOGEN.
	 */
	public String toString() {
		return REFTIPODOC+" / "+
				ETIQUETA+" / "+
				NOMBRE+" / "+
				DESCRIPCION+" / "+
				ENTRADASALIDA+" / "+
				INCGEN+" / "+
				MULTIPLE+" / "+
				TEXTOAUXILIAR+" / "+
				FECHAFIRMA+" / "+
				STMA+" / "+
				PLANTILLA+" / "+
				INFORMAR+" / "+
				ARCHIVABLE+" / "+
				VERSIONABLE+" / "+
				REUTILIZABLE+" / "+
				REGISTRABLE+" / "+
				NOTIFICABLE+" / "+
				ADMINISTRATIVO+" / "+
				EDITABLE+" / "+
				MODOGEN+" / "+
				FUSIONAR+" / "+
				FIRMADIGI+" / "+
				TIPOFIRMA+" / "+
				OBSOLETO+" / "+
				CODWANDA+" / "+
			    TIPO_CERTIF+ " / "+
			    CONSULTA_PLANT_MULT+" / "+
				VALIDA_CONSULTA+" / "+
				TIPODOCENI + " / "+
				FIRMA_DINAMICA + " / "+
				INFORMACION_PUBLICA + " / "+
				TIPO_PAGO;
	}


}
