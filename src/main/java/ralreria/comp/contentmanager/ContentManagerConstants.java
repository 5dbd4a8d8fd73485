/*
 * Gathers string constants for the content manager. These are configuration attribute names, a
 * default implementation key and class names, document property keys, and include_ flags for where
 * an expediente is created in the repository. A private constructor keeps outside code from
 * creating instances.
 */
package ralreria.comp.contentmanager;

import java.io.Serializable;

/**
 * Constantes para el gestor contenidos
 */
public class ContentManagerConstants implements Serializable {

    private static final long serialVersionUID = -6564423754014194253L;

    /**
     * The ATRIBUTO_ values mix case: IMPL and CLASS are upper case and the others lower case, so
     * copy them exactly.
     */
    public static final String PREFIJO_CONTENT_MANAGER = "contentManager";

    public static final String ATRIBUTO_IMPLEMENTACION = "IMPL";

    public static final String ATRIBUTO_CLASE_IMPLEMENTACION = "CLASS";

    public static final String ATRIBUTO_PROTOCOL = "protocol";

    public static final String ATRIBUTO_PORT = "port";

    public static final String ATRIBUTO_PATH = "path";

    /**
     * IMPLEMENTACION_DEFECTO is a short implementation key, while the two CLASE_ values are fully
     * qualified class names, the form Class.forName takes.
     */
    public static final String IMPLEMENTACION_DEFECTO = "alfrescows";

    public static final String CLASE_IMPLEMENTACION_DEFECTO = "ralreria.contentmanager.impl.AlfrescoWsImpl";

    public static final String CLASE_STRATEGY_DEFECTO = "ralreria.contentmanager.strategy.DefaultStrategyImpl";

    /**
     * The PROPERTY_ constants are document property names whose stored strings differ from the
     * Java names, e.g. PROPERTY_FILE_NUMBER is fileNum, so trace a key by its string value.
     */
    public static final String PROPERTY_ORGANIZATION_ID = "orgId";

    public static final String PROPERTY_PRODUCTION_UNIT = "prodUnit";

    public static final String PROPERTY_TYPE = "type";

    public static final String PROPERTY_STATE = "state";

    public static final String PROPERTY_REUSABLE = "reusable";

    public static final String PROPERTY_VERSION = "version";

    public static final String PROPERTY_PROCEDURE_TYPE = "procType";

    public static final String PROPERTY_FILE_NUMBER = "fileNum";

    public static final String PROPERTY_FILE_DESCRIPTION = "fileDesc";

    public static final String PROPERTY_INTERESTED = "interested";

    public static final String PROPERTY_ANNEX_ID = "annexId";

    public static final String PROPERTY_SIGN_ANNEX_ID = "signAnnexId";

    public static final String PROPERTY_SERVER = "server";

    public static final String PROPERTY_APPLICATION_ID = "applicationId";

    public static final String PROPERTY_SIGN_DATA = "signData";

    public static final String PROPERTY_SIGN_DATE = "signDate";

    public static final String PROPERTY_SIGN_CERT = "signCert";

    public static final String PROPERTY_SIGNER = "signer";

    public static final String PROPERTY_SIGN_ID = "signId";

    /**
     * PROPERTY_SIGNER_JOB and PROPERTY_SIGNER_NIF hold the short values job and nif, with no sign
     * prefix.
     */
    public static final String PROPERTY_SIGNER_JOB = "job";

    public static final String PROPERTY_SIGNER_NIF = "nif";

    public static final String PROPERTY_CREATION_DATE = "creationDate";

    public static final String PROPERTY_VERSIONING = "versioning";

    /**
     * PROPERTY_REASON is stored as interestReason.
     */
    public static final String PROPERTY_REASON = "interestReason";
    
    /**
     * Indica el nombre del repositorio por defecto o si el expediente es creado en el espacio de repositorio deseado.
     * Si es diferente de espacio documental ira a home/rootName/nombreRegistro
     */
    public static final String PROPERTY_ROOTNAME = "rootname";
    
    /**    
     *  Indica si se desea que el expediente ( en la carpeta 'espacio documental' ) sea 
     *  creado en el espacio del repositorio deseado. Si es diferente de espacio documental ira a 
     *  home/rootName/nombreRegistro 
     */
    public static final String INCLUDE_ROOTNAME ="include_rootname";

    /**
     * Further include_ flags named like INCLUDE_ROOTNAME, in lower case with underscores, unlike
     * the camel-case property keys.
     */
    public static final String INCLUDE_PRODUCTION_UNIT ="include_production_unit";
    
    public static final String INCLUDE_PROCEDURE_TYPE="include_procedure_type";
    
    public static final String INCLUDE_YEAR="include_year";
    
    public static final String INCLUDE_MONTH= "include_month";

    public static final String PROPERTY_SIGN_FILES = "signFiles";

    public static final String PROPERTY_ANNEX_DOCS = "annexDocs";

    /**
     * Private and empty, so outside code can reach only the static constants.
     */
    private ContentManagerConstants() {
    }
}
