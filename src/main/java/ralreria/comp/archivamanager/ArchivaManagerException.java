package ralreria.comp.archivamanager;

import java.io.Serializable;

/**
 * Implementaci&oacute;n de una excepción de componente ArchivaManager. Guarda código y/o descripción de error.
 */
public class ArchivaManagerException extends Exception implements Serializable {
	
	private static final long serialVersionUID = 2369507068022456125L;
	
	/**
	 * Código de error de la excepción.
	 */
	private int errorCode;

	/**
	 *  Constructor de ArchivaManagerException donde se pasa la causa de la excepción.
	 * @param cause Causa que provoca la excepción (exception).
	 */
	public ArchivaManagerException(Exception cause) {
		// No error code is set here, so getErrorCode() returns 0.
		super(cause);
	}

	/**
	 *  Constructor de ArchivaManagerException donde se pasa el código de error con una descripción.
	 * @param errorCode Código de error.
	 * @param errorMsg Descripción del error.
	 */
	public ArchivaManagerException(int errorCode, String errorMsg) {
		super(errorMsg);
		// Callers read this code through getErrorCode(). It is the only constructor parameter that
		// is not passed on to Exception.
		this.errorCode = errorCode;
	}

	/**
	 *  Constructor de ArchivaManagerException donde se pasa el código de error con una descripción y la causa de la
	 * excepción.
	 * @param errorCode Código de error.
	 * @param errorMsg Descripción del error.
	 * @param cause Causa que provoca la excepción.
	 */
	public ArchivaManagerException(int errorCode, String errorMsg, Exception cause) {
		super(errorMsg, cause);
		this.errorCode = errorCode;
	}

	/**
	 *  Constructor de ArchivaManagerException donde se pasa una descripción del error.
	 * @param errorMsg Descripción del error.
	 */
	public ArchivaManagerException(String errorMsg) {
		// The error code stays 0 unless setErrorCode is called later.
		super(errorMsg);
	}

	/**
	 *  Método para obtener el código de error
	 * 
	 * @return Código de error de la excepción.
	 */
	public int getErrorCode() {
		// Returns 0 when the exception was built without a code.
		return this.errorCode;
	}

	/**
	 *  Método para asignar el código de error
	 * 
	 * @param errorCode Código de error.
	 */
	public void setErrorCode(int errorCode) {
		// Can be called after construction, for example to add a code to an exception created only
		// from a cause.
		this.errorCode = errorCode;
	}
}
