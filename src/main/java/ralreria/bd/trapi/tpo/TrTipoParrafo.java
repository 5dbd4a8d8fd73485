package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_TIPOS_PARRAFOS (tipos de párrafo de las plantillas de documento). Cada tipo
 * pertenece a un sistema (STMA_X_STMA); la imagen B_IMAGEN no tiene constante CAMPO_ porque no
 * se filtra por ella.
 */
public class TrTipoParrafo implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -5506594493849294037L;

	//Campos de la tabla
	public static final Campo CAMPO_REFTIPOPARR = new CampoSimple("TR_TIPOS_PARRAFOS.X_TIPA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA = new CampoSimple("TR_TIPOS_PARRAFOS.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TIPOS_PARRAFOS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ETIQUETA = new CampoSimple("TR_TIPOS_PARRAFOS.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The PARRAFO property maps to column T_CONTENIDO.
	 */
	public static final Campo CAMPO_PARRAFO = new CampoSimple("TR_TIPOS_PARRAFOS.T_CONTENIDO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ALINEACION = new CampoSimple("TR_TIPOS_PARRAFOS.V_ALINEACION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTILO = new CampoSimple("TR_TIPOS_PARRAFOS.V_ESTILO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTILOETIQ = new CampoSimple("TR_TIPOS_PARRAFOS.V_ESTILO_ETIQ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_UBICACION = new CampoSimple("TR_TIPOS_PARRAFOS.V_UBICACION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * L_EDITABLE is a text flag, so filters on it compare strings.
	 */
	public static final Campo CAMPO_EDITABLE = new CampoSimple("TR_TIPOS_PARRAFOS.L_EDITABLE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_TIPOS_PARRAFOS.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBREFICHERO = new CampoSimple("TR_TIPOS_PARRAFOS.T_NOMB_FICHERO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FORMATO = new CampoSimple("TR_TIPOS_PARRAFOS.T_FORMATO", TipoCampo.TIPO_VARCHAR2);

	private TpoPK REFTIPOPARR = null;
	private String ABREVIATURA = null;
	private String DESCRIPCION = null;
	private String ETIQUETA = null;
	private String PARRAFO = null;
	private String ALINEACION = null;
	private String ESTILO = null;
	private String ESTILOETIQ = null;
	private String UBICACION = null;
	private String EDITABLE = null;
	private TrSistema STMA = null;
	private String NOMBREFICHERO = null;
	private String FORMATO = null;
	/**
	 * Being an array, IMAGEN needs Arrays.equals in equals, its own copy in clone and a
	 * length-only entry in toString.
	 */
	private byte[] IMAGEN = null;

	/** Constructor de <code>TrTipoParrafo</code>. */
	public TrTipoParrafo() {
		super();
	}

	/**
	 * Copia del objeto: la clave, el sistema y la imagen se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// After this shallow copy, the key, the system and the image are still shared until
			// they are replaced below.
			obj = super.clone();
			if (REFTIPOPARR != null)
				((TrTipoParrafo) obj).setREFTIPOPARR((TpoPK) REFTIPOPARR.clone());
			if (STMA != null)
				((TrTipoParrafo) obj).setSTMA((TrSistema) STMA.clone());
			// Without this copy, both objects would write into the same bytes. Cloning a byte[]
			// cannot throw, so only the key or system copies can reach the catch.
			if (IMAGEN != null)
				((TrTipoParrafo) obj).setIMAGEN(IMAGEN.clone());
		} catch (CloneNotSupportedException ex) {
			// On failure the message is printed and null is returned instead of the exception.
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
		if (!(o instanceof TrTipoParrafo))
			return false;
		TrTipoParrafo obj = (TrTipoParrafo) o;
		// Objects.equals on arrays compares references, so the image uses Arrays.equals. A clone,
		// which holds a copied array, still equals its original. Two null images are equal; a null
		// image and an empty one are not.
		return Objects.equals(REFTIPOPARR, obj.REFTIPOPARR)
			&& Objects.equals(ABREVIATURA, obj.ABREVIATURA)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(ETIQUETA, obj.ETIQUETA)
			&& Objects.equals(PARRAFO, obj.PARRAFO)
			&& Objects.equals(ALINEACION, obj.ALINEACION)
			&& Objects.equals(ESTILO, obj.ESTILO)
			&& Objects.equals(ESTILOETIQ, obj.ESTILOETIQ)
			&& Objects.equals(UBICACION, obj.UBICACION)
			&& Objects.equals(EDITABLE, obj.EDITABLE)
			&& Objects.equals(STMA, obj.STMA)
			&& Objects.equals(NOMBREFICHERO, obj.NOMBREFICHERO)
			&& Objects.equals(FORMATO, obj.FORMATO)
			&& Arrays.equals(IMAGEN, obj.IMAGEN);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrTipoParrafo obj) {
		// This overload is chosen at compile time when the argument's static type is
		// TrTipoParrafo. Delegating keeps results such as equals(null) returning false.
		return equals((Object) obj);
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// The hash depends on the key. Changing the key while the object sits in a hash-based
		// collection leaves it in the wrong bucket.
		return (REFTIPOPARR != null) ? REFTIPOPARR.hashCode() : super.hashCode();
	}

	/** @return Abreviatura del tipo de párrafo */
	public String getABREVIATURA() {
		return ABREVIATURA;
	}

	/** @return Alineación del párrafo (V_ALINEACION) */
	public String getALINEACION() {
		return ALINEACION;
	}

	/** @return Descripción del tipo de párrafo */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Marca de párrafo editable (S/N) */
	public String getEDITABLE() {
		return EDITABLE;
	}

	/** @return Estilo del contenido (V_ESTILO) */
	public String getESTILO() {
		return ESTILO;
	}

	/** @return Estilo de la etiqueta (V_ESTILO_ETIQ) */
	public String getESTILOETIQ() {
		return ESTILOETIQ;
	}

	/** @return Etiqueta del párrafo */
	public String getETIQUETA() {
		return ETIQUETA;
	}

	/** @return Formato del fichero de imagen */
	public String getFORMATO() {
		return FORMATO;
	}

	/** @return Contenido de la imagen (B_IMAGEN); es el mismo array que guarda el objeto */
	public byte[] getIMAGEN() {
		// Writing into the returned array changes this object's image. Callers that need a
		// separate image must copy it themselves.
		return IMAGEN;
	}

	/** @return Nombre del fichero de imagen */
	public String getNOMBREFICHERO() {
		return NOMBREFICHERO;
	}

	/** @return Texto del párrafo (T_CONTENIDO) */
	public String getPARRAFO() {
		return PARRAFO;
	}

	/** @return Referencia del tipo de párrafo (X_TIPA) */
	public TpoPK getREFTIPOPARR() {
		return REFTIPOPARR;
	}

	/** @return Sistema al que pertenece el tipo de párrafo */
	public TrSistema getSTMA() {
		return STMA;
	}

	/** @return Ubicación del párrafo (V_UBICACION) */
	public String getUBICACION() {
		return UBICACION;
	}

	/** @param abreviatura Abreviatura del tipo de párrafo */
	public void setABREVIATURA(String abreviatura) {
		ABREVIATURA = abreviatura;
	}

	/** @param alineacion Alineación del párrafo (V_ALINEACION) */
	public void setALINEACION(String alineacion) {
		ALINEACION = alineacion;
	}

	/** @param descripcion Descripción del tipo de párrafo */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param editable Marca de párrafo editable (S/N) */
	public void setEDITABLE(String editable) {
		EDITABLE = editable;
	}

	/** @param estilo Estilo del contenido (V_ESTILO) */
	public void setESTILO(String estilo) {
		ESTILO = estilo;
	}

	/** @param estiloetiq Estilo de la etiqueta (V_ESTILO_ETIQ) */
	public void setESTILOETIQ(String estiloetiq) {
		ESTILOETIQ = estiloetiq;
	}

	/** @param etiqueta Etiqueta del párrafo */
	public void setETIQUETA(String etiqueta) {
		ETIQUETA = etiqueta;
	}

	/** @param formato Formato del fichero de imagen */
	public void setFORMATO(String formato) {
		FORMATO = formato;
	}

	/** @param imagen Contenido de la imagen (B_IMAGEN); se guarda sin copiar */
	public void setIMAGEN(byte[] imagen) {
		// Later writes into the caller's array show through in this object, and the reverse also
		// holds.
		IMAGEN = imagen;
	}

	/** @param nombrefichero Nombre del fichero de imagen */
	public void setNOMBREFICHERO(String nombrefichero) {
		NOMBREFICHERO = nombrefichero;
	}

	/** @param parrafo Texto del párrafo (T_CONTENIDO) */
	public void setPARRAFO(String parrafo) {
		PARRAFO = parrafo;
	}

	/** @param reftipoparr Referencia del tipo de párrafo (X_TIPA) */
	public void setREFTIPOPARR(TpoPK reftipoparr) {
		REFTIPOPARR = reftipoparr;
	}

	/** @param stma Sistema al que pertenece el tipo de párrafo */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/** @param ubicacion Ubicación del párrafo (V_UBICACION) */
	public void setUBICACION(String ubicacion) {
		UBICACION = ubicacion;
	}

	/**
	 * Devuelve los atributos separados por " / "; de la imagen sólo se indica el tamaño.
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		// For a 2048-byte image the last part reads "2048 bytes". Concatenating the array itself
		// would show only its type and identity hash.
		return REFTIPOPARR + " / " + ABREVIATURA + " / " + DESCRIPCION + " / " + ETIQUETA
			+ " / " + PARRAFO + " / " + ALINEACION + " / " + ESTILO + " / " + ESTILOETIQ
			+ " / " + UBICACION + " / " + EDITABLE + " / " + STMA + " / " + NOMBREFICHERO
			+ " / " + FORMATO + " / " + (IMAGEN != null ? IMAGEN.length + " bytes" : "null");
	}

}
