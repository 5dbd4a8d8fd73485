/*
 * Reads and writes rows of TR_TRANSEVOL_X_PERFILES, which link a process definition (TXTE_X_TIEV),
 * a transition (TXTE_X_TRAN) and a user profile (PEUS_X_PEUS) to a permission flag V_PERMISO. Each
 * public method checks the held Conexion, builds its SQL in a StringBuffer, gets a
 * PreparedStatement from TrUtil.createPreparedStatement, binds values in the same order as the
 * placeholders and executes it. Insert and update also fill audit columns through TrUtil helpers
 * that advance the parameter index. With debug logging on, the statement is cast to
 * LoggableStatement to log its SQL, so createPreparedStatement has to return that type then. Any
 * exception inside the try blocks is logged and rethrown as TrException.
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
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.tpo.TrTransicionPerfil;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrTransicionPerfilDAO implements Serializable
{
    	 private static final long serialVersionUID = -4515219784840595312L;

    	/**
    	 * Connection wrapper shared by every method; when it is null each method throws
    	 * TrException before touching the database.
    	 */
    	private Conexion conexion = null;

    	private final Log log = new Log(getClass().getName());
    
	 	/**
	 	 * Constructor.
	 	 * 
	 	 * @param conexion	                Conexion
	 	 */
        public TrTransicionPerfilDAO(Conexion conexion)
        {
            // Stored without a null check; the check happens at the start of each method instead.
            this.conexion=conexion;
        }

 	 	/**
	  	 * Elimina un TransicionPerfil o un conjunto de ellos.
	 	 * funcion: 	eliminarTransicionPerfil()
	 	 */	
        public int eliminarTransicionPerfil(TpoPK idDefProc, TpoPK idTrans, TpoPK idPerUs) throws TrException 
        {
            if(conexion==null)
            {
		throw new TrException("Se ha perdido la conexión");
            }
            
       		Connection conn = conexion.getConexion();

            PreparedStatement pstmt = null;
            String methodName="eliminarTransicionPerfil(TpoPK, TpoPK, TpoPK)";
            if(log.isInfoEnabled()){
            		log.info("Dentro del método "+methodName,methodName);
				StringBuffer sb=new StringBuffer("Parámetros :: ");
				sb.append("idDefProc : ").append(idDefProc);
            		sb.append("idTrans : ").append(idTrans);
            		sb.append("idPerUs : ").append(idPerUs);
				log.info(sb.toString(),methodName);
            }
              
            try
            {
		// idDefProc always filters, while idTrans and idPerUs only narrow the delete when they and
		// their value are non-null. For example, idTrans null and idPerUs with value 7 gives WHERE
		// TXTE_X_TIEV = ? AND PEUS_X_PEUS = ?, deleting every transition of profile 7 under that
		// process definition.
		StringBuffer query = new StringBuffer("DELETE FROM TR_TRANSEVOL_X_PERFILES ");
		query.append("WHERE TXTE_X_TIEV = ? ");
		if(idTrans != null && idTrans.getPkVal() != null) query.append("AND TXTE_X_TRAN = ? ");
		if(idPerUs != null && idPerUs.getPkVal() != null) query.append("AND PEUS_X_PEUS = ?");

		pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

		// The binding repeats the same null tests used to build the query, so both places must
		// change together or the values shift onto the wrong placeholders.
		int i = 1;
		// idDefProc must not be null; otherwise the NullPointerException is caught below and
		// surfaces as TrException.
		pstmt.setBigDecimal(i++,idDefProc.getPkVal());
		if(idTrans != null && idTrans.getPkVal() != null)
			pstmt.setBigDecimal(i++,idTrans.getPkVal());
		if(idPerUs != null && idPerUs.getPkVal() != null)
			pstmt.setBigDecimal(i++,idPerUs.getPkVal());

		if(log.isDebugEnabled())
			log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);

		// Number of rows deleted, 0 when nothing matched.
		int n = pstmt.executeUpdate();

		pstmt.close();

		return n;
            }
            catch(Exception ex)
            {
                // Every failure, including null arguments, reaches the caller as TrException
                // carrying the original message and cause.
                if(log.isErrorEnabled())
                    log.error(ex);
                throw new TrException(ex.getMessage(), ex);
            }
	}
      
 	 	/**
	  	 * Este metodo inserta una fila con los atributos indicados del bean, o un conjunto de ellas
	 	 * funcion: 	insertarTransicionPerfil()
	 	 */	
        public void insertarTransicionPerfil(TrTransicionPerfil trans, TpoPK idDefProc, TpoPK idTrans, TpoPK idPerUs) throws TrException 
        {
            if(conexion==null)
            {
		throw new TrException("Se ha perdido la conexión");
            }
		
            Connection conn = conexion.getConexion();
            
            PreparedStatement pstmt = null;
            // The three keys are output parameters reset to zero first; they stay zero unless a
            // row is inserted. These calls sit outside the try, so a null key argument throws
            // NullPointerException rather than TrException.
            idDefProc.setPkVal(BigDecimal.valueOf(0));
            idTrans.setPkVal(BigDecimal.valueOf(0));
            idPerUs.setPkVal(BigDecimal.valueOf(0));
		
            String methodName = "insertarTransicionPerfil(TrTransicionPerfil, TpoPK, TpoPK, TpoPK)";
            if(log.isInfoEnabled()){
            		log.info("Dentro del método "+methodName,methodName);
				StringBuffer sb=new StringBuffer("Parámetros :: ");
				sb.append("trans : ").append(trans);
				log.info(sb.toString(),methodName);
            }
              
            try
            {
		StringBuffer query = new StringBuffer("INSERT INTO TR_TRANSEVOL_X_PERFILES (");
            	// Audit column names come before the fixed columns, and
            	// sentenciaParamAuditoriaInsert adds their placeholders before the four fixed
            	// ones, keeping both lists aligned.
            	query.append(TrUtil.sentenciaAuditoriaInsert());
		query.append("TXTE_X_TIEV, TXTE_X_TRAN, PEUS_X_PEUS, ");
		query.append("V_PERMISO) ");
		query.append(" VALUES (");
		query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
               	query.append("?,?,?,?)");

		pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

		int index = 1;
		// parametrosAuditoriaInsert binds the audit values starting at 1 and returns the next free
		// index; if it bound two values it returns 3, and TXTE_X_TIEV is bound at 3.
		index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

               	// Key values come from objects nested inside trans; any null link in that chain is
               	// wrapped into TrException.
               	pstmt.setBigDecimal(index++,trans.getTRANDEFPROC().getREFDEFPROC().getPkVal());
		pstmt.setBigDecimal(index++,trans.getTRANDEFPROC().getTRANSICION().getREFTRANSICION().getPkVal());
		pstmt.setBigDecimal(index++,trans.getREFPERFILUSU().getPkVal());
		// The permission goes through TrUtil.comprobarNulo with "A" as the fallback value.
		pstmt.setString(index++, TrUtil.comprobarNulo(trans.getPERMISO(),"A"));
		if(log.isDebugEnabled())
			log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);

		int n = pstmt.executeUpdate();

		pstmt.close();

		// Keys are copied back only when a row was inserted, so callers can test them against
		// zero.
		if(n > 0)
		{
			idDefProc.setPkVal(trans.getTRANDEFPROC().getREFDEFPROC().getPkVal());
            		idTrans.setPkVal(trans.getTRANDEFPROC().getTRANSICION().getREFTRANSICION().getPkVal());
            		idPerUs.setPkVal(trans.getREFPERFILUSU().getPkVal());
		}
            }
            catch(Exception ex)
            {
                if(log.isErrorEnabled())
                    log.error(ex);
                throw new TrException(ex.getMessage(), ex);
            }
            // Logs the output keys after a successful call; an exception skips this block.
            if(log.isDebugEnabled()){
		StringBuffer strOut=new StringBuffer("return ");
		strOut.append("idPerUs : ").append(idPerUs);
            	strOut.append(" idDefProc : ").append(idDefProc);
            	strOut.append(" idTrans : ").append(idTrans);
		log.debug(strOut.toString());
            }
            
	}

 	 	/**
	  	 * Actualiza los datos correspondientes a un TransicionPerfil.
	 	 * funcion: 	modificarTransicionPerfil() 
	 	 */	
        public int modificarTransicionPerfil(TrTransicionPerfil trans) throws TrException 
        {
            if(conexion==null)
            {
		throw new TrException("Se ha perdido la conexión");
            }
            
       		Connection conn = conexion.getConexion();

            PreparedStatement pstmt = null;
            String methodName="modificarTransicionPerfil(TrTransicionPerfil)";
            if(log.isInfoEnabled()){
            		log.info("Dentro del método "+methodName,methodName);
				StringBuffer sb=new StringBuffer("Parámetros :: ");
				sb.append("trans : ").append(trans);
				log.info(sb.toString(),methodName);
            }
              
            try
            {
		StringBuffer query = new StringBuffer("UPDATE TR_TRANSEVOL_X_PERFILES ");
		// The audit SET fragment comes before V_PERMISO, so its values are bound first by
		// parametrosAuditoriaUpdate, which returns the index for the permission.
		query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
		query.append("V_PERMISO = ? ");
		query.append("WHERE TXTE_X_TIEV = ? ");
		query.append("AND TXTE_X_TRAN = ? ");
		query.append("AND PEUS_X_PEUS = ?");

		pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

		int index = 1;
		index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

               	// Binding order is the permission, then the three WHERE keys in the order the
               	// conditions were appended.
               	pstmt.setString(index++, TrUtil.comprobarNulo(trans.getPERMISO(),"A"));
              	pstmt.setBigDecimal(index++,trans.getTRANDEFPROC().getREFDEFPROC().getPkVal());
		pstmt.setBigDecimal(index++,trans.getTRANDEFPROC().getTRANSICION().getREFTRANSICION().getPkVal());
		pstmt.setBigDecimal(index++,trans.getREFPERFILUSU().getPkVal());

		if(log.isDebugEnabled())
			log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                  
		// Rows updated; 0 when no row has that exact triple of keys, and no insert is done in that
		// case.
		int n = pstmt.executeUpdate();

		pstmt.close();

		return n;
            }
            catch(Exception ex)
            {
                if(log.isErrorEnabled())
                    log.error(ex);
                throw new TrException(ex.getMessage(), ex);
            }
	}

 	 	/**
	  	 * Devuelve lo valores correspondientes a un TransicionPerfil especificado.
	 	 * funcion: 	obtenerTransicionPerfil()
	 	 */
        public TrTransicionPerfil[] obtenerTransicionPerfil(TpoPK idDefProc, TpoPK idTrans, TpoPK idPerUs,
                              ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException 
        {
            if(conexion==null)
            {
		throw new TrException("Se ha perdido la conexión");
            }

		Connection conn = conexion.getConexion();

            PreparedStatement pstmt = null;
            ResultSet rs = null;
            ArrayList lst = new ArrayList();
            String strWhere = "";
            String strOrderBy= "";
            TrTransicionPerfil[] arrayTransEv=null;       	
       		
      	// Missing keys become empty TpoPK objects so the getPkVal calls below do not dereference
      	// null.
      	if(idDefProc == null)
                      idDefProc = new TpoPK();

             if(idTrans == null)
                      idTrans = new TpoPK();

             if(idPerUs == null)
                      idPerUs = new TpoPK();
       	 			
            String methodName="obtenerTransicionPerfil(TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
            if(log.isInfoEnabled()){
                log.info("Dentro del método "+methodName,methodName);
                StringBuffer sb=new StringBuffer("Parámetros :: ");
                sb.append("idDefProc : ").append(idDefProc);
                sb.append("idTrans : ").append(idTrans);
                sb.append("idPerUs : ").append(idPerUs);
                log.info(sb.toString(),methodName);
            }
            
             try
             {
             	ArrayList listaParametros = new ArrayList();
             	// GeneradorWhere fills listaParametros with the values for its own placeholders;
             	// they are bound before the key filters.
             	strWhere = GeneradorWhere.generarWhere(where,listaParametros);
             	if(log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);

             	 strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
             	 if(log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
       	 
		StringBuffer query = new StringBuffer("SELECT TXTE_X_TIEV, ");
		query.append("TXTE_X_TRAN, ");
		query.append("PEUS_X_PEUS, ");
		query.append("V_PERMISO ");
		query.append("FROM TR_TRANSEVOL_X_PERFILES ");
		query.append(strWhere);
		// An empty generated clause means the key filters open the WHERE; otherwise they are
		// joined to it with AND.
		query.append(strWhere.equals("") ? " WHERE " : " AND ");
		// Each key is bound twice: when its value is null, "? IS NULL" is true and the filter
		// drops out. With idDefProc 5 and the other keys empty, every row with TXTE_X_TIEV = 5 is
		// returned.
		query.append("(TXTE_X_TIEV = ? OR ? IS NULL) ");
		query.append("AND (TXTE_X_TRAN = ? OR ? IS NULL) ");
		query.append("AND (PEUS_X_PEUS = ? OR ? IS NULL) ");
		// The ORDER BY text is appended last, after all filters.
		query.append(strOrderBy);

		int indice = 1;
	          	pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

		// Returns the first index after the WHERE clause parameters, where the six key values
		// start.
		indice=GeneradorWhere.establecerParametrosWhere(pstmt, indice,listaParametros);
		pstmt.setBigDecimal(indice++,idDefProc.getPkVal());
		pstmt.setBigDecimal(indice++,idDefProc.getPkVal());
		pstmt.setBigDecimal(indice++,idTrans.getPkVal());
		pstmt.setBigDecimal(indice++,idTrans.getPkVal());
		pstmt.setBigDecimal(indice++,idPerUs.getPkVal());
		pstmt.setBigDecimal(indice++,idPerUs.getPkVal());

		if(log.isDebugEnabled())
			log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                        
           	rs = pstmt.executeQuery();

                 TrTransicionPerfil transEv;

             	// Each row becomes a new bean whose process definition and transition keys sit in
             	// a nested TrTransicionDefProcedimiento.
             	while(rs.next())
             	{
                 		 	transEv=new TrTransicionPerfil();
			TrTransicionDefProcedimiento transDef = new TrTransicionDefProcedimiento();
			transDef.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TXTE_X_TIEV")));
                	 	transDef.setREFTRANSICION(new TpoPK(rs.getBigDecimal("TXTE_X_TRAN")));
			transEv.setTRANDEFPROC(transDef);
                 	 	transEv.setREFPERFILUSU(new TpoPK(rs.getBigDecimal("PEUS_X_PEUS")));
                 	 	transEv.setPERMISO(rs.getString("V_PERMISO"));
                 	 	lst.add(transEv);//Inluir el objeto en el Array list
             	}
	
             	rs.close();
            		pstmt.close();	
                 
                 // An empty result gives a zero-length array, not null.
                 arrayTransEv=new TrTransicionPerfil[lst.size()]; 
	     	arrayTransEv=(TrTransicionPerfil[]) lst.toArray(arrayTransEv);	

            		return arrayTransEv;
             }	
     	    	catch(Exception ex)
            	{
	                // Query and mapping failures are logged and rethrown as TrException.
	                if(log.isErrorEnabled()){
	                      log.error(ex);
	                }

                	throw new TrException(ex.getMessage(), ex);
           	}
	}
}
