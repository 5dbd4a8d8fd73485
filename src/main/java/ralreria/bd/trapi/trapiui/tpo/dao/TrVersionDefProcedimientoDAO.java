/*
 * Reads and writes rows of TR_VERSIONES_FLUJOS, where each version is identified by a
 * procedure-definition key (TIEV_X_TIEV) and an expediente-type key (TIEX_X_TIEX) and carries an
 * in-force date (F_VIGOR) and a description. Every method follows the same path: it checks the
 * held Conexion, builds the SQL in a StringBuffer, creates the statement through TrUtil with the
 * debug flag, binds parameters by position, executes, and rethrows any exception as TrException.
 * Insert and update put TrUtil's audit columns first and bind them first, so the business
 * parameters continue from the index TrUtil returns. The lookups bind each key twice against "col
 * = ? OR ? IS NULL", so a null key drops that filter. The only state shared between calls is the
 * connection wrapper and the logger.
 */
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
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrVersionDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/***************************************************************************
 * CLASS: TrVersionDefProcedimientoDAO
 * @description Acceso a los datos de la tabla TR_VERSIONES_FLUJOS.
 */
public final class TrVersionDefProcedimientoDAO implements Serializable {
	
	private static final long serialVersionUID = -3143400068950734262L;
	
	/**
	 * Wrapper consulted on every call. When it is null, each method throws TrException before
	 * touching the database.
	 */
	private Conexion conexion;
	private final Log log;
	
	/**
	 * Only stores the wrapper and builds the logger. No database work happens here, so a wrapper
	 * that later becomes unusable is detected only when a method runs.
	 */
	public TrVersionDefProcedimientoDAO(Conexion conexion){
		this.conexion = null;
		this.log = new Log(getClass().getName());
		this.conexion = conexion;
	}
	
	/**
	* @throws TrException 
	 * @method: eliminarVersionDefProcedimiento()
	 * @param idDefProc TpoPK
	 * @param idTipExp TpoPK
	 * @return int
	 * @description Elimina VersionDefProcedimiento por su identificador.
	 */
	public int eliminarVersionDefProcedimiento(TpoPK idDefProc, TpoPK idTipExp) throws TrException{
		// Fails fast with a TrException instead of letting a NullPointerException escape from
		// getConexion().
		if(conexion == null) throw (new TrException("Se ha perdido la conexión"));
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
		String methodName = "eliminarVersionDefProcedimiento(TpoPK, TpoPK)";
		if (log.isInfoEnabled()){
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			sb.append("idTipExp : ").append(idTipExp);
			log.info(sb.toString(), methodName);
		}
		try{
			StringBuffer query = new StringBuffer("DELETE FROM TR_VERSIONES_FLUJOS ");
			query.append("WHERE TIEV_X_TIEV = ? ");
			query.append("AND TIEX_X_TIEX = ?");
			// The statement is built with the current debug flag. The cast to LoggableStatement
			// below is guarded by the same flag, so it runs only when the statement was created in
			// debug mode.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// Bind order follows the WHERE clause: the first placeholder is TIEV_X_TIEV (procedure
			// definition) and the second is TIEX_X_TIEX (expediente type). Swapping the two
			// arguments would delete a different pair or nothing.
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			pstmt.setBigDecimal(2, idTipExp.getPkVal());
			
			if (log.isDebugEnabled())
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			// Returns the number of rows removed. For a key pair that does not exist, it is 0 and
			// not an error.
			int n = pstmt.executeUpdate();
			
			pstmt.close();
			pstmt = null;
			
			return n;
		}catch(Exception ex){
			if (log.isErrorEnabled())
		         log.error(ex);
			// Any failure, including a NullPointerException from a null key argument, reaches the
			// caller as a TrException that keeps the original cause.
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * @throws TrException 
	 * @method: insertarVersionDefProcedimiento()
	 * @param versionDefProc TrVersionDefProcedimiento
	 * @param idDefProc TpoPK
	 * @param idTipExp TpoPK
	 * @return
	 * @description Almacena un nuevo VersionDefProcedimiento con los datos
	 * facilitados por el sistema de almacenamiento.
	 */
	public void insertarVersionDefProcedimiento(TrVersionDefProcedimiento versionDefProc, TpoPK idDefProc, TpoPK idTipExp) throws TrException{
		if(conexion == null) throw (new TrException("Se ha perdido la conexión"));
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
		// idDefProc and idTipExp are out-parameters that are reset to 0 here and filled only after
		// a successful insert. They must be non-null, because this runs before the try and a null
		// would not be wrapped in TrException.
		idDefProc.setPkVal(BigDecimal.valueOf(0));
		idTipExp.setPkVal(BigDecimal.valueOf(0));
		
		String methodName = "insertarVersionDefProcedimiento(TrVersionDefProcedimiento, TpoPK, TpoPK)";
		if (log.isInfoEnabled()){
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("versionDefProc : ").append(versionDefProc);
			log.info(sb.toString(), methodName);
		}
		try{
			StringBuffer query = new StringBuffer("INSERT INTO TR_VERSIONES_FLUJOS (");
			// The audit column list goes first. It must match, in order, the audit placeholders
			// appended next and the values bound by parametrosAuditoriaInsert.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			
			query.append("TIEV_X_TIEV, TIEX_X_TIEX, ");
			query.append("F_VIGOR, D_DESCRIPCION) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			// Four placeholders, bound in this order: TIEV_X_TIEV, TIEX_X_TIEX, F_VIGOR,
			// D_DESCRIPCION.
			query.append("?,?,?,?)");
		
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;
			// Binds the audit values for the established user and returns the next free index, so
			// the business values start right after them whatever the number of audit columns.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, versionDefProc.getDEFPROC().getREFDEFPROC().getPkVal());
			pstmt.setBigDecimal(index++, versionDefProc.getTIPOEXP().getREFTIPOEXP().getPkVal());
			pstmt.setTimestamp(index++, versionDefProc.getFECHAVIGOR());
			pstmt.setString(index++, versionDefProc.getDESCRIPCION());
		
			if (log.isDebugEnabled())
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			int n = pstmt.executeUpdate();
			
			pstmt.close();
			pstmt = null;
			
			// Copies the inserted keys back only when a row was written. For example, a version
			// whose procedure key is 12 and type key is 7 leaves idDefProc=12 and idTipExp=7,
			// while a zero count leaves both at 0.
			if ( n > 0){
				idDefProc.setPkVal(versionDefProc.getDEFPROC().getREFDEFPROC().getPkVal());
				idTipExp.setPkVal(versionDefProc.getTIPOEXP().getREFTIPOEXP().getPkVal());
			}
		}
		catch(Exception ex){
			if (log.isErrorEnabled())
		         log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		if (log.isDebugEnabled()){
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idDefProc : ").append(idDefProc);
			strOut.append(" idTipExp : ").append(idTipExp);
			log.debug(strOut.toString());
		}
		
	}
	
	/**
	 * @throws TrException 
	 * @method: modificarVersionDefProcedimiento()
	 * @param versionDefProc TrVersionDefProcedimiento
	 * @return
	 * @description Modifica un VersionDefProcedimiento existente con los datos
	 * facilitados.
	 */
	public int modificarVersionDefProcedimiento(TrVersionDefProcedimiento versionDefProc) throws TrException {
		// Updates only F_VIGOR and D_DESCRIPCION; the two key columns are used purely to locate
		// the row.
		if(conexion == null) throw (new TrException("Se ha perdido la conexión"));
		Connection conn = conexion.getConexion();
		int n = -1;
		PreparedStatement pstmt = null;
		
		String methodName = "modificarVersionDefProcedimiento(TrVersionDefProcedimiento)";
		if (log.isInfoEnabled()){
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("versionDefProc : ").append(versionDefProc);
			log.info(sb.toString(), methodName);
		}
		try{
			StringBuffer query = new StringBuffer("UPDATE TR_VERSIONES_FLUJOS  ");
			// The base string has no SET keyword, so this audit fragment supplies the start of the
			// SET list, and "F_VIGOR = ?" follows straight after it.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("F_VIGOR = ?, ");
			query.append("D_DESCRIPCION = ? ");
			query.append("WHERE TIEV_X_TIEV = ? ");
			query.append("AND TIEX_X_TIEX = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;
			// Audit values are bound first, and the returned index continues with F_VIGOR,
			// D_DESCRIPCION, then the two keys, in the same order as the SQL text.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setTimestamp(index++, versionDefProc.getFECHAVIGOR());
			pstmt.setString(index++, versionDefProc.getDESCRIPCION());
			pstmt.setBigDecimal(index++, versionDefProc.getDEFPROC().getREFDEFPROC().getPkVal());
			pstmt.setBigDecimal(index++, versionDefProc.getTIPOEXP().getREFTIPOEXP().getPkVal());
			
			if (log.isDebugEnabled())
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			
			// Number of updated rows. A result of 0 means no row has that procedure/type pair.
			n = pstmt.executeUpdate();
			pstmt.close();
			pstmt = null;
		}
		catch(Exception ex){
			if (log.isErrorEnabled())
		         log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		return n;	
	}
	
	/**
	 * @throws TrException 
	 * @method: obtenerTipoExpAndTipoEvVersionDefProc()
	 * @param idTipoExp TpoPK
	 * @param idDefProc TpoPK
	 * @param fecha TpoDate
	 * @return
	 * @description Obtiene la version a partir de una fecha vigencia y los identificadores
	 * de tipo de evolución y tipo de expediente.
	 */
	public ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento obtenerTipoExpAndTipoEvVersionDefProc(TpoPK idTipoExp, TpoPK idDefProc, TpoDate fecha) throws TrException{
		// The return type is written with its full package because the imported simple name
		// TrVersionDefProcedimiento refers to the class in ralreria.bd.trapi.tpo.
		if(conexion == null) throw (new TrException("Se ha perdido la conexión"));
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento versProc = null;
		
		// Null arguments are replaced by empty objects so the getter calls below do not fail, and
		// whatever value an empty object holds is bound as is.
		if (idTipoExp == null) idTipoExp = new TpoPK();
		if (idDefProc == null) idDefProc = new TpoPK();
		if (fecha == null) fecha = new TpoDate();
		
		String methodName = "obtenerTipoExpAndTipoEvVersionDefProc(TpoPK, TpoPK, TpoDate)";
		if (log.isDebugEnabled()){
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoExp: ").append(idTipoExp);
			sb.append("idDefProc: ").append(idDefProc);
			sb.append("fecha: ").append(fecha);
			log.debug(sb.toString(), methodName);
		}
		try{
			StringBuffer queryVers = new StringBuffer("SELECT VF.TIEX_X_TIEX,  ");
			queryVers.append(" VF.TIEV_X_TIEV ");
			
			queryVers.append(" FROM TR_VERSIONES_FLUJOS VF");
			// Keeps only versions already in force on the given date (F_VIGOR not later than it).
			queryVers.append(" WHERE VF.F_VIGOR <= ? ");
			queryVers.append(" AND (VF.TIEV_X_TIEV = ? OR ? IS NULL) ");
			queryVers.append(" AND (VF.TIEX_X_TIEX = ? OR ? IS NULL) ");
			
			queryVers.append(" ORDER BY ");
			// Newest in-force date first, with ties broken by the larger procedure key and then
			// the larger type key. With versions starting on dates A earlier than B, both on or
			// before fecha, the row from B comes first.
			queryVers.append(" F_VIGOR DESC,VF.TIEV_X_TIEV DESC,VF.TIEX_X_TIEX DESC ");
			
			//Ejecutamos la consulta:
			pstmt = TrUtil.createPreparedStatement(conn, queryVers, log.isDebugEnabled());
			pstmt.setTimestamp(1,fecha.getDateVal());
			
			// The same key is bound twice for "(VF.TIEV_X_TIEV = ? OR ? IS NULL)". When the value
			// is null, the second test is true for every row and the filter is effectively off.
			pstmt.setBigDecimal(2,  idDefProc!=null?idDefProc.getPkVal(): null);
			pstmt.setBigDecimal(3,  idDefProc!=null?idDefProc.getPkVal(): null);
		
			pstmt.setBigDecimal(4,  idTipoExp!=null?idTipoExp.getPkVal(): null);
			pstmt.setBigDecimal(5,  idTipoExp!=null?idTipoExp.getPkVal(): null);
			
			if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString());
			rs = pstmt.executeQuery();
			
			//Tomo el primer elemento de la lista (el de vigencia más reciente):
			if(rs.next()) {
				// The result carries only the two keys, with no date, description, or other fields
				// of the related objects.
				versProc = new ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento();
				TrTipoExpediente tipExp = new TrTipoExpediente();
				tipExp.setREFTIPOEXP( new TpoPK(rs.getBigDecimal("TIEX_X_TIEX")));
				versProc.setTIPOEXP(tipExp);
				TrDefProcedimiento defProc = new TrDefProcedimiento();
				defProc.setREFDEFPROC( new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
				versProc.setDEFPROC(defProc);
			}
			rs.close();
			pstmt.close();
			rs = null;
			pstmt = null;

			}
		catch(Exception ex){
			if (log.isErrorEnabled())
		         log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		
		return versProc;
	}
	
	
	/**
	 * @throws TrException 
	 * @method: obtenerVersionDefProcedimiento()
	 * @param idTipoExp TpoPK
	 * @param where ClausulaWhere
	 * @param orderBy ClausulaOrderBy
	 * @return
	 * @description Obtiene el conjunto de todas las versiones de flujo
	 * para un tipo de expediente.
	 */
	public ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento[] obtenerVersionDefProcedimiento(TpoPK idTipoExp, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException{
		if(conexion ==null) throw (new TrException("Se ha perdido la conexión"));
		Connection conn = conexion.getConexion();
		// Filled by generarWhere with the values for the placeholders it writes into strWhere.
		// These values are bound first, starting at index 1.
		ArrayList listaParametros = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento> lst = new ArrayList<ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento>();
		
		String strWhere = "";
		String strOrderBy = "";
		ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento[] arrayVerFluj = null;
		
		if (idTipoExp == null) idTipoExp = new TpoPK();
		
		String methodName = "obtenerVersionDefProcedimiento(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isDebugEnabled()){
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoExp: ").append(idTipoExp);
			log.debug(sb.toString(), methodName);
		}
		try{
			//Generamos las cabeceras Where y OrderBy:
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			
			StringBuffer queryVers = new StringBuffer("SELECT V.D_DESCRIPCION as DESC_VERS_FLUJO, ");
			queryVers.append(" V.F_VIGOR,");
			queryVers.append(" T.X_TIEV,");
			queryVers.append(" T.C_ABREVIATURA as ABREVDEFPROC,");
			queryVers.append(" T.D_DESCRIPCION as DESC_TIP_EVOL,");
			queryVers.append(" V.TIEX_X_TIEX,");
			queryVers.append(" T.STMA_X_STMA,");
			queryVers.append(" T.T_DESCRIPCION_AMP,");
			queryVers.append(" T.C_NIWA,");
			queryVers.append(" T.L_VIGENTE,");
			queryVers.append(" TE.C_ABREVIATURA as ABREVTIPOEXP,");
			queryVers.append(" TE.D_DESCRIPCION as DESC_TIP_EXP,");
			queryVers.append(" TE.L_VIGENTE as VIGENTE_TIPEXP,");
			queryVers.append(" T.L_INFORMAR");
			
			queryVers.append(" FROM TR_VERSIONES_FLUJOS V,");
			queryVers.append(" TR_TIPOS_EVOLUCIONES T,");
			queryVers.append(" TR_TIPOS_EXPEDIENTES TE ");
            queryVers.append(strWhere);
            // When the caller's clause produced text, it already opened the WHERE, so the joins
            // are added with AND. Otherwise WHERE is written here.
            queryVers.append(strWhere.equals("") ? " WHERE " : " AND ");
            // Inner joins to TR_TIPOS_EVOLUCIONES and TR_TIPOS_EXPEDIENTES, so a version without a
            // matching row in either table is left out of the result.
            queryVers.append(" V.TIEV_X_TIEV = T.X_TIEV ");
            queryVers.append(" AND V.TIEX_X_TIEX = TE.X_TIEX ");
            // The type filter is added only when a key value is present. The identical test before
            // binding keeps the placeholder count and the bound values in step.
            if ((idTipoExp != null)&&(idTipoExp.getPkVal()!=null)){
                queryVers.append(" AND V.TIEX_X_TIEX = ? ");
            }
            // ORDER BY goes after every condition. Adding more conditions after this line would
            // produce invalid SQL.
            queryVers.append(strOrderBy);
        	//Ejecutamos la consulta:
        	int indice = 1;
        	pstmt = TrUtil.createPreparedStatement(conn, queryVers, log.isDebugEnabled());
        	// Binds the generated WHERE values and returns the index for the next placeholder,
        	// which is used for the optional type key.
        	indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
        	if ((idTipoExp != null)&&(idTipoExp.getPkVal()!=null)){
        		pstmt.setBigDecimal(indice++, idTipoExp.getPkVal());
        	}
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement)pstmt).getQueryString(),"obtenerVersionesDefProcedimiento");
			rs = pstmt.executeQuery();
			//Obtención de valores sobre la lista:
			while(rs.next()) {
				ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento verFluj = new ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento();
				// On this class the version's D_DESCRIPCION is stored through setVERSION.
				verFluj.setVERSION(rs.getString("DESC_VERS_FLUJO"));
				verFluj.setFECHAVIGOR(rs.getTimestamp("F_VIGOR"));

				TrDefProcedimiento tipoEvol = new TrDefProcedimiento();
				tipoEvol.setREFDEFPROC(new TpoPK(rs.getBigDecimal("X_TIEV")));
				tipoEvol.setABREVIATURA(rs.getString("ABREVDEFPROC"));
				tipoEvol.setDESCRIPCION(rs.getString("DESC_TIP_EVOL"));
				tipoEvol.setINFORMAR(rs.getString("L_INFORMAR"));
				tipoEvol.setVIGENTE(rs.getString("L_VIGENTE"));
				tipoEvol.setDESCRIPCIONAMP(rs.getString("T_DESCRIPCION_AMP"));
				tipoEvol.setCODWANDA(rs.getString("C_NIWA"));
				//STMA
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				tipoEvol.setSTMA(stma);
				verFluj.setDEFPROC(tipoEvol);
				
				TrTipoExpediente tipoExp = new TrTipoExpediente();
				tipoExp.setREFTIPOEXP(new TpoPK(rs.getBigDecimal("TIEX_X_TIEX")));
				tipoExp.setABREVIATURA(rs.getString("ABREVTIPOEXP"));
				tipoExp.setDESCRIPCION(rs.getString("DESC_TIP_EXP"));
				tipoExp.setVIGENTE(rs.getString("VIGENTE_TIPEXP"));
				verFluj.setTIPOEXP(tipoExp);
				
				lst.add(verFluj);
			}

			rs.close();
			pstmt.close();
			rs = null;
			pstmt = null;
			
			// With no matching rows the result is a zero-length array, not null.
			arrayVerFluj = new ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento[lst.size()];
			arrayVerFluj = lst.toArray(arrayVerFluj);
			
		}
		catch(Exception ex){
			if (log.isErrorEnabled())
		         log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		
		return arrayVerFluj;
	}
	
	
	/** Obtener VersionDefProcedimiento por identificadores:
	 * @throws TrException 
	 * @method: obtenerVersionDefProcedimiento()
	 * @param idDefProc TpoPK
	 * @param idTipExp TpoPK
	 * @param where ClausulaWhere
	 * @param orderBy ClausulaOrderBy
	 * @return
	 * @description Obtiene el conjunto de versiones en función del identificador de definicion de 
	 * procedimiento y del identificador del tipo de expediente facilitados
	 */
	public TrVersionDefProcedimiento[] obtenerVersionDefProcedimiento(TpoPK idDefProc, TpoPK idTipExp, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException{
		// Returns the ralreria.bd.trapi.tpo type, with nested objects from the same package,
		// unlike the three-argument overload.
		if(conexion == null) throw (new TrException("Se ha perdido la conexión"));
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrVersionDefProcedimiento> lst = new ArrayList<TrVersionDefProcedimiento>();
		
		String strWhere = "";
		String strOrderBy = "";
		TrVersionDefProcedimiento[] arrayVerFluj = null;
		
		if (idDefProc == null) idDefProc = new TpoPK();
		if (idTipExp == null) idTipExp = new TpoPK();
		
		String methodName = "obtenerVersionDefProcedimiento(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isDebugEnabled()){
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc: ").append(idDefProc);
			sb.append(" idTipExp: ").append(idTipExp);
			log.debug(sb.toString(), methodName);
		}
		try{
			//Generamos las cabeceras Where y OrderBy:
			ArrayList listaParametros = new ArrayList();
			// The generated conditions come before the key filters, so their values are bound
			// first and the four key values follow from the returned index.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			StringBuffer query = new StringBuffer("SELECT TIEV_X_TIEV, TIEX_X_TIEX, ");
			query.append("F_VIGOR, D_DESCRIPCION ");
			query.append("FROM TR_VERSIONES_FLUJOS ");
            query.append(strWhere);
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            // Both key filters are optional in the same way as in the date lookup. A null key
            // value turns its condition into true for every row, so with both null only the
            // caller's WHERE restricts the result.
            query.append("(TIEV_X_TIEV = ? OR ? IS NULL) ");
            query.append("AND (TIEX_X_TIEX = ? OR ? IS NULL) ");
        	query.append(strOrderBy);
        	//Ejecutamos la consulta:
        	int indice = 1;
        	pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
        	indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
        	// Each key is bound twice, once for the equality test and once for the IS NULL test.
        	// The four bindings must stay in the order TIEV, TIEV, TIEX, TIEX.
        	pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
        	pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
        	pstmt.setBigDecimal(indice++, idTipExp.getPkVal());
        	pstmt.setBigDecimal(indice++, idTipExp.getPkVal());
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			rs = pstmt.executeQuery();
			//Obtención de valores sobre la lista:
			while(rs.next()) {
				TrVersionDefProcedimiento verFluj = new TrVersionDefProcedimiento();
				ralreria.bd.trapi.tpo.TrDefProcedimiento defProc = new ralreria.bd.trapi.tpo.TrDefProcedimiento();
				defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
				verFluj.setDEFPROC(defProc);
				ralreria.bd.trapi.tpo.TrTipoExpediente tipExp = new ralreria.bd.trapi.tpo.TrTipoExpediente();
				tipExp.setREFTIPOEXP(new TpoPK(rs.getBigDecimal("TIEX_X_TIEX")));
				verFluj.setTIPOEXP(tipExp);
				verFluj.setFECHAVIGOR(rs.getTimestamp("F_VIGOR"));
				verFluj.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				
				lst.add(verFluj);
			}

			rs.close();
			pstmt.close();
			rs = null;
			pstmt = null;
			
			// An empty result gives a zero-length array, so callers can iterate without a null
			// check.
			arrayVerFluj = new TrVersionDefProcedimiento[lst.size()];
			arrayVerFluj = lst.toArray(arrayVerFluj);
			
		}
		catch(Exception ex){
			if (log.isErrorEnabled())
		         log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		
		return arrayVerFluj;
	}

}//FIN DE LA CLASE
