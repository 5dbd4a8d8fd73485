package ralreria.bd.trapi.trapiadm;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Savepoint;

import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAOOra;
import ralreria.bd.trapi.tpo.dao.TrParrafoTipoDocumentoDAOOra;
import ralreria.exception.TrException;

/**
 * Esta clase contiene la implementación de los metodos definidos por la Interfaz TrAPIADM que son
 * espec&iacute;ficos de las implantaciones en Oracle de la API.
 */
public class TrAPIADMOraImpl extends TrAPIADMImpl implements Serializable {

	private static final long serialVersionUID = -5788803661731768194L;

	/**
	 * No connection is opened here. The factory calls establecerConexion afterwards and discards
	 * the instance if that fails.
	 */
	public TrAPIADMOraImpl() {
		this.conexion = null;
	}

	/**
	 * perfil is kept as given: a JNDI name on the pooled path, or montarPerfil() plus the profile
	 * name on the direct path.
	 */
	public TrAPIADMOraImpl(String perfil) {
		this.conexion = null;
		this.strPerfil = perfil;
	}

	/**
	 * Actualiza el campo de OTROS_DATOS de la BD correspondiente al procedimiento
	 * cuyo identificador es <i>id</i>.
	 * <p/>
	 *
	 * @param id identificador del procedimiento
	 * @param contenido nuevo contenido de OTROS_DATOS
	 *
	 * @exception TrException
	 *            La conexión con BD falla o no se puede actualizar el dato.
	 */
	@Override
	public void actualizarOtrosDatosDefProcedimiento(TpoPK id, String contenido)
		throws TrException {
		// Fails before obtenerConexion when no connection was ever established.
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		try {
			obtenerConexion();
			TrDefProcedimientoDAOOra defProcDAO = new TrDefProcedimientoDAOOra(this.conexion);
			defProcDAO.actualizarOtrosDatosDefProc(id, contenido);

			// With autoCommit off, the update stays pending for the caller to commit or roll back.
			// devolverConexion runs in either case.
			if (autoCommit) commit();

		} catch (TrException ex) {
			throw ex;
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Inserta un paragrafo en la tabla de parrafos de la BD.
	 * <p/>
	 *
	 * @param parrafoTipoDoc dato a insertar en la BD
	 *
	 * @exception TrException
	 *            La conexión con BD falla o si los datos no son correctos.
	 */
	@Override
	public TpoPK insertarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDoc)
		throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idParr = new TpoPK(BigDecimal.valueOf(0L));

		// Without the TR_R_ADMINISTRADOR role nothing is written, and the returned key is 0 rather
		// than an exception.
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				// The savepoint limits the rollback to this insertion and leaves earlier
				// uncommitted work of the same transaction intact.
				salvado = conn.setSavepoint();
				TrParrafoTipoDocumentoDAOOra parrafoDAO = new TrParrafoTipoDocumentoDAOOra(this.conexion);
				idParr = parrafoDAO.insertarParrafoTipoDocumento(parrafoTipoDoc);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				try {
					// If the rollback itself fails, its message replaces the message of the
					// original error.
					conn.rollback(salvado);
				} catch (Exception e) {
					throw new TrException(e.getMessage());
				}
				throw new TrException(ex.getMessage());
			} finally {
				devolverConexion();
			}
		}
		return idParr;
	}

	/**
	 * Modifica un párrafo en el repositorio con los nuevos datos <i>parrafoTipoDoc</i>
	 * <p/>
	 *
	 * @param parrafoTipoDoc
	 *
	 * @exception TrException
	 *            La conexión con BD falla o si los datos no son correctos.
	 */
	@Override
	public int modificarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDoc)
		throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;

		// Without the role, 0 rows are reported and the database is not touched.
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrParrafoTipoDocumentoDAOOra parrafoDAO = new TrParrafoTipoDocumentoDAOOra(this.conexion);
				n = parrafoDAO.modificarParrafoTipoDocumento(parrafoTipoDoc);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				try {
					conn.rollback(salvado);
				} catch (Exception e) {
					throw new TrException(e.getMessage());
				}
				throw new TrException(ex.getMessage());
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Devuelve el tipo de acceso de esta implementación.
	 *
	 * @return int tipo de acceso
	 */
	@Override
	protected int getTipoAcceso() {
		return 1;
	}

	/**
	 * Obtiene el campo de OTROS_DATOS de la BD correspondiente al procedimiento
	 * cuyo identificador es <i>id</i>.
	 * <p/>
	 *
	 * @param id identificador del procedimiento
	 *
	 * @return contenido de OTROS_DATOS
	 *
	 * @exception TrException
	 *            La conexión con BD falla o no se puede leer el dato.
	 */
	@Override
	public String obtenerOtrosDatosDefProcedimiento(TpoPK id)
		throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		String datos = null;

		try {
			obtenerConexion();
			TrDefProcedimientoDAOOra defProcDAO = new TrDefProcedimientoDAOOra(this.conexion);
			datos = defProcDAO.obtenerOtrosDatosDefProc(id);
		} catch (TrException ex) {
			throw ex;
		} finally {
			devolverConexion();
		}
		return datos;
	}

	/**
	 * Obtiene un array de objectos de tipo TrParrafoTipoDocumento al vuelo que cumplen
	 * con los par&aacute;metros <i>where</i> y/o <i>orderBy</i>.
	 * <p/>
	 *
	 * @param idParr      identificador del p&aacute;rrafo
	 * @param where       restricci&oacute;n de b&uacute;squeda
	 * @param orderBy     ordenaci&oacute;n de la informaci&oacute;n obtenida
	 *
	 * @return  array de objetos TrParrafoTipoDocumento
	 *
	 * @exception TrException
	 *            Error al obtener los objetos.
	 */
	@Override
	public TrParrafoTipoDocumento[] obtenerParrafoTipoDocumento(TpoPK idParr, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException {
		// Without TR_R_USUARIO the result is an empty array, never null. The connection is still
		// obtained and returned.
		TrParrafoTipoDocumento[] arrayParr = new TrParrafoTipoDocumento[0];

		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				TrParrafoTipoDocumentoDAOOra parrafoDAO = new TrParrafoTipoDocumentoDAOOra(this.conexion);
				arrayParr = parrafoDAO.obtenerParrafoTipoDocumento(idParr, where, orderBy);
			}
		} catch (TrException ex) {
			throw ex;
		} finally {
			devolverConexion();
		}
		return arrayParr;
	}
}
