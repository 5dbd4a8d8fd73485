package ralreria.comp.archivamanager;

import java.io.Serializable;

/**
 * Constantes de pasarela de archivo de expedientes para su uso.
 */
public class ArchivaManagerConstants implements Serializable {
	
	/**
	 * These values are compile-time constants, so Java copies them into every class that uses
	 * them; changing one means recompiling those classes as well. The facade builds configuration
	 * keys from them. For example, PREFIJO_ARCHIVA_MANAGER plus ".impl" gives
	 * "archivaManager.impl", whose default value is "archivaws". "archivaManager.impl.archivaws"
	 * then names CLASE_IMPLEMENTACION_DEFECTO. Rows whose attribute is IMPL or CLASS are read
	 * separately and never copied as plain attributes. UNIDAD_INSTAL_DEFECTO "1",
	 * NIVEL_COMPUESTO_DEFECTO "16" and NIVEL_SIMPLE_DEFECTO "17" apply only when the matching
	 * component row is blank or absent. The EST_* constants hold the literal state texts, and
	 * their names do not always match their values: EST_PEN_ARCHIVA holds "Solicitada". The class
	 * has only static members, so serializing an instance carries no state.
	 */
	private static final long serialVersionUID = 7561475557471920612L;
	
	/**
	 * Prefijo utilizado para los ficheros de propiedades de ArchivaManager
	 */
	public static final String PREFIJO_ARCHIVA_MANAGER = "archivaManager";

	/**
	 * Atributo IMPL de la tabla TR_DATOSCOMPONENTE para el propio componente.
	 */
	public static final String ATRIBUTO_IMPLEMENTACION = "IMPL";
	
	/**
	 * Atributo CLASS de la tabla TR_DATOSCOMPONENTE (clase de la implementación de @rchivA).
	 */
	public static final String ATRIBUTO_CLASE_IMPLEMENTACION = "CLASS";
	
	/**
	 * Variable que guarda el nombre del atributo direccion_ip
	 */
	public static final String DIRECCION_IP = "direccion_ip";
	
	/**
	 * Variable que guarda el nombre del atributo protocolo
	 */
	public static final String ATRIBUTO_PROTOCOL = "protocolo";
	
	/**
	 * Variable que guarda el nombre del atributo puerto
	 */
	public static final String ATRIBUTO_PORT = "puerto";
	
	/**
	 * Variable que guarda el nombre del atributo path_acceso
	 */
	public static final String ATRIBUTO_PATH = "path_acceso";
	
	/**
	 * Identificador de la unidad de instalación por defecto (Trew@).
	 */
	public static final String UNIDAD_INSTAL_DEFECTO = "1";
	
	/**
	 * Código de nivel de descripción compuesto por defecto (Trew@).
	 */
	public static final String NIVEL_COMPUESTO_DEFECTO = "16";
	
	/**
	 * Código de nivel de descripción simple por defecto (Trew@).
	 */
	public static final String NIVEL_SIMPLE_DEFECTO = "17";
	
	/**
	 * Implementación por defecto del componente ArchivaManager.
	 */
	public static final String IMPLEMENTACION_DEFECTO = "archivaws";
	
	/**
	 * Clase de la implementación de @rchivA por defecto del componente ArchivaManager.
	 */
	public static final String CLASE_IMPLEMENTACION_DEFECTO = "ralreria.archivamanager.impl.ArchivaWsImpl";
	
	/**
	 * Clase de la estrategia por defecto del componente ArchivaManager.
	 */
	public static final String CLASE_STRATEGY_DEFECTO = "ralreria.archivamanager.strategy.DefaultStrategyImpl";
	
	/**
	 * Mensaje que se envía a @rchivA en observaciones de la petición de ingreso
	 * que es creado por el motor de Trew@.
	 */
	public static final String MESG_OBS_ARCHIVA = "Solicitud de ingreso creada desde el motor de tramitación Trew@.";
	
	/**
	 * Mensaje genérico que se da al usuario cuando ocurre algún problema con el Sistema de E/S
	 * al obtener el estado de una solicitud hecha a @rchivA.
	 */
	public static final String MESG_ESTADO_SOLICITUD_ERROR = "No se ha podido obtener el estado de la solicitud de @rchivA.";
	
	/**
	 * Mensaje que genérico que se da al usuario cuando ocurre algún problema con el Sistema de E/S
	 * al obtener el estado de una solicitud hecha a @rchivA, y esto es por el hecho de que un
	 * expediente no tenga referencia a la petición hecha a @rchivA.
	 */
	public static final String MESG_ESTADO_SOLICITUD_REF_NULA = "El expediente indicado no posee referencia de petición a @rchivA, por lo tanto no es posible realizar la consulta.";
	
	/**
	 * Mensaje que genérico que se da al usuario cuando ocurre algún problema con el Sistema de E/S
	 * al obtener el estado de una solicitud hecha a @rchivA. En este caso se ha facilitado un expediente
	 * al inválido al Sistema de E/S, el expediente tal vez no existe.
	 */
	public static final String MESG_ESTADO_SOLICITUD_EXP_NULO = "El expediente indicado no existe en el tramitador, no es posible realizar una consulta a @rchivA.";
	
	/**
	 * Mensaje genérico que se da al usuario cuando ocurre algún problema con el Sistema de E/S
	 * al realizar la petición de ingreso en @rchivA.
	 */
	public static final String MESG_INGRESO_SOLICITUD_ERROR = "No se ha podido realizar el ingreso de la solicitud a @rchivA.";
	
	/**
	 * Mensaje que genérico que se da al usuario cuando ocurre algún problema con el Sistema de E/S
	 * al realizar la petición de ingreso en @rchivA porque no se puede obtener el expediente a
	 * archivar desde el tramitador.
	 */
	public static final String MESG_EXPEDIENTE_ERROR = "No se ha podido obtener el expediente a archivar del tramitador.";
	
	/**
	 * Mensaje que genérico que se da al usuario cuando ocurre algún problema con el Sistema de E/S
	 * al realizar la petición de ingreso en @rchivA porque se ha pedido que se archiven documentos
	 * a @rchivA que no son candidatos para ello.
	 */
	public static final String MESG_DOCARCHIVA_ERROR = "El expediente a archivar no posee ningún documento archivable.";
	
	/**
	 * Mensaje que genérico que se da al usuario cuando ocurre algún problema con el Sistema de E/S
	 * al realizar la petición de ingreso en @rchivA porque el expediente a archivar no posee aplicación
	 * de serie documental de acuerdo a su procedimiento de pertenencia y @rchivA la necesita
	 * para la descripción de documentos.
	 */
	public static final String MESG_SERIEDOC_NULA = "El procedimiento al que pertenece el expediente no posee serie documental de @rchivA asociada.";
		
	/**
	 * Cadena que define el estado 'Pendiente' de Archiva.
	 */
	public static final String EST_PEN_ARCHIVA = "Solicitada";
	
	/**
	 * Cadena que define el estado 'Rechazado' de Archiva.
	 */
	public static final String EST_RECH_ARCHIVA = "Rechazado";
	
	/**
	 * Cadena que define el estado 'Registrado' de Archiva.
	 */
	public static final String EST_REG_ARCHIVA = "Registrada";

}
