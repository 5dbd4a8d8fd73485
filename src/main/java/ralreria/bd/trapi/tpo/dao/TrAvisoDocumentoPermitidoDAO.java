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
import ralreria.bd.trapi.tpo.TrAvisoDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Esta clase implementa el acceso a base de datos para los objetos de tipo <code>TrAvisoDocumentoPermitido</code>.
 */
public final class TrAvisoDocumentoPermitidoDAO implements Serializable {
  /**
   * Atributo que identifica la versión de serialización para la clase.
   */
  private static final long serialVersionUID = -3268868159756975411L;
  /**
   * Conexion con la base de datos.
   */
  private Conexion conexion = null;
  /**
   * Atributo que permite escribir mensajes de log en la clase.
   */
  private final Log log = new Log(this.getClass().getName());

  /**
   * Constructor de la clase.
   * 
   * @param conexion con la base de datos
   */
  public TrAvisoDocumentoPermitidoDAO(Conexion conexion) {
    super();
    this.conexion = conexion;
  }

  /**
   * Método que elimina el aviso de la tabla correspondiente en caso de que exista.
   * 
   * @param idTipDoc identificador del tipo de documento
   * @param idDefProc identificador de la definición de procedimiento
   * @param idFase identificador de la fase
   * @param idAviso identificador del aviso
   * @return el número de avisos afectados
   * @throws TrException si se ha perdido la conexión o falla la operación
   */
  public int eliminarAvisoDocumentoPermitido(TpoPK idTipDoc, TpoPK idDefProc, TpoPK idFase, TpoPK idAviso)
      throws TrException {
    // All methods fail fast with TrException when there is no Conexion, before touching any
    // parameter.
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = this.conexion.getConexion();
    int n;

    // Control de Depuración.
    final String methodName = "eliminarAvisoDocumentoPermitido(TpoPK, TpoPK, TpoPK, TpoPK)";
    if (this.log.isInfoEnabled()) {
      this.log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipDoc : ").append(idTipDoc);
      sb.append(" idDefProc : ").append(idDefProc);
      sb.append(" idFase : ").append(idFase);
      sb.append(" idAviso : ").append(idAviso);
      this.log.info(sb.toString(), methodName);
    }

    StringBuffer query = new StringBuffer("DELETE FROM TR_CONDACC_X_DOCPERTIPEVOS ");
    query.append("WHERE DXTE_X_TIDO = ? ");
    query.append("AND DXTE_X_TIEV = ? ");
    query.append("AND DXTE_X_FASE = ? ");
    query.append("AND COAC_X_COAC = ?");

    try {
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled())) {
        int index = 1;

        // Establecer parámetros
        pstmt.setBigDecimal(index++, idTipDoc.getPkVal());
        pstmt.setBigDecimal(index++, idDefProc.getPkVal());
        pstmt.setBigDecimal(index++, idFase.getPkVal());
        pstmt.setBigDecimal(index++, idAviso.getPkVal());

        // The cast assumes TrUtil returns a LoggableStatement whenever debug is enabled, which is
        // the flag passed at creation.
        if (this.log.isDebugEnabled()) {
          this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }

        // The count of deleted rows is returned; 0 means no row matched, and that is not treated
        // as an error.
        n = pstmt.executeUpdate();

        pstmt.close();
      }
    } catch (Exception ex) {
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    return n;
  }

  /**
   * Método que inserta un aviso de documento permitido en la tabla correspondiente.
   * 
   * @param aviso TrAvisoDocumentoPermitido que representa el aviso que se insertará
   * @param idTipDoc TpoPK identificador del tipo de documento que se insertará
   * @param idDefProc TpoPK identificador de la definición de procedimiento que se insertará
   * @param idFase TpoPK identificador de la fase que se insertará
   * @param idAviso TpoPK identificador del aviso que se insertará
   * @throws TrException si se ha perdido la conexión o falla la operación
   */
  public void insertarAvisoDocumentoPermitido(TrAvisoDocumentoPermitido aviso, TpoPK idTipDoc, TpoPK idDefProc,
      TpoPK idFase, TpoPK idAviso) throws TrException {
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = this.conexion.getConexion();
    BigDecimal aviID = null;
    String tipo = null;

    // Por si no se produce la inserción se deja el valor adecuado.
    idTipDoc.setPkVal(BigDecimal.valueOf(0));
    idDefProc.setPkVal(BigDecimal.valueOf(0));
    idFase.setPkVal(BigDecimal.valueOf(0));
    idAviso.setPkVal(BigDecimal.valueOf(0));

    // This read happens before the null-connection log and the type lookup, so an aviso without
    // AVISO or REFAVISO fails here with a NullPointerException that is not wrapped in TrException.
    aviID = aviso.getAVISO().getREFAVISO().getPkVal();

    // Control de Depuración.
    final String methodName = "insertarAvisoDocumentoPermitido(TrAvisoDocumentoPermitido, TpoPK, TpoPK, TpoPK, TpoPK)";
    if (this.log.isInfoEnabled()) {
      this.log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("aviso : ").append(aviso);
      this.log.info(sb.toString(), methodName);
    }

    // Obtener el tipo de aviso para saber si se pondrá a 0 o no
    StringBuffer queryAviso = new StringBuffer("SELECT V_TIPO ");
    queryAviso.append("FROM TR_CONDICIONES_ACCIONES ");
    queryAviso.append("WHERE X_COAC = ?");

    try {
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryAviso, this.log.isDebugEnabled())) {
        pstmt.setBigDecimal(1, aviso.getAVISO().getREFAVISO().getPkVal());

        if (this.log.isDebugEnabled()) {
          this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }

        // Only the first row is read. When no row exists, tipo stays null and the aviso key is
        // kept unchanged.
        try (ResultSet rs = pstmt.executeQuery()) {
          if (rs.next()) {
            tipo = rs.getString("V_TIPO");
            if (this.log.isDebugEnabled()) {
              this.log.debug("tipo : " + tipo, methodName);
            }
          }
        }
      }
    } catch (Exception ex) {
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    // Only a tipo of "W" keeps the real aviso key; any other non-null tipo stores 0 in
    // COAC_X_COAC. If the lookup found no row (tipo null), the original key is kept. For example,
    // aviso 57 with V_TIPO "W" is stored as 57, while with any other V_TIPO it is stored as 0.
    if (tipo != null && !tipo.equals("W")) {
      aviID = BigDecimal.valueOf(0);
    }

    StringBuffer query = new StringBuffer("INSERT INTO TR_CONDACC_X_DOCPERTIPEVOS (");
    query.append(TrUtil.sentenciaAuditoriaInsert());
    query.append("DXTE_X_TIDO, DXTE_X_TIEV, DXTE_X_FASE, ");
    query.append("COAC_X_COAC, T_MENSAJE_OK,  ");
    query.append(" L_VALIDA,  V_COMPROBAR) ");
    query.append("VALUES (");
    query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
    query.append("?,?,?,?,?,?,?) ");

    try {
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled())) {
        int index = 1;

        // The audit columns come first in both the column list and the VALUES list, so their
        // parameters are bound first. The returned index is where the data parameters start.
        index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);

        // Establecer parámetros
        pstmt.setBigDecimal(index++, aviso.getTIPODOC().getREFTIPODOC().getPkVal());
        pstmt.setBigDecimal(index++, aviso.getDEFPROC().getREFDEFPROC().getPkVal());
        pstmt.setBigDecimal(index++, aviso.getFASE().getREFFASE().getPkVal());
        // aviID is bound here, not the aviso's own key, so the type-dependent 0 is what gets
        // stored.
        pstmt.setBigDecimal(index++, aviID);
        pstmt.setString(index++, aviso.getMENSAJEOK());
        // A null VALIDA is stored as "S" and a null COMPROBAR as "T". The update applies the same
        // defaults.
        pstmt.setString(index++, TrUtil.comprobarNulo(aviso.getVALIDA(), "S"));
        pstmt.setString(index++, TrUtil.comprobarNulo(aviso.getCOMPROBAR(), "T"));

        if (this.log.isDebugEnabled()) {
          this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }

        int n = pstmt.executeUpdate();
        if (n > 0) {
          idTipDoc.setPkVal(aviso.getTIPODOC().getREFTIPODOC().getPkVal());
          idDefProc.setPkVal(aviso.getDEFPROC().getREFDEFPROC().getPkVal());
          idFase.setPkVal(aviso.getFASE().getREFFASE().getPkVal());
          // idAviso receives aviID, which may be 0 rather than the aviso's own key, so callers see
          // the value that was actually written to the table.
          idAviso.setPkVal(aviID);
          // The aviso object ends up pointing at the same TpoPK instance the caller passed as
          // idAviso, so later changes to that TpoPK show through the aviso.
          aviso.setREFAVISO(idAviso);
        }
      }
    } catch (Exception ex) {
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    // Control de Depuración.
    if (this.log.isDebugEnabled()) {
      StringBuffer strOut = new StringBuffer("return ");
      strOut.append("idTipDoc : ").append(idTipDoc);
      strOut.append(" idDefProc : ").append(idDefProc);
      strOut.append(" idFase : ").append(idFase);
      strOut.append(" idAviso : ").append(idAviso);
      this.log.debug(strOut.toString());
    }
  }

  /**
   * Método que modifica el contenido del aviso de la tabla correspondiente.
   * 
   * @param avisoDocPerDefProc TrAvisoDocumentoPermitido con los valores que serán modificados para el aviso
   * @return el número de avisos afectados.
   * @throws TrException si se ha perdido la conexión o falla la operación
   */
  public int modificarAvisoDocumentoPermitido(TrAvisoDocumentoPermitido avisoDocPerDefProc) throws TrException {
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = this.conexion.getConexion();
    int n;

    // Control de Depuración.
    final String methodName = "modificarAvisoDocumentoPermitido(TrAvisoDocumentoPermitido)";
    if (this.log.isInfoEnabled()) {
      this.log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("avisoDocPerDefProc : ").append(avisoDocPerDefProc);
      this.log.info(sb.toString(), methodName);
    }

    StringBuffer query = new StringBuffer("UPDATE TR_CONDACC_X_DOCPERTIPEVOS ");
    query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
    query.append("T_MENSAJE_OK = ?, ");
    query.append("L_VALIDA = ?, ");
    query.append("V_COMPROBAR = ? ");
    query.append("WHERE DXTE_X_TIDO = ? ");
    query.append("AND DXTE_X_TIEV = ? ");
    query.append("AND DXTE_X_FASE = ? ");
    query.append("AND COAC_X_COAC = ?");

    try {
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled())) {
        int index = 1;

        // The audit SET assignments come before T_MENSAJE_OK in the statement, so their parameters
        // take the first positions.
        index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);

        // Establecer parámetros
        pstmt.setString(index++, avisoDocPerDefProc.getMENSAJEOK());
        pstmt.setString(index++, TrUtil.comprobarNulo(avisoDocPerDefProc.getVALIDA(), "S"));
        pstmt.setString(index++, TrUtil.comprobarNulo(avisoDocPerDefProc.getCOMPROBAR(), "T"));
        pstmt.setBigDecimal(index++, avisoDocPerDefProc.getTIPODOC().getREFTIPODOC().getPkVal());
        pstmt.setBigDecimal(index++, avisoDocPerDefProc.getDEFPROC().getREFDEFPROC().getPkVal());
        pstmt.setBigDecimal(index++, avisoDocPerDefProc.getFASE().getREFFASE().getPkVal());
        // The aviso key is matched as given. A row inserted with a forced 0 key can only be
        // updated by passing 0 here.
        pstmt.setBigDecimal(index++, avisoDocPerDefProc.getAVISO().getREFAVISO().getPkVal());

        if (this.log.isDebugEnabled()) {
          this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }

        n = pstmt.executeUpdate();
      }
    } catch (Exception ex) {
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    return n;
  }

  /**
   * Método que obtiene los avisos existentes en la tabla dados unos parámetros de búsqueda.
   * 
   * @param idTipDoc identificador del tipo de documento
   * @param idDefProc identificador de la definición de procedimiento
   * @param idFase identificador de la fase
   * @param idAviso identificador del aviso
   * @param where ClausulaWhere con los criterios de búsqueda
   * @param orderBy ClausulaOrderBy con los criterios de orden de registros de la búsqueda
   * @return los avisos encontrados
   * @throws TrException si se ha perdido la conexión o falla la operación
   */
  public TrAvisoDocumentoPermitido[] obtenerAvisoDocumentoPermitido(TpoPK idTipDoc, TpoPK idDefProc, TpoPK idFase,
      TpoPK idAviso, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = this.conexion.getConexion();
    List<TrAvisoDocumentoPermitido> lst = new ArrayList<TrAvisoDocumentoPermitido>();
    String strWhere = "";
    String strOrderBy = "";
    TrAvisoDocumentoPermitido[] arrayAvisos = null;

    // Null keys are replaced by empty TpoPK objects so that getPkVal can be called below. The
    // binding relies on the value being null, which turns the filter off.
    if (idTipDoc == null) {
      idTipDoc = new TpoPK();
    }
    if (idDefProc == null) {
      idDefProc = new TpoPK();
    }
    if (idFase == null) {
      idFase = new TpoPK();
    }
    if (idAviso == null) {
      idAviso = new TpoPK();
    }

    // Control de Depuración.
    final String methodName = "obtenerAvisoDocumentoPermitido(TpoPK, TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if (this.log.isInfoEnabled()) {
      this.log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipDoc : ").append(idTipDoc);
      sb.append(" idDefProc : ").append(idDefProc);
      sb.append(" idFase : ").append(idFase);
      sb.append(" idAviso : ").append(idAviso);
      this.log.info(sb.toString(), methodName);
    }

    ArrayList<String> listaParametros = new ArrayList<String>();

    try {
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
    } catch (Exception ex) {
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    // Control de Depuración.
    if (this.log.isDebugEnabled()) {
      this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
    }

    try {
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
    } catch (Exception ex) {
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    StringBuffer query = new StringBuffer("SELECT DXTE_X_TIDO, ");
    query.append("DXTE_X_TIEV, DXTE_X_FASE, ");
    query.append("COAC_X_COAC, T_MENSAJE_OK, ");
    query.append("L_VALIDA, ");
    query.append(" V_COMPROBAR ");
    query.append("FROM TR_CONDACC_X_DOCPERTIPEVOS, ");
    query.append("TR_CONDICIONES_ACCIONES ");
    query.append(strWhere);
    // The caller's where clause, when present, already starts with WHERE, so the fixed filters are
    // joined with AND. Otherwise this step opens the clause.
    query.append(strWhere.equals("") ? " WHERE " : " AND ");
    // Each key is bound twice, once for the comparison and once for the IS NULL test. A TpoPK with
    // no value therefore disables that filter instead of matching nothing.
    query.append("(DXTE_X_TIDO = ? OR ? IS NULL) ");
    query.append("AND (DXTE_X_TIEV = ? OR ? IS NULL) ");
    query.append("AND (DXTE_X_FASE = ? OR ? IS NULL) ");
    query.append("AND (COAC_X_COAC = ? OR ? IS NULL) ");
    // The join with TR_CONDICIONES_ACCIONES and the V_TIPO = 'W' filter mean only "W" avisos are
    // returned. Rows stored with COAC_X_COAC = 0 by the insert show up only if X_COAC 0 is itself
    // of tipo "W".
    query.append("AND COAC_X_COAC = X_COAC ");
    query.append("AND V_TIPO = 'W'");
    query.append(strOrderBy);

    try {
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled())) {
        // Variable utilizada para llevar el control sobre la posición de los parámetros a establecer
        int indice = 1;

        // Establecer parámetros de la cláusula where
        indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

        // Parametros del Where
        pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
        pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
        pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
        pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
        pstmt.setBigDecimal(indice++, idFase.getPkVal());
        pstmt.setBigDecimal(indice++, idFase.getPkVal());
        pstmt.setBigDecimal(indice++, idAviso.getPkVal());
        pstmt.setBigDecimal(indice++, idAviso.getPkVal());

        if (this.log.isDebugEnabled()) {
          this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        }

        try (ResultSet rs = pstmt.executeQuery()) {
          while (rs.next()) {
            TrAvisoDocumentoPermitido aviDocPer = new TrAvisoDocumentoPermitido();

            TrTipoDocumento tipDoc = new TrTipoDocumento();
            tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("DXTE_X_TIDO")));
            aviDocPer.setTIPODOC(tipDoc);

            TrDefProcedimiento defProc = new TrDefProcedimiento();
            defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("DXTE_X_TIEV")));
            aviDocPer.setDEFPROC(defProc);

            TrFase fase = new TrFase();
            fase.setREFFASE(new TpoPK(rs.getBigDecimal("DXTE_X_FASE")));
            aviDocPer.setFASE(fase);

            TrAviso avi = new TrAviso();
            avi.setREFAVISO(new TpoPK(rs.getBigDecimal("COAC_X_COAC")));
            aviDocPer.setAVISO(avi);

            aviDocPer.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
            aviDocPer.setVALIDA(rs.getString("L_VALIDA"));
            aviDocPer.setCOMPROBAR(rs.getString("V_COMPROBAR"));

            lst.add(aviDocPer);
          }
        }

        // The result is never null: an empty array is returned when no rows match.
        arrayAvisos = new TrAvisoDocumentoPermitido[lst.size()];
        arrayAvisos = lst.toArray(arrayAvisos);
      }
    } catch (Exception ex) {
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    return arrayAvisos;
  }
}
