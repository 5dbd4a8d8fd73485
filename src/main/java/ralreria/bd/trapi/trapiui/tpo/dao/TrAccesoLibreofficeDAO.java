/*
 * Inserts, updates, deletes and queries rows of TR_ACCESO_LIBREOFFICE, each linking a document key
 * (DOEX_X_DOEX) with a token, a user and an expiry held as a long. Each method first checks that
 * the shared Conexion wrapper is present. It then builds the SQL in a StringBuffer, gets a
 * statement from TrUtil.createPreparedStatement with the debug flag, binds values by a running
 * index and wraps any failure in TrException. Inserts and updates place the TrUtil audit fragments
 * before the table's own columns, so audit values are bound first. The query joins a caller-built
 * WHERE, an optional key filter and an ORDER BY, and binds parameters in that same order.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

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
import ralreria.bd.trapi.trapiui.tpo.TrAccesoLibreoffice;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Fields are protected, so subclasses use the same connection wrapper and logger.
 */
public class TrAccesoLibreofficeDAO implements Serializable {

	/**
	 * Serial id
	 */
	private static final long	serialVersionUID	= -8443888175802180454L;

	/** Conexión con la BBDD */
	protected Conexion					conexion			= null;
	/**
	 * Uses getClass(), so a subclass logs under its own class name.
	 */
	protected Log						log					= new Log(this.getClass().getName());

	public TrAccesoLibreofficeDAO(Conexion conexion) {
		this.conexion = conexion;
	}


	/**
	 * Takes the next value of sequence TR_S_ACLI as key, inserts the row and stores the key on
	 * acceso through setREFACLI. It returns that key, or a key of zero if the insert reports no
	 * row. acceso.getREFDOCEXP() must be non-null because its key is read while binding.
	 */
	public TpoPK insertarAcceso(TrAccesoLibreoffice acceso) throws TrException {
		if (conexion != null) {
			Connection conn = conexion.getConexion();
			PreparedStatement pstmt = null;
			TpoPK idAcceso = new TpoPK(BigDecimal.valueOf(0));

			String methodName = "insertarAcceso(TrAccesoLibreoffice)";

			if (log.isInfoEnabled()) {
				log.info("Dentro del metodo " + methodName, methodName);
				StringBuffer sb = new StringBuffer("Parametros :: ");
				sb.append("acceso : ").append(acceso);
				log.info(sb.toString(), methodName);
			}
			try {
				// Obtener el siguiente valor de la secuencia TR_S_ACLI
				idAcceso.setPkVal(conexion.obtenerValorSecuencia("TR_S_ACLI"));

				if (log.isDebugEnabled()) {
					log.debug("Despues de ejecutar conexion.obtenerValorSecuencia(\"TR_S_ACLI\")", methodName);
					log.debug("Valor de la secuencia: " + idAcceso, methodName);
				}

				// After the audit columns the order is X_ACLI, DOEX_X_DOEX, TOKEN, USUA_C_USUARIO,
				// FECHA_CADUCIDAD, and the five set calls below follow that order.
				StringBuffer query = new StringBuffer("INSERT INTO TR_ACCESO_LIBREOFFICE (");
				query.append(TrUtil.sentenciaAuditoriaInsert());
				query.append("X_ACLI, DOEX_X_DOEX, TOKEN, USUA_C_USUARIO, FECHA_CADUCIDAD) ");
				query.append(" VALUES (");
				query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
				query.append("?,?,?,?,?)");

				pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

				int index = 1;
				// Audit values take the first placeholders; the returned index is where the
				// table's own values start.
				index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

				pstmt.setBigDecimal(index++, idAcceso.getPkVal());
				pstmt.setBigDecimal(index++, acceso.getREFDOCEXP().getPkVal());
				pstmt.setString(index++, acceso.getTOKEN());
				pstmt.setString(index++, acceso.getUSUARIO());
				// The expiry is bound as a plain long, not as a date or timestamp.
				pstmt.setLong(index++, acceso.getFECHA_CADUCIDAD());

				if (log.isDebugEnabled())
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

				int numRowsInserted = pstmt.executeUpdate();

				pstmt.close();

				if (numRowsInserted > 0) {
					if (log.isDebugEnabled())
						log.debug("return " + idAcceso, methodName);

					acceso.setREFACLI(idAcceso);

					return idAcceso;
				} else {
					// No row inserted: the key is reset to zero and returned after the try block.
					idAcceso.setPkVal(BigDecimal.valueOf(0));
				}

			} catch (Exception e) {
				if (log.isErrorEnabled())
					log.error(e);

				throw new TrException(e.getMessage(), e);
			}
			if (log.isDebugEnabled())
				log.debug("return " + idAcceso, methodName);

			return idAcceso;
		} else
			throw new TrException("Se ha perdido la conexión");
	}

	/**
	 * Sets all four data columns plus the audit columns on the row whose X_ACLI equals
	 * acceso.getREFACLI(). It returns the affected row count wrapped in a TpoPK, so 0 means no row
	 * had that key. Both getREFDOCEXP() and getREFACLI() are read, so both must be non-null.
	 */
	public TpoPK modificarAcceso(TrAccesoLibreoffice acceso) throws TrException {
		if (conexion != null) {
			Connection conn = conexion.getConexion();
			PreparedStatement pstmt = null;

			String methodName = "modificarAcceso(TrAccesoLibreoffice)";

			if (log.isInfoEnabled()) {
				log.info("Dentro del metodo " + methodName, methodName);
				StringBuffer sb = new StringBuffer("Parametros :: ");
				sb.append("accesoLibreoffice : ").append(acceso);
				log.info(sb.toString(), methodName);
			}
			try {
				StringBuffer query = new StringBuffer("UPDATE TR_ACCESO_LIBREOFFICE ");
				// The audit fragment sits right after the table name, before the data assignments,
				// and parametrosAuditoriaUpdate binds its placeholders first.
				query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				query.append("DOEX_X_DOEX  = ?, ");
				query.append("TOKEN  = ?, ");
				query.append("USUA_C_USUARIO = ?, ");
				query.append("FECHA_CADUCIDAD = ? ");
				query.append("WHERE X_ACLI = ?");

				pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

				int index = 1;
				index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
				pstmt.setBigDecimal(index++, acceso.getREFDOCEXP().getPkVal());
				pstmt.setString(index++, acceso.getTOKEN());
				pstmt.setString(index++, acceso.getUSUARIO());
				pstmt.setLong(index++, acceso.getFECHA_CADUCIDAD());
				// The key is bound last because the WHERE placeholder is the last one in the
				// statement.
				pstmt.setBigDecimal(index++, acceso.getREFACLI().getPkVal());

				if (log.isDebugEnabled())
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

				int numRowsModif = pstmt.executeUpdate();

				pstmt.close();

				return new TpoPK(numRowsModif);

			} catch (Exception e) {
				if (log.isErrorEnabled())
					log.error(e);
				throw new TrException(e.getMessage(), e);
			}
		} else
			throw new TrException("Se ha perdido la conexión");
	}


	/**
	 * Deletes the row with the given X_ACLI and returns the number of deleted rows, 0 when no row
	 * has that key; idAcceso must be non-null because its key is read for binding.
	 */
	public int eliminarAcceso(TpoPK idAcceso) throws TrException {
		if (conexion != null) {
			Connection conn = conexion.getConexion();
			PreparedStatement pstmt = null;

			String methodName = "eliminarAcceso(TpoPK)";

			if (log.isInfoEnabled()) {
				log.info("Dentro del metodo " + methodName, methodName);
				StringBuffer sb = new StringBuffer("Parametros :: ");
				sb.append("idAcceso : ").append(idAcceso);
				log.info(sb.toString(), methodName);
			}
			try {
				StringBuffer query = new StringBuffer( "DELETE FROM TR_ACCESO_LIBREOFFICE ");
				query.append("WHERE X_ACLI = ?");

				pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());

				pstmt.setBigDecimal(1, idAcceso.getPkVal());

				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}

				int numRowsDelet = pstmt.executeUpdate();

				pstmt.close();

				return numRowsDelet;

			} catch (Exception e) {
				if (log.isErrorEnabled())
					log.error(e);

				throw new TrException(e.getMessage(), e);
			}
		} else
			throw new TrException("Se ha perdido la conexión");
	}

	/**
	 * Returns rows matching the caller's WHERE clause and, when idAcceso carries a key, the extra
	 * condition X_ACLI = key, sorted by the caller's ORDER BY. It returns an empty array when
	 * nothing matches.
	 */
	public TrAccesoLibreoffice[] obtenerAcceso(TpoPK idAcceso, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion != null) {

			Connection conn = conexion.getConexion();
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			ArrayList<TrAccesoLibreoffice> lst = new ArrayList<TrAccesoLibreoffice>();
			String strWhere = "";
			String strOrderBy = "";
			TrAccesoLibreoffice[] arrayInte = null;

			// A null id becomes an empty TpoPK so the key check below can call getPkVal; the
			// X_ACLI filter is then added only when getPkVal returns non-null.
			if (idAcceso == null) {
				idAcceso = new TpoPK();
			}

			String methodName = "obtenerAcceso(TpoPK, ClausulaWhere, ClausulaOrderBy)";

			if (log.isInfoEnabled()) {
				log.info("Dentro del metodo " + methodName, methodName);
				StringBuffer sb = new StringBuffer("Parametros :: ");
				sb.append("idAcceso : ").append(idAcceso);
				log.info(sb.toString(), methodName);
			}

			try {

				ArrayList listaParametros = new ArrayList();
				// generarWhere returns the WHERE text and fills listaParametros with values for
				// its placeholders, which are bound before the key so the order matches the text.
				strWhere = GeneradorWhere.generarWhere(where, listaParametros);

				if (log.isDebugEnabled()) {
					log.debug("Despues de ejecutar GeneradorWhere.generarWhere(where)", methodName);
				}

				strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

				if (log.isDebugEnabled()) {
					log.debug("Despues de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
				}

				StringBuffer query = new StringBuffer("SELECT X_ACLI , ");
				query.append("DOEX_X_DOEX , ");
				query.append("TOKEN , ");
				query.append("USUA_C_USUARIO, ");
				query.append("FECHA_CADUCIDAD ");
				query.append("FROM TR_ACCESO_LIBREOFFICE ");

				query.append(strWhere);

				boolean idAccesoNotNull = (null != idAcceso.getPkVal());

				// Si viene alguna referencia cumplimentada, la incluimos en el
				// select
				if (idAccesoNotNull) {
					// Starts a WHERE when the caller's clause is empty, else joins with AND; with
					// no caller clause and key 7, the query ends in WHERE (X_ACLI = ?) and 7 is
					// bound at index 1.
					query.append(strWhere.equals("") ? " WHERE " : " AND ");
					query.append("(X_ACLI = ?) ");
				}

				query.append(strOrderBy);

				pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());

				int indice = 1;
				// establecerParametrosWhere binds the caller's values from index 1 and returns the
				// next index, which the key then uses.
				indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

				if (idAccesoNotNull) {
					pstmt.setBigDecimal(indice++, idAcceso.getPkVal());
				}

				if (log.isDebugEnabled())
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

				rs = pstmt.executeQuery();

				TrAccesoLibreoffice acceso;

				while (rs.next()) {
					acceso = new TrAccesoLibreoffice();

					// ID DEL ACCESO
					acceso.setREFACLI(new TpoPK(rs.getBigDecimal("X_ACLI")));
					acceso.setREFDOCEXP(new TpoPK(rs.getBigDecimal("DOEX_X_DOEX")));

					acceso.setTOKEN(rs.getString("TOKEN"));
					acceso.setUSUARIO(rs.getString("USUA_C_USUARIO"));
					// getLong returns 0 for an SQL NULL, so a missing expiry reads as 0.
					acceso.setFECHA_CADUCIDAD(rs.getLong("FECHA_CADUCIDAD"));

					lst.add(acceso);
				}
				rs.close();
				pstmt.close();
				arrayInte = new TrAccesoLibreoffice[lst.size()];
				arrayInte = lst.toArray(arrayInte);
				return arrayInte;

			} catch (Exception e) {
				if (log.isErrorEnabled())
					log.error(e);

				throw new TrException(e.getMessage(), e);
			}
		} else
			throw new TrException("Se ha perdido la conexión");
	}


}
