/*
 * Data access for the TR_DOCUMENTOS_PERMITIDOS table through one shared Conexion: deleting a row
 * by key, looking up a row's key from its document type and phase, inserting a row under a key
 * drawn from the TR_S_DOPE sequence, updating every column of a row, and querying rows into
 * TrDocumentoPermitido objects. Each method first rejects a missing Conexion, then builds its SQL
 * and gets its statement from TrUtil.createPreparedStatement, passing whether debug logging is on.
 * It binds parameters in placeholder order and wraps any failure in a TrException that keeps the
 * original message and cause. Insert and update also go through TrUtil's audit helpers, which add
 * audit columns ahead of the table's own columns.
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
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrTipoActo;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase DAO para la tabla TR_DOCUMENTOS_PERMITIDOS.
 */
public final class TrDocumentoPermitidoDAO implements Serializable {
	/** Identificador para la serialización */
	private static final long serialVersionUID = -3987354919278617604L;

	/**
	 * Connection wrapper shared by every method. Each method checks it for null first, so a DAO
	 * built with a null Conexion fails every call with "Se ha perdido la conexión".
	 */
	private Conexion conexion = null;
    /**
     * Logger named after this class. Its debug level also decides what kind of statement
     * TrUtil.createPreparedStatement is asked for.
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor de la clase
     * @param con Conexion. Parámetro de tipo Conexion necesario para realizar la conexión a la BD.
     */
    public TrDocumentoPermitidoDAO(Conexion con) {
		// The DAO keeps this reference and does not open or close the connection itself; the
		// caller owns its lifetime.
		conexion = con;
    }

    /**
     * Método que borra documentos permitidos de la tabla TR_DOCUMENTOS_PERMITIDOS.
     * @param idDocPer TPOPK. Validador con el valor por el que se borra documentos permitidos
     * @return el número de documentos permitidos borrados
     * @throws TrException en caso de producirse algún error
     */
    public int eliminarDocumentoPermitido(TpoPK idDocPer) throws TrException {
        // Any failure below is reported as a TrException; a null idDocPer also ends here, because
        // the NullPointerException from getPkVal is caught and wrapped.
        if ( conexion == null ) throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarDocumentoPermitido(TpoPK)"; // Usado para el log
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocPer : ").append(idDocPer);
			log.info(sb.toString(), methodName);
		}
        try {
			StringBuffer delete = new StringBuffer();
			delete.append("DELETE FROM TR_DOCUMENTOS_PERMITIDOS ");
			delete.append("WHERE  X_DOPE = ?");
	        // The cast to LoggableStatement further down succeeds only when debug is on and this
	        // call returns that type, so the debug flag passed here and the one checked later must
	        // agree.
	        pstmt = TrUtil.createPreparedStatement(conn, delete,log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDocPer.getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt)
					.getQueryString(), methodName);
			// Returns the number of rows removed: 0 when no row has that X_DOPE, and normally 1
			// because X_DOPE is the key filled from the sequence.
			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;
        } catch (Exception ex) {
			if (log.isErrorEnabled()) log.error(ex);
			throw new TrException(ex.getMessage(),ex);
		}
    }

    /**
     * Método que trae el valor de secuencia de un documento permitidos de la tabla TR_DOCUMENTOS_PERMITIDOS.
     * @param docPer TR_DOCUMENTOS_PERMITIDO. Document permitido del que se quiere conocer si existe
     * @return el valor de secuencia del documento permitido
     * @throws TrException en caso de producirse algún error
     */
    public TpoPK existeDocumentoPermitido(TrDocumentoPermitido docPer) throws TrException {
    	// Looks up an existing row by the pair (document type, phase) and returns its X_DOPE, or
    	// null when no such row exists.
    	if ( conexion == null ) throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK idDocPer = null;
		String methodName = "existeDocumentoPermitido(TrDocumentoPermitido)"; // Usado para el log
        try {
			if (log.isInfoEnabled()) {
				log.info("Dentro del método " + methodName, methodName);
				StringBuffer sb = new StringBuffer("Parámetros :: ");
				sb.append("docPer : ").append(docPer);
				log.info(sb.toString(), methodName);
			}
            StringBuffer queryDoc = new StringBuffer();
            queryDoc.append("SELECT X_DOPE ");
            queryDoc.append("FROM TR_DOCUMENTOS_PERMITIDOS ");
            queryDoc.append("WHERE TIDO_X_TIDO = ? ");
            queryDoc.append("AND FASE_X_FASE = ?");
            pstmt = TrUtil.createPreparedStatement(conn, queryDoc,log.isDebugEnabled());
            // docPer must carry a TIPODOC and a FASE with their references set; if any link in
            // these chains is null, the NullPointerException is wrapped as a TrException.
            pstmt.setBigDecimal(1, docPer.getTIPODOC().getREFTIPODOC().getPkVal());
			pstmt.setBigDecimal(2, docPer.getFASE().getREFFASE().getPkVal());
			if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt)
					.getQueryString(), methodName);
			rs = pstmt.executeQuery();
            // Only the first matching row is read; if several rows share the same type and phase,
            // which X_DOPE comes back depends on the database's row order.
            if (rs.next()) {
                idDocPer = new TpoPK(rs.getBigDecimal("X_DOPE"));
            }
            rs.close();
            pstmt.close();
        } catch (Exception ex) {
			if (log.isErrorEnabled()) log.error(ex);
			throw new TrException(ex.getMessage(),ex);
        }
		// This debug line is written only on success, and idDocPer may be null here when nothing
		// matched.
		if (log.isDebugEnabled()) {
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append(idDocPer);
			log.debug(strOut.toString());
		}
        return idDocPer;
    }

    /**
     * Método que inserta documentos permitidos en la tabla TR_DOCUMENTOS_PERMITIDOS.
     * @param docPermitido TR_DOCUMENTO_PERMITIDO. Documento permitido que se quiere insertar
     * @return el valor de la secuencia del documento insertado
     * @throws TrException en caso de producirse algún error. 
     */
    public TpoPK insertarDocumentoPermitido(TrDocumentoPermitido docPermitido) throws TrException {
    	if ( conexion == null ) throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmtUpd = null;
        // Starts at 0 so that a failed insert returns a key of 0 rather than null.
        TpoPK idDocPer = new TpoPK(BigDecimal.valueOf(0));
        String methodName = "insertarDocumentoPermitido(TrDocumentoPermitido)"; // Usado para el
																				// log
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("docPermitido : ").append(docPermitido);
			log.info(sb.toString(), methodName);
		}
        try {
			// The key is taken from the TR_S_DOPE sequence before the INSERT runs, so a sequence
			// number is used up even if the insert later fails.
			idDocPer.setPkVal(conexion.obtenerValorSecuencia("TR_S_DOPE"));
            if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DOPE\")",
						methodName);
				log.debug("Valor de la secuencia: " + idDocPer, methodName);
			}
            StringBuffer queryIns = new StringBuffer();
            queryIns.append("INSERT INTO TR_DOCUMENTOS_PERMITIDOS (");
            // The audit column names come first, followed by the twelve table columns. The audit
            // placeholders from sentenciaParamAuditoriaInsert must line up with them in the VALUES
            // list, and the twelve question marks must match the twelve columns below.
            queryIns.append(TrUtil.sentenciaAuditoriaInsert());
            queryIns.append("X_DOPE, L_OBLIGATORIO, L_VALIDO, N_ORDEN, TIDO_X_TIDO, ");
            queryIns.append("FASE_X_FASE, L_INFORMAR, ");
            queryIns.append("T_ETIQUETA, D_DESCRIPCION, T_ETIQ_LARGA, T_AUXILIAR, TIAC_X_TIAC ) ");
            queryIns.append(" VALUES (");
            queryIns.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            queryIns.append("?,?,?,?,?,?,?,?,?,?,?,?)");
            pstmtUpd = TrUtil.createPreparedStatement(conn, queryIns,log.isDebugEnabled());
			int index = 1;
			// parametrosAuditoriaInsert binds the audit values starting at index 1 and returns the
			// next free index. The remaining setters therefore follow the column list exactly;
			// reordering either the columns or the setters would shift every value into the wrong
			// column.
			index = TrUtil.parametrosAuditoriaInsert(pstmtUpd, conexion.getUsuarioEstablecido(), index);
            pstmtUpd.setBigDecimal(index++, idDocPer.getPkVal());
            // The obligatory flag is passed to TrUtil.comprobarNulo together with "N", the valid
            // flag further down together with "S", and the inform flag together with "N".
            pstmtUpd.setString(index++, TrUtil.comprobarNulo(docPermitido.getOBLIGATORIO(),"N"));
            pstmtUpd.setString(index++, TrUtil.comprobarNulo(docPermitido.getVALIDO(),"S"));
            // A missing ORDEN is stored as SQL NULL through setBigDecimal(null). A present ORDEN
            // is bound as an int.
            if (docPermitido.getORDEN() != null) {
                pstmtUpd.setInt(index++, docPermitido.getORDEN().intValue());
            } else {
				pstmtUpd.setBigDecimal(index++, null);
            }
            pstmtUpd.setBigDecimal(index++, docPermitido.getTIPODOC().getREFTIPODOC().getPkVal());
            pstmtUpd.setBigDecimal(index++, docPermitido.getFASE().getREFFASE().getPkVal());
            pstmtUpd.setString(index++, TrUtil.comprobarNulo(docPermitido.getINFORMAR(),"N"));
            pstmtUpd.setString(index++, docPermitido.getETIQUETA());
            pstmtUpd.setString(index++, docPermitido.getDESCRIPCION());
            pstmtUpd.setString(index++, docPermitido.getETIQLARGA());
            pstmtUpd.setString(index++, docPermitido.getTEXTOAUXILIAR());
            // The act type is optional: TIAC_X_TIAC gets NULL unless both TIPOACTO and its
            // reference are present. The document type and phase above have no such check and must
            // be set.
            if (docPermitido.getTIPOACTO()!=null&&docPermitido.getTIPOACTO().getREFTIPOACTO()!=null) {
                pstmtUpd.setBigDecimal(index++, docPermitido.getTIPOACTO().getREFTIPOACTO().getPkVal());
            } else {
                pstmtUpd.setBigDecimal(index++, null);
            }
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmtUpd)
					.getQueryString(), methodName);
			int n = pstmtUpd.executeUpdate();
            // On success the new key is also written back into docPermitido, so the caller's
            // object can then be passed to modificarDocumentoPermitido.
            if (n > 0) {
				if (log.isDebugEnabled()) log.debug("return " + idDocPer, methodName);
				docPermitido.setREFDOCPER(idDocPer);
				pstmtUpd.close();
				return idDocPer;
			} 
            // Reached only when executeUpdate reports no rows. The key is reset to 0 and
            // docPermitido keeps its previous reference.
            idDocPer.setPkVal(BigDecimal.valueOf(0));
            pstmtUpd.close();
        } catch (Exception ex) {
			if (log.isErrorEnabled()) log.error(ex);
			throw new TrException(ex.getMessage(),ex);
        }
		if (log.isDebugEnabled()) {
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idDocPer : ").append(idDocPer);
			log.debug(strOut.toString());
		}
        return idDocPer;
    }

    /**
     * Método que modifica un documento permitido de la tabla TR_DOCUMENTOS_PERMITIDOS.
     * @param docPermitido TR_DOCUMENTO_PERMITIDO. Documento permitido a modificar
     * @return el número de documentos permitidos modificados
     * @throws TrException en caso de producirse algún error.
     */
    public int modificarDocumentoPermitido(TrDocumentoPermitido docPermitido) throws TrException {
    	// Overwrites every column, including nulls for an unset ORDEN or act type, so a caller
    	// changing one field must send a fully loaded object, for example one read with
    	// obtenerDocumentoPermitido.
    	if ( conexion == null ) throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
		String methodName = "modificarDocumentoPermitido(TrDocumentoPermitido)"; // Usado para el
																					// log
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("docPermitido : ").append(docPermitido);
			log.info(sb.toString(), methodName);
		}
        try {
            StringBuffer queryUpd = new StringBuffer();
            queryUpd.append("UPDATE TR_DOCUMENTOS_PERMITIDOS ");
            // The audit fragment from sentenciaAuditoriaUpdate is placed directly after the table
            // name and before the first column assignment, and its parameters are bound first by
            // parametrosAuditoriaUpdate.
            queryUpd.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            queryUpd.append("L_OBLIGATORIO = ?, ");
            queryUpd.append("L_VALIDO = ?, ");
            queryUpd.append("N_ORDEN = ?, ");
            queryUpd.append("TIDO_X_TIDO = ?, ");
            queryUpd.append("FASE_X_FASE = ?, ");
            queryUpd.append("L_INFORMAR = ?, ");
            queryUpd.append("T_ETIQUETA = ?, ");
            queryUpd.append("D_DESCRIPCION = ?, ");
            queryUpd.append("T_ETIQ_LARGA = ?, ");
            queryUpd.append("T_AUXILIAR = ?, ");
            queryUpd.append("TIAC_X_TIAC = ? ");
            queryUpd.append("WHERE X_DOPE = ?");
            pstmt = TrUtil.createPreparedStatement(conn, queryUpd,log.isDebugEnabled());
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate (pstmt,conexion.getUsuarioEstablecido(),index);
            pstmt.setString(index++, TrUtil.comprobarNulo(docPermitido.getOBLIGATORIO(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(docPermitido.getVALIDO(),"S"));
            if (docPermitido.getORDEN() != null) {
                pstmt.setInt(index++, docPermitido.getORDEN().intValue());
            } else {
                pstmt.setBigDecimal(index++, null);
            }
			pstmt.setBigDecimal(index++, docPermitido.getTIPODOC().getREFTIPODOC().getPkVal());
			pstmt.setBigDecimal(index++, docPermitido.getFASE().getREFFASE().getPkVal());
			pstmt.setString(index++, TrUtil.comprobarNulo(docPermitido.getINFORMAR(),"N"));
            pstmt.setString(index++, docPermitido.getETIQUETA());
            pstmt.setString(index++, docPermitido.getDESCRIPCION());
            pstmt.setString(index++, docPermitido.getETIQLARGA());
            pstmt.setString(index++, docPermitido.getTEXTOAUXILIAR());
            if (docPermitido.getTIPOACTO()!=null&&docPermitido.getTIPOACTO().getREFTIPOACTO()!=null) {
                pstmt.setBigDecimal(index++, docPermitido.getTIPOACTO().getREFTIPOACTO().getPkVal());
            } else {
                pstmt.setBigDecimal(index++, null);
            }
            // The last placeholder is the WHERE key, so docPermitido must carry REFDOCPER. The
            // returned count is 0 when no row has that key.
            pstmt.setBigDecimal(index++, docPermitido.getREFDOCPER().getPkVal());
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt)
					.getQueryString(), methodName);
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
        } catch (Exception ex) {
			if (log.isErrorEnabled()) log.error(ex);
			throw new TrException(ex.getMessage(),ex);
        }
    }

    /**
     * Método que busca documentos permitidos de la tabla TR_DOCUMENTOS_PERMITIDOS por un validador.
     * @param idDocPer TPOPK. Representa el valor por el cual se realiza la busqueda del documento permitido 
     * @param where ClausulaWhere. Representa el where de la select
     * @param orderBy ClausulaOrderBy. Representa el orderBy de la select
     * @return Array de documentos permitidos que casan con los criterios de búsqueda
     * @throws TrException en caso de producirse algún error
     */
    public TrDocumentoPermitido[] obtenerDocumentoPermitido(TpoPK idDocPer, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        // Reads rows matching an optional key plus an optional dynamic where clause and order. It
        // returns a zero-length array, not null, when nothing matches.
        if ( conexion == null ) throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrDocumentoPermitido[] arrayDocPer = null;
		// A null key is replaced by an empty TpoPK so the two bindings below still have an object
		// to read from.
		if (idDocPer == null) {
			idDocPer = new TpoPK();
		}
		String methodName = "obtenerDocumentoPermitido(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocPer : ").append(idDocPer);
			log.info(sb.toString(), methodName);
		}

		try {
		    ArrayList listaParametros = new ArrayList();
		    // generarWhere fills listaParametros with the values for its own placeholders, and
		    // these are bound before the key parameters.
		    strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			StringBuffer query = new StringBuffer();
			query.append("SELECT TR_DOCUMENTOS_PERMITIDOS.X_DOPE, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.L_OBLIGATORIO, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.L_VALIDO, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.N_ORDEN, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.L_INFORMAR, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.T_ETIQUETA, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.D_DESCRIPCION, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.T_ETIQ_LARGA, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.T_AUXILIAR, ");
			query.append("TR_DOCUMENTOS_PERMITIDOS.TIAC_X_TIAC ");
			query.append("FROM TR_DOCUMENTOS_PERMITIDOS ");
			query.append(strWhere);
			// A non-empty strWhere is followed by AND, so that text must already begin with WHERE.
			// An empty one gets WHERE here, which keeps the key condition valid in both cases.
			query.append(((strWhere.equals(""))?" WHERE ":" AND "));
			// The same value is bound twice. When it is null, "? IS NULL" is true for every row
			// and only the where clause filters; otherwise only the row with that X_DOPE passes.
			query.append("(TR_DOCUMENTOS_PERMITIDOS.X_DOPE = ? OR ? IS NULL) ");
			query.append(strOrderBy);
			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());
			// establecerParametrosWhere returns the next free index. For example, with two where
			// values bound at 1 and 2, it returns 3, and the key goes to positions 3 and 4.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			pstmt.setBigDecimal(indice++, idDocPer.getPkVal());
			pstmt.setBigDecimal(indice++, idDocPer.getPkVal());

			if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt)
                    .getQueryString(), methodName);
            rs = pstmt.executeQuery();
            // Each row becomes a new object. The document type and phase are always set, holding
            // only their keys, which may themselves be null. The act type is set only when
            // TIAC_X_TIAC is not null.
            while (rs.next()) {
                TrDocumentoPermitido docPer = new TrDocumentoPermitido();
                docPer.setREFDOCPER(new TpoPK(rs.getBigDecimal("X_DOPE")));
                docPer.setOBLIGATORIO(rs.getString("L_OBLIGATORIO"));
                docPer.setVALIDO(rs.getString("L_VALIDO"));
                docPer.setETIQUETA(rs.getString("T_ETIQUETA"));
                docPer.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                docPer.setETIQLARGA(rs.getString("T_ETIQ_LARGA"));
                // N_ORDEN is read as BigDecimal and reduced with intValue, so any fractional part
                // is dropped. A NULL leaves ORDEN unset.
                BigDecimal orden = rs.getBigDecimal("N_ORDEN");
                if (orden != null) {
                    docPer.setORDEN(new Integer(orden.intValue()));
                }
                TrTipoDocumento tipDoc = new TrTipoDocumento();
                tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
                docPer.setTIPODOC(tipDoc);
                TrFase fase = new TrFase();
                fase.setREFFASE(new TpoPK(rs.getBigDecimal("FASE_X_FASE")));
                docPer.setFASE(fase);
                docPer.setINFORMAR(rs.getString("L_INFORMAR"));
                docPer.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
                BigDecimal idTipoActo = rs.getBigDecimal("TIAC_X_TIAC");
                if (idTipoActo != null) {
                    TrTipoActo tipoActo = new TrTipoActo();
                    tipoActo.setREFTIPOACTO(new TpoPK(idTipoActo));
                    docPer.setTIPOACTO(tipoActo);
                }
                lst.add(docPer);
            }
            rs.close();
            pstmt.close();
			// Sizing the array to the list lets toArray fill it in place and keeps the
			// TrDocumentoPermitido[] type for the cast.
			arrayDocPer = new TrDocumentoPermitido[lst.size()];
			arrayDocPer = (TrDocumentoPermitido[]) lst.toArray(arrayDocPer);
			return arrayDocPer;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) log.error(ex);
			throw new TrException(ex.getMessage(),ex);
        }
    }
}
