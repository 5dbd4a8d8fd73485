/*
 * Links a user to a user profile. It pairs a TrPerfilUsuario with a TrUsuario and declares the
 * qualified columns from TR_USUARIOS_X_PERFILES_USUARIO, GN_USUARIOS, GN_SISTEMAS and
 * TR_PERFILES_USUARIOS that describe such a link. clone deep-copies both nested objects, and
 * equals compares both null-safely. setCODUSUARIO and setREFPERFILUSU create empty nested objects
 * on demand, so a link can be built from its two keys alone.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrUsuarioPerfilUsuario implements Serializable, Cloneable {

  private static final long serialVersionUID = -155315564328445814L;

  /**
   * These two columns are the link table's own columns, its profile key and its user code. The
   * GN_SISTEMAS columns further down add the system the profile belongs to, including its several
   * COMP_X_COMP_* component references.
   */
  public static final Campo CAMPO_REFPERFILUSU = new CampoSimple("TR_USUARIOS_X_PERFILES_USUARIO.PEUS_X_PEUS", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_USUARIO = new CampoSimple("TR_USUARIOS_X_PERFILES_USUARIO.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_TIPOIDENTUSU = new CampoSimple("GN_USUARIOS.V_TIPO_IDENT", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_IDENTIFICADORUSU = new CampoSimple("GN_USUARIOS.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_NOMBREUSU = new CampoSimple("GN_USUARIOS.T_NOMBRE", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_APELLIDO1USU = new CampoSimple("GN_USUARIOS.T_APELLIDO1", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_APELLIDO2USU = new CampoSimple("GN_USUARIOS.T_APELLIDO2", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_SEXOUSU = new CampoSimple("GN_USUARIOS.V_SEXO", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_EMAILUSU = new CampoSimple("GN_USUARIOS.T_EMAIL", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_CLAVEUSU = new CampoSimple("GN_USUARIOS.T_CLAVE", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_FECHACLAVE = new CampoSimple("GN_USUARIOS.F_CLAVE", TipoCampo.TIPO_DATE);
  public static final Campo CAMPO_FECHAALTAUSU = new CampoSimple("GN_USUARIOS.F_ALTA", TipoCampo.TIPO_DATE);
  public static final Campo CAMPO_FECHABAJAUSU = new CampoSimple("GN_USUARIOS.F_BAJA", TipoCampo.TIPO_DATE);
  public static final Campo CAMPO_ANAGRAMAFISCALUSU = new CampoSimple("GN_USUARIOS.C_ANAGRAMA_FISCAL", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_REFSTMA = new CampoSimple("GN_SISTEMAS.X_STMA", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_CODSTMA = new CampoSimple("GN_SISTEMAS.C_SISTEMA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_DESCSTMA = new CampoSimple("GN_SISTEMAS.D_SISTEMA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_CONEXIONBUS = new CampoSimple("GN_SISTEMAS.V_CONEX_BUS", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_REFCOMPINF = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_INF", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFCOMPAVI = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_AVI", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFCOMPGUAR = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_GUAR", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFCOMPARCH = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_ARCH", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFCOMPREG = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_REG", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFCOMPFIRMA = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_FIRMA", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFCOMPNOTI = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_NOTI", TipoCampo.TIPO_NUMBER);
  /**
   * The profile's name and description come from TR_PERFILES_USUARIOS, so these two columns need
   * that table in the query.
   */
  public static final Campo CAMPO_NOMBREPERFIL = new CampoSimple("TR_PERFILES_USUARIOS.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_DESCPERFIL = new CampoSimple("TR_PERFILES_USUARIOS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);

  private TrPerfilUsuario PERFILUSU = null;
  private TrUsuario USUARIO = null;

  /**
   * Both nested objects are mutable and are replaced by their own clones. Changing the profile or
   * user of the copy therefore leaves the original untouched.
   */
  public Object clone() throws CloneNotSupportedException {
    Object obj = null;
    try {
      obj = super.clone();
      if (this.PERFILUSU != null) {
        ((TrUsuarioPerfilUsuario) obj).setPERFILUSU((TrPerfilUsuario) PERFILUSU.clone());
      }
      if (this.USUARIO != null) {
        ((TrUsuarioPerfilUsuario) obj).setUSUARIO((TrUsuario) USUARIO.clone());
      }
    } catch (CloneNotSupportedException ex) {
      // If super.clone fails, null is returned. If one of the nested clones fails, the copy keeps
      // whatever references were not yet replaced.
      System.out.println("No se pudo generar la copia del objeto");
    }
    return obj;
  }

  /**
   * The profile and the user must both match. Two nulls count as equal, and a non-null field is
   * compared with its own equals.
   */
  public boolean equals(Object o) {
    TrUsuarioPerfilUsuario obj = null;
    if (o instanceof TrUsuarioPerfilUsuario) {
      obj = (TrUsuarioPerfilUsuario) o;
      if (this.PERFILUSU == null) {
        if (obj.PERFILUSU != null) {
          return false;
        }
      } else if (!this.PERFILUSU.equals((Object) obj.PERFILUSU)) {
        return false;
      }
      if (this.USUARIO == null) {
        if (obj.USUARIO != null) {
          return false;
        }
      } else if (!this.USUARIO.equals((Object) obj.USUARIO)) {
        return false;
      }
      return true;
    } else {
      return false;
    }

  }

  /**
   * Delegates to the Object overload, so a call on an argument whose static type is
   * TrUsuarioPerfilUsuario gives the same result.
   */
  public boolean equals(TrUsuarioPerfilUsuario obj) {
    return this.equals((Object) obj);
  }

  public TrPerfilUsuario getPERFILUSU() {
    return PERFILUSU;
  }

  public TrUsuario getUSUARIO() {
    return USUARIO;
  }

  /**
   * Hashes on USUARIO alone, which equals also compares.
   */
  public int hashCode() {
    return this.USUARIO != null ? this.USUARIO.hashCode() : 0;
  }

  /**
   * On first use this creates an empty TrUsuario holding only the code. When a TrUsuario was
   * passed in earlier through setUSUARIO, this writes into that same shared object.
   */
  public void setCODUSUARIO(String codusuario) {
    if (USUARIO == null)
      USUARIO = new TrUsuario();
    USUARIO.setCODUSUARIO(codusuario);
  }

  public void setPERFILUSU(TrPerfilUsuario perfilusu) {
    PERFILUSU = perfilusu;
  }

  /**
   * Like setCODUSUARIO, this creates a TrPerfilUsuario on demand and sets only its key. A later
   * setPERFILUSU call replaces that object, and the key is lost with it.
   */
  public void setREFPERFILUSU(TpoPK refperfilusu) {
    if (PERFILUSU == null)
      PERFILUSU = new TrPerfilUsuario();
    PERFILUSU.setREFPERFILUSU(refperfilusu);
  }

  public void setUSUARIO(TrUsuario usuario) {
    USUARIO = usuario;
  }

  /**
   * Prints the nested objects' own toString, or "null" for one that is unset.
   */
  public String toString() {
    return PERFILUSU + " / " + USUARIO;
  }
}
