/*
 * Administration operations against PostgreSQL: each public method borrows the inherited
 * connection with obtenerConexion, hands the shared conexion field to a PostgreSQL DAO for
 * procedure definitions or document-type paragraphs, and calls devolverConexion in a finally block
 * whatever the outcome. Writes commit only when the inherited autoCommit flag is set, so with it
 * off the caller owns the transaction. The paragraph insert and update also require the
 * TR_R_ADMINISTRADOR role and roll back to a savepoint on failure, while the paragraph query
 * requires TR_R_USUARIO.
 */
package ralreria.bd.trapi.trapiadm;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;

import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAOPost;
import ralreria.bd.trapi.tpo.dao.TrParrafoTipoDocumentoDAOPost;
import ralreria.exception.TrException;

public final class TrAPIADMPostgreSQLImpl 
	extends TrAPIADMImpl
	implements Serializable
{
	private static final long serialVersionUID = -1030769122759387836L;
	public TrAPIADMPostgreSQLImpl()
	{
	    super();
	    
		conexion = null;
	}

	public TrAPIADMPostgreSQLImpl(String perfil)
	{	    
		conexion = null;
		strPerfil = perfil;
	}

/**
 * Stores the "other data" content for the procedure definition identified by id through the DAO; a
 * TrException from the DAO propagates unchanged after the connection is returned.
 */
public void actualizarOtrosDatosDefProcedimiento (TpoPK id, String contenido) throws ralreria.exception.TrException{

	if (conexion == null)
		throw new TrException("Se ha perdido la conexión");
		
	try {
		obtenerConexion();
		TrDefProcedimientoDAOPost defProcDAO = new TrDefProcedimientoDAOPost (conexion); 
		defProcDAO.actualizarOtrosDatosDefProc(id, contenido);
		
		if ( autoCommit ) {
			commit() ;
		}
			
	}
	catch ( ralreria.exception.TrException ex) {
		throw ex;
	}
	finally {
	    devolverConexion() ;
	}
 } 

	/**
	 * Inserts only if the caller holds TR_R_ADMINISTRADOR; without that role nothing is written
	 * and the key 0 built below is returned, so a result of 0 means no insert.
	 */
	public TpoPK insertarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDoc) throws ralreria.exception.TrException
	{
		if (conexion == null) throw new ralreria.exception.TrException("Se ha perdido la conexión");
		
		Connection 			conn = null;
		java.sql.Savepoint	salvado = null;
		TpoPK				idParr = new TpoPK(BigDecimal.valueOf(0));
		
		if (comprobarRoles("TR_R_ADMINISTRADOR"))
		{
			try
			{
				conn = obtenerConexion();
				// The savepoint marks the state before the insert so the catch block undoes just
				// this insert without discarding earlier uncommitted work on the same connection.
				salvado = conn.setSavepoint();
				
				TrParrafoTipoDocumentoDAOPost parrafoDAO = new TrParrafoTipoDocumentoDAOPost(conexion);
				
				idParr = parrafoDAO.insertarParrafoTipoDocumento(parrafoTipoDoc);
				
				if ( autoCommit )
				{
					conn.commit() ;
				}
			}
			catch (Exception ex)
			{
				try
				{
					conn.rollback(salvado);
				}
				catch(Exception e)
				{
					throw new ralreria.exception.TrException (e.getMessage());
				}
				
				// Any failure, checked or runtime, is rethrown as a TrException carrying only the
				// message; if the rollback itself fails, its message replaces the original one.
				throw new ralreria.exception.TrException (ex.getMessage());
			}
			finally
			{
				devolverConexion() ;
			}
		}
		
	    return idParr;
	}

	/**
	 * Same role check, savepoint and rollback as the insert; returns the DAO's count, or 0 when
	 * the role check fails.
	 */
	public int modificarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDoc) throws ralreria.exception.TrException
	{
		if (conexion == null) throw new ralreria.exception.TrException("Se ha perdido la conexión");
		
		Connection 			conn = null;
		java.sql.Savepoint	salvado = null;
		int					n = 0;
		
		if (comprobarRoles("TR_R_ADMINISTRADOR"))
		{
			try
			{
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				
				TrParrafoTipoDocumentoDAOPost parrafoDAO = new TrParrafoTipoDocumentoDAOPost(conexion);
				
				n = parrafoDAO.modificarParrafoTipoDocumento(parrafoTipoDoc);
				
				if ( autoCommit )
				{
					conn.commit() ;
				}
			}
			catch (Exception ex)
			{
				try
				{
					conn.rollback(salvado);
				}
				catch(Exception e)
				{
					throw new ralreria.exception.TrException (e.getMessage());
				}
				
				throw new ralreria.exception.TrException (ex.getMessage());
			}
			finally
			{
				devolverConexion() ;
			}
		}
		
	    return n;
	}

	public String obtenerOtrosDatosDefProcedimiento (TpoPK id) throws ralreria.exception.TrException
	{
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");
			
		String datos = null;
		
		try
		{
			obtenerConexion();
			TrDefProcedimientoDAOPost defProcDAO = new TrDefProcedimientoDAOPost (conexion); 
			datos = defProcDAO.obtenerOtrosDatosDefProc(id);
		}
		catch ( ralreria.exception.TrException ex)
		{
			throw ex;
		}
		finally
		{
		    devolverConexion() ;
		}
		
		return datos;
	} 

	/**
	 * Returns an empty array rather than null when the caller lacks TR_R_USUARIO; the role check
	 * runs after the connection is obtained, and that connection is still returned in finally.
	 */
	public TrParrafoTipoDocumento[] obtenerParrafoTipoDocumento(TpoPK idParr, ClausulaWhere where, ClausulaOrderBy orderBy) throws ralreria.exception.TrException
	{
		TrParrafoTipoDocumento arrayParr[] = new TrParrafoTipoDocumento[0];
		
		try
		{
			obtenerConexion();
			
			if (comprobarRoles("TR_R_USUARIO"))
			{
				TrParrafoTipoDocumentoDAOPost parrafoDAO = new TrParrafoTipoDocumentoDAOPost(conexion);
				arrayParr = parrafoDAO.obtenerParrafoTipoDocumento(idParr, where, orderBy);
			}
		}
		catch ( ralreria.exception.TrException ex)
		{
			throw ex;
		}
		finally
		{
		    devolverConexion() ;
		}
		
		return arrayParr;
	}

	protected int getTipoAcceso()
	{
		// Tipo de acceso PostgreSQL
		return 3;
	}
}
