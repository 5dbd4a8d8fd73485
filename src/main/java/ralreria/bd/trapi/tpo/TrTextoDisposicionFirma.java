package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_TEXTOS_DISPOSICIONES: texto de disposición que acompaña a la firma de un
 * firmante definido (TR_FIRMANTES_DEFINIDOS.TEDI_X_TEDI apunta a X_TEDI).
 */
public class TrTextoDisposicionFirma implements Serializable, Cloneable {

	private static final long serialVersionUID = 6413029063443648573L;

	//Campos de la tabla
	public static final Campo CAMPO_REFTEXTODISP = new CampoSimple("TR_TEXTOS_DISPOSICIONES.X_TEDI", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TEXTO = new CampoSimple("TR_TEXTOS_DISPOSICIONES.T_TEXTO", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The type is kept as free text. This class does not check which values it takes.
	 */
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_TEXTOS_DISPOSICIONES.V_TIPO", TipoCampo.TIPO_VARCHAR2);

	private TpoPK REFTEXTODISP = null;
	private String TEXTO = null;
	private String TIPO = null;

	/** Constructor de <code>TrTextoDisposicionFirma</code>. */
	public TrTextoDisposicionFirma() {
		super();
	}

	/**
	 * Copia del objeto. Sólo la clave se copia en profundidad; las cadenas se comparten.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// Only the key needs its own copy. TEXTO and TIPO are strings and can be shared
			// without risk of later change.
			obj = super.clone();
			if (REFTEXTODISP != null)
				((TrTextoDisposicionFirma) obj).setREFTEXTODISP((TpoPK) REFTEXTODISP.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos; dos nulos se consideran iguales.
	 *
	 * @param o Objeto a comparar
	 * @return <code>true</code> si todos los atributos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrTextoDisposicionFirma))
			return false;
		TrTextoDisposicionFirma obj = (TrTextoDisposicionFirma) o;
		// Texts with the same key but different text or type are not equal.
		return Objects.equals(REFTEXTODISP, obj.REFTEXTODISP)
			&& Objects.equals(TEXTO, obj.TEXTO)
			&& Objects.equals(TIPO, obj.TIPO);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrTextoDisposicionFirma obj) {
		// The cast selects equals(Object) and avoids recursing into this overload. A null argument
		// gives false.
		return equals((Object) obj);
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// Only the key feeds the hash, and equals requires equal keys. Changing the key of a
		// stored instance leaves it under the old hash.
		return (REFTEXTODISP != null) ? REFTEXTODISP.hashCode() : super.hashCode();
	}

	/** @return Referencia del texto de disposición (X_TEDI) */
	public TpoPK getREFTEXTODISP() {
		return REFTEXTODISP;
	}

	/** @return Texto de la disposición (T_TEXTO) */
	public String getTEXTO() {
		return TEXTO;
	}

	/** @return Tipo del texto de disposición (V_TIPO) */
	public String getTIPO() {
		return TIPO;
	}

	/** @param reftextodisp Referencia del texto de disposición (X_TEDI) */
	public void setREFTEXTODISP(TpoPK reftextodisp) {
		REFTEXTODISP = reftextodisp;
	}

	/** @param texto Texto de la disposición (T_TEXTO) */
	public void setTEXTO(String texto) {
		TEXTO = texto;
	}

	/** @param tipo Tipo del texto de disposición (V_TIPO) */
	public void setTIPO(String tipo) {
		TIPO = tipo;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return REFTEXTODISP + " / " + TEXTO + " / " + TIPO;
	}

}
