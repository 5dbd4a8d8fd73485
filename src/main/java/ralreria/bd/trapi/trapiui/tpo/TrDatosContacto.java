package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean para recoger los datos de contacto de una persona.
 * 
 */
public class TrDatosContacto implements Serializable, Cloneable {   

	// +========= Constantes =================================================+
	
	private static final long serialVersionUID = -7972641655940264197L;

	/** Campo en la base de datos */
	public static final Campo CAMPO_REFDATOCONT = new CampoSimple(
			"DATOS_CONTACTO.X_DACO", TipoCampo.TIPO_NUMBER
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_CODMUNICIPIO = new CampoSimple(
			"DATOS_CONTACTO.MUNI_C_MUNICIPIO", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_MUNICIPIO = new CampoSimple(
			"DATOS_CONTACTO.S_MUNICIPIO", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_CODPROVINCIA = new CampoSimple(
			"DATOS_CONTACTO.MUNI_C_PROVINCIA", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_PROVINCIA = new CampoSimple(
			"DATOS_CONTACTO.S_PROVINCIA", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_CODPAIS = new CampoSimple(
			"DATOS_CONTACTO.PAIS_C_PAIS", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_PAIS = new CampoSimple(
			"DATOS_CONTACTO.S_PAIS", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_TIPOVIA = new CampoSimple(
			"DATOS_CONTACTO.TIVA_C_TIPO_VIA", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_NOMBREVIA = new CampoSimple(
			"DATOS_CONTACTO.T_NOMBRE_VIA", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_NUMERO = new CampoSimple(
			"DATOS_CONTACTO.N_NUMERO", TipoCampo.TIPO_NUMBER
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_LETRA = new CampoSimple(
			"DATOS_CONTACTO.T_LETRA", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_ESCALERA = new CampoSimple(
			"DATOS_CONTACTO.T_ESCALERA", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_PISO = new CampoSimple(
			"DATOS_CONTACTO.N_PISO", TipoCampo.TIPO_NUMBER
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_PUERTA = new CampoSimple(
			"DATOS_CONTACTO.T_PUERTA", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_CODPOSTAL = new CampoSimple(
			"DATOS_CONTACTO.C_POSTAL", TipoCampo.TIPO_NUMBER
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_TELEFONO = new CampoSimple(
			"DATOS_CONTACTO.T_TELEFONO", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_TLFMOVIL = new CampoSimple(
			"DATOS_CONTACTO.T_TLFMOVIL", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_FAX = new CampoSimple(
			"DATOS_CONTACTO.T_FAX", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_EMAIL = new CampoSimple(
			"DATOS_CONTACTO.T_EMAIL", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_PORDEFECTO = new CampoSimple(
			"DATOS_CONTACTO.PORDEFECTO", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_CIUDAD = new CampoSimple(
			"DATOS_CONTACTO.T_CIUDAD", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_REGION = new CampoSimple(
			"DATOS_CONTACTO.T_REGION", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_NOTIFICABLE = new CampoSimple(
			"DATOS_CONTACTO.L_NOTIFICABLE", TipoCampo.TIPO_VARCHAR2
	);

	// +========= Atributos ==================================================+

	/** clave de los datos de contacto */
	private TpoPK REFDATOCONT = null;
	
	/** municipio */
	private TrMunicipio MUNICIPIO = null;
	
	/** pais */
	private TrPais PAIS = null;
	
	/** tipo de vía */
	private TrTipoVia TIPOVIA = null;
	
	/** nombre de la vía */
	private String NOMBREVIA = null;
	
	/** número */
	private Integer NUMERO = null;
	
	/** letra */
	private String LETRA = null;
	
	/** escalera */
	private String ESCALERA = null;
	
	/** piso */
	private Integer PISO = null;
	
	/** puerta */
	private String PUERTA = null;
	
	/** código postal */
	private Integer CODPOSTAL = null;
	
	/** telefono */
	private String TELEFONO = null;
	
	/** movil */
	private String TLFMOVIL = null;
	
	/** fax */
	private String FAX = null;
	
	/** correo eléctronico */
	private String EMAIL = null;
	
	/** por defecto */
	private String PORDEFECTO = null;
	
	/** ciudad */
	private String CIUDAD;
	
	/** región */
	private String REGION;
	
	// +========= Métodos ====================================================+
	
	
	/**
	 * Realiza una copia del objeto, duplicando también la clave, el municipio y el país.
	 * 
	 * @return  Una copia del objeto. 
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		Object obj = null;
		
		try {
		
			// super.clone copies every field by reference. The lines below replace only the key,
			// the municipality and the country with copies. TIPOVIA stays shared with the
			// original, so setCODTIPOVIA on either object changes both. The String and Integer
			// fields are immutable, so sharing them has no visible effect.
			obj                 = super.clone();
			
			// The null checks are needed because an absent member stays null in the copy instead
			// of being cloned.
			if (REFDATOCONT != null)       ((TrDatosContacto) obj).setREFDATOCONT((TpoPK)REFDATOCONT.clone()); 
			if (MUNICIPIO != null)         ((TrDatosContacto) obj).setMUNICIPIO((TrMunicipio)MUNICIPIO.clone()); 
			if (PAIS != null)              ((TrDatosContacto) obj).setPAIS((TrPais)PAIS.clone()); 
        	
        } catch (CloneNotSupportedException ex) {        
        	// obj is null here only if super.clone itself threw. If one of the nested clones
        	// throws instead, the copy already built is returned, and the members not yet replaced
        	// are still shared with the original.
        	System.out.println("No se pudo generar la copia del objeto");
        }
        
        return obj;
        
	}	
	

	/**
	 * Dice si el objeto <i>obj</i> es igual al presente.
	 * 
	 * @param o		El objeto que comparamos con el presente.
	 * 
	 * @return		true en caso de que <i>obj</i> no sea null, sea del mismo tipo
	 * 			que el presente y todos sus datos sean iguales, false en otro caso.
	 */
	@Override
	public boolean equals (Object o) {

        TrDatosContacto obj = null;
		
		// instanceof makes a null argument return false, and it accepts subclasses.
		if (o instanceof TrDatosContacto) {
		
			obj = (TrDatosContacto) o;

			// Every field follows the same rule. Two nulls count as equal, null against a value is
			// unequal, and otherwise the field's own equals decides. The key is checked first, so
			// contacts with different keys return before the other fields are read.
			if (REFDATOCONT == null) {
			
				if (obj.REFDATOCONT != null)  return false;
				
			} else if (!REFDATOCONT.equals(obj.REFDATOCONT)) return false;

			// The cast to Object selects equals(Object) even if TrMunicipio, TrPais or TrTipoVia
			// declare a typed overload like the one in this class.
			if (MUNICIPIO == null) {
			
				if (obj.MUNICIPIO != null)  return false;
				
			} else if (!MUNICIPIO.equals((Object) obj.MUNICIPIO)) return false;

			if (PAIS == null) {
			
				if (obj.PAIS != null)  return false;
				
			} else if (!PAIS.equals((Object) obj.PAIS)) return false;

			if (TIPOVIA == null) {
			
				if (obj.TIPOVIA != null)  return false;
				
			} else if (!TIPOVIA.equals((Object) obj.TIPOVIA)) return false;

			if (NOMBREVIA == null) {
			
				if (obj.NOMBREVIA != null)  return false;
				
			} else if (!NOMBREVIA.equals(obj.NOMBREVIA)) return false;
			
			if (NUMERO == null) {
			
				if (obj.NUMERO != null)  return false;
				
			} else if (!NUMERO.equals(obj.NUMERO)) return false;
			
			if (LETRA == null) {
			
				if (obj.LETRA != null)  return false;
				
			} else if (!LETRA.equals(obj.LETRA)) return false;
			
			if (ESCALERA == null) {
			
				if (obj.ESCALERA != null)  return false;
				
			} else if (!ESCALERA.equals(obj.ESCALERA)) return false;
			
			if (PISO == null) {
			
				if (obj.PISO != null)  return false;
				
			} else if (!PISO.equals(obj.PISO)) return false;
			
			if (PUERTA == null) {
			
				if (obj.PUERTA != null)  return false;
				
			} else if (!PUERTA.equals(obj.PUERTA)) return false;
			
			if (CODPOSTAL == null) {
			
				if (obj.CODPOSTAL != null)  return false;
				
			} else if (!CODPOSTAL.equals(obj.CODPOSTAL)) return false;
			
			if (TELEFONO == null) {
			
				if (obj.TELEFONO != null)  return false;
				
			} else if (!TELEFONO.equals(obj.TELEFONO)) return false;
			
			if (TLFMOVIL == null) {
			
				if (obj.TLFMOVIL != null)  return false;
				
			} else if (!TLFMOVIL.equals(obj.TLFMOVIL)) return false;
			
			if (FAX == null) {
			
				if (obj.FAX != null)  return false;
				
			} else if (!FAX.equals(obj.FAX)) return false;
			
			if (EMAIL == null) {
			
				if (obj.EMAIL != null)  return false;
				
			} else if (!EMAIL.equals(obj.EMAIL)) return false;
			
			// PORDEFECTO takes part in equality even though hashCode never reads it.
			if (PORDEFECTO == null) {
			
				if (obj.PORDEFECTO != null)  return false;
				
			} else if (!PORDEFECTO.equals(obj.PORDEFECTO)) return false;
			
			if (CIUDAD == null) {
			
				if (obj.CIUDAD != null)  return false;
				
			} else if (!CIUDAD.equals(obj.CIUDAD)) return false;
			
			if (REGION == null) {
			
				if (obj.REGION != null)  return false;
				
			} else if (!REGION.equals(obj.REGION)) return false;
			

			return true;
			
		} else return false;
	
	}

	
	/**
	 * Dice si el objeto <i>obj</i> es igual al presente.
	 * 
	 * @param obj		El objeto que comparamos con el presente.
	 * 
	 * @return		true en caso de que <i>obj</i> no sea null, 
	 * 			y todos sus datos sean iguales, false en otro caso.
	 */
	public boolean equals (TrDatosContacto obj) {
	
		// The cast is required. Without it the call resolves to this same overload and recurses
		// until the stack overflows.
		return equals((Object) obj);
		
	}

	
	/**
	 * Retorna el valor de CIUDAD.
	 * 
	 * @return	El valor de CIUDAD
	 */
	public String getCIUDAD() {
	
		return CIUDAD;
		
	}
	
	
	/**
	 * Retorna el valor de CODPOSTAL.
	 * 
	 * @return	El valor de CODPOSTAL
	 */
	public Integer getCODPOSTAL() {
	
		return CODPOSTAL;
		
	}
	
	
	/**
	 * Retorna el valor de EMAIL.
	 * 
	 * @return	El valor de EMAIL
	 */
	public String getEMAIL() {
	
		return EMAIL;
		
	}
	
	
	/**
	 * Retorna el valor de ESCALERA.
	 * 
	 * @return	El valor de ESCALERA
	 */
	public String getESCALERA() {
	
		return ESCALERA;
		
	}
	
	
	/**
	 * Retorna el valor de FAX.
	 * 
	 * @return	El valor de FAX
	 */
	public String getFAX() {
	
		return FAX;
		
	}
	
	
	/**
	 * Retorna el valor de LETRA.
	 * 
	 * @return	El valor de LETRA
	 */
	public String getLETRA() {
	
		return LETRA;
		
	}
	
	
	/**
	 * Retorna el valor de MUNICIPIO.
	 * 
	 * @return	El valor de MUNICIPIO
	 */
	public TrMunicipio getMUNICIPIO() {
	
		return MUNICIPIO;
		
	}
	
	
	/**
	 * Retorna el valor de NOMBREVIA.
	 * 
	 * @return	El valor de NOMBREVIA
	 */
	public String getNOMBREVIA() {
	
		return NOMBREVIA;
		
	}
	
	
	/**
	 * Retorna el valor de NUMERO.
	 * 
	 * @return	El valor de NUMERO
	 */
	public Integer getNUMERO() {
	
		return NUMERO;
		
	}
	
	
	/**
	 * Retorna el valor de PAIS.
	 * 
	 * @return	El valor de PAIS
	 */
	public TrPais getPAIS() {
	
		return PAIS;
		
	}
	
	
	/**
	 * Retorna el valor de PISO.
	 * 
	 * @return	El valor de PISO
	 */
	public Integer getPISO() {
	
		return PISO;
		
	}
	
	
	/**
	 * Retorna el valor de PORDEFECTO.
	 * 
	 * @return	El valor de PORDEFECTO
	 */
	public String getPORDEFECTO() {
	
		return PORDEFECTO;
		
	}
	
	
	/**
	 * Retorna el valor de PUERTA.
	 * 
	 * @return	El valor de PUERTA
	 */
	public String getPUERTA() {
	
		return PUERTA;
		
	}
	
	
	/**
	 * Retorna el valor de REFDATOCONT.
	 * 
	 * @return	El valor de REFDATOCONT
	 */
	public TpoPK getREFDATOCONT() {

		return REFDATOCONT;
		
	}
	
	
	/**
	 * Retorna el valor de REGION.
	 * 
	 * @return	El valor de REGION
	 */
	public String getREGION() {
	
		return REGION;
		
	}
	
	
	/**
	 * Retorna el valor de TELEFONO.
	 * 
	 * @return	El valor de TELEFONO
	 */
	public String getTELEFONO() {
	
		return TELEFONO;
		
	}
	
	
	/**
	 * Retorna el valor de TIPOVIA.
	 * 
	 * @return	El valor de TIPOVIA
	 */
	public TrTipoVia getTIPOVIA() {
	
		return TIPOVIA;
		
	}
	
	
	/**
	 * Retorna el valor de TLFMOVIL.
	 * 
	 * @return	El valor de TLFMOVIL
	 */
	public String getTLFMOVIL() {
	
		return TLFMOVIL;
		
	}
	
	
	/**
	 * Retorna un código hash para este objeto a efectos de ser añadido a una tabla hash.
	 * La clave de hash está basada en la clave primaria.
	 * En caso de que la clave primaria sea nula, retorna el hash del primer otro 
	 * dato que no sea nulo, o 1 si todos lo son.
	 * 
	 * @return	Un código hash para este objeto.
	 */	
    @Override
    public int hashCode() {

    	// The hash is that of the first non-null value in this fixed order. For example, a contact
    	// with no key but a municipality code hashes as that code, whatever its street. Reordering
    	// these lines changes the hash of existing objects. Setting a field on an object held in a
    	// hash set or used as a map key can change its hash, and then it can no longer be found.
    	if (REFDATOCONT != null)               return REFDATOCONT.hashCode();
    	// The municipality contributes its own code first and then the province code inside it. If
    	// it has neither, the search falls through to the country.
    	if (MUNICIPIO != null)               if (MUNICIPIO.getCODMUNICIPIO() != null) return MUNICIPIO.getCODMUNICIPIO().hashCode();
    	if (MUNICIPIO != null)               if (MUNICIPIO.getPROVINCIA() != null)  if (MUNICIPIO.getPROVINCIA().getCODPROVINCIA() != null)  return MUNICIPIO.getPROVINCIA().getCODPROVINCIA().hashCode();
    	if (PAIS != null)                    if (PAIS.getCODPAIS() != null) return PAIS.getCODPAIS().hashCode();
    	// TIPOVIA and PORDEFECTO are never consulted, so contacts that differ only in those fields
    	// get the same hash.
    	if (NOMBREVIA != null)               return NOMBREVIA.hashCode();
    	if (NUMERO != null)                  return NUMERO.hashCode();
    	if (LETRA != null)                   return LETRA.hashCode();
    	if (ESCALERA != null)                return ESCALERA.hashCode();
    	if (PISO != null)                    return PISO.hashCode();
    	if (PUERTA != null)                  return PUERTA.hashCode();
    	if (CODPOSTAL != null)               return CODPOSTAL.hashCode();
    	if (TELEFONO != null)                return TELEFONO.hashCode();
    	if (TLFMOVIL != null)                return TLFMOVIL.hashCode();
    	if (FAX != null)                     return FAX.hashCode();
    	if (EMAIL != null)                   return EMAIL.hashCode();
    	if (CIUDAD != null)                  return CIUDAD.hashCode();
    	if (REGION != null)                  return REGION.hashCode();
    	// A contact with every field null hashes to 1, so all empty contacts collide.
    	return 1;
        
	}


	/**
	 * Guarda el valor de CIUDAD.
	 * 
	 * @param ciudad	El valor de CIUDAD a guardar.
	 */
	public void setCIUDAD(String ciudad) {
	
		CIUDAD = ciudad;
		
	}
	
	
	/**
	 * Guarda el valor de CODMUNICIPIO.
	 * 
	 * @param codmunicipio	El valor de CODMUNICIPIO a guardar.
	 */
	public void setCODMUNICIPIO(String codmunicipio) {
	
		// The municipality is created on demand so a code can be set before any TrMunicipio
		// exists. An existing one is changed in place, so a TrMunicipio passed earlier to
		// setMUNICIPIO receives the code too.
		if (MUNICIPIO == null) MUNICIPIO = new TrMunicipio();
		MUNICIPIO.setCODMUNICIPIO(codmunicipio);
		
	}
	
	
	/**
	 * Guarda el valor de CODPAIS.
	 * 
	 * @param codpais	El valor de CODPAIS a guardar.
	 */
	public void setCODPAIS(String codpais) {
	
		if (PAIS == null) PAIS = new TrPais();
		PAIS.setCODPAIS(codpais);
		
	}
	
	
	/**
	 * Guarda el valor de CODPOSTAL.
	 * 
	 * @param codpostal	El valor de CODPOSTAL a guardar.
	 */
	public void setCODPOSTAL(Integer codpostal) {
	
		CODPOSTAL = codpostal;
		
	}
	
	
	/**
	 * Guarda el valor de CODPROVINCIA.
	 * 
	 * @param codprovincia	El valor de CODPROVINCIA a guardar.
	 */
	public void setCODPROVINCIA(String codprovincia) {
	
		if (MUNICIPIO == null) MUNICIPIO = new TrMunicipio();
		// The province code is stored inside the municipality. Setting it alone creates a
		// municipality with no code of its own, and hashCode then falls back to this province
		// code.
		MUNICIPIO.setCODPROVINCIA(codprovincia);
		
	}
	
	
	/**
	 * Guarda el valor de CODTIPOVIA.
	 * 
	 * @param codtipovia	El valor de CODTIPOVIA a guardar.
	 */
	public void setCODTIPOVIA(String codtipovia) {
	
		// TIPOVIA is changed in place. Since clone does not copy TIPOVIA, the change also shows in
		// every clone that shares it.
		if (TIPOVIA == null) TIPOVIA = new TrTipoVia();
		TIPOVIA.setCODTIPOVIA(codtipovia);
		
	}
	
	
	/**
	 * Guarda el valor de EMAIL.
	 * 
	 * @param email	El valor de EMAIL a guardar.
	 */
	public void setEMAIL(String email) {
	
		EMAIL = email;
		
	}
	
	
	/**
	 * Guarda el valor de ESCALERA.
	 * 
	 * @param escalera	El valor de ESCALERA a guardar.
	 */
	public void setESCALERA(String escalera) {
	
		ESCALERA = escalera;
		
	}
	
	
	/**
	 * Guarda el valor de FAX.
	 * 
	 * @param fax	El valor de FAX a guardar.
	 */
	public void setFAX(String fax) {
	
		FAX = fax;
		
	}
	
	
	/**
	 * Guarda el valor de LETRA.
	 * 
	 * @param letra	El valor de LETRA a guardar.
	 */
	public void setLETRA(String letra) {
	
		LETRA = letra;
		
	}
	
	
	/**
	 * Guarda el valor de MUNICIPIO.
	 * 
	 * @param municipio	El valor de MUNICIPIO a guardar.
	 */
	public void setMUNICIPIO(TrMunicipio municipio) {
	
		// The reference is stored, not a copy. Later calls to setCODMUNICIPIO or setCODPROVINCIA
		// change the caller's object.
		MUNICIPIO = municipio;
		
	}
	
	
	/**
	 * Guarda el valor de NOMBREVIA.
	 * 
	 * @param nombrevia	El valor de NOMBREVIA a guardar.
	 */
	public void setNOMBREVIA(String nombrevia) {
	
		NOMBREVIA = nombrevia;
		
	}
	
	
	/**
	 * Guarda el valor de NUMERO.
	 * 
	 * @param numero	El valor de NUMERO a guardar.
	 */
	public void setNUMERO(Integer numero) {
	
		NUMERO = numero;
		
	}
	
	
	/**
	 * Guarda el valor de PAIS.
	 * 
	 * @param pais	El valor de PAIS a guardar.
	 */
	public void setPAIS(TrPais pais) {
	
		PAIS = pais;
		
	}
	
	
	/**
	 * Guarda el valor de PISO.
	 * 
	 * @param piso	El valor de PISO a guardar.
	 */
	public void setPISO(Integer piso) {
	
		PISO = piso;
		
	}
	
	
	/**
	 * Guarda el valor de PORDEFECTO.
	 * 
	 * @param pordefecto	El valor de PORDEFECTO a guardar.
	 */
	public void setPORDEFECTO(String pordefecto) {
	
		PORDEFECTO = pordefecto;
		
	}
	
	
	/**
	 * Guarda el valor de PUERTA.
	 * 
	 * @param puerta	El valor de PUERTA a guardar.
	 */
	public void setPUERTA(String puerta) {
	
		PUERTA = puerta;
		
	}
	
	
	/**
	 * Guarda el valor de REFDATOCONT.
	 * 
	 * @param refdatocont	El valor de REFDATOCONT a guardar.
	 */
	public void setREFDATOCONT(TpoPK refdatocont) {
		
		// The key is the first input to hashCode, so setting it changes the hash whenever the
		// object was stored in a hash collection.
		REFDATOCONT = refdatocont;
		
	}
	
	
	/**
	 * Guarda el valor de REGION.
	 * 
	 * @param region	El valor de REGION a guardar.
	 */
	public void setREGION(String region) {
	
		REGION = region;
		
	}
	
	
	/**
	 * Guarda el valor de TELEFONO.
	 * 
	 * @param telefono	El valor de TELEFONO a guardar.
	 */
	public void setTELEFONO(String telefono) {
	
		TELEFONO = telefono;
		
	}
	
	
	/**
	 * Guarda el valor de TIPOVIA.
	 * 
	 * @param tipovia	El valor de TIPOVIA a guardar.
	 */
	public void setTIPOVIA(TrTipoVia tipovia) {
	
		TIPOVIA = tipovia;
		
	}
	
	
	/**
	 * Guarda el valor de TLFMOVIL.
	 * 
	 * @param tlfmovil	El valor de TLFMOVIL a guardar.
	 */
	public void setTLFMOVIL(String tlfmovil) {
	
		TLFMOVIL = tlfmovil;
		
	}
	
	
	/**
     * Retorna un String que representa a este objeto.
     * 
     * @return   El objeto en formato String.
     */
    @Override
    public String toString() {

        // Fields are joined with " / " in declaration order. A null field prints as "null", and
        // nested objects print through their own toString.
        return REFDATOCONT + " / " + MUNICIPIO + " / " + PAIS + " / " + TIPOVIA + " / " + NOMBREVIA + " / " + NUMERO + " / " + LETRA + " / " + ESCALERA + " / " + PISO + " / " + PUERTA + " / " + CODPOSTAL + " / " + TELEFONO + " / " + TLFMOVIL + " / " + FAX + " / " + EMAIL + " / " + PORDEFECTO + " / " + CIUDAD + " / " + REGION;

    }


}
