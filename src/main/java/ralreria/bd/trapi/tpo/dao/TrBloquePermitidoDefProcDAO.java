/*
 * Keeps the link table TR_BLOQPERS_X_TIPOS_EVOLS, which ties a TR_BLOQUES_PERMITIDOS row to a
 * TIEV_X_TIEV key together with a unit, a number of units and a limit-date text, and reads those
 * links back joined with phase, metaphase and start and end block data. Every public method first
 * checks the Conexion given to the constructor and throws TrException when it is null. Each then
 * builds SQL in a StringBuffer, binds parameters by position, and logs and wraps any failure in
 * TrException. The removal, insert and update methods also call TrBloquePermitidoDAO on the same
 * Conexion, so link rows and permitted-block rows change through one connection. The removal
 * methods delete the link first, and only afterwards does a follow-up query decide whether the
 * block itself is deleted, marked invalid or kept.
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
import ralreria.bd.trapi.tpo.TrBloque;
import ralreria.bd.trapi.tpo.TrBloquePermitido;
import ralreria.bd.trapi.tpo.TrBloquePermitidoDefProc;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoActo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase que implementa los m&eacute;todos DAO para la obtenci&oacute;n, inserci&oacute;n, 
 * modificaci&oacute;n y eliminaci&oacute;n de datos de la relaci&oacute;n de bloques permitidos y
 * Definici&oacute;n de Procedimientos.
 * 
 */
public final class TrBloquePermitidoDefProcDAO implements Serializable{

    /** serialVersionUID. */
    private static final long serialVersionUID = 6432394338626934645L;
	
		/**
	   * conexion: Conexion
	   */
	  private Conexion conexion = null;
	  /** Objeto Log de la clase. */
	  private final Log log = new Log(getClass().getName());
	
	  /**
	   * Constructor con par&aacute;metros de la clase.
	   * 
	   * @param conex
	   *            Conexi&oacute;n establecida
	   */
	  public TrBloquePermitidoDefProcDAO(Conexion conex) {
	    // Stored as given; a null value is not rejected here, and instead every method throws
	    // TrException when it finds it null.
	    conexion = conex;
	  }


	/**
	 * M&eacute;todo de eliminaci&oacute;n de la relaci&oacute;n entre un bloque permitido y un procedimiento
	 * implementado siguiendo el patr&oacute;n DAO. Si el bloque deja de estar asociado a alg&uacute;n
	 * procedimiento, se elimina tambi&eacute;n.
	 * 
	 * @param idBlqPer Identificador del bloque permitido
	 * @param idDefProc Identificador del Procedimiento
	 * @return int con el n&ordm; de bloques permitidos eliminados
	 * 
	 */
	public int eliminarBloquePermitidoDefProcADM (TpoPK idBlqPer, TpoPK idDefProc)
	  throws TrException {
		if (conexion == null)
		      throw new TrException("Se ha perdido la conexión");
		    // The JDBC connection is fetched once and reused for every statement in the method;
		    // only statements and result sets are closed here, never the connection.
		    Connection conn = conexion.getConexion();
		BigDecimal blpe = null; 
		StringBuffer query = null;
		// Label used only in the info and debug log calls.
		String methodName = "eliminarBloquePermitidoDefProc(TpoPK, TpoPK)";    
  
		if (log.isInfoEnabled()) {
		  log.info("Dentro del método " + methodName, methodName);
      
		  StringBuffer sb = new StringBuffer("Parámetros :: ");
      
		  sb.append("idBlqPer : ").append(idBlqPer);
		  sb.append(" idDefProc : ").append(idDefProc); 
      
		  log.info(sb.toString(), methodName);
		}
		
    // Lookup that confirms the link exists: it joins the link table to the permitted block and
    // filters by both keys, and a hit leaves the block key in blpe; only X_BLPE is read from the
    // row.
    query = new StringBuffer("SELECT B.X_BLPE,B.L_VALIDO ");	
		query.append("FROM TR_BLOQPERS_X_TIPOS_EVOLS A, ");
		query.append("TR_BLOQUES_PERMITIDOS B ");	
		query.append("WHERE A.BLPE_X_BLPE = B.X_BLPE ");			
		query.append("AND A.TIEV_X_TIEV = ? ");
		query.append("AND B.X_BLPE = ?");
				
	    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())){
			
	      // A null idDefProc binds SQL NULL, and "TIEV_X_TIEV = NULL" is never true in SQL, so no
	      // row matches, blpe stays null and the delete below is skipped.
	      pstmt.setBigDecimal(1,(idDefProc != null ? idDefProc.getPkVal() :null) );
	      // idBlqPer must not be null; the NullPointerException this would raise happens inside
	      // the try, so it surfaces as a TrException.
	      pstmt.setBigDecimal(2,idBlqPer.getPkVal());

	      if (log.isDebugEnabled())
	        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
		
	      try(ResultSet rs = pstmt.executeQuery()){
				
			      // Both keys are fixed by the filter, so only the first row is read.
			      if (rs.next()) {
				        blpe = rs.getBigDecimal("X_BLPE");			
			      }
	      } catch (Exception e) {
	        // Rethrown so the outer catch does the logging and wrapping in one place.
	        throw e;
	      }
	    } catch (Exception ex) {
		      	  
		      if (log.isErrorEnabled()) {
		        log.error(ex);
		      }
        
		      // The wrapping keeps the original message and attaches the exception as the cause.
		      throw new TrException(ex.getMessage(), ex);		      
	    }
	    // The link is deleted only when the lookup found it.
	    if (blpe != null){
			    query = new StringBuffer("DELETE FROM TR_BLOQPERS_X_TIPOS_EVOLS ");
			    query.append("WHERE TIEV_X_TIEV = ? ");
			    query.append("AND BLPE_X_BLPE = ? ");
			      
			    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				      pstmt.setBigDecimal(1,(idDefProc != null ? idDefProc.getPkVal() :null)  );
				      // blpe equals idBlqPer's key, because the lookup filtered on it.
				      pstmt.setBigDecimal(2,blpe );			      
    
				      if (log.isDebugEnabled())
		              log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			
			        	
					      // The number of deleted link rows is not kept; the method's result
					      // counts only deleted permitted blocks.
					      pstmt.executeUpdate();
			
			    } catch (Exception ex) {
			      if (log.isErrorEnabled()) {
			        log.error(ex);
			      }
			      
			      throw new TrException(ex.getMessage(), ex);			      
			    }
	    }


	    // Counts the links left for the block after the delete; this runs even when no link was
	    // found above, so a block that already had no links is also removed.
	    query = new StringBuffer("SELECT COUNT(TIEV_X_TIEV) as C ");	
      query.append("FROM TR_BLOQPERS_X_TIPOS_EVOLS ");
      query.append("WHERE BLPE_X_BLPE = ?");
      
      // COUNT without GROUP BY always returns exactly one row, so this initial zero is replaced by
      // the query result.
      BigDecimal cont = new BigDecimal(0); 
      
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
      
        pstmt.setBigDecimal(1,idBlqPer.getPkVal() );
				

        if (log.isDebugEnabled())
          log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
    
		
        try(ResultSet rs = pstmt.executeQuery()){
      
          if (rs.next()) {
            cont = rs.getBigDecimal("C");
          }
          
        } catch (Exception e) {
    	    throw e;
        }
        
      } catch (Exception ex) {
          
          if (log.isErrorEnabled()) {
            log.error(ex);
          }
          throw new TrException(ex.getMessage(), ex);          
      }
      int n = 0;
      // compareTo is used rather than equals so that a zero of any scale counts as zero (0 and
      // 0.00 are unequal under equals). For example, a block linked to keys 7 and 9 keeps a count
      // of 1 after key 7 is removed and n stays 0; removing 9 later gives 0 and deletes the block.
      if (cont.compareTo(BigDecimal.valueOf(0)) == 0){
    	  TrBloquePermitidoDAO blqDAO = new TrBloquePermitidoDAO(conexion);
      	  // n becomes whatever count eliminarBloquePermitido reports; in every other case the
      	  // method returns 0.
      	  n = blqDAO.eliminarBloquePermitido(idBlqPer);
      }   
      
	    return n;
	}
	
		/**
	   * M&eacute;todo para la eliminaci&oacute;n de la relaci&oacute;n entre un bloque permitido y un procedimiento,
	   * implementado siguiendo el patr&oacute;n DAO. Si el bloque queda sin procedimientos pero tiene
	   * tareas asociadas se marca como no v&aacute;lido; si no, se elimina.
	   * 
	   * @param idBlqPer Identificador del bloque permitido
	   * @param idDefProc Identificador del Procedimiento
	   * @return int con el n&ordm; de bloques permitidos eliminados
	   */
	  public int eliminarBloquePermitidoDefProcUTL (TpoPK idBlqPer, TpoPK idDefProc)
	    throws TrException {
		  // Same guard and lookup-then-delete sequence as the ADM variant; the two methods differ
		  // only in what happens to a block that is left without links.
		  if (conexion == null)
		      throw new TrException("Se ha perdido la conexión");
		    Connection conn = conexion.getConexion();
		  BigDecimal blpe = null; 
		  StringBuffer query = null;
		  String methodName = "eliminarBloquePermitidoDefProc(TpoPK, TpoPK)";    
    
		  if (log.isInfoEnabled()) {
		    log.info("Dentro del método " + methodName, methodName);
        
		    StringBuffer sb = new StringBuffer("Parámetros :: ");
        
		    sb.append("idBlqPer : ").append(idBlqPer);
		    sb.append(" idDefProc : ").append(idDefProc); 
        
		    log.info(sb.toString(), methodName);
		  }

	      
      
	      // Confirms the link for this block and key exists; SQL NULL bound for a null idDefProc
	      // matches nothing, so no delete follows.
	      query = new StringBuffer("SELECT B.X_BLPE,B.L_VALIDO ");	
				query.append("FROM TR_BLOQPERS_X_TIPOS_EVOLS A, ");
				query.append("TR_BLOQUES_PERMITIDOS B ");	
				query.append("WHERE A.BLPE_X_BLPE = B.X_BLPE ");			
				query.append("AND A.TIEV_X_TIEV = ? ");
				query.append("AND B.X_BLPE = ?");
				
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			
          // A null idDefProc binds SQL NULL, so the lookup finds no row.
          pstmt.setBigDecimal(1,(idDefProc != null ? idDefProc.getPkVal() :null) );
          pstmt.setBigDecimal(2,idBlqPer.getPkVal());

          if (log.isDebugEnabled())
            log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			
          try(ResultSet rs = pstmt.executeQuery()){
					
            if (rs.next()) {
                blpe = rs.getBigDecimal("X_BLPE");			
            }
          } catch (Exception e) {
            throw e;
          }
            	
        } catch (Exception ex) {
          
          if (log.isErrorEnabled()) {
            log.error(ex);
          }
          throw new TrException(ex.getMessage(), ex);         
        }
        // The delete runs only when the lookup returned the block key.
        if (blpe != null){

          query = new StringBuffer("DELETE FROM TR_BLOQPERS_X_TIPOS_EVOLS ");
          query.append("WHERE TIEV_X_TIEV = ? ");
          query.append("AND BLPE_X_BLPE = ? ");
				      
          try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            pstmt.setBigDecimal(1,(idDefProc != null ? idDefProc.getPkVal() :null)  );
            pstmt.setBigDecimal(2,blpe );			      
        
            if (log.isDebugEnabled())
              log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        	  
            // The deleted row count is discarded; n below reflects only the block decision.
            pstmt.executeUpdate();
        				
          } catch (Exception ex) {
            if (log.isErrorEnabled()) {
              log.error(ex);
            }
            
            throw new TrException(ex.getMessage(), ex);          
          }
        }

				StringBuffer queryCount = null;				        
        // This is not a count. C is the key of a remaining link and D the key of a task row in
        // TR_TAREAS_EXPEDIENTE pointing at the block, each turned into 0 by CASE when the outer
        // join found none. For example, with no links left and one task 42 the only row gives C=0,
        // D=42; with neither it gives C=0, D=0.
        queryCount = new StringBuffer("SELECT CASE WHEN TIEV_X_TIEV IS NULL THEN 0 ELSE TIEV_X_TIEV END AS C,"
	        +" CASE WHEN B.X_TAEX IS NULL THEN 0 ELSE B.X_TAEX END AS D  ");					
	        queryCount.append("FROM TR_BLOQUES_PERMITIDOS BL LEFT OUTER JOIN TR_TAREAS_EXPEDIENTE B ON " +
	          "BL.X_BLPE = B.BLPE_X_BLPE" +
	          " LEFT OUTER JOIN TR_BLOQPERS_X_TIPOS_EVOLS A ON" +
	          " BL.X_BLPE = A.BLPE_X_BLPE ");									
	      
	      queryCount.append("WHERE BL.X_BLPE = ?  ");					
	      // Only the first row in this order is read; when several links or tasks exist (two links
	      // and three tasks give six rows), where null keys sort depends on the database's null
	      // ordering.
	      queryCount.append("ORDER BY B.X_TAEX,TIEV_X_TIEV ");
	      
	      // These stay 0 when the block row itself is missing and the query returns nothing, which
	      // leads to the deletion branch.
	      BigDecimal cont = new BigDecimal(0); 
	      BigDecimal cont2 = new BigDecimal(0);
	      
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryCount, log.isDebugEnabled())){ 
				
          pstmt.setBigDecimal(1,idBlqPer.getPkVal() );

          if (log.isDebugEnabled())
            log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
					
					try(ResultSet rs = pstmt.executeQuery()){
					
	          if (rs.next()) {
	            cont = (rs.getBigDecimal("C") != null ?  rs.getBigDecimal("C") : BigDecimal.valueOf(0));
	            cont2 = (rs.getBigDecimal("D") != null ?  rs.getBigDecimal("D") : BigDecimal.valueOf(0));
	          }		        	
				  }catch(Exception e){
					throw e;
				  }
	      
	      } catch (Exception ex) {
	          
	          if (log.isErrorEnabled()) {
	            log.error(ex);
	          }
	          throw new TrException(ex.getMessage(), ex);	          
	      }
	      int n = 0;
	      // C equal to 0 means the first row carried no remaining link.
	      if (cont.compareTo(BigDecimal.valueOf(0)) == 0){
	    	  TrBloquePermitidoDAO blqDAO = new TrBloquePermitidoDAO(conexion);
	    	  // A non-zero task key means tasks still refer to the block, so it is kept but
	    	  // flagged instead of deleted.
	    	  if (cont2.compareTo(BigDecimal.valueOf(0)) != 0){
			        TrBloquePermitido trbloque = new TrBloquePermitido();
			        // The first element of the returned array is taken, so the block must still be
			        // found by obtenerBloquePermitido.
			        trbloque = blqDAO.obtenerBloquePermitido(idBlqPer,new ClausulaWhere(), new ClausulaOrderBy())[0];
			        // The block is marked "N" and written back; n stays 0 in this branch, so the
			        // caller sees no deletion.
			        trbloque.setVALIDO("N");
			        blqDAO.modificarBloquePermitido(trbloque);
	    	  }else { 
	    		  // No link and no task: the block row is removed and its delete count returned.
	    		  n = blqDAO.eliminarBloquePermitido(idBlqPer);
	    	  }
	      } 
	        
	      return n;
	  }
	  /**
	   * M&eacute;todo de inserci&oacute;n que contiene los par&aacute;metros auxiliares
	   * implementado siguiendo el patr&oacute;n DAO.
	   * 
	   * @param bloquePer Referencia al bloque permitido
	   * @param idBlqPer Identificador bloque permitido
	   * @param idDefProc Identificador de la Definici&oacute;n del procedimiento
	   */
	  public void insertarBloquePermitidoDefProc(TrBloquePermitidoDefProc bloquePer, TpoPK idBlqPer, TpoPK idDefProc)
   throws TrException {
		  if (conexion == null)
		      throw new TrException("Se ha perdido la conexi\u00f3n");
		  Connection conn = conexion.getConexion();		  
	  	  // Block rows are looked up, inserted or modified through this helper on the same
	  	  // Conexion.
	  	  TrBloquePermitidoDAO blqDAO = new TrBloquePermitidoDAO(conexion);
		  		  
	      StringBuffer query = null;
	      // Both key arguments are output holders and must be non-null; they are reset to 0 first
	      // and hold 0 afterwards if the existing-block insert reports no rows.
	      idBlqPer.setPkVal(BigDecimal.valueOf(0));
	      idDefProc.setPkVal(BigDecimal.valueOf(0));
	
	      String methodName = "insertarBloquePermitidoDefProc(TrBloquePermitidoDefProc, TpoPK, TpoPK)";
	      if (log.isInfoEnabled()) {
	        log.info("Dentro del m\u00e9todo " + methodName, methodName);
	        
	        StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
	        
	        sb.append("bloquePer : ").append(bloquePer);
	        
	        log.info(sb.toString(), methodName);
	      }
	      
	      // A non-null result is taken as the key of an already stored block matching the incoming
	      // one; null leads to inserting a new block.
	      TpoPK blqAux = blqDAO.existeBloquePermitido(bloquePer.getBLOQUEPER());
	    if ((blqAux) != null){
	    	// For an existing block, the incoming block takes the found key and is written over
	    	// the stored one before it is linked.
	    	bloquePer.getBLOQUEPER().setREFBLOQUEPER(blqAux);
	    	blqDAO.modificarBloquePermitido(bloquePer.getBLOQUEPER());
    	        // Both branches build the same INSERT: the audit columns and their value markers
    	        // come first from TrUtil, then eight placeholders in the listed column order,
    	        // which the bind sequences below must follow exactly.
    	        query = new StringBuffer("INSERT INTO ");
	            query.append("TR_BLOQPERS_X_TIPOS_EVOLS (");
	            query.append(TrUtil.sentenciaAuditoriaInsert());
	            query.append("TIEV_X_TIEV, BLPE_X_FASE, ");
	            query.append("BLPE_X_BLOQ_FIN, BLPE_X_BLOQ_INI, ");
	            query.append("BLPE_X_BLPE, V_UNIDAD, N_UNIDADES, D_FECHA_LIMITE) ");
	            query.append("VALUES (");
	            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
	            query.append("?,?,?,?,?,?,?,?)");
	    } else {

	        // A new block is inserted first so its key exists for BLPE_X_BLPE; that key goes
	        // straight into idBlqPer.
	        idBlqPer.setPkVal(blqDAO.insertarBloquePermitido(bloquePer.getBLOQUEPER()).getPkVal());
	  
          query = new StringBuffer("INSERT INTO ");
          query.append("TR_BLOQPERS_X_TIPOS_EVOLS (");
          query.append(TrUtil.sentenciaAuditoriaInsert());
          query.append("TIEV_X_TIEV, BLPE_X_FASE, ");
          query.append("BLPE_X_BLOQ_FIN, BLPE_X_BLOQ_INI, ");
          query.append("BLPE_X_BLPE, V_UNIDAD, N_UNIDADES, D_FECHA_LIMITE) ");
          query.append("VALUES (");
          query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
          query.append("?,?,?,?,?,?,?,?)");
	    }
		    try (PreparedStatement pstmtUpd = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
		    	// blqAux decides which block key is bound; the statement text is the same either
		    	// way.
		    	if (blqAux != null){
		
	            int index = 1;
	            
	            // Audit values are bound first, and the helper returns the next free index for the
	            // eight link columns.
	            index = TrUtil.parametrosAuditoriaInsert(pstmtUpd, conexion.getUsuarioEstablecido(), index);
	            
	            // TIEV_X_TIEV comes from the link object's REFDEFPROC, which must be set.
	            pstmtUpd.setBigDecimal(index++, bloquePer.getREFDEFPROC().getPkVal());
	            // The phase and end block, with their keys, must be present; a missing one raises
	            // NullPointerException inside the try and surfaces as TrException.
	            pstmtUpd.setBigDecimal(index++, bloquePer.getBLOQUEPER().getFASE().getREFFASE().getPkVal());
	            pstmtUpd.setBigDecimal(index++, bloquePer.getBLOQUEPER().getBLOQUEFIN().getREFBLOQUE().getPkVal());
	    	    // The start block is optional; without it or its key the column gets SQL NULL.
	    	    if (bloquePer.getBLOQUEPER().getBLOQUEINI() != null &&
	    	    		bloquePer.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE() != null)
	            pstmtUpd.setBigDecimal(index++, bloquePer.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE().getPkVal());
	    	    else
	    	    	pstmtUpd.setBigDecimal(index++, null);
	            // The existing block's key fills BLPE_X_BLPE.
	            pstmtUpd.setBigDecimal(index++, blqAux.getPkVal());
	            pstmtUpd.setString(index++, TrUtil.comprobarNulo(bloquePer.getUNIDAD(),"D"));
	            // A null number of units is stored as SQL NULL via setBigDecimal.
	            if (bloquePer.getNUMUNIDADES() != null)
	                pstmtUpd.setInt(index++, bloquePer.getNUMUNIDADES());
                else
                    pstmtUpd.setBigDecimal(index++, null);
	            // The limit-date text is bound as a string as given, null included.
	            pstmtUpd.setString(index++, bloquePer.getDESCFECHALIM());
		        
	            
	            if (log.isDebugEnabled())
	              log.debug(((LoggableStatement) pstmtUpd).getQueryString(), methodName);
	        
	            int n = pstmtUpd.executeUpdate();
	            // The output keys and the link's block reference are filled in only when the
	            // insert reported at least one row.
	            if (n > 0){
	                idBlqPer.setPkVal(blqAux.getPkVal());
	                idDefProc.setPkVal(bloquePer.getREFDEFPROC().getPkVal());
	                bloquePer.setREFBLOQUEPER(idBlqPer);
	            }
		    	} else {

	            int index = 1;
	            
	            index = TrUtil.parametrosAuditoriaInsert(pstmtUpd, conexion.getUsuarioEstablecido(), index);
		        
	            
	            pstmtUpd.setBigDecimal(index++, bloquePer.getREFDEFPROC().getPkVal());
	            pstmtUpd.setBigDecimal(index++, bloquePer.getBLOQUEPER().getFASE().getREFFASE().getPkVal());
	            pstmtUpd.setBigDecimal(index++, bloquePer.getBLOQUEPER().getBLOQUEFIN().getREFBLOQUE().getPkVal());
	    	    if (bloquePer.getBLOQUEPER().getBLOQUEINI() != null &&
	    	    		bloquePer.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE() != null)
	            pstmtUpd.setBigDecimal(index++, bloquePer.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE().getPkVal());
	    	    else
	    	    	pstmtUpd.setBigDecimal(index++, null);
	            // The key produced by inserting the new block fills BLPE_X_BLPE.
	            pstmtUpd.setBigDecimal(index++, idBlqPer.getPkVal());
	            pstmtUpd.setString(index++, TrUtil.comprobarNulo(bloquePer.getUNIDAD(),"D"));
	            if (bloquePer.getNUMUNIDADES() != null)
	                pstmtUpd.setInt(index++, bloquePer.getNUMUNIDADES());
                else
                    pstmtUpd.setBigDecimal(index++, null);
	            pstmtUpd.setString(index++, bloquePer.getDESCFECHALIM());
	            
	            // On this path idDefProc is filled before the insert runs; a failing insert still
	            // ends in TrException.
	            idDefProc.setPkVal(bloquePer.getREFDEFPROC().getPkVal());
	            if (log.isDebugEnabled())
	              log.debug(((LoggableStatement) pstmtUpd).getQueryString(), methodName);
	        
	            pstmtUpd.executeUpdate();
	            // The link object is pointed at the new block's key holder, the same one returned
	            // to the caller.
	            bloquePer.setREFBLOQUEPER(idBlqPer);
	    	} 
	    }catch(Exception ex){
	    	  if (log.isErrorEnabled()) {
			        log.error(ex);
			      }
			      
			      throw new TrException(ex.getMessage(), ex);
	    }
	    
	      // Logs the output keys as they stand after the insert.
	      if (log.isDebugEnabled()) {
	        StringBuffer strOut = new StringBuffer("return ");
	        
	        strOut.append("idBlqPer : ").append(idBlqPer);
	        strOut.append(" idDefProc : ").append(idDefProc);
	        
	        log.debug(strOut.toString());
	      }
	  }
	  
	/**
	 * M&eacute;todo de modificaci&oacute;n que contiene los par&aacute;metros auxiliares
	 * implementado siguiendo el patr&oacute;n DAO.
	 * 
	 * @param bloquePermitido Tr bloque permitido
	 * @return n&ordm; de registros modificados
	 *         
	 */
	public int modificarBloquePermitidoDefProc(TrBloquePermitidoDefProc bloquePermitido)
	  throws TrException {
		if (conexion == null)
		      throw new TrException("Se ha perdido la conexión");
	    Connection conn = conexion.getConexion();
	    BigDecimal fase = null; 
	
	    int n = 0;
	    StringBuffer query = null;
	
	    String methodName = "modificarBloquePermitidoDefProc( TrBloquePermitidoDefProc)";
	
	    if (log.isInfoEnabled()) {
	      log.info("Dentro del método " + methodName, methodName);
	      
	      StringBuffer sb = new StringBuffer("Parámetros :: ");
	      
	      sb.append("bloquePermitido : ").append(bloquePermitido);
        
	      log.info(sb.toString(), methodName);
	    }
	    // Checks that a link row exists for the block key and the TIEV key before updating it.
	    query = new StringBuffer("SELECT BLPE_X_BLPE ");
	    query.append("FROM TR_BLOQPERS_X_TIPOS_EVOLS ");
	    query.append("WHERE BLPE_X_BLPE = ? ");
	    query.append("AND TIEV_X_TIEV = ?");
	    
	    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
	  			
	      // The nested block reference and REFDEFPROC must both be non-null; otherwise the failure
	      // surfaces as TrException.
	      pstmt.setBigDecimal(1,bloquePermitido.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
	      pstmt.setBigDecimal(2,bloquePermitido.getREFDEFPROC().getPkVal());

	      if (log.isDebugEnabled())
	        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
	  
	      try(ResultSet rs = pstmt.executeQuery()){
	      
	        if (rs.next()) {
	          // A non-null value only signals that the link row exists; it is not a phase key.
	          fase = rs.getBigDecimal("BLPE_X_BLPE");
	          if (log.isDebugEnabled())
	            log.debug("fase : " + fase, methodName);
	        }
	      }catch(Exception e){
			  throw e;
			}
	      	
	    } catch (Exception ex) {
	        
	        if (log.isErrorEnabled()) {
	        log.error(ex);
	      }
	      
	      throw new TrException(ex.getMessage(), ex);		      
	    }
	    // Without a matching link, no link update runs and n stays 0.
	    if (fase != null){
	    	
            // Unlike modificarDatosPlazoSimple, all three columns are always written: a null
            // number becomes SQL NULL and a null limit-date text clears the column.
            StringBuffer queryUpd = new StringBuffer("UPDATE TR_BLOQPERS_X_TIPOS_EVOLS ");
            queryUpd.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
		    queryUpd.append("V_UNIDAD = ?, ");
	        queryUpd.append("N_UNIDADES = ?, ");	        	
		    queryUpd.append("D_FECHA_LIMITE = ? ");	        
		    queryUpd.append("WHERE BLPE_X_BLPE = ? ");
		    queryUpd.append("AND TIEV_X_TIEV = ? ");
	        
	
	        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryUpd, log.isDebugEnabled())) {

	            int index = 1;
	            
	            // Audit parameters take the first positions; the returned index continues with the
	            // three values and then the two keys of the WHERE clause.
	            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
		          
	            pstmt.setString(index++, TrUtil.comprobarNulo(bloquePermitido.getUNIDAD(),"D"));
	
                if (bloquePermitido.getNUMUNIDADES() != null)
                    pstmt.setInt(index++, bloquePermitido.getNUMUNIDADES());
                else
                    pstmt.setBigDecimal(index++, null);
	
	            pstmt.setString(index++, bloquePermitido.getDESCFECHALIM());

	            pstmt.setBigDecimal(index++, bloquePermitido.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
	            pstmt.setBigDecimal(index++, bloquePermitido.getREFDEFPROC().getPkVal());
		        
	            if (log.isDebugEnabled())
	              log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
	
	            n = pstmt.executeUpdate();
	    	} catch (Exception ex) {
		        
		        if (log.isErrorEnabled()) {
		        log.error(ex);
		      }
		      
	    		throw new TrException(ex.getMessage(), ex);		      
	    	}
		      		 	    	
	    }
    	// The block row is always modified, even when no link row was found, and its reported
    	// count is added to n. For example, one link and one block updated give 2.
    	TrBloquePermitidoDAO blqDAO = new TrBloquePermitidoDAO(conexion);
        n = n + blqDAO.modificarBloquePermitido(bloquePermitido.getBLOQUEPER());     
        return n;
	}
	
	/**
	 * M&eacute;todo de modificaci&oacute;n que contiene los par&aacute;metros auxiliares
	 * implementado siguiendo el patr&oacute;n DAO.
	 * 
	 * @param bloquePermitido Tr bloque permitido a modificar 
	 * @return n&ordm; de registros modificados
	 *            
	 */
	public int modificarDatosPlazoSimple(TrBloquePermitidoDefProc bloquePermitido)
	  throws TrException {
		if (conexion == null)
		      throw new TrException("Se ha perdido la conexi\u00f3n");
		Connection conn = conexion.getConexion();
		StringBuffer queryUpd = null;
		
		String methodName = "modificarDatosPlazoSimple(TrBloquePermitidoDefProc)";
		
		if (log.isInfoEnabled()) {
		  log.info("Dentro del m\u00e9todo " + methodName, methodName);
            
		  StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            
		  sb.append("bloquePermitido : ").append(bloquePermitido);
                
		  log.info(sb.toString(), methodName);
		}
		
		// Partial update: only the plazo fields that are non-null are written, and null ones keep
		// their stored values.
		queryUpd = new StringBuffer("UPDATE TR_BLOQPERS_X_TIPOS_EVOLS ");
		queryUpd.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
		
		// sep starts as a space and becomes a comma once a column is added, so columns are
		// separated correctly. With UNIDAD null, NUMUNIDADES 3 and a limit text, the list becomes
		// " N_UNIDADES = ? ,D_FECHA_LIMITE = ? ".
		String sep = " ";
		if (bloquePermitido.getUNIDAD() != null){
			queryUpd.append(sep + "V_UNIDAD = ? ");
			sep = ",";
		}
		if (bloquePermitido.getNUMUNIDADES() != null){
			queryUpd.append(sep + "N_UNIDADES = ? ");
			sep = ",";
		}
		if (bloquePermitido.getDESCFECHALIM() != null){
			queryUpd.append(sep + "D_FECHA_LIMITE = ? ");
			sep = ",";
		}	        
		// With all three fields null, the no-op assignment keeps the column list after the audit
		// fragment non-empty, so the UPDATE still runs.
		if (sep.equals(" ")){
			queryUpd.append(" V_UNIDAD = V_UNIDAD ");
		}
        queryUpd.append("WHERE BLPE_X_BLPE = ? AND TIEV_X_TIEV = ? ");
				        	
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryUpd, log.isDebugEnabled())) {
			// Binding must repeat the same null tests in the same order as the SQL built above, or
			// the values would land on the wrong markers.
			int i = 1;
		    i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
		   
		    if (bloquePermitido.getUNIDAD() != null){
                pstmt.setString(i++, bloquePermitido.getUNIDAD());
	        }
                    
            if (bloquePermitido.getNUMUNIDADES() != null){
                pstmt.setInt(i++, bloquePermitido.getNUMUNIDADES());
	        }
	        
            if (bloquePermitido.getDESCFECHALIM() != null){
                pstmt.setString(i++, bloquePermitido.getDESCFECHALIM());
	        }
            // These checks run after the first values are bound but before execution; the
            // TrException thrown here is caught below and wrapped again with the same message.
            if(bloquePermitido.getBLOQUEPER().getREFBLOQUEPER() == null) {
                throw new TrException("No se ha indicado la transición.");
            } else {
            	pstmt.setBigDecimal(i++, bloquePermitido.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
            }

            if(bloquePermitido.getREFDEFPROC() == null){
                throw new TrException("No se ha indicado el procedimiento.");
            } else {
                pstmt.setBigDecimal(i++, bloquePermitido.getREFDEFPROC().getPkVal());
            }
            
            if (log.isDebugEnabled())
            	log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            // The result is 0 when no link row matches the block and TIEV keys.
            int n = pstmt.executeUpdate();

            return n;
		    	} catch (Exception ex) {
			        
			        if (log.isErrorEnabled()) {
			        log.error(ex);
			      }
			      
		    		throw new TrException(ex.getMessage(), ex);		      
		    	}
			}

	
	/**
	 * M&eacute;todo de b&uacute;squeda que contiene los par&aacute;metros auxiliares
	 * implementado siguiendo el patr&oacute;n DAO.
	 * 
	 * @param idBlqPer Identificador del bloque permitido
	 * @param idDefProc Identificador de la definici&oacute;n del procedimiento
   * @param where Cl&aacute;usula where
   * @param orderBy Cl&aacute;usula order by   
   * @return TrBloquePermitidoDefProc[] Array con los bloques permitidos encontrados
   *               
	 */
  public TrBloquePermitidoDefProc[] obtenerBloquePermitidoDefProc(TpoPK idBlqPer, TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexi\u00f3n");
    Connection conn = conexion.getConexion();
    List<TrBloquePermitidoDefProc> lst = new ArrayList<TrBloquePermitidoDefProc>();
    String strWhere = "";
    String strOrderBy = "";
    TrBloquePermitidoDefProc arrayBlqPer[] = null;
    
    // A missing key is replaced by a fresh TpoPK; further down, a key filters only when its
    // getPkVal is non-null.
    if (idBlqPer == null){
    	idBlqPer = new TpoPK();
    }
    if (idDefProc == null){
    	idDefProc = new TpoPK();
    }
    String methodName = "obtenerBloquePermitidoDefProc(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
            
    if (log.isInfoEnabled()) {
      log.info("Dentro del m\u00e9todo " + methodName, methodName);
		  
      StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
      
      sb.append("idBlqPer : ").append(idBlqPer);
      sb.append(" idDefProc : ").append(idDefProc); 
      
      log.info(sb.toString(), methodName);
    }
    
    // Filled by generarWhere with the values for its markers; they are bound first, which is why
    // they precede the key parameters.
    ArrayList<String> listaParametros = new ArrayList<String>();
    
    try {
        strWhere = GeneradorWhere.generarWhere(where, listaParametros);
    } catch (Exception ex) {
        
        if (log.isErrorEnabled()) {
          log.error(ex);
        }
        
        throw new TrException(ex.getMessage(), ex);
	      
	}
    
    if (log.isDebugEnabled())
      log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);

    try {
		strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
	} catch (Exception ex) {
        
        if (log.isErrorEnabled()) {
          log.error(ex);
        }
        
        throw new TrException(ex.getMessage(), ex);	      
	}	
    
    // DISTINCT with a LEFT OUTER JOIN to the link table, so a block without links still appears
    // once, with null TIEV and plazo columns.
    StringBuffer query = new StringBuffer("SELECT DISTINCT TR_BLOQUES_PERMITIDOS.X_BLPE, ");    
    query.append("TR_BLOQPERS_X_TIPOS_EVOLS.TIEV_X_TIEV, ");
    query.append("TR_BLOQUES_PERMITIDOS.T_ETIQUETA, ");
    query.append("TR_BLOQUES_PERMITIDOS.D_DESCRIPCION, ");
    query.append("TR_BLOQUES_PERMITIDOS.L_VALIDO, ");
    query.append("TR_BLOQUES_PERMITIDOS.N_ORDEN, ");
    query.append("TR_BLOQUES_PERMITIDOS.FASE_X_FASE, ");
    query.append("TR_BLOQUES_PERMITIDOS.TIAC_X_TIAC, ");
    query.append("FASE.META_X_META, ");
    query.append("FASE.STMA_X_STMA, ");
    query.append("FASE.C_NOMBRE AS NOMBRE_FASE, ");
    query.append("FASE.D_DESCRIPCION AS DESC_FASE, ");
    query.append("FASE.L_INFORMAR AS INFOR_FASE, ");
    query.append("FASE.N_ORDEN AS ORDEN_FASE, ");
    query.append("FASE.T_AUXILIAR AS AUX_FASE, ");
    query.append(" METAFASE.X_META," +
	         	" METAFASE.STMA_X_STMA as STMAMETA," +
	         	" METAFASE.C_NOMBRE as NOMBREMETA," +
	         	" METAFASE.D_DESCRIPCION as DESCMETA," +
	         	" METAFASE.N_ORDEN as ORDENMETA," +
	         	" METAFASE.L_INFORMAR as INFMETA, ");
    query.append("TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI, ");
    query.append("BLOQUE_INI.C_NOMBRE AS NOMBRE_INI, ");
    query.append("BLOQUE_INI.D_DESCRIPCION AS DESC_INI, ");
    query.append("BLOQUE_INI.V_TIPO AS TIPO_INI, ");
    query.append("BLOQUE_INI.L_INFORMAR AS INFOR_INI, ");
    query.append("BLOQUE_INI.STMA_X_STMA AS STMA_INI, ");    
    query.append("TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_FIN, ");
    query.append("BLOQUE_FIN.C_NOMBRE AS NOMBRE_FIN, ");
    query.append("BLOQUE_FIN.D_DESCRIPCION AS DESC_FIN, ");
    query.append("BLOQUE_FIN.V_TIPO AS TIPO_FIN, ");
    query.append("BLOQUE_FIN.L_INFORMAR AS INFOR_FIN, ");
    query.append("BLOQUE_FIN.STMA_X_STMA AS STMA_FIN, ");  
    query.append("TR_BLOQUES_PERMITIDOS.L_OBLIGATORIO, ");
    query.append("TR_BLOQUES_PERMITIDOS.L_INFORMAR, ");
    query.append("TR_BLOQPERS_X_TIPOS_EVOLS.V_UNIDAD, ");
    query.append("TR_BLOQPERS_X_TIPOS_EVOLS.N_UNIDADES, ");
    query.append("TR_BLOQPERS_X_TIPOS_EVOLS.D_FECHA_LIMITE, ");
    query.append("TR_BLOQUES_PERMITIDOS.T_ETIQ_LARGA ");
    query.append("FROM TR_BLOQUES_PERMITIDOS LEFT OUTER JOIN TR_BLOQPERS_X_TIPOS_EVOLS ");
    query.append(" ON TR_BLOQUES_PERMITIDOS.X_BLPE = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLPE ");
    // The end block, phase and metaphase are joined with commas and conditions after the WHERE
    // text, which makes them inner joins; a block lacking any of them is not returned, while the
    // start block stays optional.
    query.append(" LEFT OUTER JOIN TR_BLOQUES BLOQUE_INI ON BLOQUE_INI.X_BLOQ  = TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI, ");
    query.append(" TR_BLOQUES BLOQUE_FIN, ");
    query.append(" TR_FASES FASE ");
    query.append(",TR_METAFASES METAFASE ");   
    // A non-empty strWhere is expected to open with its own WHERE, since only " AND " is appended
    // after it; an empty one gets " WHERE " here.
    query.append(strWhere);
    query.append(strWhere.equals("") ? " WHERE " : " AND ");    	
    query.append(" BLOQUE_FIN.X_BLOQ = TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_FIN ");
    query.append("AND FASE.X_FASE = TR_BLOQUES_PERMITIDOS.FASE_X_FASE");
	query.append(" AND FASE.META_X_META = METAFASE.X_META ");

    // Each key adds its filter and bind only when it carries a value, so null keys return all
    // matches of the where clause.
    boolean idBloqNotNull = null != idBlqPer.getPkVal();
    boolean idDefProcNotNull = null != idDefProc.getPkVal();

    if (idBloqNotNull) {    	
        query.append(" AND (TR_BLOQUES_PERMITIDOS.X_BLPE = ?) ");
    }
    if (idDefProcNotNull) {
        // Filtering on the outer-joined link column drops blocks that have no link.
        query.append("AND (TR_BLOQPERS_X_TIPOS_EVOLS.TIEV_X_TIEV = ? ) ");    	
    }
    // Ordering is appended after all conditions, including the key filters.
    query.append(strOrderBy);

    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {

      int indice = 1;

	  // Returns the next free index, so the key values follow the where-clause values.
	  indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      if (idBloqNotNull){
      	  pstmt.setBigDecimal(indice++,idBlqPer.getPkVal() );
      }
      if (idDefProcNotNull){
    	  pstmt.setBigDecimal(indice++,idDefProc.getPkVal() );
      }
			
        if (log.isDebugEnabled())
            log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
	    	
        try(ResultSet rs = pstmt.executeQuery()){
            while (rs.next()) {
            	TrBloquePermitidoDefProc blqPer = new TrBloquePermitidoDefProc();

            	// TIEV_X_TIEV is null for a block without links, so the key is wrapped as given.
            	blqPer.setREFDEFPROC( new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
            	TrBloquePermitido blq = new TrBloquePermitido();
                blq.setREFBLOQUEPER(new TpoPK(rs.getBigDecimal("X_BLPE")));
                blq.setETIQUETA(rs.getString("T_ETIQUETA"));
                blq.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                blq.setVALIDO(rs.getString("L_VALIDO"));
                
                // Numeric columns are narrowed with intValue, which drops any fraction (3.7
                // becomes 3).
                BigDecimal orden = rs.getBigDecimal("N_ORDEN");
                if (orden != null)
                    blq.setORDEN(new Integer(orden.intValue()));
                    
                TrFase fase = new TrFase();
                fase.setREFFASE(new TpoPK(rs.getBigDecimal("FASE_X_FASE")));
                // A tipo acto is attached only when the block has one.
                BigDecimal idTipoActo = rs.getBigDecimal("TIAC_X_TIAC");
                if (idTipoActo != null)
                {
                    TrTipoActo tipoActo = new TrTipoActo();
                    tipoActo.setREFTIPOACTO(new TpoPK(idTipoActo));
                    blq.setTIPOACTO(tipoActo);
                }
                // The metaphase always comes from an inner-joined row, so it is built for every
                // result.
                TrMetafase meta = new TrMetafase();
	            meta.setREFMETAFASE(new TpoPK(rs.getBigDecimal("META_X_META")));
	            
	            meta.setREFSTMA(new TpoPK(rs.getBigDecimal("STMAMETA")));
	            meta.setNOMBRE(rs.getString("NOMBREMETA"));
	            meta.setDESCRIPCION(rs.getString("DESCMETA"));
	            
	            BigDecimal ordenMeta = rs.getBigDecimal("ORDENMETA");
	            if (ordenMeta != null)
	            	meta.setORDEN(new Integer(ordenMeta.intValue()));
	            
	            meta.setINFORMAR(rs.getString("INFMETA"));
	            fase.setMETAFASE(meta);
                fase.setNOMBRE(rs.getString("NOMBRE_FASE"));
                fase.setDESCRIPCION(rs.getString("DESC_FASE"));                
                fase.setINFORMAR(rs.getString("INFOR_FASE"));
                BigDecimal ordenFase = rs.getBigDecimal("ORDEN_FASE");
                if (ordenFase != null)
                    fase.setORDEN(new Integer(ordenFase.intValue()));
                fase.setTEXTOAUXILIAR(rs.getString("AUX_FASE"));
                                                            
                blq.setFASE(fase);                                                 

                // The start block is built only when its key is present, matching its outer join.
                BigDecimal idIni = rs.getBigDecimal("BLOQ_X_BLOQ_INI");
                if (idIni != null){
                    TrBloque blqIni = new TrBloque();
                    blqIni.setREFBLOQUE(new TpoPK(idIni));
                    blqIni.setNOMBRE(rs.getString("NOMBRE_INI"));
                    blqIni.setDESCRIPCION(rs.getString("DESC_INI"));
                    blqIni.setTIPO(rs.getString("TIPO_INI"));
                    blqIni.setINFORMAR(rs.getString("INFOR_INI"));
                    
                        // The system reference uses the start block's STMA_X_STMA.
                        TrSistema sis = new TrSistema();
                        sis.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_INI")));
                        blqIni.setSTMA(sis);
                    blq.setBLOQUEINI(blqIni);
                }
                
                // The end block is inner-joined, so it is always built.
                TrBloque blqFin = new TrBloque();
                blqFin.setREFBLOQUE(new TpoPK(rs.getBigDecimal("BLOQ_X_BLOQ_FIN")));
                blqFin.setNOMBRE(rs.getString("NOMBRE_FIN"));
                blqFin.setDESCRIPCION(rs.getString("DESC_FIN"));
                blqFin.setTIPO(rs.getString("TIPO_FIN"));
                blqFin.setINFORMAR(rs.getString("INFOR_FIN"));
                
                    TrSistema sis = new TrSistema();
                    sis.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_FIN")));
                    blqFin.setSTMA(sis);
                blq.setBLOQUEFIN(blqFin);
                blq.setOBLIGATORIO(rs.getString("L_OBLIGATORIO"));
                blq.setINFORMAR(rs.getString("L_INFORMAR"));
                blq.setETIQLARGA(rs.getString("T_ETIQ_LARGA"));
              
                // These three link fields stay null for a block returned without a link.
                blqPer.setUNIDAD(rs.getString("V_UNIDAD"));  	
                BigDecimal num = rs.getBigDecimal("N_UNIDADES");
                if (num != null)
                	blqPer.setNUMUNIDADES(new Integer(num.intValue()));
              
                blqPer.setDESCFECHALIM(rs.getString("D_FECHA_LIMITE"));
                
                blqPer.setBLOQUEPER(blq);
                lst.add(blqPer);
            }
        }catch(Exception e){
		  throw e;
		}		  
        
        // When nothing matches, an empty array is returned rather than null.
        arrayBlqPer = new TrBloquePermitidoDefProc[lst.size()];
        arrayBlqPer = lst.toArray(arrayBlqPer);
        
        return arrayBlqPer;
    } catch (Exception ex) {
      
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      // Failures while binding, executing or mapping rows are logged and wrapped in TrException.
      throw new TrException(ex.getMessage(), ex);	      
    }
  }
}
