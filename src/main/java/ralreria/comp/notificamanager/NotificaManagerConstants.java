package ralreria.comp.notificamanager;

import java.util.UUID;

/**
 * Constantes del gestor de notificaciones: los mensajes de error de NotificaManagerFacade y
 * TrNotificaManagerDAO, y el identificador de cada notificación nueva.
 */
public final class NotificaManagerConstants {

	/** No hay servicio de notificación configurado. */
	public static final String MESG_SERVICIO_NULO = "No se ha configurado el servicio de notificación";
	/** El servicio de notificación no respondió. */
	public static final String MESG_SERVICIO = "Error al acceder al servicio de notificación";
	/** Faltan argumentos obligatorios. */
	public static final String MESG_FALTAN_ARGUMENTOS = "Faltan argumentos obligatorios para notificar";
	/** Los argumentos no son correctos. */
	public static final String MESG_ARGUMENTOS_ERRONEOS = "Los argumentos para notificar no son correctos";
	/** El documento no tiene envío. */
	public static final String MESG_DOCUMENTO_SIN_ENVIO = "El documento no tiene ningún envío de notificación";
	/** Los abonados no están suscritos al servicio. */
	public static final String MESG_ERROR_ABONADOS_NO_SUSCRITOS = "Los abonados no están suscritos al servicio de notificación";
	/** El abonado se ha dado de baja del servicio. */
	public static final String MESG_ERROR_ABONADOS_BAJA = "El abonado se ha dado de baja del servicio de notificación";
	/** No hay documentos ni destinatarios. */
	public static final String MESG_LISTAS_VACIAS = "No se han indicado documentos ni destinatarios";
	/** No hay documentos. */
	public static final String MESG_LISTADOC_VACIA = "No se han indicado documentos para notificar";
	/** No hay destinatarios. */
	public static final String MESG_LISTADES_VACIA = "No se han indicado destinatarios de la notificación";
	/** Falta el interesado del documento. */
	public static final String MESG_INTEDOC_NULO = "No se ha indicado el interesado del documento";
	/** Falta el objeto que se notifica. */
	public static final String MESG_OBJETO_NULO = "No se ha indicado el objeto de la notificación";

	/**
	 * Genera el identificador único de una notificación nueva.
	 * 
	 * @return identificador de la notificación
	 */
	public static String fuCHASH() {
		// A random UUID with its hyphens removed and its letters upper-cased, giving 32 hex
		// characters. For example, "123e4567-e89b-12d3-a456-426614174000" becomes
		// "123E4567E89B12D3A456426614174000". Each call gives a new value that depends on no
		// input.
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

	/**
	 * Private: the class holds only static members and is never instantiated.
	 */
	private NotificaManagerConstants() {
	}
}
