/*
 * Deletes, inserts, updates and reads rows of TR_DOC_INDICE_ENI through the JDBC connection held
 * by the Conexion given to the constructor. Every method first throws TrException if that Conexion
 * is null. It then builds SQL with positional placeholders, binds values on a statement from
 * TrUtil.createPreparedStatement, logs the bound query when debug is on, and wraps any exception
 * in TrException. Inserts take their key from the TR_S_DOIN sequence and write it back onto the
 * entity. Updates match rows by that key, so a record must carry it, from an insert or a read,
 * before it can be modified.
 */
package ralreria.bd.trapi.trapiui.tpo.eni.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.eni.TrDocumentoIndiceEni;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrDocumentoIndiceEniDAO implements Serializable{
	private static final long serialVersionUID = -3188000033552294552L;

	/**
	 * Shared by every method; a null value makes each of them fail with TrException before any SQL
	 * is built.
	 */
	private Conexion conexion = null;
	private final Log log = new Log(this.getClass().getName());
	
	public TrDocumentoIndiceEniDAO(Conexion conexion)
	{
		super();
		this.conexion = conexion;
	}

	/**
	 * Removes the row whose X_DOIN equals the given key and returns the count reported by
	 * executeUpdate, 0 when nothing matched. A null argument fails at getPkVal inside the try and
	 * surfaces as TrException.
	 */
	public int eliminarDocumentoIndice(TpoPK idDocInd) throws TrException	
	{
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
				
		String methodName = "eliminarDocumentoIndice(TpoPK)";
		
//	 Impresion de los parametros de entrada
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocInd : ").append(idDocInd);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer();
			
			query.append("DELETE FROM TR_DOC_INDICE_ENI ");
			query.append("WHERE X_DOIN = ?");			

			// The debug flag is passed here because the debug branch below casts the statement to
			// LoggableStatement to print it with its values.
			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());

			pstmt.setBigDecimal(1, idDocInd.getPkVal() );

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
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
	 * Returns the new key and stores it in the entity's REFDOCIND when the insert affects a row.
	 * If executeUpdate reports 0 rows, it returns a key reset to 0 and leaves the entity
	 * untouched.
	 */
	public TpoPK insertarDocumentoIndice(TrDocumentoIndiceEni documentoIndice) throws TrException {

		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;		
		// Starts at 0, so the parameter log below prints 0 before the sequence value is fetched.
		TpoPK idDocInd= new TpoPK(BigDecimal.valueOf(0));		
		
		String methodName = "insertarDocumentoIndice(TrDocumentoIndiceEni)";
		
//	 Impresion de los parametros de entrada
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idDocInd: ").append(idDocInd);
						
			log.debug(sb.toString(), methodName);
		}

		try {
			// The key is drawn before the SQL is built, so a sequence failure aborts the insert
			// through the catch with nothing written.
			idDocInd.setPkVal(conexion
					.obtenerValorSecuencia("TR_S_DOIN"));
			
			if (log.isDebugEnabled()) {
				log
						.debug(
								"Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DOIN\")",
								methodName);
				log.debug("Valor de la secuencia: " + idDocInd, methodName);
			}
			
			StringBuffer query = new StringBuffer();

			query.append("INSERT INTO TR_DOC_INDICE_ENI (");			
			// Audit column names come first, and their placeholders come first at the matching
			// spot in VALUES. The eight table columns below pair with the eight trailing question
			// marks.
			query.append(TrUtil.sentenciaAuditoriaInsert());		
			query.append("X_DOIN, EXIN_X_EXIN, CAIN_X_CAIN, N_ORDEN, ");
			query.append("T_FUNCION, T_VALOR_HUELLA, T_NUM_DOC, F_INC_EXP) ");
			query.append("VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int index = 1;
			// Binds the audit values from position 1 and returns the next free position. For
			// example, if it binds two values it returns 3, and X_DOIN is bound at 3.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion
					.getUsuarioEstablecido(), index);
			
			pstmt.setBigDecimal(index++, idDocInd.getPkVal() );
			// EXPEPADRE and CARPETAPADRE must be set; a null here becomes a TrException through
			// the catch.
			pstmt.setBigDecimal(index++, documentoIndice.getEXPEPADRE().getPkVal());
			pstmt.setBigDecimal(index++, documentoIndice.getCARPETAPADRE().getPkVal());
			pstmt.setInt(index++, documentoIndice.getORDEN());
			pstmt.setString(index++, documentoIndice.getFUNCION());
			pstmt.setString(index++, documentoIndice.getVALORHUELLA());
			pstmt.setString(index++, documentoIndice.getNUMERODOC());
			pstmt.setTimestamp(index++, documentoIndice.getFECHAALTA());
			
						
			// Muestra tabla y valores de los campos.
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			int n = pstmt.executeUpdate();
			
			pstmt.close();

			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + idDocInd, methodName);
				}
								
				documentoIndice.setREFDOCIND(idDocInd);
								
				return idDocInd;
			}
			else{
				// Zero affected rows: the key is reset to 0 and control falls through to the final
				// return.
				idDocInd.setPkVal(BigDecimal.valueOf(0));
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled()) {
			log.debug("return " + idDocInd, methodName);
		}

		return idDocInd;
	}
	
	/**
	 * Rewrites every non-key column of the row whose X_DOIN equals the entity's REFDOCIND and
	 * returns the affected-row count. REFDOCIND must be non-null.
	 */
	public int modificarDocumentoIndice(TrDocumentoIndiceEni documentoIndice) throws TrException
	{
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
				
		String methodName = "modificarDocumentoIndice(TrDocumentoIndiceEni)";
		
//	 Impresion de los parametros de entrada
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("documentoIndice : ").append(documentoIndice);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer();
			
			query.append("UPDATE TR_DOC_INDICE_ENI ");
			// No SET keyword is appended in this method, so the audit fragment has to open the SET
			// list and end with a separator before EXIN_X_EXIN.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("EXIN_X_EXIN = ?, ");
			query.append("CAIN_X_CAIN = ? ,");
			query.append("N_ORDEN = ? ,");
			query.append("T_FUNCION = ? ,");
			query.append("T_VALOR_HUELLA = ? ,");
			query.append("T_NUM_DOC = ? ,");
			query.append("F_INC_EXP = ? ");
			query.append("WHERE X_DOIN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log
					.isDebugEnabled());
			
			int index = 1;
			// Audit values are bound first because their assignments precede the table columns.
			// The key is bound last to match the WHERE placeholder.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
					.getUsuarioEstablecido(), index);
			
			pstmt.setBigDecimal(index++, documentoIndice.getEXPEPADRE().getPkVal());
			pstmt.setBigDecimal(index++, documentoIndice.getCARPETAPADRE().getPkVal());
			pstmt.setInt(index++, documentoIndice.getORDEN());
			pstmt.setString(index++, documentoIndice.getFUNCION());
			pstmt.setString(index++, documentoIndice.getVALORHUELLA());
			pstmt.setString(index++, documentoIndice.getNUMERODOC());
			pstmt.setTimestamp(index++, documentoIndice.getFECHAALTA());
			pstmt.setBigDecimal(index++, documentoIndice.getREFDOCIND().getPkVal() );

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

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
	 * Returns the matching index documents, or null when none match. A key whose value is null
	 * selects every row.
	 */
	public TrDocumentoIndiceEni[] obtenerDocumentoIndice(TpoPK idDocInd) throws TrException{
		
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		List<TrDocumentoIndiceEni> lst = new ArrayList<TrDocumentoIndiceEni>();
		TrDocumentoIndiceEni[] arrayDoc = null;
		
		// Replacing a null argument keeps getPkVal below from throwing. Which rows match then
		// depends on the key a fresh TpoPK carries.
		if (idDocInd == null) {
			idDocInd = new TpoPK();
		}

		String methodName = "obtenerDocumentoIndice(TpoPK)";
		
//	 Impresion de los parametros de entrada
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocInd : ").append(idDocInd);
			log.debug(sb.toString(), methodName);
		}
		
		try {
			StringBuffer query = new StringBuffer();
			
			query.append("SELECT X_DOIN, ");			
			query.append("EXIN_X_EXIN, ");
			query.append("CAIN_X_CAIN, ");
			query.append("N_ORDEN, ");
			query.append("T_FUNCION, ");
			query.append("T_VALOR_HUELLA, ");
			query.append("T_NUM_DOC, ");
			query.append("F_INC_EXP ");
			query.append("FROM TR_DOC_INDICE_ENI ");
			// The same value fills both placeholders. When it is null, "? IS NULL" is true for
			// every row and the whole table is returned; otherwise only rows with that X_DOIN
			// match.
			query.append("WHERE X_DOIN = ? OR ? IS NULL");      
			
			int indice = 1;

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			pstmt.setBigDecimal(indice++, idDocInd.getPkVal() );
			pstmt.setBigDecimal(indice++, idDocInd.getPkVal() );

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			rs = pstmt.executeQuery();

			TrDocumentoIndiceEni docInd = null;
			while (rs.next()) {
				// A fresh entity is built per row, and each foreign-key column is wrapped in its
				// own TpoPK.
				docInd = new TrDocumentoIndiceEni();
				docInd.setREFDOCIND(new TpoPK(rs.getBigDecimal("X_DOIN")));
				docInd.setEXPEPADRE(new TpoPK(rs.getBigDecimal("EXIN_X_EXIN")));
				docInd.setCARPETAPADRE(new TpoPK(rs.getBigDecimal("CAIN_X_CAIN")));
				docInd.setORDEN(rs.getInt("N_ORDEN"));
				docInd.setFUNCION(rs.getString("T_FUNCION"));
				docInd.setVALORHUELLA(rs.getString("T_VALOR_HUELLA"));
				docInd.setNUMERODOC(rs.getString("T_NUM_DOC"));
				docInd.setFECHAALTA(rs.getTimestamp("F_INC_EXP"));
				
				lst.add(docInd);				
			}

			rs.close();

			pstmt.close();			
						
			// An empty result yields null rather than an empty array, so callers must test for
			// null.
			if(lst.size() == 0)
				return null;

			arrayDoc = new TrDocumentoIndiceEni[lst.size()];

			arrayDoc = lst.toArray(arrayDoc);
						
			return arrayDoc;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		
	}

}
