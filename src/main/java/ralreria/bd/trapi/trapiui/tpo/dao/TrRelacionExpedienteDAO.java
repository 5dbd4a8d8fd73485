/*
 * Reads and writes rows of TR_RELACIONES_EXPEDIENTE, which link an owning expediente (EXPE_X_EXPE)
 * to another expediente that is either internal (EXPE_X_EXPE_INT) or external (EXPE_X_EXPE_EXT),
 * optionally with a component and an ENI identifier. Each data method first checks the Conexion
 * stored at construction, takes its JDBC connection, builds SQL in a StringBuffer, prepares it
 * through TrUtil.createPreparedStatement and binds parameters strictly by position. The insert and
 * both updates choose their columns from the ext flag and from whether a component reference and
 * an ENI identifier are present, and their binding code repeats the same branches so that
 * positions line up. The read method presents each relation from the side of the requested
 * expediente and reverses the relation type when that expediente is the target. Failures inside
 * the statement work are logged and rethrown as TrException with the original exception as cause.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * <p>
 * Title: Relación de Expedientes
 * </p>
 * 
 * <p>
 * Description: Tabla de relación de expedientes
 * </p>
 */

public final class TrRelacionExpedienteDAO implements Serializable
{
    private static final long serialVersionUID = 6385006854410206051L;
    
    // *** ATRIBUTOS ***
    /** Variable para almacenar la conexión */
	private Conexion conexion = null;
	
	/** Atributo log -Utilidad para mostrar info por consola- */
	private final Log log = new Log(this.getClass().getName());
	
	// *** CONSTRUCTOR ***
	
	/**
	 * Constructor del objeto con la conexión que se le ha pasado
	 * 
	 * @param conexion
	 *            Conexion a guardar
	 */
	public TrRelacionExpedienteDAO(Conexion conexion)
	{
		// Each data method below checks this reference for null and throws TrException, so a DAO
		// built with null fails only when it is first used.
		this.conexion = conexion;
	}
      
	// *** METODOS ***
	     
	/**
	 * Función que elimina todas las relaciones de un expediente. 
	 * 
	 * @param idExpediente
	 *            es el identificador del expediente
	 * @return int - el número de filas borradas           
	 *         
	 * @throws TrException
	 *             Se produce cuando ocurre cualquier error
	 */
	public int eliminarRelacionesExpediente(TpoPK idExpediente)
			throws TrException{
		
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarRelacionesExpediente(TpoPK)";
		
		// LOG DE ENTRADA AL MÉTODO
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idExpediente : ").append(idExpediente);
		
			log.info(sb.toString(),methodName);
		}
		
		try
		{
			StringBuffer query = new StringBuffer();
			// Matches the expediente on either side: rows it owns through EXPE_X_EXPE and rows
			// where it is the internal target through EXPE_X_EXPE_INT. External links that point
			// at it through EXPE_X_EXPE_EXT are not matched, because that column is not tested.
			query.append("DELETE FROM TR_RELACIONES_EXPEDIENTE ");
			query.append(" WHERE EXPE_X_EXPE = ? ");	
			query.append(" OR EXPE_X_EXPE_INT = ? ");			

			// The debug flag is passed to TrUtil.createPreparedStatement, and the cast to
			// LoggableStatement in the debug branches relies on it returning that type when debug
			// logging is on.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
					
			// The same id fills both placeholders. idExpediente must not be null, because getPkVal
			// is called on it directly.
			pstmt.setBigDecimal(1, idExpediente.getPkVal());
			pstmt.setBigDecimal(2, idExpediente.getPkVal());
			
			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}
			
			// Returns the count from executeUpdate, so an expediente with no relations gives 0
			// rather than an error.
			int numFilas = pstmt.executeUpdate();
           
			pstmt.close();			
			return  numFilas;

		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Función que elimina la relación de un expediente. 
	 * Si no se indica la relación, elimina todas las del expediente
	 * 
	 * @param idExpediente
	 *            es el identificador del expediente
	 * @param idRelacion
	 *            identificador de TR_RELACIONES_EXPEDIENTE             
	 * @return int - el número de filas borradas           
	 *         
	 * @throws TrException
	 *             Se produce cuando ocurre cualquier error
	 */
	public int eliminarRelacionExpediente(TpoPK idExpediente,TpoPK idRelacion)
		throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		
		// A missing relation id is replaced by an empty TpoPK so that getPkVal can be called
		// below. When its key value is null, the '? IS NULL' term makes every relation owned by
		// the expediente match.
		if (idRelacion == null)
		{
			idRelacion = new TpoPK();
		}
		
		String methodName = "eliminarRelacionExpediente(TpoPK,TpoPK)";
		
		// LOG DE ENTRADA AL MÉTODO
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idRelacion : ").append(idRelacion);
			sb.append("idExpediente : ").append(idExpediente);
			
			log.info(sb.toString(), methodName);
		}
		
		StringBuffer query = new StringBuffer();
		query.append("DELETE FROM TR_RELACIONES_EXPEDIENTE ");
		query.append(" WHERE EXPE_X_EXPE = ? ");
		// The relation id is bound twice: once to compare with X_REEX and once for the IS NULL
		// test, which turns the relation filter off when the id is null. Unlike
		// eliminarRelacionesExpediente, only EXPE_X_EXPE is tested, so rows where this expediente
		// is the internal target are kept.
		query.append(" AND (X_REEX = ? OR ? IS NULL) ");
		
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) 
		{
			int indice = 1;
			
			pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
			pstmt.setBigDecimal(indice++, idRelacion.getPkVal());
			pstmt.setBigDecimal(indice++, idRelacion.getPkVal());
			
			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}
			
			// Returns the rows deleted. A relation id that belongs to another expediente deletes
			// nothing and gives 0, because both conditions must hold.
			int numFilas = pstmt.executeUpdate();
           
			pstmt.close();				
			return numFilas;
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}				
	}

	/**
	 * Función que comprueba si una relación existe o no
	 * 
	 * @param idExpediente
     *            es el identificador del expediente
	 * @param idRelacion
	 *            identificador de la relación en TR_RELACIONES_EXPEDIENTE
	 * @return Boolean - si la relación existe 
	 *         
	 * @throws TrException
	 *             Se produce cuando ocurre cualquier error
	 */
	public boolean existeRelacionExpediente(TpoPK idExpediente, TpoPK idRelacion)
		throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean existe = false; 
		
		// As in eliminarRelacionExpediente, a null relation id becomes an empty TpoPK. When its
		// key value is null, the check reports whether the expediente owns any relation at all.
		if (idRelacion == null)
		{
			idRelacion = new TpoPK();
		}
		
		String methodName = "existeRelacionExpediente(TpoPK,TpoPK)";
		
		// LOG DE ENTRADA AL MÉTODO
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idExpediente : ").append(idExpediente);
			sb.append("idRelacion : ").append(idRelacion);
			
			log.info(sb.toString(), methodName);
		}
		
		try 
		{
			StringBuffer query = new StringBuffer();
			query.append("SELECT EXPE_X_EXPE ");
			query.append(" FROM TR_RELACIONES_EXPEDIENTE ");
			query.append(" WHERE EXPE_X_EXPE = ? ");
			query.append(" AND (X_REEX = ? OR ? IS NULL) ");	
			
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int indice = 1;
			
			pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
			pstmt.setBigDecimal(indice++, idRelacion.getPkVal());
			pstmt.setBigDecimal(indice++, idRelacion.getPkVal());
				
			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}
		
			rs = pstmt.executeQuery();
        
			// Only the first row is read, because one match is enough to answer true.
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
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);            
		}		
	}

	/**
	 * Función que inserta una relación 
	 * 
	 * @param idExpediente
     *            es el identificador del expediente
     * @param relacionExp
     *            Objeto con todos los datos para insertar en TR_RELACIONES_EXPEDIENTE.
     * @param ext
     *            "true" si el expediente relacionado es externo
     * @return TpoPK - Identificador de la relación guardada           
     *         
     * @throws TrException
     *             Se produce cuando ocurre cualquier error
     */
    public TpoPK insertarRelacionExpediente(TpoPK idExpediente,TrRelacionExpediente relacionExp,boolean ext)
 		    throws TrException
	{	
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		// The key starts at zero, and zero is what the method returns when the insert affects no
		// rows.
		TpoPK idRela = new TpoPK(BigDecimal.valueOf(0));	
		
		String methodName = "insertarRelacionExpediente(TrRelacionExpediente)";
		// LOG DE ENTRADA AL MÉTODO
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("relacionExp : ").append(relacionExp);

			log.info(sb.toString(), methodName);
		}
		
		// Obtenemos la clave primaria de la nueva relación que quiere crear
		idRela.setPkVal(conexion.obtenerValorSecuencia("TR_S_REEX"));
		
		if (log.isDebugEnabled())
		{
			log.debug("Después de ejecutar conexion.obtenerValorSecuencia"
					+ "(\"TR_S_REEX\")", methodName);
			log.debug("Valor de la secuencia: "+ idRela, methodName);
		}

        // The column list has three parts: the audit columns from TrUtil.sentenciaAuditoriaInsert,
        // six fixed columns, and a tail chosen from ext, compNull and eniVacio. The VALUES list
        // and the binding block below repeat the same decision so that the counts match.
        StringBuffer query = new StringBuffer();                       
        query.append("INSERT INTO TR_RELACIONES_EXPEDIENTE (");
        query.append(TrUtil.sentenciaAuditoriaInsert());
        query.append("X_REEX, EXPE_X_EXPE , V_TIPO_RELACION , ");
        query.append("T_OBSERVACIONES ");
        query.append(" ,T_NUM_EXP , T_TITULO_EXP ");
        // StringUtils.isEmpty treats both null and an empty string as a missing ENI.
        boolean eniVacio = StringUtils.isEmpty(relacionExp.getIDENTIFICADORENI());
        // A component counts as absent when either the component object or its REFCOMPONENTE is
        // null, so getPkVal on the component key is reached only when both exist.
        boolean compNull = ( relacionExp.getCOMPONENTE() == null 
        		|| relacionExp.getCOMPONENTE().getREFCOMPONENTE() == null);
        
        // External link: EXPE_X_EXPE_EXT is always written, plus the component and/or ENI columns
        // when present. When both are missing, both columns are still listed and are later bound
        // to null.
        if (ext)
        {
        	query.append(" , EXPE_X_EXPE_EXT ");
        	if(!compNull && !eniVacio)	 
            {
        		query.append(" , COMP_X_COMP, T_IDENTIFICADOR_ENI )");
            }
        	else if(!compNull && eniVacio)
        	{
        		query.append(" , COMP_X_COMP )");
        	}
        	else if(compNull && !eniVacio)
        	{
        		query.append(" , T_IDENTIFICADOR_ENI )");
        	}
        	else{
        		query.append(" , COMP_X_COMP ");
        		query.append(" , T_IDENTIFICADOR_ENI)");
        	}        	
        }
        else
        {
        	// Internal link: EXPE_X_EXPE_INT is written, and the component is never stored even if
        	// relacionExp carries one. The ENI column is added only when the ENI is not empty.
        	if (eniVacio)
        	{
        		query.append(" , EXPE_X_EXPE_INT )");
        	}
        	else{       	
        		query.append(" , EXPE_X_EXPE_INT");
        		query.append(" , T_IDENTIFICADOR_ENI)");
        	}
        }
                
        query.append(" VALUES (");
        query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));	
        // These six placeholders follow the audit placeholders from
        // TrUtil.sentenciaParamAuditoriaInsert. Example: ext with a component but an empty ENI
        // adds ',?' and then ',?)', giving eight placeholders after the audit ones, which matches
        // the eight columns listed.
        query.append("?,?,?,?,?,?");
        if(ext)
        {
        	query.append(",?");
        	if(!compNull && !eniVacio)
        	{
        		query.append(" ,?,?)");
        	}
        	else if(!compNull && eniVacio)
        	{
        		query.append(",?)");
        	}
        	else if(compNull && !eniVacio)
        	{
        		query.append(",?)");
        	}
        	else{
        		query.append(",?,?)");
        	}
        }
        else
        {       	
        	if (eniVacio)
        	{ 			
        		query.append(",?)");
        	}
        	else
        	{
        		query.append(",?,?)");
        	}
        }
        
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) 
        {
        	int i = 1;
            // parametrosAuditoriaInsert binds the audit values from position 1 and returns the
            // next free position, where the fixed columns continue.
            i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);                                                  
            pstmt.setBigDecimal(i++, idRela.getPkVal());
            pstmt.setBigDecimal(i++, idExpediente.getPkVal());
            // The relation type goes through TrUtil.comprobarNulo with "I" as the fallback. "I" is
            // also the type that obtenerRelacionExpediente reports unchanged from either side.
            pstmt.setString(i++,TrUtil.comprobarNulo(relacionExp.getTIPORELACION(), "I"));
            pstmt.setString(i++, relacionExp.getOBSERVACIONES());
            pstmt.setString(i++,relacionExp.getNUMEXP());
            pstmt.setString(i++,relacionExp.getTITULOEXP());

            if (ext)
            {
            	// With ext, getREFEXPEDIENTE must not be null, because its key fills
            	// EXPE_X_EXPE_EXT.
            	pstmt.setBigDecimal(i++, relacionExp.getREFEXPEDIENTE().getPkVal());
            	if(!compNull && !eniVacio)		 
                {
                	pstmt.setBigDecimal(i++,relacionExp.getCOMPONENTE().getREFCOMPONENTE().getPkVal());
                	pstmt.setString(i++, relacionExp.getIDENTIFICADORENI());
                }
            	else if(!compNull && eniVacio)
            	{
            		pstmt.setBigDecimal(i++,relacionExp.getCOMPONENTE().getREFCOMPONENTE().getPkVal());
            	}
            	else if(compNull && !eniVacio)
            	{
            		pstmt.setString(i++, relacionExp.getIDENTIFICADORENI());
            	}
            	else{
            		// With neither a component nor an ENI, the two listed columns receive explicit
            		// nulls so that the placeholder count still matches.
            		pstmt.setBigDecimal(i++, null);
            		pstmt.setString(i++, null);
            	}            	
            }
            else
            {
            	// Both branches bind the related expediente into EXPE_X_EXPE_INT. The ENI value is
            	// added only in the branch where its column was listed.
            	if(eniVacio)	 
                {
                	pstmt.setBigDecimal(i++,relacionExp.getREFEXPEDIENTE().getPkVal());
                }
            	else{
            		pstmt.setBigDecimal(i++,relacionExp.getREFEXPEDIENTE().getPkVal());
            		pstmt.setString(i++, relacionExp.getIDENTIFICADORENI());
            	}
            }
                   	
            if (log.isDebugEnabled()) 
            {
            	log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }		
            
            int numFilas = pstmt.executeUpdate();                           
            pstmt.close();
			
			// On success the new key is written back into relacionExp. The caller's object then
			// carries the REFRELACIONEXP that modificarRelacionExpediente needs in its WHERE.
			if (numFilas > 0)
			{			
				if (log.isDebugEnabled()) 
				{
					log.debug("return " + idRela, methodName);
				}
				relacionExp.setREFRELACIONEXP(idRela);
				return idRela;
			}	
			else
			{			
                // When no row was inserted, the sequence value is dropped and zero is returned
                // after the try block, so callers must treat a zero key as no insert.
                idRela.setPkVal(BigDecimal.valueOf(0));                           
            }		
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
			    log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}       
        
		if (log.isDebugEnabled()) 
                		{
			log.debug("return " + idRela, methodName);
                		}
		return idRela;
	}
	
    /**
     * Función que modifica una relación
	 * 
	 * @param idExp
     *            es el identificador del expediente
     * @param relacionExp
     *            Objeto con todos los datos para modificar la relación.
     * @param ext
     *            "true" si el expediente relacionado es externo
     * @return int - el número de filas modificadas           
	 *         
	 * @throws TrException
	 *             Se produce cuando ocurre cualquier error
	 */
	public int modificarRelacionExpediente(TpoPK idExp,TrRelacionExpediente relacionExp,boolean ext)
		throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		String methodName = "modificarRelacionExpediente(TrRelacionExpediente)";
		
		// LOG DE ENTRADA AL MÉTODO
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("relacionExp : ").append(relacionExp);
			
			log.info(sb.toString(), methodName);
		}

       	// The SET list starts with the audit assignments from TrUtil.sentenciaAuditoriaUpdate,
       	// followed by four fixed columns. Each fixed assignment ends in ', ' because at least one
       	// more assignment always follows.
       	StringBuffer query = new StringBuffer();
       	query.append("UPDATE TR_RELACIONES_EXPEDIENTE ");
       	query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
       	// These are the same tests as in the insert: a missing ENI is null or empty, and a
       	// component counts only when it has a REFCOMPONENTE.
       	boolean eniVacio = StringUtils.isEmpty(relacionExp.getIDENTIFICADORENI());
        boolean compNull = ( relacionExp.getCOMPONENTE() == null 
        		|| relacionExp.getCOMPONENTE().getREFCOMPONENTE() == null);

       	query.append("V_TIPO_RELACION  = ?, ");	
       	query.append("T_OBSERVACIONES  = ?, ");
        query.append("T_NUM_EXP = ?, ");
        query.append("T_TITULO_EXP = ?, ");
       
       	// The SET list branches the same way as the insert, and the binding block below must match
       	// it clause for clause; the WHERE names the expediente and the relation.
       	if(ext)
       	{
       		query.append("EXPE_X_EXPE_EXT = ?, ");	       		 
       		if(!compNull && !eniVacio)	 
       		{
       			query.append("COMP_X_COMP = ?, ");
       			query.append("T_IDENTIFICADOR_ENI = ? ");
       		}
       		else if(!compNull && eniVacio)
       		{
       			query.append("COMP_X_COMP = ? ");
       		}
       		else if(compNull && !eniVacio)
       		{
       			query.append("T_IDENTIFICADOR_ENI = ? ");
       		}
       		else{
       			// With neither a component nor an ENI, both columns are assigned and bound to null
       			// below, so an external link loses any stored component and ENI.
       			query.append("COMP_X_COMP = ?, ");
       			query.append("T_IDENTIFICADOR_ENI = ? ");
       		}       		  
       	}
       	else {
       		// For an internal link, an empty ENI leaves T_IDENTIFICADOR_ENI untouched rather than
       		// clearing it, and COMP_X_COMP is never changed.
       		if(eniVacio)
       		{
       			query.append("EXPE_X_EXPE_INT = ?");
       		}
       		else
       		{
       			query.append("EXPE_X_EXPE_INT = ?, ");
            	query.append("T_IDENTIFICADOR_ENI = ? ");
       		}
        }    
	 	       	       		      

       	// Only a relation owned by idExp is updated. A row where idExp is only EXPE_X_EXPE_INT
       	// does not match, and the method returns 0.
       	query.append(" WHERE EXPE_X_EXPE = ? AND X_REEX = ?");
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) 
		{
			int i = 1;
            // The audit values are bound first because their assignments come first in the SET
            // list. The returned index continues the numbering.
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
            pstmt.setString(i++,TrUtil.comprobarNulo(relacionExp.getTIPORELACION(), "I"));                 
            pstmt.setString(i++, relacionExp.getOBSERVACIONES());
            pstmt.setString(i++, relacionExp.getNUMEXP());
            pstmt.setString(i++, relacionExp.getTITULOEXP());
            if(ext)
            {
            	pstmt.setBigDecimal(i++, relacionExp.getREFEXPEDIENTE().getPkVal());
				if (!compNull && !eniVacio) {
					pstmt.setBigDecimal(i++, relacionExp.getCOMPONENTE()
							.getREFCOMPONENTE().getPkVal());
					pstmt.setString(i++, relacionExp.getIDENTIFICADORENI());
				}else if(!compNull && eniVacio){
					pstmt.setBigDecimal(i++, relacionExp.getCOMPONENTE()
							.getREFCOMPONENTE().getPkVal());
				}else if(compNull && !eniVacio){
					pstmt.setString(i++, relacionExp.getIDENTIFICADORENI());
				} else {
					pstmt.setBigDecimal(i++, null);
					pstmt.setString(i++, null);
				}
            }
            else	
            {
            	if(eniVacio)
            	{
            		pstmt.setBigDecimal(i++,relacionExp.getREFEXPEDIENTE().getPkVal());
            	}
            	else
            	{
            		pstmt.setBigDecimal(i++,relacionExp.getREFEXPEDIENTE().getPkVal());
            		pstmt.setString(i++, relacionExp.getIDENTIFICADORENI());
            	} 
           }
         	             		
            if (log.isDebugEnabled()) 
            { 
            	log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }
            
            // The WHERE values are bound last because their two placeholders close the statement.
            // relacionExp must carry its REFRELACIONEXP, as set by insertarRelacionExpediente or
            // read by obtenerRelacionExpediente.
            pstmt.setBigDecimal(i++, idExp.getPkVal());
            pstmt.setBigDecimal(i++, relacionExp.getREFRELACIONEXP().getPkVal());
            int numFilas = pstmt.executeUpdate();           
            pstmt.close();
            
            return numFilas;
		}				
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
			    log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}       
	}
	      	
	/**
	 * Función que modifica una relación usando el identificador eni indicado
	 * 
	 * @param idExp
     *            es el identificador del expediente                    
     * @param relacionExp
     *            Objeto con los datos de la relación que se quiere modificar.
     * @param eni
     *            es el nuevo identificador eni.
     * @param ext
     *            "true" si el expediente relacionado es externo
     * @return int - el número de filas modificadas           
	 *         
	 * @throws TrException
	 *             Se produce cuando ocurre cualquier error
	 */
	public int modificarRelacionExpedienteENI(TpoPK idExp,TrRelacionExpediente relacionExp,String eni,boolean ext)
		throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		String methodName = "modificarRelacionExpediente(TrRelacionExpediente)";
		
		// LOG DE ENTRADA AL MÉTODO
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("relacionExp : ").append(relacionExp);
			
			log.info(sb.toString(), methodName);
		}

       	StringBuffer query = new StringBuffer();
       	query.append("UPDATE TR_RELACIONES_EXPEDIENTE ");
       	query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
       	// The branches depend on the eni argument, not on relacionExp.getIDENTIFICADORENI(), which
       	// this method never reads. All other values still come from relacionExp.
       	boolean eniVacio = StringUtils.isEmpty(eni);
        boolean compNull = ( relacionExp.getCOMPONENTE() == null 
        		|| relacionExp.getCOMPONENTE().getREFCOMPONENTE() == null);

       	query.append("V_TIPO_RELACION  = ?, ");	
       	query.append("T_OBSERVACIONES  = ?, ");
        query.append("T_NUM_EXP = ?, ");
        query.append("T_TITULO_EXP = ?, ");
       
       	// These branches must match the binding block below placeholder for placeholder; as in the
       	// other update, the WHERE names the expediente and the relation.
       	if(ext)
       	{
       		query.append("EXPE_X_EXPE_EXT = ?, ");	       		 
       		if(!compNull && !eniVacio)	 
       		{
       			query.append("COMP_X_COMP = ?, ");
       			query.append("T_IDENTIFICADOR_ENI = ? ");
       		}
       		else if(!compNull && eniVacio)
       		{
       			query.append("COMP_X_COMP = ? ");
       		}
       		else if(compNull && !eniVacio)
       		{
       			query.append("T_IDENTIFICADOR_ENI = ? ");
       		}
       		else{
       			query.append("COMP_X_COMP = ?, ");
       			query.append("T_IDENTIFICADOR_ENI = ? ");
       		}       		  
       	}
       	else {
       		if(eniVacio)
       		{
       			query.append("EXPE_X_EXPE_INT = ?");
       		}
       		else
       		{
       			query.append("EXPE_X_EXPE_INT = ?, ");
            	query.append("T_IDENTIFICADOR_ENI = ? ");
       		}
        }    
	 	       	       		      

       	query.append(" WHERE EXPE_X_EXPE = ? AND X_REEX = ?");
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) 
		{
			int i = 1;
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
            pstmt.setString(i++,TrUtil.comprobarNulo(relacionExp.getTIPORELACION(), "I"));                 
            pstmt.setString(i++, relacionExp.getOBSERVACIONES());
            pstmt.setString(i++, relacionExp.getNUMEXP());
            pstmt.setString(i++, relacionExp.getTITULOEXP());
            if(ext)
            {
            	pstmt.setBigDecimal(i++, relacionExp.getREFEXPEDIENTE().getPkVal());
				if (!compNull && !eniVacio) {
					pstmt.setBigDecimal(i++, relacionExp.getCOMPONENTE()
							.getREFCOMPONENTE().getPkVal());
					// The eni argument replaces the ENI held in relacionExp wherever an ENI is
					// written.
					pstmt.setString(i++, eni);
				}else if(!compNull && eniVacio){
					pstmt.setBigDecimal(i++, relacionExp.getCOMPONENTE()
							.getREFCOMPONENTE().getPkVal());
				}else if(compNull && !eniVacio){
					pstmt.setString(i++, eni);
				} else {
					pstmt.setBigDecimal(i++, null);
					pstmt.setString(i++, null);
				}
            }
            else	
            {
            	if(eniVacio)
            	{
            		pstmt.setBigDecimal(i++,relacionExp.getREFEXPEDIENTE().getPkVal());
            	}
            	else
            	{
            		pstmt.setBigDecimal(i++,relacionExp.getREFEXPEDIENTE().getPkVal());
            		pstmt.setString(i++, eni);
            	} 
           }
         	             		
            if (log.isDebugEnabled()) 
            { 
            	log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }
            
            // These are bound last to match the WHERE at the end of the statement, so relacionExp
            // must carry its REFRELACIONEXP.
            pstmt.setBigDecimal(i++, idExp.getPkVal());
            pstmt.setBigDecimal(i++, relacionExp.getREFRELACIONEXP().getPkVal());
            int numFilas = pstmt.executeUpdate();           
            pstmt.close();
            
            return numFilas;
		}				
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
			    log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}       
	}

	/**
	 * Función que obtiene todas las relaciones de un expediente
	 * 
	 * @param idExpediente
     *            es el identificador del expediente	
     * @param where
     *            con la cláusula where que filtrará los datos de la tabla.            
     * @param orderBy
     *            cláusula que ordenará los datos obtenidos. 
     * @return TrRelacionExpediente[] - el conjunto de relaciones obtenidas         
     *         
     * @throws TrException
     *             Se produce cuando ocurre cualquier error
     */
	public TrRelacionExpediente[] obtenerRelacionExpediente(TpoPK idExpediente, 
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		ArrayList<TrRelacionExpediente> lst = new ArrayList<TrRelacionExpediente>();
		String strWhere = "";
		String strOrderBy = "";
		TrRelacionExpediente [] arrayRela = null;
 	
		// A null expediente is replaced by an empty TpoPK so that the five bindings below can call
		// getPkVal.
		if (idExpediente == null)
 	    {
			idExpediente = new TpoPK();
 	    }

        String methodName = "obtenerRelacionExpediente(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        // LOG DE ENTRADA AL MÉTODO
        if (log.isDebugEnabled())
        {
        	log.debug("Dentro del método " + methodName, methodName);
	        StringBuffer sb = new StringBuffer("Parámetros :: ");
	        sb.append("idExpediente : ").append(idExpediente);
	        
	        log.debug(sb.toString(), methodName);
        }

        // generarWhere fills this list with the values of the caller's filter while it builds the
        // filter text. They are bound later through establecerParametrosWhere.
        ArrayList<String> listaParametros = new ArrayList<String>();

        try
        {
            // The filter and the ordering are generated before any SQL is prepared, so a failure
            // in either one is reported as TrException without touching the database.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
        }
        catch (Exception ex)
        {
        	if (log.isErrorEnabled())
	        {
	            log.error(ex);
	        }
	        throw new TrException(ex.getMessage(), ex);
		}

        if (log.isDebugEnabled()) 
        {
        	log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
        }

        try
 {
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
        }
        catch (Exception ex)
        {
        	if (log.isErrorEnabled())
	        {
	            log.error(ex);
	        }
	        throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled()) 
		{
			log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
		}
		// The outer SELECT reads from the derived table RELA_EXP, so the generated WHERE and ORDER
		// BY appended after it work on the computed columns, such as REF_EXPE and TIPO_RELA.
		StringBuffer query= new StringBuffer();
		query.append("SELECT ");
		query.append(" X_REEX,");
		query.append(" REF_EXPE,");
		query.append(" T_NUM_EXP,");
		query.append(" T_TITULO_EXP,");
		query.append(" USUA_C_USUARIO,");
		query.append(" TIPO_RELA,");
		query.append(" COMP_X_COMP,");
		query.append(" C_NOMBRE,");
		query.append(" T_OBSERVACIONES,");
		query.append(" T_IDENTIFICADOR_ENI");
		query.append(" FROM (");
		query.append(" SELECT RE.X_REEX,");	
		// The same expediente id is bound five times: two placeholders sit in the CASE expressions,
		// one in the join and two in the inner WHERE. Changing one of them shifts the positions of
		// every parameter that follows.
		query.append(" CASE WHEN RE.EXPE_X_EXPE_INT = ? THEN RE.EXPE_X_EXPE");
		// REF_EXPE is the expediente on the other side of the link. It is the owner when the
		// requested id is the internal target, the external reference when there is no internal
		// one, and otherwise the internal one. Example: a row with EXPE_X_EXPE 10 and
		// EXPE_X_EXPE_INT 20 gives REF_EXPE 10 when queried for 20, and 20 when queried for 10.
		query.append(" ELSE CASE WHEN RE.EXPE_X_EXPE_INT IS NULL THEN RE.EXPE_X_EXPE_EXT");
		query.append(" ELSE RE.EXPE_X_EXPE_INT END END as REF_EXPE,");
		// For internal links, the number, title and owner user come from the joined TR_EXPEDIENTES
		// row. External links use the text stored in the relation and have no owner user.
		query.append(" CASE WHEN RE.EXPE_X_EXPE_INT IS NOT NULL THEN EXPE.T_NUM_EXP");
		query.append(" ELSE RE.T_NUM_EXP END  AS T_NUM_EXP,");
		query.append(" CASE WHEN RE.EXPE_X_EXPE_INT IS NOT NULL THEN EXPE.T_TITULO_EXP");
		query.append(" ELSE RE.T_TITULO_EXP END  AS T_TITULO_EXP,");
		query.append(" CASE WHEN RE.EXPE_X_EXPE_INT IS NOT NULL THEN EXPE.USUA_C_USUARIO");
		query.append(" ELSE NULL END  AS USUA_C_USUARIO,");
		// TIPO_RELA is reversed when the requested expediente is not the owner: 'I' stays 'I', 'M'
		// becomes 'D' and 'D' becomes 'M'. Any other stored value gives NULL, because the inner
		// CASE has no ELSE. In the example above, a stored 'M' reads 'M' for 10 and 'D' for 20.
		query.append(" CASE WHEN RE.EXPE_X_EXPE = ? THEN V_TIPO_RELACION");
		query.append(" ELSE CASE RE.V_TIPO_RELACION WHEN 'I' THEN 'I'");
		query.append(" WHEN 'M' THEN 'D' WHEN 'D' THEN 'M' END END as TIPO_RELA,");
		query.append(" RE.COMP_X_COMP,");
		query.append(" CO.C_NOMBRE,");
		query.append(" RE.T_OBSERVACIONES,");
		query.append(" RE.T_IDENTIFICADOR_ENI as T_IDENTIFICADOR_ENI");
		query.append(" FROM TR_RELACIONES_EXPEDIENTE RE LEFT OUTER JOIN");
		query.append(" TR_COMPONENTES CO ON CO.X_COMP = RE.COMP_X_COMP");
		// For an internal link, the join targets the same expediente as REF_EXPE. For an external
		// link EXPE_X_EXPE_INT is null, so the ELSE compares with NULL, nothing joins and the EXPE
		// columns are null.
		query.append(" LEFT OUTER JOIN  TR_EXPEDIENTES EXPE ON EXPE.X_EXPE = CASE WHEN RE.EXPE_X_EXPE_INT = ?");
		query.append(" THEN RE.EXPE_X_EXPE ELSE RE.EXPE_X_EXPE_INT END");
		// Selects relations where the requested expediente is either the owner or the internal
		// target. External links that point at it through EXPE_X_EXPE_EXT are not included.
		query.append(" WHERE (RE.EXPE_X_EXPE = ?");
		query.append(" OR RE.EXPE_X_EXPE_INT = ?)) RELA_EXP");
		query.append(strWhere);
		query.append(strOrderBy);        

        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) 
        {
        	int indice = 1;
        	
        	// Positions 1 to 5 follow the placeholders in text order: the REF_EXPE CASE, the
        	// TIPO_RELA CASE, the join condition, and then the two inner WHERE comparisons.
        	pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
        	pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
        	pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
        	pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
            
			pstmt.setBigDecimal(indice++, idExpediente.getPkVal());

			// The WHERE parameters must be bound after the five fixed ones, because the generated
			// clause is appended after the subquery.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}
		
			try (ResultSet rs = pstmt.executeQuery()) 
			{
				while (rs.next())
				{
					TrComponente componente = null;
					// A component object is built only when the row has a COMP_X_COMP. Otherwise
					// the relation's component stays null, which is what the compNull test in the
					// insert and updates checks for.
					BigDecimal comp = rs.getBigDecimal("COMP_X_COMP");

					if (comp != null)
					{
						componente = new TrComponente();
						componente.setNOMBRE(rs.getString("C_NOMBRE"));
						componente.setREFCOMPONENTE(new TpoPK(comp));
					}

					TrRelacionExpediente rela = new TrRelacionExpediente();
					rela.setREFRELACIONEXP(new TpoPK(rs.getBigDecimal("X_REEX")));
					rela.setTIPORELACION(rs.getString("TIPO_RELA"));
					rela.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));					
					rela.setCOMPONENTE(componente);
					// A TpoPK is created for REF_EXPE even when the column is null, so the
					// relation never holds a null reference here.
					rela.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("REF_EXPE")));
					rela.setNUMEXP(rs.getString("T_NUM_EXP"));
					rela.setTITULOEXP(rs.getString("T_TITULO_EXP"));
					rela.setPROPIETARIOEXP(rs.getString("USUA_C_USUARIO"));
					rela.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
					
					lst.add(rela);
				}
			}
			
			// The list is copied into an array sized to the rows read, so a query with no matches
			// returns an empty array rather than null.
			arrayRela = new TrRelacionExpediente[lst.size()];
			arrayRela = lst.toArray(arrayRela);			 
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
			    log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}       
    return arrayRela;
	}	
}
