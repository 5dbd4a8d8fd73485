package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean que mapea la tabla "TR_MODIFICACIONES_CADUCIDADES".
 */

public class TrModificacionCadExp implements Serializable, Cloneable {

   /** Constante para el serializable de la clase. */
  private static final long serialVersionUID = -9005718402248815816L;

  /** Constante CAMPO_REFMODIFCADEXP */
  public static final Campo CAMPO_REFMODIFCADEXP = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.X_MOCA", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_TIPO */
  public static final Campo CAMPO_TIPO = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.V_TIPO", TipoCampo.TIPO_VARCHAR2);

  /** Constante CAMPO_CODUSUARIO */
  public static final Campo CAMPO_CODUSUARIO = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.USUA_C_USUARIO", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_REFCADUCIDADEXP */
  public static final Campo CAMPO_REFCADUCIDADEXP = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.CAEX_X_CAEX", TipoCampo.TIPO_NUMBER);

  /** Constante CAMPO_FECHAINICIO */
  public static final Campo CAMPO_FECHAINICIO = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.F_INICIO", TipoCampo.TIPO_DATE);

  /** Constante CAMPO_FECHAFINAL */
  public static final Campo CAMPO_FECHAFINAL = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.F_FINAL", TipoCampo.TIPO_DATE);

  /** Constante CAMPO_UNIDAD */
  public static final Campo CAMPO_UNIDAD = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.V_UNIDAD", TipoCampo.TIPO_VARCHAR2);

  /** Constante CAMPO_UNIDADES */
  public static final Campo CAMPO_UNIDADES = new CampoSimple("TR_MODIFICACIONES_CADUCIDADES.N_UNIDADES", TipoCampo.TIPO_NUMBER);

   /** Atributo REFMODIFCADEXP */
  private TpoPK REFMODIFCADEXP = null;
   /** Atributo USUARIO */
  private TrUsuario USUARIO = null;
   /** Atributo CADUCIDADEXP */
  private TrCaducidadExp CADUCIDADEXP = null;
   /** Atributo TIPO */
  private String TIPO = null;
   /** Atributo FECHAINICIO */
  private Timestamp FECHAINICIO = null;
   /** Atributo FECHAFINAL */
  private Timestamp FECHAFINAL = null;
   /** Atributo UNIDAD */
  private String UNIDAD = null;
   /** Atributo NUMUNIDADES */
  private Integer NUMUNIDADES = null;
  
  
  /**
   * Devuelve una copia del objeto.
   * @return una copia del objeto trModificacionCadExp especificado
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    // obj stays null if super.clone fails. The catch below only prints a message, so a caller gets
    // null back instead of the declared exception.
    Object obj = null;
    try { 
      // Object.clone copies every field by reference. The lines below give the copy its own key,
      // TrUsuario and TrCaducidadExp. FECHAINICIO, FECHAFINAL and the other value fields keep the
      // same instances as this object.
      obj = super.clone();
      if (this.REFMODIFCADEXP != null) ((TrModificacionCadExp)obj).setREFMODIFCADEXP((TpoPK) this.REFMODIFCADEXP.clone());
      if (this.USUARIO != null) ((TrModificacionCadExp)obj).setUSUARIO((TrUsuario) this.USUARIO.clone());
      if (this.CADUCIDADEXP != null) ((TrModificacionCadExp)obj).setCADUCIDADEXP((TrCaducidadExp) this.CADUCIDADEXP.clone());
      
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
    TrModificacionCadExp obj = null;
    // A null argument, or an object of any other class, fails instanceof and yields false.
    if (o instanceof TrModificacionCadExp) {
      obj = (TrModificacionCadExp)o;
      // Each field pair matches when both are null or when this side's equals returns true.
      // USUARIO and CADUCIDADEXP are compared with their own equals, not just their keys.
      if (this.REFMODIFCADEXP == null) { 
	 if(obj.REFMODIFCADEXP != null) { return false; }
     } else if (!this.REFMODIFCADEXP.equals(obj.REFMODIFCADEXP)) { return false; }
      if (this.TIPO == null) { 
	 if(obj.TIPO != null) { return false; }
     } else if (!this.TIPO.equals(obj.TIPO)) { return false; }
      if (this.USUARIO == null) { 
	 if(obj.USUARIO != null) { return false; }
     } else if (!this.USUARIO.equals(obj.USUARIO)) { return false; }
      if (this.CADUCIDADEXP == null) { 
	 if(obj.CADUCIDADEXP != null) { return false; }
     } else if (!this.CADUCIDADEXP.equals(obj.CADUCIDADEXP)) { return false; }
      // Timestamp.equals also compares the nanosecond part, so two dates in the same second with
      // different nanos do not match.
      if (this.FECHAINICIO == null) { 
	 if(obj.FECHAINICIO != null) { return false; }
     } else if (!this.FECHAINICIO.equals(obj.FECHAINICIO)) { return false; }
      if (this.FECHAFINAL == null) { 
	 if(obj.FECHAFINAL != null) { return false; }
     } else if (!this.FECHAFINAL.equals(obj.FECHAFINAL)) { return false; }
      if (this.UNIDAD == null) { 
	 if(obj.UNIDAD != null) { return false; }
     } else if (!this.UNIDAD.equals(obj.UNIDAD)) { return false; }
      if (this.NUMUNIDADES == null) { 
	 if(obj.NUMUNIDADES != null) { return false; }
     } else if (!this.NUMUNIDADES.equals(obj.NUMUNIDADES)) { return false; }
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
  public boolean equals(ralreria.bd.trapi.tpo.TrModificacionCadExp obj) {
    // Calls bound at compile time to this TrModificacionCadExp overload get the same rules as
    // equals(Object).
    return this.equals((Object) obj) ;
  } 


  /** 
   * Devuelve el atributo CADUCIDADEXP.
   * @return CADUCIDADEXP
   */
  public TrCaducidadExp getCADUCIDADEXP() {
    return this.CADUCIDADEXP;
  }

  /** 
   * Devuelve el atributo FECHAFINAL.
   * @return FECHAFINAL
   */
  public Timestamp getFECHAFINAL() {
    return this.FECHAFINAL;
  }

  /** 
   * Devuelve el atributo FECHAINICIO.
   * @return FECHAINICIO
   */
  public Timestamp getFECHAINICIO() {
    return this.FECHAINICIO;
  }

  /** 
   * Devuelve el atributo NUMUNIDADES.
   * @return NUMUNIDADES
   */
  public Integer getNUMUNIDADES() {
    return this.NUMUNIDADES;
  }

  /** 
   * Devuelve el atributo REFMODIFCADEXP.
   * @return REFMODIFCADEXP
   */
  public TpoPK getREFMODIFCADEXP() {
    return this.REFMODIFCADEXP;
  }

  /** 
   * Devuelve el atributo TIPO.
   * @return TIPO
   */
  public String getTIPO() {
    return this.TIPO;
  }

  /** 
   * Devuelve el atributo UNIDAD.
   * @return UNIDAD
   */
  public String getUNIDAD() {
    return this.UNIDAD;
  }

  /** 
   * Devuelve el atributo USUARIO.
   * @return USUARIO
   */
  public TrUsuario getUSUARIO() {
    return this.USUARIO;
  }

  /**
   * Devuelve el hashCode del objeto.
   * @return int El hashCode del objeto
   */
  public int hashCode() {
    // Only REFMODIFCADEXP feeds the hash. Objects that pass equals share that key and so share the
    // hash while it is set. Without it, the identity hash from Object is used.
    return (this.REFMODIFCADEXP != null) ? this.REFMODIFCADEXP.hashCode() : super.hashCode();
  }

  /** 
   * Actualiza el atributo CADUCIDADEXP.
   * @param CADUCIDADEXP CADUCIDADEXP
   */
  public void setCADUCIDADEXP(TrCaducidadExp CADUCIDADEXP) {
    this.CADUCIDADEXP = CADUCIDADEXP;
  }

  /** 
   * Actualiza el atributo CODUSUARIO.
   * @param CODUSUARIO CODUSUARIO
   */
  public void setCODUSUARIO(String CODUSUARIO) {
    // On first use this creates an empty TrUsuario that holds only the user code. An existing
    // USUARIO is reused, so the new code is seen by every holder of that reference.
    if (this.USUARIO == null) this.USUARIO = new TrUsuario();
  
    this.USUARIO.setCODUSUARIO(CODUSUARIO);
  }

  /** 
   * Actualiza el atributo FECHAFINAL.
   * @param FECHAFINAL FECHAFINAL
   */
  public void setFECHAFINAL(Timestamp FECHAFINAL) {
    this.FECHAFINAL = FECHAFINAL;
  }

  /** 
   * Actualiza el atributo FECHAINICIO.
   * @param FECHAINICIO FECHAINICIO
   */
  public void setFECHAINICIO(Timestamp FECHAINICIO) {
    this.FECHAINICIO = FECHAINICIO;
  }

  /** 
   * Actualiza el atributo NUMUNIDADES.
   * @param NUMUNIDADES NUMUNIDADES
   */
  public void setNUMUNIDADES(Integer NUMUNIDADES) {
    this.NUMUNIDADES = NUMUNIDADES;
  }

  /** 
   * Actualiza el atributo REFCADUCIDADEXP.
   * @param REFCADUCIDADEXP REFCADUCIDADEXP
   */
  public void setREFCADUCIDADEXP(TpoPK REFCADUCIDADEXP) {
    // On first use this creates an empty TrCaducidadExp that holds only the given key. An existing
    // CADUCIDADEXP is changed in place, so a shared instance changes for every holder.
    if (this.CADUCIDADEXP == null) this.CADUCIDADEXP = new TrCaducidadExp();
  
    this.CADUCIDADEXP.setREFCADUCIDADEXP(REFCADUCIDADEXP);
  }

  /** 
   * Actualiza el atributo REFMODIFCADEXP.
   * @param REFMODIFCADEXP REFMODIFCADEXP
   */
  public void setREFMODIFCADEXP(TpoPK REFMODIFCADEXP) {
    this.REFMODIFCADEXP = REFMODIFCADEXP;
  }

  /** 
   * Actualiza el atributo TIPO.
   * @param TIPO TIPO
   */
  public void setTIPO(String TIPO) {
    this.TIPO = TIPO;
  }

  /** 
   * Actualiza el atributo UNIDAD.
   * @param UNIDAD UNIDAD
   */
  public void setUNIDAD(String UNIDAD) {
    this.UNIDAD = UNIDAD;
  }

  /** 
   * Actualiza el atributo USUARIO.
   * @param USUARIO USUARIO
   */
  public void setUSUARIO(TrUsuario USUARIO) {
    // The reference is stored as given, not copied. Later calls to setCODUSUARIO change this same
    // TrUsuario.
    this.USUARIO = USUARIO;
  }

  /** 
   * Devuelve el objeto como String.
   * @return El objeto como String
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();

    // The fields are joined by " / " in a fixed order, which differs from the order equals uses.
    // Null fields print as "null", and the user and expiry objects print through their own
    // toString.
    sb.append(this.REFMODIFCADEXP).append(" / ").append(this.USUARIO).append(" / ").append(this.CADUCIDADEXP).append(" / ").append(this.TIPO).append(" / ").append(this.FECHAINICIO).append(" / ").append(this.FECHAFINAL).append(" / ").append(this.UNIDAD).append(" / ").append(this.NUMUNIDADES);
    return sb.toString();
  }

}
