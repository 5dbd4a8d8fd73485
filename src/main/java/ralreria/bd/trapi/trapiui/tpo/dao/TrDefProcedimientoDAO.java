/*
 * Reads and updates the procedure definitions held in TR_TIPOS_EVOLUCIONES through one shared
 * Conexion wrapper, from which every method takes the JDBC connection after checking the wrapper
 * is not null. Single-column lookups select one value by X_TIEV and fall back to null or false
 * when no row matches. The lock and unlock methods first walk, recursively, the definitions
 * referenced by the phases at either end of this definition's transitions, and then write
 * USUA_C_USUA_BLQ together with the audit columns. The two listing methods wrap a joined query in
 * a derived table P, so that generated where and order by clauses apply to its output names. They
 * map each row to a TrDefProcedimiento and resolve family and subfamily by climbing the
 * TIEV_X_TIEV chain within a default system. Database errors are logged and raised as TrException,
 * except in obtenerEvolucionFase, which returns null instead.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrFamiliaSubfamilia;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Funciones DAO para definicion de procedimientos.
 * 
 */
public class TrDefProcedimientoDAO implements Serializable {
	
	private static final long serialVersionUID = 2371554321011072837L;
	
	/**
	 * Shared by every method and checked for null at the start of each one; all methods except
	 * obtenerEvolucionFase throw TrException when it is missing, and each call asks it for the
	 * JDBC Connection again instead of keeping one.
	 */
	protected Conexion conexion = null;
	
	/** Objeto Log con el identificador de la clase. */
	protected Log log = new Log(this.getClass().getName());
	
	/**
	 * Constructor con conexion como parametro.
	 * @param conexion Tipo: Conexion. Conexion con la base de datos.
	 */
	public TrDefProcedimientoDAO(Conexion conexion) {
		// The wrapper is stored as given; a null is accepted here and only rejected when a method
		// is later called.
		this.conexion = conexion;
	}
	
	/**
	 * Bloquea la definicion de procedimiento recibida (y las definiciones
	 * referenciadas desde sus fases) para el usuario indicado.
	 * 
	 * @param idDefProc
	 *            Tipo: TpoPK. Referencia a la definicion de procedimiento
	 * @param usuario
	 *            Tipo: String. Usuario
	 * @throws TrException
	 */
	public void bloquearDefProcedimiento(TpoPK idDefProc, String usuario) throws TrException {
		// Every statement below needs the JDBC connection, so a missing wrapper is reported before
		// any SQL is built.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String methodName = "bloquearDefProcedimiento(TpoPK,String)";
		// The parameter dump is assembled only when debug logging is on, so the StringBuffer costs
		// nothing otherwise; the two values are appended one after the other.
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			sb.append("usuario : ").append(usuario);
			log.debug(sb.toString(), methodName);
		}
		try {
			
			// Se buscan los procedimientos que tiene como detino la
			// transicion que salen o tienen como origen a este procedimiento
			StringBuffer reut = new StringBuffer("SELECT DISTINCT F.TIEV_X_TIEV ");
			reut.append(" FROM TR_TIPOS_EVOLUCIONES TE,");
			reut.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TTE,");
			reut.append(" TR_TRANSICIONES T,");
			reut.append(" TR_FASES F");
			reut.append(" WHERE TE.X_TIEV = TTE.TIEV_X_TIEV");
			reut.append(" AND TTE.TRAN_X_TRAN = T.X_TRAN");
			// A phase qualifies if it is either the start or the end of a transition linked to
			// this definition through TR_TRANSICIONES_X_TIPOS_EVOLS; DISTINCT keeps a definition
			// that is referenced from several such phases from being visited more than once at
			// this level.
			reut.append(" AND (T.FASE_X_FASE_INI = F.X_FASE OR");
			reut.append(" T.FASE_X_FASE_FIN = F.X_FASE)");
			// Phases without a TIEV_X_TIEV reference are dropped in SQL, and the null check in the
			// loop below covers the same case on the Java side.
			reut.append(" AND F.TIEV_X_TIEV IS NOT NULL");
			reut.append(" AND TE.X_TIEV = ?");
			// The debug flag is passed to the statement factory, and the casts to
			// LoggableStatement below run only when debug is on; they rely on
			// createPreparedStatement returning that type in that case.
			pstmt = TrUtil.createPreparedStatement(conn, reut, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			// The recursion is depth first: each referenced definition, and whatever its own
			// phases reference, is locked before this row is updated. The outer result set stays
			// open during the nested calls, so several statements are open on one connection at
			// once. Example: if definition 7 has phases pointing to 12 and 15, rows 12 and 15 get
			// USUA_C_USUA_BLQ = usuario before row 7 does.
			while (rs.next()) {
				BigDecimal tiev = rs.getBigDecimal(1);
				if (tiev != null) {
					this.bloquearDefProcedimiento(new TpoPK(tiev), usuario);
				}
			}
			// The variable pstmt is reused for the UPDATE, so the select and its cursor are closed
			// first.
			rs.close();
			pstmt.close();
			
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_EVOLUCIONES ");
			// The audit fragment sits between the table name and the lock column, and the code
			// writes no SET keyword of its own, so the fragment must open the SET list and end
			// ready for the next assignment.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("USUA_C_USUA_BLQ = ? ");
			query.append("WHERE X_TIEV = ? ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;
			// The audit placeholders come first in the text, so they are bound first; the index
			// returned is used as the next free position, which the lock user and then the key
			// take, in that order.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, usuario);
			pstmt.setBigDecimal(index++, idDefProc.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			// Nothing checks who holds the lock at this point; the column is overwritten with
			// usuario whatever it held before.
			pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		
	}
	
	/**
	 * Indica si un procedimiento ya ha sido o no adaptado a ENI.
	 * 
	 * @param idDefProc
	 *            Tipo: TpoPK. PK de la definici&oacute;n de procedimiento.
	 * @return <code>true</code> si la definici&oacute;n de procedimiento
	 *         est&aacute; adaptada a ENI, <code>false</code> en otro caso.
	 * 
	 * @throws TrException
	 *             - En caso de error de sql.
	 */
	public Boolean comprobarAdaptadoEni(TpoPK idDefProc) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// Stays false unless a row is found whose L_ADAPTADOENI is exactly "S".
		boolean exito = false;
		String methodName = "comprobarAdaptadoEni(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("SELECT L_ADAPTADOENI");
			query.append(" FROM TR_TIPOS_EVOLUCIONES");
			query.append(" WHERE X_TIEV = ? ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			// X_TIEV is used as a key, so only the first row is read; a missing row, a NULL flag
			// or any other value such as "s" or "N" gives false.
			if (rs.next()) {
				String adapt = rs.getString(1);
				if (adapt != null) {
					exito = (adapt.equals("S"));
				}
			}
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		// The primitive is boxed on return, so this method never hands back a null Boolean.
		return (exito);
		
	}
	
	/**
	 * Comprobar la definicion de un procedimiento
	 * 
	 * @param idDefProc
	 *            Tipo: TpoPK. Referencia al procedimiento procedimiento
	 * @param comprobarBloqueo
	 *            Tipo: boolean . If true comprueba que el usuario tenga
	 *            bloqueado el procedimiento.
	 * @param strUsuario
	 *            Tipo: String . Usuario (Solo es necesario si pasamos el
	 *            argumento comprobarBloqueo true)
	 * @return boolean. Tipo:boolean
	 * @throws TrException
	 *             Tipo: TrException. Excepci&oacute;n.
	 */
	public boolean comprobarDefProcedimiento(TpoPK idDefProc, boolean comprobarBloqueo, String strUsuario) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BigDecimal tipEv = null;
		String userBlq = null;
		
		try {
			Connection conn = conexion.getConexion();
			// A null key is swapped for an empty TpoPK so that getPkVal can be called; whatever
			// that empty key yields is bound as the search value.
			if (idDefProc == null) {
				idDefProc = new TpoPK();
			}
			
			// Built with the plain prepareStatement rather than the logging factory, so this query
			// never reaches the debug log.
			pstmt = conn.prepareStatement("SELECT X_TIEV, " + "USUA_C_USUA_BLQ " + "FROM TR_TIPOS_EVOLUCIONES " + "WHERE X_TIEV =?");
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			
			rs = pstmt.executeQuery();
			
			// Both values stay null when no row matches; a null tipEv is what marks the definition
			// as missing.
			if (rs.next()) {
				tipEv = rs.getBigDecimal("X_TIEV");
				userBlq = rs.getString("USUA_C_USUA_BLQ");
				
			}
			rs.close();
			pstmt.close();
			
			// gestionError builds the exception for the given code using the same connection
			// wrapper, and the method throws what it returns; code -20003 is used for a missing
			// definition.
			if (tipEv == null) {
				TrErrorDAO errorDAO = new TrErrorDAO(conexion);
				int nError = -20003;
				
				throw errorDAO.gestionError(-20003L);
			}
			
			// Comprobamos que el usuario si lo quiere modificar
			// ha bloqueado el procedimiento
			if (comprobarBloqueo && (userBlq != null) && (!userBlq.equalsIgnoreCase(strUsuario))) {
				TrErrorDAO errorDAO = new TrErrorDAO(conexion);
				int nError = -20125;
				throw errorDAO.gestionError(-20125L);
			}
			
		} catch (SQLException ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		// true is the only value this method can return; every failure is signalled by an
		// exception, so callers use it as a check that throws.
		return true;
	}
	
	/**
	 * Establece el usuario que desbloquea como libre para que otro usuario lo
	 * pueda modificar.
	 * 
	 * @param idDefProc
	 *            Tipo: TpoPK. PK de la definicion de procedimiento.
	 * @throws TrException
	 *             - En caso de error de sql.
	 */
	public void desbloquearDefProcedimiento(TpoPK idDefProc) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String methodName = "desbloquearDefProcedimiento(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.debug(sb.toString(), methodName);
		}
		try {
			
			// Se buscan los procedimientos que tiene como detino la
			// transicion que salen o tienen como origen a este procedimiento
			StringBuffer reut = new StringBuffer("SELECT DISTINCT F.TIEV_X_TIEV ");
			reut.append(" FROM TR_TIPOS_EVOLUCIONES TE,");
			reut.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TTE,");
			reut.append(" TR_TRANSICIONES T,");
			reut.append(" TR_FASES F");
			reut.append(" WHERE TE.X_TIEV = TTE.TIEV_X_TIEV");
			reut.append(" AND TTE.TRAN_X_TRAN = T.X_TRAN");
			reut.append(" AND (T.FASE_X_FASE_INI = F.X_FASE OR");
			reut.append(" T.FASE_X_FASE_FIN = F.X_FASE)");
			reut.append(" AND F.TIEV_X_TIEV IS NOT NULL");
			reut.append(" AND TE.X_TIEV = ?");
			pstmt = TrUtil.createPreparedStatement(conn, reut, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			// Same depth-first walk as the lock: definitions referenced from this one's phases are
			// released first, then this row. No user is compared, so the lock is cleared whoever
			// holds it.
			while (rs.next()) {
				BigDecimal tiev = rs.getBigDecimal(1);
				if (tiev != null) {
					this.desbloquearDefProcedimiento(new TpoPK(tiev));
				}
			}
			rs.close();
			pstmt.close();
			
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_EVOLUCIONES ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			// The lock column is set to a literal NULL, so only the audit placeholders and the key
			// are bound below.
			query.append("USUA_C_USUA_BLQ = NULL ");
			query.append("WHERE X_TIEV = ? ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idDefProc.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// As in the lock method, releases already done by nested calls stay in place when a
			// later step fails.
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Devuelve la abreviatura de la definici&oacute;n de procedimiento.
	 * 
	 * @param idDefProc
	 *            Tipo: TpoPK. PK de la definici&oacute;n de procedimiento.
	 * @return abrev Tipo: java.lang.String. abreviatura de la definici&oacute;n
	 *         de procedimiento.
	 * @throws TrException
	 */
	public String obtenerAbreviaturaDefProcedimiento(TpoPK idDefProc) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Stays null when no definition has this key or its abbreviation is NULL.
		String abreviatura = null;
		final String METHOD_NAME = "obtenerAbreviaturaDefProcedimiento(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + METHOD_NAME, METHOD_NAME);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.debug(sb.toString(), METHOD_NAME);
		}
		try {
			StringBuffer query = new StringBuffer("SELECT C_ABREVIATURA");
			query.append(" FROM TR_TIPOS_EVOLUCIONES");
			query.append(" WHERE X_TIEV = ? ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), METHOD_NAME);
			}
			rs = pstmt.executeQuery();
			if (rs.next()) {
				abreviatura = rs.getString(1);
			}
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Unlike most methods here, this TrException carries only the message and not the
			// original exception as its cause.
			throw new TrException(ex.getMessage());
		}
		return abreviatura;
	}
	
	/**
	 * Recuperacion del cod wanda que hay que incluir en la impresion del Esquema
	 * de Proceso.
	 * 
	 * @param idDefProc
	 *            Tipo: TpoPK. identificador de la definicion de procedimiento
	 * @return String ciwa, c&oacute;digo interno de wanda
	 * @throws TrException
	 *             - En caso de error de sql.
	 */
	public String obtenerCiwaDefProcedimiento(TpoPK idDefProc) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String ciwa = null;
		String methodName = "obtenerCiwaDefProcedimiento(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.debug(sb.toString(), methodName);
		}
		try {
			// The value is read from column C_NIWA; null is returned when the key has no row or
			// the column is empty.
			StringBuffer query = new StringBuffer("SELECT C_NIWA");
			query.append(" FROM TR_TIPOS_EVOLUCIONES");
			query.append(" WHERE X_TIEV = ? ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			if (rs.next()) {
				ciwa = rs.getString(1);
			}
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return ciwa;
	}
	
	/**
	 * Devuelve la clasificacion de la definicion de procedimiento.
	 * 
	 * @param idDefProc
	 *            Tipo: TpoPK. Clave primaria de la definicion de procedimiento.
	 * @return Tipo: String. Clasificacion del procedimiento.
	 * @throws TrException
	 *             Tipo: TrException. Excepcion.
	 */
	public String obtenerClasificacion(TpoPK idDefProc) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String clasificacion = null;
		// The null key is replaced before the try, so a failure inside can only come from JDBC,
		// and only SQLException is caught.
		if (idDefProc == null) {
			idDefProc = new TpoPK();
		}
		try {
			Connection conn = conexion.getConexion();
			// Uses the plain connection, so this query is not written to the debug log.
			pstmt = conn.prepareStatement("SELECT C_CLASIFICACION " + "FROM TR_TIPOS_EVOLUCIONES " + "WHERE X_TIEV = ?");
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			rs = pstmt.executeQuery();
			if (rs.next()) {
				clasificacion = rs.getString(1);
			}
			rs.close();
			pstmt.close();
		} catch (SQLException ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return clasificacion;
	}
	
	/**
	 * Devuelve el c&oacute;digo RPA de la definici&oacute;n de procedimiento.
	 * 
	 * @param idDefProc
	 *            Tipo: TpoPK. PK de la definici&oacute;n de procedimiento.
	 * @return Tipo: String C&oacute;digo RPA de la definici&oacute;n de
	 *         procedimiento.
	 * @throws TrException
	 */
	public String obtenerCodRpaProc(TpoPK idDefProc) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The local keeps the name abreviatura but holds the C_RPA value; it stays null when
		// nothing matches.
		String abreviatura = null;
		final String METHOD_NAME = "obtenerCodRpaProc(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + METHOD_NAME, METHOD_NAME);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.debug(sb.toString(), METHOD_NAME);
		}
		try {
			StringBuffer query = new StringBuffer("SELECT C_RPA");
			query.append(" FROM TR_TIPOS_EVOLUCIONES");
			query.append(" WHERE X_TIEV = ? ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), METHOD_NAME);
			}
			rs = pstmt.executeQuery();
			if (rs.next()) {
				abreviatura = rs.getString(1);
			}
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Wrapped with the message only, in the same way as
			// obtenerAbreviaturaDefProcedimiento.
			throw new TrException(ex.getMessage());
		}
		return abreviatura;
	}
	
	/**
	 * Obtiene las definiciones de procedimiento definidas.
	 * 
	 * @param idSistema
	 *            Tipo: TpoPK. Identificador del sistema.
	 * @param idStmaDefecto
	 *            Tipo: TpoPK. Identificador del sistema de defecto.
	 * @param where
	 *            Tipo: ClausulaWhere. Condici&oacute;n.
	 * @param orderBy
	 *            Tipo: ClausulaOrderBy. Condici&oacute;n de ordenaci&oacute;n.
	 * @return Tipo: TrDefProcedimiento[]. Array de definiciones de procedimiento
	 *         definidas.
	 * @throws TrException
	 *             Tipo: TrException. Excepci&oacute;n de la capa.
	 */
	public final TrDefProcedimiento[] obtenerDefProcedimientosDefinidos(TpoPK idSistema, TpoPK idStmaDefecto, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		// Delegates with soloCount false, so full rows are loaded; the result is null rather than
		// an empty array when nothing matches.
		return this.obtenerDefProcedimientosDefinidos(idSistema, idStmaDefecto, where, orderBy, false);
	}
	
	/**
	 * Obtiene las definiciones de procedimiento definidas.
	 * 
	 * @param idSistema
	 *            Tipo: TpoPK. Identificador del sistema.
	 * @param idStmaDefecto
	 *            Tipo: TpoPK. Identificador del sistema de defecto.
	 * @param where
	 *            Tipo: ClausulaWhere. Condici&oacute;n.
	 * @param orderBy
	 *            Tipo: ClausulaOrderBy. Condici&oacute;n de ordenaci&oacute;n.
	 * @param soloCount
	 *            Tipo: boolean. Solo cantidad.
	 * @return Tipo: TrDefProcedimiento[]. Array de definiciones de procedimiento
	 *         definidas.
	 * @throws TrException
	 *             Tipo: TrException. En caso de error.
	 */
	public final TrDefProcedimiento[] obtenerDefProcedimientosDefinidos(TpoPK idSistema, TpoPK idStmaDefecto, ClausulaWhere where,
			ClausulaOrderBy orderBy, boolean soloCount) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrDefProcedimiento> lst = new ArrayList<TrDefProcedimiento>();
		String strWhere = "";
		String strOrderBy = "";
		TrDefProcedimiento[] arrayDefProc = null;
		String methodName = "obtenerDefProcedimientosDefinidos(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			log.debug(sb.toString(), methodName);
		}
		try {
			
			Connection conn = conexion.getConexion();
			ArrayList listaParametros = new ArrayList();
			// generarWhere returns the SQL text and fills listaParametros with the values to bind;
			// they are bound after the optional system key, matching the order in which the
			// placeholders appear in the final statement.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			// A count needs no ordering, so in that mode the ORDER BY text stays empty and orderBy
			// is ignored.
			strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			
			// Recuperar el n&uacute;mero m&aacute;ximo de filas que se
			// deben devolver
			int maxRow = 0;
			// permite saltarse tantas como indique en INIT_ROW.
			int initRow = 0;
			// MAX_ROW and INIT_ROW are carried inside the where object, read through
			// obtenerValorCampoUtil, and used only when numeric; anything else leaves them at 0,
			// meaning no limit and no skip.
			if (where != null) {
				String valor = where.obtenerValorCampoUtil(TrDefProcedimiento.MAX_ROW);
				if (TrUtil.esNumerico(valor)) {
					maxRow = Integer.parseInt(valor);
				}
				// Obtenemos el numero de filas que nos vamos a saltar.
				String valorInitRow = where.obtenerValorCampoUtil(TrDefProcedimiento.INIT_ROW);
				if (TrUtil.esNumerico(valorInitRow)) {
					initRow = Integer.parseInt(valorInitRow);
				}
			}
			
			StringBuffer query = new StringBuffer("SELECT ");
			// The outer select lists the derived table's output names, including aliases such as
			// COD_ORG_COMP. Because the generated where and order by text is appended after the
			// derived table P, those clauses must use these names and not the inner aliases T, U,
			// UC, UR or UT.
			if (!soloCount) {
				query.append(TrUtil.sentenciaAuditoriaSelect("P"));
				query.append(" X_TIEV,");
				query.append(" C_ABREVIATURA,");
				query.append(" D_DESCRIPCION,");
				query.append(" T_DESCRIPCION_AMP,");
				query.append(" V_CATEGORIA,");
				query.append(" T_COMENTARIOS,");
				query.append(" UORG_X_UORG,");
				query.append(" C_UNI_ORG,");
				query.append(" S_UNI_ORG,");
				query.append(" D_UNI_ORG,");
				query.append(" DIR3_ORG,");
				query.append(" REF_UORG_COMP,");
				query.append(" COD_ORG_COMP, ");
				query.append(" ORGANISMO_COMP, ");
				query.append(" DESC_ORG_COMP, ");
				query.append(" DIR3_ORG_COMP, ");
				query.append(" REF_UORG_RES,");
				query.append(" COD_ORG_RES,  ");
				query.append(" ORGANISMO_RES,  ");
				query.append(" DESC_ORG_RES,  ");
				query.append(" DIR3_ORG_RES,  ");
				query.append(" REF_UORG_TRAM,");
				query.append(" COD_ORG_TRAM, ");
				query.append(" ORGANISMO_TRAM, ");
				query.append(" DESC_ORG_TRAM, ");
				query.append(" DIR3_ORG_TRAM, ");
				query.append(" STMA_X_STMA,");
				query.append(" C_SISTEMA,");
				query.append(" D_SISTEMA,");
				query.append(" OTROS,");
				query.append(" C_NIWA,");
				query.append(" T_FINALIDAD,");
				query.append(" C_RPA,");
				query.append(" T_SERIE_DOC,");
				query.append(" L_ADAPTADOENI,");
				query.append(" C_CLASIFICACION,");
				query.append(" C_SERVICIO_NOTI,");
				query.append(" C_QAA,");
				query.append(" C_NIVEL_INTR_CC,");
				query.append(" L_VIGENTE,");
				query.append(" L_INFORMAR,");
				query.append(" TIEV_X_TIEV, ");
				query.append(" USUA_C_USUA_BLQ ");
			} else {
				// In count mode only COUNT(X_TIEV) is selected; its value reaches the caller as
				// the length of an array.
				query.append(" COUNT(X_TIEV) ");
			}
			
			query.append(" FROM (");
			
			query.append(" SELECT ");
			// The audit columns are taken from T inside and re-selected through P outside, so that
			// TrUtil.obtenerDatosAuditoria can read them from each outer row.
			query.append(TrUtil.sentenciaAuditoriaSelect("T"));
			query.append(" T.X_TIEV,");
			query.append(" T.C_ABREVIATURA,");
			query.append(" T.D_DESCRIPCION,");
			query.append(" T.T_DESCRIPCION_AMP,");
			query.append(" T.V_CATEGORIA,");
			query.append(" T.T_COMENTARIOS,");
			query.append(" T.UORG_X_UORG,");
			query.append(" U.C_UNI_ORG,");
			query.append(" U.S_UNI_ORG,");
			query.append(" U.D_UNI_ORG,");
			query.append(" U.C_DIR3 as DIR3_ORG,");
			query.append(" T.UORG_X_UORG_COMP as REF_UORG_COMP,");
			query.append(" UC.C_UNI_ORG as COD_ORG_COMP, ");
			query.append(" UC.S_UNI_ORG as ORGANISMO_COMP, ");
			query.append(" UC.D_UNI_ORG as DESC_ORG_COMP, ");
			query.append(" UC.C_DIR3 as DIR3_ORG_COMP,");
			query.append(" T.UORG_X_UORG_RES as REF_UORG_RES,");
			query.append(" UR.C_UNI_ORG as COD_ORG_RES,  ");
			query.append(" UR.S_UNI_ORG as ORGANISMO_RES,  ");
			query.append(" UR.D_UNI_ORG as DESC_ORG_RES,  ");
			query.append(" UR.C_DIR3 as DIR3_ORG_RES,  ");
			query.append(" T.UORG_X_UORG_TRAM as REF_UORG_TRAM,");
			query.append(" UT.C_UNI_ORG as COD_ORG_TRAM, ");
			query.append(" UT.S_UNI_ORG as ORGANISMO_TRAM, ");
			query.append(" UT.D_UNI_ORG as DESC_ORG_TRAM, ");
			query.append(" UT.C_DIR3 as DIR3_ORG_TRAM, ");
			query.append(" T.STMA_X_STMA,");
			query.append(" S.C_SISTEMA,");
			query.append(" S.D_SISTEMA,");
			// OTROS is a flag computed in SQL, 'N' when B_OTROS_DATOS is NULL and 'S' otherwise,
			// so the content of that column is never fetched here.
			query.append(" CASE WHEN T.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROS,");
			query.append(" T.C_NIWA,");
			query.append(" T.T_FINALIDAD,");
			query.append(" T.C_RPA,");
			query.append(" T.T_SERIE_DOC,");
			query.append(" T.L_ADAPTADOENI,");
			query.append(" T.C_CLASIFICACION,");
			query.append(" T.C_SERVICIO_NOTI,");
			query.append(" T.C_QAA,");
			query.append(" T.C_NIVEL_INTR_CC,");
			query.append(" T.L_VIGENTE,");
			query.append(" T.L_INFORMAR,");
			query.append(" T.TIEV_X_TIEV, ");
			query.append(" T.USUA_C_USUA_BLQ ");
			
			// The outer joins keep definitions whose unit references are empty or unmatched, with
			// NULL unit columns for those rows; GN_SISTEMAS is joined in the WHERE, so a
			// definition without a matching system does not appear.
			query.append(" FROM TR_TIPOS_EVOLUCIONES T LEFT OUTER JOIN GN_UNI_ORG U ON T.UORG_X_UORG = U.X_UORG");
			query.append(" LEFT OUTER JOIN GN_UNI_ORG UC ON T.UORG_X_UORG_COMP = UC.X_UORG");
			query.append(" LEFT OUTER JOIN GN_UNI_ORG UR ON T.UORG_X_UORG_RES = UR.X_UORG");
			query.append(" LEFT OUTER JOIN GN_UNI_ORG UT ON T.UORG_X_UORG_TRAM = UT.X_UORG,");
			query.append(" GN_SISTEMAS S");
			
			query.append(" WHERE ");
			// The system filter is optional: with no idSistema, or one without a value,
			// definitions of every system are listed. The same condition guards the bind below, so
			// the placeholders and the parameters stay in step.
			if (idSistema != null && idSistema.getPkVal() != null) {
				query.append(" T.STMA_X_STMA = ? AND");
			}
			query.append(" T.STMA_X_STMA = S.X_STMA ");
			
			// The derived table is aliased P and is followed directly by the generated WHERE and
			// ORDER BY text.
			query.append(" ) P\t ");
			query.append(strWhere);
			query.append(strOrderBy);
			
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int indice = 1;
			
			if (idSistema != null && idSistema.getPkVal() != null) {
				pstmt.setBigDecimal(indice++, idSistema.getPkVal());
			}
			
			// The where values are bound after the optional system key, and
			// establecerParametrosWhere returns the next free index.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			
			if (!soloCount) {
				// movemos el cursor a la fila indicada, initRow.
				if (initRow > 0) {
					// absolute places the cursor on row initRow, and the following next() reads
					// row initRow + 1, so exactly initRow rows are skipped. Example: INIT_ROW 20
					// with MAX_ROW 10 returns rows 21 to 30.
					rs.absolute(initRow);
				}
				// max counts down from maxRow; with maxRow 0 it only goes negative, so the break
				// never fires and every remaining row is read.
				int max = maxRow;
				while (rs.next()) {
					
					TrDefProcedimiento def = new TrDefProcedimiento();
					
					// Datos de auditor&iacute;a
					TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
					def.setAUDITORIA(auditoria);
					
					def.setREFDEFPROC(new TpoPK(rs.getBigDecimal("X_TIEV")));
					def.setABREVIATURA(rs.getString("C_ABREVIATURA"));
					def.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					def.setDESCRIPCIONAMP(rs.getString("T_DESCRIPCION_AMP"));
					def.setCATEGORIA(rs.getString("V_CATEGORIA"));
					def.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
					
					// Datos de GN_UNI_ORG.
					TrOrganismo organismo = new TrOrganismo();
					// A TrOrganismo is built for each of the four unit roles even when the outer
					// join found no unit, so these references are never null; their fields then
					// receive the NULL column values.
					organismo.setREFORGANISMO(new TpoPK(rs.getBigDecimal("UORG_X_UORG")));
					organismo.setCODORG(rs.getString("C_UNI_ORG"));
					organismo.setNOMBRE(rs.getString("S_UNI_ORG"));
					organismo.setDESCRIPCION(rs.getString("D_UNI_ORG"));
					organismo.setDIR3(rs.getString("DIR3_ORG"));
					
					def.setORGANISMO(organismo);
					
					TrOrganismo organismoComp = new TrOrganismo();
					organismoComp.setREFORGANISMO(new TpoPK(rs.getBigDecimal("REF_UORG_COMP")));
					organismoComp.setCODORG(rs.getString("COD_ORG_COMP"));
					organismoComp.setNOMBRE(rs.getString("ORGANISMO_COMP"));
					organismoComp.setDESCRIPCION(rs.getString("DESC_ORG_COMP"));
					organismoComp.setDIR3(rs.getString("DIR3_ORG_COMP"));
					
					def.setORGCOMPETENTE(organismoComp);
					
					TrOrganismo organismoRes = new TrOrganismo();
					organismoRes.setREFORGANISMO(new TpoPK(rs.getBigDecimal("REF_UORG_RES")));
					organismoRes.setCODORG(rs.getString("COD_ORG_RES"));
					organismoRes.setNOMBRE(rs.getString("ORGANISMO_RES"));
					organismoRes.setDESCRIPCION(rs.getString("DESC_ORG_RES"));
					organismoRes.setDIR3(rs.getString("DIR3_ORG_RES"));
					
					def.setORGRESUELVE(organismoRes);
					
					TrOrganismo organismoTram = new TrOrganismo();
					organismoTram.setREFORGANISMO(new TpoPK(rs.getBigDecimal("REF_UORG_TRAM")));
					organismoTram.setCODORG(rs.getString("COD_ORG_TRAM"));
					organismoTram.setNOMBRE(rs.getString("ORGANISMO_TRAM"));
					organismoTram.setDESCRIPCION(rs.getString("DESC_ORG_TRAM"));
					organismoTram.setDIR3(rs.getString("DIR3_ORG_TRAM"));
					
					def.setORGTRAMITA(organismoTram);
					
					// Datos de GN_SISTEMAS.
					TrSistema stma = new TrSistema();
					// The system object is filled the same way from the inner-joined GN_SISTEMAS
					// columns.
					stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
					stma.setCODSTMA(rs.getString("C_SISTEMA"));
					stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
					
					def.setSTMA(stma);
					
					def.setOTROSDATOS(rs.getString("OTROS"));
					
					def.setCODWANDA(rs.getString("C_NIWA"));
					
					def.setFINALIDAD(rs.getString("T_FINALIDAD"));
					
					def.setCODIGORPA(rs.getString("C_RPA"));
					
					def.setSERIEDOCARCH(rs.getString("T_SERIE_DOC"));
					
					def.setADAPTADOENI(rs.getString("L_ADAPTADOENI"));
					
					def.setCLASIFICACION(rs.getString("C_CLASIFICACION"));
					
					def.setSERVICIONOTI(rs.getString("C_SERVICIO_NOTI"));
					
					def.setQAA(rs.getString("C_QAA"));
					
					def.setNIVELINTCC(rs.getString("C_NIVEL_INTR_CC"));
					
					def.setVIGENTE(rs.getString("L_VIGENTE"));
					
					def.setINFORMAR(rs.getString("L_INFORMAR"));
					
					def.setUSUARIOBLQ(rs.getString("USUA_C_USUA_BLQ"));
					
					// Family and subfamily are resolved only for definitions that have a parent.
					// Each lookup climbs from that parent within idStmaDefecto and may return
					// null, and it adds at least two queries per row.
					BigDecimal tievXtiev = rs.getBigDecimal("TIEV_X_TIEV");
					if (tievXtiev != null) {
						
						// Datos de las familias y subfamilias.
						def.setFAMILIA(this.obtenerFamiliaSubfamilia(tievXtiev, "F", idStmaDefecto));
						def.setSUBFAMILIA(this.obtenerFamiliaSubfamilia(tievXtiev, "S", idStmaDefecto));
						
					}
					
					lst.add(def);
					max--;
					// Si se alcanza el numero maximo de filas se sale del
					// bucle.
					if (maxRow > 0 && max == 0) {
						break;
					}
					
				}
			} else {
				// The single COUNT row becomes the length of an array of null entries, which
				// obtenerDefProcedimientosDefinidosCount reads back; this early return skips the
				// null-for-empty rule at the end, so a count of 0 yields a zero-length array.
				if (rs.next()) {
					int count = rs.getInt(1);
					rs.close();
					pstmt.close();
					return new TrDefProcedimiento[count];
				}
			}
			
			rs.close();
			pstmt.close();
			
			arrayDefProc = new TrDefProcedimiento[lst.size()];
			
			arrayDefProc = lst.toArray(arrayDefProc);
		} catch (TrException ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw ex;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		// In list mode an empty result becomes null, so callers must test for null rather than for
		// length 0.
		return arrayDefProc != null && arrayDefProc.length != 0 ? arrayDefProc : null;
	}
	
	/**
	 * Recupera el n&uacute;mero de definiciones de procedimiento.
	 * 
	 * @param idSistema
	 *            Tipo: TpoPK. Identificador del sistema.
	 * @param idStmaDefecto
	 *            Tipo: TpoPK. Identificador del sistema de defecto.
	 * @param where
	 *            Tipo: ClausulaWhere. Condici&oacute;n.
	 * @param orderBy
	 *            Tipo: ClausulaOrderBy. Condici&oacute;n de ordenaci&oacute;n.
	 * @return Tipo: int. El n&uacute;mero de definiciones de procedimiento
	 *         mediante las condiciones indicadas.
	 * @throws TrException
	 *             Tipo: TrException. Excepci&oacute;n de la capa.
	 */
	public final int obtenerDefProcedimientosDefinidosCount(TpoPK idSistema, TpoPK idStmaDefecto, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		// Relies on count mode returning an array whose length is the COUNT result; orderBy is
		// passed along but not used in that mode.
		return this.obtenerDefProcedimientosDefinidos(idSistema, idStmaDefecto, where, orderBy, true).length;
	}
	
	/**
	 * Returns the TIEV_X_TIEV of the phase of the TR_EXPEDIENTES_EN_FASE row referenced by the
	 * given row's EXEF_X_EXEF. It never throws: a missing connection, any exception or a missing
	 * match all give null.
	 */
	public BigDecimal obtenerEvolucionFase(TpoPK idExpEF) {
		if (conexion == null) {
			return null;
		}
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BigDecimal evolF = null;
		
		try {
			Connection conn = conexion.getConexion();
			if (idExpEF == null) {
				idExpEF = new TpoPK();
			}
			// The inner select takes the EXEF_X_EXEF of the row with the given key, and that value
			// is the X_EXEF of a second row EFP, whose FASE_X_FASE leads to TR_FASES. Example: if
			// row 40 has EXEF_X_EXEF 31 and row 31 is in phase 8, the result is phase 8's
			// TIEV_X_TIEV.
			pstmt = conn
					.prepareStatement("SELECT F.TIEV_X_TIEV FROM "
							+ "(SELECT EXEF_X_EXEF FROM TR_EXPEDIENTES_EN_FASE WHERE X_EXEF = ?) EFH, TR_EXPEDIENTES_EN_FASE EFP, TR_FASES F "
							+ "WHERE EFP.X_EXEF = EFH.EXEF_X_EXEF AND EFP.FASE_X_FASE = F.X_FASE");
			pstmt.setBigDecimal(1, idExpEF.getPkVal());
			rs = pstmt.executeQuery();
			
			// Only the first row is read; the result is null when the referenced row, its phase or
			// that phase's TIEV_X_TIEV is missing.
			if (rs.next()) {
				evolF = rs.getBigDecimal("TIEV_X_TIEV");
			}
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			return null;
		}
		return evolF;
	}
	
	/**
	 * Devuelve la familia o subfamilia de la definici&oacute;n de procedimiento.
	 * 
	 * @param idDefProc
	 *            Tipo: TpoPK. PK de la definici&oacute;n de procedimiento.
	 * @param categoria
	 *            Tipo: String. identificador de la categor&iacute;a.
	 * @return TrFamiliaSubfamilia Tipo: TrFamiliaSubfamilia. Familia o
	 *         subfamilia de la definici&oacute;n de procedimiento.
	 * @throws TrException
	 */
	public TrFamiliaSubfamilia obtenerFamiliaSubfamilia(BigDecimal idDefProc, String categoria, TpoPK idStmaDefecto)
			throws TrException {
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		TrFamiliaSubfamilia famSubfa = null;
		
		try {
			// The system filter limits the climb to definitions of idStmaDefecto, which must not
			// be null because getPkVal is called on it.
			pstmt = conn
					.prepareStatement("SELECT X_TIEV, TIEV_X_TIEV, V_CATEGORIA, C_ABREVIATURA, D_DESCRIPCION, T_DESCRIPCION_AMP, C_NIWA FROM TR_TIPOS_EVOLUCIONES WHERE X_TIEV = ? AND STMA_X_STMA = ?");
			pstmt.setBigDecimal(1, idDefProc);
			pstmt.setBigDecimal(2, idStmaDefecto.getPkVal());
			rs = pstmt.executeQuery();
			
			if (rs.next()) {
				String cat = rs.getString("V_CATEGORIA");
				// Categories are compared case-sensitively; the listing methods pass "F" for
				// family and "S" for subfamily.
				if (cat.equals(categoria)) {
					famSubfa = new TrFamiliaSubfamilia();
					
					famSubfa.setREFDEFPROC(new TpoPK(rs.getBigDecimal("X_TIEV")));
					famSubfa.setCATEGORIA(cat);
					famSubfa.setABREVIATURA(rs.getString("C_ABREVIATURA"));
					famSubfa.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					famSubfa.setDESCRIPCIONAMP(rs.getString("T_DESCRIPCION_AMP"));
					famSubfa.setCODWANDA(rs.getString("C_NIWA"));
				} else {
					// Se sube por la jerarquia hasta encontrar la categoria pedida
					BigDecimal tievXtiev = rs.getBigDecimal("TIEV_X_TIEV");
					rs.close();
					pstmt.close();
					// A row without a parent ends the climb with null; execution then falls
					// through to the closes below, which act on objects already closed, and JDBC
					// treats that as having no effect.
					if (tievXtiev != null) {
						return this.obtenerFamiliaSubfamilia(tievXtiev, categoria, idStmaDefecto);
					}
				}
			}
			
			// This point is also reached when no row matched, for a key outside idStmaDefecto or
			// one that does not exist, and then null is returned.
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
			
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return famSubfa;
	}
	
	/**
	 * Obtiene los procedimientos que puede iniciar/gestionar un usuario
	 * 
	 * @param codUsuario
	 *            Tipo: String. C&oacute;digo del usuario.
	 * @param where
	 *            Tipo: ClausulaWhere. Cl&aacutesula where.
	 * @param orderBy
	 *            Tipo: ClausulaOrderBy. Cl&aacutesula order by.
	 * @return Tipo: TrDefProcedimiento[]. Array de procedimientos del usuario.
	 * @throws TrException
	 *             Tipo: TrException. En caso de error.
	 */
	public TrDefProcedimiento[] obtenerProcedimientosUsuario(String codUsuario, ClausulaWhere where, ClausulaOrderBy orderBy,
			TpoPK idStmaDefecto) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrDefProcedimiento> lst = new ArrayList<TrDefProcedimiento>();
		String strWhere = "";
		String strOrderBy = "";
		TrDefProcedimiento[] arrayDefProc = null;
		String methodName = "obtenerProcedimientosUsuario(String, ClausulaWhere, ClausulaOrderBy)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			log.debug(sb.toString(), methodName);
		}
		try {
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			// The order by is always generated here, since this method has no count mode and no
			// MAX_ROW or INIT_ROW handling.
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			
			// The outer select reads the union through the alias P; as in the listing above, the
			// generated where and order by text must use these output names.
			StringBuffer query = new StringBuffer("SELECT ");
			query.append("X_TIEV, ");
			query.append("C_ABREVIATURA, ");
			query.append("D_DESCRIPCION, ");
			query.append("T_DESCRIPCION_AMP, ");
			query.append("V_CATEGORIA, ");
			query.append("T_COMENTARIOS, ");
			query.append("UORG_X_UORG, ");
			query.append("S_UNI_ORG, ");
			query.append("REF_UORG_COMP, ");
			query.append("ORGANISMO_COMP, ");
			query.append("REF_UORG_RES, ");
			query.append("ORGANISMO_RES, ");
			query.append("REF_UORG_TRAM, ");
			query.append("ORGANISMO_TRAM, ");
			query.append("STMA_X_STMA, ");
			query.append("C_SISTEMA, ");
			query.append("D_SISTEMA, ");
			query.append("OTROS, ");
			query.append("C_NIWA, ");
			query.append("T_FINALIDAD, ");
			query.append("C_RPA, ");
			query.append("T_SERIE_DOC, ");
			query.append("L_ADAPTADOENI, ");
			query.append("C_CLASIFICACION, ");
			query.append("C_SERVICIO_NOTI, ");
			query.append("L_VIGENTE, ");
			query.append("L_INFORMAR, ");
			query.append("TIEV_X_TIEV, ");
			query.append("USUA_C_USUA_BLQ ");
			query.append("FROM ( ");
			
			// Procedimientos con transiciones validas permitidas
			// a algun perfil del usuario
			query.append("SELECT DISTINCT TV.X_TIEV, TV.C_ABREVIATURA, TV.D_DESCRIPCION, ");
			// The three branches select the same columns in the same order, as UNION requires.
			// UNION also removes duplicate rows, so a definition reachable through a transition, a
			// document and a block appears once, provided its column values agree.
			query.append("TV.T_DESCRIPCION_AMP, TV.V_CATEGORIA, TV.T_COMENTARIOS, TV.C_RPA, TV.T_FINALIDAD,");
			query.append("TV.T_SERIE_DOC, TV.L_ADAPTADOENI, TV.C_CLASIFICACION, TV.C_SERVICIO_NOTI,");
			query.append("TV.UORG_X_UORG, U.S_UNI_ORG, ");
			query.append("TV.UORG_X_UORG_COMP AS REF_UORG_COMP, ");
			query.append("UC.S_UNI_ORG AS ORGANISMO_COMP, ");
			query.append("TV.UORG_X_UORG_RES AS REF_UORG_RES, ");
			query.append("UR.S_UNI_ORG AS ORGANISMO_RES, ");
			query.append("TV.UORG_X_UORG_TRAM AS REF_UORG_TRAM, ");
			query.append("UT.S_UNI_ORG AS ORGANISMO_TRAM, TV.STMA_X_STMA, S.C_SISTEMA, ");
			query.append("S.D_SISTEMA, ");
			query.append("CASE ");
			query.append("WHEN tV.B_OTROS_DATOS IS NULL ");
			query.append("THEN 'N' ");
			query.append("ELSE 'S' ");
			query.append("END AS OTROS, TV.C_NIWA, TV.L_VIGENTE, TV.L_INFORMAR, ");
			query.append("TV.TIEV_X_TIEV, TV.USUA_C_USUA_BLQ ");
			query.append("FROM TR_TIPOS_EVOLUCIONES TV LEFT OUTER JOIN GN_UNI_ORG U ");
			query.append("ON TV.UORG_X_UORG = U.X_UORG ");
			query.append("LEFT OUTER JOIN GN_UNI_ORG UC ON TV.UORG_X_UORG_COMP = UC.X_UORG ");
			query.append("LEFT OUTER JOIN GN_UNI_ORG UR ON TV.UORG_X_UORG_RES = UR.X_UORG ");
			query.append("LEFT OUTER JOIN GN_UNI_ORG UT ON TV.UORG_X_UORG_TRAM = UT.X_UORG, ");
			query.append("TR_TRANSICIONES T, ");
			query.append("TR_TRANSEVOL_X_PERFILES TP, ");
			query.append("TR_USUARIOS_X_PERFILES_USUARIO UPU, ");
			query.append("GN_SISTEMAS S ");
			// First route: a valid transition (L_VALIDA 'S') of the definition granted to any
			// profile the user holds.
			query.append("WHERE T.L_VALIDA = 'S' ");
			query.append("AND T.X_TRAN = TP.TXTE_X_TRAN ");
			query.append("AND TP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
			query.append("AND TV.STMA_X_STMA = X_STMA ");
			query.append("AND TP.TXTE_X_TIEV = TV.X_TIEV ");
			query.append("AND UPU.USUA_C_USUARIO = ? ");
			query.append("UNION ");
			
			// Procedimientos en los que existe un documento valido
			// permitido a algun perfil del usuario
			query.append("SELECT DISTINCT TV.X_TIEV, TV.C_ABREVIATURA, TV.D_DESCRIPCION, ");
			query.append("TV.T_DESCRIPCION_AMP, TV.V_CATEGORIA, TV.T_COMENTARIOS, TV.C_RPA, TV.T_FINALIDAD,");
			query.append("TV.T_SERIE_DOC, TV.L_ADAPTADOENI, TV.C_CLASIFICACION, TV.C_SERVICIO_NOTI,");
			query.append("TV.UORG_X_UORG, U.S_UNI_ORG, ");
			query.append("TV.UORG_X_UORG_COMP AS REF_UORG_COMP, ");
			query.append("UC.S_UNI_ORG AS ORGANISMO_COMP, ");
			query.append("TV.UORG_X_UORG_RES AS REF_UORG_RES, ");
			query.append("UR.S_UNI_ORG AS ORGANISMO_RES, ");
			query.append("TV.UORG_X_UORG_TRAM AS REF_UORG_TRAM, ");
			query.append("UT.S_UNI_ORG AS ORGANISMO_TRAM, TV.STMA_X_STMA, S.C_SISTEMA, ");
			query.append("S.D_SISTEMA, ");
			query.append("CASE ");
			query.append("WHEN TV.B_OTROS_DATOS IS NULL ");
			query.append("THEN 'N' ");
			query.append("ELSE 'S' ");
			query.append("END AS OTROS, TV.C_NIWA, TV.L_VIGENTE, TV.L_INFORMAR, ");
			query.append("TV.TIEV_X_TIEV, TV.USUA_C_USUA_BLQ ");
			query.append("FROM TR_TIPOS_EVOLUCIONES TV LEFT OUTER JOIN GN_UNI_ORG U ");
			query.append("ON TV.UORG_X_UORG = U.X_UORG ");
			query.append("LEFT OUTER JOIN GN_UNI_ORG UC ON TV.UORG_X_UORG_COMP = UC.X_UORG ");
			query.append("LEFT OUTER JOIN GN_UNI_ORG UR ON TV.UORG_X_UORG_RES = UR.X_UORG ");
			query.append("LEFT OUTER JOIN gn_uni_org UT ON TV.UORG_X_UORG_TRAM = UT.X_UORG, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS DP, ");
			query.append("TR_DOCPEREVOL_X_PERFILES DPP, ");
			query.append("TR_USUARIOS_X_PERFILES_USUARIO UPU, ");
			query.append("GN_SISTEMAS S ");
			// Second route: a valid permitted document, matched on document type, phase and
			// definition, granted to one of the user's profiles.
			query.append("WHERE DP.L_VALIDO = 'S' ");
			query.append("AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO ");
			query.append("AND DP.FASE_X_FASE = DPP.DXTE_X_FASE ");
			query.append("AND DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
			query.append("AND TV.STMA_X_STMA = X_STMA ");
			query.append("AND DPP.DXTE_X_TIEV = TV.X_TIEV ");
			query.append("AND UPU.USUA_C_USUARIO = ? ");
			query.append("UNION ");
			
			// Procedimientos en los que el usuario puede
			// realizar la operacion correspondiente a un
			// bloque.
			query.append("SELECT DISTINCT TV.X_TIEV, TV.C_ABREVIATURA, TV.D_DESCRIPCION, ");
			query.append("TV.T_DESCRIPCION_AMP, TV.V_CATEGORIA, TV.T_COMENTARIOS, TV.C_RPA, TV.T_FINALIDAD,");
			query.append("TV.T_SERIE_DOC, TV.L_ADAPTADOENI, TV.C_CLASIFICACION, TV.C_SERVICIO_NOTI,");
			query.append("TV.UORG_X_UORG, U.S_UNI_ORG, ");
			query.append("TV.UORG_X_UORG_COMP AS REF_UORG_COMP, ");
			query.append("UC.S_UNI_ORG AS ORGANISMO_COMP, ");
			query.append("TV.UORG_X_UORG_RES AS REF_UORG_RES, ");
			query.append("UR.S_UNI_ORG AS ORGANISMO_RES, ");
			query.append("TV.UORG_X_UORG_TRAM AS REF_UORG_TRAM, ");
			query.append("UT.S_UNI_ORG AS ORGANISMO_TRAM, TV.STMA_X_STMA, S.C_SISTEMA, ");
			query.append("S.D_SISTEMA, ");
			query.append("CASE ");
			query.append("WHEN TV.B_OTROS_DATOS IS NULL ");
			query.append("THEN 'N' ");
			query.append("ELSE 'S' ");
			query.append("END AS OTROS, TV.C_NIWA, TV.L_VIGENTE, TV.L_INFORMAR, ");
			query.append("TV.TIEV_X_TIEV, TV.USUA_C_USUA_BLQ ");
			query.append("FROM TR_TIPOS_EVOLUCIONES TV LEFT OUTER JOIN GN_UNI_ORG U ");
			query.append("ON TV.UORG_X_UORG = U.X_UORG ");
			query.append("LEFT OUTER JOIN GN_UNI_ORG UC ON TV.UORG_X_UORG_COMP = UC.X_UORG ");
			query.append("LEFT OUTER JOIN GN_UNI_ORG UR ON TV.UORG_X_UORG_RES = UR.X_UORG ");
			query.append("LEFT OUTER JOIN GN_UNI_ORG UT ON TV.UORG_X_UORG_TRAM = UT.X_UORG, ");
			query.append("TR_BLOQUES_PERMITIDOS BP, ");
			query.append("TR_BLOQPEREVOL_X_PERFILES BPP, ");
			query.append("TR_USUARIOS_X_PERFILES_USUARIO UPU, ");
			query.append("GN_SISTEMAS S ");
			// Third route: a valid block range. The start block matches when both sides are equal
			// or both are NULL, since NULL = NULL is not true in SQL; the end block, the phase and
			// the definition must match exactly.
			query.append("WHERE BP.L_VALIDO = 'S' ");
			query.append("AND ( (BP.BLOQ_X_BLOQ_INI = BPP.BXTE_X_BLOQ_INI) ");
			query.append("OR (BP.BLOQ_X_BLOQ_INI IS NULL ");
			query.append("AND BPP.BXTE_X_BLOQ_INI IS NULL ) )");
			query.append("AND BP.BLOQ_X_BLOQ_FIN = BPP.BXTE_X_BLOQ_FIN ");
			query.append("AND BP.FASE_X_FASE = BPP.BXTE_X_FASE ");
			query.append("AND BPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
			query.append("AND TV.STMA_X_STMA = X_STMA ");
			query.append("AND BPP.BXTE_X_TIEV = TV.X_TIEV ");
			query.append("AND UPU.USUA_C_USUARIO = ? ");
			query.append(" ) P\t ");
			query.append(strWhere);
			query.append(strOrderBy);
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int indice = 1;
			// One bind per UNION branch in text order, all with the same user code, followed by
			// the generated where values.
			pstmt.setString(indice++, codUsuario);
			pstmt.setString(indice++, codUsuario);
			pstmt.setString(indice++, codUsuario);
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrDefProcedimiento def = new TrDefProcedimiento();
				// Fewer fields are set than in the full listing: units carry only key and name,
				// and no audit, QAA or intervention-level values are filled.
				def.setREFDEFPROC(new TpoPK(rs.getBigDecimal("X_TIEV")));
				def.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				def.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				def.setDESCRIPCIONAMP(rs.getString("T_DESCRIPCION_AMP"));
				def.setCATEGORIA(rs.getString("V_CATEGORIA"));
				def.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
				
				// Datos de GN_UNI_ORG.
				TrOrganismo organismo = new TrOrganismo();
				organismo.setREFORGANISMO(new TpoPK(rs.getBigDecimal("UORG_X_UORG")));
				organismo.setNOMBRE(rs.getString("S_UNI_ORG"));
				def.setORGANISMO(organismo);
				
				TrOrganismo organismoComp = new TrOrganismo();
				organismoComp.setREFORGANISMO(new TpoPK(rs.getBigDecimal("REF_UORG_COMP")));
				organismoComp.setNOMBRE(rs.getString("ORGANISMO_COMP"));
				def.setORGCOMPETENTE(organismoComp);
				
				TrOrganismo organismoRes = new TrOrganismo();
				organismoRes.setREFORGANISMO(new TpoPK(rs.getBigDecimal("REF_UORG_RES")));
				organismoRes.setNOMBRE(rs.getString("ORGANISMO_RES"));
				def.setORGRESUELVE(organismoRes);
				
				TrOrganismo organismoTram = new TrOrganismo();
				organismoTram.setREFORGANISMO(new TpoPK(rs.getBigDecimal("REF_UORG_TRAM")));
				organismoTram.setNOMBRE(rs.getString("ORGANISMO_TRAM"));
				def.setORGTRAMITA(organismoTram);
				
				// Datos de GN_SISTEMAS.
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				stma.setCODSTMA(rs.getString("C_SISTEMA"));
				stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
				def.setSTMA(stma);
				def.setOTROSDATOS(rs.getString("OTROS"));
				def.setCODWANDA(rs.getString("C_NIWA"));
				def.setFINALIDAD(rs.getString("T_FINALIDAD"));
				def.setCODIGORPA(rs.getString("C_RPA"));
				def.setSERIEDOCARCH(rs.getString("T_SERIE_DOC"));
				def.setADAPTADOENI(rs.getString("L_ADAPTADOENI"));
				def.setCLASIFICACION(rs.getString("C_CLASIFICACION"));
				def.setSERVICIONOTI(rs.getString("C_SERVICIO_NOTI"));
				def.setVIGENTE(rs.getString("L_VIGENTE"));
				def.setINFORMAR(rs.getString("L_INFORMAR"));
				def.setUSUARIOBLQ(rs.getString("USUA_C_USUA_BLQ"));
				
				BigDecimal tievXtiev = rs.getBigDecimal("TIEV_X_TIEV");
				// Family and subfamily are resolved as in the listing above, through
				// idStmaDefecto, and may be null.
				if (tievXtiev != null) {
					// Datos de las familias y subfamilias.
					def.setFAMILIA(this.obtenerFamiliaSubfamilia(tievXtiev, "F", idStmaDefecto));
					def.setSUBFAMILIA(this.obtenerFamiliaSubfamilia(tievXtiev, "S", idStmaDefecto));
				}
				lst.add(def);
			}
			rs.close();
			pstmt.close();
			
			arrayDefProc = new TrDefProcedimiento[lst.size()];
			arrayDefProc = lst.toArray(arrayDefProc);
			
		} catch (TrException ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// A TrException is wrapped in a new one here, whereas the listing above rethrows it as
			// it is.
			throw new TrException(ex.getMessage(), ex);
		} catch (Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
			// Other exceptions keep only their message, without the cause.
			throw new TrException(e.getMessage());
		}
		// An empty result is a zero-length array here, not null.
		return arrayDefProc;
	}
	
	/**
	 * Devuelve el usuario que tiene bloqueado el procedimiento.
	 * 
	 * @param idDefProc
	 *            Tipo: TpoPK. PK de la definici&oacute;n de procedimiento.
	 * @param nombre
	 *            Tipo: TpoString. Si no es nulo, recibe el nombre y apellidos
	 *            del usuario.
	 * @return usuario Tipo: String. Usuario que tiene bloqueado el
	 *         procedimiento.
	 * @throws TrException
	 *             Tipo: TrException. Excepcion aplicacion.
	 */
	public String obtenerUsuarioBloqueo(TpoPK idDefProc, TpoString nombre) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String usuario = null;
		String methodName = "obtenerUsuarioBloqueo(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			sb.append("nombre : ").append(nombre);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("SELECT USUA_C_USUA_BLQ, ");
			// The first name and both surnames are joined with single spaces into NOMBREAPELL.
			query.append(" T_NOMBRE || ' ' || T_APELLIDO1 || ' ' || T_APELLIDO2 as NOMBREAPELL ");
			query.append("FROM TR_TIPOS_EVOLUCIONES,GN_USUARIOS ");
			// Inner join with GN_USUARIOS: an unlocked definition, or a lock holder without a
			// GN_USUARIOS row, produces no row, so null is returned and nombre is left untouched.
			query.append("WHERE X_TIEV = ? AND C_USUARIO = USUA_C_USUA_BLQ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// A null key is bound as SQL NULL, which matches no X_TIEV, so the result is null.
			pstmt.setBigDecimal(1, idDefProc != null ? idDefProc.getPkVal() : null);
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			if (rs.next()) {
				usuario = rs.getString("USUA_C_USUA_BLQ");
				// nombre serves as an output parameter and is filled only when a row was found.
				if (nombre != null) {
					nombre.setStrVal(rs.getString("NOMBREAPELL"));
				}
			}
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return usuario;
	}
	
	/**
	 * Devuelve si un procedimiento es o no informable.
	 * 
	 * @param idExp
	 *            Tipo: TpoPK. PK de la instancia de expediente.
	 * @return <code>true</code> (es informable) o <code>false</code> (no es
	 *         informable).
	 * @throws TrException
	 *             - En caso de error de sql.
	 */
	public boolean procedimientoInformable(TpoPK idExp) throws TrException {
		
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean informado = false;
		String methodName = "procedimientoInformable(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idExp : ").append(idExp);
			log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("SELECT L_INFORMAR");
			query.append(" FROM TR_TIPOS_EVOLUCIONES");
			// The key comes from a scalar subquery: the active row (L_ACTIVO 'S') of
			// TR_CAMBIOS_EVOLEXPS for the expediente supplies VEFL_X_TIEV. With no active row the
			// outer query returns nothing and the result is false; more than one active row makes
			// the database raise an error, which surfaces as TrException.
			query.append(" WHERE X_TIEV = ");
			query.append(" (SELECT CE.VEFL_X_TIEV");
			query.append(" FROM TR_CAMBIOS_EVOLEXPS CE");
			query.append(" WHERE CE.EXPE_X_EXPE = ?");
			query.append(" AND CE.L_ACTIVO = 'S')");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// idExp must not be null, since getPkVal is called on it directly.
			pstmt.setBigDecimal(1, idExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			if (rs.next()) {
				String inf = rs.getString(1);
				if (inf != null) {
					// Only an exact "S" counts as informable; NULL or any other value gives false.
					informado = inf.equals("S");
				}
			}
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		return informado;
	}
	
}
