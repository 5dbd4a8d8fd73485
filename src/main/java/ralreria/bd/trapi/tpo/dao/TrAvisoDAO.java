/*
 * Reads and writes aviso rows in TR_CONDICIONES_ACCIONES, which are the rows whose V_TIPO is 'W',
 * through the Conexion given to the constructor. Every method checks that connection, logs its
 * parameters when info logging is on, builds the SQL in a StringBuffer and binds values on a
 * PreparedStatement obtained from TrUtil. Insert takes its key from the sequence TR_S_COAC. Insert
 * and update put the audit columns first and bind their values first. The query joins GN_SISTEMAS
 * so each TrAviso comes back with its TrSistema filled in, and every failure is logged and
 * rethrown as TrException.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrAviso;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Tabla TR_CONDICIONES_ACCIONES (Avisos)
 */
public final class TrAvisoDAO implements Serializable {

    private static final long serialVersionUID = 7658772263911343809L;

    /**
     * Instancia de conexion
     */
    private Conexion conexion = null;

    /**
     * Besides logging, isDebugEnabled() is passed to createPreparedStatement, and the debug
     * branches then cast the statement to LoggableStatement, so they rely on getting one back when
     * the flag is true.
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Crea el DAO sobre la conexión indicada.
     */
    public TrAvisoDAO(Conexion conexion) {
        // The connection may be null here, so each method checks it before use instead of failing
        // later.
        this.conexion = conexion;
    }

    /**
     * Elimina el aviso indicado y devuelve el número de filas borradas.
     */
    public int eliminarAviso(TpoPK idAviso) throws TrException {

        // Fails fast with a clear message rather than a NullPointerException on getConexion().
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        String methodName = "eliminarAviso(TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idAviso : ").append(idAviso);
            log.info(sb.toString(), methodName);
        }

        StringBuffer query = new StringBuffer("DELETE FROM TR_CONDICIONES_ACCIONES ");
        // The V_TIPO filter keeps the delete from removing a row of another type that shares the
        // same X_COAC, and in that case it returns 0.
        query.append("WHERE X_COAC = ? AND V_TIPO = 'W'");

        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            // A null idAviso throws inside the try, so it reaches the caller as a TrException like
            // any SQL error.
            pstmt.setBigDecimal(1, idAviso.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Number of deleted rows: 1 when the aviso existed, 0 otherwise.
            return pstmt.executeUpdate();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Inserta el aviso y devuelve su clave (0 si no se insertó).
     */
    public TpoPK insertarAviso(TrAviso aviso) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        // Starts at 0 because 0 is the value returned when the insert affects no row.
        TpoPK idAviso = new TpoPK(BigDecimal.valueOf(0));
        String methodName = "insertarAviso(TrAviso)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("aviso : ").append(aviso);
            log.info(sb.toString(), methodName);
        }

        // The sequence value is taken before the INSERT runs, so it is consumed even if the insert
        // then fails.
        idAviso.setPkVal(conexion.obtenerValorSecuencia("TR_S_COAC"));
        if (log.isDebugEnabled()) {
            log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_COAC\")", methodName);
            log.debug("Valor de la secuencia: " + idAviso, methodName);
        }

        StringBuffer query = new StringBuffer("INSERT INTO TR_CONDICIONES_ACCIONES (");
        // The audit column fragment comes first and its placeholders are added at the same
        // position in VALUES, so the audit values must be bound before the five own columns.
        query.append(TrUtil.sentenciaAuditoriaInsert());
        query.append("X_COAC, C_NOMBRE, D_DESCRIPCION,  ");
        query.append("V_TIPO, STMA_X_STMA) ");
        query.append("VALUES (");
        query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        query.append("?,?,?,?,?)");
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            int index = 1;
            // Binds the audit values from index 1 onward and returns the next free index, so the
            // key, name, description, type and system fill the last five placeholders.
            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, idAviso.getPkVal());
            pstmt.setString(index++, aviso.getNOMBRE());
            pstmt.setString(index++, aviso.getDESCRIPCION());
            pstmt.setString(index++, "W");
            // Needs aviso.getSTMA() and its REFSTMA to be set, otherwise the NullPointerException
            // is wrapped into TrException.
            pstmt.setBigDecimal(index++, aviso.getSTMA().getREFSTMA().getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            if (pstmt.executeUpdate() > 0) {
                if (log.isDebugEnabled()) {
                    log.debug("return " + idAviso, methodName);
                }
                // On success the new key is also written back into the aviso passed in, so the
                // caller can update or delete it without reading it again.
                aviso.setREFAVISO(idAviso);
                return idAviso;
            } else {
                // Resets the key to 0 so callers can tell an insert that affected no row from a
                // real key.
                idAviso.setPkVal(BigDecimal.valueOf(0));
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        if (log.isDebugEnabled()) {
            log.debug("return " + idAviso, methodName);
        }
        return idAviso;
    }

    /**
     * Modifica el aviso y devuelve el número de filas actualizadas.
     */
    public int modificarAviso(TrAviso aviso) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        String methodName = "modificarAviso(TrAviso)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("aviso : ").append(aviso);
            log.info(sb.toString(), methodName);
        }

        StringBuffer query = new StringBuffer("UPDATE TR_CONDICIONES_ACCIONES ");
        // Audit SET assignments come before the own columns, which is why
        // parametrosAuditoriaUpdate binds before the name.
        query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
        query.append("C_NOMBRE = ?, ");
        query.append("D_DESCRIPCION = ?, ");
        query.append("V_TIPO = ?, ");
        query.append("STMA_X_STMA = ? ");
        // The second V_TIPO condition is bound to 'W' below, so only aviso rows can be changed,
        // and then the result is 0 or 1.
        query.append("WHERE X_COAC = ? AND V_TIPO = ?");
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            int index = 1;
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setString(index++, aviso.getNOMBRE());
            pstmt.setString(index++, aviso.getDESCRIPCION());
            pstmt.setString(index++, "W");
            pstmt.setBigDecimal(index++, aviso.getSTMA().getREFSTMA().getPkVal());
            // The aviso must already carry its key, for example the one set by insertarAviso.
            pstmt.setBigDecimal(index++, aviso.getREFAVISO().getPkVal());
            pstmt.setString(index++, "W");

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            return pstmt.executeUpdate();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene los avisos que cumplen el filtro, opcionalmente por clave.
     */
    public TrAviso[] obtenerAviso(TpoPK idAviso, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        ArrayList<TrAviso> lst = new ArrayList<>();
        String strWhere = "";
        String strOrderBy = "";
        TrAviso[] arrayAvisos = null;
        if (idAviso == null) {
            // Replaces a null key with an empty TpoPK so getPkVal() can be called below; if its
            // value is null, the optional key filter matches every aviso.
            idAviso = new TpoPK();
        }
        String methodName = "obtenerAviso(TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idAviso : ").append(idAviso);
            log.info(sb.toString(), methodName);
        }

        // Procesar la clausula where
        java.util.ArrayList<String> listaParametros = new java.util.ArrayList<>();
        try {
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        if (log.isDebugEnabled()) {
            log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
        }
        // Procesar la clausula order by
        try {
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        // Construir consulta
        StringBuffer query = new StringBuffer("SELECT X_COAC, ");
        query.append("C_NOMBRE, ");
        query.append("D_DESCRIPCION, ");
        query.append("V_TIPO, ");
        query.append("STMA_X_STMA, ");
        query.append("X_STMA, ");
        query.append("C_SISTEMA, ");
        query.append("D_SISTEMA ");
        query.append("FROM TR_CONDICIONES_ACCIONES, ");
        query.append("GN_SISTEMAS ");
        query.append(strWhere);
        // Joins the fixed conditions to the caller's clause: with no filter the text becomes "...
        // GN_SISTEMAS  WHERE (X_COAC = ? ...", otherwise " AND (X_COAC = ? ..." follows the
        // generated WHERE.
        query.append(strWhere.equals("") ? " WHERE " : " AND ");    // clausula where
        // The same key is bound twice: with key 15 only X_COAC = 15 matches, and with a null key
        // the "? IS NULL" side is true for every row.
        query.append("(X_COAC = ? OR ? IS NULL) ");                  //parámetro opcional
        query.append("AND V_TIPO = 'W' ");
        // Join to GN_SISTEMAS that supplies the system code and description of each aviso.
        query.append("AND STMA_X_STMA = X_STMA ");
        // Order by goes last, after all conditions, so it stays valid SQL.
        query.append(strOrderBy);                                    // clausula order by
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {

            int indice = 1;
            // The caller's where parameters are bound first because their placeholders appear
            // before the key placeholders in the text.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            pstmt.setBigDecimal(indice++, idAviso.getPkVal());
            // Second placeholder of the optional filter, so it gets the same key value as the
            // first.
            pstmt.setBigDecimal(indice++, idAviso.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            try (ResultSet rs = pstmt.executeQuery()) {
                while (rs.next()) {
                    // Each row builds a new TrAviso and a new TrSistema, and V_TIPO is not copied
                    // into the object.
                    TrAviso avi = new TrAviso();
                    avi.setREFAVISO(new TpoPK(rs.getBigDecimal("X_COAC")));
                    avi.setNOMBRE(rs.getString("C_NOMBRE"));
                    avi.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                    TrSistema stma = new TrSistema();
                    stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                    stma.setCODSTMA(rs.getString("C_SISTEMA"));
                    stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
                    avi.setSTMA(stma);
                    lst.add(avi);
                }

                // When no row matches, the result is a zero-length array, never null.
                arrayAvisos = new TrAviso[lst.size()];
                arrayAvisos = lst.toArray(arrayAvisos);

                return arrayAvisos;
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }    // fin obtenerAviso


}
