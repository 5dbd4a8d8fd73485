/*
 * Serializable, cloneable value object for one procedure template row: the Campo constants pair
 * the columns of TR_PLANTILLAS_PROCEDIMIENTO with their SQL types, and the private fields hold one
 * row's values, including the file bytes in FICHERO. clone deep-copies the two TpoPK keys, equals
 * compares the content fields, and hashCode rests on the REFPLANTPROC key.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.util.Arrays;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * TPO de la entidad de negocio TrPlantillaProcedimiento
 */
public class TrPlantillaProcedimiento implements Serializable, Cloneable {
	private static final long serialVersionUID = 5676130747014598104L;


  /**
   * Each constant pairs a qualified column name with its type; REFDEFPROC reads TIEV_X_TIEV, and
   * no constant covers FICHERO, so in this class the file bytes are set only through setFICHERO.
   */
  public static final Campo CAMPO_REFPLANTPROC = new CampoSimple("TR_PLANTILLAS_PROCEDIMIENTO.X_PLPR", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_PLANTILLAS_PROCEDIMIENTO.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_PLANTILLAS_PROCEDIMIENTO.T_NOMBRE", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_PLANTILLAS_PROCEDIMIENTO.T_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_NOMBREFICHERO = new CampoSimple("TR_PLANTILLAS_PROCEDIMIENTO.T_NOMB_FICHERO", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_FORMATO = new CampoSimple("TR_PLANTILLAS_PROCEDIMIENTO.T_FORMATO", TipoCampo.TIPO_VARCHAR2);
  private TpoPK REFPLANTPROC = null;
  private TpoPK REFDEFPROC = null;
  private String NOMBRE = null;
  private String DESCRIPCION = null;
  /**
   * Raw file contents; the getter and setter pass the same array reference in and out, so writing
   * into the returned array changes this object.
   */
  private byte[] FICHERO = null;
  private String NOMBREFICHERO = null;
  private String FORMATO = null;

  /**
   * Genera una copia del objeto actual
   *
   * @return nueva referencia
   * @throws CloneNotSupportedException
   */
  public Object clone() throws CloneNotSupportedException {
    Object obj = null;

    // super.clone gives a shallow copy, so both TpoPK keys are replaced with their own clones,
    // while FICHERO and the strings stay shared with the original.
    try {
      //Realiza el clonado normal del objeto
      obj = super.clone();
      //Clona cada uno de los atributos que son a su vez clonables
      if (REFDEFPROC != null) {
        ((TrPlantillaProcedimiento) obj).setREFDEFPROC((TpoPK) REFDEFPROC.clone());
      }
      if (REFPLANTPROC != null) {
        ((TrPlantillaProcedimiento) obj).setREFPLANTPROC((TpoPK) REFPLANTPROC.clone());
      }
    } catch (CloneNotSupportedException ex) {
      // On failure the message is printed and obj stays null, so callers get null instead of the
      // declared exception.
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
    TrPlantillaProcedimiento ref = null;

    // Each field below is checked null against null first, then with equals; REFDEFPROC is not
    // among the compared fields, so two templates differing only in it are equal.
    if (obj instanceof TrPlantillaProcedimiento) {
      ref = (TrPlantillaProcedimiento) obj;
    } else {
      return false;
    }

    //Se compara cada uno de los atributos
    if (this.REFPLANTPROC == null) {
      if (ref.REFPLANTPROC != null) {
        return false;
      }
    } else if (!this.REFPLANTPROC.equals(ref.REFPLANTPROC)) {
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

    // The byte array is compared by content through Arrays.equals, so two separately loaded copies
    // of the same file still match.
    if (this.FICHERO == null) {
      if (ref.FICHERO != null) {
        return false;
      }
    } else if (!Arrays.equals(this.FICHERO, ref.FICHERO)) {
      return false;
    }

    if (this.NOMBREFICHERO == null) {
      if (ref.NOMBREFICHERO != null) {
        return false;
      }
    } else if (!this.NOMBREFICHERO.equals(ref.NOMBREFICHERO)) {
      return false;
    }

    if (this.FORMATO == null) {
      if (ref.FORMATO != null) {
        return false;
      }
    } else if (!this.FORMATO.equals(ref.FORMATO)) {
      return false;
    }

    return true;
  }



  public String getDESCRIPCION() {
    return DESCRIPCION;
  }

  public byte[] getFICHERO(){
	return FICHERO;  
  }
  
  public String getFORMATO() {
    return FORMATO;
  }

  public String getNOMBRE() {
    return NOMBRE;
  }

  public String getNOMBREFICHERO(){
	return NOMBREFICHERO;  
  }
  
  public TpoPK getREFDEFPROC() {
    return REFDEFPROC;
  }

  public TpoPK getREFPLANTPROC() {
    return REFPLANTPROC;
  }

  /**
   * Uses the key's hash when REFPLANTPROC is set; otherwise it falls back to the identity-based
   * hash from Object.
   */
  public int hashCode() {
    return (this.REFPLANTPROC != null) ? this.REFPLANTPROC.hashCode() : super.hashCode();
  }

  public void setDESCRIPCION(String descripcion) {
    DESCRIPCION = descripcion;
  }

  public void setFICHERO(byte[] fichero){
	FICHERO = fichero;  
  }
  
  public void setFORMATO(String formato) {
    FORMATO = formato;
  }

  public void setNOMBRE(String nombre) {
    NOMBRE = nombre;
  }

  public void setNOMBREFICHERO(String nombrefichero){
	NOMBREFICHERO = nombrefichero;  
  }
  
  public void setREFDEFPROC(TpoPK refdefproc) {
    REFDEFPROC = refdefproc;
  }

  public void setREFPLANTPROC(TpoPK refplantproc) {
    REFPLANTPROC = refplantproc;
  }

  public String toString() {
    String str = "";

    str += (REFPLANTPROC + " / ");
    str += (REFDEFPROC + " / ");
    str += (NOMBRE + " / ");
    str += (DESCRIPCION + " / ");
    // The array is concatenated with its default toString, which shows its type and identity hash,
    // not the bytes.
    str += (FICHERO + " / ");
    str += (NOMBREFICHERO + " / ");
    str +=  FORMATO;

    return str;
  }
}
