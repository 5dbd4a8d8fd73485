/*
 * Reads, inserts, updates and deletes rows of GN_SISTEMAS through one shared Conexion, and runs
 * two bulk deletions driven by SQL scripts loaded from the classpath. Both bulk deletions read a
 * script line by line, run each non-comment line as its own statement, and store a rough
 * percentage in a progress field that the getters expose. The complete system deletion first
 * checks the system exists and is not the default one, then saves the ids of its expedients, runs
 * the script, and last deletes those expedients in batches of at most 1000 ids. The query methods
 * build one SELECT from a ClausulaWhere and a ClausulaOrderBy, bind the where values before the
 * optional key, and either map rows to TrSistema beans or return only a count. Each method wraps
 * any failure in a TrException after logging it.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/** 
 * Clase DAO de acceso a base de datos del objeto TrSistema. 
 */
public final class TrSistemaDAO implements Serializable
{
    /** Identificador de clase */
    private static final long serialVersionUID =-4436573295239288970L;
    
    /** Conexion */
    private Conexion conexion = null;

    /** Log */
    private final Log log;

    /** Progreso del proceso de eliminarSistema */
    private int progresoEliminarSistema = 0;

    /** Progreso del proceso de eliminarExpedientes */
    private int progresoEliminarExpedientes = 0;

    /**
     * Constructor de la clase.
     * @param conexion Conexion a utilizar por la clase
     */
    public TrSistemaDAO(final Conexion conexion) {
        // The logger is named after the runtime class, so its entries are grouped under this DAO's
        // class name.
        this.log = new Log(this.getClass().getName());
        // A null connection is accepted here; the single-row and query methods check it and throw
        // TrException, while the two script-driven deletions do not check it first.
        this.conexion = conexion;
    }

    /**
     * Elimina los expedientes sin procedimiento ejecutando las sentencias del recurso deleteExpNotProc.
     * @throws TrException Si ocurre algún error.
     */
    public void eliminarExpedientesSinProcedimiento() throws TrException {
        // Logged at info level with no level check, unlike the per-method entry logs below.
        this.log.info("Eliminación de expedientes sin procedimiento ");
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        PreparedStatement pstmt = null;
        try {
            this.log.debug("Cargamos las sentencias a ejecutar");
            int progreso = 0;
            // Progress is reset to 0 before loading the script, so a caller polling the getter
            // during a second run does not see the 100 left from an earlier run.
            this.progresoEliminarExpedientes = 0;
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream("ralreria/bd/sql/deleteExpNotProc");
            isr = new InputStreamReader(in);
            br = new BufferedReader(isr);
	        String linea = br.readLine();
	        String sDelete = null;
	        int n = 1;
	        // The loop stops at end of file or at the first empty line, so any statements placed
	        // after a blank line in the script are never executed.
	        while(linea != null && !"".equals(linea)) {
	        	sDelete = linea;
	        	
	            // Las líneas que comienzan por "--" se ignoran
	        	if (!sDelete.startsWith("--")) {
	                // Each line is a complete statement with no placeholders, so nothing is bound
	                // before execution.
	                pstmt = TrUtil.createPreparedStatement(this.conexion.getConexion(), new StringBuffer(sDelete), this.log.isDebugEnabled());
	                if (this.log.isDebugEnabled()) {
	                    // The cast relies on createPreparedStatement having returned a
	                    // LoggableStatement because it was passed a true debug flag in that same
	                    // case.
	                    this.log.debug(((LoggableStatement) pstmt).getQueryString(), "eliminarExpedientesSinProcedimiento");
	                }
	                pstmt.executeUpdate();
	        		// Each statement is closed right after it runs; the variable still holds the
	        		// last one for the finally block.
	        		pstmt.close();
	        	} 
	        	
	            linea = br.readLine();
	            progreso = Math.round(1.04f * n);
	            n++;
	            this.progresoEliminarExpedientes = progreso;
			}
            // 100 is written only after every line has run; on a failure the field keeps the last
            // partial value.
            progreso = 100;
            this.progresoEliminarExpedientes = progreso;
        }
        catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException e) {
                    if (this.log.isErrorEnabled()) {
                        this.log.error(e);
                    }
                    throw new TrException(e.getMessage(), e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    if (this.log.isErrorEnabled()) {
                        this.log.error(e);
                    }
                    throw new TrException(e.getMessage(), e);
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    if (this.log.isErrorEnabled()) {
                        this.log.error(e);
                    }
                    throw new TrException(e.getMessage(), e);
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    if (this.log.isErrorEnabled()) {
                        this.log.error(e);
                    }
                    throw new TrException(e.getMessage(), e);
                }
            }
        }
    }  
    
    /**
     * Elimina un Sistema de la tabla GN_SISTEMAS.
     * @param idStma Clave primaria del Sistema a eliminar
     * @throws TrException Si ocurre algún error.
     * @return Número de elementos eliminados.
     */
    public int eliminarSistema(TpoPK idStma) throws TrException {
        // Guards against a DAO built with a null connection before any SQL is prepared.
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        
        // The connection is fetched outside the try block, so anything it throws is not wrapped by
        // the catch below.
        final Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;

        final String methodName = "eliminarSistema(TpoPK)";
        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idStma : ").append(idStma);
            this.log.info(sb.toString(), methodName);
        }
        try {                        
            // Se genera el String de consulta
            final StringBuffer query = new StringBuffer("DELETE FROM GN_SISTEMAS ");
            query.append("WHERE X_STMA = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

            // Indice de parametros
            int indice = 1;            

            // Se establecen los valores de la condicion WHERE
            pstmt.setBigDecimal(indice++, idStma.getPkVal());

            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            
            // The update count is returned as is: 0 when no row has that X_STMA.
            final int n = pstmt.executeUpdate();
            pstmt.close();

            return n;
        } catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }    
    
    /**
     * Elimina un Sistema junto con sus datos relacionados y los expedientes de sus cambios de estado.
     * @param idSistema Clave primaria del Sistema a eliminar
     * @param activaCacheConstantes Indica si se usa la caché de constantes
     * @param strPerfil Perfil con el que se obtienen las constantes
     * @throws TrException Si ocurre algún error.
     */
    public void eliminarSistemaCompleto(TpoPK idSistema, boolean activaCacheConstantes, String strPerfil) throws TrException {
        this.log.info("Eliminación completa del sistema " + idSistema);
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        PreparedStatement pstmt = null;
        try {
            int progreso = 0;
            // Reset so a poller sees this run start from 0 rather than a previous run's final
            // value.
            this.progresoEliminarSistema =  0;
            
            //Primero obtenemos el sistema por defecto para comprobar que no se intenta eliminar este sistema        
            this.log.debug("Obtenemos el sistema por defecto para comprobar que no se intenta eliminar este sistema");
    		ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteGnDAO constGnDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteGnDAO(this.conexion);
    		// The default system's code is the VALOR of the first GN constant returned for
    		// "TRSTMA"; an empty result throws ArrayIndexOutOfBoundsException, which ends up as a
    		// TrException.
    		String codStmaDefecto = constGnDAO.obtenerConstanteGn("TRSTMA", null, null, activaCacheConstantes, strPerfil)[0].getVALOR();
    		// The existence check uses the query method with no extra conditions, so it filters by
    		// the key alone.
    		TrSistema[] stmaEliminar = this.obtenerSistema(idSistema, null, null);
    		if (stmaEliminar == null || stmaEliminar.length <= 0) {
    		    ralreria.bd.trapi.trapiui.tpo.dao.TrErrorDAO errorDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrErrorDAO(this.conexion);
    			int nError = -20999;
    			// gestionError builds an exception from this error number and the method throws
    			// it, so a missing system stops the deletion before any row is touched.
    			throw errorDAO.gestionError((long)nError);
    		}
    		// Compared by system code, not by key; a system whose C_SISTEMA equals the default
    		// code is refused.
    		if (stmaEliminar[0].getCODSTMA().equals(codStmaDefecto)) {
    		    throw new TrException("El sistema por defecto no se puede eliminar");
    		}
    		
            /* Obtenemos todos los ids de los expedientes de los cambios de estado para el
             * sistema que se va a eliminar */
            List<BigDecimal> listExp = new LinkedList<BigDecimal>();
            //Eliminación de expedientes
            String selectExpedientes = new String("SELECT EXPE_X_EXPE FROM TR_CAMBIOS_EVOLEXPS " + 
					"WHERE VEFL_X_TIEV IN " + 
							"(SELECT X_TIEV " + 
							"FROM TR_TIPOS_EVOLUCIONES " + 
							"WHERE STMA_X_STMA = ?)");    	    	   
    	    // This statement has its own variable and is closed right after reading, so it is not
    	    // the one the finally block closes.
    	    PreparedStatement pstmtExpedientes = TrUtil.createPreparedStatement(this.conexion.getConexion(), 
                                                                               new StringBuffer(selectExpedientes), 
                                                                               this.log.isDebugEnabled());
    	    pstmtExpedientes.setBigDecimal(1, idSistema.getPkVal());
    	    ResultSet rsExpedientes = pstmtExpedientes.executeQuery();    	    
    	    while (rsExpedientes.next()) {
    	        listExp.add(rsExpedientes.getBigDecimal("EXPE_X_EXPE"));    
    	    }
    	    rsExpedientes.close();
    	    pstmtExpedientes.close();
    	    
            this.log.debug("Cargamos las sentencias a ejecutar");
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream("ralreria/bd/sql/deleteSystem");
            isr = new InputStreamReader(in);
            br = new BufferedReader(isr);
	        String linea = br.readLine();
	        String sDelete = null;
	        int n = 1;
	        // Same reading rules as the expedient script: end of file or the first empty line ends
	        // the loop, and lines starting with "--" are skipped.
	        while(linea != null && !"".equals(linea))
	        {
	        	sDelete = linea;
	        	// Both counters are reset for every line, so the placeholder count of one
	        	// statement never carries over to the next.
	        	int index = 0;
	        	int nParams = 0;

	            //Las líneas que comienzan por "--" se ignoran
	        	if (!sDelete.startsWith("--"))
	        	{
	                pstmt = TrUtil.createPreparedStatement(this.conexion.getConexion(), new StringBuffer(sDelete), this.log.isDebugEnabled());
	                // Todos los parámetros de la sentencia reciben el id del sistema
	                while (index != -1) {
	                    index = sDelete.indexOf("?", index + 1);
	                    if (index != -1) {
	                        nParams++;
	                    }
	                }
	                for (int i = 1; i <= nParams; i++) 
	                {
	                    // All placeholders receive the same value, so each script line may refer
	                    // to the system key any number of times but to no other value.
	                    pstmt.setBigDecimal(i, idSistema.getPkVal());
	                }
                    if (this.log.isDebugEnabled()) {
                        this.log.debug(((LoggableStatement) pstmt).getQueryString(), "eliminarSistemaCompleto");
                    }
                    pstmt.executeUpdate();
	        		pstmt.close();
	        	} 
	        	
	            linea = br.readLine();
	            n++;
	            // Here the counter is incremented before computing progress, so the first line
	            // gives round(2.08) = 2 and the 95th gives round(99.84) = 100, one line sooner
	            // than in the expedient deletion.
	            progreso = Math.round(1.04f * n);
	            this.progresoEliminarSistema = progreso;
			}

            //Eliminación de expedientes   
            List<String> lstDeletesExp = new LinkedList<String>();
            // With no expedient ids the list stays empty and no DELETE on TR_EXPEDIENTES is
            // issued.
            if (!listExp.isEmpty()) {
                //Si la base de datos es Oracle el número máximo de cláusulas in es 1000                
                StringBuffer sbExp = new StringBuffer("");
                // Ids are joined into comma-separated groups of at most 1000, one group per
                // DELETE, so no IN list exceeds the 1000-element limit noted above.
                if (listExp.size() > 1000) {
                    for (int i = 0; i < listExp.size(); i++) {
                        // When i reaches a multiple of 1000 the current group is flushed without
                        // its trailing comma. With 2500 ids, groups flush at i = 1000 and i =
                        // 2000, and the last 500 are added after the loop, giving three groups.
                        if (i > 0 && i%1000 == 0) {                    
                            lstDeletesExp.add(sbExp.delete(sbExp.length()-1, sbExp.length()).toString());    
                            sbExp = new StringBuffer("");                
                        }
                        sbExp = sbExp.append(listExp.get(i) + ",");
                    }                    
                    if (sbExp.length() > 0) {
                        lstDeletesExp.add(sbExp.delete(sbExp.length()-1, sbExp.length()).toString());                        
                    }
                } else {                    
                    // Up to 1000 ids, including exactly 1000, go into a single group; the last
                    // character removed is always the trailing comma.
                    for (int i = 0; i < listExp.size(); i++) {                        
                        sbExp = sbExp.append(listExp.get(i) + ",");
                    }
                    lstDeletesExp.add(sbExp.delete(sbExp.length()-1, sbExp.length()).toString());
                }
            }
            
            // The ids are written into the SQL text rather than bound, so each batch statement has
            // no parameters.
            for (String sIdsExp : lstDeletesExp) {
                StringBuffer sDeleteExp = new StringBuffer("DELETE FROM TR_EXPEDIENTES WHERE X_EXPE IN ( ");                
                sDeleteExp.append(sIdsExp).append(")");
                pstmt = TrUtil.createPreparedStatement(this.conexion.getConexion(), 
                                                                                               new StringBuffer(sDeleteExp), 
                                                                                               this.log.isDebugEnabled());
                if (this.log.isDebugEnabled()) {
                    this.log.debug(((LoggableStatement) pstmt).getQueryString(), "eliminarSistemaCompleto");
                }
                pstmt.executeUpdate();
                pstmt.close();            
            }    
            
	        // Only reached when the script and every expedient batch succeeded.
	        progreso = 100;
            this.progresoEliminarSistema = progreso;
        }
        catch (Exception ex) {
            if (this.log.isErrorEnabled()) {
                this.log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
        finally {
        	// Only the last statement held in pstmt is closed here; close errors are logged and
        	// rethrown as TrException in the same way as in the expedient deletion.
        	if (pstmt != null) {
        		try {
					pstmt.close();
				} catch (SQLException e) {
					if (this.log.isErrorEnabled()) {
						this.log.error(e);
					}
					throw new TrException(e.getMessage(), e);
				}
        	}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					if (this.log.isErrorEnabled()) {
						this.log.error(e);
					}
					throw new TrException(e.getMessage(), e);
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					if (this.log.isErrorEnabled()) {
						this.log.error(e);
					}
					throw new TrException(e.getMessage(), e);
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					if (this.log.isErrorEnabled()) {
						this.log.error(e);
					}
					throw new TrException(e.getMessage(), e);
				}
			}
        }
    }    

   /**
     * Getter para la variable progresoEliminarExpedientes.
     * @return el valor de la variable progresoEliminarExpedientes.
     */
    public int getProgresoEliminarExpedientes()
    {
        // Returns the last value written by eliminarExpedientesSinProcedimiento or the setter: 0
        // at the start, partial values per script line, and 100 on success.
        return this.progresoEliminarExpedientes;
    }

    /**
     * Getter para la variable progresoEliminarSistema.
     * @return el valor de la variable progresoEliminarSistema.
     */
    public int getProgresoEliminarSistema()
    {
        // Returns the last value written by eliminarSistemaCompleto or the setter, with the same 0
        // to 100 pattern.
        return this.progresoEliminarSistema;
    }

    /**
     * Inserta un Sistema en la tabla GN_SISTEMAS.
     * @param sistema Bean que almacena los datos del sistema.
     * @throws TrException Si ocurre algún error.
     * @return  Clave primaria del Sistema.
     */
    public TpoPK insertarSistema(TrSistema sistema) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        
	    final Connection conn = this.conexion.getConexion();
	    PreparedStatement pstmt = null;
	    // The key starts at 0 and is overwritten with the sequence value; 0 is also what the
	    // method returns when no row was inserted.
	    TpoPK idStma = new TpoPK(java.math.BigDecimal.valueOf(0));
	    
	    final String methodName = "insertarSistema(TrSistema)";
        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("sistema : ").append(sistema);
            this.log.info(sb.toString(), methodName);
        }
	    try
	    {
	        // The new key comes from sequence GN_S_STMA before the INSERT runs, so the id is known
	        // in advance and bound as X_STMA.
	        idStma.setPkVal(this.conexion.obtenerValorSecuencia("GN_S_STMA"));
	        if (this.log.isDebugEnabled()) {
                this.log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"GN_S_STMA\")", methodName);
                this.log.debug("Valor de la secuencia: " + idStma, methodName);
	        }	            	        
    	// Se genera la sentencia SQL INSERT
        final StringBuffer query = new StringBuffer("INSERT INTO GN_SISTEMAS (");
        // The audit column names are placed first in the column list and their placeholders first
        // in VALUES, so both fragments from TrUtil must stay in the same leading position.
        query.append(TrUtil.sentenciaAuditoriaInsert());
        query.append("X_STMA, C_SISTEMA, D_SISTEMA,  ");
        query.append("V_CONEX_BUS, COMP_X_COMP_INF, COMP_X_COMP_AVI, ");
        query.append("COMP_X_COMP_GUAR,COMP_X_COMP_ARCH, ");
        query.append("COMP_X_COMP_REG,COMP_X_COMP_FIRMA,COMP_X_COMP_NOTI,COMP_X_COMP_HCV) ");
        query.append(" VALUES (");
        query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
        // Twelve placeholders, one for each column listed after the audit columns, from X_STMA
        // through COMP_X_COMP_HCV.
        query.append("?,?,?,?,?,?,?,?,?,?,?,?)");
	        
	        //Generamos el PreparedStatement
	        pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

	        // Índice de parámetros
	        int index = 1;

	        // Binds the audit values starting at index 1 and returns the next free index, so the
	        // system's own values continue right after them.
	        index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
	        pstmt.setBigDecimal(index++,idStma.getPkVal());
	        pstmt.setString(index++,sistema.getCODSTMA());
	        pstmt.setString(index++,sistema.getDESCRIPCION());
	        // The bus connection flag goes through TrUtil.comprobarNulo with "N" as its second
	        // argument.
	        pstmt.setString(index++, TrUtil.comprobarNulo(sistema.getCONEXIONBUS(), "N"));
	        // Each of the eight component slots binds the component's key only when both the
	        // component and its reference are set; otherwise it binds SQL NULL. Their order INF,
	        // AVI, GUAR, ARCH, REG, FIRMA, NOTI, HCV must match the column order above.
	        if(sistema.getCOMPONENTEINF()!=null && sistema.getCOMPONENTEINF().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEINF().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEAVI()!=null && sistema.getCOMPONENTEAVI().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEAVI().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEGUAR()!=null && sistema.getCOMPONENTEGUAR().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEGUAR().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEARCH()!=null && sistema.getCOMPONENTEARCH().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEARCH().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEREG()!=null && sistema.getCOMPONENTEREG().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEREG().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEFIRMA()!=null && sistema.getCOMPONENTEFIRMA().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEFIRMA().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTENOTI()!=null && sistema.getCOMPONENTENOTI().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTENOTI().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEHCV()!=null && sistema.getCOMPONENTEHCV().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEHCV().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
    	    if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
        	}
            final int n = pstmt.executeUpdate();
	        pstmt.close();
	        // On success the new key is also stored in the caller's bean, so the caller's object
	        // keeps the key the row was given.
	        if(n > 0) {
			    // El objeto se ha insertado correctamente.
			    if (this.log.isDebugEnabled()) {
			        this.log.debug("return " + idStma, methodName);
	    		}
			    sistema.setREFSTMA(idStma);
				return idStma;
			}
	        else
	        {
	        	// When no row is reported the key is reset to 0 and the bean is left unchanged, so
	        	// a 0 key tells the caller nothing was inserted.
	        	idStma.setPkVal(java.math.BigDecimal.valueOf(0));
	        }
	    }
	    catch (Exception ex) {
	        if (this.log.isErrorEnabled()) {
	            this.log.error(ex);
	        }
	        throw new TrException(ex.getMessage(), ex);
	    }
        if (this.log.isDebugEnabled()) {
            this.log.debug("return " + idStma, methodName);
        }
	    return idStma;
	}

    /**
     * Modifica un Sistema en la tabla GN_SISTEMAS.
     * @param sistema Bean que almacena los datos del sistema.
     * @throws TrException Si ocurre algún error.
     * @return Número de elementos modificados.
     */
    public int modificarSistema(TrSistema sistema) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        
	    final Connection conn = this.conexion.getConexion();
	    PreparedStatement pstmt = null;

        final String methodName = "modificarSistema(TrSistema)";
        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("sistema : ").append(sistema);
            this.log.info(sb.toString(), methodName);
        }
	    try
	    {   
    	    // Se genera el String de consulta
	        final StringBuffer query = new StringBuffer("UPDATE GN_SISTEMAS ");
	        query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
	        query.append("C_SISTEMA = ?, ");             
	        query.append("D_SISTEMA = ?, ");             
	        query.append("V_CONEX_BUS = ?, ");            
	        query.append("COMP_X_COMP_INF = ?, ");
	        query.append("COMP_X_COMP_AVI = ?, ");
	        query.append("COMP_X_COMP_GUAR = ?, ");
	        query.append("COMP_X_COMP_ARCH = ?, ");
	        query.append("COMP_X_COMP_REG = ?, ");
	        // The spacing differs from the other lines, but the column still comes ninth in the
	        // list, matching the FIRMA bind below.
	        query.append("COMP_X_COMP_FIRMA = ? ,");
	        query.append("COMP_X_COMP_NOTI = ?, ");
	        query.append("COMP_X_COMP_HCV = ? ");
	        query.append("WHERE X_STMA = ? ");
	        
	        //Generamos el PreparedStatement
	        pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
	        
	        // Índice de parámetros
	        int index = 1;
	        
            // Se establecen los valores de la sentencia SQL
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
	        // The values follow the SET order exactly: code, description, bus flag, then the eight
	        // components in the same order as in the insert.
	        pstmt.setString(index++,sistema.getCODSTMA());
	        pstmt.setString(index++,sistema.getDESCRIPCION());
	        pstmt.setString(index++, TrUtil.comprobarNulo(sistema.getCONEXIONBUS(), "N"));
	        if(sistema.getCOMPONENTEINF()!=null && sistema.getCOMPONENTEINF().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEINF().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEAVI()!=null && sistema.getCOMPONENTEAVI().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEAVI().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEGUAR()!=null && sistema.getCOMPONENTEGUAR().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEGUAR().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEARCH()!=null && sistema.getCOMPONENTEARCH().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEARCH().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEREG()!=null && sistema.getCOMPONENTEREG().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEREG().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEFIRMA()!=null && sistema.getCOMPONENTEFIRMA().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEFIRMA().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTENOTI()!=null && sistema.getCOMPONENTENOTI().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTENOTI().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        if(sistema.getCOMPONENTEHCV()!=null && sistema.getCOMPONENTEHCV().getREFCOMPONENTE()!=null)
	        {
	        	pstmt.setBigDecimal(index++,sistema.getCOMPONENTEHCV().getREFCOMPONENTE().getPkVal());
	        }
            else
            {
	        	pstmt.setBigDecimal(index++,null);
            }
	        // The key from the bean's REFSTMA is bound last for the WHERE clause; a null REFSTMA
	        // throws NullPointerException, which becomes a TrException.
	        pstmt.setBigDecimal(index++,sistema.getREFSTMA().getPkVal());

    	    if (this.log.isDebugEnabled()) {
        		this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
    	    }
	        
            // Se ejecuta la sentencia SQL
            final int n = pstmt.executeUpdate();

	        pstmt.close();
	        
	        // Returns the update count: 0 when no row has that key.
	        return n;
	    }
	    catch (Exception ex) {
	        if (this.log.isErrorEnabled()) {
	            this.log.error(ex);
	        }
	        throw new TrException(ex.getMessage(), ex);
	    }
	}

    /**
     * Recupera un conjunto de Sistemas de la tabla GN_SISTEMAS.
     * @param idStma Clave primaria del Sistema. El argumento puede contener valores nulos.
     * @param where Condiciones del WHERE
     * @param orderBy Orden de los campos
     * @throws TrException Si ocurre algún error.
     * @return Array de Beans que almacenan los datos de los sistemas.
     */
    public TrSistema[] obtenerSistema(TpoPK idStma, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        // Delegates with soloCount false, so full rows are read and mapped into beans.
        return obtenerSistema(idStma, where, orderBy, false);
    }
    
    /**
     * Recupera los Sistemas obtenidos con idStma y las condiciones indicadas.
     * @param idStma Clave primaria del Sistema. El argumento puede contener valores nulos.
     * @param where Condiciones del WHERE
     * @param orderBy Orden de los campos
     * @param soloCount Indica si sólo nos interesa el número de apariciones
     * @throws TrException Si ocurre algún error.
     * @return Array de Beans que almacenan los datos de los sistemas.
     */
    public TrSistema[] obtenerSistema(TpoPK idStma, ClausulaWhere where, ClausulaOrderBy orderBy, boolean soloCount) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        
	    final Connection conn = this.conexion.getConexion();
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    // The list collects the mapped beans and is turned into the returned array at the end.
	    ArrayList lst = new ArrayList();
	    String strWhere = "";
	    String strOrderBy = "";
	    TrSistema[] arrayStma = null;
	    // A null key is replaced by an empty TpoPK so the code below can call getPkVal without a
	    // null check; a null key value adds no key condition.
	    if (idStma == null) {
	        idStma = new TpoPK();
	    }

        final String methodName = "obtenerSistema(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (this.log.isInfoEnabled()) {
            this.log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idStma : ").append(idStma);
            this.log.info(sb.toString(), methodName);
        }
	    try
	    {
            // generarWhere fills this list with the values for the placeholders it writes, and
            // they are bound later, before the key value.
            final ArrayList listaParametros = new ArrayList();
	    	strWhere = GeneradorWhere.generarWhere(where, listaParametros);
	    	if (this.log.isDebugEnabled()) {
                this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
	    	}
	    	
	    	// Ordering is skipped for a count query because it does not change the COUNT result.
	    	strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
	        if (this.log.isDebugEnabled()) {
	            this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
	        }
	        
	        // Paging is read from the where clause's MAX_ROW and INIT_ROW values; a missing or
	        // non-numeric value leaves 0, meaning no limit and no offset.
	        int maxRow = 0;
	        int initRow = 0;
	        if (where != null) 
	        {
	            String valor = where.obtenerValorCampoUtil(TrSistema.MAX_ROW);
	            if (TrUtil.esNumerico(valor))
	            {
	                maxRow = Integer.parseInt(valor);
				}
	            
	            String valorInitRow = where.obtenerValorCampoUtil(TrSistema.INIT_ROW);
	            if(TrUtil.esNumerico(valorInitRow))
	            {
	            	initRow = Integer.parseInt(valorInitRow);
				}
			} 
			
            
            // Se genera la sentencia SQL SELECT para las tablas
            final StringBuffer query = new StringBuffer("SELECT ");
            // In count mode only COUNT(X_STMA) is selected, but the same joins and conditions
            // apply, so the count matches the rows the full query would return.
            if (soloCount) {
                query.append(" COUNT(X_STMA) ");
            } else {
            	query.append(TrUtil.sentenciaAuditoriaSelect("GN_SISTEMAS"));
                query.append( " X_STMA, ");
                query.append( " C_SISTEMA,");
                query.append( " D_SISTEMA,");
                query.append( " V_CONEX_BUS,");
                query.append( " COMP_X_COMP_INF,");
                query.append( " INF.C_NOMBRE as COMP_INF,");
                query.append( " COMP_X_COMP_AVI,");
                query.append( " AVI.C_NOMBRE as COMP_AVI,");
                query.append( " COMP_X_COMP_GUAR,");
                query.append( " GUAR.C_NOMBRE as COMP_GUAR,");
                query.append( " COMP_X_COMP_ARCH,");
                query.append( " ARCH.C_NOMBRE as COMP_ARCH,");
                query.append( " COMP_X_COMP_REG,");
                query.append( " REG.C_NOMBRE as COMP_REG,");
                query.append( " COMP_X_COMP_FIRMA,");
                query.append( " FIRMA.C_NOMBRE as COMP_FIRMA,");
                query.append( " COMP_X_COMP_NOTI,");
                query.append( " NOTI.C_NOMBRE as COMP_NOTI,");
                query.append( " COMP_X_COMP_HCV,");
                query.append( " HCV.C_NOMBRE as COMP_HCV");
            }
	        // Left outer joins keep systems that have no component in some slot; each slot uses
	        // its own alias so every component name can be read under its own column alias.
	        query.append(" FROM GN_SISTEMAS LEFT OUTER JOIN TR_COMPONENTES ARCH ON COMP_X_COMP_ARCH = ARCH.X_COMP");
	        query.append(" LEFT OUTER JOIN TR_COMPONENTES AVI ON COMP_X_COMP_AVI = AVI.X_COMP");
	        query.append(" LEFT OUTER JOIN TR_COMPONENTES FIRMA ON COMP_X_COMP_FIRMA = FIRMA.X_COMP");
	        query.append(" LEFT OUTER JOIN TR_COMPONENTES GUAR ON COMP_X_COMP_GUAR = GUAR.X_COMP");
	        query.append(" LEFT OUTER JOIN TR_COMPONENTES INF ON COMP_X_COMP_INF = INF.X_COMP");
	        query.append(" LEFT OUTER JOIN TR_COMPONENTES NOTI ON COMP_X_COMP_NOTI = NOTI.X_COMP");
	        query.append(" LEFT OUTER JOIN TR_COMPONENTES REG ON COMP_X_COMP_REG = REG.X_COMP ");
	        query.append(" LEFT OUTER JOIN TR_COMPONENTES HCV ON COMP_X_COMP_HCV = HCV.X_COMP ");
                       
            //Se añaden las condiciones del WHERE
	        query.append(strWhere);            
	        
	        final boolean idSistNotNull = (null != idStma.getPkVal()) ? true : false;
	        if (idSistNotNull) {
	            // The key condition is joined with AND when generarWhere produced text, and starts
	            // the clause with WHERE otherwise.
	            query.append(strWhere.equals("") ? " WHERE " : " AND ");
	            query.append("(X_STMA = ?) ");
	        }
            //Se añade el orderBy
            query.append(strOrderBy);
            
            
            //Se genera el PreparedStatement
            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
            
            // Se establecen los valores de la sentencia SQL
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (idSistNotNull) {
                pstmt.setBigDecimal(indice++,idStma.getPkVal());
            }
                        
            if (this.log.isDebugEnabled()) {
                this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
	        
	        rs = pstmt.executeQuery();
	        
            if (!soloCount) {
	        // absolute puts the cursor on row initRow, and the following next() moves to initRow +
	        // 1. With initRow = 10, the first bean comes from row 11. JDBC requires a scrollable
	        // result set for absolute, and a forward-only one makes it throw SQLException.
	        if (initRow > 0) {
	            rs.absolute(initRow);     	
	        }
            
	        // Obtener el número máximo de filas
	        int max = maxRow;

	        // Recorremos las filas del ResultSet
	        while (rs.next()) {
	            final TrSistema stma = new TrSistema();
	            
	            // Audit data is read from the columns added by sentenciaAuditoriaSelect for
	            // GN_SISTEMAS.
	            TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
	            stma.setAUDITORIA(auditoria);	   
	            stma.setREFSTMA(new TpoPK(rs.getBigDecimal("X_STMA")));
	            stma.setCODSTMA(rs.getString("C_SISTEMA"));
	            stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
	            stma.setCONEXIONBUS(rs.getString("V_CONEX_BUS"));
	            // A component bean is created only when its key column is not null, so an empty
	            // slot leaves that getter on the system returning whatever TrSistema holds by
	            // default.
	            java.math.BigDecimal inf=rs.getBigDecimal("COMP_X_COMP_INF");
	            if(inf!=null)
	            {
	            	ralreria.bd.trapi.trapiui.tpo.TrComponente c= new ralreria.bd.trapi.trapiui.tpo.TrComponente();
	            	c.setREFCOMPONENTE(new TpoPK(inf));
	            	c.setNOMBRE(rs.getString("COMP_INF"));
	            	stma.setCOMPONENTEINF(c);
		        }

	            java.math.BigDecimal avi=rs.getBigDecimal("COMP_X_COMP_AVI");
	            if(avi!=null)
	            {
	            	ralreria.bd.trapi.trapiui.tpo.TrComponente c= new ralreria.bd.trapi.trapiui.tpo.TrComponente();
	            	c.setREFCOMPONENTE(new TpoPK(avi));
	            	c.setNOMBRE(rs.getString("COMP_AVI"));
	            	stma.setCOMPONENTEAVI(c);
		        }
	            
	            java.math.BigDecimal guar=rs.getBigDecimal("COMP_X_COMP_GUAR");
	            if(guar!=null)
	            {
	            	ralreria.bd.trapi.trapiui.tpo.TrComponente c= new ralreria.bd.trapi.trapiui.tpo.TrComponente();
	            	c.setREFCOMPONENTE(new TpoPK(guar));
	            	c.setNOMBRE(rs.getString("COMP_GUAR"));
	            	stma.setCOMPONENTEGUAR(c);
		        }
	            java.math.BigDecimal arch=rs.getBigDecimal("COMP_X_COMP_ARCH");
	            if(arch!=null)
	            {
	            	ralreria.bd.trapi.trapiui.tpo.TrComponente c= new ralreria.bd.trapi.trapiui.tpo.TrComponente();
	            	c.setREFCOMPONENTE(new TpoPK(arch));
	            	c.setNOMBRE(rs.getString("COMP_ARCH"));
	            	stma.setCOMPONENTEARCH(c);
		        }
	            java.math.BigDecimal reg=rs.getBigDecimal("COMP_X_COMP_REG");
	            if(reg!=null)
	            {
	            	ralreria.bd.trapi.trapiui.tpo.TrComponente c= new ralreria.bd.trapi.trapiui.tpo.TrComponente();
	            	c.setREFCOMPONENTE(new TpoPK(reg));
	            	c.setNOMBRE(rs.getString("COMP_REG"));
	            	stma.setCOMPONENTEREG(c);
		        }
	            
	            java.math.BigDecimal firma=rs.getBigDecimal("COMP_X_COMP_FIRMA");
	            if(firma!=null)
	            {
	            	ralreria.bd.trapi.trapiui.tpo.TrComponente c= new ralreria.bd.trapi.trapiui.tpo.TrComponente();
	            	c.setREFCOMPONENTE(new TpoPK(firma));
	            	c.setNOMBRE(rs.getString("COMP_FIRMA"));
	            	stma.setCOMPONENTEFIRMA(c);
	            }
	            
	            java.math.BigDecimal noti=rs.getBigDecimal("COMP_X_COMP_NOTI");
	            if(noti!=null)
	            {
	            	ralreria.bd.trapi.trapiui.tpo.TrComponente c= new ralreria.bd.trapi.trapiui.tpo.TrComponente();
	            	c.setREFCOMPONENTE(new TpoPK(noti));
	            	c.setNOMBRE(rs.getString("COMP_NOTI"));
	            	stma.setCOMPONENTENOTI(c);
		        }

	            java.math.BigDecimal hcv=rs.getBigDecimal("COMP_X_COMP_HCV");
	            if(hcv!=null)
	            {
	            	ralreria.bd.trapi.trapiui.tpo.TrComponente c= new ralreria.bd.trapi.trapiui.tpo.TrComponente();
	            	c.setREFCOMPONENTE(new TpoPK(hcv));
	            	c.setNOMBRE(rs.getString("COMP_HCV"));
	            	stma.setCOMPONENTEHCV(c);
		        }

	            
	            lst.add(stma);
	            // max counts down from maxRow. With maxRow = 5 the loop stops after the fifth
	            // bean. With maxRow 0 or less, max never reaches 0 from the start and all
	            // remaining rows are read. With initRow = 10 and maxRow = 5 the result is rows 11
	            // to 15.
	            max--;
	            if (maxRow <= 0 || max != 0) {
	                continue;
	            }
	            break;
	        }
            } else {
                // In count mode the result is an array whose length is the count and whose entries
                // are all null; only its length carries data.
                if (rs.next()) {
                int count = rs.getInt(1);
                    rs.close();
                    pstmt.close();
                    return new TrSistema[count];
                }
            }
	        rs.close();

	        pstmt.close();

			// The list is copied into a typed array; with no matching rows the method returns an
			// empty array, not null.
			arrayStma = new TrSistema[lst.size()];
			arrayStma = (TrSistema[]) lst.toArray(arrayStma);
	    }
	    catch (Exception ex) {
	        if (this.log.isErrorEnabled()) {
	            this.log.error(ex);
	        }
	        throw new TrException(ex.getMessage(), ex);
	    }
	    
	    return arrayStma;
	}
    
    /**
     * Runs the query in count mode and returns the array length as the number of matching systems;
     * orderBy has no effect here, and paging values in the where clause do not limit the count.
     */
    public int obtenerSistemaCount(TpoPK idStma, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        return obtenerSistema(idStma, where, orderBy, true).length;
    }

    /**
     * Setter para la variable progresoEliminarExpedientes.
     * @param progresoEliminarExpedientes el valor para la variable progresoEliminarExpedientes.
     */
    public void setProgresoEliminarExpedientes(final int progresoEliminarExpedientes) 
    {
        // Lets a caller reset or set the expedient progress without running the deletion, for
        // example back to 0 before polling.
        this.progresoEliminarExpedientes = progresoEliminarExpedientes;
    }

    /**
     * Setter para la variable progresoEliminarSistema.
     * @param progresoEliminarSistema el valor para la variable progresoEliminarSistema.
     */
    public void setProgresoEliminarSistema(final int progresoEliminarSistema) 
    {
        // Lets a caller reset or set the system deletion progress; eliminarSistemaCompleto
        // overwrites it again as soon as it starts.
        this.progresoEliminarSistema = progresoEliminarSistema;
    }
    
}
