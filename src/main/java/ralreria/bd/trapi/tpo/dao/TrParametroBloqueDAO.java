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
import ralreria.bd.trapi.tpo.TrBloque;
import ralreria.bd.trapi.tpo.TrParametro;
import ralreria.bd.trapi.tpo.TrParametroBloque;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 *
 * Tabla relación Parametros-Bloques.
 *
 */
public final class TrParametroBloqueDAO implements Serializable
{
	private static final long serialVersionUID = 6343964563517508980L;
    /**
     * Conexión.
     */
    private Conexion conexion = null;

    /**
     * Objeto para loguear.
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor.
     * @param conexion Conexión
     */
    public TrParametroBloqueDAO(Conexion conexion)
    {
        this.conexion = conexion;
    }
    
    /**
     * Elimina una relación entre parámetros y bloques en función 
     * de parámetro y bloque.
     * @param idParam Parámetro.
     * @param idBlq Bloque que relaciona a los parámetros.
     * @return Número de registros eliminados de la tabla TR_PARAMETROS_BLOQUES.
     * @throws TrException Excepción.
     */
    public int eliminarParametroBloque(TpoPK idParam, TpoPK idBlq) throws TrException
    {
        // All methods check the wrapped connection first, so a DAO built with null fails with
        // TrException instead of a NullPointerException.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "eliminarParametroBloque(TpoPK, TpoPK)";

        // Parameter values are logged only when the info level is enabled, so the string is not
        // built otherwise.
        if (log.isInfoEnabled())
        {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idParam : ").append(idParam);
            sb.append("idBlq : ").append(idBlq);
            log.info(sb.toString(), methodName);
        }

        try
        {
            // Creamos la sentencia
            StringBuffer query = new StringBuffer("DELETE FROM TR_PARAMETROS_BLOQUES ");
            query.append("WHERE PARA_X_PARA = ? ");
            query.append("AND BLOQ_X_BLOQ = ?");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            
            // Seteamos los parametros del where   
            pstmt.setBigDecimal(1, idParam.getPkVal());
            pstmt.setBigDecimal(2, idBlq.getPkVal());

            // Ejecutamos la query
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            // The return value is the number of rows deleted: zero when the pair does not exist
            // and at most one for each parameter and block pair, provided that pair is the table
            // key.
            int n = pstmt.executeUpdate();

            // Cerramos el PreparedStatement
            pstmt.close();

            return n;
        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Inserta una nueva relación entre parámetro y bloque.
     * @param paramBloque Datos de la relación entre parámetro y bloque.
     * @param idParam Parámetro de la relación.
     * @param idBlq Bloque de la relación.
     * @throws TrException Excepción.
     */
    public void insertarParametroBloque(TrParametroBloque paramBloque, TpoPK idParam, TpoPK idBlq)
    throws TrException
    {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        // Both output keys are reset to zero before anything runs, so a caller who sees zero after
        // the call knows no row was inserted, either because the insert affected nothing or
        // because it failed before that point.
        idParam.setPkVal(BigDecimal.valueOf(0L));
        idBlq.setPkVal(BigDecimal.valueOf(0L));
        String methodName = "insertarParametroBloque(TrParametroBloque, TpoPK, TpoPK)";

        if (log.isInfoEnabled())
        {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("paramBloque : ").append(paramBloque);
            log.info(sb.toString(), methodName);
        }

        try
        {
            // Creamos la sentencia
            StringBuffer query = new StringBuffer("INSERT INTO TR_PARAMETROS_BLOQUES (");
            // The audit column list and the audit values list are added by separate helpers; they
            // must stay in step with each other and with the three columns that follow, or the
            // insert will not match.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("PARA_X_PARA, BLOQ_X_BLOQ, N_ORDEN) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?)");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // Seteamos los parametros del insert
            int index = 1;
            // The audit helper fills the audit placeholders first and returns the next free index,
            // so the three relation values must be bound after it and in column order.
            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, paramBloque.getPARAMETRO().getREFPARAM().getPkVal());
            pstmt.setBigDecimal(index++, paramBloque.getBLOQUE().getREFBLOQUE().getPkVal());
            // An ORDEN value of null would throw here, and the exception is wrapped in TrException
            // like any other.
            pstmt.setInt(index++, paramBloque.getORDEN().intValue());

            // Ejecutamos la query
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            int n = pstmt.executeUpdate();

            // Cerramos el PreparedStatement
            pstmt.close();

            // Rellenamos el objeto de vuelta
            if (n > 0)
            {
                // The keys are copied from the inserted relation only when a row was written; the
                // table key is the pair of parameter and block, and no generated value is read
                // back.
                idParam.setPkVal(paramBloque.getPARAMETRO().getREFPARAM().getPkVal());
                idBlq.setPkVal(paramBloque.getBLOQUE().getREFBLOQUE().getPkVal());
            }
        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
        if (log.isDebugEnabled())
        {
            StringBuffer strOut = new StringBuffer("return ");
            strOut.append("idParam : ").append(idParam);
            strOut.append(" idBlq : ").append(idBlq);
            log.debug(strOut.toString());
        }
    }

    /**
     * Modificar una relación entre parámetros y bloques en función 
     * de parámetro y bloque.
     * @param paramBloque Datos de la relación entre parámetro y bloque.
     * @return Número de registros modificados de la tabla TR_PARAMETROS_BLOQUES.
     * @throws TrException Excepción.
     */   
    public int modificarParametroBloque(TrParametroBloque paramBloque) throws TrException
    {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "modificarParametroBloque(TrParametroBloque)";

        if (log.isInfoEnabled())
        {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("paramBloque : ").append(paramBloque);
            log.info(sb.toString(), methodName);
        }

        try
        {
            // Creamos la sentencia
            StringBuffer query = new StringBuffer("UPDATE TR_PARAMETROS_BLOQUES ");
            // The audit SET fragment is written before N_ORDEN, so its parameters are bound before
            // the order value, and the order value is bound before the two WHERE keys.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("N_ORDEN = ? ");
            query.append("WHERE PARA_X_PARA = ? ");
            query.append("AND BLOQ_X_BLOQ = ?");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // Seteamos los parametros del update
            int index = 1;
            // The returned index points at the first placeholder after the audit fields.
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),
                index);
            pstmt.setInt(index++, paramBloque.getORDEN().intValue());
            
            
            // Seteamos los parametros del where   
            pstmt.setBigDecimal(index++, paramBloque.getPARAMETRO().getREFPARAM().getPkVal());
            pstmt.setBigDecimal(index++, paramBloque.getBLOQUE().getREFBLOQUE().getPkVal());

            // Ejecutamos la query
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            int n = pstmt.executeUpdate();

            // Cerramos el PreparedStatement
            pstmt.close();

            // The return value is the number of rows updated: zero means the pair was not found,
            // and the order value was not changed.
            return n;
        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }
 
    /**
     * Obtener las relaciones de los parametros y bloques a través de parametro, bloque y/o palabras clave.
     * @param idParam  Parámetro de la relación.
     * @param idBlq Bloque de la relación.  
     * @param where Objeto de tipo ClausulaWhere contiene palabras clave del where a consultar.      
     * @param orderBy Objeto de tipo ClausulaOrderBy contiene el dato por el que se ordena el resultado.
     * @return Array de relaciones entre parametros y bloques.
     * @throws TrException Excepción.
     */
    public TrParametroBloque[] obtenerParametroBloque(TpoPK idParam, TpoPK idBlq, ClausulaWhere where,
        ClausulaOrderBy orderBy) throws TrException
    {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList lst = new ArrayList();
        String strWhere = "", strOrderBy = "";
        TrParametroBloque[] arrayParamBlq = null;
        
        // Inicializamos los objetos
        if (idParam == null) idParam = new TpoPK();
        if (idBlq == null) idBlq = new TpoPK();

        String methodName = "obtenerParametroBloque(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled())
        {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("idParam : ").append(idParam);
            sb.append("idBlq : ").append(idBlq);
            log.info(sb.toString(), methodName);
        }

        try
        {
            // Generamos los datos necesarios para el PrepardStatement
            ArrayList listaParametros = new ArrayList();
            // Values from the where clause are collected into listaParametros so they can be bound
            // in the same order as the generated text.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled())
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled())
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

            // Creamos la sentencia
            StringBuffer query = new StringBuffer("SELECT PARA_X_PARA, ");
            query.append("BLOQ_X_BLOQ, ");
            query.append("N_ORDEN ");
            query.append("FROM TR_PARAMETROS_BLOQUES ");
            query.append(strWhere);
            // The generated where text either is empty or already opens with WHERE, so the key
            // filters are joined with WHERE in the first case and AND in the second.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            // Each optional filter binds the same key twice, so a null key makes "? IS NULL" true
            // and drops that filter; a new TpoPK is assumed to carry a null key, which is why null
            // arguments are replaced above rather than left as null.
            query.append("(PARA_X_PARA = ? OR ? IS NULL) "); 
            query.append("AND (BLOQ_X_BLOQ = ? OR ? IS NULL) "); 
            query.append(strOrderBy);
            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // Seteamos los parametros de la query
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            // Bind order must match the SQL text: the generated where parameters come first, then
            // the parameter key twice and the block key twice, four placeholders in all.
            pstmt.setBigDecimal(indice++, idParam.getPkVal());
            pstmt.setBigDecimal(indice++, idParam.getPkVal());
            pstmt.setBigDecimal(indice++, idBlq.getPkVal());
            pstmt.setBigDecimal(indice++, idBlq.getPkVal());

            // Ejecutamos la query
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                // Copia los datos del resultset al objeto POJO
                TrParametroBloque paramBlq = new TrParametroBloque();             
                
                TrParametro param = new TrParametro();
                // Only the keys and the order are filled in; the rest of each parameter and block
                // object is left at its defaults.
                param.setREFPARAM(new TpoPK(rs.getBigDecimal("PARA_X_PARA")));
                paramBlq.setPARAMETRO(param);              
                
                TrBloque blq = new TrBloque();
                blq.setREFBLOQUE(new TpoPK(rs.getBigDecimal("BLOQ_X_BLOQ")));
                paramBlq.setBLOQUE(blq);
                
                // getInt returns 0 for a SQL NULL, so a missing order comes back as 0.
                paramBlq.setORDEN(new Integer(rs.getInt("N_ORDEN")));

                // A\u00f1adimos el objeto a la lista
                lst.add(paramBlq);
            }

            // Cerramos el ResultSet y el PreparedStatement
            rs.close();
            pstmt.close();

            // Convertir la lista a un array
            arrayParamBlq = new TrParametroBloque[lst.size()];
            arrayParamBlq = (TrParametroBloque[]) lst.toArray(arrayParamBlq);

            return arrayParamBlq;
        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }
}
