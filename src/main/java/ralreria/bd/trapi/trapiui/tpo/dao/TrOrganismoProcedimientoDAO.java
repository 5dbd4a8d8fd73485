/*
 * Reads the bodies ("organismos") linked to procedures from the database, through the connection
 * held by the Conexion wrapper given at construction. One method checks whether a
 * TR_ORGANISMOS_PROCEDIMIENTO row exists for a key. The other builds a listing query: it joins
 * TR_ORGANISMOS_PROCEDIMIENTO with GN_UNI_ORG and can add rows built from TR_TIPOS_EVOLUCIONES.
 * All of this is wrapped in a subquery named ORGANISMOS, so the caller's where and order by
 * clauses apply to the combined columns. Each row becomes a TrOrganismoProcedimiento holding a
 * TrOrganismo, which holds a TrDatosContacto. Both methods log any exception and rethrow it as a
 * TrException.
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
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismoProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase DAO para operaciones con organismos de un procedimiento
 */
public final class TrOrganismoProcedimientoDAO implements Serializable {
  
	private static final long serialVersionUID = -5181763890060791161L;
	/**
	 * Shared by both methods. Each method checks it for null on entry and throws TrException
	 * before touching the database, then asks it for a Connection on every call.
	 */
	private Conexion conexion = null;
  /**
   * Besides logging, the debug level decides what TrUtil.createPreparedStatement returns. The
   * casts to LoggableStatement in both methods run only when debug is enabled, the same case in
   * which the statement was created as a LoggableStatement.
   */
  private final Log log = new Log(getClass().getName());

  //**********************************************************************
  //Constructor
  //**********************************************************************

  public TrOrganismoProcedimientoDAO(Conexion conex) {
    // Keeps the wrapper rather than a Connection, so each query fetches the current Connection
    // through getConexion() when it runs.
    conexion = conex;
  }

  //**********************************************************************
  //Metodos
  //**********************************************************************

  /** 
   * Método que indica si existe determinado organismo de procedimiento.
   * @param idOrgProc el identificador del organismo de procedimiento.
   * @return true si existe.
   * @throws TrException Excepcion al recuperar el valor.
   */
  public boolean existeOrganismoProcedimiento(TpoPK idOrgProc) throws TrException {
    // Fails fast when the DAO was built with a null Conexion, so no statement is ever prepared
    // without a connection.
    if (conexion == null) throw new TrException ("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    boolean existe = false;
    StringBuffer query = null;
    String methodName = "existeOrganismoProcedimiento(TpoPK,TpoPK)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idOrgProc : ").append(idOrgProc);
      log.info(sb.toString(), methodName);
    }

    try {
      //Construir sentencia
      query = new StringBuffer();
      // Only the key column is selected, because the method only needs to know whether at least
      // one row comes back.
      query.append("SELECT X_UOPR ");
      query.append(" FROM TR_ORGANISMOS_PROCEDIMIENTO ");
      query.append(" WHERE X_UOPR = ? ");

      // Passing the debug flag makes the helper return a LoggableStatement, which the debug branch
      // below casts to so it can print the query with its bound values.
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      // A null argument binds SQL NULL. Under SQL comparison rules X_UOPR = NULL matches no row,
      // so the method then returns false.
      pstmt.setBigDecimal(1, idOrgProc != null ? idOrgProc.getPkVal() : null);

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

      rs = pstmt.executeQuery();

      // Se obtienen los resultados
      if (rs.next()) {
        // The first row is enough; any further rows are never read.
        existe = true;
      }
      rs.close();
      pstmt.close();
      return existe;
    } catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      // Every exception from the try block, including SQL errors and a failed cast, is turned into
      // a TrException that keeps the original message and cause.
      throw new TrException(ex.getMessage(), ex);
    }
  }

 /**
  * Método que obtiene los organismos de un procedimiento.
  * @param idOrgProc el ID del organismo
  * @param incluirOrgProc indica si se deben incluir los tipos de evolución
  * @param where la clausula where.
  * @param orderBy la clausula de ordenación
  * @return los organismos de procedimiento obtenidos.
  * @throws TrException Excepcion al recuperar el valor.
  */
  public TrOrganismoProcedimiento[] obtenerOrganismosProcedimiento(TpoPK idOrgProc,
                                 boolean incluirOrgProc, ClausulaWhere where, ClausulaOrderBy orderBy)
                                 throws TrException {
    // Same connection guard as in the existence check, run before any query text is built.
    if (conexion == null) throw new TrException ("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Collects the mapped rows in result-set order; after the loop it is copied into the returned
    // array.
    List<TrOrganismoProcedimiento> lst = new ArrayList<TrOrganismoProcedimiento>();
    StringBuffer query = null;
    // Stays empty when the caller gives no where clause; the check that adds the X_UOPR filter
    // relies on that to choose between starting a WHERE and adding an AND.
    String strWhere = "";
    String strOrderBy = "";
    TrOrganismoProcedimiento orgProcedimiento;
    TrOrganismoProcedimiento[] arrayOrganismos = null;

    // A null id is replaced by a fresh TpoPK so the later getPkVal() calls have an object to call
    // on. The X_UOPR filter is only added when getPkVal() gives a non-null value.
    if (idOrgProc==null) idOrgProc = new TpoPK();

    // Para loggear
    String methodName = "obtenerOrganismosProcedimiento(TpoPK, boolean, ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled()) {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idOrgProc : ").append(idOrgProc);
      sb.append("incluirOrgProc : ").append(incluirOrgProc);
      log.info(sb.toString(), methodName);
    }

    try {
      //Obtener variables para la clausula where
      ArrayList listaParametros = new ArrayList();
      // The where text is generated first but is appended only after the ORGANISMOS subquery is
      // closed, so it filters the combined rows rather than one branch.
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
      if (log.isDebugEnabled())
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

      //Obtener variables para la clausula orderBy
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      if (log.isDebugEnabled())
        log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

      //Obtener consulta
      query = new StringBuffer("SELECT X_UOPR, TIEV_X_TIEV, ");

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

      // First branch: real procedure-body rows joined to their organisational unit. Both tables
      // have F_FIN_VIG and F_INI_VIG, so the unit's dates are renamed with an _ORG suffix to keep
      // the two apart.
      query.append(" FROM (SELECT TR_ORGANISMOS_PROCEDIMIENTO.X_UOPR, TR_ORGANISMOS_PROCEDIMIENTO.TIEV_X_TIEV, ");

      query.append(" TR_ORGANISMOS_PROCEDIMIENTO.T_ASOCIA,");
      query.append(" TR_ORGANISMOS_PROCEDIMIENTO.T_OBSERVACIONES,");
      query.append(" TR_ORGANISMOS_PROCEDIMIENTO.F_FIN_VIG,");
      query.append(" TR_ORGANISMOS_PROCEDIMIENTO.F_INI_VIG,");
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

      query.append(" FROM GN_UNI_ORG, TR_ORGANISMOS_PROCEDIMIENTO  ");
      query.append(" WHERE TR_ORGANISMOS_PROCEDIMIENTO.UORG_X_UORG = GN_UNI_ORG.X_UORG ");

      // With the flag set, four more branches are unioned in. Each one joins TR_TIPOS_EVOLUCIONES
      // to GN_UNI_ORG through a different unit column and labels its rows in T_ASOCIA: PERTENECE
      // through UORG_X_UORG, COMPETENTE through UORG_X_UORG_COMP, RESUELVE through UORG_X_UORG_RES
      // and TRAMITA through UORG_X_UORG_TRAM. Every branch must list the same number of columns in
      // the same order as the first branch, or the UNION fails.
      if (incluirOrgProc) {
        // A plain UNION, so identical rows produced by more than one branch appear only once in
        // the result.
        query.append(" UNION");
        // These derived rows have no procedure-body key, so X_UOPR is NULL and the evolution type
        // key fills TIEV_X_TIEV. Observations and validity dates are NULL as well.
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
        query.append(" WHERE TR_TIPOS_EVOLUCIONES.UORG_X_UORG_COMP = GN_UNI_ORG.X_UORG ");

        //RESUELVE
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
        // The last branch also closes the subquery and gives it the ORGANISMOS alias that the
        // outer select reads from.
        query.append(" WHERE TR_TIPOS_EVOLUCIONES.UORG_X_UORG_TRAM = GN_UNI_ORG.X_UORG) ORGANISMOS ");
      } else{
        // Without the extra branches, the subquery is closed right after the first join.
        query.append(") ORGANISMOS ");
      }
      // The check just below adds its own WHERE only when strWhere is empty, so it assumes a
      // non-empty strWhere already opens with WHERE.
      query.append(strWhere);
      // Adds a key filter on the combined rows. The derived rows carry a NULL X_UOPR, so when a
      // key is given only real procedure-body rows can match.
      if (idOrgProc.getPkVal()!=null) {
        query.append( (strWhere.equals("")?" WHERE ":" AND ") );
        query.append(" X_UOPR = ? ");
      }
      // Appended after every condition, as SQL requires ORDER BY to follow the WHERE clause.
      query.append(strOrderBy);

      // Método para crear PreparedStatements. Por defecto devuelve
      // un PreparedStatement. El LoggableStatement se obtiene
      // mediante el parámetro booleano (si se pasa true)
      pstmt = TrUtil.createPreparedStatement (conn, query, log.isDebugEnabled());

      // Se establecen los parámetros de la clausula where
      int indice = 1;
      // Binds the caller's where values starting at index 1 and returns the next free index. For
      // example, two where values take indices 1 and 2, it returns 3, and the key below is bound
      // at 3.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      if (idOrgProc.getPkVal()!=null) {
        // Must be bound after the where values, because its placeholder is written after strWhere
        // in the query text.
        pstmt.setBigDecimal(indice++, idOrgProc.getPkVal());
      }
      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

      rs = pstmt.executeQuery();
      while (rs.next()) {
        orgProcedimiento = new TrOrganismoProcedimiento();

        // For the derived rows X_UOPR is NULL, so the key object is built around a null value
        // rather than left unset.
        orgProcedimiento.setREFORGPROC(new TpoPK(rs.getBigDecimal("X_UOPR")));
        // The evolution type key from TIEV_X_TIEV is stored as REFDEFPROC for both real and
        // derived rows.
        orgProcedimiento.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
        // Holds the link kind: whatever TR_ORGANISMOS_PROCEDIMIENTO stores for real rows, or one
        // of the four labels for derived rows.
        orgProcedimiento.setTIPOASOCIA(rs.getString("T_ASOCIA"));
        orgProcedimiento.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
        orgProcedimiento.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
        orgProcedimiento.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));

        // Datos contacto
        TrDatosContacto datCont = new TrDatosContacto();
        datCont.setCODMUNICIPIO(rs.getString("MUNI_C_MUNICIPIO"));
        datCont.setCODPROVINCIA(rs.getString("PROV_C_PROVINCIA"));
        datCont.setCODTIPOVIA(rs.getString("TIVA_C_TIPO_VIA"));
        datCont.setNOMBREVIA(rs.getString("T_NOMBRE_VIA"));
        // Numeric columns are read as BigDecimal so a NULL shows up as null. intValue() drops any
        // fraction, so 12.7 becomes 12, and a value outside the int range keeps only its low-order
        // 32 bits.
        BigDecimal num = rs.getBigDecimal("N_NUMERO");
        // The setter is skipped for a NULL column, leaving the field at whatever TrDatosContacto
        // starts with.
        if (num!=null) datCont.setNUMERO(new Integer(num.intValue()));
        datCont.setLETRA(rs.getString("T_LETRA"));
        datCont.setESCALERA(rs.getString("T_ESCALERA"));
        BigDecimal piso = rs.getBigDecimal("N_PISO");
        if (piso!=null) datCont.setPISO(new Integer(piso.intValue()));
        datCont.setPUERTA(rs.getString("T_PUERTA"));
        // The postal code is stored as a number, so any leading zeros in the code are lost once it
        // becomes an Integer.
        BigDecimal codP = rs.getBigDecimal("C_POSTAL");
        if (codP!=null) datCont.setCODPOSTAL(new Integer(codP.intValue()));
        datCont.setTELEFONO(rs.getString("T_TELEFONO"));
        datCont.setTLFMOVIL(rs.getString("T_TLFMOVIL"));
        datCont.setFAX(rs.getString("T_FAX"));
        datCont.setEMAIL(rs.getString("T_EMAIL"));
        // Se monta el organismo
        TrOrganismo org = new TrOrganismo();
        org.setDATOSCONTACTO(datCont);
        // Unlike the parent and type references below, this key is always wrapped, even when the
        // column is NULL.
        org.setREFORGANISMO(new TpoPK(rs.getBigDecimal("X_UORG")));
        org.setCODORG(rs.getString("C_UNI_ORG"));
        org.setNOMBRE(rs.getString("S_UNI_ORG"));
        org.setDESCRIPCION(rs.getString("D_UNI_ORG"));
        org.setTIPO(rs.getString("V_TIPO"));
        org.setCIWA(rs.getString("C_CIWA"));
        org.setIDARIES(rs.getString("T_ID_ARIES"));
        org.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));
        org.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
        // The parent unit and the unit type are set only when their columns are non-NULL;
        // otherwise those references are left untouched.
        BigDecimal uoPadre = rs.getBigDecimal("UORG_X_UORG");
        if (uoPadre!=null) org.setREFORGPADRE(new TpoPK(uoPadre));
        BigDecimal tipoO = rs.getBigDecimal("TIOR_X_TIOR");
        if (tipoO!=null) org.setREFTIPOORG(new TpoPK(tipoO));
        org.setCODTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
        // Reads the _ORG aliases so the unit's own validity dates do not collide with the link's
        // dates set on orgProcedimiento above.
        org.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG_ORG"));
        org.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG_ORG"));
        // The precedence code is read as text, not as a number.
        org.setORDENPRELACION(rs.getString("C_PRELACION"));

        // Completes the nesting: contact data inside the body, and the body inside the procedure
        // link.
        orgProcedimiento.setORGANISMO(org);

        lst.add(orgProcedimiento);
      }
      // These closes run only when the loop finishes without an exception.
      rs.close();
      pstmt.close();

      // The pre-sized array is filled by toArray, so an empty result gives a zero-length array,
      // never null.
      arrayOrganismos = new TrOrganismoProcedimiento[lst.size()];
      arrayOrganismos = lst.toArray(arrayOrganismos);

      return arrayOrganismos;
    } catch (Exception ex) {
      if (log.isErrorEnabled())
        log.error(ex);

      // Same wrapping as in the existence check: any failure, whether building the query, binding
      // or mapping a row, reaches the caller as a TrException carrying the original cause.
      throw new TrException(ex.getMessage(), ex);
    }
  }
}
