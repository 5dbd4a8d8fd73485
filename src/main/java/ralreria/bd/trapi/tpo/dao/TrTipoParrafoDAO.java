/*
 * Maps rows of TR_TIPOS_PARRAFOS to TrTipoParrafo objects and back, with delete, insert, update
 * and two kinds of read, all through the Conexion given to the constructor. Every method follows
 * the same path: check that the Conexion is present, take its JDBC Connection, build the SQL in a
 * StringBuffer, bind parameters in placeholder order, execute, close the statement, and wrap any
 * failure in TrException. Insert and update also add audit columns through TrUtil helpers that
 * return the next free parameter index. The class never commits, rolls back or closes the
 * Connection itself, so transaction boundaries stay with the caller's Conexion.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoParrafo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Esta clase proporciona la comunicación de la aplicación con la base
 * de datos en referencia a la tabla TR_TIPOS_PARRAFOS.
 * Utiliza el objeto de conexión a la base de datos que se pasa por
 * parámetros.
 */
public final class TrTipoParrafoDAO implements Serializable {

    /** Serial Version UID */
    private static final long serialVersionUID = 2899889581349553873L;

    /**
     * Objeto que gestiona la conexion y las transacciones contra la
     * base de datos.
     */
    private Conexion conexion = null;

    /**
     * Logger est&aacute;ndar para el objeto
     */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Constructor.
     * @param con Establece el objeto de conexión a la base de datos
     */
    public TrTipoParrafoDAO(Conexion con) {
        // The reference is kept as given with no check, so a null Conexion is only reported when a
        // method is called, by the guard at the top of each method.
        conexion = con;
    }

    /**
     * Elimina el TrTipoParrafo contenido en la base de datos,
     * correspondiente a la clave primaria recibida como argumento.
     * @param idTipoParr Clave primaria (PK) de la clase TrTipoParrafo
     * @exception TrException Se ha producido un error del sistema
     * @return Número de registros borrados por la operación
     */
    public int eliminarTipoParrafo(TpoPK idTipoParr)
        throws TrException {
        // This guard runs before anything else, so a missing Conexion yields a TrException with a
        // fixed message instead of a NullPointerException from getConexion.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        // The Connection is fetched from Conexion on every call and never stored in a field, so
        // the DAO always uses whatever connection the Conexion currently holds.
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "eliminarTipoParrafo(TpoPK)";
        // The parameter dump is built only inside the level check, so the string building costs
        // nothing when INFO logging is off.
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTipoParr : ").append(idTipoParr);
            log.info(sb.toString(), methodName);
        }
        try {
            // The key is bound through a placeholder rather than concatenated; if idTipoParr is
            // null, the getPkVal call below throws inside the try and reaches the caller as a
            // TrException.
            StringBuffer query = new StringBuffer("DELETE FROM TR_TIPOS_PARRAFOS ");
            query.append("WHERE X_TIPA = ?");

            // The debug flag passed here is the same test used before the cast to
            // LoggableStatement below, so the statement is expected to be a LoggableStatement
            // exactly when debug logging is on.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            pstmt.setBigDecimal(1, idTipoParr.getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            // The driver's row count is returned unchanged: 0 when no row has that X_TIPA, which
            // callers can use to detect a key that no longer exists.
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
     * Inserta la información contenida en el objeto TrTipoParrafo,
     * recibido como argumento.
     * @param tipoParrafo Información para ser insertada
     * @exception TrException Se ha producido un error del sistema
     * @return Clave primaria (PK) del registro insertado
     */
    public TpoPK insertarTipoParrafo(TrTipoParrafo tipoParrafo)
        throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        // The key starts at 0 and keeps that value in the returned object if the insert affects no
        // rows, so callers must treat a returned value of 0 as nothing inserted.
        TpoPK idTipParr = new TpoPK(BigDecimal.valueOf(0));
        String methodName = "insertarTipoParrafo(TrTipoParrafo)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("tipoParrafo : ").append(tipoParrafo);
            log.debug(sb.toString(), methodName);
        }
        try {
            // The new X_TIPA comes from the TR_S_TIPA sequence before the INSERT is built, so the
            // key is known in advance and can be returned without reading the row back.
            idTipParr.setPkVal(conexion.obtenerValorSecuencia("TR_S_TIPA"));
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar " + "conexion.obtenerValorSecuencia(\"TR_S_TIPA\")", methodName);
                log.debug("Valor de la secuencia: " + idTipParr, methodName);
            }

            // The column list and the VALUES list must stay in the same order: audit columns
            // first, then fourteen table columns matched one to one by the fourteen placeholders
            // below.
            StringBuffer query = new StringBuffer("INSERT INTO TR_TIPOS_PARRAFOS (");
            // AUDITORIA
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_TIPA, C_ABREVIATURA, D_DESCRIPCION, ");
            query.append("T_CONTENIDO, V_ALINEACION, T_ETIQUETA, ");
            query.append("V_ESTILO, V_ESTILO_ETIQ, V_UBICACION, ");
            query.append("L_EDITABLE, B_IMAGEN, STMA_X_STMA, ");
            query.append("T_NOMB_FICHERO, T_FORMATO ) ");
            query.append(" VALUES (");
            // AUDITORIA
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // Exactly fourteen placeholders, one per column named above, bound in the same order
            // starting at the index the audit helper returns.
            query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // The audit helper binds its own parameters from index 1 and returns the next free
            // position; for example, if it returns 3, X_TIPA is bound at 3 and T_FORMATO at 16.
            int index = 1;
            // AUDITORIA
            index = TrUtil.parametrosAuditoriaInsert(pstmt,
                                                    conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, idTipParr.getPkVal());
            pstmt.setString(index++, tipoParrafo.getABREVIATURA());
            pstmt.setString(index++, tipoParrafo.getDESCRIPCION());
            pstmt.setString(index++, tipoParrafo.getPARRAFO());
            // Alignment, style, label style, placement and the editable flag pass through
            // TrUtil.comprobarNulo with the literals J, NORMAL, NORMAL, C and S;
            // modificarTipoParrafo uses the same literals, so a change to one must be mirrored in
            // the other.
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoParrafo.getALINEACION(), "J"));
            pstmt.setString(index++, tipoParrafo.getETIQUETA());
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoParrafo.getESTILO(), "NORMAL"));
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoParrafo.getESTILOETIQ(), "NORMAL"));
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoParrafo.getUBICACION(), "C"));
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoParrafo.getEDITABLE(), "S"));

            // The image is bound as a Blob on Oracle and as raw bytes elsewhere; the
            // three-argument obtenerTipoParrafo reads it back with the same split, so both sides
            // must agree on how B_IMAGEN is handled.
            if (conexion.isOracle()){
                Blob bl = pstmt.getConnection().createBlob();
                // Blob positions in JDBC start at 1, so the whole byte array is written from the
                // first byte.
                bl.setBytes(1, tipoParrafo.getIMAGEN());
                pstmt.setBlob(index++, bl);
            } else {
                pstmt.setBytes(index++, tipoParrafo.getIMAGEN());
            }
            // STMA_X_STMA comes from the owning TrSistema's key; a TrTipoParrafo without a system,
            // or a system without a key object, fails here with a NullPointerException that
            // reaches the caller as TrException.
            pstmt.setBigDecimal(index++, tipoParrafo.getSTMA().getREFSTMA().getPkVal());
            pstmt.setString(index++, tipoParrafo.getNOMBREFICHERO());
            pstmt.setString(index++, tipoParrafo.getFORMATO());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            int n = pstmt.executeUpdate();
            pstmt.close();
            // Only on a positive row count is the generated key written back into tipoParrafo, so
            // after a successful insert the caller's object holds its new X_TIPA and can be passed
            // straight to modificarTipoParrafo.
            if (n > 0) {
                if (log.isDebugEnabled()) {
                    log.debug ("return " + idTipParr, methodName);
                }
                tipoParrafo.setREFTIPOPARR(idTipParr);
                return idTipParr;
            }
            // With zero rows affected the sequence value is discarded, the key is reset to 0, and
            // tipoParrafo keeps whatever reference it had before.
            idTipParr.setPkVal(BigDecimal.valueOf(0));
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(),ex);
        }

        if (log.isDebugEnabled()) {
            log.debug ("return " + idTipParr, methodName);
        }

        // Reached only when the INSERT affected no rows, so this always returns the key with value
        // 0.
        return idTipParr;
    }

    /**
     * Modifica el TrTipoParrafo en función de los valores suministrados
     * por el objeto TrTipoParrafo recibido como argumento.
     * @param tipoParrafo Información a modificar
     * @exception TrException Se ha producido un error del sistema
     * @return Número de registros modificados por la operación
     */
    public int modificarTipoParrafo(TrTipoParrafo tipoParrafo)
        throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "modificarTipoParrafo(TrTipoParrafo)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("tipoParrafo : ").append(tipoParrafo);
            log.info(sb.toString(), methodName);
        }
        try {
            // The audit fragment is placed right after the table name with no SET keyword of its
            // own here, so it must open the SET list; the thirteen column assignments follow it.
            StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_PARRAFOS ");
            // AUDITORIA
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("C_ABREVIATURA = ?, ");
            query.append("D_DESCRIPCION = ?, ");
            query.append("T_CONTENIDO = ?, ");
            query.append("V_ALINEACION = ?, ");
            query.append("T_ETIQUETA = ?, ");
            query.append("V_ESTILO = ?, ");
            query.append("V_ESTILO_ETIQ = ?, ");
            query.append("V_UBICACION = ?, ");
            query.append("L_EDITABLE = ?, ");
            query.append("B_IMAGEN = ?, ");
            query.append("STMA_X_STMA = ?, ");
            query.append("T_NOMB_FICHERO = ?, ");
            query.append("T_FORMATO = ? ");
            // X_TIPA itself is never changed; it only selects the row, and since its placeholder
            // is the last one it is bound after all the column values.
            query.append("WHERE X_TIPA = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // As in the insert, the audit helper binds from 1 and returns the position where
            // C_ABREVIATURA is bound.
            int index = 1;
            // AUDITORIA
            index = TrUtil.parametrosAuditoriaUpdate(pstmt,
                                                    conexion.getUsuarioEstablecido(), index);
            pstmt.setString(index++, tipoParrafo.getABREVIATURA());
            pstmt.setString(index++, tipoParrafo.getDESCRIPCION());
            pstmt.setString(index++, tipoParrafo.getPARRAFO());
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoParrafo.getALINEACION(), "J"));
            pstmt.setString(index++, tipoParrafo.getETIQUETA());
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoParrafo.getESTILO(), "NORMAL"));
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoParrafo.getESTILOETIQ(), "NORMAL"));
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoParrafo.getUBICACION(), "C"));
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoParrafo.getEDITABLE(), "S"));

            // Same database-dependent binding of B_IMAGEN as in insertarTipoParrafo.
            if (conexion.isOracle()){
                Blob bl = pstmt.getConnection().createBlob();
                bl.setBytes(1, tipoParrafo.getIMAGEN());
                pstmt.setBlob(index++, bl);
            } else {
                pstmt.setBytes(index++, tipoParrafo.getIMAGEN());
            }

            pstmt.setBigDecimal(index++, tipoParrafo.getSTMA().getREFSTMA().getPkVal());
            pstmt.setString(index++, tipoParrafo.getNOMBREFICHERO());
            pstmt.setString(index++, tipoParrafo.getFORMATO());
            // The WHERE key comes from getREFTIPOPARR, so the object must carry a key set by
            // insertarTipoParrafo or an obtenerTipoParrafo call; a missing key raises a
            // NullPointerException that is wrapped in TrException.
            pstmt.setBigDecimal(index++, tipoParrafo.getREFTIPOPARR().getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            int n = pstmt.executeUpdate();
            pstmt.close();
            // The count is 0 when no row has that X_TIPA; nothing changes and no exception is
            // raised in that case.
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene información contenida en la tabla de parrafos.
     * La información devuelta depende de los valores establecidos en
     * el array de TrTipParr, que obtiene a partir de las siguientes
     * situaciones:
     * <P>
     * Reglas de selección que se aplican en función de los parámetros
     * recibidos:
     * <UL>
     * <LI>Si <I>idTipoParr</I> es <I>null</I> se obtienen todos los
     * parrafos.
     * <LI>En el caso que <I>idTipoParr</I> no sea <I>null</I> se
     * selecciona la información que cumpla dicha condición.
     * </UL>
     * @param idTipoParr Condición de selección
     * @param where Condiciones WHERE ej:"WHERE V_MOTI = 'dd
     * ' OR ('V_INEG' = 'de ')"
     * @param orderBy Condiciones ORDER BY ej:"order by loler"
     * @exception TrException Se ha producido un error del sistema
     * @return Información obtenida
     */
    public TrTipoParrafo[] obtenerTipoParrafo(TpoPK idTipoParr, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Rows are collected in a list because their number is unknown until the cursor is
        // exhausted, then copied into an array of exactly that size.
        List<TrTipoParrafo> lst = new ArrayList<TrTipoParrafo>();
        String strWhere = "";
        String strOrderBy = "";
        TrTipoParrafo[] arrayTipParr = null;
        // A null key is replaced by an empty TpoPK so the later getPkVal test needs no separate
        // null check; the X_TIPA filter is added only when getPkVal returns a non-null value.
        if (idTipoParr == null){
            idTipoParr = new TpoPK();
        }
        String methodName = "obtenerTipoParrafo(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTipoParr : ").append(idTipoParr);
            log.info(sb.toString(), methodName);
        }
        try {
            // generarWhere fills this list while producing the WHERE text, and
            // establecerParametrosWhere binds it later, so the text and its parameter values come
            // from the same ClausulaWhere.
            ArrayList listaParametros = new ArrayList();
            
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()){
                log.debug("Después de ejecutar "
                          + "GeneradorWhere.generarWhere(where)", methodName);
            }
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()){
                log.debug("Después de ejecutar "
                          + "GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            // The select joins GN_SISTEMAS so each paragraph type comes back with its system's
            // code and description, not only the system key.
            StringBuffer query = new StringBuffer("SELECT X_TIPA, ");
            query.append("C_ABREVIATURA, ");
            query.append("D_DESCRIPCION, ");
            query.append("T_CONTENIDO, ");
            query.append("V_ALINEACION, ");
            query.append("T_ETIQUETA, ");
            query.append("V_ESTILO, ");
            query.append("V_ESTILO_ETIQ, ");
            query.append("V_UBICACION, ");
            query.append("L_EDITABLE, ");
            query.append("B_IMAGEN, ");
            query.append("T_NOMB_FICHERO, ");
            query.append("T_FORMATO, ");
            query.append("STMA_X_STMA, ");
            query.append("X_STMA, ");
            query.append("C_SISTEMA, ");
            query.append("D_SISTEMA ");
            query.append("FROM TR_TIPOS_PARRAFOS, ");
            query.append("GN_SISTEMAS ");
            query.append(strWhere);
            // The join condition is attached with WHERE when the generated clause is empty and
            // with AND otherwise, so a non-empty generated clause must already open with WHERE;
            // with no conditions the text reads GN_SISTEMAS followed by WHERE STMA_X_STMA =
            // X_STMA.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            query.append(" STMA_X_STMA = X_STMA ");
            // The key filter goes after the caller's conditions, matching the binding order below,
            // where the WHERE values take the first positions and X_TIPA the next one.
            boolean idTipaNotNull = (null != idTipoParr.getPkVal());
            if (idTipaNotNull) {
                query.append(" AND (X_TIPA = ? ) ");
            }
            // The ORDER BY text is appended last so it follows every condition; no parameters are
            // bound for it.
            query.append(strOrderBy);

            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // The returned value is the next free position; with two caller parameters it is 3,
            // and X_TIPA is then bound at 3.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (idTipaNotNull) {
                pstmt.setBigDecimal(indice++, idTipoParr.getPkVal());
            }

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                TrTipoParrafo tipParr = new TrTipoParrafo();
                // Columns are read by name, so their order in the SELECT list can change without
                // touching this loop.
                tipParr.setREFTIPOPARR(new TpoPK(rs.getBigDecimal("X_TIPA")));
                tipParr.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                tipParr.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                tipParr.setPARRAFO(rs.getString("T_CONTENIDO"));
                tipParr.setALINEACION(rs.getString("V_ALINEACION"));
                tipParr.setETIQUETA(rs.getString("T_ETIQUETA"));
                tipParr.setESTILO(rs.getString("V_ESTILO"));
                tipParr.setESTILOETIQ(rs.getString("V_ESTILO_ETIQ"));
                tipParr.setUBICACION(rs.getString("V_UBICACION"));
                tipParr.setEDITABLE(rs.getString("L_EDITABLE"));

                // B_IMAGEN is read the same way it is written: as a Blob on Oracle, as a binary
                // stream otherwise.
                if (conexion.isOracle()){
                    Blob plant = rs.getBlob("B_IMAGEN");
                    if (null != plant){
                        // The length is cast to int because getBytes takes an int count; reading
                        // from position 1 copies the whole value into a byte array before free
                        // releases the Blob.
                        int blobLength = (int) plant.length();
                        tipParr.setIMAGEN(plant.getBytes(1, blobLength));
                        plant.free();
                    } else {
                        // A NULL column on Oracle gives a null image rather than an empty array.
                        tipParr.setIMAGEN(null);
                    }
                } else {
                    tipParr.setIMAGEN(TrUtil.inputStreamToByte(rs.getBinaryStream("B_IMAGEN")));
                }
                tipParr.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
                tipParr.setFORMATO(rs.getString("T_FORMATO"));

                // A new TrSistema is built for each row from the joined columns, so no two results
                // share a system object.
                TrSistema stma = new TrSistema();
                stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                stma.setCODSTMA(rs.getString("C_SISTEMA"));
                stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
                tipParr.setSTMA(stma);

                lst.add(tipParr);
            }
            rs.close();
            pstmt.close();

            // When no row matches, the result is an empty array, not null.
            arrayTipParr = new TrTipoParrafo[lst.size()];
            arrayTipParr = lst.toArray(arrayTipParr);
            return arrayTipParr;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene información contenida en la tabla de parrafos.
     * La información devuelta depende de los valores establecidos en
     * el array de TrTipParr, que obtiene a partir de las siguientes
     * situaciones:
     * <P>
     * Reglas de selección que se aplican en función de los parámetros
     * recibidos:
     * <UL>
     * <LI>Si <I>idTipoParr</I> es <I>null</I> se obtienen todos los
     * parrafos.
     * <LI>En el caso que <I>idTipoParr</I> no sea <I>null</I> se
     * selecciona la información que cumpla dicha condición.
     * </UL>
     * @param idTipoParr Condición de selección
     * @param idDDP Condición de selección
     * @param where Condiciones WHERE ej:"WHERE V_MOTI = 'dd
     * ' OR ('V_INEG' = 'de ')"
     * @param orderBy Condiciones ORDER BY ej:"order by loler"
     * @exception TrException Se ha producido un error del sistema
     * @return Información obtenida
     */
    public TrTipoParrafo[] obtenerTipoParrafo(TpoPK idTipoParr, TpoPK idDDP,
                                      ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {
        // Unlike the three-argument overload, a null idTipoParr is not replaced; each key filter
        // is added and bound only when its argument is non-null, so with both null every paragraph
        // type that has matching rows in both linking tables is returned.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TrTipoParrafo> lst = new ArrayList<TrTipoParrafo>();
        String strWhere = "";
        String strOrderBy = "";
        TrTipoParrafo[] arrayTipParr = null;

        String methodName = "obtenerTipoParrafo(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTipoParr : ").append(idTipoParr);
            log.info(sb.toString(), methodName);
        }

        try {
            ArrayList listaParametros = new ArrayList();

            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()){
                log.debug("Después de ejecutar "
                          + "GeneradorWhere.generarWhere(where)", methodName);
            }
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()){
                log.debug("Después de ejecutar "
                          + "GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            // DISTINCT collapses the duplicate rows the joins produce when one paragraph type
            // matches several rows in the linking tables.
            StringBuffer query = new StringBuffer("SELECT DISTINCT");
            query.append(" TR_TIPOS_PARRAFOS.X_TIPA");
            query.append(",TR_TIPOS_PARRAFOS.C_ABREVIATURA");
            query.append(",TR_TIPOS_PARRAFOS.D_DESCRIPCION");
            query.append(",TR_TIPOS_PARRAFOS.STMA_X_STMA");
            query.append(",TR_TIPOS_PARRAFOS.T_CONTENIDO");
            query.append(",TR_TIPOS_PARRAFOS.V_ALINEACION");
            query.append(",TR_TIPOS_PARRAFOS.T_ETIQUETA");
            query.append(",TR_TIPOS_PARRAFOS.V_ESTILO");
            query.append(",TR_TIPOS_PARRAFOS.V_ESTILO_ETIQ");
            query.append(",TR_TIPOS_PARRAFOS.V_UBICACION");
            query.append(",TR_TIPOS_PARRAFOS.L_EDITABLE");
            query.append(",TR_TIPOS_PARRAFOS.T_NOMB_FICHERO");
            query.append(",TR_TIPOS_PARRAFOS.T_FORMATO");
            // B_IMAGEN, C_SISTEMA and D_SISTEMA are not selected, so objects from this overload
            // carry no image and a TrSistema holding only its key.
            query.append(" FROM TR_TIPOS_PARRAFOS");
            query.append(",TR_PARRAFOS_TIPDOCS");
            query.append(",TR_DOCPER_X_TIPOS_EVOL");
            query.append(strWhere);
            // Same WHERE or AND rule as the other overload: a non-empty generated clause must open
            // with WHERE.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            // Paragraph types are linked to TR_PARRAFOS_TIPDOCS through TIPA_X_TIPA, and those
            // rows to TR_DOCPER_X_TIPOS_EVOL by matching TIDO_X_TIDO with DOPE_X_TIDO.
            query.append(" TR_TIPOS_PARRAFOS.X_TIPA = TR_PARRAFOS_TIPDOCS.TIPA_X_TIPA");
            query.append(" AND TR_PARRAFOS_TIPDOCS.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO");
            if (idTipoParr != null){
                query.append(" AND TR_TIPOS_PARRAFOS.X_TIPA = ?");
            }
            // idDDP filters on TIEV_X_TIEV of TR_DOCPER_X_TIPOS_EVOL, not on a column of the
            // paragraph table.
            if (idDDP != null){
                query.append(" AND TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?");
            }
            query.append(strOrderBy);

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int indice = 1;
            // Binding follows placeholder order: the caller's WHERE values, then X_TIPA if given,
            // then TIEV_X_TIEV if given; with one caller parameter and both keys, X_TIPA binds at
            // 2 and TIEV_X_TIEV at 3.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (idTipoParr != null){
                pstmt.setBigDecimal(indice++, idTipoParr.getPkVal());
            }
            if (idDDP != null){
                pstmt.setBigDecimal(indice++, idDDP.getPkVal());
            }
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();

            while (rs.next()) {
                TrTipoParrafo tipParr = new TrTipoParrafo();

                tipParr.setREFTIPOPARR(new TpoPK(rs.getBigDecimal("X_TIPA")));
                tipParr.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                tipParr.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                tipParr.setPARRAFO(rs.getString("T_CONTENIDO"));
                tipParr.setALINEACION(rs.getString("V_ALINEACION"));
                tipParr.setETIQUETA(rs.getString("T_ETIQUETA"));
                tipParr.setESTILO(rs.getString("V_ESTILO"));
                tipParr.setESTILOETIQ(rs.getString("V_ESTILO_ETIQ"));
                tipParr.setUBICACION(rs.getString("V_UBICACION"));
                tipParr.setEDITABLE(rs.getString("L_EDITABLE"));

                // No image is set here because B_IMAGEN is absent from this query, and reading a
                // column that was not selected would throw.
                tipParr.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
                tipParr.setFORMATO(rs.getString("T_FORMATO"));

                // Only the system key is filled; setCODSTMA and setDESCRIPCION are not called in
                // this overload.
                TrSistema stma = new TrSistema();
                stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                tipParr.setSTMA(stma);

                lst.add(tipParr);
            }
            rs.close();
            pstmt.close();

            // As in the other overload, no match yields an empty array.
            arrayTipParr = new TrTipoParrafo[lst.size()];
            arrayTipParr = lst.toArray(arrayTipParr);

            return arrayTipParr;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

    }


}
