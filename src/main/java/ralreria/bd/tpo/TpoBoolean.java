/*
 * Mutable wrapper around a nullable Boolean whose equality, hashing and printing all follow the
 * wrapped value, with two null values counted as equal. It defines no ordering. setBVal replaces
 * the value in place, so a wrapper used as a hash key must not be changed while it is stored.
 */
package ralreria.bd.tpo;

import java.io.Serializable;

public class TpoBoolean implements Serializable, Cloneable
{

	private static final long serialVersionUID = -2386108978412474654L;
	private Boolean bVal;
    
	
	public TpoBoolean()
    {
        bVal = null;
    }

    public TpoBoolean(Boolean val)
    {
        bVal = val;
    }
    
    
    /**
     * Shallow copy via Object.clone: the copy holds the same Boolean reference, and the catch
     * branch prints a message and returns null.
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
	 * Null-safe: two null values are equal, a null and a non-null value are not, and any argument
	 * that is not a TpoBoolean, null included, gives false.
	 */
	public boolean equals(Object x)
    {
        TpoBoolean obj = null;
        if (x instanceof TpoBoolean)
        {
            obj = (TpoBoolean)x;
            if (bVal == null)
            {
            	if (obj.getBVal() != null)
            		return false;
            } 
            else
            if (!bVal.equals(obj.getBVal()))
            	return false;
            return true;
        } 
        else
       	    return false;
    }
    
    public Boolean getBVal()
    {
        return bVal;
    }

    /**
     * Null hashes to 0, which matches equals treating two nulls as equal.
     */
    public int hashCode()
    {
        if (bVal != null)
             return bVal.hashCode();
        return 0;
    }

    public void setBVal(Boolean value)
    {
        bVal = value;
    }

    public String toString()
    {
        if (bVal == null)
        	return "null";
        return bVal.toString();
    }

}
