/*
 * Reads and writes rows of the TR_FASES table over JDBC. It can insert, update or delete a phase,
 * detach all phases from a procedure definition, and run several queries that build TrFase
 * objects, some with their metafase, sistema and procedure definition attached. Every method takes
 * its Connection from the shared Conexion, builds SQL in a StringBuffer, prepares it through
 * TrUtil and binds positional parameters in the same order their placeholders appear in the text.
 * Query methods first turn the caller's ClausulaWhere and ClausulaOrderBy into SQL with
 * GeneradorWhere and GeneradorOrderBy, and bind those parameters before their own. Any failure is
 * logged and rethrown as TrException.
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
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Keeps no state besides the shared connection wrapper and the logger, so one instance can serve
 * any sequence of calls on the same Conexion.
 */
public final class TrFaseDAO implements Serializable
{	

  private static final long serialVersionUID = 5123402283199875369L;
  // Conexion
  private Conexion conexion = null;
  
  // Log
  private final Log log = new Log(this.getClass().getName()); 

	/**
	 * Stores the wrapper reference as given; a null value is accepted here and only rejected when
	 * a data method runs.
	 */
	public TrFaseDAO(Conexion conexion)
	{
		this.conexion = conexion;
	}	
	
	/**
	*
	* Elimina una fase en la base de datos
	* 
	* @param  idFase TpoPK que es la referencia a la fase
	* @return Número de registros borrados
	* @exception TrException
	*/		
	public int eliminarFase(TpoPK idFase) throws TrException 
	{
		// Same guard as every other method: fail with TrException instead of a
		// NullPointerException when no Conexion was supplied.
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
		final String methodName = "eliminarFase(TpoPK)";
		// The parameter dump is built only when info logging is on, so the StringBuffer cost is
		// skipped otherwise.
		if (log.isInfoEnabled()) {
  		log.info("Dentro del método " + methodName, methodName);
  		
  	  StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idFase : ").append(idFase);
      log.info(sb.toString(), methodName);
  	}
  	
		try {
			
			// Componer query
			StringBuffer query = new StringBuffer("DELETE FROM TR_FASES ");
			// Matches on X_FASE, the column insertarFase fills from the TR_S_FASE sequence; idFase
			// must be non-null because getPkVal is called on it below.
			query.append("WHERE X_FASE = ?");

			// Preparar la sentencia
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			pstmt.setBigDecimal(1, idFase.getPkVal());
			// The cast relies on createPreparedStatement returning a LoggableStatement when it was
			// asked for debug logging, which is why the cast sits behind the same debug check.
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			// Ejecutar el borrado
			int n = pstmt.executeUpdate();
			
			pstmt.close();
			// Returns the row count reported by the driver, so 0 means no phase had that key.
			return n;
			
		} catch(Exception ex) { 
		   if (log.isErrorEnabled()) log.error(ex);
	     throw new TrException(ex.getMessage(), ex);
		}
	}	

	/**
	 * Inserta una fase en la base de datos
	 * 
	 * @param fase TrFase con los datos de la nueva fase
	 * @return TpoPK con la referencia a la nueva fase insertada
	 * @exception TrException
	 */
	public TpoPK insertarFase(TrFase fase) throws TrException 
	{
		if (conexion == null) throw new TrException("Se ha perdido la conexión");	
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
   	// Starts at 0 so that the same object can be returned as the "nothing inserted" result if the
   	// insert affects no rows.
   	TpoPK idFase = new TpoPK(BigDecimal.valueOf(0));

   	final String methodName = "insertarFase(TrFase)";
   	if (log.isInfoEnabled()) {
    		log.info("Dentro del método " + methodName, methodName);
    		
    	  StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append("fase : ").append(fase);
        log.info(sb.toString(), methodName);
    	}
            	
		try {
			// The key is drawn from the sequence before the insert is composed so the same value
			// can be bound into X_FASE and later handed back to the caller.
			idFase.setPkVal(conexion.obtenerValorSecuencia("TR_S_FASE"));
			if (log.isDebugEnabled()){
			  log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_FASE\")", methodName);
			  log.debug("Valor de la secuencia: " + idFase, methodName);
			}
			
			// Componer consulta
			StringBuffer query = new StringBuffer("INSERT INTO TR_FASES (");
			// The audit column names come first, followed by the eleven phase columns; the VALUES
			// list below must keep the same order.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_FASE,C_NOMBRE,D_DESCRIPCION, ");
			query.append("N_ORDEN,TIEV_X_TIEV,META_X_META, ");
			query.append("STMA_X_STMA,L_INFORMAR,T_AUXILIAR,L_TELEMATICA, L_INF_PUB) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			// Eleven placeholders, one per phase column from X_FASE to L_INF_PUB, after whatever
			// audit parameters TrUtil placed in front.
			query.append("?,?,?,?,?,?,?,?,?,?,?)");
			
			// Obtener sentencia SQL
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
							
			// asignar variables
			int index = 1;
			
			// añadir los datos de auditoria en las operaciones insert
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			
			pstmt.setBigDecimal(index++, idFase.getPkVal());
			pstmt.setString(index++,fase.getNOMBRE());
			pstmt.setString(index++,fase.getDESCRIPCION());
			// A missing order is bound as SQL NULL through setBigDecimal, because setInt cannot
			// carry a null.
			if (fase.getORDEN()!= null) {
			  pstmt.setInt(index++,fase.getORDEN().intValue());
			} else {
			  pstmt.setBigDecimal(index++,null);
			}
			
			// The procedure definition is optional: without a definition or its reference,
			// TIEV_X_TIEV is stored as NULL.
			if (fase.getDEFPROC() != null && fase.getDEFPROC().getREFDEFPROC() != null) {
				pstmt.setBigDecimal(index++,fase.getDEFPROC().getREFDEFPROC().getPkVal());
			} else {
				pstmt.setBigDecimal(index++,null);
			}
			// Metafase and sistema have no null checks, so the phase must carry both with their
			// references; otherwise the NullPointerException is caught below and surfaces as
			// TrException.
			pstmt.setBigDecimal(index++,fase.getMETAFASE().getREFMETAFASE().getPkVal());
			pstmt.setBigDecimal(index++,fase.getSTMA().getREFSTMA().getPkVal());
			
			// Each flag goes through TrUtil.comprobarNulo with "N" as its second argument, while
			// the auxiliary text is bound as given; the binding order follows the column list,
			// with T_AUXILIAR before L_TELEMATICA.
			pstmt.setString(index++,TrUtil.comprobarNulo(fase.getINFORMAR(), "N"));
			pstmt.setString(index++,fase.getTEXTOAUXILIAR());
			pstmt.setString(index++,TrUtil.comprobarNulo(fase.getTELEMATICA(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(fase.getINFORMACIONPUBLICA(), "N"));
			
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			// Ejecutar consulta y cerrar el PreparedStatement
			int n = pstmt.executeUpdate();
			pstmt.close();
			// On success the new key is also written back into the phase object, so the caller's
			// TrFase now refers to the stored row.
			if (n > 0) { 
			  if (log.isDebugEnabled()) log.debug("return " + idFase, methodName);
				fase.setREFFASE(idFase);
			  return idFase;
			}
			// When no row was inserted, the returned key is reset to 0 and the phase object keeps
			// its previous reference.
			idFase.setPkVal(BigDecimal.valueOf(0));
			
		} catch(Exception ex) { 
		   if (log.isErrorEnabled()) log.error(ex);
	     throw new TrException(ex.getMessage(), ex);
		}
      if (log.isDebugEnabled()) log.debug("return " + idFase, methodName);
		return idFase;
	}
		
 	/**
	 * Invalida las fases de una definicion de procedimiento 
	 * 
	 * @param idDefProc TpoPK que es la referencia al procedimiento
	 * @return Número de registros modificados
	 * @exception TrException
	 */		
	public int invalidadFasesDefProc(TpoPK idDefProc) throws TrException {
		// Clears the procedure definition link of every phase that points at idDefProc, rather
		// than deleting those phases.
		if (conexion == null) throw new TrException("Se ha perdido la conexión");		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
		final String methodName = "invalidadFasesDefProc(TpoPK)";
		if (log.isInfoEnabled()) {
  		log.info("Dentro del método " + methodName, methodName);
  		
  	  StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDefProc : ").append(idDefProc);
      log.info(sb.toString(), methodName);
  	}
      	
		try {
			
			// Componer query
			StringBuffer query = new StringBuffer("UPDATE TR_FASES ");
			// The audit fragment follows the table name directly, so it supplies the SET keyword
			// and the audit assignments, and the TIEV assignment is appended after them.
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			query.append("TIEV_X_TIEV = NULL ");
			// For example, if three phases have TIEV_X_TIEV equal to the given reference, all
			// three get NULL and 3 is returned.
			query.append("WHERE TIEV_X_TIEV = ?");
			
			// Preparar la sentencia
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			// asignar variables
			int index = 1;
			
			// añadir los datos de auditoria en las operaciones update
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			
			// The only placeholder of its own is the definition reference, bound right after the
			// audit values.
			pstmt.setBigDecimal(index++, idDefProc.getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			// Ejecutar la actualización
			int n = pstmt.executeUpdate();
			
			pstmt.close();
			return n;
			
		} catch(Exception ex) { 
		   if (log.isErrorEnabled()) log.error(ex);
	     throw new TrException(ex.getMessage(), ex);
		}
	}


  /**
   * Modifica una fase de la base de datos 
   *  
   * @param fase - objeto con los datos de la fase a actualizar
   * @return Número de registros modificados
   * @exception TrException
   */    
    public int modificarFase(TrFase fase) throws TrException
    {
    	if (conexion == null) throw new TrException("Se ha perdido la conexión");
    	Connection conn = conexion.getConexion();
    	PreparedStatement pstmt = null;
 
    	final String methodName = "modificarFase(TrFase)";
     	if (log.isInfoEnabled()) {
      	log.info("Dentro del método " + methodName, methodName);
      		
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append("fase : ").append(fase);
        log.info(sb.toString(), methodName);
      	}	
    	
    	try {
    		// Componer consulta
    		StringBuffer query = new StringBuffer("UPDATE TR_FASES ");
    		// Rewrites all editable columns of one phase; fields left null in the object overwrite
    		// the stored values with NULL, apart from the flags passed through comprobarNulo.
    		query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
    		query.append("C_NOMBRE = ?, ");
    		query.append("D_DESCRIPCION = ?, ");
    		query.append("N_ORDEN = ?, ");
    		// Assigning NULL here is how an update detaches a phase from its procedure definition,
    		// mirroring invalidadFasesDefProc for a single row.
    		query.append("TIEV_X_TIEV = ?, ");
    		query.append("META_X_META = ? ,");
    		query.append("STMA_X_STMA = ? ,");
    		query.append("L_INFORMAR = ?, ");
    		query.append("L_TELEMATICA = ?, ");
    		query.append("T_AUXILIAR = ?, ");
    		query.append("L_INF_PUB = ? ");
    		// The phase is located by its own reference, so getREFFASE must be set, as it is after
    		// insertarFase succeeds or after a query.
    		query.append("WHERE X_FASE = ?");
    		
    		// Obtener sentencia SQL
    		pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
  			
    		// asignar variables
        int index = 1;
  			
        // añadir los datos de auditoria en las operaciones update
        index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
        
  			// Binding order follows this SET list, which puts L_TELEMATICA before T_AUXILIAR, the
  			// reverse of the insert column list; the two methods must each keep their own order.
  			pstmt.setString(index++,fase.getNOMBRE());
  			pstmt.setString(index++,fase.getDESCRIPCION());
  			if (fase.getORDEN()!= null) {
  			  pstmt.setInt(index++,fase.getORDEN().intValue());
  			} else {
  			  pstmt.setBigDecimal(index++,null);
  			}
			
  			if (fase.getDEFPROC() != null && fase.getDEFPROC().getREFDEFPROC() != null) {
  				pstmt.setBigDecimal(index++,fase.getDEFPROC().getREFDEFPROC().getPkVal());
  			} else {
  				pstmt.setBigDecimal(index++,null);
  			}
  			pstmt.setBigDecimal(index++,fase.getMETAFASE().getREFMETAFASE().getPkVal());
  			pstmt.setBigDecimal(index++,fase.getSTMA().getREFSTMA().getPkVal());
  			pstmt.setString(index++,TrUtil.comprobarNulo(fase.getINFORMAR(), "N"));
  			pstmt.setString(index++,TrUtil.comprobarNulo(fase.getTELEMATICA(), "N"));
  			pstmt.setString(index++,fase.getTEXTOAUXILIAR());
  			pstmt.setString(index++,TrUtil.comprobarNulo(fase.getINFORMACIONPUBLICA(), "N"));
  			// The key is bound last because the WHERE placeholder comes after all SET
  			// placeholders.
  			pstmt.setBigDecimal(index++,fase.getREFFASE().getPkVal());
	  				
  			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

  			// Ejecutar la consulta
  			int n = pstmt.executeUpdate();
  			
  			// Cerrar la PreparedStatement
  			pstmt.close();
  			// 0 means no phase had that reference; nothing is inserted in that case.
  			return n;
  			
    	} catch(Exception ex) { 
    		if (log.isErrorEnabled()) log.error(ex);
	      throw new TrException(ex.getMessage(), ex);
    	}
    }
  
    /**
     * Obtiene un array de fases que cumplen unas condiciones 
     * 
     * @param idFase TpoPK la referencia de la fase [null = todas]
     * @param where ClausulaWhere las condiciones a cumplir (ver TrFase para los campos válidos)
     * @param orderBy ClausulaOrderBy la ordenación 
     * @return TrFase [] el array de registros resultado
     * @exception TrException
     */
    public TrFase [] obtenerFase(TpoPK idFase,ClausulaWhere where,ClausulaOrderBy orderBy) throws TrException
    {
    	 // Full query without counting: rows are read into TrFase objects and the ORDER BY is
    	 // applied.
    	 return obtenerFase(idFase,where,orderBy,false) ;
    }
    
    /**
     * Obtiene un array de fases que cumplen unas condiciones, o solo su número
     * 
     * @param soloCount boolean que indica si queremos solo el número de resultados (true) o los resultados (false);
     *        con true se devuelve un array vacío de tamaño igual al número de resultados
     */
    public TrFase [] obtenerFase(TpoPK idFase,ClausulaWhere where,ClausulaOrderBy orderBy, boolean soloCount) throws TrException
    {
    	// With soloCount true only COUNT(X_FASE) is selected and the result is returned as an
    	// array of that many null entries; otherwise full rows are mapped.
    	if (conexion == null) throw new TrException("Se ha perdido la conexión");
    	Connection conn = conexion.getConexion();
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
     	List<TrFase> lst = new ArrayList<TrFase>();
    	String strWhere = "";
    	String strOrderBy = "";
    	TrFase [] arrayFases = null;
    	
      // A null reference becomes an empty TpoPK; the key filter below is added only when getPkVal
      // is non-null, so a reference without a value returns all matching phases.
      if (idFase == null) idFase = new TpoPK();
      
    	final String methodName = "obtenerFase(TpoPK, ClausulaWhere, ClausulaOrderBy)";
     	if (log.isInfoEnabled()) {
      	log.info("Dentro del método " + methodName, methodName);
      		
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append("idFase : ").append(idFase);
        log.info(sb.toString(), methodName);
      	}    	
    	
    	try {
			
    		// generar el where
    		ArrayList listaParametros = new ArrayList();
    		// generarWhere fills listaParametros with the values for the placeholders it writes
    		// into strWhere; they are bound later in that order.
    		strWhere = GeneradorWhere.generarWhere (where, listaParametros);
    		if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
    		
    		// generar el order by
    		strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
    		if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
    		
    		int maxRow  = 0;
    		int initRow = 0;

    		// Paging values travel inside the where clause as the TrFase.MAX_ROW and
    		// TrFase.INIT_ROW fields; absent or non-numeric values leave 0, meaning no limit and
    		// no skipped rows.
    		if (where != null)
    		{
    			String valor = where.obtenerValorCampoUtil(TrFase.MAX_ROW);
    			if (TrUtil.esNumerico(valor))
    				maxRow = Integer.parseInt(valor); 
    			
    			String valorInitRow = where.obtenerValorCampoUtil(TrFase.INIT_ROW);
    			if (TrUtil.esNumerico(valorInitRow))
    				initRow = Integer.parseInt(valorInitRow);
    		}
    		
    		// Generar la consulta
    		StringBuffer query = new StringBuffer("SELECT ");
    		// Counts X_FASE only, so the same FROM and WHERE apply to both modes and the count
    		// matches the number of rows the full query would return before paging.
    		if (soloCount)
    		{	query.append(" COUNT(X_FASE) ");
    		}    		
    		else 
    		{   // tabla y campos de auditoria
    		    // The audit columns of TR_FASES come first; TrUtil.obtenerDatosAuditoria reads
    		    // them back from each row below.
    		    query.append(TrUtil.sentenciaAuditoriaSelect("TR_FASES"));
    		    query.append(" TR_FASES.X_FASE as REF_FASE, ");
    		    query.append("TR_FASES.C_NOMBRE as NOMB_FASE, ");
    		    query.append("TR_FASES.D_DESCRIPCION as DESC_FASE, ");
    		    query.append("TR_FASES.N_ORDEN as ORDEN_FASE, ");
    		    query.append("TR_FASES.TIEV_X_TIEV as TIEV_FASE, ");
    		    query.append("TR_FASES.META_X_META as META_FASE, ");
    		    query.append("TR_FASES.L_INFORMAR as INFORMAR, ");
    		    query.append("TR_FASES.L_TELEMATICA as TELEMATICA, ");
       		    query.append("TR_FASES.L_INF_PUB as INFPUB, ");
    		    query.append("TR_FASES.T_AUXILIAR as TXTAUXFASE, ");
    		    query.append("TR_METAFASES.X_META as REF_META, ");
    		    query.append("TR_METAFASES.C_NOMBRE as NOMB_META, ");
    		    query.append("TR_METAFASES.D_DESCRIPCION as DESC_META, ");
    		    query.append("TR_METAFASES.N_ORDEN as ORDEN_META, ");
    		    query.append("TR_TIPOS_EVOLUCIONES.X_TIEV as REF_TIEV, ");
    		    query.append("TR_TIPOS_EVOLUCIONES.C_ABREVIATURA as ABR_TIEV, ");
    		    query.append("TR_TIPOS_EVOLUCIONES.D_DESCRIPCION as DESC_TIEV, ");
    		    query.append("GN_SISTEMAS.X_STMA as REF_STMA, ");
    		    query.append("GN_SISTEMAS.C_SISTEMA as COD_STMA, ");
    		    query.append("GN_SISTEMAS.D_SISTEMA as DESC_STMA ");
    		}
    		query.append("FROM TR_METAFASES, ");
    		// The right outer join keeps phases with no matching evolution type, in which case the
    		// TIEV, ABR and DESC columns come back NULL; the match needs both the type and the
    		// sistema to agree.
    		query.append("TR_TIPOS_EVOLUCIONES RIGHT OUTER JOIN TR_FASES ");
    		query.append("ON (TR_FASES.TIEV_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV "); 
    		query.append("AND TR_FASES.STMA_X_STMA = TR_TIPOS_EVOLUCIONES.STMA_X_STMA), ");
    		query.append("GN_SISTEMAS ");
    		query.append(strWhere);
    		// A non-empty generated clause is continued with AND, so it must already start with
    		// its own WHERE; an empty one gets WHERE here.
    		query.append(strWhere.equals("")?" WHERE ":" AND ");
    		// Inner join conditions: each phase must have a metafase in the same sistema and a row
    		// in GN_SISTEMAS, or it is left out.
    		query.append("TR_FASES.META_X_META = TR_METAFASES.X_META AND ");
    		query.append("TR_FASES.STMA_X_STMA = TR_METAFASES.STMA_X_STMA AND ");
    		query.append("TR_FASES.STMA_X_STMA = GN_SISTEMAS.X_STMA ");
    		
         // Decides once whether the key placeholder is written, and the same flag decides whether
         // it is bound, so text and bindings stay in step.
         boolean idFaseNotNull = null != idFase.getPkVal();
         
         if (idFaseNotNull) {
            query.append(" AND (TR_FASES.X_FASE = ?) ");
         }

         // ORDER BY goes last, after every condition including the optional key filter.
         query.append(strOrderBy);
         
         int indice = 1;
    		// Preparar la sentencia
    		pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
    		   
    		// asignar parámetros
    		indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);		
    		
         if (idFaseNotNull) {
            pstmt.setBigDecimal(indice++, idFase.getPkVal());
         }
         if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
    		
    		// Ejecutar la consulta
    		rs = pstmt.executeQuery();
    		   
    		// Paging: absolute(initRow) places the cursor on row initRow, so the first next()
    		// reads initRow + 1; with initRow 10 and maxRow 5 rows 11 to 15 are returned.
    		if (!soloCount)
    		{ 
    			// saltar las filas anteriores a la inicial
    			if (initRow > 0) rs.absolute(initRow);
    		   int max = maxRow;
    		   while (rs.next()) 
    		   {
                 // Asignar valores
          	    TrSistema stma = new TrSistema();
                // One TrSistema per row, shared by the phase, its metafase and its procedure
                // definition.
                stma.setREFSTMA(new TpoPK(rs.getBigDecimal("REF_STMA")));
                  stma.setCODSTMA(rs.getString("COD_STMA"));
                  stma.setDESCRIPCION(rs.getString("DESC_STMA"));
    		     
                TrFase fase = new TrFase();
      		    TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
      		    fase.setAUDITORIA(auditoria);
                fase.setREFFASE(new TpoPK(rs.getBigDecimal("REF_FASE")));
                fase.setNOMBRE(rs.getString("NOMB_FASE"));
                fase.setDESCRIPCION(rs.getString("DESC_FASE"));
                BigDecimal ordenFase = rs.getBigDecimal("ORDEN_FASE") ;
                // A NULL order leaves the phase order unset instead of turning it into 0.
                if (ordenFase!=null) fase.setORDEN(new Integer(ordenFase.intValue())) ;
                fase.setINFORMAR(rs.getString("INFORMAR"));
                fase.setTELEMATICA(rs.getString("TELEMATICA"));
                fase.setINFORMACIONPUBLICA(rs.getString("INFPUB"));
                
                TrDefProcedimiento defProc = null;
                BigDecimal tipEvFase = rs.getBigDecimal("TIEV_FASE");
                // A NULL TIEV, which the outer join allows, leaves the phase without a procedure
                // definition.
                if (tipEvFase!=null)
                {
                	defProc = new TrDefProcedimiento();
                	defProc.setREFDEFPROC(new TpoPK(tipEvFase));
                	defProc.setABREVIATURA(rs.getString("ABR_TIEV"));
                	defProc.setDESCRIPCION(rs.getString("DESC_TIEV"));
                	defProc.setSTMA(stma);
                }
                fase.setDEFPROC(defProc);
                	
                TrMetafase metaF = new TrMetafase();
                metaF.setREFMETAFASE(new TpoPK(rs.getBigDecimal("REF_META")));
                metaF.setNOMBRE(rs.getString("NOMB_META"));
                metaF.setDESCRIPCION(rs.getString("DESC_META"));
                BigDecimal ordenMeta = rs.getBigDecimal("ORDEN_META") ;
                if (ordenMeta != null) metaF.setORDEN(new Integer(ordenMeta.intValue()));
                metaF.setSTMA(stma);
                fase.setMETAFASE(metaF);
                fase.setSTMA(stma);
                fase.setTEXTOAUXILIAR(rs.getString("TXTAUXFASE"));
                
                lst.add(fase);
                max--;
                // max counts down from maxRow; with maxRow 0 it only goes negative and the loop
                // runs to the end of the result.
                if (maxRow > 0 && max == 0) {
                  break;
                }
    		   }
    		   
    		} else {
            // Asignar valores contar campos
    		  if (rs.next())
    		  {
    		    // For example, 42 matching phases give an array of 42 null entries, whose length
    		    // is the count.
    		    int count = rs.getInt(1);
    		    rs.close();
    		    pstmt.close();
    		    return new TrFase[count];         
    		  }		  
        }
    		
    		// Cerrar el ResultSet y la PreparedStatement
    		rs.close();
    		pstmt.close();
    		
    		// If the count query returns no row, this path runs with an empty list and yields a
    		// zero-length array.
    		arrayFases = new TrFase[lst.size()];
    		arrayFases = lst.toArray(arrayFases);
    		return arrayFases;
    		
    	} catch(Exception ex) { 
	      if (log.isErrorEnabled()) log.error(ex);
	      throw new TrException(ex.getMessage(), ex);
    	}
    }
        
    
    /**
     * Obtiene un array de fases en el caso de una definicion de procedimiento reutilizado
     * para saber que definicion de proc es utilizada en un DDP reut
     * 
     * @param idFase TpoPK la referencia a la fase para filtrar los resultados [null = todos]
     * @param idDDP TpoPK la referencia a la definicion de proc para filtrar los resultados [null = todos]
     * @param where ClausulaWhere las condiciones a cumplir (ver TrFase para los campos válidos)
     * @param orderBy ClausulaOrderBy la ordenación 
     * @return TrFase [] el array de registros resultado
     * @exception TrException
     */
    public TrFase [] obtenerFaseConDDPReut(TpoPK idFase,TpoPK idDDP,ClausulaWhere where,ClausulaOrderBy orderBy) throws TrException
    {
    	// Lists the distinct procedure definitions linked to phases through transitions: rows come
    	// from TR_FASES joined to transitions at either end, with optional filters on phase and on
    	// TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV.
    	if (conexion == null) throw new TrException("Se ha perdido la conexión");	
    	Connection conn = conexion.getConexion();
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	List<TrFase> lst = new ArrayList<TrFase>();
    	String strWhere = "";
    	String strOrderBy = "";
      TrFase [] arrayFases = null;
    	
      final String methodName = "obtenerFaseConDDPReut(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
     	if (log.isInfoEnabled()) {
      	log.info("Dentro del método " + methodName, methodName);
      		
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append("idFase : ").append(idFase);
        log.info(sb.toString(), methodName);
      }    	
    	
    	try {
    		// generar el where
    		ArrayList listaParametros = new ArrayList();
    		// Caller conditions are turned into SQL first; their placeholders precede the optional
    		// filters, matching the binding order below.
    		strWhere = GeneradorWhere.generarWhere (where, listaParametros);
    		if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
    		
    		// generar el order by
    		strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
    		if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
    		
    		// Generar la consulta
    		StringBuffer query = new StringBuffer("SELECT DISTINCT");
    		query.append(" TR_FASES.TIEV_X_TIEV");
    		query.append(" FROM TR_TRANSICIONES_X_TIPOS_EVOLS,TR_TRANSICIONES,TR_FASES");
    		query.append(strWhere);
    		query.append(strWhere.equals("")?" WHERE ":" AND ");
    		
         // Each optional filter ends with AND because the join conditions are always appended
         // after it.
         if (idFase != null) query.append(" TR_FASES.X_FASE = ? AND"); 
         if (idDDP != null) query.append(" TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV = ? AND"); 

         query.append(" TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN = TR_TRANSICIONES.X_TRAN");
    		// A phase matches a transition when it is either the start or the end phase of that
    		// transition.
    		query.append(" AND (TR_TRANSICIONES.FASE_X_FASE_INI = TR_FASES.X_FASE");
    		query.append(" OR TR_TRANSICIONES.FASE_X_FASE_FIN = TR_FASES.X_FASE)");
    		// Phases without a procedure definition are excluded, so every row has a non-null
    		// TIEV.
    		query.append(" AND TR_FASES.TIEV_X_TIEV IS NOT NULL");
     		query.append(strOrderBy);
     		
     		int indice = 1;
    		// Preparar la sentencia
    		pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
    		  
      	// asignar parámetros
    		indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

         // Bound in the order the placeholders were written: where values, then the phase, then
         // the definition.
         if (idFase != null)  pstmt.setBigDecimal(indice++, idFase.getPkVal());
         if (idDDP != null)  
         {
             pstmt.setBigDecimal(indice++, idDDP.getPkVal());
         }
         if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
    		
    		// Ejecutar la consulta
    		rs = pstmt.executeQuery();
    		   
    		// Each distinct definition produces one TrFase whose only content is the definition
    		// reference.
    		while (rs.next()) 
    		{
            // Asignar valores
            TrFase fase = new TrFase();
            
            TrDefProcedimiento defProc = null;
            BigDecimal tipEvFase = rs.getBigDecimal("TIEV_X_TIEV");
            if (tipEvFase!=null)
            {
               defProc = new TrDefProcedimiento();
               defProc.setREFDEFPROC(new TpoPK(tipEvFase));
            }
            fase.setDEFPROC(defProc);
                
            lst.add(fase);
    		}
    		// Cerrar el ResultSet y la PreparedStatement
    		rs.close();
    		pstmt.close();
    		
         arrayFases = new TrFase[lst.size()];
    		arrayFases = lst.toArray(arrayFases);
    		return arrayFases;
    		
    	} catch(Exception ex) { 
	      if (log.isErrorEnabled()) log.error(ex);
	      throw new TrException(ex.getMessage(), ex);
    	}
    }
        
    
    /**
     * Obtiene el número de fases que cumplen unas condiciones
     * y coinciden con la referencia 
     * 
     * @param where ClausulaWhere las condiciones a cumplir (ver TrFase para los campos válidos) 
     * @return int el número de registros 
     * @exception TrException
     */
    public int obtenerFaseCount(TpoPK idFase,ClausulaWhere where,ClausulaOrderBy orderBy) throws TrException
    {
    	// Passes soloCount true and returns the length of the array of nulls; orderBy has no
    	// effect here because counting drops it.
    	return obtenerFase(idFase, where, orderBy, true).length;
    }
    
    /**
     * Obtiene un array de fases que cumplen unas condiciones y se
     * encuentran en relacion con la definicion de procedimiento que
     * se pasa por parametro, es decir, aparecen en alguna transicion,
     * documento permitido o bloque permitido del DDP
     * 
     * @param idFase TpoPK la referencia de la fase [null = todos]
     * @param idDDP TpoPK la referencia del DDP [null = todos]
     * @param where ClausulaWhere las condiciones a cumplir (ver TrFase para los campos válidos)
     * 
     * @return TrFase [] el array de registros resultado
     * @exception TrException
     */
    public TrFase [] obtenerFasesDDP(TpoPK idFase,TpoPK idDDP,ClausulaWhere where) throws TrException
    {
       // Same query with no ordering.
       return obtenerFasesDDP(idFase,idDDP,where,null) ;
    }        
    
    /**
     * Returns the phases of TR_FASES that a procedure definition uses through its transitions (as
     * start or end), its permitted documents, its permitted blocks or the TR_EXTREMOSTRAN_GR rows
     * of its TR_DEFPROCS_GR entries; with idDDP null any definition counts.
     */
    public TrFase [] obtenerFasesDDP(TpoPK idFase,TpoPK idDDP,ClausulaWhere where,ClausulaOrderBy orderBy) throws TrException
    {
    	if (conexion == null) throw new TrException("Se ha perdido la conexión");	
    	Connection conn = conexion.getConexion();
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
     	List<TrFase> lst = new ArrayList<TrFase>();
    	String strWhere = "";
    	String strOrderBy = "";
    	TrFase [] arrayFases = null;
    	
    	final String methodName = "obtenerFasesDDP(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
     	if (log.isInfoEnabled()) {
      	log.info("Dentro del método " + methodName, methodName);
      		
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append("idFase : ").append(idFase);
        log.info(sb.toString(), methodName);
      	}    	
    	
    	try {
    		// generar el where a partir de la cláusula de condiciones
    		ArrayList listaParametros = new ArrayList();
    		strWhere = GeneradorWhere.generarWhere (where, listaParametros);
      	if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
    		
    		// generar el order by a partir de la cláusula correspondiente
    		strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
    		if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
        
    		// Componer la sentencia SQL
    		StringBuffer query = new StringBuffer("SELECT DISTINCT");
    		query.append(" TR_FASES.X_FASE");
    		query.append(",TR_FASES.C_NOMBRE");
    		query.append(",TR_FASES.D_DESCRIPCION");
    		query.append(",TR_FASES.N_ORDEN");
    		query.append(",TR_FASES.TIEV_X_TIEV");
    		query.append(",TR_FASES.STMA_X_STMA");
    		query.append(",TR_FASES.L_INFORMAR");
    		query.append(",TR_FASES.L_TELEMATICA");
    		query.append(",TR_FASES.L_INF_PUB");
    		query.append(",TR_FASES.T_AUXILIAR");
    		query.append(" FROM TR_FASES");
    		query.append(strWhere);
    		// A non-empty generated clause already starts with WHERE and is continued with AND.
    		query.append(strWhere.equals("")?" WHERE ":" AND ");
    		    		
         // The optional phase filter ends with AND so the IN condition can follow.
         if (idFase != null) query.append(" TR_FASES.X_FASE = ? AND"); 
         // The IN list is a UNION of five subqueries correlated on TR_FASES.X_FASE; a phase is
         // kept if any one of them returns it.
         query.append(" TR_FASES.X_FASE IN (");

         query.append(" SELECT TR_TRANSICIONES.FASE_X_FASE_INI ");
         query.append(" FROM TR_TRANSICIONES");
         query.append(",TR_TRANSICIONES_X_TIPOS_EVOLS");
         query.append(" WHERE TR_TRANSICIONES.FASE_X_FASE_INI = TR_FASES.X_FASE");
         query.append(" AND TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN = TR_TRANSICIONES.X_TRAN");          
         // Each of the five subqueries gets its own definition placeholder when idDDP is given,
         // which is why five bindings follow below.
         if (idDDP != null) query.append(" AND TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV = ?"); 

         query.append(" UNION");
         query.append(" SELECT TR_TRANSICIONES.FASE_X_FASE_FIN ");
    		query.append(" FROM TR_TRANSICIONES");
    		query.append(",TR_TRANSICIONES_X_TIPOS_EVOLS");
    		query.append(" WHERE TR_TRANSICIONES.FASE_X_FASE_FIN = TR_FASES.X_FASE");
    		query.append(" AND TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN = TR_TRANSICIONES.X_TRAN");          
    		if (idDDP != null) query.append(" AND TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV = ?"); 

    		query.append(" UNION");
    		query.append(" SELECT TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE");
    		query.append(" FROM TR_DOCUMENTOS_PERMITIDOS");
    		query.append(",TR_DOCPER_X_TIPOS_EVOL");
    		query.append(" WHERE TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO");
    		// A permitted document is tied to a definition through TR_DOCPER_X_TIPOS_EVOL, matched
    		// on both document type and phase.
    		query.append(" AND TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_FASE");
    		query.append(" AND TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = TR_FASES.X_FASE");
    		if (idDDP != null) query.append(" AND TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?"); 

    		query.append(" UNION");
    		query.append(" SELECT TR_BLOQUES_PERMITIDOS.FASE_X_FASE ");
    		query.append(" FROM TR_BLOQUES_PERMITIDOS");
    		query.append(",TR_BLOQPERS_X_TIPOS_EVOLS");
    		query.append(" WHERE TR_BLOQUES_PERMITIDOS.FASE_X_FASE = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_FASE");
         query.append(" AND (TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLOQ_INI");
    		// A permitted block with no initial block matches any initial block of the linked row;
    		// the final block must always match.
    		query.append(" OR TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI IS NULL)");
         query.append(" AND TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_FIN = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLOQ_FIN");          
         query.append(" AND TR_BLOQUES_PERMITIDOS.FASE_X_FASE = TR_FASES.X_FASE");
    		if (idDDP != null) query.append(" AND TR_BLOQPERS_X_TIPOS_EVOLS.TIEV_X_TIEV = ?"); 

    		query.append(" UNION");
         query.append(" SELECT TR_EXTREMOSTRAN_GR.FASE_X_FASE ");
         query.append(" FROM TR_DEFPROCS_GR");
         query.append(",TR_EXTREMOSTRAN_GR");
         // Group definitions are linked to their phases through TR_EXTREMOSTRAN_GR, and the
         // definition filter applies to TR_DEFPROCS_GR.TIEV_X_TIEV.
         query.append(" WHERE TR_EXTREMOSTRAN_GR.DDPG_X_DDPG = TR_DEFPROCS_GR.X_DDPG");
         query.append(" AND TR_EXTREMOSTRAN_GR.FASE_X_FASE = TR_FASES.X_FASE");
    		if (idDDP != null) query.append(" AND TR_DEFPROCS_GR.TIEV_X_TIEV = ?"); 

    		query.append(")");
    		query.append(strOrderBy);
     		
     		int indice = 1;
    		// Preparar la sentencia
    		pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
    		   
      	// asignar parámetros
    		indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

         // The phase placeholder comes before the IN list, so it is bound before the definition
         // values.
         if (idFase != null) pstmt.setBigDecimal(indice++, idFase.getPkVal());
    		
         // un parámetro por cada subconsulta de la unión
         if (idDDP != null)
         {
            // One binding per subquery; for example, with two where values and a phase, the
            // definition is bound at indices 4 to 8.
            for (int i = 0; i < 5; i++) {
               pstmt.setBigDecimal(indice++, idDDP.getPkVal());
            }
         }

         if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
    		
    		// Ejecutar la consulta
    		rs = pstmt.executeQuery();
    		   
    		while (rs.next()) 
    		{
            // Asignar valores
          	    TrSistema stma = new TrSistema();
          	    // Only the sistema reference is read here; its code and description stay unset.
          	    stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
          	    
                TrFase fase = new TrFase();
                fase.setREFFASE(new TpoPK(rs.getBigDecimal("X_FASE")));
                fase.setNOMBRE(rs.getString("C_NOMBRE"));
                fase.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                BigDecimal ordenFase = rs.getBigDecimal("N_ORDEN") ;
                if (ordenFase!=null) fase.setORDEN(new Integer(ordenFase.intValue())) ;
                fase.setINFORMAR(rs.getString("L_INFORMAR"));
                fase.setTELEMATICA(rs.getString("L_TELEMATICA"));
                fase.setINFORMACIONPUBLICA(rs.getString("L_INF_PUB"));
                
                TrDefProcedimiento defProc = null;
                BigDecimal tipEvFase = rs.getBigDecimal("TIEV_X_TIEV");
                // A phase without TIEV_X_TIEV is returned with no procedure definition; otherwise
                // the definition gets only its reference and the phase's sistema.
                if (tipEvFase!=null)
                {
                	defProc = new TrDefProcedimiento();
                	defProc.setREFDEFPROC(new TpoPK(tipEvFase));
                	defProc.setSTMA(stma);
                }
                fase.setDEFPROC(defProc);
                	
                // Metafase and audit data are not loaded by this query, unlike obtenerFase.
                fase.setSTMA(stma);
                fase.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
                
                lst.add(fase);
    		}
    		
    		// Cerrar el ResultSet y la PreparedStatement
    		rs.close();
    		pstmt.close();
    		
         arrayFases = new TrFase[lst.size()];
    		arrayFases = lst.toArray(arrayFases);
    		return arrayFases;
    		
    	} catch(Exception ex) { 
	      if (log.isErrorEnabled()) log.error(ex);
	      throw new TrException(ex.getMessage(), ex);
    	}
    }	

}
