package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**  Clase que modela la tabla TR_TIPOS_EXPEDIENTES de ORACLE
 *
 *
 */
public class TrTipoExpediente
								implements Serializable, Cloneable {

	/**
	 * Serialized form is tied to this value; changing it breaks reading copies written before the
	 * change.
	 */
	private static final long serialVersionUID = -1367088795372666021L;

//     IDENTIFICADORES DE LOS CAMPOS DE LA TABLA Y LA TABLA SI LA HUBIESE   -------------------------------------------------------------------
//------------------------------
	public final static Campo CAMPO_CREADO = new CampoSimple
																		("TR_TIPOS_EXPEDIENTES.CREADO",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_FECHACREADO = new CampoSimple
																		("TR_TIPOS_EXPEDIENTES.F_CREACION",
																		TipoCampo.TIPO_DATE);
	public final static Campo CAMPO_MODIFICADO = new CampoSimple
																		("TR_TIPOS_EXPEDIENTES.MODIFICADO",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_FECHAMODIFICA = new CampoSimple
																		("TR_TIPOS_EXPEDIENTES.F_MODIFICA",
																		TipoCampo.TIPO_DATE);
	public final static Campo CAMPO_REFTIPOEXP = new CampoSimple
																		("TR_TIPOS_EXPEDIENTES.X_TIEX",
																		TipoCampo.TIPO_NUMBER);
	public final static Campo CAMPO_ABREVIATURA = new CampoSimple
																		("TR_TIPOS_EXPEDIENTES.C_ABREVIATURA",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_DESCRIPCION = new CampoSimple
																		("TR_TIPOS_EXPEDIENTES.D_DESCRIPCION",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_VIGENTE = new CampoSimple
																		("TR_TIPOS_EXPEDIENTES.L_VIGENTE",
																		TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_REFSTMA = new CampoSimple
																		("TR_TIPOS_EXPEDIENTES.STMA_X_STMA",
																		TipoCampo.TIPO_NUMBER);

	/**
	 * Paging limits are reused from the shared constants, so both values change whenever
	 * Constantes changes.
	 */
	public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
	public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

//    VALORES DE LOS CAMPOS DE LA TABLA SI LA HUBIESE   -------------------------------------------------------------------
//-------------------------------------------------------------------//

	/**
	 * Campo que modela al objeto TrAuditoria, contenido en el objeto TrTipoExpediente.
	 */
	private TrAuditoria AUDITORIA;
	/**
	 * Campo REFTIPOEXP de la tabla.</br>
	 * Referencia del tipo de expediente.
	 */
	private TpoPK REFTIPOEXP = null;
	/**
	 * Campo ABREVIATURA de la tabla.</br>
	 * Abreviatura.
	 */
	private String ABREVIATURA = null;
	/**
	 * Campo DESCRIPCION de la tabla.</br>
	 * Descripción.
	 */
	private String DESCRIPCION = null;
	/**
	 * Campo VIGENTE de la tabla.</br>
	 * Vigente.
	 */
	private String VIGENTE = null;
	/**
	 * Campo que modela al objeto TrSistema, contenido en el objeto TrTipoExpediente.
	 */
	private TrSistema STMA = null;


	/**
	 * Clonacion de la clase (Ojo hay que hacer que tambien se clonen las fechas y todos los sub objetos de la clase)
	 *
	 */
	public Object clone ()
		throws CloneNotSupportedException
	{
	   Object obj = null;
	   try {
			// Shallow copy first; the mutable sub-objects are then replaced with their own clones
			// so the copy shares none of them with the original.
			obj = super.clone ();

			if (REFTIPOEXP != null) {
				((TrTipoExpediente)obj).setREFTIPOEXP ((TpoPK)this.REFTIPOEXP.clone ());
			}

			// Each sub-object is cloned only when it is present; a null field stays null in the
			// copy through the shallow copy.
			if (STMA != null) {
				((TrTipoExpediente)obj).setSTMA ((TrSistema)this.STMA.clone ());
			}

			if (AUDITORIA != null) {
				((TrTipoExpediente)obj).setAUDITORIA ((TrAuditoria)this.AUDITORIA.clone ());
			}

	   } catch (CloneNotSupportedException ex) {
		   // Failure is only printed and null is returned; callers have to handle a null copy.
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
	  TrTipoExpediente obj = null;

	  if (o instanceof TrTipoExpediente) {
		  obj = (TrTipoExpediente)o;
		  if (this.REFTIPOEXP == null) {
			  if (obj.REFTIPOEXP != null)
			  return false;
		  } else if (! this.REFTIPOEXP.equals (obj.REFTIPOEXP) )
			  return false;
		  if (this.ABREVIATURA == null) {
			  if (obj.ABREVIATURA != null)
			  return false;
		  } else if (! this.ABREVIATURA.equals (obj.ABREVIATURA) )
			  return false;
		  if (this.DESCRIPCION == null) {
			  if (obj.DESCRIPCION != null)
			  return false;
		  } else if (! this.DESCRIPCION.equals (obj.DESCRIPCION) )
			  return false;
		  if (this.VIGENTE == null) {
			  if (obj.VIGENTE != null)
			  return false;
		  } else if (! this.VIGENTE.equals (obj.VIGENTE) )
			  return false;
		  // The cast to Object makes sure the Object overload of TrSistema.equals is called.
		  if (this.STMA == null) {
			  if (obj.STMA != null)
			  return false;
		  } else if (! this.STMA.equals ((Object)obj.STMA) )
			  return false;
		  // Audit data takes part in equality, so two rows that differ only in their audit fields
		  // are not equal.
		  if (this.AUDITORIA == null) {
			  if (obj.AUDITORIA != null)
			  return false;
		  } else if (! this.AUDITORIA.equals (obj.AUDITORIA) )
			  return false;
		  return true;
	  } else {
		  return false;
	  }
  }

	/**
	 * This overload only forwards to equals(Object), so both overloads give the same answer for
	 * the same argument.
	 */
	public boolean equals (TrTipoExpediente obj)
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
	 * Lee el valor de la propiedad AUDITORIA
	 * @return Devuele el valor de AUDITORIA
	 *
	 * Se insertan cosas de la base de datos Campos de auditoría.
	 */
	public TrAuditoria getAUDITORIA () {
		return AUDITORIA;
	}//end getAUDITORIA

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
	 * Lee el valor de la propiedad REFTIPOEXP
	 * @return Devuele el valor de REFTIPOEXP
	 *
	 * Se insertan cosas de la base de datos Referencia del tipo de expediente.
	 */
	public TpoPK getREFTIPOEXP () {
		return REFTIPOEXP;
	}//end getREFTIPOEXP

	/**
	 * Lee el valor de la propiedad STMA
	 * @return Devuele el valor de STMA
	 *
	 * Se insertan cosas de la base de datos Sistema.
	 */
	public TrSistema getSTMA () {
		return STMA;
	}//end getSTMA

	/**
	 * Lee el valor de la propiedad VIGENTE
	 * @return Devuele el valor de VIGENTE
	 *
	 * Se insertan cosas de la base de datos Vigente.
	 */
	public String getVIGENTE () {
		return VIGENTE;
	}//end getVIGENTE

	/**
	 * Funcion que devuelve el hash código del objeto
	 * @return El hash del objeto
	 */
	public int hashCode () {
		// Hash depends only on the key, which is consistent with equals because equal objects have
		// equal keys; without a key the identity hash is used.
		if (this.REFTIPOEXP != null) {
			return this.REFTIPOEXP.hashCode ();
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
	 * Escribe un valor en la propiedad AUDITORIA
	 * @param AUDITORIA El valor que quiere escribir
	 *
	 * Se insertan cosas de la base de datos Campos de auditoría.
	 */
	public void setAUDITORIA (TrAuditoria auditoria) {
		this.AUDITORIA = auditoria;
	}//end setAUDITORIA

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
	 * Escribe un valor en la propiedad REFTIPOEXP
	 * @param REFTIPOEXP El valor que quiere escribir
	 *
	 * Se insertan cosas de la base de datos Referencia del tipo de expediente.
	 */
	public void setREFTIPOEXP (TpoPK reftipoexp) {
		this.REFTIPOEXP = reftipoexp;
	}//end setREFTIPOEXP

	/**
	 * Escribe un valor en la propiedad STMA
	 * @param STMA El valor que quiere escribir
	 *
	 * Se insertan cosas de la base de datos Sistema.
	 */
	public void setSTMA (TrSistema stma) {
		this.STMA = stma;
	}//end setSTMA

	/**
	 * Escribe un valor en la propiedad VIGENTE
	 * @param VIGENTE El valor que quiere escribir
	 *
	 * Se insertan cosas de la base de datos Vigente.
	 */
	public void setVIGENTE (String vigente) {
		this.VIGENTE = vigente;
	}//end setVIGENTE

	/**
	 * Funcion que imprime los valores del objeto
	 * @return La representación textual del objeto
	 */
	public String toString ()
	{
		// Auditing comes first in the text, unlike the field order used in equals; null
		// sub-objects print as "null".
		return this.AUDITORIA  +  " / " + this.REFTIPOEXP  +  " / " + this.ABREVIATURA  +  " / " + this.DESCRIPCION  +  " / "
				+ this.VIGENTE  +  " / " + this.STMA;
	}//end toString


}//end clase
