package ralreria.bd.sql;

import java.io.Serializable;

/**
 * <p>Clase que representa los tipos de Operadores Lógicos de las clausulas Where.
 * Los únicos operadores lógicos posibles son: AND y OR.
 *
 */

public final class OperadorLogico implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
    /**
     * Only the text is stored, and callers compare it by toString(), so any string given to the
     * public constructor is emitted into the SQL as is.
     */
    private static final long serialVersionUID = -3324125888114276265L;
    /** Operador AND. */
    public static final OperadorLogico AND = new OperadorLogico("AND");
    /** Operador OR. */
    public static final OperadorLogico OR = new OperadorLogico("OR");

    private String sOperador;

    /** Construye un Operador Lógico por defecto, que es el de tipo AND. */
    public OperadorLogico()
    // ----------------------------------------------------------------------------------
    {
        // Default AND, same text as the AND constant.
        sOperador = "AND";
    }

    /** Construye un Operador Lógico a partir del String que se recibe por parámetro
   * @param strOpVal Tipo del operador
   */
    public OperadorLogico(String strOpVal)
    // ----------------------------------------------------------------------------------
    {

        sOperador = strOpVal;

    }

    /** Devuelve un String con el operador lógico correspondiente.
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
