/*
 * Holds the data of one document in a file: its key, a hash, the file name, the format, the raw
 * bytes, two REFWARDA reference strings and the key of its owning component. Only the hash, name
 * and format have Campo constants. clone copies both keys but shares the byte array. equals
 * ignores the bytes and both REFWARDA strings, and hashCode uses only the key.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Esta clase define el objeto de valor de los documentos que componen el
 * expediente.
 */

public class TrDocumentoExpediente implements Serializable, Cloneable {

	private static final long serialVersionUID = -3318838597202490315L;

	// fields as instances
	public static final Campo CAMPO_HASH = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.C_HASH", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Only these three columns are declared here; the byte content and the REFWARDA fields have no
	 * constant.
	 */
	public static final Campo CAMPO_NOMB_FICHERO = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.T_NOMB_FICHERO",
			TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FORMATO = new CampoSimple("TR_DOCUMENTOS_EXPEDIENTES.T_FORMATO",
			TipoCampo.TIPO_VARCHAR2);

	// atributos
	private TpoPK REFDOCEXP = null; // primary keys
	/**
	 * The three text fields start as "" instead of null, so a new instance does not equal one
	 * whose HASH was set to null.
	 */
	private String HASH = "";
	private String NOMB_FICHERO = "";
	private String FORMATO = "";
	/**
	 * The content is left out of equals and hashCode, so two records with different bytes can
	 * still compare equal.
	 */
	private byte[] DOCUMENTO = null;
	private String REFWARDA;
	private String REFWARDAANX;
	/**
	 * The owning component's key, stored as a bare TpoPK.
	 */
	private TpoPK REFCOMPONENTE = null; // clave ajena

	public TrDocumentoExpediente() {
	}

	/**
	 * Both keys are cloned, but the copy shares DOCUMENTO, so writing into the array changes both
	 * objects.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;

		try {
			obj = super.clone();

			if (REFDOCEXP != null) {
				((TrDocumentoExpediente) obj).setREFDOCEXP((TpoPK) REFDOCEXP.clone());
			}

			if (REFCOMPONENTE != null) {
				((TrDocumentoExpediente) obj).setREFCOMPONENTE((TpoPK) REFCOMPONENTE.clone());
			}

		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;
	}

	/**
	 * Compares REFDOCEXP, HASH, NOMB_FICHERO, FORMATO and REFCOMPONENTE; DOCUMENTO, REFWARDA and
	 * REFWARDAANX are not checked.
	 */
	public boolean equals(Object o) {
		TrDocumentoExpediente obj = null;
		if (o instanceof TrDocumentoExpediente) {
			obj = (TrDocumentoExpediente) o;
		} else {
			return false;
		}

		if (REFDOCEXP == null) {
			if (obj.REFDOCEXP != null) {
				return false;
			}
		} else if (!REFDOCEXP.equals(obj.REFDOCEXP)) {
			return false;
		}

		// comprobar el campo 'HASH'
		if (HASH == null) {
			if (obj.HASH != null) {
				return false;
			}
		} else if (!HASH.equals(obj.HASH)) {
			return false;
		}
		// comprobar el campo 'NOMB_FICHERO'
		if (NOMB_FICHERO == null) {
			if (obj.NOMB_FICHERO != null) {
				return false;
			}
		} else if (!NOMB_FICHERO.equals(obj.NOMB_FICHERO)) {
			return false;
		}
		// comprobar el campo 'FORMATO'
		if (FORMATO == null) {
			if (obj.FORMATO != null) {
				return false;
			}
		} else if (!FORMATO.equals(obj.FORMATO)) {
			return false;
		}
		// comprobar el campo 'REFCOMPONENTE'
		if (REFCOMPONENTE == null) {
			if (obj.REFCOMPONENTE != null) {
				return false;
			}
		} else if (!REFCOMPONENTE.equals(obj.REFCOMPONENTE)) {
			return false;
		}

		return true;
	}

	public boolean equals(TrDocumentoExpediente obj) {
		return equals((Object) obj);
	}

	/**
	 * Returns the stored array itself, so a change to its elements changes this record.
	 */
	public byte[] getDOCUMENTO() {
		return DOCUMENTO;
	}

	public String getFORMATO() {
		return FORMATO;
	}

	public String getHASH() {
		return HASH;
	}

	public String getNOMB_FICHERO() {
		return NOMB_FICHERO;
	}

	public TpoPK getREFCOMPONENTE() {
		return REFCOMPONENTE;
	}

	public TpoPK getREFDOCEXP() {
		return REFDOCEXP;
	}

	public String getREFWARDA() {
		return this.REFWARDA;
	}

	public String getREFWARDAANX() {
		return this.REFWARDAANX;
	}

	public int hashCode() {
		return (REFDOCEXP != null) ? REFDOCEXP.hashCode() : super.hashCode();
	}

	/**
	 * Keeps the caller's array without copying it.
	 */
	public void setDOCUMENTO(byte[] documento) {
		DOCUMENTO = documento;
	}

	public void setFORMATO(String formato) {
		FORMATO = formato;
	}

	public void setHASH(String hash) {
		HASH = hash;
	}

	public void setNOMB_FICHERO(String nombfichero) {
		NOMB_FICHERO = nombfichero;
	}

	public void setREFCOMPONENTE(TpoPK refcomponente) {
		REFCOMPONENTE = refcomponente;
	}

	public void setREFDOCEXP(TpoPK refDocExp) {
		REFDOCEXP = refDocExp;
	}

	public void setREFWARDA(String refwarda) {
		this.REFWARDA = refwarda;
	}

	public void setREFWARDAANX(String refwardaanx) {
		this.REFWARDAANX = refwardaanx;
	}

	/**
	 * DOCUMENTO prints through the array's default toString, which shows its type and identity
	 * hash but not its bytes.
	 */
	public String toString() {
		return REFDOCEXP + " / " + HASH + " / " + NOMB_FICHERO + " / " + FORMATO + " / " + DOCUMENTO + " / " + REFWARDA
				+ " / " + REFWARDAANX + " / " + REFCOMPONENTE;
	}

}
