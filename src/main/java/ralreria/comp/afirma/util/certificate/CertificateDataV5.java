/*
 * A String-to-String HashMap that holds certificate fields, with constants naming the keys. The
 * mappers store each field under the raw identifier it arrives with, and readers fetch values with
 * get. AuthenticationUtils writes seventeen of these keys, and SignUtils writes those plus SUBJECT
 * and DENOMINACION_SISTEMA_COMPONENTE. Neither mapper writes the others, such as FECHA_CREACION,
 * so get returns null for them.
 */
package ralreria.comp.afirma.util.certificate;

import java.util.HashMap;

/**
 * Inherits plain HashMap behaviour: null values are allowed, access is unsynchronised, and a
 * missing key returns null.
 */
public class CertificateDataV5 extends HashMap<String, String> {

    public static final String ANAGRAMA                				= "ANAGRAMA";
    public static final String APELLIDOS_RESPONSABLE   				= "ApellidosResponsable";
    public static final String CIF_ENTIDAD                    		= "CIFENTIDAD";
    public static final String CIF_ENTIDAD_ER                    	= "CIFEntidadER";
    public static final String CLASIFICACION          				= "clasificacion";
    public static final String EMAIL                           		= "email"; 
    public static final String FECHA_CREACION                  		= "FECHACREACION";
    public static final String FECHA_CADUCIDAD                 		= "FECHACADUCIDAD";
    public static final String ID_EMISOR                       		= "idEmisor";
    public static final String ID_POLITICA                     		= "idPolitica";
    /**
     * When this value is non-blank, SignUtils matches the requested NIF against it. Otherwise it
     * matches against NIF_RESPONSABLE.
     */
    public static final String NIF_CIF                         		= "NIF-CIF";
    public static final String NIF_ENTIDAD_SUSCRIPTORA         		= "NIFEntidadSuscriptora";
    public static final String NIF_RESPONSABLE    					= "NIFResponsable";
    public static final String NIF_RESPONSABLE_ER    				= "NIFResponsableER";
    /**
     * The key string is "nombreResponsable", not "nombre", so lookups must use the constant.
     */
    public static final String NOMBRE                    			= "nombreResponsable";
    public static final String NOMBRE_ENTIDAD          				= "EntidadJuridica";
    /**
     * getSignerName prefers this value. If it is absent, that method joins NOMBRE,
     * PRIMER_APELL_RESPONSABLE and SEGUNDO_APELL_RESPONSABLE with spaces and trims the result, so
     * "Ana", missing, "Gil" gives "Ana  Gil" with two inner spaces.
     */
    public static final String NOMBRE_Y_APELLIDOS_RESPONSABLE 		= "NombreApellidosResponsable";
    public static final String NUMERO_SERIE                    		= "numeroSerie";
    public static final String ORGANIZACION_EMISORA    				= "OrganizacionEmisora";
    public static final String PRIMER_APELL_RESPONSABLE    			= "primerApellidoResponsable"; 
    public static final String SEGUNDO_APELL_RESPONSABLE    		= "segundoApellidoResponsable";
    public static final String POLITICA                        		= "politica";
    public static final String RAZON_SOCIAL                    		= "razonSocial"; 
    public static final String SUBJECT                    			= "subject";   
    public static final String TIPOAFIRMA                      		= "TIPOAFIRMA";
    public static final String TIPO_CERTIFICADO        				= "tipoCertificado";
    public static final String USO_CERTIFICADO                 		= "usoCertificado";
    public static final String VALIDO_HASTA                    		= "validoHasta";
    public static final String VALIDO_DESDE                    		= "validoDesde";
    public static final String VERSION_POLITICA        				= "versionPolitica";    
    public static final String DENOMINACION_SISTEMA_COMPONENTE      = "DenominacionSistemaComponente";

	/**
	 * Needed because HashMap is Serializable.
	 */
	private static final long serialVersionUID = 7727977109121063770L;

	/**
	 * Neither mapper shown stores values under this constant or the next one.
	 */
	public static final String TIPO_AUTENTICACION_CLAVE  			= "AUTENTICACION_CLAVE";
    public static final String QAA_LEVEL 							= "qaa";


}
