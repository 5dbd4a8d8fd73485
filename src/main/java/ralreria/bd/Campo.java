package ralreria.bd;

import java.io.Serializable;

/**
 * <p>Columna de una tabla de la base de datos, tal y como la usan las cláusulas
 * Where y Order By: un nombre de columna y su tipo.
 */
public interface Campo extends Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	/** Devuelve el nombre de la columna (con o sin el prefijo de la tabla).
	 * @return String Nombre de la columna.
	 */
	String getNombreCampo();

	/** Devuelve el tipo de la columna.
	 * @return TipoCampo Tipo de la columna.
	 */
	TipoCampo getTipo();
}
// //////////////////////////////////////////////////////////////////////////////////
