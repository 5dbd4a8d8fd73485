/*
 * Reads and changes TR_EXPEDIENTES rows and the phase, evolution-change and expiry rows joined to
 * them, running prepared JDBC statements over the one Conexion given to the constructor. Update
 * and insert methods splice the TrUtil audit SQL fragment in front of their own columns and bind
 * the audit values first, so each statement's own placeholders start at the index those helpers
 * return. Queries that accept a ClausulaWhere let GeneradorWhere produce the WHERE text and its
 * values, then append fixed join conditions with WHERE or AND depending on whether that text was
 * empty, binding values in the order their placeholders appear in the final SQL. Read methods map
 * rows into Tr* value objects and return arrays, several of them returning null instead of an
 * empty array. Failures are logged and rethrown as TrException, except in the two lookups that log
 * and return null.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidadExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrCambioProcedimientoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpedienteSimple;
import ralreria.bd.trapi.trapiui.tpo.TrIdentificadorEni;
import ralreria.bd.trapi.trapiui.tpo.TrMunicipio;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Holds no state besides the connection wrapper and the logger, so one instance serves any number
 * of calls on the same Conexion. It closes the statements and result sets it opens but issues no
 * commit or rollback and never closes the connection, leaving both to the caller.
 */
public class TrExpedienteDAO implements Serializable {

    private static final long serialVersionUID = -923786219970003158L;

    /**
     * Shared by every method that runs SQL: each checks it for null first, then takes from it the
     * JDBC connection, the audit user and, in insertarExpediente, the next sequence value;
     * TrErrorDAO and TrMensajeDAO are built on it too.
     */
    protected Conexion conexion = null;
    /**
     * Named after the runtime class, so a subclass logs under its own name; the isDebugEnabled
     * checks around it skip building parameter and SQL strings when debug output is off.
     */
    protected Log log = new Log(getClass().getName());

    /**
     * Keeps the given wrapper without checking it; a null one is accepted here and only shows up
     * when a method runs, as the lost-connection TrException or as a null result in the two
     * lookups that do not throw.
     */
    public TrExpedienteDAO(Conexion conexion) {
        this.conexion = conexion;
    }

    /**
     * Sets the archive state and the archive registration number of one expediente in a single
     * UPDATE and returns the JDBC update count, which is 0 when no row has that key.
     */
    public int actualizarEstadoYNumRegArchivoExpediente(TpoPK idExp, String estado, String numReg) throws TrException {
        // Fails fast before touching JDBC; every SQL-running method here opens with this same
        // guard except the two lookups that return null instead.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        final String methodName = "actualizarEstadoYNumRegArchivoExpediente(TpoPK, String, String)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append(" estado: ").append(estado);
            sb.append(" numReg: ").append(numReg);
            log.debug(sb.toString(), methodName);
        }

        try {

            StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES ");

            // The audit fragment sits straight after the table name and the method's own
            // assignments follow it with no SET keyword, so the fragment has to open the SET list
            // with its audit assignments and end ready for the next assignment.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append(" V_ESTADO_ARCHIVA = ?, ");
            query.append(" T_NUMREG_ARCHIVA = ? ");
            query.append(" WHERE X_EXPE = ? ");

            // Passing the debug flag lets the helper return a statement whose SQL can be logged;
            // the cast to LoggableStatement below is only attempted when that same flag is true.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;

            // Audit values take the first positions and the helper returns the next free position,
            // so estado, numReg and the key follow in placeholder order; adding an assignment
            // means binding it at the matching position.
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setString(index++, estado);
            pstmt.setString(index++, numReg);
            // A null key binds SQL NULL, and X_EXPE = NULL matches no row under SQL comparison
            // rules, so the method then returns 0 instead of failing.
            pstmt.setBigDecimal(index++, (idExp != null) ? idExp.getPkVal() : null);

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        } catch(Exception ex) {

            // Any exception, checked or runtime, is logged and rethrown as TrException carrying
            // the original message and cause, so callers handle a single exception type.
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Writes F_ARCHIVO for one expediente and returns the update count; comprobarExpediente reads
     * this column to decide whether an expediente counts as archived, and
     * comprobarFaseTipEvoExptes counts only rows where it is null.
     */
    public int actualizarFechaArchivoExpediente(TpoPK idExp, Timestamp fecha) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        final String methodName = "actualizarFechaArchivoExpediente(TpoPK, Timestamp)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append("fecha : ").append(fecha);
            log.debug(sb.toString(), methodName);
        }

        try {

            StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES ");

            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append(" F_ARCHIVO = ? ");
            query.append(" WHERE X_EXPE = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;

            // Audit values first, then the date, then the key, in the same order as the
            // placeholders of the statement built above.
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setTimestamp(index++, fecha);
            pstmt.setBigDecimal(index++, (idExp != null) ? idExp.getPkVal() : null);

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        } catch(Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Stores the identifier that obtenerIdentificadorEni reads back; an empty or whitespace-only
     * value stored here is reported there as no identifier at all.
     */
    public int actualizarIdentificadorEni(TpoPK idExp, String identEni) throws TrException {

        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        final String methodName = "actualizarIdentificadorEni(TpoPK, String)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append("identEni : ").append(identEni);
            log.debug(sb.toString(), methodName);
        }

        try {
            // A null key is replaced by an empty TpoPK so the binding below can call getPkVal
            // without a null dereference.
            if (null == idExp)
                idExp = new TpoPK();

            StringBuffer sUdate = new StringBuffer("UPDATE TR_EXPEDIENTES ");

            sUdate.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            sUdate.append(" T_IDENTIFICADOR_ENI = ?");
            sUdate.append(" WHERE X_EXPE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, sUdate, log.isDebugEnabled());
            int nUpdateDoc = 1;
            nUpdateDoc = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), nUpdateDoc);
            pstmt.setString(nUpdateDoc++, identEni);
            pstmt.setBigDecimal(nUpdateDoc++, idExp.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        } catch (Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Sets the L_INFORMADO flag read by estaInformado, which treats only the exact value S as
     * informed; any other string, lowercase s included, reads back as false.
     */
    public int actualizarInformado(TpoPK idExpediente, String informado) throws TrException {

        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        log.debug("Entramos en actualizarInformado(" + idExpediente + ","
                + informado + ")");

        try {
            StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES ");

            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("L_INFORMADO = ? ");
            query.append("WHERE X_EXPE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // Establecemos los parámetros a la Query.
            int i = 1;
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
                    .getUsuarioEstablecido(), i);

            pstmt.setString(i++, informado);
            // Unlike the archive updates, this dereferences idExpediente directly, so the key must
            // be non-null.
            pstmt.setBigDecimal(i++, idExpediente.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString());

            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        } catch (Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Marks one expediente as pending archive: the archive reference and the state P are written
     * by the same statement, so for rows changed here the two are set together.
     */
    public int actualizarRefArchivaYEstadArchivoExpPend(TpoPK idExp, String refArchiva) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        final String methodName = "actualizarRefArchivaYEstadArchivoExpPend(TpoPK, String)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append(" refArchiva: ").append(refArchiva);
            log.debug(sb.toString(), methodName);
        }

        try {

            StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES ");

            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            // P is the state that comprobarExpediente requires for option P, that makes option N
            // fail there, and that comprobarFaseTipEvoExptes filters out.
            query.append(" V_ESTADO_ARCHIVA = 'P', ");
            query.append(" T_REF_ARCHIVA = ? ");
            query.append(" WHERE X_EXPE = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;

            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setString(index++, refArchiva);
            pstmt.setBigDecimal(index++, (idExp != null) ? idExp.getPkVal() : null);

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        } catch(Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Closes the open phase entries of an expediente that belong to procedure idDefProc, walking
     * the entry tree depth first from parent exef: each open child is first handled recursively
     * and then given its exit date. Entries with no parent are selected when exef's key value is
     * null. When a closed entry is locked by a user other than strUsuario, that user gets a system
     * message.
     */
    public void cerrarExpediente(TpoPK idExp, Timestamp fecha, TpoPK exef, TpoPK idDefProc, String strUsuario) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            Connection conn = conexion.getConexion();

            // Null keys become empty TpoPK objects so the bindings below can call getPkVal without
            // null checks.
            if (idExp == null)
                idExp = new TpoPK();
            if (exef == null)
                exef = new TpoPK();

            // Selects entries still open (F_SALIDA IS NULL) under the given parent; the OR pair
            // picks children of exef when its value is present and top-level entries when it is
            // null, since EXEF_X_EXEF = NULL would never match.
            pstmt =
                conn
                    .prepareStatement("SELECT X_EXEF,C_NOMBRE,USUA_C_USUA_BLQ, EF.TIEV_X_TIEV" +
                            " FROM TR_EXPEDIENTES_EN_FASE EF, TR_FASES" + " WHERE X_FASE = FASE_X_FASE" +
                            " AND EXPE_X_EXPE = ?" + " AND F_SALIDA IS NULL" + " AND ((EXEF_X_EXEF = ? AND ? IS NOT NULL)"
                                + " OR (EXEF_X_EXEF IS NULL AND ? IS NULL))");
            // The exef value is bound three times because it fills the equality and both NULL
            // tests of the OR pair; with value 7 the first branch reads EXEF_X_EXEF = 7 AND 7 IS
            // NOT NULL, and with null only the second branch can hold.
            int indice = 1;
            pstmt.setBigDecimal(indice++, idExp.getPkVal());
            pstmt.setBigDecimal(indice++, exef.getPkVal());
            pstmt.setBigDecimal(indice++, exef.getPkVal());
            pstmt.setBigDecimal(indice++, exef.getPkVal());

            rs = pstmt.executeQuery();
            // pstmt is reassigned for each UPDATE below, so the SELECT statement is kept here to
            // be closed once the loop has read every row.
            PreparedStatement pstmtSel = pstmt;

            while (rs.next()) {
                BigDecimal expEF = rs.getBigDecimal("X_EXEF");
                // Recursing before this entry's own update closes the deepest open entries first;
                // each level opens its own SELECT while the caller's result set stays open.
                cerrarExpediente(idExp, fecha, new TpoPK(expEF), idDefProc, strUsuario);
                String strNom = rs.getString("C_NOMBRE");
                String strUser = rs.getString("USUA_C_USUA_BLQ");
                BigDecimal tievXTiev = rs.getBigDecimal("TIEV_X_TIEV");
                // BigDecimal.equals also compares scale, so a key of 5 does not match a column
                // value of 5.0; idDefProc and its value must be non-null. Entries of other
                // procedures stay open, though their children were still visited by the recursion
                // above.
                if (idDefProc.getPkVal().equals(tievXTiev)) {
                    // The exit date is set by expediente and entry key together, with the same
                    // audit fragment as the single-table updates; the update count is not checked.
                    pstmt =
                        conn
                            .prepareStatement("UPDATE TR_EXPEDIENTES_EN_FASE "
                                    + TrUtil.sentenciaAuditoriaUpdate(conexion) +
                                    " F_SALIDA = ? WHERE EXPE_X_EXPE = ?" + " AND X_EXEF = ?");
                    int i = 1;
                    i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
                            .getUsuarioEstablecido(), i);
                    pstmt.setTimestamp(i++, fecha);
                    pstmt.setBigDecimal(i++, idExp.getPkVal());
                    pstmt.setBigDecimal(i++, expEF);
                    pstmt.executeUpdate();
                    pstmt.close();
                    // Only a lock held by someone other than the closing user triggers the notice;
                    // a null lock owner or the same user sends nothing.
                    if (strUser != null && !strUser.equals(strUsuario)) {
                        TrMensajeDAO mensajeDAO = new TrMensajeDAO(conexion);
                        mensajeDAO.enviarMensajeStma("EL USUARIO " + strUsuario
                                + " HA CERRADO LA SITUACION DEL EXPEDIENTE "
                                + strNom + " QUE USTED TENIA BLOQUEADA", "A",
                                strUser, idExp);
                    }
                }
            }
            // Only SQLException is wrapped here; a TrException from a nested call or from the
            // message sender reaches the caller as it is.
            rs.close();
            pstmtSel.close();
        } catch (SQLException ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Returns true when at least one expediente already uses numExp as T_NUM_EXP; a null numExp
     * binds SQL NULL, which never compares equal, so the result is then false.
     */
    public boolean comprobarDuplicidadExp(String numExp) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean exito = false;

        try {
            Connection conn = conexion.getConexion();

            pstmt =
                conn
                    .prepareStatement("SELECT X_EXPE FROM TR_EXPEDIENTES WHERE T_NUM_EXP = ?");

            pstmt.setString(1, numExp);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                exito = true;
            }

            rs.close();
            pstmt.close();

            return exito;
        } catch (SQLException ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Checks that an expediente exists and, through archivado, that its archive status fits: null
     * checks existence only, S requires an archive date, N requires neither an archive date nor
     * state P, and P requires state P. A failed check throws what TrErrorDAO.gestionError builds
     * for the code given; a value outside these four returns false without throwing.
     */
    public boolean comprobarExpediente(TpoPK idExpediente, String archivado) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        BigDecimal exp = null;
        Timestamp fechaArch = null;
        String estArchiva = null;
        boolean exito = false;

        try {
            Connection conn = conexion.getConexion();

            if (idExpediente == null)
                idExpediente = new TpoPK();

            pstmt =
                conn
                    .prepareStatement("SELECT X_EXPE, F_ARCHIVO, V_ESTADO_ARCHIVA "
                            + " FROM TR_EXPEDIENTES WHERE X_EXPE = ?");
            pstmt.setBigDecimal(1, idExpediente.getPkVal());

            rs = pstmt.executeQuery();

            // Only the first row is read; the three values stay null when the key matches nothing,
            // which the exp check below turns into the -20001 error.
            if (rs.next()) {
                exp = rs.getBigDecimal("X_EXPE");
                fechaArch = rs.getTimestamp("F_ARCHIVO");
                estArchiva = rs.getString("V_ESTADO_ARCHIVA");
            }

            rs.close();
            pstmt.close();

            // Built after the statement is closed; gestionError returns the exception and the
            // throw statements below raise it.
            TrErrorDAO errorDAO = new TrErrorDAO(conexion);

            if (exp == null) {
                int nError =  -20001;
                throw errorDAO.gestionError(-20001L);
            } else {
                if (archivado == null) {
                    exito = true;
                } else if (archivado.equalsIgnoreCase("S")) {
                    if (fechaArch == null) {
                        int nError =  -20142;
                        throw errorDAO.gestionError(-20142L);
                    } else {
                        exito = true;
                    }
                } else if (archivado.equalsIgnoreCase("N")) {
                    // Either condition fails option N: an expediente with F_ARCHIVO still null but
                    // state P throws -20132 just like one with an archive date.
                    if (fechaArch != null || "P".equals(estArchiva)) {
                        int nError =  -20132;
                        throw errorDAO.gestionError(-20132L);
                    } else {
                        exito = true;
                    }
                } else if (archivado.equalsIgnoreCase("P")) {
                    // Only the state matters for P: an expediente with F_ARCHIVO set but a state
                    // other than P still fails with -20448.
                    if (!"P".equals(estArchiva)) {
                        int nError =  -20448;
                        throw errorDAO.gestionError(-20448L);
                    } else {
                        exito = true;
                    }
                }

            }

            return exito;
        } catch (SQLException ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Counts open phase entries in phase idFase under procedure idDefProc whose expediente is
     * neither archived nor pending archive, further narrowed by the caller's whereIn; 0 means
     * nothing matched.
     */
    public int comprobarFaseTipEvoExptes(TpoPK idDefProc, TpoPK idFase, ClausulaWhere whereIn) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String strWhere = "";
        int i = 0;

        final String methodName = "comprobarFaseTipEvoExptes(TpoPK idDefProc, TpoPK idFase, ClausulaWhere whereIn)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDefProc: ").append(idDefProc);
            sb.append(" idFase: ").append(idFase);
            sb.append(" whereIn: ").append(whereIn);
            log.debug(sb.toString(), methodName);
        }

        try {
            if (null == idDefProc)
                idDefProc = new TpoPK();

            if (null == idFase)
                idFase = new TpoPK();

            ArrayList listaParametros = new ArrayList();
            // Fills listaParametros with the values for the generated text in placeholder order;
            // an empty string means no condition, which decides between WHERE and AND below.
            strWhere = GeneradorWhere.generarWhere(whereIn, listaParametros);

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(whereIn)", methodName);
            }

            StringBuffer query =
                new StringBuffer("SELECT COUNT(*) AS I");

            query.append(" FROM TR_EXPEDIENTES E, ");
            query.append(" TR_EXPEDIENTES_EN_FASE ");
            query.append(strWhere);
            // The generated WHERE values are bound first. The phase and the procedure take the
            // positions right after them.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            query.append(" TR_EXPEDIENTES_EN_FASE.FASE_X_FASE = ?");
            query.append(" AND TR_EXPEDIENTES_EN_FASE.TIEV_X_TIEV = ?");
            query.append(" AND E.F_ARCHIVO IS NULL");
            // The IS NULL branch is needed because a NULL state makes != 'P' unknown rather than
            // true, and such rows would otherwise be dropped.
            query.append(" AND (E.V_ESTADO_ARCHIVA != 'P' OR E.V_ESTADO_ARCHIVA IS NULL)");
            query.append(" AND TR_EXPEDIENTES_EN_FASE.EXPE_X_EXPE = E.X_EXPE");
            query.append(" AND TR_EXPEDIENTES_EN_FASE.F_SALIDA IS NULL");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // The helper returns the next free position: with two generated values the phase is
            // bound at 3 and the procedure at 4.
            int indice = GeneradorWhere.establecerParametrosWhere(pstmt, 1, listaParametros);
            // Establecemos parámetros de la fase.
            pstmt.setBigDecimal(indice++, idFase.getPkVal());

            // Establecemos parámetros del procedimiento.
            pstmt.setBigDecimal(indice++, idDefProc.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            // COUNT(*) without GROUP BY yields one row, so i takes its value; the initial 0 stays
            // only if no row is read.
            if (rs.next()) {
                i = rs.getInt("I");
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

        return i;
    }

    /**
     * Returns true when the type key exists in TR_TIPOS_EXPEDIENTES and otherwise throws the error
     * for code -20002, so the boolean only ever reports success.
     */
    public boolean comprobarTipoExp(TpoPK idTipoExp) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        BigDecimal tipEx = null;

        try {
            Connection conn = conexion.getConexion();

            if (idTipoExp == null) {
                idTipoExp = new TpoPK();
            }

            pstmt =
                conn.prepareStatement("SELECT X_TIEX FROM TR_TIPOS_EXPEDIENTES WHERE X_TIEX =?");

            pstmt.setBigDecimal(1, idTipoExp.getPkVal());

            rs = pstmt.executeQuery();

            if (rs.next()) {
                tipEx = rs.getBigDecimal(1);
            }

            rs.close();
            pstmt.close();

            if (tipEx == null) {
                TrErrorDAO errorDAO = new TrErrorDAO(conexion);

                int nError = -20002;
                throw errorDAO.gestionError(-20002L);
            }

        } catch (SQLException ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

        return true;
    }

    /**
     * Deletes the TR_EXPEDIENTES row with this key and returns the count; no audit values are
     * written since the row is removed, and only this table is touched. idExp must be non-null.
     */
    public int eliminarExpediente(TpoPK idExp) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        final String methodName = "eliminarExpediente(TpoPK )";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            log.debug(sb.toString(), methodName);
        }

        try {

            StringBuffer query = new StringBuffer("DELETE FROM TR_EXPEDIENTES WHERE X_EXPE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idExp.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        } catch (Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Reads L_INFORMADO for one expediente: true only when it is exactly S, false when the row is
     * missing, the column is null or it holds any other value.
     */
    public boolean estaInformado(TpoPK idExp) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean informado = false;

        final String methodName = "estaInformado(TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            log.debug(sb.toString(), methodName);
        }

        try {

            StringBuffer query = new StringBuffer("SELECT L_INFORMADO ");

            query.append(" FROM TR_EXPEDIENTES ");
            query.append(" WHERE X_EXPE = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idExp.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                String inf = rs.getString(1);
                if (inf != null) {
                    informado = inf.equals("S");
                }
            }

            rs.close();
            pstmt.close();

            return informado;
        } catch (Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Creates an expediente row and returns its new key, or a key with value 0 when the insert
     * reports no row. Only TR_EXPEDIENTES is written; obtenerExpedientes inner-joins an active
     * evolution change, so a new expediente is not listed there until such a row exists.
     */
    public TpoPK insertarExpediente(TrExpediente expediente) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        TpoPK idExp = new TpoPK(BigDecimal.valueOf(0));

        final String methodName = "insertarExpediente(TrExpediente)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("expediente: ").append(expediente);
            log.debug(sb.toString(), methodName);
        }

        try {
            // The key is drawn from sequence TR_S_EXPE before the insert, so it is known without
            // reading the row back.
            idExp.setPkVal(conexion.obtenerValorSecuencia("TR_S_EXPE"));

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_EXPE\")", methodName);
                log.debug("Valor de la secuencia: " + idExp, methodName);
            }

            StringBuffer insert = new StringBuffer("INSERT INTO TR_EXPEDIENTES (");

            // Audit columns come first in both the column list and the VALUES list, and
            // parametrosAuditoriaInsert binds them first, so the own placeholders start at the
            // index it returns.
            insert.append(TrUtil.sentenciaAuditoriaInsert());
            insert.append(" X_EXPE, T_NUM_EXP,");
            insert.append(" T_TITULO_EXP,");
            insert.append(" T_OBSERVACIONES,");
            insert.append(" UORG_X_UORG,");
            insert.append(" UORG_X_UORG_ENVIA");
            insert.append(" ,T_ORGANO");
            insert.append(" ,C_CLASIFICACION");
            insert.append(" ,T_IDENTIFICADOR_ENI");
            insert.append(" ,C_CSV");
            insert.append(" ,T_URL_WANDA, USUA_C_USUARIO");
            insert.append(" ,L_INI_CIUDADANO");
            insert.append(")");
            insert.append(" VALUES (");
            insert.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // Thirteen placeholders for the thirteen columns listed above, in the same order;
            // adding a column means adding one here and one binding below at the same position.
            insert.append(" ?,?,?,?,?,?,?,?,?,?,?,?,?)");

            pstmt = TrUtil.createPreparedStatement(conn, insert, log.isDebugEnabled());

            // Establecer los valores
            int index = 1;
            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, idExp.getPkVal());
            pstmt.setString(index++, expediente.getNUMEXP());
            pstmt.setString(index++, expediente.getTITULOEXP());
            pstmt.setString(index++, expediente.getOBSERVACIONES());
            // Only the organismo keys are stored; a null organismo binds NULL, while a non-null
            // one must carry a REFORGANISMO.
            pstmt.setBigDecimal(index++, (expediente.getORGANISMO() != null) ? expediente.getORGANISMO().getREFORGANISMO().getPkVal() : null);
            pstmt.setBigDecimal(index++, (expediente.getORGENVIA() != null) ? expediente.getORGENVIA().getREFORGANISMO().getPkVal() : null);
            // T_ORGANO takes getORGANISMOENI and, further down, USUA_C_USUARIO takes
            // getPROPIETARIO; obtenerExpedientes maps both columns back to the same properties.
            pstmt.setString(index++, expediente.getORGANISMOENI());
            pstmt.setString(index++, expediente.getCLASIFICACION());
            pstmt.setString(index++, expediente.getIDENTIFICADORENI());
            pstmt.setString(index++, expediente.getCSV_EXP());
            pstmt.setString(index++, expediente.getURLWANDA());
            pstmt.setString(index++, expediente.getPROPIETARIO());
            // The Boolean, which must not be null, is stored as S or N; obtenerExpedientes turns S
            // back into true and anything else into false.
            pstmt.setString(index++, (expediente.getINI_CIUDADANO().booleanValue() ? "S" : "N"));

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString());
            }

            int n = pstmt.executeUpdate();

            pstmt.close();

            // A non-positive update count resets the key to 0 so callers can tell a failed insert
            // from a real key; the sequence value drawn above is then left unused.
            if (n <= 0) {
                idExp.setPkVal(BigDecimal.valueOf(0));
            }

        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

        if (log.isDebugEnabled())
            log.debug("return " + idExp, methodName);

        return idExp;
    }

    /**
     * Overwrites number, title, observations, both organismo keys and T_URL_WANDA of one
     * expediente and returns the update count. Every listed column is written, so a null argument
     * clears that column and callers changing one field must pass the current values of the
     * others.
     */
    public int modificarDatosExpediente(TpoPK idExp,
            String numExp, String tituloExp, String observaciones,
            TpoPK idUniOrg, TpoPK idUniOrgEnvia, String urlWanda) throws TrException {

        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        final String methodName = "modificarDatosExpediente(TpoPK,String,String,String,TpoPK,TpoPK)";

        if (log.isDebugEnabled()) {
            log.debug("Entrando en método " + methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            // idExp is dereferenced here only when debug is on, but the key binding below needs it
            // non-null in every case.
            sb.append(" idExpediente: ").append(idExp.toString());
            sb.append(" númeroExpediente: ").append(numExp);
            sb.append(" títuluoExpediente: ").append(tituloExp);
            sb.append(" observaciones: ").append(observaciones);
            sb.append(" idUniOrg: ").append(idUniOrg);
            sb.append(" idUniOrgEnvia: ").append(idUniOrgEnvia);
            sb.append(" urlWanda: ").append(urlWanda);
            log.debug(sb.toString(), methodName);
        }

        PreparedStatement pstmt = null;
        int res = 0;

        try {

            StringBuffer query =
                new StringBuffer("UPDATE TR_EXPEDIENTES ");

            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append(" T_NUM_EXP = ?,");
            query.append(" T_TITULO_EXP = ?,");
            query.append(" T_OBSERVACIONES = ?,");
            query.append(" UORG_X_UORG = ?,");
            query.append(" UORG_X_UORG_ENVIA = ?");
            query.append(" ,T_URL_WANDA = ?");
            query.append(" WHERE X_EXPE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            int indice = 1;
            indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), indice);

            pstmt.setString(indice++, numExp);
            pstmt.setString(indice++, tituloExp);
            pstmt.setString(indice++, observaciones);
            // A null organismo key binds NULL and removes the link instead of keeping the previous
            // value.
            pstmt.setBigDecimal(indice++, (idUniOrg != null) ? idUniOrg.getPkVal() :  null);
            pstmt.setBigDecimal(indice++, (idUniOrgEnvia != null) ? idUniOrgEnvia.getPkVal() : null);
            pstmt.setString(indice++, urlWanda);
            pstmt.setBigDecimal(indice++, idExp.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            res = pstmt.executeUpdate();

            pstmt.close();
        } catch (Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

        if (log.isDebugEnabled())
            log.debug("return " + res, methodName);

        return res;
    }

    /**
     * Changes USUA_C_USUARIO, the column obtenerExpedientes exposes as PROPIETARIO, and returns
     * the update count; idExpediente must be non-null.
     */
    public int modificarPropietarioExpediente(TpoPK idExpediente, String codUsuario) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        log.debug("Entramos en modificarPropietarioExpediente(" + idExpediente
                + "," + codUsuario + ")");

        try {
            StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES ");

            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("USUA_C_USUARIO = ? ");
            query.append("WHERE X_EXPE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // Establecemos los parámetros a la Query.
            int i = 1;
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
                    .getUsuarioEstablecido(), i);

            pstmt.setString(i++, codUsuario);
            pstmt.setBigDecimal(i++, idExpediente.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString());

            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        } catch (Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
                 * @Descripción Recupera todas las caducidades activas de un expediente.
                 * TIPO: PÚBLICO
                 **/
    public final TrCaducidadExpediente[] obtenerCaducidadesExpediente(TpoPK idExpediente,
        ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        // The generated where text goes right after the FROM list and the fixed conditions follow
        // it, so its values are bound first and the expediente key last. The result is null, not
        // an empty array, when nothing matches.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrCaducidadExpediente> lst = new ArrayList<TrCaducidadExpediente>();
        String strWhere = "";
        String strOrderBy = "";
        TrCaducidadExpediente[] caduExp = null;

        final String methodName = "obtenerCaducidadesExpediente(TpoPK,ClausulaWhere,ClausulaOrderBy)";

        if (log.isDebugEnabled()) {
            log.debug("Entrando en método " + methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idExpediente: ").append(idExpediente.toString());
            log.debug(sb.toString(), methodName);
        }

        try {
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);

            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            StringBuffer queryCadu =
                new StringBuffer("SELECT TR_CADUCIDADES_EXPS.X_CAEX, TR_CADUCIDADES.C_ABREVIATURA,");

            queryCadu.append(" TR_CADUCIDADES.D_DESCRIPCION, TR_CADUCIDADES.V_TIPO, TR_CADUCIDADES_EXPS.F_INICIO,");
            queryCadu.append(" TR_CADUCIDADES_EXPS.F_LIMITE, TR_CADUCIDADES_EXPS.CADU_X_CADU FROM TR_CADUCIDADES_EXPS,");
            queryCadu.append(" TR_CADUCIDADES ");
            queryCadu.append(strWhere);
            // WHERE is added only when the generated text is empty; otherwise that text already
            // opened the clause and the fixed conditions continue it with AND.
            queryCadu.append(strWhere.equals("") ? " WHERE " : " AND ");
            queryCadu.append(" TR_CADUCIDADES_EXPS.L_ACTIVA = 'S' AND TR_CADUCIDADES_EXPS.EXPE_X_EXPE = ? ");
            // The ORDER BY text goes last; an empty string leaves the row order to the database.
            queryCadu.append(" AND TR_CADUCIDADES.X_CADU = TR_CADUCIDADES_EXPS.CADU_X_CADU " + strOrderBy);

            pstmt = TrUtil.createPreparedStatement(conn, queryCadu, log.isDebugEnabled());

            int indice = 1;
            // With three generated values the expediente key lands at position 4.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            pstmt.setBigDecimal(indice++, idExpediente.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            // Each row yields its own TrCaducidadExpediente holding a new TrCaducidad built from
            // the joined columns, so no object is shared between rows.
            while (rs.next()) {
                TrCaducidadExpediente cadExp = new TrCaducidadExpediente();
                TrCaducidad caducidad = new TrCaducidad();
                caducidad.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                caducidad.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                caducidad.setTIPO(rs.getString("V_TIPO"));
                caducidad.setREFCADU(new TpoPK(rs.getBigDecimal("CADU_X_CADU")));
                cadExp.setCADUCIDAD(caducidad);
                cadExp.setREFCADEXP(new TpoPK(rs.getBigDecimal("X_CAEX")));
                cadExp.setFECHA(rs.getTimestamp("F_INICIO"));
                cadExp.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
                lst.add(cadExp);
            }
            rs.close();
            pstmt.close();

        } catch (Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

        // Empty results map to null, so callers must check for null before iterating.
        if (lst.size() == 0)
            return null;

        caduExp = new TrCaducidadExpediente[lst.size()];
        caduExp = lst.toArray(caduExp);

        return caduExp;
    }

    /**
     * Fetches one expediente through obtenerExpedientes with no extra filter, order or exclusion
     * and returns the first element or null. The key needs a value: with a null key or value no id
     * filter is added and the first row of the whole listing comes back.
     */
    public final TrExpediente obtenerDatosExpediente(TpoPK idExpediente) throws TrException {
        TrExpediente exp = null;
        TrExpediente[] exps = null;

        exps = obtenerExpedientes(idExpediente, null, null);

        if (exps != null && exps.length > 0) {
            exp = exps[0];
        }
        return exp;
    }

    /**
                 * Obtiene los cambios de procedimiento de un expediente.
                 * @param idExpediente
                 * @return los cambios encontrados, o null si no hay ninguno
                 * @throws TrException
                 */
    public final TrCambioProcedimientoExpediente[] obtenerDatosExpediente(TpoPK idExpediente,
        ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        // Lists the evolution changes of one expediente, each with the user's full name and the
        // descriptions of its expediente type and procedure. The joins live in the inner query
        // aliased DATOS_EXP, so the caller's where and order clauses apply to its output columns
        // such as NOMBRE_USU or DESC_TIPEVO rather than to the base tables.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrCambioProcedimientoExpediente> lst = new ArrayList<TrCambioProcedimientoExpediente>();
        String strWhere = "";
        String strOrderBy = "";
        TrCambioProcedimientoExpediente[] dtEvol = null;

        final String methodName = "obtenerDatosExpediente(TpoPK,ClausulaWhere,ClausulaOrderBy)";

        if (log.isDebugEnabled()) {
            log.debug("Entrando en método " + methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idExpediente: ").append(idExpediente.toString());
            log.debug(sb.toString(), methodName);
        }

        try {

            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            StringBuffer query =
                new StringBuffer("SELECT ");

            query.append(" VEFL_X_TIEX,VEFL_X_TIEV,T_OBSERVACIONES,");
            query.append(" USUA_C_USUARIO,F_ASOCIACION,L_ACTIVO,");
            query
                .append(" NOMBRE_USU,DESC_TIPEXP,DESC_TIPEVO");
            query.append(" FROM (");
            query.append(" SELECT C.VEFL_X_TIEX,");
            query.append(" C.VEFL_X_TIEV,");
            query.append(" C.T_OBSERVACIONES,");
            query.append(" C.USUA_C_USUARIO,");
            query.append(" C.F_ASOCIACION,");
            query.append(" C.L_ACTIVO,");
            query
                .append(" U.T_NOMBRE || ' ' || U.T_APELLIDO1 || ' ' || U.T_APELLIDO2 as NOMBRE_USU,");
            query
                .append(" TE.D_DESCRIPCION as DESC_TIPEXP,");
            query
                .append(" TEV.D_DESCRIPCION as DESC_TIPEVO");
            query.append(" FROM TR_CAMBIOS_EVOLEXPS C,");
            query.append(" TR_TIPOS_EXPEDIENTES TE,");
            query.append(" TR_TIPOS_EVOLUCIONES TEV,");
            query.append(" GN_USUARIOS U");
            query.append(" WHERE C.EXPE_X_EXPE = ?");
            query.append(" AND C.VEFL_X_TIEX=TE.X_TIEX");
            query.append(" AND C.VEFL_X_TIEV=TEV.X_TIEV");
            // Inner join with GN_USUARIOS: a change whose user has no row there is not listed.
            query.append(" AND C.USUA_C_USUARIO=U.C_USUARIO) DATOS_EXP ");
            // The where text follows the closing parenthesis of DATOS_EXP and opens its own WHERE,
            // so no AND is needed here.
            query.append(strWhere);
            query.append(strOrderBy);

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // The inner query's placeholder precedes the outer where text, so the key goes to 1
            // and generated values start at 2; with two values they take 2 and 3. The index
            // returned below is unused because nothing follows.
            pstmt.setBigDecimal(1, idExpediente.getPkVal());

            GeneradorWhere.establecerParametrosWhere(pstmt, 2, listaParametros);

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                TrCambioProcedimientoExpediente datosEvol =
                    new TrCambioProcedimientoExpediente();
                datosEvol.setREFTIPOEXP(new TpoPK(rs
                        .getBigDecimal("VEFL_X_TIEX")));
                datosEvol.setREFDEFPROC(new TpoPK(rs
                        .getBigDecimal("VEFL_X_TIEV")));
                datosEvol.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
                datosEvol.setUSUARIO(rs.getString("USUA_C_USUARIO"));
                datosEvol.setFECHA(rs.getTimestamp("F_ASOCIACION"));
                datosEvol.setVIGENTE(rs.getString("L_ACTIVO"));
                datosEvol.setNOMBREUSU(rs.getString("NOMBRE_USU"));
                datosEvol.setDESCTIPOEXP(rs.getString("DESC_TIPEXP"));
                datosEvol.setDESCDEFPROC(rs.getString("DESC_TIPEVO"));
                lst.add(datosEvol);
            }
        } catch (Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);

        } finally {
            // Statement and result set are released here on both the normal and the exception
            // path.
            RecursosBDUtil.cerrarRecursos(pstmt, rs);
        }

        if (lst.size() == 0)
            return null;

        dtEvol = new TrCambioProcedimientoExpediente[lst.size()];
        dtEvol = lst.toArray(dtEvol);

        return dtEvol;
    }

    /**
     * Returns the procedure key VEFL_X_TIEV of the expediente's active evolution change. It never
     * throws: a missing connection, no active row or any failure all give null, failures only
     * being logged, so callers cannot tell these cases apart. If several active rows exist, the
     * first one read wins.
     */
    public BigDecimal obtenerEvolucionExpediente(TpoPK idExpediente) {
        if (conexion == null) {
            return null;
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        BigDecimal evol = null;
        try {
            Connection conn = conexion.getConexion();

            if (idExpediente == null) {
                idExpediente = new TpoPK();
            }

            pstmt =
                conn
                    .prepareStatement("SELECT CE.VEFL_X_TIEV FROM TR_CAMBIOS_EVOLEXPS CE WHERE CE.EXPE_X_EXPE = ? AND CE.L_ACTIVO = 'S'");
            pstmt.setBigDecimal(1, idExpediente.getPkVal());

            rs = pstmt.executeQuery();

            if (rs.next()) {
                evol = rs.getBigDecimal("VEFL_X_TIEV");
            }

            rs.close();
            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            return null;
        }
        return evol;
    }

    /**
     * Shortcut with no exclusions and full rows; see the five-argument variant.
     */
    public final TrExpediente[] obtenerExpedientes(TpoPK idExpediente,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        return obtenerExpedientes(idExpediente, where, orderBy, null);
    }

    public final TrExpediente[] obtenerExpedientes(TpoPK idExpediente,
            ClausulaWhere where, ClausulaOrderBy orderBy,
            ClausulaExclusion exclusiones) throws TrException {
        return obtenerExpedientes(idExpediente, where, orderBy, exclusiones, false);
    }

    /**
     * Lists expedientes joined with their active evolution change, procedure, expediente type,
     * system and organismos, or counts them when soloCount is true. Paging values travel inside
     * the where clause under TrExpediente.INIT_ROW and MAX_ROW, and exclusiones drop the
     * organismo, sending-organismo or system joins. The result is an empty array, not null, when
     * nothing matches.
     */
    public final TrExpediente[] obtenerExpedientes(TpoPK idExpediente,
            ClausulaWhere where, ClausulaOrderBy orderBy,
            ClausulaExclusion exclusiones, boolean soloCount) throws TrException {

        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TrExpediente[] expedientes = null;
        List<TrExpediente> lst = new ArrayList<TrExpediente>();
        String strWhere = "";
        String strOrderBy = "";
        final String methodName = "obtenerExpedientes(TpoPK, ClausulaWhere, ClausulaOrderBy, ClausulaExclusion, boolean)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExpediente : ").append(idExpediente);
            sb.append("soloCount : ").append(soloCount);
            log.debug(sb.toString(), methodName);
        }

        try {

            ArrayList listaParametros = new ArrayList();
            // generarWhere writes the values for its placeholders into listaParametros; they are
            // bound after the subquery key.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }

            // No ORDER BY for the count query, since a single aggregate row needs no order.
            strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            int maxRow = 0;
            int initRow = 0;

            // Paging values are read as strings and used only when esNumerico accepts them;
            // otherwise they stay 0, meaning no offset and no limit.
            if (where != null) {
                String valor = where.obtenerValorCampoUtil(TrExpediente.MAX_ROW);

                if (TrUtil.esNumerico(valor))
                    maxRow = Integer.parseInt(valor);

                String valorInitRow = where.obtenerValorCampoUtil(TrExpediente.INIT_ROW);

                if (TrUtil.esNumerico(valorInitRow))
                    initRow = Integer.parseInt(valorInitRow);

            }

            // Each flag removes one join; the matching SELECT columns become NULL under the same
            // alias, so the row mapping below reads the same names whatever is excluded.
            boolean exclSistema = false;
            boolean exclOrganismo = false;
            boolean exclOrgEnvia = false;

            // Membership is tested with contains, so the list must hold the TrExpediente.EXCL_*
            // values or objects equal to them.
            if ((exclusiones != null) && (exclusiones.getExclusiones() != null)) {
                List lstExcl = exclusiones.getExclusiones();
                exclSistema = lstExcl.contains(TrExpediente.EXCL_SISTEMA);
                exclOrganismo = lstExcl.contains(TrExpediente.EXCL_ORGANISMO);
                exclOrgEnvia = lstExcl.contains(TrExpediente.EXCL_ORGENVIA);
            }

            StringBuffer query =
                new StringBuffer("");

            query.append(" SELECT ");

            if (soloCount) {
                query.append(" COUNT(X_EXPE) ");
            } else {
                // Audit columns of alias E come first; TrUtil.obtenerDatosAuditoria reads them
                // back from each row.
                query.append(TrUtil.sentenciaAuditoriaSelect("E"));
                query.append(" E.X_EXPE,");
                query.append(" E.T_NUM_EXP,");
                query.append(" E.T_TITULO_EXP,");
                query.append(" ALTA.F_ALTA as FECHA_ALTA,");
                query.append(" E.T_OBSERVACIONES,");
                query.append(" E.T_URL_WANDA,");
                query.append(" E.USUA_C_USUARIO as USUPROPEXP,");
                query.append(" E.T_ORGANO,");
                query.append(" E.T_IDENTIFICADOR_ENI,");
                query.append(" E.C_CLASIFICACION,");
                query.append(" E.C_CSV,");
                query.append(" E.UORG_X_UORG,");
                // DATOS ORGANISMOS
                if (!exclOrganismo) {
                    query.append(" UO.C_UNI_ORG as CODORG,");
                    query.append(" UO.S_UNI_ORG as NOMBORG,");
                    query.append(" UO.D_UNI_ORG as DESCORG,");
                    query.append(" UO.C_CIWA as CIWAORG, ");
                    query.append(" UO.C_PRELACION as ORDENPRELAORG, ");
                    query.append(" UO.C_DIR3 as CODDIR3, ");
                } else {
                    // With the organismo excluded a TrOrganismo is still built below when
                    // UORG_X_UORG is set, but only its key is filled.
                    query.append(" NULL as CODORG,");
                    query.append(" NULL as NOMBORG,");
                    query.append(" NULL as DESCORG,");
                    query.append(" NULL as CIWAORG, ");
                    query.append(" NULL as ORDENPRELAORG, ");
                    query.append(" NULL as CODDIR3, ");
                }
                // The sending organismo has no CODDIR3 column, and the mapping below sets no DIR3
                // on it.
                query.append(" E.UORG_X_UORG_ENVIA,");
                // DATOS ORG ENVIA
                if (!exclOrgEnvia) {
                    query.append(" UOE.C_UNI_ORG as CODORGENVIA,");
                    query.append(" UOE.S_UNI_ORG as NOMBORGENVIA,");
                    query.append(" UOE.D_UNI_ORG as DESCORGENVIA,");
                    query.append(" UOE.C_CIWA as CIWAORGENVIA, ");
                    query.append(" UOE.C_PRELACION as ORDENPRELAORGENVIA, ");
                } else {
                    query.append(" NULL as CODORGENVIA,");
                    query.append(" NULL as NOMBORGENVIA,");
                    query.append(" NULL as DESCORGENVIA,");
                    query.append(" NULL as CIWAORGENVIA, ");
                    query.append(" NULL as ORDENPRELAORGENVIA, ");
                }
                query.append(" CE.VEFL_X_TIEV as VEFL_X_TIEV,");
                query.append(" TV.C_ABREVIATURA,");
                query.append(" TV.D_DESCRIPCION,");
                query.append(" TV.C_NIVEL_INTR_CC,");
                query.append(" TV.T_SERIE_DOC,");
                query.append(" TV.C_QAA,");
                query.append(" TV.C_RPA,");
                query.append(" CE.VEFL_X_TIEX,");
                query.append(" TE.C_ABREVIATURA as ABREVTIPOEXP,");
                query.append(" TE.D_DESCRIPCION as DESCTIPOEXP,");
                query.append(" TE.L_VIGENTE as VIGTIPOEXP,");
                query.append(" TV.STMA_X_STMA,");
                // With the system excluded C_SISTEMA comes back NULL, but STMA_X_STMA is still
                // read from TV, so the TrSistema keeps its key.
                if (!exclSistema)
                    query.append(" S.C_SISTEMA,");
                else
                    query.append(" NULL as C_SISTEMA,");
                // B_OTROS_DATOS itself is not fetched, only an S or N flag telling whether it is
                // null.
                query.append(" CASE WHEN E.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROS_DATOS,");
                query.append(" E.F_ARCHIVO,");
                query.append(" E.T_REF_ARCHIVA,");
                query.append(" E.V_ESTADO_ARCHIVA,");
                query.append(" E.T_NUMREG_ARCHIVA,");
                query.append(" E.COMP_X_COMP,");
                query.append(" E.L_INFORMADO,");
                query.append(" E.L_INI_CIUDADANO");
            }

            // Organismo joins are LEFT OUTER so an expediente without an organismo is still
            // listed; the other tables use comma joins with their conditions added after the where
            // text.
            query.append(" FROM TR_EXPEDIENTES E");
            if (!exclOrganismo)
                query.append(" LEFT OUTER JOIN GN_UNI_ORG UO ON E.UORG_X_UORG = UO.X_UORG");
            if (!exclOrgEnvia)
                query.append(" LEFT OUTER JOIN GN_UNI_ORG UOE ON E.UORG_X_UORG_ENVIA = UOE.X_UORG");

            // ALTA gives each expediente its earliest F_ASOCIACION across all its evolution
            // changes, active or not, which becomes FECHA_ALTA.
            query.append(" ,TR_CAMBIOS_EVOLEXPS CE,");
            query.append(" (SELECT CEXP2.EXPE_X_EXPE, MIN(CEXP2.F_ASOCIACION) as F_ALTA ");
            query.append(" FROM TR_CAMBIOS_EVOLEXPS CEXP2");
            // For a single expediente the subquery is narrowed to it; this placeholder comes
            // before the where text in the SQL and is therefore bound first.
            if ((idExpediente != null) && (idExpediente.getPkVal() != null)) {
                query.append(" WHERE CEXP2.EXPE_X_EXPE = ?");
            }

            query.append(" GROUP BY CEXP2.EXPE_X_EXPE) ALTA,");
            query.append(" TR_TIPOS_EVOLUCIONES TV,");
            query.append(" TR_TIPOS_EXPEDIENTES TE");
            if (!exclSistema) {
                query.append(" ,GN_SISTEMAS S ");
            }

            query.append(strWhere);
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            // These inner joins require an active evolution change: an expediente without one is
            // not listed, and one with two active changes appears twice.
            query.append(" E.X_EXPE = CE.EXPE_X_EXPE");
            query.append(" AND CE.EXPE_X_EXPE = ALTA.EXPE_X_EXPE");
            query.append(" AND CE.L_ACTIVO = 'S'");
            query.append(" AND CE.VEFL_X_TIEV = TV.X_TIEV");
            query.append(" AND CE.VEFL_X_TIEX = TE.X_TIEX");
            // Without the system join this condition goes too, since S is not in the FROM list.
            if (!exclSistema)
                query.append(" AND TV.STMA_X_STMA = S.X_STMA");

            if ((idExpediente != null) && (idExpediente.getPkVal() != null)) {
                query.append(" AND E.X_EXPE = ? ");
            }

            query.append(strOrderBy);

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            int indice = 1;

            // Binding follows placeholder order: subquery key, generated values, outer key. For
            // key 42 with two generated values, position 1 holds 42, positions 2 and 3 the where
            // values and position 4 holds 42 again.
            if ((idExpediente != null) && (idExpediente.getPkVal() != null)) {
                pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
            }

            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

            if ((idExpediente != null) && (idExpediente.getPkVal() != null)) {
                pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
            }

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            // For a count, an array of that many null slots is returned so obtenerExpedientesCount
            // can read its length; the finally block still closes the statement.
            if (soloCount) {
                if (rs.next()) {
                    int count = rs.getInt(1);
                    return new TrExpediente[count];
                }
            } else {

                // Obtener los registros que se buscan
                if (initRow > 0) {
                    // absolute(initRow) puts the cursor on row initRow, so the following next()
                    // reads row initRow + 1: with INIT_ROW 20 and MAX_ROW 10 rows 21 to 30 are
                    // returned. Absolute positioning needs a result set that is not forward-only.
                    rs.absolute(initRow);
                }

                // max counts down from maxRow and the loop stops when it reaches 0; with maxRow 0
                // the break test never holds, so all remaining rows are read.
                int max = maxRow;

                while (rs.next()) {
                    TrExpediente exp = new TrExpediente();

                    TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
                    exp.setAUDITORIA(auditoria);

                    exp.setREFEXP(new TpoPK(rs.getBigDecimal("X_EXPE")));
                    exp.setNUMEXP(rs.getString("T_NUM_EXP"));
                    exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
                    exp.setFECHAALTA(rs.getTimestamp("FECHA_ALTA"));
                    exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
                    exp.setURLWANDA(rs.getString("T_URL_WANDA"));
                    exp.setPROPIETARIO(rs.getString("USUPROPEXP"));
                    exp.setORGANISMOENI(rs.getString("T_ORGANO"));
                    exp.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
                    exp.setCSV_EXP(rs.getString("C_CSV"));
                    exp.setCLASIFICACION(rs.getString("C_CLASIFICACION"));
                    // CARGA DATOS ORGANO TRAMITA EXPEDIENTE
                    BigDecimal idOrg = rs.getBigDecimal("UORG_X_UORG");
                    // The organismo object is created only when the expediente has an organismo
                    // key; otherwise it stays unset on the expediente.
                    if (idOrg != null) {
                        TrOrganismo org = new TrOrganismo();
                        org.setREFORGANISMO(new TpoPK(idOrg));
                        org.setCODORG(rs.getString("CODORG"));
                        org.setNOMBRE(rs.getString("NOMBORG"));
                        org.setDESCRIPCION(rs.getString("DESCORG"));
                        org.setCIWA(rs.getString("CIWAORG"));
                        org.setORDENPRELACION(rs.getString("ORDENPRELAORG"));
                        org.setDIR3(rs.getString("CODDIR3"));

                        exp.setORGANISMO(org);
                    }

                    // CARGA DATOS ORGANO ENVIA EXPEDIENTE
                    BigDecimal idOrgEnv = rs.getBigDecimal("UORG_X_UORG_ENVIA");

                    if (idOrgEnv != null) {
                        TrOrganismo orgEnvia = new TrOrganismo();
                        orgEnvia.setREFORGANISMO(new TpoPK(idOrgEnv));
                        orgEnvia.setCODORG(rs.getString("CODORGENVIA"));
                        orgEnvia.setNOMBRE(rs.getString("NOMBORGENVIA"));
                        orgEnvia.setDESCRIPCION(rs.getString("DESCORGENVIA"));
                        orgEnvia.setCIWA(rs.getString("CIWAORGENVIA"));
                        orgEnvia.setORDENPRELACION(rs.getString("ORDENPRELAORGENVIA"));
                        exp.setORGENVIA(orgEnvia);
                    }

                    // CARGA DATOS PROCEDIMIENTO
                    TrDefProcedimiento defProc = new TrDefProcedimiento();
                    // Procedure and type objects are always built, since the inner joins guarantee
                    // their keys.
                    defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("VEFL_X_TIEV")));
                    defProc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                    defProc.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                    defProc.setNIVELINTCC(rs.getString("C_NIVEL_INTR_CC"));
                    defProc.setQAA(rs.getString("C_QAA"));
                    defProc.setCODIGORPA(rs.getString("C_RPA"));
                    defProc.setSERIEDOCARCH(rs.getString("T_SERIE_DOC"));
                    exp.setDEFPROC(defProc);

                    // CARGA DATOS TIPO DE EXPEDIENTE
                    TrTipoExpediente tipoExp = new TrTipoExpediente();
                    tipoExp.setREFTIPOEXP(new TpoPK(rs.getBigDecimal("VEFL_X_TIEX")));
                    tipoExp.setDESCRIPCION(rs.getString("DESCTIPOEXP"));
                    tipoExp.setABREVIATURA(rs.getString("ABREVTIPOEXP"));
                    tipoExp.setVIGENTE(rs.getString("VIGTIPOEXP"));
                    exp.setTIPOEXP(tipoExp);

                    // CARGA DATOS SISTEMA
                    TrSistema stma = new TrSistema();
                    // STMA_X_STMA comes from the procedure row TV, not from the expediente type.
                    stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                    stma.setCODSTMA(rs.getString("C_SISTEMA"));
                    exp.setSTMA(stma);

                    exp.setOTROSDATOS(rs.getString("OTROS_DATOS"));
                    exp.setFECHAARCHIVO(rs.getTimestamp("F_ARCHIVO"));
                    exp.setREFARCHIVA(rs.getString("T_REF_ARCHIVA"));
                    exp.setESTADOARCHIVA(rs.getString("V_ESTADO_ARCHIVA"));
                    exp.setNUMREGARCHVIA(rs.getString("T_NUMREG_ARCHIVA"));
                    exp.setINFORMADO(rs.getString("L_INFORMADO"));
                    // L_INI_CIUDADANO must hold a value on each row; S maps to true and any other
                    // value to false.
                    exp.setINI_CIUDADANO(rs.getString("L_INI_CIUDADANO").equals("S"));

                    // The component key is set only when present, so it stays unset rather than
                    // holding an empty TpoPK.
                    BigDecimal idComp = rs.getBigDecimal("COMP_X_COMP");
                    if (idComp != null) {
                        exp.setREFCOMPONENTE(new TpoPK(idComp));
                    }

                    lst.add(exp);

                    max--;
                    if ((maxRow > 0) && (max == 0))
                        break;
                }
            }

            // An empty list gives a zero-length array; unlike several other methods here, this one
            // does not return null for no match.
            expedientes = new TrExpediente[lst.size()];
            expedientes = lst.toArray(expedientes);
        } catch (Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);

        } finally {
            RecursosBDUtil.cerrarRecursos(pstmt, rs);
        }

        return expedientes;
    }

    /**
     * Runs the count form of obtenerExpedientes and returns the length of the array it builds;
     * orderBy is accepted but not applied, and paging values in where do not limit the count.
     */
    public final int obtenerExpedientesCount(TpoPK idExpediente, ClausulaWhere where,
        ClausulaOrderBy orderBy, ClausulaExclusion exclusiones) throws TrException {

        return obtenerExpedientes(idExpediente, where, orderBy, exclusiones, true).length;
    }

    /**
     * Lists keys of expedientes of system idStma with an open phase entry on which usuario can act
     * through one of three routes: a valid transition out of the current phase with permission T
     * or A for one of the user's profiles, a valid permitted document of that phase, or a valid
     * permitted block. UNION removes duplicates when several routes apply; only REFEXP is filled
     * and null is returned when nothing matches.
     */
    public final TrExpediente[] obtenerExpedientesPendientes(TpoPK idStma, String usuario) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = conexion.getConexion();
        ArrayList<TrExpediente> lst = new ArrayList<TrExpediente>();
        TrExpediente[] datosExpte = null;

        final String methodName = "obtenerExpedientesPendientes(TpoPK idStma, String usuario)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idStma: ").append(idStma);
            sb.append(" usuario: ").append(usuario);
            log.debug(sb.toString(), methodName);
        }

        try {
            if (null == idStma)
                idStma = new TpoPK();

            StringBuffer query =
                new StringBuffer();

            // Each branch ties the system to the expediente type of the active evolution change
            // and the user to profiles through TR_USUARIOS_X_PERFILES_USUARIO, matching the
            // per-profile table on the procedure of the open entry, TIEV_X_TIEV.
            query.append("SELECT E.X_EXPE as X_EXPE ");
            query.append("FROM TR_EXPEDIENTES E, ");
            query.append("TR_CAMBIOS_EVOLEXPS CE, ");
            query.append("TR_TIPOS_EXPEDIENTES TE, ");
            query.append("TR_EXPEDIENTES_EN_FASE EF, ");
            query.append("TR_TRANSICIONES T, ");
            query.append("TR_TRANSEVOL_X_PERFILES TP, ");
            query.append("TR_USUARIOS_X_PERFILES_USUARIO UPU ");
            query.append("WHERE E.X_EXPE = CE.EXPE_X_EXPE ");
            query.append("AND CE.L_ACTIVO = 'S' ");
            query.append("AND CE.VEFL_X_TIEX = TE.X_TIEX ");
            query.append("AND TE.STMA_X_STMA = ? ");
            query.append("AND EF.F_SALIDA IS NULL ");
            query.append("AND E.X_EXPE = EF.EXPE_X_EXPE ");
            query.append("AND EF.FASE_X_FASE = T.FASE_X_FASE_INI ");
            query.append("AND T.L_VALIDA = 'S'");
            query.append("AND T.X_TRAN = TP.TXTE_X_TRAN ");
            query.append("AND TP.TXTE_X_TIEV = EF.TIEV_X_TIEV ");
            query.append("AND TP.V_PERMISO IN ('T','A') ");
            query.append("AND TP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
            query.append("AND UPU.USUA_C_USUARIO = ? ");
            query.append("UNION ");
            query.append("SELECT E.X_EXPE as X_EXPE ");
            query.append("FROM TR_EXPEDIENTES E, ");
            query.append("TR_CAMBIOS_EVOLEXPS CE, ");
            query.append("TR_TIPOS_EXPEDIENTES TE, ");
            query.append("TR_EXPEDIENTES_EN_FASE EF, ");
            query.append("TR_DOCUMENTOS_PERMITIDOS DP, ");
            query.append("TR_DOCPEREVOL_X_PERFILES DPP, ");
            query.append("TR_USUARIOS_X_PERFILES_USUARIO UPU ");
            query.append("WHERE E.X_EXPE = CE.EXPE_X_EXPE ");
            query.append("AND CE.L_ACTIVO = 'S' ");
            query.append("AND CE.VEFL_X_TIEX = TE.X_TIEX ");
            query.append("AND TE.STMA_X_STMA = ? ");
            query.append("AND E.X_EXPE = EF.EXPE_X_EXPE ");
            query.append("AND EF.F_SALIDA IS NULL ");
            query.append("AND EF.FASE_X_FASE = DP.FASE_X_FASE ");
            query.append("AND DP.L_VALIDO = 'S' ");
            query.append("AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO ");
            query.append("AND DP.FASE_X_FASE = DPP.DXTE_X_FASE ");
            query.append("AND DPP.DXTE_X_TIEV = EF.TIEV_X_TIEV ");
            query.append("AND DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
            query.append("AND UPU.USUA_C_USUARIO = ? ");
            query.append("UNION ");
            query.append("SELECT E.X_EXPE as X_EXPE ");
            query.append("FROM TR_EXPEDIENTES E, ");
            query.append("TR_CAMBIOS_EVOLEXPS CE, ");
            query.append("TR_TIPOS_EXPEDIENTES TE, ");
            query.append("TR_EXPEDIENTES_EN_FASE EF, ");
            query.append("TR_BLOQUES_PERMITIDOS BP, ");
            query.append("TR_BLOQPEREVOL_X_PERFILES BPP, ");
            query.append("TR_USUARIOS_X_PERFILES_USUARIO UPU ");
            query.append("WHERE\tE.X_EXPE = CE.EXPE_X_EXPE ");
            query.append("AND CE.L_ACTIVO = 'S' ");
            query.append("AND CE.VEFL_X_TIEX = TE.X_TIEX ");
            query.append("AND TE.STMA_X_STMA = ? ");
            query.append("AND E.X_EXPE = EF.EXPE_X_EXPE ");
            query.append("AND EF.F_SALIDA IS NULL ");
            query.append("AND EF.FASE_X_FASE = BP.FASE_X_FASE ");
            query.append("AND BP.L_VALIDO = 'S' ");
            // Blocks with no start block match profile rows with no start block, since plain
            // equality never holds between two NULLs.
            query.append("AND ((BP.BLOQ_X_BLOQ_INI = BPP.BXTE_X_BLOQ_INI) OR ");
            query.append("(BP.BLOQ_X_BLOQ_INI IS NULL AND BPP.BXTE_X_BLOQ_INI IS NULL)) ");
            query.append("AND BP.BLOQ_X_BLOQ_FIN = BPP.BXTE_X_BLOQ_FIN ");
            query.append("AND BP.FASE_X_FASE = BPP.BXTE_X_FASE ");
            query.append("AND BPP.BXTE_X_TIEV = EF.TIEV_X_TIEV ");
            query.append("AND BPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
            query.append("AND UPU.USUA_C_USUARIO = ? ");

            pstmt =  TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // Each branch has one system and one user placeholder, so the pair is bound three
            // times, at 1 and 2, 3 and 4, 5 and 6.
            pstmt.setBigDecimal(1, idStma.getPkVal());
            pstmt.setString(2, usuario);
            pstmt.setBigDecimal(3, idStma.getPkVal());
            pstmt.setString(4, usuario);
            pstmt.setBigDecimal(5, idStma.getPkVal());
            pstmt.setString(6, usuario);

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString());

            rs = pstmt.executeQuery();

            while (rs.next()) {

                TrExpediente datExp = new TrExpediente();
                datExp.setREFEXP(new TpoPK(rs.getBigDecimal("X_EXPE")));

                lst.add(datExp);
            }

            rs.close();
            pstmt.close();
        } catch (SQLException ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

        if (lst.size() == 0)
            return null;

        datosExpte = new TrExpediente[lst.size()];
        datosExpte = lst.toArray(datosExpte);

        return datosExpte;
    }

    /**
     * Lists keys of expedientes of system idStma with an open phase entry locked by usuario in
     * USUA_C_USUA_BLQ, the column cerrarExpediente checks before sending its notice. DISTINCT
     * collapses several locked entries of one expediente into one key, returned in ascending
     * order, and null is returned when none match.
     */
    public final TrExpediente[] obtenerExpedientesReservados(TpoPK idStma, String usuario) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = conexion.getConexion();
        ArrayList<TrExpediente> lst = new ArrayList<TrExpediente>();
        TrExpediente[] datosExpte = null;

        final String methodName = "obtenerExpedientesReservados(TpoPK idStma, String usuario)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idStma: ").append(idStma);
            sb.append(" usuario: ").append(usuario);
            log.debug(sb.toString(), methodName);
        }

        try {
            if (null == idStma)
                idStma = new TpoPK();

            StringBuffer sQuery =
                new StringBuffer("SELECT DISTINCT(EF.EXPE_X_EXPE) as EXPE_X_EXPE ");
            sQuery.append("FROM TR_EXPEDIENTES E, TR_CAMBIOS_EVOLEXPS CE, ");
            sQuery.append("TR_TIPOS_EXPEDIENTES TE, TR_EXPEDIENTES_EN_FASE EF ");
            sQuery.append("WHERE E.X_EXPE = EF.EXPE_X_EXPE ");
            sQuery.append("AND E.X_EXPE = CE.EXPE_X_EXPE ");
            sQuery.append("AND CE.L_ACTIVO = 'S' ");
            sQuery.append("AND CE.VEFL_X_TIEX = TE.X_TIEX ");
            sQuery.append("AND TE.STMA_X_STMA = ? ");
            sQuery.append("AND EF.USUA_C_USUA_BLQ = ? ");
            sQuery.append("AND EF.F_SALIDA IS NULL ");
            sQuery.append("ORDER BY EXPE_X_EXPE");

            pstmt =
                TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idStma.getPkVal());
            pstmt.setString(2, usuario);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                TrExpediente datExp = new TrExpediente();
                datExp.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
                lst.add(datExp);
            }

            rs.close();
            pstmt.close();
        } catch (SQLException ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

        if (lst.size() == 0)
            return null;

        datosExpte = new TrExpediente[lst.size()];
        datosExpte = lst.toArray(datosExpte);

        return datosExpte;
    }

    /**
     * Lighter form of obtenerExpedientes: the same joins without organismo, system, paging or
     * exclusion handling, filling TrExpedienteSimple with organismo keys only. Returns an empty
     * array, not null, when nothing matches.
     */
    public final TrExpedienteSimple[] obtenerExpedientesSimple(TpoPK idExpediente,
        ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TrExpedienteSimple[] expedientes = null;
        ArrayList<TrExpedienteSimple> lst = new ArrayList<TrExpedienteSimple>();
        String strWhere = "";
        String strOrderBy = "";

        final String methodName = "obtenerDatosExpediente(TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExpediente : ").append(idExpediente);
            log.debug(sb.toString(), methodName);
        }

        try {
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }

            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            StringBuffer query =
                new StringBuffer("");

            query.append(" SELECT E.X_EXPE,");
            query.append(" E.T_NUM_EXP,");
            query.append(" E.T_TITULO_EXP,");
            query.append(" ALTA.F_ALTA as FECHA_ALTA,");
            query.append(" E.T_OBSERVACIONES,");
            query.append(" E.T_URL_WANDA,");
            query.append(" E.UORG_X_UORG,");
            query.append(" E.UORG_X_UORG_ENVIA,");
            query.append(" CE.VEFL_X_TIEV as VEFL_X_TIEV,");
            query.append(" TV.C_ABREVIATURA,");
            query.append(" TV.D_DESCRIPCION,");
            query.append(" CE.VEFL_X_TIEX,");
            query.append(" TE.C_ABREVIATURA as ABREVTIPOEXP,");
            query.append(" TE.D_DESCRIPCION as DESCTIPOEXP,");
            query.append(" TV.STMA_X_STMA,");
            query.append(" CASE WHEN E.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROS_DATOS,");
            query.append(" E.F_ARCHIVO,");
            query.append(" E.COMP_X_COMP,");
            query.append(" E.L_INFORMADO,");
            query.append(" E.L_INI_CIUDADANO");

            // All tables here use comma joins, so the caller's where text can filter on columns of
            // E, CE, ALTA, TV and TE.
            query.append(" FROM TR_EXPEDIENTES E,");
            query.append(" TR_CAMBIOS_EVOLEXPS CE,");
            query.append(" (SELECT CEXP2.EXPE_X_EXPE, MIN(CEXP2.F_ASOCIACION) as F_ALTA ");
            query.append(" FROM TR_CAMBIOS_EVOLEXPS CEXP2");
            if ((idExpediente != null) && (idExpediente.getPkVal() != null)) {
                query.append(" WHERE CEXP2.EXPE_X_EXPE = ?");
            }

            query.append(" GROUP BY CEXP2.EXPE_X_EXPE) ALTA,");
            query.append(" TR_TIPOS_EVOLUCIONES TV,");
            query.append(" TR_TIPOS_EXPEDIENTES TE");

            query.append(strWhere);
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            query.append(" E.X_EXPE = CE.EXPE_X_EXPE");
            query.append(" AND CE.EXPE_X_EXPE = ALTA.EXPE_X_EXPE");
            query.append(" AND CE.L_ACTIVO = 'S'");
            query.append(" AND CE.VEFL_X_TIEV = TV.X_TIEV");
            query.append(" AND CE.VEFL_X_TIEX = TE.X_TIEX");
            if ((idExpediente != null) && (idExpediente.getPkVal() != null)) {
                query.append(" AND E.X_EXPE = ? ");
            }

            query.append(strOrderBy);

            pstmt =
                TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            int indice = 1;

            // El parámetro de la subconsulta va antes que los del where
            if ((idExpediente != null) && (idExpediente.getPkVal() != null)) {
                pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
            }

            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
                    listaParametros);

            // The same key is bound again for the outer E.X_EXPE filter after the generated
            // values; with one generated value the three positions are 1, 2 and 3.
            if ((idExpediente != null) && (idExpediente.getPkVal() != null)) {
                pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
            }

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                TrExpedienteSimple exp = new TrExpedienteSimple();

                exp.setREFEXP(new TpoPK(rs.getBigDecimal("X_EXPE")));
                exp.setNUMEXP(rs.getString("T_NUM_EXP"));
                exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
                exp.setFECHAALTA(rs.getTimestamp("FECHA_ALTA"));
                exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
                exp.setURLWANDA(rs.getString("T_URL_WANDA"));

                BigDecimal idOrg = rs.getBigDecimal("UORG_X_UORG");
                if (idOrg != null)
                    exp.setREFORGANISMO(new TpoPK(idOrg));

                BigDecimal idOrgEnv = rs.getBigDecimal("UORG_X_UORG_ENVIA");
                if (idOrgEnv != null)
                    exp.setREFORGENVIA(new TpoPK(idOrgEnv));

                TrDefProcedimiento defProc = new TrDefProcedimiento();
                defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("VEFL_X_TIEV")));
                defProc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                defProc.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                exp.setDEFPROC(defProc);

                TrTipoExpediente tipoExp = new TrTipoExpediente();
                tipoExp.setREFTIPOEXP(new TpoPK(rs.getBigDecimal("VEFL_X_TIEX")));
                tipoExp.setDESCRIPCION(rs.getString("DESCTIPOEXP"));
                tipoExp.setABREVIATURA(rs.getString("ABREVTIPOEXP"));
                exp.setTIPOEXP(tipoExp);

                // Only the system key is kept, taken from the procedure row, since GN_SISTEMAS is
                // not joined here.
                exp.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));

                exp.setOTROSDATOS(rs.getString("OTROS_DATOS"));
                exp.setFECHAARCHIVO(rs.getTimestamp("F_ARCHIVO"));
                exp.setINFORMADO(rs.getString("L_INFORMADO"));
                exp.setINI_CIUDADANO(rs.getString("L_INI_CIUDADANO").equals("S"));
                BigDecimal idComp = rs.getBigDecimal("COMP_X_COMP");
                if (idComp != null)
                    exp.setREFCOMPONENTE(new TpoPK(idComp));

                lst.add(exp);
            }

            expedientes = new TrExpedienteSimple[lst.size()];
            expedientes = lst.toArray(expedientes);
        } catch (Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);

        } finally {
            RecursosBDUtil.cerrarRecursos(pstmt, rs);
        }

        return expedientes;
    }

    /**
     * Finds the latest date at which an act of type idTipoActo happened on an expediente, from
     * three sources: entry into a phase through a transition of that act type, a document added in
     * a phase whose permitted document carries it, and the start of a task in a permitted block
     * carrying it. Returns null when none of them has a date.
     */
    public final TpoDate obtenerFechaActoAdmExpediente(TpoPK idExpediente, TpoPK idTipoActo) throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = conexion.getConexion();
        Timestamp fecha = null;
        try {

            // Only the act type is replaced when null; idExpediente must be non-null.
            if (idTipoActo == null) {
                idTipoActo = new TpoPK();
            }

            StringBuffer sQuery = new StringBuffer("");
            sQuery.append(" SELECT MAX(TR_EXPEDIENTES_EN_FASE.F_ENTRADA)");
            sQuery.append(" FROM TR_EXPEDIENTES_EN_FASE,");
            sQuery.append(" TR_TRANSICIONES,");
            sQuery.append(" TR_TIPOS_ACTOS ");
            sQuery.append(" WHERE");
            sQuery
                    .append(" TR_TRANSICIONES.X_TRAN = TR_EXPEDIENTES_EN_FASE.TRAN_X_TRAN");
            sQuery
                    .append(" AND TR_TIPOS_ACTOS.X_TIAC = TR_TRANSICIONES.TIAC_X_TIAC");
            sQuery.append(" AND EXPE_X_EXPE = ?");
            sQuery.append(" AND TR_TRANSICIONES.TIAC_X_TIAC = ?");
            sQuery.append(" UNION");
            sQuery.append(" SELECT MAX(TR_DOCUMENTOS_EXPEDIENTES.F_ALTA)");
            sQuery.append(" FROM TR_DOCUMENTOS_PERMITIDOS,");
            sQuery.append(" TR_DOCUMENTOS_EXPEDIENTES,");
            sQuery.append(" TR_EXPEDIENTES_EN_FASE,");
            sQuery.append(" TR_TIPOS_ACTOS ");
            // The document branch matches the permitted document by document type and by the phase
            // of the entry the document was added under.
            sQuery.append(" WHERE TR_DOCUMENTOS_EXPEDIENTES.EXPE_X_EXPE = ?");
            sQuery
                    .append(" AND TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_DOCUMENTOS_EXPEDIENTES.TIDO_X_TIDO");
            sQuery
                    .append(" AND TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = TR_EXPEDIENTES_EN_FASE.FASE_X_FASE");
            sQuery
                    .append(" AND TR_EXPEDIENTES_EN_FASE.X_EXEF = TR_DOCUMENTOS_EXPEDIENTES.EXEF_X_EXEF");
            sQuery
                    .append(" AND TR_DOCUMENTOS_PERMITIDOS.TIAC_X_TIAC = TR_TIPOS_ACTOS.X_TIAC");
            sQuery
                    .append(" AND TR_DOCUMENTOS_PERMITIDOS.TIAC_X_TIAC = ?");
            sQuery.append(" UNION");
            sQuery.append(" SELECT MAX(TR_TAREAS_EXPEDIENTE.F_COMIENZO)");
            sQuery.append(" FROM TR_BLOQUES_PERMITIDOS,");
            sQuery.append(" TR_TAREAS_EXPEDIENTE,");
            sQuery.append(" TR_TIPOS_ACTOS ");
            sQuery
                    .append(" WHERE TR_TAREAS_EXPEDIENTE.BLPE_X_BLPE = TR_BLOQUES_PERMITIDOS.X_BLPE");
            sQuery
                    .append(" AND TR_BLOQUES_PERMITIDOS.TIAC_X_TIAC = TR_TIPOS_ACTOS.X_TIAC ");
            sQuery.append(" AND TR_TAREAS_EXPEDIENTE.EXPE_X_EXPE = ?");
            sQuery.append(" AND TR_BLOQUES_PERMITIDOS.TIAC_X_TIAC = ?");

            pstmt =
                TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                    "obtenerFechaActoAdmExpediente()");

            // Each branch has an expediente placeholder followed by an act-type placeholder, hence
            // the alternating bindings at 1 to 6.
            pstmt.setBigDecimal(1, idExpediente.getPkVal());
            pstmt.setBigDecimal(2, idTipoActo.getPkVal());
            pstmt.setBigDecimal(3, idExpediente.getPkVal());
            pstmt.setBigDecimal(4, idTipoActo.getPkVal());
            pstmt.setBigDecimal(5, idExpediente.getPkVal());
            pstmt.setBigDecimal(6, idTipoActo.getPkVal());

            rs = pstmt.executeQuery();

            // Every row of the UNION is read and the latest date is kept. MAX yields NULL for a
            // branch with no matches, and when no branch has a date the result is null.
            while (rs.next()) {
                Timestamp f = rs.getTimestamp(1);
                if (f != null && (fecha == null || f.after(fecha)))
                    fecha = f;
            }

            rs.close();
            pstmt.close();
        } catch (SQLException ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

        return (fecha != null) ? new TpoDate(fecha) : null;
    }

    /**
     * Devuelve el identificador ENI de un expediente.
     * Si no tiene ninguno devolverá null.
     * @param idExpediente TpoPK. PK del expediente en cuestión.
     * @return TrIdentificadorEni.
     *
     */
    public TrIdentificadorEni obtenerIdentificadorEni(TpoPK idExpediente) throws TrException {
        // Returns null both when the row is missing and when T_IDENTIFICADOR_ENI is null, empty or
        // whitespace only; idExpediente must be non-null.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = conexion.getConexion();

        TrIdentificadorEni idEni = null;
        // Starts empty so a missing row falls into the isNotBlank check below like a blank value.
        String identificador = "";

        final String methodName = "obtenerIdentificadorEni(TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExpediente);
            log.debug(sb.toString(), methodName);
        }

        try {
            StringBuffer sQuery = new StringBuffer("");
            sQuery.append(" SELECT T_IDENTIFICADOR_ENI");
            sQuery.append(" FROM TR_EXPEDIENTES");
            sQuery.append(" WHERE");
            sQuery.append(" X_EXPE = ?");

            pstmt =
                TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExpediente.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                identificador =  rs.getString("T_IDENTIFICADOR_ENI");
            }

            rs.close();
            pstmt.close();
        } catch (SQLException ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

        if (StringUtils.isNotBlank(identificador)) {
            idEni = new TrIdentificadorEni();
            idEni.setIDENTIFICADORENI(identificador);
        }

        return idEni;

    }

    /**
                 * Obtiene los datos del organismo que tramita el expediente.
                 * @param idExpediente TpoPK.
                 * @return TrOrganismo con los datos del organismo. En caso de que no exista o que se haya producido algún error
                 * se devuelve null
                 *
                 */
    public TrOrganismo obtenerOrganismoTramitaExpediente(TpoPK idExpediente) {

        // Uses three queries in turn: the expediente's UORG_X_UORG, then that unit's key, code,
        // description and province code, then the province name. It returns null instead of
        // throwing, both without a connection and on any failure, which is only logged; a null
        // idExpediente is replaced by an empty key.
        if (conexion == null)
            return null;

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        BigDecimal orgTram = null;
        TrOrganismo org = null;

        final String methodName = "obtenerOrganismoTramitaExpediente(TpoPK)";

        if (log.isDebugEnabled()) {
            log.debug("Entrando en método " + methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idExpediente: ").append(idExpediente);
            log.debug(sb.toString(), methodName);
        }

        try {

            Connection conn = conexion.getConexion();

            if (idExpediente == null)
                idExpediente = new TpoPK();

            StringBuffer queryExp =
                new StringBuffer("SELECT E.UORG_X_UORG FROM TR_EXPEDIENTES E WHERE X_EXPE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, queryExp, log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExpediente.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                orgTram = rs.getBigDecimal("UORG_X_UORG");
            }

            rs.close();
            pstmt.close();

            // An expediente without an organismo skips the other two queries and returns null.
            if (null != orgTram) {
                StringBuffer queryOrg =
                    new StringBuffer("SELECT ORG.X_UORG, ORG.C_UNI_ORG, ORG.D_UNI_ORG, ORG.PROV_C_PROVINCIA FROM GN_UNI_ORG ORG WHERE X_UORG = ?");

                pstmt = TrUtil.createPreparedStatement(conn, queryOrg, log.isDebugEnabled());
                pstmt.setBigDecimal(1, orgTram);

                if (log.isDebugEnabled())
                    log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

                rs = pstmt.executeQuery();

                // Only key, code and description are set on the organismo; the province code goes
                // into a new TrDatosContacto and TrMunicipio built for it.
                if (rs.next()) {
                    org = new TrOrganismo();
                    org.setREFORGANISMO(new TpoPK(rs.getBigDecimal("X_UORG")));
                    org.setCODORG(rs.getString("C_UNI_ORG"));
                    org.setDESCRIPCION(rs.getString("D_UNI_ORG"));
                    TrDatosContacto datosCont = new TrDatosContacto();
                    TrMunicipio municipio = new TrMunicipio();
                    municipio.setCODPROVINCIA(rs.getString("PROV_C_PROVINCIA"));
                    datosCont.setMUNICIPIO(municipio);
                    org.setDATOSCONTACTO(datosCont);
                }

                rs.close();
                pstmt.close();

                StringBuffer queryProv =
                    new StringBuffer("SELECT S_PROVINCIA FROM GN_PROVINCIAS  WHERE C_PROVINCIA = ?");

                pstmt = TrUtil.createPreparedStatement(conn, queryProv, log.isDebugEnabled());
                // The province code read back through the contact data keys the third query, and
                // the province name found is stored on that same object; a missing province leaves
                // the name unset.
                pstmt.setString(1, org.getDATOSCONTACTO().getMUNICIPIO().getPROVINCIA().getCODPROVINCIA());

                if (log.isDebugEnabled())
                    log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    org.getDATOSCONTACTO().getMUNICIPIO().getPROVINCIA().setNOMBRE(rs.getString("S_PROVINCIA"));
                }

                rs.close();
                pstmt.close();

            }
        } catch (Exception ex) {

            if (log.isErrorEnabled())
                log.error(ex);

            return null;
        }

        // Null here means the expediente row is missing or has no organismo; otherwise the
        // organismo built above is returned.
        return org;
    }

}
