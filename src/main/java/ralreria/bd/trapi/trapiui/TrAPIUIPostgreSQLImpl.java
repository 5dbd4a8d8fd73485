/*
 * Implements the document-processing API operations on a PostgreSQL database through JDBC: reading
 * and updating the extra data of procedures, interested parties, expedientes and documents;
 * copying, inserting, editing and listing document paragraphs; and storing certificate queries and
 * register data. Most writing methods follow one pattern. They check that the shared conexion
 * field is set and run role, entity and permission checks, where comprobarPermisos "S" picks
 * comprobarPermisosDoc and any other value picks comprobarNoPermisosDoc. They then take a
 * connection with obtenerConexion, set a savepoint, do the work directly or through DAOs built on
 * conexion, and commit only when autoCommit is true. On error they roll back to the savepoint, and
 * they call devolverConexion in finally. Reading methods take and hand back the connection the
 * same way and return null instead of empty arrays.
 */
package ralreria.bd.trapi.trapiui;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrConsultaCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrDatosRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoParrafo;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConsultaCertificadoDAO;
import ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAOPost;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteDAOPost;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDAOPost;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrParrafoTipoDocumentoDAOPost;
import ralreria.bd.trapi.trapiui.tpo.dao.TrRegistroDocumentosDAO;
import ralreria.bd.trapi.trapiui.tpo.editor.TrTipoParrafoEditor;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * <p>Implementación del API de trAPIUI para base de datos PostgreSQL.</p>
 */
public final class TrAPIUIPostgreSQLImpl extends TrAPIUIImpl implements Serializable {
    /**Serial Version UID*/
    private static final long serialVersionUID = -2992789224496185902L;

    /**Nombre del gestor de base de datos */
    private static final String POSTGRESQL = "POSTGRESQL";

    /**
     * Constructor por defecto.
     * <p>
     * Crea la instancia sin conexión a base de datos.
     * </p>
     */
    public TrAPIUIPostgreSQLImpl () {
        // The logger is created first because every method logs through this field. The connection
        // starts out null, and while it stays null each API method stops at once with the "Se ha
        // perdido la conexión" TrException.
        log = new Log (getClass ().getName ());
        conexion = null;
    }

    /**
     * Constructor que recibe un perfil de usuario.
     * <p>
     * Crea la instancia sin conexión a base de datos y con el perfil indicado.
     * </p>
     *
     * @param perfil Perfil del usuario.
     */
    public TrAPIUIPostgreSQLImpl (String perfil) {
        // The logger must exist before the info and debug calls below, which is why it is assigned
        // before anything else.
        log = new Log (getClass ().getName ());
        final String methodName = "TrAPIUIPostgreSQLImpl(String)";
        if (log.isInfoEnabled ())
            log.info ("into " + methodName, methodName);
        conexion = null;
        // The profile is only stored here; this constructor makes no check on it.
        this.strPerfil = perfil;
        if (log.isDebugEnabled ()) {
            log.debug ("conexion : " + this.conexion, methodName);
            log.debug ("perfil : " + perfil, methodName);
        }
    }

    /**
     * Actualiza los otros datos de una entidad de Ralreria.
     *
     * El contenido se almacena en la base de datos tal cual.
     *
     * @param id Identificador de la entidad a actualizar.
     * @param tipo Tipo de la entidad: <code>I</code> si es interesado, <code>P</code> si es definición de procedimiento
     * <code>E</code> si es expediente o <code>D</code> si es documento de expediente.
     * @param contenido Contenido a almacenar.
     * @throws TrException En caso de error en el acceso a base de datos.
     */
    @Override
    public void actualizarOtrosDatos (TpoPK id, String tipo, String contenido) throws TrException {
        // Both guards run before a connection is taken, so a missing connection or a null id or
        // type fails without touching the database or setting a savepoint.
        if (this.conexion == null)
            throw new TrException ("Se ha perdido la conexión");
        if (tipo == null || id == null) {
            throw gestionError (20126L);
        }
        Connection conn = null;
        Savepoint salvado = null;
        try {
            // The savepoint marks where this call's work begins, so the catch blocks undo only the
            // update made here and leave earlier uncommitted work in the same transaction as it
            // was.
            conn = obtenerConexion ();
            salvado = conn.setSavepoint ();
            // The type code is matched case-insensitively, so "p" and "P" both select the
            // procedure definition. Each branch runs its check on the entity first and then hands
            // the content to the matching DAO, which is built on the shared conexion field rather
            // than on the local conn.
            if (tipo.equalsIgnoreCase ("P")) {
                comprobarDefProcedimiento (id, true);
                TrDefProcedimientoDAOPost defProcDAO = new TrDefProcedimientoDAOPost (this.conexion);
                defProcDAO.actualizarOtrosDatosDefProc (id, contenido);

            } else {
                if (tipo.equalsIgnoreCase ("I")) {
                    comprobarInteresado (id);
                    TrInteresadoDAOPost inteDAO = new TrInteresadoDAOPost (this.conexion);
                    inteDAO.actualizarOtrosDatosInteresado (id, contenido);
                } else {
                    if (tipo.equalsIgnoreCase ("E")) {
                        comprobarExpediente (id, "N");
                        TrExpedienteDAOPost expDAO = new TrExpedienteDAOPost (this.conexion);
                        expDAO.actualizarOtrosDatosExpediente (id, contenido);
                    } else {
                        if (tipo.equalsIgnoreCase ("D")) {
                            comprobarDocExp (id, "N");
                            TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO (this.conexion);
                            docExpDAO.actualizarOtrosDatosDocumento (id, contenido);
                        } else {
                            // Any code other than P, I, E or D ends here, inside the try, so the
                            // TrException handler rolls back to the savepoint before rethrowing.
                            // For example, tipo "X" ends with error 20126.
                            throw gestionError (20126L);
                        }
                    }
                }
            }
        } catch (TrException ex) {
            try {
                conn.rollback (salvado);
            } catch (SQLException e) {
                throw new TrException (e.getMessage ());
            }
            throw ex;
        } catch (Exception ex) {
            try {
                conn.rollback (salvado);
            } catch (SQLException e) {
                throw new TrException (e.getMessage ());
            }
            throw new TrException (ex.getMessage ());

        } finally {
            // Runs on every exit path: after the rollback when an error occurs, and before the
            // commit below in the normal case.
            devolverConexion ();
        }
        // Here the commit happens after the finally block and through the commit method, not
        // through conn.commit. It is skipped when autoCommit is false, and the update then stays
        // uncommitted at the end of this call.
        if (this.autoCommit) {
            commit ();
        }
    }

    /**
     * Incluye los párrafos de contenido del documento origen en el documento destino,
     * numerándolos a partir del orden indicado.
     *
     * @param idDocExpteOrigen Identificador del documento origen.
     * @param idDocExpteDestino Identificador del documento destino.
     * @param ordenParrafoInicio Orden del primer párrafo incluido.
     * @throws TrException Excepción de Ralreria.
     */
    @Override
    public void incluirDocumento (TpoPK idDocExpteOrigen, TpoPK idDocExpteDestino, long ordenParrafoInicio) throws TrException {
        final String methodName = "incluirDocumento(TpoPK, TpoPK, long)";
        if (log.isInfoEnabled ())
            log.info ("into " + methodName, methodName);
        if (this.conexion == null)
            throw new TrException ("Se ha perdido la conexión");
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Savepoint salvado = null;
        BigDecimal idStma = null;
        String strParrafo = null;

        // When the role check or either document check returns false, the whole body is skipped
        // and the method returns without copying anything and without an error.
        if (comprobarRoles ("TR_R_USUARIO") && comprobarDocExp (idDocExpteOrigen, "N") && comprobarDocExp (idDocExpteDestino, "N")) {
            // With comprobarPermisos set to "S", the destination document goes through
            // comprobarPermisosDoc with the extra "E" argument; any other value routes it through
            // comprobarNoPermisosDoc. Both checks run before the connection and the savepoint are
            // taken.
            if (this.comprobarPermisos.equals ("S")) {
                comprobarPermisosDoc (idDocExpteDestino, "E", "I", "S");
            } else {
                comprobarNoPermisosDoc (idDocExpteDestino, "I", "S");
            }
            try {
                conn = obtenerConexion ();
                /*Obtenemos el save point*/
                salvado = conn.setSavepoint ();
                // desplazarParrafos runs after the savepoint is set, so whatever it changes is
                // also undone if a later step of the copy fails.
                desplazarParrafos(idDocExpteOrigen, idDocExpteDestino, ordenParrafoInicio);

                // The origin document's type supplies the STMA_X_STMA value that the variable
                // substitution below needs. When no row is found, or the column is null, idStma
                // stays null and the copy step is skipped.
                StringBuffer query = new StringBuffer ("SELECT  STMA_X_STMA ");
                query.append ("FROM TR_DOCUMENTOS_EXPEDIENTES, ");
                query.append ("TR_TIPOS_DOCUMENTOS ");
                query.append ("WHERE X_TIDO = TIDO_X_TIDO ");
                query.append ("AND X_DOEX = ?");

                pstmt = TrUtil.createPreparedStatement ( conn, query, log.isInfoEnabled());
                // The origin key is bound to the only placeholder. The cast to LoggableStatement
                // happens only when info logging is on, the same flag passed to
                // createPreparedStatement.
                pstmt.setBigDecimal (1, idDocExpteOrigen.getPkVal ());
                    if (log.isInfoEnabled ()) {
                        log.info ( ( (LoggableStatement) pstmt ).getQueryString (), methodName);
                    }
                    rs = pstmt.executeQuery ();
                    if (rs.next ()) {
                        idStma = rs.getBigDecimal ("STMA_X_STMA");
                    }
                    // The first result set and statement are closed before pstmt and rs are reused
                    // for the paragraph query.
                    rs.close ();
                    pstmt.close ();

                    // The commit sits inside this branch, so when idStma is null nothing is
                    // inserted and no commit is issued, even with autoCommit on.
                    if (idStma != null) {

                        // Only paragraphs whose type has V_UBICACION 'C' are copied. They are read
                        // in N_ORDEN order, so their relative order carries over into the
                        // destination.
                        StringBuffer query2 = new StringBuffer ("SELECT PD.X_PADO, ");
                            query2.append ("PD.N_ORDEN, PD.V_ALINEACION, ");
                            query2.append ("PD.V_ESTILO, ");
                            query2.append ("PD.DOEX_X_DOEX, PD.T_ETIQUETA, ");
                            query2.append ("PD.V_ESTILO_ETIQ, PD.TIPA_X_TIPA, ");
                            query2.append ("PD.L_EDITABLE ");
                            query2.append ("FROM TR_PARRAFOS_DOCEXPS PD, ");
                            query2.append ("TR_TIPOS_PARRAFOS TP ");
                            query2.append ("WHERE DOEX_X_DOEX = ? ");
                            query2.append ("AND TIPA_X_TIPA = X_TIPA ");
                            query2.append ("AND V_UBICACION IN ('C') ");
                            query2.append ("ORDER BY N_ORDEN");

                        pstmt = TrUtil.createPreparedStatement ( conn, query2, log.isInfoEnabled());

                        pstmt.setBigDecimal (1, idDocExpteOrigen.getPkVal ());

                        if (log.isInfoEnabled ()) {
                            log.info ( ( (LoggableStatement) pstmt).getQueryString (), methodName);
                        }
                        rs = pstmt.executeQuery ();
                        // i counts every row read, starting at 1, so the first copied paragraph
                        // gets exactly ordenParrafoInicio.
                        int i = 1;

                        while (rs.next ()) {
                        	TpoPK xPado = new TpoPK(rs.getBigDecimal ("X_PADO"));
                        	// The paragraph text is rebuilt with its variables substituted for
                        	// this idStma and this paragraph key. A null result means the row is
                        	// not inserted.
                        	strParrafo = sustituirVariablesParrafoDocumento(new TpoPK(idStma), xPado);
                        	// A sequence value is drawn for every row, including rows whose text
                        	// turns out to be null and are skipped.
                        	BigDecimal valorSecuencia = conexion.obtenerValorSecuencia ("TR_S_PADO");

                        	if (strParrafo != null)
                        	{
                        		StringBuffer queryInsert = new StringBuffer ("INSERT ");
                        		queryInsert.append ("INTO TR_PARRAFOS_DOCEXPS (X_PADO, B_PARRAFO, N_ORDEN, ");
                        		queryInsert.append ("V_ALINEACION, V_ESTILO, DOEX_X_DOEX, T_ETIQUETA, ");
                        		queryInsert.append ("V_ESTILO_ETIQ, TIPA_X_TIPA, L_EDITABLE) ");
                        		// The new key goes into the SQL text, while every other column
                        		// goes through a bind parameter. The inserted row keeps the
                        		// origin's alignment, style, label, type and editable columns but
                        		// belongs to idDocExpteDestino.
                        		queryInsert.append ("VALUES (" + valorSecuencia + ",?,?,?,?,?,?,?,?,?)");
                        		PreparedStatement pstmtUpd = TrUtil.createPreparedStatement (conn, queryInsert, log.isInfoEnabled());
                        		// The text is stored as bytes from String.getBytes(), which uses
                        		// the platform default charset, matching the new String(bytes)
                        		// used when paragraphs are read back.
                        		pstmtUpd.setBytes (1, strParrafo.getBytes ());
                        		// Worked example: with ordenParrafoInicio 5 and three origin rows,
                        		// the orders are 5, 6 and 7. If the second row's text is null,
                        		// that row is skipped but i still advances, so the rows written
                        		// get 5 and 7.
                        		pstmtUpd.setLong (2, ordenParrafoInicio + i - 1);
                        		pstmtUpd.setString (3, rs.getString ("V_ALINEACION"));
                        		pstmtUpd.setString (4, rs.getString ("V_ESTILO"));
                        		pstmtUpd.setBigDecimal (5, idDocExpteDestino.getPkVal ());
                        		pstmtUpd.setString (6, rs.getString ("T_ETIQUETA"));
                            	pstmtUpd.setString (7, rs.getString ("V_ESTILO_ETIQ"));
                                pstmtUpd.setBigDecimal (8, rs.getBigDecimal ("TIPA_X_TIPA"));
                                pstmtUpd.setString (9, rs.getString ("L_EDITABLE"));


                                        if (log.isInfoEnabled ()) {
                                            log.info ( ( (LoggableStatement) pstmtUpd).getQueryString (), methodName);
                                        }
                                        // Each insert uses its own statement, closed right after,
                                        // while the outer result set stays open over the origin
                                        // paragraphs.
                                        pstmtUpd.executeUpdate ();
                                        pstmtUpd.close ();
                        	}

                            // Incrementing outside the null check keeps each origin row's
                            // position, and that is what leaves a gap for every skipped row.
                            i++;
                        }
                        rs.close ();
                        pstmt.close ();
                    if (this.autoCommit) {
                        conn.commit ();
                    }
                }
             } catch (TrException ex) {
                 if (log.isErrorEnabled ()) {
                     log.error (ex);
                 }
                 try {
                     if (conn != null) {
                         conn.rollback (salvado);
                     }
                 } catch (SQLException e) {
                     throw new TrException (e.getMessage ());
                 }
                 throw ex;
             } catch (SQLException ex) {
            	 if (log.isErrorEnabled ()) {
                     log.error (ex);
                 }
                 try {
                     /*Nos recuperamos al punto de guardado*/
                     conn.rollback (salvado);
                 } catch (SQLException e) {
                     throw new TrException(e.getMessage ());
                 }
                 throw new TrException (ex.getMessage ());

             } finally {
                 // Runs whether the copy succeeded, failed or was skipped because idStma was null.
                 devolverConexion ();
                 }
             }
    }

	/**
     * Guarda los párrafos de un documento.
     * <p><b>Postcondiciones:</b></p>
     * <ul>
     * <li> A cada párrafo se le asigna su nuevo identificador.</li>
     * </ul>
     *
     * @param idDocExpte Identificador del documento.
     * @param datosParrafo Datos de los párrafos.
     * @throws TrException
     */
    @Override
    public void incorporarParrafosDocumento (TpoPK idDocExpte, TrParrafo[] datosParrafo) throws TrException {
        final String methodName = "incorporarParrafosDocumento(TpoPK, TrParrafo[])";
        if (log.isInfoEnabled ())
            log.info ("into " + methodName, methodName);
        if (this.conexion == null)
            throw new TrException ("Se ha perdido la conexión");
        Connection conn = null;
        PreparedStatement pstmt = null;
        Savepoint salvado = null;

        // This method uses the same gate as incluirDocumento: if the role or document check
        // returns false, it does nothing. A null array is also accepted without error, while an
        // empty array still takes the connection and savepoint and, with autoCommit on, commits
        // without inserting anything.
        if (comprobarRoles ("TR_R_USUARIO") && comprobarDocExp (idDocExpte, "N")) {
            if (this.comprobarPermisos.equals ("S")) {
                comprobarPermisosDoc (idDocExpte, "E", "I", "S");
            } else {
                comprobarNoPermisosDoc (idDocExpte, "I", "S");
            }
            if (datosParrafo != null) {
                try {
                    conn = obtenerConexion ();
                              /*Obtenemos el save point*/
                              salvado = conn.setSavepoint ();
                    // Each paragraph is inserted through its own prepared statement. The first
                    // failure stops the loop, and the handler rolls back every earlier insert of
                    // this call to the savepoint.
                    for (int i = 0; i < datosParrafo.length; i++) {
                              StringBuffer queryInsert = new StringBuffer ("INSERT INTO TR_PARRAFOS_DOCEXPS (X_PADO, ");
                                  queryInsert.append ("T_ETIQUETA, B_PARRAFO, N_ORDEN, V_ALINEACION, ");
                                  queryInsert.append ("V_ESTILO, V_ESTILO_ETIQ, L_EDITABLE, TIPA_X_TIPA, ");
                                  queryInsert.append ("DOEX_X_DOEX, B_IMAGEN, T_FORMATO, T_NOMB_FICHERO) VALUES ");
                              queryInsert.append ("(?,?,?,?,?,?,?,?,?,?,?,?,?)");
                               pstmt = TrUtil.createPreparedStatement (conn,
                                      queryInsert,
                                      log.isInfoEnabled());

                               //Obtener el valor secuencial.
                               BigDecimal idParr = conexion.obtenerValorSecuencia ("TR_S_PADO");
                               // The new key is written back into the caller's array element
                               // before its insert runs, which is how the postcondition is met.
                               // The caller reads the new ids from the same objects it passed in.
                               datosParrafo[i].setREFPARRDOC (new TpoPK (idParr));

                               pstmt.setBigDecimal (1, idParr);
                               pstmt.setString (2, datosParrafo[i].getETIQUETA ());
                               // A null paragraph text, paragraph type or type reference fails on
                               // this or the type line with a NullPointerException. The generic
                               // handler rolls that back and rethrows it as a TrException.
                               pstmt.setBytes (3, datosParrafo[i].getPARRAFO ().getBytes ());
                               pstmt.setLong (4, datosParrafo[i].getORDEN ());
                               pstmt.setString (5, datosParrafo[i].getALINEACION ());
                               pstmt.setString (6, datosParrafo[i].getESTILO ());
                               pstmt.setString (7, datosParrafo[i].getESTILOETIQ ());
                               pstmt.setString (8, datosParrafo[i].getEDITABLE ());
                               pstmt.setBigDecimal (9, datosParrafo[i].getTIPOPARRAFO ().getREFTIPOPARR ().getPkVal ());
                               // The document key for every row comes from idDocExpte, not from
                               // the paragraph objects.
                               pstmt.setBigDecimal (10, idDocExpte.getPkVal ());
                               pstmt.setBytes (11, datosParrafo[i].getIMAGEN ());
                               pstmt.setString (12, datosParrafo[i].getFORMATO ());
                               pstmt.setString (13, datosParrafo[i].getNOMBREFICHERO ());

                               if (log.isInfoEnabled ()) {
                                   log.info ( ( (LoggableStatement) pstmt).getQueryString (), methodName);
                               }
                               // Each statement is closed right after its insert, so a new one is
                               // prepared for the next paragraph.
                               pstmt.executeUpdate ();
                               pstmt.close ();
                         }
                    // With autoCommit off, the inserted paragraphs stay in the open transaction
                    // after this call.
                    if (this.autoCommit) {
                        conn.commit ();
                    }
                } catch (TrException ex) {
                    if (log.isErrorEnabled ()) {
                        log.error (ex);
                    }
                    try {
                        if (conn != null) {
                            conn.rollback (salvado);
                        }
                    } catch (SQLException e) {
                        throw new TrException (e.getMessage ());
                    }
                    throw ex;
                } catch (Exception ex) {
                    if (log.isErrorEnabled ()) {
                        log.error (ex);
                    }
                    try {
                    			/*Nos recuperamos al punto de guardado*/
                              conn.rollback (salvado);
                    	} catch (SQLException e) {
                              throw new TrException (e.getMessage ());
                         	}
                    throw new TrException (ex.getMessage ());
                    
                } finally {
                    devolverConexion ();
                }
            }
        }
    }

	/**
     * Inserta los datos de una consulta de certificado.
     *
     * <p><b>Robustez:</b></p>
     * <ul>
     * <li>Si no existe el interesado asociado al documento devolverá una <code>TrException</code> con el código <b>20111</b>.</li>
     * </ul>
     *
     * @param consultaCert Datos de la consulta del certificado.
     * @return Identificador de la consulta.
     */
    @Override
    public TpoPK insertarConsultaCertificado (TrConsultaCertificado consultaCert) throws TrException {

        Connection conn = null;
        Savepoint salvado = null;
        try {
            // The savepoint is taken before any check, so a failed role or existence check is
            // raised inside the try and goes through the rollback in the TrException handler.
            conn = obtenerConexion ();
                 /*Obtenemos el save point*/
                 salvado = conn.setSavepoint ();

            // Only an exception from comprobarRoles can stop the insert, because its return value
            // is not tested here.
            comprobarRoles ("TR_R_USUARIO");
            TrInteresadoDocumentoDAO inteDocDAO = new TrInteresadoDocumentoDAO (this.conexion);
            // The insert requires an existing interested-party and document link. It is matched on
            // all five references the query object carries: REFEXPEDIENTE, REFINTERESADO,
            // REFRAZONINTEXP, REFDOCEXP and REFRAZONINTDOC.
            boolean existe = inteDocDAO.existeInteresadoDocumento (consultaCert.getREFEXPEDIENTE (), consultaCert.getREFINTERESADO (), consultaCert.getREFRAZONINTEXP (), consultaCert.getREFDOCEXP (), consultaCert.getREFRAZONINTDOC ());
            if (existe == false) {
                // gestionError receives -20111 here, the code the Javadoc lists for a missing
                // interested party.
                throw gestionError ( -20111L);
            }

             TrConsultaCertificadoDAO consultasDAO = new TrConsultaCertificadoDAO (this.conexion);
             consultasDAO.insertarConsultaCertificado (consultaCert);

             if (this.autoCommit) {
                 conn.commit ();
             }

         } catch (TrException ex) {
        	 try {
                       if (conn != null) {
                    	   conn.rollback (salvado);
                       }
                       } catch (SQLException e) {
                         	throw new TrException (e.getMessage ());
                       }

                       if (log.isErrorEnabled ())
                           log.error (ex);
                 throw ex;

                } catch (Exception ex) {
                    throw new TrException (ex.getMessage (), ex);
                } finally {
                    devolverConexion ();
              	}
                	// The returned key is read from consultaCert after the DAO insert and after
                	// the finally, so it is whatever reference the object holds once the insert
                	// has run.
                	return consultaCert.getREFCONSULTA ();
    		}

 /**
     * Inserta los datos de registro de documentos y los relaciona con cada documento.
     *
     * <p><b>Robustez:</b></p>
     * <ul>
     * <li>Si el código de registro está vacío devolverá una <code>TrException</code> con el código <b>20126</b>.</li>
     * </ul>
     */
    @Override
    public final void insertarDatosRegistroDocumentos (List<TpoPK> docsExp, TrDatosRegistroDocumento registro) throws TrException {

        if (this.conexion == null)
            throw new TrException ("Se ha perdido la conexión");
        Connection conn = null;
        Savepoint salvado = null;

        // All documents are checked, and then every permission check runs, before the connection
        // is taken. One failing document therefore stops the call before anything is written.
        if (comprobarRoles ("TR_R_USUARIO") && comprobarDocsExp (docsExp, "N")) {
        	Iterator<TpoPK> itDocExp = docsExp.iterator();
        	TpoPK docExp = null;
        	// The permission checks pass null for the last two arguments, unlike the paragraph
        	// methods, which pass "I" and "S".
        	if (this.comprobarPermisos.equals ("S")) {
        		while (itDocExp.hasNext()) {
        			docExp = itDocExp.next();
        			comprobarPermisosDoc (docExp, "E", null, null);
        		}
            } else {
            	while (itDocExp.hasNext()) {
            		docExp = itDocExp.next();
                    comprobarNoPermisosDoc (docExp, null, null);            	
            	}
            }
	        try {
	        	conn = obtenerConexion();
	        	salvado = conn.setSavepoint();
	                    // The role is checked again inside the try, so a failure at this point
	                    // goes through the rollback handler.
	                    comprobarRoles ("TR_R_USUARIO");
		                TrRegistroDocumentosDAO regDocDAO = new TrRegistroDocumentosDAO (this.conexion);
		            	// StringUtils.isEmpty treats both null and "" as empty, so either one
		            	// aborts with -20126 before the register row is inserted.
		            	if (StringUtils.isEmpty(registro.getCODIGOREGISTRO())) {
		                	throw gestionError( -20126L);
		                }
		    	        // One register row is inserted, and then each document is linked to it by
		    	        // the register's code and type.
		    	        regDocDAO.insertarRegistroDocumentos (registro);
		    	        // A new iterator is needed because the permission loop above has already
		    	        // used up the first one. Without it, the linking loop would run zero
		    	        // times.
		    	        itDocExp = docsExp.iterator();
		    	        while (itDocExp.hasNext()) {
			    	        docExp = itDocExp.next();
			    	        regDocDAO.relacionarDocumentoRegistro (docExp, registro.getCODIGOREGISTRO(), registro.getTIPO());
		    	        }
		    	    	// With autoCommit off, the register row and its links stay uncommitted for
		    	    	// the caller.
		    	    	if (this.autoCommit) {
		                    conn.commit ();
		                }
	             } catch (TrException ex) {
	                      try {
	                            if (conn != null) {
	                                conn.rollback (salvado);
	                            }
	                            } catch (SQLException e) {
	                                  throw new TrException (e.getMessage ());
	                             }
	                             if (log.isErrorEnabled ())
	                                 log.error (ex);
	                       throw ex;
	
	             } catch (Exception ex) {
	                       // Non-TrException errors are wrapped with their cause kept; this
	                       // handler does not call rollback.
	                       throw new TrException (ex.getMessage (), ex);
	             } finally {
	                       devolverConexion ();
	              }
         }
    }
    /**Modificación de una consulta de certificado.
    *
    * @param consultaCert Datos de la consulta del certificado.
    * @throws TrException En caso de error en el acceso a la base de datos.
    */
    @Override
    public void modificarConsultaCertificado (TrConsultaCertificado consultaCert) throws TrException {

        Connection conn = null;
        Savepoint salvado = null;
        try {
             conn = obtenerConexion ();
        	 /*Obtenemos el save point*/
        	 salvado = conn.setSavepoint ();

        	 comprobarRoles ("TR_R_USUARIO");
             TrConsultaCertificadoDAO consultasDAO = new TrConsultaCertificadoDAO (this.conexion);
             // The reference is checked with comprobarConsulta before the update runs. A
             // TrException from either call goes through the rollback in the handler below.
             consultasDAO.comprobarConsulta (consultaCert.getREFCONSULTA ());
             consultasDAO.modificarConsultaCertificado (consultaCert);

             if (this.autoCommit) {
                 conn.commit ();
             }
         } catch (TrException ex) {
                       		try {
                       				if (conn != null) {
                       					conn.rollback (salvado);
                       				}
                       		} catch (SQLException e) {
                                 	throw new TrException (e.getMessage ());
                            }
                            if (log.isErrorEnabled ())
                                   log.error (ex);
                        throw ex;

         } catch (Exception ex) {
                        throw new TrException (ex.getMessage (), ex);
         } finally {
                        devolverConexion ();
         }
    }


	   /**
	    * Modifica los datos de registro de entrada o salida de un documento del expediente.
	    *
	    *<p><b>Robustez:</b></p>
	    *<ul>
	    * <li>Si los atributos NUMREGENTRADADOC y NUMREGSALIDADOC son nulos se generará una <code>TrException</code> con el código <b>20126</b>.</li>
	    * </ul>
	    *
	    * @param idDocExpte Identificador único del documento
	    * @param datosRegistro Datos de registro modificados
	    * @throws TrException En caso de error en el acceso a la base de datos.
	    */
    @Override
    public final void modificarDatosRegistroDocumento (TpoPK idDocExpte, TrRegistroDocumento datosRegistro) throws TrException
   {

        if (this.conexion == null)
            throw new TrException ("Se ha perdido la conexión");
        Connection conn = null;
        Savepoint salvado = null;

        // As elsewhere, a false role or document check skips the method without an error. The
        // permission check passes null for the last two arguments, as in
        // insertarDatosRegistroDocumentos.
        if (comprobarRoles ("TR_R_USUARIO") && comprobarDocExp (idDocExpte, "N")) {
            if (this.comprobarPermisos.equals ("S"))
                comprobarPermisosDoc (idDocExpte, "E", null, null);
            else
                comprobarNoPermisosDoc (idDocExpte, null, null);

                try {
                    conn = obtenerConexion();

                    /*Obtenemos el save point*/
                    salvado = conn.setSavepoint();
                    // The role is checked again inside the try, so a failure here is rolled back
                    // through the TrException handler.
                    comprobarRoles ("TR_R_USUARIO");

                    TrRegistroDocumentosDAO regDocDAO = new TrRegistroDocumentosDAO (this.conexion);
                    boolean registrado;
                    boolean relacionar;
                    // This guard only rejects the case where both numbers are null; blank strings
                    // pass it. For example, an entry number of "  " with a null exit number passes
                    // here. Both isBlank tests below then skip their branches, so nothing is
                    // written, yet the commit still runs with autoCommit on.
                    if ((datosRegistro.getNUMREGENTRADADOC () == null) && (datosRegistro.getNUMREGSALIDADOC ()== null))
                    {
                    	throw gestionError( -20126L);
                    }

                    // The entry register ("E") is handled first, then the exit register ("S"). The
                    // two branches are independent, so one call may write both, either or neither.
                    if (!StringUtils.isBlank(datosRegistro.getNUMREGENTRADADOC ()))
                    {
                        // comprobarRegistro decides between updating the existing register row and
                        // inserting a new one for this number and direction, so the same call
                        // handles both first and repeated registration.
                        registrado = regDocDAO.comprobarRegistro(datosRegistro.getNUMREGENTRADADOC (), "E");

                        if (registrado)
                        {
                        	regDocDAO.modificarRegistroDocumentos(datosRegistro, "E");
                        }
                        else
                        {
                        	regDocDAO.insertarRegistroDocumentos(datosRegistro, "E");
                        }

                        // The link to the document is created only when comprobarRelacion returns
                        // true for this document, number and direction.
                        relacionar = regDocDAO.comprobarRelacion(idDocExpte, datosRegistro.getNUMREGENTRADADOC (), "E");

                        if (relacionar)
                        {
                        	regDocDAO.relacionarDocumentoRegistro(idDocExpte, datosRegistro.getNUMREGENTRADADOC (), "E");
                        }
                    }

                    // Same steps as the entry branch, using the exit number and direction "S".
                    if (!StringUtils.isBlank(datosRegistro.getNUMREGSALIDADOC ()))
                    {
                        registrado = regDocDAO.comprobarRegistro(datosRegistro.getNUMREGSALIDADOC (), "S");

                        if (registrado)
                        {
                        	regDocDAO.modificarRegistroDocumentos(datosRegistro, "S");
                        }
                        else
                        {
                        	regDocDAO.insertarRegistroDocumentos(datosRegistro, "S");
                        }

                        relacionar = regDocDAO.comprobarRelacion(idDocExpte, datosRegistro.getNUMREGSALIDADOC (), "S");

                        if (relacionar)
                        {
                        	regDocDAO.relacionarDocumentoRegistro(idDocExpte, datosRegistro.getNUMREGSALIDADOC (), "S");

                        }
                    }

                    if (this.autoCommit) {
                        conn.commit();
                    }

                }
                catch (TrException ex) {
                       try {
                            if (conn != null) {
                                conn.rollback (salvado);
                            }
                        } catch (SQLException e) {
                        	throw new TrException (e.getMessage ());
                        }
                    if (log.isErrorEnabled ())
                        log.error (ex);
                    throw ex;
                } catch (Exception ex) {
                    throw new TrException(ex.getMessage(), ex);
                } finally {
                    devolverConexion();
                }
            }
        }
    
    /**
     * Modifica los datos de un párrafo.
     *
     * <p><b>Robustez:</b></p>
     * <ul>
     * <li>Si el párrafo no existe devolverá una <code>TrException</code> con el código <b>20027</b>.</li>
     * <li>Si el párrafo no es editable devolverá una <code>TrException</code> con el código <b>20026</b>.</li>
     * </ul>
     *
     * @param datosParrafo Nuevos datos del párrafo.
     * @throws TrException Error al modificar el párrafo en base de datos.
     */
    @Override
    public void modificarParrafoDocumento (TrParrafo datosParrafo) throws TrException {
        final String methodName = "modificarParrafoDocumento(TrParrafo)";
        if (log.isInfoEnabled ())
            log.info ("into " + methodName, methodName);
        if (this.conexion == null)
            throw new TrException ("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // docExp starts with no key and is filled only when the lookup finds the paragraph. That
        // is how the null check below detects a missing paragraph.
        TpoPK docExp = new TpoPK ();
        String edit = null;

       if (comprobarRoles ("TR_R_USUARIO")) {
                // A null argument is replaced by an empty TrParrafo before the key lookup below.
                if (datosParrafo == null) {
                    datosParrafo = new TrParrafo ();
                }
                // No savepoint is taken in this method, and neither handler rolls back. Errors are
                // logged and rethrown as a TrException.
                try {
                    Connection conn = obtenerConexion ();
                    // The paragraph's own row supplies the owning document and the editable flag,
                    // so permissions are checked on the document the paragraph is stored under.
                    StringBuffer query = new StringBuffer ("SELECT DOEX_X_DOEX as X_DOEX, ");
                        query.append ("L_EDITABLE ");
                        query.append ("FROM TR_PARRAFOS_DOCEXPS ");
                        query.append ("WHERE X_PADO = ?");
                    pstmt = TrUtil.createPreparedStatement (conn, query, log.isInfoEnabled());

                    pstmt.setBigDecimal (1, datosParrafo.getREFPARRDOC ().getPkVal ());

                    if (log.isInfoEnabled ()) {
                        log.info ( ( (LoggableStatement) pstmt).getQueryString (), methodName);
                    }
                    rs = pstmt.executeQuery ();
                     if (rs.next ()) {
                         docExp.setPkVal (rs.getBigDecimal ("X_DOEX"));
                         edit = rs.getString ("L_EDITABLE");
                    }
                    rs.close ();
                    pstmt.close ();

                    // Checks run in a fixed order: missing paragraph (-20027), then the permission
                    // check on the owning document, then the editable flag (-20026).
                    if (docExp.getPkVal () == null) {
                        throw gestionError ( -20027L);
                    }

                    if (comprobarPermisos.equals ("S"))
                        comprobarPermisosDoc (docExp, "E", "I", "S");
                    else
                        comprobarNoPermisosDoc (docExp, "I", "S");

                    // Only a null flag or exactly "N" blocks the edit; any other value, such as
                    // "S", lets the update through.
                    if (edit == null || edit.equals ("N")) {
                        throw gestionError ( -20026L);
                    }

                    // Every listed column is overwritten with what the corresponding field of
                    // datosParrafo holds. The owning document and L_EDITABLE are not in the SET
                    // list, so they keep their stored values.
                    StringBuffer queryUpdate = new StringBuffer ("UPDATE TR_PARRAFOS_DOCEXPS ");
                        queryUpdate.append ("SET T_ETIQUETA = ?, ");
                        queryUpdate.append ("B_PARRAFO = ?, N_ORDEN = ?, ");
                        queryUpdate.append ("V_ALINEACION = ?, V_ESTILO = ?, ");
                        queryUpdate.append ("V_ESTILO_ETIQ = ?, TIPA_X_TIPA = ?, ");
                        queryUpdate.append ("B_IMAGEN = ?, T_FORMATO = ?, T_NOMB_FICHERO = ? ");
                        queryUpdate.append ("WHERE X_PADO = ?");
                    pstmt = TrUtil.createPreparedStatement (conn, queryUpdate, log.isInfoEnabled());
                    pstmt.setString (1, datosParrafo.getETIQUETA ());
                    pstmt.setBytes (2, datosParrafo.getPARRAFO ().getBytes ());
                    pstmt.setLong (3, datosParrafo.getORDEN ());
                    pstmt.setString (4, datosParrafo.getALINEACION ());
                    pstmt.setString (5, datosParrafo.getESTILO ());
                    pstmt.setString (6, datosParrafo.getESTILOETIQ ());
                    pstmt.setBigDecimal (7, datosParrafo.getTIPOPARRAFO ().getREFTIPOPARR ().getPkVal ());
                    pstmt.setBytes (8, datosParrafo.getIMAGEN ());
                    pstmt.setString (9, datosParrafo.getFORMATO ());
                    pstmt.setString (10, datosParrafo.getNOMBREFICHERO ());
                    pstmt.setBigDecimal (11, datosParrafo.getREFPARRDOC ().getPkVal ());
                    if (log.isInfoEnabled ()) {
                        log.info ( ( (LoggableStatement) pstmt).getQueryString (), methodName);
                    }
                    pstmt.executeUpdate ();
                    pstmt.close ();
                    // With autoCommit off, the update stays in the open transaction after this
                    // call.
                    if (this.autoCommit) {
                        conn.commit ();
                    }
                } catch (TrException ex) {
                    if (log.isErrorEnabled ()) {
                        log.error (ex);
                    }
                    throw ex;
                } catch (Exception ex) {
                    if (log.isErrorEnabled ()) {
                        log.error (ex);
                    }
                    throw new TrException (ex.getMessage ());
                } finally {
                    devolverConexion ();
                }
            }
    }
    
    /**
     * Obtiene los datos de una consulta de certificado dado su identificador.
     *
     * @param idConsulta Clave primaria de la entidad
     * @param where Cláusula de selección.
     * @param orderBy Cláusula de ordenación.
     * @return Array de datos de la consulta de certificado.
     *
     * @throws TrException En caso de error en el acceso a la base de datos.
     */
    @Override
    public TrConsultaCertificado[] obtenerConsultaCertificado (TpoPK idConsulta, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        TrConsultaCertificado[] consultas = null;
        try {
             obtenerConexion ();
             comprobarRoles ("TR_R_USUARIO");
             TrConsultaCertificadoDAO consultasDAO = new TrConsultaCertificadoDAO (this.conexion);
             // The existence check and field removal happen only when a where clause and a
             // non-null key are both given. In that case, the condition on CAMPO_REFCONSULTA is
             // removed from the caller's own ClausulaWhere object before the DAO receives it.
             if (where != null && idConsulta != null && idConsulta.getPkVal () != null) {
                 consultasDAO.comprobarConsulta (idConsulta);
                 where.eliminaCampo (ralreria.bd.trapi.trapiui.tpo.TrConsultaCertificado.CAMPO_REFCONSULTA);
             }
             consultas = consultasDAO.obtenerConsultaCertificado (idConsulta, where, orderBy);

            } catch (TrException ex) {
                      if (log.isErrorEnabled ())
                          log.error (ex);
                      throw ex;

             } catch (Exception ex) {
                      throw new TrException (ex.getMessage (), ex);

             } finally {
                      devolverConexion ();
              }
             // A null or empty result is returned as null, so callers test for null rather than
             // for length zero.
             if (consultas == null || consultas.length == 0) {
                      return null;
                     }
             return consultas;
     }
	
    /**
     * Obtiene un String con otros datos asociados a una entidad.
     *
     * El contenido se obtiene como String tal cual está almacenado.
     *
     * @param id Identificador de la entidad.
     * @param tipo Tipo de la entidad: <code>I</code> si es interesado, <code>P</code> si es definición de procedimiento
     * <code>E</code> si es expediente o <code>D</code> si es documento de expediente.
     * @throws TrException En caso de error en el acceso a base de datos.
     */
    @Override
    public String obtenerOtrosDatos (TpoPK id, String tipo) throws TrException {
        if (this.conexion == null)
            throw new TrException ("Se ha perdido la conexión");
        // Same guards as actualizarOtrosDatos. No savepoint is taken, since this method only
        // reads.
        if (tipo == null || id == null) {
            throw gestionError (20126L);
        }
        String datos = null;
        try {
            obtenerConexion ();
            if (tipo.equalsIgnoreCase ("P")) {
                // The check arguments differ from the update method: "P" passes false instead of
                // true, and "E" passes null instead of "N". "I" and "D" use the same checks in
                // both methods.
                comprobarDefProcedimiento (id, false);
                TrDefProcedimientoDAOPost defProcDAO = new TrDefProcedimientoDAOPost (this.conexion);
                datos = defProcDAO.obtenerOtrosDatosDefProc (id);
            } else {
                if (tipo.equalsIgnoreCase ("I")) {
                    comprobarInteresado (id);
                    TrInteresadoDAOPost inteDAO = new TrInteresadoDAOPost (this.conexion);
                    datos = inteDAO.obtenerOtrosDatosInteresado (id);
                } else {
                    if (tipo.equalsIgnoreCase ("E")) {
                        comprobarExpediente (id, null);
                        TrExpedienteDAOPost expDAO = new TrExpedienteDAOPost (this.conexion);
                        datos = expDAO.obtenerOtrosDatosExpediente (id);
                    } else {
                        if (tipo.equalsIgnoreCase ("D")) {
                            comprobarDocExp (id, "N");
                            TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO (this.conexion);
                            datos = docExpDAO.obtenerOtrosDatosDocumento (id);
                        } else {
                            throw gestionError (20126L);
                        }
                    }
                }
            }
        } catch (TrException ex) {
            if (log.isErrorEnabled ()) {
                log.error (ex);
            }
            throw ex;
        } catch (Exception ex) {
            throw new TrException (ex.getMessage ());
        } finally {
            devolverConexion ();
        }
        // datos is returned as the DAO gave it, including null.
        return datos;
    }
    
    /**
     * Obtiene los párrafos de un documento.
     *
     * @param idDocExpte Identificador del documento.
     * @param where Cláusula de selección.
     * @param orderBy Cláusula de ordenación.
     * @return Array con los párrafos del documento.
     *
     * @throws TrException En caso de error en el acceso a la base de datos.
     */
    @Override
    public TrParrafo[] obtenerParrafosDocumento (TpoPK idDocExpte, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
    {
        final String methodName = "obtenerParrafosDocumento(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isInfoEnabled ())
            log.info ("into " + methodName, methodName);
        if (this.conexion == null)
            throw new TrException ("Se ha perdido la conexión");

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TrParrafo> lst = new ArrayList<TrParrafo>();
        String strWhere = "";
        String strOrderBy = "";
        TrParrafo[] datosParr = null;

        // When the role or document check returns false, the try is skipped, lst stays empty and
        // the method returns null, the same result as for a document with no paragraphs.
        if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExpte, null))
        {
        	try
        	{
                Connection conn = obtenerConexion();                
                
                // With no order, or an order with no expressions, the paragraphs come back sorted
                // by CAMPO_ORDEN ascending.
                if ((orderBy == null) || (orderBy.obtenerNumExpresiones() == 0)) {
                    orderBy = new ClausulaOrderBy();    
                    orderBy.addExpresion(TrParrafo.CAMPO_ORDEN, OperadorOrderBy.ASCENDENTE);
                }
                // generarWhere fills listaParametros with the values for its placeholders. These
                // are bound first, before the document key, because the where text comes before
                // the document condition in the SQL.
                ArrayList listaParametros = new ArrayList();
                // Generar where
            	strWhere = GeneradorWhere.generarWhere(where, listaParametros);
                // Generar order by 
                strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
				String modoGenDoc = null;
                // The document's V_MODOGEN is read first. When it equals "P",
                // establecerConfiguracionGeneracionPdf runs for this document before the
                // paragraphs are read. A missing row leaves modoGenDoc null and skips that step.
                String sqlModoGen = "SELECT V_MODOGEN FROM TR_DOCUMENTOS_EXPEDIENTES WHERE X_DOEX = ?";
                // This statement is prepared straight from the connection rather than through
                // createPreparedStatement, so it is not logged.
                PreparedStatement pstmtAux = conn.prepareStatement(sqlModoGen);
                pstmtAux.setBigDecimal(1, idDocExpte.getPkVal());
                ResultSet rsAux = pstmtAux.executeQuery();
                if (rsAux.next()) {
                	modoGenDoc = rsAux.getString("V_MODOGEN");
                }
                rsAux.close();
                pstmtAux.close();
                
                if (modoGenDoc != null && modoGenDoc.equals("P")) {
                	establecerConfiguracionGeneracionPdf(idDocExpte);
                }
                // When strWhere is empty, the document condition opens the WHERE clause; otherwise
                // it is joined with AND, because the text from generarWhere already carries its
                // own WHERE keyword.
                pstmt = conn.prepareStatement (
                                  "SELECT PD.X_PADO, PD.T_ETIQUETA, PD.B_PARRAFO, PD.N_ORDEN, PD.V_ALINEACION, " +
                                  "PD.V_ESTILO, PD.V_ESTILO_ETIQ, PD.L_EDITABLE, PD.B_IMAGEN, PD.T_FORMATO, " +
                                  "PD.T_NOMB_FICHERO, PD.TIPA_X_TIPA ," +
                                  "TP.C_ABREVIATURA ,TP.D_DESCRIPCION " +
                                  "FROM TR_PARRAFOS_DOCEXPS PD ," +
                                  "TR_TIPOS_PARRAFOS TP " + strWhere + ((strWhere.equals("") ? " WHERE " : " AND ")) +
                                  "PD.DOEX_X_DOEX = ? " +
                                  " AND PD.TIPA_X_TIPA = TP.X_TIPA " + strOrderBy);
                int indice = 1;
                // Parámetros where
                indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
                pstmt.setBigDecimal (indice++, idDocExpte.getPkVal ());

	             rs = pstmt.executeQuery ();
                while (rs.next ()) {
                    TrParrafo datParr = new TrParrafo ();
                 
                    	datParr.setREFPARRDOC (new TpoPK (rs.getBigDecimal ("X_PADO")));
                        datParr.setETIQUETA (rs.getString ("T_ETIQUETA"));
                        // The paragraph bytes are turned back into text with the platform default
                        // charset, matching the getBytes() used when paragraphs are written.
                        datParr.setPARRAFO (new String (TrUtil.inputStreamToByte (rs.getBinaryStream ("B_PARRAFO"))));
                        datParr.setORDEN (rs.getLong ("N_ORDEN"));
                        datParr.setALINEACION (rs.getString ("V_ALINEACION"));
                        datParr.setESTILO (rs.getString ("V_ESTILO"));
                        datParr.setESTILOETIQ (rs.getString ("V_ESTILO_ETIQ"));
                        datParr.setEDITABLE (rs.getString ("L_EDITABLE"));
                     
                        	/*Así rellenamos el tipo de párrafo con su información BD, y obtenemos los datos del editor correspondientes al tipo de párrafo*/
                        		TrTipoParrafo tipoParr = new TrTipoParrafo ();
                                tipoParr.setREFTIPOPARR (new TpoPK (rs.getBigDecimal ("TIPA_X_TIPA")));
                                tipoParr.setABREVIATURA (rs.getString ("C_ABREVIATURA"));
                                tipoParr.setDESCRIPCION (rs.getString ("D_DESCRIPCION"));

                                TrTipoParrafoEditor aux = null;
                                TrTipoParrafoEditor tipoParrafoEditor = null;

                                // Obtener la configuración XML y añadirla al TipoParrafoEditor para este objeto
                                aux = obtenerTipoParrafoEditor(tipoParr.getABREVIATURA());

                                // A type with no specific editor configuration falls back to the
                                // default one, and the copy is marked setDefinidoXml(false). When
                                // neither configuration exists, tipoParrafoEditor stays null and
                                // the paragraph type gets no editor.
                                if (aux == null)
                                {
                               		aux = obtenerTipoParrafoEditorPorDefecto();

                                    if (aux != null)
                                    {
                                        // Hemos obtenido la configuración por defecto, la usaremos para este tipo
                                        tipoParrafoEditor = new TrTipoParrafoEditor();
                                        tipoParrafoEditor.setAbreviatura(aux.getAbreviatura());
                                        tipoParrafoEditor.setDescripcion(aux.getDescripcion());
                                        tipoParrafoEditor.setPorDefecto(aux.isPorDefecto());

                                        // A new editor object is built and filled with the items
                                        // the lookup returned, instead of attaching the looked-up
                                        // object itself to the paragraph type.
                                        int size = aux.getSizeItems();

                                        for (int i = 0; i < size; i++)
                                        {
                                            tipoParrafoEditor.addItemEditor(aux.getItemEditor(i));
                                        }
                                        
                                        // Indicar que no hay un tipo de párrafo para este tipo
                                        tipoParrafoEditor.setDefinidoXml(false);
                                    }
                                }
                                else
                                {
                                    // Hemos obtenido la configuración específica para este tipo de párrafo
                                    tipoParrafoEditor = new TrTipoParrafoEditor();
                                    // Specific configuration found for this abbreviation: it is
                                    // copied the same way and marked setDefinidoXml(true).
                                    tipoParrafoEditor.setAbreviatura(aux.getAbreviatura());
                                    tipoParrafoEditor.setDescripcion(aux.getDescripcion());
                                    tipoParrafoEditor.setPorDefecto(aux.isPorDefecto());

                                    for (int i = 0; i < aux.getSizeItems(); i++)
                                    {
                                        tipoParrafoEditor.addItemEditor(aux.getItemEditor(i));
                                    }
                                    // Indicar que existe un tipo de párrafo definido para este tipo
                                    tipoParrafoEditor.setDefinidoXml(true);
                                }

                                // Añadir el tipo de párrafo editor al tipo de párrafo
                                tipoParr.setTIPOPARRAFOEDITOR(tipoParrafoEditor);
                                
                        datParr.setTIPOPARRAFO (tipoParr);
                       

                        // The image column is read through inputStreamToByte like the paragraph
                        // text; the format and file name are copied as stored.
                        byte[] imagen = TrUtil.inputStreamToByte (rs.getBinaryStream ("B_IMAGEN"));
                        datParr.setIMAGEN (imagen);
                        datParr.setFORMATO (rs.getString ("T_FORMATO"));
                        datParr.setNOMBREFICHERO (rs.getString ("T_NOMB_FICHERO"));

                        lst.add (datParr);
                    }

                 rs.close ();
                 pstmt.close ();
	        }
	     	catch (Exception ex) {
	          if (log.isErrorEnabled ())
	                     log.error (ex);
	                     throw new TrException (ex.getMessage ());
	     	} finally {
	          devolverConexion ();
	     	}
        }
        // An empty list becomes null; otherwise the list is copied into an array of exactly its
        // size.
        if (lst.size () == 0) {
            return null;
        } else {
        	datosParr = new TrParrafo[lst.size ()];
        	datosParr = lst.toArray (datosParr);
        	return datosParr;
        }
    }
    
    /**Obtiene los párrafos de un tipo de documento.
    *
    * @param idTipoDocumento Identificador del tipo de documento.
    * @param where Cláusula de selección.
    * @param orderBy Cláusula de ordenación.
    * @return Array de párrafos del tipo de documento indicado.
    * @throws TrException Error al obtener los párrafos del tipo de documento en base de datos.
    */

	@Override
	public TrParrafoTipoDocumento[] obtenerParrafosTipoDocumento(TpoPK idTipoDocumento,
            ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

			TrParrafoTipoDocumento[] arrayParr = null;

			try {

				obtenerConexion();

				// When the role check returns false, null is returned, and the finally block still
				// calls devolverConexion.
				if (!(comprobarRoles("TR_R_USUARIO"))) {
					return arrayParr;
					}

					TrParrafoTipoDocumentoDAOPost parrafoDAO = new TrParrafoTipoDocumentoDAOPost(conexion);

					arrayParr = parrafoDAO.obtenerParrafoTipoDocumento(
							idTipoDocumento, where, orderBy);

					// Null and empty DAO results are both returned as null.
					if (arrayParr == null || arrayParr.length == 0) {
						return null;
						}
						return arrayParr;

					} catch (TrException ex) {
							// The TrException is rethrown unchanged; the finally block still runs.
							throw ex;

						} finally {
							devolverConexion();
						}
	}

	/* (sin Javadoc)
     * @see ralreria.bd.trapi.trapiui.TrAPIUIImpl#evaluarExpresionCompleja(java.lang.String)
     */
    @Override
    protected int evaluarExpresionCompleja(String expresion) throws TrException {
        if (this.conexion == null) {
            throw new TrException ("Se ha perdido la conexión");
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Inicialmente, consideraremos que la expresión es falsa (0=false)
        int resultado = 0;

        // The expression is appended after "SELECT 1 WHERE", a PostgreSQL form with no FROM clause
        // that yields one row when the condition holds and none otherwise. For example, "2 > 1"
        // gives a row and the result 1, while "1 = 2" gives no row and 0.
        try {
            Connection conn = obtenerConexion ();
            log.debug("Ejecutamos expresión compleja: SELECT 1 WHERE " + expresion);
            stmt = conn.prepareStatement ("SELECT 1 WHERE " + expresion);
            rs = stmt.executeQuery ();

            // Only the presence of a row matters; its value is never read.
            if (rs.next()) {
                resultado = 1;
            }

            rs.close ();
            stmt.close ();

        } catch (SQLException ex) {
            if (log.isErrorEnabled ()) {
                log.error (ex);
            }
            throw new TrException (ex.getMessage ());
        } finally {
            devolverConexion ();
        }

        return resultado;
    }

    /* (sin Javadoc)
     * @see ralreria.bd.trapi.trapiui.TrAPIUIImpl#getTipoAcceso()
     */
    @Override
    protected int getTipoAcceso() {
        // Fixed access-type value that this implementation reports to the base class.
        return 3;
    }

}
