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
import ralreria.bd.trapi.trapiui.tpo.TrRemision;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase DAO para el acceso a la tabla de repositorio de datos:
 * - TR_REMISIONES
 * 
 */
public final class TrRemisionDAO implements Serializable {

	private static final long serialVersionUID = -1052670857302186850L;
	private Conexion conexion = null;

	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor.
	 * @param con Conexion Es la conexi&oacute;n a utilizar para el acceso a los datos.
	 */
	public TrRemisionDAO(Conexion con) {

		this.conexion = con;
	}

	/**
	 * Elimina en la tabla TR_REMISIONES
	 * @param idRemision X_REMI
	 * @return int N&uacute;mero de registros afectados por el borrado
	 */
	public int eliminarRemision(TpoPK idRemision) throws TrException {

		// Every method checks the connection wrapper first and fails with TrException instead of a
		// NullPointerException.
		if (this.conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		
		final String methodName = "eliminarRemision(TpoPK)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb  = new StringBuffer("Par\u00e1metros :: ");
			sb.append(" idRemision: ").append(idRemision);
			log.debug(sb.toString(), methodName);
		}
		
		try 
		{
			// A null id becomes an empty TpoPK, so the delete binds a null value. X_REMI = NULL
			// matches no row, and the method returns 0 instead of failing.
			if (null == idRemision) idRemision = new TpoPK();
		
			// Se prepara la sentencia sql del borrado de la tabla de remisiones
			StringBuffer query = new StringBuffer("DELETE FROM TR_REMISIONES ");
			query.append("WHERE X_REMI = ?");
		
			// Se realiza el borrado de la tabla
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idRemision.getPkVal());
		
			if(log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// This is the number of rows deleted: 0 when the id does not exist.
			int n = pstmt.executeUpdate();
		
			pstmt.close();
			
			return n;
		} 
		catch (Exception ex) {
			// Every failure, including SQL and null-reference errors, is logged and rethrown as
			// TrException with the original as its cause.
			if(log.isErrorEnabled()) log.error(ex);
			
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Inserta en la tabla TR_REMISIONES
	 * @param remision TrRemision Valores de la remisión
	 * @return TpoPK Identificador de la remisión creada
	 */
	public TpoPK insertarRemision(TrRemision remision) throws TrException {

		if (this.conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		TpoPK idRemision = new TpoPK(BigDecimal.valueOf(0));
	
		final String methodName = "insertarRemision(TrRemision)";
	
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb  = new StringBuffer("Par\u00e1metros :: ");
			sb.append(" remision: ").append(remision);
			log.debug(sb.toString(), methodName);
		}

		try 
		{
			// Obtener el valor de la secuencia
			idRemision.setPkVal(conexion.obtenerValorSecuencia("TR_S_REMI"));
		
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_REMI\")", methodName);
				log.debug("Valor de la secuencia: " + idRemision, methodName);
			}
		
			// Se prepara la sentencia sql del insert de la tabla 
			StringBuffer query = 	new StringBuffer("INSERT INTO TR_REMISIONES (");
			// The audit columns go first in the column list, and their values go first in the
			// VALUES list and in the binding below. All three must stay aligned with each other.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_REMI, EXPE_X_EXPE, C_CSV_ORIGEN, ");
			query.append("T_SISTEMA_ORIGEN, T_SISTEMA_DESTINO, T_ENTORNO, ");
			query.append("C_REG_ENTRADA, C_REG_SALIDA, T_VERSION_NTI_JA, ");
			query.append("F_REMISION, F_RECEPCION, C_IDENT_LOTE, ");
			query.append("T_SEQ_LOTE) ");				
			query.append("VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			// Thirteen placeholders, one for each column from X_REMI to T_SEQ_LOTE, in the same
			// order as the column list.
			query.append("?,?,?,?,?,?,?,?,?,?,?,?,?)");
	
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
		
			// Se rellenan los campos en la query
			int index = 1;
			// The audit parameters are bound first, and the returned index points to the first
			// placeholder for the remission columns.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idRemision.getPkVal());
			// A remission with no file reference, or with a null one, fails here with an exception
			// that is rethrown as TrException.
			pstmt.setBigDecimal(index++, remision.getREFEXPEDIENTE().getPkVal());
			pstmt.setString(index++, remision.getCSV_ORIGEN());
			pstmt.setString(index++, remision.getSISTEMA_ORIGEN());
			pstmt.setString(index++, remision.getSISTEMA_DESTINO());
			pstmt.setString(index++, remision.getENTORNO());
			pstmt.setString(index++, remision.getCOD_REG_ENTRADA());
			pstmt.setString(index++, remision.getCOD_REG_SALIDA());
			pstmt.setString(index++, remision.getVERSION_NTI_JA());
			pstmt.setTimestamp(index++, remision.getFECHA_REMISION());
			pstmt.setTimestamp(index++, remision.getFECHA_RECPCION());
			pstmt.setString(index++, remision.getIDENT_LOTE());
			pstmt.setString(index++, remision.getSEQ_LOTE());
		
			if(log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
		
			// Se realiza el insert en la tabla
			int n = pstmt.executeUpdate();
			pstmt.close();
		
			// Si el insert se realiza con éxito se devuelve el identificador de la remisión
			// En otro caso, se devuelve el valor 0.
			if(n>0){		
				if(log.isDebugEnabled()) {
					log.debug("return " + idRemision, methodName);
				}
				
				// Para garantizar identidad se establece el id de la remisión insertada
				remision.setREFREMISION(idRemision);
				
				return idRemision;
			}
			else idRemision.setPkVal(BigDecimal.valueOf(0));

		} 
		catch (Exception ex) {
			if(log.isErrorEnabled()) log.error(ex);
			
			throw new TrException(ex.getMessage(), ex);
		}
		
		if(log.isDebugEnabled()) {
			log.debug("return " + idRemision, methodName);
		}
		
		return idRemision;
	}

	/**
	 * Actualiza la tabla de remisiones con los datos de la remisi&oacute;n recibida como par&aacute;metro
	 * buscando la remisi&oacute;n correspondiente por su identificador
	 * @param remision remision Objeto remisi&oacute;n con los datos a actualizar
	 * @return int N&uacute;mero de registros afectados por la actualizaci&oacute;n
	  */
	public int modificarRemision(TrRemision remision) throws TrException {

		if (this.conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
	
		final String methodName = "modificarRemision(TrRemision)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb  = new StringBuffer("Par\u00e1metros :: ");
			sb.append(" remision: ").append(remision);
			log.debug(sb.toString(), methodName);
		}

		try 
		{
			// se prepara la sentencia del update
			StringBuffer query = new StringBuffer("UPDATE TR_REMISIONES ");
			// The audit SET assignments come before the business columns, and the audit parameters
			// are bound first below, in the same order.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("EXPE_X_EXPE = ?, ");
			query.append("C_CSV_ORIGEN = ?, ");
			query.append("T_SISTEMA_ORIGEN = ?, ");
			query.append("T_SISTEMA_DESTINO = ?, ");
			query.append("T_ENTORNO = ?, ");
			query.append("C_REG_ENTRADA = ?, ");
			query.append("C_REG_SALIDA = ?, ");
			query.append("T_VERSION_NTI_JA = ?, ");
			query.append("F_REMISION = ?, ");
			query.append("F_RECEPCION = ?, ");
			query.append("C_IDENT_LOTE = ?, ");
			query.append("T_SEQ_LOTE = ? ");
			query.append("WHERE X_REMI = ?");
	
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
		
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			// The business columns are bound in the same order as the SET list. The remission id
			// goes last, matching the WHERE placeholder.
			pstmt.setBigDecimal(index++, remision.getREFEXPEDIENTE().getPkVal());
			pstmt.setString(index++, remision.getCSV_ORIGEN());
			pstmt.setString(index++, remision.getSISTEMA_ORIGEN());
			pstmt.setString(index++, remision.getSISTEMA_DESTINO());
			pstmt.setString(index++, remision.getENTORNO());
			pstmt.setString(index++, remision.getCOD_REG_ENTRADA());
			pstmt.setString(index++, remision.getCOD_REG_SALIDA());
			pstmt.setString(index++, remision.getVERSION_NTI_JA());
			pstmt.setTimestamp(index++, remision.getFECHA_REMISION());
			pstmt.setTimestamp(index++, remision.getFECHA_RECPCION());
			pstmt.setString(index++, remision.getIDENT_LOTE());
			pstmt.setString(index++, remision.getSEQ_LOTE());
			// The remission must carry its reference, for example one set by insertarRemision or
			// read by obtenerRemisiones. Otherwise this call fails and nothing is updated.
			pstmt.setBigDecimal(index++, remision.getREFREMISION().getPkVal());
		
			if(log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
		
			// Se realiza el update en la tabla
			int n = pstmt.executeUpdate();
			pstmt.close();
		
			// 0 means that no remission with this id exists.
			return n;
		} 
		catch (Exception ex) {
			if(log.isErrorEnabled()) log.error(ex);
			
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene un vector con todas las remisiones que cumplen con el criterio de b&uacute;squeda expresado por
	 * las cl&aacute;usulas y el identificador pasados como par&aacute;metro.
	 * En caso de que todos los par&aacute;metros sean nulos se devolver&aacute;n todas las remisiones sin aplicar ning&uacute;n
	 * criterio de b&uacute;squeda
	 * @param idRemision idRemision Identificador de la remisi&oacute;n
	 * @param idExpe idExpe Identificador del expediente
	 * @param where ClausulaWhere cl&aacute;usula de b&uacute;squeda
	 * @param orderBy ClausulaOrderBy cl&aacute;usula de ordenaci&oacute;n
	 * @return TrRemision[] Arrray de remisiones que cumplen con los criterios de b&uacute;squeda
	 */
	public TrRemision[] obtenerRemisiones(TpoPK idRemision, TpoPK idExpe, 
										  ClausulaWhere where, ClausulaOrderBy orderBy)
															  			 		 throws TrException {
			
		if (this.conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
			
		List <TrRemision>lst = new ArrayList();
		TrRemision[] remisiones = null;
		TrRemision remision;
			
		String strWhere = "";
		String strOrderBy = "";		
			
		final String methodName = "obtenerRemisiones(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
			
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb  = new StringBuffer("Par\u00e1metros :: ");
			sb.append(" idRemision: ").append(idRemision);
			sb.append(" idExpe: ").append(idExpe);
			log.debug(sb.toString(), methodName);
		}
			
		try 
		{
			// A null id is replaced by an empty TpoPK so the null-value checks below can decide
			// whether to filter, instead of calling getPkVal on null.
			if (null == idRemision) idRemision = new TpoPK();
			if (null == idExpe) idExpe = new TpoPK();
		
			// Se genera la cláusula WHERE
			ArrayList listaParametros = new ArrayList();
			strWhere =  GeneradorWhere.generarWhere(where,listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);				
			}
		
			// Se genera la cláusula ORDER BY
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			// Se prepara la sentencia sql
			StringBuffer query = new StringBuffer("SELECT X_REMI, ");
			query.append("EXPE_X_EXPE, ");
			query.append("C_CSV_ORIGEN, ");
			query.append("T_SISTEMA_ORIGEN, T_SISTEMA_DESTINO, ");
			query.append("T_ENTORNO, ");
			query.append("C_REG_ENTRADA, C_REG_SALIDA, ");
			query.append("T_VERSION_NTI_JA, ");
			query.append("F_REMISION, F_RECEPCION, ");
			query.append("C_IDENT_LOTE, T_SEQ_LOTE ");
			query.append("FROM TR_REMISIONES ");
			query.append(strWhere);	
			
			// An id whose value is null adds no condition. When both are null and no WHERE clause
			// is given, every row of TR_REMISIONES is returned.
			boolean idRemNotNull = null != idRemision.getPkVal();
			boolean idExpNotNull = null != idExpe.getPkVal();
			
			// Appending " AND 1 = 1" after a non-empty WHERE, or " WHERE 1 = 1" when the generated
			// clause is empty, lets the two optional id filters below always start with " AND "
			// without checking whether a WHERE already exists.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append(" 1 = 1 ");
			
			if(idRemNotNull) query.append(" AND (X_REMI = ?) ");
			if(idExpNotNull) query.append(" AND (EXPE_X_EXPE = ?) ");
			query.append(strOrderBy);
			
			int indice = 1;
		
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// The placeholders from the generated WHERE come first in the SQL text, so they are
			// bound first; the returned index is where the remission and file ids continue.
			// Binding them in any other order would shift every parameter.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);
			
			// The bind order must match the append order above: remission id before file id, each
			// bound only when its filter was appended. For example, with two WHERE parameters and
			// both ids present, the ids take indexes 3 and 4.
			if(idRemNotNull) pstmt.setBigDecimal(indice++, idRemision.getPkVal());
			if(idExpNotNull) pstmt.setBigDecimal(indice++, idExpe.getPkVal());
		
			if(log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
		
			rs = pstmt.executeQuery();
			
			// Por cada remisión devuelta por la consulta se crea un objeto TrRemision
			// y se rellenan sus campos con los datos obtenidos de la consulta
			while (rs.next()) {
				remision= new TrRemision();
				// X_REMI and EXPE_X_EXPE are read as strings and wrapped in TpoPK, so a null
				// EXPE_X_EXPE gives a TpoPK built from null rather than a null reference.
				remision.setREFREMISION(new TpoPK(rs.getString("X_REMI")));
				remision.setREFEXPEDIENTE(new TpoPK(rs.getString("EXPE_X_EXPE")));
				remision.setCOD_REG_ENTRADA(rs.getString("C_REG_ENTRADA"));
				remision.setCOD_REG_SALIDA(rs.getString("C_REG_SALIDA"));
				remision.setCSV_ORIGEN(rs.getString("C_CSV_ORIGEN"));
				remision.setENTORNO(rs.getString("T_ENTORNO"));
				remision.setIDENT_LOTE(rs.getString("C_IDENT_LOTE"));
				remision.setSEQ_LOTE(rs.getString("T_SEQ_LOTE"));
				remision.setSISTEMA_DESTINO(rs.getString("T_SISTEMA_DESTINO"));
				remision.setSISTEMA_ORIGEN(rs.getString("T_SISTEMA_ORIGEN"));
				remision.setVERSION_NTI_JA(rs.getString("T_VERSION_NTI_JA"));
				remision.setFECHA_RECPCION(rs.getTimestamp("F_RECEPCION"));
				remision.setFECHA_REMISION(rs.getTimestamp("F_REMISION"));
						
			   	// Se añade la remisión al ArrayList
			   	lst.add(remision);
			}
			
			rs.close();
			pstmt.close();
		
			// When no row matches, the result is an empty array, not null.
			remisiones = new TrRemision[lst.size()];
			// se añaden todos los elementos del ArrayList
			// al vector que se va a devolver
			remisiones=lst.toArray(remisiones);
		} 
		catch (Exception ex) {
			if(log.isErrorEnabled()) log.error(ex);
			
			throw new TrException(ex.getMessage(), ex);
		}
		
		return remisiones;
	}
	
}
