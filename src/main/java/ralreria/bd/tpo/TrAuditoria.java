/*
 * Mutable holder for four audit values, two strings and two timestamps, read and written only
 * through getters and setters. No constructor sets them, so a new instance starts with all four
 * null. Equality compares all four fields null-safely. The hash uses only CREADO, and toString
 * joins every field.
 */
package ralreria.bd.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

public class TrAuditoria implements Serializable, Cloneable
{

	private static final long serialVersionUID = -6722915437293000985L;
	private String CREADO;
	private Timestamp FECHACREADO;
	private String MODIFICADO;
	private Timestamp FECHAMODIFICA;


	/**
	 * Shallow copy: the clone shares the same String and Timestamp references; the catch branch
	 * prints a message and returns null.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
	}

	/**
	 * Checks CREADO, FECHACREADO, MODIFICADO and then FECHAMODIFICA, returning false at the first
	 * mismatch; two nulls match, a null against a non-null does not, and timestamps must agree
	 * down to the nanosecond.
	 */
	public boolean equals(Object o)
	{
		TrAuditoria obj = null;
		if (o instanceof TrAuditoria)
		{
			obj = (TrAuditoria)o;
			if (CREADO == null)
			{
				if (obj.CREADO != null)
					return false;
			}
			else
			if (!CREADO.equals(obj.CREADO))
				return false;
			if (FECHACREADO == null)
			{
				if (obj.FECHACREADO != null)
					return false;
			}
			else
			if (!FECHACREADO.equals(obj.FECHACREADO))
				return false;
			if (MODIFICADO == null)
			{
				if (obj.MODIFICADO != null)
					return false;
			}
			else
			if (!MODIFICADO.equals(obj.MODIFICADO))
				return false;
			if (FECHAMODIFICA == null)
			{
				if (obj.FECHAMODIFICA != null)
					return false;
			}
			else
			if (!FECHAMODIFICA.equals(obj.FECHAMODIFICA))
				return false;
			return true;
		}
		else
			return false;
	}

	public String getCREADO()
	{
		return CREADO;
	}

	public Timestamp getFECHACREADO()
	{
		return FECHACREADO;
	}

	public Timestamp getFECHAMODIFICA()
	{
		return FECHAMODIFICA;
	}

	public String getMODIFICADO()
	{
		return MODIFICADO;
	}

	/**
	 * Uses only CREADO, which is a subset of the fields equals checks, so the hash stays
	 * consistent with equals; a null CREADO hashes to 0.
	 */
	public int hashCode()
	{
		if (CREADO != null)
			 return CREADO.hashCode();
		return 0;
	}

	public void setCREADO(String creado)
	{
		CREADO = creado;
	}

	public void setFECHACREADO(Timestamp fechacreado)
	{
		FECHACREADO = fechacreado;
	}

	public void setFECHAMODIFICA(Timestamp fechamodifica)
	{
		FECHAMODIFICA = fechamodifica;
	}

	public void setMODIFICADO(String modificado)
	{
		MODIFICADO = modificado;
	}

	/**
	 * Joins the four fields with " / " in the order CREADO, FECHACREADO, MODIFICADO,
	 * FECHAMODIFICA; a new instance prints "null / null / null / null".
	 */
	public String toString()
	{
		return CREADO +" / "+  FECHACREADO +" / "+  MODIFICADO +" / "+  FECHAMODIFICA;
	}

}
