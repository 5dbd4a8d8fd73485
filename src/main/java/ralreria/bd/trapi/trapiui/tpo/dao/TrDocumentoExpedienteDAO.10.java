package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.StringUtils;
import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.tpo.TrIdentificadorEni;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Reads single columns of TR_DOCUMENTOS_EXPEDIENTES, plus the paragraphs in TR_PARRAFOS_DOCEXPS,
 * by the document key X_DOEX. Every method throws TrException when conexion is null and passes
 * database failures on as TrException carrying the original cause.
 */
public class TrDocumentoExpedienteDAO implements Serializable {

    /**
     * Capa de conexion con la base de datos.
     */
    private Conexion conexion = null;

    private final Log log = new Log(this.getClass().getName());

    /**
     * Metodo que obtiene el valor del atributo de firma digital y
     * estado del documento a partir de su valor de clave primario.
     *
     * @param idDocExp TpoPK
     * @param firmaDigi TpoString
     * @param estado TpoString
     * @throws TrException
     */
    public void obtenerFirDigEstDocExp(TpoPK idDocExp, TpoString firmaDigi, TpoString estado) throws TrException {

        // Results come back through firmaDigi and estado, which are filled in place. When a caller
        // passes null for either, a new object is used instead, and the value read into it is
        // never seen by the caller.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String methodName = "obtenerFirDigEstDocExp(TpoPK, TpoString, TpoString)";

        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idDocExp: ").append(idDocExp);
            log.debug(sb.toString(), methodName);
        }

        if (null == idDocExp) {
            idDocExp = new TpoPK();
        }
        if (null == firmaDigi) {
            firmaDigi = new TpoString();
        }
        if (null == estado) {
            estado = new TpoString();
        }

        try {
            StringBuffer query = new StringBuffer("SELECT DE.L_FIRMA_DIGI,  ");
            query.append(" DE.V_ESTADO, ");
            query.append(" TD.STMA_X_STMA ");
            query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE, ");
            query.append(" TR_TIPOS_DOCUMENTOS TD ");
            // This is an inner join, so a document whose type is missing from TR_TIPOS_DOCUMENTOS
            // returns no row.
            query.append(" WHERE DE.TIDO_X_TIDO = TD.X_TIDO ");
            query.append(" AND DE.X_DOEX = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // A null idDocExp was replaced above by an empty TpoPK, so the key bound here is
            // whatever that empty object returns.
            pstmt.setBigDecimal(1, idDocExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(query.toString(), methodName);
            }

            rs = pstmt.executeQuery();
            // Only the first row is read. With no row, firmaDigi and estado keep whatever values
            // they already held.
            if (rs.next()) {
                firmaDigi.setStrVal(rs.getString("L_FIRMA_DIGI"));
                estado.setStrVal(rs.getString("V_ESTADO"));
            }

            rs.close();

            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Metodo que obtiene el hash del documento original de un documento
     * de expediente.
     * @param idDocExp
     * @return
     * @throws TrException
     */
    public String obtenerHashDocExpOriginal(TpoPK idDocExp) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String hashDocExpOriginal = null;
        String methodName = "obtenerHashDocExpOriginal(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT C_HASH_DOC_ORIG ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;
            // A null idDocExp throws NullPointerException here. Because the catch takes any
            // Exception, it reaches the caller as TrException.
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                // This cast is reached only when debug logging is enabled, which is the same flag
                // passed to createPreparedStatement when the statement was built. If the statement
                // were of another type, the ClassCastException would be wrapped as TrException by
                // the catch below.
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            // A missing row and a null C_HASH_DOC_ORIG both return null, so callers cannot tell
            // them apart.
            if (rs.next()) {
                hashDocExpOriginal = rs.getString("C_HASH_DOC_ORIG");
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return hashDocExpOriginal;

    }
    
    /**
     * Metodo que obtiene el hash de un documento de expediente.
     * @param idDocExp
     * @return
     * @throws TrException
     */
    public String obtenerHashDocumentoExp(TpoPK idDocExp) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String hash = null;
        String methodName = "obtenerHashDocumentoExp(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT C_HASH ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            // As in obtenerHashDocExpOriginal, null is returned both for a missing row and for a
            // null C_HASH.
            if (rs.next()) {
                hash = rs.getString("C_HASH");
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return hash;

    }

    /**
     * Método que devuelve el idComponente almacenado en BBDD
     * representado por un idDocExp.
     *
     * @param idDocExp del que obtener el idComponente
     * @return TpoPK
     * @throws TrException
     */
    public TpoPK obtenerIdComponenteWarda(TpoPK idDocExp) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK id = null;
        String methodName = "obtenerIdComponenteWarda(TpoPK)";

        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.info(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT COMP_X_COMP  ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            if (rs.next()) {
                // Se obtiene el valor del campo
                BigDecimal aux = rs.getBigDecimal("COMP_X_COMP");
                // A null COMP_X_COMP gives the same null result as a missing document.
                if (aux != null) {
                    id = new TpoPK(aux);
                }
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return id;

    }
    
    /**
     * Método que obtiene el identficador ENI de un documento de expediente
     * 
     * @param idDocExp
     * @return
     * @throws TrException 
     */
    public TrIdentificadorEni obtenerIdentificadorEni(TpoPK idDocExp) throws TrException {
        
        // Valida conexion con la BD
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = conexion.getConexion();
        TrIdentificadorEni idEni = null;
        // Starts empty, so that a missing row, a null column and blank text all end in the same
        // null result below.
        String identificador = StringUtils.EMPTY;
        String methodName = "obtenerIdentificadorEni(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {
            StringBuffer sQuery = new StringBuffer("");
            sQuery.append(" SELECT T_IDENTIFICADOR_ENI");
            sQuery.append(" FROM TR_DOCUMENTOS_EXPEDIENTES");
            sQuery.append(" WHERE");
            sQuery.append(" X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, sQuery, this.log.isDebugEnabled());
            // A null idDocExp fails here with NullPointerException. This method catches only
            // SQLException, so that exception reaches the caller unwrapped, unlike in the other
            // methods of this class.
            pstmt.setBigDecimal(1, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            if (rs.next()) {
                identificador = rs.getString("T_IDENTIFICADOR_ENI");
            }

            rs.close();
            pstmt.close();

        } catch (SQLException ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        
        // isNotBlank rejects null, empty and whitespace-only text, so a TrIdentificadorEni is only
        // built for real content.
        if(StringUtils.isNotBlank(identificador)) {
            idEni = new TrIdentificadorEni();
            idEni.setIDENTIFICADORENI(identificador);
        }
        
        return idEni;
    }

    /**
     * Método que devuelve el valor de V_MODOGEN almacenado en BD
     * representado por un idDocExp.
     *
     * @param idDocExp del que obtener el modo de generación
     * @return String
     * @throws TrException
     */

    public String obtenerModoGeneracionDocumento(TpoPK idDocExp) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String modoGen = null;
        String methodName = "obtenerModoGeneracionDocumento(TpoPK)";

        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.info(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT V_MODOGEN  ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            // Null is returned both when no row matches and when V_MODOGEN is null.
            if (rs.next()) {
                // Se obtiene el valor del campo
                modoGen = rs.getString("V_MODOGEN");
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return modoGen;

    }

    /**
     * Metodo que obtiene los datos adicionales de un documento,
     * devueltos como cadena de texto.
     *
     * @param idDocExp Identificador del documento.
     * @return Cadena con los datos adicionales.
     * @throws TrException
     */
    public String obtenerOtrosDatosDocumento(TpoPK idDocExp) throws TrException {
        
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String otros = null;
        String methodName = "obtenerOtrosDatosDocumento(TpoPK)";

        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.info(sb.toString(), methodName);
        }

        try {
            StringBuffer query = new StringBuffer("SELECT ");
            query.append("B_OTROS_DATOS ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append(" WHERE ");
            query.append("X_DOEX = ?  ");

            // Only the SQL text is logged. The statement is prepared directly on the connection
            // rather than through TrUtil.createPreparedStatement, so the bound key does not appear
            // in the log.
            if (this.log.isDebugEnabled()) {
                this.log.debug(query.toString(), methodName);
            }

            // Se obtiene la información.
            pstmt = conn.prepareStatement(query.toString());
            pstmt.setBigDecimal(1, idDocExp.getPkVal());
            rs = pstmt.executeQuery();
            // Every matching row is read, so if more than one matches, the last non-null content
            // wins. A row with null content leaves the previous value in place.
            while (rs.next()) {
                byte[] aBytes = TrUtil.inputStreamToByte(rs.getBinaryStream("B_OTROS_DATOS"));
                if (aBytes != null) {
                    // The bytes are decoded with the JVM's default charset, so the same stored
                    // data can give different text under a different platform setting.
                    otros = new String(aBytes);
                }
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return otros;
    }


	/**
     * Recupera en texto plano los datos adicionales de un documento,
     * leyendo la columna como CLOB.
     *
     * @param idDocExp Identificador del documento.
     * @return Cadena con los datos adicionales.
     * @throws TrException
     */
    public String obtenerOtrosDatosDocumentoOra(TpoPK idDocExp) throws TrException {
        
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String otros = null;
        String methodName = "obtenerOtrosDatosDocumentoOra(TpoPK)";

        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.info(sb.toString(), methodName);
        }

        try {
            StringBuffer query = new StringBuffer("SELECT ");
            query.append("B_OTROS_DATOS ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append(" WHERE ");
            query.append("X_DOEX = ?  ");

            if (this.log.isDebugEnabled()) {
                this.log.debug(query.toString(), methodName);
            }

            // Se obtiene la información.
            pstmt = conn.prepareStatement(query.toString());
            pstmt.setBigDecimal(1, idDocExp.getPkVal());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Reads the same column as obtenerOtrosDatosDocumento, but as a CLOB through the
                // connection layer instead of as a byte stream. With several rows, the last one
                // wins.
                otros = TrUtil.clobToString(this.conexion, rs.getClob("B_OTROS_DATOS"));
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return otros;
    }
  
    /**
     * Metodo que obtiene los párrafos de un documento de expediente
     *
     * @param idDocExp Identificador del documento.
     * @return Lista con los párrafos del documento.
     * @throws TrException
     */
    public List<String> obtenerParrafosDocumentoExpediente(TpoPK idDocExp) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String> parrafosList = new ArrayList<>();
        String methodName = "obtenerParrafosDocumentoExpedinete(TpoPK)";

        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            this.log.info(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT B_PARRAFO  ");
            query.append("FROM TR_PARRAFOS_DOCEXPS ");
            // There is no ORDER BY, so the list keeps the order in which the database returns the
            // rows, and SQL does not promise that order.
            query.append("WHERE DOEX_X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            while (rs.next()) {
                // Se obtiene el valor del campo
                InputStream parrafoStream = rs.getBinaryStream("B_PARRAFO");
                byte[] parrafoBytes = TrUtil.inputStreamToByte(parrafoStream);
                // Paragraphs with null content are skipped, so the list can be shorter than the
                // number of rows. An unknown document gives an empty list, never null.
                if (parrafoBytes != null) {
                    // Decoded with the JVM's default charset, as in obtenerOtrosDatosDocumento.
                    parrafosList.add(new String(parrafoBytes));
                }
            }

            rs.close();
            pstmt.close();

        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return parrafosList;

    }


    /**
     * Método que devuelve el REF_WARDA almacenado en BD
     * representado por un idDocExp.
     *
     * @param idDocExp del que obtener el la REF_WARDA
     * @return String
     * @throws TrException
     */
    public String obtenerRefWarda(TpoPK idDocExp) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String refWarda = null;
        String methodName = "obtenerRefWarda(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idDocExp: ").append(idDocExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT REF_WARDA  ");

            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;

            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            // Null covers both a missing row and a null REF_WARDA.
            if (rs.next()) {
                // Se obtiene el valor del campo
                refWarda = rs.getString("REF_WARDA");
            }

            rs.close();
            pstmt.close();
        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return refWarda;
    }

    /**
     * Método que devuelve el REF_WARDA_ANX almacenado en BD
     * representado por un idDocExp.
     *
     * @param idDocExp del que obtener el la REF_WARDA_ANX
     * @return String
     * @throws TrException
     */
    public String obtenerRefWardaAnx(TpoPK idDocExp) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String refWarda = null;
        String methodName = "obtenerRefWardaAnx(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idDocExp: ").append(idDocExp);
            this.log.debug(sb.toString(), methodName);
        }

        try {

            // Se monta la consulta
            StringBuffer query = new StringBuffer("SELECT REF_WARDA_ANX  ");

            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            // Se sustituyen los parametros
            int i = 1;

            pstmt.setBigDecimal(i++, idDocExp.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Se ejecuta la consulta
            rs = pstmt.executeQuery();

            // Null covers both a missing row and a null REF_WARDA_ANX.
            if (rs.next()) {
                // Se obtiene el valor del campo
                refWarda = rs.getString("REF_WARDA_ANX");
            }

            rs.close();
            pstmt.close();
        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return refWarda;
    }
    
    /**
     * Metodo que devuelve la URL correspondiente al informe para la generacion
     *  del documento
     *
     * @param idDocExp
     * @param multiple
     * @param strUrlReport
     * @return String
     * @throws TrException
     */
    public final String obtenerURLDocumentoGenerado(TpoPK idDocExp, String multiple, String strUrlReport) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String vIncGen = null; //V_INC_GEN de TR_TIPOS_DOCUMENTOS
        String vNombInforme = null; //T_NOMB_INFORME de TR_PLANTILLAS
        String url = null;
        TpoPK idStma = new TpoPK();
        String multipleAux = null;
        String vModoGen = null;

        // Null means "N". Anything else is upper-cased, so the comparison below ignores case on
        // this side only, not on the stored L_MULTIPLE.
        if (multiple == null) {
            multiple = "N";
        } else {
            multiple = multiple.toUpperCase();
        }
        // A null key is replaced by an empty TpoPK so the log line below can call toString on it.
        if (idDocExp == null) {
            idDocExp = new TpoPK();
        }
        // Unlike the other methods, this message is built and sent without checking the log level.
        log.debug("Entramos en obtenerURLDocumentoGenerado(" + idDocExp.toString() + "," + multiple + "," + strUrlReport + ")");
        try {
            Connection conn = conexion.getConexion();
            // The LEFT OUTER JOIN keeps the document type even when TR_PLANTILLAS has no template
            // for the same PLAN_X_PLAN and STMA_X_STMA. The inner join with TR_TIPOS_DOCUMENTOS
            // still drops documents whose TIDO_X_TIDO matches no type.
            pstmt = conn.prepareStatement("SELECT TD.V_INC_GEN, P.T_NOMB_INFORME, TD.STMA_X_STMA, TD.L_MULTIPLE " 
                 + " ,DE.V_MODOGEN "
                 + "FROM TR_DOCUMENTOS_EXPEDIENTES DE, " 
                 + "TR_TIPOS_DOCUMENTOS TD " 
                 + "LEFT OUTER JOIN TR_PLANTILLAS P on (TD.PLAN_X_PLAN = P.X_PLAN AND TD.STMA_X_STMA = P.STMA_X_STMA) " 
                 + "WHERE DE.TIDO_X_TIDO = TD.X_TIDO " 
                 + "AND DE.X_DOEX = ? ");
            pstmt.setBigDecimal(1, idDocExp.getPkVal());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                vIncGen = rs.getString("V_INC_GEN");
                vNombInforme = rs.getString("T_NOMB_INFORME");
                idStma.setPkVal(rs.getBigDecimal("STMA_X_STMA"));
                multipleAux = rs.getString("L_MULTIPLE");
                vModoGen = rs.getString("V_MODOGEN");
            }
            rs.close();
            pstmt.close();
            
            // multiple is kept only when it equals the type's L_MULTIPLE after upper-casing. A
            // null L_MULTIPLE, or no matching row, always gives "N". For example, "s" becomes "S"
            // and stays "S" only when L_MULTIPLE is "S".
            if (!multiple.equals(multipleAux)) {
              multiple = "N";
            }
            // Solo se genera la URL para documentos de tipo generado ("G") en modo report ("R")
            if ( (vIncGen == null) || !(vIncGen.equals("G")) ||
                 (vModoGen == null) || !(vModoGen.equals("R")) ) {
              // Every other combination ends here with the error that TrErrorDAO builds. This
              // includes a missing row, where vIncGen and vModoGen both stay null.
              TrErrorDAO erroDAO = new TrErrorDAO(this.conexion);
              int nError = -20026;
              throw erroDAO.gestionError(-20026L);
            } else {
              // Values are concatenated as they are, with no URL encoding. For example,
              // strUrlReport "base?x=1", vNombInforme "inf", key 15 and multiple "S" give
              // "base?x=1&report=inf&P_DOCUMENTO=15&P_MULTIPLE=S". When the outer join finds no
              // template, vNombInforme is null and appears as the text "null".
              url = strUrlReport + "&report=" + vNombInforme +
                    "&P_DOCUMENTO=" + idDocExp.getPkVal().toString() + "&P_MULTIPLE=" + multiple;
              return url;
            }
        } catch (SQLException ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }
}
