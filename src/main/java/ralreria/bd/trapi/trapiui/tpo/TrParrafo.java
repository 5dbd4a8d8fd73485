package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Párrafo de un documento de expediente (tabla TR_PARRAFOS_DOCEXPS). Los campos se refieren al
 * alias PD de las consultas de párrafos, que unen la tabla con TR_TIPOS_PARRAFOS (alias TP).
 */
public class TrParrafo implements Serializable, Cloneable {

	private static final long serialVersionUID = 5571420396881172043L;

	// Campos
	public static final Campo CAMPO_REFPARRDOC = new CampoSimple("PD.X_PADO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ETIQUETA = new CampoSimple("PD.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ORDEN = new CampoSimple("PD.N_ORDEN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ALINEACION = new CampoSimple("PD.V_ALINEACION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTILO = new CampoSimple("PD.V_ESTILO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTILOETIQ = new CampoSimple("PD.V_ESTILO_ETIQ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_EDITABLE = new CampoSimple("PD.L_EDITABLE", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The paragraph-type key is stored inside TIPOPARRAFO through setREFTIPOPARR.
	 */
	public static final Campo CAMPO_REFTIPOPARR = new CampoSimple("PD.TIPA_X_TIPA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FORMATO = new CampoSimple("PD.T_FORMATO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREFICHERO = new CampoSimple("PD.T_NOMB_FICHERO", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	private TpoPK REFPARRDOC = null;
	private String ETIQUETA = null;
	/** Texto del párrafo (B_PARRAFO). */
	private String PARRAFO = null;
	/** Orden del párrafo en el documento (N_ORDEN). */
	private long ORDEN;
	private String ALINEACION = null;
	private String ESTILO = null;
	/** Estilo de la etiqueta. */
	private String ESTILOETIQ = null;
	/** "S" si el párrafo es editable. */
	private String EDITABLE = null;
	/** Tipo de párrafo. */
	private TrTipoParrafo TIPOPARRAFO = null;
	/** Imagen del párrafo (B_IMAGEN). */
	private byte[] IMAGEN = null;
	/** Formato de la imagen. */
	private String FORMATO = null;
	/** Nombre del fichero de la imagen. */
	private String NOMBREFICHERO = null;

	/** Constructor de <code>TrParrafo</code>. */
	public TrParrafo() {
	}

	/**
	 * Copia del objeto; clave, tipo de párrafo e imagen se copian.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrParrafo obj = null;
		try {
			// The image array is cloned so the copy has its own bytes. Because the elements are
			// primitives, that clone is a full copy.
			obj = (TrParrafo) super.clone();
			if (this.REFPARRDOC != null)
				obj.setREFPARRDOC((TpoPK) this.REFPARRDOC.clone());
			if (this.TIPOPARRAFO != null)
				obj.setTIPOPARRAFO((TrTipoParrafo) this.TIPOPARRAFO.clone());
			if (this.IMAGEN != null)
				obj.setIMAGEN(this.IMAGEN.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is not rethrown. The result is null if super.clone failed; otherwise
			// it is a copy that may still share fields with the original.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos (la imagen, byte a byte); un nulo sólo es igual a otro nulo.
	 * @param o objeto a comparar.
	 * @return <code>true</code> si todos los atributos coinciden.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrParrafo))
			return false;
		TrParrafo obj = (TrParrafo) o;
		// Arrays.equals compares content. Two null images are equal, but a null image and an empty
		// one are not.
		return iguales(this.REFPARRDOC, obj.REFPARRDOC) && iguales(this.ETIQUETA, obj.ETIQUETA)
				&& iguales(this.PARRAFO, obj.PARRAFO) && (this.ORDEN == obj.ORDEN)
				&& iguales(this.ALINEACION, obj.ALINEACION) && iguales(this.ESTILO, obj.ESTILO)
				&& iguales(this.ESTILOETIQ, obj.ESTILOETIQ) && iguales(this.EDITABLE, obj.EDITABLE)
				&& iguales(this.TIPOPARRAFO, obj.TIPOPARRAFO) && java.util.Arrays.equals(this.IMAGEN, obj.IMAGEN)
				&& iguales(this.FORMATO, obj.FORMATO) && iguales(this.NOMBREFICHERO, obj.NOMBREFICHERO);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public String getALINEACION() {
		return this.ALINEACION;
	}

	public String getEDITABLE() {
		return this.EDITABLE;
	}

	public String getESTILO() {
		return this.ESTILO;
	}

	public String getESTILOETIQ() {
		return this.ESTILOETIQ;
	}

	public String getETIQUETA() {
		return this.ETIQUETA;
	}

	public String getFORMATO() {
		return this.FORMATO;
	}

	/**
	 * Returns the stored array, not a copy, so writing into it changes this bean.
	 */
	public byte[] getIMAGEN() {
		return this.IMAGEN;
	}

	public String getNOMBREFICHERO() {
		return this.NOMBREFICHERO;
	}

	public long getORDEN() {
		return this.ORDEN;
	}

	public String getPARRAFO() {
		return this.PARRAFO;
	}

	public TpoPK getREFPARRDOC() {
		return this.REFPARRDOC;
	}

	public TrTipoParrafo getTIPOPARRAFO() {
		return this.TIPOPARRAFO;
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Falls back to the identity hash when there is no key.
		return (this.REFPARRDOC != null) ? this.REFPARRDOC.hashCode() : super.hashCode();
	}

	public void setALINEACION(String alineacion) {
		this.ALINEACION = alineacion;
	}

	public void setEDITABLE(String editable) {
		this.EDITABLE = editable;
	}

	public void setESTILO(String estilo) {
		this.ESTILO = estilo;
	}

	public void setESTILOETIQ(String estiloetiq) {
		this.ESTILOETIQ = estiloetiq;
	}

	public void setETIQUETA(String etiqueta) {
		this.ETIQUETA = etiqueta;
	}

	public void setFORMATO(String formato) {
		this.FORMATO = formato;
	}

	/**
	 * Stores the given array itself, so later writes to it by the caller show up here.
	 */
	public void setIMAGEN(byte[] imagen) {
		this.IMAGEN = imagen;
	}

	public void setNOMBREFICHERO(String nombrefichero) {
		this.NOMBREFICHERO = nombrefichero;
	}

	public void setORDEN(long orden) {
		this.ORDEN = orden;
	}

	public void setPARRAFO(String parrafo) {
		this.PARRAFO = parrafo;
	}

	public void setREFPARRDOC(TpoPK refparrdoc) {
		this.REFPARRDOC = refparrdoc;
	}

	/**
	 * Establece la clave del tipo de párrafo; si aún no hay objeto <code>TIPOPARRAFO</code> se crea
	 * uno que sólo lleva esa clave.
	 * @param reftipoparr clave del tipo de párrafo.
	 */
	public void setREFTIPOPARR(TpoPK reftipoparr) {
		// The type object is created on demand. An existing type keeps its other fields; only its
		// key changes.
		if (this.TIPOPARRAFO == null)
			this.TIPOPARRAFO = new TrTipoParrafo();
		this.TIPOPARRAFO.setREFTIPOPARR(reftipoparr);
	}

	public void setTIPOPARRAFO(TrTipoParrafo tipoparrafo) {
		this.TIPOPARRAFO = tipoparrafo;
	}

	/**
	 * Devuelve los atributos separados por " / "; de la imagen sólo su tamaño.
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// The image is shown only by its size (a 2048-byte image prints "2048 bytes") so the text
		// stays short.
		return this.REFPARRDOC + " / " + this.ETIQUETA + " / " + this.PARRAFO + " / " + this.ORDEN + " / "
				+ this.ALINEACION + " / " + this.ESTILO + " / " + this.ESTILOETIQ + " / " + this.EDITABLE + " / "
				+ this.TIPOPARRAFO + " / " + ((this.IMAGEN != null) ? this.IMAGEN.length + " bytes" : "null") + " / "
				+ this.FORMATO + " / " + this.NOMBREFICHERO;
	}
}
