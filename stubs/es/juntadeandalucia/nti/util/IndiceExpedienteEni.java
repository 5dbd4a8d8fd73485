/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.util;

import java.util.Date;
import java.util.List;

/**
 * Índice de un expediente ENI: carpetas con documentos, subexpedientes y firmas del índice.
 */
public class IndiceExpedienteEni {

	String id;
	Date fechaIndice;
	List<CarpetaIndice> carpetasIndice;
	List<ExpedienteIndice> expedientesIndice;
	List<FirmaEni> firmas;

	/**
	 * @param id valor del atributo Id del nodo índice
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setFechaIndice(Date fechaIndice) {
		this.fechaIndice = fechaIndice;
	}

	public void setCarpetasIndice(List<CarpetaIndice> carpetasIndice) {
		this.carpetasIndice = carpetasIndice;
	}

	public void setExpedientesIndice(List<ExpedienteIndice> expedientesIndice) {
		this.expedientesIndice = expedientesIndice;
	}

	public void setFirmas(List<FirmaEni> firmas) {
		this.firmas = firmas;
	}
}
