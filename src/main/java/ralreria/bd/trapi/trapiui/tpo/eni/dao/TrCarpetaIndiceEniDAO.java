/*
 * Maps rows of table TR_CARPETA_INDICE_ENI to TrCarpetaIndiceEni objects and back, with delete,
 * insert, update and select operations over one shared Conexion wrapper. Each operation checks
 * that the wrapper is present and builds its SQL in a StringBuffer. It prepares the statement
 * through TrUtil, binds values by position, and wraps any exception in TrException. Insert and
 * update put the audit columns and values that TrUtil generates in front of the business ones, and
 * insert takes its key from sequence TR_S_CAIN. The column-name constants at the end are shared by
 * statement building and result reading.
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
import ralreria.bd.trapi.trapiui.tpo.eni.TrCarpetaIndiceEni;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrCarpetaIndiceEniDAO implements Serializable {

	private static final long serialVersionUID = -3188000033552294552L;

	/**
	 * Supplies the JDBC connection, sequence values and the established user for the audit
	 * columns; every method throws TrException before touching the database when it is null.
	 */
	private Conexion conexion = null;

	/**
	 * Its level flags decide both how much is logged and the debug flag passed to
	 * TrUtil.createPreparedStatement, which the debug-only casts to LoggableStatement follow.
	 */
	private final Log log = new Log(this.getClass().getName());

	public TrCarpetaIndiceEniDAO(Conexion con) {
		this.conexion = con;
	}

	/**
	 * Método que elimina una carpeta índice.
	 * 
	 * @param idCarpInd identificador de TR_CARPETA_INDICE_ENI
	 * 
	 * @return número de registros afectados tras ejecutar la sentencia SQL
	 * @throws TrException
	 */
	public int eliminarCarpetaIndice(TpoPK idCarpInd) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		String methodName = "eliminarCarpetaIndice(TpoPK)";
		if(log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCarpInd : ").append(idCarpInd);
			log.info(sb.toString(), methodName);
		}
		try {
			StringBuffer query = new StringBuffer("DELETE FROM TR_CARPETA_INDICE_ENI ");
			query.append("WHERE X_CAIN = ?");

			// The statement is cast to LoggableStatement below only when debug is enabled, the
			// same flag passed here.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idCarpInd.getPkVal());

			if(log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// The result is the count of deleted rows, 0 when no row has that X_CAIN.
			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Método que inserta una carpeta índice.
	 * 
	 * @param carpetaIndice TrCarpetaIndiceEni objeto que contiene los valores para la
	 *            creación de una carpeta índice.
	 * @return identificador del objeto recién insertado (TpoPK)
	 * @throws TrException
	 */
	public TpoPK insertarCarpetaIndice(TrCarpetaIndiceEni carpetaIndice) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		// Starts at 0 so that an insert affecting no row still returns a TpoPK holding 0.
		TpoPK idCarpInd = new TpoPK(BigDecimal.valueOf(0L));

		String methodName = "insertarCarpetaIndice(TrCarpetaIndiceEni)";
		if(log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idCarpInd: ").append(idCarpInd);
			log.debug(sb.toString(), methodName);
		}

		try {
			// The key comes from the sequence before the INSERT, so the new row's id is known
			// without reading it back.
			idCarpInd.setPkVal(conexion.obtenerValorSecuencia("TR_S_CAIN"));
			
			if(log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_CAIN\")", methodName);
				log.debug("Valor de la secuencia: " + idCarpInd, methodName);
			}

			StringBuffer query = new StringBuffer("INSERT INTO TR_CARPETA_INDICE_ENI (");
						
			// The audit column list goes first, so its values placeholders and its bound
			// parameters must come first too, in the same order.
			query.append(TrUtil.sentenciaAuditoriaInsert());		
			query.append(X_CAIN + ", " + EXIN_X_EXIN + ", " + CAIN_X_CAIN + ", "+T_ID_CARPETA+") ");			
			query.append("VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;
			// Binds the audit values from position 1 and returns the next free position, where the
			// four business values continue.
			index = TrUtil.parametrosAuditoriaInsert(pstmt,this.conexion.getUsuarioEstablecido(),index);
						
			pstmt.setBigDecimal(index++,idCarpInd.getPkVal());
			// Both parent references must be non-null; otherwise the NullPointerException is
			// wrapped in TrException by the catch below.
			pstmt.setBigDecimal(index++,carpetaIndice.getEXPEPADRE().getPkVal());
			pstmt.setBigDecimal(index++,carpetaIndice.getCARPETAPADRE().getPkVal());
			pstmt.setString(index++,carpetaIndice.getIDCARPETA());

			if(log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			int n = pstmt.executeUpdate();
			pstmt.close();

			if (n > 0) {
				if(log.isDebugEnabled())
					log.debug("return " + idCarpInd, methodName);
				// On success the generated key is also written back into the caller's object.
				carpetaIndice.setREFCARPETA(idCarpInd);
				return idCarpInd;
			}

			// With no row inserted the sequence value is still used up, the object keeps its
			// previous reference and 0 is returned.
			idCarpInd.setPkVal(BigDecimal.valueOf(0L));
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		if(log.isDebugEnabled())
			log.debug("return " + idCarpInd, methodName);
		return idCarpInd;
	}

	/**
	 * Método que modifica una carpeta índice.
	 * 
	 * @param carpetaIndice TrCarpetaIndiceEni objeto que contiene los valores para la
	 *            modificación de una carpeta índice.
	 * @return número de registros afectados tras ejecutar la sentencia SQL
	 * @throws TrException
	 */
	public int modificarCarpetaIndice(TrCarpetaIndiceEni carpetaIndice) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		String methodName = "modificarCarpetaIndice(TrCarpetaIndiceEni)";
		if(log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("carpetaIndice : ").append(carpetaIndice);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("UPDATE TR_CARPETA_INDICE_ENI ");			

			// Audit assignments precede the business columns, matching the binding order of
			// parametrosAuditoriaUpdate below.
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			query.append(EXIN_X_EXIN + " = ?, ");
			query.append(CAIN_X_CAIN + " = ? ,");
			query.append(T_ID_CARPETA + " = ? ");
			query.append("WHERE X_CAIN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int index = 1;

			index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(),index);			

			pstmt.setBigDecimal(index++,carpetaIndice.getEXPEPADRE().getPkVal());
			pstmt.setBigDecimal(index++,carpetaIndice.getCARPETAPADRE().getPkVal());
			pstmt.setString(index++, carpetaIndice.getIDCARPETA());
			// The object's own reference fills the WHERE placeholder, which is last in the
			// statement, so it is bound last.
			pstmt.setBigDecimal(index++, carpetaIndice.getREFCARPETA().getPkVal());

			if(log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);


			// Returns the updated row count, 0 if no row has that reference.
			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Método que obtiene de base de datos una carpeta índice.
	 * 
	 * @param idCarpInd TpoPK Clave primaria del objeto. Si no tiene valor se
	 *            obtienen todas las carpetas índice.
	 * @return Array de objetos TrCarpetaIndiceEni, o null si no se encuentra
	 *         ninguno.
	 * @throws TrException
	 */
	public TrCarpetaIndiceEni[] obtenerCarpetaIndice(TpoPK idCarpInd) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrCarpetaIndiceEni> lst = new ArrayList<TrCarpetaIndiceEni>();
		TrCarpetaIndiceEni[] arrayCarp = null;
		// A null argument is replaced by a new TpoPK so that getPkVal can still be called when
		// binding.
		if (idCarpInd == null)
			idCarpInd = new TpoPK();

		String methodName = "obtenerCarpetaIndice(TpoPK)";
		if(log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCarpInd : ").append(idCarpInd);
			log.debug(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("SELECT X_CAIN, ");			

			query.append(EXIN_X_EXIN + ", ");
			query.append(CAIN_X_CAIN+", ");
			query.append(T_ID_CARPETA+" ");			
			query.append("FROM TR_CARPETA_INDICE_ENI ");
			// With a non-null value, for example 5, this reads X_CAIN = 5 OR 5 IS NULL and returns
			// only row 5. With SQL NULL the first test is never true and the second is, so every
			// row is returned.
			query.append("WHERE X_CAIN = ? OR ? IS NULL");

			int indice = 1;

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// The same value is bound twice, once for each placeholder of the WHERE clause.
			pstmt.setBigDecimal(indice++, idCarpInd.getPkVal());
			pstmt.setBigDecimal(indice++, idCarpInd.getPkVal());

			if(log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrCarpetaIndiceEni carpInd = new TrCarpetaIndiceEni();
				
				// Columns are read by name through the shared constants, so the select list and
				// these reads must name the same columns.
				carpInd.setREFCARPETA(new TpoPK(rs.getBigDecimal(X_CAIN)));
				carpInd.setEXPEPADRE(new TpoPK(rs.getBigDecimal(EXIN_X_EXIN)));
				carpInd.setCARPETAPADRE(new TpoPK(rs.getBigDecimal(CAIN_X_CAIN)));
				carpInd.setIDCARPETA(rs.getString(T_ID_CARPETA));
				
				lst.add(carpInd);
			}
			rs.close();
			pstmt.close();

			// No matching rows yield null rather than an empty array, so callers must check for
			// null.
			if (lst.size() == 0)
				return null;

			arrayCarp = new TrCarpetaIndiceEni[lst.size()];
			arrayCarp = lst.toArray(arrayCarp);

			return arrayCarp;
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	// Nombres de columnas de TR_CARPETA_INDICE_ENI
	private static final String X_CAIN = "X_CAIN";
	/**
	 * These names are used both to build the SQL text and to read ResultSet columns, so a change
	 * here affects every statement and the mapping at once.
	 */
	private static final String EXIN_X_EXIN = "EXIN_X_EXIN";
	private static final String CAIN_X_CAIN ="CAIN_X_CAIN";
	private static final String T_ID_CARPETA = "T_ID_CARPETA";
	
}
