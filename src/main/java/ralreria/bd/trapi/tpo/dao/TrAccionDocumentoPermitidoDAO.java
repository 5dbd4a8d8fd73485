/*
 * Reads and writes rows of TR_CONDACC_X_DOCPERTIPEVOS, each identified by four numeric keys:
 * document type, evolution type, phase and condition/action. Every public method first takes the
 * JDBC connection from the shared Conexion, builds its SQL in a StringBuffer and binds parameters
 * by position. It logs the bound query when debug is on and rethrows any failure as TrException
 * with the original cause. Insert first looks up the action's V_TIPO and stores zero as the action
 * key when the type is not 'A'. The query joins four lookup tables and returns only rows whose
 * action type is 'A'. Statements and result sets are closed by try-with-resources, but the
 * connection itself is never closed or committed here.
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
import ralreria.bd.trapi.tpo.TrAccion;
import ralreria.bd.trapi.tpo.TrAccionDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Esta clase permite realizar operaciones sobre la tabla TR_CONDACC_X_DOCPERTIPEVOS.
 */
public final class TrAccionDocumentoPermitidoDAO implements Serializable
{
  /**
   * Constante con el identificador de la clase.
   */
  private static final long serialVersionUID = 2815446256635348032L;
  /**
   * Variable para manejar la conexion con la base de datos.
   */
  private Conexion conexion = null;
  /**
   * Variable para manejar el log.
   */
  private final Log log = new Log(this.getClass().getName());

  /**
   * Constructor de la clase.
   * @param con conexion
   */
  public TrAccionDocumentoPermitidoDAO(Conexion con)
  {
    // Only the reference is stored. A null Conexion is accepted here, but every later call then
    // fails with TrException before touching the database.
    conexion = con;
  }

  /**
   * Elimina una fila de la tabla TR_CONDACC_X_DOCPERTIPEVOS.
   * @param idTipDoc identificador del tipo de documento
   * @param idDefProc identificador del tipo de evolución
   * @param idFase identificador de la fase asociada
   * @param idAccion identificador de la acción
   * @return numero de filas eliminadas
   * @throws TrException TrException
   */
  public int eliminarAccionDocumentoPermitido(TpoPK idTipDoc, TpoPK idDefProc,
    TpoPK idFase, TpoPK idAccion) throws TrException
    {
    // Stays 0 unless executeUpdate runs, so a delete that matches nothing returns 0 rather than
    // failing.
    int filasEliminadas = 0;
    Connection con = null;

    // The check runs before any logging or SQL building, so a lost Conexion is reported without
    // side effects.
    if (conexion != null)
    {
      con = conexion.getConexion();
    }
    else
    {
      throw new TrException("Se ha perdido la conexión");
    }

    final String methodName = "eliminarAccionDocumentoPermitido(TpoPK, TpoPK, TpoPK, TpoPK)";

    if (log.isInfoEnabled())
    {
      log.info("Dentro del mét" + "odo " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Par" + "ámetros :: ");
      sb.append("idTipDoc : ").append(idTipDoc);
      sb.append(" idDefProc : ").append(idDefProc);
      sb.append(" idFase : ").append(idFase);
      sb.append(" idAccion : ").append(idAccion);
      log.info(sb.toString(), methodName);
    }
    
    // All four key columns must match, so at most the rows with that exact key are removed. If any
    // bound key is SQL NULL, the equality is never true and nothing is deleted.
    final StringBuffer query = new StringBuffer("DELETE FROM TR_CONDACC_X_DOCPERTIPEVOS ");
    query.append("WHERE DXTE_X_TIDO = ? ");
    query.append("AND DXTE_X_TIEV = ? ");
    query.append("AND DXTE_X_FASE = ? ");
    query.append("AND COAC_X_COAC = ?");
    
    // The debug flag passed here is the same check that later guards the cast to
    // LoggableStatement, which is used only to print the query with its values.
    try (final PreparedStatement pstmt = TrUtil.createPreparedStatement(con, query, 
        log.isDebugEnabled()))
    {
      // Parameters are bound in the same order as the four placeholders: document type, evolution
      // type, phase, action.
      int index = 1;
      
      // A null TpoPK argument raises NullPointerException inside the try, so it reaches the caller
      // as TrException.
      pstmt.setBigDecimal(index++, idTipDoc.getPkVal());
      pstmt.setBigDecimal(index++, idDefProc.getPkVal());
      pstmt.setBigDecimal(index++, idFase.getPkVal());
      pstmt.setBigDecimal(index++, idAccion.getPkVal());
    
      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }
      
      // Returns the driver's affected-row count, normally 0 or 1 for a full key.
      filasEliminadas = pstmt.executeUpdate();
    }
    catch (Exception ex)
    {
      // Every exception, including SQL errors and null references from the bindings, is logged
      // once here and wrapped with its message and cause.
      if (log.isErrorEnabled())
      {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    return filasEliminadas;
  }

  /**
  * Inserta una fila en la tabla TR_CONDACC_X_DOCPERTIPEVOS.
  * @param acc acción permitida de un tipo de documento en una fase
  * @param idTipDoc identificador del tipo de documento
  * @param idDefProc identificador del tipo de evolución
  * @param idFase identificador de la fase asociada
  * @param idAccion identificador de la acción 
  * @throws TrException TrException
  */
  public void insertarAccionDocumentoPermitido(TrAccionDocumentoPermitido acc, TpoPK idTipDoc,
      TpoPK idDefProc, TpoPK idFase, TpoPK idAccion) throws TrException
  {
    Connection con = null;
    BigDecimal accID = null;
    String tipo = null;
    if (conexion != null)
    {
      con = conexion.getConexion();
    }
    else
    {
      throw new TrException("Se ha perdido la conexión");
    }
    final String methodName = "insertarAccionDocumentoPermitido(TrAccionDocumentoPermitido, " +
      "TpoPK, TpoPK, TpoPK, TpoPK)";
    if (log.isInfoEnabled())
    {
      log.info("Dentro del m" + "étodo " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Par" + "ámetros :: ");
      sb.append("acc : ").append(acc);

      log.info(sb.toString(), methodName);
    }
    // The four key holders are output parameters and are reset to zero first. If the insert
    // affects no rows, the caller still sees zero in each. They must be non-null, because this
    // runs outside any try block and a null would escape as NullPointerException rather than
    // TrException.
    idTipDoc.setPkVal(BigDecimal.valueOf(0));
    idDefProc.setPkVal(BigDecimal.valueOf(0));
    idFase.setPkVal(BigDecimal.valueOf(0));
    idAccion.setPkVal(BigDecimal.valueOf(0));

    //Se comprueba el tipo de acción
    accID = acc.getACCION().getREFACCION().getPkVal();
    // Reads the type of the action being linked from TR_CONDICIONES_ACCIONES, keyed by the same id
    // already copied into accID.
    StringBuffer queryAcc = new StringBuffer("SELECT V_TIPO ");
    queryAcc.append("FROM TR_CONDICIONES_ACCIONES ");
    queryAcc.append("WHERE X_COAC = ?");
    try (final PreparedStatement pstmt = TrUtil.createPreparedStatement(con, queryAcc, 
        log.isDebugEnabled()))
    {
      pstmt.setBigDecimal(1, acc.getACCION().getREFACCION().getPkVal());
      
      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }
      try (final ResultSet rs = pstmt.executeQuery())
      {
        // Only the first row is read. If the action id is not found, tipo stays null and the
        // action id is kept unchanged.
        if (rs.next())
        {
          tipo = rs.getString("V_TIPO");
          if (log.isDebugEnabled())
          {
            log.debug("tipo : " + tipo, methodName);
          }
        }
      }
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled())
      {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    
    // Decides which action key is stored. If V_TIPO is 'A' or no row was found, accID keeps the
    // action's own id. Any other non-null value sets it to zero, so the row is written with
    // COAC_X_COAC = 0.
    if (tipo != null && !tipo.equals("A"))
    {
      //Se cancela la asociación de una acción condición
      accID = BigDecimal.valueOf(0L);  
    }
    
    // The audit column names come first and the audit placeholders from
    // sentenciaParamAuditoriaInsert come first in VALUES. After them, the ten listed columns line
    // up one-to-one with the ten question marks. Adding a column means changing both lists and the
    // bindings below.
    final StringBuffer query = new StringBuffer("INSERT INTO TR_CONDACC_X_DOCPERTIPEVOS (");
    query.append(TrUtil.sentenciaAuditoriaInsert());
    query.append("DXTE_X_TIDO, DXTE_X_TIEV, DXTE_X_FASE, ");
    query.append("COAC_X_COAC, T_MENSAJE_OK, T_MENSAJE_NO_OK, ");
    query.append(" L_VALIDA, V_MOSTRAR_MSJ, V_COMPROBAR, T_TEXTO_PARAM) ");
    query.append("VALUES (");
    query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
    query.append("?,?,?,?,?,?,?,?,?,?) ");
    try (final PreparedStatement pstmt = TrUtil.createPreparedStatement(con, query, 
        log.isDebugEnabled()))
    {
      int index = 1;
      // The audit parameters are bound first, and the returned index is where the table's own ten
      // values begin, matching the order of the SQL text.
      index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

      pstmt.setBigDecimal(index++, acc.getTIPODOC().getREFTIPODOC().getPkVal());
      pstmt.setBigDecimal(index++, acc.getDEFPROC().getREFDEFPROC().getPkVal());
      pstmt.setBigDecimal(index++, acc.getFASE().getREFFASE().getPkVal());
      // accID is bound here, not the action's original id, so the stored key follows the type
      // decision above.
      pstmt.setBigDecimal(index++, accID);
      pstmt.setString(index++, acc.getMENSAJEOK());
      pstmt.setString(index++, acc.getMENSAJENOOK());
      // VALIDA, MOSTRARMSJ and COMPROBAR go through TrUtil.comprobarNulo with the fallbacks "S",
      // "A" and "T". modificar uses the same pairs, so both writes treat these flags alike.
      pstmt.setString(index++, TrUtil.comprobarNulo(acc.getVALIDA(), "S"));
      pstmt.setString(index++, TrUtil.comprobarNulo(acc.getMOSTRARMSJ(), "A"));
      pstmt.setString(index++, TrUtil.comprobarNulo(acc.getCOMPROBAR(), "T"));
      pstmt.setString(index++, acc.getTEXTO());
    
      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      // The output keys are filled only when at least one row was written. For a non-'A' action,
      // idAccion ends up holding zero, not the action's id.
      final int resultado = pstmt.executeUpdate();
      if (resultado > 0)
      {
        idTipDoc.setPkVal(acc.getTIPODOC().getREFTIPODOC().getPkVal());
        idDefProc.setPkVal(acc.getDEFPROC().getREFDEFPROC().getPkVal());
        idFase.setPkVal(acc.getFASE().getREFFASE().getPkVal());
        idAccion.setPkVal(accID);
        // The same idAccion object handed in by the caller becomes the action reference of acc.
        // Later changes to that TpoPK are therefore seen through acc as well.
        acc.setREFACCION(idAccion);
      }
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled())
      {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    // Logs the keys as they stand after the insert: zeros if nothing was written, stored values
    // otherwise.
    if (log.isDebugEnabled())
    {
      final StringBuffer strOut = new StringBuffer("return ");
      strOut.append("idTipDoc : ").append(idTipDoc);
      strOut.append(" idDefProc : ").append(idDefProc);
      strOut.append(" idFase : ").append(idFase);
			strOut.append(" idAccion : ").append(idAccion);
      log.debug(strOut.toString());
    }
  }

  /**
   * Modifica una fila en la tabla TR_CONDACC_X_DOCPERTIPEVOS.
   * @param accionDocPerDefProc accionDocPerDefProc
   * @return resultado de la modificación
   * @throws TrException TrException
   */
  public int modificarAccionDocumentoPermitido(TrAccionDocumentoPermitido accionDocPerDefProc) 
    throws TrException
  {
    Connection con = null;
    // Stays 0 unless executeUpdate runs. It is returned as the count of modified rows.
    int resultado = 0;
    
    if (conexion != null)
    {
      con = conexion.getConexion();
    }
    else
    {
      throw new TrException("Se ha perdido la conexión");
    }
    final String methodName = "modificarAccionDocumentoPermitido(TrAccionDocumentoPermitido)";
    if (log.isInfoEnabled())
    {
      log.info("Dentro del mé" + "todo " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Pará" + "metros :: ");
      sb.append("accionDocPerDefProc : ").append(accionDocPerDefProc);
      log.info(sb.toString(), methodName);
    }
    
    // The audit fragment sits between the table name and the first assignment, so it supplies
    // whatever text precedes T_MENSAJE_OK. The six data columns follow it, then the four-column
    // key filter.
    final StringBuffer query = new StringBuffer("UPDATE TR_CONDACC_X_DOCPERTIPEVOS ");
    query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
    query.append("T_MENSAJE_OK = ?, ");
    query.append("T_MENSAJE_NO_OK = ?, ");
    query.append("L_VALIDA = ?, ");
    query.append("V_MOSTRAR_MSJ = ?, ");
    query.append("V_COMPROBAR = ?, ");
    query.append("T_TEXTO_PARAM = ? ");
    query.append("WHERE DXTE_X_TIDO = ? ");
    query.append("AND DXTE_X_TIEV = ? ");
    query.append("AND DXTE_X_FASE = ? ");
    query.append("AND COAC_X_COAC = ?");
    
    try (final PreparedStatement pstmt = TrUtil.createPreparedStatement(con, query, 
        log.isDebugEnabled()))
    {
      int index = 1;
      // The audit values are bound first, in the same position as their fragment in the SQL. The
      // six data values and four keys continue from the returned index.
      index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

      pstmt.setString(index++, accionDocPerDefProc.getMENSAJEOK());
      pstmt.setString(index++, accionDocPerDefProc.getMENSAJENOOK());
      pstmt.setString(index++, TrUtil.comprobarNulo(accionDocPerDefProc.getVALIDA(), "S"));
      pstmt.setString(index++, TrUtil.comprobarNulo(accionDocPerDefProc.getMOSTRARMSJ(), "A"));
      // Same fallbacks as in the insert, so a null flag is written as "S", "A" or "T" instead of
      // NULL.
      pstmt.setString(index++, TrUtil.comprobarNulo(accionDocPerDefProc.getCOMPROBAR(), "T"));
      pstmt.setString(index++, accionDocPerDefProc.getTEXTO());
    
      // The key is read through the nested objects, so a missing TIPODOC, DEFPROC, FASE or ACCION
      // link fails as TrException. There is no V_TIPO check here: for a row that insert stored
      // with action key zero, the action reference must hold zero, or the update matches 0 rows.
      pstmt.setBigDecimal(index++, accionDocPerDefProc.getTIPODOC().getREFTIPODOC().getPkVal());
      pstmt.setBigDecimal(index++, accionDocPerDefProc.getDEFPROC().getREFDEFPROC().getPkVal());
      pstmt.setBigDecimal(index++, accionDocPerDefProc.getFASE().getREFFASE().getPkVal());
      pstmt.setBigDecimal(index++, accionDocPerDefProc.getACCION().getREFACCION().getPkVal());
    
      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }
      
      // Returns how many rows matched the full key. 0 means the key was not found and nothing
      // changed.
      resultado = pstmt.executeUpdate();
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled())
      {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    return resultado;
  }

  /**
   * Obtiene todos los filas de la tabla TR_CONDACC_X_DOCPERTIPEVOS que cumplen
   * la condicion WHERE.
   * @param where condicion where que deben cumplirse para obtener las filas
   * @param idTipDoc identificador del tipo de documento
   * @param idDefProc identificador del tipo de evolución
   * @param idFase identificador de la fase asociada
   * @param idAccion identificador de la acción
   * @param orderBy ordenación por la que se mostrarán los datos de las tablas 
   * @return array de TrAccionDocumentoPermitido
   * @throws TrException TrException
   */
  public TrAccionDocumentoPermitido[] obtenerAccionDocumentoPermitido(TpoPK idTipDoc, TpoPK idDefProc,
    TpoPK idFase, TpoPK idAccion, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
    {
    Connection con = null;

    if (conexion != null)
    {
      con = conexion.getConexion();
    }
    else
    {
      throw new TrException("Se ha perdido la conexión");
    }
    final List<TrAccionDocumentoPermitido> lst = new ArrayList<TrAccionDocumentoPermitido>();
    String strWhere = "";
    String strOrderBy = "";
    TrAccionDocumentoPermitido[] arrayAcc = null;

    // Null ids are replaced with a new TpoPK so the getPkVal calls below never dereference null.
    // Any id whose value is null then leaves its column unfiltered, through the "= ? OR ? IS NULL"
    // conditions.
    if (idTipDoc == null)
    {
      idTipDoc = new TpoPK();
    }
    if (idDefProc == null)
    {
      idDefProc = new TpoPK();
    }
    if (idFase == null)
    {
      idFase = new TpoPK();
    }
    if (idAccion == null)
    {
      idAccion = new TpoPK();
    }

    final String methodName = "obtenerAccionDocumentoPermitido" +
      "(TpoPK, TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled())
    {
      log.info("Dentro del m" + "étodo " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Par" + "ámetros :: ");
      sb.append("idTipDoc : ").append(idTipDoc);
      sb.append(" idDefProc : ").append(idDefProc);
      sb.append(" idFase : ").append(idFase);
      sb.append(" idAccion : ").append(idAccion);
      log.info(sb.toString(), methodName);
    }

    // Receives the values for the placeholders that generarWhere puts into its text. They are
    // bound before the eight key parameters.
    final ArrayList<String> listaParametros = new ArrayList<String>();

    try
    {
      // A failure while turning the ClausulaWhere into SQL stops the method as TrException, before
      // any statement is prepared.
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled())
      {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    if (log.isDebugEnabled())
    {
      log.debug("Despu" + "és de ejecutar GeneradorWhere.generarWhere(where)", methodName);
    }

    try
    {
      // Built separately and appended at the very end of the query, after the fixed join
      // conditions.
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled())
      {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    if (log.isDebugEnabled())
    {
      log.debug("Despu" + "és de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", 
        methodName);
    }

    final StringBuffer query = new StringBuffer("SELECT TR_CONDACC_X_DOCPERTIPEVOS" +
      ".DXTE_X_TIDO, ");
    query.append("TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIEV, ");
    query.append("TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_FASE, ");
    query.append("TR_CONDACC_X_DOCPERTIPEVOS.COAC_X_COAC, ");
    query.append("TR_CONDACC_X_DOCPERTIPEVOS.T_MENSAJE_OK, ");
    query.append("TR_CONDACC_X_DOCPERTIPEVOS.T_MENSAJE_NO_OK, ");
    query.append("TR_CONDACC_X_DOCPERTIPEVOS.L_VALIDA, ");
    query.append("TR_CONDACC_X_DOCPERTIPEVOS.V_MOSTRAR_MSJ, ");
    query.append("TR_CONDACC_X_DOCPERTIPEVOS.V_COMPROBAR, ");
    query.append("TR_CONDACC_X_DOCPERTIPEVOS.T_TEXTO_PARAM, ");
    query.append("TR_TIPOS_DOCUMENTOS.C_NOMBRE as NOMBTIPODOC, ");
    query.append("TR_TIPOS_DOCUMENTOS.D_DESCRIPCION as DESCTIPODOC, ");
    query.append("TR_TIPOS_DOCUMENTOS.L_FECHA_FIRMA, ");
    query.append("TR_TIPOS_DOCUMENTOS.L_MULTIPLE, ");
    query.append("TR_TIPOS_DOCUMENTOS.PLAN_X_PLAN, ");
    query.append("TR_TIPOS_DOCUMENTOS.STMA_X_STMA as STMATIPODOC, ");
    query.append("TR_TIPOS_DOCUMENTOS.T_AUXILIAR, ");
    query.append("TR_TIPOS_DOCUMENTOS.T_ETIQUETA, ");
    query.append("TR_TIPOS_DOCUMENTOS.V_ENT_SAL, ");
    query.append("TR_TIPOS_DOCUMENTOS.V_INC_GEN, ");
    query.append("TR_TIPOS_EVOLUCIONES.C_ABREVIATURA, ");
    query.append("TR_TIPOS_EVOLUCIONES.D_DESCRIPCION as DESCTIPEVOL, ");
    query.append("TR_TIPOS_EVOLUCIONES.STMA_X_STMA as STMATIPEVOL, ");
    query.append("TR_FASES.D_DESCRIPCION as DESCFASE, ");
    query.append("TR_FASES.META_X_META, ");
    query.append("TR_FASES.N_ORDEN, ");
    query.append("TR_FASES.STMA_X_STMA as STMAFASE, ");
    query.append("TR_FASES.TIEV_X_TIEV, ");
    query.append("TR_FASES.C_NOMBRE as NOMBFASE, ");
    query.append("TR_CONDICIONES_ACCIONES.C_NOMBRE as NOMBACC, ");
    query.append("TR_CONDICIONES_ACCIONES.D_DESCRIPCION as DESCACC, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_FECHA, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_DOCPER, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXP, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXPXFAS, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPEVO, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TRAN, ");
    query.append("TR_CONDICIONES_ACCIONES.T_TEXTO_PARAM as TEXTOPARAMDEFAULT, ");
    query.append("TR_CONDICIONES_ACCIONES.STMA_X_STMA as STMAACC ");
    query.append("FROM TR_CONDACC_X_DOCPERTIPEVOS, ");
    query.append("TR_TIPOS_DOCUMENTOS, ");
    query.append("TR_TIPOS_EVOLUCIONES, ");
    query.append("TR_FASES, ");
    query.append("TR_CONDICIONES_ACCIONES ");
    query.append(strWhere);
    // When a generated WHERE text exists, it must already carry its own WHERE keyword, because
    // only " AND " is added after it. When it is empty, " WHERE " starts the fixed conditions
    // instead.
    query.append(strWhere.equals("") ? " WHERE " : " AND ");
    // Each key is an optional filter. For example, binding 7 for the document type keeps only
    // DXTE_X_TIDO = 7, while binding NULL makes "? IS NULL" true so every document type passes.
    query.append("(TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIDO = ? OR ? IS NULL) ");
    query.append("AND (TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIEV = ? OR ? IS NULL) ");
    query.append("AND (TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_FASE = ? OR ? IS NULL) ");
    query.append("AND (TR_CONDACC_X_DOCPERTIPEVOS.COAC_X_COAC = ? OR ? IS NULL) ");
    // Implicit joins to the four lookup tables. A row whose document type, evolution, phase or
    // action has no matching lookup row is not returned.
    query.append("AND TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIDO = TR_TIPOS_DOCUMENTOS.X_TIDO ");
    query.append("AND TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV ");
    query.append("AND TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_FASE = TR_FASES.X_FASE ");
    query.append("AND TR_CONDACC_X_DOCPERTIPEVOS.COAC_X_COAC = " +
      "TR_CONDICIONES_ACCIONES.X_COAC ");
    // Only actions of type 'A' are listed. Rows that insert stored with action key zero appear
    // only if an X_COAC of zero with V_TIPO 'A' exists.
    query.append("AND TR_CONDICIONES_ACCIONES.V_TIPO = 'A' ");
    query.append(strOrderBy);

    try (final PreparedStatement pstmt = TrUtil.createPreparedStatement(con, query, 
        log.isDebugEnabled()))
    {
      int indice = 1;
      // The generated WHERE values take the first indexes. The eight key values follow from the
      // returned index; for example, if it returns 3, the key pairs occupy 3 through 10.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      // Each key is bound twice with the same value, once for the equality and once for the IS
      // NULL test.
      pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
      pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
      pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
      pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
      pstmt.setBigDecimal(indice++, idFase.getPkVal());
      pstmt.setBigDecimal(indice++, idFase.getPkVal());
      pstmt.setBigDecimal(indice++, idAccion.getPkVal());
      pstmt.setBigDecimal(indice++, idAccion.getPkVal());

      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      try (final ResultSet rs = pstmt.executeQuery())
      {
        while (rs.next())
        {
          final TrAccionDocumentoPermitido accDocPer = new TrAccionDocumentoPermitido();
          
          final TrTipoDocumento tipDoc = new TrTipoDocumento();
          // Each result row becomes one TrAccionDocumentoPermitido with four nested objects.
          // Aliases such as NOMBTIPODOC and STMAFASE are needed because several joined tables
          // share C_NOMBRE, D_DESCRIPCION and STMA_X_STMA.
          tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("DXTE_X_TIDO")));
          tipDoc.setNOMBRE(rs.getString("NOMBTIPODOC"));
          tipDoc.setDESCRIPCION(rs.getString("DESCTIPODOC"));
          tipDoc.setFECHAFIRMA(rs.getString("L_FECHA_FIRMA"));
          tipDoc.setMULTIPLE(rs.getString("L_MULTIPLE"));
          tipDoc.setREFPLANTILLA(new TpoPK(rs.getBigDecimal("PLAN_X_PLAN")));
          tipDoc.setREFSTMA(new TpoPK(rs.getBigDecimal("STMATIPODOC")));
          tipDoc.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
          tipDoc.setETIQUETA(rs.getString("T_ETIQUETA"));
          tipDoc.setENTRADASALIDA(rs.getString("V_ENT_SAL"));
          tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
          accDocPer.setTIPODOC(tipDoc);

          final TrDefProcedimiento defProc = new TrDefProcedimiento();
          defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("DXTE_X_TIEV")));
          defProc.setABREVIATURA(rs.getString("C_ABREVIATURA"));
          defProc.setDESCRIPCION(rs.getString("DESCTIPEVOL"));
          defProc.setREFSTMA(new TpoPK(rs.getBigDecimal("STMATIPEVOL")));
          accDocPer.setDEFPROC(defProc);

          final TrFase fase = new TrFase();
          fase.setREFFASE(new TpoPK(rs.getBigDecimal("DXTE_X_FASE")));
          fase.setDESCRIPCION(rs.getString("DESCFASE"));
          fase.setREFMETAFASE(new TpoPK(rs.getBigDecimal("META_X_META")));
          // N_ORDEN may be NULL, in which case ORDEN is left unset. Otherwise intValue drops any
          // fraction, so 3.9 becomes 3.
          final BigDecimal orden = rs.getBigDecimal("N_ORDEN");
          if (orden != null)
          {
            fase.setORDEN(new Integer(orden.intValue()));
          }
          fase.setREFSTMA(new TpoPK(rs.getBigDecimal("STMAFASE")));
          fase.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
          fase.setNOMBRE(rs.getString("NOMBFASE"));
          accDocPer.setFASE(fase);

          final TrAccion acc = new TrAccion();
          acc.setREFACCION(new TpoPK(rs.getBigDecimal("COAC_X_COAC")));
          acc.setNOMBRE(rs.getString("NOMBACC"));
          acc.setDESCRIPCION(rs.getString("DESCACC"));
          acc.setPARAMFECHA(rs.getString("L_PARAM_FECHA"));
          acc.setPARAMREFDOCPER(rs.getString("L_PARAM_REF_DOCPER"));
          acc.setPARAMREFEXP(rs.getString("L_PARAM_REF_EXP"));
          acc.setPARAMREFEXPXFAS(rs.getString("L_PARAM_REF_EXPXFAS"));
          acc.setPARAMREFDEFPROC(rs.getString("L_PARAM_REF_TIPEVO"));
          acc.setPARAMREFTRAN(rs.getString("L_PARAM_REF_TRAN"));
          acc.setREFSTMA(new TpoPK(rs.getBigDecimal("STMAACC")));
          // The action's own T_TEXTO_PARAM arrives under the alias TEXTOPARAMDEFAULT and goes to
          // the TrAccion. The row's T_TEXTO_PARAM is set separately on the outer object below.
          acc.setTEXTO(rs.getString("TEXTOPARAMDEFAULT"));
          accDocPer.setACCION(acc);

          accDocPer.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
          accDocPer.setMENSAJENOOK(rs.getString("T_MENSAJE_NO_OK"));
          accDocPer.setVALIDA(rs.getString("L_VALIDA"));
          accDocPer.setMOSTRARMSJ(rs.getString("V_MOSTRAR_MSJ"));
          accDocPer.setCOMPROBAR(rs.getString("V_COMPROBAR"));
          accDocPer.setTEXTO(rs.getString("T_TEXTO_PARAM"));

          lst.add(accDocPer);
        }
      }
      // Sized from the list, so a query with no matches returns an empty array, not null.
      arrayAcc = new TrAccionDocumentoPermitido[lst.size()];
      arrayAcc = lst.toArray(arrayAcc);
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled())
      {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    // Null is never returned on success, since any failure before the array is built throws
    // TrException.
    return arrayAcc;
  }

}
