package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**  Clase que modela la tabla TR_TIPOS_INDICACION de ORACLE
 *
 *
 */
public class TrTipoIndicacion
								implements Serializable, Cloneable {

	/**
	 * Serialized form is tied to this value; changing it breaks reading copies written before the
	 * change.
	 */
	private static final long serialVersionUID = 2036834269604481111L;

//     IDENTIFICADORES DE LOS CAMPOS DE LA TABLA Y LA TABLA SI LA HUBIESE   -------------------------------------------------------------------
//------------------------------
	public final static Campo CAMPO_REFTIPOIND = new CampoSimple
																		("TR_TIPOS_INDICACION.X_TIIN",
																		TipoCampo.TIPO_NUMBER);
	public final static Campo CAMPO_ABREVIATURA = new CampoSimple
																		("TR_TIPOS_INDICACION.C_ABREVIATURA",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_DESCRIPCION = new CampoSimple
																		("TR_TIPOS_INDICACION.D_TIPO_INDICA",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_CODWANDA = new CampoSimple
																		("TR_TIPOS_INDICACION.C_NIWA",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_OBSOLETO = new CampoSimple
																		("TR_TIPOS_INDICACION.L_OBSOLETO",
																		TipoCampo.TIPO_VARCHAR2);

//    VALORES DE LOS CAMPOS DE LA TABLA SI LA HUBIESE   -------------------------------------------------------------------
//-------------------------------------------------------------------//

	/**
	 * Campo REFTIPOIND de la tabla.</br>
	 * Referencia Tipo Indicación.
	 */
	private TpoPK REFTIPOIND = null;
	/**
	 * Campo ABREVIATURA de la tabla.</br>
	 * Abreviatura.
	 */
	private String ABREVIATURA = null;
	/**
	 * Campo DESCRIPCION de la tabla.</br>
	 * D_TIPO_INDICA.
	 */
	private String DESCRIPCION = null;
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
			// Shallow copy first; only the key is mutable, so it alone gets its own clone.
			obj = super.clone ();

			if (REFTIPOIND != null) {
				((TrTipoIndicacion)obj).setREFTIPOIND ((TpoPK)this.REFTIPOIND.clone ());
			}

	   } catch (CloneNotSupportedException ex) {
		   // Failure is only printed and null is returned.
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
	  TrTipoIndicacion obj = null;

	  if (o instanceof TrTipoIndicacion) {
		  obj = (TrTipoIndicacion)o;
		  // Nulls compare equal only to nulls; the order of comparisons here differs from the
		  // field order but does not change the result.
		  if (this.REFTIPOIND == null) {
			  if (obj.REFTIPOIND != null)
			  return false;
		  } else if (! this.REFTIPOIND.equals (obj.REFTIPOIND) )
			  return false;
		  if (this.DESCRIPCION == null) {
			  if (obj.DESCRIPCION != null)
			  return false;
		  } else if (! this.DESCRIPCION.equals (obj.DESCRIPCION) )
			  return false;
		  if (this.ABREVIATURA == null) {
			  if (obj.ABREVIATURA != null)
			  return false;
		  } else if (! this.ABREVIATURA.equals (obj.ABREVIATURA) )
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
	 * This overload only forwards to the Object version.
	 */
	public boolean equals (TrTipoIndicacion obj)
	{
		return this.equals((Object)obj);
	}

	/**
	 * Lee el valor de la propiedad ABREVIATURA
	 * @return Devuele el valor de ABREVIATURA
	 *
	 * Se insertan cosas de la base de datos Abreviatura.
	 */
	public String getABREVIATURA () {
		return ABREVIATURA;
	}//end getABREVIATURA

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
	 * Se insertan cosas de la base de datos D_TIPO_INDICA.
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
	 * Lee el valor de la propiedad REFTIPOIND
	 * @return Devuele el valor de REFTIPOIND
	 *
	 * Se insertan cosas de la base de datos Referencia Tipo Indicación.
	 */
	public TpoPK getREFTIPOIND () {
		return REFTIPOIND;
	}//end getREFTIPOIND

	/**
	 * Funcion que devuelve el hash código del objeto
	 * @return El hash del objeto
	 */
	public int hashCode () {
		// Only the key feeds the hash; with a null key the identity hash is used.
		if (this.REFTIPOIND != null) {
			return this.REFTIPOIND.hashCode ();
		} else {
			return super.hashCode ();
		}
	}//end hashCode

	/**
	 * Escribe un valor en la propiedad ABREVIATURA
	 * @param ABREVIATURA El valor que quiere escribir
	 *
	 * Se insertan cosas de la base de datos Abreviatura.
	 */
	public void setABREVIATURA (String abreviatura) {
		this.ABREVIATURA = abreviatura;
	}//end setABREVIATURA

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
	 * Se insertan cosas de la base de datos D_TIPO_INDICA.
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
	 * Escribe un valor en la propiedad REFTIPOIND
	 * @param REFTIPOIND El valor que quiere escribir
	 *
	 * Se insertan cosas de la base de datos Referencia Tipo Indicación.
	 */
	public void setREFTIPOIND (TpoPK reftipoind) {
		this.REFTIPOIND = reftipoind;
	}//end setREFTIPOIND

	/**
	 * Funcion que imprime los valores del objeto
	 * @return La representación textual del objeto
	 */
	public String toString ()
	{
		// OBSOLETO is printed before CODWANDA, the reverse of the field declaration order.
		return this.REFTIPOIND  +  " / " + this.ABREVIATURA  +  " / " + this.DESCRIPCION  +  " / " + this.OBSOLETO  +  " / "
				+ this.CODWANDA;
	}//end toString


}//end clase
