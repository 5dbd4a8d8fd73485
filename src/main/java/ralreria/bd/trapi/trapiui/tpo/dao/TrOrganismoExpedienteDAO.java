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
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data Access Object para la gestión de los datos de la entidad
 * de negocio Organismo_Expediente.
 *
 */
public final class TrOrganismoExpedienteDAO implements Serializable{

	/**
	 * Serial Version que se utiliza durante la deserialización para
	 * verificar que el emisor y el receptor de un objeto serializado
	 * han cargado para dicho objeto clases que son compatibles
	 * respecto a la serialización.
	 */
  private static final long serialVersionUID = 5790586868886503387L;

  /**
   * objeto para representar una conexión a la base de datos
   * Conexion
   * @see ralreria.bd.Conexion
   */
	private Conexion conexion = null;

	/**
	 * Objeto encargado de manejar las tareas de traza de errores,
	 * advertencia e información.
	 */
	private final Log log = new Log(this.getClass().getName());
	
	/**
	 * Método constructor que establece el valor del objeto que controla la
	 * conexión a la Base de Datos.
	 *
	 * @param conex Conexion
	 */
	public TrOrganismoExpedienteDAO(Conexion conex) {
		this.conexion = conex;
	}

	/**
	 * Método que elimina de la base de datos, si existe,
	 * un organismo asignado a un expediente.
	 * 
	 * @param idOrgExp TpoPK
	 * @exception TrException
	 * @return int : número de elementos eliminados
	 */
	public int eliminarOrganismoExpediente(TpoPK idOrgExp)
			throws TrException {
			
		// 1. Obtenemos la conexión a la base de datos
		if (this.conexion == null) {
			// A missing Conexion is reported as TrException before any SQL is attempted, matching
			// how the catch blocks report errors.
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = this.conexion.getConexion();
		
		// 2. Declaración de variables necesarias
		PreparedStatement pstmt = null;
		String methodName = "eliminarOrganismoExpediente(TpoPK)";
		
		// 3. Trazas Log, que muestro si es necesario dependiendo del nivel  de traza
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idOrgExp : ").append(idOrgExp);
			this.log.info(sb.toString(), methodName);
		}
		
		// 4. Se intenta ejecutar el método y si surge algún problema
		// se recoge y se muestra en la traza.
		try {
			// 5. Construyo la QUERY
			StringBuffer query = new StringBuffer("DELETE FROM TR_ORGANISMOS_EXPEDIENTE ");
			query.append("WHERE X_UOEX = ? ");
	
			// 6. Creo la sentencia preparada y pongo los parámetros en caso de que los haya
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			// A null key binds SQL NULL. Because X_UOEX = NULL matches no row, the DELETE affects
			// 0 rows.
			pstmt.setBigDecimal(1,idOrgExp!=null?idOrgExp.getPkVal():null);
			// 7. Puedo mostrar la sentencia, dependiendo del nivel de log
			if (this.log.isDebugEnabled()) {
				// This cast relies on createPreparedStatement having received the same
				// isDebugEnabled flag, which is passed when the statement is created above.
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// 8. Las sentencias INSERT, UPDATE O DELETE ejecutan el método executeUpdate
			int n = pstmt.executeUpdate();
			pstmt.close();
			// The count is 0 when the assignment did not exist. Callers can use this instead of
			// calling existeOrganismoExpediente first.
			return n;
		// 9. Se captura la excepción y se muestra si el log permite ver los errores.
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			}
			// 10. TrException es un tipo de datos específico de la aplicación
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Método que determina si existe o no un organismo asignado a un expediente.
	 * 
	 * @param idOrgExp TpoPK
	 * @exception TrException
	 * @return boolean
	 */
	public boolean existeOrganismoExpediente(TpoPK idOrgExp)
			throws TrException {
	
		// 1. Obtenemos la conexión a la base de datos
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = this.conexion.getConexion();
		
		// 2. Declaración de variables necesarias
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean existe = false;
		String methodName = "existeOrganismoExpediente(TpoPK)";
		
		// 3. Trazas Log, que muestro si es necesario dependiendo del nivel  de traza
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idOrgExp : ").append(idOrgExp);
			this.log.info(sb.toString(), methodName);
		}
		// 4. Se intenta ejecutar el método y si surge algún problema
		// se recoge y se muestra en la traza.
		try {
			// 5. Construyo la QUERY
			StringBuffer query = new StringBuffer("SELECT X_UOEX ");
			query.append(" FROM TR_ORGANISMOS_EXPEDIENTE ");
			query.append(" WHERE X_UOEX = ? ");
	
			// 6. Creo la sentencia preparada y pongo los parámetros en caso de que los haya
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// A null key binds SQL NULL, which matches no row, so the method returns false.
			pstmt.setBigDecimal(1,idOrgExp!=null?idOrgExp.getPkVal():null);

			// 7. Puedo mostrar la sentencia, dependiendo del nivel de log
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			// 8. Para las sentencias SELECT asociamos el resultado de su ejecución a un ResultSet
			rs = pstmt.executeQuery();
			// One row is enough to answer. Further rows are not read.
			if(rs.next()){
				existe=true;
			}
			rs.close();
			pstmt.close();
	
			return existe;	
		// 9. Se captura la excepción y se muestra si el log permite ver los errores.
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			}
			// 10. TrException es un tipo de datos específico de la aplicación
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Método que inserta por primera vez un organismo a un expediente.
	 * 
	 * @param OrgExp TrOrganismoExpediente
	 * @exception TrException
	 * @return TpoPK
	 */
	public TpoPK insertarOrganismoExpediente(TrOrganismoExpediente OrgExp)
			throws TrException {
	
		// 1. Obtenemos la conexión a la base de datos
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = this.conexion.getConexion();
		
		// 2. Declaración de variables necesarias
		PreparedStatement pstmt = null;
		String methodName = "insertarOrganismoExpediente(TrOrganismoExpediente)";
		
		// 3. Trazas Log, que muestro si es necesario dependiendo del nivel  de traza
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("orgExp : ").append(OrgExp);
			this.log.info(sb.toString(), methodName);
		}
		
		// 4. Se intenta ejecutar el método y si surge algún problema
		// se recoge y se muestra en la traza.
		try {
			// 5.Obtenemos un valor unico de secuencia
			BigDecimal idOrgExp = conexion.obtenerValorSecuencia("TR_S_UOEX");
	
			// 6. Construyo la QUERY
			StringBuffer query = new StringBuffer("INSERT INTO TR_ORGANISMOS_EXPEDIENTE (");
			// The audit column text, its placeholders and parametrosAuditoriaInsert must stay in
			// the same order and count. Otherwise the values shift into the wrong columns.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_UOEX, UORG_X_UORG, EXPE_X_EXPE, T_ASOCIA, T_OBSERVACIONES, F_INI_VIG, F_FIN_VIG) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			query.append("?,?,?,?,?,?,?)");
	
			// 7. Creo la sentencia preparada y pongo los parámetros en caso de que los haya
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;
			// The audit columns are placed before the fixed column list, so their values are bound
			// first. The helper returns the next free index, which is 1 plus the number of audit
			// parameters.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++,idOrgExp);
			// ORGANISMO, its REFORGANISMO and REFEXPEDIENTE must be non-null. A null here raises
			// NullPointerException, which the catch below rethrows as TrException.
			pstmt.setBigDecimal(index++,OrgExp.getORGANISMO().getREFORGANISMO().getPkVal());
			pstmt.setBigDecimal(index++,OrgExp.getREFEXPEDIENTE().getPkVal());
			pstmt.setString(index++,OrgExp.getTIPOASOCIA());
			pstmt.setString(index++,OrgExp.getOBSERVACIONES());
			pstmt.setTimestamp(index++,OrgExp.getFECHAINIVIG());
			pstmt.setTimestamp(index++,OrgExp.getFECHAFINVIG());
	
			// 8. Puedo mostrar la sentencia, dependiendo del nivel de log
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// 9. Las sentencias INSERT, UPDATE O DELETE ejecutan el método executeUpdate
			pstmt.executeUpdate();
			pstmt.close();
			// The generated key is written back into the argument as well as returned, so later
			// calls such as modificarOrganismoExpediente can use getREFORGEXP.
			OrgExp.setREFORGEXP(new TpoPK(idOrgExp));
			return new TpoPK(idOrgExp);
		// 10. Se captura la excepción y se muestra si el log permite ver los errores.	
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			}
			// 11. TrException es un tipo de datos específico de la aplicación
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Método que actualiza un organismo que pertence a un expediente.
	 * 
	 * @param OrgExp TrOrganismoExpediente
	 * @exception TrException
	 * @return int
	 */
	public int modificarOrganismoExpediente(TrOrganismoExpediente OrgExp)
			throws TrException {
	
		// 1. Obtenemos la conexión a la base de datos
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = this.conexion.getConexion();
		
		// 2. Declaración de variables necesarias
		PreparedStatement pstmt = null;
		String methodName = "modificarOrganismoExpediente(TrOrganismoExpediente)";
	
		// 3. Trazas Log, que muestro si es necesario dependiendo del nivel  de traza
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("orgExp : ").append(OrgExp);
			this.log.info(sb.toString(), methodName);
		}
		
		// 4. Se intenta ejecutar el método y si surge algún problema
		// se recoge y se muestra en la traza.
		try {
			// 5. Construyo la QUERY
			StringBuffer query = new StringBuffer("UPDATE TR_ORGANISMOS_EXPEDIENTE ");
			// The audit SET fragment comes right after UPDATE, and the fixed SET list follows it,
			// so the audit values are bound first.
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			query.append(" T_ASOCIA = ?, F_INI_VIG = ?, F_FIN_VIG = ?, T_OBSERVACIONES = ? ");
			// The placeholders run T_ASOCIA, F_INI_VIG, F_FIN_VIG, T_OBSERVACIONES, UORG_X_UORG,
			// EXPE_X_EXPE, then X_UOEX. The setters below must keep exactly this order.
			query.append(" ,UORG_X_UORG = ?, EXPE_X_EXPE = ? WHERE X_UOEX = ?");
	
			// 6. Creo la sentencia preparada y pongo los parámetros en caso de que los haya
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int i = 1;
			// The returned index is the first placeholder after the audit values.
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), i);
		
			pstmt.setString(i++,OrgExp.getTIPOASOCIA());
			pstmt.setTimestamp(i++,OrgExp.getFECHAINIVIG());
			pstmt.setTimestamp(i++,OrgExp.getFECHAFINVIG());
			pstmt.setString(i++,OrgExp.getOBSERVACIONES());
			pstmt.setBigDecimal(i++,OrgExp.getORGANISMO().getREFORGANISMO().getPkVal());
			pstmt.setBigDecimal(i++,OrgExp.getREFEXPEDIENTE().getPkVal());
			// REFORGEXP must already hold the key, for example the one set by
			// insertarOrganismoExpediente. A null REFORGEXP raises an exception that is rethrown
			// as TrException.
			pstmt.setBigDecimal(i++,OrgExp.getREFORGEXP().getPkVal());
	
			// 7. Puedo mostrar la sentencia, dependiendo del nivel de log
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// 8. Las sentencias INSERT, UPDATE O DELETE ejecutan el método executeUpdate
			int n = pstmt.executeUpdate();	
			pstmt.close();
			// The count is 0 when no row has the given X_UOEX.
			return n;
		// 9. Se captura la excepción y se muestra si el log permite ver los errores.
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			}
			// 10. TrException es un tipo de datos específico de la aplicación
			throw new TrException(ex.getMessage(), ex);
		}
	}
	 /**
	 * Método que obtiene los organismos de un expediente, filtrados y ordenados
	 * según las cláusulas indicadas. Si incluirOrgExp es true, se incluyen además
	 * el organismo al que pertenece el expediente y el organismo que lo envía.
	 * 
	 * @param idOrgExp TpoPK
	 * @param incluirOrgExp boolean
	 * @param where ClausulaWhere
	 * @param orderby ClausulaOrderBy
	 * @exception TrException
	 * @return TrOrganismoExpediente[]
	 */
	public TrOrganismoExpediente[] obtenerOrganismosExpediente(TpoPK idOrgExp,
		boolean incluirOrgExp, ClausulaWhere where, ClausulaOrderBy orderby)
			throws TrException {
	
		// 1. Obtenemos la conexión a la base de datos
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = this.conexion.getConexion();
		
		// 2. Declaración de variables necesarias
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrOrganismoExpediente> lst = new ArrayList<TrOrganismoExpediente>();
		String strWhere = "";
		String strOrderBy = "";
		TrOrganismoExpediente[] arrayOrganismos = null;
		
		
		// A null key is replaced by an empty TpoPK so the getPkVal checks below can be made
		// without a null test. When getPkVal returns null, no X_UOEX filter is added.
		if (idOrgExp == null) {
			idOrgExp = new TpoPK();
		}
		String methodName = "obtenerOrganismosExpediente(TpoPK, boolean, ClausulaWhere, ClausulaOrderBy)";
		// 3. Trazas Log, que muestro si es necesario dependiendo del nivel  de traza
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idOrgExp : ").append(idOrgExp);
			sb.append("incluirOrgExp : ").append(incluirOrgExp);
			this.log.info(sb.toString(), methodName);
		}
		// 4. Se intenta ejecutar el método y si surge algún problema
		// se recoge y se muestra en la traza.
		try {
	
			// 5.Generación de sentencias WHERE y ORDER BY.
			ArrayList listaParametros = new ArrayList();
			// generarWhere fills listaParametros with the values for its placeholders. The same
			// list is bound later by establecerParametrosWhere.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderby);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
	
			// 6.Construyo la QUERY
			StringBuffer query = new StringBuffer("SELECT X_UOEX, EXPE_X_EXPE, ");
			query.append(" T_ASOCIA,");
			query.append(" T_OBSERVACIONES,");			
			query.append(" F_FIN_VIG,");
			query.append(" F_INI_VIG,");
			query.append(" C_POSTAL,");
			query.append(" C_UNI_ORG,");
			query.append(" D_UNI_ORG,");
			query.append(" F_FIN_VIG_ORG,");
			query.append(" F_INI_VIG_ORG,");
			query.append(" MUNI_C_MUNICIPIO,");
			query.append(" N_NUMERO,");
			query.append(" N_PISO,");
			query.append(" PROV_C_PROVINCIA,");
			query.append(" S_UNI_ORG,");
			query.append(" C_CIWA,");
			query.append(" T_DIGITO_CONTROL,");
			query.append(" T_EMAIL,");
			query.append(" T_ESCALERA,");
			query.append(" T_FAX,");
			query.append(" T_ID_ARIES,");
			query.append(" T_IDENTIFICADOR,");
			query.append(" T_LETRA,");
			query.append(" T_NOMBRE_VIA,");
			query.append(" T_PUERTA,");
			query.append(" T_TELEFONO,");
			query.append(" T_TLFMOVIL,");
			query.append(" TIOR_X_TIOR,");
			query.append(" TIVA_C_TIPO_VIA,");
			query.append(" TORZ_C_TIPO_ORGZ,");
			query.append(" UORG_X_UORG,");
			query.append(" V_TIPO,");
			query.append(" X_UORG, ");
			query.append(" C_PRELACION ");
			query.append(" FROM (SELECT TR_ORGANISMOS_EXPEDIENTE.X_UOEX, ");
			query.append(" TR_ORGANISMOS_EXPEDIENTE.EXPE_X_EXPE,");
			query.append(" TR_ORGANISMOS_EXPEDIENTE.T_ASOCIA,");
			query.append(" TR_ORGANISMOS_EXPEDIENTE.T_OBSERVACIONES,");			
			query.append(" TR_ORGANISMOS_EXPEDIENTE.F_FIN_VIG,");
			query.append(" TR_ORGANISMOS_EXPEDIENTE.F_INI_VIG,");			
			query.append(" GN_UNI_ORG.C_POSTAL,");
			query.append(" GN_UNI_ORG.C_UNI_ORG,");
			query.append(" GN_UNI_ORG.D_UNI_ORG,");
			query.append(" GN_UNI_ORG.F_FIN_VIG as F_FIN_VIG_ORG,");
			query.append(" GN_UNI_ORG.F_INI_VIG as F_INI_VIG_ORG,");
			query.append(" GN_UNI_ORG.MUNI_C_MUNICIPIO,");
			query.append(" GN_UNI_ORG.N_NUMERO,");
			query.append(" GN_UNI_ORG.N_PISO,");
			query.append(" GN_UNI_ORG.PROV_C_PROVINCIA,");
			query.append(" GN_UNI_ORG.S_UNI_ORG,");
			query.append(" GN_UNI_ORG.C_CIWA,");
			query.append(" GN_UNI_ORG.T_DIGITO_CONTROL,");
			query.append(" GN_UNI_ORG.T_EMAIL,");
			query.append(" GN_UNI_ORG.T_ESCALERA,");
			query.append(" GN_UNI_ORG.T_FAX,");
			query.append(" GN_UNI_ORG.T_ID_ARIES,");
			query.append(" GN_UNI_ORG.T_IDENTIFICADOR,");
			query.append(" GN_UNI_ORG.T_LETRA,");
			query.append(" GN_UNI_ORG.T_NOMBRE_VIA,");
			query.append(" GN_UNI_ORG.T_PUERTA,");
			query.append(" GN_UNI_ORG.T_TELEFONO,");
			query.append(" GN_UNI_ORG.T_TLFMOVIL,");
			query.append(" GN_UNI_ORG.TIOR_X_TIOR,");
			query.append(" GN_UNI_ORG.TIVA_C_TIPO_VIA,");
			query.append(" GN_UNI_ORG.TORZ_C_TIPO_ORGZ,");
			query.append(" GN_UNI_ORG.UORG_X_UORG,");
			query.append(" GN_UNI_ORG.V_TIPO,");
			query.append(" GN_UNI_ORG.X_UORG, ");
			query.append(" GN_UNI_ORG.C_PRELACION ");
			query.append(" FROM GN_UNI_ORG, TR_ORGANISMOS_EXPEDIENTE  ");			
			query.append(" WHERE TR_ORGANISMOS_EXPEDIENTE.UORG_X_UORG = GN_UNI_ORG.X_UORG ");
	
			// The rows for the owning organismo (PERTENECE) and the sending organismo (ENVIA) are
			// selected with NULL X_UOEX. Because X_UOEX = NULL is never true in SQL, a key filter
			// drops these rows and returns only stored assignments. UNION also removes rows that
			// are exactly duplicated across the three selects.
			if (incluirOrgExp) {
				query.append(" UNION");
				// Each UNION branch must list the same number of columns, in the same order and
				// with compatible types, as the first select. The outer select and the ResultSet
				// reads use the first branch's names, including the F_FIN_VIG_ORG and
				// F_INI_VIG_ORG aliases.
				query.append(" SELECT NULL as X_UOEX, TR_EXPEDIENTES.X_EXPE as EXPE_X_EXPE, ");
				query.append(" 'PERTENECE' as T_ASOCIA,");				
				query.append(" NULL as T_OBSERVACIONES,");				
				query.append(" NULL as F_FIN_VIG,");
				query.append(" NULL as F_INI_VIG,");			
				query.append(" GN_UNI_ORG.C_POSTAL,");
				query.append(" GN_UNI_ORG.C_UNI_ORG,");
				query.append(" GN_UNI_ORG.D_UNI_ORG,");
				query.append(" GN_UNI_ORG.F_FIN_VIG as F_FIN_VIG_ORG,");
				query.append(" GN_UNI_ORG.F_INI_VIG as F_INI_VIG_ORG,");
				query.append(" GN_UNI_ORG.MUNI_C_MUNICIPIO,");
				query.append(" GN_UNI_ORG.N_NUMERO,");
				query.append(" GN_UNI_ORG.N_PISO,");
				query.append(" GN_UNI_ORG.PROV_C_PROVINCIA,");
				query.append(" GN_UNI_ORG.S_UNI_ORG,");
				query.append(" GN_UNI_ORG.C_CIWA,");
				query.append(" GN_UNI_ORG.T_DIGITO_CONTROL,");
				query.append(" GN_UNI_ORG.T_EMAIL,");
				query.append(" GN_UNI_ORG.T_ESCALERA,");
				query.append(" GN_UNI_ORG.T_FAX,");
				query.append(" GN_UNI_ORG.T_ID_ARIES,");
				query.append(" GN_UNI_ORG.T_IDENTIFICADOR,");
				query.append(" GN_UNI_ORG.T_LETRA,");
				query.append(" GN_UNI_ORG.T_NOMBRE_VIA,");
				query.append(" GN_UNI_ORG.T_PUERTA,");
				query.append(" GN_UNI_ORG.T_TELEFONO,");
				query.append(" GN_UNI_ORG.T_TLFMOVIL,");
				query.append(" GN_UNI_ORG.TIOR_X_TIOR,");
				query.append(" GN_UNI_ORG.TIVA_C_TIPO_VIA,");
				query.append(" GN_UNI_ORG.TORZ_C_TIPO_ORGZ,");
				query.append(" GN_UNI_ORG.UORG_X_UORG,");
				query.append(" GN_UNI_ORG.V_TIPO,");
				query.append(" GN_UNI_ORG.X_UORG, ");
				query.append(" GN_UNI_ORG.C_PRELACION ");
				query.append(" FROM TR_EXPEDIENTES, GN_UNI_ORG ");				
				query.append(" WHERE TR_EXPEDIENTES.UORG_X_UORG = GN_UNI_ORG.X_UORG");
											
				query.append(" UNION");
				query.append(" SELECT NULL as X_UOEX, TR_EXPEDIENTES.X_EXPE as EXPE_X_EXPE, ");
				query.append(" 'ENVIA' as T_ASOCIA,");
				query.append(" NULL as T_OBSERVACIONES,");
				query.append(" NULL as F_FIN_VIG,");
				query.append(" NULL as F_INI_VIG,");					
				query.append(" GN_UNI_ORG.C_POSTAL,");
				query.append(" GN_UNI_ORG.C_UNI_ORG,");
				query.append(" GN_UNI_ORG.D_UNI_ORG,");
				query.append(" GN_UNI_ORG.F_FIN_VIG as F_FIN_VIG_ORG,");
				query.append(" GN_UNI_ORG.F_INI_VIG as F_INI_VIG_ORG,");
				query.append(" GN_UNI_ORG.MUNI_C_MUNICIPIO,");
				query.append(" GN_UNI_ORG.N_NUMERO,");
				query.append(" GN_UNI_ORG.N_PISO,");
				query.append(" GN_UNI_ORG.PROV_C_PROVINCIA,");
				query.append(" GN_UNI_ORG.S_UNI_ORG,");
				query.append(" GN_UNI_ORG.C_CIWA,");
				query.append(" GN_UNI_ORG.T_DIGITO_CONTROL,");
				query.append(" GN_UNI_ORG.T_EMAIL,");
				query.append(" GN_UNI_ORG.T_ESCALERA,");
				query.append(" GN_UNI_ORG.T_FAX,");
				query.append(" GN_UNI_ORG.T_ID_ARIES,");
				query.append(" GN_UNI_ORG.T_IDENTIFICADOR,");
				query.append(" GN_UNI_ORG.T_LETRA,");
				query.append(" GN_UNI_ORG.T_NOMBRE_VIA,");
				query.append(" GN_UNI_ORG.T_PUERTA,");
				query.append(" GN_UNI_ORG.T_TELEFONO,");
				query.append(" GN_UNI_ORG.T_TLFMOVIL,");
				query.append(" GN_UNI_ORG.TIOR_X_TIOR,");
				query.append(" GN_UNI_ORG.TIVA_C_TIPO_VIA,");
				query.append(" GN_UNI_ORG.TORZ_C_TIPO_ORGZ,");
				query.append(" GN_UNI_ORG.UORG_X_UORG,");
				query.append(" GN_UNI_ORG.V_TIPO,");
				query.append(" GN_UNI_ORG.X_UORG, ");
				query.append(" GN_UNI_ORG.C_PRELACION ");
				query.append(" FROM TR_EXPEDIENTES, GN_UNI_ORG  ");
				// This parenthesis closes the subquery opened at "FROM (SELECT". The else branch
				// closes it itself when there is no UNION.
				query.append(" WHERE TR_EXPEDIENTES.UORG_X_UORG_ENVIA = GN_UNI_ORG.X_UORG) ORGANISMOS ");
	
			} else {
				// Without the extra branches the subquery still has to be closed and aliased as
				// ORGANISMOS, so that strWhere and strOrderBy can use the same outer column names
				// in both cases.
				query.append(") ORGANISMOS ");
			}
			// The caller's WHERE and ORDER BY apply to the outer alias ORGANISMOS. They must
			// therefore use the projected names, for example F_FIN_VIG_ORG rather than
			// GN_UNI_ORG.F_FIN_VIG.
			query.append(strWhere);
			// The X_UOEX filter is added after the caller's WHERE text, so its placeholder comes
			// after all of that clause's placeholders. The binding further down relies on this
			// order.
			if (idOrgExp.getPkVal() != null) {
				// An empty strWhere means the query has no WHERE keyword yet, so the X_UOEX
				// condition has to open the clause. Otherwise it is joined to the existing
				// conditions with AND.
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append(" X_UOEX = ? ");
			}
			query.append(strOrderBy);
			// 7. Creo la sentencia preparada y pongo los parámetros en caso de que los haya
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int indice = 1;
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			// Binding follows the order of placeholders in the query text: first the WHERE
			// parameters in listaParametros, then the X_UOEX key. If the two appends above are
			// swapped, this order must be swapped too.
			if (idOrgExp.getPkVal() != null) {
				pstmt.setBigDecimal(indice++,idOrgExp.getPkVal());
			}
	
			// 8. Puedo mostrar la sentencia, dependiendo del nivel de log
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
	
			// 9.Para las sentencias SELECT asociamos el resultado de su ejecución a un ResultSet
			rs = pstmt.executeQuery();
			TrOrganismoExpediente orgExpediente = null;
			TrDatosContacto datCont = null;
			TrOrganismo org = null;			
			while (rs.next()) {
				orgExpediente = new TrOrganismoExpediente();
				// For PERTENECE and ENVIA rows X_UOEX is NULL, so REFORGEXP wraps a null value
				// instead of being left unset.
				orgExpediente.setREFORGEXP(new TpoPK(rs.getBigDecimal("X_UOEX")));
				orgExpediente.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
				orgExpediente.setTIPOASOCIA(rs.getString("T_ASOCIA"));
				orgExpediente.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
				orgExpediente.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
				orgExpediente.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));
	
				datCont = new TrDatosContacto();
				datCont.setCODMUNICIPIO(rs.getString("MUNI_C_MUNICIPIO"));
				datCont.setCODPROVINCIA(rs.getString("PROV_C_PROVINCIA"));
				datCont.setCODTIPOVIA(rs.getString("TIVA_C_TIPO_VIA"));
				datCont.setNOMBREVIA(rs.getString("T_NOMBRE_VIA"));
	
				BigDecimal num = rs.getBigDecimal("N_NUMERO");
				if (num != null) {
					// intValue drops any fractional part and keeps only the low 32 bits. For
					// example, 12.7 becomes 12. A NULL column leaves the field unset.
					datCont.setNUMERO(new Integer(num.intValue()));
				}
				datCont.setLETRA(rs.getString("T_LETRA"));
				datCont.setESCALERA(rs.getString("T_ESCALERA"));
	
				BigDecimal piso = rs.getBigDecimal("N_PISO");
				if (piso != null) {
					datCont.setPISO(new Integer(piso.intValue()));
				}
				datCont.setPUERTA(rs.getString("T_PUERTA"));
	
				BigDecimal codP = rs.getBigDecimal("C_POSTAL");
				if (codP != null) {
					datCont.setCODPOSTAL(new Integer(codP.intValue()));
				}
				datCont.setTELEFONO(rs.getString("T_TELEFONO"));
				datCont.setTLFMOVIL(rs.getString("T_TLFMOVIL"));
				datCont.setFAX(rs.getString("T_FAX"));
				datCont.setEMAIL(rs.getString("T_EMAIL"));
	
				org = new TrOrganismo();
				org.setDATOSCONTACTO(datCont);
				org.setREFORGANISMO(new TpoPK(rs.getBigDecimal("X_UORG")));
				org.setCODORG(rs.getString("C_UNI_ORG"));
				org.setNOMBRE(rs.getString("S_UNI_ORG"));
				org.setDESCRIPCION(rs.getString("D_UNI_ORG"));
				org.setTIPO(rs.getString("V_TIPO"));
				org.setCIWA(rs.getString("C_CIWA"));
				org.setIDARIES(rs.getString("T_ID_ARIES"));
				org.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));
				org.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
	
				// UORG_X_UORG here is the GN_UNI_ORG column in every branch, taken as the parent
				// organismo. It is not the assignment's own UORG_X_UORG, which is exposed as
				// X_UORG through the join condition.
				BigDecimal uoPadre = rs.getBigDecimal("UORG_X_UORG");
				if (uoPadre != null) {
					org.setREFORGPADRE(new TpoPK(uoPadre));
				}
	
				BigDecimal tipoO = rs.getBigDecimal("TIOR_X_TIOR");
				if (tipoO != null) {
					org.setREFTIPOORG(new TpoPK(tipoO));
				}
	
				org.setCODTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
				org.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG_ORG"));
				org.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG_ORG"));
				org.setORDENPRELACION(rs.getString("C_PRELACION"));
				
				orgExpediente.setORGANISMO(org);
				lst.add(orgExpediente);
			}
			rs.close();
			pstmt.close();
			// An empty result gives a zero-length array, never null.
			arrayOrganismos = new TrOrganismoExpediente[lst.size()];
			arrayOrganismos = lst.toArray(arrayOrganismos);
	
			return arrayOrganismos;
			
		// 10. Se captura la excepción y se muestra si el log permite ver los errores.
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			}
			// 11. TrException es un tipo de datos específico de la aplicación
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
