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
import ralreria.bd.trapi.tpo.TrTipoPublicacion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO for TR_TIPOS_PUBLICACION, bound to one Conexion. Every method fails with TrException when
 * that Conexion is null, and wraps any other failure in TrException with the original as cause.
 */
public final class TrTipoPublicacionDAO implements Serializable {
  //Constante serial version uid
  private static final long serialVersionUID = -3120715864265418121L;

  /** Instancia de la clase Conexion. */
  private Conexion conexion = null;

  /** Objeto para imprimir mensajes de log de la aplicación */
  private final Log log = new Log(getClass().getName());

  /**
   * Constructor para la clase TrTipoPublicacionDAO
   * @param conexion La conexion.
   */
  public TrTipoPublicacionDAO(Conexion conexion) {
    this.conexion = conexion;
  }

  /**
   * Método para actualizar el código wanda de un tipo de publicación.
   * @param idTipoPublicacion El valor de la Pk del tipo de publicación.
   * @param codWanda El código wanda.
   * @return El número de tipos de publicaciones actualizadas.
   * @throws TrException en caso de error.
   */
  public int actualizarCodWandaTipoPublicacion(TpoPK idTipoPublicacion, Integer codWanda)
  throws TrException{
    //Comprobamos que estamos logeados
    if(conexion == null){
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = conexion.getConexion();

    PreparedStatement pstmt = null;
    StringBuffer query = null;
    int n;

    String methodName = "actualizarCodWandaTipoPublicacion(TpoPK, Long)";

    if (log.isInfoEnabled()){
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipoPublicacion : ").append(idTipoPublicacion);
      sb.append("codWanda : ").append(codWanda);
      log.info(sb.toString(), methodName);
    }
    
    try{    
      query = new StringBuffer("UPDATE TR_TIPOS_PUBLICACION ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      query.append("C_NIWA = ? ");
      query.append("WHERE X_TIPU = ?");
 
      //Ejecutamos el update
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int index = 1;
      // The audit fragment appended to the query comes before the SET columns, so its parameters
      // are bound first. The returned index points at the next free placeholder.
      index     = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
      if(codWanda != null){
        // The Integer code is stored as a numeric column. A null code is bound as SQL NULL, which
        // clears C_NIWA.
        pstmt.setBigDecimal(index++, new BigDecimal(codWanda.intValue()));
      }else{
        pstmt.setBigDecimal(index++, null);
      }
      // The key is bound last because WHERE X_TIPU is the final placeholder. A missing row gives 0
      // updated rows, not an error.
      pstmt.setBigDecimal(index++, idTipoPublicacion.getPkVal());
      // The cast depends on createPreparedStatement returning a LoggableStatement when given a
      // true debug flag. Both places use the same isDebugEnabled() check.
      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      n = pstmt.executeUpdate();
      pstmt.close();

    }catch(Exception ex){
      //Indicamos que ha habido error
      if (log.isErrorEnabled()){
        log.error(ex);
      }    
      throw new TrException(ex.getMessage(), ex);
    }    
  
    //Devolvemos el número que si han estado bien las modificaciones.
    return n;
  }

  /**
   * Método para actualizar el obsoleto del tipo de publicación al que pertence la PK.
   * @param idTipoPublicacion El valor de la Pk del tipo de publicación.
   * @param obsoleto El código obsoleto.
   * @return El número de tipos de publicaciones actualizadas.
   * @throws TrException en caso de error.
   */
  public int actualizarObsoletoTipoPublicacion(TpoPK idTipoPublicacion, String obsoleto)
  throws TrException{
    //Comprobamos que estamos logeados
    if(conexion == null){
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = conexion.getConexion();

    PreparedStatement pstmt = null;
    StringBuffer query = null;
    int n;

    String methodName = "actualizarObsoletoTipoPublicacion(idTipoCont, String)";

    if (log.isInfoEnabled()){
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipoPublicacion : ").append(idTipoPublicacion);
      sb.append("obsoleto : ").append(obsoleto);
      log.info(sb.toString(), methodName);
    }
    
    try{    
      query = new StringBuffer("UPDATE TR_TIPOS_PUBLICACION ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      query.append("L_OBSOLETO = ? ");
      query.append("WHERE X_TIPU = ?");
 
      //Ejecutamos el update
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int index = 1;
      index     = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
      // The flag is written exactly as received, including null.
      pstmt.setString(index++, obsoleto);
      pstmt.setBigDecimal(index++, idTipoPublicacion.getPkVal());
      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      n = pstmt.executeUpdate();
      pstmt.close();

    }catch(Exception ex){
      //Indicamos que ha habido error
      if (log.isErrorEnabled()){
        log.error(ex);
      }    
      throw new TrException(ex.getMessage(), ex);
    }    
  

    //Devolvemos el número que si han estado bien las modificaciones.
    return n;
  }

  /**
   * Método para eliminar la información de la tabla TR_TIPOS_PUBLICACION asociada a la PK.
   * @param idTipoPubli La PK del tipo de publicación.
   * @return El número de tipos de publicaciones eliminadas de la BBDD.
   * @throws TrException en caso de error.
   */
  public int eliminarTipoPublicacion(TpoPK idTipoPubli)
  throws TrException{
    //Comprobamos que estamos logeados
    if(conexion == null){
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = conexion.getConexion();

    PreparedStatement pstmt = null;
    StringBuffer query = null;
    int n;

    String methodName = "eliminarTipoIndicacion(TpoPK)";

    if (log.isInfoEnabled()){
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipoPubli : ").append(idTipoPubli);
      log.info(sb.toString(), methodName);
    }
  
    try{
      //Ejecutamos el delete
      query = new StringBuffer("DELETE FROM TR_TIPOS_PUBLICACION ");  
      query.append("WHERE X_TIPU = ? ");
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      // A DELETE carries no audit fragment, so the key is always parameter 1. The return value is
      // 0 when no row has this key.
      pstmt.setBigDecimal(1, idTipoPubli.getPkVal());
      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      n = pstmt.executeUpdate();
      pstmt.close();

    }catch(Exception ex){
      //Indicamos que ha habido error
      if (log.isErrorEnabled()){
        log.error(ex);
      }    
      throw new TrException(ex.getMessage(), ex);
    }    
  
    //Devolvemos el número que si han estado bien las modificaciones.
    return n;
  }
  
  /**
   * Método para insertar los datos de un tipo de publicación.
   * @param tipoPubli El tipo de publicación.
   * @return idTipPubli PK del tipo de publicación creado
   * @throws TrException en caso de error.
   */
  public TpoPK insertarTipoPublicacion(TrTipoPublicacion tipoPubli)
  throws TrException{
    //Comprobamos que estamos logeados
    if(conexion == null){
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = conexion.getConexion();

    PreparedStatement pstmt = null;
    StringBuffer query = null;
    int n;
    // The key starts at 0, which is what the caller receives if the insert reports no rows.
    TpoPK idTipPubli = new TpoPK(BigDecimal.valueOf(0));

    String methodName = "insertarTipoPublicacion(TrTipoPublicacion)";

    if (log.isInfoEnabled()){
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("tipoPubli : ").append(tipoPubli);
      log.info(sb.toString(), methodName);
    }
  
    try{
      //Obtenemos la secuencia para insertar un dato en la tabla TR_TIPOS_PUBLICACION.
      idTipPubli.setPkVal(conexion.obtenerValorSecuencia("TR_S_TIPU"));
      if (log.isDebugEnabled()){
        log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TIPU\")", methodName);
        log.debug("Valor de la secuencia: " + idTipPubli, methodName);
      }
    
      //Preparamos la query para insertar los datos en la tabla de tipos de publicación.
      query = new StringBuffer("INSERT INTO TR_TIPOS_PUBLICACION (");
      // Audit columns are listed before the data columns, and their values are placed first in
      // VALUES as well. The order of the parameters bound below must follow both lists.
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append("X_TIPU, C_ABREVIATURA, D_TIPO_PUBLI, C_NIWA, L_OBSOLETO) ");
      query.append(" VALUES (");
      query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
      query.append("?,?,?,?,?)");

      //Ejecutamos el insert
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int index = 1;
      // Audit values take the first placeholders. The returned index is where X_TIPU starts.
      index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
      pstmt.setBigDecimal(index++, idTipPubli.getPkVal());
      String cod = null;
      // When no abbreviation is given, one is taken from sequence TR_S_TIPU_ABREV as text, for
      // example 57 becomes "57". If that sequence yields null, the column is inserted as null.
      if(tipoPubli.getABREVIATURA() == null){
        BigDecimal aux = conexion.obtenerValorSecuencia("TR_S_TIPU_ABREV");
        if(aux != null){
          cod = aux.toString();
        }
      }else{
        cod = tipoPubli.getABREVIATURA();
      }
      pstmt.setString(index++, cod);
      pstmt.setString(index++, tipoPubli.getDESCRIPCION());
      if(tipoPubli.getCODWANDA() != null){
        pstmt.setBigDecimal(index++, new BigDecimal(tipoPubli.getCODWANDA().intValue()));
      }else{
        pstmt.setBigDecimal(index++, null);
      }
      // The flag goes through comprobarNulo with "N" as the second argument. This is the same call
      // used in modificarTipoPublicacion.
      pstmt.setString(index++, TrUtil.comprobarNulo(tipoPubli.getOBSOLETO(),"N"));
      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      n = pstmt.executeUpdate();
      pstmt.close();

      //Si ha habido insercciones, decimos que esta funcionalidad ha salido bien
      if (n > 0){
        if (log.isDebugEnabled())
          log.debug("return " + idTipPubli, methodName);
        tipoPubli.setREFTIPOPUB(idTipPubli);
        return idTipPubli;
      }else{
        // When nothing is inserted, the key is reset to 0 and tipoPubli keeps its old reference.
        // Callers can treat a key value of 0 as "not inserted".
        idTipPubli.setPkVal(BigDecimal.valueOf(0));
      }

    }catch(Exception ex){
      //Indicamos que ha habido error
      if (log.isErrorEnabled()){
        log.error(ex);
      }    
      throw new TrException(ex.getMessage(), ex);
    }    
  
    if (log.isDebugEnabled())
      log.debug("return " + idTipPubli, methodName);

    //Devolvemos el numero de la secuencia
    return idTipPubli;
  }

  
  /**
   * Método para actualizar los datos de un tipo de publicación.
   * @param tipoPubli El tipo de publicación que vamos a actualizar.
   * @return El número tipo de publicación actualizada.
   * @throws TrException en caso de error.
   */
  public int modificarTipoPublicacion(TrTipoPublicacion tipoPubli)
  throws TrException{
    //Comprobamos que estamos logeados
    if(conexion == null){
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = conexion.getConexion();

    PreparedStatement pstmt = null;
    StringBuffer query = null;
    int n;

    String methodName = "modificarTipoPublicacion(TrTipoPublicacion)";

    if (log.isInfoEnabled()){
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("tipoPubli : ").append(tipoPubli);
      log.info(sb.toString(), methodName);
    }
    
    try{
      //Ejecutamos el update
      query = new StringBuffer("UPDATE TR_TIPOS_PUBLICACION ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      // All four data columns are overwritten. A null abbreviation or description is written as
      // null, unlike the insert, which fills in a missing abbreviation from a sequence.
      query.append("C_ABREVIATURA = ?, ");
      query.append("D_TIPO_PUBLI = ?, ");
      query.append("C_NIWA = ?, ");
      query.append("L_OBSOLETO = ? ");
      query.append("WHERE X_TIPU = ?");
     
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int index = 1;
      index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
      pstmt.setString(index++, tipoPubli.getABREVIATURA());
      pstmt.setString(index++, tipoPubli.getDESCRIPCION());
      if(tipoPubli.getCODWANDA() != null){
        pstmt.setBigDecimal(index++, new BigDecimal(tipoPubli.getCODWANDA().intValue()));
      }else{
        pstmt.setBigDecimal(index++, null);
      }
      pstmt.setString(index++, TrUtil.comprobarNulo(tipoPubli.getOBSOLETO(),"N"));
      // The object must already carry its key (getREFTIPOPUB non-null). Otherwise this line
      // throws, and the exception is wrapped in TrException.
      pstmt.setBigDecimal(index++, tipoPubli.getREFTIPOPUB().getPkVal());
      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      n = pstmt.executeUpdate();
      pstmt.close();

    }catch(Exception ex){
      //Indicamos que ha habido error
      if (log.isErrorEnabled()){
        log.error(ex);
      }    
      throw new TrException(ex.getMessage(), ex);
    }    
  
    //Devolvemos el número que si han estado bien las modificaciones.
    return n;
  }


  /**
   * Recupera los datos de la tabla TR_TIPOS_PUBLICACION asocaiadas a la Pk.
   * @param idTipoPubli La Pk del tipo de publicación a obtener.
   * @return Los tipos de publicaciones recuperados de la BBDD.
   * @throws TrException 
   */
  public TrTipoPublicacion[] obtenerTipoPublicacion(TpoPK idTipoPubli, ClausulaWhere where,
                                              ClausulaOrderBy orderBy)
  throws TrException{
    //Comprobamos que estamos logeados
    if(conexion == null){
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = conexion.getConexion();

    ResultSet rs = null;
    // Rows are collected in a list first, because the final array size is not known until the
    // result set has been read.
    ArrayList lst =  new ArrayList();
    PreparedStatement pstmt = null;
    StringBuffer query = null;
    String strWhere = "";
    String strOrderBy = "";
    TrTipoPublicacion tipoPubli;
    TrTipoPublicacion[] arrayTipoPubli = null;

    //Si la pk es nula, ponemos una vacia
    if(idTipoPubli == null){
      // A null PK is replaced here so that getPkVal() can be called when binding the two key
      // placeholders below.
      idTipoPubli = new TpoPK();
    }

    String methodName = "obtenerTipoPublicacion(TpoPK, ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled()){
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipoPubli : ").append(idTipoPubli);
      log.info(sb.toString(), methodName);
    }
    
    //Vamos a cargar los tipos de publicación obtenidos mediante jdbc
    try{
      //Preparamos el where y el orderby
      ArrayList listaParametros = new ArrayList();
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
      if (log.isDebugEnabled())
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      if (log.isDebugEnabled())
        log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
      query = new StringBuffer("SELECT X_TIPU, ");
      query.append("C_ABREVIATURA, ");
      query.append("D_TIPO_PUBLI, ");
      query.append("C_NIWA, ");
      query.append("L_OBSOLETO ");
      query.append("FROM TR_TIPOS_PUBLICACION ");
      query.append(strWhere);
      // This assumes that a non-empty strWhere already opens with WHERE. The key filter is then
      // added with AND, or it opens the WHERE itself when no clause was generated.
      query.append(strWhere.equals("") ? " WHERE " : " AND ");
      // The same key is bound to both placeholders. When it is null, "? IS NULL" is true for every
      // row, so no key filter applies and only the generated where limits the result.
      query.append("(X_TIPU = ? OR ? IS NULL) ");
      query.append(strOrderBy);

      //Asignamos los parametros al preparedStatement
      int indice = 1;
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      // The generated where parameters are bound first because their text comes before the key
      // filter in the query. The two key values follow in that same order.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      // The first and second bindings feed "X_TIPU = ?" and "? IS NULL" respectively. Both must
      // receive the same value.
      pstmt.setBigDecimal(indice++, idTipoPubli.getPkVal());
      pstmt.setBigDecimal(indice++, idTipoPubli.getPkVal());
      
      //Ejecutamos la query que nos hemos preparado
      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      rs = pstmt.executeQuery();

      //Recorremos los registros obtenidos
      while (rs.next()){
        tipoPubli = new TrTipoPublicacion();
        tipoPubli.setREFTIPOPUB(new TpoPK(rs.getBigDecimal("X_TIPU")));
        tipoPubli.setABREVIATURA(rs.getString("C_ABREVIATURA"));
        tipoPubli.setDESCRIPCION(rs.getString("D_TIPO_PUBLI"));
        BigDecimal niwa = rs.getBigDecimal("C_NIWA");
        if(niwa != null){
          // A null C_NIWA leaves CODWANDA unset on the object. Otherwise the numeric value is
          // reduced to its int part.
          tipoPubli.setCODWANDA(new Integer(niwa.intValue()));
        }
        tipoPubli.setOBSOLETO(rs.getString("L_OBSOLETO"));
        
        //Añadimos el tipo de publicación al lst que luego pasaremos a vector
        lst.add(tipoPubli);
      }
      //Cerramos el statement y su resultset
      rs.close();
      pstmt.close();
      
      //Devolvemos los datos obtenidos en un vector
      arrayTipoPubli = new TrTipoPublicacion[lst.size()];
      // The array passed in has the exact size, so it is filled and returned with its element type
      // intact. No rows gives a zero-length array, never null.
      arrayTipoPubli = (TrTipoPublicacion[])lst.toArray(arrayTipoPubli);

    }catch(Exception ex){
      //Indicamos que ha habido error
      if (log.isErrorEnabled()){
        log.error(ex);
      }    
      throw new TrException(ex.getMessage(), ex);
    }    

    return arrayTipoPubli;


  }


 /**
   * Recupera los datos de la tabla TR_TIPOS_PUBLICACION asocaiadas a la Pk.
   * @param idTipoPubli La Pk del tipo de publicación a obtener.
   * @param idDDP La Pk del tipo de evolución por la que se filtran las normativas del procedimiento.
   * @return Los tipos de publicaciones recuperados de la BBDD.
   * @throws TrException 
   */
  public TrTipoPublicacion[] obtenerTipoPublicacion(TpoPK idTipoPubli, TpoPK idDDP, ClausulaWhere where,
                                              ClausulaOrderBy orderBy)
  throws TrException{
    //Comprobamos que estamos logeados
    if(conexion == null){
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = conexion.getConexion();

    ResultSet rs = null;
    ArrayList lst =  new ArrayList();
    PreparedStatement pstmt = null;
    StringBuffer query = null;
    String strWhere = "";
    String strOrderBy = "";
    TrTipoPublicacion tipoPubli;
    TrTipoPublicacion[] arrayTipoPubli = null;

    String methodName = "obtenerTipoPublicacion(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled()){
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipoPubli : ").append(idTipoPubli);
      log.info(sb.toString(), methodName);
    }
    
    //Vamos a cargar los tipos de publicación obtenidos mediante jdbc
    try{
      //Preparamos el where y el orderby
      ArrayList listaParametros = new ArrayList();
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
      if (log.isDebugEnabled())
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      if (log.isDebugEnabled())
        log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
      // DISTINCT is needed because the joins return one row per matching normativa and procedure
      // link. Without it, a publication type used by several normativas would appear several
      // times.
      query = new StringBuffer("SELECT DISTINCT TR_TIPOS_PUBLICACION.X_TIPU, ");
      query.append("TR_TIPOS_PUBLICACION.C_ABREVIATURA, ");
      query.append("TR_TIPOS_PUBLICACION.D_TIPO_PUBLI, ");
      query.append("TR_TIPOS_PUBLICACION.C_NIWA, ");
      query.append("TR_TIPOS_PUBLICACION.L_OBSOLETO ");
      query.append("FROM TR_TIPOS_PUBLICACION ");
      // These tables are joined only to filter. Just types reachable through TR_NORMATIVAS and
      // TR_NORMATIVAS_PROCEDIMIENTO to an existing evolution type are returned, and none of their
      // columns are selected.
      query.append(",TR_NORMATIVAS ");
      query.append(",TR_NORMATIVAS_PROCEDIMIENTO ");
      query.append(",TR_TIPOS_EVOLUCIONES ");
      query.append(strWhere);
      // As in the other overload, this assumes a non-empty strWhere already starts with WHERE, so
      // the join conditions are joined to it with AND.
      query.append(strWhere.equals("") ? " WHERE " : " AND ");
      query.append(" TR_TIPOS_PUBLICACION.X_TIPU = TR_NORMATIVAS.TIPU_X_TIPU ");
      query.append(" AND TR_NORMATIVAS.X_NORM = TR_NORMATIVAS_PROCEDIMIENTO.NORM_X_NORM ");
      query.append(" AND TR_NORMATIVAS_PROCEDIMIENTO.TIEV_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV ");
      // Unlike the other overload, a null PK here drops the condition from the SQL entirely
      // instead of relying on "? IS NULL".
      if (idTipoPubli != null)
        query.append("AND TR_TIPOS_PUBLICACION.X_TIPU = ? ");
      // The evolution-type filter is applied to TIEV_X_TIEV of TR_NORMATIVAS_PROCEDIMIENTO.
      if (idDDP != null)
        query.append("AND TR_NORMATIVAS_PROCEDIMIENTO.TIEV_X_TIEV = ? ");
      query.append(strOrderBy);

      //Asignamos los parametros al preparedStatement
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int indice = 1;
      // The binding order must match the order of the text: generated where first, then the
      // optional key, then the optional evolution type. Each one is bound only when its condition
      // was appended.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      if (idTipoPubli != null)
        pstmt.setBigDecimal(indice++, idTipoPubli.getPkVal());
      if (idDDP != null)
        pstmt.setBigDecimal(indice++, idDDP.getPkVal());
      
      //Ejecutamos la query que nos hemos preparado
      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      rs = pstmt.executeQuery();

      //Recorremos los registros obtenidos
      while (rs.next()){
        tipoPubli = new TrTipoPublicacion();
        // The columns are read by name without the table prefix. This works because the select
        // list holds only TR_TIPOS_PUBLICACION columns.
        tipoPubli.setREFTIPOPUB(new TpoPK(rs.getBigDecimal("X_TIPU")));
        tipoPubli.setABREVIATURA(rs.getString("C_ABREVIATURA"));
        tipoPubli.setDESCRIPCION(rs.getString("D_TIPO_PUBLI"));
        BigDecimal niwa = rs.getBigDecimal("C_NIWA");
        if(niwa != null){
          tipoPubli.setCODWANDA(new Integer(niwa.intValue()));
        }
        tipoPubli.setOBSOLETO(rs.getString("L_OBSOLETO"));
        
        //Añadimos el tipo de publicación al lst que luego pasaremos a vector
        lst.add(tipoPubli);
      }
      //Cerramos el statement y su resultset
      rs.close();
      pstmt.close();
      
      //Devolvemos los datos obtenidos en un vector
      arrayTipoPubli = new TrTipoPublicacion[lst.size()];
      arrayTipoPubli = (TrTipoPublicacion[])lst.toArray(arrayTipoPubli);

    }catch(Exception ex){
      //Indicamos que ha habido error
      if (log.isErrorEnabled()){
        log.error(ex);
      }    
      throw new TrException(ex.getMessage(), ex);
    }    

    return arrayTipoPubli;


  }


}//fin de la clase
