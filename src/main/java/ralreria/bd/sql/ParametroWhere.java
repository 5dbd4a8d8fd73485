package ralreria.bd.sql;

import java.io.Serializable;

import ralreria.bd.TipoCampo;

/**
 * <p>Parámetro ("?") de una clausula Where: el tipo de la columna y el valor que se
 * enlaza en el PreparedStatement.
 */
public class ParametroWhere implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = -1095866401478013316L;

	/**
	 * The column type is kept with the value because a null value carries no type of its own. Both
	 * are fixed once built.
	 */
	private final TipoCampo tipo;
	private final Object valor;

	/** Construye el parámetro.
	 * @param tipo Tipo de la columna.
	 * @param valor Valor del parámetro.
	 */
	public ParametroWhere(TipoCampo tipo, Object valor)
	// ----------------------------------------------------------------------------------
	{
		this.tipo = tipo;
		this.valor = valor;
	}

	public TipoCampo getTipo() {
		return tipo;
	}

	public Object getValor() {
		return valor;
	}
}
// //////////////////////////////////////////////////////////////////////////////////
