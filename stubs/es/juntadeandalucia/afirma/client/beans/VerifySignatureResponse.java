/*
 * Sustituto local, solo para este proyecto, de los clientes de @firma de la Junta de Andalucía, que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.afirma.client.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Respuesta de la verificación de una firma: resultado global y un informe por firmante.
 */
public class VerifySignatureResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String signatureFormat;

	private final String resultMessage;

	private final List<IndividualSignatureReport> individualSignatureReportlist;

	/**
	 * @param signatureFormat formato reconocido (CMS, CAdES, XMLDSig, XAdES)
	 * @param resultMessage texto del resultado global
	 * @param individualSignatureReportlist un informe por firmante, en el orden de la firma
	 */
	public VerifySignatureResponse(String signatureFormat, String resultMessage, List<IndividualSignatureReport> individualSignatureReportlist) {
		this.signatureFormat = signatureFormat;
		this.resultMessage = resultMessage;
		this.individualSignatureReportlist = new ArrayList<IndividualSignatureReport>(individualSignatureReportlist);
	}

	/** @return true si hay al menos un firmante y todos son válidos */
	public boolean isValid() {
		if (individualSignatureReportlist.isEmpty()) {
			return false;
		}
		for (IndividualSignatureReport r : individualSignatureReportlist) {
			if (!r.isValid()) {
				return false;
			}
		}
		return true;
	}

	/** @return formato reconocido de la firma */
	public String getSignatureFormat() {
		return signatureFormat;
	}

	/** @return texto del resultado global, con una línea por firmante */
	public String getResultMessage() {
		return resultMessage;
	}

	/** @return los informes de los firmantes */
	public List<IndividualSignatureReport> getIndividualSignatureReportlist() {
		return Collections.unmodifiableList(individualSignatureReportlist);
	}
}
