package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrConsPlantMult;

/**
 * Bean para la tabla TR_TIPOS_DOCUMENTOS
 */
public class TrTipoDocumento implements Serializable, Cloneable {

	/**
	 * Keep this value fixed; changing it makes instances serialized with the current value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 3504818365704519100L;

	/**
	 * Campo de la base de datos X_TIDO
	 */
	public static final Campo CAMPO_REFTIPODOC = new CampoSimple(
			"TD.X_TIDO", TipoCampo.TIPO_NUMBER);

	/**
	 * Campo de la base de datos T_ETIQUETA
	 */
	public static final Campo CAMPO_ETIQUETA = new CampoSimple(
			"TD.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos C_NOMBRE
	 */
	public static final Campo CAMPO_NOMBRE = new CampoSimple(
			"TD.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos D_DESCRIPCION
	 */
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple(
			"TD.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos V_ENT_SAL
	 */
	public static final Campo CAMPO_ENTRADASALIDA = new CampoSimple(
			"TD.V_ENT_SAL", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos V_INC_GEN
	 */
	public static final Campo CAMPO_INCGEN = new CampoSimple(
			"TD.V_INC_GEN", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos STMA_X_STMA
	 */
	public static final Campo CAMPO_REFSTMA = new CampoSimple(
			"TD.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	/**
	 * Campo de la base de datos L_MULTIPLE
	 */
	public static final Campo CAMPO_MULTIPLE = new CampoSimple(
			"TD.L_MULTIPLE", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos T_AUXILIAR
	 */
	public static final Campo CAMPO_TEXTOAUXILIAR = new CampoSimple(
			"TD.T_AUXILIAR", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos L_INFORMAR
	 */
	public static final Campo CAMPO_INFORMAR = new CampoSimple(
			"TD.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos L_ARCHIVABLE
	 */
	public static final Campo CAMPO_ARCHIVABLE = new CampoSimple(
			"TD.L_ARCHIVABLE", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos L_VERSIONABLE
	 */
	public static final Campo CAMPO_VERSIONABLE = new CampoSimple(
			"TD.L_VERSIONABLE", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos L_REUTILIZABLE
	 */
	public static final Campo CAMPO_REUTILIZABLE = new CampoSimple(
			"TD.L_REUTILIZABLE", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos V_MODOGEN
	 */
	public static final Campo CAMPO_MODOGEN = new CampoSimple(
			"TD.V_MODOGEN", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos L_FUSIONAR_VAR
	 */
	public static final Campo CAMPO_FUSIONAR = new CampoSimple(
			"TD.L_FUSIONAR_VAR", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos L_FIRMA_DIGI
	 */
	public static final Campo CAMPO_FIRMADIGI = new CampoSimple(
			"TD.L_FIRMA_DIGI", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos V_TIPO_FIRMA
	 */
	public static final Campo CAMPO_TIPOFIRMA = new CampoSimple(
			"TD.V_TIPO_FIRMA", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos L_REGISTRABLE
	 */
	public static final Campo CAMPO_REGISTRABLE = new CampoSimple(
			"TD.L_REGISTRABLE", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos L_NOTIFICABLE
	 */
	public static final Campo CAMPO_NOTIFICABLE = new CampoSimple(
			"TD.L_NOTIFICABLE", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos L_ADMINISTRATIVO
	 */
	public static final Campo CAMPO_ADMINISTRATIVO = new CampoSimple(
			"TD.L_ADMINISTRATIVO", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos L_EDITABLE
	 */
	public static final Campo CAMPO_EDITABLE = new CampoSimple(
			"TD.L_EDITABLE", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos L_OBSOLETO
	 */
	public static final Campo CAMPO_OBSOLETO = new CampoSimple(
			"TD.L_OBSOLETO", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Campo de la base de datos C_NIWA
	 */
	public static final Campo CAMPO_CODWANDA = new CampoSimple(
			"TD.C_NIWA", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Campo de la base de datos V_CLASE_DOC
	 */
	public static final Campo CAMPO_CLASEDOC = new CampoSimple(
			"TD.V_CLASE_DOC", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Campo de la base de datos X_PLAN
	 */
	public static final Campo CAMPO_REFPLANTILLA = new CampoSimple(
			"P.X_PLAN", TipoCampo.TIPO_NUMBER);
	/**
	 * Campo de la base de datos C_NOMBRE
	 */
	public static final Campo CAMPO_NOMBREPLANTILLA = new CampoSimple(
			"P.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Campo de la base de datos D_DESCRIPCION
	 */
	public static final Campo CAMPO_DESCPLANTILLA = new CampoSimple(
			"P.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Campo de la base de datos T_NOMB_INFORME
	 */
	public static final Campo CAMPO_NOMBINFORME = new CampoSimple(
			"P.T_NOMB_INFORME", TipoCampo.TIPO_VARCHAR2);

	
	/**
	 * Campo de la base de datos COPLANMULT_X_COPLANMULT
	 */
	public static final Campo CAMPO_REFCONSULTA = new CampoSimple(
			"TR_TIPOS_DOCUMENTOS.COPLANMULT_X_COPLANMULT", TipoCampo.TIPO_NUMBER);
	
	
	
	/**
	 * Campo de la base de datos L_VALIDA_CONS
	 */
	public static final Campo CAMPO_CONSVALIDA = new CampoSimple(
			"TR_TIPOS_DOCUMENTOS.L_VALIDA_CONS", TipoCampo.TIPO_VARCHAR2);
	
	
	/**
	 * Campo de la base de datos TDEN_X_TDEN
	 */
	public static final Campo CAMPO_REFTIPDOCENI = new CampoSimple(
			"TR_TIPOS_DOCUMENTOS.TDEN_X_TDEN", TipoCampo.TIPO_NUMBER);
	
	
	/**
	 * Campo de la base de datos L_FIRMA_DINAMICA
	 */
	public static final Campo CAMPO_FIRMADINAMICA = new CampoSimple(
			"TR_TIPOS_DOCUMENTOS.L_FIRMA_DINAMICA", TipoCampo.TIPO_VARCHAR2);

	
	/**
	 * Campo de la base de datos L_INF_PUB
	 */
	public static final Campo CAMPO_INFORMACIONPUBLICA = new CampoSimple(
			"TR_TIPOS_DOCUMENTOS.L_INF_PUB", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Referencia X_TIDO
	 */
	private TpoPK REFTIPODOC = null;

	/**
	 * Referencia T_ETIQUETA
	 */
	private String ETIQUETA = null;

	/**
	 * Referencia C_NOMBRE
	 */
	private String NOMBRE = null;

	/**
	 * Referencia D_DESCRIPCION
	 */
	private String DESCRIPCION = null;

	/**
	 * Referencia V_ENT_SAL
	 */
	private String ENTRADASALIDA = null;

	/**
	 * Referencia V_INC_GEN
	 */
	private String INCGEN = null;

	/**
	 * Referencia STMA_X_STMA
	 */
	private TrSistema STMA = null;

	/**
	 * Referencia L_MULTIPLE
	 */
	private String MULTIPLE = null;

	/**
	 * Referencia T_AUXILIAR
	 */
	private String TEXTOAUXILIAR = null;

	/**
	 * Referencia L_INFORMAR
	 */
	private String INFORMAR = null;

	/**
	 * Referencia L_ARCHIVABLE
	 */
	private String ARCHIVABLE = "N";

	/**
	 * Referencia L_VERSIONABLE
	 */
	private String VERSIONABLE = null;

	/**
	 * Referencia L_REUTILIZABLE
	 */
	private String REUTILIZABLE = null;

	/**
	 * Referencia V_MODOGEN
	 */
	private String MODOGEN = null;

	/**
	 * Referencia L_FUSIONAR_VAR
	 */
	private String FUSIONARVAR = null;

	/**
	 * Referencia L_FIRMA_DIGI
	 */
	private String FIRMADIGI = null;

	/**
	 * Referencia V_TIPO_FIRMA
	 */
	private String TIPOFIRMA = "-";

	/**
	 * Referencia L_REGISTRABLE
	 */
	private String REGISTRABLE = null;

	/**
	 * Referencia L_NOTIFICABLE
	 */
	private String NOTIFICABLE = null;

	/**
	 * Referencia L_ADMINISTRATIVO
	 */
	private String ADMINISTRATIVO = "S";

	/**
	 * Referencia L_EDITABLE
	 */
	private String EDITABLE = "N";

	/**
	 * Referencia L_OBSOLETO
	 */
	private String OBSOLETO = null;
	
	/**
	 * Referencia C_NIWA
	 */
	private String CODWANDA = null;

	/**
	 * Referencia de la plantilla
	 */
	private TrPlantilla PLANTILLA;

	/**
	 * Clase documental
	 */
	private String CLASEDOC;
	
	/**
	 * Tipo de certificado
	 */
	private TrTipoCertificado TIPO_CERTIF;
	
	/**
	 * Indica si requiere validar la respuesta de su consulta
	 */
	private String VALIDA_CONSULTA;
	
	/**
	 * Informacion necesaria para los tipos de consulta
	 */
	private TrConsPlantMult CONSULTA_PLANT_MULT = null; 
	
	
	/**
	 * Tipo documento ENI
	 */
	private TrTipoDocumentoEni TIPODOCENI;
	
	
	/**
	 * Referencia L_FIRMA_DINAMICA
	 */
	private String FIRMA_DINAMICA;
	

	/**
	 * Referencia L_INF_PUB
	 */
	private String INFORMACION_PUBLICA;
	
	/**
	 * Tipo de pago
	 */
	private TrTipoPago TIPO_PAGO;
	
	
	/**
	 * Constructor
	 */
	public TrTipoDocumento() {
		
		// These fields are set to null explicitly. ARCHIVABLE ("N"), TIPOFIRMA ("-"),
		// ADMINISTRATIVO ("S") and EDITABLE ("N") keep their initializer defaults, so a new
		// instance is not all-null and does not equal a bean whose flags were never filled.
		this.VALIDA_CONSULTA = null;
		this.TIPODOCENI = null;
		this.FIRMA_DINAMICA = null;
		this.TIPO_PAGO = null;
		this.INFORMACION_PUBLICA = null;
	}
	
	/**
	 * Clonar objeto actual
	 * 
	 * @return el objeto clonado
	 * @exception CloneNotSupportedException
	 *                si ocurre algun error
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone() gives a shallow copy: Strings are shared, which is harmless because they
		// are immutable. Every mutable reference field is then replaced with its own clone so that
		// changing a nested object in the copy leaves the original untouched. A new reference
		// field has to be added here too, or the two beans will share it.
		Object obj = null;
		try {
			// If this call fails, obj stays null and null is returned. If a later nested clone
			// fails, the copy keeps the references not yet replaced. In both cases the exception
			// is only printed, never rethrown.
			obj = super.clone();
			if (this.REFTIPODOC != null)
				((TrTipoDocumento) obj)
				.setREFTIPODOC((TpoPK) this.REFTIPODOC.clone());
			if (this.STMA != null)
				((TrTipoDocumento) obj).setSTMA((TrSistema) this.STMA.clone());
			if (this.PLANTILLA != null)
				((TrTipoDocumento) obj)
				.setPLANTILLA((TrPlantilla) this.PLANTILLA.clone());

			// The cast makes the call bind to setTIPO_CERTIF(TrTipoCertificado), which stores the
			// clone itself. The TpoPK overload would instead write a key into an existing or newly
			// built certificate.
			if (this.TIPO_CERTIF != null) {
				((TrTipoDocumento) obj).
				setTIPO_CERTIF((TrTipoCertificado)this.TIPO_CERTIF.clone());
			}
			
			// Null nested objects are left null in the copy, because super.clone() already carried
			// the null over.
			if (this.CONSULTA_PLANT_MULT != null) {
				((TrTipoDocumento) obj).
				setCONSULTA_PLANT_MULT((TrConsPlantMult)this.CONSULTA_PLANT_MULT.clone());
			}
			
			
			if (this.TIPODOCENI != null) {
				((TrTipoDocumento) obj).
				setTIPODOCENI((TrTipoDocumentoEni)this.TIPODOCENI.clone());
			}
			
			
			if (this.TIPO_PAGO != null) {
				((TrTipoDocumento) obj).
				setTIPO_PAGO((TrTipoPago)this.TIPO_PAGO.clone());
				
			}
			

		} catch (CloneNotSupportedException ex) {

			// depuracion
			System.out.println("No se pudo generar la copia del objeto");
		}// try-catch
		// Callers must handle a null result even though the signature declares
		// CloneNotSupportedException, because this body catches it.
		return obj;
	}// clone

	/**
	 * Comparar con otro Objeto si es una instancia de la clase
	 * TrTipoDocumento.
	 * <p>
	 * Se verifica el valor de los valores miembro de la clase
	 * 
	 * @param o
	 *            Objeto con el que comparar
	 * @return true si es igual
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false without touching any field.
		// A subclass instance passes this check, so comparison works across subclasses too.
		TrTipoDocumento obj = null;
		if (o instanceof TrTipoDocumento) {
			obj = (TrTipoDocumento) o;
		} else {
			// distintas instancias
			return false;
		}// if
		// Each block applies the same rule: two nulls match, null against non-null does not, and
		// otherwise the field's own equals decides. Every field takes part, including the ones set
		// by default in the declarations, so a new field must be added here as well as in clone
		// and toString.
		if (this.REFTIPODOC == null) {
			if (obj.REFTIPODOC != null)
				return false;
		} else if (!this.REFTIPODOC.equals(obj.REFTIPODOC)) {
			return false;
		}// if
		if (this.ETIQUETA == null) {
			if (obj.ETIQUETA != null)
				return false;
		} else if (!this.ETIQUETA.equals(obj.ETIQUETA)) {
			return false;
		}// if
		if (this.NOMBRE == null) {
			if (obj.NOMBRE != null)
				return false;
		} else if (!this.NOMBRE.equals(obj.NOMBRE)) {
			return false;
		}// if
		if (this.DESCRIPCION == null) {
			if (obj.DESCRIPCION != null)
				return false;
		} else if (!this.DESCRIPCION.equals(obj.DESCRIPCION)) {
			return false;
		}// if
		if (this.ENTRADASALIDA == null) {
			if (obj.ENTRADASALIDA != null)
				return false;
		} else if (!this.ENTRADASALIDA.equals(obj.ENTRADASALIDA)) {
			return false;
		}// if
		if (this.INCGEN == null) {
			if (obj.INCGEN != null)
				return false;
		} else if (!this.INCGEN.equals(obj.INCGEN)) {
			return false;
		}// if
		if (this.STMA == null) {
			if (obj.STMA != null)
				return false;
		} else if (!this.STMA.equals((Object) obj.STMA)) {
			return false;
		}// if
		if (this.MULTIPLE == null) {
			if (obj.MULTIPLE != null)
				return false;
		} else if (!this.MULTIPLE.equals(obj.MULTIPLE)) {
			return false;
		}// if
		if (this.TEXTOAUXILIAR == null) {
			if (obj.TEXTOAUXILIAR != null)
				return false;
		} else if (!this.TEXTOAUXILIAR.equals(obj.TEXTOAUXILIAR)) {
			return false;
		}// if
		if (this.INFORMAR == null) {
			if (obj.INFORMAR != null)
				return false;
		} else if (!this.INFORMAR.equals(obj.INFORMAR)) {
			return false;
		}// if
		if (this.VERSIONABLE == null) {
			if (obj.VERSIONABLE != null)
				return false;
		} else if (!this.VERSIONABLE.equals(obj.VERSIONABLE)) {
			return false;
		}// if
		if (this.REUTILIZABLE == null) {
			if (obj.REUTILIZABLE != null)
				return false;
		} else if (!this.REUTILIZABLE.equals(obj.REUTILIZABLE)) {
			return false;
		}// if
		if (this.REGISTRABLE == null) {
			if (obj.REGISTRABLE != null)
				return false;
		} else if (!this.REGISTRABLE.equals(obj.REGISTRABLE)) {
			return false;
		}// if
		if (this.NOTIFICABLE == null) {
			if (obj.NOTIFICABLE != null)
				return false;
		} else if (!this.NOTIFICABLE.equals(obj.NOTIFICABLE)) {
			return false;
		}// if
		if (this.ADMINISTRATIVO == null) {
			if (obj.ADMINISTRATIVO != null)
				return false;
		} else if (!this.ADMINISTRATIVO.equals(obj.ADMINISTRATIVO)) {
			return false;
		}// if
		if (this.EDITABLE == null) {
			if (obj.EDITABLE != null)
				return false;
		} else if (!this.EDITABLE.equals(obj.EDITABLE)) {
			return false;
		}// if
		// ARCHIVABLE is compared even though it starts as "N". A bean whose ARCHIVABLE was set to
		// null through setARCHIVABLE differs from a freshly built one.
		if (this.ARCHIVABLE == null) {
			if (obj.ARCHIVABLE != null)
				return false;
		} else if (!this.ARCHIVABLE.equals(obj.ARCHIVABLE)) {
			return false;
		}// if
		if (this.MODOGEN == null) {
			if (obj.MODOGEN != null)
				return false;
		} else if (!this.MODOGEN.equals(obj.MODOGEN)) {
			return false;
		}// if
		if (this.FUSIONARVAR == null) {
			if (obj.FUSIONARVAR != null)
				return false;
		} else if (!this.FUSIONARVAR.equals(obj.FUSIONARVAR)) {
			return false;
		}// if
		if (this.FIRMADIGI == null) {
			if (obj.FIRMADIGI != null)
				return false;
		} else if (!this.FIRMADIGI.equals(obj.FIRMADIGI)) {
			return false;
		}// if
		if (this.TIPOFIRMA == null) {
			if (obj.TIPOFIRMA != null)
				return false;
		} else if (!this.TIPOFIRMA.equals(obj.TIPOFIRMA)) {
			return false;
		}// if
		if (this.OBSOLETO == null) {
			if (obj.OBSOLETO != null)
				return false;
		} else if (!this.OBSOLETO.equals(obj.OBSOLETO)) {
			return false;
		}// if
		if (this.CODWANDA == null) {
			if (obj.CODWANDA != null)
				return false;
		} else if (!this.CODWANDA.equals(obj.CODWANDA)) {
			return false;
		}// if
		
		
		if (this.PLANTILLA == null) {
			if (obj.PLANTILLA != null)
				return false;
		} else if (!this.PLANTILLA.equals((Object) obj.PLANTILLA)) {
			return false;
		}// if
		if (this.CLASEDOC == null) {
			if (obj.CLASEDOC != null)
				return false;
		} else if (!this.CLASEDOC.equals(obj.CLASEDOC)) {
			return false;
		}// if
		

		if (this.TIPO_CERTIF == null) {
			if (obj.TIPO_CERTIF != null)
				return false;
		} else if (!this.TIPO_CERTIF.equals(obj.TIPO_CERTIF)) {
			return false;
		}// if
		

		
		
		if (this.CONSULTA_PLANT_MULT == null) {
			if (obj.CONSULTA_PLANT_MULT != null)
				return false;
		} else if (!this.CONSULTA_PLANT_MULT.equals(obj.CONSULTA_PLANT_MULT)) {
			return false;
		}// if
		

		
		if (this.VALIDA_CONSULTA == null) {
			if (obj.VALIDA_CONSULTA != null)
				return false;
		} else if (!this.VALIDA_CONSULTA.equals(obj.VALIDA_CONSULTA)) {
			return false;
		}// if
		

		if (this.TIPODOCENI == null) {
			if (obj.TIPODOCENI != null)
				return false;
		} else if (!this.TIPODOCENI.equals(obj.TIPODOCENI)) {
			return false;
		}// if
		
		if (this.FIRMA_DINAMICA == null) {
			if (obj.FIRMA_DINAMICA != null)
				return false;
		} else if (!this.FIRMA_DINAMICA.equals(obj.FIRMA_DINAMICA)) {
			
			return false;
			
		}// if
		
		if (this.INFORMACION_PUBLICA == null) {
			if (obj.INFORMACION_PUBLICA != null)
				return false;
		} else if (!this.INFORMACION_PUBLICA.equals(obj.INFORMACION_PUBLICA)) {
			
			return false;
			
		}// if

		if (this.TIPO_PAGO == null) {
			if (obj.TIPO_PAGO != null)
				return false;
		} else if (!this.TIPO_PAGO.equals(obj.TIPO_PAGO)) {
			
			return false;
			
		}// if
		
		// Reached only when every field matched.
		return true;
	}// equals

	/**
	 * Comparar con otro Objeto si es una instancia de la clase
	 * TrTipoDocumento.
	 * <p>
	 * Se verifica el valor de los valores miembro de la clase
	 * 
	 * @param obj
	 *            Objeto con el que comparar
	 * @return true si es igual
	 */
	@Deprecated
	@SuppressWarnings("javadoc")
	public boolean equals(TrTipoDocumento obj) {
		// The cast is needed. Without it, the call would bind to this same overload and recurse
		// until the stack overflows.
		return equals((Object) obj);
	}// equals

	/**
	 * Obtiene el valor de ADMINISTRATIVO
	 * 
	 * @return el valor de ADMINISTRATIVO
	 */
	public String getADMINISTRATIVO() {
		return ADMINISTRATIVO;
	}

	/**
	 * Obtiene el valor de ARCHIVABLE
	 * 
	 * @return el valor de ARCHIVABLE
	 */
	public String getARCHIVABLE() {
		return ARCHIVABLE;
	}

	/**
	 * Obtiene el valor de la clase documental
	 * 
	 * @return el valor de CLASEDOC
	 */
	public String getCLASEDOC() {
		return CLASEDOC;
	}

	
	/**
	 * Obtiene el valor de CODWANDA
	 * 
	 * @return el valor de CODWANDA
	 */
	public String getCODWANDA() {
		return CODWANDA;
	}

	
	
	
	/**
	 * Obtiene el valor de DESCRIPCION
	 * 
	 * @return el valor de DESCRIPCION
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/**
	 * Obtiene el valor de EDITABLE
	 * 
	 * @return el valor de EDITABLE
	 */
	public String getEDITABLE() {
		return EDITABLE;
	}

	/**
	 * Obtiene el valor de ENTRADASALIDA
	 * 
	 * @return el valor de ENTRADASALIDA
	 */
	public String getENTRADASALIDA() {
		return ENTRADASALIDA;
	}

	/**
	 * Obtiene el valor de ETIQUETA
	 * 
	 * @return el valor de ETIQUETA
	 */
	public String getETIQUETA() {
		return ETIQUETA;
	}

	/**
	 * Obtiene el valor de FIRMADIGI
	 * 
	 * @return el valor de FIRMADIGI
	 */
	public String getFIRMADIGI() {
		return FIRMADIGI;
	}

	/**
	 * Obtiene el valor de FUSIONARVAR
	 * 
	 * @return el valor de FUSIONARVAR
	 */
	public String getFUSIONARVAR() {
		return FUSIONARVAR;
	}

	/**
	 * Obtiene el valor de INCGEN
	 * 
	 * @return el valor de INCGEN
	 */
	public String getINCGEN() {
		return INCGEN;
	}

	/**
	 * Obtiene el valor de la información pública
	 * 
	 * @return el valor de INFORMACION_PUBLICA
	 */
	public String getINFORMACION_PUBLICA() {
		return INFORMACION_PUBLICA;
	}

	
	/**
	 * Obtiene el valor de INFORMAR
	 * 
	 * @return el valor de INFORMAR
	 */
	public String getINFORMAR() {
		return INFORMAR;
	}

	/**
	 * Obtiene el valor de MODOGEN
	 * 
	 * @return el valor de MODOGEN
	 */
	public String getMODOGEN() {
		return MODOGEN;
	}

	/**
	 * Obtiene el valor de MULTIPLE
	 * 
	 * @return el valor de MULTIPLE
	 */
	public String getMULTIPLE() {
		return MULTIPLE;
	}

	/**
	 * Obtiene el valor de NOMBRE
	 * 
	 * @return el valor de NOMBRE
	 */
	public String getNOMBRE() {
		return NOMBRE;
	}

	
	/**
	 * Obtiene el valor de NOTIFICABLE
	 * 
	 * @return el valor de NOTIFICABLE
	 */
	public String getNOTIFICABLE() {
		return NOTIFICABLE;
	}

	/**
	 * Obtiene el valor de OBSOLETO
	 * 
	 * @return el valor de OBSOLETO
	 */
	public String getOBSOLETO() {
		return OBSOLETO;
	}

	/**
	 * Obtiene el valor de la plantilla
	 * 
	 * @return el valor de la plantilla
	 * @uml.property name="pLANTILLA"
	 */
	public TrPlantilla getPLANTILLA() {
		return PLANTILLA;
	}
	
	
	/**
	 * Obtiene el valor de REFTIPODOC
	 * 
	 * @return el valor de REFTIPODOC
	 */
	public TpoPK getREFTIPODOC() {
		return REFTIPODOC;
	}

	/**
	 * Obtiene el valor de REGISTRABLE
	 * 
	 * @return el valor de REGISTRABLE
	 */
	public String getREGISTRABLE() {
		return REGISTRABLE;
	}

	

	/**
	 * Obtiene el valor de REUTILIZABLE
	 * 
	 * @return el valor de REUTILIZABLE
	 */
	public String getREUTILIZABLE() {
		return REUTILIZABLE;
	}

	/**
	 * Obtiene el valor de STMA
	 * 
	 * @return el valor de STMA
	 */
	public TrSistema getSTMA() {
		return STMA;
	}
	

	/**
	 * Obtiene el valor de TEXTOAUXILIAR
	 * 
	 * @return el valor de TEXTOAUXILIAR
	 */
	public String getTEXTOAUXILIAR() {
		return TEXTOAUXILIAR;
	}

	/**
	 * Obtiene el valor del tipo de certificado
	 * 
	 * @return tipo de certificado
	 */
	public TrTipoCertificado getTIPO_CERTIF() {
		return this.TIPO_CERTIF;
	}// getTIPO_CERTIF
	
	
	
	/**
	 * Obtiene el valor del tipo de pago
	 * 
	 * @return tipo de pago
	 */
	public TrTipoPago getTIPO_PAGO() {
		return this.TIPO_PAGO;
	}// getTIPO_PAGO
	
	

	/**
	 * Obtiene el valor del tipo documento Eni
	 * 
	 * @return tipo documento Eni
	 */
	public TrTipoDocumentoEni getTIPODOCENI() {
		return this.TIPODOCENI;
	}// getTIPODOCENI

	/**
	 * Obtiene el valor de TIPOFIRMA
	 * 
	 * @return el valor de TIPOFIRMA
	 */
	public String getTIPOFIRMA() {
		return TIPOFIRMA;
	}

	
	/**
	 * Obtiene el valor de VALIDA_CONSULTA
	 * 
	 * @return el valor de VALIDA_CONSULTA
	 */
	public String getVALIDA_CONSULTA() {
		return this.VALIDA_CONSULTA;
	}
	
	/**
	 * Obtiene el valor de VERSIONABLE
	 * 
	 * @return el valor de VERSIONABLE
	 */
	public String getVERSIONABLE() {
		return VERSIONABLE;
	}

	/**
	 * Obtener codigo para el Hashtable.
	 * 
	 * @return El codigo hash
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash uses only the key, so equal beans with the same non-null REFTIPODOC hash alike,
		// and beans differing only in other fields share a bucket. For example, two beans with the
		// same key but different NOMBRE get the same hash yet are not equal. Changing REFTIPODOC
		// while the bean is stored in a hash collection leaves it under the old bucket.
		if (this.REFTIPODOC != null)
			return this.REFTIPODOC.hashCode();
		// Without a key, all such beans share a fixed hash so that equal ones hash alike.
		return 0;
	}// hashCode

	/**
	 * Actualiza el valor de ADMINISTRATIVO
	 * 
	 * @param administrativo
	 *            el nuevo valor
	 */
	public void setADMINISTRATIVO(String administrativo) {
		ADMINISTRATIVO = administrativo;
	}

	/**
	 * Actualiza el valor de ARCHIVABLE
	 * 
	 * @param archivable
	 *            el nuevo valor
	 */
	public void setARCHIVABLE(String archivable) {
		// Null is accepted and replaces the "N" default. equals then treats the bean as different
		// from one still holding "N".
		ARCHIVABLE = archivable;
	}

	/**
	 * Actualiza el valor de clase documental
	 * 
	 * @param clasedoc
	 *            el nuevo valor
	 */
	public void setCLASEDOC(String clasedoc) {
		CLASEDOC = clasedoc;
	}

	/**
	 * Actualiza el valor de CODWANDA
	 * 
	 * @param codwanda
	 *            el nuevo valor
	 */
	public void setCODWANDA(String codwanda) {
		this.CODWANDA = codwanda;
	}

	/**
	 * Actualiza el valor de DESCRIPCION
	 * 
	 * @param descripcion
	 *            el nuevo valor
	 */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/**
	 * Actualiza el valor de EDITABLE
	 * 
	 * @param editable
	 *            el nuevo valor
	 */
	public void setEDITABLE(String editable) {
		EDITABLE = editable;
	}

	/**
	 * Actualiza el valor de ENTRADASALIDA
	 * 
	 * @param entradasalida
	 *            el nuevo valor
	 */
	public void setENTRADASALIDA(String entradasalida) {
		ENTRADASALIDA = entradasalida;
	}

	/**
	 * Actualiza el valor de ETIQUETA
	 * 
	 * @param etiqueta
	 *            el nuevo valor
	 */
	public void setETIQUETA(String etiqueta) {
		ETIQUETA = etiqueta;
	}

	/**
	 * Actualiza el valor de FIRMADIGI
	 * 
	 * @param firmadigi
	 *            el nuevo valor
	 */
	public void setFIRMADIGI(String firmadigi) {
		FIRMADIGI = firmadigi;
	}

	/**
	 * Actualiza el valor de FUSIONARVAR
	 * 
	 * @param fusionarvar
	 *            el nuevo valor
	 */
	public void setFUSIONARVAR(String fusionarvar) {
		FUSIONARVAR = fusionarvar;
	}

	/**
	 * Actualiza el valor de INCGEN
	 * 
	 * @param incgen
	 *            el nuevo valor
	 */
	public void setINCGEN(String incgen) {
		INCGEN = incgen;
	}

	/**
	 * Actualiza el valor informacionpublica
	 * 
	 * @param informacionPublica
	 *            el nuevo valor
	 */
	public void setINFORMACION_PUBLICA(String informacionPublica) {
		this.INFORMACION_PUBLICA = informacionPublica;
	}
	
	
	/**
	 * Actualiza el valor de INFORMAR
	 * 
	 * @param informar
	 *            el nuevo valor
	 */
	public void setINFORMAR(String informar) {
		INFORMAR = informar;
	}

	/**
	 * Actualiza el valor de MODOGEN
	 * 
	 * @param modogen
	 *            el nuevo valor
	 */
	public void setMODOGEN(String modogen) {
		MODOGEN = modogen;
	}

	/**
	 * Actualiza el valor de MULTIPLE
	 * 
	 * @param multiple
	 *            el nuevo valor
	 */
	public void setMULTIPLE(String multiple) {
		MULTIPLE = multiple;
	}

	/**
	 * Actualiza el valor de NOMBRE
	 * 
	 * @param nombre
	 *            el nuevo valor
	 */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	/**
	 * Actualiza el valor de NOTIFICABLE
	 * 
	 * @param notificable
	 *            el nuevo valor
	 */
	public void setNOTIFICABLE(String notificable) {
		NOTIFICABLE = notificable;
	}

	/**
	 * Actualiza el valor de OBSOLETO
	 * 
	 * @param obsoleto
	 *            el nuevo valor
	 */
	public void setOBSOLETO(String obsoleto) {
		OBSOLETO = obsoleto;
	}

	
	/**
	 * Actualiza el valor de la plantilla
	 * 
	 * @param plantilla
	 *            el nuevo valor
	 * @uml.property name="pLANTILLA"
	 */
	public void setPLANTILLA(TrPlantilla plantilla) {
		// The reference is stored as given, so later changes to that TrPlantilla through another
		// holder show up here. clone is what separates the two.
		PLANTILLA = plantilla;
	}
	

	/**
	 * Actualiza el valor de REFTIPODOC
	 * 
	 * @param reftipodoc
	 *            el nuevo valor
	 */
	public void setREFTIPODOC(TpoPK reftipodoc) {
		REFTIPODOC = reftipodoc;
	}
	
	/**
	 * Actualiza el valor de REFTIPODOCENI, creando el tipo documento Eni si no existe
	 * 
	 * @param refdoceni el nuevo valor
	 */
	public void setREFTIPODOCENI(TpoPK refdoceni) {
		// Creates an empty TrTipoDocumentoEni on first use so that only the key needs to be
		// supplied.
		if(TIPODOCENI == null){
			TIPODOCENI = new TrTipoDocumentoEni();
		}
		// When TIPODOCENI already exists, it is modified in place. An instance handed in through
		// setTIPODOCENI is therefore changed for every holder of it. A clone of this bean is not
		// affected, because it holds its own copy.
		this.TIPODOCENI.setREFTIPODOCENI(refdoceni);
	}// setREFTIPODOCENI
	
	/**
	 * Actualiza el valor de REGISTRABLE
	 * 
	 * @param registrable
	 *            el nuevo valor
	 */
	public void setREGISTRABLE(String registrable) {
		REGISTRABLE = registrable;
	}

	/**
	 * Actualiza el valor de REUTILIZABLE
	 * 
	 * @param reutilizable
	 *            el nuevo valor
	 */
	public void setREUTILIZABLE(String reutilizable) {
		REUTILIZABLE = reutilizable;
	}

	/**
	 * Actualiza el valor de STMA
	 * 
	 * @param stma
	 *            el nuevo valor
	 */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/**
	 * Actualiza el valor de TEXTOAUXILIAR
	 * 
	 * @param textoauxiliar
	 *            el nuevo valor
	 */
	public void setTEXTOAUXILIAR(String textoauxiliar) {
		TEXTOAUXILIAR = textoauxiliar;
	}

	/**
	 * Actualiza la referencia del tipo de certificado, creándolo si no existe
	 * 
	 * @param refTipoCert
	 *            el nuevo valor
	 * @uml.property name="tIPO_CERTIF"
	 */
	public void setTIPO_CERTIF(TpoPK refTipoCert) {
		// Creates an empty TrTipoCertificado on first use, so that a key can be set before the
		// rest of the certificate is loaded.
		if(this.TIPO_CERTIF == null){
			this.TIPO_CERTIF = new TrTipoCertificado();
		}
		// An existing certificate is modified in place. If it came from
		// setTIPO_CERTIF(TrTipoCertificado), the caller's object changes as well.
		this.TIPO_CERTIF.setREFTIPOCERT(refTipoCert);
	}
	

	
	/**
	 * Actualiza el tipo de certificado
	 * 
	 * @param tipo_certif
	 *            el nuevo valor
	 * @uml.property name="tIPO_CERTIF"
	 */
	public void setTIPO_CERTIF(TrTipoCertificado tipo_certif){
		// Null is stored as given. A later call to the TpoPK overload then builds a fresh
		// certificate instead of writing into this one.
		this.TIPO_CERTIF = tipo_certif;
	}
	
	
	
	
	/**
	 * Actualiza el valor de VALIDA_CONSULTA
	 * 
	 * @param validConsulta el nuevo valor
	 */
	public void setVALIDA_CONSULTA(String validConsulta) {
		// Null is accepted. The constructor also leaves this field null until it is set.
		this.VALIDA_CONSULTA = validConsulta;
	}// setVALIDA_CONSULTA
	
	/**
	 * Actualiza el valor de TIPOFIRMA
	 * 
	 * @param tipofirma
	 *            el nuevo valor
	 */
	public void setTIPOFIRMA(String tipofirma) {
		// Null is accepted and replaces the "-" default, which equals then treats as a different
		// value.
		TIPOFIRMA = tipofirma;
	}

	
	

	/**
	 * Actualiza el valor de VERSIONABLE
	 * 
	 * @param versionable
	 *            el nuevo valor
	 */
	public void setVERSIONABLE(String versionable) {
		VERSIONABLE = versionable;
	}

	
	
	/**
	 * Actualiza el valor de CONSULTA_PLANT_MULT
	 * 
	 * @param consPlanMult el nuevo valor
	 */
	public void setCONSULTA_PLANT_MULT(TrConsPlantMult consPlanMult) {
		this.CONSULTA_PLANT_MULT = consPlanMult;
	}
	
	
	/**
	 * Actualiza el valor de TIPODOCENI
	 * 
	 * @param tipoDocEni el nuevo valor
	 */
	public void setTIPODOCENI(TrTipoDocumentoEni tipoDocEni) {
		// Null is allowed. A following setREFTIPODOCENI call then creates a new
		// TrTipoDocumentoEni.
		this.TIPODOCENI = tipoDocEni;
	}

	
	/**
	 * Stores L_FIRMA_DINAMICA as given, null included. The value takes part in equals and
	 * toString.
	 */
	public void setFIRMA_DINAMICA(String firmaDinamica) {
		this.FIRMA_DINAMICA = firmaDinamica;
	}
	
	/**
	 * Obtener el valor de CONSULTA_PLANT_MULT
	 * 
	 * @return el valor de CONSULTA_PLANT_MULT
	 */
	public TrConsPlantMult getCONSULTA_PLANT_MULT() {
		return this.CONSULTA_PLANT_MULT;
	}

	
	/**
	 * Returns L_FIRMA_DINAMICA. It stays null unless set, because the constructor clears it.
	 */
	public String getFIRMA_DINAMICA() {
		return this.FIRMA_DINAMICA;
	}

	/**
	 * Actualiza el valor del tipo de pago
	 * 
	 * @param tipoPago
	 *            el nuevo valor
	 */
	public void setTIPO_PAGO(TrTipoPago tipoPago) {
		this.TIPO_PAGO = tipoPago;
	}
	
	/**
	 * Obtener un string que represente al objeto.
	 * <p>
	 * Se muestran el valor de los miembros de la clase.
	 * 
	 * @return Una cadena de texto con el valor de los miembros
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Values are joined with " / " in a fixed order, and null fields print as "null". The two
		// " /  / " sequences leave an empty slot, one after ARCHIVABLE and one after CODWANDA.
		// Removing either slot shifts the position of every later value.
		return "" + REFTIPODOC + " / " + ETIQUETA + " / " + NOMBRE + " / "
		+ DESCRIPCION + " / " + ENTRADASALIDA + " / " + INCGEN
		+ " / " + STMA + " / " + MULTIPLE + " / " + TEXTOAUXILIAR
		+ " / " + INFORMAR + " / " + VERSIONABLE + " / "
		+ REUTILIZABLE + " / " + REGISTRABLE + " / " + ARCHIVABLE
		+ " /  / " + NOTIFICABLE + " / " + ADMINISTRATIVO + " / "
		+ EDITABLE + " / " + MODOGEN + " / " + FUSIONARVAR + " / "
		+ FIRMADIGI + " / " + TIPOFIRMA + " / " + OBSOLETO +" / " + CODWANDA
		+ " /  / " + PLANTILLA + " / " + CLASEDOC + " / " + TIPO_CERTIF
		+ " / " + CONSULTA_PLANT_MULT+ " / "+ VALIDA_CONSULTA +" / " + TIPODOCENI 
		+ " / " + FIRMA_DINAMICA + " / " + INFORMACION_PUBLICA + " / " + TIPO_PAGO
		 ;
	}// toString

	
	


}// TrTipoDocumento
