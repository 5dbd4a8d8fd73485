package ralreria.bd.trapi.trapiui;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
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
import ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAOOra;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteDAOOra;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDAOOra;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrParrafoTipoDocumentoDAOOra;
import ralreria.bd.trapi.trapiui.tpo.dao.TrRegistroDocumentosDAO;
import ralreria.bd.trapi.trapiui.tpo.editor.TrTipoParrafoEditor;
import ralreria.exception.TrException;
import ralreria.util.TrUtil;

/**
 * Implementación del API con persistencia Oracle.
 * 
 */
public class TrAPIUIOraImpl extends TrAPIUIImpl implements Serializable {

	private static final long serialVersionUID = 5689495262254276492L;

	private static final String ORACLE = "ORACLE";

	/**
	 * Constructor por defecto.
	 */
	public TrAPIUIOraImpl() {
		// The connection starts null, and methods that check it throw until one has been assigned.
		conexion = null;
	}

	/**
	 * Constructor con perfil.
	 * 
	 * @param perfil
	 *            Identificador del perfil de configuración
	 */
	public TrAPIUIOraImpl(String perfil) {
		conexion = null;
		strPerfil = perfil;
	}

	@Override
	public void actualizarOtrosDatos(TpoPK id, String tipo, String contenido) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		if ((tipo == null) || (id == null)) {
			// no se ha especificado el tipo de objeto o el objeto al que ha de asociarse
			int nError = -20126;
			throw gestionError(nError);
		}

		Connection conn = null;
		Savepoint salvado = null;

		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();

			// Type codes are compared ignoring case. P, I, E and D pick the procedure definition,
			// interested party, file and document branches, and any other code ends in the same
			// error as a null argument.
			if (tipo.equalsIgnoreCase("P")) {
				// Se quiere almacenar otros datos de una definición de
				// procedimiento
				comprobarDefProcedimiento(id, true);

				TrDefProcedimientoDAOOra defProcDAO = new TrDefProcedimientoDAOOra(this.conexion);
				defProcDAO.actualizarOtrosDatosDefProc(id, contenido);
			} else if (tipo.equalsIgnoreCase("I")) {
				// Se quiere almacenar otros datos de un interesado
				comprobarInteresado(id);

				TrInteresadoDAOOra inteDAO = new TrInteresadoDAOOra(this.conexion);
				inteDAO.actualizarOtrosDatosInteresado(id, contenido);
			} else if (tipo.equalsIgnoreCase("E")) {
				// Se quiere almacenar otros datos de un expediente
				comprobarExpediente(id, "N");

				TrExpedienteDAOOra expDAO = new TrExpedienteDAOOra(this.conexion);
				expDAO.actualizarOtrosDatosExpediente(id, contenido);
			} else {
				if (tipo.equalsIgnoreCase("D")) {
					// Se quiere almacenar otros datos de un documento
					comprobarDocExp(id, "N");

					TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(this.conexion);
					docExpDAO.actualizarOtrosDatosDocumentoOra(id, contenido);
				} else {
					int nError = -20126;
					throw gestionError(nError);
				}
			}
		} catch (TrException ex) {
			try {
				// Rolling back to the savepoint undoes only the work of this call and leaves
				// earlier uncommitted work of the transaction in place.
				conn.rollback(salvado);
			} catch (SQLException e) {
				throw new TrException(e.getMessage());
			}

			throw (ex);
		} catch (Exception ex) {

			try {
				conn.rollback(salvado);
			} catch (SQLException e) {
				throw new TrException(e.getMessage());
			}

			throw new TrException(ex.getMessage());
		} finally {
			this.devolverConexion();
		}

		// COMMIT
		if (this.autoCommit) {
			// The commit runs after the finally block has returned the connection, and only when
			// no exception was thrown.
			this.commit();
		}

		return; // void
	}

	@Override
	public String getStrPerfil() {
		return this.strPerfil;
	}

	@Override
	public void incluirDocumento(TpoPK idDocExpteOrigen, TpoPK idDocExpteDestino, long ordenParrafoInicio) throws TrException {
		if (this.conexion == null) { // no hay conexion establecida
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Savepoint salvado = null;
		BigDecimal idStma = null;
		String strParrafo = null;

		// When the role check or either document check returns false, the method does nothing and
		// returns without error.
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExpteOrigen, "N") && comprobarDocExp(idDocExpteDestino, "N")) {

			// comprobar si el usuario puede consultar el expediente asociado
			// al documento
			if (comprobarPermisos.equals("S")) {
				comprobarPermisosDoc(idDocExpteDestino, "E", "I", "S");
			} else { // No se comprueban los permisos a nivel de documento
				comprobarNoPermisosDoc(idDocExpteDestino, "I", "S");
			}

			try {
				conn = obtenerConexion();
				// The savepoint is taken before the destination's paragraphs are shifted, so a
				// failure while copying also undoes the shift.
				salvado = conn.setSavepoint();
				// Desplazar de la misma forma los siguientes por el número de
				// párrafos.
				desplazarParrafos(idDocExpteOrigen, idDocExpteDestino, ordenParrafoInicio);

				// buscar si el documento se corresponde con una Tramitación
				// Automática
				pstmt = conn.prepareStatement("SELECT  STMA_X_STMA FROM TR_DOCUMENTOS_EXPEDIENTES, "
						+ "TR_TIPOS_DOCUMENTOS WHERE X_TIDO = TIDO_X_TIDO AND X_DOEX = ?");
				pstmt.setBigDecimal(1, idDocExpteOrigen.getPkVal());
				rs = pstmt.executeQuery();
				if (rs.next()) {
					idStma = rs.getBigDecimal("STMA_X_STMA");
				}
				rs.close();
				pstmt.close();
				// Only a source whose document type has STMA_X_STMA set is copied. Without that
				// value no paragraph is inserted, though the shift above has already run.
				if (idStma != null) {
					// Si es un documento de Tramitación automática
					// recuperamos los parrafos (como tipo Cuerpo que se podrán
					// incluir)
					pstmt = conn.prepareStatement("SELECT PD.X_PADO, PD.N_ORDEN, PD.V_ALINEACION, PD.V_ESTILO, "
							+ "PD.DOEX_X_DOEX, PD.T_ETIQUETA, PD.V_ESTILO_ETIQ, PD.TIPA_X_TIPA, PD.L_EDITABLE "
							+ "FROM TR_PARRAFOS_DOCEXPS PD, TR_TIPOS_PARRAFOS TP "
							+ "WHERE DOEX_X_DOEX = ? AND TIPA_X_TIPA = X_TIPA AND V_UBICACION IN ('C') ORDER BY N_ORDEN");
					pstmt.setBigDecimal(1, idDocExpteOrigen.getPkVal());
					rs = pstmt.executeQuery();
					int i = 1;

					while (rs.next()) {

						TpoPK xPado = new TpoPK(rs.getBigDecimal("X_PADO"));

						// Variables are replaced using the STMA_X_STMA key of the source's
						// document type. A null result means this paragraph is not copied.
						strParrafo = sustituirVariablesParrafoDocumento(new TpoPK(idStma), xPado);

						if (strParrafo != null) {
							PreparedStatement pstmtUpd = conn.prepareStatement("INSERT INTO TR_PARRAFOS_DOCEXPS "
									+ "(X_PADO, B_PARRAFO, N_ORDEN, V_ALINEACION, V_ESTILO, DOEX_X_DOEX, T_ETIQUETA, "
									+ "V_ESTILO_ETIQ, TIPA_X_TIPA, L_EDITABLE) VALUES " + "(?,EMPTY_CLOB(),?,?,?,?,?,?,?,?)");

							// se recupera el valor de la secuencia
							BigDecimal idParr = conexion.obtenerValorSecuencia("TR_S_PADO");

							pstmtUpd.setBigDecimal(1, idParr);
							// Target order is ordenParrafoInicio + i - 1, so a start of 5 with
							// three body paragraphs gives 5, 6 and 7. i advances even when the
							// substituted text is null, so a skipped paragraph leaves its slot
							// unused: start 5 with the second one skipped gives 5 and 7.
							pstmtUpd.setLong(2, ordenParrafoInicio + i - 1);
							pstmtUpd.setString(3, rs.getString("V_ALINEACION"));
							pstmtUpd.setString(4, rs.getString("V_ESTILO"));
							pstmtUpd.setBigDecimal(5, idDocExpteDestino.getPkVal());
							pstmtUpd.setString(6, rs.getString("T_ETIQUETA"));
							pstmtUpd.setString(7, rs.getString("V_ESTILO_ETIQ"));
							pstmtUpd.setBigDecimal(8, rs.getBigDecimal("TIPA_X_TIPA"));
							pstmtUpd.setString(9, rs.getString("L_EDITABLE"));
							pstmtUpd.executeUpdate();
							pstmtUpd.close();

							// CLOB
							PreparedStatement pstmtClob = conn.prepareStatement("SELECT B_PARRAFO FROM TR_PARRAFOS_DOCEXPS "
									+ "WHERE X_PADO = ?");

							// The text is written through the CLOB locator of the row just
							// inserted with EMPTY_CLOB(). This select must therefore follow the
							// insert and use the same sequence value. If no row comes back, the
							// text is not written and no error is raised.
							pstmtClob.setBigDecimal(1, idParr);

							ResultSet rsClob = pstmtClob.executeQuery();

							if (rsClob.next()) {
								Clob clob = rsClob.getClob(1);
								TrUtil.stringToClob(clob, strParrafo);
							}

							rsClob.close();
							pstmtClob.close();
						}
						i++;
					}

					rs.close();
					pstmt.close();

					// With autoCommit off the inserts stay pending until the caller commits, and
					// only the savepoint bounds them.
					if (autoCommit) { // Commit
						conn.commit();
					}
				}
			} catch (TrException ex) {
				if (log.isErrorEnabled()) {
					log.error(ex);
				}

				try {
					if (conn != null) {
						conn.rollback(salvado);
					}
				} catch (SQLException e) {
					throw new TrException(e.getMessage());
				}

				throw ex;
			} catch (SQLException ex) {
				if (log.isErrorEnabled()) {
					log.error(ex);
				}

				try {
					conn.rollback(salvado);
				} catch (SQLException e) {
					throw new TrException(e.getMessage());
				}

				throw new TrException(ex.getMessage());
			} finally {
				devolverConexion();
			}
		}

		return; // void
	}

	@Override
	public void incorporarParrafosDocumento(TpoPK idDocExpte, TrParrafo[] datosParrafo) throws TrException {

		if (this.conexion == null) { // no hay conexion establecida
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		Connection conn = null;
		PreparedStatement pstmt = null;
		Savepoint salvado = null;

		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExpte, "N")) {

			// comprobar si el usuario puede consultar el expediente asociado
			// al documento
			if (comprobarPermisos.equals("S")) {
				comprobarPermisosDoc(idDocExpte, "E", "I", "S");
			} else { // No se comprueban los permisos a nivel de documento
				comprobarNoPermisosDoc(idDocExpte, "I", "S");
			}

			// A null array inserts nothing and raises no error. An empty one only sets a savepoint
			// and, with autoCommit, commits nothing.
			if (datosParrafo != null) {

				try {
					conn = obtenerConexion();
					salvado = conn.setSavepoint();

					for (int i = 0; i < datosParrafo.length; i++) {

						// Crear nuevo párrafo
						pstmt = conn.prepareStatement("INSERT INTO TR_PARRAFOS_DOCEXPS "
								+ "(X_PADO, T_ETIQUETA, B_PARRAFO ," + "N_ORDEN, V_ALINEACION, V_ESTILO, "
								+ "V_ESTILO_ETIQ, L_EDITABLE, " + "TIPA_X_TIPA, " + "DOEX_X_DOEX, B_IMAGEN, T_FORMATO, T_NOMB_FICHERO) "
								+ "VALUES (?, ?,EMPTY_CLOB(),?,?,?,?,?,?,?,?,?,?)");

						// se recupera el valor de la secuencia
						BigDecimal idParr = conexion.obtenerValorSecuencia("TR_S_PADO");

						// The generated key is written back into the caller's array, so each
						// element carries its new X_PADO once its row is inserted.
						datosParrafo[i].setREFPARRDOC(new TpoPK(idParr));
						pstmt.setBigDecimal(1, idParr);
						pstmt.setString(2, datosParrafo[i].getETIQUETA());
						pstmt.setLong(3, datosParrafo[i].getORDEN());
						pstmt.setString(4, datosParrafo[i].getALINEACION());
						pstmt.setString(5, datosParrafo[i].getESTILO());
						pstmt.setString(6, datosParrafo[i].getESTILOETIQ());
						pstmt.setString(7, datosParrafo[i].getEDITABLE());
						// Every element must carry a paragraph type with a key. N_ORDEN is stored
						// as given, without shifting other paragraphs of the document.
						pstmt.setBigDecimal(8, datosParrafo[i].getTIPOPARRAFO().getREFTIPOPARR().getPkVal());
						pstmt.setBigDecimal(9, idDocExpte.getPkVal());
						pstmt.setBytes(10, datosParrafo[i].getIMAGEN());
						pstmt.setString(11, datosParrafo[i].getFORMATO());
						pstmt.setString(12, datosParrafo[i].getNOMBREFICHERO());
						pstmt.executeUpdate();
						pstmt.close();

						// CLOB
						PreparedStatement pstmtClob = conn.prepareStatement("SELECT B_PARRAFO FROM TR_PARRAFOS_DOCEXPS "
								+ "WHERE X_PADO = ?");

						// The row was created with EMPTY_CLOB(), and its locator is now filled
						// with the paragraph text.
						pstmtClob.setBigDecimal(1, idParr);

						ResultSet rsClob = pstmtClob.executeQuery();

						if (rsClob.next()) {
							Clob clob = rsClob.getClob(1);
							TrUtil.stringToClob(clob, datosParrafo[i].getPARRAFO());
						}

						rsClob.close();
						pstmtClob.close();
					}

					if (this.autoCommit) { // Commit
						conn.commit();
					}
				} catch (TrException ex) {
					if (log.isErrorEnabled()) {
						log.error(ex);
					}

					try {
						if (conn != null) {
							conn.rollback(salvado);
						}
					} catch (SQLException e) {
						throw new TrException(e.getMessage());
					}

					throw ex;
				} catch (SQLException ex) {
					if (log.isErrorEnabled()) {
						log.error(ex);
					}

					try {
						conn.rollback(salvado);
					} catch (SQLException e) {
						throw new TrException(e.getMessage());
					}

					throw new TrException(ex.getMessage());
				} finally {
					devolverConexion();
				}
			}
		}

		return; // void
	}

	@Override
	public TpoPK insertarConsultaCertificado(TrConsultaCertificado consultaCert) throws TrException {
		Connection conn = null;
		Savepoint salvado = null;

		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();

			// comprobar roles y permisos
			comprobarRoles("TR_R_USUARIO");

			// comprobamos que exista algún registro en la tabla
			// INTERESADOS_DOCUMENTOS
			TrInteresadoDocumentoDAO inteDocDAO = new TrInteresadoDocumentoDAO(conexion);

			// Se busca en la tabla INTERESADOS_DOCUMENTOS un registro
			// que cumpla las claves que provienen de los parámetros.
			// Si no existe dicho registro, se genera un error.
			boolean existe = inteDocDAO.existeInteresadoDocumento(consultaCert.getREFEXPEDIENTE(), consultaCert.getREFINTERESADO(),
					consultaCert.getREFRAZONINTEXP(), consultaCert.getREFDOCEXP(), consultaCert.getREFRAZONINTDOC());

			// A query can only be recorded for an existing interested-party/document link that
			// matches all five keys taken from the query.
			if (!existe) {
				int nError = -20111;
				throw gestionError(nError);
			}

			// crear el objeto DAO de TrConsultasCerts y delegar la obtención
			// de valores a este
			TrConsultaCertificadoDAO consultasDAO = new TrConsultaCertificadoDAO(conexion);
			consultasDAO.insertarConsultaCertificadoOracle(consultaCert);

			if (this.autoCommit) { // Commit
				conn.commit();
			}

		} catch (TrException ex) {
			try {
				if (conn != null) {
					conn.rollback(salvado);
				}
			} catch (SQLException e) {
				throw new TrException(e.getMessage());
			}

			if (log.isErrorEnabled()) {
				log.error(ex);
			}

			throw (ex);
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}

		return consultaCert.getREFCONSULTA();
	}

	@Override
	public final void insertarDatosRegistroDocumentos(List<TpoPK> docsExp, TrDatosRegistroDocumento registro) throws TrException {
		if (this.conexion == null) { // no hay conexion establecida
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		Connection conn = null;
		Savepoint salvado = null;

		if (comprobarRoles("TR_R_USUARIO") && comprobarDocsExp(docsExp, "N")) {

			// comprobar si el usuario puede consultar el expediente asociado
			// al documento
			Iterator<TpoPK> itDocExp = docsExp.iterator();
			TpoPK docExp = null;

			// Permissions are checked for every document before any write, so one refused document
			// stops the whole call.
			if (comprobarPermisos.equals("S")) {
				while (itDocExp.hasNext()) {
					docExp = itDocExp.next();
					comprobarPermisosDoc(docExp, "E", null, null);
				}
			} else { // No se comprueban los permisos a nivel de documento
				while (itDocExp.hasNext()) {
					docExp = itDocExp.next();
					comprobarNoPermisosDoc(docExp, null, null);
				}
			}

			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();

				comprobarRoles("TR_R_USUARIO");

				TrRegistroDocumentosDAO regDocDAO = new TrRegistroDocumentosDAO(conexion);

				// Hacer esta validación porque en el parámetro registro
				// podría venir vacío el campo CODIGOREGISTRO.
				if (StringUtils.isEmpty(registro.getCODIGOREGISTRO())) {
					int nError = -20126;
					throw gestionError(nError);
				}

				// Se realiza una comprobación para ver si ya existe el
				// registro.
				if (!regDocDAO.comprobarRegistro(registro.getCODIGOREGISTRO(), registro.getTIPO())) {
					// Si no existe se crea el registro en la tabla
					regDocDAO.insertarRegistroDocumentosOracle(registro);
				}
				// Se establece la relación del registro con cada documento.
				itDocExp = docsExp.iterator();
				// A fresh iterator is needed because the permission loop already consumed the
				// first one.
				while (itDocExp.hasNext()) {
					docExp = itDocExp.next();
					// The register is created only when no register with this code and type
					// exists. An existing one is reused unchanged, and each listed document is
					// linked to it.
					regDocDAO.relacionarDocumentoRegistro(docExp, registro.getCODIGOREGISTRO(), registro.getTIPO());
				}

				// COMMIT
				if (this.autoCommit) {
					conn.commit();
				}
			} catch (TrException ex) {
				try {
					if (conn != null) {
						conn.rollback(salvado);
					}
				} catch (SQLException e) {
					throw new TrException(e.getMessage());
				}

				if (log.isErrorEnabled()) {
					log.error(ex);
				}

				throw ex;
			} catch (Exception ex) {
				throw new TrException(ex.getMessage(), ex);
			} finally {
				devolverConexion();
			}
		}
	}

	@Override
	public void modificarConsultaCertificado(TrConsultaCertificado consultaCert) throws TrException {
		Connection conn = null;
		Savepoint salvado = null;

		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();

			// comprobar roles y permisos
			comprobarRoles("TR_R_USUARIO");

			// crear el objeto DAO de TrConsultasCerts y delegar la modificación
			// a este
			TrConsultaCertificadoDAO consultasDAO = new TrConsultaCertificadoDAO(conexion);
			consultasDAO.comprobarConsulta(consultaCert.getREFCONSULTA());
			consultasDAO.modificarConsultaCertificadoOracle(consultaCert);

			if (this.autoCommit) { // Commit
				conn.commit();
			}

		} catch (TrException ex) {
			try {
				if (conn != null) {
					conn.rollback(salvado);
				}
			} catch (SQLException e) {
				throw new TrException(e.getMessage());
			}

			if (log.isErrorEnabled()) {
				log.error(ex);
			}

			throw (ex);
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}

		return;
	}

	@Override
	public final void modificarDatosRegistroDocumento(TpoPK idDocExpte, String numRegistroActual, TrRegistroDocumento datosRegistro)
			throws TrException {
		if (this.conexion == null) { // no hay conexion establecida
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		Connection conn = null;
		Savepoint salvado = null;

		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExpte, "N")) {
			// comprobar si el usuario puede consultar el expediente asociado
			// al documento
			if (comprobarPermisos.equals("S")) {
				comprobarPermisosDoc(idDocExpte, "E", null, null);
			} else { // No se comprueban los permisos a nivel de documento
				comprobarNoPermisosDoc(idDocExpte, null, null);
			}

			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();

				comprobarRoles("TR_R_USUARIO");

				TrRegistroDocumentosDAO regDocDAO = new TrRegistroDocumentosDAO(conexion);

				// hacer esta validación porque en el parámetro registro
				// podrían venir null los números de registro.
				if ((datosRegistro.getNUMREGENTRADADOC() == null) && (datosRegistro.getNUMREGSALIDADOC() == null)) {
					int nError = -20126;
					throw gestionError(nError);
				}

				// A number that is null on one side passes the check above. A blank but non-null
				// number also passes it and is then skipped here, so two blank numbers end with
				// nothing changed.
				if (!StringUtils.isBlank(datosRegistro.getNUMREGENTRADADOC())) {
					// Se realiza una comprobación para ver si ya existe el
					// registro.
					boolean registrado = regDocDAO.comprobarRegistro(numRegistroActual, "E");
					// The existing register is looked up by numRegistroActual rather than by the
					// new number, and is replaced by a delete followed by an insert. If it does
					// not exist, nothing is inserted and only the link below is attempted.
					if (registrado) {
						// siempre hay que eliminar el registro y volver a
						// crearlo.
						regDocDAO.eliminarRegistroDocumentos(numRegistroActual);

						regDocDAO.insertarRegistroDocumentosOracle(datosRegistro, "E");

					}
					// Comprobar y establecer la relación del registro con el
					// documento.
					boolean relacionar = regDocDAO.comprobarRelacion(idDocExpte, datosRegistro.getNUMREGENTRADADOC(), "E");
					if (relacionar) {
						regDocDAO.relacionarDocumentoRegistro(idDocExpte, datosRegistro.getNUMREGENTRADADOC(), "E");
					}
				}
				if (!StringUtils.isBlank(datosRegistro.getNUMREGSALIDADOC())) {

					// Se realiza una comprobación para ver si ya existe el
					// registro.
					boolean registrado = regDocDAO.comprobarRegistro(numRegistroActual, "S");
					if (registrado) {
						// siempre hay que eliminar el registro y volver a
						// crearlo.
						regDocDAO.eliminarRegistroDocumentos(numRegistroActual);

						regDocDAO.insertarRegistroDocumentosOracle(datosRegistro, "S");

					}
					// Comprobar y establecer la relación del registro con el
					// documento.
					boolean relacionar = regDocDAO.comprobarRelacion(idDocExpte, datosRegistro.getNUMREGSALIDADOC(), "S");
					if (relacionar) {
						regDocDAO.relacionarDocumentoRegistro(idDocExpte, datosRegistro.getNUMREGSALIDADOC(), "S");
					}
				}
				// COMMIT
				if (this.autoCommit) {
					conn.commit();
				}
			} catch (TrException ex) {
				try {
					if (conn != null) {
						conn.rollback(salvado);
					}
				} catch (SQLException e) {
					throw new TrException(e.getMessage());
				}

				if (log.isErrorEnabled()) {
					log.error(ex);
				}

				throw ex;
			} catch (Exception ex) {
				throw new TrException(ex.getMessage(), ex);
			} finally {
				devolverConexion();
			}
		}
	}

	@Override
	public final void modificarDatosRegistroDocumento(TpoPK idDocExpte, TrRegistroDocumento datosRegistro) throws TrException {
		if (this.conexion == null) { // no hay conexion establecida
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		Connection conn = null;
		Savepoint salvado = null;

		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExpte, "N")) {

			// comprobar si el usuario puede consultar el expediente asociado
			// al documento
			if (comprobarPermisos.equals("S")) {
				comprobarPermisosDoc(idDocExpte, "E", null, null);
			} else { // No se comprueban los permisos a nivel de documento
				comprobarNoPermisosDoc(idDocExpte, null, null);
			}

			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();

				comprobarRoles("TR_R_USUARIO");

				TrRegistroDocumentosDAO regDocDAO = new TrRegistroDocumentosDAO(conexion);

				// hacer esta validación porque en el parámetro registro
				// podrían venir null los números de registro.
				if ((datosRegistro.getNUMREGENTRADADOC() == null) && (datosRegistro.getNUMREGSALIDADOC() == null)) {
					int nError = -20126;
					throw gestionError(nError);
				}

				if (!StringUtils.isBlank(datosRegistro.getNUMREGENTRADADOC())) {
					// Se realiza una comprobación para ver si ya existe el
					// registro.
					boolean registrado = regDocDAO.comprobarRegistro(datosRegistro.getNUMREGENTRADADOC(), "E");
					// The register is looked up by its new number here. It is updated in place
					// when it exists and created when it does not.
					if (registrado) {
						// viene en el parámetro el número de registro.
						// Hay que modificar el registro.
						regDocDAO.modificarRegistroDocumentosOracle(datosRegistro, "E");
					} else {
						// Hay que crearlo porque no existe el registro.
						regDocDAO.insertarRegistroDocumentosOracle(datosRegistro, "E");
					}
					boolean relacionar = regDocDAO.comprobarRelacion(idDocExpte, datosRegistro.getNUMREGENTRADADOC(), "E");
					if (relacionar) {
						regDocDAO.relacionarDocumentoRegistro(idDocExpte, datosRegistro.getNUMREGENTRADADOC(), "E");
					}
				}
				if (!StringUtils.isBlank(datosRegistro.getNUMREGSALIDADOC())) {

					// Se realiza una comprobación para ver si ya existe el
					// registro.
					boolean registrado = regDocDAO.comprobarRegistro(datosRegistro.getNUMREGSALIDADOC(), "S");
					if (registrado) {
						// viene en el parámetro el número de registro.
						// Hay que modificar el registro.
						regDocDAO.modificarRegistroDocumentosOracle(datosRegistro, "S");
					} else {
						// Hay que crearlo porque no existe el registro.
						regDocDAO.insertarRegistroDocumentosOracle(datosRegistro, "S");
					}
					boolean relacionar = regDocDAO.comprobarRelacion(idDocExpte, datosRegistro.getNUMREGSALIDADOC(), "S");
					if (relacionar) {
						regDocDAO.relacionarDocumentoRegistro(idDocExpte, datosRegistro.getNUMREGSALIDADOC(), "S");
					}

				}
				// COMMIT
				if (this.autoCommit) {
					conn.commit();
				}
			} catch (TrException ex) {
				try {
					if (conn != null) {
						conn.rollback(salvado);
					}
				} catch (SQLException e) {
					throw new TrException(e.getMessage());
				}

				if (log.isErrorEnabled()) {
					log.error(ex);
				}

				throw ex;
			} catch (Exception ex) {
				throw new TrException(ex.getMessage(), ex);
			} finally {
				devolverConexion();
			}
		}
	}

	@Override
	public void modificarParrafoDocumento(TrParrafo datosParrafo) throws TrException {

		if (this.conexion == null) { // no hay conexion establecida
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		TpoPK docExp = new TpoPK();
		String edit = null;

		if (comprobarRoles("TR_R_USUARIO")) {
			if (datosParrafo == null) {
				// A null argument is replaced by an empty paragraph instead of being rejected
				// here.
				datosParrafo = new TrParrafo();
			}
			try {
				Connection conn = obtenerConexion();
				pstmt = conn.prepareStatement("SELECT DOEX_X_DOEX as X_DOEX, L_EDITABLE FROM TR_PARRAFOS_DOCEXPS "
						+ "WHERE X_PADO = ?");
				pstmt.setBigDecimal(1, datosParrafo.getREFPARRDOC().getPkVal());
				rs = pstmt.executeQuery();

				// The owning document is read from the stored paragraph, not from the argument, so
				// permissions are checked against the document that holds the row.
				if (rs.next()) {
					docExp.setPkVal(rs.getBigDecimal("X_DOEX"));
					edit = rs.getString("L_EDITABLE");
				}

				rs.close();
				pstmt.close();

				// A key with no row leaves the document key null and ends in an error before any
				// permission check.
				if (docExp.getPkVal() == null) {
					int nError = -20027;
					throw gestionError(nError);
				}

				if (comprobarPermisos.equals("S")) {
					comprobarPermisosDoc(docExp, "E", "I", "S");
				} else { // no se consideran los permisos a nivel de
							// documento
					comprobarNoPermisosDoc(docExp, "I", "S");
				}

				// Only a stored L_EDITABLE that is null or exactly N blocks the update, and any
				// other value counts as editable. The argument's own L_EDITABLE is never written.
				if ((edit == null) || (edit.equals("N"))) { // no editable
					int nError = -20026;
					throw gestionError(nError);
				}
				// Actualizar párrafo
				pstmt = conn.prepareStatement("UPDATE TR_PARRAFOS_DOCEXPS SET T_ETIQUETA = ?," + " B_PARRAFO = EMPTY_CLOB(),"
						+ " N_ORDEN = ?," + " V_ALINEACION = ?," + " V_ESTILO = ?," + " V_ESTILO_ETIQ = ?," + " TIPA_X_TIPA = ?"
						+ " ,B_IMAGEN = ?" + " ,T_FORMATO = ?" + " ,T_NOMB_FICHERO = ?" + " WHERE X_PADO = ?");

				pstmt.setString(1, datosParrafo.getETIQUETA());
				pstmt.setLong(2, datosParrafo.getORDEN());
				pstmt.setString(3, datosParrafo.getALINEACION());
				pstmt.setString(4, datosParrafo.getESTILO());
				pstmt.setString(5, datosParrafo.getESTILOETIQ());
				pstmt.setBigDecimal(6, datosParrafo.getTIPOPARRAFO().getREFTIPOPARR().getPkVal());

				Blob bl = null;
				// The Blob is created on the statement's own connection and freed only after
				// executeUpdate, because it is read while the statement runs. A null image stores
				// NULL and clears any previous one.
				if (datosParrafo.getIMAGEN() != null) {
					bl = pstmt.getConnection().createBlob();
					bl.setBytes(1, datosParrafo.getIMAGEN());

					pstmt.setBlob(7, bl);
				} else {
					pstmt.setNull(7, Types.BLOB);
				}

				pstmt.setString(8, datosParrafo.getFORMATO());
				pstmt.setString(9, datosParrafo.getNOMBREFICHERO());
				pstmt.setBigDecimal(10, datosParrafo.getREFPARRDOC().getPkVal());
				pstmt.executeUpdate();
				if (bl != null) {
					bl.free();
				}
				pstmt.close();

				// CLOB
				PreparedStatement pstmtClob = conn.prepareStatement("SELECT B_PARRAFO FROM TR_PARRAFOS_DOCEXPS " + "WHERE X_PADO = ?");

				// The update reset B_PARRAFO to EMPTY_CLOB(), and its new locator is now filled
				// with the text.
				pstmtClob.setBigDecimal(1, datosParrafo.getREFPARRDOC().getPkVal());

				ResultSet rsClob = pstmtClob.executeQuery();

				if (rsClob.next()) {
					Clob clob = rsClob.getClob(1);
					TrUtil.stringToClob(clob, datosParrafo.getPARRAFO());
				}

				rsClob.close();
				pstmtClob.close();

				if (this.autoCommit) { // Commit
					conn.commit();
				}
			} catch (TrException ex) {
				if (log.isErrorEnabled()) {
					log.error(ex);
				}
				throw ex;
			} catch (Exception ex) {
				if (log.isErrorEnabled()) {
					log.error(ex);
				}

				throw new TrException(ex.getMessage());
			} finally {
				devolverConexion();
			}
		}
	}

	@Override
	public TrConsultaCertificado[] obtenerConsultaCertificado(TpoPK idConsulta, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		TrConsultaCertificado[] consultas = null;

		try {
			obtenerConexion();

			// comprobar roles y permisos
			comprobarRoles("TR_R_USUARIO");

			// crear el objeto DAO de TrConsultasCerts y delegar la obtención
			// de valores a este
			TrConsultaCertificadoDAO consultasDAO = new TrConsultaCertificadoDAO(conexion);

			// When both a key and a WHERE are given, the key is verified to exist. Any condition
			// on that field is then removed from the caller's WHERE object, which is modified in
			// place.
			if ((where != null) && (idConsulta != null) && (idConsulta.getPkVal() != null)) {
				consultasDAO.comprobarConsulta(idConsulta);
				where.eliminaCampo(TrConsultaCertificado.CAMPO_REFCONSULTA);
			}

			consultas = consultasDAO.obtenerConsultaCertificadoOracle(idConsulta, where, orderBy);

		} catch (TrException ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}

			throw (ex);
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}

		// An empty result is returned as null, never as an empty array.
		if ((consultas == null) || (consultas.length == 0)) {
			return null;
		} else {
			return consultas;
		}
	}

	@Override
	public String obtenerOtrosDatos(TpoPK id, String tipo) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		if ((tipo == null) || (id == null)) {
			// no se ha especificado el tipo de objeto o el objeto del que
			// se quiere obtener los otros datos
			int nError = -20126;
			throw gestionError(nError);
		}

		String datos = null;

		try {
			obtenerConexion();
			// These are the same type codes as in actualizarOtrosDatos. Here the definition check
			// passes false and the file check passes null, where the update passes true and N.
			if (tipo.equalsIgnoreCase("P")) {
				// Se quiere obtener otros datos de una definición de
				// procedimiento
				comprobarDefProcedimiento(id, false);

				TrDefProcedimientoDAOOra defProcDAO = new TrDefProcedimientoDAOOra(this.conexion);
				datos = defProcDAO.obtenerOtrosDatosDefProc(id);
			} else if (tipo.equalsIgnoreCase("I")) {
				// Se quiere obtener otros datos de un interesado
				comprobarInteresado(id);

				TrInteresadoDAOOra inteDAO = new TrInteresadoDAOOra(this.conexion);
				datos = inteDAO.obtenerOtrosDatosInteresado(id);
			} else if (tipo.equalsIgnoreCase("E")) {
				// Se quiere obtener otros datos de un expediente
				comprobarExpediente(id, null);

				TrExpedienteDAOOra expDAO = new TrExpedienteDAOOra(this.conexion);
				datos = expDAO.obtenerOtrosDatosExpediente(id);
			} else {
				if (tipo.equalsIgnoreCase("D")) {
					// Se quiere obtener otros datos de un documento
					comprobarDocExp(id, "N");

					TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(this.conexion);
					datos = docExpDAO.obtenerOtrosDatosDocumentoOra(id);
				} else {
					int nError = -20126;
					throw gestionError(nError);
				}
			}
		} catch (TrException ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage());
		} finally {
			devolverConexion();
		}

		return datos;
	}

	@Override
	public TrParrafo[] obtenerParrafosDocumento(TpoPK idDocExpte, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (this.conexion == null) { // no hay conexion establecida
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrParrafo> lst = new ArrayList<TrParrafo>();
		String strWhere = "";
		String strOrderBy = "";
		TrParrafo[] datosParr = null;

		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExpte, null)) {

			try {
				Connection conn = this.obtenerConexion();

				// Orden por defecto.
				if ((orderBy == null) || (orderBy.obtenerNumExpresiones() == 0)) {
					// Without an explicit order, paragraphs come back sorted by N_ORDEN ascending.
					orderBy = new ClausulaOrderBy();
					orderBy.addExpresion(TrParrafo.CAMPO_ORDEN, OperadorOrderBy.ASCENDENTE);
				}

				// WHERE parameters are collected here and bound first, then the document key. This
				// matches the SQL, where the generated WHERE text comes before PD.DOEX_X_DOEX = ?.
				// When the WHERE is empty, the document condition opens the WHERE itself.
				ArrayList listaParametros = new ArrayList();

				// Preparar WHERE
				strWhere = GeneradorWhere.generarWhere(where, listaParametros);

				// Preparar ORDER BY
				strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

				String modoGenDoc = null;

				TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(this.conexion);
				modoGenDoc = docExpDAO.obtenerModoGeneracionDocumento(idDocExpte);

				// For mode P, the PDF generation settings for this document are set up before the
				// paragraphs are read.
				if ((modoGenDoc != null) && (modoGenDoc.equals("P"))) {
					establecerConfiguracionGeneracionPdf(idDocExpte);
				}

				// Consulta a realizar
				pstmt = conn
						.prepareStatement("SELECT PD.X_PADO, PD.T_ETIQUETA, " + " PD.B_PARRAFO, PD.N_ORDEN," + " PD.V_ALINEACION,"
								+ " PD.V_ESTILO, PD.V_ESTILO_ETIQ, PD.L_EDITABLE," + " PD.B_IMAGEN, PD.T_FORMATO, PD.T_NOMB_FICHERO,"
								+ " PD.TIPA_X_TIPA ," + "TP.C_ABREVIATURA ," + "TP.D_DESCRIPCION FROM "
								+ "TR_PARRAFOS_DOCEXPS PD ," + "TR_TIPOS_PARRAFOS TP " + strWhere
								+ (strWhere.equals("") ? " WHERE " : " AND ") + "PD.DOEX_X_DOEX = ? "
								+ " AND PD.TIPA_X_TIPA = TP.X_TIPA " + strOrderBy);

				// Recuperar registros
				int indice = 1;

				// Establecer parametros del where
				indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

				// Establecer parámetro para PK
				pstmt.setBigDecimal(indice++, idDocExpte.getPkVal());
				rs = pstmt.executeQuery();

				TrParrafo datParr = null;

				while (rs.next()) {
					datParr = new TrParrafo();

					datParr.setREFPARRDOC(new TpoPK(rs.getBigDecimal("X_PADO")));
					datParr.setETIQUETA(rs.getString("T_ETIQUETA"));

					Clob clob = rs.getClob("B_PARRAFO");

					String auxParr = TrUtil.clobToString(this.conexion, clob);
					datParr.setPARRAFO(auxParr);

					datParr.setORDEN(rs.getLong("N_ORDEN"));
					datParr.setALINEACION(rs.getString("V_ALINEACION"));
					datParr.setESTILO(rs.getString("V_ESTILO"));
					datParr.setESTILOETIQ(rs.getString("V_ESTILO_ETIQ"));
					datParr.setEDITABLE(rs.getString("L_EDITABLE"));

					TrTipoParrafo tipoParr = new TrTipoParrafo();

					tipoParr.setREFTIPOPARR(new TpoPK(rs.getBigDecimal("TIPA_X_TIPA")));
					tipoParr.setABREVIATURA(rs.getString("C_ABREVIATURA"));
					tipoParr.setDESCRIPCION(rs.getString("D_DESCRIPCION"));

					TrTipoParrafoEditor aux = null;
					TrTipoParrafoEditor tipoParrafoEditor = null;

					aux = this.obtenerTipoParrafoEditor(tipoParr.getABREVIATURA());

					// The configured editor is copied into a new object, with its items added one
					// by one, instead of being handed out itself. definidoXml is true only when an
					// editor exists for the abbreviation, and false for the default one. With
					// neither, the type gets a null editor.
					if (aux == null) { // no esta definido en el fichero de
						// configuracion,
						// se coge el definido "por defecto" en el XML
						aux = this.obtenerTipoParrafoEditorPorDefecto();

						if (aux != null) {
							tipoParrafoEditor = new TrTipoParrafoEditor();

							tipoParrafoEditor.setAbreviatura(aux.getAbreviatura());
							tipoParrafoEditor.setDescripcion(aux.getDescripcion());
							tipoParrafoEditor.setPorDefecto(aux.isPorDefecto());

							int size = aux.getSizeItems();
							for (int i = 0; i < size; i++) {
								tipoParrafoEditor.addItemEditor(aux.getItemEditor(i));
							}
							tipoParrafoEditor.setDefinidoXml(false);
						}
					} else { // esta definido en el fichero de configuracion
						tipoParrafoEditor = new TrTipoParrafoEditor();

						tipoParrafoEditor.setAbreviatura(aux.getAbreviatura());
						tipoParrafoEditor.setDescripcion(aux.getDescripcion());
						tipoParrafoEditor.setPorDefecto(aux.isPorDefecto());

						for (int i = 0; i < aux.getSizeItems(); i++) {
							tipoParrafoEditor.addItemEditor(aux.getItemEditor(i));
						}
						tipoParrafoEditor.setDefinidoXml(true);
					}

					// asociar el tipo cargado a TrParrafo
					tipoParr.setTIPOPARRAFOEDITOR(tipoParrafoEditor);

					datParr.setTIPOPARRAFO(tipoParr);

					Blob plant = rs.getBlob("B_IMAGEN");

					byte[] imagen = null;

					if (null != plant) {
						// The whole image is read into one array and its length is cast to int, so
						// a stored image must stay below 2 GiB.
						int blobLength = (int) plant.length();

						imagen = plant.getBytes(1, blobLength);

						plant.free();
					}

					datParr.setIMAGEN(imagen);
					datParr.setFORMATO(rs.getString("T_FORMATO"));
					datParr.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));

					lst.add(datParr);
				}

				rs.close();
				pstmt.close();
			} catch (Exception ex) {
				if (log.isErrorEnabled()) {
					log.error(ex);
				}

				throw new TrException(ex.getMessage());
			} finally {
				this.devolverConexion();
			}
		}

		// No rows, or a role or document check returning false, yields null rather than an empty
		// array.
		if (lst.size() == 0) { // no se ha encontrado ningún párrafo
			return null;
		} else {
			datosParr = new TrParrafo[lst.size()];
			datosParr = lst.toArray(datosParr);

			return datosParr;
		}
	}

	@Override
	public TrParrafoTipoDocumento[] obtenerParrafosTipoDocumento(TpoPK idTipoDocumento, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		TrParrafoTipoDocumento[] arrayParr = null;

		try {
			try {
				obtenerConexion();

				// Without the role the method returns null instead of throwing, and the outer
				// finally still returns the connection.
				if (!comprobarRoles("TR_R_USUARIO")) {
					// comprobar roles y permisos.
					return arrayParr;
				}

				TrParrafoTipoDocumentoDAOOra parrafoDAO = new TrParrafoTipoDocumentoDAOOra(this.conexion);
				arrayParr = parrafoDAO.obtenerParrafoTipoDocumento(idTipoDocumento, where, orderBy);

				// An empty array from the DAO becomes null, as in the other queries.
				if ((arrayParr != null) && (arrayParr.length == 0)) {
					arrayParr = null;
				}
			} catch (TrException ex) {

				throw ex;
			}
		} finally {
			devolverConexion();
		}

		return arrayParr;
	}

	@Override
	protected int evaluarExpresionCompleja(String str) throws TrException {
		if (this.conexion == null) { // no hay conexion establecida
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int resultado = 0;

		try {
			Connection conn = this.obtenerConexion();

			if (log.isDebugEnabled()) {
				log.debug("Ejecutamos expresi\u00f3n compleja: SELECT 1 FROM DUAL WHERE " + str);
			}

			// The expression is appended as SQL text to a query on DUAL, so it must be a complete
			// Oracle condition with no placeholders.
			pstmt = conn.prepareStatement("SELECT 1 FROM DUAL WHERE " + str);
			rs = pstmt.executeQuery();

			// The result is 1 when the condition holds for the single DUAL row and 0 otherwise.
			if (rs.next()) {
				resultado = 1;
			}

			rs.close();
			pstmt.close();
		} catch (SQLException ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}

			throw new TrException(ex.getMessage());
		} finally {
			this.devolverConexion();
		}

		return resultado;
	}

	@Override
	protected int getTipoAcceso() {
		return 1;
	}
}
