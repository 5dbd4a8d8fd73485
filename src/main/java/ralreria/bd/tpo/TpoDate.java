/*
 * Mutable wrapper around a nullable java.sql.Timestamp with equality, hashing, ordering and
 * printing based on that timestamp. The constructors give an empty wrapper, one built from epoch
 * milliseconds, or one holding a given Timestamp. That Timestamp is stored without copying, so
 * later changes to it show through the wrapper.
 */
package ralreria.bd.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

public class TpoDate implements Serializable, Cloneable, Comparable
{

	private static final long serialVersionUID = 7020403117274514249L;
	private Timestamp dateVal;
    

    public TpoDate()
    {
        dateVal = null;
    }
    
    /**
     * dateMillis counts milliseconds since the epoch, as the Timestamp constructor expects.
     */
    public TpoDate(long dateMillis)
    {
        dateVal = new Timestamp(dateMillis);
    }
    
    public TpoDate(Timestamp date)
    {
        dateVal = date;
    }
    
    
    /**
     * Shallow copy: the clone shares the same Timestamp reference, so changing that Timestamp
     * affects both; the catch branch prints a message and returns null.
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
     * The argument must be a TpoDate and both timestamps non-null; order is chronological and
     * takes nanoseconds into account.
     */
    public int compareTo(Object date)
	{
		TpoDate aux = (TpoDate) date;
	    return dateVal.compareTo(aux.getDateVal());
	}
    
	/**
	 * Null-safe equality; Timestamp.equals also compares nanoseconds, so two values in the same
	 * millisecond with different nanos are unequal.
	 */
	public boolean equals(Object x)
    {
        TpoDate obj = null;
        if (x instanceof TpoDate)
        {
            obj = (TpoDate)x;
            if (dateVal == null)
            {
            	if (obj.getDateVal() != null)
            		return false;
            } 
            else
            if (!dateVal.equals(obj.getDateVal()))
            	return false;
            return true;
        } 
        else
       	    return false;
    }
    
    public Timestamp getDateVal()
    {
        return dateVal;
    }

    /**
     * A null date hashes to zero, so all null-valued wrappers hash alike.
     */
    public int hashCode()
    {
        if (dateVal != null)
             return dateVal.hashCode();
        return 0;
    }

    public void setDateVal(Timestamp valor)
    {
        dateVal = valor;
    }

    /**
     * Null prints as null; otherwise the output uses Timestamp's yyyy-mm-dd hh:mm:ss.fffffffff
     * format.
     */
    public String toString()
    {
        if (dateVal == null)
        	return "null";
        return dateVal.toString();
    }

}
