/*
 * Loads the condition entries attached to one transition of one process definition by joining the
 * transition link table, the conditions and actions catalogue and the evolution types. The
 * caller's WHERE and ORDER BY objects are turned into SQL text by the generators. The WHERE bind
 * values are collected in a list and bound before the two key parameters. Each row becomes a
 * TrCondicionTransicion wrapping a TrCondicion and its TrSistema. A query with no rows returns
 * null rather than an empty array.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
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
import ralreria.bd.trapi.trapiui.tpo.TrCondicion;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public class TrCondicionTransicionDAO implements Serializable {
	private static final long serialVersionUID = -8125980703152959111L;
	private Conexion          conexion         = null;
	private final Log         log              = new Log(getClass().getName());

	public TrCondicionTransicionDAO(Conexion conexion) {
		this.conexion = conexion;
	}

	public TrCondicionTransicion[] obtenerCondicionTransicion(TpoPK idTrans, TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy)
					throws TrException {
		// The check comes before any other work, so a DAO built with a null Conexion fails with a
		// TrException instead of a NullPointerException.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrCondicionTransicion[] condicionTrans = null;

		// Null keys are replaced by empty TpoPK objects so that logging and the later getPkVal
		// calls never dereference null; the value bound is then whatever getPkVal returns for an
		// empty key.
		if (idTrans == null) {
			idTrans = new TpoPK();
		}
		if (idDefProc == null) {
			idDefProc = new TpoPK();
		}

		String methodName = "obtenerCondicionTransicion(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idTrans : ").append(idTrans);
			sb.append(" idDefProc : ").append(idDefProc);
			log.info(sb.toString(), methodName);
		}
		try {
			ArrayList listaParametros = new ArrayList();
			// listaParametros is filled here and handed to establecerParametrosWhere further down,
			// so both calls must see the same list object.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			StringBuffer sQuery = new StringBuffer("SELECT DISTINCT TR_CONDICIONES_ACCIONES.C_NOMBRE, ");
			sQuery.append("TR_CONDICIONES_ACCIONES.D_DESCRIPCION, ");
			sQuery.append("TR_CONDACC_X_TRANSICIONES.V_COMPROBAR, ");
			sQuery.append("TR_CONDACC_X_TRANSICIONES.L_OBLIGATORIA, ");
			sQuery.append("TR_CONDACC_X_TRANSICIONES.V_MOSTRAR_MSJ, ");
			sQuery.append("TR_CONDACC_X_TRANSICIONES.T_MENSAJE_OK, ");
			sQuery.append("TR_CONDACC_X_TRANSICIONES.T_MENSAJE_NO_OK, ");
			sQuery.append("TR_CONDICIONES_ACCIONES.STMA_X_STMA ");
			sQuery.append("FROM TR_CONDACC_X_TRANSICIONES, ");
			sQuery.append("TR_CONDICIONES_ACCIONES, ");
			sQuery.append("TR_TIPOS_EVOLUCIONES ");

			// Condiciones generales
			sQuery.append(strWhere);

			// Restricciones por mantenimiento de transiciones
			sQuery.append((strWhere.equals("")) ? " WHERE " : " AND ");
			// The fixed join predicates open with WHERE when no clause was generated and with AND
			// otherwise; for example, an empty where gives "... TR_TIPOS_EVOLUCIONES WHERE
			// TR_CONDICIONES_ACCIONES.X_COAC = ...".
			sQuery.append("TR_CONDICIONES_ACCIONES.X_COAC = TR_CONDACC_X_TRANSICIONES.COAC_X_COAC ");
			sQuery.append("AND TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV = ? ");
			sQuery.append("AND TR_CONDACC_X_TRANSICIONES.TXTE_X_TRAN = ? ");
			sQuery.append("AND TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV ");
			sQuery.append("AND TR_CONDICIONES_ACCIONES.STMA_X_STMA = TR_TIPOS_EVOLUCIONES.STMA_X_STMA ");
			// Only catalogue rows of type 'C' and links flagged 'S' in L_VALIDA are returned, and
			// DISTINCT collapses identical rows coming out of the three-table join.
			sQuery.append("AND TR_CONDICIONES_ACCIONES.V_TIPO = 'C' ");
			sQuery.append("AND TR_CONDACC_X_TRANSICIONES.L_VALIDA = 'S' ");
			sQuery.append(strOrderBy);
			pstmt = TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());

			int indice = 1;
			// S: Establecer los Parametros del Where
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			// idDefProc fills the TXTE_X_TIEV placeholder and idTrans fills TXTE_X_TRAN, the order
			// in which they appear in the query text.
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			pstmt.setBigDecimal(indice++, idTrans.getPkVal());
			if (log.isDebugEnabled()) {
				// The cast is only reached when debug logging is on, the same flag passed to
				// createPreparedStatement.
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				// Each row carries only the condition's name and description and the system key;
				// the system's code and description are not loaded.
				TrCondicionTransicion condTrans = new TrCondicionTransicion();
				TrCondicion condicion = new TrCondicion();
				condicion.setNOMBRE(rs.getString("C_NOMBRE"));
				condicion.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				condicion.setSTMA(stma);
				condTrans.setCONDICION(condicion);
				condTrans.setCOMPROBAR(rs.getString("V_COMPROBAR"));
				condTrans.setOBLIGATORIA(rs.getString("L_OBLIGATORIA"));
				condTrans.setMOSTRARMSJ(rs.getString("V_MOSTRAR_MSJ"));
				condTrans.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
				condTrans.setMENSAJENOOK(rs.getString("T_MENSAJE_NO_OK"));
				lst.add(condTrans);
			}
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		// Callers must check for null, because an empty result never produces a zero-length array.
		if (lst.size() == 0) {
			return null;
		}
		condicionTrans = new TrCondicionTransicion[lst.size()];
		condicionTrans = (TrCondicionTransicion[]) lst.toArray(condicionTrans);
		return condicionTrans;
	}
}
