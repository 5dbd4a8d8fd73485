/*
 * Checked exception holding just an optional message and an optional cause; callers must either
 * catch it or declare it, since it extends Exception.
 */
package ralreria.bd.sql.exception;

import java.io.Serializable;

public final class GeneradorWhereException extends Exception implements Serializable
{

	private static final long serialVersionUID = -7899999305988155500L;

	public GeneradorWhereException()
    {
    }

    public GeneradorWhereException(String msg)
    {
        super(msg);
    }

    public GeneradorWhereException(String msg, Throwable ex)
    {
        super(msg, ex);
    }
}
