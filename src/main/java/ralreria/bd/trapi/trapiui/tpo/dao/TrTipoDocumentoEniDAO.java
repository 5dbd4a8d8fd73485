/*
 * Reads and writes rows of the TR_TIPODOC_ENI table, mapping them to and from TrTipoDocumentoEni
 * objects through its delete, insert, update and query methods. Each method first checks that a
 * Conexion was supplied, builds its SQL in a StringBuffer, and prepares it with
 * TrUtil.createPreparedStatement. When debug logging is on, each method logs the final query text
 * by casting the statement to LoggableStatement. Insert and update add the audit columns and
 * parameters from TrUtil ahead of their own values, so the bind positions follow on from the index
 * those helpers return. Any failure is logged and rethrown as a TrException wrapping the cause.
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
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Keeps no state between calls except the connection wrapper and logger, so each call runs its own
 * statement.
 */
public class TrTipoDocumentoEniDAO implements Serializable{

	 private static final long serialVersionUID = -87805895792526151L;
	 /**
	  * Every method throws TrException up front when this is null, before touching the database.
	  */
	 private Conexion conexion = null;
	 private final Log log;

	 public TrTipoDocumentoEniDAO(Conexion conexion)  {
		 this.log = new Log(getClass().getName());
	     this.conexion = conexion;
	}
	 
	 /**
	  * Elimina un Tipo Documento ENI por su Valor Clave
	  * @param idTipDocEni
	  * @return int
	  * @throws TrException
	  */  
	 public int eliminarTipoDocumentoEni(TpoPK idTipDocEni ) throws TrException  {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "eliminarTipoDocumentoEni(TpoPK)";
		
		if(this.log.isDebugEnabled()){
			this.log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipDocEni: ").append(idTipDocEni);
			this.log.debug(sb.toString(), methodName);
		}
		
		// A null key is swapped for an empty TpoPK so the getPkVal call below does not fail on a
		// null reference.
		if (null ==  idTipDocEni){
			idTipDocEni = new TpoPK();
		}
		
		try	{
			StringBuffer query= new StringBuffer("DELETE FROM TR_TIPODOC_ENI ");
			query.append("WHERE X_TDEN = ? ");
			// Fin Sentencia
			
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			
			int indice = 1;
			pstmt.setBigDecimal(indice++, idTipDocEni.getPkVal());
			
			if(this.log.isDebugEnabled()){
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			// Returns the number of rows deleted, so 0 means no row had that X_TDEN value.
			int n = pstmt.executeUpdate();		 
			pstmt.close();
			
			return n;
		}	catch  (Exception ex)	{
			if (this.log.isErrorEnabled()){
				this.log.error(ex);
      	}
			// Every checked or runtime error inside the try, including SQL errors, reaches the
			// caller as a TrException that keeps the original message and cause.
			throw new TrException(ex.getMessage(),ex);
		}
	 }
	 
	/**
	 * Draws a new key from the TR_S_TDEN sequence, inserts the row with audit data, and on success
	 * writes the key back into the argument and returns it.
	 */
	public TpoPK insertarTipoDocumentoEni(final TrTipoDocumentoEni tipoDocEni) throws TrException
	 {
		if (this.conexion == null){
			throw new TrException("Se ha perdido la conexión");
		}
		final Connection conn = this.conexion.getConexion();
		
		PreparedStatement pstmt = null;
		final String methodName = "insertarTipoDocumentoEni(TrTipoDocumentoEni)";
		// Starts at 0, which is also the value returned when the insert affects no row.
		TpoPK idTipDocEni =  new TpoPK(BigDecimal.valueOf(0));
		
		if(this.log.isDebugEnabled()){
			this.log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" tipoDocEni: ").append(tipoDocEni);
			this.log.debug(sb.toString(), methodName);
		}
		
		// The key is taken from the sequence before the INSERT runs, because it is bound as X_TDEN
		// and later written back into the argument.
		try	{
		  // Obtener la secuencia
			idTipDocEni.setPkVal(conexion.obtenerValorSecuencia("TR_S_TDEN"));
			
			if(this.log.isDebugEnabled()){
				this.log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TDEN\")", methodName);		
				this.log.debug("Valor de la secuencia: " + idTipDocEni, methodName);
			}
			// Inicio Sentencia
			StringBuffer query = new StringBuffer("INSERT INTO TR_TIPODOC_ENI (");
			// The audit column names come first in the column list and their placeholders come
			// first in VALUES, so both TrUtil fragments must stay in the same order as the
			// parameters bound by parametrosAuditoriaInsert.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_TDEN, C_TIPODOC_ENI , D_TIPODOC_ENI, V_ORIGEN, V_GRUPO_DOC) ");
			query.append(" VALUES (").append(TrUtil.sentenciaParamAuditoriaInsert(conexion)).append("?,?,?,?,?)");
			// Fin Sentencia
			
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			
			int i = 1;
			
			// Insertar parámetros de la auditoria 
  			i = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), i);
  			
  			// i now holds the position after the audit parameters. For example, if those used
  			// positions 1 to 3, X_TDEN binds at 4 and V_GRUPO_DOC at 8.
  			pstmt.setBigDecimal(i++, idTipDocEni.getPkVal());
 			pstmt.setString(i++, tipoDocEni.getCODIGO());
 			pstmt.setString(i++,tipoDocEni.getDESCRIPCION());
 			pstmt.setString(i++,tipoDocEni.getORIGEN());
 			pstmt.setString(i++,tipoDocEni.getGRUPO_DOC());

 			if(this.log.isDebugEnabled()){
 				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			int n = pstmt.executeUpdate();
			pstmt.close();
			
			// Only on a successful insert does the argument receive its new REFTIPODOCENI.
			if (n > 0){
				if(this.log.isDebugEnabled()){
					this.log.debug("return " + idTipDocEni, methodName);
				}
				tipoDocEni.setREFTIPODOCENI(idTipDocEni);
				return idTipDocEni;
			}else{
			   // Resets the key to 0 so the caller can tell that no row was written, even though a
			   // sequence value was already used.
			   idTipDocEni.setPkVal(BigDecimal.valueOf(0));
			}
		} catch(Exception ex) {
			if(this.log.isErrorEnabled()){
				this.log.error(ex);
      		}
			throw new TrException(ex.getMessage(), ex);
		}
		if(this.log.isDebugEnabled()){
			this.log.debug("return " + idTipDocEni, methodName);
		}
		return idTipDocEni;
	}

	/**
	 * Updates the four descriptive columns and the audit fields of the row whose X_TDEN equals the
	 * argument's REFTIPODOCENI, and returns the row count.
	 */
	public int modificarTipoDocumentoEni(TrTipoDocumentoEni tipoDocEni) throws TrException  {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
	 
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "modificarTipoDocumentoEni(TrTipoDocumentoEni)";
		
		if(this.log.isDebugEnabled()){
			this.log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("tipoDocEni: ").append(tipoDocEni);
			this.log.debug(sb.toString(), methodName);
		}
		
		try  {
			
			StringBuffer query = new StringBuffer("UPDATE TR_TIPODOC_ENI ");
			
			// The audit SET fragment is placed before the column assignments, so its parameters
			// are bound first and indice continues from where parametrosAuditoriaUpdate stops.
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			query.append(" C_TIPODOC_ENI = ?, ");
			query.append(" D_TIPODOC_ENI = ?, ");
			query.append(" V_ORIGEN = ?, ");
			query.append(" V_GRUPO_DOC = ? ");
			query.append("WHERE X_TDEN = ? ");
			
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int indice = 1;
			
			indice = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), indice);
				
			pstmt.setString(indice++, tipoDocEni.getCODIGO());
			pstmt.setString(indice++, tipoDocEni.getDESCRIPCION());
			pstmt.setString(indice++, tipoDocEni.getORIGEN());
			pstmt.setString( indice++,tipoDocEni.getGRUPO_DOC());
			// A missing REFTIPODOCENI binds SQL NULL, and since X_TDEN = NULL matches nothing, the
			// update then returns 0.
			pstmt.setBigDecimal(indice++, (null != tipoDocEni.getREFTIPODOCENI())?(tipoDocEni.getREFTIPODOCENI()).getPkVal():null);
			
			if(this.log.isDebugEnabled()){
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}			
			
			int n = pstmt.executeUpdate();		 
			pstmt.close();
			
			return n;
		}	catch  (Exception ex)	{
			if (this.log.isErrorEnabled()){
				this.log.error(ex);
      	}
		 throw new TrException(ex.getMessage(),ex);
		}
		
	}
	
	
	/**
	 * Returns every row matching the optional filter, optionally narrowed to one key, with the
	 * generated ORDER BY appended at the end.
	 */
	public TrTipoDocumentoEni[] obtenerTipoDocumentoENI( TpoPK idTipDocEni, ClausulaWhere where, ClausulaOrderBy orderBy	) throws TrException
	 {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrTipoDocumentoEni> lst = new ArrayList<TrTipoDocumentoEni>();
		String strWhere = "", strOrderBy = "";
		TrTipoDocumentoEni[] arrayTipDocEni = null;
		
		// A null key means no key filter, because the empty TpoPK is tested through getPkVal
		// below.
		if(idTipDocEni == null){
			idTipDocEni = new TpoPK();
		}
		
		final String methodName = "obtenerTipoDocumentoENI(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		
		if(this.log.isDebugEnabled()){
			this.log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipDocEni: ").append(idTipDocEni);
			this.log.debug(sb.toString(), methodName);
		}
		
		try	{
			ArrayList listaParametros = new ArrayList();
			// generarWhere fills listaParametros with the values for its placeholders, and they
			// are bound later, in the same order, by establecerParametrosWhere.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			
			if(this.log.isDebugEnabled()){
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			
			if(this.log.isDebugEnabled()){
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			StringBuffer query = new StringBuffer("SELECT X_TDEN, ");
			query.append(" C_TIPODOC_ENI,");
			query.append(" D_TIPODOC_ENI, ");
			query.append(" V_ORIGEN, ");
			query.append(" V_GRUPO_DOC ");
			
			query.append(" FROM TR_TIPODOC_ENI ");
			
			query.append(strWhere);
			
			// The key condition is added only when the key carries a value.
			boolean idTiEniNotNull = ((null == idTipDocEni.getPkVal())? false : true);
			
			if(idTiEniNotNull){
				// WHERE is added only when generarWhere returned an empty string, otherwise the
				// key condition is joined with AND. For example, with no filter and key 5 the
				// query ends in " WHERE (X_TDEN = ?) " and 5 is bound at position 1.
				query.append((strWhere.equals(""))? " WHERE " : " AND ");
				query.append("(X_TDEN = ?) ");
			}

			query.append(strOrderBy);
			// Fin Sentencia
       
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			
			// The filter parameters are bound first from position 1, and the returned index is the
			// position for the key placeholder, matching the order of the text built above.
			final int indice = GeneradorWhere.establecerParametrosWhere(pstmt, 1, listaParametros);
			int i = indice;
			if(idTiEniNotNull){
				pstmt.setBigDecimal(i++, idTipDocEni.getPkVal());
			}
			     
			if(this.log.isDebugEnabled()){
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}

			// ejecutar la select
			rs = pstmt.executeQuery();

			while (rs.next()){
				TrTipoDocumentoEni tipoDocEni = new TrTipoDocumentoEni();
				// Each row becomes a new object with its key wrapped in a TpoPK and the four text
				// columns copied as they are.
				tipoDocEni.setREFTIPODOCENI(new TpoPK(rs.getBigDecimal("X_TDEN")));
				tipoDocEni.setCODIGO(rs.getString("C_TIPODOC_ENI"));
				tipoDocEni.setDESCRIPCION(rs.getString("D_TIPODOC_ENI"));
				tipoDocEni.setORIGEN(rs.getString("V_ORIGEN"));
				tipoDocEni.setGRUPO_DOC(rs.getString("V_GRUPO_DOC"));
				lst.add(tipoDocEni);
			}
      
			rs.close();
			pstmt.close();
      
			
			// Construir el array con el contenido de lst
			arrayTipDocEni = new TrTipoDocumentoEni[lst.size()];
			// An empty result gives a zero-length array rather than null.
			arrayTipDocEni = lst.toArray(arrayTipDocEni);
      
			return arrayTipDocEni;
		}	catch (Exception ex)	{
			if (this.log.isErrorEnabled()){
      		this.log.error(ex);
      	}
		 throw new TrException(ex.getMessage(),ex);        
		}
	 }
	
}
