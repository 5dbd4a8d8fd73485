/*
 * Gathers one notification's subject, body, attachments, recipients and descriptive metadata. The
 * constructor creates empty attachment and recipient lists, and the add methods grow them one
 * entry at a time: attachments silently drop null, while a recipient must carry an id or the add
 * throws. Readers get attachments as a fresh array but recipients as the live collection. Every
 * other value is a plain field set and read through its accessors.
 */
package ralreria.comp.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import ralreria.bd.tpo.TpoPK;
import ralreria.comp.notificamanager.NotificaManagerException;

public class Notificacion 
{
	private String asunto = null;	
	private String cuerpo = null;
	/**
	 * Raw Vector that only addAdjunto writes to, and it adds only Adjunto objects, so the
	 * Adjunto[] cast in getAdjuntos does not hit a ClassCastException.
	 */
	private Vector adjuntos = null;
	private Collection<Abonado> destinatarios = null;	
	private String idNotificacion = null;
	
	private boolean circular = false;
	private boolean hasEncryptedPDF = false;
	
	
	private String codigoExpediente;
	private String codigoRpaSia;
	
	private byte[] docNotificacion;
	
	private String enidocVersionNti;
	private String enidocIdentificador;
	private String enidocOrgano;
	private String enidocFechaCaptura;
	private String eniDocTipoDocumental;
	private String eniDocOrigenCiuAdmin;
	private String eniDocValorEstElab;
	
	private TpoPK idEnvio = null;
	
	/**
	 * circular is the only value chosen at construction; asunto, cuerpo, the id and the metadata
	 * stay null until their setters run.
	 */
	public Notificacion(boolean circular)
	{
		this.adjuntos 			= new Vector();
		this.destinatarios 		= new ArrayList();
		this.circular 			= circular;
		this.idEnvio			= null;
	}
	
	public void addAdjunto(Adjunto adj)
	{
		if (adj != null)
			adjuntos.addElement(adj);
	}
	/**
	 * Rejects a null destinatario, or one whose getIdAbonado() is null, with
	 * NotificaManagerException and leaves the list unchanged. Duplicates are not detected, so
	 * adding the same one twice lists it twice.
	 */
	public void addDestinatario(Abonado destinatario) throws NotificaManagerException
	{
		if(destinatario!=null && destinatario.getIdAbonado()!=null)
			destinatarios.add(destinatario);
		else
			throw new NotificaManagerException("El destinatario no puede ser null y tiene que identificarse a través de su certificado");
	}
	public void setIdEnvio(TpoPK idEnvio)
	{
		this.idEnvio = idEnvio;
	}
	
	/**
	 * toArray fills a new array sized to the current count, so later adds do not change an array
	 * already returned, though its Adjunto objects are the same instances held here.
	 */
	public Adjunto[] getAdjuntos()
	{
		Adjunto adj[] = (Adjunto[]) adjuntos.toArray(new Adjunto[adjuntos.size()]);
		return adj;
	}
	
	/**
	 * Returns the internal list itself, so a caller's add or remove changes this notification
	 * directly and skips the id check in addDestinatario.
	 */
	public Collection<Abonado> getDestinatarios()
	{
		Collection<Abonado> dest = destinatarios;
		return dest;
	}
	
	public TpoPK getIdEnvio()
	{
		return this.idEnvio;
	}
	
	public boolean isCircular()
	{
		return circular;
	}
	
	public int numAdjuntos()
	{
		return adjuntos.size();
	}
	
	public void setAsunto(String asunto)
	{
		this.asunto = asunto;
	}
	
	public void setCircular(boolean circular)
	{
		this.circular = circular;
	}
	
	public void setCuerpo(String cuerpo)
	{
		this.cuerpo = cuerpo;
	}
	
	public String getAsunto()
	{ 
		return asunto; 
	}

	public String getCuerpo()
	{ 
		return cuerpo; 
	}
	
	public boolean tienePDFCifrado()
	{
		return hasEncryptedPDF;
	}
	public String getId() 
	{
		return idNotificacion;
	}
	
	public void setId(String id) 
	{
		this.idNotificacion = id;
	}
	
	public String getCodigoExpediente()
	{
		return codigoExpediente;
	}
	
	public void setCodigoExpediente(String codigoExpediente)
	{
		this.codigoExpediente = codigoExpediente;
	}
	
	public String getCodigoRpaSia()
	{
		return codigoRpaSia;
	}
	
	public void setCodigoRpaSia(String codigoRpaSia)
	{
		this.codigoRpaSia = codigoRpaSia;
	}
	
	public byte[] getDocNotificacion()
	{
		return docNotificacion;
	}
	
	public void setDocNotificacion(byte[] objeto)
	{
		this.docNotificacion = objeto;
	}

	public String getEnidocVersionNti()
	{
		return enidocVersionNti;
	}
	
	public void setEnidocVersionNti(String objeto)
	{
		this.enidocVersionNti = objeto;
	}
	
	public String getEnidocIdentificador()
	{
		return enidocIdentificador;
	}

	public void setEnidocIdentificador(String objeto)
	{
		this.enidocIdentificador = objeto;
	}
	
	public String getEnidocOrgano()
	{
		return enidocOrgano;
	}
	
	public void setEnidocOrgano(String objeto)
	{
		this.enidocOrgano = objeto;
	}
	
	public String getEnidocFechaCaptura()
	{
		return enidocFechaCaptura;
	}
	
	public void setEnidocFechaCaptura(String objeto)
	{
		this.enidocFechaCaptura = objeto;
	}
	
	public String getEniDocTipoDocumental()
	{
		return eniDocTipoDocumental;
	}
	
	public void setEniDocTipoDocumental(String objeto)
	{
		this.eniDocTipoDocumental = objeto;
	}
	
	public String getEniDocOrigenCiuAdmin()
	{
		return eniDocOrigenCiuAdmin;
	}
	
	public void setEniDocOrigenCiuAdmin(String objeto)
	{
		this.eniDocOrigenCiuAdmin = objeto;
	}
	
	public String getEniDocValorEstElab()
	{
		return eniDocValorEstElab;
	}
	
	public void setEniDocValorEstElab(String objeto)
	{
		this.eniDocValorEstElab = objeto;
	}
}
