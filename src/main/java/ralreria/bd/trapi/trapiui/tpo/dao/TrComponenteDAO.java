package ralreria.bd.trapi.trapiui.tpo.dao;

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
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Funciones de acceso a la base de datos para el objeto TrComponente
 */
public final class TrComponenteDAO implements Serializable {

    private static final long serialVersionUID = 5516917418276980930L;

    // Conexión a la base de datos
    private Conexion conexion = null;

    // Objeto de log
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor del DAO
     */
    public TrComponenteDAO(Conexion conexion) {
	this.conexion = conexion;
    }

    /**
     * Método que detecta si existe un componente con su clave primaria
     *
     * @param idComp
     *            clave primaria
     * @return boolean TRUE existe el componente FALSE no existe el componente
     * @throws TrException
     */
    @SuppressWarnings("resource")
    public boolean existeComponente(TpoPK idComp) throws TrException {

	// The DAO holds no connection of its own; every method fails fast when the wrapper it was
	// built with is missing.
	if (conexion == null)
	    throw new TrException("Se ha perdido la conexión");

	Connection conn = conexion.getConexion();

	PreparedStatement pstmt = null;
	ResultSet rs = null;
	boolean existe = false;

	String methodName = "existeComponente(TpoPK)";

	// The block is guarded by the info level but writes at debug level, so the parameter trace
	// appears only when debug output is also enabled.
	if (log.isInfoEnabled()) {
	    log.debug("Dentro del método " + methodName, methodName);
	    StringBuffer sb = new StringBuffer("Parámetros :: ");
	    sb.append("idComp : ").append(idComp);
	    log.debug(sb.toString(), methodName);
	}

	try {
	    // Preparo el Statement
	    StringBuffer query = new StringBuffer("SELECT X_COMP ");
	    query.append(" FROM TR_COMPONENTES ");
	    query.append(" WHERE X_COMP = ? ");

	    pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

	    // Establecemos los parámetros del Where
	    pstmt.setBigDecimal(1, (idComp != null) ? idComp.getPkVal() : null);

	    // The cast holds only when createPreparedStatement was asked for a loggable statement,
	    // which the same isDebugEnabled() flag controls.
	    if (log.isDebugEnabled())
		log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

	    rs = pstmt.executeQuery();

	    // One row is enough to prove the component exists; further rows are not read.
	    if (rs.next())
		existe = true;
	    rs.close();
	    pstmt.close();
	} catch (Exception ex) {
	    if (log.isErrorEnabled())
		log.error(ex);
	    throw new TrException(ex.getMessage(), ex);
	}

	return existe;
    }

    /**
     * Funcion que devuelve un array de TrComponente con los componentes que cumplen con los criterios especificados
     *
     * @param idComp
     *            clave primaria del componente
     * @param where
     *            sentencia WHERE para la consulta
     * @param orderBy
     *            sentencia ORDER BY para la consulta
     * @return TrComponente[]
     * @throws TrException
     */
    public TrComponente[] obtenerComponente(TpoPK idComp, ClausulaWhere where, ClausulaOrderBy orderBy)
	    throws TrException {

	if (conexion == null)
	    throw new TrException("Se ha perdido la conexión");

	Connection conn = conexion.getConexion();
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	ArrayList<TrComponente> lst = new ArrayList<TrComponente>();
	String strWhere = "";
	String strOrderBy = "";
	TrComponente arrayComp[] = null;

	// A missing key is replaced by an empty TpoPK so the query is built with no primary-key
	// filter.
	if (idComp == null)
	    idComp = new TpoPK();

	String methodName = "obtenerComponente(TpoPK, ClausulaWhere, ClausulaOrderBy)";

	if (log.isDebugEnabled()) {
	    log.debug("Dentro del método " + methodName, methodName);
	    StringBuffer sb = new StringBuffer("Parámetros :: ");
	    sb.append("idComp : ").append(idComp);
	    log.debug(sb.toString(), methodName);
	}

	try {
	    // Si hay clausula WHERE la generamos
	    ArrayList listaParametros = new ArrayList();
	    strWhere = GeneradorWhere.generarWhere(where, listaParametros);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

	    // Si hay clausula ORDER BY la generamos
	    strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

	    // Preparo el Statement
	    StringBuffer query = new StringBuffer("SELECT X_COMP, ");
	    query.append("C_NOMBRE, ");
	    query.append("D_DESCRIPCION, ");
	    query.append("T_DIRECCION_IP, ");
	    query.append("TICO_X_TICO, ");
	    query.append("T_USUARIO, ");
	    query.append("T_PASSWORD, ");
	    query.append("C_NIWA ");
	    query.append(",UORG_X_UORG ");
	    query.append("FROM TR_COMPONENTES ");
	    query.append(strWhere);

	    // Filtramos por clave primaria solo si se ha indicado
	    boolean comDistNull = idComp.getPkVal() != null;

	    if (comDistNull) {
		// The caller's WHERE text comes first in the query, so the key filter joins it with AND,
		// or opens the clause with WHERE when the generator returned an empty string.
		query.append((strWhere.equals("")) ? " WHERE " : " AND ");
		query.append(" (X_COMP = ?) ");
	    }

	    // ORDER BY must stay last in the query text, after every condition, including the optional
	    // key filter.
	    query.append(strOrderBy);

	    pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

	    // Establecemos los parámetros del Where
	    int indice = 1;
	    // Placeholders are numbered in the order they appear in the query text, so the caller's
	    // WHERE parameters are bound first and the returned index is the next free position. For
	    // example, two WHERE parameters leave indice at 3, and the key is bound at position 3.
	    indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

	    // Bind the key only when its placeholder was appended above; binding it in any other case
	    // would target a parameter index the query does not have.
	    if (comDistNull)
		pstmt.setBigDecimal(indice++, idComp.getPkVal());

	    if (log.isDebugEnabled())
		log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

	    rs = pstmt.executeQuery();

	    while (rs.next()) {
		TrComponente componente = new TrComponente();
		componente.setREFCOMPONENTE(new TpoPK(rs.getBigDecimal("X_COMP")));
		componente.setNOMBRE(rs.getString("C_NOMBRE"));
		componente.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
		componente.setDIRECCIONIP(rs.getString("T_DIRECCION_IP"));
		componente.setREFTIPOCOMP(new TpoPK(rs.getBigDecimal("TICO_X_TICO")));
		componente.setUSUARIO(rs.getString("T_USUARIO"));
		componente.setPASSWORD(rs.getString("T_PASSWORD"));
		// C_NIWA may be NULL; the code is set only when a value is present, otherwise CODWANDA
		// keeps the TrComponente default.
		BigDecimal niwa = rs.getBigDecimal("C_NIWA");
		if (niwa != null)
		    componente.setCODWANDA(new Long(niwa.longValue()));
		componente.setREFORGANISMO(new TpoPK(rs.getBigDecimal("UORG_X_UORG")));
		lst.add(componente);
	    }

	    rs.close();
	    pstmt.close();

	    // An empty result gives a zero-length array, never null, so callers can iterate without a
	    // null check.
	    arrayComp = new TrComponente[lst.size()];
	    arrayComp = lst.toArray(arrayComp);
	} catch (Exception ex) {
	    if (log.isErrorEnabled())
		log.error(ex);
	    throw new TrException(ex.getMessage(), ex);
	}

	return arrayComp;
    }

    /**
     * Función que devuelve el nombre del componente ARCHIVA del sistema indicado que cumple con los criterios
     * especificados
     *
     * @param idSistema
     *            clave primaria del sistema
     * @param where
     *            sentencia WHERE para la consulta
     * @param orderBy
     *            sentencia ORDER BY para la consulta
     * @return String
     * @throws TrException
     */
    public String obtenerComponenteArchiva(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
	    throws TrException {

	if (conexion == null)
	    throw new TrException("Se ha perdido la conexión");

	Connection conn = conexion.getConexion();
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	String strWhere = "";
	String strOrderBy = "";
	// A missing system key is replaced by an empty TpoPK; the system placeholder is still bound
	// below.
	if (idSistema == null)
	    idSistema = new TpoPK();
	String nombre = null;

	String methodName = "obtenerComponenteArchiva(TpoPK)";

	if (log.isInfoEnabled()) {
	    log.debug("Dentro del método " + methodName, methodName);
	    StringBuffer sb = new StringBuffer("Parámetros :: ");
	    sb.append("idSistema : ").append(idSistema);
	    log.debug(sb.toString(), methodName);
	}

	try {
	    // Si hay clausula WHERE la generamos
	    ArrayList listaParametros = new ArrayList();
	    strWhere = GeneradorWhere.generarWhere(where, listaParametros);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

	    // Si hay clausula ORDER BY la generamos
	    strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

	    // Preparo el Statement
	    StringBuffer query = new StringBuffer("SELECT X_COMP, ");
	    query.append("C_NOMBRE ");
	    query.append("FROM TR_COMPONENTES, GN_SISTEMAS ");
	    query.append(strWhere);
	    // The join between the two tables lives in this fixed condition, so it is always appended,
	    // whether or not the caller supplied a WHERE clause.
	    query.append((strWhere.equals(""))?" WHERE ":" AND ");
	    // The system key and the join column together pick the single component linked to the
	    // system as its archive component.
	    query.append("(X_STMA = ? AND COMP_X_COMP_ARCH = X_COMP) ");
	    query.append(strOrderBy);

	    pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

	    // Establecemos los parámetros del Where
	    int indice = 1;
	    indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

	    // Establecemos los parámetros del where
	    pstmt.setBigDecimal(indice++, idSistema.getPkVal());

	    if (log.isDebugEnabled())
		log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

	    rs = pstmt.executeQuery();

	    // Only the first row is read; if the caller's ORDER BY matches several rows, it decides
	    // which name is returned. With no match, null is returned.
	    if (rs.next()) {
		nombre = rs.getString("C_NOMBRE");
	    }

	    rs.close();
	    pstmt.close();
	} catch (Exception ex) {
	    if (log.isErrorEnabled())
		log.error(ex);
	    throw new TrException(ex.getMessage(), ex);
	}

	return nombre;

    }

    /**
     * Función que devuelve el nombre del componente AVISADOR del sistema indicado que cumple con los criterios
     * especificados
     *
     * @param idSistema
     *            clave primaria del sistema
     * @param where
     *            sentencia WHERE para la consulta
     * @param orderBy
     *            sentencia ORDER BY para la consulta
     * @return String
     * @throws TrException
     */
    public String obtenerComponenteAvisador(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
	    throws TrException {

	if (conexion == null)
	    throw new TrException("Se ha perdido la conexión");

	Connection conn = conexion.getConexion();
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	String strWhere = "";
	String strOrderBy = "";
	if (idSistema == null)
	    idSistema = new TpoPK();
	String nombre = null;

	String methodName = "obtenerComponenteAvisador(TpoPK)";

	if (log.isInfoEnabled()) {
	    log.debug("Dentro del método " + methodName, methodName);
	    StringBuffer sb = new StringBuffer("Parámetros :: ");
	    sb.append("idSistema : ").append(idSistema);
	    log.debug(sb.toString(), methodName);
	}

	try {
	    // Si hay clausula WHERE la generamos
	    ArrayList listaParametros = new ArrayList();
	    strWhere = GeneradorWhere.generarWhere(where, listaParametros);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

	    // Si hay clausula ORDER BY la generamos
	    strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

	    // Preparo el Statement
	    StringBuffer query = new StringBuffer("SELECT X_COMP, ");
	    query.append("C_NOMBRE ");
	    query.append("FROM TR_COMPONENTES, GN_SISTEMAS ");
	    query.append(strWhere);
	    query.append((strWhere.equals(""))?" WHERE ":" AND ");
	    // Same layout as the archive lookup, but the join goes through the notice component
	    // column.
	    query.append("(X_STMA = ? AND COMP_X_COMP_AVI = X_COMP) ");
	    query.append(strOrderBy);

	    pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

	    // Establecemos los parámetros del Where
	    int indice = 1;
	    indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

	    // Establecemos los parámetros del where
	    pstmt.setBigDecimal(indice++, idSistema.getPkVal());

	    if (log.isDebugEnabled())
		log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

	    rs = pstmt.executeQuery();
	    if (rs.next()) {
		nombre = rs.getString("C_NOMBRE");
	    }
	    rs.close();
	    pstmt.close();
	} catch (Exception ex) {
	    if (log.isErrorEnabled())
		log.error(ex);
	    throw new TrException(ex.getMessage(), ex);
	}

	return nombre;

    }

    /**
     * Función que devuelve el nombre del componente NOTIFICA del sistema indicado que cumple con los criterios
     * especificados
     *
     * @param idSistema
     *            clave primaria del sistema
     * @param where
     *            sentencia WHERE para la consulta
     * @param orderBy
     *            sentencia ORDER BY para la consulta
     * @return String
     * @throws TrException
     */
    public String obtenerComponenteNotifica(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
	    throws TrException {

	if (conexion == null)
	    throw new TrException("Se ha perdido la conexión");

	Connection conn = conexion.getConexion();
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	String strWhere = "";
	String strOrderBy = "";
	if (idSistema == null)
	    idSistema = new TpoPK();
	String nombre = null;

	String methodName = "obtenerComponenteNotifica(TpoPK)";

	if (log.isInfoEnabled()) {
	    log.debug("Dentro del método " + methodName, methodName);
	    StringBuffer sb = new StringBuffer("Parámetros :: ");
	    sb.append("idSistema : ").append(idSistema);
	    log.debug(sb.toString(), methodName);
	}

	try {
	    // Si hay clausula WHERE la generamos
	    ArrayList listaParametros = new ArrayList();
	    strWhere = GeneradorWhere.generarWhere(where, listaParametros);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

	    // Si hay clausula ORDER BY la generamos
	    strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

	    // Preparo el Statement
	    StringBuffer query = new StringBuffer("SELECT X_COMP, ");
	    query.append("C_NOMBRE ");
	    query.append("FROM TR_COMPONENTES, GN_SISTEMAS ");
	    query.append(strWhere);
	    query.append((strWhere.equals(""))?" WHERE ":" AND ");
	    // Same layout as the archive lookup, but the join goes through the notification component
	    // column.
	    query.append("(X_STMA = ? AND COMP_X_COMP_NOTI = X_COMP) ");
	    query.append(strOrderBy);

	    pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

	    // Establecemos los parámetros del Where
	    int indice = 1;
	    indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

	    // Establecemos los parámetros del where
	    pstmt.setBigDecimal(indice++, idSistema.getPkVal());

	    if (log.isDebugEnabled())
		log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

	    rs = pstmt.executeQuery();
	    if (rs.next()) {
		nombre = rs.getString("C_NOMBRE");
	    }
	    rs.close();
	    pstmt.close();
	} catch (Exception ex) {
	    if (log.isErrorEnabled())
		log.error(ex);
	    throw new TrException(ex.getMessage(), ex);
	}

	return nombre;

    }

    /**
     * Función que devuelve el nombre del componente FIRMA del sistema indicado que cumple con los criterios
     * especificados
     *
     * @param idSistema
     *            clave primaria del sistema
     * @param where
     *            sentencia WHERE para la consulta
     * @param orderBy
     *            sentencia ORDER BY para la consulta
     * @return String
     * @throws TrException
     */
    public String obtenerComponentePFirma(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
	    throws TrException {

	if (conexion == null)
	    throw new TrException("Se ha perdido la conexión");

	Connection conn = conexion.getConexion();
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	String strWhere = "";
	String strOrderBy = "";
	if (idSistema == null)
	    idSistema = new TpoPK();
	String nombre = null;

	String methodName = "obtenerComponentePFirma(TpoPK)";

	if (log.isInfoEnabled()) {
	    log.debug("Dentro del método " + methodName, methodName);
	    StringBuffer sb = new StringBuffer("Parámetros :: ");
	    sb.append("idSistema : ").append(idSistema);
	    log.debug(sb.toString(), methodName);
	}

	try {
	    // Si hay clausula WHERE la generamos
	    ArrayList listaParametros = new ArrayList();
	    strWhere = GeneradorWhere.generarWhere(where, listaParametros);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

	    // Si hay clausula ORDER BY la generamos
	    strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

	    // Preparo el Statement
	    StringBuffer query = new StringBuffer("SELECT X_COMP, ");
	    query.append("C_NOMBRE ");
	    query.append("FROM TR_COMPONENTES, GN_SISTEMAS ");
	    query.append(strWhere);
	    query.append((strWhere.equals(""))?" WHERE ":" AND ");
	    // Same layout as the archive lookup, but the join goes through the signature component
	    // column.
	    query.append("(X_STMA = ? AND COMP_X_COMP_FIRMA = X_COMP) ");
	    query.append(strOrderBy);

	    pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

	    // Establecemos los parámetros del Where
	    int indice = 1;
	    indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

	    // Establecemos los parámetros del where
	    pstmt.setBigDecimal(indice++, idSistema.getPkVal());

	    if (log.isDebugEnabled())
		log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

	    rs = pstmt.executeQuery();

	    if (rs.next()) {
		nombre = rs.getString("C_NOMBRE");
	    }

	    rs.close();
	    pstmt.close();
	} catch (Exception ex) {
	    if (log.isErrorEnabled())
		log.error(ex);
	    throw new TrException(ex.getMessage(), ex);
	}

	return nombre;

    }

    /**
     * Función que devuelve el nombre del componente WARDA del sistema indicado que cumple con los criterios
     * especificados
     *
     * @param idSistema
     *            clave primaria del sistema
     * @param where
     *            sentencia WHERE para la consulta
     * @param orderBy
     *            sentencia ORDER BY para la consulta
     * @return String
     * @throws TrException
     */
    public String obtenerComponenteWarda(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
	    throws TrException {

	if (conexion == null)
	    throw new TrException("Se ha perdido la conexión");

	Connection conn = conexion.getConexion();
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	String strWhere = "";
	String strOrderBy = "";
	if (idSistema == null)
	    idSistema = new TpoPK();
	String nombre = null;

	String methodName = "obtenerComponenteWarda(TpoPK)";

	if (log.isInfoEnabled()) {
	    log.debug("Dentro del método " + methodName, methodName);
	    StringBuffer sb = new StringBuffer("Parámetros :: ");
	    sb.append("idSistema : ").append(idSistema);
	    log.debug(sb.toString(), methodName);
	}

	try {
	    // Si hay clausula WHERE la generamos
	    ArrayList listaParametros = new ArrayList();
	    strWhere = GeneradorWhere.generarWhere(where, listaParametros);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

	    // Si hay clausula ORDER BY la generamos
	    strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
	    if (log.isDebugEnabled())
		log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

	    // Preparo el Statement
	    StringBuffer query = new StringBuffer("SELECT X_COMP, ");
	    query.append("C_NOMBRE ");
	    query.append("FROM TR_COMPONENTES, GN_SISTEMAS ");
	    query.append(strWhere);
	    query.append((strWhere.equals(""))?" WHERE ":" AND ");
	    // Same layout as the archive lookup, but the join goes through the COMP_X_COMP_GUAR
	    // column.
	    query.append("(X_STMA = ? AND COMP_X_COMP_GUAR = X_COMP) ");
	    query.append(strOrderBy);

	    pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

	    // Establecemos los parámetros del Where
	    int indice = 1;
	    indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

	    // Establecemos los parámetros del where
	    pstmt.setBigDecimal(indice++, idSistema.getPkVal());

	    if (log.isDebugEnabled())
		log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

	    rs = pstmt.executeQuery();

	    if (rs.next()) {
		nombre = rs.getString("C_NOMBRE");
	    }

	    rs.close();
	    pstmt.close();
	} catch (Exception ex) {
	    if (log.isErrorEnabled())
		log.error(ex);
	    throw new TrException(ex.getMessage(), ex);
	}

	return nombre;

    }

    /**
     * Devuelve el nombre del componente buscando por clave primaria
     *
     * @param idComp
     *            clave primaria
     * @return String
     * @throws TrException
     */
    public String obtenerNombreComponente(TpoPK idComp) throws TrException {

	if (conexion == null)
	    throw new TrException("Se ha perdido la conexión");

	Connection conn = conexion.getConexion();

	PreparedStatement pstmt = null;
	ResultSet rs = null;
	String nombreComp = null;

	String methodName = "obtenerNombreComponente(TpoPK)";

	if (log.isInfoEnabled()) {
	    log.debug("Dentro del método " + methodName, methodName);
	    StringBuffer sb = new StringBuffer("Parámetros :: ");
	    sb.append("idComp : ").append(idComp);
	    log.debug(sb.toString(), methodName);
	}

	try {
	    // Preparo el Statement
	    StringBuffer query = new StringBuffer("SELECT C_NOMBRE ");
	    query.append(" FROM TR_COMPONENTES ");
	    query.append(" WHERE X_COMP = ? ");

	    pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

	    // Establecemos los parámetros del Where
	    pstmt.setBigDecimal(1, idComp.getPkVal());

	    if (log.isDebugEnabled())
		log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

	    rs = pstmt.executeQuery();
	    // Returns null both when no component has this key and when C_NOMBRE is NULL for it.
	    if (rs.next())
		nombreComp = rs.getString("C_NOMBRE");
	    rs.close();
	    pstmt.close();
	} catch (Exception ex) {
	    if (log.isErrorEnabled())
		log.error(ex);
	    throw new TrException(ex.getMessage(), ex);
	}

	return nombreComp;
    }

}
