package ralreria.bd;

import java.io.Serializable;

/**
 * <p>Clave que excluye una parte (uniones y columnas) de una consulta. Se añade a
 * una ClausulaExclusion y el DAO la busca en la lista de exclusiones.
 */
public class CampoExclusion implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = 2381770240364416170L;

	private final String nombre;

	/** Construye la exclusión a partir de su nombre.
	 * @param nombre Nombre de la exclusión.
	 */
	public CampoExclusion(String nombre)
	// ----------------------------------------------------------------------------------
	{
		this.nombre = nombre;
	}

	public String getNombre() {
		return nombre;
	}

	/** Dos exclusiones son iguales si tienen el mismo nombre. */
	@Override
	public boolean equals(Object obj) {
		// String.valueOf turns a null name into "null", so two exclusions with null names are
		// equal, and each also equals one named "null".
		return (obj instanceof CampoExclusion) && String.valueOf(nombre).equals(String.valueOf(((CampoExclusion) obj).nombre));
	}

	@Override
	public int hashCode() {
		// Hashes the same text that equals compares, so equal exclusions get equal hashes.
		return String.valueOf(nombre).hashCode();
	}

	@Override
	public String toString() {
		return nombre;
	}
}
// //////////////////////////////////////////////////////////////////////////////////
