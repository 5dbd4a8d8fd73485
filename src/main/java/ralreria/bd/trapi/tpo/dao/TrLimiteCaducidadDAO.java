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
import ralreria.bd.trapi.tpo.TrCaducidad;
import ralreria.bd.trapi.tpo.TrLimiteCaducidad;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * 
 * 
 * Esta clase es la encargada  del acceso a la base de datos de la
 * tabla  TR_LIMITES_CADUCIDADES.
 * Consta de un constructor con un único parámetro del tipo 
 * ralreria.bd.Conexion, que se encarga de inicializar la 
 * <i>conexion</i> de esta clase DAO.<br> 
 *  
 * Por otro lado incorpora un atributo que es la <i>conexion</i>, del tipo 
 * ralreria.bd.Conexion, que servirá para conectarse con la base de datos.<br>
 * 
 * En esta clase se van a poder realizar las operaciones básicas sobre la tabla 
 * TR_LIMITES_CADUCIDADES.  
 *
 *    
 * @see ralreria.bd.Conexion 
 * @see ralreria.bd.trapi.tpo.TrLimiteCaducidad
 * 
 */
public final class TrLimiteCaducidadDAO implements Serializable{
	
	/**
	 * Atributo que contiene el identificador de versión de la clase.
	 */
	private static final long serialVersionUID = 3284849464755050495L;
	
	/** 
	 * Parámetro que indica el identificador de conexión. 
	 */
	private Conexion conexion = null;
	/* Objeto para trazas */
	private final Log log = new Log(this.getClass().getName());
	
	/**
	 * Constructor de la clase.
	 * 
	 * @param conex conexión con la base de datos
	 */
	public TrLimiteCaducidadDAO(Conexion conex){
		conexion = conex;
	}
	
    /**
     * Realiza el acceso (DELETE) a la tabla TR_LIMITES_CADUCIDADES.
     * 
     * @param idCadu TpoPK (PK, NOT NULL)
     * @param idTrans TpoPK (Puede ser null)
     * 	
     * @return Número de filas borradas.
     * 
     * @exception ralreria.exception.TrException
     * 
     */
    public int eliminarLimiteCaducidad(TpoPK idCadu, TpoPK idTrans)
    throws TrException {

      if(null == this.conexion){
        throw new TrException("Se ha perdido la conexión"); 
      } 
      Connection conn = this.conexion.getConexion();
      PreparedStatement pstmt = null;
      
      String methodName = "eliminarLimiteCaducidad(TpoPK, TpoPK)";
      if (  log.isInfoEnabled() ) {
      	log.info("Dentro del método " + methodName, methodName );
      	StringBuffer sb = new StringBuffer("Parámetros :: "); 
      	sb.append("idCadu : ").append(idCadu);
       	sb.append("idTrans : ").append(idTrans);
       	log.info(sb.toString(), methodName );
      }

      try {
        
        // Without a transition every row for the expiry is deleted; with one, only that pair is
        // deleted.
        StringBuffer query = new StringBuffer("DELETE FROM ");
          query.append("TR_LIMITES_CADUCIDADES ");
          query.append("WHERE CADU_X_CADU = ? ");
          // The second filter and its binding below must be added under the same condition, or the
          // placeholder count will not match.
          if (idTrans != null){
          query.append("AND TRAN_X_TRAN = ?");}
        
        // Crear la sentencia SQL
        pstmt = TrUtil.createPreparedStatement(conn, 
                           query, 
                           log.isDebugEnabled());
        int i = 1;
        // Indicar parámetro Where
        pstmt.setBigDecimal(i++, idCadu.getPkVal());
        if (idTrans != null){
        pstmt.setBigDecimal(i++, idTrans.getPkVal());}
        
        if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
        }
        // Ejecutar el query
        int n = pstmt.executeUpdate();
        // The statement is closed only on success; on an exception it stays open until the
        // connection releases it.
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
     * Realiza el acceso (INSERT) a la tabla TR_LIMITES_CADUCIDADES.
     * 
     * @param limiteCad TrLimiteCaducidad
     * @param idCadu TpoPK (PK, NOT NULL)
     * @param idTrans TpoPK (PK, NOT NULL)
     * 	
     * @exception ralreria.exception.TrException
     * 
     */    
    public void insertarLimiteCaducidad(TrLimiteCaducidad limiteCad, TpoPK idCadu, TpoPK idTrans) 
    throws TrException {
      
      if(null == this.conexion){
        throw new TrException("Se ha perdido la conexión"); 
      } 
      Connection conn = this.conexion.getConexion();
      PreparedStatement pstmt = null;
      // Both output keys are reset to zero first, so a caller that sees zero afterwards knows no
      // row was inserted. Both arguments must be non-null.
      idCadu.setPkVal((BigDecimal.valueOf(0)));
      idTrans.setPkVal((BigDecimal.valueOf(0)));
      
      String methodName = "insertarLimiteCaducidad(TrLimiteCaducidad, TpoPK, TpoPK)";
      if (  log.isInfoEnabled() ) {
        	log.info("Dentro del método " + methodName, methodName );
        	StringBuffer sb = new StringBuffer("Parámetros :: "); 
       		sb.append("limiteCad : ").append(limiteCad); 
        
        	log.info(sb.toString(), methodName );
      }

      try {
        
        StringBuffer query = new StringBuffer("INSERT INTO ");
        query.append("TR_LIMITES_CADUCIDADES (");
        // The audit columns go first, and their values come from the matching audit placeholders
        // and bindings, in the same order.
        query.append(TrUtil.sentenciaAuditoriaInsert());
        query.append("CADU_X_CADU,");
        query.append("TRAN_X_TRAN) ");
        query.append(" VALUES (");
        query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        query.append("?,");
        query.append("?)");

        // Crear la sentencia SQL
        pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
        int index = 1;
        
    // The audit values take the first indexes, and the returned index is where CADU_X_CADU is
    // bound.
    index = TrUtil.parametrosAuditoriaInsert(pstmt, 
        										 conexion.getUsuarioEstablecido(), 
                                                 index);
	        
	        //CADU_X_CADU    
        pstmt.setBigDecimal(index++,limiteCad.getCADUCIDAD()
                                      .getREFCADUCIDAD()
                                      .getPkVal());
        //TRAN_X_TRAN    
        pstmt.setBigDecimal(index++,limiteCad.getTRANSICION()
                                      .getREFTRANSICION()
                                      .getPkVal());
        
        if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
        }
        // Ejecutar el query
        int n = pstmt.executeUpdate();
        pstmt.close();
        // The keys are copied back to the caller only when a row was actually written.
        if (n > 0) {
          idCadu.setPkVal(limiteCad.getCADUCIDAD()
                                    .getREFCADUCIDAD()
                                    .getPkVal());

          idTrans.setPkVal(limiteCad.getTRANSICION()
                                    .getREFTRANSICION()
                                    .getPkVal());

        }
      } catch (Exception ex) {
        if (log.isErrorEnabled()) {
        	log.error(ex);
          }
      throw new TrException(ex.getMessage(), ex);
      }
      if (log.isDebugEnabled()) {    
        StringBuffer strOut = new StringBuffer("return ");
        strOut.append("idCadu : ").append(idCadu);
 		strOut.append(" idTrans : ").append(idTrans);
 		log.debug(strOut.toString());
      }
    }
    
    /**
     * Obtiene una lista de objetos TrLimiteCaducidad a partir de una 
     * clausula Where y Order By.
     * 
     * @param idCadu TpoPK
     * @param idTrans TpoPK
     * @param where ClausulaWhere
     * @param orderBy ClausulaOrderBy
     * 
     * @return array de objetos TrLimiteCaducidad
     * 
     * @exception ralreria.exception.TrException
     * 
     */
    public TrLimiteCaducidad[] obtenerLimiteCaducidad (TpoPK idCadu 
                                                      ,TpoPK idTrans 
                                                      ,ClausulaWhere where 
                                                      ,ClausulaOrderBy orderBy
                                ) 
                                throws TrException {

      if(null == this.conexion){
        throw new TrException("Se ha perdido la conexión"); 
      } 
      Connection conn = this.conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      // Array que contendrá las filas de la tabla TR_LIMITES_CADUCIDADES.
      ArrayList lst = new ArrayList();
      // Metemos la clausulaWhere en 1 cadena
      String    strWhere =  "";
      // Metemos la clausulaOrderBy en 1 cadena
      String    strOrderBy = "";
      // Declaración del tipo array, por el cual va a devolver los datos
      TrLimiteCaducidad[] arraylimCad = null;
      
      // A missing key is replaced by an empty one, so it binds as NULL and that filter matches
      // every row.
      if(null == idCadu){
      	idCadu = new TpoPK();
      }
      if(null == idTrans){
          idTrans = new TpoPK();
      }
      String methodName = "obtenerLimiteCaducidad(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
      if (  log.isInfoEnabled() ) {
            log.info("Dentro del método " + methodName, methodName );
            StringBuffer sb = new StringBuffer("Parámetros :: "); 
            sb.append("idCadu : ").append(idCadu); 
            sb.append("idTrans : ").append(idTrans);
            log.info(sb.toString(), methodName );
      }

      try {
        // Se crea la lista
        ArrayList listaParametros = new ArrayList();
        
        // Generamos la cadena de la clausulaWhere
        strWhere = GeneradorWhere
          .generarWhere(where, listaParametros);
          if (log.isDebugEnabled()) {
            log.debug("Después de ejecutar " +
                      "GeneradorWhere.generarWhere(where)",
                      methodName); 
          }
          
        // Generamos la cadena de la clausuloOrderby  
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar " +
                          "GeneradorOrderBy.generarOrderBy(orderBy);",
                          methodName); 
      }
        StringBuffer query = new StringBuffer("SELECT ");
        query.append("CADU_X_CADU, ");
        query.append("TRAN_X_TRAN "); 
      
        query.append("FROM TR_LIMITES_CADUCIDADES ");
          query.append(strWhere);
          // The key filters are joined with WHERE or AND depending on whether the caller supplied
          // its own where text.
          query.append(strWhere.equals("") ? " WHERE " : " AND ");
          query.append("(CADU_X_CADU = ? OR ? IS NULL) ");
          query.append("AND (TRAN_X_TRAN = ? OR ? IS NULL) ");
          query.append(strOrderBy);
      
        int indice = 1;
        
        // Crear la sentencia SQL
        pstmt = TrUtil.createPreparedStatement(conn, 
                           query, 
                           log.isDebugEnabled());
        // Indicar parámetros where 
        indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
                                                          listaParametros);
          
        pstmt.setBigDecimal(indice++, idCadu.getPkVal());
        pstmt.setBigDecimal(indice++, idCadu.getPkVal());
        pstmt.setBigDecimal(indice++, idTrans.getPkVal());
        pstmt.setBigDecimal(indice++, idTrans.getPkVal());
      
        if (log.isDebugEnabled()) {
            log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
          }
        // Ejecutar el query
      rs = pstmt.executeQuery();
      // Recuperar los valores
      while (rs.next()) {
          // Only the two key columns are selected, so each expiry and transition object holds just
          // its reference key.
          TrLimiteCaducidad limCadu = new TrLimiteCaducidad();
          TrCaducidad cadu = new TrCaducidad();
                    cadu.setREFCADUCIDAD(new TpoPK(rs
                      .getBigDecimal("CADU_X_CADU")));
                    limCadu.setCADUCIDAD(cadu);
          TrTransicion trans = new TrTransicion();
                    trans.setREFTRANSICION(new TpoPK(rs.
                      getBigDecimal("TRAN_X_TRAN")));
                    limCadu.setTRANSICION(trans);

                  lst.add(limCadu);
        }

      // The result set and statement are closed only on the normal path.
      rs.close();
      pstmt.close();
      // No matching rows give an empty array.
      arraylimCad = new TrLimiteCaducidad[lst.size()];
      // Meter los valores recogidos dentro del array arraylimCad
      arraylimCad = (TrLimiteCaducidad[]) lst.toArray(arraylimCad);
      } catch (Exception ex) {
        if (log.isErrorEnabled()) {
        	log.error(ex);
          }
      throw new TrException(ex.getMessage(), ex);
      }
      return arraylimCad;
    }
}
