/*
 * Reads and writes rows of the TR_NOTIFICACIONES_INTE table. Each row is identified by five keys
 * (INDO_X_DOEX, INDO_X_EXPE, INDO_X_INTE, INDO_X_RAIN_INEX, INDO_X_RAIN) and holds up to three
 * dated notification attempts with their medium and rejection text, plus observations, a hash, a
 * service code and an acknowledgement timestamp. Every method takes the same path: check the
 * Conexion stored by the constructor, log the arguments at info level, build the SQL in a
 * StringBuffer, create the statement through TrUtil.createPreparedStatement, bind values by an
 * incrementing index in placeholder order, log the expanded query at debug level, execute, and
 * close the statement. Any exception raised inside a try block is logged and rethrown as
 * TrException with the original as its cause. This class never commits and never closes the
 * Connection; the caller owns both.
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
import ralreria.bd.trapi.tpo.TrNotificacionInteresado;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public class TrNotificacionInteresadoDAO implements Serializable{

	
	private static final long serialVersionUID = -2166661795938174772L;

	/**
	 * Shared by all methods. Each one throws TrException before touching the database when this is
	 * null, which can only happen if the constructor received null, since nothing else assigns it.
	 */
	private Conexion conexion = null;
	
	/**
	 * Named after the runtime class; every message also carries the methodName string so entries
	 * can be told apart per operation.
	 */
	private final Log log = new Log(this.getClass().getName());
	
	
	/**
	 * Only stores the reference: no connection is opened and null is accepted here, deferring the
	 * failure to the first method call.
	 */
	public TrNotificacionInteresadoDAO(Conexion con) {
			
		conexion = con;
	}


    /**
     * Inserts one row with all 18 columns taken from notifInte. It returns nothing, so a caller
     * learns of failure only through TrException.
     */
    public void insertarNotificacionInteresado(TrNotificacionInteresado notifInte)
			throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		// The Connection is fetched from Conexion on each call rather than cached, so a Conexion
		// that swaps its underlying connection is followed.
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
	    final String methodName = "insertarNotificacionInteresado(TrNotificacionInteresado)";
		
		// The guard avoids building the parameter string, including notifInte's toString, when
		// info logging is off; a null notifInte just prints as null here and fails later inside
		// the try.
		if (log.isInfoEnabled()) {
			 log.info("Dentro del método " + methodName, methodName);
			 StringBuffer sb = new StringBuffer ("Parámetros :: ");
			 sb.append ("notifInte : ").append  (notifInte);			 
			 log.info (sb.toString(), methodName);
		}
		
		
		try {
			
			// Column order here fixes the binding order below: 18 columns, 18 placeholders, keys
			// first at positions 1 to 5 and F_ACUSE last at 18.
			StringBuffer query = new StringBuffer("INSERT INTO TR_NOTIFICACIONES_INTE ");
			query.append("(INDO_X_DOEX, ");
			query.append(" INDO_X_EXPE, ");
			query.append(" INDO_X_INTE, ");
			query.append(" INDO_X_RAIN_INEX, ");
			query.append(" INDO_X_RAIN, ");
			query.append(" F_PRIMERA, ");
			query.append(" T_MEDIO_PRIMERA, ");
			query.append(" T_RECHAZO_PRIMERA, ");
			query.append(" F_SEGUNDA, ");
			query.append(" T_MEDIO_SEGUNDA, ");
			query.append(" T_RECHAZO_SEGUNDA, ");
			query.append(" F_TERCERA, ");
			query.append(" T_MEDIO_TERCERA, ");
			query.append(" T_RECHAZO_TERCERA, ");
			query.append(" T_OBSERVACIONES, ");
			query.append(" C_HASH_NTF, ");
			query.append(" C_SERVICIO ");
			query.append(" ,F_ACUSE) ");
			query.append("VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			
			// The debug flag passed here is the same one checked before the LoggableStatement
			// cast, so that cast only runs when the statement was created in logging mode.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int i=1;
						
			// A null TpoPK returned by any key getter makes getPkVal throw NullPointerException,
			// which the catch below turns into TrException.
			pstmt.setBigDecimal(i++, notifInte.getREFDOCEXP().getPkVal());
			pstmt.setBigDecimal(i++, notifInte.getREFEXPEDIENTE().getPkVal());
			pstmt.setBigDecimal(i++, notifInte.getREFINTERESADO().getPkVal());
			pstmt.setBigDecimal(i++, notifInte.getREFRAZONINTEXP().getPkVal());
			pstmt.setBigDecimal(i++, notifInte.getREFRAZONINTDOCU().getPkVal());
			pstmt.setTimestamp(i++, notifInte.getFECHAPRIMERA());
			pstmt.setString(i++, notifInte.getMEDIOPRIMERA());			
			pstmt.setString(i++, notifInte.getRECHAZOPRIMERA());
			pstmt.setTimestamp(i++, notifInte.getFECHASEGUNDA());
			pstmt.setString(i++, notifInte.getMEDIOSEGUNDA());
			pstmt.setString(i++, notifInte.getRECHAZOSEGUNDA());
			pstmt.setTimestamp(i++, notifInte.getFECHATERCERA());
			pstmt.setString(i++, notifInte.getMEDIOTERCERA());
			pstmt.setString(i++, notifInte.getRECHAZOTERCERA());
			pstmt.setString(i++, notifInte.getOBSERVACIONES());
			pstmt.setString(i++, notifInte.getHASHNOTIF());
			
			// The Long service code is stored as a BigDecimal, for example 42L becomes 42; a null
			// code is bound as SQL NULL instead of calling longValue on null.
			if ( notifInte.getCODSERVICIO ()!= null ){
				pstmt.setBigDecimal(i++, new BigDecimal(notifInte.getCODSERVICIO().longValue()));
			}
			else {
				pstmt.setBigDecimal(i++, null);
			}
			pstmt.setTimestamp(i++, notifInte.getFECHAACUSE());
			
			// Prints the query with values filled in; the cast relies on createPreparedStatement
			// having returned a LoggableStatement for the true debug flag.
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			
			// The affected-row count is ignored; a database error such as a constraint violation
			// arrives as an SQLException and is wrapped below.
			pstmt.executeUpdate();
			
			pstmt.close();

		}
		catch (Exception ex) {

			if (log.isErrorEnabled()) {
				
				log.error(ex);
			}
				
			 // Keeps the original message and cause so callers can inspect the underlying
			 // SQLException or runtime exception.
			 throw new TrException(ex.getMessage(),ex);
		}
	}
	
    /**
     * Overwrites all 13 non-key columns of the row matched by the five keys, so a null field in
     * notifInte clears the stored value. Returns the number of rows updated, 0 when no row has
     * those keys.
     */
    public int modificarNotificacionInteresado(TrNotificacionInteresado notifInte)  	
			throws TrException {
    	
    	if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
    	
    	Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
	    final String methodName = "modificarNotificacionInteresado(TrNotificacionInteresado)";
		
		if (log.isInfoEnabled()) {
			 log.info("Dentro del método " + methodName, methodName);
			 StringBuffer sb = new StringBuffer ("Parámetros :: ");
			 sb.append ("notifInte : ").append  (notifInte);			 
			 log.info (sb.toString(), methodName);
		}
		
		try {
			

    		// SET placeholders come before the WHERE ones, so the 13 data values bind at positions
    		// 1 to 13 and the five keys at 14 to 18.
    		StringBuffer query = new StringBuffer("UPDATE TR_NOTIFICACIONES_INTE SET ");
    		query.append( "F_PRIMERA = ?, " );
    		query.append( "T_MEDIO_PRIMERA = ?, ");
    		query.append( "T_RECHAZO_PRIMERA = ?, ");
    		query.append( "F_SEGUNDA = ?, " );
    		query.append( "T_MEDIO_SEGUNDA =  ?, ");
    		query.append( "T_RECHAZO_SEGUNDA = ?, ");
    		query.append( "F_TERCERA = ?, " );
    		query.append( "T_MEDIO_TERCERA = ?, ");
    		query.append( "T_RECHAZO_TERCERA = ?, ");
    		query.append( "T_OBSERVACIONES = ?, ");
			query.append( "C_HASH_NTF = ?, ");
    		query.append( "C_SERVICIO = ? ");
    		query.append(",F_ACUSE = ? ");
    		query.append( "WHERE INDO_X_DOEX = ?  ");
    		query.append( "AND INDO_X_EXPE = ? ");
    		query.append( "AND INDO_X_INTE = ? ");
    		query.append( "AND INDO_X_RAIN_INEX = ? ");
    		query.append( "AND INDO_X_RAIN = ? ");	 
			
           	pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int i=1;
			

			pstmt.setTimestamp(i++, notifInte.getFECHAPRIMERA());
			pstmt.setString(i++, notifInte.getMEDIOPRIMERA());			
			pstmt.setString(i++, notifInte.getRECHAZOPRIMERA());
			pstmt.setTimestamp(i++, notifInte.getFECHASEGUNDA());
			pstmt.setString(i++, notifInte.getMEDIOSEGUNDA());
			pstmt.setString(i++, notifInte.getRECHAZOSEGUNDA());
			pstmt.setTimestamp(i++, notifInte.getFECHATERCERA());
			pstmt.setString(i++, notifInte.getMEDIOTERCERA());
			pstmt.setString(i++, notifInte.getRECHAZOTERCERA());
			pstmt.setString(i++, notifInte.getOBSERVACIONES());
			pstmt.setString(i++, notifInte.getHASHNOTIF());
			// Same Long to BigDecimal conversion as the insert, with null bound as SQL NULL.
			if ( notifInte.getCODSERVICIO ()!= null ){
				pstmt.setBigDecimal(i++, new BigDecimal(notifInte.getCODSERVICIO().longValue()));
			}
			else {
				pstmt.setBigDecimal(i++, null);
			}
			pstmt.setTimestamp(i++, notifInte.getFECHAACUSE());
			
			// Keys bind last, in the same DOEX, EXPE, INTE, RAIN_INEX, RAIN order as the WHERE
			// text.
			pstmt.setBigDecimal(i++,notifInte.getREFDOCEXP().getPkVal());
			pstmt.setBigDecimal(i++,notifInte.getREFEXPEDIENTE().getPkVal());							
			pstmt.setBigDecimal(i++,notifInte.getREFINTERESADO().getPkVal());
			pstmt.setBigDecimal(i++,notifInte.getREFRAZONINTEXP().getPkVal());
			pstmt.setBigDecimal(i++,notifInte.getREFRAZONINTDOCU().getPkVal());			
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			
			int nCount = pstmt.executeUpdate();
			
			pstmt.close();
			
			return nCount;

		}
		catch (Exception ex) {

			if (log.isErrorEnabled()) {
				
				log.error(ex);
			}
				
			 throw new TrException(ex.getMessage(),ex);
		}
	}
    
    /**
     * Moves one row from document-level reason idRazonIntDocu to idRazonIntDocuNueva by rewriting
     * its INDO_X_RAIN key, leaving all other columns untouched. Returns the number of rows
     * changed.
     */
    public int modificarRazonIntExpNotifInteresado(TpoPK idDocExp, TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, 
    		TpoPK idRazonIntDocu, TpoPK idRazonIntDocuNueva)  	
		throws TrException {
	
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
	    final String methodName = "modificarRazonIntExpNotifInteresado(TpoPK,TpoPK,TpoPK,TpoPK,TpoPK)";
		
		if (log.isInfoEnabled()) {
			 log.info("Dentro del método " + methodName, methodName);
			 StringBuffer sb = new StringBuffer ("Parámetros :: ");
			 sb.append ("idDocExp : ").append  (idDocExp);	
			 sb.append ("idExp : ").append  (idExp);	
			 sb.append ("idInte : ").append  (idInte);	
			 sb.append ("idRazonInt : ").append  (idRazonInt);	
			 sb.append ("idRazonIntDocu : ").append  (idRazonIntDocu);
			 sb.append ("idRazonIntDocuNueva : ").append  (idRazonIntDocuNueva);
			 log.info (sb.toString(), methodName);
		}
		
		try {
		

				StringBuffer query = new StringBuffer("UPDATE TR_NOTIFICACIONES_INTE SET ");
				query.append( "INDO_X_RAIN = ? ");
	    		query.append( "WHERE INDO_X_DOEX = ?  ");
	    		query.append( "AND INDO_X_EXPE = ? ");
	    		query.append( "AND INDO_X_INTE = ? ");
	    		query.append( "AND INDO_X_RAIN_INEX = ? ");
	    		query.append( "AND INDO_X_RAIN = ? ");	 
				
				pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
				
				int i=1;			
				
				// The new value goes first because the SET placeholder precedes the WHERE ones;
				// the old value it replaces binds last at position 6.
				pstmt.setBigDecimal(i++, idRazonIntDocuNueva.getPkVal());
				pstmt.setBigDecimal(i++, idDocExp.getPkVal());
				pstmt.setBigDecimal(i++, idExp.getPkVal());
				pstmt.setBigDecimal(i++, idInte.getPkVal());				
				pstmt.setBigDecimal(i++, idRazonInt.getPkVal());
				pstmt.setBigDecimal(i++, idRazonIntDocu.getPkVal());
				

				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}
				
				int nCount = pstmt.executeUpdate();

				pstmt.close();
				
				return nCount;
	
			}
			catch (Exception ex) {
	
				if (log.isErrorEnabled()) {
					
					log.error(ex);
				}
					
				 throw new TrException(ex.getMessage(),ex);
			}
		}
    
    /**
     * Deletes rows for one EXPE and INTE pair, optionally narrowed by INDO_X_RAIN, and returns how
     * many were removed.
     */
    public int eliminarNotificacionInteresado(TpoPK idExp, TpoPK idInte, TpoPK idRazonInt)
			throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		// Only idRazonInt gets a default TpoPK so getPkVal can be called; a null idExp or idInte
		// still throws NullPointerException inside the try.
		if (idRazonInt == null) {
			idRazonInt = new TpoPK();
		}
			
	    final String methodName = "eliminarNotificacionInteresado(TpoPK, TpoPK, TpoPK)";
		
		if (log.isInfoEnabled()) {
			 log.info("Dentro del método " + methodName, methodName);
			 StringBuffer sb = new StringBuffer ("Parámetros :: ");
			 sb.append ("idExp : ").append  (idExp);			 
			 sb.append ("idInte : ").append  (idInte);			 
			 sb.append ("idRazonInt : ").append  (idRazonInt);
			 log.info (sb.toString(), methodName);
		}
		
		try { 					
				StringBuffer query = new StringBuffer("DELETE FROM TR_NOTIFICACIONES_INTE ");
		    		query.append("WHERE INDO_X_EXPE = ? ");
		    		query.append("AND INDO_X_INTE = ? ");
		    		// The same value binds to both placeholders: with 7 the test is INDO_X_RAIN =
		    		// 7 OR 7 IS NULL, matching only rows with 7; with a null value the second
		    		// branch is true and every row of that EXPE and INTE is deleted.
		    		query.append( "AND (INDO_X_RAIN = ? OR ? IS NULL)");
													
					pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
					
				    int index = 1;
					
				    pstmt.setBigDecimal(index++, idExp.getPkVal());
					pstmt.setBigDecimal(index++, idInte.getPkVal());
					pstmt.setBigDecimal(index++, idRazonInt.getPkVal());
					pstmt.setBigDecimal(index++, idRazonInt.getPkVal());																
					
					if (log.isDebugEnabled()) {
						log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
					}
					
					int nCount = pstmt.executeUpdate();
					
					pstmt.close();
					
					return nCount;
				}
						
				catch (Exception ex) {

					if (log.isErrorEnabled()) {
						
						log.error(ex);
					}
						
					 throw new TrException(ex.getMessage(),ex);
				}
	}
    
	/**
	 * Reports whether any row matches four keys exactly, with INDO_X_RAIN applied only when
	 * idRazonIntDocu yields a non-null value.
	 */
	public boolean existeNotificacionInteresadoDocumento(TpoPK idDocExp, TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, 
    		TpoPK idRazonIntDocu)  	
    		throws TrException {

    	if (conexion == null) {
    		throw new TrException("Se ha perdido la conexión");
    	}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
		ResultSet rs = null;

		boolean existe = false;
		
		// Only the optional key is defaulted; the other four must be non-null TpoPK objects.
		if (idRazonIntDocu == null) {
			idRazonIntDocu = new TpoPK();
		}
			
	    final String methodName = "existeInteresadoDocumento(TpoPK,TpoPK,TpoPK,TpoPK,TpoPK)";
		
		if (log.isInfoEnabled()) {
			 log.info("Dentro del método " + methodName, methodName);
			 StringBuffer sb = new StringBuffer ("Parámetros :: ");
			 sb.append ("idDocExp : ").append  (idDocExp);	
			 sb.append ("idExp : ").append  (idExp);	
			 sb.append ("idInte : ").append  (idInte);	
			 sb.append ("idRazonInt : ").append  (idRazonInt);	
			 sb.append ("idRazonIntDocu : ").append  (idRazonIntDocu);
			 log.info (sb.toString(), methodName);
		}
		
		
	    try { 					
	    	// DISTINCT on a single column is enough because the caller only learns whether at
	    	// least one row exists.
	    	StringBuffer query = new StringBuffer("SELECT DISTINCT INDO_X_DOEX ");
			query.append(" FROM TR_NOTIFICACIONES_INTE ");
			query.append(" WHERE INDO_X_DOEX = ? ");
			query.append(" AND INDO_X_EXPE = ? ");
			query.append(" AND INDO_X_INTE = ? ");
			query.append(" AND INDO_X_RAIN_INEX = ? ");
			// Both copies of idRazonIntDocu's value bind at positions 5 and 6, giving the same
			// optional-filter behaviour as the delete by EXPE and INTE.
			query.append(" AND (INDO_X_RAIN = ? OR ? IS NULL) ");
	       					      				
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
		    int index = 1;		    
		    pstmt.setBigDecimal(index++, idDocExp.getPkVal());
			pstmt.setBigDecimal(index++, idExp.getPkVal());
			pstmt.setBigDecimal(index++, idInte.getPkVal());
			pstmt.setBigDecimal(index++, idRazonInt.getPkVal());
			pstmt.setBigDecimal(index++, idRazonIntDocu.getPkVal());
		    pstmt.setBigDecimal(index++, idRazonIntDocu.getPkVal());
		    	
	    
		    if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			
		    rs = pstmt.executeQuery();

			// One row is enough; the result set is not read further.
			if (rs.next()) {
					existe = true;
			}

			rs.close();
			
			pstmt.close();
			
			return existe;
		}
		
		catch (Exception ex) {
				if (log.isErrorEnabled()) {
					
					log.error(ex);
				}
				
			 throw new TrException(ex.getMessage(),ex);
		}
	}
    
	/**
	 * Strict variant of the existence check: all five keys must match by equality.
	 */
	public boolean existeNotificacionInteresado(TpoPK idDocExp, TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, TpoPK idRazonIntDocu) throws TrException {
		
        if (conexion == null) {
    		throw new TrException("Se ha perdido la conexión");
    	}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean existe=false;
		// The default TpoPK prevents a NullPointerException, but with no IS NULL branch a null
		// bound value makes INDO_X_RAIN = NULL unknown under SQL rules, so no row matches and
		// false is returned.
		if (idRazonIntDocu == null) 
			idRazonIntDocu = new TpoPK();
		
		final String methodName = "existeInteresadoDocumento(TpoPK,TpoPK,TpoPK,TpoPK,TpoPK)";
					
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer ("Parámetros :: ");
			sb.append ("idDocExp : ").append  (idDocExp);	
			sb.append ("idExp : ").append  (idExp);	
			sb.append ("idInte : ").append  (idInte);	
			sb.append ("idRazonInt : ").append  (idRazonInt);	
			sb.append ("idRazonIntDocu : ").append  (idRazonIntDocu);
			log.info (sb.toString(), methodName);
		}
		
			try{
				
				StringBuffer query = new StringBuffer("SELECT DISTINCT INDO_X_DOEX ");
				query.append(" FROM TR_NOTIFICACIONES_INTE ");
				query.append(" WHERE INDO_X_DOEX = ? ");
				query.append(" AND INDO_X_EXPE = ? ");
				query.append(" AND INDO_X_INTE = ? ");
				query.append(" AND INDO_X_RAIN_INEX = ? ");
				query.append(" AND INDO_X_RAIN = ? ");

		       	pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
				
			    int index = 1;
								
			    pstmt.setBigDecimal(index++, idDocExp.getPkVal());
				pstmt.setBigDecimal(index++, idExp.getPkVal());
				pstmt.setBigDecimal(index++, idInte.getPkVal());
				pstmt.setBigDecimal(index++, idRazonInt.getPkVal());
				pstmt.setBigDecimal(index++, idRazonIntDocu.getPkVal());
										
				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}
				
				rs = pstmt.executeQuery();
				
				if (rs.next()) {
						existe = true;
				}
				rs.close();
				pstmt.close();
				
				return existe;
				
		   }
			
		   catch (Exception ex) {

			   if (log.isErrorEnabled()) {
					
					log.error(ex);
				}
				
			 throw new TrException(ex.getMessage(),ex);
			}
		}

	/**
	 * Deletes rows matching four keys, with INDO_X_RAIN optional as in the existence check. The
	 * row count is discarded, so zero deletions are not reported.
	 */
	public void eliminarNotificacionInteresadoDocumento(TpoPK idDocExp, TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, 
    		TpoPK idRazonIntDocu)throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		if (idRazonIntDocu == null) {
			idRazonIntDocu = new TpoPK();
		}
			
	    final String methodName = "eliminarNotificacionInteresadoDocumento(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK)";
		
		if (log.isInfoEnabled()) {
			 log.info("Dentro del método " + methodName, methodName);
			 StringBuffer sb = new StringBuffer ("Parámetros :: ");
			 sb.append ("idDocExp : ").append  (idDocExp);	
			 sb.append ("idExp : ").append  (idExp);	
			 sb.append ("idInte : ").append  (idInte);	
			 sb.append ("idRazonInt : ").append  (idRazonInt);	
			 sb.append ("idRazonIntDocu : ").append  (idRazonIntDocu);
			 log.info (sb.toString(), methodName);
		}
		
		try { 					
				StringBuffer query = new StringBuffer("DELETE FROM TR_NOTIFICACIONES_INTE ");
		    		query.append(" WHERE INDO_X_DOEX = ? ");
		    		query.append(" AND INDO_X_EXPE = ? ");
		    		query.append(" AND INDO_X_INTE = ? ");
		    		query.append(" AND INDO_X_RAIN_INEX = ? ");
		    		// A null document-level reason value removes every row for the given DOEX,
		    		// EXPE, INTE and RAIN_INEX combination.
		    		query.append(" AND (INDO_X_RAIN = ? OR ? IS NULL) ");
													
					pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
					
				    int index = 1;
					
				    pstmt.setBigDecimal(index++, idDocExp.getPkVal());
				    pstmt.setBigDecimal(index++, idExp.getPkVal());
					pstmt.setBigDecimal(index++, idInte.getPkVal());
					pstmt.setBigDecimal(index++, idRazonInt.getPkVal());
					pstmt.setBigDecimal(index++, idRazonIntDocu.getPkVal());
					pstmt.setBigDecimal(index++, idRazonIntDocu.getPkVal());																	
					
					if (log.isDebugEnabled()) {
						log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
					}
					
					pstmt.executeUpdate();
					
					pstmt.close();

			}
						
			catch (Exception ex) {

				if (log.isErrorEnabled()) {
					
					log.error(ex);
				}
					
			 throw new TrException(ex.getMessage(),ex);
			}
		}

	/**
	 * Deletes by all five keys with plain equality and returns the count. The overload with three
	 * TpoPK arguments is the one that deletes more broadly.
	 */
	public int eliminarNotificacionInteresado(TpoPK idDocExp, TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, 
    		TpoPK idRazonIntDocu)throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		// As in the strict existence check, a defaulted key with a null value compares unknown and
		// deletes nothing.
		if (idRazonIntDocu == null) {
			idRazonIntDocu = new TpoPK();
		}
			
	    final String methodName = "eliminarNotificacionInteresado(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK)";
		
		if (log.isInfoEnabled()) {
			 log.info("Dentro del método " + methodName, methodName);
			 StringBuffer sb = new StringBuffer ("Parámetros :: ");
			 sb.append ("idDocExp : ").append  (idDocExp);	
			 sb.append ("idExp : ").append  (idExp);	
			 sb.append ("idInte : ").append  (idInte);	
			 sb.append ("idRazonInt : ").append  (idRazonInt);	
			 sb.append ("idRazonIntDocu : ").append  (idRazonIntDocu);
			 log.info (sb.toString(), methodName);
		}
		
		try { 					
				StringBuffer query = new StringBuffer("DELETE FROM TR_NOTIFICACIONES_INTE ");
		    		query.append(" WHERE INDO_X_DOEX = ? ");
		    		query.append(" AND INDO_X_EXPE = ? ");
		    		query.append(" AND INDO_X_INTE = ? ");
		    		query.append(" AND INDO_X_RAIN_INEX = ? ");
		    		query.append(" AND INDO_X_RAIN = ?  ");
													
					pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
					
				    int index = 1;
					
				    pstmt.setBigDecimal(index++, idDocExp.getPkVal());
				    pstmt.setBigDecimal(index++, idExp.getPkVal());
					pstmt.setBigDecimal(index++, idInte.getPkVal());
					pstmt.setBigDecimal(index++, idRazonInt.getPkVal());
					pstmt.setBigDecimal(index++, idRazonIntDocu.getPkVal());
															
					
					if (log.isDebugEnabled()) {
						log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
					}
					
					int nCount = pstmt.executeUpdate();
					
					pstmt.close();
					
					return nCount;

			}
						
			catch (Exception ex) {

				if (log.isErrorEnabled()) {
					
					log.error(ex);
				}
					
			 throw new TrException(ex.getMessage(),ex);
			}
		}
	
    /**
     * Returns all rows matching an optional caller-built WHERE clause plus five optional key
     * filters, sorted by the optional ORDER BY. All five keys are defaulted when null, so any of
     * them may be omitted.
     */
    public TrNotificacionInteresado[] obtenerNotificacionInteresado(TpoPK idDocExp, TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, TpoPK idRazonIntDocu, ClausulaWhere where,
			ClausulaOrderBy orderBy)
			throws TrException {

    	if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		ArrayList lst = new ArrayList();
		
		String strWhere = "";
 		String strOrderBy = "";
 		
 		TrNotificacionInteresado[] arrayNoti = null;
 		
	    // Each null key becomes a default TpoPK, so the getPkVal calls below can run and the
	    // paired IS NULL tests can disable that filter.
	    if (idDocExp == null) {
	    	idDocExp = new TpoPK();
	    }
	    
	    if (idExp == null) {
	    	idExp = new TpoPK();
	    }
	    
	    if (idInte == null) {
	    	idInte = new TpoPK();
	    }
	    if (idRazonInt == null) {
			idRazonInt = new TpoPK();
		}	    
	    if (idRazonIntDocu == null) {
			idRazonIntDocu = new TpoPK();
		}	    
		
		final String methodName = "obtenerRazonInteres(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		
		if (log.isInfoEnabled()) {
			 log.info("Dentro del método " + methodName, methodName);
			 StringBuffer sb = new StringBuffer ("Parámetros :: ");
			 sb.append ("idDocExp : ").append  (idDocExp);	
			 sb.append ("idExp : ").append  (idExp);	
			 sb.append ("idInte : ").append  (idInte);	
			 sb.append ("idRazonInt : ").append  (idRazonInt);	
			 sb.append ("idRazonIntDocu : ").append  (idRazonIntDocu);
			 log.info (sb.toString(), methodName);
		}
		
		try {
			
			// generarWhere fills listaParametros with the values for its own placeholders; those
			// are bound later by establecerParametrosWhere.
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
						methodName);
			}

			// Each key filter is skipped when its value is null
			StringBuffer query = new StringBuffer ("SELECT INDO_X_DOEX, ");
					 query.append(" INDO_X_EXPE, ");
					 query.append(" INDO_X_INTE, ");
					 query.append(" INDO_X_RAIN_INEX, ");
					 query.append(" INDO_X_RAIN, ");
					 query.append(" F_PRIMERA, ");
					 query.append(" T_MEDIO_PRIMERA, ");
					 query.append(" T_RECHAZO_PRIMERA, ");
					 query.append(" F_SEGUNDA, ");
					 query.append(" T_MEDIO_SEGUNDA, ");
					 query.append(" T_RECHAZO_SEGUNDA, ");
					 query.append(" F_TERCERA, ");
					 query.append(" T_MEDIO_TERCERA, ");
					 query.append(" T_RECHAZO_TERCERA, ");
					 query.append(" T_OBSERVACIONES, ");
					 query.append(" C_HASH_NTF, ");
					 query.append(" C_SERVICIO ");
					 query.append(" ,F_ACUSE ");
					 query.append("FROM TR_NOTIFICACIONES_INTE ");
					 query.append(strWhere);
					 // A non-empty generated clause is treated as already carrying its WHERE
					 // keyword, so the key filters are joined with AND; otherwise this code starts
					 // the WHERE itself.
					 query.append(strWhere.equals ("") ? " WHERE " : " AND ");
					 query.append(" (INDO_X_EXPE = ? OR ? IS NULL) ");
					 query.append(" AND (INDO_X_INTE = ? OR ? IS NULL) ");
					 query.append(" AND (INDO_X_RAIN_INEX = ? OR ? IS NULL) ");
					 query.append(" AND (INDO_X_RAIN = ? OR ? IS NULL) ");
					 query.append(" AND (INDO_X_DOEX = ?  OR ? IS NULL) ");
					 // ORDER BY must come last, after every filter, or the SQL would be invalid.
					 query.append( strOrderBy );

			int indice = 1;

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
					
			// Generated WHERE placeholders appear first in the text, so they bind first; for
			// example two of them use positions 1 and 2, this returns 3, and the ten key values
			// fill 3 to 12.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
							listaParametros);

			// Each key binds twice, once for the equality and once for the IS NULL test, in the
			// text order EXPE, INTE, RAIN_INEX, RAIN, DOEX.
			pstmt.setBigDecimal(indice++, idExp.getPkVal());
			pstmt.setBigDecimal(indice++, idExp.getPkVal());
			pstmt.setBigDecimal(indice++, idInte.getPkVal());
			pstmt.setBigDecimal(indice++, idInte.getPkVal());
			pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
			pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
			pstmt.setBigDecimal(indice++, idRazonIntDocu.getPkVal());
			pstmt.setBigDecimal(indice++, idRazonIntDocu.getPkVal());
			// DOEX binds last because its filter is last in the SQL, even though idDocExp is the
			// first argument.
			pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
	        pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
			
					
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			
			rs = pstmt.executeQuery();

			TrNotificacionInteresado notif;

			// Each row becomes a new TrNotificacionInteresado, with every key wrapped in a fresh
			// TpoPK, a null column value included.
			while (rs.next()) {
				
				notif = new TrNotificacionInteresado ();
				
				notif.setREFDOCEXP(new TpoPK (rs.getBigDecimal("INDO_X_DOEX")));
				notif.setREFEXPEDIENTE(new TpoPK (rs.getBigDecimal("INDO_X_EXPE")));
				notif.setREFINTERESADO(new TpoPK (rs.getBigDecimal("INDO_X_INTE")));
				notif.setREFRAZONINTEXP(new TpoPK (rs.getBigDecimal("INDO_X_RAIN_INEX")));
				notif.setREFRAZONINTDOCU(new TpoPK (rs.getBigDecimal("INDO_X_RAIN")));
				notif.setFECHAPRIMERA(rs.getTimestamp("F_PRIMERA"));
				notif.setMEDIOPRIMERA(rs.getString("T_MEDIO_PRIMERA"));
				notif.setRECHAZOPRIMERA(rs.getString("T_RECHAZO_PRIMERA"));
				notif.setFECHAPRIMERA(rs.getTimestamp("F_PRIMERA"));
				notif.setMEDIOPRIMERA(rs.getString("T_MEDIO_PRIMERA"));
				notif.setRECHAZOPRIMERA(rs.getString("T_RECHAZO_PRIMERA"));
				notif.setFECHASEGUNDA(rs.getTimestamp("F_SEGUNDA"));
				notif.setMEDIOSEGUNDA(rs.getString("T_MEDIO_SEGUNDA"));
				notif.setRECHAZOSEGUNDA(rs.getString("T_RECHAZO_SEGUNDA"));
				notif.setFECHATERCERA(rs.getTimestamp("F_TERCERA"));
				notif.setMEDIOTERCERA(rs.getString("T_MEDIO_TERCERA"));
				notif.setRECHAZOTERCERA(rs.getString("T_RECHAZO_TERCERA"));
				notif.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
				notif.setHASHNOTIF(rs.getString("C_HASH_NTF"));
				// A NULL C_SERVICIO leaves the service code unset. Otherwise longValue drops any
				// fractional part, so 7.9 would become 7.
				BigDecimal codServ  = rs.getBigDecimal("C_SERVICIO");
				if ( codServ != null ) 
					notif.setCODSERVICIO(new Long(codServ.longValue()));
				notif.setFECHAACUSE(rs.getTimestamp("F_ACUSE"));

				lst.add(notif);
			}

			rs.close();

			pstmt.close();

			// The list is copied into a typed array. No matching rows give an array of length 0,
			// not null.
			arrayNoti = new TrNotificacionInteresado[lst.size()];

			arrayNoti = (TrNotificacionInteresado[]) lst.toArray(arrayNoti);
			
			   return arrayNoti;
		
		}
		catch (Exception ex) {

			if (log.isErrorEnabled()) {
				
				log.error(ex);
			}
				
			 throw new TrException(ex.getMessage(),ex);
		}
	}
    
}
