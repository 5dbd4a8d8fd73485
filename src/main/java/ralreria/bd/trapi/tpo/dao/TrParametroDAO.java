/*
 * Reads and writes rows of the TR_PARAMETROS table through a Conexion given at construction, which
 * every method checks for null before taking its JDBC connection. Each method builds its SQL in a
 * StringBuffer, prepares it with TrUtil.createPreparedStatement, binds values in placeholder order
 * and runs it. Any failure is logged and rethrown as a TrException carrying the original message
 * and cause. Inserts take their key from the TR_S_PARA sequence, and inserts and updates prepend
 * audit columns built by TrUtil. The two lookups map each result row into a TrParametro with a
 * nested TrSistema: one joins GN_SISTEMAS, the other follows links through blocks and document
 * variables.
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
import ralreria.bd.trapi.tpo.TrParametro;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrParametroDAO implements Serializable {

	private static final long serialVersionUID = 2531639944630546588L;
	
	/**
	 * May be null, in which case every method fails at once with a TrException before any JDBC
	 * work.
	 */
	private Conexion conexion = null;
	private final Log log = new Log(getClass().getName());
	
	public TrParametroDAO (Conexion conexion) {
		super();
		this.conexion = conexion;
    }
	
	/**
	 * Deletes the row whose X_PARA equals the key's value and returns the count from
	 * executeUpdate, so 0 means no row had that key.
	 */
	public int eliminarParametro(TpoPK idParam) throws TrException {

		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		int npos = 0;
		final String methodName = "eliminarParametro(TpoPK)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idParam : ").append(idParam);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("DELETE FROM TR_PARAMETROS ");
			query.append("WHERE X_PARA = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idParam.getPkVal());
			if (log.isDebugEnabled()) {
				// The cast holds only because createPreparedStatement received the same debug
				// flag, so keep both checks on the same logger level.
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			npos = pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return npos;
    }

	/**
	 * Inserts a parameter under a fresh sequence key and returns that key, or a key holding 0 when
	 * the insert reported no rows.
	 */
	public TpoPK insertarParametro(TrParametro parametro) throws TrException {

		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		TpoPK idParam = new TpoPK(BigDecimal.valueOf(0L));
		final String methodName = "insertarParametro(TrParametro)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("parametro : ").append(parametro);
			log.info(sb.toString(), methodName);
		}

		try {
			// The sequence value is fetched before the statement is built, so the same number is
			// bound as X_PARA and handed back to the caller.
			idParam.setPkVal(conexion.obtenerValorSecuencia("TR_S_PARA"));
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_PARA\")", methodName);
				log.debug("Valor de la secuencia: " + idParam, methodName);
			}

			StringBuffer query = new StringBuffer("INSERT INTO TR_PARAMETROS (");
			// The audit column list and the audit placeholder text added in VALUES must stay
			// aligned, with the six parameter columns following both.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_PARA,C_NOMBRE, D_DESCRIPCION, V_TIPO, ");
			query.append("N_TAMANIO, STMA_X_STMA) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?) ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;
			// Audit values are bound from position 1, and the call returns the next free position;
			// for example, if it binds two values it returns 3, and X_PARA takes position 3.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idParam.getPkVal());
			pstmt.setString(index++, parametro.getNOMBRE());
			pstmt.setString(index++, parametro.getDESCRIPCION());
            // The type is passed through TrUtil.comprobarNulo together with "C" before binding.
            pstmt.setString(index++, TrUtil.comprobarNulo(parametro.getTIPO(), "C"));
            // A missing size is bound as a null BigDecimal so N_TAMANIO is stored empty instead of
            // failing on intValue().
            if (parametro.getTAMANIO() != null) {
            	pstmt.setInt(index++, parametro.getTAMANIO().intValue());
            }else {
            	pstmt.setBigDecimal(index++, null);
            }
			// The caller must have set a system with a key on the parameter, since its key fills
			// STMA_X_STMA.
			pstmt.setBigDecimal(index++, parametro.getSTMA().getREFSTMA().getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			int npos = pstmt.executeUpdate();
			pstmt.close();
			// Only an inserted row writes the key back into the parameter. For example, sequence
			// value 57 and one inserted row means parametro gets 57 and 57 is returned. Otherwise
			// the key is reset to 0 and returned unchanged, so 0 signals that nothing was
			// inserted.
			if (npos > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + idParam, methodName);
				}
				// Vuelco la PK en el parámetro para que sea devuelto
				parametro.setREFPARAM(idParam);
				return idParam;
			}else idParam.setPkVal(BigDecimal.valueOf(0L));
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		if (log.isDebugEnabled()) {
			log.debug("return " + idParam, methodName);
		}
		return idParam;
	}

	/**
	 * Overwrites name, description, type, size and system of the row keyed by
	 * parametro.getREFPARAM() and returns the updated-row count, 0 when no row has that key.
	 */
	public int modificarParametro(TrParametro parametro) throws TrException {

		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		int npos = 0;

		final String methodName = "modificarParametro(TrParametro)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("parametro : ").append(parametro);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("UPDATE TR_PARAMETROS ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_NOMBRE = ?, ");
			query.append("D_DESCRIPCION = ?, ");
			query.append("V_TIPO = ?, ");
            query.append("N_TAMANIO = ?, ");
            query.append("STMA_X_STMA = ? ");
			query.append("WHERE X_PARA = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;
			// Audit values are bound first because their assignments come first in the SET text;
			// the key binds last because WHERE ends the statement.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, parametro.getNOMBRE());
			pstmt.setString(index++, parametro.getDESCRIPCION());
            pstmt.setString(index++, TrUtil.comprobarNulo(parametro.getTIPO(), "C"));
            if (parametro.getTAMANIO() != null) {
            	pstmt.setInt(index++, parametro.getTAMANIO().intValue());
            }else {
            	pstmt.setBigDecimal(index++, null);
            }
			// As on insert, the parameter must carry a system with a key.
			pstmt.setBigDecimal(index++, parametro.getSTMA().getREFSTMA().getPkVal());
			pstmt.setBigDecimal(index++, parametro.getREFPARAM().getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			npos = pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return npos;
    }
	
	/**
	 * Lists parameters with their system's code and description, filtered by the caller's where
	 * clause and optionally by key; returns an empty array, not null, when nothing matches.
	 */
	public TrParametro[] obtenerParametro(TpoPK idParam, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrParametro[] arrayParam = null;

		// A null key is replaced by a fresh one so the two key binds below can still read a value.
		if (idParam == null) idParam = new TpoPK();

		final String methodName = "obtenerParametro(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idParam : ").append(idParam);
			log.info(sb.toString(), methodName);
		}

		try {
			ArrayList listaParametros = new ArrayList();
			// The generator fills listaParametros with values for any placeholders it emits; they
			// bind first because the where text precedes the key test.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			StringBuffer query = new StringBuffer("SELECT X_PARA, ");
			query.append("C_NOMBRE, ");
			query.append("D_DESCRIPCION, ");
			query.append("V_TIPO, ");
            query.append("N_TAMANIO, ");
			query.append("STMA_X_STMA, ");
			query.append("X_STMA, ");
			query.append("C_SISTEMA, ");
			query.append("D_SISTEMA ");
			query.append("FROM TR_PARAMETROS, ");
			query.append("GN_SISTEMAS ");
			query.append(strWhere);
			// The key test and the join to GN_SISTEMAS follow the generated text, starting with
			// WHERE only when that text is empty.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// The same value is bound to both placeholders; a null value makes the second test
			// true for every row, so only the where clause and join filter. A key of 57 limits the
			// result to X_PARA 57.
			query.append("(X_PARA = ? OR ? IS NULL) AND ");
			query.append("STMA_X_STMA = X_STMA ");
			query.append(strOrderBy);
			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			pstmt.setBigDecimal(indice++, idParam.getPkVal());
			pstmt.setBigDecimal(indice++, idParam.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrParametro param = new TrParametro();
				param.setREFPARAM(new TpoPK(rs.getBigDecimal("X_PARA")));
				param.setNOMBRE(rs.getString("C_NOMBRE"));
				param.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				param.setTIPO(rs.getString("V_TIPO"));
                BigDecimal taman = rs.getBigDecimal("N_TAMANIO");
                // intValue() drops any fraction, so 12.7 becomes 12; a null size leaves TAMANIO as
                // the new object holds it.
                if (taman != null) param.setTAMANIO(new Integer(taman.intValue()));
                TrSistema stma = new TrSistema();
                stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                stma.setCODSTMA(rs.getString("C_SISTEMA"));
                stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
                param.setSTMA(stma);
				lst.add(param);
			}
			rs.close();
			pstmt.close();
			// Sizing the array to the list lets toArray fill it in place and yields the typed
			// TrParametro[] result.
			arrayParam = new TrParametro[lst.size()];
			arrayParam = (TrParametro[]) lst.toArray(arrayParam);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return arrayParam;
    }
	
	/**
	 * Recupera los parámetros asignados a los bloques permitidos
	 * y a las variables de los documentos de un tipo de evolución.
	 * 
	 * @param idParam Identificador del parámetro. 
	 * @param idDDP Identificador del tipo de evolución.
	 * @param existeParrafo indica si se incluyen también los parámetros asignados a cualquier variable
	 * 
	 * @param where Filtro 
	 * @param orderBy Orden 
	 * 
	 * @return Parámetros.
	 * 
	 * @throws TrException
	 */
	public TrParametro[] obtenerParametro(TpoPK idParam, TpoPK idDDP, boolean existeParrafo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		// The result is the union of parameters reached through permitted blocks and through
		// document variables of an evolution type, each branch optionally narrowed by key and
		// type.
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrParametro[] arrayParam = null;

		final String methodName = "obtenerParametro(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idParam : ").append(idParam);
			log.info(sb.toString(), methodName);
		}

		try {
			// The same where text is appended to every UNION branch, so its conditions must name
			// columns that each branch's tables expose.
			strWhere = GeneradorWhere.generarWhere(where, null);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			// The first branch takes parameters linked through TR_PARAMETROS_BLOQUES to a block of
			// the same system that starts or ends a permitted block, joined by phase to
			// TR_BLOQPERS_X_TIPOS_EVOLS.
			StringBuffer query = new StringBuffer("SELECT DISTINCT");
			query.append(" TR_PARAMETROS.X_PARA");
			query.append(",TR_PARAMETROS.C_NOMBRE");
			query.append(",TR_PARAMETROS.D_DESCRIPCION");
			query.append(",TR_PARAMETROS.STMA_X_STMA");
			query.append(",TR_PARAMETROS.V_TIPO");
			query.append(",TR_PARAMETROS.N_TAMANIO");
			query.append(" FROM TR_PARAMETROS");
			query.append(",TR_PARAMETROS_BLOQUES");
			query.append(",TR_BLOQUES");
			query.append(",TR_BLOQUES_PERMITIDOS");
            query.append(",TR_BLOQPERS_X_TIPOS_EVOLS");
            query.append(strWhere);
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append(" TR_PARAMETROS.STMA_X_STMA = TR_BLOQUES.STMA_X_STMA");
			query.append(" AND TR_PARAMETROS.X_PARA = TR_PARAMETROS_BLOQUES.PARA_X_PARA");
			query.append(" AND TR_PARAMETROS_BLOQUES.BLOQ_X_BLOQ = TR_BLOQUES.X_BLOQ");
			query.append(" AND ( TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI = TR_BLOQUES.X_BLOQ");
			query.append(" OR TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_FIN = TR_BLOQUES.X_BLOQ)");
			query.append(" AND TR_BLOQUES_PERMITIDOS.FASE_X_FASE = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_FASE");
			if (idParam != null) query.append(" AND TR_PARAMETROS.X_PARA = ?");
	        if (idDDP != null) query.append(" AND TR_BLOQPERS_X_TIPOS_EVOLS.TIEV_X_TIEV = ?");
	        // UNION drops duplicate rows, so a parameter reached through both a block and a
	        // variable appears once.
	        query.append(" UNION");
	        // The second branch follows TR_PARAMETROS_VARIABLES to variables of the same system,
	        // then to document types and on to TR_DOCPER_X_TIPOS_EVOL.
	        query.append(" SELECT DISTINCT");
	        query.append(" TR_PARAMETROS.X_PARA");
	        query.append(",TR_PARAMETROS.C_NOMBRE");
	        query.append(",TR_PARAMETROS.D_DESCRIPCION");
	        query.append(",TR_PARAMETROS.STMA_X_STMA");
	        query.append(",TR_PARAMETROS.V_TIPO");
	        query.append(",TR_PARAMETROS.N_TAMANIO");
	        query.append(" FROM TR_PARAMETROS");
	        query.append(",TR_PARAMETROS_VARIABLES");
	        query.append(",TR_VARIABLES");
	        query.append(",TR_VARIABLES_TIPDOC");
	        query.append(",TR_DOCPER_X_TIPOS_EVOL");
	        query.append(strWhere);
	        query.append(strWhere.equals("") ? " WHERE " : " AND ");
	        query.append(" TR_PARAMETROS.X_PARA = TR_PARAMETROS_VARIABLES.PARA_X_PARA");
	        query.append(" AND TR_PARAMETROS_VARIABLES.VARI_X_VARI = TR_VARIABLES.X_VARI");
	        query.append(" AND TR_VARIABLES.X_VARI = TR_VARIABLES_TIPDOC.VARI_X_VARI");
	        query.append(" AND TR_VARIABLES_TIPDOC.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO");
	        if (idParam != null) query.append(" AND TR_PARAMETROS.X_PARA = ?");
	        if (idDDP != null) query.append(" AND TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?");
	        query.append(" AND TR_PARAMETROS.STMA_X_STMA = TR_VARIABLES.STMA_X_STMA");
	        // The third branch adds every parameter tied to any variable of its system, with no
	        // evolution-type filter, so idDDP does not narrow these rows.
	        if (existeParrafo) {
	            query.append(" UNION");
	            query.append(" SELECT DISTINCT");
	            query.append(" TR_PARAMETROS.X_PARA");
	            query.append(",TR_PARAMETROS.C_NOMBRE");
	            query.append(",TR_PARAMETROS.D_DESCRIPCION");
	            query.append(",TR_PARAMETROS.STMA_X_STMA");
	            query.append(",TR_PARAMETROS.V_TIPO");
	            query.append(",TR_PARAMETROS.N_TAMANIO");
	            query.append(" FROM TR_PARAMETROS");
	            query.append(",TR_PARAMETROS_VARIABLES");
	            query.append(",TR_VARIABLES");
	            query.append(strWhere);
	            query.append(strWhere.equals("") ? " WHERE " : " AND ");
	            query.append(" TR_PARAMETROS.X_PARA = TR_PARAMETROS_VARIABLES.PARA_X_PARA");
	            query.append(" AND TR_PARAMETROS_VARIABLES.VARI_X_VARI = TR_VARIABLES.X_VARI");
	            query.append(" AND TR_PARAMETROS.STMA_X_STMA = TR_VARIABLES.STMA_X_STMA");
	            if (idParam != null) query.append(" AND TR_PARAMETROS.X_PARA = ?");
	        }
	        // The order clause follows the last branch, so it sorts the combined union rather than
	        // a single branch.
	        query.append(strOrderBy);
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// Binds run in SQL placeholder order. The first two binds fill the block branch and
			// the next two fill the variable branch, each only if its filter was appended. The
			// where clause is built with a null parameter list, so its text must carry no
			// placeholders, and the third UNION branch takes only the key bind.
			int i = 1;
			// With both keys set and existeParrafo true there are five placeholders: key, type,
			// key, type, key. With only idDDP set there are two, both holding the type.
			if (idParam != null) pstmt.setBigDecimal(i++, idParam.getPkVal());
	        if (idDDP != null) pstmt.setBigDecimal(i++, idDDP.getPkVal());
	        if (idParam != null) pstmt.setBigDecimal(i++, idParam.getPkVal());
	        if (idDDP != null) pstmt.setBigDecimal(i++, idDDP.getPkVal());
	        if (existeParrafo && idParam != null) pstmt.setBigDecimal(i++, idParam.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrParametro param = new TrParametro();
				param.setREFPARAM(new TpoPK(rs.getBigDecimal("X_PARA")));
				param.setNOMBRE(rs.getString("C_NOMBRE"));
				param.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				param.setTIPO(rs.getString("V_TIPO"));
                BigDecimal taman = rs.getBigDecimal("N_TAMANIO");
                if (taman != null) param.setTAMANIO(new Integer(taman.intValue()));
                // Only the system key is filled here; code and description stay unset because this
                // query does not join GN_SISTEMAS.
                TrSistema stma = new TrSistema();
                stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                param.setSTMA(stma);
				lst.add(param);
			}
			rs.close();
			pstmt.close();
			// An empty result still yields a zero-length array.
			arrayParam = new TrParametro[lst.size()];
			arrayParam = (TrParametro[]) lst.toArray(arrayParam);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Every checked or runtime failure, including a null system on a row, leaves here as a
			// TrException.
			throw new TrException(ex.getMessage(), ex);
		}
		return arrayParam;
    }

}
