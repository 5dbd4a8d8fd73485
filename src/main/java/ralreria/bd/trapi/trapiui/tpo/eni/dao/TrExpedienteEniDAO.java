/*
 * Deletes, inserts, updates and queries rows of TR_EXPEDIENTES_ENI over the JDBC connection held
 * by the Conexion passed in, following the same pattern as the index-document DAO. Inserts draw
 * their key from the TR_S_EXEN sequence and store it in the entity's REFEXPENI, which updates then
 * use to locate the row. The query method also accepts caller-built filter and sort clauses,
 * rendered to SQL by GeneradorWhere and GeneradorOrderBy. It joins TR_EXP_INDICE_ENI so each
 * returned expediente carries an index object. Every failure, including a null Conexion, reaches
 * the caller as TrException.
 */
package ralreria.bd.trapi.trapiui.tpo.eni.dao;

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
import ralreria.bd.trapi.trapiui.tpo.eni.TrExpedienteEni;
import ralreria.bd.trapi.trapiui.tpo.eni.TrExpedienteIndiceEni;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrExpedienteEniDAO implements Serializable{
	private static final long serialVersionUID = -2975841772118910037L;

	private Conexion conexion = null;
	private final Log log = new Log(this.getClass().getName());
	
	public TrExpedienteEniDAO(Conexion conexion)
	{
		super();
		this.conexion = conexion;
	}

	/**
	 * Deletes the row whose X_EXEN equals the given key and returns the count reported by
	 * executeUpdate, 0 when nothing matched.
	 */
	public int eliminarExpedienteEni(TpoPK idExpEni) throws TrException	{
		
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
				
		String methodName = "eliminarExpedienteEni(TpoPK)";
		
//	 Impresion de los parametros de entrada
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idExpEni: ").append(idExpEni);
						
			log.debug(sb.toString(), methodName);
		}

		// A null argument is swapped for a fresh TpoPK, so the delete runs with that object's key
		// instead of failing on a null reference.
		if (idExpEni== null) {
			idExpEni= new TpoPK();
		}

		try {
			StringBuffer query = new StringBuffer();
			
			query.append("DELETE FROM TR_EXPEDIENTES_ENI ");
			query.append("WHERE X_EXEN = ? ");							

			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());

			int indice = 1;
			
			pstmt.setBigDecimal(indice++, idExpEni.getPkVal());
								
			// Muestra tabla y valores de los campos.
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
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
	 * Returns the new key and sets REFEXPENI on the entity when a row was inserted. When
	 * executeUpdate reports 0 rows, it returns a key reset to 0 and the entity is left unchanged.
	 */
	public TpoPK insertarExpedienteEni(TrExpedienteEni expedienteEni) throws TrException
	{
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;		
		TpoPK idExpEni= new TpoPK(BigDecimal.valueOf(0));		
		
		String methodName = "insertarExpedienteEni(TrExpedienteEni)";
		
//	 Impresion de los parametros de entrada
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" expedienteEni: ").append(expedienteEni);
						
			log.debug(sb.toString(), methodName);
		}

		try {
			// The sequence value is taken before the statement exists; if that call fails, the
			// catch converts it to TrException and no insert runs.
			idExpEni.setPkVal(conexion
					.obtenerValorSecuencia("TR_S_EXEN"));
			
			if (log.isDebugEnabled()) {
				log
						.debug(
								"Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_EXEN\")",
								methodName);
				log.debug("Valor de la secuencia: " + idExpEni, methodName);
			}

			StringBuffer query = new StringBuffer();

			query.append("INSERT INTO TR_EXPEDIENTES_ENI (");			
			// Audit columns and their placeholders are placed in front of the seven table columns.
			// The seven trailing question marks below must keep the same order as these names.
			query.append(TrUtil.sentenciaAuditoriaInsert());		
			query.append("X_EXEN, T_NUM_EXP, T_VERSION_NTI, F_APERTURA, T_ORGANO, V_ESTADO, T_CLASIF) ");
			query.append("VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int index = 1;
			// Audit values occupy the first positions, and the returned index is where X_EXEN is
			// bound. For example, a return of 3 puts the key at 3 and T_CLASIF at 9.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion
					.getUsuarioEstablecido(), index);
			
			pstmt.setBigDecimal(index++, idExpEni.getPkVal() );
			pstmt.setString(index++, expedienteEni.getIDENTIFICADOR());
			pstmt.setString(index++, expedienteEni.getVERSIONNTI());
			pstmt.setTimestamp(index++, expedienteEni.getFECHA());
			pstmt.setString(index++, expedienteEni.getORGANO());
			pstmt.setString(index++, expedienteEni.getESTADO());
			pstmt.setString(index++, expedienteEni.getCLASIFICACION());
			
						
			// Muestra tabla y valores de los campos.
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			int n = pstmt.executeUpdate();
			
			pstmt.close();

			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + idExpEni, methodName);
				}
								
				expedienteEni.setREFEXPENI(idExpEni);
								
				return idExpEni;
			}
			else{
				// With zero rows affected, the key is reset to 0 and returned by the statements
				// after the try.
				idExpEni.setPkVal(BigDecimal.valueOf(0));
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled()) {
			log.debug("return " + idExpEni, methodName);
		}

		return idExpEni;
	}

	/**
	 * Overwrites all non-key columns of the row whose X_EXEN equals the entity's REFEXPENI and
	 * returns the affected-row count. A null REFEXPENI ends in TrException.
	 */
	public int modificarExpedienteEni(TrExpedienteEni expedienteEni) throws TrException{		
		
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
				
		String methodName = "modificarExpedienteEni(TrExpedienteEni)";
		
//	 Impresion de los parametros de entrada
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" expedienteEni: ").append(expedienteEni);
						
			log.debug(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer();
			
			query.append("UPDATE TR_EXPEDIENTES_ENI ");
			// The UPDATE text has no SET of its own, so the audit fragment must supply it and end
			// with a separator before T_NUM_EXP.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("T_NUM_EXP = ?, ");
			query.append(" T_VERSION_NTI = ?, ");
			query.append(" F_APERTURA = ?, ");
			query.append(" T_ORGANO = ?, ");
			query.append(" V_ESTADO = ?, ");
			query.append(" T_CLASIF = ? ");
			query.append("WHERE X_EXEN = ? ");			

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int indice = 1;
			
			indice = TrUtil.parametrosAuditoriaUpdate(pstmt, 
					conexion.getUsuarioEstablecido(), indice);
			
			pstmt.setString(indice++, expedienteEni.getIDENTIFICADOR());
			pstmt.setString(indice++, expedienteEni.getVERSIONNTI());
			pstmt.setTimestamp(indice++, expedienteEni.getFECHA());
			pstmt.setString(indice++, expedienteEni.getORGANO());
			pstmt.setString(indice++, expedienteEni.getESTADO());
			pstmt.setString(indice++, expedienteEni.getCLASIFICACION());
			// The key is bound last because its placeholder is the final one, in the WHERE clause.
			pstmt.setBigDecimal(indice++, expedienteEni.getREFEXPENI().getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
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
	 * Each row returned pairs an expediente with one of its index rows. The result narrows by the
	 * optional key and the extra WHERE clause, is sorted by the ORDER BY clause, and is null when
	 * no row matches.
	 */
	public TrExpedienteEni[] obtenerExpedientesEni(TpoPK idExpEni,
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException  {
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String strWhere = "";
		String strOrderBy = "";
		
		List<TrExpedienteEni> lst = new ArrayList<TrExpedienteEni>();
		TrExpedienteEni[] arrayExpsEni = null;
		
		if (idExpEni== null) {
			idExpEni= new TpoPK();
		}

		String methodName = "obtenerExpedientesEni(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		
//	 Impresion de los parametros de entrada
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idExpEni: ").append(idExpEni);
						
			log.debug(sb.toString(), methodName);
		}			
		
		try {
			// generarWhere fills this list with the values for the placeholders in the fragment it
			// returns. The list is bound later by establecerParametrosWhere.
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
						methodName);
			}

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
						methodName);

			}

			StringBuffer query = new StringBuffer();
			
			query.append("SELECT X_EXEN, ");			
			query.append(" T_NUM_EXP,");
			query.append(" T_VERSION_NTI, ");
			query.append(" F_APERTURA, ");
			query.append(" T_ORGANO, ");
			query.append(" V_ESTADO, ");
			query.append(" T_CLASIF, ");
			query.append(" X_EXIN, ");
			query.append(" EXEN_X_EXEN, ");
			query.append(" F_INDICE ");
			// Both tables are listed in FROM, with the join condition added further down. An
			// expediente without an index row is therefore left out, and one with several index
			// rows appears once per row.
			query.append(" FROM TR_EXPEDIENTES_ENI, ");
			query.append(" TR_EXP_INDICE_ENI ");
			query.append(strWhere);
			// An empty fragment needs the WHERE keyword; a non-empty one is expected to contain it
			// already, so the key filter is joined with AND.
			query.append(strWhere.equals("")?" WHERE " : " AND ");
			// When the bound key is null, this pair is true for every row and only the caller's
			// clause filters.
			query.append(" (X_EXEN = ? OR ? IS NULL) ");
			query.append(" AND (X_EXEN = EXEN_X_EXEN) ");
			// The sort clause goes last so it follows every condition.
			query.append(strOrderBy);
			
						
			int indice = 1;

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			// Caller-clause values are bound first because their placeholders come first in the
			// text. For example, two values take positions 1 and 2, and the key then fills 3 and
			// 4.
			indice= GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
							
			pstmt.setBigDecimal(indice++, idExpEni.getPkVal());
			pstmt.setBigDecimal(indice++, idExpEni.getPkVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			rs = pstmt.executeQuery();
						
			TrExpedienteEni expEni = null;
			
			while (rs.next()) {
				expEni = new TrExpedienteEni();
				expEni.setREFEXPENI(new TpoPK(rs.getBigDecimal("X_EXEN")));
				expEni.setIDENTIFICADOR(rs.getString("T_NUM_EXP"));
				expEni.setCLASIFICACION(rs.getString("T_CLASIF"));
				expEni.setESTADO(rs.getString("V_ESTADO"));
				expEni.setFECHA(rs.getTimestamp("F_APERTURA"));
				expEni.setVERSIONNTI(rs.getString("T_VERSION_NTI"));
				expEni.setORGANO(rs.getString("T_ORGANO"));
				
				// The joined index columns become a TrExpedienteIndiceEni attached to this
				// expediente, one per result row.
				TrExpedienteIndiceEni ind = new TrExpedienteIndiceEni();
				ind.setREFEXPINDENI(new TpoPK(rs.getBigDecimal("X_EXIN")));
				ind.setREFEXPENI(new TpoPK(rs.getBigDecimal("EXEN_X_EXEN")));
				ind.setFECHA(rs.getTimestamp("F_INDICE"));
							
				expEni.setINDICE(ind);								
				lst.add(expEni);				
			}

			rs.close();

			pstmt.close();			
						
			// An empty result gives null rather than an empty array.
			if(lst.size() == 0)
				return null;

			arrayExpsEni = new TrExpedienteEni[lst.size()];

			arrayExpsEni = lst.toArray(arrayExpsEni);
						
			return arrayExpsEni;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		
	}

}
