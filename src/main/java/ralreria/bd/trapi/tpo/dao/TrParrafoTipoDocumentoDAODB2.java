/*
 * Data access for the TR_PARRAFOS_TIPDOCS table on DB2, built on the connection interface that the
 * constructor hands to the parent class. Inserts take their key from a sequence, and updates
 * locate the row by that key. Reads accept an optional generic where clause, an optional order by
 * clause and an optional key filter. Each method first checks the inherited conexion field, builds
 * its SQL text, prepares it through TrUtil and binds parameters in text order. Any failure is
 * rethrown as TrException.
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
* <p>Implementación del DAO <code>TR_PARRAFOS_TIPDOCS</code>.</p>
*/
public final class TrParrafoTipoDocumentoDAODB2 extends TrParrafoTipoDocumentoDAO
    implements Serializable {
    
    private static final long serialVersionUID = -4866200356310813458L;
    
    /**
     * Each instance has its own logger, named after the runtime class. Every log call is guarded
     * by its level check, so the messages and the query dump are only built when that level is
     * enabled.
     */
    private final Log log = new Log(this.getClass().getName());
  /**
   * <p>Crea un DAO de <code>TR_PARRAFOS_TIPDOCS</code> con un interfaz de conexión
   * (para que gestione conexiones del pool, transacciones distribuidas,...).</p>
   * @param conexion Referencia al interfaz de conexión utilizado.
   */
  public TrParrafoTipoDocumentoDAODB2(Conexion conexion)
  {
    // The parent stores the interface in the inherited conexion field. Each method reads that
    // field before asking it for the JDBC connection.
    super(conexion);
  }


  /**
   * <p>Inserta un parráfo tipo documento.</p>
   * @param parrafoTipoDoc Objeto <code>TrParrafoTipoDocumento</code> que contiene los datos
   * del párrafo a insertar.
   * @return Clave primaria del párrafo insertado.
   * @throws TrException
   * @see #modificarParrafoTipoDocumento
   * @see #obtenerParrafoTipoDocumento
   */
  public TpoPK insertarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDoc)  throws TrException
  {
    // A missing connection interface is reported before any work. Without this check, the
    // getConexion call below would fail with a less clear error.
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    // The key starts at 0, and 0 is what the caller gets back when the insert affects no row.
    TpoPK idParr = new TpoPK(BigDecimal.valueOf(0));
    final String methodName = "insertarParrafoTipoDocumento(TrParrafoTipoDocumento)";

    if (log.isInfoEnabled()) {
        log.info("Dentro del método " + methodName, methodName);
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append("parrafoTipoDoc : ").append(parrafoTipoDoc);
        log.info(sb.toString(), methodName);
    }

    try
    {
      // The key is drawn from the TR_S_PATI sequence before the INSERT runs. This lets the same
      // value be bound as X_PATI and later stored on the object and returned.
      idParr.setPkVal(conexion.obtenerValorSecuencia("TR_S_PATI"));
      if (log.isDebugEnabled()) {
          log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_PATI\")", 
                  methodName);
          log.debug("Valor de la secuencia: " + idParr, methodName);
      }

      // The paragraph text is stored as bytes in the platform default charset, which is the same
      // charset used to decode it when reading. A null paragraph throws here, and the catch block
      // wraps that as TrException.
      byte clob[] = parrafoTipoDoc.getPARRAFO().getBytes();
      

      StringBuffer query = new StringBuffer("INSERT INTO TR_PARRAFOS_TIPDOCS (");
      // The audit columns come first in the column list, and their placeholders come first in
      // VALUES. The 14 explicit columns match the 14 explicit question marks, so adding a column
      // means changing the list, the placeholders and the binding order together.
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append("X_PATI,B_PARRAFO, N_ORDEN, T_ETIQUETA, V_ALINEACION, ");
      query.append("L_EDITABLE, V_ESTILO, V_ESTILO_ETIQ, ");
      query.append("TIDO_X_TIDO, TIPA_X_TIPA, L_FUSIONAR_VAR, B_IMAGEN, ");
      query.append("T_FORMATO, T_NOMB_FICHERO) ");
      query.append(" VALUES (");
      query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
      query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      // The debug flag passed here is the same check that guards the cast to LoggableStatement
      // used to print the final query.
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      
      int index = 1;
      
      // Audit values fill the first parameters, and the helper returns the next free index, so the
      // table columns continue from there in the listed order.
      index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
      pstmt.setBigDecimal(index++, idParr.getPkVal());
      pstmt.setBytes(index++, clob);
      // A null order is written as SQL NULL through setBigDecimal, because setInt cannot take
      // null.
      if(parrafoTipoDoc.getORDEN() != null)
          pstmt.setInt(index++, parrafoTipoDoc.getORDEN().intValue());
      else
        pstmt.setBigDecimal(index++, null);
      pstmt.setString(index++, parrafoTipoDoc.getETIQUETA());
      // Alignation, editable, style and label style are passed to TrUtil.comprobarNulo with the
      // fallbacks J, S, NORMAL and NORMAL. The merge flag further down uses N.
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getALINEACION(), "J"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getEDITABLE(), "S"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getESTILO(), "NORMAL"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getESTILOETIQ(), "NORMAL"));
      // The document type and paragraph type objects, and their keys, must be set. A null anywhere
      // in these chains throws and is wrapped as TrException.
      pstmt.setBigDecimal(index++, parrafoTipoDoc.getTIPODOC().getREFTIPODOC().getPkVal());
      pstmt.setBigDecimal(index++, parrafoTipoDoc.getTIPOPARR().getREFTIPOPARR().getPkVal());
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getFUSIONAR(),"N"));
      pstmt.setBytes(index++, parrafoTipoDoc.getIMAGEN());
      pstmt.setString(index++, parrafoTipoDoc.getFORMATO());
      pstmt.setString(index++, parrafoTipoDoc.getNOMBREFICHERO());

      if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }
      int n = pstmt.executeUpdate();
      pstmt.close();
      
      // Only when a row was written is the sequence key copied onto the caller's object and
      // returned. Otherwise the key is reset to 0.
      if (n > 0)
      {
        if (log.isDebugEnabled()) {
          log.debug("return " + idParr, methodName);
        }
        parrafoTipoDoc.setREFPARRTIPODOC(idParr);
        return idParr;
      }
      idParr.setPkVal(BigDecimal.valueOf(0));
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) {
          log.error(ex);
      }
      // Every exception, including SQL and null-pointer errors, is rethrown as TrException with
      // the original message and cause.
      throw new TrException(ex.getMessage(), ex);
    }
    if (log.isDebugEnabled()) {
      log.debug("return " + idParr, methodName);
    }
    return idParr;
  }


  /**
   * <p>Modifica un parráfo tipo documento.</p>
   * @param parrafoTipoDoc Objeto <code>TrParrafoTipoDocumento</code> que contiene los datos del
   * párrafo a modificar.
   * @return Número de registros modificados.
   * @throws TrException
   * @see #insertarParrafoTipoDocumento
   * @see #obtenerParrafoTipoDocumento
   */
  public int modificarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDoc)  throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    final String methodName = "modificarParrafoTipoDocumento(TrParrafoTipoDocumento)";
    
    if (log.isInfoEnabled()) {
        log.info("Dentro del método " + methodName, methodName);
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append("parrafoTipoDoc : ").append(parrafoTipoDoc);
        log.info(sb.toString(), methodName);
    }
    
    try
    {
      // The text is encoded the same way as in the insert. A null paragraph fails here before the
      // statement is built.
      byte clob[] = parrafoTipoDoc.getPARRAFO().getBytes();

      StringBuffer query = new StringBuffer("UPDATE TR_PARRAFOS_TIPDOCS ");
      // The UPDATE text never writes SET itself, so the fragment from sentenciaAuditoriaUpdate
      // must supply it along with the audit assignments. The parameters bound by
      // parametrosAuditoriaUpdate must match that fragment's placeholders.
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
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
      // Only the row whose X_PATI equals the object's key is changed. Its placeholder is bound
      // last, after the 13 column values.
      query.append("WHERE X_PATI = ?");
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      
      int index = 1;
      
      index = TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(), index);
      pstmt.setBytes(index++, clob);
      if(parrafoTipoDoc.getORDEN() != null)
          pstmt.setInt(index++, parrafoTipoDoc.getORDEN().intValue());
      else
        pstmt.setBigDecimal(index++, null);
      pstmt.setString(index++, parrafoTipoDoc.getETIQUETA());
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getALINEACION(), "J"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getEDITABLE(), "S"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getESTILO(), "NORMAL"));
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getESTILOETIQ(), "NORMAL"));
      pstmt.setBigDecimal(index++, parrafoTipoDoc.getTIPODOC().getREFTIPODOC().getPkVal());
      pstmt.setBigDecimal(index++, parrafoTipoDoc.getTIPOPARR().getREFTIPOPARR().getPkVal());
      pstmt.setString(index++, TrUtil.comprobarNulo(parrafoTipoDoc.getFUSIONAR(),"N"));
      pstmt.setBytes(index++, parrafoTipoDoc.getIMAGEN());
      pstmt.setString(index++, parrafoTipoDoc.getFORMATO());
      pstmt.setString(index++, parrafoTipoDoc.getNOMBREFICHERO());
      // The object's key must be set, for example by a previous insert or read. A null key
      // reference throws and is wrapped.
      pstmt.setBigDecimal(index++, parrafoTipoDoc.getREFPARRTIPODOC().getPkVal());
      
      if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }
      int n = pstmt.executeUpdate();
      pstmt.close();

      // The returned count is 0 when no row has that key. That case is not treated as an error.
      return n;
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) {
          log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }


  /**
   * <p>Obtiene un párrafo tipo documento.</p>
   * @param idParr Clave primaria del párrafo.
   * @param where Cláusula where generica (puede ser nula).
   * @param orderBy Cláusula order by generica (puede ser nula).
   * @return Devuelve en un array todos aquellos párrafos que cumplan
   * las cláusulas where y order by.
   * @throws TrException
   * @see #insertarParrafoTipoDocumento
   * @see #modificarParrafoTipoDocumento
   */
  public TrParrafoTipoDocumento[] obtenerParrafoTipoDocumento(TpoPK idParr, ClausulaWhere where, ClausulaOrderBy orderBy)  throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList lst = new ArrayList();
    String strWhere = "";
    String strOrderBy = "";
    TrParrafoTipoDocumento[] arrayParr = null;


    // A null key is replaced by an empty TpoPK so that getPkVal can be called below. The same
    // value is bound to both placeholders of the key filter.
    if (idParr == null)
      idParr = new TpoPK();
    final String methodName = "obtenerParrafoTipoDocumento(TpoPK, ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled()) {
        log.info("Dentro del método " + methodName, methodName);
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append("idParr : ").append(idParr);
        log.info(sb.toString(), methodName);
    }

    try
    {
      ArrayList listaParametros = new ArrayList();
      // The where clause adds its values to listaParametros for binding later. The result is
      // either empty or a clause that the SQL continues with AND.
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
      if (log.isDebugEnabled()) {
          log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
      }
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      if (log.isDebugEnabled()) {
          log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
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
      // Without a generic clause the text ends as FROM TR_PARRAFOS_TIPDOCS  WHERE (X_PATI = ? OR ?
      // IS NULL). With one, the key filter is added after AND.
      query.append(strWhere.equals("") ? " WHERE " : " AND ");
      // Filtro opcional por clave primaria: sin clave se devuelven todos
      query.append("(X_PATI = ? OR ? IS NULL) ");
      // The order by text must come last, after the key filter.
      query.append(strOrderBy);

      int indice = 1;
      
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      // Where values are bound first because their placeholders come first in the text. For
      // example, two where values take indices 1 and 2, and the key then goes to 3 and 4.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      pstmt.setBigDecimal(indice++, idParr.getPkVal());
      pstmt.setBigDecimal(indice++, idParr.getPkVal());
      
      if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }
      
      rs = pstmt.executeQuery();
      
      while (rs.next())
      {
          // The paragraph blob is read as a stream and decoded with the default charset, which
          // mirrors getBytes in the insert and update.
          String parrafo = new String(TrUtil.inputStreamToByte(rs.getBinaryStream("B_PARRAFO")));

          TrParrafoTipoDocumento parr = new TrParrafoTipoDocumento();
          parr.setREFPARRTIPODOC(new TpoPK(rs.getBigDecimal("X_PATI")));
          parr.setPARRAFO(parrafo);
          // A null N_ORDEN leaves the order unset on the object instead of storing 0.
          BigDecimal orden = rs.getBigDecimal("N_ORDEN");
          if(orden != null)
            parr.setORDEN(new Integer(orden.intValue()));
          parr.setETIQUETA(rs.getString("T_ETIQUETA"));
          parr.setALINEACION(rs.getString("V_ALINEACION"));
          parr.setEDITABLE(rs.getString("L_EDITABLE"));
          parr.setESTILO(rs.getString("V_ESTILO"));
          parr.setESTILOETIQ(rs.getString("V_ESTILO_ETIQ"));
          // Only the keys of the document type and paragraph type are loaded. Their other fields
          // stay at whatever a new instance holds.
          TrTipoDocumento tipDoc = new TrTipoDocumento();
          tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
          parr.setTIPODOC(tipDoc);
          TrTipoParrafo tipParr = new TrTipoParrafo();
          tipParr.setREFTIPOPARR(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));
          parr.setTIPOPARR(tipParr);
          parr.setFUSIONAR(rs.getString("L_FUSIONAR_VAR"));
          byte[] imagen = TrUtil.inputStreamToByte(rs.getBinaryStream("B_IMAGEN"));
          parr.setIMAGEN( imagen );
          parr.setFORMATO(rs.getString("T_FORMATO"));
          parr.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
          lst.add(parr);
      }
      rs.close();
      pstmt.close();
      // When no rows match, the result is a zero-length array, not null.
      arrayParr = new TrParrafoTipoDocumento[lst.size()];
      arrayParr = (TrParrafoTipoDocumento[])lst.toArray(arrayParr);

      return arrayParr;
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) {
          log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }

}
