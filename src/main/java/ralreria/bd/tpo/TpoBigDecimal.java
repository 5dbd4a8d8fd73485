/*
 * Mutable wrapper around a nullable BigDecimal that gives it value equality, hashing, ordering and
 * printing. equals and hashCode both defer to the wrapped value, so two wrappers match exactly
 * when their values do, including when both are null. compareTo instead orders by numeric value.
 */
package ralreria.bd.tpo;

import java.io.Serializable;
import java.math.BigDecimal;

public class TpoBigDecimal implements Serializable, Cloneable, Comparable
{
	
	private static final long serialVersionUID = -2919495827472376114L;
	private BigDecimal bigDecVal;
	
	
    public TpoBigDecimal()
    {
        bigDecVal = null;
    }
    
    public TpoBigDecimal(BigDecimal val)
    {
        bigDecVal = val;
    }
    
    
	/**
	 * Object.clone makes a shallow copy, so the copy shares the same BigDecimal reference; the
	 * catch branch prints a message and returns null.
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
	 * Requires a TpoBigDecimal argument and non-null values on both sides; numeric order ignores
	 * scale, so 2.0 and 2.00 compare as 0.
	 */
	public int compareTo(Object obj)
	{
		TpoBigDecimal aux = (TpoBigDecimal) obj;
	    return bigDecVal.compareTo(aux.getBigDecVal());
	}

	/**
	 * Unlike compareTo, this uses BigDecimal.equals, which also compares scale, so 2.0 and 2.00
	 * are not equal here.
	 */
	public boolean equals(Object x)
    {
        TpoBigDecimal obj = null;
        if (x instanceof TpoBigDecimal)
        {
            obj = (TpoBigDecimal)x;
            if (bigDecVal == null)
            {
            	if (obj.getBigDecVal() != null)
            		return false;
            } 
            else
            if (!bigDecVal.equals(obj.getBigDecVal()))
            	return false;
            return true;
        } 
        else
       	    return false;
    }
	
    public BigDecimal getBigDecVal()
    {
        return bigDecVal;
    }

    /**
     * With a null value the hash is 0, so equal null-valued wrappers
     * hash alike.
     */
    public int hashCode()
    {
        if (bigDecVal != null)
             return bigDecVal.hashCode();
        return 0;
    }

    public void setBigDecVal(BigDecimal value)
    {
        bigDecVal = value;
    }

    /**
     * A null value prints as the text null rather than throwing.
     */
    public String toString()
    {
        if (bigDecVal == null)
        	return "null";
        return bigDecVal.toString();
    }

}
