package ralreria.comp.notificamanager;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ralreria.bd.trapi.trapiui.tpo.TrNotificacionRemesa;
import ralreria.comp.core.Abonado;
import ralreria.comp.core.FirmaAltaAbonado;
import ralreria.comp.core.Remesa;

/**
 * Notification component contract; every operation has an overload with an extra implClass
 * argument that names the implementation to use for that call.
 */
public interface NotificaManager {
    
    /**
     * Comprueba el estado de una remesa enviada previamente.
     * 
     * @param remesa
     *            Remesa a comprobar.
     * @param params
     *            Par&aacute;metros adicionales.
     * 
     * @return Informaci&oacute;n del estado de la remesa.
     * @throws NotificaManagerException
     *             Se ha producido alg&uacute;n error en la operaci&oacute;n.
     */
    List<TrNotificacionRemesa> checkRemesa(Remesa remesa, Object... params) throws NotificaManagerException;

    /**
     * Comprueba el estado de una remesa enviada previamente.
     * 
     * @param remesa
     *            Remesa a comprobar.
     * @param implClass
     *            Clase de la implementación del Componente.
     * @param params
     *            Par&aacute;metros adicionales.
     * 
     * @return Informaci&oacute;n del estado de la remesa.
     * @throws NotificaManagerException
     *             Se ha producido alg&uacute;n error en la operaci&oacute;n.
     */
    List<TrNotificacionRemesa> checkRemesa(Remesa remesa, String implClass, Object... params) throws NotificaManagerException;

    /**
     * Envía una remesa con los diferentes documentos a notificar.
     * 
     * @param remesa
     *            Objeto Remesa con todos los datos de la remesa y sus notificaciones.
     * @param params
     *            Par&aacute;metros adicionales.
     * @see ralreria.comp.core.Remesa
     * 
     * @return El identificador asignado por el Componente a la remesa.
     * @throws NotificaManagerException
     *             Se ha producido alg&uacute;n error en la operaci&oacute;n.
     */
    int enviarRemesa(Remesa remesa, Object... params) throws NotificaManagerException;
    
    /**
     * Envía una remesa con los diferentes documentos a notificar.
     * 
     * @param remesa
     *            Objeto Remesa con todos los datos de la remesa y sus notificaciones.
     * @param implClass
     *            Clase de la implementación del Componente.
     * @param params
     *            Par&aacute;metros adicionales.
     * @see ralreria.comp.core.Remesa
     * 
     * @return El identificador asignado por el Componente a la remesa.
     * @throws NotificaManagerException
     *             Se ha producido alg&uacute;n error en la operaci&oacute;n.
     */
    int enviarRemesa(Remesa remesa, String implClass, Object... params) throws NotificaManagerException;

    /**
     * Obtiene el estado actual de una serie de abonados para un servicio
     * determinado
     * 
     * @param abonados
     *            Abonados a los que consultar el estado
     * @param idServicio
     *            Servicio para el que se consulta el estado.
     * @param params
     *            Par&aacute;metros adicionales.
     * 
     * @return El estado de cada abonado
     * @throws NotificaManagerException
     *             Se ha producido alg&uacute;n error en la operaci&oacute;n.
     */
    int[] obtenerEstadoAbonadosServicio(String[] abonados, String idServicio, Object... params) throws NotificaManagerException;

    /**
     * Obtiene el estado actual de una serie de abonados para un servicio
     * determinado
     * 
     * @param abonados
     *            Abonados a los que consultar el estado
     * @param idServicio
     *            Servicio para el que se consulta el estado.
     * @param implClass
     *            Clase de la implementación del Componente.
     * @param params
     *            Par&aacute;metros adicionales.
     * 
     * @return El estado de cada abonado
     * @throws NotificaManagerException
     *             Se ha producido alg&uacute;n error en la operaci&oacute;n.
     */
    int[] obtenerEstadoAbonadosServicio(String[] abonados, String idServicio, String implClass, Object... params) throws NotificaManagerException;

    /**
     * Consulta una serie de abonados para un servicio que ya están inscritos
     * 
     * @param fecha
     *            Fecha a partir de la cual se buscan los inscritos
     * @param idServicio
     *            Servicio para el que se consulta la inscripción.
     * @param params
     *            Par&aacute;metros adicionales.
     * 
     * @return Los abonados inscritos, por identificador
     * @throws NotificaManagerException
     *             Se ha producido alg&uacute;n error en la operaci&oacute;n.
     */
    Map<String, Abonado> obtenerAbonadosServicio(Date fecha, String idServicio, Object... params) throws NotificaManagerException;

    /**
     * Consulta una serie de abonados para un servicio que ya están inscritos
     * 
     * @param fecha
     *            Fecha a partir de la cual se buscan los inscritos
     * @param idServicio
     *            Servicio para el que se consulta la inscripción.
     * @param implClass
     *            Clase de la implementación del Componente.
     * @param params
     *            Par&aacute;metros adicionales.
     * 
     * @return Los abonados inscritos, por identificador
     * @throws NotificaManagerException
     *             Se ha producido alg&uacute;n error en la operaci&oacute;n.
     */
    Map<String, Abonado> obtenerAbonadosServicio(Date fecha, String idServicio, String implClass, Object... params) throws NotificaManagerException;

    /**
     * Realiza el alta del abonado como destinatario del servicio.
     * 
     * @param abonado
     *            Abonado a dar de alta.
     * @param firma
     *            Firma del abonado solicitando el alta.
     * @param idServicio
     *            Identificador del servicio al que se solicita el alta
     * @param params
     *            Par&aacute;metros adicionales.
     * @see Abonado
     * 
     * @throws NotificaManagerException
     *             En caso de que se hubiera producido alg&uacute;n error en la
     *             operaci&oacute;n.
     */
    void solicitarAltaAbonado(Abonado abonado, FirmaAltaAbonado firma, String idServicio, Object... params)
            throws NotificaManagerException;

    /**
     * Realiza el alta del abonado como destinatario del servicio.
     * 
     * @param abonado
     *            Abonado a dar de alta.
     * @param firma
     *            Firma del abonado solicitando el alta.
     * @param idServicio
     *            Identificador del servicio al que se solicita el alta
     * @param implClass
     *            Clase de la implementación del Componente.
     * @param params
     *            Par&aacute;metros adicionales.
     * @see Abonado
     * 
     * @throws NotificaManagerException
     *             En caso de que se hubiera producido alg&uacute;n error en la
     *             operaci&oacute;n.
     */
    void solicitarAltaAbonado(Abonado abonado, FirmaAltaAbonado firma, String idServicio, String implClass, Object... params)
            throws NotificaManagerException;
    
    
    
}
