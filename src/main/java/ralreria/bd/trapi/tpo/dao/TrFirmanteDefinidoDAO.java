package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrFirmanteDefinido;
import ralreria.bd.trapi.trapiui.tpo.TrFirmante;
import ralreria.bd.trapi.trapiui.tpo.TrTextoDisposicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Objeto de acceso a datos para el FirmanteDefinido.
 *
 */
public final class TrFirmanteDefinidoDAO implements Serializable {

	private static final long serialVersionUID = 5752144651236353033L;
	/**
	 * Conexion.
	 */
	private Conexion conexion = null;
	/**
	 * Constante que almacena la clase para utilizar el LOG de la aplicacion.
	 */
	private final Log log = new Log(getClass().getName());
	
	/**
	 * Constructor
	 * @param conexionExt Conexion
	 */
	public TrFirmanteDefinidoDAO(Conexion conexionExt) {
		// The DAO keeps the Conexion it is given. No method here commits, rolls back or closes the
		// JDBC connection, so transaction control stays outside this class.
		conexion = conexionExt;
	}
	
	//Insertar un nuevo firmante definido (Tabla TR_FIRMANTES_DEFINIDOS)
	/**
	 * Almacena los datos de un firmante definido en la BD
	 * @param firmanteDefinido TrFirmanteDefinido firmante definido que se debe insertar
	 * @return El identificador de firmante definido
	 * @throws TrException Excepcion de aplicacion
	 */
	public TpoPK insertarFirmanteDefinido (TrFirmanteDefinido firmanteDefinido)throws TrException{
	    
		

		// conexion is set only in the constructor, so this fails only when the DAO was built with
		// null.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;	
		
		// Starts at 0, which is also the value returned when the INSERT reports no rows.
		TpoPK idFirDef = new TpoPK(BigDecimal.valueOf(0));

		final String methodName = "insertarFirmanteDefinido(TrFirmanteDefinido)"; //NOI18N
		if (log.isInfoEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada					     */
			/*********************************************************************************************************/
			log.info("Dentro del método " + methodName, methodName); //NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); //NOI18N
			sb.append("firmanteDefinido : ").append(firmanteDefinido);
			log.info(sb.toString(), methodName);
		}
		try{

			/***********************************************************************************************************/
			/*	2. Obtenenemos el id de la secuencia                                                                    */
			/***********************************************************************************************************/
			idFirDef.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_FIDE"));
			if (log.isDebugEnabled()){
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_FIDE\")", methodName);
				log.debug("Valor de la secuencia: "+idFirDef,methodName);
			}
			
			/***********************************************************************************************************/
			/*	3. Creamos el INSERT_INTO																			   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer("INSERT INTO TR_FIRMANTES_DEFINIDOS (");
			// The audit columns come first in both the column list and VALUES.
			// parametrosAuditoriaInsert must bind exactly as many placeholders as
			// sentenciaParamAuditoriaInsert emits, and it returns the next free index.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_FIDE, V_TIPO, ");
			query.append("TEDI_X_TEDI, FIDE_X_FIDE, PTUO_X_PUTR, ");
			query.append("PTUO_X_UORG, F_INI_VIG, F_FIN_VIG) ") ;
			query.append(" VALUES ("); //NOI18N
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			// Eight placeholders, in the column order above: X_FIDE, V_TIPO, TEDI_X_TEDI,
			// FIDE_X_FIDE, PTUO_X_PUTR, PTUO_X_UORG, F_INI_VIG, F_FIN_VIG. The bindings below must
			// follow this order.
			query.append("?,?,?,?,?,?,?,?)"); 
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			/***********************************************************************************************************/
			/*	4. Establecemos los parámetros de la consulta										 				   */
			/***********************************************************************************************************/
			
			int index = 1;
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(),index);
			pstmt.setBigDecimal(index++,idFirDef.getPkVal());
			// 'P' is the fallback type passed to comprobarNulo.
			pstmt.setString(index++,TrUtil.comprobarNulo(firmanteDefinido.getTIPO(),"P"));
			// The texto de disposición, puesto de trabajo and organismo, with their references,
			// must all be set. A null here fails with an exception that is wrapped as TrException.
			// Only the delegating firmante may be missing.
			pstmt.setBigDecimal(index++,firmanteDefinido.getTEXTODISPOSICION().getREFTEXTODISP().getPkVal());
			if(firmanteDefinido.getREFDELEGSUST()!=null){
				pstmt.setBigDecimal(index++,firmanteDefinido.getREFDELEGSUST().getPkVal());
			}else{
				// With no delegating firmante, FIDE_X_FIDE is stored as NULL.
				pstmt.setBigDecimal(index++,null);
			}
			pstmt.setString(index++,firmanteDefinido.getPTOTRABAJO().getCODPTOTRAB());
			pstmt.setBigDecimal(index++,firmanteDefinido.getORGANISMO().getREFORGANISMO().getPkVal());
			pstmt.setTimestamp(index++,firmanteDefinido.getFECHAINIVIG());
			pstmt.setTimestamp(index++,firmanteDefinido.getFECHAFINVIG());
			
			// The cast relies on createPreparedStatement returning a LoggableStatement whenever
			// its last argument was true. Both checks use isDebugEnabled, so they agree as long as
			// the level does not change between them.
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);// NOI18N
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			if(n>0){
				if (log.isDebugEnabled()){
					log.debug("return "+idFirDef,methodName);
				}
				// On success the new key is also written back into the argument.
				firmanteDefinido.setREFFIRMDEF(idFirDef);
				return idFirDef;
			}
	        // If no row was inserted, the key is reset to 0 so the caller can tell failure apart
	        // from a real id.
	        idFirDef.setPkVal(BigDecimal.valueOf(0));
		}catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Every failure, including a null reference inside the argument, reaches the caller as
			// TrException with the original cause attached.
			throw new TrException(ex.getMessage(), ex);
		} 
		if (log.isDebugEnabled()){
			log.debug("return "+idFirDef,methodName);
		}
		return idFirDef;
		
	}	

	/**
	 * Modifica en la BD los datos de un firmante definido existente.
	 * @param firmanteDefinido TrFirmanteDefinido firmante definido
	 * @return El número de registros afectados
	 * @throws TrException Excepcion de aplicacion
	 */
	public int modificarFirmanteDefinido(TrFirmanteDefinido firmanteDefinido) throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;	

		int n;
		
		final String methodName = "modificarFirmanteDefinido(TrFirmanteDefinido)"; // NOI18N
		if (log.isInfoEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada					     */
			/*********************************************************************************************************/
			log.info("Dentro del método " + methodName, methodName); // NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); // NOI18N
			sb.append("firmanteDefinido : ").append(firmanteDefinido);
			log.info(sb.toString(), methodName);
		}

		try{	
			
			/***********************************************************************************************************/
			/*	2. Creamos el UPDATE																			   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer("UPDATE TR_FIRMANTES_DEFINIDOS ");
			// The audit fragment must supply the SET keyword and end so that "V_TIPO = ?" can
			// follow it directly, because no SET or comma is added here.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("V_TIPO = ?, ");
			query.append("F_INI_VIG = ?, ");
			query.append("F_FIN_VIG = ?, ");
			query.append("TEDI_X_TEDI = ?, ");
			query.append("FIDE_X_FIDE = ?, ");
			query.append("PTUO_X_PUTR = ?, ");
			query.append("PTUO_X_UORG = ? ");
			query.append("WHERE  X_FIDE = ?"); 
			
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
		
			/***********************************************************************************************************/
			/*	3. Establecemos los parámetros de la consulta										 				   */
			/***********************************************************************************************************/
			
			int index = 1;
			// The audit bindings fill the placeholders of that fragment first. The rest follow the
			// SET order above, which differs from the INSERT order because the dates come right
			// after the type.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),index);
			pstmt.setString(index++,TrUtil.comprobarNulo(firmanteDefinido.getTIPO(),"P"));
			pstmt.setTimestamp(index++,firmanteDefinido.getFECHAINIVIG());
			pstmt.setTimestamp(index++,firmanteDefinido.getFECHAFINVIG());
			pstmt.setBigDecimal(index++,firmanteDefinido.getTEXTODISPOSICION().getREFTEXTODISP().getPkVal());
			if(firmanteDefinido.getREFDELEGSUST()!=null){
				pstmt.setBigDecimal(index++,firmanteDefinido.getREFDELEGSUST().getPkVal());
			}else{
				pstmt.setBigDecimal(index++,null);
			}
			pstmt.setString(index++,firmanteDefinido.getPTOTRABAJO().getCODPTOTRAB());
			pstmt.setBigDecimal(index++,firmanteDefinido.getORGANISMO().getREFORGANISMO().getPkVal());
			// This is the key of the row to change. REFFIRMDEF must be set, for example by
			// insertarFirmanteDefinido.
			pstmt.setBigDecimal(index++,firmanteDefinido.getREFFIRMDEF().getPkVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);// NOI18N
			}
			n = pstmt.executeUpdate();
			pstmt.close();
			// Returns 0 when no row has that X_FIDE.
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Eliminar una instancia de TrFirmanteDefinido de la BD. 
	 * @param idFirDef TpoPK firmante definido
	 * @return El número de registros eliminados
	 * @throws TrException Excepcion de aplicacion
	 */
	public int eliminarFirmanteDefinido(TpoPK idFirDef)throws TrException{
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;	

		int n;

		final String methodName = "eliminarFirmanteDefinido(TpoPK)"; // NOI18N
		if (log.isInfoEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada					     */
			/*********************************************************************************************************/
			log.info("Dentro del método " + methodName, methodName); // NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); // NOI18N
			sb.append("idFirDef : ").append(idFirDef);
			log.info(sb.toString(), methodName);
		}

		try{	
			
			/***********************************************************************************************************/
			/*	2. Creamos el DELETE																				   */
			/***********************************************************************************************************/
			
			StringBuffer query = new StringBuffer("DELETE FROM TR_FIRMANTES_DEFINIDOS ");
			query.append("WHERE X_FIDE = ?"); 
			
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
		
			/***********************************************************************************************************/
			/*	3. Establecemos los parámetros de la consulta										 				   */
			/***********************************************************************************************************/
			
			pstmt.setBigDecimal(1,idFirDef.getPkVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);// NOI18N
			}
			n = pstmt.executeUpdate();
			pstmt.close();
			// Returns 0 when nothing was deleted.
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	/**Recibe el identificador del firmante definido y una clausula where para filtrar y un orderBy para ordenar.
	 * La consulta resultante se recorrera para ir insertando sus datos en la clase
	 * @param idFirDef TpoPK firmante definido
	 * @param where WHERE
	 * @param orderBy ORDER BY
	 * @return Un array de TrFirmanteDefinido
	 * @throws TrException excepcion de la aplicacion
	 */
	public TrFirmanteDefinido[] obtenerFirmanteDefinido(TpoPK idFirDef, ClausulaWhere where,ClausulaOrderBy orderBy) throws TrException{

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;	
		ResultSet rs = null;
		
		
		List<TrFirmanteDefinido> lst = new ArrayList<TrFirmanteDefinido>();
		String strWhere = ""; 
		String strOrderBy = "";
		TrFirmanteDefinido[] arrayFirmDef = null;
		ArrayList<Object> listaParametros;

		
		// Replaced so that getPkVal can be called below without a null reference.
		if (idFirDef == null) {
			idFirDef = new TpoPK();
		}

		final String methodName = "obtenerFirmanteDefinido(TpoPK, ClausulaWhere, ClausulaOrderBy)"; // NOI18N
		if (log.isInfoEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada					     */
			/*********************************************************************************************************/
			log.info("Dentro del método " + methodName, methodName); // NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); // NOI18N
			sb.append("idFirDef : ").append(idFirDef);
			log.info(sb.toString(), methodName);
		}
		
		try {
			
			/***********************************************************************************************************/
			/*	2. Generar la clausula WHERE a partir del objeto ClausulaWhere.														   */
			/***********************************************************************************************************/
			
			listaParametros = new ArrayList<Object>();
			strWhere = GeneradorWhere.generarWhere(where,listaParametros);
			if (log.isDebugEnabled()){
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
			}

			/***********************************************************************************************************/
			/*	3. Generar la clausula ORDER BY a partir del objeto ClausulaOrderBy									   					   */
			/***********************************************************************************************************/
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()){
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
			}
			
			/***********************************************************************************************************/
			/*	4. Creamos el SELECT																					   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer( "SELECT X_FIDE, ");
			query.append("V_TIPO, ") ;
			query.append("F_INI_VIG, ") ;
			query.append("F_FIN_VIG, ") ;
			query.append("TEDI_X_TEDI, ") ;
			query.append("FIDE_X_FIDE, ") ;
			query.append("PTUO_X_PUTR, ") ;
			query.append("PTUO_X_UORG ") ;
			
			query.append("FROM TR_FIRMANTES_DEFINIDOS ");

			query.append(strWhere);
			// A non-empty generated clause already carries its own WHERE keyword, and the fixed
			// condition is then joined with AND. Only an empty string counts as "no filter".
			query.append(((strWhere.equals(""))? " WHERE ":" AND "));
			// The id is bound twice so that this test can switch itself off. When the key value is
			// null, "? IS NULL" is true for every row and only the generated filter applies.
			// Otherwise X_FIDE must equal the key.
			query.append("(X_FIDE = ? OR ? IS NULL) ");
			query.append(strOrderBy);
			
			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// Placeholders are bound in text order. The ones from the generated WHERE come first,
			// then the two for the id, so the id bindings must stay after
			// establecerParametrosWhere. The ORDER BY text gets no bindings, so it must hold no
			// placeholders.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice, listaParametros);
			pstmt.setBigDecimal(indice++, idFirDef.getPkVal());	
			pstmt.setBigDecimal(indice++, idFirDef.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			//Recorremos la consulta y añadimos los registros a la lista
			while (rs.next()) {
				TrFirmanteDefinido firmDef = new TrFirmanteDefinido();
				//Establecemos los datos
				firmDef.setREFFIRMDEF(new TpoPK(rs.getBigDecimal("X_FIDE")));
				firmDef.setTIPO(rs.getString("V_TIPO"));
				firmDef.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
				firmDef.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));
				firmDef.setREFTEXTODISP(new TpoPK(rs.getBigDecimal("TEDI_X_TEDI")));
				// FIDE_X_FIDE can be NULL, since insertarFirmanteDefinido stores NULL when there
				// is no delegating firmante. A TpoPK object is still always built here, so callers
				// must check its value rather than the reference.
				firmDef.setREFDELEGSUST(new TpoPK(rs.getBigDecimal("FIDE_X_FIDE")));
				firmDef.setCODPTOTRAB(rs.getString("PTUO_X_PUTR"));
				firmDef.setREFORGANISMO(new TpoPK(rs.getBigDecimal("PTUO_X_UORG")));
				
				lst.add(firmDef);
			}
			rs.close();
			pstmt.close();
			
			//Devolvemos los datos que hemos recuperado en la consulta
			arrayFirmDef = new TrFirmanteDefinido[lst.size()];
			arrayFirmDef = lst.toArray(arrayFirmDef);
			return arrayFirmDef;
			
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Recuperar los firmantes definidos a partir de un filtro y una ordenación.	
	 * @param where ClausulaWhere
	 * @param orderBy ClausulaOrderBy
	 * @return Un array de TrFirmante, o null si no hay resultados
	 * @throws TrException Excepcion de aplicacion
	 */
	public TrFirmante[] obtenerFirmantesDefinidos(ClausulaWhere where,ClausulaOrderBy orderBy)throws TrException{
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;	
		ResultSet rs = null;
		

		List<TrFirmante> lst = new ArrayList<TrFirmante>();
		String strWhere = ""; 
		String strOrderBy = "";
		TrFirmante[] firmantes = null;
		ArrayList<Object> listaParametros = null;
		
		final String methodName = " obtenerFirmantesDefinidos(ClausulaWhere, ClausulaOrderBy)"; // NOI18N
		if (log.isDebugEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada        				 */
			/*********************************************************************************************************/
			log.debug("Dentro del método " + methodName, methodName); // NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); // NOI18N
			log.debug(sb.toString(), methodName);
		}
		
		try{
			/***********************************************************************************************************/
			/*	2. Generar la clausula WHERE a partir del objeto ClausulaWhere.														   */
			/***********************************************************************************************************/
			listaParametros = new ArrayList<Object>();
			strWhere = GeneradorWhere.generarWhere(where,listaParametros);
			if (log.isDebugEnabled()){
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
			}

			/***********************************************************************************************************/
			/*	3. Generar la clausula ORDER BY a partir del objeto ClausulaOrderBy									   					   */
			/***********************************************************************************************************/
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()){
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
			}
			
			/***********************************************************************************************************/
			/*	4. Creamos el SELECT																					   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer(
			     " SELECT FD.X_FIDE," + //--
			     " FD.PTUO_X_PUTR," + //--
			     " FD.PTUO_X_UORG," + //--
			     " FD.V_TIPO," + //--
			     " FD.F_INI_VIG," + //--
			     " FD.F_FIN_VIG," + //--
			     " FD.TEDI_X_TEDI," + //--
			     " FD.FIDE_X_FIDE," + //--
			     " PTO.S_PUESTO_TRAB," +
			     " UO.S_UNI_ORG," +
			     " TXT.T_TEXTO," +
			     " TXT.V_TIPO AS TXT_V_TIPO" +
			     " FROM TR_FIRMANTES_DEFINIDOS FD," +
			     " GN_PUESTO_TRAB PTO," +
			     " GN_UNI_ORG UO," +
			     " TR_TEXTOS_DISPOSICIONES TXT");
			// The filter comes right after the comma-separated FROM list, so it must refer to the
			// aliases FD, PTO, UO and TXT; the join conditions follow it. These act as inner
			// joins: a firmante whose puesto, unidad orgánica or texto has no matching row is not
			// returned.
			query.append(strWhere)
				 .append(((strWhere.equals(""))? " WHERE ":" AND ")) 
				 .append(" FD.PTUO_X_PUTR = PTO.C_PUESTO_TRAB")
				 .append(" AND FD.PTUO_X_UORG = UO.X_UORG")
				 .append(" AND FD.TEDI_X_TEDI = TXT.X_TEDI ")
				 .append(strOrderBy);
			
			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// Only the WHERE placeholders are bound; the join conditions and the ORDER BY add
			// none.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice, listaParametros);
		
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			
			/***********************************************************************************************************/
			/*	5. Recorremos la consulta y añadimos los registros a la lista
			/***********************************************************************************************************/
			while (rs.next()) {
				TrFirmante firm = new TrFirmante();
				firm.setREFFIRMANTE(new TpoPK(rs.getBigDecimal("X_FIDE")));
				firm.setPTOTRABAJO(rs.getString("PTUO_X_PUTR"));
				firm.setUNIORGANICA(new TpoPK(rs.getBigDecimal("PTUO_X_UORG")));
				firm.setTIPO(rs.getString("V_TIPO"));
				firm.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
				firm.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));
				TrTextoDisposicion textoDisp = new TrTextoDisposicion();
				textoDisp.setREFDISPOSICION(new TpoPK(rs.getBigDecimal("TEDI_X_TEDI")));
				textoDisp.setDESCRIPCION(rs.getString("T_TEXTO"));
				textoDisp.setTIPO(rs.getString("TXT_V_TIPO"));
				firm.setTEXTODISPOSICION(textoDisp);
				firm.setREFDELEGSUST(new TpoPK(rs.getBigDecimal("FIDE_X_FIDE")));
				// PUESTO and ORGANISMO receive the names of the puesto and unidad orgánica, while
				// PTOTRABAJO and UNIORGANICA keep their codes.
				firm.setPUESTO(rs.getString("S_PUESTO_TRAB"));
				firm.setORGANISMO(rs.getString("S_UNI_ORG"));
				
				lst.add(firm);
			}
			rs.close();
			pstmt.close();
			
			/***********************************************************************************************************/
			/*	6. Devolvemos los datos														                			   */
			/***********************************************************************************************************/
			if (lst.size()==0){
				return null;
			}else{
				firmantes = new TrFirmante[lst.size()];
				firmantes = lst.toArray(firmantes);
			}
			return firmantes;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		
	}
	
	/**
	 * Recuperar los usuarios con puesto de trabajo vigentes como firmantes para firma dinámica, a partir de
	 * un filtro y una ordenación.	
	 * @param where ClausulaWhere
	 * @param orderBy ClausulaOrderBy
	 * @return Un array de TrFirmante, o null si no hay resultados
	 * @throws TrException Excepcion de aplicacion
	 */
	public TrFirmante[] obtenerFirmantesFirmaDinamica(ClausulaWhere where,ClausulaOrderBy orderBy)throws TrException{
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;	
		ResultSet rs = null;
		

		List<TrFirmante> lst = new ArrayList<TrFirmante>();
		String strWhere = ""; 
		String strOrderBy = "";
		TrFirmante[] firmantes = null;
		ArrayList<Object> listaParametros = null;
		
		final String methodName = " obtenerFirmantesFirmaDinamica(ClausulaWhere, ClausulaOrderBy)"; // NOI18N
		if (log.isDebugEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada        				 */
			/*********************************************************************************************************/
			log.debug("Dentro del método " + methodName, methodName); // NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); // NOI18N
			log.debug(sb.toString(), methodName);
		}
		
		try{
			/***********************************************************************************************************/
			/*	2. Generar la clausula WHERE a partir del objeto ClausulaWhere.														   */
			/***********************************************************************************************************/
			listaParametros = new ArrayList<Object>();
			strWhere = GeneradorWhere.generarWhere(where,listaParametros);
			if (log.isDebugEnabled()){
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
			}

			/***********************************************************************************************************/
			/*	3. Generar la clausula ORDER BY a partir del objeto ClausulaOrderBy									   					   */
			/***********************************************************************************************************/
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()){
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
			}
			
			/***********************************************************************************************************/
			/*	4. Creamos la consulta																					   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer(" SELECT * FROM (SELECT USU.C_USUARIO AS COD_USUARIO,"
			                         +" CASE"
			                         +" WHEN USU.T_APELLIDO2 IS NULL"
			                         +" THEN"
			                         +" USU.T_NOMBRE || ' ' || USU.T_APELLIDO1"
			                         +" ELSE"
			                         +" USU.T_NOMBRE"
		                             +" || ' '"
		                             +" || USU.T_APELLIDO1"
		                             +" || ' '"
		                             +" || USU.T_APELLIDO2"
			                         +" END"
			                         +" AS NOM_USUARIO,"
			                         +" USU.T_IDENTIFICADOR AS IDENTIFICADOR,"
			                         +" EMP.PUOR_C_PUESTO_TRAB AS COD_PTO_TRAB,"
			                         +" EMP.PUOR_X_UORG AS UORG,"
			                         +" 'P' AS TIPO1,"
			                         +" USU.F_ALTA AS F_ALTA,"
			                         +" USU.F_BAJA AS F_BAJA,"
			                         +" NULL AS TEDI,"
			                         +" NULL AS FIDE,"
			                         +" PTO.S_PUESTO_TRAB AS NOM_PTO_TRAB,"
			                         +" UO.S_UNI_ORG AS NOM_UORG,"
			                         +" NULL  AS TEXTO,"
			                         +" NULL  AS TIPO2,"
			                         +" ROW_NUMBER ()"
			                         +" OVER (PARTITION BY USU.C_USUARIO"
			                         +" ORDER BY PTO.C_PUESTO_TRAB ASC)"
			                         +" AS ROWNUMBER"
			                         +" FROM GN_USUARIOS  USU"
			                         +" LEFT JOIN GN_EMPLEADOS EMP ON EMP.USUA_C_USUARIO = USU.C_USUARIO"
			                         +" LEFT JOIN GN_PTOS_UNI_ORG PTOORG"
			                         +" ON PTOORG.PUTR_C_PUESTO_TRAB = EMP.PUOR_C_PUESTO_TRAB"
			                         +" AND PTOORG.UORG_X_UORG = EMP.PUOR_X_UORG"
			                         +" LEFT JOIN GN_UNI_ORG UO ON UO.X_UORG = PTOORG.UORG_X_UORG"
			                         +" LEFT JOIN GN_PUESTO_TRAB PTO"
			                         +" ON PTO.C_PUESTO_TRAB = PTOORG.PUTR_C_PUESTO_TRAB");
			// The filter and the ORDER BY go inside the subquery, so they must use its aliases
			// (USU, EMP, PTOORG, UO, PTO). They act before the outer "ROWNUMBER = 1" test. The row
			// kept for each user is therefore the one with the lowest C_PUESTO_TRAB among those
			// that pass the filter. NOM_USUARIO appends the second surname only when it is
			// present, so no trailing space is left.
			query.append(strWhere);
			// The IS NOT NULL test discards users whose LEFT JOINs found no puesto de trabajo.
			// Only users with at least one puesto are returned.
			query.append(((strWhere.equals(""))? " WHERE ":" AND ")) 
			     .append(" PTO.C_PUESTO_TRAB IS NOT NULL")
				 .append(strOrderBy)
				 .append(" ) FIRMANTES WHERE ROWNUMBER = 1");
			
			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice, listaParametros);
		
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			
			/***********************************************************************************************************/
			/*	5. Recorremos la consulta y añadimos los registros a la lista
			/***********************************************************************************************************/
			while (rs.next()) {
				Date fBaja = new Date();
				Date fAlta = rs.getTimestamp("F_ALTA");
				fBaja = rs.getTimestamp("F_BAJA");
				Date now = Calendar.getInstance().getTime();
				// Validity is checked here in Java, after the query. F_ALTA must lie strictly
				// before the current time, and F_BAJA must be null or strictly after it. F_ALTA
				// must not be null; a null there raises an exception that reaches the caller as
				// TrException. Because ROWNUMBER = 1 already kept one row per user, a user who
				// fails this test is dropped entirely.
				if(fAlta.before(now) && (fBaja == null || fBaja.after(now))){
					TrFirmante firm = new TrFirmante();
					firm.setCodigoUsuario(rs.getString("COD_USUARIO"));
					firm.setIdentificadorUsuario(rs.getString("IDENTIFICADOR"));
					firm.setNombreUsuario(rs.getString("NOM_USUARIO"));
					// These rows are users, not firmantes definidos. FIDE, TEDI, TEXTO and TIPO2
					// are NULL columns in the query, so the firmante reference, the delegating
					// reference and the text carry no value. TIPO1 is always 'P'.
					firm.setREFFIRMANTE(new TpoPK(rs.getBigDecimal("FIDE")));
					firm.setPTOTRABAJO(rs.getString("COD_PTO_TRAB"));
					firm.setUNIORGANICA(new TpoPK(rs.getBigDecimal("UORG")));
					firm.setTIPO(rs.getString("TIPO1"));
					// Validity dates come from the user's F_ALTA and F_BAJA, not from F_INI_VIG
					// and F_FIN_VIG.
					firm.setFECHAINIVIG(rs.getTimestamp("F_ALTA"));
					firm.setFECHAFINVIG(rs.getTimestamp("F_BAJA"));
					TrTextoDisposicion textoDisp = new TrTextoDisposicion();
					textoDisp.setREFDISPOSICION(new TpoPK(rs.getBigDecimal("TEDI")));
					textoDisp.setDESCRIPCION(rs.getString("TEXTO"));
					textoDisp.setTIPO(rs.getString("TIPO2"));
					firm.setTEXTODISPOSICION(textoDisp);
					firm.setREFDELEGSUST(new TpoPK(rs.getBigDecimal("FIDE")));
					firm.setPUESTO(rs.getString("NOM_PTO_TRAB"));
					firm.setORGANISMO(rs.getString("NOM_UORG"));
					
					lst.add(firm);
				}
				
			}
			rs.close();
			pstmt.close();
			
			/***********************************************************************************************************/
			/*	6. Devolvemos los datos														                			   */
			/***********************************************************************************************************/
			if (lst.size()==0){
				return null;
			}else{
				firmantes = new TrFirmante[lst.size()];
				firmantes = lst.toArray(firmantes);
			}
			return firmantes;
		} catch (Exception e) {
			throw new TrException(e.getMessage(), e);
		}
		
	}
	
	/**
	 * Devuelve el identificador de un firmante definido de tipo delegado vigente en BD para el firmante definido,
	 * puesto de trabajo y unidad orgánica pasados por parametro.
	 * @param idFirDef TpoPK firmante definido
	 * @param idPtoTrab código interno de puesto de trabajo
	 * @param idUniOrg TpoPK unidadOrgánica
	 * @param fecha TpoDate fecha actual
	 * @param fechaFin TpoDate fecha fin
	 * @return un identificador de firmante definido
	 * @throws TrException Excepcion de aplicacion
	 */
	public TpoPK existeDelegado(TpoPK idFirDef, String idPtoTrab,
			TpoPK idUniOrg, TpoDate fecha, TpoDate fechaFin)
			throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;	
		ResultSet rs = null;
		TpoPK idFirDefExis = null; 

		
		final String methodName = "existeDelegado(TpoPK, String, TpoPK, String, TpoDate, TpoDate)"; //NOI18N
		if (log.isDebugEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada	 				 	 */
			/*********************************************************************************************************/
			log.debug("Dentro del método " + methodName, methodName); //NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); //NOI18N
			sb.append(" idFirDef: ").append(idFirDef);
			sb.append(" idPtoTrab: ").append(idPtoTrab);
			sb.append(" idUniOrg: ").append(idUniOrg);
			sb.append(" fecha: ").append(fecha);
			sb.append(" fechaFin: ").append(fechaFin);
			log.debug(sb.toString(), methodName);
		}
		// Null arguments are replaced so that getPkVal and getDateVal can be called; idPtoTrab is
		// not replaced.
		if (null==idFirDef){
			idFirDef = new TpoPK();
		}
		if (null==idUniOrg){
			idUniOrg = new TpoPK();
		}
		if (null==fecha){
			fecha = new TpoDate();
		}
		if (null==fechaFin){
			fechaFin = new TpoDate();
		}
		
		try {
			/***********************************************************************************************************/
			/*	2. Crear la consulta, especificando las tablas implicadas (FROM), campos a capturar (SELECT)            */
			/*     y la clausula WHERE																				   */
			/***********************************************************************************************************/
			StringBuffer sQueryFirm = new StringBuffer("SELECT X_FIDE ");
			// Matches only type 'D' rows that started on or before fecha and that end on or after
			// fechaFin or have no end. If the key or the unit has no value, its "= ?" test is
			// never true in SQL, so the result is null.
			sQueryFirm.append("FROM TR_FIRMANTES_DEFINIDOS ")
				.append("WHERE FIDE_X_FIDE = ? ")
				.append("AND PTUO_X_PUTR = ? AND PTUO_X_UORG = ? AND V_TIPO = 'D' AND F_INI_VIG <= ? ")
				.append("AND ((F_FIN_VIG >= ?) OR (F_FIN_VIG IS NULL))"); 

			pstmt = TrUtil.createPreparedStatement(conn, sQueryFirm, log.isDebugEnabled());
			pstmt.setBigDecimal(1,idFirDef.getPkVal());
			pstmt.setString(2,idPtoTrab);
			pstmt.setBigDecimal(3,idUniOrg.getPkVal());
			pstmt.setTimestamp(4,fecha.getDateVal());
			pstmt.setTimestamp(5,fechaFin.getDateVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),methodName);
			}
			/***********************************************************************************************************/
			/*	3. Ejecutar la consulta																				   */
			/***********************************************************************************************************/
			rs = pstmt.executeQuery();
			
			/***********************************************************************************************************/
			/*	4. Obtener resultados																				   */
			/***********************************************************************************************************/
			if (rs.next()) {
				// Only the first row is read, and with no ORDER BY the choice is undefined when
				// several rows match. The result is null when none match.
				idFirDefExis = new TpoPK(rs.getBigDecimal("X_FIDE"));
			}
			rs.close();
			pstmt.close();
			return  idFirDefExis;
			
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Modifica la fecha de finalización de vigencia determinada de los Documentos Delegados.
	 * Devuelve el números de registros afectados.
	 * @param fechaFin TpoDate fecha fin
	 * @param idDocExp TpoPK identificador documento expediente
	 * @return el número de registros afectados
	 * @throws TrException Excepcion de aplicacion
	 */
	public int modificarFechaFinDocDeleg(TpoDate fechaFin, TpoPK idDocExp)
			throws TrException {
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;	

		int n;		
		
		final String methodName = "modificarFechaFinDocDeleg(TpoDate, TpoPK)";//NOI18N
		if (log.isDebugEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada	 				 	 */
			/*********************************************************************************************************/
			log.debug("Dentro del método " + methodName, methodName); // NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); // NOI18N
			sb.append(" fechaFin: ").append(fechaFin);
			sb.append(" idDocExp: ").append(idDocExp);
			log.debug(sb.toString(), methodName);
		}
		
		if (null==fechaFin){
			fechaFin = new TpoDate();
		}
		if (null==idDocExp){
			idDocExp = new TpoPK();
		}
		try {
			/***********************************************************************************************************/
			/*	2. Crear la sentencia UPDATE con la clausula WHERE													   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer("UPDATE TR_DOCUMENTOS_DELEGADOS ");	
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("F_FIN_VIG = ? ")
				 .append("WHERE X_DODE = ?");
			// Changes at most the document row whose X_DODE equals idDocExp.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),index);
			pstmt.setTimestamp(index++,fechaFin.getDateVal());
			pstmt.setBigDecimal(index++,idDocExp.getPkVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);// NOI18N
			}
			/***********************************************************************************************************/
			/*	3. Ejecutar la consulta																				   */
			/***********************************************************************************************************/
			n = pstmt.executeUpdate();
			pstmt.close();
			/***********************************************************************************************************/
			/*	4. Devolver el número de registros afectados														   */
			/***********************************************************************************************************/
			return  n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Modifica la fecha de finalización de vigencia determinada de los Documentos Delegados.
	 * Devuelve el números de registros afectados.
	 * @param fechaFin TpoDate fecha fin
	 * @param idFirDef TpoPK identificador firmante definido
	 * @param idTipDoc TpoPK identificador tipo documento
	 * @return el número de registros afectados
	 * @throws TrException Excepcion de aplicacion
	 */
	public int modificarFechaFinDocDelegFirTipoDoc(TpoDate fechaFin, TpoPK idFirDef, TpoPK idTipDoc)
			throws TrException {
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;	

		int n;
		
		final String methodName = "modificarFechaFinDocDelegFirTipoDoc(TpoDate, TpoPK, TpoPK)";//NOI18N
		if (log.isDebugEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada	 				 	 */
			/*********************************************************************************************************/
			log.debug("Dentro del método " + methodName, methodName); // NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); // NOI18N
			sb.append(" fechaFin: ").append(fechaFin);
			sb.append(" idFirDef: ").append(idFirDef);
			sb.append(" idTipDoc: ").append(idTipDoc);
			log.debug(sb.toString(), methodName);
		}
		
		if (null==fechaFin){
			fechaFin = new TpoDate();
		}
		if (null==idFirDef){
			idFirDef = new TpoPK();
		}
		if (null==idTipDoc){
			idTipDoc = new TpoPK();
		}
		try {
			/***********************************************************************************************************/
			/*	2. Crear la sentencia UPDATE con la clausula WHERE													   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer("UPDATE TR_DOCUMENTOS_DELEGADOS ");	
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			// Only open documents (F_FIN_VIG IS NULL) for this firmante and document type get the
			// new end date. Rows already closed keep theirs, so a repeated call returns 0.
			query.append("F_FIN_VIG = ? ")
				 .append("WHERE FIDE_X_FIDE = ? ")
				 .append("AND F_FIN_VIG IS NULL ")
				 .append("AND TIDO_X_TIDO = ? ");
			
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),index);
			pstmt.setTimestamp(index++,fechaFin.getDateVal());
			pstmt.setBigDecimal(index++,idFirDef.getPkVal());
			pstmt.setBigDecimal(index++,idTipDoc.getPkVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);// NOI18N
			}
			/***********************************************************************************************************/
			/*	3. Ejecutar la consulta																				   */
			/***********************************************************************************************************/
			n = pstmt.executeUpdate();
			pstmt.close();
			/***********************************************************************************************************/
			/*	4. Devolver el número de registros afectados														   */
			/***********************************************************************************************************/
			return  n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Modifica la fecha de finalización de vigencia determinada de los Firmantes Definidos.
	 * Devuelve el números de registros afectados.
	 * @param fechaFin TpoDate fecha fin
	 * @param idFirDef TpoPK identificador firmante definido
	 * @param ffin boolean si solo se modifican los registros sin fecha fin
	 * @return el número de registros afectados
	 * @throws TrException Excepcion de aplicacion
	 */
	public int modificarFechaFinFirmanteDefinido(TpoDate fechaFin, TpoPK idFirDef, boolean ffin)
			throws TrException {
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();


		PreparedStatement pstmt = null;	

		int n;
		
		final String methodName = "modificarFechaFinFirmanteDefinido(TpoDate, TpoPK, boolean)";//NOI18N
		if (log.isDebugEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada	 				 	 */
			/*********************************************************************************************************/
			log.debug("Dentro del método " + methodName, methodName); //NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); //NOI18N
			sb.append(" fechaFin: ").append(fechaFin);
			sb.append(" idFirDef: ").append(idFirDef);
			sb.append(" ffin: ").append(ffin);
			log.debug(sb.toString(), methodName);
		}
		
		if (null==fechaFin){
			fechaFin = new TpoDate();
		}
		if (null==idFirDef){
			idFirDef = new TpoPK();
		}
		try{
			/***********************************************************************************************************/
			/*	2. Crear la sentencia UPDATE con la clausula WHERE													   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer("UPDATE TR_FIRMANTES_DEFINIDOS ");	
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("F_FIN_VIG = ? ")
				 .append("WHERE X_FIDE = ? ");
			// With ffin, the update only closes a firmante that is still open; without it, an
			// existing end date is overwritten. The extra condition adds no placeholder, so the
			// bindings are the same either way.
			if(ffin){
					query.append(" AND F_FIN_VIG IS NULL");
			}
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),index);
			pstmt.setTimestamp(index++,fechaFin.getDateVal());
			pstmt.setBigDecimal(index++,idFirDef.getPkVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);// NOI18N
			}
			/***********************************************************************************************************/
			/*	3. Ejecutar la consulta																				   */
			/***********************************************************************************************************/
			n = pstmt.executeUpdate();
			pstmt.close();
			/***********************************************************************************************************/
			/*	4. Devolver el número de registros afectados														   */
			/***********************************************************************************************************/
			
			return  n;
		}catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
		
	}
	
	/**
	 * Obtiene el número de documentos delegados vigentes a una determinada fecha para el firmante definido pasado por parametros.
	 * @param idFirDef TpoPK identificador firmante definido
	 * @param fechaFinVig TpoDate fecha fin
	 * @return el numero de delegados
	 * @throws TrException Excepcion de aplicacion
	 */
	public long docDelegFirDefCount(TpoPK idFirDef, TpoDate fechaFinVig)
			throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;	
		ResultSet rs = null;
		long total=0;

		final String methodName = "docDelegFirDefCount(TpoPK, TpoDate)";//NOI18N
		if (log.isDebugEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada	              */
			/*********************************************************************************************************/
			log.debug("Dentro del método " + methodName, methodName); //NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); //NOI18N
			sb.append(" idFirDef: ").append(idFirDef);
			sb.append(" fechaFinVig: ").append(fechaFinVig);
			log.debug(sb.toString(), methodName);
		}
		
		if (idFirDef==null){
			idFirDef = new TpoPK();
		}
		if (fechaFinVig==null){
			fechaFinVig = new TpoDate();
		}
		try {
			/***********************************************************************************************************/
			/*	2. Crear la consulta, especificando las tablas implicadas (FROM), campos a capturar (SELECT)            */
			/*     y la clausula WHERE																				   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer("SELECT COUNT(*) as C ");
			// Only F_FIN_VIG is compared with the date. COUNT(*) always yields one row, so the
			// total is 0, not an error, when nothing matches.
			query.append(" FROM TR_DOCUMENTOS_DELEGADOS ")
				 .append(" WHERE FIDE_X_FIDE = ? ")
				 .append(" AND ((F_FIN_VIG >= ?) OR (F_FIN_VIG IS NULL)) ");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1,idFirDef.getPkVal());
			pstmt.setTimestamp(2,fechaFinVig.getDateVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			/***********************************************************************************************************/
			/*	3. Ejecutar la consulta																				   */
			/***********************************************************************************************************/
			rs = pstmt.executeQuery();
			
			/***********************************************************************************************************/
			/*	4. Obtener resultados																				   */
			/***********************************************************************************************************/
			if (rs.next()) {
				total = rs.getLong("C");
			}
			rs.close();
			pstmt.close();
			return  total;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	
	/**
	 * Obtiene el número de documentos delegados vigentes a una fecha y para un tipo 
	 * de documento determinado por parámetro, de los delegados del firmante definido.
	 * @param idFirDef TpoPK identificador firmante definido
	 * @param idTipoDoc TpoPK identificador tipo documento
	 * @param fechaVig String fecha de vigencia
	 * @param formatoFecha String formato de fecha
	 * @return el numero de documentos delegados
	 * @throws TrException Excepcion de aplicacion
	 */
	public long firmDefDelegVigentesCount(TpoPK idFirDef, TpoPK idTipoDoc,
			String fechaVig, String formatoFecha) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;	
		ResultSet rs = null;
		long total=0;


		// The keys get defaults before logging; the two strings do not.
		if (idFirDef==null){
			idFirDef = new TpoPK();
		}
		if (idTipoDoc==null){
			idTipoDoc = new TpoPK();
		}

		final String methodName = "firmDefDelegVigentesCount(TpoPK, TpoPK, String, String)";//NOI18N
		if (log.isDebugEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada	              */
			/*********************************************************************************************************/
			log.debug("Dentro del método " + methodName, methodName); //NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); //NOI18N
			sb.append(" idFirDef: ").append(idFirDef);
			sb.append(" idTipoDoc: ").append(idTipoDoc);
			sb.append(" fechaVig: ").append(fechaVig);
			sb.append(" formatoFecha: ").append(formatoFecha);
			log.debug(sb.toString(), methodName);
		}

		try {
			/***********************************************************************************************************/
			/*	2. Crear la consulta, especificando las tablas implicadas (FROM), campos a capturar (SELECT)            */
			/*     y la clausula WHERE																				   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer("SELECT COUNT(*) as C FROM "
						+ "TR_FIRMANTES_DEFINIDOS FD, ");
			// Counts the delegated documents of one type, still open at the given date, that
			// belong to delegates (V_TIPO 'D') whose FIDE_X_FIDE is idFirDef. The database
			// converts the date text with TO_DATE, so fechaVig must match formatoFecha, for
			// example a pattern such as 'DD/MM/YYYY'. A mismatch fails in the database and comes
			// back as TrException.
			query.append(" TR_DOCUMENTOS_DELEGADOS DD WHERE FD.FIDE_X_FIDE = ? ")
					.append(" AND FD.X_FIDE = DD.FIDE_X_FIDE AND FD.V_TIPO = 'D' AND DD.TIDO_X_TIDO = ? ")
					.append(" AND (DD.F_FIN_VIG >= TO_DATE(?,?) OR DD.F_FIN_VIG IS NULL )");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1,idFirDef.getPkVal());
			pstmt.setBigDecimal(2,idTipoDoc.getPkVal());
			// A null fechaVig makes TO_DATE yield NULL, and then only documents with no end date
			// are counted.
			pstmt.setString(3,fechaVig);
			pstmt.setString(4,formatoFecha);
				
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			/***********************************************************************************************************/
			/*	3. Ejecutar la consulta																				   */
			/***********************************************************************************************************/
			rs = pstmt.executeQuery();
			
			/***********************************************************************************************************/
			/*	4. Obtener resultados																				   */
			/***********************************************************************************************************/
			if (rs.next()) {
				total = rs.getLong("C");
			}
			rs.close();
			pstmt.close();
			return  total;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Obtiene el número de firmantes definidos del tipo indicado, vigentes a una fecha, para el firmante definido,
	 * puesto de trabajo y unidad orgánica pasados por parámetro.
	 * @param idFirDef TpoPK identificador firmante definido
	 * @param idPtoTrab String código interno del puesto de trabajo
	 * @param idUniOrg TpoPK identificador unidad organica
	 * @param tipo String tipo
	 * @param fecha TpoDate fecha de vigencia
	 * @return el numero de firmantes definidos
	 * @throws TrException Excepcion de aplicacion
	 */
	public long firmDefSustDelegVigentesCount(TpoPK idFirDef, String idPtoTrab, TpoPK idUniOrg, String tipo,
			TpoDate fecha) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;	
		ResultSet rs = null;
		long total=0;

		final String methodName = "firmDefSustDelegVigentesCount(TpoPK, String, TpoPK, String, TpoDate)";//NOI18N
		if (log.isDebugEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada	              */
			/*********************************************************************************************************/
			log.debug("Dentro del método " + methodName, methodName); //NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); //NOI18N
			sb.append(" idFirDef: ").append(idFirDef);
			sb.append(" idPtoTrab: ").append(idPtoTrab);
			sb.append(" idUniOrg: ").append(idUniOrg);
			sb.append(" tipo: ").append(tipo);
			sb.append(" fecha: ").append(fecha);
			log.debug(sb.toString(), methodName);
		}

		if (idFirDef==null){
			idFirDef = new TpoPK();
		}
		if (idUniOrg==null){
			idUniOrg = new TpoPK();
		}
		if (fecha==null){
			fecha = new TpoDate();
		}
		try {
			/***********************************************************************************************************/
			/*	2. Crear la consulta, especificando las tablas implicadas (FROM), campos a capturar (SELECT)            */
			/*     y la clausula WHERE																				   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer("SELECT COUNT(*) as C ");
			query.append(" FROM TR_FIRMANTES_DEFINIDOS ")
				 .append(" WHERE FIDE_X_FIDE = ? ")
				 .append(" AND PTUO_X_PUTR = ? ")
				 .append(" AND PTUO_X_UORG = ? ")
				 .append(" AND V_TIPO = ? ")
				 .append(" AND F_INI_VIG <= ? ")
				 .append(" AND ((F_FIN_VIG >= ?) ")
				 .append(" OR (F_FIN_VIG IS NULL))");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1,idFirDef.getPkVal());
			pstmt.setString(2,idPtoTrab);
			pstmt.setBigDecimal(3,idUniOrg.getPkVal());
			// tipo must not be null. It is upper-cased, so "d" and "D" match the same rows.
			pstmt.setString(4,tipo.toUpperCase());
			// The same instant is bound as both the start and the end bound, so a row counts only
			// when it is in force at fecha.
			pstmt.setTimestamp(5,fecha.getDateVal());
			pstmt.setTimestamp(6,fecha.getDateVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			/***********************************************************************************************************/
			/*	3. Ejecutar la consulta																				   */
			/***********************************************************************************************************/
			rs = pstmt.executeQuery();
			
			/***********************************************************************************************************/
			/*	4. Obtener resultados																				   */
			/***********************************************************************************************************/
			if (rs.next()) {
				total = rs.getLong("C");
			}
			rs.close();
			pstmt.close();
			return  total;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Obtiene el número de firmantes definidos sustitutos vigentes a una fecha para el firmante definido
	 * pasado por parámetro.
	 * @param idFirDef TpoPK identificador firmante definido
	 * @param fechaVig String fecha de vigencia
	 * @param formatoFecha String formato de fecha
	 * @return el numero de firmantes definidos
	 * @throws TrException Excepcion de aplicacion
	 */
	public long firmDefSustVigentesCount(TpoPK idFirDef, String fechaVig,
			String formatoFecha) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
				
		Connection conn = conexion.getConexion();
		
		PreparedStatement pstmt = null;	
		ResultSet rs = null;
		long total=0;

		if (idFirDef==null){
			idFirDef = new TpoPK();
		}


		final String methodName = "firmDefSustVigentesCount(TpoPK, String, String)";//NOI18N
		if (log.isDebugEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada	              */
			/*********************************************************************************************************/
			log.debug("Dentro del método " + methodName, methodName); //NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); //NOI18N
			sb.append(" idFirDef: ").append(idFirDef);
			sb.append(" fechaVig: ").append(fechaVig);
			sb.append(" formatoFecha: ").append(formatoFecha);
			log.debug(sb.toString(), methodName);
		}

		try {
			/***********************************************************************************************************/
			/*	2. Crear la consulta, especificando las tablas implicadas (FROM), campos a capturar (SELECT)            */
			/*     y la clausula WHERE																				   */
			/***********************************************************************************************************/
			StringBuffer query = new StringBuffer("SELECT COUNT(*) as C ");		
			// Counts the substitutes (V_TIPO 'S') of idFirDef that have not ended before the given
			// date; the start date is not checked. The same TO_DATE rule about fechaVig and
			// formatoFecha applies.
			query.append(" FROM TR_FIRMANTES_DEFINIDOS ")
					.append(" WHERE V_TIPO = 'S' ")
					.append(" AND FIDE_X_FIDE = ? ")
					.append(" AND ( F_FIN_VIG >= TO_DATE(?,?) OR F_FIN_VIG IS NULL ) ");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1,idFirDef.getPkVal());
			pstmt.setString(2,fechaVig);
			pstmt.setString(3,formatoFecha);
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			/***********************************************************************************************************/
			/*	3. Ejecutar la consulta																				   */
			/***********************************************************************************************************/
			rs = pstmt.executeQuery();
			
			/***********************************************************************************************************/
			/*	4. Obtener resultados																				   */
			/***********************************************************************************************************/
			if (rs.next()) {
				total = rs.getLong("C");
			}
			rs.close();
			pstmt.close();
			return  total;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}  
		
	}
	
	/**
	 * Obtiene el identificador de firmante definido de una fecha para el responsable de la unidad orgánica pasada por parametro.
	 * @param idPtoTrab String código interno del puesto de trabajo
	 * @param idUniOrg TpoPK identificador unidad organica
	 * @param tipo String tipo
	 * @param fecha TpoDate fecha actual
	 * @param fechaFin TpoDate fecha fin
	 * @return el identificador de firmantes definido
	 * @throws TrException Excepcion de aplicacion
	 */
	public TpoPK obtenerFirmanteDefPuesUOrg(String idPtoTrab, TpoPK idUniOrg,
			String tipo, TpoDate fecha, TpoDate fechaFin) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;	
		ResultSet rs = null;
		TpoPK idFirDef = null; 

		final String methodName = "obtenerFirmanteDefPuesUOrg(String, TpoPK, String, TpoDate, TpoDate)";//NOI18N
		if (log.isDebugEnabled()) {
			/*********************************************************************************************************/
			/*	1. Metemos en el log que estamos dentro del método y los parametros de entrada	 				 	 */
			/*********************************************************************************************************/
			log.debug("Dentro del método " + methodName, methodName); // NOI18N
			StringBuffer sb = new StringBuffer("Parámetros :: "); // NOI18N
			sb.append(" idPtoTrab: ").append(idPtoTrab);
			sb.append(" idUniOrg: ").append(idUniOrg);
			sb.append(" tipo: ").append(tipo);
			sb.append(" fecha: ").append(fecha);
			sb.append(" fechaFin: ").append(fechaFin);
			log.debug(sb.toString(), methodName);
		}

		// idPtoTrab and tipo are not given defaults here; a null code is bound as SQL NULL and
		// then matches no row.
		if (null==idUniOrg){
			idUniOrg = new TpoPK();
		}
		if (null==fecha){
			fecha = new TpoDate();
		}
		if (null==fechaFin){
			fechaFin = new TpoDate();
		}
		try {
			/***********************************************************************************************************/
			/*	2. Crear la consulta, especificando las tablas implicadas (FROM), campos a capturar (SELECT)            */
			/*     y la clausula WHERE																				   */
			/***********************************************************************************************************/
			StringBuffer sQueryFirm = new StringBuffer("SELECT FD.X_FIDE, FD.PTUO_X_PUTR as PT, ");
			// tipo selects which types are searched. 'D' looks only for 'P' rows, 'S' looks for
			// 'P' or 'D' rows, and any other value finds nothing. Sorting V_TIPO DESC puts 'P'
			// before 'D', so when both exist the 'P' row is the one returned.
			sQueryFirm.append("FD.PTUO_X_UORG as UO, FD.V_TIPO ")
				.append("FROM TR_FIRMANTES_DEFINIDOS FD ")
				.append("WHERE FD.PTUO_X_PUTR = ? ")
				.append("AND FD.PTUO_X_UORG = ? ")
				.append("AND ((FD.V_TIPO = 'P' AND ? = 'D') ")
				.append("OR (FD.V_TIPO IN ('P','D') AND ? = 'S')) ")
				.append("AND FD.F_INI_VIG <= ? ")
				.append("AND ((FD.F_FIN_VIG >= ?) ")
				.append("OR (FD.F_FIN_VIG IS NULL)) ")
				.append("ORDER BY FD.V_TIPO DESC");

			pstmt = TrUtil.createPreparedStatement(conn, sQueryFirm, log.isDebugEnabled());
			pstmt.setString(1,idPtoTrab);
			pstmt.setBigDecimal(2,idUniOrg.getPkVal());
			// tipo is bound twice because each branch of the type test has its own placeholder. It
			// must not be null, since toUpperCase is called on it.
			pstmt.setString(3, tipo.toUpperCase());
			pstmt.setString(4, tipo.toUpperCase());
		
			pstmt.setTimestamp(5,fecha.getDateVal());
			pstmt.setTimestamp(6,fechaFin.getDateVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			/***********************************************************************************************************/
			/*	3. Ejecutar la consulta																				   */
			/***********************************************************************************************************/
			rs = pstmt.executeQuery();
			
			/***********************************************************************************************************/
			/*	4. Obtener resultados																				   */
			/***********************************************************************************************************/
			if (rs.next()) {
				// Only the first row is kept. The result is null when nothing matches.
				idFirDef = new TpoPK(rs.getBigDecimal("X_FIDE"));
			}
			rs.close();
			pstmt.close();
			return idFirDef;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}  
	}

	
}
