package ralreria.comp.core;

import java.io.Serializable;

/**
 * Abonado del servicio de notificaciones: destinatario de una {@link Notificacion} o persona que se
 * da de alta en un servicio. Se identifica por su idAbonado (el NIF, o NIF de la persona más el de
 * la empresa a la que representa); el resto son sus datos personales y de contacto. Todos los
 * campos empiezan a null, salvo obligado, que empieza a false.
 */
public class Abonado implements Serializable
{
	/**
	 * Keep this value fixed so serialized subscribers stay readable after changes to the class.
	 */
	private static final long serialVersionUID = 4203917751846527390L;

	/**
	 * idAbonado and nif are separate fields. For a person acting for a company the id also carries
	 * the company's NIF, so the two are not interchangeable.
	 */
	private String idAbonado = null;
	private String nif = null;
	private String nombre = null;
	private String apellidos = null;
	private String direccion = null;
	private String zip = null;
	private String localidad = null;
	private String provincia = null;
	private String email = null;
	private String telefonoFijo = null;
	private String telefonoMovil = null;
	/**
	 * Código DIR3 del organismo destino, para las personas jurídicas que lo requieren.
	 */
	private String dir3Destino = null;
	/**
	 * Si está obligado a relacionarse electrónicamente con la administración.
	 */
	private boolean obligado = false;

	/**
	 * No field is checked or filled in. A subscriber built here has only null texts and obligado
	 * false until the setters are called.
	 */
	public Abonado()
	{
	}

	public String getIdAbonado()
	{
		return idAbonado;
	}

	public void setIdAbonado(String idAbonado)
	{
		this.idAbonado = idAbonado;
	}

	public String getNif()
	{
		return nif;
	}

	/**
	 * Setting the NIF does not update idAbonado, and setting idAbonado does not update the NIF.
	 * The caller keeps them consistent.
	 */
	public void setNif(String nif)
	{
		this.nif = nif;
	}

	public String getNombre()
	{
		return nombre;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public String getApellidos()
	{
		return apellidos;
	}

	public void setApellidos(String apellidos)
	{
		this.apellidos = apellidos;
	}

	public String getDireccion()
	{
		return direccion;
	}

	public void setDireccion(String direccion)
	{
		this.direccion = direccion;
	}

	public String getZip()
	{
		return zip;
	}

	public void setZip(String zip)
	{
		this.zip = zip;
	}

	public String getLocalidad()
	{
		return localidad;
	}

	public void setLocalidad(String localidad)
	{
		this.localidad = localidad;
	}

	public String getProvincia()
	{
		return provincia;
	}

	public void setProvincia(String provincia)
	{
		this.provincia = provincia;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getTelefonoFijo()
	{
		return telefonoFijo;
	}

	public void setTelefonoFijo(String telefonoFijo)
	{
		this.telefonoFijo = telefonoFijo;
	}

	public String getTelefonoMovil()
	{
		return telefonoMovil;
	}

	public void setTelefonoMovil(String telefonoMovil)
	{
		this.telefonoMovil = telefonoMovil;
	}

	public String getDir3Destino()
	{
		return dir3Destino;
	}

	public void setDir3Destino(String dir3Destino)
	{
		this.dir3Destino = dir3Destino;
	}

	public boolean isObligado()
	{
		return obligado;
	}

	public void setObligado(boolean obligado)
	{
		this.obligado = obligado;
	}
}
