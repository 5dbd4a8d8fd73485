/*
 * Stores and reads notifications sent to an interested party of a document in a case file. Each
 * notification is a set of link rows in TR_NOTIFICACIONES_INTE keyed by document, case file, party
 * and two reason ids, and each link row points through NOEN_X_NOEN to one delivery row in
 * TR_NOTIFICACIONES_ENVIO. A TrNotificacionInteresado carries up to three deliveries as flat
 * PRIMERA, SEGUNDA and TERCERA fields. Insert and modify write deliveries first, with ids from
 * sequence TR_S_NOEN, then a link row per delivery, then stamp C_SERVICIO through guardarServicio;
 * obtenerNotificacionInteresado maps delivery rows back onto those fields in ascending id order.
 * Every public method uses the Conexion given to the constructor, throws TrException when it is
 * null, wraps any failure in TrException and never commits.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionInteresado;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase que proporciona la capa de acceso a datos para los objetos
 * de la clase TrNotificacionInteresado.
 */
public class TrNotificacionInteresadoDAO implements Serializable {

    private static final long serialVersionUID = 1221471589967257432L;
    /**
     * Asunto para un notificación.
     */
    public static final String ASUNTO_DEFECTO = "Notificación ordinaria";
    /**
     * Cuerpo para un notificación.
     */
    public static final String CUERPO_DEFECTO = "Notificación ordinaria";

    /** Conexión establecida. */
    private Conexion conexion = null;

    /** log. */
    private final Log log = new Log(getClass().getName());


    /**
     * Constructor.
     * @param conexion Conexion
     */
    public TrNotificacionInteresadoDAO(Conexion conexion) {
        // The connection is stored as given, even when null; each public method checks it on every
        // call instead of failing here, so a DAO built with null only fails when first used.
        this.conexion = conexion;
    }

    /**
     * Elimina las notificaciones de un interesado de un documento de un expediente
     * y sus envíos de la base de datos.
     *
     * @param idDocExp TpoPK, identificador de documento de un expediente.
     * @param idExp TpoPK, identificador de expediente.
     * @param idInte TpoPK, identificador de interesado.
     * @param idRazonInt TpoPK, identificador de razón de interesado.
     * @param idRazonIntDocu TpoPK, identificador de razón de interesado de documento.
     * @exception TrException si ocurre cualquier error en la eliminación.
     * @return int, número de filas afectadas.
     */
    public int eliminarNotificacionInteresado(TpoPK idDocExp, TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, TpoPK idRazonIntDocu)
        throws TrException {

        // Guard shared by all public methods: without it conexion.getConexion() below would throw
        // a NullPointerException outside the try block, unwrapped.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión"); //$NON-NLS-1$
        }

        // The JDBC connection is fetched once and reused for the select, the link delete and every
        // delivery delete, so all of them run on the same connection and transaction.
        Connection conn = conexion.getConexion();

        // Holds the select statement first and is then reassigned to the link delete; the select
        // statement is kept alive in pstmtS so its result set can still be read afterwards.
        PreparedStatement pstmt = null;
        // Result set of delivery ids, read only after the link rows have been deleted.
        ResultSet rs = null;
        // One delete statement per delivery id, created and closed inside the loop.
        PreparedStatement pstmtD = null;


        // Label passed to every log call of this method so its entries can be told apart.
        final String methodName = "eliminarNotificacionInteresado(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK)"; //$NON-NLS-1$

        // Parameter logging is built only when info logging is on, so no StringBuffer work is done
        // otherwise.
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName); //$NON-NLS-1$
            final StringBuffer sb = new StringBuffer("Parámetros :: "); //$NON-NLS-1$
            sb.append("idDocExp : ").append(idDocExp); //$NON-NLS-1$
            sb.append("idExp : ").append(idExp); //$NON-NLS-1$
            sb.append("idInte : ").append(idInte); //$NON-NLS-1$
            sb.append("idRazonInt : ").append(idRazonInt); //$NON-NLS-1$
            sb.append("idRazonIntDocu : ").append(idRazonIntDocu); //$NON-NLS-1$
            log.info(sb.toString(), methodName);
        }

        try {
            // Shared placeholder counter; it is reset to 1 before binding the delete statement,
            // which has the same six placeholders.
            int indice = 1;

            // The delivery ids are selected before anything is deleted, because once the link rows
            // are gone there is no way to find which delivery rows belonged to this notification.
            final StringBuffer queryS = new StringBuffer("SELECT NOEN_X_NOEN FROM TR_NOTIFICACIONES_INTE "); //$NON-NLS-1$
            queryS.append(" WHERE INDO_X_DOEX = ? "); //$NON-NLS-1$
            queryS.append(" AND INDO_X_EXPE = ? "); //$NON-NLS-1$
            queryS.append(" AND INDO_X_INTE = ? "); //$NON-NLS-1$
            queryS.append(" AND INDO_X_RAIN_INEX = ? "); //$NON-NLS-1$
            // Optional filter: when idRazonIntDocu is null both placeholders are bound to SQL
            // NULL, "? IS NULL" is true and rows of every document reason match; otherwise only
            // INDO_X_RAIN equal to the value matches.
            queryS.append(" AND (INDO_X_RAIN = ?  OR ? IS NULL)"); //$NON-NLS-1$

            // The same isDebugEnabled flag is passed here and tested before the LoggableStatement
            // casts below, so the cast is only made on statements created with logging requested.
            pstmt = TrUtil.createPreparedStatement(conn, queryS, log.isDebugEnabled());

            // The first four keys are required: a null argument makes getPkVal throw a
            // NullPointerException, which the catch below turns into a TrException before anything
            // is deleted.
            pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
            pstmt.setBigDecimal(indice++, idExp.getPkVal());
            pstmt.setBigDecimal(indice++, idInte.getPkVal());
            pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
            // The fifth id is bound twice because the optional filter uses it both in the
            // comparison and in the IS NULL test.
            pstmt.setBigDecimal(indice++, (idRazonIntDocu != null ? idRazonIntDocu.getPkVal() : null));
            pstmt.setBigDecimal(indice++, (idRazonIntDocu != null ? idRazonIntDocu.getPkVal() : null));

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }

            // Executed before the delete so the ids are read from the link rows while they still
            // exist.
            rs = pstmt.executeQuery();

            final StringBuffer query = new StringBuffer("DELETE FROM TR_NOTIFICACIONES_INTE "); //$NON-NLS-1$
            query.append(" WHERE INDO_X_DOEX = ? "); //$NON-NLS-1$
            query.append(" AND INDO_X_EXPE = ? "); //$NON-NLS-1$
            query.append(" AND INDO_X_INTE = ? "); //$NON-NLS-1$
            query.append(" AND INDO_X_RAIN_INEX = ? "); //$NON-NLS-1$
            query.append(" AND (INDO_X_RAIN = ?  OR ? IS NULL)"); //$NON-NLS-1$

            // Keeps a handle on the select statement, since pstmt is about to be reused for the
            // delete and closing the select would also close its result set.
            final PreparedStatement pstmtS = pstmt;

            // The delete uses exactly the same WHERE clause and bindings as the select, so it
            // removes exactly the link rows whose delivery ids were just queried.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            indice = 1;

            pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
            pstmt.setBigDecimal(indice++, idExp.getPkVal());
            pstmt.setBigDecimal(indice++, idInte.getPkVal());
            pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
            pstmt.setBigDecimal(indice++, (idRazonIntDocu != null ? idRazonIntDocu.getPkVal() : null));
            pstmt.setBigDecimal(indice++, (idRazonIntDocu != null ? idRazonIntDocu.getPkVal() : null));

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }

            // n counts only deleted link rows; the delivery rows deleted below are not added to
            // it. Example: three link rows for the party give n = 3 whatever happens to their
            // deliveries.
            final int n = pstmt.executeUpdate();

            // Only the delete statement is closed here; the select statement and its result set
            // stay open for the loop.
            pstmt.close();

            final StringBuffer queryD = new StringBuffer("DELETE FROM TR_NOTIFICACIONES_ENVIO "); //$NON-NLS-1$
            queryD.append(" WHERE X_NOEN = ?"); //$NON-NLS-1$

            // Walks the delivery ids selected before the link delete; with no matching link rows
            // the loop does nothing and n is 0.
            while (rs.next()) {
                final TpoPK idNotEnv = new TpoPK(rs.getBigDecimal("NOEN_X_NOEN")); //$NON-NLS-1$

                // A fresh statement per id, closed at the end of each pass, so only one delivery
                // delete is open at a time.
                pstmtD = TrUtil.createPreparedStatement(conn, queryD, log.isDebugEnabled());

                pstmtD.setBigDecimal(1, idNotEnv.getPkVal());

                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement)pstmtD).getQueryString(),methodName);
                }

                pstmtD.executeUpdate();

                pstmtD.close();
            }

            // The result set is closed before its statement, once every delivery has been deleted.
            rs.close();
            pstmtS.close();

            // Returns the link row count; the caller gets 0 when nothing matched.
            return n;
        } catch (final Exception ex) {
            // Any failure, including a NullPointerException from a null key, is logged and
            // rethrown as TrException with the original exception as cause.
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Comprueba si existe una notificación a un interesado de un documento de un expediente dado como parámetro.
     * @param idDocExp TpoPK, identificador del documento.
     * @param idExp TpoPK, identificador del expediente.
     * @param idInte TpoPK, identificador del interesado.
     * @param idRazonInt TpoPK, identificador de razón de interesado de expediente.
     * @param idRazonIntDocu TpoPK, identificador de razón de interesado de documento.
     * @exception TrException en caso de producirse un error
     * @return boolean true si existe la notificación al interesado del documento, false en otro caso.
     */
    public boolean existeNotificacionInteresado(TpoPK idDocExp, TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, TpoPK idRazonIntDocu)
            throws TrException {

        // Same connection guard as the other public methods.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión"); //$NON-NLS-1$
        }

        final Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Stays false unless the query returns at least one row.
        boolean existe = false;

        // A null document reason is replaced by an empty key so getPkVal can be called below;
        // unlike the delete method, the INDO_X_RAIN filter here is a plain equality, so whatever
        // that empty key holds is compared directly.
        if (idRazonIntDocu == null) {
        	idRazonIntDocu = new TpoPK();
        }

        final String methodName = "existeInteresadoDocumento(TpoPK,TpoPK,TpoPK,TpoPK,TpoPK)"; //$NON-NLS-1$

        // Parameter logging only when info logging is enabled.
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName); //$NON-NLS-1$
            final StringBuffer sb = new StringBuffer("Parámetros :: "); //$NON-NLS-1$
            sb.append("idDocExp : ").append(idDocExp); //$NON-NLS-1$
            sb.append("idExp : ").append(idExp); //$NON-NLS-1$
            sb.append("idInte : ").append(idInte); //$NON-NLS-1$
            sb.append("idRazonInt : ").append(idRazonInt); //$NON-NLS-1$
            sb.append("idRazonIntDocu : ").append(idRazonIntDocu); //$NON-NLS-1$
            log.info(sb.toString(), methodName);
        }

        try {
            // DISTINCT and the single selected column keep the result small; only the presence of
            // a row matters.
            final StringBuffer query = new StringBuffer("SELECT DISTINCT INDO_X_DOEX "); //$NON-NLS-1$
            query.append(" FROM TR_NOTIFICACIONES_INTE "); //$NON-NLS-1$
            query.append(" WHERE INDO_X_DOEX = ? "); //$NON-NLS-1$
            query.append(" AND INDO_X_EXPE = ? "); //$NON-NLS-1$
            query.append(" AND INDO_X_INTE = ? "); //$NON-NLS-1$
            query.append(" AND INDO_X_RAIN_INEX = ? "); //$NON-NLS-1$
            // All five keys are required equalities, with no IS NULL escape; a NULL bound value
            // compares as unknown in SQL and matches no row.
            query.append(" AND INDO_X_RAIN = ? "); //$NON-NLS-1$

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            int indice = 1;

            // A null idDocExp, idExp, idInte or idRazonInt makes getPkVal throw, which is wrapped
            // in TrException below.
            pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
            pstmt.setBigDecimal(indice++, idExp.getPkVal());
            pstmt.setBigDecimal(indice++, idInte.getPkVal());
            pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
            pstmt.setBigDecimal(indice++, idRazonIntDocu.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }

            rs = pstmt.executeQuery();

            // One row is enough to prove existence; further rows are not read.
            if (rs.next()) {
                existe = true;
            }

            // Resources are closed before returning the flag.
            rs.close();
            pstmt.close();

            return existe;

        } catch (final Exception ex) {
            // Failures are logged and rethrown as TrException keeping the cause.
            if (log.isErrorEnabled()) {
               log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Comprueba si existe alguna notificación para un documento de un expediente dado como parámetro.
     * @param idDocExp TpoPK, identificador del documento.
     * @exception TrException en caso de producirse un error
     * @return boolean true si existe alguna notificación del documento, false en otro caso.
     */
    public boolean existeNotificacionInteresadoDocExp(TpoPK idDocExp)
            throws TrException {

        // Same connection guard as the other public methods.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión"); //$NON-NLS-1$
        }

        final Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Stays false unless at least one link row exists for the document.
        boolean existe = false;

        // A null document id is replaced by an empty key so getPkVal can be called; the query then
        // compares INDO_X_DOEX with that key's value.
        if (idDocExp == null) {
            idDocExp = new TpoPK();
        }

        final String methodName = "existeInteresadoDocumento(TpoPK)"; //$NON-NLS-1$

        // This method logs its entry and parameters at debug level, not info.
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName); //$NON-NLS-1$
            final StringBuffer sb = new StringBuffer("Parámetros :: "); //$NON-NLS-1$
            sb.append(" idDocExp: ").append(idDocExp); //$NON-NLS-1$
            log.debug(sb.toString(), methodName);
        }

        try {
            // Only the document id is filtered, so any link row of that document, for any case
            // file, party or reason, makes the result true.
            final StringBuffer query = new StringBuffer("SELECT INDO_X_DOEX FROM TR_NOTIFICACIONES_INTE WHERE INDO_X_DOEX = ? "); //$NON-NLS-1$

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idDocExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }

            rs = pstmt.executeQuery();

            // The first row decides the answer; the rest are ignored.
            if (rs.next()) {
                existe = true;
            }

            rs.close();
            pstmt.close();

            return existe;

        } catch (final Exception ex) {
            // Failures are logged and rethrown as TrException keeping the cause.
            if (log.isErrorEnabled()) {
               log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Inserta los envíos de la notificación a un interesado de un documento de un expediente
     * en la base de datos.
     *
     * @param notifInte TrNotificacionInteresado, información de notificación
     * a un interesado.
     * @exception TrException si ocurre cualquier error en la inserción.
     */
    public void insertarNotificacionInteresado(
    		TrNotificacionInteresado notifInte)
    throws TrException {

        // Same connection guard as the other public methods.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión"); //$NON-NLS-1$
        }

        final Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;

        // Label passed to every log call of this method.
        final String methodName = "insertarNotificacionInteresado(TrNotificacionInteresado)"; //$NON-NLS-1$

        // Logs the whole notification through its toString when info logging is enabled.
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName); //$NON-NLS-1$
            final StringBuffer sb = new StringBuffer("Parámetros :: "); //$NON-NLS-1$
            sb.append("notifInte: ").append(notifInte); //$NON-NLS-1$
            log.info(sb.toString(), methodName);
        }

        try {
        	// Counts delivery rows actually inserted; it is only used in the debug message after
        	// the three blocks.
        	int env = 0;

            // Se inserta cada envío que tenga fecha o medio de envío.
            final StringBuffer queryEnv = new StringBuffer("INSERT INTO TR_NOTIFICACIONES_ENVIO ("); //$NON-NLS-1$
            // The audit column list from TrUtil comes first, so the audit placeholders added by
            // sentenciaParamAuditoriaInsert and bound by parametrosAuditoriaInsert line up with
            // it.
            queryEnv.append(TrUtil.sentenciaAuditoriaInsert());
            queryEnv.append(" X_NOEN, "); //$NON-NLS-1$
            queryEnv.append(" REM_X_REM, "); //$NON-NLS-1$
            queryEnv.append(" F_ENVIO, "); //$NON-NLS-1$
            queryEnv.append(" T_MEDIO, "); //$NON-NLS-1$
            queryEnv.append(" T_RECHAZO, "); //$NON-NLS-1$
            queryEnv.append(" C_HASH, "); //$NON-NLS-1$
            queryEnv.append(" F_ESTADO, "); //$NON-NLS-1$
            queryEnv.append(" N_ESTADO, "); //$NON-NLS-1$
            queryEnv.append(" T_ASUNTO, "); //$NON-NLS-1$
            queryEnv.append(" T_CUERPO, "); //$NON-NLS-1$
            queryEnv.append(" T_OBSERVACIONES) "); //$NON-NLS-1$
            queryEnv.append(" VALUES ("); //$NON-NLS-1$
            // Audit placeholders precede the eleven placeholders below, in the same order as the
            // column list above.
            queryEnv.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // Eleven placeholders for X_NOEN through T_OBSERVACIONES; the binding below must
            // follow exactly this column order.
            queryEnv.append("?,?,?,?,?,?,?,?,?,?,?)"); //$NON-NLS-1$

            // Created outside the branch so the link step below can tell whether the first
            // delivery was inserted: its id is set only when the insert branch runs.
            final TpoPK idNotEnv1 = new TpoPK();

            // The delivery is skipped only when both the date is null and the medium is empty; one
            // of the two is enough to insert it. Example: FECHAPRIMERA null with a non-empty
            // MEDIOPRIMERA still inserts a row with a null F_ENVIO.
            if (null == notifInte.getFECHAPRIMERA() && !StringUtils.isNotEmpty(notifInte.getMEDIOPRIMERA())) {
            	log.info("No se ha insertado el primer envío de notificación. Se necesita: Fecha de envío y medio de envío como mínimo.");
            }
            else {
            	// Each inserted delivery takes its own value from sequence TR_S_NOEN; the same id
            	// is used below for the link row.
            	idNotEnv1.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN")); //$NON-NLS-1$

                if (log.isDebugEnabled()) {
                    log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")", methodName); //$NON-NLS-1$
                    log.debug("Valor de la secuencia: " + idNotEnv1, methodName); //$NON-NLS-1$
                }

                // The same SQL text is reused for all three deliveries; each insert gets its own
                // statement.
                pstmt = TrUtil.createPreparedStatement(conn, queryEnv, log.isDebugEnabled());

                int e1 = 1;

                // Audit parameters are bound first; the returned index is where the delivery
                // columns start.
                e1 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e1);

                // Binding order must match the column list: X_NOEN, REM_X_REM, F_ENVIO, T_MEDIO,
                // T_RECHAZO, C_HASH, F_ESTADO, N_ESTADO, T_ASUNTO, T_CUERPO, T_OBSERVACIONES.
                pstmt.setBigDecimal(e1++, idNotEnv1.getPkVal());
                // REM_X_REM is always written as NULL on insert.
                pstmt.setBigDecimal(e1++, null);
                pstmt.setTimestamp(e1++, notifInte.getFECHAPRIMERA());
                pstmt.setString(e1++, notifInte.getMEDIOPRIMERA());
                pstmt.setString(e1++, notifInte.getRECHAZOPRIMERA());
                // The first delivery stores the notification hash from getHASHNOTIF; the second
                // and third use their own hash getters.
                pstmt.setString(e1++, notifInte.getHASHNOTIF());
                pstmt.setTimestamp(e1++, notifInte.getFECHAESTADOPRIMERA());
                // The state is bound with setInt only when present; calling setInt with a null
                // Integer would throw a NullPointerException on unboxing, so a missing state is
                // bound as SQL NULL instead.
                if (null != notifInte.getESTADOPRIMERA()) {
                	pstmt.setInt(e1++, notifInte.getESTADOPRIMERA());
                }
                else {
                	pstmt.setBigDecimal(e1++, null);
                }
                // Every new delivery gets the fixed default subject and body, whatever the
                // notification holds.
                pstmt.setString(e1++, ASUNTO_DEFECTO);
                pstmt.setString(e1++, CUERPO_DEFECTO);
                // The same observations text is written on each of the three deliveries.
                pstmt.setString(e1++, notifInte.getOBSERVACIONES());

                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                }

                // Adds 1 per successfully inserted row to the running count.
                env += pstmt.executeUpdate();

                // Closed here, since pstmt is reassigned for the next delivery.
                pstmt.close();

            }

            // Same pattern as the first delivery: the id stays unset unless the second delivery is
            // inserted.
            final TpoPK idNotEnv2 = new TpoPK();

            // Skipped only when both the second date is null and the second medium is empty.
            if (null == notifInte.getFECHASEGUNDA() && !StringUtils.isNotEmpty(notifInte.getMEDIOSEGUNDA())) {
            	log.info("No se ha insertado el segundo envío de notificación. Se necesita: Fecha de envío y medio de envío como mínimo.");
            }
            else {
            	// A new sequence value, distinct from the first delivery's.
            	idNotEnv2.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN")); //$NON-NLS-1$

                if (log.isDebugEnabled()) {
                    log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")", methodName); //$NON-NLS-1$
                    log.debug("Valor de la secuencia: " + idNotEnv2, methodName); //$NON-NLS-1$
                }

                pstmt = TrUtil.createPreparedStatement(conn, queryEnv, log.isDebugEnabled());

                int e1 = 1;

                e1 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e1);

                pstmt.setBigDecimal(e1++, idNotEnv2.getPkVal());
                pstmt.setBigDecimal(e1++, null);
                pstmt.setTimestamp(e1++, notifInte.getFECHASEGUNDA());
                pstmt.setString(e1++, notifInte.getMEDIOSEGUNDA());
                pstmt.setString(e1++, notifInte.getRECHAZOSEGUNDA());
                // The second delivery takes its own hash, getHASHNOTIFSEG.
                pstmt.setString(e1++, notifInte.getHASHNOTIFSEG());
                pstmt.setTimestamp(e1++, notifInte.getFECHAESTADOSEGUNDA());
                if (null != notifInte.getESTADOSEGUNDA()) {
                	pstmt.setInt(e1++, notifInte.getESTADOSEGUNDA());
                }
                else {
                	pstmt.setBigDecimal(e1++, null);
                }
                pstmt.setString(e1++, ASUNTO_DEFECTO);
                pstmt.setString(e1++, CUERPO_DEFECTO);
                pstmt.setString(e1++, notifInte.getOBSERVACIONES());

                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                }

                env += pstmt.executeUpdate();

                pstmt.close();

            }

            // Same pattern for the third delivery: the id stays unset unless it is inserted.
            final TpoPK idNotEnv3 = new TpoPK();

            // Skipped only when both the third date is null and the third medium is empty.
            if (null == notifInte.getFECHATERCERA() && !StringUtils.isNotEmpty(notifInte.getMEDIOTERCERA())) {
            	log.info("No se ha insertado el tercer envío de notificación. Se necesita: Fecha de envío y medio de envío como mínimo.");
            }
            else {
            	idNotEnv3.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN")); //$NON-NLS-1$

                if (log.isDebugEnabled()) {
                    log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")", methodName); //$NON-NLS-1$
                    log.debug("Valor de la secuencia: " + idNotEnv3, methodName); //$NON-NLS-1$
                }

                pstmt = TrUtil.createPreparedStatement(conn, queryEnv, log.isDebugEnabled());

                int e1 = 1;

                e1 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e1);

                pstmt.setBigDecimal(e1++, idNotEnv3.getPkVal());
                pstmt.setBigDecimal(e1++, null);
                pstmt.setTimestamp(e1++, notifInte.getFECHATERCERA());
                pstmt.setString(e1++, notifInte.getMEDIOTERCERA());
                pstmt.setString(e1++, notifInte.getRECHAZOTERCERA());
                // The third delivery takes its own hash, getHASHNOTIFTER.
                pstmt.setString(e1++, notifInte.getHASHNOTIFTER());
                pstmt.setTimestamp(e1++, notifInte.getFECHAESTADOTERCERA());
                if (null != notifInte.getESTADOTERCERA()) {
                	pstmt.setInt(e1++, notifInte.getESTADOTERCERA());
                }
                else {
                	pstmt.setBigDecimal(e1++, null);
                }
                pstmt.setString(e1++, ASUNTO_DEFECTO);
                pstmt.setString(e1++, CUERPO_DEFECTO);
                pstmt.setString(e1++, notifInte.getOBSERVACIONES());

                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                }

                env += pstmt.executeUpdate();

                pstmt.close();

            }

            // Logs how many deliveries were written, from 0 to 3; when it is 0 no link rows are
            // inserted below either.
            log.debug("Se han insertado " + env + " envíos para la notificación. ");

            // Relación entre el interesado del documento y cada envío insertado.
            final StringBuffer query = new StringBuffer("INSERT INTO TR_NOTIFICACIONES_INTE ("); //$NON-NLS-1$
            // Link rows use the same audit prefix as the delivery inserts, so their placeholder
            // counts stay aligned.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append(" INDO_X_DOEX, "); //$NON-NLS-1$
            query.append(" INDO_X_EXPE, "); //$NON-NLS-1$
            query.append(" INDO_X_INTE, "); //$NON-NLS-1$
            query.append(" INDO_X_RAIN_INEX, "); //$NON-NLS-1$
            query.append(" INDO_X_RAIN, "); //$NON-NLS-1$
            query.append(" NOEN_X_NOEN)"); //$NON-NLS-1$
            query.append(" VALUES ("); //$NON-NLS-1$
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // Six placeholders for the five notification keys plus the delivery id.
            query.append("?,?,?,?,?,?)"); //$NON-NLS-1$

            // A link row is written only for a delivery inserted above, which is the only place
            // the id gets a value; the link always follows its delivery row.
            if (null != idNotEnv1.getPkVal()) {
            	pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

                int i = 1;

                i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);

                // The five keys come from notifInte; a null reference here throws a
                // NullPointerException after the delivery rows were already inserted, and the
                // wrapped TrException leaves rollback to whoever controls the transaction.
                pstmt.setBigDecimal(i++, notifInte.getREFDOCEXP().getPkVal());
                pstmt.setBigDecimal(i++, notifInte.getREFEXPEDIENTE().getPkVal());
                pstmt.setBigDecimal(i++, notifInte.getREFINTERESADO().getPkVal());
                pstmt.setBigDecimal(i++, notifInte.getREFRAZONINTEXP().getPkVal());
                pstmt.setBigDecimal(i++, notifInte.getREFRAZONINTDOCU().getPkVal());
                // The sixth value ties this link row to the first delivery just inserted.
                pstmt.setBigDecimal(i++, idNotEnv1.getPkVal());

                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                }

                pstmt.executeUpdate();

                pstmt.close();
            }

            // Same link insert for the second delivery, only if it was inserted.
            if (null != idNotEnv2.getPkVal()) {
	            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

	            int i = 1;

	            i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);

	            pstmt.setBigDecimal(i++, notifInte.getREFDOCEXP().getPkVal());
	            pstmt.setBigDecimal(i++, notifInte.getREFEXPEDIENTE().getPkVal());
	            pstmt.setBigDecimal(i++, notifInte.getREFINTERESADO().getPkVal());
	            pstmt.setBigDecimal(i++, notifInte.getREFRAZONINTEXP().getPkVal());
	            pstmt.setBigDecimal(i++, notifInte.getREFRAZONINTDOCU().getPkVal());
		        // Ties the link to the second delivery's id.
		        pstmt.setBigDecimal(i++, idNotEnv2.getPkVal());

	            if (log.isDebugEnabled()) {
	                log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	            }

	            pstmt.executeUpdate();

	            pstmt.close();

            }

            // Same link insert for the third delivery, only if it was inserted.
            if (null != idNotEnv3.getPkVal()) {
	            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

	            int i = 1;

	            i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);

	            pstmt.setBigDecimal(i++, notifInte.getREFDOCEXP().getPkVal());
	            pstmt.setBigDecimal(i++, notifInte.getREFEXPEDIENTE().getPkVal());
	            pstmt.setBigDecimal(i++, notifInte.getREFINTERESADO().getPkVal());
	            pstmt.setBigDecimal(i++, notifInte.getREFRAZONINTEXP().getPkVal());
	            pstmt.setBigDecimal(i++, notifInte.getREFRAZONINTDOCU().getPkVal());
		        // Ties the link to the third delivery's id.
		        pstmt.setBigDecimal(i++, idNotEnv3.getPkVal());

	            if (log.isDebugEnabled()) {
	                log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	            }

	            pstmt.executeUpdate();

	            pstmt.close();

            }

            // Runs after all link rows exist, because the service code is written onto those link
            // rows; calling it earlier would update no row.
            guardarServicio(conn, notifInte);

        } catch (final Exception ex) {
            // Any failure in the sequence, inserts or service update is logged and rethrown as
            // TrException keeping the cause.
            if (log.isErrorEnabled()) {
               log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Guarda en las relaciones de la notificación con sus envíos el código del servicio de
     * notificación (C_SERVICIO) con el que se ha hecho el último envío, si lo tiene.
     *
     * @param conn conexión.
     * @param notifInte información de notificación a un interesado.
     * @throws SQLException si falla la actualización.
     */
    private void guardarServicio(Connection conn, TrNotificacionInteresado notifInte) throws SQLException {
        // With no service code nothing is updated, so an existing C_SERVICIO on the link rows is
        // never cleared by passing null.
        if (notifInte.getCODSERVICIO() == null) {
            return;
        }
        // Updates every link row of the notification, one per delivery, so all carry the same
        // service code.
        final StringBuffer query = new StringBuffer("UPDATE TR_NOTIFICACIONES_INTE SET C_SERVICIO = ? "); //$NON-NLS-1$
        query.append(" WHERE INDO_X_DOEX = ? AND INDO_X_EXPE = ? AND INDO_X_INTE = ? AND INDO_X_RAIN_INEX = ? AND INDO_X_RAIN = ? "); //$NON-NLS-1$
        // try-with-resources closes the statement even if binding or the update fails; the
        // SQLException then reaches the caller's catch block.
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            // The code is converted through longValue to an exact BigDecimal. Example: a code of 3
            // is bound as BigDecimal 3.
            pstmt.setBigDecimal(1, BigDecimal.valueOf(notifInte.getCODSERVICIO().longValue()));
            pstmt.setBigDecimal(2, notifInte.getREFDOCEXP().getPkVal());
            pstmt.setBigDecimal(3, notifInte.getREFEXPEDIENTE().getPkVal());
            pstmt.setBigDecimal(4, notifInte.getREFINTERESADO().getPkVal());
            pstmt.setBigDecimal(5, notifInte.getREFRAZONINTEXP().getPkVal());
            pstmt.setBigDecimal(6, notifInte.getREFRAZONINTDOCU().getPkVal());
            // The affected row count is not checked; zero matching link rows is not an error.
            pstmt.executeUpdate();
        }
    }

    /**
     * Actualiza el/los envios de un documento de un expediente en la base de datos.
     *
     * @param notifInte TrNotificacionInteresado, información de notificación
     * a un interesado.
     * @exception TrException si ocurre cualquier error en la modificación.
     */
    public void modificarNotificacionInteresado(
    		TrNotificacionInteresado notifInte)
        throws TrException {

        // Same connection guard as the other public methods.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión"); //$NON-NLS-1$
        }

        final Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;

        // Label passed to every log call of this method.
        final String methodName = "modificarNotificacionInteresado(TrNotificacionInteresado)"; //$NON-NLS-1$

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName); //$NON-NLS-1$
            final StringBuffer sb = new StringBuffer("Parámetros :: "); //$NON-NLS-1$
            sb.append("notifInte : ").append(notifInte); //$NON-NLS-1$
            log.info(sb.toString(), methodName);
        }

        try {
            // Reused for the link query and then for each delivery query.
            ResultSet rs = null;

            // Ids of the deliveries currently linked, in ascending order from the query below.
            List<TpoPK> listEnvs = new ArrayList<TpoPK>();

            // Cogemos identificadores de envíos relacionados
            // con el interesado de un documento de un expediente.

            final StringBuffer select = new StringBuffer("SELECT NOEN_X_NOEN FROM TR_NOTIFICACIONES_INTE "); //$NON-NLS-1$
            select.append(" WHERE INDO_X_DOEX = ?  "); //$NON-NLS-1$
            select.append(" AND INDO_X_EXPE = ? "); //$NON-NLS-1$
            select.append(" AND INDO_X_INTE = ? "); //$NON-NLS-1$
            select.append(" AND INDO_X_RAIN_INEX = ? "); //$NON-NLS-1$
            select.append(" AND INDO_X_RAIN = ? "); //$NON-NLS-1$
            // Ascending id order defines which stored delivery counts as first, second and third
            // in the switch below.
            select.append(" ORDER BY NOEN_X_NOEN ASC "); //$NON-NLS-1$

            pstmt = TrUtil.createPreparedStatement(conn, select, log.isDebugEnabled());

            // All five keys are required equalities; a null key reference throws and is wrapped as
            // TrException.
            pstmt.setBigDecimal(1, notifInte.getREFDOCEXP().getPkVal());
            pstmt.setBigDecimal(2, notifInte.getREFEXPEDIENTE().getPkVal());
            pstmt.setBigDecimal(3, notifInte.getREFINTERESADO().getPkVal());
            pstmt.setBigDecimal(4, notifInte.getREFRAZONINTEXP().getPkVal());
            pstmt.setBigDecimal(5, notifInte.getREFRAZONINTDOCU().getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }

            // Reads the existing links before any change, so the update decisions below are based
            // on the current state.
            rs = pstmt.executeQuery();

            // Collects every linked id; the list may hold more than three.
            while (rs.next()) {
                listEnvs.add(new TpoPK(rs.getBigDecimal("NOEN_X_NOEN"))); //$NON-NLS-1$
            }

            // The statement is closed before the result set here; no more rows are read from it.
            pstmt.close();
            rs.close();

            // Para cada una de estas relaciones cogemos el envío.
            // Generamos un objeto TrNotificacionEnvio con este contenido.

            final StringBuffer querySEnv = new StringBuffer("SELECT X_NOEN, "); //$NON-NLS-1$
            querySEnv.append("REM_X_REM, "); //$NON-NLS-1$
            querySEnv.append("F_ENVIO, "); //$NON-NLS-1$
            querySEnv.append("T_MEDIO, "); //$NON-NLS-1$
            querySEnv.append("T_RECHAZO, "); //$NON-NLS-1$
            querySEnv.append("C_HASH, "); //$NON-NLS-1$
            querySEnv.append("F_ESTADO, "); //$NON-NLS-1$
            querySEnv.append("N_ESTADO, "); //$NON-NLS-1$
            querySEnv.append("T_ASUNTO, "); //$NON-NLS-1$
            querySEnv.append("T_CUERPO, "); //$NON-NLS-1$
            querySEnv.append("T_OBSERVACIONES "); //$NON-NLS-1$
            querySEnv.append("FROM TR_NOTIFICACIONES_ENVIO "); //$NON-NLS-1$
            querySEnv.append("WHERE "); //$NON-NLS-1$
            querySEnv.append("X_NOEN = ? "); //$NON-NLS-1$

           // Por cada una de las relaciones encontradas.
            final Iterator<TpoPK> itEnvs = listEnvs.iterator();

            // List con los envíos
            List<TrNotificacionEnvio> lEnv = new ArrayList<TrNotificacionEnvio>();

            // One query per linked id; an id with no delivery row adds nothing to lEnv, so lEnv
            // can be shorter than listEnvs.
            while (itEnvs.hasNext()) {
                final TpoPK idEnv = itEnvs.next();

                // A new statement per id, closed after its rows are read.
                pstmt = TrUtil.createPreparedStatement(conn, querySEnv, log.isDebugEnabled());

                pstmt.setBigDecimal(1, idEnv.getPkVal());

                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                }

                rs = pstmt.executeQuery();

                // Builds one TrNotificacionEnvio per returned row; its stored subject, body,
                // observations and id are reused by the updates below.
                while (rs.next()) {
                    final TrNotificacionEnvio notEnv = new TrNotificacionEnvio();

                    notEnv.setASUNTO(rs.getString("T_ASUNTO")); //$NON-NLS-1$
                    notEnv.setCUERPO(rs.getString("T_CUERPO")); //$NON-NLS-1$
                    // JDBC getInt returns 0 for a NULL N_ESTADO; this value is not written back,
                    // since updates bind the state from notifInte.
                    notEnv.setESTADO(rs.getInt("N_ESTADO")); //$NON-NLS-1$
                    notEnv.setFECHA(rs.getTimestamp("F_ENVIO")); //$NON-NLS-1$
                    notEnv.setFECHAESTADO(rs.getTimestamp("F_ESTADO")); //$NON-NLS-1$
                    notEnv.setHASHNOTIF(rs.getString("C_HASH")); //$NON-NLS-1$
                    notEnv.setMEDIO(rs.getString("T_MEDIO")); //$NON-NLS-1$
                    notEnv.setRECHAZO(rs.getString("T_RECHAZO")); //$NON-NLS-1$
                    notEnv.setREFNOTENV(new TpoPK(rs.getBigDecimal("X_NOEN"))); //$NON-NLS-1$
                    notEnv.setOBSERVACIONES(rs.getString("T_OBSERVACIONES")); //$NON-NLS-1$

                    // REM_X_REM is nullable, so it becomes a key only when present and stays null
                    // otherwise.
                    final BigDecimal rem = rs.getBigDecimal("REM_X_REM"); //$NON-NLS-1$
                    final TpoPK idRem = null != rem ? new TpoPK(rem) : null;
                    notEnv.setREFNOTREM(idRem);

                    // Appended in the order the ids were listed, so lEnv keeps the ascending id
                    // order.
                    lEnv.add(notEnv);
                }

                pstmt.close();
                rs.close();
            }

            // Según el número de envíos existentes se actualizan éstos y se insertan los que falten.
            final int envios = lEnv.size();

            // The audit update fragment from TrUtil comes before the column assignments;
            // parametrosAuditoriaUpdate binds its placeholders first.
            final StringBuffer queryENU = new  StringBuffer("UPDATE TR_NOTIFICACIONES_ENVIO "); //$NON-NLS-1$
            // Supplies the audit part of the update; its placeholders are bound before F_ENVIO and
            // the others.
            queryENU.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            queryENU.append("F_ENVIO = ?, "); //$NON-NLS-1$
            queryENU.append("T_MEDIO = ?, "); //$NON-NLS-1$
            queryENU.append("T_RECHAZO = ?, "); //$NON-NLS-1$
            queryENU.append("C_HASH = ?, "); //$NON-NLS-1$
            queryENU.append("F_ESTADO = ?, "); //$NON-NLS-1$
            queryENU.append("N_ESTADO = ?, "); //$NON-NLS-1$
            queryENU.append("T_ASUNTO = ?, "); //$NON-NLS-1$
            queryENU.append("T_CUERPO = ?, "); //$NON-NLS-1$
            queryENU.append("T_OBSERVACIONES = ? "); //$NON-NLS-1$
            queryENU.append("WHERE "); //$NON-NLS-1$
            // Updates a single delivery by its X_NOEN; the last placeholder is always the stored
            // delivery id.
            queryENU.append("X_NOEN = ? "); //$NON-NLS-1$

            // Insert for new deliveries; unlike the insert in insertarNotificacionInteresado it
            // has no REM_X_REM column.
            final StringBuffer queryENI = new StringBuffer("INSERT INTO TR_NOTIFICACIONES_ENVIO ("); //$NON-NLS-1$
            queryENI.append(TrUtil.sentenciaAuditoriaInsert());
            // Column order here must match the binding order in the insert blocks of the switch.
            queryENI.append(" X_NOEN, "); //$NON-NLS-1$
            queryENI.append(" F_ENVIO, "); //$NON-NLS-1$
            queryENI.append(" T_MEDIO, "); //$NON-NLS-1$
            queryENI.append(" T_RECHAZO, "); //$NON-NLS-1$
            queryENI.append(" C_HASH, "); //$NON-NLS-1$
            queryENI.append(" F_ESTADO, "); //$NON-NLS-1$
            queryENI.append(" N_ESTADO, "); //$NON-NLS-1$
            queryENI.append(" T_ASUNTO, "); //$NON-NLS-1$
            queryENI.append(" T_CUERPO, "); //$NON-NLS-1$
            queryENI.append(" T_OBSERVACIONES) "); //$NON-NLS-1$
            queryENI.append(" VALUES ("); //$NON-NLS-1$
            queryENI.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // Ten placeholders, X_NOEN through T_OBSERVACIONES, after the audit placeholders.
            queryENI.append("?,?,?,?,?,?,?,?,?,?)"); //$NON-NLS-1$

            // Link insert, written right after each newly inserted delivery.
            final StringBuffer queryNotIntInsert = new StringBuffer("INSERT INTO TR_NOTIFICACIONES_INTE ("); //$NON-NLS-1$
            queryNotIntInsert.append(TrUtil.sentenciaAuditoriaInsert());
            queryNotIntInsert.append(" INDO_X_DOEX, "); //$NON-NLS-1$
            queryNotIntInsert.append(" INDO_X_EXPE, "); //$NON-NLS-1$
            queryNotIntInsert.append(" INDO_X_INTE, "); //$NON-NLS-1$
            queryNotIntInsert.append(" INDO_X_RAIN_INEX, "); //$NON-NLS-1$
            queryNotIntInsert.append(" INDO_X_RAIN, "); //$NON-NLS-1$
            queryNotIntInsert.append(" NOEN_X_NOEN) "); //$NON-NLS-1$
            queryNotIntInsert.append(" VALUES ("); //$NON-NLS-1$
            queryNotIntInsert.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // Six placeholders: the five notification keys and the delivery id.
            queryNotIntInsert.append("?,?,?,?,?,?)"); //$NON-NLS-1$

            // The branch is chosen by how many delivery rows were actually found: stored
            // deliveries are updated in ascending id order and the missing slots are inserted.
            // With more than three rows no case matches and no delivery is touched.
            switch (envios) {
            	// No stored delivery: each of the three slots is inserted if it has both a date
            	// and a non-empty medium.
            	case 0:
            		// Here both the date and a non-empty medium are required; a date without a
            		// medium inserts nothing, unlike insertarNotificacionInteresado.
            		if (null != notifInte.getFECHAPRIMERA() && StringUtils.isNotEmpty(notifInte.getMEDIOPRIMERA())) {
	                    // Insertamos este primer envío.
	                    final TpoPK idNotEnv = new TpoPK();
	                    // Each new delivery takes its own id from TR_S_NOEN, which is reused for
	                    // its link row.
	                    idNotEnv.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN")); //$NON-NLS-1$

	                    if (log.isDebugEnabled()) {
	                        log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")", methodName); //$NON-NLS-1$
	                        log.debug("Valor de la secuencia: " + idNotEnv, methodName); //$NON-NLS-1$
	                    }

	                    pstmt = TrUtil.createPreparedStatement(conn, queryENI, log.isDebugEnabled());

	                    int e1 = 1;

	                    e1 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e1);

	                    // Binding follows the ENI column order: X_NOEN, F_ENVIO, T_MEDIO,
	                    // T_RECHAZO, C_HASH, F_ESTADO, N_ESTADO, T_ASUNTO, T_CUERPO,
	                    // T_OBSERVACIONES.
	                    pstmt.setBigDecimal(e1++, idNotEnv.getPkVal());
	                    pstmt.setTimestamp(e1++, notifInte.getFECHAPRIMERA());
	                    pstmt.setString(e1++, notifInte.getMEDIOPRIMERA());
	                    pstmt.setString(e1++, notifInte.getRECHAZOPRIMERA());
	                    pstmt.setString(e1++, notifInte.getHASHNOTIF());
	                    pstmt.setTimestamp(e1++, notifInte.getFECHAESTADOPRIMERA());
	                    // A null state is bound as SQL NULL, because unboxing a null Integer for
	                    // setInt would throw.
	                    if (null != notifInte.getESTADOPRIMERA()) {
	                    	pstmt.setInt(e1++, notifInte.getESTADOPRIMERA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(e1++, null);
	                    }
	                    // New deliveries get the default subject and body.
	                    pstmt.setString(e1++, ASUNTO_DEFECTO);
	                    pstmt.setString(e1++, CUERPO_DEFECTO);
	                    pstmt.setString(e1++, notifInte.getOBSERVACIONES());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();

	                    // The link row is inserted only after its delivery row, with the id just
	                    // generated.
	                    pstmt = TrUtil.createPreparedStatement(conn, queryNotIntInsert, log.isDebugEnabled());

	                    int e2 = 1;

	                    e2 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e2);

	                    pstmt.setBigDecimal(e2++, notifInte.getREFDOCEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFEXPEDIENTE().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFINTERESADO().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTDOCU().getPkVal());
	                    // Ties the link to the new first delivery.
	                    pstmt.setBigDecimal(e2++, idNotEnv.getPkVal());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();

            		}
            		else {
            			log.debug("No se inserta el primer envío. Es necesario fecha de envío y medio.");
            		}

                    // Second slot, inserted only with both its date and a non-empty medium.
                    if (null != notifInte.getFECHASEGUNDA() && StringUtils.isNotEmpty(notifInte.getMEDIOSEGUNDA())) {
                    	final TpoPK idNotEnv = new TpoPK();
	                    idNotEnv.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN")); //$NON-NLS-1$

	                    if (log.isDebugEnabled()) {
	                        log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")", methodName); //$NON-NLS-1$
	                        log.debug("Valor de la secuencia: " + idNotEnv, methodName); //$NON-NLS-1$
	                    }

	                    pstmt = TrUtil.createPreparedStatement(conn, queryENI, log.isDebugEnabled());

	                    int e1 = 1;

	                    e1 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e1);

	                    // Same binding order as the first slot, with the second delivery's fields.
	                    pstmt.setBigDecimal(e1++, idNotEnv.getPkVal());
	                    pstmt.setTimestamp(e1++, notifInte.getFECHASEGUNDA());
	                    pstmt.setString(e1++, notifInte.getMEDIOSEGUNDA());
	                    pstmt.setString(e1++, notifInte.getRECHAZOSEGUNDA());
	                    pstmt.setString(e1++, notifInte.getHASHNOTIFSEG());
	                    pstmt.setTimestamp(e1++, notifInte.getFECHAESTADOSEGUNDA());
	                    if (null != notifInte.getESTADOSEGUNDA()) {
	                    	pstmt.setInt(e1++, notifInte.getESTADOSEGUNDA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(e1++, null);
	                    }
	                    pstmt.setString(e1++, ASUNTO_DEFECTO);
	                    pstmt.setString(e1++, CUERPO_DEFECTO);
	                    pstmt.setString(e1++, notifInte.getOBSERVACIONES());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();

	                    // Link row for the new second delivery.
	                    pstmt = TrUtil.createPreparedStatement(conn, queryNotIntInsert, log.isDebugEnabled());

	                    int e2 = 1;

	                    e2 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e2);

	                    pstmt.setBigDecimal(e2++, notifInte.getREFDOCEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFEXPEDIENTE().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFINTERESADO().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTDOCU().getPkVal());
	                    pstmt.setBigDecimal(e2++, idNotEnv.getPkVal());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();

                    }
                    else {
                    	log.debug("No se inserta el segundo envío. Es necesario fecha de envío y medio.");
                    }

                    // Third slot, inserted only with both its date and a non-empty medium.
                    if (null != notifInte.getFECHATERCERA() && StringUtils.isNotEmpty(notifInte.getMEDIOTERCERA())) {
                    	final TpoPK idNotEnv = new TpoPK();
	                    idNotEnv.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN")); //$NON-NLS-1$

	                    if (log.isDebugEnabled()) {
	                        log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")", methodName); //$NON-NLS-1$
	                        log.debug("Valor de la secuencia: " + idNotEnv, methodName); //$NON-NLS-1$
	                    }

	                    pstmt = TrUtil.createPreparedStatement(conn, queryENI, log.isDebugEnabled());

	                    int e1 = 1;

	                    e1 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e1);

	                    pstmt.setBigDecimal(e1++, idNotEnv.getPkVal());
	                    pstmt.setTimestamp(e1++, notifInte.getFECHATERCERA());
	                    pstmt.setString(e1++, notifInte.getMEDIOTERCERA());
	                    pstmt.setString(e1++, notifInte.getRECHAZOTERCERA());
	                    pstmt.setString(e1++, notifInte.getHASHNOTIFTER());
	                    pstmt.setTimestamp(e1++, notifInte.getFECHAESTADOTERCERA());
	                    if (null != notifInte.getESTADOTERCERA()) {
	                    	pstmt.setInt(e1++, notifInte.getESTADOTERCERA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(e1++, null);
	                    }
	                    pstmt.setString(e1++, ASUNTO_DEFECTO);
	                    pstmt.setString(e1++, CUERPO_DEFECTO);
	                    pstmt.setString(e1++, notifInte.getOBSERVACIONES());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();

	                    // Link row for the new third delivery.
	                    pstmt = TrUtil.createPreparedStatement(conn, queryNotIntInsert, log.isDebugEnabled());

	                    int e2 = 1;

	                    e2 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e2);

	                    pstmt.setBigDecimal(e2++, notifInte.getREFDOCEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFEXPEDIENTE().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFINTERESADO().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTDOCU().getPkVal());
	                    pstmt.setBigDecimal(e2++, idNotEnv.getPkVal());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();

                    }
                    else {
                    	log.debug("No se inserta el tercer envío. Es necesario fecha de envío y medio.");
                    }

            		// Ends case 0; control goes on to guardarServicio.
            		break;
            	// One stored delivery: it is updated as the first, and the second and third are
            	// inserted if present.
            	case 1:
            		// !isEmpty equals isNotEmpty, so the stored delivery is updated only with both
            		// a date and a medium. Example: a date with an empty medium leaves the stored
            		// row untouched and only logs.
            		if ((null != notifInte.getFECHAPRIMERA() && !StringUtils.isEmpty(notifInte.getMEDIOPRIMERA()))) {
            			// Actualizamos el primer envío existente.
                        pstmt = TrUtil.createPreparedStatement(conn, queryENU, log.isDebugEnabled());

                        int i = 1;

                        // Audit update parameters first; the returned index is where F_ENVIO
                        // starts.
                        i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

                        pstmt.setTimestamp(i++, notifInte.getFECHAPRIMERA());
                        pstmt.setString(i++, notifInte.getMEDIOPRIMERA());
                        pstmt.setString(i++, notifInte.getRECHAZOPRIMERA());
                        pstmt.setString(i++, notifInte.getHASHNOTIF());
                        // The date of the state comes from notifInte, like the other delivery
                        // fields set here.
                        pstmt.setTimestamp(i++, notifInte.getFECHAESTADOPRIMERA());
                        if (null != notifInte.getESTADOPRIMERA()) {
	                    	pstmt.setInt(i++, notifInte.getESTADOPRIMERA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(i++, null);
	                    }
	                    // envios - 1 is 0 here, the only stored row. Subject, body and
	                    // observations are rebound from that row, so they keep their stored values
	                    // instead of taking notifInte's observations.
	                    pstmt.setString(i++, lEnv.get(envios - 1).getASUNTO());
                        pstmt.setString(i++, lEnv.get(envios - 1).getCUERPO());
                        pstmt.setString(i++, lEnv.get(envios - 1).getOBSERVACIONES());
                        // WHERE X_NOEN takes the stored delivery's id, so exactly that row is
                        // updated.
                        pstmt.setBigDecimal(i++, lEnv.get(envios - 1).getREFNOTENV().getPkVal());

                        if (log.isDebugEnabled()) {
                            log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                        }

                        pstmt.executeUpdate();

                        pstmt.close();

            		}
            		else {
            			log.info("No se puede modificar el primer envio. Faltan fecha de envío y medio.");
                    }

                    // Second slot does not exist yet, so it is inserted, with both a date and a
                    // non-empty medium required.
                    if (null != notifInte.getFECHASEGUNDA()
                            && StringUtils.isNotEmpty(notifInte.getMEDIOSEGUNDA())) {
                        // Insertamos este segundo envío
                        final TpoPK idNotEnv = new TpoPK();
                        idNotEnv.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN")); //$NON-NLS-1$

                        if (log.isDebugEnabled()) {
                            log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")", methodName); //$NON-NLS-1$
                            log.debug("Valor de la secuencia: " + idNotEnv, methodName); //$NON-NLS-1$
                        }

                        pstmt = TrUtil.createPreparedStatement(conn, queryENI, log.isDebugEnabled());

                        int e1 = 1;

                        e1 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e1);

                        // Binding follows the ENI column order, with the second delivery's fields.
                        pstmt.setBigDecimal(e1++, idNotEnv.getPkVal());
                        pstmt.setTimestamp(e1++, notifInte.getFECHASEGUNDA());
                        pstmt.setString(e1++, notifInte.getMEDIOSEGUNDA());
                        pstmt.setString(e1++, notifInte.getRECHAZOSEGUNDA());
                        pstmt.setString(e1++, notifInte.getHASHNOTIFSEG());
                        pstmt.setTimestamp(e1++, notifInte.getFECHAESTADOSEGUNDA());
                        if (null != notifInte.getESTADOSEGUNDA()) {
	                    	pstmt.setInt(e1++, notifInte.getESTADOSEGUNDA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(e1++, null);
	                    }
	                    pstmt.setString(e1++, ASUNTO_DEFECTO);
	                    pstmt.setString(e1++, CUERPO_DEFECTO);
	                    pstmt.setString(e1++, notifInte.getOBSERVACIONES());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();

	                    // Link row for the newly inserted second delivery.
	                    pstmt = TrUtil.createPreparedStatement(conn, queryNotIntInsert, log.isDebugEnabled());

	                    int e2 = 1;

	                    e2 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e2);

	                    pstmt.setBigDecimal(e2++, notifInte.getREFDOCEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFEXPEDIENTE().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFINTERESADO().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTDOCU().getPkVal());
	                    pstmt.setBigDecimal(e2++, idNotEnv.getPkVal());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();

                    }
                    else {
                    	log.debug("No se inserta el segundo envío. Es necesario fecha de envío y medio.");
                    }

                    // Third slot is inserted under the same rule.
                    if ((null != notifInte.getFECHATERCERA() && StringUtils.isNotEmpty(notifInte.getMEDIOTERCERA()))) {
                        // Insertamos este tercer envío
                        final TpoPK idNotEnv = new TpoPK();
                        idNotEnv.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN")); //$NON-NLS-1$

                        if (log.isDebugEnabled()) {
                            log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")", methodName); //$NON-NLS-1$
                            log.debug("Valor de la secuencia: " + idNotEnv, methodName); //$NON-NLS-1$
                        }

                        pstmt = TrUtil.createPreparedStatement(conn, queryENI, log.isDebugEnabled());

                        int e1 = 1;

                        e1 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e1);

                        pstmt.setBigDecimal(e1++, idNotEnv.getPkVal());
                        pstmt.setTimestamp(e1++, notifInte.getFECHATERCERA());
                        pstmt.setString(e1++, notifInte.getMEDIOTERCERA());
                        pstmt.setString(e1++, notifInte.getRECHAZOTERCERA());
                        pstmt.setString(e1++, notifInte.getHASHNOTIFTER());
                        pstmt.setTimestamp(e1++, notifInte.getFECHAESTADOTERCERA());
                        if (null != notifInte.getESTADOTERCERA()) {
	                    	pstmt.setInt(e1++, notifInte.getESTADOTERCERA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(e1++, null);
	                    }
	                    pstmt.setString(e1++, ASUNTO_DEFECTO);
	                    pstmt.setString(e1++, CUERPO_DEFECTO);
	                    pstmt.setString(e1++, notifInte.getOBSERVACIONES());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();

	                    // Link row for the newly inserted third delivery.
	                    pstmt = TrUtil.createPreparedStatement(conn, queryNotIntInsert, log.isDebugEnabled());

	                    int e2 = 1;

	                    e2 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e2);

	                    pstmt.setBigDecimal(e2++, notifInte.getREFDOCEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFEXPEDIENTE().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFINTERESADO().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTDOCU().getPkVal());
	                    pstmt.setBigDecimal(e2++, idNotEnv.getPkVal());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();
                    }
                    else {
            			log.debug("No se inserta el tercer envío. Es necesario fecha de envío y medio.");
                    }

            		// Ends case 1.
            		break;
            	// Two stored deliveries: the lower id is updated as the first, the higher as the
            	// second, and the third is inserted if present.
            	case 2:
            		// Both the date and a non-empty medium are needed to update the stored first
            		// delivery.
            		if ((null != notifInte.getFECHAPRIMERA() && !StringUtils.isEmpty(notifInte.getMEDIOPRIMERA()))) {
            			pstmt = TrUtil.createPreparedStatement(conn, queryENU, log.isDebugEnabled());

                        int i = 1;

                        i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

                        pstmt.setTimestamp(i++, notifInte.getFECHAPRIMERA());
                        pstmt.setString(i++, notifInte.getMEDIOPRIMERA());
                        pstmt.setString(i++, notifInte.getRECHAZOPRIMERA());
                        pstmt.setString(i++, notifInte.getHASHNOTIF());
                        pstmt.setTimestamp(i++, notifInte.getFECHAESTADOPRIMERA());
                        if (null != notifInte.getESTADOPRIMERA()) {
	                    	pstmt.setInt(i++, notifInte.getESTADOPRIMERA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(i++, null);
	                    }
                        // envios - 2 is index 0, the lower stored id, which plays the first
                        // delivery.
                        pstmt.setString(i++, lEnv.get(envios - 2).getASUNTO());
                        pstmt.setString(i++, lEnv.get(envios - 2).getCUERPO());
                        pstmt.setString(i++, lEnv.get(envios - 2).getOBSERVACIONES());
                        pstmt.setBigDecimal(i++, lEnv.get(envios - 2).getREFNOTENV().getPkVal());

                        if (log.isDebugEnabled()) {
                            log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                        }

                        pstmt.executeUpdate();

                        pstmt.close();

            		}
                    else {
                        log.info("No se puede modificar el primer envio. Faltan fecha de envío y medio.");
                    }

                    // The stored second delivery is updated only with both its date and a
                    // non-empty medium.
                    if (null != notifInte.getFECHASEGUNDA()
                            && !StringUtils.isEmpty(notifInte.getMEDIOSEGUNDA())) {
                    	// Actualizamos el segundo envío existente.
                        pstmt = TrUtil.createPreparedStatement(conn, queryENU, log.isDebugEnabled());

                        int i = 1;

                        i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

                        pstmt.setTimestamp(i++, notifInte.getFECHASEGUNDA());
                        pstmt.setString(i++, notifInte.getMEDIOSEGUNDA());
                        pstmt.setString(i++, notifInte.getRECHAZOSEGUNDA());
                        pstmt.setString(i++, notifInte.getHASHNOTIFSEG());
                        pstmt.setTimestamp(i++, notifInte.getFECHAESTADOSEGUNDA());
                        if (null != notifInte.getESTADOSEGUNDA()) {
	                    	pstmt.setInt(i++, notifInte.getESTADOSEGUNDA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(i++, null);
	                    }
                        // envios - 1 is index 1, the higher stored id, which plays the second
                        // delivery; its stored subject, body and observations are kept.
                        pstmt.setString(i++, lEnv.get(envios - 1).getASUNTO());
                        pstmt.setString(i++, lEnv.get(envios - 1).getCUERPO());
                        pstmt.setString(i++, lEnv.get(envios - 1).getOBSERVACIONES());
                        pstmt.setBigDecimal(i++, lEnv.get(envios - 1).getREFNOTENV().getPkVal());

                        if (log.isDebugEnabled()) {
                            log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                        }

                        pstmt.executeUpdate();

                        pstmt.close();

                    }
                    else {
                        log.info("No se puede modificar el segundo envio. Faltan fecha de envío y medio.");
                    }

                    // The third slot is new here, so it is inserted rather than updated.
                    if ((null != notifInte.getFECHATERCERA() && StringUtils.isNotEmpty(notifInte.getMEDIOTERCERA()))) {
                        // Insertamos este tercer envío
                        final TpoPK idNotEnv = new TpoPK();
                        idNotEnv.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN")); //$NON-NLS-1$

                        if (log.isDebugEnabled()) {
                            log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")", methodName); //$NON-NLS-1$
                            log.debug("Valor de la secuencia: " + idNotEnv, methodName); //$NON-NLS-1$
                        }

                        pstmt = TrUtil.createPreparedStatement(conn, queryENI, log.isDebugEnabled());

                        int e1 = 1;

                        e1 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e1);

                        pstmt.setBigDecimal(e1++, idNotEnv.getPkVal());
                        pstmt.setTimestamp(e1++, notifInte.getFECHATERCERA());
                        pstmt.setString(e1++, notifInte.getMEDIOTERCERA());
                        pstmt.setString(e1++, notifInte.getRECHAZOTERCERA());
                        pstmt.setString(e1++, notifInte.getHASHNOTIFTER());
                        pstmt.setTimestamp(e1++, notifInte.getFECHAESTADOTERCERA());
                        if (null != notifInte.getESTADOTERCERA()) {
	                    	pstmt.setInt(e1++, notifInte.getESTADOTERCERA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(e1++, null);
	                    }
	                    pstmt.setString(e1++, ASUNTO_DEFECTO);
	                    pstmt.setString(e1++, CUERPO_DEFECTO);
	                    pstmt.setString(e1++, notifInte.getOBSERVACIONES());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();

	                    // Link row for the newly inserted third delivery.
	                    pstmt = TrUtil.createPreparedStatement(conn, queryNotIntInsert, log.isDebugEnabled());

	                    int e2 = 1;

	                    e2 = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), e2);

	                    pstmt.setBigDecimal(e2++, notifInte.getREFDOCEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFEXPEDIENTE().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFINTERESADO().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTEXP().getPkVal());
	                    pstmt.setBigDecimal(e2++, notifInte.getREFRAZONINTDOCU().getPkVal());
	                    pstmt.setBigDecimal(e2++, idNotEnv.getPkVal());

	                    if (log.isDebugEnabled()) {
	                        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
	                    }

	                    pstmt.executeUpdate();

	                    pstmt.close();
                    }
                    else {
            			log.debug("No se inserta el tercer envío. Es necesario fecha de envío y medio.");
                    }

            		// Ends case 2.
            		break;
            	// Three stored deliveries: all are updated in place and nothing is inserted.
            	case 3:
            		if ((null != notifInte.getFECHAPRIMERA() && !StringUtils.isEmpty(notifInte.getMEDIOPRIMERA()))) {
            			pstmt = TrUtil.createPreparedStatement(conn, queryENU, log.isDebugEnabled());

                        int i = 1;

                        i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

                        pstmt.setTimestamp(i++, notifInte.getFECHAPRIMERA());
                        pstmt.setString(i++, notifInte.getMEDIOPRIMERA());
                        pstmt.setString(i++, notifInte.getRECHAZOPRIMERA());
                        pstmt.setString(i++, notifInte.getHASHNOTIF());
                        pstmt.setTimestamp(i++, notifInte.getFECHAESTADOPRIMERA());
                        if (null != notifInte.getESTADOPRIMERA()) {
	                    	pstmt.setInt(i++, notifInte.getESTADOPRIMERA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(i++, null);
	                    }
                        // envios - 3 is index 0, the lowest stored id, updated as the first
                        // delivery.
                        pstmt.setString(i++, lEnv.get(envios - 3).getASUNTO());
                        pstmt.setString(i++, lEnv.get(envios - 3).getCUERPO());
                        pstmt.setString(i++, lEnv.get(envios - 3).getOBSERVACIONES());
                        pstmt.setBigDecimal(i++, lEnv.get(envios - 3).getREFNOTENV().getPkVal());

                        if (log.isDebugEnabled()) {
                            log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                        }

                        pstmt.executeUpdate();

                        pstmt.close();

            		}
                    else {
                        log.info("No se puede modificar el primer envio. Faltan fecha de envío y medio.");
                    }

                    // The middle stored delivery is updated only with both the second date and a
                    // non-empty medium.
                    if (null != notifInte.getFECHASEGUNDA()
                            && !StringUtils.isEmpty(notifInte.getMEDIOSEGUNDA())) {
                        pstmt = TrUtil.createPreparedStatement(conn, queryENU, log.isDebugEnabled());

                        int i = 1;

                        i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

                        pstmt.setTimestamp(i++, notifInte.getFECHASEGUNDA());
                        pstmt.setString(i++, notifInte.getMEDIOSEGUNDA());
                        pstmt.setString(i++, notifInte.getRECHAZOSEGUNDA());
                        pstmt.setString(i++, notifInte.getHASHNOTIFSEG());
                        pstmt.setTimestamp(i++, notifInte.getFECHAESTADOSEGUNDA());
                        if (null != notifInte.getESTADOSEGUNDA()) {
	                    	pstmt.setInt(i++, notifInte.getESTADOSEGUNDA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(i++, null);
	                    }
                        // envios - 2 is index 1, the middle stored id.
                        pstmt.setString(i++, lEnv.get(envios - 2).getASUNTO());
                        pstmt.setString(i++, lEnv.get(envios - 2).getCUERPO());
                        pstmt.setString(i++, lEnv.get(envios - 2).getOBSERVACIONES());
                        pstmt.setBigDecimal(i++, lEnv.get(envios - 2).getREFNOTENV().getPkVal());

                        if (log.isDebugEnabled()) {
                            log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                        }

                        pstmt.executeUpdate();

                        pstmt.close();

                    }
                    else {
                        log.info("No se puede modificar el segundo envio. Faltan fecha de envío y medio.");
                    }

                    // The highest stored delivery is updated only with both the third date and a
                    // non-empty medium.
                    if (null != notifInte.getFECHATERCERA()
                            && !StringUtils.isEmpty(notifInte.getMEDIOTERCERA())) {
                        pstmt = TrUtil.createPreparedStatement(conn, queryENU, log.isDebugEnabled());

                        int i = 1;

                        i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

                        pstmt.setTimestamp(i++, notifInte.getFECHATERCERA());
                        pstmt.setString(i++, notifInte.getMEDIOTERCERA());
                        pstmt.setString(i++, notifInte.getRECHAZOTERCERA());
                        pstmt.setString(i++, notifInte.getHASHNOTIFTER());
                        pstmt.setTimestamp(i++, notifInte.getFECHAESTADOTERCERA());
                        if (null != notifInte.getESTADOTERCERA()) {
	                    	pstmt.setInt(i++, notifInte.getESTADOTERCERA());
	                    }
	                    else {
	                    	pstmt.setBigDecimal(i++, null);
	                    }
                        // envios - 1 is index 2, the highest stored id, updated as the third
                        // delivery.
                        pstmt.setString(i++, lEnv.get(envios - 1).getASUNTO());
                        pstmt.setString(i++, lEnv.get(envios - 1).getCUERPO());
                        pstmt.setString(i++, lEnv.get(envios - 1).getOBSERVACIONES());
                        pstmt.setBigDecimal(i++, lEnv.get(envios - 1).getREFNOTENV().getPkVal());

                        if (log.isDebugEnabled()) {
                            log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                        }

                        pstmt.executeUpdate();

                        pstmt.close();

                    }
                    else {
                        log.info("No se puede modificar el tercer envio. Faltan fecha de envío y medio.");
                    }

            		// Ends case 3; no default branch exists, so more than three stored deliveries
            		// lead straight to the service update.
            		break;
            }

            // Runs whichever case was taken, after any new link rows exist, so they also get the
            // service code.
            guardarServicio(conn, notifInte);

        } catch (final Exception ex) {
            // Any failure is logged and rethrown as TrException keeping the cause; no rollback is
            // done here.
            if (log.isErrorEnabled()) {
               log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene información de si se ha notificado o no a un interesado de un documento de un expediente
     * en la base de datos.
     *
     * @param idDocExp TpoPK, identificador del documento.
     * @param idExp TpoPK, identificador del expediente.
     * @param idInte TpoPK, identificador del interesado.
     * @param idRazonInt TpoPK, identificador de razón de interesado de expediente.
     * @param idRazonIntDocu TpoPK, identificador de razón de interesado de documento.
     * @param where ClausulaWhere
     * @param orderBy ClausulaOrderBy
     * @exception TrException si ocurre cualquier error en la consulta.
     * @return TrNotificacionInteresado[].
     */
	public TrNotificacionInteresado[]
    obtenerNotificacionInteresado(TpoPK idDocExp, TpoPK idExp, TpoPK idInte
    	, TpoPK idRazonInt, TpoPK idRazonIntDocu, ClausulaWhere where
    	, ClausulaOrderBy orderBy) throws TrException {
        // Same connection guard as the other public methods.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión"); //$NON-NLS-1$
        }

        final Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Built from the list at the end; the method returns an empty array, not null, when
        // nothing matches.
        TrNotificacionInteresado[] arrayNoti = null;

        // Variables para juntar los diferentes envíos
        // de una notificación de un interesado de un documento de un expediente.

        Map<TrNotificacionInteresado, List<TpoPK>> mapNots = new HashMap<TrNotificacionInteresado, List<TpoPK>>();


        // Null filters are replaced by empty keys so getPkVal can be called on each; a filter is
        // dropped only when its bound value is SQL NULL.
        if (idDocExp == null) {
            idDocExp = new TpoPK();
        }

        if (idExp == null) {
        	idExp = new TpoPK();
        }

        if (idInte == null) {
        	idInte = new TpoPK();
        }

        if (idRazonInt == null) {
        	idRazonInt = new TpoPK();
        }

        // The last of the five replacements; after them no parameter is null.
        if (idRazonIntDocu == null) {
        	idRazonIntDocu = new TpoPK();
        }

        final String methodName = "obtenerNotificacionInteresado(TpoPK, TpoPK, TpoPK, TpoPK,TpoPK, ClausulaWhere, ClausulaOrderBy)"; //$NON-NLS-1$

        // Entry and parameters are logged at debug level in this method.
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName); //$NON-NLS-1$
            final StringBuffer sb = new StringBuffer("Parámetros :: "); //$NON-NLS-1$
            sb.append(" idDocExp: ").append(idDocExp); //$NON-NLS-1$
            sb.append(" idExp: ").append(idExp); //$NON-NLS-1$
            sb.append(" idInte: ").append(idInte); //$NON-NLS-1$
            sb.append(" idRazonInt: ").append(idRazonInt); //$NON-NLS-1$
            sb.append(" idRazonIntDocu: ").append(idRazonIntDocu); //$NON-NLS-1$
            log.debug(sb.toString(), methodName);
        }

        try {
        	// Obtenemos los envíos realizados a este interesado.
        	final StringBuffer query = new StringBuffer("SELECT NOEN_X_NOEN, INDO_X_DOEX, "); //$NON-NLS-1$
        	query.append(" INDO_X_EXPE, "); //$NON-NLS-1$
        	query.append(" INDO_X_INTE, "); //$NON-NLS-1$
        	query.append(" INDO_X_RAIN_INEX, "); //$NON-NLS-1$
        	// C_SERVICIO is read together with the keys so that each notification comes back with
        	// its service code.
        	query.append(" INDO_X_RAIN, C_SERVICIO ");//$NON-NLS-1$
            query.append(" FROM TR_NOTIFICACIONES_INTE "); //$NON-NLS-1$
            query.append(" WHERE "); //$NON-NLS-1$
            // Every filter has the form "col = ? OR ? IS NULL", so a NULL bound value turns that
            // filter off. Example: binding only idExp returns the notifications of every document
            // and party of that case file.
            query.append(" (INDO_X_EXPE = ?  OR ? IS NULL)"); //$NON-NLS-1$
            query.append(" AND (INDO_X_INTE = ? OR ? IS NULL) "); //$NON-NLS-1$
            query.append(" AND (INDO_X_RAIN_INEX = ? OR ? IS NULL) "); //$NON-NLS-1$
            query.append(" AND (INDO_X_RAIN = ? OR ? IS NULL) "); //$NON-NLS-1$
            query.append(" AND (INDO_X_DOEX = ?  OR ? IS NULL) "); //$NON-NLS-1$
            // Ascending delivery id order decides which delivery becomes the first, second and
            // third below.
            query.append(" ORDER BY NOEN_X_NOEN ASC"); //$NON-NLS-1$

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // Each filter value is bound twice, once for the comparison and once for the IS NULL
            // test; placeholders run in pairs from 1 to 10 in the order of the WHERE clause.
            pstmt.setBigDecimal(1, idExp.getPkVal());
            pstmt.setBigDecimal(2, idExp.getPkVal());
            pstmt.setBigDecimal(3, idInte.getPkVal());
            pstmt.setBigDecimal(4, idInte.getPkVal());
            pstmt.setBigDecimal(5, idRazonInt.getPkVal());
            pstmt.setBigDecimal(6, idRazonInt.getPkVal());
            pstmt.setBigDecimal(7, idRazonIntDocu.getPkVal());
            pstmt.setBigDecimal(8, idRazonIntDocu.getPkVal());
            pstmt.setBigDecimal(9, idDocExp.getPkVal());
            pstmt.setBigDecimal(10, idDocExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }

            rs = pstmt.executeQuery();

            // Each link row yields a key object built from its five ids and service code, and its
            // delivery id is filed under that key.
            while (rs.next()) {
            	final TrNotificacionInteresado notif = new TrNotificacionInteresado();

            	notif.setREFDOCEXP(new TpoPK(rs.getBigDecimal("INDO_X_DOEX"))); //$NON-NLS-1$
            	notif.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("INDO_X_EXPE"))); //$NON-NLS-1$
            	notif.setREFINTERESADO(new TpoPK(rs.getBigDecimal("INDO_X_INTE"))); //$NON-NLS-1$
            	notif.setREFRAZONINTEXP(new TpoPK(rs.getBigDecimal("INDO_X_RAIN_INEX"))); //$NON-NLS-1$
            	notif.setREFRAZONINTDOCU(new TpoPK(rs.getBigDecimal("INDO_X_RAIN"))); //$NON-NLS-1$
            	final BigDecimal servicio = rs.getBigDecimal("C_SERVICIO"); //$NON-NLS-1$
            	// A NULL C_SERVICIO stays null instead of being turned into 0.
            	notif.setCODSERVICIO(servicio != null ? Long.valueOf(servicio.longValue()) : null);

                // First row of a notification starts a new list; later rows with an equal key are
                // appended, so each list stays in ascending id order.
                if (!mapNots.containsKey(notif)) {
                	final List<TpoPK> e = new ArrayList<TpoPK>();
                	e.add(new TpoPK(rs.getBigDecimal("NOEN_X_NOEN"))); //$NON-NLS-1$

                	mapNots.put(notif, e);
                }
                else {
                	// The existing list is extended; the new key object built for this row is
                	// discarded.
                	mapNots.get(notif).add(new TpoPK(rs.getBigDecimal("NOEN_X_NOEN"))); //$NON-NLS-1$
                }
            }

            // All link rows are read before any delivery is queried.
            rs.close();
            pstmt.close();

            // Delivery query used once per collected id.
            final StringBuffer queryEnv = new StringBuffer("SELECT X_NOEN, F_ENVIO, "); //$NON-NLS-1$
            queryEnv.append(" T_MEDIO, "); //$NON-NLS-1$
            queryEnv.append(" T_RECHAZO, "); //$NON-NLS-1$
            queryEnv.append(" C_HASH, "); //$NON-NLS-1$
            queryEnv.append(" F_ESTADO, "); //$NON-NLS-1$
            queryEnv.append(" N_ESTADO, "); //$NON-NLS-1$
            queryEnv.append(" T_ASUNTO, "); //$NON-NLS-1$
            queryEnv.append(" T_CUERPO, "); //$NON-NLS-1$
            queryEnv.append(" T_OBSERVACIONES "); //$NON-NLS-1$
            queryEnv.append(" FROM TR_NOTIFICACIONES_ENVIO "); //$NON-NLS-1$
            queryEnv.append(" WHERE "); //$NON-NLS-1$
            queryEnv.append(" X_NOEN = ?"); //$NON-NLS-1$

            // HashMap iteration order is not defined, so the order of the returned notifications
            // is not tied to the query order.
            final Iterator<TrNotificacionInteresado> it = mapNots.keySet().iterator();

            // List con las notificaciones de los interesados y sus envíos.
            final List<TrNotificacionInteresado> notsInters = new ArrayList<TrNotificacionInteresado>();

           // Fills each notification's delivery fields from its own id list, then adds it to the
           // result.
           while (it.hasNext()) {
        	   // Para cada notificación podemos tener varios envíos diferentes.
        	   final TrNotificacionInteresado notI = it.next();

                final List<TpoPK> envs = mapNots.get(notI);

                final Iterator<TpoPK> itNotEnv = envs.iterator();

                // Position of the next delivery row for this notification; it grows only when a
                // delivery row is actually found, so an id with no row does not leave a gap.
                int env = 1;

               // Each id is queried on its own; its statement and result set are closed before the
               // next id.
               while (itNotEnv.hasNext()) {
            	   final TpoPK noen = itNotEnv.next();

                   pstmt = TrUtil.createPreparedStatement(conn, queryEnv, log.isDebugEnabled());

                   pstmt.setBigDecimal(1, noen.getPkVal());

                   if (log.isDebugEnabled()) {
                       log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
                   }

                   rs = pstmt.executeQuery();

                   // Normally one row per id, since X_NOEN identifies a single delivery.
                   while (rs.next()) {

                	   // Example: ids 7, 9 and 12 fill the first, second and third delivery; a
                	   // fourth id 15 reaches default and is ignored.
                	   switch (env) {
                       case 1: // Primer envío.
                             // getInt yields 0 for a NULL N_ESTADO, so a missing state comes back
                             // as 0, not null.
                             notI.setESTADOPRIMERA(rs.getInt("N_ESTADO")); //$NON-NLS-1$
                             notI.setFECHAESTADOPRIMERA(rs.getTimestamp("F_ESTADO")); //$NON-NLS-1$
                             notI.setFECHAPRIMERA(rs.getTimestamp("F_ENVIO")); //$NON-NLS-1$
                             notI.setHASHNOTIF(rs.getString("C_HASH")); //$NON-NLS-1$
                             notI.setMEDIOPRIMERA(rs.getString("T_MEDIO")); //$NON-NLS-1$
                             notI.setRECHAZOPRIMERA(rs.getString("T_RECHAZO"));//$NON-NLS-1$
                             // OBSERVACIONES is shared by the three slots, so each later delivery
                             // overwrites it and the last one read wins.
                             notI.setOBSERVACIONES(rs.getString("T_OBSERVACIONES")); //$NON-NLS-1$
                             break;
                       case 2: // Segundo envío.
                            notI.setESTADOSEGUNDA(rs.getInt("N_ESTADO")); //$NON-NLS-1$
                            notI.setFECHAESTADOSEGUNDA(rs.getTimestamp("F_ESTADO")); //$NON-NLS-1$
                            notI.setFECHASEGUNDA(rs.getTimestamp("F_ENVIO")); //$NON-NLS-1$
                            notI.setHASHNOTIFSEG(rs.getString("C_HASH")); //$NON-NLS-1$
                            notI.setMEDIOSEGUNDA(rs.getString("T_MEDIO")); //$NON-NLS-1$
                            notI.setRECHAZOSEGUNDA(rs.getString("T_RECHAZO"));//$NON-NLS-1$
                            notI.setOBSERVACIONES(rs.getString("T_OBSERVACIONES")); //$NON-NLS-1$
                            break;
                       case 3: // Tercer envío.
                            notI.setESTADOTERCERA(rs.getInt("N_ESTADO")); //$NON-NLS-1$
                            notI.setFECHAESTADOTERCERA(rs.getTimestamp("F_ESTADO")); //$NON-NLS-1$
                            notI.setFECHATERCERA(rs.getTimestamp("F_ENVIO")); //$NON-NLS-1$
                            notI.setHASHNOTIFTER(rs.getString("C_HASH")); //$NON-NLS-1$
                            notI.setMEDIOTERCERA(rs.getString("T_MEDIO")); //$NON-NLS-1$
                            notI.setRECHAZOTERCERA(rs.getString("T_RECHAZO"));//$NON-NLS-1$
                            notI.setOBSERVACIONES(rs.getString("T_OBSERVACIONES")); //$NON-NLS-1$
                            break;
                        // Deliveries beyond the third are read but not stored anywhere.
                        default:
                            break;
                   }

                	// Moves on to the next slot for the next delivery row found.
                	env++;
                   }

                   rs.close();
                   pstmt.close();
               }

                // Every grouped notification is returned, even if none of its delivery ids matched
                // a row.
                notsInters.add(notI);
           }

           // devolvemos la lista con todos los interesados y sus estados de envíos.

           arrayNoti = new TrNotificacionInteresado[notsInters.size()];
           // toArray fills the presized array with all collected notifications.
           arrayNoti = notsInters.toArray(arrayNoti);

           return arrayNoti;
        } catch (final Exception ex) {
            // Any failure is logged and rethrown as TrException keeping the cause.
            if (log.isErrorEnabled()) {
               log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

}
