/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.util;

import java.util.List;

/**
 * Carpeta del índice de un expediente ENI con sus documentos indizados.
 */
public class CarpetaIndice {

	String identificadorCarpeta;
	List<DocumentoIndice> documentosIndice;

	public void setIdentificadorCarpeta(String identificadorCarpeta) {
		this.identificadorCarpeta = identificadorCarpeta;
	}

	public void setDocumentosIndice(List<DocumentoIndice> documentosIndice) {
		this.documentosIndice = documentosIndice;
	}
}
