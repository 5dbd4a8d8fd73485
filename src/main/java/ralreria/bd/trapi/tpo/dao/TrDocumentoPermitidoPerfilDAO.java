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
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrDocumentoPermitidoPerfil;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * This class creates SQL sentences and manages the data access for the {@link
 * ralreria.bd.trapi.tpo.TrDocumentoPermitidoPerfil} business object
 */
public final class TrDocumentoPermitidoPerfilDAO implements Serializable {
    private static final long serialVersionUID = 5851866690589630232L;
    private Conexion conexion = null;
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor that accepts a database connection and stores it for later use;
     *
     * @param conexion database connection to be used
     */
    public TrDocumentoPermitidoPerfilDAO(Conexion conexion) {
        this.conexion = conexion;
    }

    /**
     * Removes the <code>TrDocumentoPermitidoPerfil</code> rows of the given
     * definition process, optionally filtered by the other given keys and
     * permission
     *
     * @param permiso   to be deleted
     * @param idPerUs   user profile id.
     * @param idTipDoc  document type id
     * @param idFase    phase id
     * @param idDefProc definition process id
     * @return number of deleted rows
     * @throws TrException when a <code>SQLException</code> exception occurs
     */
    public int eliminarDocumentoPermitidoPerfil(String permiso, TpoPK idPerUs, TpoPK idTipDoc, TpoPK idFase, TpoPK idDefProc) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        String methodName = "eliminarDocumentoPermitidoPerfil(String, TpoPK, TpoPK, TpoPK, TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idPerUs : ").append(idPerUs);
            sb.append(" idDefProc : ").append(idDefProc);
            sb.append(" idFase : ").append(idFase);
            sb.append(" idTipDoc : ").append(idTipDoc);
            sb.append(" permiso : ").append(permiso);

            log.info(sb.toString(), methodName);
        }

        try {
            //Se construye la SQL
            StringBuffer query = new StringBuffer("DELETE FROM TR_DOCPEREVOL_X_PERFILES ");
            // The definition process is the only mandatory filter. idDefProc and its value must be
            // non-null, or the bind below fails and no row is deleted. The other keys and the
            // permission each add an AND only when present, so passing only idDefProc deletes
            // every row of that process.
            query.append("WHERE DXTE_X_TIEV = ? ");

            if ((idPerUs != null) && (idPerUs.getPkVal() != null)) {
                query.append("AND PEUS_X_PEUS = ? ");
            }

            if ((idTipDoc != null) && (idTipDoc.getPkVal() != null)) {
                query.append("AND DXTE_X_TIDO = ? ");
            }

            if ((idFase != null) && (idFase.getPkVal() != null)) {
                query.append("AND DXTE_X_FASE = ? ");
            }

            if (permiso != null) {
                // No trailing space is needed because this is always the last condition appended.
                query.append("AND  V_PERMISO = ?");
            }

            //Se crea la sentencia utilizando el objeto "conexion"
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            //Establecer los parámetros
            int i = 1;
            // Binds follow the same order as the conditions appended above; each guard here must
            // stay identical to its counterpart there or positions shift.
            pstmt.setBigDecimal(i++, idDefProc.getPkVal());

            if ((idPerUs != null) && (idPerUs.getPkVal() != null)) {
                pstmt.setBigDecimal(i++, idPerUs.getPkVal());
            }

            if ((idTipDoc != null) && (idTipDoc.getPkVal() != null)) {
                pstmt.setBigDecimal(i++, idTipDoc.getPkVal());
            }

            if ((idFase != null) && (idFase.getPkVal() != null)) {
                pstmt.setBigDecimal(i++, idFase.getPkVal());
            }

            if (permiso != null) {
                // The stored permission is compared in upper case, so a lower-case argument still
                // matches. Note that the insert stores doc.getPERMISO() unchanged.
                pstmt.setString(i++, permiso.toUpperCase());
            }

            if (log.isDebugEnabled()) {
                // The cast assumes TrUtil.createPreparedStatement returns a LoggableStatement when
                // debug is enabled, which is the flag it was given.
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            //Se ejecuta y se genera el resultado
            int n = pstmt.executeUpdate();
            // The statement is closed only on success; on an exception it is left for the
            // connection to release.
            pstmt.close();

            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            // Every failure, including a null argument, surfaces as TrException with the original
            // cause attached.
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Inserts a new <code>TrDocumentoPermitidoPerfil</code> instance with the
     * given data.
     *
     * @param doc       object that contains the data of the
     *                  <code>TrDocumentoPermitidoPerfil</code> to be inserted
     * @param permiso   receives the inserted permission
     * @param idPerUs   user profile reference
     * @param idTipDoc  document type reference
     * @param idFase    phase reference
     * @param idDefProc definition process reference
     * @throws TrException is thrown an <code>SQLException</code> exception
     *                     occurs
     */
    public void insertarDocumentoPermitidoPerfil(TrDocumentoPermitidoPerfil doc, TpoString permiso, TpoPK idPerUs, TpoPK idTipDoc, TpoPK idFase, TpoPK idDefProc) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        //Reset output references to null / 0
        permiso.setStrVal(null);
        idPerUs.setPkVal(BigDecimal.valueOf(0));
        idTipDoc.setPkVal(BigDecimal.valueOf(0));
        idFase.setPkVal(BigDecimal.valueOf(0));
        idDefProc.setPkVal(BigDecimal.valueOf(0));

        String methodName = "insertarDocumentoPermitidoPerfil(TrBloquePermitidoPerfil, TpoString, TpoPK, TpoPK, TpoPK, TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("doc : ").append(doc);

            log.info(sb.toString(), methodName);
        }

        try {
            //Se construye la SQL
            StringBuffer query = new StringBuffer("INSERT INTO TR_DOCPEREVOL_X_PERFILES (");
            //Sentencia de insercion de Auditoria
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("V_PERMISO, PEUS_X_PEUS, DXTE_X_TIDO, ");
            query.append("DXTE_X_FASE, DXTE_X_TIEV) ");
            query.append(" VALUES (");
            //Parametros auditoria de insercion
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?,?,?)");

            //Se crea la sentencia utilizando el objeto "conexion"
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            //Establecer los parámetros
            int index = 1;

            //Parametros de auditoria de insercion
            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
            // A missing permission is stored as "T". The output holder below still receives the
            // original value, which may be null.
            pstmt.setString(index++,
                TrUtil.comprobarNulo(doc.getPERMISO(), "T"));
            // doc must carry a profile with a reference and all three key references, otherwise
            // this throws before executing and the failure is rethrown as TrException.
            pstmt.setBigDecimal(index++, doc.getPERFILUSU().getREFPERFILUSU().getPkVal());
            pstmt.setBigDecimal(index++, doc.getREFTIPODOC().getPkVal());
            pstmt.setBigDecimal(index++, doc.getREFFASE().getPkVal());
            pstmt.setBigDecimal(index++, doc.getREFDEFPROC().getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            //Se ejecuta y se genera el resultado
            int n = pstmt.executeUpdate();
            pstmt.close();

            // Output holders are filled only when a row was actually inserted, keeping the reset
            // values otherwise.
            if (n > 0) {
                permiso.setStrVal(doc.getPERMISO());
                idPerUs.setPkVal(doc.getPERFILUSU().getREFPERFILUSU().getPkVal());
                idTipDoc.setPkVal(doc.getREFTIPODOC().getPkVal());
                idFase.setPkVal(doc.getREFFASE().getPkVal());
                idDefProc.setPkVal(doc.getREFDEFPROC().getPkVal());
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }

        if (log.isDebugEnabled()) {
            StringBuffer strOut = new StringBuffer("return ");
            strOut.append("idPerUs : ").append(idPerUs);
            strOut.append(" idDefProc : ").append(idDefProc);
            strOut.append(" idFase : ").append(idFase);
            strOut.append(" idTipDoc : ").append(idTipDoc);
            strOut.append(" permiso : ").append(permiso);

            log.debug(strOut.toString());
        }
    }

    /**
     * Gets the <code>TrDocumentoPermitidoPerfil</code> data whose keys are the
     * parameters and matches the query
     *
     * @param permiso              to be found
     * @param idPerUs              user profile id
     * @param idTipDoc             document type id
     * @param idFase               phase id
     * @param idDefProc            definition process id
     * @return array with the <code>TrDocumentoPermitidoPerfil</code> data whose keys are the
     *         parameters. An empty array if there is no match
     * @param where {@link ralreria.bd.sql.ClausulaWhere} object with the where clause.
     * @param orderBy {@link ralreria.bd.sql.ClausulaOrderBy} object with the order by clause.
     *
     * @throws TrException when a <code>SQLException</code> exception occurs
     */
    public TrDocumentoPermitidoPerfil[] obtenerDocumentoPermitidoPerfil(String permiso, TpoPK idPerUs, TpoPK idTipDoc, TpoPK idFase, TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        ArrayList lst = new ArrayList();

        String strWhere = "";
        String strOrderBy = "";
        TrDocumentoPermitidoPerfil[] arrayDoc = null;

        //Se inicializan las pk indefinidas
        if (idPerUs == null) {
            idPerUs = new TpoPK();
        }

        if (idTipDoc == null) {
            idTipDoc = new TpoPK();
        }

        if (idFase == null) {
            idFase = new TpoPK();
        }

        if (idDefProc == null) {
            idDefProc = new TpoPK();
        }

        String methodName = "obtenerDocumentoPermitidoPerfil(String, TpoPK, TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idPerUs : ").append(idPerUs);
            sb.append(" idDefProc : ").append(idDefProc);
            sb.append(" idFase : ").append(idFase);
            sb.append(" idTipDoc : ").append(idTipDoc);
            sb.append(" permiso : ").append(permiso);

            log.info(sb.toString(), methodName);
        }

        try {
            ArrayList listaParametros = new ArrayList();

            //Se construye el fragmento where
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
                    methodName);
            }

            //Se construye el fragmento order by
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                    methodName);
            }

            //Se construye la SQL
            StringBuffer query = new StringBuffer("SELECT  V_PERMISO, ");
            query.append("PEUS_X_PEUS, ");
            query.append("DXTE_X_TIDO, ");
            query.append("DXTE_X_FASE, ");
            query.append("DXTE_X_TIEV ");
            query.append("FROM TR_DOCPEREVOL_X_PERFILES ");
            query.append(strWhere);
            // The generated where fragment may be empty. The fixed filters then need their own
            // WHERE, otherwise they are joined with AND.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            // Each optional filter is bound twice, once for the equality and once for the IS NULL
            // test, so a null argument disables that filter. For example, permiso null and idFase
            // 7 yields rows of phase 7 with any permission. Keep the five pairs in this order,
            // since the binds below follow it.
            query.append("(V_PERMISO = ? OR ? IS NULL) ");
            query.append("AND (PEUS_X_PEUS = ? OR ? IS NULL) ");
            query.append("AND (DXTE_X_TIDO = ? OR ? IS NULL)  ");
            query.append("AND (DXTE_X_FASE = ? OR ? IS NULL)  ");
            query.append("AND (DXTE_X_TIEV = ? OR ? IS NULL) ");
            query.append(strOrderBy);

            int indice = 1;
            //Se crea la sentencia utilizando el objeto "conexion"
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            //Establecer los parámetros
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

            // These ten binds must come after the where-clause parameters and match the pair order
            // of the SQL: permission, profile, document type, phase, definition process. The
            // permission is upper-cased in both slots so the comparison is case-insensitive only
            // on the argument side.
            pstmt.setString(indice++,
                (permiso == null) ? permiso : permiso.toUpperCase());
            pstmt.setString(indice++,
                (permiso == null) ? permiso : permiso.toUpperCase());
            pstmt.setBigDecimal(indice++, idPerUs.getPkVal());
            pstmt.setBigDecimal(indice++, idPerUs.getPkVal());
            pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
            pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
            pstmt.setBigDecimal(indice++, idFase.getPkVal());
            pstmt.setBigDecimal(indice++, idFase.getPkVal());
            pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
            pstmt.setBigDecimal(indice++, idDefProc.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            //Se ejecuta y se genera el resultado
            rs = pstmt.executeQuery();

            //Se genera el resultado
            while (rs.next()) {
                TrDocumentoPermitidoPerfil doc = new TrDocumentoPermitidoPerfil();
                doc.setPERMISO(rs.getString("V_PERMISO"));
                doc.setREFPERFILUSU(new TpoPK(rs.getBigDecimal("PEUS_X_PEUS")));
                doc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("DXTE_X_TIDO")));
                doc.setREFFASE(new TpoPK(rs.getBigDecimal("DXTE_X_FASE")));
                doc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("DXTE_X_TIEV")));

                lst.add(doc);
            }

            rs.close();
            pstmt.close();

            arrayDoc = new TrDocumentoPermitidoPerfil[lst.size()];
            // toArray is given an array of exact size so the result has the element type
            // TrDocumentoPermitidoPerfil; no match gives an empty array, never null.
            arrayDoc = (TrDocumentoPermitidoPerfil[]) lst.toArray(arrayDoc);

            return arrayDoc;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }
    }
}
