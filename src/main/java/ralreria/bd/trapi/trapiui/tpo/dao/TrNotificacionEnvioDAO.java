package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/** 
 * Clase para el acceso a datos de las notificaciones->envio de notificaciones.
 */
public class TrNotificacionEnvioDAO implements Serializable {

	private static final long serialVersionUID = 1221471589967257432L;
	
	/**
	 * Conexi&oacute;n a utilizar.
	 */
	private Conexion conexion = null;

	/**
	 * Implementaci&oacute;n de log.
	 */
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor.
	 * @param conexion Conexion de base de datos.
	 */
	public TrNotificacionEnvioDAO(Conexion conexion) {
		this.conexion = conexion;
	}

	/**
	 * Eliminar el env&iacute;o de la notificaci&oacute;n, sin relacionarlo con
	 * los interesados.
	 * @param idEnvNot Identificador del env&iacute;o de la notificaci&oacute;n.
	 * @return N&uacute;mero de registros borrados.
	 * @throws TrException Error al eliminar el env&iacute;o de la notificaci&oacute;n.
	 */
	public int eliminarEnvioNotificacion(TpoPK idEnvNot) throws TrException {
		// Se verifica si se tiene o no una conexi&oacute;n
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarEnvioNotificacion(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idEnvNot: ").append(idEnvNot);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer(
					"DELETE FROM TR_NOTIFICACIONES_ENVIO ");
			query.append(" WHERE X_NOEN = ? ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			// Búsqueda de variables en el método
			int indice = 1;
			// idEnvNot is not checked, so a null one ends in TrException after the
			// NullPointerException is caught. Deleting a nonexistent identifier returns 0 and is
			// not an error.
			pstmt.setBigDecimal(indice++, idEnvNot.getPkVal());
			if (log.isDebugEnabled()) {
				// The cast to LoggableStatement is valid only because createPreparedStatement
				// receives the same isDebugEnabled() flag that guards this line.
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Ejecución de la consulta de borrado
			int n = pstmt.executeUpdate();
			// Statements are closed only on the success path. If an error is thrown, pstmt stays
			// open until the connection closes it.
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Every exception, including unchecked ones such as NullPointerException, is logged
			// and rethrown as TrException with the original message and cause.
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * El m&eacute;todo se utiliza para eliminar una relaci&oacute;n de la
	 * tabla TR_NOTIFICACIONES_INTE, dado el identificador de documento/expediente,
	 * el identificador de Interesado, la raz&oacute;n por la que el inteteresado
	 * est&aacute; relacionado con el expediente y por la raz&oacute;n por la
	 * que el interesado es notificado sobre el documento.
	 * @param idDocExp Identificador del documento/expediente.
	 * @param idExp Identificador del expediente.
	 * @param idInte Identificador del interesado del expediente.
	 * @param idRazonInt Identificador de la raz&oacute;n por la que el
	 * interesado est&aacute; relacionado con el expediente.
	 * @param idRazonIntDocu Identificador de la raz&oacute;n por la que el
	 * interesado ser&aacute; notificado sobre el documento.
	 * @return N&uacute;mero de registros borrados.
	 * @throws TrException Error al eliminar la relaci&oacute;n.
	 */
	public int eliminarNotificacionInteresado(TpoPK idDocExp, TpoPK idExp,
			TpoPK idInte, TpoPK idRazonInt, TpoPK idRazonIntDocu)
			throws TrException {
		// Se verifica si se tiene o no una conexi&oacute;n
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarNotificacionInteresado(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			sb.append("idExp : ").append(idExp);
			sb.append("idInte : ").append(idInte);
			sb.append("idRazonInt : ").append(idRazonInt);
			sb.append("idRazonIntDocu : ").append(idRazonIntDocu);
			log.info(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer(
					"DELETE FROM TR_NOTIFICACIONES_INTE ");
			query.append(" WHERE INDO_X_DOEX = ? ");
			query.append(" AND INDO_X_EXPE = ? ");
			query.append(" AND INDO_X_INTE = ? ");
			query.append(" AND INDO_X_RAIN_INEX = ? ");
			// A null idRazonIntDocu binds NULL to both placeholders, so "? IS NULL" holds and the
			// row is deleted whatever its INDO_X_RAIN value is. Any other value deletes only rows
			// with that exact INDO_X_RAIN.
			query.append(" AND (INDO_X_RAIN = ?  OR ? IS NULL)");
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			// Búsqueda de variables en el método
			int indice = 1;
			pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
			pstmt.setBigDecimal(indice++, idExp.getPkVal());
			pstmt.setBigDecimal(indice++, idInte.getPkVal());
			pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
			// These two bindings must stay identical and in this order, because the same value
			// feeds "INDO_X_RAIN = ?" and "? IS NULL". Binding null here is what turns the last
			// criterion off.
			pstmt.setBigDecimal(indice++,
					(idRazonIntDocu != null) ? idRazonIntDocu.getPkVal() : null);
			pstmt.setBigDecimal(indice++,
					(idRazonIntDocu != null) ? idRazonIntDocu.getPkVal() : null);
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Ejecución de la consulta de borrado
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * El m&eacute;todo se utiliza para eliminar una relaci&oacute;n de la
	 * tabla TR_NOTIFICACIONES_INTE, dado el identificador de la notificaci&oacute;n,
	 * el identificador de documento/expediente, el identificador de Interesado,
	 * la raz&oacute;n por la que el inteteresado est&aacute; relacionado con
	 * el expediente y por la raz&oacute;n por la que el interesado es notificado
	 * sobre el documento.
	 * @param idEnvNot Identificador de la notificaci&oacute;n del env&iacute;o.
	 * @param idDocExp Identificador del documento/expediente.
	 * @param idExp Identificador del expediente.
	 * @param idInte Identificador del interesado del expediente.
	 * @param idRazonInt Identificador de la raz&oacute;n por la que el
	 * interesado est&aacute; relacionado con el expediente.
	 * @param idRazonIntDocu Identificador de la raz&oacute;n por la que el
	 * interesado ser&aacute; notificado sobre el documento.
	 * @return N&uacute;mero de registros borrados.
	 * @throws TrException Error al eliminar la relaci&oacute;n.
	 */
	public int eliminarNotificacionInteresado(TpoPK idEnvNot, TpoPK idDocExp,
			TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, TpoPK idRazonIntDocu)
			throws TrException {
		// Se verifica si se tiene o no una conexi&oacute;n
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarNotificacionInteresado(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK, TpoPK)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idEnvNot : ").append(idEnvNot);
			sb.append("idDocExp : ").append(idDocExp);
			sb.append("idExp : ").append(idExp);
			sb.append("idInte : ").append(idInte);
			sb.append("idRazonInt : ").append(idRazonInt);
			sb.append("idRazonIntDocu : ").append(idRazonIntDocu);
			log.info(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer(
					"DELETE FROM TR_NOTIFICACIONES_INTE ");
			query.append(" WHERE NOEN_X_NOEN = ? ");
			query.append(" AND INDO_X_DOEX = ? ");
			query.append(" AND INDO_X_EXPE = ? ");
			query.append(" AND INDO_X_INTE = ? ");
			query.append(" AND INDO_X_RAIN_INEX = ? ");
			// As in the five-argument overload, a null idRazonIntDocu leaves INDO_X_RAIN out of
			// the filter. This overload also limits the delete to the send given by NOEN_X_NOEN.
			query.append(" AND (INDO_X_RAIN = ?  OR ? IS NULL)");
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			// Búsqueda de variables en el método
			int indice = 1;
			pstmt.setBigDecimal(indice++, idEnvNot.getPkVal());
			pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
			pstmt.setBigDecimal(indice++, idExp.getPkVal());
			pstmt.setBigDecimal(indice++, idInte.getPkVal());
			pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
			// Both placeholders get the same value. With null, every reason linked to the send,
			// file and interested party is deleted.
			pstmt.setBigDecimal(indice++,
					(idRazonIntDocu != null) ? idRazonIntDocu.getPkVal() : null);
			pstmt.setBigDecimal(indice++,
					(idRazonIntDocu != null) ? idRazonIntDocu.getPkVal() : null);
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Ejecución de la consulta de borrado
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * El m&eacute;todo se utiliza para obtener los env&iacute;os de
	 * notificaci&oacute;n relacionados con un interesado de un expediente y
	 * documento determinado, por la raz&oacute;n por la que est&aacute;n
	 * relacionados.
	 * @param refDocExp Identificador del documento en el expediente.
	 * @param refInte Identificador del interesado.
	 * @param refExpe Identificador del expediente.
	 * @param razInt Identificador de la raz&oacute;n por la que es notificado.
	 * @param razIntExp Identificador de la raz&oacute;n por la que el
	 * interesado est&aacute; relacionado con el expediente.
	 * @return Identificadores de las notificaciones obtenidas.
	 * @throws TrException Error al ejecutar la consulta a base de datos.
	 */
	public TpoPK[] enviosNotificacionInteresado(TpoPK refDocExp, TpoPK refInte,
			TpoPK refExpe, TpoPK razInt, TpoPK razIntExp) throws TrException {
		// Se verifica si se tiene o no una conexi&oacute;n
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TpoPK> listEnv = new ArrayList<TpoPK>();
		TpoPK[] envs = null;
		// En caso de que los identificadores sean nulos, se relacionan a un
		// objeto TpoPK
		if (refDocExp == null) {
			refDocExp = new TpoPK();
		}
		if (refInte == null) {
			refInte = new TpoPK();
		}
		if (refExpe == null) {
			refExpe = new TpoPK();
		}
		if (razInt == null) {
			razInt = new TpoPK();
		}
		if (razIntExp == null) {
			razIntExp = new TpoPK();
		}
		String methodName = "enviosNotificacionInteresado(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("refDocExp: ").append(refDocExp);
			sb.append(" refInte: ").append(refInte);
			sb.append(" refExpe: ").append(refExpe);
			sb.append(" razInt: ").append(razInt);
			sb.append(" razIntExp: ").append(razIntExp);
			log.debug(sb.toString(), methodName);
		}
		try {
			// La consulta obtiene los datos de la notificaci&oacute;n en base a
			// todos los criterios posibles
			StringBuffer query = new StringBuffer(
					"SELECT DISTINCT NOEN_X_NOEN ");
			query.append("FROM TR_NOTIFICACIONES_INTE ");
			query.append(" WHERE ");
			query.append(" (INDO_X_DOEX = ?)");
			query.append(" AND (INDO_X_EXPE = ?) ");
			query.append(" AND (INDO_X_INTE = ?) ");
			query.append(" AND (INDO_X_RAIN_INEX = ?) ");
			// Unlike obtenerEnvioNotificacionInteresado, every criterion here is a plain equality.
			// A null argument becomes an empty TpoPK whose value is bound as is, and in SQL
			// "column = NULL" is never true, so any missing criterion makes the result an empty
			// array rather than a wider search.
			query.append(" AND (INDO_X_RAIN = ?) ");
			query.append(" ORDER BY NOEN_X_NOEN ASC ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			// Búsqueda de variables en el método
			int indice = 1;
			// The binding order (document, file, interested party, file reason, document reason)
			// follows the WHERE clause, not the order of the method's parameters. refExpe is bound
			// before refInte, and razIntExp before razInt.
			pstmt.setBigDecimal(indice++, refDocExp.getPkVal());
			pstmt.setBigDecimal(indice++, refExpe.getPkVal());
			pstmt.setBigDecimal(indice++, refInte.getPkVal());
			pstmt.setBigDecimal(indice++, razIntExp.getPkVal());
			pstmt.setBigDecimal(indice++, razInt.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Ejecución de la consulta
			rs = pstmt.executeQuery();
			while (rs.next()) {
				listEnv.add(new TpoPK(rs.getBigDecimal("NOEN_X_NOEN")));
			}
			rs.close();
			pstmt.close();
			// Se recogen los identificadores de notificaciones en un array
			envs = new TpoPK[listEnv.size()];
			envs = listEnv.toArray(envs);
			return envs;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * El m&eacute;todo obtiene el n&uacute;mero de registros relacionados con
	 * un identificador de env&iacute;o de notificaci&oacute;n concreto.
	 * @param idEnvNot Identificador del env&iacute;o de la notificaci&oacute;n.
	 * @return N&uacute;mero de env&iacute;os de notificaci&oacute;n
	 * relacionados.
	 * @throws TrException Error al realizar la consulta.
	 */
	public int enviosNotificacionInteresadoCount(TpoPK idEnvNot)
			throws TrException {
		// Se verifica si se tiene o no una conexi&oacute;n
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int nots = 0;
		// An empty TpoPK binds NULL, and "NOEN_X_NOEN = NULL" matches nothing, so a null argument
		// returns 0.
		if (idEnvNot == null) {
			idEnvNot = new TpoPK();
		}
		String methodName = "enviosNotificacionInteresadoCount(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idEnvNot: ").append(idEnvNot);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer(
					"SELECT COUNT(NOEN_X_NOEN) AS X_NOEN ");
			query.append(" FROM TR_NOTIFICACIONES_INTE ");
			query.append(" WHERE ");
			query.append(" (NOEN_X_NOEN = ?)");
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			// Búsqueda de variables en el método
			int indice = 1;
			pstmt.setBigDecimal(indice++, idEnvNot.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Ejecución de la consulta
			rs = pstmt.executeQuery();
			// COUNT always returns one row. The check on next() only keeps the default of 0.
			if (rs.next()) {
				nots = rs.getInt("X_NOEN");
			}
			rs.close();
			pstmt.close();
			return nots;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * El m&eacute;todo se utiliza para insertar un registro de env&iacute;o
	 * de notificaci&oacute;n.
	 * @param notifEnv Notificaci&oacute;n a env&iacute;ar.
	 * @return Identificador asignado a la notificaci&oacute;n del env&iacute;o.
	 * @throws TrException Error al insertar la notificaci&oacute;n del env&iacute;o.
	 */
	public TpoPK insertarEnvioNotificacion(TrNotificacionEnvio notifEnv)
			throws TrException {
		// Se verifica si se tiene o no una conexi&oacute;n
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		// The initial value 0 is always replaced by the sequence value before use. If getting it
		// fails, a TrException is thrown and 0 is never returned.
		TpoPK idNotEnv = new TpoPK(BigDecimal.valueOf(0));
		String methodName = "insertarEnvioNotificacion(TrNotificacionEnvio)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" notifEnv: ").append(notifEnv);
			log.debug(sb.toString(), methodName);
		}
		try {
			// An empty TpoPK is assigned so the later getPkVal() call cannot fail on a null
			// object. A remittance with no value is then written as NULL to REM_X_REM through
			// setBigDecimal.
			if (null == notifEnv.getREFNOTREM()) {
				notifEnv.setREFNOTREM(new TpoPK());
			}
			// Se obtiene el identificador de secuencia de la base de datos
			idNotEnv.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN"));
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")",
						methodName);
				log.debug("Valor de la secuencia: " + idNotEnv, methodName);
			}
			// La sentencia se utiliza para insertar el env&iacute;o de
			// notificaci&oacute;n en la tabla TR_NOTIFICACIONES_ENVIO
			StringBuffer query = new StringBuffer(
					"INSERT INTO TR_NOTIFICACIONES_ENVIO (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append(" X_NOEN, ");
			query.append(" REM_X_REM, ");
			query.append(" F_ENVIO, ");
			query.append(" T_MEDIO, ");
			query.append(" T_RECHAZO, ");
			query.append(" C_HASH, ");
			query.append(" F_ESTADO, ");
			query.append(" N_ESTADO, ");
			query.append(" T_ASUNTO, ");
			query.append(" T_CUERPO, ");
			query.append(" T_OBSERVACIONES) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			// Eleven placeholders, one per column listed after the audit columns. The audit
			// parameters come first, and parametrosAuditoriaInsert returns the index at which
			// X_NOEN starts.
			query.append("?,?,?,?,?,?,?,?,?,?,?)");
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			// Se establecen los par&aacute;metros de auditor&iacute;a para la
			// inserci&oacute;n
			int i = 1;
			i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion
					.getUsuarioEstablecido(), i);
			pstmt.setBigDecimal(i++, idNotEnv.getPkVal());
			if (null != notifEnv.getREFNOTREM()) {
				pstmt.setBigDecimal(i++, notifEnv.getREFNOTREM().getPkVal());
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			pstmt.setTimestamp(i++, notifEnv.getFECHA());
			pstmt.setString(i++, notifEnv.getMEDIO());
			pstmt.setString(i++, notifEnv.getRECHAZO());
			pstmt.setString(i++, notifEnv.getHASHNOTIF());
			pstmt.setTimestamp(i++, notifEnv.getFECHAESTADO());
			// A null ESTADO is written as NULL, while a non-null one is written as an integer.
			if (null != notifEnv.getESTADO()) {
				pstmt.setInt(i++, notifEnv.getESTADO().intValue());
			} else {
				pstmt.setBigDecimal(i++, null);
			}
			pstmt.setString(i++, notifEnv.getASUNTO());
			pstmt.setString(i++, notifEnv.getCUERPO());
			pstmt.setString(i++, notifEnv.getOBSERVACIONES());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Inserción del registro
			pstmt.executeUpdate();
			pstmt.close();
			return idNotEnv;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * La funci&oacute;n del m&eacute;todo es relacionar una notificaci&oacute;n
	 * en una remesa y por qui&eacute;n ha sido notificado.
	 * @param refDocExp Identificador de referencia a la relaci&oacute;n del
	 * documento en un expediente.
	 * @param refInte Identificador de referencia al interesado relacionado con
	 * el expediente.
	 * @param refExpe Identificador de referencia al expediente.
	 * @param razInt Identificador de referencia a la raz&oacute;n por la que
	 * es notificado el interesado.
	 * @param razIntExp Identificador de la raz&oacute;n por la que el
	 * interesado est&aacute; relacionado con el expediente.
	 * @param idNotEnv Identificador de referencia a la notificaci&oacute;n de la remesa.
	 * @throws TrException Error al realizar la inserci&oacute;n.
	 */
	public void insertarNotificacionInteresado(TpoPK refDocExp,
			TpoPK refInte, TpoPK refExpe, TpoPK razInt, TpoPK razIntExp,
			TpoPK idNotEnv) throws TrException {
		// Se verifica si se tiene o no una conexi&oacute;n
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "insertarNotificacionInteresado(TpoPK, TpoPK,TpoPK, TpoPK, TpoPK, TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("refDocExp: ").append(refDocExp);
			sb.append("refInte: ").append(refInte);
			sb.append("refExpe: ").append(refExpe);
			sb.append("razInt: ").append(razInt);
			sb.append("razIntExp: ").append(razIntExp);
			sb.append("idNotEnv: ").append(idNotEnv);
			log.debug(sb.toString(), methodName);
		}
		// En caso de que el identificador de la notificaci&oacute;n est&eacute;
		// nulo, se crea un nuevo objeto TpoPK
		if (null == idNotEnv) {
			idNotEnv = new TpoPK();
		}
		try {
			// La sentencia se utiliza para insertar en la tabla
			// TR_NOTIFICACIONES_INTE la relaci&oacute;n con el interesado de un
			// env&iacute;o de una remesa
			StringBuffer query = new StringBuffer(
					"INSERT INTO TR_NOTIFICACIONES_INTE (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append(" INDO_X_DOEX, ");
			query.append(" INDO_X_EXPE, ");
			query.append(" INDO_X_INTE, ");
			query.append(" INDO_X_RAIN_INEX, ");
			query.append(" INDO_X_RAIN, ");
			query.append(" NOEN_X_NOEN) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?)");
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			// Se establecen los par&aacute;metros de auditor&iacute;a en la
			// inserci&oacute;n
			int i = 1;
			i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion
					.getUsuarioEstablecido(), i);
			// Rellenar los par&aacute;metros del PreparedStatement
			pstmt.setBigDecimal(i++, refDocExp.getPkVal());
			pstmt.setBigDecimal(i++, refExpe.getPkVal());
			pstmt.setBigDecimal(i++, refInte.getPkVal());
			pstmt.setBigDecimal(i++, razIntExp.getPkVal());
			pstmt.setBigDecimal(i++, razInt.getPkVal());
			pstmt.setBigDecimal(i++, idNotEnv.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Inserción del registro
			pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * M&eacute;todo que modifica una notificaci&oacute;n dada.
	 * @param notifEnv Notificaci&oacute;n a modificar.
	 * @return N&uacute;mero de registros modificados.
	 * @throws TrException Error al modificar la notificaci&oacute;n.
	 */
	public int modificarEnvioNotificacion(TrNotificacionEnvio notifEnv)
			throws TrException {
		// Se verifica si se tiene o no una conexi&oacute;n
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "modificarEnvioNotificacion(TrNotificacionEnvio)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("notifEnv : ").append(notifEnv);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer(
					"UPDATE TR_NOTIFICACIONES_ENVIO ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append(" F_ENVIO = ?, ");
			query.append(" T_MEDIO = ?, ");
			query.append(" T_RECHAZO = ?, ");
			query.append(" C_HASH = ?, ");
			query.append(" F_ESTADO = ?,");
			query.append(" N_ESTADO = ?,");
			query.append(" T_ASUNTO = ?,");
			query.append(" T_CUERPO = ?, ");
			query.append(" T_OBSERVACIONES = ? ");
			query.append(" WHERE X_NOEN = ?  ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			int i = 1;
			// The audit columns of the SET take the first parameters. The returned index points to
			// F_ENVIO.
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
					.getUsuarioEstablecido(), i);
			pstmt.setTimestamp(i++, notifEnv.getFECHA());
			pstmt.setString(i++, notifEnv.getMEDIO());
			pstmt.setString(i++, notifEnv.getRECHAZO());
			pstmt.setString(i++, notifEnv.getHASHNOTIF());
			pstmt.setTimestamp(i++, notifEnv.getFECHAESTADO());
			if (null != notifEnv.getESTADO()) {
				pstmt.setInt(i++, notifEnv.getESTADO().intValue());
			} else {
				pstmt.setBigDecimal(i++, null);
			}
			pstmt.setString(i++, notifEnv.getASUNTO());
			pstmt.setString(i++, notifEnv.getCUERPO());
			pstmt.setString(i++, notifEnv.getOBSERVACIONES());
			// The row to update is chosen by REFNOTENV, which must be set. If it is null, the
			// NullPointerException is rethrown as TrException. All other fields are overwritten,
			// including with nulls.
			pstmt.setBigDecimal(i++, notifEnv.getREFNOTENV().getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Se ejecuta el UPDATE con todos los par&aacute;metros de la consulta
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * El m&eacute;todo realiza una consulta en la tabla de env&iacute;os de
	 * notificaciones para obtener sus datos, entre ellos el estado y el
	 * identificador de la remesa en la que se encuentra.
	 * Para la obtenci&oacute;n de la notificaci&oacute;n se puede realizar
	 * binding con un where para la b&uacute;squeda de la notificaci&oacute;n
	 * por cualquier campo de la tabla y un orderBy para ordenar la
	 * notificaci&oacute;n por cualquier campo.
	 *
	 * Los par&aacute;metros de B&uacute;squeda del m&eacute;todo son: 
	 * <ul>
	 * 		<li>Identificador de la notificaci&oacute;n del env&iacute;o.</li>
	 * 		<li>Identificador de la remesa a la que pertenece el env&iacute;o.</li>
	 * 		<li>Cl&aacute;usula compuesta por cualquier nombre de campo y valor por el que
	 * 		    se desee realizar el filtrado de las notificaciones.</li>
	 * 		<li>Cl&aacute;usula de orden de campo por la que se desee ordenar el resultado.</li>
	 * </ul>
	 * @param idEnvNot Identificador del env&iacute;o.
	 * @param idRem Identificador de la remesa.
	 * @param where Cl&aacute;usula sobre los campos de las tablas TR_NOTIFICACIONES_ENVIO
	 * y TR_NOTIFICACIONES_INTE.
	 * @param orderBy Cl&aacute;usula de orden.
	 * @return Env&iacute;os de notificaci&oacute;n que cumplen los criterios
	 * suministrados.
	 * @throws TrException Error al realizar la consulta a base de datos.
	 */
	public TrNotificacionEnvio[] obtenerEnvioNotificacion(TpoPK idEnvNot,
			TpoPK idRem, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		// Se verifica si se tiene o no una conexi&oacute;n
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrNotificacionEnvio> lst = new ArrayList<TrNotificacionEnvio>();
		String strWhere = "";
		String strOrderBy = "";
		TrNotificacionEnvio[] arrayEnvNot = null;
		// En caso de que los identificadores sean nulos, se relacionan a un
		// objeto TpoPK
		if (idEnvNot == null) {
			idEnvNot = new TpoPK();
		}
		if (idRem == null) {
			idRem = new TpoPK();
		}
		String methodName = "obtenerEnvioNotificacion(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idEnvNot: ").append(idEnvNot);
			sb.append(" idRem: ").append(idRem);
			log.debug(sb.toString(), methodName);
		}
		try {
			// Generar la parte din&aacute;mica
			ArrayList<String> listaParametros = new ArrayList<String>();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log
						.debug(
								"Después de ejecutar GeneradorWhere.generarWhere(where)",
								methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log
						.debug(
								"Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
								methodName);
			}
			// La consulta obtiene los par&aacute;metros de la notificaci&oacute;n
			// relacionada con el env&iacute;o
			StringBuffer query = new StringBuffer(
					"SELECT DISTINCT X_NOEN, ");
			query.append(" REM_X_REM, ");
			query.append(" F_ENVIO, ");
			query.append(" T_MEDIO, ");
			query.append(" T_RECHAZO, ");
			query.append(" C_HASH, ");
			query.append(" F_ESTADO, ");
			query.append(" N_ESTADO, ");
			query.append(" T_ASUNTO, ");
			query.append(" T_CUERPO, ");
			// Las dos tablas tienen T_OBSERVACIONES: se lee la del envío, la que se escribe
			query.append(" TR_NOTIFICACIONES_ENVIO.T_OBSERVACIONES ");
			query.append("FROM TR_NOTIFICACIONES_ENVIO, ");
			query.append("TR_NOTIFICACIONES_INTE ");
			query.append(strWhere);
			// Separates the custom WHERE clause from the join condition. If GeneradorWhere
			// produced nothing, the join itself opens the WHERE, so the join between both tables
			// is always applied.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append(" (X_NOEN = NOEN_X_NOEN) ");
			// The send and remittance filters are added only when their TpoPK holds a value, and
			// the same flags decide below whether a parameter is bound. Placeholders and bindings
			// stay in step only if both checks use these same flags.
			boolean idNotEnvNotNull = (null != idEnvNot.getPkVal());
			boolean idRemNotNull = (null != idRem.getPkVal());
			if (idNotEnvNotNull) {
				query.append(" AND (X_NOEN = ? )");
			}
			if (idRemNotNull) {
				query.append(" AND (REM_X_REM = ?) ");
			}
			query.append(strOrderBy);
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			// Búsqueda de variables en el método
			int indice = 1;
			// The dynamic WHERE parameters take the first positions because strWhere comes before
			// the fixed placeholders in the SQL. The returned index continues with the send and
			// then the remittance.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
					listaParametros);
			if (idNotEnvNotNull) {
				pstmt.setBigDecimal(indice++, idEnvNot.getPkVal());
			}
			if (idRemNotNull) {
				pstmt.setBigDecimal(indice++, idRem.getPkVal());
			}
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Ejecución de la consulta a base de datos
			rs = pstmt.executeQuery();
			// Obtener los valores de la consulta
			while (rs.next()) {
				TrNotificacionEnvio notEnv = new TrNotificacionEnvio();
				notEnv.setREFNOTENV(new TpoPK(rs.getBigDecimal("X_NOEN")));
				// REFNOTREM is always a TpoPK object, even when REM_X_REM is NULL, in which case
				// its value is null.
				notEnv.setREFNOTREM(new TpoPK(rs.getBigDecimal("REM_X_REM")));
				notEnv.setFECHA(rs.getTimestamp("F_ENVIO"));
				notEnv.setMEDIO(rs.getString("T_MEDIO"));
				notEnv.setRECHAZO(rs.getString("T_RECHAZO"));
				notEnv.setHASHNOTIF(rs.getString("C_HASH"));
				notEnv.setFECHAESTADO(rs.getTimestamp("F_ESTADO"));
				// N_ESTADO is read as BigDecimal so that a NULL column leaves ESTADO unset instead
				// of becoming 0, which is what getInt would return.
				BigDecimal estado = rs.getBigDecimal("N_ESTADO");
				if (estado != null) {
					notEnv.setESTADO(new Integer(estado.intValue()));
				}
				notEnv.setASUNTO(rs.getString("T_ASUNTO"));
				notEnv.setCUERPO(rs.getString("T_CUERPO"));
				notEnv.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
				lst.add(notEnv);
			}
			rs.close();
			pstmt.close();
			// Se recogen los envíos de notificación en un array
			arrayEnvNot = new TrNotificacionEnvio[lst.size()];
			arrayEnvNot = lst.toArray(arrayEnvNot);
			return arrayEnvNot;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * La funci&oacute;n del m&eacute;todo es devolver los identificadores de
	 * los env&iacute;os de notificaci&oacute;n de la tabla
	 * TR_NOTIFICACIONES_INTE que cumplen los criterios dados; los criterios
	 * nulos no se tienen en cuenta.
	 * @param idDocExp Identificador del documento de notificaci&oacute;n.
	 * @param idExp Identificador del expediente.
	 * @param idInte Identificador del interesado.
	 * @param idRazonInt Identificador de la raz&oacute;n por la que el
	 * interesado est&aacute; relacionado con el expediente.
	 * @param idRazonIntDocu Identificador de raz&oacute;n por la que es
	 * notificado.
	 * @return Identificadores de los env&iacute;os obtenidos por la consulta.
	 * @throws TrException Error al realizar la consulta.
	 */
	public TpoPK[] obtenerEnvioNotificacionInteresado(TpoPK idDocExp,
			TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, TpoPK idRazonIntDocu)
			throws TrException {
		// Se verifica si se tiene o no una conexi&oacute;n
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TpoPK> lst = new ArrayList<TpoPK>();
		TpoPK[] arrayNoti = null;
		// En caso de que los identificadores sean nulos, se relacionan a un
		// objeto TpoPK
		if (idDocExp == null) {
			idDocExp = new TpoPK();
		}
		if (idExp == null) {
			idExp = new TpoPK();
		}
		if (idInte == null) {
			idInte = new TpoPK();
		}
		if (idRazonInt == null) {
			idRazonInt = new TpoPK();
		}
		if (idRazonIntDocu == null) {
			idRazonIntDocu = new TpoPK();
		}
		String methodName = "obtenerNotificacionInteresado(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idDocExp: ").append(idDocExp);
			sb.append(" idExp: ").append(idExp);
			sb.append(" idInte: ").append(idInte);
			sb.append(" idRazonInt: ").append(idRazonInt);
			sb.append(" idRazonIntDocu: ").append(idRazonIntDocu);
			log.debug(sb.toString(), methodName);
		}
		try {
			// La consulta obtiene los datos de la notificaci&oacute;n en base a
			// todos los criterios posibles
			StringBuffer query = new StringBuffer(
					"SELECT DISTINCT NOEN_X_NOEN ");
			query.append("FROM TR_NOTIFICACIONES_INTE ");
			query.append(" WHERE ");
			query.append(" (INDO_X_EXPE = ?  OR ? IS NULL)");
			query.append(" AND (INDO_X_INTE = ? OR ? IS NULL) ");
			query.append(" AND (INDO_X_RAIN_INEX = ? OR ? IS NULL) ");
			query.append(" AND (INDO_X_RAIN = ? OR ? IS NULL) ");
			// Each criterion is bound twice so that "col = ? OR ? IS NULL" ignores it when its
			// value is null. A null argument, or a TpoPK with no value, adds no filter, and with
			// all five empty every send in the table is returned.
			query.append(" AND (INDO_X_DOEX = ?  OR ? IS NULL) ");
			query.append(" ORDER BY NOEN_X_NOEN ASC ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			// Búsqueda de variables en el método
			pstmt.setBigDecimal(1, idExp.getPkVal());
			pstmt.setBigDecimal(2, idExp.getPkVal());
			pstmt.setBigDecimal(3, idInte.getPkVal());
			pstmt.setBigDecimal(4, idInte.getPkVal());
			pstmt.setBigDecimal(5, idRazonInt.getPkVal());
			pstmt.setBigDecimal(6, idRazonInt.getPkVal());
			pstmt.setBigDecimal(7, idRazonIntDocu.getPkVal());
			pstmt.setBigDecimal(8, idRazonIntDocu.getPkVal());
			pstmt.setBigDecimal(9, idDocExp.getPkVal());
			pstmt.setBigDecimal(10, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Ejecución de la consulta sobre la base de datos
			rs = pstmt.executeQuery();
			// Obtener los resultados de la consulta
			while (rs.next()) {
				TpoPK notif = new TpoPK();
				// Asignar al objeto notif el identificador obtenido de la
				// consulta
				notif.setPkVal(rs.getBigDecimal("NOEN_X_NOEN"));
				lst.add(notif);
			}
			rs.close();
			pstmt.close();
			arrayNoti = new TpoPK[lst.size()];
			arrayNoti = lst.toArray(arrayNoti);
			return arrayNoti;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * El m&eacute;todo obtiene el n&uacute;mero de registros relacionados con
	 * un identificador de remesa de notificaci&oacute;n concreto.
	 * @param idNotRem Identificador de remesa a utilizar.
	 * @return N&uacute;mero de env&iacute;os de remesa de notificaci&oacute;n
	 * relacionados.
	 * @throws TrException Error al realizar la consulta.
	 */
	public int obtenerEnvioRemesaCount(TpoPK idNotRem) throws TrException {
		// Se verifica si se tiene o no una conexi&oacute;n
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int count = 0;
		// With a null remittance, NULL is bound and the count is 0. Sends with no remittance are
		// never counted.
		if (idNotRem == null) {
			idNotRem = new TpoPK();
		}
		String methodName = "obtenerEnvioRemesaCount(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idNot: ").append(idNotRem);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer(
					"SELECT COUNT(X_NOEN) AS X_NOEN ");
			query.append(" FROM TR_NOTIFICACIONES_ENVIO ");
			query.append(" WHERE ");
			query.append(" (REM_X_REM = ?)");
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			// Búsqueda de variables en el método
			pstmt.setBigDecimal(1, idNotRem.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Ejecución de la consulta
			rs = pstmt.executeQuery();
			if (rs.next()) {
				count = rs.getInt("X_NOEN");
			}
			rs.close();
			pstmt.close();
			return count;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
