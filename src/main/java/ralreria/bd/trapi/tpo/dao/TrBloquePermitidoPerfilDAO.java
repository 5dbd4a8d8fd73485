package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrBloquePermitidoPerfil;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * 
 * <p>
 * Description: Esta clase proporciona los atributos necesarios para la interacct.de los objetos <code>TrBloquePermitidoPerfil</code>
 * con la BD.
 * </p>
 *  
 */
public final class TrBloquePermitidoPerfilDAO implements Serializable {

    /** Identificador de versión de esta clase para la serialización */
    private static final long serialVersionUID = -2447953155534158399L;

    /** Conexión con la BD */
    private Conexion conexion = null;

    /** Referencia a la clase <b>Log</b> */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor para el DAO de la clase <b>TrBloquePermitidoPerfil</b>
     * 
     * @param conexion
     *            Conexión con la BD.
     */
    public TrBloquePermitidoPerfilDAO(final Conexion conexion) {
        this.conexion = conexion;
    } // Fin del constructor TrBloquePermitidoPerfilDAO

    /**
     * Método que elimina una relación entre bloque y perfil
     * 
     * @param idPerUs
     *            Perfil del usuario.
     * @param idDefProc
     *            Tipo de evento que se puede lanzar para el perfil de usuario
     * @param idBlqPer
     *            Bloque en el que se encuentra el objeto. Si no se especifica,
     *            se eliminan todos los bloques asociados Identificador de
     *            bloque
     * @return Número de registros eliminados
     * @throws TrException
     *             Excepción TR de eliminación de la relación de bloque
     */
    public int eliminarBloquePermitidoPerfil(final TpoPK idPerUs,
            final TpoPK idDefProc, final TpoPK idBlqPer) throws TrException {

        // Comprobar conexión
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        // The connection is taken from the Conexion wrapper on each call and is not closed here;
        // only the statement and result set are closed by try-with-resources.
        Connection conn = conexion.getConexion();
        final String methodName = "eliminarBloquePermitidoPerfil(TpoPK, TpoPK, " + " TpoPK)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idPerUs : ").append(idPerUs);
            sb.append(" idDefProc : ").append(idDefProc);
            sb.append(" idBlqPer : ").append(idBlqPer);
            log.info(sb.toString(), methodName);
        }

        StringBuffer query = new StringBuffer();
        query.append("DELETE FROM TR_BLOQPEREVOL_X_PERFILES ");
        // The event type filter is always applied; idDefProc must be non-null, since its value is
        // bound without a check at the first parameter.
        query.append("WHERE BXTE_X_TIEV = ? ");
        // Profile and block filters are added only when a key value is present, so omitting them
        // deletes every matching row for the event type across all profiles or blocks.
        if ((idPerUs != null) && (idPerUs.getPkVal() != null)) {
            query.append("AND PEUS_X_PEUS = ? ");
        }
        if ((idBlqPer != null) && (idBlqPer.getPkVal() != null)) {
            query.append("AND BXTE_X_BLPE = ? ");
        }
        try (var pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            int i = 1;
            // Bind order must follow the order the conditions were appended: event type, then
            // profile if present, then block if present.
            pstmt.setBigDecimal(i++, idDefProc.getPkVal());
            // This test repeats the one used to build the SQL; both must stay identical or the
            // placeholder count and the bound values will differ.
            if ((idPerUs != null) && (idPerUs.getPkVal() != null)) {
                pstmt.setBigDecimal(i++, idPerUs.getPkVal());
            }
            if ((idBlqPer != null) && (idBlqPer.getPkVal() != null)) {
                pstmt.setBigDecimal(i++, idBlqPer.getPkVal());
            }

            // The cast to LoggableStatement only runs when debug is on, the same flag passed to
            // createPreparedStatement when building the statement.
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecución de eliminación
            return pstmt.executeUpdate();
        } catch (Exception ex) {
            // Control de excepciones
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // Every failure, including SQL errors, is rethrown as TrException with the original
            // cause kept.
            throw new TrException(ex.getMessage(), ex);
        }
    } // Fin del método eliminarBloquePermitidoPerfil

    /**
     * @param blq
     *            Objeto TrBloquePermitidoPerfil con los datos de la relación
     *            Bloque y Perfil
     * @param idPerUs
     *            Recibe el perfil del usuario insertado.
     * @param idDefProc
     *            Recibe el tipo de evento insertado.
     * @param idBlqPer
     *            Recibe el identificador de bloque insertado.
     * @throws TrException
     *             Excepción TR de inserción de la relación de bloque
     */
    public void insertarBloquePermitidoPerfil(final TrBloquePermitidoPerfil blq, final TpoPK idPerUs,
            final TpoPK idDefProc, final TpoPK idBlqPer) throws TrException {

        // Comprobar conexión
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        // The output keys are reset to zero before anything else, so a caller sees 0 whenever no
        // row is inserted or an exception is thrown before the copy below.
        idPerUs.setPkVal(BigDecimal.valueOf(0));
        idDefProc.setPkVal(BigDecimal.valueOf(0));
        idBlqPer.setPkVal(BigDecimal.valueOf(0));

        final String methodName = "insertarBloquePermitidoPerfil(TrBloquePermitidoPerfil, TpoPK, TpoPK,"
                + " TpoPK)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("blq : ").append(blq);
            log.info(sb.toString(), methodName);
        }

        StringBuffer query = new StringBuffer();
        query.append("INSERT INTO  TR_BLOQPEREVOL_X_PERFILES (");
        // The audit column list and its placeholder list must come from matching TrUtil calls so
        // that column and value counts line up with the six fixed "?" below.
        query.append(TrUtil.sentenciaAuditoriaInsert());
        query.append("PEUS_X_PEUS, BXTE_X_TIEV, BXTE_X_FASE, ");
        query.append("BXTE_X_BLOQ_INI, BXTE_X_BLOQ_FIN, BXTE_X_BLPE) ");
        query.append("VALUES (");
        query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        query.append("?,?,?,?,?,?)");

        try (var pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            int index = 1;
            // Asignación de parámetros de auditoría
            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

            // Asignación de parámetros
            pstmt.setBigDecimal(index++, blq.getPERFILUSU().getREFPERFILUSU().getPkVal());
            pstmt.setBigDecimal(index++, blq.getREFDEFPROC().getPkVal());
            pstmt.setBigDecimal(index++, blq.getREFFASE().getPkVal());
            // The initial block is the only optional reference here; when absent, the column is
            // bound as null instead of dereferencing the missing key.
            if (blq.getREFBLOQUEINI() != null) {
                pstmt.setBigDecimal(index++, blq.getREFBLOQUEINI().getPkVal());
            } else {
                pstmt.setBigDecimal(index++, null);
            }
            pstmt.setBigDecimal(index++, blq.getREFBLOQUEFIN().getPkVal());
            pstmt.setBigDecimal(index++, blq.getREFBLOQUEPER().getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecución de inserción
            int cuenta = pstmt.executeUpdate();

            // The inserted keys are copied back only when the database reports at least one
            // affected row; otherwise they stay at 0.
            if (cuenta > 0) {
                // Asignación de los valores insertados
                idPerUs.setPkVal(blq.getPERFILUSU().getREFPERFILUSU().getPkVal());
                idDefProc.setPkVal(blq.getREFDEFPROC().getPkVal());
                idBlqPer.setPkVal(blq.getREFBLOQUEPER().getPkVal());
            }
        } catch (Exception ex) {
            // Control de excepciones
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }
        if (log.isDebugEnabled()) {
            StringBuffer strOut = new StringBuffer("return ");
            strOut.append("idPerUs : ").append(idPerUs);
            strOut.append(" idDefProc : ").append(idDefProc);
            strOut.append(" idBlqPer : ").append(idBlqPer);
            log.debug(strOut.toString());
        }
    } // Fin del método insertarBloquePermitidoPerfil

    /**
     * @param idPerUs
     *            Perfil del usuario.
     * @param idDefProc
     *            Tipo de evento que se puede lanzar para el perfil de usuario
     * @param idBlqPer
     *            Bloque en el que se encuentra el objeto. Si no se especifica,
     *            no se filtra por bloque. Identificador de bloque
     * @param where
     *            Cláusula Where con los criterios de filtrado de información
     * @param orderBy
     *            Cláusula de ordenación
     * @return Array de objetos TrBloquePermitidoPerfil con los datos de la
     *         relación Bloque y Perfil
     * @throws TrException
     *             Excepción TR de consulta de la relación de bloque
     */
    public TrBloquePermitidoPerfil[] obtenerBloquePermitidoPerfil(TpoPK idPerUs, TpoPK idDefProc,
            TpoPK idBlqPer, final ClausulaWhere where, final ClausulaOrderBy orderBy)
                    throws TrException {

        // Comprobar conexión
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();

        List<TrBloquePermitidoPerfil> lst = new ArrayList<>();
        String strWhere = "";
        String strOrderBy = "";
        TrBloquePermitidoPerfil[] arrayBlq = null;

        // Null keys become empty TpoPK objects so the binds below can call getPkVal() without a
        // null check and pass a null value that disables that filter.
        if (idPerUs == null) {
            idPerUs = new TpoPK();
        }
        if (idDefProc == null) {
            idDefProc = new TpoPK();
        }
        if (idBlqPer == null) {
            idBlqPer = new TpoPK();
        }

        final String methodName = "obtenerBloquePermitidoPerfil(TpoPK, TpoPK, TpoPK,"
                + " ClausulaWhere, ClausulaOrderBy)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idPerUs : ").append(idPerUs);
            sb.append(" idDefProc : ").append(idDefProc);
            sb.append(" idBlqPer : ").append(idBlqPer);
            log.info(sb.toString(), methodName);
        }
        // Recoger la información de la clausula WHERE
        ArrayList<String> listaParametros = new ArrayList<>();
        // Building the WHERE fragment also fills listaParametros with the values bound later;
        // failures here are rethrown as TrException before any statement is prepared.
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

        // Recoger la información de la clausula ORDER BY
        try {
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        // Generar sentencia SQL
        StringBuffer query = new StringBuffer();
        query.append("SELECT PEUS_X_PEUS, ");
        query.append("BXTE_X_TIEV, ");
        query.append("BXTE_X_FASE, ");
        query.append("BXTE_X_BLPE, ");
        query.append("BXTE_X_BLOQ_INI, ");
        query.append("BXTE_X_BLOQ_FIN ");
        query.append("FROM TR_BLOQPEREVOL_X_PERFILES ");
        query.append(strWhere);
        // A caller WHERE fragment already holds the WHERE keyword, so the fixed filters join it
        // with AND; an empty fragment needs its own WHERE. Example: "" gives "... FROM
        // TR_BLOQPEREVOL_X_PERFILES  WHERE (PEUS_X_PEUS = ? OR ? IS NULL) ...".
        query.append(strWhere.equals("") ? " WHERE " : " AND ");
        // Each "= ? OR ? IS NULL" pair takes the same value twice, so a null key matches every row
        // and a set key filters on that column only.
        query.append("(PEUS_X_PEUS = ? OR ? IS NULL) ");
        query.append("AND (BXTE_X_TIEV = ? OR ? IS NULL) ");
        query.append("AND (BXTE_X_BLPE = ? OR ? IS NULL) ");
        query.append(strOrderBy);
        try (var pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            int indice = 1;

            // Establecer los parametros correspondientes a los where
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

            // The key parameters follow the ones the caller WHERE consumed, so they start at the
            // index returned by establecerParametrosWhere; binding them first would shift every
            // placeholder.
            pstmt.setBigDecimal(indice++, idPerUs.getPkVal());
            pstmt.setBigDecimal(indice++, idPerUs.getPkVal());
            pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
            pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
            pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());
            pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecución de consulta
            try (var rs = pstmt.executeQuery()) {
                // Obtención de los resultados
                TrBloquePermitidoPerfil blq;
                while (rs.next()) {
                    blq = new TrBloquePermitidoPerfil();
                    BigDecimal blqIni;
                    // Asignación de los valores leídos
                    blq.setREFPERFILUSU(new TpoPK(rs.getBigDecimal("PEUS_X_PEUS")));
                    blq.setREFDEFPROC(new TpoPK(rs.getBigDecimal("BXTE_X_TIEV")));
                    blq.setREFBLOQUEPER(new TpoPK(rs.getBigDecimal("BXTE_X_BLPE")));
                    blq.setREFFASE(new TpoPK(rs.getBigDecimal("BXTE_X_FASE")));

                    // A null BXTE_X_BLOQ_INI leaves REFBLOQUEINI unset on the object, mirroring
                    // the insert, which writes null when that reference is missing.
                    blqIni = rs.getBigDecimal("BXTE_X_BLOQ_INI");
                    if (blqIni != null) {
                        blq.setREFBLOQUEINI(new TpoPK(blqIni));
                    }
                    blq.setREFBLOQUEFIN(new TpoPK(rs.getBigDecimal("BXTE_X_BLOQ_FIN")));
                    lst.add(blq);
                }
            }

            // An empty result yields a zero-length array, never null.
            arrayBlq = new TrBloquePermitidoPerfil[lst.size()];
            arrayBlq = lst.toArray(arrayBlq);

            return arrayBlq;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    } // Fin del método obtenerBloquePermitidoPerfil

}
