/*
 * Reads and writes document registry entries in two tables. TR_REGISTROS holds each entry, keyed
 * by code and by type 'E' or 'S'. TR_REGISTROS_DOCEXP links those entries to document/expediente
 * keys. Every public method first checks the shared Conexion, takes its JDBC Connection, runs one
 * or two prepared statements, and turns any failure into a logged TrException. Inserts put
 * TrUtil's audit columns before the business columns and bind from the index the audit helper
 * returns. Both lookups join the two tables on code and type, so an entry appears only when it has
 * both a TR_REGISTROS row and a link row; no method commits or rolls back.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.InputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDatosRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * <p>
 * Clase TrRegistroDocumentosDAO
 * </p>
 */
public class TrRegistroDocumentosDAO implements Serializable {

	/**
	 * SerialId
	 */
	private static final long serialVersionUID = 330367020527913914L;
	/**
	 * Conexion
	 */
    private Conexion conexion = null;
    
    /**
	 * Objeto log de Ralreria
	 */
	private final Log log = new Log(this.getClass().getName());
    
    /**
     * <p>
     * Constructor
     * </p>
	 * @param conexion
     */
    public TrRegistroDocumentosDAO(final Conexion conexion) {
        // A null Conexion is accepted here. Each method checks it on entry and throws TrException
        // with "Se ha perdido la conexión" before touching the database.
        this.conexion = conexion;
    }

    /**
     * <p>
     * Método que comprueba si un documentoExpediente está unido a algún registro
     * </p>
     * 
     * @param idDocExp
     * @return true si el documentoExpediente está unido a un registro, false
     *         si no lo está.
     * @throws TrException
     */
    public boolean comprobarDocumentoRegistrado(TpoPK idDocExp) throws TrException {
        // This null check comes first, so a missing connection is reported before any statement is
        // prepared, even when the key is also null.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String registro = null;
        try {
            // The JDBC connection is fetched from the shared Conexion on every call and is never
            // closed in this class, so its lifetime belongs to whoever owns the Conexion.
            Connection conn = conexion.getConexion();

            // A null key is replaced by an empty TpoPK so getPkVal can be called without a null
            // check. Whatever that empty key returns is bound as the filter value.
            if (idDocExp == null)
            	idDocExp = new TpoPK();

            pstmt = conn.prepareStatement(
                    "SELECT REG_C_REGISTRO FROM TR_REGISTROS_DOCEXP WHERE DOEX_X_DOEX = ?");
            pstmt.setBigDecimal(1, idDocExp.getPkVal());
            rs = pstmt.executeQuery();
            // Only the first matching row is read, so one link or many give the same answer. If a
            // row exists but its REG_C_REGISTRO is NULL, registro stays null and the method still
            // reports false.
            if (rs.next()) {
                registro = rs.getString(1);
            }
            rs.close();
            pstmt.close();

            if (registro == null) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException ex) {
        	// Each SQLException is logged at error level when that level is enabled. It is then
        	// rethrown as TrException with the original message and cause, so callers handle a
        	// single exception type.
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * <p>
     * Método que comprueba si un idRegistro de tipoDocumento está registrado
     * </p>
     * 
     * @param idRegistro
     * @param tipo
     * @return true si idRegistro está registrado, false si no lo está.
     * @throws TrException
     */
    public boolean comprobarRegistro(String idRegistro, String tipo) throws TrException {
        // Same pattern as comprobarDocumentoRegistro, but this method looks in TR_REGISTROS itself
        // and does not consult any link.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String registro = null;
        try {
            Connection conn = conexion.getConexion();

            // Code and type must both match. A code checked with the wrong type reports false even
            // when it exists under the other type.
            pstmt = conn.prepareStatement("SELECT C_REGISTRO FROM TR_REGISTROS WHERE C_REGISTRO = ? AND T_TIPO_REG = ?");
            pstmt.setString(1, idRegistro);
            pstmt.setString(2, tipo);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                registro = rs.getString(1);
            }
            rs.close();
            pstmt.close();

            if (registro == null) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * <p>
     * Método que comprueba si un idRegistro está unido a un documentoExpediente
     * </p>
     * 
     * @param idDocExpte
     * @param idRegistro
     * @param tipo
     * @return true si no existe la relación, false si ya existe.
     * @throws TrException
     */
    public boolean comprobarRelacion(TpoPK idDocExpte, String idRegistro, String tipo) throws TrException {

        // idDocExpte is not replaced when null in this method, so callers must pass a non-null key
        // before getPkVal is called on it.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String registro = null;
        try {
            Connection conn = conexion.getConexion();

            pstmt = conn.prepareStatement(
                    "SELECT DOEX_X_DOEX FROM TR_REGISTROS_DOCEXP WHERE DOEX_X_DOEX = ? AND REG_C_REGISTRO = ? AND REG_T_TIPO_REG = ?");
            pstmt.setBigDecimal(1, idDocExpte.getPkVal());
            pstmt.setString(2, idRegistro);
            pstmt.setString(3, tipo);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                registro = rs.getString(1);
            }
            rs.close();
            pstmt.close();

            // The result is inverted compared with the other checks. True means no link exists for
            // this document, code and type, so it may be created; false means the link is already
            // there.
            if (registro == null) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * <p>
     * Método que elimina las relaciones de un registro con documentos y, si
     * existían, el propio registro
     * </p>
     * 
     * @param idRegistro
     * @return número de filas eliminadas en la última sentencia ejecutada
     * @throws TrException
     */
    public int eliminarRegistroDocumentos(String idRegistro) throws TrException {
        // Returns the count from the last DELETE run, not the total number of rows removed across
        // both statements.
        if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName ="eliminarRegistroDocumentos(String)";
        // Entry and parameters are logged at info level here, while the TrDatosRegistroDocumento
        // inserts and relacionarDocumentoRegistro log them at debug level.
        if(log.isInfoEnabled()){
			log.info("Dentro del método " + methodName, methodName );
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idRegistro : ").append( idRegistro);
			log.info(sb.toString(), methodName);
		}

        try {
            StringBuffer query = new StringBuffer("DELETE FROM TR_REGISTROS_DOCEXP ");
            query.append("WHERE REG_C_REGISTRO = ?");
            // The debug flag is passed to createPreparedStatement, and the debug branch below
            // casts the result to LoggableStatement. The two checks must stay paired, or the cast
            // would meet a plain statement.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            pstmt.setString(1, idRegistro);
            if  ( log.isDebugEnabled () ) {
				log.debug (( (LoggableStatement) pstmt).getQueryString (), methodName);
			}
            // Links are deleted first, and the TR_REGISTROS row is deleted only when at least one
            // link was removed. Example: a code with two links deletes both (n = 2), then deletes
            // its entry rows and returns that second count, say 1. A code with no links returns 0
            // and leaves any TR_REGISTROS row untouched.
            int n = pstmt.executeUpdate();
            if (n > 0) {
                // The first statement is closed before pstmt is reassigned, so the single close
                // after the branch always handles whichever statement is current.
                pstmt.close();
                // Both DELETEs match on the code alone, so links and entries of type 'E' and 'S'
                // that share this code are all removed.
                query = new StringBuffer("DELETE FROM TR_REGISTROS ");
                query.append("WHERE C_REGISTRO = ?");

                pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
                pstmt.setString(1, idRegistro);
                if  ( log.isDebugEnabled () ) {
    				log.debug (( (LoggableStatement) pstmt).getQueryString (), methodName);
    			}
                n = pstmt.executeUpdate();

            }
            pstmt.close();
            return n;
        } catch (Exception ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * <p>
     * Método que inserta un registro
     * </p>
     * 
     * @param datosReg
     * @throws TrException
     */
    public void insertarRegistroDocumentos(TrDatosRegistroDocumento datosReg) throws TrException {
        if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName ="insertarRegistroDocumentos(TrDatosRegistroDocumento)";
		// Parameters are logged through the bean's toString, built only when debug logging is
		// enabled.
		if (log.isDebugEnabled()){
			log.debug("Dentro del método " + methodName, methodName );
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("datosReg: ").append( datosReg);
			log.debug(sb.toString(), methodName);
		}

        try {

        	// The audit helper adds leading column names, and sentenciaParamAuditoriaInsert adds
        	// their matching value slots. The twelve business columns and twelve '?' that follow
        	// must stay in the same order as the setters below.
        	StringBuffer query = new StringBuffer("INSERT INTO TR_REGISTROS (");
        	query.append(TrUtil.sentenciaAuditoriaInsert());
        	query.append("T_TIPO_REG, C_REGISTRO, F_REGISTRO, T_REMITENTE , T_DESTINATARIO, ");
        	query.append("T_OFICINA_SAL, T_OFICINA_ENT, T_ASUNTO , B_REGISTRO, T_CONSEJERIA, T_ORGANISMO, T_PROVINCIA) ");
        	query.append(" VALUES (");
        	query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        	query.append("?,?,?,?,?,?,?,?,?,?,?,?)" );

        	pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

        	int i = 1;
        	// parametrosAuditoriaInsert binds the audit values for the connection's user starting
        	// at index 1 and returns the next free index. The business parameters continue from
        	// that index, whatever the number of audit columns.
        	i = TrUtil.parametrosAuditoriaInsert ( pstmt , conexion.getUsuarioEstablecido() , i ) ;

            // TrDatosRegistroDocumento already carries type, code and date, so they are bound as
            // given, without the 'E'/'S' choice made by the TrRegistroDocumento overload.
            pstmt.setString(i++, datosReg.getTIPO());
            pstmt.setString(i++, datosReg.getCODIGOREGISTRO());
            pstmt.setTimestamp(i++, datosReg.getFECHAREGISTRO());
            pstmt.setString(i++, datosReg.getREMITENTE());
            pstmt.setString(i++, datosReg.getDESTINATARIO());
            pstmt.setString(i++, datosReg.getOFICINASALIDA());
            pstmt.setString(i++, datosReg.getOFICINAENTRADA());
            pstmt.setString(i++, datosReg.getASUNTO());
            // B_REGISTRO is stored as bytes. The text is encoded with the platform default charset
            // by getBytes, and a null text binds SQL NULL.
            final String registro = datosReg.getREGISTRO();
            if (registro != null) {
            	pstmt.setBytes(i++, registro.getBytes());
            } else {
            	pstmt.setBytes(i++, null);
            }

            pstmt.setString(i++, datosReg.getConsejeria());
            pstmt.setString(i++, datosReg.getOrganismo());
            pstmt.setString(i++, datosReg.getProvincia());
            if  ( log.isDebugEnabled () ) {
				log.debug (( (LoggableStatement) pstmt).getQueryString (), methodName);
			}
            pstmt.executeUpdate();

            pstmt.close();
        }catch (Exception ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * <p>
     * Método que inserta/relaciona un registro
     * </p>
     * 
     * @param datosRegistro
     * @param tipoReg
     * @throws TrException
     */
    public void insertarRegistroDocumentos(TrRegistroDocumento datosRegistro, String tipoReg)
            throws TrException {
        if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		// Builds the same INSERT as the TrDatosRegistroDocumento version; only the source of type,
		// code and date differs.
		Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName ="insertarRegistroDocumentos(TrRegistroDocumento, String)";
		if  ( log.isInfoEnabled() ) {
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer ("Parámetros :: ");
			sb.append("datosRegistro : ").append(datosRegistro);
			sb.append("tipoReg : ").append(tipoReg);
			log.info(sb.toString(), methodName );
		}
        try {
        	StringBuffer query = new StringBuffer("INSERT INTO TR_REGISTROS (");
        	query.append(TrUtil.sentenciaAuditoriaInsert());
        	query.append("T_TIPO_REG, C_REGISTRO, F_REGISTRO, T_REMITENTE , T_DESTINATARIO, ");
        	query.append("T_OFICINA_SAL, T_OFICINA_ENT, T_ASUNTO , B_REGISTRO, T_CONSEJERIA, T_ORGANISMO, T_PROVINCIA) ");
        	query.append(" VALUES (");
        	query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        	query.append("?,?,?,?,?,?,?,?,?,?,?,?)" );

        	pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
        	int i = 1;
        	i = TrUtil.parametrosAuditoriaInsert ( pstmt , conexion.getUsuarioEstablecido() , i ) ;

            String codRegistro;
            Timestamp fRegistro;
            // Only the exact string "E" selects an entry record. Null, "S", "e" or anything else
            // is written as 'S' and uses the exit number and date. Example: tipoReg "E" binds 'E',
            // NUMREGENTRADADOC and FECHAENTRADA. The type is bound first because T_TIPO_REG leads
            // the column list.
            if (tipoReg != null && tipoReg.equals("E")) {
                pstmt.setString(i++, "E");
                codRegistro = datosRegistro.getNUMREGENTRADADOC();
                fRegistro = datosRegistro.getFECHAENTRADA();
            } else {
                pstmt.setString(i++, "S");
                codRegistro = datosRegistro.getNUMREGSALIDADOC();
                fRegistro = datosRegistro.getFECHASALIDA();
            }

            pstmt.setString(i++, codRegistro);
            pstmt.setTimestamp(i++, fRegistro);
            pstmt.setString(i++, datosRegistro.getREMITENTE());
            pstmt.setString(i++, datosRegistro.getDESTINATARIO());
            pstmt.setString(i++, datosRegistro.getOFICINASALIDA());
            pstmt.setString(i++, datosRegistro.getOFICINAENTRADA());
            pstmt.setString(i++, datosRegistro.getASUNTO());
            
            // Same byte encoding as the other insert. A null text becomes SQL NULL.
            String registro = datosRegistro.getREGISTRO();
            if (registro != null) {
            	pstmt.setBytes(i++, registro.getBytes());
            } else {
            	pstmt.setBytes(i++, null);
            }

            pstmt.setString(i++, datosRegistro.getConsejeria());
            pstmt.setString(i++, datosRegistro.getOrganismo());
            pstmt.setString(i++, datosRegistro.getProvincia());
            if  ( log.isDebugEnabled () ) {
				log.debug (( (LoggableStatement) pstmt).getQueryString (), methodName);
			}
            pstmt.executeUpdate();

            pstmt.close();
        }catch (Exception ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * <p>
     * Método que inserta un registro
     * </p>
     * 
     * @param datosReg
     * @throws TrException
     */
    public void insertarRegistroDocumentosOracle(TrDatosRegistroDocumento datosReg)
            throws TrException {
    	// Same statement, audit handling and binding order as
    	// insertarRegistroDocumentos(TrDatosRegistroDocumento). Only the B_REGISTRO binding
    	// differs.
    	if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
        PreparedStatement pstmt= null;

        final String methodName ="insertarRegistroDocumentosOracle(TrDatosRegistroDocumento)";
		if(log.isDebugEnabled()){
			log.debug("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("datosReg: ").append( datosReg);
			log.debug(sb.toString(), methodName);
		}

        try {
        	StringBuffer query = new StringBuffer("INSERT INTO TR_REGISTROS (");
        	query.append(TrUtil.sentenciaAuditoriaInsert());
        	query.append("T_TIPO_REG, C_REGISTRO, F_REGISTRO, T_REMITENTE , T_DESTINATARIO, ");
        	query.append("T_OFICINA_SAL, T_OFICINA_ENT, T_ASUNTO , B_REGISTRO, T_CONSEJERIA, T_ORGANISMO, T_PROVINCIA) ");
        	query.append(" VALUES (");
        	query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        	query.append("?,?,?,?,?,?,?,?,?,?,?,?)" );

        	pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

        	int i = 1;
        	i = TrUtil.parametrosAuditoriaInsert ( pstmt , conexion.getUsuarioEstablecido() , i ) ;

            pstmt.setString(i++, datosReg.getTIPO());
            pstmt.setString(i++, datosReg.getCODIGOREGISTRO());
            pstmt.setTimestamp(i++, datosReg.getFECHAREGISTRO());
            pstmt.setString(i++, datosReg.getREMITENTE());
            pstmt.setString(i++, datosReg.getDESTINATARIO());
            pstmt.setString(i++, datosReg.getOFICINASALIDA());
            pstmt.setString(i++, datosReg.getOFICINAENTRADA());
            pstmt.setString(i++, datosReg.getASUNTO());
            // Here B_REGISTRO is bound as a String instead of bytes, so the driver handles the
            // conversion. A null value stays NULL.
            pstmt.setString(i++, null != datosReg.getREGISTRO() ? new String(datosReg.getREGISTRO()) : null );

            pstmt.setString(i++, datosReg.getConsejeria());
            pstmt.setString(i++, datosReg.getOrganismo());
            pstmt.setString(i++, datosReg.getProvincia());
            if  ( log.isDebugEnabled () ) {
				log.debug (( (LoggableStatement) pstmt).getQueryString (), methodName);
			}
            pstmt.executeUpdate();

            pstmt.close();
        }catch (Exception ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * <p>
     * Método que inserta/relaciona un registro
     * </p>
     * 
     * @param datosRegistro
     * @param tipoReg
     * @throws TrException
     */
    public void insertarRegistroDocumentosOracle(TrRegistroDocumento datosRegistro, String tipoReg)
            throws TrException {
    	// Same as the TrRegistroDocumento insert, including the 'E'/'S' choice. Only the
    	// B_REGISTRO binding is done as text.
    	if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
        PreparedStatement pstmt= null;

        final String methodName ="insertarRegistroDocumentosOracle(TrRegistroDocumento, String)";
		if  ( log.isInfoEnabled() ) {
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer ("Parámetros :: ");
			sb.append("datosRegistro : ").append(datosRegistro);
			sb.append("tipoReg : ").append(tipoReg);
			log.info(sb.toString(), methodName );
		}
        try {
        	final StringBuffer query = new StringBuffer("INSERT INTO TR_REGISTROS (");
        	query.append(TrUtil.sentenciaAuditoriaInsert());
        	query.append("T_TIPO_REG, C_REGISTRO, F_REGISTRO, T_REMITENTE , T_DESTINATARIO, ");
        	query.append("T_OFICINA_SAL, T_OFICINA_ENT, T_ASUNTO , B_REGISTRO, T_CONSEJERIA, T_ORGANISMO, T_PROVINCIA) ");
        	query.append(" VALUES (");
        	query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        	query.append("?,?,?,?,?,?,?,?,?,?,?,?)" );

        	pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

        	int i = 1;
        	i = TrUtil.parametrosAuditoriaInsert ( pstmt , conexion.getUsuarioEstablecido() , i ) ;

            String codRegistro;
            Timestamp fRegistro;
            // As in the non-Oracle overload, any tipoReg other than exactly "E" stores 'S' with
            // the exit number and date.
            if (tipoReg != null && tipoReg.equals("E")) {
                pstmt.setString(i++, "E");
                codRegistro = datosRegistro.getNUMREGENTRADADOC();
                fRegistro = datosRegistro.getFECHAENTRADA();
            } else {
                pstmt.setString(i++, "S");
                codRegistro = datosRegistro.getNUMREGSALIDADOC();
                fRegistro = datosRegistro.getFECHASALIDA();
            }
            
            pstmt.setString(i++, codRegistro);
            pstmt.setTimestamp(i++, fRegistro);
            pstmt.setString(i++, datosRegistro.getREMITENTE());
            pstmt.setString(i++, datosRegistro.getDESTINATARIO());
            pstmt.setString(i++, datosRegistro.getOFICINASALIDA());
            pstmt.setString(i++, datosRegistro.getOFICINAENTRADA());
            pstmt.setString(i++, datosRegistro.getASUNTO());
            // B_REGISTRO is passed to the driver as a String rather than as encoded bytes.
            pstmt.setString(i++, null != datosRegistro.getREGISTRO() ? new String(datosRegistro.getREGISTRO()) : null );

            pstmt.setString(i++, datosRegistro.getConsejeria());
            pstmt.setString(i++, datosRegistro.getOrganismo());
            pstmt.setString(i++, datosRegistro.getProvincia());
            if  ( log.isDebugEnabled () ) {
				log.debug (( (LoggableStatement) pstmt).getQueryString (), methodName);
			}
            pstmt.executeUpdate();
            pstmt.close();

        }catch (Exception ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * <p>
     * Método que modifica la información de un registro
     * </p>
     * 
     * @param datosRegistro
     * @param tipoReg
     * @return número de filas modificadas
     * @throws TrException
     */
    public int modificarRegistroDocumentos(TrRegistroDocumento datosRegistro, String tipoReg)
            throws TrException {
    	if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
        PreparedStatement pstmt= null;

        // The logged method name and the parameter dump leave out tipoReg, although tipoReg
        // decides which row is updated.
        final String methodName ="modificarRegistroDocumentos(TrRegistroDocumento)";
		if  ( log.isInfoEnabled() ) {
			log.info("Dentro del método " + methodName, methodName) ;
			final StringBuffer sb = new StringBuffer ("Parámetros :: ") ;
			sb.append("datosRegistro : ").append(datosRegistro);
			log.info(sb.toString(), methodName );
		}

        try {
            // Binds by fixed positions and does not use the audit helpers, so no audit column is
            // written. Positions 1, 11 and 12 are set inside the branch before the rest, which
            // JDBC allows because each index is set on its own.
            pstmt = conn.prepareStatement(
                    "UPDATE TR_REGISTROS SET F_REGISTRO = ?,T_REMITENTE = ?, T_DESTINATARIO = ?, T_OFICINA_SAL = ?, T_OFICINA_ENT = ?, T_CONSEJERIA = ?, T_ORGANISMO = ?, T_PROVINCIA = ?, T_ASUNTO = ?, B_REGISTRO = ? WHERE C_REGISTRO = ? AND T_TIPO_REG = ?");
            // tipoReg picks both the new date and the row to change. With "E", the row with code
            // NUMREGENTRADADOC and type 'E' gets FECHAENTRADA. Any other value, null included,
            // targets NUMREGSALIDADOC with type 'S'. Code and type are never changed by this
            // update.
            if (tipoReg != null && tipoReg.equals("E")) {
                pstmt.setTimestamp(1, datosRegistro.getFECHAENTRADA());
                pstmt.setString(11, datosRegistro.getNUMREGENTRADADOC());
                pstmt.setString(12, "E");
            } else {
                pstmt.setTimestamp(1, datosRegistro.getFECHASALIDA());
                pstmt.setString(11, datosRegistro.getNUMREGSALIDADOC());
                pstmt.setString(12, "S");
            }
            pstmt.setString(2, datosRegistro.getREMITENTE());
            pstmt.setString(3, datosRegistro.getDESTINATARIO());
            pstmt.setString(4, datosRegistro.getOFICINASALIDA());
            pstmt.setString(5, datosRegistro.getOFICINAENTRADA());

            pstmt.setString(6, datosRegistro.getConsejeria());
            pstmt.setString(7, datosRegistro.getOrganismo());
            pstmt.setString(8, datosRegistro.getProvincia());
            pstmt.setString(9, datosRegistro.getASUNTO());

            final String registro = datosRegistro.getREGISTRO();

            // Same encoding as the inserts: platform default charset bytes, or NULL when there is
            // no text.
            if (registro != null) {
            	pstmt.setBytes(10, registro.getBytes());
            } else {
            	pstmt.setBytes(10, null);
            }

            // Returns the number of rows changed. 0 means no entry had that code and type, and
            // nothing is inserted in that case.
            final int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        }catch (Exception ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * <p>
     * Método que modifica la información de un registro
     * </p>
     * 
     * @param datosRegistro
     * @param tipoReg
     * @return número de filas modificadas
     * @throws TrException
     */
    public int modificarRegistroDocumentosOracle(TrRegistroDocumento datosRegistro, String tipoReg)
            throws TrException {
        // Mirrors modificarRegistroDocumentos, including the fixed positions and the 'E'/'S'
        // choice. The exception is B_REGISTRO at position 10, which is bound as a String.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        final String methodName ="modificarRegistroDocumentosOracle(TrRegistroDocumento)";
		if  ( log.isInfoEnabled() ) {
			log.info("Dentro del método " + methodName, methodName) ;
			final StringBuffer sb = new StringBuffer ("Parámetros :: ") ;
			sb.append("datosRegistro : ").append(datosRegistro);
			log.info(sb.toString(), methodName );
		}

        try {
            pstmt = conn.prepareStatement(
                    "UPDATE TR_REGISTROS SET F_REGISTRO = ?,T_REMITENTE = ?, T_DESTINATARIO = ?, T_OFICINA_SAL = ?, T_OFICINA_ENT = ?, T_CONSEJERIA = ?, T_ORGANISMO = ?, T_PROVINCIA = ?, T_ASUNTO = ?, B_REGISTRO = ? WHERE C_REGISTRO = ? AND T_TIPO_REG = ?");
            if (tipoReg != null && tipoReg.equals("E")) {
                pstmt.setTimestamp(1, datosRegistro.getFECHAENTRADA());
                pstmt.setString(11, datosRegistro.getNUMREGENTRADADOC());
                pstmt.setString(12, "E");
            } else {
                pstmt.setTimestamp(1, datosRegistro.getFECHASALIDA());
                pstmt.setString(11, datosRegistro.getNUMREGSALIDADOC());
                pstmt.setString(12, "S");
            }
            pstmt.setString(2, datosRegistro.getREMITENTE());
            pstmt.setString(3, datosRegistro.getDESTINATARIO());
            pstmt.setString(4, datosRegistro.getOFICINASALIDA());
            pstmt.setString(5, datosRegistro.getOFICINAENTRADA());
            pstmt.setString(6, datosRegistro.getConsejeria());
            pstmt.setString(7, datosRegistro.getOrganismo());
            pstmt.setString(8, datosRegistro.getProvincia());
            pstmt.setString(9, datosRegistro.getASUNTO());
            pstmt.setString(10, null != datosRegistro.getREGISTRO() ? new String(datosRegistro.getREGISTRO()) : null );
            final int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        }catch (Exception ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * <p>
     * Obtiene un array con los registros de un documento/expediente
     * </p>
     * 
     * @param idDocExp
     * @param cw
     * @param ob
     * @return array de registros, o null si no hay ninguno
     * @throws TrException
     */
    public TrDatosRegistroDocumento[] obtenerRegistroDocumentos(TpoPK idDocExp,
    		ClausulaWhere cw, ClausulaOrderBy ob) throws TrException {

        if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
        PreparedStatement pstmt= null;
        ResultSet rs = null;
        String strWhere = "";
        String strOrderBy = "";
        final List<TrDatosRegistroDocumento> lst = new ArrayList<TrDatosRegistroDocumento>();
        TrDatosRegistroDocumento[] arrayRegistros = null;

        // A null key becomes an empty TpoPK. Its key value then decides below whether the document
        // filter is added at all.
        if (idDocExp == null) {
			idDocExp = new TpoPK();
		}

        final String methodName ="obtenerRegistroDocumentos(TpoPK, ClausulaWhere, ClausulaOrderBy)" ;
		if  ( log.isInfoEnabled() ) {
			log.info("Dentro del método " + methodName, methodName );
			final StringBuffer sb = new StringBuffer ("Parámetros :: ");
			sb.append("idDocExp: ").append( idDocExp);
			log.info(sb.toString(), methodName );
		}

        try {

        	// generarWhere turns cw into SQL text and fills listaParametros with the values for
        	// its placeholders. Those values are bound later, in the same order and before the
        	// document key.
        	ArrayList  listaParametros = new ArrayList();
        	strWhere = GeneradorWhere.generarWhere(cw, listaParametros);
        	if  ( log.isDebugEnabled () ) {
				log.debug ("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
            strOrderBy = GeneradorOrderBy.generarOrderBy(ob);
            if  ( log.isDebugEnabled () ) {
				log.debug ("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

            StringBuffer query = new StringBuffer("SELECT DOEX_X_DOEX, C_REGISTRO, ");
            query.append("F_REGISTRO, ");
            query.append("T_TIPO_REG, ");

            query.append("T_REMITENTE, ");
            query.append("T_DESTINATARIO, ");
            query.append("T_OFICINA_SAL, ");

            query.append("T_OFICINA_ENT, ");
            query.append("T_CONSEJERIA, ");
            query.append("T_ORGANISMO, ");

            query.append("T_PROVINCIA, ");
            query.append("T_ASUNTO, ");
            query.append("B_REGISTRO ");
            query.append("FROM TR_REGISTROS_DOCEXP RDE, TR_REGISTROS R ");
            query.append(strWhere);
            // A non-empty generated clause is taken to start with its own WHERE, so the join
            // conditions are added with AND. An empty clause gets a new WHERE instead.
            query.append( strWhere.equals("") ? " WHERE " : " AND ");
            query.append(" RDE.REG_C_REGISTRO = R.C_REGISTRO");
            query.append(" AND RDE.REG_T_TIPO_REG = R.T_TIPO_REG");

            // With no key value, the document filter is left out. Every linked entry that passes
            // cw is then returned, one row per link, so an entry linked to several documents
            // appears several times.
            boolean idDocExpNotNull = null != idDocExp.getPkVal();
            if(idDocExpNotNull){
        		query.append(" AND (RDE.DOEX_X_DOEX = ?)");
            }

            // The ORDER BY text goes last so it follows every condition. An empty ORDER BY leaves
            // row order to the database.
            query.append(strOrderBy);

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            int indice = 1;
            // In the SQL, cw's placeholders come before the DOEX placeholder. So the where values
            // are bound from index 1, and the key takes the index returned by
            // establecerParametrosWhere.
            indice = GeneradorWhere.establecerParametrosWhere (pstmt, indice, listaParametros);
            
            if(idDocExpNotNull){
            	pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
            }

            if  ( log.isDebugEnabled () ) {
				log.debug (( (LoggableStatement) pstmt).getQueryString (), methodName);
			}
            rs = pstmt.executeQuery();

            InputStream inputRegistro = null;

            // Each row becomes a new TrDatosRegistroDocumento. DOEX_X_DOEX is selected but not
            // copied into the bean.
            while (rs.next()) {
                final TrDatosRegistroDocumento datoRegistro = new TrDatosRegistroDocumento();

                datoRegistro.setTIPO(rs.getString("T_TIPO_REG"));
                datoRegistro.setFECHAREGISTRO(rs.getTimestamp("F_REGISTRO"));
                datoRegistro.setCODIGOREGISTRO(rs.getString("C_REGISTRO"));

                datoRegistro.setDESTINATARIO(rs.getString("T_DESTINATARIO"));
                datoRegistro.setREMITENTE(rs.getString("T_REMITENTE"));
                datoRegistro.setOFICINAENTRADA(rs.getString("T_OFICINA_ENT"));

                datoRegistro.setOFICINASALIDA(rs.getString("T_OFICINA_SAL"));
                datoRegistro.setConsejeria(rs.getString("T_CONSEJERIA"));
                datoRegistro.setOrganismo(rs.getString("T_ORGANISMO"));

                datoRegistro.setProvincia(rs.getString("T_PROVINCIA"));
                datoRegistro.setASUNTO(rs.getString("T_ASUNTO"));
                // B_REGISTRO is read as a stream and decoded to text with the platform default
                // charset, the reverse of the byte encoding used by the non-Oracle writes.
                // setREGISTRO is skipped when the column is NULL, so the bean keeps its default.
                inputRegistro = rs.getBinaryStream("B_REGISTRO");

                String registro = null;
                if (inputRegistro != null) {
                    registro = new String(TrUtil.inputStreamToByte(inputRegistro));
                }

                if (registro != null) {
                    datoRegistro.setREGISTRO(registro);
                }

                lst.add(datoRegistro);
            }

            rs.close();
            pstmt.close();
            // With no rows the method returns null rather than an empty array, so callers must
            // check for null before iterating.
            if (lst.size() == 0) {
                return null;
            }

            arrayRegistros = new TrDatosRegistroDocumento[lst.size()];
            arrayRegistros = lst.toArray(arrayRegistros);

            return arrayRegistros;
        } catch (Exception ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * <p>
     * Obtiene el último registro de un documento/expediente
     * </p>
     * 
     * @param idDocExp
     * @return datos del registro más reciente, completados con la última
     *         entrada y salida
     * @throws TrException
     */
    public TrRegistroDocumento obtenerUnicoRegistroDocumentos(TpoPK idDocExp)
            throws TrException {
    	if  (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        if (idDocExp == null) {
			idDocExp = new TpoPK();
		}

        final String methodName ="obtenerUnicoRegistroDocumentos(TpoPK)";
		if  ( log.isInfoEnabled() ) {
			log.info("Dentro del método " + methodName, methodName );
			final StringBuffer sb = new StringBuffer ("Parámetros :: ");
			sb.append("idDocExp: ").append( idDocExp);
			log.info(sb.toString(), methodName );
		}

        try {
            // Rows for one document come back newest first by F_REGISTRO. The two-pass read below
            // depends on that order.
            StringBuffer query = new StringBuffer("SELECT C_REGISTRO, ");
            query.append("F_REGISTRO, ");
            query.append("T_TIPO_REG, ");

            query.append("T_REMITENTE, ");
            query.append("T_DESTINATARIO, ");
            query.append("T_OFICINA_SAL, ");

            query.append("T_OFICINA_ENT, ");
            query.append("T_CONSEJERIA, ");
            query.append("T_ORGANISMO, ");

            query.append("T_PROVINCIA, ");
            query.append("T_ASUNTO, ");
            query.append("B_REGISTRO ");
            query.append("FROM TR_REGISTROS_DOCEXP RDE, TR_REGISTROS R ");
            query.append("WHERE RDE.REG_C_REGISTRO = R.C_REGISTRO ");
            query.append("AND RDE.DOEX_X_DOEX = ? ");
            query.append("AND RDE.REG_C_REGISTRO = R.C_REGISTRO ");
            query.append("AND RDE.REG_T_TIPO_REG = R.T_TIPO_REG ");
            query.append("ORDER BY F_REGISTRO DESC");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            
            int indice = 1;
            // The key is always bound here, even when idDocExp was null and replaced, unlike the
            // optional filter in obtenerRegistroDocumentos.
            pstmt.setBigDecimal(indice++, idDocExp.getPkVal());

            if  ( log.isDebugEnabled () ) {
				log.debug (( (LoggableStatement) pstmt).getQueryString (), methodName);
			}
            rs = pstmt.executeQuery();

            InputStream inputRegistro = null;
            // With no rows, this empty TrRegistroDocumento is returned, never null.
            TrRegistroDocumento datoRegistro = new TrRegistroDocumento();
            // The Boolean constants unbox into plain flags that record which type, entry or exit,
            // has already been filled.
            boolean regEnt = Boolean.FALSE;
            boolean regSal = Boolean.FALSE;

            // The newest row fills every descriptive field, plus the number and date of its own
            // type, and marks that type as found.
            if (rs.next()) {
            	// Any type other than exactly "E" is treated as exit in this first row.
            	if (rs.getString("T_TIPO_REG").equals("E")) {
            		datoRegistro.setNUMREGENTRADA(rs.getString("C_REGISTRO"));
            		datoRegistro.setFECHAENTRADA(rs.getTimestamp("F_REGISTRO"));
            		regEnt = Boolean.TRUE;
                }
                else {
                	datoRegistro.setNUMREGSALIDA(rs.getString("C_REGISTRO"));
                	datoRegistro.setFECHASALIDA(rs.getTimestamp("F_REGISTRO"));
                	regSal = Boolean.TRUE;
                }

                datoRegistro.setDESTINATARIO(rs.getString("T_DESTINATARIO"));
                datoRegistro.setREMITENTE(rs.getString("T_REMITENTE"));
                datoRegistro.setOFICINAENTRADA(rs.getString("T_OFICINA_ENT"));

                datoRegistro.setOFICINASALIDA(rs.getString("T_OFICINA_SAL"));
                datoRegistro.setConsejeria(rs.getString("T_CONSEJERIA"));
                datoRegistro.setOrganismo(rs.getString("T_ORGANISMO"));

                datoRegistro.setProvincia(rs.getString("T_PROVINCIA"));
                datoRegistro.setASUNTO(rs.getString("T_ASUNTO"));
                inputRegistro = rs.getBinaryStream("B_REGISTRO");

                String registro = null;
                if (inputRegistro != null) {
                    registro = new String(TrUtil.inputStreamToByte(inputRegistro));
                }

                if (registro != null) {
                    datoRegistro.setREGISTRO(registro);
                }

            }
            // Completa el registro del tipo contrario con el más reciente de ese tipo
            while (rs.next()) {
                // Later rows only fill the type still missing, and the descriptive fields stay
                // those of the newest row. Example with rows S at t3, E at t2, S at t1: S at t3
                // fills the exit data, E at t2 fills the entry data, and S at t1 is ignored
                // because regSal is already true. Types other than "E" or "S" are skipped.
                final String tipoReg = rs.getString("T_TIPO_REG");
                if ("S".equals(tipoReg) && !regSal) {
                	datoRegistro.setNUMREGSALIDA(rs.getString("C_REGISTRO"));
                	datoRegistro.setFECHASALIDA(rs.getTimestamp("F_REGISTRO"));
                    regSal = Boolean.TRUE;
                }
                else if ("E".equals(tipoReg) && !regEnt) {
                	datoRegistro.setNUMREGENTRADA(rs.getString("C_REGISTRO"));
                	datoRegistro.setFECHAENTRADA(rs.getTimestamp("F_REGISTRO"));
                    regEnt = Boolean.TRUE;
                }
            }

            rs.close();
            pstmt.close();

            return datoRegistro;

        } catch (Exception ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * <p>
     * Método que realiza la relación de documento con registro
     * </p>
     * 
     * @param idDocExpte
     * @param codRegistro
     * @param tipoReg
     * @throws TrException
     */
    public void relacionarDocumentoRegistro(TpoPK idDocExpte, String codRegistro,
            String tipoReg) throws TrException {
    	if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName ="relacionarDocumentoRegistro(TpoPK, String, String)";
		if (log.isDebugEnabled()){
			log.debug("Dentro del método " + methodName, methodName );
			final StringBuffer sb = new StringBuffer ("Parámetros :: ");
			sb.append("idDocExpte : ").append(idDocExpte);
			sb.append("codRegistro : ").append(codRegistro);
			sb.append("tipoReg : ").append(tipoReg);
			log.debug(sb.toString(), methodName );
		}

        try {
        	// Creates the link row with audit columns first. No check is made for an existing
        	// link; comprobarRelacion can report that before this call.
        	StringBuffer query = new StringBuffer("INSERT INTO TR_REGISTROS_DOCEXP (");
        	query.append(TrUtil.sentenciaAuditoriaInsert());
        	query.append("DOEX_X_DOEX, REG_C_REGISTRO, REG_T_TIPO_REG) ");
        	query.append(" VALUES (");
        	query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        	query.append("?,?,?)" );

        	pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

        	int i = 1;
        	i = TrUtil.parametrosAuditoriaInsert ( pstmt , conexion.getUsuarioEstablecido() , i ) ;

            // idDocExpte must be non-null. Its key is bound as BigDecimal, the same way the
            // lookups compare DOEX_X_DOEX.
            pstmt.setBigDecimal(i++, idDocExpte.getPkVal());
            pstmt.setString(i++, codRegistro);
            // Only exactly "E" is stored as 'E'; any other value, null included, links to type
            // 'S'. Code and type must match the TR_REGISTROS row, or the lookups' join on both
            // columns will not find the entry.
            if (tipoReg != null && tipoReg.equals("E")) {
                pstmt.setString(i++, "E");
            } else {
                pstmt.setString(i++, "S");
            }
            if  ( log.isDebugEnabled () ) {
				log.debug (( (LoggableStatement) pstmt).getQueryString (), methodName);
			}
            pstmt.executeUpdate();

            pstmt.close();
        } catch (Exception ex) {
        	if (log.isErrorEnabled()){
    			log.error(ex);
    		}
            throw new TrException(ex.getMessage(), ex);
        }
    }

}
