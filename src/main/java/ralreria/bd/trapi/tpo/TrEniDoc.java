/*
 * Holds the fields of an ENI document, along with a response code and message, in a form JAXB can
 * read from and write to an eniDoc XML element. Each field has a setter marked @XmlElement, so
 * unmarshalling fills the object through those setters, and the matching getters return the same
 * values. convertToEniDoc then copies every field one to one onto a new EniDoc, so the object is
 * filled first and converted after. No field is checked or given a default beyond Java's own.
 */
package ralreria.bd.trapi.tpo;

import es.juntadeandalucia.nti.ws.eni.objects.response.EniDoc;
import es.juntadeandalucia.nti.ws.eni.objects.response.TipoFirmaNoNormalizada;

import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Documento ENI serializable mediante JAXB, convertible a EniDoc.
 */
@XmlRootElement(name="eniDoc")
public class  TrEniDoc{
	
	/**
	 * With no constructor, a new instance starts with every boolean false and every reference
	 * null, and convertToEniDoc passes those values on if nothing was set.
	 */
	private boolean archivado;
	private String campoAdicional; 
	private String codigoRespuesta;
	private boolean depositoSeguro;
	private boolean descargarFirmayDocumentoENI;
	/**
	 * Raw bytes of the document; JAXB writes a byte array as base64 text by default, and the
	 * setter and getter keep the same array reference rather than a copy.
	 */
	private byte[] documentoENI;
	private String generadorFirma; 
	private String identificadorDocumentoSustituto; 
	private byte[] informeFirma;
	/**
	 * JAXB maps a java.util.Date to an xsd:dateTime value by default.
	 */
	private Date marcaTiempo;
	private String mensajeRespuesta; 
	private Properties metadatosComplementarios; 
	private boolean selloTiempoRequerido; 
	private String textoAdicional; 
	private String textoLibre;
	private TipoFirmaNoNormalizada tipoFirmaNoNormalizada;
	private boolean validacionCertificadosFirma;
    
   
    /**
	 * @return the archivado
	 */
	public boolean isArchivado() {
		return archivado;
	}

	/**
	 * @return the campoAdicional
	 */
	public String getCampoAdicional() {
		return campoAdicional;
	}

	/**
	 * @return the codigoRespuesta
	 */
	public String getCodigoRespuesta() {
		return codigoRespuesta;
	}

	/**
	 * @return the depositoSeguro
	 */
	public boolean getDepositoSeguro() {
		// Uses the get prefix instead of is; JavaBeans allows either for a boolean, so this still
		// pairs with setDepositoSeguro as the depositoSeguro property.
		return depositoSeguro;
	}

	/**
	 * Read together with setDescargarFirmayDocumentoENI as the single property
	 * descargarFirmayDocumentoENI.
	 */
	public boolean isDescargarFirmayDocumentoENI() {
		return descargarFirmayDocumentoENI;
	}

	/**
	 * @return the documentoENI
	 */
	public byte[] getDocumentoENI() {
		// Returns the stored array itself, so a caller that changes its bytes also changes this
		// object's document.
		return documentoENI;
	}

	/**
	 * @return the generadorFirma
	 */
	public String getGeneradorFirma() {
		return generadorFirma;
	}

	/**
	 * @return the identificadorDocumentoSustituto
	 */
	public String getIdentificadorDocumentoSustituto() {
		return identificadorDocumentoSustituto;
	}

	/**
	 * @return the informeFirma
	 */
	public byte[] getInformeFirma() {
		return informeFirma;
	}

	/**
	 * @return the marcaTiempo
	 */
	public Date getMarcaTiempo() {
		return marcaTiempo;
	}

	/**
	 * @return the mensajeRespuesta
	 */
	public String getMensajeRespuesta() {
		return mensajeRespuesta;
	}

	/**
	 * @return the metadatosComplementarios
	 */
	public Properties getMetadatosComplementarios() {
		// Returns the stored Properties object itself, so entries added or removed by the caller
		// show up here.
		return metadatosComplementarios;
	}

	/**
	 * @return the selloTiempoRequerido
	 */
	public boolean isSelloTiempoRequerido() {
		return selloTiempoRequerido;
	}

	/**
	 * @return the textoAdicional
	 */
	public String getTextoAdicional() {
		return textoAdicional;
	}

	/**
	 * @return the textoLibre
	 */
	public String getTextoLibre() {
		return textoLibre;
	}

	/**
	 * @return the tipoFirmaNoNormalizada
	 */
	public TipoFirmaNoNormalizada getTipoFirmaNoNormalizada() {
		return tipoFirmaNoNormalizada;
	}

	/**
	 * @return the validacionCertificadosFirma
	 */
	public boolean isValidacionCertificadosFirma() {
		return validacionCertificadosFirma;
	}
	
	/**
     * @param archivado the archivado to set
     */
    @XmlElement
    public void setArchivado(boolean archivado) {
        this.archivado = archivado;
    }
    
    /**
     * @param campoAdicional the campoAdicional to set
     */
    @XmlElement
    public void setCampoAdicional(String campoAdicional) {
        this.campoAdicional = campoAdicional;
    }
	
    /**
     * @param codigoRespuesta the codigoRespuesta to set
     */
    @XmlElement
    public void setCodigoRespuesta(String codigoRespuesta) {
        this.codigoRespuesta = codigoRespuesta;
    }
	
    /**
     * @param depositoSeguro the depositoSeguro to set
     */
    @XmlElement
    public void setDepositoSeguro(boolean depositoSeguro) {
        this.depositoSeguro = depositoSeguro;
    }

    /**
     * With no name given, the XML element takes the property name, so it is read from an element
     * called descargarFirmayDocumentoENI.
     */
    @XmlElement
    public void setDescargarFirmayDocumentoENI(boolean descargarFirmayDocumentoENI) {
        this.descargarFirmayDocumentoENI = descargarFirmayDocumentoENI;
    }
	
	 /**
     * @param documentoENI the documentoENI to set
     */
    @XmlElement
    public void setDocumentoENI(byte[] documentoENI) {
    	// Stores the caller's array without copying; null is accepted and kept as is.
    	this.documentoENI=documentoENI;
    }
	
    /**
     * @param generadorFirma the generadorFirma to set
     */
    @XmlElement
    public void setGeneradorFirma(String generadorFirma) {
        this.generadorFirma = generadorFirma;
    }
	
    /**
     * @param identificadorDocumentoSustituto the identificadorDocumentoSustituto to set
     */
    @XmlElement
    public void setIdentificadorDocumentoSustituto(
    		String identificadorDocumentoSustituto) {
        this.identificadorDocumentoSustituto = identificadorDocumentoSustituto;
    }
	
    /**
     * @param informeFirma the informeFirma to set
     */
    @XmlElement
    public void setInformeFirma(byte[] informeFirma) {
    	this.informeFirma=informeFirma;
    }
	
    /**
     * @param marcaTiempo the marcaTiempo to set
     */
    @XmlElement
    public void setMarcaTiempo(Date marcaTiempo) {
        this.marcaTiempo = marcaTiempo;
    }
	
    /**
     * @param mensajeRespuesta the mensajeRespuesta to set
     */
    @XmlElement
    public void setMensajeRespuesta(String mensajeRespuesta) {
        this.mensajeRespuesta = mensajeRespuesta;
    }
	
    /**
     * @param metadatosComplementarios the metadatosComplementarios to set
     */
    @XmlElement
    public void setMetadatosComplementarios(
    		Properties metadatosComplementarios) {
        this.metadatosComplementarios = metadatosComplementarios;
    }
	
    /**
     * @param selloTiempoRequerido the selloTiempoRequerido to set
     */
    @XmlElement
    public void setSelloTiempoRequerido(boolean selloTiempoRequerido) {
        this.selloTiempoRequerido = selloTiempoRequerido;
    }
	
    /**
     * @param textoAdicional the textoAdicional to set
     */
    @XmlElement
    public void setTextoAdicional(String textoAdicional) {
        this.textoAdicional = textoAdicional;
    }
	
    /**
     * @param textoLibre the textoLibre to set
     */
    @XmlElement
    public void setTextoLibre(String textoLibre) {
        this.textoLibre = textoLibre;
    }
	
    /**
     * @param tipoFirmaNoNormalizada the tipoFirmaNoNormalizada to set
     */
    @XmlElement
    public void setTipoFirmaNoNormalizada(
    		TipoFirmaNoNormalizada tipoFirmaNoNormalizada) {
        this.tipoFirmaNoNormalizada = tipoFirmaNoNormalizada;
    }
	
    /**
     * @param validacionCertificadosFirma the validacionCertificadosFirma to set
     */
    @XmlElement
    public void setValidacionCertificadosFirma(boolean validacionCertificadosFirma) {
        this.validacionCertificadosFirma = validacionCertificadosFirma;
    }
	
	@Override
	public String toString() {
		// Arrays.toString lists every byte of documentoENI and informeFirma, so the text grows
		// with the document size; a null array prints as "null".
		return "TrEniDoc [archivado=" + archivado
				+ ", campoAdicional=" + campoAdicional
				+ ", codigoRespuesta=" + codigoRespuesta
				+ ", depositoSeguro=" + depositoSeguro 
				+ ", descargarFirmayDocumentoENI=" + descargarFirmayDocumentoENI  
				+ ", documentoENI=" + Arrays.toString(documentoENI)
				+ ", generadorFirma=" + generadorFirma
				+ ", identificadorDocumentoSustituto=" + identificadorDocumentoSustituto
				+ ", informeFirma=" + Arrays.toString(informeFirma) 
				+ ", marcaTiempo=" + marcaTiempo
				+ ", mensajeRespuesta=" + mensajeRespuesta 
				+ ", metadatosComplementarios=" + metadatosComplementarios 
				+ ", selloTiempoRequerido=" + selloTiempoRequerido 
				+ ", textoAdicional=" + textoAdicional 
				+ ", textoLibre=" + textoLibre   
				+ ", tipoFirmaNoNormalizada=" + tipoFirmaNoNormalizada  
				+ ", validacionCertificadosFirma=" + validacionCertificadosFirma  + "]";
	}

/**
 * Builds a new EniDoc on each call and sets all seventeen of its fields from this object's current
 * values; nothing is checked, so unset fields go over as null or false.
 */
public EniDoc convertToEniDoc() {
	
	EniDoc result = new EniDoc();
	
	result.setArchivado(archivado);
    result.setCampoAdicional(campoAdicional);
    result.setCodigoRespuesta(codigoRespuesta);
    result.setDepositoSeguro(depositoSeguro);
    // EniDoc's setter writes documentoENI with a lower-case d here, so a search that matches case
    // on the field name will miss this call.
    result.setDescargarFirmaydocumentoENI(descargarFirmayDocumentoENI);
    // The byte arrays, the Date and the Properties are passed as the same references this object
    // holds.
    result.setDocumentoENI(documentoENI);
    result.setGeneradorFirma(generadorFirma);
    result.setIdentificadorDocumentoSustituto(identificadorDocumentoSustituto);
    result.setInformeFirma(informeFirma);
    result.setMarcaTiempo(marcaTiempo);
    result.setMensajeRespuesta(mensajeRespuesta);
    result.setMetadatosComplementarios(metadatosComplementarios);
    result.setSelloTiempoRequerido(selloTiempoRequerido);
    result.setTextoAdicional(textoAdicional);
    result.setTextoLibre(textoLibre);
    result.setTipoFirmaNoNormalizada(tipoFirmaNoNormalizada);
    result.setValidacionCertificadosFirma(validacionCertificadosFirma);
	
	return result;
}


}
