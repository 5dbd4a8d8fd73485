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
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrTipoExpediente;
import ralreria.bd.trapi.tpo.TrVersionDefProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
* Clase que implementa las consultas en la BD para el objeto TrVersionDefProcedimiento.
*
*/
public final class TrVersionDefProcedimientoDAO implements Serializable 
{
	//============================================================
	// Definición de atributos
	//============================================================
	// Serial de la clase
	private static final long serialVersionUID = -3143400068950734262L;
	//Conexión a la base de datos
  	private Conexion conexion = null;
  	// Instancia de la clase de logging
	private final Log log = new Log(this.getClass().getName());
	
	//CONSTRUCTORES**************************************************
	/**
    * Construye un objeto de la clase TrVersionDefProcedimientoDAO con el valor pasado como argumento.
	*/
	public TrVersionDefProcedimientoDAO(Conexion con)
	{
		// A null connection is accepted here, and each method rejects it before use.
		conexion = con;
	}//Constructora
	
	/**
	* Inserta un registro en la tabla TR_VERSIONES_FLUJOS con los datos pasados en el argumento <i>versionDefProc</i>.
	* @param versionDefProc : clase que almacena los datos para insertar en la tabla.
	* @exception TrException : cuando se produzca cualquier error en la inserción de los datos.
	*/
	public void insertarVersionDefProcedimiento (TrVersionDefProcedimiento versionDefProc, TpoPK idDefProc, TpoPK idTipExp) throws TrException {

		// This check runs before the output keys are reset, so a lost connection leaves them
		// untouched.
		if(conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		// Se inicializan las PK de retorno
		idDefProc.setPkVal(BigDecimal.valueOf(0L));	
		idTipExp.setPkVal(BigDecimal.valueOf(0L));
		
		String methodName = "insertarVersionDefProcedimiento(TrVersionDefProcedimiento, TpoPK, TpoPK)";

		if(log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("versionDefProc : ").append(versionDefProc);
			log.info(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("INSERT INTO TR_VERSIONES_FLUJOS ");
			query.append("(TIEV_X_TIEV, TIEX_X_TIEX, ");
			query.append("F_VIGOR, D_DESCRIPCION) ");
			query.append("VALUES (?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// Bind order must follow the column list: TIEV_X_TIEV, TIEX_X_TIEX, F_VIGOR,
			// D_DESCRIPCION.
			int index = 1;
			// The composite key is read through getDEFPROC().getREFDEFPROC() and
			// getTIPOEXP().getREFTIPOEXP(). A null link fails inside the try and surfaces as
			// TrException.
			pstmt.setBigDecimal(index++, versionDefProc.getDEFPROC().getREFDEFPROC().getPkVal());
			pstmt.setBigDecimal(index++, versionDefProc.getTIPOEXP().getREFTIPOEXP().getPkVal());
			pstmt.setTimestamp(index++, versionDefProc.getFECHAVIGOR());
			pstmt.setString(index++, versionDefProc.getDESCRIPCION());
			if(log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			
			//Si la insercion de datos se ha realizado correctamente, se recuperan los PKs 
			//que corresponden a version de definicion de proceso
			if (n > 0) {
				idDefProc.setPkVal(versionDefProc.getDEFPROC().getREFDEFPROC().getPkVal());//se recuperan de la version de definicion de proceso que se inserta
				idTipExp.setPkVal(versionDefProc.getTIPOEXP().getREFTIPOEXP().getPkVal());
			}
		} catch (Exception ex) {
			if(log.isErrorEnabled()) {
				log.error(ex);
			}
    		throw new TrException(ex.getMessage(), ex);
		}

		// This is reached only after a successful statement, since every failure has already
		// thrown.
		if(log.isDebugEnabled()) {
      StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idDefProc : ").append(idDefProc);
      strOut.append(" idTipExp : ").append(idTipExp);
      log.debug(strOut.toString());
		}
	}//insertarVersionDefProcedimiento
	
	/**
    * Modifica un registro en la tabla TR_VERSIONES_FLUJOS. El registro es identificado por los 
    * campos TIEV_X_TIEV, TIEX_X_TIEX del argumento <i>versionDefProc</i> y modificado con los demas campos contenidos
    * en la clase.
	* @param versionDefProc : clase que almacena los datos para actualizar el registro.
	* @return 0:(veces) si no se ha modificado el registro valor > 0:(veces) en otro caso.
    * @exception TrException : cuando se produzca cualquier error en la modificación de los datos.
	*/
	public int modificarVersionDefProcedimiento(TrVersionDefProcedimiento versionDefProc) throws TrException {

		if(conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
		String methodName = "modificarVersionDefProcedimiento(TrVersionDefProcedimiento)";

		if(log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("versionDefProc : ").append(versionDefProc);
			log.info(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("UPDATE TR_VERSIONES_FLUJOS  ");
			query.append("SET F_VIGOR = ?, ");
			query.append("D_DESCRIPCION = ? ");
			query.append("WHERE TIEV_X_TIEV = ? ");
			query.append("AND TIEX_X_TIEX = ?");
	
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// The SET values take slots 1 and 2 and the composite key takes 3 and 4. Reordering
			// the SQL requires reordering these binds.
			int index = 1;
			pstmt.setTimestamp(index++, versionDefProc.getFECHAVIGOR());
			pstmt.setString(index++, versionDefProc.getDESCRIPCION());
			pstmt.setBigDecimal(index++, versionDefProc.getDEFPROC().getREFDEFPROC().getPkVal());
			pstmt.setBigDecimal(index++, versionDefProc.getTIPOEXP().getREFTIPOEXP().getPkVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			// A result of 0 means no row had that key pair. The key columns themselves are never
			// changed by this update.
			return n;
			
		} 
		catch (Exception ex) {
			if(log.isErrorEnabled()) {
				log.error(ex);
			}
    		throw new TrException(ex.getMessage(), ex);
		}
	}//modificarVersionDefProcedimiento
	
	 /**
    * Elimina los registros de la tabla TR_VERSIONES_FLUJOS que cumplen la condición dada por los argumentos <i>idDefProc</i> e 
    * <i>idTipExp</i>, que filtran  por los campos TIEV_X_TIEV y TIEX_X_TIEX respectivamente.
    * @param idDefProc : clase que contiene la PK para filtrar por ese campo de la tabla TR_VERSIONES_FLUJOS
    * @param idTipExp : clase que contiene la PK para filtrar por ese campo de la tabla TR_VERSIONES_FLUJOS
    * @return número de registros eliminados.
    * @exception TrException : cuando se produzca cualquier error en la eliminación de los datos.
	*/
	public int eliminarVersionDefProcedimiento(TpoPK idDefProc, TpoPK idTipExp) throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		
		String methodName = "eliminarVersionDefProcedimiento(TpoPK, TpoPK)";

		if(log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			sb.append("idTipExp : ").append(idTipExp);
			log.info(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("DELETE FROM TR_VERSIONES_FLUJOS ");
			query.append("WHERE TIEV_X_TIEV = ? ");
			query.append("AND TIEX_X_TIEX = ?");
	
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// Both keys are compared with plain equality, so a null key value binds SQL NULL and
			// matches no row. Unlike the query method, there is no way to delete by one key alone.
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			pstmt.setBigDecimal(2, idTipExp.getPkVal());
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
    		throw new TrException(ex.getMessage(), ex);
		}		
	}//eliminarVersionDefProcedimiento
	
	/**
    * Obtiene uno o varios registros de la tabla TR_VERSIONES_FLUJOS que cumplen la/s condición/es dada/s por los argumentos <i>idDefProc</i>, <i>idTipExp</i>
    * <i>where</i> y <i>orderBy</i>. Los argumentos
    * <i>idDefProc</i> e <i>idTipExp</i> filtran por los campos TIEV_X_TIEV y TIEX_X_TIEX respectivamente. El argumento <i>where</i> filtra por cualquier campo de
    * TR_VERSIONES_FLUJOS. El argumento <i>orderBy</i> establece cual es el orden de los elementos recuperados pudiendo éste
    *ser ascendente o descendente y por un campo o varios campos. Si algún parametro es null entonces dicha condición no se tendrá en
    *cuenta. Si todos los argumentos son nulos se recuperarán todos los registros de la tabla 
    * TR_VERSIONES_FLUJOS.
    * @param idDefProc : clase que contiene la PK para filtrar por ese campo. 
    * @param idTipExp : clase que contiene la PK para filtrar por ese campo. 
    * @param where : clase que agrupa información sobre la cláusula WHERE de la sentencia SQL. 
    * @param orderBy : clase que agrupa información sobre la cláusula ORDER BY de la sentencia SQL.
    * @return Los campos seleccionados de cada registro que cumpla la condición de la sentencia SQL.
    * @exception TrException : cuando se produzca cualquier error en la recuperación de los datos.
	*/
	public TrVersionDefProcedimiento[] obtenerVersionDefProcedimiento(TpoPK idDefProc, TpoPK idTipExp, 
																			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException 
  	{
  		if(conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrVersionDefProcedimiento[] arrayVerFluj=null;
		
		// Null keys are replaced by empty TpoPK objects so the binds below do not dereference
		// null. Each (column = ? OR ? IS NULL) pair drops its filter when the bound value is null,
		// so either key can be used alone.
		if (idDefProc == null) {
			idDefProc = new TpoPK();
		}
		if (idTipExp == null) {
			idTipExp = new TpoPK();
		}		
  
  		String methodName = "obtenerVersionDefProcedimiento(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		  
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
		  sb.append("idDefProc : ").append(idDefProc);
		  sb.append("idTipExp : ").append(idTipExp);
	  	log.info(sb.toString(), methodName);
  		}

  		try {
	  		ArrayList listaParametros = new ArrayList();
		  	strWhere = GeneradorWhere.generarWhere(where, listaParametros);
	  		if (log.isDebugEnabled()) {
	  			log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
	  		}

	  		strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			StringBuffer query = new StringBuffer("SELECT TIEV_X_TIEV, TIEX_X_TIEX, ");
			query.append("F_VIGOR, D_DESCRIPCION ");
			query.append("FROM TR_VERSIONES_FLUJOS ");
			query.append(strWhere);
			// An empty generated WHERE means the key filters must open the clause. Otherwise they
			// are chained with AND.
			query.append(strWhere.equals("")?" WHERE ": " AND ");
			query.append("(TIEV_X_TIEV = ? OR ? IS NULL) ");
			query.append("AND (TIEX_X_TIEX = ? OR ? IS NULL) ");
			query.append(strOrderBy);

	  		int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// WHERE parameters take the first slots, then each key is bound twice. With one WHERE
			// value, slots 2 and 3 go to TIEV_X_TIEV and 4 and 5 to TIEX_X_TIEX.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			pstmt.setBigDecimal(indice++, idTipExp.getPkVal());
			pstmt.setBigDecimal(indice++, idTipExp.getPkVal());
			if (log.isDebugEnabled()) {
			    log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {		  		
				TrVersionDefProcedimiento verFluj = new TrVersionDefProcedimiento();  					  		

				TrDefProcedimiento defProc = new TrDefProcedimiento();
				// Only the key is filled in the linked TrDefProcedimiento and TrTipoExpediente,
				// and their other fields stay unset.
				defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
		   		verFluj.setDEFPROC(defProc);
		   			
				TrTipoExpediente tipExp = new TrTipoExpediente();
				tipExp.setREFTIPOEXP(new TpoPK(rs.getBigDecimal("TIEX_X_TIEX")));
				verFluj.setTIPOEXP(tipExp);
		   			
				verFluj.setFECHAVIGOR(rs.getTimestamp("F_VIGOR"));
				verFluj.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					
				lst.add(verFluj);
			} 
		  	rs.close();
			pstmt.close();
			// With no matching rows the result is a zero-length array, not null.
			arrayVerFluj = new TrVersionDefProcedimiento[lst.size()];
			arrayVerFluj = (TrVersionDefProcedimiento[]) lst.toArray(arrayVerFluj);
  		} catch (Exception ex) {
	 		if (log.isErrorEnabled()) {
		  		log.error(ex);
  			}
  			throw new TrException(ex.getMessage(), ex);
	  	}
  		return arrayVerFluj;
	}//obtenerVersionDefProcedimiento
  	
}//TrVersionDefProcedimientoDAO
