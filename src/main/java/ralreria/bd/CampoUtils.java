package ralreria.bd;

/**
 * <p>Campo auxiliar que no es una columna: viaja dentro de una ClausulaWhere para
 * pasar valores de control a los DAO (por ejemplo la paginación MAX_ROW e INIT_ROW)
 * y no forma parte del Where generado.
 */
public class CampoUtils extends CampoSimple
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final long serialVersionUID = -1730954317227785412L;

	/** Construye el campo auxiliar a partir de su nombre.
	 * @param nombreCampo Nombre del campo auxiliar.
	 */
	public CampoUtils(String nombreCampo)
	// ----------------------------------------------------------------------------------
	{
		// The type is fixed to NUMBER. ClausulaWhere stores the value of these fields apart from
		// the expressions, so it is never used in a condition.
		super(nombreCampo, TipoCampo.TIPO_NUMBER);
	}
}
// //////////////////////////////////////////////////////////////////////////////////
