/*
 * Reads and writes rows of TR_ORGANISMOS_PROCEDIMIENTO, the table linking a GN_UNI_ORG unit to a
 * TR_TIPOS_EVOLUCIONES entry with an association type, validity dates and remarks. Deleting,
 * checking and updating work by the X_UOPR key; inserting takes a new key from a sequence. The
 * query method joins the link rows with their unit data and can add rows built from
 * TR_TIPOS_EVOLUCIONES. Every method first checks the shared Conexion and builds SQL in a
 * StringBuffer. It binds parameters by position, logs the SQL text when debug is on, and rethrows
 * any exception as TrException with the original as cause.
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
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.bd.trapi.tpo.TrOrganismoProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Holds no per-call state besides the Conexion and logger, so one instance can serve several calls
 * in sequence on the same connection.
 */
public final class TrOrganismoProcedimientoDAO implements Serializable {
  private static final long serialVersionUID = -5181763890060791161L;

  /**
   * Each method fetches the JDBC Connection from this at call time; a null value is reported as a
   * lost connection rather than a NullPointerException.
   */
  private Conexion conexion = null;
  /**
   * Info level records each method entry and its parameters; debug level also records the final
   * SQL with bound values.
   */
  private final Log log = new Log(this.getClass().getName());

  /**
   * Stores the argument as given, null included; a null is only detected when a method is called,
   * and that method throws TrException.
   */
  public TrOrganismoProcedimientoDAO(Conexion conexion) {
    this.conexion = conexion;
  }


  /**
   * Returns the count from executeUpdate, so 0 means no row had that X_UOPR. A null idOrgProc
   * fails at getPkVal() and surfaces as TrException through the catch below.
   */
  public int eliminarOrganismoProcedimiento(TpoPK idOrgProc) throws TrException {
    if (this.conexion==null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    String methodName = "eliminarOrganismoProcedimiento(TpoPK)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName,methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idOrgProc : ").append(idOrgProc);
      log.info(sb.toString(),methodName);
    }

    try {
      StringBuffer query = new StringBuffer("DELETE FROM TR_ORGANISMOS_PROCEDIMIENTO ");
      query.append("WHERE X_UOPR = ? ");

      // The debug flag is passed so the statement can be logged; the cast to LoggableStatement
      // below runs only under the same flag, so the two checks must stay in step.
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      pstmt.setBigDecimal(1,idOrgProc.getPkVal());

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

      int n = pstmt.executeUpdate();

      pstmt.close();
      return n;
    }
    catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw  new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Unlike the delete, a null key is accepted here: it binds SQL NULL, and since X_UOPR = NULL
   * never matches in SQL, the result is false.
   */
  public boolean existeOrganismoProcedimiento(TpoPK idOrgProc) throws TrException {
    if (this.conexion==null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    boolean existe=false;
    String methodName = "existeOrganismoProcedimiento(TpoPK)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName,methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idOrgProc : ").append(idOrgProc);
      log.info(sb.toString(),methodName);
    }

    try {
      StringBuffer query = new StringBuffer("SELECT X_UOPR ");
      query.append(" FROM TR_ORGANISMOS_PROCEDIMIENTO ");
      query.append(" WHERE X_UOPR = ? ");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      pstmt.setBigDecimal(1,(idOrgProc!=null?idOrgProc.getPkVal():null));

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

      rs = pstmt.executeQuery();
      // A single row is enough to answer; further rows are not read or counted.
      if (rs.next())
        existe=true;

      rs.close();
      pstmt.close();
      return existe;

    }
    catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw  new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Draws the new key from sequence TR_S_UOPR before building the statement, so the key is known
   * up front. After a successful insert it is stored in orgDefProc and returned.
   */
  public TpoPK insertarOrganismoProcedimiento(TrOrganismoProcedimiento orgDefProc) throws TrException {
    if (this.conexion==null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    String methodName = "insertarOrganismoProcedimiento(TrOrganismoProcedimiento)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName,methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("orgDefProc : ").append(orgDefProc);
      log.info(sb.toString(),methodName);
    }

    try {
      TpoPK idOrgProc = new TpoPK(this.conexion.obtenerValorSecuencia("TR_S_UOPR"));

      StringBuffer query = new StringBuffer("INSERT INTO TR_ORGANISMOS_PROCEDIMIENTO (");
      // The audit columns come first in both the column list and the VALUES list, produced by two
      // TrUtil helpers that must agree in count and order.
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append("X_UOPR, UORG_X_UORG, TIEV_X_TIEV, T_ASOCIA, F_INI_VIG, F_FIN_VIG, T_OBSERVACIONES) ");
      query.append(" VALUES (");
      query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
      // Seven placeholders for the seven columns named above; the bindings below follow that exact
      // column order.
      query.append("?,?,?,?,?,?,?)");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      int index = 1;
      // Binds the audit values from index 1 and returns the next free index, so the table's own
      // parameters start right after them.
      index=TrUtil.parametrosAuditoriaInsert(pstmt,this.conexion.getUsuarioEstablecido(),index);

      pstmt.setBigDecimal(index++,idOrgProc.getPkVal());
      // orgDefProc must carry an ORGANISMO with REFORGANISMO and a REFDEFPROC; if either is
      // missing the dereference fails and is rethrown as TrException.
      pstmt.setBigDecimal(index++,orgDefProc.getORGANISMO().getREFORGANISMO().getPkVal());
      pstmt.setBigDecimal(index++,orgDefProc.getREFDEFPROC().getPkVal());
      pstmt.setString(index++,orgDefProc.getTIPOASOCIA());
      pstmt.setTimestamp(index++,orgDefProc.getFECHAINIVIG());
      pstmt.setTimestamp(index++,orgDefProc.getFECHAFINVIG());
      pstmt.setString(index++,orgDefProc.getOBSERVACIONES());

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

      pstmt.executeUpdate();

      pstmt.close();

      // The key is set on the bean only after executeUpdate returns, so a failed insert leaves the
      // bean's previous key untouched.
      orgDefProc.setREFORGPROC(idOrgProc);

      return idOrgProc;
    }
    catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw  new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Rewrites all six business columns plus the audit columns of the row whose X_UOPR equals the
   * bean's REFORGPROC, and returns the affected count (0 when no row matches).
   */
  public int modificarOrganismoProcedimiento(TrOrganismoProcedimiento orgDefProc) throws TrException {
    if (this.conexion==null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    String methodName = "modificarOrganismoProcedimiento(TrOrganismoProcedimiento)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName,methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("orgExp : ").append(orgDefProc);
      log.info(sb.toString(),methodName);
    }

    try {
      StringBuffer query = new StringBuffer("UPDATE TR_ORGANISMOS_PROCEDIMIENTO ");
      // This query has no SET keyword of its own, so it relies on the helper's text, placed
      // between the table name and the column list, to open the assignment list.
      query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
      query.append(" T_ASOCIA = ?, F_INI_VIG = ?, F_FIN_VIG = ?, T_OBSERVACIONES = ?, UORG_X_UORG = ?, TIEV_X_TIEV = ? ");
      query.append(" WHERE X_UOPR = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      int index = 1;
      index=TrUtil.parametrosAuditoriaUpdate(pstmt,this.conexion.getUsuarioEstablecido(),index);

      // The binding order here differs from the insert: it must follow the column order in the SET
      // list above, and the key is bound last for the WHERE clause.
      pstmt.setString(index++,orgDefProc.getTIPOASOCIA());
      pstmt.setTimestamp(index++,orgDefProc.getFECHAINIVIG());
      pstmt.setTimestamp(index++,orgDefProc.getFECHAFINVIG());
      pstmt.setString(index++,orgDefProc.getOBSERVACIONES());
      pstmt.setBigDecimal(index++,orgDefProc.getORGANISMO().getREFORGANISMO().getPkVal());
      pstmt.setBigDecimal(index++,orgDefProc.getREFDEFPROC().getPkVal());

      // REFORGPROC must be set, as it is after insertarOrganismoProcedimiento; a null one fails
      // here and is rethrown as TrException.
      pstmt.setBigDecimal(index++,orgDefProc.getREFORGPROC().getPkVal());

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

      int n = pstmt.executeUpdate();

      pstmt.close();
      return n;

    }
    catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw  new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Builds a derived table ORGANISMOS from the link rows joined to GN_UNI_ORG. With incluirOrgProc
   * it also adds four UNION branches built from TR_TIPOS_EVOLUCIONES. It then applies the caller's
   * where, an optional key filter and the caller's order, and maps each row to a bean holding a
   * TrOrganismo.
   */
  public TrOrganismoProcedimiento[] obtenerOrganismosProcedimiento(TpoPK idOrgProc, boolean incluirOrgProc,  ClausulaWhere where,  ClausulaOrderBy orderBy) throws TrException {
    if (this.conexion==null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList lst = new ArrayList();
    String strWhere = "";
    String strOrderBy = "";
    TrOrganismoProcedimiento[] arrayOrganismos = null;

    // A null key becomes an empty TpoPK, so the later getPkVal() checks decide whether a key
    // filter is added instead of failing on null.
    if (idOrgProc==null)
      idOrgProc = new TpoPK();

    String methodName = "obtenerOrganismosProcedimiento(TpoPK, boolean, ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName,methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idOrgProc : ").append(idOrgProc);
      sb.append("incluirOrgProc : ").append(incluirOrgProc);
      log.info(sb.toString(),methodName);
    }

    try {
      // generarWhere fills this list with the values for the placeholders it writes into strWhere;
      // they are bound first because that text precedes the key filter.
      ArrayList listaParametros = new ArrayList();
      strWhere = GeneradorWhere.generarWhere(where,listaParametros);
      if (log.isDebugEnabled())
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      if (log.isDebugEnabled())
        log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

      // The outer select names the columns of the derived table, so the caller's where and
      // order-by clauses can use these plain names whichever branches are present.
      StringBuffer query = new StringBuffer("SELECT X_UOPR, TIEV_X_TIEV, ");
      query.append(" T_ASOCIA,");
      query.append(" T_OBSERVACIONES,");
      query.append(" F_FIN_VIG,");
      query.append(" F_INI_VIG,");
      query.append(" C_POSTAL,");
      query.append(" C_UNI_ORG,");
      query.append(" D_UNI_ORG,");
      query.append(" F_FIN_VIG_ORG,");
      query.append(" F_INI_VIG_ORG,");
      query.append(" MUNI_C_MUNICIPIO,");
      query.append(" N_NUMERO,");
      query.append(" N_PISO,");
      query.append(" PROV_C_PROVINCIA,");
      query.append(" S_UNI_ORG,");
      query.append(" C_CIWA,");
      query.append(" T_DIGITO_CONTROL,");
      query.append(" T_EMAIL,");
      query.append(" T_ESCALERA,");
      query.append(" T_FAX,");
      query.append(" T_ID_ARIES,");
      query.append(" T_IDENTIFICADOR,");
      query.append(" T_LETRA,");
      query.append(" T_NOMBRE_VIA,");
      query.append(" T_PUERTA,");
      query.append(" T_TELEFONO,");
      query.append(" T_TLFMOVIL,");
      query.append(" TIOR_X_TIOR,");
      query.append(" TIVA_C_TIPO_VIA,");
      query.append(" TORZ_C_TIPO_ORGZ,");
      query.append(" UORG_X_UORG,");
      query.append(" V_TIPO,");
      query.append(" X_UORG, ");
      query.append(" C_PRELACION ");
      query.append(" FROM (SELECT TR_ORGANISMOS_PROCEDIMIENTO.X_UOPR, TR_ORGANISMOS_PROCEDIMIENTO.TIEV_X_TIEV, ");
      query.append(" TR_ORGANISMOS_PROCEDIMIENTO.T_ASOCIA,");
      query.append(" TR_ORGANISMOS_PROCEDIMIENTO.T_OBSERVACIONES,");
      query.append(" TR_ORGANISMOS_PROCEDIMIENTO.F_FIN_VIG,");
      query.append(" TR_ORGANISMOS_PROCEDIMIENTO.F_INI_VIG,");
      query.append(" GN_UNI_ORG.C_POSTAL,");
      query.append(" GN_UNI_ORG.C_UNI_ORG,");
      query.append(" GN_UNI_ORG.D_UNI_ORG,");
      // Both tables have F_FIN_VIG and F_INI_VIG, so the unit's dates are renamed with an _ORG
      // suffix to keep them apart from the link's own dates in the outer select and when reading.
      query.append(" GN_UNI_ORG.F_FIN_VIG as F_FIN_VIG_ORG,");
      query.append(" GN_UNI_ORG.F_INI_VIG as F_INI_VIG_ORG,");
      query.append(" GN_UNI_ORG.MUNI_C_MUNICIPIO,");
      query.append(" GN_UNI_ORG.N_NUMERO,");
      query.append(" GN_UNI_ORG.N_PISO,");
      query.append(" GN_UNI_ORG.PROV_C_PROVINCIA,");
      query.append(" GN_UNI_ORG.S_UNI_ORG,");
      query.append(" GN_UNI_ORG.C_CIWA,");
      query.append(" GN_UNI_ORG.T_DIGITO_CONTROL,");
      query.append(" GN_UNI_ORG.T_EMAIL,");
      query.append(" GN_UNI_ORG.T_ESCALERA,");
      query.append(" GN_UNI_ORG.T_FAX,");
      query.append(" GN_UNI_ORG.T_ID_ARIES,");
      query.append(" GN_UNI_ORG.T_IDENTIFICADOR,");
      query.append(" GN_UNI_ORG.T_LETRA,");
      query.append(" GN_UNI_ORG.T_NOMBRE_VIA,");
      query.append(" GN_UNI_ORG.T_PUERTA,");
      query.append(" GN_UNI_ORG.T_TELEFONO,");
      query.append(" GN_UNI_ORG.T_TLFMOVIL,");
      query.append(" GN_UNI_ORG.TIOR_X_TIOR,");
      query.append(" GN_UNI_ORG.TIVA_C_TIPO_VIA,");
      query.append(" GN_UNI_ORG.TORZ_C_TIPO_ORGZ,");
      query.append(" GN_UNI_ORG.UORG_X_UORG,");
      query.append(" GN_UNI_ORG.V_TIPO,");
      query.append(" GN_UNI_ORG.X_UORG, ");
      query.append(" GN_UNI_ORG.C_PRELACION ");
      query.append(" FROM GN_UNI_ORG, TR_ORGANISMOS_PROCEDIMIENTO  ");
      // Only link rows whose unit exists in GN_UNI_ORG are returned, since this is an inner join.
      query.append(" WHERE TR_ORGANISMOS_PROCEDIMIENTO.UORG_X_UORG = GN_UNI_ORG.X_UORG ");

      // UNION rather than UNION ALL, so rows that are identical across or within branches appear
      // once.
      if (incluirOrgProc) {
        query.append(" UNION");

        // Each added branch produces rows with no link key, remarks or link dates, a fixed
        // association type and the unit's data. It must list the same columns in the same order as
        // the first select for the UNION to be valid.
        query.append(" SELECT NULL as X_UOPR, TR_TIPOS_EVOLUCIONES.X_TIEV as TIEV_X_TIEV, ");
        query.append(" 'PERTENECE' as T_ASOCIA,");
        query.append(" NULL as T_OBSERVACIONES,");
        query.append(" NULL as F_FIN_VIG,");
        query.append(" NULL as F_INI_VIG,");
        query.append(" GN_UNI_ORG.C_POSTAL,");
        query.append(" GN_UNI_ORG.C_UNI_ORG,");
        query.append(" GN_UNI_ORG.D_UNI_ORG,");
        query.append(" GN_UNI_ORG.F_FIN_VIG as F_FIN_VIG_ORG,");
        query.append(" GN_UNI_ORG.F_INI_VIG as F_INI_VIG_ORG,");
        query.append(" GN_UNI_ORG.MUNI_C_MUNICIPIO,");
        query.append(" GN_UNI_ORG.N_NUMERO,");
        query.append(" GN_UNI_ORG.N_PISO,");
        query.append(" GN_UNI_ORG.PROV_C_PROVINCIA,");
        query.append(" GN_UNI_ORG.S_UNI_ORG,");
        query.append(" GN_UNI_ORG.C_CIWA,");
        query.append(" GN_UNI_ORG.T_DIGITO_CONTROL,");
        query.append(" GN_UNI_ORG.T_EMAIL,");
        query.append(" GN_UNI_ORG.T_ESCALERA,");
        query.append(" GN_UNI_ORG.T_FAX,");
        query.append(" GN_UNI_ORG.T_ID_ARIES,");
        query.append(" GN_UNI_ORG.T_IDENTIFICADOR,");
        query.append(" GN_UNI_ORG.T_LETRA,");
        query.append(" GN_UNI_ORG.T_NOMBRE_VIA,");
        query.append(" GN_UNI_ORG.T_PUERTA,");
        query.append(" GN_UNI_ORG.T_TELEFONO,");
        query.append(" GN_UNI_ORG.T_TLFMOVIL,");
        query.append(" GN_UNI_ORG.TIOR_X_TIOR,");
        query.append(" GN_UNI_ORG.TIVA_C_TIPO_VIA,");
        query.append(" GN_UNI_ORG.TORZ_C_TIPO_ORGZ,");
        query.append(" GN_UNI_ORG.UORG_X_UORG,");
        query.append(" GN_UNI_ORG.V_TIPO,");
        query.append(" GN_UNI_ORG.X_UORG, ");
        query.append(" GN_UNI_ORG.C_PRELACION ");
        query.append(" FROM TR_TIPOS_EVOLUCIONES, GN_UNI_ORG ");
        // The 'PERTENECE' branch joins on TR_TIPOS_EVOLUCIONES.UORG_X_UORG.
        query.append(" WHERE TR_TIPOS_EVOLUCIONES.UORG_X_UORG = GN_UNI_ORG.X_UORG");

        query.append(" UNION");

        query.append(" SELECT NULL as X_UOPR, TR_TIPOS_EVOLUCIONES.X_TIEV as TIEV_X_TIEV, ");
        query.append(" 'COMPETENTE' as T_ASOCIA,");
        query.append(" NULL as T_OBSERVACIONES,");
        query.append(" NULL as F_FIN_VIG,");
        query.append(" NULL as F_INI_VIG,");
        query.append(" GN_UNI_ORG.C_POSTAL,");
        query.append(" GN_UNI_ORG.C_UNI_ORG,");
        query.append(" GN_UNI_ORG.D_UNI_ORG,");
        query.append(" GN_UNI_ORG.F_FIN_VIG as F_FIN_VIG_ORG,");
        query.append(" GN_UNI_ORG.F_INI_VIG as F_INI_VIG_ORG,");
        query.append(" GN_UNI_ORG.MUNI_C_MUNICIPIO,");
        query.append(" GN_UNI_ORG.N_NUMERO,");
        query.append(" GN_UNI_ORG.N_PISO,");
        query.append(" GN_UNI_ORG.PROV_C_PROVINCIA,");
        query.append(" GN_UNI_ORG.S_UNI_ORG,");
        query.append(" GN_UNI_ORG.C_CIWA,");
        query.append(" GN_UNI_ORG.T_DIGITO_CONTROL,");
        query.append(" GN_UNI_ORG.T_EMAIL,");
        query.append(" GN_UNI_ORG.T_ESCALERA,");
        query.append(" GN_UNI_ORG.T_FAX,");
        query.append(" GN_UNI_ORG.T_ID_ARIES,");
        query.append(" GN_UNI_ORG.T_IDENTIFICADOR,");
        query.append(" GN_UNI_ORG.T_LETRA,");
        query.append(" GN_UNI_ORG.T_NOMBRE_VIA,");
        query.append(" GN_UNI_ORG.T_PUERTA,");
        query.append(" GN_UNI_ORG.T_TELEFONO,");
        query.append(" GN_UNI_ORG.T_TLFMOVIL,");
        query.append(" GN_UNI_ORG.TIOR_X_TIOR,");
        query.append(" GN_UNI_ORG.TIVA_C_TIPO_VIA,");
        query.append(" GN_UNI_ORG.TORZ_C_TIPO_ORGZ,");
        query.append(" GN_UNI_ORG.UORG_X_UORG,");
        query.append(" GN_UNI_ORG.V_TIPO,");
        query.append(" GN_UNI_ORG.X_UORG, ");
        query.append(" GN_UNI_ORG.C_PRELACION ");
        query.append(" FROM TR_TIPOS_EVOLUCIONES, GN_UNI_ORG  ");
        // The 'COMPETENTE' branch joins on UORG_X_UORG_COMP.
        query.append(" WHERE TR_TIPOS_EVOLUCIONES.UORG_X_UORG_COMP = GN_UNI_ORG.X_UORG ");

        query.append(" UNION");

        query.append(" SELECT NULL as X_UOPR, TR_TIPOS_EVOLUCIONES.X_TIEV as TIEV_X_TIEV, ");
        query.append(" 'RESUELVE' as T_ASOCIA,");
        query.append(" NULL as T_OBSERVACIONES,");
        query.append(" NULL as F_FIN_VIG,");
        query.append(" NULL as F_INI_VIG,");
        query.append(" GN_UNI_ORG.C_POSTAL,");
        query.append(" GN_UNI_ORG.C_UNI_ORG,");
        query.append(" GN_UNI_ORG.D_UNI_ORG,");
        query.append(" GN_UNI_ORG.F_FIN_VIG as F_FIN_VIG_ORG,");
        query.append(" GN_UNI_ORG.F_INI_VIG as F_INI_VIG_ORG,");
        query.append(" GN_UNI_ORG.MUNI_C_MUNICIPIO,");
        query.append(" GN_UNI_ORG.N_NUMERO,");
        query.append(" GN_UNI_ORG.N_PISO,");
        query.append(" GN_UNI_ORG.PROV_C_PROVINCIA,");
        query.append(" GN_UNI_ORG.S_UNI_ORG,");
        query.append(" GN_UNI_ORG.C_CIWA,");
        query.append(" GN_UNI_ORG.T_DIGITO_CONTROL,");
        query.append(" GN_UNI_ORG.T_EMAIL,");
        query.append(" GN_UNI_ORG.T_ESCALERA,");
        query.append(" GN_UNI_ORG.T_FAX,");
        query.append(" GN_UNI_ORG.T_ID_ARIES,");
        query.append(" GN_UNI_ORG.T_IDENTIFICADOR,");
        query.append(" GN_UNI_ORG.T_LETRA,");
        query.append(" GN_UNI_ORG.T_NOMBRE_VIA,");
        query.append(" GN_UNI_ORG.T_PUERTA,");
        query.append(" GN_UNI_ORG.T_TELEFONO,");
        query.append(" GN_UNI_ORG.T_TLFMOVIL,");
        query.append(" GN_UNI_ORG.TIOR_X_TIOR,");
        query.append(" GN_UNI_ORG.TIVA_C_TIPO_VIA,");
        query.append(" GN_UNI_ORG.TORZ_C_TIPO_ORGZ,");
        query.append(" GN_UNI_ORG.UORG_X_UORG,");
        query.append(" GN_UNI_ORG.V_TIPO,");
        query.append(" GN_UNI_ORG.X_UORG, ");
        query.append(" GN_UNI_ORG.C_PRELACION ");
        query.append(" FROM TR_TIPOS_EVOLUCIONES, GN_UNI_ORG  ");
        // The 'RESUELVE' branch joins on UORG_X_UORG_RES.
        query.append(" WHERE TR_TIPOS_EVOLUCIONES.UORG_X_UORG_RES = GN_UNI_ORG.X_UORG ");

        query.append(" UNION");

        query.append(" SELECT NULL as X_UOPR, TR_TIPOS_EVOLUCIONES.X_TIEV as TIEV_X_TIEV, ");
        query.append(" 'TRAMITA' as T_ASOCIA,");
        query.append(" NULL as T_OBSERVACIONES,");
        query.append(" NULL as F_FIN_VIG,");
        query.append(" NULL as F_INI_VIG,");
        query.append(" GN_UNI_ORG.C_POSTAL,");
        query.append(" GN_UNI_ORG.C_UNI_ORG,");
        query.append(" GN_UNI_ORG.D_UNI_ORG,");
        query.append(" GN_UNI_ORG.F_FIN_VIG as F_FIN_VIG_ORG,");
        query.append(" GN_UNI_ORG.F_INI_VIG as F_INI_VIG_ORG,");
        query.append(" GN_UNI_ORG.MUNI_C_MUNICIPIO,");
        query.append(" GN_UNI_ORG.N_NUMERO,");
        query.append(" GN_UNI_ORG.N_PISO,");
        query.append(" GN_UNI_ORG.PROV_C_PROVINCIA,");
        query.append(" GN_UNI_ORG.S_UNI_ORG,");
        query.append(" GN_UNI_ORG.C_CIWA,");
        query.append(" GN_UNI_ORG.T_DIGITO_CONTROL,");
        query.append(" GN_UNI_ORG.T_EMAIL,");
        query.append(" GN_UNI_ORG.T_ESCALERA,");
        query.append(" GN_UNI_ORG.T_FAX,");
        query.append(" GN_UNI_ORG.T_ID_ARIES,");
        query.append(" GN_UNI_ORG.T_IDENTIFICADOR,");
        query.append(" GN_UNI_ORG.T_LETRA,");
        query.append(" GN_UNI_ORG.T_NOMBRE_VIA,");
        query.append(" GN_UNI_ORG.T_PUERTA,");
        query.append(" GN_UNI_ORG.T_TELEFONO,");
        query.append(" GN_UNI_ORG.T_TLFMOVIL,");
        query.append(" GN_UNI_ORG.TIOR_X_TIOR,");
        query.append(" GN_UNI_ORG.TIVA_C_TIPO_VIA,");
        query.append(" GN_UNI_ORG.TORZ_C_TIPO_ORGZ,");
        query.append(" GN_UNI_ORG.UORG_X_UORG,");
        query.append(" GN_UNI_ORG.V_TIPO,");
        query.append(" GN_UNI_ORG.X_UORG, ");
        query.append(" GN_UNI_ORG.C_PRELACION ");
        query.append(" FROM TR_TIPOS_EVOLUCIONES, GN_UNI_ORG  ");
        // The 'TRAMITA' branch joins on UORG_X_UORG_TRAM and closes the derived table; the else
        // branch below closes it the same way when no union is added.
        query.append(" WHERE TR_TIPOS_EVOLUCIONES.UORG_X_UORG_TRAM = GN_UNI_ORG.X_UORG) ORGANISMOS ");
      }
      else {
        query.append(") ORGANISMOS ");
      }

      // strWhere is appended as given, so when non-empty it must already start with its own WHERE
      // keyword, as the choice below assumes.
      query.append(strWhere);

      // Adds the key filter only for a non-null key. For example, an empty strWhere and key 7 give
      // " WHERE X_UOPR = ?"; a non-empty strWhere gives " AND X_UOPR = ?". Union rows have NULL
      // X_UOPR, so a key filter always excludes them.
      if (idOrgProc.getPkVal()!=null) {
        query.append((strWhere.equals(""))?" WHERE ":" AND ");
        query.append(" X_UOPR = ? ");
      }

      query.append(strOrderBy);

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      int indice = 1;
      // Binds the where values from index 1 and returns the next index. For example, two where
      // values take indices 1 and 2, and the key goes to 3.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      if (idOrgProc.getPkVal()!=null)
        pstmt.setBigDecimal(indice++,idOrgProc.getPkVal());

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

      rs = pstmt.executeQuery();
      while (rs.next()) {
        TrOrganismoProcedimiento orgProcedimiento = new TrOrganismoProcedimiento();
        // For rows from the union branches X_UOPR is NULL, so the bean gets a TpoPK built from
        // null rather than a null reference.
        orgProcedimiento.setREFORGPROC(new TpoPK(rs.getBigDecimal("X_UOPR")));
        orgProcedimiento.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
        orgProcedimiento.setTIPOASOCIA(rs.getString("T_ASOCIA"));
        orgProcedimiento.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
        orgProcedimiento.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
        orgProcedimiento.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));
        TrOrganismo org = new TrOrganismo();
        org.setCODMUNICIPIO(rs.getString("MUNI_C_MUNICIPIO"));
        org.setCODPROVINCIA(rs.getString("PROV_C_PROVINCIA"));
        org.setTIPOVIA(rs.getString("TIVA_C_TIPO_VIA"));
        org.setNOMBREVIA(rs.getString("T_NOMBRE_VIA"));
        // Numeric columns are read as BigDecimal so that SQL NULL can be detected and left unset;
        // intValue() drops any fraction and keeps only the low 32 bits of larger values, while
        // 28001 stays 28001.
        BigDecimal num = rs.getBigDecimal("N_NUMERO");
        if (num!=null)
          org.setNUMERO(new Integer(num.intValue()));
        org.setLETRA(rs.getString("T_LETRA"));
        org.setESCALERA(rs.getString("T_ESCALERA"));
        BigDecimal piso = rs.getBigDecimal("N_PISO");
        if (piso!=null)
          org.setPISO(new Integer(piso.intValue()));
        org.setPUERTA(rs.getString("T_PUERTA"));
        BigDecimal codP = rs.getBigDecimal("C_POSTAL");
        if (codP!=null)
          org.setCODPOSTAL(new Integer(codP.intValue()));
        org.setTELEFONO(rs.getString("T_TELEFONO"));
        org.setTLFMOVIL(rs.getString("T_TLFMOVIL"));
        org.setFAX(rs.getString("T_FAX"));
        org.setEMAIL(rs.getString("T_EMAIL"));
        // The unit key is always wrapped, since the join guarantees a matching X_UORG; the parent
        // and type keys below are set only when non-null.
        org.setREFORGANISMO(new TpoPK(rs.getBigDecimal("X_UORG")));
        org.setCODORG(rs.getString("C_UNI_ORG"));
        org.setNOMBRE(rs.getString("S_UNI_ORG"));
        org.setDESCRIPCION(rs.getString("D_UNI_ORG"));
        org.setTIPO(rs.getString("V_TIPO"));
        org.setCIWA(rs.getString("C_CIWA"));
        org.setIDARIES(rs.getString("T_ID_ARIES"));
        org.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));
        org.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
        BigDecimal uoPadre = rs.getBigDecimal("UORG_X_UORG");
        if (uoPadre!=null)
          org.setREFORGPADRE(new TpoPK(uoPadre));
        BigDecimal tipoO = rs.getBigDecimal("TIOR_X_TIOR");
        if (tipoO!=null)
          org.setREFTIPOORG(new TpoPK(tipoO));
        org.setCODTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
        org.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG_ORG"));
        org.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG_ORG"));
        org.setORDENPRELACION(rs.getString("C_PRELACION"));

        orgProcedimiento.setORGANISMO(org);
        lst.add(orgProcedimiento);
      }

      rs.close();
      pstmt.close();

      // The presized typed array makes toArray return a TrOrganismoProcedimiento[]; no rows give a
      // zero-length array, not null.
      arrayOrganismos = new TrOrganismoProcedimiento[lst.size()];
      arrayOrganismos = (TrOrganismoProcedimiento[])lst.toArray(arrayOrganismos);

      return arrayOrganismos;

    }
    catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw  new TrException(ex.getMessage(), ex);
    }
  }
}
