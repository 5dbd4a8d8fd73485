package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Contiene los campos de un registro de la tabla TR_CONDACC_X_TRANSICIONES.
 *
 */
public class TrCondAccionTransicion implements Serializable, Cloneable 
{
  /**
   * Declaracion de constantes de la clase correspondientes a los campos de tabla
   * TR_CONDACC_X_TRANSICIONES mapeados en el objeto.
   */
  public static final Campo CAMPO_REFCONDACC = new CampoSimple(
      "TR_CONDACC_X_TRANSICIONES.COAC_X_COAC", TipoCampo.TIPO_NUMBER );
  /**
   * This table maps no phase or document type: a row is keyed by condition-action, transition and
   * procedure definition only.
   */
  public static final Campo CAMPO_REFTRANSICION = new CampoSimple( 
      "TR_CONDACC_X_TRANSICIONES.TXTE_X_TRAN",	TipoCampo.TIPO_NUMBER );
  public static final Campo CAMPO_REFDEFPROC = new CampoSimple( 
      "TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV", TipoCampo.TIPO_NUMBER );
  public static final Campo CAMPO_OBLIGATORIA = new CampoSimple(
      "TR_CONDACC_X_TRANSICIONES.L_OBLIGATORIA", TipoCampo.TIPO_VARCHAR2 );
  public static final Campo CAMPO_VALIDA = new CampoSimple( 
      "TR_CONDACC_X_TRANSICIONES.L_VALIDA", TipoCampo.TIPO_VARCHAR2 );
  public static final Campo CAMPO_MOSTRARMSJ = new CampoSimple(
      "TR_CONDACC_X_TRANSICIONES.V_MOSTRAR_MSJ", TipoCampo.TIPO_VARCHAR2 );
  public static final Campo CAMPO_COMPROBAR = new CampoSimple(
      "TR_CONDACC_X_TRANSICIONES.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2 );
  public static final Campo CAMPO_MENSAJEOK = new CampoSimple(
      "TR_CONDACC_X_TRANSICIONES.T_MENSAJE_OK", TipoCampo.TIPO_VARCHAR2 );
  public static final Campo CAMPO_MENSAJENOOK = new CampoSimple(
      "TR_CONDACC_X_TRANSICIONES.T_MENSAJE_NO_OK", TipoCampo.TIPO_VARCHAR2 );
  public static final Campo CAMPO_TEXTO = new CampoSimple(
      "TR_CONDACC_X_TRANSICIONES.T_TEXTO_PARAM", TipoCampo.TIPO_VARCHAR2 );


  /** serialVersionUID */
  private static final long serialVersionUID = -7548739034263207906L;

  /** Condicion accion. */
  private TrCondicionAccion CONDACC;
  
  /** Transicion */
  private TrTransicion TRANSICION;
  
  /** Definicion de proc */
  private TrDefProcedimiento DEFPROC;
  
  /** Campo con indicador de si es obligatoria o no. */
  private String OBLIGATORIA = null;
  
  /** Campo con indicador de si es valida o no valida. */
  private String VALIDA = null;  
  
  /** Campo con indicador de si se debe mostrar mensaje o no. */
  private String MOSTRARMSJ = null;
  
  /** Campo con indicador de si se debe comprobar la condicion o no. */
  private String COMPROBAR = null;
  
  /** Campo con indicador de mensaje de ok. */
  private String MENSAJEOK = null;
  
  /** Campo con indicador de mensaje de ko. */
  private String MENSAJENOOK = null;

  /** Texto del parametro. */
  private String TEXTO;  

  /**
   * Constructor sin parametros de la clase
   */
  public TrCondAccionTransicion()
  {
    // Every field already defaults to null, so these assignments only restate the initial state.
    // TEXTO is not listed, but it also starts as null.
    this.CONDACC = null;
    this.TRANSICION = null;
    this.DEFPROC = null;
    this.OBLIGATORIA = null;
    this.VALIDA = null;
    this.MOSTRARMSJ = null;
    this.COMPROBAR = null;
    this.MENSAJEOK = null;
    this.MENSAJENOOK = null;
  }


  /**
   * Nuevo objeto para clonar
   * @return objeto clonado
   * @throws CloneNotSupportedException si no se puede clonar el objeto
   */
  public Object clone() throws CloneNotSupportedException
  {
    Object obj = null;
    try
    {
      // super.clone() makes a shallow copy with the Strings shared. CONDACC, TRANSICION and
      // DEFPROC, when not null, are then replaced with the result of their own clone(), so the
      // copy does not keep this object's references to them.
      obj = super.clone();
      if(CONDACC!=null)
        ((TrCondAccionTransicion)obj).setCONDACC((TrCondicionAccion)CONDACC.clone());
      if(TRANSICION!=null)
        ((TrCondAccionTransicion)obj).setTRANSICION((TrTransicion)TRANSICION.clone());
      if(DEFPROC!=null)
        ((TrCondAccionTransicion)obj).setDEFPROC((TrDefProcedimiento)DEFPROC.clone());
    }
    catch(CloneNotSupportedException ex)
    {
      System.out.println("No se pudo generar la copia del objeto");
    }
    
    
    return(obj);
  }

 

  /**
   * Indica si dos objetos son iguales o no.
   * @param o el objeto para comparar.
   * @return true si los objetos son iguales, si son diferentes el
   *         devuelve false.
   */
  public boolean equals(Object o) 
  {
    TrCondAccionTransicion obj = null;
    // instanceof is false for null, so equals(null) returns false.
    if(o instanceof TrCondAccionTransicion)
    {
      obj = (TrCondAccionTransicion) o;
      
      // Each field is compared null-safely: two nulls match, and a null never matches a non-null.
      // The three key objects rely on their own equals.
      if (CONDACC == null) {if (obj.CONDACC != null) return false;}
      else if (!this.CONDACC.equals(obj.CONDACC)) return false;
      
      if (TRANSICION == null) {if (obj.TRANSICION != null) return false;}
      else if (!this.TRANSICION.equals(obj.TRANSICION)) return false;
      
      if (DEFPROC == null) {if (obj.DEFPROC != null) return false;}
      else if (!this.DEFPROC.equals(obj.DEFPROC)) return false;

      if (OBLIGATORIA== null) {if (obj.OBLIGATORIA!= null) return false;}
      else if (!this.OBLIGATORIA.equals(obj.OBLIGATORIA)) return false;
      
      if (VALIDA== null) {if (obj.VALIDA!= null) return false;}
      else if (!this.VALIDA.equals(obj.VALIDA)) return false;
      
      if (MOSTRARMSJ== null) {if (obj.MOSTRARMSJ!= null) return false;}
      else if (!this.MOSTRARMSJ.equals(obj.MOSTRARMSJ)) return false;
      
      if (COMPROBAR== null) {if (obj.COMPROBAR!= null) return false;}
      else if (!this.COMPROBAR.equals(obj.COMPROBAR)) return false;
      
      if (MENSAJEOK== null) {if (obj.MENSAJEOK!= null) return false;}
      else if (!this.MENSAJEOK.equals(obj.MENSAJEOK)) return false;
      
      if (MENSAJENOOK== null) {if (obj.MENSAJENOOK!= null) return false;}
      else if (!this.MENSAJENOOK.equals(obj.MENSAJENOOK)) return false;

      if (TEXTO == null) {if (obj.TEXTO != null) return false;}
      else if (!this.TEXTO.equals(obj.TEXTO)) return false;
      
      // All ten fields matched, so the messages, flags and text count for equality, not only the
      // keys.
      return(true);
    }
    else
    {
      return(false);
    }
  }

  /**
   * Indica si dos objetos son iguales o no.
   * @param obj el objeto para comparar.
   * @return <code>true</code> si los objetos son iguales, si son diferentes el
   *         devuelve false.
   * @see #equals(Object)
   */
  public boolean equals(TrCondAccionTransicion obj) 
  {
    // The cast to Object selects equals(Object). Without it this overload would call itself
    // forever.
    return(equals((Object) obj));
  }
  
  /**
   * Obtiene indicador de si se debe comprobar la condicion o no.
   * 
   * @return indicador de si se debe comprobar la condicion o no.
   */
  public String getCOMPROBAR()
  {
    return this.COMPROBAR;
  }
  
  /**
   * Obtiene el objeto que representa a la condicion-accion.
   * 
   * @return el objeto que representa a la condicion-accion.
   */
  public TrCondicionAccion getCONDACC()
  {
    return this.CONDACC;
  }

  /**
   * Obtiene el objeto que representa a la definicion del procedimiento.
   * 
   * @return el objeto que representa a la definicion del procedimiento
   */
  public TrDefProcedimiento getDEFPROC() 
  {
    return this.DEFPROC;
  }

  /**
   * Obtiene el mensaje de ko.
   * 
   * @return el mensaje de ko.
   */
  public String getMENSAJENOOK()
  {
    return this.MENSAJENOOK;
  }

  /**
   * Obtiene el mensaje de ok.
   * 
   * @return el mensaje de ok.
   */
  public String getMENSAJEOK()
  {
    return this.MENSAJEOK;
  }

  /**
   * Obtiene indicador de si se debe mostrar un mensaje o no.
   * 
   * @return indicador de si se debe mostrar un mensaje o no.
   */
  public String getMOSTRARMSJ()
  {
    return this.MOSTRARMSJ;
  }
    
  /**
   * Obtiene indicador de si es obligatorio o no.
   * 
   * @return el indicador de si es obligatorio o no.
   */
  public String getOBLIGATORIA() 
  {
    return this.OBLIGATORIA;
  }
  
  /**
   * Obtiene el contenido del parametro.
   * 
   * @return contenido del parametro.
   */
  public String getTEXTO() 
  {
    return this.TEXTO;
  }

  
  
  /**
   * Obtiene el objeto que representa a la transicion.
   * 
   * @return el objeto que representa a la transicion.
   */
  public TrTransicion getTRANSICION() 
  {
    return this.TRANSICION;
  }
  
  
  /**
   * Obtiene indicador de si es valida o no valida.
   * 
   * @return el indicador de si es valida o no valida.
   */
  public String getVALIDA()
  {
    return this.VALIDA;
  }
  
  /**
   * Obtiene el hash code.
   * 
   * @return el hash code.
   */
  public int hashCode()
  {
    // Only CONDACC feeds the hash, so rows that share a condition-action but differ in transition
    // hash alike. Changing CONDACC or its key while the object is stored in a hashed collection
    // can make the entry unreachable.
    return((CONDACC != null ? CONDACC.hashCode() : super.hashCode()));
  }

  /**
   * Establece indicador de si se debe comprobar la condicion o no.
   * 
   * @param comprobar indicador de si se debe comprobar la condicion o no.
   */
  public void setCOMPROBAR(String comprobar)
  {
    this.COMPROBAR = comprobar;
  }
  
  /**
   * Establece el objeto que representa a la condicion-accion.
   * 
   * @param condacc el objeto que representa a la condicion-accion.
   */
  public void setCONDACC(TrCondicionAccion condacc)
  {
    this.CONDACC = condacc;
  }
  
  /**
   * Establece el objeto que representa a la definicion del procedimiento
   * 
   * @param defproc el objeto que representa a la definicion del procedimiento
   */
  public void setDEFPROC(TrDefProcedimiento defproc)
  {
    this.DEFPROC = defproc;
  }
  
  /**
   * Establece el mensaje de ko.
   * 
   * @param mensajenook el mensaje de ko.
   */
  public void setMENSAJENOOK(String mensajenook)
  {
    this.MENSAJENOOK = mensajenook;
  }
  
  /**
   * Establece el mensaje de ok.
   * 
   * @param mensajeok el mensaje de ok.
   */
  public void setMENSAJEOK(String mensajeok)
  {
    this.MENSAJEOK = mensajeok;
  }
  
  /**
   * Establece indicador de si se debe mostrar un mensaje o no.
   * 
   * @param mostrarmsj indicador de si se debe mostrar un mensaje o no.
   */
  public void setMOSTRARMSJ(String mostrarmsj) 
  {
    this.MOSTRARMSJ = mostrarmsj;
  }
    
  /**
   * Establece indicador de si es obligatorio o no.
   * 
   * @param obligatoria indicador de si es obligatorio o no.
   */
  public void setOBLIGATORIA(String obligatoria)
  {
    this.OBLIGATORIA = obligatoria;
  }

  /**
   * Establece la referencia de la condicion accion.
   * 
   * @param refcondacc la referencia de la condicion accion.
   */
  public void setREFCONDICION(TpoPK refcondacc)
  {
    // An empty condition-action is created just to carry the key. If one is already present, its
    // key is overwritten in place, which also affects any other holder of that instance.
    if (CONDACC == null) CONDACC = new TrCondicionAccion();
    CONDACC.setREFCONDACC(refcondacc);
  }


  /**
   * Establece la referencia de la definicion del procedimiento
   * 
   * @param refdefproc la referencia de la definicion del procedimiento
   */
  public void setREFDEFPROC(TpoPK refdefproc)
  {
    // The definition is created on demand, otherwise the key of the existing instance is
    // overwritten in place.
    if (DEFPROC == null) DEFPROC = new TrDefProcedimiento();
    DEFPROC.setREFDEFPROC(refdefproc);
  }


  /**
   * Establece la clave de la transicion.
   * 
   * @param reftransicion la clave de la transicion.
   */
  public void setREFTRANSICION(TpoPK reftransicion) 
  {
    // The transition is created on demand, otherwise the existing transition's key is overwritten
    // in place.
    if (TRANSICION == null) TRANSICION = new TrTransicion();
    TRANSICION.setREFTRANSICION(reftransicion);
  }
  
  
  /**
   * Establece el contenido del parametro.
   * 
   * @param texto contenido del parametro.
   */
  public void setTEXTO(String texto) 
  {
    this.TEXTO = texto;
  }
  
  /**
   * Establece el objeto que representa a la transicion.
   * 
   * @param transicion el objeto que representa a la transicion.
   */
  public void setTRANSICION(TrTransicion transicion) 
  {
    this.TRANSICION = transicion;
  }
  
  
  /**
   * Establece indicador de si es valida o no valida.
   * 
   * @param valida indicador de si es valida o no valida.
   */
  public void setVALIDA(String valida)
  {
    this.VALIDA = valida;
  }
  
  /**
   * Obtiene la cadena de salida asociada a esta clase.
   * 
   * @return la cadena de salida asociada a esta clase.
   */
  public String toString()
  {
    // Null fields print as "null". The order follows the field declarations, with " / " between
    // values.
    return (CONDACC+" / "+TRANSICION+" / "+DEFPROC+" / "+OBLIGATORIA+" / "+
           VALIDA+" / "+MOSTRARMSJ+" / "+COMPROBAR+" / "+MENSAJEOK+" / "+
           MENSAJENOOK+" / "+TEXTO);       
  } 
}
