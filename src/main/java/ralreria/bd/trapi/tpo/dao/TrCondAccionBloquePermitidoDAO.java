/*
 * Reads and writes rows of TR_CONDACC_X_BLOQPERTIPEVOS. Each row is keyed by three columns:
 * BXTE_X_BLPE, BXTE_X_TIEV and COAC_X_COAC. Every method first checks the shared Conexion, logs
 * its arguments when info is enabled, and builds the SQL in a StringBuffer. It then prepares the
 * statement through TrUtil.createPreparedStatement, binds values by position and wraps any failure
 * in TrException. Insert and update put the audit columns first, using TrUtil helpers and the user
 * set on the connection. Delete and update match one row on the full key triple. The select joins
 * the condition table and can filter on any subset of the three keys.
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
import ralreria.bd.trapi.tpo.TrCondAccionBloquePermitido;
import ralreria.bd.trapi.tpo.TrCondicionAccion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * <p>Title: TrCondAccionBloquePermitidoDAO</p> 
 * <p>Description: Clase DAO de la entida TrCondAccionBloquePermitido</p> 
*/

public final class TrCondAccionBloquePermitidoDAO implements Serializable {
	
	private static final long serialVersionUID = -7235557476983794224L;
	
	/**
	 * Shared by every method: it supplies the JDBC Connection and the user written to the audit
	 * columns. It is never reassigned after construction, so a null here makes every call fail
	 * with TrException.
	 */
	private Conexion conexion = null;
	/**
	 * Each method checks the info, debug or error level before building log text, so argument
	 * strings are only built when they will be written.
	 */
	private final Log log = new Log(this.getClass().getName());


	/**
	 * Contructor de esta clase
	 * @param conexion Conexion de BBDD
	 */			    
	public TrCondAccionBloquePermitidoDAO(Conexion conexion) {
	    // A null conexion is accepted here; the failure only shows up later, when a method is
	    // called.
	    this.conexion = conexion;
	}
	    

	/**
	 * Elimina una condición de una relacion de accion/bloque permitido de BD
	 * @param idCond identificador de la condición
	 * @param idDefProc identificador del tipo de evolución
	 * @param idBlqPer identificador del bloque permitido
	 * @throws TrException TrException
	 * @return number
	 */
	public int eliminarCondAccionBloquePermitido(TpoPK idCond, TpoPK idDefProc, TpoPK idBlqPer) throws TrException
	{
		// This check runs before any SQL is built, so a missing connection fails fast with
		// TrException and not with a NullPointerException.
		if(this.conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");
		Connection conn = this.conexion.getConexion();
		int number = 0;
		String methodName = "eliminarCondAccionBloquePermitido(TpoPK, TpoPK, TpoPK)";
		if(this.log.isInfoEnabled()) 
		{
			this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idCond : ").append(idCond);
			sb.append(" idDefProc : ").append(idDefProc);
			sb.append(" idBlqPer : ").append(idBlqPer);
			this.log.info(sb.toString(),methodName);
		}
		// The WHERE clause uses all three key columns, so at most the rows for that exact triple
		// are removed. The placeholder order (BLPE, TIEV, COAC) is the reverse of the method's
		// parameter order.
		StringBuffer query = new StringBuffer("DELETE FROM TR_CONDACC_X_BLOQPERTIPEVOS ");
		query.append("WHERE BXTE_X_BLPE = ? ");
		query.append("AND BXTE_X_TIEV = ? ");
		query.append("AND COAC_X_COAC = ?");
		try
		{	
			//Prepara la consulta
			try ( PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()); )
			{
				int index=1;		   
				//Pone los parametros reales en la consulta
				pstmt.setBigDecimal(index++,idBlqPer.getPkVal());
				pstmt.setBigDecimal(index++,idDefProc.getPkVal());
				pstmt.setBigDecimal(index++,idCond.getPkVal());
			
				//Ejecuta la consulta
				if (this.log.isDebugEnabled()) this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
				number = pstmt.executeUpdate();
				
			}
		} catch (Exception ex) {
			if(this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		// Holds the rows deleted, as reported by executeUpdate: 0 when no row has that key triple.
		return number;
	}


	/**
	 * Inserta una condición de una relacion de accion/bloque permitido de BD
	 * @param cond TrCondAccionBloquePermitido
	 * @param idCond identificador del identificador de la condición
	 * @param idDefProc identificador del tipo de evolución
	 * @param idBlqPer identificador del bloque permitido
	 * @throws TrException TrException
	 */
	public void insertarCondAccionBloquePermitido(TrCondAccionBloquePermitido cond, TpoPK idCond, TpoPK idDefProc, TpoPK idBlqPer) throws TrException
	{
		if(this.conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");
		Connection conn = this.conexion.getConexion();
		BigDecimal condID = null;
		String methodName = "insertarCondAccionnBloquePermitido(TrCondAccionBloquePermitido, TpoPK, TpoPK, TpoPK)";
		if(this.log.isInfoEnabled()) 
		{
			this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("cond : ").append(cond);
			this.log.info(sb.toString(),methodName);
		}
		
		// The three holders act as outputs. They are zeroed first, so they only carry real keys
		// once a row is in. These calls sit outside the try, so a null holder fails with a plain
		// NullPointerException before any SQL is built.
		idCond.setPkVal(BigDecimal.valueOf(0));
		idDefProc.setPkVal(BigDecimal.valueOf(0));
		idBlqPer.setPkVal(BigDecimal.valueOf(0));
		// The condition key comes from the nested condition of cond. It is bound to COAC_X_COAC
		// and later copied into idCond.
		condID = cond.getCONDACC().getREFCONDACC().getPkVal();
		StringBuffer query = new StringBuffer("INSERT INTO TR_CONDACC_X_BLOQPERTIPEVOS (");
		query.append(TrUtil.sentenciaAuditoriaInsert());
		query.append( "COAC_X_COAC, BXTE_X_TIEV, BXTE_X_BLPE, ");
		query.append("BXTE_X_FASE, BXTE_X_BLOQ_INI, BXTE_X_BLOQ_FIN, ");
		query.append("T_MENSAJE_OK, T_MENSAJE_NO_OK, ");
		query.append("L_OBLIGATORIA, L_VALIDA, V_MOSTRAR_MSJ, V_COMPROBAR, T_TEXTO_PARAM) ");
		query.append("VALUES (");
		query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
		query.append("?,?,?,?,?,?,?,?,?,?,?,?,?) ");
		try
		{	
			//Prepara la consulta
			try ( PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()); )
			{
				int index=1;
				// Binds the audit values and returns the next free index, so the data binds below
				// carry on from there.
				index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
					
				//Pone los parametros reales en la consulta
				pstmt.setBigDecimal(index++, condID);
				pstmt.setBigDecimal(index++, cond.getDEFPROC().getREFDEFPROC().getPkVal());
				pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
				pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getFASE().getREFFASE().getPkVal());
				// The start block is optional and is stored as SQL NULL when it or its reference
				// is absent. The phase and end block are dereferenced directly, so a missing one
				// throws and is wrapped as TrException.
				if ((cond.getBLOQUEPER().getBLOQUEINI() != null)
							&& (cond.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE() != null))
					pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE().getPkVal());
				else
					pstmt.setBigDecimal(index++, null);
				pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getBLOQUEFIN().getREFBLOQUE().getPkVal());
				pstmt.setString(index++, cond.getMENSAJEOK());
				pstmt.setString(index++, cond.getMENSAJENOOK());
				// Each flag passes through comprobarNulo with its own fallback value: N, S, A and
				// I. The update method uses the same fallback for each column, so both paths store
				// alike for a missing flag.
				pstmt.setString(index++, TrUtil.comprobarNulo(cond.getOBLIGATORIA(), "N"));
				pstmt.setString(index++, TrUtil.comprobarNulo(cond.getVALIDA(), "S"));
				pstmt.setString(index++, TrUtil.comprobarNulo(cond.getMOSTRARMSJ(), "A"));
				pstmt.setString(index++, TrUtil.comprobarNulo(cond.getCOMPROBAR(), "I"));
				pstmt.setString(index++, cond.getTEXTO());
			
				//Ejecuta la consulta
				if (this.log.isDebugEnabled()) this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
				int resul = pstmt.executeUpdate();
				if(resul > 0)
				{
					idCond.setPkVal(condID);
					idDefProc.setPkVal(cond.getDEFPROC().getREFDEFPROC().getPkVal());
					idBlqPer.setPkVal(cond.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
					cond.setREFCONDACC(idCond);
	
				}
			}
		} catch (Exception ex) {
			if(this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		// Logs the final holder values. After a failed insert these are the zeros set before the
		// statement ran.
		if(this.log.isDebugEnabled()) 
		{
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("idCond : ").append(idCond);
			strOut.append(" idDefProc : ").append(idDefProc);
			strOut.append(" idBlqPer : ").append(idBlqPer);
			this.log.debug(strOut.toString());
		}
	}


	/**
	 * Actualiza una condición de una relacion de accion/bloque permitido de BD
	 * @param cond TrCondAccionBloquePermitido
	 * @throws TrException TrException
	 * @return number
	 */
	public int modificarCondAccionBloquePermitido(TrCondAccionBloquePermitido cond) throws TrException
	{
		if(this.conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");
		Connection conn = this.conexion.getConexion();
		int number = 0;
		String methodName = "modificarCondAccionBloquePermitido(TrCondAccionBloquePermitido)";
		if(this.log.isInfoEnabled()) 
		{
			this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("cond : ").append(cond);
			this.log.info(sb.toString(),methodName);
		}
		// The key columns appear only in the WHERE clause, never in SET. This method cannot move a
		// row to another key triple; that takes a delete followed by an insert.
		StringBuffer query = new StringBuffer("UPDATE TR_CONDACC_X_BLOQPERTIPEVOS ");
		query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
		query.append("BXTE_X_FASE = ?, ");
		query.append("BXTE_X_BLOQ_INI = ?, ");
		query.append("BXTE_X_BLOQ_FIN = ?, ");
		query.append("L_OBLIGATORIA = ?, ");
		query.append("L_VALIDA = ?, ");
		query.append("V_COMPROBAR = ?, ");
		query.append("V_MOSTRAR_MSJ = ?, ");
		query.append("T_MENSAJE_OK = ?, ");
		query.append("T_MENSAJE_NO_OK = ?, ");
		query.append("T_TEXTO_PARAM = ? ");
		query.append("WHERE BXTE_X_BLPE = ? ");
		query.append("AND BXTE_X_TIEV = ? ");
		query.append("AND COAC_X_COAC = ?");
		try
		{	
			//Prepara la consulta
			try ( PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()); )
			{
				int index=1;
				index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
				
				pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getFASE().getREFFASE().getPkVal());
				if ((cond.getBLOQUEPER().getBLOQUEINI() != null)
							&& (cond.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE() != null))
					pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getBLOQUEINI().getREFBLOQUE().getPkVal());
				else
					pstmt.setBigDecimal(index++, null);
				pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getBLOQUEFIN().getREFBLOQUE().getPkVal());
				pstmt.setString(index++, TrUtil.comprobarNulo(cond.getOBLIGATORIA(), "N"));
				pstmt.setString(index++, TrUtil.comprobarNulo(cond.getVALIDA(), "S"));			
				pstmt.setString(index++, TrUtil.comprobarNulo(cond.getCOMPROBAR(), "I"));			
				pstmt.setString(index++, TrUtil.comprobarNulo(cond.getMOSTRARMSJ(), "A"));			
				pstmt.setString(index++, cond.getMENSAJEOK());
				pstmt.setString(index++, cond.getMENSAJENOOK());
				pstmt.setString(index++, cond.getTEXTO());
				//where
				pstmt.setBigDecimal(index++, cond.getBLOQUEPER().getREFBLOQUEPER().getPkVal());
				pstmt.setBigDecimal(index++, cond.getDEFPROC().getREFDEFPROC().getPkVal());
				pstmt.setBigDecimal(index++, cond.getCONDACC().getREFCONDACC().getPkVal());
			
				//Ejecuta la consulta
				if (this.log.isDebugEnabled()) this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
				// Returns the rows updated, 0 when no row matches the triple. No exception is
				// thrown for a missing row.
				number = pstmt.executeUpdate();
				
			}
		} catch (Exception ex) {
			if(this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		return number;
	}


	/**
	 * Recupera una condición de una relacion de accion/bloque permitido de BD
	 * @param idCond identificador de la condición
	 * @param idDefProc identificador del tipo de evolución
	 * @param idBlqPer identificador del bloque permitido
	 * @param where clausula where
	 * @param orderBy clausula orderBy
	 * @throws TrException TrException
	 * @return arrayCond
	 */
	public TrCondAccionBloquePermitido[] obtenerCondAccionBloquePermitido(TpoPK idCond, TpoPK idDefProc, TpoPK idBlqPer, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
	{
		if(this.conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");
		Connection conn = this.conexion.getConexion();
		TrCondAccionBloquePermitido condBloque = null;
		List<TrCondAccionBloquePermitido> lst = new ArrayList<>();
		String strWhere = "";
		String strOrderBy = "";
		TrCondAccionBloquePermitido arrayCond[] = null;
		if(idCond == null) idCond = new TpoPK();
		if(idDefProc == null) idDefProc = new TpoPK();
		if(idBlqPer == null) idBlqPer = new TpoPK();
		String methodName = "obtenerCondAccionBloquePermitido(TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if(this.log.isInfoEnabled()) 
		{
			this.log.info("Dentro del m\u00e9todo " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
			sb.append("idCond : ").append(idCond);
			sb.append(" idDefProc : ").append(idDefProc);
			sb.append(" idBlqPer : ").append(idBlqPer);
			this.log.info(sb.toString(),methodName);
		}

		//Generamos la clausula where entera
		ArrayList<String> listaParametros = new ArrayList<>();
		try
		{
			strWhere = ralreria.bd.sql.GeneradorWhere.generarWhere(where, listaParametros);
		}
		catch (Exception ex)
		{
			if(this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		if(this.log.isDebugEnabled()) this.log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)",methodName);

		//Generamos la clausula orderBy
		try
		{
			strOrderBy = ralreria.bd.sql.GeneradorOrderBy.generarOrderBy(orderBy);
		}
		catch (Exception ex)
		{
			if(this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		StringBuffer query = new StringBuffer("SELECT TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_FASE, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_INI, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_FIN, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.L_OBLIGATORIA, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.L_VALIDA, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.V_COMPROBAR, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.V_MOSTRAR_MSJ, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_OK, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_NO_OK, ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.T_TEXTO_PARAM, ");
		//Datos de la condición
		query.append("TR_CONDICIONES_ACCIONES.X_COAC, ");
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
		query.append("TR_CONDICIONES_ACCIONES.T_TEXTO_PARAM as TEXTOPARAMDEFAULT, ");
		query.append("TR_CONDICIONES_ACCIONES.T_EXPRESION ");
		// The four tables are joined with a comma list. The join conditions are added after the
		// caller's WHERE text, so caller filters and joins end up in one clause.
		query.append("FROM TR_CONDACC_X_BLOQPERTIPEVOS, ");
		query.append("TR_CONDICIONES_ACCIONES, ");
		query.append("TR_BLOQUES_PERMITIDOS, ");
		query.append("TR_TIPOS_EVOLUCIONES\t");
		query.append(strWhere);
		// If the generated clause is empty, the join conditions open their own WHERE. Otherwise
		// they are added with AND, which assumes a non-empty generated clause already starts with
		// WHERE.
		query.append(strWhere.equals("") ? " WHERE " : " AND ");
		query.append("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC = TR_CONDICIONES_ACCIONES.X_COAC ");
		query.append("AND TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV ");
		query.append("AND TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE = TR_BLOQUES_PERMITIDOS.X_BLPE ");
		// Each optional filter has the form col = ? OR ? IS NULL, and the same value is bound to
		// both placeholders. With idCond 5 this reads COAC_X_COAC = 5 OR 5 IS NULL, so only key 5
		// matches. With a null value the IS NULL test is true and the filter keeps every row.
		query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC = ? OR ? IS NULL) ");
		query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV = ? OR ? IS NULL) ");
		query.append("AND (TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE = ? OR ? IS NULL) ");
		// ORDER BY must come last, after all the filters, so it is appended only once the WHERE
		// text is complete.
		query.append(strOrderBy);
		try
		{	
			//Prepara la consulta
			try ( PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()); )
			{
				int indice = 1;
			
				//Establecemos los parámetros de la cláusula WHERE
				indice = ralreria.bd.sql.GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);
		
				pstmt.setBigDecimal(indice++, idCond.getPkVal());
			    pstmt.setBigDecimal(indice++, idCond.getPkVal());
			    pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			    pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			    pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());
			    pstmt.setBigDecimal(indice++, idBlqPer.getPkVal());
			
				//Ejecuta la consulta y obtiene el cursor
				if (this.log.isDebugEnabled()) this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
				try (ResultSet rs = pstmt.executeQuery(); )
				{
					//Itera los registros obtenidos de la consulta
					while (rs.next())
					{
						// A fresh object is created for each row, so each array entry is
						// independent.
						condBloque = new TrCondAccionBloquePermitido();
						condBloque.setREFDEFPROC(new TpoPK(rs.getBigDecimal("BXTE_X_TIEV")));					
						condBloque.setREFFASE(new TpoPK(rs.getBigDecimal("BXTE_X_FASE")));
						// The start block is only set when the column is not NULL, matching how
						// insert and update write it. The other key columns are wrapped in a TpoPK
						// directly.
						BigDecimal blqIni = rs.getBigDecimal("BXTE_X_BLOQ_INI");
						if (blqIni != null)
							condBloque.setREFBLOQUEINI(new TpoPK(blqIni));
						condBloque.setREFBLOQUEFIN(new TpoPK(rs.getBigDecimal("BXTE_X_BLOQ_FIN")));
						condBloque.setREFBLOQUEPER(new TpoPK(rs.getBigDecimal("BXTE_X_BLPE")));
						condBloque.setOBLIGATORIA(rs.getString("L_OBLIGATORIA"));
						condBloque.setVALIDA(rs.getString("L_VALIDA"));
						condBloque.setCOMPROBAR(rs.getString("V_COMPROBAR"));
						condBloque.setMOSTRARMSJ(rs.getString("V_MOSTRAR_MSJ"));
						condBloque.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
						condBloque.setMENSAJENOOK(rs.getString("T_MENSAJE_NO_OK"));
						condBloque.setTEXTO(rs.getString("T_TEXTO_PARAM"));
						
						// The joined condition row is built as a separate object and attached to
						// condBloque. The value of its TEXTOPARAMDEFAULT column is kept separate
						// from the row's own T_TEXTO_PARAM.
						TrCondicionAccion condicion = new TrCondicionAccion();
						condicion.setREFCONDACC(new TpoPK(rs.getBigDecimal("X_COAC")));
						condicion.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
						condicion.setNOMBRE(rs.getString("C_NOMBRE"));
						condicion.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
						condicion.setPARAMREFEXP(rs.getString("L_PARAM_REF_EXP"));
						condicion.setPARAMREFTRAN(rs.getString("L_PARAM_REF_TRAN"));
						condicion.setPARAMREFDOCPER(rs.getString("L_PARAM_REF_DOCPER"));
						condicion.setPARAMREFEXPXFAS(rs.getString("L_PARAM_REF_EXPXFAS"));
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
						condBloque.setCONDACC(condicion);
						lst.add(condBloque);
					}
				}
				
				// When no rows match, the method returns an empty array and not null. A failure
				// throws before anything is returned.
				arrayCond = new TrCondAccionBloquePermitido[lst.size()];
				arrayCond = lst.toArray(arrayCond);
			}
				
		} catch (Exception ex) {
			if(this.log.isErrorEnabled()) this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		return arrayCond;
	}
}
