package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.editor.TrTipoParrafoEditor;

/**
 * Bean asociado a la tabla TR_TIPOS_PARRAFOS en la Fuente RalreRia. <p>
 */

public class  TrTipoParrafo
	       implements Serializable, Cloneable
{

	//Campos, etiquetas, valores por defecto,... para esta tabla en particular
	private static final long serialVersionUID = 4405825707310872802L;
	//Campos
	public static final Campo CAMPO_REFTIPOPARR = new CampoSimple("TR_TIPOS_PARRAFOS.X_TIPA",TipoCampo.TIPO_NUMBER);
	/**
	 * Each constant pairs a qualified TR_TIPOS_PARRAFOS column name with its column type. The key
	 * column X_TIPA and the system column STMA_X_STMA are typed as numbers, and the rest as
	 * VARCHAR2.
	 */
	public static final Campo CAMPO_ABREVIATURA = new CampoSimple("TR_TIPOS_PARRAFOS.C_ABREVIATURA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TIPOS_PARRAFOS.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ETIQUETA = new CampoSimple("TR_TIPOS_PARRAFOS.T_ETIQUETA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PARRAFO = new CampoSimple("TR_TIPOS_PARRAFOS.T_CONTENIDO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ALINEACION = new CampoSimple("TR_TIPOS_PARRAFOS.V_ALINEACION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTILO = new CampoSimple("TR_TIPOS_PARRAFOS.V_ESTILO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTILOETIQ = new CampoSimple("TR_TIPOS_PARRAFOS.V_ESTILO_ETIQ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_UBICACION = new CampoSimple("TR_TIPOS_PARRAFOS.V_UBICACION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_EDITABLE = new CampoSimple("TR_TIPOS_PARRAFOS.L_EDITABLE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_TIPOS_PARRAFOS.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBREFICHERO = new CampoSimple("TR_TIPOS_PARRAFOS.T_NOMB_FICHERO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FORMATO = new CampoSimple("TR_TIPOS_PARRAFOS.T_FORMATO", TipoCampo.TIPO_VARCHAR2);

	
	// Declaracion de Atributos para esta tabla en particular
	//Primary Key
	private TpoPK REFTIPOPARR = null;

	//Resto de los atributos incluidos los que incluyen una referencia a otra entidad.
	private String ABREVIATURA = null;
	private String DESCRIPCION = null;
	private String ETIQUETA = null;
	private String PARRAFO = null;
	private String ALINEACION = null;
	private String ESTILO = null;
	private String ESTILOETIQ = null;
	private String UBICACION = null;
	private String EDITABLE = null;
	private TrSistema STMA = null;
	private String NOMBREFICHERO = null;
	private String FORMATO = null;
	private byte[] IMAGEN;
	
	/**
	 * This is not a table column. It has no CAMPO_ constant, yet clone, equals and the accessors
	 * still handle it.
	 */
	private TrTipoParrafoEditor TIPOPARRAFOEDITOR;

	// Metodos para esta tabla en particular

	/** Constructor de <code>TrTipoParrafo</code>.*/
	public TrTipoParrafo()
	{
	}


	@Override
	public Object clone() throws CloneNotSupportedException
	{
		Object obj = null;
		try
			{
				obj = super.clone();
				// The copy from super.clone() shares every reference with this object, so the key,
				// the system and the editor are replaced with clones of their own. Changing them
				// on the copy then leaves the original untouched. Strings need no copy because
				// they are immutable.
				if(this.REFTIPOPARR != null) {((TrTipoParrafo)obj).setREFTIPOPARR((TpoPK)this.REFTIPOPARR.clone());};
				if(this.STMA != null) {((TrTipoParrafo)obj).setSTMA((TrSistema)this.STMA.clone());};
				if(this.TIPOPARRAFOEDITOR != null) {((TrTipoParrafo)obj).setTIPOPARRAFOEDITOR((TrTipoParrafoEditor)this.TIPOPARRAFOEDITOR.clone());};
			}
		catch (CloneNotSupportedException ex)
			{
				System.out.println("No se pudo generar la copia del objeto");
			}
		// The caller gets the clone typed as Object and must cast it back to TrTipoParrafo.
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
		// Fields are compared one by one, and the first mismatch returns false. For each field,
		// two nulls count as equal, and a null never equals a non-null value.
		TrTipoParrafo obj = null;
		if (o instanceof TrTipoParrafo)
			{
				obj = (TrTipoParrafo)o;
				// The key comes first, so beans with different keys are rejected before any other
				// field is looked at.
				if (this.REFTIPOPARR == null)
					{
						if (obj.REFTIPOPARR != null)
							return false;
					}
				else if (!this.REFTIPOPARR.equals(obj.REFTIPOPARR))
					return false;
				if (this.ABREVIATURA == null)
					{
						if (obj.ABREVIATURA != null)
							return false;
					}
				else if (!this.ABREVIATURA.equals(obj.ABREVIATURA))
					return false;
				if (this.DESCRIPCION == null)
					{
						if (obj.DESCRIPCION != null)
							return false;
					}
				else if (!this.DESCRIPCION.equals(obj.DESCRIPCION))
					return false;
				if (this.ETIQUETA == null)
					{
						if (obj.ETIQUETA != null)
							return false;
					}
				else if (!this.ETIQUETA.equals(obj.ETIQUETA))
					return false;
				if (this.PARRAFO == null)
					{
						if (obj.PARRAFO != null)
							return false;
					}
				else if (!this.PARRAFO.equals(obj.PARRAFO))
					return false;
				if (this.ALINEACION == null)
					{
						if (obj.ALINEACION != null)
							return false;
					}
				else if (!this.ALINEACION.equals(obj.ALINEACION))
					return false;
				if (this.ESTILO == null)
					{
						if (obj.ESTILO != null)
							return false;
					}
				else if (!this.ESTILO.equals(obj.ESTILO))
					return false;
				if (this.ESTILOETIQ == null)
					{
						if (obj.ESTILOETIQ != null)
							return false;
					}
				else if (!this.ESTILOETIQ.equals(obj.ESTILOETIQ))
					return false;
				if (this.UBICACION == null)
					{
						if (obj.UBICACION != null)
							return false;
					}
				else if (!this.UBICACION.equals(obj.UBICACION))
					return false;
				if (this.EDITABLE == null)
					{
						if (obj.EDITABLE != null)
							return false;
					}
				else if (!this.EDITABLE.equals(obj.EDITABLE))
					return false;
				// The system is compared through its own equals, so what counts as the same system
				// depends on TrSistema.
				if (this.STMA == null)
					{
						if (obj.STMA != null)
							return false;
					}
				else if (!this.STMA.equals((Object)obj.STMA))
					return false;
				if (this.NOMBREFICHERO == null)
					{
						if (obj.NOMBREFICHERO != null)
							return false;
					}
				else if (!this.NOMBREFICHERO.equals(obj.NOMBREFICHERO))
					return false;
				if (this.FORMATO == null)
					{
						if (obj.FORMATO != null)
							return false;
					}
				else if (!this.FORMATO.equals(obj.FORMATO))
					return false;
				if (this.IMAGEN == null)
				{
					if (obj.IMAGEN != null)
						return false;
				}
				else if (!java.util.Arrays.equals(this.IMAGEN, obj.IMAGEN))
					return false;
				// The editor is part of equality too, so two beans with the same table data but
				// different editors are not equal.
				if (this.TIPOPARRAFOEDITOR == null)
				{
					if (obj.TIPOPARRAFOEDITOR != null)
						return false;
				}
				else if (!this.TIPOPARRAFOEDITOR.equals(obj.TIPOPARRAFOEDITOR))
					return false;
				
				return true;
			}
		else
			return false;
	}

	/**
	* Compara <b>this</b> con el objeto pasado como argumento, 
	* devolviendo true en el caso de que todos los atributos coincidan.
	* @param obj	Objeto en formato <code>TrTipoParrafo</code>.
	* @return <code>true</code> en caso de que todos los atributos
	* correspondientes a <b>this</b> y al objeto pasado como argumento coincidan.
	*/
	public boolean equals(TrTipoParrafo obj)
	{
		// This overload takes the same path as equals(Object), so a call typed with TrTipoParrafo
		// gives the same result as one typed with Object.
		return this.equals((Object)obj);
	}

	/**
    * Obtiene el contenido del campo referenciado por el campo
    *  <code>ABREVIATURA</code> del BC. Ver campo <code>ABREVIATURA</code> para mas detalles.
    * @return   String.
    */
	public String getABREVIATURA()
	{
		return this.ABREVIATURA;
	}

	/**
    * Obtiene el contenido del campo referenciado por el campo
    *  <code>ALINEACION</code> del BC. Ver campo <code>ALINEACION</code> para mas detalles.
    * @return   String.
    */
	public String getALINEACION()
	{
		return this.ALINEACION;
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
    * <code>EDITABLE</code> del BC. Ver campo <code>EDITABLE</code> para mas detalles.
    * @return   String.
    */
	public String getEDITABLE()
	{
		return this.EDITABLE;
	}

	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>ESTILO</code> del BC. Ver campo <code>ESTILO</code> para mas detalles.
    * @return   String.
    */
	public String getESTILO()
	{
		return this.ESTILO;
	}
	
	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>ESTILOETIQ</code> del BC. Ver campo <code>ESTILOETIQ</code> para mas detalles.
    * @return   String.
    */
	public String getESTILOETIQ()
	{
		return this.ESTILOETIQ;
	}
	
	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>ETIQUETA</code> del BC. Ver campo <code>ETIQUETA</code> para mas detalles.
    * @return   String.
    */
	public String getETIQUETA()
	{
		return this.ETIQUETA;
	}
	
	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>FORMATO</code> del BC. Ver campo <code>FORMATO</code> para mas detalles.
    * @return   String.
    */
	public String getFORMATO()
	{
		return this.FORMATO;
	}
	
	/**
	 * The returned array is the stored one, so writing into it changes this bean.
	 */
	public byte[] getIMAGEN()
	{
		return this.IMAGEN;
	}	
	
	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>NOMBREFICHERO</code> del BC. Ver campo <code>NOMBREFICHERO</code> para mas detalles.
    * @return   String.
    */
	public String getNOMBREFICHERO()
	{
		return this.NOMBREFICHERO;
	}
	
	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>PARRAFO</code> del BC. Ver campo <code>PARRAFO</code> para mas detalles.
    * @return   String.
    */
	public String getPARRAFO()
	{
		return this.PARRAFO;
	}
	
	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>REFTIPOPARR</code> del BC. Ver campo <code>REFTIPOPARR</code> para mas detalles.
    * @return   TpoPK.
    */
	public TpoPK getREFTIPOPARR()
	{
		return this.REFTIPOPARR;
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

	public TrTipoParrafoEditor getTIPOPARRAFOEDITOR() 
	{
		return this.TIPOPARRAFOEDITOR;
	}
	
	/**
    * Obtiene el contenido del campo referenciado por el campo
    * <code>UBICACION</code> del BC. Ver campo <code>UBICACION</code> para mas detalles.
    * @return   String.
    */
	public String getUBICACION()
	{
		return this.UBICACION;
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
		// Only the key feeds the hash. Beans that equals accepts have equal keys, so they get the
		// same hash whatever their other fields hold.
		return (this.REFTIPOPARR != null) 
						? this.REFTIPOPARR.hashCode() : super.hashCode();
	}	

	/**Establece el contenido del campo <code>ABREVIATURA</code> del BC.
	* @param  abreviatura	String que contiene 
	* el valor a establecer.
	*/
	public void setABREVIATURA(String abreviatura)
	{
		this.ABREVIATURA = abreviatura;
	}

	/**Establece el contenido del campo <code>ALINEACION</code> del BC.
	* @param  alineacion	String que contiene 
	* el valor a establecer.
	*/
	public void setALINEACION(String alineacion)
	{
		this.ALINEACION = alineacion;
	}
	
	/**Establece el contenido del campo <code>DESCRIPCION</code> del BC.
	* @param  descripcion	String que contiene 
	* el valor a establecer.
	*/
	public void setDESCRIPCION(String descripcion)
	{
		this.DESCRIPCION = descripcion;
	}
	
	/**Establece el contenido del campo <code>EDITABLE</code> del BC.
	* @param  editable	String que contiene 
	* el valor a establecer.
	*/
	public void setEDITABLE(String editable)
	{
		this.EDITABLE = editable;
	}	

	/**Establece el contenido del campo <code>ESTILO</code> del BC.
	* @param  estilo	String que contiene 
	* el valor a establecer.
	*/
	public void setESTILO(String estilo)
	{
		this.ESTILO = estilo;
	}	
	
	/**Establece el contenido del campo <code>ESTILOETIQ</code> del BC.
	* @param  estiloetiq	String que contiene 
	* el valor a establecer.
	*/
	public void setESTILOETIQ(String estiloetiq)
	{
		this.ESTILOETIQ = estiloetiq;
	}	
	
	/**Establece el contenido del campo <code>ETIQUETA</code> del BC.
	* @param  etiqueta	String que contiene 
	* el valor a establecer.
	*/
	public void setETIQUETA(String etiqueta)
	{
		this.ETIQUETA = etiqueta;
	}	
	
	/**Establece el contenido del campo <code>FORMATO</code> del BC.
	* @param  formato	String que contiene 
	* el valor a establecer.
	*/
	public void setFORMATO(String formato)
	{
		this.FORMATO = formato;
	}	
	
	/**Establece el contenido del campo <code>IMAGEN</code> del BC.
	* @param  imagen	byte[] que contiene 
	* el valor a establecer.
	*/
	public void setIMAGEN(byte[] imagen)
	{
		// The array is stored as given, so later writes by the caller show up in this bean.
		this.IMAGEN = imagen;
	}	
	
	/**Establece el contenido del campo <code>NOMBREFICHERO</code> del BC.
	* @param  nombrefichero	String que contiene 
	* el valor a establecer.
	*/
	public void setNOMBREFICHERO(String nombrefichero)
	{
		this.NOMBREFICHERO = nombrefichero;
	}
	
	/**Establece el contenido del campo <code>PARRAFO</code> del BC.
	* @param  parrafo	String que contiene 
	* el valor a establecer.
	*/
	public void setPARRAFO(String parrafo)
	{
		this.PARRAFO = parrafo;
	}
	
	/**Establece el contenido del campo <code>REFTIPOPARR</code> del BC.
	* @param  reftipoparr	PK que contiene 
	* el valor a establecer.
	*/
	public void setREFTIPOPARR(TpoPK reftipoparr)
	{
		// The key is kept by reference, and clone is what gives a copy its own key.
		this.REFTIPOPARR = reftipoparr;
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
	* Establece el contenido correspondiente al atributo tipoParrafoEditor.
	* @param  tipoParrafoEditor Atributo a recibir.
	*/
	public void setTIPOPARRAFOEDITOR(TrTipoParrafoEditor tipoParrafoEditor) 
	{
		// The editor is kept by reference here, and clone deep-copies it when it is not null.
		this.TIPOPARRAFOEDITOR = tipoParrafoEditor;
	}	
	
	/**Establece el contenido del campo <code>UBICACION</code> del BC.
	* @param  ubicacion	String que contiene 
	* el valor a establecer.
	*/
	public void setUBICACION(String ubicacion)
	{
		this.UBICACION = ubicacion;
	}

	/**
	* Devuelve los atributos del bean separados por " / ".
	* @return 	Cadena resumen del bean.
	*/
	public String toString()
	{
		// Fields are joined with " / ", and null fields appear as "null". The image and the editor
		// are not included. For example, a bean with key K and only an abbreviation "A" set gives
		// "K / A / null / ...".
		return "" + this.REFTIPOPARR + " / " + this.ABREVIATURA + " / " + this.DESCRIPCION + " / " + this.ETIQUETA + " / " + this.PARRAFO + " / " + this.ALINEACION + " / " + this.ESTILO + " / " + this.ESTILOETIQ + " / " + this.UBICACION + " / " + this.EDITABLE + " / " + this.NOMBREFICHERO + " / " + this.FORMATO + " / " + this.STMA;
	}

}
