/*
 * Reads and writes rows of TR_CONS_PLANMULT. Each row names a Java class and method, plus flags
 * that say which context values get passed to that method. Insert draws a key from a sequence and
 * writes the audit columns with the row's fields. Update rewrites those fields by key, and delete
 * removes a row by key. Two lookups join with GN_SISTEMAS, and the four-argument one also joins
 * the document tables, building TrConsPlantMult objects with their TrSistema.
 * evaluarConsTipoDocumentoImpl loads one row through the three-argument lookup, turns its flags
 * into arguments and hands the call to TrReflexionDAO; every method needs the Conexion given at
 * construction.
 */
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
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrConsPlantMult;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.dao.TrReflexionDAO;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.ParametroMetodo;
import ralreria.util.TrUtil;

/**
 * Holds no state beyond the connection wrapper and a logger, so all data moves through method
 * arguments and return values.
 */
public final class TrConsPlanMultDAO implements Serializable {
	private static final long serialVersionUID = -2601119056879004155L;

	/**
	 * Assigned only by the constructor; every public method checks it for null first and throws
	 * TrException instead of failing later on a null dereference.
	 */
	private Conexion conexion = null;
	/**
	 * The debug level also decides how statements are created: each method passes
	 * log.isDebugEnabled() to createPreparedStatement and casts to LoggableStatement only under
	 * that same check, so the two must stay paired.
	 */
	private final Log log = new Log(this.getClass().getName());

	/** Crea una nueva instancia de TrConsPlanMultDAO */
	public TrConsPlanMultDAO(Conexion conexion) {
		// A null argument is accepted here and only surfaces as a TrException on the first method
		// call.
		this.conexion = conexion;
	}

	/**
	 * Elimina el registro de la tabla TR_CONS_PLANMULT
	 * 
	 * @param idCons
	 *            PK de la consulta
	 * @return Número de registros eliminados
	 * @throws TrException
	 */
	public int eliminarConsultaPlantillaMultiple(TpoPK idCons) throws TrException {
		// Deletes by primary key and returns the driver's update count, which is 0 when no row
		// carries that key.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		String methodName = "eliminarConsultaPlantillaMultiple(TpoPK idCons)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCons : ").append(idCons);
			log.info(sb.toString(), methodName);
		}

		StringBuffer query = new StringBuffer("DELETE FROM TR_CONS_PLANMULT ");
		query.append("WHERE X_COPLANMULT = ? ");

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			// This runs inside the try, so a null idCons fails here and leaves as a TrException; a
			// key whose value is null binds SQL NULL, which equals nothing and deletes 0 rows.
			pstmt.setBigDecimal(1, idCons.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			int n = pstmt.executeUpdate();
			return (n);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Se permite la ejecución del método java, recuperando la variable del resultado de la ejecución.
	 * 
	 * @param idConsulta
	 * @param expedienteFase
	 * @param refExpediente
	 * @param idTipoEvolucion
	 * @param idDocPerm
	 * @param idTipoDoc
	 * @param codUsuario
	 * @param fecha
	 * @param apiUI
	 * @param observaciones
	 * @return String con el texto de retorno
	 */
	public String evaluarConsTipoDocumentoImpl(TpoPK idConsulta, TpoPK expedienteFase, TpoPK refExpediente,
			TpoPK idTipoEvolucion, TpoPK idDocPerm, TpoPK idTipoDoc, String codUsuario, TpoDate fecha, TrAPIUI apiUI,
			String observaciones) throws TrException {
		// Resolves the row for idConsulta, builds the argument list from its flags and runs the
		// named method reflectively, returning the result as text or null.
		Object objValor = null;

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		// Se obtiene la consulta para ver la función que tiene.
		TrConsPlantMult[] listadoConsultas = obtenerConsultaPlantillaMultiple(idConsulta, null, null);

		// The lookup passes null where and orderBy clauses, so only the key and the system join
		// filter rows; finding none is an error that names the key.
		if (listadoConsultas == null || listadoConsultas.length == 0) {
			String method = "evaluarConsTipoDocumentoImpl(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK, TpoPK, String, TpoDate, TrAPIUI, String)";
			if (log.isErrorEnabled()) {
				log.error("ERROR. No se ha podido obtener la consulta: " + idConsulta
						+ " ,para evaluarla sobre el tipo de documento", method);
			}
			throw new TrException(method + ". ERROR. No se ha podido obtener la consulta: " + idConsulta
					+ " ,para evaluarla sobre el tipo de documento");
		}

		// Only the first row is used; with no ORDER BY, which row comes first is undefined if the
		// key ever matched more than one.
		TrConsPlantMult consulta = listadoConsultas[0];

		// Se pasan los parametros de la consulta al método java
		ArrayList<ParametroMetodo> listaParametros = obtenerParametrosConsulta(expedienteFase, refExpediente,
				idTipoEvolucion, idDocPerm, idTipoDoc, codUsuario, fecha, consulta);

		ParametroMetodo[] paramMetodo = null;
		// When no flag is "S" the list is empty and paramMetodo stays null, so TrReflexionDAO
		// receives null rather than a zero-length array.
		if (listaParametros.size() > 0) {
			paramMetodo = new ParametroMetodo[listaParametros.size()];
			paramMetodo = listaParametros.toArray(paramMetodo);
		}

		// T_PAQUETE is passed as the class to load and T_NOMB_FUNCION as the method on it; the
		// row's name and the observaciones text go along too.
		String packYFunc = consulta.getPAQUETE();
		String metodo = consulta.getNOMBFUNCION();
		// A fresh TrReflexionDAO per call shares this instance's Conexion, so the invoked code
		// runs on the same connection.
		TrReflexionDAO reflexDAO = new TrReflexionDAO(conexion);
		objValor = reflexDAO.ejecutarClaseJava(packYFunc, metodo, paramMetodo, apiUI, consulta.getNOMBRE(),
				idTipoEvolucion, observaciones);

		// Any non-null result is turned into text with toString(); a null result is passed on as
		// null rather than as the string "null".
		if (objValor != null)
			return objValor.toString();
		else
			return null;
	}

	/**
	 * Inserta una Consulta en la tabla tr_cons_planmult con los datos de tr_cons_planmult.
	 * 
	 * @param consulta .- Objeto con la información del TrConsPlantMult
	 * @return TpoPK Valor insertado
	 * @throws TrException
	 */
	public TpoPK insertarConsultaPlantillaMultiple(TrConsPlantMult consulta) throws TrException {

		// Inserts a row under a new sequence key, stores that key back on consulta and returns it;
		// if no row is written, a key of zero comes back instead.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		// Starts at zero so the fall-through return at the end reports zero when the insert writes
		// nothing.
		TpoPK idCons = new TpoPK(BigDecimal.valueOf(0));

		String methodName = "insertarConsultaPlantillaMultiple(TrConsPlantMult consulta)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("Consulta : ").append(consulta);
			log.info(sb.toString(), methodName);
		}

		// Recuperar secuencia
		idCons.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_CONS_PLANTMULT"));

		// The sequence value is fetched outside the try below, so a failure there is not logged or
		// wrapped by this method's handler.
		if (log.isDebugEnabled()) {
			log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_CONS_PLANTMULT\")", methodName);
			log.debug("Valor de la secuencia: " + idCons, methodName);
		}

		// The audit fragment comes first in both the column list and the VALUES list; the 13
		// business columns that follow must line up with the 13 question marks and the 13 setters
		// below.
		StringBuffer query = new StringBuffer("INSERT INTO TR_CONS_PLANMULT (");
		query.append(TrUtil.sentenciaAuditoriaInsert());
		query.append("X_COPLANMULT, C_NOMBRE, D_DESCRIPCION, T_PAQUETE, T_NOMB_FUNCION, ");
		query.append("L_PARAM_REF_EXP, L_PARAM_REF_TIPDOC, L_PARAM_REF_DOCPER, L_PARAM_REF_EXPXFAS, ");
		query.append("L_PARAM_REF_TIPEVO, L_PARAM_FECHA, L_PARAM_USUARIO, STMA_X_STMA) ");

		query.append(" VALUES (");
		query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
		query.append("?,?,?,?,?,?,?,?,?,?,?,?,?)");

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			int index = 1;
			// The audit values fill the first positions, and the helper returns the next free
			// position, which is where the key and business fields start.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);

			pstmt.setBigDecimal(index++, idCons.getPkVal());
			pstmt.setString(index++, consulta.getNOMBRE());
			pstmt.setString(index++, consulta.getDESCRIPCION());
			pstmt.setString(index++, consulta.getPAQUETE());
			pstmt.setString(index++, consulta.getNOMBFUNCION());
			// A missing flag is stored as "N", which obtenerParametrosConsulta treats as off,
			// because it passes an argument only for "S".
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMREFEXP(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMREFTIPODOC(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMREFDOCPER(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMREFEXPXFAS(), "N"));
			// PARAMREFDEFPROC goes into L_PARAM_REF_TIPEVO; both lookups read that column back
			// into the same property, and it controls the idTipoEvolucion argument.
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMREFDEFPROC(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMFECHA(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMUSUARIO(), "N"));
			// consulta must carry a system with a key; a null at any step raises an exception that
			// is caught and rethrown as TrException.
			pstmt.setBigDecimal(index++, consulta.getSTMA().getREFSTMA().getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();

			// Only a successful write puts the new key on consulta; otherwise the key is reset to
			// zero and returned after the try block.
			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + idCons, methodName);
				}
				consulta.setREFCONSPLANTMULT(idCons);
				return (idCons);
			} else {
				idCons.setPkVal(BigDecimal.valueOf(0));
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled()) {
			log.debug("return " + idCons, methodName);
		}

		return (idCons);
	}

	/**
	 * Modifica una Consulta en la tabla tr_cons_planmult con los datos de tr_cons_planmult.
	 * 
	 * @param consulta .- Objeto con la información del TrConsPlantMult
	 * @return int Número de registros modificados
	 * @throws TrException
	 */
	public int modificarConsultaPlantillaMultiple(TrConsPlantMult consulta) throws TrException {

		// Rewrites every business column of the row whose key is consulta.getREFCONSPLANTMULT()
		// and returns the update count; the key column itself never changes.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		String methodName = "modificarConsultaPlantillaMultiple(TrConsPlantMult consulta)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("consulta : ").append(consulta);
			log.info(sb.toString(), methodName);
		}

		StringBuffer query = new StringBuffer("UPDATE TR_CONS_PLANMULT ");
		// The audit SET fragment comes first, so its placeholders come before the business ones,
		// matching parametrosAuditoriaUpdate binding first below.
		query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
		// Twelve assignments follow, with the system first, unlike the insert; the setters below
		// follow this exact order, and the key comes last for the WHERE.
		query.append("STMA_X_STMA = ?, ");
		query.append("C_NOMBRE = ?, ");
		query.append("D_DESCRIPCION = ?, ");
		query.append("T_PAQUETE = ?, ");
		query.append("T_NOMB_FUNCION = ?, ");
		query.append("L_PARAM_REF_EXP = ?, ");
		query.append("L_PARAM_REF_TIPDOC = ?, ");
		query.append("L_PARAM_REF_DOCPER = ?, ");
		query.append("L_PARAM_REF_EXPXFAS = ?, ");
		query.append("L_PARAM_REF_TIPEVO = ?, ");
		query.append("L_PARAM_FECHA = ? ,");
		query.append("L_PARAM_USUARIO = ? ");

		query.append("WHERE X_COPLANMULT = ?");
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, consulta.getSTMA().getREFSTMA().getPkVal());
			pstmt.setString(index++, consulta.getNOMBRE());
			pstmt.setString(index++, consulta.getDESCRIPCION());
			pstmt.setString(index++, consulta.getPAQUETE());
			pstmt.setString(index++, consulta.getNOMBFUNCION());
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMREFEXP(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMREFTIPODOC(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMREFDOCPER(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMREFEXPXFAS(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMREFDEFPROC(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMFECHA(), "N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(consulta.getPARAMUSUARIO(), "N"));

			// consulta must already carry its key, for example from
			// insertarConsultaPlantillaMultiple or a lookup; a key with no row gives 0.
			pstmt.setBigDecimal(index++, consulta.getREFCONSPLANTMULT().getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();

			return (n);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Recupera Consultas de la tabla tr_cons_planmult
	 * 
	 * @param idCons Referencia al TrConsPlantMult para filtrar en el where
	 * @param where
	 * @param orderBy
	 * @return TrConsPlantMult[] Array de TrConsPlantMult con los datos de tr_cons_planmult
	 * @throws TrException
	 */
	public TrConsPlantMult[] obtenerConsultaPlantillaMultiple(TpoPK idCons, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {

		// Lists rows joined to their system, optionally narrowed by key, a generated WHERE clause
		// and a generated ORDER BY clause; it returns an array that may be empty.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();

		List<TrConsPlantMult> lst = new ArrayList<TrConsPlantMult>();
		String strWhere = "";
		String strOrderBy = "";
		TrConsPlantMult[] arrayCons = null;

		// A null key becomes an empty TpoPK so the later getPkVal() call cannot throw; the key
		// filter is added only when that value is non-null.
		if (idCons == null)
			idCons = new TpoPK();

		String methodName = "obtenerConsultaPlantillaMultiple(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCons : ").append(idCons);
			log.debug(sb.toString(), methodName);
		}

		// GeneradorWhere fills this with the values for the placeholders it writes, and they are
		// bound before the key.
		ArrayList<String> listaParametros = new ArrayList<String>();

		try {
			// Both clauses are built before any SQL text, so a bad clause fails as TrException
			// before a statement is prepared.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		StringBuffer query = new StringBuffer("SELECT X_COPLANMULT, C_NOMBRE, ");
		query.append("D_DESCRIPCION, ");
		query.append("L_PARAM_REF_EXP, ");
		query.append("L_PARAM_REF_DOCPER, ");
		query.append("L_PARAM_REF_EXPXFAS, ");
		query.append("L_PARAM_REF_TIPEVO, ");
		query.append("L_PARAM_FECHA, ");
		query.append("L_PARAM_USUARIO, ");
		query.append("L_PARAM_REF_TIPDOC, ");
		query.append("T_PAQUETE, ");
		query.append("T_NOMB_FUNCION, ");
		query.append("STMA_X_STMA, ");
		query.append("X_STMA, ");
		query.append("C_SISTEMA, ");
		query.append("D_SISTEMA ");
		query.append("FROM TR_CONS_PLANMULT, ");
		query.append("GN_SISTEMAS ");
		query.append(strWhere);
		// The generated clause is either empty or already opens with WHERE, so the join joins it
		// with AND or opens the clause itself; with no clause the text ends "FROM
		// TR_CONS_PLANMULT, GN_SISTEMAS  WHERE  STMA_X_STMA = X_STMA".
		query.append(strWhere.equals("") ? " WHERE " : " AND ");
		// The inner join drops any row whose system key has no match in GN_SISTEMAS.
		query.append(" STMA_X_STMA = X_STMA ");

		// Generamos el resto de restricciones
		boolean coplNotNull = null != idCons.getPkVal();
		// Se comprueba qué atributos son especificados
		if (coplNotNull) {
			// The key filter is placed after the generated conditions, matching the bind order
			// further down.
			query.append(" AND (X_COPLANMULT = ?) ");
		}

		// ORDER BY goes last because every condition must come before it in the SQL.
		query.append(strOrderBy);

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			int indice = 1;
			// The generated values take the first positions and the returned index points past
			// them; with two generated values, for example, the key binds at position 3.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			// Se propagan los alores insertados a la sentencia.
			if (coplNotNull) {
				pstmt.setBigDecimal(indice++, idCons.getPkVal());
			}

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			try (ResultSet rs = pstmt.executeQuery()) {
				while (rs.next()) {
					TrConsPlantMult cons = new TrConsPlantMult();
					// Columns are read by name, so the SELECT list above must keep these exact
					// column names.
					cons.setREFCONSPLANTMULT(new TpoPK(rs.getBigDecimal("X_COPLANMULT")));
					cons.setNOMBRE(rs.getString("C_NOMBRE"));
					cons.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					cons.setPARAMREFEXP(rs.getString("L_PARAM_REF_EXP"));
					cons.setPARAMREFDOCPER(rs.getString("L_PARAM_REF_DOCPER"));
					cons.setPARAMREFEXPXFAS(rs.getString("L_PARAM_REF_EXPXFAS"));
					cons.setPARAMREFDEFPROC(rs.getString("L_PARAM_REF_TIPEVO"));
					cons.setPARAMFECHA(rs.getString("L_PARAM_FECHA"));
					cons.setPARAMUSUARIO(rs.getString("L_PARAM_USUARIO"));
					cons.setPARAMREFTIPODOC(rs.getString("L_PARAM_REF_TIPDOC"));
					cons.setPAQUETE(rs.getString("T_PAQUETE"));
					cons.setNOMBFUNCION(rs.getString("T_NOMB_FUNCION"));

					// The system key comes from STMA_X_STMA; X_STMA is selected but never read,
					// since the join makes the two equal.
					TrSistema stma = new TrSistema();
					stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
					stma.setCODSTMA(rs.getString("C_SISTEMA"));
					stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
					cons.setSTMA(stma);
					lst.add(cons);
				}
			}
			// A query with no rows gives a zero-length array, not null.
			arrayCons = new TrConsPlantMult[lst.size()];
			arrayCons = (lst.toArray(arrayCons));
			return arrayCons;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Recupera Consultas de la tabla tr_cons_planmult
	 * 
	 * @param idCons Referencia al TrConsPlantMult para filtrar en el where
	 * @param idDDP Referencia al tipo de evolución para filtrar en el where
	 * @param where
	 * @param orderBy
	 * @return TrConsPlantMult[] Array de TrConsPlantMult con los datos de tr_cons_planmult
	 * @throws TrException
	 */
	public TrConsPlantMult[] obtenerConsultaPlantillaMultiple(TpoPK idCons, TpoPK idDDP, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {

		// Same mapping as the three-argument lookup, but it reaches rows through the document-type
		// and permitted-document tables and can filter by evolution type.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();

		List<TrConsPlantMult> lst = new ArrayList<TrConsPlantMult>();
		String strWhere = "";
		String strOrderBy = "";
		TrConsPlantMult[] arrayConsultas = null;

		String methodName = "obtenerConsultaPlantillaMultiple(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCons : ").append(idCons);
			log.info(sb.toString(), methodName);
		}

		ArrayList<String> listaParametros = new ArrayList<String>();

		try {
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		// Columns are qualified by table and aliased, and the row mapping below reads the aliases,
		// so both must change together.
		StringBuffer query = new StringBuffer("SELECT X_COPLANMULT, TR_CONS_PLANMULT.C_NOMBRE AS NOMBRE, ");

		query.append("TR_CONS_PLANMULT.D_DESCRIPCION AS DESCRIPCION, ");
		query.append("TR_CONS_PLANMULT.L_PARAM_REF_EXP AS PREFEXP, ");
		query.append("TR_CONS_PLANMULT.L_PARAM_REF_DOCPER AS PDOCPER, ");
		query.append("TR_CONS_PLANMULT.L_PARAM_REF_EXPXFAS AS PEXPFAS, ");
		query.append("TR_CONS_PLANMULT.L_PARAM_REF_TIPEVO AS PREFTE, ");
		query.append("TR_CONS_PLANMULT.L_PARAM_FECHA AS PFECHA, ");
		query.append("TR_CONS_PLANMULT.L_PARAM_USUARIO AS PUSU, ");
		query.append("TR_CONS_PLANMULT.L_PARAM_REF_TIPDOC AS PTIDO, ");
		query.append("TR_CONS_PLANMULT.T_PAQUETE AS PAQUETE, ");
		query.append("TR_CONS_PLANMULT.T_NOMB_FUNCION AS NFUNCION, ");
		query.append("TR_CONS_PLANMULT.STMA_X_STMA AS STMA, ");
		query.append("GN_SISTEMAS.X_STMA, ");
		query.append("GN_SISTEMAS.C_SISTEMA AS CSIS, ");
		query.append("GN_SISTEMAS.D_SISTEMA AS DSIS ");

		// The five tables are joined only through WHERE conditions; there is no DISTINCT, so one
		// consulta comes back once for each permitted-document and evolution-type link that
		// reaches it.
		query.append("FROM TR_CONS_PLANMULT, ");
		query.append("GN_SISTEMAS, ");
		query.append("TR_DOCUMENTOS_PERMITIDOS, ");
		query.append("TR_DOCPER_X_TIPOS_EVOL, ");
		query.append("TR_TIPOS_DOCUMENTOS ");

		query.append(strWhere);
		// Same WHERE-or-AND handling as the three-argument lookup.
		query.append(strWhere.equals("") ? " WHERE " : " AND ");

		// Relaciones que solo es valida en el contexto de este DAO
		query.append(" TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_TIPOS_DOCUMENTOS.X_TIDO");
		// The chain runs from consulta to document type through COPLANMULT_X_COPLANMULT, then to
		// permitted documents by document type, then to their evolution-type links by phase and
		// document type.
		query.append(" AND TR_TIPOS_DOCUMENTOS.COPLANMULT_X_COPLANMULT = TR_CONS_PLANMULT.X_COPLANMULT");
		query.append(" AND TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_FASE");
		query.append(" AND TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO");

		// Generamos el resto de restricciones
		// Relacionamos las tablas con STMA
		query.append(" AND TR_TIPOS_DOCUMENTOS.STMA_X_STMA = TR_CONS_PLANMULT.STMA_X_STMA");
		// y relacionamos STMA con GN_SISTEMAS
		query.append(" AND TR_CONS_PLANMULT.STMA_X_STMA = GN_SISTEMAS.X_STMA");

		// Se comprueba qué atributos son especificados
		if (idCons != null) {
			query.append(" AND TR_CONS_PLANMULT.X_COPLANMULT = ?");
		}

		// Unlike the three-argument lookup, a null argument here just skips its filter; a non-null
		// key holding a null value binds SQL NULL and matches no rows.
		if (idDDP != null) {
			query.append(" AND TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?");
		}

		query.append(strOrderBy);

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			int indice = 1;
			// Positions follow the order the text was appended: generated values first, then
			// idCons, then idDDP; with one generated value and both keys, they bind at 2 and 3.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			// Se propagan los alores insertados a la sentencia.
			if (idCons != null)
				pstmt.setBigDecimal(indice++, idCons.getPkVal());
			if (idDDP != null)
				pstmt.setBigDecimal(indice++, idDDP.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// Each joined row becomes one object, so duplicate consultas from the join appear as
			// separate entries.
			try (ResultSet rs = pstmt.executeQuery()) {
				while (rs.next()) {
					TrConsPlantMult cons = new TrConsPlantMult();
					cons.setREFCONSPLANTMULT(new TpoPK(rs.getBigDecimal("X_COPLANMULT")));
					cons.setNOMBRE(rs.getString("NOMBRE"));
					cons.setDESCRIPCION(rs.getString("DESCRIPCION"));
					cons.setPARAMREFEXP(rs.getString("PREFEXP"));
					cons.setPARAMREFDOCPER(rs.getString("PDOCPER"));
					cons.setPARAMREFEXPXFAS(rs.getString("PEXPFAS"));
					cons.setPARAMREFDEFPROC(rs.getString("PREFTE"));
					cons.setPARAMFECHA(rs.getString("PFECHA"));
					cons.setPARAMUSUARIO(rs.getString("PUSU"));
					cons.setPARAMREFTIPODOC(rs.getString("PTIDO"));
					cons.setPAQUETE(rs.getString("PAQUETE"));
					cons.setNOMBFUNCION(rs.getString("NFUNCION"));

					TrSistema stma = new TrSistema();
					// The system key is read through the STMA alias of
					// TR_CONS_PLANMULT.STMA_X_STMA.
					stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA")));
					stma.setCODSTMA(rs.getString("CSIS"));
					stma.setDESCRIPCION(rs.getString("DSIS"));
					cons.setSTMA(stma);
					lst.add(cons);
				}
			}
			// As in the other lookup, no rows gives a zero-length array.
			arrayConsultas = new TrConsPlantMult[lst.size()];
			arrayConsultas = (lst.toArray(arrayConsultas));
			return arrayConsultas;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Se obtiene los parametros necesarios definidos para una consulta
	 * 
	 * @param expedienteFase
	 * @param refExpediente
	 * @param idTipoEvolucion
	 * @param idDocPerm
	 * @param idTipoDoc
	 * @param codUsuario
	 * @param fecha
	 * @param consulta
	 * @return ArrayList de ParametroMetodo
	 */
	private ArrayList<ParametroMetodo> obtenerParametrosConsulta(TpoPK expedienteFase, TpoPK refExpediente,
			TpoPK idTipoEvolucion, TpoPK idDocPerm, TpoPK idTipoDoc, String codUsuario, TpoDate fecha,
			TrConsPlantMult consulta) {
		// Returns a new list that is never null, and empty when no flag is set;
		// evaluarConsTipoDocumentoImpl then turns it into an array or leaves it null.
		ArrayList<ParametroMetodo> listaParametros = new ArrayList<ParametroMetodo>();

		// Arguments are appended in a fixed order: expediente, permitted doc, expediente-fase,
		// evolution type, date, user, document type. The target method's signature must take them
		// in this same order. A flag counts as on only when it equals "S", ignoring case; a null
		// flag or any other value leaves the argument out. A flagged argument is added even when its
		// key is null, holding null, so later arguments keep their positions.
		if ("S".equalsIgnoreCase(consulta.getPARAMREFEXP())) {
			ParametroMetodo parametro = new ParametroMetodo();
			// Each value carries the type name recorded alongside it; the four key arguments pass
			// the raw BigDecimal from TpoPK, not the TpoPK itself.
			parametro.setTipoParametro("java.math.BigDecimal");
			parametro.setValor(refExpediente != null ? refExpediente.getPkVal() : null);
			listaParametros.add(parametro);
		}
		if ("S".equalsIgnoreCase(consulta.getPARAMREFDOCPER())) {
			ParametroMetodo parametro = new ParametroMetodo();
			parametro.setTipoParametro("java.math.BigDecimal");
			parametro.setValor(idDocPerm != null ? idDocPerm.getPkVal() : null);
			listaParametros.add(parametro);
		}
		if ("S".equalsIgnoreCase(consulta.getPARAMREFEXPXFAS())) {
			ParametroMetodo parametro = new ParametroMetodo();
			parametro.setTipoParametro("java.math.BigDecimal");
			parametro.setValor(expedienteFase != null ? expedienteFase.getPkVal() : null);
			listaParametros.add(parametro);
		}
		if ("S".equalsIgnoreCase(consulta.getPARAMREFDEFPROC())) {
			ParametroMetodo parametro = new ParametroMetodo();
			parametro.setTipoParametro("java.math.BigDecimal");
			parametro.setValor(idTipoEvolucion != null ? idTipoEvolucion.getPkVal() : null);
			listaParametros.add(parametro);
		}
		// The date is passed as fecha.getDateVal() under the type name java.sql.Timestamp.
		if ("S".equalsIgnoreCase(consulta.getPARAMFECHA())) {
			ParametroMetodo parametro = new ParametroMetodo();
			parametro.setTipoParametro("java.sql.Timestamp");
			parametro.setValor(fecha != null ? fecha.getDateVal() : null);
			listaParametros.add(parametro);
		}
		if ("S".equalsIgnoreCase(consulta.getPARAMUSUARIO())) {
			ParametroMetodo parametro = new ParametroMetodo();
			// The user code is passed as given, with no null substitution needed since it is
			// already a String.
			parametro.setTipoParametro("java.lang.String");
			parametro.setValor(codUsuario);
			listaParametros.add(parametro);
		}
		// The document type comes last even though its flag column sits earlier in the table, so
		// its position depends on this code, not on the column order.
		if ("S".equalsIgnoreCase(consulta.getPARAMREFTIPODOC())) {
			ParametroMetodo parametro = new ParametroMetodo();
			parametro.setTipoParametro("java.math.BigDecimal");
			parametro.setValor(idTipoDoc != null ? idTipoDoc.getPkVal() : null);
			listaParametros.add(parametro);
		}

		// The list's size equals the number of flags equal to "S", ignoring case: with only the
		// expediente and date flags on, it holds two entries in that order.
		return listaParametros;
	}
}
