/*
 * Sustituto local, para este proyecto, de la interfaz OfficeManager de jodconverter 3 (que ningún
 * registro sirve): un gestor de un proceso de oficina que se arranca y se para. No es la biblioteca.
 */
package org.artofsolving.jodconverter.office;

/**
 * Gestor de un proceso de oficina (LibreOffice) sin interfaz gráfica.
 */
public interface OfficeManager {

	/** Arranca el proceso de oficina y espera a que acepte conexiones. */
	void start();

	/** Para el proceso de oficina. */
	void stop();
}
