/*
 * Sustituto local, para este proyecto, de DefaultOfficeManagerConfiguration de jodconverter 3 (que
 * ningún registro sirve). No es la biblioteca: pasa el trabajo al gestor local de org.jodconverter
 * (jodconverter-local, servido), que arranca LibreOffice sin interfaz en el puerto indicado.
 */
package org.artofsolving.jodconverter.office;

import org.jodconverter.core.office.OfficeException;
import org.jodconverter.local.office.LocalOfficeManager;

/**
 * Configuración del gestor de oficina: el puerto en el que escucha el proceso.
 */
public class DefaultOfficeManagerConfiguration {

	private int portNumber = 2002;

	/**
	 * Establece el puerto en el que escuchará el proceso de oficina.
	 * 
	 * @param portNumber puerto
	 * @return esta configuración
	 */
	public DefaultOfficeManagerConfiguration setPortNumber(int portNumber) {
		this.portNumber = portNumber;
		return this;
	}

	/**
	 * Construye el gestor con esta configuración.
	 * 
	 * @return el gestor, sin arrancar
	 */
	public OfficeManager buildOfficeManager() {
		// startFailFast: start() espera a que el proceso acepte conexiones, como en jodconverter 3.
		final LocalOfficeManager gestor = LocalOfficeManager.builder().portNumbers(portNumber).startFailFast(true).build();
		// start() and stop() fail with IllegalStateException here; jodconverter 3 throws its own
		// OfficeException.
		return new OfficeManager() {
			public void start() {
				try {
					gestor.start();
				} catch (OfficeException e) {
					throw new IllegalStateException(e.getMessage(), e);
				}
			}

			public void stop() {
				try {
					gestor.stop();
				} catch (OfficeException e) {
					throw new IllegalStateException(e.getMessage(), e);
				}
			}
		};
	}
}
