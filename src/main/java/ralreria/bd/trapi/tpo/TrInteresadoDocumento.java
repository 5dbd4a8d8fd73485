package ralreria.bd.trapi.tpo;



import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Holds one row of TR_INTERESADOS_DOCUMENTO. The expediente, interesado and expediente razón
 * columns are not kept as attributes but inside INTERESADOEXP, and RAIN_X_RAIN is kept inside
 * RAZONINT.
 */
public class TrInteresadoDocumento implements Serializable, Cloneable
{
	private static final long serialVersionUID = -6041509684226785778L;
	// Nombres de los campos de la tabla
	public static final Campo CAMPO_REFDOCEXP				= new CampoSimple("TR_INTERESADOS_DOCUMENTO.DOEX_X_DOEX", TipoCampo.TIPO_NUMBER);
	/**
	 * This column and the next two have no attribute of their own. setREFEXPEDIENTE,
	 * setREFINTERESADO and setREFRAZONINTEXP store them in INTERESADOEXP.
	 */
	public static final Campo CAMPO_REFEXPEDIENTE			= new CampoSimple("TR_INTERESADOS_DOCUMENTO.INEX_X_EXPE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFINTERESADO			= new CampoSimple("TR_INTERESADOS_DOCUMENTO.INEX_X_INTE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRAZONINTEXP			= new CampoSimple("TR_INTERESADOS_DOCUMENTO.INEX_X_RAIN", TipoCampo.TIPO_NUMBER);
	/**
	 * A different razón from INEX_X_RAIN above. This one goes to RAZONINT through setREFRAZONINT,
	 * the other goes to INTERESADOEXP.
	 */
	public static final Campo CAMPO_REFRAZONINT				= new CampoSimple("TR_INTERESADOS_DOCUMENTO.RAIN_X_RAIN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_OBSERVACIONES			= new CampoSimple("TR_INTERESADOS_DOCUMENTO.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);

	private TpoPK REFDOCEXP 		 = null;
	private TrInteresadoExpediente INTERESADOEXP = null;
	// Objetos de los otros tipos
	private ralreria.bd.trapi.trapiui.tpo.TrRazonInteres RAZONINT				 = null;
	private String OBSERVACIONES				 = null;

	/** Devuelve una copia del objeto */
	public Object clone() throws CloneNotSupportedException
	{
	    Object obj = null;
	    try
	    {
	        // The key, INTERESADOEXP and RAZONINT each get their own copy, while the OBSERVACIONES
	        // String is shared. A failure yields null or the partial copy made so far.
	        obj = super.clone();
	        if (REFDOCEXP != null)
	            ((TrInteresadoDocumento)obj).setREFDOCEXP((TpoPK) REFDOCEXP.clone());
	        if (INTERESADOEXP != null)
	            ((TrInteresadoDocumento)obj).setINTERESADOEXP((TrInteresadoExpediente) INTERESADOEXP.clone());
	        if (RAZONINT != null)
	            ((TrInteresadoDocumento)obj).setRAZONINT((ralreria.bd.trapi.trapiui.tpo.TrRazonInteres) RAZONINT.clone());
	    }
	    catch(CloneNotSupportedException ex)
	    {
	        System.out.println("No se pudo generar la copia del objeto");
	    }
	    return obj;
	}

	/**Compara el objeto con el que se le pasa como parámetro*/
    public boolean equals(Object o) {
		TrInteresadoDocumento obj = null;
		if (o instanceof TrInteresadoDocumento)
			obj = (TrInteresadoDocumento)o;
		else
			return false;
					
		if (REFDOCEXP == null) {
			if (obj.REFDOCEXP != null) 
			return false;
		}
		else  {
			if (!REFDOCEXP.equals(obj.REFDOCEXP)) 
			return false;
		}
				
		if (INTERESADOEXP == null) {
			if (obj.INTERESADOEXP != null) 
			return false;
		}
		else  {
			if (!INTERESADOEXP.equals(obj.INTERESADOEXP)) 
			return false;
		}
				
		if (RAZONINT == null) {
			if (obj.RAZONINT != null) 
			return false;
		}
		else  {
			if (!RAZONINT.equals(obj.RAZONINT)) 
			return false;
		}
				
		if (OBSERVACIONES == null) {
			if (obj.OBSERVACIONES != null) 
			return false;
		}
		else  {
			if (!OBSERVACIONES.equals(obj.OBSERVACIONES)) 
			return false;
		}
								
		return true;
	}

	/** Compara el objeto que se le pasa con el actual
	 *  @param obj Objeto con el que se quiere comparar
	 *  @return true si ambos objetos son iguales, false si son distintos 
	 */
	public boolean equals(TrInteresadoDocumento obj){
		return equals ((Object)obj);
	}

	/**Devuelve el objeto interesado del expediente.
	* @return Devuelve el objeto interesado del expediente.
	*/
	public TrInteresadoExpediente getINTERESADOEXP()
	{
		return this.INTERESADOEXP;
	}

	/**Devuelve las OBSERVACIONES.
	* @return Devuelve las OBSERVACIONES.
	*/
	public String getOBSERVACIONES()
	{
		return this.OBSERVACIONES;
	}

	/**Devuelve el objeto razón de interés.
	* @return Devuelve el objeto razón de interés.
	*/
	public ralreria.bd.trapi.trapiui.tpo.TrRazonInteres getRAZONINT()
	{
		return this.RAZONINT;
	}

	/**Devuelve el objeto documento del expediente.
	* @return Devuelve el objeto documento del expediente.
	*/
	public TpoPK getREFDOCEXP()
	{
		return this.REFDOCEXP;
	}

	/**Returns an hash code value for the object. */
	public int hashCode() {
        // Hashes INTERESADOEXP, not REFDOCEXP. equals also requires equal INTERESADOEXP, so equal
        // objects that have one share a hash.
        if (this.INTERESADOEXP != null)
            return this.INTERESADOEXP.hashCode();
        else
            return super.hashCode();
	}

	/**Estable el objeto interesado del expediente.
	* @param interesadoexp interesado del expediente.
	*/
	public void setINTERESADOEXP(TrInteresadoExpediente interesadoexp)
	{
		this.INTERESADOEXP = interesadoexp;
	}

	/**Estable las OBSERVACIONES.
	* @param observaciones OBSERVACIONES.
	*/
	public void setOBSERVACIONES(String observaciones)
	{
		this.OBSERVACIONES = observaciones;
	}

	/**Estable el objeto razón de interés.
	* @param razonint razón de interés.
	*/
	public void setRAZONINT(ralreria.bd.trapi.trapiui.tpo.TrRazonInteres razonint)
	{
		this.RAZONINT = razonint;
	}

	/**Estable el objeto documento del expediente.
	* @param refdocexp documento del expediente.
	*/
	public void setREFDOCEXP(TpoPK refdocexp)
	{
		this.REFDOCEXP = refdocexp;
	}

	/**Estable el objeto expediente.
	* @param refexpediente expediente.
	*/
	public void setREFEXPEDIENTE(TpoPK refexpediente)
	{
		// Created on first use, so the key setters can be called in any order and all fill the
		// same object. An INTERESADOEXP passed to setINTERESADOEXP is changed in place, including
		// for any other holder of it.
		if (this.INTERESADOEXP==null)
			this.INTERESADOEXP = new TrInteresadoExpediente();
		this.INTERESADOEXP.setREFEXPEDIENTE(refexpediente);
	}

	/**Estable el objeto interesado.
	* @param refinteresado interesado.
	*/
	public void setREFINTERESADO(TpoPK refinteresado)
	{
		if (this.INTERESADOEXP==null)
			this.INTERESADOEXP = new TrInteresadoExpediente();
		this.INTERESADOEXP.setREFINTERESADO(refinteresado);
	}
	
	/**Estable la razón de interés.
	* @param refrazonint interés
	*/
	public void setREFRAZONINT(TpoPK refrazonint)
	{
		// RAZONINT is created on first use in the same way. An existing one is updated, never
		// replaced.
		if (this.RAZONINT==null)
			RAZONINT = new ralreria.bd.trapi.trapiui.tpo.TrRazonInteres();
		RAZONINT.setREFRAZONINT(refrazonint);
	}

	/**Estable el objeto razón de interés en el expediente.
	* @param refrazonintexp razón de interés en el expediente.
	*/
	public void setREFRAZONINTEXP(TpoPK refrazonintexp)
	{
		if (this.INTERESADOEXP==null)
			this.INTERESADOEXP = new TrInteresadoExpediente();
		this.INTERESADOEXP.setREFRAZONINT(refrazonintexp);
	}

	
	/**Devuelve todos los atributos del tipo genérico.*/
	public String toString(){
		return this.REFDOCEXP + " / " + this.INTERESADOEXP + " / " + this.RAZONINT + " / " + this.OBSERVACIONES;
	  }


}
