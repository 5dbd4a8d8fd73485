/*
 * Reads and writes the rows of TR_CONSULTAS_CERT through the one Conexion given to the
 * constructor. Each row links a document, an expediente, an interesado and two interest reasons,
 * and holds a user, a timestamp, a code, a description and a data field. Each public method checks
 * that connection, builds its SQL, binds parameters in the exact order of the placeholders, and
 * logs any failure before rethrowing it as TrException. Both insert methods call
 * consentimientoConsultaCertificado first and refuse to write when it returns false, and both take
 * the new key from sequence TR_S_COCE. The Oracle methods differ from their plain twins only in
 * B_DATOS_CONSULTA: they write it with setString and read it from a Clob, where the plain ones use
 * setBytes and a binary stream.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrConsultaCertificado;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase de acceso a datos. Da soporte a las llamadas DAO para la tabla
 * TR_CONSULTAS_CERT.
 * 
 */
public class TrConsultaCertificadoDAO implements Serializable {

    /**
     * Constante con el número de serie utilizado al serializar el objeto
     */
    private static final long serialVersionUID = -1045570032738459421L;

    /**
     * Referencia al objeto con la conexión establecida con la base de datos
     */
    private Conexion conexion = null;

    /**
     * Objeto <code>Log</code> para escribir trazas en el log
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor
     * 
     * @param conexion
     *            Conexion con la base de datos por la que se opera
     */
    public TrConsultaCertificadoDAO(Conexion conexion) {
        // Stored as given. A null conexion is accepted here and only rejected later, when a method
        // runs its guard before touching the database.
        this.conexion = conexion;
    }

    /**
     * Comprueba si existe una consulta con el identificador indicado
     * 
     * @param idConsulta
     *            Identificador de la consulta
     * 
     * @return <code>True</code> si la consulta existe; en caso contrario se
     *         lanza una excepción
     * 
     * @throws TrException
     */
    public boolean comprobarConsulta(TpoPK idConsulta) throws TrException {
        // Every method repeats this guard, so a DAO built with a null Conexion fails with a
        // TrException carrying this message on first use, not with a NullPointerException.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // stma stays null unless the SELECT returns a row, and the test after the statement is
        // closed turns that null into the not-found error.
        BigDecimal stma = null;

        try {
            Connection conn = conexion.getConexion();
            // A null identifier is replaced by a new TpoPK so getPkVal() can be called on it. If
            // the bound value is null, X_COCE = NULL matches no row under SQL null rules, and the
            // method ends in the not-found error.
            if (idConsulta == null) {
                idConsulta = new TpoPK();
            }
            pstmt = conn
                    .prepareStatement("SELECT X_COCE FROM TR_CONSULTAS_CERT WHERE X_COCE=?");
            pstmt.setBigDecimal(1, idConsulta.getPkVal());
            rs = pstmt.executeQuery();

            // Only existence matters here, so at most the first row is read.
            if (rs.next()) {
                stma = rs.getBigDecimal(1);
            }

            rs.close();
            pstmt.close();

            // The method therefore never returns false: it either returns true or throws. The
            // error object comes from TrErrorDAO.gestionError for code -20998. It is thrown inside
            // the try, but the catch below only handles SQLException, so it reaches the caller as
            // thrown.
            if (stma == null) {
                TrErrorDAO errorDAO = new TrErrorDAO(conexion);
                int nError = -20998;
                throw errorDAO.gestionError(nError);
            }

        } catch (SQLException ex) {
            // SQL failures are logged at error level when that level is enabled, then rethrown as
            // TrException with the same message and the original exception as cause.
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return true;
    }

    /**
     * Devuelve <code>true</code> si el interesado es consedente con la consulta
     * del certificado o <code>false</code> caso contrario.
     * 
     * @param idExpte
     *            Identificador del expediente
     * @param idInte
     *            Identificador del interesado
     * @param idRazonInt
     *            Identificador de la razón de interés del interesado en el
     *            expediente
     * @param idRazonIntDocu
     *            Identificador de la razón de interés (tabla maestro)
     * @param idDocExp
     *            Identificador del documento del expediente
     * 
     * @return <code>true</code> si el interesado es consedente con la consulta
     *         del certificado o <code>false</code> caso contrario
     * 
     * @throws TrException
     */
    public boolean consentimientoConsultaCertificado(TpoPK idExpte,
            TpoPK idInte, TpoPK idRazonInt, TpoPK idRazonIntDocu, TpoPK idDocExp)
            throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean bTieneConsentimiento = false;
        try {
            Connection conn = conexion.getConexion();
            // The join links the interesado's document row to the document and to its document
            // type. All five identifiers are read through getPkVal(), so a null TpoPK argument
            // raises NullPointerException while binding. That is not a SQLException, so it is not
            // wrapped by the catch.
            StringBuffer query = new StringBuffer(
                    "SELECT DE.V_CLASE_DOC, ID.L_CONSENTIMIENTO ");
            query.append(" FROM TR_INTERESADOS_DOCUMENTO ID,");
            query.append(" TR_DOCUMENTOS_EXPEDIENTES DE,");
            query.append(" TR_TIPOS_DOCUMENTOS TD");
            query.append(" WHERE ID.DOEX_X_DOEX = DE.X_DOEX");
            query.append(" AND DE.TIDO_X_TIDO = TD.X_TIDO");
            query.append(" AND ID.INEX_X_EXPE = ?");
            query.append(" AND ID.INEX_X_INTE = ?");
            query.append(" AND ID.INEX_X_RAIN = ?");
            query.append(" AND ID.RAIN_X_RAIN = ?");
            query.append(" AND ID.DOEX_X_DOEX = ?");

            pstmt = conn.prepareStatement(query.toString());
            // Binding order follows the placeholders: expediente, interesado, reason in the
            // expediente, master reason, and document last. The insert methods pass their
            // arguments in this same order, though the INSERT binds the document first.
            pstmt.setBigDecimal(1, idExpte.getPkVal());
            pstmt.setBigDecimal(2, idInte.getPkVal());
            pstmt.setBigDecimal(3, idRazonInt.getPkVal());
            pstmt.setBigDecimal(4, idRazonIntDocu.getPkVal());
            pstmt.setBigDecimal(5, idDocExp.getPkVal());

            rs = pstmt.executeQuery();
            // Only the first matching row is examined. When there is no row, the result stays
            // false and no error is raised; the insert methods turn that false into their own
            // error.
            if (rs.next()) {
                String claseDoc = rs.getString("V_CLASE_DOC");
                String consentimiento = rs.getString("L_CONSENTIMIENTO");
                // Consent rules: when both columns are non-null, class G or L grants consent
                // whatever L_CONSENTIMIENTO holds, class S grants it only when L_CONSENTIMIENTO is
                // S, and any other class gives false. Example: V_CLASE_DOC S with L_CONSENTIMIENTO
                // N gives false, while L with N gives true. A null in either column gives false,
                // even for class G or L.
                if (claseDoc != null && consentimiento != null) {
                    if ("G".equals(claseDoc) || "L".equals(claseDoc)) {
                        bTieneConsentimiento = true;
                    } else if ("S".equals(claseDoc)) {
                        if ("S".equals(consentimiento)) {
                            bTieneConsentimiento = true;
                        } else {
                            bTieneConsentimiento = false;
                        }
                    }

                }

            }

            // These closes run only on the success path.
            rs.close();
            pstmt.close();
        } catch (SQLException ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return bTieneConsentimiento;
    }

    /**
     * Elimina de la base de datos los datos de la consulta indicada
     * 
     * @param idConsulta
     *            Identificador de la consulta
     * 
     * @return int, el número de filas eliminadas.
     * 
     * @throws TrException
     */
    public int eliminarConsultaCertificado(TpoPK idConsulta) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        // methodName only tags the log lines written by this method.
        String methodName = "eliminarConsultaCertificado(TpoPK)";

        // The parameter is written at info level through its toString, before any database work.
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idConsulta : ").append(idConsulta);
            log.info(sb.toString(), methodName);
        }

        try {
            // Query de eliminación
            StringBuffer query = new StringBuffer(
                    "DELETE FROM TR_CONSULTAS_CERT ");
            // The delete matches on X_COCE alone, so it removes the row whatever its document and
            // interesado references hold.
            query.append("WHERE X_COCE = ? ");
            // Creamos el statement
            pstmt = TrUtil.createPreparedStatement(conn, query,
                    (log.isDebugEnabled()));
            // Establecemos los parámetros
            int indice = 1;
            // A null idConsulta raises NullPointerException here; the catch below takes any
            // Exception and rewraps it as TrException.
            pstmt.setBigDecimal(indice++, idConsulta.getPkVal());
            // The cast relies on createPreparedStatement having returned a LoggableStatement when
            // asked for debugging. That holds because both calls test the same isDebugEnabled
            // flag.
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            // Realizamos la eliminación
            int n = pstmt.executeUpdate();
            pstmt.close();

            // n is 0 when no row has that X_COCE, and this method does not treat that as an error,
            // unlike comprobarConsulta.
            return n;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Crea en la base de datos los datos de la consulta indicada
     * 
     * @param consultaCert
     *            Objeto con los datos de la consulta a crear
     * 
     * @throws TrException
     */
    public void insertarConsultaCertificado(TrConsultaCertificado consultaCert)
            throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        // The connection is fetched before the consent check, and the check itself runs on the
        // same Conexion through the DAO's own method.
        Connection conn = conexion.getConexion();

        // Antes de crear la consulta se debe comprobar si el interesado es
        // consentimiento

        boolean consentimiento = consentimientoConsultaCertificado(
                consultaCert.getREFEXPEDIENTE(),
                consultaCert.getREFINTERESADO(),
                consultaCert.getREFRAZONINTEXP(),
                consultaCert.getREFRAZONINTDOC(), consultaCert.getREFDOCEXP());

        // The consent check uses the same five references that the new row will carry. When
        // consent is refused, the TrErrorDAO error for -20997 is thrown before any statement is
        // built. This happens outside the try, so it is not rewrapped, and a TrException from the
        // check itself propagates in the same way.
        if (!consentimiento) {
            TrErrorDAO errorDAO = new TrErrorDAO(conexion);
            int nError = -20997;
            throw errorDAO.gestionError(nError);
        }

        PreparedStatement pstmt = null;
        String methodName = "insertarConsultaCertificado(TrConsultaCertificado)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("consultaCert : ").append(consultaCert);
            log.info(sb.toString(), methodName);
        }

        try {
            // Query de inserción
            StringBuffer query = new StringBuffer(
                    "INSERT INTO TR_CONSULTAS_CERT (");
            // The audit column list from TrUtil comes first in the column list. Its placeholders
            // from sentenciaParamAuditoriaInsert and its values from parametrosAuditoriaInsert
            // must therefore come first too. The eleven question marks that follow line up one to
            // one with the eleven named columns.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_COCE, INDO_X_DOEX, INDO_X_EXPE, ");
            query.append(" INDO_X_INTE, INDO_X_RAIN_EXP, INDO_X_RAIN_DOC, ");
            query.append(" USUA_C_USUARIO, F_CONSULTA, C_CONSULTA, ");
            query.append(" D_CONSULTA, B_DATOS_CONSULTA) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
            query.append("?,?,?,?,?,?,?,?,?,?,?)");
            // Creamos el statement
            pstmt = TrUtil.createPreparedStatement(conn, query,
                    (log.isDebugEnabled()));
            // Establecemos los parámetros
            int indice = 1;
            // parametrosAuditoriaInsert binds the audit values starting at indice and returns the
            // next free position, which the setters below continue from.
            indice = TrUtil.parametrosAuditoriaInsert(pstmt,
                    conexion.getUsuarioEstablecido(), indice);

            // The new key is drawn from sequence TR_S_COCE and set on consultaCert before the
            // insert runs. After a successful call, the caller's object carries the generated
            // X_COCE. If executeUpdate fails, the object still holds that key even though no row
            // was written.
            consultaCert.setREFCONSULTA(new TpoPK(conexion
                    .obtenerValorSecuencia("TR_S_COCE")));
            pstmt.setBigDecimal(indice++, consultaCert.getREFCONSULTA()
                    .getPkVal());
            // Binding order follows the column list: document, expediente, interesado, reason in
            // the expediente, then the master reason. A null reference object fails here with
            // NullPointerException, which the catch rewraps.
            pstmt.setBigDecimal(indice++, consultaCert.getREFDOCEXP().getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFEXPEDIENTE()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFINTERESADO()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFRAZONINTEXP()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFRAZONINTDOC()
                    .getPkVal());
            pstmt.setString(indice++, consultaCert.getCODUSUARIO());
            pstmt.setTimestamp(indice++, consultaCert.getFECHA());
            pstmt.setString(indice++, consultaCert.getCODIGO());
            pstmt.setString(indice++, consultaCert.getDESCRIPCION());
            // The data field is sent as raw bytes; a null array is passed straight to setBytes.
            pstmt.setBytes(indice++, consultaCert.getDATOS());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            // Realizamos la inserción
            pstmt.executeUpdate();
            pstmt.close();
        } catch (Exception ex) {
            // Any exception inside the try, including runtime ones such as a NullPointerException
            // from a missing reference, is logged and rethrown as a new TrException with the same
            // message.
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Crea en la base de datos los datos de la consulta indicada -
     * BBDD-ORACLE-
     * 
     * @param consultaCert
     *            Objeto con los datos de la consulta a crear
     * 
     * @throws TrException
     */
    public void insertarConsultaCertificadoOracle(
            TrConsultaCertificado consultaCert) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        // From here the steps match insertarConsultaCertificado: the same consent gate, the same
        // column list and the same binding order. Only the last parameter is bound differently.
        Connection conn = conexion.getConexion();

        // Antes de crear la consulta se debe comprobar si el interesado es
        // consentimiento

        boolean consentimiento = consentimientoConsultaCertificado(
                consultaCert.getREFEXPEDIENTE(),
                consultaCert.getREFINTERESADO(),
                consultaCert.getREFRAZONINTEXP(),
                consultaCert.getREFRAZONINTDOC(), consultaCert.getREFDOCEXP());

        // Same refusal as in the plain insert, thrown before any statement is built and outside
        // the try.
        if (!consentimiento) {
            TrErrorDAO errorDAO = new TrErrorDAO(conexion);
            int nError = -20997;
            throw errorDAO.gestionError(nError);
        }

        PreparedStatement pstmt = null;
        String methodName = "insertarConsultaCertificadoOracle(TrConsultaCertificado)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("consultaCert : ").append(consultaCert);
            log.info(sb.toString(), methodName);
        }

        try {
            // Query de inserción
            StringBuffer query = new StringBuffer(
                    "INSERT INTO TR_CONSULTAS_CERT (");
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_COCE, INDO_X_DOEX, INDO_X_EXPE, ");
            query.append(" INDO_X_INTE, INDO_X_RAIN_EXP, INDO_X_RAIN_DOC, ");
            query.append(" USUA_C_USUARIO, F_CONSULTA, C_CONSULTA, ");
            query.append(" D_CONSULTA, B_DATOS_CONSULTA) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
            query.append("?,?,?,?,?,?,?,?,?,?,?)");
            // Creamos el statement
            pstmt = TrUtil.createPreparedStatement(conn, query,
                    (log.isDebugEnabled()));
            // Establecemos los parámetros
            int indice = 1;
            indice = TrUtil.parametrosAuditoriaInsert(pstmt,
                    conexion.getUsuarioEstablecido(), indice);
            // As in the plain insert, the sequence value is stored on consultaCert before
            // executeUpdate.
            consultaCert.setREFCONSULTA(new TpoPK(conexion
                    .obtenerValorSecuencia("TR_S_COCE")));
            pstmt.setBigDecimal(indice++, consultaCert.getREFCONSULTA()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFDOCEXP().getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFEXPEDIENTE()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFINTERESADO()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFRAZONINTEXP()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFRAZONINTDOC()
                    .getPkVal());
            pstmt.setString(indice++, consultaCert.getCODUSUARIO());
            pstmt.setTimestamp(indice++, consultaCert.getFECHA());
            pstmt.setString(indice++, consultaCert.getCODIGO());
            pstmt.setString(indice++, consultaCert.getDESCRIPCION());
            // new String(byte[]) decodes with the platform default charset, and a null array is
            // bound as a null string. obtenerConsultaCertificadoOracle reads the value back with
            // getBytes(), which encodes with that same default charset. The bytes come back
            // unchanged only when both sides use one charset that can represent them.
            pstmt.setString(indice++,
                    (null != consultaCert.getDATOS() ? new String(consultaCert
                            .getDATOS()) : null));
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            // Realizamos la inserción
            pstmt.executeUpdate();
            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Modifica en la base de datos los datos de la consulta indicada
     * 
     * @param consultaCert
     *            Objeto con los datos de la consulta a modificar
     * 
     * @throws TrException
     */
    public int modificarConsultaCertificado(TrConsultaCertificado consultaCert)
            throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        // Unlike the inserts, there is no consent check before updating.
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "modificarConsultaCertificado(TrConsultaCertificado)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("consultaCert : ").append(consultaCert);
            log.info(sb.toString(), methodName);
        }

        try {
            // Query de modificiación
            StringBuffer query = new StringBuffer(
                    "UPDATE TR_CONSULTAS_CERT ");
            // The audit SET fragment from TrUtil comes first, so parametrosAuditoriaUpdate binds
            // its values first. The five data columns follow, and the six WHERE values are bound
            // last.
            query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            query.append("USUA_C_USUARIO = ?, ");
            query.append(" F_CONSULTA = ?, ");
            query.append(" C_CONSULTA = ?, ");
            query.append(" D_CONSULTA = ?, ");
            query.append(" B_DATOS_CONSULTA = ? ");
            // The row is matched on X_COCE plus all five references, and those six columns are
            // never updated. If any reference on consultaCert differs from the stored row, the
            // update matches nothing; it does not move the row.
            query.append("WHERE X_COCE = ? ");
            query.append("AND INDO_X_DOEX = ? ");
            query.append("AND INDO_X_EXPE = ? ");
            query.append("AND INDO_X_INTE = ? ");
            query.append("AND INDO_X_RAIN_EXP = ? ");
            query.append("AND INDO_X_RAIN_DOC = ? ");

            // Creamos el statement
            pstmt = TrUtil.createPreparedStatement(conn, query,
                    (log.isDebugEnabled()));
            // Establecemos los parámetros
            int indice = 1;
            // parametrosAuditoriaUpdate returns the next free position after the audit values; the
            // SET parameters continue from it.
            indice = TrUtil.parametrosAuditoriaUpdate(pstmt,
                    this.conexion.getUsuarioEstablecido(), indice);
            pstmt.setString(indice++, consultaCert.getCODUSUARIO());
            pstmt.setTimestamp(indice++, consultaCert.getFECHA());
            pstmt.setString(indice++, consultaCert.getCODIGO());
            pstmt.setString(indice++, consultaCert.getDESCRIPCION());
            // The data field is written as raw bytes, as in insertarConsultaCertificado.
            pstmt.setBytes(indice++, consultaCert.getDATOS());
            // Parametros del WHERE
            pstmt.setBigDecimal(indice++, consultaCert.getREFCONSULTA()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFDOCEXP().getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFEXPEDIENTE()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFINTERESADO()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFRAZONINTEXP()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFRAZONINTDOC()
                    .getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            // Realizamos la modificación
            int n = pstmt.executeUpdate();
            pstmt.close();

            // n counts the changed rows and is 0 when no row matches all six values. No error is
            // raised in that case, so the caller must test the count.
            return n;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Modifica en la base de datos los datos de la consulta indicada -
     * BBDD-ORACLE-
     * 
     * @param consultaCert
     *            Objeto con los datos de la consulta a modificar
     * 
     * @throws TrException
     */
    public int modificarConsultaCertificadoOracle(
            TrConsultaCertificado consultaCert) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        // The SQL text and the binding order are the same as in modificarConsultaCertificado; only
        // B_DATOS_CONSULTA is bound differently.
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "modificarConsultaCertificadoOracle(TrConsultaCertificado)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("consultaCert : ").append(consultaCert);
            log.info(sb.toString(), methodName);
        }

        try {
            // Query de modificiación
            StringBuffer query = new StringBuffer(
                    "UPDATE TR_CONSULTAS_CERT ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            query.append("USUA_C_USUARIO = ?, ");
            query.append(" F_CONSULTA = ?, ");
            query.append(" C_CONSULTA = ?, ");
            query.append(" D_CONSULTA = ?, ");
            query.append(" B_DATOS_CONSULTA = ? ");
            query.append("WHERE X_COCE = ? ");
            query.append("AND INDO_X_DOEX = ? ");
            query.append("AND INDO_X_EXPE = ? ");
            query.append("AND INDO_X_INTE = ? ");
            query.append("AND INDO_X_RAIN_EXP = ? ");
            query.append("AND INDO_X_RAIN_DOC = ? ");

            // Creamos el statement
            pstmt = TrUtil.createPreparedStatement(conn, query,
                    (log.isDebugEnabled()));
            // Establecemos los parámetros
            int indice = 1;
            indice = TrUtil.parametrosAuditoriaUpdate(pstmt,
                    this.conexion.getUsuarioEstablecido(), indice);
            pstmt.setString(indice++, consultaCert.getCODUSUARIO());
            pstmt.setTimestamp(indice++, consultaCert.getFECHA());
            pstmt.setString(indice++, consultaCert.getCODIGO());
            pstmt.setString(indice++, consultaCert.getDESCRIPCION());
            // Same conversion as in insertarConsultaCertificadoOracle: the bytes are decoded with
            // the platform default charset, and null stays null.
            pstmt.setString(
                    indice++,
                    (null != consultaCert.getDATOS() ? new String(consultaCert
                            .getDATOS()) : null));
            // Parametros del WHERE
            pstmt.setBigDecimal(indice++, consultaCert.getREFCONSULTA()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFDOCEXP().getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFEXPEDIENTE()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFINTERESADO()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFRAZONINTEXP()
                    .getPkVal());
            pstmt.setBigDecimal(indice++, consultaCert.getREFRAZONINTDOC()
                    .getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            // Realizamos la modificación
            int n = pstmt.executeUpdate();
            pstmt.close();

            // Same meaning as in the plain update: 0 means no row matched the key and all five
            // references.
            return n;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtenemos una consulta
     * 
     * @param idConsulta
     *            Identificador de la consulta
     * @param where
     *            Objeto con los criterios WHERE
     * @param orderBy
     *            Objeto con la ordenación
     * 
     * @return Un array con los datos de las consultas obtenidas. El tamaño del
     *         array es 0 si no se encuentra ninguna consulta.
     * 
     * @throws TrException
     */
    public TrConsultaCertificado[] obtenerConsultaCertificado(TpoPK idConsulta,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TrConsultaCertificado> lst = new ArrayList<TrConsultaCertificado>();
        String strWhere = "";
        String strOrderBy = "";
        TrConsultaCertificado[] arrayConsultas = null;
        // A null id becomes a new TpoPK. The X_COCE filter is later added only when getPkVal() is
        // non-null, which lets the method list rows by the where criteria alone.
        if (idConsulta == null) {
            idConsulta = new TpoPK();
        }
        String methodName = "obtenerConsultaCertificado(TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idConsulta : ").append(idConsulta);
            log.info(sb.toString(), methodName);
        }

        try {
            // Obtenemos la parte WHERE de la consulta
            ArrayList listaParametros = new ArrayList();
            // generarWhere returns the criteria text and fills listaParametros with the values for
            // its placeholders. Those values are bound first below because the criteria text comes
            // before the identifier filter in the query.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug(
                        "Después de ejecutar GeneradorWhere.generarWhere(where)",
                        methodName);
            }

            // Obtenemos la parte ORDER BY de la consulta
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug(
                        "Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                        methodName);
            }

            // Query de la consulta
            StringBuffer query = new StringBuffer("SELECT X_COCE, ");
            query.append(" INDO_X_DOEX,");
            query.append(" INDO_X_EXPE, ");
            query.append(" INDO_X_INTE,");
            query.append(" INDO_X_RAIN_EXP,");
            query.append(" INDO_X_RAIN_DOC,");
            query.append(" USUA_C_USUARIO, ");
            query.append(" F_CONSULTA, ");
            query.append(" C_CONSULTA,");
            query.append(" D_CONSULTA, ");
            query.append(" B_DATOS_CONSULTA ");
            query.append(" FROM TR_CONSULTAS_CERT ");
            query.append(strWhere);
            // Incluimos el filtro de identificador
            if (idConsulta.getPkVal() != null) {
                // Choosing WHERE or AND relies on generarWhere returning an empty string when
                // there are no criteria. Example: with no criteria and an id, the query ends in
                // FROM TR_CONSULTAS_CERT, then WHERE X_COCE = ?. With criteria, it ends in the
                // criteria text, then AND X_COCE = ?.
                query.append(strWhere.equals("") ? " WHERE " : " AND ");
                query.append(" X_COCE = ?");
            }
            // ORDER BY is appended last, so it follows both the criteria and the identifier
            // filter.
            query.append(strOrderBy);

            // Creamos el statement
            pstmt = TrUtil.createPreparedStatement(conn, query,
                    (log.isDebugEnabled()));
            // Establecemos los parámetros
            int indice = 1;
            // establecerParametrosWhere binds the criteria values from position 1 and returns the
            // next index. The id goes at that index, matching its place at the end of the WHERE
            // text.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
                    listaParametros);
            // Same non-null test as when the text was built, so the placeholder count and the
            // bound values always agree.
            if (idConsulta.getPkVal() != null) {
                pstmt.setBigDecimal(indice++, idConsulta.getPkVal());
            }
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }
            rs = pstmt.executeQuery();

            while (rs.next()) {
                TrConsultaCertificado consulta = new TrConsultaCertificado();
                // Each key and reference column is wrapped in a new TpoPK, even when the column
                // value is null.
                consulta.setREFCONSULTA(new TpoPK(rs.getBigDecimal("X_COCE")));
                consulta.setREFDOCEXP(new TpoPK(rs.getBigDecimal("INDO_X_DOEX")));
                consulta.setREFEXPEDIENTE(new TpoPK(rs
                        .getBigDecimal("INDO_X_EXPE")));
                consulta.setREFINTERESADO(new TpoPK(rs
                        .getBigDecimal("INDO_X_INTE")));
                consulta.setREFRAZONINTEXP(new TpoPK(rs
                        .getBigDecimal("INDO_X_RAIN_EXP")));
                consulta.setREFRAZONINTDOC(new TpoPK(rs
                        .getBigDecimal("INDO_X_RAIN_DOC")));

                consulta.setCODUSUARIO(rs.getString("USUA_C_USUARIO"));
                consulta.setFECHA(rs.getTimestamp("F_CONSULTA"));
                consulta.setCODIGO(rs.getString("C_CONSULTA"));
                consulta.setDESCRIPCION(rs.getString("D_CONSULTA"));
                // The data column is read as a binary stream and turned into a byte array by
                // TrUtil.inputStreamToByte.
                consulta.setDATOS(TrUtil.inputStreamToByte(rs
                        .getBinaryStream("B_DATOS_CONSULTA")));

                // Añadimos a la lista
                lst.add(consulta);
            }
            rs.close();
            pstmt.close();

            // Se genera el array de salida
            arrayConsultas = new TrConsultaCertificado[lst.size()];
            // toArray fills the presized array. With no matching rows the method returns a
            // zero-length array, never null.
            arrayConsultas = lst
                    .toArray(arrayConsultas);

            return arrayConsultas;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtenemos una consulta -BBDD-ORACLE-
     * 
     * @param idConsulta
     *            Identificador de la consulta
     * @param where
     *            Objeto con los criterios WHERE
     * @param orderBy
     *            Objeto con la ordenación
     * 
     * @return Un array con los datos de las consultas obtenidas. El tamaño del
     *         array es 0 si no se encuentra ninguna consulta.
     * 
     * @throws TrException
     */
    public TrConsultaCertificado[] obtenerConsultaCertificadoOracle(
            TpoPK idConsulta, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        // The query construction and parameter binding repeat obtenerConsultaCertificado; only the
        // reading of B_DATOS_CONSULTA differs.
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TrConsultaCertificado> lst = new ArrayList<TrConsultaCertificado>();
        String strWhere = "";
        String strOrderBy = "";
        TrConsultaCertificado[] arrayConsultas = null;
        if (idConsulta == null) {
            idConsulta = new TpoPK();
        }
        String methodName = "obtenerConsultaCertificadoOracle(TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idConsulta : ").append(idConsulta);
            log.info(sb.toString(), methodName);
        }

        try {
            // Obtenemos la parte WHERE de la consulta
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug(
                        "Después de ejecutar GeneradorWhere.generarWhere(where)",
                        methodName);
            }

            // Obtenemos la parte ORDER BY de la consulta
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug(
                        "Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                        methodName);
            }

            // Query de la consulta
            StringBuffer query = new StringBuffer("SELECT X_COCE, ");
            query.append(" INDO_X_DOEX,");
            query.append(" INDO_X_EXPE, ");
            query.append(" INDO_X_INTE,");
            query.append(" INDO_X_RAIN_EXP,");
            query.append(" INDO_X_RAIN_DOC,");
            query.append(" USUA_C_USUARIO, ");
            query.append(" F_CONSULTA, ");
            query.append(" C_CONSULTA,");
            query.append(" D_CONSULTA, ");
            query.append(" B_DATOS_CONSULTA ");
            query.append(" FROM TR_CONSULTAS_CERT ");
            query.append(strWhere);
            // Incluimos el filtro de identificador
            if (idConsulta.getPkVal() != null) {
                // Same rule as in the plain read: an empty criteria string makes the identifier
                // filter start the WHERE clause.
                query.append(strWhere.equals("") ? " WHERE " : " AND ");
                query.append(" X_COCE = ?");
            }
            query.append(strOrderBy);

            // Creamos el statement
            pstmt = TrUtil.createPreparedStatement(conn, query,
                    (log.isDebugEnabled()));
            // Establecemos los parámetros
            int indice = 1;
            // The criteria values come first and the id last, matching their order in the query
            // text.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
                    listaParametros);
            if (idConsulta.getPkVal() != null) {
                pstmt.setBigDecimal(indice++, idConsulta.getPkVal());
            }
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }
            rs = pstmt.executeQuery();

            while (rs.next()) {
                TrConsultaCertificado consulta = new TrConsultaCertificado();
                consulta.setREFCONSULTA(new TpoPK(rs.getBigDecimal("X_COCE")));
                consulta.setREFDOCEXP(new TpoPK(rs.getBigDecimal("INDO_X_DOEX")));
                consulta.setREFEXPEDIENTE(new TpoPK(rs
                        .getBigDecimal("INDO_X_EXPE")));
                consulta.setREFINTERESADO(new TpoPK(rs
                        .getBigDecimal("INDO_X_INTE")));
                consulta.setREFRAZONINTEXP(new TpoPK(rs
                        .getBigDecimal("INDO_X_RAIN_EXP")));
                consulta.setREFRAZONINTDOC(new TpoPK(rs
                        .getBigDecimal("INDO_X_RAIN_DOC")));

                consulta.setCODUSUARIO(rs.getString("USUA_C_USUARIO"));
                consulta.setFECHA(rs.getTimestamp("F_CONSULTA"));
                consulta.setCODIGO(rs.getString("C_CONSULTA"));
                consulta.setDESCRIPCION(rs.getString("D_CONSULTA"));

                // recuperamos el Datos de la consulta
                Clob clob = rs.getClob("B_DATOS_CONSULTA");
                // A null CLOB stays null. Otherwise TrUtil.clobToString reads it through the
                // connection, and getBytes() encodes the text with the platform default charset,
                // the reverse of the new String(byte[]) used when writing.
                consulta.setDATOS((null != clob ? TrUtil.clobToString(
                        this.conexion, clob).getBytes() : null));

                // Añadimos a la lista
                lst.add(consulta);
            }
            rs.close();
            pstmt.close();

            // Se genera el array de salida
            arrayConsultas = new TrConsultaCertificado[lst.size()];
            // As in the plain read, an empty result gives a zero-length array.
            arrayConsultas = lst
                    .toArray(arrayConsultas);

            return arrayConsultas;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

}
