/*
 * Reads and writes rows of the GN_TIPOS_IDENTIFICADOR table, keyed by C_ABREVIATURA, through the
 * Conexion wrapper given to the constructor. Every method follows the same path: it checks that
 * wrapper, builds the SQL in a StringBuffer, obtains the statement from
 * TrUtil.createPreparedStatement, binds parameters in placeholder order, executes, and rewraps any
 * exception as TrException. The insert and the three updates place TrUtil's audit columns and
 * parameters before their own, so bind positions start after the index TrUtil returns. The query
 * method adds clauses from GeneradorWhere and GeneradorOrderBy and maps each row into a
 * TrTipoIdentificador bean.
 */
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
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase que define el DAO para el beans TrTipoIdentificador.
 * 
 */
public final class TrTipoIdentificadorDAO implements Serializable {
	
	/** serialVersionUID */
	private static final long serialVersionUID = 7550267100061490640L;
	
	/** Conexion a base de datos */
	private Conexion conexion = null;
	/** Logger */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor de la clase. Inicializa la conexion
	 * 
	 * @param conexion
	 *            ralreria.bd.Conexion
	 */
	public TrTipoIdentificadorDAO(Conexion conexion) {
		// The wrapper may be null here; each public method then throws TrException before touching
		// the database.
		this.conexion = conexion;
	}// TrTipoIdentificadorDAO

	/**
	 * Actualiza el código Wanda de un tipo identificador.
	 * 
	 * @param String
	 *            id Tipo Identificador
	 * @param String
	 *            codigoWanda
	 * @return int Número de filas modificadas
	 * @exception ralreria.exception.TrException
	 */
	public int actualizarCodWandaTipoIdentificador(String idTipoIdent,
			String codWanda) throws TrException {
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		// The raw JDBC connection is taken from the wrapper on each call, so every method uses
		// whatever connection the wrapper holds at that moment.
		Connection conexionBD = this.conexion.getConexion();
		java.sql.PreparedStatement pstmt = null;
		int numFilas = 0;
		StringBuffer query = null;
		// This string is only a tag passed to the logger and has no effect on the SQL.
		String methodName = "actualizarCodWandaTipoIdentificador(TpoPK, String)";

		// The parameter text is built only when info logging is enabled, so the buffer work is
		// skipped otherwise.
		if (this.log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer parametros = new StringBuffer("Parámetros :: ");
			parametros.append("idTipoIdent : ").append(idTipoIdent);
			parametros.append("codWanda : ").append(codWanda);
			this.log.info(parametros.toString(), methodName);
		}

		try {
			query = new StringBuffer("UPDATE GN_TIPOS_IDENTIFICADOR ");
			// The TrUtil audit fragment sits between the table name and the C_NIWA assignment, so
			// this statement is only valid if that fragment ends where a column assignment can
			// follow.
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			query.append("C_NIWA = ? ");
			query.append("WHERE C_ABREVIATURA = ?");
			// The debug flag is passed on, and the debug branch below casts the result to
			// LoggableStatement; under debug logging the helper must return that type, or the cast
			// fails and surfaces as a TrException.
			pstmt = TrUtil.createPreparedStatement(conexionBD, query, this.log
					.isDebugEnabled());
			int indicePstmt = 1;
			// Audit values are bound first and the next free index is returned. If TrUtil binds
			// two audit parameters, codWanda goes to index 3 and idTipoIdent to index 4, matching
			// the placeholder order in the query.
			indicePstmt = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion
					.getUsuarioEstablecido(), indicePstmt);
			pstmt.setString(indicePstmt++, codWanda);
			pstmt.setString(indicePstmt++, idTipoIdent);
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// The count is 0 when no row has the given abbreviation; that case is returned, not
			// treated as an error.
			numFilas = pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception e) {
			if (this.log.isErrorEnabled()) {
				log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}

		return numFilas;
	}// actualizarCodWandaTipoIdentificador

	/**
	 * Actualiza el valor Obsoleto de un tipo Identificador.
	 * 
	 * @param String
	 *            id Tipo Identificador
	 * @param String
	 *            obsoleto
	 * @return int Número de filas modificadas
	 * @exception TrException
	 */
	public int actualizarObsoletoTipoIdentificador(String idTipoIdent,
			String obsoleto) throws TrException {
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conexionBD = this.conexion.getConexion();
		java.sql.PreparedStatement pstmt = null;
		int numFilas = 0;
		StringBuffer query = null;
		String methodName = "actualizarObsoletoTipoIdentificador(TpoPK, String)";

		if (this.log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer parametros = new StringBuffer("Parámetros :: ");
			parametros.append("idTipoIdent : ").append(idTipoIdent);
			parametros.append("obsoleto : ").append(obsoleto);
			this.log.info(parametros.toString(), methodName);
		}

		try {
			query = new StringBuffer("UPDATE GN_TIPOS_IDENTIFICADOR ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			// Unlike insert and full modification, the obsolete flag is stored exactly as passed,
			// without the TrUtil.comprobarNulo call those paths use.
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE C_ABREVIATURA = ?");
			pstmt = TrUtil.createPreparedStatement(conexionBD, query, this.log
					.isDebugEnabled());
			int indicePstmt = 1;
			indicePstmt = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion
					.getUsuarioEstablecido(), indicePstmt);
			pstmt.setString(indicePstmt++, obsoleto);
			// The key is bound last because the WHERE placeholder follows the audit and L_OBSOLETO
			// placeholders.
			pstmt.setString(indicePstmt++, idTipoIdent);
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			numFilas = pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception e) {
			if (this.log.isErrorEnabled()) {
				log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}

		return numFilas;
	}// actualizarObsoletoTipoIdentificador

	/**
	 * Borra un tipo identificador de la base de datos identificado por
	 * codTipoIdent.
	 * 
	 * @param String
	 *            codTipoIdent
	 * @return int Número de filas borradas
	 * @exception ralreria.exception.TrException
	 */
	public int eliminarTipoIdentificador(String codTipoIdent)
			throws TrException {
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conexionBD = this.conexion.getConexion();
		java.sql.PreparedStatement pstmt = null;
		int numFilas = 0;
		StringBuffer query = null;
		String methodName = "eliminarTipoIdentificador(String)";

		if (this.log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer parametros = new StringBuffer("Parámetros :: ");
			parametros.append("codTipoIdent : ").append(codTipoIdent);
			this.log.info(parametros.toString(), methodName);
		}

		try {
			// The delete carries no audit fragment, so the key is the only placeholder and is
			// bound directly at index 1.
			query = new StringBuffer("DELETE FROM GN_TIPOS_IDENTIFICADOR ");
			query.append("WHERE C_ABREVIATURA = ?");
			pstmt = TrUtil.createPreparedStatement(conexionBD, query, this.log
					.isDebugEnabled());
			pstmt.setString(1, codTipoIdent);
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			// Returns the number of deleted rows; 0 means no row matched the code.
			numFilas = pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception e) {
			if (this.log.isErrorEnabled()) {
				log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}

		return numFilas;
	}// eliminarTipoIdentificador

	/**
	 * Inserta un nuevo tipo de identificador en la base de datos. Si no se
	 * indica código, se obtiene de la secuencia GN_S_TIID_ABREV.
	 * 
	 * @param ralreria.bd.trapi.tpo.TrTipoIdentificador
	 *            tipoIdent
	 * @return String String
	 * @exception TrException
	 */
	public String insertarTipoIdentificador(TrTipoIdentificador tipoIdent)
			throws TrException {
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conexionBD = this.conexion.getConexion();
		java.sql.PreparedStatement pstmt = null;
		int numFilas = 0;
		StringBuffer query = null;
		String methodName = "insertarTipoIdentificador(TrTipoIdentificador)";

		if (this.log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer parametros = new StringBuffer("Parámetros :: ");
			parametros.append("tipoIdent : ").append(tipoIdent);
			this.log.info(parametros.toString(), methodName);
		}

		try {
			query = new StringBuffer("INSERT INTO GN_TIPOS_IDENTIFICADOR (");
			// The audit column list opens the column list and its parameter fragment opens the
			// VALUES list, so the five explicit placeholders follow the audit ones in the same
			// order.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("C_ABREVIATURA, D_TIPO_IDENT, V_TIPO_IDENT,");
			query.append("C_NIWA,L_OBSOLETO) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			query.append("?,?,?,?,?)");
			pstmt = TrUtil.createPreparedStatement(conexionBD, query, this.log
					.isDebugEnabled());
			String cod = null;
			// A null code makes the method draw one from the GN_S_TIID_ABREV sequence and use its
			// text form; a sequence value of 42 becomes "42". If the sequence returns null, cod
			// stays null and null is bound for C_ABREVIATURA.
			if (tipoIdent.getCODTIPOIDENT() == null) {
				BigDecimal aux = this.conexion
						.obtenerValorSecuencia("GN_S_TIID_ABREV");
				if (aux != null)
					cod = aux.toString();
			} else
				cod = tipoIdent.getCODTIPOIDENT();
			int indicePstmt = 1;
			indicePstmt = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion
					.getUsuarioEstablecido(), indicePstmt);
			// The binding order here must track the column list: C_ABREVIATURA, D_TIPO_IDENT,
			// V_TIPO_IDENT, C_NIWA, L_OBSOLETO.
			pstmt.setString(indicePstmt++, cod);
			pstmt.setString(indicePstmt++, tipoIdent.getDESCRIPCION());
			// V_TIPO_IDENT and L_OBSOLETO go through TrUtil.comprobarNulo with "F" and "N" as
			// second argument, the same pairing used in modificarTipoIdentificador, so both paths
			// treat these fields alike.
			pstmt.setString(indicePstmt++, TrUtil.comprobarNulo(tipoIdent
					.getTIPOIDENT(), "F"));
			pstmt.setString(indicePstmt++, tipoIdent.getCODWANDA());
			pstmt.setString(indicePstmt++, TrUtil.comprobarNulo(tipoIdent
					.getOBSOLETO(), "N"));
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			numFilas = pstmt.executeUpdate();
			pstmt.close();
			// The code is returned only when at least one row was inserted; callers receive the
			// sequence-generated code here when they passed none.
			if (numFilas > 0) {
				if (this.log.isDebugEnabled()) {
					this.log.debug("return " + cod,
							methodName);
				}
				return cod;
			}
			if (this.log.isDebugEnabled()) {
				this.log.debug("return null", methodName);
			}
			// Null signals that the insert reported zero rows; database errors take the exception
			// path instead.
			return null;
		} catch (Exception e) {
			if (this.log.isErrorEnabled()) {
				log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}
	}// insertarTipoIdentificador

	/**
	 * Modifica los datos de un tipo de identificador de
	 * GN_TIPOS_IDENTIFICADOR.
	 * 
	 * @param ralreria.bd.trapi.tpo.TrTipoIdentificador
	 *            tipoIdent
	 * @return int Número de filas modificadas
	 * @exception ralreria.exception.TrException
	 */
	public int modificarTipoIdentificador(TrTipoIdentificador tipoIdent)
			throws TrException {
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conexionBD = this.conexion.getConexion();
		java.sql.PreparedStatement pstmt = null;
		int numFilas = 0;
		StringBuffer query = null;
		String methodName = "modificarTipoIdentificador(TrTipoIdentificador)";

		if (this.log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer parametros = new StringBuffer("Parámetros :: ");
			parametros.append("tipoIdent : ").append(tipoIdent);
			this.log.info(parametros.toString(), methodName);
		}

		try {
			query = new StringBuffer("UPDATE GN_TIPOS_IDENTIFICADOR  ");
			// C_ABREVIATURA is not among the updated columns, so this method cannot change a row's
			// key; it only selects the row.
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			query.append("D_TIPO_IDENT = ?, ");
			query.append("V_TIPO_IDENT = ?, ");
			query.append("C_NIWA = ?, ");
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE C_ABREVIATURA = ?");
			pstmt = TrUtil.createPreparedStatement(conexionBD, query, this.log
					.isDebugEnabled());
			int indicePstmt = 1;
			indicePstmt = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion
					.getUsuarioEstablecido(), indicePstmt);
			// The description and C_NIWA are bound as given, so a null in the bean clears those
			// columns.
			pstmt.setString(indicePstmt++, tipoIdent.getDESCRIPCION());
			pstmt.setString(indicePstmt++, TrUtil.comprobarNulo(tipoIdent
					.getTIPOIDENT(), "F"));
			pstmt.setString(indicePstmt++, tipoIdent.getCODWANDA());
			pstmt.setString(indicePstmt++, TrUtil.comprobarNulo(tipoIdent
					.getOBSOLETO(), "N"));
			// The key goes last to match the WHERE placeholder after the four column assignments.
			pstmt.setString(indicePstmt++, tipoIdent.getCODTIPOIDENT());
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			numFilas = pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception e) {
			if (this.log.isErrorEnabled()) {
				log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}
		return numFilas;
	}// modificarTipoIdentificador

	/**
	 * Obtiene los tipos identicadores existentes en la tabla
	 * GN_TIPOS_IDENTIFICADOR acorde con el where seleccionado, de manera
	 * que si el campo coincide con el tipo Identificador seleccionado devuelve
	 * entonces un array con sus datos. En caso de no haber ninguno informado se
	 * obtendrán todos los tipos Identificadores.
	 * 
	 * @param String
	 *            codTipoIdent
	 * @param ralreria.bd.sql.ClausulaWhere
	 *            where - Where que se desea aplicar (si se quiere)
	 * @param ralreria.bd.sql.ClausulaOrderBy
	 *            orderBy - Order By que se desea aplicar (si se quiere)
	 * @return ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador[] TrTipoIdentificador
	 * @exception TrException
	 */
	public TrTipoIdentificador[] obtenerTipoIdentificador(String codTipoIdent,
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");
		Connection conexionBD = this.conexion.getConexion();
		java.sql.PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		StringBuffer query = null;
		TrTipoIdentificador[] arrayIdent = null;
		String methodName = "obtenerTipoIdentificador(String, ClausulaWhere, ClausulaOrderBy)";

		if (this.log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer parametros = new StringBuffer("Parámetros :: ");
			parametros.append("codTipoIdent : ").append(codTipoIdent);
			this.log.info(parametros.toString(), methodName);
		}

		try {
			// Construimos WHERE y ORDER BY si es necesario
			ArrayList listaParametros = new ArrayList();
			// The generator returns the WHERE text and fills listaParametros with the values for
			// its placeholders, which are bound later in the same order.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled())
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled())
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			query = new StringBuffer("SELECT C_ABREVIATURA, ");
			query.append("D_TIPO_IDENT, ");
			query.append("V_TIPO_IDENT, ");
			query.append("C_NIWA, ");
			query.append("L_OBSOLETO ");
			query.append("FROM GN_TIPOS_IDENTIFICADOR ");
			query.append(strWhere);
			// An empty string means no clause was generated, so the extra condition opens its own
			// WHERE; otherwise it is joined with AND.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// The same code is bound to both placeholders. With "X1" only rows whose abbreviation
			// is "X1" match; with null the OR ... IS NULL branch is true, so every row passing the
			// other conditions is returned.
			query.append("(C_ABREVIATURA = ? OR ? IS NULL) ");
			// ORDER BY must be appended after every condition, which is why it comes after the
			// code filter.
			query.append(strOrderBy);
			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conexionBD, query, this.log
					.isDebugEnabled());
			// The WHERE values are bound starting at index 1, and the next free index is returned.
			// With two WHERE values the code lands at indexes 3 and 4.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			pstmt.setString(indice++, codTipoIdent);
			pstmt.setString(indice++, codTipoIdent);
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}// Fin trzas
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Each row becomes a fresh bean whose five fields are read by column name, so the
				// column order in the SELECT does not matter.
				TrTipoIdentificador tipoIdent = new TrTipoIdentificador();
				tipoIdent.setCODTIPOIDENT(rs.getString("C_ABREVIATURA"));
				tipoIdent.setDESCRIPCION(rs.getString("D_TIPO_IDENT"));
				tipoIdent.setTIPOIDENT(rs.getString("V_TIPO_IDENT"));
				tipoIdent.setCODWANDA(rs.getString("C_NIWA"));
				tipoIdent.setOBSOLETO(rs.getString("L_OBSOLETO"));
				lst.add(tipoIdent);
			}
			rs.close();
			pstmt.close();
			// A query with no matching rows yields a zero-length array; after a successful query
			// the method never returns null.
			arrayIdent = new TrTipoIdentificador[lst.size()];
			arrayIdent = (TrTipoIdentificador[]) lst.toArray(arrayIdent);
		} catch (Exception e) {
			if (this.log.isErrorEnabled()) {
				log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}
		return arrayIdent;
	}// obtenerTipoIdentificador
}// TrTipoIdentificadorDAO
