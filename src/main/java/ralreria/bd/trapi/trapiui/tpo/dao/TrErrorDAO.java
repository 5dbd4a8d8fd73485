package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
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
import ralreria.bd.trapi.tpo.TrError;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de TR_ERRORES. Realiza las operaciones básicas de una
 * tabla de la BBDD 
 */
public final class TrErrorDAO implements Serializable
{
    private static final long serialVersionUID = 5656961820646450566L;
    /**
     * Conexión a la bbdd
     */
    private Conexion conexion = null;
    
    /**  
     * Objeto de ayuda para el Log de la aplicación
     */      
    private final Log log = new Log(this.getClass().getName());

	
	/**
	 * Crea un objeto TrErrorDAO con la conexión dada
	 *
	 * @param conexion
	 */
	public TrErrorDAO(Conexion conexion)
	{
        this.conexion = conexion;
	}
	
	/**
	 * Gestiona los errores. Lanza una consulta en la bbdd para obtener
	 * el mensaje de error a partir de un código.
	 *
	 * @param numError código de error a buscar
	 * @return TrException
	 * @throws TrException excepcion general de la consulta
	 */
	public TrException gestionError(long numError)
	     throws TrException
	{
        // Fails early if the DAO was built with a null connection, before any statement is
        // prepared.
        if (this.conexion == null) 
        {
            throw new TrException("Se ha perdido la conexión");
        }
       
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = this.conexion.getConexion();
        String msg = null;
        final String methodName = "gestionError(long)";
                
        if (this.log.isInfoEnabled()) 
        {
            this.log.info("Dentro del método " + methodName, methodName);
            
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("numError : ").append(numError);
            this.log.info(sb.toString(), methodName);
        }
                
        try 
        {
            StringBuffer query = new StringBuffer("SELECT T_MENSAJE ");
            query.append("FROM TR_ERRORES  ");
            query.append("WHERE X_ERRO= ?");
            
            // Se especifica la sentencia sql
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            
            // Se asignan los parámetros
            pstmt.setBigDecimal(1, BigDecimal.valueOf(numError));
            if (this.log.isDebugEnabled()) 
            {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
        
            // Se ejecuta la consulta
            rs = pstmt.executeQuery();
            
            // If no row matches the code, msg stays null and the returned exception carries the
            // code with a null message.
            if(rs.next())
            {
            	msg = rs.getString(1);
            }
                        
            rs.close();
            pstmt.close();
            // The exception is built and returned, never thrown; the caller decides whether to
            // throw it.
            TrException ex = new TrException(numError, msg);
                         
            if (this.log.isErrorEnabled()) 
            {
                this.log.error(ex);
            }
            return ex;
            
        } 
        catch (Exception ex) 
        {
            // The error is logged only when info logging is on, unlike the success path, which
            // checks error logging.
            if (this.log.isInfoEnabled()) 
            {
                this.log.error(ex);
                this.log.info("return " + ex.getMessage(), methodName);
            }
            
            // Any failure while looking up the message is not thrown but returned as a plain
            // TrException holding only the failure text, so callers always get an exception object
            // back.
            return new TrException(ex.getMessage());
        }
		
		
	} //gestionError

	/**
	 * Obtiene los errores de TR_ERRORES que cumplen el identificador y las cláusulas dadas.
	 *
	 * @param idError identificador del error (X_ERRO); nulo o sin valor no filtra por él
	 * @param where cláusula where, con los campos de {@link TrError}
	 * @param orderBy cláusula order by
	 * @return los errores encontrados; vacío si no hay ninguno
	 * @throws TrException excepcion general de la consulta
	 */
	public TrError[] obtenerError(TpoPK idError, ClausulaWhere where, ClausulaOrderBy orderBy)
	     throws TrException
	{
        if (this.conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }
        final String methodName = "obtenerError(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (this.log.isInfoEnabled())
        {
            this.log.info("Dentro del método " + methodName, methodName);
            this.log.info("Parámetros :: idError : " + idError, methodName);
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TrError> lista = new ArrayList<TrError>();
        try
        {
            ArrayList listaParametros = new ArrayList();
            String strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            String strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            boolean porId = idError != null && idError.getPkVal() != null;

            StringBuffer query = new StringBuffer("SELECT TR_ERRORES.X_ERRO, TR_ERRORES.T_MENSAJE ");
            query.append("FROM TR_ERRORES ");
            query.append(strWhere);
            if (porId)
            {
                query.append(strWhere.equals("") ? " WHERE " : " AND ");
                query.append("(TR_ERRORES.X_ERRO = ?) ");
            }
            query.append(strOrderBy);

            pstmt = TrUtil.createPreparedStatement(this.conexion.getConexion(), query, this.log.isDebugEnabled());
            int indice = GeneradorWhere.establecerParametrosWhere(pstmt, 1, listaParametros);
            if (porId)
            {
                pstmt.setBigDecimal(indice++, idError.getPkVal());
            }
            if (this.log.isDebugEnabled())
            {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();
            while (rs.next())
            {
                TrError error = new TrError();
                error.setREFERROR(new TpoPK(rs.getBigDecimal("X_ERRO")));
                error.setMENSAJE(rs.getString("T_MENSAJE"));
                lista.add(error);
            }
            rs.close();
            pstmt.close();
            return lista.toArray(new TrError[lista.size()]);
        }
        catch (Exception ex)
        {
            if (this.log.isErrorEnabled())
            {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
	} //obtenerError

} // TrErrorDAO
