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
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoActo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Esta clase realiza el acceso a la base de datos para la tabla 'TR_TIPOS_ACTOS'
 *
 */
public final class TrTipoActoDAO implements Serializable {
  
  /** Esta constante representa el valor del serialVersionUID */
  private static final long serialVersionUID = 1992261824908556702L;
  
  /** Esta variable representa el objeto Conexion recibido en el constructor */
  private Conexion conexion = null;
  
  /** Esta variable representa el objeto Log para el registro de mensajes */
  private final Log log = new Log(getClass().getName());
  
  /**
  * Constructor de la clase TrTipoActoDAO
  * @param cx - El objeto de conexión
  */
  public TrTipoActoDAO(Conexion cx) {
    // The connection may be null here. Each method checks for that before use.
    conexion = cx;
  }
  
  /**
  * Este método borra un objeto persistente de la clase TrTipoActo
  * @param idTipAct Identificador del Tipo de Acto que se desea eliminar.
  * @return Número de filas eliminadas en la tabla.
  * @exception ralreria.exception.TrException
  */
  public int eliminarTipoActo(TpoPK idTipAct) throws TrException {
    // Every public method checks the connection first and fails with the same message when it is
    // missing.
    if (conexion == null) 
      throw new TrException("Se ha perdido la conexión");
    // Obtención de la conexion
    Connection conn = conexion.getConexion();
    
    // Declaración de variables
    PreparedStatement pstmt = null;
    
    final String methodName = "eliminarTipoActo(TpoPK)";

    // Registrar entrada en el método
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipAct : ").append(idTipAct);
      log.info(sb.toString(), methodName);
    }
    
    try {
      // Crear un StringBuffer con el query para hacer el borrado
      StringBuffer query = new StringBuffer("DELETE FROM TR_TIPOS_ACTOS ");
      query.append("WHERE X_TIAC = ?");
      // Creación del PreparedStatement
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      // The key value fills the single placeholder of the delete.
      pstmt.setBigDecimal(1, idTipAct.getPkVal());
      
      // Registrar información sobre el método que se va a ejecutar
      if (log.isDebugEnabled()) {
        // The statement is cast only when debug is enabled, which is the same flag passed when the
        // statement was created.
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      // Ejecución del PreparedStatement
      int n = pstmt.executeUpdate();
      pstmt.close();
      // This returns the number of deleted rows. Zero means no row had that id.
      return n;
    } catch (Exception ex) {
      // Any failure, including a SQL error or a missing value, is logged and rethrown as a
      // TrException that keeps the original cause.
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }
  
  /**
  * Inserta en la tabla correspondiente a la clase TrTipoActo
  * @param tipoActo El objeto que se desea insertar
  * @return El identificador que se ha asignado a dicho objeto.
  * @exception ralreria.exception.TrException
  */
  public TpoPK insertarTipoActo(TrTipoActo tipoActo) throws TrException {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");
    
    // Obtención de la conexion
    Connection conn = conexion.getConexion();
    
    // Declaración de variables
    PreparedStatement pstmt = null;
    // This starts as zero and is replaced by the sequence value. A zero result therefore signals
    // that no row was inserted.
    TpoPK idTipAct = new TpoPK(BigDecimal.valueOf(0));
    final String methodName = "insertarTipoActo(TrTipoActo)";
    
    // Registrar entrada en el método
    if (log.isInfoEnabled()){
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("tipoActo : ").append(tipoActo);
      log.info(sb.toString(), methodName);
    }
    try {
      // Obtiene el valor de la secuencia
      idTipAct.setPkVal(conexion.obtenerValorSecuencia("TR_S_TIAC"));
      
      // Registrar después de ejecutar método
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TIAC\")", methodName);
        log.debug("Valor de la secuencia: " + idTipAct, methodName);
      }

      // Crear un StringBuffer con el query para hacer la inserción
      StringBuffer query = new StringBuffer("INSERT INTO TR_TIPOS_ACTOS (");
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append("X_TIAC,C_ABREVIATURA, ");
      query.append("D_DESCRIPCION, STMA_X_STMA) ");
      query.append(" VALUES (");
      query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
      query.append("?,?,?,?)");
      
      // Creación del PreparedStatement
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int index = 1;
      // The audit columns come first in both the column list and the VALUES list. Their values
      // therefore take the leading positions, and the returned index is where the id binding
      // starts.
      index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

      // The order of these calls must match the column order of the insert: id, abbreviation,
      // description, system.
      pstmt.setBigDecimal(index++, idTipAct.getPkVal());
      pstmt.setString(index++, tipoActo.getABREVIATURA());
      pstmt.setString(index++, tipoActo.getDESCRIPCION());
      // The system reference is read through nested getters, so a type of act without a system
      // fails here. The failure is wrapped in a TrException.
      pstmt.setBigDecimal(index++, tipoActo.getSTMA().getREFSTMA().getPkVal());
      
      // Registrar información sobre el método que se va a ejecutar
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      // Ejecución del PreparedStatement
      int n = pstmt.executeUpdate();
      pstmt.close();
      
      // The object receives its new key only when a row was actually inserted.
      if (n > 0) {
        // Registrar información del valor de retorno
        if (log.isDebugEnabled()) {
          log.debug("return " + idTipAct, methodName);
        }
        tipoActo.setREFTIPOACTO(idTipAct);
        return idTipAct;
      }
      // When no row was inserted the key is reset to zero, so a zero return value means nothing
      // was stored.
      idTipAct.setPkVal(BigDecimal.valueOf(0));
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    // Registrar información del valor de retorno
    if (log.isDebugEnabled()) {
      log.debug("return " + idTipAct, methodName);
    }
    return idTipAct;
  }
  
  /**
  * Realiza la modificación del objeto especificado en la tabla correspondiente
  * @param tipoActo El objeto que se desea modificar
  * @return El número de filas modificadas. (Deberá ser 1)
  * @exception ralreria.exception.TrException
  */
  public int modificarTipoActo(TrTipoActo tipoActo) throws TrException {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    // Obtención de la conexion
    Connection conn = conexion.getConexion();
    
    // Declaración de variables
    PreparedStatement pstmt = null;
    final String methodName = "modificarTipoActo(TrTipoActo)";
    
    // Registrar entrada en el método
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("tipoActo : ").append(tipoActo);
      log.info(sb.toString(), methodName);
    }
    
    try {
      // Crear un StringBuffer con el query para hacer la modificación
      StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_ACTOS ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      query.append("C_ABREVIATURA = ?, ");
      query.append("D_DESCRIPCION = ?, ");
      query.append("STMA_X_STMA = ? ");
      query.append("WHERE X_TIAC = ?");
      
      // Creación del PreparedStatement
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int index = 1;
      // The audit assignments open the SET list, so their values occupy the first positions. The
      // id in WHERE is bound last.
      index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

      pstmt.setString(index++, tipoActo.getABREVIATURA());
      pstmt.setString(index++, tipoActo.getDESCRIPCION());
      pstmt.setBigDecimal(index++, tipoActo.getSTMA().getREFSTMA().getPkVal());

      // The WHERE placeholder is the last one in the text, so the id must be bound after the three
      // column values.
      pstmt.setBigDecimal(index++, tipoActo.getREFTIPOACTO().getPkVal());
      
      // Registrar información sobre el método que se va a ejecutar
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      // Ejecución del PreparedStatement
      int n = pstmt.executeUpdate();
      pstmt.close();
      // This returns the number of affected rows. Zero means no row has that id.
      return n;
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }
  
  /**
  * Consulta la tabla de la base de datos correspondiente a la clase TrTipoActo en base
  * a una serie de criterios predefinidos.
  * @param idTipAct El identificador del objeto a consultar
  * @param where Objeto ClausulaWhere el cual indica las condiciones en las que se
  * ha de ejecutar la select.
  * @param orderBy Objeto OrderBy que indica el campo y la forma en la que se han de ordenar las tuplas resultantes.
  * @return Los objetos obtenidos de la base de datos
  * @see TrTipoActo
  * @exception ralreria.exception.TrException
  */
  public TrTipoActo[] obtenerTipoActo(TpoPK idTipAct, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
    if (conexion == null) 
      throw new TrException("Se ha perdido la conexión");

    // Obtención de la conexion
    Connection conn = conexion.getConexion();
    
    // Declaración de variables
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList lst = new ArrayList();
    String strWhere = "";
    String strOrderBy = "";
    TrTipoActo[] arrayTipAct = null;
    
    // A null id is treated as an empty key so that the checks below can read its value without
    // failing.
    if (idTipAct == null)
      idTipAct = new TpoPK();

    final String methodName = "obtenerTipoActo(TpoPK, ClausulaWhere, ClausulaOrderBy)";

    // Registrar entrada en el método
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipAct : ").append(idTipAct);
      log.info(sb.toString(), methodName);
    }

    try {
      ArrayList listaParametros = new ArrayList();
      // Crear String que representa la clausula "where"
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
      // Registrar información después de ejecutar método
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
      }
      // Crear String que representa la clausula "orderBy"
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      // Registrar información después de ejecutar método
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
      }
      // Crear un StringBuffer con el query para hacer la consulta
      StringBuffer query = new StringBuffer("SELECT X_TIAC, ");
      query.append("C_ABREVIATURA, ");
      query.append("D_DESCRIPCION, ");
      query.append("STMA_X_STMA, ");
      query.append("X_STMA, ");
      query.append("C_SISTEMA, ");
      query.append("D_SISTEMA ");
      // The join with the systems table means that rows whose system is not found are left out of
      // the result.
      query.append("FROM TR_TIPOS_ACTOS, ");
      query.append("GN_SISTEMAS ");
      query.append(strWhere);
      // When the generated where text is empty, this query supplies WHERE itself. Otherwise the
      // join condition is chained with AND.
      query.append((strWhere.equals("")) ? " WHERE " : " AND ");
      query.append(" STMA_X_STMA = X_STMA ");

      // A null id argument was replaced earlier by an empty key, so the filter depends on the key
      // value and not on the key object. An empty key returns every row matching the where clause.
      boolean idTipActNotNull = (null != idTipAct.getPkVal());
      if (idTipActNotNull) query.append(" AND (X_TIAC = ?) ");
      query.append(strOrderBy);
      int indice = 1;
      // Creación del PreparedStatement
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      // The where clause values are bound first because their placeholders come before the id
      // filter in the text. The returned index is the next free position.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      // This is bound last, after all the where clause parameters.
      if (idTipActNotNull) pstmt.setBigDecimal(indice++, idTipAct.getPkVal());

      // Registrar información sobre el método que se va a ejecutar
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      // Ejecución del PreparedStatement
      rs = pstmt.executeQuery();

      // Bucle para rellenar el ArrayList
      while(rs.next()){
        TrTipoActo tipAct = new TrTipoActo();
        // Each row becomes a type of act together with its system, and the system's code and
        // description are filled from the joined table.
        tipAct.setREFTIPOACTO(new TpoPK(rs.getBigDecimal("X_TIAC")));
        tipAct.setABREVIATURA(rs.getString("C_ABREVIATURA"));
        tipAct.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
        
        TrSistema stma = new TrSistema();
        stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
        stma.setCODSTMA(rs.getString("C_SISTEMA"));
        stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
        tipAct.setSTMA(stma);
        
        lst.add(tipAct);
      }
      // Cierre del ResultSet
      rs.close();
      // Cierre del PreparedStatement
      pstmt.close();
      // Creación del array de tipoActo
      arrayTipAct = new TrTipoActo[lst.size()];
      // An empty result gives an empty array, never null.
      arrayTipAct = (TrTipoActo[]) lst.toArray(arrayTipAct);
      
      //Devuelve el array
      return arrayTipAct;
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }
  
  /**
   * Consulta la tabla de la base de datos correspondiente a la clase TrTipoActo en base a una serie de criterios predefinidos.
   * @param idTipAct El identificador del objeto a consultar
   * @param idDDP El identificador del tipo de evolución
   * @param existeParrafo Indica si se añade la consulta de tipos de acto asociados a variables
   * @param where Objeto ClausulaWhere el cual indica las condiciones en las que se ha de ejecutar la select.
   * @param orderBy Objeto OrderBy que indica el campo y la forma en la que se han de ordenar las tuplas resultantes.
   * @return Los objetos obtenidos de la base de datos
   * @see TrTipoActo
   * @exception ralreria.exception.TrException
   */
  public TrTipoActo[] obtenerTipoActo(TpoPK idTipAct, TpoPK idDDP, boolean existeParrafo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    if (conexion == null) 
      throw new TrException("Se ha perdido la conexión");

    // Obtención de la conexion
    Connection conn = conexion.getConexion();
    
    // Declaración de variables
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList lst = new ArrayList();
    String strWhere = "";
    String strOrderBy = "";
    TrTipoActo[] arrayTipAct = null;

    final String methodName = "obtenerTipoActo(TpoPK, TpoPK,ClausulaWhere, ClausulaOrderBy)";

    // Registrar entrada en el método
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipAct : ").append(idTipAct);
      log.info(sb.toString(), methodName);
    }

    try {
      // Crear String que representa la clausula "where"
      strWhere = GeneradorWhere.generarWhere(where, null);
      // Registrar información después de ejecutar método
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
      }
      // Crear String que representa la clausula "orderBy"
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      // Registrar información después de ejecutar método
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
      }
      // Crear un StringBuffer con el query para hacer la consulta
      StringBuffer query = new StringBuffer("SELECT DISTINCT");
      query.append(" TR_TIPOS_ACTOS.X_TIAC");
      query.append(",TR_TIPOS_ACTOS.C_ABREVIATURA");
      query.append(",TR_TIPOS_ACTOS.D_DESCRIPCION");
      query.append(",TR_TIPOS_ACTOS.STMA_X_STMA");
      query.append(" FROM TR_TIPOS_ACTOS");
      query.append(",TR_TRANSICIONES");
      query.append(",TR_TRANSICIONES_X_TIPOS_EVOLS");
      // The same where text is inserted into every branch, so each subquery gets the same caller
      // conditions. It is built with a null parameter list, so no values from it are bound.
      query.append(strWhere);
      // The caller's where text already opens with WHERE when it is not empty. Otherwise this
      // branch must start its own clause before the join conditions.
      query.append((strWhere.equals("")) ? " WHERE " : " AND ");
      query.append(" TR_TIPOS_ACTOS.X_TIAC  = TR_TRANSICIONES.TIAC_X_TIAC");
      query.append(" AND TR_TRANSICIONES.X_TRAN = TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN");
      // A null id leaves out both the condition and its bound value. The two must stay in step
      // with the binding block below.
      if (idTipAct != null) query.append(" AND TR_TIPOS_ACTOS.X_TIAC = ?");
      if (idDDP != null)    query.append(" AND TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV = ?");
      // UNION combines the branches and drops rows repeated across them, so a type of act reached
      // through both transitions and variables appears once.
      query.append(" UNION");
      query.append(" SELECT DISTINCT");
      query.append(" TR_TIPOS_ACTOS.X_TIAC");
      query.append(",TR_TIPOS_ACTOS.C_ABREVIATURA");
      query.append(",TR_TIPOS_ACTOS.D_DESCRIPCION");
      query.append(",TR_TIPOS_ACTOS.STMA_X_STMA");
      query.append(" FROM TR_TIPOS_ACTOS");
      query.append(",TR_VARIABLES");
      query.append(",TR_VARIABLES_TIPDOC");
      query.append(",TR_DOCPER_X_TIPOS_EVOL");
      query.append(strWhere);
      query.append((strWhere.equals("")) ? " WHERE " : " AND ");
      query.append(" TR_TIPOS_ACTOS.X_TIAC = TR_VARIABLES.TIAC_X_TIAC");
      query.append(" AND TR_VARIABLES.STMA_X_STMA = TR_TIPOS_ACTOS.STMA_X_STMA");
      query.append(" AND TR_VARIABLES.X_VARI = TR_VARIABLES_TIPDOC.VARI_X_VARI");
      query.append(" AND TR_VARIABLES_TIPDOC.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO");
      if (idTipAct != null) query.append(" AND TR_TIPOS_ACTOS.X_TIAC = ?");
      if (idDDP != null)    query.append(" AND TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?");
      // This third branch appends no placeholders, so it needs no bound values. It adds to the
      // UNION the types of act linked to variables, with no filter on the evolution type.
      if (existeParrafo) {
        query.append(" UNION");
        query.append(" SELECT DISTINCT");
        query.append(" TR_TIPOS_ACTOS.X_TIAC");
        query.append(",TR_TIPOS_ACTOS.C_ABREVIATURA");
        query.append(",TR_TIPOS_ACTOS.D_DESCRIPCION");
        query.append(",TR_TIPOS_ACTOS.STMA_X_STMA");
        query.append(" FROM TR_TIPOS_ACTOS");
        query.append(",TR_VARIABLES");
        query.append(",TR_VARIABLES_TIPDOC");
        query.append(",TR_DOCPER_X_TIPOS_EVOL");
        query.append(strWhere);
        query.append((strWhere.equals("")) ? " WHERE " : " AND ");
        query.append(" TR_TIPOS_ACTOS.X_TIAC = TR_VARIABLES.TIAC_X_TIAC");
        query.append(" AND TR_VARIABLES.STMA_X_STMA = TR_TIPOS_ACTOS.STMA_X_STMA");
      }
      query.append(strOrderBy);

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int i = 1;
      // Placeholders are bound in the order they appear in the text. The first subquery
      // contributes the type-of-act id and then the evolution-type id, and the second subquery
      // repeats the same pair. With both ids given, four values are bound at positions 1 to 4.
      // With only idDDP given, two values are bound at positions 1 and 2.
      if (idTipAct != null) pstmt.setBigDecimal(i++, idTipAct.getPkVal());
      if (idDDP != null)    pstmt.setBigDecimal(i++, idDDP.getPkVal());
      if (idTipAct != null) pstmt.setBigDecimal(i++, idTipAct.getPkVal());
      if (idDDP != null)    pstmt.setBigDecimal(i++, idDDP.getPkVal());

      if (log.isDebugEnabled()) {
        // Registrar información sobre el método que se va a ejecutar
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      // Ejecución del PreparedStatement
      rs = pstmt.executeQuery();

      // Bucle para rellenar el ArrayList
      while(rs.next()){
        TrTipoActo tipAct = new TrTipoActo();
        tipAct.setREFTIPOACTO(new TpoPK(rs.getBigDecimal("X_TIAC")));
        tipAct.setABREVIATURA(rs.getString("C_ABREVIATURA"));
        tipAct.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
        
        TrSistema stma = new TrSistema();
        // Only the system key is filled here, because this query does not read the systems table.
        stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
        tipAct.setSTMA(stma);
        
        lst.add(tipAct);
      }
      // Cierre del ResultSet
      rs.close();
      // Cierre del PreparedStatement
      pstmt.close();
      // Creación del array de tipoActo
      arrayTipAct = new TrTipoActo[lst.size()];
      // An empty result gives an empty array, never null.
      arrayTipAct = (TrTipoActo[]) lst.toArray(arrayTipAct);
      
      //Devuelve el array
      return arrayTipAct;
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }
}
