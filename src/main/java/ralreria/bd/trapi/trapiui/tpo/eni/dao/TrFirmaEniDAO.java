/*
 * Reads and writes rows of the TR_FIRMAS_ENI table through the Conexion handed to the constructor:
 * it deletes a row by its X_FIEN key, inserts a row under a key drawn from the TR_SEQ sequence
 * TR_S_FIEN, rewrites every data column of a row by key, and loads all rows tied to one
 * DOEN_X_DOEN or one EXIN_X_EXIN value. Each method first checks that the Conexion is present,
 * then builds its SQL in a StringBuffer. It prepares the statement through
 * TrUtil.createPreparedStatement, binds parameters in placeholder order with a running index, and
 * logs the final query when debug is on. Any exception inside the try block is logged and rethrown
 * as a TrException carrying the original as its cause. Insert and update put the TrUtil audit
 * columns first, so their parameters are bound before the table's own.
 */
package ralreria.bd.trapi.trapiui.tpo.eni.dao;

import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.eni.TrFirmaEni;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * An instance is bound to one Conexion for its lifetime; none of its methods commits, rolls back
 * or closes the underlying JDBC connection.
 */
public final class TrFirmaEniDAO implements Serializable {

    private static final long serialVersionUID = -3188000033552294552L;

    /**
     * Checked for null at the start of every public method, which then fails with the "connection
     * lost" TrException before any SQL is built.
     */
    private Conexion conexion = null;

    /**
     * Logger named after the runtime class; its debug flag also decides what kind of statement
     * TrUtil creates.
     */
    private final Log log;

    public TrFirmaEniDAO(Conexion con) {

        this.log = new Log(getClass().getName());

        this.conexion = con;
    }

    /**
     * Deletes the signature row whose X_FIEN equals the key's value and returns the count from
     * executeUpdate, so 0 means no row matched and 1 means the row was removed.
     */
    public int eliminarFirmaEni(TpoPK idFirEni) throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = this.conexion.getConexion();

        PreparedStatement pstmt = null;

        String methodName = "eliminarFirmaEni(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del m\u00e9todo " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" idFirEni: ").append(idFirEni);
            this.log.debug(sb.toString(), methodName);
        }

        // A null key is swapped for an empty TpoPK so that getPkVal can be called below; the
        // delete then binds whatever value an empty TpoPK holds.
        if (idFirEni == null) {
            idFirEni = new TpoPK();
        }

        try {
            StringBuffer query = new StringBuffer("DELETE FROM TR_FIRMAS_ENI ");

            query.append("WHERE X_FIEN = ? ");

            // The debug flag is passed on because the query logging below casts the statement to
            // LoggableStatement when debug is enabled, and so relies on TrUtil returning that type
            // in that case.
            pstmt = TrUtil.createPreparedStatement(conn, query,
                    this.log.isDebugEnabled());

            int indice = 1;

            pstmt.setBigDecimal(indice++, idFirEni.getPkVal());

            // Para depurar... y Comprobar la Query.!

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            // Every failure, including a null-pointer from a bad argument, reaches the caller as a
            // TrException with the original exception kept as its cause.
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Takes a new key from the sequence and inserts the signature under it. When a row is written,
     * it stores that key into firmaEni through setREFFIRMAENI and returns it. When executeUpdate
     * reports 0 rows, it returns a key whose value is 0 and leaves firmaEni unchanged. firmaEni
     * and its document and index keys must be non-null, or the call fails with a TrException.
     */
    public TpoPK insertarFirmaEni(TrFirmaEni firmaEni) throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = this.conexion.getConexion();

        PreparedStatement pstmt = null;

        // Starts at 0, the value a caller sees when no row was inserted.
        TpoPK idFirEni = new TpoPK(BigDecimal.valueOf(0L));

        String methodName = "insertarFirmaEni(TrFirmaEni)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del m\u00e9todo " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" firmaEni: ").append(firmaEni);
            this.log.debug(sb.toString(), methodName);
        }

        try {
            // The sequence value is fetched before the statement is built, so the new key is known
            // in time to bind X_FIEN and to hand back.
            idFirEni.setPkVal(this.conexion
                    .obtenerValorSecuencia("TR_S_FIEN"));

            if (this.log.isDebugEnabled()) {
                this.log
                        .debug(
                                "Despu\u00e9s de ejecutar conexion.obtenerValorSecuencia(\"TR_S_FIEN\")",
                                methodName);
                this.log.debug("Valor de la secuencia: " + idFirEni,
                        methodName);
            }

            StringBuffer query = new StringBuffer("INSERT INTO TR_FIRMAS_ENI (");

            // The audit column names come first, so the audit value expressions appended to VALUES
            // must come first in the same order; the ten named columns that follow line up with
            // the ten placeholders.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_FIEN, ");
            query.append("DOEN_X_DOEN, ");
            query.append("EXIN_X_EXIN, ");
            query.append("V_TIPO_FIRMA, ");
            query.append("T_IDENTIF, ");
            query.append("T_REFERENCIA, ");
            query.append("B_FIRMA_BASE, ");
            query.append("B_DATOS_FIRMA, ");
            query.append("T_CSV, ");
            query.append("T_REG_CSV) ");
            query.append("VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
            query.append("?,?,?,?,?,?,?,?,?,?)");

            pstmt = TrUtil.createPreparedStatement(conn, query,
                    this.log.isDebugEnabled());

            int index = 1;

            // The audit values are bound starting at 1, and the helper returns the next free
            // index. For example, if it bound two parameters it would return 3, and X_FIEN would
            // take placeholder 3.
            index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion
                    .getUsuarioEstablecido(), index);

            pstmt.setBigDecimal(index++, idFirEni.getPkVal());

            // The document key and the index key are both bound here; the two read methods below
            // each filter on one of these columns.
            pstmt.setBigDecimal(index++, firmaEni.getREFDOCENI().getPkVal());

            pstmt
                    .setBigDecimal(index++, firmaEni.getREFINDEXPENI()
                            .getPkVal());
            pstmt.setString(index++, firmaEni.getTIPOFIRMA());

            pstmt.setString(index++, firmaEni.getIDENTXML());

            pstmt.setString(index++, firmaEni.getREFERENCIAFIRMA());

            // The two byte arrays go into the B_FIRMA_BASE and B_DATOS_FIRMA columns; the readers
            // below rebuild them from binary streams.
            pstmt.setBytes(index++, firmaEni.getFIRMA64());

            pstmt.setBytes(index++, firmaEni.getSIGNATURE());

            pstmt.setString(index++, firmaEni.getCODCSV());

            pstmt.setString(index++, firmaEni.getREGULACIONCSV());

            // Para depurar... y Comprobar la Query.!

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            int n = pstmt.executeUpdate();

            pstmt.close();

            // Only on a positive count does the entity get its key, so a caller can test getPkVal
            // for zero to spot a row that was not written.
            if (n > 0) {
                if (this.log.isDebugEnabled()) {
                    this.log.debug("return " + idFirEni, methodName);
                }
                firmaEni.setREFFIRMAENI(idFirEni);
                return idFirEni;
            } else {
                // Overwrites the sequence value fetched above, so a failed insert always reports
                // key 0.
                idFirEni.setPkVal(BigDecimal.valueOf(0L));
            }
        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        if (this.log.isDebugEnabled()) {
            this.log.debug("return " + idFirEni, methodName);
        }
        return idFirEni;
    }

    /**
     * Rewrites every data column of the row named by firmaEni.getREFFIRMAENI(), such as a key set
     * by insertarFirmaEni or by one of the readers, and returns the executeUpdate count, where 0
     * means no row had that key.
     */
    public int modificarFirmaEni(final TrFirmaEni firmaEni) throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = this.conexion.getConexion();

        PreparedStatement pstmt = null;

        String methodName = "modificarFirmaEni(TrFirmaEni)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del m\u00e9todo " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" firmaEni: ").append(firmaEni);
            this.log.debug(sb.toString(), methodName);
        }

        try {
            StringBuffer query = new StringBuffer("UPDATE TR_FIRMAS_ENI ");
            // This fragment sits directly between the table name and DOEN_X_DOEN, so it must
            // supply the SET keyword and end with a separator.
            query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            query.append("DOEN_X_DOEN = ?, ");
            query.append(" EXIN_X_EXIN = ?, ");
            query.append(" V_TIPO_FIRMA = ?, ");
            query.append(" T_IDENTIF = ?, ");
            query.append(" T_REFERENCIA = ?, ");
            query.append(" B_FIRMA_BASE = ?, ");
            query.append(" B_DATOS_FIRMA = ?, ");
            query.append(" T_CSV = ?, ");
            query.append(" T_REG_CSV = ? ");
            query.append("WHERE X_FIEN = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query,
                    this.log.isDebugEnabled());

            int indice = 1;

            // As in the insert, the audit parameters take the first indices and the returned index
            // carries on into the data columns.
            indice = TrUtil.parametrosAuditoriaUpdate(pstmt,
                    this.conexion.getUsuarioEstablecido(), indice);

            pstmt.setBigDecimal(indice++, firmaEni.getREFDOCENI().getPkVal());

            pstmt.setBigDecimal(indice++, firmaEni.getREFINDEXPENI()
                    .getPkVal());

            pstmt.setString(indice++, firmaEni.getTIPOFIRMA());

            pstmt.setString(indice++, firmaEni.getIDENTXML());

            pstmt.setString(indice++, firmaEni.getREFERENCIAFIRMA());

            pstmt.setBytes(indice++, firmaEni.getFIRMA64());

            pstmt.setBytes(indice++, firmaEni.getSIGNATURE());

            pstmt.setString(indice++, firmaEni.getCODCSV());

            pstmt.setString(indice++, firmaEni.getREGULACIONCSV());

            // The last parameter is the WHERE key, matching the placeholder appended last to the
            // query.
            pstmt.setBigDecimal(indice++,
                    firmaEni.getREFFIRMAENI().getPkVal());

            // Para depurar... y Comprobar la Query.!

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Loads every signature whose DOEN_X_DOEN matches and returns them as an array, in the order
     * the database returns them. The result is empty, never null, when none match. EXIN_X_EXIN is
     * not selected, so the index key of each returned object is left unset.
     */
    public TrFirmaEni[] obtenerFirmasDocumentoEni(TpoPK idDocEni)
            throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = this.conexion.getConexion();

        PreparedStatement pstmt = null;

        ResultSet rs = null;

        List<TrFirmaEni> lst = new ArrayList<TrFirmaEni>();

        TrFirmaEni[] arrayFirmasEni = null;

        // A null key is replaced by an empty TpoPK so that getPkVal can be bound below instead of
        // raising a null-pointer error.
        if (idDocEni == null) {
            idDocEni = new TpoPK();
        }

        String methodName = "obtenerFirmasDocumentoEni(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del m\u00e9todo " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" idDocEni: ").append(idDocEni);
            this.log.debug(sb.toString(), methodName);
        }

        try {
            StringBuffer query = new StringBuffer("SELECT X_FIEN, ");
            query.append(" DOEN_X_DOEN,");
            query.append(" V_TIPO_FIRMA, ");
            query.append(" T_IDENTIF, ");
            query.append(" T_REFERENCIA, ");
            query.append(" B_FIRMA_BASE, ");
            query.append(" B_DATOS_FIRMA, ");
            query.append(" T_CSV, ");
            query.append(" T_REG_CSV ");
            query.append(" FROM TR_FIRMAS_ENI ");
            query.append(" WHERE ");
            query.append(" DOEN_X_DOEN = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query,
                    this.log.isDebugEnabled());

            pstmt.setBigDecimal(1, idDocEni.getPkVal());

            // Para depurar... y Comprobar la Query.!

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            rs = pstmt.executeQuery();

            while (rs.next()) {
                TrFirmaEni firEni = new TrFirmaEni();

                // Each column is read by name, so the order of the SELECT list does not matter to
                // this mapping.
                firEni.setREFFIRMAENI(new TpoPK(rs.getBigDecimal("X_FIEN")));

                firEni.setREFDOCENI(new TpoPK(rs.getBigDecimal("DOEN_X_DOEN")));

                firEni.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));

                firEni.setIDENTXML(rs.getString("T_IDENTIF"));

                firEni.setREFERENCIAFIRMA(rs.getString("T_REFERENCIA"));

                // JDBC returns a null stream for SQL NULL, and the check keeps that as a null
                // array rather than passing null into inputStreamToByte.
                InputStream isB64 = rs.getBinaryStream("B_FIRMA_BASE");

                firEni.setFIRMA64(null != isB64 ? TrUtil
                        .inputStreamToByte(isB64) : null);

                InputStream isSig = rs.getBinaryStream("B_DATOS_FIRMA");

                firEni.setSIGNATURE(null != isSig ? TrUtil
                        .inputStreamToByte(isSig) : null);

                firEni.setCODCSV(rs.getString("T_CSV"));

                firEni.setREGULACIONCSV(rs.getString("T_REG_CSV"));

                lst.add(firEni);
            }

            // The result set is closed before its statement, after every row has been copied into
            // plain objects.
            rs.close();

            pstmt.close();

            // Because the array is sized to the list, toArray fills it and returns it; for zero
            // rows the array has length 0.
            arrayFirmasEni = new TrFirmaEni[lst.size()];

            arrayFirmasEni = lst.toArray(arrayFirmasEni);

            return arrayFirmasEni;
        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Same as obtenerFirmasDocumentoEni but filters on EXIN_X_EXIN; DOEN_X_DOEN is not selected,
     * so each result carries its index key and leaves its document key unset.
     */
    public TrFirmaEni[] obtenerFirmasIndiceEni(TpoPK idIndExpEni)
            throws TrException {

        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = this.conexion.getConexion();

        PreparedStatement pstmt = null;

        ResultSet rs = null;

        List<TrFirmaEni> lst = new ArrayList<TrFirmaEni>();

        TrFirmaEni[] arrayFirmasEni = null;

        // A null key becomes an empty TpoPK, as in the document lookup, so the query still runs.
        if (idIndExpEni == null) {
            idIndExpEni = new TpoPK();
        }

        String methodName = "obtenerFirmasIndiceEni(TpoPK)";

        if (this.log.isDebugEnabled()) {
            this.log.debug("Dentro del m\u00e9todo " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append(" idIndExpEni: ").append(idIndExpEni);
            this.log.debug(sb.toString(), methodName);
        }

        try {
            StringBuffer query = new StringBuffer("SELECT X_FIEN, ");
            query.append(" EXIN_X_EXIN,");
            query.append(" V_TIPO_FIRMA, ");
            query.append(" T_IDENTIF, ");
            query.append(" T_REFERENCIA, ");
            query.append(" B_FIRMA_BASE, ");
            query.append(" B_DATOS_FIRMA, ");
            query.append(" T_CSV, ");
            query.append(" T_REG_CSV ");
            query.append(" FROM TR_FIRMAS_ENI ");
            query.append(" WHERE ");
            query.append(" EXIN_X_EXIN = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query,
                    this.log.isDebugEnabled());

            pstmt.setBigDecimal(1, idIndExpEni.getPkVal());

            // Para depurar... y Comprobar la Query.!

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            rs = pstmt.executeQuery();

            while (rs.next()) {
                TrFirmaEni firEni = new TrFirmaEni();

                firEni.setREFFIRMAENI(new TpoPK(rs.getBigDecimal("X_FIEN")));

                // Only the index key is filled here, the reverse of the document lookup, which
                // fills only the document key.
                firEni
                        .setREFINDEXPENI(new TpoPK(rs
                                .getBigDecimal("EXIN_X_EXIN")));

                firEni.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));

                firEni.setIDENTXML(rs.getString("T_IDENTIF"));

                firEni.setREFERENCIAFIRMA(rs.getString("T_REFERENCIA"));

                // Null-checked for the same reason as in the document lookup: an SQL NULL comes
                // back as a null stream and stays a null array.
                InputStream isB64 = rs.getBinaryStream("B_FIRMA_BASE");

                firEni.setFIRMA64(null != isB64 ? TrUtil
                        .inputStreamToByte(isB64) : null);

                InputStream isSig = rs.getBinaryStream("B_DATOS_FIRMA");

                firEni.setSIGNATURE(null != isSig ? TrUtil
                        .inputStreamToByte(isSig) : null);

                firEni.setCODCSV(rs.getString("T_CSV"));

                firEni.setREGULACIONCSV(rs.getString("T_REG_CSV"));

                lst.add(firEni);
            }

            rs.close();

            pstmt.close();

            // Sized to the list so that toArray returns this same array, and for no matching rows
            // the caller gets a length-0 array.
            arrayFirmasEni = new TrFirmaEni[lst.size()];

            arrayFirmasEni = lst.toArray(arrayFirmasEni);

            return arrayFirmasEni;
        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

}
