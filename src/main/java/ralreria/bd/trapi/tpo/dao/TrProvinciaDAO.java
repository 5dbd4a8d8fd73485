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
import ralreria.bd.trapi.trapiui.tpo.TrProvincia;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO encargado de la persistencia de las provincias
 */
public final class TrProvinciaDAO implements Serializable {
	/**
	 * UID de la clase
	 */
	private static final long serialVersionUID = -8428028763729222193L;
	/**
	 * Conexi&oacute;n de la sesi&oacute;n actual
	 */
	private Conexion conexion = null;
	/**
	 * Logger
	 */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor
	 * @param aConexion Conexi&oacute;n de la sesi&oacute;n actual
	 */
	public TrProvinciaDAO(Conexion aConexion) {
		this.conexion = aConexion;
	}
	
	/**
	 * Elimina una provincia de la persistencia.
	 * @param codProv C&oacute;digo de la provincia a eliminar
	 * @return int El n&uacute;mero de provincias eliminadas
	 * @exception ralreria.exception.TrException Se ha producido un
	 *                                         error al realizar el borrado
	 */
	public int eliminarProvincia (String codProv) throws TrException {
		// Si la conexi&oacute;n es nula -> Error inesperado.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		String methodName = "eliminarProvincia(String)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codProv : ").append(codProv);
			log.info(sb.toString(), methodName);
		}

		try {
			// Construcci&oacute;n del DELETE SQL
			StringBuffer query = new StringBuffer("DELETE FROM GN_PROVINCIAS ");
			query.append("WHERE C_PROVINCIA = ?");

			// Creaci&oacute;n del objeto PreparedStatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()); 
			
			// Establece el valor de la PK de la provincia a borrar
			pstmt.setString(1, codProv);

			// DEBUG
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch(Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Inserta una provincia en la persistencia.
	 * @param provincia Provincia a insertar
	 * @return El c&oacute;digo de la provincia si la inserci&oacute;n se ha realizado, null si no.
	 * @exception ralreria.exception.TrException Se ha producido un
	 *                                         error al realizar la inserci&oacute;n.
	 */
	public String insertarProvincia (TrProvincia provincia) throws TrException {
		// Si la conexi&oacute;n es nula -> Error inesperado.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		String methodName = "insertarProvincia(TrProvincia)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("provincia : ").append(provincia);
			log.info(sb.toString(), methodName);
		}

		try {

			// Construcci&oacute;n del INSERT SQL
			StringBuffer query = new StringBuffer("INSERT INTO GN_PROVINCIAS (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("C_PROVINCIA, S_PROVINCIA, ");
			query.append("D_PROVINCIA) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			// The three placeholders follow the audit parameters in the same order as the listed
			// columns: code, short name, description.
			query.append("?,?,?)");
			
			// Creaci&oacute;n del objeto PreparedStatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Establece los par&aacute;metros de auditoria
			int index = 1;
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);			
			
			// Establece las columnas a insertar en la tabla
			pstmt.setString(index++, provincia.getCODPROVINCIA());
			pstmt.setString(index++, provincia.getNOMBRE());
			pstmt.setString(index++, provincia.getDESCRIPCION());

			// DEBUG
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			int n = pstmt.executeUpdate();
			pstmt.close();
			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + provincia.getCODPROVINCIA(), methodName);
				}
				// The caller's own code is returned as confirmation; null means no row was
				// written.
				return provincia.getCODPROVINCIA();
			} else {
				if (log.isDebugEnabled()) {
					log.debug("return null", methodName);
				}				
				return null;
			}
		} catch(Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}	
	
	/**
	 * Modifica una provincia de la persistencia.
	 * @param provincia La provincia a modificar
	 * @exception ralreria.exception.TrException Se ha producido un
	 *                                         error al realizar la modificaci&oacute;n
	 */
	public int modificarProvincia (TrProvincia provincia) throws TrException {
		// Si la conexi&oacute;n es nula -> Error inesperado.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		String methodName = "modificarProvincia(TrProvincia)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("provincia : ").append(provincia);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("UPDATE GN_PROVINCIAS  ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("S_PROVINCIA = ?, ");
			query.append("D_PROVINCIA = ? ");
			// Only the name and description are updated; the code is the WHERE key and cannot be
			// changed with this method.
			query.append("WHERE C_PROVINCIA = ?");
			
			// Creaci&oacute;n del objeto PreparedStatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Establece los par&aacute;metros de la operaci&oacute;n de 
			// auditoria
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			
			// Establece los datos para la modificaci&oacute;n
			pstmt.setString(index++, provincia.getNOMBRE());
			pstmt.setString(index++, provincia.getDESCRIPCION());

			// Establece el valor de la PK
			pstmt.setString(index++, provincia.getCODPROVINCIA());

			// DEBUG
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch(Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}	
	
	/**
	 *  Obtiene un array de provincias a partir de los argumentos.
	 *  @param codProv C&oacute;digo de la provincia
	 *  @param where Cl&aacute;usula Where
	 *  @param orderBy Cl&aacute;usula OrderBy
	 *  @return Array de provincias
	 *  @exception ralreria.exception.TrException Error general de acceso a la BBDD
	 */
	public TrProvincia [] obtenerProvincia (String codProv,
			   										ClausulaWhere where,
													ClausulaOrderBy orderBy) throws TrException {
		// Si la conexi&oacute;n es nula -> Error inesperado.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrProvincia[] arrayProv = null;

		String methodName = "obtenerProvincia(String, ClausulaWhere, ClausulaOrderBy)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codProv : ").append(codProv);
			log.debug(sb.toString(), methodName);
		}

		try {
			
			// Crea lista de par&aacute;metros para pasar al m&eacute;todo 'generarWhere'
			ArrayList listaParametros = new ArrayList();  
		
			// SELECT SQL
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			
			StringBuffer query = new StringBuffer("SELECT C_PROVINCIA, ");
			query.append("S_PROVINCIA, ");
			query.append("D_PROVINCIA ");			
			query.append("FROM GN_PROVINCIAS ");
			query.append(strWhere);

			// Both null and empty strings mean no filter by code, so an empty code returns every
			// row allowed by the where clause.
			boolean codProvNull = (codProv == null || "".equals(codProv));
			if (!codProvNull) {
				// The code condition is joined with WHERE or AND depending on whether the
				// generated clause is empty.
				query.append(strWhere.equals("") ? " WHERE " : " AND ");

				query.append("(C_PROVINCIA = ?) ");
			}
			query.append(strOrderBy);
			
			int indice = 1;		
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Establece los par&aacute;metros en el preparedStatement
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			
			if (!codProvNull) {
				pstmt.setString(indice++, codProv);
			}
			
			// DEBUG
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			// Generaci&oacute;n de los objetos a partir del ResultSet obtenido.
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrProvincia prov = new TrProvincia();
				prov.setCODPROVINCIA(rs.getString("C_PROVINCIA"));
				prov.setNOMBRE(rs.getString("S_PROVINCIA"));
				prov.setDESCRIPCION(rs.getString("D_PROVINCIA"));
				lst.add(prov);
			}
			rs.close();
			pstmt.close();
			// The array is sized to the list, so no matches give a zero-length array.
			arrayProv = new TrProvincia[lst.size()];
			arrayProv = (TrProvincia[]) lst.toArray(arrayProv);
			return arrayProv;
		} catch(Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
}
