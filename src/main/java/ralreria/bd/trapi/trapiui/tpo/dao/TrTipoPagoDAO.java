/*
 * Reads and writes payment-type rows of TR_TIPOS_PAGO over the JDBC connection held by the
 * Conexion given to the constructor, and every method checks that object for null first. Each
 * method builds its SQL in a StringBuffer, gets a PreparedStatement from TrUtil, binds parameters
 * in placeholder order with a running index, runs it and closes the statement. When debug logging
 * is on, the statement is cast to LoggableStatement to log its query text. Inserts and updates add
 * audit columns and parameters through TrUtil helpers. Queries splice in caller WHERE and ORDER BY
 * fragments from GeneradorWhere and GeneradorOrderBy, and any failure is logged and rethrown as
 * TrException.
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
import ralreria.bd.trapi.trapiui.tpo.TrTipoPago;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPagoProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO para obtener los tipos de pago.
 * 
 * 
 */
public final class TrTipoPagoDAO implements Serializable {

  /**
   * UID.
   */
  private static final long serialVersionUID = 846842327915597176L;

  /**
   * Objeto para gestionar conexiones.
   */
  private Conexion conexion = null;

  /**
   * Objeto para log.
   */
  private final Log log = new Log(this.getClass().getName());

  /**
   * Constructor de la clase.
   * 
   * @param con
   *          Objeto para gestionar conexiones.
   */
  public TrTipoPagoDAO(Conexion con) {
    // A null is accepted here, but then every method below fails with TrException at its first
    // step, before any SQL or logging runs.
    this.conexion = con;
  }

  /**
   * Eliminar un tipo de pago.
   * 
   * @param idTipPago
   *          Objeto con el identificador del tipo de pago.
   * @return Número de filas eliminadas.
   * @throws TrException
   *           Excepción de Ralreria.
   */
  public int eliminarTipoPago(TpoPK idTipPago) throws TrException {
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    final String methodName = "eliminarTipoPago(TpoPK)";
    // Index of the next placeholder to bind; JDBC parameter indexes start at 1.
    int i = 1;
    int nAfectados = 0;

    if (log.isDebugEnabled()) {
      log.debug("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipPago: ").append(idTipPago);
      log.debug(sb.toString(), methodName);
    }

    try {

      // A null key is swapped for an empty TpoPK so that the getPkVal() call below does not
      // dereference a null argument.
      if (null == idTipPago) {
        idTipPago = new TpoPK();
      }

      StringBuffer query = new StringBuffer("DELETE FROM TR_TIPOS_PAGO ");
      query.append("WHERE X_TIPA = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      pstmt.setBigDecimal(i++, idTipPago.getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      // executeUpdate gives the number of deleted rows and it is returned unchanged, so 0 tells
      // the caller that no row carried that X_TIPA.
      nAfectados = pstmt.executeUpdate();

      pstmt.close();
    } catch (Exception ex) {

      if (log.isErrorEnabled()) {
        log.error(ex);
      }

      // Any failure, including a SQLException from the driver, reaches the caller as TrException
      // with the original exception as its cause and its message copied.
      throw new TrException(ex.getMessage(), ex);
    }

    return nAfectados;
  }

  /**
   * Dar de alta un nuevo tipo de pago.
   * 
   * @param tipPago
   *          Objeto con el tipo de pago.
   * @return Objeto con el identificador del nuevo tipo de pago creado.
   * @throws TrException
   *           Excepción de Ralreria.
   */
  public TpoPK insertarTipoPago(TrTipoPago tipPago) throws TrException {
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    // Starts at zero, which is also the key the caller receives if the insert affects no rows.
    TpoPK idTipPa = new TpoPK(BigDecimal.valueOf(0));
    final String methodName = "insertarTipoPago(TrTipoPago)";
    int i = 1;
    int nAfectados = 0;

    if (log.isDebugEnabled()) {
      log.debug("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("tipPago: ").append(tipPago);
      log.debug(sb.toString(), methodName);
    }

    // The key is drawn from the TR_S_TIPAGO sequence before the INSERT, so the new X_TIPA is known
    // without reading the row back; a failure to get it lands in the catch below like any SQL
    // error.
    try {

      // Obtención del id de secuencia para este idTipPa
      idTipPa.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_TIPAGO"));

      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TIPAGO\")",
            methodName);
        log.debug("Valor de la secuencia: " + idTipPa, methodName);
      }

      // Preparar insercion

      StringBuffer query = new StringBuffer("INSERT INTO TR_TIPOS_PAGO (");

      // Audit column names go first in the column list, matching the audit values that
      // sentenciaParamAuditoriaInsert puts first in VALUES; the ten explicit placeholders that
      // follow line up one to one with the ten named columns.
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append("X_TIPA, C_MODELO, T_CONCEPTO, N_CODIGO_TERRITORIAL, N_IMPORTE_DEFECTO, ");
      query.append("N_PLAZO_PAGO, L_AUTOLIQUIDACION, L_OBLIGATORIO, ");
      query.append("D_DESCRIPCION, N_IVA )");
      query.append(" VALUES (");
      query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
      query.append("?,?,?,?,?,?,?,?,?,?)");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // parametrosAuditoriaInsert binds whatever audit parameters it needs starting at i and
      // returns the next free index; if it bound two, i comes back as 3 and X_TIPA is bound at 3.
      // The bind calls below must stay in column-list order.
      i = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), i);

      // Insertar en la tabla.
      pstmt.setBigDecimal(i++, idTipPa.getPkVal());

      // String fields are passed as received, so a null from a getter is handed to setString
      // unchanged.
      pstmt.setString(i++, tipPago.getMODELO());

      pstmt.setString(i++, tipPago.getCONCEPTO());

      // Null numeric fields are written as 0 rather than left empty: a missing territorial code
      // binds 0, and the same default applies to the default amount, payment term and IVA.
      pstmt.setInt(i++, null != tipPago.getCOD_TERRITORIAL() ? tipPago.getCOD_TERRITORIAL() : 0);

      // The default amount is converted with floatValue() and bound as a float, so it is stored at
      // float precision.
      pstmt.setFloat(i++,
          null != tipPago.getIMPORTE_DEFECTO() ? tipPago.getIMPORTE_DEFECTO().floatValue() : 0);

      pstmt.setInt(i++, null != tipPago.getPLAZO_PAGO() ? tipPago.getPLAZO_PAGO() : 0);

      pstmt.setString(i++, tipPago.getAUTOLIQUIDACION());

      pstmt.setString(i++, tipPago.getOBLIGATORIO());

      pstmt.setString(i++, tipPago.getDESCRIPCION());

      pstmt.setFloat(i++, null != tipPago.getIVA() ? tipPago.getIVA().floatValue() : 0);

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      nAfectados = pstmt.executeUpdate();

      pstmt.close();

      // A non-positive count resets the key to 0, so the caller can detect a failed insert by a
      // zero key even though the sequence value was already drawn.
      if (nAfectados <= 0) {
        idTipPa.setPkVal(BigDecimal.valueOf(0));
      }
    } catch (Exception ex) {

      if (log.isErrorEnabled()) {
        log.error(ex);
      }

      throw new TrException(ex.getMessage(), ex);
    }

    if (log.isDebugEnabled()) {
      log.debug("return " + idTipPa, methodName);
    }

    return idTipPa;
  }

  /**
   * Modificar un tipo de pago existente.
   * 
   * @param tipPago
   *          Objeto con el tipo de pago.
   * @return Número de filas modificadas.
   * @throws TrException
   *           Excepción de Ralreria.
   */
  public int modificarTipoPago(TrTipoPago tipPago) throws TrException {
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    final String methodName = "modificarTipoPago(TrTipoPago)";
    int i = 1;
    int nAfectados = 0;

    if (log.isDebugEnabled()) {
      log.debug("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("tipPago: ").append(tipPago);
      log.debug(sb.toString(), methodName);
    }

    // Preparar update
    try {

      // Audit assignments from sentenciaAuditoriaUpdate open the SET list, the business columns
      // follow, each with a trailing comma except N_IVA, and the key filter closes the statement.
      StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_PAGO ");

      query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
      query.append("C_MODELO = ?, ");
      query.append("T_CONCEPTO = ?, ");
      query.append("N_CODIGO_TERRITORIAL = ?, ");
      query.append("N_IMPORTE_DEFECTO = ?, ");
      query.append("N_PLAZO_PAGO = ?, ");
      query.append("L_AUTOLIQUIDACION = ?, ");
      query.append("L_OBLIGATORIO = ?, ");
      query.append("D_DESCRIPCION = ?,");
      query.append("N_IVA = ? ");
      query.append("WHERE X_TIPA = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // Audit parameters are bound first, matching their place at the front of the SET list, and
      // the returned index carries on with C_MODELO.
      i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);

      // Completar las variables del update
      pstmt.setString(i++, tipPago.getMODELO());

      pstmt.setString(i++, tipPago.getCONCEPTO());

      // As on insert, null territorial code, amount, term and IVA are stored as 0.
      pstmt.setInt(i++, null != tipPago.getCOD_TERRITORIAL() ? tipPago.getCOD_TERRITORIAL() : 0);

      pstmt.setFloat(i++,
          null != tipPago.getIMPORTE_DEFECTO() ? tipPago.getIMPORTE_DEFECTO().floatValue() : 0);

      pstmt.setInt(i++, null != tipPago.getPLAZO_PAGO() ? tipPago.getPLAZO_PAGO() : 0);

      pstmt.setString(i++, tipPago.getAUTOLIQUIDACION());

      pstmt.setString(i++, tipPago.getOBLIGATORIO());

      pstmt.setString(i++, tipPago.getDESCRIPCION());

      pstmt.setFloat(i++, null != tipPago.getIVA() ? tipPago.getIVA().floatValue() : 0);

      // The row to change is chosen by the key stored inside the payment type itself; a null
      // tipPago or reference throws inside the try and reaches the caller as TrException.
      pstmt.setBigDecimal(i++, tipPago.getREFTIPOPAGO().getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      // Returns 0 when no row carries that key; an update never creates a row.
      nAfectados = pstmt.executeUpdate();

      pstmt.close();
    } catch (Exception ex) {

      if (log.isErrorEnabled()) {
        log.error(ex);
      }

      throw new TrException(ex.getMessage(), ex);
    }

    return nAfectados;
  }

  /**
   * Obtener tipo de pago dada una clave.
   * 
   * @param idTipoPago
   *          Objeto con el identificador del tipo de pago.
   * @param where
   *          Cláusula WHERE.
   * @param orderBy
   *          Cláusula ORDER BY.
   * @return Array de tipos de pago.
   * @throws TrException
   *           Excepción de Ralreria.
   */
  public TrTipoPago[] obtenerTiposPago(TpoPK idTipoPago, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<TrTipoPago> lst = new ArrayList<TrTipoPago>();
    TrTipoPago[] tipsPago = null;
    int indice = 0;
    String strWhere = "";
    String strOrderBy = "";
    final String methodName = "obtenerTiposPago(TpoPK, ClausulaWhere, ClausulaOrderBy)";

    if (log.isDebugEnabled()) {
      log.debug("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipoPago: ").append(idTipoPago);
      sb.append("where: ").append(where);
      sb.append("orderBy: ").append(orderBy);
      log.debug(sb.toString(), methodName);
    }

    try {

      // An absent key is replaced with an empty TpoPK; if its getPkVal() is null, no key filter is
      // added and only the caller's WHERE fragment limits the rows.
      if (null == idTipoPago) {
        idTipoPago = new TpoPK();
      }

      // ArrayList para almacenar los valores de los paramentros a utilizar en
      // la preparedStatement
      ArrayList listaParametros = new ArrayList();

      // Obtener los criterios del where
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);

      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
      }

      // Generar clausula order by
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
      }

      // The SELECT lists exactly the columns read back by name in the loop below. The caller's
      // WHERE fragment follows FROM directly, then the optional key filter, then ORDER BY last.
      StringBuffer query = new StringBuffer(
          "SELECT X_TIPA, ");
      query.append("C_MODELO, ");
      query.append("T_CONCEPTO, ");
      query.append("N_CODIGO_TERRITORIAL, ");
      query.append("N_IMPORTE_DEFECTO, ");
      query.append("N_PLAZO_PAGO, ");
      query.append("L_AUTOLIQUIDACION, ");
      query.append("L_OBLIGATORIO, ");
      query.append("D_DESCRIPCION, ");
      query.append("N_IVA ");
      query.append("FROM TR_TIPOS_PAGO ");
      query.append(strWhere);

      // When a key value is present, an empty WHERE fragment makes the key filter open the WHERE;
      // otherwise it is ANDed onto the caller's conditions.
      boolean idTipPaNotNull = null != idTipoPago.getPkVal();

      if (idTipPaNotNull) {
        query.append(strWhere.equals("") ? " WHERE " : " AND ");
        query.append("(X_TIPA = ?) ");
      }

      query.append(strOrderBy);

      indice = 1;

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // Darle valor a los parametros
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

      // Binding order mirrors the SQL text. establecerParametrosWhere fills the fragment's
      // placeholders from listaParametros starting at 1 and returns the next index, which the key
      // then takes; with one fragment parameter, the key lands at index 2.
      if (idTipPaNotNull) {
        pstmt.setBigDecimal(indice++, idTipoPago.getPkVal());
      }

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      rs = pstmt.executeQuery();

      // Each row becomes a new TrTipoPago. getInt and getFloat return 0 for SQL NULL, so missing
      // numbers come back as 0, the same value inserts and updates store for nulls.
      while (rs.next()) {
        TrTipoPago tipPago = new TrTipoPago();

        tipPago.setAUTOLIQUIDACION(rs.getString("L_AUTOLIQUIDACION"));

        tipPago.setCOD_TERRITORIAL(rs.getInt("N_CODIGO_TERRITORIAL"));

        tipPago.setCONCEPTO(rs.getString("T_CONCEPTO"));

        tipPago.setDESCRIPCION(rs.getString("D_DESCRIPCION"));

        tipPago.setIMPORTE_DEFECTO(rs.getFloat("N_IMPORTE_DEFECTO"));

        tipPago.setIVA(rs.getFloat("N_IVA"));

        tipPago.setMODELO(rs.getString("C_MODELO"));

        tipPago.setOBLIGATORIO(rs.getString("L_OBLIGATORIO"));

        tipPago.setPLAZO_PAGO(rs.getInt("N_PLAZO_PAGO"));

        // The key is rebuilt from X_TIPA so the object can later be passed to modificarTipoPago,
        // which binds getREFTIPOPAGO().getPkVal() in its WHERE.
        tipPago.setREFTIPOPAGO(new TpoPK(rs.getString("X_TIPA")));

        lst.add(tipPago);

      }

      rs.close();

      pstmt.close();

      // No matching rows gives an empty array here, not null, unlike
      // obtenerTiposPagoProcedimiento.
      tipsPago = new TrTipoPago[lst.size()];
      tipsPago = lst.toArray(tipsPago);
    } catch (Exception ex) {

      if (log.isErrorEnabled()) {
        log.error(ex);
      }

      throw new TrException(ex.getMessage(), ex);
    }

    return tipsPago;
  }

  /**
   * Obtener las relaciones procedimiento-tipoPago correspondientes a un procedimiento y a un tipo
   * de pago. Se va a obtener una pareja procedimiento-tipoPago por cada documento permitido de
   * clase P asociado al tipo de pago.
   * 
   * @param idDefProc
   *          Objeto con el identificador de definición de procedimiento en la conexión.
   * @param tipoPago
   *          Objeto con el identificador de tipo de pago.
   * @param where
   *          Cláusula WHERE.
   * @param orderBy
   *          Cláusula ORDER BY.
   * @return Array de tipos de pago con procedimiento, o null si no hay resultados.
   * @throws TrException
   *           Excepción de Ralreria.
   */
  public TrTipoPagoProcedimiento[] obtenerTiposPagoProcedimiento(TpoPK idDefProc, TpoPK tipoPago,
      ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<TrTipoPagoProcedimiento> lst = new ArrayList<TrTipoPagoProcedimiento>();
    int indice = 0;
    String strWhere = "";
    String strOrderBy = "";
    TrTipoPagoProcedimiento[] arrayTipPago = null;
    final String methodName =
        "obtenerTiposPagoProcedimiento(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

    // Both keys are replaced with empty TpoPK objects before logging, so the getPkVal() checks
    // below never dereference a null argument.
    if (idDefProc == null) {
      idDefProc = new TpoPK();
    }

    if (tipoPago == null) {
      tipoPago = new TpoPK();
    }

    if (log.isDebugEnabled()) {
      log.debug("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDefProc: ").append(idDefProc);
      sb.append(" tipoPago: ").append(tipoPago);
      log.debug(sb.toString(), methodName);
    }

    try {

      // ArrayList para almacenar los valores de los paramentros a utilizar en
      // la preparedStatement
      ArrayList listaParametros = new ArrayList();

      // Obtener los criterios del where
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);

      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
      }

      // Generar clausula order by
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
      }

      // DISTINCT collapses identical joined rows, so each payment type appears once per distinct
      // TIEV_X_TIEV value, even when several allowed documents link the same pair.
      StringBuffer query = new StringBuffer(
          "SELECT DISTINCT TR_TIPOS_PAGO.X_TIPA, ");
      query.append("TR_TIPOS_PAGO.C_MODELO, ");
      query.append("TR_TIPOS_PAGO.T_CONCEPTO, ");
      query.append("TR_TIPOS_PAGO.N_CODIGO_TERRITORIAL, ");
      query.append("TR_TIPOS_PAGO.N_IMPORTE_DEFECTO, ");
      query.append("TR_TIPOS_PAGO.N_PLAZO_PAGO, ");
      query.append("TR_TIPOS_PAGO.L_AUTOLIQUIDACION, ");
      query.append("TR_TIPOS_PAGO.L_OBLIGATORIO, ");
      query.append("TR_TIPOS_PAGO.D_DESCRIPCION, ");
      query.append("TR_TIPOS_PAGO.N_IVA, ");
      query.append("TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV ");
      query.append("FROM TR_TIPOS_PAGO, TR_TIPOS_DOCUMENTOS, ");
      query.append("TR_DOCUMENTOS_PERMITIDOS, TR_DOCPER_X_TIPOS_EVOL");
      query.append(strWhere);
      // The join conditions are always added, so they open the WHERE when the caller gave no
      // fragment and are ANDed on otherwise. They link each payment type to its class 'P' document
      // types, those to allowed documents by document type, and allowed documents to
      // TR_DOCPER_X_TIPOS_EVOL by document type and phase.
      query.append(strWhere.equals("") ? " WHERE " : " AND ");
      query.append("TR_TIPOS_PAGO.X_TIPA = TR_TIPOS_DOCUMENTOS.TIPA_X_TIPA ");
      query.append("AND TR_TIPOS_DOCUMENTOS.X_TIDO = TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO ");
      query.append("AND TR_TIPOS_DOCUMENTOS.V_CLASE_DOC = 'P' ");
      query.append("AND TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO ");
      query.append("AND TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_FASE ");

      boolean idDefProcNotNull = null != idDefProc.getPkVal();
      boolean idTipaNotNull = null != tipoPago.getPkVal();

      // Optional key filters come after the joins in a fixed order, procedure definition first and
      // then payment type, and the binding below must keep that order.
      if (idDefProcNotNull) {
        query.append("AND (TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?) ");
      }

      if (idTipaNotNull) {
        query.append("AND (TR_TIPOS_PAGO.X_TIPA = ?) ");
      }

      query.append(strOrderBy);

      indice = 1;

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // Darle valor a los parametros
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

      // Fragment values are bound first, then the procedure key, then the payment key; with no
      // fragment parameters and both keys set, they take indexes 1 and 2.
      if (idDefProcNotNull) {
        pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
      }

      if (idTipaNotNull) {
        pstmt.setBigDecimal(indice++, tipoPago.getPkVal());
      }

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      rs = pstmt.executeQuery();

      TrTipoPago tipPago = null;
      TrTipoPagoProcedimiento tipPagoProc = null;
      while (rs.next()) {
        // Each joined row yields one pair: the procedure reference read as a BigDecimal from
        // TIEV_X_TIEV, and a payment type filled exactly as in obtenerTiposPago.
        tipPagoProc = new TrTipoPagoProcedimiento();
        
        tipPagoProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));

        tipPago = new TrTipoPago();

        tipPago.setAUTOLIQUIDACION(rs.getString("L_AUTOLIQUIDACION"));

        tipPago.setCOD_TERRITORIAL(rs.getInt("N_CODIGO_TERRITORIAL"));

        tipPago.setCONCEPTO(rs.getString("T_CONCEPTO"));

        tipPago.setDESCRIPCION(rs.getString("D_DESCRIPCION"));

        tipPago.setIMPORTE_DEFECTO(rs.getFloat("N_IMPORTE_DEFECTO"));

        tipPago.setIVA(rs.getFloat("N_IVA"));

        tipPago.setMODELO(rs.getString("C_MODELO"));

        tipPago.setOBLIGATORIO(rs.getString("L_OBLIGATORIO"));

        tipPago.setPLAZO_PAGO(rs.getInt("N_PLAZO_PAGO"));

        tipPago.setREFTIPOPAGO(new TpoPK(rs.getString("X_TIPA")));
        
        tipPagoProc.setTIPOPAGO(tipPago);

        lst.add(tipPagoProc);

      }

      rs.close();

      pstmt.close();
      
      // With no rows this returns null, after both the result set and the statement are closed, so
      // callers must check for null rather than an empty array.
      if (lst.size() == 0) {
        return null;
      }

      arrayTipPago = new TrTipoPagoProcedimiento[lst.size()];
      arrayTipPago = lst.toArray(arrayTipPago);
    } catch (Exception ex) {

      if (log.isErrorEnabled()) {
        log.error(ex);
      }

      throw new TrException(ex.getMessage(), ex);
    }

    return arrayTipPago;
  }
}
