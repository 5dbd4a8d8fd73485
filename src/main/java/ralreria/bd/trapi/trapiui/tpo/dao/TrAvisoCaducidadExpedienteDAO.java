package ralreria.bd.trapi.trapiui.tpo.dao;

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
import ralreria.bd.trapi.trapiui.tpo.TrAvisoCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrTipoActo;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase de acceso a datos de la tabla TR_AVISOS_CADUCIDADES.
 * 
 */
public class TrAvisoCaducidadExpedienteDAO implements Serializable
{
    /** Identificador de serializaci\u00F3n. */
    private static final long serialVersionUID = -1896546014827410910L;

    // Atributos

    /**
     * El objeto conexion de la conexion que ser\u00E1 pasado por el cliente y utilizado por la clase.
     */
    protected Conexion conexion = null;

    /**
     * La instancia de {@link Log} para la clase.
     */
    protected Log log = new Log(getClass().getName());

    /**
     * Constructor con par\u00E1metro de entrada la conexi\u00F3n al gestor de base de datos.
     * @param conn El objeto conexion de la conexion que ser\u00E1 pasado por el cliente
     */
    public TrAvisoCaducidadExpedienteDAO(Conexion conn)
    {
        super();
        this.conexion = conn;
    }

    /**
     * M\u00E9todo para obtener los avisos pendientes de una caducidad concreta.
     * @param idCaducidadExp Identificador de la caducidad del expediente
     * @param where Cl\u00E1usula donde
     * @param orderBy Cl\u00E1usula de ordenaci\u00F3n
     * @return Lista de avisos de caducidad, o null si no hay ninguno
     * @throws TrException Cuando ocurre una excepci\u00F3n
     */
    public final TrAvisoCaducidad[] obtenerAvisosCaducidadExpediente(TpoPK idCaducidadExp,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
    {
        // Fails early when the DAO was built without a connection, before any SQL is prepared.
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexi\u00F3n");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrAvisoCaducidad> lst = new ArrayList<>();
        String strWhere = "";
        String strOrderBy = "";
        TrAvisoCaducidad[] avisosCadu = null;
        final String methodName = "obtenerAvisosCaducidadExpediente(TpoPK,ClausulaWhere,ClausulaOrderBy)";

        if (log.isDebugEnabled())
        {
            log.debug("Entrando en m\u00E9todo " + methodName);
            StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
            // idCaducidadExp is dereferenced here when debug is on, so it must not be null.
            sb.append(" idCadExp: ").append(idCaducidadExp.toString());
            log.debug(sb.toString(), methodName);
        }

        try
        {
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            StringBuffer query = new StringBuffer(
                    "SELECT TR_AVISOS_CADUCIDADES.F_CREADO, ");
            query.append(" TR_AVISOS_CADUCIDADES.F_AVISO,");
            query.append(" TR_AVISOS_CADUCIDADES.USUA_C_USU_AVI,");
            query.append(" TR_TRANSICIONES.D_TRANSICION,");
            query.append(" TR_TRANSICIONES.TIAC_X_TIAC");
            // LEFT OUTER JOIN keeps notices with no matching transition; their transition fields
            // come back null.
            query.append(" FROM TR_AVISOS_CADUCIDADES LEFT OUTER JOIN TR_TRANSICIONES");
            query.append(" ON TR_AVISOS_CADUCIDADES.TRAN_X_TRAN = TR_TRANSICIONES.X_TRAN");

            query.append(strWhere);
            // The caller's filter comes first, so this fixed filter is joined with WHERE when
            // there is no filter and with AND otherwise.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            // Only notices still pending (L_REALIZADO = 'N') are returned.
            query.append(" TR_AVISOS_CADUCIDADES.L_REALIZADO = 'N'");
            query.append(" AND TR_AVISOS_CADUCIDADES.CAEX_X_CAEX = ? ");
            query.append(strOrderBy);

            int indice = 1;

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // Where parameters are bound first, from position 1, and the returned index is used
            // for the expediente expiry id, matching the order they appear in the SQL.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

            pstmt.setBigDecimal(indice++, idCaducidadExp.getPkVal());

            if (log.isDebugEnabled())
            {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            while (rs.next())
            {
                TrAvisoCaducidad avCad = new TrAvisoCaducidad();
                avCad.setFECHA(rs.getTimestamp("F_CREADO"));
                avCad.setFECHAAVISO(rs.getTimestamp("F_AVISO"));
                avCad.setUSUARIO(rs.getString("USUA_C_USU_AVI"));
                String trans = rs.getString("D_TRANSICION");
                // A transition, with its act type, is attached only when the join found one.
                if (trans != null)
                {
                    TrTransicion transicion = new TrTransicion();
                    transicion.setDESCRIPCION(trans);
                    TrTipoActo tipoActo = new TrTipoActo();
                    tipoActo.setREFTIPOACTO(new TpoPK(rs.getBigDecimal("TIAC_X_TIAC")));
                    transicion.setTIPOACTO(tipoActo);
                    avCad.setTRANSICION(transicion);
                }
                lst.add(avCad);
            }
            rs.close();
            pstmt.close();

        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }

        // An empty result gives null, not an empty array, so callers must check for null.
        if (lst.size() == 0)
        {
            return null;
        }

        avisosCadu = new TrAvisoCaducidad[lst.size()];
        avisosCadu = lst.toArray(avisosCadu);

        return avisosCadu;
    }
}
