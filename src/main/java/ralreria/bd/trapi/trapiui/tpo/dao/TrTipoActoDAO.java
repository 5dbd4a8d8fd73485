/*
 * Reads act types from TR_TIPOS_ACTOS through two lookups: one keyed by a value matched against
 * evolution-type columns, the other keyed by a case file (expediente). Each method builds a
 * three-branch UNION tagged 'T', 'D' or 'B' by the branch that found the row. The union is wrapped
 * in a derived table aliased TR_TIPOS_ACTOS, so the caller's WHERE and ORDER BY fragments act on
 * the outer columns. The same key is bound three times, and each row becomes a TrTipoActo whose
 * TrSistema carries only its key. The shared Conexion must be non-null when a method runs, or a
 * TrException is thrown.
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
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoActo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/** Clase DAO de la tabla TR_TIPOS_ACTOS para las operaciones realizadas sobre ella.
 */
public class TrTipoActoDAO implements Serializable {

	private static final long serialVersionUID = 1992261824908556702L;
	
	/** Atributo conexion **/
	private Conexion conexion = null;
	/** Atributo de log de la clase.*/
	private final Log log = new Log(this.getClass().getName());

	/** Constructor
	 * @param conexion indica la conexion a la BD.
	 */
	public TrTipoActoDAO(Conexion conexion) {
		// A null connection is accepted here and only rejected when a query method runs.
		this.conexion = conexion;
	}
	
	/** Método para obtener los datos de los posibles tipos de acto
	 * de una definicion de proceso.
	 * @param idDefProc referencia de la definición de proceso
	 * @param where cláusula where.
	 * @param orderBy cláusula orderBy.
	 * @return arrayTipAct
	 */
	public TrTipoActo[] obtenerTiposActo(TpoPK idDefProc,ClausulaWhere where,ClausulaOrderBy orderBy) throws TrException {
		// Checked before any SQL is built, so a DAO created with a null connection fails here with
		// a TrException rather than a NullPointerException further down.
		if(conexion == null) throw new TrException("Se ha perdido la conexión");
				
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrTipoActo> lst = new ArrayList<TrTipoActo>();
		String strWhere = "";
		String strOrderBy = "";
		TrTipoActo[] arrayTipAct = null;
		
		String methodName = "obtenerTipoActo(TpoPK, ClausulaWhere, ClausulaOrderBy)";		
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.info(sb.toString(), methodName);
		}		
		
		try{
			ArrayList<Object> listaParametros = new ArrayList<Object>();
			
			// The generated fragments are appended after the derived table's alias, so they may
			// only name the outer columns X_TIAC, C_ABREVIATURA, D_DESCRIPCION, STMA_X_STMA and
			// TIPO.
			strWhere = GeneradorWhere.generarWhere(where,null);
			if (log.isDebugEnabled())log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled())log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
			
			final StringBuffer sQuery = new StringBuffer("");
			// DISTINCT covers all five columns, including TIPO, so an act type found by two
			// branches comes back twice, once per tag. For example, X_TIAC 7 reached by a
			// transition and by a permitted document gives one 'T' row and one 'D' row.
			sQuery.append("SELECT DISTINCT X_TIAC,  ");
			sQuery.append("C_ABREVIATURA,  ");
			sQuery.append("D_DESCRIPCION,  ");
			sQuery.append("STMA_X_STMA, TIPO FROM ( ");					
			sQuery.append("SELECT TR_TIPOS_ACTOS.X_TIAC,  ");
			sQuery.append("TR_TIPOS_ACTOS.C_ABREVIATURA,  ");
			sQuery.append("TR_TIPOS_ACTOS.D_DESCRIPCION,  ");
			sQuery.append("TR_TIPOS_ACTOS.STMA_X_STMA, ");	
			sQuery.append("'T' as TIPO ");
			sQuery.append("FROM TR_TIPOS_ACTOS,  ");
			sQuery.append("TR_TRANSICIONES,  ");
			sQuery.append("TR_TRANSICIONES_X_TIPOS_EVOLS,  ");
			sQuery.append("TR_TIPOS_EVOLUCIONES  ");
			sQuery.append("WHERE ");
			// 'T' branch: act types of transitions linked to the evolution type, kept only when
			// the act type belongs to the same system as that evolution type.
			sQuery.append("TR_TIPOS_ACTOS.X_TIAC = TR_TRANSICIONES.TIAC_X_TIAC  ");
			sQuery.append("AND TR_TRANSICIONES.X_TRAN = TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN  ");
			sQuery.append("AND TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV = ? "); // 1
			sQuery.append("AND TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV  ");
			sQuery.append("AND TR_TIPOS_EVOLUCIONES.STMA_X_STMA = TR_TIPOS_ACTOS.STMA_X_STMA  ");
			// Grouping on every selected column collapses the repeats produced when several
			// transitions point to the same act type.
			sQuery.append("GROUP BY X_TIAC,  ");
			sQuery.append("TR_TIPOS_ACTOS.C_ABREVIATURA,  ");
			sQuery.append("TR_TIPOS_ACTOS.D_DESCRIPCION,  ");
			sQuery.append("TR_TIPOS_ACTOS.STMA_X_STMA  ");
			sQuery.append("UNION ");
			sQuery.append("SELECT TR_TIPOS_ACTOS.X_TIAC,  ");
			sQuery.append("TR_TIPOS_ACTOS.C_ABREVIATURA,  ");
			sQuery.append("TR_TIPOS_ACTOS.D_DESCRIPCION,  ");
			sQuery.append("TR_TIPOS_ACTOS.STMA_X_STMA, ");
			sQuery.append("'D' as TIPO ");			
			// 'D' branch: act types of permitted documents whose document type and phase pair is
			// linked to the evolution type.
			sQuery.append("FROM TR_DOCUMENTOS_PERMITIDOS, ");
			sQuery.append("TR_DOCPER_X_TIPOS_EVOL, ");
			sQuery.append("TR_TIPOS_ACTOS  ");
			sQuery.append("WHERE TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ? "); //2
			sQuery.append("AND TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO ");
			sQuery.append("AND TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_FASE ");
			sQuery.append("AND TR_DOCUMENTOS_PERMITIDOS.TIAC_X_TIAC = TR_TIPOS_ACTOS.X_TIAC ");
			sQuery.append("UNION ");
			sQuery.append("SELECT TR_TIPOS_ACTOS.X_TIAC,  ");
			sQuery.append("TR_TIPOS_ACTOS.C_ABREVIATURA,  ");
			sQuery.append("TR_TIPOS_ACTOS.D_DESCRIPCION,  ");
			sQuery.append("TR_TIPOS_ACTOS.STMA_X_STMA, ");
			sQuery.append("'B' as TIPO ");	
			sQuery.append("FROM TR_BLOQUES_PERMITIDOS, ");
			sQuery.append("TR_BLOQPERS_X_TIPOS_EVOLS, ");
			sQuery.append("TR_TIPOS_ACTOS  ");
			// 'B' branch: act types of permitted blocks linked to the evolution type, matched on
			// block, phase and end block.
			sQuery.append("WHERE TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLPE = TR_BLOQUES_PERMITIDOS.X_BLPE ");
			sQuery.append("AND TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_FASE = TR_BLOQUES_PERMITIDOS.FASE_X_FASE ");
			sQuery.append("AND TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLOQ_FIN = TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_FIN ");
			sQuery.append("AND (TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLOQ_INI ");
			// Plain equality is never true between two NULLs, so this explicit case lets a block
			// with no start block match a link row that also has none.
			sQuery.append("OR (TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI IS NULL AND TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLOQ_INI IS NULL)) ");
			sQuery.append("AND TR_BLOQUES_PERMITIDOS.TIAC_X_TIAC = TR_TIPOS_ACTOS.X_TIAC ");
			// Closes the derived table and gives it the base table's name, so outer references
			// such as TR_TIPOS_ACTOS.X_TIAC in the caller's clauses still resolve.
			sQuery.append("AND TR_BLOQPERS_X_TIPOS_EVOLS.TIEV_X_TIEV = ? ) TR_TIPOS_ACTOS "); //3
			sQuery.append(strWhere);
			sQuery.append(strOrderBy);
			
			pstmt = TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());
			int indice = 1;
			// The three placeholders appear in branch order and all take the same key. When
			// idDefProc is null nothing is bound, and indice stays at 1.
			if(idDefProc!=null){
				pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
				pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
				pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			}
			// Extra WHERE parameters are numbered after the key, so they start at 4 when the key
			// is bound.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			
			if (log.isDebugEnabled())log.debug(((LoggableStatement) pstmt).getQueryString(),methodName);
			rs = pstmt.executeQuery();
			
			while (rs.next()){
				TrTipoActo dTipAct =  new TrTipoActo();
				
				dTipAct.setREFTIPOACTO(new TpoPK(rs.getBigDecimal("X_TIAC")));
				dTipAct.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				dTipAct.setDESCRIPCION(rs.getString("D_DESCRIPCION"));

				// Only the system's key is loaded; the system's other fields stay at the defaults
				// of a new TrSistema.
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				
				dTipAct.setTIPO(rs.getString("TIPO"));
				
				dTipAct.setSTMA(stma);
				
				lst.add(dTipAct);
			}	
			
			rs.close();
			pstmt.close();

			// No rows gives an empty array here, whereas obtenerTiposActoAdmExpediente returns
			// null in that case.
			arrayTipAct = new TrTipoActo[lst.size()];
			arrayTipAct = lst.toArray(arrayTipAct);
			
			return arrayTipAct;			
		}catch(Exception ex){
			if (log.isErrorEnabled()) log.error(ex);
			throw new TrException(ex.getMessage(),ex);
		}
	}
	
	/** Método para obtener los datos de los posibles tipos de acto
	 * de un expediente.
	 * @param idExpediente referencia del expediente
	 * @param where cláusula where.
	 * @param orderBy cláusula orderBy.
	 * @return arrayTipAct, o null si no hay ninguno
	 */
	public TrTipoActo[] obtenerTiposActoAdmExpediente(TpoPK idExpediente,ClausulaWhere where,ClausulaOrderBy orderBy) throws TrException {
		// Same guard as in obtenerTiposActo: a missing connection is reported before any SQL work
		// starts.
		if(conexion == null) throw new TrException("Se ha perdido la conexión");
				
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrTipoActo> lst = new ArrayList<TrTipoActo>();
		String strWhere = "";
		String strOrderBy = "";
		TrTipoActo[] arrayTipAct = null;
		
		String methodName = "obtenerTiposActoAdmExpediente(TpoPK,ClausulaWhere, ClausulaOrderBy)";	
		// Unlike obtenerTiposActo, entry and parameters are logged at debug level rather than
		// info.
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idExpediente : ").append(idExpediente);
			log.debug(sb.toString(), methodName);
		}		
		
		try{
			ArrayList<Object> listaParametros = new ArrayList<Object>();
			
			strWhere = GeneradorWhere.generarWhere(where,null);
			if (log.isDebugEnabled())log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled())log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
			
			final StringBuffer sQuery = new StringBuffer("");
			sQuery.append("SELECT DISTINCT X_TIAC,  ");
			sQuery.append("C_ABREVIATURA,  ");
			sQuery.append("D_DESCRIPCION,  ");
			sQuery.append("STMA_X_STMA, TIPO FROM ( ");					
			sQuery.append("SELECT TR_TIPOS_ACTOS.X_TIAC,");
			sQuery.append(" TR_TIPOS_ACTOS.C_ABREVIATURA,");
			sQuery.append(" TR_TIPOS_ACTOS.D_DESCRIPCION,");
			sQuery.append(" TR_TIPOS_ACTOS.STMA_X_STMA,");
			sQuery.append(" 'T' as TIPO");
			// 'T' branch: act types of the transitions recorded for the case's phase entries,
			// skipping transitions that have no act type.
			sQuery.append(" FROM TR_EXPEDIENTES_EN_FASE,");
			sQuery.append(" TR_TRANSICIONES,");
			sQuery.append(" TR_TIPOS_ACTOS ");
			sQuery.append(" WHERE");
			sQuery.append(" TR_TRANSICIONES.X_TRAN = TR_EXPEDIENTES_EN_FASE.TRAN_X_TRAN");
			sQuery.append(" AND TR_TIPOS_ACTOS.X_TIAC = TR_TRANSICIONES.TIAC_X_TIAC");
			sQuery.append(" AND TR_TRANSICIONES.TIAC_X_TIAC IS NOT NULL");
			sQuery.append(" AND EXPE_X_EXPE = ?"); //1
            sQuery.append(" UNION");
            sQuery.append(" SELECT TR_TIPOS_ACTOS.X_TIAC, ");
            sQuery.append(" TR_TIPOS_ACTOS.C_ABREVIATURA, ");
            sQuery.append(" TR_TIPOS_ACTOS.D_DESCRIPCION, ");
            sQuery.append(" TR_TIPOS_ACTOS.STMA_X_STMA,");
            sQuery.append(" 'D' as TIPO");
            // 'D' branch: act types permitted for the documents of the case, matched through the
            // phase entry each document belongs to and that phase's permitted document types.
            sQuery.append(" FROM TR_DOCUMENTOS_PERMITIDOS,");
            sQuery.append(" TR_DOCUMENTOS_EXPEDIENTES,");
            sQuery.append(" TR_EXPEDIENTES_EN_FASE,");
            sQuery.append(" TR_TIPOS_ACTOS ");
            sQuery.append(" WHERE TR_DOCUMENTOS_EXPEDIENTES.EXPE_X_EXPE = ?"); //2
            sQuery.append(" AND TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_DOCUMENTOS_EXPEDIENTES.TIDO_X_TIDO");
            sQuery.append(" AND TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = TR_EXPEDIENTES_EN_FASE.FASE_X_FASE");
            sQuery.append(" AND TR_EXPEDIENTES_EN_FASE.X_EXEF = TR_DOCUMENTOS_EXPEDIENTES.EXEF_X_EXEF");
            sQuery.append(" AND TR_DOCUMENTOS_PERMITIDOS.TIAC_X_TIAC = TR_TIPOS_ACTOS.X_TIAC");
            sQuery.append(" UNION");
            sQuery.append(" SELECT TR_TIPOS_ACTOS.X_TIAC, ");
            sQuery.append(" TR_TIPOS_ACTOS.C_ABREVIATURA, ");
            sQuery.append(" TR_TIPOS_ACTOS.D_DESCRIPCION, ");
            sQuery.append(" TR_TIPOS_ACTOS.STMA_X_STMA,");
            sQuery.append(" 'B' as TIPO");
            // 'B' branch: act types of the permitted blocks referenced by the case's tasks.
            sQuery.append(" FROM TR_BLOQUES_PERMITIDOS,");
            sQuery.append(" TR_TAREAS_EXPEDIENTE,");
            sQuery.append(" TR_TIPOS_ACTOS ");
            sQuery.append(" WHERE TR_TAREAS_EXPEDIENTE.BLPE_X_BLPE = TR_BLOQUES_PERMITIDOS.X_BLPE");
            sQuery.append(" AND TR_BLOQUES_PERMITIDOS.TIAC_X_TIAC = TR_TIPOS_ACTOS.X_TIAC ");
            // Closes the derived table under the base table's name, so the outer WHERE and ORDER
            // BY fragments apply to the combined rows.
            sQuery.append(" AND TR_TAREAS_EXPEDIENTE.EXPE_X_EXPE = ? ) TR_TIPOS_ACTOS "); //3
			sQuery.append(strWhere);
			sQuery.append(strOrderBy);
			
			// This path uses a plain prepared statement and logs no query text.
			pstmt = conn.prepareStatement(sQuery.toString());
			int indice = 1;
			
			// idExpediente is bound without a null check, so a null key throws here and ends up
			// wrapped in a TrException by the catch below.
			pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
			pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
			pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
		
			// Extra WHERE parameters start at index 4, after the three bindings of the case key.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			rs = pstmt.executeQuery();
			
			while (rs.next()){
				TrTipoActo dTipAct =  new TrTipoActo();
				
				dTipAct.setREFTIPOACTO(new TpoPK(rs.getBigDecimal("X_TIAC")));
				dTipAct.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				dTipAct.setDESCRIPCION(rs.getString("D_DESCRIPCION"));

				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				
				dTipAct.setTIPO(rs.getString("TIPO"));
				
				dTipAct.setSTMA(stma);
				
				lst.add(dTipAct);
			}	
			
			rs.close();
			pstmt.close();
			
			// An empty result is reported as null, not as an empty array, so callers must check
			// for null before reading the length.
			if (lst.size() == 0) return null;
			
			arrayTipAct = new TrTipoActo[lst.size()];
			arrayTipAct = lst.toArray(arrayTipAct);
			
			return arrayTipAct;			
		}catch(Exception ex){
			// Errors are logged, then rethrown as a TrException carrying the original exception as
			// its cause.
			if (log.isErrorEnabled()) log.error(ex);
			throw new TrException(ex.getMessage(),ex);
		}
	}
	
}
