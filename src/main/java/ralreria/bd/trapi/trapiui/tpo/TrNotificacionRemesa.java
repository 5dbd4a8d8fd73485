/*
 * Holds one row of the remittance notifications table as a Java object: a TpoPK key, a remittance
 * Timestamp, a service code, a numeric id and a list of TrNotificacionEnvio items. The public
 * Campo constants pair each column name with its database type, and the private fields hold the
 * values of one row through the getters and setters. clone gives the copy its own key and its own
 * cloned envíos. equals compares every field, while hashCode looks only at the key.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Clase transferencia TrNotificacionRemesa que contendrá un objeto Java cuyo contenido podrá asociarse directamente con cada una
 * de las filas recuperadas de la tabla TR_NOTIFICACIONES_REMESA
 *
 */
public class TrNotificacionRemesa implements Cloneable, Serializable
{
  private static final long serialVersionUID = 3634949403656084477L;

  /** Campo equivalente a la columna X_REM de la tabla TR_NOTIFICACIONES_REMESA */
  public static final Campo CAMPO_REFREMESA = new CampoSimple("TR_NOTIFICACIONES_REMESA.X_REM", TipoCampo.TIPO_NUMBER);

  /** Campo equivalente a la columna F_REMESA de la tabla TR_NOTIFICACIONES_REMESAS */
  public static final Campo CAMPO_FECHAREMESA = new CampoSimple("TR_NOTIFICACIONES_REMESAS.F_REMESA", TipoCampo.TIPO_DATE);

  /** Campo equivalente a la columna C_SERVICIO de la tabla TR_NOTIFICACIONES_REMESAS */
  public static final Campo CAMPO_CODSERVICIO = new CampoSimple("TR_NOTIFICACIONES_REMESAS.C_SERVICIO", TipoCampo.TIPO_VARCHAR2);

  /** Campo equivalente a la columna ID_REMESA de la tabla TR_NOTIFICACIONES_REMESAS */
  public static final Campo CAMPO_IDREMESA = new CampoSimple("TR_NOTIFICACIONES_REMESAS.ID_REMESA", TipoCampo.TIPO_NUMBER);

  /** PK de la tabla */
  private TpoPK REFREMESA = null;
  private Timestamp FECHAREMESA = null;
  private String CODSERVICIO = null;
  /**
   * Starts at 0 rather than null, so a new object already carries an id. setIDREMESA can still
   * store null, and equals handles that case.
   */
  private Integer IDREMESA = 0;
  /**
   * Null until set. clone treats a null list and an empty list alike and rebuilds only a non-empty
   * one.
   */
  private List<TrNotificacionEnvio> ENVIOS = null;

  /**
   * Devuelve una copia de este objeto.
   */
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    TrNotificacionRemesa obj = null;
    Object temp = null;

    try
    {
      // super.clone makes a shallow field-by-field copy. The steps that follow replace the key and
      // the envíos so the copy does not share them with this object.
      temp = super.clone();
      obj = (TrNotificacionRemesa)temp;
      if (this.REFREMESA != null)
        obj.setREFREMESA((TpoPK)this.REFREMESA.clone());
      // An empty list is not rebuilt, so for an empty list the copy keeps a reference to the same
      // list instance as the original.
      if(this.ENVIOS != null && this.ENVIOS.size()>0) {
          // The copy always gets a LinkedList, whatever list type the original held, and each
          // element is cloned and cast back to TrNotificacionEnvio.
          List<TrNotificacionEnvio> envios = new LinkedList<TrNotificacionEnvio>();
          for(TrNotificacionEnvio envio:this.ENVIOS) {
              envios.add((TrNotificacionEnvio)envio.clone());
          }
          obj.setENVIOS(envios);
      }

    }
    catch (CloneNotSupportedException ex)
    {
      // The exception is printed and never reaches the caller. temp is returned, and it is null
      // only when super.clone itself did not complete.
      System.out.println("No se pudo generar la copia del objeto");
    }

    return temp;
  }

  /**
   * Indica si dos objetos TrNotificacionRemesa son iguales.
   */
  @Override
  public boolean equals(Object o)
  {
    TrNotificacionRemesa obj = null;

    // Anything that is not a TrNotificacionRemesa, null included, is unequal. Otherwise the fields
    // are checked in turn, a null matches only a null, and the first mismatch returns false.
    if (o instanceof TrNotificacionRemesa)
    {
      obj = (TrNotificacionRemesa)o;

      if (this.REFREMESA == null)
      {
        if (obj.REFREMESA != null)
          return false;
      }
      else
      {
        if (!REFREMESA.equals(obj.REFREMESA))
          return false;
      }

      if (this.FECHAREMESA == null)
      {
        if (obj.FECHAREMESA != null)
          return false;
      }
      else
      {
        if (!FECHAREMESA.equals(obj.FECHAREMESA))
          return false;
      }

      if (this.CODSERVICIO == null)
      {
        if (obj.CODSERVICIO != null)
          return false;
      }
      else
      {
        if (!CODSERVICIO.equals(obj.CODSERVICIO))
          return false;
      }

      if (this.IDREMESA == null)
      {
        if (obj.IDREMESA != null)
          return false;
      }
      else
      {
        if (!IDREMESA.equals(obj.IDREMESA))
          return false;
      }

      if (this.ENVIOS == null)
      {
        if (obj.ENVIOS != null)
          return false;
      }
      else
      {
        // List equality compares the envíos pairwise in order, so the same envíos in a different
        // order make the two objects unequal.
        if (!ENVIOS.equals(obj.ENVIOS))
          return false;
      }

      return true;
    }
    else
      return false;
  }

  public String getCODSERVICIO()
  {
    return this.CODSERVICIO;
  }

  public List<TrNotificacionEnvio> getENVIOS()
  {
    return this.ENVIOS;
  }

  public Timestamp getFECHAREMESA()
  {
    return this.FECHAREMESA;
  }

  public Integer getIDREMESA()
  {
    return this.IDREMESA;
  }

  public TpoPK getREFREMESA()
  {
    return this.REFREMESA;
  }

  /**
   * Devuelve el código de hash del objeto.
   */
  @Override
  public int hashCode()
  {
    // Only the key feeds the hash. With no key, the identity hash inherited from Object is used.
    return (this.REFREMESA != null ? this.REFREMESA.hashCode() : super.hashCode());
  }

  public void setCODSERVICIO(String cODSERVICIO)
  {
    this.CODSERVICIO = cODSERVICIO;
  }

  public void setENVIOS(List<TrNotificacionEnvio> eNVIOS)
  {
    this.ENVIOS = eNVIOS;
  }

  public void setFECHAREMESA(Timestamp fECHAREMESA)
  {
    this.FECHAREMESA = fECHAREMESA;
  }

  public void setIDREMESA(Integer iDREMESA)
  {
    this.IDREMESA = iDREMESA;
  }

  public void setREFREMESA(TpoPK rEFREMESA)
  {
    this.REFREMESA = rEFREMESA;
  }

  @Override
  public String toString()
  {
    // Joins the fields with " / " separators. The envíos list is not printed.
    return this.REFREMESA + " / " + this.FECHAREMESA + " / " + this.CODSERVICIO + " / " + this.IDREMESA+ " / " + this.CODSERVICIO + " / ";
  }
}
