package ralreria.bd.sql;

import java.io.Serializable;

import ralreria.bd.sql.exception.GeneradorOrderByException;

/**
 * <p>Utilidad para la generación de clausulas Order By a partir de un objeto
 * ClausulaOrderBy.
 */
public final class GeneradorOrderBy implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = 5093718208457001224L;

	/** Genera el texto " ORDER BY col1 ASC, col2 DESC" de la clausula; una clausula nula
	 * o vacía da "".
	 * @param cOrderBy Clausula Order By.
	 * @return String Texto SQL.
	 * @throws GeneradorOrderByException Una expresión sin columna o sin sentido.
	 */
	public static String generarOrderBy(ClausulaOrderBy cOrderBy) throws GeneradorOrderByException
	// ----------------------------------------------------------------------------------
	{
		// A null or empty clause gives "" rather than a bare " ORDER BY ", so the result can
		// always be appended to a query.
		if (cOrderBy == null || cOrderBy.obtenerNumExpresiones() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer(" ORDER BY ");
		for (int i = 0; i < cOrderBy.obtenerNumExpresiones(); i++) {
			ExpresionOrderBy exp = cOrderBy.obtenerExpresion(i);
			// Checked per element inside the loop. An invalid expression anywhere throws, even
			// after valid ones, and no partial text is returned.
			if (exp == null || exp.getCampo() == null || exp.getOperador() == null) {
				throw new GeneradorOrderByException("Error al generar la clausula Order By");
			}
			if (i > 0) {
				sb.append(", ");
			}
			// The direction is written as the operator's toString. For example, column A ascending
			// then B descending gives " ORDER BY A ASC, B DESC".
			sb.append(exp.getCampo().getNombreCampo()).append(" ").append(exp.getOperador().toString());
		}
		return sb.toString();
	}

	private GeneradorOrderBy() {
	}
}
// //////////////////////////////////////////////////////////////////////////////////
