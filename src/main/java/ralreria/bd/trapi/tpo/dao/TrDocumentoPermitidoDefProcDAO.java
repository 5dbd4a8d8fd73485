/*
 * Reads and writes the link rows in TR_DOCPER_X_TIPOS_EVOL that attach a permitted document,
 * identified by its document type and phase, to an evolution type, together with its deadline
 * data: unit, number of units and limit date text. Each public method first checks the shared
 * Conexion, then builds SQL in a StringBuffer and binds values through a PreparedStatement from
 * TrUtil.createPreparedStatement. Exceptions raised inside each method's try block are wrapped in
 * a TrException. Parent rows in TR_DOCUMENTOS_PERMITIDOS are inserted, updated or deleted by
 * delegating to TrDocumentoPermitidoDAO on the same Conexion, so changing a link can also change
 * its parent. The read method joins documents, document types, phases and metaphases and rebuilds
 * a nested object graph for each row.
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
import ralreria.bd.trapi.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrDocumentoPermitidoDefProc;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrPlantilla;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoActo;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * The only state is the Conexion passed in and a per-class Log; no query results are cached, so
 * each call reads the database as it is at that moment.
 */
public final class TrDocumentoPermitidoDefProcDAO implements Serializable {

  //<editor-fold defaultstate="expanded" desc="Constantes.">
  /**
  * Constante 'serialVersionUID'.
  * serialVersionUID
   */
  private static final long serialVersionUID = 1265457186700514390L;
  //</editor-fold>

  //<editor-fold defaultstate="expanded" desc="Variables.">
  /**
   * Objeto para ejecutar las sentencias SQL que se generen en esta clase.
   */
  private Conexion conexion = null;

  /**
   * Referencia a la clase encargada de gestionar el log de esta clase.
   */
  private final Log log = new Log(getClass().getName());
  //</editor-fold>

  //<editor-fold defaultstate="expanded" desc="Constructores.">
  /**
   * @param conex Conexión con la que se ejecutan las sentencias.
   */
  public TrDocumentoPermitidoDefProcDAO(final Conexion conex) {
    // Stores the connection wrapper as given; a null value is accepted here and only rejected when
    // a method runs, where each public method throws TrException before touching the database.
    this.conexion = conex;
  }
  //</editor-fold>

  //<editor-fold defaultstate="expanded" desc="Métodos públicos.">
  //<editor-fold defaultstate="expanded" desc="public int eliminarDocumentoPermitidoDefProc(final TpoPK idDPer, final TpoPK idDProc) throws TrException">
  /**
   * Este método elimina la relación del documento permitido con el tipo de Evolución, si existe,
   * y elimina el documento permitido si no le quedan relaciones con tipos de Evolución.
   *
   *  @param idDocPer Es el TpoPK que contiene X_DOPE del Documento Permitido.
   *  @param idDefProc Es el TpoPK que contiene X_TIEV del Documento Permitido.
   *
   * @return int
   *
   * @throws TrException Si se produce un error.
   */
  public int eliminarDocumentoPermitidoDefProc(final TpoPK idDocPer, final TpoPK idDefProc)
          throws TrException {
    //TR_DOCPER_X_TIPOS_EVOL
    //TR_DOCUMENTOS_PERMITIDOS
    if (conexion == null) {
      // Checked before the try block, so this TrException reaches the caller directly instead of
      // being wrapped again by the handler below.
      throw new TrException("Se ha perdido la conexión");
    }
    // The JDBC connection is fetched once and reused for the select, the optional delete and the
    // count below, so all three run on the same session.
    final Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // These three hold the composite key of the link row found by the first query; tipDoc stays
    // null when no link matches, and that is what skips the delete.
    BigDecimal tipDoc = null;
    BigDecimal fase = null;
    BigDecimal tipEv = null;
    // Stays 0 unless the parent document is deleted, so the return value reports the parent delete
    // result, not the number of link rows removed.
    int n = 0;
    final String methodName = "eliminarDocumentoPermitidoDefProc(TpoPK, TpoPK)";

    // Parameters are only formatted when info logging is on, so the string building costs nothing
    // otherwise.
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocPer : ").append(idDocPer);
      sb.append(" idDefProc : ").append(idDefProc);
      log.info(sb.toString(), methodName);
    }
    try {
      // Finds the link row whose type and phase equal those of the permitted document X_DOPE and
      // whose evolution type is idDefProc; both subqueries read the same TR_DOCUMENTOS_PERMITIDOS
      // row, once for TIDO_X_TIDO and once for FASE_X_FASE.
      StringBuffer query = new StringBuffer("SELECT DOPE_X_TIDO, DOPE_X_FASE, ");
      query.append("TIEV_X_TIEV ");
      query.append("FROM TR_DOCPER_X_TIPOS_EVOL ");
      query.append("WHERE DOPE_X_TIDO IN ");
      query.append("(SELECT TIDO_X_TIDO  ");
      query.append("FROM TR_DOCUMENTOS_PERMITIDOS  ");
      query.append("WHERE X_DOPE = ?) ");
      query.append("AND DOPE_X_FASE IN ");
      query.append("(SELECT FASE_X_FASE ");
      query.append("FROM TR_DOCUMENTOS_PERMITIDOS ");
      query.append("WHERE X_DOPE = ?) ");
      query.append("AND TIEV_X_TIEV = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int index = 1;
      // Bound twice because the same X_DOPE value feeds both subqueries; placeholder order is type
      // subquery, phase subquery, evolution type.
      pstmt.setBigDecimal(index++, idDocPer.getPkVal());
      pstmt.setBigDecimal(index++, idDocPer.getPkVal());
      // A null idDefProc binds SQL NULL, and under standard SQL TIEV_X_TIEV = NULL matches no row,
      // so nothing is found and no link is deleted, while the count and possible parent delete
      // below still run.
      pstmt.setBigDecimal(index++,
          ((idDefProc != null) ? idDefProc.getPkVal() : null));
      if (log.isDebugEnabled()) {
        // The cast relies on createPreparedStatement returning a LoggableStatement when its debug
        // flag is true, which is the same flag tested here.
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      rs = pstmt.executeQuery();
      // Only the first matching row is read; any further matches are ignored.
      if (rs.next()) {
        tipDoc = rs.getBigDecimal("DOPE_X_TIDO");
        fase = rs.getBigDecimal("DOPE_X_FASE");
        tipEv = rs.getBigDecimal("TIEV_X_TIEV");
      }
      // Closed before pstmt and rs are reassigned, since the same variables are reused for the
      // next two statements.
      rs.close();
      pstmt.close();
      // The delete binds the values read back rather than the inputs, so it targets exactly the
      // row the select found.
      if(tipDoc != null){
        final StringBuffer queryDel = new StringBuffer("DELETE FROM TR_DOCPER_X_TIPOS_EVOL ");
        queryDel.append("WHERE DOPE_X_TIDO = ? ");
        queryDel.append("AND DOPE_X_FASE = ? ");
        queryDel.append("AND TIEV_X_TIEV = ?");
        pstmt = TrUtil.createPreparedStatement(conn, queryDel, log.isDebugEnabled());
        index = 1;
        pstmt.setBigDecimal(index++, tipDoc);
        pstmt.setBigDecimal(index++, fase);
        pstmt.setBigDecimal(index++, tipEv);
        if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }
        pstmt.executeUpdate();
        pstmt.close();
      }
      // Counts links still attached to the document's type and phase pair after the delete.
      // Example: a document linked to evolution types 5 and 7, removed from 5, leaves a count of
      // 1, so the parent stays and 0 is returned; removing it later from 7 leaves 0 and the parent
      // is deleted.
      final StringBuffer queryCount = new StringBuffer("SELECT COUNT(*) as C ");
      queryCount.append("FROM TR_DOCPER_X_TIPOS_EVOL ");
      queryCount.append("WHERE DOPE_X_TIDO IN ");
      queryCount.append("(SELECT TIDO_X_TIDO ");
      queryCount.append("FROM TR_DOCUMENTOS_PERMITIDOS ");
      queryCount.append("WHERE X_DOPE = ?)  ");
      queryCount.append("AND DOPE_X_FASE IN ");
      queryCount.append("(SELECT FASE_X_FASE ");
      queryCount.append("FROM TR_DOCUMENTOS_PERMITIDOS ");
      queryCount.append("WHERE X_DOPE = ?)");
      pstmt = TrUtil.createPreparedStatement(conn, queryCount, log.isDebugEnabled());
      pstmt.setBigDecimal(1, idDocPer.getPkVal());
      pstmt.setBigDecimal(2, idDocPer.getPkVal());
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      rs = pstmt.executeQuery();
      // COUNT(*) without GROUP BY always yields exactly one row, so the result of next() is not
      // checked.
      rs.next();
      final BigDecimal cont = rs.getBigDecimal("C");
      rs.close();
      pstmt.close();
      // compareTo is used rather than equals because BigDecimal.equals also compares scale, so 0
      // and 0.0 would not be equal.
      if (cont.compareTo(BigDecimal.valueOf(0)) == 0) {
        // A new DAO is built on the same Conexion so the parent delete runs on the same connection
        // as the link delete.
        final TrDocumentoPermitidoDAO docPerDAO = new TrDocumentoPermitidoDAO(conexion);
        n = docPerDAO.eliminarDocumentoPermitido(idDocPer);
      }
    } catch (Exception ex) {
      // Any failure inside the try, SQL or runtime such as a NullPointerException from a null
      // idDocPer, is logged and rethrown as TrException with the original as cause.
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    return n;
  }
  //</editor-fold>

  //<editor-fold defaultstate="expanded" desc="public void insertarDocumentoPermitidoDefProc(final TrDocumentoPermitidoDefProc docPermitido, final TpoPK idDocPer, final TpoPK idDefProc) throws TrException">
  /**
   * Este método inserta o actualiza un documento permitido junto con sus datos en el procedimiento.
   *
   *  @param docPermitido TrDocumentoPermitidoDefProc a insertar
   *  @param idDocPer TpoPK que contiene la referencia del documento.
   *  @param idDefProc TpoPK que contiene la referencia del tipo de evol (procedimiento).
   *
   * @throws TrException Si se produce un error.
   */
  public void insertarDocumentoPermitidoDefProc(
          final TrDocumentoPermitidoDefProc docPermitido,
          final TpoPK idDocPer, final TpoPK idDefProc) throws TrException {
    //TR_DOCPER_X_TIPOS_EVOL
    //TR_DOCUMENTOS_PERMITIDOS
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    final Connection conn = conexion.getConexion();
    PreparedStatement pstmtUpd = null;
    // Both key holders are overwritten with 0 before any work; they are output parameters changed
    // in place, so their previous values are lost even when the call fails.
    idDocPer.setPkVal(BigDecimal.valueOf(0));
    idDefProc.setPkVal(BigDecimal.valueOf(0));
    final TrDocumentoPermitidoDAO docPerDAO = new TrDocumentoPermitidoDAO(conexion);
    final String methodName = "insertarDocumentoPermitidoDefProc("
            + "TrDocumentoPermitidoDefProc, TpoPK, TpoPK)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("docPermitido : ").append(docPermitido);
      log.info(sb.toString(), methodName);
    }
    try {
      // A non-null key from existeDocumentoPermitido means the existing parent row is reused and
      // updated; null leads to inserting a new parent before the link.
      final TpoPK docAux = docPerDAO.existeDocumentoPermitido(docPermitido.getDOCPER());
      if (docAux != null) {
        // The found key is set on the parent object first so that modificarDocumentoPermitido
        // updates that row.
        docPermitido.getDOCPER().setREFDOCPER(docAux);
        docPerDAO.modificarDocumentoPermitido(docPermitido.getDOCPER());
        // The column list opens with the audit columns from sentenciaAuditoriaInsert and the
        // VALUES list with their placeholders from sentenciaParamAuditoriaInsert, so both
        // fragments must match each other ahead of the six link columns.
        final StringBuffer queryIns = new StringBuffer("INSERT INTO ");
        queryIns.append("TR_DOCPER_X_TIPOS_EVOL (");
        queryIns.append(TrUtil.sentenciaAuditoriaInsert());
        queryIns.append("DOPE_X_FASE, DOPE_X_TIDO, TIEV_X_TIEV, ");
        queryIns.append("V_UNIDAD, N_UNIDADES, D_FECHA_LIMITE ) ");
        queryIns.append(" VALUES (");
        queryIns.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        queryIns.append("?,?,?,?,?,?)");

        pstmtUpd = TrUtil.createPreparedStatement(conn, queryIns, log.isDebugEnabled());
        int index = 1;

        // parametrosAuditoriaInsert binds the audit placeholders starting at index 1 and returns
        // the next free index, which the link values then continue from.
        index = TrUtil.parametrosAuditoriaInsert(pstmtUpd, conexion.getUsuarioEstablecido(), index);
        // Phase, document type and evolution type form the key of the link row; a missing phase,
        // type or REFDEFPROC throws NullPointerException here, which the catch turns into
        // TrException.
        pstmtUpd.setBigDecimal(index++, docPermitido.getDOCPER().getFASE().getREFFASE().getPkVal());
        pstmtUpd.setBigDecimal(index++, docPermitido.getDOCPER().getTIPODOC().getREFTIPODOC().getPkVal());
        pstmtUpd.setBigDecimal(index++, docPermitido.getREFDEFPROC().getPkVal());
        // UNIDAD is passed through TrUtil.comprobarNulo with "D" as its second argument before
        // binding.
        pstmtUpd.setString(index++, TrUtil.comprobarNulo(docPermitido.getUNIDAD(), "D"));
        // setInt takes a primitive and cannot carry null, so a missing number of units is written
        // as SQL NULL through setBigDecimal.
        if (docPermitido.getNUMUNIDADES() != null) {
          pstmtUpd.setInt(index++, docPermitido.getNUMUNIDADES().intValue());
        } else {
          pstmtUpd.setBigDecimal(index++, null);
        }
        pstmtUpd.setString(index++, docPermitido.getDESCFECHALIM());
        if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement) pstmtUpd).getQueryString(), methodName);
        }
        final int n = pstmtUpd.executeUpdate();
        pstmtUpd.close();
        // The output keys and the object's REFDOCPER are only filled when the link insert affected
        // a row; with 0 rows they keep the 0 set at the start.
        if (n > 0) {
          idDocPer.setPkVal(docAux.getPkVal());
          idDefProc.setPkVal(docPermitido.getREFDEFPROC().getPkVal());
          docPermitido.setREFDOCPER(idDocPer);
        }
      } else {
        // The parent insert runs first and its returned key becomes the output idDocPer; the link
        // row itself is keyed by phase, type and evolution type, not by this key.
        idDocPer.setPkVal(docPerDAO.insertarDocumentoPermitido(docPermitido.getDOCPER()).getPkVal());
        final StringBuffer queryUpd = new StringBuffer("INSERT INTO TR_DOCPER_X_TIPOS_EVOL (");
        queryUpd.append(TrUtil.sentenciaAuditoriaInsert());
        queryUpd.append("DOPE_X_FASE, DOPE_X_TIDO, TIEV_X_TIEV, ");
        queryUpd.append("V_UNIDAD, N_UNIDADES, D_FECHA_LIMITE ) ");
        queryUpd.append(" VALUES (");
        queryUpd.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        queryUpd.append("?,?,?,?,?,?)");

        pstmtUpd = TrUtil.createPreparedStatement(conn, queryUpd, log.isDebugEnabled());
        int index = 1;

        // Same binding order as the other branch: audit values first, then the six link values
        // from the returned index.
        index = TrUtil.parametrosAuditoriaInsert(pstmtUpd, conexion.getUsuarioEstablecido(), index);

        pstmtUpd.setBigDecimal(index++, docPermitido.getDOCPER().getFASE().getREFFASE().getPkVal());
        pstmtUpd.setBigDecimal(index++, docPermitido.getDOCPER().getTIPODOC().getREFTIPODOC().getPkVal());
        pstmtUpd.setBigDecimal(index++, docPermitido.getREFDEFPROC().getPkVal());
        pstmtUpd.setString(index++, TrUtil.comprobarNulo(docPermitido.getUNIDAD(), "D"));
        if (docPermitido.getNUMUNIDADES() != null) {
          pstmtUpd.setInt(index++, docPermitido.getNUMUNIDADES().intValue());
        } else {
          pstmtUpd.setBigDecimal(index++, null);
        }
        pstmtUpd.setString(index++, docPermitido.getDESCFECHALIM());
        // Unlike the other branch, idDefProc is filled before the insert runs and regardless of
        // how many rows it affects.
        idDefProc.setPkVal(docPermitido.getREFDEFPROC().getPkVal());
        if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement) pstmtUpd).getQueryString(), methodName);
        }
        pstmtUpd.executeUpdate();
        pstmtUpd.close();
        // In this branch the object's REFDOCPER is set whenever the insert returns without an
        // exception, so the caller's document object carries the parent key after the call.
        docPermitido.setREFDOCPER(idDocPer);
      }

    } catch (Exception ex) {
      // Runtime failures such as a null docPermitido or nested reference are wrapped the same way
      // as SQL errors.
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    // Logs the final outputs; this runs only when no exception was thrown.
    if (log.isDebugEnabled()) {
      final StringBuffer strOut = new StringBuffer("return ");
      strOut.append("idDocPer : ").append(idDocPer);
      strOut.append(" idDefProc : ").append(idDefProc);
      log.debug(strOut.toString());
    }
  }
  //</editor-fold>

  //<editor-fold defaultstate="expanded" desc="public int modificarDatosPlazoSimple(final TrDocumentoPermitidoDefProc docPermitido) throws TrException">
  /**
   * Este método actualiza un documento permitido dentro de un procedimiento modificando sus datos de plazo.
   *
   *  @param docPermitido Es el TrDocumentoPermitidoDefProc que contiene los datos del documento.
   *
   * @return int
   *
   * @throws TrException Si se produce un error.
   */
  public int modificarDatosPlazoSimple(final TrDocumentoPermitidoDefProc docPermitido)
    throws TrException {
    //TR_DOCPER_X_TIPOS_EVOL
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    final Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    final String methodName = "modificarDatosPlazoSimple(TrDocumentoPermitidoDefProc)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("docPermitido : ").append(docPermitido);
      log.info(sb.toString(), methodName);
    }
    try {
      // Builds a partial update: only plazo fields that are non-null on docPermitido are set, so a
      // null value leaves the existing column untouched instead of clearing it.
      final StringBuffer queryUpd = new StringBuffer("UPDATE TR_DOCPER_X_TIPOS_EVOL ");
      queryUpd.append(TrUtil.sentenciaAuditoriaUpdate(conexion));

      if (docPermitido.getUNIDAD() != null) {
        queryUpd.append(" V_UNIDAD = ?, ");
      }
      if (docPermitido.getNUMUNIDADES() != null) {
        queryUpd.append("N_UNIDADES = ?, ");
      }
      if (docPermitido.getDESCFECHALIM() != null) {
        queryUpd.append("D_FECHA_LIMITE = ?, ");
      }
      // Removes the trailing comma left by the last appended assignment. Example: after
      // "N_UNIDADES = ?, " the last comma is followed only by a space, so the buffer is cut at
      // that comma, giving "N_UNIDADES = ?" before the WHERE is added; a comma followed by other
      // text is kept.
      final int ultimaComa = queryUpd.lastIndexOf(",");
      if (ultimaComa >= 0 && queryUpd.substring(ultimaComa + 1).trim().length() == 0) {
        queryUpd.setLength(ultimaComa);
      }
      queryUpd.append(" WHERE DOPE_X_FASE = ? AND TIEV_X_TIEV = ? ");
      queryUpd.append(" AND DOPE_X_TIDO = ?");
      pstmt = TrUtil.createPreparedStatement(conn, queryUpd, log.isDebugEnabled());
      // Parameters must be bound in the exact order the fragments were appended: audit values,
      // then UNIDAD, NUMUNIDADES and DESCFECHALIM each only if non-null, then phase, evolution
      // type and document type in the WHERE order.
      int i = 1;
      i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
      if (docPermitido.getUNIDAD() != null) {
        pstmt.setString(i++, docPermitido.getUNIDAD());
      }
      if (docPermitido.getNUMUNIDADES() != null) {
        pstmt.setInt(i++, docPermitido.getNUMUNIDADES().intValue());
      }
      if (docPermitido.getDESCFECHALIM() != null) {
        pstmt.setString(i++, docPermitido.getDESCFECHALIM());
      }
      // Phase is bound only if present, while the evolution type and document type below are
      // required and throw when absent.
      if ((docPermitido.getDOCPER().getFASE() != null) && (docPermitido.getDOCPER().getFASE().getREFFASE() != null)) {
        pstmt.setBigDecimal(i++, docPermitido.getDOCPER().getFASE().getREFFASE().getPkVal());
      }
      // These checks run after the statement is prepared; the TrException they throw is caught
      // below and rethrown as a new TrException with the same message.
      if (docPermitido.getREFDEFPROC() == null) {
        throw new TrException("No se ha indicado el procedimiento.");
      }
      pstmt.setBigDecimal(i++, docPermitido.getREFDEFPROC().getPkVal());
      if ((docPermitido.getDOCPER().getTIPODOC() == null) || (docPermitido.getDOCPER().getTIPODOC().getREFTIPODOC() == null)) {
        throw new TrException("No se ha indicado la transición.");
      }
      pstmt.setBigDecimal(i++, docPermitido.getDOCPER().getTIPODOC().getREFTIPODOC().getPkVal());
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      // Returns the number of link rows updated; 0 means no link matched the phase, evolution type
      // and document type.
      final int n = pstmt.executeUpdate();
      pstmt.close();
      return n;
    } catch (Exception ex) {
      // Logged and rewrapped like every other method's failures, including the TrException thrown
      // by the checks above.
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }
  //</editor-fold>

  //<editor-fold defaultstate="expanded" desc="public int modificarDocumentoPermitidoDefProc(final TrDocumentoPermitidoDefProc docPermitido) throws TrException">
  /**
   * Este método actualiza un documento permitido dentro de un procedimiento.
   *
   *  @param docPermitido Es el TrDocumentoPermitidoDefProc que contiene los datos del documento.
   *
   * @return int
   *
   * @throws TrException Si se produce un error.
   */
  public int modificarDocumentoPermitidoDefProc(final TrDocumentoPermitidoDefProc docPermitido)
          throws TrException {
    //TR_DOCPER_X_TIPOS_EVOL
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    final Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    BigDecimal tipDoc = null;
    final String methodName = "modificarDocumentoPermitidoDefProc(TrDocumentoPermitidoDefProc)";
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("docPermitido : ").append(docPermitido);
      log.info(sb.toString(), methodName);
    }
    try {
      // Checks first that the link row exists, keyed by document type, phase and evolution type,
      // so the update below only runs against an existing link.
      StringBuffer query = new StringBuffer("SELECT DOPE_X_TIDO ");
      query.append("FROM TR_DOCPER_X_TIPOS_EVOL ");
      query.append("WHERE DOPE_X_TIDO = ? ");
      query.append("AND DOPE_X_FASE = ? ");
      query.append("AND TIEV_X_TIEV = ?");
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int index = 1;
      pstmt.setBigDecimal(index++, docPermitido.getDOCPER().getTIPODOC().getREFTIPODOC().getPkVal());
      pstmt.setBigDecimal(index++, docPermitido.getDOCPER().getFASE().getREFFASE().getPkVal());
      pstmt.setBigDecimal(index++, docPermitido.getREFDEFPROC().getPkVal());
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      rs = pstmt.executeQuery();
      if (rs.next()) {
        tipDoc = rs.getBigDecimal("DOPE_X_TIDO");
        if (log.isDebugEnabled()) {
          log.debug("tipDoc : " + tipDoc, methodName);
        }
      }
      rs.close();
      pstmt.close();
      // Starts with the link update count; the parent update count is added further down.
      int n = 0;
      if(tipDoc != null){
        final StringBuffer queryUpd = new StringBuffer("UPDATE TR_DOCPER_X_TIPOS_EVOL ");
        queryUpd.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
        // Unlike modificarDatosPlazoSimple, all three plazo columns are always written, so null
        // values here clear them.
        queryUpd.append("V_UNIDAD = ?, ");
        queryUpd.append("N_UNIDADES = ?, ");
        queryUpd.append("D_FECHA_LIMITE = ? ");
        queryUpd.append("WHERE DOPE_X_TIDO = ? ");
        queryUpd.append("AND DOPE_X_FASE = ? ");
        queryUpd.append("AND TIEV_X_TIEV = ?");

        pstmt = TrUtil.createPreparedStatement(conn, queryUpd, log.isDebugEnabled());
        index = 1;

        index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

        // setString with null writes SQL NULL for UNIDAD and D_FECHA_LIMITE; only N_UNIDADES needs
        // the setBigDecimal path because setInt takes a primitive.
        pstmt.setString(index++, docPermitido.getUNIDAD());
        if (docPermitido.getNUMUNIDADES() != null) {
          pstmt.setInt(index++, docPermitido.getNUMUNIDADES().intValue());
        } else {
          pstmt.setBigDecimal(index++, null);
        }
        pstmt.setString(index++, docPermitido.getDESCFECHALIM());
        pstmt.setBigDecimal(index++, docPermitido.getDOCPER().getTIPODOC().getREFTIPODOC().getPkVal());
        pstmt.setBigDecimal(index++, docPermitido.getDOCPER().getFASE().getREFFASE().getPkVal());
        pstmt.setBigDecimal(index++, docPermitido.getREFDEFPROC().getPkVal());
        if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }
        n = pstmt.executeUpdate();
        pstmt.close();
      }
      // The parent document is updated whether or not a link row was found. Example: link found
      // and updated (1) plus a parent update returning 1 gives 2; no link found gives only the
      // parent count.
      final TrDocumentoPermitidoDAO docPerDAO = new TrDocumentoPermitidoDAO(conexion);
      n += docPerDAO.modificarDocumentoPermitido(docPermitido.getDOCPER());
      return n;
    } catch (Exception ex) {
      // A null nested reference in the key lookups above ends here as TrException.
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }
  //</editor-fold>

  //<editor-fold defaultstate="expanded" desc="public TrDocumentoPermitidoDefProc[] obtenerDocumentoPermitidoDefProc(final TpoPK idDocPer, final TpoPK idDefProc, final ClausulaWhere where, final ClausulaOrderBy orderBy) throws TrException">
  /**
   * Este método consulta un documento permitido junto con sus datos en el procedimiento.
   *
   *  @param idDocPer Es el TpoPK que contiene el id del documento a consultar.
   *  @param idDefProc Es el TpoPK que contiene el id del procedimiento al cuál
   *                   queremos que pertenezca el documento que buscamos.
   *  @param where ClausulaWhere.
   *  @param orderBy ClausulaOrderBy.
   *
   * @return TrDocumentoPermitidoDefProc[]
   *
   * @throws TrException Si se produce un error.
   */
  public TrDocumentoPermitidoDefProc[] obtenerDocumentoPermitidoDefProc(
          TpoPK idDocPer, TpoPK idDefProc, final ClausulaWhere where,
          final ClausulaOrderBy orderBy) throws TrException {
    //TR_DOCPER_X_TIPOS_EVOL
    //TR_DOCUMENTOS_PERMITIDOS
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    final Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    final List<TrDocumentoPermitidoDefProc> lst = new ArrayList<TrDocumentoPermitidoDefProc>();
    String strWhere = "";
    String strOrderBy = "";
    TrDocumentoPermitidoDefProc[] arrayDocPer = null;
    // Null key holders are replaced by new TpoPK objects so the getPkVal calls below always have
    // an object; a key filter is added only when getPkVal returns non-null.
    if (idDocPer == null) {
      idDocPer = new TpoPK();
    }
    if (idDefProc == null) {
      idDefProc = new TpoPK();
    }
    final String methodName = "obtenerDocumentoPermitidoTpoPK, TpoPK, "
            + "ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocPer : ").append(idDocPer);
      sb.append(" idDefProc : ").append(idDefProc);
      log.info(sb.toString(), methodName);
    }
    try {
      // GeneradorWhere fills this list with the values for the placeholders it writes into
      // strWhere; they are bound first, before the key filters.
      final ArrayList listaParametros = new ArrayList();
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
      }
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
      }
      // DISTINCT collapses identical rows produced by the joins.
      final StringBuffer query = new StringBuffer("SELECT DISTINCT TR_DOCUMENTOS_PERMITIDOS.X_DOPE, ");
      query.append("TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS.L_OBLIGATORIO, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS.L_VALIDO, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS.N_ORDEN, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS.T_AUXILIAR as T_AUXILIARDOPE, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS.TIAC_X_TIAC, ");
      query.append("TR_TIPOS_DOCUMENTOS.T_ETIQUETA as ETIQ_TP, ");
      query.append("TR_TIPOS_DOCUMENTOS.C_NOMBRE as NOMBRE_TP, ");
      query.append("TR_TIPOS_DOCUMENTOS.D_DESCRIPCION as DESC_TP, ");
      query.append("TR_TIPOS_DOCUMENTOS.V_ENT_SAL, ");
      query.append("TR_TIPOS_DOCUMENTOS.V_INC_GEN, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_MULTIPLE, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_FECHA_FIRMA, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_INFORMAR as INFTIPODOC, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_ARCHIVABLE, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_VERSIONABLE, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_VERSIONABLE, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_REUTILIZABLE, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_FUSIONAR_VAR, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_REGISTRABLE, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_NOTIFICABLE, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_ADMINISTRATIVO, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_EDITABLE, ");
      query.append("TR_TIPOS_DOCUMENTOS.V_MODOGEN, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_FIRMA_DIGI, ");
      query.append("TR_TIPOS_DOCUMENTOS.V_TIPO_FIRMA, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_OBSOLETO, ");
      query.append("TR_TIPOS_DOCUMENTOS.T_AUXILIAR, ");
      query.append("TR_TIPOS_DOCUMENTOS.C_NIWA, ");
      query.append("TR_TIPOS_DOCUMENTOS.PLAN_X_PLAN, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_FIRMA_DINAMICA, ");
      query.append("TR_TIPOS_DOCUMENTOS.L_INF_PUB, ");
      query.append("TR_TIPOS_DOCUMENTOS.V_CLASE_DOC, ");
      query.append("TR_TIPOS_DOCUMENTOS.TPCR_X_TPCR, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE, ");
      query.append("FASE.META_X_META, ");
      query.append("FASE.STMA_X_STMA, ");
      query.append("FASE.C_NOMBRE AS NOMBRE_FASE, ");
      query.append("FASE.D_DESCRIPCION AS DESC_FASE, ");
      query.append("FASE.L_INFORMAR AS INFOR_FASE, ");
      query.append("FASE.N_ORDEN AS ORDEN_FASE, ");
      query.append("FASE.T_AUXILIAR AS AUX_FASE, ");
      query.append(" METAFASE.X_META,");
      query.append(" METAFASE.STMA_X_STMA as STMAMETA,");
      query.append(" METAFASE.C_NOMBRE as NOMBREMETA,");
      query.append(" METAFASE.D_DESCRIPCION as DESCMETA,");
      query.append(" METAFASE.N_ORDEN as ORDENMETA,");
      query.append(" METAFASE.L_INFORMAR as INFMETA, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS.L_INFORMAR AS INFDOCPER, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS.T_ETIQUETA, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS.D_DESCRIPCION, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS.T_ETIQ_LARGA, ");
      query.append("TR_DOCPER_X_TIPOS_EVOL.V_UNIDAD, ");
      query.append("TR_DOCPER_X_TIPOS_EVOL.N_UNIDADES, ");
      query.append("TR_DOCPER_X_TIPOS_EVOL.D_FECHA_LIMITE ");
      // The link table is outer-joined on type and phase so permitted documents with no evolution
      // type still appear, with null TIEV_X_TIEV and plazo columns; document types, phases and
      // metaphases are joined through the conditions added below.
      query.append("FROM TR_DOCUMENTOS_PERMITIDOS LEFT OUTER JOIN TR_DOCPER_X_TIPOS_EVOL ");
      query.append("ON TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO ");
      query.append("AND TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_FASE, ");
      query.append("TR_TIPOS_DOCUMENTOS, ");
      query.append("TR_FASES FASE ");
      query.append(",TR_METAFASES METAFASE ");
      query.append(strWhere);
      // A non-empty strWhere is expected to open with its own WHERE, so the fixed join conditions
      // are appended with AND; otherwise this line opens the clause.
      query.append(strWhere.equals("") ? " WHERE " : " AND ");
      query.append(" TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = FASE.X_FASE ");
      query.append(" AND TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_TIPOS_DOCUMENTOS.X_TIDO ");
      query.append(" AND FASE.META_X_META = METAFASE.X_META ");
      final boolean idDocPerNotNull = (null != idDocPer.getPkVal());
      final boolean idDefProNotNull = (null != idDefProc.getPkVal());
      if (idDocPerNotNull) {
        query.append(" AND (TR_DOCUMENTOS_PERMITIDOS.X_DOPE = ?) ");
      }
      if (idDefProNotNull) {
        // Filtering on the outer-joined TIEV_X_TIEV drops documents without a link, since a null
        // never equals the bound value, so with idDefProc set only linked documents return.
        query.append(" AND (TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?) ");
      }
      // The ORDER BY from GeneradorOrderBy goes last, after every filter.
      query.append(strOrderBy);
      int indice = 1;

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      // establecerParametrosWhere binds the where-clause values from index 1 and returns the next
      // free index, so the key values follow in the order their placeholders were appended.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

      if (idDocPerNotNull) {
        pstmt.setBigDecimal(indice++, idDocPer.getPkVal());
      }
      if (idDefProNotNull) {
        pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
      }

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      rs = pstmt.executeQuery();
      // Each row becomes a fresh object graph; the same phase or type in two rows yields separate
      // objects.
      while (rs.next()) {
        final TrDocumentoPermitidoDefProc docPer = new TrDocumentoPermitidoDefProc();
        final TrDocumentoPermitido doc = new TrDocumentoPermitido();

        // For unlinked documents this wraps a null value, so REFDEFPROC is never null though its
        // key may be.
        docPer.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
        doc.setREFDOCPER(new TpoPK(rs.getBigDecimal("X_DOPE")));
        doc.setOBLIGATORIO(rs.getString("L_OBLIGATORIO"));
        doc.setVALIDO(rs.getString("L_VALIDO"));
        doc.setTEXTOAUXILIAR(rs.getString("T_AUXILIARDOPE"));
        // Nullable numeric columns become Integer only when present; BigDecimal.intValue drops any
        // fraction, so 3.7 would become 3.
        BigDecimal orden = rs.getBigDecimal("N_ORDEN");
        if (orden != null) {
          doc.setORDEN(new Integer(orden.intValue()));
        }
        final BigDecimal idTipoActo = rs.getBigDecimal("TIAC_X_TIAC");
        if (idTipoActo != null) {
          final TrTipoActo tipoActo = new TrTipoActo();
          tipoActo.setREFTIPOACTO(new TpoPK(idTipoActo));
          doc.setTIPOACTO(tipoActo);
        }

        final TrTipoDocumento tipDoc = new TrTipoDocumento();

        tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
        tipDoc.setETIQUETA(rs.getString("ETIQ_TP"));
        tipDoc.setNOMBRE(rs.getString("NOMBRE_TP"));
        tipDoc.setDESCRIPCION(rs.getString("DESC_TP"));
        tipDoc.setENTRADASALIDA(rs.getString("V_ENT_SAL"));
        tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
        tipDoc.setMULTIPLE(rs.getString("L_MULTIPLE"));
        tipDoc.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
        tipDoc.setFECHAFIRMA(rs.getString("L_FECHA_FIRMA"));

        final TrSistema stma = new TrSistema();
        // The unaliased STMA_X_STMA column in the select is FASE.STMA_X_STMA, since the metaphase
        // one is aliased STMAMETA, so this system reference comes from the phase row.
        stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
        tipDoc.setSTMA(stma);
        final TrPlantilla plant = new TrPlantilla();
        plant.setREFPLANTILLA(new TpoPK(rs.getBigDecimal("PLAN_X_PLAN")));
        tipDoc.setPLANTILLA(plant);
        tipDoc.setINFORMAR(rs.getString("INFTIPODOC"));
        tipDoc.setARCHIVABLE(rs.getString("L_ARCHIVABLE"));
        tipDoc.setVERSIONABLE(rs.getString("L_VERSIONABLE"));
        tipDoc.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
        tipDoc.setMODOGEN(rs.getString("V_MODOGEN"));
        tipDoc.setFUSIONAR(rs.getString("L_FUSIONAR_VAR"));
        tipDoc.setFIRMADIGI(rs.getString("L_FIRMA_DIGI"));
        tipDoc.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
        tipDoc.setREGISTRABLE(rs.getString("L_REGISTRABLE"));
        tipDoc.setNOTIFICABLE(rs.getString("L_NOTIFICABLE"));
        tipDoc.setADMINISTRATIVO(rs.getString("L_ADMINISTRATIVO"));
        tipDoc.setEDITABLE(rs.getString("L_EDITABLE"));
        tipDoc.setOBSOLETO(rs.getString("L_OBSOLETO"));
        tipDoc.setCODWANDA(rs.getString("C_NIWA"));
        tipDoc.setFIRMA_DINAMICA(rs.getString("L_FIRMA_DINAMICA"));
        tipDoc.setINFORMACION_PUBLICA(rs.getString("L_INF_PUB"));
        tipDoc.setCLASEDOC(rs.getString("V_CLASE_DOC"));
        // The certificate type is set only when present, while system and template always get a
        // TpoPK even for a null key.
        final BigDecimal refTipCert = rs.getBigDecimal("TPCR_X_TPCR");
        if (null != refTipCert) {
          tipDoc.setTIPO_CERTIF(new TpoPK(refTipCert));
        }
        doc.setTIPODOC(tipDoc);

        final TrFase fase = new TrFase();

        fase.setREFFASE(new TpoPK(rs.getBigDecimal("FASE_X_FASE")));
        final TrMetafase meta = new TrMetafase();
        meta.setREFMETAFASE(new TpoPK(rs.getBigDecimal("META_X_META")));
        meta.setREFSTMA(new TpoPK(rs.getBigDecimal("STMAMETA")));
        meta.setNOMBRE(rs.getString("NOMBREMETA"));
        meta.setDESCRIPCION(rs.getString("DESCMETA"));
        orden = rs.getBigDecimal("ORDENMETA");
        if (orden != null) {
          meta.setORDEN(new Integer(orden.intValue()));
        }
        meta.setINFORMAR(rs.getString("INFMETA"));
        fase.setMETAFASE(meta);
        fase.setNOMBRE(rs.getString("NOMBRE_FASE"));
        fase.setDESCRIPCION(rs.getString("DESC_FASE"));
        fase.setINFORMAR(rs.getString("INFOR_FASE"));
        orden = rs.getBigDecimal("ORDEN_FASE");
        if (orden != null) {
          fase.setORDEN(new Integer(orden.intValue()));
        }
        fase.setTEXTOAUXILIAR(rs.getString("AUX_FASE"));
        doc.setFASE(fase);
        doc.setINFORMAR(rs.getString("INFDOCPER"));

        docPer.setUNIDAD(rs.getString("V_UNIDAD"));
        final BigDecimal num = rs.getBigDecimal("N_UNIDADES");
        doc.setETIQUETA(rs.getString("T_ETIQUETA"));
        doc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
        doc.setETIQLARGA(rs.getString("T_ETIQ_LARGA"));

        // Left unset when the column is null, so callers see null rather than 0 units.
        if (num != null) {
          docPer.setNUMUNIDADES(new Integer(num.intValue()));
        }
        docPer.setDESCFECHALIM(rs.getString("D_FECHA_LIMITE"));
        docPer.setDOCPER(doc);

        lst.add(docPer);
      }
      rs.close();
      pstmt.close();
      // An empty result gives a zero-length array rather than null; null is only possible if an
      // exception is thrown, and then nothing is returned.
      arrayDocPer = new TrDocumentoPermitidoDefProc[lst.size()];
      arrayDocPer = lst.toArray(arrayDocPer);
    } catch (Exception ex) {
      // Errors from the where or order-by generators are wrapped here along with SQL errors.
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    return arrayDocPer;
  }
  //</editor-fold>
  //</editor-fold>
}
