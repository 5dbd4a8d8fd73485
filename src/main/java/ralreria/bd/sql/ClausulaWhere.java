package ralreria.bd.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralreria.bd.Campo;
import ralreria.bd.CampoUtils;
import ralreria.util.TpoFecha;

/**
 * <p>Clausula Where: lista de expresiones (ExpresionWhere) y de clausulas anidadas
 * unidas por un operador lógico. GeneradorWhere la convierte en texto SQL.
 * <p>Los campos auxiliares (CampoUtils, como MAX_ROW e INIT_ROW) no forman parte del
 * Where: se guardan aparte y el DAO los lee con obtenerValorCampoUtil.
 */
public class ClausulaWhere implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = -6528329420924700851L;

	private OperadorLogico opLogico;
	/**
	 * Raw list holding both ExpresionWhere and ClausulaWhere items, in insertion order.
	 */
	private final List expresiones = new ArrayList();
	/**
	 * Keyed by field name, with values kept as text.
	 */
	private final Map<String, String> camposUtil = new HashMap<String, String>();

	/** Construye una clausula cuyas expresiones se unen con AND. */
	public ClausulaWhere()
	// ----------------------------------------------------------------------------------
	{
		this(OperadorLogico.AND);
	}

	/** Construye una clausula cuyas expresiones se unen con el operador indicado.
	 * @param opLogico Operador lógico (AND u OR).
	 */
	public ClausulaWhere(OperadorLogico opLogico)
	// ----------------------------------------------------------------------------------
	{
		this.opLogico = opLogico;
	}

	public OperadorLogico getOpLogico() {
		return opLogico;
	}

	public void setOpLogico(OperadorLogico opLogico) {
		this.opLogico = opLogico;
	}

	/** Añade una expresión sin valor (IS NULL, IS NOT NULL).
	 * @param campo Columna.
	 * @param operador Operador.
	 */
	public void addExpresion(Campo campo, OperadorWhere operador) {
		// Goes through the general overload, so a CampoUtils is still sent to the auxiliary
		// values.
		this.addExpresion(campo, operador, (Object) null);
	}

	/** Añade una expresión; si el campo es un CampoUtils se guarda su valor aparte.
	 * @param campo Columna.
	 * @param operador Operador.
	 * @param valor Valor.
	 */
	public void addExpresion(Campo campo, OperadorWhere operador, Object valor) {
		// Auxiliary fields go to the map and the operator is ignored. For example, MAX_ROW with 50
		// stores "50". Adding the same name again replaces the value. These fields are never
		// counted by obtenerNumExpresiones and never found by getExpresion, contieneCampo or
		// eliminaCampo.
		if (campo instanceof CampoUtils) {
			camposUtil.put(campo.getNombreCampo(), (valor != null ? valor.toString() : null));
		} else {
			expresiones.add(new ExpresionWhere(campo, operador, valor));
		}
	}

	/** Añade una expresión ya construida.
	 * @param expresion Expresión.
	 */
	public void addExpresion(ExpresionWhere expresion) {
		// Added as given: an expression built on a CampoUtils is not sent to the auxiliary values
		// here.
		expresiones.add(expresion);
	}

	/** Añade una clausula anidada, que se escribe entre paréntesis.
	 * @param clausula Clausula anidada.
	 */
	public void addExpresion(ClausulaWhere clausula) {
		// Auxiliary values stored in a nested clause cannot be read through this clause's
		// obtenerValorCampoUtil.
		expresiones.add(clausula);
	}

	/** Añade una expresión IN con la lista de valores indicada.
	 * @param campo Columna.
	 * @param valores Valores.
	 */
	public void addExpresionIn(Campo campo, List valores) {
		expresiones.add(new ExpresionWhere(campo, OperadorWhere.OP_IN, valores));
	}

	/** Añade una expresión sobre una fecha, que se enlaza con su formato.
	 * @param campo Columna de tipo fecha.
	 * @param operador Operador.
	 * @param fecha Fecha.
	 */
	public void addExpresionFecha(Campo campo, OperadorWhere operador, TpoFecha fecha) {
		expresiones.add(new ExpresionWhere(campo, operador, fecha));
	}

	/** Devuelve el número de expresiones y clausulas anidadas.
	 * @return int Número de expresiones.
	 */
	public int obtenerNumExpresiones() {
		return expresiones.size();
	}

	/** Devuelve la expresión o clausula anidada de la posición indicada.
	 * @param i Posición.
	 * @return Object ExpresionWhere o ClausulaWhere.
	 */
	public Object obtenerExpresion(int i) {
		return expresiones.get(i);
	}

	/** Busca la primera expresión de esta clausula (o de sus anidadas) sobre la columna.
	 * @param campo Columna.
	 * @return ExpresionWhere La expresión, o null si no hay ninguna.
	 */
	public ExpresionWhere getExpresion(Campo campo) {
		for (int i = 0; i < expresiones.size(); i++) {
			Object obj = expresiones.get(i);
			if (obj instanceof ExpresionWhere) {
				// The search is depth-first in list order: a match inside an earlier nested clause
				// wins over a later direct expression. Only names are compared.
				if (((ExpresionWhere) obj).getCampo().getNombreCampo().equals(campo.getNombreCampo())) {
					return (ExpresionWhere) obj;
				}
			} else if (obj instanceof ClausulaWhere) {
				ExpresionWhere exp = ((ClausulaWhere) obj).getExpresion(campo);
				if (exp != null) {
					return exp;
				}
			}
		}
		return null;
	}

	/** Indica si la clausula (o una anidada) tiene alguna expresión sobre la columna.
	 * @param campo Columna.
	 * @return boolean true si la tiene.
	 */
	public boolean contieneCampo(Campo campo) {
		return this.getExpresion(campo) != null;
	}

	/** Quita de la clausula (y de sus anidadas) todas las expresiones sobre la columna.
	 * @param campo Columna.
	 */
	public void eliminaCampo(Campo campo) {
		// The loop runs backwards so removals do not skip elements. Nested clauses are cleaned but
		// stay in the list, even when left empty.
		for (int i = expresiones.size() - 1; i >= 0; i--) {
			Object obj = expresiones.get(i);
			if (obj instanceof ExpresionWhere) {
				if (((ExpresionWhere) obj).getCampo().getNombreCampo().equals(campo.getNombreCampo())) {
					expresiones.remove(i);
				}
			} else if (obj instanceof ClausulaWhere) {
				((ClausulaWhere) obj).eliminaCampo(campo);
			}
		}
	}

	/** Devuelve el valor de un campo auxiliar (como MAX_ROW o INIT_ROW).
	 * @param campo Campo auxiliar.
	 * @return String Valor, o null si no se indicó.
	 */
	public String obtenerValorCampoUtil(CampoUtils campo) {
		// Returns null both when the field was never added and when it was added with a null
		// value. The lookup is by name only.
		return camposUtil.get(campo.getNombreCampo());
	}
}
// //////////////////////////////////////////////////////////////////////////////////
