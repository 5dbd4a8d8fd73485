package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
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
 * Title: TrExpedienteDAOPost Description: Clase para gestionar los otros datos del
 * expediente (campo B_OTROS_DATOS) con mecanismos propios de PostgreSQL
 * </p>
 */
public final class TrExpedienteDAOPost extends TrExpedienteDAO implements Serializable {

	private static final long serialVersionUID = -3071598864211350127L;

	/**
	 * Constructor de la clase fachada para PostgreSQL.
	 *
	 * @param conexion - Conexion
	 */
	public TrExpedienteDAOPost(Conexion conexion) {
		super(conexion);
		log = new Log(this.getClass().getName());
	}

	/**
	 * Actualiza los otros datos de un expediente y sus campos de auditoría.
	 * El texto se guarda como bytes en el juego de caracteres por defecto, igual que
	 * lo lee obtenerOtrosDatosExpediente. Un valor nulo deja la columna a NULL.
	 *
	 * @param idExp - pk del expediente
	 * @param otrosDatos - contenido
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
			// getBytes() uses the platform default charset, and obtenerOtrosDatosExpediente
			// decodes with the same default. The text only round-trips while both sides run with
			// the same default; for example, "ñ" is two bytes in UTF-8 and one in ISO-8859-1.
			byte[] clob = (otrosDatos != null) ? otrosDatos.getBytes() : null;

			StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			// The column is bound directly as bytes, so unlike Oracle there is no second step to
			// fill a locator.
			query.append("B_OTROS_DATOS   = ? ");
			query.append("WHERE X_EXPE = ?");
			if (log.isDebugEnabled())
				log.debug(query.toString(), methodName);
			pstmt = conn.prepareStatement(query.toString());
			int i = 1;
			// Los parámetros de auditoría van primero, como su fragmento en el SET
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
			pstmt.setBytes(i++, clob);
			// X_EXPE is bound last because the WHERE follows the whole SET.
			pstmt.setBigDecimal(i++, idExp.getPkVal());

			pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);

			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene los otros datos de un expediente, decodificados con el juego de caracteres
	 * por defecto.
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

			// With no matching row, or no bytes read, the result stays null. Should several rows
			// match, the last one read wins.
			while (rs.next()) {
				byte[] aBytes = TrUtil.inputStreamToByte(rs.getBinaryStream("B_OTROS_DATOS"));
				if (aBytes != null)
					otros = new String(aBytes);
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
