package ralreria.bd.sql;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import ralreria.bd.TipoCampo;
import ralreria.bd.sql.exception.GeneradorWhereException;
import ralreria.util.TpoFecha;
import ralreria.util.TrUtil;

/**
 * <p>Utilidad para la generación de clausulas Where.
 * <p>Esta clase proporciona un método estático que permite generar una clausula Where dado un
 * objeto ClausulaWhere.
 *
 */

public final class GeneradorWhere implements Serializable
// //////////////////////////////////////////////////////////////////////////////////

{
    private static final long serialVersionUID = -3639031748375164798L;

    /** Rellena el PreparedStatement con los parámetros que recibe en el ArrayList.
   * @param pstmt PreparedStatement con el conjunto de columnas cuyo valor se establecerá.
   * @param indice Índice del primer parámetro del PreparedStatement ("?") que se establecerá.
   * @param listaParametros ArrayList con los ParametrosWhere que contienen clase del parámetro y el valor del parámetro
   * @return Devuelve el índice por el que se ha quedado en los parámetros del PreparedStatement
   * @throws SQLException Excepción sobre el acceso a la clase PreparedStatement.
   */
    public static int establecerParametrosWhere(PreparedStatement pstmt, int indice, ArrayList listaParametros)
            throws SQLException
    // ----------------------------------------------------------------------------------
    {

        // Se cargan los parámetros de la lista
        for (int i = 0; i < listaParametros.size(); i++) {
            // Entries must be ParametroWhere, in the order their "?" appear in the generated SQL.
            ParametroWhere paramWhere = (ParametroWhere) listaParametros.get(i);
            Object valor = paramWhere.getValor();

            // Se cargan con la función determinada según el tipo introducido por parámetro:
            if (paramWhere.getTipo().toString().equals(TipoCampo.TIPO_DATE.toString())) {
                if (valor != null) {
                    if (valor instanceof ralreria.util.TpoFecha) {
                        TpoFecha f = (TpoFecha) valor;
                        // A TpoFecha uses two placeholders, value then format, matching the
                        // "TO_DATE(?,?)" fragment built for it, so the index advances by two here.
                        pstmt.setString(indice++, ralreria.util.TrUtil.obtenerFechaUtil(f.toTimestamp(), f.getFormatoFecha()));
                        pstmt.setString(indice++, f.getFormatoFecha());
                    } else {
                        // Any other date value is bound as its text in one placeholder and must
                        // already be in a form the SQL accepts.
                        pstmt.setString(indice++, valor.toString());
                    }
                } else {
                    pstmt.setString(indice++, null);
                }
            } else if (paramWhere.getTipo().toString().equals(TipoCampo.TIPO_NUMBER.toString())) {
                // A null or empty string binds SQL NULL, so "" never reaches the BigDecimal
                // constructor.
                if (valor == null || valor.toString().equals("")) {
                    pstmt.setBigDecimal(indice++, null);
                } else {
                    if (TrUtil.esNumerico(valor.toString())) {
                        pstmt.setBigDecimal(indice++, new BigDecimal(valor.toString()));
                    } else {
                        // A non-numeric value on a number column is bound as text, as literal mode
                        // quotes it.
                        pstmt.setString(indice++, valor.toString());
                    }
                }
            } else {

                pstmt.setString(indice++, (valor != null ? valor.toString() : null));
            }
        }
        // Returns the next free index, so a caller can keep binding parameters placed after this
        // WHERE.
        return indice;
    }

    /** Genera el String con la clausula Where correspondiente al objeto ClausulaWhere introducido
   * por parámetro. Las lista de parametros se crean en caso de que se use la clausula en un PreparedStatement.
   * @param cWhere Objeto ClausulaWhere que contiene la clausula Where.
   * @param listaParametros ArrayList en el que se van generando como parámetros los objetos ExpresionWhere de la cláusula.
   * @throws GeneradorWhereException Se ha producido algún error en la generación del Where.
   */
    public static String generarWhere(ClausulaWhere cWhere, ArrayList listaParametros) throws GeneradorWhereException
    // ----------------------------------------------------------------------------------

    {

        // The text grows from "" to " WHERE (": an empty string marks that no expression has been
        // written yet.
        String strWhere = "";
        if (cWhere == null) {
            // A null clause yields no WHERE at all, and the parameter list is left untouched.
            return "";
        }
        int nNumExpresiones = cWhere.obtenerNumExpresiones();

        Object obj = null;

        try {
            for (int i = 0; i < nNumExpresiones; i++) {
                if (!strWhere.equals("")) {
                    // The clause's logical operator joins every top-level item, so mixing AND and
                    // OR needs nested clauses.
                    strWhere += (" " + cWhere.getOpLogico() + " ");
                } else {
                    strWhere = " WHERE";
                    strWhere += " (";
                }

                obj = cWhere.obtenerExpresion(i);

                // Si es una expresión:
                if (obj instanceof ExpresionWhere) {
                    // a las condiciones de la sentencia le añadimos strWhere.
                    strWhere = expWhereToString((ExpresionWhere) obj, cWhere.getOpLogico(), strWhere, listaParametros);
                }

                // Si es una clausula Where:
                else if (obj instanceof ClausulaWhere) {
                    // a las condiciones de la sentencia le añadimos strWhere.
                    strWhere = cWhereToString((ClausulaWhere) obj, strWhere, listaParametros);
                }

            }

            // With zero expressions the result stays "" and no parentheses are added.
            if (!strWhere.equals("")) {
                strWhere += " )";
            }

            return strWhere;

        } catch (Exception ex) {
            // Any failure, including a bad cast in a nested item, comes out as
            // GeneradorWhereException.
            throw new GeneradorWhereException(ex.getMessage(), ex);
        }

    }

    private static String cWhereToString(ClausulaWhere cWhere, String strWhere, ArrayList listaParametros)
            throws GeneradorWhereException
    // ----------------------------------------------------------------------------------
    {

        if (cWhere == null) {
            throw new GeneradorWhereException("Error al generar la clausula Where");
        }

        int nNumExpresiones = cWhere.obtenerNumExpresiones();
        Object obj = null;

        try {

            // An empty nested clause adds nothing, not even "( )", so it cannot leave a bare
            // operator.
            if (nNumExpresiones > 0) {
                strWhere += " ( ";
                for (int i = 0; i < nNumExpresiones; i++) {
                    if (!strWhere.equals("")) {
                        // Index length-2 is '(' right after " ( " was appended, so no operator
                        // precedes the first nested item. Example: "x ( " gives charAt(len-2) ==
                        // '('.
                        if (strWhere.charAt(strWhere.length() - 2) != '(') {
                            strWhere += (" " + cWhere.getOpLogico() + " ");
                        }
                    } else {
                        // Unreachable while strWhere holds " ( ", but it keeps the output starting
                        // with WHERE if the string were empty.
                        strWhere = " WHERE ";
                    }

                    obj = cWhere.obtenerExpresion(i);

                    // Si es una expresión:
                    if (obj instanceof ExpresionWhere) {
                        strWhere = expWhereToString((ExpresionWhere) obj, cWhere.getOpLogico(), strWhere, listaParametros);
                    }

                    // Si es una clausula Where:
                    else if (obj instanceof ClausulaWhere) {
                        strWhere = cWhereToString((ClausulaWhere) obj, strWhere, listaParametros);
                    }
                }

                // Trailing space keeps the next joined operator separated.
                strWhere += " ) ";
            }

            return strWhere;

        } catch (Exception ex) {
            throw new GeneradorWhereException("Error al generar la clausula Where", ex);
        }

    }

    private static String expWhereToString(ExpresionWhere expresion, OperadorLogico opLog, String strCadenaWhere,
            ArrayList listaParametros) throws GeneradorWhereException
    // ----------------------------------------------------------------------------------
    {

        // A null list switches to literal mode: values are quoted and escaped inline instead of
        // becoming "?" placeholders.
        boolean usarParametros = (listaParametros != null);

        String cmp = null;
        String sCondic = "";
        Iterator it;
        String sCadenaCondic = "";
        try {
            cmp = expresion.getCampo().getNombreCampo();

            // Si es un Like o No like, usamos las versiones de LIKE y NO LIKE que ignoran las mayúsculas.
            if (expresion.getOperador().toString().equals(OperadorWhere.OP_LIKE_IGNORE_CASE.toString())
                    || expresion.getOperador().toString().equals(OperadorWhere.OP_NOT_LIKE_IGNORE_CASE.toString())) {
                // Only the column is upper-cased here; the value is upper-cased below, so both
                // sides match case-insensitively.
                strCadenaWhere += ("UPPER(" + cmp + ") ") + expresion.getOperador().toString();
            } else {
                // Caso general:
                strCadenaWhere += cmp + " " + expresion.getOperador().toString();
            }

            if (expresion.getOperador().toString().equals(OperadorWhere.OP_IN.toString())
                    || expresion.getOperador().toString().equals(OperadorWhere.OP_NOT_IN.toString())) {
                // Each list element becomes one placeholder or literal; an empty list yields "IN
                // ()".
                it = expresion.getArrayValores().listIterator();
                sCadenaCondic = "";
                while (it.hasNext()) {
                    sCondic = it.next().toString();

                    if (usarParametros) {
                        // Cada valor de la lista se pasa como parámetro
                        sCadenaCondic += (sCadenaCondic.equals("") ? "?" : ", ?");
                        listaParametros.add(new ParametroWhere(expresion.getCampo().getTipo(), sCondic));
                    } else if (expresion.getCampo().getTipo().toString().equals(TipoCampo.TIPO_NUMBER.toString())) {
                        if (!TrUtil.esNumerico(sCondic)) {
                            // Numeric text is left bare, anything else quoted, with single quotes
                            // doubled. Example: O'Neil gives 'O''Neil'.
                            sCondic = "'" + sCondic.replace("'", "''") + "'";
                        }
                        if (sCadenaCondic.equals("")) {
                            sCadenaCondic = sCondic;
                        } else {
                            sCadenaCondic += ("," + sCondic);
                        }
                    } else {
                        if (sCadenaCondic.equals("")) {
                            sCadenaCondic = "'" + sCondic.replace("'", "''") + "'";
                        } else {
                            sCadenaCondic += (", '" + sCondic.replace("'", "''") + "'");
                        }
                    }
                }
                // IS NULL and IS NOT NULL add no value and no parameter.
                strCadenaWhere += (" (" + sCadenaCondic + ")");
            } else if (expresion.getOperador().toString().equals(OperadorWhere.OP_IS_NULL.toString())
                    || expresion.getOperador().toString().equals(OperadorWhere.OP_IS_NOT_NULL.toString())) {
                // No se le añade nada al where
            } else {

                if (expresion.getCampo().getTipo().toString().equals(TipoCampo.TIPO_NUMBER.toString())) {
                    if (usarParametros) {
                        Object valor;
                        if (expresion.getValor() == null || expresion.getValor().toString().equals("")) {
                            // A null or empty value is bound as NULL; in literal mode it prints
                            // the word "null".
                            valor = null;
                        } else {
                            valor = expresion.getValor();
                        }
                        strCadenaWhere += " ?";
                        ParametroWhere paramWhere = new ParametroWhere(expresion.getCampo().getTipo(), valor);
                        listaParametros.add(paramWhere);
                    } else {
                        Object valor;
                        if (expresion.getValor() == null || expresion.getValor().toString().equals("")) {
                            valor = null;
                        } else {
                            valor = expresion.getValor();
                            if (!TrUtil.esNumerico(valor.toString())) {
                                valor = "'" + valor.toString().replace("'", "''") + "'";
                            }
                        }

                        strCadenaWhere += " " + valor;
                    }

                } else if (expresion.getValor() instanceof ralreria.util.TpoFecha) {
                    if (usarParametros) {
                        // No leading space: the date operator text must end in a space. Pairs with
                        // the two setString calls in establecerParametrosWhere.
                        strCadenaWhere += "TO_DATE(?,?)";
                        ParametroWhere paramWhere = new ParametroWhere(expresion.getCampo().getTipo(), expresion.getValor());
                        listaParametros.add(paramWhere);
                    } else {
                        // In literal mode the date is written through its toString, unquoted.
                        strCadenaWhere += (" " + expresion.getValor());
                    }
                } else if (expresion.getOperador().toString().equals(OperadorWhere.OP_LIKE_IGNORE_CASE.toString())
                        || expresion.getOperador().toString().equals(OperadorWhere.OP_NOT_LIKE_IGNORE_CASE.toString())) {
                    if (usarParametros) {
                        strCadenaWhere += " ?";
                        // A null value fails here and is rethrown as GeneradorWhereException.
                        ParametroWhere paramWhere = new ParametroWhere(expresion.getCampo().getTipo(), expresion.getValor()
                                .toString().toUpperCase());
                        listaParametros.add(paramWhere);
                    } else {
                        strCadenaWhere += (" '" + expresion.getValor().toString().toUpperCase().replace("'", "''") + "'");
                    }
                } else {
                    // Caso general:
                    if (usarParametros) {
                        strCadenaWhere += " ?";
                        ParametroWhere paramWhere = new ParametroWhere(expresion.getCampo().getTipo(), expresion.getValor());
                        listaParametros.add(paramWhere);
                    } else {
                        // String.valueOf turns a null value into the quoted text 'null', not SQL
                        // NULL.
                        strCadenaWhere += (" '" + String.valueOf(expresion.getValor()).replace("'", "''") + "'");
                    }
                }

            }

            return strCadenaWhere;

        } catch (Exception ex) {
            throw new GeneradorWhereException("Error al generar la clausula Where", ex);

        }

    }

    // ----------------------------------------------------------------------------------
    /* Constructor de la clase */
    private GeneradorWhere() {
    }
}
// //////////////////////////////////////////////////////////////////////////////////
