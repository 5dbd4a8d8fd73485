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
import ralreria.bd.trapi.trapiui.tpo.TrPais;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO for GN_PAISES, keyed by the country code C_PAIS. The caller supplies the code on insert;
 * nothing here generates it.
 */
public final class TrPaisDAO implements Serializable {
    
    /**
     * Para serialización 
     */
    private static final long serialVersionUID = 3691835656492147615L;
    
    /**
     * Every method checks this connection for null before use and throws TrException if it is
     * missing.
     */
    private Conexion conexion = null;
    
    /**
     * Objeto Log 
     */
    private final Log log = new Log(this.getClass().getName());
    
    /** Constructores */
    
    /** Constructor DAO
     *
     * @param conexion: Conexion.
     */
    public TrPaisDAO(Conexion conexion) {
        this.conexion = conexion;
    }
    
    /** Métodos públicos */
    
    /** 
     * Elimina un registro específico de la tabla GN_PAISES. 
     *
     * @param codPais: String.
     * @return int. Numero de fichas eliminadas.
     * @exception TrException. Excepcion en la eliminacion.
     */
    public int eliminarPais(String codPais) throws TrException {
        int indice = 1;
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        
        String methodName="eliminarPais(String)";
        
        // Bloque de LOG del sistema
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("codPais : ").append(codPais);
            log.info(sb.toString(), methodName);
        }
        
        try {
            //preparación de la sentencia
            StringBuffer query = new StringBuffer("DELETE FROM GN_PAISES ");
            query.append("WHERE C_PAIS = ?");
            
            pstmt = TrUtil.createPreparedStatement(conn, query, 
            		log.isDebugEnabled());
            
            //añadimos los criterios a la consulta
            pstmt.setString(indice++, codPais);
            
            // The cast relies on createPreparedStatement returning a LoggableStatement, which is
            // why it is guarded by the same debug flag passed there.
            if (log.isDebugEnabled()) 
                log.debug(((LoggableStatement)pstmt).getQueryString(),
                        methodName);
            
            int i = pstmt.executeUpdate();
            
            //para devolver el número de fichas afectadas
            pstmt.close();
            // Number of rows deleted. The result is 0 when the code does not exist.
            return i;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(),ex);
        }
    }
    
    /**
     * Inserta un nuevo registro en GN_PAISES.
     *
     * @param pais: TrPais.
     * @return String. Código del país.
     * @exception TrException. Excepcion en la insercion del país.
     */
    public String insertarPais(TrPais pais) throws TrException {
        int indice = 1;
        
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        
        String methodName="insertarPais(TrPais)";
        
        // Bloque de LOG del sistema
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("pais : ").append(pais);
            log.info(sb.toString(), methodName);
        }
        
        try {
            //preparación de la sentencia
            StringBuffer query = new StringBuffer(
                    "INSERT INTO GN_PAISES (");
            
            //añadimos los campos a insertar y sus parejas de valores
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("C_PAIS, S_PAIS, ");
            query.append("D_PAIS) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?)");
            
            pstmt = TrUtil.createPreparedStatement(conn, query, 
                    					log.isDebugEnabled());
            
            //añadimos los valores propiamente dichos
            indice = TrUtil.parametrosAuditoriaInsert(pstmt, 
                    					conexion.getUsuarioEstablecido(), indice);
            pstmt.setString(indice++, pais.getCODPAIS());
            pstmt.setString(indice++, pais.getNOMBRE());
            pstmt.setString(indice++, pais.getDESCRIPCION());
                       
            // ejecución de la sentencia y obtención del código asociado
            
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement)pstmt).getQueryString(), 
                        methodName);
            
            int i = pstmt.executeUpdate();
            pstmt.close();
            
            //para devolver el código asociado a la inserción
            if (i > 0) {
                if (log.isDebugEnabled()) {
                	log.debug("return " + pais.getCODPAIS(), methodName);
                }
                // Returns the code the caller supplied, since the key is not generated. Returns
                // null when no row was inserted.
                return pais.getCODPAIS();
            }
            else {
                if (log.isDebugEnabled()) {
                	log.debug("return null", methodName);
                }
                return null;
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(),ex);
        }
    }
    
    /**
     * Actualiza un registro de la tabla GN_PAISES.
     *
     * @param pais: TrPais.
     * @return int. Número de filas modificadas.
     * @exception TrException. Excepcion en la modificacion.
     */
    public int modificarPais(TrPais pais) throws TrException {
        int indice = 1;
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        
        String methodName="modificarPais(TrPais)";
        
        // Bloque de LOG del sistema
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("pais : ").append(pais);
            log.info(sb.toString(), methodName);
        }
        
        try {
            //preparación de la sentencia
            StringBuffer query = new StringBuffer("UPDATE GN_PAISES  ");
            
            //añadimos los campos a actualizar y sus parejas de valores
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("S_PAIS = ?, ");
            query.append("D_PAIS = ? ");
            query.append("WHERE C_PAIS = ?");
                        
            pstmt = TrUtil.createPreparedStatement(conn, query,
                    					log.isDebugEnabled());
            
            //añadimos los valores propiamente dichos
            indice = TrUtil.parametrosAuditoriaUpdate(pstmt, 
                    					conexion.getUsuarioEstablecido(), indice);
            pstmt.setString(indice++, pais.getNOMBRE());
            pstmt.setString(indice++, pais.getDESCRIPCION());
            // C_PAIS is bound only in the WHERE and is never updated, so a changed code cannot be
            // saved through this method.
            pstmt.setString(indice++, pais.getCODPAIS());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement)pstmt).getQueryString(), 
                        methodName);
            
            //para devolver el número de fichas afectadas
            int i = pstmt.executeUpdate();
            pstmt.close();
            // A result of 0 means no country has this code.
            return i;
        } 
        catch(Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }
    
    /**
     * Obtiene un conjunto de registros de la tabla GN_PAISES.
     * 
     * @param codPais: String.
     * @param where: ClausulaWhere, claúsula WHERE opcional.
     * @param orderBy: ClausulaOrderBy.
     * @return Conjunto de registros.
     * @exception TrException. Excepcion en la consulta.
     */
    public TrPais[] obtenerPais(String codPais, ClausulaWhere where, 
            ClausulaOrderBy orderBy) throws TrException {
        int indice = 1;
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList lst = new ArrayList();
        String strWhere = "";
        String strOrderBy = "";
        TrPais [] arrayPais = null;
        String methodName="obtenerPais(String, ClausulaWhere, "
		         + "ClausulaOrderBy)";
        
        /** Bloque de LOG del sistema */
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("codPais : ").append(codPais);
            log.info(sb.toString(), methodName);
        }
        
        try {
            /** Utilizamos esta lista para poder ubicar los setTipo
             *  correctos en el prepareStatement.
             */
            ArrayList listaParametros = new ArrayList();
            
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) 
            	log.debug("Después de ejecutar GeneradorWhere.generarWhere("
                                 + "where)", methodName);
            
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) 
            	log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy("
        					 + "orderBy);", methodName);
            
            //preparación de la sentencia
            StringBuffer query = new StringBuffer("SELECT C_PAIS, ");
            query.append("S_PAIS, ");
            query.append("D_PAIS ");
            query.append("FROM GN_PAISES ");
            query.append(strWhere);
            // The generated WHERE text comes before this condition, so the condition starts with
            // WHERE only when that text is empty.
            query.append(strWhere.equals("")?" WHERE ":" AND ");
            // This filter is optional. With a null codPais the "? IS NULL" branch is true and
            // every country is returned, so the code is bound to both placeholders.
            query.append("(C_PAIS = ? OR ? IS NULL) ");
            
            query.append(strOrderBy);
            
            //añadimos a la consulta los parámetros del WHERE
            pstmt = TrUtil.createPreparedStatement(conn, query, 
            					log.isDebugEnabled());
            // The parameters of the generated clause take the first indexes. The returned index is
            // where the two codPais values go.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, 
                                                         		listaParametros);
            
            //añadimos los criterios a la consulta
            
            pstmt.setString(indice++,codPais);
            pstmt.setString(indice++,codPais);
            
            //Ejecución de la query
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement)pstmt).getQueryString(),
                        methodName);
            rs = pstmt.executeQuery();
            
            //para cada uno de los registros obtenemos los valores del 
            //conjunto de resultados
            while (rs.next()) {
                TrPais pais = new TrPais(); 
                pais.setCODPAIS(rs.getString("C_PAIS"));
                pais.setNOMBRE(rs.getString("S_PAIS"));
                pais.setDESCRIPCION(rs.getString("D_PAIS"));
                
                lst.add(pais);
            }
            //pasamos todos los valores almacenados en el ArrayList a un array
            rs.close();
            pstmt.close();
            
            // An empty result gives an empty array, never null.
            arrayPais = new TrPais[lst.size()];
            arrayPais = (TrPais []) lst.toArray(arrayPais);
            
            return arrayPais;
        } 
        catch(Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }
}
