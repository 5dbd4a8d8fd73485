package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Fila de la tabla TR_FIRMAS_TIPDOCS: firmante definido que firma un tipo de documento, con su
 * orden, etiqueta y tipo de firma. El tipo de documento y el firmante se guardan como objetos.
 */
public class TrFirmaTipoDocumento implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = -3746411118674243756L;

	// Campos de la tabla
	public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_FIRMAS_TIPDOCS.TIDO_X_TIDO", TipoCampo.TIPO_NUMBER);
	/**
	 * None of these columns is kept as a plain key here; the two foreign keys live only inside
	 * TIPODOC and FIRMDEF.
	 */
	public static final Campo CAMPO_REFFIRMDEF = new CampoSimple("TR_FIRMAS_TIPDOCS.FIDE_X_FIDE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ORDEN = new CampoSimple("TR_FIRMAS_TIPDOCS.N_ORDEN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_EDITABLE = new CampoSimple("TR_FIRMAS_TIPDOCS.L_EDITABLE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ETIQUETA = new CampoSimple("TR_FIRMAS_TIPDOCS.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_FIRMAS_TIPDOCS.V_TIPO", TipoCampo.TIPO_VARCHAR2);

	/** Tipo de documento firmado. */
	private TrTipoDocumento TIPODOC = null;
	/** Firmante definido. */
	private TrFirmanteDefinido FIRMDEF = null;
	/** Orden de la firma. */
	private Integer ORDEN = null;
	/** Indicador de firma editable. */
	private String EDITABLE = null;
	/** Etiqueta de la firma. */
	private String ETIQUETA = null;
	/** Tipo de firma. */
	private String TIPO = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// Only TIPODOC and FIRMDEF are replaced by copies. ORDEN and the strings are immutable
			// and stay shared.
			obj = super.clone();
			TrFirmaTipoDocumento copia = (TrFirmaTipoDocumento) obj;
			if (TIPODOC != null)
				copia.TIPODOC = (TrTipoDocumento) TIPODOC.clone();
			if (FIRMDEF != null)
				copia.FIRMDEF = (TrFirmanteDefinido) FIRMDEF.clone();
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara campo a campo; dos campos nulos se consideran iguales.
	 * @param o objeto a comparar
	 * @return true si es de esta clase y todos sus campos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrFirmaTipoDocumento))
			return false;
		TrFirmaTipoDocumento obj = (TrFirmaTipoDocumento) o;
		if (TIPODOC == null ? obj.TIPODOC != null : !TIPODOC.equals(obj.TIPODOC))
			return false;
		if (FIRMDEF == null ? obj.FIRMDEF != null : !FIRMDEF.equals(obj.FIRMDEF))
			return false;
		if (ORDEN == null ? obj.ORDEN != null : !ORDEN.equals(obj.ORDEN))
			return false;
		if (EDITABLE == null ? obj.EDITABLE != null : !EDITABLE.equals(obj.EDITABLE))
			return false;
		if (ETIQUETA == null ? obj.ETIQUETA != null : !ETIQUETA.equals(obj.ETIQUETA))
			return false;
		if (TIPO == null ? obj.TIPO != null : !TIPO.equals(obj.TIPO))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrFirmaTipoDocumento obj) {
		// The cast to Object selects the other overload. Without it this call would resolve to
		// itself and recurse until the stack overflows.
		return equals((Object) obj);
	}

	/**
	 * Devuelve TIPODOC: tipo de documento firmado.
	 * @return tipo de documento firmado
	 */
	public TrTipoDocumento getTIPODOC() {
		return TIPODOC;
	}

	/**
	 * Establece TIPODOC: tipo de documento firmado.
	 * @param tipodoc tipo de documento firmado
	 */
	public void setTIPODOC(TrTipoDocumento tipodoc) {
		TIPODOC = tipodoc;
	}

	/**
	 * Devuelve FIRMDEF: firmante definido.
	 * @return firmante definido
	 */
	public TrFirmanteDefinido getFIRMDEF() {
		return FIRMDEF;
	}

	/**
	 * Establece FIRMDEF: firmante definido.
	 * @param firmdef firmante definido
	 */
	public void setFIRMDEF(TrFirmanteDefinido firmdef) {
		FIRMDEF = firmdef;
	}

	/**
	 * Devuelve ORDEN: orden de la firma.
	 * @return orden de la firma
	 */
	public Integer getORDEN() {
		return ORDEN;
	}

	/**
	 * Establece ORDEN: orden de la firma.
	 * @param orden orden de la firma
	 */
	public void setORDEN(Integer orden) {
		ORDEN = orden;
	}

	/**
	 * Devuelve EDITABLE: indicador de firma editable.
	 * @return indicador de firma editable
	 */
	public String getEDITABLE() {
		return EDITABLE;
	}

	/**
	 * Establece EDITABLE: indicador de firma editable.
	 * @param editable indicador de firma editable
	 */
	public void setEDITABLE(String editable) {
		EDITABLE = editable;
	}

	/**
	 * Devuelve ETIQUETA: etiqueta de la firma.
	 * @return etiqueta de la firma
	 */
	public String getETIQUETA() {
		return ETIQUETA;
	}

	/**
	 * Establece ETIQUETA: etiqueta de la firma.
	 * @param etiqueta etiqueta de la firma
	 */
	public void setETIQUETA(String etiqueta) {
		ETIQUETA = etiqueta;
	}

	/**
	 * Devuelve TIPO: tipo de firma.
	 * @return tipo de firma
	 */
	public String getTIPO() {
		return TIPO;
	}

	/**
	 * Establece TIPO: tipo de firma.
	 * @param tipo tipo de firma
	 */
	public void setTIPO(String tipo) {
		TIPO = tipo;
	}

	/**
	 * El código hash sale de TIPODOC; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Every signature of the same document type gets the same code, so they land in one hash
		// bucket; equals still tells them apart by FIRMDEF, ORDEN and the rest. The code also
		// follows the state of TIPODOC, so changing that object, even through another holder,
		// changes this hash.
		return (TIPODOC != null) ? TIPODOC.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		// FIRMDEF prints through TrFirmanteDefinido.toString, which also joins with " / ". Its
		// eight values therefore run into this list, and the text cannot be split back into fields
		// by the separator.
		return TIPODOC + " / " + FIRMDEF + " / " + ORDEN + " / " + EDITABLE
			+ " / " + ETIQUETA + " / " + TIPO;
	}
}
