/*
 * Serializable, cloneable value object for a document-type template: the Campo constants name
 * columns of TR_PLANTILLAS_OFFICE, and the private fields hold one row plus the template bytes in
 * PLANTILLAOFFICE, which no constant names. equals and toString cover the code, the TpoPK type
 * key, the name and the format, and hashCode follows the code string.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * TPO de la entidad de negocio TrPlantillaTipoDocumento
 */
public class TrPlantillaTipoDocumento implements Serializable, Cloneable {
	private static final long serialVersionUID = 5360901010786202733L;


  /**
   * Field and column names differ here: COD_PLANT_OFFICE reads COD_PLAN_OFFICE and NOMBRE reads
   * T_NOMBRE_FICHERO.
   */
  public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_PLANTILLAS_OFFICE.TIDO_X_TIDO", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_CODPLANOFFICE = new CampoSimple("TR_PLANTILLAS_OFFICE.COD_PLAN_OFFICE", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_PLANTILLAS_OFFICE.T_NOMBRE_FICHERO", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_FORMATO = new CampoSimple("TR_PLANTILLAS_OFFICE.T_FORMATO", TipoCampo.TIPO_VARCHAR2);
  private String COD_PLANT_OFFICE = null;
  private TpoPK REFTIPODOC = null;
  private String NOMBRE = null;
  private String FORMATO = null;
  /**
   * Template file bytes; equals and toString leave them out, and clone does not copy them, so a
   * clone shares this array and two objects differing only in it are equal.
   */
  private byte[] PLANTILLAOFFICE = null;

  /**
   * Genera una copia del objeto actual
   *
   * @return nueva referencia
   * @throws CloneNotSupportedException
   */
  public Object clone() throws CloneNotSupportedException {
    Object obj = null;

    // After the shallow super.clone, only REFTIPODOC gets its own copy; the strings are immutable
    // and the byte array stays shared.
    try {
      //Realiza el clonado normal del objeto
      obj = super.clone();
      //Clona cada uno de los atributos que son a su vez clonables
      if (REFTIPODOC != null) {
        ((TrPlantillaTipoDocumento) obj).setREFTIPODOC((TpoPK) REFTIPODOC.clone());
      }
    } catch (CloneNotSupportedException ex) {
      // A failed copy is only printed, and null is returned.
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
    TrPlantillaTipoDocumento ref = null;

    if (obj instanceof TrPlantillaTipoDocumento) {
      ref = (TrPlantillaTipoDocumento) obj;
    } else {
      return false;
    }

    //Se compara cada uno de los atributos
    if (this.COD_PLANT_OFFICE == null) {
      if (ref.COD_PLANT_OFFICE != null) {
        return false;
      }
    } else if (!this.COD_PLANT_OFFICE.equals(ref.COD_PLANT_OFFICE)) {
      return false;
    }

    if (this.REFTIPODOC == null) {
      if (ref.REFTIPODOC != null) {
        return false;
      }
    } else if (!this.REFTIPODOC.equals(ref.REFTIPODOC)) {
      return false;
    }

    if (this.NOMBRE == null) {
      if (ref.NOMBRE != null) {
        return false;
      }
    } else if (!this.NOMBRE.equals(ref.NOMBRE)) {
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


  public String getCOD_PLANT_OFFICE() {
    return COD_PLANT_OFFICE;
  }

  public String getFORMATO() {
    return FORMATO;
  }

  public String getNOMBRE() {
    return NOMBRE;
  }

  public byte[] getPLANTILLAOFFICE(){
	return PLANTILLAOFFICE;  
  }
  
  public TpoPK getREFTIPODOC() {
    return REFTIPODOC;
  }


  /**
   * Hashes by COD_PLANT_OFFICE, which equals also compares, so equal objects that have a code hash
   * alike; with no code it falls back to Object's identity hash.
   */
  public int hashCode() {
    return (this.COD_PLANT_OFFICE != null) ? this.COD_PLANT_OFFICE.hashCode() : super.hashCode();
  }

  public void setCOD_PLANT_OFFICE(String codplantoff) {
	  COD_PLANT_OFFICE = codplantoff;
  }

  public void setFORMATO(String formato) {
    FORMATO = formato;
  }

  public void setNOMBRE(String nombre) {
    NOMBRE = nombre;
  }

  public void setPLANTILLAOFFICE(byte[] plantillaoffice){
	this.PLANTILLAOFFICE = plantillaoffice;  
  }
  
  public void setREFTIPODOC(TpoPK reftipodoc) {
    REFTIPODOC = reftipodoc;
  }


  /**
   * The text joins the four compared fields with " / "; a null field prints as null.
   */
  public String toString() {
    String str = "";

    str += (COD_PLANT_OFFICE + " / ");
    str += (REFTIPODOC + " / ");
    str += NOMBRE + " / ";
    str += (FORMATO);

    return str;
  }
}
