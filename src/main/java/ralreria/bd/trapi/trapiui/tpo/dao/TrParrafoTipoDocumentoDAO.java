package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrParrafoTipoDocumento;
import ralreria.exception.TrException;

/**
 * Base de los DAO de los párrafos de un tipo de documento del modelo UI: cada base de datos
 * (TrParrafoTipoDocumentoDAOOra, TrParrafoTipoDocumentoDAODB2, TrParrafoTipoDocumentoDAOPost)
 * lee el texto del párrafo a su manera.
 */
public abstract class TrParrafoTipoDocumentoDAO implements Serializable {

	private static final long serialVersionUID = 2917360158842370105L;

	/** Conexión con la base de datos. */
	protected Conexion conexion = null;

	/**
	 * Constructor de la clase.
	 * 
	 * @param conex Conexión con la base de datos
	 */
	public TrParrafoTipoDocumentoDAO(Conexion conex) {
		// The connection is stored as given, even if null. Subclasses reach it through the
		// protected field.
		conexion = conex;
	}

	/**
	 * Obtiene los párrafos de un tipo de documento.
	 * 
	 * @param idTipoDocumento identificador del tipo de documento
	 * @param where clausula where adicional
	 * @param orderBy clausula order by
	 * @return Array con los párrafos encontrados.
	 * @throws TrException error en la consulta
	 */
	public abstract TrParrafoTipoDocumento[] obtenerParrafoTipoDocumento(TpoPK idTipoDocumento, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException;
}
