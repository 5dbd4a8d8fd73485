/*
 * Reads and writes user messages in TR_SIM, each tied to an expediente and sent either by a user
 * or by the system with no sender. Every public method first checks the shared Conexion, takes its
 * JDBC Connection, logs and wraps any SQLException in a TrException, and issues no commit or
 * rollback itself. Inserts and updates first fill the audit columns through TrUtil helpers, which
 * return the next free parameter index for the message columns that follow. The query joins each
 * message with sender and recipient user names and expediente data, and builds TrMensaje objects
 * holding a TrExpediente.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrMensaje;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase pública que permite llevar a cabo operaciones de acceso a la base de datos sobre el objeto de negocio TrMensaje
 * Encapsula la lógica de acceso a datos.
 * 
 */

public class TrMensajeDAO implements Serializable
{

	private static final long serialVersionUID = -7920878752925417059L;

	/** Indica si queremos obtener los mensajes enviados */
	public static final String MENSAJES_ENV = "ENVIADOS";

	/** Indica si queremos obtener los mensajes recibidos */
	public static final String MENSAJES_REC = "RECIBIDOS";

	/** Referencia a la conexion */
	private Conexion conexion = null;

	/** Almacena el Log */
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor TrMensajeDAO
	 * 
	 * @param conexion
	 *            Conexión a la base de datos
	 */
	public TrMensajeDAO(Conexion conexion)
	{
		// The reference may be null; every public method checks it first and throws "Se ha perdido
		// la conexión" instead of running SQL.
		this.conexion = conexion;
	}

	/**
	 * M&eacute;todo crearMensaje. Crea un mensaje para el usuario destino y para
	 * cada usuario del perfil indicado.
	 * 
	 * @throws TrException
	 *             Error al acceder a la base de datos
	 */
	public final void crearMensaje(String strUsuario, String texto, String prioridad, String usuarioDestino,
			TpoPK idPerfilUsuario, TpoDate fecha, TpoPK idExpediente) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		PreparedStatement pstmt = null;

		try
		{
			log.debug("Entramos en " + "crearMensaje(" + strUsuario + "," + texto + "," + prioridad + ","
					+ usuarioDestino + "," + fecha + "," + idExpediente + ")");
			if (fecha == null)
			{
				// A null fecha is replaced by the current time, so every inserted row gets a
				// non-null F_MENSAJE.
				fecha = new TpoDate(new Timestamp(System.currentTimeMillis()));
			}
			else if (fecha.getDateVal() == null)
			{
				// When the caller passes a TpoDate whose value is null, that same object is filled
				// in place with the current time, so the caller sees the change.
				fecha.setDateVal(new Timestamp(System.currentTimeMillis()));
			}

			Connection conn = conexion.getConexion();

			// Si usuarioDestino es nulo o vacío no se usa
			// Si idPerfilUsuario es nulo o vacío no se usa
			List<String> listaUsuarios = new ArrayList<String>();
			// A null or empty destination adds no recipient; the profile below may still supply
			// recipients.
			if (usuarioDestino != null && !usuarioDestino.equals(""))
			{
				listaUsuarios.add(usuarioDestino);
			}
			// Profile members are appended after the direct recipient and repeats are skipped,
			// e.g. destination "A" with a profile holding A and B gives [A, B] and so two inserts,
			// not three.
			if (idPerfilUsuario != null && idPerfilUsuario.getPkVal() != null)
			{
				StringBuffer queryUsuariosPerfil = new StringBuffer("SELECT USUA_C_USUARIO");
				queryUsuariosPerfil.append(" FROM TR_USUARIOS_X_PERFILES_USUARIO");
				queryUsuariosPerfil.append(" WHERE PEUS_X_PEUS = ?");

				pstmt = conn.prepareStatement(queryUsuariosPerfil.toString());
				pstmt.setBigDecimal(1, idPerfilUsuario.getPkVal());

				ResultSet rs = pstmt.executeQuery();
				while (rs.next())
				{
					String u = rs.getString("USUA_C_USUARIO");
					if(!listaUsuarios.contains(u)){
						listaUsuarios.add(u);
					}
				}
				// The statement is closed here because pstmt is reused for each insert in the loop
				// below.
				rs.close();
				pstmt.close();
			}

			// One row is inserted per recipient; if neither destination nor profile yields anyone,
			// nothing is inserted and no error is raised.
			for (int i = 0; i < listaUsuarios.size(); i++)
			{
				pstmt = conn.prepareStatement("INSERT INTO TR_SIM ("
								+ TrUtil.sentenciaAuditoriaInsert()
								+ "X_SIM,T_MENSAJE,L_LEIDO,V_PRIORIDAD,USUA_C_USU_ENV,USUA_C_USU_REC, EXPE_X_EXPE,F_MENSAJE) VALUES ("
								+ TrUtil.sentenciaParamAuditoriaInsert(conexion) + "?,?, 'N',?,?,?,?,?)");
				// Audit parameters come first, matching the column order from
				// sentenciaAuditoriaInsert, and the returned index continues the numbering for the
				// message values.
				int indice = 1;
				indice = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), indice);
				// A new TR_S_SIM value is taken for each recipient, so each copy of the message
				// gets its own X_SIM key.
				pstmt.setBigDecimal(indice++, conexion.obtenerValorSecuencia("TR_S_SIM"));
				pstmt.setString(indice++, texto);
				pstmt.setString(indice++, prioridad);
				pstmt.setString(indice++, strUsuario);
				pstmt.setString(indice++, listaUsuarios.get(i).toString());
				// idExpediente is read without a null check here, unlike enviarMensajeStma, which
				// substitutes an empty TpoPK.
				pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
				// The same timestamp is used for all recipients' copies.
				pstmt.setTimestamp(indice++, fecha.getDateVal());
				pstmt.executeUpdate();
				pstmt.close();
			}

		} catch (SQLException ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

	}

	/**
	 * M&eacute;todo eliminarMensaje
	 * 
	 * @throws TrException
	 *             Error al acceder a la base de datos o si no se elimina ning&uacute;n mensaje
	 */
	public final void eliminarMensaje(TpoPK idMensaje, boolean usuarioEsAdministrador, String strUsuario)
			throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		PreparedStatement pstmt = null;

		int rowsDel = 0;

		// A null id is swapped for a new TpoPK so getPkVal can be called below instead of failing
		// on a null reference.
		if (idMensaje == null)
		{
			idMensaje = new TpoPK();
		}

		try
		{

			log.debug("Entramos en " + "eliminarMensaje(" + idMensaje + "," + usuarioEsAdministrador + ","
					+ strUsuario + ")");

			Connection conn = conexion.getConexion();

			// An administrator deletes by message key alone, whoever the recipient is.
			if (usuarioEsAdministrador)
			{
				// El administrador elimina mensajes a voluntad
				pstmt = conn
						.prepareStatement("DELETE FROM TR_SIM WHERE X_SIM = ?");

				pstmt.setBigDecimal(1, idMensaje.getPkVal());
				rowsDel = pstmt.executeUpdate();
				pstmt.close();
			} else
			{
				// Un usuario normal sólo puede eliminar mensajes para él no
				// destinados a otros
				pstmt = conn.prepareStatement("DELETE FROM TR_SIM WHERE X_SIM = ? AND USUA_C_USU_REC = ?");

				// A normal user matches both the key and USUA_C_USU_REC, so messages addressed to
				// someone else are never deleted.
				pstmt.setBigDecimal(1, idMensaje.getPkVal());
				pstmt.setString(2, strUsuario);
				rowsDel = pstmt.executeUpdate();
				pstmt.close();
			}

			// No deleted row, whether from an unknown key or a message owned by another user,
			// becomes the error built by TrErrorDAO for code -20033; it is a TrException, so it
			// passes the SQLException catch below unchanged.
			if (rowsDel < 1)
			{
				TrErrorDAO errorDAO = new TrErrorDAO(conexion);
				int nError = -20033;
				throw errorDAO.gestionError(nError);
			}

		} catch (SQLException ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Método que elimina todos los mensajes asociados a un expediente
	 * 
	 * @param idExpediente
	 *            Id de expediente
	 * @return número de mensajes eliminados
	 * @throws TrException
	 *             Error al eliminar los registros de la base de datos.
	 */
	public int eliminarMensajesExpediente(TpoPK idExpediente) throws TrException
	{
		// Si no tenemos conexion lanzamos una excepcion.
		if (this.conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		// Obtenemos la conexion.
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarMensajesExpediente(TpoPK)";
		if (this.log.isDebugEnabled())
		{
			this.log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idExpediente : ").append(idExpediente);
			this.log.debug(sb.toString(), methodName);
		}
		try
		{
			// Generamos la consulta
			StringBuffer query = new StringBuffer("DELETE FROM TR_SIM WHERE EXPE_X_EXPE = ?");
			// The debug flag is passed on creation because the debug branch below casts the
			// statement to LoggableStatement to print its SQL.
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int indice = 1;
			// idExpediente is dereferenced inside the try, so a null argument ends up wrapped as a
			// TrException by the catch-all below.
			pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			// Returns the number of deleted rows; zero is a normal result here, unlike
			// eliminarMensaje, which treats it as an error.
			return n;
		}
		catch (Exception ex)
		{
			if (this.log.isErrorEnabled())
			{
				this.log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * M&eacute;todo enviarMensajeStma. Env&iacute;a un mensaje del sistema (sin usuario emisor).
	 * 
	 * @throws TrException
	 *             Error al acceder a la base de datos
	 */
	public void enviarMensajeStma(String txt, String prior, String usuDest, TpoPK idExp) throws TrException
	{

		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		PreparedStatement pstmt = null;

		try
		{
			Connection conn = conexion.getConexion();

			// With no expediente given, an empty TpoPK is used so the call to getPkVal below does
			// not fail on a null reference.
			if (idExp == null)
			{
				idExp = new TpoPK();
			}

			// The sender column is the literal NULL, which marks a system message; the query in
			// obtenerMensajesUsuario joins the sender with an outer join so such rows are still
			// returned.
			pstmt = conn.prepareStatement("INSERT INTO TR_SIM ( "
							+ TrUtil.sentenciaAuditoriaInsert()
							+ "X_SIM,T_MENSAJE, L_LEIDO,V_PRIORIDAD,USUA_C_USU_ENV,USUA_C_USU_REC, EXPE_X_EXPE, F_MENSAJE)"
							+ " VALUES (" + TrUtil.sentenciaParamAuditoriaInsert(conexion) + "?, ?, 'N',?,NULL,?,?,?)");
			int indice = 1;
			indice = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), indice);
			pstmt.setBigDecimal(indice++, conexion.obtenerValorSecuencia("TR_S_SIM"));
			pstmt.setString(indice++, txt);
			pstmt.setString(indice++, prior);
			pstmt.setString(indice++, usuDest);
			pstmt.setBigDecimal(indice++, idExp.getPkVal());
			// The message date is always the current time; this method takes no date argument.
			pstmt.setTimestamp(indice++, new Timestamp(System.currentTimeMillis()));
			pstmt.executeUpdate();
			pstmt.close();

		} catch (SQLException ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * M&eacute;todo modificarEstadoMensaje
	 * 
	 * @throws TrException
	 *             Error al acceder a la base de datos o si no se modifica ning&uacute;n mensaje
	 */
	public final void modificarEstadoMensaje(TpoPK idMensaje, String leido, boolean usuarioEsAdministrador,
			String strUsuario) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		PreparedStatement pstmt = null;

		if (idMensaje == null)
		{
			idMensaje = new TpoPK();
		}

		try
		{
			log.debug("Entramos en " + "modificarEstadoMensaje(" + idMensaje + "," + leido + ","
					+ usuarioEsAdministrador + "," + strUsuario + ")");

			Connection conn = conexion.getConexion();
			int rowsUpd = 0;

			// An administrator may change the read flag of any message by key alone.
			if (usuarioEsAdministrador)
			{
				// El administrador puede modificar a voluntad el estado de los
				// mensajes.
				pstmt = conn.prepareStatement("UPDATE TR_SIM " + TrUtil.sentenciaAuditoriaUpdate(conexion)
						+ "L_LEIDO = ? WHERE X_SIM = ?");
				// Audit update parameters fill the SET placeholders produced by
				// sentenciaAuditoriaUpdate before L_LEIDO, and the returned index continues from
				// there.
				int i = 1;
				i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
				pstmt.setString(i++, leido);
				pstmt.setBigDecimal(i++, idMensaje.getPkVal());
				rowsUpd = pstmt.executeUpdate();
				pstmt.close();
			} else
			{
				// Un usuario normal sólo puede modificar a mensajes destinados
				// a él. (Sólo leído)
				pstmt = conn.prepareStatement("UPDATE TR_SIM " + TrUtil.sentenciaAuditoriaUpdate(conexion)
						+ " L_LEIDO = ? WHERE X_SIM = ?AND USUA_C_USU_REC = ?");
				// For a normal user the extra recipient condition limits the update to messages
				// addressed to strUsuario.
				int indice = 1;
				indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), indice);
				pstmt.setString(indice++, leido);
				pstmt.setBigDecimal(indice++, idMensaje.getPkVal());
				pstmt.setString(indice++, strUsuario);
				rowsUpd = pstmt.executeUpdate();
				pstmt.close();
			}

			// No updated row is reported through TrErrorDAO with code -20032, thrown directly
			// since it is not a SQLException.
			if (rowsUpd < 1)
			{
				TrErrorDAO errorDAO = new TrErrorDAO(conexion);
				int nError = -20032;
				throw errorDAO.gestionError(nError);
			}

		} catch (SQLException ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * M&eacute;todo obtenerMensajesUsuario. Obtiene los mensajes enviados o recibidos por el usuario.
	 * 
	 * @param queUsuario
	 *            MENSAJES_ENV o MENSAJES_REC
	 * @throws TrException
	 *             Error al acceder a la base de datos
	 * @return ralreria.bd.trapi.trapiui.tpo.TrMensaje[]
	 */
	public final TrMensaje[] obtenerMensajesUsuario(String strUsuario, String queUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		java.util.List<TrMensaje> lst = new java.util.ArrayList<TrMensaje>();
		String strWhere = "";
		String strOrderBy = "";

		TrMensaje[] mensajes = null;
		String methodName = "obtenerMensajesUsuario(ClausulaWhere,ClausulaOrderBy) del usuario " + strUsuario;
		if (this.log.isDebugEnabled())
		{
			this.log.debug("Dentro del método " + methodName);
		}

		try
		{
			// Generamos las clausulas
			ArrayList listaParametros = new ArrayList();

			// generarWhere returns the caller's filter text and fills listaParametros with its
			// values, which are bound later in the same order as their placeholders.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			// Generamos la consulta.
			StringBuffer query = new StringBuffer("SELECT TR_SIM.X_SIM,");
			query.append(" TR_SIM.T_MENSAJE,");
			query.append(" TR_SIM.L_LEIDO,");
			query.append(" TR_SIM.F_MENSAJE,");
			query.append(" TR_SIM.V_PRIORIDAD,");
			query.append(" TR_SIM.USUA_C_USU_ENV,");
			query.append(" TR_SIM.USUA_C_USU_REC,");
			query.append(" TR_SIM.EXPE_X_EXPE,");
			query.append(" USUENV.T_NOMBRE ||  ' ' || USUENV.T_APELLIDO1 ||  ' ' || USUENV.T_APELLIDO2 as NOMBRE_USU_ENV,");

			query.append(" USUREC.T_NOMBRE ||  ' ' || USUREC.T_APELLIDO1 ||  ' ' || USUREC.T_APELLIDO2 as NOMBRE_USU_REC,");

			query.append(" EXP.L_INFORMADO,");
			query.append(" EXP.T_NUM_EXP,");
			query.append(" EXP.T_TITULO_EXP,");
			query.append(" EXP.F_ARCHIVO,");
			query.append(" EXP.V_ESTADO_ARCHIVA,");
			query.append(" EXP.T_REF_ARCHIVA,");
			query.append(" EXP.T_OBSERVACIONES,");
			query.append(" EXP.COMP_X_COMP,");
			query.append(" EXP.UORG_X_UORG,");
			query.append(" EXP.UORG_X_UORG_ENVIA,");
			query.append(" EXP.T_URL_WANDA,");
			query.append(" EXP.USUA_C_USUARIO as USUPROPEXP,");
			query.append(" CASE WHEN EXP.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROS");

			query.append(" FROM TR_SIM");
			// The sender is outer-joined so system messages with a NULL sender still match;
			// recipient and expediente are inner-joined through the conditions added below.
			query.append(" LEFT OUTER JOIN GN_USUARIOS USUENV");
			query.append(" ON USUENV.C_USUARIO = TR_SIM.USUA_C_USU_ENV");
			query.append(",GN_USUARIOS USUREC");

			// Usamos la tabla de expedientes para obtener sus datos.
			query.append(" ,TR_EXPEDIENTES EXP ");

			query.append(strWhere);
			// The user condition is joined with " WHERE " when the caller gave no filter and with
			// " AND " otherwise, e.g. an empty filter yields "... EXP WHERE TR_SIM.USUA_C_USU_REC
			// = ?".
			query.append(strWhere.equals("") ? " WHERE " : " AND ");

			// Formamos la sentencia si buscamos mensajes enviados o mensajes
			// recibidos.
			if (queUsuario.equals(TrMensajeDAO.MENSAJES_REC))
			{
				query.append(" TR_SIM.USUA_C_USU_REC = ? ");
			} else if (queUsuario.equals(TrMensajeDAO.MENSAJES_ENV))
			{
				query.append(" TR_SIM.USUA_C_USU_ENV = ? ");
			}

			query.append(" AND EXP.X_EXPE = EXPE_X_EXPE ");
			query.append(" AND USUREC.C_USUARIO = TR_SIM.USUA_C_USU_REC");

			// The ORDER BY is appended last so it follows every WHERE condition.
			query.append(strOrderBy);

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int indice = 1;
			// Filter values are bound first because their placeholders come before the user
			// placeholder in the SQL text; the returned index is where strUsuario goes.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			pstmt.setString(indice++, strUsuario);

			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement) pstmt).getQueryString());
			}

			rs = pstmt.executeQuery();
			while (rs.next())
			{
				TrMensaje msj = new TrMensaje();
				// Each row becomes one TrMensaje; its expediente fields come from the same row,
				// since the join gives exactly one expediente per message.
				msj.setREFMENSAJE(new TpoPK(rs.getBigDecimal("X_SIM")));
				msj.setTEXTOMENSAJE(rs.getString("T_MENSAJE"));
				msj.setLEIDO(rs.getString("L_LEIDO"));
				msj.setFECHA(rs.getTimestamp("F_MENSAJE"));
				msj.setPRIORIDAD(rs.getString("V_PRIORIDAD"));

				// Obtenemos los datos del expediente.
				TrExpediente exp = new TrExpediente();
				exp.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
				exp.setINFORMADO(rs.getString("L_INFORMADO"));
				exp.setNUMEXP(rs.getString("T_NUM_EXP"));
				exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
				// Nullable columns are copied only when present, so the expediente keeps its own
				// default for a missing archive date, component or organism.
				Timestamp fArch = rs.getTimestamp("F_ARCHIVO");
				if (fArch != null)
				{
					exp.setFECHAARCHIVO(fArch);
				}

				exp.setREFARCHIVA(rs.getString("T_REF_ARCHIVA"));
				exp.setESTADOARCHIVA(rs.getString("V_ESTADO_ARCHIVA"));

				exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));

				BigDecimal comp = rs.getBigDecimal("COMP_X_COMP");
				if (comp != null)
				{
					exp.setREFCOMPONENTE(new TpoPK(comp));
				}

				BigDecimal org = rs.getBigDecimal("UORG_X_UORG");
				if (org != null)
				{
					// Only the organism key is filled; the rest of the TrOrganismo stays at its
					// defaults because the query reads no other organism columns.
					TrOrganismo organismo = new TrOrganismo();
					organismo.setREFORGANISMO(new TpoPK(org));
					exp.setORGANISMO(organismo);
				}

				BigDecimal orgEnv = rs.getBigDecimal("UORG_X_UORG_ENVIA");
				if (orgEnv != null)
				{
					TrOrganismo organismoEnv = new TrOrganismo();
					organismoEnv.setREFORGANISMO(new TpoPK(orgEnv));
					exp.setORGENVIA(organismoEnv);
				}

				exp.setURLWANDA(rs.getString("T_URL_WANDA"));
				exp.setPROPIETARIO(rs.getString("USUPROPEXP"));
				exp.setOTROSDATOS(rs.getString("OTROS"));

				msj.setEXPEDIENTE(exp);

				msj.setUSUARIOENV(rs.getString("USUA_C_USU_ENV"));

				// For a system message no sender user is joined, so the concatenated name is null
				// or only the separating spaces; both cases leave the sender name unset.
				String nombreUsuEnv = rs.getString("NOMBRE_USU_ENV");
				if (nombreUsuEnv != null && !nombreUsuEnv.trim().equals(""))
				{
					msj.setNOMBREUSUENV(nombreUsuEnv);
				}

				msj.setUSUARIOREC(rs.getString("USUA_C_USU_REC"));

				// The recipient name is always set, since the inner join guarantees a matching
				// user row.
				msj.setNOMBREUSUREC(rs.getString("NOMBRE_USU_REC"));

				lst.add(msj);
			}// While

			rs.close();
			pstmt.close();

		} catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);

		}// TRY-CATCH

		// The array is sized from the list, so no rows give an empty array rather than null.
		mensajes = new TrMensaje[lst.size()];
		mensajes = lst.toArray(mensajes);
		return mensajes;
	}

}// TrMensajeDAO
