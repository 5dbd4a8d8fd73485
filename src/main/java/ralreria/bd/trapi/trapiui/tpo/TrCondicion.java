package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

/**
 * <p>Title: Representations of Tpo BBDD</p>
 * <p>Description: Representations of Tpo</p>
 */

public class TrCondicion implements Serializable, Cloneable 
{
	/**
	 * Fixed serial version. Changing it breaks reading instances serialized with the current
	 * value.
	 */
	private static final long serialVersionUID = 5247219749515065909L;
	
	// Atributos
	private String NOMBRE = null; 
	private String DESCRIPCION = null;
	private TrSistema STMA = null;

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Copies STMA so the copy can change it independently. The two strings are immutable and
		// stay shared.
		Object obj = null;
		
		try
		{
			obj = super.clone();
			
			if (STMA != null)
				((TrCondicion)obj).setSTMA((TrSistema)STMA.clone());
		}
		catch (CloneNotSupportedException ex)
		{
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}
	
	@Override
	public boolean equals(Object o)
	{
		TrCondicion obj = null;

		if (o instanceof TrCondicion)
		{
			obj = (TrCondicion) o;

			if (NOMBRE == null)
			{
				if (obj.NOMBRE != null)
				{
					return false;
				}
			}
			else if (!NOMBRE.equals(obj.NOMBRE))
			{
				return false;
			}
			if (DESCRIPCION == null)
			{
				if (obj.DESCRIPCION != null)
				{
					return false;
				}
			}
			else if (!DESCRIPCION.equals(obj.DESCRIPCION))
			{
				return false;
			}
			// The cast to Object makes the call use TrSistema's equals(Object).
			if (STMA == null)
			{
				if (obj.STMA != null)
				{
					return false;
				}
			}
			else if (!STMA.equals((Object)obj.STMA))
			{
				return false;
			}
			return true;
		}
		return false;

	}
	
	/**
	 * Delegates so a call typed with this class gives the same answer as equals(Object).
	 */
	public boolean equals(TrCondicion obj) 
	{
		return equals((Object)obj);
	}
			
   /**
    * 
    * Metodo getDESCRIPCION.
    * @return  DESCRIPCION
    *
    */
	public String getDESCRIPCION() 
	{
		return DESCRIPCION;
	}
			
   /**
    * 
    * Metodo getNOMBRE.
    * @return  NOMBRE
    *
    */
	public String getNOMBRE() 
	{
		return NOMBRE;
	}
		
   /**
    * 
    * Metodo getSTMA.
    * @return  STMA
    *
    */
	public TrSistema getSTMA() 
	{
		return STMA;
	}
		
	/**
    * Metodo hashCode.
    * @return int conteniendo el codigo hashCode.
    */
	@Override
	public int hashCode()
	{
		// Only NOMBRE feeds the hash. Equal objects share that name, so they get the same hash,
		// and a null name gives 0.
		return NOMBRE != null ? NOMBRE.hashCode() : 0;
	}
	
   /**
    * 
    * Metodo setDESCRIPCION.
    * @param descripcion tipo java.lang.String
    *
    */
	public void setDESCRIPCION(String descripcion) 
	{
		DESCRIPCION = descripcion;
	}
			
   /**
    * 
    * Metodo setNOMBRE.
    * @param nombre tipo java.lang.String
    *
    */
	public void setNOMBRE(String nombre) 
	{
		NOMBRE = nombre;
	}
		
   /**
    * 
    * Metodo setSTMA.
    * @param stma tipo TrSistema
    *
    */
	public void setSTMA(TrSistema stma) 
	{
		STMA = stma;
	}
		
		/**
    * Metodo toString.
    * @return String conteniendo la información correspondiente al Objeto.
    */
	@Override
	public String toString()
	{
		// STMA is printed through its own toString, and null fields print as "null".
		return NOMBRE+" / "+DESCRIPCION+" / "+STMA;
	}

}
