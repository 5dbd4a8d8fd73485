/*
 * Mutable wrapper around a primitive long that starts at 0 when built with no argument. Equality
 * compares the long directly, and the hash is derived from its decimal text, so equal values
 * always give the same hash. It defines no ordering.
 */
package ralreria.bd.tpo;

import java.io.Serializable;

public class TpoLong implements Serializable, Cloneable
{

	private static final long serialVersionUID = -6423734249218604252L;
	private long longVal;
    
	
    public TpoLong()
    {
        longVal = 0;
    }

    public TpoLong(long val)
    {
        longVal = val;
    }
    
    
    /**
     * Object.clone copies the long field; the catch branch prints a message and returns null.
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

	public boolean equals(Object x)
	{
	    TpoLong obj = null;
	    if (x instanceof TpoLong)
	    {
	       obj = (TpoLong)x;
	       if (longVal != obj.getLongVal())
	      	 return false;
	       else
	    	   return true;
	    } 
	    else
	       return false;
	}
    
    public long getLongVal()
    {
        return longVal;
    }
    
    /**
     * Hashes the decimal text of the value: -7 becomes "-7", whose String hash is 45*31+55 = 1450.
     */
    public int hashCode()
    {
        int hashcode = 0;
        String value = Long.toString(longVal);
        hashcode = value.hashCode();

        return hashcode;
    }

    public void setLongVal(long value)
    {
        longVal = value;
    }

    public String toString()
    {
        return String.valueOf(longVal);
    }

}
