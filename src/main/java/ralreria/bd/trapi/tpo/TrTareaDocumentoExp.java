package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Clase que refleja el contenido de la table TR_DOCUMENTOS_EXPEDIENTES asociado al TrDocumento<br>  
 * 
 */
public class TrTareaDocumentoExp implements Serializable, Cloneable {

  /**
   * SerialVersionUID para la serializacion.
   */
  private static final long serialVersionUID = 7460106720636695892L;

  /** Campo 'Referencia a tipo de documento'. */
  public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.TIDO_X_TIDO", TipoCampo.TIPO_NUMBER);

  /** Campo 'Referencia a expediente'. */
  public static final Campo CAMPO_REFEXP = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);

  /** Campo 'Referencia del documento en el expediente'. */
  public static final Campo CAMPO_REFDOCEXP = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.X_DOEX", TipoCampo.TIPO_NUMBER);

  /** Campo 'Etiqueta del tipo de documento'. */
  public static final Campo CAMPO_ETIQUETA = new CampoSimple("TR_TIPOS_DOCUMENTOS.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Nombre del tipo de documento'. */
  public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_TIPOS_DOCUMENTOS.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Descripcion del tipo de documento'. */
  public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TIPOS_DOCUMENTOS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Fecha del documento'. */
  public static final Campo CAMPO_FECHA = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.F_ALTA", TipoCampo.TIPO_DATE);

  /** Campo 'Presentado'. */
  public static final Campo CAMPO_PRESENTADO = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.L_PRESENTADO", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Documento correcto'. */
  public static final Campo CAMPO_CORRECTO = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.L_CORRECTO", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Fecha límite del documento'. */
  public static final Campo CAMPO_FECHALIMITE = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.F_LIMITE", TipoCampo.TIPO_DATE);

  /** Campo 'Estado del documento'. */
  public static final Campo CAMPO_ESTADO = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.V_ESTADO", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Observaciones del documento'. */
  public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Documento entrada/salida'. */
  public static final Campo CAMPO_ENTRADASALIDA = new CampoSimple("TR_TIPOS_DOCUMENTOS.V_ENT_SAL", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Documento generado'. */
  public static final Campo CAMPO_INCGEN = new CampoSimple("TR_TIPOS_DOCUMENTOS.V_INC_GEN", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Referencia explicita del expediente, proceso y documento a la tabla TR_EXPEDIENTES_X_FASES'. */
  public static final Campo CAMPO_REFEXPXFAS = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.EXEF_X_EXEF", TipoCampo.TIPO_NUMBER);

  /** Campo 'Usuario que da de alta el documento'. */
  public static final Campo CAMPO_USUARIO = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Referencia individual de version'. */
  public static final Campo CAMPO_VERSION = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.T_VERSION", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Informado si, no, no procede'. */
  public static final Campo CAMPO_INFORMADO = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.L_INFORMADO", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Reutilizable entre expedientes'. */
  public static final Campo CAMPO_REUTILIZABLE = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.L_REUTILIZABLE", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Firmado digitalmente'. */
  public static final Campo CAMPO_FIRMADIG = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.L_FIRMA_DIGI", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Fecha finalizacion del documento'. */
  public static final Campo CAMPO_FECHAFIN = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.F_FINALIZACION", TipoCampo.TIPO_DATE);

  /** Campo 'Fecha archivo del documento'. */
  public static final Campo CAMPO_FECHAARCHIVO = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.F_ARCHIVO", TipoCampo.TIPO_DATE);

  /** Campo 'Fecha caducidad del documento'. */
  public static final Campo CAMPO_FECHACADUCIDAD = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.F_CADUCIDAD", TipoCampo.TIPO_DATE);

  /** Campo 'Hash del documento'. */
  public static final Campo CAMPO_HASH = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.C_HASH", TipoCampo.TIPO_VARCHAR2);

  /** Campo 'Documento versionado'. */
  public static final Campo CAMPO_DOCEXPVERS = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.DOEX_X_DOEX", TipoCampo.TIPO_NUMBER);

  /**
   * Referencia del documento en el expediente.
   */
  private TpoPK REFDOCEXP = null;

  /**
   * Fecha del documento.
   */
  private java.sql.Timestamp FECHA = null;

  /**
   * Presentado.
   */
  private String PRESENTADO = null;

  /**
   * Documento correcto.
   */
  private String CORRECTO = null;

  /**
   * Fecha límite del documento.
   */
  private java.sql.Timestamp FECHALIMITE = null;

  /**
   * Estado del documento.
   */
  private String ESTADO = null;

  /**
   * Observaciones del documento.
   */
  private String OBSERVACIONES = null;

  /**
   * Referencia explicita del expediente, proceso y documento a la tabla TR_EXPEDIENTES_X_FASES.
   */
  private TpoPK REFEXPXFAS = null;

  /**
   * Usuario que da de alta el documento.
   */
  private String USUARIO = null;

  /**
   * Fecha de firma del documento.
   */
  private java.sql.Timestamp FECHAFIRMA = null;

  /**
   * Tipo del documento.
   */
  private TrTipoDocumento TIPODOC = null;

  /**
   * Fecha de finalizacion del documento.
   */
  private java.sql.Timestamp FECHAFIN;

  /**
   * Fecha de archivo del documento.
   */
  private java.sql.Timestamp FECHAARCHIVO;

  /**
   * Fecha caducidad del documento.
   */
  private java.sql.Timestamp FECHACADUCIDAD;

  /**
   * Informado: si, no, no procede.
   */
  private String INFORMADO;

  /**
   * Reutilizable entre expedientes.
   */
  private String REUTILIZABLE;

  /**
   * Firmado digitalmente.
   */
  private String FIRMADIG;

  /**
   * Hash del documento.
   */
  private String HASH;

  /**
   * Individual version value.
   */
  private String VERSION = null;

  /**
   * Referencia al documento versionado generado.
   */
  private TpoPK DOCEXPVERS;

  /**
   * Constructor por defecto.
   */
  public TrTareaDocumentoExp() {
    // These eight fields are declared without an initializer, so they are set to null explicitly
    // here; all other fields are initialized to null at their declaration. A new instance
    // therefore has every field null, and hashCode falls back to identity until REFDOCEXP is set.
    INFORMADO = null;
    REUTILIZABLE = null;
    FIRMADIG = null;
    FECHAFIN = null;
    FECHAARCHIVO = null;
    FECHACADUCIDAD = null;
    HASH = null;
    DOCEXPVERS = null;
  }

  /**
   * Crea una copia del objeto. Las referencias (TpoPK) y el tipo de documento tambien se clonan.
   * 
   * @return Object Clon del objeto, o null si no se pudo generar la copia.
   */
  public Object clone() throws CloneNotSupportedException {
    Object obj = null;
    try {
      // super.clone gives a shallow copy: Strings and Timestamps are shared with the original.
      // Only the three TpoPK references and TIPODOC are replaced by clones below, so changing one
      // of those on the copy does not touch the original. Mutating a shared Timestamp does affect
      // both objects.
      obj = super.clone();
      // Null references are left as the null that super.clone already copied; only non-null ones
      // are cloned.
      if (REFDOCEXP != null)
        ((TrTareaDocumentoExp) obj).setREFDOCEXP((TpoPK) REFDOCEXP.clone());
      if (REFEXPXFAS != null)
        ((TrTareaDocumentoExp) obj).setREFEXPXFAS((TpoPK) REFEXPXFAS.clone());
      if (TIPODOC != null)
        ((TrTareaDocumentoExp) obj).setTIPODOC((TrTipoDocumento) TIPODOC.clone());
      if (DOCEXPVERS != null)
        ((TrTareaDocumentoExp) obj).setDOCEXPVERS((TpoPK) DOCEXPVERS.clone());
      return obj;
    } catch (CloneNotSupportedException ex) {
      System.out.println("No se pudo generar la copia del objeto");
    }
    // Reached only after the catch; obj is null if super.clone itself failed.
    return obj;
  }

  /**
   * Compara un objeto con este para ver si representan el mismo registro de la base de datos.
   * 
   * @param o TrTareaDocumentoExp El objeto a comparar.
   * @return boolean cierto si los objetos representan el mismo elemento.
   */
  public boolean equals(Object o) {
    // Equality is field by field over every instance field, not only the key. Two rows with the
    // same REFDOCEXP but a different date, state or hash are not equal. Fields added later must be
    // added here too, or they are silently ignored in comparisons.
    TrTareaDocumentoExp obj = null;
    // A null argument fails instanceof and returns false here, so the casts below never see null.
    // A subclass instance can pass this test, so the relation is symmetric only if subclasses do
    // not override equals.
    if (o instanceof TrTareaDocumentoExp) {
      obj = (TrTareaDocumentoExp) o;
    } else {
      return false;
    }

    // Each block below treats two nulls as equal and a null against a non-null as different. The
    // non-null side delegates to the field type's own equals.
    if (this.REFDOCEXP == null) {
      if (obj.REFDOCEXP != null)
        return false;
    } else if (!this.REFDOCEXP.equals(obj.REFDOCEXP))
      return false;
    // Timestamp.equals also compares nanoseconds. Two dates that differ only below the millisecond
    // are therefore not equal.
    if (this.FECHA == null) {
      if (obj.FECHA != null)
        return false;
    } else if (!this.FECHA.equals(obj.FECHA))
      return false;
    if (this.PRESENTADO == null) {
      if (obj.PRESENTADO != null)
        return false;
    } else if (!this.PRESENTADO.equals(obj.PRESENTADO))
      return false;
    if (this.CORRECTO == null) {
      if (obj.CORRECTO != null)
        return false;
    } else if (!this.CORRECTO.equals(obj.CORRECTO))
      return false;
    if (this.FECHALIMITE == null) {
      if (obj.FECHALIMITE != null)
        return false;
    } else if (!this.FECHALIMITE.equals(obj.FECHALIMITE))
      return false;
    if (this.ESTADO == null) {
      if (obj.ESTADO != null)
        return false;
    } else if (!this.ESTADO.equals(obj.ESTADO))
      return false;
    if (this.OBSERVACIONES == null) {
      if (obj.OBSERVACIONES != null)
        return false;
    } else if (!this.OBSERVACIONES.equals(obj.OBSERVACIONES))
      return false;
    if (this.REFEXPXFAS == null) {
      if (obj.REFEXPXFAS != null)
        return false;
    } else if (!this.REFEXPXFAS.equals(obj.REFEXPXFAS))
      return false;
    if (this.USUARIO == null) {
      if (obj.USUARIO != null)
        return false;
    } else if (!this.USUARIO.equals(obj.USUARIO))
      return false;
    // FECHAFIRMA has no matching Campo constant, yet it still takes part in equality and in
    // toString.
    if (this.FECHAFIRMA == null) {
      if (obj.FECHAFIRMA != null)
        return false;
    } else if (!this.FECHAFIRMA.equals(obj.FECHAFIRMA))
      return false;
    // TIPODOC is compared with TrTipoDocumento's own equals, so equality here depends on how that
    // class defines it.
    if (this.TIPODOC == null) {
      if (obj.TIPODOC != null)
        return false;
    } else if (!this.TIPODOC.equals(obj.TIPODOC))
      return false;
    if (this.VERSION == null) {
      if (obj.VERSION != null)
        return false;
    } else if (!this.VERSION.equals(obj.VERSION))
      return false;
    if (this.INFORMADO == null) {
      if (obj.INFORMADO != null)
        return false;
    } else if (!this.INFORMADO.equals(obj.INFORMADO))
      return false;
    if (this.REUTILIZABLE == null) {
      if (obj.REUTILIZABLE != null)
        return false;
    } else if (!this.REUTILIZABLE.equals(obj.REUTILIZABLE))
      return false;
    if (this.FIRMADIG == null) {
      if (obj.FIRMADIG != null)
        return false;
    } else if (!this.FIRMADIG.equals(obj.FIRMADIG))
      return false;
    if (this.FECHAFIN == null) {
      if (obj.FECHAFIN != null)
        return false;
    } else if (!this.FECHAFIN.equals(obj.FECHAFIN))
      return false;
    if (this.FECHAARCHIVO == null) {
      if (obj.FECHAARCHIVO != null)
        return false;
    } else if (!this.FECHAARCHIVO.equals(obj.FECHAARCHIVO))
      return false;
    if (this.FECHACADUCIDAD == null) {
      if (obj.FECHACADUCIDAD != null)
        return false;
    } else if (!this.FECHACADUCIDAD.equals(obj.FECHACADUCIDAD))
      return false;
    if (this.HASH == null) {
      if (obj.HASH != null)
        return false;
    } else if (!this.HASH.equals(obj.HASH))
      return false;
    if (this.DOCEXPVERS == null) {
      if (obj.DOCEXPVERS != null)
        return false;
    } else if (!this.DOCEXPVERS.equals(obj.DOCEXPVERS))
      return false;
    return true;
  }

  /**
   * Compara un objeto con este para ver si representan el mismo registro de la base de datos.
   * 
   * @param other TrTareaDocumentoExp El objeto a comparar.
   * @return boolean cierto si los objetos representan el mismo elemento.
   */
  public boolean equals(TrTareaDocumentoExp other) {
    // This overload is chosen at compile time when the static type is TrTareaDocumentoExp. It
    // forwards to equals(Object) so both paths give the same result, including false for null.
    return equals((Object) other);
  }

  /**
   * Devuelve el valor del campo CORRECTO.
   * 
   * @return Campo CORRECTO.
   */
  public String getCORRECTO() {
    return this.CORRECTO;
  }

  /**
   * Devuelve el valor del campo DOCEXPVERS.
   * 
   * @return Campo DOCEXPVERS.
   */
  public TpoPK getDOCEXPVERS() {
    return this.DOCEXPVERS;
  }

  /**
   * Devuelve el valor del campo ESTADO.
   * 
   * @return Campo ESTADO.
   */
  public String getESTADO() {
    return this.ESTADO;
  }

  /**
   * Devuelve el valor del campo FECHA.
   * 
   * @return Campo FECHA.
   */
  public java.sql.Timestamp getFECHA() {
    return this.FECHA;
  }

  /**
   * Devuelve el valor del campo FECHAARCHIVO.
   * 
   * @return Campo FECHAARCHIVO.
   */
  public java.sql.Timestamp getFECHAARCHIVO() {
    return this.FECHAARCHIVO;
  }

  /**
   * Devuelve el valor del campo FECHACADUCIDAD.
   * 
   * @return Campo FECHACADUCIDAD.
   */
  public java.sql.Timestamp getFECHACADUCIDAD() {
    return this.FECHACADUCIDAD;
  }

  /**
   * Devuelve el valor del campo FECHAFIN.
   * 
   * @return Campo FECHAFIN.
   */
  public java.sql.Timestamp getFECHAFIN() {
    return this.FECHAFIN;
  }

  /**
   * Devuelve el valor del campo FECHAFIRMA.
   * 
   * @return Campo FECHAFIRMA.
   */
  public java.sql.Timestamp getFECHAFIRMA() {
    return this.FECHAFIRMA;
  }

  /**
   * Devuelve el valor del campo FECHALIMITE.
   * 
   * @return Campo FECHALIMITE.
   */
  public java.sql.Timestamp getFECHALIMITE() {
    return this.FECHALIMITE;
  }

  /**
   * Devuelve el valor del campo FIRMADIG.
   * 
   * @return Campo FIRMADIG.
   */
  public String getFIRMADIG() {
    return this.FIRMADIG;
  }

  /**
   * Devuelve el valor del campo HASH.
   * 
   * @return Campo HASH.
   */
  public String getHASH() {
    return this.HASH;
  }

  /**
   * Devuelve el valor del campo INFORMADO.
   * 
   * @return Campo INFORMADO.
   */
  public String getINFORMADO() {
    return this.INFORMADO;
  }

  /**
   * Devuelve el valor del campo OBSERVACIONES.
   * 
   * @return Campo OBSERVACIONES.
   */
  public String getOBSERVACIONES() {
    return this.OBSERVACIONES;
  }

  /**
   * Devuelve el valor del campo PRESENTADO.
   * 
   * @return Campo PRESENTADO.
   */
  public String getPRESENTADO() {
    return this.PRESENTADO;
  }

  /**
   * Devuelve el valor del campo REFDOCEXP.
   * 
   * @return Campo REFDOCEXP.
   */
  public TpoPK getREFDOCEXP() {
    return this.REFDOCEXP;
  }

  /**
   * Devuelve el valor del campo REFEXPXFAS.
   * 
   * @return Campo REFEXPXFAS.
   */
  public TpoPK getREFEXPXFAS() {
    return this.REFEXPXFAS;
  }

  /**
   * Devuelve el valor del campo REUTILIZABLE.
   * 
   * @return Campo REUTILIZABLE.
   */
  public String getREUTILIZABLE() {
    return this.REUTILIZABLE;
  }

  /**
   * Devuelve el valor del campo TIPODOC.
   * 
   * @return Campo TIPODOC.
   */
  public TrTipoDocumento getTIPODOC() {
    return this.TIPODOC;
  }

  /**
   * Devuelve el valor del campo USUARIO.
   * 
   * @return Campo USUARIO.
   */
  public String getUSUARIO() {
    return this.USUARIO;
  }

  /**
   * Devuelve el valor del campo VERSION.
   * 
   * @return Campo VERSION.
   */
  public String getVERSION() {
    return this.VERSION;
  }

  /**
   * Calcula el valor hash del objeto. Solo tiene en cuenta la clave primaria.
   * 
   * @return El valor hash del objeto.
   */
  public int hashCode() {
    // Hashing only REFDOCEXP fits equals, which also requires equal REFDOCEXP. With REFDOCEXP
    // null, however, the identity hash is used, so two equal objects whose key is null can give
    // different hashes and be missed in hash sets and maps. The hash also changes when
    // setREFDOCEXP is called, so an instance must not have its key changed while it sits in a
    // hashed collection.
    return (this.REFDOCEXP != null) ? this.REFDOCEXP.hashCode() : super.hashCode();
  }

  /**
   * Modifica el valor del campo CORRECTO.
   * 
   * @param valor Nuevo campo CORRECTO.
   */
  public void setCORRECTO(String valor) {
    this.CORRECTO = valor;
  }

  /**
   * Modifica el valor del campo DOCEXPVERS.
   * 
   * @param valor Nuevo campo DOCEXPVERS.
   */
  public void setDOCEXPVERS(TpoPK valor) {
    this.DOCEXPVERS = valor;
  }

  /**
   * Modifica el valor del campo ESTADO.
   * 
   * @param valor Nuevo campo ESTADO.
   */
  public void setESTADO(String valor) {
    this.ESTADO = valor;
  }

  /**
   * Modifica el valor del campo FECHA.
   * 
   * @param valor Nuevo campo FECHA.
   */
  public void setFECHA(java.sql.Timestamp valor) {
    this.FECHA = valor;
  }

  /**
   * Modifica el valor del campo FECHAARCHIVO.
   * 
   * @param valor Nuevo campo FECHAARCHIVO.
   */
  public void setFECHAARCHIVO(java.sql.Timestamp valor) {
    this.FECHAARCHIVO = valor;
  }

  /**
   * Modifica el valor del campo FECHACADUCIDAD.
   * 
   * @param valor Nuevo campo FECHACADUCIDAD.
   */
  public void setFECHACADUCIDAD(java.sql.Timestamp valor) {
    this.FECHACADUCIDAD = valor;
  }

  /**
   * Modifica el valor del campo FECHAFIN.
   * 
   * @param valor Nuevo campo FECHAFIN.
   */
  public void setFECHAFIN(java.sql.Timestamp valor) {
    this.FECHAFIN = valor;
  }

  /**
   * Modifica el valor del campo FECHAFIRMA.
   * 
   * @param valor Nuevo campo FECHAFIRMA.
   */
  public void setFECHAFIRMA(java.sql.Timestamp valor) {
    this.FECHAFIRMA = valor;
  }

  /**
   * Modifica el valor del campo FECHALIMITE.
   * 
   * @param valor Nuevo campo FECHALIMITE.
   */
  public void setFECHALIMITE(java.sql.Timestamp valor) {
    this.FECHALIMITE = valor;
  }

  /**
   * Modifica el valor del campo FIRMADIG.
   * 
   * @param valor Nuevo campo FIRMADIG.
   */
  public void setFIRMADIG(String valor) {
    this.FIRMADIG = valor;
  }

  /**
   * Modifica el valor del campo HASH.
   * 
   * @param valor Nuevo campo HASH.
   */
  public void setHASH(String valor) {
    this.HASH = valor;
  }

  /**
   * Modifica el valor del campo INFORMADO.
   * 
   * @param valor Nuevo campo INFORMADO.
   */
  public void setINFORMADO(String valor) {
    this.INFORMADO = valor;
  }

  /**
   * Modifica el valor del campo OBSERVACIONES.
   * 
   * @param valor Nuevo campo OBSERVACIONES.
   */
  public void setOBSERVACIONES(String valor) {
    this.OBSERVACIONES = valor;
  }

  /**
   * Modifica el valor del campo PRESENTADO.
   * 
   * @param valor Nuevo campo PRESENTADO.
   */
  public void setPRESENTADO(String valor) {
    this.PRESENTADO = valor;
  }

  /**
   * Modifica el valor del campo REFDOCEXP.
   * 
   * @param valor Nuevo campo REFDOCEXP.
   */
  public void setREFDOCEXP(TpoPK valor) {
    this.REFDOCEXP = valor;
  }

  /**
   * Modifica el valor del campo REFEXPXFAS.
   * 
   * @param valor Nuevo campo REFEXPXFAS.
   */
  public void setREFEXPXFAS(TpoPK valor) {
    this.REFEXPXFAS = valor;
  }

  /**
   * Modifica el valor del campo REUTILIZABLE.
   * 
   * @param valor Nuevo campo REUTILIZABLE.
   */
  public void setREUTILIZABLE(String valor) {
    this.REUTILIZABLE = valor;
  }

  /**
   * Modifica el valor del campo TIPODOC.
   * 
   * @param valor Nuevo campo TIPODOC.
   */
  public void setTIPODOC(TrTipoDocumento valor) {
    this.TIPODOC = valor;
  }

  /**
   * Modifica el valor del campo USUARIO.
   * 
   * @param valor Nuevo campo USUARIO.
   */
  public void setUSUARIO(String valor) {
    this.USUARIO = valor;
  }

  /**
   * Modifica el valor del campo VERSION.
   * 
   * @param valor Nuevo campo VERSION.
   */
  public void setVERSION(String valor) {
    this.VERSION = valor;
  }

  /**
   * Devuelve una cadena de texto correspondiente al elemento.
   * 
   * @return La cadena correspondiente al elemento.
   */
  public String toString() {
    // String concatenation turns null fields into the text "null" without failing. Fields are
    // joined with " / " in a fixed order that differs from the declaration order, and TIPODOC is
    // shown through its own toString.
    return (REFDOCEXP + " / " + FECHA + " / " + PRESENTADO + " / " + CORRECTO + " / " + FECHALIMITE + " / " + ESTADO + " / " + OBSERVACIONES + " / " + REFEXPXFAS
        + " / " + USUARIO + " / " + FECHAFIRMA + " / " + TIPODOC + " / " + VERSION + " / " + INFORMADO + " / " + REUTILIZABLE + " / " + FIRMADIG + " / " + FECHAFIN + " / "
        + FECHAARCHIVO + " / " + FECHACADUCIDAD + " / " + HASH + " / " + DOCEXPVERS);
  }

}
