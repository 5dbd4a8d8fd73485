/*
 * Mutable wrapper for a key held as a nullable BigDecimal, with equality, hashing, ordering and
 * printing. A key can be built from a BigDecimal, a long or numeric text, and the long and text
 * forms are converted when the object is constructed. equals is scale-sensitive while compareTo is
 * not.
 */
package ralreria.bd.tpo;

import java.io.Serializable;
import java.math.BigDecimal;

public class TpoPK implements Serializable, Cloneable, Comparable
{

	private static final long serialVersionUID = -1004657658571566668L;
	private BigDecimal pkVal;
    
	
    public TpoPK()
    {
        pkVal = null;
    }

    public TpoPK(BigDecimal val)
    {
        pkVal = val;
    }
    
    /**
     * new BigDecimal(long) gives scale 0, so TpoPK(5) holds 5 with no fractional digits.
     */
    public TpoPK(long val)
    {
        pkVal = new BigDecimal(val);
    }
    
    /**
     * Text is parsed as a BigDecimal, so non-numeric text throws NumberFormatException; "5.0"
     * keeps scale 1 and is not equal to TpoPK(5), although compareTo gives 0.
     */
    public TpoPK(String val)
    {
        pkVal = new BigDecimal(val);
    }
    
    
    /**
     * Shallow copy that shares the BigDecimal reference; the catch branch prints a message and
     * returns null.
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
	 * Requires a TpoPK argument and non-null keys on both sides; compares numerically, ignoring
	 * scale.
	 */
	public int compareTo(Object obj)
	{
		TpoPK aux = (TpoPK) obj;
	    return pkVal.compareTo(aux.getPkVal());
	}

	/**
	 * Null-safe; BigDecimal.equals includes scale, so keys 5 and 5.0 differ here.
	 */
	public boolean equals(Object x)
    {
        TpoPK obj = null;
        if (x instanceof TpoPK)
        {
            obj = (TpoPK)x;
            if (pkVal == null)
            {
            	if (obj.getPkVal() != null)
            		return false;
            } 
            else
            if (!pkVal.equals(obj.getPkVal()))
            	return false;
            return true;
        } 
        else
       	   return false;
    }
    
    public BigDecimal getPkVal()
    {
        return pkVal;
    }

    /**
     * A null key hashes to zero, so all empty keys collide in hash maps.
     */
    public int hashCode()
    {
        if (pkVal != null)
             return pkVal.hashCode();
        return 0;
    }

    public void setPkVal(BigDecimal value)
    {
        pkVal = value;
    }

    /**
     * An empty key prints as null.
     */
    public String toString()
    {
        if (pkVal == null)
        	return "null";
        return pkVal.toString();
    }

}
