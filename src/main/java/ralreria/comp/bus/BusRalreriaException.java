package ralreria.comp.bus;

/**
 * Checked exception for the bus operations, with an optional numeric error code.
 */
public class BusRalreriaException extends Exception {

	private static final long serialVersionUID = -926803627739220480L;
	
	/**
	 * Constructor de la clase de excepciones con un error y un mensaje
	 * 
	 * @param errorCode
	 * @param mensaje
	 */
	public BusRalreriaException (int errorCode, String mensaje) 
	{
	  super (mensaje);
	  // The code is stored separately from the message so callers can branch on it without parsing
	  // text.
	  this.errorCode = errorCode;
	}
	
	public BusRalreriaException (int errorCode, String mensaje, Exception child) 
	{
	  super (mensaje, child);
	  this.errorCode = errorCode;
	}

	/**
	 * The constructors without a code leave errorCode at 0.
	 */
	public BusRalreriaException(Exception e) {
		super(e);
	}
	
	public BusRalreriaException(String string) {
		super(string);
	}

	/**
	 * Error de la excepción
	 */
	private int errorCode;

	/**
	 * Devuelve el error de la excepción
	 * 
	 * @return codigo
	 */
	public int getErrorCode () 
	{
	  return errorCode;
	}
	
	/**
	 * Asigna el error de la excepción.
	 * 
	 * @param errorCode
	 */
	public void setErrorCode (int errorCode) 
	{
	  this.errorCode = errorCode;
	}
	
}
