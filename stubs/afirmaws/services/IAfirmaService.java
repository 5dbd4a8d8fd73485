/*
 * Sustituto local, solo para este proyecto, del cliente de servicios web de @firma (afirmaws), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package afirmaws.services;

import java.util.Properties;

/**
 * Servicios de @firma que usa el proyecto: custodia de documentos, firma en servidor y
 * validación de firmas. La implementación local ({@link afirmaws.services.impl.AfirmaServiceImp})
 * trabaja en este proceso y solo admite direcciones de servicio de bucle local, file: o ninguna.
 */
public interface IAfirmaService {

	/**
	 * Custodia un documento.
	 * 
	 * @param documentoBase64 contenido del documento en Base64
	 * @param nombreDocumento nombre o título del documento
	 * @param tipoMime tipo MIME del documento
	 * @param urlServicio dirección del servicio
	 * @param idAplicacion identificador de la aplicación en @firma
	 * @param configuracion otros datos de configuración
	 * @return identificador del documento custodiado
	 * @throws AfirmaServiceException si faltan datos, la dirección no es local o no se puede guardar
	 */
	String almacenarDocumento(String documentoBase64, String nombreDocumento, String tipoMime, String urlServicio,
			String idAplicacion, Properties configuracion) throws AfirmaServiceException;

	/**
	 * Firma en el servidor un documento custodiado con el certificado de un firmante de la aplicación.
	 * 
	 * @param idDocumento identificador devuelto por {@link #almacenarDocumento}
	 * @param urlServicio dirección del servicio
	 * @param idAplicacion identificador de la aplicación en @firma
	 * @param firmante alias del certificado de firma en servidor
	 * @param algoritmoHash algoritmo de resumen (SHA1, SHA256, SHA384, SHA512)
	 * @param formatoFirma formato (XAdES-BES o XAdES-T)
	 * @param configuracion otros datos de configuración
	 * @return la firma XML
	 * @throws AfirmaServiceException si faltan datos, el documento no existe o no se puede firmar
	 */
	String firmarServidor(String idDocumento, String urlServicio, String idAplicacion, String firmante, String algoritmoHash,
			String formatoFirma, Properties configuracion) throws AfirmaServiceException;

	/**
	 * Valida una firma. Termina sin error solo si la firma es válida para todos sus firmantes.
	 * 
	 * @param urlServicio dirección del servicio
	 * @param idAplicacion identificador de la aplicación en @firma
	 * @param firma firma (XML, o CMS en Base64)
	 * @param formatoFirma formato exigido (XAdES-BES, XAdES-T, CAdES-BES, CAdES-T, CMS...), o null para no exigir ninguno
	 * @param idDocumento documento custodiado firmado, para firmas separadas, o null
	 * @param documentoBase64 documento firmado en Base64, para firmas separadas, o null
	 * @param hashDocumentoBase64 resumen en Base64 del documento firmado, para firmas CMS separadas, o null
	 * @param configuracion otros datos de configuración
	 * @return el resultado, con una línea por firmante
	 * @throws AfirmaServiceException si la firma no es válida o no se puede validar
	 */
	String validarFirma(String urlServicio, String idAplicacion, String firma, String formatoFirma, String idDocumento,
			String documentoBase64, String hashDocumentoBase64, Properties configuracion) throws AfirmaServiceException;
}
