package ralreria.bd.trapi.tpo;


import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Holds one row of TR_INTERESADOS. Each CAMPO_ constant names the column behind the attribute with
 * the same suffix. Every attribute may be null, and equals, clone and toString all accept null as
 * a normal value.
 */
public class TrInteresado implements Serializable, Cloneable
{
	/**
	 * Fixed so that serialized instances stay readable. Change it only when the serialized form is
	 * meant to stop being compatible.
	 */
	private static final long serialVersionUID = -719427554171616090L;
	// Nombres de los campos de la tabla
	public static final Campo CAMPO_REFINTERESADO			= new CampoSimple("TR_INTERESADOS.X_INTE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TIPOIDENT			    = new CampoSimple("TR_INTERESADOS.TIID_C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NUMIDENT			    = new CampoSimple("TR_INTERESADOS.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_APELLIDO1			    = new CampoSimple("TR_INTERESADOS.T_APELLIDO1", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_APELLIDO2			    = new CampoSimple("TR_INTERESADOS.T_APELLIDO2", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBRE			        = new CampoSimple("TR_INTERESADOS.T_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_SEXO			        = new CampoSimple("TR_INTERESADOS.V_SEXO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DIGCONTROL			    = new CampoSimple("TR_INTERESADOS.T_DIGITO_CONTROL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CIWA			        = new CampoSimple("TR_INTERESADOS.C_CIWA", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The DATE columns, here and for F_BAJA and F_RCA, map to Timestamp attributes.
	 */
	public static final Campo CAMPO_FECHANACIM			    = new CampoSimple("TR_INTERESADOS.F_NACIMIENTO", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHABAJA			    = new CampoSimple("TR_INTERESADOS.F_BAJA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_NUMREGMER			    = new CampoSimple("TR_INTERESADOS.T_NUM_RM", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHARCA			    = new CampoSimple("TR_INTERESADOS.F_RCA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_EPIGRAFEIAE			    = new CampoSimple("TR_INTERESADOS.T_EPIGRAFE_IAE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_EPIGRAFECNAE			= new CampoSimple("TR_INTERESADOS.T_EPIGRAFE_CNAE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_COMENTARIOS			    = new CampoSimple("TR_INTERESADOS.T_COMENTARIOS", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPOORGZ			    = new CampoSimple("TR_INTERESADOS.TORZ_C_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ANAGRAMAFISCAL          = new CampoSimple("TR_INTERESADOS.C_ANAGRAMA_FISCAL", TipoCampo.TIPO_VARCHAR2);
	/**
	 * This column is a numeric key, but the matching attribute holds a whole TrDatosContacto
	 * object rather than the key.
	 */
	public static final Campo CAMPO_REFDATOCONTACTO         = new CampoSimple("TR_INTERESADOS.DACO_X_DACO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_RAZONSOCIAL			    = new CampoSimple("TR_INTERESADOS.T_RAZON_SOCIAL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPOIDENTEMPR	        = new CampoSimple("TR_INTERESADOS.TIID_C_ABREV_EMPR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NUMIDENTEMPR		    = new CampoSimple("TR_INTERESADOS.T_IDENT_EMPRESA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MOTIVOBAJA              = new CampoSimple("TR_INTERESADOS.T_MOTIVO_BAJA", TipoCampo.TIPO_VARCHAR2);
	// Atributos de los interesados
	private TpoPK REFINTERESADO 		    = null;
	private String TIPOIDENT			    = null;
	private String NUMIDENT				    = null;
	private String APELLIDO1			    = null;
	private String APELLIDO2			    = null;
	private String NOMBRE				    = null;
	private String SEXO				        = null;
	private String DIGCONTROL			    = null;
	private String CIWA				        = null;
	private Timestamp FECHANACIM		    = null;
	private Timestamp FECHABAJA			    = null;
	private String NUMREGMER			    = null;
	private Timestamp FECHARCA			    = null;
	private String EPIGRAFEIAE			    = null;
	private String EPIGRAFECNAE			    = null;
	private String COMENTARIOS			    = null;
	private String TIPOORGZ			        = null;
	/**
	 * Has no initializer, but as a field it still starts as null like the others.
	 */
	private String ANAGRAMAFISCAL;
	private TrDatosContacto DATOCONTACTO    = null;
	private String RAZONSOCIAL			    = null;
	private String TIPOIDENTEMPR		    = null;
	private String NUMIDENTEMPR		        = null;
	private String MOTIVOBAJA			    = null;
		
	/** Devuelve una copia del objeto */
	public Object clone() throws CloneNotSupportedException{
		// super.clone copies every reference. Sharing the Strings is harmless, but the Timestamps
		// are shared too, so changing one in place through setTime or setNanos changes it in both
		// copies. Only the key and the contact data get their own copies below.
		Object obj = null;
		try	{
			obj = super.clone();
			if (REFINTERESADO != null)
				((TrInteresado)obj).setREFINTERESADO((TpoPK) this.REFINTERESADO.clone());
			if (DATOCONTACTO != null)
				((TrInteresado)obj).setDATOCONTACTO((TrDatosContacto) DATOCONTACTO.clone());
			
		} catch(CloneNotSupportedException ex) {
			// If super.clone throws, null is returned. If a nested clone throws, the copy made so
			// far is returned, and it may still share its key or contact data with this object.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**Compara el objeto con el que se le pasa como parámetro*/
    public boolean equals(Object o) 
    {
        TrInteresado obj = null;
        // instanceof is false for null, so equals(null) returns false. Instances of subclasses are
        // accepted.
        if (o instanceof TrInteresado)
            obj = (TrInteresado)o;
        else
            return false;
        
        // Every attribute is compared with the same null-safe pattern: both null counts as equal,
        // and only one null counts as different. A new attribute has to be added here, and to
        // clone and toString where it matters.
        if (REFINTERESADO == null) 
        {
            if (obj.REFINTERESADO != null) 
            	return false;
        }
        else 
        {
            if (!REFINTERESADO.equals(obj.REFINTERESADO)) 
            	return false;
        }
        
        if (TIPOIDENT == null) 
        {
            if (obj.TIPOIDENT != null) 
            	return false;
        }
        else 
        {
            if (!TIPOIDENT.equals(obj.TIPOIDENT)) 
            	return false;
        }
        
        if (NUMIDENT == null) 
        {
            if (obj.NUMIDENT != null) 
            	return false;
        }
        else 
        {
            if (!NUMIDENT.equals(obj.NUMIDENT)) 
            	return false;
        }

        if (APELLIDO1 == null) 
        {
            if (obj.APELLIDO1 != null) 
            	return false;
        }
        else 
        {
            if (!APELLIDO1.equals(obj.APELLIDO1)) 
            	return false;
        }
        
        if (APELLIDO2 == null) 
        {
            if (obj.APELLIDO2 != null) 
            	return false;
        }
        else 
        {
            if (!APELLIDO2.equals(obj.APELLIDO2)) 
            	return false;
        }
        
        if (NOMBRE == null) 
        {
            if (obj.NOMBRE != null) 
            	return false;
        }
        else 
        {
            if (!NOMBRE.equals(obj.NOMBRE)) 
            	return false;
        }
        
        if (SEXO == null) 
        {
            if (obj.SEXO != null) 
            	return false;
        }
        else 
        {
            if (!SEXO.equals(obj.SEXO)) 
            	return false;
        }
		
        if (DIGCONTROL == null) 
        {
            if (obj.DIGCONTROL != null) 
            	return false;
        }
        else 
        {
            if (!DIGCONTROL.equals(obj.DIGCONTROL)) 
            	return false;
        }

        if (CIWA == null) 
        {
            if (obj.CIWA != null) 
            	return false;
        }
        else 
        {
            if (!CIWA.equals(obj.CIWA)) 
            	return false;
        }

        // The argument's static type is Timestamp, so Timestamp.equals(Timestamp) is used, and it
        // also compares nanoseconds. Two values equal to the millisecond but differing in nanos
        // count as different.
        if (FECHANACIM == null) 
        {
            if (obj.FECHANACIM != null) 
            	return false;
        }
        else 
        {
            if (!FECHANACIM.equals(obj.FECHANACIM)) 
            	return false;
        }

        if (FECHABAJA == null) 
        {
            if (obj.FECHABAJA != null) 
            	return false;
        }
        else 
        {
            if (!FECHABAJA.equals(obj.FECHABAJA)) 
            	return false;
        }

        if (NUMREGMER == null) 
        {
            if (obj.NUMREGMER != null) 
            	return false;
        }
        else 
        {
            if (!NUMREGMER.equals(obj.NUMREGMER)) 
            	return false;
        }

        if (FECHARCA == null) 
        {
            if (obj.FECHARCA != null) 
            	return false;
        }
        else 
        {
            if (!FECHARCA.equals(obj.FECHARCA)) 
            	return false;
        }

        if (EPIGRAFEIAE == null) 
        {
            if (obj.EPIGRAFEIAE != null) 
            	return false;
        }
        else 
        {
            if (!EPIGRAFEIAE.equals(obj.EPIGRAFEIAE)) 
            	return false;
        }

        if (EPIGRAFECNAE == null) 
        {
            if (obj.EPIGRAFECNAE != null) 
            	return false;
        }
        else 
        {
            if (!EPIGRAFECNAE.equals(obj.EPIGRAFECNAE)) 
            	return false;
        }

        if (COMENTARIOS == null) 
        {
            if (obj.COMENTARIOS != null) 
            	return false;
        }
        else 
        {
            if (!COMENTARIOS.equals(obj.COMENTARIOS)) 
            	return false;
        }

        if (TIPOORGZ == null) 
        {
            if (obj.TIPOORGZ != null) 
            	return false;
        }
        else 
        {
            if (!TIPOORGZ.equals(obj.TIPOORGZ)) 
            	return false;
        }

        if (ANAGRAMAFISCAL == null) 
        {
            if (obj.ANAGRAMAFISCAL != null) 
            	return false;
        }
        else 
        {
            if (!ANAGRAMAFISCAL.equals(obj.ANAGRAMAFISCAL)) 
            	return false;
        }
				
        // Uses TrDatosContacto's own equals, so two separate contact objects with equal contents
        // make the interesados equal.
        if (DATOCONTACTO == null) 
        {
            if (obj.DATOCONTACTO != null) 
            	return false;
        }
        else  
        {
            if (!DATOCONTACTO.equals(obj.DATOCONTACTO)) 
            	return false;
        }

        if (RAZONSOCIAL == null) 
        {
            if (obj.RAZONSOCIAL != null) 
            	return false;
        }
        else 
        {
            if (!RAZONSOCIAL.equals(obj.RAZONSOCIAL)) 
            	return false;
        }

        if (TIPOIDENTEMPR == null) 
        {
            if (obj.TIPOIDENTEMPR != null) 
            	return false;
        }
        else 
        {
            if (!TIPOIDENTEMPR.equals(obj.TIPOIDENTEMPR)) 
            	return false;
        }

        if (NUMIDENTEMPR == null) 
        {
            if (obj.NUMIDENTEMPR != null) 
            	return false;
        }
        else  
        {
            if (!NUMIDENTEMPR.equals(obj.NUMIDENTEMPR)) 
            	return false;
        }

        if (MOTIVOBAJA == null) 
        {
            if (obj.MOTIVOBAJA != null) 
            	return false;
        }
        else 
        {
            if (!MOTIVOBAJA.equals(obj.MOTIVOBAJA)) 
            	return false;
        }
        
        return true;
    }

	/** Compara el objeto que se le pasa con el actual
	 *  @param obj Objeto con el que se quiere comparar
	 *  @return true si ambos objetos son iguales, false si son distintos 
	 */
	public boolean equals(TrInteresado obj){
		// This overload is chosen when the argument's static type is TrInteresado. Delegating
		// keeps it giving the same answer as equals(Object).
		return equals ((Object)obj);
	}

	/**Get de ANAGRAMAFISCAL.
	 * @return Devuelve ANAGRAMAFISCAL. */
	public String getANAGRAMAFISCAL() {
		return ANAGRAMAFISCAL;
	}

	/**Get de APELLIDO1.
	 * @return Devuelve APELLIDO1. */
	public String getAPELLIDO1() {
		return APELLIDO1;
	}

	/**Get de APELLIDO2.
	 * @return Devuelve APELLIDO2. */
	public String getAPELLIDO2() {
		return APELLIDO2;
	}

	/**Get de CIWA.
	 * @return Devuelve CIWA. */
	public String getCIWA() {
		return CIWA;
	}

	/**Get de COMENTARIOS.
	 * @return Devuelve COMENTARIOS. */
	public String getCOMENTARIOS() {
		return COMENTARIOS;
	}

	/**Get de DATOCONTACTO.
	 * @return Devuelve DATOCONTACTO. */
	public TrDatosContacto getDATOCONTACTO() {
		return DATOCONTACTO;
	}

	/**Get de DIGCONTROL.
	 * @return Devuelve DIGCONTROL. */
	public String getDIGCONTROL() {
		return DIGCONTROL;
	}

	/**Get de EPIGRAFECNAE.
	 * @return Devuelve EPIGRAFECNAE. */
	public String getEPIGRAFECNAE() {
		return EPIGRAFECNAE;
	}

	/**Get de EPIGRAFEIAE.
	 * @return Devuelve EPIGRAFEIAE. */
	public String getEPIGRAFEIAE() {
		return EPIGRAFEIAE;
	}

	/**Get de FECHABAJA.
	 * @return Devuelve FECHABAJA. */
	public Timestamp getFECHABAJA() {
		return FECHABAJA;
	}

	/**Get de FECHANACIM.
	 * @return Devuelve FECHANACIM. */
	public Timestamp getFECHANACIM() {
		return FECHANACIM;
	}

	/**Get de FECHARCA.
	 * @return Devuelve FECHARCA. */
	public Timestamp getFECHARCA() {
		return FECHARCA;
	}

	/**Get de MOTIVOBAJA.
	 * @return Devuelve MOTIVOBAJA. */
	public String getMOTIVOBAJA() {
		return MOTIVOBAJA;
	}

	/**Get de NOMBRE.
	 * @return Devuelve NOMBRE. */
	public String getNOMBRE() {
		return NOMBRE;
	}

	/**Get de NUMIDENT.
	 * @return Devuelve NUMIDENT. */
	public String getNUMIDENT() {
		return NUMIDENT;
	}

	/**Get de NUMIDENTEMPR.
	 * @return Devuelve NUMIDENTEMPR. */
	public String getNUMIDENTEMPR() {
		return NUMIDENTEMPR;
	}

	/**Get de NUMREGMER.
	 * @return Devuelve NUMREGMER. */
	public String getNUMREGMER() {
		return NUMREGMER;
	}

	/**Get de RAZONSOCIAL.
	 * @return Devuelve RAZONSOCIAL. */
	public String getRAZONSOCIAL() {
		return RAZONSOCIAL;
	}

	/**Get de REFINTERESADO.
	 * @return Devuelve REFINTERESADO. */
	public TpoPK getREFINTERESADO() {
		return REFINTERESADO;
	}

	/**Get de SEXO.
	 * @return Devuelve SEXO. */
	public String getSEXO() {
		return SEXO;
	}

	/**Get de TIPOIDENT.
	 * @return Devuelve TIPOIDENT. */
	public String getTIPOIDENT() {
		return TIPOIDENT;
	}

	/**Get de TIPOIDENTEMPR.
	 * @return Devuelve TIPOIDENTEMPR. */
	public String getTIPOIDENTEMPR() {
		return TIPOIDENTEMPR;
	}

	/**Get de TIPOORGZ.
	 * @return Devuelve TIPOORGZ. */
	public String getTIPOORGZ() {
		return TIPOORGZ;
	}

	/**Returns an hash code value for the object. */
	public int hashCode() {
        // Only the key is hashed. equals also requires equal keys, so equal objects that have a
        // key share a hash. Changing the key of an instance held in a hash-based collection
        // changes its hash there.
        if (this.REFINTERESADO != null)
            return this.REFINTERESADO.hashCode();
        else
            return 0;
	}

	/**Set de ANAGRAMAFISCAL.
	 * @param anagramafiscal ANAGRAMAFISCAL a establecer. */
	public void setANAGRAMAFISCAL(String anagramafiscal) {
		ANAGRAMAFISCAL = anagramafiscal;
	}

	/**Set de APELLIDO1.
	 * @param apellido1 APELLIDO1 a establecer. */
	public void setAPELLIDO1(String apellido1) {
		APELLIDO1 = apellido1;
	}

	/**Set de APELLIDO2.
	 * @param apellido2 APELLIDO2 a establecer. */
	public void setAPELLIDO2(String apellido2) {
		APELLIDO2 = apellido2;
	}

	/**Set de CIWA.
	 * @param ciwa CIWA a establecer. */
	public void setCIWA(String ciwa) {
		CIWA = ciwa;
	}

	/**Set de COMENTARIOS.
	 * @param comentarios COMENTARIOS a establecer. */
	public void setCOMENTARIOS(String comentarios) {
		COMENTARIOS = comentarios;
	}

	/**Set de DATOCONTACTO.
	 * @param datocontacto DATOCONTACTO a establecer. */
	public void setDATOCONTACTO(TrDatosContacto datocontacto) {
		// Stores the given object itself, so later changes made through either reference are seen
		// by both.
		DATOCONTACTO = datocontacto;
	}

	/**Set de DIGCONTROL.
	 * @param digControl DIGCONTROL a establecer. */
	public void setDIGCONTROL(String digControl) {
		DIGCONTROL = digControl;
	}

	/**Set de EPIGRAFECNAE.
	 * @param epigrafecnae EPIGRAFECNAE a establecer. */
	public void setEPIGRAFECNAE(String epigrafecnae) {
		EPIGRAFECNAE = epigrafecnae;
	}

	/**Set de EPIGRAFEIAE.
	 * @param epigrafeiae EPIGRAFEIAE a establecer. */
	public void setEPIGRAFEIAE(String epigrafeiae) {
		EPIGRAFEIAE = epigrafeiae;
	}

	/**Set de FECHABAJA.
	 * @param fechabaja FECHABAJA a establecer. */
	public void setFECHABAJA(Timestamp fechabaja) {
		FECHABAJA = fechabaja;
	}

	/**Set de FECHANACIM.
	 * @param fechanacim FECHANACIM a establecer. */
	public void setFECHANACIM(Timestamp fechanacim) {
		FECHANACIM = fechanacim;
	}

	/**Set de FECHARCA.
	 * @param fecharca FECHARCA a establecer. */
	public void setFECHARCA(Timestamp fecharca) {
		FECHARCA = fecharca;
	}

	/**Set de MOTIVOBAJA.
	 * @param motivoBaja MOTIVOBAJA a establecer. */
	public void setMOTIVOBAJA(String motivoBaja) {
		MOTIVOBAJA = motivoBaja;
	}

	/**Set de NOMBRE.
	 * @param nombre NOMBRE a establecer. */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	/**Set de NUMIDENT.
	 * @param numident NUMIDENT a establecer. */
	public void setNUMIDENT(String numident) {
		NUMIDENT = numident;
	}

	/**Set de NUMIDENTEMPR.
	 * @param nUMIDENTEMPR NUMIDENTEMPR a establecer. */
	public void setNUMIDENTEMPR(String nUMIDENTEMPR) {
		NUMIDENTEMPR = nUMIDENTEMPR;
	}

	/**Set de NUMREGMER.
	 * @param numregmer NUMREGMER a establecer. */
	public void setNUMREGMER(String numregmer) {
		NUMREGMER = numregmer;
	}

	/**Set de RAZONSOCIAL.
	 * @param rAZONSOCIAL RAZONSOCIAL a establecer. */
	public void setRAZONSOCIAL(String rAZONSOCIAL) {
		RAZONSOCIAL = rAZONSOCIAL;
	}

	/**Set de REFINTERESADO.
	 * @param refinteresado REFINTERESADO a establecer. */
	public void setREFINTERESADO(TpoPK refinteresado) {
		REFINTERESADO = refinteresado;
	}

	/**Set de SEXO.
	 * @param sexo SEXO a establecer. */
	public void setSEXO(String sexo) {
		SEXO = sexo;
	}

	/**Set de TIPOIDENT.
	 * @param tipoident TIPOIDENT a establecer. */
	public void setTIPOIDENT(String tipoident) {
		TIPOIDENT = tipoident;
	}

	/**Set de TIPOIDENTEMPR.
	 * @param tIPOIDENTEMPR TIPOIDENTEMPR a establecer. */
	public void setTIPOIDENTEMPR(String tIPOIDENTEMPR) {
		TIPOIDENTEMPR = tIPOIDENTEMPR;
	}

	/**Set de TIPOORGZ.
	 * @param tipoorgz TIPOORGZ a establecer. */
	public void setTIPOORGZ(String tipoorgz) {
		TIPOORGZ = tipoorgz;
	}

	/**Devuelve todos los atributos del tipo genérico.*/
	public String toString()
	{
		// Lists the attributes in declaration order, separated by " / ". Null ones print as
		// "null", and DATOCONTACTO uses its own toString.
		return this.REFINTERESADO + " / " + this.TIPOIDENT + " / " + this.NUMIDENT + " / " + this.APELLIDO1 + " / " + this.APELLIDO2 + " / " + this.NOMBRE + " / " + this.SEXO + " / " + this.DIGCONTROL + " / " + this.CIWA + " / " + this.FECHANACIM + " / " + this.FECHABAJA + " / " + this.NUMREGMER + " / " + this.FECHARCA + " / " + this.EPIGRAFEIAE + " / " + this.EPIGRAFECNAE + " / " + this.COMENTARIOS + " / " + this.TIPOORGZ + " / " + this.ANAGRAMAFISCAL + " / " + this.DATOCONTACTO + " / " + this.RAZONSOCIAL + " / " + this.TIPOIDENTEMPR + " / " + this.NUMIDENTEMPR + " / " + this.MOTIVOBAJA;
	}


}
