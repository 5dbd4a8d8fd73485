package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.trapiui.tpo.TrFirma;
import ralreria.bd.trapi.trapiui.tpo.TrUsuario;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Define un DAO para la consulta de usuarios.
 * 
 */
public final class TrUsuarioDAO
		implements
			Serializable
{
	/**
	 * ID de serialización.
	 */
	private static final long	serialVersionUID	= -6078696399154207451L;

	/**
	 * Define la conexión del usuario.
	 */
	private Conexion			conexion			= null;

	/**
	 * Log de la clase.
	 */
	private final Log			log					= new Log(getClass()
															.getName());

	/**
	 * Inicializa la conexión.
	 */
	public TrUsuarioDAO(Conexion conexion)
	{
		this.conexion = conexion;
	}

	/**
	 * Verifica si el usuario tiene el rol
	 * indicado.
	 * 
	 * @param rol
	 *            Rol a verificar.
	 * @param strRol
	 *            Rol del usuario a devolver si es distinto al indicado.
	 * @param strUsuario
	 *            Usuario a consultar
	 * @param stmaDef
	 *            Entidad principal
	 * @param stmaEstablecido
	 *            Entidad por defecto de la aplicación
	 * @param tipoAcceso
	 *            1 si es acceso ORACLE
	 * @return <code>true</code> Si el usuario tiene el rol.
	 */
	public boolean comprobarRoles(String rol, TpoString strRol,
			String strUsuario, TpoPK stmaDef, TpoPK stmaEstablecido,
			int tipoAcceso) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String existe = null;
		final String methodName = "comprobarRoles(String)";

		if (log.isInfoEnabled())
		{
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("rol : ").append(rol);
			log.debug(sb.toString(), methodName);
		}

		try
		{
			Connection conn = conexion.getConexion();

			/**
			 * Si el rol ya indicado es el de administrador o el que estamos
			 * buscando, se devuelve TRUE
			 */
			if (null != strRol && null != strRol.getStrVal()
					&& (strRol.toString().equals("TR_R_ADMINISTRADOR") || strRol
							.toString().equals(rol)))
			{
				return true;
			}

			StringBuffer perfilesUsu = new StringBuffer(
					"SELECT DISTINCT C_NOMBRE ");
			perfilesUsu.append("FROM TR_PERFILES_USUARIOS P_U, ");
			perfilesUsu.append("TR_USUARIOS_X_PERFILES_USUARIO UPU ");
			perfilesUsu.append("WHERE ");
			perfilesUsu.append("P_U.X_PEUS = UPU.PEUS_X_PEUS ");
			perfilesUsu.append("AND UPU.USUA_C_USUARIO = ? ");

			// El sistema principal puede ser nulo, a diferencia del
			// sistema establecido
			perfilesUsu.append("AND (P_U.STMA_X_STMA = ? OR P_U.STMA_X_STMA = ?) ");

			// El parámetro 'rol' y el rol de administrador son indiferentes
			perfilesUsu.append("AND (P_U.C_NOMBRE = ? OR P_U.C_NOMBRE = 'TR_R_ADMINISTRADOR') ");
			perfilesUsu.append("ORDER BY C_NOMBRE");

			pstmt = TrUtil.createPreparedStatement(conn, perfilesUsu, log
					.isDebugEnabled());

			int indice = 1;
			pstmt.setString(indice++, strUsuario);
			// stmaEstablecido is dereferenced with no null check, so callers must always pass it.
			pstmt
					.setBigDecimal(indice++, stmaEstablecido
							.getPkVal());
			pstmt.setBigDecimal(indice++, null != stmaDef ? stmaDef
					.getPkVal() : null);
			pstmt.setString(indice++, rol);

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			rs = pstmt.executeQuery();
			// Rows are ordered by name and only the first is taken, so when both the requested
			// role and the administrator role match, the name that sorts first is reported.
			if (rs.next())
			{
				existe = rs.getString(1);
			}
			rs.close();
			pstmt.close();
			// Si no encuentra nada buscaremos si es un usuario ORACLE
			if (null == existe)
			{
				log
						.info("El usuario " + strUsuario + " no tiene el rol "
								+ rol + " en TR_USUARIOS_X_PERFILES_USUARIO");

				// The database account checks run only when tipoAcceso is 1; any other value goes
				// straight to the final decision.
				if (1 == tipoAcceso)
				{
					log
							.info("Comprobamos si es un usuario ORACLE y lo tiene en DBA_ROLE_PRIVS");
					StringBuffer username = new StringBuffer(
							"SELECT DISTINCT 'S' ");
					username.append("FROM ALL_USERS ");
					// The user name is bound as the LIKE pattern, so wildcard characters in it
					// widen the match.
					username.append("WHERE USERNAME LIKE ?");
					pstmt = TrUtil.createPreparedStatement(conn, username, log
							.isDebugEnabled());
					pstmt.setString(1, strUsuario);
					if (log.isDebugEnabled())
					{
						log.debug(((LoggableStatement) pstmt).getQueryString(),
								methodName);
					}
					rs = pstmt.executeQuery();
					String esOracle = null;
					if (rs.next())
					{
						esOracle = rs.getString(1);
					}
					rs.close();
					pstmt.close();
					if (null != esOracle)
					{

						log.info("Es un usuario ORACLE");

						String veDBA = null;
						StringBuffer dbarole = new StringBuffer(
								"SELECT 'S' FROM USER_TAB_PRIVS ");
						dbarole.append("WHERE TABLE_NAME = 'DBA_ROLE_PRIVS' ");
						dbarole.append("AND PRIVILEGE = 'SELECT'");
						pstmt = TrUtil.createPreparedStatement(conn, dbarole,
								log.isDebugEnabled());
						if (log.isDebugEnabled())
						{
							log.debug(((LoggableStatement) pstmt)
									.getQueryString(), methodName);
						}
						rs = pstmt.executeQuery();

						if (rs.next())
						{
							veDBA = rs.getString(1);
						}
						rs.close();
						pstmt.close();
						// The role query reads DBA_ROLE_PRIVS, so it runs only when the user has
						// been granted SELECT on that view.
						if (null != veDBA)
						{

							log
									.info("Tiene permisos para ver la tabla DBA_ROLE_PRIVS");

							// Se busca el rol en los roles concedidos al usuario,
							// directamente o a través de otro rol
							StringBuffer rolesDBA = new StringBuffer(
									"SELECT CASE DBARP.GRANTED_ROLE ");
							rolesDBA
									.append("WHEN 'TR_R_USUARIO' THEN DBARP.GRANTED_ROLE ");
							rolesDBA
									.append("WHEN 'TR_R_ADMINISTRADOR' THEN DBARP.GRANTED_ROLE ");
							rolesDBA
									.append("ELSE COALESCE(DBARP3.GRANTED_ROLE, DBARP.GRANTED_ROLE) END as ROL ");
							rolesDBA
									.append("FROM DBA_ROLE_PRIVS DBARP LEFT OUTER JOIN ");
							rolesDBA
									.append("(SELECT DISTINCT DBARP2.GRANTEE, DBARP2.GRANTED_ROLE  ");
							rolesDBA.append("FROM DBA_ROLE_PRIVS DBARP2 ");
							rolesDBA.append("WHERE DBARP2.GRANTED_ROLE = ? ");

							// Se acepta tanto el rol recibido (rol) como
							// TR_R_ADMINISTRADOR
							rolesDBA
									.append("OR DBARP2.GRANTED_ROLE = 'TR_R_ADMINISTRADOR') DBARP3 ");
							rolesDBA.append("ON DBARP.GRANTED_ROLE = DBARP3.GRANTEE ");
							rolesDBA.append("WHERE DBARP.GRANTEE = ? ");
							rolesDBA.append("AND (DBARP.GRANTED_ROLE = ? ");

							// Se acepta tanto el rol recibido (rol) como
							// TR_R_ADMINISTRADOR
							rolesDBA
									.append("OR DBARP.GRANTED_ROLE = 'TR_R_ADMINISTRADOR' ");
							rolesDBA.append("OR DBARP3.GRANTEE IS NOT NULL) ");
							rolesDBA.append("ORDER BY ROL ASC");

							pstmt = TrUtil.createPreparedStatement(conn,
									rolesDBA, log.isDebugEnabled());

							int i = 1;

							// The placeholder order is role, user, role, matching the inner
							// subquery, the grantee filter and the outer role filter.
							pstmt.setString(i++, rol);
							pstmt.setString(i++, strUsuario);
							pstmt.setString(i++, rol);

							if (log.isDebugEnabled())
							{
								log.debug(((LoggableStatement) pstmt)
										.getQueryString(), methodName);
							}

							rs = pstmt.executeQuery();
							if (rs.next())
							{
								existe = rs.getString(1);
							}
							rs.close();
							pstmt.close();

						}
					}
				}
			}
			/** Si el usuario no tiene el rol indicado, lanzar la excepción */
			if (null == existe)
			{
				TrErrorDAO errorDAO = new TrErrorDAO(conexion);
				int nError = -20000;
				throw errorDAO.gestionError(-20000L);
			}
			else
			{
				if (null != strRol)
				{
					// The role actually found is written back through strRol, which may be the
					// administrator role rather than the one requested.
					strRol.setStrVal(existe);
				}

				return true;
			}
		} catch (SQLException ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			TrErrorDAO errorDAO = new TrErrorDAO(conexion);
			int nError = -20000;
			throw errorDAO.gestionError(-20000L);
		}
	}

	/**
	 * Verifica si el usuario especificado existe en la base de datos.
	 * 
	 * @param usuario
	 *            Código del usuario.
	 * @return <code>true</code> Si el usuario existe en la base de datos.
	 */
	public boolean existeUsuario(String usuario) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer query = null;
		boolean existe = false;
		final String methodName = "existeUsuario(String)";

		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("usuario : ").append(usuario);
			log.info(sb.toString(), methodName);
		}

		try
		{
			// Construir la query
			query = new StringBuffer("SELECT C_USUARIO ");
			query.append(" FROM GN_USUARIOS ");
			query.append(" WHERE C_USUARIO = ? ");

			// Ejecutar la query
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			pstmt.setString(1, usuario);

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			rs = pstmt.executeQuery();
			if (rs.next())
			{
				existe = true;
			}
			rs.close();
			pstmt.close();
			return existe;
		} catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene el usuario especificado.
	 * 
	 * @param codUsuario
	 *            Código del usuario.
	 * @param where
	 *            Cláusula where.
	 * @param orderBy
	 *            Cláusula order by.
	 * @return Vector de usuarios.
	 */
	public TrUsuario[] obtenerUsuario(String codUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException
	{
		// Fetches full rows rather than only a count.
		return obtenerUsuario(codUsuario, where, orderBy, false);
	}

	/**
	 * Obtiene el usuario especificado.
	 * 
	 * @param codUsuario
	 *            Código del usuario.
	 * @param where
	 *            Cláusula where.
	 * @param orderBy
	 *            Cláusula order by.
	 * @param soloCount
	 *            Si se solicita sólo el número de resultados sin obtener los datos.
	 * @return Vector de usuarios.
	 */
	public TrUsuario[] obtenerUsuario(String codUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy, boolean soloCount) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer query = null;
		TrUsuario usuario = null;
		List<TrUsuario> lst = new ArrayList<TrUsuario>();
		String strWhere = "";
		String strOrderBy = "";
		TrUsuario[] arrayUser = null;
		final String methodName = "obtenerUsuario(String, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codUsuario : ").append(codUsuario);
			log.info(sb.toString(), methodName);
		}

		try
		{
			// Generamos las clausulas where y order by
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled())
			{
				log
						.debug(
								"Después de ejecutar GeneradorWhere.generarWhere(where)",
								methodName);
			}
			strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled())
			{
				log
						.debug(
								"Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
								methodName);
			}

			int maxRow = 0;
			int initRow = 0;
			if (where != null)
			{
				// MAX_ROW and INIT_ROW are read from the where clause; values that are not numeric
				// leave them at 0, meaning no limit and no offset.
				final String valor = where.obtenerValorCampoUtil(TrUsuario.MAX_ROW);
				if (TrUtil.esNumerico(valor))
				{
					maxRow = Integer.parseInt(valor);
				}

				final String valorInitRow = where.obtenerValorCampoUtil(TrUsuario.INIT_ROW);
				if (TrUtil.esNumerico(valorInitRow))
				{
					initRow = Integer.parseInt(valorInitRow);
				}
			}

			// Construir la query
			query = new StringBuffer("SELECT ");
			if (soloCount)
			{
				query.append(" COUNT(C_USUARIO) ");
			}
			else
			{
				// Columnas de auditoría
				query
						.append(TrUtil.sentenciaAuditoriaSelect("GN_USUARIOS"));

				query.append("C_USUARIO, ");
				query.append("V_TIPO_IDENT, ");
				query.append("T_IDENTIFICADOR, ");
				query.append("T_NOMBRE, ");
				query.append("T_APELLIDO1, ");
				query.append("T_APELLIDO2, ");
				query.append("V_SEXO, ");
				query.append("F_ALTA, ");
				query.append("F_BAJA, ");
				query.append("T_EMAIL, ");
				query.append("T_CLAVE, ");
				query.append("F_CLAVE, ");
				query.append("X_FIRM, ");
				query.append("B_FIRMA, ");
				query.append("T_FORMATO, ");
				query.append("T_NOMB_FICHERO ");
				query.append(",C_ANAGRAMA_FISCAL ");
			}
			query.append("FROM GN_USUARIOS LEFT OUTER JOIN TR_FIRMAS ");
			query.append("ON C_USUARIO = USUA_C_USUARIO ");

			query.append(strWhere);
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// The code is bound twice, so a null code makes "? IS NULL" true and drops the code
			// filter, while a value filters by it. An empty string is not treated as null here.
			query.append("(C_USUARIO = ? OR ? IS NULL) ");

			query.append(strOrderBy);

			// Ejecutar la query
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());

			int indice = 1;
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
					listaParametros);
			// These two bindings must follow the where-clause parameters, at the index returned by
			// establecerParametrosWhere.
			pstmt.setString(indice++, codUsuario);
			pstmt.setString(indice++, codUsuario);

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			rs = pstmt.executeQuery();

			if (!soloCount)
			{
				if (initRow > 0)
				{
					// absolute(initRow) puts the cursor on row initRow, and the following next()
					// reads from row initRow + 1, so with initRow 10 the first row returned is the
					// 11th.
					rs.absolute(initRow);
				}

				// max counts down from maxRow; with maxRow 0 it goes negative and never equals 0
				// again, so every remaining row is read.
				int max = maxRow;
				while (rs.next())
				{
					usuario = new TrUsuario();

					TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
					usuario.setAUDITORIA(auditoria);

					usuario.setCODUSUARIO(rs.getString("C_USUARIO"));

					usuario.setTIPOIDENT(rs.getString("V_TIPO_IDENT"));

					usuario.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));

					usuario.setNOMBRE(rs.getString("T_NOMBRE"));

					usuario.setAPELLIDO1(rs.getString("T_APELLIDO1"));

					usuario.setAPELLIDO2(rs.getString("T_APELLIDO2"));

					usuario.setSEXO(rs.getString("V_SEXO"));

					usuario.setFECHAALTA(rs.getTimestamp("F_ALTA"));

					usuario.setFECHABAJA(rs.getTimestamp("F_BAJA"));

					usuario.setEMAIL(rs.getString("T_EMAIL"));

					usuario.setCLAVE(rs.getString("T_CLAVE"));

					usuario.setFECHAMODCLAVE(rs.getTimestamp("F_CLAVE"));
					
					usuario.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));

					BigDecimal idFirma = rs.getBigDecimal("X_FIRM");
					// A user with no signature keeps a null signature, because the outer join
					// leaves X_FIRM null.
					if (null != idFirma)
					{
						TrFirma firma = new TrFirma();
						firma.setREFFIRMA(new TpoPK(idFirma));
						// On Oracle the signature is read as a Blob; on other databases it is read
						// as a binary stream.
						if (this.conexion.isOracle())
						{
							Blob plant = rs.getBlob("B_FIRMA");
							if (null != plant)
							{
								// The cast to int assumes the blob is shorter than 2 GB; getBytes
								// positions start at 1.
								int blobLength = (int) plant.length();
								firma.setFIRMA(plant.getBytes(1, blobLength));
								plant.free();
							}
							else
							{
								firma.setFIRMA(null);
							}
						}
						else
						{
							firma.setFIRMA(TrUtil
									.inputStreamToByte(rs
											.getBinaryStream("B_FIRMA")));
						}

						firma.setUSUARIO(rs.getString("C_USUARIO"));

						firma.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));

						firma.setFORMATO(rs.getString("T_FORMATO"));

						// A null name part is concatenated as the text "null".
						firma.setNOMBREUSUDIGI(rs.getString("T_NOMBRE") + " "
								+ rs.getString("T_APELLIDO1") + " "
								+ rs.getString("T_APELLIDO2"));

						usuario.setFIRMA(firma);
					}

					lst.add(usuario);
					max--;
					// Se detiene al alcanzar el máximo de filas, si se ha indicado
					if (maxRow > 0 && max == 0)
					{
						break;
					}
				}
			}
			else
			{
				if (rs.next())
				{
					// In count mode the count is returned as the length of an array whose entries
					// are all null.
					int count = rs.getInt(1);
					rs.close();
					pstmt.close();
					return new TrUsuario[count];
				}
			}

			rs.close();
			pstmt.close();

			arrayUser = new TrUsuario[lst.size()];
			arrayUser = lst.toArray(arrayUser);
			return arrayUser;
		} catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene el número de usuarios que cumplen las condiciones indicadas por el usuario.
	 * 
	 * @param codUsuario
	 *            Código del usuario.
	 * @param where
	 *            Cláusula where.
	 * @param orderBy
	 *            Cláusula order by.
	 * @return Número de usuarios
	 */
	public int obtenerUsuarioCount(String codUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException
	{
		// Only the length is meaningful; the array built by count mode holds no users.
		return obtenerUsuario(codUsuario, where, orderBy, true).length;
	}
}
