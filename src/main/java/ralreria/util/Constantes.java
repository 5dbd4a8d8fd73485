package ralreria.util;

import ralreria.bd.CampoUtils;

/**
 * <p>Constantes comunes del back end.
 */
public class Constantes
// //////////////////////////////////////////////////////////////////////////////////
{
	/** Número máximo de filas que devuelve una consulta paginada (se pasa en la ClausulaWhere). */
	public static final CampoUtils CAMPO_MAX_ROW = new CampoUtils("MAX_ROW");
	/** Número de filas que se saltan al principio de una consulta paginada (se pasa en la ClausulaWhere). */
	public static final CampoUtils CAMPO_INIT_ROW = new CampoUtils("INIT_ROW");

	/**
	 * Protected: only this package and subclasses can call it, so the class is not instantiated
	 * elsewhere.
	 */
	protected Constantes() {
	}
}
// //////////////////////////////////////////////////////////////////////////////////
