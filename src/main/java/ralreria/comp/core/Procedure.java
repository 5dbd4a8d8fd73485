package ralreria.comp.core;

import java.io.Serializable;

/**
 * Procedimiento al que pertenece un {@link Record}, identificado por su código en el bus.
 */
public class Procedure implements Serializable
{
	private static final long serialVersionUID = 5012867395320418864L;

	/**
	 * Starts null. The setter stores the code as given, without checks.
	 */
	private String procedureId = null;

	public Procedure()
	{
	}

	public String getProcedureId()
	{
		return procedureId;
	}

	public void setProcedureId(String procedureId)
	{
		this.procedureId = procedureId;
	}
}
