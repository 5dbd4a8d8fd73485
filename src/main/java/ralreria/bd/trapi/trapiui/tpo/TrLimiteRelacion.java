package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Clase Java (Bean) que encapsula los atributos de negocio de una
 * limitación de relación de interesados. <p>
 *
 * <br><b>Modelo:</b> modelo trapi <br>
 * <b>Clase Java:</b> TrLimiteRelacion.java <br>
 *
 */
public class TrLimiteRelacion
	implements Serializable, Cloneable
{
	
	// Constante para el serialVer
	private static final long serialVersionUID = 8944326279424370045L;
	// Campo REFLIMITERELA
	public static final Campo CAMPO_REFLIMITERELA = new CampoSimple("X_LIRE", TipoCampo.TIPO_NUMBER);
	// Campo REFRELACIONINTE
	public static final Campo CAMPO_REFRELACIONINTE = new CampoSimple("REIN_X_REIN", TipoCampo.TIPO_NUMBER);
	// Campo FECHAINIVIG
	public static final Campo CAMPO_FECHAINIVIG = new CampoSimple("F_INI_VIG", TipoCampo.TIPO_DATE);
	// Campo FECHAFINVIG
	public static final Campo CAMPO_FECHAFINVIG = new CampoSimple("F_FIN_VIG", TipoCampo.TIPO_DATE);
	// Campo REFMETAFASE
	public static final Campo CAMPO_REFMETAFASE = new CampoSimple("META_X_META", TipoCampo.TIPO_NUMBER);
	// Campo REFFASE
	public static final Campo CAMPO_REFFASE = new CampoSimple("FASE_X_FASE", TipoCampo.TIPO_NUMBER);
	// Campo REFEXPEDIENTE
	public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);

	// - ATRIBUTOS.

	/**
	 * Atributo que corresponde a la referencia de la limitación de relación.
	 */	
	private TpoPK REFLIMITERELA;
	/**
	 * Atributo que corresponde a la referencia de la relación de interesados.
	 */	
	private TpoPK REFRELACIONINTE;
	/**
	 * Atributo que corresponde a la fecha de inicio de vigencia.
	 */	
	private Timestamp FECHAINIVIG;
	/**
	 * Atributo que corresponde a la fecha de fin de vigencia.
	 */	
	private Timestamp FECHAFINVIG;
	/**
	 * Atributo que corresponde a la referencia de la metafase.
	 */	
	private TpoPK REFMETAFASE;
	/**
	 * Atributo que corresponde a la referencia de la fase.
	 */	
	private TpoPK REFFASE;
	/**
	 * Atributo que corresponde a la referencia del expediente.
	 */	
	private TpoPK REFEXPEDIENTE;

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
		// Returns a copy with its own copies of all five TpoPK fields. FECHAINIVIG and FECHAFINVIG
		// stay shared with the original. The declared CloneNotSupportedException never leaves this
		// method.
		Object obj = null;
		try
		{
			obj = super.clone();
			if (REFLIMITERELA != null)
				((TrLimiteRelacion)obj).setREFLIMITERELA((TpoPK)REFLIMITERELA.clone());
			if (REFMETAFASE != null)
				((TrLimiteRelacion)obj).setREFMETAFASE((TpoPK)REFMETAFASE.clone());
			if (REFFASE != null)
				((TrLimiteRelacion)obj).setREFFASE((TpoPK)REFFASE.clone());
			if (REFEXPEDIENTE != null)
				((TrLimiteRelacion)obj).setREFEXPEDIENTE((TpoPK)REFEXPEDIENTE.clone());
			// REFRELACIONINTE comes last here, but the order is free because each field is copied
			// independently. Any new TpoPK field needs its own step like this.
			if (REFRELACIONINTE != null)
				((TrLimiteRelacion)obj).setREFRELACIONINTE((TpoPK)REFRELACIONINTE.clone());
				}
		catch (CloneNotSupportedException ex)
		{
				// The failure is only printed. If a TpoPK.clone throws, the already made shallow
				// copy is returned with the remaining keys shared.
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
		TrLimiteRelacion obj = null;
		
		// null and other classes give false. Field comparisons below treat null as equal only to
		// null.
		if (o instanceof TrLimiteRelacion)
		{
			obj = (TrLimiteRelacion)o;

			if (REFLIMITERELA == null)
			{
				if (obj.REFLIMITERELA != null)
					return false;
			}
			else if (!REFLIMITERELA.equals(obj.REFLIMITERELA))
				return false;
			// Timestamp.equals(Timestamp) compares down to the nanosecond.
			if (FECHAINIVIG == null)
			{
				if (obj.FECHAINIVIG != null)
					return false;
			}
			else if (!FECHAINIVIG.equals(obj.FECHAINIVIG))
				return false;
			if (FECHAFINVIG == null)
			{
				if (obj.FECHAFINVIG != null)
					return false;
			}
			else if (!FECHAFINVIG.equals(obj.FECHAFINVIG))
				return false;
			if (REFMETAFASE == null)
			{
				if (obj.REFMETAFASE != null)
					return false;
			}
			else if (!REFMETAFASE.equals(obj.REFMETAFASE))
				return false;
			if (REFFASE == null)
			{
				if (obj.REFFASE != null)
					return false;
			}
			else if (!REFFASE.equals(obj.REFFASE))
				return false;
			if (REFEXPEDIENTE == null)
			{
				if (obj.REFEXPEDIENTE != null)
					return false;
			}
			else if (!REFEXPEDIENTE.equals(obj.REFEXPEDIENTE))
				return false;
			// Checked last, although its CAMPO constant is declared second. The order of checks
			// does not change the result.
			if (REFRELACIONINTE == null)
			{
				if (obj.REFRELACIONINTE != null)
					return false;
			}
			else if (!REFRELACIONINTE.equals(obj.REFRELACIONINTE))
				return false;

			return true;
		}
		return false;
	}

	// - GETs  y  SETs

	
	public Timestamp getFECHAFINVIG() {
		return FECHAFINVIG;
	}

	
	public Timestamp getFECHAINIVIG() {
		return FECHAINIVIG;
	}

	public TpoPK getREFEXPEDIENTE() {
		return REFEXPEDIENTE;
	}

	public TpoPK getREFFASE() {
		return REFFASE;
	}

	public TpoPK getREFLIMITERELA() {
		return REFLIMITERELA;
	}

	public TpoPK getREFMETAFASE() {
		return REFMETAFASE;
	}

	public TpoPK getREFRELACIONINTE() {
		return REFRELACIONINTE;
	}

	/**
	 * The hash uses only REFLIMITERELA, falling back to the identity hash when it is null. Dates
	 * and the other references do not affect it.
	 */
	@Override
	public int hashCode()
	{
		// El hashCode se obtiene solo de la referencia de la limitación.
		return REFLIMITERELA != null ? REFLIMITERELA.hashCode() : super.hashCode();
	}

	
	public void setFECHAFINVIG(Timestamp fechafinvig) {
		FECHAFINVIG = fechafinvig;
	}

	
	public void setFECHAINIVIG(Timestamp fechainivig) {
		FECHAINIVIG = fechainivig;
	}

	public void setREFEXPEDIENTE(TpoPK refexpediente) {
		REFEXPEDIENTE = refexpediente;
	}

	public void setREFFASE(TpoPK reffase) {
		REFFASE = reffase;
	}

	/**
	 * Changing this reference changes hashCode, so avoid it while the object is held in a
	 * hash-based collection.
	 */
	public void setREFLIMITERELA(TpoPK reflimiterela) {
		REFLIMITERELA = reflimiterela;
	}

	public void setREFMETAFASE(TpoPK refmetafase) {
		REFMETAFASE = refmetafase;
	}

	public void setREFRELACIONINTE(TpoPK refrelacioninte) {
		REFRELACIONINTE = refrelacioninte;
	}
	
	/**
	 * Método toString.
	 *
	 * @return String texto con los valores de sus atributos
	 */
	@Override
	public String toString()
	{
		// Seven values joined by six " / " separators, with REFRELACIONINTE last, unlike its
		// declaration position. Unset fields print as "null".
		return REFLIMITERELA + " / " + FECHAINIVIG + " / " + FECHAFINVIG + " / " + REFMETAFASE + " / " + REFFASE + " / " + REFEXPEDIENTE + " / " + REFRELACIONINTE;
	}

}
