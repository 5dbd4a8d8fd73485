package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data access for TR_DOCUMENTOS_EXPEDIENTES rows. Every method works on the shared Conexion given
 * at construction and wraps any failure in TrException; no method commits or rolls back, so
 * transaction control stays with the caller.
 */
public class TrTareaDocumentoExpDAO implements Serializable {

    private static final long serialVersionUID = -1281551458014932994L;
    //CONEXION
    private Conexion conexion = null;
    //LOG
    private final Log log = new Log(this.getClass().getName());

    /**
     * Constructor
     * @param conexion La conexion a la base de datos
     */
    public TrTareaDocumentoExpDAO(Conexion conexion) {

        // The connection may be null here; each method checks it before use and throws TrException
        // instead of failing later.
        this.conexion = conexion;

    }

    /**
     * Metodo para actualizar la fecha de archivo de un documento de expediente
     * @param idDocExp
     * @param fecha
     * @return El número de registros actualizados.
     * @throws TrException
     */
    public int actualizarFechaArchivoDocExp(TpoPK idDocExp, Timestamp fecha)
            throws TrException {
        // Si no hay conexion, error.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        // Metodo que se ejecuta
        String methodName = "actualizarFechaArchivoDocExp(TpoPK, Timestamp)";

        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            sb.append("fecha : ").append(fecha);
            log.debug(sb.toString(), methodName);
        }

        int n;
        try {
            // Construccion de la query
            StringBuffer query = new StringBuffer(
                    "UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
            // Campos de auditoria
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            // The audit fragment is placed right after UPDATE so the SET list starts with the
            // audit columns, and F_ARCHIVO follows them; this relies on the fragment ending so
            // that a further column can be appended.
            query.append(" F_ARCHIVO = ? ");
            query.append(" WHERE X_DOEX = ? ");

            // Preparamos el Statement
            pstmt = TrUtil.createPreparedStatement(conn, query, log
                    .isDebugEnabled());

            // Dar valores a los parametros de la Auditoria
            int i = 1;
            // The audit helper takes the next free parameter index and returns the index after the
            // audit placeholders it filled, so F_ARCHIVO and X_DOEX are bound after them; the
            // order must match the text appended by sentenciaAuditoriaUpdate.
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
                    .getUsuarioEstablecido(), i);

            // Establecer parametros
            pstmt.setTimestamp(i++, fecha);

            // A null idDocExp binds SQL NULL, and "X_DOEX = NULL" matches no row, so the update
            // returns 0 instead of throwing.
            pstmt.setBigDecimal(i++, idDocExp != null ? idDocExp.getPkVal()
                    : null);

            // The cast only holds when createPreparedStatement was asked for a loggable statement,
            // which happens with the same debug flag checked here.
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            // Statements are closed only on success; when execution throws, the statement is left
            // to the connection owner.
            n = pstmt.executeUpdate();
            //Cerrar statement
            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        // Returns the affected row count: 0 when no document has that X_DOEX, normally 1 since
        // X_DOEX is the filter key.
        return (n);
    }    
    
    /**
     * Método para eliminar un documento en el expediente. 
     * @param idTareaExp
     * @return El número de registros eliminados.
     * @throws TrException
     */
    public int eliminarTareaDocumentoExp(TpoPK idTareaExp) throws TrException {
        // Si no hay conexion, error.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        // Metodo que se ejecuta
        String methodName = "eliminarTareaDocumentoExp(TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTareaExp : ").append(idTareaExp);
            log.info(sb.toString(), methodName);
        }
        int n;
        try {
            // Construccion de la query
            StringBuffer query = new StringBuffer(
                    "DELETE FROM TR_DOCUMENTOS_EXPEDIENTES ");
            // Deletes by document key only; the parameter name says task, but the filter column is
            // the document key X_DOEX.
            query.append("WHERE X_DOEX = ?");
            // Preparamos el Statement
            pstmt = TrUtil.createPreparedStatement(conn, query, log
                    .isDebugEnabled());
            // Establecer parametros
            pstmt.setBigDecimal(1, idTareaExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            // A count of 0 means nothing matched; callers must check it, because no exception is
            // raised for a missing row.
            n = pstmt.executeUpdate();
            //Cerrar statement
            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return (n);
    }  
    

    /**
     * Método para modificar el estado de un documento en el expediente. 
     * @param idTareaExp
     * @param estado
     * @return El número de registros actualizados.
     * @throws TrException
     */
    public int modificarEstadoTareaDocumentoExp(TpoPK idTareaExp, String estado)
            throws TrException {
        // Si no hay conexion, error.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        // Metodo que se ejecuta
        String methodName = "modificarEstadoTareaDocumentoExp(TpoPK, String)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTareaExp : ").append(idTareaExp);
            sb.append("estado : ").append(estado);
            log.info(sb.toString(), methodName);
        }
        int n;
        try {
            // Construccion de la query
            StringBuffer query = new StringBuffer(
                    "UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
            // Campos de auditoria
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            // The state is written as given; a null estado sets V_ESTADO to NULL on the matched
            // row.
            query.append(" V_ESTADO = ? WHERE");
            query.append(" X_DOEX = ?");

            // Preparamos el Statement
            pstmt = TrUtil.createPreparedStatement(conn, query, log
                    .isDebugEnabled());

            // Dar valores a los parametros de la Auditoria
            int i = 1;
            // Same ordering rule as in the archive-date update: audit placeholders first, then
            // V_ESTADO, then X_DOEX; the returned index keeps the positions aligned.
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
                    .getUsuarioEstablecido(), i);

            // Establecer parametros
            pstmt.setString(i++, estado);

            // Unlike the archive-date update, a null idTareaExp throws a NullPointerException
            // here, which the catch block rethrows as TrException.
            pstmt.setBigDecimal(i++, idTareaExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            n = pstmt.executeUpdate();
            //Cerrar statement
            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return (n);
    }

    /**
     * Metodo para obtener los pks de los documentos de un expediente en los que
     * el tipo de documento es archivable
     * @param idExpediente
     * @return Los pks de los documentos archivables del expediente
     * @throws TrException
     */
    public TpoPK[] obtenerDocumentosArchivablesExpediente(TpoPK idExpediente)
            throws TrException {
        // Si no hay conexion, error.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TpoPK> lst = new ArrayList<TpoPK>();
        TpoPK idsDocExp[] = null;
        // Metodo que se ejecuta
        String methodName = "obtenerDocumentosArchivablesExpediente(TpoPK)";


        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExpediente : ").append(idExpediente);
            log.info(sb.toString(), methodName);
        }
        try {
            // Construccion de la query
            StringBuffer query = new StringBuffer("SELECT DE.X_DOEX   ");
            query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE,");
            query.append(" TR_TIPOS_DOCUMENTOS TD");
            // The join keeps only documents whose type is marked L_ARCHIVABLE = 'S'; documents
            // with no matching type row are left out.
            query.append(" WHERE DE.TIDO_X_TIDO = TD.X_TIDO");
            query.append(" AND DE.EXPE_X_EXPE = ?");
            query.append(" AND TD.L_ARCHIVABLE = 'S'");
            // Preparamos el Statement
            pstmt = TrUtil.createPreparedStatement(conn, query, log
                    .isDebugEnabled());
            // Establecer parametros
            int i = 1;

            // A null idExpediente throws here and is rethrown as TrException.
            pstmt.setBigDecimal(i++, idExpediente.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            rs = pstmt.executeQuery();
            while (rs.next()) {
                lst.add(new TpoPK(rs.getBigDecimal(1)));
            }
            // Cerramos ResultSet y Statement
            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        // An expediente with no archivable documents yields an empty array, never null.
        idsDocExp = new TpoPK[lst.size()];
        // Presizing the array lets toArray fill it in place, keeping the TpoPK[] runtime type.
        idsDocExp = lst.toArray(idsDocExp);
        return idsDocExp;
    }
    
    /**
     * Método que obtiene el id del expediente al que pertenece un documento.
     * @param idTareaExp
     * @return El pk del expediente
     * @throws TrException
     */
    public TpoPK obtenerExpedienteTareaDocExp(TpoPK idTareaExp)
            throws TrException {

        // Si no hay conexion, error.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK idExpediente = null;
        // Metodo que se ejecuta
        String methodName = "obtenerExpedienteTareaDocExp(TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTareaExp : ").append(idTareaExp);
            log.info(sb.toString(), methodName);
        }
        try {

            // Construccion de la query
            StringBuffer query = new StringBuffer("SELECT EXPE_X_EXPE ");
            query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append(" WHERE X_DOEX = ?");

            // Preparamos el Statement
            pstmt = TrUtil.createPreparedStatement(conn, query, log
                    .isDebugEnabled());

            // Establecer parametros
            int i = 1;
            pstmt.setBigDecimal(i++, idTareaExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }
            rs = pstmt.executeQuery();

            // X_DOEX is the filter key, so at most the first row is read; when no row matches,
            // null is returned.
            if (rs.next()) {
                // If EXPE_X_EXPE is NULL in the row, a TpoPK holding a null value is returned
                // rather than null.
                idExpediente = new TpoPK(rs.getBigDecimal(1));
            }
            // Cerramos ResultSet y Statement
            rs.close();
            pstmt.close();

            // Returning inside the try means every exit is either this value or a TrException.
            return idExpediente;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }
    
    /**
     * Método para obtener un documento para su tramitacion a partir de su pk.
     * @param idTareaExp
     * @return El documento cargado con sus datos. 
     * @throws TrException
     */
    public TrDocumentoExpediente obtenerTareaDocumentoExpMod(TpoPK idTareaExp)
            throws TrException {

        // Si no hay conexion, error.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TrDocumentoExpediente docExp = null;
        // Metodo que se ejecuta
        String methodName = "obtenerTareaDocumentoExpMod(TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTareaExp : ").append(idTareaExp);
            log.info(sb.toString(), methodName);
        }
        try {

            // Construccion de la query
            StringBuffer query = new StringBuffer("SELECT  ");
            query.append(" L_PRESENTADO,");
            query.append(" L_CORRECTO,");
            query.append(" F_CADUCIDAD,");
            query.append(" F_FINALIZACION,");
            query.append(" L_REUTILIZABLE,");
            query.append(" L_FIRMA_DIGI");
            query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES");
            query.append(" WHERE X_DOEX = ?");

            // Preparamos el Statement
            pstmt = TrUtil.createPreparedStatement(conn, query, log
                    .isDebugEnabled());

            // Establecer parametros
            int i = 1;
            pstmt.setBigDecimal(i++, idTareaExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }
            // When no row matches, docExp stays null and is returned as null.
            rs = pstmt.executeQuery();

            // Creamos el objeto
            if (rs.next()) {
                docExp = new TrDocumentoExpediente();
                // Rellenamos los datos                
                docExp.setPRESENTADO(rs.getString("L_PRESENTADO"));
                docExp.setCORRECTO(rs.getString("L_CORRECTO"));
                docExp.setFECHACADUCIDAD(rs.getTimestamp("F_CADUCIDAD"));
                docExp.setFECHAFIN(rs.getTimestamp("F_FINALIZACION"));
                docExp.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));               
                docExp.setFIRMADIG(rs.getString("L_FIRMA_DIGI"));
                
            }

            // Cerramos ResultSet y Statement
            rs.close();
            pstmt.close();

            return docExp;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }    
}
