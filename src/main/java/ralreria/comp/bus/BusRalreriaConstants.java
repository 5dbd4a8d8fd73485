package ralreria.comp.bus;

/**
 * Constantes de configuración para BusRalreria
 *
 */
public class BusRalreriaConstants {

	// Tag del tipo de implicado
	public final static String BUS_RALRERIA_WANDA_INVOLVED_TYPE = "INVOLVED_TYPE";

	// Tag del identificador del expediente en el tramitador
	public final static String BUS_RALRERIA_WANDA_RECORD_TRAMITATOR_ID = "TRAMITATOR_ID";

	// Tag de comentario
	public final static String BUS_RALRERIA_WANDA_COMMENT = "COMMENT";

	// Tag del identificador del expediente
	public final static String BUS_RALRERIA_WANDA_RECORD_ID = "RECORD_ID";

	// Tag del motivo de interés del implicado
	public final static String BUS_RALRERIA_WANDA_INTEREST_REASON = "INTEREST_REASON";
	
	// Tag del nuevo motivo de interés del implicado
	public static final String BUS_RALRERIA_WANDA_INTEREST_REASON_NEW = "INTEREST_REASON_NEW";
	
	// *************************************************************************
	// ******* Claves de configuración
	// *************************************************************************
	
	public static final String ROOT_LABEL = "bustrewa.";
	/**
	 * Value used as the implementation name; it forms the key suffix in "bustrewa.impl.wanda".
	 */
	public static final String DEFAULT_IMPL_VALUE = "wanda";
	/**
	 * Class name paired with the default implementation. It must provide a public constructor that
	 * takes a Configuration.
	 */
	public static final String DEFAULT_CLASS_VALUE = "ralreria.bus.impl.BusRalreriaWandA";
	/**
	 * With ROOT_LABEL this forms the key "bustrewa.impl", which selects the implementation name.
	 */
	public static final String IMPL_LABEL = "impl";
	public static final String CLASS_LABEL = "impl.wanda";

	/**
	 * Keys relative to ROOT_LABEL. For example, "bustrewa." + "url.record" gives
	 * "bustrewa.url.record".
	 */
	public static final String INVOLVED_URL_LABEL = "url.involved";
	public static final String RECORD_URL_LABEL = "url.record";
	public static final String PROCEDURE_URL_LABEL = "url.procedure";
	public static final String DOCUMENT_URL_LABEL = "url.document";
	public static final String COMPONENT_ID_LABEL = "componentId";
	public static final String ROL_LABEL = "role";
	public static final String USER_LABEL = "user";
	public static final String TIMEOUT_LABEL = "timeout";
	public static final String DEFAULT_SYSTEM_CONSTANT_ID = "TRSTMA";
}
