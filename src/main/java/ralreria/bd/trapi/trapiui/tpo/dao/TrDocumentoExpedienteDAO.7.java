package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data access for TR_DOCUMENTOS_EXPEDIENTES, joined with TR_TIPOS_DOCUMENTOS where signature data
 * is needed. Every public query needs conexion to be set, or it throws TrException before touching
 * the database.
 */
public class TrDocumentoExpedienteDAO implements Serializable
{
    private Conexion conexion = null;

    private final Log log = new Log(getClass().getName());






    /**
     * Obtiene tipo de documento, estado, tipo de firma y modalidad de incorporación de un documento del expediente.
     * 
     * @param idDocExpte
     *            (TpoPK) Id del documento del expediente.
     * @param tipoDoc
     *            (TpoPK) Cadena de salida donde se almacenara el identificador del tipo de documento.
     * @param estadoDoc
     *            (TpoString) Cadena de salida donde se almacenara el estado del documento del expediente.
     * @param vTipoFirma
     *            (TpoString) Cadena de salida donde se almacenara el tipo de firma.
     * @param vFirmaDig
     *            (TpoString) Cadena de salida indicando si el documento tiene firma digital.
     * @param vModoGen
     *            (TpoString) Cadena de salida indicando el modo de generacion del documento.
     * @param vIncGen
     *            (TpoString) Cadena de salida indicando el modo de incorporacion de la firma.
     */
    public void obtenerDatosFirmaDocumento(TpoPK idDocExpte, TpoPK tipoDoc, TpoString estadoDoc,
            TpoString vTipoFirma, TpoString vFirmaDig, TpoString vModoGen, TpoString vIncGen) throws TrException
    {
        // Checked before any other work, so a missing connection is reported as lost rather than
        // as a NullPointerException.
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = conexion.getConexion();
        StringBuffer sQueryTipoDoc = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        String methodName = "obtenerDatosFirmaDocumento(TpoPK, TpoPK, TpoString," + " TpoString, TpoString, TpoString, TpoString)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" idDocExpte: ").append(idDocExpte);
            log.debug(sb.toString(), methodName);
        }
        try
        {
            // Si alguno de los parametros es null, definirlo como un nuevo
            // objeto
            if (null == idDocExpte)
            {
                idDocExpte = new TpoPK();
            }
            if (null == tipoDoc)
            {
                tipoDoc = new TpoPK();
            }
            if (null == estadoDoc)
            {
                estadoDoc = new TpoString();
            }
            if (null == vTipoFirma)
            {
                vTipoFirma = new TpoString();
            }
            if (null == vFirmaDig)
            {
                vFirmaDig = new TpoString();
            }
            if (null == vModoGen)
            {
                vModoGen = new TpoString();
            }
            if (null == vIncGen)
            {
                vIncGen = new TpoString();
            }
            // Obtener el tipo de documento y estado con el identificador del
            // documento de expediente
            sQueryTipoDoc = new StringBuffer("SELECT DE.TIDO_X_TIDO, DE.V_ESTADO ");
            sQueryTipoDoc.append(" ,TD.V_TIPO_FIRMA ");
            sQueryTipoDoc.append(" ,DE.L_FIRMA_DIGI ");
            sQueryTipoDoc.append(" ,DE.V_MODOGEN ");
            sQueryTipoDoc.append(" ,TD.V_INC_GEN ");
            sQueryTipoDoc.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE");
            sQueryTipoDoc.append(", TR_TIPOS_DOCUMENTOS TD WHERE DE.X_DOEX = ? ");
            sQueryTipoDoc.append(" AND DE.TIDO_X_TIDO = TD.X_TIDO ");
            pstmt = TrUtil.createPreparedStatement(conn, sQueryTipoDoc, log.isDebugEnabled());
            // Establecer el valor del identificador del documento de
            // expediente
            pstmt.setBigDecimal(1, idDocExpte.getPkVal());
            if (log.isDebugEnabled())
            {
                // This cast expects createPreparedStatement to have returned a LoggableStatement.
                // Both calls depend on the same log.isDebugEnabled() check.
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();
            // Obtener el tipo documento, estado y tipo de firma
            if (rs.next())
            {
                tipoDoc.setPkVal(rs.getBigDecimal("TIDO_X_TIDO"));
                estadoDoc.setStrVal(rs.getString("V_ESTADO"));
                vTipoFirma.setStrVal(rs.getString("V_TIPO_FIRMA"));
                vFirmaDig.setStrVal(rs.getString("L_FIRMA_DIGI"));
                vModoGen.setStrVal(rs.getString("V_MODOGEN"));
                vIncGen.setStrVal(rs.getString("V_INC_GEN"));
            }
            rs.close();
            pstmt.close();
        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }
            // Every exception, not only SQLException, is rethrown as TrException with the original
            // as cause.
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtener documentos de expediente
     * 
     * @param idDocExp
     *            (TpoPK): Identificador del documento
     * @return TrDocumentoExpediente[]
     */
    public TrDocumentoExpediente[] obtenerDocExp(TpoPK idDocExp) throws TrException
    {
        // Comprobamos que existe conexion valida
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        StringBuffer query;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TrDocumentoExpediente doc = new TrDocumentoExpediente();
        TrDocumentoExpediente[] docs = null;
        List<TrDocumentoExpediente> lst = new ArrayList<>();

        /** Log-tracking ** */
        String methodName = "obtenerDocExp(TpoPK)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            log.debug(sb.toString(), methodName);
        }

        try
        {
            // Capturamos la conexion para el objeto DAO
            Connection conn = conexion.getConexion();
            // A null id is replaced so getPkVal() can be called. The query then runs with that
            // object's key value.
            if (idDocExp == null)
            {
                idDocExp = new TpoPK();
            }

            query = new StringBuffer("SELECT ");
            query.append("X_DOEX, ");
            query.append("EXPE_X_EXPE, ");
            query.append("TIDO_X_TIDO, ");
            query.append("EXEF_X_EXEF, ");
            query.append("USUA_C_USUARIO, ");
            query.append("F_ALTA, ");
            query.append("L_PRESENTADO, ");
            query.append("L_CORRECTO, ");
            query.append("V_ESTADO, ");
            query.append("L_INFORMADO, ");
            query.append("L_REUTILIZABLE, ");
            query.append("L_FIRMA_DIGI, ");
            query.append("V_MODOGEN, ");
            query.append("F_LIMITE, ");
            query.append("T_NOMB_FICHERO, ");
            query.append("T_FORMATO, ");
            query.append("T_OBSERVACIONES, ");
            query.append("F_CADUCIDAD, ");
            query.append("F_FINALIZACION, ");
            query.append("F_ARCHIVO, ");
            query.append("T_VERSION, ");
            query.append("C_HASH, ");
            query.append("C_HASH_DOC_ORIG, ");
            query.append("C_ALGORITMO_HASH, ");
            query.append("REF_WARDA, ");
            query.append("REF_WARDA_ANX, ");
            query.append("DOEX_X_DOEX, ");
            query.append("COMP_X_COMP, ");
            query.append("V_CLASE_DOC, ");
            query.append("L_INF_PUB, ");
            query.append("T_IDENTIFICADOR_ENI, ");
            query.append("T_NUM_DOC, ");
            query.append("T_ORGANO, ");
            query.append("T_NUM_DOC_ORIG, ");
            query.append("ESLA_X_ESLA ");
            query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
            query.append("WHERE X_DOEX = ? ");
            // Preparamos el Statement para almacenar la consulta definida con
            // anterioridad.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idDocExp.getPkVal());

            // Log-tracking**********************************************
            if (log.isDebugEnabled())
            {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            // *****************************************************

            // Ejecutamos la consulta y recogemos el resultado en el ResultSet
            rs = pstmt.executeQuery();

            // Recuperamos los datos del ResultSet
            if (rs.next())
            {
                // A new object is made for the row, so the instance created when doc was declared
                // is never returned.
                doc = new TrDocumentoExpediente();

                doc.setREFDOCEXP(new TpoPK(rs.getBigDecimal("X_DOEX")));
                doc.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));

                TrTipoDocumento tipoDoc = new TrTipoDocumento();
                tipoDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
                doc.setTIPODOC(tipoDoc);
                doc.setREFEXPXFAS(new TpoPK(rs.getBigDecimal("EXEF_X_EXEF")));
                doc.setUSUARIO(rs.getString("USUA_C_USUARIO"));
                doc.setFECHA(rs.getTimestamp("F_ALTA"));
                doc.setPRESENTADO(rs.getString("L_PRESENTADO"));
                doc.setCORRECTO(rs.getString("L_CORRECTO"));
                doc.setESTADO(rs.getString("V_ESTADO"));
                doc.setINFORMADO(rs.getString("L_INFORMADO"));
                doc.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
                doc.setFIRMADIG(rs.getString("L_FIRMA_DIGI"));
                doc.setMODOGEN(rs.getString("V_MODOGEN"));
                doc.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
                doc.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
                doc.setFORMATO(rs.getString("T_FORMATO"));
                doc.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
                doc.setFECHACADUCIDAD(rs.getTimestamp("F_CADUCIDAD"));

                doc.setFECHAFIN(rs.getTimestamp("F_FINALIZACION"));
                doc.setFECHAARCHIVO(rs.getTimestamp("F_ARCHIVO"));
                doc.setVERSION(rs.getString("T_VERSION"));
                doc.setCODHASH(rs.getString("C_HASH"));
                doc.setCODHASHDOCORIG(rs.getString("C_HASH_DOC_ORIG"));
                doc.setALGORITMOHASH(rs.getString("C_ALGORITMO_HASH"));

                doc.setREFWARDA(rs.getString("REF_WARDA"));
                doc.setREFWARDAANX(rs.getString("REF_WARDA_ANX"));
                doc.setREFDOCEXPVERS(new TpoPK(rs.getBigDecimal("DOEX_X_DOEX")));
                doc.setREFCOMPONENTE(new TpoPK(rs.getBigDecimal("COMP_X_COMP")));
                doc.setCLASEDOC(rs.getString("V_CLASE_DOC"));
                doc.setINFORMACIONPUBLICA(rs.getString("L_INF_PUB"));
                // ENI
                doc.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
                doc.setNUMDOC(rs.getString("T_NUM_DOC"));
                doc.setORGANOENI(rs.getString("T_ORGANO"));
                doc.setNUMDOCORIGEN(rs.getString("T_NUM_DOC_ORIG"));
                BigDecimal est = rs.getBigDecimal("ESLA_X_ESLA");
                // ESLA_X_ESLA stays null when the column is null. The other key columns are always
                // wrapped in a TpoPK, even when they are null.
                doc.setREFESTADOELAB(null != est ? new TpoPK(est) : null);
                // añadimos el docExp a la lista
                lst.add(doc);
            }
            // Liberacion del puntero a los datos recuperados ********
            rs.close();
            // Liberacion del puntero a la consulta SQL
            pstmt.close();
            // Returns an empty array when the id has no row and a one-element array when it does.
            // It never returns null unless an exception is thrown.
            docs = new TrDocumentoExpediente[lst.size()];
            docs = lst.toArray(docs);
        }
        catch (SQLException ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return docs;
    } // obtenerDocExp

    /**
     * Returns the X_DOEX of every document whose C_HASH is one of the values in sListaDocs. The
     * values are parsed by separarValoresLista. The list is empty when nothing matches.
     */
    public List<String> obtenerDocExpByHash(String sListaDocs) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String> docsExp = new ArrayList<>();

        // Log
        String methodName = "obtenerDocExpByHash(String)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del m\u00e9todo " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" sListaDocs: ").append(sListaDocs);
            log.debug(sb.toString(), methodName);
        } // fin Log

        try
        {
            Connection conn = conexion.getConexion();

            List<String> hashes = separarValoresLista(sListaDocs);

            StringBuffer strDocs = new StringBuffer("SELECT X_DOEX");
            strDocs.append(" FROM TR_DOCUMENTOS_EXPEDIENTES");
            strDocs.append(" WHERE C_HASH IN (");
            // Adds one placeholder per parsed value. The parser always returns at least one value,
            // so the IN list is never empty: null input becomes IN (?) bound to "".
            for (int i = 0; i < hashes.size(); i++)
            {
                strDocs.append(i == 0 ? "?" : ", ?");
            }
            strDocs.append(")");

            pstmt = TrUtil.createPreparedStatement(conn, strDocs, log.isDebugEnabled());
            for (int i = 0; i < hashes.size(); i++)
            {
                // JDBC parameters start at 1, so value i goes to placeholder i + 1, in the same
                // order as the placeholders above.
                pstmt.setString(i + 1, hashes.get(i));
            }

            // Log-tracking**********************************************
            if (log.isDebugEnabled())
            {
                log.debug(((LoggableStatement) pstmt).getQueryString());
            }
            // *******************************************************

            rs = pstmt.executeQuery();

            while (rs.next())
            {
                // X_DOEX is read as text. Every document whose C_HASH matches any value is
                // returned, and duplicate hashes in the input do not add rows.
                docsExp.add(rs.getString("X_DOEX"));
            }

            // Liberacion del puntero a los datos recuperados
            rs.close();
            // Liberacion del puntero a la consulta SQL
            pstmt.close();

        }
        catch (SQLException ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        return docsExp;
    }

    /**
     * Splits a comma-separated list in which values may be wrapped in single quotes. Commas inside
     * quotes stay part of the value, a doubled quote inside quotes gives one quote, and whitespace
     * outside quotes is dropped. For example, "'ab', 'c''d' , e f" gives ["ab", "c'd", "ef"].
     */
    private static List<String> separarValoresLista(String lista)
    {
        List<String> valores = new ArrayList<>();
        String texto = (lista == null) ? "" : lista;
        StringBuilder actual = new StringBuilder();
        boolean entreComillas = false;
        for (int i = 0; i < texto.length(); i++)
        {
            char c = texto.charAt(i);
            if (c == '\'')
            {
                // A doubled quote counts as an escape only inside quotes. Outside quotes, '' opens
                // and closes straight away and adds nothing.
                if (entreComillas && i + 1 < texto.length() && texto.charAt(i + 1) == '\'')
                {
                    actual.append(c);
                    i++;
                }
                else
                {
                    // If a quote is never closed, the rest of the text is kept as it stands,
                    // commas included, as one value.
                    entreComillas = !entreComillas;
                }
            }
            else if (!entreComillas && c == ',')
            {
                valores.add(actual.toString());
                actual.setLength(0);
            }
            else if (entreComillas || !Character.isWhitespace(c))
            {
                actual.append(c);
            }
        }
        // The last value is always added, so the result is never empty. Null or "" gives [""], and
        // a trailing comma gives a trailing "" element.
        valores.add(actual.toString());
        return valores;
    }

    /**
     * Obtiene los datos de un documento de expediente para el almacenamiento de la firma.
     * 
     * @param idDocExp
     *            (TpoPK) Identificador del documento expediente.
     * @return (TrDocumentoExpediente) Documento de expediente con los datos, o null si no existe.
     */
    public final TrDocumentoExpediente obtenerDocumentosExpediente(TpoPK idDocExp) throws TrException
    {
        // Comprobamos que existe conexion valida
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TrDocumentoExpediente datosDocExp = null;

        try
        {
            // Capturamos la conexion para el objeto DAO
            Connection conn = conexion.getConexion();
            // TD.X_TIDO equals DE.TIDO_X_TIDO because of the join condition, so it is the
            // document's type id.
            StringBuffer sQueryTipoDoc = new StringBuffer("SELECT TD.X_TIDO, " + "DE.V_ESTADO, " + "TD.V_INC_GEN ");
            sQueryTipoDoc.append(",TD.L_FIRMA_DINAMICA ");
            sQueryTipoDoc.append(",TD.V_TIPO_FIRMA ");
            sQueryTipoDoc.append(",DE.L_FIRMA_DIGI ");
            sQueryTipoDoc.append(",DE.V_MODOGEN ");
            sQueryTipoDoc.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE, " + "TR_TIPOS_DOCUMENTOS TD ");
            // X_DOEX is unqualified. Only TR_DOCUMENTOS_EXPEDIENTES has that column here, so it
            // filters DE.
            sQueryTipoDoc.append("WHERE (DE.TIDO_X_TIDO = TD.X_TIDO) " + "AND (X_DOEX = ?)");

            // Preparamos el Statement para almacenar la consulta definida con
            // anterioridad.
            pstmt = TrUtil.createPreparedStatement(conn, sQueryTipoDoc, log.isDebugEnabled());
            pstmt.setBigDecimal(1, idDocExp.getPkVal());

            // ****************************************************Log-tracking
            if (log.isDebugEnabled())
            {
                log.debug(((LoggableStatement) pstmt).getQueryString());
            }
            // ****************************************************************
            // Ejecutamos la consulta y recogemos el resultado en el ResultSet
            rs = pstmt.executeQuery();
            // Recuperamos los datos del ResultSet
            if (rs.next())
            {
                TrTipoDocumento tido = new TrTipoDocumento();
                tido.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
                tido.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
                tido.setINCGEN(rs.getString("V_INC_GEN"));
                tido.setFIRMA_DINAMICA(rs.getString("L_FIRMA_DINAMICA"));
                datosDocExp = new TrDocumentoExpediente();
                datosDocExp.setESTADO(rs.getString("V_ESTADO"));
                datosDocExp.setFIRMADIG(rs.getString("L_FIRMA_DIGI"));
                datosDocExp.setMODOGEN(rs.getString("V_MODOGEN"));
                datosDocExp.setTIPODOC(tido);
            }
            // Liberacion del puntero a los datos recuperados
            rs.close();
            // Liberacion del puntero a la consulta SQL
            pstmt.close();
        }
        catch (Exception ex)
        {
            throw new TrException(ex.getMessage(), ex);
        }
        finally
        {
            RecursosBDUtil.cerrarRecursos(pstmt, rs);
        }
        return datosDocExp;

    }

    /**
     * Version sobrecargada del metodo obtenerDocumentosExpediente.
     * 
     * @return (TrDocumentoExpediente []) array de documentos de expediente
     * @throws (TrException) en caso de error en el tratamiento
     */
    public final TrDocumentoExpediente[] obtenerDocumentosExpediente(TpoPK idExpediente, boolean soloUsuario,
            String strUsuario, // input
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
    {

        // Delegates to the six-argument overload, passing null as the last argument.
        return obtenerDocumentosExpediente(idExpediente, soloUsuario, strUsuario, where, orderBy, null);
    }

}
