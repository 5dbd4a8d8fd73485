/*
 * Holds one electronic case file as a serializable, cloneable value object: keys to the case, its
 * type, the organisms and procedures involved, dates, interested parties, indices, parent
 * organism, user and ENI signature data. Getters and setters store and return references as given,
 * so lists and byte arrays passed in or read out stay shared with the caller. equals compares most
 * fields, with lists compared element by element in order, while hashCode depends on REFEXP alone.
 * clone deep-copies the keys, both lists and the parent organism but leaves strings, timestamps,
 * ORGANISMOS and byte arrays shared with the original.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.tpo.TpoPK;

/**
 * Expediente electr&oacute;nico.
 */

public class TrExpedienteElectronico implements Serializable, Cloneable
{
  
  /**
   * Fixed serialization version; changing it makes instances serialized with the current value
   * fail to deserialize.
   */
  private static final long serialVersionUID = -6812407882345785304L;

  /**
   * Primary key of the case file and the only field hashCode uses; clone gives the copy its own
   * TpoPK.
   */
  private TpoPK REFEXP = null;
  
  // Identificador ENI.
  private String IDENTIFICADORENI = null;
  
  private String NUMEXP = null;
  
  private String TITULOEXP = null;
  
  // Estado del expediente.
  private String ESTADOEXP;
  
  /**
   * Timestamps are mutable but clone does not copy them, so original and copy point to the same
   * instance.
   */
  private Timestamp FECHAALTA = null;

  private Timestamp FECHAARCHIVO = null;
  
  // Organismo que tramita el expediente.
  private TpoPK REFORGTRAMITA;
  
  // Organismo que envía el expediente.
  private TpoPK REFORGENVIA ;
  
  // Nombre del organismo que tramita el expediente.
  private String ORGTRAMITA;
   
  // Nombre del organismo que envía el expediente.
  private String ORGENVIA = null;

  // Organismos que han intervenido en el expediente.
  private List<String> ORGANISMOS ;


  // Proceso al que pertenece el expediente.
  private TpoPK REFPROCTRAMITA;

  // Proceso al que pertenece el expediente.
  private String PROCTRAMITA;
  
  // Nombre del proceso al que pertenece el expediente.
  private String PROCTRAMITADESC;
  
  // Nombre del proceso que envía el expediente.
  private String PROCENVIA;
  
  // Lista de interesados del expediente.
  private List <TrInteresadoExpediente> INTERESADOS;
  
  // Indice del expediente.
  private List<TrIndiceElectronico> INDICES ;
  
  // Organismo padre.
  private ralreria.bd.trapi.tpo.TrOrganismo ORGPADRE;
  
  
  // Usuario del expediente.
  private String USUARIO;
  
  // Datos adicionales del ENI.
  private byte[] OTROS_DATOS_ENI;
  
  // Firma del índice.
  private byte[] FIRMAINDICE ;
  
  // Tipo de firma del indice del expediente electronico.
  private String TIPOFIRMAENI;
  
  // Tipo de expediente.
  private TpoPK REFTIPOEXP ;
  
  /**
   * Free-text remarks that appear in toString but take no part in equals.
   */
  private String OBSERVACIONES;
  
  /**
   * Both lists of related objects and ORGANISMOS start as empty ArrayLists, so callers can add to
   * them straight away; every other reference field starts as null.
   */
  public TrExpedienteElectronico(){
	  
		REFORGTRAMITA = null;
		ORGTRAMITA = null;
		PROCTRAMITADESC = null;
		ORGANISMOS = new ArrayList<String>();
		REFPROCTRAMITA = null;
		PROCTRAMITA = null;
		PROCENVIA = null;
		INTERESADOS = new ArrayList<TrInteresadoExpediente>();
		INDICES = new ArrayList<TrIndiceElectronico>();
		ORGPADRE = null;
		USUARIO = null;
		OTROS_DATOS_ENI = null;
		FIRMAINDICE = null;
		 TIPOFIRMAENI = null;
		 REFORGENVIA = null;
		 REFTIPOEXP = null;
		 OBSERVACIONES = null;
  }
public String getOBSERVACIONES() {
	return OBSERVACIONES;
}

public void setOBSERVACIONES(String oBSERVACIONES) {
	OBSERVACIONES = oBSERVACIONES;
}

 public TpoPK getREFTIPOEXP() {
	return REFTIPOEXP;
}

   public void setREFTIPOEXP(TpoPK rEFTIPOEXP) {
	REFTIPOEXP = rEFTIPOEXP;
}
   public TpoPK getREFORGENVIA() {
		return REFORGENVIA;
	}

	public void setREFORGENVIA(TpoPK rEFORGENVIA) {
		REFORGENVIA = rEFORGENVIA;
	}
   
  
 
  
   
  /**
   * Returns the stored array itself, so changes to its bytes change this object; the signature
   * bytes take no part in equals or hashCode.
   */
  public byte[] getFIRMAINDICE() {
		return FIRMAINDICE;
	}

	public void setFIRMAINDICE(byte[] fIRMAINDICE) {
		FIRMAINDICE = fIRMAINDICE;
	}

  public void setTIPOFIRMAENI(String tipofirmaeni)
  {
    this.TIPOFIRMAENI = tipofirmaeni;
  }
  
  public String getTIPOFIRMAENI()
  {
    return this.TIPOFIRMAENI;
  }
  public void setREFEXP(TpoPK refExp)
  {
    this.REFEXP = refExp;
  }

  public TpoPK getREFEXP()
  {
    return REFEXP;
  }
  
  public String getIDENTIFICADORENI() {
		return IDENTIFICADORENI;
	}

	public void setIDENTIFICADORENI(String iDENTIFICADORENI) {
		IDENTIFICADORENI = iDENTIFICADORENI;
	}

  public void setNUMEXP(String numExp)
  {
    this.NUMEXP = numExp;
  }

  public String getNUMEXP()
  {
    return NUMEXP;
  }
  
  
  public void setTITULOEXP(String tituloExp)
  {
    this.TITULOEXP = tituloExp;
  }

  public String getTITULOEXP()
  {
    return TITULOEXP;
  }
  
  
  
  public String getESTADOEXP() {
	return ESTADOEXP;
}

public void setESTADOEXP(String eSTADOEXP) {
	ESTADOEXP = eSTADOEXP;
}

public java.sql.Timestamp getFECHAALTA()
  {
    return FECHAALTA;
  }

  public void setFECHAALTA(java.sql.Timestamp fECHAALTA)
  {
    this.FECHAALTA = fECHAALTA;
  }
  
  
  public java.sql.Timestamp getFECHAARCHIVO()
  {
    return FECHAARCHIVO;
  }

  public void setFECHAARCHIVO(java.sql.Timestamp fECHAARCHIVO)
  {
    this.FECHAARCHIVO = fECHAARCHIVO;
  }
  
	public void setORGENVIA(String orgEnvia)
	{
	  this.ORGENVIA=orgEnvia;
	}

	public String getORGENVIA() 
	{
	  return this.ORGENVIA;
	}
	
	 public void setREFORGTRAMITA(TpoPK refOrgTram)
	 {
	   this.REFORGTRAMITA = refOrgTram;
	 }
	 public TpoPK getREFORGTRAMITA()
	 {
	   return REFORGTRAMITA;
	 }
	 
	 
	 public void setORGTRAMITA(String orgTramita)
	 {
	   this.ORGTRAMITA = orgTramita;
	 }
	 public String getORGTRAMITA()
	 {
	   return ORGTRAMITA;
	 }
	 
	 /**
	  * Returns the live list. clone does not copy it, so adding a name through a clone also adds
	  * it to the original.
	  */
	 public List<String> getORGANISMOS()
	 {
	   return ORGANISMOS;
	 }
	 /**
	  * Stores the list as given, including null; equals does not compare this field.
	  */
	 public void setORGANISMOS(List<String> oRGANISMOS)
	 {
	   ORGANISMOS=oRGANISMOS;
	  
	 }
	
	
	 public void setPROCENVIA(String procEnvia) {
		 this.PROCENVIA = procEnvia;
	 }
	 
	 public String getPROCENVIA()
	 {
		 return PROCENVIA;
	 }
	 
	 public void setREFPROCTRAMITA(TpoPK refprocTramita)
	 {
	   this.REFPROCTRAMITA = refprocTramita;
	 }
	 
	 public TpoPK getREFPROCTRAMITA()
	 {
	   return REFPROCTRAMITA;
	 }
	 
	 public void setPROCTRAMITA(String procTramita)
	 {
	   this.PROCTRAMITA = procTramita;
	 }
	 public String getPROCTRAMITA()
	 {
	   return PROCTRAMITA;
	 }
	 
	 
	 public void setPROCTRAMITADESC(String procTramitaDesc)
	 {
	   this.PROCTRAMITADESC = procTramitaDesc;
	 }
	 public String getPROCTRAMITADESC()
	 {
	   return PROCTRAMITADESC;
	 }
	 
	 
	 /**
	  * Returns the live list that equals walks in order and clone copies element by element.
	  */
	 public List <TrInteresadoExpediente> getINTERESADOS()
	 {
	   return INTERESADOS;
	 }
	 
	 public void setINTERESADOS(List <TrInteresadoExpediente>  interesados)
	 {
	   this.INTERESADOS = interesados;
	 }
	 
	 
	 
	 public List<TrIndiceElectronico> getINDICES()
	 {
	   return INDICES;
	 }
	 
	 public void setINDICES(List<TrIndiceElectronico> indices)
	 {
	   this.INDICES = indices;
	 }
	 
	 
	 public void setORGPADRE(ralreria.bd.trapi.tpo.TrOrganismo orgPadre)
	 {
		 this.ORGPADRE = orgPadre;
	 }
	 
	 public ralreria.bd.trapi.tpo.TrOrganismo getORGPADRE()
	 {
	   return ORGPADRE;
	 }
	 
	 public void setUSUARIO(String usuario)
	 {
	   this.USUARIO = usuario;
	 }
	 public String getUSUARIO()
	 {
	   return USUARIO;
	 }
	 /**
	  * Extra ENI bytes are kept by reference, are not copied by clone and are not compared by
	  * equals.
	  */
	 public byte[] getOTROS_DATOS_ENI() {
			return OTROS_DATOS_ENI;
	}

	public void setOTROS_DATOS_ENI(byte[] oTROS_DATOS_ENI) {
			OTROS_DATOS_ENI = oTROS_DATOS_ENI;
	}
	 
	 
  
  
 
  
  /**
   * Returns false for anything that is not a TrExpedienteElectronico, which includes null. Each
   * compared field counts as equal when both values are null or when this side's equals accepts
   * the other side. The first mismatch returns false at once. ESTADOEXP, ORGANISMOS,
   * PROCTRAMITADESC, OTROS_DATOS_ENI, FIRMAINDICE, TIPOFIRMAENI and OBSERVACIONES are never read
   * here.
   */
  public boolean equals(Object o)
  {
	  TrExpedienteElectronico obj = null;

    if (o instanceof TrExpedienteElectronico)
    {
      obj = (TrExpedienteElectronico) o;
      // Null-safe pattern repeated for each scalar field: a null on this side matches only a null
      // on the other, otherwise the element's own equals decides.
      if (this.REFEXP==null)  
    	  { if (obj.REFEXP != null) {return false ;}}
     else if (this.REFEXP.equals(obj.REFEXP)==false) {return false ;}
      
      if (this.IDENTIFICADORENI==null)  { if (obj.IDENTIFICADORENI != null) {return false ;}}
      else if (this.IDENTIFICADORENI.equals(obj.IDENTIFICADORENI)==false) {return false ;}
      
      if (this.NUMEXP==null)  { if (obj.NUMEXP != null) {return false ;}}
      else if (this.NUMEXP.equals(obj.NUMEXP)==false) {return false ;}
      
      if (this.TITULOEXP==null)  { if (obj.TITULOEXP != null) {return false ;}}
      else if (this.TITULOEXP.equals(obj.TITULOEXP)==false) {return false ;}
      
      
      if (this.FECHAALTA==null)  { if (obj.FECHAALTA != null) 
    	  { return false ;}
    	  }
      else if (this.FECHAALTA.equals(obj.FECHAALTA)==false) 
    	 { return false ;
      		}
      
      if (this.FECHAARCHIVO==null)  { if (obj.FECHAARCHIVO != null) 
      		{ return false ;
      			}
      		}
      else if (this.FECHAARCHIVO.equals(obj.FECHAARCHIVO)==false) 
      		{ return false ;
      		}
      
      if (this.ORGENVIA==null)  
      { if (obj.ORGENVIA != null) {return false ;}
      }
     else if (this.ORGENVIA.equals(obj.ORGENVIA)==false) {return false ;}
     
      if (this.REFORGTRAMITA==null) { if (obj.REFORGTRAMITA != null) {return false ;}}
      else if (this.REFORGTRAMITA.equals(obj.REFORGTRAMITA)==false) {return false ;}
      
      if (this.REFORGENVIA==null) { if (obj.REFORGENVIA != null) {return false ;}}
      else if (this.REFORGENVIA.equals(obj.REFORGENVIA)==false) {return false ;}
     
      if (this.ORGTRAMITA ==null)  
      { if (obj.ORGTRAMITA != null) {return false ;}
      }
     else if (this.ORGTRAMITA.equals(obj.ORGTRAMITA)==false) {return false ;}
      
    
      if (this.PROCENVIA ==null)  
      { if (obj.PROCENVIA != null) {return false ;}
      }
     else if (this.PROCENVIA.equals(obj.PROCENVIA)==false) {return false ;}
      
      if (this.REFPROCTRAMITA==null)  
      { if (obj.REFPROCTRAMITA != null) {return false ;}
      }
     else if (this.REFPROCTRAMITA.equals(obj.REFPROCTRAMITA)==false) {return false ;}
      
      if (this.REFTIPOEXP==null)  { if (obj.REFTIPOEXP != null) {return false ;}}
     else if (this.REFTIPOEXP.equals(obj.REFTIPOEXP)==false) {return false ;}
      if (this.PROCTRAMITA ==null)  
      { if (obj.PROCTRAMITA  != null) {return false ;}
      }
     else if (this.PROCTRAMITA.equals(obj.PROCTRAMITA )==false) {return false ;}
      // A null list matches only a null list. Otherwise sizes must agree and elements are compared
      // pairwise by position, so [a, b] and [b, a] are not equal even though they hold the same
      // parties.
      if (null==this.INTERESADOS ) { if (obj.INTERESADOS!=null) {return false;}
      }else
      { if ( obj.INTERESADOS == null || this.INTERESADOS .size() != obj.INTERESADOS .size() ) {return false;}
        for(int i = 0; i< this.INTERESADOS.size(); i++)
        {
          if (this.INTERESADOS .get(i).equals(obj.getINTERESADOS() .get(i)) == false) {return false;}
        }
      }
   
      if (null==this.INDICES ) { if (obj.INDICES !=null) {return false;}
      }else
      { if ( obj.INDICES == null || this.INDICES .size() != obj.INDICES .size() ) {return false;}
        for(int i = 0; i< this.INDICES.size(); i++)
        {
          if (this.INDICES .get(i).equals(obj.getINDICES() .get(i)) == false) {return false;}
        }
      }
      
      
      // The parent organism is compared through TrOrganismo.equals, so its own rules decide this
      // step.
      if (this.ORGPADRE==null)  { if (obj.ORGPADRE != null) {return false ;}
      }
      else if (this.ORGPADRE.equals(obj.ORGPADRE)==false) {return false ;}
  
      
      if (this.USUARIO==null)  { if (obj.USUARIO != null) {return false ;}
      }
     else if (this.USUARIO.equals(obj.USUARIO)==false) {return false ;}
      return true;
    }
    else
    {
      return false;
    }   
  }
  
  /**
   * super.clone first copies every field by reference. The steps that follow then replace the
   * keys, the two lists and the parent organism with copies, so editing those in the clone leaves
   * the original untouched.
   */
  public Object clone() throws CloneNotSupportedException
  {
	TrExpedienteElectronico obj = null;
    try
    {
      obj = (TrExpedienteElectronico) super.clone();
      
      // Each key is cloned only when present; a null key stays null, as inherited from
      // super.clone.
      if (REFEXP  != null) {obj.setREFEXP((TpoPK) this.REFEXP .clone());}
      if (REFORGTRAMITA  != null) {obj.setREFORGTRAMITA((TpoPK) this.REFORGTRAMITA .clone());}
      if (REFORGENVIA  != null) {obj.setREFORGENVIA((TpoPK) this.REFORGENVIA .clone());}
      if (REFPROCTRAMITA  != null) {obj.setREFPROCTRAMITA((TpoPK) this.REFPROCTRAMITA.clone());}
      if (REFTIPOEXP != null) {obj.setREFTIPOEXP((TpoPK) this.REFTIPOEXP.clone());}
    
      
      List <TrInteresadoExpediente> listaInterExp  =new ArrayList<TrInteresadoExpediente> (); 
	  TrInteresadoExpediente interExpNew = new TrInteresadoExpediente(); 
	
	  // When INTERESADOS is null the clone keeps the null from super.clone instead of getting the
	  // empty list built above.
	  if (INTERESADOS!=null)
		{
		  // The new list holds a clone of each party in the same order, which keeps the positional
		  // comparison in equals true between original and copy.
		  for (int k=0;k<INTERESADOS.size();k++)
		  {
			  interExpNew = INTERESADOS.get(k);
			  listaInterExp.add((TrInteresadoExpediente) interExpNew.clone() );		  
		  }
		  obj.setINTERESADOS(listaInterExp);
		}
      
      
      List<TrIndiceElectronico> listaInds=new ArrayList<TrIndiceElectronico> (); 
      TrIndiceElectronico docElec = new TrIndiceElectronico(); 
	
	  // Same rule as for the parties: a null INDICES stays null, otherwise each index is cloned in
	  // order into a fresh list.
	  if (INDICES != null)
			{
			  for (int k=0;k<INDICES .size();k++)
			  {
				  docElec = INDICES .get(k);
				  listaInds.add((TrIndiceElectronico) docElec.clone() );		  
			  }
			  obj.setINDICES (listaInds); 
			}
	
	
			 if (ORGPADRE  != null) {obj.setORGPADRE((ralreria.bd.trapi.tpo.TrOrganismo) this.ORGPADRE.clone());}
			
		
      
    }
    catch (CloneNotSupportedException ex)
    {
      System.out.println("No se pudo generar la copia del objeto");
    }

    return obj;
  }
  /**
   * Joins twelve scalar fields with " / " and prints null values as the text "null". Lists, byte
   * arrays, ESTADOEXP and the parent organism are left out, so two objects can print alike and
   * still differ under equals.
   */
  public String toString()
  {
    return this.REFEXP + " / " + this.IDENTIFICADORENI+" / " + this.NUMEXP+" / "+ this.TITULOEXP +" / "+ this.FECHAALTA +" / "+ this.FECHAARCHIVO +" / " 
           + this.ORGENVIA +" / "+  this.ORGTRAMITA +" / " + this.PROCENVIA 
            +" / "+ this.PROCTRAMITA +" / " + this.USUARIO +" / " + this.OBSERVACIONES;
  }
  
  /**
   * Uses the key's hash when REFEXP is set. Otherwise it falls back to Object's identity hash, so
   * the value then depends on the instance and not on its fields.
   */
  public int hashCode()
  {
    return (REFEXP!=null)?REFEXP.hashCode():super.hashCode();
  }
}
