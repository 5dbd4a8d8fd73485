package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Contiene los campos de un registro de la tabla TR_CONDACC_X_DOCPERTIPEVOS.
 *
 */
public class TrCondAccionDocumentoPermitido implements Serializable, Cloneable
{
  /**
   * Declaracion de constantes de la clase correspondientes a los campos de tabla
   * TR_CONDACC_X_DOCPERTIPEVOS mapeados en el objeto.
   */
  public static final Campo CAMPO_REFTIPODOC = new CampoSimple(
      "TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIDO", TipoCampo.TIPO_NUMBER);
  /**
   * The four reference columns are NUMBER columns. The message, flag and text columns are
   * VARCHAR2, which is why the fields below that hold them are all Strings.
   */
  public static final Campo CAMPO_REFDEFPROC = new CampoSimple(
      "TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIEV", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFFASE = new CampoSimple(
      "TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_FASE", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFCONDACC = new CampoSimple(
      "TR_CONDACC_X_DOCPERTIPEVOS.COAC_X_COAC", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_MENSAJEOK = new CampoSimple(
      "TR_CONDACC_X_DOCPERTIPEVOS.T_MENSAJE_OK", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_MENSAJENOOK = new CampoSimple(
      "TR_CONDACC_X_DOCPERTIPEVOS.T_MENSAJE_NO_OK", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_OBLIGATORIA = new CampoSimple(
      "TR_CONDACC_X_DOCPERTIPEVOS.L_OBLIGATORIA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_VALIDA = new CampoSimple(
      "TR_CONDACC_X_DOCPERTIPEVOS.L_VALIDA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_MOSTRARMSJ = new CampoSimple(
      "TR_CONDACC_X_DOCPERTIPEVOS.V_MOSTRAR_MSJ", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_COMPROBAR = new CampoSimple(
      "TR_CONDACC_X_DOCPERTIPEVOS.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_TEXTO = new CampoSimple(
      "TR_CONDACC_X_DOCPERTIPEVOS.T_TEXTO_PARAM", TipoCampo.TIPO_VARCHAR2);


  /** serialVersionUID */
  private static final long serialVersionUID = -719339772534968326L;

  /** Clave de tipo doc. */
  private TrTipoDocumento TIPODOC = null;

  /** Clave de definicion del procedimiento */
  private TrDefProcedimiento DEFPROC=null;

  /** Clave de fase */
  private TrFase FASE=null;  

  /** Clave de la condicion accion. */
  private TrCondicionAccion CONDACC = null;

  /** Mensaje en caso de cumplimiento. */
  private String MENSAJEOK = null;

  /** Mensaje en caso de incumplimiento. */
  private String MENSAJENOOK = null;

  /** Indica si el documento es obligatorio o no. */
  private String OBLIGATORIA = null;

  /** Indica si el documento es valido o invalido. */
  private String VALIDA = null;

  /** Indica si se debe mostrar un mensaje o no. */
  private String MOSTRARMSJ = null;

  /** Indica si se debe comprobar la condicion o NO. */
  private String COMPROBAR = null;

  /** Texto del parametro. */
  private String TEXTO;

  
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
      // super.clone() makes a shallow copy. The String fields are shared, which is harmless
      // because strings are immutable. Each non-null object field is then replaced below with the
      // result of its own clone(). A null field stays null in the copy.
      obj = super.clone();
      // The cast is needed because clone() is declared to return Object. setTIPODOC overwrites the
      // reference that super.clone() copied, so the copy no longer points at this object's
      // TIPODOC.
      if(TIPODOC!=null)
        ((TrCondAccionDocumentoPermitido)obj).setTIPODOC((TrTipoDocumento)TIPODOC.clone());
      if(DEFPROC!=null)
        ((TrCondAccionDocumentoPermitido)obj).setDEFPROC((TrDefProcedimiento)DEFPROC.clone());
      if(FASE!=null)
        ((TrCondAccionDocumentoPermitido)obj).setFASE((TrFase)FASE.clone());
      if(CONDACC!=null)
        ((TrCondAccionDocumentoPermitido)obj).setCONDACC((TrCondicionAccion)CONDACC.clone());
    }
    catch(CloneNotSupportedException ex)
    {
      System.out.println("No se pudo generar la copia del objeto");
    }
    return obj;
  }

  /**
   * Indica si dos objetos son iguales o no.
   * @param o the reference object with which to compare.
   * @return true si los objetos son iguales, si son diferentes o es de otra
   *          clase el devuelve false.
   */
  public boolean equals(Object o)
  {
    TrCondAccionDocumentoPermitido obj = null;
    // instanceof is false for null, so equals(null) returns false. Subclasses pass this check too.
    if(o instanceof TrCondAccionDocumentoPermitido)
    {
      obj = (TrCondAccionDocumentoPermitido) o;

      // Every field uses the same null-safe rule: two nulls match, and a null never matches a
      // non-null. The key objects are compared with their own equals, so equality here depends on
      // those classes.
      if (TIPODOC == null) {if (obj.TIPODOC != null) return false;}
      else if (!this.TIPODOC.equals(obj.TIPODOC)) return false;

      if (DEFPROC == null) {if (obj.DEFPROC != null) return false;}
      else if (!this.DEFPROC.equals(obj.DEFPROC)) return false;
      
      if (FASE == null) {if (obj.FASE != null) return false;}
      else if (!this.FASE.equals(obj.FASE)) return false;
      
      if (CONDACC == null) {if (obj.CONDACC != null) return false;}
      else if (!this.CONDACC.equals(obj.CONDACC)) return false;

      if (MENSAJEOK == null) {if (obj.MENSAJEOK != null) return false;}
      else if (!this.MENSAJEOK.equals(obj.MENSAJEOK)) return false;

      if (MENSAJENOOK == null) {if (obj.MENSAJENOOK != null) return false;}
      else if (!this.MENSAJENOOK.equals(obj.MENSAJENOOK)) return false;

      if (OBLIGATORIA == null) {if (obj.OBLIGATORIA!= null) return false;}
      else if (!this.OBLIGATORIA.equals(obj.OBLIGATORIA)) return false;

      if (VALIDA == null) {if (obj.VALIDA!= null) return false;}
      else if (!this.VALIDA.equals(obj.VALIDA)) return false;

      if (MOSTRARMSJ == null) {if (obj.MOSTRARMSJ!= null) return false;}
      else if (!this.MOSTRARMSJ.equals(obj.MOSTRARMSJ)) return false;

      if (COMPROBAR == null) {if (obj.COMPROBAR!= null) return false;}
      else if (!this.COMPROBAR.equals(obj.COMPROBAR)) return false;

      if (TEXTO == null) {if (obj.TEXTO!= null) return false;}
      else if (!this.TEXTO.equals(obj.TEXTO)) return false;

      // Reached only when all eleven fields match, so records with equal keys but different
      // messages or flags are not equal.
      return true;
    }
    return false;
  }

  /**
   * Indica si dos objetos son iguales o no.
   * @param obj the reference object with which to compare.
   * @return <code>true</code> si los objetos son iguales, si son diferentes el devuelve false.
   * @see #equals(Object)
   */
  public boolean equals(TrCondAccionDocumentoPermitido obj)
  {
    // The cast to Object sends the call to the general equals. Without it, overload resolution
    // would pick this method again and recurse until the stack overflows.
    return(equals((Object) obj));
  }
  
  /**
   * Obtiene indicador de si se debe comprobar la condicion o no.
   * 
   * @return indicador de si se debe comprobar la condicion o no
   */
  public String getCOMPROBAR()
  {
    return this.COMPROBAR;
  }
  
  /**
   * Obtiene el objeto que representa la condicion accion.
   * 
   * @return el objeto que representa la condicion accion.
   */
  public TrCondicionAccion getCONDACC() 
  {
    return this.CONDACC;
  }
  
  /**
   * Obtiene el objeto que representa a la definicion del procedimiento.
   * @return el objeto que representa al campo de clave definicion del proc.
   */
  public TrDefProcedimiento getDEFPROC()
  {
    return DEFPROC;
  }
  
  
  
  /**
   * Obtiene el objeto que representa a la fase del proc.
   * @return el objeto que representa al campo fase en el que se encuentra el proc.
   */
  public TrFase getFASE()
  {
    return FASE;
  }
  


  /**
   * Obtiene el mensaje de no ok.
   * 
   * @return el mensaje de no ok.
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
   * Obtiene indicador de si el documento es obligatorio o no.
   * 
   * @return indicador de si el documento es obligatorio o no.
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
   * Obtiene el objeto que representa logicamente al tipo de documento
   * 
   * @return el objeto que representa logicamente al tipo de documento
   *         de los datos correspondientes a una ocurrencia de este tipo
   */
  public TrTipoDocumento getTIPODOC()
  {
    return this.TIPODOC;
  }
  
  
  /**
   * Obtiene indicador de si el documento es valido o invalido.
   * 
   * @return indicador de si el documento es valido o invalido.
   */
  public String getVALIDA()
  {
    return this.VALIDA;
  }
  
  /**
   * Returns a hash code value for the object. This method is supported for the
   * benefit of hashtables such as those provided by <code>java.util.Hashtable</code>.
   * 
   * @return a hash code value for this object.
   */
  public int hashCode()
  {
    // Only CONDACC feeds the hash. Records that differ only in other fields therefore collide but
    // still compare unequal. Replacing CONDACC, or changing its key through setREFCONDACC, while
    // the object sits in a hashed collection can change its hash and strand the entry.
    return(CONDACC != null ? CONDACC.hashCode() : 0);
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
   * Establece el objeto que representa la condicion accion.
   * 
   * @param condacc el objeto que representa la condicion accion.
   */
  public void setCONDACC(TrCondicionAccion condacc)
  {
    this.CONDACC = condacc;
  }
  
  /**
   * Establece el objeto que establece la clave de definicion del proceso
   * @param defproc definicion del proceso.
   */
   public void setDEFPROC(TrDefProcedimiento defproc)
   {
     DEFPROC = defproc;
   }
  
  /**
   * Establece el objeto que establece la clave la fase del proceso
   * @param fase fase del proceso.
   */
   public void setFASE(TrFase fase) 
   {
     FASE = fase;
   }

  /**
   * Establece el mensaje de no ok.
   * 
   * @param mensajenook mensaje de no ok.
   */
  public void setMENSAJENOOK(String mensajenook)
  {
    this.MENSAJENOOK = mensajenook;
  }
  
  /**
   * Establece el mensaje de ok.
   * 
   * @param mensajeok mensaje de ok.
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
   * Establece indicador de si el documento es obligatorio o no.
   * 
   * @param obligatoria  indicador de si el documento es obligatorio o no.
   */
  public void setOBLIGATORIA(String obligatoria)
  {
    this.OBLIGATORIA = obligatoria;
  }
  
  /** Establece la clave de la condicion. */
  public void setREFCONDACC(TpoPK refcondacc) 
  {
    // An empty condition-action is created only to carry the key, and its other fields stay at
    // their defaults. If one is already set, its key is overwritten in place, which is also seen
    // by any other holder of that same instance.
    if (CONDACC == null) CONDACC = new TrCondicionAccion();
    CONDACC.setREFCONDACC(refcondacc);
  }
  
  /** Asigna la clave de definicion del procedimiento  */
  public void setREFDEFPROC(TpoPK refdefproc)
  {
    // This follows the same rule as setREFCONDACC: it creates the definition on demand, otherwise
    // it overwrites the key of the existing instance.
    if (DEFPROC == null) DEFPROC= new TrDefProcedimiento();
    DEFPROC.setREFDEFPROC(refdefproc);
  }
  
  /** Asigna la clave de fase  */
  public void setREFFASE(TpoPK reffase)
  {
    // The phase is created on demand, otherwise the existing phase's key is overwritten in place.
    if (FASE== null) FASE = new TrFase();
    FASE.setREFFASE(reffase);
  }
  
  /** 
   * Establece la clave del objeto tipo de documento
   * asociado a la clave del tipo del documento
   * */
  public void setREFTIPODOC(TpoPK reftipodoc)
  {
    // The document type is created on demand, otherwise the existing instance's key is overwritten
    // in place.
    if (TIPODOC == null) TIPODOC = new TrTipoDocumento();
    TIPODOC.setREFTIPODOC(reftipodoc);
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
   * Establece el objeto que representa logicamente al tipo de documento
   * 
   * @param tipodoc el objeto que representa logicamente al tipo de documento
   *                de los datos correspondientes a una ocurrencia de esta clase
   */
  public void setTIPODOC(TrTipoDocumento tipodoc)
  {
    this.TIPODOC = tipodoc;
  }
  
  
  /**
   * Establece indicador de si el documento es valido o invalido.
   * 
   * @param valida indicador de si el documento es valido o invalido.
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
     // Null fields print as "null". The order follows the field declarations, with " / " as the
     // separator.
     return TIPODOC+" / "+DEFPROC+" / "+FASE+" / "+CONDACC+" / "+MENSAJEOK+" / "+
           MENSAJENOOK+" / "+OBLIGATORIA+" / "+VALIDA+" / "+MOSTRARMSJ+" / "+
           COMPROBAR+" / "+TEXTO;
  }
}
