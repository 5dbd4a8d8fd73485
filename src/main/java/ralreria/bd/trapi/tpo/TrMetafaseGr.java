package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean que mapea la tabla "TR_METAFASES_GR".
 */

public class TrMetafaseGr implements Serializable, Cloneable {

  /** Constante para el serialVersionUID*/
  private static final long serialVersionUID = 3747498950815724300L;

  /** Constante CAMPO_REFMETAFASEGR */
  public static final Campo CAMPO_REFMETAFASEGR = new CampoSimple("TR_METAFASES_GR.X_METG", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_XIZQ */
  public static final Campo CAMPO_XIZQ = new CampoSimple("TR_METAFASES_GR.N_XIZQ", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_YARR */
  public static final Campo CAMPO_YARR = new CampoSimple("TR_METAFASES_GR.N_YARR", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_ANCHO */
  public static final Campo CAMPO_ANCHO = new CampoSimple("TR_METAFASES_GR.N_ANCHO", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_ALTO */
  public static final Campo CAMPO_ALTO = new CampoSimple("TR_METAFASES_GR.N_ALTO", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_REFDEFPROCGR */
  public static final Campo CAMPO_REFDEFPROCGR = new CampoSimple("TR_METAFASES_GR.DDPG_X_DDPG", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_REFMETAFASE */
  public static final Campo CAMPO_REFMETAFASE = new CampoSimple("TR_METAFASES_GR.META_X_META", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_COLORFONDO */
  public static final Campo CAMPO_COLORFONDO = new CampoSimple("TR_METAFASES_GR.N_COLOR_FONDO", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_COLORTEXTO */
  public static final Campo CAMPO_COLORTEXTO = new CampoSimple("TR_METAFASES_GR.N_COLOR_TEXTO", TipoCampo.TIPO_NUMBER);

   /** Atributo REFMETAFASEGR */
  private TpoPK REFMETAFASEGR = null;
   /** Atributo XIZQ */
  private Integer XIZQ = null;
   /** Atributo YARR */
  private Integer YARR = null;
   /** Atributo ANCHO */
  private Integer ANCHO = null;
   /** Atributo ALTO */
  private Integer ALTO = null;
   /** Atributo DEFPROCGR */
  private TrDefProcedimientoGr DEFPROCGR = null;
   /** Atributo METAFASE */
  private TrMetafase METAFASE = null;
   /** Atributo COLORFONDO */
  private Long COLORFONDO = null;
   /** Atributo COLORTEXTO */
  private Long COLORTEXTO = null;
  
  
  /**
   * Devuelve una copia del objeto.
   * @return una copia del objeto trMetafaseGr especificado
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    // obj stays null if super.clone fails. The catch below only prints a message, so a caller gets
    // null back instead of the declared exception.
    Object obj = null;
    try { 
        // Object.clone copies every field by reference. The lines below give the copy its own key,
        // its own TrDefProcedimientoGr and its own TrMetafase. The Integer and Long fields keep
        // the same instances.
        obj = super.clone();
      if (this.REFMETAFASEGR != null) ((TrMetafaseGr)obj).setREFMETAFASEGR((TpoPK) this.REFMETAFASEGR.clone());
      if (this.DEFPROCGR != null) ((TrMetafaseGr)obj).setDEFPROCGR((TrDefProcedimientoGr) this.DEFPROCGR.clone());
      // TrMetafase.clone in turn clones its own key, system and audit data, so the whole chain is
      // copied. If that inner clone fails, it returns null and the cast passes null to
      // setMETAFASE.
      if (this.METAFASE != null) ((TrMetafaseGr)obj).setMETAFASE((TrMetafase) this.METAFASE.clone());
      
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
    TrMetafaseGr obj = null;
    // A null argument, or an object of any other class, fails instanceof and yields false.
    if (o instanceof TrMetafaseGr) {
      obj = (TrMetafaseGr)o;
      // Each field pair matches when both are null or when this side's equals returns true.
      // METAFASE is compared with TrMetafase.equals, which also checks its system and audit data,
      // not only its key.
      if (this.REFMETAFASEGR == null) { 
	 if(obj.REFMETAFASEGR != null) { return false; }
     } else if (!this.REFMETAFASEGR.equals(obj.REFMETAFASEGR)) { return false; }
      if (this.XIZQ == null) { 
	 if(obj.XIZQ != null) { return false; }
     } else if (!this.XIZQ.equals(obj.XIZQ)) { return false; }
      if (this.YARR == null) { 
	 if(obj.YARR != null) { return false; }
     } else if (!this.YARR.equals(obj.YARR)) { return false; }
      if (this.ANCHO == null) { 
	 if(obj.ANCHO != null) { return false; }
     } else if (!this.ANCHO.equals(obj.ANCHO)) { return false; }
      if (this.ALTO == null) { 
	 if(obj.ALTO != null) { return false; }
     } else if (!this.ALTO.equals(obj.ALTO)) { return false; }
      if (this.DEFPROCGR == null) { 
	 if(obj.DEFPROCGR != null) { return false; }
     } else if (!this.DEFPROCGR.equals(obj.DEFPROCGR)) { return false; }
      if (this.METAFASE == null) { 
	 if(obj.METAFASE != null) { return false; }
     } else if (!this.METAFASE.equals(obj.METAFASE)) { return false; }
      if (this.COLORFONDO == null) { 
	 if(obj.COLORFONDO != null) { return false; }
     } else if (!this.COLORFONDO.equals(obj.COLORFONDO)) { return false; }
      if (this.COLORTEXTO == null) { 
	 if(obj.COLORTEXTO != null) { return false; }
     } else if (!this.COLORTEXTO.equals(obj.COLORTEXTO)) { return false; }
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
  public boolean equals(ralreria.bd.trapi.tpo.TrMetafaseGr obj) {
    // Calls bound at compile time to this TrMetafaseGr overload get the same rules as
    // equals(Object).
    return this.equals((Object) obj) ;
  } 


  /** 
   * Devuelve el atributo ALTO.
   * @return ALTO
   */
  public Integer getALTO() {
    return this.ALTO;
  }

  /** 
   * Devuelve el atributo ANCHO.
   * @return ANCHO
   */
  public Integer getANCHO() {
    return this.ANCHO;
  }

  /** 
   * Devuelve el atributo COLORFONDO.
   * @return COLORFONDO
   */
  public Long getCOLORFONDO() {
    return this.COLORFONDO;
  }

  /** 
   * Devuelve el atributo COLORTEXTO.
   * @return COLORTEXTO
   */
  public Long getCOLORTEXTO() {
    return this.COLORTEXTO;
  }

  /** 
   * Devuelve el atributo DEFPROCGR.
   * @return DEFPROCGR
   */
  public TrDefProcedimientoGr getDEFPROCGR() {
    return this.DEFPROCGR;
  }

  /** 
   * Devuelve el atributo METAFASE.
   * @return METAFASE
   */
  public TrMetafase getMETAFASE() {
    return this.METAFASE;
  }

  /** 
   * Devuelve el atributo REFMETAFASEGR.
   * @return REFMETAFASEGR
   */
  public TpoPK getREFMETAFASEGR() {
    return this.REFMETAFASEGR;
  }

  /** 
   * Devuelve el atributo XIZQ.
   * @return XIZQ
   */
  public Integer getXIZQ() {
    return this.XIZQ;
  }

  /** 
   * Devuelve el atributo YARR.
   * @return YARR
   */
  public Integer getYARR() {
    return this.YARR;
  }

  /**
   * Devuelve el hashCode del objeto.
   * @return int El hashCode del objeto
   */
  public int hashCode() {
    // Only REFMETAFASEGR feeds the hash. Objects that pass equals share that key and so share the
    // hash while it is set. Without it, the identity hash from Object is used.
    return (this.REFMETAFASEGR != null) ? this.REFMETAFASEGR.hashCode() : super.hashCode();
  }

  /** 
   * Actualiza el atributo ALTO.
   * @param ALTO ALTO
   */
  public void setALTO(Integer ALTO) {
    this.ALTO = ALTO;
  }

  /** 
   * Actualiza el atributo ANCHO.
   * @param ANCHO ANCHO
   */
  public void setANCHO(Integer ANCHO) {
    this.ANCHO = ANCHO;
  }

  /** 
   * Actualiza el atributo COLORFONDO.
   * @param COLORFONDO COLORFONDO
   */
  public void setCOLORFONDO(Long COLORFONDO) {
    this.COLORFONDO = COLORFONDO;
  }

  /** 
   * Actualiza el atributo COLORTEXTO.
   * @param COLORTEXTO COLORTEXTO
   */
  public void setCOLORTEXTO(Long COLORTEXTO) {
    this.COLORTEXTO = COLORTEXTO;
  }

  /** 
   * Actualiza el atributo DEFPROCGR.
   * @param DEFPROCGR DEFPROCGR
   */
  public void setDEFPROCGR(TrDefProcedimientoGr DEFPROCGR) {
    this.DEFPROCGR = DEFPROCGR;
  }

  /** 
   * Actualiza el atributo METAFASE.
   * @param METAFASE METAFASE
   */
  public void setMETAFASE(TrMetafase METAFASE) {
    this.METAFASE = METAFASE;
  }

  /** 
   * Actualiza el atributo REFDEFPROCGR.
   * @param REFDEFPROCGR REFDEFPROCGR
   */
  public void setREFDEFPROCGR(TpoPK REFDEFPROCGR) {
    // On first use this creates an empty TrDefProcedimientoGr that holds only the given key. An
    // existing DEFPROCGR is reused, so the new key is seen by every holder of that reference.
    if (this.DEFPROCGR == null) this.DEFPROCGR = new TrDefProcedimientoGr();
  
    this.DEFPROCGR.setREFDEFPROCGR(REFDEFPROCGR);
  }

  /** 
   * Actualiza el atributo REFMETAFASE.
   * @param REFMETAFASE REFMETAFASE
   */
  public void setREFMETAFASE(TpoPK REFMETAFASE) {
    // This sets the key of the related TrMetafase, not this row's own key, which is REFMETAFASEGR.
    // A TrMetafase holding only that key is created on first use, and an existing one is modified
    // in place.
    if (this.METAFASE == null) this.METAFASE = new TrMetafase();
  
    this.METAFASE.setREFMETAFASE(REFMETAFASE);
  }

  /** 
   * Actualiza el atributo REFMETAFASEGR.
   * @param REFMETAFASEGR REFMETAFASEGR
   */
  public void setREFMETAFASEGR(TpoPK REFMETAFASEGR) {
    this.REFMETAFASEGR = REFMETAFASEGR;
  }

  /** 
   * Actualiza el atributo XIZQ.
   * @param XIZQ XIZQ
   */
  public void setXIZQ(Integer XIZQ) {
    this.XIZQ = XIZQ;
  }

  /** 
   * Actualiza el atributo YARR.
   * @param YARR YARR
   */
  public void setYARR(Integer YARR) {
    this.YARR = YARR;
  }

  /** 
   * Devuelve el objeto como String.
   * @return El objeto como String
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();

    // The related objects come last, each printed through its own toString. The nested TrMetafase
    // adds its audit data and system, and null fields print as "null".
    sb.append(this.REFMETAFASEGR).append(" / ").append(this.XIZQ).append(" / ").append(this.YARR).append(" / ").append(this.ANCHO).append(" / ").append(this.ALTO).append(" / ").append(this.COLORFONDO).append(" / ").append(this.COLORTEXTO).append(" / ").append(this.DEFPROCGR).append(" / ").append(this.METAFASE);
    return sb.toString();
  }

}
