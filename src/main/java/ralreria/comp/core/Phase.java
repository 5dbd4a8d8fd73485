package ralreria.comp.core;

import java.io.Serializable;

/**
 * Fase de un expediente tal como se informa al bus. El estado es "EF01" (abierta), "EF02"
 * (cerrada) o "ABRIRCERRAR" (abrir y cerrar en la misma comunicación). Las fechas son texto con el
 * formato en que las entrega TrUtil.obtenerFechaUtil. Todos los campos empiezan a null.
 */
public class Phase implements Serializable
{
	private static final long serialVersionUID = -2290731582648810547L;

	/**
	 * Every field is a String with no validation. Setters store exactly what they receive,
	 * including null.
	 */
	private String phaseId = null;
	private String phaseName = null;
	private String description = null;
	private String comments = null;
	/**
	 * The three dates are plain text and are never compared or parsed in this class. An unset date
	 * stays null.
	 */
	private String startDate = null;
	private String limitsDate = null;
	private String endDate = null;
	/**
	 * Free text: nothing here limits it to EF01, EF02 or ABRIRCERRAR, so any other string is
	 * stored as it is.
	 */
	private String status = null;
	private String metaPhaseId = null;
	private String metaPhaseName = null;
	private String transition = null;

	public Phase()
	{
	}

	public String getPhaseId()
	{
		return phaseId;
	}

	public void setPhaseId(String phaseId)
	{
		this.phaseId = phaseId;
	}

	public String getPhaseName()
	{
		return phaseName;
	}

	public void setPhaseName(String phaseName)
	{
		this.phaseName = phaseName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	public String getLimitsDate()
	{
		return limitsDate;
	}

	public void setLimitsDate(String limitsDate)
	{
		this.limitsDate = limitsDate;
	}

	public String getEndDate()
	{
		return endDate;
	}

	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getMetaPhaseId()
	{
		return metaPhaseId;
	}

	public void setMetaPhaseId(String metaPhaseId)
	{
		this.metaPhaseId = metaPhaseId;
	}

	public String getMetaPhaseName()
	{
		return metaPhaseName;
	}

	public void setMetaPhaseName(String metaPhaseName)
	{
		this.metaPhaseName = metaPhaseName;
	}

	public String getTransition()
	{
		return transition;
	}

	public void setTransition(String transition)
	{
		this.transition = transition;
	}
}
