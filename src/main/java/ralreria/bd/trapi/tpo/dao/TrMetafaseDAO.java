/*
 * Reads and writes meta-phase rows in TR_METAFASES. Rows can be deleted, inserted or updated by
 * key, and read either joined to GN_SISTEMAS or filtered through the phases, transitions,
 * permitted documents, permitted blocks and TR_DEFPROCS_GR rows tied to an evolution type. Each
 * public method checks the shared Conexion, takes its JDBC connection and builds SQL in a
 * StringBuffer. It prepares that SQL through TrUtil and binds values in exactly the order the
 * placeholders appear. Audit columns and their values come from TrUtil helpers and always go ahead
 * of the entity's own columns, so each method continues from the bind index those helpers return.
 * Failures inside a query are logged and rethrown as TrException, and the count method reuses the
 * three-key read in count mode.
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
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * En esta clase se encuentra los métodos de acceso a Base de Datos para el objeto TrMetafase de la BD.
 *
 */
public final class TrMetafaseDAO implements Serializable {
    private static final long serialVersionUID = -442402091243676863L;

    /**
     * Atributo que contiene el objeto Conexion que utiliza la instancia de la clase.
     */
    private Conexion conexion = null;

    /**
     * Atributo que contiene el objeto Log que utiliza la instancia de la clase.
     */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Constructor de la clase, en el que pasamos por parametros una conexión.
     *
     * @param conexion  Conexion a la BD.
     */
    public TrMetafaseDAO(Conexion conexion) {
        // The DAO keeps this reference without opening or closing anything itself; each method
        // reads the JDBC connection from it at call time, so several DAOs built on the same
        // Conexion share one connection and its transaction.
        this.conexion = conexion;
    }

    /**
     * Permite eliminar registros en la tabla TR_METAFASES (TrMetafase).
     *
     * @param idMetafase TpoPK : Clave primaria de metafase.
     *
     * @return el numero de registros borrados
     * @throws TrException TrException
     */
    public int eliminarMetafase(TpoPK idMetafase) throws TrException {
        // With no Conexion there is no JDBC connection to prepare on, so the method stops before
        // any SQL is built; every other method repeats this same guard.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();        //conexion BD
        PreparedStatement pstmt = null;
        String methodName = "eliminarMetafase(TpoPK)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idMetafase : ").append(idMetafase);
            log.info(sb.toString(), methodName);
        }
        try {
            // Preparación sentencia SQL
            StringBuffer query = new StringBuffer("DELETE FROM TR_METAFASES ");
            query.append("WHERE X_META = ?");
            // The debug flag passed here is the same check that guards the cast to
            // LoggableStatement below, so the two must stay in step.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // CONDICION:
            pstmt.setBigDecimal(1, idMetafase.getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            // The driver's affected-row count is returned as is: 0 when no row has that key.
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // Every failure is wrapped with the original message and cause, so callers only ever
            // see TrException from this method.
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Permite insertar registros en la tabla TR_METAFASES (TrMetafase).
     *
     * @param metafase TrMetafase : Datos de metafase.
     *
     * @return la clave primaria del registro insertado
     * @throws TrException TrException
     */
    public TpoPK insertarMetafase(TrMetafase metafase) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();        //conexion BD
        PreparedStatement pstmt = null;
        // The key starts at zero so that a call that writes no row still returns a key object,
        // holding zero, instead of null.
        TpoPK idMeta = new TpoPK(BigDecimal.valueOf(0));
        String methodName = "insertarMetafase(TrMetafase)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("metafase : ").append(metafase);
            log.info(sb.toString(), methodName);
        }
        try {
            // Obtención del valor de secuencia
            idMeta.setPkVal(conexion.obtenerValorSecuencia("TR_S_META"));
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_META\")", methodName);
                log.debug("Valor de la secuencia: " + idMeta, methodName);
            }
            // Preparación sentencia SQL
            StringBuffer query = new StringBuffer("INSERT INTO TR_METAFASES (");
            // Audit column names open the column list and their placeholders open VALUES, so both
            // lists stay aligned before the six entity columns.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_META,C_NOMBRE,D_DESCRIPCION, ");
            query.append("N_ORDEN, STMA_X_STMA, L_INFORMAR) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // The six placeholders map, in order, to X_META, C_NOMBRE, D_DESCRIPCION, N_ORDEN,
            // STMA_X_STMA and L_INFORMAR; the setters below must follow that same order.
            query.append("?,?,?,?,?,?) ");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // VALORES:
            int index = 1;
            // Audit values are bound first, starting at 1, using the connection's established
            // user, and the helper returns the next free index for the entity values.
            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, idMeta.getPkVal());
            pstmt.setString(index++, metafase.getNOMBRE());
            pstmt.setString(index++, metafase.getDESCRIPCION());
            // A missing order is written as SQL NULL rather than unboxed, because unboxing a null
            // Integer would throw.
            if (metafase.getORDEN() != null) {
                pstmt.setInt(index++, metafase.getORDEN());
            } else {
                pstmt.setBigDecimal(index++, null);
            }
            // The owning system is required: a null STMA or a null REFSTMA raises an exception
            // that reaches the caller as TrException, and no row is written.
            pstmt.setBigDecimal(index++, metafase.getSTMA().getREFSTMA().getPkVal());
            // comprobarNulo is given "N" as the fallback value for the INFORMAR flag.
            pstmt.setString(index++, TrUtil.comprobarNulo(metafase.getINFORMAR(), "N"));
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            int n = pstmt.executeUpdate();
            pstmt.close();
            // Only on success is the generated key written back into the argument object, so the
            // caller's TrMetafase and the returned key then agree.
            if (n > 0) {
                if (log.isDebugEnabled()) {
                    log.debug("return " + idMeta, methodName);
                }
                metafase.setREFMETAFASE(idMeta);
                return idMeta;
            }
            // When no row was inserted, the key is reset to zero, so the sequence value already
            // used is not reported; the argument keeps its previous REFMETAFASE.
            idMeta.setPkVal(BigDecimal.valueOf(0));
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        if (log.isDebugEnabled()) {
            log.debug("return " + idMeta, methodName);
        }
        return idMeta;
    }

    /**
     * Permite actualizar registros en la tabla TR_METAFASES (TrMetafase).
     *
     * @param metafase TrMetafase : Datos de metafase.
     *
     * @return el numero de registros actualizados
     * @throws TrException TrException
     */
    public int modificarMetafase(TrMetafase metafase) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();        //conexion BD
        PreparedStatement pstmt = null;
        String methodName = "modificarMetafase(TrMetafase)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("metafase : ").append(metafase);
            log.info(sb.toString(), methodName);
        }
        try {
            // Preparación sentencia SQL
            StringBuffer query = new StringBuffer("UPDATE TR_METAFASES ");
            // The audit assignments come before the entity assignments, and
            // parametrosAuditoriaUpdate binds their placeholders first.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("C_NOMBRE = ?, ");
            query.append("D_DESCRIPCION = ?, ");
            query.append("N_ORDEN = ? ,");
            query.append("STMA_X_STMA = ? ,");
            query.append("L_INFORMAR = ? ");
            query.append("WHERE X_META = ?");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;
            // The entity values continue from the index that parametrosAuditoriaUpdate returns, so
            // adding audit columns does not shift the positions written below.
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
            // CAMPOS A MODIFICAR:
            pstmt.setString(index++, metafase.getNOMBRE());
            pstmt.setString(index++, metafase.getDESCRIPCION());
            // As in the insert, a null order becomes SQL NULL instead of being unboxed.
            if (metafase.getORDEN() != null) {
                pstmt.setInt(index++, metafase.getORDEN());
            } else {
                pstmt.setBigDecimal(index++, null);
            }
            // A metafase without a system or system key fails with TrException before the UPDATE
            // runs.
            pstmt.setBigDecimal(index++, metafase.getSTMA().getREFSTMA().getPkVal());
            pstmt.setString(index++, TrUtil.comprobarNulo(metafase.getINFORMAR(), "N"));

            // CONDICION:
            pstmt.setBigDecimal(index++, metafase.getREFMETAFASE().getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            // The last value bound is the key for WHERE X_META; a metafase without REFMETAFASE
            // fails with TrException, and a key that matches no row gives 0.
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
     * Permite recuperar los registros de la tabla TR_METAFASES (TrMetafase).
     * Permiten la realización de consultas con un número limitado de registros al buscar registros en Base de Datos
     *
     * @param idMetafase TpoPK : Identificador de metafase.
     * @param where ClausulaWhere : Condición.
     * @param orderBy ClausulaOrderBy : Ordenación.
     *
     * @return array de TrMetafase
     * @throws TrException TrException
     */
    public TrMetafase[] obtenerMetafase(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        // Delegates with soloCount false, so rows are mapped and ORDER BY, MAX_ROW and INIT_ROW
        // all apply.
        return obtenerMetafase(idMetafase, where, orderBy, false);
    }

    /**
     * Permite recuperar los registros de la tabla TR_METAFASES (TrMetafase).
     * Permiten la realización de consultas con un número limitado de registros al buscar registros en Base de Datos
     *
     * @param idMetafase TpoPK : Identificador de metafase.
     * @param where ClausulaWhere : Condición.
     * @param orderBy ClausulaOrderBy : Ordenación.
     * @param soloCount boolean : Si es true, solo se cuenta el número de registros.
     *
     * @return array de TrMetafase
     * @throws TrException TrException
     */
    public TrMetafase[] obtenerMetafase(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy, boolean soloCount) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();        //conexion BD
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList lst = new ArrayList();
        String strWhere = "";
        String strOrderBy = "";
        TrMetafase[] arrayMetaFases = null;
        // A null key is replaced by an empty TpoPK so getPkVal can be called below; whether a key
        // filter applies then depends only on that value.
        if (idMetafase == null) {
            idMetafase = new TpoPK();
        }
        String methodName = "obtenerMetafase(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idMetafase : ").append(idMetafase);
            log.info(sb.toString(), methodName);
        }
        try {
            ArrayList listaParametros = new ArrayList();
            // generarWhere returns the SQL text and fills listaParametros with the values for its
            // placeholders; those values are bound first, before the two key placeholders added
            // later.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }
            // In count mode ordering is left out, because it does not change the number of rows
            // counted.
            strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            int maxRow = 0;
            int initRow = 0;
            // MAX_ROW and INIT_ROW are paging values carried inside the where clause; a missing or
            // non-numeric value leaves 0, which means no limit and no skip.
            if (where != null) {
                String valor = where.obtenerValorCampoUtil(TrMetafase.MAX_ROW);
                if (TrUtil.esNumerico(valor)) {
                    maxRow = Integer.parseInt(valor);
                }
                String valorInitRow = where.obtenerValorCampoUtil(TrMetafase.INIT_ROW);
                if (TrUtil.esNumerico(valorInitRow)) {
                    initRow = Integer.parseInt(valorInitRow);
                }
            }
            // Preparación sentencia SQL
            StringBuffer query = new StringBuffer("SELECT ");
            // Count mode selects only COUNT(X_META), so no mapping happens and only the number is
            // read back.
            if (soloCount) {
                query.append(" COUNT(X_META) ");
            } else {
                // The audit columns of TR_METAFASES come first, and TrUtil.obtenerDatosAuditoria
                // reads them back from the result set during mapping.
                query.append(TrUtil.sentenciaAuditoriaSelect("TR_METAFASES"));
                query.append("X_META, ");
                query.append("C_NOMBRE, ");
                query.append("D_DESCRIPCION, ");
                query.append("N_ORDEN, ");
                query.append("L_INFORMAR, ");
                query.append("STMA_X_STMA, ");
                // X_STMA, C_SISTEMA and D_SISTEMA come from GN_SISTEMAS and fill the nested
                // TrSistema of each metafase.
                query.append("X_STMA, ");
                query.append("C_SISTEMA, ");
                query.append("D_SISTEMA ");
            }
            query.append("FROM TR_METAFASES, ");
            query.append("GN_SISTEMAS ");
            query.append(strWhere);
            // If the caller's clause is empty, the fixed conditions open the WHERE themselves;
            // otherwise they are joined to it with AND.
            query.append((strWhere.equals("")) ? " WHERE " : " AND ");
            // The same key value is bound to both placeholders: with a null value the second test
            // holds and every row passes, while with a value such as 5 only X_META = 5 remains.
            query.append("(X_META = ? OR ? IS NULL) AND ");
            // This join ties each metafase to its own system row; without it, the two tables would
            // form a cross product.
            query.append("STMA_X_STMA = X_STMA ");
            query.append(strOrderBy);
            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // CONDICION:
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            // Both key placeholders follow the where-clause values, matching their position after
            // strWhere in the SQL text.
            pstmt.setBigDecimal(indice++, idMetafase.getPkVal());
            pstmt.setBigDecimal(indice++, idMetafase.getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();
            if (!soloCount) {
                if (initRow > 0) {
                    // absolute(initRow) puts the cursor on that row, so the first next() moves one
                    // past it; for example, INIT_ROW 20 makes the 21st row the first one mapped.
                    rs.absolute(initRow);
                }
                int max = maxRow;
                // Each row becomes a new TrMetafase with its audit data, key, name, description,
                // order, flag and a TrSistema built from the joined system columns.
                while (rs.next()) {
                    // Implementación del mapping.
                    TrMetafase metaFase = new TrMetafase();
                    TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
                    metaFase.setAUDITORIA(auditoria);
                    metaFase.setREFMETAFASE(new TpoPK(rs.getBigDecimal("X_META")));
                    metaFase.setNOMBRE(rs.getString("C_NOMBRE"));
                    metaFase.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                    BigDecimal orden = rs.getBigDecimal("N_ORDEN");
                    if (orden != null) {
                        // N_ORDEN is read as BigDecimal and narrowed with intValue; a NULL column
                        // leaves the order unset instead of zero.
                        metaFase.setORDEN(new Integer(orden.intValue()));
                    }
                    metaFase.setINFORMAR(rs.getString("L_INFORMAR"));
                    // STMA:
                    TrSistema stma = new TrSistema();
                    stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                    stma.setCODSTMA(rs.getString("C_SISTEMA"));
                    stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
                    metaFase.setSTMA(stma);

                    lst.add(metaFase);

                    // The counter starts at maxRow and drops once per mapped row; with maxRow 10
                    // the loop stops right after the tenth row, while with maxRow 0 it goes
                    // negative, never equals 0, and no limit applies.
                    max--;
                    if ((maxRow > 0) && (max == 0)) {
                        break;
                    }
                }
            } else {
                // Count mode returns an array of count null slots, and only its length matters; if
                // no row comes back, the code falls through and returns an empty array.
                if (rs.next()) {
                    int count = rs.getInt(1);
                    rs.close();
                    pstmt.close();
                    return new TrMetafase[count];
                }
            }
            rs.close();
            pstmt.close();
            // The list is copied into an array of its own size, so an empty result gives a
            // zero-length array rather than null.
            arrayMetaFases = new TrMetafase[lst.size()];
            arrayMetaFases = (TrMetafase[]) lst.toArray(arrayMetaFases);
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return arrayMetaFases;
    }

    /**
     * Permite recuperar el listado de metafases asociadas a una definición de proceso
     * y a través de las metafases a las fases conectadas por transiciones y bloques permitidos.
     *
     * @param idMetafase TpoPK : Identificador de metafase.
     * @param idDDP TpoPK : Identificador del tipo de evolución.
     * @param where ClausulaWhere : Condición.
     * @param orderBy ClausulaOrderBy :Ordenación.
     *
     * @return array de TrMetafase
     * @throws TrException TrException
     */
    public TrMetafase[] obtenerMetafase(TpoPK idMetafase, TpoPK idDDP, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        // Unlike the three-key read, a null idMetafase here simply drops the key filter, and a
        // null idDDP drops every evolution-type filter.
        Connection conn = conexion.getConexion();        //conexion BD
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList lst = new ArrayList();
        String strWhere = "";
        String strOrderBy = "";
        TrMetafase[] arrayMetaFases = null;
        String methodName = "obtenerMetafase(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idMetafase : ").append(idMetafase);
            log.info(sb.toString(), methodName);
        }
        try {
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            // Preparación sentencia SQL
            StringBuffer query = new StringBuffer("SELECT DISTINCT");
            // Only metafase columns and the system key are selected; audit data and the system's
            // code and description are left unset on the mapped objects.
            query.append(" TR_METAFASES.X_META");
            query.append(",TR_METAFASES.C_NOMBRE");
            query.append(",TR_METAFASES.D_DESCRIPCION");
            query.append(",TR_METAFASES.N_ORDEN");
            query.append(",TR_METAFASES.L_INFORMAR");
            query.append(",TR_METAFASES.STMA_X_STMA");
            query.append(" FROM TR_METAFASES");
            query.append(strWhere);
            query.append((strWhere.equals("")) ? " WHERE " : " AND ");

            // Filtro opcional por metafase
            if (idMetafase != null) {
                // The optional key test is written before the IN test, so its value is bound right
                // after the where-clause values.
                query.append(" TR_METAFASES.X_META = ? AND");
            }
            // The IN subquery is a UNION of four branches, and each one is correlated to the outer
            // row and limited to phases of the same system.
            query.append(" TR_METAFASES.X_META IN (");
            query.append(" SELECT TR_FASES.META_X_META ");
            query.append(" FROM TR_TRANSICIONES");
            query.append(",TR_TRANSICIONES_X_TIPOS_EVOLS");
            query.append(",TR_FASES");
            query.append(" WHERE TR_FASES.META_X_META = TR_METAFASES.X_META");
            // The first branch counts a phase reached by a transition that starts or ends there
            // and is linked to an evolution type.
            query.append(" AND ( TR_TRANSICIONES.FASE_X_FASE_INI = TR_FASES.X_FASE");
            query.append(" OR TR_TRANSICIONES.FASE_X_FASE_FIN = TR_FASES.X_FASE)");
            query.append(" AND TR_TRANSICIONES_X_TIPOS_EVOLS.TRAN_X_TRAN = TR_TRANSICIONES.X_TRAN");
            query.append(" AND TR_FASES.STMA_X_STMA = TR_METAFASES.STMA_X_STMA");
            // Each branch adds its own evolution-type placeholder only when idDDP is given;
            // without it, a link to any evolution type is enough.
            if (idDDP != null) {
                query.append(" AND TR_TRANSICIONES_X_TIPOS_EVOLS.TIEV_X_TIEV = ?");
            }
            query.append(" UNION");
            query.append(" SELECT TR_FASES.META_X_META");
            // The second branch counts phases that have permitted documents linked to an evolution
            // type, matching both document type and phase.
            query.append(" FROM TR_DOCUMENTOS_PERMITIDOS");
            query.append(",TR_DOCPER_X_TIPOS_EVOL");
            query.append(",TR_FASES");
            query.append(" WHERE TR_FASES.META_X_META = TR_METAFASES.X_META");
            query.append(" AND TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO");
            query.append(" AND TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_FASE");
            query.append(" AND TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = TR_FASES.X_FASE");
            query.append(" AND TR_FASES.STMA_X_STMA = TR_METAFASES.STMA_X_STMA");
            if (idDDP != null) {
                query.append(" AND TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?");
            }
            query.append(" UNION");
            query.append(" SELECT TR_FASES.META_X_META");
            query.append(" FROM TR_BLOQUES_PERMITIDOS");
            query.append(",TR_BLOQPERS_X_TIPOS_EVOLS");
            query.append(",TR_FASES");
            query.append(" WHERE TR_FASES.META_X_META = TR_METAFASES.X_META");
            query.append(" AND TR_BLOQUES_PERMITIDOS.FASE_X_FASE = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_FASE");
            // A permitted block with no initial block still matches, so only the final block and
            // the phase must agree with the evolution-type row.
            query.append(" AND (TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLOQ_INI OR TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI IS NULL)");
            query.append(" AND TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_FIN = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLOQ_FIN");
            query.append(" AND TR_BLOQUES_PERMITIDOS.FASE_X_FASE = TR_FASES.X_FASE");
            query.append(" AND TR_FASES.STMA_X_STMA = TR_METAFASES.STMA_X_STMA");
            if (idDDP != null) {
                query.append(" AND TR_BLOQPERS_X_TIPOS_EVOLS.TIEV_X_TIEV = ?");
            }
            query.append(" UNION");
            query.append(" SELECT TR_FASES.META_X_META");
            // The fourth branch counts phases that appear in TR_EXTREMOSTRAN_GR rows of a
            // TR_DEFPROCS_GR, filtered by that definition's evolution type.
            query.append(" FROM TR_DEFPROCS_GR");
            query.append(",TR_EXTREMOSTRAN_GR");
            query.append(",TR_FASES");
            query.append(" WHERE TR_FASES.META_X_META = TR_METAFASES.X_META");
            query.append(" AND TR_EXTREMOSTRAN_GR.DDPG_X_DDPG = TR_DEFPROCS_GR.X_DDPG");
            query.append(" AND TR_EXTREMOSTRAN_GR.FASE_X_FASE = TR_FASES.X_FASE");
            query.append(" AND TR_FASES.STMA_X_STMA = TR_METAFASES.STMA_X_STMA");
            if (idDDP != null) {
                query.append(" AND TR_DEFPROCS_GR.TIEV_X_TIEV = ?");
            }
            // This closes the IN list, and the caller's ordering then applies to the outer query.
            query.append(")");
            query.append(strOrderBy);
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int indice = 1;
            // CONDICION WHERE:
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (idMetafase != null) {
                // This value must follow the where-clause values and come before the
                // evolution-type values, matching their order in the text.
                pstmt.setBigDecimal(indice++, idMetafase.getPkVal());
            }
            if (idDDP != null) {
                // The same evolution type is bound four times, once for each UNION branch in the
                // order they were written; adding or removing a branch changes this count.
                pstmt.setBigDecimal(indice++, idDDP.getPkVal());
                pstmt.setBigDecimal(indice++, idDDP.getPkVal());
                pstmt.setBigDecimal(indice++, idDDP.getPkVal());
                pstmt.setBigDecimal(indice++, idDDP.getPkVal());
            }
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();
            // Rows are mapped without audit data, and the TrSistema carries only its key.
            while (rs.next()) {
                // Implementación del mapping.
                TrMetafase metaFase = new TrMetafase();
                metaFase.setREFMETAFASE(new TpoPK(rs.getBigDecimal("X_META")));
                metaFase.setNOMBRE(rs.getString("C_NOMBRE"));
                metaFase.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                BigDecimal orden = rs.getBigDecimal("N_ORDEN");
                if (orden != null) {
                    metaFase.setORDEN(new Integer(orden.intValue()));
                }
                metaFase.setINFORMAR(rs.getString("L_INFORMAR"));
                TrSistema stma = new TrSistema();
                stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                metaFase.setSTMA(stma);
                lst.add(metaFase);
            }
            rs.close();
            pstmt.close();
            // As in the three-key read, an empty result gives a zero-length array.
            arrayMetaFases = new TrMetafase[lst.size()];
            arrayMetaFases = (TrMetafase[]) lst.toArray(arrayMetaFases);
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return arrayMetaFases;
    }

    /**
     * Recupera el número de regitros que hay en la tabla TR_METAFASES (TrMetafase).
     *
     * @param idMetafase TpoPK : Identificador de metafase.
     * @param where ClausulaWhere : Condición.
     * @param orderBy ClausulaOrderBy : Ordenación.
     *
     * @return el numero de filas
     * @throws TrException TrException
     */
    public int obtenerMetafaseCount(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        // Runs the count query and returns the length of the placeholder array it builds; the
        // ordering argument is ignored in count mode.
        return obtenerMetafase(idMetafase, where, orderBy, true).length;
    }
}
