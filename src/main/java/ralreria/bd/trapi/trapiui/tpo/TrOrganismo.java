/*
 * Holds one row of the GN_UNI_ORG table as a Java object. The public Campo constants give each
 * column's qualified name and database type. The private fields hold a row's values, partly
 * grouped into the nested TrAuditoria, TrDatosContacto, TrTipoOrganismo and TrTipoOrganizacion
 * objects instead of plain columns. setREFTIPOORG and setCODTIPOORGZ fill the two nested type
 * objects from single values and create them on first use. clone deep-copies the keys, the type
 * objects and the audit data, equals compares every field except DATOSCONTACTO, and hashCode
 * relies only on REFORGANISMO.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 *  Clase transferencia TrOrganismo que contendr&aacute; un objeto Java cuyo contenido podr&aacute; asociarse directamente
 *  con cada una  de las filas recuperadas de la tabla  GN_UNI_ORG
 *
 */
public class TrOrganismo implements Serializable, Cloneable
{

  private static final long serialVersionUID = -3424625282831509077L;

  /**  Campo equivalente a la columna CREADO de la tabla GN_UNI_ORG */
  public static final Campo CAMPO_CREADO = new CampoSimple("GN_UNI_ORG.CREADO", TipoCampo.TIPO_VARCHAR2);
  /**  Campo equivalente a la columna F_CREACION de la tabla GN_UNI_ORG */
  public static final Campo CAMPO_FECHACREADO = new CampoSimple("GN_UNI_ORG.F_CREACION", TipoCampo.TIPO_DATE);
  /**  Campo equivalente a la columna MODIFICADO de la tabla GN_UNI_ORG */
  public static final Campo CAMPO_MODIFICADO = new CampoSimple("GN_UNI_ORG.MODIFICADO", TipoCampo.TIPO_VARCHAR2);
  /**  Campo equivalente a la columna F_MODIFICA de la tabla GN_UNI_ORG */
  public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("GN_UNI_ORG.F_MODIFICA", TipoCampo.TIPO_DATE);

  /**  Campo equivalente a la columna X_UORG de la tabla GN_UNI_ORG */
  public static final Campo CAMPO_REFORGANISMO = new CampoSimple("GN_UNI_ORG.X_UORG", TipoCampo.TIPO_NUMBER);
  
  /**
   * No private field of this class holds these three columns. The class keeps no value of its own
   * for them.
   */
  public static final Campo CAMPO_CODMUNICIPIO = new CampoSimple("GN_UNI_ORG.MUNI_C_MUNICIPIO", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_CODPROVINCIA = new CampoSimple("GN_UNI_ORG.PROV_C_PROVINCIA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_TIPOVIA = new CampoSimple("GN_UNI_ORG.TIVA_C_TIPO_VIA", TipoCampo.TIPO_VARCHAR2);
  /**  Campo equivalente a la columna C_UNI_ORG  de la tabla GN_UNI_ORG */
  public static final Campo CAMPO_CODORG = new CampoSimple("GN_UNI_ORG.C_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
  /**  Campo equivalente a la columna S_UNI_ORG  de la tabla GN_UNI_ORG */
  public static final Campo CAMPO_NOMBRE = new CampoSimple("GN_UNI_ORG.S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
  /**  Campo equivalente a la columna D_UNI_ORG de la tabla GN_UNI_ORG */
  public static final Campo CAMPO_DESCRIPCION = new CampoSimple("GN_UNI_ORG.D_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
  /** Campo equivalente a la columna V_TIPO de la tabla GN_UNI_ORG */
  public static final Campo CAMPO_TIPO = new CampoSimple("GN_UNI_ORG.V_TIPO", TipoCampo.TIPO_VARCHAR2);
  //CAMPOS NECESARIOS PARA LOS DATOS CONTACTO
  public static final Campo CAMPO_NOMBREVIA = new CampoSimple("GN_UNI_ORG.T_NOMBRE_VIA", TipoCampo.TIPO_VARCHAR2);
  /**
   * The contact columns from here down to T_EMAIL have no matching private field in this class.
   * N_NUMERO, N_PISO and C_POSTAL are typed as numbers, and the rest as text.
   */
  public static final Campo CAMPO_NUMERO = new CampoSimple("GN_UNI_ORG.N_NUMERO", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_LETRA = new CampoSimple("GN_UNI_ORG.T_LETRA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_ESCALERA = new CampoSimple("GN_UNI_ORG.T_ESCALERA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_PISO = new CampoSimple("GN_UNI_ORG.N_PISO", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_PUERTA = new CampoSimple("GN_UNI_ORG.T_PUERTA", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_CODPOSTAL = new CampoSimple("GN_UNI_ORG.C_POSTAL", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_TELEFONO = new CampoSimple("GN_UNI_ORG.T_TELEFONO", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_TLFMOVIL = new CampoSimple("GN_UNI_ORG.T_TLFMOVIL", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_FAX = new CampoSimple("GN_UNI_ORG.T_FAX", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_EMAIL = new CampoSimple("GN_UNI_ORG.T_EMAIL", TipoCampo.TIPO_VARCHAR2);
  
  
  //CAMPOS PARA LOS CODIGOS IDENTIFICADORES
  /** Campo equivalente a la columna C_CIWA de la tabla GN_UNI_ORG */
  public static final Campo CAMPO_CIWA = new CampoSimple("GN_UNI_ORG.C_CIWA", TipoCampo.TIPO_VARCHAR2);
  /**
   * These identifier columns match the CIWA, IDARIES, IDENTIFICADOR and DIGCONTROL fields, and all
   * of them are typed as text.
   */
  public static final Campo CAMPO_IDARIES = new CampoSimple("GN_UNI_ORG.T_ID_ARIES", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_IDENTIFICADOR = new CampoSimple("GN_UNI_ORG.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_DIGCONTROL = new CampoSimple("GN_UNI_ORG.T_DIGITO_CONTROL", TipoCampo.TIPO_VARCHAR2);
  
  /**
   * Date columns whose values the class keeps in the Timestamp fields FECHAINIVIG and FECHAFINVIG.
   */
  public static final Campo CAMPO_FECHAINIVIG =  new CampoSimple("GN_UNI_ORG.F_INI_VIG", TipoCampo.TIPO_DATE);
  public static final Campo CAMPO_FECHAFINVIG =  new CampoSimple("GN_UNI_ORG.F_FIN_VIG", TipoCampo.TIPO_DATE);
  /**
   * UORG_X_UORG is held as the TpoPK REFORGPADRE. TIOR_X_TIOR and TORZ_C_TIPO_ORGZ have no plain
   * field, and setREFTIPOORG and setCODTIPOORGZ store such values inside the nested TIPOORG and
   * TIPOORGZ objects.
   */
  public static final Campo CAMPO_REFORGPADRE = new CampoSimple("GN_UNI_ORG.UORG_X_UORG", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFTIPOORG = new CampoSimple("GN_UNI_ORG.TIOR_X_TIOR", TipoCampo.TIPO_NUMBER);
  public static final Campo CAMPO_REFTIPOORGZ = new CampoSimple("GN_UNI_ORG.TORZ_C_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_ORDENPRELACION = new CampoSimple("GN_UNI_ORG.C_PRELACION", TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_DIR3 = new CampoSimple("GN_UNI_ORG.C_DIR3", TipoCampo.TIPO_VARCHAR2);
    //Campos especiales para consultas optimizadas
  public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
  /**
   * Like MAX_ROW just above, this re-exposes the shared value from Constantes rather than naming a
   * column of GN_UNI_ORG, so every class that uses it refers to the same object.
   */
  public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;
  /** Campos de auditoria */
  private TrAuditoria AUDITORIA;
  /** PK de la tabla */
  private TpoPK REFORGANISMO=null;
  /** Campo equivalente a la columna C_UNI_ORG de la tabla GN_UNI_ORG */
  private String CODORG = null;
  /** Campo equivalente a la columna S_UNI_ORG de la tabla GN_UNI_ORG */
  private String NOMBRE = null;
  /** Campo equivalente a la columna D_UNI_ORG de la tabla GN_UNI_ORG */
  private String DESCRIPCION = null;
  /** Campo equivalente a la columna V_TIPO de la tabla GN_UNI_ORG */  
  private String TIPO = null;
  /**
   * Contact data kept as one nested object. clone shares it with the copy, and equals, hashCode
   * and toString all leave it out.
   */
  private TrDatosContacto DATOSCONTACTO = null;
  
  /** Codigos identificadores del organismo **/
  private String CIWA = null;
  private String IDARIES = null;
  private String IDENTIFICADOR = null;
  private String DIGCONTROL = null;  
  /**
   * Timestamp is mutable and clone does not copy these two. A change made in place through a
   * getter's result is therefore visible in both the original and the copy.
   */
  private Timestamp FECHAINIVIG = null;
  private Timestamp FECHAFINVIG = null;  
  /**
   * Compared in equals and cloned on its own, just like REFORGANISMO.
   */
  private TpoPK REFORGPADRE = null;
  /**
   * setREFTIPOORG and setCODTIPOORGZ create these objects when they are still null. setTIPOORG and
   * setTIPOORGZ replace them as a whole.
   */
  private TrTipoOrganismo TIPOORG = null;
  private TrTipoOrganizacion TIPOORGZ = null;
  private String ORDENPRELACION = null;
  private String DIR3 = null;
  
  /**
   *  Devuelve una copia de este objeto.
   */
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    TrOrganismo obj = null;
    Object temp = null;
    
    try
    {
    	// Shallow copy first. Each step below swaps in a clone of a nested object, so the copy can
    	// change that object without affecting this one.
    	temp = super.clone();
    	obj = (TrOrganismo)temp; 
    	
    	if (this.REFORGANISMO != null)
    		obj.setREFORGANISMO((TpoPK)this.REFORGANISMO.clone());
    	if (this.REFORGPADRE != null) {
    		obj.setREFORGPADRE((TpoPK)this.REFORGPADRE.clone());
    	}
    	if(this.TIPOORG != null) {
    		obj.setTIPOORG((TrTipoOrganismo)this.TIPOORG.clone());
    	}
    	if(this.TIPOORGZ != null) {
    		obj.setTIPOORGZ((TrTipoOrganizacion)this.TIPOORGZ.clone());
    	}
    	// AUDITORIA is cloned as well. DATOSCONTACTO, the strings and the two Timestamps stay
    	// shared between the original and the copy.
    	if(this.AUDITORIA != null) {
    		obj.setAUDITORIA((TrAuditoria)this.AUDITORIA.clone());
    	}
    }
    catch(CloneNotSupportedException ex)
    {
      // The exception is printed to standard output and swallowed. The caller still receives temp,
      // which is null only when super.clone itself did not complete.
      System.out.println("No se pudo generar la copia del objeto");
    }
    
    return (temp);
  }
  
  /**
   *  Indica si dos objetos TrOrganismo son iguales.
   */
  @Override
  public boolean equals(Object o)
  {
    TrOrganismo obj = null;
    
    // Non-TrOrganismo arguments and null give false. Otherwise seventeen fields are compared in
    // turn, a null matches only a null, and the first mismatch ends the check.
    if (o instanceof TrOrganismo)
    {
      obj = (TrOrganismo)o;
      
      if (this.REFORGANISMO == null)
      {
        if (obj.REFORGANISMO != null)
          return (false);
        
      }
      else
      {
        if (!this.REFORGANISMO.equals(obj.REFORGANISMO))
          return (false);
      }      	            
      if (this.CODORG == null)
      {
        if (obj.CODORG != null)
          return (false);
      }
      else
      {
        if (!this.CODORG.equals(obj.CODORG))
          return (false);
      }
      if (this.NOMBRE == null)
      {
        if (obj.NOMBRE != null)
          return (false);
      }
      else
      {
        if (!this.NOMBRE.equals(obj.NOMBRE))
          return (false);
      }      
      if (this.DESCRIPCION == null)
      {
        if (obj.DESCRIPCION != null)
          return (false);
      }
      else
      {
        if (!this.DESCRIPCION.equals(obj.DESCRIPCION))
          return (false);
      } 
      if (this.TIPO == null)
      {
        if (obj.TIPO != null)
          return (false);
      }
      else
      {
        if (!this.TIPO.equals(obj.TIPO))
          return (false);
      }
      if (this.CIWA == null)
      {
        if (obj.CIWA != null)
          return (false);
      }
      else
      {
        if (!this.CIWA.equals(obj.CIWA))
          return (false);
      }
     if (this.IDARIES == null)
      {
        if (obj.IDARIES != null)
          return (false);
      }
      else
      {
        if (!this.IDARIES.equals(obj.IDARIES))
          return (false);
      }
     if (this.IDENTIFICADOR == null)
     {
       if (obj.IDENTIFICADOR != null)
         return (false);
     }
     else
     {
       if (!this.IDENTIFICADOR.equals(obj.IDENTIFICADOR))
         return (false);
     }
     if (this.DIGCONTROL == null)
     {
       if (obj.DIGCONTROL != null)
         return (false);
     }
     else
     {
       if (!this.DIGCONTROL.equals(obj.DIGCONTROL))
         return (false);
     }
      if (this.FECHAINIVIG == null)
      {
        if (obj.FECHAINIVIG != null)
          return (false);
      }
      else
      {
        // Timestamp.equals(Object) is true only when the other value is also a Timestamp with the
        // same time down to the nanosecond.
        if (!this.FECHAINIVIG.equals(obj.FECHAINIVIG))
          return (false);
      }
      if (this.FECHAFINVIG == null)
      {
        if (obj.FECHAFINVIG != null)
          return (false);
      }
      else
      {
        if (!this.FECHAFINVIG.equals(obj.FECHAFINVIG))
          return (false);
      }
      
      if (this.REFORGPADRE == null)
      {
        if (obj.REFORGPADRE != null)
          return (false);
      }
      else
      {
        if (!this.REFORGPADRE.equals(obj.REFORGPADRE))
          return (false);
      }
      if (this.TIPOORG == null)
      {
        if (obj.TIPOORG != null)
          return (false);
      }
      else
      {
        // The cast to Object makes the call use equals(Object) instead of any overload that takes
        // a TrTipoOrganismo.
        if (!this.TIPOORG.equals((Object) obj.TIPOORG))
          return (false);
      }
      if (this.TIPOORGZ == null)
      {
        if (obj.TIPOORGZ != null)
          return (false);
      }
      else
      {
        if (!this.TIPOORGZ.equals((Object) obj.TIPOORGZ))
          return (false);
      }
      
      if (this.ORDENPRELACION == null)
      {
        if (obj.ORDENPRELACION != null)
          return (false);
      }
      else
      {
        if (!this.ORDENPRELACION.equals(obj.ORDENPRELACION))
          return (false);
      }
      
      if (this.DIR3 == null)
      {
        if (obj.DIR3 != null)
          return (false);
      }
      else
      {
        if (!this.DIR3.equals(obj.DIR3))
          return (false);
      }
      if(this.AUDITORIA==null) {
    	  if(obj.AUDITORIA!=null)
    		  return false;
      } else {
    	  if (!this.AUDITORIA.equals(obj.AUDITORIA)) {
    		  return false;
    	  }
      }
      return (true);
    }
    else
      return (false);
  }
  /**
   *  Indica si dos objetos TrOrganismo son iguales.
   */
  public boolean equals(TrOrganismo obj)
  {
    // The compiler picks this overload whenever the argument's static type is TrOrganismo.
    // Delegating gives the same answer as equals(Object), and a null argument yields false.
    return equals((Object) obj);
  }
  
  public TrAuditoria getAUDITORIA() {
      return AUDITORIA;
  }

  public String getCIWA() {
      return CIWA;
  }

  public String getCODORG()
  {
    return (this.CODORG);
  }
  
  
  
  /**
   * Returns the held object itself, so changes made through it alter this organismo and any clone
   * that shares it.
   */
  public TrDatosContacto getDATOSCONTACTO() {
      return DATOSCONTACTO;
  }
  public String getDESCRIPCION()
  {
    return (this.DESCRIPCION);
  }
  public String getDIGCONTROL() {
	  return DIGCONTROL;
  }

  public String getDIR3() {
	  return DIR3;
  }

  public Timestamp getFECHAFINVIG() {
      return FECHAFINVIG;
  }
  
  public Timestamp getFECHAINIVIG() {
      return FECHAINIVIG;
  }

  public String getIDARIES() {
	  return IDARIES;
  }
  
  public String getIDENTIFICADOR() {
	  return IDENTIFICADOR;
  }
  
  public String getNOMBRE() {
		return NOMBRE;
  }
 
  public String getORDENPRELACION() {
	  return ORDENPRELACION;
  }
  /**
   *  Devuelve el valor del atributo 'REFORGANISMO'
   */
  public TpoPK getREFORGANISMO()
  {
    // Returns the key instance itself. A clone holds its own copy, so changing this one does not
    // reach the clone.
    return (this.REFORGANISMO);
  }
  /**
   * Devuelve el valor del atributo 'REFORGPADRE'
   */
  public TpoPK getREFORGPADRE() {
	  return REFORGPADRE;
  }

  public String getTIPO()
  {
    return (this.TIPO);
  }

  public TrTipoOrganismo getTIPOORG() {
      return TIPOORG;
  }

  public TrTipoOrganizacion getTIPOORGZ() {
      return TIPOORGZ;
  }

  /**
   *  Devuelve el código de hash del objeto.
   */
  @Override
  public int hashCode()
  {
    // Only REFORGANISMO feeds the hash. With no key, the identity hash inherited from Object is
    // used.
    return (this.REFORGANISMO != null ? this.REFORGANISMO.hashCode() : super.hashCode());
  }
  
  public void setAUDITORIA(TrAuditoria auditoria) {
      this.AUDITORIA = auditoria;
  }

  public void setCIWA(String ciwa) {
      this.CIWA = ciwa;
  }

  public void setCODORG(String codorg)
  {
    this.CODORG = codorg;
  }
  
  /**
   * Creates an empty TrTipoOrganizacion the first time it is needed, then sets the code on it. An
   * existing object is changed in place, so any other holder of that same instance sees the new
   * code.
   */
  public void setCODTIPOORGZ(String codtipoorgz) {
      if(this.TIPOORGZ == null){
          this.TIPOORGZ = new TrTipoOrganizacion();
      }
      
      this.TIPOORGZ.setCODTIPOORGZ(codtipoorgz);
  }

  public void setDATOSCONTACTO(TrDatosContacto datosContacto) {
      this.DATOSCONTACTO = datosContacto;
  }

  public void setDESCRIPCION(String descripcion)
  {
    this.DESCRIPCION = descripcion;
  }
  public void setDIGCONTROL(String digControl) {
	  DIGCONTROL = digControl;
  }

  public void setDIR3(String dir3) {
	  // Stored without trimming or checks. equals compares the value exactly, including case.
	  DIR3 = dir3;
}
  public void setFECHAFINVIG(Timestamp fechafinvig) {
      this.FECHAFINVIG = fechafinvig;
  }

  public void setFECHAINIVIG(Timestamp fechainivig) {
      this.FECHAINIVIG = fechainivig;
  }  
  
  public void setIDARIES(String idaries) {
	  IDARIES = idaries;
  }
  
  public void setIDENTIFICADOR(String identificador) {
	  IDENTIFICADOR = identificador;
  }
  
  public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
  }
  
  public void setORDENPRELACION(String ordenprelacion) {
	  this.ORDENPRELACION = ordenprelacion;
  }
  
  /**
   *  Establece el valor del atributo 'REFORGANISMO' en un objeto.
   *
   *  @param reforganismo Valor del atributo 'reforganismo' a establecer en el objeto.
   */
  public void setREFORGANISMO(TpoPK reforganismo)
  {
    this.REFORGANISMO = reforganismo;
  }
  
  /**
   * Establece el valor del atributo 'REFORGPADRE' en un objeto
   */
  public void setREFORGPADRE(TpoPK reforgpadre) {
	  // Stores the reference as given. Only clone makes a separate copy of it.
	  this.REFORGPADRE = reforgpadre;
  }

  public void setREFTIPOORG(TpoPK reftipoorg) {
      // Creates an empty TrTipoOrganismo the first time it is needed, then sets its key. An
      // existing object is changed in place rather than replaced.
      if(this.TIPOORG == null){
          this.TIPOORG = new TrTipoOrganismo();
      }
      
      this.TIPOORG.setREFTIPOORG(reftipoorg);
  }

  public void setTIPO(String tipo)
  {
    this.TIPO = tipo;
  }

  /**
   * Replaces the nested object as a whole, dropping any key set earlier through setREFTIPOORG.
   */
  public void setTIPOORG(TrTipoOrganismo tipoorg) {
      this.TIPOORG = tipoorg;
  }

  public void setTIPOORGZ(TrTipoOrganizacion tipoorgz) {
      // Replaces the nested object as a whole, dropping any code set earlier through
      // setCODTIPOORGZ.
      this.TIPOORGZ = tipoorgz;
  }

  @Override
  public String toString()
  {
	// Joins the fields with " / ", starting with the audit data. DATOSCONTACTO is not printed.
	return (this.AUDITORIA + " / " + this.REFORGANISMO + " / " + this.CODORG + " / " + this.NOMBRE + " / " + this.DESCRIPCION + " / " + this.TIPO +" / " + this.CIWA + " / " + this.IDARIES + " / " + this.IDENTIFICADOR + " / " + this.DIGCONTROL + " / " + this.FECHAINIVIG + " / " + this.FECHAFINVIG + " / " + this.REFORGPADRE + " / " + this.TIPOORG + " / " + this.TIPOORGZ + " / " + this.ORDENPRELACION + " / " + this.DIR3);
  }
}
