/*
 * Stores and reads paragraph rows of the TR_PARRAFOS_TIPDOCS table, each linked to a document type
 * and a paragraph type, using prepared statements on the connection held by the parent DAO.
 * Inserting takes a new key from the TR_S_PATI sequence and binds the audit columns before the
 * paragraph fields. Updating binds the same fields and matches the row by X_PATI. Reading builds
 * TrParrafoTipoDocumento objects from a caller-built filter plus an optional key. Any failure is
 * logged and rethrown as TrException with the original exception as its cause.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.tpo.TrTipoParrafo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase TrParrafoTipoDocumentoDAOPost: Clase que ofrece el acceso a la BD
 */
public final class TrParrafoTipoDocumentoDAOPost extends TrParrafoTipoDocumentoDAO implements Serializable {
  private static final long serialVersionUID = -2340865337728659437L;
  /**
   * The logger is named after the runtime class, so its output shows this subclass's name.
   */
  private final Log         log              = new Log(getClass().getName());

  /**
   * Constructor con parámetro
   * 
   * @param conexion Objeto Conexion
   */
  public TrParrafoTipoDocumentoDAOPost(Conexion conexion) {
    // The connection wrapper is kept by the parent class as this.conexion, and every method here
    // checks it for null before use.
    super(conexion);
  }

  /**
   * Método que inserta un párrafo
   * 
   * @param parrafoTipoDoc TrParrafoTipoDocumento
   * @throws TrException Excepcion
   * @return TpoPK
   */
  @Override
  public TpoPK insertarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDoc) throws TrException {
    // A null wrapper is reported at once, before any SQL is built or any sequence value is taken.
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    // The key starts at zero, and zero is also what the method returns when the insert affects no
    // rows.
    TpoPK idParr = new TpoPK(BigDecimal.valueOf(0));

    String methodName = "insertarParrafoTipoDocumento(TrParrafoTipoDocumento)";

    if (this.log.isInfoEnabled()) {
      this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
      sb.append("parrafoTipoDoc : ").append(parrafoTipoDoc);
      this.log.info(sb.toString(), methodName);
    }

    try {
      // Obtenemos el valor de la secuencia
      idParr.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_PATI"));

      if (this.log.isDebugEnabled()) {
        this.log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_PATI\")", methodName);
        this.log.debug("Valor de la secuencia: " + idParr, methodName);
      }

      // The paragraph text goes into the B_PARRAFO column as bytes in the platform default
      // charset, which is the same charset the read method uses to turn them back into a String. A
      // null paragraph fails here, inside the try block, and comes out as a TrException.
      byte[] clob = parrafoTipoDoc.getPARRAFO().getBytes();

      StringBuffer query = new StringBuffer();

      query.append("INSERT INTO TR_PARRAFOS_TIPDOCS (");
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append("X_PATI,");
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
      query.append("T_NOMB_FICHERO) ");
      query.append(" VALUES (");
      query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
      // There are fourteen placeholders, one for each column from X_PATI to T_NOMB_FICHERO, and
      // they are bound in that same order below.
      query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      // The debug flag is passed here so the statement can be cast to LoggableStatement later, but
      // only under the same debug check.
      pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

      int index = 1;

      // parametrosAuditoriaInsert returns the next free index, so the paragraph fields continue
      // right after the audit values.
      index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
      pstmt.setBigDecimal(index++, idParr.getPkVal());
      pstmt.setBytes(index++, clob);

      // setInt cannot take a null, so a missing order is bound as a null BigDecimal, which stores
      // SQL NULL.
      if (parrafoTipoDoc.getORDEN() != null) {
        pstmt.setInt(index++, parrafoTipoDoc.getORDEN().intValue());
      }
      else {
        pstmt.setBigDecimal(index++, null);
      }

      pstmt.setString(index++, parrafoTipoDoc.getETIQUETA());
      // The alignment, editable, style and merge values each go through TrUtil.comprobarNulo
      // together with their own literal: "J", "S", "NORMAL", "NORMAL" and "N".
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getALINEACION(), "J"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getEDITABLE(), "S"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getESTILO(), "NORMAL"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getESTILOETIQ(), "NORMAL"));
      // Only the primary keys of the linked document type and paragraph type are stored. A missing
      // linked object or key reference throws here and is wrapped as TrException.
      pstmt.setBigDecimal(index++, parrafoTipoDoc.getTIPODOC().getREFTIPODOC().getPkVal());
      pstmt.setBigDecimal(index++, parrafoTipoDoc.getTIPOPARR().getREFTIPOPARR().getPkVal());
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getFUSIONAR(), "N"));
      pstmt.setBytes(index++, parrafoTipoDoc.getIMAGEN());
      pstmt.setString(index++, parrafoTipoDoc.getFORMATO());
      pstmt.setString(index++, parrafoTipoDoc.getNOMBREFICHERO());

      if (this.log.isDebugEnabled()) {
        this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      // executeUpdate returns the number of rows inserted. A positive count makes the method
      // return the sequence key.
      int n = pstmt.executeUpdate();

      pstmt.close();

      if (n > 0) {
        if (this.log.isDebugEnabled()) {
          this.log.debug("return " + idParr, methodName);
        }

        // The new key is written back into the caller's object only when the insert succeeds.
        parrafoTipoDoc.setREFPARRTIPODOC(idParr);

        return idParr;
      }
      else {
        // When no row was inserted, the sequence value is dropped and the key is reset to zero.
        idParr.setPkVal(BigDecimal.valueOf(0));
      }
    }
    catch (Exception ex) {
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }

      // Any exception, whether it comes from SQL, the sequence or a null field, is rethrown as
      // TrException carrying the original exception as its cause.
      throw new TrException(ex.getMessage(), ex);
    }

    if (this.log.isDebugEnabled()) {
      this.log.debug("return " + idParr, methodName);
    }

    return idParr;
  }

  /**
   * Método que modifica un párrafo
   * 
   * @param parrafoTipoDoc TrParrafoTipoDocumento
   * @throws TrException Excepcion
   * @return int
   */
  @Override
  public int modificarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDoc) throws TrException {
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;

    String methodName = "modificarParrafoTipoDocumento(TrParrafoTipoDocumento)";

    if (this.log.isInfoEnabled()) {
      this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
      sb.append("parrafoTipoDoc : ").append(parrafoTipoDoc);
      this.log.info(sb.toString(), methodName);
    }

    try {
      // The text is encoded with getBytes just as on insert, so the read method decodes it the
      // same way.
      byte[] clob = parrafoTipoDoc.getPARRAFO().getBytes();
      StringBuffer query = new StringBuffer();

      query.append("UPDATE TR_PARRAFOS_TIPDOCS ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
      query.append("B_PARRAFO = ?, ");
      query.append("N_ORDEN = ?, ");
      query.append("T_ETIQUETA = ?, ");
      query.append("V_ALINEACION = ?, ");
      query.append("L_EDITABLE = ?, ");
      query.append("V_ESTILO = ?, ");
      query.append("V_ESTILO_ETIQ = ?, ");
      query.append("TIDO_X_TIDO = ?, ");
      query.append("TIPA_X_TIPA = ?, ");
      query.append("L_FUSIONAR_VAR = ? ,");
      query.append("B_IMAGEN = ?, ");
      query.append("T_FORMATO = ?,");
      query.append("T_NOMB_FICHERO = ? ");
      query.append("WHERE X_PATI = ?");
      pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

      int index = 1;

      // After the audit values, the thirteen column values are bound in SET order. The row key is
      // bound last, because WHERE X_PATI is the final placeholder.
      index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
      pstmt.setBytes(index++, clob);

      if (parrafoTipoDoc.getORDEN() != null) {
        pstmt.setInt(index++, parrafoTipoDoc.getORDEN().intValue());
      }
      else {
        pstmt.setBigDecimal(index++, null);
      }

      pstmt.setString(index++, parrafoTipoDoc.getETIQUETA());
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getALINEACION(), "J"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getEDITABLE(), "S"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getESTILO(), "NORMAL"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getESTILOETIQ(), "NORMAL"));
      pstmt.setBigDecimal(index++, parrafoTipoDoc.getTIPODOC().getREFTIPODOC().getPkVal());
      pstmt.setBigDecimal(index++, parrafoTipoDoc.getTIPOPARR().getREFTIPOPARR().getPkVal());
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getFUSIONAR(), "N"));
      pstmt.setBytes(index++, parrafoTipoDoc.getIMAGEN());
      pstmt.setString(index++, parrafoTipoDoc.getFORMATO());
      pstmt.setString(index++, parrafoTipoDoc.getNOMBREFICHERO());
      // A paragraph whose key reference is null throws here, so the object must already hold the
      // key that insert or read set on it.
      pstmt.setBigDecimal(index++, parrafoTipoDoc.getREFPARRTIPODOC().getPkVal());

      if (this.log.isDebugEnabled()) {
        this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      int n = pstmt.executeUpdate();

      pstmt.close();

      // The result is the count of rows changed, and it is zero when no row has that X_PATI.
      return n;
    }
    catch (Exception ex) {
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }

      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Método que obtiene los párrafos
   * 
   * @param idParr TpoPK
   * @param where ClausulaWhere
   * @param orderBy ClausulaOrderBy
   * @throws TrException Excepcion
   * @return TrParrafoTipoDocumento[]
   */
  @Override
  public TrParrafoTipoDocumento[] obtenerParrafoTipoDocumento(TpoPK idParr, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    if (this.conexion == null) {
      throw new TrException("Se ha perdido la conexi\u00f3n");
    }

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList lst = new ArrayList();
    String strWhere = "";
    String strOrderBy = "";
    TrParrafoTipoDocumento[] arrayParr = null;

    // A missing key is replaced by an empty TpoPK, so the two key parameters below are still bound
    // from idParr.getPkVal().
    if (idParr == null) {
      idParr = new TpoPK();
    }

    String methodName = "obtenerParrafoTipoDocumento(TpoPK, ClausulaWhere, ClausulaOrderBy)";

    if (this.log.isInfoEnabled()) {
      this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
      sb.append("idParr : ").append(idParr);
      this.log.info(sb.toString(), methodName);
    }

    try {
      // Obtenemos la parte variable del Where
      ArrayList listaParametros = new ArrayList();

      // generarWhere returns the SQL text of the filter and fills listaParametros with the values
      // for its placeholders, in order. These values must be bound before the key parameters.
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);

      if (this.log.isDebugEnabled()) {
        this.log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
      }

      // Obtenemos el Order By por si nos lo proporcionaran
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

      if (this.log.isDebugEnabled()) {
        this.log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
      }

      StringBuffer query = new StringBuffer();

      query.append("SELECT X_PATI, ");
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
      // An empty filter means the key condition has to open the WHERE clause itself; otherwise it
      // is joined to the filter with AND.
      query.append((strWhere.equals("")) ? " WHERE " : " AND ");
      // When the bound key is, for example, 5, only the row with X_PATI 5 matches. When it is
      // null, "? IS NULL" is true, so only the caller's filter limits the rows.
      query.append("(X_PATI = ? OR ? IS NULL) ");
      query.append(strOrderBy);

      int indice = 1;

      pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
      // establecerParametrosWhere returns the next index, so the two key values land right after
      // the filter values.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      pstmt.setBigDecimal(indice++, idParr.getPkVal());
      pstmt.setBigDecimal(indice++, idParr.getPkVal());

      if (this.log.isDebugEnabled()) {
        this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }

      rs = pstmt.executeQuery();

      while (rs.next()) {
        // The paragraph bytes are read as a binary stream and decoded with the platform default
        // charset, to match how insert and update encode them.
        String parrafo = new String(TrUtil.inputStreamToByte(rs.getBinaryStream("B_PARRAFO")));
        TrParrafoTipoDocumento parr = new TrParrafoTipoDocumento();
        parr.setREFPARRTIPODOC(new TpoPK(rs.getBigDecimal("X_PATI")));
        parr.setPARRAFO(parrafo);
        BigDecimal orden = rs.getBigDecimal("N_ORDEN");

        // A NULL N_ORDEN leaves the order unset on the object.
        if (orden != null) {
          parr.setORDEN(new Integer(orden.intValue()));
        }

        parr.setETIQUETA(rs.getString("T_ETIQUETA"));
        parr.setALINEACION(rs.getString("V_ALINEACION"));
        parr.setEDITABLE(rs.getString("L_EDITABLE"));
        parr.setESTILO(rs.getString("V_ESTILO"));
        parr.setESTILOETIQ(rs.getString("V_ESTILO_ETIQ"));

        TrTipoDocumento tipDoc = new TrTipoDocumento();

        // The linked document type and paragraph type are filled with their keys only; no other
        // fields of them are loaded.
        tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
        parr.setTIPODOC(tipDoc);

        TrTipoParrafo tipParr = new TrTipoParrafo();

        tipParr.setREFTIPOPARR(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));
        parr.setTIPOPARR(tipParr);

        parr.setFUSIONAR(rs.getString("L_FUSIONAR_VAR"));

        // The image column is read the same way as the paragraph, as a stream turned into a byte
        // array.
        byte[] imagen = TrUtil.inputStreamToByte(rs.getBinaryStream("B_IMAGEN"));
        parr.setIMAGEN(imagen);

        parr.setFORMATO(rs.getString("T_FORMATO"));
        parr.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));

        lst.add(parr);
      }

      rs.close();
      pstmt.close();
      // Rows keep the order given by the ORDER BY, if one was supplied. When nothing matches, the
      // result is a zero-length array, not null.
      arrayParr = new TrParrafoTipoDocumento[lst.size()];
      arrayParr = (TrParrafoTipoDocumento[]) lst.toArray(arrayParr);

      return arrayParr;
    }
    catch (Exception ex) {
      if (this.log.isErrorEnabled()) {
        this.log.error(ex);
      }

      // Errors raised while reading or building rows are wrapped the same way as in insert and
      // update.
      throw new TrException(ex.getMessage(), ex);
    }
  }
}
