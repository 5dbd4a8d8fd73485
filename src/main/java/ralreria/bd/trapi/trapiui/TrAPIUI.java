package ralreria.bd.trapi.trapiui;

import es.juntadeandalucia.nti.DocumentoEni;
import es.juntadeandalucia.nti.ws.eni.objects.response.EniDoc;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoBoolean;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrParametroVariable;
import ralreria.bd.trapi.trapiui.tpo.TrTipoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrAccesoLibreoffice;
import ralreria.bd.trapi.trapiui.tpo.TrAccionDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrAccionDocumentoPortafirmas;
import ralreria.bd.trapi.trapiui.tpo.TrAccionTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrAvisoCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrBloque;
import ralreria.bd.trapi.tpo.TrBloquePermitido;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidadExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrCambioProcedimientoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrComunicacion;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionAccionAviso;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.bd.trapi.trapiui.tpo.TrConsultaCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDatoTipoPago;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrDatosRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrDiaFestivo;
import ralreria.bd.trapi.trapiui.tpo.TrDocMultiple;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.trapiui.tpo.TrEmpleado;
import ralreria.bd.trapi.trapiui.tpo.TrEnviarA;
import ralreria.bd.trapi.trapiui.tpo.TrEstadoElaboracionDocEni;
import ralreria.bd.trapi.trapiui.tpo.TrEvolucionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpedienteCaducado;
import ralreria.bd.trapi.trapiui.tpo.TrExplorador;
import ralreria.bd.trapi.trapiui.tpo.TrFase;
import ralreria.bd.trapi.trapiui.tpo.TrFaseActualExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFaseExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmante;
import ralreria.bd.trapi.trapiui.tpo.TrFirmanteTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrIdentificadorEni;
import ralreria.bd.trapi.trapiui.tpo.TrIndicacionFicha;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoSimple;
import ralreria.bd.trapi.trapiui.tpo.TrLimiteRelacion;
import ralreria.bd.trapi.trapiui.tpo.TrMensaje;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.bd.trapi.trapiui.tpo.TrMetadato;
import ralreria.bd.trapi.trapiui.tpo.TrMetafase;
import ralreria.bd.trapi.trapiui.tpo.TrModificacionCaducidadExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrMunicipio;
import ralreria.bd.trapi.trapiui.tpo.TrNormativaProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismoProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrPagoTasa;
import ralreria.bd.trapi.trapiui.tpo.TrPais;
import ralreria.bd.trapi.trapiui.tpo.TrParametroBloque;
import ralreria.bd.trapi.trapiui.tpo.TrParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrPeticionEliminada;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrProvincia;
import ralreria.bd.trapi.trapiui.tpo.TrPtoTrabOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroOperacion;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionDefinida;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTareaExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTareaPermitida;
import ralreria.bd.trapi.trapiui.tpo.TrTextoDisposicion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoActo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrTipoContacto;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.TrTipoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIndicacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganizacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPagoProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioAsignado;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioPerfilUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrValorParametro;
import ralreria.bd.trapi.trapiui.tpo.TrVariable;
import ralreria.bd.trapi.trapiui.tpo.TrVariableDocExp;
import ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento;
import ralreria.exception.TrException;

/**
 * Interfaz de la API de usuario (UI): consulta y tramitación de los expedientes en curso y de sus
 * documentos, interesados, firmas, notificaciones y datos ENI. La crea <code>TrAPIUIFactory</code>
 * para ORACLE, DB2 o POSTGRESQL y, con el profiling activo, la envuelve en
 * <code>TrAPIUIProfiling</code>.
 */
public interface TrAPIUI
{
	/**
	 * Actualiza entregas.
	 */
	void actualizaEntregas(TpoPK idDocExp) throws TrException;

	/**
	 * Actualiza entregas.
	 */
	void actualizaEntregas(TpoPK idDocExp, TpoPK idOrganizacion) throws TrException;

	/**
	 * Actualiza documentos múltiples.
	 */
	void actualizarDocumentosMultiples(TpoPK idDocExp, String modo) throws TrException;

	/**
	 * Actualiza estado elaboración documento ENI.
	 */
	void actualizarEstadoElaboracionDocEni(TpoPK idDocExp, TpoPK idEstelab) throws TrException;

	/**
	 * Actualiza hash petición firma.
	 */
	void actualizarHashPeticionFirma(String hashPeticion, String idDocumento) throws TrException;

	/**
	 * Actualiza otros datos.
	 */
	void actualizarOtrosDatos(TpoPK id, String tipo, String contenido) throws TrException;

	/**
	 * Actualiza variables documento expediente.
	 */
	void actualizarVariablesDocumentoExp(TpoPK idDocExp, TrVariableDocExp[] variables,
			boolean elimVar)
		throws TrException;

	/**
	 * Adjunta fichero documento.
	 */
	void adjuntarFicheroDocumento(TpoPK idDocExp, InputStream fichero, String nombreFichero,
			String formato, long size)
		throws TrException;

	/**
	 * Adjunta fichero documento.
	 */
	void adjuntarFicheroDocumento(TpoPK idDocExp, InputStream fichero, String nombreFichero,
			String formato, String idWarda, String idWardaAnx, TpoPK idComp)
		throws TrException;

	/**
	 * Adjunta fichero múltiples documento.
	 */
	void adjuntarFicheroMultiplesDoc(List<TpoPK> docExps, InputStream fichero, String nombreFichero,
			String formato, String idWarda, String idWardaAnx, TpoPK idComp)
		throws TrException;

	/**
	 * Amplía o reduce la caducidad de un expediente.
	 */
	void ampliarReducirCaducidadExpediente(TpoPK idCaducidadExp, String tipo, String unidad,
			int numUnidades, TpoDate fecha)
		throws TrException;

	/**
	 * Anula archivo expediente.
	 */
	void anularArchivoExpediente(TpoPK idExpediente) throws TrException;

	/**
	 * Anula firma documento.
	 */
	void anularFirmaDocumento(TpoPK idDocExp, String idPuestoTrab, TpoPK idUniOrg,
			String usuarioPTUO)
		throws TrException;

	/**
	 * Anula firma interesado documento.
	 */
	void anularFirmaInteresadoDocumento(TpoPK idDocExp, TpoPK refInte) throws TrException;

	/**
	 * Archiva expediente.
	 */
	void archivarExpediente(TpoPK idExpediente, TpoDate fecha) throws TrException;

	/**
	 * Asocia interesado documento expediente hijo.
	 */
	void asociarInteresadoDocumentoExpHijo(TpoPK idExpHijo) throws TrException;

	/**
	 * Cierra la sesión de la API y libera su conexión.
	 */
	void cerrarSesion();

	/**
	 * Cierra la sesión de la API y libera su conexión.
	 */
	void cerrarSesion(boolean commit);

	/**
	 * Confirma la transacción en curso.
	 */
	boolean commit();

	/**
	 * Comprueba administrativo por documento.
	 */
	boolean comprobarAdministrativoPorDoc(TpoPK idDocExp) throws TrException;

	/**
	 * Comprueba administrativo por tipo documento.
	 */
	boolean comprobarAdministrativoPorTipoDoc(TpoPK idTipoDocExp) throws TrException;

	/**
	 * Comprueba editable.
	 */
	boolean comprobarEditable(TpoPK idTipoDocExp) throws TrException;

	/**
	 * Comprueba editable por documento.
	 */
	boolean comprobarEditablePorDoc(TpoPK idDocExp) throws TrException;

	/**
	 * Indica si consta el consentimiento para consultar el certificado.
	 */
	boolean consentimientoConsultaCertificado(TpoPK idExpte, TpoPK idInte, TpoPK idRazonInt,
			TpoPK idRazonIntDocu, TpoPK idDocExp)
		throws TrException;

	/**
	 * Construye expediente eniexp WS.
	 */
	Map<byte[], List<TrDocumentoExpediente>> construirExpEniexpWS(TpoPK idExpte, TpoPK idInt)
		throws TrException;

	/**
	 * Consulta archivado.
	 */
	void consultarArchivado(TpoPK idExpediente) throws TrException;

	/**
	 * Crea aviso.
	 */
	void crearAviso(String asunto, String texto, String prioridad, int periodicidad,
			int repeticiones, String[] usuariosDestino, String[] gruposDestino,
			String[] emailsDestino)
		throws TrException;

	/**
	 * Crea comunicación general.
	 */
	void crearComunicacionGeneral(TpoPK idDefProc, String titulo, String texto, String prioridad,
			TpoDate fechaInicio, TpoDate fechaFin)
		throws TrException;

	/**
	 * Crea comunicación personal.
	 */
	void crearComunicacionPersonal(TrInteresadoExpediente interesadoExp, String titulo,
			String texto, String prioridad, TpoDate fechaInicio, TpoDate fechaFin)
		throws TrException;

	/**
	 * Crea expediente.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	TpoPK crearExpediente(TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAlta) throws TrException;

	/**
	 * Crea expediente.
	 */
	TpoPK crearExpediente(TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAlta, String numExp,
			String tituloExp, String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia)
		throws TrException;

	/**
	 * Crea expediente.
	 */
	TpoPK crearExpediente(TpoPK idTipoExpte, TpoPK idDefProc, TpoDate fechaAlta, String numExp,
			String tituloExp, String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia,
			String urlWanda)
		throws TrException;

	/**
	 * Crea expediente.
	 */
	TpoPK crearExpediente(TpoPK idTipoExpte, TpoPK idDefProc, TpoDate fechaAlta, String numExp,
			String tituloExp, String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia,
			String urlWanda, boolean iniciadoCiudadano)
		throws TrException;

	/**
	 * Crea expediente hijo.
	 */
	TpoPK crearExpedienteHijo(TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAlta, String numExp,
			String tituloExp, String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia,
			String urlWanda, boolean ini_ciudadano, String identificadorPadre,
			String nombreTransicion, TpoDate fechaLimite, TpoDate fechaCreacionEntrega)
		throws TrException;

	/**
	 * Crea mensaje.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	void crearMensaje(String texto, String prioridad, String usuarioDestino, TpoPK idExpediente)
		throws TrException;

	/**
	 * Crea mensaje.
	 */
	void crearMensaje(String texto, String prioridad, String usuarioDestino, TpoPK idPerfilUsuario,
			TpoDate fecha, TpoPK idExpediente)
		throws TrException;

	/**
	 * Crea mensaje aviso.
	 */
	void crearMensajeAviso(String asunto, String texto, String prioridad, int periodicidad,
			int repeticiones, String usuarioDestino, TpoPK idExpediente)
		throws TrException;

	/**
	 * Delega en otro usuario la sustitución de un firmante.
	 */
	void delegarSustituirFirmante(String idPtoTrab, TpoPK idUniOrg, String idPtoTrabDelegSust,
			TpoPK idUniOrgDelegSust, TpoPK idTeDi, TpoDate fecha, TpoDate fechaFin, String tipo,
			TpoPK idTipoDoc)
		throws TrException;

	/**
	 * Descarta tarea expediente.
	 */
	void descartarTareaExpediente(TpoPK idTareaExp, String tipoTarea, TpoDate fecha) throws TrException;

	/**
	 * Deshace tramitación.
	 */
	TrMensajeCondicionAccion[] deshacerTramitacion(TpoPK idExpXFase) throws TrException;

	/**
	 * Elimina acceso LibreOffice.
	 */
	void eliminarAccesoLibreoffice(TpoPK idAcli) throws TrException;

	/**
	 * Elimina consulta certificado.
	 */
	void eliminarConsultaCertificado(TpoPK idConsulta) throws TrException;

	/**
	 * Elimina documento.
	 */
	void eliminarDocumento(TpoPK idDocExp) throws TrException;

	/**
	 * Elimina documentos múltiples.
	 */
	void eliminarDocumentosMultiples(TpoPK idDocExp) throws TrException;

	/**
	 * Elimina expediente.
	 */
	void eliminarExpediente(TpoPK idExpediente) throws TrException;

	/**
	 * Elimina firma digital.
	 */
	void eliminarFirmaDigital(TpoPK idDocExp, String usuarioDig, TpoPK idUniOrg, String codPtoTrab)
		throws TrException;

	/**
	 * Elimina interesado.
	 */
	void eliminarInteresado(TpoPK idInteresado, boolean elimRelaInt) throws TrException;

	/**
	 * Elimina interesado documento.
	 */
	void eliminarInteresadoDocumento(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt,
			TpoPK idRazonIntDocu, TpoPK idDocExp, boolean elimNotif)
		throws TrException;

	/**
	 * Elimina interesado expediente.
	 */
	void eliminarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt,
			boolean elimInteDocu)
		throws TrException;

	/**
	 * Elimina límite relación.
	 */
	void eliminarLimiteRelacion(TpoPK idLimiteRela) throws TrException;

	/**
	 * Elimina mensaje.
	 */
	void eliminarMensaje(TpoPK idMensaje) throws TrException;

	/**
	 * Elimina notificación envío.
	 */
	void eliminarNotificacionEnvio(TrInteresadoDocumento inteDoc, TpoPK idNotEnv) throws TrException;

	/**
	 * Elimina notificación interesado.
	 */
	void eliminarNotificacionInteresado(TpoPK idDocExp, TpoPK idExpediente, TpoPK idInteresado,
			TpoPK idRazonInt, TpoPK idRazonIntDocu)
		throws TrException;

	/**
	 * Elimina organismo expediente.
	 */
	void eliminarOrganismoExpediente(TpoPK idOrgExp) throws TrException;

	/**
	 * Elimina pago tasa.
	 */
	void eliminarPagoTasa(TpoPK idPagoTasa) throws TrException;

	/**
	 * Elimina párrafo documento.
	 */
	void eliminarParrafoDocumento(TpoPK idParrafoDoc) throws TrException;

	/**
	 * Elimina petición portafirmas.
	 */
	TrPeticionEliminada[] eliminarPeticionPortafirmas(TpoPK idDocExp, boolean multiple) throws TrException;

	/**
	 * Elimina registro operación.
	 */
	void eliminarRegistroOperacion(TpoPK idRegistro) throws TrException;

	/**
	 * Elimina relaciones expediente.
	 */
	void eliminarRelacionesExpediente(TpoPK idExpediente, TpoPK idRelacion) throws TrException;

	/**
	 * Elimina relación interesado.
	 */
	void eliminarRelacionInteresado(TpoPK idRelacionInte) throws TrException;

	/**
	 * Elimina relación interesado.
	 */
	void eliminarRelacionInteresado(TpoPK idInteIni, TpoPK idInteFin, TpoPK idTipoCont) throws TrException;

	/**
	 * Elimina reserva expediente.
	 */
	void eliminarReservaExpediente(TpoPK idExpediente, TpoPK idFase) throws TrException;

	/**
	 * Elimina tarea expediente.
	 */
	void eliminarTareaExpediente(TpoPK idTareaExp, String tipoTarea) throws TrException;

	/**
	 * Elimina usuario asignados expediente.
	 */
	void eliminarUsuarioAsignadosExpediente(TpoPK idUsuarioAsignado) throws TrException;

	/**
	 * Elimina usuario asignados expediente.
	 */
	void eliminarUsuarioAsignadosExpediente(TpoPK idExpediente, String usuario) throws TrException;

	/**
	 * Envía documento expediente.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	void enviaDocumentoExpediente(TpoPK idDocExp, String aplicacion, String tipoDocu,
			boolean notificaEmail, boolean notificaAviso, String[] estadosNotificacion,
			TpoDate fechaInicio, TpoDate fechaCaducidad, String remitenteNombre,
			String remitenteEmail, String referencia, String asunto, BigDecimal prioridad,
			String texto)
		throws TrException;

	/**
	 * Envía documento expediente.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	void enviaDocumentoExpediente(TpoPK[] arrayDocExp, String aplicacion, String tipoDocu,
			boolean notificaEmail, boolean notificaAviso, String[] estadosNotificacion,
			TpoDate fechaInicio, TpoDate fechaCaducidad, String remitenteNombre,
			String remitenteEmail, String referencia, String asunto, BigDecimal prioridad,
			String texto, TrAccionDocumentoPortafirmas[] accionesPf)
		throws TrException;

	/**
	 * Envía documento con anexo.
	 */
	void enviaDocumentoConAnexo(Map<TpoPK, Boolean> mapDocPfAnexa, String aplicacion,
			String tipoDocu, boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad,
			String remitenteNombre, String remitenteEmail, String referencia, String asunto,
			BigDecimal prioridad, String texto, TrAccionDocumentoPortafirmas[] accionesPf,
			String marcaVariable)
		throws TrException;

	/**
	 * Envía documento expediente.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	void enviaDocumentoExpediente(TpoPK[] arrayDocExp, String aplicacion, String tipoDocu,
			boolean notificaEmail, boolean notificaAviso, String[] estadosNotificacion,
			TpoDate fechaInicio, TpoDate fechaCaducidad, String remitenteNombre,
			String remitenteEmail, String referencia, String asunto, BigDecimal prioridad,
			String texto, TrAccionDocumentoPortafirmas[] accionesPf, String marcaVariable,
			TpoPK[] arrayDocAnexa, Map<String, String> parametrosAdicionales)
		throws TrException;

	/**
	 * Envía documento expediente.
	 */
	void enviaDocumentoExpediente(TpoPK[] arrayDocExp, String aplicacion, String tipoDocu,
			boolean notificaEmail, boolean notificaAviso, String[] estadosNotificacion,
			TpoDate fechaInicio, TpoDate fechaCaducidad, String remitenteNombre,
			String remitenteEmail, String referencia, String asunto, BigDecimal prioridad,
			String texto, TrAccionDocumentoPortafirmas[] accionesPf, String marcaVariable)
		throws TrException;

	/**
	 * Envía documento expediente firma dinámica.
	 */
	void enviaDocumentoExpedienteFirmaDinamica(TpoPK[] arrayDocExp, String aplicacion,
			String tipoDocu, boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad,
			String remitenteNombre, String remitenteEmail, String referencia, String asunto,
			BigDecimal prioridad, String texto, TrAccionDocumentoPortafirmas[] accionesPf,
			String marcaVariable)
		throws TrException;

	/**
	 * Envía documento expediente firma dinámica con anexo.
	 */
	void enviaDocumentoExpedienteFirmaDinamicaConAnexo(Map<TpoPK, Boolean> mapDocPfAnexa,
			String aplicacion, String tipoDocu, boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad,
			String remitenteNombre, String remitenteEmail, String referencia, String asunto,
			BigDecimal prioridad, String texto, TrAccionDocumentoPortafirmas[] accionesPf,
			String marcaVariable)
		throws TrException;

	/**
	 * Envía expediente a.
	 */
	void enviarExpedienteA(TpoPK idExpediente, TrEnviarA[] datosTransicion, String bloqueo,
			String usuario, TrFaseActualExpediente[] faseActualExp)
		throws TrException;

	/**
	 * Indica si es documento repositorio externo.
	 */
	boolean esDocumentoRepositorioExterno(TpoPK idDocExpte) throws TrException;

	/**
	 * Establece parámetros documento.
	 */
	void estableceParametrosDocumento(TpoPK idDocExp, TrValorParametro[] datosParametros) throws TrException;

	/**
	 * Establece aviso caducidad expediente.
	 */
	void establecerAvisoCaducidadExpediente(TpoPK idCaducidadExp, TpoDate fecha, TpoDate fechaAviso,
			TpoPK idTransicion, String usuario)
		throws TrException;

	/**
	 * Establece si la API mantiene una conexión fija.
	 */
	void establecerConexionFija(boolean conexionFija);

	/**
	 * Establece configuración generación PDF.
	 */
	boolean establecerConfiguracionGeneracionPdf(TpoPK idDocExp) throws TrException;

	/**
	 * Establece el sistema, el usuario y la configuración con que trabaja la API.
	 */
	void establecerConfiguracionSistema(String report, String conexion, TpoPK idStma) throws TrException;

	/**
	 * Establece el usuario con el que se trabaja en el sistema.
	 */
	void establecerUsuarioSistema(String usuario) throws TrException;

	/**
	 * Evalúa condiciones documento.
	 */
	TrMensajeCondicionAccion[] evaluarCondicionesDocumento(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idDefProc, String comprobar, TpoBoolean resultado, TpoDate fecha)
		throws TrException;

	/**
	 * Evalúa condiciones documento.
	 */
	TrMensajeCondicionAccion[] evaluarCondicionesDocumento(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idExpFase, TpoPK idDefProc, String comprobar, TpoBoolean resultado, TpoDate fecha)
		throws TrException;

	/**
	 * Evalúa condiciones otras tareas.
	 */
	TrMensajeCondicionAccion[] evaluarCondicionesOtrasTareas(TpoPK idExpediente, TpoPK idTareaFase,
			TpoPK idDefProc, String comprobar, TpoBoolean resultado, TpoDate fecha)
		throws TrException;

	/**
	 * Evalúa condiciones otras tareas.
	 */
	TrMensajeCondicionAccion[] evaluarCondicionesOtrasTareas(TpoPK idExpediente, TpoPK idTareaFase,
			TpoPK idDefProc, TpoPK idExpFase, String comprobar, TpoBoolean resultado, TpoDate fecha)
		throws TrException;

	/**
	 * Evalúa condiciones transición.
	 */
	TrMensajeCondicionAccion[] evaluarCondicionesTransicion(TpoPK idExpediente, TpoPK idTransicion,
			TpoPK idDefProc, String comprobar, TpoBoolean resultado, TpoDate fecha)
		throws TrException;

	/**
	 * Evalúa condiciones transición.
	 */
	TrMensajeCondicionAccion[] evaluarCondicionesTransicion(TpoPK idExpediente, TpoPK idTransicion,
			TpoPK idDefProc, TpoPK idExpFase, String comprobar, TpoBoolean resultado, TpoDate fecha)
		throws TrException;

	/**
	 * Indica si existe documento externo en expediente.
	 */
	boolean existeDocExternoEnExpediente(TpoPK idExpte) throws TrException;

	/**
	 * Indica si existe documento expediente borrado.
	 */
	boolean existeDocumentoExpBorrado(String csv) throws TrException;

	/**
	 * Indica si existe usuario portafirmas.
	 */
	boolean existeUsuarioPortafirmas(String nif) throws TrException;

	/**
	 * Explora expedientes.
	 */
	TrExplorador[] explorarExpedientes(TpoPK idSistema, String usuario, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Explora expedientes.
	 */
	TrExplorador[] explorarExpedientes(TpoPK idSistema, String usuario, ClausulaWhere where,
			ClausulaOrderBy orderBy, ClausulaExclusion exclusiones)
		throws TrException;

	/**
	 * Explora expedientes.
	 */
	TrExplorador[] explorarExpedientes(TpoPK idSistema, String usuario, ClausulaWhere where,
			ClausulaOrderBy orderBy, ClausulaExclusion exclusiones, boolean informacion)
		throws TrException;

	/**
	 * Explora expedientes.
	 */
	TrExplorador[] explorarExpedientes(TpoPK idSistema, String usuario, ClausulaWhere where,
			ClausulaOrderBy orderBy, ClausulaExclusion exclusiones, boolean informacion,
			boolean informacionUsuario)
		throws TrException;

	/**
	 * Explora expedientes.
	 */
	TrExplorador[] explorarExpedientes(TpoPK idSistema, String usuario, TpoPK idTipoExp,
			TpoPK idDefProc, TpoDate fechaAltaIni, TpoDate fechaAltaFin, String soloVigentes,
			String ordenarPor, String pendientes, String caducados, String reservados)
		throws TrException;

	/**
	 * Explora expedientes.
	 */
	TrExplorador[] explorarExpedientes(TpoPK idSistema, TpoPK idTipoExp, TpoPK idDefProc,
			TpoDate fechaAltaIni, TpoDate fechaAltaFin, String soloVigentes, String ordenarPor,
			String pendientes, String caducados, String reservados)
		throws TrException;

	/**
	 * Cuenta los expedientes que devuelve el explorador con los filtros dados.
	 */
	int explorarExpedientesCount(TpoPK idSistema, String usuario, ClausulaWhere where,
			ClausulaExclusion excl)
		throws TrException;

	/**
	 * Exporta documento externo ENI.
	 */
	String exportarDocExternoEni(TpoPK idDocExpte, OutputStream xml, String motivo) throws TrException;

	/**
	 * Exporta documento externo ENI admon.
	 */
	String exportarDocExternoEniAdmon(TpoPK idDocExpte, OutputStream xml, String motivo,
			boolean admon)
		throws TrException;

	/**
	 * Exporta documento ENI.
	 */
	String exportarDocumentoEni(TpoPK idExpte, OutputStream xml) throws TrException;

	/**
	 * Exporta expediente ENI.
	 */
	File exportarExpedienteEni(TpoPK idExpte, boolean documentos, boolean resumenExp,
			boolean infoAuxResumenExp, TpoPK refInteresado)
		throws TrException;

	/**
	 * Exporta expediente ENI.
	 */
	File exportarExpedienteEni(TpoPK idExpte, boolean documentos, boolean resumenExp,
			boolean infoAuxResumenExp, TpoPK refInteresado, String motivo)
		throws TrException;

	/**
	 * Exporta expediente ENI.
	 */
	String exportarExpedienteEni(TpoPK idExpte, OutputStream xml) throws TrException;

	/**
	 * Exporta expediente ENI admon.
	 */
	File exportarExpedienteEniAdmon(TpoPK idExpte, boolean documentos, boolean resumenExp,
			boolean infoAuxResumenExp, TpoPK refInteresado, String motivo, boolean admon,
			StringBuffer errorRecuperarDocExt)
		throws TrException;

	/**
	 * Exporta expediente ENI con documentos.
	 */
	File exportarExpedienteEniConDocumentos(TpoPK idExpte) throws TrException;

	/**
	 * Exporta expediente ENI con documentos.
	 */
	File exportarExpedienteEniConDocumentos(TpoPK idExpte, boolean serializacionAvanzada) throws TrException;

	/**
	 * Indica si el tipo de documento usa la fecha de firma.
	 */
	boolean fechaFirmaTipoDocumento(TpoPK idTipoDoc) throws TrException;

	/**
	 * Finaliza tarea expediente.
	 */
	void finalizarTareaExpediente(TpoPK idTareaExp, String tipoTarea, TpoDate fecha) throws TrException;

	/**
	 * Firma un documento por delegación.
	 */
	List<Object> firmaDelegadaDocumento(byte[] documento) throws TrException;

	/**
	 * Firma dinámicamente documento.
	 */
	void firmarDinamicamenteDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab,
			TpoPK idUniOrg, String usuarioPTUO, String tipFir, String editable, String txtPie,
			String txtFdo)
		throws TrException;

	/**
	 * Firma dinámicamente documento.
	 */
	void firmarDinamicamenteDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab,
			TpoPK idUniOrg, String usuarioPTUO, String tipFir, String editable, String txtPie,
			String txtFdo, String tipoFirmaEni)
		throws TrException;

	/**
	 * Firma documento.
	 */
	void firmarDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab, TpoPK idUniOrg,
			String usuarioPTUO, String editable, String txtPie, String txtFdo)
		throws TrException;

	/**
	 * Firma documento.
	 */
	void firmarDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab, TpoPK idUniOrg,
			String usuarioPTUO, String editable, String txtPie, String txtFdo, String tipoFirmaEni)
		throws TrException;

	/**
	 * Firma documento interesado.
	 */
	void firmarDocumentoInteresado(TpoPK idDocExp, TpoPK idInteresado, TpoDate fecha,
			String editable, String txtPie, String txtFdo, int orden, String codTransaccion,
			byte[] pkcs7, String c_hash)
		throws TrException;

	/**
	 * Firma documento interesado.
	 */
	void firmarDocumentoInteresado(TpoPK idDocExp, TpoPK idInteresado, TpoDate fecha,
			String editable, String txtPie, String txtFdo, int orden, String codTransaccion,
			byte[] pkcs7, String c_hash, String tipoFirmaEni)
		throws TrException;

	/**
	 * Firma documentos.
	 */
	void firmarDocumentos(List<TrFirmaDocumentoExpediente> lineasDeFirma) throws TrException;

	/**
	 * Genera PDF resumen.
	 */
	byte[] generaPdfResumen(String refExp, boolean infoAuxPdfResumen) throws TrException;

	/**
	 * Genera documento.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc,
			TpoDate fecha, String observaciones, TrValorParametro[] datosParametros, TpoPK idDocExp)
		throws TrException;

	/**
	 * Genera documento.
	 */
	TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc,
			TpoDate fecha, TpoDate fechaLimite, String observaciones,
			TrValorParametro[] datosParametros, TpoPK idDocExp)
		throws TrException;

	/**
	 * Genera documento.
	 */
	TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc,
			TpoDate fecha, TpoDate fechaLimite, TpoPK expFase, String observaciones,
			TrValorParametro[] datosParametros, TpoPK idDocExp)
		throws TrException;

	/**
	 * Genera documento.
	 */
	TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc,
			TpoDate fecha, TpoDate fechaLimite, TpoPK expFase, String observaciones,
			TrValorParametro[] datosParametros, TpoPK idDocExp, TrPlantillaTipoDocumento plantilla)
		throws TrException;

	/**
	 * Genera documento.
	 */
	TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc,
			TpoDate fecha, TpoDate fechaLimite, TpoPK expFase, String observaciones,
			TrValorParametro[] datosParametros, TpoPK idDocExp, TrPlantillaTipoDocumento plantilla,
			String numDoc, TpoPK idUniOrg)
		throws TrException;

	/**
	 * Genera documento múltiple.
	 */
	TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, String observaciones,
			TrValorParametro[] datosParametros, TrDocMultiple[] idDocMultiples)
		throws TrException;

	/**
	 * Genera documento múltiple.
	 */
	TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TrValorParametro[] datosParametros,
			TrDocMultiple[] idDocMultiples)
		throws TrException;

	/**
	 * Genera documento múltiple.
	 */
	TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TrValorParametro[] datosParametros,
			TrDocMultiple[] idDocMultiples, TrPlantillaTipoDocumento plantilla)
		throws TrException;

	/**
	 * Genera documento múltiple.
	 */
	TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TrValorParametro[] datosParametros,
			TrDocMultiple[] idDocMultiples, TrPlantillaTipoDocumento plantilla, String numDoc,
			TpoPK idUniOrg)
		throws TrException;

	/**
	 * Genera documento PDF.
	 */
	byte[] generarDocumentoPDF(TpoPK[] idDocExp, boolean multiple, boolean pieFirma,
			String versionados)
		throws TrException;

	/**
	 * Genera documento PDF.
	 */
	byte[] generarDocumentoPDF(TpoPK[] idDocExp, boolean multiple, boolean pieFirma,
			String versionados, boolean informePortafirmas)
		throws TrException;

	/**
	 * Genera documento PDF.
	 */
	void generarDocumentoPDF(TpoPK[] idDocExp, boolean multiple, boolean pieFirma,
			String versionados, boolean informePortafirmas, OutputStream finalDocumentPdf)
		throws TrException;

	/**
	 * Genera finalidad SCSP.
	 */
	String generarFinalidadSCSP(TpoPK idExpediente, TrDocumentoPermitido docPer) throws TrException;

	/**
	 * Genera numerador ENI.
	 */
	String generarNumeradorEni() throws TrException;

	/**
	 * Indica si la conexión confirma automáticamente cada operación.
	 */
	boolean getAutoCommit();

	/**
	 * Devuelve el perfil de conexión con el que se creó la API.
	 */
	String getStrPerfil();

	/**
	 * Indica si la API tiene una conexión abierta con la base de datos.
	 */
	boolean hayConexion();

	/**
	 * Importa documento ENI.
	 */
	TpoPK importarDocumentoEni(InputStream documentoXml, TpoPK idExp, TpoPK idExpFase,
			TpoPK idTipoDoc)
		throws TrException;

	/**
	 * Importa expediente ENI.
	 */
	TpoPK importarExpedienteEni(InputStream expedienteXml, TpoPK idUniOrg, TpoPK idDefProc,
			TpoPK idTipoExpte, String titulo, String observaciones)
		throws TrException;

	/**
	 * Incluye documento.
	 */
	void incluirDocumento(TpoPK idDocExpOrigen, TpoPK idDocExpDestino, long ordenParrafoInicio)
		throws TrException;

	/**
	 * Incluye firma digital.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	void incluirFirmaDigital(TpoPK idComponente, TpoPK idDocExp, String usuarioDig, TpoPK idUniOrg,
			String codPtoTrab, TpoDate fecha, String codTransaccion, byte[] pkcs7)
		throws TrException;

	/**
	 * Incluye firma digital.
	 */
	void incluirFirmaDigital(TpoPK idComponente, TpoPK idDocExp, String usuarioDig, TpoPK idUniOrg,
			String codPtoTrab, TpoDate fecha, String codTransaccion, byte[] pkcs7, String c_hash)
		throws TrException;

	/**
	 * Incluye firma digital documento delegado.
	 */
	void incluirFirmaDigitalDocumentoDelegado(TpoPK idDocExp, TpoDate fecha, String codTransaccion,
			byte[] pkcs7, String c_hash, String tipoFirmaEni, String oculto)
		throws TrException;

	/**
	 * Incorpora documento externo múltiples expedientes.
	 */
	List<TpoPK> incorporarDocExternoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer,
			TpoPK idDefProc, TpoPK idFase, TpoDate fecha, String presentado, String correcto,
			TpoDate fechaLimite, String observaciones, String csv, String motivo, String nombreDoc)
		throws TrException;

	/**
	 * Incorpora documento externo no definición otro expediente.
	 */
	void incorporarDocExternoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase,
			TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte, String csv, String motivo,
			String nombreDoc)
		throws TrException;

	/**
	 * Incorpora documento externo otro expediente.
	 */
	TrMensajeCondicionAccion[] incorporarDocExternoOtroExpediente(TpoPK idExpte, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExp, String csv,
			String motivo, String nombreDoc)
		throws TrException;

	/**
	 * Incorpora documento.
	 */
	TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			String observaciones, TpoPK idDocExp)
		throws TrException;

	/**
	 * Incorpora documento.
	 */
	TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TpoPK idDocExp)
		throws TrException;

	/**
	 * Incorpora documento.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TpoPK idDocExp, String numDoc, TpoPK idUniOrg,
			TpoPK idEstElab, String numDocOrig)
		throws TrException;

	/**
	 * Incorpora documento.
	 */
	TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TpoPK idDocExp, TpoPK idEstElab, String numDocOrig)
		throws TrException;

	/**
	 * Incorpora documento.
	 */
	TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc,
			TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idDocExpte, TpoPK idEstElab, String identificadorENIOrig,
			String nombreFichero)
		throws TrException;

	/**
	 * Incorpora documento externo.
	 */
	TrMensajeCondicionAccion[] incorporarDocumentoExterno(TpoPK idExpte, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TpoPK idDocExpte, String csv, String motivo,
			String nombreDoc)
		throws TrException;

	/**
	 * Incorpora documento múltiples expedientes.
	 */
	List<TpoPK> incorporarDocumentoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer,
			TpoPK idDefProc, TpoPK idFase, TpoDate fecha, String presentado, String correcto,
			TpoDate fechaLimite, String observaciones)
		throws TrException;

	/**
	 * Incorpora documento múltiples expedientes.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	List<TpoPK> incorporarDocumentoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer,
			TpoPK idDefProc, TpoPK idFase, TpoDate fecha, String presentado, String correcto,
			TpoDate fechaLimite, String observaciones, String numDoc, TpoPK idUniOrg,
			TpoPK idEstElab, String numDocOrig)
		throws TrException;

	/**
	 * Incorpora documento múltiples expedientes.
	 */
	List<TpoPK> incorporarDocumentoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer,
			TpoPK idDefProc, TpoPK idFase, TpoDate fecha, String presentado, String correcto,
			TpoDate fechaLimite, String observaciones, TpoPK idEstElab, String numDocOrig)
		throws TrException;

	/**
	 * Incorpora documento no definido.
	 */
	void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase,
			TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			String observaciones, TpoPK idDocExp)
		throws TrException;

	/**
	 * Incorpora documento no definido.
	 */
	void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase,
			TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idDocExp)
		throws TrException;

	/**
	 * Incorpora documento no definido.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase,
			TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idDocExp, TpoPK idTipEni, String numDoc, TpoPK idUniOrg,
			TpoPK idEstElab, String numDocOrig)
		throws TrException;

	/**
	 * Incorpora documento no definido.
	 */
	void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase,
			TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idDocExp, TpoPK idTipEni, TpoPK idEstElab,
			String numDocOrig)
		throws TrException;

	/**
	 * Incorpora documento no definido externo.
	 */
	void incorporarDocumentoNoDefinidoExterno(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase,
			TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idDocExpte, String csv, String motivo, String nombreDoc)
		throws TrException;

	/**
	 * Incorpora documento no definición otro expediente.
	 */
	void incorporarDocumentoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase,
			TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte)
		throws TrException;

	/**
	 * Incorpora documento no definición otro expediente.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	void incorporarDocumentoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase,
			TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte, TpoPK idTipEni,
			String numDoc, TpoPK idUniOrg, TpoPK idEstElab, String numDocOrig)
		throws TrException;

	/**
	 * Incorpora documento no definición otro expediente.
	 */
	void incorporarDocumentoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase,
			TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte, TpoPK idTipEni,
			TpoPK idEstElab, String numDocOrig)
		throws TrException;

	/**
	 * Incorpora documento otro expediente.
	 */
	TrMensajeCondicionAccion[] incorporarDocumentoOtroExpediente(TpoPK idExpte, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte)
		throws TrException;

	/**
	 * Incorpora documento otro expediente.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	TrMensajeCondicionAccion[] incorporarDocumentoOtroExpediente(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExp, String numDoc,
			TpoPK idUniOrg, TpoPK idEstElab, String numDocOrig)
		throws TrException;

	/**
	 * Incorpora documento otro expediente.
	 */
	TrMensajeCondicionAccion[] incorporarDocumentoOtroExpediente(TpoPK idExpediente, TpoPK idDocPer,
			TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExp,
			TpoPK idEstElab, String numDocOrig)
		throws TrException;

	/**
	 * Incorpora documentos por referencia.
	 */
	void incorporarDocumentosPorReferencia(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc,
			TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, List<String> referenciasCSV, String motivo, String nombreDoc,
			TpoPK idExpteOriginal)
		throws TrException;

	/**
	 * Incorpora párrafos documento.
	 */
	void incorporarParrafosDocumento(TpoPK idDocExp, TrParrafo[] datosParrafo) throws TrException;

	/**
	 * Inicia tarea expediente.
	 */
	TrMensajeCondicionAccion[] iniciarTareaExpediente(TpoPK idExpediente, TpoPK idTareaFase,
			TpoPK idDefProc, String tipoTarea, TpoDate fecha, TpoDate fechaLimite,
			String observaciones, TpoPK idTareaExp)
		throws TrException;

	/**
	 * Inicia tarea expediente.
	 */
	TrMensajeCondicionAccion[] iniciarTareaExpediente(TpoPK idExpediente, TpoPK idTareaFase,
			TpoPK idDefProc, String tipoTarea, TpoDate fecha, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idTareaExp)
		throws TrException;

	/**
	 * Inicia tarea expediente.
	 */
	TrMensajeCondicionAccion[] iniciarTareaExpediente(TpoPK idExpediente, TpoPK idTareaFase,
			TpoPK idDefProc, String tipoTarea, TpoDate fecha, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idTareaExp, TrPlantillaTipoDocumento plantilla)
		throws TrException;

	/**
	 * Inserta acceso LibreOffice.
	 */
	TpoPK insertarAccesoLibreoffice(TrAccesoLibreoffice accesoLibreoffice) throws TrException;

	/**
	 * Inserta consulta certificado.
	 */
	TpoPK insertarConsultaCertificado(TrConsultaCertificado consultaCert) throws TrException;

	/**
	 * Inserta datos registro documentos.
	 */
	void insertarDatosRegistroDocumentos(List<TpoPK> docsExp,
			TrDatosRegistroDocumento datosRegistro)
		throws TrException;

	/**
	 * Inserta interesado.
	 */
	TpoPK insertarInteresado(TrInteresado interesado, TrDatosContacto datosContactoDefecto)
		throws TrException;

	/**
	 * Inserta interesado.
	 */
	TpoPK insertarInteresado(TrInteresadoSimple interesadoSimple,
			TrDatosContacto datosContactoDefecto)
		throws TrException;

	/**
	 * Inserta interesado documento.
	 */
	void insertarInteresadoDocumento(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt,
			TpoPK idRazonIntDocu, TpoPK idDocExp, String observaciones)
		throws TrException;

	/**
	 * Inserta interesado documento.
	 */
	void insertarInteresadoDocumento(TrInteresadoDocumento interesadoDocumento) throws TrException;

	/**
	 * Inserta interesado expediente.
	 */
	void insertarInteresadoExpediente(TpoPK idExpediente, TpoPK idRazonInt, TrInteresado interesado,
			TrDatosContacto datosContacto, String observaciones)
		throws TrException;

	/**
	 * Inserta interesado expediente.
	 */
	void insertarInteresadoExpediente(TpoPK idExpediente, TpoPK idRazonInt, TrInteresado interesado,
			TrDatosContacto datosContacto, String observaciones, Boolean notifica)
		throws TrException;

	/**
	 * Inserta interesado expediente.
	 */
	void insertarInteresadoExpediente(TpoPK idExpediente, TpoPK idRazonInt, TrInteresado interesado,
			TrDatosContacto datosContacto, String observaciones, Boolean notifica,
			Timestamp fechaBaja, String motivoBaja)
		throws TrException;

	/**
	 * Inserta interesado expediente.
	 */
	void insertarInteresadoExpediente(TpoPK idExpte, TpoPK idRazonInt, TrInteresado interesado,
			TrDatosContacto datosContacto, String observaciones, Boolean notifica,
			Timestamp fechaBajaIntExp, String motivoBajaIntExp,
			TrDatosContacto datosContactoNotificacion)
		throws TrException;

	/**
	 * Inserta límite relación.
	 */
	TpoPK insertarLimiteRelacion(TrLimiteRelacion limiteRelacion) throws TrException;

	/**
	 * Inserta notificación envío.
	 */
	void insertarNotificacionEnvio(TrInteresadoDocumento[] intsDoc,
			TrNotificacionEnvio notificacionEnv)
		throws TrException;

	/**
	 * Inserta notificación interesado.
	 */
	void insertarNotificacionInteresado(TrNotificacionInteresado notificacionInte) throws TrException;

	/**
	 * Inserta organismo expediente.
	 */
	TpoPK insertarOrganismoExpediente(TrOrganismoExpediente orgExp) throws TrException;

	/**
	 * Inserta pago tasa.
	 */
	TpoPK insertarPagoTasa(TrPagoTasa pagoTasa) throws TrException;

	/**
	 * Inserta registro operación.
	 */
	TpoPK insertarRegistroOperacion(TrRegistroOperacion registro) throws TrException;

	/**
	 * Inserta relación expediente.
	 */
	TpoPK insertarRelacionExpediente(TpoPK idExpediente, TrRelacionExpediente relacionExp) throws TrException;

	/**
	 * Inserta relación interesado.
	 */
	void insertarRelacionInteresado(TpoPK idInteIni, TpoPK idInteFin, TpoPK idTipoCont) throws TrException;

	/**
	 * Inserta relación interesado.
	 */
	void insertarRelacionInteresado(TrRelacionInteresado relacionInteresado) throws TrException;

	/**
	 * Inserta usuario asignado expediente.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	void insertarUsuarioAsignadoExpediente(TpoPK idExpediente, TrUsuarioAsignado usuarioAsig)
		throws TrException;

	/**
	 * Inserta usuario asignado expediente.
	 */
	void insertarUsuarioAsignadoExpediente(TrUsuarioAsignado usuarioAsig) throws TrException;

	/**
	 * Intercambia orden párrafos documento.
	 */
	void intercambiarOrdenParrafosDocumento(TpoPK idParrafoIni, TpoPK idParrafoFin) throws TrException;

	/**
	 * Indica si está activa la caché de constantes.
	 */
	boolean isActivaCacheConstantes();

	/**
	 * Indica si la API mantiene una conexión fija.
	 */
	boolean isConexionFija();

	/**
	 * Indica si está activo el filtro de firmantes.
	 */
	boolean isFiltroFirmantes();

	/**
	 * Vacía la caché de constantes.
	 */
	void limpiarCacheConstantes();

	/**
	 * Modifica acceso LibreOffice.
	 */
	TpoPK modificarAccesoLibreoffice(TrAccesoLibreoffice accesoLibreoffice) throws TrException;

	/**
	 * Modifica consulta certificado.
	 */
	void modificarConsultaCertificado(TrConsultaCertificado consultaCert) throws TrException;

	/**
	 * Modifica datos documento.
	 */
	void modificarDatosDocumento(TrDocumentoExpediente datosDocExp) throws TrException;

	/**
	 * Modifica datos documento externo.
	 */
	void modificarDatosDocumentoExterno(TpoPK idDoc, String refDocExterno,
			String refAnexoDocumentoExterno, TpoPK idComponente)
		throws TrException;

	/**
	 * Modifica datos expediente.
	 */
	void modificarDatosExpediente(TpoPK idExpediente, String numExp, String tituloExp,
			String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia)
		throws TrException;

	/**
	 * Modifica datos expediente.
	 */
	void modificarDatosExpediente(TpoPK idExp, String numExp, String tituloExp,
			String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia, String urlWanda)
		throws TrException;

	/**
	 * Modifica datos fase actual.
	 */
	void modificarDatosFaseActual(TrFaseActualExpediente datoEvolucion) throws TrException;

	/**
	 * Modifica datos registro documento.
	 */
	void modificarDatosRegistroDocumento(TpoPK idDocExp, String numRegistroActual,
			TrRegistroDocumento datosRegistro)
		throws TrException;

	/**
	 * Modifica datos registro documento.
	 */
	void modificarDatosRegistroDocumento(TpoPK idDocExp, TrRegistroDocumento datosRegistro)
		throws TrException;

	/**
	 * Modifica definición procedimiento expediente.
	 */
	void modificarDefProcedimientoExpediente(TpoPK idExpediente, TpoPK idTipoExp, TpoPK idDefProc,
			TpoDate fecha, String observaciones)
		throws TrException;

	/**
	 * Modifica estado comunicación.
	 */
	void modificarEstadoComunicacion(TpoPK idComunicacion, TpoDate fecha) throws TrException;

	/**
	 * Modifica estado documento.
	 */
	void modificarEstadoDocumento(TpoPK idDocExp, String estado, TpoDate fecha) throws TrException;

	/**
	 * Modifica estado documento.
	 */
	void modificarEstadoDocumento(TpoPK idDocExp, String estado, TpoDate fecha, TpoPK idUniOrg)
		throws TrException;

	/**
	 * Modifica estado mensaje.
	 */
	void modificarEstadoMensaje(TpoPK idMensaje, String leido) throws TrException;

	/**
	 * Modifica estado otras tareas.
	 */
	void modificarEstadoOtrasTareas(TpoPK idTarea, String estado, TpoDate fecha) throws TrException;

	/**
	 * Modifica interesado.
	 */
	void modificarInteresado(TrInteresado interesado, TrDatosContacto datosContactoDefecto)
		throws TrException;

	/**
	 * Modifica interesado.
	 */
	void modificarInteresado(TrInteresadoSimple interesadoSimple,
			TrDatosContacto datosContactoDefecto)
		throws TrException;

	/**
	 * Modifica interesado documento.
	 */
	void modificarInteresadoDocumento(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt,
			TpoPK idRazonIntDocu, TpoPK idDocExp, TpoPK idRazonIntDocuNueva, String observaciones)
		throws TrException;

	/**
	 * Modifica interesado expediente.
	 */
	void modificarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt,
			TrDatosContacto datosContacto, TpoPK idRazonIntNueva, String observaciones)
		throws TrException;

	/**
	 * Modifica interesado expediente.
	 */
	void modificarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt,
			TrDatosContacto datosContacto, TpoPK idRazonIntNueva, String observaciones,
			Boolean notifica)
		throws TrException;

	/**
	 * Modifica interesado expediente.
	 */
	void modificarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt,
			TrDatosContacto datosContacto, TpoPK idRazonIntNueva, String observaciones,
			Boolean notifica, Timestamp fechaBaja, String motivoBaja)
		throws TrException;

	/**
	 * Modifica límite relación.
	 */
	void modificarLimiteRelacion(TrLimiteRelacion limiteRelacion) throws TrException;

	/**
	 * Modifica notificación envío.
	 */
	void modificarNotificacionEnvio(TrNotificacionEnvio notificacionEnv) throws TrException;

	/**
	 * Modifica notificación interesado.
	 */
	void modificarNotificacionInteresado(TrNotificacionInteresado notificacionInte) throws TrException;

	/**
	 * Modifica observaciones documento expediente.
	 */
	void modificarObservacionesDocumentoExpediente(TpoPK idDocExp, String observaciones) throws TrException;

	/**
	 * Modifica orden párrafo documento.
	 */
	void modificarOrdenParrafoDocumento(TpoPK idParrafoDocExp, long orden) throws TrException;

	/**
	 * Modifica organismo expediente.
	 */
	void modificarOrganismoExpediente(TrOrganismoExpediente orgExp) throws TrException;

	/**
	 * Modifica pago tasa.
	 */
	void modificarPagoTasa(TrPagoTasa pagoTasa) throws TrException;

	/**
	 * Modifica párrafo documento.
	 */
	void modificarParrafoDocumento(TrParrafo datosParrafo) throws TrException;

	/**
	 * Modifica propietario expediente.
	 */
	void modificarPropietarioExpediente(TpoPK idExpediente, String codUsuario) throws TrException;

	/**
	 * Modifica registro operación.
	 */
	void modificarRegistroOperacion(TrRegistroOperacion registro) throws TrException;

	/**
	 * Modifica relación expediente.
	 */
	void modificarRelacionExpediente(TpoPK idExpediente, TrRelacionExpediente relacionExp) throws TrException;

	/**
	 * Modifica relación interesado.
	 */
	void modificarRelacionInteresado(TpoPK idInteIni, TpoPK idInteFin, TpoPK idTipoCont,
			TpoPK idInteFinNuevo, TpoPK idTipoContNuevo)
		throws TrException;

	/**
	 * Modifica relación interesado.
	 */
	void modificarRelacionInteresado(TrRelacionInteresado relacionInteresado) throws TrException;

	/**
	 * Modifica tarea expediente.
	 */
	void modificarTareaExpediente(TpoPK idTareaExp, String tipoTarea, TpoDate fechaInicio,
			TpoDate fechaLimite, String observaciones)
		throws TrException;

	/**
	 * Modifica usuario asignado expediente.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	void modificarUsuarioAsignadoExpediente(TpoPK idExpediente, TrUsuarioAsignado usuarioAsig)
		throws TrException;

	/**
	 * Modifica usuario asignado expediente.
	 */
	void modificarUsuarioAsignadoExpediente(TrUsuarioAsignado usuarioAsig) throws TrException;

	/**
	 * Notifica documentos interesados.
	 */
	void notificaDocumentosInteresados(TrInteresadoDocumento[] documentosInteresados, String asunto,
			String texto)
		throws TrException;

	/**
	 * Notifica documentos interesados.
	 */
	void notificaDocumentosInteresados(TrInteresadoDocumento[] documentosInteresados, String asunto,
			String texto, TrEmpleado empleado)
		throws TrException;

	/**
	 * Obtiene acceso LibreOffice.
	 */
	TrAccesoLibreoffice[] obtenerAccesoLibreoffice(TpoPK idAcceso, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene acciones documento.
	 */
	TrAccionDocumento[] obtenerAccionesDocumento(TpoPK idDefProc, TpoPK idDocPer,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene acciones transición.
	 */
	TrAccionTransicion[] obtenerAccionesTransicion(TpoPK idDefProc, TpoPK idTransicion,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene avisos caducidad expediente.
	 */
	TrAvisoCaducidad[] obtenerAvisosCaducidadExpediente(TpoPK idCaducidadExp, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene bloques definidos.
	 */
	TrBloque[] obtenerBloquesDefinidos(TpoPK idBloque, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene bloques permitidos.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase,
			TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene bloques permitidos.
	 */
	TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase,
			TpoPK idDefProc, TpoPK idExpediente, TpoDate fecha, String condVisual,
			boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene bloques permitidos.
	 */
	TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase,
			TpoPK idDefProc, TpoPK idExpediente, TpoPK idExpFase, TpoDate fecha, String condVisual,
			boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene caducidades definición procedimiento.
	 */
	TrCaducidad[] obtenerCaducidadesDefProcedimiento(TpoPK idDefProc, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene caducidades expediente.
	 */
	TrCaducidadExpediente[] obtenerCaducidadesExpediente(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene certificados.
	 */
	TrTipoCertificado[] obtenerCertificados(TpoPK idTipoDoc, TpoPK idSistema, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene componentes.
	 */
	TrComponente[] obtenerComponentes(TpoPK idComponente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene comunicaciones generales.
	 */
	TrComunicacion[] obtenerComunicacionesGenerales(TpoPK idDefProc, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene comunicaciones personales.
	 */
	TrComunicacion[] obtenerComunicacionesPersonales(TrInteresadoExpediente interesadoExp,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene condiciones acciones avisos.
	 */
	TrCondicionAccionAviso[] obtenerCondicionesAccionesAvisos(TpoPK idDefProc, TpoPK idTranDocuOtTa,
			String tranDocuOtTa, String tipo, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene condiciones documento.
	 */
	TrCondicionDocumento[] obtenerCondicionesDocumento(TpoPK idDefProc, TpoPK idDocPer,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene condiciones transición.
	 */
	TrCondicionTransicion[] obtenerCondicionesTransicion(TpoPK idDefProc, TpoPK idTransicion,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene constantes.
	 */
	TrConstante[] obtenerConstantes(TpoPK idSistema, String idConstante, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene constantes generales.
	 */
	TrConstanteGn[] obtenerConstantesGenerales(String idConstanteGn, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene consulta certificado.
	 */
	TrConsultaCertificado[] obtenerConsultaCertificado(TpoPK idConsulta, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene datos componente.
	 */
	TrDatoComponente[] obtenerDatosComponente(TpoPK idDatoComponente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene datos contacto interesado.
	 */
	TrDatosContacto[] obtenerDatosContactoInteresado(TpoPK idInteresado, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene datos expediente.
	 */
	TrExpediente obtenerDatosExpediente(TpoPK idExpediente) throws TrException;

	/**
	 * Obtiene datos expediente.
	 */
	TrCambioProcedimientoExpediente[] obtenerDatosExpediente(TpoPK idExpediente,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene datos fase.
	 */
	TrFase[] obtenerDatosFase(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException;

	/**
	 * Obtiene datos registro documento.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	TrRegistroDocumento obtenerDatosRegistroDocumento(TpoPK idDocExp) throws TrException;

	/**
	 * Obtiene datos registros documento.
	 */
	TrDatosRegistroDocumento[] obtenerDatosRegistrosDocumento(TpoPK idDocExp, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene datos transición.
	 */
	TrTransicion[] obtenerDatosTransicion(TpoPK idTransicion, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene dato tipo pago.
	 */
	TrDatoTipoPago[] obtenerDatoTipoPago(TpoPK idDatoTipoPago, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene definición procedimientos definidos.
	 */
	TrDefProcedimiento[] obtenerDefProcedimientosDefinidos(TpoPK idSistema, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene el número de definición procedimientos definidos.
	 */
	int obtenerDefProcedimientosDefinidosCount(TpoPK idSistema, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene días festivos.
	 */
	TrDiaFestivo[] obtenerDiasFestivos(String codProvincia, String codMunicipio,
			java.sql.Timestamp fechaInicial, java.sql.Timestamp fechaFinal)
		throws TrException;

	/**
	 * Obtiene días festivos.
	 */
	TrDiaFestivo[] obtenerDiasFestivos(TpoPK idExpediente, java.sql.Timestamp fechaInicial,
			java.sql.Timestamp fechaFinal)
		throws TrException;

	/**
	 * Obtiene disposiciones firmante.
	 */
	TrTextoDisposicion[] obtenerDisposicionesFirmante(TpoPK idTeDi, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene documento ENI externo.
	 */
	es.juntadeandalucia.nti.DocumentoEni obtenerDocumentoEniExterno(String csv, String motivo)
		throws TrException;

	/**
	 * Obtiene documento ENI por referencia CSV.
	 */
	DocumentoEni obtenerDocumentoEniPorReferenciaCSV(String csv, TpoString motivo) throws TrException;

	/**
	 * Obtiene documento externo firmado.
	 */
	byte[] obtenerDocumentoExternoFirmado(String idDocExpte, String motivo) throws TrException;

	/**
	 * Obtiene documento firmado.
	 */
	byte[] obtenerDocumentoFirmado(String idDocExpte) throws TrException;

	/**
	 * Obtiene documentos expediente.
	 */
	TrDocumentoExpediente[] obtenerDocumentosExpediente(TpoPK idExpediente, boolean soloUsuario,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene documentos expediente.
	 */
	TrDocumentoExpediente[] obtenerDocumentosExpediente(TpoPK idExpediente, boolean soloUsuario,
			ClausulaWhere where, ClausulaOrderBy orderBy, ClausulaExclusion exclusiones)
		throws TrException;

	/**
	 * Obtiene documentos expediente.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	TrDocumentoExpediente[] obtenerDocumentosExpediente(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene documentos expediente razón interés.
	 */
	TrDocumentoExpediente[] obtenerDocumentosExpedienteRazonInteres(TpoPK idExpediente,
			String abreviaturaRazonInteres, boolean soloUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy, ClausulaExclusion exclusiones)
		throws TrException;

	/**
	 * Obtiene documentos expedientes hijo.
	 */
	Map<TpoPK, TrDocumentoExpediente[]> obtenerDocumentosExpedientesHijo(TpoPK idExpediente,
			boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones)
		throws TrException;

	/**
	 * Obtiene documentos permitidos.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	TrDocumentoPermitido[] obtenerDocumentosPermitidos(TpoPK idFase, TpoPK idDefProc,
			TpoPK idExpediente, TpoDate fecha, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene documentos permitidos.
	 */
	TrDocumentoPermitido[] obtenerDocumentosPermitidos(TpoPK idFase, TpoPK idDefProc,
			TpoPK idExpediente, TpoDate fecha, String condVisual, boolean soloUsuario,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene documentos permitidos.
	 */
	TrDocumentoPermitido[] obtenerDocumentosPermitidos(TpoPK idFase, TpoPK idDefProc,
			TpoPK idExpediente, TpoPK idExpFase, TpoDate fecha, String condVisual,
			boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene empleados.
	 */
	TrEmpleado[] obtenerEmpleados(String usuario, TpoPK idOrganismo, String idPtoTrab,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene el número de empleados.
	 */
	int obtenerEmpleadosCount(String usuario, TpoPK idOrganismo, String idPtoTrab,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene ENI documento externo.
	 */
	EniDoc obtenerEniDocExterno(String csv, String motivo) throws TrException;

	/**
	 * Indica si la API mantiene una conexión fija.
	 */
	boolean obtenerEstadoConexionFija();

	/**
	 * Obtiene estado elaboración documento ENI.
	 */
	TrEstadoElaboracionDocEni[] obtenerEstadoElaboracionDocEni(TpoPK idEstelab, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene estados abonados.
	 */
	int[] obtenerEstadosAbonados(TpoPK[] idInteresados) throws TrException;

	/**
	 * Obtiene estados abonados.
	 */
	int[] obtenerEstadosAbonados(TpoPK[] idInteresados, TpoPK idExpediente) throws TrException;

	/**
	 * Obtiene estados portafirmas.
	 */
	String[] obtenerEstadosPortafirmas() throws TrException;

	/**
	 * Obtiene eventos posibles.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	TrTransicion[] obtenerEventosPosibles(TpoPK idDefProc, TpoPK idExpediente, TpoDate fecha,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene eventos posibles.
	 */
	TrTransicion[] obtenerEventosPosibles(TpoPK idDefProc, TpoPK idExpediente, TpoDate fecha,
			String condVisual, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene eventos posibles.
	 */
	TrTransicion[] obtenerEventosPosibles(TpoPK idDefProc, TpoPK idExpediente, TpoPK idExpFase,
			TpoDate fecha, String condVisual, boolean soloUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene evolución expediente.
	 */
	TrEvolucionExpediente[] obtenerEvolucionExpediente(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene el número de evolución expediente.
	 */
	int obtenerEvolucionExpedienteCount(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene expedientes.
	 */
	TrExpediente[] obtenerExpedientes(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene expedientes.
	 */
	TrExpediente[] obtenerExpedientes(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy, ClausulaExclusion exclusiones)
		throws TrException;

	/**
	 * Obtiene expedientes caducados.
	 */
	TrExpedienteCaducado[] obtenerExpedientesCaducados(TpoPK idSistema, TpoDate fechaReferencia,
			String tipo, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene expedientes caducados.
	 */
	TrExpedienteCaducado[] obtenerExpedientesCaducados(TpoPK idStma, TpoDate fechaDesde,
			TpoDate fechaHasta, String tipo, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene el número de expedientes.
	 */
	int obtenerExpedientesCount(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones)
		throws TrException;

	/**
	 * Obtiene expedientes en fase.
	 */
	TrExpediente[] obtenerExpedientesEnFase(TpoPK idSistema, TpoPK idFase) throws TrException;

	/**
	 * Obtiene expedientes pendientes.
	 */
	TrExpediente[] obtenerExpedientesPendientes(TpoPK idSistema) throws TrException;

	/**
	 * Obtiene expedientes reservados.
	 */
	TrExpediente[] obtenerExpedientesReservados(TpoPK idSistema) throws TrException;

	/**
	 * Obtiene expedientes relación interesado.
	 */
	TrExpediente[] obtenerExpsRelacionInteresado(TpoPK idRepresentante, TpoPK idRepresentado)
		throws TrException;

	/**
	 * Obtiene fase actual expediente.
	 */
	TrFaseActualExpediente[] obtenerFaseActualExpediente(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene fases.
	 */
	TrFase[] obtenerFases(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException;

	/**
	 * Obtiene el número de fases.
	 */
	int obtenerFasesCount(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException;

	/**
	 * Obtiene fases expediente.
	 */
	TrFaseExpediente[] obtenerFasesExpediente(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene fases fin transición.
	 */
	TrFase[] obtenerFasesFinTransicion(TpoPK idTransicion, TpoPK idDefProc, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene fases procedimiento.
	 */
	TrFase[] obtenerFasesProcedimiento(TpoPK idDefProcedimiento, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene fecha acto administrativo expediente.
	 */
	TpoDate obtenerFechaActoAdmExpediente(TpoPK idExpediente, TpoPK idTipoActo) throws TrException;

	/**
	 * Obtiene fecha firma documento.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	String obtenerFechaFirmaDocumento(TpoPK idTipoDoc) throws TrException;

	/**
	 * Obtiene firmantes definidos.
	 */
	TrFirmante[] obtenerFirmantesDefinidos(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException;

	/**
	 * Obtiene firmantes firma dinámica.
	 */
	TrFirmante[] obtenerFirmantesFirmaDinamica(ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene firmantes tipo documento.
	 */
	TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha)
		throws TrException;

	/**
	 * Obtiene firmantes tipo documento.
	 */
	TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene firmantes tipo documento.
	 */
	TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha,
			ClausulaWhere where, ClausulaOrderBy orderBy, TpoPK idUniOrg)
		throws TrException;

	/**
	 * Obtiene firmas documento.
	 */
	TrFirmaDocumentoExpediente[] obtenerFirmasDocumento(TpoPK idDocExp, boolean esExportar,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene firmas documento.
	 */
	TrFirmaDocumentoExpediente[] obtenerFirmasDocumento(TpoPK idDocExp, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene formato fecha.
	 */
	String obtenerFormatoFecha();

	/**
	 * Obtiene identificador ENI documento.
	 */
	TrIdentificadorEni obtenerIdentificadorEniDocumento(TpoPK idDocumento) throws TrException;

	/**
	 * Obtiene identificador ENI expediente.
	 */
	TrIdentificadorEni obtenerIdentificadorEniExpediente(TpoPK idExpediente) throws TrException;

	/**
	 * Obtiene indicaciones ficha procedimiento.
	 */
	TrIndicacionFicha[] obtenerIndicacionesFichaProcedimiento(TpoPK idDefProcedimiento,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene interesados.
	 */
	TrInteresado[] obtenerInteresados(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException;

	/**
	 * Obtiene interesados.
	 */
	TrInteresadoSimple[] obtenerInteresados(TpoPK idInte, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene interesados documento.
	 */
	TrInteresadoDocumento[] obtenerInteresadosDocumento(TpoPK idExpediente, TpoPK idInteresado,
			TpoPK idRazonInt, TpoPK idRazonIntDocu, TpoPK idDocExp, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene interesados expediente.
	 */
	TrInteresadoExpediente[] obtenerInteresadosExpediente(TpoPK idExpediente, TpoPK idInteresado,
			TpoPK idRazonInt, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene interesados expediente CC.
	 */
	TrInteresadoExpediente[] obtenerInteresadosExpedienteCC(String docIdentidad, String apellido1,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene interesados expediente dado de baja.
	 */
	TrInteresadoExpediente[] obtenerInteresadosExpedienteDadoDeBaja(TpoPK idExp, TpoPK idInte,
			TpoPK idRazonInt, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene límites relación.
	 */
	TrLimiteRelacion[] obtenerLimitesRelacion(TpoPK idLimiteRela, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene mensaje error.
	 */
	String obtenerMensajeError(long numError) throws TrException;

	/**
	 * Obtiene mensajes enviados.
	 */
	TrMensaje[] obtenerMensajesEnviados(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException;

	/**
	 * Obtiene mensajes usuario.
	 */
	TrMensaje[] obtenerMensajesUsuario(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException;

	/**
	 * Obtiene metadato.
	 */
	TrMetadato[] obtenerMetadato(TpoPK idMetadato, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene metafases.
	 */
	TrMetafase[] obtenerMetafases(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene el número de metafases.
	 */
	int obtenerMetafasesCount(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene metafases procedimiento.
	 */
	TrMetafase[] obtenerMetafasesProcedimiento(TpoPK idDefProcedimiento, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene modificaciones caducidad expediente.
	 */
	TrModificacionCaducidadExpediente[] obtenerModificacionesCaducidadExpediente(TpoPK idCaducidadExp,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene municipios.
	 */
	TrMunicipio[] obtenerMunicipios(String idMunicipio, String idProvincia, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene normativas procedimiento.
	 */
	TrNormativaProcedimiento[] obtenerNormativasProcedimiento(TpoPK idDefProc, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene notificaciones envío.
	 */
	TrNotificacionEnvio[] obtenerNotificacionesEnvio(TpoPK idNotEnv, TpoPK idRem,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene notificaciones interesado.
	 */
	TrNotificacionInteresado[] obtenerNotificacionesInteresado(TpoPK idExpediente,
			TpoPK idInteresado, TpoPK idRazonInt, TpoPK idDocExp, TpoPK idRazonIntDocu,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene organismos.
	 */
	TrOrganismo[] obtenerOrganismos(TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene el número de organismos.
	 */
	int obtenerOrganismosCount(TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene organismos expediente.
	 */
	TrOrganismoExpediente[] obtenerOrganismosExpediente(TpoPK idOrgExp, boolean incluirOrgExp,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene organismos hijos.
	 */
	TrOrganismo[] obtenerOrganismosHijos(TpoPK idOrganismoPadre, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene organismos por perfil usuario.
	 */
	TpoPK[] obtenerOrganismosPorPerfilUsuario(String perfil) throws TrException;

	/**
	 * Obtiene organismos procedimiento.
	 */
	TrOrganismoProcedimiento[] obtenerOrganismosProcedimiento(TpoPK idOrgProc,
			boolean incluirOrgProc, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene otros datos.
	 */
	String obtenerOtrosDatos(TpoPK id, String tipo) throws TrException;

	/**
	 * Obtiene pago tasa.
	 */
	TrPagoTasa[] obtenerPagoTasa(TpoPK idPagoTasa, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene países.
	 */
	TrPais[] obtenerPaises(String idPais, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException;

	/**
	 * Obtiene parámetros bloques.
	 */
	TrParametroBloque[] obtenerParametrosBloques(TpoPK idBloque, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene párrafos documento.
	 */
	TrParrafo[] obtenerParrafosDocumento(TpoPK idDocExp, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene párrafos tipo documento.
	 */
	TrParrafoTipoDocumento[] obtenerParrafosTipoDocumento(TpoPK idTipoDocumento,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene perfiles.
	 */
	TrPerfilUsuario[] obtenerPerfiles(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene perfiles usuario.
	 */
	TrUsuarioPerfilUsuario[] obtenerPerfilesUsuario(ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene perfiles usuario.
	 */
	TrPerfilUsuario[] obtenerPerfilesUsuario(String usuario, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene plantillas procedimiento.
	 */
	TrPlantillaProcedimiento[] obtenerPlantillasProcedimiento(TpoPK idDefProc, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene plantillas tipo documento.
	 */
	TrPlantillaTipoDocumento[] obtenerPlantillasTipoDocumento(TpoPK idTipoDoc, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene procedimientos usuario.
	 */
	TrDefProcedimiento[] obtenerProcedimientosUsuario(String codUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene procedimiento padre de reutilizable.
	 */
	TpoPK obtenerProcPadreDeReutilizable(TpoPK refExpFase) throws TrException;

	/**
	 * Obtiene provincias.
	 */
	TrProvincia[] obtenerProvincias(String idProvincia, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene puestos trabajo.
	 */
	TrPuestoTrabajo[] obtenerPuestosTrabajo(String idPtoTrab, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene puestos trabajo organismo.
	 */
	TrPtoTrabOrganismo[] obtenerPuestosTrabajoOrganismo(String idPtoTrab, TpoPK idOrganismo,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene razones interés.
	 */
	TrRazonInteres[] obtenerRazonesInteres(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException;

	/**
	 * Obtiene razón interés documento.
	 */
	TrRazonInteresDocumento[] obtenerRazonInteresDocumento(TpoPK idDocPer, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene razón interés procedimiento.
	 */
	TrRazonInteresProcedimiento[] obtenerRazonInteresProcedimiento(TpoPK idDefProc,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene registro operación.
	 */
	TrRegistroOperacion[] obtenerRegistroOperacion(TpoPK idRegistro, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene relaciones definidas.
	 */
	TrRelacionDefinida[] obtenerRelacionesDefinidas(TpoPK idSistema, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene relaciones expediente.
	 */
	TrRelacionExpediente[] obtenerRelacionesExpediente(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene relaciones interesado.
	 */
	TrRelacionInteresado[] obtenerRelacionesInteresado(TpoPK idInteresado, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene reutilizables procedimiento.
	 */
	TpoPK[] obtenerReutilizablesProcedimiento(TpoPK idDefProc, TpoPK idSistema) throws TrException;

	/**
	 * Obtiene el sistema establecido para la API.
	 */
	TrSistema obtenerSistemaEstablecido() throws TrException;

	/**
	 * Obtiene sistemas.
	 */
	TrSistema[] obtenerSistemas(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene el número de sistemas.
	 */
	int obtenerSistemasCount(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tareas expediente.
	 */
	TrTareaExpediente[] obtenerTareasExpediente(TpoPK idExpediente, boolean soloUsuario,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tareas permitidas.
	 */
	TrTareaPermitida[] obtenerTareasPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente,
			TpoDate fecha, String tareaLlamante, String condVisual, boolean soloUsuario,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tareas permitidas.
	 */
	TrTareaPermitida[] obtenerTareasPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente,
			TpoPK idExpFase, TpoDate fecha, String tareaLlamante, String condVisual,
			boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipo componente.
	 */
	TrTipoComponente[] obtenerTipoComponente(TpoPK idTipoComp, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipo indicación.
	 */
	TrTipoIndicacion[] obtenerTipoIndicacion(TpoPK idTipoInd, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipos acto administrativo definición procedimiento.
	 */
	TrTipoActo[] obtenerTiposActoAdmDefProcedimiento(TpoPK idDefProc, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipos acto administrativo expediente.
	 */
	TrTipoActo[] obtenerTiposActoAdmExpediente(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipos contacto.
	 */
	TrTipoContacto[] obtenerTiposContacto(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException;

	/**
	 * Obtiene tipos documento.
	 */
	TrTipoDocumento[] obtenerTiposDocumento(TpoPK idSistema, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipos documento portafirmas.
	 */
	String[] obtenerTiposDocumentoPortafirmas() throws TrException;

	/**
	 * Obtiene tipos documentos ENI.
	 */
	TrTipoDocumentoEni[] obtenerTiposDocumentosENI(TpoPK idTipDocEni, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipos expediente.
	 */
	TrTipoExpediente[] obtenerTiposExpediente(TpoPK idSistema, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene el número de tipos expediente.
	 */
	int obtenerTiposExpedienteCount(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipos identificador.
	 */
	TrTipoIdentificador[] obtenerTiposIdentificador(ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipos organismo.
	 */
	TrTipoOrganismo[] obtenerTiposOrganismo(TpoPK idTipoOrg, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipos organización.
	 */
	TrTipoOrganizacion[] obtenerTiposOrganizacion(ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipos pago procedimiento.
	 */
	TrTipoPagoProcedimiento[] obtenerTiposPagoProcedimiento(TpoPK idDefProc, TpoPK tipoPago,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene tipos párrafo.
	 */
	TrTipoParrafo[] obtenerTiposParrafo(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException;

	/**
	 * Obtiene tipos vía.
	 */
	TrTipoVia[] obtenerTiposVia(String idTipoVia, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene transiciones definición procedimiento.
	 */
	TrTransicionDefProcedimiento[] obtenerTransicionesDefProcedimiento(TpoPK idDefProc,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene transiciones permitidas.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente,
			TpoDate fecha, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene transiciones permitidas.
	 */
	TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente,
			TpoDate fecha, String condVisual, boolean soloUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene transiciones permitidas.
	 */
	TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente,
			TpoPK idExpFase, TpoDate fecha, String condVisual, boolean soloUsuario,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene URL documento generado.
	 */
	String obtenerURLDocumentoGenerado(TpoPK idDocExp, String multiple) throws TrException;

	/**
	 * Obtiene usuarios.
	 */
	TrUsuario[] obtenerUsuarios(String idUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene usuarios asignados expediente.
	 */
	TrUsuarioAsignado[] obtenerUsuariosAsignadosExpediente(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene el número de usuarios.
	 */
	int obtenerUsuariosCount(String idUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene el usuario establecido en el sistema.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	String obtenerUsuarioSistema();

	/**
	 * Obtiene el usuario establecido en el sistema.
	 */
	String obtenerUsuarioSistema(TpoString rol);

	/**
	 * Obtiene valores metadatos.
	 */
	java.util.Map<String, String> obtenerValoresMetadatos(java.util.List<TpoPK> idsMetadatos,
			TpoPK idExp, TpoPK idDoc, TpoPK idTrans, TpoPK idDocPer, TpoPK idExpEnFase,
			TpoPK idDefProc, Timestamp fecha, String usuario, TpoPK idFase, TpoPK idTipoDoc)
		throws TrException;

	/**
	 * Obtiene valores variables.
	 */
	Map<String, String> obtenerValoresVariables(ArrayList<TpoPK> idsVariables, TpoPK idDocExpte)
		throws TrException;

	/**
	 * Obtiene valores variables documento.
	 */
	Map obtenerValoresVariablesDocumento(TpoPK idDocExp, boolean incluirVarParrafos) throws TrException;

	/**
	 * Obtiene valor metadato.
	 */
	Object obtenerValorMetadato(TpoPK idMetadato, TpoPK idExp, TpoPK idDoc, TpoPK idTrans,
			TpoPK idDocPer, TpoPK idExpEnFase, TpoPK idDefProc, Timestamp fecha, String usuario,
			TpoPK idFase, TpoPK idTipoDoc)
		throws TrException;

	/**
	 * Obtiene valor variable.
	 */
	String obtenerValorVariable(TpoPK idVariable, TpoPK idDocExp) throws TrException;

	/**
	 * Obtiene variables documento expediente.
	 */
	TrVariableDocExp[] obtenerVariablesDocumentoExp(TpoPK idDocExp, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene variables sistema.
	 */
	TrVariable[] obtenerVariablesSistema(TpoPK idSistema, ClausulaWhere where,
			ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Obtiene versiones definición procedimiento.
	 */
	TrVersionDefProcedimiento[] obtenerVersionesDefProcedimiento(TpoPK idTipoExp,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;

	/**
	 * Reanuda tarea expediente.
	 */
	void reanudarTareaExpediente(TpoPK idTareaExp, String tipoTarea) throws TrException;

	/**
	 * Recupera documento externo expediente.
	 */
	InputStream recuperarDocExternoExpediente(TpoPK idDocExpte, TpoString formato,
			TpoString nombreFichero, String motivo)
		throws TrException;

	/**
	 * Recupera documento expediente.
	 */
	InputStream recuperarDocumentoExpediente(TpoPK idDocExp, TpoString formato,
			TpoString nombreFichero)
		throws TrException;

	/**
	 * Recupera documento expediente.
	 */
	InputStream recuperarDocumentoExpediente(TpoPK idDocExpte, TpoString formato,
			TpoString nombreFichero, TpoString motivo)
		throws TrException;

	/**
	 * Relaciona expediente por ENI.
	 */
	List<BigDecimal> relacionarExpedientePorENI(String eniPadre, List<String> eniHijos) throws TrException;

	/**
	 * Reserva expediente.
	 */
	void reservarExpediente(TpoPK idExpediente, TpoPK idFase) throws TrException;

	/**
	 * Reserva expediente.
	 */
	void reservarExpediente(TpoPK idExpediente, TpoPK idFase, TpoPK idExpFase) throws TrException;

	/**
	 * Revisa notificaciones pendientes.
	 */
	void revisaNotificacionesPendientes() throws TrException;

	/**
	 * Revisa notificaciones pendientes.
	 */
	void revisaNotificacionesPendientes(TpoPK idExpediente, TpoPK idDocExp, TpoPK idInteresado)
		throws TrException;

	/**
	 * Revoca delegación sustitución firmante.
	 */
	void revocarDelegacionSustitucionFirmante(String idPtoTrab, TpoPK idUniOrg,
			String idPtoTrabSust, TpoPK idUniOrgSust, TpoDate fecha, String tipo, TpoPK idTipoDoc)
		throws TrException;

	/**
	 * Deshace la transacción en curso.
	 */
	boolean rollback();

	/**
	 * Activa o desactiva la caché de constantes.
	 */
	void setActivaCacheConstantes(boolean activaCacheConstantes);

	/**
	 * Activa o desactiva la confirmación automática de cada operación.
	 */
	void setAutoCommit(boolean value);

	/**
	 * Establece si la API debe mantener una conexión fija.
	 */
	void setConexionFija(boolean conexionFija);

	/**
	 * Activa o desactiva el filtro de firmantes.
	 */
	void setFiltroFirmantes(boolean filtroFirmantes);

	/**
	 * Calcula la siguiente fecha hábil a partir de una fecha y un número de días.
	 */
	Timestamp siguienteFechaHabil(String codProvincia, String codMunicipio, Timestamp fechaInicial,
			String unidad, int numUnidades)
		throws TrException;

	/**
	 * Calcula la siguiente fecha hábil a partir de una fecha y un número de días.
	 */
	Timestamp siguienteFechaHabil(TpoPK idExpediente, Timestamp fechaInicial, String unidad,
			int numUnidades)
		throws TrException;

	/**
	 * Solicita alta abonado Notific@.
	 */
	void solicitarAltaAbonadoNotifica(TrInteresadoExpediente interesadoExp) throws TrException;

	/**
	 * Solicita alta abonado Notific@.
	 */
	void solicitarAltaAbonadoNotifica(TrInteresadoExpediente interesadoExp, String firmaServicio,
			String formReference, String transactionID)
		throws TrException;

	/**
	 * Suspende o reanuda la caducidad de un expediente.
	 */
	void suspenderReanudarCaducidad(TpoPK idCaducidadExp, String tipo, TpoDate fecha) throws TrException;

	/**
	 * Sustituye variables documento.
	 */
	boolean sustituirVariablesDocumento(TpoPK refDoc) throws TrException;

	/**
	 * Sustituye variables documento.
	 */
	void sustituirVariablesDocumento(TpoPK[] idDocsExp, boolean multiple) throws TrException;

	/**
	 * Sustituye variables párrafo documento.
	 */
	String sustituirVariablesParrafoDocumento(TpoPK idSistema, TpoPK idParrDocExp) throws TrException;

	/**
	 * Tramita expediente.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	TrMensajeCondicionAccion[] tramitarExpediente(TpoPK idExpediente, TpoPK idFase,
			TpoPK idTransicion, TpoPK idDefProc, TpoDate fecha, String bloqueo,
			String observaciones)
		throws TrException;

	/**
	 * Tramita expediente.
	 */
	TrMensajeCondicionAccion[] tramitarExpediente(TpoPK idExpediente, TpoPK idFase,
			TpoPK idTransicion, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, String bloqueo,
			String observaciones, boolean comprobarTerminadas)
		throws TrException;

	/**
	 * Tramita expediente.
	 */
	TrMensajeCondicionAccion[] tramitarExpediente(TpoPK idExpediente, TpoPK idFase,
			TpoPK idTransicion, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, TpoPK expFase,
			String bloqueo, String observaciones, boolean comprobarTerminadas)
		throws TrException;

	/**
	 * Versiona documento expediente.
	 */
	TpoPK versionarDocumentoExpediente(TpoPK idDocExp, TpoDate fechaFin) throws TrException;

	/**
	 * Obtiene documento cajetín.
	 */
	byte[] obtenerDocumentoCajetin(String idDocExpte, TrDocumentoExpediente documento) throws TrException;

	/**
	 * Inserta informe firma.
	 */
	void insertarInformeFirma(String idDocExpte, byte[] informeFirma) throws TrException;

	/**
	 * Genera e inserta el informe de firma.
	 */
	void generarInsertarInformeFirma(String idDocExpte) throws TrException;

	/**
	 * Recupera informe firma documento expediente.
	 */
	byte[] recuperarInformeFirmaDocumentoExpediente(TpoPK idDocExpte) throws TrException;

	/**
	 * Obtiene informe firma documento expediente.
	 */
	byte[] obtenerInformeFirmaDocumentoExpediente(String idDocExpte) throws TrException;

	/**
	 * Obtiene parámetro variable.
	 */
	TrParametroVariable[] obtenerParametroVariable(TpoPK idParametro, TpoPK idVariable,
			ClausulaWhere where, ClausulaOrderBy orderBy)
		throws TrException;
}
