package ralreria.comp.core;

import java.io.Serializable;

/**
 * Estado de una solicitud de ingreso en @rchivA, tal como lo devuelve la consulta de estado: el
 * nombre del estado (por ejemplo "Solicitada", "Rechazado" o "Registrada"), el número de registro
 * y la fecha de ingreso como texto "dd/MM/yyyy HH:mm:ss". Todos empiezan a null.
 */
public class EstadoSolicitudArchiva implements Serializable
{
	private static final long serialVersionUID = 7731628094452716310L;

	private String estado = null;
	private String numReg = null;
	/**
	 * Kept as text. Nothing here parses or checks the "dd/MM/yyyy HH:mm:ss" format.
	 */
	private String fechaIngreso = null;

	public EstadoSolicitudArchiva()
	{
	}

	/**
	 * Stores the three values as given. Nothing is checked or parsed, so a null or badly formed
	 * date passes through.
	 */
	public EstadoSolicitudArchiva(String estado, String numReg, String fechaIngreso)
	{
		this.estado = estado;
		this.numReg = numReg;
		this.fechaIngreso = fechaIngreso;
	}

	public String getEstado()
	{
		return estado;
	}

	public void setEstado(String estado)
	{
		this.estado = estado;
	}

	public String getNumReg()
	{
		return numReg;
	}

	public void setNumReg(String numReg)
	{
		this.numReg = numReg;
	}

	/**
	 * @return Fecha de ingreso como texto "dd/MM/yyyy HH:mm:ss", o null.
	 */
	public String getFechaIngreso()
	{
		return fechaIngreso;
	}

	public void setFechaIngreso(String fechaIngreso)
	{
		this.fechaIngreso = fechaIngreso;
	}
}
