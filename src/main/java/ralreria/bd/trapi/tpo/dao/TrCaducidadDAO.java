package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrCaducidad;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Class de acceso a bd de caducidades.
 * 
 */
public final class TrCaducidadDAO implements Serializable {

	/** Serial Version Id */
	private static final long serialVersionUID = -3188000033552294552L;

	/** Objeto Conexion */
	private Conexion conexion = null;

	/** Objeto log */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * El constructor de la clase necesita el objeto Conexion con el que realizar
	 * las conexiones a base de datos.
	 * 
	 * @param conexion
	 * 		objeto conexion
	 */
	public TrCaducidadDAO(Conexion conexion) {

		this.conexion = conexion;
	}

	/**
	 * Este m&eacute;todo inserta un objeto TrCaducidad en la base de datos.
	 * 
	 * @param caducidad
	 * 		Objeto caducidad que se quiere insertar en la base de datos.
	 * @return idCadu
	 * 		Identificador de la caducidad creada.
	 * @throws TrException
	 */
	public TpoPK insertarCaducidad(TrCaducidad caducidad) throws TrException {

		// Comprobar si la Conexion ha sido inicializada
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		java.sql.Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		// Starts at 0, which is also the value returned when executeUpdate reports no inserted
		// row, so callers can read a 0 key as "nothing inserted".
		TpoPK idCadu = new TpoPK(BigDecimal.valueOf(0));
		// Log
		String methodName = "insertarCaducidad(TrCaducidad)";
		if (this.log.isInfoEnabled()) {

			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("caducidad : ").append(caducidad);
			this.log.info(sb.toString(), methodName);
		}

		try {

			// Recuperar el valor de partida de la secuencia y asignarlo al
			// identificador
			idCadu.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_CADU"));
			// The key comes from sequence TR_S_CADU before the INSERT runs, so the id is known
			// before the row exists and can be bound as the first parameter.
			if (this.log.isDebugEnabled()) {

				this.log.debug("Después de ejecutar conexion."
						+ "obtenerValorSecuencia(\"TR_S_CADU\")", methodName);
				this.log.debug("Valor de la secuencia: " + idCadu, methodName);
			}

			// Generación de la query
			StringBuffer query = new StringBuffer("INSERT INTO TR_CADUCIDADES ");
			query.append("(X_CADU, C_ABREVIATURA, D_DESCRIPCION, ");
			query.append("V_UNIDAD, N_UNIDADES, V_TIPO, ");
			query.append("L_VIGENTE, TRAN_X_TRAN, TIEV_X_TIEV) ");
			query.append("VALUES  (?,?,?,?,?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(
					conn,
					query,
					this.log.isDebugEnabled());

			// Establecer parámetros de la query
			int index = 1;

			// Parameters are bound in the same order as the column list above; adding or moving a
			// column means changing both places.
			pstmt.setBigDecimal(index++, idCadu.getPkVal());
			pstmt.setString(index++, caducidad.getABREVIATURA());
			pstmt.setString(index++, caducidad.getDESCRIPCION());
			// UNIDAD, TIPO and VIGENTE pass through TrUtil.comprobarNulo with "D", "P" and "S";
			// modificarCaducidad uses the same three values and the two should stay in step.
			pstmt.setString(
					index++,
					TrUtil.comprobarNulo(caducidad.getUNIDAD(), "D"));
			// Reading back with rs.getInt turns a NULL N_UNIDADES into 0, so a stored 0 and a
			// missing value look the same to callers.
			pstmt.setInt(index++, caducidad.getNUMUNIDADES());
			pstmt.setString(
					index++,
					TrUtil.comprobarNulo(caducidad.getTIPO(), "P"));
			pstmt.setString(
					index++,
					TrUtil.comprobarNulo(caducidad.getVIGENTE(), "S"));
			// getTRANSICION() and getDEFPROC() must be non-null; otherwise the
			// NullPointerException is caught below and rethrown as TrException. TIEV_X_TIEV
			// receives the key of getDEFPROC().
			pstmt.setBigDecimal(index++, caducidad.getTRANSICION().getREFTRANSICION()
					.getPkVal());
			pstmt.setBigDecimal(index++, caducidad.getDEFPROC().getREFDEFPROC()
					.getPkVal());

			// Log query
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecución de la query
			int n = pstmt.executeUpdate();
			pstmt.close();

			// Si se ha tratado alguna fila con éxito
			if (n > 0) {

				if (this.log.isDebugEnabled())
					this.log.debug("return " + idCadu, methodName);

				// The caller's object gets the new key only when at least one row was inserted.
				caducidad.setREFCADUCIDAD(idCadu);

				return idCadu;
				
			} else {

				// Devolver una caducidad con identificador 0 en caso de no
				// haberse insertado correctamente
				idCadu.setPkVal(BigDecimal.valueOf(0));
			}

		} catch (Exception ex) {

			if (this.log.isErrorEnabled())
				this.log.error(ex);

			// Every failure, including a null argument, reaches the caller as a TrException that
			// keeps the original message and cause.
			throw new TrException(ex.getMessage(), ex);
		}

		// Reached only when executeUpdate returned 0; the key returned is then 0.
		if (this.log.isDebugEnabled())
			this.log.debug("return " + idCadu, methodName);

		return idCadu;
	}

	/**
	 * Este m&eacute;todo actualiza un objeto TrCaducidad en la base de datos.
	 * 
	 * @param caducidad
	 * 		objeto caducidad que se quiere modificar.
	 * @return resultado
	 * 		N&uacute;mero de filas actualizadas.
	 * @throws TrException
	 */
	public int modificarCaducidad(TrCaducidad caducidad) throws TrException {

		// Comprobar si la Conexion ha sido inicializada
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		java.sql.Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;

		// Log
		String methodName = "modificarCaducidad(TrCaducidad)";
		if (this.log.isInfoEnabled()) {

			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("caducidad : ").append(caducidad);
			this.log.info(sb.toString(), methodName);
		}

		try {

			// Generación de la query
			StringBuffer query = new StringBuffer("UPDATE TR_CADUCIDADES ");
			query.append("SET C_ABREVIATURA = ?, ");
			query.append("D_DESCRIPCION = ?, ");
			query.append("V_UNIDAD = ?, ");
			query.append("N_UNIDADES = ?, ");
			query.append("V_TIPO = ?, ");
			query.append("L_VIGENTE = ?, ");
			query.append("TRAN_X_TRAN = ?, ");
			query.append("TIEV_X_TIEV = ? ");
			// The id is the last placeholder, so getREFCADUCIDAD() is bound last, after
			// TIEV_X_TIEV.
			query.append("WHERE X_CADU = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

			// Establecer parámetros de la query
			int index = 1;

			pstmt.setString(index++, caducidad.getABREVIATURA());
			pstmt.setString(index++, caducidad.getDESCRIPCION());
			// Same fallback values as insertarCaducidad, so an update with null fields writes the
			// same values an insert would.
			pstmt.setString(
					index++,
					TrUtil.comprobarNulo(caducidad.getUNIDAD(), "D"));
			pstmt.setInt(index++, caducidad.getNUMUNIDADES());
			pstmt.setString(
					index++,
					TrUtil.comprobarNulo(caducidad.getTIPO(), "P"));
			pstmt.setString(
					index++,
					TrUtil.comprobarNulo(caducidad.getVIGENTE(), "S"));
			pstmt.setBigDecimal(index++, caducidad.getTRANSICION().getREFTRANSICION()
					.getPkVal());
			pstmt.setBigDecimal(index++, caducidad.getDEFPROC().getREFDEFPROC()
					.getPkVal());
			pstmt.setBigDecimal(index++, caducidad.getREFCADUCIDAD().getPkVal());

			// Log query
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecución de la query
			int n = pstmt.executeUpdate();
			pstmt.close();
			// Number of rows changed; 0 means no row has that X_CADU.
			return n;

		} catch (Exception ex) {

			if (this.log.isErrorEnabled())
				this.log.error(ex);

			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Este m&eacute;todo elimina un objeto TrCaducidad de la base de datos.
	 * 
	 * @param idCadu
	 * 		id que identifica la caducidad a eliminar.
	 * @return resultado
	 * 		N&uacute;mero de filas eliminadas.
	 * @throws TrException
	 */
	public int eliminarCaducidad(TpoPK idCadu) throws TrException {

		// Comprobar si la Conexion ha sido inicializada
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		java.sql.Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;

		// Log
		String methodName = "eliminarCaducidad(TpoPK)";
		if (this.log.isInfoEnabled()) {

			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCadu : ").append(idCadu);
			this.log.info(sb.toString(), methodName);
		}

		try {

			// Generación de la query
			StringBuffer query = new StringBuffer("DELETE FROM TR_CADUCIDADES ");
			query.append("WHERE X_CADU = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

			// Establecer parámetros de la query
			pstmt.setBigDecimal(1, idCadu.getPkVal());

			// Log query
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// Ejecución de la query
			int n = pstmt.executeUpdate();
			pstmt.close();
			// 0 when no row has that X_CADU; no exception is thrown in that case.
			return n;

		} catch (Exception ex) {

			if (this.log.isErrorEnabled())
				this.log.error(ex);

			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Este m&eacute;todo devuelve un array de objetos TrCaducidad que cumplan la
	 * condici&oacute;n del where y ordenaci&oacute;n especificada del orderBy.
	 * 
	 * @param idCadu
	 * 		Id que identifica la caducidad que se pide.
	 * @param where
	 * 		Objeto que contiene la clausula where de la consulta.
	 * @param orderBy
	 * 		Objeto que contiene la ordenaci&oacute;n de la consulta.
	 * @return lstCaducidades
	 * 		Array de resultados de la consulta.
	 * @throws TrException
	 */
	public TrCaducidad[] obtenerCaducidad(TpoPK idCadu,
										ClausulaWhere where,
										ClausulaOrderBy orderBy)
										throws TrException {

		// Comprobar si la Conexion ha sido inicializada
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		java.sql.Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrCaducidad[] arrayCaduc = null;

		// A null id becomes an empty TpoPK so getPkVal() below needs no null check.
		if (idCadu == null) {

			idCadu = new TpoPK();
		}

		// Log
		String methodName = "obtenerCaducidad(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isInfoEnabled()) {

			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCadu : ").append(idCadu);
			this.log.info(sb.toString(), methodName);
		}

		try {

			ArrayList listaParametros = new ArrayList();

			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled())
				this.log.debug(
						"Después de ejecutar GeneradorWhere.generarWhere(where)",
						methodName);

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled())
				this.log.debug(
						"Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
						methodName);

			StringBuffer query = new StringBuffer("SELECT X_CADU, C_ABREVIATURA, ");
			query.append("D_DESCRIPCION, ");
			query.append("V_UNIDAD, N_UNIDADES, ");
			query.append("V_TIPO, L_VIGENTE, ");
			query.append("TRAN_X_TRAN, TIEV_X_TIEV ");
			query.append("FROM TR_CADUCIDADES ");
			query.append(strWhere);
			// A non-empty string from generarWhere must already begin with its own WHERE, since
			// only AND is appended after it.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// The id is bound twice. When its value is null, "? IS NULL" is true and the X_CADU
			// test drops out, so only the where clause restricts rows. A bare "X_CADU = NULL"
			// would match nothing.
			query.append("(X_CADU = ? OR ? IS NULL) ");
			query.append(strOrderBy);

			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(
					conn,
					query,
					this.log.isDebugEnabled());

			// Where-clause values are bound first because their placeholders come first in the
			// text. The call returns the next free index: with two where values they take 1 and 2,
			// and the id takes 3 and 4.
			indice = GeneradorWhere.establecerParametrosWhere(
					pstmt,
					indice,
					listaParametros);
			pstmt.setBigDecimal(indice++, idCadu.getPkVal());
			pstmt.setBigDecimal(indice++, idCadu.getPkVal());

			// Log query
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			rs = pstmt.executeQuery();

			// añadir los objetos obtenidos a la lista
			while (rs.next()) {

				TrCaducidad cadu = new TrCaducidad();

				cadu.setREFCADUCIDAD(new TpoPK(rs.getBigDecimal("X_CADU")));
				cadu.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				cadu.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				cadu.setUNIDAD(rs.getString("V_UNIDAD"));
				// rs.getInt returns 0 for NULL, so NUMUNIDADES is never null here.
				cadu.setNUMUNIDADES(new Integer(rs.getInt("N_UNIDADES")));
				cadu.setTIPO(rs.getString("V_TIPO"));
				cadu.setVIGENTE(rs.getString("L_VIGENTE"));

				// Only the keys of the transition and the procedure definition are filled in;
				// their other fields are not loaded by this query.
				TrTransicion trans = new TrTransicion();
				trans.setREFTRANSICION(new TpoPK(rs.getBigDecimal("TRAN_X_TRAN")));
				cadu.setTRANSICION(trans);

				TrDefProcedimiento defProc = new TrDefProcedimiento();
				defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
				cadu.setDEFPROC(defProc);

				lst.add(cadu);
			}

			rs.close();
			pstmt.close();

		} catch (Exception ex) {

			if (this.log.isErrorEnabled())
				this.log.error(ex);

			throw new TrException(ex.getMessage(), ex);
		}

		// Pasar la lista de resultados a un array
		arrayCaduc = new TrCaducidad[lst.size()];
		// An empty result gives a zero-length array, never null.
		arrayCaduc = (TrCaducidad[]) lst.toArray(arrayCaduc);

		return arrayCaduc;
	}
}
