/*
 * Reads and writes rows of TR_PARRAFOS_TIPDOCS, each tying a document type to a paragraph type and
 * holding a text, an order, a label, style flags, an optional image and file details. An insert
 * takes its key from sequence TR_S_PATI, writes the row with an empty CLOB, then selects that CLOB
 * again by key and writes the paragraph text into it. An update resets and refills the text the
 * same way. A query combines caller clauses with an optional key filter and maps each row to a
 * bean whose type references carry only keys. Any failure is logged and rethrown as TrException.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.tpo.TrTipoParrafo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.TrUtil;

/**
 * Each method first checks the connection held as this.conexion and throws TrException when it is
 * null, before it reads anything from it.
 */
public final class TrParrafoTipoDocumentoDAOOra extends TrParrafoTipoDocumentoDAO implements Serializable {

	private static final long serialVersionUID = -1239043785820495591L;
	/**
	 * Each logging block checks the level first, so message strings are only built when that level
	 * is enabled.
	 */
	private final Log log = new Log(getClass().getName());	

	/**
	 * Constructor.
	 */
	public TrParrafoTipoDocumentoDAOOra(Conexion conexion) {
		super(conexion);
	}

	/**
	 * @see ralreria.bd.trapi.tpo.dao.TrParrafoTipoDocumentoDAO#insertarParrafoTipoDocumento(ralreria.bd.trapi.tpo.TrParrafoTipoDocumento)
	 */
	@Override
	public TpoPK insertarParrafoTipoDocumento(TrParrafoTipoDocumento bean) throws TrException {
			
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		// The key starts at zero, and the caller gets zero back whenever the insert reports no
		// rows.
		TpoPK idParr = new TpoPK(BigDecimal.valueOf(0));
		String methodName = "insertarParrafoTipoDocumento(TrParrafoTipoDocumento)";

		// SI SE HA ACTIVADO EL MODO DE LOG INFO --------------
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
    	
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("parrafoTipoDoc : ").append(bean);
			log.info(sb.toString(), methodName);
		}
		// -----------------------------------------------------
		
		try {

			// Ejecuta la sentencia SQL y obtiene el resultado.
			StringBuffer query = null;
			
			//obtenemos el valor de la secuencia
			idParr.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_PATI"));
			
			// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_PATI\")", methodName);
				log.debug("Valor de la secuencia: " + idParr, methodName);
			}
			// ----------------------------------------------------
			
			query = new StringBuffer("INSERT INTO TR_PARRAFOS_TIPDOCS (");
			// The audit column list comes first here, so the audit placeholders must also come
			// first in VALUES and be bound first below; the column order, the placeholder order
			// and the binding order must all stay in step.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_PATI,");
			query.append("B_PARRAFO, ");
			query.append("N_ORDEN, ");
			query.append("T_ETIQUETA, ");
			query.append("V_ALINEACION, ");
			query.append("L_EDITABLE, ");
			query.append("V_ESTILO, ");
			query.append("V_ESTILO_ETIQ, ");
			query.append("TIDO_X_TIDO, ");
			query.append("TIPA_X_TIPA, ");
	    	query.append("L_FUSIONAR_VAR, ");
			query.append("B_IMAGEN, ");
			query.append("T_FORMATO, ");
			query.append("T_NOMB_FICHERO) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			// B_PARRAFO gets EMPTY_CLOB() instead of a placeholder, so the row has a CLOB to write
			// into after the insert; every other column has one placeholder, bound in the order
			// listed above.
			query.append("?,EMPTY_CLOB(),?,?,?,?,?,?,?,?,?,?,?,?)");
			
			
			// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
			if (log.isDebugEnabled()) {
				log.debug(query.toString(), methodName);
			}
			// ----------------------------------------------------

			pstmt = conn.prepareStatement(query.toString());
			int n;
			int index = 1;

			// The helper binds the audit values and returns the next free index, so the bindings
			// below continue from the right position however many audit parameters there are.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idParr.getPkVal());
			
			// A null order binds a null BigDecimal, so the column is left empty rather than set to
			// 0.
			if(bean.getORDEN()!=null){
				pstmt.setInt(index++, bean.getORDEN().intValue());	
			}
			else
			{
				pstmt.setBigDecimal(index++, null);
			}
			
			pstmt.setString(index++,bean.getETIQUETA());
			// Alignment, editable, both styles and the merge flag go through TrUtil.comprobarNulo
			// with a literal default, while label, format and file name are bound exactly as the
			// bean holds them.
			pstmt.setString(index++, TrUtil.comprobarNulo(bean.getALINEACION(),"J"));
			pstmt.setString(index++, TrUtil.comprobarNulo(bean.getEDITABLE(),"S"));
			pstmt.setString(index++, TrUtil.comprobarNulo(bean.getESTILO(),"NORMAL"));
			pstmt.setString(index++, TrUtil.comprobarNulo(bean.getESTILOETIQ(),"NORMAL"));
			// Both type references and their keys are used without checks, so they must be set
			// before the call; a missing one surfaces as TrException through the catch below.
			pstmt.setBigDecimal(index++, bean.getTIPODOC().getREFTIPODOC().getPkVal());
			pstmt.setBigDecimal(index++, bean.getTIPOPARR().getREFTIPOPARR().getPkVal());
			pstmt.setString(index++, TrUtil.comprobarNulo(bean.getFUSIONAR(),"N"));
			

			if (bean.getIMAGEN() != null) {
				// The image bytes are copied into a Blob created on the statement's own
				// connection; position 1 is the first byte, because JDBC LOB offsets are 1-based.
				// A null image is bound as a typed SQL NULL.
				Blob bl = pstmt.getConnection().createBlob();
				bl.setBytes(1, bean.getIMAGEN());
				pstmt.setBlob(index++, bl);
			} else {
				pstmt.setNull(index++, Types.BLOB);
			}

			pstmt.setString(index++, bean.getFORMATO());
			pstmt.setString(index++, bean.getNOMBREFICHERO()); 

			// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
			if (log.isDebugEnabled()) {
				// These numbers only label the logged values; the actual JDBC indexes start after
				// the audit parameters.
				StringBuffer paramQuery = new StringBuffer("Parámetros consulta :: ");
				paramQuery.append("1 : ").append(idParr.getPkVal());
				paramQuery.append(" 2 : ").append(bean.getPARRAFO());
				paramQuery.append(" 3 : ").append(bean.getORDEN());
				paramQuery.append(" 4 : ").append(bean.getETIQUETA());
				paramQuery.append(" 5 : ").append(bean.getALINEACION());
				paramQuery.append(" 6 : ").append(bean.getEDITABLE());
				paramQuery.append(" 7 : ").append(bean.getESTILO());
				paramQuery.append(" 8 : ").append(bean.getESTILOETIQ());
				paramQuery.append(" 9 : ").append(bean.getTIPODOC().getREFTIPODOC().getPkVal());
				paramQuery.append(" 10 : ").append(bean.getTIPOPARR().getREFTIPOPARR().getPkVal());
				paramQuery.append(" 11 : ").append(bean.getFUSIONAR());
				paramQuery.append(" 12 : ").append(bean.getIMAGEN());
				paramQuery.append(" 13 : ").append(bean.getFORMATO());
				paramQuery.append(" 14 : ").append(bean.getNOMBREFICHERO());

				log.debug(paramQuery.toString(), methodName);
			}
			// ----------------------------------------------------		

			n = pstmt.executeUpdate();
			// The insert statement is closed before the CLOB query is opened, so only one
			// statement from this method is open at a time.
			pstmt.close();	 	
			
			//INSERTAR CLOB
			PreparedStatement pstmtClob = conn.prepareStatement("SELECT B_PARRAFO FROM TR_PARRAFOS_TIPDOCS WHERE X_PATI = ?");
			// The row is found again by the sequence value just inserted; if the insert wrote
			// nothing, no row comes back and the text is not written.
			pstmtClob.setBigDecimal(1, idParr.getPkVal());
			ResultSet rsClob = pstmtClob.executeQuery();
			
			if (rsClob.next()) {
				Clob clob = rsClob.getClob(1);
				TrUtil.stringToClob(clob, bean.getPARRAFO());
			}
			
			rsClob.close();
			pstmtClob.close();				

			// Example: executeUpdate returns 1, so the bean gets the sequence value as its key and
			// that key is returned; if it returns 0, the key is reset to zero and the code falls
			// through to the final return.
			if (n > 0) {
				
				// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
				if (log.isDebugEnabled()) {
					log.debug("return " + idParr, methodName);
				}
				// ----------------------------------------------------
				
				bean.setREFPARRTIPODOC(idParr);
				return idParr;
			}
			else {
				idParr.setPkVal(BigDecimal.valueOf(0));
			}
		} catch(Exception ex) {
			
			// SI SE HA ACTIVADO EL MODO DE LOG ERROR -------------
			if (log.isErrorEnabled()) {
				// Every exception is caught here, including SQL errors and null references from
				// the bean, and rethrown as TrException with the same message and the original as
				// its cause.
				log.error(ex);
			}
			// ----------------------------------------------------

			throw new TrException(ex.getMessage(), ex);
		}
		
		// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
		if (log.isDebugEnabled()) {
			log.debug("return " +  idParr, methodName);
		}
	    // ----------------------------------------------------			

		return idParr;
	}

	/**
	 * @see ralreria.bd.trapi.tpo.dao.TrParrafoTipoDocumentoDAO#modificarParrafoTipoDocumento(ralreria.bd.trapi.tpo.TrParrafoTipoDocumento)
	 */
	@Override
	public int modificarParrafoTipoDocumento(TrParrafoTipoDocumento bean) throws TrException {

		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "modificarParrafoTipoDocumento(TrParrafoTipoDocumento)";

		// SI SE HA ACTIVADO EL MODO DE LOG INFO --------------
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
    	
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("parrafoTipoDoc : ").append(bean);
			log.info(sb.toString(), methodName);
		}
		// -----------------------------------------------------

		
		try {

			// Ejecuta la sentencia SQL y obtiene el resultado.
			StringBuffer query = null;
			
			query = new StringBuffer("UPDATE TR_PARRAFOS_TIPDOCS ");
			// The next fragment starts with a bare assignment, so the audit fragment must supply
			// the SET keyword and its own assignments, ending in a comma.
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			// The text is reset to an empty CLOB so that the write after the update replaces it
			// completely instead of leaving old content.
			query.append("B_PARRAFO = EMPTY_CLOB(), ");
			query.append("N_ORDEN = ?, ");
			query.append("T_ETIQUETA = ?, ");
			query.append("V_ALINEACION = ?, ");
			query.append("L_EDITABLE = ?, ");
			query.append("V_ESTILO = ?, ");
			query.append("V_ESTILO_ETIQ = ?, ");
			query.append("TIDO_X_TIDO = ?, ");
			query.append("TIPA_X_TIPA = ?, ");
			query.append("L_FUSIONAR_VAR = ? ,");
			query.append("B_IMAGEN = ?, ");
			query.append("T_FORMATO = ?,");
			query.append("T_NOMB_FICHERO = ? ");
			query.append("WHERE X_PATI = ?");
			
			// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
			if (log.isDebugEnabled()) {
				log.debug(query.toString(), methodName);
			}
			// ----------------------------------------------------

			pstmt = conn.prepareStatement(query.toString());
			int n;
			int index = 1;

			// The values are bound in SET order after the audit parameters; the last placeholder
			// is the key in the WHERE clause.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
			if(bean.getORDEN()!=null){
				pstmt.setInt(index++, bean.getORDEN().intValue());
			}
			else
			{
				pstmt.setBigDecimal(index++, null);
			}
			pstmt.setString(index++,bean.getETIQUETA());
			pstmt.setString(index++, TrUtil.comprobarNulo(bean.getALINEACION(),"J"));
			pstmt.setString(index++, TrUtil.comprobarNulo(bean.getEDITABLE(),"S"));
			pstmt.setString(index++, TrUtil.comprobarNulo(bean.getESTILO(),"NORMAL"));
			pstmt.setString(index++, TrUtil.comprobarNulo(bean.getESTILOETIQ(),"NORMAL"));
			pstmt.setBigDecimal(index++, bean.getTIPODOC().getREFTIPODOC().getPkVal());
			pstmt.setBigDecimal(index++, bean.getTIPOPARR().getREFTIPOPARR().getPkVal());
			pstmt.setString(index++, TrUtil.comprobarNulo(bean.getFUSIONAR(),"N"));
			

			if (bean.getIMAGEN() != null) {
				Blob bl = pstmt.getConnection().createBlob();
				bl.setBytes(1, bean.getIMAGEN());
				pstmt.setBlob(index++, bl);
			} else {
				pstmt.setNull(index++, Types.BLOB);
			}

			pstmt.setString(index++, bean.getFORMATO());
			pstmt.setString(index++, bean.getNOMBREFICHERO()); 
			// The bean must carry its own key. If no row has that key, n is 0, the CLOB query
			// finds nothing and the text is left unwritten.
			pstmt.setBigDecimal(index++, bean.getREFPARRTIPODOC().getPkVal());

			// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
			if (log.isDebugEnabled()) {
				// Only the first nine values are listed, numbered from 1 without the audit
				// parameters.
				StringBuffer paramQuery = new StringBuffer("Parámetros consulta :: ");
				paramQuery.append(" 1 : ").append(bean.getPARRAFO());
				paramQuery.append(" 2 : ").append(bean.getORDEN());
				paramQuery.append(" 3 : ").append(bean.getETIQUETA());
				paramQuery.append(" 4 : ").append(bean.getALINEACION());
				paramQuery.append(" 5 : ").append(bean.getEDITABLE());
				paramQuery.append(" 6 : ").append(bean.getESTILO());
				paramQuery.append(" 7 : ").append(bean.getESTILOETIQ());
				paramQuery.append(" 8 : ").append(bean.getTIPODOC().getREFTIPODOC().getPkVal());
				paramQuery.append(" 9 : ").append(bean.getTIPOPARR().getREFTIPOPARR().getPkVal());	

				log.debug(paramQuery.toString(), methodName);
			}
			// ----------------------------------------------------		

			n = pstmt.executeUpdate();
			pstmt.close();	 	
			
			//INSERTAR CLOB
			PreparedStatement pstmtClob = conn.prepareStatement("SELECT B_PARRAFO FROM TR_PARRAFOS_TIPDOCS WHERE X_PATI = ?");
			pstmtClob.setBigDecimal(1, bean.getREFPARRTIPODOC().getPkVal());
			ResultSet rsClob = pstmtClob.executeQuery();
			
			if (rsClob.next()) {
				Clob clob = rsClob.getClob(1);
				TrUtil.stringToClob(clob, bean.getPARRAFO());
			}
			
			rsClob.close();
			pstmtClob.close();
			
			// The count comes only from the UPDATE; the CLOB write does not change it.
			return n;
			
		} catch(Exception ex) {

			// SI SE HA ACTIVADO EL MODO DE LOG ERROR -------------
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// ----------------------------------------------------				
			
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * @see ralreria.bd.trapi.tpo.dao.TrParrafoTipoDocumentoDAO#obtenerParrafoTipoDocumento(ralreria.bd.tpo.TpoPK, ralreria.bd.sql.ClausulaWhere, ralreria.bd.sql.ClausulaOrderBy)
	 */
	@Override
	public TrParrafoTipoDocumento[] obtenerParrafoTipoDocumento(TpoPK idParr, ClausulaWhere claWhe, ClausulaOrderBy claOrd) throws TrException {

		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrParrafoTipoDocumento> lst = new ArrayList<TrParrafoTipoDocumento>();
		String strWhere = "";
		String strOrderBy = "";
		TrParrafoTipoDocumento[] arrayParr = null;
		
		// A null key is replaced by a new TpoPK so that later calls on it are safe; the key filter
		// is only added when its value is not null.
		if (idParr == null) {
			idParr = new TpoPK();
		}

		String methodName = "obtenerParrafoTipoDocumento(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
    	
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idParr: ").append(idParr);
			log.debug(sb.toString(), methodName);
		}
		// -----------------------------------------------------
		
		try {
			// generarWhere returns the condition text and fills this list with the values for its
			// placeholders. establecerParametrosWhere binds them from index 1 and returns the next
			// index, so the key is bound last, matching its place after the WHERE text.
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(claWhe, listaParametros);

			// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			// ----------------------------------------------------
			
			strOrderBy = GeneradorOrderBy.generarOrderBy(claOrd);

			// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			// ----------------------------------------------------

			StringBuffer query = new StringBuffer("SELECT X_PATI, ");
			query.append("B_PARRAFO, ");
			query.append("N_ORDEN, ");
			query.append("T_ETIQUETA, ");
			query.append("V_ALINEACION, ");
			query.append("L_EDITABLE, ");
			query.append("V_ESTILO, ");
			query.append("V_ESTILO_ETIQ, ");
			query.append("TIDO_X_TIDO, ");
			query.append("TIPA_X_TIPA, ");
			query.append("L_FUSIONAR_VAR, ");
			query.append("B_IMAGEN, ");
			query.append("T_FORMATO, ");
			query.append("T_NOMB_FICHERO ");
			query.append("FROM TR_PARRAFOS_TIPDOCS ");
		
			query.append(strWhere);

			boolean idParrNotNull = null != idParr.getPkVal();
			if (idParrNotNull) {
				// Example: with no caller clause and key 5, the query ends in " WHERE (X_PATI = ?)
				// " followed by the order-by text; with a caller clause, the key condition is
				// joined with AND.
				query.append((strWhere.equals("") ? " WHERE " : " AND "));
				query.append("(X_PATI = ?) ");
			}

			// The ORDER BY is added last so it follows both the caller's conditions and the key
			// condition.
			query.append(strOrderBy);

			// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
			if (log.isDebugEnabled()) {
				log.debug(query.toString(), methodName);
			}
			// ----------------------------------------------------

			int indice = 1;

			pstmt = conn.prepareStatement(query.toString());
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			if (idParrNotNull) {
				pstmt.setBigDecimal(indice++, idParr.getPkVal());
			}

			// SI SE HA ACTIVADO EL MODO DE LOG DEBUG -------------
			if (log.isDebugEnabled()) {
				// Both logged entries show the key, whatever parameters the caller's clause
				// actually bound.
				StringBuffer paramQuery = new StringBuffer("Parámetros consulta :: ");
				paramQuery.append(" 1 : ").append(idParr.getPkVal());
				paramQuery.append(" 2 : ").append(idParr.getPkVal());

				log.debug(paramQuery.toString(), methodName);
			}
			// ----------------------------------------------------					

			rs = pstmt.executeQuery();

			while (rs.next()) {
				// The paragraph text is read from the CLOB into a String through the Conexion
				// helper before the bean is filled.
				String parrafo = TrUtil.clobToString(conexion, rs.getClob("B_PARRAFO"));
				TrParrafoTipoDocumento parr = new TrParrafoTipoDocumento();
				parr.setREFPARRTIPODOC(new TpoPK(rs.getBigDecimal("X_PATI")));
				parr.setPARRAFO(parrafo);

				// N_ORDEN is read as BigDecimal so that a SQL NULL stays null and the order is
				// left unset; other values are cut down to an int.
				BigDecimal orden = rs.getBigDecimal("N_ORDEN");
				
				if(orden != null){
					parr.setORDEN(new Integer(orden.intValue()));
				}
				
				parr.setETIQUETA(rs.getString("T_ETIQUETA"));
				parr.setALINEACION(rs.getString("V_ALINEACION"));
				parr.setEDITABLE(rs.getString("L_EDITABLE"));
				parr.setESTILO(rs.getString("V_ESTILO"));
				parr.setESTILOETIQ(rs.getString("V_ESTILO_ETIQ"));
				
				// The document type and paragraph type beans hold only their keys; no other fields
				// of those types are loaded here.
				TrTipoDocumento tipDoc = new TrTipoDocumento();
				tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
				parr.setTIPODOC(tipDoc);
				
				TrTipoParrafo tipParr = new TrTipoParrafo();
				tipParr.setREFTIPOPARR(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));
				parr.setTIPOPARR(tipParr);
				
				parr.setFUSIONAR(rs.getString("L_FUSIONAR_VAR") );
				
				Blob plant = rs.getBlob("B_IMAGEN");
				if (null != plant) {
					// The length is cast to int and the bytes are read from position 1 to the end;
					// free releases the LOB once they are copied.
					int blobLength = (int) plant.length();
					parr.setIMAGEN(plant.getBytes(1, blobLength));
					plant.free();
				} else {
					parr.setIMAGEN(null);
				}
				
				parr.setFORMATO(rs.getString("T_FORMATO"));
				parr.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));

				lst.add(parr);
			}

			rs.close();
			pstmt.close();

			// The array has exactly as many entries as rows read, so an empty result gives a
			// zero-length array, never null.
			arrayParr = new TrParrafoTipoDocumento[lst.size()];
			arrayParr = lst.toArray(arrayParr);
			return arrayParr;
		} catch(Exception ex) {

			// SI SE HA ACTIVADO EL MODO DE LOG ERROR -------------
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// ----------------------------------------------------

			throw new TrException(ex.getMessage(), ex);
		}
	}
}
