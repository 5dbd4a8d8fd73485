/*
 * Reads and writes rows of TR_DOCUMENTO_ENI for TrDocumentoEni objects: it checks that a key
 * exists, deletes by key, inserts with a key taken from the TR_S_DOEN sequence, updates by key,
 * and queries rows joined to TR_TIPODOC_ENI for the type data. Every method works on the Conexion
 * given to the constructor and throws TrException at once when it is null. Insert and update bind
 * the audit parameters first and continue with the index those helpers return. Insert writes the
 * new key back into the document, and update reads the row key from that same field. Failures
 * during the database work are logged and rethrown wrapped in TrException.
 */
package ralreria.bd.trapi.trapiui.tpo.eni.dao;

import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.dao.TrErrorDAO;
import ralreria.bd.trapi.trapiui.tpo.eni.TrDocumentoEni;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase TrDocumentoEniDAO.
 * Implementa las operaciones en BD relacionadas con los documentos e-ni
 */
public final class TrDocumentoEniDAO implements Serializable
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -3188000033552294552L;

	/**
     * Conexion a usar en la ejecución de los métodos.
     */
    private Conexion conexion = null;

    /**
     * Objeto de log para escribir/recuperar los logs desde el log4j.
     */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Inicializa la conexion.
     * @param con Conexion a utilizar.
     */
    public TrDocumentoEniDAO(Conexion con)
    {
        // A null connection is accepted here; the null check is made at the start of each method
        // instead.
        this.conexion = con;
    }

    /**
     * Existe un documento e-ni con la clave facilitada
     * @param idDocEni Clave del documento e-ni
     * @return true si el documento existe
     * @throws TrException
     */
    public boolean comprobarDocEni(TpoPK idDocEni) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        BigDecimal doc = null;
        boolean exito = false;
        try {
        	Connection conn = this.conexion.getConexion();
        	// A null key is replaced by a new empty TpoPK so that getPkVal() can be called below
        	// without its own null check.
        	if (idDocEni == null) {
        		idDocEni = new TpoPK();
        	}

        	pstmt = conn.prepareStatement("SELECT X_DOEN FROM TR_DOCUMENTO_ENI WHERE X_DOEN = ?");
        	pstmt.setBigDecimal(1, idDocEni.getPkVal());
        	rs = pstmt.executeQuery();
            // At most one value is read, because the query filters on the key column.
            if(rs.next()){
            	doc = rs.getBigDecimal(1);
            }
            rs.close();
            pstmt.close();

            // A null here means no row matched, and the exception built by TrErrorDAO for code
            // -20132 is thrown. So the method never returns false: it either returns true or
            // throws.
            if (doc == null) {
            	TrErrorDAO errorDAO = new TrErrorDAO(conexion);
            	int nError = -20132;
            	throw errorDAO.gestionError(nError);
            }
        } catch (SQLException ex) {
        	if (log.isErrorEnabled()) {
        		log.error(ex);
            }
            // Only SQLException is caught and wrapped here; the exception from gestionError is
            // thrown from inside the try but is not an SQLException, so it passes through as it
            // is.
            throw new TrException(ex.getMessage(), ex);
        }
        // This is reached only when a row was found, so the result is always true.
        exito = true;
        return exito;
    }

    /**
     * Elimina un documento e-ni.
     * @param idDoc Clave de documento e-ni.
     * @return Número de filas afectadas.
     * @throws TrException
     */
    public int eliminarDocumento(TpoPK idDoc) throws TrException {
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        // The connection is fetched before the try block, so any failure in getConexion() is not
        // wrapped or logged by this method.
        Connection conn = this.conexion.getConexion();

        PreparedStatement pstmt = null;
        String methodName="eliminarDocumento(TpoPK)";
        if(log.isInfoEnabled()){
            log.info("Dentro del método "+methodName,methodName);
            StringBuffer sb=new StringBuffer("Parámetros :: ");
            sb.append("idDocInd : ").append(idDoc);
            log.info(sb.toString(),methodName);
        }

        try{
        	StringBuffer query = new StringBuffer ("DELETE FROM TR_DOCUMENTO_ENI ");
        	query.append("WHERE X_DOEN = ?");
        	// The flag tells TrUtil to build a statement whose SQL text can be logged. The cast to
        	// LoggableStatement below runs under the same isDebugEnabled check, so both decisions
        	// agree.
        	pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());
        	// A null idDoc causes a NullPointerException here, which the catch below wraps in
        	// TrException.
        	pstmt.setBigDecimal(1, idDoc.getPkVal());
        	 if(log.isDebugEnabled()){
                 log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
             }
        	// The number of rows deleted: 0 when no row has the key, and at most 1 when X_DOEN is
        	// unique.
        	int n = pstmt.executeUpdate();
        	pstmt.close();
        	return n;
        } catch (Exception ex) {
        	if(log.isErrorEnabled()){
                log.error(ex);
            }
        	throw new TrException(ex.getMessage(),ex);
        }
    }

    /***
     * Inserta en la base de datos el nuevo documento e-ni
     * @param documento Documento de tipo TrDocumentoEni con los datos a insertar.
     * @return Clave del documento generado
     * @throws TrException
     */
    public TpoPK insertarDocumento(TrDocumentoEni documento) throws TrException{
        if(this.conexion==null){
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = this.conexion.getConexion();

        PreparedStatement pstmt=null;
        // The key starts at 0; that value is what the debug log below prints, and it is also the
        // value returned when no row is inserted.
        TpoPK idDoc = new TpoPK(BigDecimal.valueOf(0));
        String methodName= "insertarDocumento(TrDocumentoEni)";
        if(log.isDebugEnabled()){
            log.debug("Dentro del método "+methodName,methodName);
            StringBuffer sb=new StringBuffer("Parámetros :: ");
            sb.append(" idDoc: ").append(idDoc);
            log.debug(sb.toString(),methodName);
        }
        try{
            // The key is drawn from the sequence before the INSERT is built. A sequence value that
            // is drawn but never used when the insert fails is not returned to the sequence.
            idDoc.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_DOEN"));
            if(log.isDebugEnabled()){
                log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DOEN\")",methodName);
                log.debug("Valor de la secuencia: "+idDoc,methodName);
            }

            StringBuffer query=new StringBuffer("INSERT INTO TR_DOCUMENTO_ENI (");
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_DOEN, T_NUM_DOC, T_VERSION_NTI, F_CAPTURA, ");
            query.append("T_ORGANO, TDEN_X_TDEN, V_ESTADO, ");
            query.append("T_NUM_DOC_ORIG, T_NOMB_FICHERO, B_CONTENIDO, ");
            query.append("T_REF_FICHERO, T_ID_CONTENIDO) ");
            query.append("VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
            query.append("?,?,?,?,?,?,?,?,?,?,?,?)");

            pstmt=TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            int index=1;
            // The audit values are bound starting at position 1, and the helper returns the next
            // free position. For example, if it binds two audit values it returns 3, and X_DOEN is
            // bound at 3.
            index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(),index);
            pstmt.setBigDecimal(index++, idDoc.getPkVal());
            pstmt.setString(index++, documento.getNUMERODOC());			// T_NUM_DOC
            pstmt.setString(index++, documento.getVERSION_NTI());		// T_VERSION_NTI
            pstmt.setTimestamp(index++, documento.getCAPTURA());		// F_CAPTURA
            pstmt.setString(index++, documento.getORGANO());			// T_ORGANO
            // A document with no type, or a type with no key, raises a NullPointerException here,
            // which is wrapped in TrException.
            pstmt.setBigDecimal(index++, documento.getTIPDOCUMENTAL().getREFTIPODOCENI().getPkVal()); 	// TDEN_X_TDEN
            pstmt.setString(index++, documento.getESTADO());			// V_ESTADO
            pstmt.setString(index++, documento.getNUMDOCORIG());		// T_NUM_DOC_ORIG
            pstmt.setString(index++, documento.getFORMATO());   		// T_NOMB_FICHERO
            // The content bytes are turned into a String with the platform default charset before
            // binding; a null content binds SQL NULL.
            pstmt.setString(index++, null != documento.getCONTENIDO() ? new String(documento.getCONTENIDO()) : null);   // B_CONTENIDO
            pstmt.setString(index++, documento.getREFFICHERO());  		// T_REF_FICHERO
            pstmt.setString(index++, documento.getIDCONTENIDO());      	// T_ID_CONTENIDO


            if(log.isDebugEnabled()){
                log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);

            }
            int n=pstmt.executeUpdate();
            pstmt.close();

            // On success the generated key is stored in the document, so a later
            // modificarDocumento call on the same object targets the new row.
            if(n>0){
                if(log.isDebugEnabled()){
                    log.debug("return "+idDoc,methodName);
                }
                documento.setREFDOCENI(idDoc);
                return idDoc;
            }else{
                // When no row is inserted the key is reset to 0, so callers can detect the failure
                // by checking for 0 instead of catching an exception.
                idDoc.setPkVal(BigDecimal.valueOf(0));
            }
        }catch(Exception ex){
            if(log.isErrorEnabled()){
                log.error(ex);
            }
            throw new TrException(ex.getMessage(),ex);
        }

        if(log.isDebugEnabled()){
            log.debug("return "+idDoc,methodName);
        }

        return idDoc;
    }

	/**
	 * Modifica en la base de datos un documento e-ni existente.
	 * @param documento Documento de tipo TrDocumentoEni con los datos a modificar.
	 * @return Número de filas afectadas.
	 * @throws TrException
	 */
	public int modificarDocumento(TrDocumentoEni documento) throws TrException {
		if(this.conexion == null){
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "modificarDocumento(TrDocumentoEni)";
		if(log.isInfoEnabled()){
			log.info("Dentro del método "+methodName,methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("documento : ").append(documento);
			log.info(sb.toString(),methodName);
		}

		try{
			StringBuffer query = new StringBuffer("UPDATE TR_DOCUMENTO_ENI ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("T_NUM_DOC = ?, ");
			query.append("T_VERSION_NTI = ? ,");
			query.append("F_CAPTURA = ? ,");
			query.append("T_ORGANO = ? ,");
			query.append("TDEN_X_TDEN = ? ,");
			query.append("V_ESTADO = ?, ");
			query.append("T_NUM_DOC_ORIG = ? ,");
			query.append("T_NOMB_FICHERO = ? ,");
			query.append("B_CONTENIDO = ? ,");
			query.append("T_REF_FICHERO = ? ,");
			query.append("T_ID_CONTENIDO = ? ");
			query.append("WHERE X_DOEN = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;
			// The column values are bound in the same order as the SET list above, and the key
			// goes last to match the WHERE placeholder.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, documento.getNUMERODOC());			// T_NUM_DOC
			pstmt.setString(index++, documento.getVERSION_NTI());		// T_VERSION_NTI
            pstmt.setTimestamp(index++, documento.getCAPTURA());		// F_CAPTURA
            pstmt.setString(index++, documento.getORGANO());			// T_ORGANO
            pstmt.setBigDecimal(index++, documento.getTIPDOCUMENTAL().getREFTIPODOCENI().getPkVal()); 	// TDEN_X_TDEN
            pstmt.setString(index++, documento.getESTADO());			// V_ESTADO
            pstmt.setString(index++, documento.getNUMDOCORIG());		// T_NUM_DOC_ORIG
            pstmt.setString(index++, documento.getFORMATO());   		// T_NOMB_FICHERO
            // The content bytes are converted in the same way as on insert, so both paths write
            // B_CONTENIDO identically.
            pstmt.setString(index++, null != documento.getCONTENIDO() ? new String(documento.getCONTENIDO()) : null);   // B_CONTENIDO
            pstmt.setString(index++, documento.getREFFICHERO());  		// T_REF_FICHERO
            pstmt.setString(index++, documento.getIDCONTENIDO());      	// T_ID_CONTENIDO
            // The row is chosen by getREFDOCENI(), which insertarDocumento fills in. A document
            // without a key causes a NullPointerException that is wrapped in TrException.
            pstmt.setBigDecimal(index++, documento.getREFDOCENI().getPkVal());
            if(log.isDebugEnabled()){
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}
			// The return is 0 when no row has the key; no exception is raised in that case.
			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;

		}catch(Exception ex){
			if(log.isErrorEnabled()){
				log.error(ex);
			}
			throw new TrException(ex.getMessage(),ex);
		}
	}

    /***
     * Obtiene los datos relativos a un documento e-ni
     * @param idDoc Clave del documento e-ni.
     * @param cw Criterios de búsqueda para el documento e-ni.
     * @param ob Criterios de ordenación.
     * @return Array con los datos del documento e-ni que coinciden con la clave o criterios establecidos.
     * @throws TrException
     */
    public TrDocumentoEni[] obtenerDocumento(TpoPK idDoc, ClausulaWhere cw, ClausulaOrderBy ob) throws TrException{
        if(this.conexion==null){
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = this.conexion.getConexion();

        PreparedStatement pstmt=null;
        ResultSet rs=null;
        String strWhere ="";
        String strOrderBy = "";
        List<TrDocumentoEni> lst = new ArrayList<TrDocumentoEni>();
        TrDocumentoEni[] arrayDoc = null;
        // A null key becomes an empty TpoPK. When its getPkVal() gives null, the "? IS NULL" test
        // below is true and only the cw criteria filter the rows.
        if (idDoc == null) {
            idDoc = new TpoPK();
        }
        String methodName="obtenerDocumentoIndice(TpoPK)";
        if(log.isDebugEnabled()){
            log.debug("Dentro del método "+methodName,methodName);
            StringBuffer sb=new StringBuffer("Parámetros :: ");
            sb.append("idDoc : ").append(idDoc);
            log.debug(sb.toString(),methodName);
        }
        try{

            // generarWhere fills this list with the values for the placeholders it writes into
            // strWhere. They must be bound before the key placeholders, because they come earlier
            // in the SQL text.
            ArrayList listaParametros = new java.util.ArrayList();
            strWhere = GeneradorWhere.generarWhere(cw,listaParametros);

            if(log.isDebugEnabled()){
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
            }

            strOrderBy = GeneradorOrderBy.generarOrderBy(ob);
            if(log.isDebugEnabled()){
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
            }


            StringBuffer query = new StringBuffer("SELECT X_DOEN, ");		//  X_DOEN
            query.append("DE.T_NUM_DOC, ");      							//  T_NUM_DOC
            query.append("DE.T_VERSION_NTI,");   							//  T_VERSION_NTI
            query.append("DE.F_CAPTURA,");     								//  F_CAPTURA
            query.append("DE.T_ORGANO,");         							//  T_ORGANO
            query.append("DE.TDEN_X_TDEN,");      							//  TDEN_X_TDEN
            query.append("TD.C_TIPODOC_ENI,");     							//  C_TIPODOC_ENI
            query.append("TD.V_ORIGEN,");    								//  V_ORIGEN
            query.append("DE.V_ESTADO, ");   								//  V_ESTADO
            query.append("DE.T_NUM_DOC_ORIG,");   							//  T_NUM_DOC_ORIG
            query.append("DE.T_NOMB_FICHERO,"); 							//  T_NOMB_FICHERO
            query.append("DE.B_CONTENIDO,");      							//  B_CONTENIDO
            query.append("DE.T_REF_FICHERO,");    							//  T_REF_FICHERO
            query.append("DE.T_ID_CONTENIDO ");   							//  T_ID_CONTENIDO
            query.append("FROM TR_DOCUMENTO_ENI DE, TR_TIPODOC_ENI TD ");
            // A non-empty fragment is followed by AND, so it is expected to already contain its
            // own WHERE. An empty one gets WHERE added here.
            query.append(strWhere).append(strWhere.equals("")?" WHERE ":" AND ");
            // The key test and the join condition are wrapped in one parenthesised group, so
            // operators inside the criteria from cw cannot detach the join from the rest of the
            // filter.
            query.append(" ((DE.X_DOEN = ? OR ? IS NULL) ");
            query.append(" AND DE.TDEN_X_TDEN = TD.X_TDEN)");
            // The ORDER BY text is appended last. It adds no parameters, so binding order is not
            // affected.
            query.append(strOrderBy);

            pstmt=TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());

            int indice=1;
            // The returned index points just past the WHERE parameters. With two criteria values,
            // for example, it returns 3, and the key is bound at positions 3 and 4.
            indice=GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);
            // The same key is bound twice, once for "DE.X_DOEN = ?" and once for "? IS NULL".
            pstmt.setBigDecimal(indice++, idDoc.getPkVal());
            pstmt.setBigDecimal(indice++, idDoc.getPkVal());

            if(log.isDebugEnabled()){
                log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
            }
            rs=pstmt.executeQuery();
            TrDocumentoEni doc = null;
            while(rs.next()) {
            	// Each row becomes a new document. The type object is built only from the joined
            	// TR_TIPODOC_ENI columns, not loaded separately.
            	doc = new TrDocumentoEni();
            	doc.setREFDOCENI(new TpoPK(rs.getBigDecimal("X_DOEN")));			// X_DOEN
           		doc.setNUMERODOC(rs.getString("T_NUM_DOC"));						// T_NUM_DOC
           		doc.setVERSION_NTI(rs.getString("T_VERSION_NTI"));					// T_VERSION_NTI
           		doc.setCAPTURA(rs.getTimestamp("F_CAPTURA"));						// F_CAPTURA
           		doc.setORGANO(rs.getString("T_ORGANO"));							// T_ORGANO
       			TrTipoDocumentoEni documental = new TrTipoDocumentoEni();
       			documental.setREFTIPODOCENI(new TpoPK(rs.getBigDecimal("TDEN_X_TDEN")));	 	// TDEN_X_TDEN
       			documental.setCODIGO(rs.getString("C_TIPODOC_ENI"));				// C_TIPODOC_ENI
       			documental.setORIGEN(rs.getString("V_ORIGEN"));						// V_ORIGEN
       			doc.setTIPDOCUMENTAL(documental);
           		doc.setESTADO(rs.getString("V_ESTADO"));							// V_ESTADO
           		doc.setNUMDOCORIG(rs.getString("T_NUM_DOC_ORIG"));					// T_NUM_DOC_ORIG
           		doc.setFORMATO(rs.getString("T_NOMB_FICHERO"));						// T_NOMB_FICHERO
           		// The content is read as a binary stream and fully copied into a byte array. When
           		// the column is SQL NULL the stream is null and the document's content is left
           		// unset.
           		InputStream inputContenido = rs.getBinaryStream("B_CONTENIDO");		//	B_CONTENIDO
           		byte[] contenido = null;
           		if (inputContenido != null) {
           			contenido = TrUtil.inputStreamToByte(inputContenido);
           		}
           		if (contenido != null) {
           			doc.setCONTENIDO(contenido);
           		}
           		doc.setREFFICHERO(rs.getString("T_REF_FICHERO"));					// T_REF_FICHERO
           		doc.setIDCONTENIDO(rs.getString("T_ID_CONTENIDO"));					// T_ID_CONTENIDO
           		lst.add(doc);
            }
            rs.close();
            pstmt.close();

            // An empty result returns null rather than an empty array, so callers must check for
            // null before using the array.
            if (lst.size() ==  0) {
            	return null;
            }
            // The list is copied into an array sized exactly to the number of rows read, and that
            // array is returned.
            arrayDoc = new TrDocumentoEni[lst.size()];
            arrayDoc = lst.toArray(arrayDoc);
        } catch(Exception ex){
            if(log.isErrorEnabled()){
                log.error(ex);
            }
            throw new TrException(ex.getMessage(),ex);
        }
        return arrayDoc;
    }
}
