/*
 * Turns the field list returned by an authentication check into a CertificateDataV5 map of
 * certificate data. The public method only logs and hands the list to the private mapper. The
 * mapper walks the list and copies a value only when its identifier matches one of seventeen fixed
 * keys, and it drops every other field. A null list, or any exception raised during the walk,
 * reaches the caller as a TrException.
 */
package ralreria.comp.afirma.util.certificate;

import es.juntadeandalucia.afirma.authentication.beans.CertificateInfo;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ralreria.exception.TrException;

public class AuthenticationUtils {

	/**
	 * Shared by both static methods, which log their entry and exit at debug level.
	 */
	static Logger log = LogManager.getLogger(AuthenticationUtils.class);
	
	/**
	 * M\u00e9todo que recupera el certificado digital asociado al proceso de autenticaci\u00f3n de S\@ad.
	 * 
	 * @param certificateData
	 *            Datos correspondientes al certificado digital asociado al proceso de autenticaci\u00f3n de S\@ad.
	 * @return Devuelve el certificado digital asociado al proceso de autenticaci\u00f3n de S\@ad.
	 * throws TrException
	 */
	
	public static CertificateDataV5 getCertificateFromAuthenticationCertificateInfo(List<CertificateInfo> certificateData) throws TrException {
		
		log.debug("AuthenticationUtils - Se entra en el método getCertificateFromAuthenticationCertificateInfo");
		
		CertificateDataV5 result = null;
		
		// Cargar el certificado desde el resultado obtenido de la validación de la autenticación
		log.debug("AuthenticationUtils - getCertificateFromAuthenticationCertificateInfo - Se realiza la llamada al método mapAuthenticationCertificateData");
		// No null check happens here, because the mapper throws TrException on a null list. The
		// returned map is therefore never null.
		result = mapAuthenticationCertificateData(certificateData);
		log.debug("AuthenticationUtils - getCertificateFromAuthenticationCertificateInfo - Se han obtenido los datos del certificado");

		log.debug("AuthenticationUtils - Se sale del método getCertificateFromAuthenticationCertificateInfo");
		return result;
	}
	
	
	 /**
     * M\u00e9todo priovado que mapea los datos del certificado recibido.
     * 
     * @param certificateData
     *            Datos correspondientes al certificado digital recibido en la respuesta de la verificaci\u00f3n.
     * @return Devuelve el Map con los datos del certificado.
     * throws TrException
     */
	
	private static CertificateDataV5 mapAuthenticationCertificateData(List<CertificateInfo> certificateData) throws TrException {
		
		log.debug("AuthenticationUtils - Se entra en el método mapAuthenticationCertificateData");
		CertificateDataV5 result = null;
        
        try {
            // This exception is thrown inside the try, so the catch below passes it to a new
            // TrException rather than letting it out unchanged.
            if (certificateData == null) {
                throw new TrException("No se han recibido datos del certificado.");
            }
            
            // An empty list gives an empty map, not null.
            result = new CertificateDataV5();
            
            // A null element makes getFieldIdentity throw NullPointerException, which the catch
            // turns into TrException.
            for (CertificateInfo certinf  : certificateData) {
                
                // Matching uses equals, so it is case-sensitive. "nombreResponsable" matches
                // NOMBRE, but "NombreResponsable" is skipped. If an identifier repeats, the later
                // value overwrites the earlier one, and a null value is stored as null.
                String clave = certinf.getFieldIdentity();
                String value = certinf.getFieldValue();
                

                // Each branch stores the value under the same constant it tested, so the map key
                // is always the incoming identifier. An identifier outside these seventeen falls
                // through every branch and is ignored.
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
                }

            }
            
        } catch (Exception e) {
            // Every failure, including the null-list case, leaves the method as TrException built
            // from the caught exception.
            throw new TrException(e);
        }
        
        log.debug("AuthenticationUtils - Se sale del método mapAuthenticationCertificateData");

        return result;
    }

}
