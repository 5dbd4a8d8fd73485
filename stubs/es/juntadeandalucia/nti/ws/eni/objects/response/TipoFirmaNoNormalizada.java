/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.ws.eni.objects.response;

import java.io.Serializable;

/**
 * Tipo de una firma que no sigue los formatos normalizados ENI, tal como lo nombra el servicio
 * (bean con constructor vacío, para que JAXB pueda leerlo y escribirlo dentro de TrEniDoc).
 */
public class TipoFirmaNoNormalizada implements Serializable {

	private static final long serialVersionUID = 1L;

	private String valor;

	public String getValor() {
		return valor;
	}

	/**
	 * @param valor nombre del tipo de firma
	 */
	public void setValor(String valor) {
		this.valor = valor;
	}

	@Override
	public String toString() {
		return valor;
	}
}
