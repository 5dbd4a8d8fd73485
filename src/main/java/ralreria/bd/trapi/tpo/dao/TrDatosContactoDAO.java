package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;

/**
 * Class de acceso a bd de objetos 'TrDatosContacto'
 * 
 */
public final class TrDatosContactoDAO implements Serializable {

	/** Serial Version Id */
	private static final long serialVersionUID = -2732370670478798618L;

}
