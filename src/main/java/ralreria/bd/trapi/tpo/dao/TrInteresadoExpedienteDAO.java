package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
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
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * 
 * 
 * Esta clase es la encargada  del acceso a la base de datos de la
 * tabla  TR_INTERESADOS_EXPEDIENTE.
 * Consta de un constructor con un único parámetro del tipo 
 * ralreria.bd.Conexion, que se encarga de inicializar la 
 * <i>conexion</i> de esta clase DAO.<br> 
 *  
 * Por otro lado incorpora un atributo que es la <i>conexion</i>, del tipo 
 * ralreria.bd.Conexion, que servirá para conectarse con la base de datos.<br>
 * 
 * En esta clase se van a poder realizar las operaciones básicas sobre la tabla 
 * TR_INTERESADOS_EXPEDIENTE.  
 *
 *    
 * @see ralreria.bd.Conexion 
 * @see ralreria.bd.trapi.tpo.TrInteresadoExpediente
 * 
 */
public final class TrInteresadoExpedienteDAO implements Serializable{
	
	/**
	 * Atributo que contiene el identificador de versión de la clase.
	 */
	private static final long serialVersionUID = 9027338866767006672L;
	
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
	public TrInteresadoExpedienteDAO(Conexion conex){
		conexion = conex;
	}
	
    /**
     * Obtiene una lista de objetos TrInteresadoExpediente  a partir de una 
     * clausula Where y Order By.
     * 
     * @param idExp  TpoPK   (Puede ser null)
     * @param idInte TpoPK   (Puede ser null)
     * @param idRazonInt TpoPK   (Puede ser null)
     * @param where ClausulaWhere (Puede ser null)
     * @param orderBy ClausulaOrderBy (Puede ser null)
     * 
     * @return array de objetos TrInteresadoExpediente
     * 
     * @exception ralreria.exception.TrException
     * 
     */    
    public TrInteresadoExpediente[] obtenerInteresadoExpediente (TpoPK idExp 
                                                          ,TpoPK idInte 
                                                          ,TpoPK idRazonInt 
                                                          ,ClausulaWhere where
                                                          ,ClausulaOrderBy orderBy
                                    ) 
                                throws TrException {
      
      // Conexión con la B.D.
      if(null == this.conexion){
        // Nothing is queried without a connection; a null one fails before any work is done.
        throw new TrException("Se ha perdido la conexión"); 
      } 
      Connection conn = this.conexion.getConexion();
      
      // Array que contendrá las filas de la tabla TR_INTERESADOS_EXPEDIENTE.
      ArrayList lst = new ArrayList();

      
      // Metemos la clausulaWhere en 1 cadena
      String    strWhere =  "";
      // Metemos la clausulaOrderBy en 1 cadena
      String    strOrderBy = "";
      // Declaración del tipo array, por el cual va a devolver los datos
      TrInteresadoExpediente[] arrayInte = null;
      
      
      // Se crea la lista
      ArrayList listaParametros = new ArrayList();

      // A null key becomes an empty TpoPK, so its value is bound as SQL NULL below and the
      // matching "? IS NULL" test turns that filter off instead of failing on a null reference.
      if(null == idExp){
          idExp = new TpoPK();
      }
      if(null == idInte){
          idInte = new TpoPK();
      }
      if(null == idRazonInt){
          idRazonInt = new TpoPK();
      }
    
      // This name is only used to tag log entries.
      String methodName = "obtenerInteresadoExpediente(TpoPK, TpoPK, TpoPK, ClausulaWhere, " +
        						"ClausulaOrderBy)";
      if (  log.isInfoEnabled()) {
           	log.info("Dentro del método " + methodName, methodName );
         	StringBuffer sb = new StringBuffer("Parámetros :: "); 

        	sb.append("idExp : ").append(idExp);
        	sb.append("idInte : ").append(idInte);
        	sb.append("idRazonInt : ").append(idRazonInt);
       		log.info(sb.toString(), methodName);
      }

      try {
        // Generamos la cadena de la clausulaWhere
        strWhere =GeneradorWhere.generarWhere(where,listaParametros);
      }
      catch (Exception ex) {
        if (log.isErrorEnabled()) {
           	log.error(ex);
        }
        throw new TrException(ex.getMessage(), ex);
      }
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar " +
                  "GeneradorWhere.generarWhere(where)",
                  methodName);
      }
      try {
      // Generamos la cadena de la clausuloOrderby
      strOrderBy =GeneradorOrderBy.generarOrderBy(orderBy);
      }
      catch (Exception ex) {
        if (log.isErrorEnabled()) {
          	log.error(ex);
            }
        throw new TrException(ex.getMessage(), ex);
      }
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar " +
                  "GeneradorOrderBy.generarOrderBy(orderBy);",
                  methodName);
      }
      // Columns are read back by name in the loop below, so renaming one here means changing the
      // matching getter call there.
      StringBuffer query = new StringBuffer("SELECT ");
      query.append("EXPE_X_EXPE, ");
      query.append("INTE_X_INTE, ");
      query.append("RAIN_X_RAIN, ");
      query.append("T_OBSERVACIONES ");
      query.append("FROM TR_INTERESADOS_EXPEDIENTE ");
      query.append(strWhere);
      // The generated where text is either empty or starts with its own WHERE, so the key filters
      // are joined with WHERE when it is empty and with AND otherwise.
      query.append(strWhere.equals("") ? " WHERE " : " AND ");
      // Each key filter takes two placeholders, one for the comparison and one for the null test;
      // passing no key returns rows for every value of that column.
      query.append("(EXPE_X_EXPE = ? OR ? IS NULL) ");
      query.append("AND (INTE_X_INTE = ? OR ? IS NULL) ");
      query.append("AND (RAIN_X_RAIN = ? OR ? IS NULL) ");
      query.append(strOrderBy);
      
      try {
        // Crear la sentencia SQL
        try (PreparedStatement pstmt = TrUtil
            .createPreparedStatement(conn, query, log.isDebugEnabled())) {
        int indice = 1;
        // Indicar parámetros where
        indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
        // Each key is bound twice, in the same order as the placeholders: first the equality, then
        // the null test. Three keys give six bindings after the where parameters.
        pstmt.setBigDecimal(indice++, idExp.getPkVal());
        pstmt.setBigDecimal(indice++, idExp.getPkVal());

        pstmt.setBigDecimal(indice++, idInte.getPkVal());
        pstmt.setBigDecimal(indice++, idInte.getPkVal());

        pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
        pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());

        // The cast only holds when the statement was created with debug enabled, which is the same
        // condition tested here.
        if (log.isDebugEnabled()) {
            log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
          }
          // Ejecutar el query
          try (ResultSet rs = pstmt.executeQuery()) {
              // Recuperar los valores
              while (rs.next()) {
                  TrInteresadoExpediente inteExp = new TrInteresadoExpediente();
                  inteExp.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
                  inteExp.setREFINTERESADO(new TpoPK(rs.getBigDecimal("INTE_X_INTE")));
                  inteExp.setREFRAZONINT(new TpoPK(rs.getBigDecimal("RAIN_X_RAIN")));
                  inteExp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));

                  lst.add(inteExp);
              }
          }
      }
        // An empty result gives an empty array, never null.
        arrayInte = new TrInteresadoExpediente[lst.size()];
        // Meter los valores recogidos dentro del array arrayInte
        arrayInte = (TrInteresadoExpediente[]) lst.toArray(arrayInte);
      } catch (Exception ex) {
        if (log.isErrorEnabled()) {
          	log.error(ex);
            }
        // Every failure, whether in SQL, binding or mapping, reaches the caller as a TrException
        // with the original cause attached.
        throw new TrException(ex.getMessage(), ex);
      }
      return arrayInte;
    }
}
