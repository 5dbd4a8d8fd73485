/*
 * Checked exception that carries only an optional message and an optional cause, so any method
 * that lets it escape must declare it in its throws clause.
 */
package ralreria.bd.sql.exception;

import java.io.Serializable;

public final class GeneradorOrderByException extends Exception implements Serializable
{

	private static final long serialVersionUID = 1395665520424986288L;

	public GeneradorOrderByException()
    {
    }

    public GeneradorOrderByException(String msg)
    {
        super(msg);
    }

    public GeneradorOrderByException(String msg, Throwable ex)
    {
        super(msg, ex);
    }
}
