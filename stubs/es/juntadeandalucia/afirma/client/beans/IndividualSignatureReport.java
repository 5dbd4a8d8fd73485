/*
 * Sustituto local, solo para este proyecto, de los clientes de @firma de la Junta de Andalucía, que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.afirma.client.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Informe de la verificación de un firmante: resultado, motivos y datos de su certificado.
 */
public class IndividualSignatureReport implements Serializable {

	private static final long serialVersionUID = 1L;

	private final boolean valid;

	private final String resultMessage;

	private final Date signingTime;

	private final Date timeStamp;

	private final List<CertificateInfo> certificateInfoList;

	/**
	 * @param valid si la firma de este firmante es válida
	 * @param resultMessage texto del resultado (motivos si no es válida)
	 * @param signingTime fecha de firma declarada, o null
	 * @param timeStamp fecha del sello de tiempo válido, o null
	 * @param certificateInfoList datos del certificado del firmante (vacía si no se encontró)
	 */
	public IndividualSignatureReport(boolean valid, String resultMessage, Date signingTime, Date timeStamp,
			List<CertificateInfo> certificateInfoList) {
		this.valid = valid;
		this.resultMessage = resultMessage;
		this.signingTime = signingTime;
		this.timeStamp = timeStamp;
		this.certificateInfoList = new ArrayList<CertificateInfo>(certificateInfoList);
	}

	/** @return si la firma de este firmante es válida */
	public boolean isValid() {
		return valid;
	}

	/** @return texto del resultado */
	public String getResultMessage() {
		return resultMessage;
	}

	/** @return fecha de firma declarada, o null */
	public Date getSigningTime() {
		return signingTime;
	}

	/** @return fecha del sello de tiempo válido, o null */
	public Date getTimeStamp() {
		return timeStamp;
	}

	/** @return datos del certificado del firmante */
	public List<CertificateInfo> getCertificateInfoList() {
		return Collections.unmodifiableList(certificateInfoList);
	}
}
