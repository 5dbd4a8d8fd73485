package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data access for the documents of an expediente. Includes the logic that copies a
 * document together with its related rows (paragraphs, variables, parameters,
 * signatures, interested parties, notifications and registers) into new records.
 */
@SuppressWarnings("serial")
public class TrDocumentoExpedienteDAO implements Serializable {
	private Conexion conexion = null;

	private final Log log = new Log(getClass().getName());

	/**
	 * Copies the document identified by idDocExp and its dependent rows into new records, and
	 * returns the key of the new TR_DOCUMENTOS_EXPEDIENTES row. The copy keeps the source's
	 * expediente, type and interested-party references, so it belongs to the same expediente.
	 * usuario, numDoc, estadoEla and identificadorEni replace the source values. Any failure,
	 * including a null idDocExp, is rethrown as TrException. Nothing here commits or rolls back,
	 * so rows inserted before a failure stay on the connection for the caller to handle.
	 */
	public TpoPK clonarDocumentExpediente(TpoPK idDocExp, String usuario, String numDoc,
	    String estadoEla, String identificadorEni) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		// Declaración de variables
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BigDecimal idNuevoDocExp = null;
		int n = 0;
		if (log.isInfoEnabled()) {
			log.info("Entrando en método clonarDocumentExpediente("
			    + idDocExp + ")");
		}
		try {
			// Obtener el valor de la 'secuencia' que se usará como identificador
			// del nuevo documento
			if (log.isDebugEnabled()) {
				log.debug("Antes de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DOEX\")");
			}
			idNuevoDocExp = conexion.obtenerValorSecuencia("TR_S_DOEX");
			if (log.isDebugEnabled()) {
				log.debug("Valor de la secuencia: " + idNuevoDocExp);
			}
			// Insertar en TR_DOCUMENTOS_EXPEDIENTES
			StringBuffer strDocExp = new StringBuffer(
			    "INSERT INTO TR_DOCUMENTOS_EXPEDIENTES ( ");
			strDocExp.append(" X_DOEX,");
			strDocExp.append(TrUtil.sentenciaAuditoriaInsert());
			strDocExp.append(" EXPE_X_EXPE,");
			strDocExp.append(" TIDO_X_TIDO,");
			strDocExp.append(" EXEF_X_EXEF,");
			strDocExp.append(" USUA_C_USUARIO,");
			strDocExp.append(" F_ALTA,");
			strDocExp.append(" L_PRESENTADO,");
			strDocExp.append(" L_CORRECTO,");
			strDocExp.append(" V_ESTADO,");
			strDocExp.append(" L_INFORMADO,");
			strDocExp.append(" L_REUTILIZABLE,");
			strDocExp.append(" L_FIRMA_DIGI,");
			strDocExp.append(" F_LIMITE,");
			strDocExp.append(" B_DOCUMENTO,");
			strDocExp.append(" T_OBSERVACIONES,");
			strDocExp.append(" T_FORMATO,");
			strDocExp.append(" T_NOMB_FICHERO,");
			strDocExp.append(" REF_WARDA,");
			strDocExp.append(" REF_WARDA_ANX,");
			strDocExp.append(" F_FINALIZACION,");
			strDocExp.append(" F_ARCHIVO,");
			strDocExp.append(" F_CADUCIDAD,");
			strDocExp.append(" T_VERSION,");
			strDocExp.append(" C_HASH,");
			strDocExp.append(" C_HASH_DOC_ORIG,");
			strDocExp.append(" C_ALGORITMO_HASH,");
			strDocExp.append(" B_OTROS_DATOS,");
			strDocExp.append(" DOEX_X_DOEX,");
			strDocExp.append(" COMP_X_COMP,");
			strDocExp.append(" V_CLASE_DOC,");
			strDocExp.append(" V_MODOGEN,");
			strDocExp.append(" T_NUM_DOC,");
			strDocExp.append(" T_ORGANO,");
			strDocExp.append(" T_NUM_DOC_ORIG,");
			strDocExp.append(" ESLA_X_ESLA,");
			strDocExp.append(" TDEN_X_TDEN,");
			strDocExp.append(" T_IDENTIFICADOR_ENI)");
			// Values are bound by position, not by name. Through this SELECT, usuario goes to
			// USUA_C_USUARIO, numDoc to T_NUM_DOC, estadoEla to ESLA_X_ESLA and identificadorEni
			// to T_IDENTIFICADOR_ENI. Adding or moving a column means changing both lists and the
			// binding order below in step.
			strDocExp.append(" SELECT ?,");
			strDocExp.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			strDocExp.append(" EXPE_X_EXPE,");
			strDocExp.append(" TIDO_X_TIDO,");
			strDocExp.append(" EXEF_X_EXEF,");
			strDocExp.append(" ?,");
			strDocExp.append(" F_ALTA,");
			strDocExp.append(" L_PRESENTADO,");
			strDocExp.append(" L_CORRECTO,");
			strDocExp.append(" V_ESTADO,");
			strDocExp.append(" L_INFORMADO,");
			strDocExp.append(" L_REUTILIZABLE,");
			strDocExp.append(" L_FIRMA_DIGI,");
			strDocExp.append(" F_LIMITE,");
			strDocExp.append(" B_DOCUMENTO,");
			strDocExp.append(" T_OBSERVACIONES,");
			strDocExp.append(" T_FORMATO,");
			strDocExp.append(" T_NOMB_FICHERO,");
			strDocExp.append(" REF_WARDA,");
			strDocExp.append(" REF_WARDA_ANX,");
			strDocExp.append(" F_FINALIZACION,");
			strDocExp.append(" F_ARCHIVO,");
			strDocExp.append(" F_CADUCIDAD,");
			strDocExp.append(" T_VERSION,");
			strDocExp.append(" C_HASH,");
			strDocExp.append(" C_HASH_DOC_ORIG,");
			strDocExp.append(" C_ALGORITMO_HASH,");
			strDocExp.append(" B_OTROS_DATOS,");
			strDocExp.append(" DOEX_X_DOEX,");
			strDocExp.append(" COMP_X_COMP,");
			strDocExp.append(" V_CLASE_DOC,");
			strDocExp.append(" V_MODOGEN,");
			strDocExp.append(" ?,");
			strDocExp.append(" T_ORGANO,");
			strDocExp.append(" T_IDENTIFICADOR_ENI,");
			strDocExp.append(" ?,");
			strDocExp.append(" TDEN_X_TDEN,");
			strDocExp.append(" ?");
			strDocExp.append(" FROM");
			strDocExp.append(" TR_DOCUMENTOS_EXPEDIENTES");
			strDocExp.append(" WHERE X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,strDocExp,log.isDebugEnabled());
			// Bind order must follow the placeholders: new id, audit values, usuario, numDoc,
			// estadoEla, identificadorEni, then the source id used in the WHERE clause.
			int indice = 1;
			pstmt.setBigDecimal(indice++, idNuevoDocExp);
			// parametrosAuditoriaInsert binds the audit placeholders added by
			// sentenciaParamAuditoriaInsert and returns the next free index. Here the audit block
			// sits after X_DOEX, so the new id has to be bound first.
			indice = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), indice);
			pstmt.setString(indice++, usuario);
			pstmt.setString(indice++, numDoc);
			pstmt.setString(indice++, estadoEla);
			pstmt.setString(indice++, identificadorEni);
			pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			// The row count is only logged. The child copies below run against the source id
			// whatever this count is.
			n = pstmt.executeUpdate();
			if (log.isDebugEnabled()) {
				log.debug("Insertadas " + n + " filas en TR_DOCUMENTOS_EXPEDIENTES");
			}
			pstmt.close();
			// Insertar en TR_PARRAFOS_DOCEXPS

			StringBuffer queryParrDoc = new StringBuffer("");
			queryParrDoc.append(" SELECT X_PADO,");
			queryParrDoc.append(" DOEX_X_DOEX,");
			queryParrDoc.append(" TIPA_X_TIPA,");
			queryParrDoc.append(" B_PARRAFO,");
			queryParrDoc.append(" N_ORDEN,");
			queryParrDoc.append(" V_ALINEACION,");
			queryParrDoc.append(" V_ESTILO,");
			queryParrDoc.append(" V_ESTILO_ETIQ,");
			queryParrDoc.append(" L_EDITABLE,");
			queryParrDoc.append(" T_ETIQUETA,");
			queryParrDoc.append(" B_IMAGEN,");
			queryParrDoc.append(" T_FORMATO,");
			queryParrDoc.append(" T_NOMB_FICHERO");
			queryParrDoc.append(" FROM TR_PARRAFOS_DOCEXPS");
			queryParrDoc.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,queryParrDoc,log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(queryParrDoc.toString());
			}
			rs = pstmt.executeQuery();
			// Paragraphs are copied row by row rather than with INSERT ... SELECT, because each
			// copy needs its own TR_S_PADO value taken from the connection. N_ORDEN is kept, so
			// the copy keeps the paragraph order.
			while (rs.next()) {
				StringBuffer strParrDoc = new StringBuffer(
				    "INSERT INTO TR_PARRAFOS_DOCEXPS ( ");
				strParrDoc.append(TrUtil.sentenciaAuditoriaInsert());
				strParrDoc.append(" X_PADO,");
				strParrDoc.append(" DOEX_X_DOEX,");
				strParrDoc.append(" TIPA_X_TIPA,");
				strParrDoc.append(" B_PARRAFO,");
				strParrDoc.append(" N_ORDEN,");
				strParrDoc.append(" V_ALINEACION,");
				strParrDoc.append(" V_ESTILO,");
				strParrDoc.append(" V_ESTILO_ETIQ,");
				strParrDoc.append(" L_EDITABLE,");
				strParrDoc.append(" T_ETIQUETA,");
				strParrDoc.append(" B_IMAGEN,");
				strParrDoc.append(" T_FORMATO,");
				strParrDoc.append(" T_NOMB_FICHERO)");
				strParrDoc.append(" VALUES (");
				strParrDoc.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
				strParrDoc.append(" ?,?,?,?,?,?,?,?,?,?,?,?,?)");
				PreparedStatement pstmtAux = TrUtil.createPreparedStatement(conn,strParrDoc,log.isDebugEnabled());
				int i = 1;
				// In this statement the audit block comes first, so audit values take the lowest
				// indexes, ahead of X_PADO.
				i = TrUtil.parametrosAuditoriaInsert(pstmtAux, conexion.getUsuarioEstablecido(), i);
				// Nuevo identificador del párrafo tomado de la secuencia TR_S_PADO
				pstmtAux.setBigDecimal(i++,
				    conexion.obtenerValorSecuencia("TR_S_PADO"));
				// El nuevo identificador del documento de expediente
				pstmtAux.setBigDecimal(i++, idNuevoDocExp);
				pstmtAux.setBigDecimal(i++, rs.getBigDecimal("TIPA_X_TIPA"));
				// On Oracle B_PARRAFO is handled as a CLOB. On any other database it is read and
				// written as raw bytes.
				if (conexion.isOracle()) {
					pstmtAux.setClob(i++, rs.getClob("B_PARRAFO"));
				}
				else {
					pstmtAux.setBytes(i++, rs.getBytes("B_PARRAFO"));
				}
				pstmtAux.setBigDecimal(i++, rs.getBigDecimal("N_ORDEN"));
				pstmtAux.setString(i++, rs.getString("V_ALINEACION"));
				pstmtAux.setString(i++, rs.getString("V_ESTILO"));
				pstmtAux.setString(i++, rs.getString("V_ESTILO_ETIQ"));
				pstmtAux.setString(i++, rs.getString("L_EDITABLE"));
				pstmtAux.setString(i++, rs.getString("T_ETIQUETA"));
				// B_IMAGEN is read as a stream and turned into a byte array before it is bound.
				pstmtAux.setBytes(i++, TrUtil.inputStreamToByte(rs.getBinaryStream("B_IMAGEN")));
				pstmtAux.setString(i++, rs.getString("T_FORMATO"));
				pstmtAux.setString(i++, rs.getString("T_NOMB_FICHERO"));
				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmtAux).getQueryString());
				}
				n = pstmtAux.executeUpdate();
				if (log.isDebugEnabled()) {
					log.debug("Insertadas " + n + " filas en TR_PARRAFOS_DOCEXPS");
				}
				pstmtAux.close();
			}
			rs.close();
			pstmt.close();
			// Se copian las variables asociadas al documento
			StringBuffer strVariables = new StringBuffer(
			    "INSERT INTO TR_VARIABLES_DOCEXP (");
			strVariables.append(" DOEX_X_DOEX,");
			strVariables.append(TrUtil.sentenciaAuditoriaInsert());
			strVariables.append(" VARI_X_VARI)");
			// Variables have no identifier of their own. The copy is the same set of VARI_X_VARI
			// values attached to the new document.
			strVariables.append(" SELECT ?,");
			strVariables.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			strVariables.append(" VARI_X_VARI");
			strVariables.append(" FROM TR_VARIABLES_DOCEXP");
			strVariables.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,strVariables,log.isDebugEnabled());
			int index = 1;
			pstmt.setBigDecimal(index++, idNuevoDocExp);
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			n = pstmt.executeUpdate();
			if (log.isDebugEnabled()) {
				log.debug("Insertadas " + n + " filas en TR_VARIABLES_DOCEXP");
			}
			pstmt.close();
			// Se copian los parámetros asociados al documento
			StringBuffer queryParamDoc = new StringBuffer("");
			queryParamDoc.append(" SELECT X_PMDO,");
			queryParamDoc.append(" DOEX_X_DOEX,");
			queryParamDoc.append(" C_NOMBRE,");
			queryParamDoc.append(" T_VALOR");
			queryParamDoc.append(" FROM TR_PARAMETROS_DOCUMENTOS");
			queryParamDoc.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,queryParamDoc,log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				StringBuffer strParamDoc = new StringBuffer(
				    "INSERT INTO TR_PARAMETROS_DOCUMENTOS ( ");
				strParamDoc.append(TrUtil.sentenciaAuditoriaInsert());
				strParamDoc.append(" X_PMDO,");
				strParamDoc.append(" DOEX_X_DOEX,");
				strParamDoc.append(" C_NOMBRE,");
				strParamDoc.append(" T_VALOR )");
				strParamDoc.append(" VALUES (");
				strParamDoc.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
				strParamDoc.append(" ?,?,?,?) ");
				PreparedStatement pstmtAux = TrUtil.createPreparedStatement(conn,strParamDoc,log.isDebugEnabled());
				// Every parameter row gets a fresh TR_S_PMDO value. C_NOMBRE and T_VALOR are
				// carried over unchanged.
				BigDecimal id = conexion.obtenerValorSecuencia("TR_S_PMDO");
				indice = 1;
				indice = TrUtil.parametrosAuditoriaInsert(pstmtAux, conexion.getUsuarioEstablecido(), indice);
				pstmtAux.setBigDecimal(indice++, id);
				// El nuevo identificador del documento de expediente
				pstmtAux.setBigDecimal(indice++, idNuevoDocExp);
				pstmtAux.setString(indice++, rs.getString("C_NOMBRE"));
				pstmtAux.setString(indice++, rs.getString("T_VALOR"));
				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmtAux).getQueryString());
				}
				n = pstmtAux.executeUpdate();
				if (log.isDebugEnabled()) {
					log.debug("Insertadas " + n + " filas en TR_PARAMETROS_DOCUMENTOS");
				}
				pstmtAux.close();
			}
			rs.close();
			pstmt.close();
			// Copia de las firmas del documento
			StringBuffer strFirmasDoc = new StringBuffer(
			    "INSERT INTO TR_FIRMAS_DOCEXP ( ");
			strFirmasDoc.append(" X_FIDO,");
			strFirmasDoc.append(" DOEX_X_DOEX,");
			strFirmasDoc.append(TrUtil.sentenciaAuditoriaInsert());
			strFirmasDoc.append(" USUA_C_USU_DIGI,");
			strFirmasDoc.append(" USUA_C_USUARIO,");
			strFirmasDoc.append(" PUOR_X_UORG,");
			strFirmasDoc.append(" PUOR_X_PUTR,");
			strFirmasDoc.append(" INTE_X_INTE,");
			strFirmasDoc.append(" F_FIRMA,");
			strFirmasDoc.append(" L_EDITABLE,");
			strFirmasDoc.append(" PUOR_X_PUTR_S,");
			strFirmasDoc.append(" PUOR_X_UORG_S,");
			strFirmasDoc.append(" PUOR_X_UORG_D,");
			strFirmasDoc.append(" PUOR_X_PUTR_D,");
			strFirmasDoc.append(" T_PIE,");
			strFirmasDoc.append(" C_TRANSACCION,");
			strFirmasDoc.append(" T_FDO,");
			strFirmasDoc.append(" B_PKCS7,");
			strFirmasDoc.append(" F_FIRMA_DIGI,");
			strFirmasDoc.append(" C_HASH_PTF,");
			strFirmasDoc.append(" N_ORDEN,");
			strFirmasDoc.append(" T_AUXILIAR,");
			strFirmasDoc.append(" V_TIPO_FIRMA,");
			strFirmasDoc.append(" FIDO_X_DOEX,");
			strFirmasDoc.append(" FIDO_C_USU_DIGI,");
			strFirmasDoc.append(" FIDO_X_UORG,");
			strFirmasDoc.append(" FIDO_X_PUTR)");
			// Signature identifiers come from TR_S_FIDO.nextval inside the statement, which gives
			// each copied row its own value in one INSERT ... SELECT. This is Oracle sequence
			// syntax.
			strFirmasDoc.append(" SELECT TR_S_FIDO.nextval ,?,");
			strFirmasDoc.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			strFirmasDoc.append(" USUA_C_USU_DIGI,");
			strFirmasDoc.append(" USUA_C_USUARIO,");
			strFirmasDoc.append(" PUOR_X_UORG,");
			strFirmasDoc.append(" PUOR_X_PUTR,");
			strFirmasDoc.append(" INTE_X_INTE,");
			strFirmasDoc.append(" F_FIRMA,");
			strFirmasDoc.append(" L_EDITABLE,");
			strFirmasDoc.append(" PUOR_X_PUTR_S,");
			strFirmasDoc.append(" PUOR_X_UORG_S,");
			strFirmasDoc.append(" PUOR_X_UORG_D,");
			strFirmasDoc.append(" PUOR_X_PUTR_D,");
			strFirmasDoc.append(" T_PIE,");
			strFirmasDoc.append(" C_TRANSACCION,");
			strFirmasDoc.append(" T_FDO,");
			strFirmasDoc.append(" B_PKCS7,");
			strFirmasDoc.append(" F_FIRMA_DIGI,");
			strFirmasDoc.append(" C_HASH_PTF,");
			strFirmasDoc.append(" N_ORDEN,");
			strFirmasDoc.append(" T_AUXILIAR,");
			strFirmasDoc.append(" V_TIPO_FIRMA,");
			// FIDO_X_DOEX is pointed at the new document only where the signature has a
			// FIDO_C_USU_DIGI. Otherwise it stays null.
			strFirmasDoc.append(" CASE WHEN FIDO_C_USU_DIGI IS NOT NULL THEN ? ELSE NULL END,");
			strFirmasDoc.append(" FIDO_C_USU_DIGI,");
			strFirmasDoc.append(" FIDO_X_UORG,");
			strFirmasDoc.append(" FIDO_X_PUTR");
			strFirmasDoc.append(" FROM TR_FIRMAS_DOCEXP");
			strFirmasDoc.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,strFirmasDoc,log.isDebugEnabled());
			index = 1;
			pstmt.setBigDecimal(index++, idNuevoDocExp);
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			// This second idNuevoDocExp fills the placeholder in the CASE expression for
			// FIDO_X_DOEX.
			pstmt.setBigDecimal(index++, idNuevoDocExp);
			pstmt.setBigDecimal(index++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			n = pstmt.executeUpdate();
			if (log.isDebugEnabled()) {
				log.debug("Insertadas " + n + " filas en TR_FIRMAS_DOCEXP");
			}
			pstmt.close();
			// Copia de los interesados del documento
			StringBuffer strInteDoc = new StringBuffer(
			    "INSERT INTO TR_INTERESADOS_DOCUMENTO ( ");
			// Interested parties keep their INEX_* and RAIN_X_RAIN references and only switch
			// DOEX_X_DOEX to the new document.
			strInteDoc.append(" DOEX_X_DOEX,");
			strInteDoc.append(TrUtil.sentenciaAuditoriaInsert());
			strInteDoc.append(" INEX_X_EXPE,");
			strInteDoc.append(" INEX_X_INTE,");
			strInteDoc.append(" INEX_X_RAIN,");
			strInteDoc.append(" RAIN_X_RAIN,");
			strInteDoc.append(" T_OBSERVACIONES)");
			strInteDoc.append(" SELECT ?,");
			strInteDoc.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			strInteDoc.append(" INEX_X_EXPE,");
			strInteDoc.append(" INEX_X_INTE,");
			strInteDoc.append(" INEX_X_RAIN,");
			strInteDoc.append(" RAIN_X_RAIN,");
			strInteDoc.append(" T_OBSERVACIONES");
			strInteDoc.append(" FROM TR_INTERESADOS_DOCUMENTO");
			strInteDoc.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,strInteDoc,log.isDebugEnabled());
			index = 1;
			pstmt.setBigDecimal(index++, idNuevoDocExp);
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			n = pstmt.executeUpdate();
			if (log.isDebugEnabled()) {
				log.debug("Insertadas " + n + " filas en TR_INTERESADOS_DOCUMENTO");
			}
			pstmt.close();

			// Copia de notificaciones

			// Recuperar los envíos de notificación (TR_NOTIFICACIONES_INTE) del
			// documento
			StringBuffer strNotSel = new StringBuffer(
			    "SELECT DISTINCT NOEN_X_NOEN ");
			strNotSel.append(" FROM TR_NOTIFICACIONES_INTE");
			strNotSel.append(" WHERE ");
			strNotSel.append(" INDO_X_DOEX = ? ");

			pstmt = TrUtil.createPreparedStatement(conn,strNotSel,log.isDebugEnabled());

			pstmt.setBigDecimal(1, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log
				    .debug(((LoggableStatement) pstmt).getQueryString());
			}
			rs = pstmt.executeQuery();

			// The contains check only removes duplicates if TpoPK compares by value.
			List<TpoPK> envsNot = new ArrayList<TpoPK>();
			while (rs.next()) {
				TpoPK env = new TpoPK(rs.getBigDecimal("NOEN_X_NOEN"));
				if (!envsNot.contains(env)) {
					envsNot.add(env);
				}
			}
			rs.close();
			pstmt.close();

			StringBuffer strNotEnvSel = new StringBuffer(
			    "SELECT X_NOEN, REM_X_REM,");
			strNotEnvSel.append(" F_ENVIO,");
			strNotEnvSel.append(" T_MEDIO,");
			strNotEnvSel.append(" T_RECHAZO,");
			strNotEnvSel.append(" C_HASH,");
			strNotEnvSel.append(" F_ESTADO,");
			strNotEnvSel.append(" N_ESTADO,");
			strNotEnvSel.append(" T_ASUNTO,");
			strNotEnvSel.append(" T_CUERPO,");
			strNotEnvSel.append(" T_OBSERVACIONES");
			strNotEnvSel.append(" FROM TR_NOTIFICACIONES_ENVIO");
			strNotEnvSel.append(" WHERE ");
			strNotEnvSel.append(" X_NOEN = ? ");

			Iterator<TpoPK> itIdEnvs = envsNot.iterator();

			List<TrNotificacionEnvio> listaEnvios = new ArrayList<TrNotificacionEnvio>();
			// Identificador del envío original -> identificador del envío copiado
			Map<TpoPK, TpoPK> mapEnvios = new HashMap<TpoPK, TpoPK>();

			// One query per envío. X_NOEN is the key being matched, so each query is expected to
			// return at most one row.
			while (itIdEnvs.hasNext()) {
				TpoPK idEnv = itIdEnvs.next();

				pstmt = TrUtil.createPreparedStatement(conn,strNotEnvSel,log.isDebugEnabled());

				pstmt.setBigDecimal(1, idEnv.getPkVal());

				if (log.isDebugEnabled()) {
					log
					    .debug(((LoggableStatement) pstmt).getQueryString());
				}
				rs = pstmt.executeQuery();

				while (rs.next()) {
					TrNotificacionEnvio notEnv = new TrNotificacionEnvio();

					notEnv.setASUNTO(rs.getString("T_ASUNTO"));
					notEnv.setCUERPO(rs.getString("T_CUERPO"));
					notEnv.setFECHA(rs.getTimestamp("F_ENVIO"));
					notEnv.setFECHAESTADO(rs.getTimestamp("F_ESTADO"));
					notEnv.setHASHNOTIF(rs.getString("C_HASH"));
					notEnv.setRECHAZO(rs.getString("T_RECHAZO"));

					notEnv.setMEDIO(rs.getString("T_MEDIO"));
					notEnv.setESTADO(rs.getInt("N_ESTADO"));
					TpoPK idEnvio = new TpoPK(rs.getBigDecimal("X_NOEN"));
					notEnv.setREFNOTENV(idEnvio);
					BigDecimal rem = rs.getBigDecimal("REM_X_REM");
					// REM_X_REM may be null. The reference is then left null and later written
					// with setNull.
					notEnv.setREFNOTREM(null != rem ? new TpoPK(rem) : null);

					listaEnvios.add(notEnv);
				}

				rs.close();
				pstmt.close();
			}

			// Insertar TR_NOTIFICACIONES_ENVIO
			StringBuffer notEnvIns = new StringBuffer(
			    "INSERT INTO TR_NOTIFICACIONES_ENVIO (");
			notEnvIns.append(TrUtil.sentenciaAuditoriaInsert());
			notEnvIns.append(" X_NOEN, ");
			notEnvIns.append(" REM_X_REM, ");
			notEnvIns.append(" F_ENVIO, ");
			notEnvIns.append(" T_MEDIO, ");
			notEnvIns.append(" T_RECHAZO, ");
			notEnvIns.append(" C_HASH, ");
			notEnvIns.append(" F_ESTADO, ");
			notEnvIns.append(" N_ESTADO, ");
			notEnvIns.append(" T_ASUNTO, ");
			notEnvIns.append(" T_CUERPO, ");
			notEnvIns.append(" T_OBSERVACIONES) ");
			notEnvIns.append(" VALUES (");
			notEnvIns.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			notEnvIns.append("?,?,?,?,?,?,?,?,?,?,?)");

			Iterator<TrNotificacionEnvio> itNotsEnv = listaEnvios.iterator();

			// Envíos must be inserted and recorded in mapEnvios before the TR_NOTIFICACIONES_INTE
			// rows are copied, because those rows point at the new envío ids.
			while (itNotsEnv.hasNext()) {
				TrNotificacionEnvio ne = itNotsEnv.next();

				TpoPK idNotEnv = new TpoPK();
				// Each copied envío gets a new TR_S_NOEN value. For example, envíos 10 and 11
				// might become 500 and 501, and the map then holds 10→500 and 11→501.
				idNotEnv.setPkVal(conexion.obtenerValorSecuencia("TR_S_NOEN"));
				if (log.isDebugEnabled()) {
					log
					    .debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_NOEN\")");
					log.debug("Valor de la secuencia: " + idNotEnv);
				}
				pstmt = TrUtil.createPreparedStatement(conn,notEnvIns,log.isDebugEnabled());

				int i = 1;
				i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);
				pstmt.setBigDecimal(i++, idNotEnv.getPkVal());

				if (null != ne.getREFNOTREM()) {
					pstmt.setBigDecimal(i++, ne.getREFNOTREM()
					    .getPkVal());
				}
				else {
					// setNull with Types.DECIMAL keeps the parameter typed when there is no
					// remesa.
					pstmt.setNull(i++, Types.DECIMAL);
				}
				pstmt.setTimestamp(i++, ne.getFECHA());
				pstmt.setString(i++, ne.getMEDIO());
				pstmt.setString(i++, ne.getRECHAZO());
				pstmt.setString(i++, ne.getHASHNOTIF());
				pstmt.setTimestamp(i++, ne.getFECHAESTADO());

				if (null != ne.getESTADO()) {
					pstmt.setInt(i++, ne.getESTADO().intValue());
				}
				else {
					pstmt.setBigDecimal(i++, null);
				}

				pstmt.setString(i++, ne.getASUNTO());
				pstmt.setString(i++, ne.getCUERPO());
				pstmt.setString(i++, ne.getOBSERVACIONES());

				if (log.isDebugEnabled()) {
					log
					    .debug(((LoggableStatement) pstmt).getQueryString());
				}

				pstmt.executeUpdate();
				pstmt.close();

				// Key is the original envío id, value is the new one.
				mapEnvios.put(ne.getREFNOTENV(), idNotEnv);
			}

			// Insertar TR_NOTIFICACIONES_INTE
			StringBuffer notIntIns = new StringBuffer(
			    "INSERT INTO TR_NOTIFICACIONES_INTE (");
			notIntIns.append(TrUtil.sentenciaAuditoriaInsert());
			notIntIns.append(" NOEN_X_NOEN, ");
			notIntIns.append(" INDO_X_DOEX, ");
			notIntIns.append(" INDO_X_EXPE, ");
			notIntIns.append(" INDO_X_INTE, ");
			notIntIns.append(" INDO_X_RAIN_INEX, ");
			notIntIns.append(" INDO_X_RAIN) ");
			notIntIns.append(" VALUES (");
			notIntIns.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			notIntIns.append("?,?,?,?,?,?)");

			// strNotSel is reused. Unlike the DISTINCT query above, this one returns one row per
			// interested party and envío.
			strNotSel = new StringBuffer("SELECT NOEN_X_NOEN, INDO_X_DOEX, ");
			strNotSel.append(" INDO_X_INTE,");
			strNotSel.append(" INDO_X_EXPE,");
			strNotSel.append(" INDO_X_RAIN_INEX,");
			strNotSel.append(" INDO_X_RAIN ");
			strNotSel.append(" FROM TR_NOTIFICACIONES_INTE");
			strNotSel.append(" WHERE ");
			strNotSel.append(" INDO_X_DOEX = ? ");

			pstmt = TrUtil.createPreparedStatement(conn,strNotSel,log.isDebugEnabled());

			pstmt.setBigDecimal(1, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log
				    .debug(((LoggableStatement) pstmt).getQueryString());
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				PreparedStatement pstmt2 = TrUtil.createPreparedStatement(conn,notIntIns,log.isDebugEnabled());

				int i = 1;
				i = TrUtil.parametrosAuditoriaInsert(pstmt2, conexion
				    .getUsuarioEstablecido(), i);

				TpoPK idEnvAnt = new TpoPK(rs.getBigDecimal("NOEN_X_NOEN"));
				// If an envío id read here was never copied, for example because it has no
				// TR_NOTIFICACIONES_ENVIO row, get returns null and the next line throws. The
				// whole copy then fails with a TrException.
				TpoPK idEnvNuevo = mapEnvios.get(idEnvAnt);

				pstmt2.setBigDecimal(i++, idEnvNuevo.getPkVal());
				// The link keeps the interested-party columns of the source but points at the new
				// document and the copied envío.
				pstmt2.setBigDecimal(i++, idNuevoDocExp);
				pstmt2.setBigDecimal(i++, rs.getBigDecimal("INDO_X_EXPE"));
				pstmt2.setBigDecimal(i++, rs.getBigDecimal("INDO_X_INTE"));

				pstmt2.setBigDecimal(i++, rs.getBigDecimal("INDO_X_RAIN_INEX"));
				pstmt2.setBigDecimal(i++, rs.getBigDecimal("INDO_X_RAIN"));

				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt2)
					    .getQueryString());
				}
				pstmt2.executeUpdate();
				pstmt2.close();
			}

			rs.close();
			pstmt.close();

			// Copia de los registros del documento
			StringBuffer strRegDoc = new StringBuffer(
			    "INSERT INTO TR_REGISTROS_DOCEXP ( ");
			// Register references are shared, not duplicated. Only DOEX_X_DOEX changes.
			strRegDoc.append(" DOEX_X_DOEX,");
			strRegDoc.append(TrUtil.sentenciaAuditoriaInsert());
			strRegDoc.append(" REG_C_REGISTRO, REG_T_TIPO_REG)");
			strRegDoc.append(" SELECT ?,");
			strRegDoc.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			strRegDoc.append(" REG_C_REGISTRO, REG_T_TIPO_REG");
			strRegDoc.append(" FROM TR_REGISTROS_DOCEXP");
			strRegDoc.append(" WHERE DOEX_X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn,strRegDoc,log.isDebugEnabled());
			index = 1;
			pstmt.setBigDecimal(index++, idNuevoDocExp);
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idDocExp.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString());
			}
			n = pstmt.executeUpdate();
			if (log.isDebugEnabled()) {
				log.debug("Insertadas " + n + " filas en TR_REGISTROS_DOCEXP");
			}
			pstmt.close();
			// Returned even if the first INSERT affected no rows, since that count is not checked.
			return new TpoPK(idNuevoDocExp);
		}
		catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
