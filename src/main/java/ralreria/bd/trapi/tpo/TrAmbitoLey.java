package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Row of table TR_AMBITOS_LEY. REFAMBITOLEY is the key used for hashing, but equality compares all
 * five fields.
 */
public class TrAmbitoLey implements Serializable, Cloneable {
	
	private static final long serialVersionUID = -4058707432418077221L;
	//Campos de la tabla
	public static final Campo CAMPO_REFAMBITOLEY = new CampoSimple("TR_AMBITOS_LEY.X_AMLE",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA= new CampoSimple("TR_AMBITOS_LEY.C_ABREVIATURA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION= new CampoSimple("TR_AMBITOS_LEY.D_AMBITO_LEY",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBSOLETO= new CampoSimple("TR_AMBITOS_LEY.L_OBSOLETO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODWANDA=new CampoSimple("TR_AMBITOS_LEY.C_NIWA",TipoCampo.TIPO_VARCHAR2); 	
	private TpoPK REFAMBITOLEY = null;
	private String ABREVIATURA = null;
	private String DESCRIPCION = null;
	private String OBSOLETO = null;
	private String CODWANDA = null;

	public TrAmbitoLey() {
		super();
	}
	
	/**
	 * Devuelve una instancia al objeto hecha mediante clonación de la instancia actual
	 * 
	 * @see java.lang.Object#clone()
	 * 
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		// Only the key object is deep-copied. The strings are immutable and can be shared.
		Object obj = null;
		
		try {
			obj = super.clone();
			if (REFAMBITOLEY != null)
				((TrAmbitoLey)obj).setREFAMBITOLEY((TpoPK)REFAMBITOLEY.clone());
		} catch (CloneNotSupportedException ex) {
			// A failure is printed and the shallow copy is still returned, so callers never see
			// this exception.
			System.out.println("No se pudo generar la copia del objeto");
		}
		
		return obj;
	}
	
	/**
	 * Compara dos instancias de la clase para saber si son iguales
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 * 
	 * @param o Instancia de la clase a comparar
	 * @return boolean Si son iguales devuelve true y si son distintas devuelve
	 *         false
	 */
	public boolean equals(Object o) {
		// Null-safe field by field comparison. A null field equals only a null field.
		TrAmbitoLey obj = null;
		
		if (!(o instanceof TrAmbitoLey))
			return false;
		
		obj = (TrAmbitoLey)o;
		if (REFAMBITOLEY == null) {
			if (obj.REFAMBITOLEY != null) return false;
		} else {
			if (!REFAMBITOLEY.equals(obj.REFAMBITOLEY)) return false;
		}
		if (ABREVIATURA == null) {
			if (obj.ABREVIATURA != null) return false;
		} else {
			if (!ABREVIATURA.equals(obj.ABREVIATURA)) return false;
		}
		if (DESCRIPCION == null) {
			if (obj.DESCRIPCION != null) return false;
		} else {
			if (!DESCRIPCION.equals(obj.DESCRIPCION)) return false;
		}
		if (OBSOLETO == null) {
			if (obj.OBSOLETO != null) return false;
		} else {
			if (!OBSOLETO.equals(obj.OBSOLETO)) return false;
		}
		if (CODWANDA == null) {
			if (obj.CODWANDA != null) return false;
		} else {
			if (!CODWANDA.equals(obj.CODWANDA)) return false;
		}
		return true;

	}
	
	/**
	 * Compara dos instancias de la clase para saber si son iguales
	 * 
	 * @param obj Instancia de la clase a comparar
	 * @return boolean Si son iguales devuelve true y si son distintas devuelve
	 *         false
	 */
	public boolean equals(TrAmbitoLey obj) {
		// Delegates so that both equals overloads agree.
		return equals((Object)obj);
	}
	
	
	/**
	 * Devuelve la Abreviatura del ámbito de la Ley
	 * @return Valor del Campo Abreviatura
	 */
	public String getABREVIATURA() {
		return ABREVIATURA;
	}
	
	/**
	 * Devuelve el valor del Código WANDA del ámbito de la Ley
	 * @return Valor del Codigo wanda
	 */
	public String getCODWANDA() {
		return CODWANDA;
	}
	
	/**
	 * Devuelve el valor de la descripción del ámbito de la Ley
	 * @return valor de la descripción
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}
	
	/**
	 * Devuelve el valor del campo obsoleto del ámbito de la Ley
	 * @return Valor del campo obsoleto
	 */
	public String getOBSOLETO() {
		return OBSOLETO;
	}
	
	/**
	 * Devuelve la referencia al ámbito de la Ley actual de la instancia
	 * 
	 * @return Devuelve el id del ámbito de la Ley.
	 */
	public TpoPK getREFAMBITOLEY() {
		return REFAMBITOLEY;
	}

	/**
	 * Equal instances share a key, so hashing by it stays consistent with equals. Without a key it
	 * falls back to identity hashing.
	 */
	public int hashCode() {
		return (REFAMBITOLEY != null) ? REFAMBITOLEY.hashCode()
				: super.hashCode();
	}
	
	/**
	 * Modifica el valor de la abreviatura del ámbito de la Ley
	 * @param abreviatura
	 */
	public void setABREVIATURA(String abreviatura) {
		ABREVIATURA = abreviatura;
	}

	/**
	 * Modifica el valor del campo Codigo wanda del ámbito de la Ley
	 *
	 */
	public void setCODWANDA(String codwanda) {
		CODWANDA = codwanda;
	}
	/**
	 * Modifica el valor del campo descripción del ámbito de la Ley
	 * @param descripcion
	 */
	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}
	
	/**
	 * Modifica el valor del campo obsoleto 
	 * @param obsoleto
	 */
	public void setOBSOLETO(String obsoleto) {
		this.OBSOLETO = obsoleto;
	}
	/**
	 * Asigna la referencia al ámbito de la Ley de la instancia actual del objeto
	 * 
	 * @param refambitoley Referencia al ámbito de la ley.
	 */
	public void setREFAMBITOLEY(TpoPK refambitoley) {
		// Stores the given reference without copying, so later changes to that key object show up
		// here.
		REFAMBITOLEY =refambitoley;
	}

	/**
	 * Este método devuelve los datos de una instancia de esta clase en un String
	 * 
	 * @return String datos de la instancia serializados
	 */
	public String toString() {
		// The fields are joined with " / ", and a null key or text prints as "null".
		return REFAMBITOLEY
		+ " / " + ABREVIATURA
		+ " / " + DESCRIPCION
		+ " / " + OBSOLETO
		+ " / " + CODWANDA;
		
	}

}
