package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganizacion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Objeto de acceso a datos de la tabla GN_TIPOS_ORGANIZACION
 *
 */
public final class TrTipoOrganizacionDAO implements Serializable{

	/**
	 * Constante que controla la versión de la clase
	 */
	private static final long serialVersionUID = 6534247738646125904L;

	/**
	 * La conexión a la base de datos
	 */
	private Conexion conexion = null;

	/**
	  * Referencia al Log asociado a la clase
	  */
	private final Log log;
	
	
	/**
	 * 
	 * @param conexion Conexion
	 */
	public TrTipoOrganizacionDAO(final Conexion conexion) {
		this.log = new Log(this.getClass().getName());
		this.conexion = conexion;
	}

	/**
		* Método que eliminará una entrada a la tabla
	 * <p><b>Tablas Afectadas: </b></p>
	 * <ul>
	 *  <li>GN_TIPOS_ORGANIZACION, Delete</li>
	 * </ul>
	 * <p><b>Tablas Consultadas: </b></p>
	 * <ul>
	 *  <li>Ninguna</li>
	 * </ul>
	 * <b>Excepciones: </b>
	 * <ul>
	 * 	<li>TrException</li>
	 * </ul>
		 * @param codTipoOrgz String
		 * @return		nº de filas borradas
		 * @throws		TrException
		 */
	public int eliminarTipoOrganizacion(final String codTipoOrgz) throws TrException {
		int filas = 0;
		StringBuffer sSQL = null;

		// Each method fails fast with TrException when no connection was supplied, before any
		// logging or SQL work.
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "eliminarTipoOrganizacion(String)";
		if (this.log.isInfoEnabled()) {
		    this.log.info("Dentro del método " + methodName, methodName);
		    StringBuffer sb = new StringBuffer("Parámetros :: ");
		    sb.append("codTipoOrgz : ").append(codTipoOrgz);
		    this.log.info(sb.toString(), methodName);
		}

		try {
			sSQL = new StringBuffer("DELETE FROM GN_TIPOS_ORGANIZACION ");
		    sSQL.append("WHERE C_TIPO_ORGZ = ?");

			pstmt = TrUtil.createPreparedStatement(conn, sSQL, this.log.isDebugEnabled());

			pstmt.setString(1, codTipoOrgz);
			if (this.log.isDebugEnabled()) {
			    // The cast relies on createPreparedStatement returning a LoggableStatement
			    // whenever debug logging is enabled, which is the flag passed to it above.
			    this.log.debug( ((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// Returns the number of rows deleted; zero when no row has that code.
			filas = pstmt.executeUpdate();

			// The statement is only closed on success; any exception goes straight to the catch
			// block.
			pstmt.close();
		}
		catch (final Exception ex) {
			if (this.log.isErrorEnabled()) {
			    this.log.error(ex);
			}
			// Every failure, including SQL errors, is rethrown as TrException with the original as
			// cause.
			throw new TrException(ex.getMessage(), ex);
		}

		return filas;
	}

	/**
	 * Método que insertará un tipo de organización en la BD
	 * <p><b>Tablas Consultadas: </b></p>
	 * <ul>
	 *  <li>GN_TIPOS_ORGANIZACION, Insert</li>
	 * </ul>
	 * <b>Excepciones: </b>
	 * <ul>
	 * 	<li>TrException</li>
	 * </ul>
	 *
	 * @param tipoOrgz TrTipoOrganizacion
	 * @return 	Código del tipo de organización insertado<br>
	 * 			Nulo si no se inserta ninguna fila
	 * @throws 	TrException
	 */
	public String insertarTipoOrganizacion(TrTipoOrganizacion tipoOrgz)	throws TrException {
		StringBuffer sSQL = null;
		int ind = 1;
		int filas = 0;

		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
				
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "insertarTipoOrganizacion(TrTipoOrganizacion)";
		if (this.log.isInfoEnabled()) {
		    this.log.info("Dentro del método " + methodName, methodName);
		    StringBuffer sb = new StringBuffer("Parámetros :: ");
		    sb.append("tipoOrgz : ").append(tipoOrgz);
		    this.log.info(sb.toString(), methodName);
		}
		
		try {
			sSQL = new StringBuffer("INSERT INTO GN_TIPOS_ORGANIZACION (");
			sSQL.append(TrUtil.sentenciaAuditoriaInsert());
			sSQL.append("C_TIPO_ORGZ, D_TIPO_ORGZ, ");
			sSQL.append("L_VIGENTE) ");
			sSQL.append(" VALUES (");
			sSQL.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			sSQL.append("?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, sSQL, this.log.isDebugEnabled());
			// The audit columns are placed first in both the column list and the VALUES list, so
			// their parameters are bound first and ind is left pointing at the first business
			// placeholder.
			ind = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), ind);
			pstmt.setString(ind++, tipoOrgz.getCODTIPOORGZ() );
			pstmt.setString(ind++, tipoOrgz.getDESCRIPCION() );
			// A missing vigente flag is stored as "S".
			pstmt.setString(ind++, TrUtil.comprobarNulo(tipoOrgz.getVIGENTE(),"S") );
			if (this.log.isDebugEnabled()) {
			    this.log.debug( ((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			filas = pstmt.executeUpdate();

			pstmt.close();

			// Returns the caller's own code, not one generated by the database; null only when the
			// insert reports zero rows.
			if (filas > 0) {
				if (this.log.isDebugEnabled()) {
				    this.log.debug("return " + tipoOrgz.getCODTIPOORGZ(), methodName);
				}
				return tipoOrgz.getCODTIPOORGZ();
			}
			if (this.log.isDebugEnabled()) {
			    this.log.debug("return null", methodName);
			}
			return null;
		}
		catch (final Exception ex) {
			if (this.log.isErrorEnabled()) {
			    this.log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);

		}
	}

	/**
	 * Método que modificará un tipo de organización de la BD
	 * <p><b>Tablas Consultadas: </b></p>
	 * <ul>
	 *  <li>GN_TIPOS_ORGANIZACION, Update</li>
	 * </ul>
	 * <b>Excepciones: </b>
	 * <ul>
	 * 	<li>TrException</li>
	 * </ul>
	 *
	 * @param tipoOrgz TrTipoOrganizacion
	 * @return 	Número de filas modificadas
	 * @throws 	TrException
	 */
	public int modificarTipoOrganizacion(TrTipoOrganizacion tipoOrgz) throws TrException {
		StringBuffer sSQL = null;
		int ind = 1;
		int filas = 0;

		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
				
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "modificarTipoOrganizacion(TrTipoOrganizacion)";
		if (this.log.isInfoEnabled()) {
		    this.log.info("Dentro del método " + methodName, methodName);
		    StringBuffer sb = new StringBuffer("Parámetros :: ");
		    sb.append("tipoOrgz : ").append(tipoOrgz);
		    this.log.info(sb.toString(), methodName);
		}

		try {
			sSQL = new StringBuffer("UPDATE GN_TIPOS_ORGANIZACION  ");
			sSQL.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			sSQL.append("D_TIPO_ORGZ = ?, ");
			sSQL.append("L_VIGENTE = ? ");
			sSQL.append("WHERE C_TIPO_ORGZ = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, sSQL, this.log.isDebugEnabled());
			
			// The audit SET fragment comes before D_TIPO_ORGZ in the statement, so its parameters
			// are bound first; the key in the WHERE is always the last parameter.
			ind = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), ind);
			pstmt.setString(ind++, tipoOrgz.getDESCRIPCION() );
			// As on insert, a null vigente flag is written as "S", so an update cannot clear it.
			pstmt.setString(ind++, TrUtil.comprobarNulo(tipoOrgz.getVIGENTE(),"S") );
			pstmt.setString(ind++, tipoOrgz.getCODTIPOORGZ() );
			if (this.log.isDebugEnabled()) {
			    this.log.debug( ((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			filas = pstmt.executeUpdate();

			pstmt.close(); 
		}
		catch (final Exception ex) {
			if (this.log.isErrorEnabled()) {
			    this.log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);

		}

		// Zero means no row had that code; it is not reported as an error.
		return filas;
	}

	/**
	 * Método que obtendrá una lista de tipos de organización de la BD.
	 * Si lo recibido es nulo se obtiene todas las filas de la tabla GN_TIPOS_ORGANIZACION,
	 * si tiene algún campo informado se devuelven las filas que cumplan la condición
	 * de los campos informados.
	 * Los campos informados serán como mínimo:
	 *
	 * <ul>
	 * 	<li>códigoTipoOrganizacion (C_TIPO_ORGZ)</li>
	 * 	<li>where</li>
	 * 	<li>OrderBy</li>
	 * </ul>
	 * <p><b>Tablas Consultadas: </b></p>
	 * <ul>
	 *  <li>GN_TIPOS_ORGANIZACION, Select</li>
	 * </ul>
	 * <b>Excepciones: </b>
	 * <ul>
	 * 	<li>TrException</li>
	 * </ul>
	 *
	 * @param codTipoOrgz String
	 * @param where ClausulaWhere
	 * @param orderBy ClausulaOrderBy
	 * @return tpOrgz TrTipoOrganizacion[]
	 * @throws TrException
	 */
	public TrTipoOrganizacion[] obtenerTipoOrganizacion(String codTipoOrgz, ClausulaWhere where, ClausulaOrderBy orderBy)	throws TrException {
		StringBuffer sSQL = null;
		ResultSet rs = null;
		int indice = 1;
		ArrayList listaParametros = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrTipoOrganizacion tipoOrgz = null;
		TrTipoOrganizacion arrayOrgz[] = null;

		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
				
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;

		final String methodName = "obtenerTipoOrganizacion(String, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isInfoEnabled()) {
		    this.log.info("Dentro del método " + methodName, methodName);
		    StringBuffer sb = new StringBuffer("Parámetros :: ");
		    sb.append("codTipoOrgz : ").append(codTipoOrgz);
		    this.log.info(sb.toString(), methodName);
		}

		try {
			listaParametros = new ArrayList();
			// listaParametros is filled here and must be the same list later passed to
			// establecerParametrosWhere, so the placeholders and their values line up.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled()) {
			    this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled()) {
			    this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			sSQL = new StringBuffer("SELECT C_TIPO_ORGZ, ");
			sSQL.append("D_TIPO_ORGZ, ");
			sSQL.append("L_VIGENTE ");
			sSQL.append("FROM GN_TIPOS_ORGANIZACION ");
			sSQL.append(strWhere);
			// GeneradorWhere returns an empty string when there are no conditions, so the code
			// filter must open the WHERE itself; otherwise it is joined to the generated clause
			// with AND.
			sSQL.append(strWhere.equals("") ? " WHERE " : " AND ");
			// The code parameter is bound twice, so a null codTipoOrgz makes "? IS NULL" true and
			// disables this filter, returning every row the other conditions allow; a non-null
			// value matches that code only.
			sSQL.append("(C_TIPO_ORGZ = ? OR ? IS NULL) ");
			sSQL.append(strOrderBy);

			indice = 1;
			
			pstmt = TrUtil.createPreparedStatement(conn, sSQL, this.log.isDebugEnabled());
			
			// Parameters from the generated WHERE come first because that text precedes the code
			// filter in the statement; the returned index is where the two code bindings start.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			// Both placeholders of the code filter receive the same value and must stay in this
			// order right after the WHERE parameters.
			pstmt.setString(indice++, codTipoOrgz );
			pstmt.setString(indice++, codTipoOrgz );
			if (this.log.isDebugEnabled()) {
			    this.log.debug( ((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				tipoOrgz = new TrTipoOrganizacion();

				tipoOrgz.setCODTIPOORGZ( rs.getString("C_TIPO_ORGZ") );
				tipoOrgz.setDESCRIPCION( rs.getString("D_TIPO_ORGZ") );
				tipoOrgz.setVIGENTE( rs.getString("L_VIGENTE") );
				
				lst.add(tipoOrgz);
			}
			rs.close();
			pstmt.close();
			// An empty result yields a zero-length array, never null.
			arrayOrgz = new TrTipoOrganizacion[lst.size()];
			arrayOrgz = (TrTipoOrganizacion[])lst.toArray(arrayOrgz);

			return arrayOrgz;
		}
		catch (final Exception ex) {
			if (this.log.isErrorEnabled()) {
			    this.log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);

		}
	}

}
