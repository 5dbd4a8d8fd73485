package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Fila de la tabla TR_PARAMETROS_BLOQUES: el parámetro (PARA_X_PARA) que recibe un bloque
 * (BLOQ_X_BLOQ), en su orden (N_ORDEN). El parámetro y el bloque se guardan como objetos; al leer
 * de base de datos sólo llevan su clave.
 */
public class TrParametroBloque implements Serializable, Cloneable {

	private static final long serialVersionUID = 3462022797391418784L;

	//Campos de la tabla
	public static final Campo CAMPO_REFPARAMETRO = new CampoSimple("TR_PARAMETROS_BLOQUES.PARA_X_PARA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFBLOQUE = new CampoSimple("TR_PARAMETROS_BLOQUES.BLOQ_X_BLOQ", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ORDEN = new CampoSimple("TR_PARAMETROS_BLOQUES.N_ORDEN", TipoCampo.TIPO_NUMBER);

	/** Parámetro (PARA_X_PARA). */
	private TrParametro PARAMETRO = null;
	/** Bloque (BLOQ_X_BLOQ). */
	private TrBloque BLOQUE = null;
	/** Orden del parámetro en el bloque (N_ORDEN). */
	private Integer ORDEN = null;

	/** Constructor de <code>TrParametroBloque</code>. */
	public TrParametroBloque() {
		super();
	}

	/**
	 * Copia del objeto: el parámetro y el bloque se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// The copy gets new parameter and block objects through the setters. ORDEN is an
			// Integer and stays shared.
			obj = super.clone();
			if (PARAMETRO != null)
				((TrParametroBloque) obj).setPARAMETRO((TrParametro) PARAMETRO.clone());
			if (BLOQUE != null)
				((TrParametroBloque) obj).setBLOQUE((TrBloque) BLOQUE.clone());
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
		if (!(o instanceof TrParametroBloque))
			return false;
		TrParametroBloque obj = (TrParametroBloque) o;
		// Objects.equals treats two nulls as equal and calls equals only on a non-null first
		// argument.
		return Objects.equals(PARAMETRO, obj.PARAMETRO)
			&& Objects.equals(BLOQUE, obj.BLOQUE)
			&& Objects.equals(ORDEN, obj.ORDEN);
	}

	/**
	 * El código hash sale del parámetro; sin él se usa el de identidad.
	 */
	public int hashCode() {
		// Only the parameter is hashed, and TrParametro.hashCode in turn uses only its REFPARAM.
		// The same parameter in different blocks or orders therefore lands in the same bucket.
		// When PARAMETRO is set, equal objects hash alike.
		return (PARAMETRO != null) ? PARAMETRO.hashCode() : super.hashCode();
	}

	/** @return Bloque que recibe el parámetro */
	public TrBloque getBLOQUE() {
		return BLOQUE;
	}

	/** @return Orden del parámetro en el bloque (N_ORDEN) */
	public Integer getORDEN() {
		return ORDEN;
	}

	/** @return Parámetro */
	public TrParametro getPARAMETRO() {
		return PARAMETRO;
	}

	/** @param bloque Bloque que recibe el parámetro */
	public void setBLOQUE(TrBloque bloque) {
		BLOQUE = bloque;
	}

	/** @param orden Orden del parámetro en el bloque (N_ORDEN) */
	public void setORDEN(Integer orden) {
		ORDEN = orden;
	}

	/** @param parametro Parámetro */
	public void setPARAMETRO(TrParametro parametro) {
		PARAMETRO = parametro;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return PARAMETRO + " / " + BLOQUE + " / " + ORDEN;
	}

}
