/*
 * Updates the digital-signature data of matching rows in TR_FIRMAS_DOCEXP, found by document,
 * digitizing user, organizational unit and workstation. The single update method builds the UPDATE
 * text with an audit fragment from TrUtil and then binds parameters in the same order the text was
 * assembled. Any SQLException is wrapped in TrException. The Conexion passed at construction is
 * shared state and must be non-null before updating.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de la entidad TR_FIRMAS_DOCEXP.
 */
public final class TrFirmaDigitalDAO implements Serializable {

	/**
	 * Número de versión, requerida por la interfaz Serializable.
	 */
	private static final long serialVersionUID = 1547953814513590979L;

	/** Objeto para almacenar la conexión */
	private Conexion conexion = null;

	/** Objeto utilizado para escribir el SQL a los ficheros de logs de la instancia */
	private final Log log = new Log(getClass().getName());

	/**
	 * Stores the connection wrapper; a null value is accepted here and only rejected when
	 * actualizarFirmaDigital runs.
	 */
	public TrFirmaDigitalDAO (Conexion conexion) {

		this.conexion = conexion;

	}

	public void actualizarFirmaDigital(TpoPK idDocExp,
	                                   String usuarioDig,
	                                   TpoPK idUniOrg,
									   String codPtoTrab,
	                                   Timestamp fecha,
	                                   String codTransaccion,
	                                   byte[] pkcs7,
					                   String textoAux,
					                   String c_hash)
					                   throws TrException {

		if (conexion == null){
			throw new TrException("Se ha perdido la conexiÃ³n");
		}

		PreparedStatement pstmt = null;
		Connection conn         = conexion.getConexion();

		try {
			log.debug("Entrando en actualizarFirmaDigital...");
			// The hash counts as present only when it is neither null nor empty, so both cases
			// leave C_HASH_PTF unchanged.
			boolean hash = (null != c_hash && !"".equals(c_hash));

			StringBuffer update = new StringBuffer ("UPDATE TR_FIRMAS_DOCEXP ");

			// The audit fragment comes before the signature columns because its parameters are
			// bound first, starting at index 1.
			update.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
	        update.append(" F_FIRMA_DIGI = ?, ");
	        update.append(" C_TRANSACCION = ?, ");
	        update.append(" B_PKCS7 = ?, ");
	        update.append(" T_AUXILIAR = ? ");
	        
	        // This optional placeholder shifts every WHERE parameter by one, so it must match the
	        // conditional bind below.
	        if ( hash )
	        	update.append(", C_HASH_PTF = ? ");
	        
	        update.append(" WHERE DOEX_X_DOEX = ? AND ");
			update.append(" USUA_C_USU_DIGI = ? AND ");
		    update.append(" PUOR_X_UORG = ? AND ");
			update.append(" PUOR_X_PUTR = ?");

	        pstmt = TrUtil.createPreparedStatement(conn, update, log.isDebugEnabled());

	        int indice = 1;

	        // Returns the next free index after the audit values; if the audit fragment used two
	        // placeholders, fecha would get index 3.
	        indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), indice);

			pstmt.setTimestamp (indice ++, fecha);
			pstmt.setString (indice ++, codTransaccion);
			pstmt.setBytes(indice ++, pkcs7);
			pstmt.setString(indice ++, textoAux);
			
			if ( hash )
			  pstmt.setString(indice ++, c_hash);

			// A null key binds SQL NULL, and a comparison with NULL matches no row, so nothing is
			// updated.
			pstmt.setBigDecimal(indice ++,  (idDocExp != null  ? idDocExp.getPkVal()  : null));
			pstmt.setString(indice ++,  usuarioDig);
			pstmt.setBigDecimal(indice ++,  (idUniOrg != null ? idUniOrg.getPkVal() : null));
			pstmt.setString(indice ++,  codPtoTrab);

			if(log.isDebugEnabled()){
				log.debug(((LoggableStatement)pstmt).getQueryString());
			}
			// The affected row count is ignored, so matching zero rows is not reported.
			pstmt.executeUpdate();
			pstmt.close();

		} catch (SQLException ex) {
		  // Keeps the driver message and the original exception as cause.
		  throw new TrException(ex.getMessage(), ex);
		}
	} // actualizarFirmaDigital


}
