package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * <p>Title: Representations of Tpo BBDD</p>
 * <p>Description: Representations of Tpo</p>
 */

public class TrComponente implements Serializable, Cloneable 
{
	/**
	 * Fixed serial version. Changing it breaks reading instances serialized with the current
	 * value.
	 */
	private static final long serialVersionUID = 1618192213494136404L;
	// Campos
	public static final Campo CAMPO_REFCOMPONENTE = new CampoSimple("TR_COMPONENTES.X_COMP", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_COMPONENTES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_COMPONENTES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The type column has no field of its own. Its value goes through setREFTIPOCOMP into
	 * TIPOCOMPONENTE.
	 */
	public static final Campo CAMPO_REFTIPOCOMP = new CampoSimple("TR_COMPONENTES.TICO_X_TICO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODWANDA = new CampoSimple("TR_COMPONENTES.C_NIWA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFORGANISMO = new CampoSimple("TR_COMPONENTES.UORG_X_UORG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_DIRECCIONIP = new CampoSimple("TR_COMPONENTES.T_DIRECCION_IP", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_USUARIO = new CampoSimple("TR_COMPONENTES.T_USUARIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PASSWORD = new CampoSimple("TR_COMPONENTES.T_PASSWORD", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	private TpoPK REFCOMPONENTE = null;
	private String NOMBRE = null; 
	private String DESCRIPCION = null;
	/**
	 * Whole type object. Its key is the value CAMPO_REFTIPOCOMP maps to.
	 */
	private TrTipoComponente TIPOCOMPONENTE = null;
	/**
	 * Boxed so a missing value stays null instead of becoming 0.
	 */
	private Long CODWANDA = null;
	private TpoPK REFORGANISMO = null;
	private String DIRECCIONIP;
	private String USUARIO;
	private String PASSWORD;

	/**
	* 
	* Metodo  clone.
	* @return Object conteniendo los datos del Objeto.
	* @throws CloneNotSupportedException con informacion error.
   */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Copies the component key, the type object and the organism key so the copy can change
		// them independently. String and Long fields are immutable and stay shared.
		Object obj = null;
		
		try
		{
			// Shallow copy first; the three references are then replaced on the copy.
			obj = super.clone();
			
			if (REFCOMPONENTE != null)
				((TrComponente)obj).setREFCOMPONENTE((TpoPK)REFCOMPONENTE.clone());
			if (TIPOCOMPONENTE != null)
				((TrComponente)obj).setTIPOCOMPONENTE((TrTipoComponente)TIPOCOMPONENTE.clone());
			if (REFORGANISMO != null)
				((TrComponente)obj).setREFORGANISMO((TpoPK)REFORGANISMO.clone());
		}
		catch (CloneNotSupportedException ex)
		{
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}
	
	/**
    * 	
    * Metodo equals.
    * @param o Objeto con el que se realiza la comparación
    * @return <b>boolean</b> <ul> <li><b>true</b> indica identidad entre objetos</li>
    * <li><b>false</b> indica falta de identidad entre objetos</li> </ul>
    *
    */
	@Override
	public boolean equals(Object o)
	{
		TrComponente obj = null;

		// instanceof is false for null, so equals(null) returns false.
		if (o instanceof TrComponente)
		{
			obj = (TrComponente) o;

			// All nine fields take part, and a null field matches only a null field.
			if (REFCOMPONENTE == null)
			{
				if (obj.REFCOMPONENTE != null)
				{
					return false;
				}
			}
			else if (!REFCOMPONENTE.equals(obj.REFCOMPONENTE))
			{
				return false;
			}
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
			// The cast to Object makes the call use TrTipoComponente's equals(Object).
			if (TIPOCOMPONENTE == null)
			{
				if (obj.TIPOCOMPONENTE != null)
				{
					return false;
				}
			}
			else if (!TIPOCOMPONENTE.equals((Object)obj.TIPOCOMPONENTE))
			{
				return false;
			}
			if (CODWANDA == null)
			{
				if (obj.CODWANDA != null)
				{
					return false;
				}
			}
			else if (!CODWANDA.equals(obj.CODWANDA))
			{
				return false;
			}
			if (REFORGANISMO == null)
			{
				if (obj.REFORGANISMO != null)
				{
					return false;
				}
			}
			else if (!REFORGANISMO.equals(obj.REFORGANISMO))
			{
				return false;
			}
			if (DIRECCIONIP == null)
			{
				if (obj.DIRECCIONIP != null)
				{
					return false;
				}
			}
			else if (!DIRECCIONIP.equals(obj.DIRECCIONIP))
			{
				return false;
			}
			if (USUARIO == null)
			{
				if (obj.USUARIO != null)
				{
					return false;
				}
			}
			else if (!USUARIO.equals(obj.USUARIO))
			{
				return false;
			}
			if (PASSWORD == null)
			{
				if (obj.PASSWORD != null)
				{
					return false;
				}
			}
			else if (!PASSWORD.equals(obj.PASSWORD))
			{
				return false;
			}
			return true;
		}
		return false;

	}	
	
	public boolean equals(TrComponente obj) 
	{
		// Delegates so a call typed with this class gives the same answer as equals(Object).
		return equals((Object)obj);
	}
			
   /**
    * 
    * Metodo getCODWANDA.
    * @return  CODWANDA
    *
    */
	public Long getCODWANDA() 
	{
		return CODWANDA;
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
    * Metodo getDIRECCIONIP.
    * @return  DIRECCIONIP
    *
    */
	public String getDIRECCIONIP() 
	{
		return DIRECCIONIP;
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
    * Metodo getPASSWORD.
    * @return  PASSWORD
    *
    */
	public String getPASSWORD() 
	{
		return PASSWORD;
	}
		
   /**
    * 
    * Metodo getREFCOMPONENTE.
    * @return  REFCOMPONENTE
    *
    */
	public TpoPK getREFCOMPONENTE()
	{
		return REFCOMPONENTE;
	}
		
   /**
    * 
    * Metodo getREFORGANISMO.
    * @return  REFORGANISMO
    *
    */
	public TpoPK getREFORGANISMO() 
	{
		return REFORGANISMO;
	}
		
   /**
    * 
    * Metodo getTIPOCOMPONENTE.
    * @return  TIPOCOMPONENTE
    *
    */
	public TrTipoComponente getTIPOCOMPONENTE() 
	{
		return TIPOCOMPONENTE;
	}
		
   /**
    * 
    * Metodo getUSUARIO.
    * @return  USUARIO
    *
    */
	public String getUSUARIO() 
	{
		return USUARIO;
	}
		
	/**
    * Metodo hashCode.
    * @return int conteniendo el codigo hashCode.
    */
	@Override
	public int hashCode()
	{
		// Only REFCOMPONENTE feeds the hash. Equal objects share that key, so a non-null key gives
		// them the same hash.
		return REFCOMPONENTE != null ? REFCOMPONENTE.hashCode() : super.hashCode();
	}
	
   /**
    * 
    * Metodo setCODWANDA.
    * @param codwanda tipo java.lang.Long
    *
    */
	public void setCODWANDA(Long codwanda) 
	{
		CODWANDA = codwanda;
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
    * Metodo setDIRECCIONIP.
    * @param direccionip tipo java.lang.String
    *
    */
	public void setDIRECCIONIP(String direccionip) 
	{
		DIRECCIONIP = direccionip;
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
    * Metodo setPASSWORD.
    * @param password tipo java.lang.String
    *
    */
	public void setPASSWORD(String password) 
	{
		PASSWORD = password;
	}
		
   /**
    * 
    * Metodo setREFCOMPONENTE.
    * @param refcomponente tipo TpoPK
    *
    */
	public void setREFCOMPONENTE(TpoPK refcomponente) 
	{
		REFCOMPONENTE = refcomponente;
	}
		
   /**
    * 
    * Metodo setREFORGANISMO.
    * @param reforganismo tipo TpoPK
    *
    */
	public void setREFORGANISMO(TpoPK reforganismo) 
	{
		REFORGANISMO = reforganismo;
	}
		
   /**
    * 
    * Metodo setREFTIPOCOMP. Crea el tipo de componente si aun no existe.
    * @param reftipocomp tipo TpoPK
    *
    */
	public void setREFTIPOCOMP(TpoPK reftipocomp) 
	{
		// Creates the type object on first use so the key can be set without the caller building
		// one. If one was passed to setTIPOCOMPONENTE, that same object is modified and the caller
		// sees the change.
		if (TIPOCOMPONENTE == null)
			TIPOCOMPONENTE = new TrTipoComponente();
		TIPOCOMPONENTE.setREFTIPOCOMP(reftipocomp);
	}
		
   /**
    * 
    * Metodo setTIPOCOMPONENTE.
    * @param tipocomponente tipo TrTipoComponente
    *
    */
	public void setTIPOCOMPONENTE(TrTipoComponente tipocomponente) 
	{
		TIPOCOMPONENTE = tipocomponente;
	}
		
   /**
    * 
    * Metodo setUSUARIO.
    * @param usuario tipo java.lang.String
    *
    */
	public void setUSUARIO(String usuario) 
	{
		USUARIO = usuario;
	}
		
		/**
    * Metodo toString.
    * @return String conteniendo la información correspondiente al Objeto.
    */
	@Override
	public String toString()
	{
		// TIPOCOMPONENTE is printed through its own toString, and null fields print as "null".
		return REFCOMPONENTE+" / "+NOMBRE+" / "+
				DESCRIPCION+" / "+TIPOCOMPONENTE+" / "+
				CODWANDA+" / "+REFORGANISMO+" / "+
				DIRECCIONIP+" / "+
				USUARIO+" / "+(PASSWORD != null ? "****" : null);
	}

}
