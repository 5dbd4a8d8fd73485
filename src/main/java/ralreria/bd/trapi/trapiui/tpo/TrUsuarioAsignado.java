/*
 * Holds one row that assigns a user to a case file. Static Campo constants name the qualified
 * columns of TR_USUARIOS_ASIGNADOS, GN_USUARIOS and TR_EXPEDIENTES that such a row can be read
 * from. Instance fields hold the assignment keys, its type, its start and end timestamps and its
 * reason, plus the nested TrUsuario and TrExpediente objects. clone copies the key and nested
 * objects so that a copy can be changed on its own. equals compares every field except
 * REFUSUASIGNADO, and hashCode derives from USUARIO.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrUsuarioAsignado implements Serializable, Cloneable {

  private static final long serialVersionUID = -5331826213427776321L;

  /**
   * Each Campo pairs a TABLE.COLUMN expression with its column type. The constants mix three
   * tables, so one joined row can fill the assignment, the assigned user and the case file it
   * belongs to.
   */
  public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("TR_USUARIOS_ASIGNADOS.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_USUARIO = new CampoSimple("TR_USUARIOS_ASIGNADOS.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_TIPO = new CampoSimple("TR_USUARIOS_ASIGNADOS.V_TIPO", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_FECHAALTA = new CampoSimple("TR_USUARIOS_ASIGNADOS.F_ALTA", TipoCampo.TIPO_DATE);
  public static final Campo CAMPO_FECHABAJA = new CampoSimple("TR_USUARIOS_ASIGNADOS.F_BAJA", TipoCampo.TIPO_DATE);
  public static final Campo CAMPO_RAZONASIGNACION = new CampoSimple("TR_USUARIOS_ASIGNADOS.T_RAZON_ASIGNA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_TIPOIDENT = new CampoSimple("GN_USUARIOS.V_TIPO_IDENT", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_IDENTIFICADOR = new CampoSimple("GN_USUARIOS.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_NOMBRE = new CampoSimple("GN_USUARIOS.T_NOMBRE", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_APELLIDO1 = new CampoSimple("GN_USUARIOS.T_APELLIDO1", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_APELLIDO2 = new CampoSimple("GN_USUARIOS.T_APELLIDO2", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_SEXO = new CampoSimple("GN_USUARIOS.V_SEXO", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_EMAIL = new CampoSimple("GN_USUARIOS.T_EMAIL", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_FECHAALTAUSUARIO = new CampoSimple("GN_USUARIOS.F_ALTA", TipoCampo.TIPO_DATE);
  public static final Campo CAMPO_FECHABAJAUSUARIO = new CampoSimple("GN_USUARIOS.F_BAJA", TipoCampo.TIPO_DATE);
  public static final Campo CAMPO_ANAGRAMAFISCAL = new CampoSimple("GN_USUARIOS.C_ANAGRAMA_FISCAL", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_CLAVE = new CampoSimple("GN_USUARIOS.T_CLAVE", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_FECHACLAVE = new CampoSimple("GN_USUARIOS.F_CLAVE", TipoCampo.TIPO_DATE);
  public static final Campo CAMPO_INFORMADO = new CampoSimple("TR_EXPEDIENTES.L_INFORMADO", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_NUMEXP = new CampoSimple("TR_EXPEDIENTES.T_NUM_EXP", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_TITULOEXP = new CampoSimple("TR_EXPEDIENTES.T_TITULO_EXP", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("TR_EXPEDIENTES.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_REFORGANISMO = new CampoSimple("TR_EXPEDIENTES.UORG_X_UORG", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFORGENVIA = new CampoSimple("TR_EXPEDIENTES.UORG_X_UORG_ENVIA", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_URLWANDA = new CampoSimple("TR_EXPEDIENTES.T_URL_WANDA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_PROPIETARIOEXP = new CampoSimple("TR_EXPEDIENTES.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
  /**
   * This is a SQL expression, not a plain column. It yields 'N' when B_OTROS_DATOS is NULL and 'S'
   * otherwise, so the column's content never travels, only whether it exists.
   */
  public static final Campo CAMPO_OTROSDATOS = new CampoSimple("CASE WHEN TR_EXPEDIENTES.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_FECHAARCHIVO = new CampoSimple("TR_EXPEDIENTES.F_ARCHIVO", TipoCampo.TIPO_DATE);
  public static final Campo CAMPO_REFCOMPONENTE = new CampoSimple("TR_EXPEDIENTES.COMP_X_COMP", TipoCampo.TIPO_NUMBER);
  /**
   * This is the assignment row's own key (X_USAS), which matches the REFUSUASIGNADO field.
   * EXPE_X_EXPE above is only the reference to the case file.
   */
  public static final Campo CAMPO_REFUSUASIGNADO = new CampoSimple("TR_USUARIOS_ASIGNADOS.X_USAS", TipoCampo.TIPO_NUMBER);
  
  private TpoPK REFEXPEDIENTE = null;
  private TrUsuario USUARIO = null;
  private String TIPO = null;
  private Timestamp FECHAALTA = null;
  private Timestamp FECHABAJA = null;
  private String RAZONASIGNACION = null;  
  
  /**
   * These two fields have no explicit initialiser but still start as null, like the fields above
   * them. REFUSUASIGNADO is left out of equals, so two rows with different keys but the same
   * content compare equal.
   */
  private TrExpediente EXPEDIENTE;   
  private TpoPK REFUSUASIGNADO; 

  /**
   * super.clone makes a field-by-field shallow copy, and the lines after it replace the mutable
   * references with their own clones. TIPO and RAZONASIGNACION are immutable Strings and can stay
   * shared. The two Timestamp fields are still the same objects in both instances.
   */
  public Object clone() throws CloneNotSupportedException {
    Object obj = null;
    try {
      obj = super.clone();
      // Each nested clone is guarded by a null check, because a field that was never set stays
      // null in the copy instead of causing a NullPointerException.
      if (this.REFEXPEDIENTE != null) { ((TrUsuarioAsignado) obj).setREFEXPEDIENTE((TpoPK) REFEXPEDIENTE.clone()); }
      if (this.USUARIO != null) { ((TrUsuarioAsignado) obj).setUSUARIO((TrUsuario) USUARIO.clone()); }
      if (this.EXPEDIENTE != null) { ((TrUsuarioAsignado) obj).setEXPEDIENTE((TrExpediente) EXPEDIENTE.clone()); }
      if (this.REFUSUASIGNADO != null) { ((TrUsuarioAsignado) obj).setREFUSUASIGNADO((TpoPK) REFUSUASIGNADO.clone()); }
    } catch (CloneNotSupportedException ex) {
      // If super.clone throws, obj is still null and null is returned. If a nested clone throws,
      // the copy is returned with the fields cloned so far replaced and the rest shared with the
      // original.
      System.out.println("No se pudo generar la copia del objeto");
    }
    return obj;
  }

  /**
   * Each field is compared null-safely: two nulls match, one null fails, and otherwise the field's
   * own equals decides. The first mismatch returns false at once. An argument of another type, or
   * null, fails the instanceof test and gives false.
   */
  public boolean equals(Object o) {
    TrUsuarioAsignado obj = null;
    if (o instanceof TrUsuarioAsignado) {
      obj = (TrUsuarioAsignado) o;
      if (this.REFEXPEDIENTE == null) { if (obj.REFEXPEDIENTE != null) { return false; } }
      else if (!this.REFEXPEDIENTE.equals(obj.REFEXPEDIENTE)) { return false; }
      if (this.USUARIO == null) { if (obj.USUARIO != null) { return false; } }
      else if (!this.USUARIO.equals((Object) obj.USUARIO)) { return false; }
      if (this.TIPO == null) { if (obj.TIPO != null) { return false; } }
      else if (!this.TIPO.equals(obj.TIPO)) { return false; }
      if (this.FECHAALTA == null) { if (obj.FECHAALTA != null) { return false; } }
      else if (!this.FECHAALTA.equals(obj.FECHAALTA)) { return false; }
      if (this.FECHABAJA == null) { if (obj.FECHABAJA != null) { return false; } }
      else if (!this.FECHABAJA.equals(obj.FECHABAJA)) { return false; }
      if (this.RAZONASIGNACION == null) { if (obj.RAZONASIGNACION != null) { return false; } }
      else if (!this.RAZONASIGNACION.equals(obj.RAZONASIGNACION)) { return false; }
      if (this.EXPEDIENTE == null) { if (obj.EXPEDIENTE != null) { return false; } }
      else if (!this.EXPEDIENTE.equals((Object) obj.EXPEDIENTE)) { return false; }
      return true;
    } else {
      return false;
    }
  }

  /**
   * This overload is picked at compile time when the argument's static type is TrUsuarioAsignado.
   * It delegates to equals(Object), so both paths give the same answer.
   */
  public boolean equals(TrUsuarioAsignado obj) { return this.equals((Object) obj); }
  public TrExpediente getEXPEDIENTE() { return EXPEDIENTE; }
  public Timestamp getFECHAALTA() { return FECHAALTA; }
  public Timestamp getFECHABAJA() { return FECHABAJA; }
  public String getRAZONASIGNACION() { return RAZONASIGNACION; }
  public TpoPK getREFEXPEDIENTE() { return REFEXPEDIENTE; }  
  public TpoPK getREFUSUASIGNADO() { return REFUSUASIGNADO; }
  public String getTIPO() { return TIPO; }
  public TrUsuario getUSUARIO() { return USUARIO; }

  /**
   * The hash comes from USUARIO alone, which equals also compares, so assignments of different
   * users usually land in different buckets.
   */
  public int hashCode() {
    return this.USUARIO != null ? this.USUARIO.hashCode() : super.hashCode();
  }

  /**
   * This creates an empty TrUsuario on first use, so a bare user code can be set before the full
   * user is loaded. If setUSUARIO was called earlier, this changes the code on the caller's
   * TrUsuario object itself.
   */
  public void setCODUSUARIO(String codusuario) {
    if (USUARIO == null) { USUARIO = new TrUsuario(); }
    USUARIO.setCODUSUARIO(codusuario);
  }

  public void setEXPEDIENTE(TrExpediente expediente) { EXPEDIENTE = expediente; }
  public void setFECHAALTA(Timestamp fechaalta) { FECHAALTA = fechaalta; }
  public void setFECHABAJA(Timestamp fechabaja) { FECHABAJA = fechabaja; }
  public void setRAZONASIGNACION(String razonasignacion) { RAZONASIGNACION = razonasignacion; }
  public void setREFEXPEDIENTE(TpoPK refexpediente) { REFEXPEDIENTE = refexpediente; }  
  public void setREFUSUASIGNADO(TpoPK refusuasignado) { REFUSUASIGNADO = refusuasignado; }
  public void setTIPO(String tipo) { TIPO = tipo; }
  public void setUSUARIO(TrUsuario usuario) { USUARIO = usuario; }

  /**
   * String concatenation prints any unset field as "null", so every one of the eight slots
   * separated by " / " is always present.
   */
  public String toString() {
    return REFUSUASIGNADO+" / "+
           REFEXPEDIENTE+" / "+
           USUARIO+" / "+
           TIPO+" / "+
           FECHAALTA+" / "+
           FECHABAJA+" / "+
           RAZONASIGNACION+" / "+
           EXPEDIENTE;
  }
}
