package ralreria.comp.contentmanager;

import java.io.Serializable;

/**
 * Excepción producida por los problemas ocurridos en el Gestor de Contenidos
 */
public class ContentManagerException extends Exception implements Serializable {

    private static final long serialVersionUID = -1794699021399514563L;

    /**
     * Código de error
     */
    private int errorCode;

    /**
     * Constructor a partir de una excepción
     * 
     * @param e excepción
     */
    public ContentManagerException(Exception e) {
        // Throwable uses the cause's toString() as the message; the error code stays 0.
        super(e);

    }

    /**
     * @param error código de error
     * @param message mensaje de error
     */
    public ContentManagerException(int error, String message) {
        super(message);
        errorCode = error;
    }

    /**
     * @param error código de error
     * @param message mensaje de error
     * @param e excepción
     */
    public ContentManagerException(int error, String message, Exception e) {
        super(message, e);
        errorCode = error;
    }

    /**
     * @param message mensaje de error
     */
    public ContentManagerException(String message) {
        super(message);
    }

    /**
     * Obtiene el código de error
     * 
     * @return código de error
     */
    public int getErrorCode() {
        // Returns 0 when the exception was built by a constructor that takes no code.
        return errorCode;
    }

    /**
     * Establece el código de error
     * 
     * @param errorCode código de error
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
