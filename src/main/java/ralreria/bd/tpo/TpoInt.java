/*
 * Mutable wrapper around a primitive int, so it is never empty: the no-argument constructor starts
 * at 0. Equality compares the int directly, and the hash comes from its decimal text, so equal
 * values always hash alike.
 */
package ralreria.bd.tpo;

import java.io.Serializable;

public class TpoInt implements Serializable, Cloneable
{

	private static final long serialVersionUID = -3946006549327875321L;
	private int intVal;
    
	
    public TpoInt()
    {
        intVal = 0;
    }

    public TpoInt(int val)
    {
        intVal = val;
    }
    
    
    /**
     * Object.clone copies the int field; the catch branch prints a message and returns null.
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
	    TpoInt obj = null;
	    if (x instanceof TpoInt)
	    {
	       obj = (TpoInt)x;
	       if (intVal != obj.getIntVal())
	      	 return false;
	       else
	    	   return true;
	    } 
	    else
	       return false;
	}
    
    public int getIntVal()
    {
        return intVal;
    }
    
    /**
     * Hashes the decimal text of the value: 42 becomes "42", whose String hash is 52*31+50 = 1662.
     */
    public int hashCode()
    {
        int hashcode = 0;
        String value = Integer.toString(intVal);
        hashcode = value.hashCode();

        return hashcode;
    }

    public void setIntVal(int value)
    {
        intVal = value;
    }

    public String toString()
    {
        return String.valueOf(intVal);
    }

}
