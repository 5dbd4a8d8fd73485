/*
 * Holds one holiday record: a key, province and municipality codes with their names, the date, a
 * description and a periodic marker, each with a matching Campo constant naming its column and
 * type. clone is shallow, so a copy shares the key and the Timestamp with its original. equals
 * checks all eight fields, while hashCode uses only the key. The setters store the given values as
 * they are.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrDiaFestivo implements Serializable, Cloneable {

	private static final long serialVersionUID = 3842006529543979125L;
	
	// fields as instances
	public static final Campo CAMPO_REFDIAFESTIVO = new CampoSimple("X_CALE", TipoCampo.TIPO_NUMBER);
	/**
	 * Unlike the other classes in this package, these column names have no table prefix.
	 */
	public static final Campo CAMPO_CODPROVINCIA = new CampoSimple("MUNI_C_PROVINCIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PROVINCIA = new CampoSimple("D_PROVINCIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODMUNICIPIO = new CampoSimple("MUNI_C_MUNICIPIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MUNICIPIO = new CampoSimple("D_MUNICIPIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHA = new CampoSimple("F_FESTIVO", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("T_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Declared as VARCHAR2 and kept in a String, so the marker is compared as text and not as a
	 * boolean.
	 */
	public static final Campo CAMPO_PERIODICO = new CampoSimple("L_PERIODICO", TipoCampo.TIPO_VARCHAR2);
	
	// private attributes
	private TpoPK REFDIAFESTIVO;
	/**
	 * No field has an initializer, so a new instance starts with every field null.
	 */
	private String CODPROVINCIA;
	private String PROVINCIA;
	private String CODMUNICIPIO;
	private String MUNICIPIO;
	/**
	 * Timestamp is mutable, and clone does not copy it.
	 */
	private Timestamp FECHA;
	private String DESCRIPCION;
	private String PERIODICO;
	
	public TrDiaFestivo() {
	}

	/**
	 * Only super.clone runs, so REFDIAFESTIVO and FECHA are shared: a setTime call on one object's
	 * FECHA shows up in its copy.
	 */
	public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
    }
	
	/**
	 * Any field that differs, including a null against a value, returns false at once; all eight
	 * must match for true.
	 */
	public boolean equals(Object o) {
        TrDiaFestivo obj = null;
        if (o instanceof TrDiaFestivo) {
            obj = (TrDiaFestivo) o;
        } else {
            return false;
        }

        // The key is checked first, so records with different keys fail before the text fields are
        // compared.
        if (REFDIAFESTIVO == null) {
            if (obj.REFDIAFESTIVO != null) {
                return false;
            }
        } else if (!REFDIAFESTIVO.equals(obj.REFDIAFESTIVO)) {
            return false;
        }
        
        if (CODPROVINCIA == null) {
            if (obj.CODPROVINCIA != null) {
                return false;
            }
        } else if (!CODPROVINCIA.equals(obj.CODPROVINCIA)) {
            return false;
        }
        
        if (PROVINCIA == null) {
            if (obj.PROVINCIA != null) {
                return false;
            }
        } else if (!PROVINCIA.equals(obj.PROVINCIA)) {
            return false;
        }
        
        if (CODMUNICIPIO == null) {
            if (obj.CODMUNICIPIO != null) {
                return false;
            }
        } else if (!CODMUNICIPIO.equals(obj.CODMUNICIPIO)) {
            return false;
        }
        
        if (MUNICIPIO == null) {
            if (obj.MUNICIPIO != null) {
                return false;
            }
        } else if (!MUNICIPIO.equals(obj.MUNICIPIO)) {
            return false;
        }
        
        // Timestamp.equals(Timestamp) also compares nanoseconds, so two dates on the same day and
        // second that differ by 1 ns are unequal.
        if (FECHA == null) {
            if (obj.FECHA != null) {
                return false;
            }
        } else if (!FECHA.equals(obj.FECHA)) {
            return false;
        }
        
        if (DESCRIPCION == null) {
            if (obj.DESCRIPCION != null) {
                return false;
            }
        } else if (!DESCRIPCION.equals(obj.DESCRIPCION)) {
            return false;
        }
        
        // String.equals is case-sensitive, so "S" and "s" differ.
        if (PERIODICO == null) {
            if (obj.PERIODICO != null) {
                return false;
            }
        } else if (!PERIODICO.equals(obj.PERIODICO)) {
            return false;
        }
        
        return true;
    }
	
	// getters y setters
	public String getCODMUNICIPIO() {
		return CODMUNICIPIO;
	}
	public String getCODPROVINCIA() {
		return CODPROVINCIA;
	}
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}
	public Timestamp getFECHA() {
		return FECHA;
	}
	public String getMUNICIPIO() {
		return MUNICIPIO;
	}
	public String getPERIODICO() {
		return PERIODICO;
	}
	public String getPROVINCIA() {
		return PROVINCIA;
	}
	public TpoPK getREFDIAFESTIVO() {
		return REFDIAFESTIVO;
	}
	
	/**
	 * Equal objects have equal keys, so a set key gives them equal hashes; with a null key the
	 * hash falls back to Object's.
	 */
	public int hashCode() {
        return (REFDIAFESTIVO != null)?REFDIAFESTIVO.hashCode():super.hashCode();
    }
	
	public void setCODMUNICIPIO(String cODMUNICIPIO) {
		CODMUNICIPIO = cODMUNICIPIO;
	}
	public void setCODPROVINCIA(String cODPROVINCIA) {
		CODPROVINCIA = cODPROVINCIA;
	}
	public void setDESCRIPCION(String dESCRIPCION) {
		DESCRIPCION = dESCRIPCION;
	}
	public void setFECHA(Timestamp fECHA) {
		FECHA = fECHA;
	}
	public void setMUNICIPIO(String mUNICIPIO) {
		MUNICIPIO = mUNICIPIO;
	}
	public void setPERIODICO(String pERIODICO) {
		PERIODICO = pERIODICO;
	}
	public void setPROVINCIA(String pROVINCIA) {
		PROVINCIA = pROVINCIA;
	}
	/**
	 * Stores the given key object itself, so later changes to it affect this record.
	 */
	public void setREFDIAFESTIVO(TpoPK rEFDIAFESTIVO) {
		REFDIAFESTIVO = rEFDIAFESTIVO;
	}
	
	/**
	 * Joins every field with " / ", and nulls print as "null".
	 */
	public String toString() {
        return REFDIAFESTIVO + " / " + CODPROVINCIA + " / " + PROVINCIA + " / " + CODMUNICIPIO + " / " + MUNICIPIO + " / "
        		+ FECHA + " / " + DESCRIPCION + " / " + PERIODICO;
    }
}
