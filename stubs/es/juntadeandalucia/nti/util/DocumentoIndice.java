/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.util;

import java.util.Date;

/**
 * Documento indizado en el índice de un expediente ENI.
 */
public class DocumentoIndice {

	String identificadorDocumento;
	String valorHuella;
	String funcionResumen;
	Date fechaIncorporacionExpediente;

	public void setIdentificadorDocumento(String identificadorDocumento) {
		this.identificadorDocumento = identificadorDocumento;
	}

	public void setValorHuella(String valorHuella) {
		this.valorHuella = valorHuella;
	}

	public void setFuncionResumen(String funcionResumen) {
		this.funcionResumen = funcionResumen;
	}

	public void setFechaIncorporacionExpediente(Date fechaIncorporacionExpediente) {
		this.fechaIncorporacionExpediente = fechaIncorporacionExpediente;
	}
}
