/*
 * Wraps an existing TrException, copying its error code and message and keeping it as the cause.
 * It also carries an array of condition messages that callers can read or replace afterwards.
 */
package ralreria.exception;

import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;

public final class TrExceptionMensajeCondicion extends TrException
{

	private static final long serialVersionUID = -261000952418634058L;
	
	private TrMensajeCondicionAccion[] mensajeCondicion;

	public TrExceptionMensajeCondicion(TrException ex, TrMensajeCondicionAccion[] mensajeCondicion)
	{
		super(ex.getErrorCode(), ex.getMessage(), ex);
		
		this.mensajeCondicion = mensajeCondicion;
	}

	/**
	 * @return the mensajeCondicion
	 */
	public TrMensajeCondicionAccion[] getMensajeCondicion()
	{
		return mensajeCondicion;
	}

	/**
	 * @param mensajeCondicion the mensajeCondicion to set
	 */
	public void setMensajeCondicion(TrMensajeCondicionAccion[] mensajeCondicion)
	{
		this.mensajeCondicion = mensajeCondicion;
	}
	
}
