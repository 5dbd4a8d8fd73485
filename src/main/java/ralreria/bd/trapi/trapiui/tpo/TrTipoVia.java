package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Bean asociado a la tabla GN_TIPOS_VIA en la Fuente RalreRia. <p>
 */

public class  TrTipoVia
	       implements Serializable, Cloneable
{

	//Campos, etiquetas, valores por defecto,... para esta tabla en particular
	private static final long serialVersionUID = 3151117403265352335L;
	//Campos
	public static final Campo CAMPO_CODTIPOVIA = new CampoSimple("GN_TIPOS_VIA.C_TIPO_VIA", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Constants pair the qualified GN_TIPOS_VIA column names with their type, and all four are
	 * VARCHAR2. C_TIPO_VIA is the key column.
	 */
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("GN_TIPOS_VIA.D_TIPO_VIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODWANDA = new CampoSimple("GN_TIPOS_VIA.C_NIWA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBSOLETO = new CampoSimple("GN_TIPOS_VIA.L_OBSOLETO", TipoCampo.TIPO_VARCHAR2);
	
	// Declaracion de Atributos para esta tabla en particular
	//Primary Key
	private String CODTIPOVIA = null;

	//Resto de los atributos incluidos los que incluyen una referencia a otra entidad.
	private String DESCRIPCION = null;
	private String CODWANDA = null;
	private String OBSOLETO = null;
	
	// Metodos para esta tabla en particular

	/** Constructor de <code>TrTipoVia</code>.*/
	public TrTipoVia()
	{
	}


	/**
	 * Every field is a String, so the shallow copy from super.clone() already gives an independent
	 * bean.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		Object obj = null;
		try
			{
				obj = super.clone();
			}
		catch (CloneNotSupportedException ex)
			{
				System.out.println("No se pudo generar la copia del objeto");
			}
		// The copy comes back as Object and must be cast to TrTipoVia.
		return obj;
	}

	/**
	* Compara <b>this</b> con el objeto pasado como argumento, 
	* devolviendo true en el caso de que todos los atributos coincidan.
	* @param o Objeto en formato <code>Objeto</code>.
	* @return <code>true</code> en caso de que todos los atributos
	* correspondientes a <b>this</b> y al objeto pasado como argumento coincidan.
	*/
	public boolean equals(Object o)
	{
		// The key code and the three other fields must all match, and null equals only null.
		TrTipoVia obj = null;
		if (o instanceof TrTipoVia)
			{
				obj = (TrTipoVia)o;
				if (this.CODTIPOVIA == null)
					{
						if (obj.CODTIPOVIA != null)
							return false;
					}
				else if (!this.CODTIPOVIA.equals(obj.CODTIPOVIA))
					return false;
				if (this.DESCRIPCION == null)
					{
						if (obj.DESCRIPCION != null)
							return false;
					}
				else if (!this.DESCRIPCION.equals(obj.DESCRIPCION))
					return false;
				if (this.CODWANDA == null)
					{
						if (obj.CODWANDA != null)
							return false;
					}
				else if (!this.CODWANDA.equals(obj.CODWANDA))
					return false;
				if (this.OBSOLETO == null)
				{
					if (obj.OBSOLETO != null)
						return false;
				}
				else if (!this.OBSOLETO.equals(obj.OBSOLETO))
					return false;
				return true;
			}
		else
			return false;
	}

	/**
	* Compara <b>this</b> con el objeto pasado como argumento, 
	* devolviendo true en el caso de que todos los atributos coincidan.
	* @param obj	Objeto en formato <code>TrTipoVia</code>.
	* @return <code>true</code> en caso de que todos los atributos
	* correspondientes a <b>this</b> y al objeto pasado como argumento coincidan.
	*/
	public boolean equals(TrTipoVia obj)
	{
		// This delegates to equals(Object), so the result does not depend on the static type of
		// the argument.
		return this.equals((Object)obj);
	}

	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>CODTIPOVIA</code> del BC. Ver campo <code>CODTIPOVIA</code> para mas detalles.
    * @return   String.
    */
	public String getCODTIPOVIA()
	{
		return this.CODTIPOVIA;
	}
	  
	/**
	 * This returns the value of column C_NIWA, as mapped by CAMPO_CODWANDA.
	 */
	public String getCODWANDA()
	{
		return this.CODWANDA;
	}

	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>DESCRIPCION</code> del BC. Ver campo <code>DESCRIPCION</code> para mas detalles.
    * @return   String.
    */
	public String getDESCRIPCION()
	{
		return this.DESCRIPCION;
	}

	/**
	 * This returns the value of column L_OBSOLETO, kept as a string.
	 */
	public String getOBSOLETO()
	{
		return this.OBSOLETO;
	}

	/**
	* Devuelve el codigo hash para el objeto.
	* Siguiendo el contrato de <code>hashCode</code> definido en la clase <code>Object</code>,
	* si dos objetos son iguales ( <code>this.equals(Object o) = true</code>) tienen 
	* el mismo valor de <code>hashCode</code>. 
	* @return      <code>hashCode</code> para el objeto.
	* @see         java.lang.Object#hashCode()
	* @see         java.lang.Object#equals(java.lang.Object)
	*/
	public int hashCode()
	{
		// The hash is taken only from the key code. Beans that are equal have the same key code,
		// so they hash alike.
		return (this.CODTIPOVIA != null) 
						? this.CODTIPOVIA.hashCode() : super.hashCode();
	}	

	/**Establece el contenido del campo <code>CODTIPOVIA</code> del BC.
	* @param  codtipovia	String que contiene 
	* el valor a establecer.
	*/
	public void setCODTIPOVIA(String codtipovia)
	{
		this.CODTIPOVIA = codtipovia;
	}	  	  
	
	public void setCODWANDA(String codwanda)
	{
		this.CODWANDA = codwanda;
	}
	
	/**Establece el contenido del campo <code>DESCRIPCION</code> del BC.
	* @param  descripcion	String que contiene 
	* el valor a establecer.
	*/
	public void setDESCRIPCION(String descripcion)
	{
		this.DESCRIPCION = descripcion;
	}
	
	public void setOBSOLETO(String obsoleto)
	{
		this.OBSOLETO = obsoleto;
	}

	/**
	* Devuelve los atributos del bean separados por " / ".
	* @return 	Cadena resumen del bean.
	*/
	public String toString()
	{
		// The output is the key code, description, C_NIWA value and obsolete flag joined with " /
		// ", and nulls print as "null".
		return "" + this.CODTIPOVIA + " / " + this.DESCRIPCION + " / " + this.CODWANDA + " / " + this.OBSOLETO;
	}

}
