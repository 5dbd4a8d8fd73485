package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIndicacion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data access for TR_TIPOS_INDICACION, keyed by X_TIIN; every write also fills the audit columns
 * with the user set on the connection.
 */
public final class TrTipoIndicacionDAO implements Serializable {

	private static final long serialVersionUID = 7990987055826267740L;

	/** Conexión a la BD */
	private Conexion conexion = null;

	/** Objeto Log que registra los eventos ocurridos. */
	private final Log log = new Log(getClass().getName());

	
	/**
	 * Constructor
	 * @param conexion Conexión a la base de datos
	 */
	public TrTipoIndicacionDAO(Conexion conexion) {
		this.conexion = conexion;
	}


	/**
	 * Actualizar el código Wanda (C_NIWA) de un tipo de indicación
	 * @param idTipoInd Identificador del tipo de indicación
	 * @param codWanda Nuevo código Wanda
	 * @return Número de filas actualizadas
	 * @throws TrException Se ha producido un error al actualizar el tipo de indicación
	 */
	public int actualizarCodWandaTipoIndicacion(TpoPK idTipoInd, String codWanda) throws TrException {

		// All methods check the connection before use and fail with TrException rather than a null
		// pointer.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		// Variables necesarias
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		// Definir el método para la traza
		String methodName = "actualizarCodWandaTipoIndicacion(TpoPK, String)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoInd : ").append(idTipoInd);
			sb.append("codWanda : ").append(codWanda);
			log.info(sb.toString(), methodName);
		}

		try {
			// Construir la sentencia SQL
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_INDICACION ");
			// The audit fragment opens the SET list; the specific column is appended right after
			// it, so the fragment's placeholders must be bound before C_NIWA.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_NIWA = ? ");
			query.append("WHERE X_TIIN = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Añadir parámetros de auditoría
			int index = 1;
			// The audit columns come first in the SET list, so their parameters are bound first
			// and the returned index points at the first specific placeholder.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

			// Añadir parámetros específicos
			pstmt.setString(index++, codWanda);
			pstmt.setBigDecimal(index++, idTipoInd.getPkVal());

			// Depuración
			if (log.isDebugEnabled()) {
				// The debug cast relies on createPreparedStatement returning a LoggableStatement
				// when debug is enabled, which is why the debug flag is passed to it.
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// Ejecutar la sentencia SQL
			int n = pstmt.executeUpdate();

			// Cerrar el recurso
			pstmt.close();

			// Devolver el valor
			return n;

		} catch (Exception ex) {
			// Error
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Every failure, SQL or otherwise, is rethrown as TrException with the original cause
			// attached; the statement is left to the connection when this happens.
			throw new TrException(ex.getMessage(), ex);
		}
	}

	
	/**
	 * Actualizar el indicador de obsoleto de un tipo de indicación
	 * @param idTipoInd Identificador del tipo de indicación
	 * @param obsoleto Nuevo valor del indicador de obsoleto
	 * @return Número de filas actualizadas
	 * @throws TrException Se ha producido un error al actualizar el tipo de indicación
	 */
	public int actualizarObsoletoTipoIndicacion(TpoPK idTipoInd, String obsoleto) throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		// Variables necesarias
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		// Definir el método para la traza
		String methodName = "actualizarObsoletoTipoIndicacion(idTipoCont, String)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoInd : ").append(idTipoInd);
			sb.append("obsoleto : ").append(obsoleto);
			log.info(sb.toString(), methodName);
		}

		try {
			// Construir la sentencia SQL
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_INDICACION ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE X_TIIN = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Añadir parámetros de auditoría
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

			// Añadir parámetros específicos
			pstmt.setString(index++, obsoleto);
			pstmt.setBigDecimal(index++, idTipoInd.getPkVal());

			// Depuración
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// Ejecutar la sentencia SQL
			int n = pstmt.executeUpdate();

			// Cerrar el recurso
			pstmt.close();

			// Devolver el valor
			return n;

		} catch (Exception ex) {
			// Error
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
	/**
	 * Eliminar un tipo de indicación existente
	 * @param idTipoInd Identificador del tipo de indicación
	 * @return Número de filas eliminadas
	 * @throws TrException Se ha producido un error al eliminar el tipo de indicación
	 */
	public int eliminarTipoIndicacion(TpoPK idTipoInd) throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		// Variables necesarias
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		// Definir el método para la traza
		String methodName = "eliminarTipoIndicacion(TpoPK)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoInd : ").append(idTipoInd);
			log.info(sb.toString(), methodName);
		}

		try {
			// Construir la sentencia SQL
			StringBuffer query = new StringBuffer("DELETE FROM TR_TIPOS_INDICACION ");
			// The key is the only placeholder, so it is bound at index 1 with no audit parameters.
			query.append("WHERE X_TIIN = ? ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Añadir parámetros específicos
			pstmt.setBigDecimal(1, idTipoInd.getPkVal());

			// Depuración
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// Ejecutar la sentencia SQL
			int n = pstmt.executeUpdate();

			// Cerrar el recurso
			pstmt.close();

			// Devolver el valor
			return n;

		} catch (Exception ex) {
			// Error
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}


	/**
	 * Insertar un tipo de indicación
	 * @param tipoInd Tipo de indicación a añadir
	 * @return TpoPK Identificador del tipo de indicación insertado
	 * @throws TrException Se ha producido un error al insertar el tipo de indicación
	 */
	public TpoPK insertarTipoIndicacion(TrTipoIndicacion tipoInd) throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		// Variables necesarias
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		// ID que será devuelto
		TpoPK idTipInd = new TpoPK(BigDecimal.valueOf(0L));

		// Definir el método para la traza
		String methodName = "insertarTipoIndicacion(TrTipoIndicacion)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("tipoInd : ").append(tipoInd);
			log.info(sb.toString(), methodName);
		}

		try {
			// Obtener la nueva secuencia
			idTipInd.setPkVal(conexion.obtenerValorSecuencia("TR_S_TIIN"));

			// Si está habilitado el debug...
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TIIN\")", methodName);
				log.debug("Valor de la secuencia: " + idTipInd, methodName);
			}

			// Construir la sentencia SQL
			StringBuffer query = new StringBuffer("INSERT INTO TR_TIPOS_INDICACION (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_TIIN, C_ABREVIATURA, D_TIPO_INDICA, C_NIWA, L_OBSOLETO) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?)");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Añadir parámetros de auditoría
			int index = 1;
			// Audit parameters are bound first, matching the audit columns placed at the head of
			// the column and value lists.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idTipInd.getPkVal());
			// Sin abreviatura se toma el siguiente valor de su secuencia
			String cod = null;
			// Without an abbreviation, the next value of its own sequence is used as text; if the
			// sequence gives null the column is stored as null.
			if(tipoInd.getABREVIATURA()==null){
				BigDecimal aux = conexion.obtenerValorSecuencia("TR_S_TIIN_ABREV");
				if(aux!=null){
					cod = aux.toString();
				}
			}else{
				cod = tipoInd.getABREVIATURA();
			}
			pstmt.setString(index++, cod);
			pstmt.setString(index++, tipoInd.getDESCRIPCION());
			pstmt.setString(index++, tipoInd.getCODWANDA());
			// A null obsolete flag is stored as "N", so new rows always carry a value in
			// L_OBSOLETO.
			pstmt.setString(index++, TrUtil.comprobarNulo(tipoInd.getOBSOLETO(),"N"));

			// Depuración
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// Ejecutar la sentencia SQL
			int n = pstmt.executeUpdate();

			// Cerrar el recurso
			pstmt.close();

			// Si se ha realizado correctamente
			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + idTipInd, methodName);
				}
				// The new key is written back into the caller's object only when a row was
				// inserted.
				tipoInd.setREFTIPOIND(idTipInd);
				return idTipInd;
			}

			// No se ha podido insertar el tipo de indicación...
			idTipInd.setPkVal(BigDecimal.valueOf(0L));

		} catch (Exception ex) {
			// Error
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		// Devolver el valor
		if (log.isDebugEnabled()) {
			log.debug("return " + idTipInd, methodName);
		}
		return idTipInd;
	}


	/**
	 * Modificar un tipo de indicación existente
	 * @param tipoInd Tipo de indicación a modificar
	 * @return Número de filas actualizadas
	 * @throws TrException Se ha producido un error al modificar el tipo de indicación
	 */
	public int modificarTipoIndicacion(TrTipoIndicacion tipoInd) throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		// Variables necesarias
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		// Definir el método para la traza
		String methodName = "modificarTipoIndicacion(TrTipoIndicacion)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("tipoInd : ").append(tipoInd);
			log.info(sb.toString(), methodName);
		}

		try {
			// Construir la sentencia SQL
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_INDICACION ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_ABREVIATURA = ?, ");
			query.append("D_TIPO_INDICA = ?, ");
			query.append("C_NIWA = ?, ");
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE X_TIIN = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Añadir parámetros de auditoría
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

			// Añadir parámetros específicos
			pstmt.setString(index++, tipoInd.getABREVIATURA());
			pstmt.setString(index++, tipoInd.getDESCRIPCION());
			pstmt.setString(index++, tipoInd.getCODWANDA());
			// As on insert, a null obsolete flag is written as "N" instead of clearing the column.
			pstmt.setString(index++, TrUtil.comprobarNulo(tipoInd.getOBSOLETO(),"N"));
			// The key comes from the object itself, so it must hold a reference already set, as
			// insertarTipoIndicacion or the queries leave it.
			pstmt.setBigDecimal(index++, tipoInd.getREFTIPOIND().getPkVal());

			// Depuración
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// Ejecutar la sentencia SQL
			int n = pstmt.executeUpdate();

			// Cerrar el recurso
			pstmt.close();

			// Devolver el valor
			return n;

		} catch (Exception ex) {
			// Error
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}


	/**
	 * Obtener uno o varios tipos de indicación existentes
	 * @param idTipoInd Identificador del tipo de indicación
	 * @return Array de tipos de indicación
	 * @throws TrException Se ha producido un error al obtener los tipos de indicación
	 */
	public TrTipoIndicacion[] obtenerTipoIndicacion(TpoPK idTipoInd, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		// Variables necesarias
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Lista de valores que se devolverán
		ArrayList lst = new ArrayList();

		// Cláusula WHERE y ORDER BY
		String strWhere = "";
		String strOrderBy = "";

		// Representación de los tipos de indicaciones en relación a las clases
		TrTipoIndicacion[] arrayTipoInd = null;

		// A null id is replaced by an empty key so the "? IS NULL" branch selects every row
		// instead of the call failing on getPkVal.
		if (idTipoInd == null) {
			idTipoInd = new TpoPK();
		}

		// Definir el método para la traza
		String methodName = "obtenerTipoIndicacion(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoInd : ").append(idTipoInd);
			log.info(sb.toString(), methodName);
		}

		try {

			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			// Si está habilitado el debug...
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			// Si está habilitado el debug...
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}


			// Construir la sentencia SQL
			StringBuffer query = new StringBuffer("SELECT X_TIIN, ");
			query.append("C_ABREVIATURA, ");
			query.append("D_TIPO_INDICA, ");
			query.append("C_NIWA, ");
			query.append("L_OBSOLETO ");
			query.append("FROM TR_TIPOS_INDICACION ");
			query.append(strWhere);
			// The generated clause either is empty or already starts with WHERE, so the fixed
			// condition is joined with WHERE when it is empty and with AND otherwise.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// Matches one row when an id is given, or every row when the id is null: with a null
			// key "? IS NULL" is true for all rows, so the same value must be bound to both
			// placeholders.
			query.append("(X_TIIN = ? OR ? IS NULL) ");
			query.append(strOrderBy);
			int indice = 1;

			// Crear la sentencia
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// The WHERE parameters are bound first because their placeholders come before the
			// fixed ones in the text; the returned index is where the specific parameters start.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			// Añadir parámetros específicos
			pstmt.setBigDecimal(indice++, idTipoInd.getPkVal());
			pstmt.setBigDecimal(indice++, idTipoInd.getPkVal());

			// Depuración
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// Ejecutar la sentencia SQL
			rs = pstmt.executeQuery();

			// Añadir los tipos de indicación obtenidos
			while (rs.next()) {
				TrTipoIndicacion tipoInd = new TrTipoIndicacion();
				tipoInd.setREFTIPOIND(new TpoPK(rs.getBigDecimal("X_TIIN")));
				tipoInd.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				tipoInd.setDESCRIPCION(rs.getString("D_TIPO_INDICA"));
				tipoInd.setCODWANDA(rs.getString("C_NIWA"));
				tipoInd.setOBSOLETO(rs.getString("L_OBSOLETO"));
				lst.add(tipoInd);
			}

			// Cerrar los recursos
			rs.close();
			pstmt.close();
			// An empty result gives an array of length zero, never null.
			arrayTipoInd = new TrTipoIndicacion[lst.size()];
			arrayTipoInd = (TrTipoIndicacion[]) lst.toArray(arrayTipoInd);

			// Devolver los valores
			return arrayTipoInd;

		} catch (Exception ex) {
			// Error
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}


	/**
	 * Obtener uno o varios tipos de indicación existentes
	 * @param idTipoInd Identificador del tipo de indicación
	 * @param idDDP Identificador del tipo de evolución
	 * @return Array de tipos de indicación
	 * @throws TrException Se ha producido un error al obtener los tipos de indicación
	 */
	public TrTipoIndicacion[] obtenerTipoIndicacion(TpoPK idTipoInd, TpoPK idDDP, ClausulaWhere where, ClausulaOrderBy orderBy) throws
			TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		// Variables necesarias
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Lista de valores que se devolverán
		ArrayList lst = new ArrayList();

		// Cláusula WHERE y ORDER BY
		String strWhere = "";
		String strOrderBy = "";

		// Representación de los tipos de indicaciones en relación a las clases
		TrTipoIndicacion[] arrayTipoInd = null;

		// Definir el método para la traza
		String methodName = "obtenerTipoIndicacion(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoInd : ").append(idTipoInd);
			log.info(sb.toString(), methodName);
		}

		try {

			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			// Si está habilitado el debug...
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			// Si está habilitado el debug...
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}


			// Construir la sentencia SQL
			StringBuffer query = new StringBuffer("SELECT DISTINCT X_TIIN, ");
			query.append("TR_TIPOS_INDICACION.C_ABREVIATURA, ");
			query.append("TR_TIPOS_INDICACION.D_TIPO_INDICA, ");
			query.append("TR_TIPOS_INDICACION.C_NIWA, ");
			query.append("TR_TIPOS_INDICACION.L_OBSOLETO ");
			query.append("FROM TR_TIPOS_INDICACION ");
			query.append(",TR_INDICACIONES_FICHA ");
			query.append(",TR_TIPOS_EVOLUCIONES ");
			query.append(strWhere);
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// The joins filter the three tables together; only types with at least one record in
			// TR_INDICACIONES_FICHA linked to an existing evolution are returned.
			query.append(" TR_TIPOS_INDICACION.X_TIIN = TR_INDICACIONES_FICHA.TIIN_X_TIIN ");
			query.append("AND TR_TIPOS_EVOLUCIONES.X_TIEV = TR_INDICACIONES_FICHA.TIEV_X_TIEV ");
			// Each optional filter adds its placeholder only when its id is not null, and the
			// bindings below follow the same conditions and order, so the count always matches.
			if (idTipoInd != null){
				query.append("AND X_TIIN = ? ");
			}
			if (idDDP != null){
				query.append(" AND TR_INDICACIONES_FICHA.TIEV_X_TIEV = ? ");
			}
			query.append(strOrderBy);

			// Crear la sentencia
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Añadir parámetros específicos
			int indice = 1;
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if (idTipoInd != null)
				pstmt.setBigDecimal(indice++, idTipoInd.getPkVal());
			if (idDDP != null)
				pstmt.setBigDecimal(indice++, idDDP.getPkVal());

			// Depuración
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// Ejecutar la sentencia SQL
			rs = pstmt.executeQuery();

			// Añadir los tipos de indicación obtenidos
			while (rs.next()) {
				TrTipoIndicacion tipoInd = new TrTipoIndicacion();
				tipoInd.setREFTIPOIND(new TpoPK(rs.getBigDecimal("X_TIIN")));
				tipoInd.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				tipoInd.setDESCRIPCION(rs.getString("D_TIPO_INDICA"));
				tipoInd.setCODWANDA(rs.getString("C_NIWA"));
				tipoInd.setOBSOLETO(rs.getString("L_OBSOLETO"));
				lst.add(tipoInd);
			}

			// Cerrar los recursos
			rs.close();
			pstmt.close();
			arrayTipoInd = new TrTipoIndicacion[lst.size()];
			arrayTipoInd = (TrTipoIndicacion[]) lst.toArray(arrayTipoInd);

			// Devolver los valores
			return arrayTipoInd;

		} catch (Exception ex) {
			// Error
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
