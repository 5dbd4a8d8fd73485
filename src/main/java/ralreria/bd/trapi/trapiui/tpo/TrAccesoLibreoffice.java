package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_ACCESO_LIBREOFFICE: un permiso temporal (token) que deja a un
 * usuario abrir un documento de expediente en LibreOffice.
 */
public class TrAccesoLibreoffice implements Serializable {

	private static final long serialVersionUID = 4417090375386251871L;

	// Campos (la consulta de TrAccesoLibreofficeDAO lee una sola tabla)
	public static final Campo CAMPO_REFACLI = new CampoSimple("TR_ACCESO_LIBREOFFICE.X_ACLI", TipoCampo.TIPO_NUMBER);
	/**
	 * The document key is a NUMBER column, like the access key.
	 */
	public static final Campo CAMPO_REFDOCEXP = new CampoSimple("TR_ACCESO_LIBREOFFICE.DOEX_X_DOEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TOKEN = new CampoSimple("TR_ACCESO_LIBREOFFICE.TOKEN", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_USUARIO = new CampoSimple("TR_ACCESO_LIBREOFFICE.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
	/** Instante de caducidad en milisegundos. */
	public static final Campo CAMPO_FECHA_CADUCIDAD = new CampoSimple("TR_ACCESO_LIBREOFFICE.FECHA_CADUCIDAD", TipoCampo.TIPO_NUMBER);

	/** X_ACLI: identificador del acceso (secuencia TR_S_ACLI). */
	private TpoPK REFACLI = null;
	/** DOEX_X_DOEX: documento de expediente al que se accede. */
	private TpoPK REFDOCEXP = null;
	/** TOKEN: cadena que identifica el acceso. */
	private String TOKEN = null;
	/** USUA_C_USUARIO: usuario al que se concede el acceso. */
	private String USUARIO = null;
	/** FECHA_CADUCIDAD: instante de caducidad, en milisegundos desde 1970. */
	private long FECHA_CADUCIDAD = 0L;

	/** Constructor de <code>TrAccesoLibreoffice</code>. */
	public TrAccesoLibreoffice() {
	}

	public TpoPK getREFACLI() {
		return REFACLI;
	}

	public void setREFACLI(TpoPK refacli) {
		this.REFACLI = refacli;
	}

	public TpoPK getREFDOCEXP() {
		return REFDOCEXP;
	}

	public void setREFDOCEXP(TpoPK refdocexp) {
		this.REFDOCEXP = refdocexp;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String token) {
		this.TOKEN = token;
	}

	public String getUSUARIO() {
		return USUARIO;
	}

	public void setUSUARIO(String usuario) {
		this.USUARIO = usuario;
	}

	/**
	 * A primitive long holding 0 until set. The bean cannot tell a NULL column from the instant 0,
	 * which is 1970-01-01T00:00:00Z.
	 */
	public long getFECHA_CADUCIDAD() {
		return FECHA_CADUCIDAD;
	}

	/**
	 * Expects epoch milliseconds, as System.currentTimeMillis() gives. For example, one hour from
	 * now is now + 3_600_000.
	 */
	public void setFECHA_CADUCIDAD(long fechaCaducidad) {
		this.FECHA_CADUCIDAD = fechaCaducidad;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return Cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// The token text is included in full in this string.
		return REFACLI + " / " + REFDOCEXP + " / " + TOKEN + " / " + USUARIO + " / " + FECHA_CADUCIDAD;
	}
}
