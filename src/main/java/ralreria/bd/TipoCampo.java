package ralreria.bd;

import java.io.Serializable;

/**
 * <p>Tipos de columna que distinguen los generadores de cláusulas: numérico, fecha
 * y cadena (VARCHAR y VARCHAR2 se tratan igual).
 */
public final class TipoCampo implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = -6204771542307787934L;

	/** Tipo numérico. */
	public static final TipoCampo TIPO_NUMBER = new TipoCampo("NUMBER");
	/** Tipo fecha. */
	public static final TipoCampo TIPO_DATE = new TipoCampo("DATE");
	/** Tipo cadena. */
	public static final TipoCampo TIPO_VARCHAR = new TipoCampo("VARCHAR");
	/** Tipo cadena (VARCHAR2). */
	public static final TipoCampo TIPO_VARCHAR2 = new TipoCampo("VARCHAR2");

	/**
	 * VARCHAR and VARCHAR2 are separate constants with different text, so CampoSimple.equals
	 * treats them as different types.
	 */
	private final String sTipo;

	/**
	 * Private: only the four constants are created here. A deserialized copy is a distinct object,
	 * so compare types by their text, as CampoSimple does.
	 */
	private TipoCampo(String sTipo)
	// ----------------------------------------------------------------------------------
	{
		this.sTipo = sTipo;
	}

	/** Devuelve el nombre del tipo.
	 * @return String Nombre del tipo.
	 */
	@Override
	public String toString()
	// ----------------------------------------------------------------------------------
	{
		return sTipo;
	}
}
// //////////////////////////////////////////////////////////////////////////////////
