/*
 * Implements, over JDBC, the DB2 side of an API for document paragraphs, the "otros datos" text of
 * several entities, certificate queries and document registry entries, on top of the checks and
 * connection handling inherited from TrAPIUIImpl. Most public methods follow one sequence: reject
 * the call if the inherited conexion field is null, run role, document and permission checks, get
 * a Connection from obtenerConexion, set a savepoint, do the work through a DAO or inline SQL, and
 * commit only when autoCommit is set. On failure, most writing methods roll back to their
 * savepoint before rethrowing. Every method that calls obtenerConexion calls devolverConexion in
 * its finally block, whether it succeeds or fails. Shared state is inherited: conexion, strPerfil,
 * autoCommit, the comprobarPermisos flag and log.
 */
package ralreria.bd.trapi.trapiui;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrConsultaCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrDatosRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoParrafo;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConsultaCertificadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDefProcedimientoDAODB2;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteDAODB2;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDAODB2;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrParrafoTipoDocumentoDAODB2;
import ralreria.bd.trapi.trapiui.tpo.dao.TrRegistroDocumentosDAO;
import ralreria.bd.trapi.trapiui.tpo.editor.TrTipoParrafoEditor;
import ralreria.exception.TrException;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Final DB2 variant of TrAPIUIImpl; it adds no fields of its own beyond serialVersionUID and works
 * entirely through inherited state.
 */
public final class TrAPIUIDB2Impl extends TrAPIUIImpl {

  private static final long serialVersionUID = -7026447070990249328L;

  /**
   * Construye un objeto TrAPIUIDB2Impl
   */
  public TrAPIUIDB2Impl() {
    // Starts with no connection, so any method below that tests conexion throws "Se ha perdido la
    // conexión" until the inherited code sets it.
    conexion = null;
  }

  /**
   * Construye un objeto TrAPIUIDB2Impl con el perfil de conexión dado.
   *
   * @param perfil Nombre del perfil de conexión.
   */
  public TrAPIUIDB2Impl(String perfil) {
    conexion = null;
    // Only records the profile name in the inherited field; no connection is opened here.
    strPerfil = perfil;
  }

  @Override
  public void actualizarOtrosDatos(TpoPK id, String tipo, String contenido)
      throws TrException {

    if (conexion == null) {
      // " Se ha perdido la conexión"
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    int nError;

    // Checked before any connection or savepoint exists, so this early failure needs no rollback.
    if (tipo == null || id == null) {
      nError = -20126;
      throw gestionError(20126);
    }

    // Se crea un savepoint
    Connection conn = null;
    Savepoint salvado = null;
    try {
      conn = obtenerConexion();
      // Set before the validations inside the branches, so writes done by the check methods are
      // also undone on failure.
      salvado = conn.setSavepoint();

      if (tipo.equalsIgnoreCase("P")) {
        // The true argument is passed only in this update path; obtenerOtrosDatos passes false for
        // the same type code.
        comprobarDefProcedimiento(id, true);

        TrDefProcedimientoDAODB2 defProcDAO = new TrDefProcedimientoDAODB2(
            conexion);
        defProcDAO.actualizarOtrosDatosDefProc(id, contenido);
      } else if (tipo.equalsIgnoreCase("I")) {
        comprobarInteresado(id);

        TrInteresadoDAODB2 inteDAO = new TrInteresadoDAODB2(conexion);
        inteDAO.actualizarOtrosDatosInteresado(id, contenido);
      } else if (tipo.equalsIgnoreCase("E")) {
        comprobarExpediente(id, "N");

        TrExpedienteDAODB2 expDAO = new TrExpedienteDAODB2(conexion);
        expDAO.actualizarOtrosDatosExpediente(id, contenido);
      } else if (tipo.equalsIgnoreCase("D")) {
        comprobarDocExp(id, "N");

        TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(
            conexion);
        docExpDAO.actualizarOtrosDatosDocumento(id, contenido);
      } else {
        nError = -20126;
        throw gestionError(20126);
      }
    } catch (TrException ex) {
      // Hacemos un rollback hasta el savepoint.
      try {
        // If the rollback itself fails, its SQLException message replaces the original error, and
        // that original error is lost.
        conn.rollback(salvado);
      } catch (SQLException e) {
        throw new TrException(e.getMessage());
      }
      throw ex;
    } catch (Exception ex) {
      // Hacemos un rollback hasta el savepoint.
      try {
        conn.rollback(salvado);
      } catch (SQLException e) {
        throw new TrException(e.getMessage());
      }
      // Non-TrException failures are rethrown carrying only their message; the original cause is
      // not attached here.
      throw new TrException(ex.getMessage());
    } finally {
      // Runs before the commit below, so commit() is reached only after the connection has been
      // handed back.
      devolverConexion();
    }

    // Uses the inherited commit() rather than conn.commit(), unlike the other writing methods in
    // this class.
    if (autoCommit)
      commit();
  }

  /**
   * Copies the origin document's paragraphs into the destination, numbering them from
   * ordenParrafoInicio. It first calls desplazarParrafos with the same arguments. Copying happens
   * only when the origin's document type has a STMA_X_STMA value. When it does not, nothing is
   * inserted and this method does not commit.
   */
  @Override
  public void incluirDocumento(TpoPK idDocExpteOrigen, TpoPK idDocExpteDestino,
      long ordenParrafoInicio) throws TrException {

    String methodName = "incluirDocumento(TpoPK, TpoPK, long)";

    if (log.isInfoEnabled())
      log.info("into " + methodName, methodName);

    if (conexion == null) {
      // " Se ha perdido la conexión"
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Savepoint salvado = null;
    BigDecimal idStma = null;
    String strParrafo = null;

    // Each failed check returns silently with no exception, so the caller cannot tell a refused
    // call from a successful one.
    if (!comprobarRoles("TR_R_USUARIO"))
      return;
    if (!comprobarDocExp(idDocExpteOrigen, "N"))
      return;
    if (!comprobarDocExp(idDocExpteDestino, "N"))
      return;
    // Permissions are checked only on the destination document; the origin only has to pass
    // comprobarDocExp.
    if (comprobarPermisos.equals("S")) {
      comprobarPermisosDoc(idDocExpteDestino, "E", "I", "S");
    } else {
      comprobarNoPermisosDoc(idDocExpteDestino, "I", "S");
    }

    try {
      conn = obtenerConexion();
      // The savepoint is set before desplazarParrafos, so the displacement is undone together with
      // any failed insert.
      salvado = conn.setSavepoint();

      // Desplazar parrafos
      desplazarParrafos(idDocExpteOrigen, idDocExpteDestino,
          ordenParrafoInicio);
      // Se obtiene el STMA del documento
      StringBuffer query = new StringBuffer("SELECT  STMA_X_STMA ");
      query.append("FROM TR_DOCUMENTOS_EXPEDIENTES, ");
      query.append("TR_TIPOS_DOCUMENTOS ");
      query.append("WHERE X_TIDO = TIDO_X_TIDO ");
      query.append("AND X_DOEX = ?");
      pstmt = TrUtil.createPreparedStatement(conn, query,
          log.isInfoEnabled());
      pstmt.setBigDecimal(1, idDocExpteOrigen.getPkVal());
      if (log.isInfoEnabled())
        log.info(((LoggableStatement) pstmt).getQueryString(),
            methodName);
      rs = pstmt.executeQuery();
      // Only the first row is read; if the document or its type is missing, idStma stays null and
      // the copy block is skipped.
      if (rs.next()) {
        idStma = rs.getBigDecimal("STMA_X_STMA");
      }
      rs.close();
      pstmt.close();

      // Si existe un SubTipoMateria se obtienen los parrafos
      if (idStma != null) {
        StringBuffer query2 = new StringBuffer("SELECT PD.X_PADO, ");
        query2.append("PD.N_ORDEN, PD.V_ALINEACION, ");
        query2.append("PD.V_ESTILO, ");
        query2.append("PD.DOEX_X_DOEX, PD.T_ETIQUETA, ");
        query2.append("PD.V_ESTILO_ETIQ, PD.TIPA_X_TIPA, ");
        query2.append("PD.L_EDITABLE ");
        query2.append("FROM TR_PARRAFOS_DOCEXPS PD, ");
        query2.append("TR_TIPOS_PARRAFOS TP ");
        query2.append("WHERE DOEX_X_DOEX = ? ");
        query2.append("AND TIPA_X_TIPA = X_TIPA ");
        // Only paragraphs whose type has V_UBICACION 'C' are copied, in their N_ORDEN order.
        query2.append("AND V_UBICACION IN ('C') ");
        query2.append("ORDER BY N_ORDEN");
        pstmt = TrUtil.createPreparedStatement(conn, query2,
            log.isInfoEnabled());
        pstmt.setBigDecimal(1, idDocExpteOrigen.getPkVal());
        if (log.isInfoEnabled())
          log.info(((LoggableStatement) pstmt).getQueryString(),
              methodName);
        rs = pstmt.executeQuery();
        // i counts the origin rows from 1, including rows whose substituted text comes back null,
        // so a skipped paragraph still uses up an order number.
        for (int i = 1; rs.next(); i++) {
          // Se sustituyen posibles tags dentro del parrafo
          TpoPK xPado = new TpoPK(rs.getBigDecimal("X_PADO"));
          // The paragraph text is rebuilt with variables replaced, using the origin's STMA as
          // context, rather than copying the stored B_PARRAFO bytes.
          strParrafo = sustituirVariablesParrafoDocumento(new TpoPK(
              idStma), xPado);
          // A sequence value is drawn for every row, even when the paragraph is not inserted.
          BigDecimal valorSecuencia = conexion
              .obtenerValorSecuencia("TR_S_PADO");
          // Se copia el parrafo modificado
          if (strParrafo != null) {
            StringBuffer queryInsert = new StringBuffer("INSERT ");
            queryInsert
                .append("INTO TR_PARRAFOS_DOCEXPS (X_PADO, B_PARRAFO, N_ORDEN, ");
            queryInsert
                .append("V_ALINEACION, V_ESTILO, DOEX_X_DOEX, T_ETIQUETA, ");
            queryInsert
                .append("V_ESTILO_ETIQ, TIPA_X_TIPA, L_EDITABLE) ");
            // The new key is concatenated into the SQL text, while all other values are bound as
            // parameters.
            queryInsert.append("VALUES ("
                + valorSecuencia
                + ",?,?,?,?,?,?,?,?,?)");
            PreparedStatement pstmtUpd = TrUtil.createPreparedStatement(
                conn, queryInsert, log.isInfoEnabled());
            // getBytes() uses the platform default charset, matching the new String(...) used to
            // read B_PARRAFO in obtenerParrafosDocumento.
            pstmtUpd.setBytes(1, strParrafo.getBytes());
            // Example: with ordenParrafoInicio 5 and three rows copied, the new paragraphs get
            // orders 5, 6 and 7.
            pstmtUpd.setLong(2, ordenParrafoInicio + i - 1);
            pstmtUpd.setString(3, rs.getString("V_ALINEACION"));
            pstmtUpd.setString(4, rs.getString("V_ESTILO"));
            pstmtUpd.setBigDecimal(5, idDocExpteDestino.getPkVal());
            pstmtUpd.setString(6, rs.getString("T_ETIQUETA"));
            pstmtUpd.setString(7, rs.getString("V_ESTILO_ETIQ"));
            pstmtUpd.setBigDecimal(8, rs.getBigDecimal("TIPA_X_TIPA"));
            pstmtUpd.setString(9, rs.getString("L_EDITABLE"));
            if (log.isInfoEnabled())
              log
                  .info(
                      ((LoggableStatement) pstmtUpd)
                          .getQueryString(),
                      methodName);

            pstmtUpd.executeUpdate();
            pstmtUpd.close();
          }
        }
        rs.close();
        pstmt.close();

        // The commit sits inside the STMA branch, so even with autoCommit on, the displacement
        // alone is not committed here when the origin has no STMA.
        if (autoCommit) {
          conn.commit();
        }
      }
    } catch (TrException ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      try {
        // The null guard covers a failure inside obtenerConexion, before any savepoint exists.
        if (conn != null)
          conn.rollback(salvado);
      } catch (SQLException e) {
        throw new TrException(e.getMessage());
      }
      throw ex;
    } catch (SQLException ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      try {
        conn.rollback(salvado);
      } catch (SQLException e) {
        throw new TrException(e.getMessage());
      }
      throw new TrException(ex.getMessage());
    } finally {
      devolverConexion();
    }
  }

  /**
   * Inserts each given paragraph into the document under a fresh key from the TR_S_PADO sequence,
   * keeping the order, styles, type, image and file name that the caller supplied. Each new key is
   * written back into its array element, so the caller sees the assigned ids. A null array returns
   * after the checks; an empty one inserts nothing but still commits when autoCommit is set.
   */
  @Override
  public void incorporarParrafosDocumento(TpoPK idDocExpte,
      TrParrafo[] datosParrafo) throws TrException {

    String methodName = "incorporarParrafosDocumento(TpoPK, TrParrafo[])";

    if (log.isInfoEnabled())
      log.info("into " + methodName, methodName);

    if (conexion == null) {
      // " Se ha perdido la conexión"
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    Connection conn = null;
    PreparedStatement pstmt = null;
    Savepoint salvado = null;

    if (!comprobarRoles("TR_R_USUARIO"))
      return;
    if (!comprobarDocExp(idDocExpte, "N"))
      return;
    if (comprobarPermisos.equals("S")) {
      comprobarPermisosDoc(idDocExpte, "E", "I", "S");
    } else {
      comprobarNoPermisosDoc(idDocExpte, "I", "S");
    }
    // This test comes after the permission checks, so a null array still triggers those checks
    // before the silent return.
    if (datosParrafo == null)
      return;

    try {
      conn = obtenerConexion();
      salvado = conn.setSavepoint();

      for (int i = 0; i < datosParrafo.length; i++) {
        // The statement is rebuilt and prepared again on each pass, one per paragraph, and closed
        // after its update.
        StringBuffer queryInsert = new StringBuffer(
            "INSERT INTO TR_PARRAFOS_DOCEXPS (X_PADO, ");
        queryInsert
            .append("T_ETIQUETA, B_PARRAFO, N_ORDEN, V_ALINEACION, ");
        queryInsert
            .append("V_ESTILO, V_ESTILO_ETIQ, L_EDITABLE, TIPA_X_TIPA, ");
        queryInsert
            .append("DOEX_X_DOEX, B_IMAGEN, T_FORMATO, T_NOMB_FICHERO) VALUES ");
        queryInsert.append("(?,?,?,?,?,?,?,?,?,?,?,?,?)");

        pstmt = TrUtil.createPreparedStatement(conn, queryInsert,
            log.isInfoEnabled());

        BigDecimal idParr = conexion
            .obtenerValorSecuencia("TR_S_PADO");
        // This changes the caller's object before the insert runs; if a later paragraph fails, the
        // ids already set stay on the array even though the rows are rolled back.
        datosParrafo[i].setREFPARRDOC(new TpoPK(idParr));

        pstmt.setBigDecimal(1, idParr);
        pstmt.setString(2, datosParrafo[i].getETIQUETA());
        // A null paragraph text, or a null type or type key at the TIPA_X_TIPA binding, raises
        // NullPointerException, which the generic catch rolls back and wraps.
        pstmt.setBytes(3, datosParrafo[i].getPARRAFO().getBytes());
        // N_ORDEN is taken as given; no shifting of existing paragraphs is done here, so clashes
        // with existing orders are not checked.
        pstmt.setLong(4, datosParrafo[i].getORDEN());
        pstmt.setString(5, datosParrafo[i].getALINEACION());
        pstmt.setString(6, datosParrafo[i].getESTILO());
        pstmt.setString(7, datosParrafo[i].getESTILOETIQ());
        pstmt.setString(8, datosParrafo[i].getEDITABLE());
        pstmt.setBigDecimal(9, datosParrafo[i].getTIPOPARRAFO()
            .getREFTIPOPARR().getPkVal());
        pstmt.setBigDecimal(10, idDocExpte.getPkVal());
        pstmt.setBytes(11, datosParrafo[i].getIMAGEN());
        pstmt.setString(12, datosParrafo[i].getFORMATO());
        pstmt.setString(13, datosParrafo[i].getNOMBREFICHERO());

        if (log.isInfoEnabled())
          log.info(((LoggableStatement) pstmt).getQueryString(),
              methodName);

        pstmt.executeUpdate();
        pstmt.close();
      }

      if (autoCommit)
        conn.commit();

    } catch (TrException ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      try {
        if (conn != null)
          conn.rollback(salvado);
      } catch (SQLException e) {
        throw new TrException(e.getMessage());
      }
      throw ex;
    } catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      try {
        conn.rollback(salvado);
      } catch (SQLException e) {
        throw new TrException(e.getMessage());
      }
      throw new TrException(ex.getMessage());
    } finally {
      devolverConexion();
    }
  }

  /**
   * Inserts a certificate query after confirming that the linked interesado–document relation
   * exists, then returns the query key read from the object once the DAO insert has finished. This
   * method does not test conexion for null.
   */
  @Override
  public TpoPK insertarConsultaCertificado(
      TrConsultaCertificado consultaCert) throws TrException {

    Connection conn = null;
    Savepoint salvado = null;
    try {
      conn = obtenerConexion();
      salvado = conn.setSavepoint();

      // The boolean result is discarded here, so only an exception raised inside comprobarRoles
      // stops the insert.
      comprobarRoles("TR_R_USUARIO");

      TrInteresadoDocumentoDAO inteDocDAO = new TrInteresadoDocumentoDAO(
          conexion);
      // All five references come from the query object; if no matching relation exists,
      // gestionError(-20111) aborts the call and it is rolled back.
      boolean existe = inteDocDAO.existeInteresadoDocumento(
          consultaCert.getREFEXPEDIENTE(),
          consultaCert.getREFINTERESADO(),
          consultaCert.getREFRAZONINTEXP(),
          consultaCert.getREFDOCEXP(),
          consultaCert.getREFRAZONINTDOC());
      if (!existe)
        throw gestionError(-20111);

      TrConsultaCertificadoDAO consultasDAO = new TrConsultaCertificadoDAO(
          conexion);

      consultasDAO.insertarConsultaCertificado(consultaCert);

      if (autoCommit)
        conn.commit();

      return consultaCert.getREFCONSULTA();

    } catch (TrException ex) {
      try {
        if (conn != null)
          conn.rollback(salvado);
      } catch (SQLException e) {
        throw new TrException(e.getMessage());
      }
      if (log.isErrorEnabled())
        log.error(ex);
      throw ex;
    } catch (Exception ex) {
      // Non-TrException failures are wrapped with their cause but not rolled back.
      throw new TrException(ex.getMessage(), ex);
    } finally {
      devolverConexion();
    }
  }

  /**
   * Creates one registry entry and links every listed document to it, under the entry's
   * CODIGOREGISTRO and TIPO. The roles, document and permission checks all run before the
   * savepoint. Any document that fails a permission check stops the whole call before anything is
   * written.
   */
  @Override
  public final void insertarDatosRegistroDocumentos(
      List<TpoPK> docsExp, TrDatosRegistroDocumento registro)
      throws TrException {

    if (conexion == null) {
      // " Se ha perdido la conexión"
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    Connection conn = null;
    Savepoint salvado = null;

    if (!comprobarRoles("TR_R_USUARIO"))
      return;
    // A false result from the batch document check returns silently, like the single-document
    // checks elsewhere.
    if (!comprobarDocsExp(docsExp, "N"))
      return;

    Iterator<TpoPK> itDocExp = docsExp.iterator();
    TpoPK docExp = null;
    if (comprobarPermisos.equals("S")) {
      while (itDocExp.hasNext()) {
        docExp = itDocExp.next();
        comprobarPermisosDoc(docExp, "E", null, null);
      }
    } else {
      while (itDocExp.hasNext()) {
        docExp = itDocExp.next();
        comprobarNoPermisosDoc(docExp, null, null);
      }
    }
    try {
      conn = obtenerConexion();
      salvado = conn.setSavepoint();

      // Repeats the role check inside the transaction and ignores its boolean result.
      comprobarRoles("TR_R_USUARIO");

      TrRegistroDocumentosDAO regDocDAO = new TrRegistroDocumentosDAO(
          conexion);

      // A null or empty registry code fails with -20126 after the savepoint is set, so the
      // rollback has nothing to undo.
      if (StringUtils.isEmpty(registro.getCODIGOREGISTRO()))
        throw gestionError(-20126);

      // The entry is inserted once, before any links; a failure while linking a later document
      // rolls back the entry and the links made so far.
      regDocDAO.insertarRegistroDocumentos(registro);

      // El iterador ya se recorrió al comprobar permisos
      itDocExp = docsExp.iterator();
      while (itDocExp.hasNext()) {
        docExp = itDocExp.next();
        regDocDAO.relacionarDocumentoRegistro(docExp, registro
            .getCODIGOREGISTRO(), registro.getTIPO());
      }

      if (autoCommit)
        conn.commit();

    } catch (TrException ex) {
      try {
        if (conn != null)
          conn.rollback(salvado);
      } catch (SQLException e) {
        throw new TrException(e.getMessage());
      }
      if (log.isErrorEnabled())
        log.error(ex);
      throw ex;
    } catch (Exception ex) {
      throw new TrException(ex.getMessage(), ex);
    } finally {
      devolverConexion();
    }
  }

  /**
   * Updates a certificate query after comprobarConsulta on its key, which runs before the
   * modification so that a failed check stops the update. Both calls run under one savepoint.
   */
  @Override
  public void modificarConsultaCertificado(
      TrConsultaCertificado consultaCert) throws TrException {

    Connection conn = null;
    Savepoint salvado = null;
    try {
      conn = obtenerConexion();
      salvado = conn.setSavepoint();

      comprobarRoles("TR_R_USUARIO");

      TrConsultaCertificadoDAO consultasDAO = new TrConsultaCertificadoDAO(
          conexion);

      // A TrException from this check goes to the catch, which rolls back to the savepoint and
      // rethrows it unchanged.
      consultasDAO.comprobarConsulta(consultaCert.getREFCONSULTA());

      consultasDAO.modificarConsultaCertificado(consultaCert);

      if (autoCommit)
        conn.commit();

    } catch (TrException ex) {
      try {
        if (conn != null)
          conn.rollback(salvado);
      } catch (SQLException e) {
        throw new TrException(e.getMessage());
      }
      if (log.isErrorEnabled())
        log.error(ex);
      throw ex;
    } catch (Exception ex) {
      throw new TrException(ex.getMessage(), ex);
    } finally {
      devolverConexion();
    }
  }

  /**
   * Handles the entry number (E) and the exit number (S) of a document's registry data
   * independently. For each number that is present, it updates the registry row if it exists or
   * inserts it if not, then links the document when comprobarRelacion returns true. Both updates
   * share one savepoint, so a failure in the exit part also undoes the entry part.
   */
  @Override
  public final void modificarDatosRegistroDocumento(TpoPK idDocExpte,
      TrRegistroDocumento datosRegistro) throws TrException {

    if (conexion == null) {
      // " Se ha perdido la conexión"
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    Connection conn = null;
    Savepoint salvado = null;

    if (!comprobarRoles("TR_R_USUARIO"))
      return;
    if (!comprobarDocExp(idDocExpte, "N"))
      return;

    if (comprobarPermisos.equals("S")) {
      comprobarPermisosDoc(idDocExpte, "E", null, null);
    } else {
      comprobarNoPermisosDoc(idDocExpte, null, null);
    }

    try {
      conn = obtenerConexion();
      salvado = conn.setSavepoint();

      comprobarRoles("TR_R_USUARIO");

      TrRegistroDocumentosDAO regDocDAO = new TrRegistroDocumentosDAO(
          conexion);

      // Only the case where both are null is rejected. Example: an entry number of "" with a null
      // exit number passes this test, both isBlank checks then skip their blocks, and the call
      // commits without writing anything.
      if (datosRegistro.getNUMREGENTRADADOC() == null
          && datosRegistro.getNUMREGSALIDADOC() == null)
        throw gestionError(-20126);

      if (!StringUtils.isBlank(datosRegistro.getNUMREGENTRADADOC())) {
        boolean registrado = regDocDAO.comprobarRegistro(datosRegistro
            .getNUMREGENTRADADOC(), "E");

        // comprobarRegistro picks between update and insert, so the same call works for new and
        // already registered numbers.
        if (registrado) {
          regDocDAO.modificarRegistroDocumentos(datosRegistro, "E");
        } else {
          regDocDAO.insertarRegistroDocumentos(datosRegistro, "E");
        }
        boolean relacionar = regDocDAO.comprobarRelacion(idDocExpte,
            datosRegistro.getNUMREGENTRADADOC(), "E");
        // The link is created only when comprobarRelacion returns true; with false, no link is
        // added.
        if (relacionar)
          regDocDAO.relacionarDocumentoRegistro(idDocExpte,
              datosRegistro.getNUMREGENTRADADOC(), "E");
      }
      if (!StringUtils.isBlank(datosRegistro.getNUMREGSALIDADOC())) {

        boolean registrado = regDocDAO.comprobarRegistro(datosRegistro
            .getNUMREGSALIDADOC(), "S");

        if (registrado) {
          regDocDAO.modificarRegistroDocumentos(datosRegistro, "S");
        } else {
          regDocDAO.insertarRegistroDocumentos(datosRegistro, "S");
        }
        boolean relacionar = regDocDAO.comprobarRelacion(idDocExpte,
            datosRegistro.getNUMREGSALIDADOC(), "S");
        if (relacionar)
          regDocDAO.relacionarDocumentoRegistro(idDocExpte,
              datosRegistro.getNUMREGSALIDADOC(), "S");
      }

      if (autoCommit)
        conn.commit();

    } catch (TrException ex) {
      try {
        if (conn != null)
          conn.rollback(salvado);
      } catch (SQLException e) {
        throw new TrException(e.getMessage());
      }
      if (log.isErrorEnabled())
        log.error(ex);
      throw ex;
    } catch (Exception ex) {
      throw new TrException(ex.getMessage(), ex);
    } finally {
      devolverConexion();
    }
  }

  /**
   * Modifica en la BBDD el párrafo indicado por parámetro.
   * 
   * @param datosParrafo
   *          {@link ralreria.bd.trapi.trapiui.tpo.TrParrafo TrParrafo} Parrafo con los
   *          datos a guardar
   * @throws TrException
   */
  @Override
  public void modificarParrafoDocumento(TrParrafo datosParrafo)
      throws TrException {

    // Unlike the other writing methods, this one sets no savepoint and does no rollback, so on
    // failure any open work is left to the caller's transaction.
    String methodName = "modificarParrafoDocumento(TrParrafo)";

    if (log.isInfoEnabled())
      log.info("into " + methodName, methodName);

    if (conexion == null) {
      // " Se ha perdido la conexión"
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Starts with a null key; it gets a value only if the paragraph row is found, which is what
    // the null test below relies on.
    TpoPK docExp = new TpoPK();
    String edit = null;

    if (!comprobarRoles("TR_R_USUARIO"))
      return;
    // A null argument is replaced by an empty paragraph, so the later key lookup runs against that
    // empty object rather than failing on the argument itself.
    if (datosParrafo == null)
      datosParrafo = new TrParrafo();

    try {
      Connection conn = obtenerConexion();

      // Se obtiene el documento asociado al parrafo
      StringBuffer query = new StringBuffer("SELECT DOEX_X_DOEX as X_DOEX, ");
      query.append("L_EDITABLE ");
      query.append("FROM TR_PARRAFOS_DOCEXPS ");
      query.append("WHERE X_PADO = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log
          .isInfoEnabled());
      pstmt.setBigDecimal(1, datosParrafo.getREFPARRDOC().getPkVal());

      if (log.isInfoEnabled())
        log.info(((LoggableStatement) pstmt).getQueryString(),
            methodName);

      rs = pstmt.executeQuery();
      if (rs.next()) {
        docExp.setPkVal(rs.getBigDecimal("X_DOEX"));
        edit = rs.getString("L_EDITABLE");
      }
      rs.close();
      pstmt.close();

      // A paragraph id that matches no row fails with -20027 before any permission check.
      if (docExp.getPkVal() == null) {
        throw gestionError(-20027);
      }
      // Permissions are checked against the owning document read from the database, not against
      // anything the caller supplied.
      if (comprobarPermisos.equals("S")) {
        comprobarPermisosDoc(docExp, "E", "I", "S");
      } else {
        comprobarNoPermisosDoc(docExp, "I", "S");
      }

      // Only a non-null value other than "N" allows the update; a missing L_EDITABLE counts as not
      // editable and raises -20026.
      if (edit == null || edit.equals("N")) {
        throw gestionError(-20026);
      }

      StringBuffer queryUpdate = new StringBuffer(
          "UPDATE TR_PARRAFOS_DOCEXPS ");
      queryUpdate.append("SET T_ETIQUETA = ?, ");
      queryUpdate.append("B_PARRAFO = ?, N_ORDEN = ?, ");
      queryUpdate.append("V_ALINEACION = ?, V_ESTILO = ?, ");
      queryUpdate.append("V_ESTILO_ETIQ = ?, TIPA_X_TIPA = ?, ");
      queryUpdate.append("B_IMAGEN = ?, T_FORMATO = ?, T_NOMB_FICHERO = ? ");
      queryUpdate.append("WHERE X_PADO = ?");
      pstmt = TrUtil.createPreparedStatement(conn, queryUpdate,
          log.isInfoEnabled());
      pstmt.setString(1, datosParrafo.getETIQUETA());
      // Every column is overwritten, including the image and file fields, so the caller must send
      // the full paragraph, not just the changed fields.
      pstmt.setBytes(2, datosParrafo.getPARRAFO().getBytes());
      pstmt.setLong(3, datosParrafo.getORDEN());
      pstmt.setString(4, datosParrafo.getALINEACION());
      pstmt.setString(5, datosParrafo.getESTILO());
      pstmt.setString(6, datosParrafo.getESTILOETIQ());
      pstmt.setBigDecimal(7, datosParrafo.getTIPOPARRAFO()
          .getREFTIPOPARR().getPkVal());
      pstmt.setBytes(8, datosParrafo.getIMAGEN());
      pstmt.setString(9, datosParrafo.getFORMATO());
      pstmt.setString(10, datosParrafo.getNOMBREFICHERO());
      pstmt.setBigDecimal(11, datosParrafo.getREFPARRDOC().getPkVal());

      if (log.isInfoEnabled())
        log.info(((LoggableStatement) pstmt).getQueryString(),
            methodName);

      pstmt.executeUpdate();
      pstmt.close();

      if (autoCommit)
        conn.commit();
    } catch (TrException ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw ex;
    } catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw new TrException(ex.getMessage());
    } finally {
      devolverConexion();
    }

  }

  /**
   * Returns the certificate queries that match the key and the clauses, with an empty result
   * turned into null. The result of the role check is ignored here as well.
   */
  @Override
  public TrConsultaCertificado[] obtenerConsultaCertificado(
      TpoPK idConsulta, ClausulaWhere where, ClausulaOrderBy orderBy)
      throws TrException {

    TrConsultaCertificado[] consultas = null;

    try {
      obtenerConexion();

      comprobarRoles("TR_R_USUARIO");

      TrConsultaCertificadoDAO consultasDAO = new TrConsultaCertificadoDAO(
          conexion);

      // When both a key and a where clause are given, the key is checked first and its field is
      // removed from the where clause, leaving the key passed alongside as the only filter on that
      // field.
      if (where != null && idConsulta != null
          && idConsulta.getPkVal() != null) {
        consultasDAO.comprobarConsulta(idConsulta);
        where
            .eliminaCampo(TrConsultaCertificado.CAMPO_REFCONSULTA);
      }

      consultas = consultasDAO.obtenerConsultaCertificado(idConsulta,
          where, orderBy);

    } catch (TrException ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw ex;
    } catch (Exception ex) {
      throw new TrException(ex.getMessage(), ex);
    } finally {
      devolverConexion();
    }

    // An empty array is turned into null, so callers test for null and never for length 0.
    if (consultas == null || consultas.length == 0) {
      return null;
    }
    return consultas;
  }

  /**
   * The read-only counterpart of actualizarOtrosDatos: same type codes, same error for null or
   * unknown tipo, but no savepoint or commit. It returns whatever text the chosen DAO returns,
   * which may be null.
   */
  @Override
  public String obtenerOtrosDatos(TpoPK id, String tipo) throws TrException {

    if (conexion == null) {
      // " Se ha perdido la conexión"
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    int nError;

    if (tipo == null || id == null) {
      nError = -20126;
      throw gestionError(20126);
    }

    String datos = null;

    try {
      obtenerConexion();

      if (tipo.equalsIgnoreCase("P")) {
        // Passes false where the update path passes true for the same check.
        comprobarDefProcedimiento(id, false);

        TrDefProcedimientoDAODB2 defProcDAO = new TrDefProcedimientoDAODB2(
            conexion);
        datos = defProcDAO.obtenerOtrosDatosDefProc(id);

      } else if (tipo.equalsIgnoreCase("I")) {
        comprobarInteresado(id);

        TrInteresadoDAODB2 inteDAO = new TrInteresadoDAODB2(conexion);
        datos = inteDAO.obtenerOtrosDatosInteresado(id);

      } else if (tipo.equalsIgnoreCase("E")) {
        // The expediente check gets null here, whereas the update path passes "N".
        comprobarExpediente(id, null);

        TrExpedienteDAODB2 expDAO = new TrExpedienteDAODB2(conexion);
        datos = expDAO.obtenerOtrosDatosExpediente(id);

      } else if (tipo.equalsIgnoreCase("D")) {
        comprobarDocExp(id, "N");
        TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(
            conexion);
        datos = docExpDAO.obtenerOtrosDatosDocumento(id);

      } else {
        nError = -20126;
        throw gestionError(20126);
      }
    } catch (TrException ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw ex;
    } catch (Exception ex) {
      throw new TrException(ex.getMessage());
    } finally {
      devolverConexion();
    }

    return datos;
  }

  /**
   * Reads a document's paragraphs, each with its type and a fresh editor descriptor. The caller's
   * where clause is merged with a fixed filter on the document and the paragraph type join.
   * Sorting defaults to ascending paragraph order. It returns null when a check fails or no
   * paragraph matches.
   */
  @Override
  public TrParrafo[] obtenerParrafosDocumento(TpoPK idDocExpte,
      ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

    String methodName = "obtenerParrafosDocumento(TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if (log.isInfoEnabled())
      log.info("into " + methodName, methodName);

    if (conexion == null) {
      // " Se ha perdido la conexión"
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList lst = new ArrayList();
    String strWhere = "";
    String strOrderBy = "";
    TrParrafo[] datosParr = null;

    if (!comprobarRoles("TR_R_USUARIO"))
      return datosParr;
    if (!comprobarDocExp(idDocExpte, null))
      return datosParr;

    try {
      Connection conn = obtenerConexion();

      // Si no han especificado orderBy, utilizamos el predeterminado.
      if (orderBy == null || orderBy.obtenerNumExpresiones() == 0) {
        orderBy = new ClausulaOrderBy();
        orderBy.addExpresion(TrParrafo.CAMPO_ORDEN,
            OperadorOrderBy.ASCENDENTE);
      }

      // Generamos la cláusula where.
      ArrayList listaParametros = new ArrayList();
      // The generator fills listaParametros with the values to bind later; strWhere is either
      // empty or starts with its own WHERE, which the join below relies on.
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);

      // Generamos el order by.
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

      /**
       * Obtenemos el valor V_MODOGEN del documento expediente. En caso
       * de ser Pdf establecemos la configuración necesaria antes de
       * obtener el documento.
       */
      String modoGenDoc = null;

      String str = "SELECT V_MODOGEN FROM TR_DOCUMENTOS_EXPEDIENTES WHERE X_DOEX = ?";

      // This statement is prepared directly, without the logging wrapper, so its SQL is not
      // logged.
      PreparedStatement pstmtAux = conn.prepareStatement(str);
      pstmtAux.setBigDecimal(1, idDocExpte.getPkVal());
      ResultSet rsAux = pstmtAux.executeQuery();
      if (rsAux.next()) {
        modoGenDoc = rsAux.getString("V_MODOGEN");
      }
      rsAux.close();
      pstmtAux.close();

      // For documents generated as PDF, the generation settings are prepared before the paragraphs
      // are read.
      if (modoGenDoc != null && modoGenDoc.equals("P")) {
        establecerConfiguracionGeneracionPdf(idDocExpte);
      }

      // Obtenemos el valor de los párrafos
      pstmt = conn
          .prepareStatement("SELECT PD.X_PADO, PD.T_ETIQUETA, PD.B_PARRAFO, "
              + "PD.N_ORDEN, PD.V_ALINEACION, PD.V_ESTILO, PD.V_ESTILO_ETIQ, "
              + "PD.L_EDITABLE, PD.B_IMAGEN, PD.T_FORMATO, "
              + "PD.T_NOMB_FICHERO, PD.TIPA_X_TIPA ,TP.C_ABREVIATURA ,"
              + "TP.D_DESCRIPCION FROM TR_PARRAFOS_DOCEXPS PD "
              + ",TR_TIPOS_PARRAFOS TP "
              + strWhere
              + (strWhere.equals("") ? " WHERE " : " AND ")
              + "PD.DOEX_X_DOEX = ? "
              + " AND PD.TIPA_X_TIPA = TP.X_TIPA " + strOrderBy);

      int indice = 1;
      // The caller's parameters are bound first and the document id last. Example: a where clause
      // with two parameters binds them at indices 1 and 2, and the document id at 3.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
          listaParametros);

      pstmt.setBigDecimal(indice++, idDocExpte.getPkVal());

      rs = pstmt.executeQuery();
      while (rs.next()) {
        TrParrafo datParr = new TrParrafo();
        datParr.setREFPARRDOC(new TpoPK(rs.getBigDecimal("X_PADO")));
        datParr.setETIQUETA(rs.getString("T_ETIQUETA"));
        // B_PARRAFO is read as a binary stream and decoded with the platform default charset.
        datParr.setPARRAFO(new String(TrUtil.inputStreamToByte(rs
            .getBinaryStream("B_PARRAFO"))));
        datParr.setORDEN(rs.getLong("N_ORDEN"));
        datParr.setALINEACION(rs.getString("V_ALINEACION"));
        datParr.setESTILO(rs.getString("V_ESTILO"));
        datParr.setESTILOETIQ(rs.getString("V_ESTILO_ETIQ"));
        datParr.setEDITABLE(rs.getString("L_EDITABLE"));
        // Se almacena el tipo de parrafo para inicializar la parte de
        // edición(nombre del objeto, frecuente etc. )
        TrTipoParrafo tipoParr = new TrTipoParrafo();
        tipoParr.setREFTIPOPARR(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));
        tipoParr.setABREVIATURA(rs.getString("C_ABREVIATURA"));
        tipoParr.setDESCRIPCION(rs.getString("D_DESCRIPCION"));

        // Se obtiene el tipo de parrafo editor.
        TrTipoParrafoEditor aux = null;
        TrTipoParrafoEditor tipoParrafoEditor = null;

        // Editors are looked up by the type abbreviation; when none is found, the default editor
        // is used instead.
        aux = obtenerTipoParrafoEditor(tipoParr.getABREVIATURA());
        if (aux == null) {
          // Se añade el por defecto.
          aux = obtenerTipoParrafoEditorPorDefecto();
          if (aux != null) {
            // A new editor object is built so each paragraph gets its own descriptor; the item
            // list is rebuilt, but the item objects are added as returned by aux.
            tipoParrafoEditor = new TrTipoParrafoEditor();
            tipoParrafoEditor.setAbreviatura(aux.getAbreviatura());
            tipoParrafoEditor.setDescripcion(aux.getDescripcion());
            tipoParrafoEditor.setPorDefecto(aux.isPorDefecto());
            int size = aux.getSizeItems();

            // Creamos una copia de los elementos.
            for (int i = 0; i < size; i++) {
              tipoParrafoEditor.addItemEditor(aux
                  .getItemEditor(i));
            }

            // Definimos si está definido en el xml.
            tipoParrafoEditor.setDefinidoXml(false);
          }
        } else {
          // Se crea una nueva instancia del elemento.
          tipoParrafoEditor = new TrTipoParrafoEditor();
          tipoParrafoEditor.setAbreviatura(aux.getAbreviatura());
          tipoParrafoEditor.setDescripcion(aux.getDescripcion());
          tipoParrafoEditor.setPorDefecto(aux.isPorDefecto());

          // Creamos una copia de los elementos.
          for (int i = 0; i < aux.getSizeItems(); i++) {
            tipoParrafoEditor.addItemEditor(aux.getItemEditor(i));
          }

          // Definimos si está definido en el xml.
          tipoParrafoEditor.setDefinidoXml(true);
        }

        tipoParr.setTIPOPARRAFOEDITOR(tipoParrafoEditor);
        datParr.setTIPOPARRAFO(tipoParr);
        byte[] imagen = TrUtil.inputStreamToByte(rs
            .getBinaryStream("B_IMAGEN"));
        datParr.setIMAGEN(imagen);
        datParr.setFORMATO(rs.getString("T_FORMATO"));
        datParr.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
        lst.add(datParr);
      }
      rs.close();
      pstmt.close();
    } catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw new TrException(ex.getMessage());
    } finally {
      devolverConexion();
    }
    // No rows give null instead of an empty array.
    if (lst.size() == 0) {
      return null;
    }
    datosParr = new TrParrafo[lst.size()];
    datosParr = (TrParrafo[]) lst.toArray(datosParr);

    return datosParr;
  }

  /**
   * Delegates the lookup to the DAO after the role check and turns an empty result into null. The
   * catch only rethrows, so the finally block is the part that matters here.
   */
  @Override
  public TrParrafoTipoDocumento[] obtenerParrafosTipoDocumento(
      TpoPK idTipoDocumento, ClausulaWhere where, ClausulaOrderBy orderBy)
      throws TrException {

    TrParrafoTipoDocumento[] arrayParr = null;
    try {
      obtenerConexion();

      // The role check runs after the connection has been obtained, so even a refused call goes
      // through devolverConexion.
      if (!comprobarRoles("TR_R_USUARIO"))
        return arrayParr;

      TrParrafoTipoDocumentoDAODB2 parrafoDAO = new TrParrafoTipoDocumentoDAODB2(
          conexion);

      arrayParr = parrafoDAO.obtenerParrafoTipoDocumento(idTipoDocumento,
          where, orderBy);

      if (arrayParr == null || arrayParr.length == 0) {
        return null;
      }
    } catch (TrException ex) {
      throw ex;
    } finally {
      devolverConexion();
    }
    return arrayParr;
  }

  /**
   * Ejecuta la sentencia SQL pasada por parametro, sabiendo que es una
   * expresión compleja. Una expresión compleja es una expresión con
   * campos de tablas externas. Se devuelve un 0 si la expresión da falso
   * y un 1 si la expresión da verdadero.
   * 
   * @param str :
   *          String con la cláusula where.
   * @return un 0 si la expresión da falso y un 1 si da verdadero.
   * @throws TrException
   */
  @Override
  protected int evaluarExpresionCompleja(String str) throws TrException {
    // The argument must be a complete boolean SQL condition; it is appended after WHERE as is,
    // with no parameters.
    if (conexion == null) {
      // " Se ha perdido la conexión"
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int resultado = 0;
    try {
      Connection conn = obtenerConexion();

      // Ejecutamos la sentencia SQL pasada como parámetro.
      log.debug("Ejecutamos expresi\u00f3n compleja: SELECT 1 FROM DUAL WHERE "
          + str);
      // Example: for "1 = 1" the query returns one row and the method returns 1; for "1 = 0" it
      // returns no row and the result stays 0.
      pstmt = conn.prepareStatement("SELECT 1 FROM DUAL WHERE " + str);
      rs = pstmt.executeQuery();

      if (rs.next())
        resultado = 1;

      rs.close();
      pstmt.close();

    } catch (SQLException ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw new TrException(ex.getMessage());
    } finally {
      devolverConexion();
    }

    return resultado;
  }

  /**
   * Devuelve el tipo de acceso de la implementacion
   * 
   * @return int tipo de acceso
   */
  @Override
  protected int getTipoAcceso() {
    return 2;
  }

}
