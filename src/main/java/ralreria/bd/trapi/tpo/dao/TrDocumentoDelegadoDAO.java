/*
 * Reads and writes rows of TR_DOCUMENTOS_DELEGADOS: delete by key, insert under a key taken from
 * the TR_S_DODE sequence, update by key, and a query that combines an optional caller-built WHERE
 * and ORDER BY with an optional key filter. Each method checks the shared Conexion, builds its SQL
 * in a StringBuffer and gets a PreparedStatement from TrUtil. It binds the parameters in
 * placeholder order, executes and closes the statement. Insert and update bind the audit values
 * first, then their own columns. Any exception is logged and rethrown as a TrException; the only
 * state kept between calls is the Conexion given to the constructor.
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
import ralreria.bd.trapi.tpo.TrDocumentoDelegado;
import ralreria.bd.trapi.tpo.TrFirmanteDefinido;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrDocumentoDelegadoDAO implements Serializable 
{

	private static final long serialVersionUID = 5707003853975260460L;
	/* Conexión con la Base de Datos */
	private Conexion conexion = null; 	
	/* Log */
	private final Log log = new Log(this.getClass().getName());
	
	
	/**
	 * Constructor con la conexión a la Base de Datos.
	 */	
	public TrDocumentoDelegadoDAO(final Conexion conexionPar) 
	{ 
		// The connection is not checked here; a null one is only rejected when a method is called.
		this.conexion = conexionPar; 
	}
	
	/*
	 * Eliminar
	 */
	
	/**
	 * Elimina un Documento Delegado de la BBDD de T*reWa. 
	 * 
	 * @param idDocDel con la P.K. del Documento Delegado.
	 * @return Número de filas eliminadas.
	 * @throws TrException
	 */
	public int eliminarDocumentoDelegado(final TpoPK idDocDel) throws TrException 
	{
		// Every public method starts with this check, so a DAO built with a null Conexion fails on
		// first use rather than at construction.
		if(conexion == null) 
		{
			throw new TrException("Se ha perdido la conexión");
		}
		final Connection conn = conexion.getConexion();		
		PreparedStatement pstmt = null;
		final String methodName = "eliminarDocumentoDelegado(TpoPK)";

		if (log.isInfoEnabled()) 
		{
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocDel : ").append(idDocDel);			
			log.info(sb.toString(), methodName);			
		}
		
		try 
		{
			final StringBuffer query = new StringBuffer ("DELETE FROM TR_DOCUMENTOS_DELEGADOS ");
			query.append("WHERE X_DODE = ?");
			// With debug enabled the statement is created as a LoggableStatement; the cast in the
			// debug block below relies on that.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			pstmt.setBigDecimal(1, idDocDel.getPkVal());
			// A key with no matching row deletes nothing and returns 0 rather than throwing.
			final int n = pstmt.executeUpdate(); 
			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);	
			}		
			pstmt.close();
			return n;
		} 
		catch (Exception ex) 
		{
			if (log.isErrorEnabled()) 
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 		
	}

	/*
	 * Insertar
	 */
	
	/**
	 * Inserta un nuevo Documento Delegado en la BBDD de T*reWa. 
	 * En caso de que no pueda insertarlo y no se produzca otro tipo de 
	 * error se devuelve idDocDel con el valor 0.
	 * 
	 * @param docDelegado con el Documento Delegado a insertar.
	 * @return TpoPK con la ref. del Documento Delegado insertado en caso de éxito y 0 en caso de error.
	 * @throws TrException
	 */
	public TpoPK insertarDocumentoDelegado(final TrDocumentoDelegado docDelegado) throws TrException 
	{		
		if(conexion == null) 
		{
			throw new TrException("Se ha perdido la conexión");
		}
		final Connection conn = conexion.getConexion();		
		PreparedStatement pstmt = null;
		// Starts at 0 so that an insert which affects no rows without failing returns 0, as the
		// method comment promises.
		final TpoPK idDocDel = new TpoPK(BigDecimal.valueOf(0));
		final String methodName = "insertarDocumentoDelegado(TrDocumentoDelegado)";

		if (log.isInfoEnabled()) 
		{
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("docDelegado : ").append(docDelegado);			
			log.info(sb.toString(), methodName);			
		}
		
		try 
		{
			// The sequence value is taken before the INSERT runs, so it is used up even when no
			// row ends up inserted.
			idDocDel.setPkVal(conexion.obtenerValorSecuencia("TR_S_DODE"));
			if (log.isDebugEnabled()) 
			{
					log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DODE\")",methodName);	
					log.debug("Valor de la secuencia: " + idDocDel,methodName);
			}

			final StringBuffer query = new StringBuffer("INSERT INTO TR_DOCUMENTOS_DELEGADOS (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_DODE, FIDE_X_FIDE, TIDO_X_TIDO  ");
			query.append(",F_INI_VIG, F_FIN_VIG) ");
			// After the audit placeholders come five placeholders, matching X_DODE, FIDE_X_FIDE,
			// TIDO_X_TIDO, F_INI_VIG and F_FIN_VIG in the column list; a change to either list
			// must keep them aligned.
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?)");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int index = 1;
			// The helper binds the audit values from index onward and returns the next free
			// position; for example, if it binds two values, index becomes 3 and X_DODE is bound
			// at 3.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);			
			pstmt.setBigDecimal(index++, idDocDel.getPkVal());
			// The delegated document must carry a signer and a document type, each with a key; a
			// missing one raises an exception that ends up as a TrException.
			pstmt.setBigDecimal(index++, docDelegado.getFIRMDEF().getREFFIRMDEF().getPkVal());
			pstmt.setBigDecimal(index++, docDelegado.getTIPODOC().getREFTIPODOC().getPkVal());
			pstmt.setTimestamp(index++, docDelegado.getFECHAINIVIG());
			pstmt.setTimestamp(index++, docDelegado.getFECHAFINVIG());
			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);	
			}

        	int n = pstmt.executeUpdate();
			pstmt.close();
        	
        	if (n > 0)
        	{
				if (log.isDebugEnabled()) 
				{
					log.debug("return " + idDocDel,methodName);
				}
				// On success the new key is also set on the caller's object, so it can be passed
				// straight to modificarDocumentoDelegado.
				docDelegado.setREFDOCDEL(idDocDel);
				return idDocDel;
        	}
        	
			// No row was inserted, so the sequence value is discarded and 0 is returned.
			idDocDel.setPkVal(BigDecimal.valueOf(0));
		} 
		catch (Exception ex) 
		{
			if (log.isErrorEnabled()) 
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled()) 
		{
			log.debug("return " + idDocDel,methodName);
		}
		return idDocDel;
	}
	
	/*
	 * Modificar
	 */
	
	/**
	 * Modifica el Documento Delegado pasado por parámetro.
	 * 
	 * @param docDelegado con el nuevo Documento Delegado.
	 * @return int con el número de filas modificadas.
	 * @throws TrException
	 */
	public int modificarDocumentoDelegado(final TrDocumentoDelegado docDelegado) throws TrException 
	{		
		if(conexion == null) 
		{
			throw new TrException("Se ha perdido la conexión");
		}
		final Connection conn = conexion.getConexion();		
		PreparedStatement pstmt = null;
		final String methodName = "modificarDocumentoDelegado(TrDocumentoDelegado)";

		if (log.isInfoEnabled()) 
		{
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("docDelegado : ").append(docDelegado);			
			log.info(sb.toString(), methodName);			
		}
		
		try 
		{
			final StringBuffer query = new StringBuffer("UPDATE TR_DOCUMENTOS_DELEGADOS ");
			// No SET keyword is written here, so the text returned by this helper must open the
			// SET list that the assignments below continue.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("F_INI_VIG = ?, ");
			query.append("F_FIN_VIG = ?, ");
			query.append("FIDE_X_FIDE = ?, ");
			query.append("TIDO_X_TIDO = ? ");
			query.append("WHERE  X_DODE = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setTimestamp(index++, docDelegado.getFECHAINIVIG());
			pstmt.setTimestamp(index++, docDelegado.getFECHAFINVIG());
			pstmt.setBigDecimal(index++, docDelegado.getFIRMDEF().getREFFIRMDEF().getPkVal());
			pstmt.setBigDecimal(index++, docDelegado.getTIPODOC().getREFTIPODOC().getPkVal());
			// The row is located by the key already set on the object, for example by
			// insertarDocumentoDelegado or obtenerDocumentoDelegado.
			pstmt.setBigDecimal(index++, docDelegado.getREFDOCDEL().getPkVal());			
			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);	
			}

        	// Returns 0 when no row has that key.
        	final int n = pstmt.executeUpdate();
			pstmt.close();
        	
			return n;		
		} 
		catch (Exception ex) 
		{
			if (log.isErrorEnabled()) 
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}

	/* 
	 * Obtener
	 */
	
	/**
	 * Devuelve un Documento Delegado de la BBDD de T*reWa con la P.K. pasado.
	 * 
	 * @param idDocDel con el P.K. de los Documentos Delegados que se quieren obtener.
	 * @param where con la cláusula Where.
	 * @param orderBy con el orden con el que se quiere obtener los Documentos Delegados.
	 * @return Array de Documentos Delegados que cumplen los criterios.
	 * @throws TrException
	 */
	public TrDocumentoDelegado[] obtenerDocumentoDelegado(TpoPK idDocDel, final ClausulaWhere where, final ClausulaOrderBy orderBy) throws TrException 
	{		
		if(conexion == null) 
		{
			throw new TrException("Se ha perdido la conexión");
		}
		final Connection conn = conexion.getConexion();				
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		final List<TrDocumentoDelegado> lst = new ArrayList<TrDocumentoDelegado>(); 
		String strWhere = "";
		String strOrderBy = "";
		TrDocumentoDelegado[] arrayDocDel = null;
		// The key is bound twice below; when its value is null the condition (X_DODE = ? OR ? IS
		// NULL) is true for every row, so only the WHERE clause filters.
		if (idDocDel == null)
		{
			idDocDel = new TpoPK();
		}
		
		final String methodName = "obtenerDocumentoDelegado(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isInfoEnabled()) 
		{
			log.info("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocDel : ").append(idDocDel);			
			log.info(sb.toString(), methodName);			
		}
		
		try 
		{
			// Los valores de la cláusula where se pasan como parámetros para evitar inyección SQL
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) 
			{
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);			
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) 
			{
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);			
			}

			final StringBuffer query = new StringBuffer("SELECT X_DODE, ");
			query.append("F_INI_VIG, ");
			query.append("F_FIN_VIG, ");
			query.append("FIDE_X_FIDE, ");
			query.append("TIDO_X_TIDO ");
			query.append("FROM TR_DOCUMENTOS_DELEGADOS ");
			query.append(strWhere);
			// An empty generated clause gets a new WHERE; otherwise the key condition is joined
			// with AND, which assumes the generated text already contains its own WHERE.
			query.append(strWhere.equals("")?" WHERE ":" AND ");
			// Worked example: with key 42 this becomes X_DODE = 42 OR 42 IS NULL, so only row 42
			// is returned; with a null key it becomes X_DODE = NULL OR NULL IS NULL, which holds
			// for every row.
			query.append("(X_DODE = ? OR ? IS NULL) ");
			query.append(strOrderBy);
			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			// The WHERE values are bound first because their placeholders come before the key
			// condition in the SQL; the returned index is where the two key binds start.
			indice=GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			pstmt.setBigDecimal(indice++, idDocDel.getPkVal());
			pstmt.setBigDecimal(indice++, idDocDel.getPkVal());
			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);	
			}
			rs = pstmt.executeQuery();


			while (rs.next()) 
			{
				final TrDocumentoDelegado docDeleg = new TrDocumentoDelegado();
				// The related signer and document type are filled in with their keys only; their
				// other fields are not loaded here.
				docDeleg.setREFDOCDEL(new TpoPK(rs.getBigDecimal("X_DODE")));				
				docDeleg.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
				docDeleg.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));
				final TrFirmanteDefinido firmDef = new TrFirmanteDefinido();				
				firmDef.setREFFIRMDEF(new TpoPK(rs.getBigDecimal("FIDE_X_FIDE")));
				docDeleg.setFIRMDEF(firmDef);
				final TrTipoDocumento tipDoc = new TrTipoDocumento();				
				tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
				docDeleg.setTIPODOC(tipDoc);
				lst.add(docDeleg);
			}
			rs.close();
			pstmt.close();
			// No matching rows gives an empty array, not null.
			arrayDocDel = new TrDocumentoDelegado[lst.size()];
			arrayDocDel = lst.toArray(arrayDocDel);						
			return arrayDocDel;			
		} 
		catch (Exception ex) 
		{
			if (log.isErrorEnabled()) 
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
} // Fin de la clase
