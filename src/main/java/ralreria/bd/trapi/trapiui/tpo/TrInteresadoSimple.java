package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Clase Java (Bean) que encapsula los atributos de negocio asociados a 
 * TR_INTERESADOS. <p>
 *
 * <br><b>Modelo:</b> modelo trapi <br>
 * <b>Clase Java:</b> TrInteresadoSimple.java <br>
 * <b>Tabla BD:</b> TR_INTERESADOS <br>
 *
 */
public class TrInteresadoSimple
	implements Serializable, Cloneable
{
	
	// Constante para el serialVer
	private static final long serialVersionUID = 959354491536333141L;
	// Campo REFINTERESADO
	public static final Campo CAMPO_REFINTERESADO = new CampoSimple("TR_INTERESADOS.X_INTE", TipoCampo.TIPO_NUMBER);
	// Campo TIPOIDENT
	public static final Campo CAMPO_TIPOIDENT = new CampoSimple("TR_INTERESADOS.TIID_C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	// Campo NUMIDENT
	public static final Campo CAMPO_NUMIDENT = new CampoSimple("TR_INTERESADOS.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
	// Campo APELLIDO1
	public static final Campo CAMPO_APELLIDO1 = new CampoSimple("TR_INTERESADOS.T_APELLIDO1", TipoCampo.TIPO_VARCHAR2);
	// Campo APELLIDO2
	public static final Campo CAMPO_APELLIDO2 = new CampoSimple("TR_INTERESADOS.T_APELLIDO2", TipoCampo.TIPO_VARCHAR2);
	// Campo NOMBRE
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_INTERESADOS.T_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	// Campo SEXO
	public static final Campo CAMPO_SEXO = new CampoSimple("TR_INTERESADOS.V_SEXO", TipoCampo.TIPO_VARCHAR2);
	// Campo DIGCONTROL
	public static final Campo CAMPO_DIGCONTROL = new CampoSimple("TR_INTERESADOS.T_DIGITO_CONTROL", TipoCampo.TIPO_VARCHAR2);
	// Campo CIWA
	public static final Campo CAMPO_CIWA = new CampoSimple("TR_INTERESADOS.C_CIWA", TipoCampo.TIPO_VARCHAR2);
	// Campo FECHANACIM
	public static final Campo CAMPO_FECHANACIM = new CampoSimple("TR_INTERESADOS.F_NACIMIENTO", TipoCampo.TIPO_DATE);
	// Campo FECHABAJA
	public static final Campo CAMPO_FECHABAJA = new CampoSimple("TR_INTERESADOS.F_BAJA", TipoCampo.TIPO_DATE);
	// Campo NUMREGMER
	public static final Campo CAMPO_NUMREGMER = new CampoSimple("TR_INTERESADOS.T_NUM_RM", TipoCampo.TIPO_VARCHAR2);
	// Campo FECHARCA
	public static final Campo CAMPO_FECHARCA = new CampoSimple("TR_INTERESADOS.F_RCA", TipoCampo.TIPO_DATE);
	// Campo EPIGRAFEIAE
	public static final Campo CAMPO_EPIGRAFEIAE = new CampoSimple("TR_INTERESADOS.T_EPIGRAFE_IAE", TipoCampo.TIPO_VARCHAR2);
	// Campo EPIGRAFECNAE
	public static final Campo CAMPO_EPIGRAFECNAE = new CampoSimple("TR_INTERESADOS.T_EPIGRAFE_CNAE", TipoCampo.TIPO_VARCHAR2);
	// Campo COMENTARIOS
	public static final Campo CAMPO_COMENTARIOS = new CampoSimple("TR_INTERESADOS.T_COMENTARIOS", TipoCampo.TIPO_VARCHAR2);
	// Campo TIPOORGZ
	public static final Campo CAMPO_TIPOORGZ = new CampoSimple("TR_INTERESADOS.TORZ_C_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);
	// Campo ANAGRAMAFISCAL
	public static final Campo CAMPO_ANAGRAMAFISCAL = new CampoSimple("TR_INTERESADOS.C_ANAGRAMA_FISCAL", TipoCampo.TIPO_VARCHAR2);
	// Campo OTROSDATOS
	public static final Campo CAMPO_OTROSDATOS = new CampoSimple("CASE WHEN B_OTROS_DATOS IS NULL THEN 'N'"+
	"ELSE 'S' END", TipoCampo.TIPO_VARCHAR2);
	// Campo REFDATOCONT
	public static final Campo CAMPO_REFDATOCONT = new CampoSimple("TR_INTERESADOS.DACO_X_DACO", TipoCampo.TIPO_NUMBER);
	// Campo MOTIVOBAJA
	public static final Campo CAMPO_MOTIVOBAJA = new CampoSimple("TR_INTERESADOS.T_MOTIVO_BAJA", TipoCampo.TIPO_VARCHAR2);

	// - ATRIBUTOS.

	/**
	 * Atributo que corresponde a la referencia del interesado.
	 */	
	private TpoPK REFINTERESADO = null;
	/**
	 * Atributo que corresponde al tipo de identificador.
	 */	
	private String TIPOIDENT = null;
	/**
	 * Atributo que corresponde al Número de Identificación.
	 */	
	private String NUMIDENT = null;
	/**
	 * Atributo que corresponde al Apellido 1.
	 */	
	private String APELLIDO1 = null;
	/**
	 * Atributo que corresponde al Apellido 2.
	 */	
	private String APELLIDO2 = null;
	/**
	 * Atributo que corresponde al Nombre.
	 */	
	private String NOMBRE = null;
	/**
	 * Atributo que corresponde al Sexo.
	 */	
	private String SEXO = null;
	/**
	 * Atributo que corresponde al Digito de control.
	 */	
	private String DIGCONTROL = null;
	/**
	 * Atributo que corresponde al código CIWA.
	 */	
	private String CIWA = null;
	/**
	 * Atributo que corresponde a la Fecha de Nacimiento.
	 */	
	private Timestamp FECHANACIM = null;
	/**
	 * Atributo que corresponde a la Fecha de Baja.
	 */	
	private Timestamp FECHABAJA = null;
	/**
	 * Atributo que corresponde al Número del registro mercantil.
	 */	
	private String NUMREGMER = null;
	/**
	 * Atributo que corresponde a la fecha RCA.
	 */	
	private Timestamp FECHARCA = null;
	/**
	 * Atributo que corresponde al Epigrafe del Impuesto de Actividades Económicas.
	 */	
	private String EPIGRAFEIAE = null;
	/**
	 * Atributo que corresponde al Código Nacional de Actividades Económicas.
	 */	
	private String EPIGRAFECNAE = null;
	/**
	 * Atributo que corresponde a los comentarios.
	 */	
	private String COMENTARIOS = null;
	/**
	 * Atributo que indica si hay otros datos ('S') o no ('N').
	 */	
	private String OTROSDATOS = null;
	/**
	 * Atributo que corresponde al Tipo de organizacion
	 */	
	private String TIPOORGZ = null;
	
	/**
	 * Atributo que corresponde al Anagrama Fiscal
	 */	
	private String ANAGRAMAFISCAL;
	/**
	 * Atributo que corresponde a la referencia de Datos Complementarios.
	 */	
	private TpoPK REFDATOCONT = null;
	/**
	 * Atributo que corresponde al Motivo de Baja.
	 */	
	private String MOTIVOBAJA = null;
	
	// - Override de Object

	/**
	 * Redefinición del clone perteneciente a Object.
	 *
	 * @return Object El clone del Object.
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone()
		throws CloneNotSupportedException
	{
		// Returns a copy whose two TpoPK fields are cloned; every other field still refers to the
		// same object as in the original. The declared CloneNotSupportedException never leaves
		// this method, because the whole body is inside the try.
		Object obj = null;
		try
		{
			// Object.clone copies each field by reference. Sharing Strings is harmless since they
			// are immutable, but the three Timestamp fields stay shared, so changing one in place
			// with its own setters shows in both objects.
			obj = super.clone();
			// If a TpoPK.clone call throws, obj already holds the shallow copy, so the caller gets
			// a copy that shares the remaining keys with the original.
			if (REFINTERESADO != null)
				((TrInteresadoSimple)obj).setREFINTERESADO((TpoPK)REFINTERESADO.clone());
			if (REFDATOCONT != null)
				((TrInteresadoSimple)obj).setREFDATOCONT((TpoPK)REFDATOCONT.clone());
				}
		catch (CloneNotSupportedException ex)
		{
				// The failure is only printed, never rethrown. obj could be null only if
				// super.clone failed, which cannot happen because this class implements Cloneable.
				System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Redefinición del equals perteneciente a Object.
	 * Compara uno a uno todos los atributos de ambos objetos.
	 *
	 * @param o El <code>Object</code> con el que se compara este <code>Object</code>.
	 * @return <code>true</code> si el objeto 'foráneo' es equivalente a este;
	 * <code>false</code> en caso contrario.
	 */
	@Override
	public boolean equals(Object o)
	{
		TrInteresadoSimple obj = null;
		
		// instanceof is false for null and for unrelated classes, so both end at return false. A
		// subclass instance can still compare equal when every field matches.
		if (o instanceof TrInteresadoSimple)
		{
			obj = (TrInteresadoSimple)o;

			// Each block below follows one rule: null matches only null, and otherwise the field's
			// own equals decides.
			if (REFINTERESADO == null)
			{
				if (obj.REFINTERESADO != null)
					return false;
			}
			else if (!REFINTERESADO.equals(obj.REFINTERESADO))
				return false;
			if (TIPOIDENT == null)
			{
				if (obj.TIPOIDENT != null)
					return false;
			}
			else if (!TIPOIDENT.equals(obj.TIPOIDENT))
				return false;
			if (NUMIDENT == null)
			{
				if (obj.NUMIDENT != null)
					return false;
			}
			else if (!NUMIDENT.equals(obj.NUMIDENT))
				return false;
			if (APELLIDO1 == null)
			{
				if (obj.APELLIDO1 != null)
					return false;
			}
			else if (!APELLIDO1.equals(obj.APELLIDO1))
				return false;
			if (APELLIDO2 == null)
			{
				if (obj.APELLIDO2 != null)
					return false;
			}
			else if (!APELLIDO2.equals(obj.APELLIDO2))
				return false;
			if (NOMBRE == null)
			{
				if (obj.NOMBRE != null)
					return false;
			}
			else if (!NOMBRE.equals(obj.NOMBRE))
				return false;
			if (SEXO == null)
			{
				if (obj.SEXO != null)
					return false;
			}
			else if (!SEXO.equals(obj.SEXO))
				return false;
			if (DIGCONTROL == null)
			{
				if (obj.DIGCONTROL != null)
					return false;
			}
			else if (!DIGCONTROL.equals(obj.DIGCONTROL))
				return false;
			if (CIWA == null)
			{
				if (obj.CIWA != null)
					return false;
			}
			else if (!CIWA.equals(obj.CIWA))
				return false;
			// The field is typed Timestamp, so Timestamp.equals(Timestamp) is chosen. Values must
			// match down to the nanosecond, not just the date.
			if (FECHANACIM == null)
			{
				if (obj.FECHANACIM != null)
					return false;
			}
			else if (!FECHANACIM.equals(obj.FECHANACIM))
				return false;
			if (FECHABAJA == null)
			{
				if (obj.FECHABAJA != null)
					return false;
			}
			else if (!FECHABAJA.equals(obj.FECHABAJA))
				return false;
			if (NUMREGMER == null)
			{
				if (obj.NUMREGMER != null)
					return false;
			}
			else if (!NUMREGMER.equals(obj.NUMREGMER))
				return false;
			if (FECHARCA == null)
			{
				if (obj.FECHARCA != null)
					return false;
			}
			else if (!FECHARCA.equals(obj.FECHARCA))
				return false;
			if (EPIGRAFEIAE == null)
			{
				if (obj.EPIGRAFEIAE != null)
					return false;
			}
			else if (!EPIGRAFEIAE.equals(obj.EPIGRAFEIAE))
				return false;
			if (EPIGRAFECNAE == null)
			{
				if (obj.EPIGRAFECNAE != null)
					return false;
			}
			else if (!EPIGRAFECNAE.equals(obj.EPIGRAFECNAE))
				return false;
			if (COMENTARIOS == null)
			{
				if (obj.COMENTARIOS != null)
					return false;
			}
			else if (!COMENTARIOS.equals(obj.COMENTARIOS))
				return false;
			// This field holds only the 'S' or 'N' flag from CAMPO_OTROSDATOS. Two records whose
			// extra data differ still compare equal here as long as both have some.
			if (OTROSDATOS == null)
			{
				if (obj.OTROSDATOS != null)
					return false;
			}
			else if (!OTROSDATOS.equals(obj.OTROSDATOS))
				return false;
			if (TIPOORGZ == null)
			{
				if (obj.TIPOORGZ != null)
					return false;
			}
			else if (!TIPOORGZ.equals(obj.TIPOORGZ))
				return false;
			if (ANAGRAMAFISCAL == null)
			{
				if (obj.ANAGRAMAFISCAL != null)
					return false;
			}
			else if (!ANAGRAMAFISCAL.equals(obj.ANAGRAMAFISCAL))
				return false;
			if (REFDATOCONT == null)
			{
				if (obj.REFDATOCONT != null)
					return false;
			}
			else if (!REFDATOCONT.equals(obj.REFDATOCONT))
				return false;
			if (MOTIVOBAJA == null)
			{
				if (obj.MOTIVOBAJA != null)
					return false;
			}
			else if (!MOTIVOBAJA.equals(obj.MOTIVOBAJA))
				return false;

			// All 21 fields matched. A new field must be added to this chain, to toString and, if
			// it is a TpoPK, to clone.
			return true;
		}
		return false;
	}

	// - GETs  y  SETs

	public String getANAGRAMAFISCAL() {
		return ANAGRAMAFISCAL;
	}

	public String getAPELLIDO1() {
		return APELLIDO1;
	}

	public String getAPELLIDO2() {
		return APELLIDO2;
	}

	public String getCIWA() {
		return CIWA;
	}

	public String getCOMENTARIOS() {
		return COMENTARIOS;
	}

	public String getDIGCONTROL() {
		return DIGCONTROL;
	}

	public String getEPIGRAFECNAE() {
		return EPIGRAFECNAE;
	}

	public String getEPIGRAFEIAE() {
		return EPIGRAFEIAE;
	}

	
	public Timestamp getFECHABAJA() {
		return FECHABAJA;
	}

	
	public Timestamp getFECHANACIM() {
		return FECHANACIM;
	}

	
	public Timestamp getFECHARCA() {
		return FECHARCA;
	}

	public String getMOTIVOBAJA() {
		return MOTIVOBAJA;
	}

	public String getNOMBRE() {
		return NOMBRE;
	}

	public String getNUMIDENT() {
		return NUMIDENT;
	}

	public String getNUMREGMER() {
		return NUMREGMER;
	}

	/**
	 * When loaded through CAMPO_OTROSDATOS, the value is 'N' when B_OTROS_DATOS is null and 'S'
	 * otherwise.
	 */
	public String getOTROSDATOS() {
		return OTROSDATOS;
	}

	public TpoPK getREFDATOCONT() {
		return REFDATOCONT;
	}

	public TpoPK getREFINTERESADO() {
		return REFINTERESADO;
	}

	public String getSEXO() {
		return SEXO;
	}

	public String getTIPOIDENT() {
		return TIPOIDENT;
	}

	public String getTIPOORGZ() {
		return TIPOORGZ;
	}
	
	/**
	 * The hash uses only REFINTERESADO, so other fields may change freely while the object sits in
	 * a hash-based collection. Without REFINTERESADO it returns the constant 0.
	 */
	@Override
	public int hashCode()
	{
		// El hashCode se obtiene solo de la referencia del interesado.
		return REFINTERESADO != null ? REFINTERESADO.hashCode() : 0;
	}

	public void setANAGRAMAFISCAL(String anagramafiscal) {
		ANAGRAMAFISCAL = anagramafiscal;
	}

	public void setAPELLIDO1(String apellido1) {
		APELLIDO1 = apellido1;
	}

	public void setAPELLIDO2(String apellido2) {
		APELLIDO2 = apellido2;
	}

	public void setCIWA(String ciwa) {
		CIWA = ciwa;
	}

	public void setCOMENTARIOS(String comentarios) {
		COMENTARIOS = comentarios;
	}

	public void setDIGCONTROL(String digControl) {
		DIGCONTROL = digControl;
	}

	public void setEPIGRAFECNAE(String epigrafecnae) {
		EPIGRAFECNAE = epigrafecnae;
	}

	public void setEPIGRAFEIAE(String epigrafeiae) {
		EPIGRAFEIAE = epigrafeiae;
	}

	
	public void setFECHABAJA(Timestamp fechabaja) {
		FECHABAJA = fechabaja;
	}

	
	public void setFECHANACIM(Timestamp fechanacim) {
		FECHANACIM = fechanacim;
	}

	
	public void setFECHARCA(Timestamp fecharca) {
		FECHARCA = fecharca;
	}

	public void setMOTIVOBAJA(String motivoBaja) {
		MOTIVOBAJA = motivoBaja;
	}

	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	public void setNUMIDENT(String numident) {
		NUMIDENT = numident;
	}

	public void setNUMREGMER(String numregmer) {
		NUMREGMER = numregmer;
	}

	public void setOTROSDATOS(String otrosdatos) {
		OTROSDATOS = otrosdatos;
	}

	/**
	 * The given TpoPK is stored as is, not copied, so later changes made to it by the caller show
	 * here. Only clone makes a separate copy.
	 */
	public void setREFDATOCONT(TpoPK refdatocont) {
		REFDATOCONT = refdatocont;
	}

	/**
	 * Changing the reference changes hashCode. Do not call this while the object is a key or
	 * element in a HashMap or HashSet, or the entry can no longer be found.
	 */
	public void setREFINTERESADO(TpoPK refinteresado) {
		REFINTERESADO = refinteresado;
	}

	public void setSEXO(String sexo) {
		SEXO = sexo;
	}

	public void setTIPOIDENT(String tipoident) {
		TIPOIDENT = tipoident;
	}

	public void setTIPOORGZ(String tipoorgz) {
		TIPOORGZ = tipoorgz;
	}
	
	/**
	 * Método toString.
	 *
	 * @return String texto con los valores de sus atributos
	 */
	@Override
	public String toString()
	{
		// The 21 values follow declaration order, joined by 20 " / " separators. Unset fields
		// print as "null", so a new, empty object gives "null" 21 times.
		return REFINTERESADO + " / " + TIPOIDENT + " / " + NUMIDENT + " / " + APELLIDO1 + " / " + APELLIDO2 + " / " + NOMBRE + " / " + SEXO + " / " + DIGCONTROL + " / " + CIWA + " / " + FECHANACIM + " / " + FECHABAJA + " / " + NUMREGMER + " / " + FECHARCA + " / " + EPIGRAFEIAE + " / " + EPIGRAFECNAE + " / " + COMENTARIOS + " / " + OTROSDATOS + " / " + TIPOORGZ + " / " + ANAGRAMAFISCAL + " / " + REFDATOCONT + " / " + MOTIVOBAJA;
	}

}
