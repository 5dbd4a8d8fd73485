package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

/**
 * Identificador ENI de un expediente o de un documento (columna T_IDENTIFICADOR_ENI de
 * TR_EXPEDIENTES o de TR_DOCUMENTOS_EXPEDIENTES). Sólo se construye cuando el identificador tiene
 * contenido.
 */
public class TrIdentificadorEni implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -7812266250194307345L;

	/** Identificador ENI. */
	private String IDENTIFICADORENI = null;

	/** Constructor de <code>TrIdentificadorEni</code>. */
	public TrIdentificadorEni() {
	}

	/**
	 * Copia del objeto; el único atributo es una cadena inmutable.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone is enough because the only field is an immutable String. It cannot fail,
		// since the class implements Cloneable.
		return super.clone();
	}

	/**
	 * Dos identificadores son iguales si su texto coincide; un nulo sólo es igual a otro nulo.
	 * @param o objeto a comparar.
	 * @return <code>true</code> si el identificador coincide.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrIdentificadorEni))
			return false;
		TrIdentificadorEni obj = (TrIdentificadorEni) o;
		return (this.IDENTIFICADORENI == null) ? (obj.IDENTIFICADORENI == null)
				: this.IDENTIFICADORENI.equals(obj.IDENTIFICADORENI);
	}

	public String getIDENTIFICADORENI() {
		return this.IDENTIFICADORENI;
	}

	/**
	 * El código hash sale del identificador.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// A null identifier hashes to 0, which matches equals, where two nulls are equal.
		return (this.IDENTIFICADORENI != null) ? this.IDENTIFICADORENI.hashCode() : 0;
	}

	public void setIDENTIFICADORENI(String identificadoreni) {
		this.IDENTIFICADORENI = identificadoreni;
	}

	/**
	 * Devuelve el identificador.
	 * @return el identificador ENI, o "null".
	 */
	@Override
	public String toString() {
		// Concatenating with "" turns a null identifier into the text "null" instead of throwing.
		return "" + this.IDENTIFICADORENI;
	}
}
