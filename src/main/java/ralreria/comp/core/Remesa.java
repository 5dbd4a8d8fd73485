/*
 * Groups notifications under a service code, an optional codDir3 and a numeric id. Notifications
 * are appended in call order and read back as an Enumeration, and nRemesaId stays 0 until
 * setNRemesaId assigns one.
 */
package ralreria.comp.core;

import java.util.Enumeration;
import java.util.Vector;

public class Remesa
{
	private String cod_Servicio;
	private String codDir3;
	private Vector notificaciones = null;
	private int nRemesaId;

	public Remesa()
	{
		notificaciones = new Vector();
		nRemesaId = 0;
	}
	public Remesa(String cod_servicio)
	{
		notificaciones = new Vector();
		this.cod_Servicio = cod_servicio;
		nRemesaId = 0;
	}
	/**
	 * Unlike Notificacion.addAdjunto, this method has no null check, so a null entry is stored and
	 * counted by getNumNotificaciones.
	 */
	public void addNotificacion(Notificacion notificacion)
	{
		notificaciones.addElement(notificacion);
	}
	public String getCodDir3()
	{
		return codDir3;
	}
	public Enumeration getNotificaciones()
	{
		return notificaciones.elements();
	}
	
	
	public int getNRemesaId() {
		return nRemesaId;
	}
	public int getNumNotificaciones()
	{
		return notificaciones.size();
	}
	public String getServicio()
	{
		return cod_Servicio;
	}
	public void setCodDir3(String codDir3)
	{
		this.codDir3 = codDir3;
	}
	
	
	public void setNRemesaId(int id) {
		nRemesaId = id;
	}
	public void setServicio(String cod_servicio)
	{
		this.cod_Servicio = cod_servicio;
	}
}
