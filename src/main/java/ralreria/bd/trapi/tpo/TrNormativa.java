package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_NORMATIVAS: norma con su tipo, su tipo de publicación y su ámbito de ley,
 * que se guardan como objetos.
 */
public class TrNormativa implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = 1756243066425119328L;

	// Campos de la tabla
	public static final Campo CAMPO_REFNORMATIVA = new CampoSimple("TR_NORMATIVAS.X_NORM", TipoCampo.TIPO_NUMBER);
	/**
	 * These three columns have no field of their own. Their keys live in TIPONORMA, TIPOPUBLI and
	 * AMBITOLEY and are written through setREFTIPONORMA, setREFTIPOPUBLI and setREFAMBITOLEY.
	 */
	public static final Campo CAMPO_REFTIPONORMA = new CampoSimple("TR_NORMATIVAS.TINO_X_TINO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOPUBLI = new CampoSimple("TR_NORMATIVAS.TIPU_X_TIPU", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_DESCNORMATIVA = new CampoSimple("TR_NORMATIVAS.D_NORMATIVA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAVIGOR = new CampoSimple("TR_NORMATIVAS.F_VIGOR", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_TITULO = new CampoSimple("TR_NORMATIVAS.T_TITULO", TipoCampo.TIPO_VARCHAR2);
	/**
	 * N_NUMERO and N_PUBLICACION are held as Long, while N_ANIO is held as Integer.
	 */
	public static final Campo CAMPO_NUMERO = new CampoSimple("TR_NORMATIVAS.N_NUMERO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FECHAPUBLI = new CampoSimple("TR_NORMATIVAS.F_PUBLICACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_NUMPUBLI = new CampoSimple("TR_NORMATIVAS.N_PUBLICACION", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODWANDA = new CampoSimple("TR_NORMATIVAS.C_NIWA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ANYO = new CampoSimple("TR_NORMATIVAS.N_ANIO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFAMBITOLEY = new CampoSimple("TR_NORMATIVAS.AMLE_X_AMLE", TipoCampo.TIPO_NUMBER);

	/** Clave de la norma. */
	private TpoPK REFNORMATIVA = null;
	/** Tipo de la norma. */
	private TrTipoNormativa TIPONORMA = null;
	/** Tipo de publicación. */
	private TrTipoPublicacion TIPOPUBLI = null;
	/** Descripción de la norma. */
	private String DESCNORMATIVA = null;
	/** Fecha de entrada en vigor. */
	private Timestamp FECHAVIGOR = null;
	/** Titulo de la norma. */
	private String TITULO = null;
	/** Número de la norma. */
	private Long NUMERO = null;
	/** Fecha de publicación. */
	private Timestamp FECHAPUBLI = null;
	/** Número de la publicación. */
	private Long NUMPUBLI = null;
	/** Codigo de la norma en Wanda. */
	private String CODWANDA = null;
	/** Año de la norma. */
	private Integer ANYO = null;
	/** Ámbito de ley. */
	private TrAmbitoLey AMBITOLEY = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// This makes a shallow copy first. The key and the three associated objects are then
			// replaced by their own clones, so the copy can change them without touching the
			// original. The Timestamp fields stay shared, and Timestamp is mutable.
			obj = super.clone();
			TrNormativa copia = (TrNormativa) obj;
			if (REFNORMATIVA != null)
				copia.REFNORMATIVA = (TpoPK) REFNORMATIVA.clone();
			if (TIPONORMA != null)
				copia.TIPONORMA = (TrTipoNormativa) TIPONORMA.clone();
			if (TIPOPUBLI != null)
				copia.TIPOPUBLI = (TrTipoPublicacion) TIPOPUBLI.clone();
			if (AMBITOLEY != null)
				copia.AMBITOLEY = (TrAmbitoLey) AMBITOLEY.clone();
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		// This returns null only if super.clone fails, which cannot happen while the class
		// implements Cloneable. A failure in a nested clone returns a copy that still shares the
		// objects not yet replaced.
		return obj;
	}

	/**
	 * Compara campo a campo; dos campos nulos se consideran iguales.
	 * @param o objeto a comparar
	 * @return true si es de esta clase y todos sus campos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrNormativa))
			return false;
		TrNormativa obj = (TrNormativa) o;
		if (REFNORMATIVA == null ? obj.REFNORMATIVA != null : !REFNORMATIVA.equals(obj.REFNORMATIVA))
			return false;
		// Associated objects are compared with their own equals, so the result depends on how
		// fully each side was loaded.
		if (TIPONORMA == null ? obj.TIPONORMA != null : !TIPONORMA.equals(obj.TIPONORMA))
			return false;
		if (TIPOPUBLI == null ? obj.TIPOPUBLI != null : !TIPOPUBLI.equals(obj.TIPOPUBLI))
			return false;
		if (DESCNORMATIVA == null ? obj.DESCNORMATIVA != null : !DESCNORMATIVA.equals(obj.DESCNORMATIVA))
			return false;
		// Timestamp.equals also compares nanoseconds, so two dates that differ only below the
		// millisecond are unequal.
		if (FECHAVIGOR == null ? obj.FECHAVIGOR != null : !FECHAVIGOR.equals(obj.FECHAVIGOR))
			return false;
		if (TITULO == null ? obj.TITULO != null : !TITULO.equals(obj.TITULO))
			return false;
		if (NUMERO == null ? obj.NUMERO != null : !NUMERO.equals(obj.NUMERO))
			return false;
		if (FECHAPUBLI == null ? obj.FECHAPUBLI != null : !FECHAPUBLI.equals(obj.FECHAPUBLI))
			return false;
		if (NUMPUBLI == null ? obj.NUMPUBLI != null : !NUMPUBLI.equals(obj.NUMPUBLI))
			return false;
		if (CODWANDA == null ? obj.CODWANDA != null : !CODWANDA.equals(obj.CODWANDA))
			return false;
		if (ANYO == null ? obj.ANYO != null : !ANYO.equals(obj.ANYO))
			return false;
		if (AMBITOLEY == null ? obj.AMBITOLEY != null : !AMBITOLEY.equals(obj.AMBITOLEY))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrNormativa obj) {
		return equals((Object) obj);
	}

	/**
	 * Devuelve REFNORMATIVA: clave de la norma.
	 * @return clave de la norma
	 */
	public TpoPK getREFNORMATIVA() {
		return REFNORMATIVA;
	}

	/**
	 * Establece REFNORMATIVA: clave de la norma.
	 * @param refnormativa clave de la norma
	 */
	public void setREFNORMATIVA(TpoPK refnormativa) {
		REFNORMATIVA = refnormativa;
	}

	/**
	 * Devuelve TIPONORMA: tipo de la norma.
	 * @return tipo de la norma
	 */
	public TrTipoNormativa getTIPONORMA() {
		return TIPONORMA;
	}

	/**
	 * Establece TIPONORMA: tipo de la norma.
	 * @param tiponorma tipo de la norma
	 */
	public void setTIPONORMA(TrTipoNormativa tiponorma) {
		TIPONORMA = tiponorma;
	}

	/**
	 * Devuelve TIPOPUBLI: tipo de publicación.
	 * @return tipo de publicación
	 */
	public TrTipoPublicacion getTIPOPUBLI() {
		return TIPOPUBLI;
	}

	/**
	 * Establece TIPOPUBLI: tipo de publicación.
	 * @param tipopubli tipo de publicación
	 */
	public void setTIPOPUBLI(TrTipoPublicacion tipopubli) {
		TIPOPUBLI = tipopubli;
	}

	/**
	 * Devuelve DESCNORMATIVA: descripción de la norma.
	 * @return descripción de la norma
	 */
	public String getDESCNORMATIVA() {
		return DESCNORMATIVA;
	}

	/**
	 * Establece DESCNORMATIVA: descripción de la norma.
	 * @param descnormativa descripción de la norma
	 */
	public void setDESCNORMATIVA(String descnormativa) {
		DESCNORMATIVA = descnormativa;
	}

	/**
	 * Devuelve FECHAVIGOR: fecha de entrada en vigor.
	 * @return fecha de entrada en vigor
	 */
	public Timestamp getFECHAVIGOR() {
		// This returns the stored Timestamp itself, so changing it with setTime changes this
		// object.
		return FECHAVIGOR;
	}

	/**
	 * Establece FECHAVIGOR: fecha de entrada en vigor.
	 * @param fechavigor fecha de entrada en vigor
	 */
	public void setFECHAVIGOR(Timestamp fechavigor) {
		FECHAVIGOR = fechavigor;
	}

	/**
	 * Devuelve TITULO: titulo de la norma.
	 * @return titulo de la norma
	 */
	public String getTITULO() {
		return TITULO;
	}

	/**
	 * Establece TITULO: titulo de la norma.
	 * @param titulo titulo de la norma
	 */
	public void setTITULO(String titulo) {
		TITULO = titulo;
	}

	/**
	 * Devuelve NUMERO: número de la norma.
	 * @return número de la norma
	 */
	public Long getNUMERO() {
		return NUMERO;
	}

	/**
	 * Establece NUMERO: número de la norma.
	 * @param numero número de la norma
	 */
	public void setNUMERO(Long numero) {
		NUMERO = numero;
	}

	/**
	 * Devuelve FECHAPUBLI: fecha de publicación.
	 * @return fecha de publicación
	 */
	public Timestamp getFECHAPUBLI() {
		return FECHAPUBLI;
	}

	/**
	 * Establece FECHAPUBLI: fecha de publicación.
	 * @param fechapubli fecha de publicación
	 */
	public void setFECHAPUBLI(Timestamp fechapubli) {
		FECHAPUBLI = fechapubli;
	}

	/**
	 * Devuelve NUMPUBLI: número de la publicación.
	 * @return número de la publicación
	 */
	public Long getNUMPUBLI() {
		return NUMPUBLI;
	}

	/**
	 * Establece NUMPUBLI: número de la publicación.
	 * @param numpubli número de la publicación
	 */
	public void setNUMPUBLI(Long numpubli) {
		NUMPUBLI = numpubli;
	}

	/**
	 * Devuelve CODWANDA: código de la norma en Wanda.
	 * @return código de la norma en Wanda
	 */
	public String getCODWANDA() {
		return CODWANDA;
	}

	/**
	 * Establece CODWANDA: código de la norma en Wanda.
	 * @param codwanda código de la norma en Wanda
	 */
	public void setCODWANDA(String codwanda) {
		CODWANDA = codwanda;
	}

	/**
	 * Devuelve ANYO: anio de la norma.
	 * @return anio de la norma
	 */
	public Integer getANYO() {
		return ANYO;
	}

	/**
	 * Establece ANYO: anio de la norma.
	 * @param anyo anio de la norma
	 */
	public void setANYO(Integer anyo) {
		ANYO = anyo;
	}

	/**
	 * Devuelve AMBITOLEY: ámbito de ley.
	 * @return ámbito de ley
	 */
	public TrAmbitoLey getAMBITOLEY() {
		return AMBITOLEY;
	}

	/**
	 * Establece AMBITOLEY: ámbito de ley.
	 * @param ambitoley ámbito de ley
	 */
	public void setAMBITOLEY(TrAmbitoLey ambitoley) {
		AMBITOLEY = ambitoley;
	}

	/**
	 * Establece la clave del tipo de norma (TINO_X_TINO).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param reftiponorma la clave del tipo de norma (TINO_X_TINO)
	 */
	public void setREFTIPONORMA(TpoPK reftiponorma) {
		// After this call TIPONORMA is never null, even when the key passed is null.
		if (TIPONORMA == null)
			TIPONORMA = new TrTipoNormativa();
		// If TIPONORMA is an object shared with another instance, for example one set through
		// setTIPONORMA, the new key shows in both.
		TIPONORMA.setREFTIPONORM(reftiponorma);
	}

	/**
	 * Establece la clave del tipo de publicación (TIPU_X_TIPU).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param reftipopubli la clave del tipo de publicación (TIPU_X_TIPU)
	 */
	public void setREFTIPOPUBLI(TpoPK reftipopubli) {
		if (TIPOPUBLI == null)
			TIPOPUBLI = new TrTipoPublicacion();
		// The same rule as setREFTIPONORMA applies: TIPOPUBLI exists afterwards, and a shared
		// object is changed for every holder.
		TIPOPUBLI.setREFTIPOPUB(reftipopubli);
	}

	/**
	 * Establece la clave del ámbito de ley (AMLE_X_AMLE).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param refambitoley la clave del ámbito de ley (AMLE_X_AMLE)
	 */
	public void setREFAMBITOLEY(TpoPK refambitoley) {
		if (AMBITOLEY == null)
			AMBITOLEY = new TrAmbitoLey();
		// As with the other two, AMBITOLEY exists afterwards, and a shared instance changes for
		// every holder.
		AMBITOLEY.setREFAMBITOLEY(refambitoley);
	}

	/**
	 * El código hash sale de REFNORMATIVA; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Only the key feeds the hash. Two norms with the same key but different data share a
		// hash, and changing REFNORMATIVA while the object is in a hash set or map loses it there.
		return (REFNORMATIVA != null) ? REFNORMATIVA.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		// Associated objects appear through their own toString, so this text nests theirs.
		return REFNORMATIVA + " / " + TIPONORMA + " / " + TIPOPUBLI + " / " + DESCNORMATIVA
			+ " / " + FECHAVIGOR + " / " + TITULO + " / " + NUMERO + " / " + FECHAPUBLI
			+ " / " + NUMPUBLI + " / " + CODWANDA + " / " + ANYO + " / " + AMBITOLEY;
	}
}
