package ralreria.bd.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Campo;

/**
 * <p>Expresión de una clausula Where: columna, operador de comparación y valor (o
 * lista de valores para IN y NOT IN).
 */
public class ExpresionWhere implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = 8036154700263364785L;

	private Campo campo;
	private OperadorWhere operador;
	private Object valor;
	/**
	 * Starts as an empty list, so getArrayValores is never null for an expression built with a
	 * single value.
	 */
	private List arrayValores = new ArrayList();

	/** Construye la expresión con un valor.
	 * @param campo Columna.
	 * @param operador Operador de comparación.
	 * @param valor Valor con el que se compara.
	 */
	public ExpresionWhere(Campo campo, OperadorWhere operador, Object valor)
	// ----------------------------------------------------------------------------------
	{
		this.campo = campo;
		this.operador = operador;
		this.valor = valor;
	}

	/** Construye la expresión con una lista de valores (IN, NOT IN).
	 * @param campo Columna.
	 * @param operador Operador de comparación.
	 * @param arrayValores Valores con los que se compara.
	 */
	public ExpresionWhere(Campo campo, OperadorWhere operador, List arrayValores)
	// ----------------------------------------------------------------------------------
	{
		this.campo = campo;
		this.operador = operador;
		// A null list is replaced by an empty one. Any other list is kept by reference, not
		// copied, so later changes by the caller show up here. The value stays null in this form.
		this.arrayValores = (arrayValores != null ? arrayValores : new ArrayList());
	}

	public Campo getCampo() {
		return campo;
	}

	public OperadorWhere getOperador() {
		return operador;
	}

	public Object getValor() {
		return valor;
	}

	/**
	 * Only the value can be changed after construction. Column and operator have no setters.
	 */
	public void setValor(Object valor) {
		this.valor = valor;
	}

	public List getArrayValores() {
		return arrayValores;
	}
}
// //////////////////////////////////////////////////////////////////////////////////
