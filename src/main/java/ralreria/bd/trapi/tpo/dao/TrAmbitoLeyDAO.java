/*
 * Reads and writes rows of TR_AMBITOS_LEY through the Conexion given to the constructor. Each
 * public method first checks that connection and logs its arguments. It then builds SQL in a
 * StringBuffer, gets a PreparedStatement from TrUtil, binds values by position and runs it. Any
 * failure after statement creation is logged and rethrown as TrException. Updates and inserts put
 * audit columns first through TrUtil helpers, so later binds start at the index those helpers
 * return. Two lookup overloads return arrays: one filters by key with optional generated WHERE and
 * ORDER BY text, the other joins normative tables to filter by evolution type.
 */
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
import ralreria.bd.trapi.tpo.TrAmbitoLey;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrAmbitoLeyDAO implements Serializable {

  private static final long serialVersionUID = 4423469188462484036L;
  
  /**
   * Stays null if the constructor got null; every method then throws TrException before touching
   * the database.
   */
  private Conexion conexion = null;
  private final Log log = new Log(this.getClass().getName());

  /**
   * The connection is stored without checks, so a null argument fails on the first call, not here.
   */
  public TrAmbitoLeyDAO(Conexion c) {
    conexion = c;
  }

  /**
   * Returns the number of rows updated, 0 when no row has the given X_AMLE. The audit fragment
   * goes before C_NIWA, so its placeholders take the first positions.
   */
  public int actualizarCodWandaAmbitoLey(TpoPK idAmbitoLey, String codWanda) throws TrException {
    if (conexion == null) {
					  throw new TrException("Se ha perdido la conexión");
					}
    Connection conn = conexion.getConexion();
    final String methodName = "actualizarCodWandaAmbitoLey(TpoPK, String)";
    if (log.isInfoEnabled()) {
	      log.info("Dentro del método " + methodName, methodName);
	      StringBuffer sb = new StringBuffer("Parámetros :: ");
	      sb.append("idAmbitoLey : ").append(idAmbitoLey);
	      sb.append("codWanda : ").append(codWanda);
	      log.info(sb.toString(), methodName);
    }
    StringBuffer query = new StringBuffer("UPDATE TR_AMBITOS_LEY ");
    query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
    query.append("C_NIWA = ? ");
    query.append("WHERE X_AMLE = ?");

    try (
    		PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
    		) {
      // Sentencia de mantenimiento de auditoría
      int i = 1;
      // The helper binds the audit values from position 1 and returns the next free index; if it
      // bound two values, codWanda would go to 3 and the key to 4.
      i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
      pstmt.setString(i++, codWanda);
      // A null idAmbitoLey throws NullPointerException here, which the catch below turns into
      // TrException.
      pstmt.setBigDecimal(i++, idAmbitoLey.getPkVal());
      if (log.isDebugEnabled()) {
        // The cast relies on createPreparedStatement returning a LoggableStatement when it was
        // given true for debug; the cast runs only under that same debug flag.
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      return pstmt.executeUpdate();
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
				  log.error(ex);
				}
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Same shape as the C_NIWA update, but for L_OBSOLETO. The value is bound as given, with no "N"
   * fallback as in insert and modify.
   */
  public int actualizarObsoletoAmbitoLey(TpoPK idAmbitoLey, String obsoleto) throws TrException {
    if (conexion == null) {
					  throw new TrException("Se ha perdido la conexión");
					}
    Connection conn = conexion.getConexion();
    final String methodName = "actualizarObsoletoAmbitoLey(TpoPK, String)";
    if (log.isInfoEnabled()) {
	      log.info("Dentro del método " + methodName, methodName);
	      StringBuffer sb = new StringBuffer("Parámetros :: ");
	      sb.append("idAmbitoLey : ").append(idAmbitoLey);
	      sb.append("obsoleto : ").append(obsoleto);
	      log.info(sb.toString(), methodName);
    }
    StringBuffer query = new StringBuffer("UPDATE TR_AMBITOS_LEY ");
    query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
    query.append("L_OBSOLETO = ? ");
    query.append("WHERE X_AMLE = ?");

    try (
    		PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
    		) {
      // Sentencia de mantenimiento de auditoría
      int i = 1;
      i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
      pstmt.setString(i++, obsoleto);
      pstmt.setBigDecimal(i++, idAmbitoLey.getPkVal());
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      return pstmt.executeUpdate();
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
				  log.error(ex);
				}
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Deletes by key and returns the number of rows removed. No audit fragment is used, so the key
   * is parameter 1.
   */
  public int eliminarAmbitoLey(TpoPK idAmbLey) throws TrException {
    if (conexion == null) {
					  throw new TrException("Se ha perdido la conexión");
					}
    Connection conn = conexion.getConexion();
    final String methodName = "eliminarAmbitoLey(TpoPK)";
    if (log.isInfoEnabled()) {
	      log.info("Dentro del método " + methodName, methodName);
	      StringBuffer sb = new StringBuffer("Parámetros :: ");
	      sb.append("idAmbLey : ").append(idAmbLey);
	      log.info(sb.toString(), methodName);
    }

    StringBuffer query = new StringBuffer("DELETE FROM TR_AMBITOS_LEY ");
    query.append("WHERE X_AMLE = ? ");

    try (
    		PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
    		) {
      pstmt.setBigDecimal(1, idAmbLey.getPkVal());
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      return pstmt.executeUpdate();
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
				  log.error(ex);
				}
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Returns the new key and also stores it in ambitoLey when a row is written; returns a TpoPK
   * holding 0 if the insert reports no rows.
   */
  public TpoPK insertarAmbitoLey(TrAmbitoLey ambitoLey) throws TrException {
    if (conexion == null) {
					  throw new TrException("Se ha perdido la conexión");
					}
    Connection conn = conexion.getConexion();
    // Zero is the "nothing inserted" value seen by the caller when the insert affects no row.
    TpoPK idAmb = new TpoPK(BigDecimal.valueOf(0));
    final String methodName = "insertarAmbitoLey(TrAmbitoLey)";
    if (log.isInfoEnabled()) {
	      log.info("Dentro del método " + methodName, methodName);
	      StringBuffer sb = new StringBuffer("Parámetros :: ");
	      sb.append("ambitoLey : ").append(ambitoLey);
	      log.info(sb.toString(), methodName);
    }

    StringBuffer query = new StringBuffer("INSERT INTO TR_AMBITOS_LEY (");
    // Audit column names and their parameter fragment are added before the five data columns, in
    // matching order.
    query.append(TrUtil.sentenciaAuditoriaInsert());
    query.append("X_AMLE, C_ABREVIATURA, D_AMBITO_LEY, C_NIWA, L_OBSOLETO) ");
    query.append("VALUES (");
    query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
    query.append("?,?,?,?,?)");

    try (
    		PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
    		) {

      // The key comes from sequence TR_S_AMLE before any bind; a sequence failure is inside the
      // try and is wrapped like any other error.
      idAmb.setPkVal(conexion.obtenerValorSecuencia("TR_S_AMLE"));
      if (log.isInfoEnabled()) {
        log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_AMLE\")", methodName);
        log.debug("Valor de la secuencia: " + idAmb, methodName);
      }

      // Sentencia de mantenimiento de auditoría

      int index = 1;
      index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

      pstmt.setBigDecimal(index++, idAmb.getPkVal());
      String cod = null;
      // A missing abbreviation is filled with the next TR_S_AMLE_ABREV value as text, e.g. 42
      // becomes "42". If the sequence call returns null, cod stays null and the column gets null.
      if (ambitoLey.getABREVIATURA() == null) {
        // Sin abreviatura de ambito ley se rellena con el valor de la secuencia TR_S_AMLE_ABREV
        BigDecimal aux = conexion.obtenerValorSecuencia("TR_S_AMLE_ABREV");
        if (aux != null) {
					cod = aux.toString();
				}
      } else {
					  cod = ambitoLey.getABREVIATURA();
				}
      pstmt.setString(index++, cod);
      pstmt.setString(index++, ambitoLey.getDESCRIPCION());
      pstmt.setString(index++, ambitoLey.getCODWANDA());
      // OBSOLETO goes through TrUtil.comprobarNulo with "N" as the fallback value.
      pstmt.setString(index++, TrUtil.comprobarNulo(ambitoLey.getOBSOLETO(), "N"));
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      int n = pstmt.executeUpdate();
      // Only a positive update count writes the key back into ambitoLey, so on failure the
      // caller's object keeps its old reference.
      if (n > 0) {
        if (log.isDebugEnabled()) {
					  log.debug("return " + idAmb, methodName);
					}
        ambitoLey.setREFAMBITOLEY(idAmb);
        return idAmb;
      } else {
					  // Resets the sequence value already taken, so the caller gets 0 rather than
					  // a key that has no row.
					  idAmb.setPkVal(BigDecimal.valueOf(0));
					}
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
				  log.error(ex);
				}
      throw new TrException(ex.getMessage(), ex);
    }

    if (log.isDebugEnabled()) {
	      log.debug("return " + idAmb, methodName);
	    }
    return idAmb;
  }

  /**
   * Overwrites all four data columns of the row whose key is in ambitoLey and returns the count
   * updated. A null abbreviation is written as null; unlike insert, no sequence value is used.
   */
  public int modificarAmbitoLey(TrAmbitoLey ambitoLey) throws TrException {
    if (conexion == null) {
					  throw new TrException("Se ha perdido la conexión");
					}
    Connection conn = conexion.getConexion();
    final String methodName = "modificarAmbitoLey(TrAmbitoLey)";
    if (log.isInfoEnabled()) {
	      log.info("Dentro del método " + methodName, methodName);
	      StringBuffer sb = new StringBuffer("Parámetros :: ");
	      sb.append("ambitoLey : ").append(ambitoLey);
	      log.info(sb.toString(), methodName);
    }
    StringBuffer query = new StringBuffer("UPDATE TR_AMBITOS_LEY ");
    query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
    query.append("C_ABREVIATURA = ?, ");
    query.append("D_AMBITO_LEY = ?, ");
    query.append("C_NIWA = ?, ");
    query.append("L_OBSOLETO = ? ");

    query.append("WHERE X_AMLE = ?");
    try (
    		PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
    		) {
      // Sentencia de mantenimiento de auditoría

      int index = 1;
      index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

      pstmt.setString(index++, ambitoLey.getABREVIATURA());
      pstmt.setString(index++, ambitoLey.getDESCRIPCION());
      pstmt.setString(index++, ambitoLey.getCODWANDA());
      pstmt.setString(index++, TrUtil.comprobarNulo(ambitoLey.getOBSOLETO(), "N"));
      // getREFAMBITOLEY() must be set; a null reference fails here and is rethrown as TrException.
      pstmt.setBigDecimal(index++, ambitoLey.getREFAMBITOLEY().getPkVal());
      if (log.isDebugEnabled()) {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      return pstmt.executeUpdate();
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
				  log.error(ex);
				}
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Returns an array that is never null; it is empty when nothing matches. A null key, or one
   * whose value is null, lifts the key filter.
   */
  public TrAmbitoLey[] obtenerAmbitoLey(TpoPK idAmbLey, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    if (conexion == null) {
					  throw new TrException("Se ha perdido la conexión");
					}
    Connection conn = conexion.getConexion();
    List<TrAmbitoLey> lst = new ArrayList<>();
    String strWhere = "";
    String strOrderBy = "";
    TrAmbitoLey arrayAmbLey[] = null;

    // Replacing null avoids dereferencing it in the two key binds below.
    if (idAmbLey == null) {
					  idAmbLey = new TpoPK();
					}
    final String methodName = "obtenerAmbitoLey(TpoPK, ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idAmbLey : ").append(idAmbLey);
      log.info(sb.toString(), methodName);
    }
    ArrayList<String> listaParametros = new ArrayList<>();

    try {
      // generarWhere returns the condition text and fills listaParametros with the values for its
      // placeholders. Those values must be bound before the key because the text comes first in
      // the query.
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
				  log.error(ex);
				}
      throw new TrException(ex.getMessage(), ex);
    }
    if (log.isDebugEnabled()) {
					  log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
					}

    try {
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
				  log.error(ex);
				}
      throw new TrException(ex.getMessage(), ex);
    }

    StringBuffer query = new StringBuffer("SELECT X_AMLE, ");
    query.append("C_ABREVIATURA, ");
    query.append("D_AMBITO_LEY, ");
    query.append("L_OBSOLETO, ");
    query.append("C_NIWA ");
    query.append("FROM TR_AMBITOS_LEY ");
    query.append(strWhere);
    // An empty strWhere starts the clause with WHERE; non-empty text is joined with AND, so it has
    // to carry its own WHERE.
    query.append(strWhere.equals("") ? " WHERE " : " AND ");
    // The key is bound to both placeholders. With 5 this reads X_AMLE = 5 OR 5 IS NULL and matches
    // only row 5; with null the second test is true and every row passes.
    query.append("(X_AMLE = ? OR ? IS NULL) ");
    query.append(strOrderBy);

    try (
    		PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
    		) {
      int indice = 1;
      // The generated-where values are bound from 1 and indice then points past them for the two
      // key binds.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      pstmt.setBigDecimal(indice++, idAmbLey.getPkVal());
      pstmt.setBigDecimal(indice++, idAmbLey.getPkVal());
      if (log.isDebugEnabled()) {
					  log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
					}
      
      try (ResultSet rs = pstmt.executeQuery();) {
        while (rs.next()) {
          TrAmbitoLey ambLey = new TrAmbitoLey();
          // Each row becomes a new TrAmbitoLey, with X_AMLE wrapped in a new TpoPK.
          ambLey.setREFAMBITOLEY(new TpoPK(rs.getBigDecimal("X_AMLE")));
          ambLey.setABREVIATURA(rs.getString("C_ABREVIATURA"));
          ambLey.setDESCRIPCION(rs.getString("D_AMBITO_LEY"));
          ambLey.setOBSOLETO(rs.getString("L_OBSOLETO"));
          ambLey.setCODWANDA(rs.getString("C_NIWA"));
          lst.add(ambLey);
        }
      }
      arrayAmbLey = new TrAmbitoLey[lst.size()];
      // Passing a presized array lets toArray fill it in place.
      arrayAmbLey = lst.toArray(arrayAmbLey);
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
				  log.error(ex);
				}
      throw new TrException(ex.getMessage(), ex);
    }
    return arrayAmbLey;
  }

  /**
   * Unlike the other overload, a null idAmbLey is not replaced. Its filter is left out of the SQL,
   * as is the idDDP filter when idDDP is null.
   */
  public TrAmbitoLey[] obtenerAmbitoLey(TpoPK idAmbLey, TpoPK idDDP, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
    if (conexion == null) {
					  throw new TrException("Se ha perdido la conexión");
					}
    Connection conn = conexion.getConexion();
    List<TrAmbitoLey> lst = new ArrayList<>();
    String strWhere = "";
    String strOrderBy = "";
    TrAmbitoLey arrayAmbLey[] = null;

    final String methodName = "obtenerAmbitoLey(TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idAmbLey : ").append(idAmbLey);
      log.info(sb.toString(), methodName);
    }
    ArrayList<String> listaParametros = new ArrayList<>();

    try {
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
				  log.error(ex);
				}
      throw new TrException(ex.getMessage(), ex);
    }
    if (log.isDebugEnabled()) {
					  log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
					}

    try {
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
				  log.error(ex);
				}
      throw new TrException(ex.getMessage(), ex);
    }

    // DISTINCT removes repeats, because one ambit linked to several normativas or procedures comes
    // back once per joined row.
    StringBuffer query = new StringBuffer("SELECT DISTINCT TR_AMBITOS_LEY.X_AMLE, ");
    query.append("TR_AMBITOS_LEY.C_ABREVIATURA, ");
    query.append("TR_AMBITOS_LEY.D_AMBITO_LEY, ");
    query.append("TR_AMBITOS_LEY.L_OBSOLETO, ");
    query.append("TR_AMBITOS_LEY.C_NIWA ");
    query.append("FROM TR_AMBITOS_LEY ");
    // These comma joins keep only ambits that have a normativa, a procedure row for it and an
    // existing evolution type; other ambits never appear.
    query.append(",TR_NORMATIVAS ");
    query.append(",TR_NORMATIVAS_PROCEDIMIENTO ");
    query.append(",TR_TIPOS_EVOLUCIONES ");
    query.append(strWhere);
    // strWhere is joined to the join conditions with AND, and an empty strWhere starts the WHERE
    // clause here.
    query.append(strWhere.equals("") ? " WHERE " : " AND ");
    query.append(" TR_AMBITOS_LEY.X_AMLE = TR_NORMATIVAS.AMLE_X_AMLE ");
    query.append(" AND TR_NORMATIVAS.X_NORM = TR_NORMATIVAS_PROCEDIMIENTO.NORM_X_NORM ");
    query.append(" AND TR_NORMATIVAS_PROCEDIMIENTO.TIEV_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV ");
    // Each optional filter adds one placeholder. The binds below must follow the same order and
    // null checks, or values land on the wrong placeholder.
    if (idAmbLey != null) {
					query.append("AND TR_AMBITOS_LEY.X_AMLE = ? ");
				}
    if (idDDP != null) {
					// idDDP is compared with the procedure's evolution-type column TIEV_X_TIEV.
					query.append("AND TR_NORMATIVAS_PROCEDIMIENTO.TIEV_X_TIEV = ? ");
				}
    query.append(strOrderBy);

    try (
    		PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
    		) {
      int indice = 1;
      // Binding order is generated-where values first, then the ambit key, then idDDP, skipping
      // any that are null.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      if (idAmbLey != null) {
        pstmt.setBigDecimal(indice++, idAmbLey.getPkVal());
      }
      if (idDDP != null) {
        pstmt.setBigDecimal(indice++, idDDP.getPkVal());
      }
      if (log.isDebugEnabled()) {
					  log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
					}
      
      try (ResultSet rs = pstmt.executeQuery();) {
        while (rs.next()) {
          TrAmbitoLey ambLey = new TrAmbitoLey();
          ambLey.setREFAMBITOLEY(new TpoPK(rs.getBigDecimal("X_AMLE")));
          ambLey.setABREVIATURA(rs.getString("C_ABREVIATURA"));
          ambLey.setDESCRIPCION(rs.getString("D_AMBITO_LEY"));
          ambLey.setOBSOLETO(rs.getString("L_OBSOLETO"));
          ambLey.setCODWANDA(rs.getString("C_NIWA"));
          lst.add(ambLey);
        }
      }
      
      // The result array is never null; if the joins match nothing it is empty.
      arrayAmbLey = new TrAmbitoLey[lst.size()];
      arrayAmbLey = lst.toArray(arrayAmbLey);
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
				  log.error(ex);
				}
      throw new TrException(ex.getMessage(), ex);
    }
    return arrayAmbLey;
  }
}
