/*
 * Reads and writes rows of the TR_TIPCER_X_TIPOS_EVOL link table, where each row pairs a procedure
 * definition key (TIEV_X_TIEV) with a certificate type key (TPCR_X_TPCR) and holds a request code
 * (C_PETICION). Every public method follows the same path: it rejects a null Conexion, builds the
 * SQL text in a StringBuffer, prepares it through TrUtil.createPreparedStatement, binds parameters
 * in placeholder order, runs it and closes the statement. Any exception raised inside the try
 * block is logged and rethrown as a TrException that carries the original message and cause.
 * Inserts and updates bind the audit columns first, through TrUtil helpers, using the connection's
 * established user. The only shared state is the Conexion given to the constructor and the Log.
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
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificadoProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Esta clase implementa el DAO de TrTipoCertificadoProcedimiento.
 *
 */
public final class TrTipoCertificadoProcedimientoDAO implements Serializable {

    private static final long serialVersionUID = -3648381800469030949L;

    /** Conexion a la base de datos */
    private Conexion conexion = null;

    /** Log de la clase */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Constructor
     * 
     * @param conexion
     *            Conexion Conexion
     */
    public TrTipoCertificadoProcedimientoDAO(Conexion conexion) {
        super();
        // The connection is stored as given and may be null; each method checks it on every call
        // and throws TrException before touching the database.
        this.conexion = conexion;
    }

    /**
     * Elimina de la BD el tipo de certificado con el identificador de par\u00e1metro
     * 
     * @param idDefProc
     *            TpoPK identificador de la definicion del procedimiento asociada al tipo
     * @param idTipCert
     *            TpoPK identificador del tipo de certificado
     * @return int n\u00famero de filas afectadas
     * @throws TrException
     *             si ocurre alg\u00fan error
     */
    public int eliminarTipoCertificadoProcedimiento(TpoPK idDefProc, TpoPK idTipCert) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        String methodName = "eliminarTipoCertificadoProcedimiento(TpoPK, TpoPK)";
        // The parameter text is built only when debug logging is on, so the StringBuffer work
        // costs nothing otherwise.
        if (log.isDebugEnabled()) {

            log.debug("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" idDefProc: ").append(idDefProc);
            sb.append(" idTipCert: ").append(idTipCert);

            log.debug(sb.toString(), methodName);

        }

        try {

            // Both keys must match, so at most the single link for this pair is removed; if the
            // pair does not exist the result is 0, not an exception.
            StringBuffer query = new StringBuffer("DELETE FROM TR_TIPCER_X_TIPOS_EVOL ");
            query.append("WHERE TIEV_X_TIEV = ? AND TPCR_X_TPCR = ?");

            // The debug flag is passed to the factory, and the cast to LoggableStatement below
            // happens only under that same flag, so the logging depends on the debug-mode
            // statement being of that type.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // A null key argument makes getPkVal throw a NullPointerException, which the catch
            // below turns into a TrException; a null key value binds SQL NULL, and since NULL
            // never satisfies '=', no row is deleted.
            pstmt.setBigDecimal(1, idDefProc.getPkVal());
            pstmt.setBigDecimal(2, idTipCert.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // Callers see only TrException; the original exception stays reachable as its cause.
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Elimina de la BD todos los tipos de certificado asociados a la definici\u00f3n del procedimiento
     * 
     * @param idDefProc
     *            TpoPK identificador de la definicion del procedimiento asociada a los tipos
     * @return int n\u00famero de filas afectadas
     * @throws TrException
     *             si ocurre alg\u00fan error
     */
    public int eliminarTiposCertificadosProcedimiento(TpoPK idDefProc) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        String methodName = "eliminarTiposCertificadosProcedimiento(TpoPK)";
        if (log.isDebugEnabled()) {

            log.debug("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" idDefProc: ").append(idDefProc);

            log.debug(sb.toString(), methodName);

        }

        try {

            // Only the definition key is filtered, so every certificate type linked to this
            // definition is removed at once; the return value is how many links there were, 0 if
            // none.
            StringBuffer query = new StringBuffer("DELETE FROM TR_TIPCER_X_TIPOS_EVOL ");
            query.append("WHERE TIEV_X_TIEV = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idDefProc.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Inserta en la BD el tipo de certificado.
     * 
     * @param tipoCert
     *            TrTipoCertificadoProcedimiento tipo de certificado a insertar
     * @param idDefProc
     *            TpoPK Identificador de la definici\u00f3n del procedimiento que se actualiza
     * @param idTipoCert
     *            TpoPK Identificador del tipo de certificado que se actualiza
     * @return TpoPK identificador del tipo de certificado insertado
     * @throws TrException
     *             si ocurre alg\u00fan error
     */
    public TpoPK insertarTipoCertificadoDefProcedimiento(TrTipoCertificadoProcedimiento tipoCert, TpoPK idDefProc, TpoPK idTipoCert)
            throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;

        // Inicializamos
        idDefProc.setPkVal(BigDecimal.valueOf(0));
        // Both keys act as out-parameters and are reset to 0 first, so they stay 0 if the insert
        // affects no rows or fails; these calls run before the try block, so a null key argument
        // raises a plain NullPointerException instead of a TrException.
        idTipoCert.setPkVal(BigDecimal.valueOf(0));
        String methodName = "insertarTipoCertificadoDefProcedimiento(TrTipoCertificadoProcedimiento, " + "TpoPK, TpoPK)";
        if (log.isDebugEnabled()) {

            log.debug("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" tipoCert: ").append(tipoCert);

            log.debug(sb.toString(), methodName);
        }

        try {
            // The column list and the VALUES list are built in parallel: the audit column names
            // come first and their value expressions from sentenciaParamAuditoriaInsert match
            // them, followed by the three data columns and their three '?' placeholders, so both
            // fragments must agree in count and order.
            StringBuffer query = new StringBuffer("INSERT INTO TR_TIPCER_X_TIPOS_EVOL (");
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("TIEV_X_TIEV, TPCR_X_TPCR, C_PETICION) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?)");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // parametrosAuditoriaInsert binds the audit placeholders starting at 1 and returns the
            // next free index; if it binds two values it returns 3, so the definition key goes to
            // 3, the certificate type key to 4 and C_PETICION to 5.
            int index = 1;
            // Establecemos el usuario para las columnas de auditor\u00eda
            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, tipoCert.getREFDEFPROC().getPkVal());
            // The certificate type key is read through the nested TrTipoCertificado; a missing
            // TIPOCERT raises an exception that is wrapped as TrException.
            pstmt.setBigDecimal(index++, tipoCert.getTIPOCERT().getREFTIPOCERT().getPkVal());
            pstmt.setString(index++, tipoCert.getCODIGO_PETICION());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            int n = pstmt.executeUpdate();
            pstmt.close();

            // The keys are copied back from tipoCert only when at least one row was inserted, so a
            // 0 left in either key tells the caller nothing was stored.
            if (n > 0) {

                idDefProc.setPkVal(tipoCert.getREFDEFPROC().getPkVal());
                idTipoCert.setPkVal(tipoCert.getTIPOCERT().getREFTIPOCERT().getPkVal());

            }

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        if (log.isDebugEnabled()) {
            StringBuffer strOut = new StringBuffer("return ");
            strOut.append("idDefProc : ").append(idDefProc);
            strOut.append(" idTipoCert : ").append(idTipoCert);

            log.debug(strOut.toString());
        }
        // The same idTipoCert object passed in is returned, now holding the certificate type key;
        // the definition key reaches the caller only through the idDefProc object that was updated
        // in place.
        return idTipoCert;

    }

    /**
     * Modifica en la BD el tipo de certificado.
     * 
     * @param tipoCert
     *            TrTipoCertificadoProcedimiento tipo de certificado a modificar
     * @return int n\u00famero de filas afectadas
     * @throws TrException
     *             si ocurre alg\u00fan error
     */
    public int modificarTipoCertificadoDefProcedimiento(TrTipoCertificadoProcedimiento tipoCert) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;

        String methodName = "modificarTipoCertificadoDefProcedimiento(TrTipoCertificadoProcedimiento)";
        if (log.isDebugEnabled()) {

            log.debug("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" tipoCert: ").append(tipoCert);

            log.debug(sb.toString(), methodName);
        }

        try {
            // The audit fragment opens the SET list and C_PETICION is the only data column
            // changed; the two keys only locate the row and are never rewritten.
            StringBuffer query = new StringBuffer("UPDATE TR_TIPCER_X_TIPOS_EVOL ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("C_PETICION = ? ");
            query.append("WHERE TIEV_X_TIEV = ? ");
            query.append("AND TPCR_X_TPCR = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // Binding follows the text order: audit values first, then C_PETICION, then the
            // definition and certificate type keys of the WHERE clause.
            int index = 1;
            // Establecemos el usuario para las columnas de auditor\u00eda
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setString(index++, tipoCert.getCODIGO_PETICION());
            pstmt.setBigDecimal(index++, tipoCert.getREFDEFPROC().getPkVal());
            pstmt.setBigDecimal(index++, tipoCert.getTIPOCERT().getREFTIPOCERT().getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            int n = pstmt.executeUpdate();
            pstmt.close();

            // A result of 0 means no link exists for this definition and certificate type pair.
            return n;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Obtiene los procedimientos a los que no tiene asociado un tipo de certificado.
     * 
     * @param idTipCert
     *            TpoPK identificador del tipo de certificado
     * @param idDefProcs
     *            List
     * @return List
     * @throws TrException
     *             si ocurre alg\u00fan error
     */
    public List<TpoPK> obtenerProcedimientosSinTipoCertificado(TpoPK idTipCert, List<TpoPK> idDefProcs) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TpoPK> lst = new ArrayList<TpoPK>();

        String sWhere = "";

        // A null argument is replaced with a new TpoPK so that getPkVal can be called below
        // without a null check.
        if (idTipCert == null) {
            idTipCert = new TpoPK();
        }

        String methodName = "obtenerProcedimientosSinTipoCertificado(TpoPK, List<TpoPK>)";
        if (log.isDebugEnabled()) {

            log.debug("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" idTipCert: ").append(idTipCert);
            sb.append(" idDefProcs: ").append(idDefProcs);

            log.debug(sb.toString(), methodName);
        }

        // Each element's toString text is spliced into the SQL rather than bound; for a list of
        // three keys the result reads "AND TIEV_X_TIEV IN (a,b,c)", and a null list adds no
        // restriction.
        if (idDefProcs != null) {

            for (int i = 0; i < idDefProcs.size(); i++) {

                if (i > 0) {
                    sWhere += ",";
                }

                sWhere += idDefProcs.get(i).toString();

            }

            // An empty list leaves sWhere empty, so no "IN ()" is emitted, since that is invalid
            // SQL and would fail the query.
            if (!"".equals(sWhere)) {
                sWhere = "AND TIEV_X_TIEV IN (" + sWhere + ")";

            }

        }

        try {
            // This returns the definition keys that appear in the link table but have no row for
            // the given certificate type, so a definition with no links at all is never returned.
            // The optional IN filter is appended after the closing parenthesis and therefore
            // restricts the outer query.
            StringBuffer query = new StringBuffer("SELECT DISTINCT TIEV_X_TIEV ");
            query.append("FROM TR_TIPCER_X_TIPOS_EVOL ");
            query.append("WHERE TIEV_X_TIEV NOT IN ");
            query.append("(SELECT TIEV_X_TIEV ");
            query.append("FROM TR_TIPCER_X_TIPOS_EVOL ");
            query.append("WHERE TPCR_X_TPCR = ? " + "OR ? IS NULL) ");
            query.append(sWhere);

            int indice = 1;

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // The same key is bound twice, once for the equality test and once for the IS NULL
            // test; when it is null the subquery matches every row, every definition is excluded,
            // and the list comes back empty.
            pstmt.setBigDecimal(indice++, idTipCert.getPkVal());
            pstmt.setBigDecimal(indice++, idTipCert.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            while (rs.next()) {
                // DISTINCT ensures each definition key appears once; no matching rows gives an
                // empty list, never null.
                lst.add(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
            }

            rs.close();
            pstmt.close();

            return lst;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Obtiene la lista de TrTipoCertificadoProcedimiento que cumplen el filtro.
     * 
     * @param idDefProc
     *            TpoPK identificador de la definicion del procedimiento asociada al tipo
     * @param idTipCert
     *            TpoPK identificador del tipo de certificado
     * @param where
     *            clausula where de b\u00fasqueda
     * @param orderBy
     *            clausula orderBy de tipos de certificados
     * @return TrTipoCertificadoProcedimiento[] array de TrTipoCertificadoProcedimiento
     * @throws TrException
     *             si ocurre alg\u00fan error
     */
    public TrTipoCertificadoProcedimiento[] obtenerTiposCertificadosProcedimiento(TpoPK idDefProc, TpoPK idTipCert, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TrTipoCertificadoProcedimiento> lst = new ArrayList<TrTipoCertificadoProcedimiento>();
        String strWhere = "";
        String strOrderBy = "";
        TrTipoCertificadoProcedimiento[] arrayTipCert = null;

        // Null arguments are replaced so that the getPkVal checks below are safe; a key with a
        // null value then means no filter on that column.
        if (idDefProc == null) {
            idDefProc = new TpoPK();
        }
        if (idTipCert == null) {
            idTipCert = new TpoPK();
        }

        String methodName = "obtenerTiposCertificadosProcedimiento(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isDebugEnabled()) {

            log.debug("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" idDefProc: ").append(idDefProc);
            sb.append(" idTipCert: ").append(idTipCert);

            log.debug(sb.toString(), methodName);
        }

        try {
            // generarWhere fills this raw list with the values for the placeholders in the WHERE
            // text it returns; they are bound later by establecerParametrosWhere.
            ArrayList listaParametros = new ArrayList();
            // Este metodo nos devuelve el WHERE ya montado.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }

            // Este metodo nos devuelve el OrderBy ya montado.
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            // The link table is joined to TR_TIPOS_CERTIF so that each row carries the certificate
            // type's name, description, URL and class together with the link's request code.
            StringBuffer query = new StringBuffer("SELECT DISTINCT TIEV_X_TIEV, TPCR_X_TPCR, ");
            query.append("C_PETICION, C_NOMBRE, D_DESCRIPCION, ");
            query.append("T_URL_CONSULTA, T_CLASE_IMPLEM ");
            query.append("FROM TR_TIPCER_X_TIPOS_EVOL, TR_TIPOS_CERTIF ");
            query.append(strWhere);
            // The join condition opens with WHERE only when the generated clause is empty and with
            // AND otherwise, so a non-empty clause is expected to carry its own WHERE keyword.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            query.append("X_TPCR = TPCR_X_TPCR ");

            // The key filters are appended only for non-null values; for example, with a
            // definition key of 5 and a null certificate type key, only "AND (TIEV_X_TIEV = ?)" is
            // added, and 5 is bound after the generic parameters.
            boolean idDefProcNotNull = (null != idDefProc.getPkVal());
            boolean idTipCerNotNull = (null != idTipCert.getPkVal());

            if (idDefProcNotNull) {
                query.append("AND (TIEV_X_TIEV = ?) ");
            }

            if (idTipCerNotNull) {
                query.append("AND (TPCR_X_TPCR = ?)");
            }

            // ORDER BY is appended last, after every optional filter, so that it stays at the end
            // of the statement.
            query.append(strOrderBy);

            int indice = 1;

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // Binding must follow the text order: generic WHERE values from index 1, then the
            // definition key, then the certificate type key; establecerParametrosWhere returns the
            // next free index.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

            if (idDefProcNotNull) {
                pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
            }

            if (idTipCerNotNull) {
                pstmt.setBigDecimal(indice++, idTipCert.getPkVal());
            }

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            while (rs.next()) {

                // Each row yields a link object holding a nested TrTipoCertificado, built only
                // from the joined columns, so fields not selected here stay at their defaults.
                TrTipoCertificadoProcedimiento tipCertDef = new TrTipoCertificadoProcedimiento();
                tipCertDef.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));

                TrTipoCertificado tipcert = new TrTipoCertificado();
                tipcert.setREFTIPOCERT(new TpoPK(rs.getBigDecimal("TPCR_X_TPCR")));
                tipcert.setNOMBRE(rs.getString("C_NOMBRE"));
                tipcert.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                tipcert.setURL(rs.getString("T_URL_CONSULTA"));
                tipcert.setCLASE(rs.getString("T_CLASE_IMPLEM"));

                tipCertDef.setTIPOCERT(tipcert);
                tipCertDef.setCODIGO_PETICION(rs.getString("C_PETICION"));

                lst.add(tipCertDef);
            }

            rs.close();
            pstmt.close();

            // With no rows the result is an empty array, never null.
            arrayTipCert = new TrTipoCertificadoProcedimiento[lst.size()];
            arrayTipCert = lst.toArray(arrayTipCert);

            return arrayTipCert;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

    }

}
