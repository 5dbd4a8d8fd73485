package ralreria.comp.core;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Persona (interesado o implicado) tal como se informa al bus y al gestor de contenidos: su
 * identificador en el sistema externo (CIWA), identificación, nombre, datos de contacto, dirección
 * y propiedades adicionales por nombre (por ejemplo "INVOLVED_TYPE", "INTEREST_REASON",
 * "interestReason"). Todo empieza a null, salvo las propiedades, que empiezan vacías.
 */
public class User implements Serializable
{
	private static final long serialVersionUID = 2684913077415320981L;

	/**
	 * Identificador en el sistema externo (CIWA); lo rellena el bus al dar de alta.
	 */
	private String id = null;
	private String idNumber = null;
	private String idType = null;
	private String name = null;
	private String surname1 = null;
	private String surname2 = null;
	private String sex = null;
	/**
	 * Kept by reference, not copied. Changing the caller's Calendar afterwards changes this birth
	 * date.
	 */
	private Calendar birthDate = null;
	private String email = null;
	private String fax = null;
	private String telephone = null;
	private String mobileTelephone = null;
	/**
	 * Null until set. Readers must check it before reading any address field.
	 */
	private Address address = null;
	/**
	 * Starts empty, and setProperties never leaves it null, so getProperty and setProperty need no
	 * null check.
	 */
	private Map<String, Object> properties = new HashMap<String, Object>();

	public User()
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

	public String getIdNumber()
	{
		return idNumber;
	}

	public void setIdNumber(String idNumber)
	{
		this.idNumber = idNumber;
	}

	public String getIdType()
	{
		return idType;
	}

	public void setIdType(String idType)
	{
		this.idType = idType;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getSurname1()
	{
		return surname1;
	}

	public void setSurname1(String surname1)
	{
		this.surname1 = surname1;
	}

	public String getSurname2()
	{
		return surname2;
	}

	public void setSurname2(String surname2)
	{
		this.surname2 = surname2;
	}

	public String getSex()
	{
		return sex;
	}

	public void setSex(String sex)
	{
		this.sex = sex;
	}

	public Calendar getBirthDate()
	{
		return birthDate;
	}

	public void setBirthDate(Calendar birthDate)
	{
		this.birthDate = birthDate;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(String fax)
	{
		this.fax = fax;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
	}

	public String getMobileTelephone()
	{
		return mobileTelephone;
	}

	public void setMobileTelephone(String mobileTelephone)
	{
		this.mobileTelephone = mobileTelephone;
	}

	public Address getAddress()
	{
		return address;
	}

	public void setAddress(Address address)
	{
		this.address = address;
	}

	/**
	 * @return El mapa de propiedades guardado (no una copia); nunca null.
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
		// The map passed in is kept, not copied, so the caller and this user share it.
		this.properties = (properties != null) ? properties : new HashMap<String, Object>();
	}

	/**
	 * @return El valor de la propiedad, o null si no existe.
	 */
	public Object getProperty(String nombre)
	{
		// A key stored with a null value also reads as null, the same as a missing key.
		return properties.get(nombre);
	}

	/**
	 * Añade o sustituye una propiedad.
	 */
	public void setProperty(String nombre, Object valor)
	{
		// Keys are case-sensitive, so "interestReason" and "INTEREST_REASON" are separate entries.
		properties.put(nombre, valor);
	}
}
