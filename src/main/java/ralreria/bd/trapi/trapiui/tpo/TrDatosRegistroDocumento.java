package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Bean para recoger los datos de registro de un documento.
 * 
 */
public class TrDatosRegistroDocumento implements Serializable, Cloneable {   
	// +========= Constantes =================================================+
	
	private static final long serialVersionUID = 138459940643006414L;

	/** Campo en la base de datos */
	public static final Campo CAMPO_CODREG = new CampoSimple(
			"R.C_REGISTRO", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_FECHAREGISTRO = new CampoSimple(
			"R.F_REGISTRO", TipoCampo.TIPO_DATE
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_REMITENTE = new CampoSimple(
			"R.T_REMITENTE", TipoCampo.TIPO_VARCHAR2
	);

	/** Campo en la base de datos */
	public static final Campo CAMPO_DESTINATARIO   = new CampoSimple(
			"R.T_DESTINATARIO", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_OFICINASAL   = new CampoSimple(
			"R.T_OFICINA_SAL", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_OFICINAENT   = new CampoSimple(
			"R.T_OFICINA_ENT", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_ASUNTO   = new CampoSimple(
			"R.T_ASUNTO", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_TIPOREG   = new CampoSimple(
			"R.T_TIPO_REG", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_CONSEJERIA   = new CampoSimple(
			"R.T_CONSEJERIA", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_ORGANISMO   = new CampoSimple(
			"R.T_ORGANISMO", TipoCampo.TIPO_VARCHAR2
	);
	
	/** Campo en la base de datos */
	public static final Campo CAMPO_PROVINCIA   = new CampoSimple(
			"R.T_PROVINCIA", TipoCampo.TIPO_VARCHAR2
	);
	
	
	// +========= Atributos ==================================================+

	/** Identificativo del registro */
	private String CODIGOREGISTRO     = null;
	
	/** Fecha del registro */
	private Timestamp FECHAREGISTRO;
	
	/** Lugar/Departamento remitente del documento */
	private String REMITENTE = null;
	
	/** Lugar/Departamento destinatario del documento */
	private String DESTINATARIO;
	
	/** Oficina de entrada del documento */
	private String OFICINAENTRADA;
	
	/** Oficina de salida del documento */
	private String OFICINASALIDA = null; 
				
	/** Asunto del documento */
	private String ASUNTO = null;
	
	/** Tipo de documento */
	private String TIPO;
	
	/** Registro de entrada o salida */
	private String REGISTRO;
	
	/** Consejería a la que pertenece el documento */
	private String consejeria;
	
	/** Organismo de la consejería a la que pertenece el documento */
	private String organismo;
	
	/** Provincia a la que pertenece el documento */
	private String provincia;
	
	
	// +========= Métodos ====================================================+
	
	/**
* Constructor con inicialización de atributos/propiedades del objeto.
*/
	public TrDatosRegistroDocumento() {
		
	// Every field starts null. null is a valid value throughout, and equals treats two nulls as
	// equal.
	DESTINATARIO = null;
	TIPO = null;
	FECHAREGISTRO = null;
	OFICINAENTRADA = null;
	REGISTRO = null;
	consejeria = null;
	organismo = null;
	provincia = null;
	
}
	
	
	/**
	 * Realiza una copia superficial del objeto.
	 * 
	 * @return  Una copia del objeto. 
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		Object obj = null;
		
		try {
		
			// This is a shallow copy. Sharing the Strings is harmless because they are immutable.
			// The Timestamp is mutable and shared, so setTime or setNanos on one object's date
			// changes the other's as well.
			obj                 = super.clone();
        	
        } catch (CloneNotSupportedException ex) {        
        	// This is reached only if super.clone throws, and then null is returned.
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

        TrDatosRegistroDocumento obj = null;
		
		// instanceof makes a null argument return false, and it accepts subclasses.
		if (o instanceof TrDatosRegistroDocumento) {
		
			obj = (TrDatosRegistroDocumento) o;

			if (CODIGOREGISTRO == null) {
			
				if (obj.CODIGOREGISTRO != null)  return false;
				
			} else if (!CODIGOREGISTRO.equals(obj.CODIGOREGISTRO)) return false;

			if (REMITENTE == null) {
			
				if (obj.REMITENTE != null)  return false;
				
			} else if (!REMITENTE.equals(obj.REMITENTE)) return false;

			if (OFICINASALIDA == null) {
			
				if (obj.OFICINASALIDA != null)  return false;
				
			} else if (!OFICINASALIDA.equals(obj.OFICINASALIDA)) return false;

			if (ASUNTO == null) {
			
				if (obj.ASUNTO != null)  return false;
				
			} else if (!ASUNTO.equals(obj.ASUNTO)) return false;

			if (DESTINATARIO == null) {
			
				if (obj.DESTINATARIO != null)  return false;
				
			} else if (!DESTINATARIO.equals(obj.DESTINATARIO)) return false;
			
			// The static type Timestamp selects Timestamp.equals(Timestamp), which also compares
			// nanoseconds. Dates that differ only in fractional seconds are therefore unequal.
			if (FECHAREGISTRO == null) {
				
				if (obj.FECHAREGISTRO != null) return false;
				
			} else if (!FECHAREGISTRO.equals(obj.FECHAREGISTRO)) return false;
			
			if (TIPO == null) {
				
				if (obj.TIPO != null) return false;
				
			} else if (!TIPO.equals(obj.TIPO)) return false;
			
			if (OFICINAENTRADA == null) {
				
				if (obj.OFICINAENTRADA != null) return false;
				
			} else if (!OFICINAENTRADA.equals(obj.OFICINAENTRADA)) return false;
			
			if (REGISTRO == null) {
				
				if (obj.REGISTRO != null) return false;
				
			} else if (!REGISTRO.equals(obj.REGISTRO)) return false;
			
			if (consejeria == null) {
				
				if (obj.consejeria != null) return false;
				
			} else if (!consejeria.equals(obj.consejeria)) return false;
			
			if (organismo == null) {
				
				if (obj.organismo != null) return false;
				
			} else if (!organismo.equals(obj.organismo)) return false;
			
			if (provincia == null) {
				
				if (obj.provincia != null) return false;
				
			} else if (!provincia.equals(obj.provincia)) return false;
			
			return true;
			
		} else return false;
	
	}

	
	public String getASUNTO() {
		return ASUNTO;
	}


	public String getCODIGOREGISTRO() {
		return CODIGOREGISTRO;
	}


	public String getConsejeria() {
		return consejeria;
	}


	public String getDESTINATARIO() {
		return DESTINATARIO;
	}


	public Timestamp getFECHAREGISTRO() {
		return FECHAREGISTRO;
	}


	public String getOFICINAENTRADA() {
		return OFICINAENTRADA;
	}


	public String getOFICINASALIDA() {
		return OFICINASALIDA;
	}


	public String getOrganismo() {
		return organismo;
	}


	public String getProvincia() {
		return provincia;
	}


	public String getREGISTRO() {
		return REGISTRO;
	}


	public String getREMITENTE() {
		return REMITENTE;
	}


	public String getTIPO() {
		return TIPO;
	}


	/**
	 * Retorna un código hash para este objeto a efectos de ser añadido a una tabla hash.
	 * La clave de hash está basada en el código de registro; si es nulo, retorna 1.
	 * 
	 * @return	Un código hash para este objeto.
	 */	
    @Override
    public int hashCode() {

    	// Only the registration code is hashed. This stays consistent with equals, which requires
    	// equal codes. Every record without a code hashes to 1, and changing the code of a stored
    	// record changes its hash.
    	if (CODIGOREGISTRO != null)                       return CODIGOREGISTRO.hashCode();
    	return 1;
        
	}


	public void setASUNTO(String asunto) {
		ASUNTO = asunto;
	}


	public void setCODIGOREGISTRO(String cODIGOREGISTRO) {
		CODIGOREGISTRO = cODIGOREGISTRO;
	}


	public void setConsejeria(String consejeria) {
		this.consejeria = consejeria;
	}


	public void setDESTINATARIO(String destinatario) {
		DESTINATARIO = destinatario;
	}


	/**
	 * The Timestamp reference is stored, not copied. Later changes the caller makes to it alter
	 * this record's date and its equals result.
	 */
	public void setFECHAREGISTRO(Timestamp fECHAREGISTRO) {
		FECHAREGISTRO = fECHAREGISTRO;
	}


	public void setOFICINAENTRADA(String oficinaentrada) {
		OFICINAENTRADA = oficinaentrada;
	}


	public void setOFICINASALIDA(String oficinasalida) {
		OFICINASALIDA = oficinasalida;
	}


	public void setOrganismo(String organismo) {
		this.organismo = organismo;
	}


	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}


	public void setREGISTRO(String registro) {
		REGISTRO = registro;
	}


	public void setREMITENTE(String remitente) {
		REMITENTE = remitente;
	}


	public void setTIPO(String tIPO) {
		TIPO = tIPO;
	}


	/**
     * Retorna un String que representa a este objeto.
     * 
     * @return   El objeto en formato String.
     */
    @Override
    public String toString() {

        // Fields appear in the same order equals compares them, not in declaration order. A null
        // field prints as "null".
        return CODIGOREGISTRO + " / " + REMITENTE + " / " + OFICINASALIDA + " / " + ASUNTO + " / " + DESTINATARIO + " / " + FECHAREGISTRO +
        " / " + TIPO + " / " + OFICINAENTRADA + " / " + REGISTRO + " / " + consejeria + " / " + organismo + " / " + provincia;

    }


}
