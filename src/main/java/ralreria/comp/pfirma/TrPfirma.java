package ralreria.comp.pfirma;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Map;

import pfirmaV2.util.EntregaWS;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub;
import pfirmaV2.ws.query.pfirma.cice.juntadeandalucia.QueryServiceSoapBindingStub;

import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.exception.TrException;

/**
 * Componente de envío de documentos a firma en Port@firmas: alta y envío de peticiones de firma por
 * referencia, consulta de sus entregas y observaciones, descarga de las firmas (PKCS#7) y consulta
 * de usuarios, estados y tipos de documento.
 * <p>
 * Las instancias se obtienen con <code>TrPfirmaFactory</code>, que las inicializa con
 * {@link #inicializarTrPfirma(TrAPIUI, String)} a partir del componente configurado en la
 * Herramienta de Administración.
 */
public interface TrPfirma {

	/** Implementación por defecto del componente. */
	public static final String DEFAULT_IMPL = "ralreria.comp.pfirma.TrPfirmaImpl";

	/**
	 * Inicializa las propiedades y establece la conexión del componente PORT@FIRMAS: lee la fila del
	 * componente (dirección y clave), sus datos (PROTOCOLO, PUERTO, RUTA, DESCARGA_PKCS7, ALGORITMO)
	 * y la constante APLICACION_PFIRMA del sistema establecido.
	 * 
	 * @param apiUI TrAPIUI asociado al componente PORT@FIRMAS
	 * @param comp nombre del componente de PORT@FIRMAS configurado en la Herramienta de Administración
	 * @throws TrException si falta la configuración o no se puede crear el cliente
	 */
	void inicializarTrPfirma(TrAPIUI apiUI, String comp) throws TrException;

	/**
	 * Crea y almacena una petición de firma por referencia.
	 * 
	 * @param application identificador de la aplicación
	 * @param docList documentos referenciados
	 * @param reference referencia de la petición
	 * @param remitterList remitentes de la petición
	 * @param signLineList líneas de firma y firmantes
	 * @param signType tipo de firma (CASCADA o PARALELA)
	 * @param subject título de la petición
	 * @param text mensaje de la petición
	 * @param actionList acciones asociadas a estados
	 * @param fechaInicio fecha de inicio de la petición, o null
	 * @param fechaCaducidad fecha de caducidad de la petición, o null
	 * @return el hash de la petición
	 * @throws TrException si la petición no se puede dar de alta
	 */
	String crearPeticionReferencia(String application, ModifyServiceSoapBindingStub.DocumentReferenceList docList, String reference,
			ModifyServiceSoapBindingStub.RemitterList remitterList, ModifyServiceSoapBindingStub.SignLineList signLineList,
			String signType, String subject, String text, ModifyServiceSoapBindingStub.ActionList actionList, Calendar fechaInicio,
			Calendar fechaCaducidad) throws TrException;

	/**
	 * Envía la petición de firma creada por referencia.
	 * 
	 * @param requestHash hash de la petición
	 * @param idDocCsv CSV de cada documento y su identificador
	 * @return identificador de cada documento y su hash en Port@firmas
	 * @throws TrException si la petición no se puede enviar
	 */
	Map<BigDecimal, String> enviarPeticion(String requestHash, Map<String, BigDecimal> idDocCsv) throws TrException;

	/**
	 * Elimina una petición de firma.
	 * 
	 * @param hashPeticion hash de la petición
	 * @return true si se ha eliminado
	 * @throws TrException si no se puede eliminar (por ejemplo, porque ya está firmada)
	 */
	boolean eliminarPeticion(String hashPeticion) throws TrException;

	/**
	 * Devuelve las entregas (firmas, vistos buenos y devoluciones) de una petición, una por cada
	 * documento de firma y entrega.
	 * 
	 * @param petHash hash de la petición
	 * @return las entregas, o null si no hay ninguna
	 * @throws TrException si falla la consulta
	 */
	EntregaWS[] consultarEntregasPeticion(String petHash) throws TrException;

	/**
	 * Devuelve las observaciones de la última devolución de una petición.
	 * 
	 * @param petHash hash de la petición
	 * @return el texto de la devolución, o null si no la hay
	 * @throws TrException si falla la consulta
	 */
	String consultarObservacionesEntrega(String petHash) throws TrException;

	/**
	 * Obtiene el PKCS#7 de un documento firmado, según el modo de descarga configurado.
	 * 
	 * @param docHash hash del documento
	 * @return el PKCS#7, o null si el modo de descarga no lo pide (o es OPTIONAL y falla)
	 * @throws TrException si falla la descarga en modo TRUE
	 */
	byte[] descargarPKCS7(String docHash) throws TrException;

	/**
	 * Devuelve un usuario de Port@firmas dado su DNI.
	 * 
	 * @param dni DNI del usuario
	 * @return el usuario, o null si no existe
	 * @throws TrException si falla la consulta
	 */
	QueryServiceSoapBindingStub.User consultarUsuario(String dni) throws TrException;

	/**
	 * Indica si existe un usuario en Port@firmas dado su DNI.
	 * 
	 * @param dni DNI del usuario
	 * @return true si el usuario existe
	 * @throws Exception si falla la consulta
	 */
	boolean existeUsuario(String dni) throws Exception;

	/**
	 * @return los identificadores de los estados de Port@firmas
	 * @throws TrException si falla la consulta o no hay estados
	 */
	String[] valoresEstados() throws TrException;

	/**
	 * @return los identificadores de los tipos de documento de Port@firmas
	 * @throws TrException si falla la consulta
	 */
	String[] valoresTiposDocumento() throws TrException;

	/**
	 * @return el identificador de la aplicación en Port@firmas
	 */
	String getIdAplicacion();

	/**
	 * @param idAplicacion identificador de la aplicación en Port@firmas
	 */
	void setIdAplicacion(String idAplicacion);

	/**
	 * @return el algoritmo de hash de los documentos enviados
	 */
	String getAlgoritmoHash();

	/**
	 * @param algoritmoHash algoritmo de hash de los documentos enviados
	 */
	void setAlgoritmoHash(String algoritmoHash);

	/**
	 * @return el modo de descarga del PKCS#7 (TRUE, OPTIONAL u otro valor para no descargar)
	 */
	String getDescargaPKCS7();

	/**
	 * @param descargaPKCS7 modo de descarga del PKCS#7
	 */
	void setDescargaPKCS7(String descargaPKCS7);
}
