/*
 * Reads and writes rows of TR_FIRMAS_TIPDOCS, each linking a TIDO_X_TIDO key to a FIDE_X_FIDE key
 * with an order number, an editable flag, a label and a type. Every public method follows the same
 * path: check the Conexion wrapper, get its JDBC Connection, build the SQL in a StringBuffer,
 * prepare it through TrUtil, bind parameters by position, execute, and wrap any failure in a
 * TrException. The only state shared between calls is the Conexion given to the constructor and
 * the logger. Insert and update also add an audit fragment and its parameters from TrUtil ahead of
 * the table's own columns.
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
import ralreria.bd.trapi.tpo.TrFirmaTipoDocumento;
import ralreria.bd.trapi.tpo.TrFirmanteDefinido;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/** TrFirmaTipoDocumentoDAO.java
 *
 * DAO DE LA TABLA TR_FIRMAS_TIPDOCS
 */

public final class TrFirmaTipoDocumentoDAO implements Serializable {

 	private static final long serialVersionUID = 7279775017927451334L;
 	
 	/** Declaracion de un objeto de la clase Conexion */
			private Conexion conexion = null;
			
			/** Declaracion del objeto log */
			private final Log log = new Log(getClass().getName());
			
  /** Constructor
  *
  */	
	public TrFirmaTipoDocumentoDAO(Conexion con) {
				// The wrapper may be null here; each method checks it at call time and throws a
				// TrException instead of failing on first use.
				conexion = con;
   }
	
  /**
  * Metodo para eliminar un REGISTRO DE LA TABLA TR_FIRMAS_TIPDOCS
  * @param TpoPK idTipdoc (dato buscado)  @param TpoPK idFirDef (dato buscado)  @throws TrException
  */
	 public int eliminarFirmaTipoDocumento( TpoPK idTipdoc, TpoPK idFirDef)
						throws TrException {
										// Fails before touching the database or logging anything
										// when the wrapper is missing.
										if ( conexion == null ) {
															throw new TrException ( "Se ha perdido la conexión" );
										}
										//obtenemos una conexion de la clase Conexion
										Connection conn = conexion.getConexion();
										
										PreparedStatement pstmt = null;
										String methodName = "eliminarFirmaTipoDocumento(TpoPK, TpoPK)";
										if ( log.isInfoEnabled() ) {
											log.info( "Dentro del método " + methodName , methodName);
											StringBuffer sb = new StringBuffer("Parámetros :: ");
											sb.append("idTipdoc : ").append(idTipdoc);
											sb.append("idFirDef : ").append(idFirDef);
											log.info(sb.toString(), methodName);
										}
										try {
											//Definición sentencia SQL
											StringBuffer query = new StringBuffer( "DELETE FROM TR_FIRMAS_TIPDOCS ");
											query.append ("WHERE TIDO_X_TIDO = ? ");
											query.append ("AND FIDE_X_FIDE = ?");
											// The debug flag is passed in so that, when debug is
											// on, the statement can later be cast to
											// LoggableStatement for query logging; the cast below
											// is only made under the same flag.
											pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
										     //paso de parámetros
											pstmt.setBigDecimal( 1, idTipdoc.getPkVal());
											pstmt.setBigDecimal( 2, idFirDef.getPkVal());
											if( log.isDebugEnabled() ) {
											log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
											}
												
											//ejecución de la sentencia SQL
											int n = pstmt.executeUpdate();
											// The statement is closed before returning the row
											// count; any exception in the block is logged and
											// rethrown as a TrException carrying the original
											// message and cause.
											pstmt.close();
											return (n);
										} catch ( Exception ex ) {
											if ( log.isErrorEnabled() ) {
												log.error( ex );
											}
												throw new TrException( ex.getMessage(), ex );
									 }
   }
	 
  /**
  * Metodo para insertar un REGISTRO DE LA TABLA TR_FIRMAS_TIPDOCS
  * @param TrFirmaTipoDocumento firmaTipDoc (dato a insertar)  @param TpoPK idTipDoc (dato buscado)  @param TpoPK idFirDef (dato buscado)  @throws TrException
  */
	 public void insertarFirmaTipoDocumento( TrFirmaTipoDocumento firmaTipDoc, TpoPK idTipDoc, TpoPK idFirDef)
						throws TrException {
										if ( conexion == null ) {
															throw new TrException ( "Se ha perdido la conexión" );
										}
										//obtenemos una conexion de la clase Conexion
										Connection conn = conexion.getConexion();
										
										PreparedStatement pstmt = null;
										// Both key objects act as output parameters: they are
										// reset to 0 here and only receive the real keys after a
										// successful insert, so a caller seeing 0 knows no row was
										// written or an exception occurred.
										idTipDoc.setPkVal(BigDecimal.valueOf(0));
										idFirDef.setPkVal(BigDecimal.valueOf(0));
										String methodName = "insertarFirmaTipoDocumento(TrFirmaTipoDocumento, TpoPK, TpoPK)";
										if ( log.isInfoEnabled() ) {
											log.info( "Dentro del método " + methodName , methodName);
											StringBuffer sb = new StringBuffer("Parámetros :: ");
											sb.append("firmaTipDoc : ").append(firmaTipDoc);
											log.info(sb.toString(), methodName);
										}
										try {
											//Definición sentencia SQL
											StringBuffer query = new StringBuffer( "INSERT INTO TR_FIRMAS_TIPDOCS (");
											// The audit column list goes before the table's own
											// columns, and the matching placeholder fragment is
											// appended to VALUES in the same position, so both
											// lists stay aligned.
											query.append(TrUtil.sentenciaAuditoriaInsert());
											query.append ("TIDO_X_TIDO, FIDE_X_FIDE, N_ORDEN, ");
											query.append ("L_EDITABLE, T_ETIQUETA, V_TIPO) ");
											query.append(" VALUES (");
											query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
											query.append("?,?,?,?,?,?)");
											pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
										     //paso de parámetros
											int index = 1;
											// Audit parameters are bound first and the helper
											// returns the next free index; the six table values
											// then follow in the same order as the column list
											// (key, key, order, editable, label, type).
											index = TrUtil.parametrosAuditoriaInsert(pstmt,conexion.getUsuarioEstablecido(),index);
											// The keys come from the nested references in the
											// entity, not from the idTipDoc and idFirDef
											// arguments, which are overwritten anyway.
											pstmt.setBigDecimal( index++, firmaTipDoc.getTIPODOC().getREFTIPODOC().getPkVal());
											pstmt.setBigDecimal( index++, firmaTipDoc.getFIRMDEF().getREFFIRMDEF().getPkVal());
											pstmt.setInt( index++, firmaTipDoc.getORDEN());
											// A missing editable flag is written with "N" as the
											// fallback value; the same rule is applied on update.
											pstmt.setString( index++, TrUtil.comprobarNulo(firmaTipDoc.getEDITABLE(),"N"));
											pstmt.setString( index++, firmaTipDoc.getETIQUETA());
											pstmt.setString( index++, firmaTipDoc.getTIPO());
											if( log.isDebugEnabled() ) {
											log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
											}
												
											//ejecución de la sentencia SQL
											int n = pstmt.executeUpdate();
											pstmt.close();
											// Copying the keys back only when a row was inserted
											// keeps the 0 markers set earlier when executeUpdate
											// reports no rows.
											if (n>0) {
												idTipDoc.setPkVal(firmaTipDoc.getTIPODOC().getREFTIPODOC().getPkVal());
												idFirDef.setPkVal(firmaTipDoc.getFIRMDEF().getREFFIRMDEF().getPkVal());
											}
										} catch ( Exception ex ) {
											if ( log.isErrorEnabled() ) {
												log.error( ex );
											}
												throw new TrException( ex.getMessage(), ex );
									 }
										// Reached only on success, since every failure path above
										// throws.
										if ( log.isDebugEnabled() ) {
											StringBuffer strOut = new StringBuffer("return ");
											strOut.append("idTipDoc : ").append(idTipDoc);
											strOut.append(" idFirDef : ").append(idFirDef);
											log.debug(strOut.toString());
										}
   }
	 
  /**
  * Metodo para modificar un REGISTRO DE LA TABLA TR_FIRMAS_TIPDOCS
  * @param TrFirmaTipoDocumento firmaTipDoc (dato a modificar)  @throws TrException
  */
	 public int modificarFirmaTipoDocumento( TrFirmaTipoDocumento firmaTipDoc)
						throws TrException {
										if ( conexion == null ) {
															throw new TrException ( "Se ha perdido la conexión" );
										}
										//obtenemos una conexion de la clase Conexion
										Connection conn = conexion.getConexion();
										
										PreparedStatement pstmt = null;
										String methodName = "modificarFirmaTipoDocumento(TrFirmaTipoDocumento)";
										if ( log.isInfoEnabled() ) {
											log.info( "Dentro del método " + methodName , methodName);
											StringBuffer sb = new StringBuffer("Parámetros :: ");
											sb.append("firmaTipDoc : ").append(firmaTipDoc);
											log.info(sb.toString(), methodName);
										}
										try {
											//Definición sentencia SQL
											StringBuffer query = new StringBuffer( "UPDATE TR_FIRMAS_TIPDOCS ");
											// The audit SET fragment comes first, so its
											// parameters must also be bound first; the key columns
											// used in WHERE are bound last, after the four
											// updatable values.
											query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
											query.append ("N_ORDEN = ? ,");
											query.append( "L_EDITABLE  = ?, ");
											query.append( "T_ETIQUETA  = ?, ");
											query.append( "V_TIPO = ?");
											query.append("WHERE TIDO_X_TIDO = ? ");
											query.append("AND FIDE_X_FIDE = ?");
											pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
										     //paso de parámetros
											int index = 1;
											// Order of binding after the audit values: N_ORDEN,
											// L_EDITABLE, T_ETIQUETA, V_TIPO, then TIDO_X_TIDO and
											// FIDE_X_FIDE for the row selection.
											index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),index);
											pstmt.setInt( index++, firmaTipDoc.getORDEN());
											pstmt.setString( index++, TrUtil.comprobarNulo(firmaTipDoc.getEDITABLE(),"N"));
											pstmt.setString( index++, firmaTipDoc.getETIQUETA());
											pstmt.setString( index++, firmaTipDoc.getTIPO());
											// The row is located by the entity's own key pair, so
											// the keys themselves cannot be changed through this
											// method.
											pstmt.setBigDecimal( index++, firmaTipDoc.getTIPODOC().getREFTIPODOC().getPkVal());
											pstmt.setBigDecimal( index++, firmaTipDoc.getFIRMDEF().getREFFIRMDEF().getPkVal());
											if( log.isDebugEnabled() ) {
											log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
											}
												
											//ejecución de la sentencia SQL
											int n = pstmt.executeUpdate();
											// Returns the number of updated rows, 0 when no row
											// has that key pair.
											pstmt.close();
											return (n);
										} catch ( Exception ex ) {
											if ( log.isErrorEnabled() ) {
												log.error( ex );
											}
												throw new TrException( ex.getMessage(), ex );
									 }
   }
	 
  /**
  * Metodo para obtener datos de la tabla TR_FIRMAS_TIPDOCS
  * @param TpoPK idTipDoc (dato buscado)  @param TpoPK idFirDef (dato buscado)  @param ClausulaWhere where @param ClausulaOrderBy orderBy
  * @return TrFirmaTipoDocumento [] Devuelve un array de TrFirmaTipoDocumento
  */
	 public TrFirmaTipoDocumento [ ] obtenerFirmaTipoDocumento( TpoPK idTipDoc, TpoPK idFirDef, ClausulaWhere where, ClausulaOrderBy orderBy)
						throws TrException {
										// Returns all rows that match the optional generic where
										// clause and the optional key filters, sorted by the
										// optional order-by clause; the array is empty, not null,
										// when nothing matches.
										if ( conexion == null ) {
															throw new TrException ( "Se ha perdido la conexión" );
										}
										//obtenemos una conexion de la clase Conexion
										Connection conn = conexion.getConexion();
										
										PreparedStatement pstmt = null;
										ResultSet rs = null;
										ArrayList lst = new ArrayList();
										String strWhere = "";
										String strOrderBy = "";
										TrFirmaTipoDocumento[] arrayFirmas = null;
										// Null key arguments are replaced with fresh TpoPK objects
										// so getPkVal can be called below without null checks.
										if (idTipDoc == null) {
											idTipDoc = new TpoPK();
										}
										if (idFirDef == null) {
											idFirDef = new TpoPK();
										}
										String methodName = "obtenerFirmaTipoDocumento(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
										if ( log.isInfoEnabled() ) {
											log.info( "Dentro del método " + methodName , methodName);
											StringBuffer sb = new StringBuffer("Parámetros :: ");
											sb.append("idTipDoc : ").append(idTipDoc);
											sb.append("idFirDef : ").append(idFirDef);
											log.info(sb.toString(), methodName);
										}
										try {
											//Generación de la sentencia (WHERE, ORDER BY)
											ArrayList listaParametros = new ArrayList();
											// The generator fills listaParametros with the values
											// for its placeholders; they must be bound before the
											// key parameters because they appear earlier in the
											// SQL.
											strWhere = GeneradorWhere.generarWhere( where, listaParametros );
											if (log.isDebugEnabled())
												log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
											strOrderBy = GeneradorOrderBy.generarOrderBy( orderBy );
											if (log.isDebugEnabled())
												log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName );
											//Definición sentencia SQL
											StringBuffer query = new StringBuffer( "SELECT TIDO_X_TIDO, ");
											query.append ("FIDE_X_FIDE, ");
											query.append ("N_ORDEN, ");
											query.append ("L_EDITABLE, ");
											query.append ("T_ETIQUETA, ");
											query.append ("V_TIPO ");
											query.append ("FROM TR_FIRMAS_TIPDOCS ");
											query.append ( strWhere );
											// The key conditions are joined to a generated clause
											// with AND, or start a new WHERE when no clause was
											// generated; for example an empty where gives "FROM
											// TR_FIRMAS_TIPDOCS  WHERE (TIDO_X_TIDO = ? OR ? IS
											// NULL) ...".
											query.append ( strWhere.equals("") ? " WHERE " : " AND ");
											// Each key is bound twice: when its value is null the
											// "? IS NULL" side is true and that key does not
											// filter, otherwise only rows with that key value
											// pass.
											query.append ( "(TIDO_X_TIDO = ? OR ? IS NULL) ");
											query.append ( "AND (FIDE_X_FIDE = ? OR ? IS NULL) ");
											query.append ( strOrderBy );
											int indice = 1;
											pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
											// Binds the generated clause's values from index 1 and
											// returns the next free index; with two generated
											// placeholders the four key parameters take indices 3
											// to 6.
											indice = GeneradorWhere.establecerParametrosWhere( pstmt, indice, listaParametros );
										   //paso de parámetros
											pstmt.setBigDecimal( indice++, idTipDoc.getPkVal());
											pstmt.setBigDecimal( indice++, idTipDoc.getPkVal());
											pstmt.setBigDecimal( indice++, idFirDef.getPkVal());
											pstmt.setBigDecimal( indice++, idFirDef.getPkVal());
											if( log.isDebugEnabled() ) {
											log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
											}
												
											//ejecución de la sentencia SQL
											rs = pstmt.executeQuery();
											// Each row becomes a new entity whose linked objects
											// carry only their primary key, not the rest of their
											// data.
											while ( rs.next() ) {
												TrFirmaTipoDocumento firmTipDoc = new TrFirmaTipoDocumento();
												TrTipoDocumento tipDoc = new TrTipoDocumento();
												tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
												firmTipDoc.setTIPODOC(tipDoc);
												TrFirmanteDefinido firmDef = new TrFirmanteDefinido();
												firmDef.setREFFIRMDEF(new TpoPK(rs.getBigDecimal("FIDE_X_FIDE")));
												firmTipDoc.setFIRMDEF(firmDef);
												// getInt gives 0 for a null N_ORDEN, so a null order
												// is read back as 0.
												firmTipDoc.setORDEN(new Integer(rs.getInt("N_ORDEN")));
												firmTipDoc.setEDITABLE(rs.getString("L_EDITABLE"));
												firmTipDoc.setETIQUETA(rs.getString("T_ETIQUETA"));
												firmTipDoc.setTIPO(rs.getString("V_TIPO"));
												lst.add(firmTipDoc);
											}
											rs.close();
											pstmt.close();
											// The typed array sized to the list lets toArray fill
											// it directly and return the same element type.
											arrayFirmas = new TrFirmaTipoDocumento[lst.size()];
											arrayFirmas = (TrFirmaTipoDocumento[])lst.toArray(arrayFirmas);
											return arrayFirmas;
										} catch ( Exception ex ) {
											if ( log.isErrorEnabled() ) {
												log.error( ex );
											}
												// Like the other methods, any SQL or mapping failure
												// is logged when error logging is on and rethrown as
												// a TrException keeping the cause.
												throw new TrException( ex.getMessage(), ex );
									 }
 }
 }
