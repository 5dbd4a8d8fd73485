/*
 * Reads and writes the rows of TR_CONDACC_X_TRANSICIONES. Each row links a condition or action to
 * a transition and a process definition, and is keyed by those three numeric ids. Every public
 * method follows the same path. It checks the held Conexion, builds parameterized SQL in a
 * StringBuffer and obtains a statement from TrUtil.createPreparedStatement. It then binds values
 * strictly in placeholder order, logs the bound query only when debug is enabled, and converts any
 * failure into a TrException carrying the original as its cause. The insert first reads V_TIPO
 * from TR_CONDICIONES_ACCIONES to decide which condition id to store, and the query joins that
 * table so it returns only links of type 'C'.
 */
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
import ralreria.bd.trapi.tpo.TrCondicionTransicion;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Esta clase es un objeto de acceso a datos para Condiciones.
 * 
 */
public final class TrCondicionTransicionDAO implements Serializable {

	private static final long serialVersionUID = -5074863568914069223L;

	/**
	 * Conexion
	 */
	private Conexion conexion = null;
	/**
	 * Logger named after the runtime class. The debug check on it also guards every cast of a
	 * statement to LoggableStatement, because createPreparedStatement receives the same debug
	 * flag.
	 */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * The connection wrapper is the only state the methods share. It may be null, and each method
	 * tests it before using the database, throwing TrException when it is missing.
	 */
	public TrCondicionTransicionDAO(Conexion conexion) {
		this.conexion = conexion;
	}
	
	/**
	 * Borra las CondicionTransicions indicados
	 * @param idCond Id de la condicion.
	 * @param idTrans Id de la Transicion.
	 * @param idDefProc Id definicion procedimiento.
	 * @throws ralreria.exception.TrException TrException
	 */
	public int eliminarCondicionTransicion(TpoPK idCond, 
			TpoPK idTrans, 
			TpoPK idDefProc) throws TrException {
	    if (conexion == null) {
		    throw (new TrException("Se ha perdido la conexión"));
	    }

		Connection conn = conexion.getConexion();
		
	    String methodName = "eliminarCondicionTransicion(TpoPK, TpoPK, TpoPK)";
	    if (log.isInfoEnabled()) {
	        log.info("Dentro del método " + methodName, methodName);
	        StringBuffer sb = new StringBuffer("Parámetros :: ");
	        sb.append("idCond : ").append(idCond);
	        sb.append(" idTrans : ").append(idTrans);
	        sb.append(" idDefProc : ").append(idDefProc);
	        log.info (sb.toString(), methodName);
	    }
		
		// Query preparada 
		StringBuffer query = new StringBuffer("DELETE FROM TR_CONDACC_X_TRANSICIONES ");
		// The three placeholders are bound in the order condition id, transition id, process
		// definition id. Together they identify one link, so the returned count is normally 0 or
		// 1.
		query.append("WHERE COAC_X_COAC = ? ");
		query.append("AND TXTE_X_TRAN = ? ");
		query.append("AND TXTE_X_TIEV = ?");
	
		try {
			int n;
			// Try-with-resources closes the statement before the count is returned. Any exception
			// thrown in here, including SQLException, reaches the catch below and is logged and
			// rewrapped as TrException.
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				int index = 1;
				pstmt.setBigDecimal(index++, idCond.getPkVal());
				pstmt.setBigDecimal(index++, idTrans.getPkVal());
				pstmt.setBigDecimal(index++, idDefProc.getPkVal());
				// The cast is valid only because createPreparedStatement was given this same debug
				// flag. If the two checks were separated, the cast could fail on a plain
				// statement.
				if(log.isDebugEnabled())
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);			
				n = pstmt.executeUpdate();
			}
			return n;
	    } catch(Exception ex) { 
	        if (log.isErrorEnabled()) {
	            log.error(ex);
	        }	    	
	        throw (new TrException(ex.getMessage(), ex));
	    }
	}
	
	/**
	 * Inserta las CondicionTransicions indicadas.
	 * @param condicionTran Condicion
	 * @param idCond Id de la condicion.
	 * @param idTrans Id de la Transicion.
	 * @param idDefProc Id definicion procedimiento.
	 * @throws ralreria.exception.TrException TrException
	 */
	public void insertarCondicionTransicion(TrCondicionTransicion condicionTran, 
			TpoPK idCond,
			TpoPK idTrans,
			TpoPK idDefProc) throws TrException {
	    if (conexion == null) {
		    throw (new TrException("Se ha perdido la conexión"));
	    }

		Connection conn = conexion.getConexion();
	    
		BigDecimal condID = null;
        String tipo = null;
        
	    // The three TpoPK arguments act as output holders rather than inputs. They are reset to
	    // zero before any database work, so a caller sees zero when the insert fails or inserts
	    // nothing.
	    idCond.setPkVal(BigDecimal.valueOf(0));
	    idTrans.setPkVal(BigDecimal.valueOf(0));
	    idDefProc.setPkVal(BigDecimal.valueOf(0));
	    
        // This runs outside any try block, so the condition, its REFCONDICION and that key's value
        // must all be present before the method is called.
        condID = condicionTran.getCONDICION().getREFCONDICION().getPkVal();
        String methodName = "insertarCondicionTransicion(TrCondicionTransicion, TpoPK, TpoPK, TpoPK)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("condicionTran : ").append(condicionTran);
            log.info (sb.toString(), methodName);
        }

        // Looks up the type of the referenced condition or action. If no row matches, tipo stays
        // null and the condition id is kept unchanged.
        StringBuffer queryCond = new StringBuffer("SELECT V_TIPO ");
        queryCond.append("FROM TR_CONDICIONES_ACCIONES ");
        queryCond.append("WHERE X_COAC = ?");
        
        try{
            try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryCond, log.isDebugEnabled())) {
                pstmt.setBigDecimal(1, condicionTran.getCONDICION().getREFCONDICION().getPkVal());
                if(log.isDebugEnabled())
                	log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

                try (ResultSet rs = pstmt.executeQuery()) {
	                if (rs.next()) {
	                    tipo = rs.getString("V_TIPO");	                	
	                    if(log.isDebugEnabled())
	                    	log.debug("tipo : " + tipo, methodName);
	                }
                }
            }
        } catch(Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw (new TrException(ex.getMessage(), ex));
        }
        
        // For example, with a referenced id of 12 whose V_TIPO is 'C', or with no matching row, 12
        // is stored. With any other type the link is stored with 0 in COAC_X_COAC.
        if(tipo != null && !tipo.equals("C")) //Si no es de tipo condicion, no se usa ref a condicion.
          condID = BigDecimal.valueOf(0);
        
		// Query preparada
        StringBuffer query = new StringBuffer("INSERT INTO "
        		+ "TR_CONDACC_X_TRANSICIONES (");
        // The audit column names come first, and sentenciaParamAuditoriaInsert adds their
        // placeholders in the same leading position. The column list and the value list must
        // therefore stay aligned with the binding order below.
        query.append(TrUtil.sentenciaAuditoriaInsert());
        
        query.append("COAC_X_COAC, TXTE_X_TRAN, TXTE_X_TIEV, ");
        query.append("L_OBLIGATORIA, L_VALIDA, V_MOSTRAR_MSJ, ");
        query.append("V_COMPROBAR, T_MENSAJE_OK, T_MENSAJE_NO_OK, T_TEXTO_PARAM) ");
        query.append(" VALUES (");
        query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        // Ten placeholders, one for each of the ten explicit columns listed above. Adding a column
        // means adding a placeholder and a bind in the same position.
        query.append("?,?,?,?,?,?,?,?,?,?)");
		try{
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {

		        			
				int index = 1;

				// Parametros de auditoria
		      	index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

				pstmt.setBigDecimal(index++, condID);
				pstmt.setBigDecimal(index++, condicionTran.getTRANSICION().getREFTRANSICION().getPkVal());
				pstmt.setBigDecimal(index++, condicionTran.getDEFPROC().getREFDEFPROC().getPkVal());
				// comprobarNulo is given a fallback for each flag: N for OBLIGATORIA, S for
				// VALIDA, and A for MOSTRARMSJ and for COMPROBAR. The three message texts are
				// bound as they are, null included.
				pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getOBLIGATORIA(), "N"));
				pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getVALIDA(), "S"));
				pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getMOSTRARMSJ(), "A"));
				pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getCOMPROBAR(), "A"));
				pstmt.setString(index++, condicionTran.getMENSAJEOK());
				pstmt.setString(index++, condicionTran.getMENSAJENOOK());
				pstmt.setString(index++, condicionTran.getTEXTO());
				
				if(log.isDebugEnabled())
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				
				int n = pstmt.executeUpdate();
				
				// The output keys are filled only when a row was actually inserted. idCond
				// receives the value really stored, which may be the zero chosen above rather than
				// the caller's condition id.
				if (n > 0){
					idCond.setPkVal(condID);
				    idTrans.setPkVal(condicionTran.getTRANSICION().getREFTRANSICION().getPkVal());
					idDefProc.setPkVal(condicionTran.getDEFPROC().getREFDEFPROC().getPkVal());
					condicionTran.setREFCONDICION(idCond);
				}
			}
	    } catch(Exception ex) { 
            if (log.isErrorEnabled()) {
                log.error(ex);
            }	    	
	        throw (new TrException(ex.getMessage(), ex));
	    }
	    // Logged after the try block so the trace shows the final values of the three output keys,
	    // zero when nothing was inserted.
	    if(log.isDebugEnabled()) { 
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idCond : ").append(idCond);
			strOut.append(" idTrans : ").append(idTrans);
			strOut.append(" idDefProc : ").append(idDefProc);
			log.debug(strOut.toString());
        }
	}

	/**
	 * modifica las CondicionTransicions indicadas.
	 * @param condicionTran Definicion de la CondicionTransicion.
	 * @throws ralreria.exception.TrException TrException
	 */
	public int modificarCondicionTransicion(TrCondicionTransicion condicionTran) throws TrException {
	    if (conexion == null) {
		    throw (new TrException("Se ha perdido la conexión"));
	    }

	    Connection conn = conexion.getConexion();
		
	    String methodName = "modificarCondicionTransicion(TrCondicionTransicion)";
	    if (log.isInfoEnabled()) {
	        log.info("Dentro del método " + methodName, methodName);
	        StringBuffer sb = new StringBuffer("Parámetros :: ");
	        sb.append("condicionTran : ").append(condicionTran);
	        log.info (sb.toString(), methodName);
	    }
	    
		// Query preparada
		StringBuffer query = new StringBuffer("UPDATE TR_CONDACC_X_TRANSICIONES ");
        // The SQL jumps straight from the table name to the column assignments. The text returned
        // by sentenciaAuditoriaUpdate therefore has to supply SET and the audit assignments,
        // ending in a separator, for the statement to parse.
        query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
		query.append("L_OBLIGATORIA = ?, ");
		query.append("L_VALIDA = ?, ");
		query.append("V_MOSTRAR_MSJ = ?, ");
		query.append("V_COMPROBAR = ?, ");
		query.append("T_MENSAJE_OK = ?, ");
		query.append("T_MENSAJE_NO_OK = ?, ");
		query.append("T_TEXTO_PARAM = ? ");
		query.append("WHERE COAC_X_COAC = ? ");
		query.append("AND TXTE_X_TRAN = ? ");
		query.append("AND TXTE_X_TIEV = ?");
		 
		try {
			int n;

			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {	        					

                int index = 1;
                
                // Parametros de auditoria
                index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

                pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getOBLIGATORIA(), "N"));
				pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getVALIDA(), "S"));
				pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getMOSTRARMSJ(), "A"));
				pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getCOMPROBAR(), "A"));
				pstmt.setString(index++, condicionTran.getMENSAJEOK());
				pstmt.setString(index++, condicionTran.getMENSAJENOOK());
				pstmt.setString(index++, condicionTran.getTEXTO());
				
				// The key columns appear only in the WHERE clause, so they are never changed. To
				// move a link to another condition or transition, delete it and insert it again.
				// The method returns 0 when no row has this key.
				pstmt.setBigDecimal(index++, condicionTran.getCONDICION().getREFCONDICION().getPkVal());
				pstmt.setBigDecimal(index++, condicionTran.getTRANSICION().getREFTRANSICION().getPkVal());
				pstmt.setBigDecimal(index++, condicionTran.getDEFPROC().getREFDEFPROC().getPkVal());
				
				if(log.isDebugEnabled())
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				
				n = pstmt.executeUpdate();
			}
			return(n);

	    } catch(Exception ex) { 
            if (log.isErrorEnabled()) {
                log.error(ex);
            }	    	
	        throw (new TrException(ex.getMessage(), ex));
	    }
	}

	/**
	 * devuelve las definiciones de CondicionTransicion con los criterios especificados.
	 * @param idCond Id. de la condicion.
	 * @param idTrans Id. de la transicion.
	 * @param idDefProc Id de la definicion de procedimiento.
	 * @param where Filtro Sql
	 * @param orderBy ORDER BY
	 * @return TrCondicionTransicion[] Contiene las condiciones de transicion solicitadas.
	 * @throws TrException TrException
	 */
	public TrCondicionTransicion[] obtenerCondicionTransicion(TpoPK idCond, 
			TpoPK idTrans,
			TpoPK idDefProc,
			ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
	    if (conexion == null) {
		    throw (new TrException("Se ha perdido la conexión"));
	    }
	    Connection conn = conexion.getConexion();
		
		List<TrCondicionTransicion> lst = new ArrayList<> ();
		String strWhere="";
		String strOrderBy="";
		TrCondicionTransicion arrayCondTrans[] = null;
		
		// Null keys are replaced with empty TpoPK objects so that getPkVal can be called below
		// without a null check. Each id filter is then driven only by the value that gets bound.
		if( idCond == null) {
	        idCond = new TpoPK();
		}
		if( idTrans == null) {
	        idTrans = new TpoPK();
		}
		if( idDefProc == null) {
	        idDefProc = new TpoPK();
		}
	    String methodName = "obtenerCondicionTransicion(TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
	    if (log.isInfoEnabled()) { 
	        log.info("Dentro del método " + methodName, methodName);
	        StringBuffer sb = new StringBuffer("Parámetros :: ");
	        sb.append("idCond : ").append(idCond);
	        sb.append(" idTrans : ").append(idTrans);
	        sb.append(" idDefProc : ").append(idDefProc);
	        log.info (sb.toString(), methodName);
	    }
		
		ArrayList<String> listaParametros = new ArrayList<> ();

		try {
			// generarWhere returns the caller's filter text and fills listaParametros with the
			// values for its placeholders. Those values are bound first, so the filter text must
			// come before the id placeholders in the query, as it does here.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
		    if (log.isDebugEnabled()) {
		        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
		    }
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
		    if (log.isDebugEnabled()) {
		        log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
		    }
        } catch(Exception ex) { 
            if (log.isErrorEnabled()) {
                log.error(ex);
            }	    	
	        throw (new TrException(ex.getMessage(), ex));
		}
	   
	    // Query preparada
        StringBuffer query = new StringBuffer("SELECT COAC_X_COAC, TXTE_X_TRAN, ");
		query.append("TXTE_X_TIEV, ");
        query.append("L_OBLIGATORIA, L_VALIDA, ");
        query.append("V_MOSTRAR_MSJ, V_COMPROBAR, ");
		query.append("T_MENSAJE_OK, T_MENSAJE_NO_OK ");
		query.append(", TR_CONDACC_X_TRANSICIONES.T_TEXTO_PARAM ");
		query.append("FROM TR_CONDACC_X_TRANSICIONES, ");
		query.append("TR_CONDICIONES_ACCIONES ");
		query.append(strWhere);
		// Adds WHERE only when the caller supplied no filter. Otherwise the id conditions are
		// joined to the caller's filter with AND.
		query.append((strWhere.equals("") == true) ? " WHERE " : " AND ");
		// In the pattern (column = ? OR ? IS NULL), each value is bound twice. A null value
		// switches that filter off and matches every row.
		query.append("(COAC_X_COAC = ? OR ? IS NULL) ");
		query.append("AND (TXTE_X_TRAN = ? OR ? IS NULL) ");
		query.append("AND (TXTE_X_TIEV = ? OR ? IS NULL) ");
		// The two tables in FROM are joined through the condition id, and only rows whose
		// condition or action has V_TIPO 'C' are returned.
		query.append("AND COAC_X_COAC = X_COAC ");
		query.append("AND V_TIPO = 'C'");
		// ORDER BY is appended after all the filters, as SQL requires.
		query.append(strOrderBy);
		
		try {
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				int indice = 1;

				indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
				// For example, with a condition value of 5 and a null transition value, the
				// bindings are 5, 5, null, null. The query keeps rows with COAC_X_COAC = 5 across
				// all transitions, still narrowed by the process definition value.
				pstmt.setBigDecimal(indice++, idCond.getPkVal());
				pstmt.setBigDecimal(indice++, idCond.getPkVal());
				pstmt.setBigDecimal(indice++, idTrans.getPkVal());
				pstmt.setBigDecimal(indice++, idTrans.getPkVal());
				pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
				pstmt.setBigDecimal(indice++, idDefProc.getPkVal());

				if(log.isDebugEnabled())
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) {
						// Generar TrCondicionTransicion con los datos del result set.
						TrCondicionTransicion condTrans = new TrCondicionTransicion();
						TrCondicion cond = new TrCondicion();
						cond.setREFCONDICION(new TpoPK(rs.getBigDecimal("COAC_X_COAC")));
						condTrans.setCONDICION(cond);
						TrTransicion trans = new TrTransicion();
						trans.setREFTRANSICION(new TpoPK(rs.getBigDecimal("TXTE_X_TRAN")));
						condTrans.setTRANSICION(trans);						
						TrDefProcedimiento defProc = new TrDefProcedimiento();
						defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TXTE_X_TIEV")));
						condTrans.setDEFPROC(defProc);
						condTrans.setOBLIGATORIA(rs.getString("L_OBLIGATORIA"));
						condTrans.setVALIDA(rs.getString("L_VALIDA"));
						condTrans.setMOSTRARMSJ(rs.getString("V_MOSTRAR_MSJ"));
						condTrans.setCOMPROBAR(rs.getString("V_COMPROBAR"));
						condTrans.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
						condTrans.setMENSAJENOOK(rs.getString("T_MENSAJE_NO_OK"));
						condTrans.setTEXTO(rs.getString("T_TEXTO_PARAM"));
						lst.add(condTrans);
					}
				}
			}
		    // When no row matches, the result is a zero-length array rather than null.
		    arrayCondTrans = new TrCondicionTransicion[lst.size()];
		    arrayCondTrans = lst.toArray(arrayCondTrans);

			return(arrayCondTrans);
	    } catch(Exception ex) { 
            if (log.isErrorEnabled()) {
                log.error(ex);
            }	    	
	        throw (new TrException(ex.getMessage(), ex));
	    }
	}	
}
