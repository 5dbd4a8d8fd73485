/*
 * Reads and writes the link table TR_TRANSICIONES_X_TIPOS_EVOLS, which ties a transition
 * (TRAN_X_TRAN) to a procedure definition (TIEV_X_TIEV) together with its deadline data, through
 * one shared Conexion whose JDBC connection each method fetches when called. Writes that affect
 * both tables hand the TR_TRANSICIONES side to a TrTransicionDAO built on the same Conexion:
 * insertion creates the transition when existeTransicion does not return it, deletion removes the
 * transition once it has no links left, and full modification updates it after the link. Reads
 * join TR_TRANSICIONES with the link table, and with TR_FASES and TR_METAFASES for the start and
 * end phases, to build TrTransicionDefProcedimiento objects. Caller ClausulaWhere and
 * ClausulaOrderBy objects become SQL through GeneradorWhere and GeneradorOrderBy, and failures are
 * logged and rethrown as TrException.
 */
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
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO for the relation between transitions and procedure definitions.
 *
 */
public final class TrTransicionDefProcedimientoDAO implements Serializable {

	private static final long serialVersionUID = -235060612999341582L;

	/** conexion guarda la conexión con la base de datos para un ejemplar de TrTransicionDefProcedimientoDAO */
	private Conexion conexion = null;

	/** Log para la clase TrTransicionDefProcedimientoDAO */
	private final Log log = new Log(TrTransicionDefProcedimientoDAO.class.getName());

	/**
	 * Constructor de la clase TrTransicionDefProcedimientoDAO.
	 * 
	 * @param conexion Objeto Conexion
	 */
	public TrTransicionDefProcedimientoDAO(Conexion conexion) {
		// The Conexion is stored as given, including null; each public method checks it first and
		// throws TrException with a lost-connection message before calling getConexion.
		this.conexion = conexion;
	}

	/* Delete Methods */

	/**
	 * Metodo eliminarTransicionDefProcedimiento.
	 * 
	 * @param idTrans id Transicion
	 * @param idDefProc id DefProcedimiento
	 * @return int
	 * @throws TrException the tr exception
	 */
	public int eliminarTransicionDefProcedimiento(TpoPK idTrans, TpoPK idDefProc) throws TrException {
		// Removes the link between idTrans and idDefProc, then removes the transition itself if it
		// has no links left. idTrans must not be null. idDefProc may be null, but a null bound
		// into TIEV_X_TIEV = ? matches no row under SQL comparison rules, so the link step is
		// skipped and only the orphan check runs.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BigDecimal tipEv = null;
		BigDecimal tran = null;
		TrTransicionDAO transDAO = new TrTransicionDAO(conexion);
		// n stays 0 unless the transition itself is deleted, because the link delete's row count
		// is never added, so a return of 0 can still mean a link was removed.
		int n = 0;

		final String methodName = "eliminarTransicionDefProcedimiento(TpoPK, TpoPK)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idTrans : ").append(idTrans);
			sb.append(" idDefProc : ").append(idDefProc);
			log.info(sb.toString(), methodName);
		}

		try {
			// Comprobar para que procedimiento es esa relacion
			StringBuffer query = new StringBuffer("SELECT TIEV_X_TIEV, TRAN_X_TRAN ");
			query.append("FROM TR_TRANSICIONES_X_TIPOS_EVOLS ");
			query.append("WHERE TIEV_X_TIEV = ? ");
			query.append("AND TRAN_X_TRAN = ?");
			// This lookup only confirms that the pair exists before anything is deleted. The
			// definition id is bound first and the transition id second, matching the order of the
			// WHERE columns.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDefProc != null ? idDefProc.getPkVal() : null);
			pstmt.setBigDecimal(2, idTrans.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();

			if (rs.next()) {
				tipEv = rs.getBigDecimal("TIEV_X_TIEV");
				tran = rs.getBigDecimal("TRAN_X_TRAN");
			}
			rs.close();
			pstmt.close();

			// Si coincide con el que se indica, borrarla
			if (tipEv != null && tran != null) {
				StringBuffer queryDel = new StringBuffer("DELETE FROM TR_TRANSICIONES_X_TIPOS_EVOLS ");
				queryDel.append("WHERE TRAN_X_TRAN = ? ");
				queryDel.append("AND TIEV_X_TIEV = ?");
				pstmt = TrUtil.createPreparedStatement(conn, queryDel, log.isDebugEnabled());
				pstmt.setBigDecimal(1, idTrans.getPkVal());
				pstmt.setBigDecimal(2, tipEv);
				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}
				pstmt.executeUpdate();
				pstmt.close();
			}

			// Comprobar si tiene otras transiciones a otros procedimientos
			StringBuffer strCount = new StringBuffer("SELECT COUNT(TIEV_X_TIEV) as C ");
			strCount.append("FROM TR_TRANSICIONES_X_TIPOS_EVOLS ");
			strCount.append("WHERE TRAN_X_TRAN = ?");
			pstmt = TrUtil.createPreparedStatement(conn, strCount, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idTrans.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			rs.next();
			BigDecimal cont = rs.getBigDecimal("C");
			rs.close();
			pstmt.close();

			// Si no tiene realcion la transicion, borrala tambien.
			if (cont.compareTo(BigDecimal.valueOf(0)) == 0) {
				n = transDAO.eliminarTransicion(idTrans);
			}
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return n;
	}

	/**
	 * this method is used to verify the existence of a TrTransicionDefProcedimiento in the
	 * Inventory database with least one of the characteristics given.
	 * 
	 * @param clausulaWhere
	 *            Set of restrictions to apply to the selection
	 * @param idTrans
	 *            The TRANSICION identity
	 * @param idDefProc
	 *            The DEFPROC identity
	 * @throws TrException
	 *             Any[BR]
	 *             database problem, in this case it will be thrown by TrException.
	 */
	public void existeTransicionDefProcedimientoInv(TpoPK idTrans, TpoPK idDefProc, ralreria.bd.sql.ClausulaWhere clausulaWhere) throws TrException {
		// Finds the first transition/definition pair that matches clausulaWhere and writes its ids
		// into the two TpoPK arguments, which serve as output holders because the method returns
		// nothing. When no row matches, both holders keep their previous values, so a caller can
		// tell a miss from a hit only by presetting them.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		String strWhere = "";

		final String methodName = "existeTransicionDefProcedimientoInv(ClausulaWhere)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del m\u00e9todo " + methodName, methodName);
		}

		// generarWhere fills listaParametros with the values for its placeholders.
		// establecerParametrosWhere binds them later in the same order.
		ArrayList listaParametros = new ArrayList();
		try {
			strWhere = GeneradorWhere.generarWhere(clausulaWhere, listaParametros);
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		if (log.isDebugEnabled()) {
			log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
		}

		// The LEFT OUTER JOIN keeps transitions that have no link; for those rows TIEV_X_TIEV is
		// null and idDefProc receives a null value. Only the first row is read, so the ascending
		// sort on TIEV_X_TIEV decides which match is reported when several rows qualify.
		StringBuffer query = new StringBuffer("SELECT TR_TRANSICIONES.X_TRAN,TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV ");
		query.append("FROM TR_TRANSICIONES  LEFT OUTER JOIN ");
		query.append("TR_TRANSICIONES_X_TIPOS_EVOLS ON TR_TRANSICIONES.X_TRAN = TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN ");
		query.append(strWhere);
		query.append(" ORDER BY TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV ASC");

		// Establecimiento de parámetros, en el caso de que haya que establecer alguno.
		int indice = 1;
		try {
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				// Binding starts at index 1 because the base query has no placeholders of its own;
				// only the values of the generated WHERE are bound.
				indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}

				try (ResultSet rs = pstmt.executeQuery()) {
					// Any further matching rows are ignored. Both holders must be non-null when a
					// row is found, or the resulting NullPointerException becomes a TrException.
					if (rs.next()) {
						idTrans.setPkVal(rs.getBigDecimal("X_TRAN"));
						idDefProc.setPkVal(rs.getBigDecimal("TIEV_X_TIEV"));
					}
					rs.close();
					pstmt.close();
				}
			}
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

	}

	/* Insert methods */

	/**
	 * This method is used to add a transition to the data base.
	 * 
	 * @param trans
	 *            An structure with the relation descritpion
	 * @param idTrans
	 *            An structure whit the transition identity
	 * @param idDefProc
	 *            An structure whit the DefProcedimiento identity
	 * @throws TrException
	 *             Any[BR]
	 *             database problem, in this case it will be thrown by TrException.
	 */
	public void insertarTransicionDefProcedimiento(TrTransicionDefProcedimiento trans, TpoPK idTrans, TpoPK idDefProc) throws TrException {
		// Adds a link for trans.getREFDEFPROC() and the transition in trans.getTRANSICION(),
		// inserting that transition first when TrTransicionDAO.existeTransicion returns null.
		// idTrans and idDefProc are output holders. They are reset to 0 before any work and
		// receive real ids only after the relevant insert.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmtUpd = null;
		TrTransicionDAO transDAO = new TrTransicionDAO(conexion);
		TpoPK transAux;
		idTrans.setPkVal(BigDecimal.valueOf(0));
		idDefProc.setPkVal(BigDecimal.valueOf(0));

		final String methodName = "insertarTransicionDefProcedimiento(TrTransicionDefProcedimiento, TpoPK, TpoPK)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("trans : ").append(trans);
			log.info(sb.toString(), methodName);
		}

		try {
			// Comprobar que existe esa transicion
			transAux = transDAO.existeTransicion(trans.getTRANSICION());
			int index;
			int n;
			// Si exite la transicion, solo aniadir la relacion
			if (transAux != null) {
				// Insert par el procedimiento
				StringBuffer query = new StringBuffer("INSERT INTO TR_TRANSICIONES_X_TIPOS_EVOLS (");
				// Audit columns come first in both the column list and the VALUES list.
				// parametrosAuditoriaInsert returns the next free index, so the seven link values
				// are bound right after its audit values, in the order TIEV_X_TIEV, TRAN_X_TRAN,
				// N_NUM_MAX, V_UNIDAD, N_UNIDADES, D_FECHA_LIMITE, TRAN_X_TRAN_PROV.
				query.append(TrUtil.sentenciaAuditoriaInsert());
				query.append("TIEV_X_TIEV,TRAN_X_TRAN,N_NUM_MAX, ");
				query.append("V_UNIDAD, N_UNIDADES, D_FECHA_LIMITE, TRAN_X_TRAN_PROV ) ");
				query.append(" VALUES (");
				query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
				query.append("?,?,?,?,?,?,?)");
				
				pstmtUpd = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
				index = 1;
				index = TrUtil.parametrosAuditoriaInsert(pstmtUpd, conexion.getUsuarioEstablecido(), index);
				pstmtUpd.setBigDecimal(index++, trans.getREFDEFPROC().getPkVal());
				pstmtUpd.setBigDecimal(index++, transAux.getPkVal());
				// A null Integer is bound as SQL null through setBigDecimal, since setInt cannot
				// take null. The index advances in both branches, so later positions stay aligned.
				if (trans.getNUMMAX() != null) {
					pstmtUpd.setInt(index++, trans.getNUMMAX().intValue());
				}
				else {
					pstmtUpd.setBigDecimal(index++, null);
				}

				// V_UNIDAD goes through TrUtil.comprobarNulo with "D" as its second argument.
				// D_FECHA_LIMITE is bound as it is.
				pstmtUpd.setString(index++, TrUtil.comprobarNulo(trans.getUNIDAD(), "D"));
				if (trans.getNUMUNIDADES() != null) {
					pstmtUpd.setInt(index++, trans.getNUMUNIDADES().intValue());
				}
				else {
					pstmtUpd.setBigDecimal(index++, null);
				}
				pstmtUpd.setString(index++, trans.getDESCFECHALIM());
				// REFTRANPROV is optional; without it TRAN_X_TRAN_PROV is stored as null.
				pstmtUpd.setBigDecimal(index++, (trans.getREFTRANPROV() != null ? trans.getREFTRANPROV().getPkVal() : null));

				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmtUpd).getQueryString(), methodName);
				}
				n = pstmtUpd.executeUpdate();
				// On this path the output holders are filled, and idTrans is set on trans as its
				// REFTRANSICION, only when a row was inserted. The new-transition path below never
				// sets REFTRANSICION on trans.
				if (n > 0) {
					idDefProc.setPkVal(trans.getREFDEFPROC().getPkVal());
					idTrans.setPkVal(transAux.getPkVal());
					trans.setREFTRANSICION(idTrans);
				}
			}
			else {
				// Insert de la transicion
				idTrans.setPkVal(transDAO.insertarTransicion(trans.getTRANSICION()).getPkVal());
				// Insert par el procedimiento
				StringBuffer queryIns = new StringBuffer("INSERT INTO TR_TRANSICIONES_X_TIPOS_EVOLS (");
				queryIns.append(TrUtil.sentenciaAuditoriaInsert());
				queryIns.append("TIEV_X_TIEV,TRAN_X_TRAN,N_NUM_MAX, ");
				queryIns.append("V_UNIDAD, N_UNIDADES, D_FECHA_LIMITE, TRAN_X_TRAN_PROV ) ");
				queryIns.append(" VALUES (");
				queryIns.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
				queryIns.append("?,?,?,?,?,?,?)");
				pstmtUpd = TrUtil.createPreparedStatement(conn, queryIns, log.isDebugEnabled());

				index = 1;
				index = TrUtil.parametrosAuditoriaInsert(pstmtUpd, conexion.getUsuarioEstablecido(), index);
				pstmtUpd.setBigDecimal(index++, trans.getREFDEFPROC().getPkVal());
				pstmtUpd.setBigDecimal(index++, idTrans.getPkVal());

				if (trans.getNUMMAX() != null) {
					pstmtUpd.setInt(index++, trans.getNUMMAX().intValue());
				}
				else {
					pstmtUpd.setBigDecimal(index++, null);
				}

				pstmtUpd.setString(index++, TrUtil.comprobarNulo(trans.getUNIDAD(), "D"));
				if (trans.getNUMUNIDADES() != null) {
					pstmtUpd.setInt(index++, trans.getNUMUNIDADES().intValue());
				}
				else {
					pstmtUpd.setBigDecimal(index++, null);
				}
				pstmtUpd.setString(index++, trans.getDESCFECHALIM());
				pstmtUpd.setBigDecimal(index++, (trans.getREFTRANPROV() != null ? trans.getREFTRANPROV().getPkVal() : null));

				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmtUpd).getQueryString(), methodName);
				}
				n = pstmtUpd.executeUpdate();
				pstmtUpd.close();

				// On this path idDefProc is filled whatever the row count n is.
				idDefProc.setPkVal(trans.getREFDEFPROC().getPkVal());
			}
			pstmtUpd.close();
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		// Logs the filled holders only after success; any failure has already left through the
		// catch above.
		if (log.isDebugEnabled()) {
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idTrans : ").append(idTrans);
			strOut.append(" idDefProc : ").append(idDefProc);

			log.debug(strOut.toString());
		}
	}

	/* Update methods */

	/**
	 * Metodo modificarDatosPlazoSimple.
	 * 
	 * @param trans TrTransicionDefProcedimiento
	 * @return int
	 * @throws TrException the tr exception
	 */
	public int modificarDatosPlazoSimple(TrTransicionDefProcedimiento trans) throws TrException {
		// Partially updates one link's deadline data. Only the non-null fields among UNIDAD,
		// NUMUNIDADES, DESCFECHALIM and REFTRANPROV are written, so a null field leaves its column
		// unchanged rather than clearing it. Returns the number of rows updated, which is 0 when
		// the pair is not stored.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "modificarDatosPlazoSimple(TrTransicionDefProcedimiento)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("trans : ").append(trans);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer queryUpd = new StringBuffer("UPDATE TR_TRANSICIONES_X_TIPOS_EVOLS ");
			queryUpd.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			// sep starts empty and becomes ", " after the first optional column, so commas appear
			// only between assignments; REFTRANPROV comes last and does not need to set it.
			// Example: with only NUMUNIDADES and REFTRANPROV set, the part after the audit
			// fragment reads N_UNIDADES = ? , TRAN_X_TRAN_PROV = ?.
			String sep = "";
			if (trans.getUNIDAD() != null) {
				queryUpd.append(" V_UNIDAD = ? ");
				sep = ", ";
			}
			if (trans.getNUMUNIDADES() != null) {
				queryUpd.append(sep + "N_UNIDADES = ? ");
				sep = ", ";
			}
			if (trans.getDESCFECHALIM() != null) {
				queryUpd.append(sep + "D_FECHA_LIMITE = ? ");
				sep = ", ";
			}
			if (trans.getREFTRANPROV() != null) {
				queryUpd.append(sep + "TRAN_X_TRAN_PROV = ? ");
			}
			queryUpd.append("WHERE TRAN_X_TRAN = ? AND TIEV_X_TIEV = ? ");

			pstmt = TrUtil.createPreparedStatement(conn, queryUpd, log.isDebugEnabled());
			// Values are bound in exactly the order the SQL was built above: audit values, then
			// each present optional field, then the transition key and the definition key for the
			// WHERE. Adding a column means changing both blocks together.
			int i = 1;
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
			if (trans.getUNIDAD() != null) {
				pstmt.setString(i++, trans.getUNIDAD());
			}
			if (trans.getNUMUNIDADES() != null) {
				pstmt.setInt(i++, trans.getNUMUNIDADES().intValue());
			}
			if (trans.getDESCFECHALIM() != null) {
				pstmt.setString(i++, trans.getDESCFECHALIM());
			}
			if (trans.getREFTRANPROV() != null) {
				pstmt.setBigDecimal(i++, trans.getREFTRANPROV().getPkVal());
			}
			// The key checks run only after the statement is prepared and some values are bound. A
			// TrException thrown here is caught below and rewrapped with the same message. The
			// transition key comes from trans.getTRANSICION().getREFTRANSICION().
			if (trans.getTRANSICION() != null) {
				pstmt.setBigDecimal(i++, trans.getTRANSICION().getREFTRANSICION().getPkVal());
			}
			else {
				throw new TrException("No se ha indicado la transici\u00f3n.");
			}
			if (trans.getREFDEFPROC() != null) {
				pstmt.setBigDecimal(i++, trans.getREFDEFPROC().getPkVal());
			}
			else {
				throw new TrException("No se ha indicado el procedimiento.");
			}

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Metodo modificarTransicionDefProcedimiento.
	 * 
	 * @param trans TrTransicionDefProcedimiento
	 * @return int
	 * @throws TrException the tr exception
	 */
	public int modificarTransicionDefProcedimiento(TrTransicionDefProcedimiento trans) throws TrException {
		// If the link exists, updates its five data columns. Then it always updates the transition
		// through TrTransicionDAO.modificarTransicion and returns the sum of both row counts.
		// Unlike modificarDatosPlazoSimple, this method writes every column, so null fields in
		// trans clear the stored values.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BigDecimal tipEv = null;
		BigDecimal tran = null;
		TrTransicionDAO transDAO = new TrTransicionDAO(conexion);
		int n = 0;

		final String methodName = "modificarTransicionDefProcedimiento(TrTransicionDefProcedimiento)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("trans : ").append(trans);
			log.info(sb.toString(), methodName);
		}

		try {
			// Comprobar para que procedimiento es esa relacion
			StringBuffer query = new StringBuffer("SELECT TIEV_X_TIEV, TRAN_X_TRAN ");
			query.append("FROM TR_TRANSICIONES_X_TIPOS_EVOLS ");
			query.append("WHERE TIEV_X_TIEV = ? AND ");
			query.append("TRAN_X_TRAN = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// trans.getREFDEFPROC() and trans.getTRANSICION().getREFTRANSICION() must be non-null
			// here. Otherwise the NullPointerException is wrapped as a TrException by the catch
			// below.
			pstmt.setBigDecimal(1, trans.getREFDEFPROC().getPkVal());
			pstmt.setBigDecimal(2, trans.getTRANSICION().getREFTRANSICION().getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();

			if (rs.next()) {
				tipEv = rs.getBigDecimal("TIEV_X_TIEV");
				tran = rs.getBigDecimal("TRAN_X_TRAN");
			}
			rs.close();
			pstmt.close();

			// Si coincide con el que se indica, actualizarla
			if (tipEv != null && tran != null) {
				StringBuffer queryUpd = new StringBuffer("UPDATE TR_TRANSICIONES_X_TIPOS_EVOLS ");
				queryUpd.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				queryUpd.append("V_UNIDAD = ?, ");
				queryUpd.append("N_UNIDADES = ?, ");
				queryUpd.append("D_FECHA_LIMITE = ?, ");
				queryUpd.append("TRAN_X_TRAN_PROV = ?, ");
				queryUpd.append("N_NUM_MAX = ? ");
				queryUpd.append("WHERE TIEV_X_TIEV = ? AND ");
				queryUpd.append("TRAN_X_TRAN = ?");

				pstmt = TrUtil.createPreparedStatement(conn, queryUpd, log.isDebugEnabled());
				// Values are bound in SET order after the audit values: V_UNIDAD, N_UNIDADES,
				// D_FECHA_LIMITE, TRAN_X_TRAN_PROV, N_NUM_MAX. The WHERE keys follow, definition
				// first. Null numbers are bound as SQL null.
				int indice = 1;
				indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), indice);
				pstmt.setString(indice++, trans.getUNIDAD());
				if (trans.getNUMUNIDADES() != null) {
					pstmt.setInt(indice++, trans.getNUMUNIDADES().intValue());
				}
				else {
					pstmt.setBigDecimal(indice++, null);
				}
				pstmt.setString(indice++, trans.getDESCFECHALIM());
				pstmt.setBigDecimal(indice++, (trans.getREFTRANPROV() != null ? trans.getREFTRANPROV().getPkVal() : null));

				if (trans.getNUMMAX() != null) {
					pstmt.setInt(indice++, trans.getNUMMAX().intValue());
				}
				else {
					pstmt.setBigDecimal(indice++, null);
				}
				pstmt.setBigDecimal(indice++, trans.getREFDEFPROC().getPkVal());
				pstmt.setBigDecimal(indice++, trans.getTRANSICION().getREFTRANSICION().getPkVal());

				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}
				n = pstmt.executeUpdate();
				pstmt.close();
			}

			// Update de la Transicion
			n += transDAO.modificarTransicion(trans.getTRANSICION());
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		return n;
	}

	/* Select Methods */

	/**
	 * Metodo obtenerTransicionDefProcedimiento.
	 * 
	 * @param idTrans id Transicion
	 * @param idDefProc id DefProcedimiento
	 * @param clausulaWhere the clausula where
	 * @param orderBy the order by
	 * @return TrTransicionDefProcedimiento[]
	 * @throws TrException the tr exception
	 */
	public TrTransicionDefProcedimiento[] obtenerTransicionDefProcedimiento(TpoPK idTrans, TpoPK idDefProc, ClausulaWhere clausulaWhere, ClausulaOrderBy orderBy) throws TrException {
		// Returns one TrTransicionDefProcedimiento per joined row. Rows are filtered by
		// clausulaWhere and, when their key values are set, by idTrans and idDefProc, and are
		// sorted by orderBy. The array is empty, never null, when nothing matches.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrTransicionDefProcedimiento[] arrayTrans = null;
		// Null ids are replaced with new TpoPK objects so the getPkVal calls below can run. A key
		// adds a filter only when its value is not null.
		if (idTrans == null) {
			idTrans = new TpoPK();
		}
		if (idDefProc == null) {
			idDefProc = new TpoPK();
		}

		final String methodName = "obtenerTransicionDefProcedimiento(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idTrans : ").append(idTrans);
			sb.append(" idDefProc : ").append(idDefProc);
			log.info(sb.toString(), methodName);
		}

		ArrayList listaParametros = new ArrayList();
		try {
			strWhere = GeneradorWhere.generarWhere(clausulaWhere, listaParametros);
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		if (log.isDebugEnabled()) {
			log.debug("Despues de ejecutar GeneradorWhere.generarWhere(where)", methodName);
		}

		try {
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		if (log.isDebugEnabled()) {
			log.debug("Despues de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
		}

		// The start and end phases and their metaphases use aliases (REFFINI, METAFINI and so on,
		// REFFFIN and so on) because TR_FASES and TR_METAFASES are each joined twice and share
		// column names. The mapping loop reads the values by those aliases.
		StringBuffer query = new StringBuffer("SELECT TR_TRANSICIONES.X_TRAN, ");
		query.append("TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV, ");
		query.append("TR_TRANSICIONES.T_ETIQUETA, ");
		query.append("TR_TRANSICIONES.N_ORDEN, ");
		query.append("TR_TRANSICIONES.D_TRANSICION, ");
		query.append("TR_TRANSICIONES.D_FECHA, ");
		query.append("TR_TRANSICIONES.V_TIPO, ");
		query.append("TR_TRANSICIONES.L_VALIDA, ");
		query.append("TR_TRANSICIONES.TRAN_X_TRAN, ");
		query.append("TR_TRANSICIONES.TIAC_X_TIAC, ");
		query.append("TR_TRANSICIONES_X_TIPOS_EVOLS.N_NUM_MAX, ");
		query.append("TR_TRANSICIONES.L_INFORMAR, ");
		query.append("TR_TRANSICIONES_X_TIPOS_EVOLS.V_UNIDAD, ");
		query.append("TR_TRANSICIONES_X_TIPOS_EVOLS.N_UNIDADES, ");
		query.append("TR_TRANSICIONES_X_TIPOS_EVOLS.D_FECHA_LIMITE, ");
		query.append("TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN_PROV, ");
		query.append("TR_TRANSICIONES.T_ETIQ_LARGA, ");
		
		query.append(" FINI.X_FASE as  REFFINI,");
		query.append(" FINI.META_X_META as METAFINI,");
		query.append(" FINI.STMA_X_STMA as STMAFINI,");
		query.append(" FINI.C_NOMBRE as NOMBFINI,");
		query.append(" FINI.D_DESCRIPCION as DESCFINI,");
		query.append(" FINI.L_INFORMAR as INFFINI,");
		query.append(" FINI.N_ORDEN as ORDENFINI,");
		query.append(" FINI.TIEV_X_TIEV as TIEVFINI,");
		query.append(" FINI.T_AUXILIAR as AUXFINI,");

		query.append(" FFIN.X_FASE as  REFFFIN,");
		query.append(" FFIN.META_X_META as METAFFIN,");
		query.append(" FFIN.STMA_X_STMA as STMAFFIN,");
		query.append(" FFIN.C_NOMBRE as NOMBFFIN,");
		query.append(" FFIN.D_DESCRIPCION as DESCFFIN,");
		query.append(" FFIN.L_INFORMAR as INFFFIN,");
		query.append(" FFIN.N_ORDEN as ORDENFFIN,");
		query.append(" FFIN.TIEV_X_TIEV as TIEVFFIN,");
		query.append(" FFIN.T_AUXILIAR as AUXFFIN, ");
		query.append(" METAINI.STMA_X_STMA as STMAMETAINI,");
		query.append(" METAINI.C_NOMBRE as NOMBREMETAINI, ");
		query.append(" METAINI.D_DESCRIPCION as DESCMETAINI,");
		query.append(" METAINI.L_INFORMAR as INFMETAINI,");
		query.append(" METAINI.N_ORDEN as ORDENMETAINI,");
		query.append(" METAFIN.STMA_X_STMA as STMAMETAFIN,");
		query.append(" METAFIN.C_NOMBRE as NOMBREMETAFIN,");
		query.append(" METAFIN.D_DESCRIPCION as DESCMETAFIN,");
		query.append(" METAFIN.L_INFORMAR as INFMETAFIN,");
		query.append(" METAFIN.N_ORDEN as ORDENMETAFIN ");

		query.append("FROM TR_TRANSICIONES LEFT OUTER JOIN TR_TRANSICIONES_X_TIPOS_EVOLS ");
		query.append("ON TR_TRANSICIONES.X_TRAN = TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN ");
		query.append(" LEFT OUTER JOIN TR_FASES FINI ");
		query.append(" ON TR_TRANSICIONES.FASE_X_FASE_INI = FINI.X_FASE LEFT OUTER JOIN TR_METAFASES METAINI ON FINI.META_X_META = METAINI.X_META ");
		query.append(" LEFT OUTER JOIN TR_FASES FFIN");
		query.append(" ON TR_TRANSICIONES.FASE_X_FASE_FIN = FFIN.X_FASE LEFT OUTER JOIN TR_METAFASES METAFIN ON FFIN.META_X_META = METAFIN.X_META");

		// The key filters are appended after the generated clause and before ORDER BY, so the
		// generated text must be a complete WHERE or nothing.
		query.append(strWhere);

		boolean idTranNotNull = null != idTrans.getPkVal();
		boolean idDefProcNotNull = null != idDefProc.getPkVal();

		if (idTranNotNull) {
			// When the generated clause is empty, the first key filter opens the WHERE; otherwise
			// it is joined with AND. Example: both ids set and no clausulaWhere gives WHERE
			// (X_TRAN = ?) AND (TIEV_X_TIEV = ?). Only idDefProc set, with a generated clause,
			// gives that clause followed by AND (TIEV_X_TIEV = ?).
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append("(TR_TRANSICIONES.X_TRAN = ?) ");
		}
		if (idDefProcNotNull && idTranNotNull) {
			// A filter on TIEV_X_TIEV drops transitions that have no link, because the outer join
			// leaves that column null and a null never equals a bound value.
			query.append("AND (TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV = ?) ");
		}
		else if (idDefProcNotNull && !idTranNotNull) {
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append("(TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV = ?) ");
		}

		query.append(strOrderBy);

		// Establecimiento de parámetros, en el caso de que haya que establecer alguno.
		int indice = 1;
		try {
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				// Values are bound in the order their placeholders were appended: the generated
				// WHERE values, then idTrans, then idDefProc.
				indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
				if (idTranNotNull) {
					pstmt.setBigDecimal(indice++, idTrans.getPkVal());
				}
				if (idDefProcNotNull) {
					pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
				}
				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}

				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) {
						TrTransicionDefProcedimiento trans = new TrTransicionDefProcedimiento();
						// TIEV_X_TIEV, TRAN_X_TRAN_PROV, TRAN_X_TRAN and TIAC_X_TIAC are always
						// wrapped in a new TpoPK, even when the column is null. Those references
						// are therefore never null objects, though the values inside them may be.
						trans.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
						// N_NUM_MAX is read as a plain Object and converted through its string
						// form into an Integer. A null column leaves NUMMAX unset.
						Object obj = rs.getObject("N_NUM_MAX");
						if (obj != null) {
							trans.setNUMMAX(new Integer(obj.toString()));
						}
						TrTransicion t = new TrTransicion();
						t.setREFTRANSICION(new TpoPK(rs.getBigDecimal("X_TRAN")));
						t.setETIQUETA(rs.getString("T_ETIQUETA"));
						// Numeric columns are narrowed with intValue(), which drops any fraction.
						// A null column leaves the field unset.
						BigDecimal orden = rs.getBigDecimal("N_ORDEN");
						if (orden != null) {
							t.setORDEN(new Integer(orden.intValue()));
						}
						t.setDESCRIPCION(rs.getString("D_TRANSICION"));
						t.setDESCFECHA(rs.getString("D_FECHA"));
						t.setTIPO(rs.getString("V_TIPO"));
						t.setVALIDA(rs.getString("L_VALIDA"));

						// The start phase and its metaphase are built only when the outer join
						// found a phase; otherwise FASEINI stays unset. The metaphase is nested
						// inside the phase and filled from the METAINI aliases.
						BigDecimal fIni = rs.getBigDecimal("REFFINI");
						if (fIni != null) {
							TrFase faseIni = new TrFase();

							faseIni.setREFFASE(new TpoPK(fIni));
							faseIni.setREFSTMA(new TpoPK(rs.getBigDecimal("STMAFINI")));
							faseIni.setNOMBRE(rs.getString("NOMBFINI"));
							faseIni.setDESCRIPCION(rs.getString("DESCFINI"));
							faseIni.setINFORMAR(rs.getString("INFFINI"));
							BigDecimal ord = rs.getBigDecimal("ORDENFINI");
							if (ord != null) {
								faseIni.setORDEN(new Integer(ord.intValue()));
							}
							BigDecimal tiev = rs.getBigDecimal("TIEVFINI");
							if (tiev != null) {
								faseIni.setREFDEFPROC(new TpoPK(tiev));
							}
							faseIni.setTEXTOAUXILIAR(rs.getString("AUXFINI"));

							TrMetafase metafaseIni = new TrMetafase();
							metafaseIni.setREFMETAFASE(new TpoPK(rs.getBigDecimal("METAFINI")));
							metafaseIni.setDESCRIPCION(rs.getString("DESCMETAINI"));
							metafaseIni.setINFORMAR(rs.getString("INFMETAINI"));
							metafaseIni.setNOMBRE(rs.getString("NOMBREMETAINI"));
							BigDecimal ordMeta = rs.getBigDecimal("ORDENMETAINI");
							if (ordMeta != null) {
								metafaseIni.setORDEN(new Integer(ordMeta.intValue()));
							}
							metafaseIni.setREFSTMA(new TpoPK(rs.getBigDecimal("STMAMETAINI")));

							faseIni.setMETAFASE(metafaseIni);
							t.setFASEINI(faseIni);
						}

						// The end phase is mapped the same way, from the FFIN and METAFIN aliases,
						// and is set only when one was found.
						BigDecimal fFin = rs.getBigDecimal("REFFFIN");
						if (fFin != null) {
							TrFase faseFin = new TrFase();
							faseFin.setREFFASE(new TpoPK(fFin));
							faseFin.setREFSTMA(new TpoPK(rs.getBigDecimal("STMAFFIN")));
							faseFin.setNOMBRE(rs.getString("NOMBFFIN"));
							faseFin.setDESCRIPCION(rs.getString("DESCFFIN"));
							faseFin.setINFORMAR(rs.getString("INFFFIN"));
							BigDecimal ord = rs.getBigDecimal("ORDENFFIN");
							if (ord != null) {
								faseFin.setORDEN(new Integer(ord.intValue()));
							}
							BigDecimal tiev = rs.getBigDecimal("TIEVFFIN");
							if (tiev != null) {
								faseFin.setREFDEFPROC(new TpoPK(tiev));
							}
							faseFin.setTEXTOAUXILIAR(rs.getString("AUXFFIN"));

							TrMetafase metafaseFin = new TrMetafase();
							metafaseFin.setREFMETAFASE(new TpoPK(rs.getBigDecimal("METAFFIN")));
							metafaseFin.setDESCRIPCION(rs.getString("DESCMETAFIN"));
							metafaseFin.setINFORMAR(rs.getString("INFMETAFIN"));
							metafaseFin.setNOMBRE(rs.getString("NOMBREMETAFIN"));
							BigDecimal ordMeta = rs.getBigDecimal("ORDENMETAFIN");
							if (ordMeta != null) {
								metafaseFin.setORDEN(new Integer(ordMeta.intValue()));
							}
							metafaseFin.setREFSTMA(new TpoPK(rs.getBigDecimal("STMAMETAFIN")));

							faseFin.setMETAFASE(metafaseFin);
							t.setFASEFIN(faseFin);
						}

						t.setREFTRANSPADRE(new TpoPK(rs.getBigDecimal("TRAN_X_TRAN")));
						t.setREFTIPOACTO(new TpoPK(rs.getBigDecimal("TIAC_X_TIAC")));
						t.setINFORMAR(rs.getString("L_INFORMAR"));
						t.setETIQLARGA(rs.getString("T_ETIQ_LARGA"));
						trans.setUNIDAD(rs.getString("V_UNIDAD"));
						BigDecimal num = rs.getBigDecimal("N_UNIDADES");

						if (num != null) {
							trans.setNUMUNIDADES(new Integer(num.intValue()));
						}

						trans.setDESCFECHALIM(rs.getString("D_FECHA_LIMITE"));

						trans.setREFTRANPROV(new TpoPK(rs.getBigDecimal("TRAN_X_TRAN_PROV")));

						// The transition is attached to the link object only after all its fields
						// and phases are set.
						trans.setTRANSICION(t);

						// Aniadir el objeto a la lista
						lst.add(trans);
					}
					rs.close();
					pstmt.close();

					// Creacion e inicializacion del array resultado.
					arrayTrans = new TrTransicionDefProcedimiento[lst.size()];
					arrayTrans = (TrTransicionDefProcedimiento[]) lst.toArray(arrayTrans);
				}
			}
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		return arrayTrans;
	}

}
