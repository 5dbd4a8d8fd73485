package ralreria.bd.sql;

import java.io.Serializable;

import ralreria.bd.Campo;

/**
 * <p>Expresión de una clausula Order By: columna y sentido.
 */
public class ExpresionOrderBy implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = 2640813474081290151L;

	private final Campo campo;
	private final OperadorOrderBy operador;

	/** Construye la expresión.
	 * @param campo Columna.
	 * @param operador Sentido de la ordenación.
	 */
	public ExpresionOrderBy(Campo campo, OperadorOrderBy operador)
	// ----------------------------------------------------------------------------------
	{
		// Neither argument is checked here. GeneradorOrderBy throws GeneradorOrderByException when
		// it meets an expression whose column or direction is null.
		this.campo = campo;
		this.operador = operador;
	}

	public Campo getCampo() {
		return campo;
	}

	public OperadorOrderBy getOperador() {
		return operador;
	}
}
// //////////////////////////////////////////////////////////////////////////////////
