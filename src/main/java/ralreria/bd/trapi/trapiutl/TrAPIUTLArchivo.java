package ralreria.bd.trapi.trapiutl;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

/**
 * <p>Title: RalreRia</p>
 * <p>Description: Referencia a un archivo guardado en una columna binaria de la base de datos:
 * la tabla, la columna, la columna clave y el identificador de la fila, más el nombre, el
 * formato y el tamaño del archivo.</p>
 * <p>Los tipos de {@link TrAPIUTLConstantes} (ARCHIVO_TIPO_*) que tienen una columna fija se
 * resuelven solos con el constructor {@link #TrAPIUTLArchivo(String, TpoPK)}; cualquier otra
 * columna binaria se indica con tabla, columna y clave.</p>
 */
public class TrAPIUTLArchivo implements Serializable {

	/**
	 * Changing this value breaks reading instances serialized before the change.
	 */
	private static final long serialVersionUID = 2650474372915023941L;

	/**
	 * Tabla, columna binaria y columna clave de cada tipo de archivo con ubicación fija.
	 */
	private static final String[][] UBICACIONES = {
		{TrAPIUTLConstantes.ARCHIVO_TIPO_FIRMA, "TR_FIRMAS", "B_FIRMA", "X_FIRM"},
		{TrAPIUTLConstantes.ARCHIVO_TIPO_PARRAFOTIPODOC, "TR_PARRAFOS_TIPDOCS", "B_PARRAFO", "X_PATI"},
		{TrAPIUTLConstantes.ARCHIVO_TIPO_PLANTILLAPROC, "TR_PLANTILLAS_PROCEDIMIENTO", "B_FICHERO", "X_PLPR"},
		{TrAPIUTLConstantes.ARCHIVO_TIPO_TIPOPARRAFO, "TR_TIPOS_PARRAFOS", "B_IMAGEN", "X_TIPA"},
	};

	private String TIPO = null;
	private String TABLA = null;
	private String COLUMNA = null;
	private String CLAVE = null;
	private TpoPK ID = null;
	private String NOMBREFICHERO = null;
	private String FORMATO = null;
	/**
	 * -1 means the size is unknown; 0 is a real empty file.
	 */
	private long TAMANIO = -1;

	/**
	 * Constructor vacío.
	 */
	public TrAPIUTLArchivo() {
	}

	/**
	 * Crea la referencia de un archivo de uno de los tipos con ubicación fija.
	 * @param tipo Tipo de archivo (TrAPIUTLConstantes.ARCHIVO_TIPO_*)
	 * @param id Identificador de la fila que guarda el archivo
	 */
	public TrAPIUTLArchivo(String tipo, TpoPK id) {
		this.TIPO = tipo;
		this.ID = id;
		// The loop does not stop at the first match. If the type is not in UBICACIONES, or is
		// null, table, column and key stay null, and any later query built from them has nothing
		// to resolve.
		for (int i = 0; i < UBICACIONES.length; i++) {
			if (UBICACIONES[i][0].equals(tipo)) {
				this.TABLA = UBICACIONES[i][1];
				this.COLUMNA = UBICACIONES[i][2];
				this.CLAVE = UBICACIONES[i][3];
			}
		}
	}

	/**
	 * Crea la referencia de un archivo guardado en cualquier columna binaria.
	 * @param tabla Tabla
	 * @param columna Columna binaria
	 * @param clave Columna clave de la tabla
	 * @param id Valor de la clave
	 */
	public TrAPIUTLArchivo(String tabla, String columna, String clave, TpoPK id) {
		// TIPO stays null here; obtenerTipo(tabla, columna) can fill it in for the fixed
		// locations.
		this.TABLA = tabla;
		this.COLUMNA = columna;
		this.CLAVE = clave;
		this.ID = id;
	}

	/**
	 * Devuelve el tipo que corresponde a una columna binaria con ubicación fija.
	 * @param tabla Tabla
	 * @param columna Columna
	 * @return El tipo (TrAPIUTLConstantes.ARCHIVO_TIPO_*) o null si no tiene
	 */
	public static String obtenerTipo(String tabla, String columna) {
		for (int i = 0; i < UBICACIONES.length; i++) {
			// A null table or column never matches and yields null.
			if (UBICACIONES[i][1].equals(tabla) && UBICACIONES[i][2].equals(columna)) {
				return UBICACIONES[i][0];
			}
		}
		return null;
	}

	/**
	 * Nombre estable del archivo dentro de una exportación: "TABLA.COLUMNA.id".
	 * @return El nombre
	 */
	public String obtenerNombre() {
		// Without an ID the name ends in a bare dot, for example "TR_FIRMAS.B_FIRMA.", so two such
		// references would get the same name.
		return TABLA + "." + COLUMNA + "." + (ID != null ? ID.toString() : "");
	}

	public String getTIPO() {
		return TIPO;
	}

	public void setTIPO(String tipo) {
		TIPO = tipo;
	}

	public String getTABLA() {
		return TABLA;
	}

	public void setTABLA(String tabla) {
		TABLA = tabla;
	}

	public String getCOLUMNA() {
		return COLUMNA;
	}

	public void setCOLUMNA(String columna) {
		COLUMNA = columna;
	}

	public String getCLAVE() {
		return CLAVE;
	}

	public void setCLAVE(String clave) {
		CLAVE = clave;
	}

	public TpoPK getID() {
		return ID;
	}

	public void setID(TpoPK id) {
		ID = id;
	}

	public String getNOMBREFICHERO() {
		return NOMBREFICHERO;
	}

	public void setNOMBREFICHERO(String nombreFichero) {
		NOMBREFICHERO = nombreFichero;
	}

	public String getFORMATO() {
		return FORMATO;
	}

	public void setFORMATO(String formato) {
		FORMATO = formato;
	}

	/**
	 * Tamaño en bytes; -1 si no se conoce.
	 * @return El tamaño
	 */
	public long getTAMANIO() {
		return TAMANIO;
	}

	public void setTAMANIO(long tamanio) {
		TAMANIO = tamanio;
	}

	public String toString() {
		// Null fields print as "null" in this text.
		return obtenerNombre() + " / " + TIPO + " / " + NOMBREFICHERO;
	}
}
