package ralreria.exception;

/**
 * Base checked exception carrying an optional numeric error code; -1 means no code was given.
 */
public class TrException extends Exception
{
	private static final long serialVersionUID = -7438625710888361907L;
	
	private long errorCode = -1l;

	/**
	 * Crea una nueva instancia de <code>TrException</code> sin mensaje.
	 */
	public TrException()
	{
		super();
	}

	/**
	 * Crea una nueva instancia de <code>TrException</code> a partir de otra excepción.
	 */
	public TrException(Exception e)
	{
		super(e);
	}

	/**
	 * Crea una nueva instancia de <code>TrException</code> con el codigo de error.
	 */
	public TrException(long errorCode)
	{
		super(String.valueOf(errorCode));
		this.errorCode = errorCode;
	}

	/**
	 * Crea una nueva instancia de <code>TrException</code> con el codigo de error y un mensaje.
	 */
	public TrException(long errorCode, String strMsg)
	{
		super(strMsg);
		this.errorCode = errorCode;
	}

	/**
	 * Crea una nueva instancia de <code>TrException</code> con el codigo de error,
	 * un mensaje y una causa.
	 */
	public TrException(long errorCode, String strMsg, Throwable cause)
	{
		super(strMsg, cause);
		this.errorCode = errorCode;
	}

	/**
	 * Crea una nueva instancia de <code>TrException</code> indicando un mensaje.
	 */
	public TrException(String strMsg)
	{
		super(strMsg);
	}

	/**
	 * Crea una nueva instancia de <code>TrException</code> indicando un mensaje y una causa.
	 */
	public TrException(String strMsg, Throwable cause)
	{
		super(strMsg, cause);
	}

	/**
	 * Devuelve el codigo de error si lo tiene.
	 */
	public long getErrorCode()
	{
		return errorCode;
	}

}
