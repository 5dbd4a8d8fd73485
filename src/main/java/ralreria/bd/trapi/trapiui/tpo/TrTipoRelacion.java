package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

/**
 * Bean de tipo de relacion en la Fuente RalreRia. <p>
 */

public class  TrTipoRelacion
	       implements Serializable, Cloneable
{

	/**
	 * Keeping this value lets serialized forms from the same class layout be read back after
	 * recompiling.
	 */
	private static final long serialVersionUID = -8910192765930147883L;

	
	// Declaracion de Atributos para esta tabla en particular
	//Primary Key
	private TpoPK REFTIPORELA = null;

	//Resto de los atributos incluidos los que incluyen una referencia a otra entidad.
	private String NOMBRE = null;
	private String DESCRIPCION = null;
	private TrSistema STMA = null;

	// Metodos para esta tabla en particular

	/** Constructor de <code>TrTipoRelacion</code>.*/
	public TrTipoRelacion()
	{
	}


	@Override
	public Object clone() throws CloneNotSupportedException
	{
		Object obj = null;
		try
			{
				obj = super.clone();
				// Only the key and the system are cloned. NOMBRE and DESCRIPCION are immutable
				// strings, so sharing them is enough.
				if(this.REFTIPORELA != null) {((TrTipoRelacion)obj).setREFTIPORELA((TpoPK)this.REFTIPORELA.clone());};
				if(this.STMA != null) {((TrTipoRelacion)obj).setSTMA((TrSistema)this.STMA.clone());};
			}
		catch (CloneNotSupportedException ex)
			{
				System.out.println("No se pudo generar la copia del objeto");
			}
		// The copy comes back as Object and needs a cast to TrTipoRelacion.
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
		// All four fields must match, and a null matches only a null.
		TrTipoRelacion obj = null;
		if (o instanceof TrTipoRelacion)
			{
				obj = (TrTipoRelacion)o;
				if (this.REFTIPORELA == null)
					{
						if (obj.REFTIPORELA != null)
							return false;
					}
				else if (!this.REFTIPORELA.equals(obj.REFTIPORELA))
					return false;
				if (this.NOMBRE == null)
					{
						if (obj.NOMBRE != null)
							return false;
					}
				else if (!this.NOMBRE.equals(obj.NOMBRE))
					return false;
				if (this.DESCRIPCION == null)
					{
						if (obj.DESCRIPCION != null)
							return false;
					}
				else if (!this.DESCRIPCION.equals(obj.DESCRIPCION))
					return false;
				// Whether two systems are the same is decided by TrSistema.equals.
				if (this.STMA == null)
					{
						if (obj.STMA != null)
							return false;
					}
				else if (!this.STMA.equals((Object)obj.STMA))
					return false;
				return true;
			}
		else
			return false;
	}

	/**
	* Compara <b>this</b> con el objeto pasado como argumento, 
	* devolviendo true en el caso de que todos los atributos coincidan.
	* @param obj	Objeto en formato <code>TrTipoRelacion</code>.
	* @return <code>true</code> en caso de que todos los atributos
	* correspondientes a <b>this</b> y al objeto pasado como argumento coincidan.
	*/
	public boolean equals(TrTipoRelacion obj)
	{
		// This routes through equals(Object), so both overloads agree.
		return this.equals((Object)obj);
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
    * Obtiene el contenido del campo referenciado por el campo
    * <code>NOMBRE</code> del BC. Ver campo <code>NOMBRE</code> para mas detalles.
    * @return   String.
    */
	public String getNOMBRE()
	{
		return this.NOMBRE;
	}

	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>REFTIPORELA</code> del BC. Ver campo <code>REFTIPORELA</code> para mas detalles.
    * @return   TpoPK.
    */
	public TpoPK getREFTIPORELA()
	{
		return this.REFTIPORELA;
	}	
	  
	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>STMA</code> del BC. Ver campo <code>STMA</code> para mas detalles.
    * @return   TrSistema.
    */
	public TrSistema getSTMA()
	{
		return this.STMA;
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
		// The hash uses only the key. Beans equal under equals share the key, so they also share
		// this hash.
		return (this.REFTIPORELA != null) 
						? this.REFTIPORELA.hashCode() : super.hashCode();
	}	

	/**Establece el contenido del campo <code>DESCRIPCION</code> del BC.
	* @param  descripcion	String que contiene 
	* el valor a establecer.
	*/
	public void setDESCRIPCION(String descripcion)
	{
		this.DESCRIPCION = descripcion;
	}

	/**Establece el contenido del campo <code>NOMBRE</code> del BC.
	* @param  nombre	String que contiene 
	* el valor a establecer.
	*/
	public void setNOMBRE(String nombre)
	{
		this.NOMBRE = nombre;
	}

	/**Establece el contenido del campo <code>REFTIPORELA</code> del BC.
	* @param  reftiporela	PK que contiene 
	* el valor a establecer.
	*/
	public void setREFTIPORELA(TpoPK reftiporela)
	{
		// The key is stored by reference, and clone gives a copy its own key.
		this.REFTIPORELA = reftiporela;
	}	  	  

	/**Establece el contenido del campo <code>STMA</code> del BC.
	* @param  stma	TrSistema que contiene 
	* el valor a establecer.
	*/
	public void setSTMA(TrSistema stma)
	{
		this.STMA = stma;
	}

	/**
	* Devuelve los atributos del bean separados por " / ".
	* @return 	Cadena resumen del bean.
	*/
	public String toString()
	{
		// The output has the key, an empty slot between " /  / ", then the name, the description
		// and the system. Nulls print as "null". For example: "K /  / N / D / S".
		return "" + this.REFTIPORELA + " /  / " + this.NOMBRE + " / " + this.DESCRIPCION + " / " + this.STMA;
	}

}
