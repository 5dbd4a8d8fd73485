/*
 * Reads and writes rows of the TR_REGISTRO_OPERACIONES table over the JDBC connection held by a
 * Conexion wrapper, with one method each for delete, insert, update and select. Each method first
 * rejects a missing Conexion, builds its SQL in a StringBuffer and prepares it through
 * TrUtil.createPreparedStatement. When debug logging is on, the statement is cast to
 * LoggableStatement so the final SQL text can be logged. Insert and update add audit columns and
 * their parameters through TrUtil helpers. Any exception is logged and rethrown as a TrException
 * that keeps the original message and cause.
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
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroOperacion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public class TrRegistroOperacionDAO implements Serializable {

	private static final long serialVersionUID = 330367020527913914L;
	
	/**
	 * Set only by the constructor; every method throws TrException when it is null instead of
	 * reaching for a JDBC connection.
	 */
	private Conexion conexion = null;

	private final Log log=new Log(this.getClass().getName());
	
	/*Constructor de la clase, con los parametros necesarios*/
	public TrRegistroOperacionDAO(Conexion conexion)  {
	this.conexion = conexion;
	}

	/*Método que borra un elemento de la entidad TrRegistroOperacion*/
	public int eliminarRegistroOperacion(TpoPK idRegistro) throws TrException {
		if (conexion == null) {
		throw new TrException("Se ha perdido la conexión");
		}
		/*Fachada que devuelve el api de jdbc*/
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt=null;
		String methodName="eliminarRegistroOperacion(TpoPK)";
		if(log.isInfoEnabled()){
			log.info("Dentro del método "+ methodName, methodName);
			StringBuffer arrayLog = new StringBuffer("Parámetros :: ");
			arrayLog.append("idRegistro : ").append(idRegistro);
			log.info(arrayLog.toString(), methodName);
		}
		int numFilas = 0;
		try {
			StringBuffer query = new StringBuffer("DELETE FROM TR_REGISTRO_OPERACIONES ");
			query.append("WHERE X_REOP = ?");
			// The debug flag passed here is the same one that later guards the cast to
			// LoggableStatement, so the two must stay in step.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// A null idRegistro raises a NullPointerException here, which the catch below turns
			// into a TrException.
			pstmt.setBigDecimal(1,idRegistro.getPkVal());

			if(log.isDebugEnabled()){
					log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			numFilas = pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
			   log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
			}

		// Number of rows deleted, so 0 means no row had that X_REOP value.
		return numFilas;
	}
	
	/*Método que guarda un elemento de la entidad TrRegistroOperacion*/
	public TpoPK insertarRegistroOperacion(TrRegistroOperacion registro) throws TrException {
		if (conexion == null) {
		throw new TrException("Se ha perdido la conexión");
		}
		/*Fachada que devuelve el api de jdbc*/
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt=null;
		/*Declaración de la variable de la PK de la entidad 
		  donde se almacenará el valor de la PK recuperada */
		TpoPK idRegistro = new TpoPK(BigDecimal.valueOf(0));
		String methodName="insertarRegistroOperacion(TrRegistroOperacion)";
		if(log.isInfoEnabled()){
			log.info("Dentro del método "+ methodName, methodName);
			StringBuffer arrayLog = new StringBuffer("Parámetros :: ");
			arrayLog.append("registro : ").append(registro);
			log.info(arrayLog.toString(), methodName);
		}
		int numFilas=0;
		try {
			// The key is drawn from the TR_S_REOP sequence before the INSERT runs, so it is known
			// without reading the row back and can be returned to the caller.
			idRegistro.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_REOP"));
			if(log.isDebugEnabled()){
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_REOP\")", methodName);
				log.debug("Valor de la secuencia: "+idRegistro, methodName);
			}
			StringBuffer query = new StringBuffer("INSERT INTO TR_REGISTRO_OPERACIONES ");
			query.append("(");
			// The audit column list and its placeholders come before X_REOP, so their number must
			// match what parametrosAuditoriaInsert binds.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_REOP, ");
			query.append("REIN_X_REIN,");
			query.append("LIRE_X_LIRE , ");
			query.append("F_OPERACION , ");
			query.append("D_DESCRIPCION) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,");
			query.append("?,");
			query.append("?,");
			query.append("?,");
			query.append("?)");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int i=1;
			// The helper binds the audit values from index 1 and returns the next free index; if
			// it bound two values, X_REOP would take index 3.
			i = TrUtil.parametrosAuditoriaInsert(pstmt,conexion.getUsuarioEstablecido(),i);
			pstmt.setBigDecimal(i++, idRegistro.getPkVal());
			// The relation key is required: a null getREFRELACIONINTE() fails here and surfaces as
			// a TrException.
			pstmt.setBigDecimal(i++, registro.getREFRELACIONINTE().getPkVal());
			// The limit key is optional; without it the column is bound to SQL NULL.
			if(registro.getREFLIMITERELA() != null){
				pstmt.setBigDecimal(i++, registro.getREFLIMITERELA().getPkVal());
			}
			else{
				pstmt.setBigDecimal(i++, null);
			}
			pstmt.setTimestamp(i++,registro.getFECHA());
			pstmt.setString(i++,registro.getDESCRIPCION());
			if(log.isDebugEnabled()){
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			numFilas = pstmt.executeUpdate();
			pstmt.close();
			// Only on a successful insert is the new key stored back into registro; otherwise
			// registro is left alone and the returned key is reset to 0, which the caller can test
			// for.
			if(numFilas > 0){
				if(log.isDebugEnabled()){
					log.debug("return " +idRegistro, methodName);
				}
				registro.setREFREGOPERACION( idRegistro );
				return idRegistro;
			}else{
				/*Sin filas insertadas: se devuelve la PK a cero*/
				idRegistro.setPkVal(BigDecimal.valueOf(0));
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
			   log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		if(log.isDebugEnabled()){
			log.debug("return " +idRegistro, methodName);
		}
		return idRegistro;
	}
	
	public int modificarRegistroOperacion(TrRegistroOperacion registro) throws TrException {
		if (conexion == null) {
		throw new TrException("Se ha perdido la conexión");
		}
		/*Fachada que devuelve el api de jdbc*/
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt=null;
		String methodName="modificarRegistroOperacion(TrRegistroOperacion)";
		if(log.isInfoEnabled()){
			log.info("Dentro del método "+ methodName, methodName);
			StringBuffer arrayLog = new StringBuffer("Parámetros :: ");
			arrayLog.append("registro : ").append(registro);
			log.info(arrayLog.toString(), methodName);
		}
		int numFilas = 0;
		try {	
			StringBuffer query = new StringBuffer("UPDATE TR_REGISTRO_OPERACIONES ");
			// Nothing adds a SET keyword after this, so the audit fragment must open the SET
			// clause and end ready for the column assignments that follow it.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("REIN_X_REIN  = ?, ");
			query.append("LIRE_X_LIRE  = ?, ");
			query.append("F_OPERACION  = ?, ");
			query.append("D_DESCRIPCION = ? ");
			query.append("WHERE X_REOP = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int i=1;
			// The audit values take the first indexes, in the same order as their assignments in
			// the SQL; the business columns continue from the index this call returns.
			i = TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(),i);
			pstmt.setBigDecimal(i++, registro.getREFRELACIONINTE().getPkVal());
			if(registro.getREFLIMITERELA()!=null){
				pstmt.setBigDecimal(i++, registro.getREFLIMITERELA().getPkVal());
			}else{
				pstmt.setBigDecimal(i++,null);
			}
			pstmt.setTimestamp(i++, registro.getFECHA());
			pstmt.setString(i++, registro.getDESCRIPCION());
			// The key is bound last because its placeholder is the final one, in the WHERE clause.
			pstmt.setBigDecimal(i++, registro.getREFREGOPERACION().getPkVal());
			if(log.isDebugEnabled()){
					log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			numFilas = pstmt.executeUpdate();		
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
			   log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
			}

		// Number of rows updated; 0 means no row matched the key in registro.
		return numFilas;
	}
	
	public TrRegistroOperacion[] obtenerRegistroOperacion(TpoPK idRegistro,ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		/*Fachada que devuelve el api de jdbc*/
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt=null;
		ResultSet rs = null;
		List<TrRegistroOperacion> lst = new ArrayList<TrRegistroOperacion>();
		String strWhere="";
		String strOrderBy="";
		TrRegistroOperacion[] arrayRegistros = null;
		// Replacing a null key lets getPkVal be called below without a separate check; a key whose
		// value is null adds no key filter.
		if(idRegistro==null){
			idRegistro = new TpoPK();
		}
		String methodName="obtenerRegistroOperacion(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if(log.isDebugEnabled()){
			log.debug("Dentro del método " +methodName, methodName);
			StringBuffer arrayLog = new StringBuffer("Parámetros :: ");
			arrayLog.append("idRegistro : ").append(idRegistro);
			log.debug(arrayLog.toString(), methodName);
		}
		try {
			ArrayList<Object> listaParametros = new ArrayList<Object>();
			// generarWhere returns the clause text and fills listaParametros with the values for
			// its placeholders, in the order they appear.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if(log.isDebugEnabled()){
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if(log.isDebugEnabled()){
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			StringBuffer query = new StringBuffer("SELECT X_REOP , ");
			query.append("REIN_X_REIN , ");
			query.append("LIRE_X_LIRE , ");
			query.append("F_OPERACION , ");
			query.append("D_DESCRIPCION "); 
			query.append("FROM TR_REGISTRO_OPERACIONES ");
			query.append(strWhere);
			boolean idRegNotNull = (null != idRegistro.getPkVal() ? true : false);
			if(idRegNotNull){
				// The key filter must join whatever the generated clause holds. With a generated
				// "WHERE A = ?" and a key, the text becomes "WHERE A = ? AND (X_REOP = ?)"; with
				// no generated clause it becomes "WHERE (X_REOP = ?)".
				query.append(strWhere.equals("") ? " WHERE " : " AND ")
				 .append("(X_REOP = ?) ");
			}
			// ORDER BY is appended after the key filter so that it stays the last clause.
			query.append(strOrderBy);
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int indice = 1;
			// The WHERE values are bound first, starting at index 1, and the key goes at the
			// returned index, matching the placeholder order in the text.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if(idRegNotNull){
				pstmt.setBigDecimal(indice++, idRegistro.getPkVal());
			}
			if(log.isDebugEnabled()){
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			while(rs.next()) {
				TrRegistroOperacion registro = new TrRegistroOperacion();
				registro.setREFREGOPERACION( new TpoPK ( rs.getBigDecimal( "X_REOP" ) ));
				registro.setREFRELACIONINTE(new TpoPK(rs.getBigDecimal( "REIN_X_REIN" )));
				BigDecimal idLimite= rs.getBigDecimal( "LIRE_X_LIRE" );
				// A NULL limit column leaves the reference unset on the record, mirroring how
				// insert and update write a missing limit.
				if(idLimite!=null){
					registro.setREFLIMITERELA(new TpoPK(idLimite));
				}
				registro.setFECHA( rs.getTimestamp( "F_OPERACION" ) );
				registro.setDESCRIPCION( rs.getString( "D_DESCRIPCION" ) );
				lst.add(registro);
			}
			rs.close();
			pstmt.close();
			// An empty result gives a zero-length array rather than null.
			arrayRegistros = new TrRegistroOperacion[lst.size()];
			arrayRegistros = lst.toArray(arrayRegistros);

		}catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex); 
		} 
			return arrayRegistros;
	}
}
