package ralreria.bd.trapi.tpo.dao;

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
 * Esta clase implementa los mètodos necesarios para acceder
 * a los campos Blob/Clob para Postgresql
 */

public final class TrDefProcedimientoDAOPost extends TrDefProcedimientoDAO implements Serializable
{
	// Constantes

	/**
	Identificador de esta clase para la serializaci&oacute;n
	*/
	private static final long serialVersionUID = 159527720181495213L;

	// Atributos


	/**
	* Log del componente.
	*/
	private final Log log = new Log(getClass().getName());

	// Mètodos Pùblicos

	/**
	 * Constructor de la clase fasada para Postgresql.
	 *
	 * @param conexion Fuente de datos.
	*/
	public TrDefProcedimientoDAOPost(Conexion conexion)
	{
	    // The connection holder is kept by the parent class, and conexion below refers to that
	    // field.
	    super(conexion);
	}

	/**
	 * Actualiza en la base de datos el campo de otros datos
	 * (blob) de TR_TIPOS_EVOLUCIONES
	 *
	 * @param idDefProc Identificador del tipo de evolución
	 * @param otrosDatos Valor del campo otros datos
	 * @throws TrException Si se produce error en la base de datos
	*/
	public void actualizarOtrosDatosDefProc(TpoPK idDefProc, String otrosDatos) throws TrException
	{
		// Si ha caducado la conexiòn lanzar excepciòn
		Connection conn = null;
		if (conexion == null) {
		    throw new TrException("Se ha perdido la conexión");
		} else {
		    conn = conexion.getConexion();
		}
		PreparedStatement pstmt = null;
		String methodName = "actualizarOtrosDatosDefProc(TpoPK,String)";
		if (log.isInfoEnabled()) {
		    log.info("Dentro del método "+methodName, methodName);
		    StringBuffer sb = new StringBuffer("Parámetros :: ");
		    sb.append("idDefProc : ").append(idDefProc);
		    sb.append("otrosDatos : ").append(otrosDatos);
		    log.info(sb.toString(), methodName);
		}
		try {
		    // The text is stored as bytes in the platform default charset.
		    // obtenerOtrosDatosDefProc decodes with the default too, so both need the same
		    // default. A null value stores SQL NULL.
		    byte[] clob = otrosDatos != null ? otrosDatos.getBytes() : null;

		    StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_EVOLUCIONES ");
		    query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
		    query.append("B_OTROS_DATOS   = ? ");
		    query.append("WHERE X_TIEV = ?");
		    if (log.isDebugEnabled()) {
		        log.debug(query.toString(), methodName);
		    }
		    // This is prepared directly rather than through TrUtil.createPreparedStatement, so
		    // only the SQL text is logged, not bound values.
		    pstmt = conn.prepareStatement(query.toString());
		    int index = 1;
		    // Audit parameters are bound first because their SET fragment precedes B_OTROS_DATOS.
		    index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
		    pstmt.setBytes(index++, clob);
		    pstmt.setBigDecimal(index++, idDefProc.getPkVal());

			// The row count is ignored, so an unknown id updates nothing and raises no error.
			pstmt.executeUpdate();

			pstmt.close();
		} catch(Exception e) {
		    if (log.isErrorEnabled()) {
		        log.error(e);
		    }
			throw new TrException(e.getMessage(), e);
		}
	}

	/**
	 * Obtiene el campo de otros datos (blob) de
	 * TR_TIPOS_EVOLUCIONES
	 *
	 * @param idDefProc Identificador del tipo de evolución
	 * @throws TrException Si se produce error en la base de datos
	*/
	public String obtenerOtrosDatosDefProc(TpoPK idDefProc) throws TrException
	{
	    // Si ha caducado la conexiòn lanzar excepciòn
		Connection conn = null;
		if (conexion == null) {
		    throw new TrException("Se ha perdido la conexión");
		} else {
		    conn = conexion.getConexion();
		}
	    PreparedStatement pstmt = null;
		ResultSet rs = null;
		String otros = null;
		String methodName = "obtenerOtrosDatosDefProc(TpoPK)";
		if (log.isInfoEnabled()) {
		    log.info("Dentro del método "+methodName, methodName);
		    StringBuffer sb = new StringBuffer("Parámetros :: ");
		    sb.append("idDefProc : ").append(idDefProc);
		    log.info(sb.toString(), methodName);
		}
		try {
		    StringBuffer query = new StringBuffer("SELECT ");
		    query.append("B_OTROS_DATOS ");
		    query.append("FROM TR_TIPOS_EVOLUCIONES ");
		    query.append(" WHERE ");
		    query.append("X_TIEV = ?  ");

		    if (log.isDebugEnabled()) {
		    	log.debug(query.toString(), methodName);
			}
		    pstmt = conn.prepareStatement(query.toString());
		    pstmt.setBigDecimal(1,idDefProc.getPkVal());

			// Se obtiene el campo de otros datos
			rs = pstmt.executeQuery();
			// X_TIEV identifies one row. If none is found, null is returned.
			while (rs.next()) {
				// The column is read as a binary stream and decoded with the platform default
				// charset, matching how it was written.
				byte[] aBytes = TrUtil.inputStreamToByte(rs.getBinaryStream("B_OTROS_DATOS"));
				if (aBytes != null)
					otros = new String(aBytes);
			}
			rs.close();

			pstmt.close();
			return otros;
		} catch(Exception e) {
		    if (log.isErrorEnabled()) {
		        log.error(e);
		    }
			throw new TrException(e.getMessage(), e);
		}
	}
}
