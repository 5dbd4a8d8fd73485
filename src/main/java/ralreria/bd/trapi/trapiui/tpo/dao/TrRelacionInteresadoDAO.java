/*
 * Reads and writes rows of TR_RELACIONES_INTERESADO, each linking an initial interesado to a final
 * one through a contact type. It also lists the expedientes that carry limits on one such
 * relation. Every method follows the same path: check the shared Conexion, build the SQL in a
 * StringBuffer, get a statement from TrUtil.createPreparedStatement, bind values with a running
 * one-based index, run it, and wrap any exception in TrException. Inserts and updates add the
 * audit columns and values through the TrUtil audit helpers, and the insert takes its new key from
 * the TR_S_REIN sequence. Reads turn each row into a TrRelacionInteresado with its TrInteresado
 * and TrTipoContacto, or into a TrExpediente with its organisms, procedure, expediente type and
 * system.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoContacto;
import ralreria.bd.trapi.trapiui.tpo.TrTipoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Título: Clase TrRelacionInteresadoDAO <br>
 * Descripción: Contiene los métodos de acceso a la base de datos, para
 * consultar y mantener los miembros de las relaciones del interesado. <br>
 * <p>
 */

public class TrRelacionInteresadoDAO
        implements Serializable {

  /** Identificador de versión de la clase */
  private static final long serialVersionUID = 5687482525708409450L;

  /** Conexión a la Base de Datos */
  protected Conexion conexion = null;

  /** Instancia del log de la clase de acceso a datos */
  private final Log log = new Log(this.getClass().getName());

  /**
   * Constructor de la clase, se asigna una conexión a la base de datos.
   * 
   * @param conexion
   *          equivale a la conexión a asignar.
   */
  public TrRelacionInteresadoDAO(Conexion conexion) {
    // The connection is only stored here; each data method checks it for null again and asks it
    // for the java.sql.Connection only when the method is called.
    this.conexion = conexion;
  }

  /**
   * Elimina una relación.
   * 
   * @param idRelacionInte
   *          equivale al identificador de la relación entre interesados a
   *          eliminar.
   * @return un entero con el número de filas afectadas.
   * @throws TrException
   *           si ocurre algún error a nivel de base de datos.
   */
  public int eliminarRelacionInteresado(TpoPK idRelacionInte)
          throws TrException {

    // Without a Conexion no statement can be built, so the method stops here with a TrException
    // before any logging or SQL work.
    if (this.conexion == null)
      throw new TrException("Se ha perdido la conexión");
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    String methodName = "eliminarRelacionInteresado(TpoPK)";

    // The parameter text is built only when info logging is on, so the StringBuffer work costs
    // nothing otherwise.
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idRelacionInte : ").append(idRelacionInte);
      log.info(sb.toString(), methodName);
    }

    try {

      // Consulta a ejecutar
      StringBuffer query = new StringBuffer(
              "DELETE FROM TR_RELACIONES_INTERESADO ");
      // La condición es por clave primaria
      query.append(" WHERE X_REIN = ? ");

      // The debug flag is passed to the factory because the debug block below casts the statement
      // to LoggableStatement to log the SQL with its values filled in.
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int indice = 1;
      // idRelacionInte is dereferenced with no null check; a null key raises a
      // NullPointerException, which the catch below turns into a TrException.
      pstmt.setBigDecimal(indice++, idRelacionInte.getPkVal());
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      // Because the filter is on the primary key, the count is 0 when no relation has that key and
      // 1 when one was deleted.
      int n = pstmt.executeUpdate();
      pstmt.close();
      return n;
    } catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }

  }

  /**
   * Elimina una relación teniendo en cuenta los identificadores del
   * interesado inicial, del interesado final y del tipo de contacto.
   * 
   * @param idInteIni
   *          equivale al identificador del interesado inicial de la relación
   *          a eliminar.
   * @param idInteFin
   *          equivale al identificador del interesado final de la relación a
   *          eliminar.
   * @param idTipoCont
   *          equivale al identificador del tipo de contacto de la relación a
   *          eliminar.
   * @return un entero con el número de filas afectadas.
   * @throws TrException
   *           si ocurre algún error a nivel de base de datos.
   */
  public int eliminarRelacionInteresado(TpoPK idInteIni, TpoPK idInteFin,
          TpoPK idTipoCont) throws TrException {

    if (this.conexion == null)
      throw new TrException("Se ha perdido la conexión");
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    String methodName = "eliminarRelacionInteresado(TpoPK,TpoPK,TpoPK)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idInteIni : ").append(idInteIni);
      sb.append("idInteFin : ").append(idInteFin);
      sb.append("idTipoCont : ").append(idTipoCont);
      log.info(sb.toString(), methodName);
    }

    try {

      // Consulta a ejecutar
      StringBuffer query = new StringBuffer(
              "DELETE FROM TR_RELACIONES_INTERESADO ");
      // Only the initial interesado is required. Each "col = ? OR ? IS NULL" pair turns its filter
      // off when the value is null. For example, idInteFin null and idTipoCont 5 delete every
      // relation from idInteIni with contact type 5, whatever its final interesado.
      query.append(" WHERE INTE_X_INTE_INI = ? ");
      query.append(" AND (INTE_X_INTE_FIN = ? OR ? IS NULL) ");
      query.append(" AND (TCON_X_TCON = ? OR ? IS NULL) ");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int indice = 1;
      pstmt.setBigDecimal(indice++, idInteIni.getPkVal());
      // Each optional value fills two placeholders, one for the comparison and one for the IS NULL
      // test, so the slots run 1 for the initial id, 2 and 3 for the final id, and 4 and 5 for the
      // contact type.
      pstmt.setBigDecimal(indice++,
              (idInteFin != null ? idInteFin.getPkVal() : null));
      pstmt.setBigDecimal(indice++,
              (idInteFin != null ? idInteFin.getPkVal() : null));
      pstmt.setBigDecimal(indice++,
              (idTipoCont != null ? idTipoCont.getPkVal() : null));
      pstmt.setBigDecimal(indice++,
              (idTipoCont != null ? idTipoCont.getPkVal() : null));

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      int n = pstmt.executeUpdate();
      pstmt.close();
      return n;
    } catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Pide informacion de la base de datos acerca de una determinada relación
   * entre interesado. En caso de que exista, el método devuelve true y
   * false en caso contrario.
   * 
   * @param idInteIni
   *          equivale al identificador del interesado inicial de la relación
   *          a buscar
   * @param idInteFin
   *          equivale al identificador del interesado final de la relación a
   *          buscar
   * @param idTipoCont
   *          equivale al identificador del tipo de contacto de la relación a
   *          buscar
   * @param nulos
   *          equivale a verdadero si se pueden buscar idInteFin y idTipoCont
   *          a null en cuyo caso ignora esos valores.
   * @return True -> si existe al menos una relación entre los interesados y
   *         el tipo de contacto <br>
   *         False -> si no encuentra ninguna relación con la información
   *         pasada por parámetro
   * @exception TrException
   *              si falla la ejecución
   */
  public boolean existeRelacionInteresado(TpoPK idInteIni, TpoPK idInteFin,
          TpoPK idTipoCont, boolean nulos) throws TrException {

    if (this.conexion == null)
      throw new TrException("Se ha perdido la conexión");
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    boolean existe = false;
    String methodName = "existeRelacionInteresado(TpoPK,TpoPK,TpoPK)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idInteIni : ").append(idInteIni);
      sb.append("idInteFin : ").append(idInteFin);
      sb.append("idTipoCont : ").append(idTipoCont);
      log.info(sb.toString(), methodName);
    }

    try {

      // DISTINCT on the initial id plus the single rs.next() check below means the query only has
      // to show whether at least one matching row exists.
      StringBuffer query = new StringBuffer(
              "SELECT DISTINCT INTE_X_INTE_INI ");
      query.append(" FROM TR_RELACIONES_INTERESADO ");
      query.append(" WHERE INTE_X_INTE_INI = ? ");
      // With nulos true, a null final interesado or contact type removes that filter, as in the
      // delete above. With nulos false, both columns must equal the given values.
      if (nulos) {
        query.append(" AND (INTE_X_INTE_FIN = ? OR ? IS NULL) ");
        query.append(" AND (TCON_X_TCON = ? OR ? IS NULL) ");
      } else {
        query.append(" AND INTE_X_INTE_FIN = ? ");
        query.append(" AND TCON_X_TCON = ? ");
      }

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int indice = 1;
      pstmt.setBigDecimal(indice++, idInteIni.getPkVal());
      if (nulos) {
        pstmt.setBigDecimal(indice++,
                (idInteFin != null ? idInteFin.getPkVal() : null));
        pstmt.setBigDecimal(indice++,
                (idInteFin != null ? idInteFin.getPkVal() : null));
        pstmt.setBigDecimal(indice++,
                (idTipoCont != null ? idTipoCont.getPkVal() : null));
        pstmt.setBigDecimal(indice++,
                (idTipoCont != null ? idTipoCont.getPkVal() : null));
      } else {
        // In this branch both ids are dereferenced directly, so callers passing nulos false must
        // give a non-null idInteFin and idTipoCont; otherwise the call ends in a TrException.
        pstmt.setBigDecimal(indice++, idInteFin.getPkVal());
        pstmt.setBigDecimal(indice++, idTipoCont.getPkVal());
      }

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      rs = pstmt.executeQuery();

      // One row is enough; the rest of the result set is not read.
      if (rs.next()) {
        existe = true;
      }
      rs.close();
      pstmt.close();
      return existe;

    } catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Inserta una relación.
   * 
   * @param relacionInteresado
   *          equivale a la relación con todos los datos.
   * 
   * @throws TrException
   *           si ocurre algún error a nivel de base de datos.
   */
  public void insertarRelacionInteresado(TrRelacionInteresado relacionInteresado)
          throws TrException {

    if (this.conexion == null)
      throw new TrException("Se ha perdido la conexión");
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    String methodName = "insertarRelacionInteresado(TpoPK, TrRelacionInteresado)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("relacionInteresado : ").append(relacionInteresado);
      log.info(sb.toString(), methodName);
    }

    try {

      // Consulta a ejecutar
      StringBuffer query = new StringBuffer(
              "INSERT INTO TR_RELACIONES_INTERESADO (");
      // The audit column names from TrUtil come first, so the audit values must also be bound
      // first, which parametrosAuditoriaInsert does at the start of the binding.
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append(
              "INTE_X_INTE_INI, INTE_X_INTE_FIN, TCON_X_TCON, X_REIN, ");
      // F_INI_VIG appears in the statement only when the object has a start date. When it is null,
      // the column is left out instead of being bound to null.
      if (relacionInteresado.getFECHAINIVIG() != null)
        query.append(" F_INI_VIG,");
      query.append(" F_FIN_VIG, L_REPRESENTA, ");
      query.append(
              " L_PENDIENTE, TIEV_X_TIEV, F_REVOCA, F_RECHAZO) ");
      query.append(" VALUES (");
      query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
      // Four placeholders for the two interesados, contact type and key, one more when there is a
      // start date, then six for the remaining columns, so there are 10 or 11 slots after the
      // audit ones.
      query.append(" ?,?,?,?,");
      if (relacionInteresado.getFECHAINIVIG() != null)
        query.append("?,");
      query.append("?,?,?,?,?,?)");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int indice = 1;
      // parametrosAuditoriaInsert binds the audit values and returns the next free index, so the
      // relation values continue straight after them.
      indice = TrUtil.parametrosAuditoriaInsert(pstmt,
              this.conexion.getUsuarioEstablecido(), indice);
      pstmt.setBigDecimal(indice++,
              relacionInteresado.getREFINTERESADOINI().getPkVal());
      // The final interesado is taken from the nested TrInteresado, while the initial one comes
      // from REFINTERESADOINI; both, and the contact type, must be non-null or the insert fails
      // with a TrException.
      pstmt.setBigDecimal(indice++, relacionInteresado.getINTERESADO()
              .getREFINTERESADO().getPkVal());
      pstmt.setBigDecimal(indice++, relacionInteresado.getTIPOCONTACTO()
              .getREFTIPOCONT().getPkVal());

      // Obtiene el identificador
      BigDecimal refRein = this.conexion.obtenerValorSecuencia("TR_S_REIN");
      // The new key is stored on the caller's object before the INSERT runs, so after a successful
      // call the caller can read the generated X_REIN; the object keeps it even if the statement
      // then throws.
      relacionInteresado.setREFRELACIONINTE(new TpoPK(refRein));

      pstmt.setBigDecimal(indice++, refRein);
      // This bind has to stay under the same condition as the column and placeholder above, or
      // every following value would shift by one slot.
      if (relacionInteresado.getFECHAINIVIG() != null) {
        pstmt.setTimestamp(indice++, relacionInteresado.getFECHAINIVIG());
      }
      pstmt.setTimestamp(indice++, relacionInteresado.getFECHAFINVIG());
      // A null REPRESENTA flag is passed to comprobarNulo with "N" as the fallback, and a null
      // PENDIENTE flag with "S".
      pstmt.setString(indice++,
              TrUtil.comprobarNulo(relacionInteresado.getREPRESENTA(), "N"));
      pstmt.setString(indice++,
              TrUtil.comprobarNulo(relacionInteresado.getPENDIENTE(), "S"));

      // A relation with no procedure definition stores SQL NULL in TIEV_X_TIEV instead of
      // dereferencing a null reference.
      if (relacionInteresado.getREFDEFPROC() != null) {
        pstmt.setBigDecimal(indice++,
                relacionInteresado.getREFDEFPROC().getPkVal());
      } else {
        pstmt.setBigDecimal(indice++, null);
      }
      pstmt.setTimestamp(indice++, relacionInteresado.getFECHAREVOCACION());
      pstmt.setTimestamp(indice++,
        relacionInteresado.getFECHARECHAZO());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      // The row count is not returned; the method reports failure only through TrException.
      pstmt.executeUpdate();
      pstmt.close();
      return;
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Modifica una relación.
   * 
   * @param relacionInteresado
   *          equivale a la relación a modificar.
   * @return un entero con el número de filas afectadas.
   * @throws TrException
   *           si ocurre algún error a nivel de base de datos.
   */
  public int modificarRelacionInteresado(TrRelacionInteresado relacionInteresado)
          throws TrException {

    if (this.conexion == null)
      throw new TrException("Se ha perdido la conexión");
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    String methodName = "modificarRelacionInteresado(TrRelacionInteresado)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("relacionInteresado : ").append(relacionInteresado);
      log.info(sb.toString(), methodName);
    }

    try {

      // Consulta a ejecutar
      StringBuffer query = new StringBuffer(
              "UPDATE TR_RELACIONES_INTERESADO ");
      // The audit text is followed directly by column assignments, so it has to carry the SET
      // keyword and end with its own separator; parametrosAuditoriaUpdate binds its values first
      // to match.
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      query.append(" INTE_X_INTE_INI = ?, ");
      query.append(" INTE_X_INTE_FIN = ?, ");
      query.append(" TCON_X_TCON = ?, ");
      query.append(" F_INI_VIG = ?, ");
      query.append(" F_FIN_VIG = ?, ");
      query.append(" L_REPRESENTA = ?, ");
      query.append(" L_PENDIENTE = ?, ");
      query.append(" TIEV_X_TIEV = ?, ");
      query.append(" F_REVOCA = ?, ");
      query.append(" F_RECHAZO = ? ");
      query.append(" WHERE X_REIN = ? ");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int indice = 1;
      indice = TrUtil.parametrosAuditoriaUpdate(pstmt,
              this.conexion.getUsuarioEstablecido(), indice);

      pstmt.setBigDecimal(indice++,
              relacionInteresado.getREFINTERESADOINI().getPkVal());
      pstmt.setBigDecimal(indice++, relacionInteresado.getINTERESADO()
              .getREFINTERESADO().getPkVal());
      pstmt.setBigDecimal(indice++, relacionInteresado.getTIPOCONTACTO()
              .getREFTIPOCONT().getPkVal());
      // Unlike the insert, the start date is always bound here, so a null FECHAINIVIG on the
      // object writes NULL over the stored value.
      pstmt.setTimestamp(indice++, relacionInteresado.getFECHAINIVIG());
      pstmt.setTimestamp(indice++, relacionInteresado.getFECHAFINVIG());
      pstmt.setString(indice++,
              TrUtil.comprobarNulo(relacionInteresado.getREPRESENTA(), "N"));
      pstmt.setString(indice++,
              TrUtil.comprobarNulo(relacionInteresado.getPENDIENTE(), "S"));

      if (relacionInteresado.getREFDEFPROC() != null) {
        pstmt.setBigDecimal(indice++,
                relacionInteresado.getREFDEFPROC().getPkVal());
      } else {
        pstmt.setBigDecimal(indice++, null);
      }
      pstmt.setTimestamp(indice++, relacionInteresado.getFECHAREVOCACION());
      pstmt.setTimestamp(indice++, relacionInteresado.getFECHARECHAZO());
      
      // The key is bound last because the WHERE placeholder follows every SET placeholder; a null
      // REFRELACIONINTE makes the update fail with a TrException.
      pstmt.setBigDecimal(indice++,
              relacionInteresado.getREFRELACIONINTE().getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      // Returns 0 when no relation has that key, so callers can detect a missing row.
      int n = pstmt.executeUpdate();
      pstmt.close();
      return n;
    } catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Obtiene los expedientes con límites en la relación entre un
   * representante y un representado.
   * 
   * @param idRepresentante
   *          equivale al identificador de interesado condición
   * @param idRepresentado
   *          equivale al identificador de interesado condición
   * 
   * @return un array de expedientes si hay resultados
   * 
   * @throws TrException
   *           si ocurre algún error a nivel de base de datos
   */
  public TrExpediente[] obtenerExpsRelacionInteresado(TpoPK idRepresentante,
          TpoPK idRepresentado) throws TrException {

    if (this.conexion == null)
      throw new TrException("Se ha perdido la conexión");
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    TrExpediente[] expedientes = null;
    List<TrExpediente> lst = new ArrayList<TrExpediente>();
    // Null ids are replaced by empty TpoPK objects so the binds below can call getPkVal without a
    // null check.
    if (idRepresentante == null)
      idRepresentante = new TpoPK();
    if (idRepresentado == null)
      idRepresentado = new TpoPK();
    String methodName = "obtenerExpsRelacionInteresado(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idRepresentante : ").append(idRepresentante);
      sb.append("idRepresentado : ").append(idRepresentado);
      log.info(sb.toString(), methodName);
    }

    try {
      // Consulta a ejecutar
      StringBuffer query = new StringBuffer("");
      query.append(" SELECT ");
      // The audit columns are selected under alias E so that TrUtil.obtenerDatosAuditoria can read
      // them back from each row.
      query.append(TrUtil.sentenciaAuditoriaSelect("E"));
      query.append(" E.X_EXPE,");
      query.append(" E.T_NUM_EXP,");
      query.append(" E.T_TITULO_EXP,");
      query.append(
              " TO_CHAR(ALTA.F_ALTA, 'dd/MM/yyyy HH24:mi:ss') AS FECHA_ALTA,");
      query.append(" E.T_OBSERVACIONES,");
      query.append(" E.T_URL_WANDA,");
      query.append(" E.USUA_C_USUARIO as USUPROPEXP,");
      query.append(" E.T_ORGANO,");
      query.append(" E.T_IDENTIFICADOR_ENI,");
      query.append(" E.C_CSV,");
      query.append(" E.C_CLASIFICACION,");
      query.append(" E.UORG_X_UORG,");
      query.append(" UO.C_UNI_ORG as CODORG,");
      query.append(" UO.S_UNI_ORG as NOMBORG,");
      query.append(" UO.D_UNI_ORG as DESCORG,");
      query.append(" UO.C_CIWA as CIWAORG, ");
      query.append(" UO.C_PRELACION as ORDENPRELAORG, ");
      query.append(" E.UORG_X_UORG_ENVIA,");
      query.append(" UOE.C_UNI_ORG as CODORGENVIA,");
      query.append(" UOE.S_UNI_ORG as NOMBORGENVIA,");
      query.append(" UOE.D_UNI_ORG as DESCORGENVIA,");
      query.append(" UOE.C_CIWA as CIWAORGENVIA, ");
      query.append(" UOE.C_PRELACION as ORDENPRELAORGENVIA, ");
      query.append(" CE.VEFL_X_TIEV as VEFL_X_TIEV,");
      query.append(" TV.C_ABREVIATURA,");
      query.append(" TV.D_DESCRIPCION,");
      query.append(" TV.T_SERIE_DOC,");
      query.append(" CE.VEFL_X_TIEX,");
      query.append(" TE.C_ABREVIATURA as ABREVTIPOEXP,");
      query.append(" TE.D_DESCRIPCION as DESCTIPOEXP,");
      query.append(" TE.L_VIGENTE as VIGTIPOEXP,");
      query.append(" TV.STMA_X_STMA,");
      query.append(" S.C_SISTEMA,");

      query.append(" DATOSREGISTRO.CODREG, DATOSREGISTRO.FECHA_REGISTRO,");
      query.append(" DATOSFASE.DESCRIPCION_FASE, DATOSFASE.F_ENTRADA_FASE,");
      query.append(
              " CASE WHEN E.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROS_DATOS,");
      query.append(" TO_CHAR( E.F_ARCHIVO, 'dd/MM/yyyy HH24:mi:ss') AS F_ARCHIVO,");
      query.append(" E.T_REF_ARCHIVA,");
      query.append(" E.V_ESTADO_ARCHIVA,");
      query.append(" E.T_NUMREG_ARCHIVA,");
      query.append(" E.COMP_X_COMP,");
      query.append(" E.L_INFORMADO");

      query.append(" FROM TR_EXPEDIENTES E");
      query.append(" LEFT OUTER JOIN GN_UNI_ORG UO ON E.UORG_X_UORG = UO.X_UORG");
      query.append(" LEFT OUTER JOIN GN_UNI_ORG UOE ON E.UORG_X_UORG_ENVIA = UOE.X_UORG");
      // DATOSREGISTRO keeps, for each expediente, the entry registration ('E') of its documents
      // for which no earlier-created entry registration exists, so it gives the first registration
      // code and date.
      query.append(" LEFT OUTER JOIN (SELECT DISTINCT DOCEXP.EXPE_X_EXPE AS REG_EXPE,");
      query.append(" REGDOC.REG_C_REGISTRO AS CODREG,");
      query.append(" TO_CHAR (REGDOC.F_CREACION,");
      query.append(" 'DD/MM/YYYY HH24:MI:SS') AS FECHA_REGISTRO");
      query.append(" FROM TR_REGISTROS_DOCEXP REGDOC,");
      query.append(" TR_DOCUMENTOS_EXPEDIENTES DOCEXP");
      query.append(" WHERE REGDOC.REG_T_TIPO_REG = 'E'");
      query.append(" AND REGDOC.DOEX_X_DOEX = DOCEXP.X_DOEX");
      query.append(" AND NOT EXISTS (SELECT 1");
      query.append(" FROM TR_REGISTROS_DOCEXP REGDOC1,");
      query.append(" TR_DOCUMENTOS_EXPEDIENTES DOCEXP1");
      query.append(" WHERE REGDOC1.REG_T_TIPO_REG = 'E'");
      query.append(" AND REGDOC1.DOEX_X_DOEX = DOCEXP1.X_DOEX");
      query.append(" AND DOCEXP1.EXPE_X_EXPE = DOCEXP.EXPE_X_EXPE");
      query.append(" AND REGDOC1.F_CREACION < REGDOC.F_CREACION)) DATOSREGISTRO");
      query.append(" ON E.X_EXPE = DATOSREGISTRO.REG_EXPE");
      // DATOSFASE keeps, for each expediente, the open phase (F_SALIDA null) with the highest
      // X_EXEF among its open phases, giving the current phase description and entry date.
      query.append(" LEFT OUTER JOIN (SELECT EXPFASE.EXPE_X_EXPE AS EXP_FASE,");
      query.append(" FASES.D_DESCRIPCION AS DESCRIPCION_FASE,");
      query.append(" TO_CHAR (EXPFASE.F_ENTRADA , 'DD/MM/YYYY HH24:MI:SS') " +
      		"AS F_ENTRADA_FASE");
      query.append(" FROM TR_EXPEDIENTES_EN_FASE EXPFASE, TR_FASES FASES");
      query.append(" WHERE FASES.X_FASE = EXPFASE.FASE_X_FASE");
      query.append(" AND EXPFASE.F_SALIDA IS NULL");
      query.append(" AND NOT EXISTS (SELECT 1");
      query.append(" FROM TR_EXPEDIENTES_EN_FASE EXPFASE1, ");
      query.append(" TR_FASES FASES1");
      query.append(" WHERE FASES1.X_FASE = EXPFASE1.FASE_X_FASE");
      query.append(" AND EXPFASE1.F_SALIDA IS NULL");
      query.append(" AND EXPFASE1.EXPE_X_EXPE = EXPFASE.EXPE_X_EXPE");
      query.append(" AND EXPFASE1.X_EXEF > EXPFASE.X_EXEF)) DATOSFASE");
      query.append(" ON E.X_EXPE = DATOSFASE.EXP_FASE");

      // These are inner joins written with commas. ALTA takes the earliest F_ASOCIACION per
      // expediente, and that becomes the expediente's creation date.
      query.append(" ,TR_CAMBIOS_EVOLEXPS CE,");
      query.append(
              " (SELECT CEXP2.EXPE_X_EXPE, MIN(CEXP2.F_ASOCIACION) as F_ALTA ");
      query.append(" FROM TR_CAMBIOS_EVOLEXPS CEXP2");
      query.append(" GROUP BY CEXP2.EXPE_X_EXPE) ALTA,");
      query.append(" TR_TIPOS_EVOLUCIONES TV,");
      query.append(" TR_TIPOS_EXPEDIENTES TE");
      query.append(" ,GN_SISTEMAS S ");

      // Only expedientes named in TR_LIMITES_RELACION for a relation whose initial interesado is
      // the representative and whose final interesado is the represented one are returned. The
      // representative is bound first and the represented second.
      query.append(" WHERE (E.X_EXPE IN (");
      // Subconjunto de expedientes con límites en la relación
      query.append(
              " SELECT DISTINCT EXPE_X_EXPE");
      query.append(" FROM TR_TIPOS_CONTACTO,");
      query.append(" TR_RELACIONES_INTERESADO,");
      query.append(" TR_LIMITES_RELACION");
      query.append(" WHERE X_TCON = TCON_X_TCON");
      query.append(" AND INTE_X_INTE_INI = ?");
      query.append(" AND INTE_X_INTE_FIN = ?");
      query.append(" AND X_REIN = REIN_X_REIN))");
      // Final del subconjunto
      query.append(" AND E.X_EXPE = CE.EXPE_X_EXPE");
      query.append(" AND CE.EXPE_X_EXPE = ALTA.EXPE_X_EXPE");
      // Only active change rows are joined, so each returned expediente shows its current
      // procedure and expediente type; it appears once for each active CE row it has.
      query.append(" AND CE.L_ACTIVO = 'S'");
      query.append(" AND CE.VEFL_X_TIEV = TV.X_TIEV");
      query.append(" AND CE.VEFL_X_TIEX = TE.X_TIEX");
      query.append(" AND TV.STMA_X_STMA = S.X_STMA");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      int indice = 1;
      pstmt.setBigDecimal(indice++, idRepresentante.getPkVal());
      pstmt.setBigDecimal(indice++, idRepresentado.getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      rs = pstmt.executeQuery();
      while (rs.next()) {
        // Creación de los objetos
        TrExpediente exp = new TrExpediente();
        TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
        exp.setAUDITORIA(auditoria);

        exp.setREFEXP(new TpoPK(rs.getBigDecimal("X_EXPE")));
        exp.setNUMEXP(rs.getString("T_NUM_EXP"));
        exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
        // The Joda pattern has to match the TO_CHAR mask used in the SQL, day/month/year and
        // 24-hour time with seconds, or parseDateTime throws and the whole call ends in a
        // TrException.
        DateTimeFormatter formatter = DateTimeFormat
                .forPattern("dd/MM/yyyy HH:mm:ss");
        // FECHA_ALTA comes from the inner-joined ALTA subquery, so unlike the other dates it is
        // parsed here with no null check.
        DateTime dt = formatter.parseDateTime(rs.getString("FECHA_ALTA"));
        Date dateAlta = dt.toDate();
        exp.setFECHAALTA(new Timestamp(dateAlta.getTime()));
        String fReg = rs.getString("FECHA_REGISTRO");
        // The registration date comes from an outer join and is null for expedientes with no entry
        // registration, so it is parsed only when present.
        if ((fReg != null) && (!"".equals(fReg))) {
          DateTime dtRegistro = formatter.parseDateTime(fReg);
          Date dateRegistro = dtRegistro.toDate();
          exp.setFECHA_REGISTRO(new Timestamp(dateRegistro.getTime()));
        }
        String fEntraF = rs.getString("F_ENTRADA_FASE");
        if ((fEntraF != null) && (!"".equals(fEntraF))) {
          DateTime dtEntradaFase = formatter.parseDateTime(fEntraF);
          Date dateEntradaFase = dtEntradaFase.toDate();
          exp.setFECHA_ENTRADA_FASE(new Timestamp(dateEntradaFase.getTime()));
        }
        exp.setCODIGO_REGISTRO(rs.getString("CODREG"));
        exp.setDESCRIPCION_FASE(rs.getString("DESCRIPCION_FASE"));
        exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
        exp.setURLWANDA(rs.getString("T_URL_WANDA"));
        exp.setPROPIETARIO(rs.getString("USUPROPEXP"));
        exp.setORGANISMOENI(rs.getString("T_ORGANO"));
        exp.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
        exp.setCSV_EXP(rs.getString("C_CSV"));
        exp.setCLASIFICACION(rs.getString("C_CLASIFICACION"));

        BigDecimal idOrg = rs.getBigDecimal("UORG_X_UORG");
        // Both organisms come from outer joins, so a TrOrganismo is attached only when the
        // expediente has that organism id.
        if (idOrg != null) {
          TrOrganismo org = new TrOrganismo();
          org.setREFORGANISMO(new TpoPK(idOrg));
          org.setCODORG(rs.getString("CODORG"));
          org.setNOMBRE(rs.getString("NOMBORG"));
          org.setDESCRIPCION(rs.getString("DESCORG"));
          org.setCIWA(rs.getString("CIWAORG"));
          org.setORDENPRELACION(rs.getString("ORDENPRELAORG"));
          exp.setORGANISMO(org);
        }
        BigDecimal idOrgEnv = rs.getBigDecimal("UORG_X_UORG_ENVIA");
        if (idOrgEnv != null) {
          TrOrganismo orgEnvia = new TrOrganismo();
          orgEnvia.setREFORGANISMO(new TpoPK(idOrgEnv));
          orgEnvia.setCODORG(rs.getString("CODORGENVIA"));
          orgEnvia.setNOMBRE(rs.getString("NOMBORGENVIA"));
          orgEnvia.setDESCRIPCION(rs.getString("DESCORGENVIA"));
          orgEnvia.setCIWA(rs.getString("CIWAORGENVIA"));
          orgEnvia.setORDENPRELACION(rs.getString("ORDENPRELAORGENVIA"));
          exp.setORGENVIA(orgEnvia);
        }
        // Procedure, expediente type and system come from inner joins, so these objects are built
        // for every row.
        TrDefProcedimiento defProc = new TrDefProcedimiento();
        defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("VEFL_X_TIEV")));
        defProc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
        defProc.setABREVIATURA(rs.getString("C_ABREVIATURA"));
        defProc.setSERIEDOCARCH(rs.getString("T_SERIE_DOC"));
        exp.setDEFPROC(defProc);
        TrTipoExpediente tipoExp = new TrTipoExpediente();
        tipoExp.setREFTIPOEXP(new TpoPK(rs.getBigDecimal("VEFL_X_TIEX")));
        tipoExp.setDESCRIPCION(rs.getString("DESCTIPOEXP"));
        tipoExp.setABREVIATURA(rs.getString("ABREVTIPOEXP"));
        tipoExp.setVIGENTE(rs.getString("VIGTIPOEXP"));
        exp.setTIPOEXP(tipoExp);
        TrSistema stma = new TrSistema();
        stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
        stma.setCODSTMA(rs.getString("C_SISTEMA"));
        exp.setSTMA(stma);

        exp.setOTROSDATOS(rs.getString("OTROS_DATOS"));
        
        String fArch = rs.getString("F_ARCHIVO");
        if ((fArch != null) && (!"".equals(fArch))) {
            DateTime dtArch = formatter.parseDateTime(fArch);
            Date dateArch = dtArch.toDate();
            exp.setFECHAARCHIVO(new Timestamp(dateArch.getTime()));
          }        
        exp.setREFARCHIVA(rs.getString("T_REF_ARCHIVA"));
        exp.setESTADOARCHIVA(rs.getString("V_ESTADO_ARCHIVA"));
        exp.setNUMREGARCHVIA(rs.getString("T_NUMREG_ARCHIVA"));
        exp.setINFORMADO(rs.getString("L_INFORMADO"));
        BigDecimal idComp = rs.getBigDecimal("COMP_X_COMP");
        if (idComp != null) {
          exp.setREFCOMPONENTE(new TpoPK(idComp));
        }

        lst.add(exp);
      }

      rs.close();
      pstmt.close();
      // Array de expedientes
      expedientes = new TrExpediente[lst.size()];
      expedientes = lst.toArray(expedientes);
      return expedientes;

    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Obtiene la lista de relaciones del Interesado que se le ha pasado como
   * parametro, según una cláusula Where, ordenación...
   * 
   * @param idInteresado
   *          equivale al identificador de un interesado.
   * @param where
   *          equivale a una cláusula Where que filtre los resultados.
   * @param orderBy
   *          equivale a una cláusula OrderBy.
   * @return un array de relaciones con interesado pasado por parámetro si
   *         existen.
   * @throws TrException
   *           si ocurre algún error a nivel de base de datos.
   */
  public TrRelacionInteresado[] obtenerRelacionesInteresado(TpoPK idInteresado,
          ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

    if (this.conexion == null)
      throw new TrException("Se ha perdido la conexión");
    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList<TrRelacionInteresado> lst = new ArrayList<TrRelacionInteresado>();
    String strWhere = "";
    String strOrderBy = "";
    TrRelacionInteresado[] arrayRela = null;
    // A null id becomes an empty TpoPK so the repeated getPkVal binds below do not need their own
    // checks.
    if (idInteresado == null) {
      idInteresado = new TpoPK();
    }
    String methodName = "obtenerRelacionesInteresado(TpoPK, ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("IdInteresado : ").append(idInteresado);
      log.info(sb.toString(), methodName);
    }

    try {
      // Se obtiene la consulta generada a partir del where
      ArrayList listaParametros = new ArrayList();
      // generarWhere returns the filter text and adds its bind values to listaParametros in
      // placeholder order; the list is handed back to establecerParametrosWhere below.
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
                methodName);
      }
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      if (log.isDebugEnabled()) {
        log.debug(
                "Después de ejecutar "
                        + "GeneradorOrderBy.generarOrderBy(orderBy);",
                methodName);
      }
      StringBuffer query = new StringBuffer(
              "SELECT DISTINCT X_INTE, ");
      query.append(" TIID_C_ABREVIATURA, ");
      query.append(" T_IDENTIFICADOR, ");
      query.append(" T_APELLIDO1, ");
      query.append(" T_APELLIDO2, ");
      query.append(" T_NOMBRE, ");
      query.append(" V_SEXO, ");
      query.append(" T_DIGITO_CONTROL, ");
      query.append(" C_CIWA, ");
      query.append(" TORZ_C_TIPO_ORGZ, ");
      query.append(" C_ANAGRAMA_FISCAL, ");
      query.append(" F_NACIMIENTO, ");
      query.append(" F_BAJA, ");
      query.append(" T_NUM_RM, ");
      query.append(" F_RCA, ");
      query.append(" T_EPIGRAFE_IAE, ");
      query.append(" T_EPIGRAFE_CNAE, ");
      query.append(" T_COMENTARIOS, ");
      query.append(" DACO_X_DACO, ");
      query.append(" REIN.X_REIN,");
      query.append(" REIN.F_INI_VIG,");
      query.append(" REIN.F_FIN_VIG,");
      query.append(" REIN.L_REPRESENTA,");
      query.append(" REIN.L_PENDIENTE,");
      query.append(" REIN.TIEV_X_TIEV,");
      query.append(" REIN.F_REVOCA,");
      query.append(" REIN.F_RECHAZO,");
      query.append(" TR_TIPOS_CONTACTO.X_TCON, ");
      query.append(" TR_TIPOS_CONTACTO.C_ABREVIATURA, ");
      query.append(" TR_TIPOS_CONTACTO.D_TIPO_CONTACTO,");
      query.append(" TR_TIPOS_CONTACTO.C_NIWA as NIWATIPOCONT,");
      query.append(" TR_TIPOS_CONTACTO.L_OBSOLETO,");
      // SENTIDO is "AB" when the queried interesado is the initial side of the relation and "BA"
      // when it is the final side; this placeholder is the first one in the statement.
      query.append(" CASE WHEN INTE_X_INTE_INI = ? THEN 'AB' ");
      query.append(" ELSE 'BA' END as SENTIDO");
      query.append(" FROM TR_TIPOS_CONTACTO, ");
      query.append(" TR_INTERESADOS, ");
      query.append(" TR_RELACIONES_INTERESADO REIN");
      query.append(strWhere);
      // A non-empty strWhere is taken to start with its own WHERE keyword, so the fixed conditions
      // are joined with AND. Otherwise they open the WHERE clause themselves.
      query.append(strWhere.equals("") ? " WHERE " : " AND ");
      query.append(" X_TCON = TCON_X_TCON ");
      // Taken together, these conditions return, for each relation touching the queried
      // interesado, the other party's data, because X_INTE must be one end of the relation but not
      // the queried id.
      query.append(
              " AND (X_INTE = INTE_X_INTE_INI OR X_INTE = INTE_X_INTE_FIN) ");
      query.append(" AND (INTE_X_INTE_INI = ? OR INTE_X_INTE_FIN = ?) ");
      query.append(" AND X_INTE != ? ");
      // ordenación
      query.append(strOrderBy);

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      int indice = 1;
      // The binding order follows the placeholder order: the CASE slot, the optional direction
      // slot, the where values, then the three fixed id slots. With a two-value filter and no
      // direction field, that is index 1, then 2 and 3, then 4 to 6.
      pstmt.setBigDecimal(indice++, idInteresado.getPkVal());
      // When the filter uses the relation direction field, one more slot is filled with the
      // queried id before the generated values. This assumes that slot comes before the filter's
      // own placeholders in the SQL.
      if (where != null && where.
              contieneCampo(TrRelacionInteresado.CAMPO_SENTIDORELACION)) {
        pstmt.setBigDecimal(indice++, idInteresado.getPkVal());
      }
      // establecerParametrosWhere binds the collected filter values starting at indice and returns
      // the next free index for the fixed binds.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
              listaParametros);
      pstmt.setBigDecimal(indice++, idInteresado.getPkVal());
      pstmt.setBigDecimal(indice++, idInteresado.getPkVal());
      pstmt.setBigDecimal(indice++, idInteresado.getPkVal());

      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      rs = pstmt.executeQuery();

      while (rs.next()) {
        // Creación de los objetos
        TrInteresado interesado = new TrInteresado();
        interesado.setREFINTERESADO(new TpoPK(rs.getBigDecimal("X_INTE")));
        interesado.setTIPOIDENT(rs.getString("TIID_C_ABREVIATURA"));
        interesado.setNUMIDENT(rs.getString("T_IDENTIFICADOR"));
        interesado.setAPELLIDO1(rs.getString("T_APELLIDO1"));
        interesado.setAPELLIDO2(rs.getString("T_APELLIDO2"));
        interesado.setNOMBRE(rs.getString("T_NOMBRE"));
        interesado.setSEXO(rs.getString("V_SEXO"));
        interesado.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
        interesado.setCIWA(rs.getString("C_CIWA"));
        interesado.setFECHANACIM(rs.getTimestamp("F_NACIMIENTO"));
        interesado.setFECHABAJA(rs.getTimestamp("F_BAJA"));
        interesado.setNUMREGMER(rs.getString("T_NUM_RM"));
        interesado.setFECHARCA(rs.getTimestamp("F_RCA"));
        interesado.setEPIGRAFEIAE(rs.getString("T_EPIGRAFE_IAE"));
        interesado.setEPIGRAFECNAE(rs.getString("T_EPIGRAFE_CNAE"));
        interesado.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
        interesado.setTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
        interesado.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
        // The contact data id is wrapped even when the column is null, unlike TIEV_X_TIEV below,
        // which stays unset when null.
        interesado.setREFDATOCONT(
                new TpoPK(rs.getBigDecimal("DACO_X_DACO")));

        // Relación Interesado
        TrRelacionInteresado relaInte = new TrRelacionInteresado();
        relaInte.setINTERESADO(interesado);

        TrTipoContacto tipoContacto = new TrTipoContacto();
        tipoContacto.setREFTIPOCONT(new TpoPK(rs.getBigDecimal("X_TCON")));
        tipoContacto.setABREVIATURA(rs.getString("C_ABREVIATURA"));
        tipoContacto.setDESCRIPCION(rs.getString("D_TIPO_CONTACTO"));
        tipoContacto.setCODWANDA(rs.getString("NIWATIPOCONT"));
        tipoContacto.setOBSOLETO(rs.getString("L_OBSOLETO"));
        relaInte.setTIPOCONTACTO(tipoContacto);
        relaInte.setSENTIDORELACION(rs.getString("SENTIDO"));
        relaInte.setREFRELACIONINTE(
                new TpoPK(rs.getBigDecimal("X_REIN")));
        relaInte.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
        relaInte.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));
        relaInte.setREPRESENTA(rs.getString("L_REPRESENTA"));
        relaInte.setPENDIENTE(rs.getString("L_PENDIENTE"));
        BigDecimal idProc = rs.getBigDecimal("TIEV_X_TIEV");
        if (idProc != null) {
          relaInte.setREFDEFPROC(new TpoPK(idProc));
        }
        relaInte.setFECHAREVOCACION(rs.getTimestamp("F_REVOCA"));
        relaInte.setFECHARECHAZO(rs.getTimestamp("F_RECHAZO"));
        // REFINTERESADOINI is set to the queried id whatever SENTIDO says, while INTERESADO holds
        // the other party; the real direction is recorded only in SENTIDORELACION.
        relaInte.setREFINTERESADOINI(idInteresado);

        lst.add(relaInte);
      }

      rs.close();
      pstmt.close();

      // An interesado with no relations, or a filter that matches nothing, produces an empty array
      // rather than null.
      arrayRela = new TrRelacionInteresado[lst.size()];
      arrayRela = lst
              .toArray(arrayRela);
      return arrayRela;
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }

}
