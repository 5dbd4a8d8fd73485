/*
 * Maintains rows of TR_DATOS_TIPO_PAGO through the Conexion given at construction. It deletes by
 * X_DAPA, inserts with a key taken from sequence TR_S_DAPA, updates every column by key, and
 * queries with an optional key filter plus caller-built where and order by clauses. Insert and
 * update splice audit columns and their placeholders from TrUtil into the SQL, and bind the audit
 * values first, using the user set on the Conexion, before the business columns. Each method
 * checks the Conexion, gets a PreparedStatement from TrUtil, binds values in placeholder order and
 * wraps every exception in TrException with the cause kept.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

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
import ralreria.bd.trapi.trapiui.tpo.TrDatoTipoPago;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Holds only the Conexion wrapper and a logger; no method changes either.
 */
public final class TrDatoTipoPagoDAO implements Serializable {

  private static final long serialVersionUID = -2212594035092504309L;

  /**
  * Contiene la conexión con la base de datos.
  */
  private Conexion conexion = null;
  
  /**
  * Objeto para generar log.
  */
  private final Log log = new Log(getClass().getName());
  
  /**
   * Constructor.
   * @param conexion Contiene la conexión con la base de datos
   */
  public TrDatoTipoPagoDAO(Conexion conexion) {
    super();
    this.conexion = conexion;
  }
  
  /**
   * Elimina el dato de tipo de pago indicado.
   * @param idDatoTipa el idDatoTipa
   * @return int
   * @throws TrException TrException
   */
  public int eliminarDatoTipoPago(TpoPK idDatoTipa) throws TrException {
    if (conexion == null) 
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;        
    
    String methodName = "eliminarDatoTipoPago(TpoPK)";
    if (log.isDebugEnabled()){
      log.debug("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDatoTipa: ").append(idDatoTipa);
      log.debug(sb.toString(), methodName);
    }       
    
    try {
      StringBuffer query = new StringBuffer("DELETE FROM TR_DATOS_TIPO_PAGO ");
      query.append("WHERE X_DAPA = ? ");
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      
      // A null idDatoTipa throws NullPointerException here, and the catch turns it into a
      // TrException.
      pstmt.setBigDecimal(1, idDatoTipa.getPkVal()); 
      if (log.isDebugEnabled()) 
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

      // The affected row count is returned as it is, so 0 means no row had that X_DAPA.
      int n = pstmt.executeUpdate();
      pstmt.close(); 
      
      return n;

    } catch (Exception ex) {
      if (log.isErrorEnabled()){
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }         
  }
  
  /**
   * Añade un nuevo dato de tipo de pago al sistema.
   * @param datoTipa TrDatoTipoPago
   * @return el identificador del registro insertado
   * @throws TrException Excepción Ralreria
   */
  public TpoPK insertarDatoTipoPago(TrDatoTipoPago datoTipa) throws TrException {
    if (conexion == null) 
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    // Starts at 0, which is the value returned when the insert affects no rows.
    TpoPK idDatoTipa = new TpoPK(BigDecimal.valueOf(0));
    
    String methodName = "insertarDatoTipoPago(TrDatoTipoPago)";
    if (log.isDebugEnabled()){
      log.debug("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("datoTipa: ").append(datoTipa);
      log.debug(sb.toString(), methodName);
    } 

    try {
      // The key is taken from the TR_S_DAPA sequence before the INSERT so it can be bound as
      // X_DAPA and handed back to the caller.
      idDatoTipa.setPkVal(conexion.obtenerValorSecuencia("TR_S_DAPA"));
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DAPA\")", methodName);
        log.debug("Valor de la secuencia: " + idDatoTipa, methodName);
      }       
                  
      StringBuffer query = new StringBuffer("INSERT INTO TR_DATOS_TIPO_PAGO (");
      // Three things must agree in order and count: the audit column list from
      // sentenciaAuditoriaInsert, its placeholders from sentenciaParamAuditoriaInsert, and the
      // values bound by parametrosAuditoriaInsert. The four business columns follow all three.
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append("X_DAPA, TIPA_X_TIPA, C_ATRIBUTO, T_VALOR ) ");
      query.append(" VALUES (");
      query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
      query.append("?,?,?,?)");
      
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      
      int index = 1;
      // parametrosAuditoriaInsert binds the audit values from position 1 and returns the next free
      // position, where X_DAPA goes. For example, if it binds two values, X_DAPA is bound at 3 and
      // T_VALOR at 6.
      index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
      pstmt.setBigDecimal(index++, idDatoTipa.getPkVal());
      // The payment type key is read through getTIPOPAGO().getREFTIPOPAGO(), so the bean must
      // carry a TIPOPAGO that has a key. If it is missing, the failure happens inside the try and
      // is rethrown as TrException.
      pstmt.setBigDecimal(index++, datoTipa.getTIPOPAGO().getREFTIPOPAGO().getPkVal()); 
      pstmt.setString(index++, datoTipa.getATRIBUTO());
      pstmt.setString(index++, datoTipa.getVALOR());
        
      if (log.isDebugEnabled()) 
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
 
      int n = pstmt.executeUpdate();
      pstmt.close();         

      if (n > 0) {
        if (log.isDebugEnabled()) 
          log.debug("return " + idDatoTipa, methodName);
        // On success the new key is also written back into the caller's bean, which then matches
        // the row for a later modificarDatoTipoPago.
        datoTipa.setREFDATO_TIPOPAGO(idDatoTipa);
        return idDatoTipa;
      }
      else{
        // When no row was inserted, the sequence value is dropped and 0 is returned; the bean
        // keeps whatever key it had before.
        idDatoTipa.setPkVal(BigDecimal.valueOf(0));
      }
      
    } catch (Exception ex) {
      if (log.isErrorEnabled()){
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);    
    }
    
    if (log.isDebugEnabled()) 
      log.debug("return " + idDatoTipa, methodName);
    return idDatoTipa;
  }
  
  
  /**
   * Modifica un dato de tipo de pago del sistema.
   * @param datoTipa TrDatoTipoPago
   * @return el número de registos actualizados
   * @throws TrException Excepción Ralreria
   */
  public int modificarDatoTipoPago(TrDatoTipoPago datoTipa) throws TrException {
    if (conexion == null) 
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;        
    
    String methodName = "modificarDatoTipoPago(TrDatoTipoPago)";
    if (log.isDebugEnabled()){
      log.debug("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("datoTipa: ").append(datoTipa);
      log.debug(sb.toString(), methodName);
    }  
          
    try {

      
      StringBuffer query = new StringBuffer("UPDATE TR_DATOS_TIPO_PAGO ");
      // The statement has no SET keyword of its own, so it forms valid SQL only if the fragment
      // from sentenciaAuditoriaUpdate opens the SET list and leaves it ready for TIPA_X_TIPA.
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      query.append("TIPA_X_TIPA = ?, ");
      query.append("C_ATRIBUTO = ?, ");
      query.append("T_VALOR = ? ");
      query.append("WHERE X_DAPA = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());      

      int index = 1;
      // Audit values are bound first because their placeholders come before the business columns;
      // X_DAPA is bound last to match the WHERE.
      index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
      pstmt.setBigDecimal(index++, datoTipa.getTIPOPAGO().getREFTIPOPAGO().getPkVal());  
      pstmt.setString(index++, datoTipa.getATRIBUTO());                
      pstmt.setString(index++, datoTipa.getVALOR()); 
      // The row is found by the bean's REFDATO_TIPOPAGO, such as the key set by
      // insertarDatoTipoPago. The returned count is 0 when that key matches no row.
      pstmt.setBigDecimal(index++, datoTipa.getREFDATO_TIPOPAGO().getPkVal());
      
      if (log.isDebugEnabled()) 
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      
      int n = pstmt.executeUpdate();
      pstmt.close();          

      return n;
      
    }  catch (Exception ex) {
      if (log.isErrorEnabled()){
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }     
  }   
  
  
  /**
   * 
   * @param idDatoTipa el idDatoTipa
   * @param where las condiciones del where
   * @param orderBy las condiciones del order by
   * @return TrDatoTipoPago
   * @throws TrException TrException
   */
  public TrDatoTipoPago[] obtenerDatoTipoPago(TpoPK idDatoTipa, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        if (conexion == null) 
            throw new TrException("Se ha perdido la conexión");
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TrDatoTipoPago> lst = new ArrayList<TrDatoTipoPago>();
        String strWhere = "";
        String strOrderBy = "";
        TrDatoTipoPago[] arrayDatoTipa = null;
        
        // An empty TpoPK makes the X_DAPA filter below be skipped, leaving only the caller's where
        // clause.
        if (idDatoTipa == null) idDatoTipa = new TpoPK(); // Esto quiere decir que en el where se tiene que buscar todos
        
        String methodName = "obtenerDatoTipoPago(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isDebugEnabled()){
          log.debug("Dentro del método " + methodName, methodName);
          StringBuffer sb = new StringBuffer("Parámetros :: ");
          sb.append("idDatoTipa: ").append(idDatoTipa);
          log.debug(sb.toString(), methodName);
        }              
        
        try {
            ArrayList listaParametros = new ArrayList();
            // generarWhere returns the WHERE text and collects its parameter values in
            // listaParametros, which are bound in the same order further down.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) 
              log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);          
            if (log.isDebugEnabled()) 
              log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            
            StringBuffer query = new StringBuffer("SELECT X_DAPA, ");
                          query.append("C_ATRIBUTO, ");                          
                          query.append("T_VALOR, ");
                          query.append("TIPA_X_TIPA ");
                    query.append("FROM TR_DATOS_TIPO_PAGO ");
                    query.append(strWhere);
                    
            // Consideramos los parámetros TrDatoTipoPago
            boolean idDapaNotNull = null != idDatoTipa.getPkVal();
            
            if (idDapaNotNull) {
              // WHERE or AND depends on whether generarWhere produced any text. With no where
              // conditions and a key, the SQL reads ... FROM TR_DATOS_TIPO_PAGO  WHERE (X_DAPA =
              // ?) followed by the order by text.
              query.append(strWhere.equals("") ? " WHERE " : " AND ");
              query.append("(X_DAPA = ?) ");
            }    
            query.append(strOrderBy);  
            
            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // Where values fill the first placeholders, and the key takes the index returned after
            // them, matching the order in which the conditions were appended.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (idDapaNotNull)
              pstmt.setBigDecimal(indice++, idDatoTipa.getPkVal());
            
            
            if (log.isDebugEnabled()) 
              log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            
            rs = pstmt.executeQuery();    
            
            // Mientras que haya filas.
            while (rs.next()){
                TrDatoTipoPago datoTipa = new TrDatoTipoPago();
                datoTipa.setREFDATO_TIPOPAGO(new TpoPK(rs.getBigDecimal("X_DAPA")));
                datoTipa.setATRIBUTO(rs.getString("C_ATRIBUTO"));
                datoTipa.setVALOR(rs.getString("T_VALOR"));
                // The foreign key is stored here with setREFTIPOPAGO, while insert and update read
                // it through getTIPOPAGO().getREFTIPOPAGO(). A SQL NULL gives a TpoPK wrapping
                // null.
                datoTipa.setREFTIPOPAGO(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));
                
                lst.add(datoTipa);
            }
            rs.close();
            pstmt.close();
            
           // Convertir el objeto de tipo ArrayList a un array de javaBeans.
            arrayDatoTipa = new TrDatoTipoPago[lst.size()];
            // No rows give an empty array, never null.
            arrayDatoTipa = lst.toArray(arrayDatoTipa);
            return arrayDatoTipa;
            
        } catch (Exception ex) {
            if (log.isErrorEnabled()){
              log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }
    
  
}
