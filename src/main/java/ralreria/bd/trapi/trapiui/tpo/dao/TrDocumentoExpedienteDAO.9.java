package ralreria.bd.trapi.trapiui.tpo.dao;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpedienteSimple;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de acceso a los documentos de expediente.
 */
public class TrDocumentoExpedienteDAO implements Serializable {

	/** Conexion con la base de datos. */
	private Conexion conexion = null;

	private final Log log = new Log(this.getClass().getName());

	/**
	 * Obtiene los datos de un conjunto de documentos de expediente/ documentos
	 * posibles en la fase de un expediente
	 * 
	 * @param idExpediente
	 *            Identificador del expediente
	 * @param abreviaturaRazonInteres
	 *            Abreviatura de la razón de interés
	 * @param soloUsuario
	 *            Indica si se tienen en cuenta las restricciones del actor de
	 *            usuario
	 * @param strUsuario
	 *            Nombre del usuario para obtener el acotador de actor de
	 *            usuario
	 * @param where
	 *            Cláusula where
	 * @param orderBy
	 *            Cláusula order by
	 * @param exclusiones
	 *            clausulas de exclusión
	 * @return Documentos de expediente encontrados, o null si no hay ninguno
	 */
	public TrDocumentoExpediente[] obtenerDocumentosExpedienteRazonInteres(TpoPK idExpediente,
			String abreviaturaRazonInteres, boolean soloUsuario, String strUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy, ClausulaExclusion exclusiones) throws TrException {

		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		String methodName = "obtenerDocumentosExpedienteRazonInteres(TrAccion)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idExpediente : ").append(idExpediente);
			sb.append("| abreviaturaRazonInteres : ").append(abreviaturaRazonInteres);
			sb.append("| soloUsuario : ").append(soloUsuario);
			sb.append("| strUsuario : ").append(strUsuario);
			log.info(sb.toString(), methodName);
		}

		TrDocumentoExpediente[] resultado = null;

		StringBuffer query = new StringBuffer("");

		query.append("SELECT DE.X_DOEX");
		query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE");
		query.append(" JOIN TR_EXPEDIENTES_EN_FASE EEF ON DE.EXEF_X_EXEF = EEF.X_EXEF");
		query.append(" JOIN TR_DOCUMENTOS_PERMITIDOS DP ON DP.FASE_X_FASE = EEF.FASE_X_FASE");
		query.append(" WHERE");
		// The type condition sits in WHERE rather than in the join, so each document row is
		// matched only with the permitted-document entries of its own phase and of its own
		// document type.
		query.append(" DP.TIDO_X_TIDO = DE.TIDO_X_TIDO");
		query.append(" AND DE.EXPE_X_EXPE = ?");
		// This keeps only permitted documents linked to an interest reason with the given
		// abbreviation. A document matching several such entries can appear more than once in the
		// id list.
		query.append(" AND DP.X_DOPE IN(");
		query.append("  SELECT DP.X_DOPE");
		query.append(" FROM TR_DOCUMENTOS_PERMITIDOS DP");
		query.append(" JOIN TR_RAZINT_X_DOCPEREVOL RD ON RD.DOPE_X_DOPE = DP.X_DOPE");
		query.append(" JOIN TR_RAZONES_INTERES RI ON RD.RAIN_X_RAIN = RI.X_RAIN");
		query.append(" WHERE RI.C_ABREVIATURA = ?)");

		List<BigDecimal> idsDocumentosExpediente = new ArrayList<BigDecimal>();

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			int indice = 1;

			// The binding order must follow the placeholders: expediente first, then the
			// abbreviation. idExpediente must not be null here, since getPkVal is called on it
			// directly.
			pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
			pstmt.setString(indice++, abreviaturaRazonInteres);

			// The cast is made only under the same debug flag that was passed to
			// createPreparedStatement.
			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			try (ResultSet rs = pstmt.executeQuery()) {
				while (rs.next()) {
					idsDocumentosExpediente.add(rs.getBigDecimal("X_DOEX"));
				}
			} // ResultSet
		} // PreparedStatement
		catch (Exception e) {
			// Every failure, SQL or otherwise, is logged and rethrown as TrException with the
			// original exception kept as its cause.
			if (log.isErrorEnabled())
				log.error(e);
			throw new TrException(e.getMessage(), e);
		}

		// When no ids are found, null is returned without a second query, so where, orderBy and
		// exclusiones are never applied.
		if (CollectionUtils.isNotEmpty(idsDocumentosExpediente)) {
			// When the caller passes a ClausulaWhere, the IN expression is added to that same
			// object, so the caller's clause also gains the id filter.
			if (where == null) {
				where = new ClausulaWhere();
			}
			where.addExpresionIn(TrDocumentoExpediente.CAMPO_REFDOCEXP, idsDocumentosExpediente);
			// The second step loads the full data only for the ids found above, together with the
			// caller's filters.
			resultado = obtenerDocumentosExpediente(idExpediente, soloUsuario, strUsuario, where, orderBy,
					exclusiones);
		} else {
			resultado = null;
		}

		return resultado;
	}

	public final TrDocumentoExpedienteSimple[] obtenerDocumentosExpedienteSimple(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {

		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrDocumentoExpedienteSimple> lst = new ArrayList<TrDocumentoExpedienteSimple>();
		String strWhere = "";
		String strOrderBy = "";
		TrDocumentoExpedienteSimple[] datosDocExp = null;

		try {
			Connection conn = conexion.getConexion();

			ArrayList listaParametros = new ArrayList();

			// Generamos primero el where para incluir los posibles parametros
			// en un arraylist
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			StringBuffer query = new StringBuffer("");

			query.append("SELECT");
			query.append(" DE.EXPE_X_EXPE,");
			query.append(" DE.X_DOEX,");
			query.append(" TD.T_ETIQUETA,");
			query.append(" TD.C_NOMBRE,");
			query.append(" TD.D_DESCRIPCION,");
			query.append(" DE.F_ALTA,");
			query.append(" DE.L_PRESENTADO,");
			query.append(" DE.L_CORRECTO,");
			query.append(" DE.F_LIMITE,");
			query.append(" DE.V_ESTADO,");
			query.append(" DE.T_NOMB_FICHERO,");
			query.append(" DE.T_FORMATO,");
			query.append(" DE.T_OBSERVACIONES,");
			query.append(" TD.V_ENT_SAL,");
			query.append(" TD.V_INC_GEN,");
			query.append(" TD.L_FIRMA_DINAMICA,");
			query.append(" DE.EXEF_X_EXEF,");
			query.append(" DE.USUA_C_USUARIO,");
			query.append(" DE.F_FINALIZACION,");
			query.append(" DE.F_CADUCIDAD,");
			query.append(" DE.F_ARCHIVO,");
			query.append(" TD.L_MULTIPLE,");
			query.append(" TD.T_AUXILIAR,");
			query.append(" DE.V_MODOGEN,");
			query.append(" TD.L_VERSIONABLE,");
			query.append(" TD.L_REGISTRABLE,");
			query.append(" TD.L_NOTIFICABLE,");
			query.append(" TD.L_ADMINISTRATIVO,");
			query.append(" TD.L_EDITABLE,");
			query.append(" TD.L_ARCHIVABLE,");
			query.append(" DE.L_REUTILIZABLE,");
			query.append(" DE.L_FIRMA_DIGI,");
			query.append(" TD.V_TIPO_FIRMA,");
			query.append(" DE.L_INF_PUB,");
			query.append(" DE.C_HASH,");
			query.append(" DE.C_HASH_DOC_ORIG,");
			query.append(" DE.C_ALGORITMO_HASH,");
			query.append(" DE.T_VERSION,");
			query.append(" DE.DOEX_X_DOEX,");
			query.append(" TD.X_TIDO,");
			query.append(" DE.L_INFORMADO ");
			query.append(" ,TD.STMA_X_STMA");
			query.append(" ,DE.REF_WARDA");
			query.append(" ,DE.REF_WARDA_ANX");
			query.append(" ,DE.COMP_X_COMP");

			query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE,");
			query.append(" TR_TIPOS_DOCUMENTOS TD ");

			query.append(strWhere);

			// A non-empty strWhere is appended as it is, so the fixed conditions below are joined
			// to it with AND.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");

			// A null expediente turns this into "? IS NULL", which is true for every row, so the
			// query then covers all expedientes. The same value is therefore bound twice.
			query.append(" ((DE.EXPE_X_EXPE = ? OR ? IS NULL) ");
			// This is the join condition for the comma-separated FROM, and it is applied even when
			// there is no caller filter.
			query.append(" AND DE.TIDO_X_TIDO = TD.X_TIDO)");

			query.append(strOrderBy);

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int indice = 1;

			// The where parameters are bound first because strWhere comes before the expediente
			// placeholders in the SQL text.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			pstmt.setBigDecimal(indice++, idExpediente != null ? idExpediente.getPkVal() : null);
			pstmt.setBigDecimal(indice++, idExpediente != null ? idExpediente.getPkVal() : null);

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrDocumentoExpedienteSimple datDocExp = new TrDocumentoExpedienteSimple();
				datDocExp.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));

				TrTipoDocumento tipDoc = new TrTipoDocumento();
				tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
				tipDoc.setETIQUETA(rs.getString("T_ETIQUETA"));
				tipDoc.setNOMBRE(rs.getString("C_NOMBRE"));
				tipDoc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				tipDoc.setENTRADASALIDA(rs.getString("V_ENT_SAL"));
				tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
				// Sistema del tipo de documento
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				tipDoc.setSTMA(stma);

				tipDoc.setMULTIPLE(rs.getString("L_MULTIPLE"));
				tipDoc.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
				tipDoc.setVERSIONABLE(rs.getString("L_VERSIONABLE"));
				tipDoc.setREGISTRABLE(rs.getString("L_REGISTRABLE"));
				tipDoc.setNOTIFICABLE(rs.getString("L_NOTIFICABLE"));
				tipDoc.setADMINISTRATIVO(rs.getString("L_ADMINISTRATIVO"));
				tipDoc.setEDITABLE(rs.getString("L_EDITABLE"));
				tipDoc.setARCHIVABLE(rs.getString("L_ARCHIVABLE"));
				tipDoc.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
				tipDoc.setFIRMA_DINAMICA(rs.getString("L_FIRMA_DINAMICA"));

				datDocExp.setREFDOCEXP(new TpoPK(rs.getBigDecimal("X_DOEX")));
				datDocExp.setFECHA(rs.getTimestamp("F_ALTA"));
				datDocExp.setPRESENTADO(rs.getString("L_PRESENTADO"));
				datDocExp.setCORRECTO(rs.getString("L_CORRECTO"));
				datDocExp.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
				datDocExp.setESTADO(rs.getString("V_ESTADO"));
				datDocExp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
				datDocExp.setREFEXPXFAS(new TpoPK(rs.getBigDecimal("EXEF_X_EXEF")));
				datDocExp.setUSUARIO(rs.getString("USUA_C_USUARIO"));
				datDocExp.setFECHAFIN(rs.getTimestamp("F_FINALIZACION"));
				datDocExp.setFECHAARCHIVO(rs.getTimestamp("F_ARCHIVO"));
				datDocExp.setFECHACADUCIDAD(rs.getTimestamp("F_CADUCIDAD"));
				datDocExp.setMODOGEN(rs.getString("V_MODOGEN"));
				datDocExp.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
				datDocExp.setFIRMADIG(rs.getString("L_FIRMA_DIGI"));
				datDocExp.setCODHASH(rs.getString("C_HASH"));
				datDocExp.setCODHASHDOCORIG(rs.getString("C_HASH_DOC_ORIG"));
				datDocExp.setALGORITMOHASH(rs.getString("C_ALGORITMO_HASH"));
				datDocExp.setINFORMADO(rs.getString("L_INFORMADO"));
				datDocExp.setVERSION(rs.getString("T_VERSION"));
				datDocExp.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
				datDocExp.setFORMATO(rs.getString("T_FORMATO"));
				datDocExp.setINFORMACIONPUBLICA(rs.getString("L_INF_PUB"));

				BigDecimal versDoc = rs.getBigDecimal("DOEX_X_DOEX");

				// DOEX_X_DOEX is nullable, and REFDOCEXPVERS is set only when it has a value.
				// COMP_X_COMP below is handled the same way.
				if (versDoc != null) {
					datDocExp.setREFDOCEXPVERS(new TpoPK(versDoc));
				}

				datDocExp.setTIPODOC(tipDoc);

				datDocExp.setREFWARDA(rs.getString("REF_WARDA"));
				datDocExp.setREFWARDAANX(rs.getString("REF_WARDA_ANX"));

				BigDecimal idComp = rs.getBigDecimal("COMP_X_COMP");
				if (null != idComp) {
					datDocExp.setREFCOMPONENTE(new TpoPK(idComp));
				}

				lst.add(datDocExp);

			}
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			RecursosBDUtil.cerrarRecursos(pstmt, rs);
		}

		// An empty result gives null, not an empty array, so callers must check for null.
		if (lst.size() == 0)
			return null;

		datosDocExp = new TrDocumentoExpedienteSimple[lst.size()];
		datosDocExp = (TrDocumentoExpedienteSimple[]) lst.toArray(datosDocExp);

		return datosDocExp;
	}

	/**
	 * Obtiene los id de los documentos hermanos de un documento.
	 * 
	 * @param idDocExp
	 *            identificador del documento de expediente que se usa para
	 *            localizar sus hermanos
	 * @param opIn
	 *            operador de los estados a filtrar
	 * @param estados
	 *            para filtrar los documentos hermanos
	 * @param incluirDocExp
	 *            indica si se incluyen el doc origen en la lista
	 * @return TpoPK [] Array con los identificadores de los documentos de
	 *         expediente
	 */
	public TpoPK[] obtenerDocumentosHermanos(TpoPK idDocExp, OperadorWhere opIn, ArrayList estados,
			boolean incluirDocExp) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TpoPK> lstDocsHerm = new ArrayList<TpoPK>();

		String methodName = "obtenerDocumentosHermanos(" + idDocExp + ")";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			log.info(sb.toString(), methodName);
		}
		try {
			// Un parametro por cada estado a filtrar
			StringBuffer sIds = new StringBuffer("");
			// One placeholder is made per state. For example, three states give "?,?,?". With null
			// or empty estados, no state filter is added and opIn is never read.
			if (estados != null) {
				for (int i = 0; i < estados.size(); i++) {
					if (i != 0) {
						sIds.append(",");
					}
					sIds.append("?");
				}
			}
			String sqlEstados = "";
			if (!"".equals(sIds.toString())) {
				sqlEstados = "AND DE.V_ESTADO " + opIn.toString() + " (" + sIds + ")";
			}
			StringBuffer query = new StringBuffer(
					"SELECT DE.EXEF_X_EXEF, DE.TIDO_X_TIDO, DE.USUA_C_USUARIO, DE.V_ESTADO, TD.L_MULTIPLE, TD.V_INC_GEN FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_TIPOS_DOCUMENTOS TD WHERE TD.X_TIDO = DE.TIDO_X_TIDO "
							+ "AND DE.X_DOEX = ? " + sqlEstados);

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int i = 1;

			// The document id is bound first, then the states in list order, matching the
			// placeholders. Each state must be a String.
			pstmt.setBigDecimal(i++, idDocExp.getPkVal());
			if (estados != null) {
				for (Object estado : estados) {
					pstmt.setString(i++, (String) estado);
				}
			}
			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString());

			rs = pstmt.executeQuery();
			// Only the first row is used. If the document does not exist or its state is filtered
			// out, no siblings are searched and null is returned.
			if (rs.next()) {
				// Only the exact value "S" marks a multiple document type. Any other value gives
				// no siblings.
				if (rs.getString("L_MULTIPLE").equals("S")) {
					log.debug("Es un tipo de documento múltiple, sacamos los documentos hermanos");

					StringBuffer queryHerm = new StringBuffer("");
					queryHerm.append("SELECT  DE.X_DOEX ");

					queryHerm.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
					queryHerm.append("WHERE ");
					// When incluirDocExp is true, the source document is left out of the result.
					// When it is false, the source document is returned with its siblings, since
					// it matches the same user, phase and type.
					if (incluirDocExp) {
						queryHerm.append("DE.X_DOEX != ? AND ");
					}
					// Siblings are documents with the same user, the same expediente-in-phase
					// record and the same document type. The state filter applies only to the
					// source document, not to them. A null user never matches "= ?", so it gives
					// no siblings.
					queryHerm.append("DE.USUA_C_USUARIO = ? ");
					queryHerm.append("AND DE.EXEF_X_EXEF = ? ");
					queryHerm.append("AND DE.TIDO_X_TIDO = ? ");

					PreparedStatement pstmtHerm = TrUtil.createPreparedStatement(conn, queryHerm, log.isDebugEnabled());

					int n = 1;

					// The parameter index has to follow the optional first placeholder, so this
					// binding runs under the same condition as the SQL fragment.
					if (incluirDocExp) {
						pstmtHerm.setBigDecimal(n++, idDocExp.getPkVal());
					}
					pstmtHerm.setString(n++, rs.getString("USUA_C_USUARIO"));
					pstmtHerm.setBigDecimal(n++, rs.getBigDecimal("EXEF_X_EXEF"));
					pstmtHerm.setBigDecimal(n++, rs.getBigDecimal("TIDO_X_TIDO"));
					if (log.isDebugEnabled())
						log.debug(((LoggableStatement) pstmtHerm).getQueryString());
					ResultSet rsHerm = pstmtHerm.executeQuery();

					while (rsHerm.next()) {
						BigDecimal idDocHerm = rsHerm.getBigDecimal("X_DOEX");
						lstDocsHerm.add(new TpoPK(idDocHerm));
					}

					rsHerm.close();
					pstmtHerm.close();

				} else {
					log.debug("No es un documento múltiple");
				}

			}

			rs.close();
			pstmt.close();
			// An empty list gives null, not an empty array.
			if (lstDocsHerm.size() == 0)
				return null;

			TpoPK[] datosDocExp = new TpoPK[lstDocsHerm.size()];
			datosDocExp = (TpoPK[]) lstDocsHerm.toArray(datosDocExp);
			return datosDocExp;
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene el estado del documento
	 *
	 * @param idDocExp
	 *            Identificador del documento de expediente
	 * @return String Estado del documento, o null si no existe
	 */
	public String obtenerEstadoDocumentoExp(TpoPK idDocExp) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String estado = null;
		String methodName = "obtenerEstadoDocumentoExp(TpoPK)";

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("SELECT V_ESTADO  ");

			query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
			query.append("WHERE X_DOEX = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int i = 1;

			pstmt.setBigDecimal(i++, idDocExp.getPkVal());

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			rs = pstmt.executeQuery();

			// When no row exists, estado stays null.
			if (rs.next()) {
				estado = rs.getString("V_ESTADO");
			}

			rs.close();
			pstmt.close();

			return estado;
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

}
