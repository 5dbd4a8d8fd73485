/*
 * Reads and writes rows of the GN_TIPOS_ORGANISMO table through a shared Conexion wrapper, mapping
 * them to and from TrTipoOrganismo objects keyed by TpoPK. Each method first checks the wrapper,
 * logs its arguments, builds the SQL in a StringBuffer and prepares it through TrUtil with the
 * debug flag. Audit fragments and their parameters from TrUtil are placed first, so the method's
 * own placeholders are numbered after them. Then it executes, closes the statement and wraps any
 * exception in a TrException. The insert draws its key from a database sequence and writes that
 * key back into the object it was given.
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
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganismo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrTipoOrganismoDAO implements Serializable {

    private static final long serialVersionUID = 6583429877257928767L;

    /**
     * Shared wrapper that supplies the JDBC connection, sequence values and the user recorded in
     * audit columns; when it is null, every public method throws TrException before touching the
     * database.
     */
    private Conexion conexion = null;
    /**
     * Logger named after this class; the info and debug checks around each log call keep the
     * parameter strings and query text from being built when those levels are off.
     */
    private final Log log;

    public TrTipoOrganismoDAO(Conexion conexion) {
        this.log = new Log(this.getClass().getName());
        this.conexion = conexion;
    }


    /**
     * Actualiza el código WANDA en el tipo de organismo
     * @return Número de filas actualizadas (1 si todo ha ido bien, 0 en otro caso)
     * @throws TrException
     */
    public int actualizarCodWandaTipoOrganismo(TpoPK idTipoOrganismo, String codWanda) throws TrException {
        // The connection is fetched only after this check, so a null wrapper never reaches
        // getConexion().
        if (conexion == null) { throw new TrException("Se ha perdido la conexión"); }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "actualizarCodWandaTipoOrganismo(TpoPK, String)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTipoOrganismo : ").append(idTipoOrganismo);
            sb.append("codWanda : ").append(codWanda);
            log.info(sb.toString(), methodName);
        }

        try {

            // Establecemos el UPDATE
            StringBuffer query = new StringBuffer("UPDATE GN_TIPOS_ORGANISMO ");
            // The audit fragment is appended directly after the table name, where the SET clause
            // starts. Its placeholders therefore come before C_NIWA's in the statement, which is
            // why the audit parameters are bound first below.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("C_NIWA = ? ");
            query.append("WHERE X_TIOR = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;
            // parametrosAuditoriaUpdate returns the next free placeholder index. If it binds two
            // audit values starting at 1, it returns 3, so codWanda goes to 3 and the key to 4.
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

            pstmt.setString(index++, codWanda);
            pstmt.setBigDecimal(index++, idTipoOrganismo.getPkVal());

            if (log.isDebugEnabled()) {
                // The cast relies on createPreparedStatement having been asked, through the same
                // debug flag, for a statement that can print its bound query; it runs only when
                // that flag is true.
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Row count from the update: 0 when no row has this X_TIOR, 1 when the key matches.
            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // Any failure is rethrown as TrException with the original as cause. This includes a
            // null idTipoOrganismo, which fails when getPkVal() is called inside the try.
            throw new TrException(ex.getMessage(), ex);
        }
    }


    /**
     * Same pattern as the WANDA update but sets L_OBSOLETO. The flag is bound exactly as passed,
     * with no "N" fallback as in insert and modify.
     */
    public int actualizarObsoletoTipoOrganismo(TpoPK idTipoOrganismo, String obsoleto) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "actualizarObsoletoTipoOrganismo(idTipoCont, String)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTipoOrganismo : ").append(idTipoOrganismo);
            sb.append("obsoleto : ").append(obsoleto);
            log.info(sb.toString(), methodName);
        }

        try {

            // Establecemos el UPDATE
            StringBuffer query = new StringBuffer("UPDATE GN_TIPOS_ORGANISMO ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("L_OBSOLETO = ? ");
            query.append("WHERE X_TIOR = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

            pstmt.setString(index++, obsoleto);
            pstmt.setBigDecimal(index++, idTipoOrganismo.getPkVal());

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
     * Deletes by primary key and returns the rows removed. There are no audit columns here, so the
     * key is always placeholder 1.
     */
    public int eliminarTipoOrganismo(TpoPK idTipoOrg) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "eliminarTipoOrganismo(TpoPK)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTipoOrg : ").append(idTipoOrg);
            log.info(sb.toString(), methodName);
        }
        try {
            // Establecemos el DELETE
            StringBuffer query = new StringBuffer("DELETE FROM GN_TIPOS_ORGANISMO ");
            query.append("WHERE X_TIOR = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idTipoOrg.getPkVal());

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


    public TpoPK insertarTipoOrganismo(TrTipoOrganismo tipoOrg) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        // Starts at 0 so that a failed insert hands the caller a key of 0 rather than a sequence
        // value that never reached the table.
        TpoPK idTipoOrg = new TpoPK(BigDecimal.valueOf(0));
        String methodName = "insertarTipoOrganismo(TrTipoOrganismo)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("tipoOrg : ").append(tipoOrg);
            log.info(sb.toString(), methodName);
        }
        try {
            // Obtenemos el valor de secuencia para el campo primario
            idTipoOrg.setPkVal(conexion.obtenerValorSecuencia("GN_S_TIOR"));
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"GN_S_TIOR\")", methodName);
                log.debug("Valor de la secuencia: " + idTipoOrg, methodName);
            }
            // Establecemos el INSERT
            StringBuffer query = new StringBuffer("INSERT INTO GN_TIPOS_ORGANISMO (");
            // Column order must match the binding order below: audit columns, then X_TIOR,
            // abbreviation, description, C_NIWA and L_OBSOLETO, paired with the audit value
            // fragment and five placeholders.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_TIOR, C_ABREVIATURA, D_TIPO_ORGANISMO, C_NIWA, L_OBSOLETO)  ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?,?,?)");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;
            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

            pstmt.setBigDecimal(index++, idTipoOrg.getPkVal());

            String cod = null;
            // A missing abbreviation is filled from sequence GN_S_TIOR_ABREV as text, so a
            // sequence value of 42 is stored as "42". If that sequence yields null, cod stays null
            // and the column is bound as null.
            if (tipoOrg.getABREVIATURA() == null) {
                BigDecimal aux = conexion.obtenerValorSecuencia("GN_S_TIOR_ABREV");
                if (aux != null) {
                    cod = aux.toString();
                }
            } else {
                cod = tipoOrg.getABREVIATURA();
            }
            pstmt.setString(index++, cod);
            pstmt.setString(index++, tipoOrg.getDESCRIPCION());
            pstmt.setString(index++, tipoOrg.getCODWANDA());
            // The OBSOLETO flag goes through TrUtil.comprobarNulo with "N" as the fallback value.
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoOrg.getOBSOLETO(), "N"));

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            int n = pstmt.executeUpdate();

            pstmt.close();

            // On success the new key is also stored in tipoOrg through setREFTIPOORG, so the
            // caller's object is changed as well as receiving the return value.
            if (n > 0) {
                if (log.isDebugEnabled()) {
                    log.debug("return " + idTipoOrg, methodName);
                }
                tipoOrg.setREFTIPOORG(idTipoOrg);
                return idTipoOrg;
            } else {
                // No row inserted: the key is reset to 0, and the code below returns it.
                idTipoOrg.setPkVal(BigDecimal.valueOf(0));
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        // Reached only when executeUpdate returned 0, so the returned key holds 0.
        if (log.isDebugEnabled()) {
            log.debug("return " + idTipoOrg, methodName);
        }
        return idTipoOrg;
    }


    /**
     * Rewrites every editable column of the row named by tipoOrg's REFTIPOORG. A null abbreviation
     * is written as null here, with no sequence fallback as in the insert. Returns the number of
     * rows changed.
     */
    public int modificarTipoOrganismo(TrTipoOrganismo tipoOrg) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "modificarTipoOrganismo(TrTipoOrganismo)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("tipoOrg : ").append(tipoOrg);
            log.info(sb.toString(), methodName);
        }

        try {
            // Establecemos el UPDATE
            StringBuffer query = new StringBuffer("UPDATE GN_TIPOS_ORGANISMO ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("C_ABREVIATURA = ?, ");
            query.append("D_TIPO_ORGANISMO = ?, ");
            query.append("C_NIWA = ?, ");
            query.append("L_OBSOLETO = ? ");
            query.append("WHERE X_TIOR = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

            pstmt.setString(index++, tipoOrg.getABREVIATURA());
            pstmt.setString(index++, tipoOrg.getDESCRIPCION());
            pstmt.setString(index++, tipoOrg.getCODWANDA());
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoOrg.getOBSOLETO(), "N"));
            // The key comes from the object itself; a null REFTIPOORG fails at this call and
            // surfaces as TrException.
            pstmt.setBigDecimal(index++, tipoOrg.getREFTIPOORG().getPkVal());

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
     * Lists rows matching an optional ClausulaWhere, an optional key and an optional
     * ClausulaOrderBy. The result is a zero-length array when nothing matches and is never null,
     * because every failure path throws.
     */
    public TrTipoOrganismo[] obtenerTipoOrganismo(TpoPK idTipoOrg, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        if (conexion == null) { throw new TrException("Se ha perdido la conexión"); }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList lst = new ArrayList();
        String strWhere = "";
        String strOrderBy = "";
        TrTipoOrganismo[] arrayTipoOrg = null;

        // A null key argument is replaced by a fresh TpoPK; the key filter below is added only
        // when its value is non-null.
        if (idTipoOrg == null) {
            idTipoOrg = new TpoPK();
        }
        String methodName = "obtenerTipoOrganismo(TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idTipoOrg : ").append(idTipoOrg);
            log.debug(sb.toString(), methodName);
        }

        try {

            // Generamos la parte del where en función de los criterios seleccionados
            ArrayList listaParametros = new ArrayList();
            // generarWhere returns the WHERE text and fills listaParametros with the values for
            // its placeholders, which are bound later in the same order.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }

            // Generamos la parte de order by en función de los criterios seleccionados
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            // Establecemos la consulta
            StringBuffer query = new StringBuffer("SELECT X_TIOR, ");

            query.append("C_ABREVIATURA, ");
            query.append("D_TIPO_ORGANISMO, ");
            query.append("C_NIWA, ");
            query.append("L_OBSOLETO ");
            query.append("FROM GN_TIPOS_ORGANISMO ");
            query.append(strWhere);

            boolean idTipOrgNotNull = null != idTipoOrg.getPkVal();
            if (idTipOrgNotNull) {
                // The key filter joins whatever clause was generated. With an empty strWhere and
                // key 5 the query ends in " WHERE (X_TIOR = ?) " plus the order by; with a
                // generated clause it adds " AND (X_TIOR = ?) ".
                query.append(strWhere.equals("") ? " WHERE " : " AND ");
                query.append("(");
                query.append("X_TIOR = ?");
                query.append(") ");
            }
            // Order by is appended last so it follows both the generated clause and the key
            // filter.
            query.append(strOrderBy);

            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // The WHERE values are bound first because their placeholders appear earlier in the
            // text; the returned index leaves the key for the final slot.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (idTipOrgNotNull) {
                pstmt.setBigDecimal(indice++, idTipoOrg.getPkVal());
            }

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();

            // Recorremos el resultSet para cargar la lista
            while (rs.next()) {
                TrTipoOrganismo tipoOrg = new TrTipoOrganismo();
                // Each row becomes a new TrTipoOrganismo, with X_TIOR wrapped in a TpoPK and the
                // other columns copied as strings.
                tipoOrg.setREFTIPOORG(new TpoPK(rs.getBigDecimal("X_TIOR")));
                tipoOrg.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                tipoOrg.setDESCRIPCION(rs.getString("D_TIPO_ORGANISMO"));
                tipoOrg.setCODWANDA(rs.getString("C_NIWA"));
                tipoOrg.setOBSOLETO(rs.getString("L_OBSOLETO"));

                lst.add(tipoOrg);
            }
            rs.close();
            pstmt.close();
            // toArray fills an array sized to the list, so an empty list gives a zero-length
            // array.
            arrayTipoOrg = new TrTipoOrganismo[lst.size()];
            arrayTipoOrg = (TrTipoOrganismo[]) lst.toArray(arrayTipoOrg);
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return arrayTipoOrg;
    }

}
