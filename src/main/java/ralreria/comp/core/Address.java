package ralreria.comp.core;

import java.io.Serializable;

/**
 * Dirección postal de un {@link User} tal como se informa al bus: vía, número y demás datos de
 * portal y puerta, código postal, ciudad, provincia y país. Todos los campos son texto y empiezan
 * a null.
 */
public class Address implements Serializable
{
	/**
	 * Keep this value fixed so serialized addresses stay readable after changes to the class.
	 */
	private static final long serialVersionUID = -6158246570335409876L;

	/**
	 * Nombre de la vía.
	 */
	private String address = null;
	/**
	 * Código del tipo de vía.
	 */
	private String streetType = null;
	/**
	 * Number, letter and stair are plain text, so non-numeric values and leading zeros pass
	 * through unchanged.
	 */
	private String streetNumber = null;
	private String letter = null;
	private String stair = null;
	/**
	 * Piso.
	 */
	private String block = null;
	private String door = null;
	/**
	 * The postal code is text, so a code that starts with 0 keeps that digit.
	 */
	private String zip = null;
	private String city = null;
	private String province = null;
	private String country = null;

	public Address()
	{
	}

	public String getAddress()
	{
		return address;
	}

	/**
	 * Setters store the value as given, with no trimming or validation. Null and empty strings are
	 * kept as they are.
	 */
	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getStreetType()
	{
		return streetType;
	}

	public void setStreetType(String streetType)
	{
		this.streetType = streetType;
	}

	public String getStreetNumber()
	{
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber)
	{
		this.streetNumber = streetNumber;
	}

	public String getLetter()
	{
		return letter;
	}

	public void setLetter(String letter)
	{
		this.letter = letter;
	}

	public String getStair()
	{
		return stair;
	}

	public void setStair(String stair)
	{
		this.stair = stair;
	}

	public String getBlock()
	{
		return block;
	}

	public void setBlock(String block)
	{
		this.block = block;
	}

	public String getDoor()
	{
		return door;
	}

	public void setDoor(String door)
	{
		this.door = door;
	}

	public String getZip()
	{
		return zip;
	}

	public void setZip(String zip)
	{
		this.zip = zip;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getProvince()
	{
		return province;
	}

	public void setProvince(String province)
	{
		this.province = province;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}
}
