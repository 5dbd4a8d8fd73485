package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * Bean que mapea la tabla "TR_METAFASES".
 */

public class TrMetafase implements Serializable, Cloneable {

   /** Constante para el serializable de la clase. */
  private static final long serialVersionUID = -7796828350676035990L;

  /** Constante CAMPO_CREADO */
  public static final Campo CAMPO_CREADO = new CampoSimple("TR_METAFASES.CREADO", TipoCampo.TIPO_VARCHAR2);

  /** Constante CAMPO_FECHACREADO */
  public static final Campo CAMPO_FECHACREADO = new CampoSimple("TR_METAFASES.F_CREACION", TipoCampo.TIPO_DATE);

  /** Constante CAMPO_MODIFICADO */
  public static final Campo CAMPO_MODIFICADO = new CampoSimple("TR_METAFASES.MODIFICADO", TipoCampo.TIPO_VARCHAR2);

  /** Constante CAMPO_FECHAMODIFICA */
  public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("TR_METAFASES.F_MODIFICA", TipoCampo.TIPO_DATE);

  /** Constante CAMPO_REFMETAFASE */
  public static final Campo CAMPO_REFMETAFASE = new CampoSimple("TR_METAFASES.X_META", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_NOMBRE */
  public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_METAFASES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

  /** Constante CAMPO_DESCRIPCION */
  public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_METAFASES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);

  /** Constante CAMPO_ORDEN */
  public static final Campo CAMPO_ORDEN = new CampoSimple("TR_METAFASES.N_ORDEN", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_REFSTMA */
  public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_METAFASES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_INFORMAR */
  public static final Campo CAMPO_INFORMAR = new CampoSimple("TR_METAFASES.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
  
  /** Campo de la tabla que hace las veces de rownum */
  public final static CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;

  /** Campo de la tabla que hace las veces de rownum */
  public final static CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;
  
  /** Campos de auditoria */
  private TrAuditoria AUDITORIA;

   /** Atributo REFMETAFASE */
  private TpoPK REFMETAFASE = null;
   /** Atributo NOMBRE */
  private String NOMBRE = null;
   /** Atributo DESCRIPCION */
  private String DESCRIPCION = null;
   /** Atributo ORDEN */
  private Integer ORDEN = null;
   /** Atributo STMA */
  private TrSistema STMA = null;
   /** Atributo INFORMAR */
  private String INFORMAR = null;
  
  
  /**
   * Devuelve una copia del objeto.
   * @return una copia del objeto trMetafase especificado
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    // obj stays null if super.clone fails. The catch below only prints a message, so a caller gets
    // null back instead of the declared exception.
    Object obj = null;
    try { 
      // Object.clone copies every field by reference. The lines below replace the key, the system
      // and the audit data with their own clones, so the copy does not share those objects with
      // this instance. The String and Integer fields keep the same instances.
      obj = super.clone();
      if (this.REFMETAFASE != null) ((TrMetafase)obj).setREFMETAFASE((TpoPK) this.REFMETAFASE.clone());
      if (this.STMA != null) ((TrMetafase)obj).setSTMA((TrSistema) this.STMA.clone());
      
      if (this.AUDITORIA != null) ((TrMetafase)obj).setAUDITORIA((TrAuditoria)this.AUDITORIA.clone());
    }catch(CloneNotSupportedException ex) {
      System.out.println("No se pudo generar la copia del objeto");
    }
    return obj;
  }

  /**
   * Valida si el objeto especificado es igual al
   * mismo objeto.
   * @param o Objeto con el que se compara
   * @return true si los objetos son iguales
   */
  public boolean equals(Object o) {
    TrMetafase obj = null;
    // A null argument, or an object of any other class, fails instanceof and yields false without
    // reading any field.
    if (o instanceof TrMetafase) {
      obj = (TrMetafase)o;
      // Each field pair matches when both are null or when this side's equals returns true, and
      // the first mismatch returns false. Every field takes part, including STMA and AUDITORIA
      // through their own equals.
      if (this.REFMETAFASE == null) { 
	 if(obj.REFMETAFASE != null) { return false; }
     } else if (!this.REFMETAFASE.equals(obj.REFMETAFASE)) { return false; }
      if (this.NOMBRE == null) { 
	 if(obj.NOMBRE != null) { return false; }
     } else if (!this.NOMBRE.equals(obj.NOMBRE)) { return false; }
      if (this.DESCRIPCION == null) { 
	 if(obj.DESCRIPCION != null) { return false; }
     } else if (!this.DESCRIPCION.equals(obj.DESCRIPCION)) { return false; }
      if (this.ORDEN == null) { 
	 if(obj.ORDEN != null) { return false; }
     } else if (!this.ORDEN.equals(obj.ORDEN)) { return false; }
      if (this.STMA == null) { 
	 if(obj.STMA != null) { return false; }
     } else if (!this.STMA.equals(obj.STMA)) { return false; }
     if (this.INFORMAR == null) { 
     if(obj.INFORMAR != null) { return false; }
     } else if (!this.INFORMAR.equals(obj.INFORMAR)) { return false; }
  
      if (this.AUDITORIA == null) { 
	 if (obj.AUDITORIA != null) { return false; } 
      } else if (!this.AUDITORIA.equals(obj.AUDITORIA)) { return false; } 
      return true;
    }
    return false;        
  }

  /**
   * Valida si el objeto especificado es igual al
   * mismo objeto.
   * @param obj Objeto con el que se compara
   * @return true si los objetos son iguales
   */
  public boolean equals(ralreria.bd.trapi.tpo.TrMetafase obj) {
    // Calls bound at compile time to this TrMetafase overload get the same rules as
    // equals(Object).
    return this.equals((Object) obj) ;
  } 


  /** 
   * Devuelve el atributo AUDITORIA.
   * @return AUDITORIA
   */
  public TrAuditoria getAUDITORIA() {
    return this.AUDITORIA;
  }

  /** 
   * Devuelve el atributo DESCRIPCION.
   * @return DESCRIPCION
   */
  public String getDESCRIPCION() {
    return this.DESCRIPCION;
  }

  /** 
   * Devuelve el atributo INFORMAR.
   * @return INFORMAR
   */
  public String getINFORMAR() {
    return this.INFORMAR;
  }

  /** 
   * Devuelve el atributo NOMBRE.
   * @return NOMBRE
   */
  public String getNOMBRE() {
    return this.NOMBRE;
  }

  /** 
   * Devuelve el atributo ORDEN.
   * @return ORDEN
   */
  public Integer getORDEN() {
    return this.ORDEN;
  }

  /** 
   * Devuelve el atributo REFMETAFASE.
   * @return REFMETAFASE
   */
  public TpoPK getREFMETAFASE() {
    return this.REFMETAFASE;
  }

  /** 
   * Devuelve el atributo STMA.
   * @return STMA
   */
  public TrSistema getSTMA() {
    return this.STMA;
  }

  /**
   * Devuelve el hashCode del objeto.
   * @return int El hashCode del objeto
   */
  public int hashCode() {
    // Only the key feeds the hash. Objects that pass equals have equal keys, so their hashes match
    // while the key is set. Without a key, the identity hash from Object is used.
    return (this.REFMETAFASE != null) ? this.REFMETAFASE.hashCode() : super.hashCode();
  }

  /** 
   * Actualiza el atributo AUDITORIA.
   * @param AUDITORIA AUDITORIA
   */
  public void setAUDITORIA(TrAuditoria AUDITORIA) {
    this.AUDITORIA = AUDITORIA;
  }

  /** 
   * Actualiza el atributo DESCRIPCION.
   * @param DESCRIPCION DESCRIPCION
   */
  public void setDESCRIPCION(String DESCRIPCION) {
    this.DESCRIPCION = DESCRIPCION;
  }

  /** 
   * Actualiza el atributo INFORMAR.
   * @param INFORMAR INFORMAR
   */
  public void setINFORMAR(String INFORMAR) {
    this.INFORMAR = INFORMAR;
  }

  /** 
   * Actualiza el atributo NOMBRE.
   * @param NOMBRE NOMBRE
   */
  public void setNOMBRE(String NOMBRE) {
    this.NOMBRE = NOMBRE;
  }

  /** 
   * Actualiza el atributo ORDEN.
   * @param ORDEN ORDEN
   */
  public void setORDEN(Integer ORDEN) {
    this.ORDEN = ORDEN;
  }

  /** 
   * Actualiza el atributo REFMETAFASE.
   * @param REFMETAFASE REFMETAFASE
   */
  public void setREFMETAFASE(TpoPK REFMETAFASE) {
    this.REFMETAFASE = REFMETAFASE;
  }

  /** 
   * Actualiza el atributo REFSTMA.
   * @param REFSTMA REFSTMA
   */
  public void setREFSTMA(TpoPK REFSTMA) {
    // On first use this creates an empty TrSistema, so a key can be attached without a loaded
    // system. Its other fields keep whatever the no-argument constructor gives, and equals
    // compares them too. An existing STMA is reused, so its key changes for every holder of that
    // reference.
    if (this.STMA == null) this.STMA = new TrSistema();
  
    this.STMA.setREFSTMA(REFSTMA);
  }

  /** 
   * Actualiza el atributo STMA.
   * @param STMA STMA
   */
  public void setSTMA(TrSistema STMA) {
    // The reference is stored as given, not copied. Later changes to that TrSistema, including
    // through setREFSTMA, are seen by every object holding it.
    this.STMA = STMA;
  }

  /** 
   * Devuelve el objeto como String.
   * @return El objeto como String
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();

    // The audit data comes first, then the key and the other fields, joined by " / ". Null fields
    // print as "null", and STMA prints through its own toString.
    sb.append(this.AUDITORIA).append(" / ").append(this.REFMETAFASE).append(" / ").append(this.NOMBRE).append(" / ").append(this.DESCRIPCION).append(" / ").append(this.ORDEN).append(" / ").append(this.INFORMAR).append(" / ").append(this.STMA);
    return sb.toString();
  }

}
