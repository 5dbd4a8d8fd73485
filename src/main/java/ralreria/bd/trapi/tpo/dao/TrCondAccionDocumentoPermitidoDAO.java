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
import ralreria.bd.trapi.tpo.TrCondAccionDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrCondicionAccion;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase para acceder a la base de datos para leer / insertar / actualizar /
 * borrar en las tablas TR_CONDACC_X_DOCPERTIPEVOS
 * 
 */
public final class TrCondAccionDocumentoPermitidoDAO implements Serializable {
	/**
	 * serial
	 */
	private static final long serialVersionUID = -6432027958750756570L;

	/** Conexion a utilizar */
	private Conexion conexion = null;

	/** Logger */
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor que recibe una conexion
	 * 
	 * @param conexion
	 *            Conexion utilizar para acceder a la BBDD
	 */
	public TrCondAccionDocumentoPermitidoDAO(Conexion conexion) {
		this.conexion = conexion;
	}

	/**
	 * Elimina las relaciones de ese tipo de documento-procedimiento-fase con
	 * otras condiciones-acciones
	 * 
	 * @param idTipDoc
	 *            Identificador del tipo de documento
	 * @param idDefProc
	 *            Identificador del tipo de proceso
	 * @param idFase
	 *            Identificador de la fase
	 * @param idCond
	 *            Identificador de la condicion/accion
	 * @return número de relaciones eliminadas
	 * @throws TrException
	 */
	public int eliminarCondAccionDocumentoPermitido(TpoPK idTipDoc, TpoPK idDefProc,
			TpoPK idFase, TpoPK idCond) throws TrException {
		/** Variable que guarda la conexion que se utiliza para la consulta */
		Connection conn = null;
		// A DAO built with a null Conexion fails here on each call, before any statement is
		// prepared.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		} else {
			conn = conexion.getConexion();
		}
		/** Query a ejecutar en la base de datos */
		StringBuffer query = null;

		/** Nombre del metodo, para una mejor lectura de los mensajes */
		final String methodName = "" + "eliminarCondAccionDocumentoPermitido"
				+ "(TpoPK, TpoPK, TpoPK, TpoPK)";

		if (log.isInfoEnabled() == true) {
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipDoc : ").append(idTipDoc);
			sb.append(" idDefProc : ").append(idDefProc);
			sb.append(" idFase : ").append(idFase);
			sb.append(" idCond : ").append(idCond);
			log.info(sb.toString(), methodName);
		}

		// Creo la query
		query = new StringBuffer("DELETE FROM TR_CONDACC_X_DOCPERTIPEVOS ");
		query.append("WHERE DXTE_X_TIDO = ? ");
		query.append("AND DXTE_X_TIEV = ? ");
		query.append("AND DXTE_X_FASE = ? ");
		// All four keys are required. A null TpoPK fails on getPkVal and is reported as a
		// TrException.
		query.append("AND COAC_X_COAC = ?");
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			int indice = 1;
			// Introduzco los valores para los parámetros
			pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			pstmt.setBigDecimal(indice++, idFase.getPkVal());
			pstmt.setBigDecimal(indice++, idCond.getPkVal());
			if (log.isDebugEnabled()) {
				// The cast depends on createPreparedStatement returning a LoggableStatement when
				// debug is on. The same flag is passed to it, so the cast runs only in that case.
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			// Ejecuto la consulta
			return pstmt.executeUpdate();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Every failure, including SQL errors and null references while binding, is logged and
			// rethrown as a TrException that keeps the cause.
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Inserta una condición/acción relacionada con un documento permitido en
	 * un tipo de proceso-fase en la BBDD
	 * 
	 * @param cond
	 *            Objeto con los datos de la condición/acción
	 * @param idTipDoc
	 *            Variable que guarda el identificador del tipo de documento
	 * @param idDefProc
	 *            Variable que guarda el identificador del tipo de proceso
	 * @param idFase
	 *            Variable que guarda el identificador de la fase
	 * @param idCond
	 *            Variable que guarda el identificador de la condición/acción
	 * @throws TrException
	 */
	public void insertarCondAccionDocumentoPermitido(TrCondAccionDocumentoPermitido cond,
			TpoPK idTipDoc, TpoPK idDefProc, TpoPK idFase, TpoPK idCond) throws TrException {
		/** Variable que guarda la conexion que se utiliza para la consulta */
		Connection conn = null;
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		} else {
			conn = conexion.getConexion();
		}
		/** Query a ejecutar en la base de datos */
		StringBuffer query = null;

		/** Variable para el identificador de la condición/acción */
		BigDecimal condID = null;

		/** Nombre del metodo, para una mejor lectura de los mensajes */
		final String methodName = "" + "insertarCondAccionDocumentoPermitido"
				+ "(TrCondAccionDocumentoPermitido, TpoPK, TpoPK, TpoPK, TpoPK)";

		if (log.isInfoEnabled() == true) {
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("cond : ").append(cond);
			log.info(sb.toString(), methodName);
		}
		// Inicializo la clave con el valor 0
		idTipDoc.setPkVal(BigDecimal.valueOf(0));
		idDefProc.setPkVal(BigDecimal.valueOf(0));
		idFase.setPkVal(BigDecimal.valueOf(0));
		idCond.setPkVal(BigDecimal.valueOf(0));
		// The condition/action id is read before the insert because the same value is bound in the
		// statement and then copied into idCond.
		condID = cond.getCONDACC().getREFCONDACC().getPkVal();
		// Creo la query
		query = new StringBuffer("INSERT INTO TR_CONDACC_X_DOCPERTIPEVOS (");
		query.append(TrUtil.sentenciaAuditoriaInsert());
		query.append("DXTE_X_TIDO, DXTE_X_TIEV, DXTE_X_FASE, ");
		query.append("COAC_X_COAC, T_MENSAJE_OK, T_MENSAJE_NO_OK, ");
		query.append("L_OBLIGATORIA, L_VALIDA, V_MOSTRAR_MSJ, V_COMPROBAR, T_TEXTO_PARAM) ");
		query.append("VALUES (");
		query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
		query.append("?,?,?,?,?,?,?,?,?,?,?) ");
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			int indice = 1;
			// Introduzco los valores para los parámetros
			indice = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(),
					indice);
			pstmt.setBigDecimal(indice++, cond.getTIPODOC().getREFTIPODOC().getPkVal());
			pstmt.setBigDecimal(indice++, cond.getDEFPROC().getREFDEFPROC().getPkVal());
			pstmt.setBigDecimal(indice++, cond.getFASE().getREFFASE().getPkVal());
			pstmt.setBigDecimal(indice++, condID);
			pstmt.setString(indice++, cond.getMENSAJEOK());
			pstmt.setString(indice++, cond.getMENSAJENOOK());
			// Null flags fall back to fixed defaults: N for L_OBLIGATORIA, S for L_VALIDA, A for
			// V_MOSTRAR_MSJ and T for V_COMPROBAR. The update method uses the same defaults, so
			// both paths store the same value for a missing flag.
			pstmt.setString(indice++, TrUtil.comprobarNulo(cond.getOBLIGATORIA(), "N"));
			pstmt.setString(indice++, TrUtil.comprobarNulo(cond.getVALIDA(), "S"));
			pstmt.setString(indice++, TrUtil.comprobarNulo(cond.getMOSTRARMSJ(), "A"));
			pstmt.setString(indice++, TrUtil.comprobarNulo(cond.getCOMPROBAR(), "T"));
			pstmt.setString(indice++, cond.getTEXTO());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			// Ejecuto la consulta
			int numRow = pstmt.executeUpdate();
			// Los valores de la clave primaria los dejo que sean 0 si no se ha
			// insertado ninguna fila
			if (numRow > 0) {
				idTipDoc.setPkVal(cond.getTIPODOC().getREFTIPODOC().getPkVal());
				idDefProc.setPkVal(cond.getDEFPROC().getREFDEFPROC().getPkVal());
				idFase.setPkVal(cond.getFASE().getREFFASE().getPkVal());
				idCond.setPkVal(condID);
				// TODO ¿Es correcto poner la referencia de lo que devuelve en
				// el parametro cond ?
				cond.setREFCONDACC(idCond);
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		if (log.isDebugEnabled()) {
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idTipDoc : ").append(idTipDoc);
			strOut.append(" idDefProc : ").append(idDefProc);
			strOut.append(" idFase : ").append(idFase);
			strOut.append(" idCond : ").append(idCond);
			log.debug(strOut.toString());
		}
	}

	/**
	 * Modifica un documento permitido en un tipo de procedimiento-fase ya
	 * existente en la BBDD
	 * 
	 * @param condicDocuPerDefProc
	 *            Objeto con los datos del documento permitido en el proceso-fase
	 *            a modificar
	 * @return número de condicDocuPerDefProc modificados
	 * @throws TrException
	 */
	public int modificarCondAccionDocumentoPermitido(
			TrCondAccionDocumentoPermitido condicDocuPerDefProc) throws TrException {
		/** Variable que guarda la conexion que se utiliza para la consulta */
		Connection conn = null;
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		} else {
			conn = conexion.getConexion();
		}
		/** Query a ejecutar en la base de datos */
		StringBuffer query = null;

		/** Nombre del metodo, para una mejor lectura de los mensajes */
		final String methodName = "" + "modificarCondAccionDocumentoPermitido"
				+ "(TrCondAccionDocumentoPermitido)";

		if (log.isInfoEnabled() == true) {
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("condicDocuPerDefProc : ").append(condicDocuPerDefProc);
			log.info(sb.toString(), methodName);
		}
		// Creo la query
		query = new StringBuffer("UPDATE TR_CONDACC_X_DOCPERTIPEVOS ");
		// sentenciaAuditoriaUpdate supplies the SET keyword and the audit assignments. That is why
		// the column list goes on with a plain assignment here.
		query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
		query.append("T_MENSAJE_OK = ?, ");
		query.append("T_MENSAJE_NO_OK = ?, ");
		query.append("L_OBLIGATORIA = ?, ");
		query.append("L_VALIDA = ?, ");
		query.append("V_MOSTRAR_MSJ = ?, ");
		query.append("V_COMPROBAR = ?, ");
		query.append("T_TEXTO_PARAM = ? ");
		query.append("WHERE DXTE_X_TIDO = ? ");
		query.append("AND DXTE_X_TIEV = ? ");
		query.append("AND DXTE_X_FASE = ? ");
		// All four key columns identify one relationship. The return value is usually 0 or 1, and
		// 0 means no matching row.
		query.append("AND COAC_X_COAC = ?");
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			int indice = 1;
			// Introduzco los parámetros
			indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),
					indice);
			pstmt.setString(indice++, condicDocuPerDefProc.getMENSAJEOK());
			pstmt.setString(indice++, condicDocuPerDefProc.getMENSAJENOOK());
			pstmt.setString(indice++, TrUtil.comprobarNulo(condicDocuPerDefProc.getOBLIGATORIA(),
					"N"));
			pstmt.setString(indice++, TrUtil.comprobarNulo(condicDocuPerDefProc.getVALIDA(), "S"));
			pstmt.setString(indice++, TrUtil.comprobarNulo(condicDocuPerDefProc.getMOSTRARMSJ(),
					"A"));
			pstmt.setString(indice++, TrUtil.comprobarNulo(condicDocuPerDefProc.getCOMPROBAR(), "T"));
			pstmt.setString(indice++, condicDocuPerDefProc.getTEXTO());
			pstmt.setBigDecimal(indice++, condicDocuPerDefProc.getTIPODOC().getREFTIPODOC()
					.getPkVal());
			pstmt.setBigDecimal(indice++, condicDocuPerDefProc.getDEFPROC().getREFDEFPROC()
					.getPkVal());
			pstmt.setBigDecimal(indice++, condicDocuPerDefProc.getFASE().getREFFASE().getPkVal());
			pstmt.setBigDecimal(indice++, condicDocuPerDefProc.getCONDACC().getREFCONDACC()
					.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			// Ejecuto la consulta
			return pstmt.executeUpdate();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene un condición/acción que para un tipo de documento en un tipo
	 * de proceso-fase
	 * 
	 * @param idTipDoc
	 *            Local que guarda el identificador del tipo de documento
	 * @param idDefProc
	 *            Local que guarda el identificador del tipo de proceso
	 * @param idFase
	 *            Local que guarda el identificador de la fase
	 * @param idCond
	 *            Local que guarda el identificador de la condición/acción
	 * @param where
	 *            Clausula where
	 * @param orderBy
	 *            Clausula orderBy e la consulta
	 * @return Lista de clases con el resultado
	 * @throws TrException
	 */
	public TrCondAccionDocumentoPermitido[] obtenerCondAccionDocumentoPermitido(TpoPK idTipDoc,
			TpoPK idDefProc, TpoPK idFase, TpoPK idCond, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		/** Variable que guarda la conexion que se utiliza para la consulta */
		Connection conn = null;
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		} else {
			conn = conexion.getConexion();
		}
		/** Lista donde se guardará el resultado */
		List<TrCondAccionDocumentoPermitido> lst = new ArrayList<TrCondAccionDocumentoPermitido>();

		/** Query a ejecutar en la base de datos */
		StringBuffer query = null;

		/** Variable que guarda la parte WHERE de la consulta SQL */
		String strWhere = "";

		/** Variable que guarda la parte ORDER BY de la consulta SQL */
		String strOrderBy = "";

		/** Array a devolver */
		TrCondAccionDocumentoPermitido[] arrayCond = null;

		// Null keys are replaced with empty keys so the binding below needs no null checks. This
		// relies on an empty key carrying a null value, which makes its filter pass every row.
		if (idTipDoc == null) {
			idTipDoc = new TpoPK();
		}
		if (idDefProc == null) {
			idDefProc = new TpoPK();
		}
		if (idFase == null) {
			idFase = new TpoPK();
		}
		if (idCond == null) {
			idCond = new TpoPK();
		}

		/** Nombre del metodo, para una mejor lectura de los mensajes */
		final String methodName = "" + "obtenerCondAccionDocumentoPermitido"
				+ "(TpoPK, TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled() == true) {
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipDoc : ").append(idTipDoc);
			sb.append(" idDefProc : ").append(idDefProc);
			sb.append(" idFase : ").append(idFase);
			sb.append(" idCond : ").append(idCond);
			log.info(sb.toString(), methodName);
		}

		/**
		 * Variable para guardar los parametros del where cuando se realiza la
		 * consulta.
		 */
		ArrayList<String> listaParametros = new ArrayList<String>();
		try {
			// Genero el String correspondiente con la clausula Where
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		if (log.isDebugEnabled()) {
			log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
		}
		try {
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		// Creo la query
		query = new StringBuffer("SELECT DXTE_X_TIDO, DXTE_X_TIEV, ");
		query.append("DXTE_X_FASE, V_TIPO, ");
		query.append("COAC_X_COAC, T_MENSAJE_OK, ");
		query.append("T_MENSAJE_NO_OK, ");
		query.append("L_OBLIGATORIA, L_VALIDA, ");
		query.append("V_MOSTRAR_MSJ, V_COMPROBAR, TR_CONDACC_X_DOCPERTIPEVOS.T_TEXTO_PARAM ");
		query.append(", TR_CONDICIONES_ACCIONES.X_COAC, ");
		query.append("TR_CONDICIONES_ACCIONES.STMA_X_STMA, ");
		query.append("TR_CONDICIONES_ACCIONES.C_NOMBRE, ");
		query.append("TR_CONDICIONES_ACCIONES.D_DESCRIPCION, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXP, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TRAN, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_DOCPER, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXPXFAS, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPEVO, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_FECHA, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_USUARIO, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_FASE, ");
		query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPDOC, ");
		query.append("TR_CONDICIONES_ACCIONES.V_IMPLEMENTACION,\t    ");
		query.append("TR_CONDICIONES_ACCIONES.T_PAQUETE, ");
		query.append("TR_CONDICIONES_ACCIONES.T_NOMB_FUNCION, ");
		query.append("TR_CONDICIONES_ACCIONES.V_COMPLEJA, ");
		query.append("TR_CONDICIONES_ACCIONES.V_TIPO, ");
		// Both tables have T_TEXTO_PARAM, so the joined table's column is aliased here. It is also
		// qualified in the select list, so the two values can be read apart by name below.
		query.append("TR_CONDICIONES_ACCIONES.T_TEXTO_PARAM as TEXTOPARAMDEFAULT, ");
		query.append("TR_CONDICIONES_ACCIONES.T_EXPRESION ");
		query.append("FROM TR_CONDACC_X_DOCPERTIPEVOS, ");
		query.append("TR_CONDICIONES_ACCIONES ");
		query.append(strWhere);
		query.append(strWhere.equals("") ? " WHERE " : " AND ");
		// The fixed filters are appended after the generated clause, so "WHERE" is added only when
		// the generated text is empty. Otherwise "AND" joins onto it. This relies on the generated
		// text, when it is not empty, already starting with its own WHERE.
		query.append("(DXTE_X_TIDO = ? OR ? IS NULL) ");
		query.append("AND (DXTE_X_TIEV = ? OR ? IS NULL) ");
		query.append("AND (DXTE_X_FASE = ? OR ? IS NULL) ");
		query.append("AND (COAC_X_COAC = ? OR ? IS NULL) ");
		// This joins the two tables in the FROM list. Without it every row would pair with every
		// condition/action row.
		query.append("AND COAC_X_COAC = X_COAC ");
		query.append(strOrderBy);
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			int indice = 1;
			// Introduzco los parametros del where
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			// Introduzco los valores para los parámetros
			pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
			// Each filter value is bound twice, once for the equality test and once for "? IS
			// NULL". A null key therefore disables that filter, so four null keys return every row
			// of the join that passes the caller's where clause. Any new filter must keep both
			// placeholders and bind both, or every later parameter shifts by one.
			pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			pstmt.setBigDecimal(indice++, idFase.getPkVal());
			pstmt.setBigDecimal(indice++, idFase.getPkVal());
			pstmt.setBigDecimal(indice++, idCond.getPkVal());
			pstmt.setBigDecimal(indice++, idCond.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			// Ejecuto la consulta y leo los datos
			try (ResultSet rs = pstmt.executeQuery()) {
				TpoPK pk = null;
				while (rs.next()) {
					// Creo el objeto condición/acción añadido a la lista
					TrCondAccionDocumentoPermitido condDocPer = new TrCondAccionDocumentoPermitido();

					// Creo el objeto tipo de documento y lo añado a la
					// clase
					// que devuelvo
					TrTipoDocumento tipDoc = new TrTipoDocumento();
					// Leo los datos para la PK
					pk = new TpoPK(rs.getBigDecimal("DXTE_X_TIDO"));
					tipDoc.setREFTIPODOC(pk);
					// Introduzco el objeto documento
					condDocPer.setTIPODOC(tipDoc);

					// Creo el objeto tipo de procedimiento y lo añado a la
					// clase que devuelvo
					TrDefProcedimiento defProc = new TrDefProcedimiento();
					// Leo los datos para la PK
					pk = new TpoPK(rs.getBigDecimal("DXTE_X_TIEV"));
					defProc.setREFDEFPROC(pk);
					// Introduzco el objeto tipo de proceso
					condDocPer.setDEFPROC(defProc);

					// Creo el objeto fase y lo añado a la clase que
					// devuelvo
					TrFase fase = new TrFase();
					// Leo los datos para la PK
					pk = new TpoPK(rs.getBigDecimal("DXTE_X_FASE"));
					fase.setREFFASE(pk);
					// Introduzco el objeto fase
					condDocPer.setFASE(fase);

					// Creo el objeto condición/acción añadido a la lista
					TrCondicionAccion condicion = new TrCondicionAccion();
					// Introduzco los valores para la PK
					pk = new TpoPK(rs.getBigDecimal("X_COAC"));
					condicion.setREFCONDACC(pk);
					// Leo los valores para las referencias
					pk = new TpoPK(rs.getBigDecimal("STMA_X_STMA"));
					condicion.setREFSTMA(pk);
					// Leo los valores para el resto de los campos
					condicion.setNOMBRE(rs.getString("C_NOMBRE"));
					condicion.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					condicion.setPARAMREFEXP(rs.getString("L_PARAM_REF_EXP"));
					condicion.setPARAMREFTRAN(rs.getString("L_PARAM_REF_TRAN"));
					condicion.setPARAMREFDOCPER(rs.getString("L_PARAM_REF_DOCPER"));
					condicion.setPARAMREFEXPXFAS(rs.getString("L_PARAM_REF_EXPXFAS"));
					// L_PARAM_REF_TIPEVO is stored as the process-definition parameter flag,
					// matching the DXTE_X_TIEV column used for the process key.
					condicion.setPARAMREFDEFPROC(rs.getString("L_PARAM_REF_TIPEVO"));
					condicion.setPARAMFECHA(rs.getString("L_PARAM_FECHA"));
					condicion.setPARAMUSUARIO(rs.getString("L_PARAM_USUARIO"));
					condicion.setPARAMREFFASE(rs.getString("L_PARAM_REF_FASE"));
					condicion.setPARAMREFTIPODOC(rs.getString("L_PARAM_REF_TIPDOC"));
					condicion.setIMPLEMENTACION(rs.getString("V_IMPLEMENTACION"));
					condicion.setPAQUETE(rs.getString("T_PAQUETE"));
					condicion.setNOMBFUNCION(rs.getString("T_NOMB_FUNCION"));
					condicion.setCOMPLEJA(rs.getString("V_COMPLEJA"));
					condicion.setEXPRESION(rs.getString("T_EXPRESION"));
					condicion.setTIPO(rs.getString("V_TIPO"));
					condicion.setTEXTO(rs.getString("TEXTOPARAMDEFAULT"));
					condDocPer.setCONDACC(condicion);

					// Leo los valores para el resto de los campos
					condDocPer.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
					condDocPer.setMENSAJENOOK(rs.getString("T_MENSAJE_NO_OK"));
					condDocPer.setOBLIGATORIA(rs.getString("L_OBLIGATORIA"));
					condDocPer.setVALIDA(rs.getString("L_VALIDA"));
					condDocPer.setMOSTRARMSJ(rs.getString("V_MOSTRAR_MSJ"));
					condDocPer.setCOMPROBAR(rs.getString("V_COMPROBAR"));
					condDocPer.setTEXTO(rs.getString("T_TEXTO_PARAM"));

					// Añado la condición/acción a la lista
					lst.add(condDocPer);
				}
			}
			// Paso la lista a un array y lo devuelvo
			arrayCond = new TrCondAccionDocumentoPermitido[lst.size()];
			// The array is sized to the list, so toArray fills it in place. The result is empty,
			// never null, when no rows match.
			return lst.toArray(arrayCond);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

}
