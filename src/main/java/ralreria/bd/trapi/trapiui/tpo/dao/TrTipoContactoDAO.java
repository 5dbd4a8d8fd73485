/*
 * Reads the TR_TIPOS_CONTACTO table in two ways: one method checks whether a given key exists, and
 * the other lists the rows that match a filter and ordering built by the caller, mapping each row
 * to a TrTipoContacto. Both methods reject a null Conexion, prepare their SQL through
 * TrUtil.createPreparedStatement, close the result set and statement after reading, and log any
 * exception before rethrowing it as a TrException with the original as its cause. The only state
 * is the Conexion given to the constructor and the Log.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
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
import ralreria.bd.trapi.trapiui.tpo.TrTipoContacto;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Esta clase implementa el DAO de tipo de contacto.
 */
public final class TrTipoContactoDAO implements Serializable {

    private static final long serialVersionUID = -6062719522628601085L;

    /** Conexion a la base de datos */
    private Conexion conexion = null;

    /** Log de la clase */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Constructor
     * 
     * @param conexion
     *            Conexion Conexion
     */
    public TrTipoContactoDAO(Conexion conexion) {
        super();
        // A null connection is accepted here; each method then throws TrException on its first
        // check.
        this.conexion = conexion;
    }

    /**
     * Comprueba la existencia en la base de datos de un determinado tipo de
     * contacto por su ID
     * 
     * @param idTipoCont
     *            identificador del tr_tipo_contacto
     * @return true si el tipo de contacto existe y false en caso contrario
     * @throws TrException
     *             si ocurre alg\u00fan error
     */
    public boolean existeTipoContacto(TpoPK idTipoCont) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean existe = false;

        String methodName = "existeTipoContacto(TpoPK)";
        // Entry and parameters are logged at info level here, while the query text below is logged
        // only when debug is on.
        if (log.isInfoEnabled()) {

            log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idTipoCont : ").append(idTipoCont);

            log.info(sb.toString(), methodName);

        }

        try {

            StringBuffer query = new StringBuffer("SELECT X_TCON ");
            query.append(" FROM TR_TIPOS_CONTACTO ");
            query.append(" WHERE X_TCON = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // A null argument binds SQL NULL, and since X_TCON = NULL matches no row, the method
            // returns false instead of throwing.
            pstmt.setBigDecimal(1, (idTipoCont != null ? idTipoCont.getPkVal() : null));

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            // Only the first row is checked, so the result is true whenever at least one row has
            // this key.
            if (rs.next()) {
                existe = true;
            }

            rs.close();
            pstmt.close();

            return existe;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Obtiene los tipos de Contactos.
     * 
     * @param where
     *            clausula a aplicar
     * @param orderBy
     *            clausula del orden del select
     * @return TrTipoContacto[] tipos de contactos
     * @throws TrException
     *             si ocurre alg\u00fan error
     */
    public TrTipoContacto[] obtenerTipoContacto(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TrTipoContacto> lst = new ArrayList<TrTipoContacto>();
        String strWhere = "";
        String strOrderBy = "";
        TrTipoContacto[] arrayTipoCont = null;

        String methodName = "obtenerTipoContacto( ClausulaWhere, ClausulaOrderBy)";

        // generarWhere fills listaParametros with the values for its placeholders, and its text is
        // appended straight after FROM, so a non-empty clause must carry its own WHERE keyword; an
        // empty clause returns every row.
        try {
            ArrayList listaParametros = new ArrayList();
            // Este metodo nos devuelve el WHERE ya montado.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }

            // Este metodo nos devuelve el OrderBy ya montado.
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            StringBuffer query = new StringBuffer("SELECT X_TCON, ");
            query.append("C_ABREVIATURA, ");
            query.append("D_TIPO_CONTACTO, ");
            query.append("C_NIWA, ");
            query.append("L_OBSOLETO ");
            query.append("FROM TR_TIPOS_CONTACTO ");
            query.append(strWhere);
            query.append(strOrderBy);

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            int indice = 1;

            // The generic WHERE values are bound from index 1; the returned index is not used
            // again because the query has no other placeholders.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            while (rs.next()) {

                TrTipoContacto tipoCont = new TrTipoContacto();
                // C_NIWA is stored through setCODWANDA, and L_OBSOLETO is kept as the string read,
                // without conversion.
                tipoCont.setREFTIPOCONT(new TpoPK(rs.getBigDecimal("X_TCON")));
                tipoCont.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                tipoCont.setDESCRIPCION(rs.getString("D_TIPO_CONTACTO"));
                tipoCont.setCODWANDA(rs.getString("C_NIWA"));
                tipoCont.setOBSOLETO(rs.getString("L_OBSOLETO"));

                lst.add(tipoCont);
            }

            rs.close();
            pstmt.close();

            // With no matching rows the result is an empty array, never null.
            arrayTipoCont = new TrTipoContacto[lst.size()];
            arrayTipoCont = lst.toArray(arrayTipoCont);

            return arrayTipoCont;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

    }

}
