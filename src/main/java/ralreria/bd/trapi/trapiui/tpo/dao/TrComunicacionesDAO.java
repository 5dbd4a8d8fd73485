package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrComunicacion;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data Access Object para acceder a las tablas TR_COMUNICACIONES.
 *
 *
 */
public class TrComunicacionesDAO implements Serializable
{
	/**
	 * Serial ID - Identificador de la versi&oacute;n para serializar
	 */
	private static final long serialVersionUID = -3259949302901471416L;
	
	/** Conexi&oacute;n con la base de datos */
	private Conexion conexion=null;

	/**
	 * Log para registrar los mensajed de error
	 */
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor.
	 * @param conexion Conexión con la base de datos
	 */
	public TrComunicacionesDAO(Conexion conexion)
	{
		this.conexion=conexion;
	}
		
	/**
	 * Elimina las comunicaciones asociadas a un expediente
	 * @param idExp Identificador del expediente
	 * @throws TrException Se ha producido un error
	 */
	public final void eliminaComunicacionExp(TpoPK idExp) throws TrException
	{
		if (conexion==null)
		{
			throw new TrException("Se ha perdido la conexión");						
		}

		PreparedStatement pstmt=null;			
			
		try
		{
			log.debug("Entramos en eliminaComunicacionExp("+idExp+")");

			Connection conn=conexion.getConexion();
			
			//----------------------------------
			// Montar la query
			//----------------------------------
			pstmt=conn.prepareStatement("DELETE FROM TR_COMUNICACIONES WHERE EXPE_X_EXPE = ?");
			// Deletes every communication of the expediente, whatever interesado or procedure it
			// belongs to; zero rows deleted is not treated as an error.
			pstmt.setBigDecimal(1, idExp.getPkVal());
						
			//----------------------------------
			// Ejecutar la Query
			//----------------------------------
			pstmt.executeUpdate();						
				
			// The statement is closed only on success; if executeUpdate throws, it is left for the
			// connection to release.
			pstmt.close();
		}
		catch (SQLException ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			// The connection is not rolled back here; transaction handling is left to the owner of
			// the Conexion.
			throw new TrException(ex.getMessage(), ex);
		}
	}
		
	/**
	 * Elimina las comunicaciones asociadas a un interesado un expediente
	 * @param intExp Identificador del interesado en un expediente
	 * @throws TrException Se ha producido un error
	 */
	public final void eliminaComunicacionInter(TrInteresadoExpediente intExp) throws TrException
	{
		if (conexion==null)
		{
			throw new TrException("Se ha perdido la conexión");						
		}

		PreparedStatement pstmt=null;			
			
		try
		{
			log.debug("Entramos en eliminaComunicacionInter("+intExp+")");

			Connection conn=conexion.getConexion();
			
			//----------------------------------
			// Montar la query
			//----------------------------------
			pstmt=conn.prepareStatement(
				"DELETE FROM TR_COMUNICACIONES " +
				"WHERE EXPE_X_EXPE = ? " +
				"AND INTE_X_INTE = ? " +
				"AND RAIN_X_RAIN = ?");
			// Assumes intExp, its expediente, interesado and razón are all set; any null here
			// gives a NullPointerException, which is not wrapped in TrException because only
			// SQLException is caught.
			pstmt.setBigDecimal(1, intExp.getREFEXPEDIENTE().getPkVal());
			pstmt.setBigDecimal(2, intExp.getINTERESADO().getREFINTERESADO().getPkVal());
			pstmt.setBigDecimal(3, intExp.getRAZONINT().getREFRAZONINT().getPkVal());
						
			//----------------------------------
			// Ejecutar la Query
			//----------------------------------
			pstmt.executeUpdate();						
				
			pstmt.close();
		}
		catch (SQLException ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}	
			
	/**
	 * Elimina las comunicaciones asociadas a un procedimiento
	 * @param idDefProc Identificador de la definición del procedimiento
	 * @throws TrException Se ha producido un error
	 */
	public final void eliminaComunicacionProc(TpoPK idDefProc)
		throws TrException
	{
		if (conexion==null)
		{
			throw new TrException("Se ha perdido la conexión");						
		}

		PreparedStatement pstmt=null;			
		int rowsDel = 0;
			
		try
		{
			log.debug("Entramos en eliminaComunicacionProc("+idDefProc+")");

			Connection conn=conexion.getConexion();
			
			//----------------------------------
			// Montar la query
			//----------------------------------
			pstmt=conn.prepareStatement("DELETE FROM TR_COMUNICACIONES WHERE TIEV_X_TIEV = ?");
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
						
			//----------------------------------
			// Ejecutar la Query
			//----------------------------------
			rowsDel = pstmt.executeUpdate();						
				
			pstmt.close();
			
			// Unlike the other deletes, removing nothing is an error here: zero rows deleted for
			// the procedure raises the application error -20434 via TrErrorDAO, so callers must
			// only call this when communications exist.
			if (rowsDel < 1) {
				TrErrorDAO errorDAO = new TrErrorDAO(conexion);
				int nError = -20434;
                                throw errorDAO.gestionError(-20434L);
			}
		}
		catch (SQLException ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Crear una nueva comunicación
	 * @param intExp Interesado en el expediente al que va dirigida la comunicación
	 * @param comunic Comunicación a insertar
	 * @return Identificador de la comunicación añadida
	 * @throws TrException Error al crear la comunicación
	 */
	public TpoPK insertarComunicacionInteresado(
		TrInteresadoExpediente intExp,
		TrComunicacion comunic)
		throws TrException
	{
		if (conexion==null)
		{
			throw new TrException("Se ha perdido la conexión");						
		}

		Connection conn=conexion.getConexion();				
		PreparedStatement pstmt=null;
		// Starts at 0 and is overwritten by the sequence value before use.
		TpoPK idCom = new TpoPK(BigDecimal.valueOf(0));
		
		//**************************
		// LOG DE DEPURACION
		//**************************

		String methodName="insertarComunicacionInteresado(TrInteresadoExpediente, TrComunicacion)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "+methodName, methodName);				

					StringBuffer sb = new StringBuffer("Parámetros :: ");
					sb.append("intExp: ").append(intExp);
					sb.append("comunic: ").append(comunic);

					
			log.debug(sb.toString(), methodName);
		}
		
		//**************************
		// FIN LOG DE DEPURACION
		//**************************
				
		try
		{	
			// Obtenemos el id para la nueva  comunicacion
			idCom.setPkVal(
				conexion.obtenerValorSecuencia(
				"TR_S_COM"));
				
				
				
				
		//**************************
		// LOG DE DEPURACION
		//**************************

			if (log.isDebugEnabled()) {							
				log.debug("Después de ejecutar "+
					"conexion.obtenerValorSecuencia("+
					"\"TR_S_COM\")", methodName);				
				log.debug("Valor de la secuencia: "+idCom, methodName);				
			}
		
		//**************************
		// FIN LOG DE DEPURACION
		//**************************
			
			//----------------------------------
			// Montar la query
			//----------------------------------
			StringBuffer query = new StringBuffer(
			"INSERT INTO ");
			query.append("TR_COMUNICACIONES").append(" (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append(" X_COM, ");
			query.append(" USUA_C_USU_ENV, ");
			query.append(" T_TITULO, ");
			query.append(" T_CUERPO, ");
			query.append(" V_PRIORIDAD, ");
			query.append(" F_INICIO, ");
			query.append(" F_FIN, ");
			query.append(" EXPE_X_EXPE, ");
			query.append(" INTE_X_INTE, ");
			query.append(" RAIN_X_RAIN) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			// Ten placeholders, one per column from X_COM to RAIN_X_RAIN.
			query.append("?,?,?,?,?,?,?,?,?,?)");			
			pstmt = TrUtil.createPreparedStatement(conn, query, 
				log.isDebugEnabled());	
				
			int i=1;
			// The audit columns come first in both the column list and the VALUES list, so their
			// parameters are bound first; the returned index is where X_COM goes. Column order,
			// placeholder count and the setter order below must stay aligned.
			i=TrUtil.parametrosAuditoriaInsert(
				pstmt,
				conexion.getUsuarioEstablecido(),
				i);
			pstmt.setBigDecimal(i++, idCom.getPkVal());				
			pstmt.setString(i++,comunic.getUSUARIOENV());
			pstmt.setString(i++,comunic.getTITULO());
			pstmt.setString(i++,comunic.getCUERPO());
			pstmt.setString(i++,comunic.getPRIORIDAD());			
			pstmt.setTimestamp(i++,comunic.getFECHAINICIO());
			pstmt.setTimestamp(i++,comunic.getFECHAFIN());
			// The communication is tied to the interesado by the three-column key expediente,
			// interesado and razón; the same triple identifies it in eliminaComunicacionInter and
			// obtenerComunicacionesIntExp.
			pstmt.setBigDecimal(i++,intExp.getREFEXPEDIENTE().getPkVal());	
			pstmt.setBigDecimal(i++,intExp.getINTERESADO().getREFINTERESADO().getPkVal());	
			pstmt.setBigDecimal(i++,intExp.getRAZONINT().getREFRAZONINT().getPkVal());	
							
		//**************************
		// LOG DE DEPURACION
		//**************************

			//Log la query
			if (log.isDebugEnabled()) {
				// The cast is only valid because TrUtil.createPreparedStatement was asked for a
				// loggable statement when debug is enabled; outside that check the statement may
				// be another type.
				log.debug(((LoggableStatement)pstmt).getQueryString(), 
					methodName);
			}      
				
		//**************************
		// FIN LOG DE DEPURACION
		//**************************			
			
			//----------------------------------
			// Ejecutar la Query
			//----------------------------------
			pstmt.executeUpdate();		
						
			pstmt.close();
		
			return idCom;			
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
	 * Crear una nueva comunicación
	 * @param idDefProc Identificador de la definición del 
	 * procedimiento al que va dirigida la comunicación
	 * @param comunic Comunicación a insertar
	 * @return Identificador de la comunicación añadida
	 * @throws TrException Error al crear la comunicación
	 */
	public TpoPK insertarComunicacionProcedimiento(
		TpoPK idDefProc,
		TrComunicacion comunic)
		throws TrException
	{
		if (conexion==null)
		{
			throw new TrException("Se ha perdido la conexión");						
		}

		Connection conn=conexion.getConexion();				
		PreparedStatement pstmt=null;
		TpoPK idCom = new TpoPK(BigDecimal.valueOf(0));
		
		//**************************
		// LOG DE DEPURACION
		//**************************

		String methodName="insertarComunicacionProcedimiento(TpoPK, TrComunicacion)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "+methodName, methodName);				

					StringBuffer sb = new StringBuffer("Parámetros :: ");
					sb.append("idDefProc: ").append(idDefProc);
					sb.append("comunic: ").append(comunic);

					
			log.debug(sb.toString(), methodName);
		}
		
		//**************************
		// FIN LOG DE DEPURACION
		//**************************
				
		try
		{	
			// Obtenemos el id para la nueva  comunicacion
			idCom.setPkVal(
				conexion.obtenerValorSecuencia(
				"TR_S_COM"));
				
				
				
				
		//**************************
		// LOG DE DEPURACION
		//**************************

			if (log.isDebugEnabled()) {							
				log.debug("Después de ejecutar "+
					"conexion.obtenerValorSecuencia("+
					"\"TR_S_COM\")", methodName);				
				log.debug("Valor de la secuencia: "+idCom, methodName);				
			}
		
		//**************************
		// FIN LOG DE DEPURACION
		//**************************
			
			if (null == idDefProc) {
				idDefProc = new TpoPK();
			}
			
			//----------------------------------
			// Montar la query
			//----------------------------------
			StringBuffer query = new StringBuffer(
			"INSERT INTO ");
			query.append("TR_COMUNICACIONES").append(" (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append(" X_COM, ");
			query.append(" USUA_C_USU_ENV, ");
			query.append(" T_TITULO, ");
			query.append(" T_CUERPO, ");
			query.append(" V_PRIORIDAD, ");
			query.append(" F_INICIO, ");
			query.append(" F_FIN, ");
			query.append(" TIEV_X_TIEV) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			// Eight placeholders, one per column from X_COM to TIEV_X_TIEV.
			query.append("?,?,?,?,?,?,?,?)");			
			pstmt = TrUtil.createPreparedStatement(conn, query, 
				log.isDebugEnabled());	
				
			int i=1;
			i=TrUtil.parametrosAuditoriaInsert(
				pstmt,
				conexion.getUsuarioEstablecido(),
				i);
			pstmt.setBigDecimal(i++, idCom.getPkVal());				
			pstmt.setString(i++,comunic.getUSUARIOENV());
			pstmt.setString(i++,comunic.getTITULO());
			pstmt.setString(i++,comunic.getCUERPO());
			pstmt.setString(i++,comunic.getPRIORIDAD());			
			pstmt.setTimestamp(i++,comunic.getFECHAINICIO());
			pstmt.setTimestamp(i++,comunic.getFECHAFIN());
			pstmt.setBigDecimal(i++,idDefProc.getPkVal());	
							
		//**************************
		// LOG DE DEPURACION
		//**************************

			//Log la query
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), 
					methodName);
			}      
				
		//**************************
		// FIN LOG DE DEPURACION
		//**************************			
			
			//----------------------------------
			// Ejecutar la Query
			//----------------------------------
			pstmt.executeUpdate();		
						
			pstmt.close();
		
			return idCom;			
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
	 * Modificar el estado de una comunicacion a leída
	 * @param idCom Identificador de la comunicación
	 * @param fechaLectura Fecha en la que se leyó la comunicación
	 * @return Número de comunicaciones modificadas
	 * @throws TrException Se ha producido un error
	 */
	public int modificarEstadoComunicacionInte(
		TpoPK idCom,
		TpoDate fechaLectura)
		throws TrException
	{
		if (conexion==null)
		{
			throw new TrException("Se ha perdido la conexión");						
		}

		Connection conn=conexion.getConexion();				
		PreparedStatement pstmt=null;
		
		//**************************
		// LOG DE DEPURACION
		//**************************
		
		String methodName="modificarEstadoComunicacionInte(TpoPK, String, TpoDate)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "+methodName, methodName);				

					StringBuffer sb = new StringBuffer("Parámetros :: ");
					sb.append("idCom: ").append(idCom);
					sb.append(" fechaLectura: ").append(fechaLectura);
					
			log.debug(sb.toString(), methodName);
		}
		
		// Null arguments are replaced with empty objects instead of being rejected, so the update
		// runs with their empty values and normally reports 0 rows modified.
		if (null == idCom) {
			idCom = new TpoPK();
		}
		if (null == fechaLectura) {
			fechaLectura = new TpoDate();
		}
		//**************************
		// FIN LOG DE DEPURACION
		//**************************
				
		try
		{
			//----------------------------------
			// Montar la sentencia
			//----------------------------------
			StringBuffer query = new StringBuffer(
				"UPDATE TR_COMUNICACIONES ");
			// The audit update fragment supplies the SET keyword and audit columns with a trailing
			// comma, so only the read flag and date are appended here.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append(" L_LEIDO = ?, ");
			query.append(" F_LEIDO = ? ");
			query.append(" WHERE X_COM = ?  ");
			
			pstmt = TrUtil.createPreparedStatement(conn, query,
				log.isDebugEnabled());
			int i = 1;
			i=TrUtil.parametrosAuditoriaUpdate(
				pstmt,
				conexion.getUsuarioEstablecido(), i);
			// Marking a communication as read always stores "S" in L_LEIDO; there is no way to
			// mark it unread through this method.
			pstmt.setString(i++, 
				"S");	
			pstmt.setTimestamp(i++, fechaLectura.getDateVal());
			pstmt.setBigDecimal(i++, idCom.getPkVal());
				

		//**************************
		// LOG DE DEPURACION
		//**************************
		
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), 
					methodName);
			}
		
		//**************************
		// FIN LOG DE DEPURACION
		//**************************
			
			//----------------------------------
			// Ejecutar la sentencia
			//----------------------------------
			int n=pstmt.executeUpdate();			
	
			pstmt.close();
		
			// The number of rows updated; 0 means no communication has that X_COM.
			return n;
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
	 * Obtiene las comunicaciones para un interesado en un expediente
	 * @param intExp Identificador del interesado en un expediente del
	 * que se quieren obtener las comunicaciones
	 * @param where Condiciones para realizar la búsqueda
	 * @param orderBy Criterio de la ordenación
	 * @return Un array con todas las comunicaciones, o null si no hay ninguna
	 * @throws TrException Se ha producido un error
	 */
	public TrComunicacion[] obtenerComunicacionesIntExp(
		TrInteresadoExpediente intExp,
		ClausulaWhere where,
		ClausulaOrderBy orderBy)
		throws TrException
	{
		if (conexion==null)
		{
			throw new TrException("Se ha perdido la conexión");						
		}

			
		Connection conn=conexion.getConexion();
		
		PreparedStatement pstmt=null;
		ResultSet rs = null;
		List<TrComunicacion> lst = new ArrayList<TrComunicacion>();

		String strWhere="";
		String strOrderBy = "";
	
		TrComunicacion[] arrayCom = null;
			
		
		//**************************
		// LOG DE DEPURACION
		//**************************
		
		String methodName="obtenerComunicacionesIntExp(TrInteresadoExpediente, ClausulaWhere, ClausulaOrderBy)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "+methodName, methodName);				

					StringBuffer sb = new StringBuffer("Parámetros :: ");
					sb.append("intExp: ").append(intExp);
					
			log.debug(sb.toString(), methodName);
		}
		
		//**************************
		// FIN LOG DE DEPURACION
		//**************************		
				
		try
		{
			//----------------------------------
			// Montar la query
			//----------------------------------		
			
			// PARAMETROS BINDING			
			ArrayList<String> listaParametros = new ArrayList<String>();	

			// WHERE PARAMETRICO
			strWhere = GeneradorWhere.generarWhere(where,listaParametros);
			
										
		//**************************
		// LOG DE DEPURACION
		//**************************

			if (log.isDebugEnabled())
			{
				log.debug("Después de ejecutar "+
					"GeneradorWhere.generarWhere(where)", methodName);
			}
			
		//**************************
		// FIN LOG DE DEPURACION
		//**************************	

			// ORDER BY PARAMETRICO
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			
			
		//**************************
		// LOG DE DEPURACION
		//**************************

			if (log.isDebugEnabled())
			{
				log.debug("Después de ejecutar "+
					"GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			
		//**************************
		// FIN LOG DE DEPURACION
		//**************************		
							
			StringBuffer query = new StringBuffer("SELECT X_COM, ");
			query.append(" USUA_C_USU_ENV, ");
			query.append(" T_TITULO, ");
			query.append(" T_CUERPO, ");
			query.append(" V_PRIORIDAD, ");
			query.append(" F_INICIO, ");
			query.append(" F_FIN, ");
			query.append(" L_LEIDO, ");
			query.append(" F_LEIDO, ");
			query.append(" EXPE_X_EXPE, ");
			query.append(" INTE_X_INTE, ");
			query.append(" RAIN_X_RAIN ");
			query.append("FROM ");
			query.append("TR_COMUNICACIONES ");
			query.append(strWhere);
			// GeneradorWhere returns either an empty string or a clause that already starts with
			// WHERE, so the fixed conditions are joined with WHERE in the first case and AND in
			// the second.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append(" (EXPE_X_EXPE = ?)");
			query.append(" AND (INTE_X_INTE = ?)");
			query.append(" AND (RAIN_X_RAIN = ?)");
			query.append(strOrderBy);
			
			pstmt = TrUtil.createPreparedStatement(conn, query,
				log.isDebugEnabled());

			int indice = 1;
			// Parameters from the generated WHERE are bound first because their placeholders come
			// first in the text; the three fixed keys follow at the index returned, for example
			// positions 3, 4 and 5 when the WHERE used two parameters.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);
			
			// A null intExp or any missing reference in it fails here, after the statement has
			// been prepared, and is reported as TrException.
			pstmt.setBigDecimal(indice++,intExp.getREFEXPEDIENTE().getPkVal());
			pstmt.setBigDecimal(indice++,intExp.getINTERESADO().getREFINTERESADO().getPkVal());
			pstmt.setBigDecimal(indice++,intExp.getRAZONINT().getREFRAZONINT().getPkVal());
			//**************************
			// LOG DE DEPURACION
			//**************************
	
			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			//**************************
			// FIN LOG DE DEPURACION
			//**************************						
						
			//----------------------------------
			// Ejecutar la query
			//----------------------------------	
			rs = pstmt.executeQuery();
			while (rs.next())
			{
				TrComunicacion com = new TrComunicacion();					
			
				com.setREFCOMU(
					new TpoPK(rs.getBigDecimal("X_COM")));	
				com.setTITULO(rs.getString("T_TITULO"));
				com.setCUERPO(rs.getString("T_CUERPO"));
				com.setPRIORIDAD(rs.getString("V_PRIORIDAD"));				
				com.setUSUARIOENV(rs.getString("USUA_C_USU_ENV"));
				com.setFECHAINICIO(rs.getTimestamp("F_INICIO"));
				com.setFECHAFIN(rs.getTimestamp("F_FIN"));
				// Only this query reads L_LEIDO and F_LEIDO; communications loaded by procedure
				// carry no read state.
				com.setLEIDA(rs.getString("L_LEIDO"));
				com.setFECHALECTURA(rs.getTimestamp("F_LEIDO"));									
				lst.add(com);
			}
			
			rs.close();
			pstmt.close();
		
			// An empty result returns null rather than an empty array, so callers must check for
			// null.
			if (lst.isEmpty())
			{
				return null;
			}
			else
			{
				arrayCom = new TrComunicacion[lst.size()];
				arrayCom = lst.toArray(arrayCom);
				return arrayCom;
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
	}
		
	
	/**
	 * Obtiene las comunicaciones para un procedimiento
	 * @param idDefProc Identificador de la definición del procedimiento
	 * del que se quieren obtener las comunicaciones
	 * @param where Condiciones para realizar la búsqueda
	 * @param orderBy Criterio de la ordenación
	 * @return Un array con todas las comunicaciones, o null si no hay ninguna
	 * @throws TrException Se ha producido un error
	 */
	public TrComunicacion[] obtenerComunicacionesProcedimiento(
		TpoPK idDefProc,
		ClausulaWhere where,
		ClausulaOrderBy orderBy)
		throws TrException
	{
		if (conexion==null)
		{
			throw new TrException("Se ha perdido la conexión");						
		}

			
		Connection conn=conexion.getConexion();
		
		PreparedStatement pstmt=null;
		ResultSet rs = null;
		List<TrComunicacion> lst = new ArrayList<TrComunicacion>();

		String strWhere="";
		String strOrderBy = "";
	
		TrComunicacion[] arrayCom = null;
		
		// A null procedure becomes an empty key, whose null value turns the procedure filter off
		// below.
		if (idDefProc == null)
		{
			idDefProc = new TpoPK();
		}
		
		//**************************
		// LOG DE DEPURACION
		//**************************
		
		String methodName="obtenerComunicacionesProcedimiento(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "+methodName, methodName);				

					StringBuffer sb = new StringBuffer("Parámetros :: ");
					sb.append("idDefProc: ").append(idDefProc);
					
			log.debug(sb.toString(), methodName);
		}
		
		//**************************
		// FIN LOG DE DEPURACION
		//**************************	
				
		try
		{
			//----------------------------------
			// Montar la query
			//----------------------------------
			
			// PARAMETROS BINDING			
			ArrayList<String> listaParametros = new ArrayList<String>();

			// WHERE PARAMETRICO
			strWhere = GeneradorWhere.generarWhere(where,listaParametros);
			
					
		//**************************
		// LOG DE DEPURACION
		//**************************

			if (log.isDebugEnabled())
			{
				log.debug("Después de ejecutar "+
					"GeneradorWhere.generarWhere(where)", methodName);
			}
			
		//**************************
		// FIN LOG DE DEPURACION
		//**************************

			// ORDER BY PARAMETRICO
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
							
							
		//**************************
		// LOG DE DEPURACION
		//**************************

			if (log.isDebugEnabled())
			{
				log.debug("Después de ejecutar "+
					"GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			
		//**************************
		// FIN LOG DE DEPURACION
		//**************************			
							
			StringBuffer query = new StringBuffer("SELECT X_COM, ");
			query.append(" USUA_C_USU_ENV, ");
			query.append(" T_TITULO, ");
			query.append(" T_CUERPO, ");
			query.append(" V_PRIORIDAD, ");
			query.append(" F_INICIO, ");
			query.append(" F_FIN, ");			
			query.append(" TIEV_X_TIEV ");
			query.append("FROM ");
			query.append("TR_COMUNICACIONES ");
			query.append(strWhere);
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// Procedure-level communications are the rows with no expediente, interesado or razón;
			// rows written by insertarComunicacionInteresado always have those three columns set
			// and so never appear here.
			query.append(" (EXPE_X_EXPE IS NULL)");
			query.append(" AND (INTE_X_INTE IS NULL)");
			query.append(" AND (RAIN_X_RAIN IS NULL)");
			
			boolean idDefProcNotNull = (null != idDefProc.getPkVal());
			
			if (idDefProcNotNull) {
				query.append(" AND (TIEV_X_TIEV = ?)");
			}
			
			query.append(strOrderBy);
			
			pstmt = TrUtil.createPreparedStatement(conn, query,
				log.isDebugEnabled());

			int indice = 1;
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);
			
			if (idDefProcNotNull) {			
				pstmt.setBigDecimal(indice++,idDefProc.getPkVal());
			}
			//**************************
			// LOG DE DEPURACION
			//**************************
	
			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			//**************************
			// FIN LOG DE DEPURACION
			//**************************						
						
			//----------------------------------
			// Ejecutar la query
			//----------------------------------	
			rs = pstmt.executeQuery();
			while (rs.next())
			{
				TrComunicacion com = new TrComunicacion();					

				com.setREFCOMU(
					new TpoPK(rs.getBigDecimal("X_COM")));	
				com.setTITULO(rs.getString("T_TITULO"));
				com.setCUERPO(rs.getString("T_CUERPO"));
				com.setPRIORIDAD(rs.getString("V_PRIORIDAD"));				
				com.setUSUARIOENV(rs.getString("USUA_C_USU_ENV"));
				com.setFECHAINICIO(rs.getTimestamp("F_INICIO"));
				com.setFECHAFIN(rs.getTimestamp("F_FIN"));

				lst.add(com);
			}
			
			rs.close();
			pstmt.close();
		
			if (lst.isEmpty())
			{
				return null;
			}
			else
			{
				arrayCom = new TrComunicacion[lst.size()];
				arrayCom = lst.toArray(arrayCom);
				return arrayCom;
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
	}
}
