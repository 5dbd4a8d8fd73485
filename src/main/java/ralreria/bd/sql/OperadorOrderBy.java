package ralreria.bd.sql;

import java.io.Serializable;

/**
 * <p>Clase que representa los posibles Operadores para la instrucción Order By.
 * Los operadores posibles son ASC y DESC, con sus variantes NULLS FIRST y NULLS LAST.
 *
 */

public final class OperadorOrderBy implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
    /**
     * The constructor is private, so only these six orderings exist; each text is appended
     * directly after the column in ORDER BY.
     */
    private static final long serialVersionUID = 3704611663935088156L;
    /** OrderBy ascendente. */
    public static final OperadorOrderBy ASCENDENTE = new OperadorOrderBy("ASC");

    /** OrderBy ascendente mostrando los nulos primero. */
    public static final OperadorOrderBy ASCENDENTE_NULLS_FIRST = new OperadorOrderBy("ASC NULLS FIRST");

    /** OrderBy ascendente mostrando los nulos últimos. */
    public static final OperadorOrderBy ASCENDENTE_NULLS_LAST = new OperadorOrderBy("ASC NULLS LAST");

    /** OrderBy descendente. */
    public static final OperadorOrderBy DESCENDENTE = new OperadorOrderBy("DESC");

    /** OrderBy descendente mostrando los nulos primero. */
    public static final OperadorOrderBy DESCENDENTE_NULLS_FIRST = new OperadorOrderBy("DESC NULLS FIRST");

    /** OrderBy descendente mostrando los nulos últimos. */
    public static final OperadorOrderBy DESCENDENTE_NULLS_LAST = new OperadorOrderBy("DESC NULLS LAST");

    private String sOrden;

    /** Construye un Operador tipo OrderBy a partir del String
     * @param sVal Tipo del operador
     */
    private OperadorOrderBy(String sVal)
    // ----------------------------------------------------------------------------------
    {
        // The text is stored unchanged and returned by toString.
        sOrden = sVal;
    }

    /** Devuelve un String con el operador correspondiente.
     * @return String Cadena que representa al operador.
     */
    @Override
    public String toString()
    // ----------------------------------------------------------------------------------
    {
        return sOrden;
    }
}
// //////////////////////////////////////////////////////////////////////////////////
