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
import ralreria.bd.trapi.tpo.TrNormativa;
import ralreria.bd.trapi.tpo.TrNormativaDefProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO for TR_NORMATIVAS_PROCEDIMIENTO, which links a definition key (TIEV_X_TIEV) to a normativa
 * key (NORM_X_NORM). Every method throws TrException before doing any work if the connection is
 * null.
 */
public final class TrNormativaDefProcedimientoDAO implements Serializable {
    
    /**
     * Para serialización
     */
    private static final long serialVersionUID = -3648381800469030949L;
    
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
    
    public TrNormativaDefProcedimientoDAO(Conexion conexion) {
        this.conexion = conexion;
    }
    
    /** Métodos públicos */
    
    /** 
     * Elimina un registro específico de la tabla
     *      TR_NORMATIVAS_PROCEDIMIENTO
     *
     * @param idDefProc: TpoPK.
     * @param idNorm: TpoPK.
     * @return int. Numero de fichas eliminadas.
     * @exception TrException. Excepcion en la eliminacion.
     */
    public int eliminarNormativaProcedimiento(TpoPK idDefProc, TpoPK idNorm)
        throws TrException {
        int indice = 1;
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        
        String methodName = "eliminarNormativaProcedimiento(TpoPK, TpoPK)";
        
        // Bloque de LOG del sistema
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idDefProc : ").append(idDefProc);
            sb.append("idNorm : ").append(idNorm);
            log.info(sb.toString(), methodName);
        }
        
        try {
            //preparación de la sentencia
            StringBuffer query = new StringBuffer("DELETE FROM " +
                    "TR_NORMATIVAS_PROCEDIMIENTO ");
            
            query.append("WHERE TIEV_X_TIEV = ? AND NORM_X_NORM = ?");
            
            pstmt = TrUtil.createPreparedStatement(conn, query, 
            				log.isDebugEnabled());
            
            //añadimos los criterios a la consulta
            pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
            pstmt.setBigDecimal(indice++, idNorm.getPkVal());
       
            // The cast relies on createPreparedStatement returning a LoggableStatement, which is
            // why it is guarded by the same debug flag passed there.
            if (log.isDebugEnabled()) 
                log.debug(((LoggableStatement)pstmt).getQueryString(),
                        methodName);
        
            // Only rows holding both keys are removed. The result is 0 when no link has this pair.
            int i = pstmt.executeUpdate();
            
            //para devolver el número de fichas afectadas
            pstmt.close();
            return i;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // Any failure, including SQL errors, is rethrown as TrException with the original kept
            // as cause.
            throw new TrException(ex.getMessage(),ex);
        }
    }
    
    /** 
     * Elimina los registros de un procedimiento en la tabla
     *      TR_NORMATIVAS_PROCEDIMIENTO.
     *
     * @param idDefProc: TpoPK.
     * @return int. Número de filas eliminadas.
     * @exception TrException. Excepcion en la eliminacion.
     */
    public int eliminarNormativasProcedimiento(TpoPK idDefProc)
        throws TrException {
        int indice = 1;
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        
        String methodName = "eliminarNormativasProcedimiento(TpoPK)";
        
        /** Bloque de LOG del sistema */
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idDefProc : ").append(idDefProc);
            log.info(sb.toString(), methodName);
        }
        
        try {
            //preparación de la sentencia
            StringBuffer query = new StringBuffer("DELETE FROM " +
                "TR_NORMATIVAS_PROCEDIMIENTO ");
            
            query.append("WHERE TIEV_X_TIEV = ?");
            
            pstmt = TrUtil.createPreparedStatement(conn, query, 
            		log.isDebugEnabled());
            
            //añadimos los criterios a la consulta
            pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
            
            if (log.isDebugEnabled()) 
                log.debug(((LoggableStatement)pstmt).getQueryString(),
                        methodName);
            
            // Removes every normativa linked to the definition. The result is 0 when it has none.
            int i = pstmt.executeUpdate();
            
            //para devolver el número de fichas afectadas
            pstmt.close();
            return i;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(),ex);
        }
    }
    
    /**
     * Inserta en la tabla TR_NORMATIVAS_PROCEDIMIENTO.
     *
     * @param normativa: TrNormativaDefProcedimiento.
     * @param idDefProc: TpoPK.
     * @param idNorm: TpoPK.
     * @exception TrException. Excepcion en la insercion.
     */
    public void insertarNormativaDefProcedimiento(TrNormativaDefProcedimiento
            normativa, TpoPK idDefProc, TpoPK idNorm) throws TrException {
        int indice = 1;
        
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        // idDefProc and idNorm are output arguments and must not be null. Their incoming values
        // are discarded, and they stay at 0 unless a row is inserted.
        idDefProc.setPkVal(BigDecimal.valueOf(0));
        idNorm.setPkVal(BigDecimal.valueOf(0));
        
        String methodName = "insertarNormativaDefProcedimiento("
			+ "TrNormativaDefProcedimiento, TpoPK, TpoPK)";
        
        // Bloque de LOG del sistema
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("normativa : ").append(normativa);
            log.info(sb.toString(), methodName);
        }
        
        try {
            //preparación de la sentencia
            StringBuffer query = new StringBuffer(
                    "INSERT INTO TR_NORMATIVAS_PROCEDIMIENTO (");
            
            //añadimos los campos a insertar y sus parejas de valores
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("TIEV_X_TIEV,NORM_X_NORM) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?)");
        
            pstmt = TrUtil.createPreparedStatement(conn, query, 
            		log.isDebugEnabled());
            
            //añadimos los valores propiamente dichos
            indice = TrUtil.parametrosAuditoriaInsert(pstmt, 
                    conexion.getUsuarioEstablecido(), indice);
            // Column values come only from normativa. Its definition reference and the reference
            // of its nested normativa must both be set, or this fails before anything is executed.
            pstmt.setBigDecimal(indice++, normativa.getREFDEFPROC().getPkVal());
            pstmt.setBigDecimal(indice++, normativa.getNORMATIVA().
            		getREFNORMATIVA().getPkVal());
            
            // ejecución de la sentencia y obtención del código asociado
            
            if (log.isDebugEnabled()) 
                log.debug(((LoggableStatement)pstmt).getQueryString(),
                        methodName);
            
            int i = pstmt.executeUpdate();
            pstmt.close();
            
            //para devolver el código asociado a la inserción
            if (i > 0) {
            	// The keys are copied from normativa, not from the arguments. After a successful
            	// insert, the arguments mirror the inserted row.
            	idDefProc.setPkVal(normativa.getREFDEFPROC().getPkVal());
            	idNorm.setPkVal(normativa.getNORMATIVA().getREFNORMATIVA().
            			getPkVal());
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(),ex);
        }
        if (log.isDebugEnabled()) {
            StringBuffer strOut = new StringBuffer ("return ");
            strOut.append("idDefProc : ").append(idDefProc);
            strOut.append(" idNorm : ").append(idNorm);
            log.debug(strOut.toString());
        }
    }
    
    /**
     * Obtiene un conjunto de registros de la tabla 
     *      TR_NORMATIVAS_PROCEDIMIENTO.
     *
     * @param idDefProc: TpoPK.
     * @param idNorm: TpoPK.
     * @param where: ClausulaWhere, claúsula WHERE opcional.
     * @param orderBy: ClausulaOrderBy.
     * @return Conjunto de registros.
     * @exception TrException. Excepcion en la consulta.
     */
    public TrNormativaDefProcedimiento[] obtenerNormativaProcedimiento(TpoPK 
            idDefProc, TpoPK idNorm, ClausulaWhere where, 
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
        TrNormativaDefProcedimiento [] arrayNorm = null;

        // Null keys are replaced by empty ones so that getPkVal can be called below. Whatever
        // value the empty key holds is bound as its filter.
        if (idDefProc == null) 
        	idDefProc = new TpoPK();
        if (idNorm == null) 
        	idNorm = new TpoPK();   
        
        String methodName = "obtenerVariableTipoDocumento(TpoPK, TpoPK, "
		    + "ClausulaWhere, ClausulaOrderBy)";
        
        /** Bloque de LOG del sistema */
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idDefProc : ").append(idDefProc);
            sb.append("idNorm : ").append(idNorm);
            log.info(sb.toString(), methodName);
        }
        
        try {
            /**
             * Utilizamos esta lista para poder ubicar los setTipo
             * correctos en el prepareStatement
             */
            ArrayList listaParametros = new ArrayList();
            
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) log.debug(
                    "Después de ejecutar GeneradorWhere.generarWhere(where)", 
                    methodName);
            
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) log.debug(
                    "Después de ejecutar GeneradorOrderBy.generarOrderBy"
                    + "(orderBy);", methodName);
            
            //preparación de la sentencia
            StringBuffer query = new StringBuffer("SELECT DISTINCT "
                    + "TIEV_X_TIEV, NORM_X_NORM, ");

            query.append("TINO_X_TINO,TIPU_X_TIPU,D_NORMATIVA, ");
            query.append("F_VIGOR,T_TITULO,N_NUMERO," +
                    "F_PUBLICACION,N_PUBLICACION, ");
            query.append("C_NIWA, N_ANIO, AMLE_X_AMLE ");
            query.append("FROM TR_NORMATIVAS_PROCEDIMIENTO,TR_NORMATIVAS  " +
            		     strWhere);
            // The generated WHERE text is placed before the fixed conditions. The fixed conditions
            // therefore start with WHERE only when that text is empty, and with AND otherwise.
            query.append(strWhere.equals("")?" WHERE ":" AND ");
            // Each link row is joined to its normativa. Link rows without a matching normativa are
            // not returned.
            query.append("X_NORM = NORM_X_NORM ");
            // Each key filter is optional. When the bound value is null, the "? IS NULL" branch is
            // true and the condition matches every row, so each key is bound twice below.
            query.append("AND (TIEV_X_TIEV = ? OR ? IS NULL) ");
            query.append("AND (NORM_X_NORM = ? OR ? IS NULL)");
            
            query.append(strOrderBy);
        
            //añadimos a la consulta los parámetros del WHERE
            pstmt = TrUtil.createPreparedStatement(conn, query, 
                    log.isDebugEnabled());
            // The parameters of the generated clause fill the first placeholders because that
            // clause comes before the fixed conditions. The returned index is where the four key
            // values start.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, 
                    listaParametros);
            
            //añadimos los criterios a la consulta
            pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
            pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
            pstmt.setBigDecimal(indice++, idNorm.getPkVal());
            pstmt.setBigDecimal(indice++, idNorm.getPkVal());
            
            //Ejecución de la query
            if (log.isDebugEnabled()) 
                log.debug(((LoggableStatement)pstmt).getQueryString(),
                        methodName);
            rs = pstmt.executeQuery();

            //para cada uno de los registros obtenemos los valores del 
            //conjunto de resultados
            while (rs.next()) {
            	TrNormativaDefProcedimiento normaDef = 
            		new TrNormativaDefProcedimiento();   
            	
            	// getBigDecimal returns null for SQL NULL, so a reference key may wrap a null
            	// value.
            	normaDef.setREFDEFPROC(new 
            			TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
            	
            	TrNormativa norma = new TrNormativa();
            	norma.setREFNORMATIVA(new TpoPK(rs.getBigDecimal("NORM_X_NORM")));
            	norma.setREFTIPONORMA(new 
            			TpoPK(rs.getBigDecimal("TINO_X_TINO")));
            	norma.setREFTIPOPUBLI(new 
            			TpoPK(rs.getBigDecimal("TIPU_X_TIPU")));
            	norma.setDESCNORMATIVA(rs.getString("D_NORMATIVA"));
            	norma.setFECHAVIGOR(rs.getTimestamp("F_VIGOR"));
            	norma.setTITULO(rs.getString("T_TITULO"));
            	// getLong and getInt return 0 for SQL NULL. A missing number, publication number
            	// or year therefore arrives as 0 rather than null.
            	norma.setNUMERO(new Long(rs.getLong("N_NUMERO")));
            	norma.setFECHAPUBLI(rs.getTimestamp("F_PUBLICACION"));
            	norma.setNUMPUBLI(new Long(rs.getLong("N_PUBLICACION")));
            	norma.setCODWANDA(rs.getString("C_NIWA"));
            	norma.setANYO(new Integer(rs.getInt("N_ANIO")));
            	norma.setREFAMBITOLEY(new 
            			TpoPK(rs.getBigDecimal("AMLE_X_AMLE")));
            	
            	normaDef.setNORMATIVA(norma);
            	lst.add(normaDef);
            }
            //pasamos todos los valores almacenados en el ArrayList a un array
            rs.close();
            pstmt.close();
            
            // An empty result gives an empty array, never null.
            arrayNorm = new TrNormativaDefProcedimiento[lst.size()];
            arrayNorm = 
                (TrNormativaDefProcedimiento [])lst.toArray(arrayNorm);
            return arrayNorm;
        } 
        catch(Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

}
