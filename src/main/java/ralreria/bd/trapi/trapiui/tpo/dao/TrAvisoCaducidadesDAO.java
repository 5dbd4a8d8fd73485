package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrAvisoCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase de acceso a datos del objeto "avisos de caducidad de transicionesrealizadas para un expediente
 * que tienen caducidad"
 * 
 */
public final class TrAvisoCaducidadesDAO implements Serializable {

    /** Identificador de serializaci\u00F3n. */
    private static final long serialVersionUID = 7669844667000806142L;

    /** Instancia de la conexi\u00F3n a la base de datos. */
    private Conexion conexion = null;

    /** Objeto Log para el registro de las trazas. */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor.
     * @param conn Conexi\u00F3n a la base de datos
     */
    public TrAvisoCaducidadesDAO(Conexion conn) {
        super();
        conexion = conn;
    }

    /**
     * Borra los avisos de la caducidad de expediente cuyo id est\u00E1 siendo pasado.
     * @param idCad El id de la caducidad del expediente cuyos avisos se borran
     * @return El n\u00FAmero de registros borrados de la base de datos
     * @throws TrException Cuando ocurre una excepci\u00F3n al borrar
     */
    public int borrarAvisosCaducidades(TpoPK idCad) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00F3n");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmtUpd = null;

        // A null id is replaced with an empty key instead of failing; what it binds and deletes
        // depends on TpoPK's default value.
        if (idCad == null) {
            idCad = new TpoPK();
        }
        String methodName = "borrarAvisosCaducidades(TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del m\u00E9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
            sb.append("idCad : ").append(idCad);
            log.debug(sb.toString(), methodName);
        }

        try {
            StringBuffer query = new StringBuffer(
                    "DELETE FROM TR_AVISOS_CADUCIDADES WHERE CAEX_X_CAEX = ?");
            pstmtUpd = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmtUpd.setBigDecimal(1, idCad.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmtUpd).getQueryString(), methodName);
            }

            // Returns the number of notices removed; 0 when the expiry had none.
            int n = pstmtUpd.executeUpdate();
            pstmtUpd.close();
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * M\u00E9todo para insertar el aviso de caducidad pasado.
     * @param avisoCad El objeto {@link TrAvisoCaducidad} que se a\u00F1adir\u00E1 a la BD
     * @return El id del aviso de caducidad insertado
     * @throws TrException Cuando ocurre un error al insertar
     */
    public TpoPK insertarAvisoCaducidad(TrAvisoCaducidad avisoCad) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00F3n");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        TpoPK idAvisoCad = new TpoPK(BigDecimal.valueOf(0));

        String methodName = "insertarAvisoCaducidad(TrAvisoCaducidad)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del m\u00E9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
            sb.append("avisoCad: ").append(avisoCad);
            log.debug(sb.toString(), methodName);
        }

        try {
            // The key is taken from sequence TR_S_AVCA before the insert, so it can be returned
            // without reading the row back.
            idAvisoCad.setPkVal(conexion.obtenerValorSecuencia("TR_S_AVCA"));
            if (log.isDebugEnabled()) {
                log.debug("Despu\u00E9s de ejecutar conexion.obtenerValorSecuencia(\"TR_S_AVCA\")",
                        methodName);
                log.debug("Valor de la secuencia: " + idAvisoCad, methodName);
            }

            StringBuffer sInsertAvisoCadu = new StringBuffer("INSERT INTO TR_AVISOS_CADUCIDADES ( ");
            // The audit columns come first in both the column list and the VALUES list, and their
            // parameters are bound first, from index 1.
            sInsertAvisoCadu.append(TrUtil.sentenciaAuditoriaInsert());
            sInsertAvisoCadu
                    .append(" X_AVCA,L_REALIZADO,USUA_C_USU_AVI,TRAN_X_TRAN,USUA_C_USU_CRE,CAEX_X_CAEX,F_CREADO,F_AVISO)");
            sInsertAvisoCadu.append(" VALUES (");
            sInsertAvisoCadu.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // New notices always start as not done ('N'); the seven placeholders follow the column
            // order X_AVCA through F_AVISO.
            sInsertAvisoCadu.append(" ?,'N',?,?,?,?,?,?)");

            pstmt = TrUtil.createPreparedStatement(conn, sInsertAvisoCadu, log.isDebugEnabled());

            int index = 1;

            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

            pstmt.setBigDecimal(index++, idAvisoCad.getPkVal());
            // The same user value fills both USUA_C_USU_AVI and USUA_C_USU_CRE.
            pstmt.setString(index++, avisoCad.getUSUARIO());
            // Transition and expiry, each with its reference, must be set, or a
            // NullPointerException is raised and wrapped in TrException.
            pstmt.setBigDecimal(index++, avisoCad.getTRANSICION().getREFTRANSICION().getPkVal());
            pstmt.setString(index++, avisoCad.getUSUARIO());
            pstmt.setBigDecimal(index++, avisoCad.getCADUCIDAD().getREFCADU().getPkVal());
            pstmt.setTimestamp(index++, avisoCad.getFECHA());
            pstmt.setTimestamp(index++, avisoCad.getFECHAAVISO());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            pstmt.executeUpdate();
            pstmt.close();

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        if (log.isDebugEnabled()) {
            log.debug("return " + idAvisoCad, methodName);
        }
        return idAvisoCad;
    }

    /**
     * M\u00E9todo para modificar el estado del aviso de caducidad representado por su id.
     * @param idAvCa Identificador del aviso de caducidad
     * @param estado Nuevo estado del aviso
     * @return N\u00FAmero de registros modificados en la BD
     * @throws TrException El lanzar\u00E1 si ocurre un error al actualizar
     */
    public int modificarEstadoAvisoCaducidad(TpoPK idAvCa, String estado) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00F3n");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        String methodName = "modificarEstadoAvisoCaducidad(TpoPK, String)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del m\u00E9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
            sb.append("idAvCa: ").append(idAvCa);
            sb.append(" estado: ").append(estado);
            log.debug(sb.toString(), methodName);
        }

        try {
            // Only "N" and "S" are accepted; any other value, including null, is stored as "N".
            boolean estadoCorrecto = ("N".equals(estado) || "S".equals(estado));

            if (null == idAvCa) {
                idAvCa = new TpoPK();
            }

            StringBuffer query = new StringBuffer("UPDATE TR_AVISOS_CADUCIDADES ");
            // The audit update fragment comes before L_REALIZADO, so its parameters are bound
            // first from position 1 and must end with a trailing comma.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("L_REALIZADO = ? ");
            query.append("WHERE X_AVCA = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            int i = 1;
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

            pstmt.setString(i++, (estadoCorrecto) ? estado : "N");
            pstmt.setBigDecimal(i++, idAvCa.getPkVal());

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
     * M\u00E9todo para la obtenci\u00F3n de todos los avisos de caducidad de un expediente de una transici\u00F3n.
     * @param idExp Identificador del expediente
     * @param idTrans Identificador de la transicion
     * @return DEvuelve el array de avisos de caducidad relacionados con la transici\u00F3n del expediente
     * @throws TrException Si ocurre alg\u00FAn error al acceder a la base de datos
     */
    public TrAvisoCaducidad[] obtenerAvisosCaducidadTransicion(TpoPK idExp, TpoPK idTrans) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00F3n");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrAvisoCaducidad> lst = new ArrayList<>();
        TrAvisoCaducidad[] arrayAvisoCaduc = null;

        String methodName = "obtenerAvisosCaducidadTransicion(TpoPK, TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del m\u00E9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append(" idTrans : ").append(idTrans);
            log.debug(sb.toString(), methodName);
        }

        // Null ids are replaced with empty keys so binding does not fail; the query is still run
        // with them.
        if (idExp == null) {
            idExp = new TpoPK();
        }
        if (idTrans == null) {
            idTrans = new TpoPK();
        }

        try {
            // DISTINCT removes duplicate rows that the four-table join can produce for the same
            // notice.
            StringBuffer query = new StringBuffer(
                    "SELECT DISTINCT AC.X_AVCA, AC.USUA_C_USU_CRE, ");
            query.append("T.T_ETIQUETA, T.D_TRANSICION, C.C_ABREVIATURA, C.D_DESCRIPCION, AC.USUA_C_USU_AVI ");
            query.append("FROM TR_CADUCIDADES C, TR_CADUCIDADES_EXPS CE, TR_AVISOS_CADUCIDADES AC, TR_TRANSICIONES T ");
            query.append("WHERE C.X_CADU = CE.CADU_X_CADU AND CE.X_CAEX = AC.CAEX_X_CAEX AND AC.TRAN_X_TRAN = ? ");
            query.append("AND T.X_TRAN = AC.TRAN_X_TRAN ");
            query.append("AND CE.EXPE_X_EXPE = ? ");
            // Only pending notices of active expiries for this transition and expediente are
            // returned.
            query.append("AND CE.L_ACTIVA = 'S' AND AC.L_REALIZADO = 'N'");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idTrans.getPkVal());
            pstmt.setBigDecimal(2, idExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            while (rs.next()) {
                TrAvisoCaducidad avisoCadu = new TrAvisoCaducidad();
                TrTransicion trans = new TrTransicion();
                TrCaducidad cad = new TrCaducidad();

                avisoCadu.setUSUARIO(rs.getString("USUA_C_USU_AVI"));
                avisoCadu.setUSUARIOAV(rs.getString("USUA_C_USU_CRE"));

                trans.setDESCRIPCION(rs.getString("D_TRANSICION"));
                trans.setETIQUETA(rs.getString("T_ETIQUETA"));
                avisoCadu.setTRANSICION(trans);

                cad.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                cad.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                avisoCadu.setCADUCIDAD(cad);
                avisoCadu.setREFAVCAD(new TpoPK(rs.getBigDecimal("X_AVCA")));

                lst.add(avisoCadu);
            }

            rs.close();
            pstmt.close();
            // Unlike obtenerAvisosCaducidadExpediente, an empty result returns an empty array, not
            // null.
            arrayAvisoCaduc = new TrAvisoCaducidad[lst.size()];
            arrayAvisoCaduc = lst.toArray(arrayAvisoCaduc);

            return arrayAvisoCaduc;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }
}
