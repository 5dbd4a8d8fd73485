/*
 * Reads and writes the rows of TR_CONDACC_X_BLOQPERTIPEVOS, each of which links a condition from
 * TR_CONDICIONES_ACCIONES to a permitted block of an evolution type, keyed by block (BXTE_X_BLPE),
 * evolution type (BXTE_X_TIEV) and condition (COAC_X_COAC). Every public method first checks the
 * shared Conexion, then builds its SQL in a StringBuffer. It binds values by position on a
 * PreparedStatement obtained from TrUtil, logs the final query text when debug is enabled, and
 * rethrows any failure as TrException. Insertion looks up the condition's V_TIPO first and stores
 * 0 as the condition key unless that type is "C". Reading returns only rows whose joined condition
 * has type "C".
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
import ralreria.bd.trapi.tpo.TrCondicion;
import ralreria.bd.trapi.tpo.TrCondicionBloquePermitido;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * CLASE encargada de:
 * <UL>
 * <LI>eliminar condiciones asociadas a un bloque permitido.</LI>
 * <LI>insertar condiciones a un bloque permitido.</LI>
 * <LI>modificar condiciones de un bloque permitido.</LI>
 * <LI>obtener condiciones asociadas a bloques permitidos</LI>

 * </UL>
 */
public final class TrCondicionBloquePermitidoDAO implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = -4022942374888966937L;

  /** conexion con la BD */
  private Conexion conexion = null;
  /** logger. */
  private final Log log = new Log(this.getClass().getName());


  /** CONSTRUCTOR de la clase TrCondicionBloquePermitidoDAO
   * @param conexion  de tipo Conexion: Conexión con la BD
   */
  public TrCondicionBloquePermitidoDAO(  Conexion conexion)
  {
    // The wrapper is stored as given; a null here is not rejected now, but makes every later
    // method throw TrException.
    this.conexion = conexion;
  }

  /**
   * Elimina una condición de un bloque permitido.
   * @param idCond de tipo TpoPK: clave primaria de la condición
   * @param idDefProc de tipo TpoPK: clave primaria del tipo de evolución
   * @param idBlqPer de tipo TpoPK: clave primaria del bloque permitido
   * @throws TrException <ul>
   * <li>cuando se produce un error en la base de datos.</li>
   * <li>cuando se pierde la conexión.</li>
   * </ul>
   * @return  Número de registros afectados.
   */
  public int eliminarCondicionBloquePermitido( TpoPK idCond,  TpoPK idDefProc,  TpoPK idBlqPer)
      throws TrException
  {
    // Checked on each call, before the JDBC connection is taken from the wrapper.
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    // Only the statements are closed by try-with-resources; the Connection is never closed here
    // and stays under the control of the Conexion wrapper.
    Connection conn = conexion.getConexion();
    int numFilas = 0;

    String methodName = "eliminarCondicionBloquePermitido(TpoPK, TpoPK, TpoPK)";
    if(log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idCond : ").append(idCond);
      sb.append(" idDefProc : ").append(idDefProc);
      sb.append(" idBlqPer : ").append(idBlqPer);
      log.info(sb.toString(),  methodName);
    }

    // The WHERE order is block, evolution type, condition, the reverse of the argument order, so
    // the bindings below follow the SQL and not the method signature.
    StringBuffer query = new StringBuffer("DELETE FROM TR_CONDACC_X_BLOQPERTIPEVOS ");
    query.append("WHERE BXTE_X_BLPE = ? ");
    query.append("AND BXTE_X_TIEV = ? ");
    query.append("AND COAC_X_COAC = ?");

    // The debug flag is passed when creating the statement, and the statement is cast to
    // LoggableStatement only under that same flag.
    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
    {

        int index = 1;
        // A null TpoPK argument fails here with NullPointerException, which the catch below turns
        // into TrException.
        pstmt.setBigDecimal(index++, idBlqPer.getPkVal());
        pstmt.setBigDecimal(index++, idDefProc.getPkVal());
        pstmt.setBigDecimal(index++, idCond.getPkVal());

        if(log.isDebugEnabled()){
          log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
        }
        // Deleting nothing is not an error: when no row matches all three keys the count is 0.
        numFilas = pstmt.executeUpdate();

    }catch(Exception ex){
      if(log.isErrorEnabled()){
        log.error(ex);
      }
      // The original exception is kept as the cause, and its message is reused.
      throw new TrException(ex.getMessage(), ex);
    }

    return numFilas;

  } // eliminarCondicionBloquePermitido



  /**
   * Inserta una nueva condición asociada a un bloque permitido.
   * @param cond de tipo TrCondicionBloquePermitido: condición a insertar.
   * @param idCond de tipo TpoPK: clave primaria de la condición
   * @param idDefProc de tipo TpoPK: clave primaria del tipo de evolución
   * @param idBlqPer de tipo TpoPK: clave primaria del bloque permitido
   * @throws TrException <ul>
   * <li>cuando se produce un error en la base de datos.</li>
   * <li>cuando se pierde la conexión.</li>
   * </ul>
   */
public void insertarCondicionBloquePermitido( TrCondicionBloquePermitido cond,  TpoPK idCond,  TpoPK idDefProc,  TpoPK idBlqPer)
      throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    int numFilas = 0;
    BigDecimal condID = null;
    String tipo = null;

    String methodName = "insertarCondicionBloquePermitido(TrCondicionBloquePermitido, TpoPK, TpoPK, TpoPK)";
    if(log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("cond : ").append(cond);
      log.info(sb.toString(),  methodName);
    }

    // The three key holders are out parameters and must not be null; they are zeroed first, so the
    // caller reads 0 in them unless the insert below adds a row.
    idCond.setPkVal(BigDecimal.valueOf(0));
    idDefProc.setPkVal(BigDecimal.valueOf(0));
    idBlqPer.setPkVal(BigDecimal.valueOf(0));

    //Comprobamos primero el tipo de la condición
    condID = cond.getCONDICION().getREFCONDICION().getPkVal();
    // Reads the type of the referenced condition or action, which decides the value stored in
    // COAC_X_COAC.
    StringBuffer queryAcc = new StringBuffer("SELECT V_TIPO ");
    queryAcc.append("FROM TR_CONDICIONES_ACCIONES ");
    queryAcc.append("WHERE X_COAC = ?");
    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryAcc, log.isDebugEnabled())) {
        int index = 1;
        // Binds the same key that was just copied into condID.
        pstmt.setBigDecimal(index++, cond.getCONDICION().getREFCONDICION().getPkVal());

        if(log.isDebugEnabled()){
          log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
        }

        try (ResultSet rs = pstmt.executeQuery()) {
          // Only the first row is read; when the key matches no row, tipo stays null.
          if (rs.next()) {
          // obtenemos el tipo
          tipo = rs.getString("V_TIPO");
          if(log.isDebugEnabled()){
            log.debug("tipo : " + tipo, methodName);
          }
        }
        }
    }catch(Exception ex){
        if(log.isErrorEnabled()){
          log.error(ex);
        }
        throw new TrException(ex.getMessage(), ex);
      }

    // Si el tipo encontrado no es 'C' (condición), se inserta con identificador 0
    if (tipo!=null) {
      // A null tipo keeps the original key, and so does "C". Any other type replaces it with 0;
      // for example, key 57 with type "X" is stored as 0.
      if(!tipo.equals("C")){
        condID = BigDecimal.valueOf(0);
      }
    }

    // The audit columns from TrUtil come first, followed by 13 columns that must match, in count
    // and order, the 13 placeholders after the audit values.
    StringBuffer query = new StringBuffer("INSERT INTO TR_CONDACC_X_BLOQPERTIPEVOS (");
    query.append(TrUtil.sentenciaAuditoriaInsert());
    query.append("COAC_X_COAC, BXTE_X_TIEV, BXTE_X_BLPE, ");
    query.append("BXTE_X_FASE, BXTE_X_BLOQ_INI, BXTE_X_BLOQ_FIN, ");
    query.append("T_MENSAJE_OK, T_MENSAJE_NO_OK, ");
    query.append("L_OBLIGATORIA, L_VALIDA, V_MOSTRAR_MSJ, V_COMPROBAR, T_TEXTO_PARAM) ");
    query.append(" VALUES (");
    // The audit value fragment may contain its own placeholders; these are bound before the 13
    // column values.
    query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
    query.append("?,?,?,?,?,?,?,?,?,?,?,?,?) ");

    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
    {

        int index = 1;

        // Returns the next free position. For example, if it binds two audit values, index comes
        // back as 3 and condID goes to position 3.
        index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

        // The binding order mirrors the column list: condition, evolution type, block, phase,
        // start block, end block, messages, then flags. Note that here V_MOSTRAR_MSJ comes before
        // V_COMPROBAR.
        pstmt.setBigDecimal(index++, condID);
        pstmt.setBigDecimal(index++, cond.getDEFPROC().getREFDEFPROC().getPkVal());

        // The block key, the phase chain and the end block chain below are read without null
        // checks, so they must all be present in cond.
        pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
        pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getFASE().getREFFASE().getPkVal());
        // The start block is optional: a missing BLOQUEINI, or one with no REFBLOQUE, is stored as
        // SQL NULL.
        if ( (cond.getBLOQUEPER().getBLOQUEINI() != null) && (cond.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE() != null) )
          pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE().getPkVal());
        else
          pstmt.setBigDecimal(index++, null);

        pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getBLOQUEFIN().getREFBLOQUE().getPkVal());

        pstmt.setString(index++, cond.getMENSAJEOK());
        pstmt.setString(index++, cond.getMENSAJENOOK());

        // Each flag is passed through comprobarNulo with its fallback: "N" for obligatory, "S" for
        // valid, "A" for show-message, "I" for check.
        pstmt.setString(index++, TrUtil.comprobarNulo(cond.getOBLIGATORIA(), "N"));
        pstmt.setString(index++, TrUtil.comprobarNulo(cond.getVALIDA(), "S"));
        pstmt.setString(index++, TrUtil.comprobarNulo(cond.getMOSTRARMSJ(), "A"));
        pstmt.setString(index++, TrUtil.comprobarNulo(cond.getCOMPROBAR(), "I"));
        pstmt.setString(index++, cond.getTEXTO());

        if(log.isDebugEnabled()){
          log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
        }
        // The inserted row count is not returned; it only decides whether the keys are written
        // back.
        numFilas = pstmt.executeUpdate();
        // Si se ha insertado la fila, se devuelven las claves en los parámetros y en cond
        if (numFilas > 0) {
          // After a successful insert, the caller's TpoPK objects are given the stored keys.
          // idCond may hold 0 when the type was not "C". cond itself receives the idCond object as
          // its REFCONDICION.
          idCond.setPkVal(condID);
          idDefProc.setPkVal(cond.getDEFPROC().getREFDEFPROC().getPkVal());
          idBlqPer.setPkVal(cond.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
          cond.setREFCONDICION(idCond);
        }

    }catch(Exception ex){
      if(log.isErrorEnabled()){
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    // Logs the key values handed back through the out parameters.
    if(log.isDebugEnabled()){
      StringBuffer strOut = new StringBuffer("return ");
      strOut.append("idCond : ").append(idCond);
      strOut.append(" idDefProc : ").append(idDefProc);
      strOut.append(" idBlqPer : ").append(idBlqPer);
      log.debug(strOut.toString());
    }

  }  // insertarCondicionBloquePermitido

  /**
   * Modifica la información de una condición de un bloque permitido.
   * @param cond de tipo TrCondicionBloquePermitido: condición que contiene los datos a actualizar
   * @throws TrException <ul>
   * <li>cuando se produce un error en la base de datos.</li>
   * <li>cuando se pierde la conexión.</li>
   * </ul>
   * @return  Número de registros actualizados
   */
  public int modificarCondicionBloquePermitido(TrCondicionBloquePermitido cond)throws TrException{

    //comprobar conexion
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    // As in the other methods, the connection is borrowed from the wrapper and left open.
    Connection conn = conexion.getConexion();
    int numFilas = 0;

    String methodName = "modificarCondicionBloquePermitido(TrCondicionBloquePermitido)";
    if(log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("cond : ").append(cond);
      log.info(sb.toString(),  methodName);
    }

    // The audit SET fragment from TrUtil comes before the listed columns. The three key columns
    // appear only in the WHERE clause, so this method cannot change them.
    StringBuffer query = new StringBuffer("UPDATE TR_CONDACC_X_BLOQPERTIPEVOS ");
    query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
    query.append("BXTE_X_FASE = ?, ");
    query.append("BXTE_X_BLOQ_INI = ?, ");
    query.append("BXTE_X_BLOQ_FIN = ?, ");
    query.append("L_OBLIGATORIA = ?, ");
    query.append("L_VALIDA = ?, ");
    query.append("V_COMPROBAR = ?, ");
    query.append("V_MOSTRAR_MSJ = ?, ");
    query.append("T_MENSAJE_OK = ?, ");
    query.append("T_MENSAJE_NO_OK = ?, ");
    query.append("T_TEXTO_PARAM = ? ");
    query.append("WHERE BXTE_X_BLPE = ? ");   //BLPE
    query.append("AND BXTE_X_TIEV = ? ");     //TIEV
    query.append("AND COAC_X_COAC = ?");      //condición


    try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
    {
        int index = 1;

        // The audit values are bound first, because their placeholders come first in the SET list;
        // the returned index is the next free position.
        index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

        // Phase, start block and end block follow the insert's rules: only the start block may be
        // missing, and it becomes NULL.
        pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getFASE().getREFFASE().getPkVal());
        if ( (cond.getBLOQUEPER().getBLOQUEINI() != null) && (cond.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE() != null) )
          pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE().getPkVal());
        else
          pstmt.setBigDecimal(index++, null);
        pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getBLOQUEFIN().getREFBLOQUE().getPkVal());

        pstmt.setString(index++, TrUtil.comprobarNulo(cond.getOBLIGATORIA(), "N"));
        pstmt.setString(index++, TrUtil.comprobarNulo(cond.getVALIDA(), "S"));
        // Here V_COMPROBAR is bound before V_MOSTRAR_MSJ, matching this SET order, which is the
        // reverse of the insert's.
        pstmt.setString(index++, TrUtil.comprobarNulo(cond.getCOMPROBAR(), "I"));
        pstmt.setString(index++, TrUtil.comprobarNulo(cond.getMOSTRARMSJ(), "A"));

        pstmt.setString(index++, cond.getMENSAJEOK());
        pstmt.setString(index++, cond.getMENSAJENOOK());

        pstmt.setString(index++, cond.getTEXTO());

        // The WHERE values come from the nested objects in cond, in the order block, evolution
        // type, condition.
        pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
        pstmt.setBigDecimal(index++, cond.getDEFPROC().getREFDEFPROC().getPkVal());
        pstmt.setBigDecimal(index++, cond.getCONDICION().getREFCONDICION().getPkVal());

        if(log.isDebugEnabled()){
          log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
        }
        // Returns the number of rows updated, which is 0 when no row has all three keys.
        numFilas = pstmt.executeUpdate();

    }catch(Exception ex){
      if(log.isErrorEnabled()){
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    return numFilas;

  }  // modificarCondicionBloquePermitido


  /**
   * Devuelve la condición o condiciones asociadas a un bloque permitido de un tipo de evolución
   * para una fase (Tabla: TR_CONDACC_X_BLOQPERTIPEVOS)
   * @param idCond de tipo TpoPK: clave primaria de la condición
   * @param idDefProc de tipo TpoPK: clave primaria del tipo de evolución
   * @param idBlqPer de tipo TpoPK: clave primaria del bloque permitido
   * @param where de tipo ClausulaWhere: cláusula de condiciones con la que realizar
   * la búsqueda.
   * @param orderBy de tipo ClausulaOrderBy: cláusula de orden con el que mostrar
   * la información obtenida.
   * @throws TrException <ul>
   * <li>cuando se produce un error en la búsqueda.</li>
   * <li>cuando se pierde la conexión.</li>
   * </ul>
   * @return  Array con las condiciones obtenidas de la búsqueda.
   */
  public TrCondicionBloquePermitido[] obtenerCondicionBloquePermitido( TpoPK idCond,
                                                                       TpoPK idDefProc,
                                                                       TpoPK idBlqPer,
                                                                       ClausulaWhere where,
                                                                       ClausulaOrderBy orderBy )
                      throws TrException
  {

    //comprobar conexión
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

     Connection conn = conexion.getConexion();

     // Collects one object per result row before the array is built.
     List<TrCondicionBloquePermitido> lst = new ArrayList<TrCondicionBloquePermitido>();

     String strWhere = "";
     String strOrderBy = "";
     TrCondicionBloquePermitido arrayCond[] = null;

     // A null key argument is replaced by a new TpoPK, so the getPkVal calls below never run on
     // null. The key filters in the query skip any key whose bound value is null.
     if (idCond == null)
    	 idCond = new TpoPK();

     if (idDefProc == null)
    	 idDefProc = new TpoPK();

     if (idBlqPer == null)
    	 idBlqPer = new TpoPK();

     String methodName = "obtenerCondicionBloquePermitido(TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
     if(log.isInfoEnabled()) {
       log.info("Dentro del método " + methodName, methodName);
       StringBuffer sb = new StringBuffer("Parámetros :: ");
       sb.append("idCond : ").append(idCond);
       sb.append(" idDefProc : ").append(idDefProc);
       sb.append(" idBlqPer : ").append(idBlqPer);
       log.info(sb.toString(),  methodName);
     }

     // generarWhere fills this list with the values for the placeholders it writes into the WHERE
     // text; they are bound before anything else.
     ArrayList<String> listaParametros = new ArrayList<String>();
     try{
       // Any error while generating the WHERE or ORDER BY text is logged and rethrown as
       // TrException before any SQL runs.
       strWhere = GeneradorWhere.generarWhere(where, listaParametros);
       if(log.isDebugEnabled()){
    	 log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
       }
       strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
       if(log.isDebugEnabled()){
    	 log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
       }
     }catch(Exception ex){
       if(log.isErrorEnabled()){
         log.error(ex);
       }
       throw new TrException(ex.getMessage(), ex);
     }

     // Selects the link columns plus the joined condition's columns. The condition's T_TEXTO_PARAM
     // is aliased TEXTOPARAMDEFAULT so it does not collide with the link table's own T_TEXTO_PARAM
     // when read by name.
     StringBuffer query = new StringBuffer("SELECT TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_FASE, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_INI, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_FIN, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.L_OBLIGATORIA, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.L_VALIDA, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.V_COMPROBAR, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.V_MOSTRAR_MSJ, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_OK, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_NO_OK, ");
     query.append("TR_CONDACC_X_BLOQPERTIPEVOS.T_TEXTO_PARAM, ");
     query.append("TR_CONDICIONES_ACCIONES.X_COAC, ");
     query.append("TR_CONDICIONES_ACCIONES.STMA_X_STMA, ");
     query.append("TR_CONDICIONES_ACCIONES.C_NOMBRE, ");
     query.append("TR_CONDICIONES_ACCIONES.D_DESCRIPCION, ");
     query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXP, ");
     query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TRAN, ");
     query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_DOCPER, ");
     query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXPXFAS, ");
     query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPEVO, ");
     query.append("TR_CONDICIONES_ACCIONES.L_PARAM_FECHA, ");
     query.append("TR_CONDICIONES_ACCIONES.L_PARAM_USUARIO, ");
     query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_FASE, ");
     query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPDOC, ");
     query.append("TR_CONDICIONES_ACCIONES.V_IMPLEMENTACION,\t    ");
     query.append("TR_CONDICIONES_ACCIONES.T_PAQUETE, ");
     query.append("TR_CONDICIONES_ACCIONES.T_NOMB_FUNCION, ");
     query.append("TR_CONDICIONES_ACCIONES.V_COMPLEJA, ");
     query.append("TR_CONDICIONES_ACCIONES.T_TEXTO_PARAM as TEXTOPARAMDEFAULT, ");
     query.append("TR_CONDICIONES_ACCIONES.T_EXPRESION ");

     // The four tables are listed with commas and joined by the equality conditions added after
     // the generated WHERE text.
     query.append("FROM TR_CONDACC_X_BLOQPERTIPEVOS, ");
     query.append("TR_CONDICIONES_ACCIONES, ");
     query.append("TR_BLOQUES_PERMITIDOS, ");
     query.append("TR_TIPOS_EVOLUCIONES\t");

  	 // The generated text is placed right after FROM, and the fixed conditions are chained to it.
  	 // An empty string opens a new " WHERE "; otherwise they are joined with " AND ".
  	 query.append(strWhere);
  	 query.append(strWhere.equals("") ? " WHERE " : " AND ");
  	 query.append("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC = TR_CONDICIONES_ACCIONES.X_COAC ");
  	 query.append("AND TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV ");
  	 query.append("AND TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE = TR_BLOQUES_PERMITIDOS.X_BLPE ");

     // Solo se obtienen las de tipo condición
     query.append("AND TR_CONDICIONES_ACCIONES.V_TIPO = 'C' ");

     // Each optional filter binds the same value twice, so a null key makes "? IS NULL" true and
     // disables that filter. For example, binding 12 keeps only condition 12, while binding null
     // keeps every condition.
     query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC = ? OR ? IS NULL) ");
     query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV = ? OR ? IS NULL) ");
     query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE = ? OR ? IS NULL) ");

  	 // The ORDER BY text goes last, after every placeholder, so it does not shift the binding
  	 // positions.
  	 query.append(strOrderBy);

     try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
     {
         //primero se pasan los parámetros correspondientes a la clausula where
         int indice = 1;
         // The generated WHERE placeholders come first in the SQL text, so they are bound first.
         // For example, with two WHERE values indice returns as 3 and the six key values take
         // positions 3 to 8.
         indice = GeneradorWhere.establecerParametrosWhere(pstmt,
                                                           indice,
                                                           listaParametros);
		 // The pairs follow the filter order, condition, evolution type, block, with each value
		 // bound twice.
		 pstmt.setBigDecimal(indice++, idCond.getPkVal());
		 pstmt.setBigDecimal(indice++, idCond.getPkVal());
		 pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
		 pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
		 pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());
		 pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());

         if(log.isDebugEnabled()){
           log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
         }

         try (ResultSet rs = pstmt.executeQuery()) {
        	 while(rs.next()){
        		 TrCondicionBloquePermitido condBloque = new TrCondicionBloquePermitido();
        		 // The key columns are wrapped in TpoPK without checks, except for the start
        		 // block, which may be NULL and is then left unset.
        		 condBloque.setREFDEFPROC(new TpoPK(rs.getBigDecimal("BXTE_X_TIEV")));
        		 condBloque.setREFFASE(new TpoPK(rs.getBigDecimal("BXTE_X_FASE")));
        		 BigDecimal blqIni = rs.getBigDecimal("BXTE_X_BLOQ_INI");
        		 if (blqIni != null)
        			 condBloque.setREFBLOQUEINI(new TpoPK(blqIni));
        		 condBloque.setREFBLOQUEFIN(new TpoPK(rs.getBigDecimal("BXTE_X_BLOQ_FIN")));
        		 condBloque.setREFBLOQUEPER(new TpoPK(rs.getBigDecimal("BXTE_X_BLPE")));

        		 condBloque.setOBLIGATORIA(rs.getString("L_OBLIGATORIA"));
        		 condBloque.setVALIDA(rs.getString("L_VALIDA"));
        		 condBloque.setCOMPROBAR(rs.getString("V_COMPROBAR"));
        		 condBloque.setMOSTRARMSJ(rs.getString("V_MOSTRAR_MSJ"));
        		 condBloque.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
        		 condBloque.setMENSAJENOOK(rs.getString("T_MENSAJE_NO_OK"));
        		 condBloque.setTEXTO(rs.getString("T_TEXTO_PARAM"));

        		 // A nested TrCondicion is built from the joined TR_CONDICIONES_ACCIONES columns
        		 // and attached to the row object.
        		 TrCondicion condicion = new TrCondicion();
        		 condicion.setREFCONDICION(new TpoPK(rs.getBigDecimal("X_COAC")));
        		 condicion.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
        		 condicion.setNOMBRE(rs.getString("C_NOMBRE"));
        		 condicion.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
        		 condicion.setPARAMREFEXP(rs.getString("L_PARAM_REF_EXP"));
        		 condicion.setPARAMREFTRAN(rs.getString("L_PARAM_REF_TRAN"));
        		 condicion.setPARAMREFDOCPER(rs.getString("L_PARAM_REF_DOCPER"));
        		 condicion.setPARAMREFEXPXFAS(rs.getString("L_PARAM_REF_EXPXFAS"));
        		 condicion.setPARAMREFDEFPROC(rs.getString("L_PARAM_REF_TIPEVO"));
        		 condicion.setPARAMFECHA(rs.getString("L_PARAM_FECHA"));
        		 condicion.setPARAMUSUARIO(rs.getString("L_PARAM_USUARIO"));
        		 condicion.setPARAMREFFASE(rs.getString("L_PARAM_REF_FASE"));
                 condicion.setPARAMREFTIPODOC(rs.getString("L_PARAM_REF_TIPDOC"));
        		 condicion.setIMPLEMENTACION(rs.getString("V_IMPLEMENTACION"));
        		 condicion.setPAQUETE(rs.getString("T_PAQUETE"));
        		 condicion.setNOMBFUNCION(rs.getString("T_NOMB_FUNCION"));
        		 condicion.setCOMPLEJA(rs.getString("V_COMPLEJA"));
        		 condicion.setEXPRESION(rs.getString("T_EXPRESION"));
        		 // The condition's default text comes from the alias, while the row's own text was
        		 // read from T_TEXTO_PARAM above.
        		 condicion.setTEXTO(rs.getString("TEXTOPARAMDEFAULT"));

        		 condBloque.setCONDICION(condicion);

        		 lst.add(condBloque);
        	 }
         }

         // The array is built inside the try, so the method either throws or returns an array; a
         // query with no rows returns a zero-length array, not null.
         arrayCond = new TrCondicionBloquePermitido[lst.size()];
         arrayCond = lst.toArray(arrayCond);

     }catch(Exception ex){
       if(log.isErrorEnabled()){
         log.error(ex);
       }
       throw new TrException(ex.getMessage(), ex);
     }

     return arrayCond;
   }

} // clase
