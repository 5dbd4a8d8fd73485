package ralreria.bd.trapi.tpo.dao;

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
import ralreria.bd.trapi.tpo.TrCondicion;
import ralreria.bd.trapi.tpo.TrCondicionDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Esta clase da acceso a los datos de los tipos condicion documentos permitidos
 *
 */
public final class TrCondicionDocumentoPermitidoDAO implements Serializable {

	private static final long serialVersionUID = 2319957102162610283L;
	private Conexion conexion = null;
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor de la clase.
	 * @param conexion Es el objeto que contiene la conexión con la base de datos
	 */
	public TrCondicionDocumentoPermitidoDAO(Conexion conexion) {
		super();
		this.conexion = conexion;
	}

	/**
	 * @param idTipDoc TpoPK con el identificador del tipo de documento
	 * @param idDefProc TpoPK con el identificador de la definicion del procedimiento
	 * @param idFase TpoPK con el identificador de la fase
	 * @param idCond TpoPK con el identificador de la condicion
	 * @return int con el número de filas afectadas
	 * @throws TrException Si ha ocurrido un error.
	 */
	public int eliminarCondicionDocumentoPermitido(TpoPK idTipDoc,
			TpoPK idDefProc, TpoPK idFase, TpoPK idCond) throws TrException {
		/*
		 * Restricciones:
		 * 
		 * - idTipDoc != null ni idDefProc != null ni idFase != null ni idCond != null
		 */
		// Comprobación de restricciones
		if (conexion == null) {
			// Every method fails here rather than later when the DAO was built without a
			// connection.
			throw new TrException("Se ha perdido la conexión");
		} // end-if
		Connection conn = conexion.getConexion();

		final String methodName = "eliminarCondicionDocumentoPermitido(TpoPK, TpoPK, TpoPK, TpoPK)";
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipDoc : ").append(idTipDoc);
			sb.append(" idDefProc : ").append(idDefProc);
			sb.append(" idFase : ").append(idFase);
			sb.append(" idCond : ").append(idCond);
			this.log.info(sb.toString(), methodName);
		} // end-if

		StringBuffer query = new StringBuffer(
				"DELETE FROM TR_CONDACC_X_DOCPERTIPEVOS ");
		// All four key columns must match, so at most the one row with this composite key is
		// removed. A key with a null value matches nothing, because "= NULL" is never true.
		query.append("WHERE DXTE_X_TIDO = ? ");
		query.append("AND DXTE_X_TIEV = ? ");
		query.append("AND DXTE_X_FASE = ? ");
		query.append("AND COAC_X_COAC = ?");

		// try-with-resources closes the statement on both the success and the error path. Every
		// exception, including runtime ones, is logged and rethrown as TrException with the same
		// message.
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,
				query, this.log.isDebugEnabled())) {
			int index = 1;
			// Each TpoPK must be non-null; a null one raises NullPointerException, which the catch
			// below wraps in TrException.
			pstmt.setBigDecimal(index++, idTipDoc.getPkVal());
			pstmt.setBigDecimal(index++, idDefProc.getPkVal());
			pstmt.setBigDecimal(index++, idFase.getPkVal());
			pstmt.setBigDecimal(index++, idCond.getPkVal());
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // end-if
			// Returns 0 when no row has this key; that case is not treated as an error.
			final int filasAfectadas = pstmt.executeUpdate();
			return filasAfectadas;
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			} // end-if

			throw new TrException(ex.getMessage(), ex);
		} 

	}

	/**
	 * @param cond TrCondicionDocumentoPermitido con los datos de la insercion
	 * @param idTipDoc TpoPK con el identificador del tipo de documento
	 * @param idDefProc TpoPK con el identificador de la definicion del procedimiento
	 * @param idFase TpoPK con el identificador de la fase
	 * @param idCond TpoPK con el identificador de la condicion
	 * @throws TrException Si ha ocurrido un error.
	 */
	public void insertarCondicionDocumentoPermitido(
			TrCondicionDocumentoPermitido cond, TpoPK idTipDoc,
			TpoPK idDefProc, TpoPK idFase, TpoPK idCond) throws TrException {
		/*
		 * Restricciones:
		 * 
		 * - cond != null ni idTipDoc != null ni idDefProc != null ni idCond != null / idFase != null
		 */
		// Comprobación de restricciones
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		} // end-if
		Connection conn = conexion.getConexion();

		BigDecimal condID = null;
		String tipo = null;

		final String methodName = "insertarCondicionDocumentoPermitido(TrCondicionDocumentoPermitido, TpoPK, TpoPK, TpoPK, TpoPK)";
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("cond : ").append(cond);
			this.log.info(sb.toString(), methodName);
		} // end-if

		// The four out parameters are reset to 0 first, so a caller that sees 0 after return knows
		// no row was inserted. The caller must pass non-null instances because they are written
		// into, not replaced.
		idTipDoc.setPkVal(BigDecimal.valueOf(0));
		idDefProc.setPkVal(BigDecimal.valueOf(0));
		idFase.setPkVal(BigDecimal.valueOf(0));
		idCond.setPkVal(BigDecimal.valueOf(0));

		condID = cond.getCONDICION().getREFCONDICION().getPkVal();

		StringBuffer queryCond = new StringBuffer("SELECT V_TIPO ");
		queryCond.append("FROM TR_CONDICIONES_ACCIONES ");
		queryCond.append("WHERE X_COAC = ?");

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,
				queryCond, this.log.isDebugEnabled())) {
			pstmt.setBigDecimal(1, cond.getCONDICION().getREFCONDICION()
					.getPkVal());
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // end-if

			// Only the first row is read, since X_COAC is looked up as a single condition.
			try (ResultSet rs = pstmt.executeQuery()) {
				if (rs.next()) {
					tipo = rs.getString("V_TIPO");
					if (this.log.isDebugEnabled()) {
						this.log.debug("tipo : " + tipo, methodName);
					} // end-if
				} // end-if

			} 

			
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			} // end-if

			throw new TrException(ex.getMessage(), ex);
		} 
		// When the condition's V_TIPO exists and is not 'C', the row is stored with COAC_X_COAC =
		// 0 instead of the real condition id. A missing row in TR_CONDICIONES_ACCIONES leaves tipo
		// null and keeps the real id.
		if ((tipo != null) && (!tipo.equals("C"))) {
			condID = BigDecimal.valueOf(0);
		} // end-if

		StringBuffer query = new StringBuffer(
				"INSERT INTO TR_CONDACC_X_DOCPERTIPEVOS (");
		query.append(TrUtil.sentenciaAuditoriaInsert());
		query.append("DXTE_X_TIDO, DXTE_X_TIEV, DXTE_X_FASE, ");
		query.append("COAC_X_COAC, T_MENSAJE_OK, T_MENSAJE_NO_OK, ");
		query.append("L_OBLIGATORIA, L_VALIDA, V_MOSTRAR_MSJ, V_COMPROBAR, T_TEXTO_PARAM) ");
		query.append(" VALUES (");
		query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
		query.append("?,?,?,?,?,?,?,?,?,?,?) ");

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,
				query, this.log.isDebugEnabled())) {
			int index = 1;
			// The audit columns come first in both the column list and VALUES, so their parameters
			// are bound first. The returned index is the position of DXTE_X_TIDO.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion
					.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, cond.getTIPODOC().getREFTIPODOC()
					.getPkVal());
			pstmt.setBigDecimal(index++, cond.getDEFPROC().getREFDEFPROC()
					.getPkVal());
			pstmt.setBigDecimal(index++, cond.getFASE().getREFFASE().getPkVal());
			pstmt.setBigDecimal(index++, condID);
			pstmt.setString(index++, cond.getMENSAJEOK());
			pstmt.setString(index++, cond.getMENSAJENOOK());
			// A null flag is stored with a default: L_OBLIGATORIA 'N', L_VALIDA 'S', V_MOSTRAR_MSJ
			// 'A' and V_COMPROBAR 'T'. The update uses the same defaults.
			pstmt.setString(index++, TrUtil.comprobarNulo(cond.getOBLIGATORIA(),
					"N"));
			pstmt.setString(index++, TrUtil
					.comprobarNulo(cond.getVALIDA(), "S"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					cond.getMOSTRARMSJ(), "A"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					cond.getCOMPROBAR(), "T"));
			pstmt.setString(index++, cond.getTEXTO());
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // end-if
			// The out parameters are filled only when a row was inserted; otherwise they keep the
			// 0 set at the start.
			final int filasAfectadas = pstmt.executeUpdate();
			if (filasAfectadas > 0) {
				idTipDoc.setPkVal(cond.getTIPODOC().getREFTIPODOC().getPkVal());
				idDefProc.setPkVal(cond.getDEFPROC().getREFDEFPROC()
						.getPkVal());
				idFase.setPkVal(cond.getFASE().getREFFASE().getPkVal());
				// idCond gets condID, which may be 0 rather than the id in cond, and that same
				// object becomes cond's reference. After a successful insert, cond points at the
				// key that was actually stored.
				idCond.setPkVal(condID);
				cond.setREFCONDICION(idCond);
			} // end-if
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			} // end-if

			throw new TrException(ex.getMessage(), ex);
		} 

		if (this.log.isDebugEnabled()) {
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idTipDoc : ").append(idTipDoc);
			strOut.append(" idDefProc : ").append(idDefProc);
			strOut.append(" idFase : ").append(idFase);
			strOut.append(" idCond : ").append(idCond);
			this.log.debug(strOut.toString());
		} // end-if
	}

	/**
	 * @param condicDocuPerDefProc TrCondicionDocumentoPermitido con los nuevos datos
	 * @return int con el número de filas afectadas
	 * @throws TrException Si ha ocurrido un error.
	 */
	public int modificarCondicionDocumentoPermitido(
			TrCondicionDocumentoPermitido condicDocuPerDefProc)
			throws TrException {
		/*
		 * Restricciones:
		 * 
		 * - condicDocuPerDefProc != null
		 */
		// Comprobación de restricciones
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		} // end-if
		Connection conn = conexion.getConexion();

		final String methodName = "modificarCondicionDocumentoPermitido(TrCondicionDocumentoPermitido)";
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("condicDocuPerDefProc : ").append(
					condicDocuPerDefProc);
			this.log.info(sb.toString(), methodName);
		} // end-if

		StringBuffer query = new StringBuffer(
				"UPDATE TR_CONDACC_X_DOCPERTIPEVOS ");
		// The fixed columns start right after the audit text with no SET keyword here, so that
		// text must supply it and end with a separator.
		query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
		query.append("T_MENSAJE_OK = ?, ");
		query.append("T_MENSAJE_NO_OK = ?, ");
		query.append("L_OBLIGATORIA = ?, ");
		query.append("L_VALIDA = ?, ");
		query.append("V_MOSTRAR_MSJ = ?, ");
		query.append("V_COMPROBAR = ?, ");
		query.append("T_TEXTO_PARAM = ? ");
		query.append("WHERE DXTE_X_TIDO = ? ");
		query.append("AND DXTE_X_TIEV = ? ");
		query.append("AND DXTE_X_FASE = ? ");
		query.append("AND COAC_X_COAC = ?");

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,
				query, this.log.isDebugEnabled())) {
			int index = 1;
			// The SET clause starts with the audit columns, so their parameters take the first
			// indexes. The key columns in the WHERE clause are bound last, in the same order as
			// they appear in the text.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
					.getUsuarioEstablecido(), index);
			pstmt.setString(index++, condicDocuPerDefProc.getMENSAJEOK());
			pstmt.setString(index++, condicDocuPerDefProc.getMENSAJENOOK());
			pstmt.setString(index++, TrUtil.comprobarNulo(condicDocuPerDefProc
					.getOBLIGATORIA(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(condicDocuPerDefProc
					.getVALIDA(), "S"));
			pstmt.setString(index++, TrUtil.comprobarNulo(condicDocuPerDefProc
					.getMOSTRARMSJ(), "A"));
			pstmt.setString(index++, TrUtil.comprobarNulo(condicDocuPerDefProc
					.getCOMPROBAR(), "T"));
			pstmt.setString(index++, condicDocuPerDefProc.getTEXTO());
			pstmt.setBigDecimal(index++, condicDocuPerDefProc.getTIPODOC()
					.getREFTIPODOC().getPkVal());
			pstmt.setBigDecimal(index++, condicDocuPerDefProc.getDEFPROC()
					.getREFDEFPROC().getPkVal());
			pstmt.setBigDecimal(index++, condicDocuPerDefProc.getFASE()
					.getREFFASE().getPkVal());
			// Only the message and flag columns change. All four key columns identify the row, so
			// a condition whose stored id was set to 0 on insert must be matched with 0 here as
			// well.
			pstmt.setBigDecimal(index++, condicDocuPerDefProc.getCONDICION()
					.getREFCONDICION().getPkVal());
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // end-if
			final int filasAfectadas = pstmt.executeUpdate();
			return filasAfectadas;
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			} // end-if

			throw new TrException(ex.getMessage(), ex);
		} 

	}

	/**
	 * Obtiene de BD las condiciones de los documentos permitidos
	 * @param idTipDoc TpoPK con el identificador del tipo de documento
	 * @param idDefProc TpoPK con el identificador de la definición del procedimiento
	 * @param idFase TpoPK con el identificador de la fase
	 * @param idCond TpoPK con el identificador de la condición
	 * @param where Clausula WHERE para restringir los datos obtenidos
	 * @param orderBy Clausula ORDER BY para ordenar los datos obtenidos
	 * @return Array con las condiciones de los documentos permitidos
	 * @throws TrException Si ha ocurrido un error.
	 */
	public TrCondicionDocumentoPermitido[] obtenerCondicionDocumentoPermitido(
			TpoPK idTipDoc, TpoPK idDefProc, TpoPK idFase, TpoPK idCond,
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		// Comprobación de restricciones
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		} // end-if
		Connection conn = conexion.getConexion();

		List<TrCondicionDocumentoPermitido> lst = new ArrayList<>();
		String strWhere = "";
		String strOrderBy = "";
		TrCondicionDocumentoPermitido[] arrayCond = null;

		// Null keys become empty TpoPK objects so the binding below can call getPkVal without a
		// null check. Each such key then acts as "match any" in the query.
		if (idTipDoc == null) {
			idTipDoc = new TpoPK();
		} // end-if
		if (idDefProc == null) {
			idDefProc = new TpoPK();
		} // end-if
		if (idFase == null) {
			idFase = new TpoPK();
		} // end-if
		if (idCond == null) {
			idCond = new TpoPK();
		} // end-if

		final String methodName = "obtenerCondicionDocumentoPermitido(TpoPK, TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipDoc : ").append(idTipDoc);
			sb.append(" idDefProc : ").append(idDefProc);
			sb.append(" idFase : ").append(idFase);
			sb.append(" idCond : ").append(idCond);
			this.log.info(sb.toString(), methodName);
		} // end-if

		// GeneradorWhere fills this list with the values for the placeholders it writes, and they
		// are bound later in that same order.
		ArrayList<String> listaParametros = new ArrayList<>();
		try {
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
						methodName);
			} // end-if
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
						methodName);
			} // end-if

		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			} // end-if

			throw new TrException(ex.getMessage(), ex);
		} 

		StringBuffer query = new StringBuffer(
				"SELECT DXTE_X_TIDO, DXTE_X_TIEV, ");
		query.append("DXTE_X_FASE, ");
		query.append("COAC_X_COAC, T_MENSAJE_OK, ");
		query.append("T_MENSAJE_NO_OK, ");
		query.append("L_OBLIGATORIA, L_VALIDA, ");
		query.append("V_MOSTRAR_MSJ, V_COMPROBAR, TR_CONDACC_X_DOCPERTIPEVOS.T_TEXTO_PARAM ");
		query.append("FROM TR_CONDACC_X_DOCPERTIPEVOS, ");
		query.append("TR_CONDICIONES_ACCIONES ");
		query.append(strWhere);
		// The caller's WHERE fragment, when present, already begins with WHERE, so the fixed
		// filters are chained with AND. Without one, this line opens the clause itself.
		query.append((strWhere.equals("")) ? " WHERE " : " AND ");
		// Each key is bound twice, as "col = ? OR ? IS NULL", so a TpoPK with a null value
		// disables that filter. Null arguments were replaced by empty TpoPK objects above to give
		// exactly this effect.
		query.append("(DXTE_X_TIDO = ? OR ? IS NULL) ");
		query.append("AND (DXTE_X_TIEV = ? OR ? IS NULL) ");
		query.append("AND (DXTE_X_FASE = ? OR ? IS NULL) ");
		query.append("AND (COAC_X_COAC = ? OR ? IS NULL) ");
		// This join to TR_CONDICIONES_ACCIONES together with V_TIPO = 'C' means rows stored with
		// COAC_X_COAC = 0 by the insert are returned only if a condition with X_COAC = 0 and type
		// 'C' exists.
		query.append("AND COAC_X_COAC = X_COAC ");
		// There is no trailing space here, so the ORDER BY text from GeneradorOrderBy must bring
		// its own leading space.
		query.append("AND V_TIPO = 'C'");
		query.append(strOrderBy);

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,
				query, this.log.isDebugEnabled())) {
			int indice = 1;
			// Parameters from the generated WHERE come first because its text comes first in the
			// query. The returned index is where the eight key parameters must start.
			indice = GeneradorWhere
					.establecerParametrosWhere(pstmt, indice, listaParametros);
			pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
			pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			pstmt.setBigDecimal(indice++, idFase.getPkVal());
			pstmt.setBigDecimal(indice++, idFase.getPkVal());
			pstmt.setBigDecimal(indice++, idCond.getPkVal());
			pstmt.setBigDecimal(indice++, idCond.getPkVal());
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // end-if

			try (ResultSet rs = pstmt.executeQuery()) {
				while (rs.next()) {
					TrCondicionDocumentoPermitido condDocPer = new TrCondicionDocumentoPermitido();
					TrTipoDocumento tipDoc = new TrTipoDocumento();
					tipDoc.setREFTIPODOC(new TpoPK(rs
							.getBigDecimal("DXTE_X_TIDO")));
					condDocPer.setTIPODOC(tipDoc);
					TrDefProcedimiento defProc = new TrDefProcedimiento();
					defProc.setREFDEFPROC(new TpoPK(rs
							.getBigDecimal("DXTE_X_TIEV")));
					condDocPer.setDEFPROC(defProc);
					TrFase fase = new TrFase();
					fase
							.setREFFASE(new TpoPK(rs
									.getBigDecimal("DXTE_X_FASE")));
					condDocPer.setFASE(fase);
					TrCondicion cond = new TrCondicion();
					cond.setREFCONDICION(new TpoPK(rs
							.getBigDecimal("COAC_X_COAC")));
					condDocPer.setCONDICION(cond);
					condDocPer.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
					condDocPer
							.setMENSAJENOOK(rs.getString("T_MENSAJE_NO_OK"));
					condDocPer.setOBLIGATORIA(rs.getString("L_OBLIGATORIA"));
					condDocPer.setVALIDA(rs.getString("L_VALIDA"));
					condDocPer.setMOSTRARMSJ(rs.getString("V_MOSTRAR_MSJ"));
					condDocPer.setCOMPROBAR(rs.getString("V_COMPROBAR"));
					condDocPer.setTEXTO(rs.getString("T_TEXTO_PARAM"));

					lst.add(condDocPer);
				} // end-while

			} 

			
			// An empty result gives an array of length 0, never null.
			arrayCond = new TrCondicionDocumentoPermitido[lst.size()];
			arrayCond = lst
					.toArray(arrayCond);

			return arrayCond;
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			} // end-if

			throw new TrException(ex.getMessage(), ex);
		} 
	}

}
