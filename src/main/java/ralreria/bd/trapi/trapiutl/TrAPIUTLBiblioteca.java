/*
 * Runs single JDBC statements against TR_ tables. The statements delete rows matched by one to
 * four keys, set a validity flag to 'N', test whether matching rows exist, or read rows into
 * TrBloquePermitido and TrFase arrays. Other methods look up an error message and a configured
 * constant through DAO classes, and map status codes to Spanish labels. The only shared state is
 * the ConexionRalreria passed to setConexion; the SQL methods check it, then take the Connection
 * from it for each call. Each SQL method prepares through TrUtil.createPreparedStatement, binds
 * BigDecimal keys, executes once and closes the statement in finally, rethrowing any SQLException
 * as a TrException with the same message. No method here calls commit or close on the Connection,
 * so grouping several calls into one unit of work is left to whoever holds the connection.
 */
package ralreria.bd.trapi.trapiutl;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import ralreria.bd.ConexionRalreria;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrBloque;
import ralreria.bd.trapi.tpo.TrBloquePermitido;
import ralreria.bd.trapi.tpo.TrCaducidad;
import ralreria.bd.trapi.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.bd.trapi.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrError;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.bd.trapi.tpo.dao.TrConstanteDAO;
import ralreria.bd.trapi.tpo.dao.TrConstanteGnDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrErrorDAO;
import ralreria.bd.trapi.tpo.dao.TrSistemaDAO;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Package-private, so only classes in ralreria.bd.trapi.trapiutl can call these methods; they are
 * instance methods because each one reads the conexion field and the per-instance log.
 */
class TrAPIUTLBiblioteca
     implements Cloneable, Serializable
	{

	private final static long serialVersionUID = -5580682514939101647L;

	/**
	 * Entry and exit trace texts; in this class only obtenerError uses them. The other methods log
	 * the literal "Into." instead.
	 */
	final static String TRAZA_ENTRADA_METODO="Entrando en el m\u00e9todo...";
	final static String TRAZA_SALIDA_METODO="Saliendo del m\u00e9todo...";
		
	/**
	 * Built with this instance as its owner, so every trace line carries this class. It is final
	 * and shared by all methods; the METHOD_NAME string passed with each call is what tells the
	 * methods apart in the log.
	 */
	private final Log log =
			new Log (this);

	/**
	 * Stays null until setConexion is called. The SQL methods test it and its hayConexion() before
	 * doing anything else, and fail with TrException instead of reaching getConexion() on a null
	 * reference.
	 */
	private ConexionRalreria conexion;
	
	/**
	 * Deletes the TR_CADUCIDADES rows whose TRAN_X_TRAN equals the key in trTransicion's
	 * REFTRANSICION. The other write methods repeat the same steps: check conexion, build the SQL
	 * text, take the Connection, prepare, bind, execute, log, close the statement. No matching row
	 * is not an error: executeUpdate returns 0 and the method returns normally. A null
	 * trTransicion or REFTRANSICION fails with a NullPointerException at the bind, because only
	 * SQLException is caught.
	 */
	public void borrarCaducidadesXtransicion(ralreria.bd.trapi.tpo.TrTransicion trTransicion) 
			throws TrException
		{	
		//Metodo
		final String METHOD_NAME =
				"borrarCaducidadesXtransicion(TrTransicion)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			// A missing ConexionRalreria and one whose hayConexion() is false both stop here. No
			// SQL text or statement exists yet, so nothing needs closing.
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_CADUCIDADES ");
		// Each fragment ends with a space so the next appended fragment cannot run into it and
		// form one token.
		strBuffer.append ("WHERE TRAN_X_TRAN = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		// Everything that can raise SQLException sits in this try, so the finally below closes the
		// statement on both success and failure.
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
	
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			// The count message is built only when debug output is on, so the StringBuffer work is
			// skipped in normal runs.
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				// With n = 3 the logged text is "Se borraron :3 tuplas.".
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			// Only the message text goes into the TrException; the SQLException's SQL state,
			// vendor code and cause are not passed on to the caller.
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			// pstmt is still null when createPreparedStatement itself threw, and the null test
			// skips the close in that case.
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					// A failure to close is also reported as TrException. Thrown from inside
					// finally, it takes the place of any exception already leaving the try or
					// catch.
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Removes the TR_DOCUMENTOS_DELEGADOS rows whose TIDO_X_TIDO equals the primary-key value of
	 * idDocumento. Every delegation row for that document type goes, whatever its other columns
	 * hold.
	 */
	public void borrarDocumentoDelegado(TpoPK idDocumento) 
			throws TrException
		{
		final String METHOD_NAME =
				"borrarDocumentoDelegado(TpoPK, TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_DOCUMENTOS_DELEGADOS ");
		strBuffer.append ("WHERE TIDO_X_TIDO = ? ");
		
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		// Logged after getConexion() returns, so this line in the trace shows the Connection was
		// obtained before the statement was prepared.
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
	
		try
			{
			// The debug flag passed here and the isDebugEnabled() test below the bind must agree,
			// since the query text is read only from a LoggableStatement.
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
		
			//Cargamos las variables de la where
			pstmt.setBigDecimal (1, idDocumento.getPkVal ());
			
			// The cast to LoggableStatement happens only under the same isDebugEnabled() test that
			// was handed to createPreparedStatement. getQueryString() is logged before execution,
			// so the text shows up even if executeUpdate then fails.
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutamos la query
			int n =
					pstmt.executeUpdate ();
	
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
	
		catch (SQLException e)
			{
			// The error is logged here before the rethrow because the TrException keeps only the
			// message, not the stack trace.
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the TR_DOCUMENTOS_PERMITIDOS rows matching both keys. The pair acts as a composite
	 * key, so only one phase's permission for one document type is removed.
	 * invalidarDocumentosPermitidos uses the same WHERE clause but keeps the row and sets L_VALIDO
	 * to 'N'.
	 */
	public void borrarDocumentoPermitido(TpoPK idFase, TpoPK idDocumento) 
			throws TrException
		{
		final String METHOD_NAME =
				"borrarDocumentoPermitido(TpoPK, TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_DOCUMENTOS_PERMITIDOS ");
		// Placeholder order follows the text: FASE_X_FASE is parameter 1 and TIDO_X_TIDO is
		// parameter 2. Reordering these appends means reordering the binds below.
		strBuffer.append ("WHERE FASE_X_FASE = ? ");
		strBuffer.append ("AND TIDO_X_TIDO = ? ");
	
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
	
		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
			
			//Cargamos las variables de la where
			pstmt.setBigDecimal (1, idFase.getPkVal ());
			// For example, idFase 7 and idDocumento 12 bind as 1 = 7 and 2 = 12, so only the row
			// for phase 7 with document type 12 is deleted.
			pstmt.setBigDecimal (2, idDocumento.getPkVal ());
			
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutamos la query
			int n =
					pstmt.executeUpdate ();
	
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
	
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the link between an evolution type, a phase and a document type in
	 * TR_DOCPER_X_TIPOS_EVOL. existenDocumentosPermitidosXevolucion tests the same three columns,
	 * excluding one evolution type.
	 */
	public void borrarDocumentosPermitidosXevolucion(TpoPK idDefProc,TpoPK idFase,TpoPK idDocumento)
			throws TrException
		{
		final String METHOD_NAME =
				"borrarDocumentosPermitidosXevolucion(TpoPK, TpoPK, TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("\t DELETE FROM TR_DOCPER_X_TIPOS_EVOL ");
		strBuffer.append ("WHERE TIEV_X_TIEV = ? ");
		strBuffer.append ("AND DOPE_X_FASE = ? ");
		strBuffer.append ("AND DOPE_X_TIDO = ? ");
	
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
	
		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			// JDBC parameters are numbered from 1. Each indice++ uses the current value and then
			// increments it, so the three binds land on 1 (TIEV_X_TIEV), 2 (DOPE_X_FASE) and 3
			// (DOPE_X_TIDO), in the order of the appends.
			int indice =
					1;
			
			//Cargamos las variables de la where
			pstmt.setBigDecimal (indice++, idDefProc.getPkVal ());
			pstmt.setBigDecimal (indice++, idFase.getPkVal ());
			pstmt.setBigDecimal (indice++, idDocumento.getPkVal ());
			
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutamos la query
			int n =
					pstmt.executeUpdate ();
	
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
	
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the TR_EXTREMOSTRAN_GR rows whose FASE_X_FASE is idFase. eliminarExtremoTransicionGr
	 * clears the same table by DDPG_X_DDPG instead.
	 */
	public void borrarExtremoGraficoEnFase(TpoPK idFase) 
			throws TrException
		{
		final String METHOD_NAME =
				"borrarExtremoGraficoEnFase(TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_EXTREMOSTRAN_GR WHERE FASE_X_FASE = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		// The SQL text is a single literal with one placeholder, so the bind below goes to index
		// 1.
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, idFase.getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
	
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the signature rows in TR_FIRMAS_TIPDOCS for one document type, matched by
	 * TIDO_X_TIDO, whatever their other columns hold.
	 */
	public void borrarFirmaTipoDocumento(TpoPK idDocumento) 
			throws TrException
		{
		final String METHOD_NAME =
				"borrarFirmaTipoDocumento(TpoPK, TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_FIRMAS_TIPDOCS ");
		// The single placeholder is bound to idDocumento.getPkVal() a few lines below.
		strBuffer.append ("WHERE TIDO_X_TIDO = ? ");
	
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
	
		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
		
			//Cargamos las variables de la where
			pstmt.setBigDecimal (1, idDocumento.getPkVal ());
	
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutamos la query
			int n =
					pstmt.executeUpdate ();
	
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
					}
			}
	
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the TR_LIMITES_CADUCIDADES rows tied to the transition through TRAN_X_TRAN. It is a
	 * sibling of borrarCaducidadesXtransicion and uses the same key taken from REFTRANSICION.
	 */
	public void borrarLimitesCaducidadesXtransicion(TrTransicion trTransicion) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"borrarLimitesCaducidadesXtransicion(TrTransicion)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_LIMITES_CADUCIDADES WHERE TRAN_X_TRAN = ?");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		// Nothing is appended after the constructor's literal, so the missing trailing space in it
		// does not matter.
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
		
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the TR_METAFASES_GR rows of a single metaphase, matched by META_X_META.
	 * eliminarMetafaseGr deletes from the same table by DDPG_X_DDPG.
	 */
	public void borrarMetafaseGrEnMetafase(TpoPK idMetafase) 
			throws TrException
		{
		final String METHOD_NAME =
				"borrarMetafaseGrEnMetafase(TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_METAFASES_GR WHERE META_X_META = ? ");
	
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
	
		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
		
			//Cargamos las variables de la where
			pstmt.setBigDecimal (1, idMetafase.getPkVal ());
	
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutamos la query
			int n =
					pstmt.executeUpdate ();
	
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes graphic nodes indirectly: a TR_NODOSTRAN_GR row goes when its TRAG_X_TRAG is one of
	 * the X_TRAG values of the TR_TRANSICIONES_GR rows for this transition. Because the subquery
	 * reads TR_TRANSICIONES_GR, this must run before borrarTransicionesGrXtransicion for the same
	 * transition. Run after it, the subquery finds nothing and no node is deleted.
	 */
	public void borrarNodosTranGrXtransicion(TrTransicion trTransicion) 
			throws TrException
		{	
		//Metodo
		final String METHOD_NAME =
				"borrarNodosTranGrXtransicion(TrTransicion)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_NODOSTRAN_GR WHERE TRAG_X_TRAG IN ");
		// The transition key is bound inside the subquery; the outer DELETE has no placeholder of
		// its own, so the statement has one parameter.
		strBuffer.append ("(SELECT X_TRAG FROM TR_TRANSICIONES_GR WHERE TRAN_X_TRAN = ?) ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		// For example, if the transition owns graphic transitions 40 and 41, the subquery yields
		// {40, 41}, and every node whose TRAG_X_TRAG is 40 or 41 is deleted in this one statement.
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
		
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Removes every TR_RELACIONES row that has idFase at either end, in FASE_X_FASE_A or
	 * FASE_X_FASE_B.
	 */
	public void borrarRelacionesEnFase(TpoPK idFase) 
			throws TrException
		{	
		//Metodo
		final String METHOD_NAME =
				"borrarRelacionesEnFase(TpoPK)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_RELACIONES ");
		// The OR is grouped in parentheses, so a row matches when the phase is on side A, on side
		// B, or on both.
		strBuffer.append ("WHERE(FASE_X_FASE_A = ? ");
		strBuffer.append ("OR FASE_X_FASE_B = ?) ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, idFase.getPkVal ());
			// Each ? is a separate parameter, so the same phase key is bound twice, at 1 and 2.
			// With idFase 5, rows (5,9), (3,5) and (5,5) are all deleted.
			pstmt.setBigDecimal (2, idFase.getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
			
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the relations created by one transition, matched by TRAN_X_TRAN, unlike
	 * borrarRelacionesEnFase, which matches by phase.
	 */
	public void borrarRelacionesXtransicion(TrTransicion trTransicion) 
			throws TrException
		{	
		//Metodo
		final String METHOD_NAME =
				"borrarRelacionesXtransicion(TrTransicion)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_RELACIONES WHERE TRAN_X_TRAN = ?");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
			
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the graphic transitions in TR_TRANSICIONES_GR that belong to this transition.
	 * borrarNodosTranGrXtransicion looks its nodes up through these rows, so it has to run first.
	 */
	public void borrarTransicionesGrXtransicion(TrTransicion trTransicion) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"borrarTransicionesGrXtransicion(TrTransicion)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_TRANSICIONES_GR WHERE TRAN_X_TRAN = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
		
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the TR_TRANSICIONES rows whose parent column TRAN_X_TRAN points at this transition.
	 * The transition's own row (X_TRAN) is not matched, and neither are transitions whose parent
	 * is one of the deleted children, so only one level goes.
	 */
	public void borrarTransicionesHijasDeTransicion(TrTransicion trTransicion)
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"borrarTransicionesHijasDeTransicion(TrTransicion)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_TRANSICIONES WHERE TRAN_X_TRAN = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
			
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes every link between transitions and the evolution type given by idDefProcedimiento,
	 * matched by TIEV_X_TIEV in TR_TRANSICIONES_X_TIPOS_EVOLS.
	 */
	public void borrarTransicionesXtipoEvol(TpoPK idDefProcedimiento)
			throws TrException
		{
		final String METHOD_NAME =
				"borrarTransicionesXtipoEvol(TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construir query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_TRANSICIONES_X_TIPOS_EVOLS ");
		// There is no trailing space because nothing follows the placeholder.
		strBuffer.append ("WHERE TIEV_X_TIEV = ?");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();

		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Cargar parametros
			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
	
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Physically deletes one allowed block range of a phase, keyed by phase, start block and end
	 * block. invalidaBloquesPermitidos uses the same three-column WHERE but only sets L_VALIDO to
	 * 'N'.
	 */
	public void eliminarBloquePermitido(TpoPK idFase, TpoPK idBloqIni, TpoPK idBloqFin) 
			throws TrException
		{
		final String METHOD_NAME =
				"eliminarBloquePermitido(TpoPK, TpoPK, TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_BLOQUES_PERMITIDOS ");
		// The extra spaces before "=" are only alignment; whitespace does not change the
		// statement.
		strBuffer.append ("WHERE FASE_X_FASE     = ? ");
		strBuffer.append ("AND BLOQ_X_BLOQ_INI = ? ");
		strBuffer.append ("AND BLOQ_X_BLOQ_FIN = ? ");
	
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
	
		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			// The binds run 1 = phase, 2 = start block, 3 = end block, matching the order of the
			// three appended conditions.
			int indice =
					1;
		
			//Cargamos las variables de la where
			pstmt.setBigDecimal (indice++, idFase.getPkVal ());
			pstmt.setBigDecimal (indice++, idBloqIni.getPkVal ());
			pstmt.setBigDecimal (indice++, idBloqFin.getPkVal ());
			
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutamos la query
			int n =
					pstmt.executeUpdate ();
	
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
	
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes every TR_BLOQPEREVOL_X_PERFILES row whose BXTE_X_TIEV is the given evolution type,
	 * across all blocks and profiles at once; no block or profile key narrows it.
	 */
	public void eliminarBloquePermitidoXevolucionYperfil(TpoPK idDefProcedimiento)
			throws TrException
		{
		// Metodo
		final String METHOD_NAME =
				"eliminarBloquePermitidoXevolucionYperfil(TpoPK)";

		log.info ("Into.",
				METHOD_NAME);

		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");
			}

		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_BLOQPEREVOL_X_PERFILES ");
		// BXTE_X_TIEV is the only filter, so idDefProcedimiento alone decides which rows go.
		strBuffer.append ("WHERE BXTE_X_TIEV = ?");

		Connection conn =
				conexion.getConexion ();

		log.debug ("Recuperada conexion.",
				METHOD_NAME);

		PreparedStatement pstmt =
				null;

		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());

			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			int n =
					pstmt.executeUpdate ();

			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);

			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);

					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes one block range attached to one evolution type in TR_BLOQPERS_X_TIPOS_EVOLS. The
	 * same table is read by obtenerBloquesPermitidos and tested by
	 * existenBloquesEnOtrasEvoluciones.
	 */
	public void eliminarBloqueXtipoEvol(TpoPK idDefProc,TpoPK idFase,TpoPK idBloqIni,TpoPK idBloqFin)
			throws TrException
		{
		final String METHOD_NAME =
				"eliminarBloqueXtipoEvol(TpoPK, TpoPK, TpoPK, TpoPK)";

		log.info ("Into.",
				METHOD_NAME);

		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");
			}

		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_BLOQPERS_X_TIPOS_EVOLS ");
		// The four conditions are ANDed, so all four keys must match; leaving one out would widen
		// the delete to every row sharing the other three.
		strBuffer.append ("WHERE TIEV_X_TIEV   = ? ");
		strBuffer.append ("AND BLPE_X_FASE     = ? ");
		strBuffer.append ("AND BLPE_X_BLOQ_INI = ? ");
		strBuffer.append ("AND BLPE_X_BLOQ_FIN = ? ");

		Connection conn =
				conexion.getConexion ();

		log.debug ("Recuperada conexion.",
				METHOD_NAME);

		PreparedStatement pstmt =
				null;

		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			// With indice starting at 1, the binds are 1 = evolution type, 2 = phase, 3 = start
			// block, 4 = end block, the same order as the WHERE text.
			int indice =
					1;
			
			pstmt.setBigDecimal (indice++, idDefProc.getPkVal ());
			pstmt.setBigDecimal (indice++, idFase.getPkVal ());
			pstmt.setBigDecimal (indice++, idBloqIni.getPkVal ());
			pstmt.setBigDecimal (indice++, idBloqFin.getPkVal ());

			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			int n =
					pstmt.executeUpdate ();

			log.debug ("Query executed correctly.",
					METHOD_NAME);

			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);

			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);

					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the access conditions attached to document permissions of one evolution type, using
	 * DXTE_X_TIEV in TR_CONDACC_X_DOCPERTIPEVOS as the only filter.
	 */
	public void eliminarCondicionDocumentoPermitido(TpoPK idDefProcedimiento)
			throws TrException
		{
		// Metodo
		final String METHOD_NAME =
				"eliminarCondicionDocumentoPermitido(TpoPK)";

		log.info ("Into.",
				METHOD_NAME);

		// Comprobar la conexi\u00f3n
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");
			}

		// Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_CONDACC_X_DOCPERTIPEVOS ");
		// DXTE_X_TIEV is also the filter eliminarDocumentoPermitidoPerfil uses on
		// TR_DOCPEREVOL_X_PERFILES.
		strBuffer.append ("WHERE DXTE_X_TIEV = ?");

		// Conexi\u00f3n
		Connection conn =
				conexion.getConexion ();

		log.debug ("Recuperada conexi\u00f3n.",
				METHOD_NAME);

		PreparedStatement pstmt =
				null;

		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			// Parametros
			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());

			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			// Ejecutar
			int n =
					pstmt.executeUpdate ();

			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);

			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);

					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the access conditions on transitions for one evolution type in
	 * TR_CONDACC_X_TRANSICIONES, filtered by TXTE_X_TIEV.
	 */
	public void eliminarCondicionTransicion(TpoPK idDefProcedimiento)
			throws TrException
		{
		// Metodo
		final String METHOD_NAME =
				"eliminarCondicionTransicion(TpoPK)";

		log.info ("Into.",
				METHOD_NAME);

		// Comprobar la conexi\u00f3n
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");
			}

		// Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_CONDACC_X_TRANSICIONES ");
		// TXTE_X_TIEV is the same column eliminarTransicionPerfil uses on TR_TRANSEVOL_X_PERFILES.
		strBuffer.append ("WHERE TXTE_X_TIEV = ?");

		// Conexi\u00f3n
		Connection conn =
				conexion.getConexion ();

		log.debug ("Recuperada conexi\u00f3n.",
				METHOD_NAME);

		PreparedStatement pstmt =
				null;

		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			// Parametros
			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());

			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			// Ejecutar
			int n =
					pstmt.executeUpdate ();

			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);

			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);

					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the graphic definition rows in TR_DEFPROCS_GR whose TIEV_X_TIEV equals the key of
	 * idDefProcedimiento.
	 */
	public void eliminarDefProcedimientoGr(TpoPK idDefProcedimiento)
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"eliminarDefProcedimientoGr(TpoPK)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_DEFPROCS_GR WHERE TIEV_X_TIEV = ?");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
	
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the per-profile document permissions of one evolution type from
	 * TR_DOCPEREVOL_X_PERFILES, matched by DXTE_X_TIEV.
	 */
	public void eliminarDocumentoPermitidoPerfil(TpoPK idDefProcedimiento)
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"eliminarDocumentoPermitidoPerfil(TpoPK)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_DOCPEREVOL_X_PERFILES ");
		// A single condition, so every profile and every document of that evolution type is
		// removed in one statement.
		strBuffer.append ("WHERE DXTE_X_TIEV = ?");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
	
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the TR_EXTREMOSTRAN_GR rows whose DDPG_X_DDPG equals the key of idDefProcedimiento.
	 * This clears the graphic transition ends in bulk, where borrarExtremoGraficoEnFase clears
	 * them one phase at a time.
	 */
	public void eliminarExtremoTransicionGr(TpoPK idDefProcedimiento)
			throws TrException
		{	
		//Metodo
		final String METHOD_NAME =
				"eliminarExtremoTransicionGr(TpoPK)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_EXTREMOSTRAN_GR WHERE DDPG_X_DDPG = ?");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
	
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes every TR_METAFASES_GR row whose DDPG_X_DDPG equals the key of idDefProcedimiento,
	 * rather than a single metaphase as borrarMetafaseGrEnMetafase does.
	 */
	public void eliminarMetafaseGr(TpoPK idDefProcedimiento)
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"eliminarMetafaseGr(TpoPK)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_METAFASES_GR WHERE DDPG_X_DDPG = ?");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
	
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes graphic nodes through a subquery on TR_TRANSICIONES_GR filtered by DDPG_X_DDPG. For
	 * the same key it must run before eliminarTransicionGr; afterwards the subquery would return
	 * no rows and no node would be deleted.
	 */
	public void eliminarNodoTransicionGr(TpoPK idDefProcedimiento)
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"eliminarNodoTransicionGr(TpoPK)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_NODOSTRAN_GR ");
		// The IN list comes from the subquery, so the number of graphic transitions found decides
		// how many node groups are deleted. With none found, the statement deletes nothing and
		// returns 0.
		strBuffer.append ("WHERE TRAG_X_TRAG IN ");
		strBuffer.append ("(SELECT X_TRAG ");
		strBuffer.append ("FROM TR_TRANSICIONES_GR ");
		strBuffer.append ("WHERE DDPG_X_DDPG = ?)");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
	
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes all parameter rows of one block in TR_PARAMETROS_BLOQUES, matched by BLOQ_X_BLOQ.
	 */
	public void eliminarParametrosBloque(TpoPK idBloque) 
			throws TrException
		{
		final String METHOD_NAME =
				"eliminarParametrosBloque(TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_PARAMETROS_BLOQUES ");
		// One placeholder, bound to idBloque's key below.
		strBuffer.append ("WHERE BLOQ_X_BLOQ = ? ");
	
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
	
		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
		
			//Cargamos las variables de la where
			pstmt.setBigDecimal (1, idBloque.getPkVal ());
	
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutamos la query
			int n =
					pstmt.executeUpdate ();
	
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
	
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Elimina las parrafos asociados a un tipo de documento
	 * 
	 * @param documentType Tipo de documento
	 * @throws TrException Se produce cuando hay un error de la base de datos
	 */
	public void eliminarParrafosTipoDocumento(TpoPK documentType) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"eliminarParrafosTipoDocumento(TpoPK)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			// The same connection check as the other SQL methods; it runs before documentType is
			// touched, so a lost connection is reported even when documentType is null.
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_PARRAFOS_TIPDOCS ");
		// The only filter is TIDO_X_TIDO, so all paragraph rows of the type go together, with no
		// ordering or subset.
		strBuffer.append ("WHERE TIDO_X_TIDO = ?");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
	
			//Parametros
			pstmt.setBigDecimal (1, documentType.getPkVal ());
	
			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
	
			//Ejecutar
			int n =
					pstmt.executeUpdate ();
	
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes every graphic transition of the definition from TR_TRANSICIONES_GR by DDPG_X_DDPG.
	 * It is the bulk counterpart of borrarTransicionesGrXtransicion.
	 */
	public void eliminarTransicionGr(TpoPK idDefProcedimiento)
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"eliminarTransicionGr(TpoPK)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_TRANSICIONES_GR WHERE DDPG_X_DDPG = ?");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();
	
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Deletes the per-profile transition permissions of one evolution type from
	 * TR_TRANSEVOL_X_PERFILES, matched by TXTE_X_TIEV.
	 */
	public void eliminarTransicionPerfil(TpoPK idDefProcedimiento)
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"eliminarTransicionPerfil(TpoPK)";
		
		//Logging
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("DELETE FROM TR_TRANSEVOL_X_PERFILES ");
		// No trailing space is needed because nothing is appended afterwards.
		strBuffer.append ("WHERE TXTE_X_TIEV = ?");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			//Parametros
			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());

			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);

			//Ejecutar
			int n =
					pstmt.executeUpdate ();

			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Returns true when TR_CAMBIOS_EVOLEXPS holds at least one row whose VEFL_X_TIEV is the given
	 * key, and false otherwise. The read-only probes follow the write methods' pattern, but they
	 * also hold a ResultSet and return the outcome of the first rs.next().
	 */
	public boolean existeEnCambiosEvolucionExpediente(TpoPK idDefProc)
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existeEnCambiosEvolucionExpediente(TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer (
						"SELECT DISTINCT 1 as EXISTE "); 
		// SELECT DISTINCT 1 reduces any number of matches to a single row; for example, 50
		// matching rows still return one row with EXISTE = 1.
		strBuffer.append ("FROM TR_CAMBIOS_EVOLEXPS ");
		strBuffer.append ("WHERE VEFL_X_TIEV = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
				
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
		// Declared outside the try so the finally block can reach it; it stays null if the query
		// never ran.
		ResultSet rs =
				null;
		
		//Valor devuelto
		boolean out =
				false;
		
		try
			{
			//Construimos la query con los parametros
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
	
			// The evolution-type key is the only parameter; the column name VEFL_X_TIEV differs
			// from TIEV_X_TIEV, which the other evolution probes use.
			pstmt.setBigDecimal (1, idDefProc.getPkVal ());
				
			//Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (), METHOD_NAME);
	
			//Ejecutamos la query
			rs = pstmt.executeQuery ();
				
			//Logging
			log.debug ("Query executed correctly.", METHOD_NAME);
				
			//Si hay resultados
			out =
					rs.next ();
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					pstmt.close ();

				if (rs != null)
					rs.close ();
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
				throw new TrException (e.getMessage ());
				}
			}
	
		// out is false unless rs.next() found a row, so an empty table or an unknown key both
		// return false.
		return out;
		}
	
	/**
	 * Returns true when any expiry defined on this transition has at least one instance in
	 * TR_CADUCIDADES_EXPS. It answers through a join, so it does not need the expiry ids.
	 */
	public boolean existeExCadExp(TrTransicion trTransicion) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existeExCadExp(TrTransicion)";
		
		//ResultSet
		ResultSet rs =
				null;
		// Starts false and becomes true only when the query returns a row.
		boolean out =
				false;
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Compruebar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer query =
				new StringBuffer (
						"SELECT DISTINCT 1 as EXISTE ");	
		// The join pairs each expiry instance (A) with its definition (B), so filtering on
		// B.TRAN_X_TRAN picks out instances of this transition's expiries.
		query.append ("FROM TR_CADUCIDADES_EXPS A, ");
		query.append ("TR_CADUCIDADES B ");
		// For example, if transition 8 defines expiries 100 and 101 and only 101 has an instance,
		// the join yields one row and the method returns true.
		query.append ("WHERE A.CADU_X_CADU = B.X_CADU ");
		query.append ("AND B.TRAN_X_TRAN = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							query,
							log.isDebugEnabled ());
	
			//Cargar parámetros
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());
	
			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutar
			rs =
					pstmt.executeQuery ();
			
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
	
			// Only the presence of a row matters; the EXISTE column is never read.
			if (rs.next ())
				out =
						true;
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					{
					pstmt.close ();
					}
				
				if (rs != null)
					{
					rs.close ();
					}
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);

				throw new TrException (e.getMessage ());
				}
			}
	
		return out;
		}
	
	/**
	 * Returns true when the same block range (phase, start block, end block) is attached in
	 * TR_BLOQPERS_X_TIPOS_EVOLS to any evolution type other than idDefProc. With rows for
	 * evolution types 10 and 20 and idDefProc 10, the row for 20 makes the result true; with only
	 * type 10 present, it is false.
	 */
	public boolean existenBloquesEnOtrasEvoluciones(TpoPK idFase, TpoPK idBloqIni, TpoPK idBloqFin, TpoPK idDefProc) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existenBloquesEnOtrasEvoluciones(TpoPK, TpoPK, TpoPK, TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Compruebar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("SELECT 1 AS EXISTE ");
		strBuffer.append ("FROM TR_BLOQPERS_X_TIPOS_EVOLS ");
		strBuffer.append ("WHERE BLPE_X_FASE = ? ");
		strBuffer.append ("AND BLPE_X_BLOQ_INI = ? ");
		strBuffer.append ("AND BLPE_X_BLOQ_FIN = ? ");
		// NOT IN with a single bound value excludes just that one evolution type; the list never
		// holds more than this one placeholder.
		strBuffer.append ("AND TIEV_X_TIEV NOT IN (?) ");
	
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
		ResultSet rs =
				null;
		
		boolean out =
				false;
	
		try
			{
			//Construimos la query con los parametros
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
		
			// The binds follow the text order: 1 = phase, 2 = start block, 3 = end block, 4 = the
			// evolution type to exclude.
			int indice =
					1;
		
			//Cargamos las variables de la where
			pstmt.setBigDecimal (indice++, idFase.getPkVal ());
			pstmt.setBigDecimal (indice++, idBloqIni.getPkVal ());
			pstmt.setBigDecimal (indice++, idBloqFin.getPkVal ());
			pstmt.setBigDecimal (indice++, idDefProc.getPkVal ());
	
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (), METHOD_NAME);
			
			//Ejecutamos la query
			rs =
					pstmt.executeQuery ();
				
			//Logging
			log.debug ("Query executed correctly.", METHOD_NAME);
			
			// The query has no DISTINCT, so several rows may come back, but only the first
			// rs.next() is checked.
			if (rs.next ())
				out =
						true;
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					pstmt.close ();

				if (rs != null)
					rs.close ();
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
	
				throw new TrException (e.getMessage ());
				}
			}
	
		return out;
		}
	
	/**
	 * Returns true when TR_CADUCIDADES_EXPS holds any instance of the expiry identified by
	 * trCaducidad's REFCADUCIDAD key.
	 */
	public boolean existenCaducidadesEnExpediente(TrCaducidad trCaducidad) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existenCaducidadesEnExpediente(TrCaducidad)";
		
		//Recordset
		ResultSet rs =
				null;
		boolean out =
				false;
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer query =
				new StringBuffer (
						"SELECT DISTINCT 1 as EXISTE ");	
		query.append ("FROM TR_CADUCIDADES_EXPS ");
		// Filtered only by CADU_X_CADU; existeExCadExp reaches the same table through the
		// transition instead.
		query.append ("WHERE CADU_X_CADU = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencia BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							query,
							log.isDebugEnabled ());
	
			//Cargar parámetros
			pstmt.setBigDecimal (1, trCaducidad.getREFCADUCIDAD ().getPkVal ());
	
			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutar
			rs =
					pstmt.executeQuery ();
			
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
	
			if (rs.next ())
				out =
						true;
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					{
					pstmt.close ();
					}
				
				if (rs != null)
					{
					rs.close ();
					}
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
	
				throw new TrException (e.getMessage ());
				}
			}
	
		return out;
		}
	
	/**
	 * Returns true when the phase and document-type pair is permitted in TR_DOCPER_X_TIPOS_EVOL
	 * for any evolution type other than idDefProcedimiento. It checks the same columns that
	 * borrarDocumentosPermitidosXevolucion deletes by.
	 */
	public boolean existenDocumentosPermitidosXevolucion(TrFase trFase, TrDocumentoPermitido tido, TpoPK idDefProcedimiento)
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existenDocumentosPermitidosXevolucion(TrFase, TrDocumentoPermitido)";

		//ResultSet
		ResultSet rs =
				null;
		boolean out =
				false;
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Compruebar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer query =
				new StringBuffer ("SELECT 1 as EXISTE ");
		query.append ("FROM TR_DOCPER_X_TIPOS_EVOL ");
		query.append ("WHERE DOPE_X_FASE = ? ");
		query.append ("AND DOPE_X_TIDO = ? ");
		// The exclusion is the last placeholder, bound at index 3 after the phase and
		// document-type keys.
		query.append ("AND TIEV_X_TIEV NOT IN(?)");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencia BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							query,
							log.isDebugEnabled ());

			int indice =
					1;
			
			//Cargar parámetros
			pstmt.setBigDecimal (indice++, trFase.getREFFASE ().getPkVal ());
			// The document-type key is reached through tido.getTIPODOC().getREFTIPODOC(); a null
			// at any step raises NullPointerException before the query runs.
			pstmt.setBigDecimal (indice++, tido.getTIPODOC ().getREFTIPODOC ().getPkVal ());
			pstmt.setBigDecimal (indice++, idDefProcedimiento.getPkVal ());
	
			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
	
			//Ejecutar
			rs =
					pstmt.executeQuery ();
			
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
	
			if (rs.next ())
				out =
						true;
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					{
					pstmt.close ();
					}
				
				if (rs != null)
					{
					rs.close ();
					}
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);

				throw new TrException (e.getMessage ());
				}
			}
	
		return out;
		}
	
	/**
	 * Returns true when the transition is linked in TR_TRANSICIONES_X_TIPOS_EVOLS to an evolution
	 * type other than idDefProcedimiento.
	 */
	public boolean existenEvolParaEstaTransicion(TrTransicion trTransicion, TpoPK idDefProcedimiento) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existenEvolParaEstaTransicion(TrTransicion,TpoPK)";

		//ResultSet
		ResultSet rs =
				null;
		boolean out =
				false;
		
		log.info ("Into.",
				METHOD_NAME);
		
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer query =
				new StringBuffer (
						"SELECT DISTINCT 1 as EXISTE ");	
		query.append ("FROM TR_TRANSICIONES_X_TIPOS_EVOLS ");
		// Here the exclusion comes first in the text, so unlike the other exclusion probes it is
		// bound at index 1 and the transition at index 2.
		query.append ("WHERE TIEV_X_TIEV NOT IN (?) ");
		query.append ("AND TRAN_X_TRAN = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencia BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							query,
							log.isDebugEnabled ());
	
			//Cargar parámetros
			pstmt.setBigDecimal (1, idDefProcedimiento.getPkVal ());
			// For example, with idDefProcedimiento 4 and transition 30, the query asks for a row
			// with TRAN_X_TRAN 30 and TIEV_X_TIEV other than 4.
			pstmt.setBigDecimal (2, trTransicion.getREFTRANSICION ().getPkVal ());
	
			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutar
			rs =
					pstmt.executeQuery ();
			
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
	
			if (rs.next ())
				out =
						true;
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					{
					pstmt.close ();
					}
				
				if (rs != null)
					{
					rs.close ();
					}
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
	
				throw new TrException (e.getMessage ());
				}
			}
	
		return out;
		}
	
	/**
	 * Returns true when any TR_DOCUMENTOS_EXPEDIENTES row uses the given document type.
	 */
	public boolean existenExpedientesDelTipoDocumento(TpoPK idTipoDocumento) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existeDocumentoDelTipo(TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("SELECT DISTINCT 1 as EXISTE ");
		strBuffer.append ("FROM TR_DOCUMENTOS_EXPEDIENTES A ");
		// The alias A does not change the result, since there is only one table.
		strBuffer.append ("WHERE A.TIDO_X_TIDO = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
				
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
		ResultSet rs =
				null;
		
		//Valor devuelto
		boolean out =
				false;
		
		try
			{
			//Construimos la query con los parametros
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
	
			pstmt.setBigDecimal (1, idTipoDocumento.getPkVal ());	
	
			//Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (), METHOD_NAME);
	
			//Ejecutamos la query
			rs =
					pstmt.executeQuery ();
				
			//Logging
			log.debug ("Query executed correctly.", METHOD_NAME);
				
			//Si hay resultados
			out =
					rs.next ();
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					pstmt.close ();

				if (rs != null)
					rs.close ();
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
				throw new TrException (e.getMessage ());
				}
			}
	
		return out;
		}
	
	/**
	 * Returns true when TR_EXPEDIENTES_EN_FASE has any row for the given phase. The leading space
	 * in the SQL text is whitespace only.
	 */
	public boolean existenExpedientesEnFase(TpoPK idFase) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existenExpedientesEnFase(TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer (" SELECT DISTINCT 1 as EXISTE ");
		strBuffer.append ("FROM TR_EXPEDIENTES_EN_FASE ");
		// The same table is probed by evolution type in existenExpedientesEnFaseXevol and by
		// transition in existenTransicionesEnExpedientesEnFase.
		strBuffer.append ("WHERE FASE_X_FASE = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
				
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
		
		ResultSet rs =
				null;
		
		//Valor devuelto
		boolean out =
				false;
		
		try
			{
			//Construimos la query con los parametros
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
	
			//Cargamos las variables de la where
			pstmt.setBigDecimal (1, idFase.getPkVal ());
	
			//Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (), METHOD_NAME);
	
			//Ejecutamos la query
			rs =
					pstmt.executeQuery ();
				
			//Logging
			log.debug ("Query executed correctly.", METHOD_NAME);
				
			//Si hay resultados
			if (rs.next ())
				out =
						true;
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					pstmt.close ();

				if (rs != null)
					rs.close ();
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
				throw new TrException (e.getMessage ());
				}
			}
	
		return out;
		}
	
	/**
	 * Returns true when any row of TR_EXPEDIENTES_EN_FASE carries the given evolution type.
	 */
	public boolean existenExpedientesEnFaseXevol(TpoPK idDefProc) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existenExpedientesEnFaseXevol(idDefProc)";
		
		//ResultSet
		ResultSet rs =
				null;
		boolean out =
				false;
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer query =
				new StringBuffer (
						"SELECT DISTINCT 1 as EXISTE ");	
		query.append ("FROM TR_EXPEDIENTES_EN_FASE ");
		// TIEV_X_TIEV is the only condition, so a match in any phase counts.
		query.append ("WHERE TIEV_X_TIEV = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencia BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							query,
							log.isDebugEnabled ());
	
			//Cargar parámetros
			pstmt.setBigDecimal (1, idDefProc.getPkVal ());
	
			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutar
			rs =
					pstmt.executeQuery ();
			
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
	
			if (rs.next ())
				out =
						true;
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					{
					pstmt.close ();
					}
				
				if (rs != null)
					{
					rs.close ();
					}
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
	
				throw new TrException (e.getMessage ());
				}
			}
	
		return out;
		}
	
	/**
	 * Returns true when at least one TR_FASES row belongs to the metaphase, matched by
	 * META_X_META.
	 */
	public boolean existenFasesEnMetafase(TpoPK idMetafase) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existenFasesEnMetafase(TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer strBuffer =
				new StringBuffer ("SELECT DISTINCT 1 as TIENE ");
		strBuffer.append ("FROM TR_FASES ");
		// The selected column is named TIENE rather than EXISTE, but it is never read; only
		// rs.next() decides the result.
		strBuffer.append ("WHERE META_X_META = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
				
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
	
		PreparedStatement pstmt =
				null;
		
		ResultSet rs =
				null;
	
		//Valor devuelto
		boolean out =
				false;
	
		try
			{
			//Construimos la query con los parametros
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
	
			//Cargamos las variables de la where
			pstmt.setBigDecimal (1, idMetafase.getPkVal ());
	
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (), METHOD_NAME);
	
			//Ejecutamos la query
			rs =
					pstmt.executeQuery ();
				
			//Logging
			log.debug ("Query executed correctly.", METHOD_NAME);
				
			//Si hay resultados
			if (rs.next ())
				out =
						true;
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					pstmt.close ();

				if (rs != null)
					rs.close ();
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
				throw new TrException (e.getMessage ());
				}
			}
	
		return out;
		}
	
	/**
	 * Returns true when any row of TR_EXPEDIENTES_EN_FASE refers to the transition through
	 * TRAN_X_TRAN.
	 */
	public boolean existenTransicionesEnExpedientesEnFase(TrTransicion trTransicion) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existenTransicionesEnExpedientesEnFase(TrTransicion)";
		
		//ResultSet
		ResultSet rs =
				null;
		boolean out =
				false;
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer query =
				new StringBuffer (
						"SELECT DISTINCT 1 as EXISTE ");	
		query.append ("FROM TR_EXPEDIENTES_EN_FASE ");
		// The key comes from trTransicion's REFTRANSICION, as in the transition-based delete
		// methods.
		query.append ("WHERE TRAN_X_TRAN = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencia BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							query,
							log.isDebugEnabled ());
	
			//Cargar parámetros
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());
	
			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutar
			rs =
					pstmt.executeQuery ();
			
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
	
			if (rs.next ())
				out =
						true;
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					{
					pstmt.close ();
					}
				
				if (rs != null)
					{
					rs.close ();
					}
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
	
				throw new TrException (e.getMessage ());
				}
			}
	
		return out;
		}
	
	/**
	 * Returns true when TR_AVISOS_CADUCIDADES has any row for the transition.
	 */
	public boolean existeTransicionConAvisosCaducidadesEnExpediente(TrTransicion trTransicion) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"existeTransicionConAvisosCaducidadesEnExpediente(TrTransicion)";
		
		//ResultSet
		ResultSet rs =
				null;
		boolean out =
				false;
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Query
		StringBuffer query =
				new StringBuffer (
						"SELECT DISTINCT 1 as EXISTE ");	
	
		query.append ("FROM TR_AVISOS_CADUCIDADES ");
		// The single TRAN_X_TRAN condition matches expiry notices of any kind tied to this
		// transition.
		query.append ("WHERE TRAN_X_TRAN = ? ");
	
		//Conexión a BBDD
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencia BBDD
		PreparedStatement pstmt =
				null;
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							query,
							log.isDebugEnabled ());
	
			//Cargar parámetros
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());
	
			//Query en Logging
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutar
			rs =
					pstmt.executeQuery ();
			
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
	
			if (rs.next ())
				out =
						true;
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					{
					pstmt.close ();
					}
				
				if (rs != null)
					{
					rs.close ();
					}
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
	
				throw new TrException (e.getMessage ());
				}
			}
	
		return out;
		}
	
	/**
	 * Marks one allowed block range as not valid by setting L_VALIDO to 'N' instead of deleting
	 * it. The WHERE clause is the same as in eliminarBloquePermitido, so exactly the rows that
	 * method would delete are flagged instead.
	 */
	public void invalidaBloquesPermitidos(TpoPK idFase, TpoPK idBloqIni, TpoPK idBloqFin) 
			throws TrException
		{
		final String METHOD_NAME =
				"invalidarBloquesPermitidos(TpoPK, TpoPK, TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("UPDATE TR_BLOQUES_PERMITIDOS SET L_VALIDO = 'N' ");
		// The three conditions mirror eliminarBloquePermitido, and the binds follow in the same
		// order: phase, start block, end block.
		strBuffer.append ("WHERE FASE_X_FASE = ? ");
		strBuffer.append ("AND BLOQ_X_BLOQ_INI = ? ");
		strBuffer.append ("AND BLOQ_X_BLOQ_FIN = ? ");
		
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
	
		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());

			int indice =
					1;
			
			//Cargamos las variables de la where
			pstmt.setBigDecimal (indice++, idFase.getPkVal ());
			pstmt.setBigDecimal (indice++, idBloqIni.getPkVal ());
			pstmt.setBigDecimal (indice++, idBloqFin.getPkVal ());
	
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutamos la query
			int n =
					pstmt.executeUpdate ();
	
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se actualizaron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
	
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Sets L_VALIDO to 'N' for the permission of one document type in one phase, using the same
	 * keys as borrarDocumentoPermitido. The row is kept, so existence probes on
	 * TR_DOCUMENTOS_PERMITIDOS still find it.
	 */
	public void invalidarDocumentosPermitidos(TpoPK idFase, TpoPK idTipoDoc) 
			throws TrException
		{
		final String METHOD_NAME =
				"invalidarDocumentosPermitidos(TpoPK, TpoPK)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("UPDATE TR_DOCUMENTOS_PERMITIDOS SET L_VALIDO = 'N' ");
		// FASE_X_FASE binds at 1 and TIDO_X_TIDO at 2 below.
		strBuffer.append ("WHERE FASE_X_FASE = ? ");
		strBuffer.append ("AND TIDO_X_TIDO = ? ");
	
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
	
		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
			
			//Cargamos las variables de la where
			pstmt.setBigDecimal (1, idFase.getPkVal ());
			pstmt.setBigDecimal (2, idTipoDoc.getPkVal ());
			
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutamos la query
			int n =
					pstmt.executeUpdate ();
	
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
	
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Flags the transition's own row as not valid, matched by X_TRAN. This table's flag column is
	 * L_VALIDA, not the L_VALIDO used by the permission tables.
	 */
	public void invalidarTransicion(TrTransicion trTransicion) 
			throws TrException
		{
		final String METHOD_NAME =
				"invalidarTransicion(TraTransicion)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("UPDATE TR_TRANSICIONES SET L_VALIDA = 'N' WHERE X_TRAN = ?");
		
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
	
		try
			{
			// The statement has one parameter, the transition key, bound at index 1 below.
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
	
			//Cargamos las variables de la query
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());
	
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutamos la query
			int n =
					pstmt.executeUpdate ();
	
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Flags as not valid the rows whose parent column TRAN_X_TRAN points at this transition. It
	 * reaches one level only, so children of those children are left unchanged.
	 */
	public void invalidarTransicionesHijas(TrTransicion trTransicion) 
			throws TrException
		{
		final String METHOD_NAME =
				"invalidarTransicionesHijas(TraTransicion)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobamos la conexion
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construimos la sentencia
		StringBuffer strBuffer =
				new StringBuffer ("UPDATE TR_TRANSICIONES SET L_VALIDA = 'N' WHERE TRAN_X_TRAN = ?");
		
		//Obtenemos la conexion
		Connection conn =
				conexion.getConexion ();
		
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		PreparedStatement pstmt =
				null;
	
		try
			{
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
	
			//Cargamos las variables de la query
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());
	
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
			
			//Ejecutamos la query
			int n =
					pstmt.executeUpdate ();
	
			log.debug ("Query executed correctly.",
					METHOD_NAME);
			if (log.isDebugEnabled ())
				{
				StringBuffer str =
						new StringBuffer ("Se borraron :");
				str.append (n);
				str.append (" tuplas.");
				log.debug (str.toString (),
						METHOD_NAME);
				}
			}
	
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			if (pstmt != null)
				{
				try
					{
					pstmt.close ();
					}
				catch (SQLException e)
					{
					if (log.isErrorEnabled ())
						log.error (e);
	
					throw new TrException (e.getMessage ());
					}
				}
			}
		}
	
	/**
	 * Obtiene todas las posibles combinaciones entre tipos de evolucion y fases
	 * @param idDefProc Identificador de la definicion de procedimiento del cual se quieren obtener sus bloques permitidos
	 * @return Array con todos los bloques-tipo evolucion
	 * @throws TrException Se produce cuando hay un error en la base de datos
	 */
	public TrBloquePermitido[] obtenerBloquesPermitidos(TpoPK idDefProc)
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"obtenerBloquesPermitidos(TpoPK)";
		
		// The connection is checked before anything else, as in the write methods; nothing is
		// allocated until it passes.
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");
			}
	
		//Construir query
		StringBuffer strBuffer =
				new StringBuffer ("SELECT BLPE_X_FASE, ");
		strBuffer.append ("BLPE_X_BLOQ_INI, ");
		strBuffer.append ("BLPE_X_BLOQ_FIN ");
		strBuffer.append ("FROM TR_BLOQPERS_X_TIPOS_EVOLS ");
		// Only the three key columns are read; no other column of the block range is selected.
		strBuffer.append ("WHERE TIEV_X_TIEV = ? ");
	
		Connection conn =
				conexion.getConexion ();
	
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
	
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		ResultSet rs =
				null;
	
		// A single variable is reused across iterations, but a new object is created on each pass,
		// so every list entry is distinct.
		TrBloquePermitido trBloquePermitido =
				null;
		// A raw ArrayList collects the rows, because the count is unknown until the ResultSet has
		// been read to the end.
		ArrayList arrayList =
				new ArrayList ();
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
	
			//Cargar parámetros
			pstmt.setBigDecimal (1, idDefProc.getPkVal ());
	
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
	
			//Ejecutar sentencia
			rs =
					pstmt.executeQuery ();
	
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
	
			// Each row yields one TrBloquePermitido, and the order is whatever the database
			// returns, since there is no ORDER BY.
			while (rs.next ())
				{
				trBloquePermitido =
						new TrBloquePermitido ();
				
				// The phase is stored only as a TpoPK wrapping the column's BigDecimal; no other
				// phase data is loaded.
				trBloquePermitido.setREFFASE (new TpoPK (rs.getBigDecimal ("BLPE_X_FASE")));
				
				// The start and end blocks are new TrBloque objects that carry only REFBLOQUE; all
				// their other fields keep their defaults.
				TrBloque trBloqueIni =
						new TrBloque ();
				trBloqueIni.setREFBLOQUE (new TpoPK (rs.getBigDecimal ("BLPE_X_BLOQ_INI")));
				
				TrBloque trBloqueFin =
						new TrBloque ();
				trBloqueFin.setREFBLOQUE (new TpoPK (rs.getBigDecimal ("BLPE_X_BLOQ_FIN")));
				
				trBloquePermitido.setBLOQUEINI(trBloqueIni);
				trBloquePermitido.setBLOQUEFIN(trBloqueFin);
				arrayList.add (trBloquePermitido);
				}	
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
	
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					{
					pstmt.close ();
					}
	
				if (rs != null)
					{
					rs.close ();
					}
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
	
				throw new TrException (e.getMessage ());
				}
			}
	
		// The array is sized from the list, so toArray fills it in place. No rows give a
		// zero-length array, not null; for example, three rows give an array of length 3 in read
		// order.
		TrBloquePermitido arrayTrBloquePermitido[] =
				new TrBloquePermitido[arrayList.size ()];
		arrayTrBloquePermitido =
				(TrBloquePermitido[])arrayList.toArray (arrayTrBloquePermitido);
		
		return arrayTrBloquePermitido;
		}
	
	/**
	 * Returns the start and end phases of one transition by joining TR_FASES with TR_TRANSICIONES.
	 * Only REFFASE is set on each TrFase. An unknown transition gives an empty array.
	 */
	public TrFase[] obtenerFasesEnTransicion(TrTransicion trTransicion) 
			throws TrException
		{
		//Metodo
		final String METHOD_NAME =
				"obtenerFasesEnTransicion(TrTransicion)";
		
		log.info ("Into.",
				METHOD_NAME);
	
		//Comprobar conexión
		if ((conexion == null) ||
				(!conexion.hayConexion ()))
			{
			throw new TrException ("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");		
			}
	
		//Construir query
		StringBuffer strBuffer =
				new StringBuffer ("SELECT X_FASE ");	
		strBuffer.append ("FROM TR_FASES A, ");
		strBuffer.append ("TR_TRANSICIONES B ");
		// The OR matches a phase at either end. With start phase 2 and end phase 6 the result
		// holds two TrFase objects; if start and end are both 2, phase 2 matches once and the
		// array holds one element.
		strBuffer.append ("WHERE(A.X_FASE = B.FASE_X_FASE_INI OR ");
		strBuffer.append ("A.X_FASE = B.FASE_X_FASE_FIN) ");
		strBuffer.append ("AND B.X_TRAN = ? ");
	
		Connection conn =
				conexion.getConexion ();
		
		//Logging
		log.debug ("Recuperada conexion.",
				METHOD_NAME);
		
		//Sentencias BBDD
		PreparedStatement pstmt =
				null;
		ResultSet rs =
				null;
		
		ArrayList arrayList =
				new ArrayList ();
		
		try
			{
			//Construir sentencia
			pstmt =
					TrUtil.createPreparedStatement (conn,
							strBuffer,
							log.isDebugEnabled ());
		
			//Cargar parámetros
			pstmt.setBigDecimal (1, trTransicion.getREFTRANSICION ().getPkVal ());
		
			if (log.isDebugEnabled ())
				log.debug (((LoggableStatement)pstmt).getQueryString (),
						METHOD_NAME);
		
			//Ejecutar sentencia
			rs =
					pstmt.executeQuery ();
		
			//Logging
			log.debug ("Query executed correctly.",
					METHOD_NAME);
		
			// Declared once outside the loop; a new TrFase is assigned on every row.
			TrFase trFase;
			while (rs.next ())
				{
				trFase =
						new TrFase ();
				
				trFase.setREFFASE (new TpoPK (rs.getBigDecimal ("X_FASE")));

				arrayList.add (trFase);
				}
			}
		catch (SQLException e)
			{
			if (log.isErrorEnabled ())
				log.error (e);
		
			throw new TrException (e.getMessage ());
			}
		finally
			{
			try
				{
				if (pstmt != null)
					{
					pstmt.close ();
					}
		
				if (rs != null)
					{
					rs.close ();
					}
				}
			catch (SQLException e)
				{
				if (log.isErrorEnabled ())
					log.error (e);
		
				throw new TrException (e.getMessage ());
				}
			}
	
		// The list is copied into a typed array of the same size; its order is the ResultSet's
		// order, which no ORDER BY fixes.
		TrFase arrayFases[] =
				new TrFase[arrayList.size ()];
		arrayFases =
				(TrFase[])arrayList.toArray (arrayFases);
		
		return arrayFases;
		}
	
	/**
	 * Obtiene la descripcion del estado de una Tarea u Otra Tarea (excepto Otras Tareas Globales).
	 * @param tipo Codigo del estado
	 * @return Descripcion del tipo.
	 */
	protected String obtenerDescEstadoOtrasTareas (String tipo)
		{
		// The default label for any code other than D or F. For example, "X" and "I" both give
		// "Iniciada". Matching ignores case, so "d" gives "Descartada". tipo must not be null,
		// since equalsIgnoreCase is called on it.
		String str =
				"Iniciada"; // I				
		// The explicit "I" branch assigns the same value as the default, so removing it would not
		// change the result.
		if (tipo.equalsIgnoreCase ("I")) { // I Iniciada.
			str =
					"Iniciada";
		}
		else
			if (tipo.equalsIgnoreCase ("D")) { // D Descartada.
				str =
						"Descartada";
			}
			else
				if (tipo.equalsIgnoreCase ("F")) { // F Finalizada.
					str =
							"Finalizada";
				}		
	
		return str;
		}
	
	/**
	 * Obtiene la descripcion del estado de la Tarea de un Documento.
	 * @param tipo Codigo del estado
	 * @return Descripcion del tipo.
	 */
	protected String obtenerDescEstadoTareaDocumento (String tipo)
		{
		String str =
				"En realizaci\u00f3n"; // R
						
		// The recognized codes are R, E, F, D, T and V; they are tested in this order and the
		// first match wins.
		if (tipo.equalsIgnoreCase ("R")) { // R En realizaci\u00f3n. 			
			str =
					"En realizaci\u00f3n";
		}
		else
			if (tipo.equalsIgnoreCase ("E")) { // E Pendiente de firma.
				str =
						"Pendiente de firma";
			}
			else
				if (tipo.equalsIgnoreCase ("F")) { // F Firmado.
					str =
							"Firmado";
				}
				else
					if (tipo.equalsIgnoreCase ("D")) { // D Descartado.
						str =
								"Descartado";
					}
					else
						if (tipo.equalsIgnoreCase ("T")) { // T Terminado.
							str =
									"Terminado";
						}
						else
							if (tipo.equalsIgnoreCase ("V")) { // V Versionado.
								str =
										"Versionado";
							}
		return str;
		}	
	
	
	/** 
	  *	Obtiene el mensaje de un error.
	  * @param idError Identificador del error.
	  * @return Mensaje de error.
	  */

	protected String obtenerError (TpoPK idError)
			throws TrException 
		{
		// Unlike the other methods, this one logs through the TRAZA_ENTRADA_METODO and
		// TRAZA_SALIDA_METODO constants rather than "Into.".
		final String METODO =
				"obtenerError(TpoPK)";
		log.info (TRAZA_ENTRADA_METODO,
				METODO);
		
		String error =
				null;
	
		// Comprobar conexi\u00f3n.
		if (conexion == null) {
			// Only a null conexion is rejected here; hayConexion() is not consulted, unlike in the
			// SQL methods.
			throw new TrException ("Se ha perdido la conexi\u00f3n");
		}
		
		// Comprobaciones.
		if (idError == null) {
			// Both a null idError and a TpoPK with a null value are rejected before the DAO is
			// built, with the same message.
			throw new TrException("El identificador de error es nulo");
		}
		if (idError.getPkVal () == null) {
			throw new TrException ("El identificador de error es nulo");
		}			
		
		// The DAO receives the same ConexionRalreria that this instance holds, so it works on that
		// connection.
		TrErrorDAO daoErr = new TrErrorDAO (conexion);
		
		// Only the key is given; the two other arguments are null. Of what comes back, only the
		// first element's MENSAJE is used.
		TrError[] errores = daoErr.obtenerError (idError, null, null);				
		
		// An empty or null array leaves error as null, which the next check turns into a
		// TrException.
		if (errores != null && errores.length > 0) {
			error = errores[0].getMENSAJE();
		}
	
		// A row with a null MENSAJE fails the same way as no row at all, so a non-null return
		// means a message was found.
		if (error == null) {
			throw new TrException ("El error obtenido de BBDD es nulo");
		}		

		log.info (TRAZA_SALIDA_METODO,
				METODO);
		// The exit trace is written only on success; every failure path throws before reaching it.
		return error;
		}
	
	/**
	 * Obtiene el motor de tramitacion configurado en la base de datos
	 * 
	 * @return El nombre del motor
	 * @throws TrException Se produce cuando se produce un error en la base de datos
	 */
	protected String obtenerMotorTramita() 
			throws TrException
		{
	    // Stays null unless a default system is found, and in that case it is passed as null to
	    // the constant lookup below.
	    TpoPK idSistemaDefecto =
	    		null;
		
		//Sistema por defecto
		TrConstanteGnDAO dao =
				new TrConstanteGnDAO (conexion);
		// Reads the general constant TRSTMA, whose value is used below as the default system's
		// code. Indexing [0] expects the DAO to return at least one constant.
		TrConstanteGn nombreDefecto =
				dao.obtenerConstanteGn ("TRSTMA", null, null, false, "")[0];	
	
		ClausulaWhere sisWhere =
				new ClausulaWhere ();
		// Filters systems on CAMPO_CODSTMA equal to that value; for example, a TRSTMA value "ABC"
		// selects the system whose code is "ABC".
		sisWhere.addExpresion (TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_IGUAL, nombreDefecto.getVALOR ());
		TrSistemaDAO sisDao =
				new TrSistemaDAO (conexion);
		// When several systems match, only the first one's REFSTMA is used.
		TrSistema sistemasDefecto[] =
				sisDao.obtenerSistema (null, sisWhere, null);
	
		// Both a null array and an empty one leave idSistemaDefecto as null.
		if ((sistemasDefecto != null) &&
				(sistemasDefecto.length != 0))
			idSistemaDefecto =
					sistemasDefecto[0].getREFSTMA ();
		
		ClausulaWhere where =
				new ClausulaWhere ();
		// The return value stays null when no MOTOR_TRAMITA constant comes back.
		String motor =
				null;
		TrConstanteDAO constanteDAO =
				new TrConstanteDAO (conexion);
		where.addExpresion (TrConstante.CAMPO_CODIGOCTE, OperadorWhere.OP_IGUAL, "MOTOR_TRAMITA");
		// Looks up the constant coded MOTOR_TRAMITA, scoped by the system id found above, or by
		// null if none was found.
		TrConstante constante[] =
				constanteDAO.obtenerConstante (null, idSistemaDefecto, where, null, false, "");
		// Only the first returned constant's VALOR is taken.
		if ((constante != null) &&
				(constante.length > 0))
			motor =
					constante[0].getVALOR ();
		
		// Unlike the SQL methods, this method neither checks conexion nor catches exceptions from
		// the DAOs.
		return motor;
		}
	
	/**
	 * Asigna una conexion
	 * 
	 * @param conexion Conexion
	 */
	protected void setConexion (ConexionRalreria conexion) 
		{
		// The new value replaces the old one without any check, so passing null makes the next SQL
		// method fail its connection test; it must be called before any method that reaches the
		// database.
		this.conexion =
				conexion;
		}
	}
