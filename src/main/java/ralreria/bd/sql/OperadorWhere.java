package ralreria.bd.sql;

import java.io.Serializable;

/**
 * <p>Clase que representa los posibles Operadores de comparación para las clausulas Where.
 * Para utilizar estos campos: OperadorWhere.OP_LIKE, OperadorWhere.OP_NOT_LIKE, OperadorWhere.OP_IGUAL, OperadorWhere.OP_DISTINTO,
 *                             OperadorWhere.OP_IS_NULL, OperadorWhere.OP_IS_NOT_NULL, OperadorWhere.OP_MAYOR, OperadorWhere.OP_MENOR,
 *                             OperadorWhere.OP_MAYOR_IGUAL, OperadorWhere.OP_MENOR_IGUAL, OperadorWhere.OP_IN, OperadorWhere.OP_NOT_IN.
 *
 */

public final class OperadorWhere implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
    /**
     * Instances are compared by toString(), not identity, so two operators with the same text
     * would be treated alike.
     */
    private static final long serialVersionUID = -3437567634473833666L;
    /** Operador LIKE. */
    public static final OperadorWhere OP_LIKE = new OperadorWhere("LIKE");
    /** Operador NOT LIKE. */
    public static final OperadorWhere OP_NOT_LIKE = new OperadorWhere("NOT LIKE");
    /** Operador IGUAL. */
    public static final OperadorWhere OP_IGUAL = new OperadorWhere("=");
    /** Operador DISTINTO. */
    public static final OperadorWhere OP_DISTINTO = new OperadorWhere("!=");
    /** Operador IS NULL. */
    public static final OperadorWhere OP_IS_NULL = new OperadorWhere("IS NULL");
    /** Operador IS NOT NULL. */
    public static final OperadorWhere OP_IS_NOT_NULL = new OperadorWhere("IS NOT NULL");
    /** Operador MAYOR. */
    public static final OperadorWhere OP_MAYOR = new OperadorWhere(">");
    /** Operador MENOR. */
    public static final OperadorWhere OP_MENOR = new OperadorWhere("<");
    /** Operador MAYOR o IGUAL. */
    public static final OperadorWhere OP_MAYOR_IGUAL = new OperadorWhere(">=");
    /** Operador MENOR o IGUAL. */
    public static final OperadorWhere OP_MENOR_IGUAL = new OperadorWhere("<=");
    /** Operador IN. */
    public static final OperadorWhere OP_IN = new OperadorWhere("IN");
    /** Operador NOT IN. */
    public static final OperadorWhere OP_NOT_IN = new OperadorWhere("NOT IN");
    /** Operador LIKE que ignora mayúsculas. */
    public static final OperadorWhere OP_LIKE_IGNORE_CASE = new OperadorWhere(" LIKE");
    /** Operador NOT LIKE que ignora mayúsculas. */
    public static final OperadorWhere OP_NOT_LIKE_IGNORE_CASE = new OperadorWhere(" NOT LIKE");

    /**
     * Always set by the private constructor, so only the listed constants exist.
     */
    private String sOperador = "";

    /** Construye un operador tipo Where a partir del String que se recibe como parámetro
   * @param sVal String que identifica al operador buscado
   */
    private OperadorWhere(String sVal)
    // ----------------------------------------------------------------------------------
    {
        sOperador = sVal;
    }

    /** Devuelve un String con el operador correspondiente.
   * @return String Cadena que representa al operador.
   */
    @Override
    public String toString()
    // ----------------------------------------------------------------------------------
    {
        return sOperador;
    }
}
// //////////////////////////////////////////////////////////////////////////////////
