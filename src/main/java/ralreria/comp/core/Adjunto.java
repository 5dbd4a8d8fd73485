/*
 * Holds one attachment's raw bytes and a DARCHIVO text field that starts empty rather than null.
 * Each accessor stores or returns the given reference directly, with no copy or check.
 */
package ralreria.comp.core;

public class Adjunto
{
    private String  DARCHIVO = "" ;
    
    private byte[] BARCHIVO = null;

    
    public byte[] getBARCHIVO() 									
    { 
	    return(this.BARCHIVO);
    };
   
    public String getDARCHIVO() 									
    { 
	    return(this.DARCHIVO);
    };
    
    public void setBARCHIVO(byte[] p_BARCHIVO) 					
    { 
	    this.BARCHIVO = p_BARCHIVO; 
    };
   
    public void setDARCHIVO(String p_DARCHIVO) 					
    { 
	    this.DARCHIVO = p_DARCHIVO; 
    };
    
}
