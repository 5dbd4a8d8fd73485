/*
 * Reads and writes rows of TR_TIPOS_RELACIONES through a Conexion supplied at construction: delete
 * by key, insert with a sequence-generated key, update by key, and a filtered select joined to
 * GN_SISTEMAS. Each method first rejects a missing Conexion and then builds its SQL in a
 * StringBuffer. It prepares the SQL through TrUtil.createPreparedStatement, binds parameters by a
 * running index and runs the statement. On any exception the statement is closed through
 * RecursosBDUtil, the error is logged and a TrException wrapping the cause is thrown. The
 * underlying Connection is never closed here; only statements and result sets are.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoRelacion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrTipoRelacionDAO implements Serializable {

  private static final long serialVersionUID = -4709823870953425130L;
  /**
   * Set only by the constructor; when it is null, every method throws TrException before touching
   * the database.
   */
  private Conexion conexion = null;

  private final Log log = new Log(getClass().getName());

  public TrTipoRelacionDAO(final Conexion conexion) {
    this.conexion = conexion;
  }

  /**
   * Returns the number of deleted rows, so 0 means no row had that X_TIRE.
   */
  public int eliminarTipoRelacion(final TpoPK idTipoRel) throws TrException {

    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }

    final Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;

    final String methodName = "eliminarTipoRelacion(TpoPK)";

    if (this.log.isInfoEnabled()) {
      this.log.info("Dentro del método " + methodName, methodName);

      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipoRel : ").append(idTipoRel);
      this.log.info(sb.toString(), methodName);
    }

    try {

      final StringBuffer query = new StringBuffer("DELETE FROM TR_TIPOS_RELACIONES ");
      query.append("WHERE X_TIRE = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

      // A null idTipoRel fails here with a NullPointerException, which the catch block rethrows as
      // TrException.
      pstmt.setBigDecimal(1, idTipoRel.getPkVal());

      if (this.log.isDebugEnabled()) {
        // The cast to LoggableStatement happens only under the same debug flag that was passed to
        // createPreparedStatement.
        this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      final int n = pstmt.executeUpdate();
      // Closed here on success; the catch block closes it on failure.
      pstmt.close();

      return n;
    }
    catch (final Exception ex) {
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }
      RecursosBDUtil.cerrarRecursos(pstmt, null);
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * On success, stores the new key in tipoRelacion and returns it. If no row was inserted, returns
   * a key of 0 and leaves tipoRelacion unchanged.
   */
  public TpoPK insertarTipoRelacion(final TrTipoRelacion tipoRelacion) throws TrException {

    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }

    final Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    // Starts at 0 so that the fall-through return after a zero-row insert already carries the 0
    // marker.
    final TpoPK idTipRel = new TpoPK(BigDecimal.valueOf(0));

    final String methodName = "insertarTipoRelacion(TrTipoRelacion)";

    if (this.log.isInfoEnabled()) {
      this.log.info("Dentro del método " + methodName, methodName);

      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("tipoRelacion : ").append(tipoRelacion);
      this.log.info(sb.toString(), methodName);
    }

    try {
      // The key is drawn from the sequence before the INSERT, so a failed insert still consumes a
      // sequence value.
      idTipRel.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_TIRE"));
      if (this.log.isDebugEnabled()) {
        this.log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TIRE\")", methodName);
        this.log.debug("Valor de la secuencia: " + idTipRel, methodName);
      }

      final StringBuffer query = new StringBuffer("INSERT INTO TR_TIPOS_RELACIONES (");
      // The audit columns come before X_TIRE, and their placeholders in the VALUES list must keep
      // the same order.
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append("X_TIRE, C_NOMBRE, D_DESCRIPCION, STMA_X_STMA) ");
      query.append(" VALUES (");
      query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
      query.append("?,?,?,?)");

      pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

      int index = 1;
      // Audit parameters are bound first because their placeholders precede the four literal ones.
      // The helper returns the next free index; for example, after binding two audit values it
      // would return 3 for X_TIRE.
      index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
      pstmt.setBigDecimal(index++, idTipRel.getPkVal());
      pstmt.setString(index++, tipoRelacion.getNOMBRE());
      pstmt.setString(index++, tipoRelacion.getDESCRIPCION());
      // The system and its key must be set on tipoRelacion; a null anywhere in this chain becomes
      // a TrException through the catch block.
      pstmt.setBigDecimal(index++, tipoRelacion.getSTMA().getREFSTMA().getPkVal());

      if (this.log.isDebugEnabled()) {
        this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      final int n = pstmt.executeUpdate();
      pstmt.close();
      if (n > 0) {
        if (this.log.isDebugEnabled()) {
          this.log.debug("return " + idTipRel, methodName);
        }

        tipoRelacion.setREFTIPORELA(idTipRel);

        return idTipRel;
      }
      else {
        // Reset to 0 so the caller can tell a zero-row insert from a generated key.
        idTipRel.setPkVal(BigDecimal.valueOf(0));
      }
    }
    catch (final Exception ex) {
      RecursosBDUtil.cerrarRecursos(pstmt, null);
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    if (this.log.isDebugEnabled()) {
      this.log.debug("return " + idTipRel, methodName);
    }

    return idTipRel;
  }

  /**
   * Rewrites name, description, system and audit columns of the row whose X_TIRE is tipoRelacion's
   * key. Returns the number of updated rows, 0 when the key matches nothing.
   */
  public int modificarTipoRelacion(final TrTipoRelacion tipoRelacion) throws TrException {

    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }

    final Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;

    final String methodName = "modificarTipoRelacion(TrTipoRelacion)";

    if (this.log.isInfoEnabled()) {
      this.log.info("Dentro del método " + methodName, methodName);

      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("tipoRelacion : ").append(tipoRelacion);
      this.log.info(sb.toString(), methodName);
    }

    try {

      final StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_RELACIONES ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
      query.append("C_NOMBRE = ?, ");
      query.append("D_DESCRIPCION = ?, ");
      query.append("STMA_X_STMA = ? ");
      query.append("WHERE X_TIRE = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

      int index = 1;
      index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
      pstmt.setString(index++, tipoRelacion.getNOMBRE());
      pstmt.setString(index++, tipoRelacion.getDESCRIPCION());
      pstmt.setBigDecimal(index++, tipoRelacion.getSTMA().getREFSTMA().getPkVal());
      // Bound last because the WHERE placeholder is the final one in the statement text.
      pstmt.setBigDecimal(index++, tipoRelacion.getREFTIPORELA().getPkVal());

      if (this.log.isDebugEnabled()) {
        this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      final int n = pstmt.executeUpdate();
      pstmt.close();

      return n;
    }
    catch (final Exception ex) {
      RecursosBDUtil.cerrarRecursos(pstmt, null);
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Returns matching relation types, each carrying its joined system, as an array. Rows match the
   * optional generated where clause and, when idTipoRel holds a value, that key as well.
   */
  public TrTipoRelacion[] obtenerTipoRelacion(TpoPK idTipoRel, final ClausulaWhere where,
      final ClausulaOrderBy orderBy) throws TrException {

    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }

    final Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    final ArrayList lst = new ArrayList();
    String strWhere = "";
    String strOrderBy = "";
    TrTipoRelacion tipRel = null;
    TrSistema stma = null;
    TrTipoRelacion[] arrayTipRel = null;

    if (idTipoRel == null) {
      // A null key is replaced by a default TpoPK so the two key placeholders below can still be
      // bound.
      idTipoRel = new TpoPK();
    }

    final String methodName = "obtenerTipoRelacion(TpoPK, ClausulaWhere, ClausulaOrderBy)";

    if (this.log.isInfoEnabled()) {
      this.log.info("Dentro del método " + methodName, methodName);

      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipoRel : ").append(idTipoRel);
      this.log.info(sb.toString(), methodName);
    }

    try {

      ArrayList listaParametros = new ArrayList();
      // Fills listaParametros with the values for the placeholders in the generated clause; they
      // are bound before the key because that clause comes first in the text.
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
      if (this.log.isDebugEnabled()) {
        this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
      }

      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      if (this.log.isDebugEnabled()) {
        this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
      }

      final StringBuffer query = new StringBuffer("SELECT X_TIRE, ");
      query.append("C_NOMBRE, ");
      query.append("D_DESCRIPCION, ");
      query.append("STMA_X_STMA, ");
      query.append("X_STMA, ");
      query.append("C_SISTEMA, ");
      query.append("D_SISTEMA ");
      query.append("FROM TR_TIPOS_RELACIONES, ");
      query.append("GN_SISTEMAS ");
      query.append(strWhere);
      // An empty generated clause means the fixed conditions must open the WHERE; otherwise they
      // are joined to it with AND.
      query.append(strWhere.equals("") ? " WHERE " : " AND ");
      // The same key is bound to both placeholders. With a null key, the second test is true and
      // every type passes; with key 5, only rows with X_TIRE = 5 pass.
      query.append("(X_TIRE = ? OR ? IS NULL) AND ");
      // The join condition pairs each relation type with its system row in GN_SISTEMAS.
      query.append("STMA_X_STMA = X_STMA ");
      query.append(strOrderBy);

      int indice = 1;
      pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      pstmt.setBigDecimal(indice++, idTipoRel.getPkVal());
      pstmt.setBigDecimal(indice++, idTipoRel.getPkVal());

      if (this.log.isDebugEnabled()) {
        this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      rs = pstmt.executeQuery();
      while (rs.next()) {
        tipRel = new TrTipoRelacion();
        // Builds one TrTipoRelacion per row, with a nested TrSistema built from the joined system
        // columns.
        tipRel.setREFTIPORELA(new TpoPK(rs.getBigDecimal("X_TIRE")));
        tipRel.setNOMBRE(rs.getString("C_NOMBRE"));
        tipRel.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
        stma = new TrSistema();
        // STMA_X_STMA serves as the system key; by the join it equals X_STMA.
        stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
        stma.setCODSTMA(rs.getString("C_SISTEMA"));
        stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
        tipRel.setSTMA(stma);
        lst.add(tipRel);
      }
      rs.close();
      pstmt.close();

      // An empty result gives a zero-length array rather than null.
      arrayTipRel = new TrTipoRelacion[lst.size()];
      arrayTipRel = (TrTipoRelacion[]) lst.toArray(arrayTipRel);

      return arrayTipRel;
    }
    catch (final Exception ex) {
      // Closes both the result set and the statement; rs is still null if the failure happened
      // before executeQuery.
      RecursosBDUtil.cerrarRecursos(pstmt, rs);
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }
}
