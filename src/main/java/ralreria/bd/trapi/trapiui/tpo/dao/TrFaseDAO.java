/*
 * Reads phases (TR_FASES), metaphases (TR_METAFASES) and the records of a case in a phase from the
 * database through the Conexion passed to the constructor. It turns each row into TrFase,
 * TrMetafase or TrFaseExpediente objects, with nested TrSistema, TrDefProcedimiento, TrTransicion
 * and TrTipoActo parts that hold the related ids. The listing methods wrap their SQL in an aliased
 * derived table, then append the WHERE and ORDER BY text that GeneradorWhere and GeneradorOrderBy
 * build from the caller's clauses. Each of these binds its own id placeholder before the generated
 * parameters. The phase and metaphase listings also have a count mode, which the *Count methods
 * read as an array length, and a row window taken from the ClausulaWhere. Failures are logged and
 * rethrown as TrException.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrFase;
import ralreria.bd.trapi.trapiui.tpo.TrFaseExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrMetafase;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoActo;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase de acceso a datos de fases y metafases.
 */
public final class TrFaseDAO implements Serializable {
	private static final long serialVersionUID = 6226026165967838094L;
	/** Conexion. */
	private Conexion conexion = null;
	/** Log Ralreria. */
	private final Log log = new Log(this.getClass().getName());
  
	/**
	 * Constructor.
	 * @param conexion Parametro de tipo Conexion.
	 */
	public TrFaseDAO(final Conexion conexion) {
		// Stores the holder without checking it. Each query method throws TrException instead when
		// it is null, and asks the holder for the JDBC Connection only when the call runs.
		this.conexion = conexion;
	}
	
	   /**
	     * Comprueba si existe la fase.
	     * @param idFase      Identificador de la fase
	     * @return  boolean   Devuelve true si la fase existe.
	     * @exception  TrException   Excepcion en la capa de acceso a datos.
	     */
	    public boolean comprobarFase(TpoPK idFase) throws TrException {
	      // comprobarFase either returns true or throws, so callers use it as an assertion. A
	      // missing phase shows up as the exception built by TrErrorDAO, never as a false result.
	      if (this.conexion == null) {
	        throw new TrException("Se ha perdido la conexión");
	      }
	      
	      PreparedStatement pstmt = null;
	      ResultSet rs = null;
	      BigDecimal fase = null;

	      try {
		        Connection conn = this.conexion.getConexion();

		        // A null id is swapped for an empty TpoPK so that getPkVal can be called below.
		        // Whatever value that empty key returns is what gets bound as the parameter.
		        if(idFase == null){
		        	idFase = new TpoPK();
		        }
		        //Obtenemos la fase
				String sqlConsultaFase = "SELECT X_FASE FROM TR_FASES WHERE X_FASE = ?";

				// Ejecutamos la consulta
				pstmt = conn.prepareStatement(sqlConsultaFase);
				pstmt.setBigDecimal(1, idFase.getPkVal());
				
				rs = pstmt.executeQuery();
				
				// Only the first row is read. fase stays null when no row matches, and that null
				// is what sends the code into the error branch below.
				if (rs.next()) {
					fase = rs.getBigDecimal(1);
				}				
			
		    // Both resources are closed before the existence test, so the error branch throws
		    // after the statement has already been released.
		    rs.close();
		    pstmt.close();				
			
			//Si la fase no existe se lanza el error
			if (fase == null) {
				// Gestionar error
				TrErrorDAO errorDAO = new TrErrorDAO(this.conexion);
				// The numeric code is passed to TrErrorDAO.gestionError, which builds the
				// exception thrown here. comprobarMetafase repeats this pattern with its own code.
				int nError = -20091;
				throw errorDAO.gestionError(nError);
			}
		                  
	      } // try
	      catch (SQLException ex) {        
	      if (this.log.isErrorEnabled()) {
	        this.log.error(ex);
	      } // if
	      // The SQLException is wrapped, keeping its message and keeping it as the cause.
	      throw new TrException(ex.getMessage(), ex);
	      }
	      
			// Reached only when a row with the requested X_FASE was found.
			return true;
			
	    }	    
	
	    /**
	     * Comprueba si existe la metafase.
	     * @param idMetafase      Identificador de la metafase
	     * @return  boolean   Devuelve true si la metafase existe.
	     * @exception  TrException   Excepcion en la capa de acceso a datos.
	     */
	    public boolean comprobarMetafase(TpoPK idMetafase) throws TrException {
	      // Same flow as comprobarFase, but checked against TR_METAFASES by X_META, and it raises
	      // a different error code when the metaphase is missing.
	      if (this.conexion == null) {
	        throw new TrException("Se ha perdido la conexión");
	      }
	      
	      PreparedStatement pstmt = null;
	      ResultSet rs = null;
	      BigDecimal metafase = null;

	      try {
		        Connection conn = this.conexion.getConexion();

		        // A null id becomes an empty TpoPK, exactly as in comprobarFase.
		        if(idMetafase == null){
		        	idMetafase = new TpoPK();
		        }
		        //Obtenemos la metafase
				String sqlConsultaFase = "SELECT X_META FROM TR_METAFASES WHERE X_META = ?";

				// Ejecutamos la consulta
				pstmt = conn.prepareStatement(sqlConsultaFase);
				pstmt.setBigDecimal(1, idMetafase.getPkVal());
				
				rs = pstmt.executeQuery();
				
				if (rs.next()) {
					metafase = rs.getBigDecimal(1);
				}				
			
		    rs.close();
		    pstmt.close();				
			
			//Si la metafase no existe se lanza el error
			if (metafase == null) {
				// Gestionar error
				TrErrorDAO errorDAO = new TrErrorDAO(this.conexion);
				// This code goes through TrErrorDAO.gestionError in the same way as the phase
				// check.
				int nError = -20995;
				throw errorDAO.gestionError(nError);
			}
		                  
	      } // try
	      catch (SQLException ex) {        
	      if (this.log.isErrorEnabled()) {
	        this.log.error(ex);
	      } // if
	      throw new TrException(ex.getMessage(), ex);
	      }
	      
			return true;
			
	    }	    
    /**
     * Obtiene los datos de las fase segun los parametros recibidos.
     * 
     * @param  idFase        identificador a buscar
     * @param  where         condicion de búsqueda
     * @param  orderBy       criterio de ordenación
     * 
     * @return List          lista de fases
     * @exception TrException  Excepcion en la capa de acceso a datos.
     * 
     */
    public ArrayList<TrFase> obtenerDatosFase(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		
        // Unlike the array-returning methods below, this one returns an ArrayList, and it closes
        // its resources in the finally block.
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;  
        ResultSet rs = null;
        // The list is returned even when it is empty, so a search with no matches gives an empty
        // list, never null.
        ArrayList<TrFase> lst = new ArrayList<TrFase>();
        String strWhere = "";
        String strOrderBy = "";
        
        String methodName = "obtenerDatosFase(TpoPK, ClausulaWhere, ClausulaOrderBy)";		
		// Parameters are logged at info level here. Most other methods log them only at debug
		// level.
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idFase: ").append(idFase);
			sb.append(" where: ").append(where);
			sb.append(" orderBy: ").append(orderBy);
			this.log.info( sb.toString(), methodName);
		}
        
        try {
            // Establecer los criterios de búsqueda
            ArrayList listaParametros = new ArrayList();
            // generarWhere fills listaParametros with the values for the placeholders it writes,
            // in text order. That list is bound after the id parameter further down.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            // Crear la consulta SQL
            StringBuffer query = new StringBuffer("SELECT ");
            query.append(" X_FASE,");
			query.append(" NOMBFASE,");
			query.append(" INFPUB,");
			query.append(" DESCFASE,");
			query.append(" NOMBMETA,");
			query.append(" STMA_X_STMA,");
			query.append(" T_AUXILIAR,");
			query.append(" ORDENFASE,");
			query.append(" TIEV_X_TIEV,");
			query.append(" DESCTIEV,");
			query.append(" T_DESCRIPCION_AMP,");
			query.append(" C_ABREVIATURA,");
			query.append(" X_META,");
			query.append(" DESCMETA,");
			query.append(" ORDENMETA,");
			query.append(" INFFASE,");
			query.append(" INFMETA");
			// The inner select is wrapped as the derived table FA. This lets the generated WHERE
			// and ORDER BY refer to aliases such as NOMBFASE or ORDENMETA instead of
			// table-qualified columns.
			query.append(" FROM (  SELECT F.X_FASE,");
			query.append(" F.C_NOMBRE as NOMBFASE,");
			query.append(" L_INF_PUB as INFPUB, ");
			query.append(" F.D_DESCRIPCION as DESCFASE,");
			query.append(" M.C_NOMBRE as NOMBMETA,");
			query.append(" F.STMA_X_STMA,");
			query.append(" F.T_AUXILIAR,");
			query.append(" F.N_ORDEN as ORDENFASE,");
			query.append(" F.TIEV_X_TIEV,");
			query.append(" P.D_DESCRIPCION as DESCTIEV,");
			query.append(" P.T_DESCRIPCION_AMP,");
			query.append(" P.C_ABREVIATURA,");
			query.append(" M.X_META,");
			query.append(" M.D_DESCRIPCION as DESCMETA,");
			query.append(" M.N_ORDEN as ORDENMETA,");
			query.append(" F.L_INFORMAR as INFFASE,");
			query.append(" M.L_INFORMAR as INFMETA");
			// Phases are left-joined to their evolution type, so a phase with no TIEV_X_TIEV is
			// still returned, with null DESCTIEV, T_DESCRIPCION_AMP and C_ABREVIATURA. The
			// metaphase is a comma join filtered below.
			query.append(" FROM TR_FASES F LEFT OUTER JOIN TR_TIPOS_EVOLUCIONES P ON F.TIEV_X_TIEV = P.X_TIEV,");
			query.append(" TR_METAFASES M");
			query.append(" WHERE");
			// The id test goes inside the subquery and ends in AND. The join condition that
			// follows therefore always closes the inner WHERE, and with no id that join is the
			// whole inner WHERE.
			if ((idFase != null) && (idFase.getPkVal() != null)) {
			    query.append(" F.X_FASE = ? AND ");
			}
			query.append(" F.META_X_META = M.X_META ) FA");
			// The generated clause is appended after the alias FA, so its conditions filter rows
			// of the derived table rather than the base tables.
			query.append(strWhere);
			query.append(strOrderBy);
			// Ejecutar la consulta
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// Placeholders are bound in text order. The id '?' sits in the subquery ahead of the
			// generated WHERE, so it takes index 1 and the generated values start at 2. With no id
			// they start at 1.
			int indice = 1;
			if ((idFase != null) && (idFase.getPkVal() != null)) {
			    pstmt.setBigDecimal(indice++, idFase.getPkVal());
			}
			GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if (log.isDebugEnabled()) {
				// The cast works only because createPreparedStatement received the same debug
				// flag, which makes it return a LoggableStatement whose SQL text can be logged.
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrFase faseMf = new TrFase();
				// The TpoPK wraps whatever BigDecimal the column holds.
				faseMf.setREFFASE(new TpoPK(rs.getBigDecimal("X_FASE")));
				faseMf.setNOMBRE(rs.getString("NOMBFASE"));
				faseMf.setINFORMACIONPUBLICA(rs.getString("INFPUB"));
				faseMf.setDESCRIPCION(rs.getString("DESCFASE"));
				faseMf.setINFORMARBUS(rs.getString("INFFASE"));
				faseMf.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
				// Orden
				BigDecimal orden = rs.getBigDecimal("ORDENFASE");
			    if(orden != null) faseMf.setORDEN(orden.intValue());
				
				TrMetafase metaFase = new TrMetafase();
				metaFase.setNOMBRE( rs.getString("NOMBMETA"));
				metaFase.setINFORMARBUS( rs.getString("INFMETA"));
				metaFase.setDESCRIPCION(rs.getString("DESCMETA"));
				metaFase.setORDEN(rs.getLong("ORDENMETA"));
				metaFase.setREFMETAFASE(new TpoPK(rs.getBigDecimal("X_META")));					

				// Only the system id is filled in. This query loads no other system data.
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				faseMf.setSTMA(stma);

				// For a phase without an evolution type, these columns come back null from the
				// left join. The reference is then a TpoPK around null, and the texts are null.
				TrDefProcedimiento defProc = new TrDefProcedimiento();
				defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
				defProc.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				defProc.setDESCRIPCIONAMP(rs.getString("T_DESCRIPCION_AMP"));
				defProc.setDESCRIPCION(rs.getString("DESCTIEV"));
				
				faseMf.setMETAFASE(metaFase);
				faseMf.setDEFPROC(defProc);
				// Each row produces one TrFase, and the rows are kept in result-set order, which
				// the generated ORDER BY decides.
				lst.add(faseMf);
			}
        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }//if 
            throw new TrException(ex.getMessage(), ex);
            
        	} finally {	
			// Liberar los recursos.
			RecursosBDUtil.cerrarRecursos(pstmt, rs);
		}// finally	
        return lst;
    }    
    
    
    /**
     * Devuelve la lista de identificadores de los procedimientos 
     * que estan relacionados con un tipo de procedimiento determinado 
     * con alguna transicion de alguna de sus fases
     * @param idDefProc   Identificador del tipo de procedimiento
     * @param idSistema   Identificador del sistema
     * @return TpoPK[] Lista de identificadores de los procedimientos 
     * @throws TrException  Excepcion en la capa de acceso a datos.
     */
    public TpoPK[] obtenerDefProcFaseConDDPReut(TpoPK idDefProc, TpoPK idSistema) throws TrException {
    	
        // Returns the distinct evolution types of phases that start or end a transition linked to
        // idDefProc, optionally limited to one system.
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }   
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TpoPK> lst = new ArrayList<TpoPK>();
        TpoPK[] arrayDefProcs = null;
	    
 		String methodName = "obtenerDefProcFaseConDDPReut(TpoPK, TpoPK)";
 		if (this.log.isDebugEnabled()) {
 			this.log.debug("Dentro del método " + methodName, methodName);
 			StringBuffer sb = new StringBuffer("Parámetros :: ");
 			sb.append("idDefProc: ").append(idDefProc);
 			sb.append(" idSistema: ").append(idSistema);
 			this.log.debug( sb.toString(), methodName);
 		}
 		// Null ids are replaced by empty TpoPK objects so that getPkVal can be called on both
 		// without null checks.
 		if (null == idDefProc) {
 			idDefProc = new TpoPK();
 		}
 		
 		if (null == idSistema) {
 			idSistema = new TpoPK();
 		}
        try {
            // Crear la consulta SQL
            StringBuffer query = new StringBuffer("SELECT DISTINCT");
			query.append(" TR_FASES.TIEV_X_TIEV");
			query.append(" FROM TR_TRANSICIONES_X_TIPOS_EVOLS,TR_TRANSICIONES,TR_FASES");
			query.append(" WHERE ");
			query.append(" TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV = ? ");
			query.append(" AND TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN = TR_TRANSICIONES.X_TRAN");
			// A phase counts whether it is the start or the end of a transition linked to the
			// requested type through TR_TRANSICIONES_X_TIPOS_EVOLS.
			query.append(" AND (TR_TRANSICIONES.FASE_X_FASE_INI = TR_FASES.X_FASE");
			query.append(" OR TR_TRANSICIONES.FASE_X_FASE_FIN = TR_FASES.X_FASE)");
			// Phases without an evolution type are filtered out, so every returned key holds a
			// non-null value.
			query.append(" AND TR_FASES.TIEV_X_TIEV IS NOT NULL");
    		
			// The system filter is added only when a system id value is present. A null or empty
			// idSistema searches every system.
			boolean idSistNotNull = null != idSistema.getPkVal();
			
 			if (idSistNotNull) {
 				query.append(" AND (TR_FASES.STMA_X_STMA = ?)");
			}
 			
            // Ejecutar la consulta
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			// The indices are fixed: the procedure id is always parameter 1, and the system id is
			// parameter 2 only when its condition was appended.
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			if (idSistNotNull) {
	 			pstmt.setBigDecimal(2, idSistema.getPkVal());
			}
		    if (log.isDebugEnabled()) {
		    	this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
		    }
			rs = pstmt.executeQuery();
                       
			while (rs.next()) {
				BigDecimal tipEvFase = rs.getBigDecimal("TIEV_X_TIEV");
				TpoPK idProc = new TpoPK();
				idProc.setPkVal(tipEvFase);
				lst.add(idProc);
			}   
                rs.close();
            pstmt.close();
            
			// An empty result is reported as null rather than as an empty array, so callers must
			// check for null before iterating.
			if (lst.size() == 0) {
				return null;
			}

			arrayDefProcs = new TpoPK[lst.size()];
			arrayDefProcs = lst.toArray(arrayDefProcs);
            
        } catch (Exception ex) {
          if (this.log.isErrorEnabled()) {
              this.log.error(ex);
          } // if
          throw new TrException(ex.getMessage(), ex);          
        } // catch
			
        return arrayDefProcs;
    }  	
    
    
    /**
     * Obtiene las fases de la BD
     * @param  idFase     Identificacion de la fase
     * @param where       Estructura para generar la clausula WHERE
     * @param orderBy     Estructura para generar la clausula ORDER BY
     * 
     * @return  TrFase[]  vector de fases
     * @exception  TrException   Excepcion en la capa de acceso a datos.
     */
    public TrFase[] obtenerFases(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    	// Delegates with soloCount false, so the phases are mapped and ordered as requested.
    	return obtenerFases (idFase, where, orderBy, false);
    }
    
    /**
     * Obtiene las fases de la BD
     * @param  idFase     Identificacion de la fase
     * @param where       Estructura para generar la clausula WHERE
     * @param orderBy     Estructura para generar la clausula ORDER BY
     * @param soloCount   True si solo se desea obtener el count y false en otro caso
     * 
     * @return  TrFase[]  vector de fases
     * @exception  TrException   Excepcion en la capa de acceso a datos.
     */    
    public TrFase[] obtenerFases(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy, boolean soloCount) throws TrException {
    	
        // With soloCount true, the returned array has one null slot per matching row instead of
        // phase objects. obtenerFasesCount relies on this.
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }   
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrFase> lst = new ArrayList<TrFase>();
        String strWhere = "";
        String strOrderBy = "";
        TrFase[] fases = null;
	    
 		String methodName = "obtenerFases(TpoPK, ClausulaWhere, ClausulaOrderBy, boolean)";
 		if (this.log.isDebugEnabled()) {
 			this.log.debug("Dentro del método " + methodName, methodName);
 			StringBuffer sb = new StringBuffer("Parámetros :: ");
 			sb.append("idFase: ").append(idFase);
 			sb.append(" where: ").append(where);
 			sb.append(" orderBy: ").append(orderBy);
 			sb.append(" soloCount: ").append(soloCount);
 			this.log.debug( sb.toString(), methodName);
 		}
        
 		try {
            
            // Establecer los criterios de búsqueda
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
            // ORDER BY is left out in count mode because it adds nothing to a COUNT over the
            // derived table.
            strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
            
			// The row window comes from utility values in the ClausulaWhere, keyed by
			// TrFase.MAX_ROW and TrFase.INIT_ROW. Values that TrUtil.esNumerico rejects leave both
			// at 0, which means no limit and no offset.
			int maxRow = 0;
			int initRow = 0;
			if (where != null) {
	            String valor = where.obtenerValorCampoUtil(TrFase.MAX_ROW);
				if (TrUtil.esNumerico(valor)) {
					maxRow = Integer.parseInt(valor);
				}
	            String valorInitRow = where.obtenerValorCampoUtil(TrFase.INIT_ROW);
				if (TrUtil.esNumerico(valorInitRow)) {
					initRow = Integer.parseInt(valorInitRow);
				}
			}            
            
			// Crear la consulta SQL
			StringBuffer query = new StringBuffer ("SELECT");
			
			// In count mode the outer list is a single COUNT, read later with getInt(1). Otherwise
			// the audit columns from TrUtil.sentenciaAuditoriaSelect come first and are read back
			// by TrUtil.obtenerDatosAuditoria.
			if (soloCount)  {
				query.append(" COUNT(X_FASE) ");	
			} else {
				
                query.append(TrUtil.sentenciaAuditoriaSelect("FA"));
	            query.append(" X_FASE,");
				query.append(" NOMBFASE,");
				query.append(" DESCFASE,");
				query.append(" NOMBMETA,");
				query.append(" STMA_X_STMA,");
				query.append(" T_AUXILIAR,");
				query.append(" ORDENFASE,");
				query.append(" TIEV_X_TIEV,");
				query.append(" DESCTIEV,");
				query.append(" T_DESCRIPCION_AMP,");
				query.append(" C_ABREVIATURA,");
				query.append(" X_META,");
				query.append(" DESCMETA,");
				query.append(" ORDENMETA,");
				query.append(" INFFASE,");
				query.append(" TELEMATICA,");
                query.append(" INFPUB,");
                query.append(" INFMETA");
			}
			query.append(" FROM (  SELECT DISTINCT ");
            // The inner select always carries the audit columns under F, so the outer audit select
            // over FA can find them.
            query.append(TrUtil.sentenciaAuditoriaSelect("F"));
            query.append(" F.X_FASE,");
			query.append(" F.C_NOMBRE as NOMBFASE,");
			query.append(" F.D_DESCRIPCION as DESCFASE,");
			query.append(" M.C_NOMBRE as NOMBMETA,");
			query.append(" F.STMA_X_STMA,");
			query.append(" F.T_AUXILIAR,");
			query.append(" F.N_ORDEN as ORDENFASE,");
			query.append(" F.TIEV_X_TIEV,");
			query.append(" P.D_DESCRIPCION as DESCTIEV,");
			query.append(" P.T_DESCRIPCION_AMP,");
			query.append(" P.C_ABREVIATURA,");
			query.append(" M.X_META,");
			query.append(" M.D_DESCRIPCION as DESCMETA,");
			query.append(" M.N_ORDEN as ORDENMETA,");
			query.append(" F.L_INFORMAR as INFFASE,");
			query.append(" F.L_TELEMATICA as TELEMATICA,");
			query.append(" F.L_INF_PUB as INFPUB,");
			query.append(" M.L_INFORMAR as INFMETA");
			query.append(" FROM TR_METAFASES M,");
			// The right outer join keeps every phase. An evolution type matches only when both
			// TIEV_X_TIEV and STMA_X_STMA are equal, so a type belonging to another system leaves
			// the P columns null.
			query.append(" TR_TIPOS_EVOLUCIONES P RIGHT OUTER JOIN TR_FASES F");
			query.append(" ON (F.TIEV_X_TIEV = P.X_TIEV");
			query.append(" AND F.STMA_X_STMA = P.STMA_X_STMA)");
			query.append(" WHERE");
			
		    // The id filter is used only when a value is present. A null idFase or an empty key
		    // lists every phase the generated WHERE allows.
		    boolean idFaseNotNull = (null != idFase) && (null != idFase.getPkVal());
		    
		    if (idFaseNotNull) {
		    	query.append(" (F.X_FASE = ?) AND");
		    }
		    // Phase and metaphase must share both the metaphase id and the system.
		    query.append(" F.META_X_META = M.X_META AND");
			query.append(" F.STMA_X_STMA = M.STMA_X_STMA) FA");
	           
		    query.append(strWhere);
		    query.append(strOrderBy);
		        
		    // Ejecutar la consulta
		    pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
		    // Same binding order as obtenerDatosFase: the optional id first, then the generated
		    // values, starting at whatever index follows it.
		    int indice = 1;
		    if (idFaseNotNull) {
		    	pstmt.setBigDecimal(indice++, idFase.getPkVal());
		    }
		    
		    indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
		    

	    
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
		    
			if (!soloCount ) {
				// rs.absolute(initRow) places the cursor on row initRow, so the next() that
				// follows reads row initRow + 1. For example, with initRow 10 the first phase
				// mapped is the eleventh row.
				if (initRow > 0) {
					// Si hemos indicado inicio posicionamos el cursor en dicha posición
					rs.absolute(initRow);
				}
				// max counts down from maxRow. With maxRow 5 the loop breaks after the fifth
				// mapped row. With maxRow 0 or negative the break test never passes, so all
				// remaining rows are read.
				int max = maxRow;
				while (rs.next()) {
					
					TrFase faseMf = new TrFase();
					TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
					faseMf.setAUDITORIA(auditoria);
					faseMf.setREFFASE(new TpoPK(rs.getBigDecimal("X_FASE")));
					faseMf.setNOMBRE(rs.getString("NOMBFASE"));
					faseMf.setDESCRIPCION(rs.getString("DESCFASE"));
					faseMf.setINFORMARBUS(rs.getString("INFFASE"));
					faseMf.setTELEMATICA(rs.getString("TELEMATICA"));
					faseMf.setINFORMACIONPUBLICA(rs.getString("INFPUB"));
					faseMf.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
					// Orden
					BigDecimal orden = rs.getBigDecimal("ORDENFASE");
				    if(orden != null) faseMf.setORDEN(orden.intValue());
					
					TrMetafase metaFase = new TrMetafase();
					metaFase.setNOMBRE( rs.getString("NOMBMETA"));
					metaFase.setINFORMARBUS( rs.getString("INFMETA"));
					metaFase.setDESCRIPCION(rs.getString("DESCMETA"));
					metaFase.setORDEN(rs.getLong("ORDENMETA"));
					metaFase.setREFMETAFASE(new TpoPK(rs.getBigDecimal("X_META")));					
	
					TrSistema stma = new TrSistema();
					stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
					faseMf.setSTMA(stma);
	
					TrDefProcedimiento defProc = new TrDefProcedimiento();
					defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
					defProc.setABREVIATURA(rs.getString("C_ABREVIATURA"));
					defProc.setDESCRIPCIONAMP(rs.getString("T_DESCRIPCION_AMP"));
					defProc.setDESCRIPCION(rs.getString("DESCTIEV"));
					
					faseMf.setMETAFASE(metaFase);
					faseMf.setDEFPROC(defProc);
					lst.add(faseMf);
					--max;
					if (maxRow > 0 && max == 0) {
						// Si hemos recuperado todos los registros solicitados desde el cliente
						break;
					}
				}
			} else {
				// The count is returned as an array with that many null slots, and callers use
				// only its length. For example, 42 matching phases give new TrFase[42].
				if (rs.next()) {
					int count = rs.getInt(1);
					TrFase[] arrayCount = new TrFase[count];
					rs.close();
					pstmt.close();
					return arrayCount;
				}
			}
			
			// Also reached in count mode when the count query returns no row. That yields an empty
			// array and therefore a count of 0.
			rs.close();
			pstmt.close();
			
			// Outside count mode an empty result gives an empty array, never null.
			fases = new TrFase[lst.size()];
			fases = lst.toArray(fases);

        } catch (Exception ex) {        
          if (this.log.isErrorEnabled()) {
              this.log.error(ex);
          } // if
          throw new TrException(ex.getMessage(), ex);   
        }        

        return fases;
        
    }    
    
    
    
    /**
     * Obtiene el número de fases de la BD
     * @param  idFase     Identificacion de la fase
     * @param where       Estructura para generar la clausula WHERE
     * @param orderBy     Estructura para generar la clausula ORDER BY
     * 
     * @return  int
     * @exception  TrException   Excepcion en la capa de acceso a datos.
     */
    public int obtenerFasesCount(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    	// Runs the count mode and uses the array length as the number of phases. orderBy is passed
    	// along but dropped there, because count mode skips ORDER BY.
    	int countFases =  obtenerFases(idFase, where, orderBy, true).length;
        return countFases;
    }
    
    /**
     * Obtiene informacion correspondiente a una fase en un expediente de la BD
     * @param  idExpediente        identificador del expediente a buscar
     * @param where        condicion de búsqueda
     * @param orderBy      criterio de ordenación
     * @return  TrFaseExpediente   vector de fases en un expediente
     * @exception  TrException   Excepcion en la capa de acceso a datos.
     */
    public TrFaseExpediente[] obtenerFasesExpediente( TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        // Unlike obtenerFases, this returns null when nothing matches, and it has neither a count
        // mode nor a row window.
        if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
 		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrFaseExpediente> lstEvolExp = new ArrayList<TrFaseExpediente>();
		TrFaseExpediente[] datosEvolExp = null;
		String strWhere = "";
		String strOrderBy = "";
		
		String methodName = "obtenerFasesExpediente(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);
 			StringBuffer sb = new StringBuffer("Parámetros :: ");
 			sb.append("idExpediente : ").append(idExpediente);
			sb.append("where : ").append(where);
			sb.append("orderBy : ").append(orderBy);
 			this.log.debug( sb.toString(), methodName);
		}
		try {
			// Establecer los criterios de búsqueda
			ArrayList listaParametros = new ArrayList();
			// The generated clauses refer to the aliases of the derived table FA, such as FASE,
			// METAFASE or T_NUM_EXP.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			// Crear la consulta SQL
			StringBuffer query = new StringBuffer(" SELECT ");
			query.append(" X_EXEF,");
			query.append(" X_FASE,");
		    query.append(" INFPUB,");
			query.append(" FASE,");
			query.append(" X_META,");
			query.append(" METAFASE,");
			query.append(" F_ENTRADA,");
			query.append(" F_SALIDA,");
			query.append(" F_LIMITE,");
			query.append(" USUA_C_USUARIO,");
			query.append(" USUA_C_USUA_BLQ,");
			query.append(" T_OBSERVACIONES,");
			query.append(" TRAN_X_TRAN,");
			query.append(" D_TRANSICION,");
			query.append(" TIAC_X_TIAC,");
			query.append(" EXEF_X_EXEF,");
			query.append(" V_TIPO,");
			query.append(" REF_FASE_PADRE,");
			query.append(" D_DESCRIPCION,");
			query.append(" NOMBRE_USU,");
			query.append(" NOMBRE_USU_BLQ,");
			query.append(" TIEV_X_TIEV,");
			query.append(" L_ABIERTA_EVENTO,");
			query.append(" T_AUXILIAR,");
			query.append(" L_INFORMADO,");
			query.append(" L_INFORMADO_FIN,");
			query.append(" X_EXPE,");
			query.append(" T_NUM_EXP,");
			query.append(" T_TITULO_EXP,");
			query.append(" OBSERV_EXP,");
			query.append(" UORG_X_UORG,");
			query.append(" UORG_X_UORG_ENVIA,");
			query.append(" USUPROPEXP");
			query.append(" FROM(");                     
    	    query.append(" SELECT EF.X_EXEF,"); 
			query.append(" F.X_FASE,");
			query.append(" F.L_INF_PUB as INFPUB,");
			query.append(" F.C_NOMBRE as FASE,");
			query.append(" M.X_META,");
			query.append(" M.C_NOMBRE as METAFASE,");
			query.append(" EF.F_ENTRADA,");
			query.append(" EF.F_SALIDA,");
			query.append(" EF.F_LIMITE,");
			query.append(" EF.USUA_C_USUARIO,");
			query.append(" EF.USUA_C_USUA_BLQ,");
			query.append(" EF.T_OBSERVACIONES,");
			query.append(" EF.TRAN_X_TRAN,");
			query.append(" T.D_TRANSICION,");
			query.append(" T.TIAC_X_TIAC,");
			query.append(" EF.EXEF_X_EXEF,");
			query.append(" T.V_TIPO,");
			// EF2 is the parent case-in-phase row, reached through EF.EXEF_X_EXEF, and it supplies
			// the parent's phase id. The left join keeps rows without a parent, with
			// REF_FASE_PADRE null.
			query.append(" EF2.FASE_X_FASE as REF_FASE_PADRE,");
			query.append(" F.D_DESCRIPCION,");
			// The display names of the owning user and the blocking user are built by joining the
			// first name and both surnames with single spaces.
			query.append(" U.T_NOMBRE || ' '  || U.T_APELLIDO1 || ' ' ");
			query.append(" || U.T_APELLIDO2 as NOMBRE_USU,");
			query.append(" UBLQ.T_NOMBRE || ' '  || UBLQ.T_APELLIDO1 || ' ' ");
			query.append(" || UBLQ.T_APELLIDO2 as NOMBRE_USU_BLQ,");
			query.append(" EF.TIEV_X_TIEV,");
			query.append(" EF.L_ABIERTA_EVENTO,");
			query.append(" F.T_AUXILIAR,");
			query.append(" EF.L_INFORMADO,");
			query.append(" EF.L_INFORMADO_FIN,");
			// Añadimos el id del expediente
            query.append(" E.X_EXPE,");
            // Añadimos el número de expediente
			query.append(" E.T_NUM_EXP,");
			// Añadimos el título del expediente
			query.append(" E.T_TITULO_EXP,");
			// Añadimos la fecha de archivo
			query.append(" E.F_ARCHIVO,");
			// Añadimos el estado de archivo
			query.append(" E.V_ESTADO_ARCHIVA,");
			// Añadimos las observaciones del expediente
			query.append(" E.T_OBSERVACIONES as OBSERV_EXP,");
			// Añadimos la organización del expediente
			query.append(" E.UORG_X_UORG,");
			// Añadimos la organizacion de envío
			query.append(" E.UORG_X_UORG_ENVIA,");
			// Añadimos el usuario del expediente
			query.append(" E.USUA_C_USUARIO as USUPROPEXP");
			query.append(" FROM TR_EXPEDIENTES_EN_FASE EF LEFT OUTER JOIN TR_EXPEDIENTES_EN_FASE EF2 ");
			query.append(" ON EF.EXEF_X_EXEF = EF2.X_EXEF");
            // The blocking user is left-joined, so rows with no blocker survive with a null
            // NOMBRE_USU_BLQ. The owning user U is an inner join, so a row whose USUA_C_USUARIO
            // has no GN_USUARIOS entry is dropped.
            query.append(" LEFT OUTER JOIN GN_USUARIOS UBLQ ON EF.USUA_C_USUA_BLQ = UBLQ.C_USUARIO,");
			query.append(" TR_FASES F,");
			query.append(" TR_METAFASES M,");
			query.append(" TR_TRANSICIONES T,");
			query.append(" GN_USUARIOS U, TR_EXPEDIENTES E ");
			query.append(" WHERE ");
            // The case filter is added only when an id value is present. It ends in AND so that
            // the fixed join conditions complete the inner WHERE.
            if ((idExpediente != null) && (idExpediente.getPkVal() != null)) {
                query.append(" E.X_EXPE = ? AND");
            }
			query.append(" EF.FASE_X_FASE=F.X_FASE");
			query.append(" AND F.META_X_META=M.X_META");
			query.append(" AND EF.TRAN_X_TRAN = T.X_TRAN");
			query.append(" AND EF.USUA_C_USUARIO = U.C_USUARIO");
			// Phase and metaphase must belong to the same system.
			query.append(" AND F.STMA_X_STMA = M.STMA_X_STMA");
			// Relacionamos el expediente con la tabla de expedientes en fase
		    query.append(" AND E.X_EXPE = EF.EXPE_X_EXPE) FA ");
			query.append(strWhere);
			query.append(strOrderBy);
	        // Ejecutar la consulta
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log
					.isDebugEnabled());

            int indice = 1;
            if ((idExpediente != null) && (idExpediente.getPkVal() != null)) {
                // The case id takes index 1 when it is present, and the generated WHERE values
                // follow it.
                pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
            }
            GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if (log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString());
			}

			rs = pstmt.executeQuery();

			
			while (rs.next()) {
				TrFaseExpediente datosEvol = new TrFaseExpediente();
				BigDecimal exef = rs.getBigDecimal("X_EXEF");
				// Each row becomes one TrFaseExpediente. Its nested TrFase gets id, name,
				// public-info flag, auxiliary text and description, and its metaphase gets only id
				// and name.
				datosEvol.setREFEXPXFAS(new TpoPK(exef));
				TrFase fase = new TrFase();
				fase.setREFFASE(new TpoPK(rs.getBigDecimal("X_FASE")));
				fase.setINFORMACIONPUBLICA(rs.getString("INFPUB"));
				fase.setNOMBRE(rs.getString("FASE"));
				
				fase.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
				fase.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				
				
				TrMetafase metafase = new TrMetafase();
				metafase.setREFMETAFASE(new TpoPK(rs.getBigDecimal("X_META")));
				metafase.setNOMBRE(rs.getString("METAFASE"));
			
				fase.setMETAFASE(metafase);
				datosEvol.setFASE(fase);
				datosEvol.setFECHAENTRADA(rs.getTimestamp("F_ENTRADA"));
				datosEvol.setFECHASALIDA(rs.getTimestamp("F_SALIDA"));
				datosEvol.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
				datosEvol.setUSUARIO(rs.getString("USUA_C_USUARIO"));
				datosEvol.setUSUARIOBLQ(rs.getString("USUA_C_USUA_BLQ"));
				datosEvol.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
				// The transition that led into this phase is loaded with its description, its type
				// and the id of its act type.
				TrTransicion trans = new TrTransicion();
				trans.setREFTRANSICION(new TpoPK(rs.getBigDecimal("TRAN_X_TRAN")));
				trans.setDESCRIPCION(rs.getString("D_TRANSICION"));
				trans.setTIPO(rs.getString("V_TIPO"));
				TrTipoActo tipoActo = new TrTipoActo();
				tipoActo.setREFTIPOACTO(
				        new TpoPK(rs.getBigDecimal("TIAC_X_TIAC")));
				trans.setTIPOACTO(tipoActo);
				datosEvol.setTRANSICION(trans);
	        	// The parent references are wrapped even when the parent columns are null, so
	        	// these properties are never left unset.
	        	datosEvol.setREFEXPXFASPADRE(new TpoPK(rs.getBigDecimal("EXEF_X_EXEF")));
	        	datosEvol.setREFFASEPADRE(new TpoPK(rs.getBigDecimal("REF_FASE_PADRE")));
                datosEvol.setNOMBREUSU(rs.getString("NOMBRE_USU"));
	        	datosEvol.setNOMBREUSUBLQ(rs.getString("NOMBRE_USU_BLQ"));
				datosEvol.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
				datosEvol.setABIERTAEVENTO(rs.getString("L_ABIERTA_EVENTO"));
				datosEvol.setINFORMADABUS(rs.getString("L_INFORMADO"));
				datosEvol.setINFORMADAFINBUS(rs.getString("L_INFORMADO_FIN"));
				// Añadimos los datos relacionados con el expediente
                datosEvol.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("X_EXPE")));
                datosEvol.setNUMEXP(rs.getString("T_NUM_EXP"));
                datosEvol.setTITULOEXP(rs.getString("T_TITULO_EXP"));
                datosEvol.setOBSERVACIONESEXP(rs.getString("OBSERV_EXP"));
                datosEvol.setPROPIETARIOEXP(rs.getString("USUPROPEXP"));
                // Obtenemos el id de la organización donde se encuentra el expediente
                BigDecimal idOrgExp = rs.getBigDecimal("UORG_X_UORG");
                // Organisation ids are set only when present, so a null column leaves the property
                // at its default rather than holding a TpoPK around null.
                if(idOrgExp != null) datosEvol.setREFORGEXP(new TpoPK(idOrgExp));
                // Obtenemos el id de la organización de donde recibe el expediente
                BigDecimal idOrgEnvExp = rs.getBigDecimal("UORG_X_UORG_ENVIA");
                if(idOrgEnvExp != null) datosEvol.setREFORGENVEXP(new TpoPK(idOrgEnvExp));
                
				lstEvolExp.add(datosEvol);
			}
			rs.close();
			pstmt.close();

			// No rows returns null rather than an empty array.
			if(lstEvolExp.size()==0) {
				return null;
			}
			
			datosEvolExp = new TrFaseExpediente[lstEvolExp.size()];
			datosEvolExp = lstEvolExp.toArray(datosEvolExp);

		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);	
		} 
		return datosEvolExp;
    }
    
    
 
    /**
     * Obtiene las fases que pertenecen a un determinado procedimiento
     * 
     *  
     * @param  idDefProc        Identificador del procedimiento
     * @param where        condicion de búsqueda
     * @param orderBy      criterio de ordenación
     * @return  TrFase[]   vector de fases
     * @exception  TrException   Excepcion en la capa de acceso a datos.
     */
    public TrFase[] obtenerFasesProcedimiento(TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    	
        // Lists the destination phases of valid transitions linked to a procedure. The procedure
        // id is always part of the query and is not optional.
        if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}   
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrFase> lst = new ArrayList<TrFase>();
		String strWhere = "";
		String strOrderBy = "";		
		TrFase[] fases = null;
 		String methodName = "obtenerFasesProcedimiento(TpoPK, ClausulaWhere, ClausulaOrderBy)";
  		if (this.log.isDebugEnabled()) {
  			this.log.debug("Dentro del método " + methodName, methodName);
  			StringBuffer sb = new StringBuffer("Parámetros :: ");
  			sb.append("idDefProc : ").append(idDefProc);            
  			sb.append("where : ").append(where);
  			sb.append("orderBy : ").append(orderBy);
  			this.log.debug( sb.toString(), methodName);
  		}
        
 		try {
	        	        	
	        
	        // Establecer los criterios de búsqueda
	        ArrayList listaParametros = new ArrayList();
	        strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
	        
	        strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
	        
	        // Crear la consulta SQL
	        StringBuffer query = new StringBuffer("SELECT");
			query.append(" X_FASE,");
			query.append(" NOMBFASE,");
			query.append(" DESCFASE,");
			query.append(" NOMBMETA,");
			query.append(" STMA_X_STMA,");
			query.append(" T_AUXILIAR,");
			query.append(" ORDENFASE,");
			query.append(" TIEV_X_TIEV,");
			query.append(" DESCTIEV,");
			query.append(" T_DESCRIPCION_AMP,");
			query.append(" C_ABREVIATURA,");
			query.append(" X_META,");
			query.append(" DESCMETA,");
			query.append(" ORDENMETA,");
			query.append(" INFFASE,");
			query.append(" TELEMATICA,");
            query.append(" INFPUB,");
            query.append(" INFMETA");
			// Takes FASE_X_FASE_FIN of each transition with L_VALIDA 'S' linked to the procedure
			// through TR_TRANSICIONES_X_TIPOS_EVOLS. DISTINCT folds a phase reached by several
			// transitions into one row.
			query.append(" FROM (  SELECT DISTINCT F.X_FASE,");
			query.append(" F.C_NOMBRE as NOMBFASE,");
			query.append(" F.D_DESCRIPCION as DESCFASE,");
			query.append(" M.C_NOMBRE as NOMBMETA,");
			query.append(" F.STMA_X_STMA,");
			query.append(" F.T_AUXILIAR,");
			query.append(" F.N_ORDEN as ORDENFASE,");
			query.append(" F.TIEV_X_TIEV,");
			query.append(" P.D_DESCRIPCION as DESCTIEV,");
			query.append(" P.T_DESCRIPCION_AMP,");
			query.append(" P.C_ABREVIATURA,");
			query.append(" M.X_META,");
			query.append(" M.D_DESCRIPCION as DESCMETA,");
			query.append(" M.N_ORDEN as ORDENMETA,");
			query.append(" F.L_INFORMAR as INFFASE,");
			query.append(" F.L_TELEMATICA as TELEMATICA,");
            query.append(" F.L_INF_PUB as INFPUB,");
            query.append(" M.L_INFORMAR as INFMETA");
            query.append(" FROM TR_TRANSICIONES_X_TIPOS_EVOLS TEV,");
            query.append(" \t TR_METAFASES M,");
            query.append(" \t TR_TRANSICIONES T");
            // Although the phase is left-joined, the WHERE tests F.X_FASE IS NOT NULL and the
            // metaphase match. Transitions whose end phase has no match in TR_FASES therefore give
            // no row.
            query.append(" \t LEFT OUTER JOIN TR_FASES F ON F.X_FASE = FASE_X_FASE_FIN");
            // Here the evolution type is matched on TIEV_X_TIEV alone, with no system test.
            query.append(" \t LEFT OUTER JOIN TR_TIPOS_EVOLUCIONES P ON F.TIEV_X_TIEV = P.X_TIEV");
            query.append(" WHERE TEV.TIEV_X_TIEV = ?");
            query.append(" \t  AND T.X_TRAN = TEV.TRAN_X_TRAN");
            query.append(" \t  AND M.X_META = F.META_X_META");
            query.append(" \t  AND F.X_FASE IS NOT NULL");
            query.append(" \t  AND T.L_VALIDA = 'S') FA ");
			query.append(strWhere);
			query.append(strOrderBy);
	        
			// Ejecutar la consulta
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int indice = 1;
			// The procedure id is always bound as parameter 1. A null idDefProc binds SQL NULL,
			// and TEV.TIEV_X_TIEV = NULL is never true, so the result is empty.
			pstmt.setBigDecimal(indice++, (idDefProc != null) ? idDefProc.getPkVal() : null);
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if (log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrFase faseMf = new TrFase();
				faseMf.setREFFASE(new TpoPK(rs.getBigDecimal("X_FASE")));
				faseMf.setNOMBRE(rs.getString("NOMBFASE"));
				faseMf.setDESCRIPCION(rs.getString("DESCFASE"));
				faseMf.setINFORMARBUS(rs.getString("INFFASE"));
				faseMf.setTELEMATICA(rs.getString("TELEMATICA"));
				faseMf.setINFORMACIONPUBLICA(rs.getString("INFPUB"));
				faseMf.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
				// Orden
				BigDecimal orden = rs.getBigDecimal("ORDENFASE");
			    if(orden != null) faseMf.setORDEN(orden.intValue());
				
				TrMetafase metaFase = new TrMetafase();
				metaFase.setNOMBRE( rs.getString("NOMBMETA"));
				metaFase.setINFORMARBUS( rs.getString("INFMETA"));
				metaFase.setDESCRIPCION(rs.getString("DESCMETA"));
				metaFase.setORDEN(rs.getLong("ORDENMETA"));
				metaFase.setREFMETAFASE(new TpoPK(rs.getBigDecimal("X_META")));					

				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				faseMf.setSTMA(stma);

				TrDefProcedimiento defProc = new TrDefProcedimiento();
				defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
				defProc.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				defProc.setDESCRIPCIONAMP(rs.getString("T_DESCRIPCION_AMP"));
				defProc.setDESCRIPCION(rs.getString("DESCTIEV"));
				
				faseMf.setMETAFASE(metaFase);
				faseMf.setDEFPROC(defProc);
				lst.add(faseMf);
			}			
	    
	        rs.close();
	        pstmt.close();
	        
			// An empty result gives an empty array, not null.
			fases = new TrFase[lst.size()];
			fases = lst.toArray(fases);

        } catch (Exception ex) {        
          if (this.log.isErrorEnabled()) {
              this.log.error(ex);
          } // if
          throw new TrException(ex.getMessage(), ex);   
        }        

        return fases;
    }
    
    
    /**
     * Obtiene la lista de metafases de la BD
     * 
     * @param  idMetafase        Identificador de la metafase
     * @param where        condicion de búsqueda
     * @param orderBy      criterio de ordenación
     * 
     * @return  TrMetafase  vector de metafases
     * @exception  TrException   Excepcion en la capa de acceso a datos.
     */
    public TrMetafase[] obtenerMetafases(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    	// Delegates with soloCount false, so the metaphases are mapped and ordered as requested.
    	return obtenerMetafases(idMetafase, where, orderBy, false);
    }
    
    /**
     * Obtiene la lista de metafases de la BD
     * 
     * @param  idMetafase      Identificador de la metafase
     * @param  where           condicion de búsqueda
     * @param  orderBy         criterio de ordenación
     * @param  soloCount       Flag para devolver el numero de registros o la lista
     * @return  TrMetafase     vector de metafases
     * @exception  TrException   Excepcion en la capa de acceso a datos.
     */
    public TrMetafase[] obtenerMetafases(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy, boolean soloCount) throws TrException {
    	
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrMetafase> lst = new ArrayList<TrMetafase>();
        String strWhere = "";
        String strOrderBy = "";
        TrMetafase[] arrayMetaFases = null;
        // A null id becomes an empty TpoPK, so the presence test below checks the key's value
        // instead of the reference.
        if (idMetafase == null) {
            idMetafase = new TpoPK();
        }
        String methodName = "obtenerMetafase(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        // Only the id is logged here, not the where and order clauses.
        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idMetafase : ").append(idMetafase);
            this.log.info( sb.toString(), methodName);
        }
        try {
            // Establecer los criterios de búsqueda
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
            // As in obtenerFases, ORDER BY is left out in count mode.
            strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
            
			// The row window comes from the ClausulaWhere values keyed by TrMetafase.MAX_ROW and
			// TrMetafase.INIT_ROW. Non-numeric values keep 0, meaning no limit and no offset.
			int maxRow = 0;
			int initRow = 0;
			if (where != null) {
	            String valor = where.obtenerValorCampoUtil(TrMetafase.MAX_ROW);
				if (TrUtil.esNumerico(valor)) {
					maxRow = Integer.parseInt(valor);
				}
	            String valorInitRow = where.obtenerValorCampoUtil(TrMetafase.INIT_ROW);
				if (TrUtil.esNumerico(valorInitRow)) {
					initRow = Integer.parseInt(valorInitRow);
				}
			}                
            
            // Crear la consulta SQL
            StringBuffer query = new StringBuffer("SELECT ");
            
            // Both modes query the same subquery M, so strWhere works on the NOMBMETA-style
            // aliases in either mode.
            if (soloCount)  {
				query.append(" COUNT(X_META) ");	
			} else {
				query.append(TrUtil.sentenciaAuditoriaSelect("M"));
				query.append(" X_META,");
				query.append(" NOMBMETA,");
				query.append(" DESCMETA,");
				query.append(" ORDENMETA,");
				query.append(" INFMETA,");
				query.append(" STMA_X_STMA");
			}
		        query.append(" FROM (");
		        query.append(" SELECT ");
		        // The inner select over TR_METAFASES always includes the audit columns, which the
		        // outer audit select and TrUtil.obtenerDatosAuditoria need in list mode.
		        query.append(TrUtil.sentenciaAuditoriaSelect("M"));
				query.append("X_META, C_NOMBRE as NOMBMETA, ");
				query.append("D_DESCRIPCION as DESCMETA, ");
				query.append("N_ORDEN as ORDENMETA, ");
				query.append("L_INFORMAR as INFMETA, ");
				query.append("STMA_X_STMA ");
			// This FROM closes the inner SELECT in both modes.
			query.append("FROM TR_METAFASES M ");
		    boolean idMetNotNull = null != idMetafase.getPkVal();
			if (idMetNotNull) {
				// With an id, the filter is applied to the table inside the subquery, so its
				// placeholder comes before any generated by GeneradorWhere.
				query.append(" WHERE (X_META = ?) ");
			}
			// This closes the parenthesis opened for the subquery.
		        query.append(" ) M ");
            query.append(strWhere);
            query.append(strOrderBy);
			// Ejecutar la consulta
            int indice = 1;
		    
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			if (idMetNotNull) {
				// The id takes index 1 when it is present. The generated values then start at 2,
				// or at 1 without an id.
				pstmt.setBigDecimal(indice++, idMetafase.getPkVal());
			}
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);			
			if (log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();

			if (!soloCount ) {
				// The window works as in obtenerFases: with initRow 3 the first metaphase mapped
				// is the fourth row, and maxRow 5 stops after five rows.
				if (initRow > 0) {
					// Si hemos indicado inicio posicionamos el cursor en dicha posición
					rs.absolute(initRow);
				}
				int max = maxRow;
				while (rs.next()) {
			    	TrMetafase metaFase = new TrMetafase();
			    	TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
			    	metaFase.setAUDITORIA(auditoria);
			        metaFase.setREFMETAFASE(new TpoPK(rs.getBigDecimal("X_META")));
			        metaFase.setNOMBRE(rs.getString("NOMBMETA"));
			        metaFase.setDESCRIPCION(rs.getString("DESCMETA"));
				    // Orden
			        BigDecimal orden = rs.getBigDecimal("ORDENMETA");
				    // A null ORDENMETA leaves the default order. Otherwise the int value of the
				    // column is used.
				    if(orden != null) metaFase.setORDEN(new Integer(orden.intValue()).intValue());
			        metaFase.setINFORMARBUS(rs.getString("INFMETA"));
			        TrSistema stma = new TrSistema();
			        stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
			        metaFase.setSTMA(stma);
			        lst.add(metaFase);
					--max;
					if (maxRow > 0 && max == 0) {
						// Si hemos recuperado todos los registros solicitados desde el cliente
						break;
					}
				}
			} else {			
				// As with phases, the count comes back as an array of null slots whose length is
				// the number of metaphases. A missing count row falls through to an empty array.
				if (rs.next()) {
					int count = rs.getInt(1);
					TrMetafase[] arrayCount = new TrMetafase[count];
					rs.close();
					pstmt.close();
					return arrayCount;
				}
			}
			
	        rs.close();
	        pstmt.close();
	        	        
	        arrayMetaFases = new TrMetafase[lst.size()];
	        arrayMetaFases = lst.toArray(arrayMetaFases);

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
			throw new TrException(ex.getMessage(), ex);
        }

        return arrayMetaFases;

    }
  	
  	
  	/**
     * Obtiene el número de metafases de la BD
     * 
     * @param  idMetafase        Identificador de la metafase
     * @param where        condicion de búsqueda
     * @param orderBy      criterio de ordenación
     * 
     * @return  int
     * @exception  TrException   Excepcion en la capa de acceso a datos.
     */
    public int obtenerMetafasesCount(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    	// Runs the count mode and uses the array length. orderBy has no effect there.
    	int countMetafases =  obtenerMetafases(idMetafase, where, orderBy, true).length;
        return countMetafases;
    }
    
    
    /**
     * Obtiene las metafases que pertenecen a un Procedimiento.
     * @param  idDefProc      Identificador del procedimiento.
     * @param where           Condicion de búsqueda.
     * @param orderBy         Criterio de ordenación.
     * 
     * @return           TrMetafase[] vector de metafases
     * @exception  TrException   Excepcion en la capa de acceso a datos.
     */
    public TrMetafase[] obtenerMetafasesProcedimiento(TpoPK idDefProc,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        // Returns the metaphases of the phases reached by valid transitions of a procedure. It
        // always returns an array, possibly empty.
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrMetafase> lst = new ArrayList<TrMetafase>();
        String strWhere = "";
        String strOrderBy = "";
        TrMetafase[] metafases = null;
        String methodName = "obtenerMetafasesProcedimiento(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDefProc: ").append(idDefProc);
            sb.append(" where: ").append(where);
            sb.append(" orderBy: ").append(orderBy);
            this.log.info( sb.toString(), methodName);
        }

        try {

            // Establecer los criterios de búsqueda
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
            // Crear la consulta SQL
            StringBuffer query = new StringBuffer("SELECT");
			query.append(" STMA_X_STMA,");
			query.append(" X_META,");
			query.append(" NOMBMETA,");
			query.append(" DESCMETA,");
			query.append(" ORDENMETA,");
			query.append(" INFMETA");
			// Uses the same transition-to-phase joins as obtenerFasesProcedimiento but keeps only
			// metaphase columns. DISTINCT leaves one row per metaphase even when several of its
			// phases are destinations.
			query.append(" FROM (  SELECT DISTINCT ");
			query.append(" M.STMA_X_STMA,");
			query.append(" M.X_META,");
			query.append(" M.C_NOMBRE as NOMBMETA,");
			query.append(" M.D_DESCRIPCION as DESCMETA,");
			query.append(" M.N_ORDEN as ORDENMETA,");
			query.append(" M.L_INFORMAR as INFMETA");
            query.append(" FROM TR_TRANSICIONES_X_TIPOS_EVOLS TEV,");
            query.append(" \t TR_METAFASES M,");
            query.append(" \t TR_TRANSICIONES T");
            query.append(" \t LEFT OUTER JOIN TR_FASES F ON F.X_FASE = FASE_X_FASE_FIN");
            query.append(" \t LEFT OUTER JOIN TR_TIPOS_EVOLUCIONES P ON F.TIEV_X_TIEV = P.X_TIEV");
            query.append(" WHERE TEV.TIEV_X_TIEV = ?");
            query.append(" \t  AND T.X_TRAN = TEV.TRAN_X_TRAN");
            query.append(" \t  AND M.X_META = F.META_X_META");
            query.append(" \t  AND F.X_FASE IS NOT NULL");
            // The derived table is named M, so the generated WHERE and ORDER BY use NOMBMETA,
            // ORDENMETA and the other aliases.
            query.append(" \t  AND T.L_VALIDA = 'S') M ");
            query.append(strWhere);
            query.append(strOrderBy);

            // Ejecutar la consulta
			pstmt = TrUtil.createPreparedStatement(conn, query,
					this.log.isDebugEnabled());

			int indice = 1;
			// Parameter 1 is always the procedure id. A null idDefProc binds SQL NULL, which
			// matches no row.
			pstmt.setBigDecimal(indice++, (idDefProc != null) ?idDefProc.getPkVal() : null);			
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();

           
            while (rs.next()) {
                TrMetafase metaFase = new TrMetafase();
                metaFase.setNOMBRE(rs.getString("NOMBMETA"));
                metaFase.setINFORMARBUS(rs.getString("INFMETA"));
                metaFase.setDESCRIPCION(rs.getString("DESCMETA"));
                // getLong returns 0 when ORDENMETA is NULL, so a missing order reads as 0 here.
                metaFase.setORDEN(rs.getLong("ORDENMETA"));
                metaFase.setREFMETAFASE(
                        new TpoPK(rs.getBigDecimal("X_META")));
                TrSistema stma = new TrSistema();
                stma.setREFSTMA(
                        new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                metaFase.setSTMA(stma);
                lst.add(metaFase);
            }
            rs.close();
            pstmt.close();
            
			// An empty result gives an empty array, not null.
			metafases = new TrMetafase[lst.size()];
			metafases = lst.toArray(metafases);

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }//if 
            throw new TrException(ex.getMessage(), ex);
            
        }       

        return metafases;

    }  
    
  	
    /**
     * Devuelve el tipo de evolución (procedimiento) de un expediente en una fase.
     * @param expEnFase  Identificador del expediente en la fase.
     * 
     * @return TpoPK Identificador del tipo de evolución
     * @throws TrException  Excepcion en la capa de acceso a datos.
     */
    public TpoPK obtenerProcExpedienteEnFase(TpoPK expEnFase) throws TrException {
    	
        // Looks up a single TR_EXPEDIENTES_EN_FASE row by its X_EXEF key.
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }   
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK nuevoTipoEvol = null;
	    
 		String methodName = "obtenerProcExpedienteEnFase(TpoPK)";
 		if (this.log.isDebugEnabled()) {
 			this.log.debug("Dentro del método " + methodName, methodName);
 			StringBuffer sb = new StringBuffer("Parámetros :: ");
 			sb.append("expEnFase: ").append(expEnFase);
 			this.log.debug( sb.toString(), methodName);
 		}
  		// A null argument becomes an empty TpoPK so that its value can be bound without a null
  		// check.
  		if (null == expEnFase) {
  			expEnFase = new TpoPK();
  		}
        try {
            // Crear la consulta SQL
            StringBuffer query = new StringBuffer("SELECT EF.TIEV_X_TIEV ");
    			query.append("FROM TR_EXPEDIENTES_EN_FASE EF ");
    			query.append("WHERE EF.X_EXEF = ? ");
                        
            // Ejecutar la consulta
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, expEnFase.getPkVal());
		    if (log.isDebugEnabled()) {
		    	this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
		    }
			rs = pstmt.executeQuery();
			
			// Returns null when no row matches. When the row exists but TIEV_X_TIEV is NULL, a
			// TpoPK holding null comes back instead, so callers may need to check both cases.
			if (rs.next()) {
				nuevoTipoEvol = new TpoPK();
				nuevoTipoEvol.setPkVal(rs.getBigDecimal("TIEV_X_TIEV"));
			}
		
                rs.close();
            pstmt.close();                                    
            
        } catch (Exception ex) {
          if (this.log.isErrorEnabled()) {
              this.log.error(ex);
          } // if
          throw new TrException(ex.getMessage(), ex);          
        } // catch
			
        return nuevoTipoEvol;
    }
    
    /**
     * Devuelve el tipo de evolución relacionado con una fase.
     * @param idFase  Identificador de la fase.
     * 
     * @return TpoPK Identificador del tipo de evolución
     * @throws TrException  Excepcion en la capa de acceso a datos.
     */
    public TpoPK obtenerTipEvoFase(TpoPK idFase) throws TrException {
    	
        // Looks up a single TR_FASES row by X_FASE and returns its evolution type.
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }   
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK tipEvo = null;
	    
 		String methodName = "obtenerTipEvoFase(TpoPK)";
 		if (this.log.isDebugEnabled()) {
 			this.log.debug("Dentro del método " + methodName, methodName);
 			StringBuffer sb = new StringBuffer("Parámetros :: ");
 			sb.append("idFase: ").append(idFase);
 			this.log.debug( sb.toString(), methodName);
 		}
  		// A null id becomes an empty TpoPK, as in the other single-row lookups.
  		if (null == idFase) {
  			idFase = new TpoPK();
  		}
        try {
            // Crear la consulta SQL
            StringBuffer query = new StringBuffer("SELECT ");
    			query.append(" F.TIEV_X_TIEV ");
    			query.append(" FROM TR_FASES F ");
    			query.append(" WHERE F.X_FASE = ?");
                        
            // Ejecutar la consulta
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idFase.getPkVal());
		    if (log.isDebugEnabled()) {
		    	// Unlike most other debug calls here, this one omits the method name.
		    	this.log.debug(((LoggableStatement) pstmt).getQueryString());
		    }
			rs = pstmt.executeQuery();
			
			// As in obtenerProcExpedienteEnFase, null means no such phase, while a TpoPK holding
			// null means the phase exists but has no evolution type.
			if (rs.next()) {
				tipEvo = new TpoPK();
				tipEvo.setPkVal(rs.getBigDecimal("TIEV_X_TIEV"));
			}
		
                rs.close();
            pstmt.close();                                    
            
        } catch (Exception ex) {
          if (this.log.isErrorEnabled()) {
              this.log.error(ex);
          } // if
          throw new TrException(ex.getMessage(), ex);          
        } // catch
			
        return tipEvo;
    }  
    
}
