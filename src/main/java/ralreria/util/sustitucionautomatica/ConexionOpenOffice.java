package ralreria.util.sustitucionautomatica;

import java.net.ServerSocket;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.artofsolving.jodconverter.office.DefaultOfficeManagerConfiguration;
import org.artofsolving.jodconverter.office.OfficeManager;

import ralreria.exception.TrException;

public class ConexionOpenOffice {
	
	private int port;

	private OfficeManager officeManager;

	// Objeto Logger para generar logs
	private Logger logger = LogManager.getLogger(ConexionOpenOffice.class);
	
	/**
	 * Expects establecerConexionOpenOffice to have run first; any failure while stopping is logged
	 * with its cause and rethrown as TrException.
	 */
	public synchronized void cerrarConexionOpenOffice() throws TrException
	{
		
		try{
			officeManager.stop();
		}
		catch(Exception e){
			logger.error("No se ha podido parar el servicio OpenOffice" , e);
			throw new TrException("No se ha podido parar el servicio OpenOffice");
		}	

		
		
	}
	
	public synchronized void establecerConexionOpenOffice() throws TrException
	{
		try {
		
			// Se obtiene un puerto libre abriendo y cerrando un socket en el puerto 0
			ServerSocket sSocket = new ServerSocket(0);		
			// Port 0 makes the OS pick a free port; the socket is closed so the office process can
			// bind that port itself.
			int puerto = sSocket.getLocalPort();	
			sSocket.close();	
			
			officeManager = new DefaultOfficeManagerConfiguration()
			.setPortNumber(puerto)
			.buildOfficeManager();
			officeManager.start();
			
			// The port is recorded only after start() returns, so a failed start leaves the
			// previous value in place.
			this.port = puerto;
		}
		catch(Exception e){
			logger.error("No se ha podido obtener un puerto libre para arrancar el servicio OpenOffice" , e);
			throw new TrException("No se ha podido obtener un puerto libre para arrancar el servicio OpenOffice");
		}
		
		
	} 

	/**
	 * @return Returns the officeManager.
	 */
	public OfficeManager getOfficeManager() {
		return officeManager;
	}

	/**
	 * @return Returns the port.
	 */
	public int getPort() {
		return port;
	}

	/**
	 * @param officeManager The officeManager to set.
	 */
	public void setOfficeManager(OfficeManager officeManager) {
		this.officeManager = officeManager;
	}

	/**
	 * @param port The port to set.
	 */
	public void setPort(int port) {
		this.port = port;
	}
}
