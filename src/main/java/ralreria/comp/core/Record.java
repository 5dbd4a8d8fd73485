/*
 * Serializable data holder for one expediente. Each setter stores the object it is given and each
 * getter returns that same object, with no copying or checks, so lists, calendars and the
 * properties map stay shared with whoever set or read them. Only the properties map is always
 * non-null: its initializer starts it empty, and setProperties turns null into a new empty
 * HashMap. The three lists and both dates stay null until they are set.
 */
package ralreria.comp.core;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expediente tal como se informa al bus: cabecera (identificador, número, título, estado,
 * organismos, fechas, observaciones, url de acceso), sus procedimientos, interesados y fases, y
 * propiedades adicionales por nombre (por ejemplo "TRAMITATOR_ID"). Todo empieza a null, salvo las
 * propiedades, que empiezan vacías.
 */
public class Record implements Serializable
{
	/**
	 * Fixed serialization id; changing it makes records serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -8376094315509127613L;

	private String id = null;
	private String numRecord = null;
	private String titleRecord = null;
	private String status = null;
	/**
	 * Organismo que tramita el expediente.
	 */
	private String agencyProcess = null;
	private String organism = null;
	/**
	 * Stored by reference, so changing the Calendar passed to setFromDate or setArchivateDate
	 * afterwards also changes the record.
	 */
	private Calendar fromDate = null;
	private Calendar archivateDate = null;
	private String observations = null;
	private String accessUrl = null;
	/**
	 * Null, not empty, until setProcedures is called, so callers iterating it must check for null;
	 * the same holds for involved and phases.
	 */
	private List<Procedure> procedures = null;
	private List<User> involved = null;
	private List<Phase> phases = null;
	/**
	 * Starts empty, so getProperties can be used without a null check.
	 */
	private Map<String, Object> properties = new HashMap<String, Object>();

	public Record()
	{
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getNumRecord()
	{
		return numRecord;
	}

	public void setNumRecord(String numRecord)
	{
		this.numRecord = numRecord;
	}

	public String getTitleRecord()
	{
		return titleRecord;
	}

	public void setTitleRecord(String titleRecord)
	{
		this.titleRecord = titleRecord;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getAgencyProcess()
	{
		return agencyProcess;
	}

	public void setAgencyProcess(String agencyProcess)
	{
		this.agencyProcess = agencyProcess;
	}

	public String getOrganism()
	{
		return organism;
	}

	public void setOrganism(String organism)
	{
		this.organism = organism;
	}

	public Calendar getFromDate()
	{
		return fromDate;
	}

	public void setFromDate(Calendar fromDate)
	{
		this.fromDate = fromDate;
	}

	public Calendar getArchivateDate()
	{
		return archivateDate;
	}

	public void setArchivateDate(Calendar archivateDate)
	{
		this.archivateDate = archivateDate;
	}

	public String getObservations()
	{
		return observations;
	}

	public void setObservations(String observations)
	{
		this.observations = observations;
	}

	public String getAccessUrl()
	{
		return accessUrl;
	}

	public void setAccessUrl(String accessUrl)
	{
		this.accessUrl = accessUrl;
	}

	public List<Procedure> getProcedures()
	{
		return procedures;
	}

	public void setProcedures(List<Procedure> procedures)
	{
		this.procedures = procedures;
	}

	public List<User> getInvolved()
	{
		return involved;
	}

	public void setInvolved(List<User> involved)
	{
		this.involved = involved;
	}

	public List<Phase> getPhases()
	{
		return phases;
	}

	public void setPhases(List<Phase> phases)
	{
		this.phases = phases;
	}

	/**
	 * Returns the live map, so a caller can add a property such as TRAMITATOR_ID by putting it
	 * into the returned map directly.
	 */
	public Map<String, Object> getProperties()
	{
		return properties;
	}

	/**
	 * Sustituye todas las propiedades; null se guarda como un mapa vacío.
	 */
	public void setProperties(Map<String, Object> properties)
	{
		this.properties = (properties != null) ? properties : new HashMap<String, Object>();
	}
}
