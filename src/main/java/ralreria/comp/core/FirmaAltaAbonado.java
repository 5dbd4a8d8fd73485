/*
 * Holds a signature as Base64 text plus a form reference and a transaction ID. Each constructor
 * fills either the signature or the two identifiers, and the setters overwrite any field.
 */
package ralreria.comp.core;

import org.bouncycastle.util.encoders.Base64;

public class FirmaAltaAbonado 
{	
	private String firmaServicio		= null;
	private String formReference 		= null;
	private String transactionID 		= null;
	
	public FirmaAltaAbonado(){}
	
	public FirmaAltaAbonado(byte[] firma)
	{
		// A null array leaves firmaServicio null; otherwise the bytes become Base64 text, e.g.
		// three bytes give four characters.
		if(firma!=null)
	    	firmaServicio = new String(Base64.encode(firma));
	}
	
	
	public FirmaAltaAbonado(String formReference, String transactionID)
	{
		this.formReference = formReference;
		this.transactionID = transactionID;
	}
	
	public String getFirmaServicio()
	{
		return firmaServicio;
	}	
	
	public String getFormReference()
	{
		return formReference;
	}
	
	public String getTransactionID()
	{
		return transactionID;
	}
	
	/**
	 * Takes the text as is, with no Base64 encoding, unlike the byte-array constructor.
	 */
	public void setFirmaServicio(String firma )
	{
		firmaServicio = firma;
	}
	
	public void setFormReference(String formReference)
	{
		this.formReference = formReference;
	}
	
	public void setTransactionID(String transactionID)
	{
		this.transactionID = transactionID;
	}
	
}
