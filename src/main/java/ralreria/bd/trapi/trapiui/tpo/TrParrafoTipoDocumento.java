package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Párrafo de la plantilla de un tipo de documento (tabla TR_PARRAFOS_TIPDOCS). Al generar un
 * documento de ese tipo sus párrafos se copian como párrafos del documento (<code>TrParrafo</code>).
 */
public class TrParrafoTipoDocumento implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized with the current one impossible to
	 * deserialize.
	 */
	private static final long serialVersionUID = -8059126675330947218L;

	// Campos
	public static final Campo CAMPO_REFPARRTIPODOC = new CampoSimple("TR_PARRAFOS_TIPDOCS.X_PATI", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ORDEN = new CampoSimple("TR_PARRAFOS_TIPDOCS.N_ORDEN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ETIQUETA = new CampoSimple("TR_PARRAFOS_TIPDOCS.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ALINEACION = new CampoSimple("TR_PARRAFOS_TIPDOCS.V_ALINEACION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The editable flag is kept as text ("S"), not as a boolean column.
	 */
	public static final Campo CAMPO_EDITABLE = new CampoSimple("TR_PARRAFOS_TIPDOCS.L_EDITABLE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTILO = new CampoSimple("TR_PARRAFOS_TIPDOCS.V_ESTILO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTILOETIQ = new CampoSimple("TR_PARRAFOS_TIPDOCS.V_ESTILO_ETIQ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_PARRAFOS_TIPDOCS.TIDO_X_TIDO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOPARR = new CampoSimple("TR_PARRAFOS_TIPDOCS.TIPA_X_TIPA", TipoCampo.TIPO_NUMBER);
	/**
	 * L_FUSIONAR_VAR is a text flag as well; "S" turns on variable substitution in the paragraph
	 * text.
	 */
	public static final Campo CAMPO_FUSIONAR = new CampoSimple("TR_PARRAFOS_TIPDOCS.L_FUSIONAR_VAR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FORMATO = new CampoSimple("TR_PARRAFOS_TIPDOCS.T_FORMATO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREFICHERO = new CampoSimple("TR_PARRAFOS_TIPDOCS.T_NOMB_FICHERO", TipoCampo.TIPO_VARCHAR2);

	// Atributos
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
	/** Estilo de la etiqueta. */
	private String ESTILOETIQ = null;
	/** Tipo de documento al que pertenece; al leer de base de datos sólo lleva su clave. */
	private TrTipoDocumento TIPODOC = null;
	/** Tipo de párrafo; al leer de base de datos sólo lleva su clave. */
	private TrTipoParrafo TIPOPARR = null;
	/** "S" si se sustituyen las variables del texto (L_FUSIONAR_VAR). */
	private String FUSIONAR = null;
	/** Imagen del párrafo (B_IMAGEN). */
	private byte[] IMAGEN = null;
	/** Formato de la imagen. */
	private String FORMATO = null;
	/** Nombre del fichero de la imagen. */
	private String NOMBREFICHERO = null;

	/** Constructor de <code>TrParrafoTipoDocumento</code>. */
	public TrParrafoTipoDocumento() {
	}

	/**
	 * Copia del objeto; clave, tipos e imagen se copian.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// If super.clone() throws, the message is printed and null is returned, so callers receive
		// null and not the exception.
		TrParrafoTipoDocumento obj = null;
		try {
			// super.clone() copies field by field; Strings and Integer are immutable and can be
			// shared, while the key, both types and the image are replaced below so the copy
			// shares none of them.
			obj = (TrParrafoTipoDocumento) super.clone();
			if (this.REFPARRTIPODOC != null)
				obj.setREFPARRTIPODOC((TpoPK) this.REFPARRTIPODOC.clone());
			if (this.TIPODOC != null)
				obj.setTIPODOC((TrTipoDocumento) this.TIPODOC.clone());
			if (this.TIPOPARR != null)
				obj.setTIPOPARR((TrTipoParrafo) this.TIPOPARR.clone());
			// Cloning a byte array copies every byte, so editing the copy's image leaves the
			// original untouched.
			if (this.IMAGEN != null)
				obj.setIMAGEN(this.IMAGEN.clone());
		} catch (CloneNotSupportedException ex) {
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
		// instanceof is false for null, so equals(null) returns false without dereferencing.
		if (!(o instanceof TrParrafoTipoDocumento))
			return false;
		TrParrafoTipoDocumento obj = (TrParrafoTipoDocumento) o;
		// Types are compared through their own equals; Arrays.equals counts two null images as
		// equal and compares non-null ones byte by byte.
		return iguales(this.REFPARRTIPODOC, obj.REFPARRTIPODOC) && iguales(this.PARRAFO, obj.PARRAFO)
				&& iguales(this.ORDEN, obj.ORDEN) && iguales(this.ETIQUETA, obj.ETIQUETA)
				&& iguales(this.ALINEACION, obj.ALINEACION) && iguales(this.EDITABLE, obj.EDITABLE)
				&& iguales(this.ESTILO, obj.ESTILO) && iguales(this.ESTILOETIQ, obj.ESTILOETIQ)
				&& iguales(this.TIPODOC, obj.TIPODOC) && iguales(this.TIPOPARR, obj.TIPOPARR)
				&& iguales(this.FUSIONAR, obj.FUSIONAR) && java.util.Arrays.equals(this.IMAGEN, obj.IMAGEN)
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

	public String getFUSIONAR() {
		return this.FUSIONAR;
	}

	/**
	 * Returns the stored array itself; writing into it changes this bean's image.
	 */
	public byte[] getIMAGEN() {
		return this.IMAGEN;
	}

	public String getNOMBREFICHERO() {
		return this.NOMBREFICHERO;
	}

	public Integer getORDEN() {
		return this.ORDEN;
	}

	public String getPARRAFO() {
		return this.PARRAFO;
	}

	public TpoPK getREFPARRTIPODOC() {
		return this.REFPARRTIPODOC;
	}

	public TrTipoDocumento getTIPODOC() {
		return this.TIPODOC;
	}

	public TrTipoParrafo getTIPOPARR() {
		return this.TIPOPARR;
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only the key feeds the hash, so beans with the same key but different text or image
		// share a hash code.
		return (this.REFPARRTIPODOC != null) ? this.REFPARRTIPODOC.hashCode() : super.hashCode();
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

	public void setFUSIONAR(String fusionar) {
		this.FUSIONAR = fusionar;
	}

	/**
	 * The array is stored as given, not copied; later changes by the caller show up here.
	 */
	public void setIMAGEN(byte[] imagen) {
		this.IMAGEN = imagen;
	}

	public void setNOMBREFICHERO(String nombrefichero) {
		this.NOMBREFICHERO = nombrefichero;
	}

	public void setORDEN(Integer orden) {
		this.ORDEN = orden;
	}

	public void setPARRAFO(String parrafo) {
		this.PARRAFO = parrafo;
	}

	public void setREFPARRTIPODOC(TpoPK refparrtipodoc) {
		this.REFPARRTIPODOC = refparrtipodoc;
	}

	public void setTIPODOC(TrTipoDocumento tipodoc) {
		this.TIPODOC = tipodoc;
	}

	public void setTIPOPARR(TrTipoParrafo tipoparr) {
		this.TIPOPARR = tipoparr;
	}

	/**
	 * Devuelve los atributos separados por " / "; de la imagen sólo su tamaño.
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// The image appears only as its length, so a 2048-byte image prints "2048 bytes" and a
		// missing one prints "null"; its bytes never reach the text.
		return this.REFPARRTIPODOC + " / " + this.PARRAFO + " / " + this.ORDEN + " / " + this.ETIQUETA + " / "
				+ this.ALINEACION + " / " + this.EDITABLE + " / " + this.ESTILO + " / " + this.ESTILOETIQ + " / "
				+ this.TIPODOC + " / " + this.TIPOPARR + " / " + this.FUSIONAR + " / "
				+ ((this.IMAGEN != null) ? this.IMAGEN.length + " bytes" : "null") + " / " + this.FORMATO + " / "
				+ this.NOMBREFICHERO;
	}
}
