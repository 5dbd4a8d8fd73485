package ralreria.bd.trapi.trapiui.tpo.eni;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;

/**
 * Bean asociado a la tabla TR_DOCUMENTO_ENI: documento electrónico ENI con sus metadatos
 * obligatorios, su tipo documental y su contenido, guardado en la tabla o referenciado en el
 * gestor de contenidos. La consulta usa el alias DE para la tabla (y TD para TR_TIPODOC_ENI), por
 * lo que los campos se nombran con él.
 */
public class TrDocumentoEni implements Serializable, Cloneable {

	/**
	 * Changing this value stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = -2530991367164801822L;

	// Campos
	public static final Campo CAMPO_REFDOCENI = new CampoSimple("DE.X_DOEN", TipoCampo.TIPO_NUMBER);
	/**
	 * Every column carries the DE alias, so these fields only work in a query that aliases
	 * TR_DOCUMENTO_ENI as DE.
	 */
	public static final Campo CAMPO_NUMERODOC = new CampoSimple("DE.T_NUM_DOC", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VERSION_NTI = new CampoSimple("DE.T_VERSION_NTI", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CAPTURA = new CampoSimple("DE.F_CAPTURA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_ORGANO = new CampoSimple("DE.T_ORGANO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFTIPODOCENI = new CampoSimple("DE.TDEN_X_TDEN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ESTADO = new CampoSimple("DE.V_ESTADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NUMDOCORIG = new CampoSimple("DE.T_NUM_DOC_ORIG", TipoCampo.TIPO_VARCHAR2);
	/**
	 * FORMATO is mapped to the file-name column T_NOMB_FICHERO, not to a separate format column.
	 * No Campo is declared for B_CONTENIDO.
	 */
	public static final Campo CAMPO_FORMATO = new CampoSimple("DE.T_NOMB_FICHERO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFFICHERO = new CampoSimple("DE.T_REF_FICHERO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IDCONTENIDO = new CampoSimple("DE.T_ID_CONTENIDO", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	/** Clave del documento (X_DOEN). */
	private TpoPK REFDOCENI = null;
	/** Identificador ENI del documento (T_NUM_DOC). */
	private String NUMERODOC = null;
	/** Versión de la NTI (T_VERSION_NTI). */
	private String VERSION_NTI = null;
	/** Fecha de captura (F_CAPTURA). */
	private Timestamp CAPTURA = null;
	/** Órgano (T_ORGANO). */
	private String ORGANO = null;
	/** Tipo documental ENI (TDEN_X_TDEN, con su código y origen). */
	private TrTipoDocumentoEni TIPDOCUMENTAL = null;
	/** Estado de elaboración (V_ESTADO). */
	private String ESTADO = null;
	/** Identificador del documento origen (T_NUM_DOC_ORIG). */
	private String NUMDOCORIG = null;
	/** Formato o nombre del fichero (T_NOMB_FICHERO). */
	private String FORMATO = null;
	/** Contenido del documento (B_CONTENIDO). */
	private byte[] CONTENIDO = null;
	/** Referencia del fichero (T_REF_FICHERO). */
	private String REFFICHERO = null;
	/** Identificador del contenido en el gestor de contenidos (T_ID_CONTENIDO). */
	private String IDCONTENIDO = null;

	/** Constructor de <code>TrDocumentoEni</code>. */
	public TrDocumentoEni() {
	}

	/**
	 * Copia del objeto; la clave, la fecha, el tipo documental y el contenido se copian.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrDocumentoEni obj = null;
		try {
			// If super.clone() fails, null is returned. If a later copy fails, the partly copied
			// obj is returned, and the fields not yet replaced stay shared with this object.
			obj = (TrDocumentoEni) super.clone();
			if (this.REFDOCENI != null)
				obj.setREFDOCENI((TpoPK) this.REFDOCENI.clone());
			// Timestamp is mutable, so it is cloned to keep changes to one copy's date out of the
			// other.
			if (this.CAPTURA != null)
				obj.setCAPTURA((Timestamp) this.CAPTURA.clone());
			if (this.TIPDOCUMENTAL != null)
				obj.setTIPDOCUMENTAL((TrTipoDocumentoEni) this.TIPDOCUMENTAL.clone());
			// The array is copied so the two objects do not share the same bytes. Strings are
			// immutable and are shared as they are.
			if (this.CONTENIDO != null)
				obj.setCONTENIDO(this.CONTENIDO.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos; el contenido se compara byte a byte.
	 * @param o objeto a comparar.
	 * @return <code>true</code> si todos los atributos coinciden.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrDocumentoEni))
			return false;
		TrDocumentoEni obj = (TrDocumentoEni) o;
		// CONTENIDO goes through Arrays.equals because equals() on an array compares identity
		// only. Two separately loaded contents with the same bytes must count as equal, and two
		// null contents are also equal.
		return iguales(this.REFDOCENI, obj.REFDOCENI) && iguales(this.NUMERODOC, obj.NUMERODOC)
				&& iguales(this.VERSION_NTI, obj.VERSION_NTI) && iguales(this.CAPTURA, obj.CAPTURA)
				&& iguales(this.ORGANO, obj.ORGANO) && iguales(this.TIPDOCUMENTAL, obj.TIPDOCUMENTAL)
				&& iguales(this.ESTADO, obj.ESTADO) && iguales(this.NUMDOCORIG, obj.NUMDOCORIG)
				&& iguales(this.FORMATO, obj.FORMATO) && Arrays.equals(this.CONTENIDO, obj.CONTENIDO)
				&& iguales(this.REFFICHERO, obj.REFFICHERO) && iguales(this.IDCONTENIDO, obj.IDCONTENIDO);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Código hash a partir de la clave.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only the key feeds the hash, which agrees with equals() because equal objects share a
		// key. Instances with a null key all hash to 0.
		return (this.REFDOCENI != null) ? this.REFDOCENI.hashCode() : 0;
	}

	public Timestamp getCAPTURA() {
		return this.CAPTURA;
	}

	/**
	 * This returns the stored array itself, so writing into it changes this object's content.
	 */
	public byte[] getCONTENIDO() {
		return this.CONTENIDO;
	}

	public String getESTADO() {
		return this.ESTADO;
	}

	public String getFORMATO() {
		return this.FORMATO;
	}

	public String getIDCONTENIDO() {
		return this.IDCONTENIDO;
	}

	public String getNUMDOCORIG() {
		return this.NUMDOCORIG;
	}

	public String getNUMERODOC() {
		return this.NUMERODOC;
	}

	public String getORGANO() {
		return this.ORGANO;
	}

	public TpoPK getREFDOCENI() {
		return this.REFDOCENI;
	}

	public String getREFFICHERO() {
		return this.REFFICHERO;
	}

	public TrTipoDocumentoEni getTIPDOCUMENTAL() {
		return this.TIPDOCUMENTAL;
	}

	public String getVERSION_NTI() {
		return this.VERSION_NTI;
	}

	public void setCAPTURA(Timestamp captura) {
		this.CAPTURA = captura;
	}

	/**
	 * The array is stored by reference, so later changes by the caller to that array show up here.
	 */
	public void setCONTENIDO(byte[] contenido) {
		this.CONTENIDO = contenido;
	}

	public void setESTADO(String estado) {
		this.ESTADO = estado;
	}

	public void setFORMATO(String formato) {
		this.FORMATO = formato;
	}

	public void setIDCONTENIDO(String idcontenido) {
		this.IDCONTENIDO = idcontenido;
	}

	public void setNUMDOCORIG(String numdocorig) {
		this.NUMDOCORIG = numdocorig;
	}

	public void setNUMERODOC(String numerodoc) {
		this.NUMERODOC = numerodoc;
	}

	public void setORGANO(String organo) {
		this.ORGANO = organo;
	}

	public void setREFDOCENI(TpoPK refdoceni) {
		this.REFDOCENI = refdoceni;
	}

	public void setREFFICHERO(String reffichero) {
		this.REFFICHERO = reffichero;
	}

	public void setTIPDOCUMENTAL(TrTipoDocumentoEni tipdocumental) {
		this.TIPDOCUMENTAL = tipdocumental;
	}

	public void setVERSION_NTI(String versionNti) {
		this.VERSION_NTI = versionNti;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ", sin el contenido.
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// CONTENIDO is left out so that logging the bean never dumps the document bytes.
		return this.REFDOCENI + " / " + this.NUMERODOC + " / " + this.VERSION_NTI + " / " + this.CAPTURA + " / "
				+ this.ORGANO + " / " + this.TIPDOCUMENTAL + " / " + this.ESTADO + " / " + this.NUMDOCORIG + " / "
				+ this.FORMATO + " / " + this.REFFICHERO + " / " + this.IDCONTENIDO;
	}
}
