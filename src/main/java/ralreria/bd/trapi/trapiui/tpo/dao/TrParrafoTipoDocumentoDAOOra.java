/*
 * Loads the paragraphs set up for a document type from TR_PARRAFOS_TIPDOCS into
 * TrParrafoTipoDocumento objects. The query method builds the caller's extra filter and sort with
 * GeneradorWhere and GeneradorOrderBy. It adds a document-type condition only when an id value is
 * given, then binds parameters in placeholder order. Paragraph text is read as a Clob through
 * TrUtil and the image as a Blob, and related types hold only their keys. Failures after the
 * connection check are logged and rethrown as TrException.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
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
import ralreria.util.TrUtil;

/**
 * Clase que contiene los métodos necesarios para obtener la información
 * referente a los Párrafos de un Tipo de Documento de la Base de Datos.
 */
public final class TrParrafoTipoDocumentoDAOOra extends
    TrParrafoTipoDocumentoDAO implements Serializable {

  private static final long serialVersionUID = 3632836372456380822L;

  /** Log de la clase. */
  private final Log log = new Log(this.getClass().getName());

  /**
   * Constructor de la clase.
   * 
   * @param conexionIn Conexion con la base de datos
   * 
   */
  public TrParrafoTipoDocumentoDAOOra(Conexion conexionIn) {
    // The superclass keeps this connection as the conexion field used by the query method,
    // including for Clob conversion.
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

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<TrParrafoTipoDocumento> lst = new ArrayList<TrParrafoTipoDocumento>();
    String strWhere = "";
    String strOrderBy = "";
    TrParrafoTipoDocumento[] arrayParr = null;
    // A null id becomes an empty TpoPK so getPkVal can be called; whether a document-type
    // condition is added depends on its key below.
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
      // generarWhere fills this with values for the placeholders in strWhere, which precede the id
      // placeholder in the SQL.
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
      // The document-type test is added only when an id value exists, so the placeholder count
      // varies: one where value plus an id gives two, while no id leaves only the where values.
      boolean idTipDocNotNull = null != idTipoDocumento.getPkVal();
      if (idTipDocNotNull) {
        // Only AND follows a non-empty strWhere, so that text must already open the WHERE clause.
        query.append(strWhere.equals("") ? " WHERE "
            : " AND ");
        query.append("(TIDO_X_TIDO = ?) ");
      }

      query.append(strOrderBy);

      if (log.isDebugEnabled()) {
        log.debug(query.toString(), methodName);
      }

      int indice = 1;

      pstmt = conn.prepareStatement(query.toString());
      // Where values are bound first because their placeholders come first; the returned value is
      // the next free 1-based position.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
          listaParametros);

      // This check must match the one that appended the placeholder, so that bound values and
      // placeholders stay equal in number.
      if (idTipDocNotNull) {
        pstmt.setBigDecimal(indice++, idTipoDocumento.getPkVal());
      }

      if (log.isDebugEnabled()) {
        // Logs only the id value under fixed labels; the where values are not shown.
        StringBuffer paramQuery = new StringBuffer("Parámetros consulta :: ");
        paramQuery.append(" 1 : ").append(idTipoDocumento.getPkVal());
        paramQuery.append(" 2 : ").append(idTipoDocumento.getPkVal());
        log.debug(paramQuery.toString(), methodName);
      }

      rs = pstmt.executeQuery();

      while (rs.next()) {
        // B_PARRAFO is read as a Clob and turned into text by TrUtil, which receives the
        // connection wrapper rather than the raw Connection.
        String parrafo =
            TrUtil.clobToString(conexion, rs.getClob("B_PARRAFO"));
        TrParrafoTipoDocumento parr = new TrParrafoTipoDocumento();
        parr.setREFPARRTIPODOC(new TpoPK(rs.getBigDecimal("X_PATI")));
        parr.setPARRAFO(parrafo);
        BigDecimal orden = rs.getBigDecimal("N_ORDEN");
        // A null N_ORDEN leaves the order unset; intValue drops any fraction, so 2.5 becomes 2.
        if (orden != null) {
          parr.setORDEN(new Integer(orden.intValue()));
        }
        parr.setETIQUETA(rs.getString("T_ETIQUETA"));
        parr.setALINEACION(rs.getString("V_ALINEACION"));
        parr.setEDITABLE(rs.getString("L_EDITABLE"));
        parr.setESTILO(rs.getString("V_ESTILO"));
        parr.setESTILOETIQ(rs.getString("V_ESTILO_ETIQ"));
        TrTipoDocumento tipDoc = new TrTipoDocumento();
        tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
        parr.setTIPODOC(tipDoc);
        TrTipoParrafo tipParr = new TrTipoParrafo();
        tipParr.setREFTIPOPARR(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));
        parr.setTIPOPARR(tipParr);
        parr.setFUSIONAR(rs.getString("L_FUSIONAR_VAR"));

        // La imagen se obtiene como Blob
        Blob plant = rs.getBlob("B_IMAGEN");
        if (null != plant) {
          int blobLength = (int) plant.length();
          parr.setIMAGEN(plant.getBytes(1, blobLength));
          plant.free();
        }
        else {
          // A null B_IMAGEN column gives a null image.
          parr.setIMAGEN(null);
        }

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

      // Any exception in the try is wrapped with its own message and kept as the cause.
      throw new TrException(ex.getMessage(), ex);
    }

  }

}
