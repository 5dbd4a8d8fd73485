package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_VARIABLES_TIPDOC: una variable (VARI_X_VARI) disponible en un tipo de
 * documento (TIDO_X_TIDO). El DAO la lee unida a TR_VARIABLES para completar la variable.
 */
public class TrVariableTipoDocumento implements Serializable, Cloneable {

	private static final long serialVersionUID = 4384162378082812930L;

	//Campos de la tabla
	public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_VARIABLES_TIPDOC.TIDO_X_TIDO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFVARIABLE = new CampoSimple("TR_VARIABLES_TIPDOC.VARI_X_VARI", TipoCampo.TIPO_NUMBER);

	private TpoPK REFTIPODOC = null;
	private TrVariable VARIABLE = null;

	/** Constructor de <code>TrVariableTipoDocumento</code>. */
	public TrVariableTipoDocumento() {
		super();
	}

	/**
	 * Copia del objeto: la referencia del tipo de documento y la variable se copian en
	 * profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			if (REFTIPODOC != null)
				((TrVariableTipoDocumento) obj).setREFTIPODOC((TpoPK) REFTIPODOC.clone());
			if (VARIABLE != null)
				((TrVariableTipoDocumento) obj).setVARIABLE((TrVariable) VARIABLE.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara el tipo de documento y la variable; dos nulos se consideran iguales.
	 *
	 * @param o Objeto a comparar
	 * @return <code>true</code> si ambos atributos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrVariableTipoDocumento))
			return false;
		TrVariableTipoDocumento obj = (TrVariableTipoDocumento) o;
		return Objects.equals(REFTIPODOC, obj.REFTIPODOC)
			&& Objects.equals(VARIABLE, obj.VARIABLE);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrVariableTipoDocumento obj) {
		return equals((Object) obj);
	}

	/**
	 * El código hash sale de la referencia del tipo de documento; sin ella se usa el de identidad.
	 */
	public int hashCode() {
		return (REFTIPODOC != null) ? REFTIPODOC.hashCode() : super.hashCode();
	}

	/** @return Referencia del tipo de documento (TIDO_X_TIDO) */
	public TpoPK getREFTIPODOC() {
		return REFTIPODOC;
	}

	/** @return Variable disponible en el tipo de documento */
	public TrVariable getVARIABLE() {
		return VARIABLE;
	}

	/** @param reftipodoc Referencia del tipo de documento (TIDO_X_TIDO) */
	public void setREFTIPODOC(TpoPK reftipodoc) {
		REFTIPODOC = reftipodoc;
	}

	/** @param variable Variable disponible en el tipo de documento */
	public void setVARIABLE(TrVariable variable) {
		VARIABLE = variable;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return REFTIPODOC + " / " + VARIABLE;
	}

}
