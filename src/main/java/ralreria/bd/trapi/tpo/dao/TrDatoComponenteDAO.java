package ralreria.bd.trapi.tpo.dao;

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
import ralreria.bd.trapi.tpo.TrDatoComponente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Esta clase implementa los mètodos necesarios para acceder
 * a la tabla de TR_DATOS_COMPONENTE.
 */

public final class TrDatoComponenteDAO implements Serializable
{
	// Constantes

	/**
	Identificador de esta clase para la serializaci&oacute;n
	*/
	private static final long serialVersionUID = -2212594035092504309L;
	// Atributos

	/**
	 * Fuente de datos.
	 */
	private Conexion conexion = null;

	/**
	 * Log de la aplicaciòn.
	 */
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor de la clase <code>TrDatoComponenteDAO</code>
	 * asociada a la fuente de datos.
	 *
	 * @param conexion Fuente de datos.
	 */
	public TrDatoComponenteDAO(Conexion conexion) {
		// The connection holder is stored as given. Each method checks it for null before use, so
		// the constructor accepts null.
		this.conexion = conexion;
	}

	/**
	 * Elimina un dato de componente.
	 *
	 * @param idDatoComp Identificador del dato de componente.
	 *
	 * @return Número de registros eliminados.
	 *
	 * @throws TrException Si se produce error en la base de datos.
	 */
	public int eliminarDatoComponente(TpoPK idDatoComp) throws TrException
	{
		// Si ha caducado la conexiòn lanzar excepciòn
		Connection conn = null;
		// A null holder means the connection was lost, and the method fails with TrException
		// before any statement is built.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
	    } else {
	        conn = conexion.getConexion();
	    }
		PreparedStatement pstmt = null;
		String methodName = "eliminarDatoComponente(TpoPK)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
		    StringBuffer sb = new StringBuffer("Parámetros :: ");
		    sb.append("idDatoComp : ").append(idDatoComp);
		    log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("DELETE FROM TR_DATOS_COMPONENTE ");
			query.append("WHERE X_DATC = ? ");
			// With debug enabled the statement is created as a LoggableStatement so its SQL can be
			// logged with bound values. The cast below relies on the same flag.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// Only the key value is bound. A TpoPK whose value is null matches no row, because
			// X_DATC = NULL is never true, so the count is 0.
			pstmt.setBigDecimal(1, idDatoComp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// The row count is returned as is, 0 when no row has that key.
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}
	}

	/**
	 * Inserta un dato de componente.
	 *
	 * @param datoComp Dato de componente a insertar.
	 *
	 * @return Identificador del dato de componente insertado.
	 *
	 * @throws TrException Si se produce error en la base de datos.
	 */
	public TpoPK insertarDatoComponente(TrDatoComponente datoComp) throws TrException
	{
		// Si ha caducado la conexiòn lanzar excepciòn
		Connection conn = null;
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
	    } else {
	        conn = conexion.getConexion();
	    }
		PreparedStatement pstmt = null;
		// Starting at 0 means an insert that affects no row returns a key of 0 rather than the
		// sequence value.
		TpoPK idDatoComp = new TpoPK(BigDecimal.valueOf(0));
		String methodName = "insertarDatoComponente(TrDatoComponente)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
		    StringBuffer sb = new StringBuffer("Parámetros :: ");
		    sb.append("datoComp : ").append(datoComp);
		    log.debug(sb.toString(), methodName);
		}
		try {
			// Obtener el nuevo valor de la secuencia
			idDatoComp.setPkVal(conexion.obtenerValorSecuencia("TR_S_DATC"));
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DATC\")", methodName);
				log.debug("Valor de la secuencia: " + idDatoComp, methodName);
			}
			StringBuffer query = new StringBuffer("INSERT INTO TR_DATOS_COMPONENTE (");
			// Audit columns come first in both the column list and the VALUES list, so their
			// parameters are bound first and the index continues after them.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_DATC, COMP_X_COMP, C_ATRIBUTO, T_VALOR ) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?)");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;
		    // parametrosAuditoriaInsert returns the next free parameter index. The four bindings
		    // below must stay in the order X_DATC, COMP_X_COMP, C_ATRIBUTO, T_VALOR.
		    index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idDatoComp.getPkVal());
			// The component key is read through the nested component object. A dato without a
			// component fails here and surfaces as TrException.
			pstmt.setBigDecimal(index++, datoComp.getCOMPONENTE().getREFCOMPONENTE().getPkVal());
			pstmt.setString(index++, datoComp.getATRIBUTO());
			pstmt.setString(index++, datoComp.getVALOR());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			if (n > 0)
			{
				if (log.isDebugEnabled()) {
					log.debug("return "+idDatoComp, methodName);
				}
				// The generated key is written back into the argument only on success, so the
				// caller's object and the return value agree.
				datoComp.setREFDATOCOMP(idDatoComp);
				return idDatoComp;
			}
			// This is reached when no row was inserted. The key is reset to 0, which callers can
			// test for.
			idDatoComp.setPkVal(BigDecimal.valueOf(0));
		} catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}
		if (log.isDebugEnabled()) {
			log.debug("return "+idDatoComp, methodName);
		}
		return idDatoComp;
	}

	/**
	 * Modifica un dato de componente.
	 *
	 * @param datoComp Dato de componente a modificar.
	 *
	 * @return Número de registros modificados.
	 *
	 * @throws TrException Si se produce error en la base de datos.
	 */
	public int modificarDatoComponente(TrDatoComponente datoComp) throws TrException
	{
		// Si ha caducado la conexiòn lanzar excepciòn
		Connection conn = null;
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
	    } else {
	        conn = conexion.getConexion();
	    }
		PreparedStatement pstmt = null;
		String methodName = "modificarDatoComponente(TrDatoComponente)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
		    StringBuffer sb = new StringBuffer("Parámetros :: ");
		    sb.append("datoComp : ").append(datoComp);
		    log.debug(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("UPDATE TR_DATOS_COMPONENTE ");
			// The audit SET fragment precedes the data columns, so its parameters take the first
			// indexes.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("COMP_X_COMP = ?, ");
			query.append("C_ATRIBUTO = ?, ");
			query.append("T_VALOR = ? ");
			query.append("WHERE X_DATC = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;
		    // parametrosAuditoriaUpdate returns the next free index. The data columns and then the
		    // key follow in the order they appear in the SQL.
		    index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, datoComp.getCOMPONENTE().getREFCOMPONENTE().getPkVal());
			pstmt.setString(index++, datoComp.getATRIBUTO());
			pstmt.setString(index++, datoComp.getVALOR());
			// The key is bound last because the WHERE clause follows the SET list.
			pstmt.setBigDecimal(index++, datoComp.getREFDATOCOMP().getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}
	}

	/**
	 * Devuelve un array de datos de componente que cumplan con el
	 * parámetro en una situación determinada.
	 *
	 * @param idDatoComp Identificador del dato de componente.
	 * @param where Condiciones para el WHERE de la SELECT.
	 * @param orderBy Condiciones para el OrderBy de la SELECT.
	 *
	 * @return Array de datos de componente.
	 *
	 * @throws TrException Si se produce error en la base de datos.
	 */
	public TrDatoComponente[] obtenerDatoComponente (TpoPK idDatoComp, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
	{
		// Si ha caducado la conexiòn lanzar excepciòn
		Connection conn = null;
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
	    } else {
	        conn = conexion.getConexion();
	    }
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrDatoComponente> lst = new ArrayList<TrDatoComponente>();
		String strWhere = "";
		String strOrderBy = "";
		TrDatoComponente[] arrayDatoComp = null;
		// A null id becomes an empty TpoPK, whose null value switches the key filter off.
		if (idDatoComp == null) {
			idDatoComp = new TpoPK();
		}
		String methodName = "obtenerDatoComponente(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
		    StringBuffer sb = new StringBuffer("Parámetros :: ");
		    sb.append("idDatoComp : ").append(idDatoComp);
		    log.debug(sb.toString(), methodName);
		}
		try {
			ArrayList listaParametros = new ArrayList();
			// generarWhere fills listaParametros with the values for its own placeholders. Those
			// values are bound first because that text precedes the key filter.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			StringBuffer query = new StringBuffer("SELECT X_dATC, ");
			query.append("C_ATRIBUTO, ");
			query.append("T_VALOR, ");
			query.append("COMP_X_COMP ");
			query.append("FROM TR_DATOS_COMPONENTE ");
			query.append(strWhere);
			// The key filter is joined with WHERE or AND depending on whether the generated clause
			// is empty.
			query.append(strWhere.equals("")?" WHERE ":" AND ");
			// The same key is bound twice. With key 15 only X_DATC = 15 is returned. With no key,
			// "? IS NULL" is true, so every row matching the other conditions is returned.
			query.append("(X_DATC = ? OR ? IS NULL) ");
			query.append(strOrderBy);
			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			pstmt.setBigDecimal(indice++, idDatoComp.getPkVal());
			pstmt.setBigDecimal(indice++, idDatoComp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			while (rs.next())
			{
				TrDatoComponente datoComp = new ralreria.bd.trapi.tpo.TrDatoComponente();
				datoComp.setREFDATOCOMP(new TpoPK(rs.getBigDecimal("X_DATC")));
				datoComp.setATRIBUTO(rs.getString("C_ATRIBUTO"));
				datoComp.setVALOR(rs.getString("T_VALOR"));
				// Only the component key is filled from the row, not a full component object.
				datoComp.setREFCOMPONENTE(new TpoPK(rs.getBigDecimal("COMP_X_COMP")));
				lst.add(datoComp);
			}
			rs.close();
			pstmt.close();
			// Always returns an array, empty rather than null when no rows match.
			arrayDatoComp = new TrDatoComponente [lst.size()];
			arrayDatoComp = lst.toArray(arrayDatoComp);
			return arrayDatoComp;
		} catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}
	}

}
