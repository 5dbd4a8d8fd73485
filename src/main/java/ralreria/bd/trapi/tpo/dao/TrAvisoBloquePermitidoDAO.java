/*
 * Reads and writes rows of TR_CONDACC_X_BLOQPERTIPEVOS, each tying a record of
 * TR_CONDICIONES_ACCIONES to a permitted block and an evolution type through three key columns.
 * Every method first checks the shared Conexion, builds its SQL in a StringBuffer, prepares it
 * with TrUtil.createPreparedStatement, binds values by a running index in the exact order of the
 * placeholders, and logs any exception before rethrowing it as TrException. Insert first reads
 * V_TIPO of the referenced record and stores 0 instead of its key when that type is present and
 * not 'W', then copies the stored keys back into the caller's TpoPK objects. The query method
 * returns only rows whose joined record has type 'W', optionally filtered by the three keys plus a
 * caller-built WHERE and ORDER BY.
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
import ralreria.bd.trapi.tpo.TrAviso;
import ralreria.bd.trapi.tpo.TrAvisoBloquePermitido;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Este fichero contiene la implementacion de la clase DAO para TrAvisoBloquePermitido
 */
public final class TrAvisoBloquePermitidoDAO implements Serializable
{
  private static final long serialVersionUID = -5479559197267170999L;

  /**
   * Shared by every method and assigned only in the constructor; when it is null each method
   * throws TrException before building any SQL.
   */
  private Conexion conexion = null;
  /**
   * Besides logging, its debug level is passed to createPreparedStatement, and the debug branches
   * cast the statement to LoggableStatement to print the query with its values.
   */
  private final Log log = new Log(getClass().getName());


  /**
   * Constructor de clase.
   *
   * @param conexion Conexi&oacute;n con la base de datos
   */
  public TrAvisoBloquePermitidoDAO(Conexion conexion)
  {
    // No null check here; a null connection is only detected when a method is called.
    this.conexion = conexion;
  }


  /**
   * Elimina el objeto actual de la base de datos.
   * @param idAviso Identificador del aviso a eliminar
   * @param idDefProc Identificador del tipo de evolucion a eliminar
   * @param idBlqPer Identificador del bloque permitido a eliminar
   * @return N&uacute;mero de registros afectados.
   * @throws TrException Cuando ocurre un error.
   */
  public int eliminarAvisoBloquePermitido(TpoPK idAviso, TpoPK idDefProc, TpoPK idBlqPer) throws TrException
  {
    int registrosAfectados = 0;

    // Must run before getConexion, which would otherwise be called on a null reference.
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();

    //Log
    String methodName = "eliminarAvisoBloquePermitido(TpoPK, TpoPK, TpoPK)";
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idAviso").append(" : ").append(idAviso);
      sb.append(" ");
      sb.append("idDefProc").append(" : ").append(idDefProc);
      sb.append(" ");
      sb.append("idBlqPer").append(" : ").append(idBlqPer);
      log.info(sb.toString(), methodName);
    }

    StringBuffer query = new StringBuffer("DELETE FROM TR_CONDACC_X_BLOQPERTIPEVOS ");
    query.append("WHERE BXTE_X_BLPE = ? ");
    query.append("AND BXTE_X_TIEV = ? ");
    query.append("AND COAC_X_COAC = ?");

    try {
      //PrepareStatement
      boolean debug=log.isDebugEnabled();
      // Try-with-resources closes the statement even when a bind or executeUpdate fails. A null
      // argument makes getPkVal throw NullPointerException, which the outer catch also turns into
      // TrException.
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,query,debug)) {
        int index = 1;

        // Binding follows the WHERE clause (block, evolution type, condition/action), which is the
        // reverse of the parameter list order, so swapping these lines would silently delete the
        // wrong row or none.
        pstmt.setBigDecimal(index++, idBlqPer.getPkVal());
        pstmt.setBigDecimal(index++, idDefProc.getPkVal());
        pstmt.setBigDecimal(index++, idAviso.getPkVal());

        if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }

        // Number of rows deleted, which is 0 when no row matches all three keys.
        registrosAfectados = pstmt.executeUpdate();

      }
    } catch (Exception ex) {
      if(log.isErrorEnabled()){
        log.error(ex);
      }
      // The original exception is kept as the cause so the SQL error remains visible to callers.
      throw new TrException(ex.getMessage(), ex);
    }

    return registrosAfectados;

  }


  /**
   * Inserta el objeto actual en la base de datos.
   * @param aviso Objeto a insertar en la base de datos.
   * @param idAviso Identificador del aviso a insertar
   * @param idDefProc Identificador del tipo de evolucion a insertar
   * @param idBlqPer Identificador del bloque permitido a insertar
   * @throws TrException Cuando ocurre un error.
   */
  public void insertarAvisoBloquePermitido(TrAvisoBloquePermitido aviso, TpoPK idAviso, TpoPK idDefProc, TpoPK idBlqPer) throws TrException
  {
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();

    // avID starts as the key of the referenced record and may be replaced by 0 after the type
    // lookup; tipo stays null when no record is found.
    BigDecimal avID=null;
    String tipo=null;
    //Log
    String methodName = "insertarAvisoBloquePermitido(TrAvisoBloquePermitido, TpoPK, TpoPK, TpoPK)";
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("aviso");
      sb.append(" : ");
      sb.append(aviso);
      log.info(sb.toString(), methodName);
    }

    //Se inicializan a 0 y se modifican despues si todo va bien para
    // devolver los valores generados al usuario, y no la clave PK del objeto que ha
    // hecho la insercion
    idAviso.setPkVal(BigDecimal.valueOf(0));
    idDefProc.setPkVal(BigDecimal.valueOf(0));
    idBlqPer.setPkVal(BigDecimal.valueOf(0));

    /******************************* COMPROBAR AVISO CONDICION ****************************/
    avID=aviso.getAVISO().getREFAVISO().getPkVal();
    //buscamos el tipo de aviso -CONDICION o ACCION-
    StringBuffer queryAcc = new StringBuffer("SELECT V_TIPO ");
    queryAcc.append("FROM TR_CONDICIONES_ACCIONES ");
    queryAcc.append("WHERE X_COAC = ?");
    try{
      //PrepareStatement
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,queryAcc,log.isDebugEnabled())) {

        // Binds the same key that avID was read from just above.
        pstmt.setBigDecimal(1, aviso.getAVISO().getREFAVISO().getPkVal());

        if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }

        try (ResultSet rs = pstmt.executeQuery()) {
          //si hay registro
          if(rs.next()){
            tipo = rs.getString("V_TIPO");
            if(log.isDebugEnabled()){
              log.debug("tipo : " + tipo, methodName);
            }
          }
        }
        //comprobamos el tipo
        if(tipo!=null && !tipo.equals("W")){
          // Example: a record with V_TIPO 'W' keeps its key, say 12, in COAC_X_COAC; a record with
          // any other non-null type has 0 stored instead; a missing record keeps 12.
          avID = BigDecimal.valueOf(0);
        }
      }
    }
    catch (Exception ex) {
      if(log.isErrorEnabled()){
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    /******************************* FIN COMPROBAR AVISO CONDICION ****************************/

    StringBuffer query = new StringBuffer("INSERT INTO TR_CONDACC_X_BLOQPERTIPEVOS (");
    // The audit columns from TrUtil come first, so their values must be bound before the nine
    // explicit columns listed next.
    query.append(TrUtil.sentenciaAuditoriaInsert());
    query.append("COAC_X_COAC, BXTE_X_TIEV, BXTE_X_BLPE, ");
    query.append("BXTE_X_FASE, BXTE_X_BLOQ_INI, BXTE_X_BLOQ_FIN, ");    
    query.append("T_MENSAJE_OK, ");
    query.append(" L_VALIDA,  V_COMPROBAR) ");
    query.append("VALUES (");
    // Placeholders for the audit columns, matched in count by the binds in
    // parametrosAuditoriaInsert.
    query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
    // Nine placeholders for the nine columns listed above, bound in that same order below.
    query.append("?,?,?,?,?,?,?,?,?) ");

    try {
      //PrepareStatement
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled())) {
        int index = 1;
        // Binds the audit values for the established user and returns the next free index, where
        // the explicit columns start.
        index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

        pstmt.setBigDecimal(index++, avID);
        pstmt.setBigDecimal(index++, aviso.getDEFPROC().getREFDEFPROC().getPkVal());
        pstmt.setBigDecimal(index++, aviso.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
        pstmt.setBigDecimal(index++, aviso.getBLOQUEPER().getFASE().getREFFASE().getPkVal());
        // The start block is optional and is stored as NULL when it or its key is missing; the
        // phase and end block have no such check, so a missing one fails with NullPointerException
        // wrapped in TrException.
        if (aviso.getBLOQUEPER().getBLOQUEINI()!=null && aviso.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE()!=null) {
            pstmt.setBigDecimal(index++, aviso.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE().getPkVal());
        } else{
            pstmt.setBigDecimal(index++, null);
        }
        pstmt.setBigDecimal(index++, aviso.getBLOQUEPER().getBLOQUEFIN().getREFBLOQUE().getPkVal());
        pstmt.setString(index++, aviso.getMENSAJEOK());
        // L_VALIDA and V_COMPROBAR go through TrUtil.comprobarNulo with "S" and "I" as the
        // fallbacks.
        pstmt.setString(index++, TrUtil.comprobarNulo(aviso.getVALIDA(),"S"));
        pstmt.setString(index++, TrUtil.comprobarNulo(aviso.getCOMPROBAR(),"I"));


        if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }

        int regs = pstmt.executeUpdate();
        // Keys are copied to the out-parameters only when a row was written; idAviso gets avID,
        // which is 0 when the type check replaced it.
        if (regs > 0) {
          // Establecemos la clave primaria recibida
          idAviso.setPkVal(avID);
          idDefProc.setPkVal(aviso.getDEFPROC().getREFDEFPROC().getPkVal());
          idBlqPer.setPkVal(aviso.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
          //cargamos los identificadores de las claves del objeto
          aviso.setREFAVISO(idAviso);
        }

      }
    } catch (Exception ex) {
      if(log.isErrorEnabled()){
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    // Logs the out-parameters after a successful insert; on failure the method has already thrown.
    if(log.isDebugEnabled()){
      StringBuffer strOut = new StringBuffer("return ");
      strOut.append("idAviso : ");
      strOut.append(idAviso);
      strOut.append(" ");
      strOut.append("idDefProc : ");
      strOut.append(idDefProc);
      strOut.append(" ");
      strOut.append("idBlqPer : ");
      strOut.append(idBlqPer);
      log.debug(strOut.toString());
    }

  }


  /**
   * Modifica el objeto actual en la base de datos.
   * @param aviso Objeto a modificar en la base de datos.
   * @return N&uacute;mero de registros afectados.
   */
  public int modificarAvisoBloquePermitido(TrAvisoBloquePermitido aviso) throws TrException
  {
    int registrosAfectados = 0;

    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();

    //Log
    String methodName = "modificarAvisoBloquePermitido(TrAvisoBloquePermitido)";
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("aviso");
      sb.append(" : ");
      sb.append(aviso);
      log.info(sb.toString(), methodName);
    }

    StringBuffer query = new StringBuffer("UPDATE TR_CONDACC_X_BLOQPERTIPEVOS ");
    // Supplies the audit assignments ahead of the columns below, so they must be bound first by
    // parametrosAuditoriaUpdate.
    query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
    query.append("BXTE_X_FASE = ?, ");
    query.append("BXTE_X_BLOQ_INI = ?, ");
    query.append("BXTE_X_BLOQ_FIN = ?, ");
    query.append("L_VALIDA = ?, ");
    query.append("V_COMPROBAR = ?, ");
    query.append("T_MENSAJE_OK = ? ");
    query.append("WHERE BXTE_X_BLPE = ? ");
    query.append("AND BXTE_X_TIEV = ? ");
    query.append("AND COAC_X_COAC = ?");

    try {
      //PrepareStatement
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled())) {
        int index = 1;
        index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

        // Binding order matches the SET list, where T_MENSAJE_OK comes last, unlike its position
        // in the insert.
        pstmt.setBigDecimal(index++, aviso.getBLOQUEPER().getFASE().getREFFASE().getPkVal());
        // Same rule as the insert: no start block, or one without a key, clears BXTE_X_BLOQ_INI to
        // NULL.
        if (aviso.getBLOQUEPER().getBLOQUEINI()!=null && aviso.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE()!=null) {
            pstmt.setBigDecimal(index++, aviso.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE().getPkVal());
        } else{
            pstmt.setBigDecimal(index++, null);
        }
        pstmt.setBigDecimal(index++, aviso.getBLOQUEPER().getBLOQUEFIN().getREFBLOQUE().getPkVal());
        pstmt.setString(index++, TrUtil.comprobarNulo(aviso.getVALIDA(),"S"));
        pstmt.setString(index++, TrUtil.comprobarNulo(aviso.getCOMPROBAR(),"I"));
        pstmt.setString(index++, aviso.getMENSAJEOK());
        // The three keys identifying the row come from the object itself, in WHERE order; the
        // condition/action key is used as is, with no V_TIPO check as in the insert.
        pstmt.setBigDecimal(index++, aviso.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
        pstmt.setBigDecimal(index++, aviso.getDEFPROC().getREFDEFPROC().getPkVal());
        pstmt.setBigDecimal(index++, aviso.getAVISO().getREFAVISO().getPkVal());

        if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }

        // Rows updated, which is 0 when no row has these three keys.
        registrosAfectados = pstmt.executeUpdate();

      }
    } catch (Exception ex) {
      if(log.isErrorEnabled()){
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    return registrosAfectados;

  }


  /**
   * Obtiene el array de objetos TrAvisoBloquePermitido en la base de datos.
   * @param idAviso Identificador del aviso a obtener
   * @param idDefProc Identificador del tipo de evolucion a obtener
   * @param idBlqPer Identificador del bloque permitido a obtener
   * @param where Objeto ClausulaWhere que contiene la clausula WHERE
   * @param orderBy Objeto ClausulaOrderBy que contiene la clausula ORDER BY
   * @return Array de objetos TrAvisoBloquePermitido.
   */
  public TrAvisoBloquePermitido[] obtenerAvisoBloquePermitido(TpoPK idAviso, TpoPK idDefProc, TpoPK idBlqPer, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
  {
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();

    List<TrAvisoBloquePermitido> lst = new ArrayList<TrAvisoBloquePermitido>();
    String strWhere = "";
    String strOrderBy = "";
    TrAvisoBloquePermitido[] arrayAvi = null;

    // Null keys are replaced by new TpoPK objects so the binds below can call getPkVal without
    // failing.
    if (idAviso == null) {
      idAviso = new TpoPK();
    }
    if (idDefProc == null) {
      idDefProc = new TpoPK();
    }
    if (idBlqPer == null) {
      idBlqPer = new TpoPK();
    }

    //Log
    String methodName = "obtenerAvisoBloquePermitido(TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idAviso").append(" : ").append(idAviso);
      sb.append(" ");
      sb.append("idDefProc").append(" : ").append(idDefProc);
      sb.append(" ");
      sb.append("idBlqPer").append(" : ").append(idBlqPer);
      log.info(sb.toString(), methodName);
    }

    // Filled by generarWhere with the values for the placeholders it writes; they are bound first
    // because the generated clause precedes the fixed joins in the SQL.
    ArrayList<String> listaParametros = new ArrayList<String>();
    try {
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
    } catch (Exception ex) {
      if(log.isErrorEnabled()){
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    if (log.isDebugEnabled()) {
      log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
    }

    try {
      // An empty string from this call leaves the query unsorted.
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
    } catch (Exception ex) {
      if(log.isErrorEnabled()){
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    StringBuffer query = new StringBuffer("SELECT TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV, ");
    query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_FASE, ");
    query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_INI, ");
    query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_FIN, ");
    query.append("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC, ");
    query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE, ");
    query.append("TR_CONDACC_X_BLOQPERTIPEVOS.L_VALIDA, ");
    query.append("TR_CONDACC_X_BLOQPERTIPEVOS.V_COMPROBAR, ");
    query.append("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_OK, ");
    query.append("TR_CONDICIONES_ACCIONES.X_COAC, ");
    query.append("TR_CONDICIONES_ACCIONES.STMA_X_STMA, ");
    query.append("TR_CONDICIONES_ACCIONES.C_NOMBRE, ");
    query.append("TR_CONDICIONES_ACCIONES.D_DESCRIPCION ");
    query.append("FROM TR_CONDACC_X_BLOQPERTIPEVOS, ");
    query.append("TR_CONDICIONES_ACCIONES, ");
    query.append("TR_BLOQUES_PERMITIDOS, ");
    // The tab separates the last table name from the generated WHERE clause that follows.
    query.append("TR_TIPOS_EVOLUCIONES\t");
    query.append(strWhere);
    // Example: with no caller filter strWhere is empty and the joins open with " WHERE "; with a
    // filter the generated text is followed by " AND ", so the joins are appended to it.
    query.append(strWhere.equals("") ? " WHERE " : " AND ");
    query.append("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC = TR_CONDICIONES_ACCIONES.X_COAC ");
    query.append("AND TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV ");
    query.append("AND TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE = TR_BLOQUES_PERMITIDOS.X_BLPE ");
    // Restricts results to records of type 'W', the same type the insert keeps unchanged.
    query.append("AND TR_CONDICIONES_ACCIONES.V_TIPO = 'W' ");
    // Each key is bound twice: a null value makes "? IS NULL" true and drops that filter, while a
    // value such as 5 keeps only rows with COAC_X_COAC = 5.
    query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC = ? OR ? IS NULL) ");
    query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV = ? OR ? IS NULL) ");
    query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE = ? OR ? IS NULL) ");
    // Appended last so the ORDER BY follows every WHERE condition.
    query.append(strOrderBy);

    try {
      //PrepareStatement
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled())) {
        int indice = 1;
        // Binds the caller's WHERE values and returns the index where the six key binds start.
        indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
        pstmt.setBigDecimal(indice++, idAviso.getPkVal());
        pstmt.setBigDecimal(indice++, idAviso.getPkVal());
        pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
        pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
        pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());
        pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());

        if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }

        try (ResultSet rs = pstmt.executeQuery()) {
          //ahora pasamos rs a objeto
          while (rs.next()) {
            TrAvisoBloquePermitido aviBloque = new TrAvisoBloquePermitido();

            // Each row becomes one object; every key column is wrapped in a TpoPK even if NULL,
            // except the start block, which is left unset when NULL.
            aviBloque.setREFDEFPROC(new TpoPK(rs.getBigDecimal("BXTE_X_TIEV")));
            aviBloque.setREFFASE(new TpoPK(rs.getBigDecimal("BXTE_X_FASE")));
            BigDecimal blqIni = rs.getBigDecimal("BXTE_X_BLOQ_INI");
            if(blqIni!=null){
              aviBloque.setREFBLOQUEINI(new TpoPK(blqIni));
            }
            aviBloque.setREFBLOQUEFIN(new TpoPK(rs.getBigDecimal("BXTE_X_BLOQ_FIN")));
            aviBloque.setREFBLOQUEPER(new TpoPK(rs.getBigDecimal("BXTE_X_BLPE")));
            aviBloque.setVALIDA(rs.getString("L_VALIDA"));
            aviBloque.setCOMPROBAR(rs.getString("V_COMPROBAR"));
            aviBloque.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));

            // The joined record is attached as a TrAviso built from the TR_CONDICIONES_ACCIONES
            // columns of the same row.
            TrAviso aviso = new TrAviso();
            aviso.setREFAVISO(new TpoPK(rs.getBigDecimal("X_COAC")));
            aviso.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
            aviso.setNOMBRE(rs.getString("C_NOMBRE"));
            aviso.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
            aviBloque.setAVISO(aviso);

            lst.add(aviBloque);

          }
        }

        //ahora pasamos la lista a un array
        arrayAvi = new TrAvisoBloquePermitido[lst.size()];
        arrayAvi = lst.toArray(arrayAvi);

      }
    } catch (Exception ex) {
      if(log.isErrorEnabled()){
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    return arrayAvi;

  }


}
