package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.exception.GeneradorWhereException;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data-access checks over TR_DOCUMENTOS_EXPEDIENTES that run on the Conexion's connection.
 * Failures are logged and surfaced as TrException, and rule violations come from
 * TrErrorDAO.gestionError with a fixed negative code.
 */
public class TrDocumentoExpedienteDAO implements Serializable { 
	
	private Conexion conexion = null;
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Comprueba los flags de un documento del Expediente online
	 */
	public boolean comprobarDatosDocExp( TpoPK idDocExp, String incGen, String estado, String multiple ) throws TrException {

		// Every method fails here before touching the database when no Conexion is set.
		if( conexion == null )	throw new TrException( "Se ha perdido la conexi\u00f3n" );

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean exito = false;
		
		try {
			Connection conn = conexion.getConexion();

			// An empty TpoPK replaces null so getPkVal() can be called without a further check.
			if( idDocExp == null )
				idDocExp = new TpoPK();

			pstmt = conn.prepareStatement( "SELECT TD.V_INC_GEN, DE.V_ESTADO, TD.L_MULTIPLE FROM TR_DOCUMENTOS_EXPEDIENTES DE,"
										 + "TR_TIPOS_DOCUMENTOS TD WHERE (DE.TIDO_X_TIDO = TD.X_TIDO) AND (DE.X_DOEX = ?)" );
			pstmt.setObject( 1, idDocExp.getPkVal() );

			// Ejecuto la select
			rs = pstmt.executeQuery();
			if( rs.next() ) {
				// A null flag means that flag is not checked, and every non-null flag must equal
				// its column. If no row matches the id, the method returns false, not an error.
				if( ( incGen == null || rs.getString( "V_INC_GEN" ).equals( incGen ) ) &&
					( estado == null || rs.getString( "V_ESTADO" ).equals( estado ) ) &&
					( multiple == null || rs.getString( "L_MULTIPLE" ).equals( multiple ) ) ) {
					exito = true;
				} else {
					exito = false;
				}
			}

			rs.close();
			pstmt.close();
			return exito;
		} catch( Exception ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}

	/**
	 * Comprueba los datos de un documento del expediente
	 * @param idDocExp identificador refero del documento del expediente
	 * @param archivado no nulo si se quiere comprobar el flag de archivado del expediente
	 *					S - archivado, N - no archivado.
	 */
	public boolean comprobarDocExp( TpoPK idDocExp, String archivado ) throws TrException {

		if( conexion == null )	throw new TrException( "Se ha perdido la conexi\u00f3n" );

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BigDecimal doc = null;
		Timestamp fechaArch = null;
		String estArchiva = null;
		boolean exito = false;
		
		try {
			Connection conn = conexion.getConexion();

			if( idDocExp == null )
				idDocExp = new TpoPK();

			pstmt = conn.prepareStatement( "SELECT DE.X_DOEX, E.F_ARCHIVO, E.V_ESTADO_ARCHIVA FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_EXPEDIENTES E"
										 + " WHERE E.X_EXPE = DE.EXPE_X_EXPE AND X_DOEX = ?" );
			pstmt.setBigDecimal( 1, idDocExp.getPkVal() );
			rs = pstmt.executeQuery();
			if( rs.next() ) {
				doc = rs.getBigDecimal( "X_DOEX" );
				fechaArch = rs.getTimestamp( "F_ARCHIVO" );
				estArchiva = rs.getString( "V_ESTADO_ARCHIVA" );
			}
			rs.close();
			pstmt.close();
			
			// A missing document is reported with -20025 before any archive check.
			if( doc == null ) {
				TrErrorDAO errorDAO = new TrErrorDAO( conexion );
				int nError = -20025;
				throw errorDAO.gestionError( -20025L );
			}
			
			// Values of archivado other than null, "S" or "N" fall through and return false.
			if( archivado == null ) {
				exito = true;
			} else if( archivado.equals( "S" ) ) {
				// "S" requires an archive date on the expediente. Otherwise -20142 is raised.
				if( fechaArch == null ) {
					TrErrorDAO errorDAO = new TrErrorDAO( conexion );
					int nError = -20142;
					throw errorDAO.gestionError( -20142L );
				}
				exito = true;
			} else if( archivado.equals( "N" ) ) {
				// "N" rejects a document whose expediente has an archive date, and also one whose
				// V_ESTADO_ARCHIVA is "P".
				if( fechaArch != null || "P".equals( estArchiva ) ) {
					TrErrorDAO errorDAO = new TrErrorDAO( conexion );
					int nError = -20132;
					throw errorDAO.gestionError( -20132L );
				}
				exito = true;
			}

			return exito;
		} catch( SQLException ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}

	/**
	 * Comprueba los datos de unos documentos del expediente
	 * @param docsExp identificador refero del documento del expediente
	 * @param archivado no nulo si se quiere comprobar el flag de archivado del expediente
	 *                  S - archivado, N - no archivado.
	 */
	public boolean comprobarDocsExp( List<TpoPK> docsExp, String archivado ) throws TrException {

		if( conexion == null ) throw new TrException( "Se ha perdido la conexi\u00f3n" );

		String methodName = "comprobarDocsExp(List<TpoPK>, String)";

		if( log.isDebugEnabled() ) {
			log.debug( "Dentro del m\u00e9todo " + methodName, methodName );
			StringBuffer sb = new StringBuffer( "Par\u00e1metros :: " );
			sb.append( "docsExp : " ).append( docsExp );
			sb.append( "archivado : " ).append( archivado );
			log.debug( sb.toString(), methodName );
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BigDecimal doc = null;
		Timestamp fechaArch = null;
		String estArchiva = null;
		String strWhere = "";
		boolean exito = false;
		
		try {
			Connection conn = conexion.getConexion();

			ClausulaWhere whereDocsExp = new ClausulaWhere();
	        whereDocsExp.addExpresionIn( TrDocumentoExpediente.CAMPO_REFDOCEXP, docsExp );

	        ArrayList listaParametros = new ArrayList();
	        strWhere = GeneradorWhere.generarWhere( whereDocsExp, listaParametros );

	        StringBuffer query = new StringBuffer( "SELECT DE.X_DOEX, E.F_ARCHIVO, E.V_ESTADO_ARCHIVA FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_EXPEDIENTES E " );

	        query.append( strWhere );
	        // The generated clause already starts the WHERE when it is non-empty. Otherwise the
	        // join condition has to open it.
	        query.append( strWhere.equals( "" ) ? " WHERE " : " AND " );
	        query.append( " E.X_EXPE = DE.EXPE_X_EXPE" );

	        pstmt = TrUtil.createPreparedStatement( conn, query, log.isDebugEnabled() );

	        int indice = 1;
	        // Parameters are bound in the order the generator collected them into listaParametros,
	        // starting at index 1.
	        indice = GeneradorWhere.establecerParametrosWhere( pstmt, indice, listaParametros );

	        if( log.isDebugEnabled() )
	        	log.debug( ( (LoggableStatement) pstmt ).getQueryString(), methodName );

	        // Ejecuto la select
	        rs = pstmt.executeQuery();

	        // Every returned row must pass, and the first failing row throws. If the list matches
	        // no rows, the loop never runs and false is returned. Ids with no row are not
	        // reported, unlike comprobarDocExp.
	        while( rs.next() ) {
				doc = rs.getBigDecimal( "X_DOEX" );
				fechaArch = rs.getTimestamp( "F_ARCHIVO" );
				estArchiva = rs.getString( "V_ESTADO_ARCHIVA" );

				if( doc == null ) {
					TrErrorDAO errorDAO = new TrErrorDAO( conexion );
					int nError = -20025;
					throw errorDAO.gestionError( -20025L );
				}

				if( archivado == null ) {
					exito = true;
				} else if( archivado.equals( "S" ) ) {
					if( fechaArch == null ) {
						TrErrorDAO errorDAO = new TrErrorDAO( conexion );
						int nError = -20142;
						throw errorDAO.gestionError( -20142L );
					}
					exito = true;
				} else if( archivado.equals( "N" ) ) {
					if( fechaArch != null || "P".equals( estArchiva ) ) {
						TrErrorDAO errorDAO = new TrErrorDAO( conexion );
						int nError = -20132;
						throw errorDAO.gestionError( -20132L );
					}
					exito = true;
				}
			}

			rs.close();
			pstmt.close();

			return exito;
		} catch( SQLException ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		} catch( GeneradorWhereException ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}

	/**
	 * Comprueba si el campo TR_DOCUMENTOS_EXPEDIENTES.T_NUM_DOC está duplicado o no
	 * @param numDoc
	 * @return true si esta duplicado
	 * @throws TrException
	 */
	public boolean comprobarDuplicidadDoc( String numDoc ) throws TrException {
		
		if( conexion == null )	throw new TrException( "Se ha perdido la conexi\u00f3n" );

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean exito = false;
		
		try {
			Connection conn = conexion.getConexion();

			pstmt = conn.prepareStatement( "SELECT X_DOEX FROM TR_DOCUMENTOS_EXPEDIENTES WHERE T_NUM_DOC = ?" );
			pstmt.setString( 1, numDoc );

			// Ejecuto la select
			rs = pstmt.executeQuery();
			// Any row at all means the number is already used. The X_DOEX value is not read.
			if( rs.next() ) {
				exito = true;
			}

			rs.close();
			pstmt.close();
			return exito;
		} catch( SQLException ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}

	/**
	 * Comprueba si el usuario no tiene permisos para utilizar un documento del expediente
	 */
	public void comprobarNoPermisosDoc( TpoPK idDocExpte, String noEsDelTipo, String estadoTerminado, boolean esAdmin, String strUsuario ) throws TrException {

		if( conexion == null ) throw new TrException( "Se ha perdido la conexi\u00f3n" );

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			// This logs the comprobarNoPermisosDoc name, so both permission methods share the same
			// entry trace.
			log.debug( "Entrando en comprobarNoPermisosDoc(" + idDocExpte + "," + noEsDelTipo + "," + estadoTerminado + ")" );
			Connection conn = conexion.getConexion();

			if( idDocExpte == null )
				idDocExpte = new TpoPK();
			
			if( estadoTerminado == null )
				estadoTerminado = "";

			// State "E" blocks use only when estadoTerminado is exactly "S". With "S_E" it is
			// cleared on the next line, so "S_E" lets a document in state "E" through.
			boolean bPendienteFirma = comprobarDatosDocExp( idDocExpte, null, "E", null ) && estadoTerminado.equals( "S" );
			
			if( estadoTerminado.equals( "S_E" ) )
				bPendienteFirma = false;
			
			// Error si el documento es del tipo indicado o su estado no permite usarlo
			if( ( comprobarDatosDocExp( idDocExpte, noEsDelTipo, null, null ) && ( noEsDelTipo != null ) ) ||
					( comprobarDatosDocExp( idDocExpte, null, "F", null ) && ( ( estadoTerminado.equals( "S" ) ) || 
							( estadoTerminado.equals( "S_E" ) ) ) ) ||
							( bPendienteFirma ) ||
							( ( comprobarDatosDocExp( idDocExpte, null, "D", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
									( estadoTerminado.equals( "S_E" ) ) ) ) ) ||
									( ( comprobarDatosDocExp( idDocExpte, null, "T", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
											( estadoTerminado.equals( "S_E" ) ) ) ) ) ||
											( ( comprobarDatosDocExp( idDocExpte, null, "V", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
													               ( estadoTerminado.equals( "S_E" ) ) ) ) ) ) {
							// The first call compares noEsDelTipo with V_INC_GEN, and a null
							// noEsDelTipo makes that call trivially true, so the extra null test
							// is needed. States "F", "D", "T" and "V" block only when
							// estadoTerminado is "S" or "S_E". Because of short-circuit
							// evaluation, later queries run only while earlier conditions are
							// false.
							TrErrorDAO errorDAO = new TrErrorDAO( conexion );
							int nError = -20026;
							throw errorDAO.gestionError( -20026L );
					}
			
			// External documents skip the lock check entirely.
			boolean esExterno = esDocumentoExt( idDocExpte );

			if( !esExterno ) {
				StringBuffer query = new StringBuffer();
				// This matches the document when its expediente is in an open phase (F_SALIDA
				// null) locked by a user other than strUsuario, and that locking user holds a
				// profile allowed for the document type in that phase and evolution type.
				query.append( "SELECT DISTINCT DE.X_DOEX " );
				query.append( "FROM TR_DOCUMENTOS_EXPEDIENTES DE, " );
				query.append( "TR_TIPOS_DOCUMENTOS TD, " );
				query.append( "TR_EXPEDIENTES_EN_FASE EF, " );
				query.append( "TR_DOCUMENTOS_PERMITIDOS DP, " );
				query.append( "TR_DOCPEREVOL_X_PERFILES DPP, " );
				query.append( "TR_USUARIOS_X_PERFILES_USUARIO UPU " );
				query.append( "WHERE DE.TIDO_X_TIDO = TD.X_TIDO " );
				query.append( "AND DE.EXPE_X_EXPE = EF.EXPE_X_EXPE " );
				query.append( "AND DE.X_DOEX = ? " );
				query.append( "AND DP.FASE_X_FASE = EF.FASE_X_FASE " );
				query.append( "AND DP.TIDO_X_TIDO = DE.TIDO_X_TIDO " );
				query.append( "AND DP.L_VALIDO = 'S' " );
				query.append( "AND DP.FASE_X_FASE = DPP.DXTE_X_FASE " );
				query.append( "AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO " );
				query.append( "AND DPP.DXTE_X_TIEV = EF.TIEV_X_TIEV " );
				query.append( "AND DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS " );
				query.append( "AND EF.F_SALIDA IS NULL " );
				query.append( "AND (UPU.USUA_C_USUARIO = EF.USUA_C_USUA_BLQ AND " );
				query.append( "EF.USUA_C_USUA_BLQ IS NOT NULL AND " );
				query.append( "EF.USUA_C_USUA_BLQ != ?) " );

				pstmt = TrUtil.createPreparedStatement( conn, query, log.isDebugEnabled() );
		
				pstmt.setBigDecimal( 1, idDocExpte.getPkVal() );
		
				pstmt.setString( 2, strUsuario );

				if( log.isDebugEnabled() ) log.debug( ( (LoggableStatement) pstmt ).getQueryString() );

				rs = pstmt.executeQuery();

				BigDecimal docEx = null;
				// Only whether any row came back matters. The last value read is kept.
				while( rs.next() ) {
					docEx = rs.getBigDecimal( "X_DOEX" );
				}

				rs.close();
				pstmt.close();

				// Any matching row means another user holds the lock. Only administrators may go
				// on.
				if( docEx != null && !( esAdmin ) ) {
					TrErrorDAO errorDAO = new TrErrorDAO( conexion );
					int nError = -20026;
					throw errorDAO.gestionError( -20026L );
				}
			}
		} catch( TrException ex ) {
			// TrException is rethrown unchanged so the gestionError code is not rewrapped by the
			// generic catch below.
			if( log.isErrorEnabled() ) log.error( ex );
			throw ex;
		} catch( Exception ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}

	/**
	 * Comprueba si el usuario no tiene permisos para utilizar un documento del expediente
	 */
	public void comprobarNoPermisosDocEditable( TpoPK idDocExpte, String noEsDelTipo, String estadoTerminado, boolean esAdmin, String strUsuario, boolean editable ) throws TrException {

		if( conexion == null ) throw new TrException( "Se ha perdido la conexi\u00f3n" );

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			log.debug( "Entrando en comprobarNoPermisosDoc(" + idDocExpte + "," + noEsDelTipo + "," + estadoTerminado + ")" );
			Connection conn = conexion.getConexion();

			if( idDocExpte == null )
				idDocExpte = new TpoPK();
			
			if( estadoTerminado == null )
				estadoTerminado = "";

			boolean bPendienteFirma = comprobarDatosDocExp( idDocExpte, null, "E", null ) && estadoTerminado.equals( "S" );
			
			if( estadoTerminado.equals( "S_E" ) )
				bPendienteFirma = false;
			
			// Error si el documento es del tipo indicado o su estado no permite usarlo
			if( ( ( comprobarDatosDocExp( idDocExpte, noEsDelTipo, null, null ) && ( noEsDelTipo != null ) ) ||
					( ( comprobarDatosDocExp( idDocExpte, null, "F", null ) && ( ( estadoTerminado.equals( "S" ) ) || 
							( estadoTerminado.equals( "S_E" ) ) ) ) ) ||
							( bPendienteFirma ) ||
							( ( comprobarDatosDocExp( idDocExpte, null, "D", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
									( estadoTerminado.equals( "S_E" ) ) ) ) ) ||
									( ( comprobarDatosDocExp( idDocExpte, null, "T", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
											( estadoTerminado.equals( "S_E" ) ) ) && editable ) ) ||
											( ( comprobarDatosDocExp( idDocExpte, null, "V", null ) && ( ( estadoTerminado.equals( "S" ) ) ||
													               ( estadoTerminado.equals( "S_E" ) ) ) ) ) ) ) {
							// Unlike comprobarNoPermisosDoc, state "T" blocks here only when
							// editable is true. All other conditions are the same.
							TrErrorDAO errorDAO = new TrErrorDAO( conexion );
							int nError = -20026;
							throw errorDAO.gestionError( -20026L );
					}
			
			boolean esExterno = esDocumentoExt( idDocExpte );

			if( !esExterno ) {
				StringBuffer query = new StringBuffer();
				query.append( "SELECT DISTINCT DE.X_DOEX " );
				query.append( "FROM TR_DOCUMENTOS_EXPEDIENTES DE, " );
				query.append( "TR_TIPOS_DOCUMENTOS TD, " );
				query.append( "TR_EXPEDIENTES_EN_FASE EF, " );
				query.append( "TR_DOCUMENTOS_PERMITIDOS DP, " );
				query.append( "TR_DOCPEREVOL_X_PERFILES DPP, " );
				query.append( "TR_USUARIOS_X_PERFILES_USUARIO UPU " );
				query.append( "WHERE DE.TIDO_X_TIDO = TD.X_TIDO " );
				query.append( "AND DE.EXPE_X_EXPE = EF.EXPE_X_EXPE " );
				query.append( "AND DE.X_DOEX = ? " );
				query.append( "AND DP.FASE_X_FASE = EF.FASE_X_FASE " );
				query.append( "AND DP.TIDO_X_TIDO = DE.TIDO_X_TIDO " );
				query.append( "AND DP.L_VALIDO = 'S' " );
				query.append( "AND DP.FASE_X_FASE = DPP.DXTE_X_FASE " );
				query.append( "AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO " );
				query.append( "AND DPP.DXTE_X_TIEV = EF.TIEV_X_TIEV " );
				query.append( "AND DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS " );
				query.append( "AND EF.F_SALIDA IS NULL " );
				query.append( "AND (UPU.USUA_C_USUARIO = EF.USUA_C_USUA_BLQ AND " );
				query.append( "EF.USUA_C_USUA_BLQ IS NOT NULL AND " );
				query.append( "EF.USUA_C_USUA_BLQ != ?) " );

				pstmt = TrUtil.createPreparedStatement( conn, query, log.isDebugEnabled() );
		
				pstmt.setBigDecimal( 1, idDocExpte.getPkVal() );
		
				pstmt.setString( 2, strUsuario );

				if( log.isDebugEnabled() ) log.debug( ( (LoggableStatement) pstmt ).getQueryString() );

				rs = pstmt.executeQuery();

				BigDecimal docEx = null;
				while( rs.next() ) {
					docEx = rs.getBigDecimal( "X_DOEX" );
				}

				rs.close();
				pstmt.close();

				if( docEx != null && !( esAdmin ) ) {
					TrErrorDAO errorDAO = new TrErrorDAO( conexion );
					int nError = -20026;
					throw errorDAO.gestionError( -20026L );
				}
			}
		} catch( TrException ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw ex;
		} catch( Exception ex ) {
			if( log.isErrorEnabled() ) log.error( ex );
			throw new TrException( ex.getMessage(), ex );
		}
	}

}
