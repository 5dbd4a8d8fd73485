package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Bean asociado a la tabla TR_CONSTANTES: una constante de configuración de un sistema.
 * <p>
 * <code>TrConstanteDAO</code> la lee uniendo TR_CONSTANTES con GN_SISTEMAS, por eso los campos
 * van calificados con el nombre de la tabla.
 */
public class TrConstante implements Serializable, Cloneable {

	private static final long serialVersionUID = -7741953019467620383L;

	// Campos
	/** C_CONSTANTE: código de la constante (clave junto con el sistema). */
	public static final Campo CAMPO_CODIGOCTE = new CampoSimple("TR_CONSTANTES.C_CONSTANTE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_CONSTANTES.D_CONSTANTE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VALOR = new CampoSimple("TR_CONSTANTES.V_CONSTANTE", TipoCampo.TIPO_VARCHAR2);
	/** STMA_X_STMA: sistema al que pertenece la constante. */
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_CONSTANTES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	/** C_CONSTANTE */
	private String CODCONSTANTE = null;
	/** D_CONSTANTE */
	private String DESCRIPCION = null;
	/** V_CONSTANTE */
	private String VALOR = null;
	/** Sistema (STMA_X_STMA, con su código y descripción). */
	private TrSistema STMA = null;

	/** Constructor de <code>TrConstante</code>. */
	public TrConstante() {
	}

	/**
	 * Copia el objeto clonando también el sistema.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// super.clone copies references only; the system then gets its own copy. Code,
			// description and value are immutable strings and stay shared.
			obj = super.clone();
			if (STMA != null)
				((TrConstante) obj).setSTMA((TrSistema) STMA.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Iguales si coinciden todos los atributos (dos nulos son iguales).
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrConstante))
			return false;
		TrConstante obj = (TrConstante) o;
		// STMA takes part, so one code in two systems gives two different constants, matching the
		// key of code plus system.
		return Objects.equals(CODCONSTANTE, obj.CODCONSTANTE)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(VALOR, obj.VALOR)
			&& Objects.equals(STMA, obj.STMA);
	}

	public boolean equals(TrConstante obj) {
		// The cast sends the call to equals(Object); without it this overload would call itself
		// endlessly.
		return equals((Object) obj);
	}

	/** El código hash sale sólo del código de la constante. */
	@Override
	public int hashCode() {
		// Constants with the same code in different systems share a hash and are told apart by
		// equals. Changing the code while stored in a hash set or map leaves the entry in a bucket
		// it no longer hashes to.
		return CODCONSTANTE != null ? CODCONSTANTE.hashCode() : super.hashCode();
	}

	public String getCODCONSTANTE() {
		return CODCONSTANTE;
	}

	public void setCODCONSTANTE(String codconstante) {
		this.CODCONSTANTE = codconstante;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public String getVALOR() {
		return VALOR;
	}

	public void setVALOR(String valor) {
		this.VALOR = valor;
	}

	public TrSistema getSTMA() {
		return STMA;
	}

	public void setSTMA(TrSistema stma) {
		this.STMA = stma;
	}

	@Override
	public String toString() {
		// Null fields print as "null": code MAX with value 10 and the rest null gives "MAX / null
		// / 10 / null".
		return CODCONSTANTE + " / " + DESCRIPCION + " / " + VALOR + " / " + STMA;
	}
}
