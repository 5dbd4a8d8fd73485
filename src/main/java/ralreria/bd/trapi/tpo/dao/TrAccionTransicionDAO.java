/*
 * Reads and writes the rows of TR_CONDACC_X_TRANSICIONES, each of which links a condition/action
 * to a transition and an evolution type through three numeric keys. Every public method first
 * checks the shared Conexion and takes its JDBC connection, then builds the SQL text in a
 * StringBuffer. It binds parameters strictly in placeholder order on a statement from
 * TrUtil.createPreparedStatement, logs any failure and rethrows it as TrException. The insert
 * first reads the linked entry's V_TIPO to decide which key to store. The query joins four tables,
 * keeps only type "A" entries and rebuilds nested TrAccion, TrTransicion and TrDefProcedimiento
 * objects, while update and delete report affected row counts.
 */
package ralreria.bd.trapi.tpo.dao;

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
import ralreria.bd.trapi.tpo.TrAccion;
import ralreria.bd.trapi.tpo.TrAccionTransicion;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Instances hold only the Conexion wrapper passed in and a per-class logger; every method asks
 * that wrapper for the JDBC connection on each call instead of keeping one.
 */
public final class TrAccionTransicionDAO
implements Serializable
{

	/**
	 * Identificador de versión de seriación
	 */
	private static final long serialVersionUID = 8926604494786681786L;


	/**
	 * Conexión a la base de datos. 
	 */
	private Conexion conexion = null;

	
	/**
	 * Configurador del Log de Trew@. 
	 */
	private final Log log = new Log(this.getClass().getName());


	/**
	 * Crea una nueva instancia de esta clase.
	 * 
	 * @param conexion
	 */
	public TrAccionTransicionDAO(Conexion conexion)
	{
		// A null wrapper is accepted here; the failure shows up later, when any method throws "Se
		// ha perdido la conexión" before logging or touching SQL.
		this.conexion = conexion;
	}

	
	/**
	 * Elimina un objeto de bbdd.
	 * 
	 * @param idAccion
	 * @param idTrans
	 * @param idDefProc
	 * @return número de filas eliminadas
	 * @throws TrException
	 */
	public int eliminarAccionTransicion(TpoPK idAccion,TpoPK idTrans,TpoPK idDefProc)
	throws TrException
	{
		//Variables
		Connection conn     = null;
		int       salida    = 0;
		if (this.conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		conn = this.conexion.getConexion();
		final String methodName = "eliminarAccionTransicion(TpoPK, TpoPK, TpoPK)";
		if (this.log.isInfoEnabled()) 
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idAccion : ").append(idAccion);
			sb.append(" idTrans : ").append(idTrans);
			sb.append(" idDefProc : ").append(idDefProc);
			this.log.info(sb.toString(), methodName);
		}

		//Construye la sentencia
		StringBuffer query = new StringBuffer();
		// The row is deleted by its full three-part key, and the binds below must follow the same
		// order: action, transition, evolution type.
		query.append("DELETE FROM TR_CONDACC_X_TRANSICIONES ");
		query.append("WHERE COAC_X_COAC = ? ");
		query.append("AND TXTE_X_TRAN = ? ");
		query.append("AND TXTE_X_TIEV = ?");

		// Try-with-resources closes the statement on every path; the debug flag is passed in, and
		// the cast to LoggableStatement below happens only under that same debug check.
		try(PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled()))
		{		
			//Establecemos parametros		
			int index = 1;
			// A null key object makes getPkVal throw inside the try, so it ends up wrapped in
			// TrException like any SQL error.
			pstmt.setBigDecimal(index++, idAccion.getPkVal());
			pstmt.setBigDecimal(index++, idTrans.getPkVal());
			pstmt.setBigDecimal(index++, idDefProc.getPkVal());

			//Ejecutamos la consulta		
			if (this.log.isDebugEnabled()) 
			{
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// Returns 0 when no row has that key combination, and the caller gets that count
			// unchanged.
			salida = pstmt.executeUpdate();
		}
		catch (Exception ex)
		{
			// Every failure, SQL or runtime, is logged and rethrown as TrException with the
			// original exception kept as its cause.
			if (this.log.isErrorEnabled()) this.log.error(ex);//$NON-NLS-1$
			throw new TrException(ex.getMessage(),ex);
		}

		//Se retorna el número de filas afectadas 
		return salida;
	}


	/**
	 * Inserta un nuevo objeto en bbdd.
	 * 
	 * @param accionTran
	 * @param idAccion
	 * @param idTrans
	 * @param idDefProc
	 * @throws TrException
	 */
	public void insertarAccionTransicion(TrAccionTransicion accionTran, TpoPK idAccion,
			TpoPK idTrans, TpoPK idDefProc) throws TrException
	{
		//Variables
		Connection conn     = null;
		int       salida    = 0;
		if (this.conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		conn = this.conexion.getConexion();

		//PK's
		BigDecimal accID = null;
		String     tipo  = null;

		//Se inicializan las PK's de salida
		idAccion.setPkVal(BigDecimal.valueOf(0));
		idTrans.setPkVal(BigDecimal.valueOf(0));
		idDefProc.setPkVal(BigDecimal.valueOf(0));
		// By default the stored COAC_X_COAC is the referenced entry's own key; the type lookup
		// below may replace it.
		accID = accionTran.getACCION().getREFACCION().getPkVal();

		final String methodName = "insertarAccionTransicion(TrAccionTransicion, TpoPK, TpoPK, TpoPK)";
		if (this.log.isInfoEnabled()) 
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("accionTran : ").append(accionTran);					
			this.log.info(sb.toString(), methodName);
		}
		//Se obtiene el tipo de la condición/acción
		StringBuffer queryAcc = new StringBuffer();
		queryAcc.append("SELECT V_TIPO ");
		queryAcc.append("FROM TR_CONDICIONES_ACCIONES ");
		queryAcc.append("WHERE X_COAC = ?");
		// Looks up V_TIPO of the referenced condition/action to tell actions from other entries.
		try(PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryAcc, this.log.isDebugEnabled()))
		{			
			pstmt.setBigDecimal(1,accionTran.getACCION().getREFACCION().getPkVal());

			//Ejecutamos la consulta		
			if (this.log.isDebugEnabled()) 
			{
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			try(ResultSet rs2 = pstmt.executeQuery())
			{			
				// When a row is found, its V_TIPO decides the stored key just after this block:
				// any value other than "A" (say "C") turns accID into 0, while "A", or no row at
				// all (tipo stays null), keeps the entry's own key.
				if (rs2.next())
				{
					tipo  = rs2.getString("V_TIPO");					

					if (this.log.isDebugEnabled()) { this.log.debug("tipo : "        + tipo,   methodName);}
				}
			}
		}
		catch (Exception ex)
		{
			if (this.log.isErrorEnabled()) this.log.error(ex);//$NON-NLS-1$
			throw new TrException(ex.getMessage(),ex);
		}

		//Si no es una acción se inserta con identificador 0
		if( tipo != null && !tipo.equals("A"))
			accID = BigDecimal.valueOf(0);


		// Construye la sentencia
		StringBuffer query = new StringBuffer();
		// The audit column names from TrUtil.sentenciaAuditoriaInsert come first, matched by the
		// audit placeholders from sentenciaParamAuditoriaInsert, so these three helpers must agree
		// on count and order.
		query.append("INSERT INTO TR_CONDACC_X_TRANSICIONES (");
		query.append(TrUtil.sentenciaAuditoriaInsert());
		query.append("COAC_X_COAC, TXTE_X_TRAN, TXTE_X_TIEV, ");
		query.append("L_VALIDA, V_MOSTRAR_MSJ, ");
		query.append("V_COMPROBAR, T_MENSAJE_OK, T_MENSAJE_NO_OK, T_TEXTO_PARAM) ");
		query.append("VALUES (");
		query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
		//             COAC_X_COAC,TXTE_X_TRAN,TXTE_X_TIEV
		query.append("?,?,?,");            
		//             L_VALIDA,V_MOSTRAR_MSJ
		query.append("?,?,");       
		//             V_COMPROBAR,T_MENSAJE_OK,T_MENSAJE_NO_OK,T_TEXTO_PARAM
		query.append("?,?,?,?)");          

		try(PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled()))
		{
			int indiceInterno = 1;
			// Audit values are bound from index 1 and the next free index is returned, so the nine
			// business parameters follow whatever number of audit placeholders there are.
			indiceInterno = TrUtil.parametrosAuditoriaInsert(pstmt,this.conexion.getUsuarioEstablecido(),indiceInterno);
			// For a non-action entry this binds 0, not the entry's real key.
			pstmt.setBigDecimal(indiceInterno++, accID);
			pstmt.setBigDecimal(indiceInterno++,accionTran.getTRANSICION().getREFTRANSICION().getPkVal());
			pstmt.setBigDecimal(indiceInterno++,accionTran.getDEFPROC().getREFDEFPROC().getPkVal());

			// The three flags go through TrUtil.comprobarNulo with fallback "S" for L_VALIDA and
			// "A" for the other two, the same fallbacks the update uses; messages and text are
			// bound as given.
			pstmt.setString(indiceInterno++, TrUtil.comprobarNulo(accionTran.getVALIDA(),         "S"));			
			pstmt.setString(indiceInterno++, TrUtil.comprobarNulo(accionTran.getMOSTRARMSJ(),        "A"));			
			pstmt.setString(indiceInterno++, TrUtil.comprobarNulo(accionTran.getCOMPROBAR(),         "A"));
			pstmt.setString(indiceInterno++, accionTran.getMENSAJEOK());
			pstmt.setString(indiceInterno++, accionTran.getMENSAJENOOK());
			pstmt.setString(indiceInterno++, accionTran.getTEXTO());
			
			//Ejecuta la consulta
			if (this.log.isDebugEnabled()) 
			{
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}

			salida = pstmt.executeUpdate(); 			
			// Keys are copied back only when a row was inserted; idAccion then carries accID,
			// which is 0 for a non-action, and that same key object is handed to accionTran as its
			// reference.
			if (salida > 0) 
			{
				//Se establecen las PK's si no hubo errores
				idAccion.setPkVal(accID);
				idTrans.setPkVal(accionTran.getTRANSICION().getREFTRANSICION().getPkVal());
				idDefProc.setPkVal(accionTran.getDEFPROC().getREFDEFPROC().getPkVal());
				
				accionTran.setREFACCION(idAccion);
			}
		}
		catch (Exception ex)
		{
			if (this.log.isErrorEnabled()) this.log.error(ex);//$NON-NLS-1$
			throw new TrException(ex.getMessage(),ex);
		}

		// Logs the final keys, which are still 0 if no row was inserted.
		if(this.log.isDebugEnabled())
		{
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idAccion : ").append(idAccion);
			strOut.append(" idTrans : ").append(idTrans);
			strOut.append(" idDefProc : ").append(idDefProc);
			this.log.debug(strOut.toString());
		}
	}


	/**
	 * Modifica un objeto de bbdd
	 * 
	 * @param accionTran
	 * @return número de filas modificadas
	 * @throws TrException
	 */
	public int modificarAccionTransicion(TrAccionTransicion accionTran)
	throws TrException
	{
		//Variables
		Connection conn     = null;
		int       salida    = 0;
		if (this.conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		conn = this.conexion.getConexion();
		final String methodName = "modificarAccionTransicion(TrAccionTransicion)";
		if (this.log.isInfoEnabled()) 
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("accionTran : ").append(accionTran);					
			this.log.info(sb.toString(), methodName);
		}

		//Construye la sentencia
		StringBuffer query = new StringBuffer();
		// Only the flag, message and text columns change; the three key columns are used solely to
		// find the row.
		query.append("UPDATE TR_CONDACC_X_TRANSICIONES ");
		query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));    
		//   L_VALIDA,V_MOSTRAR_MSJ,V_COMPROBAR,T_MENSAJE_OK,T_MENSAJE_NO_OK,T_TEXTO_PARAM
		query.append("L_VALIDA = ?, V_MOSTRAR_MSJ = ?, ");
		query.append("V_COMPROBAR = ?, T_MENSAJE_OK = ?, T_MENSAJE_NO_OK = ?, T_TEXTO_PARAM = ? ");
		query.append("WHERE COAC_X_COAC = ? ");
		query.append("AND TXTE_X_TRAN = ? ");
		query.append("AND TXTE_X_TIEV = ?");

		try(PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled()))
		{			
			//Establecemos parametros		
			int indiceInterno = 1;
			// As in the insert, audit values occupy the first placeholders and the returned index
			// continues into the business columns.
			indiceInterno = TrUtil.parametrosAuditoriaUpdate(pstmt,this.conexion.getUsuarioEstablecido(),indiceInterno);
			pstmt.setString(indiceInterno++, TrUtil.comprobarNulo(accionTran.getVALIDA(),         		     "S"));			
			pstmt.setString(indiceInterno++, TrUtil.comprobarNulo(accionTran.getMOSTRARMSJ(),        "A"));			
			pstmt.setString(indiceInterno++, TrUtil.comprobarNulo(accionTran.getCOMPROBAR(),         "A"));
			pstmt.setString(indiceInterno++, accionTran.getMENSAJEOK());
			pstmt.setString(indiceInterno++, accionTran.getMENSAJENOOK());
			pstmt.setString(indiceInterno++, accionTran.getTEXTO());

			// The row is matched with the referenced entry's own key, so a row the insert stored
			// with COAC_X_COAC 0 matches only when that key is itself 0.
			pstmt.setBigDecimal(indiceInterno++, accionTran.getACCION().getREFACCION().getPkVal());
			pstmt.setBigDecimal(indiceInterno++,accionTran.getTRANSICION().getREFTRANSICION().getPkVal());
			pstmt.setBigDecimal(indiceInterno++,accionTran.getDEFPROC().getREFDEFPROC().getPkVal());
			
			
			//Ejecutamos la consulta		
			if (this.log.isDebugEnabled()) 
			{
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// Returns 0 when no row matches the three keys.
			salida=pstmt.executeUpdate();
			
		}
		catch (Exception ex)
		{
			if (this.log.isErrorEnabled()) this.log.error(ex);//$NON-NLS-1$
			throw new TrException(ex.getMessage(),ex);
		}

		// Retorna el número de filas afectadas
		return salida;
	}


	/**
	 * Devuelve un objeto o un array de objetos de bbdd.
	 * 
	 * @param idAccion
	 * @param idTrans
	 * @param idDefProc
	 * @param where
	 * @param orderBy
	 * @return array de objetos encontrados
	 * @throws TrException
	 */
	public TrAccionTransicion[] obtenerAccionTransicion(TpoPK idAccion,TpoPK idTrans, TpoPK idDefProc,
			ClausulaWhere where, ClausulaOrderBy orderBy)
	throws TrException
	{
		//Variables
		Connection        conn             = null;
		TrAccionTransicion           accTrans      = null;
		TrAccion                     acc           = null;
		TrTransicion                 trans         = null;
		TrDefProcedimiento           defProc       = null;
		List<TrAccionTransicion> lst              = new ArrayList<TrAccionTransicion>();
		String               strWhere         = "";
		String               strOrderBy       = "";
		TrAccionTransicion[]         arrayAccTrans = null;
		if (this.conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		conn       = this.conexion.getConexion();
		// Null keys are replaced by a fresh TpoPK so the binds below can call getPkVal without
		// checks; each key's value feeds an "= ? OR ? IS NULL" pair, where a null value switches
		// that filter off.
		if (idAccion == null)
		{
			idAccion   = new TpoPK();
		}
		if (idTrans == null)
		{
			idTrans    = new TpoPK();
		}
		if (idDefProc == null)
		{
			idDefProc  = new TpoPK();
		}
		final String methodName = "obtenerAccionTransicion(TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isInfoEnabled()) 
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idAccion : ").append(idAccion);
			sb.append(" idTrans : ").append(idTrans);
			sb.append(" idDefProc : ").append(idDefProc);
			this.log.info(sb.toString(), methodName);
		}
		//Generación WHERE
		ArrayList<String> listaParametros = new ArrayList<String>();
		try
		{
			strWhere = GeneradorWhere.generarWhere(where,listaParametros);		
		}
		catch(Exception ex)
		{
			if (this.log.isErrorEnabled()) this.log.error(ex);//$NON-NLS-1$
			throw new TrException(ex.getMessage(),ex);
		}

		// Generation errors in either clause are logged and rethrown as TrException before any
		// statement is created.
		if (this.log.isDebugEnabled()) this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName); //$NON-NLS-1$
		//Generación ORDER BY
		try
		{
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
		}
		catch(Exception ex)
		{
			if (this.log.isErrorEnabled()) this.log.error(ex);//$NON-NLS-1$
			throw new TrException(ex.getMessage(),ex);
		}

		//Se construye la sentencia
		StringBuffer query = new StringBuffer();
		query.append("SELECT TR_CONDACC_X_TRANSICIONES.COAC_X_COAC, ");
		query.append("TR_CONDACC_X_TRANSICIONES.TXTE_X_TRAN, ");
		query.append("TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV, ");
		query.append("TR_CONDACC_X_TRANSICIONES.L_VALIDA as ACCVALIDA, ");
		query.append("TR_CONDACC_X_TRANSICIONES.V_MOSTRAR_MSJ, ");
		query.append("TR_CONDACC_X_TRANSICIONES.V_COMPROBAR, ");
		query.append("TR_CONDACC_X_TRANSICIONES.T_MENSAJE_OK, ");
		query.append("TR_CONDACC_X_TRANSICIONES.T_MENSAJE_NO_OK, ");
		query.append("TR_CONDACC_X_TRANSICIONES.T_TEXTO_PARAM, ");
		query.append("TR_TRANSICIONES.D_FECHA, ");
		query.append("TR_TRANSICIONES.D_TRANSICION, ");
		query.append("TR_TRANSICIONES.FASE_X_FASE_FIN, ");
		query.append("TR_TRANSICIONES.FASE_X_FASE_INI, ");
		query.append("TR_TRANSICIONES.L_VALIDA as TRANSVALIDA, ");
		query.append("TR_TRANSICIONES.N_ORDEN, ");
		query.append("TR_TRANSICIONES.T_ETIQUETA, ");
		query.append("TR_TRANSICIONES.TIAC_X_TIAC, ");
		query.append("TR_TRANSICIONES.TRAN_X_TRAN, ");
		query.append("TR_TRANSICIONES.V_TIPO, ");
		query.append("TR_TIPOS_EVOLUCIONES.C_ABREVIATURA, ");
		query.append("TR_TIPOS_EVOLUCIONES.D_DESCRIPCION as DESTIPEVOL, ");
		query.append("TR_TIPOS_EVOLUCIONES.STMA_X_STMA as STMATIPEVOL, ");
		query.append("TR_CONDICIONES_ACCIONES.C_NOMBRE, ");
		query.append("TR_CONDICIONES_ACCIONES.D_DESCRIPCION as DESCACC, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_FECHA, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_DOCPER, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXP, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXPXFAS, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPEVO, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TRAN, ");
		query.append("TR_CONDICIONES_ACCIONES.T_TEXTO_PARAM as TEXTOPARAMDEFAULT, ");
		query.append("TR_CONDICIONES_ACCIONES.STMA_X_STMA as STMAACC ");
		query.append("FROM TR_CONDACC_X_TRANSICIONES, ");
		query.append("TR_TRANSICIONES, ");
		query.append("TR_TIPOS_EVOLUCIONES, ");
		query.append("TR_CONDICIONES_ACCIONES ");
		query.append(strWhere);
		// An empty generated clause means the fixed conditions must open the WHERE themselves;
		// otherwise they are chained to it with AND.
		query.append((strWhere.equals("")?" WHERE ":" AND "));
		// Each key is bound twice: with value 7, "COAC_X_COAC = 7 OR 7 IS NULL" keeps only key 7;
		// with null, the IS NULL side is true and every row passes that filter.
		query.append("(TR_CONDACC_X_TRANSICIONES.COAC_X_COAC = ? OR ? IS NULL) ");				
		query.append("AND (TR_CONDACC_X_TRANSICIONES.TXTE_X_TRAN = ? OR ? IS NULL) ");
		query.append("AND (TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV = ? OR ? IS NULL) ");
		// The joins are inner joins written in the WHERE, so a link row without a matching
		// transition, evolution type or condition/action is not returned, and only entries of type
		// "A" survive.
		query.append("AND TR_CONDACC_X_TRANSICIONES.TXTE_X_TRAN = TR_TRANSICIONES.X_TRAN ");
		query.append("AND TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV ");
		query.append("AND TR_CONDACC_X_TRANSICIONES.COAC_X_COAC = TR_CONDICIONES_ACCIONES.X_COAC ");
		//sólo nos interesan las acciones
		query.append("AND TR_CONDICIONES_ACCIONES.V_TIPO = 'A' ");
		//Rellena todos los datos de la clausulaOrderBy
		query.append(strOrderBy);

		try(PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled()))
		{			
			//Establecemos parametros		
			int indice = 1;
			// Binds the generated clause's values from index 1 and returns the index where the six
			// fixed key placeholders start.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);
			// Two binds per key, in the same order as the three "OR ? IS NULL" pairs above.
			pstmt.setBigDecimal(indice++, idAccion.getPkVal());
			pstmt.setBigDecimal(indice++, idAccion.getPkVal());
			pstmt.setBigDecimal(indice++, idTrans.getPkVal());
			pstmt.setBigDecimal(indice++, idTrans.getPkVal());
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());

			//Ejecutamos la consulta		
			if (this.log.isDebugEnabled()) 
			{
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// Each row builds new objects, so no instance is shared between elements of the
			// result.
			try(ResultSet rs2 = pstmt.executeQuery())
			{
				while (rs2.next())
				{
					//Rellenar los datos
					accTrans = new TrAccionTransicion();
					acc      = new TrAccion();                      
					// Columns whose names exist in several joined tables (L_VALIDA, D_DESCRIPCION,
					// STMA_X_STMA, T_TEXTO_PARAM) are read through the aliases given in the
					// SELECT.
					acc.setREFACCION(new TpoPK(rs2.getBigDecimal("COAC_X_COAC")));
					acc.setNOMBRE(          rs2.getString("C_NOMBRE"));
					acc.setDESCRIPCION(                rs2.getString("DESCACC"));
					acc.setPARAMFECHA(          rs2.getString("L_PARAM_FECHA"));
					acc.setPARAMREFDOCPER(         rs2.getString("L_PARAM_REF_DOCPER"));
					acc.setPARAMREFEXP(            rs2.getString("L_PARAM_REF_EXP"));
					acc.setPARAMREFEXPXFAS(        rs2.getString("L_PARAM_REF_EXPXFAS"));
					// The L_PARAM_REF_TIPEVO flag is stored through setPARAMREFDEFPROC.
					acc.setPARAMREFDEFPROC(       rs2.getString("L_PARAM_REF_TIPEVO"));
					acc.setPARAMREFTRAN(           rs2.getString("L_PARAM_REF_TRAN"));
					acc.setREFSTMA(new TpoPK(rs2.getBigDecimal("STMAACC")));
					acc.setTEXTO(         rs2.getString("TEXTOPARAMDEFAULT"));			

					accTrans.setACCION(acc);                   

					trans    = new TrTransicion();
					trans.setREFTRANSICION(new TpoPK(rs2.getBigDecimal("TXTE_X_TRAN")));
					trans.setDESCFECHA(        rs2.getString("D_FECHA"));
					trans.setDESCRIPCION(      rs2.getString("D_TRANSICION"));			
					trans.setREFFASEFIN(new TpoPK(rs2.getBigDecimal("FASE_X_FASE_FIN")));
					trans.setREFFASEINI(new TpoPK(rs2.getBigDecimal("FASE_X_FASE_INI")));
					trans.setVALIDA(           rs2.getString("TRANSVALIDA"));


					// N_ORDEN >>INTEGER
					BigDecimal big = rs2.getBigDecimal("N_ORDEN");
					// N_ORDEN is narrowed with intValue, which drops any fraction (3.7 becomes 3);
					// a null leaves the order unset.
					if (big != null)
					{
						trans.setORDEN(       new Integer(big.intValue()));
					}
					trans.setETIQUETA(         rs2.getString("T_ETIQUETA"));
					trans.setREFTIPOACTO(new TpoPK(rs2.getBigDecimal("TIAC_X_TIAC")));
					trans.setREFTRANSPADRE(new TpoPK(rs2.getBigDecimal("TRAN_X_TRAN")));
					trans.setTIPO(             rs2.getString("V_TIPO"));
					accTrans.setTRANSICION(trans);


					defProc    = new TrDefProcedimiento();
					// The evolution-type key and its columns fill the TrDefProcedimiento part of
					// each result.
					defProc.setREFDEFPROC(new TpoPK(rs2.getBigDecimal("TXTE_X_TIEV")));
					defProc.setABREVIATURA(              rs2.getString("C_ABREVIATURA"));
					defProc.setDESCRIPCION(                rs2.getString("DESTIPEVOL"));
					defProc.setREFSTMA(new TpoPK(rs2.getBigDecimal("STMATIPEVOL")));
					accTrans.setDEFPROC(defProc);


					accTrans.setVALIDA(          rs2.getString("ACCVALIDA"));
					accTrans.setMOSTRARMSJ(      rs2.getString("V_MOSTRAR_MSJ"));
					accTrans.setCOMPROBAR(       rs2.getString("V_COMPROBAR"));
					accTrans.setMENSAJEOK(       rs2.getString("T_MENSAJE_OK"));
					accTrans.setMENSAJENOOK(     rs2.getString("T_MENSAJE_NO_OK"));
					accTrans.setTEXTO(           rs2.getString("T_TEXTO_PARAM"));


					//Añadimos objeto a lista
					lst.add(accTrans);
				}
			}
			//Pasamos la lista a un array de objetos
			arrayAccTrans = new TrAccionTransicion[lst.size()];
			// An empty result gives a zero-length array, so on success the method returns an
			// array, never null.
			arrayAccTrans = lst.toArray(arrayAccTrans);
		}
		catch (Exception ex)
		{
			// Any failure while binding, executing or reading rows is logged and rethrown as
			// TrException, and no partial array is returned.
			if (this.log.isErrorEnabled()) this.log.error(ex);//$NON-NLS-1$
			throw new TrException(ex.getMessage(),ex);
		}

		// Retorna el array de objetos
		return arrayAccTrans;
	}
	
	

}
