package ralreria.comp.afirma.util.certificate;

import es.juntadeandalucia.afirma.client.beans.CertificateInfo;
import es.juntadeandalucia.afirma.client.beans.IndividualSignatureReport;
import es.juntadeandalucia.afirma.client.beans.VerifySignatureResponse;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ralreria.exception.TrException;

public class SignUtils {

	static Logger log = LogManager.getLogger(SignUtils.class);
	

	/**
	 * Método que recupera el certificado digital asociado al proceso de firma. En caso de que haya más de un firmante, se recoge el certificado del primer firmante.
	 * 
	 * @param vsr
	 *            Respuesta de verificación del proceso de firma.
	 * @return Devuelve el certificado digital asociado al proceso de firma.
	 *          throws TrException
	 */
		public static CertificateDataV5 getCertificateFromVerifySignatureResponse(VerifySignatureResponse vsr) throws TrException {
		
			log.debug("SignUtils - Se entra en el método getCertificateFromVerifySignatureResponse");
			
			CertificateDataV5 datosCertificado = null;
			
			try {
				// Only the first signer is read. A null or empty first report leaves the result
				// null, even if later signers carry data.
				if (vsr != null && !CollectionUtils.isEmpty(vsr.getIndividualSignatureReportlist())) {
					List<IndividualSignatureReport> listaFirmantes = vsr.getIndividualSignatureReportlist();
					//Recogemos el certificado del primer firmante(se supone que la firma tendrá un solo firmante. En caso de que haya más firmantes, debería mandarse a un método que recorra 
					//la listaFirmantes y devuelva el certificado del firmante considerado)
					IndividualSignatureReport isr = listaFirmantes.get(0);
					if (isr != null && !CollectionUtils.isEmpty(isr.getCertificateInfoList())) {
						
						log.debug("SignUtils - getCertificateFromVerifySignatureResponse - Se realiza la llamada al método mapCertificateData");
						datosCertificado = mapCertificateData(isr.getCertificateInfoList());
						log.debug("SignUtils - getCertificateFromVerifySignatureResponse - Se han obtenido los datos del certificado");
					}
				}
				
				// A missing response, an empty report list, or an empty first signer all end here
				// as the same "no certificate" TrException.
				if(datosCertificado == null){
					String msg = "SignUtils - getCertificateFromVerifySignatureResponse - No se ha podido recuperar ningún certificado digital asociado a la firma.";
					throw new TrException("SignUtils - getCertificateFromVerifySignatureResponse - No se ha podido recuperar ningún certificado digital asociado a la firma.");
				}
				
			} catch (Exception e) {
				// A TrException passes through unchanged, so the "no certificate" message is not
				// hidden under the generic wrapper. Any other exception, such as a failed mapping,
				// is wrapped with the generic message.
				if(e instanceof TrException){
					throw (TrException)e;
				}
				String msg = "SignUtils - getCertificateFromVerifySignatureResponse - Ha ocurrido un error al obtener los datos del certificado digital recibidos en la respuesta de verificación de la firma.";				
				throw new TrException(msg,e);
			}
			
			log.debug("SignUtils - Se sale del método getCertificateFromVerifySignatureResponse");
			return datosCertificado;
		}
		
		/**
		 * Método que recupera el certificado digital asociado al proceso de firma. En caso de que haya más de un firmante, se recoge el firmante con el NIF especificado.
		 * 
		 * @param vsr
		 *            Respuesta de verificación del proceso de firma.
		 * @param nif
		 * 			  Nif del firmante que se quiere recuperar del listado de firmas           
		 *      
		 * @return Devuelve el certificado digital asociado al proceso de firma.
		 *          throws TrException
		 */
			public static CertificateDataV5 getCertificateFromVerifySignatureResponse(VerifySignatureResponse vsr, String nif) throws TrException {
			
				log.debug("SignUtils - Se entra en el método getCertificateFromVerifySignatureResponse");
				
				CertificateDataV5 datosCertificado = null;
				
				try {
					if (vsr != null && !CollectionUtils.isEmpty(vsr.getIndividualSignatureReportlist())) {
						List<IndividualSignatureReport> listaFirmantes = vsr.getIndividualSignatureReportlist();
						IndividualSignatureReport isr = null;
						// With a NIF given, each non-empty signer is mapped and tested in list
						// order, and the first match wins. If a certificate has a non-blank
						// NIF_CIF, it is compared only against that field, so a matching
						// NIF_RESPONSABLE on the same certificate is not considered. Otherwise
						// NIF_RESPONSABLE is used. The comparison ignores case. A missing field
						// yields false rather than an error, because nif is the receiver.
						if(!StringUtils.isBlank(nif)){
							//Buscamos el certificado del firmante para el NIF especificado
							for (IndividualSignatureReport firma : listaFirmantes) {
								if (firma != null && !CollectionUtils.isEmpty(firma.getCertificateInfoList())) {
									datosCertificado = mapCertificateData(firma.getCertificateInfoList());
									
									//Si el certificado es de una PJ, buscamos por el campo NIF-CIF
									if (StringUtils.isNotBlank(datosCertificado.get(CertificateDataV5.NIF_CIF))) {
										if(nif.equalsIgnoreCase(datosCertificado.get(CertificateDataV5.NIF_CIF))){
											break;
										}else{
											//Si el nif no coincide seguimos con el siguiente
											datosCertificado  = null;
										}
									}else{
										//Si no es un certecado de PJ, buscamos por el campo nifResponsable
										if(nif.equalsIgnoreCase(datosCertificado.get(CertificateDataV5.NIF_RESPONSABLE))){
											break;
										}else{
											//Si el nif no coincide seguimos con el siguiente
											datosCertificado  = null;
										}
									}
								}
							}
							
						}else{
							//Si no se recibe NIF, recogemos el certificado del primer firmante(se supone que la firma tendrá un solo firmante)
							isr = listaFirmantes.get(0);
							if (isr != null && !CollectionUtils.isEmpty(isr.getCertificateInfoList())) {
								datosCertificado = mapCertificateData(isr.getCertificateInfoList());
							}
						}
					}
					
					// This is reached with null when no signer matched the NIF, or when every
					// signer was null or empty.
					if(datosCertificado == null){
						String msg = "SignUtils - getCertificateFromVerifySignatureResponse - No se ha podido recuperar ningún certificado digital asociado a la firma.";
						throw new TrException("SignUtils - getCertificateFromVerifySignatureResponse - No se ha podido recuperar ningún certificado digital asociado a la firma.");
					}
					
				} catch (Exception e) {
					if(e instanceof TrException){
						throw (TrException)e;
					}
					String msg = "SignUtils - getCertificateFromVerifySignatureResponse - Ha ocurrido un error al obtener los datos del certificado digital recibidos en la respuesta de verificación de la firma.";				
					throw new TrException(msg,e);
				}
				
				log.debug("SignUtils - Se sale del método getCertificateFromVerifySignatureResponse");
				return datosCertificado;
			}

		/**
		 * Método que devuelve el nombre del Firmante, independientemente de la forma en que lo devuelva el componente Afirma.
		 * 
		 * @param certificado
		 *            Datos del certificado digital asociado al proceso de firma.
		 * @return Devuelve el nombre del firmante.
		 */
		public static String getSignerName(CertificateDataV5 certificado) {
			
			log.debug("SignUtils - Se entra en el método getSignerName");
			String nombreFirmante = "";
			if (certificado.get(CertificateDataV5.NOMBRE_Y_APELLIDOS_RESPONSABLE) != null) {
				nombreFirmante = certificado.get(CertificateDataV5.NOMBRE_Y_APELLIDOS_RESPONSABLE);
			} else {
				String nombre = certificado.get(CertificateDataV5.NOMBRE) != null ? certificado.get(CertificateDataV5.NOMBRE) : "";
				String primerApellido = certificado.get(CertificateDataV5.PRIMER_APELL_RESPONSABLE) != null ? certificado.get(CertificateDataV5.PRIMER_APELL_RESPONSABLE) : "";
				String segundoApellido = certificado.get(CertificateDataV5.SEGUNDO_APELL_RESPONSABLE) != null ? certificado.get(CertificateDataV5.SEGUNDO_APELL_RESPONSABLE) : "";
				// Only the outer ends are trimmed, so a missing middle part leaves a double space.
				// For example, name "A", no first surname and second surname "C" give "A  C". If
				// every part is missing, the result is "".
				nombreFirmante = (nombre + " " + primerApellido + " " + segundoApellido).trim();
			}
			log.debug("SignUtils - Se ha obtenido el nombre del certificado del firmante: " + nombreFirmante);
			log.debug("SignUtils - Se sale del método getSignerName");
			return nombreFirmante;
		}

	 /**
	 * Método priovado que mapea los datos del certificado recibido.
	 * 
	 * @param certificateData
	 *            Datos correspondientes al certificado digital recibido en la respuesta de la verificación.
	 * @return Devuelve el Map con los datos del certificado.
	 * 			throws TrException
	 */
		private static CertificateDataV5 mapCertificateData(List<CertificateInfo> certificateData) throws TrException {
		
		log.debug("SignUtils - Se entra en el método mapCertificateData");
			CertificateDataV5 result = null;
	        
	        try {
	            if (certificateData == null) {
	                throw new TrException("No se han recibido datos del certificado.");
	            }
	            
	            result = new CertificateDataV5();
	            
	            for (CertificateInfo certinf  : certificateData) {
	                 
	                String clave = certinf.getFieldIdentity();
	                String value = certinf.getFieldValue();

	                if (CertificateDataV5.NIF_RESPONSABLE.equals(clave)) {
	                    result.put(CertificateDataV5.NIF_RESPONSABLE, value);

	                } else if (CertificateDataV5.NOMBRE.equals(clave)) {
	                    result.put(CertificateDataV5.NOMBRE, value);

	                } else if (CertificateDataV5.PRIMER_APELL_RESPONSABLE.equals(clave)) {
	                    result.put(CertificateDataV5.PRIMER_APELL_RESPONSABLE, value);

	                } else if (CertificateDataV5.SEGUNDO_APELL_RESPONSABLE.equals(clave)) {
	                    result.put(CertificateDataV5.SEGUNDO_APELL_RESPONSABLE, value);

	                } else if (CertificateDataV5.EMAIL.equals(clave)) {
	                    result.put(CertificateDataV5.EMAIL, value);

	                } else if (CertificateDataV5.TIPO_CERTIFICADO.equals(clave)) {
	                    result.put(CertificateDataV5.TIPO_CERTIFICADO, value);

	                } else if (CertificateDataV5.CIF_ENTIDAD.equals(clave)) {
	                    result.put(CertificateDataV5.CIF_ENTIDAD, value);

	                } else if (CertificateDataV5.NOMBRE_ENTIDAD.equals(clave)) {
	                    result.put(CertificateDataV5.NOMBRE_ENTIDAD, value);

	                } else if (CertificateDataV5.NUMERO_SERIE.equals(clave)) {
	                    result.put(CertificateDataV5.NUMERO_SERIE, value);

	                } else if (CertificateDataV5.ANAGRAMA.equals(clave)) {
	                    result.put(CertificateDataV5.ANAGRAMA, value);

	                } else if (CertificateDataV5.NOMBRE_Y_APELLIDOS_RESPONSABLE.equals(clave)) {
	                    result.put(CertificateDataV5.NOMBRE_Y_APELLIDOS_RESPONSABLE, value);

	                } else if (CertificateDataV5.VERSION_POLITICA.equals(clave)) {
	                    result.put(CertificateDataV5.VERSION_POLITICA, value);

	                } else if (CertificateDataV5.RAZON_SOCIAL.equals(clave)) {
	                    result.put(CertificateDataV5.RAZON_SOCIAL, value);

	                } else if (CertificateDataV5.ID_POLITICA.equals(clave)) {
	                    result.put(CertificateDataV5.ID_POLITICA, value);

	            	} else if (CertificateDataV5.NIF_CIF.equals(clave)) {
	                    result.put(CertificateDataV5.NIF_CIF, value);

	                } else if (CertificateDataV5.NIF_ENTIDAD_SUSCRIPTORA.equals(clave)) {
	                    result.put(CertificateDataV5.NIF_ENTIDAD_SUSCRIPTORA, value);

	                } else if (CertificateDataV5.CLASIFICACION.equals(clave)) {
	                    result.put(CertificateDataV5.CLASIFICACION, value);
	                    
	                } else if (CertificateDataV5.SUBJECT.equals(clave)) {
	                    result.put(CertificateDataV5.SUBJECT, value);
	                    
	                } else if (CertificateDataV5.DENOMINACION_SISTEMA_COMPONENTE.equals(clave)) {
	                    result.put(CertificateDataV5.DENOMINACION_SISTEMA_COMPONENTE, value);

	                }

	            }
	           
	        } catch (Exception e) {
	            throw new TrException(e);
	        }
	        
	        log.debug("SignUtils - Se sale del método mapCertificateData");
	        return result;
	    }

}
