/*
 * Lists the actions attached to a transition by joining TR_CONDACC_X_TRANSICIONES with
 * TR_CONDICIONES_ACCIONES and TR_TIPOS_EVOLUCIONES. obtenerAccionTransicion appends fixed join and
 * filter conditions after an optional caller WHERE, then binds the caller's parameters first and
 * the two keys after them. Each row becomes a TrAccionTransicion holding a TrAccion with its
 * TrSistema key, plus the V_COMPROBAR value. It returns null, not an empty array, when no row
 * matches.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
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
import ralreria.bd.trapi.trapiui.tpo.TrAccion;
import ralreria.bd.trapi.trapiui.tpo.TrAccionTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public class TrAccionTransicionDAO implements Serializable {

	/**
	 * Serial id
	 */
	private static final long	serialVersionUID	= -4850441305438889558L;

	/** Conexión con la BBDD */
	private Conexion					conexion			= null;

	private final Log					log					= new Log(this.getClass().getName());

	public TrAccionTransicionDAO(Conexion conexion) {
		this.conexion = conexion;
	}

	/**
	 * idDefProc is matched against TXTE_X_TIEV and idTrans against TXTE_X_TRAN. Only
	 * condition-action rows of type 'A' whose link is marked 'S' in L_VALIDA are returned, in the
	 * caller's ORDER BY.
	 */
	public TrAccionTransicion[] obtenerAccionTransicion(TpoPK idTrans, TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion != null) {

			Connection conn = conexion.getConexion();
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			List<TrAccionTransicion> lst = new ArrayList<TrAccionTransicion>();
			String strWhere = "";
			String strOrderBy = "";
			TrAccionTransicion[] accionTrans = null;

			// Null keys become empty TpoPK objects so getPkVal can be called while binding; the
			// key placeholders are always in the query, so they are bound with whatever getPkVal
			// returns.
			if (idTrans == null) {
				idTrans = new TpoPK();
			}

			if (idDefProc == null) {
				idDefProc = new TpoPK();
			}

			String methodName = "obtenerAccionTransicion(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

			if (log.isInfoEnabled()) {
				log.info("Dentro del método " + methodName, methodName);

				StringBuffer sb = new StringBuffer("Parámetros :: ");
				sb.append(" idTrans : ").append(idTrans);
				sb.append(" idDefProc : ").append(idDefProc);

				log.info(sb.toString(), methodName);
			}

			try {

				ArrayList listaParametros = new ArrayList();
				strWhere = GeneradorWhere.generarWhere(where, listaParametros);

				if (log.isDebugEnabled()) {
					log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
				}

				strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

				if (log.isDebugEnabled()) {
					log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
				}

				/* Sentencia SQL */
				StringBuffer sQuery = new StringBuffer("SELECT TR_CONDICIONES_ACCIONES.C_NOMBRE, ");
				sQuery.append("TR_CONDICIONES_ACCIONES.D_DESCRIPCION, ");
				sQuery.append("TR_CONDACC_X_TRANSICIONES.V_COMPROBAR, ");
				sQuery.append("TR_CONDICIONES_ACCIONES.STMA_X_STMA ");
				sQuery.append("FROM TR_CONDACC_X_TRANSICIONES, ");
				sQuery.append("TR_CONDICIONES_ACCIONES, ");
				sQuery.append("TR_TIPOS_EVOLUCIONES ");
				sQuery.append(strWhere);

				// The fixed conditions always follow the caller's clause, opening a WHERE if the
				// caller gave none and joining with AND otherwise, so both sets must hold.
				sQuery.append(strWhere.equals("") ? " WHERE " : " AND ");
				sQuery.append("TR_CONDICIONES_ACCIONES.X_COAC = TR_CONDACC_X_TRANSICIONES.COAC_X_COAC ");
				sQuery.append("AND TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV = ? ");
				sQuery.append("AND TR_CONDACC_X_TRANSICIONES.TXTE_X_TRAN = ? "); // x_tran = id trans
				sQuery.append("AND TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV ");
				// Ties the action's system to the evolution type's system, so rows where the two
				// systems differ are dropped.
				sQuery.append("AND TR_CONDICIONES_ACCIONES.STMA_X_STMA = TR_TIPOS_EVOLUCIONES.STMA_X_STMA ");
				sQuery.append("AND TR_CONDICIONES_ACCIONES.V_TIPO = 'A' ");
				sQuery.append("AND TR_CONDACC_X_TRANSICIONES.L_VALIDA = 'S' ");

				sQuery.append(strOrderBy);

				pstmt = TrUtil.createPreparedStatement(conn,sQuery, log.isDebugEnabled());

				int indice = 1;
				indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

				// The first key placeholder is TXTE_X_TIEV, so idDefProc is bound before idTrans;
				// swapping these lines would swap the two filters.
				pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
				pstmt.setBigDecimal(indice++, idTrans.getPkVal());

				if (log.isDebugEnabled())
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

				rs = pstmt.executeQuery();

				TrAccionTransicion accTrans;
				TrSistema stma;
				TrAccion accion;

				// Por cada acción
				while (rs.next()) {

					accTrans = new TrAccionTransicion();

					accion = new TrAccion();
					accion.setNOMBRE(rs.getString("C_NOMBRE"));
					accion.setDESCRIPCION(rs.getString("D_DESCRIPCION"));

					stma = new TrSistema();
					// Only the system key is set; other TrSistema fields stay as the constructor
					// left them.
					stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));

					accion.setSTMA(stma);

					accTrans.setACCION(accion);
					accTrans.setCOMPROBAR(rs.getString("V_COMPROBAR"));

					lst.add(accTrans);

				}

				rs.close();
				pstmt.close();

			} catch (Exception e) {
				if (log.isErrorEnabled())
					log.error(e);

				throw new TrException(e.getMessage(), e);
			}

			// Callers must handle null when no action matches.
			if (lst.size() == 0)
				return null;

			accionTrans = new TrAccionTransicion[lst.size()];
			accionTrans = lst.toArray(accionTrans);
			return accionTrans;
		} else
			throw new TrException("Se ha perdido la conexión");
	}
}
