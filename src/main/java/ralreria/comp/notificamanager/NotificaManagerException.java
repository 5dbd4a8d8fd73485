/*
 * Exception for NotificaManager operations. It carries an optional numeric error code alongside
 * the message and cause. The constructors that take only a cause or only a description leave the
 * code at 0.
 */
package ralreria.comp.notificamanager;

import java.io.Serializable;

public class NotificaManagerException extends Exception implements Serializable {
    
    private static final long serialVersionUID = -1794699021399514563L;
    /**
     * Stays 0 unless set by a code-taking constructor or by setErrorCode, so 0 also means no code
     * was given.
     */
    private int errorCode;
    
    public NotificaManagerException(Exception e) {
        super(e);
    }
    
    public NotificaManagerException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }
    
    public NotificaManagerException(int errorCode, String description, Exception e) {
        super(description, e);
        this.errorCode = errorCode;
    }
    
    public NotificaManagerException(String description) {
        super(description);
    }
    
    /** Get the error code.
     * @return error code
     */
    public int getErrorCode() {
        return errorCode;
    }
    
    /** Set the error code.
     * @param errorCode
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
