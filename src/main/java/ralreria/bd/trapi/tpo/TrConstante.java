package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Fila de la tabla TR_CONSTANTES: una constante de configuración (código, descripción y valor)
 * de un sistema. La clave es el código (C_CONSTANTE) junto con el sistema (STMA_X_STMA).
 * <p>
 * <code>TrConstanteDAO</code> la lee uniendo TR_CONSTANTES con GN_SISTEMAS, por eso los campos
 * van calificados con el nombre de la tabla.
 */
public class TrConstante implements Serializable, Cloneable {

	private static final long serialVersionUID = -5689615385866797352L;

	//Campos de la tabla
	public static final Campo CAMPO_CODIGOCTE = new CampoSimple("TR_CONSTANTES.C_CONSTANTE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_CONSTANTES.D_CONSTANTE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VALOR = new CampoSimple("TR_CONSTANTES.V_CONSTANTE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_CONSTANTES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	/** Código de la constante (C_CONSTANTE). */
	private String CODCONSTANTE = null;
	/** Descripción (D_CONSTANTE). */
	private String DESCRIPCION = null;
	/** Valor (V_CONSTANTE). */
	private String VALOR = null;
	/** Sistema al que pertenece (STMA_X_STMA, con su código y descripción). */
	private TrSistema STMA = null;

	/** Constructor de <code>TrConstante</code>. */
	public TrConstante() {
		super();
	}

	/**
	 * Copia del objeto: el sistema se copia en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// Only STMA is deep-copied. The three strings are immutable and stay shared.
			obj = super.clone();
			if (STMA != null)
				((TrConstante) obj).setSTMA((TrSistema) STMA.clone());
		} catch (CloneNotSupportedException ex) {
			// super.clone does not throw for a Cloneable class, so this is reached only from
			// STMA.clone. The copy is then returned still sharing the original STMA.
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
		if (!(o instanceof TrConstante))
			return false;
		TrConstante obj = (TrConstante) o;
		// STMA takes part in equality, so two constants with the same code and value but different
		// sistemas are not equal.
		return Objects.equals(CODCONSTANTE, obj.CODCONSTANTE)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(VALOR, obj.VALOR)
			&& Objects.equals(STMA, obj.STMA);
	}

	/**
	 * El código hash sale del código de la constante; sin él se usa el de identidad.
	 */
	public int hashCode() {
		// Only the code feeds the hash, and equal instances share their code, so the hash agrees
		// with equals. Constants with the same code in different sistemas share a hash but stay
		// distinct.
		return (CODCONSTANTE != null) ? CODCONSTANTE.hashCode() : super.hashCode();
	}

	/** @return Código de la constante (C_CONSTANTE) */
	public String getCODCONSTANTE() {
		return CODCONSTANTE;
	}

	/** @return Descripción de la constante (D_CONSTANTE) */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Sistema al que pertenece la constante */
	public TrSistema getSTMA() {
		return STMA;
	}

	/** @return Valor de la constante (V_CONSTANTE) */
	public String getVALOR() {
		return VALOR;
	}

	/** @param codconstante Código de la constante (C_CONSTANTE) */
	public void setCODCONSTANTE(String codconstante) {
		CODCONSTANTE = codconstante;
	}

	/** @param descripcion Descripción de la constante (D_CONSTANTE) */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param stma Sistema al que pertenece la constante */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/** @param valor Valor de la constante (V_CONSTANTE) */
	public void setVALOR(String valor) {
		VALOR = valor;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return CODCONSTANTE + " / " + DESCRIPCION + " / " + VALOR + " / " + STMA;
	}

}
