/*
 * Deletes rows of TR_PARRAFOS_TIPDOCS and checks whether any exist, using the shared Conexion. It
 * follows the same pattern of a StringBuffer query, TrUtil.createPreparedStatement, positional
 * binding, and wrapping every failure in TrException. The existence check joins the table to
 * TR_DOCPER_X_TIPOS_EVOL on the document type and can narrow the result to one evolution type. The
 * insert, update and select methods always throw TrException, so a subclass must override them,
 * and it can use the protected conexion field to do so.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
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
import ralreria.bd.trapi.tpo.TrParrafoTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase para la entidad TR_PARRAFOS_TIPDOCS.
 *
 */
public class TrParrafoTipoDocumentoDAO implements Serializable
{

    // <editor-fold defaultstate="collapsed" desc=" Código ">
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -2306899987977682363L;
    /**
     * Referencia al objeto Conexion.
     */
    protected Conexion conexion = null;

    /**
     * Log de la clase TrParrafoTipoDocumentoDAO.
     */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Constructor de la clase.
     *
     * @param conex objeto Conexion con la conexión activa.
     */
    public TrParrafoTipoDocumentoDAO(Conexion conex)
    {
        // Kept for the whole life of the DAO; a null reference makes the delete and existence
        // methods throw TrException before they build any SQL.
        this.conexion = conex;
    }

    /**
     * Eliminar Parrafo Tipo Documento.
     *
     * @param idParr TpoPK id del Parrafo.
     * @return int.
     * @throws TrException errores de aplicación.
     */
    public int eliminarParrafoTipoDocumento(TpoPK idParr) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        String methodName = "eliminarParrafoTipoDocumento(TpoPK)";

        if (this.log.isInfoEnabled())
        {
            this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idParr : ").append(idParr);
            this.log.info(sb.toString(), methodName);
        }

        try
        {
            StringBuffer query = new StringBuffer("DELETE FROM TR_PARRAFOS_TIPDOCS ");
            // Removes every row whose X_PATI equals the key and returns how many were removed, or
            // 0 when none match. A null idParr fails inside the try and reaches the caller as a
            // TrException.
            query.append("WHERE X_PATI = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            pstmt.setBigDecimal(1, idParr.getPkVal());

            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;

        }
        catch (Exception ex)
        {
            if (this.log.isErrorEnabled())
            {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Metodo para comprobar si existe un TR_PARRAFOS_TIPDOCS en un TR_DOCPER_X_TIPOS_EVOL.
     *
     * @param idDDP 			id del tipo de evolucion.
     * @param where ClausulaWhere.
     * @param orderBy ClausulaOrderBy.
     * @return boolean.
     * @throws TrException errores de aplicacion.
     */
    public boolean existeParrafoTipoDocumento(TpoPK idDDP, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException
    {

        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String strWhere = "";
        String strOrderBy = "";

        String methodName = "existeParrafoTipoDocumento(TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (this.log.isInfoEnabled())
        {
            this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idParr : ").append(idDDP);
            this.log.info(sb.toString(), methodName);
        }

        try
        {
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (this.log.isDebugEnabled())
            {
                this.log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (this.log.isDebugEnabled())
            {
                this.log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            //<editor-fold defaultstate="collapsed" desc=" Query de la sentencia ">
            StringBuffer query = new StringBuffer("SELECT DISTINCT 'S' ");
            query.append(" FROM TR_PARRAFOS_TIPDOCS ");
            query.append(",TR_DOCPER_X_TIPOS_EVOL ");
            query.append(strWhere);
            // The caller's conditions come first, and the join condition is then added with WHERE
            // or AND, depending on whether generarWhere produced any text.
            query.append(((strWhere.equals("")) ? " WHERE " : " AND "));
            query.append(" TR_PARRAFOS_TIPDOCS.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO");
            // Without idDDP the check covers every evolution type. With it, this placeholder is
            // added and bound further down, so the two idDDP tests must stay in step or the
            // placeholder count will not match.
            if (idDDP != null)
            {
                query.append(" AND TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?");
            }
            // The ORDER BY is appended, but it cannot change the answer, which depends only on
            // whether a row comes back.
            query.append(strOrderBy);
            // </editor-fold>
            
            pstmt = TrUtil.createPreparedStatement(conn, query,this.log.isDebugEnabled());

            // Se realiza el paso de parámetros.
            int indice = 1;
            // The where parameters fill the first placeholders because their text comes before the
            // join and the TIEV_X_TIEV filter; the returned index is where idDDP is bound.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            
            if (idDDP != null)
            {
                pstmt.setBigDecimal(indice++, idDDP.getPkVal());
            }

            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();
            boolean existe = false;
            // One row is enough. For example, if two paragraphs share the document type linked to
            // the evolution type, DISTINCT still yields a single 'S' row and the result is true.
            if (rs.next())
            {
                existe = true;
            }
            rs.close();
            pstmt.close();
            return existe;
        }
        catch (Exception ex)
        {
            if (this.log.isErrorEnabled())
            {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

  /**
   * Metodo de insertar 
   * @param parrafoTipoDoc TrParrafoTipoDocumento
   * @return TpoPK.
   * @throws TrException errores de aplicación.
   */
    public TpoPK insertarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDoc) throws TrException
    {
        // Always throws, so callers get a TrException unless a subclass overrides this method.
        throw new TrException("El método insertarParrafoTipoDocumento(TrParrafoTipoDocumento) debe "
                + "ser implementado en la clase hija");
    }

  /**
   * @param parrafoTipoDoc TrParrafoTipoDocumento
   * @return Un entero.
   * @throws TrException errores de aplicación.
   */
    public int modificarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDoc) throws TrException
    {
        // Like the insert, this always throws until a subclass supplies the update.
        throw new TrException("El método modificarParrafoTipoDocumento(TrParrafoTipoDocumento) debe "
                + "ser implementado en la clase hija");
    }

  /**
   * @param idParr TpoPK
   * @param where ClausulaWhere
   * @param orderBy ClausulaOrderBy
   * @return Un array de TrParrafoTipoDocumento.
   * @throws TrException errores de aplicación.
   */
    public TrParrafoTipoDocumento[] obtenerParrafoTipoDocumento(TpoPK idParr, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
    {
        // Always throws; reading paragraph rows needs a subclass that overrides this method.
        throw new TrException("El método obtenerParrafoTipoDocumento(TpoPK,ClausulaWhere,ClausulaOrderBy) "
                + "debe ser implementado en la clase hija");
    }
    // </editor-fold>
}
