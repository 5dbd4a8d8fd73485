package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.TrUtil;

/**
 * <p>
 * Title: TrExpedienteDAOOra Description: Clase para gestionar los otros datos del
 * expediente (campo B_OTROS_DATOS, de tipo CLOB) con mecanismos propios de Oracle
 * </p>
 */
public final class TrExpedienteDAOOra extends TrExpedienteDAO implements Serializable {

	private static final long serialVersionUID = 6207813346059107164L;

	/**
	 * Constructor de la clase fachada para Oracle.
	 *
	 * @param conexion - Conexion
	 */
	public TrExpedienteDAOOra(Conexion conexion) {
		super(conexion);
		log = new Log(this.getClass().getName());
	}

	/**
	 * Actualiza los otros datos (clob) de un expediente y sus campos de auditoría.
	 * Un valor nulo deja la columna a NULL.
	 *
	 * @param idExp - pk del expediente
	 * @param otrosDatos - contenido del clob
	 * @throws TrException
	 */
	public void actualizarOtrosDatosExpediente(TpoPK idExp, String otrosDatos) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		String methodName = "actualizarOtrosDatosExpediente(TpoPK,String)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idExp : ").append(idExp);
			sb.append("otrosDatos : ").append(otrosDatos);
			log.info(sb.toString(), methodName);
		}

		try {
			// si viene valor se inicializa un clob vacío; si no, NULL
			String empty = otrosDatos != null ? " EMPTY_CLOB() " : " NULL ";
			StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES ");
			// The audit fragment sits in the SET before B_OTROS_DATOS, so its parameters are bound
			// first. The index it returns is the position of X_EXPE.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append(" B_OTROS_DATOS = ").append(empty);
			query.append("WHERE X_EXPE = ? ");
			if (log.isDebugEnabled())
				log.debug(query.toString(), methodName);
			pstmt = conn.prepareStatement(query.toString());
			int i = 1;
			// Se añaden los parámetros de auditoría
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
			pstmt.setBigDecimal(i++, idExp.getPkVal());
			pstmt.executeUpdate();

			// si viene el clob con valor se selecciona el clob vacío y se escribe en él
			if (otrosDatos != null) {
				// This reads back the locator of the row just updated, on the same connection. If
				// no row has this X_EXPE, the UPDATE touches nothing and nothing is written here
				// either.
				PreparedStatement pstmtClob = conn.prepareStatement("SELECT B_OTROS_DATOS FROM TR_EXPEDIENTES WHERE X_EXPE = ?");
				pstmtClob.setBigDecimal(1, idExp.getPkVal());
				ResultSet rsClob = pstmtClob.executeQuery();
				if (rsClob.next()) {
					Clob clob = rsClob.getClob(1);
					TrUtil.stringToClob(clob, otrosDatos);
				}
				rsClob.close();
				pstmtClob.close();
			}
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene los otros datos (clob) de un expediente.
	 *
	 * @param idExp - pk del expediente
	 * @return String con el contenido, o null si no hay
	 * @throws TrException
	 */
	public String obtenerOtrosDatosExpediente(TpoPK idExp) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String otros = null;

		String methodName = "obtenerOtrosDatosExpediente(TpoPK)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idExp : ").append(idExp);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("SELECT ");
			query.append("B_OTROS_DATOS ");
			query.append("FROM TR_EXPEDIENTES ");
			query.append(" WHERE ");
			query.append("X_EXPE = ?  ");
			if (log.isDebugEnabled())
				log.debug(query.toString(), methodName);
			pstmt = conn.prepareStatement(query.toString());
			pstmt.setBigDecimal(1, idExp.getPkVal());
			rs = pstmt.executeQuery();

			// With no matching row the result stays null. Should several rows match, the last one
			// read wins.
			while (rs.next()) {
				otros = TrUtil.clobToString(conexion, rs.getClob("B_OTROS_DATOS"));
			}
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);
		}

		return otros;
	}
}
