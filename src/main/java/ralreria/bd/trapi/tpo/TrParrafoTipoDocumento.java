package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_PARRAFOS_TIPDOCS: un párrafo de la plantilla de un tipo de documento
 * (TIDO_X_TIDO), de un tipo de párrafo (TIPA_X_TIPA). El texto (B_PARRAFO) y la imagen (B_IMAGEN)
 * no tienen constante CAMPO_ porque no se filtra por ellos. Al leer de base de datos el tipo de
 * documento y el tipo de párrafo sólo llevan su clave.
 */
public class TrParrafoTipoDocumento implements Serializable, Cloneable {

	private static final long serialVersionUID = -5064398595425188676L;

	//Campos de la tabla
	public static final Campo CAMPO_REFPARRTIPODOC = new CampoSimple("TR_PARRAFOS_TIPDOCS.X_PATI", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ORDEN = new CampoSimple("TR_PARRAFOS_TIPDOCS.N_ORDEN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ETIQUETA = new CampoSimple("TR_PARRAFOS_TIPDOCS.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ALINEACION = new CampoSimple("TR_PARRAFOS_TIPDOCS.V_ALINEACION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_EDITABLE = new CampoSimple("TR_PARRAFOS_TIPDOCS.L_EDITABLE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTILO = new CampoSimple("TR_PARRAFOS_TIPDOCS.V_ESTILO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTILOETIQ = new CampoSimple("TR_PARRAFOS_TIPDOCS.V_ESTILO_ETIQ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_PARRAFOS_TIPDOCS.TIDO_X_TIDO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOPARR = new CampoSimple("TR_PARRAFOS_TIPDOCS.TIPA_X_TIPA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FUSIONAR = new CampoSimple("TR_PARRAFOS_TIPDOCS.L_FUSIONAR_VAR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FORMATO = new CampoSimple("TR_PARRAFOS_TIPDOCS.T_FORMATO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREFICHERO = new CampoSimple("TR_PARRAFOS_TIPDOCS.T_NOMB_FICHERO", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Key of the paragraph (X_PATI). While it is null, hashCode is computed from the field values
	 * instead.
	 */
	private TpoPK REFPARRTIPODOC = null;
	/** Texto del párrafo (B_PARRAFO). */
	private String PARRAFO = null;
	/** Orden del párrafo; nulo si no se ha indicado. */
	private Integer ORDEN = null;
	private String ETIQUETA = null;
	private String ALINEACION = null;
	/** "S" si el párrafo es editable. */
	private String EDITABLE = null;
	private String ESTILO = null;
	private String ESTILOETIQ = null;
	private TrTipoDocumento TIPODOC = null;
	private TrTipoParrafo TIPOPARR = null;
	/** "S" si se sustituyen las variables del texto (L_FUSIONAR_VAR). */
	private String FUSIONAR = null;
	/**
	 * Image bytes (B_IMAGEN). The getter and setter hand over this same array, so a write through
	 * any outside reference changes this object, including its equals and hashCode when the key is
	 * null.
	 */
	private byte[] IMAGEN = null;
	private String FORMATO = null;
	private String NOMBREFICHERO = null;

	/** Constructor de <code>TrParrafoTipoDocumento</code>. */
	public TrParrafoTipoDocumento() {
		super();
	}

	/**
	 * Copia del objeto: la clave, los tipos y la imagen se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			TrParrafoTipoDocumento copia = (TrParrafoTipoDocumento) obj;
			if (REFPARRTIPODOC != null)
				copia.setREFPARRTIPODOC((TpoPK) REFPARRTIPODOC.clone());
			if (TIPODOC != null)
				copia.setTIPODOC((TrTipoDocumento) TIPODOC.clone());
			if (TIPOPARR != null)
				copia.setTIPOPARR((TrTipoParrafo) TIPOPARR.clone());
			// The array clone gives the copy its own bytes. Without it, writing into one image
			// would also change the other.
			if (IMAGEN != null)
				copia.setIMAGEN(IMAGEN.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos (la imagen por contenido); dos nulos se consideran iguales.
	 *
	 * @param o Objeto a comparar
	 * @return <code>true</code> si todos los atributos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrParrafoTipoDocumento))
			return false;
		TrParrafoTipoDocumento obj = (TrParrafoTipoDocumento) o;
		// The image is compared with Arrays.equals, by length and content. Objects.equals would
		// compare array references and find two identical copies different.
		return Objects.equals(REFPARRTIPODOC, obj.REFPARRTIPODOC)
			&& Objects.equals(PARRAFO, obj.PARRAFO)
			&& Objects.equals(ORDEN, obj.ORDEN)
			&& Objects.equals(ETIQUETA, obj.ETIQUETA)
			&& Objects.equals(ALINEACION, obj.ALINEACION)
			&& Objects.equals(EDITABLE, obj.EDITABLE)
			&& Objects.equals(ESTILO, obj.ESTILO)
			&& Objects.equals(ESTILOETIQ, obj.ESTILOETIQ)
			&& Objects.equals(TIPODOC, obj.TIPODOC)
			&& Objects.equals(TIPOPARR, obj.TIPOPARR)
			&& Objects.equals(FUSIONAR, obj.FUSIONAR)
			&& Arrays.equals(IMAGEN, obj.IMAGEN)
			&& Objects.equals(FORMATO, obj.FORMATO)
			&& Objects.equals(NOMBREFICHERO, obj.NOMBREFICHERO);
	}

	/**
	 * El código hash sale de la clave; sin clave se calcula con los textos, el orden y la imagen.
	 */
	public int hashCode() {
		// Without a key, the hash leaves out TIPODOC and TIPOPARR. Equal objects still hash alike,
		// since equals compares every field used here. Arrays.hashCode(null) is 0, so a paragraph
		// without image hashes to Objects.hash(...) * 31. A one-byte image {1} adds 31 * 1 + 1 =
		// 32. Changing any of these fields changes the hash while the key is null.
		return (REFPARRTIPODOC != null) ? REFPARRTIPODOC.hashCode()
			: Objects.hash(PARRAFO, ORDEN, ETIQUETA, ALINEACION, EDITABLE, ESTILO, ESTILOETIQ,
				FUSIONAR, FORMATO, NOMBREFICHERO) * 31 + Arrays.hashCode(IMAGEN);
	}

	/** @return Alineación del párrafo (V_ALINEACION) */
	public String getALINEACION() {
		return ALINEACION;
	}

	/** @return Marca de párrafo editable (L_EDITABLE) */
	public String getEDITABLE() {
		return EDITABLE;
	}

	/** @return Estilo del texto (V_ESTILO) */
	public String getESTILO() {
		return ESTILO;
	}

	/** @return Estilo de la etiqueta (V_ESTILO_ETIQ) */
	public String getESTILOETIQ() {
		return ESTILOETIQ;
	}

	/** @return Etiqueta del párrafo (T_ETIQUETA) */
	public String getETIQUETA() {
		return ETIQUETA;
	}

	/** @return Formato de la imagen (T_FORMATO) */
	public String getFORMATO() {
		return FORMATO;
	}

	/** @return Marca de sustitución de variables (L_FUSIONAR_VAR) */
	public String getFUSIONAR() {
		return FUSIONAR;
	}

	/** @return Imagen del párrafo (B_IMAGEN); es el mismo array que guarda el objeto */
	public byte[] getIMAGEN() {
		return IMAGEN;
	}

	/** @return Nombre del fichero de la imagen (T_NOMB_FICHERO) */
	public String getNOMBREFICHERO() {
		return NOMBREFICHERO;
	}

	/** @return Orden del párrafo (N_ORDEN) */
	public Integer getORDEN() {
		return ORDEN;
	}

	/** @return Texto del párrafo (B_PARRAFO) */
	public String getPARRAFO() {
		return PARRAFO;
	}

	/** @return Clave del párrafo (X_PATI) */
	public TpoPK getREFPARRTIPODOC() {
		return REFPARRTIPODOC;
	}

	/** @return Tipo de documento al que pertenece el párrafo */
	public TrTipoDocumento getTIPODOC() {
		return TIPODOC;
	}

	/** @return Tipo de párrafo */
	public TrTipoParrafo getTIPOPARR() {
		return TIPOPARR;
	}

	/** @param alineacion Alineación del párrafo (V_ALINEACION) */
	public void setALINEACION(String alineacion) {
		ALINEACION = alineacion;
	}

	/** @param editable Marca de párrafo editable (L_EDITABLE) */
	public void setEDITABLE(String editable) {
		EDITABLE = editable;
	}

	/** @param estilo Estilo del texto (V_ESTILO) */
	public void setESTILO(String estilo) {
		ESTILO = estilo;
	}

	/** @param estiloetiq Estilo de la etiqueta (V_ESTILO_ETIQ) */
	public void setESTILOETIQ(String estiloetiq) {
		ESTILOETIQ = estiloetiq;
	}

	/** @param etiqueta Etiqueta del párrafo (T_ETIQUETA) */
	public void setETIQUETA(String etiqueta) {
		ETIQUETA = etiqueta;
	}

	/** @param formato Formato de la imagen (T_FORMATO) */
	public void setFORMATO(String formato) {
		FORMATO = formato;
	}

	/** @param fusionar Marca de sustitución de variables (L_FUSIONAR_VAR) */
	public void setFUSIONAR(String fusionar) {
		FUSIONAR = fusionar;
	}

	/** @param imagen Imagen del párrafo (B_IMAGEN); se guarda sin copiar */
	public void setIMAGEN(byte[] imagen) {
		IMAGEN = imagen;
	}

	/** @param nombrefichero Nombre del fichero de la imagen (T_NOMB_FICHERO) */
	public void setNOMBREFICHERO(String nombrefichero) {
		NOMBREFICHERO = nombrefichero;
	}

	/** @param orden Orden del párrafo (N_ORDEN) */
	public void setORDEN(Integer orden) {
		ORDEN = orden;
	}

	/** @param parrafo Texto del párrafo (B_PARRAFO) */
	public void setPARRAFO(String parrafo) {
		PARRAFO = parrafo;
	}

	/** @param refparrtipodoc Clave del párrafo (X_PATI) */
	public void setREFPARRTIPODOC(TpoPK refparrtipodoc) {
		REFPARRTIPODOC = refparrtipodoc;
	}

	/** @param tipodoc Tipo de documento al que pertenece el párrafo */
	public void setTIPODOC(TrTipoDocumento tipodoc) {
		TIPODOC = tipodoc;
	}

	/** @param tipoparr Tipo de párrafo */
	public void setTIPOPARR(TrTipoParrafo tipoparr) {
		TIPOPARR = tipoparr;
	}

	/**
	 * Devuelve los atributos separados por " / "; de la imagen sólo se indica el tamaño.
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		// Only the image length is printed, for example "2048 bytes", rather than its contents.
		return REFPARRTIPODOC + " / " + PARRAFO + " / " + ORDEN + " / " + ETIQUETA
			+ " / " + ALINEACION + " / " + EDITABLE + " / " + ESTILO + " / " + ESTILOETIQ
			+ " / " + TIPODOC + " / " + TIPOPARR + " / " + FUSIONAR
			+ " / " + (IMAGEN != null ? IMAGEN.length + " bytes" : "null")
			+ " / " + FORMATO + " / " + NOMBREFICHERO;
	}

}
