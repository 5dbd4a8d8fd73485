package ralreria.comp.archivamanager;

import ralreria.comp.core.DocumentoIngresoArchiva;
import ralreria.comp.core.EstadoSolicitudArchiva;
import ralreria.comp.core.SolicitudIngresoArchiva;

/**
 * Interfaz para crear peticiones de archivo a @rchivA sobre expedientes del tramitador y obtener su estado.
 */
public interface ArchivaManager {

	/**
	 * Permite la creaci&oacute;n de una petici&oacute;n de ingreso en el Sistema de
	 * @rchivA. Esta petici&oacute;n de ingreso contendr&aacute; la solicitud de
	 * ingreso en @rchivA y sus correspondientes documentos nuevos. 
	 *  
	 * @param idSistSolicitante
	 *            String que representa el identificador del sistema solicitante de la petici&oacute;n.
	 * @param solicitudIngreso
	 *            Informaci&oacute;n espec&iacute;fica de @rchivA inform&aacute;ndose atributos tales como
	 *            la fecha de inicio de la documentaci&oacute;n a describir, fecha de fin, c&oacute;digo de aplicaci&oacute;n
	 *            de serie documental as&iacute; como el nivel de descripci&oacute;n.
	 * @param docs
	 *            Documento o documentos que componen la solicitud de creaci&oacute;n de una directiva. 
	 * @param args
	 *            Art&iacute;culo multiuso para la pasarela gen&eacute;rica. Deber&aacute; ser un objeto de tipo DocumentoIngresoArchiva
	 *            si se est&aacute; trabajando con @rchivA.
	 *            
	 * @return String con el identificador de la petici&oacute;n en Trew@.
	 * @throws ArchivaManagerException
	 *             Si ocurre alguna excepci&oacute;n durante la creaci&oacute;n de la petici&oacute;n de ingreso.
	 */
	String crearPeticionArchiva(String idSistSolicitante, SolicitudIngresoArchiva solicitudIngreso, DocumentoIngresoArchiva[] docs, Object... args) throws ArchivaManagerException;

	/**
	 * Permite la creaci&oacute;n de una petici&oacute;n de ingreso en el Sistema de
	 * @rchivA. Esta petici&oacute;n de ingreso contendr&aacute; la solicitud de
	 * ingreso en @rchivA y sus correspondientes documentos nuevos. 
	 *  
	 * @param idSistSolicitante
	 *            String que representa el identificador del sistema solicitante de la petici&oacute;n.
	 * @param solicitudIngreso
	 *            Informaci&oacute;n espec&iacute;fica de @rchivA inform&aacute;ndose atributos tales como
	 *            la fecha de inicio de la documentaci&oacute;n a describir, fecha de fin, c&oacute;digo de aplicaci&oacute;n
	 *            de serie documental as&iacute; como el nivel de descripci&oacute;n.
	 * @param docs
	 *            Documento o documentos que componen la solicitud de creaci&oacute;n de una directiva.
	 * @param unidadInstalacion
	 *            String que representa la unidad de instalaci&oacute;n.
	 * @param args
	 *            Art&iacute;culo multiuso para la pasarela gen&eacute;rica. Deber&aacute; ser un objeto de tipo DocumentoIngresoArchiva
	 *            si se est&aacute; trabajando con @rchivA.
	 *            
	 * @return String con el identificador de la petici&oacute;n en Trew@.
	 * @throws ArchivaManagerException
	 *             Si ocurre alguna excepci&oacute;n durante la creaci&oacute;n de la petici&oacute;n de ingreso.
	 */
	String crearPeticionArchiva(String idSistSolicitante, SolicitudIngresoArchiva solicitudIngreso, DocumentoIngresoArchiva[] docs, String unidadInstalacion, Object... args) throws ArchivaManagerException;

	/**
	 * Permite la obtenci&oacute;n del estado de una solicitud (petici&oacute;n de ingreso) al presente
	 * en la aplicaci&oacute;n de @rchivA conociendo su identificador @rchivA.
	 * 
	 * @param idSistSolicitante
	 *            String que representa el identificador del sistema solicitante de la petici&oacute;n.
	 * @param ref
	 *            String con el identificador de la petici&oacute;n en @rchivA.
	 * @param args
	 *            Art&iacute;culo multiuso para la pasarela gen&eacute;rica. Deber&aacute; ser un objeto de tipo DocumentoIngresoArchiva
	 *            si se est&aacute; trabajando con @rchivA.
	 *            
	 * @return EstadoSolicitudArchiva Informaci&oacute;n del estado de una
	 *         solicitud al presente en la aplicaci&oacute;n de @rchivA.
	 * @throws ArchivaManagerException
	 *             Si ocurre alguna excepci&oacute;n durante la consulta del estado de la solicitud.
	 */
	EstadoSolicitudArchiva consultarEstadoSolicitud(String idSistSolicitante, String ref, Object... args) throws ArchivaManagerException;

	/**
	 * Permite la obtenci&oacute;n del estado de una solicitud (petici&oacute;n de ingreso) al presente
	 * en la aplicaci&oacute;n de @rchivA conociendo su identificador @rchivA.
	 * 
	 * @param idSistSolicitante
	 *            String que representa el identificador del sistema solicitante de la petici&oacute;n.
	 *  @param unidadInstalacion
	 *            String que representa la unidad de instalaci&oacute;n.
	 * @param ref
	 *            String con el identificador de la petici&oacute;n en @rchivA.
	 * @param args
	 *            Art&iacute;culo multiuso para la pasarela gen&eacute;rica. Deber&aacute; ser un objeto de tipo DocumentoIngresoArchiva
	 *            si se est&aacute; trabajando con @rchivA.
	 *            
	 * @return EstadoSolicitudArchiva Informaci&oacute;n del estado de una
	 *         solicitud al presente en la aplicaci&oacute;n de @rchivA.
	 * @throws ArchivaManagerException
	 *             Si ocurre alguna excepci&oacute;n durante la consulta del estado de la solicitud.
	 */
	EstadoSolicitudArchiva consultarEstadoSolicitud(String idSistSolicitante, String unidadInstalacion, String ref, Object... args) throws ArchivaManagerException;

}
