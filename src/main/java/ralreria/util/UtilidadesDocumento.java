package ralreria.util;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.comp.core.RegistroCompulsa;

public class UtilidadesDocumento {
	private Log log = LogFactory.getFactory().getInstance(getClass().getName());
	
	/**
	 * Método que se encarga de llamar al componente que genera la cabecera
	 * en el documento compulsado
	 * @param docFirmado documento al que hay que generar la cabecera
	 * @param registro contiene la información sobre el usuario que realiza la compulsa
	 * @param urlVerFirma url de verificación de la firma
	 * @return byte[] del documento con la cabecera 
	 */
	public byte[] obtenerDocumento(InputStream docFirmado, RegistroCompulsa registro, String urlVerFirma, TrOrganismo orgPadre) throws Exception {
		// Collects the signer and the organisation data into a Cabecera and passes it on to build
		// the stamped copy of the signed document.
		byte[] datos = null;
		try {			
			Cabecera datosCabecera = new Cabecera();
			datos = IOUtils.toByteArray(docFirmado);
			
			// Nombre del firmante y su cargo
			String[] aux = registro.getNombreFirmante().split("-");
			String nombreFirmante = aux[0];
			String cargo = aux[1];
			
			// Datos a incluir en la cabecera
			datosCabecera.setFicheroEntrada(datos);
			datosCabecera.setTransaccion(String.valueOf(registro.getHashDocumento()));
			datosCabecera.setFirmante(nombreFirmante);
			datosCabecera.setLugar(registro.getLugarRegistro());
			datosCabecera.setCargo(cargo);
			datosCabecera.setCentro(registro.getUnidadOrganizativaFirmante());
			datosCabecera.setConsejeria(orgPadre.getDESCRIPCION());
			
			// The issue date is the moment of this call, formatted in the JVM's default time zone.
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			Date date = new Date();
			String fecha = dateFormat.format(date);
			datosCabecera.setFecha(fecha);
			
			//Añadimos identificador eni si existe
			if(registro.getCsv()!=null && !registro.getCsv().equals("")) {
				datosCabecera.setId_eni(registro.getCsv());
			}else {
				datosCabecera.setId_eni(registro.getHashDocumento());
			}
			
			
			// Obtenemos los datos con la cabecera generada
			datos = UtilidadesCabecera.obtenerDocumentoPieFirma(datosCabecera, urlVerFirma);				
		} catch(Exception e) {
			log.error("Error generarando cajetín de compulsa de documento: " + e);
			throw e;
		}		
		
		return datos;
	}
}
