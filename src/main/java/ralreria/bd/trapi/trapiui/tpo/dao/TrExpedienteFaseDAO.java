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

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrExpedienteFase;
import ralreria.bd.trapi.trapiui.tpo.TrEvolucionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase que implementa el patrón DAO.
 */
public class TrExpedienteFaseDAO implements Serializable {

    private static final long serialVersionUID = 6555939711840199878L;
    /**
     * Shared by all methods. Each method throws TrException when it is null and fetches the
     * connection from it on every call.
     */
    private Conexion conexion = null;
    private final Log log = new Log(getClass().getName());

    /**
     * El constructor.
     * 
     * @param conexion
     *            Conexión a la base de datos.
     */
    public TrExpedienteFaseDAO(final Conexion conexion) {
        // A null connection is accepted here. It only fails when a method is called.
        this.conexion = conexion;
    }

    /**
     * Actualiza el estado de informado de los expedientes en fase.
     * 
     * @param idsExpFase
     *            Identificadores de los expedientes en fase.
     * @param informado
     *            Informado (S/N).
     * 
     * @return Número de registros actualizados.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public int actualizarInformado(final TpoPK[] idsExpFase, final String informado) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        this.log.debug("Entramos en actualizarInformado(" + idsExpFase + "," + informado + ")");

        try {

            // Keys are written into the SQL text as literals, not bound. Each TpoPK's toString
            // must therefore yield a bare number. Example: keys 5 and 8 give "WHERE X_EXEF IN
            // (5,8)".
            String ids = "";
            for (int i = 0; i < idsExpFase.length; i++) {
                if (i > 0)
                    ids = ids + ",";
                ids = ids + idsExpFase[i].toString();
            }

            int n = 0;
            // An empty array builds no statement and returns 0. A null array fails inside the try
            // and surfaces as TrException.
            if (!"".equals(ids)) {
                final StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
                // The audit fragment opens the SET list. Its placeholders come before
                // L_INFORMADO's, which is why they are bound first below.
                query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
                query.append("L_INFORMADO = ? ");
                query.append("WHERE X_EXEF IN (" + ids + ")");

                // Realizamos el update
                pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

                int i = 1;
                // The helper binds the audit values starting at i and returns the next free index.
                // The flag must be bound with that returned index.
                i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
                pstmt.setString(i++, informado);
                if (this.log.isDebugEnabled())
                    this.log.debug(((LoggableStatement) pstmt).getQueryString());

                n = pstmt.executeUpdate();

                pstmt.close();
            }
            return n;

            // Cualquier excepción
        } catch (Exception ex) {
            // Every failure is logged once here and rethrown as TrException with the original as
            // cause.
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    public int actualizarInformadoFin(final List<String> idsExpFase, final String informadoFin) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        this.log.debug("Entramos en actualizarInformado(" + idsExpFase + "," + informadoFin + ")");

        try {

            // Un parámetro por cada identificador
            String ids = "";
            // One placeholder per key, joined by commas; three keys give "?,?,?". They are bound
            // below in list order, right after the flag. An empty list returns 0 without touching
            // the database.
            for (int i = 0; i < idsExpFase.size(); i++) {
                if (i > 0)
                    ids = ids + ",";
                ids = ids + "?";
            }

            int n = 0;
            if (!"".equals(ids)) {
                final StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
                query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
                query.append("L_INFORMADO_FIN = ? ");
                query.append("WHERE X_EXEF IN (" + ids + ")");

                // Realizamos el update
                pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

                int i = 1;
                i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
                pstmt.setString(i++, informadoFin);
                for (int j = 0; j < idsExpFase.size(); j++) {
                    // Keys are bound as numbers, so every element must be convertible to an X_EXEF
                    // key. A null element fails in toString and surfaces as TrException.
                    pstmt.setBigDecimal(i++, new BigDecimal(idsExpFase.get(j).toString()));
                }
                if (this.log.isDebugEnabled())
                    this.log.debug(((LoggableStatement) pstmt).getQueryString());

                n = pstmt.executeUpdate();

                pstmt.close();
            }
            return n;

            // Cualquier excepción
        } catch (Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene los datos del expediente en fase necesarios para comprobar los permisos del usuario.
     * 
     * @param idExpXFase
     *            Identificador del expediente en su fase actual.
     * @param usuario
     *            Identificador del usuario.
     * @param compPerfiles
     *            true si queremos que se compruebe que el usuario tiene permiso por sus perfiles para utilizar la
     *            transición.
     * 
     * @return Datos relevantes del expediente: X_EXPE, X_TIEV, X_TIEV inicio de la fase, X_TRAN, F_ENTRADA, estado
     *         bloqueo, hijas, división, fase inicial, refExpFase y tipo transiciones.
     * 
     * @exception TrException
     *                Cualquier excepción que se haya producido
     */
    public Object[] cargarDatosPermiso(final BigDecimal idExpXFase, final String usuario, final boolean compPerfiles)
            throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final String methodName = "cargarDatosPermiso(BigDecimal, String, boolean)";
        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExpXFase: ").append(idExpXFase);
            sb.append(" usuario: ").append(usuario);
            sb.append(" compPerfiles: ").append(compPerfiles);
            this.log.debug(sb.toString(), methodName);
        }

        // The size must match the sixteen columns read below, and callers pick values by position.
        // A new column needs a larger array and a read in the matching slot. When no row matches,
        // the array is still returned with every entry null, never null itself.
        final Object[] datosPermiso = new Object[16]; // Esto involucra
        // que la consulta de
        // abajo debe
        // devolver 16 campos

        final StringBuffer where = new StringBuffer(" WHERE E.X_EXPE = CE.EXPE_X_EXPE ");
        where.append("AND CE.L_ACTIVO = 'S' ");
        where.append("AND T.V_TIPO NOT LIKE 'ES' ");
        where.append("AND E.X_EXPE = EF.EXPE_X_EXPE ");
        where.append("AND EF.X_EXEF = ? ");
        where.append("AND EF.F_SALIDA IS NULL ");
        where.append("AND EF.TRAN_X_TRAN = T.X_TRAN ");
        where.append("AND T.X_TRAN = TP.TXTE_X_TRAN ");
        where.append("AND ((TP.TXTE_X_TIEV = CE.VEFL_X_TIEV ");
        where.append("AND EF.EXEF_X_EXEF IS NULL) ");
        where.append("OR (TP.TXTE_X_TIEV = F.TIEV_X_TIEV ");
        where.append("AND EF.EXEF_X_EXEF IS NOT NULL)) ");

        // These conditions are appended last, so the user placeholder is always the final
        // parameter. It is bound after the two key parameters. Without compPerfiles the profile
        // tables are not linked to a user, and any profile row for the transition satisfies the
        // query.
        if (compPerfiles) {
            where.append("AND TP.PEUS_X_PEUS = UP.PEUS_X_PEUS ");
            where.append("AND (TP.V_PERMISO IN ('D','A')) ");
            where.append("AND UP.USUA_C_USUARIO = ?");
        }

        try {
            int arrayIndex;
            int indice;
            // DISTINCT collapses copies produced by several matching profile rows. Only the first
            // row read is used, so if rows still differ in some column, which one is returned is
            // not fixed.
            final StringBuffer sQuery = new StringBuffer("SELECT DISTINCT E.X_EXPE as X_EXPE, ");
            // Root rows (no parent) take their evolution type from the active change record. Child
            // rows take it from the phase of their parent. The WHERE clause joins the permission
            // table with the same split, so both places must change together.
            sQuery.append(" CASE WHEN EF.EXEF_X_EXEF IS NULL THEN CE.VEFL_X_TIEV ");
            sQuery.append(" ELSE F.TIEV_X_TIEV END as X_TIEV, ");
            sQuery.append("F_INI.TIEV_X_TIEV as TIPEVOL_FASE_INI, ");
            sQuery.append("EF.TRAN_X_TRAN as X_TRAN, ");
            sQuery.append("EF.F_ENTRADA, ");
            sQuery.append("EF.USUA_C_USUA_BLQ as BLOQUEADO, ");
            sQuery.append("EFH.EXEF_X_EXEF as HIJAS, ");
            sQuery.append("T.TRAN_X_TRAN as DIVISION, ");
            sQuery.append("T.FASE_X_FASE_INI as FASE_INI, ");
            sQuery.append("EF.EXEF_X_EXEF, ");
            sQuery.append("T.TRAN_X_TRAN, ");
            sQuery.append(" EF.F_LIMITE,");
            sQuery.append(" EF.X_EXEF,");
            sQuery.append(" EF.FASE_X_FASE,");
            sQuery.append(" EF2.FASE_X_FASE as FPADRE, ");
            sQuery.append(" T.V_TIPO as TIPOTRANS ");
            sQuery.append("FROM TR_EXPEDIENTES E, ");
            sQuery.append("TR_CAMBIOS_EVOLEXPS CE, ");
            sQuery.append("TR_EXPEDIENTES_EN_FASE EF ");
            sQuery.append("LEFT OUTER JOIN TR_EXPEDIENTES_EN_FASE EF2 ");
            sQuery.append("on (EF.EXEF_X_EXEF = EF2.X_EXEF) ");
            sQuery.append("LEFT OUTER JOIN TR_FASES F on ");
            sQuery.append("(EF2.FASE_X_FASE = F.X_FASE) ");
            sQuery.append("LEFT OUTER JOIN (SELECT DISTINCT ");
            sQuery.append("EF3.EXEF_X_EXEF ");
            sQuery.append("FROM TR_EXPEDIENTES_EN_FASE EF3 ");
            // In the statement text this placeholder comes before the one in the WHERE clause, so
            // it is parameter 1. Both are bound to idExpXFase. A placeholder added in the FROM
            // part shifts every index after it.
            sQuery.append("WHERE EF3.EXEF_X_EXEF = ? ");
            // The unqualified F_SALIDA belongs to EF3, the only table in this subquery. HIJAS is
            // therefore non-null only when the row has at least one open child.
            sQuery.append("AND F_SALIDA IS NULL) EFH on (EF.X_EXEF = EFH.EXEF_X_EXEF), ");
            sQuery.append("TR_TRANSICIONES T LEFT OUTER JOIN TR_FASES F_INI on ");
            sQuery.append("(T.FASE_X_FASE_INI = F_INI.X_FASE), ");
            sQuery.append("TR_TRANSEVOL_X_PERFILES TP ");

            if (compPerfiles) {
                sQuery.append(",TR_USUARIOS_X_PERFILES_USUARIO UP ");
            }

            // The WHERE clause built above goes here. Its NOT LIKE 'ES' has no wildcard, so it
            // excludes exactly the transition type ES.
            sQuery.append(where);

            // This statement is prepared directly on the connection, and no query text is logged
            // for it.
            pstmt = conn.prepareStatement(sQuery.toString());

            indice = 1;
            pstmt.setBigDecimal(indice++, idExpXFase);
            pstmt.setBigDecimal(indice++, idExpXFase);

            if (compPerfiles) {
                pstmt.setString(indice++, usuario);
            }

            rs = pstmt.executeQuery();

            if (rs.next()) {
                arrayIndex = 0;
                datosPermiso[arrayIndex++] = rs.getBigDecimal("X_EXPE");
                datosPermiso[arrayIndex++] = rs.getBigDecimal("X_TIEV");
                datosPermiso[arrayIndex++] = rs.getBigDecimal("TIPEVOL_FASE_INI");
                datosPermiso[arrayIndex++] = rs.getBigDecimal("X_TRAN");
                datosPermiso[arrayIndex++] = rs.getTimestamp("F_ENTRADA");
                datosPermiso[arrayIndex++] = rs.getString("BLOQUEADO");
                datosPermiso[arrayIndex++] = rs.getBigDecimal("HIJAS");
                datosPermiso[arrayIndex++] = rs.getBigDecimal("DIVISION");
                datosPermiso[arrayIndex++] = rs.getBigDecimal("FASE_INI");
                datosPermiso[arrayIndex++] = rs.getBigDecimal("EXEF_X_EXEF");
                datosPermiso[arrayIndex++] = rs.getBigDecimal("TRAN_X_TRAN");
                datosPermiso[arrayIndex++] = rs.getTimestamp("F_LIMITE");
                datosPermiso[arrayIndex++] = rs.getBigDecimal("X_EXEF"); // refExpFase
                datosPermiso[arrayIndex++] = rs.getBigDecimal("FASE_X_FASE");
                datosPermiso[arrayIndex++] = rs.getBigDecimal("FPADRE");
                datosPermiso[arrayIndex++] = rs.getString("TIPOTRANS");

            }

            rs.close();
            pstmt.close();

            return datosPermiso;

        } catch (final SQLException ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * 
     * Cuenta el número de expedientes por Fase del Padre
     * 
     * @param idExp
     * @param idExef
     * @throws TrException
     */
    public long countExpFaseExpeAndExpFasePadre(TpoPK idExp, TpoPK idExef) throws TrException {
        long numExef = 0;

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        final String methodName = "countExpFaseExpeExpFasePadre(TpoPK, TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp: ").append(idExp);
            sb.append(" idExef: ").append(idExef);
            this.log.debug(sb.toString(), methodName);
        }

        // Null arguments are replaced by an empty TpoPK so getPkVal can be called. The value then
        // bound is whatever an empty key holds.
        if (null == idExp) {
            idExp = new TpoPK();
        }

        if (null == idExef) {
            idExef = new TpoPK();
        }

        try {
            final StringBuffer strNumMax = new StringBuffer("SELECT COUNT(X_EXEF) as C");
            strNumMax.append(" FROM TR_EXPEDIENTES_EN_FASE ");
            strNumMax.append(" WHERE (F_SALIDA IS NULL)");
            strNumMax.append(" AND (EXPE_X_EXPE = ?)");
            // A null key in idExef disables the parent filter, so every open row of the expediente
            // is counted. That is why the same value is bound twice.
            strNumMax.append(" AND (EXEF_X_EXEF = ? OR ? IS NULL)");
            pstmt = TrUtil.createPreparedStatement(conn, strNumMax, this.log.isDebugEnabled());
            int nNumMax = 1;
            pstmt.setBigDecimal(nNumMax++, idExp.getPkVal());
            pstmt.setBigDecimal(nNumMax++, idExef.getPkVal());
            pstmt.setBigDecimal(nNumMax++, idExef.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            // COUNT always returns one row, so the result is 0 when nothing matches.
            if (rs.next()) {
                numExef = rs.getLong("C");
            }
            rs.close();
            pstmt.close();
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }

        return (numExef);
    }

    /**
     * Deshace la salida de un expediente en fase: pone a null la fecha de salida y el usuario de bloqueo.
     * 
     * @param expFase
     *            Identificador del expediente en fase.
     * @param expFasePadre
     *            Identificador del expediente en fase padre.
     * 
     * @exception TrException
     *                Cualquier excepción que se haya producido
     */
    public void deshacerFase(final BigDecimal expFase, final BigDecimal expFasePadre) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        this.log.debug("Entramos en deshacerFase(" + expFase + "," + expFasePadre + ")");

        try {

            final StringBuffer update = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
            update.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            update.append(" F_SALIDA = NULL,");
            update.append(" USUA_C_USUA_BLQ = NULL");
            // IN with one placeholder matches exactly one key, the same as equality.
            update.append(" WHERE X_EXEF IN (?)");
            // AND binds tighter than OR. The row matches when its parent equals expFasePadre, or
            // when both its parent and expFasePadre are null. With a non-null expFasePadre a root
            // row is never reopened.
            update.append(" AND (EXEF_X_EXEF = ?");
            update.append(" OR EXEF_X_EXEF IS NULL");
            update.append(" AND ? IS NULL)");

            // Realizamos el update
            pstmt = TrUtil.createPreparedStatement(conn, update, this.log.isDebugEnabled());
            int n = 1;
            n = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), n);
            pstmt.setBigDecimal(n++, expFase);
            pstmt.setBigDecimal(n++, expFasePadre);
            pstmt.setBigDecimal(n++, expFasePadre);

            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString());

            // The update count is discarded. A call that matches no row ends without error.
            n = pstmt.executeUpdate();

            pstmt.close();

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Deshace la salida del último expediente en fase de una división: pone a null la fecha de salida y el usuario
     * de bloqueo.
     * 
     * @param faseIniPadre
     *            Fase de inicio del expediente padre.
     * @param expediente
     *            Expediente del que deshacer la división.
     * @param fEntrada
     *            Fecha de entrada del expediente en la fase.
     * @param expFasePadre
     *            Fase de padre del expediente padre.
     * 
     * @exception TrException
     *                Cualquier excepción que se haya producido
     */
    public void deshacerFaseDivision(final BigDecimal faseIniPadre, final BigDecimal expediente,
            final Timestamp fEntrada, final BigDecimal expFasePadre) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        this.log.debug("Entramos en deshacerFaseDivision(" + faseIniPadre + "," + expediente + "," + fEntrada + ","
                + expFasePadre + ")");

        try {

            final StringBuffer update = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
            update.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            update.append(" F_SALIDA = NULL,");
            update.append(" USUA_C_USUA_BLQ = NULL");
            update.append(" WHERE X_EXEF IN");
            // Only the highest key among matching rows is reopened. A row matches when it is in
            // the given phase, belongs to the expediente, has an exit time equal to fEntrada, and
            // has the given parent.
            update.append(" (SELECT MAX (X_EXEF)");
            update.append(" FROM TR_EXPEDIENTES_EN_FASE");
            update.append(" WHERE FASE_X_FASE = ?");
            update.append(" AND EXPE_X_EXPE = ?");
            // The comparison is exact equality on the timestamp. A value differing in any digit
            // matches nothing, and the update changes no row.
            update.append(" AND F_SALIDA = ?");
            update.append(" AND (EXEF_X_EXEF = ?");
            // Same null rule as in deshacerFase. A null expFasePadre matches only root rows, and a
            // non-null one only its children.
            update.append(" OR EXEF_X_EXEF IS NULL AND ? IS NULL))");

            // Realizamos el update
            pstmt = TrUtil.createPreparedStatement(conn, update, this.log.isDebugEnabled());
            int n = 1;
            n = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), n);
            // Binds follow the text order: phase, expediente, exit time, then the parent twice for
            // the two parent tests.
            pstmt.setBigDecimal(n++, faseIniPadre);
            pstmt.setBigDecimal(n++, expediente);
            pstmt.setTimestamp(n++, fEntrada);
            pstmt.setBigDecimal(n++, expFasePadre);
            pstmt.setBigDecimal(n++, expFasePadre);
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString());

            n = pstmt.executeUpdate();

            pstmt.close();

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Deshace la salida de los expedientes en fase afectados por una transición de unión: pone a null la fecha de
     * salida y el usuario de bloqueo.
     * 
     * @param idExef
     *            Expediente en fase que inicia transición de unión.
     * @param idTipEvol
     *            Tipo evolución de la transición de unión.
     * @param idExpte
     *            Expediente involucrado en la transición de unión.
     * 
     * @exception TrException
     *                Cualquier excepción que se haya producido
     */
    public void deshacerUnion(final TpoPK idExef, final TpoPK idTipEvol, final TpoPK idExpte) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;
        PreparedStatement pstmt3 = null;
        ResultSet rsTrans = null;
        ResultSet rsExefUni = null;

        this.log.debug("Entramos en deshacerUnion(" + idExef + "," + idTipEvol + "," + idExpte + ")");

        try {

            // Primero debemos saber si hay una transición de unión

            final StringBuffer query = new StringBuffer("SELECT X_TRAN, FASE_X_FASE_FIN as FASE ");
            // Finds valid union transitions (type U) that end in the phase where idExef sits and
            // are allowed for the given evolution type. The transition that brought idExef there
            // is left out. If idExef does not exist the inline view is empty and nothing is
            // changed.
            query.append("FROM (SELECT FASE_X_FASE,TRAN_X_TRAN ");
            query.append("FROM TR_EXPEDIENTES_EN_FASE ");
            query.append("WHERE X_EXEF = ?) EF, ");
            query.append("TR_TRANSICIONES T, ");
            query.append("TR_TRANSICIONES_X_TIPOS_EVOLS TE ");
            query.append("WHERE FASE_X_FASE_FIN = EF.FASE_X_FASE ");
            query.append("AND T.X_TRAN = TE.TRAN_X_TRAN ");
            query.append("AND TE.TIEV_X_TIEV = ? ");
            query.append(" AND X_TRAN <> EF.TRAN_X_TRAN ");
            query.append("AND T.L_VALIDA = 'S' AND T.V_TIPO IN ('U')");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExef.getPkVal());
            pstmt.setBigDecimal(2, idTipEvol.getPkVal());

            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString());

            rsTrans = pstmt.executeQuery();

            // For each such transition, only the latest row of the expediente that entered that
            // phase through it is reopened. Earlier rows reached the same way stay closed.
            while (rsTrans.next()) {

                // Buscamos el expediente en fase al que aplicar la unión
                // (el último en el tiempo)
                StringBuffer str = new StringBuffer("SELECT MAX (X_EXEF) as X_EXEF ");
                str.append("FROM TR_EXPEDIENTES_EN_FASE EF ");
                str.append("WHERE EF.FASE_X_FASE = ? ");
                str.append("AND EF.TRAN_X_TRAN = ? ");
                str.append("AND EXPE_X_EXPE = ? ");

                // A new statement is prepared and closed per transition, while rsTrans stays open
                // on the outer statement.
                pstmt2 = TrUtil.createPreparedStatement(conn, str, this.log.isDebugEnabled());
                pstmt2.setBigDecimal(1, rsTrans.getBigDecimal("FASE"));
                pstmt2.setBigDecimal(2, rsTrans.getBigDecimal("X_TRAN"));
                pstmt2.setBigDecimal(3, idExpte.getPkVal());

                if (this.log.isDebugEnabled())
                    this.log.debug(((LoggableStatement) pstmt2).getQueryString());

                rsExefUni = pstmt2.executeQuery();
                // MAX always returns exactly one row, so the result of next() is not needed. The
                // column is null when no row matched.
                rsExefUni.next();
                final BigDecimal exefUni = rsExefUni.getBigDecimal("X_EXEF");
                rsExefUni.close();
                pstmt2.close();

                // Nothing is reopened when no row entered the phase through this transition.
                if (exefUni != null) {

                    // Update del expediente en fase de la unión
                    final StringBuffer update = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
                    update.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
                    update.append(" F_SALIDA = NULL,");
                    update.append(" USUA_C_USUA_BLQ = NULL");
                    update.append(" WHERE X_EXEF = ?");

                    // Realizamos el update
                    pstmt3 = TrUtil.createPreparedStatement(conn, update, this.log.isDebugEnabled());
                    int n = 1;
                    n = TrUtil.parametrosAuditoriaUpdate(pstmt3, this.conexion.getUsuarioEstablecido(), n);
                    pstmt3.setBigDecimal(n++, exefUni);

                    if (this.log.isDebugEnabled())
                        this.log.debug(((LoggableStatement) pstmt3).getQueryString());

                    // The row is reopened and unlocked even if its exit date was already null. The
                    // update count is not checked.
                    pstmt3.executeUpdate();

                    pstmt3.close();
                }
            }

            rsTrans.close();
            pstmt.close();

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Borra un expediente de la tabla TR_EXPEDIENTES_EN_FASE.
     * 
     * @param idExpFase
     *            Identificador del registro a eliminar.
     * 
     * @return Número de registros eliminados.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public int eliminarExpedienteFase(final TpoPK idExpFase) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName = "eliminarExpedienteFase(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExpFase : ").append(idExpFase);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            final StringBuffer query = new StringBuffer("DELETE FROM TR_EXPEDIENTES_EN_FASE ");
            // Only the row with this key is deleted. Rows referring to it through EXEF_X_EXEF are
            // not named by this statement.
            query.append("WHERE X_EXEF = ?");

            // Realizamos el borrado
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExpFase.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            final int n = pstmt.executeUpdate();

            pstmt.close();
            return n;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Borra los expedientes de la tabla TR_EXPEDIENTES_EN_FASE.
     * 
     * @param idExp
     *            Identificador del expediente para eliminar todos su fases.
     * 
     * @return Número de registros eliminados.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public int eliminarExpedientesFase(final TpoPK idExp) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName = "eliminarExpedientesFase(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Deletes every row of the expediente, open or closed, root or child. Returns 0 when
            // none exist.
            final StringBuffer query = new StringBuffer("DELETE FROM TR_EXPEDIENTES_EN_FASE WHERE EXPE_X_EXPE = ?");
            // Realizamos el borrado
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExp.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            final int n = pstmt.executeUpdate();

            pstmt.close();
            return n;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Borra los expedientes reutilizables de la tabla TR_EXPEDIENTES_EN_FASE.
     * 
     * @param idExp
     *            Identificador del expediente para eliminar todos sus fases reutilizables.
     * 
     * @return Número de registros eliminados.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public int eliminarExpedientesFaseReutil(final TpoPK idExp) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName = "eliminarExpedientesFaseReutil(TpoPK idExp)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            final StringBuffer query = new StringBuffer(
                    "DELETE FROM TR_EXPEDIENTES_EN_FASE WHERE EXEF_X_EXEF IN (SELECT X_EXEF FROM TR_EXPEDIENTES_EN_FASE WHERE EXPE_X_EXPE = ?) AND EXPE_X_EXPE = ?");
            // Realizamos el borrado
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExp.getPkVal());
            pstmt.setBigDecimal(2, idExp.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            final int n = pstmt.executeUpdate();

            pstmt.close();
            return n;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Indica si el expediente tiene algún expediente en fase con la fase y la transición indicadas.
     * 
     * @param fase
     *            Identificador de la fase.
     * 
     * @param transicion
     *            Identificador de la transición.
     * 
     * @param expediente
     *            Identificador del expediente.
     * 
     * @return 1 si existe, 0 en caso contrario.
     * 
     * @exception TrException
     *                Cualquier excepción que se haya producido
     */
    public int existeTransicionDiv(final BigDecimal fase, final BigDecimal transicion, final BigDecimal expediente)
            throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int existeDivi = 0;

        this.log.debug("Entramos en existeTransicionDiv(" + fase + "," + transicion + "," + expediente + ")");

        try {

            // DISTINCT 1 yields at most one row. The result is 1 when some row, open or closed,
            // matches and 0 otherwise.
            final StringBuffer str = new StringBuffer("SELECT DISTINCT 1 FROM TR_EXPEDIENTES_EN_FASE ");
            str.append("WHERE FASE_X_FASE=? ");
            str.append("AND TRAN_X_TRAN=? ");
            str.append("AND EXPE_X_EXPE= ? ");

            pstmt = TrUtil.createPreparedStatement(conn, str, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, fase);
            pstmt.setBigDecimal(2, transicion);
            pstmt.setBigDecimal(3, expediente);

            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString());

            rs = pstmt.executeQuery();

            if (rs.next()) {
                existeDivi = rs.getInt(1);
            }
            rs.close();
            pstmt.close();

            return existeDivi;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Inserta un nuevo expediente en fase.
     * 
     * @param idExpte
     *            Clave primaria del expediente.
     * @param expFase
     *            Expediente en fase.
     * 
     * @return Clave primaria del nuevo registro.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public TpoPK insertarExpedienteFase(TpoPK idExpte, final TrEvolucionExpediente expFase) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        // Starts at 0 and is replaced by the sequence value below. It is reset to 0 if the insert
        // reports no rows.
        final TpoPK idExpFase = new TpoPK(BigDecimal.valueOf(0));

        final String methodName = "insertarExpedienteFase(TpoPK, TrEvolucionExpediente)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idExpte: ").append(idExpte);
            sb.append(" expFase: ").append(expFase);
            this.log.debug(sb.toString(), methodName);
        }

        // A null expediente is replaced by an empty TpoPK so getPkVal can be called.
        if (null == idExpte) {
            idExpte = new TpoPK();
        }

        try {

            // The key is drawn before the insert so it can be returned to the caller.
            idExpFase.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_EXEF"));

            if (this.log.isDebugEnabled()) {
                this.log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_EXEF\")", methodName);
                this.log.debug("Valor de la secuencia: " + idExpFase, methodName);
            }

            final StringBuffer query = new StringBuffer("INSERT INTO TR_EXPEDIENTES_EN_FASE (");
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append(" X_EXEF, F_LIMITE, ");
            query.append(" T_OBSERVACIONES, TRAN_X_TRAN, FASE_X_FASE, ");
            query.append(" EXPE_X_EXPE, USUA_C_USUA_BLQ, USUA_C_USUARIO, ");
            query.append(" L_INFORMADO, L_INFORMADO_FIN, ");
            query.append(" EXEF_X_EXEF, F_ENTRADA, F_SALIDA, TIEV_X_TIEV,");
            query.append(" L_ABIERTA_EVENTO) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
            // Fifteen placeholders, one per column listed after the audit ones. A new column needs
            // both a "?" here and a bind in the same position below.
            query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            // Realizamos la insercción
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            int index = 1;
            // Audit values come first in the VALUES list, so they are bound first. The helper
            // returns the index for X_EXEF.
            index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, idExpFase.getPkVal());
            pstmt.setTimestamp(index++, expFase.getFECHALIMITE());
            pstmt.setString(index++, expFase.getOBSERVACIONES());
            // These getter chains are not null-checked. A missing transition, phase or process
            // definition fails here and surfaces as TrException.
            pstmt.setBigDecimal(index++, expFase.getTRANSICION().getREFTRANSICION().getPkVal());
            pstmt.setBigDecimal(index++, expFase.getFASE().getREFFASE().getPkVal());
            pstmt.setBigDecimal(index++, idExpte.getPkVal());
            pstmt.setString(index++, expFase.getUSUARIOBLQ());
            pstmt.setString(index++, expFase.getUSUARIO());
            // A null flag is stored as "N". The same default applies to L_INFORMADO_FIN and
            // L_ABIERTA_EVENTO.
            pstmt.setString(index++, null != expFase.getINFORMADABUS() ? expFase.getINFORMADABUS() : "N");
            pstmt.setString(index++, null != expFase.getINFORMADAFINBUS() ? expFase.getINFORMADAFINBUS() : "N");
            // A null parent reference stores a null EXEF_X_EXEF, making the new row a root row.
            pstmt.setBigDecimal(index++, null != expFase.getREFEXPXFASPADRE() ? expFase.getREFEXPXFASPADRE()
                    .getPkVal() : null);
            pstmt.setTimestamp(index++, expFase.getFECHAENTRADA());
            pstmt.setTimestamp(index++, expFase.getFECHASALIDA());
            // The process definition key is stored as the evolution type TIEV_X_TIEV.
            pstmt.setBigDecimal(index++, expFase.getREFDEFPROC().getPkVal());
            pstmt.setString(index++, null != expFase.getABIERTAEVENTO() ? expFase.getABIERTAEVENTO() : "N");
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            final int n = pstmt.executeUpdate();

            pstmt.close();

            // A positive count returns the sequence key. Otherwise execution falls through and the
            // key is reset to 0, so callers can test for 0.
            if (n > 0) {
                if (this.log.isDebugEnabled())
                    this.log.debug("return " + idExpFase, methodName);
                return idExpFase;
            }

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }

        idExpFase.setPkVal(BigDecimal.valueOf(0));

        if (this.log.isDebugEnabled()) {
            final StringBuffer strOut = new StringBuffer("return ");
            strOut.append("idExpFase : ").append(idExpFase);
            this.log.debug(strOut.toString());
        }

        return idExpFase;
    }

    /**
     * Actualiza la fecha de entrada, la fecha límite y las observaciones de un expediente dentro de una fase.
     * 
     * @param fechaEntrada
     *            Fecha de entrada.
     * @param fechaLimite
     *            Fecha límite.
     * @param observaciones
     *            Observaciones.
     * @param idExpFase
     *            Clave primaria del expediente en fase.
     * 
     * @return Número de registros actualizados.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public int modificarFechaEntAndFechaLimAndObservExpFase(TpoDate fechaEntrada, TpoDate fechaLimite,
            final String observaciones, TpoPK idExpFase) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName = "modificarFechaEntAndFechaLimAndObservExpFase(TpoDate,TpoDate,String,TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("fechaEntrada: ").append(fechaEntrada);
            sb.append(" fechaLimite: ").append(fechaLimite);
            sb.append(" observaciones: ").append(observaciones);
            sb.append(" idExpFase: ").append(idExpFase);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == fechaEntrada) {
                // Null dates are replaced by an empty TpoDate so getDateVal can be called. The
                // stored value then comes from that empty date.
                fechaEntrada = new TpoDate();
            }
            if (null == fechaLimite) {
                fechaLimite = new TpoDate();
            }
            if (null == idExpFase) {
                idExpFase = new TpoPK();
            }

            final StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            // Updates by primary key, so the result is 1 or 0 when the key does not exist.
            query.append(" F_ENTRADA = ?, F_LIMITE = ?, T_OBSERVACIONES = ? WHERE X_EXEF = ? ");

            // Realizamos la actualización
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            int i = 1;
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
            pstmt.setTimestamp(i++, fechaEntrada.getDateVal());
            pstmt.setTimestamp(i++, fechaLimite.getDateVal());
            pstmt.setString(i++, observaciones);
            pstmt.setBigDecimal(i++, idExpFase.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            final int n = pstmt.executeUpdate();

            pstmt.close();
            return n;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Actualiza la fecha de entrada y la fecha límite de un expediente dentro de una fase.
     * 
     * @param fechaEntrada
     *            Fecha de entrada.
     * @param fechaLimite
     *            Fecha límite.
     * @param idExpFase
     *            Clave primaria del expediente en fase.
     * 
     * @return Número de registros actualizados.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public int modificarFechaEntradaAndFechaLimiteExpFase(TpoDate fechaEntrada, TpoDate fechaLimite,
            TpoPK idExpFase) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName = "modificarFechaEntradaAndFechaLimiteExpFase(TpoDate,TpoDate, TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("fechaEntrada: ").append(fechaEntrada);
            sb.append(" fechaLimite: ").append(fechaLimite);
            sb.append(" idExpFase: ").append(idExpFase);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == fechaEntrada) {
                fechaEntrada = new TpoDate();
            }
            if (null == fechaLimite) {
                fechaLimite = new TpoDate();
            }
            if (null == idExpFase) {
                idExpFase = new TpoPK();
            }

            final StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            // Same key rule: 1 when the row exists, 0 otherwise.
            query.append(" F_ENTRADA = ?,  F_LIMITE = ? WHERE X_EXEF = ? ");

            // Realizamos la actualización
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            int i = 1;
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
            pstmt.setTimestamp(i++, fechaEntrada.getDateVal());
            pstmt.setTimestamp(i++, fechaLimite.getDateVal());
            pstmt.setBigDecimal(i++, idExpFase.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            final int n = pstmt.executeUpdate();

            pstmt.close();
            return n;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Actualiza la fecha de entrada un expediente dentro de una fase.
     * 
     * @param fechaEntrada
     *            Fecha de entrada del expediente en fase.
     * @param idExpFase
     *            Clave primaria del expediente en fase.
     * 
     * @return Número de registros actualizados.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public int modificarFechaEntradaExpFase(TpoDate fechaEntrada, TpoPK idExpFase) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName = "modificarFechaEntradaExpFase(TpoDate,TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("fechaSalida: ").append(fechaEntrada);
            sb.append(" idExpFase: ").append(idExpFase);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == fechaEntrada) {
                fechaEntrada = new TpoDate();
            }
            if (null == idExpFase) {
                idExpFase = new TpoPK();
            }

            final StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            // Same key rule: 1 when the row exists, 0 otherwise.
            query.append(" F_ENTRADA = ? WHERE X_EXEF = ? ");
            // Realizamos la actualización
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            int i = 1;
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
            pstmt.setTimestamp(i++, fechaEntrada.getDateVal());
            pstmt.setBigDecimal(i++, idExpFase.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            final int n = pstmt.executeUpdate();

            pstmt.close();
            return n;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Fija una fecha de salida a un expediente de una fase.
     * 
     * @param fechaSalida
     *            Fecha de salida.
     * @param idExpFase
     *            Clave primaria del expediente en fase.
     * 
     * @return Número de registros actualizados.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public int modificarFechaSalidaExpFase(TpoDate fechaSalida, TpoPK idExpFase) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName = "modificarFechaSalidaExpFase(TpoDate,TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("fechaSalida: ").append(fechaSalida);
            sb.append(" idExpFase: ").append(idExpFase);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == fechaSalida) {
                fechaSalida = new TpoDate();
            }
            if (null == idExpFase) {
                idExpFase = new TpoPK();
            }

            final StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            // The exit date is set even on rows already closed. Reopening is done by the deshacer
            // methods.
            query.append(" F_SALIDA = ? WHERE X_EXEF = ? ");

            // Realizamos la actualización
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            int i = 1;
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
            pstmt.setTimestamp(i++, fechaSalida.getDateVal());
            pstmt.setBigDecimal(i++, idExpFase.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            final int n = pstmt.executeUpdate();

            pstmt.close();
            return n;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Fija una fecha de salida a un expediente de una fase.
     * 
     * @param fechaSalida
     *            Fecha de salida.
     * @param idExpFase
     *            Clave primaria del expediente en fase.
     * @param idFase
     *            Identificador de fase.
     * @param idExpediente
     *            Identificador del expediente.
     * 
     * @return Número de registros actualizados.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public int modificarFechaSalidaExpFaseCond(TpoDate fechaSalida, TpoPK idExpFase, TpoPK idFase,
            TpoPK idExpediente) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName = "modificarFechaSalidaExpFaseCond(TpoDate,TpoPK, TpoPK, TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("fechaSalida: ").append(fechaSalida);
            sb.append(" idExpFase: ").append(idExpFase);
            sb.append(" idFase: ").append(idFase);
            sb.append(" idExpediente: ").append(idExpediente);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == fechaSalida) {
                fechaSalida = new TpoDate();
            }
            if (null == idExpFase) {
                idExpFase = new TpoPK();
            }
            if (null == idFase) {
                idFase = new TpoPK();
            }
            if (null == idExpediente) {
                idExpediente = new TpoPK();
            }

            final StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            // Only rows still open are closed. The parentheses keep the OR from bypassing the
            // phase and expediente tests. With a null key every open row of the expediente in that
            // phase is closed. Example: open rows 40 and 41 in phase 7 with a null key are both
            // closed, and 2 is returned.
            query.append(" F_SALIDA = ? WHERE (X_EXEF = ? ");
            query.append("OR ? IS NULL) ");
            query.append("AND FASE_X_FASE = ? ");
            query.append("AND EXPE_X_EXPE = ? ");
            query.append("AND F_SALIDA IS NULL");

            // Realizamos la actualización
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            int i = 1;
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
            pstmt.setTimestamp(i++, fechaSalida.getDateVal());
            // The key is bound twice, once for the equality and once for the null test.
            pstmt.setBigDecimal(i++, idExpFase.getPkVal());
            pstmt.setBigDecimal(i++, idExpFase.getPkVal());
            pstmt.setBigDecimal(i++, idFase.getPkVal());
            pstmt.setBigDecimal(i++, idExpediente.getPkVal());

            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            final int n = pstmt.executeUpdate();

            pstmt.close();
            return n;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Modifica el usuario que mantiene un bloqueo sobre un expediente que está en fase.
     * 
     * @param usuario
     *            Usuario que mantiene un bloqueo sobre el expediente.
     * @param idExpFase
     *            Clave primaria del expediente en fase.
     * 
     * @return Número de registros actualizados.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public int modificarUsuBloqExpFase(final String usuario, TpoPK idExpFase) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName = "modificarUsuBloqExpFase(String,TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("usuario: ").append(usuario);
            sb.append(" idExpFase: ").append(idExpFase);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == idExpFase) {
                idExpFase = new TpoPK();
            }

            final StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            query.append(" USUA_C_USUA_BLQ = ? WHERE X_EXEF = ? ");

            // Realizamos la actualización
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            int i = 1;
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
            // A null user is bound as SQL NULL and clears the lock.
            pstmt.setString(i++, usuario);
            pstmt.setBigDecimal(i++, idExpFase.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            final int n = pstmt.executeUpdate();

            pstmt.close();
            return n;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene el expediente de un expediente en fase.
     * 
     * @param idExpFase
     *            Clave primaria del expediente en fase.
     * 
     * @return Clave primaria del expediente.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public TpoPK obtenerExpDeExpFase(TpoPK idExpFase) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK idExp = null;

        final String methodName = "obtenerExpDeExpFase(TpoPK idExpFase)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExpFase : ").append(idExpFase);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == idExpFase) {
                idExpFase = new TpoPK();
            }

            final StringBuffer sQuery = new StringBuffer("SELECT EXPE_X_EXPE FROM TR_EXPEDIENTES_EN_FASE ");
            sQuery.append("WHERE X_EXEF = ?");
            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExpFase.getPkVal()); // X_EXEF
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            // Null when the key is not found. A TpoPK with a null value comes back if the row has
            // no expediente.
            if (rs.next()) {
                idExp = new TpoPK();
                idExp.setPkVal(rs.getBigDecimal("EXPE_X_EXPE"));
            }
            rs.close();
            pstmt.close();
            return idExp;
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene un array con las clave primarias de los expedientes que están en una fase dentro de un sistema.
     * 
     * @param idStma
     *            Clave primaria del sistema.
     * @param idFase
     *            Clave primaria de la fase.
     * 
     * @return Array con las clave primarias de los expedientes.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public TrExpediente[] obtenerExpedientesEnFase(final TpoPK idStma, final TpoPK idFase) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final List<TrExpediente> lst = new ArrayList<TrExpediente>();
        TrExpediente[] datosExptes = null;

        final Connection conn = this.conexion.getConexion();

        try {
            final StringBuffer sQuery = new StringBuffer("SELECT DISTINCT E.X_EXPE ");
            sQuery.append("FROM TR_EXPEDIENTES E, ");
            sQuery.append("TR_CAMBIOS_EVOLEXPS CE, ");
            sQuery.append("TR_TIPOS_EXPEDIENTES TE, ");
            sQuery.append("TR_EXPEDIENTES_EN_FASE EF ");
            // Keeps expedientes with an active change record whose expediente type belongs to the
            // system and that have an open row in the phase. DISTINCT with ORDER BY yields each
            // key once, in ascending order.
            sQuery.append("WHERE E.X_EXPE = CE.EXPE_X_EXPE ");
            sQuery.append("AND CE.L_ACTIVO = 'S' ");
            sQuery.append("AND CE.VEFL_X_TIEX = TE.X_TIEX ");
            sQuery.append("AND TE.STMA_X_STMA = ? ");
            sQuery.append("AND E.X_EXPE = EF.EXPE_X_EXPE ");
            sQuery.append("AND EF.FASE_X_FASE = ? ");
            sQuery.append("AND EF.F_SALIDA IS NULL ");
            sQuery.append("ORDER BY E.X_EXPE");
            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idStma.getPkVal());
            pstmt.setBigDecimal(2, idFase.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                final TrExpediente datExpte = new TrExpediente();
                datExpte.setREFEXP(new TpoPK(rs.getBigDecimal("X_EXPE")));
                lst.add(datExpte);
            }
            rs.close();
            pstmt.close();
        } catch (final SQLException ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
        // No match returns null, not an empty array.
        if (lst.size() == 0) {
            return null;
        }
        datosExptes = new TrExpediente[lst.size()];
        datosExptes = lst.toArray(datosExptes);
        return datosExptes;
    }

    /**
     * Obtiene un array con las clave primarias de los expedientes reutilizables que se referencian en los expedientes.
     * 
     * @param idExpediente
     *            Clave primaria del expediente.
     * 
     * @return Array con las clave primarias de los expedientes reutilizables.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public TpoPK[] obtenerExpedientesEnFaseReutil(TpoPK idExpediente) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK expFase = null;
        final List<TpoPK> lst = new ArrayList<TpoPK>();
        TpoPK[] datosExptes = null;

        final Connection conn = this.conexion.getConexion();

        final String methodName = "obtenerExpedientesEnFaseReutil(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExpediente : ").append(idExpediente);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == idExpediente) {
                idExpediente = new TpoPK();
            }

            // Returns the parent key of each child row whose parent is a root row of the same
            // expediente. There is one entry per child, so a parent with three children appears
            // three times.
            final StringBuffer sBorrarExpFase = new StringBuffer("SELECT EXEF_X_EXEF FROM TR_EXPEDIENTES_EN_FASE EF");
            sBorrarExpFase.append(" WHERE EF.EXPE_X_EXPE = ? AND EXEF_X_EXEF IN ");
            sBorrarExpFase.append(" (SELECT X_EXEF FROM TR_EXPEDIENTES_EN_FASE");
            sBorrarExpFase.append(" WHERE EXPE_X_EXPE = ? AND EXEF_X_EXEF IS NULL)");
            pstmt = TrUtil.createPreparedStatement(conn, sBorrarExpFase, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExpediente.getPkVal());
            pstmt.setBigDecimal(2, idExpediente.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                expFase = new TpoPK();
                expFase.setPkVal(rs.getBigDecimal("EXEF_X_EXEF"));
                lst.add(expFase);
            }
            rs.close();
            pstmt.close();
        } catch (final SQLException ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
        // An empty result returns null, not an empty array.
        if (lst.size() == 0) {
            return null;
        }
        datosExptes = new TpoPK[lst.size()];
        datosExptes = lst.toArray(datosExptes);
        return datosExptes;
    }

    /**
     * Obtiene la clave primaria de un expediente reutilizable que se referencia en el expediente.
     * 
     * @param idExpediente
     *            Clave primaria del expediente.
     * 
     * @return Clave primaria del expediente reutilizable, o null si no hay ninguno.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public TpoPK obtenerExpedientesEnFaseReutilElim(TpoPK idExpediente) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK expFase = null;

        final Connection conn = this.conexion.getConexion();

        final String methodName = "obtenerExpedientesEnFaseReutilElim(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExpediente : ").append(idExpediente);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == idExpediente) {
                idExpediente = new TpoPK();
            }

            // The subquery accepts parents of the expediente at any level. Only the first row read
            // is returned, and with several candidates which one comes first is not fixed.
            final StringBuffer sExpFase = new StringBuffer("SELECT EXEF_X_EXEF FROM TR_EXPEDIENTES_EN_FASE EF");
            sExpFase.append(" WHERE EF.EXPE_X_EXPE = ? AND EXEF_X_EXEF IN ");
            sExpFase.append(" (SELECT X_EXEF FROM TR_EXPEDIENTES_EN_FASE");
            sExpFase.append(" WHERE EXPE_X_EXPE = ?)");
            pstmt = TrUtil.createPreparedStatement(conn, sExpFase, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExpediente.getPkVal());
            pstmt.setBigDecimal(2, idExpediente.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                expFase = new TpoPK();
                expFase.setPkVal(rs.getBigDecimal("EXEF_X_EXEF"));
            }
            rs.close();
            pstmt.close();
        } catch (final SQLException ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
        if (null == expFase) {
            return null;
        }
        return expFase;
    }

    /**
     * Obtiene la clave primaria del expediente en fase correspondiente al expediente pasado (padre) y a la fase pasada.
     * 
     * @param idExpediente
     *            Clave primaria del expediente padre.
     * @param idFase
     *            Clave primaria de la fase.
     * 
     * @return Clave primaria del expediente en fase padre.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public TpoPK obtenerExpFaseDeExpYFase(TpoPK idExpediente, TpoPK idFase) throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK exefPadre = null;
        final String methodName = "obtenerExpFaseDeExpYFase(TpoPK, TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idExpediente: ").append(idExpediente);
            sb.append("idFase: ").append(idFase);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == idExpediente) {
                idExpediente = new TpoPK();
            }
            if (null == idFase) {
                idFase = new TpoPK();
            }

            // Buscamos el expediente en fase del expediente en la fase indicada
            final StringBuffer sQuery = new StringBuffer("SELECT EEF.X_EXEF FROM TR_EXPEDIENTES_EN_FASE EEF ");
            // Neither exit date nor order is restricted. If the expediente passed through the
            // phase more than once, which row is returned is not fixed. Null when none.
            sQuery.append("WHERE EEF.EXPE_X_EXPE = ? AND EEF.FASE_X_FASE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExpediente.getPkVal()); // EXPE_X_EXPE
            pstmt.setBigDecimal(2, idFase.getPkVal()); // FASE_X_FASE
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                exefPadre = new TpoPK(rs.getBigDecimal(1));
            }
            rs.close();
            pstmt.close();
            return exefPadre;
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene la clave primaria del expediente en fase correspondiente al expediente reutilizable.
     * 
     * @param idExefXExef
     *            Clave primaria del expediente reutilizable.
     * 
     * @return Clave primaria del expediente en fase.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public TpoPK obtenerExpFaseDeReutilizable(TpoPK idExefXExef) throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK idExpFase = null;

        final String methodName = "obtenerExpFaseDeReutilizable(TpoPK idExefXExef)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExefXExef : ").append(idExefXExef);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == idExefXExef) {
                idExefXExef = new TpoPK();
            }

            final StringBuffer sQuery = new StringBuffer("SELECT X_EXEF FROM TR_EXPEDIENTES_EN_FASE ");
            // Returns the first child row found for this parent, open or closed. With several
            // children which one comes first is not fixed.
            sQuery.append("WHERE EXEF_X_EXEF = ?");
            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExefXExef.getPkVal()); // EXEF_X_EXEF
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                idExpFase = new TpoPK();
                idExpFase.setPkVal(rs.getBigDecimal("X_EXEF"));
            }
            rs.close();
            pstmt.close();
            return idExpFase;
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene el número de expedientes en fase que son reutilizables a partir del identificador del expediente
     * reutilizable.
     * 
     * @param expFase
     *            Identificador del expediente reutilizable.
     * 
     * @return Long Número de expedientes en fase reutilizables.
     * 
     * @exception TrException
     *                Cualquier excepción que se haya producido
     */
    public long obtenerExpFaseDeReutilizableCount(final BigDecimal expFase) throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        long cont = 0;

        this.log.debug("Entramos en obtenerExpFaseDeReutilizableCount(" + expFase + ")");

        try {

            // Counts open and closed children alike. COUNT always gives one row, so 0 means none.
            final StringBuffer strCount = new StringBuffer("SELECT COUNT (X_EXEF) FROM TR_EXPEDIENTES_EN_FASE ");
            strCount.append("WHERE EXEF_X_EXEF = ?");
            pstmt = TrUtil.createPreparedStatement(conn, strCount, this.log.isDebugEnabled());

            pstmt.setBigDecimal(1, expFase);
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString());
            rs = pstmt.executeQuery();

            if (rs.next()) {

                cont = rs.getLong(1);
            }

            rs.close();
            pstmt.close();

            return cont;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Obtiene la clave primaria del expediente en fase correspondiente al expediente en la fase pasada.
     * 
     * @param idFase
     *            Clave primaria de la fase.
     * @param idExpte
     *            Clave primaria del expediente.
     * 
     * @return Clave primaria del expediente en fase.
     * 
     * @exception TrException
     *                Cualquier excepción que se haya producido
     */
    public TpoPK obtenerExpFaseExpediente(final TpoPK idFase, final TpoPK idExpte) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK expFase = null;

        final String methodName = "obtenerExpFaseExpediente(TpoPK idFase, TpoPK idExpte)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idFase : ").append(idFase);
            sb.append("idExpte : ").append(idExpte);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // MAX always yields one row. A TpoPK is therefore always returned, and its value is
            // null when no open row exists. Callers must test getPkVal, not the reference.
            final StringBuffer sQuery = new StringBuffer("SELECT MAX(X_EXEF) as X_EXEF ");
            sQuery.append("FROM TR_EXPEDIENTES_EN_FASE ");
            sQuery.append("WHERE FASE_X_FASE = ? ");
            sQuery.append("AND EXPE_X_EXPE = ? ");
            sQuery.append("AND F_SALIDA IS NULL ");

            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            int nExpFase = 1;
            // Neither argument is null-checked. A null one fails here and surfaces as TrException.
            pstmt.setBigDecimal(nExpFase++, idFase.getPkVal());
            pstmt.setBigDecimal(nExpFase++, idExpte.getPkVal());

            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            if (rs.next()) {

                expFase = new TpoPK();
                expFase.setPkVal(rs.getBigDecimal("X_EXEF"));
            }
            rs.close();
            pstmt.close();

            return expFase;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene los datos del expediente en fase.
     * 
     * @param idFase
     *            Clave primaria de la fase.
     * @param idExpte
     *            Clave primaria del expediente.
     * @param idExpFase
     *            Clave primaria del expediente en fase.
     * @param idTransicion
     *            Clave primaria de la transición.
     * @param usuario
     *            Usuario que mantiene un bloqueo sobre el expediente.
     * @param admin
     *            1: si es admin, 0: en caso contrario
     * 
     * @return Expediente en fase.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public TrExpedienteFase obtenerExpFaseVal(final TpoPK idFase, final TpoPK idExpte, final TpoPK idExpFase,
            final TpoPK idTransicion, final String usuario, final int admin) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TrExpedienteFase expFase = null;

        final String methodName = "obtenerExpFaseExpediente(TpoPK, TpoPK, TpoPK, TpoPK, String, String)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idFase: ").append(idFase);
            sb.append(" idExpte: ").append(idExpte);
            sb.append(" idExpFase: ").append(idExpFase);
            sb.append(" idTransicion: ").append(idTransicion);
            sb.append(" usuario: ").append(usuario);
            sb.append(" admin: ").append(admin);
            this.log.debug(sb.toString(), methodName);
        }

        try {
            final StringBuffer sQueryBloqueo = new StringBuffer("SELECT EF.X_EXEF,EF.EXEF_X_EXEF,");
            sQueryBloqueo.append(" EF.USUA_C_USUA_BLQ, ");
            sQueryBloqueo.append(" EF.L_ABIERTA_EVENTO ");
            sQueryBloqueo.append(" FROM TR_EXPEDIENTES_EN_FASE EF ");
            sQueryBloqueo.append(" WHERE EF.FASE_X_FASE = ? ");
            sQueryBloqueo.append(" AND EF.EXPE_X_EXPE = ? ");
            sQueryBloqueo.append(" AND (EF.USUA_C_USUA_BLQ IS NULL ");
            sQueryBloqueo.append(" OR EF.USUA_C_USUA_BLQ = ? ");
            // A row qualifies when it is unlocked, locked by this user, or when admin is 1. Any
            // other admin value applies the lock check normally.
            sQueryBloqueo.append(" OR ? = 1) ");
            sQueryBloqueo.append(" AND EF.F_SALIDA IS NULL ");
            // Si se indica un expediente en fase, solo consultamos ese
            sQueryBloqueo.append(" AND (EF.X_EXEF = ? OR ? IS NULL) ");

            // El expediente en fase no debe tener hijas abiertas, salvo que
            // la transición sea de tipo 'EN' o 'ES'
            sQueryBloqueo.append(" AND (EF.X_EXEF NOT IN ");
            // The subquery keeps only non-null parent keys. A single NULL in a NOT IN list would
            // make the test unknown for every row and hide all of them.
            sQueryBloqueo.append(" (SELECT EXEF_X_EXEF ");
            sQueryBloqueo.append(" FROM TR_EXPEDIENTES_EN_FASE ");
            sQueryBloqueo.append(" WHERE EXEF_X_EXEF IS NOT NULL ");
            sQueryBloqueo.append(" AND F_SALIDA IS NULL) OR ");
            // Parameters 7 and 8 are both the transition key. The test is true only when that
            // transition exists with type EN or ES. Only then is a row with open children still
            // returned.
            sQueryBloqueo.append(" (? IN (SELECT X_TRAN ");
            sQueryBloqueo.append(" FROM TR_TRANSICIONES ");
            sQueryBloqueo.append(" WHERE X_TRAN = ? ");
            sQueryBloqueo.append(" AND V_TIPO IN ('EN','ES'))))");

            pstmt = TrUtil.createPreparedStatement(conn, sQueryBloqueo, this.log.isDebugEnabled());
            // Placeholders are bound by fixed index in text order. A new placeholder inserted
            // anywhere in the query means renumbering every bind after it.
            pstmt.setBigDecimal(1, idFase.getPkVal()); // FASE_X_FASE
            pstmt.setBigDecimal(2, idExpte.getPkVal()); // EXPE_X_EXPE
            pstmt.setString(3, usuario); // USUA_C_USUA_BLQ
            // 1 si el usuario es administrador
            pstmt.setInt(4, admin);
            pstmt.setBigDecimal(5, idExpFase.getPkVal());
            pstmt.setBigDecimal(6, idExpFase.getPkVal());
            pstmt.setBigDecimal(7, idTransicion.getPkVal());
            pstmt.setBigDecimal(8, idTransicion.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            // Only the first qualifying row is read. Null is returned when no open row passes the
            // lock and children checks. A null argument throws inside the try and surfaces as
            // TrException.
            if (rs.next()) {
                expFase = new TrExpedienteFase();
                expFase.setREFEXPXFAS(new TpoPK(rs.getBigDecimal("X_EXEF")));

                TpoPK expFasPad;
                expFasPad = null != rs.getBigDecimal("EXEF_X_EXEF") ? new TpoPK(rs.getBigDecimal("EXEF_X_EXEF")) : null;
                expFase.setREFEXPXFASPADRE(expFasPad);
                expFase.setABIERTAEVENTO(rs.getString("L_ABIERTA_EVENTO"));
            }
            rs.close();
            pstmt.close();
            return expFase;
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene la clave primaria (máximo valor) del expediente en fase correspondiente al expediente en la fase pasada.
     * 
     * @param idExp
     *            Clave primaria del expediente.
     * @param fase
     *            Clave primaria de la fase.
     * 
     * @return Clave primaria del expediente en fase.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     * 
     */
    public BigDecimal obtenerMaxExpFase(final BigDecimal idExp, final BigDecimal fase) throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        BigDecimal idExpFase = null;

        final String methodName = "obtenerMaxExpFase(BigDecimal, BigDecimal)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp: ").append(idExp);
            sb.append(" fase: ").append(fase);
            this.log.debug(sb.toString(), methodName);
        }

        try {
            // MAX returns one row even with no match, so null comes back when the expediente never
            // entered the phase.
            final StringBuffer sQuery = new StringBuffer("SELECT MAX (X_EXEF) FROM TR_EXPEDIENTES_EN_FASE ");
            sQuery.append("WHERE FASE_X_FASE = ? ");
            sQuery.append("AND EXPE_X_EXPE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, fase); // fase_x_fase
            pstmt.setBigDecimal(2, idExp); // expe_x_expe

            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                idExpFase = rs.getBigDecimal(1);
            }
            rs.close();
            pstmt.close();
            return idExpFase;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene la clave primaria (máximo valor) del expediente en fase correspondiente al expediente en la fase pasada
     * con la fecha de salida indicada.
     * 
     * @param idExp
     *            Clave primaria del expediente.
     * @param fase
     *            Clave primaria de la fase.
     * @param fSalida
     *            Fecha de salida.
     * @param formatoFecha
     *            Formato de la fecha.
     * 
     * @return Clave primaria del expediente en fase.
     * 
     * @exception TrException
     *                Cualquier excepción que se haya producido
     */
    public BigDecimal obtenerMaxExpFase(final BigDecimal idExp, final BigDecimal fase, final String fSalida,
            final String formatoFecha) throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        BigDecimal idExpFase = null;
        final String methodName = "obtenerMaxExpFase(BigDecimal, BigDecimal, Timestamp, String)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp: ").append(idExp);
            sb.append(" fase: ").append(fase);
            sb.append(" fSalida: ").append(fSalida);
            sb.append(" formatoFecha: ").append(formatoFecha);
            this.log.debug(sb.toString(), methodName);
        }
        try {
            final StringBuffer sQuery = new StringBuffer("SELECT MAX (X_EXEF) FROM TR_EXPEDIENTES_EN_FASE ");
            sQuery.append("WHERE FASE_X_FASE = ? ");
            sQuery.append("AND EXPE_X_EXPE = ? ");
            // The database parses fSalida with formatoFecha. A string that does not fit the format
            // raises an error that surfaces as TrException.
            sQuery.append("AND F_SALIDA = TO_DATE(?, ?)");

            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, fase); // fase_x_fase
            pstmt.setBigDecimal(2, idExp); // expe_x_expe
            pstmt.setString(3, fSalida);
            pstmt.setString(4, formatoFecha);

            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                idExpFase = rs.getBigDecimal(1);
            }
            rs.close();
            pstmt.close();
            return idExpFase;

        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene la clave primaria (máximo valor) de los expedientes en fase que aun no han salido que pertenezcan al
     * mismo expediente y esten asignadas a la misma fase.
     * 
     * @param idExp
     *            Clave primaria del expediente.
     * @param fase
     *            Clave primaria de la fase.
     * 
     * @return BigDecimal con el identificador del expediente en fase que aún no ha salido.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     */
    public BigDecimal obtenerMaxExpFaseSinSalida(final BigDecimal idExp, final BigDecimal fase) throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        BigDecimal idExpFase = null;

        final String methodName = "obtenerMaxExpFaseSinSalida(BigDecimal, BigDecimal)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp: ").append(idExp);
            sb.append(" fase: ").append(fase);
            this.log.debug(sb.toString(), methodName);
        }

        try {
            final StringBuffer sQuery = new StringBuffer("SELECT MAX(X_EXEF) as X_EXEF ");
            sQuery.append("FROM TR_EXPEDIENTES_EN_FASE ");
            sQuery.append(" WHERE EXPE_X_EXPE = ? ");
            // Only rows still open count. Null when none is open.
            sQuery.append(" AND F_SALIDA IS NULL ");
            sQuery.append("AND FASE_X_FASE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExp); // expe_x_expe
            pstmt.setBigDecimal(2, fase); // fase_x_fase

            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                idExpFase = rs.getBigDecimal(1);
            }
            rs.close();
            pstmt.close();
            return idExpFase;

            // Cualquier excepción
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene el número de veces que una transición ha sido utilizada a partir de una determinada evolución.
     * 
     * @param idExp
     *            Clave primaria del expediente.
     * @param idTrans
     *            Clave primaria de la transición.
     * @param idTipoEvol
     *            Clave primaria del tipo de evolución.
     * 
     * @return Número de veces que ha sido utilizado.
     * 
     * @throws TrException
     *             Cualquier excepción que se haya producido.
     * 
     */
    public long obtenerNumVecesTrans(final TpoPK idExp, final TpoPK idTrans, final TpoPK idTipoEvol)
            throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        long numTrans = 0;

        final String methodName = "obtenerNumVecesTrans(TpoPK, TpoPK, TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp: ").append(idExp);
            sb.append(" idTrans: ").append(idTrans);
            sb.append(" idTipoEvol: ").append(idTipoEvol);
            this.log.debug(sb.toString(), methodName);
        }
        try {
            // Open and closed rows are both counted, so a transition used and then left still adds
            // one.
            final StringBuffer strNumMax = new StringBuffer("SELECT COUNT(X_EXEF) ");
            strNumMax.append(" FROM TR_EXPEDIENTES_EN_FASE ");
            strNumMax.append(" WHERE EXPE_X_EXPE = ?");
            strNumMax.append(" AND TRAN_X_TRAN = ?");
            strNumMax.append(" AND TIEV_X_TIEV = ?");
            pstmt = TrUtil.createPreparedStatement(conn, strNumMax, this.log.isDebugEnabled());
            int nNumMax = 1;
            pstmt.setBigDecimal(nNumMax++, idExp.getPkVal());
            pstmt.setBigDecimal(nNumMax++, idTrans.getPkVal());
            pstmt.setBigDecimal(nNumMax++, idTipoEvol.getPkVal());
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                numTrans = rs.getLong(1);
            }
            rs.close();
            pstmt.close();
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
        return numTrans;
    }

    /**
     * Obtiene el tipo de evolución del expediente en fase raíz, subiendo por los expedientes en fase padre.
     * 
     * @param refExpFase
     *            Clave primaria del expediente en fase.
     * 
     * @return Clave primaria del proceso padre.
     * 
     * @exception TrException
     *                Cualquier excepción que se haya producido
     */
    public TpoPK obtenerProcPadreDeExpYFase(TpoPK refExpFase) throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK exefPadre = null;
        TpoPK refProc = null;

        final String methodName = "obtenerProcPadreDeExpYFase(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" refExpFase: ").append(refExpFase);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == refExpFase) {
                refExpFase = new TpoPK();
            }

            // Buscamos el expediente en fase padre y su tipo de evolución
            final StringBuffer sQuery = new StringBuffer(
                    "SELECT EEF.EXEF_X_EXEF, EEF.TIEV_X_TIEV FROM TR_EXPEDIENTES_EN_FASE EEF ");
            sQuery.append("WHERE EEF.X_EXEF = ?");

            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, refExpFase.getPkVal()); // X_EXEF
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            // When refExpFase is not found, null is returned. Otherwise refProc starts as the
            // row's own evolution type.
            if (rs.next()) {
                exefPadre = new TpoPK(rs.getBigDecimal("EXEF_X_EXEF"));
                refProc = new TpoPK(rs.getBigDecimal("TIEV_X_TIEV"));
            }
            // Each step reads the parent's own parent and evolution type. The walk stops once the
            // parent key read is null, so refProc ends as the type of the root row. Example: row
            // 30 with parent 20, whose parent is 10 (no parent), returns the type of row 10.
            while (null != exefPadre && null != exefPadre.getPkVal() && !exefPadre.getPkVal().equals("")) {
                // Subimos al siguiente expediente en fase padre
                rs.close();
                pstmt.close();
                final StringBuffer sQuery2 = new StringBuffer(
                        "SELECT EEF.EXEF_X_EXEF, EEF.TIEV_X_TIEV FROM TR_EXPEDIENTES_EN_FASE EEF ");
                sQuery2.append("WHERE EEF.X_EXEF = ?");

                pstmt = TrUtil.createPreparedStatement(conn, sQuery2, this.log.isDebugEnabled());
                pstmt.setBigDecimal(1, exefPadre.getPkVal()); // X_EXEF
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    exefPadre = new TpoPK(rs.getBigDecimal("EXEF_X_EXEF"));
                    refProc = new TpoPK(rs.getBigDecimal("TIEV_X_TIEV"));
                }
            }

            rs.close();
            pstmt.close();
            return refProc;
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Gets the transDeExpFase.
     * 
     * @param idExpFase
     *            Clave primaria del expediente en fase.
     * 
     * @return Clave primaria de la transición.
     * 
     * @exception TrException
     *                Cualquier excepción que se haya producido
     */
    public TpoPK obtenerTransDeExpFase(TpoPK idExpFase) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK idTran = null;
        final String methodName = "obtenerTransDeExpFase(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExpFase : ").append(idExpFase);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == idExpFase) {
                idExpFase = new TpoPK();
            }

            final StringBuffer sQuery = new StringBuffer("SELECT TRAN_X_TRAN FROM TR_EXPEDIENTES_EN_FASE ");
            sQuery.append("WHERE X_EXEF = ?");
            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idExpFase.getPkVal()); // X_EXEF
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            // Null when the key is not found.
            if (rs.next()) {
                idTran = new TpoPK();
                idTran.setPkVal(rs.getBigDecimal("TRAN_X_TRAN"));
            }
            rs.close();
            pstmt.close();
            return idTran;
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene datos del expediente en fase padre.
     * 
     * @param idFase
     *            Clave primaria de la fase.
     * @param idExpediente
     *            Clave primaria del expediente.
     * @param expFase
     *            Clave primaria del expediente en fase.
     * @param usuario
     *            Usuario que mantiene un bloqueo sobre el expediente.
     * @param usuEsAdmin
     *            true si el usuario es administrador.
     * @param fasePadre
     *            Recibe la fase del expediente en fase padre.
     * @param faseAbuela
     *            Recibe la clave primaria del expediente en fase padre.
     * 
     * @exception TrException
     *                Cualquier excepción que se haya producido.
     */
    public void obtenerTransFinNivel(TpoPK idFase, TpoPK idExpediente, TpoPK expFase, final String usuario,
            final boolean usuEsAdmin, TpoPK fasePadre, TpoPK faseAbuela) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        final String methodName = "obtenerTransFinNivel(TpoPK, TpoPK, TpoPK, String, boolean)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idFase: ").append(idFase);
            sb.append(" idExpediente: ").append(idExpediente);
            sb.append(" expFase: ").append(expFase);
            sb.append(" usuario: ").append(usuario);
            sb.append(" usuEsAdmin: ").append(usuEsAdmin);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Comprobamos nulos
            if (null == idFase) {
                idFase = new TpoPK();
            }
            if (null == idExpediente) {
                idExpediente = new TpoPK();
            }
            if (null == expFase) {
                expFase = new TpoPK();
            }
            // Results are written into the holders passed in. A null holder is replaced by a local
            // one, so its result is lost. Callers must pass instances to read the output.
            if (null == fasePadre) {
                fasePadre = new TpoPK();
            }
            if (null == faseAbuela) {
                faseAbuela = new TpoPK();
            }

            final StringBuffer sTransFinNivel = new StringBuffer("SELECT EF2.FASE_X_FASE,EF2.X_EXEF ");
            sTransFinNivel.append(" FROM TR_EXPEDIENTES_EN_FASE EF, ");
            sTransFinNivel.append(" TR_EXPEDIENTES_EN_FASE EF2 ");
            sTransFinNivel.append(" WHERE EF.FASE_X_FASE = ? ");
            sTransFinNivel.append(" AND EF.EXPE_X_EXPE = ? ");
            // A null expFase value disables the row filter, so any open child row of the
            // expediente in the phase may match.
            sTransFinNivel.append(" AND (EF.X_EXEF = ? OR ? IS NULL) ");
            sTransFinNivel.append(" AND EF.F_SALIDA IS NULL ");
            sTransFinNivel.append(" AND EF2.F_SALIDA IS NULL ");
            sTransFinNivel.append(" AND EF.EXEF_X_EXEF IS NOT NULL ");
            // Joins the open child row EF to its open parent EF2. The lock check applies to the
            // parent, not to the child.
            sTransFinNivel.append(" AND EF.EXEF_X_EXEF = EF2.X_EXEF ");
            sTransFinNivel.append(" AND (EF2.USUA_C_USUA_BLQ IS NULL ");
            sTransFinNivel.append(" OR EF2.USUA_C_USUA_BLQ = ? ");
            sTransFinNivel.append(" OR ? = 1)");

            pstmt = TrUtil.createPreparedStatement(conn, sTransFinNivel, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idFase.getPkVal()); // FASE_X_FASE
            pstmt.setBigDecimal(2, idExpediente.getPkVal()); // EXPE_X_EXPE
            pstmt.setBigDecimal(3, expFase.getPkVal()); // X_EXEF
            pstmt.setBigDecimal(4, expFase.getPkVal()); // X_EXEF
            pstmt.setString(5, usuario); // USUA_C_USUA_BLQ
            // The flag becomes 1 or 0 for the "? = 1" test. Only 1 bypasses the lock check.
            if (usuEsAdmin) {
                pstmt.setInt(6, 1); // administrador
            } else {
                pstmt.setInt(6, 0); // no administrador
            }
            if (this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            // Only the first matching row is used. When none matches, the holders keep their
            // previous values.
            if (rs.next()) {
                fasePadre.setPkVal(rs.getBigDecimal("FASE_X_FASE"));
                faseAbuela.setPkVal(rs.getBigDecimal("X_EXEF"));
            }
            rs.close();
            pstmt.close();
        } catch (final Exception ex) {
            if (this.log.isErrorEnabled())
                this.log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }
}
