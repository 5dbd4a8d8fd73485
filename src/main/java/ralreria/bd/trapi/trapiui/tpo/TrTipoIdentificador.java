package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**  Clase que modela la tabla GN_TIPOS_IDENTIFICADOR de ORACLE
 *
 *
 */
public class TrTipoIdentificador
								implements Serializable, Cloneable {

	/**
	 * Serialized form is tied to this value; changing it breaks reading copies written before the
	 * change.
	 */
	private static final long serialVersionUID = 5053161208071044172L;

//     IDENTIFICADORES DE LOS CAMPOS DE LA TABLA Y LA TABLA SI LA HUBIESE   -------------------------------------------------------------------
//------------------------------
	public final static Campo CAMPO_CODTIPOIDENT = new CampoSimple
																		("GN_TIPOS_IDENTIFICADOR.C_ABREVIATURA",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_DESCRIPCION = new CampoSimple
																		("GN_TIPOS_IDENTIFICADOR.D_TIPO_IDENT",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_TIPOIDENT = new CampoSimple
																		("GN_TIPOS_IDENTIFICADOR.V_TIPO_IDENT",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_CODWANDA = new CampoSimple
																		("GN_TIPOS_IDENTIFICADOR.C_NIWA",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_OBSOLETO = new CampoSimple
																		("GN_TIPOS_IDENTIFICADOR.L_OBSOLETO",
																		TipoCampo.TIPO_VARCHAR2);

//    VALORES DE LOS CAMPOS DE LA TABLA SI LA HUBIESE   -------------------------------------------------------------------
//-------------------------------------------------------------------//

	/**
	 * Campo CODTIPOIDENT de la tabla.</br>
	 * Abreviatura.
	 */
	private String CODTIPOIDENT = null;
	/**
	 * Campo DESCRIPCION de la tabla.</br>
	 * Descripción.
	 */
	private String DESCRIPCION = null;
	/**
	 * Campo TIPOIDENT de la tabla.</br>
	 * Tipo de identificador.
	 */
	private String TIPOIDENT = null;
	/**
	 * Campo CODWANDA de la tabla.</br>
	 * Código en WANDA.
	 */
	private String CODWANDA = null;
	/**
	 * Campo OBSOLETO de la tabla.</br>
	 * Obsoleto.
	 */
	private String OBSOLETO = null;


	/**
	 * Clonacion de la clase (Ojo hay que hacer que tambien se clonen las fechas y todos los sub objetos de la clase)
	 *
	 */
	public Object clone ()
		throws CloneNotSupportedException
	{
	   Object obj = null;
	   try {
			// Every field is a String, which is immutable, so the shallow copy from Object.clone
			// is enough.
			obj = super.clone ();

	   } catch (CloneNotSupportedException ex) {
		   // Failure is only printed and null is returned instead of rethrowing.
		   System.out.println ("No se pudo generar la copia del objeto");
	   }
	   return obj;
	}//end clone


/**
 * Funcion equals para los objetos de dicha clase.
 *
 * @param o objeto a comparar.
 */
  public boolean equals (Object o)
  {
	  TrTipoIdentificador obj = null;

	  // A null argument fails instanceof and yields false.
	  if (o instanceof TrTipoIdentificador) {
		  obj = (TrTipoIdentificador)o;
		  // This class has no TpoPK key; the code column plays that role in hashCode, but equality
		  // still compares all five fields.
		  if (this.CODTIPOIDENT == null) {
			  if (obj.CODTIPOIDENT != null)
			  return false;
		  } else if (! this.CODTIPOIDENT.equals (obj.CODTIPOIDENT) )
			  return false;
		  if (this.DESCRIPCION == null) {
			  if (obj.DESCRIPCION != null)
			  return false;
		  } else if (! this.DESCRIPCION.equals (obj.DESCRIPCION) )
			  return false;
		  if (this.TIPOIDENT == null) {
			  if (obj.TIPOIDENT != null)
			  return false;
		  } else if (! this.TIPOIDENT.equals (obj.TIPOIDENT) )
			  return false;
		  if (this.CODWANDA == null) {
			  if (obj.CODWANDA != null)
			  return false;
		  } else if (! this.CODWANDA.equals (obj.CODWANDA) )
			  return false;
		  if (this.OBSOLETO == null) {
			  if (obj.OBSOLETO != null)
			  return false;
		  } else if (! this.OBSOLETO.equals (obj.OBSOLETO) )
			  return false;
		  return true;
	  } else {
		  return false;
	  }
  }

	/**
	 * This overload only forwards, so both overloads give the same answer for the same argument.
	 */
	public boolean equals (TrTipoIdentificador obj)
	{
		return this.equals((Object)obj);
	}

	/**
	 * Lee el valor de la propiedad CODTIPOIDENT
	 * @return Devuele el valor de CODTIPOIDENT
	 *
	 * Se insertan cosas de la base de datos Abreviatura.
	 */
	public String getCODTIPOIDENT () {
		return CODTIPOIDENT;
	}//end getCODTIPOIDENT

	/**
	 * Lee el valor de la propiedad CODWANDA
	 * @return Devuele el valor de CODWANDA
	 *
	 * Se insertan cosas de la base de datos Código en WANDA.
	 */
	public String getCODWANDA () {
		return CODWANDA;
	}//end getCODWANDA

	/**
	 * Lee el valor de la propiedad DESCRIPCION
	 * @return Devuele el valor de DESCRIPCION
	 *
	 * Se insertan cosas de la base de datos Descripción.
	 */
	public String getDESCRIPCION () {
		return DESCRIPCION;
	}//end getDESCRIPCION

	/**
	 * Lee el valor de la propiedad OBSOLETO
	 * @return Devuele el valor de OBSOLETO
	 *
	 * Se insertan cosas de la base de datos Obsoleto.
	 */
	public String getOBSOLETO () {
		return OBSOLETO;
	}//end getOBSOLETO

	/**
	 * Lee el valor de la propiedad TIPOIDENT
	 * @return Devuele el valor de TIPOIDENT
	 *
	 * Se insertan cosas de la base de datos Tipo de identificador.
	 */
	public String getTIPOIDENT () {
		return TIPOIDENT;
	}//end getTIPOIDENT

	/**
	 * Funcion que devuelve el hash código del objeto
	 * @return El hash del objeto
	 */
	public int hashCode () {
		// Hashing on the code keeps equal objects in the same bucket; with a null code the
		// identity hash is used, so equal objects without a code may hash differently.
		if (this.CODTIPOIDENT != null) {
			return this.CODTIPOIDENT.hashCode ();
		} else {
			return super.hashCode ();
		}
	}//end hashCode

	/**
	 * Escribe un valor en la propiedad CODTIPOIDENT
	 * @param CODTIPOIDENT El valor que quiere escribir
	 *
	 * Se insertan cosas de la base de datos Abreviatura.
	 */
	public void setCODTIPOIDENT (String codtipoident) {
		this.CODTIPOIDENT = codtipoident;
	}//end setCODTIPOIDENT

	/**
	 * Escribe un valor en la propiedad CODWANDA
	 * @param CODWANDA El valor que quiere escribir
	 *
	 * Se insertan cosas de la base de datos Código en WANDA.
	 */
	public void setCODWANDA (String codwanda) {
		this.CODWANDA = codwanda;
	}//end setCODWANDA

	/**
	 * Escribe un valor en la propiedad DESCRIPCION
	 * @param DESCRIPCION El valor que quiere escribir
	 *
	 * Se insertan cosas de la base de datos Descripción.
	 */
	public void setDESCRIPCION (String descripcion) {
		this.DESCRIPCION = descripcion;
	}//end setDESCRIPCION

	/**
	 * Escribe un valor en la propiedad OBSOLETO
	 * @param OBSOLETO El valor que quiere escribir
	 *
	 * Se insertan cosas de la base de datos Obsoleto.
	 */
	public void setOBSOLETO (String obsoleto) {
		this.OBSOLETO = obsoleto;
	}//end setOBSOLETO

	/**
	 * Escribe un valor en la propiedad TIPOIDENT
	 * @param TIPOIDENT El valor que quiere escribir
	 *
	 * Se insertan cosas de la base de datos Tipo de identificador.
	 */
	public void setTIPOIDENT (String tipoident) {
		this.TIPOIDENT = tipoident;
	}//end setTIPOIDENT

	/**
	 * Funcion que imprime los valores del objeto
	 * @return La representación textual del objeto
	 */
	public String toString ()
	{
		// Null fields print as the text "null".
		return this.CODTIPOIDENT  +  " / " + this.DESCRIPCION  +  " / " + this.TIPOIDENT  +  " / " + this.CODWANDA  +  " / "
				+ this.OBSOLETO;
	}//end toString


}//end clase
