/*
 * Reads, inserts, updates and deletes rows of TR_BLOQUES_PERMITIDOS through the Conexion wrapper
 * passed to the constructor, which every method shares. Each method first rejects a null wrapper,
 * then builds its SQL in a StringBuffer and gets a PreparedStatement from TrUtil. It binds
 * parameters by position in the same order as the placeholders were appended, executes, and
 * rethrows any failure as TrException. The insert takes its key from the TR_S_BLPE sequence and
 * writes it back into the given object, and the update locates its row by that same key. The query
 * maps rows back into TrBloquePermitido objects whose phase, blocks and act type carry only their
 * keys.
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
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrTipoActo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase encargada de obtener y modificar los datos de un bloque permitido de un expediente del SITR.
 */
public final class TrBloquePermitidoDAO implements Serializable
{
  private static final long serialVersionUID = -5600349423734863970L;

  /**
   * Conexion utilizada para todas las operaciones contra la BD
   */
  private Conexion conexion = null;
  
	/**
	 * Log de Ralreria
	 */
  private final Log log = new Log(getClass().getName());
  
  /**
   * Crea un objeto que gestiona las operaciones
   * contra la tabla TR_BLOQUES_PERMITIDOS de la base de datos
   * @param con Conexion a la base de datos
   */
  public TrBloquePermitidoDAO (Conexion con)
  {
    // The reference is stored without a null check; each method checks it before use and throws
    // "Se ha perdido la conexión" if it is null.
    conexion = con;
  }
  
  /**
   * Comprueba si existe un bloque permitido con el identificador pasado como parámetro
   * 
   * @param idBlqPer  PK del bloque permitido. 
   * @return  PK del bloque permitido si existe. En caso contrario, null.
   */
  public TpoPK comprobarBloquePermitido(TpoPK idBlqPer) throws TrException
  {
    if (conexion == null) {
      throw new TrException ("Se ha perdido la conexión");
    }
    
    Connection conn = conexion.getConexion();
    TpoPK idBloque = null;
    String methodName = "comprobarBloquePermitido(TpoPK)";
    
    if (log.isDebugEnabled()) {
      log.debug("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idBlqPer: ").append(idBlqPer);
      log.debug(sb.toString(), methodName);
    }
    
    // A null argument is replaced by a new empty TpoPK so that getPkVal in the bind below never
    // runs on a null reference.
    if (idBlqPer == null) {
    	idBlqPer = new TpoPK();
    }
    
    StringBuffer queryBlq = new StringBuffer("SELECT X_BLPE ");
    queryBlq.append("FROM TR_BLOQUES_PERMITIDOS ");
    queryBlq.append("WHERE X_BLPE = ? ");
    
    // Try-with-resources closes the statement, and the result set in its own block, but not the
    // JDBC Connection, which stays with the Conexion wrapper. Passing the debug flag lets the cast
    // to LoggableStatement below run only under that same flag.
    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryBlq, log.isDebugEnabled())) {
      pstmt.setBigDecimal(1, idBlqPer.getPkVal());
      
      if (log.isDebugEnabled()) {
        log.debug (((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      
      try (ResultSet rs = pstmt.executeQuery()) {
        // Only the first matching row is read; when there is none, idBloque stays null and null is
        // returned.
        if (rs.next()) {
          idBloque = new TpoPK(rs.getBigDecimal("X_BLPE"));
        }
      }
    } catch (Exception e) {
      // The failure is logged, then wrapped with its message and cause, so callers only ever see
      // TrException from this method.
      if (log.isErrorEnabled()) log.error(e);
      throw new TrException (e.getMessage(),e);
    }
    
    return idBloque;
  }
  
  /**
   * Elimina un bloque de la tabla TR_BLOQUES_PERMITIDOS
   * 
   * @param idBlqPer  PK de la tabla de bloques permitidos. 
   * @return  número de filas eliminadas.
   */
  public int eliminarBloquePermitido(TpoPK idBlqPer) throws TrException
  {
    if (conexion == null) {
      throw new TrException ("Se ha perdido la conexión");
    }
    
    Connection conn = conexion.getConexion();
    StringBuffer q = null;
    int n = 0;
    String methodName = "eliminarBloquePermitido(TpoPK, TpoPK)";
    
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idBlqPer : ").append(idBlqPer);
      log.info(sb.toString(), methodName);
    }
    
    q = new StringBuffer("DELETE FROM TR_BLOQUES_PERMITIDOS ");
    q.append("WHERE X_BLPE = ?"); 
    
    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, q, log.isDebugEnabled())) {
      // The same key shape as the lookup above is used here, but the argument is read directly,
      // with no replacement when it is null.
      pstmt.setBigDecimal(1, idBlqPer.getPkVal());
      
      if (log.isDebugEnabled()) {
        log.debug (((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      
      // Returns the number of deleted rows, which is 0 when no row has that X_BLPE.
      n = pstmt.executeUpdate();
    } catch (Exception e) {
      if (log.isErrorEnabled()) log.error(e);
      throw new TrException (e.getMessage(),e);
    }
    
    return n;
  }
  
  /**
   * Comprueba si existe un bloque con los valores indicados
   * 
   * @param bloque       Datos del bloque a evaluar. 
   * @return  PK del bloque si existe. En caso contrario, null.
   */
  public TpoPK existeBloquePermitido(TrBloquePermitido bloque) throws TrException
  {
    if (conexion == null) {
      throw new TrException ("Se ha perdido la conexión");
    }
    
    Connection conn = conexion.getConexion();
    TpoPK idBloque = null;
    String methodName = "existeBloquePermitido(TrBloquePermitido)";
    
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("bloque : ").append(bloque);
      log.info(sb.toString(), methodName);
    }
    
    StringBuffer queryBlq = new StringBuffer("SELECT X_BLPE ");
    queryBlq.append("FROM TR_BLOQUES_PERMITIDOS ");
    queryBlq.append("WHERE BLOQ_X_BLOQ_FIN = ? ");
    
    // SQL "= ?" bound to NULL never matches, so a block with no initial block must be tested with
    // IS null instead of a placeholder.
    if (bloque.getBLOQUEINI() != null && bloque.getBLOQUEINI().getREFBLOQUE() != null) {
    	queryBlq.append("AND BLOQ_X_BLOQ_INI = ? ");
    } else {
    	queryBlq.append("AND BLOQ_X_BLOQ_INI IS null ");
    }
    
    queryBlq.append("AND FASE_X_FASE = ? ");
    queryBlq.append("AND T_ETIQUETA = ?");
    
    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryBlq, log.isDebugEnabled())) {
    	// The counter advances only when a placeholder was really appended. With an initial block
    	// the order is 1 FIN, 2 INI, 3 FASE, 4 ETIQUETA; without one it is 1 FIN, 2 FASE, 3
    	// ETIQUETA.
    	int i = 1;
    	
      // BLOQUEFIN and FASE, with their REF keys, are read without null checks, so a
      // NullPointerException here is caught below and turned into TrException.
      pstmt.setBigDecimal(i++, bloque.getBLOQUEFIN().getREFBLOQUE().getPkVal());
      
      if (bloque.getBLOQUEINI() != null && bloque.getBLOQUEINI().getREFBLOQUE() != null) {
      	pstmt.setBigDecimal(i++, bloque.getBLOQUEINI().getREFBLOQUE().getPkVal());
      }
      
      pstmt.setBigDecimal(i++, bloque.getFASE().getREFFASE().getPkVal());
      pstmt.setString(i++, bloque.getETIQUETA());
      
      if (log.isDebugEnabled()) {
        log.debug (((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      
      try (ResultSet rs = pstmt.executeQuery()) {
        // Returns the key of the first row that matches end block, initial block, phase and label,
        // or null when no such row exists.
        if (rs.next()) {
          idBloque = new TpoPK(rs.getBigDecimal("X_BLPE"));
        }
      }
    } catch (Exception e) {
      if (log.isErrorEnabled()) log.error(e);
      throw new TrException (e.getMessage(),e);
    }
    
    if (log.isDebugEnabled()) {
      StringBuffer strOut = new StringBuffer("return ").append(idBloque);
      log.debug(strOut.toString());
    }
    
    return idBloque;
  }
  
  /**
   * Inserta un bloque permitido en la tabla TR_BLOQUES_PERMITIDOS
   * 
   * @param bloquePer               Datos del bloque a asignar. 
   * @return                        PK del bloque permitido.
   */
  public TpoPK insertarBloquePermitido(TrBloquePermitido bloquePer) throws TrException
  {
    if (conexion == null) {
      throw new TrException ("Se ha perdido la conexión");
    }
    
    Connection conn = conexion.getConexion();
    StringBuffer query = null;
    int index = 1, n = 0;
    // The key starts at 0, and that value is returned when the insert affects no row.
    TpoPK idBlqPer = new TpoPK(BigDecimal.valueOf(0));
    String methodName = "insertarBloquePermitido(TrBloquePermitido)";
    
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("bloquePer : ").append(bloquePer);
      log.info(sb.toString(), methodName);
    }
    
    query = new StringBuffer("INSERT INTO TR_BLOQUES_PERMITIDOS (");
    // The audit column names come first, so the audit value placeholders at the start of VALUES
    // must match them in number and order. parametrosAuditoriaInsert binds those values and
    // returns the index where the table's own parameters begin.
    query.append(TrUtil.sentenciaAuditoriaInsert());
    query.append("X_BLPE,T_ETIQUETA, ");
    query.append("D_DESCRIPCION, L_VALIDO, N_ORDEN, ");
    query.append("FASE_X_FASE, BLOQ_X_BLOQ_INI, BLOQ_X_BLOQ_FIN,  ");
    query.append("L_OBLIGATORIO, L_INFORMAR, T_ETIQ_LARGA, TIAC_X_TIAC ) ");
    query.append("VALUES (");
    
    query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
    // There are twelve placeholders, one for each column listed after the audit columns, from
    // X_BLPE through TIAC_X_TIAC.
    query.append("?,?,?,?,?,?,?,?,?,?,?,?)");
    
    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
      // The sequence value is fetched inside the try block, so a failure there is also wrapped as
      // TrException before any parameter is bound.
      idBlqPer.setPkVal(conexion.obtenerValorSecuencia("TR_S_BLPE"));
      
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_BLPE\")", methodName);
        log.debug("Valor de la secuencia: " + idBlqPer, methodName);
      }
      
      index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
      pstmt.setBigDecimal(index++, idBlqPer.getPkVal());
      pstmt.setString(index++, bloquePer.getETIQUETA());
      pstmt.setString(index++,bloquePer.getDESCRIPCION());
      // The flags go through TrUtil.comprobarNulo with the fallback "S" for L_VALIDO, and below
      // with "N" for L_OBLIGATORIO and L_INFORMAR.
      pstmt.setString(index++, TrUtil.comprobarNulo(bloquePer.getVALIDO(), "S"));
      
      // A present order is bound as an int; a missing one is bound as SQL NULL through
      // setBigDecimal(null).
      if (bloquePer.getORDEN() != null) {
        pstmt.setInt(index++, bloquePer.getORDEN().intValue());
      } else {
        pstmt.setBigDecimal(index++, null);
      }
      
      pstmt.setBigDecimal(index++,bloquePer.getFASE().getREFFASE().getPkVal());
      
      // The initial block and the act type are optional and are stored as NULL when they are
      // absent or have no key. The end block and the phase are required.
      if (bloquePer.getBLOQUEINI() != null && bloquePer.getBLOQUEINI().getREFBLOQUE() != null) {
        pstmt.setBigDecimal(index++,bloquePer.getBLOQUEINI().getREFBLOQUE().getPkVal());
      } else {
        pstmt.setBigDecimal(index++,null);
      }
      
      pstmt.setBigDecimal(index++,bloquePer.getBLOQUEFIN().getREFBLOQUE().getPkVal());
      pstmt.setString(index++, TrUtil.comprobarNulo(bloquePer.getOBLIGATORIO(), "N"));
      pstmt.setString(index++, TrUtil.comprobarNulo(bloquePer.getINFORMAR(), "N"));
      pstmt.setString(index++, bloquePer.getETIQLARGA());
      
      if (bloquePer.getTIPOACTO() != null &&  bloquePer.getTIPOACTO().getREFTIPOACTO() != null) {
        pstmt.setBigDecimal(index++, bloquePer.getTIPOACTO().getREFTIPOACTO().getPkVal());
      } else {
        pstmt.setBigDecimal(index++, null);
      }
      
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      
      n = pstmt.executeUpdate();
      
      // On success the generated key is written back into the argument, so the same object can
      // later be passed to modificarBloquePermitido.
      if (n > 0) {
        if (log.isDebugEnabled()) {
          log.debug ("return " + idBlqPer, methodName);
        }
        
        bloquePer.setREFBLOQUEPER(idBlqPer);
        
        return idBlqPer;
      } else {
        // When no row was inserted, the key is reset to 0 and returned after the try block.
        idBlqPer.setPkVal(BigDecimal.valueOf(0));
      }
    } catch (Exception e) {
      if (log.isErrorEnabled()) log.error(e);
      throw new TrException (e.getMessage(),e);
    }
    
    return idBlqPer;
  }
  
  /**
   * Modifica un bloque permitido y devuelve el número de filas modificadas
   * 
   * @param bloquePermitido  Datos del bloque permitido a modificar 
   * @return            número de filas modificadas.
   */
  public int modificarBloquePermitido(TrBloquePermitido bloquePermitido) throws TrException
  {
    if (conexion == null) {
      throw new TrException ("Se ha perdido la conexión");
    }
    
    Connection conn = conexion.getConexion();
    StringBuffer queryUpd = null;
    int index = 1, n = 0;
    String methodName = "modificarBloquePermitido(TrBloquePermitido)";
    
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("bloquePermitido : ").append(bloquePermitido);
      log.info(sb.toString(), methodName);
    }
    
    queryUpd = new StringBuffer ("UPDATE TR_BLOQUES_PERMITIDOS ");
    // No SET keyword is appended here, so the audit fragment must supply it and end ready for the
    // first assignment.
    queryUpd.append (TrUtil.sentenciaAuditoriaUpdate(conexion));
    queryUpd.append("T_ETIQUETA = ?, ");
    queryUpd.append("D_DESCRIPCION = ?, ");
    queryUpd.append("L_VALIDO = ?, ");
    queryUpd.append("N_ORDEN = ?, ");
    queryUpd.append("FASE_X_FASE = ?, ");
    queryUpd.append("BLOQ_X_BLOQ_INI = ?, ");
    queryUpd.append("BLOQ_X_BLOQ_FIN = ?, ");
    queryUpd.append("L_OBLIGATORIO = ?,  ");
    queryUpd.append("L_INFORMAR = ?, ");
    queryUpd.append("T_ETIQ_LARGA = ?, ");
    queryUpd.append("TIAC_X_TIAC = ? ");
    
    queryUpd.append("WHERE X_BLPE = ?");
    
    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryUpd, log.isDebugEnabled())) {
      // The audit values fill the first placeholders; the returned index is where T_ETIQUETA is
      // bound, and the remaining binds follow the SET list in order.
      index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
      pstmt.setString(index++, bloquePermitido.getETIQUETA());
      pstmt.setString(index++,bloquePermitido.getDESCRIPCION());
      pstmt.setString(index++, TrUtil.comprobarNulo(bloquePermitido.getVALIDO(), "S"));
      
      if (bloquePermitido.getORDEN() != null) {
        pstmt.setInt(index++, bloquePermitido.getORDEN().intValue());
      } else {
        pstmt.setBigDecimal(index++, null);
      }
      
      pstmt.setBigDecimal(index++,bloquePermitido.getFASE().getREFFASE().getPkVal());
      
      // The same optional and required handling as in the insert is used, so an update can clear
      // the initial block or the act type by leaving them unset.
      if (bloquePermitido.getBLOQUEINI() != null && bloquePermitido.getBLOQUEINI().getREFBLOQUE() != null) {
        pstmt.setBigDecimal(index++,bloquePermitido.getBLOQUEINI().getREFBLOQUE().getPkVal());
      } else {
        pstmt.setBigDecimal(index++,null);
      }
      
      pstmt.setBigDecimal(index++,bloquePermitido.getBLOQUEFIN().getREFBLOQUE().getPkVal());
      pstmt.setString(index++, TrUtil.comprobarNulo(bloquePermitido.getOBLIGATORIO(), "N"));
      pstmt.setString(index++, TrUtil.comprobarNulo(bloquePermitido.getINFORMAR(), "N"));
      pstmt.setString(index++, bloquePermitido.getETIQLARGA());
      
      if (bloquePermitido.getTIPOACTO() != null &&  bloquePermitido.getTIPOACTO().getREFTIPOACTO() != null) {
        pstmt.setBigDecimal(index++, bloquePermitido.getTIPOACTO().getREFTIPOACTO().getPkVal());
      } else {
        pstmt.setBigDecimal(index++, null);
      }
      
      // The row's key is bound last to match the WHERE clause. REFBLOQUEPER must be set, for
      // example by insertarBloquePermitido or obtenerBloquePermitido, or the call fails inside the
      // try block.
      pstmt.setBigDecimal(index++, bloquePermitido.getREFBLOQUEPER().getPkVal() );
      
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      
      // Returns the number of updated rows, which is 0 when no row has that key.
      n = pstmt.executeUpdate();
    } catch (Exception e) {
      if (log.isErrorEnabled()) log.error(e);
      throw new TrException (e.getMessage(),e);
    } 
    
    return n;
  }
	
  /**
   * Obtiene los bloques permitidos que cumplen los criterios indicados
   * @param idBlqPer PK de los bloques que se desean obtener 
   * @param where clausula Where que determina los bloques que se desean obtener 
   * @param orderBy clausula OrderBy que determina el orden de los bloques obtenidos 
   * @return TrBloquePermitido[] con los datos de todos los Bloques Permitidos que 
   * cumplen los criterios indicados
   * @throws TrException si se produce algún error
   */
  public TrBloquePermitido[] obtenerBloquePermitido(TpoPK idBlqPer, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException{
    if (conexion == null) {
      throw new TrException ("Se ha perdido la conexión");
    }
      
    Connection conn = conexion.getConexion();
    
    List<TrBloquePermitido> lst = new ArrayList<TrBloquePermitido>();
    StringBuffer query = null;
    String strWhere = "";
    String strOrderBy = "";
    TrBloquePermitido[] arrayBlqPer = null;
    
    // An empty key here is not an error: it takes part in the optional key filter built below.
    if (idBlqPer == null) {
    	idBlqPer = new TpoPK();
    }
    
    String methodName = "obtenerBloquePermitido(TpoPK, ClausulaWhere, ClausulaOrderBy)";
    
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idBlqPer : ").append(idBlqPer);
      log.info(sb.toString(), methodName);
    }
    
    // generarWhere fills this list with the values for its own placeholders, and
    // establecerParametrosWhere later binds them in the same order.
    ArrayList<String> listaParametros = new ArrayList<String>();
    try
    {
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
    }
	catch (Exception e) {
		if (log.isErrorEnabled()) log.error(e);
		throw new TrException (e.getMessage(),e);
	}
    
    if (log.isDebugEnabled()) {
      log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
    }
    
    try {
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
    } catch (Exception e) {
      if (log.isErrorEnabled()) log.error(e);
      throw new TrException (e.getMessage(),e);
    }
    
    query = new StringBuffer ("SELECT TR_BLOQUES_PERMITIDOS.X_BLPE, ");
    query.append("TR_BLOQUES_PERMITIDOS.T_ETIQUETA, ");
    query.append("TR_BLOQUES_PERMITIDOS.D_DESCRIPCION, ");
    query.append("TR_BLOQUES_PERMITIDOS.L_VALIDO, ");
    query.append("TR_BLOQUES_PERMITIDOS.N_ORDEN, ");
    query.append("TR_BLOQUES_PERMITIDOS.FASE_X_FASE, ");
    query.append("TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI, ");
    query.append("TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_FIN, ");
    query.append("TR_BLOQUES_PERMITIDOS.L_OBLIGATORIO, ");
    query.append("TR_BLOQUES_PERMITIDOS.L_INFORMAR, ");
    query.append("TR_BLOQUES_PERMITIDOS.T_ETIQ_LARGA, ");
    query.append("TR_BLOQUES_PERMITIDOS.TIAC_X_TIAC ");
    query.append("FROM TR_BLOQUES_PERMITIDOS ");
    query.append(strWhere);
    // A non-empty generated clause must already start with WHERE, because the key filter is then
    // joined to it with AND.
    query.append(strWhere.equals("") ? " WHERE " : " AND ");
    // The same value is bound to both placeholders. With key 7 this reads "X_BLPE = 7 OR 7 IS
    // NULL" and keeps only row 7; with a null value the second test is true for every row, so the
    // key does not filter at all.
    query.append("(TR_BLOQUES_PERMITIDOS.X_BLPE = ? OR ? IS NULL) ");
    query.append(strOrderBy);
    
    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
      int indice = 1;
      // The WHERE values take the first indices, and the two key copies follow them, matching the
      // order in which the text was appended.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());
      pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());
      
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      
      try (ResultSet rs = pstmt.executeQuery()) {
        while (rs.next()) {
          TrBloquePermitido blqPer = new TrBloquePermitido();
          blqPer.setREFBLOQUEPER(new TpoPK(rs.getBigDecimal("X_BLPE")));
          blqPer.setETIQUETA(rs.getString("T_ETIQUETA"));
          blqPer.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
          blqPer.setVALIDO(rs.getString("L_VALIDO"));
          
          BigDecimal orden = rs.getBigDecimal("N_ORDEN");
          if (orden != null) {
            // The number is converted with intValue, so any fractional part is dropped; a NULL
            // column leaves the order unset.
            blqPer.setORDEN(new Integer(orden.intValue()));
          }
          
          // Related objects are built with only their key; no other fields of the phase, the
          // blocks or the act type are loaded.
          TrFase fase = new TrFase();
          fase.setREFFASE(new TpoPK(rs.getBigDecimal("FASE_X_FASE")));
          blqPer.setFASE(fase);
          
          // The initial block and the act type are set only when their columns are non-null. This
          // mirrors the NULL binds in insert and update, so a missing reference reads back as
          // null.
          BigDecimal idIni = rs.getBigDecimal("BLOQ_X_BLOQ_INI");
          if (idIni != null) {
          	TrBloque blqIni = new TrBloque();
          	blqIni.setREFBLOQUE(new TpoPK(idIni));
          	blqPer.setBLOQUEINI(blqIni);
          }
          
          TrBloque blqFin = new TrBloque();
          blqFin.setREFBLOQUE(new TpoPK(rs.getBigDecimal("BLOQ_X_BLOQ_FIN")));
          blqPer.setBLOQUEFIN(blqFin);
          
          blqPer.setOBLIGATORIO(rs.getString("L_OBLIGATORIO"));
          blqPer.setINFORMAR(rs.getString("L_INFORMAR"));
          blqPer.setETIQLARGA(rs.getString("T_ETIQ_LARGA"));
          
          BigDecimal idTipoActo = rs.getBigDecimal("TIAC_X_TIAC");
          if (idTipoActo != null) {
          	TrTipoActo tipoActo = new TrTipoActo();
          	tipoActo.setREFTIPOACTO(new TpoPK(idTipoActo));
          	blqPer.setTIPOACTO(tipoActo);
          }
          
          lst.add(blqPer);
        }
      }
      
      // When no row matches, the result is an empty array, not null.
      arrayBlqPer = new TrBloquePermitido[lst.size()];
      arrayBlqPer = lst.toArray(arrayBlqPer);
    } catch (Exception e) {
      if (log.isErrorEnabled()) log.error(e);
      throw new TrException (e.getMessage(),e);
    }
    
    return arrayBlqPer;
  }
}
