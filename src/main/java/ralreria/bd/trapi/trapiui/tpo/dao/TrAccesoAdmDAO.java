/*
 * Records and reads administrator access entries in TR_ACCESOS_ADM through the shared Conexion
 * wrapper. insertarAccesoAdm takes a fresh key from sequence TR_S_ACC. It builds an INSERT whose
 * audit columns and placeholders come from TrUtil, binds the audit values first and then the key,
 * user and access values, and stores the key back on the passed object. obtenerFechasAcceso
 * selects one user's rows newest first and keeps at most three. Both methods throw TrException
 * when the wrapper is null, and wrap any failure during the database work in a TrException that
 * carries the original message.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrAccesoAdm;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de TR_ACCESOS_ADM.
 */
public final class TrAccesoAdmDAO implements Serializable {

	/**
	 * Serial id
	 */
	private static final long	serialVersionUID	= -3188000033552294552L;

	/** Conexión con la BBDD */
	private Conexion	conexion	= null;

	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor.
	 * 
	 * @param conexion
	 *            Conexión con la BBDD.
	 */
	public TrAccesoAdmDAO(Conexion conexion) {
		// Kept as given and not checked here; a null makes each method throw TrException when it
		// is called.
		this.conexion = conexion;
	}


	/**
	 * Inserta un acceso de usuario administrador en la tabla de accesos de
	 * administración.
	 * 
	 * @param accesoAdm Acceso del usuario administrador.
	 * @return TpoPK Identificador del acceso insertado.
	 * @exception TrException Error de sistema.
	 */
	public TpoPK insertarAccesoAdm(TrAccesoAdm accesoAdm) throws TrException {

		if (conexion != null) {

			Connection conn = conexion.getConexion();
			PreparedStatement pstmt = null;
			// Placeholder key: replaced by the sequence value before the insert, and reset to zero
			// if no row is inserted.
			TpoPK idAccAdm = new TpoPK(BigDecimal.valueOf(0));

			String methodName = "insertarAccesoAdm(TrAccesoAdm)";

			if (log.isDebugEnabled()) {
				log.debug("Dentro del método " + methodName, methodName);

				StringBuffer sb = new StringBuffer("Parámetros :: ");
				sb.append(" accesoAdm: ").append(accesoAdm);

				log.debug(sb.toString(), methodName);
			}

			try
			{
				// Obtener el siguiente valor de la secuencia TR_S_ACC
				idAccAdm.setPkVal(conexion.obtenerValorSecuencia("TR_S_ACC"));

				if (log.isDebugEnabled()) {
					log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_ACC\")", methodName);
					log.debug("Valor de la secuencia: " + idAccAdm, methodName);
				}

				// Audit column names come first in the column list, and their placeholders come
				// first in VALUES, so the two lists stay aligned: audit columns, then X_ACC,
				// USUA_C_USU and L_ACCESO.
				StringBuffer query = new StringBuffer("INSERT INTO TR_ACCESOS_ADM (");
				query.append(TrUtil.sentenciaAuditoriaInsert());
				query.append("X_ACC, USUA_C_USU, L_ACCESO) ");
				query.append("VALUES (");
				query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
				query.append("?,?,?)");

				pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

				int index = 1;
				// parametrosAuditoriaInsert binds the audit placeholders from index 1 and returns
				// the next free index, so the three own values follow in column-list order.
				index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

				pstmt.setBigDecimal(index++, idAccAdm.getPkVal());
				pstmt.setString(index++, accesoAdm.getUSUARIO());
				pstmt.setString(index++, accesoAdm.getACCESO());

				// The cast is only reached under the same debug check that was passed to
				// createPreparedStatement.
				if (log.isDebugEnabled())
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

				int numRowsInserted = pstmt.executeUpdate();

				pstmt.close();

				if (numRowsInserted > 0)
				{
					if (log.isDebugEnabled())
						log.debug("return " + idAccAdm, methodName);

					// The new key is also written into the caller's object, so accesoAdm carries
					// its key after the call.
					accesoAdm.setREFACCESO(idAccAdm);

					return idAccAdm;
				}
				else
				{
					// No row inserted: the consumed sequence value is dropped and the method falls
					// through to return a key of zero.
					idAccAdm.setPkVal(BigDecimal.valueOf(0));
				}

			}
			catch (Exception e)
			{
				// Any exception, from the sequence call or the SQL, is logged and rethrown as
				// TrException with the same message and the original as cause.
				if (log.isErrorEnabled())
					log.error(e);

				throw new TrException(e.getMessage(), e);
			}

			if (log.isDebugEnabled())
				log.debug("return " + idAccAdm, methodName);

			return idAccAdm;
		}
		else
			throw new TrException("Se ha perdido la conexión");
	}

	/**
	 * Consulta las últimas tres fechas de acceso al sistema de un usuario
	 * administrador.
	 * @param usuario Cadena con el nombre del usuario administrador.
	 * @return Vector de las últimas tres fechas en las que ha accedido el
	 * administrador.
	 * @exception TrException Error de sistema.
	 */
	public TrAccesoAdm[] obtenerFechasAcceso(String usuario) throws TrException {

		TrAccesoAdm[] lstAccesoAdm = null;
		ResultSet rs = null;
		List<TrAccesoAdm> lst = new ArrayList<TrAccesoAdm>();

		if (conexion != null) {
			Connection conn = conexion.getConexion();
			PreparedStatement pstmt = null;

			String methodName = "accesoBloqueado(String)";

			if (log.isDebugEnabled()) {
				log.debug("Dentro del método " + methodName, methodName);

				StringBuffer sb = new StringBuffer("Parámetros :: ");
				sb.append(" usuario: ").append(usuario);

				log.debug(sb.toString(), methodName);
			}

			try {

				StringBuffer query = new StringBuffer( "SELECT USUA_C_USU, F_CREACION, L_ACCESO ");
				query.append("FROM TR_ACCESOS_ADM ");
				query.append("WHERE USUA_C_USU = ? ");
				// Newest first, so the first three rows read are the three latest accesses.
				query.append("ORDER BY F_CREACION DESC ");

				pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());
				pstmt.setString(1, usuario);

				if (log.isDebugEnabled())
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

				rs = pstmt.executeQuery();

				TrAccesoAdm accesoAdm;
				int i=0;
				while (rs.next()) {
					accesoAdm = new TrAccesoAdm();
					// Only these three values are filled; the access key and other fields stay as
					// the no-argument constructor left them.
					accesoAdm.setACCESO(rs.getString("L_ACCESO"));
					accesoAdm.setFECHACREACION(rs.getTimestamp("F_CREACION"));
					accesoAdm.setUSUARIO(rs.getString("USUA_C_USU"));

					lst.add(accesoAdm);
					// The query has no row limit, so the cap is applied here; with five matching
					// rows, i reaches 3 after the third row and the loop ends.
					if (++i==3) {
						break;
					}
				}

				rs.close();

				pstmt.close();
			} catch (Exception e) {
				if (log.isErrorEnabled())
					log.error(e);

				throw new TrException(e.getMessage(), e);
			}

			// An empty array, not null, is returned when the user has no rows.
			lstAccesoAdm = new TrAccesoAdm[lst.size()];
			lstAccesoAdm = lst.toArray(lstAccesoAdm);

			return lstAccesoAdm;
		} else
			throw new TrException("Se ha perdido la conexión");
	}
}
