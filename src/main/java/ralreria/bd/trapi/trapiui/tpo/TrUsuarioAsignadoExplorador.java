/*
 * Holds only a person's first name and two surnames as plain Strings. equals compares all three
 * null-safely and hashCode uses the first name. clone's shallow copy is enough here because
 * Strings are immutable.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

public class TrUsuarioAsignadoExplorador implements Serializable, Cloneable {

  private static final long serialVersionUID = -5331826213427776321L;
  
  private String NOMBRE = null;
  private String APELLIDO1 = null;
  private String APELLIDO2 = null;

  public Object clone() throws CloneNotSupportedException {
    Object obj = null;
    try {
      obj = super.clone();
    } catch (CloneNotSupportedException ex) {
      // super.clone can only throw here if Cloneable were removed from the class declaration. If
      // it does throw, null is returned.
      System.out.println("No se pudo generar la copia del objeto");
    }
    return obj;
  }

  public boolean equals(Object o) {
    TrUsuarioAsignadoExplorador obj = null;
    if (o instanceof TrUsuarioAsignadoExplorador) {
      obj = (TrUsuarioAsignadoExplorador) o;
      if (this.NOMBRE == null) { if (obj.NOMBRE != null) { return false; } }
      else if (!this.NOMBRE.equals(obj.NOMBRE)) { return false; }
      if (this.APELLIDO1 == null) { if (obj.APELLIDO1 != null) { return false; } }
      else if (!this.APELLIDO1.equals(obj.APELLIDO1)) { return false; }
      if (this.APELLIDO2 == null) { if (obj.APELLIDO2 != null) { return false; } }
      else if (!this.APELLIDO2.equals(obj.APELLIDO2)) { return false; }
      return true;
    } else {
      return false;
    }
  }

  public String getAPELLIDO1() { return APELLIDO1; }
  public String getAPELLIDO2() { return APELLIDO2; }
  public String getNOMBRE() { return NOMBRE; }

  /**
   * The hash uses NOMBRE only. Two people with the same first name but different surnames get the
   * same hash, while equals still tells them apart.
   */
  public int hashCode() {
    return this.NOMBRE != null ? this.NOMBRE.hashCode() : super.hashCode();
  }

  public void setAPELLIDO1(String aPELLIDO1) { APELLIDO1 = aPELLIDO1; }
  public void setAPELLIDO2(String aPELLIDO2) { APELLIDO2 = aPELLIDO2; }
  public void setNOMBRE(String nOMBRE) { NOMBRE = nOMBRE; }
  
  /**
   * For example, NOMBRE "Ana" with both surnames unset gives "Ana / null / null".
   */
  public String toString() {
    return NOMBRE+" / "+APELLIDO1+" / "+APELLIDO2;
  }
}
