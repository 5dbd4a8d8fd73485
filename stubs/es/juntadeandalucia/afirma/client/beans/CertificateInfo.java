/*
 * Sustituto local, solo para este proyecto, de los clientes de @firma de la Junta de Andalucía, que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.afirma.client.beans;

import java.io.Serializable;

/**
 * Un campo de los datos de un certificado: identificador (p. ej. NIFResponsable, subject,
 * numeroSerie) y valor.
 */
public class CertificateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String fieldIdentity;

	private final String fieldValue;

	/**
	 * @param fieldIdentity identificador del campo
	 * @param fieldValue valor del campo
	 */
	public CertificateInfo(String fieldIdentity, String fieldValue) {
		this.fieldIdentity = fieldIdentity;
		this.fieldValue = fieldValue;
	}

	/** @return identificador del campo */
	public String getFieldIdentity() {
		return fieldIdentity;
	}

	/** @return valor del campo */
	public String getFieldValue() {
		return fieldValue;
	}

	@Override
	public String toString() {
		return fieldIdentity + "=" + fieldValue;
	}
}
