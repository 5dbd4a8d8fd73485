package ralreria.bd.trapi.tpo.dao;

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
 * Esta clase implementa los mètodos necesarios para acceder
 * a los campos Clob para Oracle
 */

public final class TrDefProcedimientoDAOOra extends TrDefProcedimientoDAO implements Serializable
{
	// Constantes

	/**
	Identificador de esta clase para la serializaci&oacute;n
	*/
	private static final long serialVersionUID = -5028969223654488598L;

	// Atributos


	/**
	* Log del componente.
	*/
	private final Log log = new Log(getClass().getName());

	// Mètodos Pùblicos

	/**
	 * Constructor de la clase fasada para Oracle.
	 *
	 * @param conexion Fuente de datos.
	*/
	public TrDefProcedimientoDAOOra(Conexion conexion)
	{
	    // The connection holder is kept by the parent class, and conexion below refers to that
	    // field.
	    super(conexion);
	}

	/**
	 * Actualiza en la base de datos el campo de otros datos
	 * (clob) de TR_TIPOS_EVOLUCIONES
	 *
	 * @param idDefProc Identificador del tipo de evolución
	 * @param otrosDatos Valor del campo otros datos
	 *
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
		    // si viene valor se inicializa un clob vacío; si no, NULL
		    String empty = otrosDatos != null ? " EMPTY_CLOB() " : " NULL ";
		    // empty is inserted as SQL text, not as a parameter. It can only be one of the two
		    // fixed literals above, and the id is still bound.
		    pstmt = conn.prepareStatement("UPDATE TR_TIPOS_EVOLUCIONES "
				+ TrUtil.sentenciaAuditoriaUpdate(conexion)
				+ " B_OTROS_DATOS = "
				+ empty
				+ "WHERE X_TIEV = ? ");
			int index = 1;
			// Audit parameters come first, and the id is the only other placeholder.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idDefProc.getPkVal());
			pstmt.executeUpdate();

			// si viene el clob con valor ejecutamos la query que
			// selecciona el clob vacío
			if (otrosDatos != null) {
			    // The locator just created is read back on the same connection. The text is
			    // written through it, so this must run after the UPDATE.
			    PreparedStatement pstmtClob = conn.prepareStatement("SELECT B_OTROS_DATOS FROM TR_TIPOS_EVOLUCIONES WHERE X_TIEV = ?");
			    pstmtClob.setBigDecimal(1, idDefProc.getPkVal());
                ResultSet rsClob = pstmtClob.executeQuery();

                // No row means the id is unknown, and nothing is written.
                if (rsClob.next()) {
                    // actualizamos el clob
                    Clob clob = rsClob.getClob(1);
                    // The text is copied into the selected CLOB by TrUtil.stringToClob.
                    TrUtil.stringToClob(clob, otrosDatos);
                }
                rsClob.close();
                pstmtClob.close();
			}
			// The UPDATE statement is closed only after the CLOB has been written.
			pstmt.close();
		} catch(Exception e) {
		    if (log.isErrorEnabled()) {
		        log.error(e);
		    }
			throw new TrException(e.getMessage(), e);
		}
	}

	/**
	 * Obtiene el campo de otros datos (clob) de
	 * TR_TIPOS_EVOLUCIONES
	 *
	 * @param idDefProc Identificador del tipo de evolución
	 *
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
				// Conversion goes through TrUtil.clobToString, which also receives the connection
				// holder.
				otros = TrUtil.clobToString(conexion, rs.getClob("B_OTROS_DATOS"));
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
