/*
 * Mutable wrapper around a nullable String with equality, hashing, ordering and printing all taken
 * from that string. Two null values count as equal and hash to the same value. Ordering needs both
 * values present. toString hands back the stored text itself.
 */
package ralreria.bd.tpo;

import java.io.Serializable;

public class TpoString implements Serializable, Cloneable, Comparable
{

	private static final long serialVersionUID = -5454276595170122737L;
	private String strVal;
    
	
    public TpoString()
    {
        strVal = null;
    }

    public TpoString(String val)
    {
        strVal = val;
    }
    
    
    /**
     * Shallow copy sharing the same String; the catch branch prints a message and returns null.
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
	 * The argument must be a TpoString and both values non-null; order follows String.compareTo,
	 * by UTF-16 char values, so "B" (66) sorts before "a" (97).
	 */
	public int compareTo(Object obj)
	{
		TpoString aux = (TpoString) obj;
	    return strVal.compareTo(aux.getStrVal());
	}

	/**
	 * Null-safe and case-sensitive: "a" and "A" are unequal, and two nulls are equal.
	 */
	public boolean equals(Object x)
    {
        TpoString obj = null;
        if (x instanceof TpoString)
        {
            obj = (TpoString)x;
            if (strVal == null)
            {
                if (obj.getStrVal() != null)
                     return false;
            } 
            else
            if (!strVal.equals(obj.getStrVal()))
            	return false;
            return true;
        } 
        else
       	    return false;
    }
    
    public String getStrVal()
    {
        return strVal;
    }

    /**
     * A null value hashes to zero, so equal null wrappers hash the same.
     */
    public int hashCode()
    {
        if (strVal != null)
             return strVal.hashCode();
        return 0;
    }

    public void setStrVal(String value)
    {
        strVal = value;
    }

    /**
     * Returns the stored text unchanged; a null value prints as null, the same as a wrapper
     * holding the text "null".
     */
    public String toString()
    {
        if (strVal == null)
        	return "null";
        return strVal;
    }

}
