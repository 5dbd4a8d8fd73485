/*
 * Loads the paragraphs set up for a document type from TR_PARRAFOS_TIPDOCS and returns them as
 * TrParrafoTipoDocumento objects. The query method gets the caller's extra filter and sort from
 * GeneradorWhere and GeneradorOrderBy and places them around a fixed column list and a
 * document-type condition. It then binds parameters in the order their placeholders appear.
 * Paragraph text and image are read as binary streams, and related types come back holding only
 * their keys. Failures after the connection check are logged and rethrown as TrException.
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
import ralreria.bd.trapi.trapiui.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoParrafo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase que contiene los métodos necesarios para obtener la información
 * referente a los Párrafos de un Tipo de Documento de la Base de Datos.
 */
public final class TrParrafoTipoDocumentoDAODB2 extends
    TrParrafoTipoDocumentoDAO implements Serializable {

  private static final long serialVersionUID = 6920822476826400648L;

  /** Log de la clase. */
  private final Log log = new Log(this.getClass().getName());

  /**
   * Constructor de la clase.
   * 
   * @param conexionIn Conexion con la base de datos
   * 
   */
  public TrParrafoTipoDocumentoDAODB2(Conexion conexionIn) {
    // The superclass keeps this connection as the conexion field that the query method checks and
    // reads.
    super(conexionIn);
  }

  /**
   * Obtiene la información de los párrafos de un tipo de documento
   * almacenada en la base de datos.
   * 
   * @param idTipoDocumento identificador del tipo de documento
   * @param where clausula where adicional
   * @param orderBy clausula order by
   * @throws TrException se ha perdido la conexion con la Base de Datos o
   *         error en la consulta
   * @return Array con los párrafos encontrados.
   */
  @Override
  public TrParrafoTipoDocumento[] obtenerParrafoTipoDocumento(
      TpoPK idTipoDocumento, ClausulaWhere where, ClausulaOrderBy orderBy)
      throws TrException {

    // Conexion con la base de datos
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }

    // Only the statement and result set are closed in this method; the Connection itself is left
    // open.
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<TrParrafoTipoDocumento> lst = new ArrayList<TrParrafoTipoDocumento>();
    String strWhere = "";
    String strOrderBy = "";
    TrParrafoTipoDocumento[] arrayParr = null;
    // A null id becomes an empty TpoPK so getPkVal can be called below; when its key value is null
    // the document-type condition matches every row.
    if (idTipoDocumento == null) {
      idTipoDocumento = new TpoPK();
    }

    String methodName =
        "obtenerParrafoTipoDocumento(TpoPK, ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      // Generar log parametros
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTipoDocumento : ").append(idTipoDocumento);
      log.info(sb.toString(), methodName);
    }

    try {
      // generarWhere fills this with the values for the placeholders in strWhere, which come first
      // in the SQL and so are bound before the id.
      ArrayList listaParametros = new ArrayList();

      // Generamos la clausula Where
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
      if (log.isDebugEnabled()) {
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
            methodName);
      }

      // Generamos la clausula OrderBy
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

      if (log.isDebugEnabled()) {
        log
            .debug(
                "Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                methodName);
      }

      StringBuffer query = new StringBuffer("SELECT X_PATI, ");
      query.append("B_PARRAFO, ");
      query.append("N_ORDEN, ");
      query.append("T_ETIQUETA, ");
      query.append("V_ALINEACION, ");
      query.append("L_EDITABLE, ");
      query.append("V_ESTILO, ");
      query.append("V_ESTILO_ETIQ, ");
      query.append("TIDO_X_TIDO, ");
      query.append("TIPA_X_TIPA, ");
      query.append("L_FUSIONAR_VAR, ");
      query.append("B_IMAGEN, ");
      query.append("T_FORMATO, ");
      query.append("T_NOMB_FICHERO ");
      query.append("FROM TR_PARRAFOS_TIPDOCS ");
      query.append(strWhere);
      // Only AND is added after a non-empty strWhere, so that text must already open the WHERE
      // clause; with no extra filter the SQL reads FROM TR_PARRAFOS_TIPDOCS WHERE (TIDO_X_TIDO = ?
      // OR ? IS NULL).
      query.append(strWhere.equals("") ? " WHERE " : " AND ");
      // Both placeholders receive the same id value; when it is null the second test holds for
      // every row, so the filter drops out without changing the SQL.
      query.append("(TIDO_X_TIDO = ? OR ? IS NULL) ");
      query.append(strOrderBy);
      int indice = 1;

      pstmt = TrUtil.createPreparedStatement(conn, query,
          log.isDebugEnabled());
      // Returns the next free 1-based position; for example, two extra where values leave indice
      // at 3, so the id is bound at positions 3 and 4.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
          listaParametros);
      pstmt.setBigDecimal(indice++, idTipoDocumento.getPkVal());
      pstmt.setBigDecimal(indice++, idTipoDocumento.getPkVal());

      // The cast relies on createPreparedStatement returning a LoggableStatement whenever debug
      // logging is on.
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      rs = pstmt.executeQuery();

      while (rs.next()) {
        // new String(byte[]) decodes the paragraph bytes with the platform default charset.
        String parrafo =
            new String(TrUtil.inputStreamToByte(rs.getBinaryStream("B_PARRAFO")));
        TrParrafoTipoDocumento parr = new TrParrafoTipoDocumento();
        parr.setREFPARRTIPODOC(new TpoPK(rs.getBigDecimal("X_PATI")));
        parr.setPARRAFO(parrafo);
        BigDecimal orden = rs.getBigDecimal("N_ORDEN");
        // A null N_ORDEN leaves the order unset; intValue drops any fraction, so 3.9 is stored as
        // 3.
        if (orden != null) {
          parr.setORDEN(new Integer(orden.intValue()));
        }
        parr.setETIQUETA(rs.getString("T_ETIQUETA"));
        parr.setALINEACION(rs.getString("V_ALINEACION"));
        parr.setEDITABLE(rs.getString("L_EDITABLE"));
        parr.setESTILO(rs.getString("V_ESTILO"));
        parr.setESTILOETIQ(rs.getString("V_ESTILO_ETIQ"));
        // The document type and paragraph type carry only their keys from this row; none of their
        // other fields are loaded.
        TrTipoDocumento tipDoc = new TrTipoDocumento();
        tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
        parr.setTIPODOC(tipDoc);
        TrTipoParrafo tipParr = new TrTipoParrafo();
        tipParr.setREFTIPOPARR(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));
        parr.setTIPOPARR(tipParr);
        parr.setFUSIONAR(rs.getString("L_FUSIONAR_VAR"));

        byte[] imagen =
            TrUtil.inputStreamToByte(rs.getBinaryStream("B_IMAGEN"));

        parr.setIMAGEN(imagen);
        parr.setFORMATO(rs.getString("T_FORMATO"));
        parr.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));

        lst.add(parr);

      }
      rs.close();
      pstmt.close();

      // With no rows the result is an empty array, never null.
      arrayParr = new TrParrafoTipoDocumento[lst.size()];

      arrayParr = lst.toArray(arrayParr);
      return arrayParr;
    }
    catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }

      // Every exception in the try, checked or not, is wrapped with its own message and kept as
      // the cause.
      throw new TrException(ex.getMessage(), ex);
    }

  }

}
