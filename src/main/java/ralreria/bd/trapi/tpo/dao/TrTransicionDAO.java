/*
 * Reads and writes transition rows in TR_TRANSICIONES through the Conexion given to the
 * constructor. It also moves rows of TR_EXPEDIENTES_EN_FASE from one transition to another. Each
 * method checks the connection, builds its SQL in a StringBuffer, gets a PreparedStatement from
 * TrUtil, binds parameters in placeholder order with an index counter that the audit helpers
 * advance, then runs and closes the statement. Inserts take their key from the TR_S_TRAN sequence
 * and write it back into the TrTransicion. Reads rebuild TrTransicion objects, with their start
 * and end TrFase, from a query that joins TR_FASES twice. Any exception inside the try blocks is
 * logged and rethrown as TrException with the original message and cause.
 */
package ralreria.bd.trapi.tpo.dao;


import ralreria.bd.trapi.trapiui.tpo.dao.TrErrorDAO;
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
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase que permite el acceso a la base de datos, manipulando información relacionada 
 * 		con la clase TRTRANSICIONES.
 */
public final class TrTransicionDAO implements Serializable{
	private static final long serialVersionUID = -2019219716954423007L;
	
	/**
	 * Conexion a la base de datos
	 * 
	 * @uml.property name="conexion"
	 * @uml.associationEnd 
	 */
	private Conexion conexion = null;

	/**
	 * Log de la clase
	 */
	private final Log log = new Log(this.getClass().getName()); //logging

    /**
	 * El constructor de la clase inicializa la variable conexion
	 * 
	 * @param conexion
	 *            Variable donde guardamos la conexión con la base de datos para su posterior uso.
	 */
	public TrTransicionDAO(Conexion conexion) {
		// Stores the shared Conexion without checking it; a null only shows up later, when each
		// method's first check throws the lost-connection TrException.
		this.conexion = conexion;
	}

	/**
	 * Permite insertar una transicion sobre la tabla TR_TRANSICIONES.
	 * 
	 * @param trans
	 *            TrTransicion
	 * @return TpoPK
	 * @throws TrException
	 */
	public TpoPK insertarTransicion(TrTransicion trans) throws TrException {

		// Each public method starts with this check, so a DAO built with a null Conexion fails
		// before any SQL is prepared.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;
		// Starts at 0 so that, if the insert affects no row, the caller gets a key of 0 back.
		TpoPK idTrans = new TpoPK(BigDecimal.valueOf(0));
		try {
			String methodName = "insertarTransicion(TrTransicion)";
			if (log.isInfoEnabled()) {
				log.info("Dentro del método " + methodName, methodName);
				StringBuffer sb = new StringBuffer("Parámetros :: ");
				sb.append("trans : ").append(trans);
				log.info(sb.toString(), methodName);
			}

			// Se obtiene el valor de la secuencia TR_S_TRAN
			idTrans.setPkVal(conexion.obtenerValorSecuencia("TR_S_TRAN"));

			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TRAN\")", methodName);
				log.debug("Valor de la secuencia: " + idTrans, methodName);
			}

			// Se inserta una linea en TR_TRANSICIONES
			StringBuffer query = new StringBuffer(
					"INSERT INTO TR_TRANSICIONES (");
			// The audit columns come first, so the audit placeholders and their bound values must
			// also come first; the 13 columns after them match the 13 placeholders appended below,
			// one to one and in the same order.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_TRAN, T_ETIQUETA, N_ORDEN, D_TRANSICION, ");
			query.append("V_TIPO, L_VALIDA, FASE_X_FASE_INI, FASE_X_FASE_FIN, ");
			query.append("TRAN_X_TRAN, TIAC_X_TIAC,D_FECHA, L_INFORMAR,  T_ETIQ_LARGA) ");

			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			query.append("?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// The debug flag passed here is the same condition that guards the LoggableStatement
			// cast further on, so the two checks must stay tied to the same flag.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int index = 1;
			// parametrosAuditoriaInsert binds the audit placeholders starting at 1 and returns the
			// next free position, which then takes X_TRAN; for example, if it binds two values it
			// returns 3.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idTrans.getPkVal());
			pstmt.setString(index++, trans.getETIQUETA());

			// N_ORDEN is optional; setInt cannot take a null, so a missing order is bound as a
			// null BigDecimal, which JDBC sends as SQL NULL.
			if (trans.getORDEN() != null) {
				pstmt.setInt(index++, trans.getORDEN().intValue());
			} else {
				pstmt.setBigDecimal(index++, null);
			}
			pstmt.setString(index++, trans.getDESCRIPCION());
			// V_TIPO, L_VALIDA and later L_INFORMAR go through TrUtil.comprobarNulo with fallbacks
			// N, S and N, the same values used in modificarTransicion.
			pstmt.setString(index++, TrUtil.comprobarNulo(trans.getTIPO(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(trans.getVALIDA(), "S"));

			// A foreign key is bound only when both the related object and its key exist;
			// otherwise the column is written as NULL, so a TrFase without REFFASE counts as no
			// fase at all.
			if (trans.getFASEINI() != null
					&& trans.getFASEINI().getREFFASE() != null) {
				pstmt.setBigDecimal(index++, trans.getFASEINI().getREFFASE()
						.getPkVal());
			} else {
				pstmt.setBigDecimal(index++, null);
			}

			if (trans.getFASEFIN() != null
					&& trans.getFASEFIN().getREFFASE() != null) {
				pstmt.setBigDecimal(index++, trans.getFASEFIN().getREFFASE()
						.getPkVal());
			} else {
				pstmt.setBigDecimal(index++, null);
			}

			if (trans.getREFTRANSPADRE() != null) {
				pstmt.setBigDecimal(index++, trans.getREFTRANSPADRE()
						.getPkVal());
			} else {
				pstmt.setBigDecimal(index++, null);
			}

			// The act type key is read two levels deep, from the REFTIPOACTO of the TIPOACTO
			// object, with the same null fallback.
			if (trans.getTIPOACTO() != null
					&& trans.getTIPOACTO().getREFTIPOACTO() != null) {
				pstmt.setBigDecimal(index++, trans.getTIPOACTO()
						.getREFTIPOACTO().getPkVal());
			} else {
				pstmt.setBigDecimal(index++, null);
			}

			pstmt.setString(index++, trans.getDESCFECHA());
			pstmt.setString(index++, TrUtil.comprobarNulo(trans.getINFORMAR(),
					"N"));
			pstmt.setString(index++, trans.getETIQLARGA());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// executeUpdate returns the number of inserted rows; the key is stored in trans only
			// when this count is positive.
			int n = pstmt.executeUpdate();
			pstmt.close();

			// On success the sequence key is written back into the TrTransicion as REFTRANSICION
			// and also returned.
			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + idTrans, methodName);
				}
				// Asignamos el valor de la secuencia.
				trans.setREFTRANSICION(idTrans);
				return idTrans;
			}

			// With no inserted row the key is reset to 0 and trans keeps its previous
			// REFTRANSICION, so callers can test for 0.
			idTrans.setPkVal(BigDecimal.valueOf(0));
		} catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Any failure inside the try, including a null trans reaching a getter, is logged and
			// rethrown as TrException with the original message and cause.
			throw new TrException(ex.getMessage(), ex);
		}
		if (log.isDebugEnabled()) {
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idTrans : ").append(idTrans);
			log.debug(strOut.toString());
		}
		return idTrans;
	}

	/**
	 * Permite modificar una transicion sobre la tabla TR_TRANSICIONES.
	 * 
	 * @param trans
	 *            TrTransicion
	 * @return int
	 * @throws TrException
	 */
	public int modificarTransicion(TrTransicion trans) throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;

		try {
			String methodName = "modificarTransicion(TrTransicion)";
			if (log.isInfoEnabled()) {
				log.info("Dentro del método " + methodName, methodName);
				StringBuffer sb = new StringBuffer("Parámetros :: ");
				sb.append("trans : ").append(trans);
				log.info(sb.toString(), methodName);
			}

			// Modificamos la fila en TR_TRANSICIONES
			StringBuffer queryUpd = new StringBuffer(
					"UPDATE TR_TRANSICIONES ");
			// The audit fragment sits between the table name and the first assignment, so it has
			// to supply the SET keyword and its own separator; for the same reason
			// parametrosAuditoriaUpdate binds its placeholders before the columns.
			queryUpd.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			queryUpd.append("T_ETIQUETA = ?, ");
			queryUpd.append("D_TRANSICION = ?, ");
			queryUpd.append("N_ORDEN = ?, ");
			queryUpd.append("D_FECHA = ?, ");
			queryUpd.append("V_TIPO = ?, ");
			queryUpd.append("L_VALIDA = ?, ");
			queryUpd.append("FASE_X_FASE_INI = ?, ");
			queryUpd.append("FASE_X_FASE_FIN = ?, ");
			queryUpd.append("TRAN_X_TRAN = ?, ");
			queryUpd.append("TIAC_X_TIAC = ?, ");
			queryUpd.append("L_INFORMAR = ?, ");
			queryUpd.append("T_ETIQ_LARGA = ? ");

			queryUpd.append("WHERE X_TRAN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, queryUpd, log.isDebugEnabled());

			int index = 1;
			// Parameters follow the SET order above, which differs from the insert; here D_FECHA
			// comes fourth, right after N_ORDEN.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, trans.getETIQUETA());
			pstmt.setString(index++, trans.getDESCRIPCION());

			if (trans.getORDEN() != null) {
				pstmt.setInt(index++, trans.getORDEN().intValue());
			} else {
				pstmt.setBigDecimal(index++, null);
			}

			pstmt.setString(index++, trans.getDESCFECHA());
			pstmt.setString(index++, TrUtil.comprobarNulo(trans.getTIPO(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(trans.getVALIDA(), "S"));

			if (trans.getFASEINI() != null
					&& trans.getFASEINI().getREFFASE() != null) {
				pstmt.setBigDecimal(index++, trans.getFASEINI().getREFFASE()
						.getPkVal());
			} else {
				pstmt.setBigDecimal(index++, null);
			}

			if (trans.getFASEFIN() != null
					&& trans.getFASEFIN().getREFFASE() != null) {
				pstmt.setBigDecimal(index++, trans.getFASEFIN().getREFFASE()
						.getPkVal());
			} else {
				pstmt.setBigDecimal(index++, null);
			}

			if (trans.getREFTRANSPADRE() != null) {
				pstmt.setBigDecimal(index++, trans.getREFTRANSPADRE()
						.getPkVal());
			} else {
				pstmt.setBigDecimal(index++, null);
			}

			if (trans.getTIPOACTO() != null
					&& trans.getTIPOACTO().getREFTIPOACTO() != null) {
				pstmt.setBigDecimal(index++, trans.getTIPOACTO()
						.getREFTIPOACTO().getPkVal());
			} else {
				pstmt.setBigDecimal(index++, null);
			}

			pstmt.setString(index++, TrUtil.comprobarNulo(trans.getINFORMAR(),
					"N"));
			pstmt.setString(index++, trans.getETIQLARGA());

			// The WHERE key is the last placeholder; trans must carry a non-null REFTRANSICION, or
			// the call fails and is rethrown as TrException.
			pstmt.setBigDecimal(index++, trans.getREFTRANSICION().getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			// Returns the number of updated rows, which is 0 when no row has that X_TRAN; a
			// missing row raises no exception.
			return n;

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

	}

	/**
	 * Método para obtener transiciones según el valor de la clave primaria de
	 * dicha transición.
	 * 
	 * @param idTrans
	 *            Clave primaria.
	 * @return Un array con transiciones.
	 * @throws TrException
	 *             Si se pierde la conexión o falla la consulta
	 */
	public TrTransicion[] obtenerTransicion(TpoPK idTrans, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrTransicion> lst = new ArrayList<TrTransicion>();

		String strWhere = "";
		String strOrderBy = "";
		TrTransicion[] arrayTrans = null;

		// A null key is replaced by an empty TpoPK so that getPkVal can be called when the id
		// filter is bound below.
		if (idTrans == null) {
			idTrans = new TpoPK();
		}

		String methodName = "obtenerTransicion(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTrans : ").append(idTrans);
			log.info(sb.toString(), methodName);
		}

		try {
			// GeneradorWhere fills listaParametros while building the clause text; the same list
			// is used later to bind those values, so both calls must share it.
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			// The two TR_FASES joins are aliased FINI and FFIN, and their columns are renamed with
			// INI and FIN suffixes, so the reader below can tell the start fase from the end fase.
			StringBuffer query = new StringBuffer(
					"SELECT TR_TRANSICIONES.X_TRAN, ");
			query.append("TR_TRANSICIONES.T_ETIQUETA, ");
			query.append("TR_TRANSICIONES.N_ORDEN, ");
			query.append("TR_TRANSICIONES.D_TRANSICION, ");
			query.append("TR_TRANSICIONES.D_FECHA, ");
			query.append("TR_TRANSICIONES.V_TIPO, ");
			query.append("TR_TRANSICIONES.L_VALIDA, ");
			query.append("TR_TRANSICIONES.TRAN_X_TRAN, ");
			query.append("TR_TRANSICIONES.TIAC_X_TIAC, ");
			query.append("TR_TRANSICIONES.L_INFORMAR, ");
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
			query.append(" FFIN.T_AUXILIAR as AUXFFIN");

			// Both joins are LEFT OUTER, so a transition with no start or end fase is still
			// returned, with every FINI or FFIN column null for it.
			query.append(" FROM TR_TRANSICIONES LEFT OUTER JOIN TR_FASES FINI");
			query.append(" ON TR_TRANSICIONES.FASE_X_FASE_INI = FINI.X_FASE");
			query.append(" LEFT OUTER JOIN TR_FASES FFIN");
			query
					.append(" ON TR_TRANSICIONES.FASE_X_FASE_FIN = FFIN.X_FASE ");

			query.append(strWhere);
			// A non-empty strWhere is joined with AND, so the code relies on the generated clause
			// already holding its WHERE keyword; when it is empty, WHERE is added here.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// The key is bound twice; when it is null the OR ? IS NULL test is true and the filter
			// drops out, leaving only the generated conditions, and with a value only rows with
			// that X_TRAN pass.
			query.append("(TR_TRANSICIONES.X_TRAN = ? OR ? IS NULL) ");

			query.append(strOrderBy);

			int indice = 1;

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// The generated WHERE values are bound first because their placeholders come before
			// the id filter in the SQL; the call returns the next free index, which the two id
			// bindings then use.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
					listaParametros);
			pstmt.setBigDecimal(indice++, idTrans.getPkVal());
			pstmt.setBigDecimal(indice++, idTrans.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				TrTransicion trans = new TrTransicion();
				trans.setREFTRANSICION(new TpoPK(rs.getBigDecimal("X_TRAN")));
				trans.setETIQUETA(rs.getString("T_ETIQUETA"));
				// N_ORDEN is read as BigDecimal so that a NULL can be detected; the order is set
				// only when present, and intValue drops any fraction.
				BigDecimal orden = rs.getBigDecimal("N_ORDEN");
				if (orden != null) {
					trans.setORDEN(new Integer(orden.intValue()));
				}
				trans.setDESCRIPCION(rs.getString("D_TRANSICION"));
				trans.setDESCFECHA(rs.getString("D_FECHA"));
				trans.setTIPO(rs.getString("V_TIPO"));
				trans.setVALIDA(rs.getString("L_VALIDA"));

				// A null REFFINI means the left join found no start fase, so no TrFase is built
				// and FASEINI stays unset; otherwise the meta and stma keys are always wrapped,
				// even if null, while order and TIEV are set only when present.
				BigDecimal fIni = rs.getBigDecimal("REFFINI");
				if (fIni != null) {
					TrFase faseIni = new TrFase();
					faseIni.setREFFASE(new TpoPK(fIni));
					faseIni.setREFMETAFASE(new TpoPK(rs
							.getBigDecimal("METAFINI")));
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
					trans.setFASEINI(faseIni);
				}

				// The end fase is rebuilt the same way from the FFIN aliases.
				BigDecimal fFin = rs.getBigDecimal("REFFFIN");
				if (fFin != null) {
					TrFase faseFin = new TrFase();
					faseFin.setREFFASE(new TpoPK(fFin));
					faseFin.setREFMETAFASE(new TpoPK(rs
							.getBigDecimal("METAFFIN")));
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
					trans.setFASEFIN(faseFin);
				}

				BigDecimal transPadre = rs.getBigDecimal("TRAN_X_TRAN");
				if (transPadre != null) {
					trans.setREFTRANSPADRE(new TpoPK(transPadre));
				}

				// The act type is kept only as its key in REFTIPOACTO, not as a full object with
				// its own data.
				BigDecimal tipoActo = rs.getBigDecimal("TIAC_X_TIAC");
				if (tipoActo != null) {
					trans.setREFTIPOACTO(new TpoPK(tipoActo));
				}

				trans.setINFORMAR(rs.getString("L_INFORMAR"));
				trans.setETIQLARGA(rs.getString("T_ETIQ_LARGA"));
				lst.add(trans);

			}

			rs.close();
			pstmt.close();

			// An empty result gives a zero-length array rather than null.
			arrayTrans = new TrTransicion[lst.size()];
			arrayTrans = lst.toArray(arrayTrans);

			return arrayTrans;

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

	}

	/**
	 * Permite saber si existe una determinada transicion sobre la tabla
	 * TR_TRANSICIONES.
	 * 
	 * @param trans
	 *            TrTransicion
	 * @return refTran TpoPK
	 * @throws TrException
	 */
	public TpoPK existeTransicion(TrTransicion trans) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		TpoPK idTran = null;

		try {
			String methodName = "existeTransicion(TrTransicion)";
			if (log.isInfoEnabled()) {
				log.info("Dentro del método " + methodName, methodName);
				StringBuffer sb = new StringBuffer("Parámetros :: ");
				sb.append("trans : ").append(trans);
				log.info(sb.toString(), methodName);
			}

			// Each nullable key uses the pattern col = ? OR (col IS NULL AND ? IS NULL), because
			// col = NULL is never true in SQL, and so each key is bound twice below; for example,
			// a transition with no parent binds two nulls and matches only rows whose TRAN_X_TRAN
			// is NULL.
			StringBuffer queryTran = new StringBuffer("SELECT X_TRAN ");
			queryTran.append("FROM TR_TRANSICIONES ");
			queryTran.append("WHERE (V_TIPO = ?) ");
			queryTran.append("AND (L_VALIDA = ?) ");
			queryTran.append("AND (T_ETIQUETA = ?) ");
			queryTran.append("AND (FASE_X_FASE_INI = ? ");
			queryTran.append("OR (FASE_X_FASE_INI IS NULL ");
			queryTran.append("AND ? IS NULL)) ");
			queryTran.append("AND (FASE_X_FASE_FIN = ? ");
			queryTran.append("OR (FASE_X_FASE_FIN IS NULL ");
			queryTran.append("AND ? IS NULL)) ");
			queryTran.append("AND (TRAN_X_TRAN = ? ");
			queryTran.append("OR (TRAN_X_TRAN IS NULL ");
			queryTran.append("AND ? IS NULL))");

			pstmt = TrUtil.createPreparedStatement(conn, queryTran, log.isDebugEnabled());

			int index = 1;
			// Only type, validity, label, both fases and the parent are compared; order,
			// descriptions, act type, dates and the informar flag play no part in the match.
			pstmt.setString(index++, trans.getTIPO());
			pstmt.setString(index++, trans.getVALIDA());
			pstmt.setString(index++, trans.getETIQUETA());
			pstmt
					.setBigDecimal(index++, (trans.getFASEINI() != null ? trans
							.getFASEINI().getREFFASE().getPkVal() : null));
			pstmt
					.setBigDecimal(index++, (trans.getFASEINI() != null ? trans
							.getFASEINI().getREFFASE().getPkVal() : null));
			pstmt
					.setBigDecimal(index++, (trans.getFASEFIN() != null ? trans
							.getFASEFIN().getREFFASE().getPkVal() : null));
			pstmt
					.setBigDecimal(index++, (trans.getFASEFIN() != null ? trans
							.getFASEFIN().getREFFASE().getPkVal() : null));
			pstmt.setBigDecimal(index++, (trans.getREFTRANSPADRE() != null ? trans
					.getREFTRANSPADRE().getPkVal()
					: null));
			pstmt.setBigDecimal(index++, (trans.getREFTRANSPADRE() != null ? trans
					.getREFTRANSPADRE().getPkVal()
					: null));

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();

			// Only the first matching row is read, with no ORDER BY, so if several rows match, the
			// X_TRAN returned depends on the database's row order; with no match the result stays
			// null.
			if (rs.next()) {
				idTran = new TpoPK(rs.getBigDecimal("X_TRAN"));
			}

			rs.close();
			pstmt.close();
			
		} catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled()) {
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append(idTran);
			log.debug(strOut.toString());
		}
		return idTran;
	}

	/**
	 * Permite eliminar una transicion sobre la tabla TR_TRANSICIONES.
	 * 
	 * @param idTrans
	 *            Identificador de la transicion que queremos borrar.
	 * @throws TrException
	 */
	public int eliminarTransicion(TpoPK idTrans) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		try {
			String methodName = "eliminarTransicion(TpoPK)";			
			if (log.isInfoEnabled()) {
				log.info("Dentro del método " + methodName, methodName);
				StringBuffer sb = new StringBuffer("Parámetros :: ");
				sb.append("idTrans : ").append(idTrans);
				log.info(sb.toString(), methodName);
			}
			
			// Borramos la fila en TR_TRANSICIONES
			StringBuffer q = new StringBuffer("DELETE FROM TR_TRANSICIONES ");
			q.append("WHERE X_TRAN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, q, log.isDebugEnabled());
			// Deletes the rows with this X_TRAN and nothing else; ajustarTransicionExpedientesFase
			// is the method that moves TR_EXPEDIENTES_EN_FASE rows to another transition.
			pstmt.setBigDecimal(1, idTrans.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			// Returns the deleted row count, which is 0 when the key matched nothing; a null
			// idTrans fails at getPkVal and is rethrown as TrException.
			return n;

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Permite modificar el expediente en fase sobre la tabla
	 * TR_EXPEDIENTES_EN_FASE.
	 * 
	 * @param idTransicion
	 *            Identificador de la transicion que se quiere sustituir.
	 * @param idTransicionAjuste
	 *            Identificador de la transicion que se asigna.
	 * @throws TrException
	 */
	public int ajustarTransicionExpedientesFase(TpoPK idTransicion,
			TpoPK idTransicionAjuste) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		try {
			String methodName = "ajustarTransicionExpedientesFase(TpoPK,TpoPK)";
			
			if (log.isInfoEnabled()) {
				log.info("Dentro del método " + methodName, methodName);
				StringBuffer sb = new StringBuffer("Parámetros :: ");
				sb.append("idTransicion : ").append(idTransicion);
				sb.append("idTransicionAjuste : ").append(idTransicionAjuste);
				log.info(sb.toString(), methodName);
			}
			
			// Modificamos las filas en TR_EXPEDIENTES_EN_FASE
			StringBuffer q = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
			// As in modificarTransicion, the audit fragment supplies the SET part and its binders
			// run first, so the new transition key takes the next index and the old key the last
			// one.
			q.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			q.append(" TRAN_X_TRAN = ?");
			q.append(" WHERE TRAN_X_TRAN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, q, log.isDebugEnabled());

			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idTransicionAjuste.getPkVal());
			// Every expediente row on idTransicion is moved to idTransicionAjuste; for example, if
			// three rows point to the old key, all three are updated and 3 is returned.
			pstmt.setBigDecimal(index++, idTransicion.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Permite saber si existe una determinada transicion sobre la tabla
	 * TR_TRANSICIONES.
	 * 
	 * @param idTrans
	 *            Identificador transicion
	 * @return refTran : boolean
	 * @throws TrException
	 *             Si no existe la transicion
	 */

	public boolean comprobarTransicion(TpoPK idTrans) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean existe = false;
		// A null key is swapped for an empty TpoPK so that binding does not call getPkVal on null.
		if (idTrans == null) {
			idTrans = new TpoPK();
		}

		String methodName = "comprobarTransicion(TpoPK)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTrans : ").append(idTrans);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("SELECT X_TRAN ");
			query.append(" FROM TR_TRANSICIONES");
			query.append(" WHERE");
			query.append(" X_TRAN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idTrans.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();

			// Any returned row sets the flag; the loop reads the whole result, but the number of
			// rows does not matter.
			while (rs.next()) {
				existe = true;
			}

			rs.close();
			pstmt.close();

			// A missing transition is not reported as false; instead the error that
			// TrErrorDAO.gestionError builds for code -20098 is thrown.
			if (!existe) {
				TrErrorDAO errorDAO = new TrErrorDAO(conexion);
				int nError = -20098;
				// Long.parseLong(String.valueOf(nError)) yields the same value, -20098, as a long.
				TrException ex = errorDAO.gestionError(Long
						.parseLong(String.valueOf(nError)));
				throw ex;
			}

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// The TrException from gestionError is also caught here, so the caller receives it
			// wrapped in a new TrException with the same message.
			throw new TrException(ex.getMessage(), ex);
		}
		// Only true can be returned, because the false case always throws above.
		return existe;
	}

}
