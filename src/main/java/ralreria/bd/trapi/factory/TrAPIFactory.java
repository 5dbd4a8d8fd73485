package ralreria.bd.trapi.factory;

import java.io.Serializable;

/**
 * Clase base de las factorías de la API, con los tipos de base de datos
 * admitidos y el prefijo de los perfiles de configuración.
 * 
 */
public class TrAPIFactory implements Serializable{

	private static final long serialVersionUID = -3204809208188995761L;

	protected static final String ORACLE = "ORACLE";
	protected static final String DB2 = "DB2";
	protected static final String POSTGRESQL = "POSTGRESQL";
	
	/**
	 * Returns the fixed prefix of the configuration profile keys. It ends in a dot so a profile
	 * name can be appended directly.
	 */
	protected static String montarPerfil(){
		String perfil = "ralreria.conf.perfiles.";
		return perfil;
	}
	
}
