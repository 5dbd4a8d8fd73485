package ralreria.bd.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.CampoExclusion;

/**
 * <p>Lista de exclusiones (CampoExclusion) que quitan partes de una consulta.
 */
public class ClausulaExclusion implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = -8412694637123418734L;

	private final List<CampoExclusion> exclusiones = new ArrayList<CampoExclusion>();

	/** Añade una exclusión.
	 * @param exclusion Exclusión.
	 */
	public void addExclusion(CampoExclusion exclusion) {
		// Keeps insertion order; duplicates and null are accepted.
		exclusiones.add(exclusion);
	}

	/**
	 * Returns the list itself, so a caller's changes alter the clause.
	 */
	public List<CampoExclusion> getExclusiones() {
		return exclusiones;
	}
}
// //////////////////////////////////////////////////////////////////////////////////
