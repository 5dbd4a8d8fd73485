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
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.tpo.TrMunicipio;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase de Acceso a datos de la tabla de <br>
 * GN_MUNICIPIOS<br>
 *
 */
public final class TrMunicipioDAO implements Serializable {

	private static final long serialVersionUID = -1309003425839178028L;

	/** conexion: objeto que en su forma básica será una conexión JDBC */
	private Conexion conexion = null;

	/** log: objeto de Log que variará en función del paquete */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Método Constructor
	 * @param con - Conexion
	 */
	public TrMunicipioDAO(Conexion con) {
		this.conexion = con;
	}

	/**
	 * Metodo para eliminar un municipio a partir de sus id's<br>
	 * en GN_MUNICIPIOS en BD
	 * @param codMuni Identificador del municipio
	 * @param codProv Identificador de la provincia
	 * @return número de registros eliminados
	 * @throws TrException TrException
	 */
	public int eliminarMunicipio(String codMuni, String codProv)
			throws TrException{

		//Comprobación de que la Conexion creada en el Constructor sigue abierta
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();

		//Se definen variables generales usadas en los métodos JDBC
		PreparedStatement pstmt = null;

		//Se definen e inicializan las variables necesarias para ejecutar la función


		String methodName = "eliminarMunicipio(String, String)";

		// Log1 TRAZA ENTRADA EN EL METODO
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codMuni : ").append(codMuni);
			sb.append("codProv : ").append(codProv);
			log.info(sb.toString(), methodName);

		}


		try {
			//Construcción de la query
			StringBuffer query = new StringBuffer("DELETE FROM GN_MUNICIPIOS ");
			// A municipality is identified by the pair of municipality code and province code.
			// Both must match for a row to be deleted.
			query.append("WHERE C_MUNICIPIO = ? ");
			query.append("AND PROV_C_PROVINCIA = ? ");

			pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
			//Establecer los parámetros obtenidos en el método
			pstmt.setString(1, codMuni);
			pstmt.setString(2, codProv);

			// Log3 TRAZA SQL
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			//Retorno
			return n;

		} catch (Exception ex) {
			// Log4 TRAZA ERROR
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}


	/**
	 * Metodo para insertar un nuevo municipio en GN_MUNICIPIOS en BD<br>
	 * devolviendo los códigos de municipio y provincia insertados.
	 * @param municipio El bean con los datos a insertar
	 * @param codMuni Identificador nuevo del municipio
	 * @param codProv Identificador nuevo de la provincia
	 * @throws TrException TrException
	 */
	public void insertarMunicipio(TrMunicipio municipio,TpoString codMuni,TpoString codProv) throws
			TrException{

		//Comprobación de que la Conexion creada en el Constructor sigue abierta
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();

		//Se definen variables generales usadas en los métodos JDBC
		PreparedStatement pstmt = null;

		//Se definen e inicializan las variables necesarias para ejecutar la función
		codMuni.setStrVal(null);
		codProv.setStrVal(null);
		
		String methodName = "insertarMunicipio(TrMunicipio, TpoString, TpoString)";


		// Log1 TRAZA ENTRADA EN EL METODO
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("municipio : ").append(municipio);
			log.info(sb.toString(), methodName);

		}

		try {

			//Construcción de la query
			StringBuffer query = new StringBuffer("INSERT INTO GN_MUNICIPIOS (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("C_MUNICIPIO, PROV_C_PROVINCIA, ");
			query.append("S_MUNICIPIO, D_MUNICIPIO) ");
			query.append(" VALUES (");
			// The audit columns lead both lists. parametrosAuditoriaInsert binds them and returns
			// the index from which the four municipality values continue.
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());

			//Establecer los parámetros obtenidos en el método
			int index = 1;
			index = TrUtil.parametrosAuditoriaInsert(pstmt,conexion.getUsuarioEstablecido(),index);
			// Unlike the graphic metaphases, the key is not generated here. The codes supplied in
			// the bean are inserted as they are.
			pstmt.setString(index++,municipio.getCODMUNICIPIO());
			pstmt.setString(index++,municipio.getPROVINCIA().getCODPROVINCIA());
			pstmt.setString(index++,municipio.getNOMBRE());
			pstmt.setString(index++,municipio.getDESCRIPCION());

			// Log3 TRAZA SQL
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			// The codes are copied into the output holders only when a row was actually inserted.
			if (n > 0){
				//Se devuelven las PKs
				codMuni.setStrVal(municipio.getCODMUNICIPIO());
				codProv.setStrVal(municipio.getPROVINCIA().getCODPROVINCIA());
			}



		} catch (Exception ex) {
			// Log4 TRAZA ERROR
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		
		// Log6 TRAZA DATOS DE SALIDA
		if (log.isDebugEnabled()) {
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("codMuni : ").append(codMuni);
			strOut.append(" codProv : ").append(codProv);
			// This trace is written without the method name, unlike the other traces in this
			// class.
			log.debug(strOut.toString());
		}
	}


	/**
	 * Metodo para modificar un municipio a partir de su bean<br>
	 * en GN_MUNICIPIOS en BD
	 * @param municipio El bean con los datos a actualizar, incluyendo la PK
	 * @return número de registros
	 * @throws TrException TrException
	 */
	public int modificarMunicipio(TrMunicipio municipio)
			throws TrException{

		//Comprobación de que la Conexion creada en el Constructor sigue abierta
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();

		//Se definen variables generales usadas en los métodos JDBC
		PreparedStatement pstmt = null;

		//Se definen e inicializan las variables necesarias para ejecutar la función

		String methodName = "modificarMunicipio(TrMunicipio)";

		// Log1 TRAZA ENTRADA EN EL METODO
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("municipio : ").append(municipio);
			log.info(sb.toString(), methodName);

		}

		try {
			//Construcción de la query
			StringBuffer query = new StringBuffer("UPDATE GN_MUNICIPIOS  ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("S_MUNICIPIO = ?, ");
			query.append("D_MUNICIPIO = ? ");
			// Only the name and description can be changed. The composite key selects the row and
			// is bound last.
			query.append("WHERE C_MUNICIPIO = ? ");
			query.append("AND PROV_C_PROVINCIA = ? ");

			pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());

			//Establecer los parámetros obtenidos en el método
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(),index);
			pstmt.setString(index++,municipio.getNOMBRE());
			pstmt.setString(index++,municipio.getDESCRIPCION());
			pstmt.setString(index++,municipio.getCODMUNICIPIO());
			pstmt.setString(index++,municipio.getPROVINCIA().getCODPROVINCIA());

			// Log3 TRAZA SQL
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();

			//Retorno
			return n;

		} catch (Exception ex) {
			// Log4 TRAZA ERROR
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}


	/**
	 * Metodo para obtener toda la información sobre un municipio concreto de<br>
	 * GN_MUNICIPIOS en BD.<br>
	 * Si alguno de los campos que se busca es nulo se hace caso omiso de ese criterio<br>
	 * y se buscara por el resto.
	 * @param codMuni Código del municipio
	 * @param codProv Código de la provincia
	 * @param where Cláusula WHERE a aplicar
	 * @param orderBy Cláusula ORDER BY a aplicar
	 * @return Un array de municipios
	 * @throws TrException TrException
	 */
	public TrMunicipio[] obtenerMunicipio(String codMuni, String codProv, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException{

		//Comprobación de que la Conexion creada en el Constructor sigue abierta
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();

		//Se definen variables generales usadas en los métodos JDBC
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		//Se definen e inicializan las variables necesarias para ejecutar la función
		ArrayList lst = new ArrayList();
		String strWhere = "", strOrderBy = "";
		TrMunicipio[] arrayMuni = null;
		String methodName = "obtenerMunicipio(String, String, ClausulaWhere, ClausulaOrderBy)";

		// Log1 TRAZA ENTRADA EN EL METODO
		if (log.isDebugEnabled()) {
			// Entry to this method is traced at debug level, not info, so it does not appear in
			// info logs.
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codMuni : ").append(codMuni);
			sb.append("codProv : ").append(codProv);
			log.debug(sb.toString(), methodName);

		}

		try {
			//Tratamiento de los objetos Where y OrderBy si fuesen necesarios
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
			}

			//Construcción de la query
			StringBuffer query = new StringBuffer("SELECT C_MUNICIPIO, ");
			query.append("PROV_C_PROVINCIA, ");
			query.append("S_MUNICIPIO, ");
			query.append("D_MUNICIPIO ");
			query.append("FROM GN_MUNICIPIOS ");
			query.append(strWhere);

			// Los códigos de municipio y provincia informados se añaden a la cláusula WHERE.
			boolean codMuniNull = null == codMuni	|| "".equals(codMuni);
			boolean codProvNull = null == codProv || "".equals(codProv);

			if (!codMuniNull) {
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append(" (C_MUNICIPIO = ?) ");
			}

			// When both codes are given, the municipality clause has already opened the WHERE or
			// AND, so the province condition always follows with AND. With only a province, that
			// condition has to open the WHERE or AND itself.
			if (!codProvNull && !codMuniNull) {
				query.append("AND (PROV_C_PROVINCIA = ? ) ");
			} else if (!codProvNull && codMuniNull) {
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append(" (PROV_C_PROVINCIA = ?) ");
			}

			query.append(strOrderBy);


			int indice = 1;

			pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());

			//Establecer los parámetros WHERE obtenidos
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);

			//Establecer los parámetros obtenidos en el método
			if (!codMuniNull) {
				pstmt.setString(indice++,codMuni);
			}

			if (!codProvNull) {
				pstmt.setString(indice++,codProv);
			}

			// Log3 TRAZA SQL
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}
			// With no codes and no generated clause, the query returns every municipality.
			rs = pstmt.executeQuery();
			TrMunicipio muni;
			//Recorrido del ResultSet
			while (rs.next()) {
				muni = new TrMunicipio();

				//Inicialización de los valores
				muni.setCODMUNICIPIO(rs.getString("C_MUNICIPIO"));
				// The province code read back is stored through setCODPROVINCIA.
				muni.setCODPROVINCIA(rs.getString("PROV_C_PROVINCIA"));
				muni.setNOMBRE(rs.getString("S_MUNICIPIO"));
				muni.setDESCRIPCION(rs.getString("D_MUNICIPIO"));

				lst.add(muni);
			}



			rs.close();
			pstmt.close();


			//Construccion de la lista de beans resultado
			arrayMuni = new TrMunicipio[lst.size()];
			arrayMuni = (TrMunicipio[])lst.toArray(arrayMuni);

			//Retorno
			return arrayMuni;

		} catch (Exception ex) {
			// Log4 TRAZA ERROR
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
