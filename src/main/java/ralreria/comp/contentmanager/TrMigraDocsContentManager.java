package ralreria.comp.contentmanager;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorLogico;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpedienteSimple;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteGnDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrContentManagerDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrFirmaDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrSistemaDAO;
import ralreria.comp.core.Document;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Clase usada para migrar todos los documentos de un determinado expediente o sistema entre el content manager y las tablas de Trew@.
 * La migración la podemos hacer hacia o desde el content manager:
 * - Desde el content manager hacia las tablas de Trew@: se importan los BLOBs de los documentos presentes en el content manager (método importDocumentsFromContentManager).
 * - Desde las tablas de Trew@ hacia el content manager: se exportan los BLOBs de los documentos presentes en Trew@ hacia el content manager (método exportDocumentsToContentManager).
 */
public class TrMigraDocsContentManager {
	// ********************** Atributos ********************** //
	// Conexion
	private Conexion conexion = null;

	// Log
	private final Log log = new Log(this.getClass().getName());

	// Progreso
	private int progress;

	// ********************** Constructores ********************** //
	public TrMigraDocsContentManager(Conexion conexion) {
		// The connection is shared by every call, and each method commits on it after every
		// document, so the caller should not expect one transaction for the whole run.
		this.conexion = conexion;
	}

	/**
	 * Exporta cada una de los errores ocurridos a cada uno de los documentos al flujo de salida pasado por parametro.
	 * 
	 * @param errors Errores producidos.
	 * @param out Destino de la lista de errores.
	 * @throws IOException
	 */
	public void errorsToOutputStream(Map<TpoPK, Throwable> errors, OutputStream out) throws IOException {
		// Nothing is written, and the stream is left open, when there are no errors or no stream;
		// otherwise the stream is closed at the end, so the caller cannot write to it afterwards.
		if (errors != null && errors.size() > 0) {
			if (out != null) {
				// The header carries the time the report is written, not the time of the failures.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				out.write("________________________\r\n".getBytes());
				out.write(("  " + sdf.format(new Timestamp(System.currentTimeMillis()))).getBytes());
				out.write("\r\n________________________________________________________".getBytes());
				out.write("________________________________________________________\r\n".getBytes());
				Set<TpoPK> keySet = errors.keySet();
				for (Iterator<TpoPK> iterator = keySet.iterator(); iterator.hasNext();) {
					TpoPK idDoc = iterator.next();
					Throwable ex = errors.get(idDoc);
					// The text is encoded with the platform default charset, so non-ASCII messages
					// depend on the JVM settings.
					out.write(("Id:\t" + idDoc.toString() + "  |||\tCause:\t" + ex.getMessage() + "\r\nStackTrace: \r\n").getBytes());
					// The stack trace is written through a PrintStream wrapping the same stream,
					// so it appears between the "Id" line and the separator that follows.
					PrintStream s = new PrintStream(out);
					ex.printStackTrace(s);
					out.write("________________________________________________________".getBytes());
					out.write("________________________________________________________\r\n".getBytes());
				}
				out.close();
			}
		}
	}

	/**
	 * Exporta (migra) todos los documentos del sistema o expediente especificado al content manager.
	 * 
	 * @param idSistema Identificador del sistema de los documentos a migrar (puede ser null).
	 * @param idExpediente Identificador del expediente de los documentos a migrar (puede ser null).
	 * @param update Actualiza los documentos en el content manager aunque ya estén previamente migrados (true), o sólo migra aquellos que no estén migrados (false)
	 * @param maxNumErrors Número de errores que se tolerarán sin interrumpir el proceso (si es 0 se tolerarán todos los errores posibles)
	 * @return Un Map con la clave siendo el identificador del documento y el valor siendo la excepci&oacute;n por la que no se migr&oacute; el documento al content manager
	 * @throws TrException
	 */
	public Map<TpoPK, Throwable> exportDocumentsToContentManager(TpoPK idSistema, TpoPK idExpediente, boolean update, int maxNumErrors,
			boolean deleteContent, boolean activaCacheConstantes, String strPerfil) throws TrException {
		log.info("Entrando en exportDocumentsToContentManager...");
		log.info(" idSistema: " + idSistema);
		log.info(" idExpediente: " + idExpediente);
		log.info(" update: " + update);
		log.info(" maxNumErrors: " + maxNumErrors);
		log.info(" deleteContent: " + deleteContent);
		int numErrors = 0;
		Map<TpoPK, Throwable> errores = new HashMap<TpoPK, Throwable>();

		// Consultamos el sistema y su componente de gestión de documentos
		TrSistemaDAO stmaDAO = new TrSistemaDAO(conexion);
		// This check runs before anything else, so an unknown system fails the whole call before
		// any document is touched.
		stmaDAO.comprobarSistema(idSistema, activaCacheConstantes, strPerfil); // Comprobamos si el sistema existe y lanzamos error en caso contrario
		TrComponente compGestorDocs = null;
		TrSistema[] sistemas = stmaDAO.obtenerSistema(idSistema, null, null);
		if (sistemas != null) {
			// Only the first system returned is used; its storage component is the target of every
			// document.
			compGestorDocs = sistemas[0].getCOMPONENTEGUAR();
		}
		if (compGestorDocs == null) {
			throw new TrException("No se ha definido en el sistema un componente en el que guardar los documentos");
		}

		// Consultamos la constante que define el sistema por defecto
		TrConstanteGnDAO constGnDAO = new TrConstanteGnDAO(conexion);
		// The first value of the general constant TRSTMA names the default system, whose id is
		// then passed to every header creation and update below.
		String codStmaDefecto = constGnDAO.obtenerConstanteGn("TRSTMA", null, null, activaCacheConstantes, strPerfil)[0].getVALOR();

		// Consultamos si el repositorio de documentos externo está activo
		String sRepositorioDocExt = "N";
		TrConstanteDAO constanteDAO = new TrConstanteDAO(conexion);
		// Obtenemos el valor de la constante.
		TrConstante[] constantes = constanteDAO.obtenerConstante(idSistema, "REPOSITORIO_DOC_EXT", null, null, activaCacheConstantes, strPerfil);
		// Unless exactly one value comes back, the external repository is treated as inactive
		// ("N").
		if (constantes != null && constantes.length == 1) {
			sRepositorioDocExt = constantes[0].getVALOR();
		}
		TpoPK idStmaDefecto = stmaDAO.obtenerSistemaPorDefecto(codStmaDefecto, activaCacheConstantes, strPerfil);

		// Consultamos los documentos del sistema y expediente especificados
		TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
		ClausulaWhere whereDocExp = new ClausulaWhere();
		// Con el sistema
		if (idSistema != null && idSistema.getPkVal() != null) {
			whereDocExp.addExpresion(TrDocumentoExpedienteSimple.CAMPO_REFSISTEMA, OperadorWhere.OP_IGUAL, idSistema.toString());
			log.debug("Exportando documentos del SISTEMA " + idSistema.toString());
		}
		// Con el expediente
		if (idExpediente != null && idExpediente.getPkVal() != null) {
			whereDocExp.addExpresion(TrDocumentoExpedienteSimple.CAMPO_REFEXPEDIENTE, OperadorWhere.OP_IGUAL, idExpediente.toString());
			log.debug("Exportando documentos del EXPEDIENTE " + idExpediente.toString());
		}
		// Si no es actualización los documentos considerados son los que no tienen identificador de documento en el content manager
		if (!update) {
			ClausulaWhere whereRefDocExt = new ClausulaWhere(OperadorLogico.OR);
			whereRefDocExt.addExpresion(TrDocumentoExpedienteSimple.CAMPO_REFWARDA, OperadorWhere.OP_IS_NULL);
			whereRefDocExt.addExpresion(TrDocumentoExpedienteSimple.CAMPO_REFWARDAANX, OperadorWhere.OP_IS_NULL);
			whereDocExp.addExpresion(whereRefDocExt);
		}
		TrDocumentoExpedienteSimple[] documentos = docExpDAO.obtenerDocumentosExpedienteSimple(null, whereDocExp, null);
		if (documentos != null && documentos.length > 0) {
			log.debug("Existen " + documentos.length + " documentos candidatos a exportar");

			// Creamos el DAO y llamamos al componente gestor documental
			TrContentManagerDAO contentManagerDAO = new TrContentManagerDAO(conexion, compGestorDocs);
			// Filtro de firmas: sólo las que tienen código de transacción
			ClausulaWhere whereFirmas = new ClausulaWhere();
			whereFirmas.addExpresion(TrFirmaDocumentoExpediente.CAMPO_CODTRANSACCION, OperadorWhere.OP_IS_NOT_NULL);
			TrFirmaDocumentoDAO firmasDAO = new TrFirmaDocumentoDAO(conexion);
			// Recorremos todos y cada uno de los documentos y los exportamos
			int total = documentos.length;
			int procesados = 0;
			for (int i = 0; i < documentos.length; i++) {
				TrDocumentoExpedienteSimple documento = documentos[i];
				try {
					log.debug("Inicio del bucle para exportar documento " + documento.getREFDOCEXP());
					// Si tiene ya un identificador en el gestor documental lo modificamos
					if (documento.getREFWARDA() != null && update) {
						log.debug("El documento tiene identificador externo: " + documento.getREFWARDA());
						contentManagerDAO.modificarDocumentoCabecera(documento.getREFDOCEXP(), documento.getREFWARDA(), idStmaDefecto, null);
					}
					if (documento.getREFWARDAANX() != null && update) {
						log.debug("El documento tiene identificador anexo externo: " + documento.getREFWARDAANX());
						byte[] aDoc = docExpDAO.obtenerBlobDocumentoExpediente(documento.getREFDOCEXP());
						contentManagerDAO.modificarDocumentoAnexo(documento.getREFDOCEXP(), documento.getREFWARDA(), documento.getREFWARDAANX(),
								documento.getNOMBREFICHERO(), documento.getFORMATO(), aDoc, false);
					}
					// Si no tiene refwarda quiere decir que ha de ser creado en el gestor documental
					if (documento.getREFWARDA() == null) {
						log.debug("El documento no tiene identificador externo, por lo tanto lo creamos");
						contentManagerDAO.crearDocumentoCabecera(documento.getREFDOCEXP(), idStmaDefecto, null);
					}
					// Miramos si tiene anexo y lo creamos
					if (documento.getREFWARDAANX() == null) {
						byte[] aDoc = docExpDAO.obtenerBlobDocumentoExpediente(documento.getREFDOCEXP());
						if (aDoc != null && aDoc.length > 0) {
							log.debug("El documento tiene anexo, lo creamos en el gestor");
							// The header id is read again from the table instead of taken from
							// documento, because when the header was created just above, documento
							// still holds the old null value.
							String idDocExt = docExpDAO.obtenerRefWarda(documento.getREFDOCEXP());
							contentManagerDAO.crearDocumentoAnexo(documento.getREFDOCEXP(), idDocExt, documento.getNOMBREFICHERO(), documento.getFORMATO(),
									aDoc, false);
						}
					}
					// Recuperamos las firmas asociadas al documento
					TrFirmaDocumentoExpediente[] firmasDocumento = firmasDAO.obtenerFirmasDocumento(documento.getREFDOCEXP(), whereFirmas, null);
					if (firmasDocumento != null && firmasDocumento.length > 0) {
						for (int j = 0; j < firmasDocumento.length; j++) {
							TpoPK codOrganismo = null;
							String codPuesto = null;
							String firmante = null;
							boolean interesado = false;
							// Type "I" sends the id of the interested party as signer with no
							// organisation or post; any other type, or no type, takes the post
							// from the substitute first, then the delegate, then the main signer,
							// and the signer from USUARIODIG.
							if (firmasDocumento[j].getTIPOFIRMA() == null || !firmasDocumento[j].getTIPOFIRMA().equals("I")) {
								if (firmasDocumento[j].getFIRMANTESUST().getPTOTRABAJO() != null) {
									codOrganismo = firmasDocumento[j].getFIRMANTESUST().getUNIORGANICA();
									codPuesto = firmasDocumento[j].getFIRMANTESUST().getPTOTRABAJO();
								} else if (firmasDocumento[j].getFIRMANTEDELEG().getPTOTRABAJO() != null) {
									codOrganismo = firmasDocumento[j].getFIRMANTEDELEG().getUNIORGANICA();
									codPuesto = firmasDocumento[j].getFIRMANTEDELEG().getPTOTRABAJO();
								} else {
									codOrganismo = firmasDocumento[j].getFIRMANTEPPAL().getUNIORGANICA();
									codPuesto = firmasDocumento[j].getFIRMANTEPPAL().getPTOTRABAJO();
								}
								firmante = firmasDocumento[j].getUSUARIODIG();
							} else {
								TpoPK idInter = firmasDocumento[j].getREFINTERESADO();
								firmante = idInter.toString();
								interesado = true;
							}
							contentManagerDAO.crearFirmaAnexo(firmasDocumento[j].getREFDOCEXP(), firmante, codOrganismo, codPuesto, interesado);
						}
					}
					log.debug("Commit para el documento " + documento.getREFDOCEXP());
					// Each document is committed on its own, so documents exported before a later
					// failure stay stored.
					conexion.commit();
				} catch (Throwable e) {
					numErrors++;
					log.debug("Error al exportar documento " + documento.getREFDOCEXP());
					log.debug("Cause: " + e.getMessage());
					errores.put(documento.getREFDOCEXP(), e);
				}
				// A limit of 0 means no limit. The test is an exact match, so the loop stops as
				// soon as the count reaches the limit, and a negative limit never stops it. On
				// that break the progress is not advanced for the failing document.
				if (maxNumErrors != 0 && numErrors == maxNumErrors) {
					break;
				}
				procesados++;
				// Integer percentage: for example, 3 of 7 documents gives 300 / 7 = 42.
				this.progress = procesados * 100 / total;
			}
			// Blobs are only removed from the Trew@ table when content deletion was requested, no
			// document failed, and REPOSITORIO_DOC_EXT is "S". In every other case the warning is
			// logged, even when deletion was never requested.
			if (deleteContent && numErrors == 0 && sRepositorioDocExt != null && "S".equalsIgnoreCase(sRepositorioDocExt)) {
				// Eliminamos los blobs de la tabla de documentos de expediente
				docExpDAO.eliminarBlobDocumentosEnGestorDocExterno(idSistema, idExpediente);
				conexion.commit();
			} else {
				log.warn("No se ha eliminado el contenido del documento ya que la constante REPOSITORIO_DOC_EXT es distinta de 'S'");
			}
		}
		// Progress ends at 100 even when the loop stopped early or no document matched.
		progress = 100;
		return errores;
	}

	/**
	 * This is read by another caller while a migration is running; the value is a percentage from
	 * 0 to 100.
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * Importa (migra) todos los documentos del sistema o expediente especificado desde el content manager.
	 * 
	 * @param idSistema Identificador del sistema de los documentos a migrar (puede ser null).
	 * @param idExpediente Identificador del expediente de los documentos a migrar (puede ser null).
	 * @param update Actualiza el contenido del documento aunque ya tenga previamente uno (true), o sólo traspasa aquellos que no tengan contenido (false).
	 * @param maxNumErrors Número de errores que se tolerarán sin interrumpir el proceso (si es 0 se tolerarán todos los errores posibles).
	 * @param deleteIds Borra los identificadores de documentos en el content manager (true) o no (false).
	 * @param deleteDocExt Borra los documentos en el content manager (true) o no (false).
	 * @return Un Map con la clave siendo el identificador del documento y el valor siendo la excepción por la que no se migró el documento
	 * @throws TrException
	 */
	public Map<TpoPK, Throwable> importDocumentsFromContentManager(TpoPK idSistema, TpoPK idExpediente, boolean update, int maxNumErrors, boolean deleteIds,
			boolean deleteDocExt, boolean activaCacheConstantes, String strPerfil) throws TrException {
		log.info("Entrando en importDocumentsFromContentManager...");
		log.info(" idSistema: " + idSistema);
		log.info(" idExpediente: " + idExpediente);
		log.info(" update: " + update);
		log.info(" maxNumErrors: " + maxNumErrors);
		log.info(" deleteIds: " + deleteIds);
		log.info(" deleteDocExt: " + deleteDocExt);
		int numErrors = 0;
		Map<TpoPK, Throwable> errores = new HashMap<TpoPK, Throwable>();

		// Consultamos el sistema y su componente de gestión de documentos
		TrSistemaDAO stmaDAO = new TrSistemaDAO(conexion);
		stmaDAO.comprobarSistema(idSistema, activaCacheConstantes, strPerfil); // Comprobamos si el sistema existe y lanzamos error en caso contrario
		TrComponente compGestorDocs = null;
		TrSistema[] sistemas = stmaDAO.obtenerSistema(idSistema, null, null);
		if (sistemas != null) {
			compGestorDocs = sistemas[0].getCOMPONENTEGUAR();
		}
		if (compGestorDocs == null) {
			throw new TrException("No se ha definido en el sistema un componente en el que guardar los documentos");
		}

		// Consultamos si el repositorio de documentos externo está activo
		String sRepositorioDocExt = "N";
		TrConstanteDAO constanteDAO = new TrConstanteDAO(conexion);
		// Obtenemos el valor de la constante.
		TrConstante[] constantes = constanteDAO.obtenerConstante(idSistema, "REPOSITORIO_DOC_EXT", null, null, activaCacheConstantes, strPerfil);
		if (constantes != null && constantes.length == 1) {
			sRepositorioDocExt = constantes[0].getVALOR();
		}
		// Import is refused outright when the system keeps its documents only in the external
		// repository.
		if (sRepositorioDocExt != null && "S".equalsIgnoreCase(sRepositorioDocExt)) {
			throw new TrException("Según la configuración de la constante REPOSITORIO_DOC_EXT no se pueden guardar los documentos en Trew@");
		}
		// Consultamos los documentos del sistema y expediente especificados
		TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
		ClausulaWhere whereDocExp = new ClausulaWhere();
		if (idSistema != null && idSistema.getPkVal() != null) {
			whereDocExp.addExpresion(TrDocumentoExpedienteSimple.CAMPO_REFSISTEMA, OperadorWhere.OP_IGUAL, idSistema.toString());
			log.debug("Importando documentos al SISTEMA " + idSistema.toString());
		}
		if (idExpediente != null && idExpediente.getPkVal() != null) {
			whereDocExp.addExpresion(TrDocumentoExpedienteSimple.CAMPO_REFEXPEDIENTE, OperadorWhere.OP_IGUAL, idExpediente.toString());
			log.debug("Importando documentos al EXPEDIENTE " + idExpediente.toString());
		}
		// Sólo los que tengan identificador de documento externo en Warda, para poder consultar el documento.
		whereDocExp.addExpresion(TrDocumentoExpedienteSimple.CAMPO_REFWARDA, OperadorWhere.OP_IS_NOT_NULL);
		// Only documents with a header id are selected; the annex id is checked inside the loop.
		TrDocumentoExpedienteSimple[] documentos = docExpDAO.obtenerDocumentosExpedienteSimple(null, whereDocExp, null);
		if (documentos != null && documentos.length > 0) {
			log.debug("Existen " + documentos.length + " documentos candidatos a importar desde el gestor documental");

			// Creamos el DAO y llamamos al componente gestor documental
			TrContentManagerDAO contentManagerDAO = new TrContentManagerDAO(conexion, compGestorDocs);

			// Recorremos todos y cada uno de los documentos y los importamos
			int total = documentos.length;
			int procesados = 0;
			for (int i = 0; i < documentos.length; i++) {
				TrDocumentoExpedienteSimple documento = documentos[i];
				// Derivamos a la consulta del documento sólo cuando dicho documento tenga previamente un anexo que tenga contenido asignado en el gestor
				// documental
				// El blob ha de ser el del anexo
				if (documento.getREFWARDAANX() != null && documento.getREFWARDAANX().length() > 0) {
					try {
						boolean tieneBlob = docExpDAO.tieneBlobDocumentoExpediente(documento.getREFDOCEXP());
						// Without update, documents that already have a blob in Trew@ keep their
						// current content.
						if (!tieneBlob || update) {
							Document docExterno = contentManagerDAO.consultarDocumento(documento.getREFWARDAANX());
							docExpDAO.actualizarBlobDocumentoExpediente(documento.getREFDOCEXP(), docExterno.getContent());
							conexion.commit();
						}
					} catch (Throwable e) {
						numErrors++;
						log.debug("Error al importar documento " + documento.getREFDOCEXP());
						log.debug("Cause: " + e.getMessage());
						errores.put(documento.getREFDOCEXP(), e);
					}
					// The same error limit applies as in export: 0 means no limit, and a break
					// here skips the deletion pass because numErrors is no longer 0.
					if (maxNumErrors != 0 && numErrors == maxNumErrors) {
						break;
					}
				}
				procesados++;
				// Si se van a borrar los documentos externos, esta pasada cuenta el 20% del progreso y el borrado el 80% restante
				if (deleteDocExt) {
					// When external documents will be deleted, this pass covers 0 to 20 and
					// deletion covers 20 to 100. For example, 5 of 10 documents gives 10 here, and
					// 5 of 10 deleted later gives 20 + 400 / 10 = 60.
					this.progress = procesados * 20 / total;
				} else {
					this.progress = procesados * 100 / total;
				}

			}
			// The deletion pass runs only if every import succeeded, so nothing is removed while
			// some document could not be copied.
			if (numErrors == 0) {
				// Se borran los documentos del gestor documental o sus identificadores en los documentos de expediente
				total = documentos.length;
				procesados = 0;
				for (int i = 0; i < documentos.length; i++) {
					TrDocumentoExpedienteSimple documento = documentos[i];
					try {
						// Deleting the external document takes precedence; the ids are cleared
						// only when deleteDocExt is false and deleteIds is true. When neither flag
						// is set, the loop just commits each document.
						if (deleteDocExt) {
							contentManagerDAO.borrarDocumento(documento.getREFDOCEXP(), documento.getREFWARDA(), documento.getREFWARDAANX());
						} else if (deleteIds) {
							docExpDAO.actualizarRefWarda(documento.getREFDOCEXP(), null);
							docExpDAO.actualizarRefWardaAnx(documento.getREFDOCEXP(), null);
							docExpDAO.actualizarIdComponenteWarda(documento.getREFDOCEXP(), null);
						}
						conexion.commit();
					} catch (Throwable e) {
						numErrors++;
						log.debug("Error al borrar los ids o contenido del gestor documental " + documento.getREFDOCEXP());
						log.debug("Cause: " + e.getMessage());
						errores.put(documento.getREFDOCEXP(), e);
					}
					if (maxNumErrors != 0 && numErrors == maxNumErrors) {
						break;
					}

					procesados++;
					// Once progress has reached 100 it is not moved back.
					if (progress != 100) {
						this.progress = 20 + procesados * 80 / total;
					}
				}
			}
		}

		// As in export, progress is set to 100 whatever the outcome.
		progress = 100;
		return errores;
	}
}
