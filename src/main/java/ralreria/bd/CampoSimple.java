package ralreria.bd;

/**
 * <p>Columna simple de una tabla: nombre y tipo.
 */
public class CampoSimple implements Campo
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = 5871203974413386061L;

	private final String nombreCampo;
	private final TipoCampo tipo;

	/** Construye la columna con su nombre y su tipo.
	 * @param nombreCampo Nombre de la columna, con o sin el prefijo de la tabla.
	 * @param tipo Tipo de la columna.
	 */
	public CampoSimple(String nombreCampo, TipoCampo tipo)
	// ----------------------------------------------------------------------------------
	{
		this.nombreCampo = nombreCampo;
		this.tipo = tipo;
	}

	public String getNombreCampo() {
		return nombreCampo;
	}

	public TipoCampo getTipo() {
		return tipo;
	}

	/** Dos columnas son iguales si tienen el mismo nombre y el mismo tipo. */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CampoSimple)) {
			return false;
		}
		CampoSimple otro = (CampoSimple) obj;
		// Types are compared by their text because TipoCampo does not override equals;
		// String.valueOf also makes a null name or type comparable.
		return String.valueOf(nombreCampo).equals(String.valueOf(otro.nombreCampo))
				&& String.valueOf(tipo).equals(String.valueOf(otro.tipo));
	}

	@Override
	public int hashCode() {
		// Only the name is hashed: same-name columns of different types share a hash but are still
		// unequal, which stays consistent with equals.
		return String.valueOf(nombreCampo).hashCode();
	}

	@Override
	public String toString() {
		return nombreCampo;
	}
}
// //////////////////////////////////////////////////////////////////////////////////
