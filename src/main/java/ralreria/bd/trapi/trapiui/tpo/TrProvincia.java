package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * TPO de la entidad de negocio TrProvincia
 */
public class TrProvincia implements Serializable, Cloneable {
	private static final long serialVersionUID = -163168192062565746L;


  public static final Campo CAMPO_CODPROVINCIA = new CampoSimple("GN_PROVINCIAS.C_PROVINCIA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_NOMBRE = new CampoSimple("GN_PROVINCIAS.S_PROVINCIA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_DESCRIPCION = new CampoSimple("GN_PROVINCIAS.D_PROVINCIA", TipoCampo.TIPO_VARCHAR2);
  private String CODPROVINCIA = null;
  private String NOMBRE = null;
  private String DESCRIPCION = null;

  /**
   * Genera una copia del objeto actual
   *
   * @return nueva referencia
   * @throws CloneNotSupportedException
   */
  public Object clone() throws CloneNotSupportedException {
    Object obj = null;

    // A shallow copy is enough because all three fields are immutable Strings.
    try {
      //Realiza el clonado normal del objeto
      obj = super.clone();
    } catch (CloneNotSupportedException ex) {
      // On failure this prints and returns null instead of throwing.
      System.out.println("No se pudo generar la copia del objeto");
    }

    return obj;
  }

  /**
   * Compara la clase con un Object
   *
   * @param obj objeto a comparar
   * @return true si son iguales
   */
  public boolean equals(Object obj) {
    TrProvincia ref = null;

    if (obj instanceof TrProvincia) {
      ref = (TrProvincia) obj;
    } else {
      return false;
    }

    //Se compara cada uno de los atributos
    if (this.CODPROVINCIA == null) {
      if (ref.CODPROVINCIA != null) {
        return false;
      }
    } else if (!this.CODPROVINCIA.equals(ref.CODPROVINCIA)) {
      return false;
    }

    if (this.NOMBRE == null) {
      if (ref.NOMBRE != null) {
        return false;
      }
    } else if (!this.NOMBRE.equals(ref.NOMBRE)) {
      return false;
    }

    if (this.DESCRIPCION == null) {
      if (ref.DESCRIPCION != null) {
        return false;
      }
    } else if (!this.DESCRIPCION.equals(ref.DESCRIPCION)) {
      return false;
    }

    return true;
  }

  /**
   * Compara la clase contra un tipo TrProvincia
   * @param obj objeto a comparar
   * @return true si son iguales
   */
  public boolean equals(TrProvincia obj) {
    // Delegates to the Object form so both overloads give the same result.
    return this.equals((Object) obj);
  }

  public String getCODPROVINCIA() {
    return CODPROVINCIA;
  }

  public String getDESCRIPCION() {
    return DESCRIPCION;
  }

  public String getNOMBRE() {
    return NOMBRE;
  }

  public int hashCode() {
    // The province code drives the hash; objects with no code fall back to identity, so two equal
    // ones without a code may hash differently.
    return (this.CODPROVINCIA != null) ? this.CODPROVINCIA.hashCode() : super.hashCode();
  }

  public void setCODPROVINCIA(String codprovincia) {
    CODPROVINCIA = codprovincia;
  }

  public void setDESCRIPCION(String descripcion) {
    DESCRIPCION = descripcion;
  }

  public void setNOMBRE(String nombre) {
    NOMBRE = nombre;
  }

  public String toString() {
    String str = "";

    // Null fields appear as the text "null" between the slashes.
    str += (CODPROVINCIA + " / ");
    str += (NOMBRE + " / ");
    str += (DESCRIPCION);

    return str;
  }
}
