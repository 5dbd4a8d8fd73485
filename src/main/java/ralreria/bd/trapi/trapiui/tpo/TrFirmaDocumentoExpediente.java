package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Contiene los datos del intercambio de campos de datos de documento y los firmas del documento .
 */
public class TrFirmaDocumentoExpediente implements Serializable, Cloneable
{
	/**
	 * Fixed serial version. Changing it makes previously serialised instances unreadable.
	 */
	private static final long serialVersionUID = 4347614385817360265L;
	
	/** Campo de la bd para acceder a la fecha */
	public static final Campo CAMPO_FECHA= new CampoSimple("FD.F_FIRMA", TipoCampo.TIPO_DATE) ;
	/** Campo de la bd para acceder al campo que contiene el plaza/puestoTrabajo del firmante */
	public static final Campo CAMPO_PTOTRABAJO= new CampoSimple("FD.PUOR_X_PUTR", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder al campo que contiene el id organico del firmante */
	public static final Campo CAMPO_UNIORGANICA= new CampoSimple("FD.PUOR_X_UORG", TipoCampo.TIPO_NUMBER) ;	
	/** Campo de la bd para acceder al campo que contiene el usuario que firma */
	public static final Campo CAMPO_USUARIO= new CampoSimple("FD.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder al campo que contiene el usuario que firma digitalmente */
	public static final Campo CAMPO_USUARIODIG= new CampoSimple("FD.USUA_C_USU_DIGI", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder al campo que contiene el interesado del firmante */
	public static final Campo CAMPO_INTERESADO= new CampoSimple("FD.INTE_X_INTE", TipoCampo.TIPO_VARCHAR2) ;	
	
	/** Campo de la bd para acceder al campo que contiene el plaza/puestoTrabajo del firmante delegado */
	public static final Campo CAMPO_PTOTRABDELEG= new CampoSimple("FD.PUOR_X_PUTR_D", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder al campo que contiene el id organico del firmante delegado */
	public static final Campo CAMPO_UNIORGDELEG= new CampoSimple("FD.PUOR_X_UORG_D", TipoCampo.TIPO_NUMBER) ;	
	
	/** Campo de la bd para acceder al campo que contiene el plazaPT/puestoTrabajo del firmante sustituto */
	public static final Campo CAMPO_PTOTRABSUST= new CampoSimple("FD.PUOR_X_PUTR_S", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder al campo que contiene el id organico del firmante sustituto */
	public static final Campo CAMPO_UNIORGSUST= new CampoSimple("FD.PUOR_X_UORG_S", TipoCampo.TIPO_NUMBER) ;	
	/** Campo de la bd para acceder al campo que indica si es editable la firma */
	public static final Campo CAMPO_EDITABLE= new CampoSimple("FD.L_EDITABLE", TipoCampo.TIPO_VARCHAR2 ) ;
	/** Campo de la bd para acceder al campo que contiene el texto del pie de la firma cuando se produce un reemplazo */
	public static final Campo CAMPO_TXTPIE= new CampoSimple("FD.T_PIE", TipoCampo.TIPO_VARCHAR2 ) ;
	/** Campo de la bd para acceder al campo que contiene el texto final de la firma */
	public static final Campo CAMPO_TXTFDO= new CampoSimple("FD.T_FDO", TipoCampo.TIPO_VARCHAR2 ) ;
	
	/** Campo de la bd para acceder al campo que contiene el usuario gestor que puso el usuario anterior*/
	public static final Campo CAMPO_USUARIODIGANT= new CampoSimple("FD.FIDO_C_USU_DIGI", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder al campo que contiene el organo del firmante anterior */
	public static final Campo CAMPO_REFUNIORGANT= new CampoSimple("FD.FIDO_X_UORG", TipoCampo.TIPO_NUMBER) ;
	/** Campo de la bd para acceder al campo que contiene el puesto de trabajo del firmante anterior */
	public static final Campo CAMPO_PTOTRABANT= new CampoSimple("FD.FIDO_X_PUTR", TipoCampo.TIPO_VARCHAR2) ;
	
	/** Campo de la bd para acceder al campo que contiene el hash del documento firmado*/
	public static final Campo CAMPO_HASH= new CampoSimple("FD.C_HASH_PTF", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder a la fecha de la firma digital */
	public static final Campo CAMPO_FECHAFIRMADIG= new CampoSimple("FD.F_FIRMA_DIGI", TipoCampo.TIPO_DATE) ;
	/** Campo de la bd para acceder al campo que contiene el codigo de la transaccion de la firma en la plataforma externa */
	public static final Campo CAMPO_CODTRANSACCION= new CampoSimple("FD.C_TRANSACCION", TipoCampo.TIPO_VARCHAR2) ;
	
	/** Campo de la bd para acceder al campo que contiene el orden en el cual se ha realizado la firma */
	public static final Campo CAMPO_ORDEN= new CampoSimple("FD.N_ORDEN", TipoCampo.TIPO_NUMBER) ;
	
	/** Campo de la bd para acceder al puesto del que firma */
	public static final Campo CAMPO_PUESTO= new CampoSimple("GN_PUESTO_TRAB.S_PUESTO_TRAB", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder al organismo del puesto que firma */
	public static final Campo CAMPO_ORGANISMO= new CampoSimple("GN_UNI_ORG.S_UNI_ORG", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder al nombre del usuario digital */
	public static final Campo CAMPO_NOMBREUSUDIGI= new CampoSimple("NOMBRE_USU_DIGI", TipoCampo.TIPO_VARCHAR2) ;
	
	/** Campo de la bd para acceder al formato de firma */
	public static final Campo CAMPO_FORMATO= new CampoSimple("TR_FIRMAS.T_FORMATO", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder al nombre del fichero de firma */
	public static final Campo CAMPO_NOMBREARCHIVO= new CampoSimple("TR_FIRMAS.T_NOMB_FICHERO", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder al campo que contiene el identificador del documento de expediente */
	public static final Campo CAMPO_REFDOCEXP = new CampoSimple("FD.DOEX_X_DOEX", TipoCampo.TIPO_NUMBER) ;
	/** Campo de la bd para acceder al campo que contiene el tipo de firma */
	public static final Campo CAMPO_TIPOFIRMA= new CampoSimple("FD.V_TIPO_FIRMA", TipoCampo.TIPO_VARCHAR2) ;
	/** Campo de la bd para acceder al campo que contiene el tipo */
	public static final Campo CAMPO_VTIPO= new CampoSimple("FD.V_TIPO", TipoCampo.TIPO_VARCHAR2) ;
	
	
	/** Identifica la Firma*/
	private TpoPK REFFIRMADOCEXP = null;
	/** Campo de la bd para acceder a la fecha */	
	private Timestamp FECHA = null;
	/** Identifica al firmante */
	private TrFirmante FIRMANTEPPAL = null;
	/** Campo de la bd para acceder al campo que contiene el usuario que firma */
	private String USUARIO = null;
	/** Campo de la bd para acceder al campo que contiene el usuario digitalque firma */
	private String USUARIODIG = null;
	/** Herramienta de intercambio identifica el interesado */
	private TpoPK REFINTERESADO = null;
	/** El firmante delegado */
	private TrFirmante FIRMANTEDELEG = null;
	/** El firmante que sustituye */
	private TrFirmante FIRMANTESUST = null;
	/** Indica si es editable la firma */
	private String EDITABLE = null;
	/** Contiene el texto del pie de la firma cuando se produce un reemplazo */
	private String TXTPIE = null;
	/** Contiene el texto final de la firma */
	private String TXTFDO = null;
	/** Contiene el texto auxiliar */
	private String TXTAUX = null;	
	/** Contiene el usuario digital que fue reemplazado por el usuario que firma */
	private String USUARIODIGANT = null;
	/** Identifica el organo del firmante anterior */
	private TpoPK REFUNIORGANT = null;
	/** Identifica documento de expediente del firmante anterior */
	private TpoPK REFDOCEXPANT = null;
	/** Contiene el puesto de trabajo del firmante anterior */
	private String PTOTRABANT = null;
	
	/** Contiene el hash del documento */
	private String HASH;
	/** Fecha de firma digital */
	private Timestamp FECHAFIRMADIG;
	
	/** Campo de la bd para acceder al código de transacción de la firma digital  */
	private String CODTRANSACCION;
	
	/** Campo de la bd para acceder al fichero de firma PKCS7 */
	private byte[] PKCS7;
	
	/**
	 * Signature type that is returned and compared as an independent value from TIPOFIRMA.
	 */
	private String TIPOFIRMAENI;
	
	/**
	 * Verification code. getCODIGOCSV describes it as the signature code at the signature
	 * provider.
	 */
	private String CODIGOCSV;
	
	/**
	 * Regulation associated with CODIGOCSV.
	 */
	private String REGULACIONCSV;

	/**
	 * Position of this signature within the signing sequence, read alongside CAMPO_ORDEN. It is an
	 * Integer, so null means no position has been set.
	 */
	private Integer ORDEN;
	/** Identifica la firma asociada al interesado*/
	private TrFirma FIRMA;

	/**
	 * Job position of the signer, read alongside CAMPO_PUESTO from the joined job-position table.
	 */
	private String PUESTO;
		
	/**
	 * Organisation of the signing position, read alongside CAMPO_ORGANISMO from the joined
	 * organisational-unit table.
	 */
	private String ORGANISMO;
	
	/**
	 * Name of the digital user, read alongside CAMPO_NOMBREUSUDIGI. That column has no table
	 * prefix, so it must be a name the query itself produces.
	 */
	private String NOMBREUSUDIGI;
	
	/**
	 * Key of the case-file document this signature belongs to. It is read alongside
	 * CAMPO_REFDOCEXP and is deep-copied by clone.
	 */
	private TpoPK REFDOCEXP;
	
	/**
	 * Signature type read alongside CAMPO_TIPOFIRMA. It is separate from TIPOFIRMAENI and from
	 * V_TIPO.
	 */
	private String TIPOFIRMA = null;
	
	/**
	 * Value read alongside CAMPO_VTIPO.
	 */
	private String V_TIPO = null;
	
	/**
	 * Only stored and printed by toString. It takes no part in equals, hashCode or clone.
	 */
	private String CIF;

	/**
	 * Constructor vacio
	 */
	public TrFirmaDocumentoExpediente()
	{
		// These fields already default to null. Assigning them here changes nothing at run time.
		TIPOFIRMAENI = null;
		CODIGOCSV = null;
		REGULACIONCSV = null;
		V_TIPO=null;
	}
	
	/**
	 * Produces a copy that can be changed independently for the referenced signers, the signature,
	 * and the keys listed below. All other mutable references are still shared with the original.
	 */
	public  Object clone()  throws CloneNotSupportedException{
		Object obj = null;
		try{
			// super.clone() gives a shallow copy, so every field starts out shared with the
			// original. The branches below swap in separate copies of the six references that are
			// cloned. FIRMANTEPPAL, REFINTERESADO, REFDOCEXPANT and the PKCS7 array are not
			// cloned, so they stay shared: changing the bytes of PKCS7 on the copy also changes
			// the original.
			obj = super.clone();
			//Ahora recorro todos las entidades que necesitan clone()
			if (FIRMANTEDELEG!=null)
				 ((TrFirmaDocumentoExpediente)obj).setFIRMANTEDELEG((TrFirmante)this.FIRMANTEDELEG.clone());
			if (FIRMANTESUST!=null)
				 ((TrFirmaDocumentoExpediente)obj).setFIRMANTESUST((TrFirmante)this.FIRMANTESUST.clone());
			if (REFUNIORGANT!=null)
				 ((TrFirmaDocumentoExpediente)obj).setREFUNIORGANT((TpoPK)this.REFUNIORGANT.clone());
			if (FIRMA!=null)
				 ((TrFirmaDocumentoExpediente)obj).setFIRMA((TrFirma)this.FIRMA.clone());
			if (REFDOCEXP!=null)
				 ((TrFirmaDocumentoExpediente)obj).setREFDOCEXP((TpoPK)this.REFDOCEXP.clone());
			if (REFFIRMADOCEXP!=null)
				 ((TrFirmaDocumentoExpediente)obj).setREFFIRMADOCEXP((TpoPK)this.REFFIRMADOCEXP.clone());
			
		} catch(CloneNotSupportedException ex){
			// If cloning fails, the error is only printed and obj stays null. Callers then get
			// null back instead of an exception, even though the method declares
			// CloneNotSupportedException.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return(obj);
	}

	/**
	* Redefine si dos documentos de expedientes son iguales
	* @param docexpfirma  objeto a comparar
	* @return boolean
	*/
    public boolean equals (Object docexpfirma)
	{
		TrFirmaDocumentoExpediente obj= null;
		if(docexpfirma instanceof TrFirmaDocumentoExpediente)
		{
			// Every field comparison below follows the same rule. Two nulls count as equal. A null
			// on only one side makes the objects different. Otherwise the field's own equals
			// decides. REFINTERESADO, REFDOCEXPANT and CIF are never compared, so two objects that
			// differ only in those fields are equal.
			obj= (TrFirmaDocumentoExpediente) docexpfirma;
			if(FECHA == null) 
			{
				if (obj.FECHA != null)
					return false;
			}
			else 
				if(!FECHA.equals(obj.FECHA))
					return false;
			
			// FIRMANTEPPAL, FIRMANTEDELEG and FIRMANTESUST are compared with TrFirmante.equals.
			// What counts as the same signer depends on that class.
			if(FIRMANTEPPAL == null) 
			{
				if (obj.FIRMANTEPPAL != null)
					return false;
			}
			else 
				if(!FIRMANTEPPAL.equals(obj.FIRMANTEPPAL))
					return false;
			
			if(USUARIO == null) 
			{
				if (obj.USUARIO != null)
					return false;
			}
			else 
				if(!USUARIO.equals(obj.USUARIO))
					return false;		
			
			if(USUARIODIG == null) 
			{
				if (obj.USUARIODIG != null)
					return false;
			}
			else 
				if(!USUARIODIG.equals(obj.USUARIODIG))
					return false;
			
			if(FIRMANTEDELEG == null) 
			{
				if (obj.FIRMANTEDELEG != null)
					return false;
			}
			else 
				if(!FIRMANTEDELEG.equals(obj.FIRMANTEDELEG))
					return false;
			
			if(FIRMANTESUST == null) 
			{
				if (obj.FIRMANTESUST != null)
					return false;
			}
			else 
				if(!FIRMANTESUST.equals(obj.FIRMANTESUST))
					return false;
			
			if(EDITABLE == null) 
			{
				if (obj.EDITABLE != null)
					return false;
			}
			else 
				if(!EDITABLE.equals(obj.EDITABLE))
					return false;
			
			if(TXTPIE == null) 
			{
				if (obj.TXTPIE != null)
					return false;
			}
			else 
				if(!TXTPIE.equals(obj.TXTPIE))
					return false;
			
			if(TXTFDO == null) 
			{
				if (obj.TXTFDO != null)
					return false;
			}
			else 
				if(!TXTFDO.equals(obj.TXTFDO))
					return false;
		
			if(TXTAUX == null) 
			{
				if (obj.TXTAUX != null)
					return false;
			}
			else 
				if(!TXTAUX.equals(obj.TXTAUX))
					return false;			

			
			if(USUARIODIGANT == null) 
			{
				if (obj.USUARIODIGANT != null)
					return false;
			}
			else 
				if(!USUARIODIGANT.equals(obj.USUARIODIGANT))
					return false;
			
			if(REFUNIORGANT == null) 
			{
				if (obj.REFUNIORGANT != null)
					return false;
			}
			else 
				if(!REFUNIORGANT.equals(obj.REFUNIORGANT))
					return false;
			
			if(PTOTRABANT == null) 
			{
				if (obj.PTOTRABANT != null)
					return false;
			}
			else 
				if(!PTOTRABANT.equals(obj.PTOTRABANT))
					return false;
			
			if(HASH == null) 
			{
				if (obj.HASH != null)
					return false;
			}
			else 
				if(!HASH.equals(obj.HASH))
					return false;
			
			if(FECHAFIRMADIG == null) 
			{
				if (obj.FECHAFIRMADIG != null)
					return false;
			}
			else 
				if(!FECHAFIRMADIG.equals(obj.FECHAFIRMADIG))
					return false;
			
			if(CODTRANSACCION == null) 
			{
				if (obj.CODTRANSACCION != null)
					return false;
			}
			else 
				if(!CODTRANSACCION.equals(obj.CODTRANSACCION))
					return false;
			
			if(PKCS7 == null) 
			{
				if (obj.PKCS7 != null)
					return false;
			}
			else 
				if(!Arrays.equals(PKCS7, obj.PKCS7))
					return false;	
			
			if(TIPOFIRMAENI == null) 
			{
				if (obj.TIPOFIRMAENI != null)
					return false;
			}
			else 
				if(!TIPOFIRMAENI.equals(obj.TIPOFIRMAENI))
					return false;
			
			if(CODIGOCSV == null) 
			{
				if (obj.CODIGOCSV != null)
					return false;
			}
			else 
				if(!CODIGOCSV.equals(obj.CODIGOCSV))
					return false;
			
			if(REGULACIONCSV == null) 
			{
				if (obj.REGULACIONCSV != null)
					return false;
			}
			else 
				if(!REGULACIONCSV.equals(obj.REGULACIONCSV))
					return false;
			
			if(ORDEN == null) 
			{
				if (obj.ORDEN != null)
					return false;
			}
			else 
				if(!ORDEN.equals(obj.ORDEN))
					return false;
			
			// FIRMA is compared with TrFirma.equals, which keeps this check consistent with
			// hashCode only as far as that method goes.
			if(FIRMA == null) 
			{
				if (obj.FIRMA != null)
					return false;
			}
			else 
				if(!FIRMA.equals(obj.FIRMA))
					return false;
			
			if(PUESTO == null) 
			{
				if (obj.PUESTO != null)
					return false;
			}
			else 
				if(!PUESTO.equals(obj.PUESTO))
					return false;
			
			if(ORGANISMO == null) 
			{
				if (obj.ORGANISMO != null)
					return false;
			}
			else 
				if(!ORGANISMO.equals(obj.ORGANISMO))
					return false;
		
			if(NOMBREUSUDIGI == null) 
			{
				if (obj.NOMBREUSUDIGI != null)
					return false;
			}
			else 
				if(!NOMBREUSUDIGI.equals(obj.NOMBREUSUDIGI))
					return false;
			
			if(REFDOCEXP == null) 
			{
				if (obj.REFDOCEXP != null)
					return false;
			}
			else 
				if(!REFDOCEXP.equals(obj.REFDOCEXP))
					return false;
			
			if(TIPOFIRMA == null) 
			{
				if (obj.TIPOFIRMA != null)
					return false;
			}
			else 
				if(!TIPOFIRMA.equals(obj.TIPOFIRMA))
					return false;
			
			if(REFFIRMADOCEXP == null) 
			{
				if (obj.REFFIRMADOCEXP != null)
					return false;
			}
			else 
				if(!REFFIRMADOCEXP.equals(obj.REFFIRMADOCEXP))
					return false;			
			if(V_TIPO == null) 
			{
				if (obj.V_TIPO != null)
					return false;
			}
			else 
				if(!V_TIPO.equals(obj.V_TIPO))
					return false;		
			
			
			
			// Every compared field matched, including the null-on-both-sides cases.
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Si dos objetos son iguales tienen el mismo hashCode
	 */
	@Override
	public int hashCode() 
	{
		// The hash depends only on FIRMA, while equals compares almost every field. Two instances
		// that differ in other fields can share a hash. When FIRMA is null, the hash is a fixed
		// value.
		return FIRMA == null ? 0 : FIRMA.hashCode();
	}

	/**
	* Redefine si dos documentos de expedientes son iguales
	* @param docexpfirma  objeto a comparar
	* @return boolean
	 * @deprecated
	*/
    @Deprecated
    public boolean equals (TrFirmaDocumentoExpediente docexpfirma)
	{
		// This overload is chosen at compile time when the argument's static type is this class.
		// Delegating to equals(Object) keeps both entry points giving the same answer.
		return equals((Object)docexpfirma);
	}

    /**
	 * @return Código de firma en el proveedor de firma.
	 */
	public String getCODIGOCSV() {
		return CODIGOCSV;
	}
	
    /**
	 * @return Código de transacción de la firma digital.
	 */
	public String getCODTRANSACCION() {
		return CODTRANSACCION;
	}
	
    /**
	 * @return Indica si es editable la firma
	 */
	public String getEDITABLE() {
		return EDITABLE;
	}
	
    /**
	 * @return Fecha de firma del documento.
	 */
	public Timestamp getFECHA() {
		return FECHA;
	}
	
    /**
	 * @return Fecha de firma digital.
	 */
	public Timestamp getFECHAFIRMADIG() {
		return FECHAFIRMADIG;
	}
	
    /**
	 * @return La firma asociada.
	 */
	public TrFirma getFIRMA() {
		return FIRMA;
	}
	
    /**
	 * @return El firmante delegado.
	 */
	public TrFirmante getFIRMANTEDELEG() {
		return FIRMANTEDELEG;
	}
	
    /**
	 * @return El firmante principal.
	 */
	public TrFirmante getFIRMANTEPPAL() {
		return FIRMANTEPPAL;
	}

	/**
	 * @return El firmante que sustituye.
	 */
	public TrFirmante getFIRMANTESUST() {
		return FIRMANTESUST;
	}

	/**
	 * @return Devuelve el hash del documento.
	 */
	public String getHASH() {
		return HASH;
	}
	
    /**
	 * @return Nombre del usuario digital.
	 */
	public String getNOMBREUSUDIGI() {
		return NOMBREUSUDIGI;
	}
	
    /**
	 * @return Devuelve el orden de firma.
	 */
	public Integer getORDEN() {
		return ORDEN;
	}
	
    /**
	 * @return Organismo del firmante.
	 */
	public String getORGANISMO() {
		return ORGANISMO;
	}
	
	/**
	 * Devuelve la firma digital.
	 * @return Firma digital.
	 */
	public byte[] getPKCS7() {
		// Returns the internal array itself, so callers can modify the stored signature.
		return PKCS7;
	}
	
	/**
	 * Job position of the previous signer, read alongside CAMPO_PTOTRABANT.
	 */
	public String getPTOTRABANT() {
		return PTOTRABANT;
	}
	
    /**
	 * @return Puesto del firmante.
	 */
	public String getPUESTO() {
		return PUESTO;
	}

	/**
	 * @return Identificación del documento de expediente.
	 */
	public TpoPK getREFDOCEXP() {
		return REFDOCEXP;
	}

	/**
	 * Key of the case-file document of the previous signer. It is excluded from equals and shared
	 * by clone.
	 */
	public TpoPK getREFDOCEXPANT() {
		return REFDOCEXPANT;
	}
	
    /**
	 * @return Identificación de la firma.
	 */
	public TpoPK getREFFIRMADOCEXP() {
		return REFFIRMADOCEXP;
	}

	/**
	 * @return Identificación del interesado.
	 */
	public TpoPK getREFINTERESADO() {
		return REFINTERESADO;
	}

	/**
	 * Organisational unit of the previous signer, read alongside CAMPO_REFUNIORGANT. It is
	 * deep-copied by clone.
	 */
	public TpoPK getREFUNIORGANT() {
		return REFUNIORGANT;
	}
	
    /**
	 * @return Regulación del código CSV del proveedor.
	 */
	public String getREGULACIONCSV() {
		return REGULACIONCSV;
	}
	
    /**
	 * @return Tipo de firma.
	 */
	public String getTIPOFIRMA() {
		return TIPOFIRMA;
	}
	
    /**
	 * @return Tipo de firma ENI.
	 */
	public String getTIPOFIRMAENI() {
		return TIPOFIRMAENI;
	}
	
	/**
	 * Auxiliary text. It takes part in equals but is not printed by toString.
	 */
	public String getTXTAUX() {
		return TXTAUX;
	}

	/**
	 * Final signature text, read alongside CAMPO_TXTFDO.
	 */
	public String getTXTFDO() {
		return TXTFDO;
	}

	/**
	 * Footer text used when a signature is replaced, read alongside CAMPO_TXTPIE.
	 */
	public String getTXTPIE() {
		return TXTPIE;
	}

	/**
	 * User who signs, read alongside CAMPO_USUARIO.
	 */
	public String getUSUARIO() {
		return USUARIO;
	}
	
    /**
	 * @return Usuario digital del firmante.
	 */
	public String getUSUARIODIG() {
		return USUARIODIG;
	}
	
	/**
	 * Digital user that was replaced by the current signer, read alongside CAMPO_USUARIODIGANT.
	 */
	public String getUSUARIODIGANT() {
		return USUARIODIGANT;
	}
	
	/**
	 * Value read alongside CAMPO_VTIPO.
	 */
	public String getV_TIPO() {
		return V_TIPO;
	}
	
	/**
	 * CIF value, which takes no part in equality.
	 */
	public String getCIF(){
		return CIF;
	}

	public void setCODIGOCSV(String cODIGOCSV) {
		CODIGOCSV = cODIGOCSV;
	}

	public void setCODTRANSACCION(String codTransaccion) {
		CODTRANSACCION = codTransaccion;
	}
	
	public void setEDITABLE(String editable) {
		EDITABLE = editable;
	}

	public void setFECHA(Timestamp fecha) {
		FECHA = fecha;
	}

	public void setFECHAFIRMADIG(Timestamp fechaFirmaDigi) {
		FECHAFIRMADIG = fechaFirmaDigi;
	}

	/**
	 * The signature assigned here decides hashCode. Changing it while the object sits in a hashed
	 * collection leaves it under the wrong bucket.
	 */
	public void setFIRMA(TrFirma firma) {
		FIRMA = firma;
	}

	public void setFIRMANTEDELEG(TrFirmante firmantedeleg) {
		FIRMANTEDELEG = firmantedeleg;
	}

	public void setFIRMANTEPPAL(TrFirmante firmanteppal) {
		FIRMANTEPPAL = firmanteppal;
	}

	public void setFIRMANTESUST(TrFirmante firmantesust) {
		FIRMANTESUST = firmantesust;
	}

	public void setHASH(String hash) {
		HASH = hash;
	}

	public void setNOMBREUSUDIGI(String nombreUsuDigi) {
		NOMBREUSUDIGI = nombreUsuDigi;
	}
	/**
	 * Null is accepted and means no signing position. equals treats two null values as matching.
	 */
	public void setORDEN(Integer orden) {
		ORDEN = orden;
	}

	public void setORGANISMO(String organismo) {
		ORGANISMO = organismo;
	}

	/**
	 * Stores the caller's array without copying it. Later changes to that array are seen by this
	 * object, by its clones, and by equals.
	 */
	public void setPKCS7(byte[] pkcs7) {
		PKCS7 = pkcs7;
	}

	public void setPTOTRABANT(String ptotrabant) {
		PTOTRABANT = ptotrabant;
	}

	public void setPUESTO(String puesto) {
		PUESTO = puesto;
	}

	/**
	 * The key is stored as given. clone copies it, but getters and setters share it.
	 */
	public void setREFDOCEXP(TpoPK refdocexp) {
		REFDOCEXP = refdocexp;
	}

	public void setREFDOCEXPANT(TpoPK refdocexpant) {
		REFDOCEXPANT = refdocexpant;
	}

	/**
	 * Key identifying this signature. It is compared in equals and deep-copied by clone.
	 */
	public void setREFFIRMADOCEXP(TpoPK rEFFIRMADOCEXP) {
		REFFIRMADOCEXP = rEFFIRMADOCEXP;
	}

	public void setREFINTERESADO(TpoPK refinteresado) {
		REFINTERESADO = refinteresado;
	}

	public void setREFUNIORGANT(TpoPK refuniorgant) {
		REFUNIORGANT = refuniorgant;
	}

	public void setREGULACIONCSV(String rEGULACIONCSV) {
		REGULACIONCSV = rEGULACIONCSV;
	}

	public void setTIPOFIRMA(String tipofirma) {
		TIPOFIRMA = tipofirma;
	}

	public void setTIPOFIRMAENI(String tipofirmaeni) {
		TIPOFIRMAENI = tipofirmaeni;
	}

	public void setTXTAUX(String tXTAUX) {
		TXTAUX = tXTAUX;
	}

	public void setTXTFDO(String txtfdo) {
		TXTFDO = txtfdo;
	}

	public void setTXTPIE(String txtpie) {
		TXTPIE = txtpie;
	}
	

	public void setUSUARIO(String usuario) {
		USUARIO = usuario;
	}
	
	public void setUSUARIODIG(String usuariodig) {
		USUARIODIG = usuariodig;
	}

	public void setUSUARIODIGANT(String usuariodigant) {
		USUARIODIGANT = usuariodigant;
	}
	
	public void setV_TIPO(String v_TIPO) {
		V_TIPO = v_TIPO;
	}
	
	public void setCIF(String cif){
		CIF = cif;
	}

	/**
	 * Método toString de TrFirmaDocumentoExpediente.
	 * @return Cadena con los datos de la firma del documento.
	 */
	@Override
	public String toString() {
		// PKCS7 is a byte array, so string concatenation prints its type and identity hash, not
		// its content. Null fields appear as "null". The fields are separated by " / " in this
		// fixed order. REFINTERESADO, REFDOCEXPANT and TXTAUX are left out.
		return FECHA+" / "+FIRMANTEPPAL+" / "+USUARIO+" / "+USUARIODIG+" / "+FIRMANTEDELEG+" / "+FIRMANTESUST+" / "+EDITABLE+" / "+TXTPIE+" / "+TXTFDO+" / "
			   +USUARIODIGANT+" / "+REFUNIORGANT+" / "+PTOTRABANT+" / "+HASH+" / "+FECHAFIRMADIG+" / "+
			   CODTRANSACCION+" / "+PKCS7+" / "+ORDEN+" / "+FIRMA+" / "+PUESTO+" / "+ORGANISMO+" / "+
			   TIPOFIRMAENI+" / "+NOMBREUSUDIGI+" / "+REFDOCEXP+" / "+TIPOFIRMA+" / "+REFFIRMADOCEXP+" / "+CODIGOCSV+" / "+REGULACIONCSV+" / "+V_TIPO+" / "+CIF;
			   
	}
}
