/*
 * Reads and writes rows of the TR_TIPOS_DOCUMENTOS table through JDBC prepared statements built on
 * the Conexion passed to the constructor. Each public method first checks that the wrapper is
 * present. It then builds the SQL text in a StringBuffer, binds the TrUtil audit values first and
 * its own values after them using a running index, runs and closes the statement, and wraps any
 * exception in a TrException. The insert and the update map the TrTipoDocumento DTO to the same
 * columns with the same fallback letters. The two obtenerTipoDocumento overloads map result rows
 * back into new DTOs, one reading the table alone and the other joining it with
 * TR_DOCPER_X_TIPOS_EVOL and TR_DOCUMENTOS_PERMITIDOS. No commit or rollback is issued here, so
 * whether changes persist depends on how the wrapper's connection is set up.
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
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrConsPlantMult;
import ralreria.bd.trapi.tpo.TrPlantilla;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPago;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase que implementa de conexión a la tabla TR_TIPOS_DOCUMENTOS.
 */
final public class TrTipoDocumentoDAO implements Serializable {

    /**
     * Constantes.
     */
    private static final long serialVersionUID = 3582874292154142491L;

    /**
     * Conexión a la base de datos.
     */
    private Conexion conexion = null;
	
	/**
	 * Objeto log para escribir las trazas.
	 */
	private final Log log = new Log(getClass().getName());
	
	/**
	 * Método constructor que recibe como parámetro la conexión.
	 * @param conexion conexión a la base de datos.
	 */
	public TrTipoDocumentoDAO(Conexion conexion) {
		// The wrapper is stored as given, and every method fetches its JDBC Connection and
		// established user again at the start of the call, so each call sees whatever the wrapper
		// holds at that moment. Passing null is accepted here, but it makes every later call throw
		// TrException.
		this.conexion = conexion;
	}
	
	/**
	 * Actualiza el código de wanda para un tipo de documento.
	 * @param idTipoDoc identificador del tipo de documento.
	 * @param codWanda código que se le asigna.
	 * @return el resultado de actualizar el código.
	 * @throws TrException excepción.
	 */
	public int actualizarCodWandaTipoDocumento(TpoPK idTipoDoc, 
											   String codWanda) 
											   throws TrException {
		// This guard is repeated in all seven public methods. A missing wrapper is reported as
		// TrException before any SQL is built, so callers handle a single exception type for both
		// this case and database errors.
		if (conexion == null) {
			throw new TrException(
				"Se ha perdido la conexión");
		} // if

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "actualizarCodWandaTipoDocumento(TpoPK, String)";	
		
		// The parameter trace is assembled only when info logging is on, so the string building
		// costs nothing otherwise.
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " +	methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoDoc : ").append(idTipoDoc);
			sb.append("codWanda : ").append(codWanda);
			log.info(sb.toString(), methodName);
		} // if
		
		try {			
			
			// The fragment from TrUtil.sentenciaAuditoriaUpdate sits directly after the table
			// name. It therefore has to carry the SET keyword and end with a separator that lets
			// "C_NIWA = ?" follow. Its placeholders come first in the text, which is why the audit
			// values are bound before codWanda.
			StringBuffer query = new StringBuffer(
					"UPDATE TR_TIPOS_DOCUMENTOS ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_NIWA = ? ");
			query.append("WHERE X_TIDO = ?");
			
			// The debug flag is handed to the helper, and the debug block below casts the
			// statement to LoggableStatement. That cast is only reached while both checks see
			// debug enabled, which depends on the helper returning that type in that case.
			pstmt = TrUtil.createPreparedStatement(conn, query,
					log.isDebugEnabled());
			int index=1;
			// The helper binds the audit values from position 1 and returns the next free
			// position. For example, if it bound two values it would return 3, codWanda would take
			// position 3 and the key position 4. Any reordering of the SQL text must keep this
			// binding order.
			index = TrUtil.parametrosAuditoriaUpdate(
					pstmt,
					conexion.getUsuarioEstablecido(),
					index); 
			pstmt.setString(index++, codWanda);
			pstmt.setBigDecimal(index++, idTipoDoc.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // if

			// The affected-row count goes straight back to the caller. It is 0 when no row has the
			// given X_TIDO, which callers can use to detect a missing type.
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}			
			// Every failure is logged and rethrown as TrException with the original kept as cause.
			// This includes a null idTipoDoc, whose getPkVal call throws inside the try.
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Actualiza si un tipo de documento está o no obsoleto.
	 * @param idTipoDoc identificador del tipo de documento.
	 * @param obsoleto si está o no obsoleto.
	 * @return el resultado de actualizar.
	 * @throws TrException excepción.
	 */
	public int actualizarObsoletoTipoDocumento(TpoPK idTipoDoc,
											   String obsoleto) 
											   throws TrException {
		if (conexion == null) {
			throw new TrException(
				"Se ha perdido la conexión");
		} // if

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "actualizarObsoletoTipoDocumento(idTipoCont, String)";
		
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " +	methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoDoc : ").append(idTipoDoc);
			sb.append("obsoleto : ").append(obsoleto);
			log.info(sb.toString(), methodName);
		} // if
		
		try {			
			
			StringBuffer query = new StringBuffer(
					"UPDATE TR_TIPOS_DOCUMENTOS ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			// This has the same shape as the C_NIWA update: audit fragment, one column, then the
			// key filter. The obsoleto value is bound exactly as passed. Insert and update instead
			// route L_OBSOLETO through comprobarNulo with "N".
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE X_TIDO = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, query,
					log.isDebugEnabled());
			int index=1;
			index = TrUtil.parametrosAuditoriaUpdate(
					pstmt,
					conexion.getUsuarioEstablecido(),
					index); 
			pstmt.setString(index++, obsoleto);
			pstmt.setBigDecimal(index++, idTipoDoc.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // if

			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}			
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Método que elimina un registro en la tabla TR_TIPOS_DOCUMENTOS.
	 * 
	 * @param idTipDoc identificador del tipo de documento.
	 * @return número de registros eliminados.
	 * @throws TrException excepción.
	 */
	public int eliminarTipoDocumento(TpoPK idTipDoc) 
		throws TrException  {
		if (conexion == null) {
			throw new TrException(
				"Se ha perdido la conexión");
		} // if

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarTipoDocumento(TpoPK)";
		
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " +	methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipDoc : ").append(idTipDoc);
			log.info(sb.toString(), methodName);						
		} // if
		
		try {			
			
			// The delete filters on the key alone and needs no audit fragment. The count is 0 when
			// the key does not exist, and any constraint error raised by the database comes back
			// as TrException.
			StringBuffer query = new StringBuffer(
					"DELETE FROM TR_TIPOS_DOCUMENTOS ");
			query.append("WHERE X_TIDO = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, query,
					log.isDebugEnabled());
			// With a single placeholder the key is bound at position 1 directly, without the
			// running index used elsewhere.
			pstmt.setBigDecimal(1, idTipDoc.getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // if

			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}			
			throw new TrException(ex.getMessage(), ex);
		} 		
	}
	
	/**
	 * Método que registra un nuevo registro en la tabla
	 * TR_TIPOS_DOCUMENTOS y devuelve como resultado la clave de este
	 * nuevo registro envuelto en un objeto TpoPK.
	 *
	 * @param tipoDoc DTO con los datos del tipo de documento.
	 * @return identificador del tipo de documento.
	 * @throws TrException excepción.
	 */
	public TpoPK insertarTipoDocumento(TrTipoDocumento tipoDoc)
										throws TrException {
		if (conexion == null) {
			throw new TrException(
				"Se ha perdido la conexión");
		} // if

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		// The key starts at zero and is reset to zero if the insert reports no rows, so a zero key
		// in the result means nothing was stored.
		TpoPK idTipDoc = new TpoPK(BigDecimal.valueOf(0));
		String methodName = "insertarTipoDocumento(TrTipoDocumento)";
		

		
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " +	methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("tipoDoc : ").append(tipoDoc);
			log.info(sb.toString(), methodName);
		} // if
		
		try {			
			
			// The key is drawn from the TR_S_TIDO sequence before the statement is built because
			// X_TIDO is written as an explicit bound value. The same number is later set on the
			// DTO and returned.
			idTipDoc.setPkVal(conexion.obtenerValorSecuencia(
					"TR_S_TIDO"));
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar "
						+ "conexion.obtenerValorSecuencia(\"TR_S_TIDO\")",
						methodName);
				log.debug("Valor de la secuencia: " + idTipDoc, methodName);
			} // if

			// The column list, the VALUES placeholders and the binding order below must stay in
			// step. After the audit part there are 33 columns, 33 placeholders
			// (3+3+3+2+3+3+3+3+5+2+3) and 33 bindings, so adding a column means touching all
			// three.
			StringBuffer query = new StringBuffer(
					"INSERT INTO TR_TIPOS_DOCUMENTOS (");
			// sentenciaAuditoriaInsert supplies the audit column names ahead of X_TIDO, and
			// sentenciaParamAuditoriaInsert(conexion) supplies the matching value part. Both must
			// yield the same number of entries and end with a separator, since X_TIDO and the
			// first "?" follow them directly.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_TIDO, T_ETIQUETA, C_NOMBRE, ");
			query.append("D_DESCRIPCION, V_ENT_SAL, V_INC_GEN, ");
			query.append("L_MULTIPLE, T_AUXILIAR, L_FECHA_FIRMA, ");
			query.append("STMA_X_STMA, PLAN_X_PLAN, ");
			query.append("L_INFORMAR, L_ARCHIVABLE, L_VERSIONABLE, ");
			query.append("L_REUTILIZABLE, V_MODOGEN, L_FUSIONAR_VAR, ");
			query.append("L_FIRMA_DIGI, V_TIPO_FIRMA, ");
			query.append("L_REGISTRABLE, L_NOTIFICABLE, L_ADMINISTRATIVO, L_EDITABLE ,C_NIWA, L_OBSOLETO, V_CLASE_DOC, ");
			query.append("L_VALIDA_CONS, COPLANMULT_X_COPLANMULT, ");
			query.append("TPCR_X_TPCR, TDEN_X_TDEN, L_FIRMA_DINAMICA, L_INF_PUB, TIPA_X_TIPA) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,");
			query.append("?,?,?,"); 
			query.append("?,?,?,");
			query.append("?,?,");
			query.append("?,?,?,");
			query.append("?,?,?,");
			query.append("?,?,?,");
			query.append("?,?,?");
			query.append(",?,?,?,?,?");
			query.append(",?,?");
			query.append(",?,?,?) ");
			
			pstmt = TrUtil.createPreparedStatement(conn, query,
					log.isDebugEnabled());
			int index=1;
			// The audit values are bound first because their placeholders come first in VALUES.
			// The index returned here is where X_TIDO is bound.
			index = TrUtil.parametrosAuditoriaInsert(
					pstmt,
					conexion.getUsuarioEstablecido(),
					index);
			pstmt.setBigDecimal(index++, idTipDoc.getPkVal());
			pstmt.setString(index++, tipoDoc.getETIQUETA());
			pstmt.setString(index++, tipoDoc.getNOMBRE());
			pstmt.setString(index++, tipoDoc.getDESCRIPCION());
			// Flags and codes go through TrUtil.comprobarNulo with a fallback letter as the second
			// argument. modificarTipoDocumento uses the same letter for each column, so a change
			// here should be mirrored there. Etiqueta, nombre, descripcion and the auxiliary text
			// are bound as the DTO holds them.
			pstmt.setString(index++, TrUtil.comprobarNulo(
								   tipoDoc.getENTRADASALIDA(),"S"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
								   tipoDoc.getINCGEN(),"G"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
								   tipoDoc.getMULTIPLE(),"N"));
			pstmt.setString(index++, tipoDoc.getTEXTOAUXILIAR());
			pstmt.setString(index++, TrUtil.comprobarNulo(
								   tipoDoc.getFECHAFIRMA(),"S"));

			// Only the STMA object is tested here. If it is present, its REFSTMA must be set for
			// the key to be read.
			if (tipoDoc.getSTMA() != null){
				pstmt.setBigDecimal(index++, tipoDoc.getSTMA().getREFSTMA().getPkVal());
			}else{
				pstmt.setBigDecimal(index++, null);
			}
			
			// Both the plantilla and its reference are tested, so either one being null leads to
			// the null branch for PLAN_X_PLAN.
			if (tipoDoc.getPLANTILLA() != null && tipoDoc.getPLANTILLA().getREFPLANTILLA() != null){
				pstmt.setBigDecimal(index++, tipoDoc.getPLANTILLA().getREFPLANTILLA().getPkVal());
			}else{
				pstmt.setBigDecimal(index++, null);
			}			
			
			pstmt.setString(index++, TrUtil.comprobarNulo(
			   		tipoDoc.getINFORMAR(),"N"));	
			pstmt.setString(index++, TrUtil.comprobarNulo(
			   		tipoDoc.getARCHIVABLE(),"N"));			
			pstmt.setString(index++, TrUtil.comprobarNulo(
			   		tipoDoc.getVERSIONABLE(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getREUTILIZABLE(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
			   		tipoDoc.getMODOGEN(),"R"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
		   		tipoDoc.getFUSIONAR(),"N"));

			pstmt.setString(index++, TrUtil.comprobarNulo(
						tipoDoc.getFIRMADIGI(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
						tipoDoc.getTIPOFIRMA(),"-"));
			
			pstmt.setString(index++, TrUtil.comprobarNulo(
						tipoDoc.getREGISTRABLE(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getNOTIFICABLE(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getADMINISTRATIVO(),"S"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getEDITABLE(),"N"));						
			// wanda
			pstmt.setString(index++, tipoDoc.getCODWANDA());
			pstmt.setString(index++, TrUtil.comprobarNulo(
			   		tipoDoc.getOBSOLETO(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getCLASEDOC(),"G"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getVALIDA_CONSULTA(),"N"));
			
			//consulta multiplantilla
			if (tipoDoc.getCONSULTA_PLANT_MULT()!=null && 
					tipoDoc.getCONSULTA_PLANT_MULT().getREFCONSPLANTMULT()!=null){
				// The same two-level test as the plantilla: the multiplantilla key is only read
				// when both the object and its reference exist.
				pstmt.setBigDecimal(index++, tipoDoc.getCONSULTA_PLANT_MULT().getREFCONSPLANTMULT().getPkVal());
			}else{
				pstmt.setBigDecimal(index++, null);
			}

			//certificacion
			if (tipoDoc.getCLASEDOC()!=null && 
					(tipoDoc.getCLASEDOC().equals("S") || 
					 tipoDoc.getCLASEDOC().equals("L"))){
				// The certification key is read only when the raw class is "S" or "L"; any other
				// class, a null one included, takes the null branch. For those two classes
				// TIPO_CERTIF and its REFTIPOCERT must both be set, since neither is tested. The
				// test uses getCLASEDOC directly, not the "G" fallback bound to V_CLASE_DOC.
				pstmt.setBigDecimal(index++, tipoDoc.getTIPO_CERTIF().getREFTIPOCERT().getPkVal());
			}else{
				pstmt.setBigDecimal(index++, null);
			}						
			
			// tipo de documento eni
			if (tipoDoc.getTIPODOCENI()!=null && 
				tipoDoc.getTIPODOCENI().getREFTIPODOCENI()!=null) {
				// The ENI type key is read only when both the object and its reference exist;
				// otherwise the null branch is taken.
				pstmt.setBigDecimal(index++, tipoDoc.getTIPODOCENI().getREFTIPODOCENI().getPkVal());
			} else {				
				pstmt.setBigDecimal(index++, null);
			}
			
		    // firma dinámica
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getFIRMA_DINAMICA(),"N"));

		    // información pública
			pstmt.setString(index++, TrUtil.comprobarNulo(
			tipoDoc.getINFORMACION_PUBLICA(),"N"));
						
			// Tipo de pago
			if (tipoDoc.getCLASEDOC()!=null &&
				tipoDoc.getCLASEDOC().equals("P") &&
				tipoDoc.getTIPO_PAGO()!=null && tipoDoc.getTIPO_PAGO().getREFTIPOPAGO()!=null) {
				// The payment-type key needs class "P" plus a non-null TIPO_PAGO and reference.
				// For example, class "P" with a null reference, or class "S" with a payment type
				// set, both take the null branch. This is the last placeholder, so it must stay
				// the last binding.
				pstmt.setBigDecimal(index++, tipoDoc.getTIPO_PAGO().getREFTIPOPAGO().getPkVal());
			} else {
				pstmt.setBigDecimal(index++, null);
			}
		
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // if

			// A positive count means the row was stored. The new key is written into the caller's
			// DTO, so the object now refers to the stored row, and the same TpoPK instance is
			// returned.
			int n = pstmt.executeUpdate();
			pstmt.close();
			
			if (n > 0) {			
				if (log.isDebugEnabled()) {
					log.debug("return " + idTipDoc, methodName);
				} // if
				tipoDoc.setREFTIPODOC(idTipDoc);
				return idTipDoc;
			}
			else {
				// When zero rows are reported, the DTO is left unchanged and the key is reset to
				// zero; the code after the try returns that key.
				idTipDoc.setPkVal(BigDecimal.valueOf(0));				
			} // else

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}			
			throw new TrException(ex.getMessage(), ex);
		} 
		if (log.isDebugEnabled()) {
			log.debug("return " + idTipDoc, methodName);
		} // if
		return idTipDoc;
	} // insertarTipoDocumento
	
	/**
	 * Método que actualiza un registro en la tabla
	 * TR_TIPOS_DOCUMENTOS, devuelve el número de 
	 * registros actualizados. En caso de error se
	 * lanza una excepción {@link ralreria.exception.TrException}
	 * 
	 * @param tipoDoc TrTipoDocumento
	 * @return int número de registros actualizados
	 * @throws TrException excepción.
	 */
	public int modificarTipoDocumento(TrTipoDocumento tipoDoc)
		throws TrException {
		if (conexion == null) {
			throw new TrException(
				"Se ha perdido la conexión");
		} // if

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "modificarTipoDocumento(TrTipoDocumento)";
		
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " +	methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("tipoDoc : ").append(tipoDoc);
			log.info(sb.toString(), methodName);
		} // if
		
		try {			
			
			// The SET list follows the insert column order without X_TIDO, which moves to the
			// WHERE. That gives 32 assignments plus the key, 33 bindings after the audit ones, and
			// the binding order below must follow the text.
			StringBuffer query = new StringBuffer(
					"UPDATE TR_TIPOS_DOCUMENTOS ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("T_ETIQUETA = ?, ");
			query.append("C_NOMBRE = ?, ");
			query.append("D_DESCRIPCION = ?, ");
			query.append("V_ENT_SAL = ?, ");
			query.append("V_INC_GEN = ?, ");
			query.append("L_MULTIPLE = ?, ");
			query.append("T_AUXILIAR = ?, ");
			query.append("L_FECHA_FIRMA = ?, ");			
			query.append("STMA_X_STMA = ?, ");
			query.append("PLAN_X_PLAN = ?, ");
			query.append("L_INFORMAR = ?, ");
			query.append("L_ARCHIVABLE = ?, ");
			query.append("L_VERSIONABLE = ?, ");
			query.append("L_REUTILIZABLE = ?, ");
			query.append("V_MODOGEN = ?, ");
			query.append("L_FUSIONAR_VAR = ?, ");
			query.append("L_FIRMA_DIGI = ?, ");
			query.append("V_TIPO_FIRMA = ?, ");
			query.append("L_REGISTRABLE = ?, ");
			query.append("L_NOTIFICABLE = ?, ");
			query.append("L_ADMINISTRATIVO = ?, ");
			query.append("L_EDITABLE = ?, ");
			query.append("C_NIWA = ?, ");
			query.append("L_OBSOLETO = ?, ");
			query.append("V_CLASE_DOC = ?, ");
			query.append("L_VALIDA_CONS = ?, ");
			query.append("COPLANMULT_X_COPLANMULT = ?, ");
			query.append("TPCR_X_TPCR = ?, ");
			query.append("TDEN_X_TDEN = ?, ");			
			query.append("L_FIRMA_DINAMICA = ?, ");
			query.append("L_INF_PUB = ?, ");
			query.append("TIPA_X_TIPA = ? ");
			query.append("WHERE X_TIDO = ?");
			
			pstmt = TrUtil.createPreparedStatement(conn, query,
					log.isDebugEnabled());
			int index=1;
			index = TrUtil.parametrosAuditoriaUpdate(
					pstmt,
					conexion.getUsuarioEstablecido(),
					index);
			pstmt.setString(index++, tipoDoc.getETIQUETA());
			pstmt.setString(index++, tipoDoc.getNOMBRE());
			pstmt.setString(index++, tipoDoc.getDESCRIPCION());
			pstmt.setString(index++, TrUtil.comprobarNulo(
								   tipoDoc.getENTRADASALIDA(),"S"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
								   tipoDoc.getINCGEN(),"G"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
								   tipoDoc.getMULTIPLE(),"N"));
			pstmt.setString(index++, tipoDoc.getTEXTOAUXILIAR());						
			pstmt.setString(index++, TrUtil.comprobarNulo(
					   tipoDoc.getFECHAFIRMA(),"S"));			
			// Unlike the insert, STMA is read without a test, so a DTO passed here must carry STMA
			// with its REFSTMA set.
			pstmt.setBigDecimal(index++, tipoDoc.getSTMA().getREFSTMA().getPkVal());			

			if (tipoDoc.getPLANTILLA() != null && tipoDoc.getPLANTILLA().getREFPLANTILLA() != null){
				pstmt.setBigDecimal(index++, tipoDoc.getPLANTILLA().getREFPLANTILLA().getPkVal());
			}else{
				pstmt.setBigDecimal(index++, null);
			}			
			
			pstmt.setString(index++, TrUtil.comprobarNulo(
                            tipoDoc.getINFORMAR(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
			       tipoDoc.getARCHIVABLE(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
								   tipoDoc.getVERSIONABLE(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					   tipoDoc.getREUTILIZABLE(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
								   tipoDoc.getMODOGEN(),"R"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					   tipoDoc.getFUSIONAR(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
                            tipoDoc.getFIRMADIGI(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getTIPOFIRMA(),"-"));
			
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getREGISTRABLE(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getNOTIFICABLE(),"N"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getADMINISTRATIVO(),"S"));
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getEDITABLE(),"N"));						
			// wanda
			pstmt.setString(index++, tipoDoc.getCODWANDA());
			pstmt.setString(index++, TrUtil.comprobarNulo(
			   		tipoDoc.getOBSOLETO(),"N"));
			// V_CLASE_DOC uses the "G" fallback, while the certification and payment branches
			// below test the raw class value.
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getCLASEDOC(),"G"));
			
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getVALIDA_CONSULTA(),"N"));
			
			//consulta multiplantilla
			if (tipoDoc.getCONSULTA_PLANT_MULT()!=null &&			
					tipoDoc.getCONSULTA_PLANT_MULT().getREFCONSPLANTMULT()!=null){
				pstmt.setBigDecimal(index++, tipoDoc.getCONSULTA_PLANT_MULT().getREFCONSPLANTMULT().getPkVal());
			}else{
				pstmt.setBigDecimal(index++, null);
			}
			
			//certificacion
			if (tipoDoc.getCLASEDOC()!=null && 
					(tipoDoc.getCLASEDOC().equals("S") ||
					 tipoDoc.getCLASEDOC().equals("L"))){
				// The same rule as the insert applies. Because the null branch runs whenever the
				// class is not "S" or "L", changing a type's class away from those two also drops
				// its TPCR_X_TPCR link.
				pstmt.setBigDecimal(index++, tipoDoc.getTIPO_CERTIF().getREFTIPOCERT().getPkVal());
			}else{
				pstmt.setBigDecimal(index++, null);
			}						
			
			// tipo de documento eni
			if (tipoDoc.getTIPODOCENI()!=null &&
				tipoDoc.getTIPODOCENI().getREFTIPODOCENI()!=null) {
				pstmt.setBigDecimal(index++, tipoDoc.getTIPODOCENI().getREFTIPODOCENI().getPkVal());
			} else {				
				pstmt.setBigDecimal(index++, null);
			}
			
		    // firma dinámica
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getFIRMA_DINAMICA(),"N"));

		    // información pública
			pstmt.setString(index++, TrUtil.comprobarNulo(
					tipoDoc.getINFORMACION_PUBLICA(),"N"));			
			
			// Tipo de pago
			if (tipoDoc.getCLASEDOC()!=null && tipoDoc.getCLASEDOC().equals("P") &&
				tipoDoc.getTIPO_PAGO()!=null && tipoDoc.getTIPO_PAGO().getREFTIPOPAGO()!=null) {
				// Moving a type away from class "P", or leaving its payment reference unset, takes
				// the null branch for TIPA_X_TIPA on update.
				pstmt.setBigDecimal(index++, tipoDoc.getTIPO_PAGO().getREFTIPOPAGO().getPkVal());
			} else {
				pstmt.setBigDecimal(index++, null);
			}
					
			// The key is bound last because the WHERE placeholder is the last in the text. The DTO
			// must carry REFTIPODOC, as set by insertarTipoDocumento or by obtenerTipoDocumento.
			pstmt.setBigDecimal(index++, tipoDoc.getREFTIPODOC().getPkVal());			
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // if

			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}			
			throw new TrException(ex.getMessage(), ex);
		} 	
	} // modificarTipoDocumento
	
	/**
	 * Método que devuelve un conjunto de registros de la tabla
	 * TR_TIPOS_DOCUMENTOS, a partir de unos filtros de búsqueda
	 * (objeto idTipDoc) y unas condiciones (objeto where) u
	 * orden (objeto orderBy). En caso de error se lanza una
	 * excepción {@link ralreria.exception.TrException}.
	 * 
	 * @param idTipDoc TpoPK
	 * @param where ClausulaWhere 
	 * @param orderBy ClausulaOrderBy
	 * @return TrTipoDocumento[]
	 * @throws TrException excepción.
	 */
	public TrTipoDocumento[] obtenerTipoDocumento(
		TpoPK idTipDoc, ClausulaWhere where, ClausulaOrderBy orderBy) 
		throws TrException {
		if (conexion == null) {
			throw new TrException(
				"Se ha perdido la conexión");
		} 
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrTipoDocumento> lst = new ArrayList<TrTipoDocumento>();
		String strWhere = "";
		String strOrderBy = "";
		TrTipoDocumento [] arrayTipDoc = null;
		String methodName = "obtenerTipoDocumento(" +
			"TpoPK, ClausulaWhere, ClausulaOrderBy)";
		
		// A null key is replaced by an empty TpoPK so the getPkVal test below can decide whether
		// to add the key filter.
		if (null == idTipDoc) {
			idTipDoc = new TpoPK();
		}
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " +	methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipDoc : ").append(idTipDoc);
			log.info(sb.toString(), methodName);
		} // if
		
		try {			
			ArrayList listaParametros = new ArrayList();			
			// generarWhere fills listaParametros with values for the placeholders it writes, in
			// text order, and those are bound first. The code below treats an empty string as "no
			// conditions", so a non-empty result has to start with WHERE already.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar " +
						"GeneradorWhere.generarWhere(where)",
						methodName);
			} // if
			
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar " +
						"GeneradorOrderBy.generarOrderBy(orderBy);",
						methodName);
			} // if
			
			// The loop reads these columns back by name. Adding one here needs a matching rs call
			// and DTO setter, and dropping one makes its lookup fail.
			StringBuffer query = new StringBuffer(
				"SELECT X_TIDO, ");
			query.append("T_ETIQUETA, ");
			query.append("C_NOMBRE, ");
			query.append("D_DESCRIPCION, ");
			query.append("V_ENT_SAL, ");
			query.append("V_INC_GEN, ");	
			query.append("L_MULTIPLE, ");
			query.append("T_AUXILIAR, ");
			query.append("L_FECHA_FIRMA, ");			
			query.append("STMA_X_STMA, ");
			query.append("PLAN_X_PLAN, ");
			query.append("L_INFORMAR, ");
			query.append("L_ARCHIVABLE, ");
			query.append("L_VERSIONABLE, ");
			query.append("L_REUTILIZABLE, ");
			query.append("V_MODOGEN, ");
			query.append("L_FUSIONAR_VAR, ");
			query.append("L_FIRMA_DIGI, ");
			query.append("V_TIPO_FIRMA, ");
			query.append("L_REGISTRABLE, ");
			query.append("L_NOTIFICABLE, ");
			query.append("L_ADMINISTRATIVO, ");
			query.append("L_EDITABLE, ");
			query.append("L_OBSOLETO, ");
			query.append("C_NIWA, ");
			query.append("V_CLASE_DOC, ");
			query.append("L_VALIDA_CONS, ");
			query.append("COPLANMULT_X_COPLANMULT, ");
			query.append("TPCR_X_TPCR, ");
			query.append("TDEN_X_TDEN, ");			
			query.append("L_FIRMA_DINAMICA, ");
			query.append("L_INF_PUB, ");
			query.append("TIPA_X_TIPA ");
			query.append("FROM TR_TIPOS_DOCUMENTOS ");
			query.append(strWhere);
				
			// For example, with no caller conditions and a key of 7 the text reads "FROM
			// TR_TIPOS_DOCUMENTOS  WHERE (X_TIDO = ?)". With caller conditions the key test is
			// joined by AND and its placeholder follows theirs.
			boolean idTipDocNotNull = null != idTipDoc.getPkVal();
			if (idTipDocNotNull) {
				query.append(strWhere.equals("")? " WHERE " : " AND ");
				query.append("(X_TIDO = ?) ");
			} // if
			// The ORDER BY text is added after any key filter, so it always closes the statement.
			query.append(strOrderBy);
						
			int indice = 1;
			
			pstmt = TrUtil.createPreparedStatement(conn, query,
					log.isDebugEnabled());
			// The collected WHERE values are bound from position 1, and the returned index is
			// where the key placeholder sits.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,
					indice, listaParametros);
			
			if (idTipDocNotNull) {
				pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());				
			} // if			
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // if
			
			// Each row becomes a new DTO. Related entities are carried only by their keys, each
			// wrapped in a fresh object holding nothing else.
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrTipoDocumento tipDoc = new TrTipoDocumento();
				tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
				tipDoc.setETIQUETA(rs.getString("T_ETIQUETA"));				
				tipDoc.setNOMBRE(rs.getString("C_NOMBRE"));
				tipDoc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				tipDoc.setENTRADASALIDA(rs.getString("V_ENT_SAL"));
				tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
				tipDoc.setMULTIPLE(rs.getString("L_MULTIPLE"));
				tipDoc.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
				tipDoc.setFECHAFIRMA(rs.getString("L_FECHA_FIRMA"));
				
				// Each related object is created for every row even when its foreign key column is
				// NULL. Callers therefore get non-null STMA, PLANTILLA, CONSULTA_PLANT_MULT,
				// TIPODOCENI and TIPO_PAGO objects whose TpoPK is built from the column value.
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				tipDoc.setSTMA(stma);
				
				TrPlantilla plant = new TrPlantilla();
				plant.setREFPLANTILLA(new TpoPK(rs.getBigDecimal("PLAN_X_PLAN")));
				tipDoc.setPLANTILLA(plant);
				
				tipDoc.setINFORMAR(rs.getString("L_INFORMAR"));
				tipDoc.setARCHIVABLE(rs.getString("L_ARCHIVABLE"));				
				tipDoc.setVERSIONABLE(rs.getString("L_VERSIONABLE"));
				tipDoc.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
				tipDoc.setMODOGEN(rs.getString("V_MODOGEN"));
				tipDoc.setFUSIONAR(rs.getString("L_FUSIONAR_VAR"));	
				tipDoc.setFIRMADIGI(rs.getString("L_FIRMA_DIGI"));
				tipDoc.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
				tipDoc.setREGISTRABLE(rs.getString("L_REGISTRABLE"));
				tipDoc.setNOTIFICABLE(rs.getString("L_NOTIFICABLE"));
				tipDoc.setADMINISTRATIVO(rs.getString("L_ADMINISTRATIVO"));
				tipDoc.setEDITABLE(rs.getString("L_EDITABLE"));
				tipDoc.setOBSOLETO(rs.getString("L_OBSOLETO"));
				tipDoc.setCODWANDA(rs.getString("C_NIWA"));
				tipDoc.setCLASEDOC(rs.getString("V_CLASE_DOC"));
				tipDoc.setVALIDA_CONSULTA(rs.getString("L_VALIDA_CONS"));
				TrConsPlantMult consPlanMult = new TrConsPlantMult();
				consPlanMult.setREFCONSPLANTMULT(new TpoPK(rs.getBigDecimal("COPLANMULT_X_COPLANMULT")));
				tipDoc.setCONSULTA_PLANT_MULT(consPlanMult);
				// TPCR_X_TPCR is handed to setTIPO_CERTIF as a bare TpoPK, with no intermediate
				// object.
				tipDoc.setTIPO_CERTIF(new TpoPK(rs.getBigDecimal("TPCR_X_TPCR")));
				TrTipoDocumentoEni tipDocEni = new TrTipoDocumentoEni();
				tipDocEni.setREFTIPODOCENI(new TpoPK(rs.getBigDecimal("TDEN_X_TDEN")));
				tipDoc.setTIPODOCENI(tipDocEni);
				tipDoc.setFIRMA_DINAMICA(rs.getString("L_FIRMA_DINAMICA"));
				tipDoc.setINFORMACION_PUBLICA(rs.getString("L_INF_PUB"));
				TrTipoPago tipoPago = new TrTipoPago();
				tipoPago.setREFTIPOPAGO(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));
				tipDoc.setTIPO_PAGO(tipoPago);
				lst.add(tipDoc);
			}	
			
			rs.close();
			pstmt.close();
			
			// An empty result gives a zero-length array rather than null, so callers can loop
			// without a null test.
			arrayTipDoc = new TrTipoDocumento[lst.size()];		
			arrayTipDoc = lst.toArray(arrayTipDoc);

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}			
			throw new TrException(ex.getMessage(), ex);
		} 
		return arrayTipDoc;
	} // obtenerTipoDocumento
	
	/**
	 * Método que devuelve un conjunto de registros de la tabla
	 * TR_TIPOS_DOCUMENTOS, a partir de unos filtros de búsqueda
	 * (objeto idTipDoc) y unas condiciones (objeto where) u
	 * orden (objeto orderBy). Devuelve los registros en función de que 
	 * el identificador del documento pasado como parámetro pueda evolucionar
	 * a los registros en cuestión. En caso de error se lanza una
	 * excepción {@link ralreria.exception.TrException}.
	 * 
	 * @param idTipDoc TpoPK
	 * @param idDDP TpoPK
	 * @param where ClausulaWhere 
	 * @param orderBy ClausulaOrderBy
	 * @return TrTipoDocumento[]
	 * @throws TrException excepción.
	 */
	public TrTipoDocumento[] obtenerTipoDocumento(
		TpoPK idTipDoc, TpoPK idDDP, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException {
		if (conexion == null) {
			throw new TrException(
				"Se ha perdido la conexión");
		} 
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrTipoDocumento> lst = new ArrayList<TrTipoDocumento>();
		String strWhere = "";
		String strOrderBy = "";
		TrTipoDocumento [] arrayTipDoc = null;
		String methodName = "obtenerTipoDocumento(" +
			"TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " +	methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipDoc : ").append(idTipDoc);
			log.info(sb.toString(), methodName);
		} // if
		
		try {			
			ArrayList listaParametros = new ArrayList();			
			// As in the other overload, the caller's conditions and their values come first in the
			// text and in the binding order.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar " +
						"GeneradorWhere.generarWhere(where)",
						methodName);
			} // if
			
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar " +
						"GeneradorOrderBy.generarOrderBy(orderBy);",
						methodName);
			} // if			
					
			// DISTINCT collapses the repeated rows the join yields when one type matches several
			// evolution entries. Every column is qualified because X_TIDO exists in both
			// TR_TIPOS_DOCUMENTOS and TR_DOCPER_X_TIPOS_EVOL.
			StringBuffer query = new StringBuffer("SELECT DISTINCT");
			query.append(" TR_TIPOS_DOCUMENTOS.X_TIDO");
			query.append(",TR_TIPOS_DOCUMENTOS.T_ETIQUETA");			
			query.append(",TR_TIPOS_DOCUMENTOS.C_NOMBRE");
			query.append(",TR_TIPOS_DOCUMENTOS.D_DESCRIPCION");
			query.append(",TR_TIPOS_DOCUMENTOS.V_ENT_SAL");
			query.append(",TR_TIPOS_DOCUMENTOS.V_INC_GEN");
			query.append(",TR_TIPOS_DOCUMENTOS.L_MULTIPLE");
			query.append(",TR_TIPOS_DOCUMENTOS.T_AUXILIAR");
			query.append(",TR_TIPOS_DOCUMENTOS.L_FECHA_FIRMA");
			query.append(",TR_TIPOS_DOCUMENTOS.STMA_X_STMA");
			query.append(",TR_TIPOS_DOCUMENTOS.PLAN_X_PLAN");
			query.append(",TR_TIPOS_DOCUMENTOS.L_INFORMAR");
			query.append(",TR_TIPOS_DOCUMENTOS.L_ARCHIVABLE");
			query.append(",TR_TIPOS_DOCUMENTOS.L_VERSIONABLE");
			query.append(",TR_TIPOS_DOCUMENTOS.L_REUTILIZABLE");
			query.append(",TR_TIPOS_DOCUMENTOS.V_MODOGEN");
			query.append(",TR_TIPOS_DOCUMENTOS.L_FUSIONAR_VAR");
			query.append(",TR_TIPOS_DOCUMENTOS.L_FIRMA_DIGI");			
			query.append(",TR_TIPOS_DOCUMENTOS.V_TIPO_FIRMA");
			query.append(",TR_TIPOS_DOCUMENTOS.L_REGISTRABLE");
			query.append(",TR_TIPOS_DOCUMENTOS.L_NOTIFICABLE");
			query.append(",TR_TIPOS_DOCUMENTOS.L_ADMINISTRATIVO");
			query.append(",TR_TIPOS_DOCUMENTOS.L_EDITABLE");
			query.append(",TR_TIPOS_DOCUMENTOS.L_OBSOLETO");
			query.append(",TR_TIPOS_DOCUMENTOS.C_NIWA");
			query.append(",TR_TIPOS_DOCUMENTOS.V_CLASE_DOC");
			query.append(",TR_TIPOS_DOCUMENTOS.L_VALIDA_CONS");
			query.append(",TR_TIPOS_DOCUMENTOS.COPLANMULT_X_COPLANMULT");
			query.append(",TR_TIPOS_DOCUMENTOS.TPCR_X_TPCR");
			query.append(",TR_TIPOS_DOCUMENTOS.TDEN_X_TDEN");
			query.append(",TR_TIPOS_DOCUMENTOS.L_FIRMA_DINAMICA");
			query.append(",TR_TIPOS_DOCUMENTOS.L_INF_PUB");
			query.append(",TR_TIPOS_DOCUMENTOS.TIPA_X_TIPA");
			// Three tables are listed and joined by the conditions appended below. Caller
			// conditions or ordering that name a column present in more than one of them, such as
			// X_TIDO, need the table prefix or SQL rejects the statement as ambiguous.
			query.append(" FROM TR_DOCPER_X_TIPOS_EVOL");
			query.append(",TR_TIPOS_DOCUMENTOS");
			query.append(",TR_DOCUMENTOS_PERMITIDOS");
			query.append(strWhere);
			// Because the join conditions are always added, the statement always has a WHERE:
			// either written here when the caller gave none, or already inside strWhere, with the
			// joins attached by AND.
			query.append(strWhere.equals("")? " WHERE " : " AND ");
			// Evolution entries are matched to permitted documents on both phase and type. The
			// entry's DOPE_X_TIDO is then tied to the type table, so the returned types are those
			// named by DOPE_X_TIDO.
			query.append(" TR_DOCPER_X_TIPOS_EVOL.DOPE_X_FASE = ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE");
			query.append(" AND TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO = ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO");
			query.append(" AND TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO = ");
			query.append("TR_TIPOS_DOCUMENTOS.X_TIDO");
			
			// This filter applies to TR_DOCPER_X_TIPOS_EVOL.X_TIDO, not to the returned type's
			// key. A null argument drops it, but a TpoPK whose value is null still adds it, and in
			// SQL "= NULL" matches no row.
			if (idTipDoc != null) {
				query.append(" AND TR_DOCPER_X_TIPOS_EVOL.X_TIDO = ?");				
			} // if
			
			// idDDP filters TIEV_X_TIEV and is skipped when null. Its placeholder follows the
			// idTipDoc one, so the bindings below keep that order.
			if (idDDP != null) {
				query.append(" AND TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?");				
			} // if		
			query.append(strOrderBy);
						
			pstmt = TrUtil.createPreparedStatement(conn, query,
					log.isDebugEnabled());
			int indice = 1;
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,
					indice, listaParametros);
						
			if (idTipDoc != null) {
				pstmt.setBigDecimal(indice++, idTipDoc.getPkVal());				
			} // if
			
			if (idDDP != null) {
				pstmt.setBigDecimal(indice++, idDDP.getPkVal());				
			} // if			
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			} // if
			
			// Rows are mapped exactly as in the other overload. The unqualified names resolve
			// because the select list holds only TR_TIPOS_DOCUMENTOS columns.
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrTipoDocumento tipDoc = new TrTipoDocumento();
				tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
				tipDoc.setETIQUETA(rs.getString("T_ETIQUETA"));				
				tipDoc.setNOMBRE(rs.getString("C_NOMBRE"));
				tipDoc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				tipDoc.setENTRADASALIDA(rs.getString("V_ENT_SAL"));
				tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
				tipDoc.setMULTIPLE(rs.getString("L_MULTIPLE"));
				tipDoc.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
				tipDoc.setFECHAFIRMA(rs.getString("L_FECHA_FIRMA"));
				
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				tipDoc.setSTMA(stma);
				
				TrPlantilla plant = new TrPlantilla();
				plant.setREFPLANTILLA(new TpoPK(rs.getBigDecimal("PLAN_X_PLAN")));
				tipDoc.setPLANTILLA(plant);				
				
				tipDoc.setINFORMAR(rs.getString("L_INFORMAR"));
				tipDoc.setARCHIVABLE(rs.getString("L_ARCHIVABLE"));				
				tipDoc.setVERSIONABLE(rs.getString("L_VERSIONABLE"));
				tipDoc.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
				tipDoc.setMODOGEN(rs.getString("V_MODOGEN"));
				tipDoc.setFUSIONAR(rs.getString("L_FUSIONAR_VAR"));		
				tipDoc.setFIRMADIGI(rs.getString("L_FIRMA_DIGI"));
				tipDoc.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
				tipDoc.setREGISTRABLE(rs.getString("L_REGISTRABLE"));
				tipDoc.setNOTIFICABLE(rs.getString("L_NOTIFICABLE"));
				tipDoc.setADMINISTRATIVO(rs.getString("L_ADMINISTRATIVO"));
				tipDoc.setEDITABLE(rs.getString("L_EDITABLE"));
				tipDoc.setOBSOLETO(rs.getString("L_OBSOLETO"));
				tipDoc.setCODWANDA(rs.getString("C_NIWA"));
				tipDoc.setCLASEDOC(rs.getString("V_CLASE_DOC"));	
				tipDoc.setVALIDA_CONSULTA(rs.getString("L_VALIDA_CONS"));
				TrConsPlantMult consPlanMult = new TrConsPlantMult();
				consPlanMult.setREFCONSPLANTMULT(new TpoPK(rs.getBigDecimal("COPLANMULT_X_COPLANMULT")));
				tipDoc.setCONSULTA_PLANT_MULT(consPlanMult);
				tipDoc.setTIPO_CERTIF(new TpoPK(rs.getBigDecimal("TPCR_X_TPCR")));
				TrTipoDocumentoEni tipDocEni = new TrTipoDocumentoEni();
				tipDocEni.setREFTIPODOCENI(new TpoPK(rs.getBigDecimal("TDEN_X_TDEN")));
				tipDoc.setTIPODOCENI(tipDocEni);
				tipDoc.setFIRMA_DINAMICA(rs.getString("L_FIRMA_DINAMICA"));
				tipDoc.setINFORMACION_PUBLICA(rs.getString("L_INF_PUB"));
				TrTipoPago tipoPago = new TrTipoPago();
				tipoPago.setREFTIPOPAGO(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));
				tipDoc.setTIPO_PAGO(tipoPago);
				lst.add(tipDoc);
			}				

			rs.close();
			pstmt.close();
			
			// A join that finds nothing gives a zero-length array, not null.
			arrayTipDoc = new TrTipoDocumento[lst.size()];		
			arrayTipDoc = lst.toArray(arrayTipDoc);
			
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}			
			throw new TrException(ex.getMessage(), ex);
		} 
		return arrayTipDoc;
	} // obtenerTipoDocumento	
}
