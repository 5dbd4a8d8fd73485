/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.w3c.dom.Element;

import es.juntadeandalucia.nti.impl.ConversorException;
import es.juntadeandalucia.nti.xsd.types.TipoFirma;

/**
 * Firma de un documento o índice ENI: un CSV, una firma binaria o una firma XML (ds:Signature).
 */
public class FirmaEni {

	TipoFirma tipoFirma;
	byte[] firmaBase64;
	CSVEni csv;
	Element signature;

	public TipoFirma getTipoFirma() {
		return tipoFirma;
	}

	public void setTipoFirma(TipoFirma tipoFirma) {
		this.tipoFirma = tipoFirma;
	}

	/**
	 * @return bytes de la firma binaria (en el XML van en Base64)
	 */
	public byte[] getFirmaBase64() {
		return firmaBase64;
	}

	/**
	 * @param firmaBase64 bytes de la firma binaria (en el XML van en Base64)
	 */
	public void setFirmaBase64(byte[] firmaBase64) {
		this.firmaBase64 = firmaBase64;
	}

	/**
	 * @return el CSV de la firma, o null si no es de tipo CSV
	 */
	public CSVEni getCSV() {
		return csv;
	}

	/**
	 * @return el elemento ds:Signature leído del XML, o null si la firma no es XML
	 */
	public Element getSignature() {
		return signature;
	}

	/**
	 * Serializa la firma XML (ds:Signature) y la devuelve en Base64.
	 * 
	 * @return Base64 de los bytes UTF-8 del elemento ds:Signature
	 * @throws ConversorException si la firma no es XML o no se puede serializar
	 */
	public String getSignatureBytesBase64() throws ConversorException {
		if (signature == null) {
			throw new ConversorException("La firma no contiene un elemento ds:Signature");
		}
		String xml = ConversorXmlEni.aTexto(signature, false);
		return Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
	}
}
