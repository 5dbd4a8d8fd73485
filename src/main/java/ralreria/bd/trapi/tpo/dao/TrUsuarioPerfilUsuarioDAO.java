/*
 * Deletes, inserts and reads rows of the TR_USUARIOS_X_PERFILES_USUARIO table, each of which pairs
 * a profile key (PEUS_X_PEUS) with a user code (USUA_C_USUARIO). Every method follows the same
 * path. It checks the shared Conexion, builds the SQL in a StringBuffer and gets a
 * PreparedStatement from TrUtil.createPreparedStatement. It then binds parameters by position,
 * executes the statement, and logs and rethrows any failure as TrException. The read methods join
 * WHERE text produced by GeneradorWhere with fixed conditions. The generator's parameters are
 * bound first because its placeholders come first in the SQL text.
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
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.tpo.TrUsuarioPerfilUsuario;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Holds one Conexion for its whole life and a Log named after the class. The JDBC Connection is
 * fetched from the Conexion on each call and is never closed here.
 */
public final class TrUsuarioPerfilUsuarioDAO implements Serializable {
	
    private static final long  serialVersionUID = 4378888878407937378L;
    /**
     * May be null; each public method then throws TrException before touching the database.
     */
    private Conexion           conexion         = null;
    private final Log          log              = new Log(getClass().getName());

    public TrUsuarioPerfilUsuarioDAO(final Conexion conexion) {
        this.conexion = conexion;
    }

    /**
     * Removes only the row that joins this profile key to this user and returns executeUpdate's
     * count. For example, it returns 1 when the pair existed and 0 when it did not. idPerUs must
     * not be null because its key is read directly.
     */
    public int eliminarUsuarioPerfilUsuario(final TpoPK idPerUs,
            final String usuario) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        final Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        int resultado = 0;
        final String methodName = "eliminarUsuarioPerfilUsuario(TpoPK, TpoString)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idPerUs : ").append(idPerUs);
            sb.append("usuario : ").append(usuario);
            log.info(sb.toString(), methodName);
        }
        try {
            				
            final StringBuffer query = new StringBuffer(
                    "DELETE FROM TR_USUARIOS_X_PERFILES_USUARIO ");
            // Both conditions are ANDed, so any other profiles held by the same user are left in
            // place.
            query.append("WHERE PEUS_X_PEUS = ? ");
            query.append("AND USUA_C_USUARIO = ?");

            // The debug flag is passed here, and the statement is cast to LoggableStatement below
            // only when that same flag is on.
            pstmt = TrUtil.createPreparedStatement(conn, query, log
                    .isDebugEnabled());
            pstmt.setBigDecimal(1, idPerUs.getPkVal());
            pstmt.setString(2, usuario);

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            resultado = pstmt.executeUpdate();
            					
            pstmt.close();

        } catch (final Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // Keeps the original message and cause, so callers see only TrException whatever the
            // JDBC failure was.
            throw new TrException(ex.getMessage(), ex);
        }
        return resultado;
    }

    
        /**
         * Inserts one pairing, taking the profile key from usuPer.getPERFILUSU() and the user code
         * from usuPer.getUSUARIO(). idPerUs and usuario act as output holders that report what was
         * written. usuPer and both of its nested objects must be non-null.
         */
        public void insertarUsuarioPerfilUsuario(
                final TrUsuarioPerfilUsuario usuPer, final TpoPK idPerUs,
                final TpoString usuario) throws TrException {
            if (conexion == null) {
                throw new TrException("Se ha perdido la conexi\u00f3n");

            }

            final Connection conn = conexion.getConexion();
            PreparedStatement pstmt = null;
            // Reset before the insert so a caller sees key 0 and a null user unless a row is
            // actually written. The outputs also stay reset if an exception is thrown.
            idPerUs.setPkVal(BigDecimal.valueOf(0));
            usuario.setStrVal(null);
            final String methodName = "insertarUsuarioPerfilUsuario(TrUsuarioPerfilUsuario, TpoPK, TpoString)";
            if (log.isInfoEnabled()) {
                log.info("Dentro del m\u00e9todo " + methodName, methodName);
                final StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
                sb.append("usuPer : ").append(usuPer);
                log.info(sb.toString(), methodName);
            }
            try {
            			            				
                final StringBuffer query = new StringBuffer(
                        "INSERT INTO  TR_USUARIOS_X_PERFILES_USUARIO (");
                query.append(TrUtil.sentenciaAuditoriaInsert());

                query.append("PEUS_X_PEUS, USUA_C_USUARIO) ");
                query.append(" VALUES (");
                query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
                query.append("?,?)");

                pstmt = TrUtil.createPreparedStatement(conn, query, log
                        .isDebugEnabled());

                int i = 1;
                // Binds the audit values starting at index 1 and returns the next free index. For
                // example, if three audit values were bound it returns 4, so the profile key goes
                // to 4 and the user code to 5.
                i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion
                        .getUsuarioEstablecido(), i);

                pstmt.setBigDecimal(i++, usuPer.getPERFILUSU().getREFPERFILUSU()
                        .getPkVal());
                pstmt.setString(i++, usuPer.getUSUARIO().getCODUSUARIO());

                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement) pstmt).getQueryString(),
                            methodName);
                }

                final int num = pstmt.executeUpdate();
                			
                pstmt.close();
                // The output holders are filled from usuPer only when the database reports at
                // least one inserted row.
                if (num > 0) {
                    idPerUs.setPkVal(usuPer.getPERFILUSU().getREFPERFILUSU()
                            .getPkVal());
                    usuario.setStrVal(usuPer.getUSUARIO().getCODUSUARIO());
                }

            } catch (final Exception ex) {
                if (log.isErrorEnabled()) {
                    log.error(ex);
                }
                throw new TrException(ex.getMessage(), ex);
            }
            // Logs the values returned through the output holders, which are still 0 and null if
            // no row was written.
            if (log.isDebugEnabled()) {
                final StringBuffer strOut = new StringBuffer("return ");
                strOut.append("idPerUs : ").append(idPerUs);
                strOut.append(" usuario : ").append(usuario);
                log.debug(strOut.toString());
            }

        }


    /**
     * Returns the pairings that match the optional caller WHERE clause plus the optional profile
     * key and user filters, sorted by the optional ORDER BY. The result is an empty array rather
     * than null when no row matches.
     */
    public TrUsuarioPerfilUsuario[] obtenerUsuarioPerfilUsuario(
            TpoPK idPerUs, final String usuario,
            final ClausulaWhere where, final ClausulaOrderBy orderBy)
            throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        final Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final ArrayList<TrUsuarioPerfilUsuario> lst = new ArrayList<TrUsuarioPerfilUsuario>();
        String strWhere = "";
        String strOrderBy = "";
        TrUsuarioPerfilUsuario arrayUsuPerfUsu[] = null;
        
        // Substitutes a fresh TpoPK so that getPkVal can be called below without a null check.
        if (idPerUs == null) {
            idPerUs = new TpoPK();
        }
        
        final String methodName = "obtenerUsuarioPerfilUsuario(TpoPK, String, ClausulaWhere, ClausulaOrderBy)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idPerUs : ").append(idPerUs);
            sb.append("usuario : ").append(usuario);
            log.info(sb.toString(), methodName);
        }
        try {
        			
            final ArrayList listaParametros = new ArrayList();
            // Fills listaParametros with the values for the placeholders that appear in strWhere.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);

            if (log.isDebugEnabled()) {
                log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)",
                        methodName);
            }
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log
                        .debug(
                                "Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                                methodName);
            }

            final StringBuffer query = new StringBuffer(
                    "SELECT PEUS_X_PEUS, ");
            query.append("USUA_C_USUARIO ");
            query.append("FROM TR_USUARIOS_X_PERFILES_USUARIO ");
            query.append(strWhere);
            // Empty generated text needs its own WHERE. Non-empty text is taken to already start
            // with WHERE, so the fixed filters are joined to it with AND.
            query.append((strWhere.equals("")) ? " WHERE " : " AND ");
            // Each filter value is bound twice, once for the comparison and once for the null
            // test. With usuario "X" the condition becomes USUA_C_USUARIO = 'X' OR 'X' IS NULL, so
            // only X's rows match. With null the second half is true, so every user passes.
            query.append("(PEUS_X_PEUS = ? OR ? IS NULL) ");
            query.append("AND (USUA_C_USUARIO = ? OR ? IS NULL) ");
            query.append(strOrderBy);

            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query, log
                    .isDebugEnabled());

            // Binds the generated WHERE parameters and returns the next index. For example, after
            // two such parameters the four fixed filter values go to positions 3 through 6.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            			
            pstmt.setBigDecimal(indice++, idPerUs.getPkVal());
            pstmt.setBigDecimal(indice++, idPerUs.getPkVal());
            pstmt.setString(indice++, usuario);
            pstmt.setString(indice++, usuario);

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
            }

            rs = pstmt.executeQuery();
            					
            while (rs.next()) {
                final TrUsuarioPerfilUsuario usuPerfUsu = new TrUsuarioPerfilUsuario();
                final TrPerfilUsuario perfil = new TrPerfilUsuario();
                // Only the two key columns are read, so the profile object carries just its key.
                // The user code is set directly on the pairing object rather than on a nested
                // user.
                perfil.setREFPERFILUSU(new TpoPK(rs.getBigDecimal("PEUS_X_PEUS")));
                usuPerfUsu.setPERFILUSU(perfil);
                usuPerfUsu.setCODUSUARIO(rs.getString("USUA_C_USUARIO"));

                lst.add(usuPerfUsu);
            }

            rs.close();
            			
            pstmt.close();

            // The array is sized to the list so toArray fills it in place.
            arrayUsuPerfUsu = new TrUsuarioPerfilUsuario[lst.size()];
            arrayUsuPerfUsu = lst
                    .toArray(arrayUsuPerfUsu);
        } catch (final Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        return arrayUsuPerfUsu;
    }

    
            /**
             * Returns each distinct user code found in rows matching whereIn that never appears in
             * any row matching whereNotIn. For example, if whereIn selects profile A and
             * whereNotIn selects profile B, the result is the users who hold A but not B.
             */
            public String[] obtenerUsuarioSinOtroPerfil(final ClausulaWhere whereIn,
                final ClausulaWhere whereNotIn) throws TrException {

            if (conexion == null) {
                throw new TrException("Se ha perdido la conexi\u00f3n");
            }

            final Connection conn = conexion.getConexion();
            PreparedStatement pstmt = null;
            ResultSet rs = null;
                final ArrayList<String> lst = new ArrayList<String>();
            String strWhereIn = "";
            String strWhereNotIn = "";
            String arrayUsu[] = null;

            final String methodName = "obtenerUsuarioSinOtroPerfil(ClausulaWhere, ClausulaWhere)";
            if (log.isInfoEnabled()) {
                log.info("Dentro del m\u00e9todo " + methodName, methodName);
            }
            
            try {
            			
                final ArrayList listaParametrosIn = new ArrayList();
                strWhereIn = GeneradorWhere.generarWhere(whereIn,
                        listaParametrosIn);

                final ArrayList listaParametrosNotIn = new ArrayList();
                // Each clause gets its own parameter list, so the two sets of values can be bound
                // in the order their text appears.
                strWhereNotIn = GeneradorWhere.generarWhere(whereNotIn,
                        listaParametrosNotIn);

                if (log.isDebugEnabled()) {
                    log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)",
                            methodName);
                }

                final StringBuffer query = new StringBuffer(
                        "SELECT DISTINCT USUA_C_USUARIO ");
                query.append("FROM TR_USUARIOS_X_PERFILES_USUARIO ");
                query.append(strWhereIn);
                query.append((strWhereIn.equals("")) ? " WHERE "
                        : " AND ");

                // If whereNotIn generates no text, the subquery returns every user in the table
                // and the result is empty.
                query.append("USUA_C_USUARIO NOT IN (");
                query.append("SELECT DISTINCT USUA_C_USUARIO ");
                query.append("FROM TR_USUARIOS_X_PERFILES_USUARIO ");
                query.append(strWhereNotIn);
                query.append(")");

                int indice = 1;
                pstmt = TrUtil.createPreparedStatement(conn, query, log
                        .isDebugEnabled());

                // The whereIn values are bound before the whereNotIn values because the outer
                // clause precedes the subquery in the SQL.
                indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
                        listaParametrosIn);

                indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
                        listaParametrosNotIn);

                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement) pstmt).getQueryString(),
                            methodName);
                }

                rs = pstmt.executeQuery();
                while (rs.next()) {
                    lst.add(rs.getString("USUA_C_USUARIO"));
                }

                rs.close();
                pstmt.close();

                arrayUsu = new String[lst.size()];
                arrayUsu = lst.toArray(arrayUsu); 
            } catch (final Exception ex) {
                if (log.isErrorEnabled()) {
                    log.error(ex);
                }
                throw new TrException(ex.getMessage(), ex);
            }
            return arrayUsu;
        }
        
}
