package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrCaducidad;
import ralreria.bd.trapi.tpo.TrCaducidadExp;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
   Clase TrCaducidadExpDAO.
   Clase auxiliar para la persistencia de objetos
   tipo TrCaducidadExp.
 */
public final class TrCaducidadExpDAO implements Serializable
{
    /** Identificador de versión para serialización. */
    private static final long serialVersionUID = 8843283061024903699L;
	// Conexión con la base de datos.
	private Conexion conexion = null;
	
	// Objeto logger.
	private final Log log = new Log(this.getClass().getName());

	/**
	   Constructor.
	   @param conn Conexión con la base de datos.
	 */
	public TrCaducidadExpDAO(Conexion conn)
	{
		super();
		conexion = conn;
    }

// ========================= Otros métodos públicos =========================    

	/**
       Actualiza el estado de una caducidad del expediente.
       Actualiza el registro de la tabla TR_CADUCIDADES_EXPS.
       @param idCadExp Identificador de la caducidad del expediente.
       @param estado Nuevo valor de L_ACTIVA.
       @return Devuelve el número de registros afectados.
       @exception TrException Excepción de la aplicación.
     */
	public int actualizarEstadoCadExp(TpoPK idCadExp, String estado)
		throws TrException
	{
		// A missing Conexion is reported before any work is done, so no statement is ever created
		// without it.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		if (idCadExp == null) {
			idCadExp = new TpoPK();
		}
		String methodName = "actualizarEstadoCadExp(TpoPK, String)";
	
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCadExp : ").append(idCadExp);
			sb.append("estado : ").append(estado);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("UPDATE  TR_CADUCIDADES_EXPS ");
			// This update writes no audit columns, unlike the other UPDATE methods in this class.
			// The estado string is stored as given, with no check against 'S' or 'N'.
			query.append("SET L_ACTIVA = ? WHERE X_CAEX = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setString(1, estado);
			pstmt.setBigDecimal(2, idCadExp.getPkVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			// The statement is closed only on success. On an exception control goes straight to
			// the catch block, which wraps the error in TrException keeping the original message
			// and cause.
			pstmt.close();
			return n;
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(),ex);
		}
	}
	
	/**
       Incluye un nueva caducidad del expediente. 
	   Inserta un registro en la tabla TR_CADUCIDADES_EXPS.
       @param caducidadExp Caducidad del expediente. 
       @return Devuelve el identificador de la caducidad del expediente añadida.
       @exception TrException Excepción de la aplicación.
     */
	public TpoPK insertarCaducidadExp(TrCaducidadExp caducidadExp)
		throws TrException
	{
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		int i = 0;
		TpoPK idCadExp = new TpoPK();
		String methodName = "insertarCaducidadExp(TrCaducidadExp)";
	
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb =  new StringBuffer("Parámetros :: ");
			sb.append("caducidadExp: ").append(caducidadExp);
			log.debug(sb.toString(), methodName);
		}
		try {
	        // Obtenemos el siguiente valor de la secuencia	
        	idCadExp.setPkVal(conexion.obtenerValorSecuencia("TR_S_CAEX"));
        	if (log.isDebugEnabled()) {
            	log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_CAEX\")", methodName);
            	log.debug("Valor de la secuencia: " + idCadExp, methodName);	
        	}	
					
			StringBuffer query = new StringBuffer("INSERT INTO TR_CADUCIDADES_EXPS (");
            query.append(TrUtil.sentenciaAuditoriaInsert()); 
            query.append("X_CAEX, CADU_X_CADU, EXPE_X_EXPE, L_ACTIVA, F_INICIO, ");
            query.append("F_LIMITE) ");
            query.append("VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?,?,?,?)");
      
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // The audit columns come first in both the column list and the VALUES list.
            // parametrosAuditoriaInsert fills them starting at index 1 and returns the next free
            // index, so the six setters below continue from there in column order.
            i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), 1);
			pstmt.setBigDecimal(i++, idCadExp.getPkVal());
			// caducidadExp, its CADUCIDAD and EXPEDIENTE, and their references must all be
			// non-null. A null anywhere here ends up as a TrException through the catch block.
			pstmt.setBigDecimal(i++, caducidadExp.getCADUCIDAD().getREFCADUCIDAD().getPkVal());
			pstmt.setBigDecimal(i++, caducidadExp.getEXPEDIENTE().getREFEXP().getPkVal());
			pstmt.setString(i++, caducidadExp.getACTIVADA());
			pstmt.setTimestamp(i++, caducidadExp.getFECHAINICIO());
			pstmt.setTimestamp(i++, caducidadExp.getFECHALIMITE());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + idCadExp, methodName);
				}
			}
			else {
				// When no row was inserted the returned key is set to 0 instead of the sequence
				// value, so callers can treat 0 as "not inserted".
				idCadExp.setPkVal(BigDecimal.valueOf(0L));
			}
			return idCadExp;
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(),ex);

		}
	}
	
    /**
       Actualiza la información de una caducidad del expediente.
       Actualiza el registro de la tabla TR_CADUCIDADES_EXPS.
       @param caducidadExp Caducidad del expediente.
       @return Devuelve el número de registros afectados.
       @exception TrException Excepción de la aplicación.  
	 */
	public int modificarCaducidadExp(TrCaducidadExp caducidadExp)
		throws TrException
    {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
	
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        int i = 0;
        String methodName = "modificarCaducidadExp(TrCaducidadExp)";
	
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("caducidadExp: ").append(caducidadExp);
            log.debug(sb.toString(), methodName);
        }
        try {			
			StringBuffer query = new StringBuffer("UPDATE TR_CADUCIDADES_EXPS "); 			
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("CADU_X_CADU = ?, ");
            query.append("EXPE_X_EXPE = ?, ");
            query.append("L_ACTIVA = ?, ");
            query.append("F_INICIO = ?, ");
            query.append("F_LIMITE = ? ");
            query.append("WHERE X_CAEX = ?");
            
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // The audit SET fragment precedes the data columns, so its parameters start at 1 and i
            // continues after them. The WHERE key is always the last parameter.
            i = TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(), 1);
            
            pstmt.setBigDecimal(i++, caducidadExp.getCADUCIDAD().getREFCADUCIDAD().getPkVal());
            pstmt.setBigDecimal(i++, caducidadExp.getEXPEDIENTE().getREFEXP().getPkVal());
            pstmt.setString(i++, caducidadExp.getACTIVADA());
            pstmt.setTimestamp(i++, caducidadExp.getFECHAINICIO());
            pstmt.setTimestamp(i++, caducidadExp.getFECHALIMITE());
            // The row updated is the one identified by REFCADUCIDADEXP. Every other column,
            // including CADU_X_CADU and EXPE_X_EXPE, is overwritten with the object's values.
            pstmt.setBigDecimal(i++, caducidadExp.getREFCADUCIDADEXP().getPkVal());
            
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            int n = pstmt.executeUpdate();
            pstmt.close();			
            return n;			
        }
        catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(),ex);
        }
    }
	   
	/**
       Modifica las fechas de una caducidad del expediente.
       Actualiza el registro de la tabla TR_CADUCIDADES_EXPS.
       @param idCadExp Identificador de la caducidad del expediente.
       @param fecha Fecha inicio.
       @param fechaLimite Fecha límite.
       @return Devuelve el número de registros afectados.
       @exception TrException Excepción de la aplicación.  
     */
    public int modificarFechasCaducidadExp(TpoPK idCadExp, Timestamp fecha, Timestamp fechaLimite)
        throws TrException
    {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
	
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        int i = 0;
        String methodName = "modificarFechasCaducidadExp(TpoPK, Timestamp, Timestamp)";
	
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idCadExp: ").append(idCadExp);
            sb.append(" fecha: ").append(fecha);
            sb.append(" fechaLimite: ").append(fechaLimite);
            log.debug(sb.toString(), methodName);
        }
        try {			
            if (null == idCadExp) {
                idCadExp = new TpoPK();
            }
            
			StringBuffer query = new StringBuffer("UPDATE TR_CADUCIDADES_EXPS "); 
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("F_INICIO = ?, ");
            query.append("F_LIMITE = ? ");
            query.append("WHERE X_CAEX = ?");
            
		
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // Same index chaining as in modificarCaducidadExp: audit parameters first, then
            // F_INICIO, F_LIMITE and finally X_CAEX.
            i = TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(), 1);
            pstmt.setTimestamp(i++, fecha);
            pstmt.setTimestamp(i++, fechaLimite);
            pstmt.setBigDecimal(i++, idCadExp.getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            int n = pstmt.executeUpdate();
            pstmt.close();			
            return n;			
        }
        catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(),ex);
        }
    }
								  
	/**
	   Modifica la fecha limite de una caducidad del expediente.
       @param idCaducidadExp Identificador de la caducidad del expediente.
       @param fechaAux Fecha límite.
       @return Devuelve el número de registros afectados.
       @exception TrException Excepción de la aplicación.  
     */
	public int modificarFechaLimiteCaducidadExp(TpoPK idCaducidadExp, Timestamp fechaAux)
		throws TrException
	{
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		int i = 0;
		String methodName = "modificarFechaLimiteCaducidadExp(TpoPK, Timestamp)";

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCaducidadExp: ").append(idCaducidadExp);
			sb.append(" fechaAux: ").append(fechaAux);
			log.debug(sb.toString(), methodName);
		}
		try {
			if (null == idCaducidadExp) {
				idCaducidadExp = new TpoPK();
			}
			
			StringBuffer query = new StringBuffer("UPDATE TR_CADUCIDADES_EXPS ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("F_LIMITE = ? ");			
			query.append("WHERE X_CAEX = ?");	
			
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // Only F_LIMITE and the audit columns change. F_INICIO and L_ACTIVA keep their stored
            // values.
            i = TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(), 1);
			pstmt.setTimestamp(i++, fechaAux);	
			
			pstmt.setBigDecimal(i++, idCaducidadExp.getPkVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();

			pstmt.close();			
			return n;			
		}
		catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}

			throw new TrException(ex.getMessage(),ex);
		}
	}

	/**
	   Desactiva una caducidad de un expediente.
       @param idCad Identificador de la caducidad.
       @param idExp Identificador del expediente.
       @return Devuelve el número de registros afectados.
       @exception TrException Excepción de la aplicación.   
     */
    public int desactivaCaducidadExp(TpoPK idCad, TpoPK idExp)
        throws TrException
    {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
	
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        int i = 0;
        String methodName = "desactivaCaducidadExp(TpoPK, TpoPK)";
	
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idCad: ").append(idCad);
            sb.append(" idExp: ").append(idExp);
            log.debug(sb.toString(), methodName);
        }
        try {			
			if (null == idCad) {
				idCad = new TpoPK();
			}
            if (null == idExp) {
                idExp = new TpoPK();
            }
			
            StringBuffer query = new StringBuffer("UPDATE TR_CADUCIDADES_EXPS "); 
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            // Only rows still marked 'S' are touched. Calling this again for the same pair returns
            // 0, and the audit columns are not rewritten on already inactive rows.
            query.append("L_ACTIVA='N' ");
			query.append("WHERE EXPE_X_EXPE = ? AND L_ACTIVA = 'S' AND CADU_X_CADU = ?"); 
			 
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            i = TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(), 1);
			// The expediente id binds before the caducidad id because EXPE_X_EXPE comes first in
			// the WHERE text.
			pstmt.setBigDecimal(i++, idExp.getPkVal());
			pstmt.setBigDecimal(i++, idCad.getPkVal());
			if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            int n = pstmt.executeUpdate(); 
			pstmt.close();
            return n;			
        }
        catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(),ex);
        }
    }

	/**
       Comprueba si una caducidad asociada a un expediente está activa.
       @param idCadExp Identificador de la caducidad del expediente.
       @return Devuelve una caducidad del expediente.
       Null si la caducidad del expediente no está activa.
       @exception TrException Excepción de la aplicación.  
     */
    public TpoPK comprobarCaducidadExpActiva(TpoPK idCadExp)
        throws TrException
    {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
		
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK caducExp = null;
        String methodName = "comprobarCaducidadExpActiva(TpoPK)";
	
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idCadExp : ").append(idCadExp);
            log.debug(sb.toString(), methodName);
        }
        try {
            if (idCadExp == null) {
                idCadExp = new TpoPK();
            }

            StringBuffer query = new StringBuffer("SELECT X_CAEX FROM TR_CADUCIDADES_EXPS ");
            // Returns a TpoPK only when the row exists and L_ACTIVA is 'S'. Both a missing row and
            // an inactive one give null.
            query.append("WHERE X_CAEX= ? AND L_ACTIVA = 'S'");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            pstmt.setBigDecimal(1, idCadExp.getPkVal());
			
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();
			
			// Si hay registros devolvemos el identificador.
            if (rs.next()) {
                caducExp = new TpoPK();
                caducExp.setPkVal(rs.getBigDecimal(1));
            }

            rs.close();
            pstmt.close();
			
            return caducExp;
        } catch (Exception ex) {

            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(),ex);
        }
    }

	/**
       Obtiene el identificador máximo de las caducidades de un expediente
       con la caducidad y el estado indicados.
       @param idCadu Identificador de la caducidad.
       @param idExp Identificador del expediente.
       @param estado Estado de la caducidad del expediente.
       @return Devuelve el identificador de una caducidad del expediente.
       @exception TrException Excepción de la aplicación.
     */
    public int obtenerCaducidadesExpMax(TpoPK idCadu, TpoPK idExp, String estado)
        throws TrException
    {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int idCadExp = 0;
        // A null argument is replaced by an empty TpoPK so getPkVal can be called below without a
        // NullPointerException. The same pattern is used in the other methods.
        if (idCadu == null) {
            idCadu = new TpoPK();
        }
        if (idExp == null) {
            idExp = new TpoPK();
        }

        // This debug call runs without the isDebugEnabled guard and without the method name used
        // elsewhere, so the string is built on every call.
        log.debug("Entramos en obtenerCaducidadesExpMax(" + idCadu + ", "
                  + idExp  +  ", " + estado + ")");

        try {
            // MAX over no matching rows yields one row holding SQL NULL, not an empty result.
            StringBuffer strCount = new StringBuffer("SELECT MAX(X_CAEX) as M FROM TR_CADUCIDADES_EXPS ");
            strCount.append("WHERE CADU_X_CADU = ? AND EXPE_X_EXPE = ? AND L_ACTIVA = ?");

			pstmt = TrUtil.createPreparedStatement(conn, strCount, log.isDebugEnabled());
            pstmt.setBigDecimal(1, idCadu.getPkVal());
            pstmt.setBigDecimal(2, idExp.getPkVal());
            pstmt.setString(3, estado);

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString());
            }
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // getInt turns that SQL NULL into 0, so 0 means no row matched. For example, ids
                // 12 and 40 with the given state return 40, and none returns 0. An id beyond the
                // int range would not fit in the int return value.
                idCadExp = rs.getInt(1);
            }
            rs.close();
            pstmt.close();
            return idCadExp;
        }
        catch (Exception ex) {

            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(),ex);
        }
    }

	/**
       Obtiene la información de una caducidad del expediente.
       @param idCaducidadExp Identificador de la caducidad del expediente.
       @return Devuelve una caducidad del expediente.
       @exception TrException Excepción de la aplicación.
     */
	public TrCaducidadExp obtenerCaducidadExp(TpoPK idCaducidadExp)
			throws TrException
	{
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The object is created before the query, so a missing row returns an empty TrCaducidadExp
		// rather than null.
		TrCaducidadExp caducExp = new TrCaducidadExp();
		String methodName = "obtenerCaducidadExp(TpoPK)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCaducidadExp : ").append(idCaducidadExp);
			log.debug(sb.toString(), methodName);
		}
		try {
			if (idCaducidadExp == null) {
				idCaducidadExp = new TpoPK();
			}
			
			StringBuffer query = new StringBuffer("SELECT X_CAEX, F_INICIO, F_LIMITE, EXPE_X_EXPE ");
			query.append("FROM TR_CADUCIDADES_EXPS ");
			query.append("WHERE X_CAEX = ?");
		
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idCaducidadExp.getPkVal());
		
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
            if (rs.next()) {         
                  // Only the key, both dates and the expediente reference are filled. L_ACTIVA and
                  // CADU_X_CADU are not selected here and stay unset.
                  caducExp.setREFCADUCIDADEXP(new TpoPK( rs.getBigDecimal("X_CAEX")));
                  caducExp.setFECHAINICIO(rs.getTimestamp("F_INICIO"));
                  caducExp.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
                  caducExp.setREFEXPEDIENTE(new TpoPK( rs.getBigDecimal("EXPE_X_EXPE")));
            }
			
			rs.close();
			pstmt.close();
				
			return caducExp;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(),ex);
		}
	}   
		
	/**
       Muestra una caducidad/es del expediente
       que cumple/n las condiciones especificadas.
       @param idCadu Identificador de la caducidad.
       @param where Claúsula WHERE de la consulta.
       @param orderBy Claúsula ORDER BY de la consulta.
       @return Devuelve un array con las caducidades del expediente encontradas.
       @exception TrException Excepción de la aplicación.
     */
    public TrCaducidadExp[] obtenerCaducidadExp(TpoPK idCadu, ClausulaWhere where, ClausulaOrderBy orderBy)
    	throws 	TrException
	{    
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrCaducidadExp> lst = new ArrayList<>();
		String strWhere = "";
		String strOrderBy = "";
		TrCaducidadExp[] arrayCaduc = null;
		if (idCadu == null) {
			idCadu = new TpoPK();
		}
			
		String methodName = "obtenerCaducidadExp(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCadu : ").append(idCadu);
			log.debug(sb.toString(), methodName);
		}
		try	{
			ArrayList listaParametros = new ArrayList<>();
			// generarWhere collects the values for its ? marks into listaParametros. They are
			// bound first, since the WHERE text precedes the id condition appended below.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);	
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
					}
				
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
				if (log.isDebugEnabled()) {
			  		log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
					}
				
			StringBuffer query = new StringBuffer("SELECT ");
			query.append("X_CAEX, L_ACTIVA, EXPE_X_EXPE, "); 
			query.append("CADU_X_CADU, F_INICIO, F_LIMITE ");
			query.append("FROM TR_CADUCIDADES_EXPS ");
			query.append(strWhere);

			// A la clausula WHERE le añadimos la condición del identificador.
			boolean idCauNotNull = (null != idCadu.getPkVal());
			if (idCauNotNull) {
				// If the generated clause is empty a WHERE has to be opened here; otherwise the id
				// condition is joined with AND.
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("(X_CAEX = ?) ");
			}
			// ORDER BY must come after every condition, so it is appended only once the id filter
			// is in place.
			query.append(strOrderBy);				
			int indice = 1;
			
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// establecerParametrosWhere returns the next free index, which the id parameter then
			// uses.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			// Establecemos los parámetros del identificador de la caducidad.
			if (idCauNotNull) {
				pstmt.setBigDecimal(indice++,idCadu.getPkVal());
			}
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
				
			rs = pstmt.executeQuery();	
			// Recogemos todos los registros.
			while (rs.next()) {				
				TrCaducidadExp cadu = new TrCaducidadExp();
                cadu.setREFCADUCIDADEXP(new TpoPK(rs.getBigDecimal("X_CAEX")));
                TrExpediente expediente = new TrExpediente();
                expediente.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
                cadu.setEXPEDIENTE(expediente);
                TrCaducidad caducidad = new TrCaducidad();
                caducidad.setREFCADUCIDAD(new TpoPK(rs.getBigDecimal("CADU_X_CADU")));
				cadu.setCADUCIDAD(caducidad);
                cadu.setACTIVADA(rs.getString("L_ACTIVA"));
                cadu.setFECHAINICIO(rs.getTimestamp("F_INICIO"));
                cadu.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
                lst.add(cadu);
            }
	        rs.close();	
            pstmt.close();
            // An empty result gives a zero-length array, never null.
            arrayCaduc = new TrCaducidadExp[lst.size()];		
            arrayCaduc = lst.toArray(arrayCaduc);
		return arrayCaduc;
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(),ex);
	    }
	}	
    
    /**
       Borra una caducidad del expediente.
       Se borra al registro de la tabla TR_CADUCIDADES_EXPS.
       @param idCadExp Identificador de la caduciad del expediente.
       @return Devuelve el número de registros afectados.
       @exception TrException Excepción de la aplicación.
     */
    public int borrarCaducidadExp(TpoPK idCadExp)
            throws TrException
    {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        // Si el identificador es null construimos el objeto para que
        // no de problema al generar la sentencia SQL.
        if (idCadExp == null) {
            idCadExp = new TpoPK();
        }
        String methodName = "borrarCaducidadesExp(TpoPK)";

        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idCadExp : ").append(idCadExp);
            log.debug(sb.toString(), methodName);
        }
        try {
            StringBuffer query = new StringBuffer("DELETE FROM TR_CADUCIDADES_EXPS ");
            // This deletes a single row by key. The method name logged below is the same as the
            // one used by borrarCaducidadesExp.
            query.append("WHERE X_CAEX = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            pstmt.setBigDecimal(1, idCadExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            int n = pstmt.executeUpdate();  
			pstmt.close();
			return n;			
        }
        catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(),ex);
        }
    }
    
	/**
       Borra las caducidades de un expediente.
       Se borran los registros de la tabla TR_CADUCIDADES_EXPS.
       @param idExpediente Identificador del expediente.
       @return Devuelve el número de registros afectados.
       @exception TrException Excepción de la aplicación.
     */
	public int borrarCaducidadesExp(TpoPK idExpediente)
			throws TrException
	{
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		// Si el identificador es null construimos el objeto para que
		// no de problema al generar la sentencia SQL.
		if (idExpediente == null) {
			idExpediente = new TpoPK();
		}
		String methodName = "borrarCaducidadesExp(TpoPK)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idExpediente : ").append(idExpediente);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("DELETE FROM TR_CADUCIDADES_EXPS ");
			// This removes every caducidad of the expediente, active or not. The return value is
			// the number of rows deleted and can be 0.
			query.append("WHERE EXPE_X_EXPE = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idExpediente.getPkVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			int n = pstmt.executeUpdate();  
			pstmt.close();
			return n;			
		}
		catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			
			throw new TrException(ex.getMessage(),ex);
		}
	}

    
	/**
       Muestra todas las caducidades activas para
       un expediente, una definición de proceso y
       una transición.
       @param idDefProc Identificador de la definición de proceso.
       @param idTrans Identificador de la transición.
       @param idExp Identificador del expediente.
       @return Devuelve un array con las caducidades de
       un expediente que cumplen las condiciones.
       @exception TrException Excepción de la aplicación.
     */
    public TrCaducidadExp[] obtenerCaducidadExp(TpoPK idDefProc, TpoPK idTrans, TpoPK idExp)
        	throws 	TrException
	{    
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
    	
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrCaducidadExp> lst = new ArrayList<>();
		TrCaducidadExp[] arrayCaducExp = null;
		if (idDefProc == null) {
			idDefProc = new TpoPK();
		}
		if (idTrans == null) {
			idTrans = new TpoPK();
		}
		if (idExp == null) {
			idExp = new TpoPK();
		}
		String methodName = "obtenerCaducidadExp(TpoPK, TpoPK, TpoPK)";
			
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			sb.append("idTrans : ").append(idTrans);
			sb.append("idExp : ").append(idExp);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("SELECT C.X_CADU, C.C_ABREVIATURA, C.D_DESCRIPCION, ");
			query.append("CE.X_CAEX, CE.EXPE_X_EXPE, CE.L_ACTIVA, CE.F_INICIO, ");
			query.append("CE.F_LIMITE FROM TR_CADUCIDADES C, TR_CADUCIDADES_EXPS CE ");
            // The caducidad is filtered by TIEV_X_TIEV and TRAN_X_TRAN on TR_CADUCIDADES itself,
            // and only active rows ('S') of the expediente are joined.
            query.append("WHERE C.TIEV_X_TIEV = ? AND C.TRAN_X_TRAN = ? ");
            query.append("AND CE.CADU_X_CADU = C.X_CADU AND CE.EXPE_X_EXPE = ? AND CE.L_ACTIVA = 'S'");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
		    pstmt.setBigDecimal(1,idDefProc.getPkVal());
		    pstmt.setBigDecimal(2,idTrans.getPkVal());
		    pstmt.setBigDecimal(3,idExp.getPkVal());	

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
		
			rs = pstmt.executeQuery();	

            while (rs.next()) {
                TrCaducidadExp cadExp = new TrCaducidadExp();
                cadExp.setREFCADUCIDADEXP(new TpoPK(rs.getBigDecimal("X_CAEX")));
                TrExpediente expediente = new TrExpediente();
                expediente.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
                cadExp.setEXPEDIENTE(expediente);
                TrCaducidad caducidad = new TrCaducidad();
                // The caducidad key is read from C.X_CADU, which equals CE.CADU_X_CADU through the
                // join.
                caducidad.setREFCADUCIDAD(new TpoPK(rs.getBigDecimal("X_CADU")));
                cadExp.setCADUCIDAD(caducidad);
                cadExp.setACTIVADA(rs.getString("L_ACTIVA"));
                cadExp.setFECHAINICIO(rs.getTimestamp("F_INICIO"));
                cadExp.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
                lst.add(cadExp);
            }
    
            rs.close();
            pstmt.close();
			arrayCaducExp = new TrCaducidadExp[lst.size()];
			arrayCaducExp = lst.toArray(arrayCaducExp);
            return arrayCaducExp;
        }
        catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(),ex);
        }
    }
    
	/**
       Obtiene todas las caducidades de un expediente
       con las condiciones de los parámetros vigente y activa. 
    
       @param fecha Fecha.
       @param idExp Identificador del expediente.
       @param idDefProc Identificador de la definición de proceso.
       @param idTrans Identificador de la transición.
       @param vigente Indica si se filtran solo las caducidades vigentes.
       @param activa Indica si se filtran solo las caducidades del expediente con L_ACTIVA = 'N'.
       @return Devuelve un array de caducidades de expedientes que
       cumple/n las condiciones.
       @exception TrException Excepción de la aplicación.
     */
    public TrCaducidadExp[] obtenerCadExpLimVigente(Timestamp fecha, TpoPK idExp, TpoPK idDefProc, TpoPK idTrans,
            boolean vigente,  boolean activa)
        	throws 	TrException
	{    
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrCaducidadExp> lst = new ArrayList<>();
        TrCaducidadExp[] arrayCaducExp = null;
        if (idDefProc == null) {
            idDefProc = new TpoPK();
        }
        if (idTrans == null) {
            idTrans = new TpoPK();
        }
        if (idExp == null) {
            idExp = new TpoPK();
        }

        String methodName = "obtenerCadExpLimVigente(Timestamp, TpoPK, TpoPK, TpoPK)";

        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("fecha: ").append(fecha);
            sb.append(" idExp: ").append(idExp);
            sb.append(" idDefProc: ").append(idDefProc);
            sb.append(" idTrans: ").append(idTrans);
            sb.append(" vigente: ").append(vigente);
            sb.append(" activa: ").append(activa);
            log.debug(sb.toString(), methodName);
        }

        try {
			// DISTINCT collapses the repeated rows the join with TR_LIMITES_CADUCIDADES can
			// produce when one caducidad has several limits for the same transition.
			StringBuffer query = new StringBuffer("SELECT DISTINCT C.X_CADU, C.C_ABREVIATURA, C.D_DESCRIPCION, ");
			query.append("CE.X_CAEX, CE.EXPE_X_EXPE,  CE.L_ACTIVA, CE.F_INICIO, CE.F_LIMITE ");
			query.append("FROM TR_LIMITES_CADUCIDADES LC, TR_CADUCIDADES_EXPS CE, TR_CADUCIDADES C ");
			// Parameter 1 (fecha) and parameter 2 (idExp) bind inside this subquery, which comes
			// before the main WHERE, so they are set first. The expediente id is bound twice: at 2
			// here and again at 5.
			query.append("LEFT OUTER JOIN (SELECT CADU_X_CADU FROM TR_CADUCIDADES_EXPS WHERE F_LIMITE < ? ");
			query.append("AND EXPE_X_EXPE = ?) CEF on (CEF.CADU_X_CADU = C.X_CADU)");
			query.append("WHERE C.X_CADU = LC.CADU_X_CADU AND C.TIEV_X_TIEV = ? AND LC.TRAN_X_TRAN = ? ");
			query.append("AND CE.CADU_X_CADU = C.X_CADU AND CE.EXPE_X_EXPE = ? ");
			// Solo caducidades vigentes.
			if (vigente) {
				query.append("AND C.L_VIGENTE = 'S'");
			}			
			// Solo caducidades del expediente con L_ACTIVA = 'N'.
			if (activa) {
				query.append("AND CE.L_ACTIVA = 'N'");
			}	

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// The binding order must follow the order of the ? marks in the text: fecha, idExp
			// (subquery), idDefProc (C.TIEV_X_TIEV), idTrans (LC.TRAN_X_TRAN), idExp
			// (CE.EXPE_X_EXPE). Reordering the appends above means reordering these calls.
			pstmt.setTimestamp(1, fecha);
			pstmt.setBigDecimal(2, idExp.getPkVal());
			pstmt.setBigDecimal(3, idDefProc.getPkVal());
			pstmt.setBigDecimal(4, idTrans.getPkVal());
			pstmt.setBigDecimal(5, idExp.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            // Only X_CADU, C_ABREVIATURA and D_DESCRIPCION are copied into the TrCaducidad. The
            // LEFT OUTER JOIN columns are never read.
            while (rs.next()) {
            	TrCaducidadExp cadExp = new TrCaducidadExp();
                cadExp.setREFCADUCIDADEXP(new TpoPK(rs.getBigDecimal("X_CAEX")));
                TrExpediente expediente = new TrExpediente();
                expediente.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
                cadExp.setEXPEDIENTE(expediente);
                TrCaducidad caducidad = new TrCaducidad();
                caducidad.setREFCADUCIDAD(new TpoPK(rs.getBigDecimal("X_CADU")));
				caducidad.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				caducidad.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
            	cadExp.setCADUCIDAD(caducidad);
                cadExp.setACTIVADA(rs.getString("L_ACTIVA"));
                cadExp.setFECHAINICIO(rs.getTimestamp("F_INICIO"));
                cadExp.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
                lst.add(cadExp);
            }

            rs.close();
            pstmt.close();
			arrayCaducExp = new TrCaducidadExp[lst.size()];
			arrayCaducExp = lst.toArray(arrayCaducExp);
            return arrayCaducExp;
        }
        catch (Exception ex) {

            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(),ex);
        }
    }


}
