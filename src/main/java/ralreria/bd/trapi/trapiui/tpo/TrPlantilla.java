package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * TPO de la entidad de negocio TrPlantilla
 */
public class TrPlantilla implements Serializable, Cloneable {
	private static final long serialVersionUID = -5220246608101533694L;


  public static final Campo CAMPO_REFPLANTILLA = new CampoSimple("TR_PLANTILLAS.X_PLAN", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_PLANTILLAS.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_PLANTILLAS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_NOMBINFORME = new CampoSimple("TR_PLANTILLAS.T_NOMB_INFORME", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_PLANTILLAS.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
  private TpoPK REFPLANTILLA = null;
  private String NOMBRE = null;
  private String DESCRIPCION = null;
  private String NOMBINFORME = null;
  private TrSistema STMA = null;

  /**
   * Genera una copia del objeto actual
   *
   * @return nueva referencia
   * @throws CloneNotSupportedException
   */
  public Object clone() throws CloneNotSupportedException {
    Object obj = null;

    try {
      //Realiza el clonado normal del objeto
      obj = super.clone();
      //Clona cada uno de los atributos que son a su vez clonables
      if (REFPLANTILLA != null) {
        ((TrPlantilla) obj).setREFPLANTILLA((TpoPK) REFPLANTILLA.clone());
      }
      // STMA is cloned as well, so a copy does not share the system object with the original; the
      // name strings are immutable and stay shared.
      if (STMA != null) {
        ((TrPlantilla) obj).setSTMA((TrSistema) STMA.clone());
      }
    } catch (CloneNotSupportedException ex) {
      // A failed copy is only printed and the method returns null instead of throwing, so callers
      // must check the result.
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
    TrPlantilla ref = null;

    if (obj instanceof TrPlantilla) {
      ref = (TrPlantilla) obj;
    } else {
      return false;
    }

    //Se compara cada uno de los atributos
    if (this.REFPLANTILLA == null) {
      if (ref.REFPLANTILLA != null) {
        return false;
      }
    } else if (!this.REFPLANTILLA.equals(ref.REFPLANTILLA)) {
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

    if (this.NOMBINFORME == null) {
      if (ref.NOMBINFORME != null) {
        return false;
      }
    } else if (!this.NOMBINFORME.equals(ref.NOMBINFORME)) {
      return false;
    }

    if (this.STMA == null) {
      if (ref.STMA != null) {
        return false;
      }
    } else if (!this.STMA.equals((Object) ref.STMA)) {
      return false;
    }

    return true;
  }

  /**
   * Compara la clase contra un tipo TrPlantilla
   * @param obj objeto a comparar
   * @return true si son iguales
   */
  public boolean equals(TrPlantilla obj) {
    // Typed overload that just delegates, so both equals forms always agree.
    return this.equals((Object) obj);
  }

  public String getDESCRIPCION() {
    return DESCRIPCION;
  }

  public String getNOMBINFORME() {
    return NOMBINFORME;
  }

  public String getNOMBRE() {
    return NOMBRE;
  }

  public TpoPK getREFPLANTILLA() {
    return REFPLANTILLA;
  }

  public TrSistema getSTMA() {
    return STMA;
  }

  public int hashCode() {
    // Hash follows the key when present; without a key it follows the text fields that equals
    // also compares, so equal objects always hash alike.
    if (this.REFPLANTILLA != null) {
      return this.REFPLANTILLA.hashCode();
    }
    int h = 17;
    h = 31 * h + ((NOMBRE == null) ? 0 : NOMBRE.hashCode());
    h = 31 * h + ((DESCRIPCION == null) ? 0 : DESCRIPCION.hashCode());
    h = 31 * h + ((NOMBINFORME == null) ? 0 : NOMBINFORME.hashCode());
    return h;
  }

  public void setDESCRIPCION(String descripcion) {
    DESCRIPCION = descripcion;
  }

  public void setNOMBINFORME(String nombinforme) {
    NOMBINFORME = nombinforme;
  }

  public void setNOMBRE(String nombre) {
    NOMBRE = nombre;
  }

  public void setREFPLANTILLA(TpoPK refplantilla) {
    REFPLANTILLA = refplantilla;
  }

  //Crea el sistema si no existe y le asigna la referencia
  public void setREFSTMA(TpoPK refstma) {
    if (this.STMA == null) {
      this.STMA = new TrSistema();
    }

    STMA.setREFSTMA(refstma);
  }

  public void setSTMA(TrSistema stma) {
    STMA = stma;
  }

  public String toString() {
    String str = "";

    str += (REFPLANTILLA + " / ");
    str += (NOMBRE + " / ");
    str += (DESCRIPCION + " / ");
    str += (NOMBINFORME + " / ");
    str += STMA;

    return str;
  }
}
