/*
 * Holds a pair of Strings, a parameter name and its value. equals compares both null-safely,
 * hashCode comes from the name, and clone's shallow copy is a full copy because both fields are
 * immutable Strings.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

public class TrValorParametro implements Serializable, Cloneable {

  private static final long serialVersionUID = -1976009731105301742L;

  private String PARAMETRO = null;
  private String VALOR = null;

  public Object clone() throws CloneNotSupportedException {
    Object obj = null;
    try {
      obj = super.clone();
    } catch (CloneNotSupportedException ex) {
      System.out.println("No se pudo generar la copia del objeto");
    }
    return obj;
  }

  /**
   * Both PARAMETRO and VALOR must match. The same name with a different value, for example "X"/"1"
   * against "X"/"2", is not equal, although both give the same hash.
   */
  public boolean equals(Object o) {
    TrValorParametro obj = null;
    if (o instanceof TrValorParametro) {
      obj = (TrValorParametro) o;
      if (this.PARAMETRO == null) { if (obj.PARAMETRO != null) { return false; }
      } else if (!this.PARAMETRO.equals(obj.PARAMETRO)) { return false; }
      if (this.VALOR == null) { if (obj.VALOR != null) { return false; }
      } else if (!this.VALOR.equals(obj.VALOR)) { return false; }
      return true;
    } else {
      return false;
    }
  }

  public boolean equals(TrValorParametro obj) { return this.equals((Object) obj); }

  public String getPARAMETRO() { return PARAMETRO; }
  public String getVALOR() { return VALOR; }

  public int hashCode() {
    return this.PARAMETRO != null ? this.PARAMETRO.hashCode() : super.hashCode();
  }

  public void setPARAMETRO(String parametro) { PARAMETRO = parametro; }
  public void setVALOR(String valor) { VALOR = valor; }

  /**
   * For example, PARAMETRO "X" with VALOR unset gives "X / null".
   */
  public String toString() {
    return PARAMETRO + " / " + VALOR;
  }
}
