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
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrUsuarioAsignado;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/* 
 * Bloque de métodos para gestionar la tabla asociada a TRUSUARIOS_ASIGNADOS
 */
public final class TrUsuarioAsignadoDAO implements Serializable {
	/**
	 * NOMBRE TABLA : TR_USUARIOS_ASIGNADOS NOMBRE ATRIBUTOS ENTIDAD
	 * EXPE_X_EXPE,USUA_C_USUARIO,V_TIPO,F_ALTA,F_BAJA,T_RAZON_ASIGNA
	 */

	private static final long serialVersionUID = 7935859303575876724L;

	private Conexion conexion = null;
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor
	 * 
	 * @param conexion
	 *            la conexion obtenida
	 */
	public TrUsuarioAsignadoDAO(Conexion conexion) {
		// A null conexion is accepted here; every method checks it and throws TrException before
		// any database access.
		this.conexion = conexion;
	}

	/**
	 * Elimina un registro de la tabla TRUSUARIOS_ASIGNADOS
	 * 
	 * @param idExp
	 *            clave primaria de usuario asignado
	 * @param usuario
	 *            clave primaria de usuario asignado
	 * @return int Nº de registros afectados
	 * @throws TrException.
	 */
	public int eliminarUsuarioAsignado(TpoPK idExp, String usuario)
			throws TrException {
		/* preparacion */
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		// The connection is taken from Conexion on every call, so the DAO holds no JDBC connection
		// of its own.
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		int n;
		final String methodName = "eliminarUsuarioAsignado(TpoPK, String)";

		/* escritura en log a nivel DEBUG */

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			/* visualizar parametros de entrada */
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idExp : ").append(idExp);
			sb.append("usuario : ").append(usuario);
			log.debug(sb.toString(), methodName);
		}

		try {
			// --- PREPARACION DE LA OPERACION
			StringBuffer query = new StringBuffer(
					"DELETE FROM TR_USUARIOS_ASIGNADOS ");
			query.append("WHERE EXPE_X_EXPE = ? ");
			query.append("AND USUA_C_USUARIO = ?");

			// The debug flag is passed so that, when debug is on, the statement can be cast to
			// LoggableStatement to log the query with its values.
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());

			pstmt.setBigDecimal(1, idExp.getPkVal());
			pstmt.setString(2, usuario);

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// --- EJECUCION DE LA OPERACION
			n = pstmt.executeUpdate();
			// The statement is closed only on success; an exception skips this close and is
			// rethrown wrapped in TrException.
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		return n;
	}

	/*
	 * Inserta un registro de TRUSUARIOS_ASIGNADOS en la base de datos.
	 * 
	 * @param usuarioAsig Objeto con los datos de usuario asignado
	 * 
	 * @param idExp clave primaria de usuario asignado
	 * 
	 * @param usuario clave primaria de usuario asignado
	 * 
	 * @throws TrException.
	 */
	public void insertarUsuarioAsignado(TrUsuarioAsignado usuarioAsig,
			TpoPK idExp, TpoString usuario) throws TrException {
		/* preparacion */
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		/* inicializando parametros salida */
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		// The output holders are reset first so that a caller sees zero and null if the insert
		// affects no rows or throws.
		idExp.setPkVal(BigDecimal.valueOf(0));
		usuario.setStrVal(null);
		int n;
		final String methodName = "insertarUsuarioAsignado(TrUsuarioAsignado, TpoPK, TpoString)";

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			/* visualizar parametros de entrada */
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("usuarioAsig : ").append(usuarioAsig);
			log.debug(sb.toString(), methodName);
		}

		try {
			// --- PREPARACION DE LA OPERACION
			StringBuffer query = new StringBuffer(
							"INSERT INTO TR_USUARIOS_ASIGNADOS (");
			// The audit columns come first in both the column list and VALUES, and their
			// parameters are bound first, so these three calls must stay aligned with each other.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("EXPE_X_EXPE, USUA_C_USUARIO, V_TIPO, ");
			query.append("F_ALTA, F_BAJA, T_RAZON_ASIGNA) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());

			int index = 1;
			// Audit parameters start at index 1; the returned index is the first slot for the six
			// table columns, in the order listed in the INSERT.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion
					.getUsuarioEstablecido(), index);

			pstmt.setBigDecimal(index++, usuarioAsig.getREFEXPEDIENTE()
					.getPkVal());
			pstmt.setString(index++, usuarioAsig.getUSUARIO().getCODUSUARIO());
			// A null type is stored as "P", both here and in modificarUsuarioAsignado.
			pstmt.setString(index++, TrUtil.comprobarNulo(usuarioAsig.getTIPO(),"P"));
			pstmt.setTimestamp(index++, usuarioAsig.getFECHAALTA());
			pstmt.setTimestamp(index++, usuarioAsig.getFECHABAJA());
			pstmt.setString(index++, usuarioAsig.getRAZONASIGNA());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// --- EJECUCION DE LA OPERACION
			n = pstmt.executeUpdate();
			pstmt.close();
			// --- RECUPERO DE PK's
			if (n > 0) {
				idExp.setPkVal(usuarioAsig.getREFEXPEDIENTE().getPkVal());
				usuario.setStrVal(usuarioAsig.getUSUARIO().getCODUSUARIO());
			}

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		/* impresion de parametros de salida */
		if (log.isDebugEnabled()) {
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idExp : ").append(idExp);
			strOut.append(" usuario : ").append(usuario);
			log.debug(strOut.toString());
		}
	}

	/**
	 * Actualiza un registro de la BBDD
	 * 
	 * @param usuarioAsig
	 *            Nuevos datos de usuario asignado para modificar
	 * @return El nº de registros de la BBDD modificados.
	 * @throws TrException.
	 */
	public int modificarUsuarioAsignado(TrUsuarioAsignado usuarioAsig)
			throws TrException {
		/* preparacion */
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		/* inicializando parametros salida */
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		int n;
		final String methodName = "modificarUsuarioAsignado(TrUsuarioAsignado)";

		/* escritura en log a nivel DEBUG */
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			/* visualizar parametros de entrada */
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("usuarioAsig : ").append(usuarioAsig);
			log.debug(sb.toString(), methodName);
		}

		// --- PREPARACION DE LA OPERACION
		try {
			StringBuffer query = new StringBuffer(
							"UPDATE TR_USUARIOS_ASIGNADOS ");
			// The audit SET assignments precede the table columns, so their parameters are bound
			// before V_TIPO and the two key values come last.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("V_TIPO = ? ,");
			query.append("F_ALTA  = ?, ");
			query.append("F_BAJA  = ?, ");
			query.append("T_RAZON_ASIGNA  = ? ");
			query.append("WHERE EXPE_X_EXPE = ? ");
			query.append("AND USUA_C_USUARIO = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());

			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
					.getUsuarioEstablecido(), index);

			pstmt.setString(index++,TrUtil.comprobarNulo(usuarioAsig.getTIPO(),"P"));
			pstmt.setTimestamp(index++, usuarioAsig.getFECHAALTA());
			pstmt.setTimestamp(index++, usuarioAsig.getFECHABAJA());
			pstmt.setString(index++, usuarioAsig.getRAZONASIGNA());

			pstmt.setBigDecimal(index++, usuarioAsig.getREFEXPEDIENTE()
					.getPkVal());
			pstmt.setString(index++, usuarioAsig.getUSUARIO().getCODUSUARIO());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// --- EJECUCION DE LA OPERACION
			n = pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		return n;
	}

	/*
	 * Obtiene un array de Usuario asignado en base a las condiciones e idExp,
	 * usuario pasadas en los parámetros del método.
	 * 
	 * @param idExp clave primaria de usuario asignado
	 * 
	 * @param usuario clave primaria de usuario asignado
	 * 
	 * @param where Cláusula where
	 * 
	 * @param orderBy Cláusula order by
	 * 
	 * @return TrUsuarioAsignado[] array de usuario asignado
	 * 
	 * @throws TrException
	 */
	public TrUsuarioAsignado[] obtenerUsuarioAsignado(TpoPK idExp,
			String usuario, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		/* preparacion */
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		ArrayList<TrUsuarioAsignado> lst = new ArrayList<TrUsuarioAsignado>();

		String strWhere = "";
		String strOrderBy = "";
		TrUsuarioAsignado[] arrayUsers = null;

		// A null idExp becomes an empty TpoPK so that getPkVal() can be bound below and the
		// expediente filter matches all rows instead of failing.
		if (idExp == null)
			idExp = new TpoPK();

		final String methodName = "obtenerUsuarioAsignado(TpoPK, String, ClausulaWhere, ClausulaOrderBy)";

		/* escritura en log a nivel DEBUG */

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			/* visualizar parametros de entrada */
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idExp : ").append(idExp);
			sb.append("usuario : ").append(usuario);
			log.debug(sb.toString(), methodName);
		}
		try {
			/* obtencion de la cláusula WHERE */
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			if (log.isDebugEnabled()) {
				log
						.debug(
								"Después de ejecutar GeneradorWhere.generarWhere(where)",
								methodName);
			}

			/* obtencion de la cláusula ORDER BY */
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			if (log.isDebugEnabled()) {
				log
						.debug(
								"Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
								methodName);
			}
			// --- PREPARACION DE LA OPERACION
			StringBuffer query = new StringBuffer(
					"SELECT EXPE_X_EXPE, ");
			query.append("USUA_C_USUARIO, ");
			query.append("V_TIPO, ");
			query.append("F_ALTA, ");
			query.append("F_BAJA, ");
			query.append("T_RAZON_ASIGNA ");
			query.append("FROM TR_USUARIOS_ASIGNADOS ");
			query.append(strWhere);
			// The four bound values follow any parameters from the generated WHERE, so when
			// strWhere is empty the fixed filter must open its own WHERE; otherwise it is joined
			// with AND.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// Each filter binds the same value twice so that a null key disables it: with idExp
			// holding no value, "? IS NULL" is true and every expediente matches.
			query.append("(EXPE_X_EXPE = ? OR ? IS NULL) ");
			query.append("AND (USUA_C_USUARIO = ? OR ? IS NULL) ");
			query.append(strOrderBy);

			int indice = 1;

			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());

			// WHERE parameters take the first indices; the returned index is where the four fixed
			// filter values start, so their order must match the SQL text.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
					listaParametros);
			pstmt.setBigDecimal(indice++, idExp.getPkVal());
			pstmt.setBigDecimal(indice++, idExp.getPkVal());
			pstmt.setString(indice++, usuario);
			pstmt.setString(indice++, usuario);

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			// --- EJECUCION DE LA OPERACION
			rs = pstmt.executeQuery();

			while (rs.next()) {
				TrUsuarioAsignado usuarioAsig = new TrUsuarioAsignado();
				usuarioAsig.setREFEXPEDIENTE(new TpoPK(rs
						.getBigDecimal("EXPE_X_EXPE")));
				// The user code is set through setCODUSUARIO, while the insert and update read it
				// from getUSUARIO().getCODUSUARIO().
				usuarioAsig.setCODUSUARIO(rs.getString("USUA_C_USUARIO"));
				usuarioAsig.setTIPO(rs.getString("V_TIPO"));
				usuarioAsig.setFECHAALTA(rs.getTimestamp("F_ALTA"));
				usuarioAsig.setFECHABAJA(rs.getTimestamp("F_BAJA"));
				usuarioAsig.setRAZONASIGNA(rs.getString("T_RAZON_ASIGNA"));

				lst.add(usuarioAsig);
			}
			rs.close();
			pstmt.close();
			// An empty result yields a zero-length array, never null.
			arrayUsers = new TrUsuarioAsignado[lst.size()];
			arrayUsers = lst.toArray(arrayUsers);
			return arrayUsers;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		
	}
}
