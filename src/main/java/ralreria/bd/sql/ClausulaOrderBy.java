package ralreria.bd.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Campo;

/**
 * <p>Clausula Order By: lista ordenada de columnas con su sentido. GeneradorOrderBy
 * la convierte en texto SQL.
 */
public class ClausulaOrderBy implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = -2911473622505384035L;

	private final List<ExpresionOrderBy> expresiones = new ArrayList<ExpresionOrderBy>();

	/** Construye una clausula vacía. */
	public ClausulaOrderBy() {
	}

	/** Añade una columna con su sentido.
	 * @param campo Columna.
	 * @param operador Sentido.
	 */
	public void addExpresion(Campo campo, OperadorOrderBy operador) {
		// Insertion order is kept; a column added twice appears twice.
		expresiones.add(new ExpresionOrderBy(campo, operador));
	}

	/** Añade una expresión ya construida.
	 * @param expresion Expresión.
	 */
	public void addExpresion(ExpresionOrderBy expresion) {
		expresiones.add(expresion);
	}

	/** Devuelve el número de expresiones.
	 * @return int Número de expresiones.
	 */
	public int obtenerNumExpresiones() {
		return expresiones.size();
	}

	/** Devuelve la expresión de la posición indicada.
	 * @param i Posición.
	 * @return ExpresionOrderBy Expresión.
	 */
	public ExpresionOrderBy obtenerExpresion(int i) {
		// An index outside 0..size-1 throws IndexOutOfBoundsException.
		return expresiones.get(i);
	}

	/** Busca la expresión sobre la columna indicada.
	 * @param campo Columna.
	 * @return ExpresionOrderBy La expresión, o null si no hay ninguna.
	 */
	public ExpresionOrderBy getExpresion(Campo campo) {
		for (ExpresionOrderBy exp : expresiones) {
			// Matches by column name only, ignoring type and direction; the first match in
			// insertion order wins.
			if (exp.getCampo().getNombreCampo().equals(campo.getNombreCampo())) {
				return exp;
			}
		}
		return null;
	}

	/** Indica si la clausula ordena por la columna.
	 * @param campo Columna.
	 * @return boolean true si ordena por ella.
	 */
	public boolean contieneCampo(Campo campo) {
		return this.getExpresion(campo) != null;
	}

	/** Quita la ordenación por la columna.
	 * @param campo Columna.
	 */
	public void eliminaCampo(Campo campo) {
		// The loop runs backwards so each removal does not skip the next element; every entry for
		// the column is removed.
		for (int i = expresiones.size() - 1; i >= 0; i--) {
			if (expresiones.get(i).getCampo().getNombreCampo().equals(campo.getNombreCampo())) {
				expresiones.remove(i);
			}
		}
	}
}
// //////////////////////////////////////////////////////////////////////////////////
