/*
 * Reads and writes rows of GN_EMPLEADOS, each keyed by a user code, an organisational unit key and
 * a workplace code, through the Conexion passed at construction. Each method checks that
 * connection, builds SQL in a StringBuffer, gets a PreparedStatement from TrUtil and binds values
 * in placeholder order. Any failure is rethrown as TrException. Insert and update put TrUtil's
 * audit columns and values first and continue binding from the index TrUtil returns. The query
 * method can page rows using markers read from the where clause, or only count them, and the count
 * method reads that count back as the length of the returned array.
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
import ralreria.bd.tpo.TpoString;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.tpo.TrEmpleado;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrEmpleadoDAO implements Serializable {
	
	private static final long serialVersionUID = 1049498350536030387L;
	
	/**
	 * Held for the DAO's whole life and shared by every method; while it is null, each method
	 * throws TrException before any SQL is built.
	 */
	private Conexion conexion = null;
	
	/**
	 * Its debug flag is also passed to TrUtil.createPreparedStatement, and the debug calls later
	 * cast the statement to LoggableStatement to log the bound query text, so both depend on the
	 * same flag.
	 */
	private final Log log = new Log(this.getClass().getName());
	
	/**
	 * 
	 * @param con <code>Conexion</code>
	 */
	public TrEmpleadoDAO(Conexion con) {
		// The connection is stored unchecked; a null here is only reported when a method is first
		// called.
		this.conexion = con;
	}

		
	/**

	 * @param usuario <code>String</code>
	 * @return int
	 * @throws TrException Excepción
	 */
	public int eliminarEmpleado(String usuario)throws TrException{
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarEmpleado(String, TpoPK, String)";
		if (log.isInfoEnabled()){ 
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("usuario : ").append(usuario);
			log.info(sb.toString(), methodName);
		}
		int n = 0;
		try{
			// Only the user code filters this delete, so every row of that user goes, whatever the
			// unit or workplace; a user placed in two workplaces gives a result of 2.
			StringBuffer query = new StringBuffer("DELETE FROM GN_EMPLEADOS ");
			query.append("WHERE USUA_C_USUARIO = ? ");
			pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());
			int index = 1;
			pstmt.setString(index++,usuario);
			if (log.isDebugEnabled())
				  log.debug( ((LoggableStatement)pstmt).getQueryString(), methodName );
			// executeUpdate returns the number of rows removed, which is the method's result; no
			// matching row gives 0.
			n = pstmt.executeUpdate(); 				
			pstmt.close();
		}catch(Exception ex){
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		
		return n;
	}
	
	/**
	 * 
	 * @param usuario <code>String</code>
	 * @param idOrg <code>TpoPK</code>
	 * @param codPtoTrab <code>String</code>
	 * @return int
	 * @throws TrException Excepción
	 */
	public int eliminarEmpleado(String usuario, TpoPK idOrg, String codPtoTrab)throws TrException{
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarEmpleado(String, TpoPK, String)";
		if (log.isInfoEnabled()){ 
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("usuario : ").append(usuario);
			sb.append("idOrg : ").append(idOrg);
			sb.append("codPtoTrab : ").append(codPtoTrab);
			log.info(sb.toString(), methodName);
		}
		int n = 0;
		try{
			// All three key columns must match, so only the row for that user in that unit and
			// workplace is removed.
			StringBuffer query = new StringBuffer("DELETE FROM GN_EMPLEADOS ");
			query.append("WHERE USUA_C_USUARIO = ? ");
			query.append("AND PUOR_X_UORG = ? ");
			query.append("AND PUOR_C_PUESTO_TRAB = ? ");
			pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());
			int index = 1;
			pstmt.setString(index++,usuario);
			// idOrg must not be null here; its BigDecimal value is bound to PUOR_X_UORG.
			pstmt.setBigDecimal(index++,idOrg.getPkVal());
			pstmt.setString(index++,codPtoTrab);
			if (log.isDebugEnabled())
				  log.debug( ((LoggableStatement)pstmt).getQueryString(), methodName );
			n = pstmt.executeUpdate(); 				
			pstmt.close();
		}catch(Exception ex){
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		
		return n;
	}
	
	/**
	 * 
	 * @param empleado <code>TrEmpleado</code>
	 * @param usuario <code>TpoString</code>
	 * @param idOrg <code>TpoPK</code>
	 * @param codPtoTrab <code>TpoString</code>
	 * @throws TrException Excepción
	 */
	public void insertarEmpleado(TrEmpleado empleado, TpoString usuario, TpoPK idOrg, TpoString codPtoTrab)throws TrException{
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		// The three holders act as output parameters and are reset first, so on failure or when no
		// row is inserted the caller sees null, null and zero.
		usuario.setStrVal(null);
		idOrg.setPkVal(BigDecimal.valueOf(0));
		codPtoTrab.setStrVal(null);
		String methodName = "insertarEmpleado(TrEmpleado, TpoString, TpoPK, TpoPK)";
		if (log.isInfoEnabled()){ 
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("empleado : ").append(empleado);
			log.info(sb.toString(), methodName);
		}
		try{
			StringBuffer query = new StringBuffer("INSERT INTO GN_EMPLEADOS (");
			// Audit column names come before the entity columns, and their placeholders from
			// sentenciaParamAuditoriaInsert come before the eight entity placeholders, keeping the
			// column list and VALUES list in the same order.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("USUA_C_USUARIO, PUOR_X_UORG, PUOR_C_PUESTO_TRAB, ");
			query.append("V_TIPO, F_NOMBRAMIENTO, F_CESE, ");
			query.append("T_TRATAMIENTO, T_REFERENCIA ) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?,?,?)");
			pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());
			int index = 1;
			// Audit values are bound first; the returned index is the next free position, where
			// the user code then goes.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++,empleado.getUSUARIO().getCODUSUARIO());
			pstmt.setBigDecimal(index++,empleado.getORGANISMO().getREFORGANISMO().getPkVal());
			pstmt.setString(index++,empleado.getPTOTRABAJO().getCODPTOTRAB());
			// V_TIPO is passed through TrUtil.comprobarNulo with "F" as the fallback value; the
			// update applies the same rule.
			pstmt.setString(index++,TrUtil.comprobarNulo(empleado.getTIPO(), "F"));
			pstmt.setTimestamp(index++,empleado.getFECHANOMBRAMIENTO());
			pstmt.setTimestamp(index++,empleado.getFECHACESE());
			pstmt.setString(index++,empleado.getTRATAMIENTO());
			pstmt.setString(index++,empleado.getTXTREFERENCIA());
			
			if (log.isDebugEnabled())
				  log.debug( ((LoggableStatement)pstmt).getQueryString(), methodName );
			int n = pstmt.executeUpdate(); 				
			pstmt.close();
						
			// Only when a row was actually inserted are the key values copied into the caller's
			// holders.
			if (n > 0){
				usuario.setStrVal(empleado.getUSUARIO().getCODUSUARIO());
				idOrg.setPkVal(empleado.getORGANISMO().getREFORGANISMO().getPkVal());
				codPtoTrab.setStrVal(empleado.getPTOTRABAJO().getCODPTOTRAB());
			}
		}catch(Exception ex){
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		// Logs the key values handed back through the holders.
		if (log.isDebugEnabled()){
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("usuario : ").append(usuario); 
			strOut.append(" idOrg : ").append(idOrg); 
			strOut.append(" codPtoTrab : ").append(codPtoTrab); 
			log.debug(strOut.toString());
		}

	}
	
	/**
	 * 
	 * @param empleado <code>TrEmpleado</code>
	 * @return int
	 * @throws TrException Excepción
	 */
	public int modificarEmpleado(TrEmpleado empleado)throws TrException{
		
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "modificarEmpleado(TrEmpleado)";
		if (log.isInfoEnabled()){ 
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("empleado : ").append(empleado);
			log.info(sb.toString(), methodName);
		}
		int n = 0;
		
		try{
			StringBuffer query = new StringBuffer("UPDATE GN_EMPLEADOS ");
			// The audit SET fragment comes first and is bound first by parametrosAuditoriaUpdate,
			// so the five entity assignments start at the index that call returns.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("V_TIPO = ? ,");
			query.append("F_NOMBRAMIENTO  = ?, ");
			query.append("F_CESE  = ?, ");
			query.append("T_TRATAMIENTO  = ?, ");
			query.append("T_REFERENCIA  = ? ");
			// The three key columns appear only in the WHERE clause and are bound last, after the
			// five SET values, so an update never changes the key.
			query.append("WHERE USUA_C_USUARIO = ? ");
			query.append("AND PUOR_X_UORG = ? ");
			query.append("AND PUOR_C_PUESTO_TRAB = ? ");
			pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, TrUtil.comprobarNulo(empleado.getTIPO(), "F"));
			pstmt.setTimestamp(index++,empleado.getFECHANOMBRAMIENTO());
			pstmt.setTimestamp(index++,empleado.getFECHACESE());
			pstmt.setString(index++,empleado.getTRATAMIENTO());
			pstmt.setString(index++,empleado.getTXTREFERENCIA());
			pstmt.setString(index++,empleado.getUSUARIO().getCODUSUARIO());
			pstmt.setBigDecimal(index++,empleado.getORGANISMO().getREFORGANISMO().getPkVal());
			pstmt.setString(index++,empleado.getPTOTRABAJO().getCODPTOTRAB());
			if (log.isDebugEnabled())
				  log.debug( ((LoggableStatement)pstmt).getQueryString(), methodName );
			// Returns the rows updated; 0 means no row had that user, unit and workplace.
			n = pstmt.executeUpdate(); 				
			pstmt.close();
						
		}catch(Exception ex){
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		
		return n;
	}
	
	/**
	 * 
	 * @param usuario <code>String</code>
	 * @param idOrg <code>TpoPK</code>
	 * @param codPtoTrab <code>String</code>
	 * @param where <code>ClausulaWhere</code>
	 * @param orderBy <code>ClausulaOrderBy</code>
	 * @return TrEmpleado[]
	 * @throws TrException Excepción
	 */
	public TrEmpleado[] obtenerEmpleado(String usuario,TpoPK idOrg, String codPtoTrab, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		// Full-row query: delegates with soloCount false, so ordering and paging apply.
		return obtenerEmpleado(usuario,idOrg,codPtoTrab, where, orderBy,false);
	}
	
	
	/**
	 * 
	 * @param usuario <code>String</code>
	 * @param idOrg <code>TpoPK</code>
	 * @param codPtoTrab <code>String</code>
	 * @param where <code>ClausulaWhere</code>
	 * @param orderBy <code>ClausulaOrderBy</code>
	 * @param soloCount <code>boolean</code>
	 * @return TrEmpleado[]
	 * @throws TrException Excepción
	 */
	public TrEmpleado[] obtenerEmpleado(String usuario,TpoPK idOrg, String codPtoTrab, ClausulaWhere where, ClausulaOrderBy orderBy, boolean soloCount) throws TrException {
		
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = ""; 
		String strOrderBy = "";
		TrEmpleado[] arrayEmp = null;
		
		// A null idOrg is replaced so idOrg.getPkVal() can be called below; the unit filter is
		// added only when that value is non-null.
		if (idOrg == null) idOrg = new TpoPK();
		
		String methodName = "obtenerFirmaTipoDocumento(String, TpoPK, String, ClausulaWhere, ClausulaOrderBy)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("usuario : ").append(usuario); 
			sb.append("idOrg : ").append(idOrg);
			sb.append("codPtoTrab : ").append(codPtoTrab);
			log.debug(sb.toString(), methodName);
		}
		
		try{
			ArrayList listaParametros = new ArrayList();
			// generarWhere returns the clause text and fills listaParametros with its bind values
			// in placeholder order; they are bound first, which is why the key filters are
			// appended after this clause.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled())
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			
			// A count needs no ordering, so the ORDER BY is left out in count mode.
			strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled())
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			
			// Paging markers come from the where clause's MAX_ROW and INIT_ROW values; a missing
			// or non-numeric value leaves 0, meaning no limit or start at the first row.
			int maxRow = 0;
			int initRow = 0;
			if (where != null){
				String valor = where.obtenerValorCampoUtil(TrEmpleado.MAX_ROW);
				if (TrUtil.esNumerico(valor)){
					maxRow = Integer.parseInt(valor);
				}
				String valorInitRow = where.obtenerValorCampoUtil(TrEmpleado.INIT_ROW);
				if (TrUtil.esNumerico(valorInitRow)){
					initRow = Integer.parseInt(valorInitRow);
				}
			}
			StringBuffer query = new StringBuffer("SELECT ");
			if (soloCount){
				query.append(" COUNT(USUA_C_USUARIO) ");
			}else{
				query.append(TrUtil.sentenciaAuditoriaSelect("GN_EMPLEADOS"));
				query.append("USUA_C_USUARIO, ");
				query.append("PUOR_X_UORG, ");
				query.append("PUOR_C_PUESTO_TRAB, ");
				query.append("V_TIPO, ");
				query.append("F_NOMBRAMIENTO, ");
				query.append("F_CESE, ");
				query.append("T_TRATAMIENTO, ");
				query.append("T_REFERENCIA ");
			}
			query.append("FROM GN_EMPLEADOS ");
			query.append(strWhere);
		    // The always-true "1 = 1" gives a condition to follow whether or not a generated
		    // clause exists, so each optional filter can begin with AND.
		    query.append(strWhere.equals("")?" WHERE ":" AND ");
		    query.append(" 1 = 1 ");
		      
			// An empty string counts as absent, so "" adds no user or workplace filter.
			boolean codUsuNull = (null == usuario || "".equals(usuario));
			boolean idOrgNotNull = (null != idOrg.getPkVal());
			boolean codPuesTrabNull = (null == codPtoTrab || "".equals(codPtoTrab));
			if(!codUsuNull) query.append(" AND (USUA_C_USUARIO = ?)");
			if(idOrgNotNull) query.append(" AND (PUOR_X_UORG = ?)");
			if(!codPuesTrabNull) query.append(" AND (PUOR_C_PUESTO_TRAB = ?) ");
			query.append(strOrderBy);
			int indice = 1;
						
			pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());
			// Returns the index after the where-clause values; the optional key values follow in
			// the same order their filters were appended.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if(!codUsuNull) pstmt.setString(indice++,usuario);
			if(idOrgNotNull) pstmt.setBigDecimal(indice++,idOrg.getPkVal());
			if(!codPuesTrabNull) pstmt.setString(indice++,codPtoTrab);
			if (log.isDebugEnabled())
				  log.debug( ((LoggableStatement)pstmt).getQueryString(), methodName );

			rs = pstmt.executeQuery();
			if (!soloCount){
				// absolute(initRow) places the cursor on row initRow and the first next() moves
				// past it, so with initRow 10 reading starts at the eleventh row.
				if(initRow > 0) rs.absolute(initRow);
				int max = maxRow;
				// max counts down per row read: with maxRow 5 the loop stops after five rows; with
				// maxRow 0, max goes negative, never reaches 0, and every row is read.
				while(rs.next()){       
					TrEmpleado empleado = new TrEmpleado();
					TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
					empleado.setAUDITORIA(auditoria);
					empleado.setCODUSUARIO(rs.getString("USUA_C_USUARIO"));
					// The unit column is wrapped in a new TpoPK to match the entity's key type.
					empleado.setREFORGANISMO(new TpoPK(rs.getBigDecimal("PUOR_X_UORG")));
					empleado.setCODPTOTRAB(rs.getString("PUOR_C_PUESTO_TRAB"));
					empleado.setTIPO(rs.getString("V_TIPO"));
					empleado.setFECHANOMBRAMIENTO(rs.getTimestamp("F_NOMBRAMIENTO"));
					empleado.setFECHACESE(rs.getTimestamp("F_CESE"));
					empleado.setTRATAMIENTO(rs.getString("T_TRATAMIENTO"));
					empleado.setTXTREFERENCIA(rs.getString("T_REFERENCIA"));
							
					lst.add(empleado);
					max--;
					if(maxRow > 0 && max == 0) break;
				}
			} else {
				// COUNT returns one row; its value becomes the length of an array whose entries
				// are all null, so only the length carries meaning.
				if(rs.next()){
					int count = rs.getInt(1);
					rs.close();
					pstmt.close();
					return new TrEmpleado[count];
				}
			}
						
			rs.close();
			pstmt.close();
			// A presized array lets toArray return a TrEmpleado[] instead of Object[].
			arrayEmp = new TrEmpleado[lst.size()];
			arrayEmp = (TrEmpleado[]) lst.toArray(arrayEmp);
		}catch(Exception ex){
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		
		return arrayEmp;
	}
	
	/**
	 * 
	 * @param usuario <code>String</code>
	 * @param idOrg <code>TpoPK</code>
	 * @param codPtoTrab <code>String</code>
	 * @param where <code>ClausulaWhere</code>
	 * @param orderBy <code>ClausulaOrderBy</code>
	 * @return int
	 * @throws TrException Excepción
	 */
	public int obtenerEmpleadoCount(String usuario,TpoPK idOrg, String codPtoTrab, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		// The count equals the array length from the count-mode query; orderBy is passed on but
		// ignored in that mode.
		return obtenerEmpleado(usuario,idOrg,codPtoTrab,where,orderBy,true).length;
	}

}
