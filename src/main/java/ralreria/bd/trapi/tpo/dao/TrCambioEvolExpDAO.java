package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrCambioEvolExp;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.tpo.TrTipoExpediente;
import ralreria.bd.trapi.tpo.TrUsuario;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Class de acceso a bd de cambiosevolexp.
 * 
 */
public final class TrCambioEvolExpDAO implements Serializable {

	/** Serial Version Id */
	private static final long serialVersionUID = -7887817379430456772L;

	/** Objeto Conexion */
	private Conexion conexion = null;

	/** Objeto log */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * El constructor de la clase necesita el objeto Conexion con el que realizar
	 * las conexiones a base de datos.
	 * 
	 * @param conexion
	 * 		objeto conexion
	 */
	public TrCambioEvolExpDAO(Conexion conexion) {

		this.conexion = conexion;
	}

	/**
	 * Este m&eacute;todo devuelve un array de objetos TrCambioEvolExp que
	 * cumplan la condici&oacute;n del where y ordenaci&oacute;n especificada del
	 * orderBy.
	 * 
	 * @param idCambio
	 * 		Id que identifica el cambio de evoluci&oacute;n que se pide.
	 * @param where
	 * 		Objeto que contiene la clausula where de la consulta.
	 * @param orderBy
	 * 		Objeto que contiene la ordenaci&oacute;n de la consulta.
	 * @return lstCambios
	 * 		Array de resultados de la consulta.
	 * @throws TrException
	 */
	public TrCambioEvolExp[] obtenerCambioEvolExp(TpoPK idCambio,
										ClausulaWhere where,
										ClausulaOrderBy orderBy)
										throws TrException {

		// Comprobar si la Conexion ha sido inicializada
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		java.sql.Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrCambioEvolExp[] arrayCaduc = null;

		// A null id becomes an empty TpoPK so getPkVal() below needs no null check.
		if (idCambio == null) {

			idCambio = new TpoPK();
		}

		// Log
		String methodName = "obtenerCambioEvolExp(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isInfoEnabled()) {

			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCambio : ").append(idCambio);
			this.log.info(sb.toString(), methodName);
		}

		try {

			ArrayList listaParametros = new ArrayList();

			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled())
				this.log.debug(
						"Después de ejecutar GeneradorWhere.generarWhere(where)",
						methodName);

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled())
				this.log.debug(
						"Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
						methodName);

			StringBuffer query = new StringBuffer("SELECT ");
			query.append("X_CAEV, EXPE_X_EXPE, VEFL_X_TIEX, ");
			query.append("VEFL_X_TIEV, USUA_C_USUARIO, F_ASOCIACION, ");
			query.append("L_ACTIVO, T_OBSERVACIONES ");
			query.append("FROM TR_CAMBIOS_EVOLEXPS ");
			query.append(strWhere);
			// A non-empty string from generarWhere must already begin with WHERE; only AND is
			// appended after it.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// The id is bound to both placeholders. A null value makes "? IS NULL" true, so every
			// row passing the where clause is returned.
			query.append("(X_CAEV = ? OR ? IS NULL) ");
			query.append(strOrderBy);

			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(
					conn,
					query,
					this.log.isDebugEnabled());

			// Where-clause values are bound first because their placeholders precede the id's in
			// the query text.
			indice = GeneradorWhere.establecerParametrosWhere(
					pstmt,
					indice,
					listaParametros);
			pstmt.setBigDecimal(indice++, idCambio.getPkVal());
			pstmt.setBigDecimal(indice++, idCambio.getPkVal());

			// Log query
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			rs = pstmt.executeQuery();

			// añadir los objetos obtenidos a la lista
			while (rs.next()) {

				TrCambioEvolExp cambio = new TrCambioEvolExp();

				cambio.setREFCAMBIOEVOLEXP(new TpoPK(rs.getBigDecimal("X_CAEV")));

				TrExpediente expediente = new TrExpediente();
				expediente.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
				cambio.setEXPEDIENTE(expediente);

				// VEFL_X_TIEX fills the file type key and VEFL_X_TIEV the procedure definition
				// key; both objects carry only that key.
				TrTipoExpediente tipoExp = new TrTipoExpediente();
				tipoExp.setREFTIPOEXP(new TpoPK(rs.getBigDecimal("VEFL_X_TIEX")));
				cambio.setTIPOEXP(tipoExp);

				TrDefProcedimiento defProc = new TrDefProcedimiento();
				defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("VEFL_X_TIEV")));
				cambio.setDEFPROC(defProc);

				// The user is identified by the string code USUA_C_USUARIO, not by a TpoPK like
				// the other references.
				TrUsuario usuario = new TrUsuario();
				usuario.setCODUSUARIO(rs.getString("USUA_C_USUARIO"));
				cambio.setUSUARIO(usuario);

				cambio.setFECHAASOCIACION(rs.getTimestamp("F_ASOCIACION"));
				cambio.setACTIVO(rs.getString("L_ACTIVO"));
				cambio.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));

				lst.add(cambio);
			}

			rs.close();
			pstmt.close();

		} catch (Exception ex) {

			if (this.log.isErrorEnabled())
				this.log.error(ex);

			throw new TrException(ex.getMessage(), ex);
		}

		// Pasar la lista de resultados a un array
		arrayCaduc = new TrCambioEvolExp[lst.size()];
		// An empty result gives a zero-length array, never null.
		arrayCaduc = (TrCambioEvolExp[]) lst.toArray(arrayCaduc);

		return arrayCaduc;
	}

	/**
	 * Inserta el cambio de evolución de alta de un expediente (activo), con la fecha de alta
	 * indicada.
	 * 
	 * @param cambio cambio de evolución (expediente, usuario, tipo de expediente y procedimiento)
	 * @param fechaAlta fecha de asociación; si es nula, la fecha actual
	 * @return referencia del cambio insertado
	 * @throws TrException error al acceder a la base de datos
	 */
	public TpoPK insertarCambioEvolExpAlta(TrCambioEvolExp cambio, ralreria.bd.tpo.TpoDate fechaAlta) throws TrException {
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");
		PreparedStatement pstmt = null;
		try {
			TpoPK idCambio = new TpoPK(this.conexion.obtenerValorSecuencia("TR_S_CAEV"));
			StringBuffer query = new StringBuffer("INSERT INTO TR_CAMBIOS_EVOLEXPS (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_CAEV, EXPE_X_EXPE, VEFL_X_TIEX, VEFL_X_TIEV, USUA_C_USUARIO, F_ASOCIACION, L_ACTIVO) VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			query.append("?, ?, ?, ?, ?, ?, 'S')");
			pstmt = TrUtil.createPreparedStatement(this.conexion.getConexion(), query, false);
			int indice = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), 1);
			pstmt.setBigDecimal(indice++, idCambio.getPkVal());
			pstmt.setBigDecimal(indice++, cambio.getEXPEDIENTE().getREFEXP().getPkVal());
			pstmt.setBigDecimal(indice++, cambio.getTIPOEXP() != null && cambio.getTIPOEXP().getREFTIPOEXP() != null
					? cambio.getTIPOEXP().getREFTIPOEXP().getPkVal() : null);
			pstmt.setBigDecimal(indice++, cambio.getDEFPROC() != null && cambio.getDEFPROC().getREFDEFPROC() != null
					? cambio.getDEFPROC().getREFDEFPROC().getPkVal() : null);
			pstmt.setString(indice++, cambio.getUSUARIO() != null ? cambio.getUSUARIO().getCODUSUARIO() : null);
			pstmt.setTimestamp(indice++, fechaAlta != null && fechaAlta.getDateVal() != null ? fechaAlta.getDateVal()
					: new java.sql.Timestamp(System.currentTimeMillis()));
			pstmt.executeUpdate();
			return idCambio;
		} catch (java.sql.SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			ralreria.bd.RecursosBDUtil.cerrarRecursos(pstmt, null);
		}
	}
}
