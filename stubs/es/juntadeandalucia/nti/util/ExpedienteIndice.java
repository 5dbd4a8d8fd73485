/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.util;

import java.util.Date;
import java.util.List;

/**
 * Subexpediente indizado dentro del índice de un expediente ENI.
 */
public class ExpedienteIndice {

	Date fechaIndice;
	List<CarpetaIndice> carpetasIndice;

	public void setFechaIndice(Date fechaIndice) {
		this.fechaIndice = fechaIndice;
	}

	public void setCarpetasIndice(List<CarpetaIndice> carpetasIndice) {
		this.carpetasIndice = carpetasIndice;
	}
}
