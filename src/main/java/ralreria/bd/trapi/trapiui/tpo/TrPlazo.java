package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

/**
 * TPO de la entidad de negocio TrPlazo
 */
public class TrPlazo implements Serializable, Cloneable {
	private static final long serialVersionUID = -3154743527336667069L;

  private String UNIDAD = null;
  private Integer NUMUNIDADES = null;
  private String DESCFECHALIMITE = null;

  /**
   * Genera una copia del objeto actual
   *
   * @return nueva referencia
   * @throws CloneNotSupportedException
   */
  public Object clone() throws CloneNotSupportedException {
    Object obj = null;

    // A shallow copy is enough here because every field is an immutable String or Integer.
    try {
      //Realiza el clonado normal del objeto
      obj = super.clone();
    } catch (CloneNotSupportedException ex) {
      // On failure this prints and returns null.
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
    TrPlazo ref = null;

    if (obj instanceof TrPlazo) {
      ref = (TrPlazo) obj;
    } else {
      return false;
    }

    //Se compara cada uno de los atributos
    if (this.UNIDAD == null) {
      if (ref.UNIDAD != null) {
        return false;
      }
    } else if (!this.UNIDAD.equals(ref.UNIDAD)) {
      return false;
    }

    if (this.NUMUNIDADES == null) {
      if (ref.NUMUNIDADES != null) {
        return false;
      }
    } else if (!this.NUMUNIDADES.equals(ref.NUMUNIDADES)) {
      return false;
    }

    if (this.DESCFECHALIMITE == null) {
      if (ref.DESCFECHALIMITE != null) {
        return false;
      }
    } else if (!this.DESCFECHALIMITE.equals(ref.DESCFECHALIMITE)) {
      return false;
    }

    return true;
  }

  /**
   * Compara la clase contra un tipo TrPlazo
   * @param obj objeto a comparar
   * @return true si son iguales
   */
  public boolean equals(TrPlazo obj) {
    // Delegates so both equals overloads give the same answer.
    return this.equals((Object) obj);
  }

  public String getDESCFECHALIMITE() {
    return DESCFECHALIMITE;
  }

  public Integer getNUMUNIDADES() {
    return NUMUNIDADES;
  }

  public String getUNIDAD() {
    return UNIDAD;
  }

  public int hashCode() {
    // The hash uses the unit count only; for example two plazos with NUMUNIDADES 10 but different
    // UNIDAD share a hash, which is allowed but collides.
    return (this.NUMUNIDADES != null) ? this.NUMUNIDADES.hashCode() : super.hashCode();
  }

  public void setDESCFECHALIMITE(String descfechalimite) {
    DESCFECHALIMITE = descfechalimite;
  }

  public void setNUMUNIDADES(Integer numunidades) {
    NUMUNIDADES = numunidades;
  }

  public void setUNIDAD(String unidad) {
    UNIDAD = unidad;
  }	
  
  public String toString() {
    String str = "";

    str += (UNIDAD + " / ");
    str += (NUMUNIDADES + " / ");
    str += (DESCFECHALIMITE);

    return str;
  }
}
