/*
 * Reads the paragraphs of a document type from TR_PARRAFOS_TIPDOCS and builds a
 * TrParrafoTipoDocumento for each row. The caller's extra filter and sort come from GeneradorWhere
 * and GeneradorOrderBy. A document-type condition that switches itself off for a null id is
 * appended after them, and values are bound in placeholder order. Paragraph text and image are
 * read as binary streams, and linked types carry only their keys. Errors after the connection
 * check are logged and rethrown as TrException.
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
public final class TrParrafoTipoDocumentoDAOPost extends
    TrParrafoTipoDocumentoDAO implements Serializable {

  private static final long serialVersionUID = -8949974454656320343L;

  /** Log de la clase. */
  private final Log log = new Log(this.getClass().getName());

  /**
   * Constructor de la clase.
   * 
   * @param conexionIn Conexion con la base de datos
   * 
   */
  public TrParrafoTipoDocumentoDAOPost(Conexion conexionIn) {
    // The superclass stores this connection as the conexion field that the query method checks
    // before use.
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

    // Only the statement and result set are closed here; the Connection stays open for its owner.
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<TrParrafoTipoDocumento> lst = new ArrayList<TrParrafoTipoDocumento>();
    String strWhere = "";
    String strOrderBy = "";
    TrParrafoTipoDocumento[] arrayParr = null;
    // A null id is replaced by an empty TpoPK so getPkVal is callable; a null key value lets the
    // condition below match all rows.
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
      // generarWhere stores here the values for the placeholders in strWhere; they are bound first
      // because that text precedes the id test.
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
      // Only AND follows a non-empty strWhere, so that text must already contain WHERE; with an
      // empty one the SQL gets WHERE (TIDO_X_TIDO = ? OR ? IS NULL).
      query.append(strWhere.equals("") ? " WHERE " : " AND ");
      // The same id is bound to both placeholders; a null value makes the second test true for
      // every row.
      query.append("(TIDO_X_TIDO = ? OR ? IS NULL) ");
      query.append(strOrderBy);
      int indice = 1;

      pstmt = TrUtil.createPreparedStatement(conn, query,
          log.isDebugEnabled());
      // Returns the next free 1-based position; one where value leaves indice at 2, so the id goes
      // to positions 2 and 3.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
          listaParametros);
      pstmt.setBigDecimal(indice++, idTipoDocumento.getPkVal());
      pstmt.setBigDecimal(indice++, idTipoDocumento.getPkVal());

      // The cast assumes createPreparedStatement returned a LoggableStatement, since debug logging
      // was requested when it was created.
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      rs = pstmt.executeQuery();

      while (rs.next()) {
        // The paragraph bytes are decoded with the platform default charset by new String(byte[]).
        String parrafo =
            new String(TrUtil.inputStreamToByte(rs.getBinaryStream("B_PARRAFO")));
        TrParrafoTipoDocumento parr = new TrParrafoTipoDocumento();
        parr.setREFPARRTIPODOC(new TpoPK(rs.getBigDecimal("X_PATI")));
        parr.setPARRAFO(parrafo);
        BigDecimal orden = rs.getBigDecimal("N_ORDEN");
        // A null N_ORDEN leaves the order unset; intValue drops any fraction, so 7.8 becomes 7.
        if (orden != null) {
          parr.setORDEN(new Integer(orden.intValue()));
        }
        parr.setETIQUETA(rs.getString("T_ETIQUETA"));
        parr.setALINEACION(rs.getString("V_ALINEACION"));
        parr.setEDITABLE(rs.getString("L_EDITABLE"));
        parr.setESTILO(rs.getString("V_ESTILO"));
        parr.setESTILOETIQ(rs.getString("V_ESTILO_ETIQ"));
        // Only the foreign keys are filled in; no other field of the linked types is read.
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

      // If no row matched, the result is an empty array rather than null.
      arrayParr = new TrParrafoTipoDocumento[lst.size()];

      arrayParr = lst.toArray(arrayParr);
      return arrayParr;
    }
    catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }

      // Every exception in the try is rethrown as TrException, keeping the original as the cause.
      throw new TrException(ex.getMessage(), ex);
    }

  }
}
