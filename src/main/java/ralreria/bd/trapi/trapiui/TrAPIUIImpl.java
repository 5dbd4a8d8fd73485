package ralreria.bd.trapi.trapiui;

import es.juntadeandalucia.nti.DocumentoEni;
import es.juntadeandalucia.nti.ws.eni.objects.response.EniDoc;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import pfirmaV2.util.EntregaWS;
import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoBoolean;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrBloquePermitido;
import ralreria.bd.trapi.tpo.TrCambioEvolExp;
import ralreria.bd.trapi.tpo.TrConfiguracionBus;
import ralreria.bd.trapi.tpo.TrDocumentoDelegado;
import ralreria.bd.trapi.tpo.TrFirmanteDefinido;
import ralreria.bd.trapi.tpo.TrParametroVariable;
import ralreria.bd.trapi.tpo.dao.TrBloqueDAO;
import ralreria.bd.trapi.tpo.dao.TrBloquePermitidoDAO;
import ralreria.bd.trapi.tpo.dao.TrCaducidadDAO;
import ralreria.bd.trapi.tpo.dao.TrCambioEvolExpDAO;
import ralreria.bd.trapi.tpo.dao.TrDocumentoDelegadoDAO;
import ralreria.bd.trapi.tpo.dao.TrExpedienteElectronicoDAO;
import ralreria.bd.trapi.tpo.dao.TrFirmanteDefinidoDAO;
import ralreria.bd.trapi.tpo.dao.TrNormativaDefProcedimientoDAO;
import ralreria.bd.trapi.tpo.dao.TrPaisDAO;
import ralreria.bd.trapi.tpo.dao.TrParametroBloqueDAO;
import ralreria.bd.trapi.tpo.dao.TrParametroVariableDAO;
import ralreria.bd.trapi.tpo.dao.TrPlantillaProcedimientoDAO;
import ralreria.bd.trapi.tpo.dao.TrProvinciaDAO;
import ralreria.bd.trapi.tpo.dao.TrPtoTrabOrganismoDAO;
import ralreria.bd.trapi.tpo.dao.TrPuestoTrabajoDAO;
import ralreria.bd.trapi.tpo.dao.TrRazonInteresDAO;
import ralreria.bd.trapi.tpo.dao.TrRelacionDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoComponenteDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoIndicacionDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoOrganismoDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoOrganizacionDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoParrafoDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoRelacionDAO;
import ralreria.bd.trapi.tpo.dao.TrTransicionDefProcedimientoDAO;
import ralreria.bd.trapi.trapiui.tpo.TrAccesoLibreoffice;
import ralreria.bd.trapi.trapiui.tpo.TrAccion;
import ralreria.bd.trapi.trapiui.tpo.TrAccionDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrAccionDocumentoPortafirmas;
import ralreria.bd.trapi.trapiui.tpo.TrAccionTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrAvisoCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrBloque;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidadExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrCambioProcedimientoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrComunicacion;
import ralreria.bd.trapi.trapiui.tpo.TrCondicion;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionAccionAviso;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDatoTipoPago;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrDatosRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrDiaFestivo;
import ralreria.bd.trapi.trapiui.tpo.TrDocMultiple;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoElectronico;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.trapiui.tpo.TrEmpleado;
import ralreria.bd.trapi.trapiui.tpo.TrEnviarA;
import ralreria.bd.trapi.trapiui.tpo.TrEstadoElaboracionDocEni;
import ralreria.bd.trapi.trapiui.tpo.TrEvolucionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpedienteCaducado;
import ralreria.bd.trapi.trapiui.tpo.TrExpedienteElectronico;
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
import ralreria.bd.trapi.trapiui.tpo.TrNormativa;
import ralreria.bd.trapi.trapiui.tpo.TrNormativaProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrNumerador;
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
import ralreria.bd.trapi.trapiui.tpo.TrPlazo;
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
import ralreria.bd.trapi.trapiui.tpo.TrTipoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoContacto;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.TrTipoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIndicacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganizacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPago;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPagoProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoRelacion;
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
import ralreria.bd.trapi.trapiui.tpo.dao.TrAccesoLibreofficeDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrAccionTransicionDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrArchivaManagerDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrAvisoCaducidadExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrAvisoCaducidadesDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrCaducidadExpDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrCertificadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrComponenteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrComunicacionesDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrCondAccAvisoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrCondicionTransicionDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteGnDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConsultaCertificadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrContentManagerDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDatoComponenteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDatoTipoPagoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDatosContactoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDefProcedimientoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrEmpleadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrEniDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrEstadoElaboracionDocEniDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteCaducadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteFaseDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExploradorDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrFaseDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrFirmaDigitalDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrFirmaDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrInteresadoSimpleDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrLimiteRelacionDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrMensajeDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrMetadatoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrModificacionCadExpDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrMunicipioDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrNotificaManagerDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrNotificacionEnvioDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrNotificacionInteresadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrNumeradorDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrOrganismoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrOrganismoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrOrganismoProcedimientoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrPerfilUsuarioDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrPfirmaDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrRazonInteresDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrRazonInteresProcedimientoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrRegistroDocumentosDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrRegistroOperacionDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrRelacionExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrRelacionInteresadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrSistemaDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrTareaDocumentoExpDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrTipoDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrTipoDocumentoEniDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrTipoPagoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrTransicionDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrUsuarioAsignadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrUsuarioDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDocExpDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrVersionDefProcedimientoDAO;
import ralreria.bd.trapi.trapiui.tpo.editor.TrCabeceraDocumento;
import ralreria.bd.trapi.trapiui.tpo.editor.TrFirmaEditor;
import ralreria.bd.trapi.trapiui.tpo.editor.TrFuenteEditor;
import ralreria.bd.trapi.trapiui.tpo.editor.TrImagenFondo;
import ralreria.bd.trapi.trapiui.tpo.editor.TrItemEditor;
import ralreria.bd.trapi.trapiui.tpo.editor.TrMargenesEditor;
import ralreria.bd.trapi.trapiui.tpo.editor.TrTipoParrafoEditor;
import ralreria.bd.trapi.trapiui.tpo.editor.pdf.TrGeneradorPdf;
import ralreria.comp.TrConfiguracion;
import ralreria.comp.afirma.TrAfirma;
import ralreria.comp.avisa.TrAvisador;
import ralreria.comp.bus.TrBus;
import ralreria.comp.bus.TrBusDAO;
import ralreria.comp.calendar.TrCalendar;
import ralreria.comp.calendar.TrCalendarUtilDAO;
import ralreria.comp.contentmanager.ContentManagerFacade;
import ralreria.comp.core.Document;
import ralreria.comp.eni.TrEniImpl;
import ralreria.comp.generadorPdfENI.GestionPdfExpedienteElectronico;
import ralreria.comp.itext.TrGeneradorIText1;
import ralreria.comp.itext.TrGeneradorIText2;
import ralreria.comp.office.TrOpenDocumentService;
import ralreria.comp.pfirma.TrPfirma;
import ralreria.comp.pfirma.TrPfirmaFactory;
import ralreria.exception.TrException;
import ralreria.exception.TrExceptionMensajeCondicion;
import ralreria.util.Cabecera;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;
import ralreria.util.UtilidadesCabecera;
import ralreria.util.UtilidadesEni;

/**
 * Implementación común del API de tramitación (TrAPIUI): expedientes, fases, documentos,
 * interesados, firmas y notificaciones a través de los DAO del modelo UI y de los componentes.
 * Cada base de datos (TrAPIUIOraImpl, TrAPIUIDB2Impl, TrAPIUIPostgreSQLImpl) la extiende con lo que
 * lee o escribe a su manera; las crea TrAPIUIFactory.
 */
public abstract class TrAPIUIImpl extends ralreria.bd.trapi.TrAPIImpl implements TrAPIUI {
	private static final long serialVersionUID = -3518816377150046268L;

	/**
	 * Crea el API sin conexión, sobre el perfil por defecto.
	 */
	public TrAPIUIImpl() {
		super();
		strPerfil = "ralreria.conf.perfiles.default";
	}

	@Override
	protected boolean establecerConexion(Properties properties, String stma) {
		return super.establecerConexion(properties, stma);
	}

	@Override
	protected boolean establecerConexion(String stma) {
		return super.establecerConexion(stma);
	}

	@Override
	protected boolean establecerConexion(String strUsr, String strPwd, String stma) {
		return super.establecerConexion(strUsr, strPwd, stma);
	}

	@Override
	protected boolean establecerPooledConexion(String perfil, String stma) {
		return super.establecerPooledConexion(perfil, stma);
	}

	@Override
	protected boolean establecerPooledConexion(String perfil, String strUsr, String strPwd, String stma) {
		return super.establecerPooledConexion(perfil, strUsr, strPwd, stma);
	}

	/**
	 * Evalúa una expresión SQL de una condición compleja; cada base de datos la evalúa a su manera.
	 * 
	 * @param expresion expresión que se evalúa
	 * @return resultado de la evaluación
	 * @throws TrException error al evaluar
	 */
	protected abstract int evaluarExpresionCompleja(String expresion) throws TrException;
	/**
	 * Comprueba que el interesado existe.
	 * 
	 * @param idInteresado identificador del interesado.
	 * @return <code>true</code> si existe.
	 * @throws TrException con el código 20111 si el interesado no existe.
	 */
	protected boolean comprobarInteresado(TpoPK idInteresado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		boolean existe = false;
		try {
			obtenerConexion();
			TrInteresadoDAO inteDAO = new TrInteresadoDAO(conexion);
			existe = inteDAO.existeInteresado(idInteresado, null);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) log.error(ex);
			throw (ex instanceof TrException) ? (TrException) ex : new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		if (!existe) {
			throw gestionError(-20111L);
		}
		return existe;
	}

	/**
	 * Comprueba que el usuario establecido tiene el permiso indicado sobre el documento según los
	 * perfiles de la fase en que está el expediente, que el documento no es del modo de elaboración
	 * excluido y que su estado permite la operación. El administrador puede usar documentos de fases
	 * bloqueadas por otros usuarios.
	 * 
	 * @param idDocExp documento que se comprueba.
	 * @param tipo permiso que se pide ("E" edición, "C" consulta...), o null para no comprobarlo.
	 * @param archivado modo de elaboración no admitido ("I" incorporado, "G" generado), o null.
	 * @param firmado "S" (o "S_E") si no se admite un documento terminado, firmado o pendiente de
	 *            firma; null para no comprobar el estado.
	 * @return <code>true</code> si el usuario tiene permiso.
	 * @throws TrException con el código 20026 si no lo tiene.
	 */
	protected boolean comprobarPermisosDoc(TpoPK idDocExp, String tipo, String archivado, String firmado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
			docExpDAO.comprobarPermisosDoc(idDocExp, tipo, archivado, firmado, "TR_R_ADMINISTRADOR".equals(strRol), strUsuario);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) log.error(ex);
			throw (ex instanceof TrException) ? (TrException) ex : new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		return true;
	}

	/**
	 * Comprueba, sin tener en cuenta los permisos por perfil, que el documento no es del modo de
	 * elaboración excluido, que su estado permite la operación y que la fase del expediente no está
	 * bloqueada por otro usuario (salvo para el administrador).
	 * 
	 * @param idDocExp documento que se comprueba.
	 * @param archivado modo de elaboración no admitido ("I" incorporado, "G" generado), o null.
	 * @param firmado "S" (o "S_E") si no se admite un documento terminado, firmado o pendiente de
	 *            firma; null para no comprobar el estado.
	 * @return <code>true</code> si el documento puede usarse.
	 * @throws TrException con el código 20026 si no puede usarse.
	 */
	protected boolean comprobarNoPermisosDoc(TpoPK idDocExp, String archivado, String firmado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
			docExpDAO.comprobarNoPermisosDoc(idDocExp, archivado, firmado, "TR_R_ADMINISTRADOR".equals(strRol), strUsuario);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) log.error(ex);
			throw (ex instanceof TrException) ? (TrException) ex : new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		return true;
	}

	/**
	 * Devuelve la configuración del editor de documentos para un tipo de párrafo, por la abreviatura
	 * del tipo. La configuración se carga la primera vez (véase {@link #cargarConfiguracionEditor()}).
	 *
	 * @param abreviatura abreviatura del tipo de párrafo.
	 * @return configuración del tipo de párrafo, o null si el editor no la define.
	 * @throws TrException si falla la carga de la configuración.
	 */
	protected TrTipoParrafoEditor obtenerTipoParrafoEditor(String abreviatura) throws TrException {
		if (abreviatura == null) return null;
		if (hashTiposParrafos == null) cargarConfiguracionEditor();
		return hashTiposParrafos.get(abreviatura);
	}

	/**
	 * Devuelve la configuración del editor de documentos marcada como tipo de párrafo por defecto,
	 * que se aplica a los tipos de párrafo sin configuración propia.
	 *
	 * @return configuración por defecto, o null si el editor no marca ninguna.
	 * @throws TrException si falla la carga de la configuración.
	 */
	protected TrTipoParrafoEditor obtenerTipoParrafoEditorPorDefecto() throws TrException {
		if (hashTiposParrafos == null) cargarConfiguracionEditor();
		for (TrTipoParrafoEditor tipo : hashTiposParrafos.values()) {
			if (tipo.isPorDefecto()) return tipo;
		}
		return null;
	}

	/**
	 * Hace sitio en el documento destino para los párrafos de contenido del documento origen:
	 * suma a los órdenes de los párrafos del destino que están en el orden indicado o detrás el
	 * número de párrafos de contenido (ubicación <code>C</code>) del origen. Trabaja en la
	 * conexión y transacción del llamante; no confirma.
	 *
	 * @param idDocExpOrigen Documento cuyos párrafos de contenido se van a incluir.
	 * @param idDocExpDestino Documento en el que se incluyen.
	 * @param ordenInicio Orden que tendrá el primer párrafo incluido.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	protected void desplazarParrafos(TpoPK idDocExpOrigen, TpoPK idDocExpDestino, long ordenInicio) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idDocExpOrigen == null || idDocExpDestino == null) throw gestionError(-20126L);
		try {
			Connection conn = obtenerConexion();
			long numParrafos = 0;
			StringBuffer query = new StringBuffer("SELECT COUNT(PD.X_PADO) FROM TR_PARRAFOS_DOCEXPS PD, TR_TIPOS_PARRAFOS TP");
			query.append(" WHERE PD.DOEX_X_DOEX = ? AND PD.TIPA_X_TIPA = TP.X_TIPA AND TP.V_UBICACION IN ('C')");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isInfoEnabled())) {
				pstmt.setBigDecimal(1, idDocExpOrigen.getPkVal());
				if (log.isInfoEnabled()) log.info(((LoggableStatement) pstmt).getQueryString());
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) numParrafos = rs.getLong(1);
				}
			}
			if (numParrafos > 0) {
				StringBuffer update = new StringBuffer("UPDATE TR_PARRAFOS_DOCEXPS SET N_ORDEN = N_ORDEN + ?");
				update.append(" WHERE DOEX_X_DOEX = ? AND N_ORDEN >= ?");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, update, log.isInfoEnabled())) {
					pstmt.setLong(1, numParrafos);
					pstmt.setBigDecimal(2, idDocExpDestino.getPkVal());
					pstmt.setLong(3, ordenInicio);
					if (log.isInfoEnabled()) log.info(((LoggableStatement) pstmt).getQueryString());
					pstmt.executeUpdate();
				}
			}
		} catch (SQLException ex) {
			log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Propaga a los documentos hermanos de un documento múltiple (los generados juntos: mismo tipo
	 * de documento, misma fase del expediente y mismo usuario) el contenido del documento indicado.
	 * 
	 * @param idDocExp documento cuyo contenido se copia.
	 * @param modo qué se copia: "P" los párrafos, "F" el fichero (nombre, formato y contenido); con
	 *            null o cualquier otro valor se copian ambos.
	 * @throws TrException si el documento no existe, está archivado o terminado, o el usuario no
	 *             puede modificarlo.
	 */
	public void actualizarDocumentosMultiples(TpoPK idDocExp, String modo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		comprobarEdicionDocumento(idDocExp, null, "S");
		boolean copiarParrafos = !"F".equalsIgnoreCase(modo);
		boolean copiarFichero = !"P".equalsIgnoreCase(modo);
		Connection conn = null;
		Savepoint salvado = null;
		boolean autoCommitPrevio = autoCommit;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
			TpoPK[] hermanos = docExpDAO.obtenerDocumentosHermanos(idDocExp, OperadorWhere.OP_IN, null, true);
			if (hermanos != null) {
				TrDocumentoExpediente fichero = copiarFichero ? docExpDAO.obtenerDatosFichero(idDocExp) : null;
				TrParrafo[] parrafos = copiarParrafos ? obtenerParrafosDocumento(idDocExp, null, null) : null;
				for (TpoPK hermano : hermanos) {
					comprobarEdicionDocumento(hermano, null, "S");
					if (fichero != null && fichero.getDOCUMENTO() != null) {
						docExpDAO.actualizarFicheroDocumento(hermano, fichero.getNOMBREFICHERO(), fichero.getFORMATO(), fichero.getDOCUMENTO());
					}
					if (copiarParrafos) {
						ejecutarSentencia(conn, "DELETE FROM TR_PARRAFOS_DOCEXPS WHERE DOEX_X_DOEX = ?", hermano.getPkVal());
						if (parrafos != null) {
							autoCommit = false;
							incorporarParrafosDocumento(hermano, parrafos);
							autoCommit = autoCommitPrevio;
						}
					}
				}
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			autoCommit = autoCommitPrevio;
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			autoCommit = autoCommitPrevio;
			devolverConexion();
		}
	}

	/**
	 * Cambia el estado de elaboración ENI de un documento del expediente.
	 * 
	 * @param idDocExp documento.
	 * @param idEstelab nuevo estado de elaboración (tabla de estados de elaboración ENI).
	 * @throws TrException si el documento no existe, está archivado o el usuario no puede
	 *             modificarlo.
	 */
	public void actualizarEstadoElaboracionDocEni(TpoPK idDocExp, TpoPK idEstelab) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		comprobarEdicionDocumento(idDocExp, null, null);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
			docExpDAO.actualizarEstadoElaboracionDocEni(idDocExp, idEstelab);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Actualiza las variables asociadas a un documento del expediente (las que se sustituyen al
	 * generarlo).
	 * 
	 * @param idDocExp documento.
	 * @param variables variables que debe tener el documento; las que ya tiene no se duplican.
	 * @param elimVar si es <code>true</code> se quitan antes todas las variables del documento, de
	 *            modo que quedan sólo las indicadas.
	 * @throws TrException si el documento no existe, está archivado o el usuario no puede
	 *             modificarlo.
	 */
	public void actualizarVariablesDocumentoExp(TpoPK idDocExp, TrVariableDocExp[] variables, boolean elimVar) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		comprobarEdicionDocumento(idDocExp, null, "S");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrVariableDocExpDAO varDocDAO = new TrVariableDocExpDAO(conexion);
			if (elimVar) {
				varDocDAO.eliminarVariablesDocumentoExp(idDocExp);
			}
			if (variables != null) {
				for (TrVariableDocExp variable : variables) {
					if (variable == null || variable.getREFVARIABLE() == null) continue;
					if (!varDocDAO.existeVariableDocExp(idDocExp, variable.getREFVARIABLE())) {
						varDocDAO.insertarVariableDocumentoExp(idDocExp, variable.getREFVARIABLE());
					}
				}
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Adjunta un fichero a un documento del expediente. Si se indican referencias de un gestor
	 * documental externo, se guardan en el documento (y el contenido, si llega, también); si no, el
	 * fichero se guarda en el documento y, cuando el sistema tiene gestor documental externo, se
	 * envía a él.
	 * 
	 * @param idDocExp documento.
	 * @param fichero contenido del fichero, o null si sólo se guardan referencias externas.
	 * @param nombreFichero nombre del fichero.
	 * @param formato formato (tipo MIME o extensión) del fichero.
	 * @param idWarda referencia del documento en el gestor documental externo, o null.
	 * @param idWardaAnx referencia del anexo en el gestor documental externo, o null.
	 * @param idComp componente del gestor documental externo que tiene el documento, o null.
	 * @throws TrException si el documento no existe, está archivado o terminado, o el usuario no
	 *             puede modificarlo.
	 */
	public void adjuntarFicheroDocumento(TpoPK idDocExp, InputStream fichero, String nombreFichero, String formato,
			String idWarda, String idWardaAnx, TpoPK idComp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		comprobarEdicionDocumento(idDocExp, null, "S");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			byte[] contenido = (fichero != null) ? TrUtil.inputStreamToByte(fichero) : null;
			guardarFicheroDocumento(idDocExp, contenido, nombreFichero, formato, idWarda, idWardaAnx, idComp);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Adjunta un fichero a un documento del expediente leyendo del flujo el tamaño indicado.
	 * 
	 * @param idDocExp documento.
	 * @param fichero contenido del fichero.
	 * @param nombreFichero nombre del fichero.
	 * @param formato formato del fichero.
	 * @param size número de bytes que se leen del flujo; si es 0 o negativo se lee hasta el final.
	 * @throws TrException si el documento no admite el fichero o el flujo no tiene los bytes
	 *             indicados.
	 */
	public void adjuntarFicheroDocumento(TpoPK idDocExp, InputStream fichero, String nombreFichero, String formato, long size)
			throws TrException {
		InputStream flujo = fichero;
		if (fichero != null && size > 0) {
			try {
				byte[] datos = new byte[(int) size];
				int leidos = 0;
				while (leidos < datos.length) {
					int n = fichero.read(datos, leidos, datos.length - leidos);
					if (n < 0) break;
					leidos += n;
				}
				if (leidos < datos.length) {
					throw new TrException("El fichero tiene " + leidos + " bytes y se esperaban " + size);
				}
				flujo = new ByteArrayInputStream(datos);
			} catch (IOException ex) {
				throw new TrException(ex.getMessage(), ex);
			}
		}
		adjuntarFicheroDocumento(idDocExp, flujo, nombreFichero, formato, null, null, null);
	}

	/**
	 * Adjunta el mismo fichero a varios documentos de expediente (por ejemplo, los de un documento
	 * múltiple). Todos se comprueban antes de modificar ninguno.
	 * 
	 * @param docExps documentos.
	 * @param fichero contenido del fichero.
	 * @param nombreFichero nombre del fichero.
	 * @param formato formato del fichero.
	 * @param idWarda referencia del documento en el gestor documental externo, o null.
	 * @param idWardaAnx referencia del anexo en el gestor documental externo, o null.
	 * @param idComp componente del gestor documental externo, o null.
	 * @throws TrException si alguno de los documentos no admite el fichero.
	 */
	public void adjuntarFicheroMultiplesDoc(List<TpoPK> docExps, InputStream fichero, String nombreFichero, String formato,
			String idWarda, String idWardaAnx, TpoPK idComp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (docExps == null || docExps.isEmpty()) {
			throw gestionError(-20126L);
		}
		comprobarRoles("TR_R_USUARIO");
		comprobarDocsExp(docExps, "N");
		for (TpoPK idDocExp : docExps) {
			comprobarEdicionDocumento(idDocExp, null, "S");
		}
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			byte[] contenido = (fichero != null) ? TrUtil.inputStreamToByte(fichero) : null;
			for (TpoPK idDocExp : docExps) {
				guardarFicheroDocumento(idDocExp, contenido, nombreFichero, formato, idWarda, idWardaAnx, idComp);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Amplía o reduce el plazo de una caducidad de un expediente y deja constancia de la
	 * modificación.
	 * 
	 * @param idCaducidadExp caducidad del expediente.
	 * @param tipo "A" para ampliar, "R" para reducir.
	 * @param unidad unidad del plazo ("D" o "DAY" días, "M" o "MONTH" meses, "A", "Y" o "YEAR"
	 *            años); con el calendario de días hábiles activo el cálculo lo hace el calendario.
	 * @param numUnidades número de unidades que se amplía o reduce.
	 * @param fecha fecha de la modificación; si es null, la actual.
	 * @throws TrException si la caducidad no existe o no está activa, o si los parámetros no son
	 *             válidos (código 20126).
	 */
	public void ampliarReducirCaducidadExpediente(TpoPK idCaducidadExp, String tipo, String unidad, int numUnidades, TpoDate fecha)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idCaducidadExp == null || unidad == null || numUnidades < 0
				|| !("A".equalsIgnoreCase(tipo) || "R".equalsIgnoreCase(tipo))) {
			throw gestionError(-20126L);
		}
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrCaducidadExpDAO cadExpDAO = new TrCaducidadExpDAO(conexion);
			if (cadExpDAO.comprobarCaducidadExpActiva(idCaducidadExp) == null) {
				throw new TrException("La caducidad del expediente " + idCaducidadExp + " no existe o no está activa");
			}
			ralreria.bd.trapi.tpo.TrCaducidadExp cadExp = cadExpDAO.obtenerCaducidadExp(idCaducidadExp);
			TpoPK idExp = (cadExp.getEXPEDIENTE() != null) ? cadExp.getEXPEDIENTE().getREFEXP() : null;
			if (idExp != null) comprobarExpediente(idExp, "N");
			Timestamp base = (cadExp.getFECHALIMITE() != null) ? cadExp.getFECHALIMITE() : new Timestamp(System.currentTimeMillis());
			int unidades = "R".equalsIgnoreCase(tipo) ? -numUnidades : numUnidades;
			Timestamp nuevoLimite = calcularPlazo(idExp, base, unidad, unidades);
			cadExpDAO.modificarFechaLimiteCaducidadExp(idCaducidadExp, nuevoLimite);
			TrModificacionCadExpDAO modDAO = new TrModificacionCadExpDAO(conexion);
			modDAO.insertarModificacionCaducidades(idCaducidadExp, conexion.obtenerValorSecuencia("TR_S_MOCA"), unidad, numUnidades,
					tipo, strUsuario, fecha);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Anula el archivo de un expediente archivado: quita la fecha de archivo del expediente y de
	 * sus documentos, de modo que vuelve a poder tramitarse.
	 * 
	 * @param idExpediente expediente archivado.
	 * @throws TrException con el código 20142 si el expediente no está archivado.
	 */
	public void anularArchivoExpediente(TpoPK idExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpediente, "S");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			new TrExpedienteDAO(conexion).actualizarFechaArchivoExpediente(idExpediente, null);
			actualizarFechaArchivoDocumentos(idExpediente, null);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Anula la firma (no digital) de un firmante de un documento: quita la fecha de firma de su
	 * línea de firma y, si el documento estaba firmado, lo devuelve al estado terminado.
	 * 
	 * @param idDocExp documento.
	 * @param idPuestoTrab puesto de trabajo del firmante.
	 * @param idUniOrg unidad orgánica del firmante.
	 * @param usuarioPTUO usuario firmante.
	 * @throws TrException si el documento no existe o está archivado, el firmante no tiene línea de
	 *             firma en el documento (código 20026) o la firma es digital.
	 */
	public void anularFirmaDocumento(TpoPK idDocExp, String idPuestoTrab, TpoPK idUniOrg, String usuarioPTUO) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		comprobarEdicionDocumento(idDocExp, null, null);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrFirmaDocumentoExpediente firma = buscarLineaFirma(idDocExp, usuarioPTUO, idUniOrg, idPuestoTrab);
			if (firma == null) {
				throw gestionError(-20026L);
			}
			if (firma.getFECHAFIRMADIG() != null) {
				throw new TrException("La firma del documento es digital; debe eliminarse con eliminarFirmaDigital");
			}
			ejecutarSentencia(conn, "UPDATE TR_FIRMAS_DOCEXP" + TrUtil.sentenciaAuditoriaUpdate(conexion)
					+ " F_FIRMA = NULL WHERE X_FIDO = ?", conexion.getUsuarioEstablecido(), firma.getREFFIRMADOCEXP().getPkVal());
			volverATerminado(idDocExp);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Anula la firma de un interesado en un documento: borra la fecha, la firma digital y los datos
	 * de la transacción de su línea de firma y, si el documento estaba firmado, lo devuelve al
	 * estado terminado.
	 * 
	 * @param idDocExp documento.
	 * @param refInte interesado firmante.
	 * @throws TrException si el documento no existe o está archivado, o el interesado no tiene
	 *             línea de firma en el documento (código 20026).
	 */
	public void anularFirmaInteresadoDocumento(TpoPK idDocExp, TpoPK refInte) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		comprobarInteresado(refInte);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			int n = ejecutarSentencia(conn, "UPDATE TR_FIRMAS_DOCEXP" + TrUtil.sentenciaAuditoriaUpdate(conexion)
					+ " F_FIRMA = NULL, F_FIRMA_DIGI = NULL, B_PKCS7 = NULL, C_TRANSACCION = NULL, T_AUXILIAR = NULL"
					+ " WHERE DOEX_X_DOEX = ? AND INTE_X_INTE = ?",
					conexion.getUsuarioEstablecido(), idDocExp.getPkVal(), refInte.getPkVal());
			if (n == 0) {
				throw gestionError(-20026L);
			}
			volverATerminado(idDocExp);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Archiva un expediente: pone la fecha de archivo al expediente y a sus documentos. Si el
	 * sistema tiene configurado el componente de archivo (@rchivA), además se crea la petición de
	 * archivo, que queda pendiente.
	 * 
	 * @param idExpediente expediente.
	 * @param fecha fecha de archivo; si es null, la actual.
	 * @throws TrException con el código 20132 si el expediente ya está archivado o pendiente de
	 *             archivo.
	 */
	public void archivarExpediente(TpoPK idExpediente, TpoDate fecha) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpediente, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrComponente compArch = obtenerComponentePorNombre(compArchiva);
			if (compArch != null) {
				TrArchivaManagerDAO archivaDAO = new TrArchivaManagerDAO(conexion, this, compArch, obtenerComponentePorNombre(compWarda));
				archivaDAO.crearPeticionArchiva(idExpediente);
			} else {
				Timestamp fechaArchivo = fechaOActual(fecha);
				new TrExpedienteDAO(conexion).actualizarFechaArchivoExpediente(idExpediente, fechaArchivo);
				actualizarFechaArchivoDocumentos(idExpediente, fechaArchivo);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Asocia a los documentos de un expediente hijo los interesados del expediente padre (el que
	 * tiene con él una relación de tipo "H"): los interesados que el hijo todavía no tiene se le
	 * asocian con la misma razón de interés y datos de contacto, y después se relacionan con cada
	 * documento del hijo en el que aún no figuran.
	 * 
	 * @param idExpHijo expediente hijo.
	 * @throws TrException si el expediente no existe, está archivado o no tiene expediente padre.
	 */
	public void asociarInteresadoDocumentoExpHijo(TpoPK idExpHijo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpHijo, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TpoPK idPadre = obtenerExpedientePadre(conn, idExpHijo);
			if (idPadre == null) {
				throw new TrException("El expediente " + idExpHijo + " no tiene expediente padre");
			}
			TrInteresadoExpedienteDAO inteExpDAO = new TrInteresadoExpedienteDAO(conexion);
			TrInteresadoDocumentoDAO inteDocDAO = new TrInteresadoDocumentoDAO(conexion);
			TrInteresadoExpediente[] interesados = inteExpDAO.obtenerInteresadoExpediente(idPadre, null, null, null, null);
			TrDocumentoExpediente[] docs = new TrDocumentoExpedienteDAO(conexion).obtenerDocumentosExpediente(idExpHijo, false, strUsuario, null, null);
			if (interesados != null) {
				for (TrInteresadoExpediente inteExp : interesados) {
					TpoPK idInte = inteExp.getINTERESADO().getREFINTERESADO();
					TpoPK idRazon = inteExp.getRAZONINT().getREFRAZONINT();
					if (!inteExpDAO.existeInteresadoExpediente(idExpHijo, idInte, idRazon, false)) {
						if (inteExp.getREFDATOCONT() == null) inteExp.setREFDATOCONT(new TpoPK());
						inteExp.setREFEXPEDIENTE(idExpHijo);
						inteExpDAO.insertarInteresadoExpediente(inteExp);
					}
					inteExp.setREFEXPEDIENTE(idExpHijo);
					if (docs == null) continue;
					for (TrDocumentoExpediente doc : docs) {
						if (inteDocDAO.existeInteresadoDocumento(idExpHijo, idInte, idRazon, doc.getREFDOCEXP(), idRazon)) continue;
						TrInteresadoDocumento inteDoc = new TrInteresadoDocumento();
						inteDoc.setREFDOCEXP(doc.getREFDOCEXP());
						inteDoc.setINTERESADOEXP(inteExp);
						inteDoc.setRAZONINT(inteExp.getRAZONINT());
						inteDocDAO.insertarInteresadoDocumento(inteDoc);
					}
				}
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Indica si el tipo del documento es administrativo.
	 * 
	 * @param idDocExp documento del expediente.
	 * @return <code>true</code> si su tipo de documento es administrativo.
	 * @throws TrException si falla la consulta.
	 */
	public boolean comprobarAdministrativoPorDoc(TpoPK idDocExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			return new TrTipoDocumentoDAO(conexion).comprobarAdministrativoDocExp(idDocExp);
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Indica si un tipo de documento es administrativo.
	 * 
	 * @param idTipoDocExp tipo de documento.
	 * @return <code>true</code> si es administrativo.
	 * @throws TrException si falla la consulta.
	 */
	public boolean comprobarAdministrativoPorTipoDoc(TpoPK idTipoDocExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			return new TrTipoDocumentoDAO(conexion).comprobarAdministrativoTipoDocExp(idTipoDocExp);
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Indica si los documentos de un tipo de documento son editables.
	 * 
	 * @param idTipoDocExp tipo de documento.
	 * @return <code>true</code> si son editables.
	 * @throws TrException si falla la consulta.
	 */
	public boolean comprobarEditable(TpoPK idTipoDocExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			return new TrTipoDocumentoDAO(conexion).comprobarEditableTipoDocExp(idTipoDocExp);
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Indica si un documento del expediente es editable según su tipo de documento.
	 * 
	 * @param idDocExp documento del expediente.
	 * @return <code>true</code> si es editable.
	 * @throws TrException si falla la consulta.
	 */
	public boolean comprobarEditablePorDoc(TpoPK idDocExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			return new TrTipoDocumentoDAO(conexion).comprobarEditableDocExp(idDocExp);
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Indica si consta el consentimiento del interesado para consultar el certificado asociado al
	 * documento.
	 * 
	 * @param idExpte expediente.
	 * @param idInte interesado.
	 * @param idRazonInt razón de interés del interesado en el expediente.
	 * @param idRazonIntDocu razón de interés del interesado en el documento.
	 * @param idDocExp documento.
	 * @return <code>true</code> si consta el consentimiento.
	 * @throws TrException si falla la consulta.
	 */
	public boolean consentimientoConsultaCertificado(TpoPK idExpte, TpoPK idInte, TpoPK idRazonInt, TpoPK idRazonIntDocu, TpoPK idDocExp)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			return new TrConsultaCertificadoDAO(conexion).consentimientoConsultaCertificado(idExpte, idInte, idRazonInt, idRazonIntDocu, idDocExp);
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Consulta en @rchivA el estado de la petición de archivo de un expediente pendiente de
	 * archivo. El estado y el número de registro se guardan en el expediente y, si @rchivA ya lo
	 * ha registrado, el expediente y sus documentos quedan archivados con la fecha de ingreso.
	 * 
	 * @param idExpediente expediente pendiente de archivo.
	 * @throws TrException con el código 20448 si el expediente no está pendiente de archivo, o si el
	 *             sistema no tiene componente de archivo.
	 */
	public void consultarArchivado(TpoPK idExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpediente, "P");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrComponente compArch = obtenerComponentePorNombre(compArchiva);
			if (compArch == null) {
				throw new TrException("El sistema no tiene configurado el componente de archivo de expedientes");
			}
			TrArchivaManagerDAO archivaDAO = new TrArchivaManagerDAO(conexion, this, compArch, obtenerComponentePorNombre(compWarda));
			TpoDate fechaIngreso = archivaDAO.consultarPeticionArchiva(idExpediente);
			if (fechaIngreso != null && fechaIngreso.getDateVal() != null) {
				new TrExpedienteDAO(conexion).actualizarFechaArchivoExpediente(idExpediente, fechaIngreso.getDateVal());
				actualizarFechaArchivoDocumentos(idExpediente, fechaIngreso.getDateVal());
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Crea una comunicación general de un procedimiento, visible para los interesados de sus
	 * expedientes entre las fechas indicadas.
	 * 
	 * @param idDefProc procedimiento.
	 * @param titulo título.
	 * @param texto cuerpo de la comunicación.
	 * @param prioridad prioridad.
	 * @param fechaInicio inicio de la vigencia; si es null, la fecha actual.
	 * @param fechaFin fin de la vigencia, o null.
	 * @throws TrException si el procedimiento no existe o falla la inserción.
	 */
	public void crearComunicacionGeneral(TpoPK idDefProc, String titulo, String texto, String prioridad, TpoDate fechaInicio,
			TpoDate fechaFin) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDefProcedimiento(idDefProc, false);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			new TrComunicacionesDAO(conexion).insertarComunicacionProcedimiento(idDefProc,
					nuevaComunicacion(titulo, texto, prioridad, fechaInicio, fechaFin));
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Crea una comunicación personal dirigida a un interesado de un expediente.
	 * 
	 * @param interesadoExp interesado del expediente (expediente, interesado y razón de interés).
	 * @param titulo título.
	 * @param texto cuerpo de la comunicación.
	 * @param prioridad prioridad.
	 * @param fechaInicio inicio de la vigencia; si es null, la fecha actual.
	 * @param fechaFin fin de la vigencia, o null.
	 * @throws TrException si el expediente no existe o está archivado, o si el interesado no está
	 *             en el expediente.
	 */
	public void crearComunicacionPersonal(TrInteresadoExpediente interesadoExp, String titulo, String texto, String prioridad,
			TpoDate fechaInicio, TpoDate fechaFin) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (interesadoExp == null || interesadoExp.getREFEXPEDIENTE() == null || interesadoExp.getINTERESADO() == null
				|| interesadoExp.getRAZONINT() == null) {
			throw gestionError(-20126L);
		}
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(interesadoExp.getREFEXPEDIENTE(), "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrInteresadoExpedienteDAO inteExpDAO = new TrInteresadoExpedienteDAO(conexion);
			if (!inteExpDAO.existeInteresadoExpediente(interesadoExp.getREFEXPEDIENTE(), interesadoExp.getINTERESADO().getREFINTERESADO(),
					interesadoExp.getRAZONINT().getREFRAZONINT(), false)) {
				throw gestionError(-20111L);
			}
			new TrComunicacionesDAO(conexion).insertarComunicacionInteresado(interesadoExp,
					nuevaComunicacion(titulo, texto, prioridad, fechaInicio, fechaFin));
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Crea un expediente de un procedimiento sin número, título ni organismos.
	 * 
	 * @param idTipoExp tipo de expediente, o null para tomar el de la versión vigente del
	 *            procedimiento.
	 * @param idDefProc procedimiento.
	 * @param fechaAlta fecha de alta; si es null, la actual.
	 * @return identificador del expediente creado.
	 * @throws TrException si no se puede crear.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	public TpoPK crearExpediente(TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAlta) throws TrException {
		return crearExpediente(idTipoExp, idDefProc, fechaAlta, null, null, null, null, null, null, false);
	}

	/**
	 * Crea un expediente, que no queda en ninguna fase hasta que se dispara una transición inicial.
	 * 
	 * @param idTipoExp tipo de expediente, o null para tomar el de la versión vigente.
	 * @param idDefProc procedimiento.
	 * @param fechaAlta fecha de alta; si es null, la actual.
	 * @param numExp número del expediente; si es null se usa su identificador.
	 * @param tituloExp título.
	 * @param observaciones observaciones.
	 * @param idUniOrg organismo que tramita el expediente, o null.
	 * @param idUniOrgEnvia organismo que lo envía, o null.
	 * @return identificador del expediente creado.
	 * @throws TrException si no se puede crear.
	 */
	public TpoPK crearExpediente(TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAlta, String numExp, String tituloExp,
			String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia) throws TrException {
		return crearExpediente(idTipoExp, idDefProc, fechaAlta, numExp, tituloExp, observaciones, idUniOrg, idUniOrgEnvia, null, false);
	}

	/**
	 * Crea un expediente con la URL de su ficha en Wand@, que no queda en ninguna fase hasta que se
	 * dispara una transición inicial.
	 * 
	 * @param idTipoExpte tipo de expediente, o null para tomar el de la versión vigente.
	 * @param idDefProc procedimiento.
	 * @param fechaAlta fecha de alta; si es null, la actual.
	 * @param numExp número del expediente; si es null se usa su identificador.
	 * @param tituloExp título.
	 * @param observaciones observaciones.
	 * @param idUniOrg organismo que tramita el expediente, o null.
	 * @param idUniOrgEnvia organismo que lo envía, o null.
	 * @param urlWanda URL del expediente en Wand@, o null.
	 * @return identificador del expediente creado.
	 * @throws TrException si no se puede crear.
	 */
	public TpoPK crearExpediente(TpoPK idTipoExpte, TpoPK idDefProc, TpoDate fechaAlta, String numExp, String tituloExp,
			String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia, String urlWanda) throws TrException {
		return crearExpediente(idTipoExpte, idDefProc, fechaAlta, numExp, tituloExp, observaciones, idUniOrg, idUniOrgEnvia, urlWanda, false);
	}

	/**
	 * Crea un expediente: lo da de alta con la versión vigente del procedimiento y tipo de
	 * expediente y registra la asociación con ambos. El expediente no queda en ninguna fase: quien
	 * llama dispara después una transición inicial (sin fase de inicio), de las que da
	 * obtenerTransicionesPermitidas sin fase, con tramitarExpediente sin fase.
	 * 
	 * @param idTipoExpte tipo de expediente, o null para tomar el de la versión vigente.
	 * @param idDefProc procedimiento.
	 * @param fechaAlta fecha de alta; si es null, la actual.
	 * @param numExp número del expediente; si es null se usa su identificador.
	 * @param tituloExp título.
	 * @param observaciones observaciones.
	 * @param idUniOrg organismo que tramita el expediente, o null.
	 * @param idUniOrgEnvia organismo que lo envía, o null.
	 * @param urlWanda URL del expediente en Wand@, o null.
	 * @param iniciadoCiudadano indica si lo ha iniciado un ciudadano.
	 * @return identificador del expediente creado.
	 * @throws TrException si el procedimiento o el tipo de expediente no existen, no hay versión
	 *             vigente o el número ya existe.
	 */
	public TpoPK crearExpediente(TpoPK idTipoExpte, TpoPK idDefProc, TpoDate fechaAlta, String numExp, String tituloExp,
			String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia, String urlWanda, boolean iniciadoCiudadano) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDefProcedimiento(idDefProc, false);
		if (idTipoExpte != null && idTipoExpte.getPkVal() != null) {
			comprobarTipoExp(idTipoExpte);
		}
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idExp = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			idExp = altaExpediente(idTipoExpte, idDefProc, fechaOActual(fechaAlta), numExp, tituloExp, observaciones, idUniOrg,
					idUniOrgEnvia, urlWanda, iniciadoCiudadano);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return idExp;
	}

	/**
	 * Crea un expediente hijo de otro: lo crea como cualquier expediente y lo sitúa en su fase
	 * inicial con la transición inicial de su procedimiento, lo relaciona con el expediente padre
	 * (relación de tipo "H" del padre al hijo), le asocia los interesados del padre y, si se indica
	 * una transición, la dispara en el hijo desde su fase inicial.
	 * 
	 * @param idTipoExp tipo de expediente, o null para tomar el de la versión vigente.
	 * @param idDefProc procedimiento del hijo.
	 * @param fechaAlta fecha de alta; si es null, la actual.
	 * @param numExp número del expediente hijo; si es null se usa su identificador.
	 * @param tituloExp título.
	 * @param observaciones observaciones.
	 * @param idUniOrg organismo que tramita el expediente, o null.
	 * @param idUniOrgEnvia organismo que lo envía, o null.
	 * @param urlWanda URL del expediente en Wand@, o null.
	 * @param ini_ciudadano indica si lo ha iniciado un ciudadano.
	 * @param identificadorPadre número o identificador ENI del expediente padre.
	 * @param nombreTransicion etiqueta de la transición que se dispara en el hijo, o null.
	 * @param fechaLimite fecha límite de la fase a la que lleva esa transición, o null.
	 * @param fechaCreacionEntrega fecha con la que se dispara la transición; si es null, la de alta.
	 * @return identificador del expediente hijo.
	 * @throws TrException si el padre no existe o está archivado, o si no se puede crear el hijo.
	 */
	public TpoPK crearExpedienteHijo(TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAlta, String numExp, String tituloExp,
			String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia, String urlWanda, boolean ini_ciudadano, String identificadorPadre,
			String nombreTransicion, TpoDate fechaLimite, TpoDate fechaCreacionEntrega) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (StringUtils.isBlank(identificadorPadre)) {
			throw gestionError(-20126L);
		}
		comprobarRoles("TR_R_USUARIO");
		comprobarDefProcedimiento(idDefProc, false);
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idHijo = null;
		boolean autoCommitPrevio = autoCommit;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrExpediente padre = buscarExpedientePorIdentificador(identificadorPadre);
			if (padre == null) {
				throw gestionError(-20001L);
			}
			comprobarExpediente(padre.getREFEXP(), "N");
			Timestamp alta = fechaOActual(fechaAlta);
			idHijo = altaExpediente(idTipoExp, idDefProc, alta, numExp, tituloExp, observaciones, idUniOrg, idUniOrgEnvia, urlWanda,
					ini_ciudadano);
			// El hijo entra en su fase inicial por la transición inicial, sin comprobar permisos de perfil
			TpoPK[] inicial = obtenerTransicionInicial(idDefProc);
			if (inicial == null) {
				throw new TrException("El procedimiento " + idDefProc + " no tiene transición de inicio");
			}
			ArrayList<TrMensajeCondicionAccion> mensajes = new ArrayList<TrMensajeCondicionAccion>();
			if (!tramitarTransicion(idHijo, null, inicial[0], idDefProc, alta, null, null, null, null, false, mensajes, 1)) {
				throw new TrExceptionMensajeCondicion(new TrException("No se cumplen las condiciones obligatorias para dar de alta el expediente"),
						mensajes.toArray(new TrMensajeCondicionAccion[mensajes.size()]));
			}
			TrExpediente hijo = new TrExpedienteDAO(conexion).obtenerDatosExpediente(idHijo);
			TrRelacionExpediente relacion = new TrRelacionExpediente();
			relacion.setREFEXPEDIENTE(idHijo);
			relacion.setNUMEXP(hijo.getNUMEXP());
			relacion.setTITULOEXP(hijo.getTITULOEXP());
			relacion.setTIPORELACION("H");
			new TrRelacionExpedienteDAO(conexion).insertarRelacionExpediente(padre.getREFEXP(), relacion, false);
			autoCommit = false;
			asociarInteresadoDocumentoExpHijo(idHijo);
			TpoPK idHijoBus = idHijo;
			informarBus(bus -> bus.informarExpediente(idHijoBus));
			if (StringUtils.isNotBlank(nombreTransicion)) {
				TrFaseActualExpediente[] actual = obtenerFaseActualExpediente(idHijo, null, null);
				if (actual == null || actual.length == 0) {
					throw new TrException("El expediente hijo " + idHijo + " no está en ninguna fase");
				}
				TpoPK idTrans = buscarTransicionPorEtiqueta(conn, idDefProc, actual[0].getFASE().getREFFASE(), nombreTransicion);
				if (idTrans == null) {
					throw new TrException("No existe la transición " + nombreTransicion + " desde la fase inicial del expediente hijo");
				}
				TpoDate fechaTramite = (fechaCreacionEntrega != null && fechaCreacionEntrega.getDateVal() != null)
						? fechaCreacionEntrega : new TpoDate(alta);
				tramitarExpediente(idHijo, actual[0].getFASE().getREFFASE(), idTrans, idDefProc, fechaTramite, fechaLimite, null, null, false);
			}
			autoCommit = autoCommitPrevio;
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			autoCommit = autoCommitPrevio;
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			autoCommit = autoCommitPrevio;
			devolverConexion();
		}
		return idHijo;
	}

	/**
	 * Envía un mensaje a otro usuario.
	 * 
	 * @param texto texto del mensaje.
	 * @param prioridad prioridad.
	 * @param usuarioDestino usuario destinatario.
	 * @param idExpediente expediente al que se refiere, o null.
	 * @throws TrException si falla la inserción.
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 */
	@Deprecated
	public void crearMensaje(String texto, String prioridad, String usuarioDestino, TpoPK idExpediente) throws TrException {
		crearMensaje(texto, prioridad, usuarioDestino, null, null, idExpediente);
	}

	/**
	 * Envía un mensaje a un usuario o a los usuarios de un perfil.
	 * 
	 * @param texto texto del mensaje.
	 * @param prioridad prioridad.
	 * @param usuarioDestino usuario destinatario, o null si se envía a un perfil.
	 * @param idPerfilUsuario perfil destinatario, o null.
	 * @param fecha fecha del mensaje; si es null, la actual.
	 * @param idExpediente expediente al que se refiere, o null.
	 * @throws TrException si el expediente indicado no existe o falla la inserción.
	 */
	public void crearMensaje(String texto, String prioridad, String usuarioDestino, TpoPK idPerfilUsuario, TpoDate fecha,
			TpoPK idExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		if (idExpediente != null && idExpediente.getPkVal() != null) {
			comprobarExpediente(idExpediente, null);
		}
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			new TrMensajeDAO(conexion).crearMensaje(strUsuario, texto, prioridad, usuarioDestino, idPerfilUsuario,
					(fecha != null) ? fecha : new TpoDate(new Timestamp(System.currentTimeMillis())), idExpediente);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Registra una delegación o una sustitución de firma: el puesto de trabajo de destino podrá
	 * firmar en nombre del firmante definido del puesto de origen durante el periodo indicado. En
	 * una delegación puede limitarse a un tipo de documento.
	 * 
	 * @param idPtoTrab puesto de trabajo del firmante que delega o es sustituido.
	 * @param idUniOrg unidad orgánica de ese puesto.
	 * @param idPtoTrabDelegSust puesto de trabajo del delegado o sustituto.
	 * @param idUniOrgDelegSust unidad orgánica del delegado o sustituto.
	 * @param idTeDi texto de disposición que acompaña a la firma.
	 * @param fecha inicio de la vigencia; si es null, la fecha actual.
	 * @param fechaFin fin de la vigencia, o null si no tiene.
	 * @param tipo "D" delegación, "S" sustitución.
	 * @param idTipoDoc tipo de documento al que se limita la delegación, o null.
	 * @throws TrException si los parámetros no son válidos (código 20126), el puesto de origen no es
	 *             un firmante definido vigente o ya existe una sustitución en el periodo.
	 */
	public void delegarSustituirFirmante(String idPtoTrab, TpoPK idUniOrg, String idPtoTrabDelegSust, TpoPK idUniOrgDelegSust,
			TpoPK idTeDi, TpoDate fecha, TpoDate fechaFin, String tipo, TpoPK idTipoDoc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String tipoDS = (tipo != null) ? tipo.toUpperCase() : null;
		if (idPtoTrab == null || idUniOrg == null || idPtoTrabDelegSust == null || idUniOrgDelegSust == null
				|| !("D".equals(tipoDS) || "S".equals(tipoDS))) {
			throw gestionError(-20126L);
		}
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TpoDate inicio = new TpoDate(fechaOActual(fecha));
			TpoDate fin = (fechaFin != null && fechaFin.getDateVal() != null) ? fechaFin : inicio;
			ralreria.bd.trapi.tpo.dao.TrFirmanteDefinidoDAO firDefDAO = new ralreria.bd.trapi.tpo.dao.TrFirmanteDefinidoDAO(conexion);
			TpoPK idFirDef = firDefDAO.obtenerFirmanteDefPuesUOrg(idPtoTrab, idUniOrg, tipoDS, inicio, fin);
			if (idFirDef == null) {
				throw new TrException("El puesto " + idPtoTrab + " de la unidad " + idUniOrg + " no es un firmante definido vigente");
			}
			TpoPK idDelegSust = null;
			if ("D".equals(tipoDS)) {
				idDelegSust = firDefDAO.existeDelegado(idFirDef, idPtoTrabDelegSust, idUniOrgDelegSust, inicio, fin);
			} else if (firDefDAO.firmDefSustDelegVigentesCount(idFirDef, idPtoTrabDelegSust, idUniOrgDelegSust, "S", inicio) > 0) {
				throw new TrException("Ya existe una sustitución vigente del firmante por el puesto " + idPtoTrabDelegSust);
			}
			if (idDelegSust == null) {
				ralreria.bd.trapi.tpo.TrFirmanteDefinido firDef = new ralreria.bd.trapi.tpo.TrFirmanteDefinido();
				firDef.setTIPO(tipoDS);
				firDef.setFECHAINIVIG(inicio.getDateVal());
				firDef.setFECHAFINVIG((fechaFin != null) ? fechaFin.getDateVal() : null);
				firDef.setREFTEXTODISP(idTeDi);
				firDef.setREFDELEGSUST(idFirDef);
				firDef.setCODPTOTRAB(idPtoTrabDelegSust);
				firDef.setREFORGANISMO(idUniOrgDelegSust);
				idDelegSust = firDefDAO.insertarFirmanteDefinido(firDef);
			}
			if ("D".equals(tipoDS) && idTipoDoc != null && idTipoDoc.getPkVal() != null) {
				ralreria.bd.trapi.tpo.TrDocumentoDelegado docDel = new ralreria.bd.trapi.tpo.TrDocumentoDelegado();
				docDel.setREFFIRMDEF(idDelegSust);
				docDel.setREFTIPODOC(idTipoDoc);
				docDel.setFECHAINIVIG(inicio.getDateVal());
				docDel.setFECHAFINVIG((fechaFin != null) ? fechaFin.getDateVal() : null);
				new ralreria.bd.trapi.tpo.dao.TrDocumentoDelegadoDAO(conexion).insertarDocumentoDelegado(docDel);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Descarta una tarea del expediente. Un documento ("D") pasa al estado descartado ("D"); una
	 * tarea que no es documento ("O") pasa también a descartada con la fecha de finalización.
	 * 
	 * @param idTareaExp tarea del expediente (documento o tarea).
	 * @param tipoTarea "D" documento, "O" otra tarea.
	 * @param fecha fecha del descarte; si es null, la actual.
	 * @throws TrException si la tarea no existe, el expediente está archivado o el tipo no es válido
	 *             (código 20126).
	 */
	public void descartarTareaExpediente(TpoPK idTareaExp, String tipoTarea, TpoDate fecha) throws TrException {
		if ("D".equalsIgnoreCase(tipoTarea)) {
			modificarEstadoDocumento(idTareaExp, "D", fecha);
		} else if ("O".equalsIgnoreCase(tipoTarea)) {
			modificarEstadoOtrasTareas(idTareaExp, "D", fecha);
		} else {
			throw gestionError(-20126L);
		}
	}

	/**
	 * Deshace la última tramitación que llevó el expediente a una fase: evalúa las condiciones de
	 * deshacer de la transición, borra la entrada del expediente en la fase (y las que abrió la misma
	 * tramitación), reabre la fase o fases de origen y ejecuta las acciones de deshacer.
	 * 
	 * @param idExpXFase expediente en fase (abierta) que se quiere deshacer.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el expediente en fase no existe o está cerrado, corresponde al alta del
	 *             expediente, el expediente está archivado o no se cumplen las condiciones
	 *             obligatorias (TrExceptionMensajeCondicion con los mensajes).
	 */
	public TrMensajeCondicionAccion[] deshacerTramitacion(TpoPK idExpXFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idExpXFase == null || idExpXFase.getPkVal() == null) throw gestionError(-20126L);
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		ArrayList<TrMensajeCondicionAccion> mensajes = new ArrayList<TrMensajeCondicionAccion>();
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			BigDecimal idExp = null, idFase = null, idTrans = null, idDefProc = null, idPadre = null;
			Timestamp entrada = null, salida = null;
			try (PreparedStatement pstmt = conn.prepareStatement("SELECT EXPE_X_EXPE, FASE_X_FASE, TRAN_X_TRAN, TIEV_X_TIEV, EXEF_X_EXEF,"
					+ " F_ENTRADA, F_SALIDA FROM TR_EXPEDIENTES_EN_FASE WHERE X_EXEF = ?")) {
				pstmt.setBigDecimal(1, idExpXFase.getPkVal());
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) {
						idExp = rs.getBigDecimal(1);
						idFase = rs.getBigDecimal(2);
						idTrans = rs.getBigDecimal(3);
						idDefProc = rs.getBigDecimal(4);
						idPadre = rs.getBigDecimal(5);
						entrada = rs.getTimestamp(6);
						salida = rs.getTimestamp(7);
					}
				}
			}
			if (idExp == null) throw gestionError(-20126L);
			if (salida != null) throw new TrException("El expediente ya ha salido de la fase; sólo puede deshacerse la última tramitación");
			comprobarExpediente(new TpoPK(idExp), "N");
			BigDecimal faseOrigen = null;
			try (PreparedStatement pstmt = conn.prepareStatement("SELECT FASE_X_FASE_INI FROM TR_TRANSICIONES WHERE X_TRAN = ?")) {
				pstmt.setBigDecimal(1, idTrans);
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) faseOrigen = rs.getBigDecimal(1);
				}
			}
			if (faseOrigen == null) {
				throw new TrException("La entrada del expediente en la fase corresponde a su alta y no puede deshacerse");
			}
			BigDecimal dependientes = consultarNumero(conn, "SELECT (SELECT COUNT(X_DOEX) FROM TR_DOCUMENTOS_EXPEDIENTES WHERE EXEF_X_EXEF = ?)"
					+ " + (SELECT COUNT(X_TAEX) FROM TR_TAREAS_EXPEDIENTE WHERE EXEF_X_EXEF = ?)"
					+ " + (SELECT COUNT(X_EXEF) FROM TR_EXPEDIENTES_EN_FASE WHERE EXEF_X_EXEF = ?) FROM TR_EXPEDIENTES WHERE X_EXPE = ?",
					idExpXFase.getPkVal(), idExpXFase.getPkVal(), idExpXFase.getPkVal(), idExp);
			if (dependientes != null && dependientes.signum() > 0) {
				throw new TrException("El expediente tiene documentos, tareas o niveles inferiores en la fase; no puede deshacerse la tramitación");
			}
			TpoPK pkExp = new TpoPK(idExp);
			TpoPK pkTrans = new TpoPK(idTrans);
			TpoPK pkDefProc = new TpoPK(idDefProc);
			Timestamp ahora = new Timestamp(System.currentTimeMillis());
			TrCondAccAvisoDAO condDAO = new TrCondAccAvisoDAO(conexion);
			int res = condDAO.evaluarCondAccTrans(pkExp, pkTrans, idExpXFase, pkDefProc, ahora, new TpoPK(faseOrigen), mensajes, "C", "D",
					getTipoAcceso(), formatoFecha, strUsuario, this);
			if (res == -1) {
				throw new TrExceptionMensajeCondicion(new TrException("No se cumplen las condiciones obligatorias para deshacer la tramitación"),
						mensajes.toArray(new TrMensajeCondicionAccion[mensajes.size()]));
			}
			HashMap<String, String> fasesPrevias = new TrBusDAO(conexion).obtenerExpedientesEnFaseExp(pkExp);
			TrExpedienteFaseDAO expFaseDAO = new TrExpedienteFaseDAO(conexion);
			expFaseDAO.deshacerUnion(idExpXFase, pkDefProc, pkExp);
			ejecutarSentencia(conn, "DELETE FROM TR_EXPEDIENTES_EN_FASE WHERE EXPE_X_EXPE = ? AND F_ENTRADA = ? AND F_SALIDA IS NULL"
					+ " AND X_EXEF <> ? AND TRAN_X_TRAN IN (SELECT X_TRAN FROM TR_TRANSICIONES WHERE X_TRAN = ? OR TRAN_X_TRAN ="
					+ " (SELECT TRAN_X_TRAN FROM TR_TRANSICIONES WHERE X_TRAN = ?))",
					idExp, entrada, idExpXFase.getPkVal(), idTrans, idTrans);
			expFaseDAO.eliminarExpedienteFase(idExpXFase);
			if (entrada != null) {
				expFaseDAO.deshacerFaseDivision(faseOrigen, idExp, entrada, idPadre);
			}
			condDAO.evaluarCondAccTrans(pkExp, pkTrans, idExpXFase, pkDefProc, ahora, new TpoPK(faseOrigen), mensajes, "A", "D",
					getTipoAcceso(), formatoFecha, strUsuario, this);
			condDAO.evaluarCondAccTrans(pkExp, pkTrans, idExpXFase, pkDefProc, ahora, new TpoPK(faseOrigen), mensajes, "W", "D",
					getTipoAcceso(), formatoFecha, strUsuario, this);
			informarBus(bus -> bus.informarDeshacerTramitacion(pkExp, fasesPrevias,
					new TrBusDAO(conexion).obtenerExpedientesEnFaseExp(pkExp)));
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return mensajes.toArray(new TrMensajeCondicionAccion[mensajes.size()]);
	}

	/**
	 * Elimina un acceso de LibreOffice (token de edición de un documento).
	 * 
	 * @param idAcli acceso.
	 * @throws TrException si falla el borrado.
	 */
	public void eliminarAccesoLibreoffice(TpoPK idAcli) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			new TrAccesoLibreofficeDAO(conexion).eliminarAcceso(idAcli);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina una consulta de certificado.
	 * 
	 * @param idConsulta consulta.
	 * @throws TrException si la consulta no existe o falla el borrado.
	 */
	public void eliminarConsultaCertificado(TpoPK idConsulta) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrConsultaCertificadoDAO consultaDAO = new TrConsultaCertificadoDAO(conexion);
			consultaDAO.comprobarConsulta(idConsulta);
			consultaDAO.eliminarConsultaCertificado(idConsulta);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina un documento del expediente con todo lo que depende de él (párrafos, variables,
	 * parámetros, firmas, interesados, notificaciones, registros, consultas de certificados y
	 * accesos de edición). Si el contenido estaba en el gestor documental externo, también se borra
	 * allí.
	 * 
	 * @param idDocExp documento.
	 * @throws TrException si el documento no existe, está archivado, terminado o firmado, o el
	 *             usuario no puede modificarlo.
	 */
	public void eliminarDocumento(TpoPK idDocExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		comprobarEdicionDocumento(idDocExp, null, "S");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			borrarDocumento(conn, idDocExp);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina un documento múltiple: el documento indicado y todos sus hermanos (los generados con
	 * él).
	 * 
	 * @param idDocExp uno de los documentos.
	 * @throws TrException si alguno de los documentos no puede eliminarse.
	 */
	public void eliminarDocumentosMultiples(TpoPK idDocExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TpoPK[] hermanos = new TrDocumentoExpedienteDAO(conexion).obtenerDocumentosHermanos(idDocExp, OperadorWhere.OP_IN, null, false);
			if (hermanos == null) {
				hermanos = new TpoPK[] { idDocExp };
			}
			for (TpoPK hermano : hermanos) {
				comprobarEdicionDocumento(hermano, null, "S");
			}
			for (TpoPK hermano : hermanos) {
				borrarDocumento(conn, hermano);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina un expediente con todos sus datos: documentos, tareas, fases, caducidades,
	 * interesados, organismos, usuarios asignados, relaciones, comunicaciones, mensajes, pagos,
	 * remisiones y asociaciones con procedimientos.
	 * 
	 * @param idExpediente expediente.
	 * @throws TrException si el expediente no existe, está archivado o falla el borrado.
	 */
	public void eliminarExpediente(TpoPK idExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpediente, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			BigDecimal id = idExpediente.getPkVal();
			TrDocumentoExpediente[] docs = new TrDocumentoExpedienteDAO(conexion).obtenerDocumentosExpediente(idExpediente, false, strUsuario, null, null);
			if (docs != null) {
				for (TrDocumentoExpediente doc : docs) {
					borrarDocumento(conn, doc.getREFDOCEXP());
				}
			}
			ejecutarSentencia(conn, "DELETE FROM TR_CONSULTAS_CERT WHERE INDO_X_EXPE = ?", id);
			ejecutarSentencia(conn, "DELETE FROM TR_NOTIFICACIONES_INTE WHERE INDO_X_EXPE = ?", id);
			ejecutarSentencia(conn, "DELETE FROM TR_INTERESADOS_DOCUMENTO WHERE INEX_X_EXPE = ?", id);
			ejecutarSentencia(conn, "DELETE FROM TR_TAREAS_EXPEDIENTE WHERE EXPE_X_EXPE = ?", id);
			ejecutarSentencia(conn, "DELETE FROM TR_AVISOS_CADUCIDADES WHERE CAEX_X_CAEX IN (SELECT X_CAEX FROM TR_CADUCIDADES_EXPS WHERE EXPE_X_EXPE = ?)", id);
			ejecutarSentencia(conn, "DELETE FROM TR_MODIFICACIONES_CADUCIDADES WHERE CAEX_X_CAEX IN (SELECT X_CAEX FROM TR_CADUCIDADES_EXPS WHERE EXPE_X_EXPE = ?)", id);
			new TrCaducidadExpDAO(conexion).borrarCaducidadesExp(idExpediente);
			ejecutarSentencia(conn, "UPDATE TR_EXPEDIENTES_EN_FASE SET EXEF_X_EXEF = NULL WHERE EXPE_X_EXPE = ?", id);
			new TrExpedienteFaseDAO(conexion).eliminarExpedientesFase(idExpediente);
			new TrComunicacionesDAO(conexion).eliminaComunicacionExp(idExpediente);
			new TrInteresadoExpedienteDAO(conexion).eliminarInteresadosExpediente(idExpediente);
			ejecutarSentencia(conn, "DELETE FROM TR_ORGANISMOS_EXPEDIENTE WHERE EXPE_X_EXPE = ?", id);
			ejecutarSentencia(conn, "DELETE FROM TR_USUARIOS_ASIGNADOS WHERE EXPE_X_EXPE = ?", id);
			new TrRelacionExpedienteDAO(conexion).eliminarRelacionesExpediente(idExpediente);
			ejecutarSentencia(conn, "DELETE FROM TR_RELACIONES_EXPEDIENTE WHERE EXPE_X_EXPE_INT = ?", id);
			new TrMensajeDAO(conexion).eliminarMensajesExpediente(idExpediente);
			ejecutarSentencia(conn, "DELETE FROM TR_PAGOS_TASAS WHERE EXPE_X_EXPE = ?", id);
			ejecutarSentencia(conn, "DELETE FROM TR_REMISIONES WHERE EXPE_X_EXPE = ?", id);
			ejecutarSentencia(conn, "DELETE FROM TR_CAMBIOS_EVOLEXPS WHERE EXPE_X_EXPE = ?", id);
			informarBus(bus -> bus.informarBorradoExpediente(idExpediente));
			new TrExpedienteDAO(conexion).eliminarExpediente(idExpediente);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina la firma digital de un firmante de un documento (fecha, firma PKCS#7, transacción y
	 * texto auxiliar) y, si el documento estaba firmado, lo devuelve al estado terminado.
	 * 
	 * @param idDocExp documento.
	 * @param usuarioDig usuario firmante.
	 * @param idUniOrg unidad orgánica del firmante.
	 * @param codPtoTrab puesto de trabajo del firmante.
	 * @throws TrException si el documento no existe, está archivado o el firmante no tiene línea de
	 *             firma en él (código 20026).
	 */
	public void eliminarFirmaDigital(TpoPK idDocExp, String usuarioDig, TpoPK idUniOrg, String codPtoTrab) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			if (buscarLineaFirma(idDocExp, usuarioDig, idUniOrg, codPtoTrab) == null) {
				throw gestionError(-20026L);
			}
			new TrFirmaDigitalDAO(conexion).actualizarFirmaDigital(idDocExp, usuarioDig, idUniOrg, codPtoTrab, null, null, null, null, null);
			volverATerminado(idDocExp);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina un interesado.
	 * 
	 * @param idInteresado interesado.
	 * @param elimRelaInt si es <code>true</code> se eliminan también sus relaciones con otros
	 *            interesados.
	 * @throws TrException con el código 20111 si el interesado no existe, o si está en uso.
	 */
	public void eliminarInteresado(TpoPK idInteresado, boolean elimRelaInt) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarInteresado(idInteresado);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrInteresadoDAO inteDAO = new TrInteresadoDAO(conexion);
			String ciwa = inteDAO.obtenerInteresado(idInteresado, null, null)[0].getCIWA();
			inteDAO.eliminarInteresado(idInteresado, elimRelaInt);
			if (ciwa != null) informarBus(bus -> bus.informarBorradoInteresado(ciwa));
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Quita un interesado de un documento del expediente.
	 * 
	 * @param idExpediente expediente.
	 * @param idInteresado interesado.
	 * @param idRazonInt razón de interés del interesado en el expediente.
	 * @param idRazonIntDocu razón de interés del interesado en el documento.
	 * @param idDocExp documento.
	 * @param elimNotif si es <code>true</code> se eliminan antes sus notificaciones del documento;
	 *            si es <code>false</code> y tiene alguna, no se quita.
	 * @throws TrException si el documento no existe o está archivado, el interesado no está en el
	 *             documento (código 20111) o tiene notificaciones y no se pide borrarlas.
	 */
	public void eliminarInteresadoDocumento(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TpoPK idRazonIntDocu,
			TpoPK idDocExp, boolean elimNotif) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrNotificacionInteresadoDAO notifDAO = new TrNotificacionInteresadoDAO(conexion);
			if (notifDAO.existeNotificacionInteresado(idDocExp, idExpediente, idInteresado, idRazonInt, idRazonIntDocu)) {
				if (!elimNotif) {
					throw new TrException("El interesado tiene notificaciones del documento; deben eliminarse antes");
				}
				notifDAO.eliminarNotificacionInteresado(idDocExp, idExpediente, idInteresado, idRazonInt, idRazonIntDocu);
			}
			int n = new TrInteresadoDocumentoDAO(conexion).eliminarInteresadoDocumento(idDocExp, idExpediente, idInteresado, idRazonInt,
					idRazonIntDocu, idRazonInt == null);
			if (n == 0) {
				throw gestionError(-20111L);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Quita un interesado de un expediente, con sus comunicaciones personales.
	 * 
	 * @param idExpediente expediente.
	 * @param idInteresado interesado.
	 * @param idRazonInt razón de interés.
	 * @param elimInteDocu si es <code>true</code> se le quita también de los documentos del
	 *            expediente (con sus notificaciones); si es <code>false</code> y figura en alguno,
	 *            no se quita.
	 * @throws TrException si el expediente no existe o está archivado, o el interesado figura en
	 *             documentos y no se pide quitarlo de ellos.
	 */
	public void eliminarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, boolean elimInteDocu)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpediente, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrInteresadoDocumentoDAO inteDocDAO = new TrInteresadoDocumentoDAO(conexion);
			if (inteDocDAO.existeInteresadoDocumento(idExpediente, idInteresado, idRazonInt, idRazonInt == null)) {
				if (!elimInteDocu) {
					throw new TrException("El interesado figura en documentos del expediente; debe quitarse antes de ellos");
				}
				new ralreria.bd.trapi.tpo.dao.TrNotificacionInteresadoDAO(conexion).eliminarNotificacionInteresado(idExpediente, idInteresado,
						idRazonInt);
				inteDocDAO.eliminarInteresadoDocumento(idExpediente, idInteresado, idRazonInt, idRazonInt == null);
			}
			ejecutarSentencia(conn, "DELETE FROM TR_COMUNICACIONES WHERE EXPE_X_EXPE = ? AND INTE_X_INTE = ? AND RAIN_X_RAIN = ?",
					idExpediente.getPkVal(), idInteresado.getPkVal(), (idRazonInt != null) ? idRazonInt.getPkVal() : null);
			new TrInteresadoExpedienteDAO(conexion).eliminarInteresadoExpediente(idExpediente, idInteresado, idRazonInt);
			informarBus(bus -> bus.informarBorradoInteresadoExpediente(idExpediente, idInteresado, idRazonInt));
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina un límite de una relación entre interesados.
	 * 
	 * @param idLimiteRela límite.
	 * @throws TrException si falla el borrado.
	 */
	public void eliminarLimiteRelacion(TpoPK idLimiteRela) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			new TrLimiteRelacionDAO(conexion).eliminarLimiteRelacion(idLimiteRela);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina un mensaje. Un usuario sólo puede eliminar los mensajes que ha recibido; el
	 * administrador, cualquiera.
	 * 
	 * @param idMensaje mensaje.
	 * @throws TrException si el usuario no puede eliminarlo o falla el borrado.
	 */
	public void eliminarMensaje(TpoPK idMensaje) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			new TrMensajeDAO(conexion).eliminarMensaje(idMensaje, "TR_R_ADMINISTRADOR".equals(strRol), strUsuario);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Quita un interesado de un documento de un envío de notificación; si el envío se queda sin
	 * destinatarios, se elimina.
	 * 
	 * @param inteDoc interesado del documento (documento, interesado del expediente y razón de
	 *            interés en el documento).
	 * @param idNotEnv envío de notificación.
	 * @throws TrException si los datos no son válidos (código 20126) o falla el borrado.
	 */
	public void eliminarNotificacionEnvio(TrInteresadoDocumento inteDoc, TpoPK idNotEnv) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (inteDoc == null || idNotEnv == null || inteDoc.getINTERESADOEXP() == null || inteDoc.getINTERESADOEXP().getINTERESADO() == null) {
			throw gestionError(-20126L);
		}
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrInteresadoExpediente inteExp = inteDoc.getINTERESADOEXP();
			TpoPK idRazonInt = (inteExp.getRAZONINT() != null) ? inteExp.getRAZONINT().getREFRAZONINT() : null;
			TpoPK idRazonIntDocu = (inteDoc.getRAZONINT() != null) ? inteDoc.getRAZONINT().getREFRAZONINT() : null;
			TrNotificacionEnvioDAO envioDAO = new TrNotificacionEnvioDAO(conexion);
			envioDAO.eliminarNotificacionInteresado(idNotEnv, inteDoc.getREFDOCEXP(), inteExp.getREFEXPEDIENTE(),
					inteExp.getINTERESADO().getREFINTERESADO(), idRazonInt, idRazonIntDocu);
			if (envioDAO.enviosNotificacionInteresadoCount(idNotEnv) == 0) {
				envioDAO.eliminarEnvioNotificacion(idNotEnv);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina la notificación de un documento a un interesado.
	 * 
	 * @param idDocExp documento.
	 * @param idExpediente expediente.
	 * @param idInteresado interesado.
	 * @param idRazonInt razón de interés en el expediente.
	 * @param idRazonIntDocu razón de interés en el documento.
	 * @throws TrException si el documento no existe o está archivado, o falla el borrado.
	 */
	public void eliminarNotificacionInteresado(TpoPK idDocExp, TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt,
			TpoPK idRazonIntDocu) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			new TrNotificacionInteresadoDAO(conexion).eliminarNotificacionInteresado(idDocExp, idExpediente, idInteresado, idRazonInt,
					idRazonIntDocu);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Quita un organismo de un expediente.
	 * 
	 * @param idOrgExp asociación del organismo con el expediente.
	 * @throws TrException si la asociación no existe o falla el borrado.
	 */
	public void eliminarOrganismoExpediente(TpoPK idOrgExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrOrganismoExpedienteDAO orgExpDAO = new TrOrganismoExpedienteDAO(conexion);
			if (!orgExpDAO.existeOrganismoExpediente(idOrgExp)) {
				throw gestionError(-20126L);
			}
			orgExpDAO.eliminarOrganismoExpediente(idOrgExp);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina un pago de tasa de un expediente.
	 * 
	 * @param idPagoTasa pago.
	 * @throws TrException con el código 20126 si el pago no existe, o si su expediente está
	 *             archivado.
	 */
	public void eliminarPagoTasa(TpoPK idPagoTasa) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idPagoTasa == null) throw gestionError(-20126L);
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			BigDecimal idExp = consultarNumero(conn, "SELECT EXPE_X_EXPE FROM TR_PAGOS_TASAS WHERE X_PATA = ?", idPagoTasa.getPkVal());
			if (idExp == null) throw gestionError(-20126L);
			comprobarExpediente(new TpoPK(idExp), "N");
			ejecutarSentencia(conn, "DELETE FROM TR_PAGOS_TASAS WHERE X_PATA = ?", idPagoTasa.getPkVal());
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina un párrafo de un documento.
	 * 
	 * @param idParrafoDoc párrafo.
	 * @throws TrException con el código 20027 si el párrafo no existe, 20026 si no es editable o el
	 *             usuario no puede modificar el documento.
	 */
	public void eliminarParrafoDocumento(TpoPK idParrafoDoc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idParrafoDoc == null) throw gestionError(-20027L);
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			BigDecimal idDoc = null;
			String editable = null;
			try (PreparedStatement pstmt = conn.prepareStatement("SELECT DOEX_X_DOEX, L_EDITABLE FROM TR_PARRAFOS_DOCEXPS WHERE X_PADO = ?")) {
				pstmt.setBigDecimal(1, idParrafoDoc.getPkVal());
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) {
						idDoc = rs.getBigDecimal(1);
						editable = rs.getString(2);
					}
				}
			}
			if (idDoc == null) throw gestionError(-20027L);
			TpoPK idDocExp = new TpoPK(idDoc);
			comprobarDocExp(idDocExp, "N");
			comprobarEdicionDocumento(idDocExp, "I", "S");
			if (!"S".equals(editable)) throw gestionError(-20026L);
			ejecutarSentencia(conn, "DELETE FROM TR_PARRAFOS_DOCEXPS WHERE X_PADO = ?", idParrafoDoc.getPkVal());
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina un registro de operación sobre relaciones de interesados.
	 * 
	 * @param idRegistro registro.
	 * @throws TrException si falla el borrado.
	 */
	public void eliminarRegistroOperacion(TpoPK idRegistro) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			new TrRegistroOperacionDAO(conexion).eliminarRegistroOperacion(idRegistro);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina una relación entre interesados por su identificador.
	 * 
	 * @param idRelacionInte relación.
	 * @throws TrException si falla el borrado.
	 */
	public void eliminarRelacionInteresado(TpoPK idRelacionInte) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			new TrRelacionInteresadoDAO(conexion).eliminarRelacionInteresado(idRelacionInte);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina la relación entre dos interesados de un tipo de contacto.
	 * 
	 * @param idInteIni interesado de origen.
	 * @param idInteFin interesado de destino.
	 * @param idTipoCont tipo de contacto de la relación.
	 * @throws TrException si alguno de los interesados no existe o falla el borrado.
	 */
	public void eliminarRelacionInteresado(TpoPK idInteIni, TpoPK idInteFin, TpoPK idTipoCont) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarInteresado(idInteIni);
		comprobarInteresado(idInteFin);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			new TrRelacionInteresadoDAO(conexion).eliminarRelacionInteresado(idInteIni, idInteFin, idTipoCont);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina una relación de un expediente con otro o, si no se indica la relación, todas las del
	 * expediente.
	 * 
	 * @param idExpediente expediente.
	 * @param idRelacion relación, o null para eliminarlas todas.
	 * @throws TrException si el expediente no existe o está archivado.
	 */
	public void eliminarRelacionesExpediente(TpoPK idExpediente, TpoPK idRelacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpediente, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrRelacionExpedienteDAO relaDAO = new TrRelacionExpedienteDAO(conexion);
			if (idRelacion == null || idRelacion.getPkVal() == null) {
				relaDAO.eliminarRelacionesExpediente(idExpediente);
			} else {
				relaDAO.eliminarRelacionExpediente(idExpediente, idRelacion);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Quita la reserva (bloqueo de usuario) de un expediente en una fase o, si no se indica la
	 * fase, en todas sus fases abiertas. Sólo puede quitarla quien la hizo o el administrador.
	 * 
	 * @param idExpediente expediente.
	 * @param idFase fase, o null para todas las fases abiertas.
	 * @throws TrException si el expediente no existe o está archivado, no está en la fase indicada
	 *             o la reserva es de otro usuario (código 20026).
	 */
	public void eliminarReservaExpediente(TpoPK idExpediente, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpediente, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			boolean admin = "TR_R_ADMINISTRADOR".equals(strRol);
			List<BigDecimal> fases = new ArrayList<BigDecimal>();
			StringBuffer query = new StringBuffer("SELECT X_EXEF, USUA_C_USUA_BLQ FROM TR_EXPEDIENTES_EN_FASE WHERE EXPE_X_EXPE = ? AND F_SALIDA IS NULL");
			if (idFase != null && idFase.getPkVal() != null) query.append(" AND FASE_X_FASE = ?");
			try (PreparedStatement pstmt = conn.prepareStatement(query.toString())) {
				pstmt.setBigDecimal(1, idExpediente.getPkVal());
				if (idFase != null && idFase.getPkVal() != null) pstmt.setBigDecimal(2, idFase.getPkVal());
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) {
						String bloqueo = rs.getString(2);
						if (bloqueo == null) continue;
						if (!admin && !bloqueo.equals(strUsuario)) throw gestionError(-20026L);
						fases.add(rs.getBigDecimal(1));
					}
				}
			}
			TrExpedienteFaseDAO expFaseDAO = new TrExpedienteFaseDAO(conexion);
			for (BigDecimal exef : fases) {
				expFaseDAO.modificarUsuBloqExpFase(null, new TpoPK(exef));
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina una tarea del expediente: un documento ("D") se elimina con todo lo que depende de
	 * él; una tarea que no es documento ("O") se elimina si no está terminada.
	 * 
	 * @param idTareaExp tarea (documento o tarea del expediente).
	 * @param tipoTarea "D" documento, "O" otra tarea.
	 * @throws TrException si la tarea no existe, está terminada, el expediente está archivado o el
	 *             tipo no es válido (código 20126).
	 */
	public void eliminarTareaExpediente(TpoPK idTareaExp, String tipoTarea) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if ("D".equalsIgnoreCase(tipoTarea)) {
			eliminarDocumento(idTareaExp);
			return;
		}
		if (!"O".equalsIgnoreCase(tipoTarea) || idTareaExp == null) throw gestionError(-20126L);
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			BigDecimal idExp = null;
			String estado = null;
			try (PreparedStatement pstmt = conn.prepareStatement("SELECT EXPE_X_EXPE, V_ESTADO FROM TR_TAREAS_EXPEDIENTE WHERE X_TAEX = ?")) {
				pstmt.setBigDecimal(1, idTareaExp.getPkVal());
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) {
						idExp = rs.getBigDecimal(1);
						estado = rs.getString(2);
					}
				}
			}
			if (idExp == null) throw gestionError(-20126L);
			comprobarExpediente(new TpoPK(idExp), "N");
			if ("T".equals(estado)) throw gestionError(-20026L);
			ejecutarSentencia(conn, "DELETE FROM TR_TAREAS_EXPEDIENTE WHERE X_TAEX = ?", idTareaExp.getPkVal());
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Quita una asignación de usuario a un expediente por su identificador.
	 * 
	 * @param idUsuarioAsignado asignación.
	 * @throws TrException si la asignación no existe o falla el borrado.
	 */
	public void eliminarUsuarioAsignadosExpediente(TpoPK idUsuarioAsignado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrUsuarioAsignadoDAO asignadoDAO = new TrUsuarioAsignadoDAO(conexion);
			if (!asignadoDAO.existeUsuarioAsignado(idUsuarioAsignado)) throw gestionError(-20126L);
			asignadoDAO.eliminarUsuarioAsignado(idUsuarioAsignado);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Quita las asignaciones de un usuario a un expediente.
	 * 
	 * @param idExpediente expediente.
	 * @param usuario usuario asignado.
	 * @throws TrException si el expediente no existe o está archivado.
	 */
	public void eliminarUsuarioAsignadosExpediente(TpoPK idExpediente, String usuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpediente, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			new TrUsuarioAsignadoDAO(conexion).eliminarUsuarioAsignado(idExpediente, usuario);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Envía el expediente a otras fases disparando varias transiciones a la vez, cada una desde la
	 * fase actual que le corresponde, y reserva las fases a las que llega para el usuario indicado.
	 * 
	 * @param idExpediente expediente.
	 * @param datosTransicion transiciones que se disparan (transición, fase de origen y fase padre).
	 * @param bloqueo tipo de reserva que se aplica al tramitar ("E" expediente, "F" fase), o null.
	 * @param usuario usuario para el que se reservan las fases de destino, o null.
	 * @param faseActualExp fases actuales del expediente; si es null se consultan.
	 * @throws TrException si el expediente no existe o está archivado, no está en la fase de origen
	 *             de alguna transición o falla alguna tramitación (entonces no se hace ninguna).
	 */
	public void enviarExpedienteA(TpoPK idExpediente, TrEnviarA[] datosTransicion, String bloqueo, String usuario,
			TrFaseActualExpediente[] faseActualExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (datosTransicion == null || datosTransicion.length == 0) throw gestionError(-20126L);
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpediente, "N");
		Connection conn = null;
		Savepoint salvado = null;
		boolean autoCommitPrevio = autoCommit;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrFaseActualExpediente[] actuales = (faseActualExp != null) ? faseActualExp : obtenerFaseActualExpediente(idExpediente, null, null);
			autoCommit = false;
			TrExpedienteFaseDAO expFaseDAO = new TrExpedienteFaseDAO(conexion);
			for (TrEnviarA envio : datosTransicion) {
				TrFaseActualExpediente origen = null;
				if (actuales != null) {
					for (TrFaseActualExpediente actual : actuales) {
						boolean mismaFase = actual.getFASE() != null && envio.getREFFASE() != null
								&& envio.getREFFASE().equals(actual.getFASE().getREFFASE());
						boolean mismoPadre = envio.getREFFASEPADRE() == null || envio.getREFFASEPADRE().equals(actual.getREFFASEPADRE());
						if (mismaFase && mismoPadre) {
							origen = actual;
							break;
						}
					}
				}
				if (origen == null) {
					throw new TrException("El expediente " + idExpediente + " no está en la fase " + envio.getREFFASE());
				}
				tramitarExpediente(idExpediente, envio.getREFFASE(), envio.getREFTRANSICION(), origen.getREFDEFPROC(),
						new TpoDate(new Timestamp(System.currentTimeMillis())), null, origen.getREFEXPXFAS(), bloqueo, null, false);
				if (StringUtils.isNotBlank(usuario)) {
					BigDecimal nuevo = consultarNumero(conn, "SELECT MAX(X_EXEF) FROM TR_EXPEDIENTES_EN_FASE WHERE EXPE_X_EXPE = ? AND TRAN_X_TRAN = ?"
							+ " AND F_SALIDA IS NULL", idExpediente.getPkVal(), envio.getREFTRANSICION().getPkVal());
					if (nuevo != null) expFaseDAO.modificarUsuBloqExpFase(usuario, new TpoPK(nuevo));
				}
			}
			autoCommit = autoCommitPrevio;
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			autoCommit = autoCommitPrevio;
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			autoCommit = autoCommitPrevio;
			devolverConexion();
		}
	}

	/**
	 * Indica si el contenido de un documento está en un repositorio (gestor documental) externo.
	 * 
	 * @param idDocExpte documento.
	 * @return <code>true</code> si es un documento externo.
	 * @throws TrException si el documento no existe.
	 */
	public boolean esDocumentoRepositorioExterno(TpoPK idDocExpte) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExpte, null);
		try {
			obtenerConexion();
			return new TrDocumentoExpedienteDAO(conexion).esDocumentoExt(idDocExpte);
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Establece los valores de los parámetros de generación de un documento; los parámetros que ya
	 * tenía con el mismo nombre se sustituyen.
	 * 
	 * @param idDocExp documento.
	 * @param datosParametros nombres y valores de los parámetros.
	 * @throws TrException si el documento no existe, está archivado o terminado, o el usuario no
	 *             puede modificarlo.
	 */
	public void estableceParametrosDocumento(TpoPK idDocExp, TrValorParametro[] datosParametros) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		comprobarEdicionDocumento(idDocExp, null, "S");
		if (datosParametros == null || datosParametros.length == 0) return;
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			String insert = "INSERT INTO TR_PARAMETROS_DOCUMENTOS (" + TrUtil.sentenciaAuditoriaInsert() + " X_PMDO, DOEX_X_DOEX, C_NOMBRE, T_VALOR)"
					+ " VALUES (" + TrUtil.sentenciaParamAuditoriaInsert(conexion) + " ?,?,?,?)";
			for (TrValorParametro parametro : datosParametros) {
				if (parametro == null || parametro.getPARAMETRO() == null) continue;
				ejecutarSentencia(conn, "DELETE FROM TR_PARAMETROS_DOCUMENTOS WHERE DOEX_X_DOEX = ? AND C_NOMBRE = ?", idDocExp.getPkVal(),
						parametro.getPARAMETRO());
				ejecutarSentencia(conn, insert, conexion.getUsuarioEstablecido(), conexion.getUsuarioEstablecido(),
						conexion.obtenerValorSecuencia("TR_S_PMDO"), idDocExp.getPkVal(), parametro.getPARAMETRO(), parametro.getVALOR());
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Programa un aviso de una caducidad de un expediente: en la fecha de aviso se avisará al
	 * usuario de que la caducidad vence.
	 * 
	 * @param idCaducidadExp caducidad del expediente.
	 * @param fecha fecha de creación del aviso; si es null, la actual.
	 * @param fechaAviso fecha en que debe avisarse.
	 * @param idTransicion transición que origina la caducidad.
	 * @param usuario usuario al que se avisa; si es null, el usuario establecido.
	 * @throws TrException si los parámetros no son válidos (código 20126) o la caducidad no está
	 *             activa.
	 */
	public void establecerAvisoCaducidadExpediente(TpoPK idCaducidadExp, TpoDate fecha, TpoDate fechaAviso, TpoPK idTransicion,
			String usuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idCaducidadExp == null || idTransicion == null || fechaAviso == null || fechaAviso.getDateVal() == null) {
			throw gestionError(-20126L);
		}
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			if (new TrCaducidadExpDAO(conexion).comprobarCaducidadExpActiva(idCaducidadExp) == null) {
				throw new TrException("La caducidad del expediente " + idCaducidadExp + " no existe o no está activa");
			}
			TrAvisoCaducidad aviso = new TrAvisoCaducidad();
			ralreria.bd.trapi.trapiui.tpo.TrCaducidad caducidad = new ralreria.bd.trapi.trapiui.tpo.TrCaducidad();
			caducidad.setREFCADU(idCaducidadExp);
			aviso.setCADUCIDAD(caducidad);
			TrTransicion transicion = new TrTransicion();
			transicion.setREFTRANSICION(idTransicion);
			aviso.setTRANSICION(transicion);
			aviso.setUSUARIO(StringUtils.isNotBlank(usuario) ? usuario : strUsuario);
			aviso.setFECHA(fechaOActual(fecha));
			aviso.setFECHAAVISO(fechaAviso.getDateVal());
			new TrAvisoCaducidadesDAO(conexion).insertarAvisoCaducidad(aviso);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Prepara la configuración con la que se genera el PDF de un documento cuyo modo de generación
	 * es PDF ("P"): carga de nuevo la configuración del editor de documentos (tipos de párrafo,
	 * fuentes, márgenes, cabecera, firmas...) del sistema establecido.
	 * 
	 * @param idDocExp documento.
	 * @return <code>true</code> si el documento se genera en PDF y hay configuración del editor.
	 * @throws TrException si el documento no existe o la configuración no es válida.
	 */
	public boolean establecerConfiguracionGeneracionPdf(TpoPK idDocExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarDocExp(idDocExp, null);
		String modoGen = null;
		try {
			obtenerConexion();
			modoGen = new TrDocumentoExpedienteDAO(conexion).obtenerModoGeneracionDocumento(idDocExp);
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
		if (!"P".equals(modoGen)) return false;
		return cargarConfiguracionEditor();
	}

	/**
	 * Establece el sistema con el que trabaja la API y su configuración (report, conexión,
	 * componentes, formato de fecha...), y comprueba que el usuario tiene acceso a él.
	 * 
	 * @param report constante con la URL del servidor de informes.
	 * @param conexion constante con la cadena de conexión de los informes.
	 * @param idStma sistema.
	 * @throws TrException con el código 20999 si no se indica el sistema, o si el usuario no tiene
	 *             acceso a él.
	 */
	public void establecerConfiguracionSistema(String report, String conexion, TpoPK idStma) throws TrException {
		if (this.conexion == null) throw new TrException("Se ha perdido la conexión");
		establecerConfiguracionSistemaAux(report, conexion, idStma);
		this.strRol = null;
		comprobarRoles("TR_R_USUARIO");
	}

	/**
	 * Evalúa las condiciones de un documento permitido y, si se cumplen las obligatorias, ejecuta
	 * sus acciones y avisos.
	 * 
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc procedimiento (tipo de evolución).
	 * @param comprobar momento que se comprueba ("G" generar, "I" incorporar, "T" todos, "V"...).
	 * @param resultado salida: <code>true</code> si se cumplen las condiciones obligatorias.
	 * @param fecha fecha de evaluación; si es null, la actual.
	 * @return mensajes de las condiciones, acciones y avisos evaluados.
	 * @throws TrException si falla la evaluación.
	 */
	public TrMensajeCondicionAccion[] evaluarCondicionesDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, String comprobar,
			TpoBoolean resultado, TpoDate fecha) throws TrException {
		return evaluarCondicionesDocumento(idExpediente, idDocPer, null, idDefProc, comprobar, resultado, fecha);
	}

	/**
	 * Evalúa las condiciones de un documento permitido en un expediente en fase y, si se cumplen
	 * las obligatorias, ejecuta sus acciones y avisos.
	 * 
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idExpFase expediente en fase, o null para el último abierto de la fase.
	 * @param idDefProc procedimiento (tipo de evolución).
	 * @param comprobar momento que se comprueba ("G" generar, "I" incorporar, "T" todos, "V"...).
	 * @param resultado salida: <code>true</code> si se cumplen las condiciones obligatorias.
	 * @param fecha fecha de evaluación; si es null, la actual.
	 * @return mensajes de las condiciones, acciones y avisos evaluados.
	 * @throws TrException si falla la evaluación.
	 */
	public TrMensajeCondicionAccion[] evaluarCondicionesDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idExpFase, TpoPK idDefProc,
			String comprobar, TpoBoolean resultado, TpoDate fecha) throws TrException {
		return evaluarCondicionesAcciones('D', idExpediente, idDocPer, idExpFase, idDefProc, comprobar, resultado, fecha);
	}

	/**
	 * Evalúa las condiciones de una tarea (bloque permitido) que no es un documento y, si se
	 * cumplen las obligatorias, ejecuta sus acciones y avisos.
	 * 
	 * @param idExpediente expediente.
	 * @param idTareaFase tarea de la fase (bloque permitido).
	 * @param idDefProc procedimiento (tipo de evolución).
	 * @param comprobar momento que se comprueba ("I" iniciar, "F" finalizar...).
	 * @param resultado salida: <code>true</code> si se cumplen las condiciones obligatorias.
	 * @param fecha fecha de evaluación; si es null, la actual.
	 * @return mensajes de las condiciones, acciones y avisos evaluados.
	 * @throws TrException si falla la evaluación.
	 */
	public TrMensajeCondicionAccion[] evaluarCondicionesOtrasTareas(TpoPK idExpediente, TpoPK idTareaFase, TpoPK idDefProc, String comprobar,
			TpoBoolean resultado, TpoDate fecha) throws TrException {
		return evaluarCondicionesOtrasTareas(idExpediente, idTareaFase, idDefProc, null, comprobar, resultado, fecha);
	}

	/**
	 * Evalúa las condiciones de una tarea (bloque permitido) en un expediente en fase y, si se
	 * cumplen las obligatorias, ejecuta sus acciones y avisos.
	 * 
	 * @param idExpediente expediente.
	 * @param idTareaFase tarea de la fase (bloque permitido).
	 * @param idDefProc procedimiento (tipo de evolución).
	 * @param idExpFase expediente en fase, o null para el último abierto de la fase.
	 * @param comprobar momento que se comprueba ("I" iniciar, "F" finalizar...).
	 * @param resultado salida: <code>true</code> si se cumplen las condiciones obligatorias.
	 * @param fecha fecha de evaluación; si es null, la actual.
	 * @return mensajes de las condiciones, acciones y avisos evaluados.
	 * @throws TrException si falla la evaluación.
	 */
	public TrMensajeCondicionAccion[] evaluarCondicionesOtrasTareas(TpoPK idExpediente, TpoPK idTareaFase, TpoPK idDefProc, TpoPK idExpFase,
			String comprobar, TpoBoolean resultado, TpoDate fecha) throws TrException {
		return evaluarCondicionesAcciones('O', idExpediente, idTareaFase, idExpFase, idDefProc, comprobar, resultado, fecha);
	}

	/**
	 * Evalúa las condiciones de una transición y, si se cumplen las obligatorias, ejecuta sus
	 * acciones y avisos.
	 * 
	 * @param idExpediente expediente.
	 * @param idTransicion transición.
	 * @param idDefProc procedimiento (tipo de evolución).
	 * @param comprobar momento que se comprueba ("T" tramitar, "D" deshacer, "A" ambos, "V"...).
	 * @param resultado salida: <code>true</code> si se cumplen las condiciones obligatorias.
	 * @param fecha fecha de evaluación; si es null, la actual.
	 * @return mensajes de las condiciones, acciones y avisos evaluados.
	 * @throws TrException si falla la evaluación.
	 */
	public TrMensajeCondicionAccion[] evaluarCondicionesTransicion(TpoPK idExpediente, TpoPK idTransicion, TpoPK idDefProc, String comprobar,
			TpoBoolean resultado, TpoDate fecha) throws TrException {
		return evaluarCondicionesTransicion(idExpediente, idTransicion, idDefProc, null, comprobar, resultado, fecha);
	}

	/**
	 * Evalúa las condiciones de una transición en un expediente en fase y, si se cumplen las
	 * obligatorias, ejecuta sus acciones y avisos.
	 * 
	 * @param idExpediente expediente.
	 * @param idTransicion transición.
	 * @param idDefProc procedimiento (tipo de evolución).
	 * @param idExpFase expediente en fase de origen, o null para el último abierto de la fase.
	 * @param comprobar momento que se comprueba ("T" tramitar, "D" deshacer, "A" ambos, "V"...).
	 * @param resultado salida: <code>true</code> si se cumplen las condiciones obligatorias.
	 * @param fecha fecha de evaluación; si es null, la actual.
	 * @return mensajes de las condiciones, acciones y avisos evaluados.
	 * @throws TrException si falla la evaluación.
	 */
	public TrMensajeCondicionAccion[] evaluarCondicionesTransicion(TpoPK idExpediente, TpoPK idTransicion, TpoPK idDefProc, TpoPK idExpFase,
			String comprobar, TpoBoolean resultado, TpoDate fecha) throws TrException {
		return evaluarCondicionesAcciones('T', idExpediente, idTransicion, idExpFase, idDefProc, comprobar, resultado, fecha);
	}

	/**
	 * Indica si alguno de los documentos de un expediente está en un repositorio externo.
	 * 
	 * @param idExpte expediente.
	 * @return <code>true</code> si tiene algún documento externo.
	 * @throws TrException si el expediente no existe.
	 */
	public boolean existeDocExternoEnExpediente(TpoPK idExpte) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpte, null);
		try {
			obtenerConexion();
			TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
			TrDocumentoExpediente[] docs = docExpDAO.obtenerDocumentosExpediente(idExpte, false, strUsuario, null, null);
			if (docs != null) {
				for (TrDocumentoExpediente doc : docs) {
					if (docExpDAO.esDocumentoExt(doc.getREFDOCEXP())) return true;
				}
			}
			return false;
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Indica si el documento con el CSV indicado existe pero ha sido descartado (estado "D"), es
	 * decir, ya no forma parte de la tramitación de su expediente.
	 * 
	 * @param csv código seguro de verificación (número) del documento.
	 * @return <code>true</code> si hay un documento descartado con ese CSV.
	 * @throws TrException si falla la consulta.
	 */
	public boolean existeDocumentoExpBorrado(String csv) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (StringUtils.isBlank(csv)) return false;
		comprobarRoles("TR_R_USUARIO");
		try {
			Connection conn = obtenerConexion();
			BigDecimal n = consultarNumero(conn, "SELECT COUNT(X_DOEX) FROM TR_DOCUMENTOS_EXPEDIENTES WHERE T_NUM_DOC = ? AND V_ESTADO = 'D'", csv);
			return n != null && n.signum() > 0;
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Explora los expedientes de un sistema visibles para un usuario, con filtro y orden.
	 * 
	 * @param idSistema sistema.
	 * @param usuario usuario; si es null, el usuario establecido.
	 * @param where filtro.
	 * @param orderBy orden.
	 * @return expedientes encontrados, o null si no hay.
	 * @throws TrException si falla la consulta.
	 */
	public TrExplorador[] explorarExpedientes(TpoPK idSistema, String usuario, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		return explorarExpedientes(idSistema, usuario, where, orderBy, null);
	}

	/**
	 * Explora los expedientes de un sistema visibles para un usuario, excluyendo de la consulta la
	 * información indicada.
	 * 
	 * @param idSistema sistema.
	 * @param usuario usuario; si es null, el usuario establecido.
	 * @param where filtro.
	 * @param orderBy orden.
	 * @param exclusiones información que no se obtiene.
	 * @return expedientes encontrados, o null si no hay.
	 * @throws TrException si falla la consulta.
	 */
	public TrExplorador[] explorarExpedientes(TpoPK idSistema, String usuario, ClausulaWhere where, ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			return vacioANull(new TrExploradorDAO(conexion, strUsuario).explorarExpedientes(idSistema, usuarioExplorador(usuario), where, orderBy,
					exclusiones));
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Explora los expedientes de un sistema visibles para un usuario, con información adicional
	 * opcional (transiciones, tareas y documentos permitidos, interesados...).
	 * 
	 * @param idSistema sistema.
	 * @param usuario usuario; si es null, el usuario establecido.
	 * @param where filtro.
	 * @param orderBy orden.
	 * @param exclusiones información que no se obtiene.
	 * @param informacion si se obtiene la información adicional.
	 * @return expedientes encontrados, o null si no hay.
	 * @throws TrException si falla la consulta.
	 */
	public TrExplorador[] explorarExpedientes(TpoPK idSistema, String usuario, ClausulaWhere where, ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones, boolean informacion) throws TrException {
		return explorarExpedientes(idSistema, usuario, where, orderBy, exclusiones, informacion, false);
	}

	/**
	 * Explora los expedientes de un sistema visibles para un usuario, con información adicional
	 * opcional del expediente y de sus usuarios.
	 * 
	 * @param idSistema sistema.
	 * @param usuario usuario; si es null, el usuario establecido.
	 * @param where filtro.
	 * @param orderBy orden.
	 * @param exclusiones información que no se obtiene.
	 * @param informacion si se obtiene la información adicional del expediente.
	 * @param informacionUsuario si se obtiene la información de usuarios.
	 * @return expedientes encontrados, o null si no hay.
	 * @throws TrException si falla la consulta.
	 */
	public TrExplorador[] explorarExpedientes(TpoPK idSistema, String usuario, ClausulaWhere where, ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones, boolean informacion, boolean informacionUsuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			return vacioANull(new TrExploradorDAO(conexion, strUsuario).explorarExpedientes(idSistema, usuarioExplorador(usuario), where, orderBy,
					exclusiones, false, informacion, informacionUsuario));
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Explora los expedientes de un sistema visibles para un usuario con filtros predefinidos.
	 * 
	 * @param idSistema sistema.
	 * @param usuario usuario; si es null, el usuario establecido.
	 * @param idTipoExp tipo de expediente, o null.
	 * @param idDefProc procedimiento, o null.
	 * @param fechaAltaIni fecha de alta mínima, o null.
	 * @param fechaAltaFin fecha de alta máxima, o null.
	 * @param soloVigentes "S" para sólo versiones vigentes.
	 * @param ordenarPor criterio de orden (por defecto "T").
	 * @param pendientes "S" para sólo expedientes pendientes del usuario.
	 * @param caducados "S" para sólo expedientes caducados.
	 * @param reservados "S" para sólo expedientes reservados por el usuario.
	 * @return expedientes encontrados, o null si no hay.
	 * @throws TrException si falla la consulta.
	 */
	public TrExplorador[] explorarExpedientes(TpoPK idSistema, String usuario, TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAltaIni,
			TpoDate fechaAltaFin, String soloVigentes, String ordenarPor, String pendientes, String caducados, String reservados)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			return vacioANull(new TrExploradorDAO(conexion, strUsuario).explorarExpedientes(idSistema, usuarioExplorador(usuario), idTipoExp,
					idDefProc, fechaAltaIni, fechaAltaFin, soloVigentes, ordenarPor, pendientes, caducados, reservados));
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Explora los expedientes de un sistema visibles para el usuario establecido con filtros
	 * predefinidos.
	 * 
	 * @param idSistema sistema.
	 * @param idTipoExp tipo de expediente, o null.
	 * @param idDefProc procedimiento, o null.
	 * @param fechaAltaIni fecha de alta mínima, o null.
	 * @param fechaAltaFin fecha de alta máxima, o null.
	 * @param soloVigentes "S" para sólo versiones vigentes.
	 * @param ordenarPor criterio de orden (por defecto "T").
	 * @param pendientes "S" para sólo expedientes pendientes.
	 * @param caducados "S" para sólo expedientes caducados.
	 * @param reservados "S" para sólo expedientes reservados.
	 * @return expedientes encontrados, o null si no hay.
	 * @throws TrException si falla la consulta.
	 */
	public TrExplorador[] explorarExpedientes(TpoPK idSistema, TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAltaIni, TpoDate fechaAltaFin,
			String soloVigentes, String ordenarPor, String pendientes, String caducados, String reservados) throws TrException {
		return explorarExpedientes(idSistema, strUsuario, idTipoExp, idDefProc, fechaAltaIni, fechaAltaFin, soloVigentes, ordenarPor, pendientes,
				caducados, reservados);
	}

	/**
	 * Cuenta los expedientes que devuelve el explorador con los filtros dados.
	 * 
	 * @param idSistema sistema.
	 * @param usuario usuario; si es null, el usuario establecido.
	 * @param where filtro.
	 * @param excl información que no se tiene en cuenta.
	 * @return número de expedientes.
	 * @throws TrException si falla la consulta.
	 */
	public int explorarExpedientesCount(TpoPK idSistema, String usuario, ClausulaWhere where, ClausulaExclusion excl) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			return new TrExploradorDAO(conexion, strUsuario).explorarExpedientesCount(idSistema, usuarioExplorador(usuario), where, excl);
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Indica si un tipo de documento usa la fecha de firma como fecha del documento.
	 * 
	 * @param idTipoDoc tipo de documento.
	 * @return <code>true</code> si la usa.
	 * @throws TrException si falla la consulta.
	 */
	public boolean fechaFirmaTipoDocumento(TpoPK idTipoDoc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			return "S".equalsIgnoreCase(new TrTipoDocumentoDAO(conexion).obtenerFechaFirmaTipoDocumento(idTipoDoc));
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Finaliza una tarea del expediente. Un documento ("D") pasa a terminado; en una tarea que no es
	 * documento ("O") se evalúan sus condiciones de finalización y, si se cumplen, pasa a terminada y
	 * se ejecutan sus acciones de finalización.
	 * 
	 * @param idTareaExp tarea del expediente (documento o tarea).
	 * @param tipoTarea "D" documento, "O" otra tarea.
	 * @param fecha fecha de finalización; si es null, la actual.
	 * @throws TrException si la tarea no existe, el expediente está archivado, el tipo no es válido
	 *             (código 20126) o no se cumplen las condiciones (TrExceptionMensajeCondicion).
	 */
	public void finalizarTareaExpediente(TpoPK idTareaExp, String tipoTarea, TpoDate fecha) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if ("D".equalsIgnoreCase(tipoTarea)) {
			modificarEstadoDocumento(idTareaExp, "T", fecha);
			return;
		}
		if (!"O".equalsIgnoreCase(tipoTarea) || idTareaExp == null) throw gestionError(-20126L);
		comprobarRoles("TR_R_USUARIO");
		Connection conn = null;
		Savepoint salvado = null;
		boolean autoCommitPrevio = autoCommit;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			BigDecimal idExp = null, idBloque = null, idExpFase = null, idDefProc = null;
			try (PreparedStatement pstmt = conn.prepareStatement("SELECT T.EXPE_X_EXPE, T.BLPE_X_BLPE, T.EXEF_X_EXEF, EF.TIEV_X_TIEV"
					+ " FROM TR_TAREAS_EXPEDIENTE T LEFT OUTER JOIN TR_EXPEDIENTES_EN_FASE EF ON EF.X_EXEF = T.EXEF_X_EXEF WHERE T.X_TAEX = ?")) {
				pstmt.setBigDecimal(1, idTareaExp.getPkVal());
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) {
						idExp = rs.getBigDecimal(1);
						idBloque = rs.getBigDecimal(2);
						idExpFase = rs.getBigDecimal(3);
						idDefProc = rs.getBigDecimal(4);
					}
				}
			}
			if (idExp == null) throw gestionError(-20126L);
			TpoPK pkExp = new TpoPK(idExp);
			comprobarExpediente(pkExp, "N");
			Timestamp fechaFin = fechaOActual(fecha);
			TpoPK pkExpFase = (idExpFase != null) ? new TpoPK(idExpFase) : null;
			TpoPK pkDefProc = (idDefProc != null) ? new TpoPK(idDefProc) : null;
			ArrayList<TrMensajeCondicionAccion> mensajes = new ArrayList<TrMensajeCondicionAccion>();
			TrCondAccAvisoDAO condDAO = new TrCondAccAvisoDAO(conexion);
			if (condDAO.evaluarCondAccOtrasTareas(pkExp, new TpoPK(idBloque), pkExpFase, pkDefProc, fechaFin, mensajes, "C", "F", getTipoAcceso(),
					formatoFecha, strUsuario, this) == -1) {
				throw new TrExceptionMensajeCondicion(new TrException("No se cumplen las condiciones obligatorias para finalizar la tarea"),
						mensajes.toArray(new TrMensajeCondicionAccion[mensajes.size()]));
			}
			autoCommit = false;
			modificarEstadoOtrasTareas(idTareaExp, "T", new TpoDate(fechaFin));
			autoCommit = autoCommitPrevio;
			condDAO.evaluarCondAccOtrasTareas(pkExp, new TpoPK(idBloque), pkExpFase, pkDefProc, fechaFin, mensajes, "A", "F", getTipoAcceso(),
					formatoFecha, strUsuario, this);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			autoCommit = autoCommitPrevio;
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			autoCommit = autoCommitPrevio;
			devolverConexion();
		}
	}

	/**
	 * Añade a un documento un firmante dinámico (no previsto en la definición del tipo de
	 * documento): una línea de firma del puesto de trabajo y unidad orgánica indicados, al final
	 * del orden de firma. Si el puesto ya tenía línea sin firmar, se completa.
	 * 
	 * @param idDocExp documento.
	 * @param fecha fecha de la firma; si es null, la actual.
	 * @param idPuestoTrab puesto de trabajo firmante.
	 * @param idUniOrg unidad orgánica del puesto.
	 * @param usuarioPTUO usuario que firmará digitalmente.
	 * @param tipFir tipo de línea: "F" firma, "V" visto bueno.
	 * @param editable "S" si el texto de la firma es editable.
	 * @param txtPie texto del pie de firma.
	 * @param txtFdo texto del firmado.
	 * @throws TrException si el documento no existe, está archivado o el usuario no puede
	 *             modificarlo, o si el puesto ya ha firmado.
	 */
	public void firmarDinamicamenteDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab, TpoPK idUniOrg, String usuarioPTUO,
			String tipFir, String editable, String txtPie, String txtFdo) throws TrException {
		firmarDinamicamenteDocumento(idDocExp, fecha, idPuestoTrab, idUniOrg, usuarioPTUO, tipFir, editable, txtPie, txtFdo, null);
	}

	/**
	 * Añade a un documento un firmante dinámico indicando el tipo de firma ENI (véase la variante
	 * sin él).
	 * 
	 * @param idDocExp documento.
	 * @param fecha fecha de la firma; si es null, la actual.
	 * @param idPuestoTrab puesto de trabajo firmante.
	 * @param idUniOrg unidad orgánica del puesto.
	 * @param usuarioPTUO usuario que firmará digitalmente.
	 * @param tipFir tipo de línea: "F" firma, "V" visto bueno.
	 * @param editable "S" si el texto de la firma es editable.
	 * @param txtPie texto del pie de firma.
	 * @param txtFdo texto del firmado.
	 * @param tipoFirmaEni tipo de firma ENI, o null.
	 * @throws TrException si el documento no existe, está archivado o el usuario no puede
	 *             modificarlo, o si el puesto ya ha firmado.
	 */
	public void firmarDinamicamenteDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab, TpoPK idUniOrg, String usuarioPTUO,
			String tipFir, String editable, String txtPie, String txtFdo, String tipoFirmaEni) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idPuestoTrab == null || idUniOrg == null) throw gestionError(-20126L);
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		comprobarEdicionDocumento(idDocExp, null, null);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			Timestamp fechaFirma = fechaOActual(fecha);
			String tipo = StringUtils.isNotBlank(tipFir) ? tipFir.toUpperCase() : "F";
			TrFirmaDocumentoExpediente linea = buscarLineaFirma(idDocExp, null, idUniOrg, idPuestoTrab);
			if (linea != null) {
				if (linea.getFECHA() != null) throw new TrException("El puesto " + idPuestoTrab + " ya ha firmado el documento");
				ejecutarSentencia(conn, "UPDATE TR_FIRMAS_DOCEXP" + TrUtil.sentenciaAuditoriaUpdate(conexion)
						+ " F_FIRMA = ?, USUA_C_USUARIO = ?, USUA_C_USU_DIGI = ?, L_EDITABLE = ?, T_PIE = ?, T_FDO = ?, V_TIPO = ?,"
						+ " V_TIPO_FIRMA_ENI = ? WHERE X_FIDO = ?", conexion.getUsuarioEstablecido(), fechaFirma, strUsuario, usuarioPTUO,
						TrUtil.comprobarNulo(editable, "N"), txtPie, txtFdo, tipo, tipoFirmaEni, linea.getREFFIRMADOCEXP().getPkVal());
			} else {
				BigDecimal orden = consultarNumero(conn, "SELECT MAX(N_ORDEN) FROM TR_FIRMAS_DOCEXP WHERE DOEX_X_DOEX = ?", idDocExp.getPkVal());
				ejecutarSentencia(conn, "INSERT INTO TR_FIRMAS_DOCEXP (" + TrUtil.sentenciaAuditoriaInsert()
						+ " X_FIDO, DOEX_X_DOEX, USUA_C_USUARIO, USUA_C_USU_DIGI, PUOR_X_UORG, PUOR_X_PUTR, F_FIRMA, L_EDITABLE, T_PIE, T_FDO,"
						+ " N_ORDEN, V_TIPO, V_TIPO_FIRMA, V_TIPO_FIRMA_ENI) VALUES (" + TrUtil.sentenciaParamAuditoriaInsert(conexion)
						+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?)", conexion.getUsuarioEstablecido(), conexion.getUsuarioEstablecido(),
						conexion.obtenerValorSecuencia("TR_S_FIDO"), idDocExp.getPkVal(), strUsuario, usuarioPTUO, idUniOrg.getPkVal(), idPuestoTrab,
						fechaFirma, TrUtil.comprobarNulo(editable, "N"), txtPie, txtFdo,
						(orden != null) ? orden.add(BigDecimal.ONE) : BigDecimal.ONE, tipo, "D", tipoFirmaEni);
			}
			BigDecimal pendientes = consultarNumero(conn, "SELECT COUNT(X_FIDO) FROM TR_FIRMAS_DOCEXP WHERE DOEX_X_DOEX = ? AND F_FIRMA IS NULL"
					+ " AND INTE_X_INTE IS NULL", idDocExp.getPkVal());
			TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
			if ((pendientes == null || pendientes.signum() == 0) && "T".equals(docExpDAO.obtenerEstadoDocumentoExp(idDocExp))) {
				docExpDAO.actualizarEstadoDocumentoExp(idDocExp, "F");
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Construye el expediente ENI que se entrega por servicio web a un interesado: el XML del
	 * expediente (con su índice) junto con la lista de documentos que lo forman. Si se indica el
	 * interesado sólo se incluyen los documentos en los que figura.
	 * 
	 * @param idExpte expediente.
	 * @param idInt interesado, o null para todos los documentos.
	 * @return un mapa con una única entrada: el XML del expediente y sus documentos (con contenido).
	 * @throws TrException si el expediente no existe o no tiene documentos exportables.
	 */
	public Map<byte[], List<TrDocumentoExpediente>> construirExpEniexpWS(TpoPK idExpte, TpoPK idInt) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpte, null);
		Map<byte[], List<TrDocumentoExpediente>> resultado = new HashMap<byte[], List<TrDocumentoExpediente>>();
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			StringBuffer errores = new StringBuffer();
			List<TrDocumentoExpediente> docs = documentosExportablesEni(conn, idExpte, idInt, errores);
			ByteArrayOutputStream xml = new ByteArrayOutputStream();
			escribirExpedienteEni(idExpte, docs, null, xml, true);
			resultado.put(xml.toByteArray(), docs);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return resultado;
	}

	/**
	 * Exporta en formato ENI un documento cuyo contenido está en un repositorio externo.
	 * 
	 * @param idDocExpte documento.
	 * @param xml flujo en el que se escribe el XML ENI del documento.
	 * @param motivo motivo de la consulta del documento (queda en el registro de la aplicación).
	 * @return identificador ENI del documento.
	 * @throws TrException si el documento no existe, no es externo o no se puede recuperar.
	 */
	public String exportarDocExternoEni(TpoPK idDocExpte, OutputStream xml, String motivo) throws TrException {
		return exportarDocExternoEniAdmon(idDocExpte, xml, motivo, false);
	}

	/**
	 * Exporta en formato ENI un documento cuyo contenido está en un repositorio externo. Desde la
	 * administración no se comprueban los permisos del usuario sobre el documento.
	 * 
	 * @param idDocExpte documento.
	 * @param xml flujo en el que se escribe el XML ENI del documento.
	 * @param motivo motivo de la consulta del documento (queda en el registro de la aplicación).
	 * @param admon <code>true</code> si la exportación se hace desde la administración.
	 * @return identificador ENI del documento.
	 * @throws TrException si el documento no existe, no es externo o no se puede recuperar.
	 */
	public String exportarDocExternoEniAdmon(TpoPK idDocExpte, OutputStream xml, String motivo, boolean admon) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles(admon ? "TR_R_ADMINISTRADOR" : "TR_R_USUARIO");
		comprobarDocExp(idDocExpte, null);
		if (!admon && "S".equals(comprobarPermisos)) {
			comprobarPermisosDoc(idDocExpte, "C", null, null);
		}
		try {
			obtenerConexion();
			if (!new TrDocumentoExpedienteDAO(conexion).esDocumentoExt(idDocExpte)) {
				throw new TrException("El documento " + idDocExpte + " no está en un repositorio externo");
			}
			log.info("Exportación ENI del documento externo " + idDocExpte + " por " + strUsuario + ". Motivo: " + motivo);
			return escribirDocumentoEni(idDocExpte, xml, true);
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Exporta un documento del expediente en formato ENI (contenido, metadatos y firmas).
	 * 
	 * @param idExpte documento del expediente que se exporta.
	 * @param xml flujo en el que se escribe el XML ENI del documento.
	 * @return identificador ENI del documento.
	 * @throws TrException si el documento no existe o no se puede exportar.
	 */
	public String exportarDocumentoEni(TpoPK idExpte, OutputStream xml) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idExpte, null);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			String ident = escribirDocumentoEni(idExpte, xml, true);
			if (autoCommit) conn.commit();
			return ident;
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Exporta un expediente en formato ENI: escribe el XML del expediente con su índice de
	 * documentos (terminados o firmados). Si el expediente no tenía identificador ENI, se le
	 * asigna.
	 * 
	 * @param idExpte expediente.
	 * @param xml flujo en el que se escribe el XML ENI del expediente.
	 * @return identificador ENI del expediente.
	 * @throws TrException si el expediente no existe o no tiene documentos exportables.
	 */
	public String exportarExpedienteEni(TpoPK idExpte, OutputStream xml) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpte, null);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			List<TrDocumentoExpediente> docs = documentosExportablesEni(conn, idExpte, null, new StringBuffer());
			String ident = escribirExpedienteEni(idExpte, docs, null, xml, true);
			if (autoCommit) conn.commit();
			return ident;
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Exporta un expediente en formato ENI a un fichero ZIP (véase
	 * {@link #exportarExpedienteEniAdmon(TpoPK, boolean, boolean, boolean, TpoPK, String, boolean, StringBuffer)}).
	 * 
	 * @param idExpte expediente.
	 * @param documentos si se incluye el XML ENI de cada documento.
	 * @param resumenExp si se incluye el PDF resumen del expediente como visualización del índice.
	 * @param infoAuxResumenExp si el PDF resumen lleva la información auxiliar.
	 * @param refInteresado interesado, o null para todos los documentos.
	 * @return fichero ZIP temporal con la exportación.
	 * @throws TrException si el expediente no existe o no se puede exportar.
	 */
	public File exportarExpedienteEni(TpoPK idExpte, boolean documentos, boolean resumenExp, boolean infoAuxResumenExp, TpoPK refInteresado)
			throws TrException {
		return exportarExpedienteEniAdmon(idExpte, documentos, resumenExp, infoAuxResumenExp, refInteresado, null, false, new StringBuffer());
	}

	/**
	 * Exporta un expediente en formato ENI a un fichero ZIP indicando el motivo (véase
	 * {@link #exportarExpedienteEniAdmon(TpoPK, boolean, boolean, boolean, TpoPK, String, boolean, StringBuffer)}).
	 * 
	 * @param idExpte expediente.
	 * @param documentos si se incluye el XML ENI de cada documento.
	 * @param resumenExp si se incluye el PDF resumen del expediente.
	 * @param infoAuxResumenExp si el PDF resumen lleva la información auxiliar.
	 * @param refInteresado interesado, o null para todos los documentos.
	 * @param motivo motivo de la exportación.
	 * @return fichero ZIP temporal con la exportación.
	 * @throws TrException si el expediente no existe o no se puede exportar.
	 */
	public File exportarExpedienteEni(TpoPK idExpte, boolean documentos, boolean resumenExp, boolean infoAuxResumenExp, TpoPK refInteresado,
			String motivo) throws TrException {
		return exportarExpedienteEniAdmon(idExpte, documentos, resumenExp, infoAuxResumenExp, refInteresado, motivo, false, new StringBuffer());
	}

	/**
	 * Exporta un expediente en formato ENI a un fichero ZIP temporal que contiene el XML del
	 * expediente con su índice y, si se pide, el XML ENI de cada documento. Se exportan los
	 * documentos terminados o firmados (los del interesado, si se indica). Los documentos externos
	 * que no se pueden recuperar se omiten y se anotan en <code>errorRecuperarDocExt</code>.
	 * 
	 * @param idExpte expediente.
	 * @param documentos si se incluye el XML ENI de cada documento.
	 * @param resumenExp si se incluye el PDF resumen del expediente como visualización del índice.
	 * @param infoAuxResumenExp si el PDF resumen lleva la información auxiliar.
	 * @param refInteresado interesado, o null para todos los documentos.
	 * @param motivo motivo de la exportación (queda en el registro de la aplicación), o null.
	 * @param admon <code>true</code> si se exporta desde la administración (rol administrador).
	 * @param errorRecuperarDocExt salida con los documentos externos que no se han podido
	 *            recuperar, o null.
	 * @return fichero ZIP temporal con la exportación.
	 * @throws TrException si el expediente no existe o no se puede exportar.
	 */
	public File exportarExpedienteEniAdmon(TpoPK idExpte, boolean documentos, boolean resumenExp, boolean infoAuxResumenExp, TpoPK refInteresado,
			String motivo, boolean admon, StringBuffer errorRecuperarDocExt) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles(admon ? "TR_R_ADMINISTRADOR" : "TR_R_USUARIO");
		comprobarExpediente(idExpte, null);
		if (motivo != null) {
			log.info("Exportación ENI del expediente " + idExpte + " por " + strUsuario + ". Motivo: " + motivo);
		}
		byte[] resumen = resumenExp ? generaPdfResumen(idExpte.toString(), infoAuxResumenExp) : null;
		return exportarExpedienteEniZip(idExpte, refInteresado, documentos, resumen, true,
				(errorRecuperarDocExt != null) ? errorRecuperarDocExt : new StringBuffer());
	}

	/**
	 * Exporta un expediente en formato ENI con todos sus documentos a un fichero ZIP temporal.
	 * 
	 * @param idExpte expediente.
	 * @return fichero ZIP temporal con el XML del expediente y el de cada documento.
	 * @throws TrException si el expediente no existe o no se puede exportar.
	 */
	public File exportarExpedienteEniConDocumentos(TpoPK idExpte) throws TrException {
		return exportarExpedienteEniConDocumentos(idExpte, false);
	}

	/**
	 * Exporta un expediente en formato ENI con todos sus documentos a un fichero ZIP temporal,
	 * indicando la opción de serialización de los XML.
	 * 
	 * @param idExpte expediente.
	 * @param serializacionAvanzada opción de serialización que se pasa al conversor ENI.
	 * @return fichero ZIP temporal con el XML del expediente y el de cada documento.
	 * @throws TrException si el expediente no existe o no se puede exportar.
	 */
	public File exportarExpedienteEniConDocumentos(TpoPK idExpte, boolean serializacionAvanzada) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarExpediente(idExpte, null);
		return exportarExpedienteEniZip(idExpte, null, true, null, serializacionAvanzada, new StringBuffer());
	}

	/**
	 * Actualiza en el documento el resultado de su petición de firma en Port@firmas: las firmas
	 * entregadas se incorporan como firmas digitales de los firmantes y, si la petición ha sido
	 * devuelta, el documento vuelve al estado terminado con las observaciones de la devolución.
	 * 
	 * @param idDocExp documento enviado a Port@firmas.
	 * @throws TrException con el código 20418 si el documento no se ha enviado a Port@firmas, o si
	 *             falla la consulta o la actualización.
	 */
	public void actualizaEntregas(TpoPK idDocExp) throws TrException {
		actualizaEntregas(idDocExp, null);
	}

	/**
	 * Actualiza en el documento el resultado de su petición de firma en Port@firmas teniendo en
	 * cuenta sólo las líneas de firma de una unidad orgánica (véase {@link #actualizaEntregas(TpoPK)}).
	 * 
	 * @param idDocExp documento enviado a Port@firmas.
	 * @param idOrganizacion unidad orgánica de los firmantes que se actualizan, o null para todos.
	 * @throws TrException con el código 20418 si el documento no se ha enviado a Port@firmas, o si
	 *             falla la consulta o la actualización.
	 */
	public void actualizaEntregas(TpoPK idDocExp, TpoPK idOrganizacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		Connection conn = null;
		Savepoint salvado = null;
		boolean autoCommitPrevio = autoCommit;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			autoCommit = false;
			TrFirmaDocumentoExpediente[] firmas = new TrFirmaDocumentoDAO(conexion).obtenerFirmasDocumento(idDocExp, null, null);
			String hashPeticion = null;
			if (firmas != null) {
				for (TrFirmaDocumentoExpediente firma : firmas) {
					if (StringUtils.isNotBlank(firma.getHASH())) {
						hashPeticion = firma.getHASH();
						break;
					}
				}
			}
			if (hashPeticion == null) {
				throw new TrException(TrPfirmaDAO.EXCP_DOCUMENTO_NO_ENVIADO, TrPfirmaDAO.MESG_DOCUMENTO_NO_ENVIADO);
			}
			TrPfirma pfirma = TrPfirmaFactory.createInstance(null, this, compPFirma);
			EntregaWS[] entregas = pfirma.consultarEntregasPeticion(hashPeticion);
			TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
			String hashDoc = docExpDAO.obtenerHashDocumentoExp(idDocExp);
			boolean devuelto = false;
			if (entregas != null) {
				TrUsuarioDAO usuarioDAO = new TrUsuarioDAO(conexion);
				TrFirmaDigitalDAO firmaDigDAO = new TrFirmaDigitalDAO(conexion);
				for (EntregaWS entrega : entregas) {
					if (entrega == null) continue;
					if (hashDoc != null && entrega.getDOCCHASH() != null && !hashDoc.equals(entrega.getDOCCHASH())) continue;
					String estado = entrega.getCESTADO();
					if (TrPfirmaDAO.DEVUELTO.equals(estado) || TrPfirmaDAO.DEVUELTO_SIN_LEER.equals(estado)) {
						devuelto = true;
						continue;
					}
					if (!TrPfirmaDAO.FIRMADO.equals(estado) && !"VISTOBUENO".equals(estado)) continue;
					ClausulaWhere whereUsu = new ClausulaWhere();
					whereUsu.addExpresion(TrUsuario.CAMPO_IDENTIFICADOR, OperadorWhere.OP_IGUAL, entrega.getDESTCDNI());
					TrUsuario[] usuarios = usuarioDAO.obtenerUsuario(null, whereUsu, null);
					if (usuarios == null || usuarios.length == 0 || firmas == null) continue;
					String usuario = usuarios[0].getCODUSUARIO();
					for (TrFirmaDocumentoExpediente firma : firmas) {
						TrFirmante ppal = firma.getFIRMANTEPPAL();
						if (!usuario.equals(firma.getUSUARIODIG()) || firma.getFECHAFIRMADIG() != null || ppal == null) continue;
						if (idOrganizacion != null && !idOrganizacion.equals(ppal.getUNIORGANICA())) continue;
						Timestamp fecha = (entrega.getFESTADO() != null) ? new Timestamp(entrega.getFESTADO().getTimeInMillis())
								: new Timestamp(System.currentTimeMillis());
						if (TrPfirmaDAO.FIRMADO.equals(estado)) {
							byte[] pkcs7 = pfirma.descargarPKCS7(entrega.getDOCCHASH());
							incluirFirmaDigital(null, idDocExp, usuario, ppal.getUNIORGANICA(), ppal.getPTOTRABAJO(), new TpoDate(fecha), hashPeticion,
									pkcs7, hashPeticion);
						} else {
							firmaDigDAO.actualizarFirmaDigital(idDocExp, usuario, ppal.getUNIORGANICA(), ppal.getPTOTRABAJO(), fecha, hashPeticion, null,
									"VISTOBUENO", hashPeticion);
						}
						break;
					}
				}
			}
			if (devuelto) {
				docExpDAO.actualizarEstadoDocumentoExp(idDocExp, "T");
				String observaciones = pfirma.consultarObservacionesEntrega(hashPeticion);
				if (StringUtils.isNotBlank(observaciones)) {
					docExpDAO.modificarObservacionesDocumentoDAO(idDocExp, observaciones);
				}
			}
			autoCommit = autoCommitPrevio;
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			autoCommit = autoCommitPrevio;
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			autoCommit = autoCommitPrevio;
			devolverConexion();
		}
	}

	/**
	 * Guarda en las líneas de firma de un documento el identificador (hash) de la petición de
	 * Port@firmas en la que se ha enviado a firmar.
	 * 
	 * @param hashPeticion hash de la petición de Port@firmas.
	 * @param idDocumento identificador del documento del expediente.
	 * @throws TrException si el identificador no es válido (código 20126), el documento no existe
	 *             o falla la actualización.
	 */
	public void actualizarHashPeticionFirma(String hashPeticion, String idDocumento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (!TrUtil.esNumerico(idDocumento)) throw gestionError(-20126L);
		TpoPK idDocExp = new TpoPK(new BigDecimal(idDocumento.trim()));
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			ejecutarSentencia(conn, "UPDATE TR_FIRMAS_DOCEXP" + TrUtil.sentenciaAuditoriaUpdate(conexion) + " C_HASH_PTF = ? WHERE DOEX_X_DOEX = ?",
					conexion.getUsuarioEstablecido(), hashPeticion, idDocExp.getPkVal());
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Crea un aviso en el servicio de avisos (@visador) para usuarios, grupos o direcciones de
	 * correo.
	 * 
	 * @param asunto asunto del aviso.
	 * @param texto texto del aviso.
	 * @param prioridad prioridad.
	 * @param periodicidad periodicidad con la que se repite.
	 * @param repeticiones número de repeticiones.
	 * @param usuariosDestino usuarios destinatarios, o null.
	 * @param gruposDestino grupos destinatarios, o null.
	 * @param emailsDestino direcciones de correo destinatarias, o null.
	 * @throws TrException si falta el asunto o el texto, o si falla el servicio de avisos.
	 */
	public void crearAviso(String asunto, String texto, String prioridad, int periodicidad, int repeticiones, String[] usuariosDestino,
			String[] gruposDestino, String[] emailsDestino) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			TrAvisador avisador = StringUtils.isNotBlank(compAvisador) ? new TrAvisador(conexion, compAvisador) : new TrAvisador(conexion);
			avisador.crearAviso(asunto, texto, prioridad, periodicidad, repeticiones, usuariosDestino, gruposDestino, emailsDestino);
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Envía a un usuario un mensaje asociado a un expediente y además un aviso por el servicio de
	 * avisos (@visador).
	 * 
	 * @param asunto asunto.
	 * @param texto texto.
	 * @param prioridad prioridad.
	 * @param periodicidad periodicidad del aviso.
	 * @param repeticiones número de repeticiones del aviso.
	 * @param usuarioDestino usuario destinatario.
	 * @param idExpediente expediente asociado, o null.
	 * @throws TrException si el expediente no existe o falla el envío.
	 */
	public void crearMensajeAviso(String asunto, String texto, String prioridad, int periodicidad, int repeticiones, String usuarioDestino,
			TpoPK idExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		if (idExpediente != null && idExpediente.getPkVal() != null) {
			comprobarExpediente(idExpediente, null);
		}
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			TrAvisador avisador = StringUtils.isNotBlank(compAvisador) ? new TrAvisador(conexion, compAvisador) : new TrAvisador(conexion);
			avisador.crearMensajeAviso(asunto, texto, prioridad, periodicidad, repeticiones, usuarioDestino, idExpediente);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Elimina en Port@firmas la petición de firma de un documento y lo devuelve al estado
	 * terminado. Si la petición incluye otros documentos, sólo se elimina cuando se indica
	 * <code>multiple</code>, y entonces se devuelven al estado terminado todos ellos.
	 * 
	 * @param idDocExp documento enviado a Port@firmas.
	 * @param multiple si se admite eliminar peticiones con varios documentos.
	 * @return peticiones tratadas, con su hash e indicación de si se han eliminado.
	 * @throws TrException con el código 20418 si el documento no se ha enviado, si la petición
	 *             incluye otros documentos y no se indica <code>multiple</code>, o si falla el
	 *             servicio.
	 */
	public TrPeticionEliminada[] eliminarPeticionPortafirmas(TpoPK idDocExp, boolean multiple) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		comprobarDocExp(idDocExp, "N");
		Connection conn = null;
		Savepoint salvado = null;
		List<TrPeticionEliminada> resultado = new ArrayList<TrPeticionEliminada>();
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			List<String> hashes = new ArrayList<String>();
			try (PreparedStatement pstmt = conn.prepareStatement("SELECT DISTINCT C_HASH_PTF FROM TR_FIRMAS_DOCEXP WHERE DOEX_X_DOEX = ?"
					+ " AND C_HASH_PTF IS NOT NULL")) {
				pstmt.setBigDecimal(1, idDocExp.getPkVal());
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) hashes.add(rs.getString(1));
				}
			}
			if (hashes.isEmpty()) {
				throw new TrException(TrPfirmaDAO.EXCP_DOCUMENTO_NO_ENVIADO, TrPfirmaDAO.MESG_DOCUMENTO_NO_ENVIADO);
			}
			TrPfirma pfirma = TrPfirmaFactory.createInstance(null, this, compPFirma);
			TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
			for (String hash : hashes) {
				List<BigDecimal> docs = new ArrayList<BigDecimal>();
				try (PreparedStatement pstmt = conn.prepareStatement("SELECT DISTINCT DOEX_X_DOEX FROM TR_FIRMAS_DOCEXP WHERE C_HASH_PTF = ?")) {
					pstmt.setString(1, hash);
					try (ResultSet rs = pstmt.executeQuery()) {
						while (rs.next()) docs.add(rs.getBigDecimal(1));
					}
				}
				if (!multiple && docs.size() > 1) {
					throw new TrException("La petición de firma " + hash + " incluye otros documentos; debe indicarse que se elimina una petición múltiple");
				}
				TrPeticionEliminada peticion = new TrPeticionEliminada();
				peticion.setHashPeticion(hash);
				peticion.setEliminada(pfirma.eliminarPeticion(hash));
				if (peticion.isEliminada()) {
					for (BigDecimal doc : docs) {
						ejecutarSentencia(conn, "UPDATE TR_FIRMAS_DOCEXP" + TrUtil.sentenciaAuditoriaUpdate(conexion)
								+ " C_HASH_PTF = NULL WHERE DOEX_X_DOEX = ? AND C_HASH_PTF = ?", conexion.getUsuarioEstablecido(), doc, hash);
						TpoPK idDoc = new TpoPK(doc);
						if ("E".equals(docExpDAO.obtenerEstadoDocumentoExp(idDoc))) {
							docExpDAO.actualizarEstadoDocumentoExp(idDoc, "T");
						}
					}
				}
				resultado.add(peticion);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return resultado.toArray(new TrPeticionEliminada[resultado.size()]);
	}

	/**
	 * Envía a firmar a Port@firmas documentos del expediente, indicando para cada uno si se firma
	 * (<code>true</code>) o va sólo como anexo (<code>false</code>).
	 * 
	 * @param mapDocPfAnexa documentos y si se firman o se anexan.
	 * @param aplicacion aplicación de Port@firmas.
	 * @param tipoDocu tipo de documento de Port@firmas.
	 * @param notificaEmail si se notifica por correo.
	 * @param notificaAviso si se notifica por aviso.
	 * @param estadosNotificacion estados de la petición que se notifican.
	 * @param fechaInicio fecha desde la que puede firmarse, o null.
	 * @param fechaCaducidad fecha de caducidad de la petición, o null.
	 * @param remitenteNombre nombre del remitente.
	 * @param remitenteEmail correo del remitente.
	 * @param referencia referencia de la petición.
	 * @param asunto asunto.
	 * @param prioridad prioridad.
	 * @param texto texto de la petición.
	 * @param accionesPf acciones de Port@firmas por estado, o null.
	 * @param marcaVariable marca de variables sin sustituir que impide el envío, o null.
	 * @throws TrException si algún documento no puede enviarse o falla Port@firmas.
	 */
	public void enviaDocumentoConAnexo(Map<TpoPK, Boolean> mapDocPfAnexa, String aplicacion, String tipoDocu, boolean notificaEmail,
			boolean notificaAviso, String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad, String remitenteNombre,
			String remitenteEmail, String referencia, String asunto, BigDecimal prioridad, String texto, TrAccionDocumentoPortafirmas[] accionesPf,
			String marcaVariable) throws TrException {
		enviarPortafirmas(ENVIO_CON_ANEXO, null, mapDocPfAnexa, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion,
				fechaInicio, fechaCaducidad, remitenteNombre, null, remitenteEmail, referencia, asunto, prioridad, texto, accionesPf, marcaVariable);
	}

	/**
	 * Envía a firmar a Port@firmas un documento del expediente.
	 * 
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 * @param idDocExp documento.
	 * @param aplicacion aplicación de Port@firmas.
	 * @param tipoDocu tipo de documento de Port@firmas.
	 * @param notificaEmail si se notifica por correo.
	 * @param notificaAviso si se notifica por aviso.
	 * @param estadosNotificacion estados de la petición que se notifican.
	 * @param fechaInicio fecha desde la que puede firmarse, o null.
	 * @param fechaCaducidad fecha de caducidad de la petición, o null.
	 * @param remitenteNombre nombre del remitente.
	 * @param remitenteEmail correo del remitente.
	 * @param referencia referencia de la petición.
	 * @param asunto asunto.
	 * @param prioridad prioridad.
	 * @param texto texto de la petición.
	 * @throws TrException si el documento no puede enviarse o falla Port@firmas.
	 */
	@Deprecated
	public void enviaDocumentoExpediente(TpoPK idDocExp, String aplicacion, String tipoDocu, boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad, String remitenteNombre, String remitenteEmail,
			String referencia, String asunto, BigDecimal prioridad, String texto) throws TrException {
		enviaDocumentoExpediente(new TpoPK[] { idDocExp }, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion, fechaInicio,
				fechaCaducidad, remitenteNombre, remitenteEmail, referencia, asunto, prioridad, texto, null, null);
	}

	/**
	 * Envía a firmar a Port@firmas varios documentos del expediente en una petición.
	 * 
	 * @deprecated Se conserva por compatibilidad; usar la variante con más parámetros.
	 * @param arrayDocExp documentos.
	 * @param aplicacion aplicación de Port@firmas.
	 * @param tipoDocu tipo de documento de Port@firmas.
	 * @param notificaEmail si se notifica por correo.
	 * @param notificaAviso si se notifica por aviso.
	 * @param estadosNotificacion estados de la petición que se notifican.
	 * @param fechaInicio fecha desde la que puede firmarse, o null.
	 * @param fechaCaducidad fecha de caducidad de la petición, o null.
	 * @param remitenteNombre nombre del remitente.
	 * @param remitenteEmail correo del remitente.
	 * @param referencia referencia de la petición.
	 * @param asunto asunto.
	 * @param prioridad prioridad.
	 * @param texto texto de la petición.
	 * @param accionesPf acciones de Port@firmas por estado, o null.
	 * @throws TrException si algún documento no puede enviarse o falla Port@firmas.
	 */
	@Deprecated
	public void enviaDocumentoExpediente(TpoPK[] arrayDocExp, String aplicacion, String tipoDocu, boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad, String remitenteNombre, String remitenteEmail,
			String referencia, String asunto, BigDecimal prioridad, String texto, TrAccionDocumentoPortafirmas[] accionesPf) throws TrException {
		enviaDocumentoExpediente(arrayDocExp, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion, fechaInicio, fechaCaducidad,
				remitenteNombre, remitenteEmail, referencia, asunto, prioridad, texto, accionesPf, null);
	}

	/**
	 * Envía a firmar a Port@firmas varios documentos del expediente en una petición, con los
	 * firmantes de sus líneas de firma (en cascada o en paralelo según el tipo de documento). Los
	 * documentos quedan pendientes de firma ("E").
	 * 
	 * @param arrayDocExp documentos.
	 * @param aplicacion aplicación de Port@firmas.
	 * @param tipoDocu tipo de documento de Port@firmas.
	 * @param notificaEmail si se notifica por correo.
	 * @param notificaAviso si se notifica por aviso.
	 * @param estadosNotificacion estados de la petición que se notifican.
	 * @param fechaInicio fecha desde la que puede firmarse, o null.
	 * @param fechaCaducidad fecha de caducidad de la petición, o null.
	 * @param remitenteNombre nombre del remitente.
	 * @param remitenteEmail correo del remitente.
	 * @param referencia referencia de la petición.
	 * @param asunto asunto.
	 * @param prioridad prioridad.
	 * @param texto texto de la petición.
	 * @param accionesPf acciones de Port@firmas por estado, o null.
	 * @param marcaVariable marca de variables sin sustituir que impide el envío, o null.
	 * @throws TrException si algún documento no puede enviarse o falla Port@firmas.
	 */
	public void enviaDocumentoExpediente(TpoPK[] arrayDocExp, String aplicacion, String tipoDocu, boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad, String remitenteNombre, String remitenteEmail,
			String referencia, String asunto, BigDecimal prioridad, String texto, TrAccionDocumentoPortafirmas[] accionesPf, String marcaVariable)
			throws TrException {
		enviarPortafirmas(ENVIO_NORMAL, arrayDocExp, null, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion, fechaInicio,
				fechaCaducidad, remitenteNombre, null, remitenteEmail, referencia, asunto, prioridad, texto, accionesPf, marcaVariable);
	}

	/**
	 * Envía a firmar a Port@firmas documentos del expediente junto con documentos que van sólo
	 * como anexos. Los parámetros adicionales admiten "IDENTIFICADOR_REMITENTE" para indicar el
	 * identificador (NIF) del remitente en lugar del del usuario establecido.
	 * 
	 * @deprecated Se conserva por compatibilidad; usar enviaDocumentoConAnexo.
	 * @param arrayDocExp documentos que se firman.
	 * @param aplicacion aplicación de Port@firmas.
	 * @param tipoDocu tipo de documento de Port@firmas.
	 * @param notificaEmail si se notifica por correo.
	 * @param notificaAviso si se notifica por aviso.
	 * @param estadosNotificacion estados de la petición que se notifican.
	 * @param fechaInicio fecha desde la que puede firmarse, o null.
	 * @param fechaCaducidad fecha de caducidad de la petición, o null.
	 * @param remitenteNombre nombre del remitente.
	 * @param remitenteEmail correo del remitente.
	 * @param referencia referencia de la petición.
	 * @param asunto asunto.
	 * @param prioridad prioridad.
	 * @param texto texto de la petición.
	 * @param accionesPf acciones de Port@firmas por estado, o null.
	 * @param marcaVariable marca de variables sin sustituir que impide el envío, o null.
	 * @param arrayDocAnexa documentos que van como anexos, o null.
	 * @param parametrosAdicionales parámetros adicionales del envío, o null.
	 * @throws TrException si algún documento no puede enviarse o falla Port@firmas.
	 */
	@Deprecated
	public void enviaDocumentoExpediente(TpoPK[] arrayDocExp, String aplicacion, String tipoDocu, boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad, String remitenteNombre, String remitenteEmail,
			String referencia, String asunto, BigDecimal prioridad, String texto, TrAccionDocumentoPortafirmas[] accionesPf, String marcaVariable,
			TpoPK[] arrayDocAnexa, Map<String, String> parametrosAdicionales) throws TrException {
		String identRemitente = (parametrosAdicionales != null) ? parametrosAdicionales.get("IDENTIFICADOR_REMITENTE") : null;
		if (arrayDocAnexa == null || arrayDocAnexa.length == 0) {
			enviarPortafirmas(ENVIO_NORMAL, arrayDocExp, null, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion, fechaInicio,
					fechaCaducidad, remitenteNombre, identRemitente, remitenteEmail, referencia, asunto, prioridad, texto, accionesPf, marcaVariable);
			return;
		}
		Map<TpoPK, Boolean> docs = new LinkedHashMap<TpoPK, Boolean>();
		if (arrayDocExp != null) {
			for (TpoPK doc : arrayDocExp) docs.put(doc, Boolean.TRUE);
		}
		for (TpoPK anexo : arrayDocAnexa) {
			if (!docs.containsKey(anexo)) docs.put(anexo, Boolean.FALSE);
		}
		enviarPortafirmas(ENVIO_CON_ANEXO, null, docs, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion, fechaInicio,
				fechaCaducidad, remitenteNombre, identRemitente, remitenteEmail, referencia, asunto, prioridad, texto, accionesPf, marcaVariable);
	}

	/**
	 * Envía a firmar a Port@firmas documentos del expediente con los firmantes dinámicos que se han
	 * añadido a sus líneas de firma.
	 * 
	 * @param arrayDocExp documentos.
	 * @param aplicacion aplicación de Port@firmas.
	 * @param tipoDocu tipo de documento de Port@firmas.
	 * @param notificaEmail si se notifica por correo.
	 * @param notificaAviso si se notifica por aviso.
	 * @param estadosNotificacion estados de la petición que se notifican.
	 * @param fechaInicio fecha desde la que puede firmarse, o null.
	 * @param fechaCaducidad fecha de caducidad de la petición, o null.
	 * @param remitenteNombre nombre del remitente.
	 * @param remitenteEmail correo del remitente.
	 * @param referencia referencia de la petición.
	 * @param asunto asunto.
	 * @param prioridad prioridad.
	 * @param texto texto de la petición.
	 * @param accionesPf acciones de Port@firmas por estado, o null.
	 * @param marcaVariable marca de variables sin sustituir que impide el envío, o null.
	 * @throws TrException si algún documento no puede enviarse o falla Port@firmas.
	 */
	public void enviaDocumentoExpedienteFirmaDinamica(TpoPK[] arrayDocExp, String aplicacion, String tipoDocu, boolean notificaEmail,
			boolean notificaAviso, String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad, String remitenteNombre,
			String remitenteEmail, String referencia, String asunto, BigDecimal prioridad, String texto, TrAccionDocumentoPortafirmas[] accionesPf,
			String marcaVariable) throws TrException {
		enviarPortafirmas(ENVIO_DINAMICO, arrayDocExp, null, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion, fechaInicio,
				fechaCaducidad, remitenteNombre, null, remitenteEmail, referencia, asunto, prioridad, texto, accionesPf, marcaVariable);
	}

	/**
	 * Envía a firmar a Port@firmas, con firmantes dinámicos, documentos del expediente indicando
	 * para cada uno si se firma (<code>true</code>) o va sólo como anexo (<code>false</code>).
	 * 
	 * @param mapDocPfAnexa documentos y si se firman o se anexan.
	 * @param aplicacion aplicación de Port@firmas.
	 * @param tipoDocu tipo de documento de Port@firmas.
	 * @param notificaEmail si se notifica por correo.
	 * @param notificaAviso si se notifica por aviso.
	 * @param estadosNotificacion estados de la petición que se notifican.
	 * @param fechaInicio fecha desde la que puede firmarse, o null.
	 * @param fechaCaducidad fecha de caducidad de la petición, o null.
	 * @param remitenteNombre nombre del remitente.
	 * @param remitenteEmail correo del remitente.
	 * @param referencia referencia de la petición.
	 * @param asunto asunto.
	 * @param prioridad prioridad.
	 * @param texto texto de la petición.
	 * @param accionesPf acciones de Port@firmas por estado, o null.
	 * @param marcaVariable marca de variables sin sustituir que impide el envío, o null.
	 * @throws TrException si algún documento no puede enviarse o falla Port@firmas.
	 */
	public void enviaDocumentoExpedienteFirmaDinamicaConAnexo(Map<TpoPK, Boolean> mapDocPfAnexa, String aplicacion, String tipoDocu,
			boolean notificaEmail, boolean notificaAviso, String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad,
			String remitenteNombre, String remitenteEmail, String referencia, String asunto, BigDecimal prioridad, String texto,
			TrAccionDocumentoPortafirmas[] accionesPf, String marcaVariable) throws TrException {
		enviarPortafirmas(ENVIO_DINAMICO_CON_ANEXO, null, mapDocPfAnexa, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion,
				fechaInicio, fechaCaducidad, remitenteNombre, null, remitenteEmail, referencia, asunto, prioridad, texto, accionesPf, marcaVariable);
	}

	/**
	 * Indica si un usuario (por su NIF) está dado de alta en Port@firmas.
	 * 
	 * @param nif NIF del usuario.
	 * @return <code>true</code> si existe en Port@firmas.
	 * @throws TrException si falla la consulta al servicio.
	 */
	public boolean existeUsuarioPortafirmas(String nif) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (StringUtils.isBlank(nif)) return false;
		comprobarRoles("TR_R_USUARIO");
		try {
			obtenerConexion();
			return TrPfirmaFactory.createInstance(null, this, compPFirma).existeUsuario(nif);
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
	}

	/** Envío a Port@firmas de los documentos de sus líneas de firma. */
	private static final int ENVIO_NORMAL = 0;
	/** Envío a Port@firmas de los firmantes dinámicos. */
	private static final int ENVIO_DINAMICO = 1;
	/** Envío a Port@firmas con anexos. */
	private static final int ENVIO_CON_ANEXO = 2;
	/** Envío a Port@firmas de firmantes dinámicos con anexos. */
	private static final int ENVIO_DINAMICO_CON_ANEXO = 3;

	/**
	 * Envía documentos a Port@firmas con el modo indicado: comprueba los documentos, obtiene el
	 * identificador del remitente (el del usuario establecido si no se indica) y delega en el DAO de
	 * Port@firmas, que crea la petición y deja los documentos pendientes de firma.
	 * 
	 * @throws TrException si algún documento no puede enviarse o falla Port@firmas.
	 */
	private void enviarPortafirmas(int modo, TpoPK[] docs, Map<TpoPK, Boolean> docsAnexa, String aplicacion, String tipoDocu,
			boolean notificaEmail, boolean notificaAviso, String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad,
			String remitenteNombre, String identRemitente, String remitenteEmail, String referencia, String asunto, BigDecimal prioridad,
			String texto, TrAccionDocumentoPortafirmas[] accionesPf, String marcaVariable) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		List<TpoPK> lista = new ArrayList<TpoPK>();
		if (docs != null) lista.addAll(java.util.Arrays.asList(docs));
		if (docsAnexa != null) lista.addAll(docsAnexa.keySet());
		if (lista.isEmpty()) throw gestionError(-20126L);
		comprobarRoles("TR_R_USUARIO");
		comprobarDocsExp(lista, "N");
		for (TpoPK doc : lista) {
			comprobarEdicionDocumento(doc, null, null);
		}
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			String remitente = identRemitente;
			if (StringUtils.isBlank(remitente)) {
				TrUsuario[] usuarios = new TrUsuarioDAO(conexion).obtenerUsuario(strUsuario, null, null);
				remitente = (usuarios != null && usuarios.length > 0) ? usuarios[0].getIDENTIFICADOR() : strUsuario;
			}
			java.util.Calendar inicio = (fechaInicio != null && fechaInicio.getDateVal() != null) ? TrUtil.timeStampToCalendar(fechaInicio.getDateVal())
					: null;
			java.util.Calendar caducidad = (fechaCaducidad != null && fechaCaducidad.getDateVal() != null)
					? TrUtil.timeStampToCalendar(fechaCaducidad.getDateVal()) : null;
			ContentManagerFacade manager = StringUtils.isNotBlank(compWarda) ? ContentManagerFacade.createInstance(conexion, compWarda, this) : null;
			TrPfirmaDAO pfirmaDAO = new TrPfirmaDAO(conexion, null, this, compPFirma);
			Map<BigDecimal, Boolean> mapa = new LinkedHashMap<BigDecimal, Boolean>();
			if (docsAnexa != null) {
				for (Map.Entry<TpoPK, Boolean> entrada : docsAnexa.entrySet()) {
					mapa.put(entrada.getKey().getPkVal(), (entrada.getValue() != null) ? entrada.getValue() : Boolean.TRUE);
				}
			}
			switch (modo) {
			case ENVIO_DINAMICO:
				pfirmaDAO.enviaDocumentoDinamicoExpediente(docs, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion, inicio,
						caducidad, remitenteNombre, remitente, remitenteEmail, referencia, asunto, prioridad, texto, accionesPf, marcaVariable, manager);
				break;
			case ENVIO_CON_ANEXO:
				pfirmaDAO.enviaDocumentoConAnexo(mapa, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion, inicio, caducidad,
						remitenteNombre, remitente, remitenteEmail, referencia, asunto, prioridad, texto, accionesPf, marcaVariable, manager);
				break;
			case ENVIO_DINAMICO_CON_ANEXO:
				pfirmaDAO.enviaDocumentoExpedienteFirmaDinamicaConAnexo(mapa, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion,
						inicio, caducidad, remitenteNombre, remitente, remitenteEmail, referencia, asunto, prioridad, texto, accionesPf, marcaVariable,
						manager);
				break;
			default:
				pfirmaDAO.enviaDocumentoExpediente(docs, aplicacion, tipoDocu, notificaEmail, notificaAviso, estadosNotificacion, inicio, caducidad,
						remitenteNombre, remitente, remitenteEmail, referencia, asunto, prioridad, texto, accionesPf, marcaVariable, manager);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Comprueba que el usuario puede modificar un documento: con permisos por documento si la
	 * constante COMP_PERMISOS_DOC vale "S", y sin ellos en otro caso.
	 * 
	 * @param idDocExp documento.
	 * @param noEsDelTipo modo de elaboración ("I" o "G") que no se admite, o null.
	 * @param estadoTerminado "S" si no se admite un documento terminado, firmado o pendiente de
	 *            firma; null para no comprobar el estado.
	 * @throws TrException con el código 20026 si el usuario no puede modificarlo.
	 */
	private void comprobarEdicionDocumento(TpoPK idDocExp, String noEsDelTipo, String estadoTerminado) throws TrException {
		if ("S".equals(comprobarPermisos)) {
			comprobarPermisosDoc(idDocExp, "E", noEsDelTipo, estadoTerminado);
		} else {
			comprobarNoPermisosDoc(idDocExp, noEsDelTipo, estadoTerminado);
		}
	}

	/**
	 * Ejecuta una sentencia de actualización con sus valores como parámetros.
	 * 
	 * @param conn conexión.
	 * @param sql sentencia con "?" por cada valor.
	 * @param valores valores en orden; un null se enlaza como NULL.
	 * @return número de filas afectadas.
	 * @throws SQLException si falla la sentencia.
	 */
	private int ejecutarSentencia(Connection conn, String sql, Object... valores) throws SQLException {
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, new StringBuffer(sql), log.isDebugEnabled())) {
			enlazarValores(pstmt, valores);
			if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
			return pstmt.executeUpdate();
		}
	}

	/**
	 * Ejecuta una consulta que devuelve un número en la primera columna de la primera fila.
	 * 
	 * @param conn conexión.
	 * @param sql consulta con "?" por cada valor.
	 * @param valores valores en orden.
	 * @return el número, o null si no hay filas o es NULL.
	 * @throws SQLException si falla la consulta.
	 */
	private BigDecimal consultarNumero(Connection conn, String sql, Object... valores) throws SQLException {
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, new StringBuffer(sql), log.isDebugEnabled())) {
			enlazarValores(pstmt, valores);
			try (ResultSet rs = pstmt.executeQuery()) {
				return rs.next() ? rs.getBigDecimal(1) : null;
			}
		}
	}

	/**
	 * Enlaza los valores de una sentencia en orden.
	 * 
	 * @param pstmt sentencia.
	 * @param valores valores; un null se enlaza como NULL.
	 * @throws SQLException si falla algún enlace.
	 */
	private static void enlazarValores(PreparedStatement pstmt, Object... valores) throws SQLException {
		int i = 1;
		for (Object valor : valores) {
			if (valor == null) {
				pstmt.setNull(i++, Types.NULL);
			} else if (valor instanceof Timestamp) {
				pstmt.setTimestamp(i++, (Timestamp) valor);
			} else if (valor instanceof BigDecimal) {
				pstmt.setBigDecimal(i++, (BigDecimal) valor);
			} else {
				pstmt.setObject(i++, valor);
			}
		}
	}

	/**
	 * Devuelve la fecha indicada o, si no la hay, la actual.
	 * 
	 * @param fecha fecha, o null.
	 * @return la fecha como Timestamp.
	 */
	private static Timestamp fechaOActual(TpoDate fecha) {
		return (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal() : new Timestamp(System.currentTimeMillis());
	}

	/**
	 * Suma (o resta, si es negativo) un número de unidades a una fecha. Los días hábiles ("H" o
	 * "DH"), y cualquier unidad cuando el sistema usa el calendario de días hábiles, los calcula el
	 * calendario con los festivos del expediente.
	 * 
	 * @param idExp expediente, para el calendario de festivos; puede ser null.
	 * @param base fecha de partida.
	 * @param unidad "D"/"DAY" días, "M"/"MONTH" meses, "A"/"Y"/"YEAR" años, "H"/"DH" días hábiles.
	 * @param unidades número de unidades.
	 * @return la nueva fecha.
	 * @throws TrException si falla el calendario.
	 */
	private Timestamp calcularPlazo(TpoPK idExp, Timestamp base, String unidad, int unidades) throws TrException {
		String u = unidad.toUpperCase();
		boolean meses = u.startsWith("M");
		boolean anios = u.startsWith("A") || u.startsWith("Y");
		boolean habiles = u.equals("H") || u.equals("DH");
		if (idExp != null && (habiles || usoCalendarioHabil)) {
			Timestamp habil = siguienteFechaHabil(idExp, base, meses ? "MONTH" : (anios ? "YEAR" : "DAY"), unidades);
			if (habil != null) return habil;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(base.getTime());
		cal.add(meses ? Calendar.MONTH : (anios ? Calendar.YEAR : Calendar.DATE), unidades);
		return new Timestamp(cal.getTimeInMillis());
	}

	/**
	 * Obtiene un componente por su nombre.
	 * 
	 * @param nombre nombre del componente; si es null o vacío no se busca.
	 * @return el componente, o null si no existe.
	 * @throws TrException si falla la consulta.
	 */
	private TrComponente obtenerComponentePorNombre(String nombre) throws TrException {
		if (StringUtils.isBlank(nombre)) return null;
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, nombre);
		TrComponente[] componentes = new ralreria.bd.trapi.trapiui.tpo.dao.TrComponenteDAO(conexion).obtenerComponente(null, where, null);
		return (componentes != null && componentes.length > 0) ? componentes[0] : null;
	}

	/**
	 * Guarda el fichero de un documento. Con referencias externas se guardan éstas (y el contenido
	 * en local sólo si el sistema no usa gestor documental externo); sin ellas el contenido se
	 * guarda en el documento y, si el sistema usa gestor documental externo, también en él.
	 * 
	 * @param idDocExp documento.
	 * @param contenido contenido, o null.
	 * @param nombre nombre del fichero.
	 * @param formato formato del fichero.
	 * @param idWarda referencia externa del documento, o null.
	 * @param idWardaAnx referencia externa del anexo, o null.
	 * @param idComp componente del gestor documental externo, o null.
	 * @throws TrException si falla la actualización.
	 */
	private void guardarFicheroDocumento(TpoPK idDocExp, byte[] contenido, String nombre, String formato, String idWarda, String idWardaAnx,
			TpoPK idComp) throws TrException {
		TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
		if (StringUtils.isNotBlank(idWarda) || StringUtils.isNotBlank(idWardaAnx)) {
			docExpDAO.modificarDatosDocumentoExternoDAO(idDocExp, idWarda, idWardaAnx, idComp);
			docExpDAO.actualizarFicheroDocumento(idDocExp, nombre, formato, gestorDocumentalExt ? null : contenido);
			return;
		}
		docExpDAO.actualizarFicheroDocumento(idDocExp, nombre, formato, contenido);
		TrComponente gestor = gestorDocumentalExt ? obtenerComponentePorNombre(compWarda) : null;
		if (gestor != null && contenido != null) {
			TrContentManagerDAO cmDAO = new TrContentManagerDAO(conexion, this, gestor);
			String refWarda = docExpDAO.obtenerRefWarda(idDocExp);
			if (StringUtils.isBlank(refWarda)) {
				cmDAO.crearDocumentoCabecera(idDocExp, getSistemaPorDefecto(null), conexion.getUsuarioEstablecido());
				refWarda = docExpDAO.obtenerRefWarda(idDocExp);
			}
			String refAnexo = docExpDAO.obtenerRefWardaAnx(idDocExp);
			if (StringUtils.isBlank(refAnexo)) {
				cmDAO.crearDocumentoAnexo(idDocExp, refWarda, nombre, formato, contenido, true);
			} else {
				cmDAO.modificarDocumentoAnexo(idDocExp, refWarda, refAnexo, nombre, formato, contenido, true);
			}
		}
	}

	/**
	 * Pone (o quita, con null) la fecha de archivo a todos los documentos de un expediente.
	 * 
	 * @param idExpediente expediente.
	 * @param fecha fecha de archivo, o null.
	 * @throws TrException si falla la actualización.
	 */
	private void actualizarFechaArchivoDocumentos(TpoPK idExpediente, Timestamp fecha) throws TrException {
		TrDocumentoExpediente[] docs = new TrDocumentoExpedienteDAO(conexion).obtenerDocumentosExpediente(idExpediente, false, strUsuario, null, null);
		if (docs == null) return;
		TrTareaDocumentoExpDAO tareaDocDAO = new TrTareaDocumentoExpDAO(conexion);
		for (TrDocumentoExpediente doc : docs) {
			tareaDocDAO.actualizarFechaArchivoDocExp(doc.getREFDOCEXP(), fecha);
		}
	}

	/**
	 * Busca la línea de firma de un firmante (usuario, unidad orgánica y puesto) en un documento.
	 * 
	 * @param idDocExp documento.
	 * @param usuario usuario firmante.
	 * @param idUniOrg unidad orgánica, o null para no filtrar por ella.
	 * @param ptoTrab puesto de trabajo, o null para no filtrar por él.
	 * @return la línea de firma, o null si no la tiene.
	 * @throws TrException si falla la consulta.
	 */
	private TrFirmaDocumentoExpediente buscarLineaFirma(TpoPK idDocExp, String usuario, TpoPK idUniOrg, String ptoTrab) throws TrException {
		TrFirmaDocumentoExpediente[] firmas = new TrFirmaDocumentoDAO(conexion).obtenerFirmasDocumento(idDocExp, null, null);
		if (firmas == null) return null;
		for (TrFirmaDocumentoExpediente firma : firmas) {
			TrFirmante ppal = firma.getFIRMANTEPPAL();
			boolean mismoUsuario = usuario == null || usuario.equals(firma.getUSUARIODIG()) || usuario.equals(firma.getUSUARIO());
			boolean mismaUnidad = idUniOrg == null || (ppal != null && idUniOrg.equals(ppal.getUNIORGANICA()));
			boolean mismoPuesto = ptoTrab == null || (ppal != null && ptoTrab.equals(ppal.getPTOTRABAJO()));
			if (mismoUsuario && mismaUnidad && mismoPuesto) return firma;
		}
		return null;
	}

	/**
	 * Devuelve un documento firmado al estado terminado ("T") después de quitarle una firma.
	 * 
	 * @param idDocExp documento.
	 * @throws TrException si falla la actualización.
	 */
	private void volverATerminado(TpoPK idDocExp) throws TrException {
		TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
		if ("F".equals(docExpDAO.obtenerEstadoDocumentoExp(idDocExp))) {
			docExpDAO.actualizarEstadoDocumentoExp(idDocExp, "T");
		}
	}

	/**
	 * Obtiene el expediente padre de un expediente hijo: el que tiene con él una relación de tipo
	 * "H".
	 * 
	 * @param conn conexión.
	 * @param idExpHijo expediente hijo.
	 * @return el expediente padre, o null si no lo tiene.
	 * @throws SQLException si falla la consulta.
	 */
	private TpoPK obtenerExpedientePadre(Connection conn, TpoPK idExpHijo) throws SQLException {
		BigDecimal padre = consultarNumero(conn,
				"SELECT MAX(EXPE_X_EXPE) FROM TR_RELACIONES_EXPEDIENTE WHERE EXPE_X_EXPE_INT = ? AND V_TIPO_RELACION = 'H'", idExpHijo.getPkVal());
		return (padre != null) ? new TpoPK(padre) : null;
	}

	/**
	 * Crea los datos de una comunicación enviada por el usuario establecido.
	 * 
	 * @param titulo título.
	 * @param texto cuerpo.
	 * @param prioridad prioridad.
	 * @param fechaInicio inicio de la vigencia; si es null, la actual.
	 * @param fechaFin fin de la vigencia, o null.
	 * @return la comunicación.
	 */
	private TrComunicacion nuevaComunicacion(String titulo, String texto, String prioridad, TpoDate fechaInicio, TpoDate fechaFin) {
		TrComunicacion comunicacion = new TrComunicacion();
		comunicacion.setUSUARIOENV(strUsuario);
		comunicacion.setTITULO(titulo);
		comunicacion.setCUERPO(texto);
		comunicacion.setPRIORIDAD(prioridad);
		comunicacion.setFECHAINICIO(fechaOActual(fechaInicio));
		comunicacion.setFECHAFIN((fechaFin != null) ? fechaFin.getDateVal() : null);
		comunicacion.setLEIDA("N");
		return comunicacion;
	}

	/**
	 * Da de alta un expediente dentro de la transacción en curso: lo inserta con la versión vigente
	 * del procedimiento y tipo de expediente y registra la asociación con ambos. No queda en ninguna
	 * fase hasta que se dispara una transición inicial.
	 * 
	 * @return identificador del expediente.
	 * @throws Exception si no puede darse de alta.
	 */
	private TpoPK altaExpediente(TpoPK idTipoExpte, TpoPK idDefProc, Timestamp alta, String numExp, String tituloExp,
			String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia, String urlWanda, boolean iniciadoCiudadano) throws Exception {
		TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
		if (StringUtils.isNotBlank(numExp) && expDAO.comprobarDuplicidadExp(numExp)) {
			throw new TrException("Ya existe un expediente con el número " + numExp);
		}
		ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento version = new ralreria.bd.trapi.trapiui.tpo.dao.TrVersionDefProcedimientoDAO(conexion)
				.obtenerTipoExpAndTipoEvVersionDefProc(idTipoExpte, idDefProc, new TpoDate(alta));
		if (version == null || version.getTIPOEXP() == null || version.getDEFPROC() == null) {
			throw new TrException("No hay una versión vigente del procedimiento " + idDefProc + " para el tipo de expediente " + idTipoExpte);
		}
		TpoPK idTipoExp = version.getTIPOEXP().getREFTIPOEXP();
		TrExpediente expediente = new TrExpediente();
		expediente.setNUMEXP(numExp);
		expediente.setTITULOEXP(tituloExp);
		expediente.setOBSERVACIONES(observaciones);
		if (idUniOrg != null && idUniOrg.getPkVal() != null) {
			TrOrganismo org = new TrOrganismo();
			org.setREFORGANISMO(idUniOrg);
			expediente.setORGANISMO(org);
			// El órgano ENI del expediente es el código DIR3 de su organismo
			expediente.setORGANISMOENI(new TrOrganismoDAO(conexion).obtenerCodigoDir(idUniOrg));
		}
		if (idUniOrgEnvia != null && idUniOrgEnvia.getPkVal() != null) {
			TrOrganismo orgEnvia = new TrOrganismo();
			orgEnvia.setREFORGANISMO(idUniOrgEnvia);
			expediente.setORGENVIA(orgEnvia);
		}
		expediente.setURLWANDA(urlWanda);
		expediente.setPROPIETARIO(strUsuario);
		expediente.setINI_CIUDADANO(Boolean.valueOf(iniciadoCiudadano));
		expediente.setFECHAALTA(alta);
		expediente.setCLASIFICACION(new ralreria.bd.trapi.trapiui.tpo.dao.TrDefProcedimientoDAO(conexion).obtenerClasificacion(idDefProc));
		TpoPK idExp = expDAO.insertarExpediente(expediente);
		if (idExp == null || idExp.getPkVal() == null || idExp.getPkVal().signum() == 0) {
			throw new TrException("No se ha podido dar de alta el expediente");
		}
		if (StringUtils.isBlank(numExp)) {
			expDAO.modificarDatosExpediente(idExp, idExp.toString(), tituloExp, observaciones, idUniOrg, idUniOrgEnvia, urlWanda);
		}
		ralreria.bd.trapi.tpo.TrCambioEvolExp cambio = new ralreria.bd.trapi.tpo.TrCambioEvolExp();
		cambio.setREFEXPEDIENTE(idExp);
		cambio.setREFTIPOEXP(idTipoExp);
		cambio.setREFDEFPROC(idDefProc);
		cambio.setCODUSUARIO(strUsuario);
		new ralreria.bd.trapi.tpo.dao.TrCambioEvolExpDAO(conexion).insertarCambioEvolExpAlta(cambio, new TpoDate(alta));
		return idExp;
	}

	/**
	 * Busca un expediente por su número o, si no lo encuentra, por su identificador ENI.
	 * 
	 * @param identificador número o identificador ENI.
	 * @return el expediente, o null si no existe.
	 * @throws TrException si falla la consulta.
	 */
	private TrExpediente buscarExpedientePorIdentificador(String identificador) throws TrException {
		TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrExpediente.CAMPO_NUMEXP, OperadorWhere.OP_IGUAL, identificador);
		TrExpediente[] exps = expDAO.obtenerExpedientes(null, where, null);
		if (exps == null || exps.length == 0) {
			where = new ClausulaWhere();
			where.addExpresion(TrExpediente.CAMPO_IDENTIFICADORENI, OperadorWhere.OP_IGUAL, identificador);
			exps = expDAO.obtenerExpedientes(null, where, null);
		}
		return (exps != null && exps.length > 0) ? exps[0] : null;
	}

	/**
	 * Busca por su etiqueta una transición válida de un procedimiento que sale de una fase.
	 * 
	 * @param conn conexión.
	 * @param idDefProc procedimiento.
	 * @param idFase fase de origen.
	 * @param etiqueta etiqueta de la transición.
	 * @return la transición, o null si no existe.
	 * @throws SQLException si falla la consulta.
	 */
	private TpoPK buscarTransicionPorEtiqueta(Connection conn, TpoPK idDefProc, TpoPK idFase, String etiqueta) throws SQLException {
		BigDecimal idTrans = consultarNumero(conn, "SELECT MIN(T.X_TRAN) FROM TR_TRANSICIONES T, TR_TRANSICIONES_X_TIPOS_EVOLS TE"
				+ " WHERE T.X_TRAN = TE.TRAN_X_TRAN AND TE.TIEV_X_TIEV = ? AND T.FASE_X_FASE_INI = ? AND T.L_VALIDA = 'S' AND T.T_ETIQUETA = ?",
				idDefProc.getPkVal(), idFase.getPkVal(), etiqueta);
		return (idTrans != null) ? new TpoPK(idTrans) : null;
	}

	/**
	 * Borra un documento del expediente y todo lo que depende de él, también en el gestor
	 * documental externo si lo tiene allí. No hace comprobaciones.
	 * 
	 * @param conn conexión.
	 * @param idDocExp documento.
	 * @throws Exception si falla el borrado.
	 */
	private void borrarDocumento(Connection conn, TpoPK idDocExp) throws Exception {
		TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
		String refWarda = docExpDAO.obtenerRefWarda(idDocExp);
		if (StringUtils.isNotBlank(refWarda)) {
			TrComponente gestor = obtenerComponentePorNombre(compWarda);
			if (gestor != null) {
				new TrContentManagerDAO(conexion, this, gestor).borrarDocumento(idDocExp, refWarda, null);
			}
		}
		BigDecimal id = idDocExp.getPkVal();
		ejecutarSentencia(conn, "DELETE FROM TR_PARRAFOS_DOCEXPS WHERE DOEX_X_DOEX = ?", id);
		new TrVariableDocExpDAO(conexion).eliminarVariablesDocumentoExp(idDocExp);
		ejecutarSentencia(conn, "DELETE FROM TR_PARAMETROS_DOCUMENTOS WHERE DOEX_X_DOEX = ?", id);
		ejecutarSentencia(conn, "UPDATE TR_FIRMAS_DOCEXP SET FIDO_X_DOEX = NULL WHERE FIDO_X_DOEX = ?", id);
		ejecutarSentencia(conn, "DELETE FROM TR_FIRMAS_DOCEXP WHERE DOEX_X_DOEX = ?", id);
		ejecutarSentencia(conn, "DELETE FROM TR_CONSULTAS_CERT WHERE INDO_X_DOEX = ?", id);
		ejecutarSentencia(conn, "DELETE FROM TR_NOTIFICACIONES_INTE WHERE INDO_X_DOEX = ?", id);
		ejecutarSentencia(conn, "DELETE FROM TR_INTERESADOS_DOCUMENTO WHERE DOEX_X_DOEX = ?", id);
		ejecutarSentencia(conn, "DELETE FROM TR_REGISTROS_DOCEXP WHERE DOEX_X_DOEX = ?", id);
		ejecutarSentencia(conn, "DELETE FROM TR_ACCESO_LIBREOFFICE WHERE DOEX_X_DOEX = ?", id);
		ejecutarSentencia(conn, "UPDATE TR_DOCUMENTOS_EXPEDIENTES SET DOEX_X_DOEX = NULL WHERE DOEX_X_DOEX = ?", id);
		new TrTareaDocumentoExpDAO(conexion).eliminarTareaDocumentoExp(idDocExp);
	}

	/**
	 * Evalúa las condiciones de un documento permitido ('D'), de una tarea ('O') o de una
	 * transición ('T') y, si se cumplen las obligatorias, ejecuta sus acciones y avisos.
	 * 
	 * @param objeto 'D', 'O' o 'T'.
	 * @param idExp expediente.
	 * @param idObjeto documento permitido, tarea de la fase o transición.
	 * @param idExpFase expediente en fase, o null.
	 * @param idDefProc procedimiento (tipo de evolución).
	 * @param comprobar momento que se comprueba.
	 * @param resultado salida: <code>true</code> si se cumplen las condiciones obligatorias.
	 * @param fecha fecha de evaluación; si es null, la actual.
	 * @return mensajes de las condiciones, acciones y avisos evaluados.
	 * @throws TrException si falla la evaluación.
	 */
	private TrMensajeCondicionAccion[] evaluarCondicionesAcciones(char objeto, TpoPK idExp, TpoPK idObjeto, TpoPK idExpFase, TpoPK idDefProc,
			String comprobar, TpoBoolean resultado, TpoDate fecha) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		comprobarRoles("TR_R_USUARIO");
		if (idExp != null && idExp.getPkVal() != null) comprobarExpediente(idExp, null);
		Connection conn = null;
		Savepoint salvado = null;
		ArrayList<TrMensajeCondicionAccion> mensajes = new ArrayList<TrMensajeCondicionAccion>();
		boolean cumple = false;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			Timestamp momento = fechaOActual(fecha);
			TrCondAccAvisoDAO condDAO = new TrCondAccAvisoDAO(conexion);
			cumple = evaluarTipoCondAcc(condDAO, objeto, "C", idExp, idObjeto, idExpFase, idDefProc, momento, comprobar, mensajes) != -1;
			if (cumple) {
				evaluarTipoCondAcc(condDAO, objeto, "A", idExp, idObjeto, idExpFase, idDefProc, momento, comprobar, mensajes);
				evaluarTipoCondAcc(condDAO, objeto, "W", idExp, idObjeto, idExpFase, idDefProc, momento, comprobar, mensajes);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		if (resultado != null) resultado.setBVal(Boolean.valueOf(cumple));
		return mensajes.toArray(new TrMensajeCondicionAccion[mensajes.size()]);
	}

	/**
	 * Evalúa las condiciones, acciones o avisos (según el tipo) de un documento permitido, tarea o
	 * transición.
	 * 
	 * @return -1 si alguna condición obligatoria no se cumple; 0 en otro caso.
	 * @throws TrException si falla la evaluación.
	 */
	private int evaluarTipoCondAcc(TrCondAccAvisoDAO condDAO, char objeto, String tipo, TpoPK idExp, TpoPK idObjeto, TpoPK idExpFase,
			TpoPK idDefProc, Timestamp fecha, String comprobar, ArrayList<TrMensajeCondicionAccion> mensajes) throws TrException {
		if (objeto == 'D') {
			return condDAO.evaluarCondAccDocu(idExp, idObjeto, idExpFase, idDefProc, fecha, mensajes, tipo, comprobar, getTipoAcceso(),
					formatoFecha, strUsuario, this);
		}
		if (objeto == 'O') {
			return condDAO.evaluarCondAccOtrasTareas(idExp, idObjeto, idExpFase, idDefProc, fecha, mensajes, tipo, comprobar, getTipoAcceso(),
					formatoFecha, strUsuario, this);
		}
		return condDAO.evaluarCondAccTrans(idExp, idObjeto, idExpFase, idDefProc, fecha, null, mensajes, tipo, comprobar, getTipoAcceso(),
				formatoFecha, strUsuario, this);
	}

	/**
	 * Usuario con el que se explora: el indicado o, si no se indica, el establecido.
	 * 
	 * @param usuario usuario, o null.
	 * @return usuario del explorador.
	 */
	private String usuarioExplorador(String usuario) {
		return StringUtils.isNotBlank(usuario) ? usuario : strUsuario;
	}

	/**
	 * Devuelve null en lugar de un array vacío de expedientes del explorador.
	 * 
	 * @param expedientes expedientes.
	 * @return los expedientes, o null si no hay.
	 */
	private static TrExplorador[] vacioANull(TrExplorador[] expedientes) {
		return (expedientes == null || expedientes.length == 0) ? null : expedientes;
	}

	/**
	 * Obtiene un documento con todos sus datos (incluidos los del tipo de documento y la fase).
	 * 
	 * @param idDocExp documento.
	 * @return el documento.
	 * @throws TrException con el código 20025 si no existe.
	 */
	private TrDocumentoExpediente obtenerDocumentoCompleto(TpoPK idDocExp) throws TrException {
		TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
		TrDocumentoExpediente[] base = docExpDAO.obtenerDocExp(idDocExp);
		if (base == null || base.length == 0) throw gestionError(-20025L);
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrDocumentoExpediente.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, idDocExp.toString());
		TrDocumentoExpediente[] docs = docExpDAO.obtenerDocumentosExpediente(base[0].getREFEXPEDIENTE(), false, strUsuario, where, null);
		return (docs != null && docs.length > 0) ? docs[0] : base[0];
	}

	/**
	 * Recupera el contenido de un documento: del gestor documental externo si está allí, o del
	 * propio documento.
	 * 
	 * @param doc documento.
	 * @param errores si no es null, un documento externo que no se puede recuperar se anota aquí y
	 *            se devuelve null; si es null, se lanza la excepción.
	 * @return contenido, o null.
	 * @throws TrException si no se puede recuperar.
	 */
	private byte[] obtenerContenidoDocumento(TrDocumentoExpediente doc, StringBuffer errores) throws TrException {
		String ref = StringUtils.isNotBlank(doc.getREFWARDAANX()) ? doc.getREFWARDAANX() : doc.getREFWARDA();
		if (StringUtils.isNotBlank(ref)) {
			TrComponente gestor = obtenerComponentePorNombre(compWarda);
			if (gestor != null) {
				try {
					ralreria.comp.core.Document externo = new TrContentManagerDAO(conexion, this, gestor).consultarDocumento(ref);
					if (externo != null && externo.getContent() != null) return externo.getContent();
				} catch (TrException ex) {
					if (errores == null) throw ex;
					errores.append("No se ha podido recuperar el documento ").append(doc.getREFDOCEXP()).append(" (").append(ref).append("): ")
							.append(ex.getMessage()).append("\n");
					return null;
				}
			}
		}
		return new TrDocumentoExpedienteDAO(conexion).obtenerBlobDocumentoExpediente(doc.getREFDOCEXP());
	}

	/**
	 * Asegura que un documento tiene identificador ENI: si no lo tiene se le asigna uno con el
	 * código DIR3 de la unidad orgánica indicada.
	 * 
	 * @param doc documento; se actualiza su identificador.
	 * @param idUniOrg unidad orgánica del expediente, o null.
	 * @return <code>true</code> si el documento tiene identificador ENI.
	 * @throws TrException si falla la asignación.
	 */
	private boolean asegurarIdentificadorEni(TrDocumentoExpediente doc, TpoPK idUniOrg) throws TrException {
		if (StringUtils.isNotBlank(doc.getIDENTIFICADORENI())) return true;
		if (idUniOrg == null || sistemaEstablecido == null) return false;
		String codDir3 = new ralreria.bd.trapi.trapiui.tpo.dao.TrOrganismoDAO(conexion).obtenerCodigoDir(idUniOrg);
		if (StringUtils.isBlank(codDir3)) return false;
		String ident = ralreria.util.UtilidadesEni.generarIdentificadorEni(StringUtils.defaultString(valorConstante("CODIGO_HCV",
				sistemaEstablecido.getREFSTMA())), codDir3, conexion, sistemaEstablecido.getCODSTMA(), false, sistemaEstablecido.getREFSTMA().toString());
		new TrDocumentoExpedienteDAO(conexion).actualizarIdentificadorEni(doc.getREFDOCEXP(), ident);
		doc.setIDENTIFICADORENI(ident);
		return true;
	}

	/**
	 * Escribe el XML ENI de un documento.
	 * 
	 * @param idDocExp documento.
	 * @param xml flujo de salida.
	 * @param serializacion opción de serialización del conversor ENI.
	 * @return identificador ENI del documento.
	 * @throws TrException si el documento no tiene identificador ENI ni puede asignársele, o falla
	 *             la conversión.
	 */
	private String escribirDocumentoEni(TpoPK idDocExp, OutputStream xml, boolean serializacion) throws TrException {
		TrDocumentoExpediente doc = obtenerDocumentoCompleto(idDocExp);
		if (!asegurarIdentificadorEni(doc, doc.getREFORGEXP())) {
			throw new TrException("El documento " + idDocExp + " no tiene identificador ENI y su expediente no tiene unidad orgánica con código DIR3");
		}
		byte[] contenido = obtenerContenidoDocumento(doc, null);
		return new TrEniDAO(conexion).exportarDocumento(doc, new ByteArrayInputStream(contenido != null ? contenido : new byte[0]), xml,
				doc.getF_V_TIPO_FIRMA(), serializacion);
	}

	/**
	 * Obtiene los documentos de un expediente que se exportan en formato ENI (terminados o
	 * firmados y, si se indica el interesado, sólo aquellos en los que figura), con su contenido e
	 * identificador ENI.
	 * 
	 * @param conn conexión.
	 * @param idExpte expediente.
	 * @param idInteresado interesado, o null.
	 * @param errores salida con los documentos que no se han podido incluir.
	 * @return documentos exportables.
	 * @throws Exception si falla la consulta.
	 */
	private List<TrDocumentoExpediente> documentosExportablesEni(Connection conn, TpoPK idExpte, TpoPK idInteresado, StringBuffer errores)
			throws Exception {
		List<TrDocumentoExpediente> lista = new ArrayList<TrDocumentoExpediente>();
		TrDocumentoExpediente[] docs = new TrDocumentoExpedienteDAO(conexion).obtenerDocumentosExpediente(idExpte, false, strUsuario, null, null);
		if (docs == null) return lista;
		TrExpediente exp = new TrExpedienteDAO(conexion).obtenerDatosExpediente(idExpte);
		TpoPK idUniOrg = (exp != null && exp.getORGANISMO() != null) ? exp.getORGANISMO().getREFORGANISMO() : null;
		for (TrDocumentoExpediente doc : docs) {
			if (!"T".equals(doc.getESTADO()) && !"F".equals(doc.getESTADO())) continue;
			if (idInteresado != null && idInteresado.getPkVal() != null) {
				BigDecimal n = consultarNumero(conn, "SELECT COUNT(DOEX_X_DOEX) FROM TR_INTERESADOS_DOCUMENTO WHERE DOEX_X_DOEX = ? AND INEX_X_INTE = ?",
						doc.getREFDOCEXP().getPkVal(), idInteresado.getPkVal());
				if (n == null || n.signum() == 0) continue;
			}
			if (!asegurarIdentificadorEni(doc, (doc.getREFORGEXP() != null) ? doc.getREFORGEXP() : idUniOrg)) {
				errores.append("El documento ").append(doc.getREFDOCEXP()).append(" no tiene identificador ENI\n");
				continue;
			}
			byte[] contenido = obtenerContenidoDocumento(doc, errores);
			if (contenido == null) continue;
			doc.setDOCUMENTO(contenido);
			lista.add(doc);
		}
		return lista;
	}

	/**
	 * Escribe el XML ENI de un expediente con el índice de los documentos indicados.
	 * 
	 * @param idExpte expediente.
	 * @param docs documentos del índice (con contenido).
	 * @param resumen PDF resumen que se incluye como visualización del índice, o null.
	 * @param xml flujo de salida.
	 * @param serializacion opción de serialización del conversor ENI.
	 * @return identificador ENI del expediente.
	 * @throws TrException si el expediente no tiene documentos o falla la conversión.
	 */
	private String escribirExpedienteEni(TpoPK idExpte, List<TrDocumentoExpediente> docs, byte[] resumen, OutputStream xml, boolean serializacion)
			throws TrException {
		TrExpediente exp = new TrExpedienteDAO(conexion).obtenerDatosExpediente(idExpte);
		TpoPK idStma = (exp != null && exp.getSTMA() != null) ? exp.getSTMA().getREFSTMA() : getSistemaPorDefecto(null);
		String hash = StringUtils.defaultIfEmpty(valorConstante("FUNCION_HASH_ENI", idStma), ralreria.util.UtilidadesEni.FUNCION_HASH);
		String tipoFirmaIndice = valorConstante("TIPO_FIRMA_INDICE_ENI", idStma);
		TrEniDAO eniDAO = new TrEniDAO(conexion);
		eniDAO.generarIndiceSinFirmas(docs, hash, new HashMap<TpoPK, List<TrDocumentoExpediente>>(), serializacion);
		return eniDAO.exportarExpediente(exp, docs, tipoFirmaIndice, xml, strPerfil, activaCacheConstantes, resumen);
	}

	/**
	 * Exporta un expediente en formato ENI a un fichero ZIP temporal: el XML del expediente y, si se
	 * pide, el de cada documento.
	 * 
	 * @return el fichero ZIP.
	 * @throws TrException si falla la exportación.
	 */
	private File exportarExpedienteEniZip(TpoPK idExpte, TpoPK idInteresado, boolean documentos, byte[] resumen, boolean serializacion,
			StringBuffer errores) throws TrException {
		Connection conn = null;
		Savepoint salvado = null;
		File zip = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			List<TrDocumentoExpediente> docs = documentosExportablesEni(conn, idExpte, idInteresado, errores);
			zip = File.createTempFile("expedienteENI_" + idExpte + "_", ".zip");
			try (ZipOutputStream salida = new ZipOutputStream(new FileOutputStream(zip))) {
				ByteArrayOutputStream xmlExp = new ByteArrayOutputStream();
				String identExp = escribirExpedienteEni(idExpte, docs, resumen, xmlExp, serializacion);
				salida.putNextEntry(new ZipEntry(nombreEntradaZip(identExp, "expediente_" + idExpte) + ".xml"));
				salida.write(xmlExp.toByteArray());
				salida.closeEntry();
				if (documentos) {
					TrEniDAO eniDAO = new TrEniDAO(conexion);
					for (TrDocumentoExpediente doc : docs) {
						ByteArrayOutputStream xmlDoc = new ByteArrayOutputStream();
						String identDoc = eniDAO.exportarDocumento(doc, new ByteArrayInputStream(doc.getDOCUMENTO()), xmlDoc, doc.getF_V_TIPO_FIRMA(),
								serializacion);
						salida.putNextEntry(new ZipEntry("documentos/" + nombreEntradaZip(identDoc, "documento_" + doc.getREFDOCEXP()) + ".xml"));
						salida.write(xmlDoc.toByteArray());
						salida.closeEntry();
					}
				}
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			if (zip != null && !zip.delete()) zip.deleteOnExit();
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return zip;
	}

	/**
	 * Nombre seguro para una entrada de un fichero ZIP.
	 * 
	 * @param nombre nombre preferido, o null.
	 * @param alternativo nombre si no hay preferido.
	 * @return nombre sin caracteres problemáticos.
	 */
	private static String nombreEntradaZip(String nombre, String alternativo) {
		String n = StringUtils.isNotBlank(nombre) ? nombre : alternativo;
		return n.replaceAll("[^A-Za-z0-9_.-]", "_");
	}
	/**
	 * Devuelve el perfil de conexión con el que se creó la API.
	 *
	 * @return perfil de conexión.
	 */
	@Override
	public String getStrPerfil() {
		return this.strPerfil;
	}

	/**
	 * Indica si está activo el filtro de firmantes: cuando lo está, las consultas de firmantes sólo
	 * devuelven los firmantes que puede ver el usuario establecido.
	 *
	 * @return <code>true</code> si el filtro está activo.
	 */
	@Override
	public boolean isFiltroFirmantes() {
		return this.filtroFirmantes;
	}

	/**
	 * Inserta un acceso de LibreOffice (token de edición de un documento).
	 *
	 * @param accesoLibreoffice datos del acceso.
	 * @return identificador del acceso creado.
	 * @throws TrException si falla la inserción.
	 */
	@Override
	public TpoPK insertarAccesoLibreoffice(TrAccesoLibreoffice accesoLibreoffice) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idAcceso = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			if (accesoLibreoffice.getREFDOCEXP() != null) comprobarDocExp(accesoLibreoffice.getREFDOCEXP(), null);
			TrAccesoLibreofficeDAO accesoDAO = new TrAccesoLibreofficeDAO(conexion);
			idAcceso = accesoDAO.insertarAcceso(accesoLibreoffice);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return idAcceso;
	}

	/**
	 * Modifica un acceso de LibreOffice.
	 *
	 * @param accesoLibreoffice datos del acceso; REFACLI identifica el acceso.
	 * @return identificador del acceso modificado.
	 * @throws TrException si falla la modificación.
	 */
	@Override
	public TpoPK modificarAccesoLibreoffice(TrAccesoLibreoffice accesoLibreoffice) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idAcceso = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			TrAccesoLibreofficeDAO accesoDAO = new TrAccesoLibreofficeDAO(conexion);
			idAcceso = accesoDAO.modificarAcceso(accesoLibreoffice);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return idAcceso;
	}

	/**
	 * Inserta un límite de una relación entre interesados (vigencia, fase, metafase o expediente en
	 * los que la relación tiene efecto).
	 *
	 * @param limiteRelacion datos del límite.
	 * @return identificador del límite creado.
	 * @throws TrException si falla la inserción.
	 */
	@Override
	public TpoPK insertarLimiteRelacion(TrLimiteRelacion limiteRelacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idLimite = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			if (limiteRelacion.getREFEXPEDIENTE() != null && limiteRelacion.getREFEXPEDIENTE().getPkVal() != null) {
				comprobarExpediente(limiteRelacion.getREFEXPEDIENTE(), "N");
			}
			TrLimiteRelacionDAO limiteDAO = new TrLimiteRelacionDAO(conexion);
			idLimite = limiteDAO.insertarLimiteRelacion(limiteRelacion);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return idLimite;
	}

	/**
	 * Modifica un límite de una relación entre interesados.
	 *
	 * @param limiteRelacion datos del límite; REFLIMITERELA identifica el límite.
	 * @throws TrException si falla la modificación.
	 */
	@Override
	public void modificarLimiteRelacion(TrLimiteRelacion limiteRelacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			if (limiteRelacion.getREFEXPEDIENTE() != null && limiteRelacion.getREFEXPEDIENTE().getPkVal() != null) {
				comprobarExpediente(limiteRelacion.getREFEXPEDIENTE(), "N");
			}
			TrLimiteRelacionDAO limiteDAO = new TrLimiteRelacionDAO(conexion);
			limiteDAO.modificarLimiteRelacion(limiteRelacion);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Asocia un organismo a un expediente.
	 *
	 * @param orgExp datos de la asociación (organismo, expediente, tipo y vigencia).
	 * @return identificador de la asociación creada.
	 * @throws TrException si el expediente no existe o está archivado, o si falla la inserción.
	 */
	@Override
	public TpoPK insertarOrganismoExpediente(TrOrganismoExpediente orgExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idOrgExp = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(orgExp.getREFEXPEDIENTE(), "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrOrganismoExpedienteDAO orgExpDAO = new TrOrganismoExpedienteDAO(conexion);
				idOrgExp = orgExpDAO.insertarOrganismoExpediente(orgExp);
				orgExp.setREFORGEXP(idOrgExp);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return idOrgExp;
	}

	/**
	 * Modifica la asociación de un organismo a un expediente.
	 *
	 * @param orgExp datos de la asociación; REFORGEXP la identifica.
	 * @throws TrException si la asociación no existe o falla la modificación.
	 */
	@Override
	public void modificarOrganismoExpediente(TrOrganismoExpediente orgExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(orgExp.getREFEXPEDIENTE(), "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrOrganismoExpedienteDAO orgExpDAO = new TrOrganismoExpedienteDAO(conexion);
				if (!orgExpDAO.existeOrganismoExpediente(orgExp.getREFORGEXP())) {
					throw gestionError(-20126L);
				}
				orgExpDAO.modificarOrganismoExpediente(orgExp);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Registra una operación realizada sobre una relación entre interesados o un límite de relación.
	 *
	 * @param registro datos de la operación; si no trae fecha se usa la actual.
	 * @return identificador del registro creado.
	 * @throws TrException si falla la inserción.
	 */
	@Override
	public TpoPK insertarRegistroOperacion(TrRegistroOperacion registro) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idRegistro = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			if (registro.getFECHA() == null) registro.setFECHA(new Timestamp(System.currentTimeMillis()));
			TrRegistroOperacionDAO registroDAO = new TrRegistroOperacionDAO(conexion);
			idRegistro = registroDAO.insertarRegistroOperacion(registro);
			registro.setREFREGOPERACION(idRegistro);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return idRegistro;
	}

	/**
	 * Relaciona un expediente con otro. Si la relación trae componente, el expediente relacionado es
	 * externo (de otro sistema) y REFEXPEDIENTE es su identificador en ese sistema; si no, es un
	 * expediente de Ralreria, que debe existir.
	 *
	 * @param idExpediente expediente origen de la relación.
	 * @param relacionExp datos de la relación.
	 * @return identificador de la relación creada.
	 * @throws TrException si algún expediente no existe o falla la inserción.
	 */
	@Override
	public TpoPK insertarRelacionExpediente(TpoPK idExpediente, TrRelacionExpediente relacionExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idRelacion = null;
		if (relacionExp == null || relacionExp.getREFEXPEDIENTE() == null) {
			throw gestionError(-20126L);
		}
		boolean externo = relacionExp.getCOMPONENTE() != null && relacionExp.getCOMPONENTE().getREFCOMPONENTE() != null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExpediente, "N")
				&& (externo || comprobarExpediente(relacionExp.getREFEXPEDIENTE(), null))) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrRelacionExpedienteDAO relacionDAO = new TrRelacionExpedienteDAO(conexion);
				idRelacion = relacionDAO.insertarRelacionExpediente(idExpediente, relacionExp, externo);
				relacionExp.setREFRELACIONEXP(idRelacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return idRelacion;
	}

	/**
	 * Relaciona dos interesados con un tipo de contacto (por ejemplo, representante), vigente desde
	 * este momento.
	 *
	 * @param idInteIni interesado origen de la relación.
	 * @param idInteFin interesado destino de la relación.
	 * @param idTipoCont tipo de contacto de la relación.
	 * @throws TrException si algún interesado no existe, la relación ya existe o falla la inserción.
	 */
	@Override
	public void insertarRelacionInteresado(TpoPK idInteIni, TpoPK idInteFin, TpoPK idTipoCont) throws TrException {
		TrRelacionInteresado relacion = new TrRelacionInteresado();
		relacion.setREFINTERESADOINI(idInteIni);
		relacion.setREFINTERESADO(idInteFin);
		TrTipoContacto tipoContacto = new TrTipoContacto();
		tipoContacto.setREFTIPOCONT(idTipoCont);
		relacion.setTIPOCONTACTO(tipoContacto);
		relacion.setFECHAINIVIG(new Timestamp(System.currentTimeMillis()));
		insertarRelacionInteresado(relacion);
	}

	/**
	 * Inserta una relación entre dos interesados.
	 *
	 * @param relacionInteresado datos de la relación: interesado origen, interesado destino, tipo de
	 *            contacto, vigencia y si es representación.
	 * @throws TrException si algún interesado no existe, la relación ya existe o falla la inserción.
	 */
	@Override
	public void insertarRelacionInteresado(TrRelacionInteresado relacionInteresado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (relacionInteresado == null || relacionInteresado.getREFINTERESADOINI() == null || relacionInteresado.getINTERESADO() == null
				|| relacionInteresado.getTIPOCONTACTO() == null) {
			throw gestionError(-20126L);
		}
		TpoPK idInteFin = relacionInteresado.getINTERESADO().getREFINTERESADO();
		if (comprobarRoles("TR_R_USUARIO") && comprobarInteresado(relacionInteresado.getREFINTERESADOINI()) && comprobarInteresado(idInteFin)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrRelacionInteresadoDAO relacionDAO = new TrRelacionInteresadoDAO(conexion);
				if (relacionDAO.existeRelacionInteresado(relacionInteresado.getREFINTERESADOINI(), idInteFin,
						relacionInteresado.getTIPOCONTACTO().getREFTIPOCONT(), false)) {
					throw gestionError(-20126L);
				}
				relacionDAO.insertarRelacionInteresado(relacionInteresado);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Asigna un usuario a un expediente.
	 *
	 * @param idExpediente expediente al que se asigna el usuario.
	 * @param usuarioAsig datos de la asignación.
	 * @throws TrException si el expediente no existe o falla la inserción.
	 * @deprecated Se conserva por compatibilidad; usar {@link #insertarUsuarioAsignadoExpediente(TrUsuarioAsignado)}.
	 */
	@Override
	@Deprecated
	public void insertarUsuarioAsignadoExpediente(TpoPK idExpediente, TrUsuarioAsignado usuarioAsig) throws TrException {
		if (usuarioAsig.getREFEXPEDIENTE() == null) usuarioAsig.setREFEXPEDIENTE(idExpediente);
		insertarUsuarioAsignadoExpediente(usuarioAsig);
	}

	/**
	 * Asigna un usuario a un expediente. El tipo de asignación por defecto es "P" y la fecha de alta
	 * por defecto la actual.
	 *
	 * @param usuarioAsig datos de la asignación; REFEXPEDIENTE (o EXPEDIENTE) indica el expediente.
	 * @throws TrException si el expediente no existe o está archivado, o falla la inserción.
	 */
	@Override
	public void insertarUsuarioAsignadoExpediente(TrUsuarioAsignado usuarioAsig) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idExp = usuarioAsig.getREFEXPEDIENTE() != null ? usuarioAsig.getREFEXPEDIENTE()
				: (usuarioAsig.getEXPEDIENTE() != null ? usuarioAsig.getEXPEDIENTE().getREFEXP() : null);
		if (idExp == null || usuarioAsig.getUSUARIO() == null) {
			throw gestionError(-20126L);
		}
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExp, "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				if (usuarioAsig.getFECHAALTA() == null) usuarioAsig.setFECHAALTA(new Timestamp(System.currentTimeMillis()));
				usuarioAsig.setREFEXPEDIENTE(idExp);
				TrUsuarioAsignadoDAO usuAsigDAO = new TrUsuarioAsignadoDAO(conexion);
				usuAsigDAO.insertarUsuarioAsignado(usuarioAsig);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Marca un mensaje como leído o no leído. Sólo el destinatario del mensaje, o un administrador,
	 * puede cambiar su estado.
	 *
	 * @param idMensaje identificador del mensaje.
	 * @param leido "S" para leído, "N" para no leído.
	 * @throws TrException si el mensaje no existe o no es del usuario.
	 */
	@Override
	public void modificarEstadoMensaje(TpoPK idMensaje, String leido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrMensajeDAO mensajeDAO = new TrMensajeDAO(conexion);
				mensajeDAO.modificarEstadoMensaje(idMensaje, leido, "TR_R_ADMINISTRADOR".equals(strRol), strUsuario);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Marca como leída una comunicación dirigida a un interesado.
	 *
	 * @param idComunicacion identificador de la comunicación.
	 * @param fecha fecha de lectura; si es nula, la actual.
	 * @throws TrException si la comunicación no existe o falla la modificación.
	 */
	@Override
	public void modificarEstadoComunicacion(TpoPK idComunicacion, TpoDate fecha) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			if (fecha == null || fecha.getDateVal() == null) fecha = new TpoDate(new Timestamp(System.currentTimeMillis()));
			TrComunicacionesDAO comDAO = new TrComunicacionesDAO(conexion);
			if (comDAO.modificarEstadoComunicacionInte(idComunicacion, fecha) == 0) {
				throw gestionError(-20126L);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Inserta la notificación de un documento a un interesado.
	 *
	 * @param notificacionInte datos de la notificación: documento, expediente, interesado y razones
	 *            de interés, y los datos de los intentos de notificación.
	 * @throws TrException si el documento no existe o no está asociado al interesado.
	 */
	@Override
	public void insertarNotificacionInteresado(TrNotificacionInteresado notificacionInte) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(notificacionInte.getREFDOCEXP(), "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrInteresadoDocumentoDAO inteDocDAO = new TrInteresadoDocumentoDAO(conexion);
				if (!inteDocDAO.existeInteresadoDocumento(notificacionInte.getREFEXPEDIENTE(), notificacionInte.getREFINTERESADO(),
						notificacionInte.getREFRAZONINTEXP(), notificacionInte.getREFDOCEXP(), notificacionInte.getREFRAZONINTDOCU())) {
					throw gestionError(-20111L);
				}
				TrNotificacionInteresadoDAO notifDAO = new TrNotificacionInteresadoDAO(conexion);
				notifDAO.insertarNotificacionInteresado(notificacionInte);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica la notificación de un documento a un interesado.
	 *
	 * @param notificacionInte datos de la notificación.
	 * @throws TrException si la notificación no existe o falla la modificación.
	 */
	@Override
	public void modificarNotificacionInteresado(TrNotificacionInteresado notificacionInte) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(notificacionInte.getREFDOCEXP(), "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrNotificacionInteresadoDAO notifDAO = new TrNotificacionInteresadoDAO(conexion);
				if (!notifDAO.existeNotificacionInteresado(notificacionInte.getREFDOCEXP(), notificacionInte.getREFEXPEDIENTE(),
						notificacionInte.getREFINTERESADO(), notificacionInte.getREFRAZONINTEXP(), notificacionInte.getREFRAZONINTDOCU())) {
					throw gestionError(-20126L);
				}
				notifDAO.modificarNotificacionInteresado(notificacionInte);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta un envío de notificación y lo relaciona con los documentos de los interesados
	 * notificados. Al terminar, la notificación trae el identificador del envío.
	 *
	 * @param intsDoc documentos de interesados incluidos en el envío.
	 * @param notificacionEnv datos del envío.
	 * @throws TrException si algún documento no está asociado al interesado o falla la inserción.
	 */
	@Override
	public void insertarNotificacionEnvio(TrInteresadoDocumento[] intsDoc, TrNotificacionEnvio notificacionEnv) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				if (notificacionEnv.getFECHA() == null) notificacionEnv.setFECHA(new Timestamp(System.currentTimeMillis()));
				TrNotificacionEnvioDAO envioDAO = new TrNotificacionEnvioDAO(conexion);
				TpoPK idEnvio = envioDAO.insertarEnvioNotificacion(notificacionEnv);
				notificacionEnv.setREFNOTENV(idEnvio);
				TrInteresadoDocumentoDAO inteDocDAO = new TrInteresadoDocumentoDAO(conexion);
				for (int i = 0; intsDoc != null && i < intsDoc.length; i++) {
					TrInteresadoDocumento intDoc = intsDoc[i];
					TrInteresadoExpediente intExp = intDoc.getINTERESADOEXP();
					TpoPK idExp = intExp.getREFEXPEDIENTE();
					TpoPK idInte = intExp.getINTERESADO().getREFINTERESADO();
					TpoPK idRazonIntExp = intExp.getRAZONINT().getREFRAZONINT();
					TpoPK idRazonIntDoc = intDoc.getRAZONINT().getREFRAZONINT();
					comprobarDocExp(intDoc.getREFDOCEXP(), "N");
					if (!inteDocDAO.existeInteresadoDocumento(idExp, idInte, idRazonIntExp, intDoc.getREFDOCEXP(), idRazonIntDoc)) {
						throw gestionError(-20111L);
					}
					envioDAO.insertarNotificacionInteresado(intDoc.getREFDOCEXP(), idInte, idExp, idRazonIntDoc, idRazonIntExp, idEnvio);
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica un envío de notificación (estado, fechas, medio, rechazo...).
	 *
	 * @param notificacionEnv datos del envío; REFNOTENV lo identifica.
	 * @throws TrException si el envío no existe o falla la modificación.
	 */
	@Override
	public void modificarNotificacionEnvio(TrNotificacionEnvio notificacionEnv) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			TrNotificacionEnvioDAO envioDAO = new TrNotificacionEnvioDAO(conexion);
			if (envioDAO.modificarEnvioNotificacion(notificacionEnv) == 0) {
				throw gestionError(-20126L);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Registra el pago de una tasa de un expediente.
	 *
	 * @param pagoTasa datos del pago: expediente, tipo de pago, importe, fecha y justificante.
	 * @return identificador del pago creado.
	 * @throws TrException si el expediente no existe o está archivado, o falla la inserción.
	 */
	@Override
	public TpoPK insertarPagoTasa(TrPagoTasa pagoTasa) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idPago = null;
		if (pagoTasa == null || pagoTasa.getTIPOPAGO() == null) throw gestionError(-20126L);
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(pagoTasa.getREFEXPEDIENTE(), "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				idPago = new TpoPK(conexion.obtenerValorSecuencia("TR_S_PATA"));
				StringBuffer query = new StringBuffer("INSERT INTO TR_PAGOS_TASAS (");
				query.append(TrUtil.sentenciaAuditoriaInsert());
				query.append("X_PATA, EXPE_X_EXPE, TIPA_X_TIPA, N_IMPORTE, F_PAGO, T_JUSTIFICANTE) VALUES (");
				query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
				query.append("?,?,?,?,?,?)");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), 1);
					pstmt.setBigDecimal(i++, idPago.getPkVal());
					pstmt.setBigDecimal(i++, pagoTasa.getREFEXPEDIENTE().getPkVal());
					pstmt.setBigDecimal(i++, pagoTasa.getTIPOPAGO().getREFTIPOPAGO().getPkVal());
					pstmt.setBigDecimal(i++, pagoTasa.getIMPORTE());
					pstmt.setTimestamp(i++, pagoTasa.getFECHAPAGO());
					pstmt.setString(i++, pagoTasa.getJUSTIFICANTE());
					pstmt.executeUpdate();
				}
				pagoTasa.setREFPAGOTASA(idPago);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return idPago;
	}

	/**
	 * Modifica el pago de una tasa de un expediente.
	 *
	 * @param pagoTasa datos del pago; REFPAGOTASA lo identifica.
	 * @throws TrException si el pago no existe o falla la modificación.
	 */
	@Override
	public void modificarPagoTasa(TrPagoTasa pagoTasa) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (pagoTasa == null || pagoTasa.getREFPAGOTASA() == null || pagoTasa.getTIPOPAGO() == null) throw gestionError(-20126L);
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(pagoTasa.getREFEXPEDIENTE(), "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				StringBuffer query = new StringBuffer("UPDATE TR_PAGOS_TASAS ");
				query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				query.append("EXPE_X_EXPE = ?, TIPA_X_TIPA = ?, N_IMPORTE = ?, F_PAGO = ?, T_JUSTIFICANTE = ? WHERE X_PATA = ?");
				int n;
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), 1);
					pstmt.setBigDecimal(i++, pagoTasa.getREFEXPEDIENTE().getPkVal());
					pstmt.setBigDecimal(i++, pagoTasa.getTIPOPAGO().getREFTIPOPAGO().getPkVal());
					pstmt.setBigDecimal(i++, pagoTasa.getIMPORTE());
					pstmt.setTimestamp(i++, pagoTasa.getFECHAPAGO());
					pstmt.setString(i++, pagoTasa.getJUSTIFICANTE());
					pstmt.setBigDecimal(i++, pagoTasa.getREFPAGOTASA().getPkVal());
					n = pstmt.executeUpdate();
				}
				if (n == 0) throw gestionError(-20126L);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica las observaciones de un documento del expediente.
	 *
	 * @param idDocExp identificador del documento.
	 * @param observaciones nuevas observaciones.
	 * @throws TrException si el documento no existe, el usuario no puede modificarlo o falla la
	 *             modificación.
	 */
	@Override
	public void modificarObservacionesDocumentoExpediente(TpoPK idDocExp, String observaciones) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExp, "N")) {
			comprobarEdicionDocumento(idDocExp, null, null);
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
				docExpDAO.modificarObservacionesDocumentoDAO(idDocExp, observaciones);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica los datos descriptivos de un documento del expediente (fechas, presentado, correcto,
	 * hash, caducidad, reutilizable, firma digital, observaciones, clase e información pública).
	 *
	 * @param datosDocExp datos del documento; REFDOCEXP lo identifica.
	 * @throws TrException si el documento no existe, el usuario no puede modificarlo o falla la
	 *             modificación.
	 */
	@Override
	public void modificarDatosDocumento(TrDocumentoExpediente datosDocExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(datosDocExp.getREFDOCEXP(), "N")) {
			comprobarEdicionDocumento(datosDocExp.getREFDOCEXP(), null, "S");
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
				if (docExpDAO.modificarDatosDocumento(datosDocExp) == 0) {
					throw gestionError(-20126L);
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Establece las referencias de un documento guardado en un gestor documental externo.
	 *
	 * @param idDoc identificador del documento.
	 * @param refDocExterno referencia del documento en el gestor externo.
	 * @param refAnexoDocumentoExterno referencia del anexo (contenido) en el gestor externo.
	 * @param idComponente componente que gestiona el documento externo.
	 * @throws TrException si el documento no existe o falla la modificación.
	 */
	@Override
	public void modificarDatosDocumentoExterno(TpoPK idDoc, String refDocExterno, String refAnexoDocumentoExterno, TpoPK idComponente)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDoc, "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
				if (docExpDAO.modificarDatosDocumentoExternoDAO(idDoc, refDocExterno, refAnexoDocumentoExterno, idComponente) == 0) {
					throw gestionError(-20126L);
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica los datos generales de un expediente.
	 *
	 * @param idExpediente identificador del expediente.
	 * @param numExp número del expediente.
	 * @param tituloExp título.
	 * @param observaciones observaciones.
	 * @param idUniOrg unidad orgánica que tramita el expediente.
	 * @param idUniOrgEnvia unidad orgánica que envía el expediente.
	 * @throws TrException si el expediente no existe o está archivado, o falla la modificación.
	 */
	@Override
	public void modificarDatosExpediente(TpoPK idExpediente, String numExp, String tituloExp, String observaciones, TpoPK idUniOrg,
			TpoPK idUniOrgEnvia) throws TrException {
		modificarDatosExpediente(idExpediente, numExp, tituloExp, observaciones, idUniOrg, idUniOrgEnvia, null);
	}

	/**
	 * Modifica los datos generales de un expediente, incluida la URL de Wanda.
	 *
	 * @param idExp identificador del expediente.
	 * @param numExp número del expediente; no puede repetirse en otro expediente.
	 * @param tituloExp título.
	 * @param observaciones observaciones.
	 * @param idUniOrg unidad orgánica que tramita el expediente.
	 * @param idUniOrgEnvia unidad orgánica que envía el expediente.
	 * @param urlWanda URL del expediente en Wanda.
	 * @throws TrException si el expediente no existe o está archivado, el número está repetido o
	 *             falla la modificación.
	 */
	@Override
	public void modificarDatosExpediente(TpoPK idExp, String numExp, String tituloExp, String observaciones, TpoPK idUniOrg,
			TpoPK idUniOrgEnvia, String urlWanda) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExp, "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
				if (numExp != null) {
					TrExpediente actual = expDAO.obtenerDatosExpediente(idExp);
					if ((actual == null || !numExp.equals(actual.getNUMEXP())) && expDAO.comprobarDuplicidadExp(numExp)) {
						throw gestionError(-20126L);
					}
				}
				if (expDAO.modificarDatosExpediente(idExp, numExp, tituloExp, observaciones, idUniOrg, idUniOrgEnvia, urlWanda) == 0) {
					throw gestionError(-20126L);
				}
				informarBus(bus -> bus.informarModificacionExpediente(idExp));
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica la fecha de entrada, la fecha límite y las observaciones de la fase actual de un
	 * expediente.
	 *
	 * @param datoEvolucion datos de la fase actual; REFEXPXFAS identifica el expediente en fase.
	 * @throws TrException si el expediente en fase no existe o falla la modificación.
	 */
	@Override
	public void modificarDatosFaseActual(TrFaseActualExpediente datoEvolucion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (datoEvolucion == null || datoEvolucion.getREFEXPXFAS() == null) throw gestionError(-20126L);
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			TrExpedienteFaseDAO expFaseDAO = new TrExpedienteFaseDAO(conexion);
			TpoPK idExp = expFaseDAO.obtenerExpDeExpFase(datoEvolucion.getREFEXPXFAS());
			if (idExp == null || idExp.getPkVal() == null) throw gestionError(-20126L);
			comprobarExpediente(idExp, "N");
			TpoDate fechaEntrada = datoEvolucion.getFECHAENTRADA() != null ? new TpoDate(datoEvolucion.getFECHAENTRADA()) : null;
			TpoDate fechaLimite = datoEvolucion.getFECHALIMITE() != null ? new TpoDate(datoEvolucion.getFECHALIMITE()) : null;
			if (expFaseDAO.modificarFechaEntAndFechaLimAndObservExpFase(fechaEntrada, fechaLimite, datoEvolucion.getOBSERVACIONES(),
					datoEvolucion.getREFEXPXFAS()) == 0) {
				throw gestionError(-20126L);
			}
			informarBus(bus -> bus.informarModificacionFases(idExp,
					new ArrayList<String>(Arrays.asList(datoEvolucion.getREFEXPXFAS().toString()))));
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Cambia el orden de un párrafo de un documento.
	 *
	 * @param idParrafoDocExp identificador del párrafo.
	 * @param orden nuevo orden.
	 * @throws TrException si el párrafo no existe, no es editable o el usuario no puede modificar el
	 *             documento.
	 */
	@Override
	public void modificarOrdenParrafoDocumento(TpoPK idParrafoDocExp, long orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO")) {
			TpoPK idDocExp = obtenerDocumentoParrafo(idParrafoDocExp, null);
			comprobarEdicionDocumento(idDocExp, "I", "S");
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				actualizarOrdenParrafo(conn, idParrafoDocExp, orden);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Intercambia el orden de dos párrafos del mismo documento.
	 *
	 * @param idParrafoIni identificador del primer párrafo.
	 * @param idParrafoFin identificador del segundo párrafo.
	 * @throws TrException si algún párrafo no existe, son de documentos distintos o el usuario no
	 *             puede modificar el documento.
	 */
	@Override
	public void intercambiarOrdenParrafosDocumento(TpoPK idParrafoIni, TpoPK idParrafoFin) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO")) {
			TpoString ordenIni = new TpoString();
			TpoString ordenFin = new TpoString();
			TpoPK idDocIni = obtenerDocumentoParrafo(idParrafoIni, ordenIni);
			TpoPK idDocFin = obtenerDocumentoParrafo(idParrafoFin, ordenFin);
			if (idDocIni.getPkVal().compareTo(idDocFin.getPkVal()) != 0) throw gestionError(-20126L);
			comprobarEdicionDocumento(idDocIni, "I", "S");
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				actualizarOrdenParrafo(conn, idParrafoIni, Long.parseLong(ordenFin.getStrVal()));
				actualizarOrdenParrafo(conn, idParrafoFin, Long.parseLong(ordenIni.getStrVal()));
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Cambia el estado de un documento del expediente. Al terminarlo ("T") se guarda la fecha de
	 * finalización.
	 *
	 * @param idDocExp identificador del documento.
	 * @param estado nuevo estado.
	 * @param fecha fecha del cambio; si es nula, la actual.
	 * @throws TrException si el documento no existe o el usuario no puede modificarlo.
	 */
	@Override
	public void modificarEstadoDocumento(TpoPK idDocExp, String estado, TpoDate fecha) throws TrException {
		modificarEstadoDocumento(idDocExp, estado, fecha, null);
	}

	/**
	 * Cambia el estado de un documento del expediente. Al terminarlo ("T") se guarda la fecha de
	 * finalización y, si se indica la unidad orgánica y el documento aún no tiene identificador ENI,
	 * se le asigna uno con el código DIR3 de esa unidad.
	 *
	 * @param idDocExp identificador del documento.
	 * @param estado nuevo estado.
	 * @param fecha fecha del cambio; si es nula, la actual.
	 * @param idUniOrg unidad orgánica que genera el documento, o null.
	 * @throws TrException si el documento no existe o el usuario no puede modificarlo.
	 */
	@Override
	public void modificarEstadoDocumento(TpoPK idDocExp, String estado, TpoDate fecha, TpoPK idUniOrg) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (estado == null) throw gestionError(-20126L);
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExp, "N")) {
			comprobarEdicionDocumento(idDocExp, null, null);
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				Timestamp fechaCambio = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal()
						: new Timestamp(System.currentTimeMillis());
				TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
				if (docExpDAO.actualizarEstadoDocumentoExp(idDocExp, estado) == 0) throw gestionError(-20126L);
				if ("T".equals(estado)) {
					docExpDAO.actualizarFechaFinDocumentoExp(idDocExp, fechaCambio);
					if (idUniOrg != null && idUniOrg.getPkVal() != null) {
						asignarIdentificadorEniDocumento(idDocExp, idUniOrg);
					}
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Cambia el estado de una tarea del expediente que no es un documento (otras tareas). Al
	 * terminarla ("T") o descartarla ("D") se guarda la fecha de finalización.
	 *
	 * @param idTarea identificador de la tarea del expediente.
	 * @param estado nuevo estado.
	 * @param fecha fecha del cambio; si es nula, la actual.
	 * @throws TrException si la tarea no existe o su expediente está archivado.
	 */
	@Override
	public void modificarEstadoOtrasTareas(TpoPK idTarea, String estado, TpoDate fecha) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (estado == null || idTarea == null) throw gestionError(-20126L);
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(obtenerExpedienteOtraTarea(idTarea), "N");
			Timestamp fechaCambio = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal()
					: new Timestamp(System.currentTimeMillis());
			boolean finaliza = "T".equals(estado) || "D".equals(estado);
			StringBuffer query = new StringBuffer("UPDATE TR_TAREAS_EXPEDIENTE ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("V_ESTADO = ?, F_FINALIZACION = ? WHERE X_TAEX = ?");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				int i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), 1);
				pstmt.setString(i++, estado);
				pstmt.setTimestamp(i++, finaliza ? fechaCambio : null);
				pstmt.setBigDecimal(i++, idTarea.getPkVal());
				if (pstmt.executeUpdate() == 0) throw gestionError(-20126L);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Genera el siguiente número ENI de documento del sistema establecido para el año en curso: el
	 * año seguido del valor del numerador (la secuencia TR_NUM_ENI si existe o, si no, el numerador
	 * del año y sistema en TR_NUMERADORES).
	 *
	 * @return número generado.
	 * @throws TrException si no se puede obtener el numerador.
	 */
	@Override
	public String generarNumeradorEni() throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		String numero = null;
		try {
			conn = obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			String anyo = new SimpleDateFormat("yyyy").format(new java.util.Date());
			Long valor;
			if (conexion.isOracle()) {
				TrNumerador numerador = new TrNumeradorDAO(conexion).obtenerNumeradorPorAnyoYSistema(anyo, sistemaEstablecido.getCODSTMA());
				valor = numerador != null ? numerador.getNUMERADOR() : null;
			} else {
				valor = siguienteNumeroEni(conn, anyo, sistemaEstablecido.getCODSTMA());
			}
			if (valor == null) throw new TrException("No se ha podido obtener el numerador ENI del año " + anyo);
			numero = anyo + valor;
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, null, ex);
		} finally {
			devolverConexion();
		}
		return numero;
	}

	/**
	 * Modifica los datos de registro de un documento sustituyendo el registro actual: si el registro
	 * indicado existe se borra y se vuelve a crear con los nuevos datos, y se relaciona con el
	 * documento.
	 *
	 * @param idDocExp identificador del documento.
	 * @param numRegistroActual número del registro que se sustituye.
	 * @param datosRegistro nuevos datos de registro (de entrada o de salida).
	 * @throws TrException con el código 20126 si no trae número de registro de entrada ni de salida.
	 */
	@Override
	public void modificarDatosRegistroDocumento(TpoPK idDocExp, String numRegistroActual, TrRegistroDocumento datosRegistro)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExp, "N")) {
			if (comprobarPermisos.equals("S")) {
				comprobarPermisosDoc(idDocExp, "E", null, null);
			} else {
				comprobarNoPermisosDoc(idDocExp, null, null);
			}
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				if (datosRegistro.getNUMREGENTRADADOC() == null && datosRegistro.getNUMREGSALIDADOC() == null) {
					throw gestionError(-20126L);
				}
				TrRegistroDocumentosDAO regDocDAO = new TrRegistroDocumentosDAO(conexion);
				String[][] registros = { { datosRegistro.getNUMREGENTRADADOC(), "E" }, { datosRegistro.getNUMREGSALIDADOC(), "S" } };
				for (int i = 0; i < registros.length; i++) {
					String numReg = registros[i][0];
					String tipo = registros[i][1];
					if (StringUtils.isBlank(numReg)) continue;
					if (numRegistroActual != null && regDocDAO.comprobarRegistro(numRegistroActual, tipo)) {
						regDocDAO.eliminarRegistroDocumentos(numRegistroActual);
					}
					if (regDocDAO.comprobarRegistro(numReg, tipo)) {
						regDocDAO.modificarRegistroDocumentos(datosRegistro, tipo);
					} else {
						regDocDAO.insertarRegistroDocumentos(datosRegistro, tipo);
					}
					if (regDocDAO.comprobarRelacion(idDocExp, numReg, tipo)) {
						regDocDAO.relacionarDocumentoRegistro(idDocExp, numReg, tipo);
					}
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta unos datos de registro y los relaciona con cada uno de los documentos indicados.
	 *
	 * @param docsExp documentos a los que se asocia el registro.
	 * @param datosRegistro datos del registro.
	 * @throws TrException con el código 20126 si el código de registro está vacío.
	 */
	@Override
	public void insertarDatosRegistroDocumentos(List<TpoPK> docsExp, TrDatosRegistroDocumento datosRegistro) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocsExp(docsExp, "N")) {
			for (TpoPK docExp : docsExp) {
				if (comprobarPermisos.equals("S")) {
					comprobarPermisosDoc(docExp, "E", null, null);
				} else {
					comprobarNoPermisosDoc(docExp, null, null);
				}
			}
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				if (StringUtils.isEmpty(datosRegistro.getCODIGOREGISTRO())) {
					throw gestionError(-20126L);
				}
				TrRegistroDocumentosDAO regDocDAO = new TrRegistroDocumentosDAO(conexion);
				regDocDAO.insertarRegistroDocumentos(datosRegistro);
				for (TpoPK docExp : docsExp) {
					regDocDAO.relacionarDocumentoRegistro(docExp, datosRegistro.getCODIGOREGISTRO(), datosRegistro.getTIPO());
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Da de alta un interesado. Si se indican datos de contacto, se guardan y pasan a ser los datos
	 * de contacto por defecto del interesado.
	 *
	 * @param interesado datos del interesado; al terminar trae su identificador.
	 * @param datosContactoDefecto datos de contacto por defecto, o null.
	 * @return identificador del interesado creado.
	 * @throws TrException si falla la inserción.
	 */
	@Override
	public TpoPK insertarInteresado(TrInteresado interesado, TrDatosContacto datosContactoDefecto) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idInte = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			idInte = insertarInteresadoInterno(interesado, datosContactoDefecto);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return idInte;
	}

	/**
	 * Da de alta un interesado a partir de sus datos simples. Si se indican datos de contacto, se
	 * guardan y pasan a ser los datos de contacto por defecto del interesado.
	 *
	 * @param interesadoSimple datos del interesado; al terminar trae su identificador.
	 * @param datosContactoDefecto datos de contacto por defecto, o null.
	 * @return identificador del interesado creado.
	 * @throws TrException si falla la inserción.
	 */
	@Override
	public TpoPK insertarInteresado(TrInteresadoSimple interesadoSimple, TrDatosContacto datosContactoDefecto) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idInte = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			if (datosContactoDefecto != null) {
				interesadoSimple.setREFDATOCONT(guardarDatosContacto(datosContactoDefecto, null, null, null, null));
			}
			TrInteresadoSimpleDAO inteDAO = new TrInteresadoSimpleDAO(conexion);
			idInte = inteDAO.insertarInteresadoSimple(interesadoSimple);
			if (idInte == null || idInte.getPkVal() == null || idInte.getPkVal().signum() == 0) throw gestionError(-20126L);
			interesadoSimple.setREFINTERESADO(idInte);
			if (interesadoSimple.getOTROSDATOS() != null) {
				actualizarOtrosDatosEnTransaccion(idInte, "I", interesadoSimple.getOTROSDATOS());
			}
			informarBus(bus -> bus.informarInteresado(interesadoSimple.getREFINTERESADO()));
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return idInte;
	}

	/**
	 * Modifica un interesado y, si se indican, sus datos de contacto por defecto. Si los datos de
	 * contacto los comparte con otros interesados se guardan como datos nuevos.
	 *
	 * @param interesado datos del interesado; REFINTERESADO lo identifica.
	 * @param datosContactoDefecto datos de contacto por defecto, o null para no cambiarlos.
	 * @throws TrException si el interesado no existe o falla la modificación.
	 */
	@Override
	public void modificarInteresado(TrInteresado interesado, TrDatosContacto datosContactoDefecto) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarInteresado(interesado.getREFINTERESADO())) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrInteresadoDAO inteDAO = new TrInteresadoDAO(conexion);
				TpoPK idDacoActual = inteDAO.obtenerDatoContactoInteresado(interesado.getREFINTERESADO());
				if (datosContactoDefecto != null) {
					interesado.setREFDATOCONT(guardarDatosContacto(datosContactoDefecto, idDacoActual, interesado.getREFINTERESADO(), null, null));
				} else if (interesado.getREFDATOCONT() == null) {
					interesado.setREFDATOCONT(idDacoActual);
				}
				if (inteDAO.modificarInteresado(interesado) == 0) throw gestionError(-20126L);
				if (interesado.getOTROSDATOS() != null) {
					actualizarOtrosDatosEnTransaccion(interesado.getREFINTERESADO(), "I", interesado.getOTROSDATOS());
				}
				informarBus(bus -> bus.informarModificacionInteresado(interesado.getREFINTERESADO()));
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica un interesado a partir de sus datos simples y, si se indican, sus datos de contacto
	 * por defecto.
	 *
	 * @param interesadoSimple datos del interesado; REFINTERESADO lo identifica.
	 * @param datosContactoDefecto datos de contacto por defecto, o null para no cambiarlos.
	 * @throws TrException si el interesado no existe o falla la modificación.
	 */
	@Override
	public void modificarInteresado(TrInteresadoSimple interesadoSimple, TrDatosContacto datosContactoDefecto) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarInteresado(interesadoSimple.getREFINTERESADO())) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TpoPK idDacoActual = new TrInteresadoDAO(conexion).obtenerDatoContactoInteresado(interesadoSimple.getREFINTERESADO());
				if (datosContactoDefecto != null) {
					interesadoSimple.setREFDATOCONT(
							guardarDatosContacto(datosContactoDefecto, idDacoActual, interesadoSimple.getREFINTERESADO(), null, null));
				} else if (interesadoSimple.getREFDATOCONT() == null) {
					interesadoSimple.setREFDATOCONT(idDacoActual);
				}
				TrInteresadoSimpleDAO inteDAO = new TrInteresadoSimpleDAO(conexion);
				if (inteDAO.modificarInteresadoSimple(interesadoSimple) == 0) throw gestionError(-20126L);
				if (interesadoSimple.getOTROSDATOS() != null) {
					actualizarOtrosDatosEnTransaccion(interesadoSimple.getREFINTERESADO(), "I", interesadoSimple.getOTROSDATOS());
				}
				informarBus(bus -> bus.informarModificacionInteresado(interesadoSimple.getREFINTERESADO()));
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Asocia un interesado a un expediente con una razón de interés. Si el interesado no tiene
	 * identificador se da de alta.
	 *
	 * @param idExpediente expediente.
	 * @param idRazonInt razón de interés del interesado en el expediente.
	 * @param interesado interesado.
	 * @param datosContacto datos de contacto en el expediente; si es null se usan los del interesado.
	 * @param observaciones observaciones.
	 * @throws TrException si el expediente no existe o está archivado, el interesado ya está asociado
	 *             con esa razón o falla la inserción.
	 */
	@Override
	public void insertarInteresadoExpediente(TpoPK idExpediente, TpoPK idRazonInt, TrInteresado interesado, TrDatosContacto datosContacto,
			String observaciones) throws TrException {
		insertarInteresadoExpediente(idExpediente, idRazonInt, interesado, datosContacto, observaciones, null, null, null, null);
	}

	/**
	 * Asocia un interesado a un expediente indicando si se le notifica.
	 *
	 * @param idExpediente expediente.
	 * @param idRazonInt razón de interés del interesado en el expediente.
	 * @param interesado interesado.
	 * @param datosContacto datos de contacto en el expediente; si es null se usan los del interesado.
	 * @param observaciones observaciones.
	 * @param notifica si se notifica al interesado; null equivale a no.
	 * @throws TrException si falla la asociación.
	 */
	@Override
	public void insertarInteresadoExpediente(TpoPK idExpediente, TpoPK idRazonInt, TrInteresado interesado, TrDatosContacto datosContacto,
			String observaciones, Boolean notifica) throws TrException {
		insertarInteresadoExpediente(idExpediente, idRazonInt, interesado, datosContacto, observaciones, notifica, null, null, null);
	}

	/**
	 * Asocia un interesado a un expediente indicando si se le notifica y su baja en el expediente.
	 *
	 * @param idExpediente expediente.
	 * @param idRazonInt razón de interés del interesado en el expediente.
	 * @param interesado interesado.
	 * @param datosContacto datos de contacto en el expediente; si es null se usan los del interesado.
	 * @param observaciones observaciones.
	 * @param notifica si se notifica al interesado; null equivale a no.
	 * @param fechaBaja fecha de baja en el expediente, o null.
	 * @param motivoBaja motivo de la baja, o null.
	 * @throws TrException si falla la asociación.
	 */
	@Override
	public void insertarInteresadoExpediente(TpoPK idExpediente, TpoPK idRazonInt, TrInteresado interesado, TrDatosContacto datosContacto,
			String observaciones, Boolean notifica, Timestamp fechaBaja, String motivoBaja) throws TrException {
		insertarInteresadoExpediente(idExpediente, idRazonInt, interesado, datosContacto, observaciones, notifica, fechaBaja, motivoBaja,
				null);
	}

	/**
	 * Asocia un interesado a un expediente con una razón de interés, sus datos de contacto en el
	 * expediente y, si se indican, unos datos de contacto propios para las notificaciones. Si el
	 * interesado no tiene identificador se da de alta con los datos de contacto como datos por
	 * defecto.
	 *
	 * @param idExpte expediente.
	 * @param idRazonInt razón de interés del interesado en el expediente.
	 * @param interesado interesado.
	 * @param datosContacto datos de contacto en el expediente; si es null se usan los del interesado.
	 * @param observaciones observaciones.
	 * @param notifica si se notifica al interesado; null equivale a no.
	 * @param fechaBajaIntExp fecha de baja en el expediente, o null.
	 * @param motivoBajaIntExp motivo de la baja, o null.
	 * @param datosContactoNotificacion datos de contacto para notificar, o null.
	 * @throws TrException si el expediente no existe o está archivado, el interesado ya está asociado
	 *             con esa razón o falla la inserción.
	 */
	@Override
	public void insertarInteresadoExpediente(TpoPK idExpte, TpoPK idRazonInt, TrInteresado interesado, TrDatosContacto datosContacto,
			String observaciones, Boolean notifica, Timestamp fechaBajaIntExp, String motivoBajaIntExp,
			TrDatosContacto datosContactoNotificacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (interesado == null) throw gestionError(-20126L);
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExpte, "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TpoPK idInte = interesado.getREFINTERESADO();
				if (idInte == null || idInte.getPkVal() == null) {
					idInte = insertarInteresadoInterno(interesado, datosContacto);
				} else {
					comprobarInteresado(idInte);
				}
				boolean sinRazon = idRazonInt == null || idRazonInt.getPkVal() == null;
				TrInteresadoExpedienteDAO inteExpDAO = new TrInteresadoExpedienteDAO(conexion);
				if (inteExpDAO.existeInteresadoExpediente(idExpte, idInte, idRazonInt, sinRazon)) {
					throw gestionError(-20126L);
				}
				TpoPK idDaco = null;
				if (datosContacto != null) {
					idDaco = datosContacto.getREFDATOCONT();
					if (idDaco == null || idDaco.getPkVal() == null) idDaco = guardarDatosContacto(datosContacto, null, null, null, null);
				} else {
					idDaco = new TrInteresadoDAO(conexion).obtenerDatoContactoInteresado(idInte);
				}
				if (idDaco == null || idDaco.getPkVal() == null) {
					idDaco = guardarDatosContacto(new TrDatosContacto(), null, null, null, null);
				}
				TrInteresadoExpediente inteExp = new TrInteresadoExpediente();
				inteExp.setREFEXPEDIENTE(idExpte);
				inteExp.setREFINTERESADO(idInte);
				inteExp.setREFRAZONINT(sinRazon ? new TpoPK() : idRazonInt);
				inteExp.setREFDATOCONT(idDaco);
				inteExp.setOBSERVACIONES(observaciones);
				inteExp.setNOTIFICA(Boolean.TRUE.equals(notifica) ? "S" : "N");
				inteExp.setFBAJA(fechaBajaIntExp);
				inteExp.setMOTIVOBAJA(motivoBajaIntExp);
				if (datosContactoNotificacion != null) {
					TpoPK idDacoNotif = datosContactoNotificacion.getREFDATOCONT();
					if (idDacoNotif == null || idDacoNotif.getPkVal() == null) {
						idDacoNotif = guardarDatosContacto(datosContactoNotificacion, null, null, null, null);
					}
					inteExp.setDatoContactoNotif(idDacoNotif);
				}
				inteExpDAO.insertarInteresadoExpediente(inteExp);
				informarBus(bus -> bus.informarExpediente(idExpte));
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica la asociación de un interesado a un expediente.
	 *
	 * @param idExpediente expediente.
	 * @param idInteresado interesado.
	 * @param idRazonInt razón de interés actual.
	 * @param datosContacto nuevos datos de contacto en el expediente, o null para no cambiarlos.
	 * @param idRazonIntNueva nueva razón de interés, o null para no cambiarla.
	 * @param observaciones observaciones.
	 * @throws TrException si la asociación no existe o falla la modificación.
	 */
	@Override
	public void modificarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TrDatosContacto datosContacto,
			TpoPK idRazonIntNueva, String observaciones) throws TrException {
		modificarInteresadoExpedienteInterno(idExpediente, idInteresado, idRazonInt, datosContacto, idRazonIntNueva, observaciones, null,
				false, null, null);
	}

	/**
	 * Modifica la asociación de un interesado a un expediente, incluido si se le notifica.
	 *
	 * @param idExpediente expediente.
	 * @param idInteresado interesado.
	 * @param idRazonInt razón de interés actual.
	 * @param datosContacto nuevos datos de contacto en el expediente, o null para no cambiarlos.
	 * @param idRazonIntNueva nueva razón de interés, o null para no cambiarla.
	 * @param observaciones observaciones.
	 * @param notifica si se notifica al interesado, o null para no cambiarlo.
	 * @throws TrException si la asociación no existe o falla la modificación.
	 */
	@Override
	public void modificarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TrDatosContacto datosContacto,
			TpoPK idRazonIntNueva, String observaciones, Boolean notifica) throws TrException {
		modificarInteresadoExpedienteInterno(idExpediente, idInteresado, idRazonInt, datosContacto, idRazonIntNueva, observaciones,
				notifica, false, null, null);
	}

	/**
	 * Modifica la asociación de un interesado a un expediente, incluidos si se le notifica y su baja
	 * en el expediente.
	 *
	 * @param idExpediente expediente.
	 * @param idInteresado interesado.
	 * @param idRazonInt razón de interés actual.
	 * @param datosContacto nuevos datos de contacto en el expediente, o null para no cambiarlos.
	 * @param idRazonIntNueva nueva razón de interés, o null para no cambiarla.
	 * @param observaciones observaciones.
	 * @param notifica si se notifica al interesado, o null para no cambiarlo.
	 * @param fechaBaja fecha de baja en el expediente; null la quita.
	 * @param motivoBaja motivo de la baja.
	 * @throws TrException si la asociación no existe o falla la modificación.
	 */
	@Override
	public void modificarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TrDatosContacto datosContacto,
			TpoPK idRazonIntNueva, String observaciones, Boolean notifica, Timestamp fechaBaja, String motivoBaja) throws TrException {
		modificarInteresadoExpedienteInterno(idExpediente, idInteresado, idRazonInt, datosContacto, idRazonIntNueva, observaciones,
				notifica, true, fechaBaja, motivoBaja);
	}

	/**
	 * Asocia un documento del expediente a un interesado del expediente.
	 *
	 * @param idExpediente expediente.
	 * @param idInteresado interesado.
	 * @param idRazonInt razón de interés del interesado en el expediente.
	 * @param idRazonIntDocu razón de interés del interesado en el documento.
	 * @param idDocExp documento.
	 * @param observaciones observaciones.
	 * @throws TrException si el interesado no está en el expediente, el documento no es del
	 *             expediente o la asociación ya existe.
	 */
	@Override
	public void insertarInteresadoDocumento(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TpoPK idRazonIntDocu, TpoPK idDocExp,
			String observaciones) throws TrException {
		TrInteresadoDocumento inteDoc = new TrInteresadoDocumento();
		inteDoc.setREFDOCEXP(idDocExp);
		inteDoc.setREFEXPEDIENTE(idExpediente);
		inteDoc.setREFINTERESADO(idInteresado);
		inteDoc.setREFRAZONINTEXP(idRazonInt);
		inteDoc.setREFRAZONINT(idRazonIntDocu);
		inteDoc.setOBSERVACIONES(observaciones);
		insertarInteresadoDocumento(inteDoc);
	}

	/**
	 * Asocia un documento del expediente a un interesado del expediente.
	 *
	 * @param interesadoDocumento datos de la asociación: documento, interesado en el expediente con su
	 *            razón de interés, razón de interés en el documento, observaciones y consentimiento.
	 * @throws TrException si el interesado no está en el expediente, el documento no es del
	 *             expediente o la asociación ya existe.
	 */
	@Override
	public void insertarInteresadoDocumento(TrInteresadoDocumento interesadoDocumento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TrInteresadoExpediente inteExp = interesadoDocumento.getINTERESADOEXP();
		if (inteExp == null || inteExp.getINTERESADO() == null || inteExp.getRAZONINT() == null || interesadoDocumento.getRAZONINT() == null) {
			throw gestionError(-20126L);
		}
		TpoPK idExp = inteExp.getREFEXPEDIENTE();
		TpoPK idInte = inteExp.getINTERESADO().getREFINTERESADO();
		TpoPK idRazonInt = inteExp.getRAZONINT().getREFRAZONINT();
		TpoPK idDocExp = interesadoDocumento.getREFDOCEXP();
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExp, "N") && comprobarDocExp(idDocExp, "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrInteresadoExpedienteDAO inteExpDAO = new TrInteresadoExpedienteDAO(conexion);
				if (!inteExpDAO.existeInteresadoExpediente(idExp, idInte, idRazonInt, idRazonInt == null || idRazonInt.getPkVal() == null)) {
					throw gestionError(-20111L);
				}
				TrDocumentoExpediente[] docs = new TrDocumentoExpedienteDAO(conexion).obtenerDocExp(idDocExp);
				TrDocumentoExpediente doc = (docs != null && docs.length > 0) ? docs[0] : null;
				if (doc == null || doc.getREFEXPEDIENTE() == null || idExp.getPkVal().compareTo(doc.getREFEXPEDIENTE().getPkVal()) != 0) {
					throw gestionError(-20126L);
				}
				TrInteresadoDocumentoDAO inteDocDAO = new TrInteresadoDocumentoDAO(conexion);
				if (inteDocDAO.existeInteresadoDocumento(idExp, idInte, idRazonInt, idDocExp, interesadoDocumento.getRAZONINT().getREFRAZONINT())) {
					throw gestionError(-20126L);
				}
				inteDocDAO.insertarInteresadoDocumento(interesadoDocumento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica la asociación de un documento a un interesado del expediente: las observaciones y, si
	 * se indica, la razón de interés en el documento. Se conserva el consentimiento.
	 *
	 * @param idExpediente expediente.
	 * @param idInteresado interesado.
	 * @param idRazonInt razón de interés del interesado en el expediente.
	 * @param idRazonIntDocu razón de interés actual en el documento.
	 * @param idDocExp documento.
	 * @param idRazonIntDocuNueva nueva razón de interés en el documento, o null para no cambiarla.
	 * @param observaciones observaciones.
	 * @throws TrException con el código 20111 si la asociación no existe.
	 */
	@Override
	public void modificarInteresadoDocumento(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TpoPK idRazonIntDocu, TpoPK idDocExp,
			TpoPK idRazonIntDocuNueva, String observaciones) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExpediente, "N") && comprobarDocExp(idDocExp, "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrInteresadoDocumentoDAO inteDocDAO = new TrInteresadoDocumentoDAO(conexion);
				if (!inteDocDAO.existeInteresadoDocumento(idExpediente, idInteresado, idRazonInt, idDocExp, idRazonIntDocu)) {
					throw gestionError(-20111L);
				}
				TrInteresadoDocumento inteDoc = new TrInteresadoDocumento();
				TrInteresadoDocumento[] actuales = inteDocDAO.obtenerInteresadoDocumento(idDocExp, idExpediente, idInteresado, idRazonInt,
						idRazonIntDocu, null, null);
				if (actuales != null && actuales.length > 0) inteDoc.setCONSENTIMIENTO(actuales[0].getCONSENTIMIENTO());
				inteDoc.setREFDOCEXP(idDocExp);
				inteDoc.setREFEXPEDIENTE(idExpediente);
				inteDoc.setREFINTERESADO(idInteresado);
				inteDoc.setREFRAZONINTEXP(idRazonInt);
				inteDoc.setREFRAZONINT(idRazonIntDocu);
				inteDoc.setOBSERVACIONES(observaciones);
				inteDocDAO.modificarInteresadoDocumento(inteDoc, idRazonIntDocuNueva);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Incorpora al expediente un documento permitido en la definición del procedimiento. Antes se
	 * evalúan las condiciones del documento (si alguna obligatoria no se cumple, el documento no se
	 * incorpora) y después se ejecutan sus acciones.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param observaciones observaciones.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede incorporar el documento o falla la incorporación.
	 */
	@Override
	public TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, String observaciones, TpoPK idDocExp) throws TrException {
		return incorporarDocumento(idExpediente, idDocPer, idDefProc, fecha, presentado, correcto, fechaLimite, null, observaciones, idDocExp);
	}

	/**
	 * Incorpora al expediente un documento permitido, en el expediente en fase indicado.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase; si es null, la fase abierta del documento.
	 * @param observaciones observaciones.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede incorporar el documento o falla la incorporación.
	 */
	@Override
	public TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExp) throws TrException {
		return incorporarDocumento(idExpediente, idDocPer, idDefProc, fecha, presentado, correcto, fechaLimite, expFase, observaciones, idDocExp,
				null, null);
	}

	/**
	 * Incorpora al expediente un documento permitido con su número, unidad orgánica, estado de
	 * elaboración ENI y número del documento original.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @param numDoc número del documento.
	 * @param idUniOrg unidad orgánica (órgano ENI) del documento.
	 * @param idEstElab estado de elaboración ENI.
	 * @param numDocOrig número del documento original.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede incorporar el documento o falla la incorporación.
	 * @deprecated Se conserva por compatibilidad; usar la variante con estado de elaboración y nombre
	 *             de fichero.
	 */
	@Override
	@Deprecated
	public TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExp, String numDoc, TpoPK idUniOrg,
			TpoPK idEstElab, String numDocOrig) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, numDocOrig);
		datos.setNUMDOC(numDoc);
		return ejecutarIncorporacion(idExpediente, idDocPer, idDefProc, null, null, expFase, datos, idUniOrg, null, idDocExp);
	}

	/**
	 * Incorpora al expediente un documento permitido con su estado de elaboración ENI y el número
	 * del documento original.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @param idEstElab estado de elaboración ENI, o null.
	 * @param numDocOrig número del documento original, o null.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede incorporar el documento o falla la incorporación.
	 */
	@Override
	public TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExp, TpoPK idEstElab, String numDocOrig)
			throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, numDocOrig);
		return ejecutarIncorporacion(idExpediente, idDocPer, idDefProc, null, null, expFase, datos, null, null, idDocExp);
	}

	/**
	 * Incorpora al expediente un documento permitido con su estado de elaboración ENI, el
	 * identificador ENI del documento original y el nombre del fichero.
	 *
	 * @param idExpte expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExpte salida con el identificador del documento creado.
	 * @param idEstElab estado de elaboración ENI, o null.
	 * @param identificadorENIOrig identificador ENI del documento original, o null.
	 * @param nombreFichero nombre del fichero del documento, o null.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede incorporar el documento o falla la incorporación.
	 */
	@Override
	public TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpte, TpoPK idEstElab,
			String identificadorENIOrig, String nombreFichero) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, null);
		datos.setIDENTIFICADORENI(identificadorENIOrig);
		datos.setNOMBREFICHERO(nombreFichero);
		return ejecutarIncorporacion(idExpte, idDocPer, idDefProc, null, null, expFase, datos, null, null, idDocExpte);
	}

	/**
	 * Incorpora al expediente un documento permitido externo, identificado por su código seguro de
	 * verificación (CSV). El documento queda con el CSV como número, el nombre indicado y el motivo
	 * de la incorporación en sus observaciones.
	 *
	 * @param idExpte expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExpte salida con el identificador del documento creado.
	 * @param csv código seguro de verificación del documento externo.
	 * @param motivo motivo de la incorporación.
	 * @param nombreDoc nombre del documento.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede incorporar el documento o falla la incorporación.
	 */
	@Override
	public TrMensajeCondicionAccion[] incorporarDocumentoExterno(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
			String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpte, String csv,
			String motivo, String nombreDoc) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoExterno(fecha, presentado, correcto, fechaLimite, observaciones, csv, motivo, nombreDoc);
		return ejecutarIncorporacion(idExpte, idDocPer, idDefProc, null, null, expFase, datos, null, null, idDocExpte);
	}

	/**
	 * Incorpora al expediente, como documento permitido, una copia de un documento de otro
	 * expediente (contenido, fichero y referencias del gestor documental).
	 *
	 * @param idExpte expediente destino.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExpOrig documento de origen.
	 * @param idDocExpte salida con el identificador del documento creado.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el documento de origen no existe o falla la incorporación.
	 */
	@Override
	public TrMensajeCondicionAccion[] incorporarDocumentoOtroExpediente(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
			String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte)
			throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, null, null);
		return ejecutarIncorporacion(idExpte, idDocPer, idDefProc, null, null, expFase, datos, null, idDocExpOrig, idDocExpte);
	}

	/**
	 * Incorpora al expediente una copia de un documento de otro expediente con su número, unidad
	 * orgánica, estado de elaboración y número de documento original.
	 *
	 * @param idExpediente expediente destino.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExpOrig documento de origen.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @param numDoc número del documento.
	 * @param idUniOrg unidad orgánica (órgano ENI) del documento.
	 * @param idEstElab estado de elaboración ENI.
	 * @param numDocOrig número del documento original.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el documento de origen no existe o falla la incorporación.
	 * @deprecated Se conserva por compatibilidad; usar la variante con estado de elaboración.
	 */
	@Override
	@Deprecated
	public TrMensajeCondicionAccion[] incorporarDocumentoOtroExpediente(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
			String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExp,
			String numDoc, TpoPK idUniOrg, TpoPK idEstElab, String numDocOrig) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, numDocOrig);
		datos.setNUMDOC(numDoc);
		return ejecutarIncorporacion(idExpediente, idDocPer, idDefProc, null, null, expFase, datos, idUniOrg, idDocExpOrig, idDocExp);
	}

	/**
	 * Incorpora al expediente una copia de un documento de otro expediente con su estado de
	 * elaboración y número de documento original.
	 *
	 * @param idExpediente expediente destino.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExpOrig documento de origen.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @param idEstElab estado de elaboración ENI.
	 * @param numDocOrig número del documento original.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el documento de origen no existe o falla la incorporación.
	 */
	@Override
	public TrMensajeCondicionAccion[] incorporarDocumentoOtroExpediente(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
			String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExp,
			TpoPK idEstElab, String numDocOrig) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, numDocOrig);
		return ejecutarIncorporacion(idExpediente, idDocPer, idDefProc, null, null, expFase, datos, null, idDocExpOrig, idDocExp);
	}

	/**
	 * Incorpora al expediente, como documento externo identificado por su CSV, una copia de un
	 * documento de otro expediente.
	 *
	 * @param idExpte expediente destino.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExpOrig documento de origen.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @param csv código seguro de verificación.
	 * @param motivo motivo de la incorporación.
	 * @param nombreDoc nombre del documento.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el documento de origen no existe o falla la incorporación.
	 */
	@Override
	public TrMensajeCondicionAccion[] incorporarDocExternoOtroExpediente(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
			String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExp,
			String csv, String motivo, String nombreDoc) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoExterno(fecha, presentado, correcto, fechaLimite, observaciones, csv, motivo, nombreDoc);
		return ejecutarIncorporacion(idExpte, idDocPer, idDefProc, null, null, expFase, datos, null, idDocExpOrig, idDocExp);
	}

	/**
	 * Incorpora al expediente un documento de un tipo no definido en el procedimiento, en la fase
	 * indicada. No se evalúan condiciones ni acciones.
	 *
	 * @param idExpediente expediente.
	 * @param idTipDoc tipo de documento.
	 * @param idFase fase en la que se incorpora.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param observaciones observaciones.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @throws TrException si el expediente no está en la fase o falla la incorporación.
	 */
	@Override
	public void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, String observaciones, TpoPK idDocExp) throws TrException {
		incorporarDocumentoNoDefinido(idExpediente, idTipDoc, idFase, fecha, presentado, correcto, fechaLimite, null, observaciones, idDocExp);
	}

	/**
	 * Incorpora al expediente un documento de un tipo no definido en el procedimiento, en el
	 * expediente en fase indicado.
	 *
	 * @param idExpediente expediente.
	 * @param idTipDoc tipo de documento.
	 * @param idFase fase en la que se incorpora.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @throws TrException si el expediente no está en la fase o falla la incorporación.
	 */
	@Override
	public void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExp) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, null, null);
		ejecutarIncorporacion(idExpediente, null, null, idTipDoc, idFase, expFase, datos, null, null, idDocExp);
	}

	/**
	 * Incorpora al expediente un documento de un tipo no definido con su tipo ENI, número, unidad
	 * orgánica, estado de elaboración y número de documento original.
	 *
	 * @param idExpediente expediente.
	 * @param idTipDoc tipo de documento.
	 * @param idFase fase en la que se incorpora.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @param idTipEni tipo de documento ENI.
	 * @param numDoc número del documento.
	 * @param idUniOrg unidad orgánica (órgano ENI).
	 * @param idEstElab estado de elaboración ENI.
	 * @param numDocOrig número del documento original.
	 * @throws TrException si el expediente no está en la fase o falla la incorporación.
	 * @deprecated Se conserva por compatibilidad; usar la variante con tipo ENI y estado de
	 *             elaboración.
	 */
	@Override
	@Deprecated
	public void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExp, TpoPK idTipEni, String numDoc,
			TpoPK idUniOrg, TpoPK idEstElab, String numDocOrig) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, numDocOrig);
		datos.setNUMDOC(numDoc);
		datos.setREFTIPDOCENI(idTipEni);
		ejecutarIncorporacion(idExpediente, null, null, idTipDoc, idFase, expFase, datos, idUniOrg, null, idDocExp);
	}

	/**
	 * Incorpora al expediente un documento de un tipo no definido con su tipo ENI, estado de
	 * elaboración y número de documento original.
	 *
	 * @param idExpediente expediente.
	 * @param idTipDoc tipo de documento.
	 * @param idFase fase en la que se incorpora.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @param idTipEni tipo de documento ENI, o null para el del tipo de documento.
	 * @param idEstElab estado de elaboración ENI.
	 * @param numDocOrig número del documento original.
	 * @throws TrException si el expediente no está en la fase o falla la incorporación.
	 */
	@Override
	public void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExp, TpoPK idTipEni, TpoPK idEstElab,
			String numDocOrig) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, numDocOrig);
		datos.setREFTIPDOCENI(idTipEni);
		ejecutarIncorporacion(idExpediente, null, null, idTipDoc, idFase, expFase, datos, null, null, idDocExp);
	}

	/**
	 * Incorpora al expediente un documento externo, identificado por su CSV, de un tipo no definido
	 * en el procedimiento.
	 *
	 * @param idExpte expediente.
	 * @param idTipDoc tipo de documento.
	 * @param idFase fase en la que se incorpora.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExpte salida con el identificador del documento creado.
	 * @param csv código seguro de verificación.
	 * @param motivo motivo de la incorporación.
	 * @param nombreDoc nombre del documento.
	 * @throws TrException si el expediente no está en la fase o falla la incorporación.
	 */
	@Override
	public void incorporarDocumentoNoDefinidoExterno(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpte, String csv, String motivo,
			String nombreDoc) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoExterno(fecha, presentado, correcto, fechaLimite, observaciones, csv, motivo, nombreDoc);
		ejecutarIncorporacion(idExpte, null, null, idTipDoc, idFase, expFase, datos, null, null, idDocExpte);
	}

	/**
	 * Incorpora al expediente, con un tipo no definido en el procedimiento, una copia de un
	 * documento de otro expediente.
	 *
	 * @param idExpte expediente destino.
	 * @param idTipDoc tipo de documento.
	 * @param idFase fase en la que se incorpora.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExpOrig documento de origen.
	 * @param idDocExpte salida con el identificador del documento creado.
	 * @throws TrException si el documento de origen no existe o falla la incorporación.
	 */
	@Override
	public void incorporarDocumentoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, null, null);
		ejecutarIncorporacion(idExpte, null, null, idTipDoc, idFase, expFase, datos, null, idDocExpOrig, idDocExpte);
	}

	/**
	 * Incorpora al expediente, con un tipo no definido, una copia de un documento de otro expediente
	 * con su tipo ENI, número, unidad orgánica, estado de elaboración y número de documento
	 * original.
	 *
	 * @param idExpte expediente destino.
	 * @param idTipDoc tipo de documento.
	 * @param idFase fase en la que se incorpora.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExpOrig documento de origen.
	 * @param idDocExpte salida con el identificador del documento creado.
	 * @param idTipEni tipo de documento ENI.
	 * @param numDoc número del documento.
	 * @param idUniOrg unidad orgánica (órgano ENI).
	 * @param idEstElab estado de elaboración ENI.
	 * @param numDocOrig número del documento original.
	 * @throws TrException si el documento de origen no existe o falla la incorporación.
	 * @deprecated Se conserva por compatibilidad; usar la variante con tipo ENI y estado de
	 *             elaboración.
	 */
	@Override
	@Deprecated
	public void incorporarDocumentoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte, TpoPK idTipEni,
			String numDoc, TpoPK idUniOrg, TpoPK idEstElab, String numDocOrig) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, numDocOrig);
		datos.setNUMDOC(numDoc);
		datos.setREFTIPDOCENI(idTipEni);
		ejecutarIncorporacion(idExpte, null, null, idTipDoc, idFase, expFase, datos, idUniOrg, idDocExpOrig, idDocExpte);
	}

	/**
	 * Incorpora al expediente, con un tipo no definido, una copia de un documento de otro expediente
	 * con su tipo ENI, estado de elaboración y número de documento original.
	 *
	 * @param idExpte expediente destino.
	 * @param idTipDoc tipo de documento.
	 * @param idFase fase en la que se incorpora.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExpOrig documento de origen.
	 * @param idDocExpte salida con el identificador del documento creado.
	 * @param idTipEni tipo de documento ENI.
	 * @param idEstElab estado de elaboración ENI.
	 * @param numDocOrig número del documento original.
	 * @throws TrException si el documento de origen no existe o falla la incorporación.
	 */
	@Override
	public void incorporarDocumentoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte, TpoPK idTipEni,
			TpoPK idEstElab, String numDocOrig) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, numDocOrig);
		datos.setREFTIPDOCENI(idTipEni);
		ejecutarIncorporacion(idExpte, null, null, idTipDoc, idFase, expFase, datos, null, idDocExpOrig, idDocExpte);
	}

	/**
	 * Incorpora al expediente, con un tipo no definido y como documento externo identificado por su
	 * CSV, una copia de un documento de otro expediente.
	 *
	 * @param idExpte expediente destino.
	 * @param idTipDoc tipo de documento.
	 * @param idFase fase en la que se incorpora.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idDocExpOrig documento de origen.
	 * @param idDocExpte salida con el identificador del documento creado.
	 * @param csv código seguro de verificación.
	 * @param motivo motivo de la incorporación.
	 * @param nombreDoc nombre del documento.
	 * @throws TrException si el documento de origen no existe o falla la incorporación.
	 */
	@Override
	public void incorporarDocExternoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte, String csv,
			String motivo, String nombreDoc) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoExterno(fecha, presentado, correcto, fechaLimite, observaciones, csv, motivo, nombreDoc);
		ejecutarIncorporacion(idExpte, null, null, idTipDoc, idFase, expFase, datos, null, idDocExpOrig, idDocExpte);
	}

	/**
	 * Incorpora un mismo documento permitido en varios expedientes, en una sola transacción. Si las
	 * condiciones obligatorias no se cumplen en un expediente, en él no se incorpora.
	 *
	 * @param exps expedientes.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento de los expedientes.
	 * @param idFase fase del documento permitido.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param observaciones observaciones.
	 * @return identificadores de los documentos creados.
	 * @throws TrException si falla alguna incorporación; entonces no se incorpora ninguno.
	 */
	@Override
	public List<TpoPK> incorporarDocumentoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer, TpoPK idDefProc, TpoPK idFase, TpoDate fecha,
			String presentado, String correcto, TpoDate fechaLimite, String observaciones) throws TrException {
		return incorporarDocumentoMultiplesExpedientes(exps, idDocPer, idDefProc, idFase, fecha, presentado, correcto, fechaLimite,
				observaciones, null, null);
	}

	/**
	 * Incorpora un mismo documento permitido en varios expedientes con su número, unidad orgánica,
	 * estado de elaboración y número de documento original.
	 *
	 * @param exps expedientes.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento de los expedientes.
	 * @param idFase fase del documento permitido.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param observaciones observaciones.
	 * @param numDoc número del documento.
	 * @param idUniOrg unidad orgánica (órgano ENI).
	 * @param idEstElab estado de elaboración ENI.
	 * @param numDocOrig número del documento original.
	 * @return identificadores de los documentos creados.
	 * @throws TrException si falla alguna incorporación; entonces no se incorpora ninguno.
	 * @deprecated Se conserva por compatibilidad; usar la variante con estado de elaboración.
	 */
	@Override
	@Deprecated
	public List<TpoPK> incorporarDocumentoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer, TpoPK idDefProc, TpoPK idFase, TpoDate fecha,
			String presentado, String correcto, TpoDate fechaLimite, String observaciones, String numDoc, TpoPK idUniOrg, TpoPK idEstElab,
			String numDocOrig) throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, numDocOrig);
		datos.setNUMDOC(numDoc);
		return incorporarEnExpedientes(exps, idDocPer, idDefProc, idFase, datos, idUniOrg);
	}

	/**
	 * Incorpora un mismo documento permitido en varios expedientes con su estado de elaboración y
	 * número de documento original.
	 *
	 * @param exps expedientes.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento de los expedientes.
	 * @param idFase fase del documento permitido.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param observaciones observaciones.
	 * @param idEstElab estado de elaboración ENI.
	 * @param numDocOrig número del documento original.
	 * @return identificadores de los documentos creados.
	 * @throws TrException si falla alguna incorporación; entonces no se incorpora ninguno.
	 */
	@Override
	public List<TpoPK> incorporarDocumentoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer, TpoPK idDefProc, TpoPK idFase, TpoDate fecha,
			String presentado, String correcto, TpoDate fechaLimite, String observaciones, TpoPK idEstElab, String numDocOrig)
			throws TrException {
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, numDocOrig);
		return incorporarEnExpedientes(exps, idDocPer, idDefProc, idFase, datos, null);
	}

	/**
	 * Incorpora un mismo documento externo, identificado por su CSV, en varios expedientes.
	 *
	 * @param exps expedientes.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento de los expedientes.
	 * @param idFase fase del documento permitido.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param observaciones observaciones.
	 * @param csv código seguro de verificación.
	 * @param motivo motivo de la incorporación.
	 * @param nombreDoc nombre del documento.
	 * @return identificadores de los documentos creados.
	 * @throws TrException si falla alguna incorporación; entonces no se incorpora ninguno.
	 */
	@Override
	public List<TpoPK> incorporarDocExternoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer, TpoPK idDefProc, TpoPK idFase, TpoDate fecha,
			String presentado, String correcto, TpoDate fechaLimite, String observaciones, String csv, String motivo, String nombreDoc)
			throws TrException {
		TrDocumentoExpediente datos = datosDocumentoExterno(fecha, presentado, correcto, fechaLimite, observaciones, csv, motivo, nombreDoc);
		return incorporarEnExpedientes(exps, idDocPer, idDefProc, idFase, datos, null);
	}

	/**
	 * Incorpora a un expediente, como documentos permitidos, los documentos de otro expediente
	 * identificados por su CSV (número de documento). Cada documento se copia con su contenido y se
	 * marca como externo con el motivo indicado. Todo se hace en una transacción.
	 *
	 * @param idExpte expediente destino.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente destino.
	 * @param fecha fecha de incorporación; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param referenciasCSV CSV de los documentos que se incorporan.
	 * @param motivo motivo de la incorporación.
	 * @param nombreDoc nombre de los documentos; si es null se conserva el de cada documento.
	 * @param idExpteOriginal expediente donde están los documentos.
	 * @throws TrException si algún CSV no corresponde a un documento del expediente original o falla
	 *             la incorporación; entonces no se incorpora ninguno.
	 */
	@Override
	public void incorporarDocumentosPorReferencia(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado,
			String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, List<String> referenciasCSV, String motivo,
			String nombreDoc, TpoPK idExpteOriginal) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (referenciasCSV == null || referenciasCSV.isEmpty()) throw gestionError(-20126L);
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExpteOriginal, null)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				for (String csv : referenciasCSV) {
					TpoPK idDocOrig = buscarDocumentoExpedientePorCsv(idExpteOriginal, csv);
					if (idDocOrig == null) throw gestionError(-20126L);
					TrDocumentoExpediente datos = datosDocumentoExterno(fecha, presentado, correcto, fechaLimite, observaciones, csv, motivo,
							nombreDoc);
					TpoPK idNuevo = new TpoPK();
					incorporarDocumentoAux(idExpte, idDocPer, idDefProc, null, null, expFase, datos, null, idDocOrig, idNuevo);
					if (idNuevo.getPkVal() == null) throw gestionError(-20126L);
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Genera en el expediente un documento permitido de generación.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de generación; si es nula, la actual.
	 * @param observaciones observaciones.
	 * @param datosParametros valores de los parámetros del documento, o null.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede generar el documento o falla la generación.
	 * @deprecated Se conserva por compatibilidad; usar la variante con fecha límite.
	 */
	@Override
	@Deprecated
	public TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String observaciones,
			TrValorParametro[] datosParametros, TpoPK idDocExp) throws TrException {
		return generarDocumento(idExpediente, idDocPer, idDefProc, fecha, null, null, observaciones, datosParametros, idDocExp, null, null,
				null);
	}

	/**
	 * Genera en el expediente un documento permitido de generación con fecha límite.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de generación; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param observaciones observaciones.
	 * @param datosParametros valores de los parámetros del documento, o null.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede generar el documento o falla la generación.
	 */
	@Override
	public TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite,
			String observaciones, TrValorParametro[] datosParametros, TpoPK idDocExp) throws TrException {
		return generarDocumento(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, null, observaciones, datosParametros, idDocExp, null,
				null, null);
	}

	/**
	 * Genera en el expediente un documento permitido de generación en el expediente en fase
	 * indicado.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de generación; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param datosParametros valores de los parámetros del documento, o null.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede generar el documento o falla la generación.
	 */
	@Override
	public TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TrValorParametro[] datosParametros, TpoPK idDocExp) throws TrException {
		return generarDocumento(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase, observaciones, datosParametros, idDocExp,
				null, null, null);
	}

	/**
	 * Genera en el expediente un documento permitido de generación a partir de una plantilla de
	 * office.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de generación; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param datosParametros valores de los parámetros del documento, o null.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @param plantilla plantilla de office con la que se genera el contenido, o null.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede generar el documento o falla la generación.
	 */
	@Override
	public TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TrValorParametro[] datosParametros, TpoPK idDocExp, TrPlantillaTipoDocumento plantilla)
			throws TrException {
		return generarDocumento(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase, observaciones, datosParametros, idDocExp,
				plantilla, null, null);
	}

	/**
	 * Genera en el expediente un documento permitido de generación. Antes se evalúan las condiciones
	 * del documento (si alguna obligatoria no se cumple no se genera), se crea el documento con los
	 * párrafos de su tipo y los parámetros indicados, se genera su contenido con la plantilla de
	 * office si se indica y se ejecutan sus acciones.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de generación; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param datosParametros valores de los parámetros del documento, o null.
	 * @param idDocExp salida con el identificador del documento creado.
	 * @param plantilla plantilla de office con la que se genera el contenido, o null.
	 * @param numDoc número del documento, o null.
	 * @param idUniOrg unidad orgánica (órgano ENI) del documento, o null.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede generar el documento o falla la generación.
	 */
	@Override
	public TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TrValorParametro[] datosParametros, TpoPK idDocExp, TrPlantillaTipoDocumento plantilla,
			String numDoc, TpoPK idUniOrg) throws TrException {
		TrDocMultiple doc = new TrDocMultiple();
		TrMensajeCondicionAccion[] msgs = ejecutarGeneracion(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase, observaciones,
				datosParametros, new TrDocMultiple[] { doc }, plantilla, numDoc, idUniOrg);
		if (idDocExp != null && doc.getREFDOCEXP() != null) idDocExp.setPkVal(doc.getREFDOCEXP().getPkVal());
		return msgs;
	}

	/**
	 * Genera en el expediente varios documentos de un documento permitido de tipo múltiple.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de generación; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param observaciones observaciones.
	 * @param datosParametros valores de los parámetros de los documentos, o null.
	 * @param idDocMultiples documentos que se generan; al terminar cada uno trae su identificador.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede generar el documento o falla la generación.
	 */
	@Override
	public TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
			TpoDate fechaLimite, String observaciones, TrValorParametro[] datosParametros, TrDocMultiple[] idDocMultiples) throws TrException {
		return ejecutarGeneracion(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, null, observaciones, datosParametros, idDocMultiples,
				null, null, null);
	}

	/**
	 * Genera en el expediente varios documentos de un documento permitido de tipo múltiple, en el
	 * expediente en fase indicado.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de generación; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param datosParametros valores de los parámetros de los documentos, o null.
	 * @param idDocMultiples documentos que se generan; al terminar cada uno trae su identificador.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede generar el documento o falla la generación.
	 */
	@Override
	public TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
			TpoDate fechaLimite, TpoPK expFase, String observaciones, TrValorParametro[] datosParametros, TrDocMultiple[] idDocMultiples)
			throws TrException {
		return ejecutarGeneracion(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase, observaciones, datosParametros,
				idDocMultiples, null, null, null);
	}

	/**
	 * Genera en el expediente varios documentos de un documento permitido de tipo múltiple con una
	 * plantilla de office.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de generación; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param datosParametros valores de los parámetros de los documentos, o null.
	 * @param idDocMultiples documentos que se generan; al terminar cada uno trae su identificador.
	 * @param plantilla plantilla de office, o null.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede generar el documento o falla la generación.
	 */
	@Override
	public TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
			TpoDate fechaLimite, TpoPK expFase, String observaciones, TrValorParametro[] datosParametros, TrDocMultiple[] idDocMultiples,
			TrPlantillaTipoDocumento plantilla) throws TrException {
		return ejecutarGeneracion(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase, observaciones, datosParametros,
				idDocMultiples, plantilla, null, null);
	}

	/**
	 * Genera en el expediente varios documentos de un documento permitido de tipo múltiple con una
	 * plantilla de office, número y unidad orgánica.
	 *
	 * @param idExpediente expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param fecha fecha de generación; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param datosParametros valores de los parámetros de los documentos, o null.
	 * @param idDocMultiples documentos que se generan; al terminar cada uno trae su identificador.
	 * @param plantilla plantilla de office, o null.
	 * @param numDoc número de los documentos, o null.
	 * @param idUniOrg unidad orgánica (órgano ENI), o null.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede generar el documento o falla la generación.
	 */
	@Override
	public TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
			TpoDate fechaLimite, TpoPK expFase, String observaciones, TrValorParametro[] datosParametros, TrDocMultiple[] idDocMultiples,
			TrPlantillaTipoDocumento plantilla, String numDoc, TpoPK idUniOrg) throws TrException {
		return ejecutarGeneracion(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase, observaciones, datosParametros,
				idDocMultiples, plantilla, numDoc, idUniOrg);
	}

	/**
	 * Inicia una tarea en un expediente.
	 *
	 * @param idExpediente expediente.
	 * @param idTareaFase tarea permitida: documento permitido si el tipo es "D", bloque permitido en
	 *            otro caso.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param tipoTarea "D" para documentos, "O" para otras tareas.
	 * @param fecha fecha de inicio; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param observaciones observaciones.
	 * @param idTareaExp salida con el identificador de la tarea del expediente.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si no se puede iniciar la tarea.
	 */
	@Override
	public TrMensajeCondicionAccion[] iniciarTareaExpediente(TpoPK idExpediente, TpoPK idTareaFase, TpoPK idDefProc, String tipoTarea,
			TpoDate fecha, TpoDate fechaLimite, String observaciones, TpoPK idTareaExp) throws TrException {
		return iniciarTareaExpediente(idExpediente, idTareaFase, idDefProc, tipoTarea, fecha, fechaLimite, null, observaciones, idTareaExp,
				null);
	}

	/**
	 * Inicia una tarea en un expediente, en el expediente en fase indicado.
	 *
	 * @param idExpediente expediente.
	 * @param idTareaFase tarea permitida: documento permitido si el tipo es "D", bloque permitido en
	 *            otro caso.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param tipoTarea "D" para documentos, "O" para otras tareas.
	 * @param fecha fecha de inicio; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idTareaExp salida con el identificador de la tarea del expediente.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si no se puede iniciar la tarea.
	 */
	@Override
	public TrMensajeCondicionAccion[] iniciarTareaExpediente(TpoPK idExpediente, TpoPK idTareaFase, TpoPK idDefProc, String tipoTarea,
			TpoDate fecha, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idTareaExp) throws TrException {
		return iniciarTareaExpediente(idExpediente, idTareaFase, idDefProc, tipoTarea, fecha, fechaLimite, expFase, observaciones, idTareaExp,
				null);
	}

	/**
	 * Inicia una tarea en un expediente. Una tarea de documento ("D") genera o incorpora el
	 * documento permitido según su tipo; cualquier otra tarea inicia el bloque permitido: se evalúan
	 * sus condiciones (si alguna obligatoria no se cumple no se inicia), se crea la tarea y se
	 * ejecutan sus acciones.
	 *
	 * @param idExpediente expediente.
	 * @param idTareaFase tarea permitida: documento permitido si el tipo es "D", bloque permitido en
	 *            otro caso.
	 * @param idDefProc definición de procedimiento del expediente.
	 * @param tipoTarea "D" para documentos, "O" para otras tareas.
	 * @param fecha fecha de inicio; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param idTareaExp salida con el identificador de la tarea del expediente.
	 * @param plantilla plantilla de office para los documentos generados, o null.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si no se puede iniciar la tarea.
	 */
	@Override
	public TrMensajeCondicionAccion[] iniciarTareaExpediente(TpoPK idExpediente, TpoPK idTareaFase, TpoPK idDefProc, String tipoTarea,
			TpoDate fecha, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idTareaExp, TrPlantillaTipoDocumento plantilla)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if ("D".equals(tipoTarea)) {
			if ("I".equals(obtenerIncGenDocPermitido(idTareaFase))) {
				return incorporarDocumento(idExpediente, idTareaFase, idDefProc, fecha, "N", "S", fechaLimite, expFase, observaciones, idTareaExp);
			}
			return generarDocumento(idExpediente, idTareaFase, idDefProc, fecha, fechaLimite, expFase, observaciones, null, idTareaExp, plantilla,
					null, null);
		}
		Connection conn = null;
		Savepoint salvado = null;
		ArrayList<TrMensajeCondicionAccion> msgs = new ArrayList<TrMensajeCondicionAccion>();
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExpediente, "N") && comprobarDefProcedimiento(idDefProc, false)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				Timestamp fechaIni = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal() : new Timestamp(System.currentTimeMillis());
				TpoPK exef = expFase;
				if (exef == null || exef.getPkVal() == null) {
					BigDecimal idFase = obtenerFaseBloquePermitido(idTareaFase);
					BigDecimal max = new TrExpedienteFaseDAO(conexion).obtenerMaxExpFaseSinSalida(idExpediente.getPkVal(), idFase);
					if (max == null) throw gestionError(-20126L);
					exef = new TpoPK(max);
				}
				comprobarBloqueoExpFase(exef);
				TrCondAccAvisoDAO condDAO = new TrCondAccAvisoDAO(conexion);
				int res = condDAO.evaluarCondAccOtrasTareas(idExpediente, idTareaFase, exef, idDefProc, fechaIni, msgs, "C", "I", getTipoAcceso(),
						formatoFecha, strUsuario, this);
				if (res != -1) {
					TpoPK idTarea = new TpoPK(conexion.obtenerValorSecuencia("TR_S_TAEX"));
					StringBuffer query = new StringBuffer("INSERT INTO TR_TAREAS_EXPEDIENTE (");
					query.append(TrUtil.sentenciaAuditoriaInsert());
					query.append("X_TAEX, BLPE_X_BLPE, EXPE_X_EXPE, EXEF_X_EXEF, USUA_C_USUARIO, F_COMIENZO, F_LIMITE, V_ESTADO, ");
					query.append("T_OBSERVACIONES, L_INFORMADO) VALUES (");
					query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
					query.append("?,?,?,?,?,?,?,?,?,?)");
					try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
						int i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), 1);
						pstmt.setBigDecimal(i++, idTarea.getPkVal());
						pstmt.setBigDecimal(i++, idTareaFase.getPkVal());
						pstmt.setBigDecimal(i++, idExpediente.getPkVal());
						pstmt.setBigDecimal(i++, exef.getPkVal());
						pstmt.setString(i++, strUsuario);
						pstmt.setTimestamp(i++, fechaIni);
						pstmt.setTimestamp(i++, fechaLimite != null ? fechaLimite.getDateVal() : null);
						pstmt.setString(i++, "R");
						pstmt.setString(i++, observaciones);
						pstmt.setString(i++, "N");
						pstmt.executeUpdate();
					}
					if (idTareaExp != null) idTareaExp.setPkVal(idTarea.getPkVal());
					condDAO.evaluarCondAccOtrasTareas(idExpediente, idTareaFase, exef, idDefProc, fechaIni, msgs, "A", "I", getTipoAcceso(),
							formatoFecha, strUsuario, this);
					condDAO.evaluarCondAccOtrasTareas(idExpediente, idTareaFase, exef, idDefProc, fechaIni, msgs, "W", "I", getTipoAcceso(),
							formatoFecha, strUsuario, this);
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return msgs.toArray(new TrMensajeCondicionAccion[msgs.size()]);
	}

	/**
	 * Firma un documento por un puesto de trabajo de una unidad orgánica. Si el documento ya tenía
	 * prevista la firma de ese puesto se completa; si no, se añade. Cuando no queda ninguna firma
	 * pendiente el documento pasa a firmado ("F").
	 *
	 * @param idDocExp documento.
	 * @param fecha fecha de la firma; si es nula, la actual.
	 * @param idPuestoTrab puesto de trabajo que firma.
	 * @param idUniOrg unidad orgánica del puesto.
	 * @param usuarioPTUO usuario que ocupa el puesto y firmará digitalmente.
	 * @param editable "S" si el texto de la firma es editable.
	 * @param txtPie texto del pie de firma.
	 * @param txtFdo texto del firmado.
	 * @throws TrException si el documento no existe, el usuario no puede usarlo o ya está firmado
	 *             por ese puesto.
	 */
	@Override
	public void firmarDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab, TpoPK idUniOrg, String usuarioPTUO, String editable,
			String txtPie, String txtFdo) throws TrException {
		firmarDocumento(idDocExp, fecha, idPuestoTrab, idUniOrg, usuarioPTUO, editable, txtPie, txtFdo, null);
	}

	/**
	 * Firma un documento por un puesto de trabajo de una unidad orgánica indicando el tipo de firma
	 * ENI.
	 *
	 * @param idDocExp documento.
	 * @param fecha fecha de la firma; si es nula, la actual.
	 * @param idPuestoTrab puesto de trabajo que firma.
	 * @param idUniOrg unidad orgánica del puesto.
	 * @param usuarioPTUO usuario que ocupa el puesto y firmará digitalmente.
	 * @param editable "S" si el texto de la firma es editable.
	 * @param txtPie texto del pie de firma.
	 * @param txtFdo texto del firmado.
	 * @param tipoFirmaEni tipo de firma ENI, o null.
	 * @throws TrException si el documento no existe, el usuario no puede usarlo o ya está firmado
	 *             por ese puesto.
	 */
	@Override
	public void firmarDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab, TpoPK idUniOrg, String usuarioPTUO, String editable,
			String txtPie, String txtFdo, String tipoFirmaEni) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExp, "N")) {
			comprobarEdicionDocumento(idDocExp, null, null);
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				firmarDocumentoAux(idDocExp, fecha, idPuestoTrab, idUniOrg, usuarioPTUO, editable, txtPie, txtFdo, tipoFirmaEni);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Firma varios documentos en una transacción: cada línea indica el documento, la fecha, el
	 * firmante principal (puesto y unidad orgánica), el usuario que firmará digitalmente y los
	 * textos de la firma.
	 *
	 * @param lineasDeFirma firmas que se hacen.
	 * @throws TrException si falla alguna firma; entonces no se hace ninguna.
	 */
	@Override
	public void firmarDocumentos(List<TrFirmaDocumentoExpediente> lineasDeFirma) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (lineasDeFirma == null || lineasDeFirma.isEmpty()) return;
		Connection conn = null;
		Savepoint salvado = null;
		comprobarRoles("TR_R_USUARIO");
		for (TrFirmaDocumentoExpediente linea : lineasDeFirma) {
			if (linea.getFIRMANTEPPAL() == null) throw gestionError(-20126L);
			comprobarDocExp(linea.getREFDOCEXP(), "N");
			comprobarEdicionDocumento(linea.getREFDOCEXP(), null, null);
		}
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			for (TrFirmaDocumentoExpediente linea : lineasDeFirma) {
				TrFirmante firmante = linea.getFIRMANTEPPAL();
				String usuarioFirma = linea.getUSUARIODIG() != null ? linea.getUSUARIODIG() : firmante.getCodigoUsuario();
				firmarDocumentoAux(linea.getREFDOCEXP(), linea.getFECHA() != null ? new TpoDate(linea.getFECHA()) : null, firmante.getPTOTRABAJO(),
						firmante.getUNIORGANICA(), usuarioFirma, linea.getEDITABLE(), linea.getTXTPIE(), linea.getTXTFDO(), linea.getTIPOFIRMAENI());
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Añade a un documento la firma digital de un interesado.
	 *
	 * @param idDocExp documento.
	 * @param idInteresado interesado que firma.
	 * @param fecha fecha de la firma; si es nula, la actual.
	 * @param editable "S" si el texto de la firma es editable.
	 * @param txtPie texto del pie de firma.
	 * @param txtFdo texto del firmado.
	 * @param orden orden de la firma.
	 * @param codTransaccion código de la transacción de firma.
	 * @param pkcs7 firma PKCS7.
	 * @param c_hash hash de la petición de firma, o null.
	 * @throws TrException si el documento o el interesado no existen o falla la firma.
	 */
	@Override
	public void firmarDocumentoInteresado(TpoPK idDocExp, TpoPK idInteresado, TpoDate fecha, String editable, String txtPie, String txtFdo,
			int orden, String codTransaccion, byte[] pkcs7, String c_hash) throws TrException {
		firmarDocumentoInteresado(idDocExp, idInteresado, fecha, editable, txtPie, txtFdo, orden, codTransaccion, pkcs7, c_hash, null);
	}

	/**
	 * Añade a un documento la firma digital de un interesado indicando el tipo de firma ENI. Cuando no
	 * queda ninguna firma pendiente el documento pasa a firmado ("F").
	 *
	 * @param idDocExp documento.
	 * @param idInteresado interesado que firma.
	 * @param fecha fecha de la firma; si es nula, la actual.
	 * @param editable "S" si el texto de la firma es editable.
	 * @param txtPie texto del pie de firma.
	 * @param txtFdo texto del firmado.
	 * @param orden orden de la firma.
	 * @param codTransaccion código de la transacción de firma.
	 * @param pkcs7 firma PKCS7.
	 * @param c_hash hash de la petición de firma, o null.
	 * @param tipoFirmaEni tipo de firma ENI, o null.
	 * @throws TrException si el documento o el interesado no existen o falla la firma.
	 */
	@Override
	public void firmarDocumentoInteresado(TpoPK idDocExp, TpoPK idInteresado, TpoDate fecha, String editable, String txtPie, String txtFdo,
			int orden, String codTransaccion, byte[] pkcs7, String c_hash, String tipoFirmaEni) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExp, "N") && comprobarInteresado(idInteresado)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				Timestamp fechaFirma = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal() : new Timestamp(System.currentTimeMillis());
				TrFirmaDocumentoExpediente firma = new TrFirmaDocumentoExpediente();
				firma.setREFDOCEXP(idDocExp);
				firma.setREFINTERESADO(idInteresado);
				firma.setFECHA(fechaFirma);
				firma.setUSUARIO(strUsuario);
				firma.setEDITABLE(TrUtil.comprobarNulo(editable, "N"));
				firma.setTXTPIE(txtPie);
				firma.setTXTFDO(txtFdo);
				firma.setORDEN(Integer.valueOf(orden));
				firma.setCODTRANSACCION(codTransaccion);
				firma.setPKCS7(pkcs7);
				firma.setHASH(c_hash);
				firma.setFECHAFIRMADIG(pkcs7 != null ? fechaFirma : null);
				firma.setTIPOFIRMA("I");
				firma.setV_TIPO("F");
				firma.setTIPOFIRMAENI(tipoFirmaEni);
				insertarFirmaDocExp(firma);
				actualizarEstadoFirmado(idDocExp);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Incluye la firma digital de un firmante (puesto de trabajo de una unidad orgánica).
	 *
	 * @param idComponente componente de firma utilizado.
	 * @param idDocExp documento.
	 * @param usuarioDig usuario que firma digitalmente.
	 * @param idUniOrg unidad orgánica del puesto.
	 * @param codPtoTrab puesto de trabajo.
	 * @param fecha fecha de la firma digital; si es nula, la actual.
	 * @param codTransaccion código de la transacción de firma.
	 * @param pkcs7 firma PKCS7.
	 * @throws TrException si el documento no existe o falla la firma.
	 * @deprecated Se conserva por compatibilidad; usar la variante con el hash de la petición.
	 */
	@Override
	@Deprecated
	public void incluirFirmaDigital(TpoPK idComponente, TpoPK idDocExp, String usuarioDig, TpoPK idUniOrg, String codPtoTrab, TpoDate fecha,
			String codTransaccion, byte[] pkcs7) throws TrException {
		incluirFirmaDigital(idComponente, idDocExp, usuarioDig, idUniOrg, codPtoTrab, fecha, codTransaccion, pkcs7, null);
	}

	/**
	 * Incluye la firma digital de un firmante (puesto de trabajo de una unidad orgánica). Si el
	 * firmante tenía una firma en el documento se le añade la firma digital; si no, se crea la firma.
	 * Si el documento está en el gestor documental, la firma se guarda también allí. Cuando no queda
	 * ninguna firma pendiente el documento pasa a firmado ("F").
	 *
	 * @param idComponente componente de firma utilizado; su nombre se guarda como texto auxiliar
	 *            ("COMP:nombre##").
	 * @param idDocExp documento.
	 * @param usuarioDig usuario que firma digitalmente.
	 * @param idUniOrg unidad orgánica del puesto.
	 * @param codPtoTrab puesto de trabajo.
	 * @param fecha fecha de la firma digital; si es nula, la actual.
	 * @param codTransaccion código de la transacción de firma.
	 * @param pkcs7 firma PKCS7.
	 * @param c_hash hash de la petición de firma, o null.
	 * @throws TrException si el documento no existe o falla la firma.
	 */
	@Override
	public void incluirFirmaDigital(TpoPK idComponente, TpoPK idDocExp, String usuarioDig, TpoPK idUniOrg, String codPtoTrab, TpoDate fecha,
			String codTransaccion, byte[] pkcs7, String c_hash) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExp, "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				Timestamp fechaFirma = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal() : new Timestamp(System.currentTimeMillis());
				String textoAux = null;
				if (idComponente != null && idComponente.getPkVal() != null) {
					// Con la forma "COMP:nombre##" que leen los generadores de PDF para el texto de verificación
					textoAux = "COMP:" + new TrComponenteDAO(conexion).obtenerNombreComponente(idComponente) + "##";
				}
				if (buscarFirmaPuesto(idDocExp, usuarioDig, idUniOrg, codPtoTrab) != null) {
					new TrFirmaDigitalDAO(conexion).actualizarFirmaDigital(idDocExp, usuarioDig, idUniOrg, codPtoTrab, fechaFirma, codTransaccion,
							pkcs7, textoAux, c_hash);
				} else {
					TrFirmaDocumentoExpediente firma = new TrFirmaDocumentoExpediente();
					firma.setREFDOCEXP(idDocExp);
					firma.setFECHA(fechaFirma);
					firma.setUSUARIO(strUsuario);
					firma.setUSUARIODIG(usuarioDig);
					TrFirmante firmante = new TrFirmante();
					firmante.setUNIORGANICA(idUniOrg);
					firmante.setPTOTRABAJO(codPtoTrab);
					firma.setFIRMANTEPPAL(firmante);
					firma.setEDITABLE("N");
					firma.setTXTAUX(textoAux);
					firma.setHASH(c_hash);
					firma.setFECHAFIRMADIG(fechaFirma);
					firma.setCODTRANSACCION(codTransaccion);
					firma.setPKCS7(pkcs7);
					firma.setV_TIPO("F");
					insertarFirmaDocExp(firma);
				}
				guardarFirmaEnGestorDocumental(idDocExp, usuarioDig, idUniOrg, codPtoTrab);
				actualizarEstadoFirmado(idDocExp);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Incluye la firma digital de un documento de firma delegada (firmado por el sistema en nombre
	 * del firmante definido). La firma queda registrada a nombre del usuario establecido. Cuando no
	 * queda ninguna firma pendiente el documento pasa a firmado ("F").
	 *
	 * @param idDocExp documento.
	 * @param fecha fecha de la firma; si es nula, la actual.
	 * @param codTransaccion código de la transacción de firma.
	 * @param pkcs7 firma PKCS7.
	 * @param c_hash hash de la petición de firma, o null.
	 * @param tipoFirmaEni tipo de firma ENI, o null.
	 * @param oculto "S" si la firma no debe mostrarse en el documento (se guarda con tipo "O").
	 * @throws TrException si el documento no existe o falla la firma.
	 */
	@Override
	public void incluirFirmaDigitalDocumentoDelegado(TpoPK idDocExp, TpoDate fecha, String codTransaccion, byte[] pkcs7, String c_hash,
			String tipoFirmaEni, String oculto) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExp, "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				Timestamp fechaFirma = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal() : new Timestamp(System.currentTimeMillis());
				TrFirmaDocumentoExpediente firma = new TrFirmaDocumentoExpediente();
				firma.setREFDOCEXP(idDocExp);
				firma.setFECHA(fechaFirma);
				firma.setUSUARIO(strUsuario);
				firma.setUSUARIODIG(strUsuario);
				firma.setEDITABLE("N");
				firma.setHASH(c_hash);
				firma.setFECHAFIRMADIG(fechaFirma);
				firma.setCODTRANSACCION(codTransaccion);
				firma.setPKCS7(pkcs7);
				firma.setTIPOFIRMA("D");
				firma.setV_TIPO("S".equals(oculto) ? "O" : "F");
				firma.setTIPOFIRMAENI(tipoFirmaEni);
				insertarFirmaDocExp(firma);
				actualizarEstadoFirmado(idDocExp);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Guarda el informe de firma de un documento.
	 *
	 * @param idDocExpte identificador del documento.
	 * @param informeFirma contenido del informe.
	 * @throws TrException si el documento no existe o falla el guardado.
	 */
	@Override
	public void insertarInformeFirma(String idDocExpte, byte[] informeFirma) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (StringUtils.isBlank(idDocExpte)) throw gestionError(-20126L);
		TpoPK idDocExp = new TpoPK(idDocExpte.trim());
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExp, null)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrDocumentoExpedienteDAO(conexion).actualizarBlobInformeFirmaDocumentoExpediente(idDocExp, informeFirma);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Genera y guarda el informe de firma de un documento firmado: el informe de port@firmas si el
	 * sistema tiene configurada su URL (constante URL_INFORME_PFIRMA) y la firma se hizo allí, o, si
	 * no, el PDF del documento con el pie de sus firmas.
	 *
	 * @param idDocExpte identificador del documento.
	 * @throws TrException si el documento no existe o no se puede generar el informe.
	 */
	@Override
	public void generarInsertarInformeFirma(String idDocExpte) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (StringUtils.isBlank(idDocExpte)) throw gestionError(-20126L);
		TpoPK idDocExp = new TpoPK(idDocExpte.trim());
		byte[] informe = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDocExp(idDocExp, null)) {
			try {
				obtenerConexion();
				TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
				informe = TrUtil.obtenerDocumentoInformePortafirmas(conexion, sistemaEstablecido.getREFSTMA(), idDocExp,
						docExpDAO.obtenerHashDocumentoExp(idDocExp), docExpDAO.obtenerEstadoDocumentoExp(idDocExp), activaCacheConstantes,
						strPerfil);
			} finally {
				devolverConexion();
			}
			if (informe == null) {
				informe = generarDocumentoPDF(new TpoPK[] { idDocExp }, false, true, null, false);
			}
			insertarInformeFirma(idDocExpte, informe);
		}
	}

	/**
	 * Genera el PDF de uno o varios documentos del expediente con el generador iText que corresponde
	 * a la versión de la librería y la configuración del editor de documentos. Si son varios, los PDF
	 * se unen en uno.
	 *
	 * @param idDocExp documentos.
	 * @param multiple <code>true</code> para incluir los documentos hermanos de un tipo múltiple.
	 * @param pieFirma <code>true</code> para incluir los datos de las firmas.
	 * @param versionados "S" sólo versionados, "N" sólo no versionados; otro valor o null, todos.
	 * @return contenido del PDF.
	 * @throws TrException si algún documento no existe o falla la generación.
	 */
	@Override
	public byte[] generarDocumentoPDF(TpoPK[] idDocExp, boolean multiple, boolean pieFirma, String versionados) throws TrException {
		return generarDocumentoPDF(idDocExp, multiple, pieFirma, versionados, false);
	}

	/**
	 * Genera el PDF de uno o varios documentos del expediente, con el informe de firma de
	 * port@firmas si se pide y existe.
	 *
	 * @param idDocExp documentos.
	 * @param multiple <code>true</code> para incluir los documentos hermanos de un tipo múltiple.
	 * @param pieFirma <code>true</code> para incluir los datos de las firmas.
	 * @param versionados "S" sólo versionados, "N" sólo no versionados; otro valor o null, todos.
	 * @param informePortafirmas <code>true</code> para usar el informe de firma de port@firmas.
	 * @return contenido del PDF.
	 * @throws TrException si algún documento no existe o falla la generación.
	 */
	@Override
	public byte[] generarDocumentoPDF(TpoPK[] idDocExp, boolean multiple, boolean pieFirma, String versionados, boolean informePortafirmas)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idDocExp == null || idDocExp.length == 0) throw gestionError(-20126L);
		ArrayList<byte[]> pdfs = new ArrayList<byte[]>();
		if (comprobarRoles("TR_R_USUARIO")) {
			try {
				obtenerConexion();
				String filtroVersion = versionados != null ? versionados : "T";
				for (int i = 0; i < idDocExp.length; i++) {
					comprobarDocExp(idDocExp[i], null);
					TrGeneradorPdf generador = crearGeneradorPdf();
					byte[] pdf = generador.generarDocumentoPdf(idDocExp[i], multiple, pieFirma, filtroVersion, informePortafirmas, this,
							activaCacheConstantes, strPerfil);
					if (pdf != null) pdfs.add(pdf);
				}
			} finally {
				devolverConexion();
			}
		}
		if (pdfs.isEmpty()) return null;
		if (pdfs.size() == 1) return pdfs.get(0);
		return TrUtil.concatenarDocumentosPdf(pdfs);
	}

	/**
	 * Genera el PDF de uno o varios documentos del expediente y lo escribe en el flujo indicado.
	 *
	 * @param idDocExp documentos.
	 * @param multiple <code>true</code> para incluir los documentos hermanos de un tipo múltiple.
	 * @param pieFirma <code>true</code> para incluir los datos de las firmas.
	 * @param versionados "S" sólo versionados, "N" sólo no versionados; otro valor o null, todos.
	 * @param informePortafirmas <code>true</code> para usar el informe de firma de port@firmas.
	 * @param finalDocumentPdf flujo donde se escribe el PDF; no se cierra.
	 * @throws TrException si algún documento no existe, falla la generación o la escritura.
	 */
	@Override
	public void generarDocumentoPDF(TpoPK[] idDocExp, boolean multiple, boolean pieFirma, String versionados, boolean informePortafirmas,
			OutputStream finalDocumentPdf) throws TrException {
		byte[] pdf = generarDocumentoPDF(idDocExp, multiple, pieFirma, versionados, informePortafirmas);
		if (pdf == null) return;
		try {
			finalDocumentPdf.write(pdf);
			finalDocumentPdf.flush();
		} catch (IOException ex) {
			throw new TrException("Error al escribir el documento PDF: " + ex.getMessage(), ex);
		}
	}

	/**
	 * Genera el PDF resumen de un expediente. Sin información auxiliar contiene los datos básicos del
	 * expediente y sus interesados; con ella, además, el listado de documentos, el historial de
	 * tramitación con las tareas de cada fase y las tareas pendientes.
	 *
	 * @param refExp identificador del expediente.
	 * @param infoAuxPdfResumen <code>true</code> para incluir documentos, historial y tareas.
	 * @return contenido del PDF.
	 * @throws TrException si el expediente no existe o falla la generación.
	 */
	@Override
	public byte[] generaPdfResumen(String refExp, boolean infoAuxPdfResumen) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (StringUtils.isBlank(refExp)) throw gestionError(-20126L);
		TpoPK idExp = new TpoPK(refExp.trim());
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		ralreria.util.sustitucionautomatica.ConexionOpenOffice oficina = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExp, null)) {
			try {
				obtenerConexion();
				TrExpedienteElectronicoDAO expElecDAO = new TrExpedienteElectronicoDAO(conexion);
				TrExpedienteElectronico expediente = expElecDAO.obtenerExpedienteElectronico(idExp);
				if (expediente == null) throw gestionError(-20126L);
				GestionPdfExpedienteElectronico generador = new GestionPdfExpedienteElectronico();
				if (!infoAuxPdfResumen) {
					TrInteresadoExpediente[] interesados = new TrInteresadoExpedienteDAO(conexion).obtenerInteresadoExpediente(idExp, null, null,
							null, null);
					List<TrInteresadoExpediente> listaInter = new ArrayList<TrInteresadoExpediente>();
					if (interesados != null) listaInter.addAll(Arrays.asList(interesados));
					generador.generaPdfExpedienteElectronicoDatosBasicos(salida, expediente, listaInter);
				} else {
					List<TrDocumentoElectronico> documentos = new ArrayList<TrDocumentoElectronico>();
					TrDocumentoElectronico[] docs = expElecDAO.obtenerDocumentosExpedienteElectronico(idExp);
					if (docs != null) documentos.addAll(Arrays.asList(docs));
					// El listado de documentos muestra el nombre del fichero y las firmas hechas de cada uno;
					// el anexo, su contenido
					for (TrDocumentoElectronico doc : documentos) {
						TrDocumentoExpediente[] base = new TrDocumentoExpedienteDAO(conexion).obtenerDocExp(doc.getREFDOCEXP());
						if (base != null && base.length > 0) {
							doc.setNOMBREFICHERO(base[0].getNOMBREFICHERO());
							doc.setDOCUMENTO(obtenerContenidoDocumento(base[0], null));
						}
						List<TrFirmaDocumentoExpediente> firmadas = new ArrayList<TrFirmaDocumentoExpediente>();
						TrFirmaDocumentoExpediente[] firmas = new TrFirmaDocumentoDAO(conexion).obtenerFirmasDocumento(doc.getREFDOCEXP(), null, null);
						for (int j = 0; firmas != null && j < firmas.length; j++) {
							if (firmas[j].getFECHA() != null) firmadas.add(firmas[j]);
						}
						doc.setFIRMAS(firmadas);
					}
					Map<TrEvolucionExpediente, TrTareaExpediente[]> fases = new LinkedHashMap<TrEvolucionExpediente, TrTareaExpediente[]>();
					List<TrTareaExpediente> pendientes = new ArrayList<TrTareaExpediente>();
					TrTareaExpediente[] tareas = obtenerTareasExpediente(idExp, false, null, null);
					TrEvolucionExpediente[] evoluciones = obtenerEvolucionExpediente(idExp, null, null);
					for (int i = 0; evoluciones != null && i < evoluciones.length; i++) {
						List<TrTareaExpediente> tareasFase = new ArrayList<TrTareaExpediente>();
						for (int j = 0; tareas != null && j < tareas.length; j++) {
							if (mismaClave(tareas[j].getREFEXPFASE(), evoluciones[i].getREFEXPXFAS())) {
								tareasFase.add(tareas[j]);
							}
						}
						fases.put(evoluciones[i], tareasFase.toArray(new TrTareaExpediente[tareasFase.size()]));
					}
					for (int j = 0; tareas != null && j < tareas.length; j++) {
						if (tareas[j].getFECHAFINAL() == null) pendientes.add(tareas[j]);
					}
					// El anexo convierte los documentos a PDF con el servidor de oficina (LibreOffice sin
					// interfaz en un puerto libre); el PDF empieza en la página 1, sin desplazamiento
					oficina = new ralreria.util.sustitucionautomatica.ConexionOpenOffice();
					oficina.establecerConexionOpenOffice();
					generador = new GestionPdfExpedienteElectronico("127.0.0.1", String.valueOf(oficina.getPort()));
					generador.generaPdfExpedienteElectronico(salida, pendientes, fases, expediente, documentos, 0);
				}
			} catch (TrException ex) {
				throw ex;
			} catch (Exception ex) {
				throw new TrException("Error al generar el PDF resumen del expediente " + refExp + ": " + ex.getMessage(), ex);
			} finally {
				devolverConexion();
				if (oficina != null) oficina.cerrarConexionOpenOffice();
			}
		}
		return salida.toByteArray();
	}

	/**
	 * Genera la finalidad de una consulta SCSP (supresión de certificados en papel) para un
	 * documento permitido de un expediente, con el formato
	 * <code>códigoRPA#::#númeroExpediente#::#texto</code>: el código RPA del procedimiento del
	 * expediente, su número y la descripción del documento (o, si no la tiene, su etiqueta larga, su
	 * etiqueta o la descripción de su tipo).
	 *
	 * @param idExpediente expediente.
	 * @param docPer documento permitido que se consulta.
	 * @return finalidad de la consulta.
	 * @throws TrException si el expediente no existe.
	 */
	@Override
	public String generarFinalidadSCSP(TpoPK idExpediente, TrDocumentoPermitido docPer) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String finalidad = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExpediente, null)) {
			try {
				obtenerConexion();
				TrExpediente exp = new TrExpedienteDAO(conexion).obtenerDatosExpediente(idExpediente);
				TpoPK idDefProc = obtenerDefProcedimientoActivo(idExpediente);
				String codRpa = idDefProc != null ? new TrDefProcedimientoDAO(conexion).obtenerCodRpaProc(idDefProc) : null;
				String texto = null;
				if (docPer != null) {
					texto = docPer.getDESCRIPCION();
					if (StringUtils.isBlank(texto)) texto = docPer.getETIQLARGA();
					if (StringUtils.isBlank(texto)) texto = docPer.getETIQUETA();
					if (StringUtils.isBlank(texto) && docPer.getTIPODOC() != null) texto = docPer.getTIPODOC().getDESCRIPCION();
				}
				finalidad = StringUtils.defaultString(codRpa) + "#::#" + StringUtils.defaultString(exp != null ? exp.getNUMEXP() : null) + "#::#"
						+ StringUtils.defaultString(texto);
			} finally {
				devolverConexion();
			}
		}
		return finalidad;
	}

	/**
	 * Importa un documento ENI (XML) en un expediente: crea el documento con su contenido, sus
	 * metadatos ENI y sus firmas.
	 *
	 * @param documentoXml documento ENI.
	 * @param idExp expediente.
	 * @param idExpFase expediente en fase en el que se incorpora.
	 * @param idTipoDoc tipo de documento.
	 * @return identificador del documento creado.
	 * @throws TrException si el expediente no existe o está archivado, el documento ya existe o el XML
	 *             no es válido.
	 */
	@Override
	public TpoPK importarDocumentoEni(InputStream documentoXml, TpoPK idExp, TpoPK idExpFase, TpoPK idTipoDoc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idDocExp = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExp, "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TrDocumentoExpediente doc = new TrEniDAO(conexion).importarDocumento(documentoXml, idExp, idExpFase, idTipoDoc, strUsuario);
				if (doc == null || doc.getREFDOCEXP() == null) throw gestionError(-20126L);
				idDocExp = doc.getREFDOCEXP();
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return idDocExp;
	}

	/**
	 * Importa un expediente ENI (XML): crea el expediente en la unidad orgánica, definición de
	 * procedimiento y tipo de expediente indicados, con sus documentos e índice.
	 *
	 * @param expedienteXml expediente ENI.
	 * @param idUniOrg unidad orgánica que tramita el expediente.
	 * @param idDefProc definición de procedimiento.
	 * @param idTipoExpte tipo de expediente.
	 * @param titulo título del expediente.
	 * @param observaciones observaciones.
	 * @return identificador del expediente creado.
	 * @throws TrException si el expediente ya existe, el XML no es válido o falla la importación.
	 */
	@Override
	public TpoPK importarExpedienteEni(InputStream expedienteXml, TpoPK idUniOrg, TpoPK idDefProc, TpoPK idTipoExpte, String titulo,
			String observaciones) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idExp = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarDefProcedimiento(idDefProc, false) && comprobarTipoExp(idTipoExpte)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				idExp = new TrEniDAO(conexion).importarExpediente(expedienteXml, idUniOrg, idDefProc, idTipoExpte, strUsuario, titulo, observaciones);
				if (idExp == null || idExp.getPkVal() == null) throw gestionError(-20126L);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return idExp;
	}

	/**
	 * Cambia la definición de procedimiento (y el tipo de expediente) con que se tramita un
	 * expediente. Debe haber una versión vigente en la fecha para ese tipo de expediente y
	 * definición. El cambio anterior queda inactivo y las fases abiertas pasan a la nueva definición.
	 *
	 * @param idExpediente expediente.
	 * @param idTipoExp tipo de expediente.
	 * @param idDefProc nueva definición de procedimiento.
	 * @param fecha fecha del cambio; si es nula, la actual.
	 * @param observaciones observaciones del cambio.
	 * @throws TrException si el expediente no existe o está archivado, o no hay versión vigente.
	 */
	@Override
	public void modificarDefProcedimientoExpediente(TpoPK idExpediente, TpoPK idTipoExp, TpoPK idDefProc, TpoDate fecha, String observaciones)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExpediente, "N") && comprobarTipoExp(idTipoExp)
				&& comprobarDefProcedimiento(idDefProc, false)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TpoDate fechaCambio = (fecha != null && fecha.getDateVal() != null) ? fecha : new TpoDate(new Timestamp(System.currentTimeMillis()));
				if (new TrVersionDefProcedimientoDAO(conexion).obtenerTipoExpAndTipoEvVersionDefProc(idTipoExp, idDefProc, fechaCambio) == null) {
					throw gestionError(-20126L);
				}
				StringBuffer desactivar = new StringBuffer("UPDATE TR_CAMBIOS_EVOLEXPS ");
				desactivar.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				desactivar.append("L_ACTIVO = 'N' WHERE EXPE_X_EXPE = ? AND L_ACTIVO = 'S'");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, desactivar, log.isDebugEnabled())) {
					int i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), 1);
					pstmt.setBigDecimal(i++, idExpediente.getPkVal());
					pstmt.executeUpdate();
				}
				TrCambioEvolExp cambio = new TrCambioEvolExp();
				cambio.setREFEXPEDIENTE(idExpediente);
				cambio.setREFTIPOEXP(idTipoExp);
				cambio.setREFDEFPROC(idDefProc);
				cambio.setCODUSUARIO(strUsuario);
				TpoPK idCambio = new TrCambioEvolExpDAO(conexion).insertarCambioEvolExpAlta(cambio, fechaCambio);
				StringBuffer obs = new StringBuffer("UPDATE TR_CAMBIOS_EVOLEXPS SET T_OBSERVACIONES = ? WHERE X_CAEV = ?");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, obs, log.isDebugEnabled())) {
					pstmt.setString(1, observaciones);
					pstmt.setBigDecimal(2, idCambio.getPkVal());
					pstmt.executeUpdate();
				}
				StringBuffer fases = new StringBuffer("UPDATE TR_EXPEDIENTES_EN_FASE ");
				fases.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				fases.append("TIEV_X_TIEV = ? WHERE EXPE_X_EXPE = ? AND F_SALIDA IS NULL");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, fases, log.isDebugEnabled())) {
					int i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), 1);
					pstmt.setBigDecimal(i++, idDefProc.getPkVal());
					pstmt.setBigDecimal(i++, idExpediente.getPkVal());
					pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Deshace los cambios de una operación fallida: vuelve al punto de guardado si lo hay o, con
	 * autoCommit, deshace la transacción. Devuelve la excepción que debe lanzar el llamante,
	 * conservando el mensaje y la causa.
	 *
	 * @param conn conexión de la operación, o null si no llegó a obtenerse.
	 * @param salvado punto de guardado tomado al empezar, o null.
	 * @param ex error producido.
	 * @return la TrException que debe lanzarse.
	 */
	private TrException deshacerCambios(Connection conn, Savepoint salvado, Exception ex) {
		if (log.isErrorEnabled()) log.error(ex);
		try {
			if (conn != null) {
				if (salvado != null) {
					conn.rollback(salvado);
				} else if (autoCommit) {
					conn.rollback();
				}
			}
		} catch (SQLException e) {
			if (log.isErrorEnabled()) log.error(e);
		}
		if (ex instanceof TrException) return (TrException) ex;
		return new TrException(ex.getMessage(), ex);
	}

	/** Aviso al bus de lo que ha cambiado una operación, con el componente TrBus del sistema. */
	private interface AvisoBus {
		void informar(TrBus bus) throws TrException;
	}

	/**
	 * Informa al bus de lo que ha cambiado una operación, según la conexión al bus del sistema
	 * establecido (CONEXIONBUS): con "S" un fallo del bus rechaza la operación; con "O" el fallo se
	 * registra, se deshace lo que el bus haya cambiado en la base de datos y la operación sigue; con
	 * "N" no se informa.
	 *
	 * @param aviso llamada al método de TrBus que corresponde a la operación.
	 * @throws TrException si el bus falla y la conexión al bus es obligatoria.
	 */
	private void informarBus(AvisoBus aviso) throws TrException {
		if (confBus == null || TrConfiguracionBus.CONEXION_BUS_NO.equalsIgnoreCase(confBus.getCONEXIONBUS())) return;
		Connection conn = obtenerConexion();
		Savepoint salvado = null;
		try {
			salvado = conn.setSavepoint();
			aviso.informar(new TrBus(conexion, confBus.getREFCOMPONENTE(), strUsuario, this));
		} catch (Exception ex) {
			if (TrConfiguracionBus.CONEXION_BUS_SI.equalsIgnoreCase(confBus.getCONEXIONBUS())) throw envolverExcepcion(ex);
			log.error("No se ha podido informar al bus: " + ex.getMessage());
			deshacerHastaSavepoint(conn, salvado);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene el documento al que pertenece un párrafo y, si se pide, su orden.
	 *
	 * @param idParrafo identificador del párrafo.
	 * @param orden salida con el orden del párrafo, o null.
	 * @return documento del párrafo.
	 * @throws TrException con el código 20027 si el párrafo no existe y 20026 si no es editable.
	 */
	private TpoPK obtenerDocumentoParrafo(TpoPK idParrafo, TpoString orden) throws TrException {
		TpoPK idDocExp = null;
		String editable = null;
		try {
			Connection conn = obtenerConexion();
			StringBuffer query = new StringBuffer("SELECT DOEX_X_DOEX, N_ORDEN, L_EDITABLE FROM TR_PARRAFOS_DOCEXPS WHERE X_PADO = ?");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				pstmt.setBigDecimal(1, idParrafo != null ? idParrafo.getPkVal() : null);
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) {
						idDocExp = new TpoPK(rs.getBigDecimal("DOEX_X_DOEX"));
						editable = rs.getString("L_EDITABLE");
						if (orden != null) orden.setStrVal(String.valueOf(rs.getLong("N_ORDEN")));
					}
				}
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		if (idDocExp == null) throw gestionError(-20027L);
		if ("N".equals(editable)) throw gestionError(-20026L);
		return idDocExp;
	}

	/**
	 * Cambia el orden de un párrafo de documento.
	 *
	 * @param conn conexión de la operación.
	 * @param idParrafo identificador del párrafo.
	 * @param orden nuevo orden.
	 * @throws SQLException si falla la actualización.
	 */
	private void actualizarOrdenParrafo(Connection conn, TpoPK idParrafo, long orden) throws SQLException {
		StringBuffer query = new StringBuffer("UPDATE TR_PARRAFOS_DOCEXPS SET N_ORDEN = ? WHERE X_PADO = ?");
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
			pstmt.setLong(1, orden);
			pstmt.setBigDecimal(2, idParrafo.getPkVal());
			pstmt.executeUpdate();
		}
	}

	/**
	 * Obtiene el expediente de una tarea que no es un documento (TR_TAREAS_EXPEDIENTE).
	 *
	 * @param idTarea identificador de la tarea del expediente.
	 * @return expediente de la tarea.
	 * @throws TrException con el código 20126 si la tarea no existe.
	 */
	private TpoPK obtenerExpedienteOtraTarea(TpoPK idTarea) throws TrException {
		TpoPK idExp = null;
		try {
			Connection conn = obtenerConexion();
			StringBuffer query = new StringBuffer("SELECT EXPE_X_EXPE FROM TR_TAREAS_EXPEDIENTE WHERE X_TAEX = ?");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				pstmt.setBigDecimal(1, idTarea != null ? idTarea.getPkVal() : null);
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) idExp = new TpoPK(rs.getBigDecimal(1));
				}
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		if (idExp == null) throw gestionError(-20126L);
		return idExp;
	}

	/**
	 * Asigna identificador ENI a un documento que aún no lo tiene, con el código DIR3 de la unidad
	 * orgánica indicada y el numerador ENI del sistema establecido.
	 *
	 * @param idDocExp documento.
	 * @param idUniOrg unidad orgánica que genera el documento.
	 * @throws TrException si la unidad no tiene código DIR3 o falla la asignación.
	 */
	private void asignarIdentificadorEniDocumento(TpoPK idDocExp, TpoPK idUniOrg) throws TrException {
		TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
		TrIdentificadorEni identEni = docExpDAO.obtenerIdentificadorEni(idDocExp);
		if (identEni != null && StringUtils.isNotBlank(identEni.getIDENTIFICADORENI())) return;
		String codDir3 = new TrOrganismoDAO(conexion).obtenerCodigoDir(idUniOrg);
		if (StringUtils.isBlank(codDir3)) {
			throw new TrException("La unidad orgánica " + idUniOrg + " no tiene código DIR3");
		}
		String ident = UtilidadesEni.generarIdentificadorEni(StringUtils.defaultString(valorConstante("CODIGO_HCV", sistemaEstablecido.getREFSTMA())),
				codDir3, conexion, sistemaEstablecido.getCODSTMA(), false, sistemaEstablecido.getREFSTMA().toString());
		docExpDAO.actualizarIdentificadorEni(idDocExp, ident);
	}

	/**
	 * Da de alta un interesado, con sus datos de contacto por defecto si se indican, dentro de la
	 * transacción en curso.
	 *
	 * @param interesado datos del interesado; al terminar trae su identificador.
	 * @param datosContacto datos de contacto por defecto, o null.
	 * @return identificador del interesado creado.
	 * @throws TrException si falla la inserción.
	 */
	private TpoPK insertarInteresadoInterno(TrInteresado interesado, TrDatosContacto datosContacto) throws TrException {
		if (datosContacto != null) {
			interesado.setREFDATOCONT(guardarDatosContacto(datosContacto, null, null, null, null));
		}
		TrInteresadoDAO inteDAO = new TrInteresadoDAO(conexion);
		TpoPK idInte = inteDAO.insertarInteresado(interesado);
		if (idInte == null || idInte.getPkVal() == null || idInte.getPkVal().signum() == 0) throw gestionError(-20126L);
		interesado.setREFINTERESADO(idInte);
		if (interesado.getOTROSDATOS() != null) {
			actualizarOtrosDatosEnTransaccion(idInte, "I", interesado.getOTROSDATOS());
		}
		informarBus(bus -> bus.informarInteresado(idInte));
		return idInte;
	}

	/**
	 * Guarda unos datos de contacto. Si traen identificador (o se indica el actual) y no los comparte
	 * otro interesado, se modifican; si no, se insertan como datos nuevos.
	 *
	 * @param datos datos de contacto; al terminar traen su identificador.
	 * @param idDacoActual datos de contacto que se sustituyen, o null.
	 * @param idInte interesado al que pertenecen, o null si es nuevo.
	 * @param idExp expediente en el que se usan, o null si son los datos por defecto.
	 * @param idRazonInt razón de interés en el expediente, o null.
	 * @return identificador de los datos de contacto guardados.
	 * @throws TrException si falla la operación.
	 */
	private TpoPK guardarDatosContacto(TrDatosContacto datos, TpoPK idDacoActual, TpoPK idInte, TpoPK idExp, TpoPK idRazonInt)
			throws TrException {
		TrDatosContactoDAO dacoDAO = new TrDatosContactoDAO(conexion);
		TpoPK idDaco = (datos.getREFDATOCONT() != null && datos.getREFDATOCONT().getPkVal() != null) ? datos.getREFDATOCONT() : idDacoActual;
		if (idDaco != null && idDaco.getPkVal() != null && idInte != null && dacoDAO.existeDatoContacto(idDaco)) {
			boolean compartido = (idExp != null) ? dacoDAO.estaRelacionadoOtrosInteresados(idDaco, idInte, idExp, idRazonInt)
					: dacoDAO.estaRelacionadoOtrosInteresados(idDaco, idInte);
			if (!compartido) {
				datos.setREFDATOCONT(idDaco);
				dacoDAO.modificarDatosContacto(datos);
				return idDaco;
			}
		}
		TpoPK idNuevo = dacoDAO.insertarDatosContacto(datos);
		if (idNuevo == null || idNuevo.getPkVal() == null || idNuevo.getPkVal().signum() == 0) throw gestionError(-20126L);
		datos.setREFDATOCONT(idNuevo);
		return idNuevo;
	}

	/**
	 * Modifica la asociación de un interesado a un expediente conservando los datos que no se
	 * indican.
	 *
	 * @param idExp expediente.
	 * @param idInte interesado.
	 * @param idRazonInt razón de interés actual.
	 * @param datosContacto nuevos datos de contacto, o null para no cambiarlos.
	 * @param idRazonIntNueva nueva razón de interés, o null para no cambiarla.
	 * @param observaciones observaciones.
	 * @param notifica si se notifica, o null para no cambiarlo.
	 * @param cambiaBaja si se cambian la fecha y el motivo de baja.
	 * @param fechaBaja fecha de baja.
	 * @param motivoBaja motivo de baja.
	 * @throws TrException si la asociación no existe o falla la modificación.
	 */
	private void modificarInteresadoExpedienteInterno(TpoPK idExp, TpoPK idInte, TpoPK idRazonInt, TrDatosContacto datosContacto,
			TpoPK idRazonIntNueva, String observaciones, Boolean notifica, boolean cambiaBaja, Timestamp fechaBaja, String motivoBaja)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExp, "N") && comprobarInteresado(idInte)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				boolean sinRazon = idRazonInt == null || idRazonInt.getPkVal() == null;
				TrInteresadoExpedienteDAO inteExpDAO = new TrInteresadoExpedienteDAO(conexion);
				if (!inteExpDAO.existeInteresadoExpediente(idExp, idInte, idRazonInt, sinRazon)) throw gestionError(-20111L);
				TrInteresadoExpediente inteExp = null;
				TrInteresadoExpediente[] actuales = inteExpDAO.obtenerInteresadoExpediente(idExp, idInte, idRazonInt, null, null);
				if (actuales != null && actuales.length > 0) inteExp = actuales[0];
				if (inteExp == null) inteExp = new TrInteresadoExpediente();
				inteExp.setREFEXPEDIENTE(idExp);
				inteExp.setREFINTERESADO(idInte);
				inteExp.setREFRAZONINT(sinRazon ? new TpoPK() : idRazonInt);
				TpoPK idDacoActual = inteExpDAO.obtenerDatoContactoIntExp(idExp, idInte, idRazonInt, sinRazon);
				if (datosContacto != null) {
					inteExp.setREFDATOCONT(guardarDatosContacto(datosContacto, idDacoActual, idInte, idExp, idRazonInt));
				} else if (inteExp.getREFDATOCONT() == null) {
					inteExp.setREFDATOCONT(idDacoActual);
				}
				inteExp.setOBSERVACIONES(observaciones);
				if (notifica != null) inteExp.setNOTIFICA(notifica.booleanValue() ? "S" : "N");
				if (inteExp.getNOTIFICA() == null) inteExp.setNOTIFICA("N");
				if (cambiaBaja) {
					inteExp.setFBAJA(fechaBaja);
					inteExp.setMOTIVOBAJA(motivoBaja);
				}
				int n;
				if (idRazonIntNueva != null && idRazonIntNueva.getPkVal() != null && !mismaClave(idRazonIntNueva, idRazonInt)) {
					n = inteExpDAO.modificarInteresadoExpediente(inteExp, idRazonIntNueva);
				} else {
					n = inteExpDAO.modificarInteresadoExpediente(inteExp);
				}
				if (n == 0) throw gestionError(-20111L);
				informarBus(bus -> bus.informarModificacionInteresadoExpediente(idExp, idInte, idRazonInt));
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Prepara los datos comunes de un documento nuevo.
	 *
	 * @param fecha fecha de alta; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param observaciones observaciones.
	 * @param idEstElab estado de elaboración ENI, o null.
	 * @param numDocOrig número del documento original, o null.
	 * @return datos del documento.
	 */
	private TrDocumentoExpediente datosDocumentoNuevo(TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			String observaciones, TpoPK idEstElab, String numDocOrig) {
		TrDocumentoExpediente datos = new TrDocumentoExpediente();
		datos.setFECHA((fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal() : new Timestamp(System.currentTimeMillis()));
		datos.setPRESENTADO(presentado);
		datos.setCORRECTO(correcto);
		datos.setFECHALIMITE(fechaLimite != null ? fechaLimite.getDateVal() : null);
		datos.setOBSERVACIONES(observaciones);
		datos.setREFESTADOELAB(idEstElab);
		datos.setNUMDOCORIGEN(numDocOrig);
		return datos;
	}

	/**
	 * Prepara los datos de un documento externo identificado por su CSV: el CSV queda como número
	 * del documento y el motivo se añade a las observaciones.
	 *
	 * @param fecha fecha de alta; si es nula, la actual.
	 * @param presentado "S" si lo presenta el interesado.
	 * @param correcto "S" si es correcto.
	 * @param fechaLimite fecha límite, o null.
	 * @param observaciones observaciones.
	 * @param csv código seguro de verificación.
	 * @param motivo motivo de la incorporación.
	 * @param nombreDoc nombre del documento.
	 * @return datos del documento.
	 * @throws TrException con el código 20126 si el CSV está vacío.
	 */
	private TrDocumentoExpediente datosDocumentoExterno(TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite,
			String observaciones, String csv, String motivo, String nombreDoc) throws TrException {
		if (StringUtils.isBlank(csv)) throw gestionError(-20126L);
		String obs = observaciones;
		if (StringUtils.isNotBlank(motivo)) obs = StringUtils.isBlank(observaciones) ? motivo : observaciones + " - " + motivo;
		TrDocumentoExpediente datos = datosDocumentoNuevo(fecha, presentado, correcto, fechaLimite, obs, null, null);
		datos.setNUMDOC(csv);
		datos.setNOMBREFICHERO(nombreDoc);
		return datos;
	}

	/**
	 * Incorpora un documento en su propia transacción: confirma los cambios con autoCommit o vuelve
	 * al punto de guardado si falla.
	 *
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si falla la incorporación.
	 * @see #incorporarDocumentoAux(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK, TpoPK, TrDocumentoExpediente, TpoPK, TpoPK, TpoPK)
	 */
	private TrMensajeCondicionAccion[] ejecutarIncorporacion(TpoPK idExp, TpoPK idDocPer, TpoPK idDefProc, TpoPK idTipoDoc, TpoPK idFase,
			TpoPK expFase, TrDocumentoExpediente datos, TpoPK idUniOrg, TpoPK idDocExpOrig, TpoPK idDocExpSalida) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TrMensajeCondicionAccion[] msgs = null;
		comprobarRoles("TR_R_USUARIO");
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			msgs = incorporarDocumentoAux(idExp, idDocPer, idDefProc, idTipoDoc, idFase, expFase, datos, idUniOrg, idDocExpOrig, idDocExpSalida);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return msgs;
	}

	/**
	 * Incorpora un documento al expediente dentro de la transacción en curso. Si se indica el
	 * documento permitido se evalúan antes sus condiciones (si alguna obligatoria no se cumple el
	 * documento no se crea y la salida queda vacía) y después sus acciones y avisos; si no, se usan el
	 * tipo de documento y la fase indicados. Si se indica un documento de origen se copia su
	 * contenido.
	 *
	 * @param idExp expediente.
	 * @param idDocPer documento permitido, o null para un documento no definido.
	 * @param idDefProc definición de procedimiento (con documento permitido).
	 * @param idTipoDoc tipo de documento (sin documento permitido).
	 * @param idFase fase (sin documento permitido).
	 * @param expFase expediente en fase, o null para el de la fase abierta.
	 * @param datos datos del documento.
	 * @param idUniOrg unidad orgánica (órgano ENI), o null.
	 * @param idDocExpOrig documento cuyo contenido se copia, o null.
	 * @param idDocExpSalida salida con el identificador del documento creado.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede incorporar el documento o falla la incorporación.
	 */
	private TrMensajeCondicionAccion[] incorporarDocumentoAux(TpoPK idExp, TpoPK idDocPer, TpoPK idDefProc, TpoPK idTipoDoc, TpoPK idFase,
			TpoPK expFase, TrDocumentoExpediente datos, TpoPK idUniOrg, TpoPK idDocExpOrig, TpoPK idDocExpSalida) throws TrException {
		ArrayList<TrMensajeCondicionAccion> msgs = new ArrayList<TrMensajeCondicionAccion>();
		comprobarExpediente(idExp, "N");
		boolean definido = idDocPer != null && idDocPer.getPkVal() != null;
		if (definido) {
			comprobarDefProcedimiento(idDefProc, false);
			BigDecimal[] docPer = obtenerDatosDocPermitido(idDocPer, idDefProc, "I");
			idFase = new TpoPK(docPer[0]);
			idTipoDoc = new TpoPK(docPer[1]);
		} else if (idTipoDoc == null || idTipoDoc.getPkVal() == null || idFase == null || idFase.getPkVal() == null) {
			throw gestionError(-20126L);
		}
		TpoPK exef = obtenerExpFaseAbierta(idExp, idFase, expFase);
		comprobarBloqueoExpFase(exef);
		if (idDocExpOrig != null) comprobarDocExp(idDocExpOrig, null);
		TrCondAccAvisoDAO condDAO = new TrCondAccAvisoDAO(conexion);
		if (definido && condDAO.evaluarCondAccDocu(idExp, idDocPer, exef, idDefProc, datos.getFECHA(), msgs, "C", "I", getTipoAcceso(),
				formatoFecha, strUsuario, this) == -1) {
			return msgs.toArray(new TrMensajeCondicionAccion[msgs.size()]);
		}
		TpoPK idNuevo = crearDocumentoExpediente(idExp, idTipoDoc, exef, datos, idUniOrg);
		if (idDocExpOrig != null) copiarContenidoDocumento(idDocExpOrig, idNuevo, datos.getNOMBREFICHERO());
		if (idDocExpSalida != null) idDocExpSalida.setPkVal(idNuevo.getPkVal());
		if (definido) {
			condDAO.evaluarCondAccDocu(idExp, idDocPer, exef, idDefProc, datos.getFECHA(), msgs, "A", "I", getTipoAcceso(), formatoFecha,
					strUsuario, this);
			condDAO.evaluarCondAccDocu(idExp, idDocPer, exef, idDefProc, datos.getFECHA(), msgs, "W", "I", getTipoAcceso(), formatoFecha,
					strUsuario, this);
		}
		return msgs.toArray(new TrMensajeCondicionAccion[msgs.size()]);
	}

	/**
	 * Incorpora un documento permitido en varios expedientes en una sola transacción.
	 *
	 * @param exps expedientes.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento.
	 * @param idFase fase del documento permitido; si se indica debe ser la suya.
	 * @param datos datos comunes de los documentos.
	 * @param idUniOrg unidad orgánica (órgano ENI), o null.
	 * @return identificadores de los documentos creados.
	 * @throws TrException si falla alguna incorporación.
	 */
	private List<TpoPK> incorporarEnExpedientes(List<TpoPK> exps, TpoPK idDocPer, TpoPK idDefProc, TpoPK idFase, TrDocumentoExpediente datos,
			TpoPK idUniOrg) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (exps == null || exps.isEmpty()) throw gestionError(-20126L);
		Connection conn = null;
		Savepoint salvado = null;
		List<TpoPK> docs = new ArrayList<TpoPK>();
		comprobarRoles("TR_R_USUARIO");
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			if (idFase != null && idFase.getPkVal() != null
					&& idFase.getPkVal().compareTo(obtenerDatosDocPermitido(idDocPer, idDefProc, "I")[0]) != 0) {
				throw gestionError(-20126L);
			}
			String numDoc = datos.getNUMDOC();
			for (TpoPK idExp : exps) {
				TpoPK idDoc = new TpoPK();
				// El número dado es el de todos los documentos; sin él, cada uno recibe el suyo
				datos.setNUMDOC(numDoc);
				incorporarDocumentoAux(idExp, idDocPer, idDefProc, null, null, null, datos, idUniOrg, null, idDoc);
				if (idDoc.getPkVal() != null) docs.add(idDoc);
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return docs;
	}

	/**
	 * Crea la fila de un documento del expediente con los datos de su tipo de documento (también su
	 * modo de generación, si los datos no traen otro) y lo deja en estado "R" (en elaboración).
	 *
	 * @param idExp expediente.
	 * @param idTipoDoc tipo de documento.
	 * @param exef expediente en fase.
	 * @param datos datos del documento; al terminar trae su identificador.
	 * @param idUniOrg unidad orgánica cuyo código DIR3 es el órgano ENI, o null para el organismo del expediente.
	 * @return identificador del documento creado.
	 * @throws TrException si el tipo no existe o falla la inserción.
	 */
	private TpoPK crearDocumentoExpediente(TpoPK idExp, TpoPK idTipoDoc, TpoPK exef, TrDocumentoExpediente datos, TpoPK idUniOrg)
			throws TrException {
		TrTipoDocumento[] tipos = new TrTipoDocumentoDAO(conexion).obtenerTipoDocumentoSimple(idTipoDoc, null, null);
		if (tipos == null || tipos.length == 0) throw gestionError(-20126L);
		TrTipoDocumento tipo = tipos[0];
		datos.setTIPODOC(tipo);
		datos.setREFEXPEDIENTE(idExp);
		datos.setREFEXPXFAS(exef);
		datos.setUSUARIO(strUsuario);
		if (datos.getFECHA() == null) datos.setFECHA(new Timestamp(System.currentTimeMillis()));
		if (datos.getREUTILIZABLE() == null) datos.setREUTILIZABLE(TrUtil.comprobarNulo(tipo.getREUTILIZABLE(), "N"));
		if (datos.getFIRMADIG() == null) datos.setFIRMADIG(TrUtil.comprobarNulo(tipo.getFIRMADIGI(), "N"));
		if (datos.getVERSION() == null && "S".equals(tipo.getVERSIONABLE())) datos.setVERSION("1");
		if (datos.getCLASEDOC() == null) datos.setCLASEDOC(tipo.getCLASEDOC());
		if (datos.getINFORMACIONPUBLICA() == null) datos.setINFORMACIONPUBLICA(TrUtil.comprobarNulo(tipo.getINFORMACION_PUBLICA(), "N"));
		if ((datos.getREFTIPDOCENI() == null || datos.getREFTIPDOCENI().getPkVal() == null) && tipo.getTIPODOCENI() != null) {
			datos.setREFTIPDOCENI(tipo.getTIPODOCENI().getREFTIPODOCENI());
		}
		if (idUniOrg != null && idUniOrg.getPkVal() != null) {
			datos.setORGANOENI(new TrOrganismoDAO(conexion).obtenerCodigoDir(idUniOrg));
		} else {
			// Sin unidad orgánica indicada, el órgano ENI es el código DIR3 del organismo del expediente
			TrExpediente exp = new TrExpedienteDAO(conexion).obtenerDatosExpediente(idExp);
			if (exp != null && exp.getORGANISMO() != null) datos.setORGANOENI(exp.getORGANISMO().getDIR3());
		}
		if (datos.getMODOGEN() == null) datos.setMODOGEN(tipo.getMODOGEN());
		TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
		// Sin número, el documento recibe uno (CSV) de 30 caracteres que no tenga otro documento
		if (StringUtils.isBlank(datos.getNUMDOC())) {
			do {
				datos.setNUMDOC(RandomStringUtils.randomAlphanumeric(30).toUpperCase());
			} while (docExpDAO.comprobarDuplicidadDoc(datos.getNUMDOC()));
		}
		TpoPK idDoc = docExpDAO.insertarDocumentoExpediente(datos);
		docExpDAO.actualizarEstadoDocumentoExp(idDoc, "R");
		datos.setREFDOCEXP(idDoc);
		if (datos.getMODOGEN() != null) {
			try {
				Connection conn = obtenerConexion();
				StringBuffer query = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES SET V_MODOGEN = ? WHERE X_DOEX = ?");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					pstmt.setString(1, datos.getMODOGEN());
					pstmt.setBigDecimal(2, idDoc.getPkVal());
					pstmt.executeUpdate();
				}
			} catch (SQLException ex) {
				throw new TrException(ex.getMessage(), ex);
			} finally {
				devolverConexion();
			}
		}
		return idDoc;
	}

	/**
	 * Copia en un documento el contenido de otro: el fichero (que queda terminado) o, si está en el
	 * gestor documental, sus referencias.
	 *
	 * @param idOrig documento de origen.
	 * @param idDestino documento destino.
	 * @param nombreFichero nombre que se da al fichero, o null para conservar el del origen.
	 * @throws TrException con el código 20126 si el documento de origen no existe.
	 */
	private void copiarContenidoDocumento(TpoPK idOrig, TpoPK idDestino, String nombreFichero) throws TrException {
		TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
		TrDocumentoExpediente orig = docExpDAO.obtenerDatosFichero(idOrig);
		if (orig == null) throw gestionError(-20126L);
		String nombre = nombreFichero != null ? nombreFichero : orig.getNOMBREFICHERO();
		String refWarda = docExpDAO.obtenerRefWarda(idOrig);
		if (orig.getDOCUMENTO() != null && orig.getDOCUMENTO().length > 0) {
			docExpDAO.actualizarDatosFichero(idDestino, nombre, orig.getFORMATO(), orig.getDOCUMENTO(), "T", orig.getCODHASHDOCORIG(),
					orig.getALGORITMOHASH());
		} else if (StringUtils.isNotBlank(refWarda)) {
			docExpDAO.modificarDatosDocumentoExternoDAO(idDestino, refWarda, docExpDAO.obtenerRefWardaAnx(idOrig),
					docExpDAO.obtenerIdComponenteWarda(idOrig));
			docExpDAO.actualizarEstadoDocumentoExp(idDestino, "T");
		}
	}

	/**
	 * Busca en un expediente el documento con un CSV (número de documento).
	 *
	 * @param idExp expediente.
	 * @param csv código seguro de verificación.
	 * @return documento, o null si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	private TpoPK buscarDocumentoExpedientePorCsv(TpoPK idExp, String csv) throws TrException {
		TpoPK idDoc = null;
		try {
			Connection conn = obtenerConexion();
			StringBuffer query = new StringBuffer("SELECT MAX(X_DOEX) FROM TR_DOCUMENTOS_EXPEDIENTES WHERE EXPE_X_EXPE = ? AND T_NUM_DOC = ?");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				pstmt.setBigDecimal(1, idExp.getPkVal());
				pstmt.setString(2, csv);
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next() && rs.getBigDecimal(1) != null) idDoc = new TpoPK(rs.getBigDecimal(1));
				}
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		return idDoc;
	}

	/**
	 * Obtiene la fase y el tipo de documento de un documento permitido válido cuyo tipo se incorpora
	 * ("I") o se genera ("G"). Si se comprueban los permisos por documento (COMP_PERMISOS_DOC) y el
	 * usuario no es administrador, uno de sus perfiles debe tener permiso sobre el documento en la
	 * definición de procedimiento.
	 *
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento.
	 * @param incGen "I" o "G".
	 * @return fase y tipo de documento.
	 * @throws TrException con el código 20026 si no existe o el usuario no tiene permiso.
	 */
	private BigDecimal[] obtenerDatosDocPermitido(TpoPK idDocPer, TpoPK idDefProc, String incGen) throws TrException {
		BigDecimal[] datos = null;
		boolean conPerfil = "S".equals(comprobarPermisos) && !"TR_R_ADMINISTRADOR".equals(strRol);
		try {
			Connection conn = obtenerConexion();
			StringBuffer query = new StringBuffer("SELECT DP.FASE_X_FASE, DP.TIDO_X_TIDO FROM TR_DOCUMENTOS_PERMITIDOS DP, TR_TIPOS_DOCUMENTOS TD ");
			query.append("WHERE DP.X_DOPE = ? AND DP.L_VALIDO = 'S' AND TD.X_TIDO = DP.TIDO_X_TIDO AND TD.V_INC_GEN = ? ");
			if (conPerfil) {
				query.append("AND EXISTS (SELECT 1 FROM TR_DOCPEREVOL_X_PERFILES DXP, TR_USUARIOS_X_PERFILES_USUARIO UPU ");
				query.append("WHERE DXP.DXTE_X_TIEV = ? AND DXP.DXTE_X_TIDO = DP.TIDO_X_TIDO AND DXP.DXTE_X_FASE = DP.FASE_X_FASE ");
				query.append("AND DXP.PEUS_X_PEUS = UPU.PEUS_X_PEUS AND DXP.V_PERMISO IN (?, 'T') AND UPU.USUA_C_USUARIO = ?)");
			}
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				int i = 1;
				pstmt.setBigDecimal(i++, idDocPer != null ? idDocPer.getPkVal() : null);
				pstmt.setString(i++, incGen);
				if (conPerfil) {
					pstmt.setBigDecimal(i++, idDefProc != null ? idDefProc.getPkVal() : null);
					pstmt.setString(i++, incGen);
					pstmt.setString(i++, strUsuario);
				}
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) datos = new BigDecimal[] { rs.getBigDecimal(1), rs.getBigDecimal(2) };
				}
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		if (datos == null) throw gestionError(-20026L);
		return datos;
	}

	/**
	 * Obtiene el modo de elaboración ("I" incorporado, "G" generado) del tipo de un documento
	 * permitido.
	 *
	 * @param idDocPer documento permitido.
	 * @return "I", "G" o null si no existe.
	 * @throws TrException si falla la consulta.
	 */
	private String obtenerIncGenDocPermitido(TpoPK idDocPer) throws TrException {
		String incGen = null;
		try {
			Connection conn = obtenerConexion();
			StringBuffer query = new StringBuffer("SELECT TD.V_INC_GEN FROM TR_DOCUMENTOS_PERMITIDOS DP, TR_TIPOS_DOCUMENTOS TD ");
			query.append("WHERE DP.X_DOPE = ? AND TD.X_TIDO = DP.TIDO_X_TIDO");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				pstmt.setBigDecimal(1, idDocPer != null ? idDocPer.getPkVal() : null);
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) incGen = rs.getString(1);
				}
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		return incGen;
	}

	/**
	 * Obtiene la fase de un bloque permitido (otras tareas).
	 *
	 * @param idBloquePermitido bloque permitido.
	 * @return fase del bloque.
	 * @throws TrException con el código 20126 si el bloque no existe.
	 */
	private BigDecimal obtenerFaseBloquePermitido(TpoPK idBloquePermitido) throws TrException {
		BigDecimal fase = null;
		try {
			Connection conn = obtenerConexion();
			StringBuffer query = new StringBuffer("SELECT FASE_X_FASE FROM TR_BLOQUES_PERMITIDOS WHERE X_BLPE = ?");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				pstmt.setBigDecimal(1, idBloquePermitido != null ? idBloquePermitido.getPkVal() : null);
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) fase = rs.getBigDecimal(1);
				}
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		if (fase == null) throw gestionError(-20126L);
		return fase;
	}

	/**
	 * Devuelve el expediente en fase indicado o, si no se indica, el de la fase abierta del
	 * expediente.
	 *
	 * @param idExp expediente.
	 * @param idFase fase.
	 * @param expFase expediente en fase indicado, o null.
	 * @return expediente en fase.
	 * @throws TrException con el código 20126 si el expediente no está en la fase.
	 */
	private TpoPK obtenerExpFaseAbierta(TpoPK idExp, TpoPK idFase, TpoPK expFase) throws TrException {
		if (expFase != null && expFase.getPkVal() != null) return expFase;
		BigDecimal exef = new TrExpedienteFaseDAO(conexion).obtenerMaxExpFaseSinSalida(idExp.getPkVal(), idFase.getPkVal());
		if (exef == null) throw gestionError(-20126L);
		return new TpoPK(exef);
	}

	/**
	 * Comprueba que el expediente en fase no lo tiene bloqueado otro usuario (salvo para el
	 * administrador).
	 *
	 * @param exef expediente en fase.
	 * @throws TrException con el código 20026 si lo bloquea otro usuario.
	 */
	private void comprobarBloqueoExpFase(TpoPK exef) throws TrException {
		String usuarioBlq = null;
		try {
			Connection conn = obtenerConexion();
			StringBuffer query = new StringBuffer("SELECT USUA_C_USUA_BLQ FROM TR_EXPEDIENTES_EN_FASE WHERE X_EXEF = ?");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				pstmt.setBigDecimal(1, exef.getPkVal());
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) usuarioBlq = rs.getString(1);
				}
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		if (usuarioBlq != null && !usuarioBlq.equals(strUsuario) && !"TR_R_ADMINISTRADOR".equals(strRol)) {
			throw gestionError(-20026L);
		}
	}

	/**
	 * Genera documentos de un documento permitido de generación en una transacción: evalúa las
	 * condiciones (si alguna obligatoria no se cumple no se genera nada), crea un documento por cada
	 * elemento, completa su contenido y ejecuta las acciones y avisos.
	 *
	 * @param idExp expediente.
	 * @param idDocPer documento permitido.
	 * @param idDefProc definición de procedimiento.
	 * @param fecha fecha de generación; si es nula, la actual.
	 * @param fechaLimite fecha límite, o null.
	 * @param expFase expediente en fase, o null.
	 * @param observaciones observaciones.
	 * @param datosParametros valores de los parámetros, o null.
	 * @param docs documentos que se generan; al terminar cada uno trae su identificador.
	 * @param plantilla plantilla de office, o null.
	 * @param numDoc número de documento, o null.
	 * @param idUniOrg unidad orgánica (órgano ENI), o null.
	 * @return mensajes de las condiciones y acciones evaluadas.
	 * @throws TrException si el usuario no puede generar el documento o falla la generación.
	 */
	private TrMensajeCondicionAccion[] ejecutarGeneracion(TpoPK idExp, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite,
			TpoPK expFase, String observaciones, TrValorParametro[] datosParametros, TrDocMultiple[] docs, TrPlantillaTipoDocumento plantilla,
			String numDoc, TpoPK idUniOrg) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (docs == null || docs.length == 0) throw gestionError(-20126L);
		Connection conn = null;
		Savepoint salvado = null;
		ArrayList<TrMensajeCondicionAccion> msgs = new ArrayList<TrMensajeCondicionAccion>();
		if (comprobarRoles("TR_R_USUARIO") && comprobarExpediente(idExp, "N") && comprobarDefProcedimiento(idDefProc, false)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				BigDecimal[] docPer = obtenerDatosDocPermitido(idDocPer, idDefProc, "G");
				TpoPK idTipoDoc = new TpoPK(docPer[1]);
				TpoPK exef = obtenerExpFaseAbierta(idExp, new TpoPK(docPer[0]), expFase);
				comprobarBloqueoExpFase(exef);
				Timestamp fechaGen = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal() : new Timestamp(System.currentTimeMillis());
				TrCondAccAvisoDAO condDAO = new TrCondAccAvisoDAO(conexion);
				if (condDAO.evaluarCondAccDocu(idExp, idDocPer, exef, idDefProc, fechaGen, msgs, "C", "G", getTipoAcceso(), formatoFecha,
						strUsuario, this) != -1) {
					for (int i = 0; i < docs.length; i++) {
						TrDocumentoExpediente datos = datosDocumentoNuevo(new TpoDate(fechaGen), "N", "S", fechaLimite, observaciones, null, null);
						datos.setNUMDOC(numDoc);
						datos.setNOMBREFICHERO(docs[i].getNOMBREFICHERO());
						datos.setFORMATO(docs[i].getFORMATO());
						boolean conPlantilla = plantilla != null && plantilla.getPLANTILLAOFFICE() != null;
						datos.setMODOGEN(docs[i].getMODOGEN() != null ? docs[i].getMODOGEN() : (conPlantilla ? "O" : null));
						TpoPK idDoc = crearDocumentoExpediente(idExp, idTipoDoc, exef, datos, idUniOrg);
						docs[i].setREFDOCEXP(idDoc);
						completarDocumentoGenerado(idDoc, datos.getTIPODOC(), datos.getMODOGEN(), datosParametros, conPlantilla ? plantilla : null);
					}
					condDAO.evaluarCondAccDocu(idExp, idDocPer, exef, idDefProc, fechaGen, msgs, "A", "G", getTipoAcceso(), formatoFecha,
							strUsuario, this);
					condDAO.evaluarCondAccDocu(idExp, idDocPer, exef, idDefProc, fechaGen, msgs, "W", "G", getTipoAcceso(), formatoFecha,
							strUsuario, this);
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return msgs.toArray(new TrMensajeCondicionAccion[msgs.size()]);
	}

	/**
	 * Completa un documento recién generado: guarda sus parámetros, copia los
	 * párrafos de su tipo (sustituyendo las variables si el tipo lo indica) y, con plantilla de
	 * office, genera su contenido. Las llamadas internas a la API no confirman la transacción.
	 *
	 * @param idDoc documento generado.
	 * @param tipo tipo del documento.
	 * @param modoGen modo de generación ("P" PDF con párrafos, "O" office, "R" informe).
	 * @param datosParametros valores de los parámetros, o null.
	 * @param plantilla plantilla de office, o null.
	 * @throws TrException si falla alguno de los pasos.
	 */
	private void completarDocumentoGenerado(TpoPK idDoc, TrTipoDocumento tipo, String modoGen, TrValorParametro[] datosParametros,
			TrPlantillaTipoDocumento plantilla) throws TrException {
		boolean autoCommitPrevio = this.autoCommit;
		this.autoCommit = false;
		try {
			if (datosParametros != null && datosParametros.length > 0) {
				estableceParametrosDocumento(idDoc, datosParametros);
			}
			if (!"O".equals(modoGen)) {
				TrParrafoTipoDocumento[] parrafos = obtenerParrafosTipoDocumento(tipo.getREFTIPODOC(), null, null);
				if (parrafos != null && parrafos.length > 0) {
					incorporarParrafosDocumento(idDoc, TrUtil.convertirParrafoTipoDocumento(parrafos));
					if ("S".equals(tipo.getFUSIONARVAR())) {
						new TrVariableDAO(conexion, getTipoAcceso(), formatoFecha).sustituirVariablesDocumento(idDoc,
								sistemaEstablecido.getREFSTMA(), this);
					}
				}
			}
		} finally {
			this.autoCommit = autoCommitPrevio;
		}
		if (plantilla != null) generarContenidoPlantilla(idDoc, plantilla);
	}

	/**
	 * Genera el contenido de un documento a partir de una plantilla de office: sustituye las
	 * variables de la plantilla por sus valores para el documento y guarda el resultado.
	 *
	 * @param idDoc documento.
	 * @param plantilla plantilla de office.
	 * @throws TrException si falla la sustitución o el guardado.
	 */
	private void generarContenidoPlantilla(TpoPK idDoc, TrPlantillaTipoDocumento plantilla) throws TrException {
		try {
			byte[] bytesPlantilla = plantilla.getPLANTILLAOFFICE();
			TrOpenDocumentService odService = TrUtil.getOpenDocumentService(datosComponenteOO);
			List variables = odService.getVariables(new ByteArrayInputStream(bytesPlantilla));
			TrVariableDAO varDAO = new TrVariableDAO(conexion, getTipoAcceso(), formatoFecha);
			HashMap<String, String> valores = new HashMap<String, String>();
			for (int i = 0; variables != null && i < variables.size(); i++) {
				String nombre = String.valueOf(variables.get(i));
				TpoPK idVar = varDAO.obtenerIdentificadorVariable(nombre, sistemaEstablecido.getREFSTMA());
				if (idVar != null && idVar.getPkVal() != null) {
					Object valor = varDAO.obtenerValorVariable(idVar, idDoc, this);
					valores.put(nombre, valor != null ? valor.toString() : "");
				}
			}
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			odService.replaceVars(new ByteArrayInputStream(bytesPlantilla), valores, salida);
			new TrDocumentoExpedienteDAO(conexion).actualizarDatosFichero(idDoc, plantilla.getNOMBRE(), plantilla.getFORMATO(),
					salida.toByteArray(), null, null, null);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException("Error al generar el documento con la plantilla " + plantilla.getNOMBRE() + ": " + ex.getMessage(), ex);
		}
	}

	/**
	 * Firma un documento por un puesto dentro de la transacción en curso: completa la firma prevista
	 * del puesto o la añade, y actualiza el estado del documento.
	 *
	 * @param idDocExp documento.
	 * @param fecha fecha de la firma; si es nula, la actual.
	 * @param idPuestoTrab puesto de trabajo.
	 * @param idUniOrg unidad orgánica.
	 * @param usuarioPTUO usuario que ocupa el puesto.
	 * @param editable "S" si el texto es editable.
	 * @param txtPie texto del pie de firma.
	 * @param txtFdo texto del firmado.
	 * @param tipoFirmaEni tipo de firma ENI, o null.
	 * @throws TrException con el código 20126 si el puesto ya había firmado.
	 */
	private void firmarDocumentoAux(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab, TpoPK idUniOrg, String usuarioPTUO, String editable,
			String txtPie, String txtFdo, String tipoFirmaEni) throws TrException {
		if (idPuestoTrab == null || idUniOrg == null) throw gestionError(-20126L);
		Timestamp fechaFirma = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal() : new Timestamp(System.currentTimeMillis());
		TpoPK idFirma = buscarFirmaPuesto(idDocExp, null, idUniOrg, idPuestoTrab);
		if (idFirma != null) {
			int n;
			try {
				Connection conn = obtenerConexion();
				StringBuffer query = new StringBuffer("UPDATE TR_FIRMAS_DOCEXP ");
				query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				query.append("F_FIRMA = ?, USUA_C_USUARIO = ?, USUA_C_USU_DIGI = COALESCE(?, USUA_C_USU_DIGI), L_EDITABLE = ?, T_PIE = ?, ");
				query.append("T_FDO = ?, V_TIPO_FIRMA_ENI = COALESCE(?, V_TIPO_FIRMA_ENI) WHERE X_FIDO = ? AND F_FIRMA IS NULL");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), 1);
					pstmt.setTimestamp(i++, fechaFirma);
					pstmt.setString(i++, strUsuario);
					pstmt.setString(i++, usuarioPTUO);
					pstmt.setString(i++, TrUtil.comprobarNulo(editable, "N"));
					pstmt.setString(i++, txtPie);
					pstmt.setString(i++, txtFdo);
					pstmt.setString(i++, tipoFirmaEni);
					pstmt.setBigDecimal(i++, idFirma.getPkVal());
					n = pstmt.executeUpdate();
				}
			} catch (SQLException ex) {
				throw new TrException(ex.getMessage(), ex);
			} finally {
				devolverConexion();
			}
			if (n == 0) throw gestionError(-20126L);
		} else {
			TrFirmaDocumentoExpediente firma = new TrFirmaDocumentoExpediente();
			firma.setREFDOCEXP(idDocExp);
			firma.setFECHA(fechaFirma);
			firma.setUSUARIO(strUsuario);
			firma.setUSUARIODIG(usuarioPTUO);
			TrFirmante firmante = new TrFirmante();
			firmante.setUNIORGANICA(idUniOrg);
			firmante.setPTOTRABAJO(idPuestoTrab);
			firma.setFIRMANTEPPAL(firmante);
			firma.setEDITABLE(TrUtil.comprobarNulo(editable, "N"));
			firma.setTXTPIE(txtPie);
			firma.setTXTFDO(txtFdo);
			firma.setV_TIPO("F");
			firma.setTIPOFIRMAENI(tipoFirmaEni);
			insertarFirmaDocExp(firma);
		}
		actualizarEstadoFirmado(idDocExp);
	}

	/**
	 * Busca la firma de un puesto de trabajo en un documento.
	 *
	 * @param idDocExp documento.
	 * @param usuarioDig usuario que firma digitalmente, o null para cualquiera.
	 * @param idUniOrg unidad orgánica.
	 * @param codPtoTrab puesto de trabajo.
	 * @return identificador de la firma, o null si no la hay.
	 * @throws TrException si falla la consulta.
	 */
	private TpoPK buscarFirmaPuesto(TpoPK idDocExp, String usuarioDig, TpoPK idUniOrg, String codPtoTrab) throws TrException {
		TpoPK idFirma = null;
		try {
			Connection conn = obtenerConexion();
			StringBuffer query = new StringBuffer("SELECT X_FIDO FROM TR_FIRMAS_DOCEXP WHERE DOEX_X_DOEX = ? AND PUOR_X_UORG = ? AND PUOR_X_PUTR = ? ");
			if (usuarioDig != null) query.append("AND USUA_C_USU_DIGI = ? ");
			query.append("ORDER BY X_FIDO");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				pstmt.setBigDecimal(1, idDocExp.getPkVal());
				pstmt.setBigDecimal(2, idUniOrg != null ? idUniOrg.getPkVal() : null);
				pstmt.setString(3, codPtoTrab);
				if (usuarioDig != null) pstmt.setString(4, usuarioDig);
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) idFirma = new TpoPK(rs.getBigDecimal(1));
				}
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		return idFirma;
	}

	/**
	 * Inserta una firma de documento. Si no trae orden se le da el siguiente del documento.
	 *
	 * @param firma datos de la firma; al terminar trae su identificador.
	 * @throws TrException si falla la inserción.
	 */
	private void insertarFirmaDocExp(TrFirmaDocumentoExpediente firma) throws TrException {
		try {
			Connection conn = obtenerConexion();
			if (firma.getORDEN() == null) {
				StringBuffer queryOrden = new StringBuffer("SELECT COALESCE(MAX(N_ORDEN), 0) + 1 FROM TR_FIRMAS_DOCEXP WHERE DOEX_X_DOEX = ?");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, queryOrden, log.isDebugEnabled())) {
					pstmt.setBigDecimal(1, firma.getREFDOCEXP().getPkVal());
					try (ResultSet rs = pstmt.executeQuery()) {
						if (rs.next()) firma.setORDEN(Integer.valueOf(rs.getInt(1)));
					}
				}
			}
			TpoPK idFirma = new TpoPK(conexion.obtenerValorSecuencia("TR_S_FIDO"));
			TrFirmante firmante = firma.getFIRMANTEPPAL();
			StringBuffer query = new StringBuffer("INSERT INTO TR_FIRMAS_DOCEXP (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_FIDO, DOEX_X_DOEX, F_FIRMA, USUA_C_USUARIO, USUA_C_USU_DIGI, INTE_X_INTE, PUOR_X_UORG, PUOR_X_PUTR, L_EDITABLE, ");
			query.append("T_PIE, T_FDO, T_AUXILIAR, C_HASH_PTF, F_FIRMA_DIGI, C_TRANSACCION, N_ORDEN, V_TIPO_FIRMA, V_TIPO, V_TIPO_FIRMA_ENI, ");
			query.append("B_PKCS7) VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				int i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), 1);
				pstmt.setBigDecimal(i++, idFirma.getPkVal());
				pstmt.setBigDecimal(i++, firma.getREFDOCEXP().getPkVal());
				pstmt.setTimestamp(i++, firma.getFECHA());
				pstmt.setString(i++, firma.getUSUARIO());
				pstmt.setString(i++, firma.getUSUARIODIG());
				pstmt.setBigDecimal(i++, firma.getREFINTERESADO() != null ? firma.getREFINTERESADO().getPkVal() : null);
				pstmt.setBigDecimal(i++, firmante != null && firmante.getUNIORGANICA() != null ? firmante.getUNIORGANICA().getPkVal() : null);
				pstmt.setString(i++, firmante != null ? firmante.getPTOTRABAJO() : null);
				pstmt.setString(i++, TrUtil.comprobarNulo(firma.getEDITABLE(), "N"));
				pstmt.setString(i++, firma.getTXTPIE());
				pstmt.setString(i++, firma.getTXTFDO());
				pstmt.setString(i++, firma.getTXTAUX());
				pstmt.setString(i++, firma.getHASH());
				pstmt.setTimestamp(i++, firma.getFECHAFIRMADIG());
				pstmt.setString(i++, firma.getCODTRANSACCION());
				pstmt.setInt(i++, firma.getORDEN().intValue());
				pstmt.setString(i++, firma.getTIPOFIRMA());
				pstmt.setString(i++, TrUtil.comprobarNulo(firma.getV_TIPO(), "F"));
				pstmt.setString(i++, firma.getTIPOFIRMAENI());
				if (conexion.isOracle() && firma.getPKCS7() != null) {
					Blob blob = conn.createBlob();
					blob.setBytes(1, firma.getPKCS7());
					pstmt.setBlob(i++, blob);
				} else {
					pstmt.setBytes(i++, firma.getPKCS7());
				}
				pstmt.executeUpdate();
			}
			firma.setREFFIRMADOCEXP(idFirma);
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Pasa el documento a firmado ("F") cuando todas sus firmas están hechas y, si el documento se
	 * firma digitalmente, todas tienen firma digital.
	 *
	 * @param idDocExp documento.
	 * @throws TrException si falla la consulta o la actualización.
	 */
	private void actualizarEstadoFirmado(TpoPK idDocExp) throws TrException {
		int pendientes = 0;
		try {
			Connection conn = obtenerConexion();
			StringBuffer query = new StringBuffer("SELECT COUNT(*) FROM TR_FIRMAS_DOCEXP FD, TR_DOCUMENTOS_EXPEDIENTES DE ");
			query.append("WHERE FD.DOEX_X_DOEX = ? AND DE.X_DOEX = FD.DOEX_X_DOEX ");
			query.append("AND (FD.F_FIRMA IS NULL OR (DE.L_FIRMA_DIGI = 'S' AND FD.F_FIRMA_DIGI IS NULL))");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				pstmt.setBigDecimal(1, idDocExp.getPkVal());
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) pendientes = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		if (pendientes == 0) new TrDocumentoExpedienteDAO(conexion).actualizarEstadoDocumentoExp(idDocExp, "F");
	}

	/**
	 * Guarda en el gestor documental la firma digital de un firmante si el documento está allí.
	 *
	 * @param idDocExp documento.
	 * @param usuarioDig usuario que firma digitalmente.
	 * @param idUniOrg unidad orgánica.
	 * @param codPtoTrab puesto de trabajo.
	 * @throws TrException si falla el gestor documental.
	 */
	private void guardarFirmaEnGestorDocumental(TpoPK idDocExp, String usuarioDig, TpoPK idUniOrg, String codPtoTrab) throws TrException {
		if (StringUtils.isBlank(compWarda)) return;
		if (StringUtils.isBlank(new TrDocumentoExpedienteDAO(conexion).obtenerRefWarda(idDocExp))) return;
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, compWarda);
		TrComponente[] comps = new TrComponenteDAO(conexion).obtenerComponente(null, where, null);
		if (comps == null || comps.length == 0) return;
		new TrContentManagerDAO(conexion, this, comps[0]).crearFirmaAnexo(idDocExp, usuarioDig, idUniOrg, codPtoTrab, false);
	}

	/**
	 * Crea el generador de PDF que corresponde a la versión de iText en uso, configurado con la
	 * conexión, el gestor documental del sistema (si lo hay), la configuración del editor de
	 * documentos y la URL de informes.
	 *
	 * @return generador de PDF.
	 * @throws TrException si falla la carga de la configuración del editor.
	 */
	private TrGeneradorPdf crearGeneradorPdf() throws TrException {
		ContentManagerFacade manager = null;
		if (StringUtils.isNotBlank(compWarda)) {
			try {
				manager = ContentManagerFacade.createInstance(conexion, compWarda, this);
			} catch (TrException ex) {
				log.warn("No se ha podido crear el gestor documental " + compWarda + ": " + ex.getMessage());
			}
		}
		TrGeneradorPdf generador;
		if (ITEXT_VERSION_2.equals(versionItext)) {
			generador = new TrGeneradorIText2(conexion, getTipoAcceso(), formatoFecha, manager);
		} else {
			generador = new TrGeneradorIText1(conexion, getTipoAcceso(), formatoFecha, manager);
		}
		if (hashTiposParrafos == null) cargarConfiguracionEditor();
		generador.setHashTiposParrafos(hashTiposParrafos);
		generador.setHashFuentes(hashFuentes);
		generador.setArrayImagenesFondo(arrayImagenesFondo);
		generador.setArrayFirmas(arrayFirmasEditor);
		generador.setCabeceraDoc(cabeceraDocEditor);
		generador.setMargenesEditor(margenesEditor);
		generador.setUrlAplicacionCliente(urlAplicacionCliente);
		generador.setUrlReport(strUrlReport);
		return generador;
	}

	/**
	 * Valor de un atributo de un elemento XML, o null si no lo tiene.
	 *
	 * @param e elemento.
	 * @param nombre nombre del atributo.
	 * @return valor del atributo, o null.
	 */
	private static String atributo(Element e, String nombre) {
		return e.hasAttribute(nombre) ? e.getAttribute(nombre) : null;
	}

	/**
	 * Valor numérico de un atributo de un elemento XML, o 0 si no lo tiene o no es numérico.
	 *
	 * @param e elemento.
	 * @param nombre nombre del atributo.
	 * @return valor del atributo.
	 */
	private static float atributoFloat(Element e, String nombre) {
		String valor = atributo(e, nombre);
		if (StringUtils.isBlank(valor)) return 0;
		try {
			return Float.parseFloat(valor.trim());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/**
	 * Obtiene la definición de procedimiento con que se tramita un expediente (su cambio de
	 * evolución activo).
	 *
	 * @param idExp expediente.
	 * @return definición de procedimiento, o null si no tiene.
	 * @throws TrException si falla la consulta.
	 */
	private TpoPK obtenerDefProcedimientoActivo(TpoPK idExp) throws TrException {
		TpoPK idDefProc = null;
		try {
			Connection conn = obtenerConexion();
			StringBuffer query = new StringBuffer("SELECT MAX(VEFL_X_TIEV) FROM TR_CAMBIOS_EVOLEXPS WHERE EXPE_X_EXPE = ? AND L_ACTIVO = 'S'");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				pstmt.setBigDecimal(1, idExp.getPkVal());
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next() && rs.getBigDecimal(1) != null) idDefProc = new TpoPK(rs.getBigDecimal(1));
				}
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		return idDefProc;
	}

	/**
	 * Guarda los otros datos de una entidad sin confirmar la transacción en curso.
	 *
	 * @param id identificador de la entidad.
	 * @param tipo tipo de la entidad ("I", "P", "E" o "D").
	 * @param contenido contenido a guardar.
	 * @throws TrException si falla el guardado.
	 */
	private void actualizarOtrosDatosEnTransaccion(TpoPK id, String tipo, String contenido) throws TrException {
		boolean autoCommitPrevio = this.autoCommit;
		this.autoCommit = false;
		try {
			actualizarOtrosDatos(id, tipo, contenido);
		} finally {
			this.autoCommit = autoCommitPrevio;
		}
	}

	/**
	 * Obtiene el siguiente número ENI sin usar sentencias propias de Oracle: el siguiente valor de
	 * la secuencia TR_NUM_ENI si existe o, si no, el del numerador del año y sistema, que se crea si
	 * no existe (empezando por 1) y se incrementa comprobando que nadie lo ha cambiado entretanto.
	 *
	 * @param conn conexión de la operación.
	 * @param anyo año del numerador.
	 * @param sistema código del sistema.
	 * @return número obtenido.
	 * @throws TrException si no se puede obtener.
	 * @throws SQLException si falla el acceso a la base de datos.
	 */
	private Long siguienteNumeroEni(Connection conn, String anyo, String sistema) throws TrException, SQLException {
		Savepoint antesSecuencia = conn.setSavepoint();
		try {
			BigDecimal valor = conexion.obtenerValorSecuencia("TR_NUM_ENI");
			if (valor != null) return Long.valueOf(valor.longValue());
		} catch (Exception ex) {
			log.debug("No existe la secuencia TR_NUM_ENI, se usa TR_NUMERADORES: " + ex.getMessage());
			conn.rollback(antesSecuencia);
		}
		TrNumeradorDAO numeradorDAO = new TrNumeradorDAO(conexion);
		for (int intento = 0; intento < 10; intento++) {
			TrNumerador numerador = numeradorDAO.obtenerNumerador(anyo, sistema);
			if (numerador == null) {
				TrNumerador nuevo = new TrNumerador();
				nuevo.setANYO(anyo);
				nuevo.setSIS_ORIGEN(sistema);
				nuevo.setNUMERADOR(Long.valueOf(2L));
				numeradorDAO.crearNumerador(nuevo);
				return Long.valueOf(1L);
			}
			StringBuffer query = new StringBuffer("UPDATE TR_NUMERADORES ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("NUMERADOR = ? WHERE X_NUM = ? AND NUMERADOR = ?");
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				int i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), 1);
				pstmt.setLong(i++, numerador.getNUMERADOR().longValue() + 1L);
				pstmt.setBigDecimal(i++, numerador.getXNUM().getPkVal());
				pstmt.setLong(i++, numerador.getNUMERADOR().longValue());
				if (pstmt.executeUpdate() == 1) return numerador.getNUMERADOR();
			}
		}
		throw new TrException("No se ha podido obtener el numerador ENI del año " + anyo);
	}

	/**
	 * Indica si dos claves tienen el mismo valor, sin tener en cuenta la escala (5 y 5.0 son
	 * iguales). Una clave nula o vacía no es igual a ninguna.
	 *
	 * @param a primera clave.
	 * @param b segunda clave.
	 * @return <code>true</code> si ambas tienen valor y es el mismo.
	 */
	private static boolean mismaClave(TpoPK a, TpoPK b) {
		return a != null && b != null && a.getPkVal() != null && b.getPkVal() != null && a.getPkVal().compareTo(b.getPkVal()) == 0;
	}

	protected boolean filtroFirmantes = false;

	/** Tipos de párrafo del editor por abreviatura. */
	protected Hashtable<String, TrTipoParrafoEditor> hashTiposParrafos = null;
	/** Fuentes del editor por nombre. */
	protected Hashtable<String, TrFuenteEditor> hashFuentes = null;
	/** Imágenes de fondo del editor. */
	protected ArrayList<TrImagenFondo> arrayImagenesFondo = null;
	/** Formatos de las firmas del editor. */
	protected ArrayList<TrFirmaEditor> arrayFirmasEditor = null;
	/** Cabecera de documento del editor. */
	protected TrCabeceraDocumento cabeceraDocEditor = null;
	/** Márgenes de página del editor. */
	protected TrMargenesEditor margenesEditor = null;
	/** URL de la aplicación cliente, base de las rutas de fuentes, imágenes y configuración. */
	protected String urlAplicacionCliente = null;

	/**
	 * Carga la configuración del editor de documentos en los atributos de la API (tipos de párrafo,
	 * fuentes, imágenes de fondo, firmas, cabecera, márgenes y URL de la aplicación cliente).
	 * <p>
	 * La configuración es un XML que se toma de la constante <code>EDITOR_DOCUMENTOS</code> del
	 * sistema establecido (o del sistema por defecto): su valor es el propio XML o la URL del fichero
	 * XML, relativa a la constante <code>URL_APLICACION_CLIENTE</code> si no es absoluta. Si la
	 * constante no existe se usa el recurso <code>ralreria/conf/editor.xml</code> del classpath, si lo
	 * hay. Sin configuración, el editor queda vacío. El XML tiene esta forma:
	 * </p>
	 * <pre>
	 * &lt;editor urlAplicacionCliente="http://..."&gt;
	 *   &lt;margenes izquierda="36" derecha="36" arriba="72" abajo="36"/&gt;
	 *   &lt;cabecera fuente="arial" tamanio="9" color="0,0,0"&gt;Texto con $$VARIABLES$$&lt;/cabecera&gt;
	 *   &lt;fuente nombre="arial" source="/fuentes/arial.ttf"/&gt;
	 *   &lt;imagenFondo source="/img/logo.png" width="100" height="50" x="20" y="780"/&gt;
	 *   &lt;firma digital="true" fuente="arial" tamanio="8" color="0,0,0"/&gt;
	 *   &lt;tipoParrafo abreviatura="TXT" descripcion="Texto" porDefecto="true" fuente="arial" tamanio="10"
	 *       color="0,0,0" interlineado="12" saltoPagina="false"&gt;
	 *     &lt;item tipo="text" texto="" tamanio="30" border="N"/&gt;
	 *     &lt;item tipo="textarea" tamanio="70" separadorCols="," separadorRows=";" cabecera="false"
	 *         colorCabecera="200,200,200" width="0" height="0"/&gt;
	 *   &lt;/tipoParrafo&gt;
	 * &lt;/editor&gt;
	 * </pre>
	 *
	 * @return <code>true</code> si se ha cargado alguna configuración.
	 * @throws TrException si el XML no es válido.
	 */
	protected boolean cargarConfiguracionEditor() throws TrException {
		Hashtable<String, TrTipoParrafoEditor> tipos = new Hashtable<String, TrTipoParrafoEditor>();
		Hashtable<String, TrFuenteEditor> fuentes = new Hashtable<String, TrFuenteEditor>();
		ArrayList<TrImagenFondo> imagenes = new ArrayList<TrImagenFondo>();
		ArrayList<TrFirmaEditor> firmas = new ArrayList<TrFirmaEditor>();
		TrCabeceraDocumento cabecera = null;
		TrMargenesEditor margenes = null;
		String urlCliente = null;
		boolean cargada = false;
		TpoPK idStma = sistemaEstablecido != null ? sistemaEstablecido.getREFSTMA() : null;
		String conf = valorConstante("EDITOR_DOCUMENTOS", idStma);
		if (conf == null) conf = valorConstante("EDITOR_DOCUMENTOS", getSistemaPorDefecto(null));
		urlCliente = valorConstante("URL_APLICACION_CLIENTE", idStma);
		if (urlCliente == null) urlCliente = valorConstante("URL_APLICACION_CLIENTE", getSistemaPorDefecto(null));
		InputStream xml = null;
		try {
			if (StringUtils.isNotBlank(conf)) {
				String valor = conf.trim();
				if (valor.startsWith("<")) {
					xml = new ByteArrayInputStream(valor.getBytes("UTF-8"));
				} else {
					String url = (valor.indexOf("://") < 0 && urlCliente != null) ? urlCliente + valor : valor;
					xml = new URL(url).openStream();
				}
			} else {
				xml = TrAPIUI.class.getClassLoader().getResourceAsStream("ralreria/conf/editor.xml");
			}
			if (xml != null) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				dbf.setExpandEntityReferences(false);
				Element raiz = dbf.newDocumentBuilder().parse(xml).getDocumentElement();
				if (StringUtils.isNotBlank(raiz.getAttribute("urlAplicacionCliente"))) urlCliente = raiz.getAttribute("urlAplicacionCliente");
				NodeList nodos = raiz.getChildNodes();
				for (int i = 0; i < nodos.getLength(); i++) {
					if (!(nodos.item(i) instanceof Element)) continue;
					Element e = (Element) nodos.item(i);
					String nombre = e.getTagName();
					if ("margenes".equals(nombre)) {
						margenes = new TrMargenesEditor();
						margenes.setIzquierda(atributoFloat(e, "izquierda"));
						margenes.setDerecha(atributoFloat(e, "derecha"));
						margenes.setArriba(atributoFloat(e, "arriba"));
						margenes.setAbajo(atributoFloat(e, "abajo"));
					} else if ("cabecera".equals(nombre)) {
						cabecera = new TrCabeceraDocumento();
						cabecera.setContenido(e.getTextContent());
						cabecera.setFuente(atributo(e, "fuente"));
						cabecera.setTamanioFuente((int) atributoFloat(e, "tamanio"));
						cabecera.setColorRGB(atributo(e, "color"));
					} else if ("fuente".equals(nombre)) {
						TrFuenteEditor fuente = new TrFuenteEditor();
						fuente.setSource(atributo(e, "source"));
						if (atributo(e, "nombre") != null) fuentes.put(atributo(e, "nombre"), fuente);
					} else if ("imagenFondo".equals(nombre)) {
						TrImagenFondo imagen = new TrImagenFondo();
						imagen.setSource(atributo(e, "source"));
						imagen.setWidth(atributoFloat(e, "width"));
						imagen.setHeight(atributoFloat(e, "height"));
						imagen.setPosicionX(atributoFloat(e, "x"));
						imagen.setPosicionY(atributoFloat(e, "y"));
						imagenes.add(imagen);
					} else if ("firma".equals(nombre)) {
						TrFirmaEditor firma = new TrFirmaEditor();
						firma.setDigital("true".equalsIgnoreCase(atributo(e, "digital")));
						firma.setFuente(atributo(e, "fuente"));
						firma.setTamanioFuente((int) atributoFloat(e, "tamanio"));
						firma.setColorRGB(atributo(e, "color"));
						firmas.add(firma);
					} else if ("tipoParrafo".equals(nombre) && atributo(e, "abreviatura") != null) {
						TrTipoParrafoEditor tipo = new TrTipoParrafoEditor();
						tipo.setAbreviatura(atributo(e, "abreviatura"));
						tipo.setDescripcion(atributo(e, "descripcion"));
						tipo.setPorDefecto("true".equalsIgnoreCase(atributo(e, "porDefecto")));
						tipo.setDefinidoXml(true);
						tipo.setFuente(atributo(e, "fuente"));
						tipo.setTamanioFuente((int) atributoFloat(e, "tamanio"));
						tipo.setColorRGB(atributo(e, "color"));
						tipo.setInterlineado(atributoFloat(e, "interlineado"));
						tipo.setSaltoPagina("true".equalsIgnoreCase(atributo(e, "saltoPagina")));
						NodeList items = e.getElementsByTagName("item");
						for (int j = 0; j < items.getLength(); j++) {
							Element it = (Element) items.item(j);
							TrItemEditor item = new TrItemEditor();
							item.setTipo(atributo(it, "tipo"));
							item.setTexto(atributo(it, "texto"));
							item.setTamanio((int) atributoFloat(it, "tamanio"));
							item.setBorder(atributo(it, "border"));
							item.setSeparadorCols(atributo(it, "separadorCols"));
							item.setSeparadorRows(atributo(it, "separadorRows"));
							item.setCabecera("true".equalsIgnoreCase(atributo(it, "cabecera")));
							item.setColorRGBCabecera(atributo(it, "colorCabecera"));
							item.setWidth(atributoFloat(it, "width"));
							item.setHeight(atributoFloat(it, "height"));
							tipo.addItemEditor(item);
						}
						tipos.put(tipo.getAbreviatura(), tipo);
					}
				}
				cargada = true;
			} else {
				log.info("No hay configuración del editor de documentos (constante EDITOR_DOCUMENTOS)");
			}
		} catch (Exception ex) {
			throw new TrException("Error al cargar la configuración del editor de documentos: " + ex.getMessage(), ex);
		} finally {
			if (xml != null) {
				try {
					xml.close();
				} catch (IOException e) {
					log.warn(e.getMessage());
				}
			}
		}
		this.hashTiposParrafos = tipos;
		this.hashFuentes = fuentes;
		this.arrayImagenesFondo = imagenes;
		this.arrayFirmasEditor = firmas;
		this.cabeceraDocEditor = cabecera;
		this.margenesEditor = margenes;
		this.urlAplicacionCliente = urlCliente;
		return cargada;
	}
	/**
	 * Cambia el usuario propietario de un expediente.
	 * <p>
	 * El expediente debe existir y no estar archivado; el código de usuario es obligatorio
	 * (error <b>20126</b> si falta).
	 * </p>
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param codUsuario Código del nuevo usuario propietario.
	 * @throws TrException Si el expediente no existe, está archivado o falla la base de datos.
	 */
	public void modificarPropietarioExpediente(TpoPK idExpediente, String codUsuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, "N");
			if (StringUtils.isBlank(codUsuario)) throw gestionError(-20126L);
			new TrExpedienteDAO(conexion).modificarPropietarioExpediente(idExpediente, codUsuario);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Modifica un registro de operación existente.
	 *
	 * @param registro Datos del registro de operación, con su identificador.
	 * @throws TrException Si faltan datos (error <b>20126</b>), el registro no existe o falla la base de datos.
	 */
	public void modificarRegistroOperacion(TrRegistroOperacion registro) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			if (registro == null || registro.getREFREGOPERACION() == null || registro.getREFREGOPERACION().getPkVal() == null) {
				throw gestionError(-20126L);
			}
			int filas = new TrRegistroOperacionDAO(conexion).modificarRegistroOperacion(registro);
			if (filas == 0) throw new TrException("No existe el registro de operación " + registro.getREFREGOPERACION());
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Modifica una relación de un expediente con otro expediente, interno o externo.
	 * <p>
	 * La relación se identifica por <code>REFRELACIONEXP</code> y debe pertenecer al expediente
	 * indicado. Es externa cuando trae componente (sistema externo). La fila se sustituye por
	 * una nueva con los datos recibidos: se borra la relación y se vuelve a insertar, y el
	 * nuevo identificador queda en <code>relacionExp</code>.
	 * </p>
	 *
	 * @param idExpediente Identificador del expediente propietario de la relación.
	 * @param relacionExp Nuevos datos de la relación.
	 * @throws TrException Si faltan datos (error <b>20126</b>), el expediente está archivado o falla la base de datos.
	 */
	public void modificarRelacionExpediente(TpoPK idExpediente, TrRelacionExpediente relacionExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, "N");
			if (relacionExp == null || relacionExp.getREFRELACIONEXP() == null
					|| relacionExp.getREFRELACIONEXP().getPkVal() == null
					|| relacionExp.getREFEXPEDIENTE() == null || relacionExp.getREFEXPEDIENTE().getPkVal() == null) {
				throw gestionError(-20126L);
			}
			boolean externo = (relacionExp.getCOMPONENTE() != null && relacionExp.getCOMPONENTE().getREFCOMPONENTE() != null)
					|| (relacionExp.getREFCOMPONENTE() != null && relacionExp.getREFCOMPONENTE().getPkVal() != null);
			if (externo && relacionExp.getCOMPONENTE() == null) {
				TrComponente comp = new TrComponente();
				comp.setREFCOMPONENTE(relacionExp.getREFCOMPONENTE());
				relacionExp.setCOMPONENTE(comp);
			}
			if (!externo) comprobarExpediente(relacionExp.getREFEXPEDIENTE(), null);
			TrRelacionExpedienteDAO relaDAO = new TrRelacionExpedienteDAO(conexion);
			if (!relaDAO.existeRelacionExpediente(idExpediente, relacionExp.getREFRELACIONEXP())) {
				throw new TrException("La relación " + relacionExp.getREFRELACIONEXP() + " no pertenece al expediente " + idExpediente);
			}
			// El UPDATE del DAO no filtra por relación, así que la fila se sustituye.
			relaDAO.eliminarRelacionExpediente(idExpediente, relacionExp.getREFRELACIONEXP());
			relacionExp.setREFRELACIONEXP(relaDAO.insertarRelacionExpediente(idExpediente, relacionExp, externo));
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Cambia el interesado final y el tipo de contacto de la relación existente entre dos
	 * interesados.
	 * <p>
	 * La relación se busca por el interesado inicial, el final y el tipo de contacto, en
	 * cualquiera de los dos sentidos. Un dato nuevo nulo deja el actual.
	 * </p>
	 *
	 * @param idInteIni Interesado inicial de la relación.
	 * @param idInteFin Interesado final actual.
	 * @param idTipoCont Tipo de contacto actual.
	 * @param idInteFinNuevo Nuevo interesado final.
	 * @param idTipoContNuevo Nuevo tipo de contacto.
	 * @throws TrException Si faltan datos (error <b>20126</b>), la relación no existe o falla la base de datos.
	 */
	public void modificarRelacionInteresado(TpoPK idInteIni, TpoPK idInteFin, TpoPK idTipoCont,
			TpoPK idInteFinNuevo, TpoPK idTipoContNuevo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idInteIni == null || idInteFin == null || idTipoCont == null) throw gestionError(-20126L);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			comprobarInteresado(idInteIni);
			comprobarInteresado(idInteFin);
			if (idInteFinNuevo != null && idInteFinNuevo.getPkVal() != null) comprobarInteresado(idInteFinNuevo);
			TrRelacionInteresadoDAO relaDAO = new TrRelacionInteresadoDAO(conexion);
			ClausulaWhere where = new ClausulaWhere();
			where.addExpresion(TrRelacionInteresado.CAMPO_REFINTERESADO, OperadorWhere.OP_IGUAL, idInteFin.toString());
			where.addExpresion(TrRelacionInteresado.CAMPO_REFTIPOCONT, OperadorWhere.OP_IGUAL, idTipoCont.toString());
			TrRelacionInteresado[] relaciones = relaDAO.obtenerRelacionesInteresado(idInteIni, where, null);
			if (relaciones == null || relaciones.length == 0) {
				throw new TrException("No existe la relación entre los interesados " + idInteIni + " y " + idInteFin);
			}
			TrRelacionInteresado rela = relaciones[0];
			for (int i = 0; i < relaciones.length; i++) {
				if ("AB".equals(relaciones[i].getSENTIDORELACION())) {
					rela = relaciones[i];
					break;
				}
			}
			TpoPK nuevoFin = (idInteFinNuevo != null && idInteFinNuevo.getPkVal() != null) ? idInteFinNuevo : idInteFin;
			TrInteresado interesado = new TrInteresado();
			if ("BA".equals(rela.getSENTIDORELACION())) {
				// En la fila guardada el interesado inicial es el otro extremo.
				rela.setREFINTERESADOINI(nuevoFin);
				interesado.setREFINTERESADO(idInteIni);
			} else {
				rela.setREFINTERESADOINI(idInteIni);
				interesado.setREFINTERESADO(nuevoFin);
			}
			rela.setINTERESADO(interesado);
			if (idTipoContNuevo != null && idTipoContNuevo.getPkVal() != null) {
				TrTipoContacto tipoCont = new TrTipoContacto();
				tipoCont.setREFTIPOCONT(idTipoContNuevo);
				rela.setTIPOCONTACTO(tipoCont);
			}
			relaDAO.modificarRelacionInteresado(rela);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Modifica una relación entre interesados identificada por su clave.
	 *
	 * @param relacionInteresado Datos de la relación: clave, interesado inicial, interesado final y tipo de contacto obligatorios.
	 * @throws TrException Si faltan datos (error <b>20126</b>), algún interesado no existe o falla la base de datos.
	 */
	public void modificarRelacionInteresado(TrRelacionInteresado relacionInteresado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (relacionInteresado == null || relacionInteresado.getREFRELACIONINTE() == null
				|| relacionInteresado.getREFINTERESADOINI() == null || relacionInteresado.getINTERESADO() == null
				|| relacionInteresado.getTIPOCONTACTO() == null) {
			throw gestionError(-20126L);
		}
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			comprobarInteresado(relacionInteresado.getREFINTERESADOINI());
			comprobarInteresado(relacionInteresado.getINTERESADO().getREFINTERESADO());
			int filas = new TrRelacionInteresadoDAO(conexion).modificarRelacionInteresado(relacionInteresado);
			if (filas == 0) throw new TrException("No existe la relación de interesados " + relacionInteresado.getREFRELACIONINTE());
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Modifica las fechas y las observaciones de una tarea de un expediente.
	 * <p>
	 * El tipo de tarea indica dónde está: <code>D</code> documento del expediente (fecha de alta,
	 * fecha límite y observaciones del documento), <code>T</code> paso de fase por una transición
	 * (fecha de entrada, fecha límite y observaciones del expediente en fase) y <code>B</code>
	 * otra tarea (fecha de comienzo, fecha límite y observaciones).
	 * </p>
	 *
	 * @param idTareaExp Identificador de la tarea (documento, expediente en fase u otra tarea).
	 * @param tipoTarea Tipo de tarea: <code>D</code>, <code>T</code> o <code>B</code>.
	 * @param fechaInicio Nueva fecha de inicio.
	 * @param fechaLimite Nueva fecha límite.
	 * @param observaciones Nuevas observaciones.
	 * @throws TrException Si faltan datos (error <b>20126</b>), la tarea no existe, el expediente está archivado o falla la base de datos.
	 */
	public void modificarTareaExpediente(TpoPK idTareaExp, String tipoTarea, TpoDate fechaInicio,
			TpoDate fechaLimite, String observaciones) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idTareaExp == null || idTareaExp.getPkVal() == null || tipoTarea == null) throw gestionError(-20126L);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			Timestamp inicio = fechaInicio != null ? fechaInicio.getDateVal() : null;
			Timestamp limite = fechaLimite != null ? fechaLimite.getDateVal() : null;
			StringBuffer query = null;
			if ("D".equalsIgnoreCase(tipoTarea)) {
				comprobarDocExp(idTareaExp, "N");
				if ("S".equals(comprobarPermisos)) {
					comprobarPermisosDoc(idTareaExp, "E", null, null);
				} else {
					comprobarNoPermisosDoc(idTareaExp, null, null);
				}
				query = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
				query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				query.append(" F_ALTA = COALESCE(?, F_ALTA), F_LIMITE = ?, T_OBSERVACIONES = ? WHERE X_DOEX = ?");
			} else if ("T".equalsIgnoreCase(tipoTarea)) {
				TpoPK idExp = new TrExpedienteFaseDAO(conexion).obtenerExpDeExpFase(idTareaExp);
				if (idExp == null || idExp.getPkVal() == null) throw gestionError(-20126L);
				comprobarExpediente(idExp, "N");
				new TrExpedienteFaseDAO(conexion).modificarFechaEntAndFechaLimAndObservExpFase(
						fechaInicio, fechaLimite, observaciones, idTareaExp);
			} else {
				BigDecimal idExp = null;
				try (PreparedStatement pstmt = conn.prepareStatement("SELECT EXPE_X_EXPE FROM TR_TAREAS_EXPEDIENTE WHERE X_TAEX = ?")) {
					pstmt.setBigDecimal(1, idTareaExp.getPkVal());
					try (ResultSet rs = pstmt.executeQuery()) {
						if (rs.next()) idExp = rs.getBigDecimal(1);
					}
				}
				if (idExp == null) throw new TrException("No existe la tarea " + idTareaExp);
				comprobarExpediente(new TpoPK(idExp), "N");
				query = new StringBuffer("UPDATE TR_TAREAS_EXPEDIENTE ");
				query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				query.append(" F_COMIENZO = COALESCE(?, F_COMIENZO), F_LIMITE = ?, T_OBSERVACIONES = ? WHERE X_TAEX = ?");
			}
			if (query != null) {
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isInfoEnabled())) {
					int i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), 1);
					pstmt.setTimestamp(i++, inicio);
					pstmt.setTimestamp(i++, limite);
					pstmt.setString(i++, observaciones);
					pstmt.setBigDecimal(i++, idTareaExp.getPkVal());
					if (log.isInfoEnabled()) log.info(((LoggableStatement) pstmt).getQueryString());
					pstmt.executeUpdate();
				}
			}
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Modifica un usuario asignado a un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param usuarioAsig Datos del usuario asignado.
	 * @throws TrException Si faltan datos (error <b>20126</b>), el expediente está archivado o falla la base de datos.
	 * @deprecated Usar {@link #modificarUsuarioAsignadoExpediente(TrUsuarioAsignado)}.
	 */
	@Deprecated
	public void modificarUsuarioAsignadoExpediente(TpoPK idExpediente, TrUsuarioAsignado usuarioAsig) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (usuarioAsig == null) throw gestionError(-20126L);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, "N");
			new TrUsuarioAsignadoDAO(conexion).modificarUsuarioAsignado(idExpediente, usuarioAsig);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Modifica un usuario asignado a un expediente identificado por su clave.
	 *
	 * @param usuarioAsig Datos del usuario asignado, con su clave.
	 * @throws TrException Si faltan datos (error <b>20126</b>), no existe la asignación o falla la base de datos.
	 */
	public void modificarUsuarioAsignadoExpediente(TrUsuarioAsignado usuarioAsig) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (usuarioAsig == null || usuarioAsig.getREFUSUASIGNADO() == null || usuarioAsig.getREFUSUASIGNADO().getPkVal() == null) {
			throw gestionError(-20126L);
		}
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			TrUsuarioAsignadoDAO usuAsigDAO = new TrUsuarioAsignadoDAO(conexion);
			if (!usuAsigDAO.existeUsuarioAsignado(usuarioAsig.getREFUSUASIGNADO())) {
				throw new TrException("No existe el usuario asignado " + usuarioAsig.getREFUSUASIGNADO());
			}
			usuAsigDAO.modificarUsuarioAsignado(usuarioAsig);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Notifica documentos firmados a sus interesados en una única remesa, a través del
	 * componente de notificación del sistema.
	 * <p>
	 * El código DIR3 de la remesa es el del organismo del expediente. El número máximo de envíos
	 * sale de la constante <code>MAX_ENVIOS_NOTIFICACION</code> (1 si no existe) y la URL de
	 * verificación de firma de <code>URL_VERIFICACION_FIRMA</code>.
	 * </p>
	 *
	 * @param documentosInteresados Pares documento-interesado a notificar; todos del mismo expediente.
	 * @param asunto Asunto de la notificación.
	 * @param texto Texto de la notificación.
	 * @throws TrException Si faltan datos, no hay componente de notificación o falla el envío.
	 */
	public void notificaDocumentosInteresados(TrInteresadoDocumento[] documentosInteresados, String asunto,
			String texto) throws TrException {
		this.notificaDocumentosInteresados(documentosInteresados, asunto, texto, null);
	}

	/**
	 * Notifica documentos firmados a sus interesados en una única remesa, a través del
	 * componente de notificación del sistema, en nombre de un empleado.
	 * <p>
	 * El código DIR3 de la remesa es el del organismo del empleado; si no lo tiene, el del
	 * organismo del expediente. El número máximo de envíos sale de la constante
	 * <code>MAX_ENVIOS_NOTIFICACION</code> (1 si no existe) y la URL de verificación de firma de
	 * <code>URL_VERIFICACION_FIRMA</code>.
	 * </p>
	 *
	 * @param documentosInteresados Pares documento-interesado a notificar; todos del mismo expediente.
	 * @param asunto Asunto de la notificación.
	 * @param texto Texto de la notificación.
	 * @param empleado Empleado que notifica; puede ser nulo.
	 * @throws TrException Si faltan datos (error <b>20406</b>), no hay componente de notificación o falla el envío.
	 */
	public void notificaDocumentosInteresados(TrInteresadoDocumento[] documentosInteresados, String asunto,
			String texto, TrEmpleado empleado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (documentosInteresados == null || documentosInteresados.length == 0 || documentosInteresados[0] == null
				|| documentosInteresados[0].getINTERESADOEXP() == null) {
			throw gestionError(-20406L);
		}
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			comprobarRoles("TR_R_USUARIO");
			TpoPK idExp = documentosInteresados[0].getINTERESADOEXP().getREFEXPEDIENTE();
			comprobarExpediente(idExp, "N");
			TrComponente compNoti = obtenerComponentePorNombre(compNotifica);
			if (compNoti == null) {
				throw new TrException(-20413L, "No existe configurado el componente de notificación");
			}
			String codDir3 = null;
			if (empleado != null && empleado.getORGANISMO() != null) codDir3 = empleado.getORGANISMO().getDIR3();
			if (StringUtils.isBlank(codDir3)) {
				TrExpediente exp = new TrExpedienteDAO(conexion).obtenerDatosExpediente(idExp);
				if (exp != null && exp.getORGANISMO() != null) codDir3 = exp.getORGANISMO().getDIR3();
			}
			int maxEnvios = 1;
			String strMax = valorConstanteSistema("MAX_ENVIOS_NOTIFICACION");
			if (StringUtils.isNumeric(StringUtils.trimToEmpty(strMax)) && StringUtils.isNotBlank(strMax)) {
				maxEnvios = Integer.parseInt(strMax.trim());
			}
			String urlVerFirma = valorConstanteSistema("URL_VERIFICACION_FIRMA");
			TrNotificaManagerDAO notiDAO = new TrNotificaManagerDAO(conexion, this, compNoti, obtenerComponentePorNombre(compPFirma));
			notiDAO.notificaDocumentosInteresados(documentosInteresados, asunto, texto, maxEnvios, urlVerFirma, codDir3);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Consulta al componente de notificación el estado de suscripción de unos interesados.
	 *
	 * @param idInteresados Identificadores de los interesados.
	 * @return Estado de cada interesado, en el mismo orden que la entrada.
	 * @throws TrException Si faltan datos (error <b>20126</b>), no hay componente de notificación o falla la consulta.
	 */
	public int[] obtenerEstadosAbonados(TpoPK[] idInteresados) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idInteresados == null || idInteresados.length == 0) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			TrComponente compNoti = obtenerComponentePorNombre(compNotifica);
			if (compNoti == null) throw new TrException(-20413L, "No existe configurado el componente de notificación");
			TrInteresado[] leidos = new TrInteresadoDAO(conexion).obtenerInteresados(idInteresados);
			// El DAO no devuelve los interesados en el orden pedido: se colocan en el de la entrada.
			TrInteresado[] interesados = new TrInteresado[idInteresados.length];
			for (int i = 0; i < idInteresados.length; i++) {
				for (int j = 0; leidos != null && j < leidos.length && interesados[i] == null; j++) {
					if (leidos[j].getREFINTERESADO() != null && leidos[j].getREFINTERESADO().equals(idInteresados[i])) {
						interesados[i] = leidos[j];
					}
				}
				if (interesados[i] == null) throw new TrException("No existe el interesado " + idInteresados[i]);
			}
			return new TrNotificaManagerDAO(conexion, this, compNoti).consultarEstadoAbonado(interesados);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Consulta al componente de notificación el estado de suscripción de unos interesados de un
	 * expediente, con el servicio de notificación de su procedimiento.
	 *
	 * @param idInteresados Identificadores de los interesados.
	 * @param idExpediente Identificador del expediente en el que participan.
	 * @return Estado de cada interesado, en el mismo orden que la entrada.
	 * @throws TrException Si faltan datos (error <b>20126</b>), algún interesado no está en el expediente o falla la consulta.
	 */
	public int[] obtenerEstadosAbonados(TpoPK[] idInteresados, TpoPK idExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idInteresados == null || idInteresados.length == 0) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, null);
			TrComponente compNoti = obtenerComponentePorNombre(compNotifica);
			if (compNoti == null) throw new TrException(-20413L, "No existe configurado el componente de notificación");
			TrInteresadoExpedienteDAO inteExpDAO = new TrInteresadoExpedienteDAO(conexion);
			TrInteresadoExpediente[] interesadosExp = new TrInteresadoExpediente[idInteresados.length];
			for (int i = 0; i < idInteresados.length; i++) {
				TrInteresadoExpediente[] aux = inteExpDAO.obtenerInteresadoExpediente(idExpediente, idInteresados[i], null, null, null);
				if (aux == null || aux.length == 0) {
					throw new TrException("El interesado " + idInteresados[i] + " no participa en el expediente " + idExpediente);
				}
				interesadosExp[i] = aux[0];
				interesadosExp[i].setREFEXPEDIENTE(idExpediente);
				if (interesadosExp[i].getEXPEDIENTE() == null) {
					TrExpediente exp = new TrExpediente();
					exp.setREFEXP(idExpediente);
					interesadosExp[i].setEXPEDIENTE(exp);
				}
			}
			return new TrNotificaManagerDAO(conexion, this, compNoti).consultarEstadoAbonado(interesadosExp);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los accesos de edición con LibreOffice registrados.
	 *
	 * @param idAcceso Identificador del acceso; nulo para no filtrar por él.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Accesos encontrados o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrAccesoLibreoffice[] obtenerAccesoLibreoffice(TpoPK idAcceso, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrAccesoLibreofficeDAO(conexion).obtenerAcceso(idAcceso, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las acciones asociadas a una transición en una definición de procedimiento.
	 *
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idTransicion Identificador de la transición.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Acciones de la transición o <code>null</code> si no hay ninguna.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrAccionTransicion[] obtenerAccionesTransicion(TpoPK idDefProc, TpoPK idTransicion, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrAccionTransicionDAO(conexion).obtenerAccionTransicion(idTransicion, idDefProc, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los avisos generados para una caducidad de expediente.
	 *
	 * @param idCaducidadExp Identificador de la caducidad del expediente.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Avisos de la caducidad o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrAvisoCaducidad[] obtenerAvisosCaducidadExpediente(TpoPK idCaducidadExp, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrAvisoCaducidadExpedienteDAO(conexion).obtenerAvisosCaducidadExpediente(idCaducidadExp, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los bloques (otras tareas) definidos.
	 *
	 * @param idBloque Identificador del bloque; nulo para todos.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Bloques definidos o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrBloque[] obtenerBloquesDefinidos(TpoPK idBloque, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrBloqueDAO(conexion).obtenerBloquesDefinidos(idBloque, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las caducidades (plazos) de un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Caducidades del expediente o <code>null</code> si no hay ninguna.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public TrCaducidadExpediente[] obtenerCaducidadesExpediente(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, null);
			return arrayONulo(new TrExpedienteDAO(conexion).obtenerCaducidadesExpediente(idExpediente, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de certificado que se pueden aplicar a un tipo de documento de un sistema.
	 *
	 * @param idTipoDoc Identificador del tipo de documento.
	 * @param idSistema Identificador del sistema; nulo para todos.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Tipos de certificado o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrTipoCertificado[] obtenerCertificados(TpoPK idTipoDoc, TpoPK idSistema, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrCertificadoDAO(conexion).obtenerCertificados(idTipoDoc, idSistema, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los componentes configurados.
	 *
	 * @param idComponente Identificador del componente; nulo para todos.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Componentes o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrComponente[] obtenerComponentes(TpoPK idComponente, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrComponenteDAO(conexion).obtenerComponente(idComponente, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las comunicaciones generales de una definición de procedimiento.
	 *
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Comunicaciones o <code>null</code> si no hay ninguna.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrComunicacion[] obtenerComunicacionesGenerales(TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrComunicacionesDAO(conexion).obtenerComunicacionesProcedimiento(idDefProc, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las comunicaciones personales de un interesado en un expediente.
	 *
	 * @param interesadoExp Interesado del expediente (expediente, interesado y razón de interés).
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Comunicaciones o <code>null</code> si no hay ninguna.
	 * @throws TrException Si falta el interesado (error <b>20126</b>) o falla la base de datos.
	 */
	public TrComunicacion[] obtenerComunicacionesPersonales(TrInteresadoExpediente interesadoExp, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (interesadoExp == null) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrComunicacionesDAO(conexion).obtenerComunicacionesIntExp(interesadoExp, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las condiciones asociadas a una transición en una definición de procedimiento.
	 *
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idTransicion Identificador de la transición.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Condiciones o <code>null</code> si no hay ninguna.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrCondicionTransicion[] obtenerCondicionesTransicion(TpoPK idDefProc, TpoPK idTransicion, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrCondicionTransicionDAO(conexion).obtenerCondicionTransicion(idTransicion, idDefProc, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las constantes de un sistema.
	 *
	 * @param idSistema Identificador del sistema.
	 * @param idConstante Código de la constante; nulo para todas.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Constantes o <code>null</code> si no hay ninguna.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrConstante[] obtenerConstantes(TpoPK idSistema, String idConstante, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrConstanteDAO(conexion).obtenerConstante(idSistema, idConstante, where, orderBy,
					activaCacheConstantes, strPerfil));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las constantes generales (tabla GN_CONSTANTES).
	 *
	 * @param idConstanteGn Código de la constante; nulo para todas.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Constantes o <code>null</code> si no hay ninguna.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrConstanteGn[] obtenerConstantesGenerales(String idConstanteGn, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrConstanteGnDAO(conexion).obtenerConstanteGn(idConstanteGn, where, orderBy,
					activaCacheConstantes, strPerfil));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los datos de tipos de pago.
	 *
	 * @param idDatoTipoPago Identificador del dato; nulo para todos.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Datos de tipo de pago o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrDatoTipoPago[] obtenerDatoTipoPago(TpoPK idDatoTipoPago, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrDatoTipoPagoDAO(conexion).obtenerDatoTipoPago(idDatoTipoPago, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los datos (atributo y valor) de configuración de los componentes.
	 *
	 * @param idDatoComponente Identificador del dato; nulo para todos.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Datos de componente o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrDatoComponente[] obtenerDatosComponente(TpoPK idDatoComponente, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrDatoComponenteDAO(conexion).obtenerDatoComponente(idDatoComponente, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los datos de contacto de un interesado.
	 *
	 * @param idInteresado Identificador del interesado.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Datos de contacto o <code>null</code> si no hay ninguno.
	 * @throws TrException Si el interesado no existe o falla la base de datos.
	 */
	public TrDatosContacto[] obtenerDatosContactoInteresado(TpoPK idInteresado, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarInteresado(idInteresado);
			return arrayONulo(new TrDatosContactoDAO(conexion).obtenerDatosContactoInteresado(idInteresado, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los datos de un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @return Datos del expediente.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public TrExpediente obtenerDatosExpediente(TpoPK idExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, null);
			return new TrExpedienteDAO(conexion).obtenerDatosExpediente(idExpediente);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los cambios de procedimiento (tipo de evolución) de un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Cambios de procedimiento o <code>null</code> si no hay ninguno.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public TrCambioProcedimientoExpediente[] obtenerDatosExpediente(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, null);
			return arrayONulo(new TrExpedienteDAO(conexion).obtenerDatosExpediente(idExpediente, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los datos de las fases.
	 *
	 * @param idFase Identificador de la fase; nulo para todas.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Fases o <code>null</code> si no hay ninguna.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrFase[] obtenerDatosFase(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			List<TrFase> fases = new TrFaseDAO(conexion).obtenerDatosFase(idFase, where, orderBy);
			return (fases == null || fases.isEmpty()) ? null : fases.toArray(new TrFase[fases.size()]);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los datos de registro más recientes de un documento, con su última entrada y salida.
	 *
	 * @param idDocExp Identificador del documento del expediente.
	 * @return Datos de registro del documento.
	 * @throws TrException Si el documento no existe o falla la base de datos.
	 * @deprecated Usar {@link #obtenerDatosRegistrosDocumento(TpoPK, ClausulaWhere, ClausulaOrderBy)}.
	 */
	@Deprecated
	public TrRegistroDocumento obtenerDatosRegistroDocumento(TpoPK idDocExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarDocExp(idDocExp, null);
			return new TrRegistroDocumentosDAO(conexion).obtenerUnicoRegistroDocumentos(idDocExp);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los registros (de entrada y de salida) de un documento.
	 *
	 * @param idDocExp Identificador del documento del expediente.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Registros del documento o <code>null</code> si no hay ninguno.
	 * @throws TrException Si el documento no existe o falla la base de datos.
	 */
	public TrDatosRegistroDocumento[] obtenerDatosRegistrosDocumento(TpoPK idDocExp, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarDocExp(idDocExp, null);
			return arrayONulo(new TrRegistroDocumentosDAO(conexion).obtenerRegistroDocumentos(idDocExp, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los datos de una transición, con su plazo en cada definición de procedimiento.
	 *
	 * @param idTransicion Identificador de la transición.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Datos de la transición o <code>null</code> si no existe.
	 * @throws TrException Si falta la transición (error <b>20126</b>) o falla la base de datos.
	 */
	public TrTransicion[] obtenerDatosTransicion(TpoPK idTransicion, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idTransicion == null) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrTransicionDAO(conexion).obtenerDatosTransicion(idTransicion, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las definiciones de procedimiento de un sistema (y las del sistema por defecto).
	 *
	 * @param idSistema Identificador del sistema.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Definiciones de procedimiento o <code>null</code> si no hay ninguna.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrDefProcedimiento[] obtenerDefProcedimientosDefinidos(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrDefProcedimientoDAO(conexion).obtenerDefProcedimientosDefinidos(idSistema,
					getSistemaPorDefecto(null), where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene el número de definiciones de procedimiento de un sistema (y del sistema por defecto).
	 *
	 * @param idSistema Identificador del sistema.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Número de definiciones de procedimiento.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public int obtenerDefProcedimientosDefinidosCount(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return new TrDefProcedimientoDAO(conexion).obtenerDefProcedimientosDefinidosCount(idSistema,
					getSistemaPorDefecto(null), where, orderBy);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los empleados (usuario, organismo y puesto de trabajo).
	 *
	 * @param usuario Código del usuario; nulo para no filtrar.
	 * @param idOrganismo Identificador del organismo; nulo para no filtrar.
	 * @param idPtoTrab Código del puesto de trabajo; nulo para no filtrar.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Empleados o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrEmpleado[] obtenerEmpleados(String usuario, TpoPK idOrganismo, String idPtoTrab, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrEmpleadoDAO(conexion).obtenerEmpleado(usuario, idOrganismo, idPtoTrab, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene el número de empleados que cumplen los criterios.
	 *
	 * @param usuario Código del usuario; nulo para no filtrar.
	 * @param idOrganismo Identificador del organismo; nulo para no filtrar.
	 * @param idPtoTrab Código del puesto de trabajo; nulo para no filtrar.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Número de empleados.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public int obtenerEmpleadosCount(String usuario, TpoPK idOrganismo, String idPtoTrab, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return new TrEmpleadoDAO(conexion).obtenerEmpleadoCount(usuario, idOrganismo, idPtoTrab, where, orderBy);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los estados de elaboración de documentos ENI.
	 *
	 * @param idEstelab Identificador del estado; nulo para todos.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Estados de elaboración o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrEstadoElaboracionDocEni[] obtenerEstadoElaboracionDocEni(TpoPK idEstelab, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrEstadoElaboracionDocEniDAO(conexion).obtenerEstadoElaboracionDocEni(idEstelab, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los expedientes que cumplen los criterios.
	 *
	 * @param idExpediente Identificador del expediente; nulo para no filtrar por él.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Expedientes o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrExpediente[] obtenerExpedientes(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		return this.obtenerExpedientes(idExpediente, where, orderBy, null);
	}

	/**
	 * Obtiene los expedientes que cumplen los criterios, sin cargar los datos excluidos.
	 *
	 * @param idExpediente Identificador del expediente; nulo para no filtrar por él.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @param exclusiones Datos que no se cargan (organismo, organismo que envía...).
	 * @return Expedientes o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrExpediente[] obtenerExpedientes(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrExpedienteDAO(conexion).obtenerExpedientes(idExpediente, where, orderBy, exclusiones));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene el número de expedientes que cumplen los criterios.
	 *
	 * @param idExpediente Identificador del expediente; nulo para no filtrar por él.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @param exclusiones Datos excluidos de la consulta.
	 * @return Número de expedientes.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public int obtenerExpedientesCount(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return new TrExpedienteDAO(conexion).obtenerExpedientesCount(idExpediente, where, orderBy, exclusiones);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los expedientes de un sistema con plazos vencidos antes de una fecha de referencia.
	 *
	 * @param idSistema Identificador del sistema; nulo para todos.
	 * @param fechaReferencia Fecha de referencia; nula para la fecha actual.
	 * @param tipo Tipo de caducidad; <code>A</code> o nulo para todos.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Expedientes caducados o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrExpedienteCaducado[] obtenerExpedientesCaducados(TpoPK idSistema, TpoDate fechaReferencia, String tipo,
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		return this.obtenerExpedientesCaducados(idSistema, null, fechaReferencia, tipo, where, orderBy);
	}

	/**
	 * Obtiene los expedientes de un sistema con plazos vencidos entre dos fechas.
	 *
	 * @param idStma Identificador del sistema; nulo para todos.
	 * @param fechaDesde Fecha inicial (incluida); nula para no limitar.
	 * @param fechaHasta Fecha final (excluida); nula para la fecha actual.
	 * @param tipo Tipo de caducidad; <code>A</code> o nulo para todos.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Expedientes caducados o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrExpedienteCaducado[] obtenerExpedientesCaducados(TpoPK idStma, TpoDate fechaDesde, TpoDate fechaHasta,
			String tipo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			Timestamp desde = fechaDesde != null ? fechaDesde.getDateVal() : null;
			Timestamp hasta = (fechaHasta != null && fechaHasta.getDateVal() != null) ? fechaHasta.getDateVal()
					: new Timestamp(System.currentTimeMillis());
			return arrayONulo(new TrExpedienteCaducadoDAO(conexion).obtenerExpedientesCaducados(idStma, tipo, desde, hasta,
					where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los expedientes de un sistema que están abiertos en una fase.
	 *
	 * @param idSistema Identificador del sistema.
	 * @param idFase Identificador de la fase.
	 * @return Expedientes o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrExpediente[] obtenerExpedientesEnFase(TpoPK idSistema, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrExpedienteFaseDAO(conexion).obtenerExpedientesEnFase(idSistema, idFase));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los expedientes de un sistema en los que el usuario establecido puede hacer algo
	 * (una transición, un documento o una tarea, según sus perfiles).
	 *
	 * @param idSistema Identificador del sistema.
	 * @return Expedientes pendientes o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrExpediente[] obtenerExpedientesPendientes(TpoPK idSistema) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrExpedienteDAO(conexion).obtenerExpedientesPendientes(idSistema, strUsuario));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los expedientes de un sistema reservados (bloqueados) por el usuario establecido.
	 *
	 * @param idSistema Identificador del sistema.
	 * @return Expedientes reservados o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrExpediente[] obtenerExpedientesReservados(TpoPK idSistema) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrExpedienteDAO(conexion).obtenerExpedientesReservados(idSistema, strUsuario));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los expedientes en los que un interesado actúa en representación de otro.
	 *
	 * @param idRepresentante Identificador del representante.
	 * @param idRepresentado Identificador del representado.
	 * @return Expedientes o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrExpediente[] obtenerExpsRelacionInteresado(TpoPK idRepresentante, TpoPK idRepresentado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrRelacionInteresadoDAO(conexion).obtenerExpsRelacionInteresado(idRepresentante, idRepresentado));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las fases.
	 *
	 * @param idFase Identificador de la fase; nulo para todas.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Fases o <code>null</code> si no hay ninguna.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrFase[] obtenerFases(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrFaseDAO(conexion).obtenerFases(idFase, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene el número de fases que cumplen los criterios.
	 *
	 * @param idFase Identificador de la fase; nulo para todas.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Número de fases.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public int obtenerFasesCount(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return new TrFaseDAO(conexion).obtenerFasesCount(idFase, where, orderBy);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las fases por las que ha pasado o en las que está un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param where Cláusula de selección (campos de {@link TrFaseExpediente}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Fases del expediente o <code>null</code> si no hay ninguna.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrFaseExpediente[] obtenerFasesExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrFaseDAO(conexion).obtenerFasesExpediente(idExpediente, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las fases finales de una transición (y de sus transiciones hijas) en una definición
	 * de procedimiento.
	 *
	 * @param idTransicion Identificador de la transición.
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Fases finales o <code>null</code> si no hay ninguna.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrFase[] obtenerFasesFinTransicion(TpoPK idTransicion, TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrTransicionDAO(conexion).obtenerFasesFinTransicion(idTransicion, idDefProc, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las fases de una definición de procedimiento.
	 *
	 * @param idDefProcedimiento Identificador de la definición de procedimiento.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Fases o <code>null</code> si no hay ninguna.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrFase[] obtenerFasesProcedimiento(TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrFaseDAO(conexion).obtenerFasesProcedimiento(idDefProcedimiento, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene la fecha del último acto administrativo de un tipo realizado en un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param idTipoActo Identificador del tipo de acto.
	 * @return Fecha del acto o <code>null</code> si no se ha realizado.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public TpoDate obtenerFechaActoAdmExpediente(TpoPK idExpediente, TpoPK idTipoActo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, null);
			return new TrExpedienteDAO(conexion).obtenerFechaActoAdmExpediente(idExpediente, idTipoActo);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Indica si un tipo de documento usa fecha de firma (campo <code>L_FECHA_FIRMA</code>).
	 *
	 * @param idTipoDoc Identificador del tipo de documento.
	 * @return <code>S</code> o <code>N</code>, o <code>null</code> si el tipo no existe.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 * @deprecated Usar <code>fechaFirmaTipoDocumento(TpoPK)</code>.
	 */
	@Deprecated
	public String obtenerFechaFirmaDocumento(TpoPK idTipoDoc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return new TrTipoDocumentoDAO(conexion).obtenerFechaFirmaTipoDocumento(idTipoDoc);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los firmantes definidos con sus datos de puesto y unidad orgánica.
	 *
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Firmantes o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrFirmante[] obtenerFirmantesDefinidos(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrFirmanteDefinidoDAO(conexion).obtenerFirmantesDefinidos(where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los firmantes que se pueden elegir en la firma dinámica.
	 *
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Firmantes o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrFirmante[] obtenerFirmantesFirmaDinamica(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrFirmanteDefinidoDAO(conexion).obtenerFirmantesFirmaDinamica(where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las firmas de un documento del expediente, sin los contenidos binarios.
	 *
	 * @param idDocExp Identificador del documento.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación (por defecto, orden de firma).
	 * @return Firmas del documento o <code>null</code> si no hay ninguna.
	 * @throws TrException Si el documento no existe o falla la base de datos.
	 */
	public TrFirmaDocumentoExpediente[] obtenerFirmasDocumento(TpoPK idDocExp, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		return this.obtenerFirmasDocumento(idDocExp, false, where, orderBy);
	}

	/**
	 * Obtiene las firmas de un documento del expediente.
	 *
	 * @param idDocExp Identificador del documento.
	 * @param esExportar <code>true</code> para cargar también la firma digital y la imagen de la firma.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación (por defecto, orden de firma).
	 * @return Firmas del documento o <code>null</code> si no hay ninguna.
	 * @throws TrException Si el documento no existe o falla la base de datos.
	 */
	public TrFirmaDocumentoExpediente[] obtenerFirmasDocumento(TpoPK idDocExp, boolean esExportar, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			if (idDocExp != null && idDocExp.getPkVal() != null) comprobarDocExp(idDocExp, null);
			return arrayONulo(new TrFirmaDocumentoDAO(conexion).obtenerFirmasDocumento(idDocExp, esExportar, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Devuelve el formato en que el API maneja las fechas (constante <code>FORMATO_FECHA</code>
	 * del sistema establecido).
	 *
	 * @return Formato de fecha, por ejemplo <code>DD/MM/YYYY</code>.
	 */
	public String obtenerFormatoFecha() {
		return this.formatoFecha;
	}

	/**
	 * Obtiene el identificador ENI de un documento del expediente.
	 *
	 * @param idDocumento Identificador del documento.
	 * @return Identificador ENI del documento.
	 * @throws TrException Si el documento no existe o falla la base de datos.
	 */
	public TrIdentificadorEni obtenerIdentificadorEniDocumento(TpoPK idDocumento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarDocExp(idDocumento, null);
			return new TrDocumentoExpedienteDAO(conexion).obtenerIdentificadorEni(idDocumento);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene el identificador ENI de un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @return Identificador ENI del expediente.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public TrIdentificadorEni obtenerIdentificadorEniExpediente(TpoPK idExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, null);
			return new TrExpedienteDAO(conexion).obtenerIdentificadorEni(idExpediente);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene el informe de firma guardado de un documento del expediente.
	 *
	 * @param idDocExpte Identificador del documento, como texto.
	 * @return Contenido del informe de firma o <code>null</code> si no tiene.
	 * @throws TrException Si el identificador no es válido (error <b>20126</b>), el documento no existe o falla la base de datos.
	 */
	public byte[] obtenerInformeFirmaDocumentoExpediente(String idDocExpte) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK idDocExp = pkDesdeTexto(idDocExpte);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarDocExp(idDocExp, null);
			return new TrDocumentoExpedienteDAO(conexion).obtenerInformeFirmaDocumentoExpediente(idDocExp);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los interesados que cumplen los criterios, con todos sus datos.
	 *
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Interesados o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrInteresado[] obtenerInteresados(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrInteresadoDAO(conexion).obtenerInteresado(null, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los datos básicos de los interesados que cumplen los criterios.
	 *
	 * @param idInte Identificador del interesado; nulo para no filtrar por él.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Interesados o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrInteresadoSimple[] obtenerInteresados(TpoPK idInte, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrInteresadoSimpleDAO(conexion).obtenerInteresadoSimple(idInte, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los interesados asociados a documentos de un expediente.
	 *
	 * @param idExpediente Identificador del expediente; nulo para no filtrar.
	 * @param idInteresado Identificador del interesado; nulo para no filtrar.
	 * @param idRazonInt Razón de interés en el expediente; nula para no filtrar.
	 * @param idRazonIntDocu Razón de interés en el documento; nula para no filtrar.
	 * @param idDocExp Identificador del documento; nulo para no filtrar.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Interesados de documentos o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrInteresadoDocumento[] obtenerInteresadosDocumento(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt,
			TpoPK idRazonIntDocu, TpoPK idDocExp, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrInteresadoDocumentoDAO(conexion).obtenerInteresadoDocumento(idDocExp, idExpediente,
					idInteresado, idRazonInt, idRazonIntDocu, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los interesados de un expediente.
	 *
	 * @param idExpediente Identificador del expediente; nulo para no filtrar.
	 * @param idInteresado Identificador del interesado; nulo para no filtrar.
	 * @param idRazonInt Razón de interés; nula para no filtrar.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Interesados del expediente o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrInteresadoExpediente[] obtenerInteresadosExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt,
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrInteresadoExpedienteDAO(conexion).obtenerInteresadoExpediente(idExpediente, idInteresado,
					idRazonInt, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los expedientes en los que participa un interesado, buscado por su documento de
	 * identidad y su primer apellido.
	 *
	 * @param docIdentidad Documento de identidad del interesado.
	 * @param apellido1 Primer apellido del interesado.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Interesados de expediente o <code>null</code> si no hay ninguno.
	 * @throws TrException Si faltan datos (error <b>20126</b>) o falla la base de datos.
	 */
	public TrInteresadoExpediente[] obtenerInteresadosExpedienteCC(String docIdentidad, String apellido1, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (StringUtils.isBlank(docIdentidad)) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrInteresadoExpedienteDAO(conexion).obtenerInteresadoExpedienteCC(docIdentidad, apellido1,
					where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los interesados dados de baja en un expediente.
	 *
	 * @param idExp Identificador del expediente; nulo para no filtrar.
	 * @param idInte Identificador del interesado; nulo para no filtrar.
	 * @param idRazonInt Razón de interés; nula para no filtrar.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Interesados dados de baja o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrInteresadoExpediente[] obtenerInteresadosExpedienteDadoDeBaja(TpoPK idExp, TpoPK idInte, TpoPK idRazonInt,
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrInteresadoExpedienteDAO(conexion).obtenerInteresadoExpedienteDadoDeBaja(idExp, idInte,
					idRazonInt, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los límites de las relaciones entre interesados.
	 *
	 * @param idLimiteRela Identificador del límite; nulo para todos.
	 * @param where Cláusula de selección.
	 * @param orderBy Cláusula de ordenación.
	 * @return Límites de relación o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrLimiteRelacion[] obtenerLimitesRelacion(TpoPK idLimiteRela, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return arrayONulo(new TrLimiteRelacionDAO(conexion).obtenerLimitesRelacion(idLimiteRela, where, orderBy));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las acciones asociadas a un documento permitido en una definición de procedimiento.
	 *
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idDocPer Identificador del documento permitido.
	 * @param where Cláusula de selección (campos de {@link TrAccionDocumento}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Acciones del documento o <code>null</code> si no hay ninguna.
	 * @throws TrException Si faltan datos (error <b>20126</b>) o falla la base de datos.
	 */
	public TrAccionDocumento[] obtenerAccionesDocumento(TpoPK idDefProc, TpoPK idDocPer, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idDefProc == null || idDocPer == null) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			List<TrCondicionAccionAviso> lst = leerCondicionesAccionesAvisos(idDefProc, idDocPer, "D", "A", where, orderBy);
			List<TrAccionDocumento> res = new ArrayList<TrAccionDocumento>();
			for (TrCondicionAccionAviso ca : lst) {
				TrAccion accion = new TrAccion();
				accion.setNOMBRE(ca.getNOMBRE());
				accion.setDESCRIPCION(ca.getDESCRIPCION());
				accion.setSTMA(ca.getSTMA());
				TrAccionDocumento accDoc = new TrAccionDocumento();
				accDoc.setACCION(accion);
				accDoc.setCOMPROBAR(ca.getCOMPROBAR());
				res.add(accDoc);
			}
			return res.isEmpty() ? null : res.toArray(new TrAccionDocumento[res.size()]);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las condiciones asociadas a un documento permitido en una definición de procedimiento.
	 *
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idDocPer Identificador del documento permitido.
	 * @param where Cláusula de selección (campos de {@link TrCondicionDocumento}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Condiciones del documento o <code>null</code> si no hay ninguna.
	 * @throws TrException Si faltan datos (error <b>20126</b>) o falla la base de datos.
	 */
	public TrCondicionDocumento[] obtenerCondicionesDocumento(TpoPK idDefProc, TpoPK idDocPer, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idDefProc == null || idDocPer == null) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			List<TrCondicionAccionAviso> lst = leerCondicionesAccionesAvisos(idDefProc, idDocPer, "D", "C", where, orderBy);
			List<TrCondicionDocumento> res = new ArrayList<TrCondicionDocumento>();
			for (TrCondicionAccionAviso ca : lst) {
				TrCondicion cond = new TrCondicion();
				cond.setNOMBRE(ca.getNOMBRE());
				cond.setDESCRIPCION(ca.getDESCRIPCION());
				cond.setSTMA(ca.getSTMA());
				TrCondicionDocumento condDoc = new TrCondicionDocumento();
				condDoc.setCONDICION(cond);
				condDoc.setCOMPROBAR(ca.getCOMPROBAR());
				condDoc.setOBLIGATORIA(ca.getOBLIGATORIA());
				condDoc.setMOSTRARMSJ(ca.getMOSTRARMSJ());
				condDoc.setMENSAJEOK(ca.getMENSAJEOK());
				condDoc.setMENSAJENOOK(ca.getMENSAJENOOK());
				res.add(condDoc);
			}
			return res.isEmpty() ? null : res.toArray(new TrCondicionDocumento[res.size()]);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las condiciones, acciones o avisos asociados a una transición, a un documento
	 * permitido o a otra tarea de una definición de procedimiento.
	 *
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idTranDocuOtTa Identificador de la transición, del documento permitido o del bloque permitido.
	 * @param tranDocuOtTa A qué se asocian: <code>T</code> transición, <code>D</code> documento, <code>O</code> otra tarea.
	 * @param tipo <code>C</code> condiciones, <code>A</code> acciones, <code>W</code> avisos; nulo para todos.
	 * @param where Cláusula de selección (campos de {@link TrCondicionAccionAviso}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Condiciones, acciones o avisos, o <code>null</code> si no hay ninguno.
	 * @throws TrException Si faltan datos (error <b>20126</b>) o falla la base de datos.
	 */
	public TrCondicionAccionAviso[] obtenerCondicionesAccionesAvisos(TpoPK idDefProc, TpoPK idTranDocuOtTa, String tranDocuOtTa,
			String tipo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idDefProc == null || idTranDocuOtTa == null || tranDocuOtTa == null) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			List<TrCondicionAccionAviso> lst = leerCondicionesAccionesAvisos(idDefProc, idTranDocuOtTa, tranDocuOtTa, tipo,
					where, orderBy);
			return lst.isEmpty() ? null : lst.toArray(new TrCondicionAccionAviso[lst.size()]);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las caducidades definidas para una definición de procedimiento.
	 *
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param where Cláusula de selección (campos de {@link TrCaducidad}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Caducidades o <code>null</code> si no hay ninguna.
	 * @throws TrException Si falta la definición (error <b>20126</b>) o falla la base de datos.
	 */
	public TrCaducidad[] obtenerCaducidadesDefProcedimiento(TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idDefProc == null || idDefProc.getPkVal() == null) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			ClausulaWhere w = copiarWhere(where);
			w.addExpresion(ralreria.bd.trapi.tpo.TrCaducidad.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, idDefProc.toString());
			ralreria.bd.trapi.tpo.TrCaducidad[] cads = new ralreria.bd.trapi.tpo.dao.TrCaducidadDAO(conexion)
					.obtenerCaducidad(null, w, orderBy);
			if (cads == null || cads.length == 0) return null;
			TrCaducidad[] res = new TrCaducidad[cads.length];
			for (int i = 0; i < cads.length; i++) {
				res[i] = new TrCaducidad();
				res[i].setREFCADU(cads[i].getREFCADUCIDAD());
				res[i].setABREVIATURA(cads[i].getABREVIATURA());
				res[i].setDESCRIPCION(cads[i].getDESCRIPCION());
				res[i].setTIPO(cads[i].getTIPO());
			}
			return res;
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los textos de disposición que acompañan a la firma de los firmantes.
	 *
	 * @param idTeDi Identificador del texto; nulo para todos.
	 * @param where Cláusula de selección (campos de {@link TrTextoDisposicion}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Textos de disposición o <code>null</code> si no hay ninguno.
	 * @throws TrException En caso de error en el acceso a la base de datos.
	 */
	public TrTextoDisposicion[] obtenerDisposicionesFirmante(TpoPK idTeDi, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			Connection conn = obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			ClausulaWhere w = copiarWhere(where);
			if (idTeDi != null && idTeDi.getPkVal() != null) {
				w.addExpresion(TrTextoDisposicion.CAMPO_REFDISPOSICION, OperadorWhere.OP_IGUAL, idTeDi.toString());
			}
			ArrayList<Object> parametros = new ArrayList<Object>();
			StringBuffer query = new StringBuffer("SELECT TR_TEXTOS_DISPOSICIONES.X_TEDI, TR_TEXTOS_DISPOSICIONES.T_TEXTO, ");
			query.append("TR_TEXTOS_DISPOSICIONES.V_TIPO FROM TR_TEXTOS_DISPOSICIONES");
			query.append(GeneradorWhere.generarWhere(w, parametros));
			query.append(GeneradorOrderBy.generarOrderBy(orderBy));
			List<TrTextoDisposicion> lst = new ArrayList<TrTextoDisposicion>();
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isInfoEnabled())) {
				GeneradorWhere.establecerParametrosWhere(pstmt, 1, parametros);
				if (log.isInfoEnabled()) log.info(((LoggableStatement) pstmt).getQueryString());
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) {
						TrTextoDisposicion texto = new TrTextoDisposicion();
						texto.setREFDISPOSICION(new TpoPK(rs.getBigDecimal("X_TEDI")));
						texto.setDESCRIPCION(rs.getString("T_TEXTO"));
						texto.setTIPO(rs.getString("V_TIPO"));
						lst.add(texto);
					}
				}
			}
			return lst.isEmpty() ? null : lst.toArray(new TrTextoDisposicion[lst.size()]);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene las indicaciones de la ficha de una definición de procedimiento, con su tipo de
	 * indicación, en su orden.
	 *
	 * @param idDefProcedimiento Identificador de la definición de procedimiento.
	 * @param where Cláusula de selección (campos de {@link TrIndicacionFicha}).
	 * @param orderBy Cláusula de ordenación; por defecto, el orden de la ficha.
	 * @return Indicaciones o <code>null</code> si no hay ninguna.
	 * @throws TrException Si falta la definición (error <b>20126</b>) o falla la base de datos.
	 */
	public TrIndicacionFicha[] obtenerIndicacionesFichaProcedimiento(TpoPK idDefProcedimiento, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idDefProcedimiento == null || idDefProcedimiento.getPkVal() == null) throw gestionError(-20126L);
		try {
			Connection conn = obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			ArrayList<Object> parametros = new ArrayList<Object>();
			String strWhere = GeneradorWhere.generarWhere(where, parametros);
			String strOrderBy = (orderBy == null || orderBy.obtenerNumExpresiones() == 0)
					? " ORDER BY TR_INDICACIONES_FICHA.N_ORDEN" : GeneradorOrderBy.generarOrderBy(orderBy);
			StringBuffer query = new StringBuffer("SELECT");
			query.append(TrUtil.sentenciaAuditoriaSelect("TR_INDICACIONES_FICHA"));
			query.append(" TR_INDICACIONES_FICHA.X_INFI, TR_INDICACIONES_FICHA.TIEV_X_TIEV, TR_INDICACIONES_FICHA.N_ORDEN,");
			query.append(" TR_INDICACIONES_FICHA.T_INDICACION, TR_TIPOS_INDICACION.X_TIIN, TR_TIPOS_INDICACION.C_ABREVIATURA,");
			query.append(" TR_TIPOS_INDICACION.D_TIPO_INDICA, TR_TIPOS_INDICACION.C_NIWA, TR_TIPOS_INDICACION.L_OBSOLETO");
			query.append(" FROM TR_INDICACIONES_FICHA, TR_TIPOS_INDICACION");
			query.append(strWhere);
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append(" TR_INDICACIONES_FICHA.TIIN_X_TIIN = TR_TIPOS_INDICACION.X_TIIN");
			query.append(" AND TR_INDICACIONES_FICHA.TIEV_X_TIEV = ?");
			query.append(strOrderBy);
			List<TrIndicacionFicha> lst = new ArrayList<TrIndicacionFicha>();
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isInfoEnabled())) {
				int indice = GeneradorWhere.establecerParametrosWhere(pstmt, 1, parametros);
				pstmt.setBigDecimal(indice++, idDefProcedimiento.getPkVal());
				if (log.isInfoEnabled()) log.info(((LoggableStatement) pstmt).getQueryString());
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) {
						TrIndicacionFicha ind = new TrIndicacionFicha();
						ind.setAUDITORIA(TrUtil.obtenerDatosAuditoria(rs));
						ind.setREFINDICACIONFICHA(new TpoPK(rs.getBigDecimal("X_INFI")));
						ind.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
						BigDecimal orden = rs.getBigDecimal("N_ORDEN");
						if (orden != null) ind.setORDEN(Integer.valueOf(orden.intValue()));
						ind.setINDICACION(rs.getString("T_INDICACION"));
						TrTipoIndicacion tipoInd = new TrTipoIndicacion();
						tipoInd.setREFTIPOIND(new TpoPK(rs.getBigDecimal("X_TIIN")));
						tipoInd.setABREVIATURA(rs.getString("C_ABREVIATURA"));
						tipoInd.setDESCRIPCION(rs.getString("D_TIPO_INDICA"));
						tipoInd.setCODWANDA(rs.getString("C_NIWA"));
						tipoInd.setOBSOLETO(rs.getString("L_OBSOLETO"));
						ind.setTIPOINDICACION(tipoInd);
						lst.add(ind);
					}
				}
			}
			return lst.isEmpty() ? null : lst.toArray(new TrIndicacionFicha[lst.size()]);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los firmantes de un tipo de documento vigentes en una fecha.
	 *
	 * @param idTipoDoc Identificador del tipo de documento.
	 * @param fecha Fecha de vigencia; nula para la fecha actual.
	 * @return Firmantes del tipo de documento o <code>null</code> si no hay ninguno.
	 * @throws TrException Si falta el tipo de documento (error <b>20126</b>) o falla la base de datos.
	 */
	public TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha) throws TrException {
		return this.obtenerFirmantesTipoDocumento(idTipoDoc, fecha, null, null, null);
	}

	/**
	 * Obtiene los firmantes de un tipo de documento vigentes en una fecha.
	 *
	 * @param idTipoDoc Identificador del tipo de documento.
	 * @param fecha Fecha de vigencia; nula para la fecha actual.
	 * @param where Cláusula de selección (campos de {@link TrFirmanteTipoDocumento}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Firmantes del tipo de documento o <code>null</code> si no hay ninguno.
	 * @throws TrException Si falta el tipo de documento (error <b>20126</b>) o falla la base de datos.
	 */
	public TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		return this.obtenerFirmantesTipoDocumento(idTipoDoc, fecha, where, orderBy, null);
	}

	/**
	 * Obtiene los firmantes de un tipo de documento vigentes en una fecha, opcionalmente de una
	 * unidad orgánica.
	 * <p>
	 * Si un firmante tiene en esa fecha una delegación o sustitución vigente, se devuelve el
	 * firmante delegado o sustituto (que referencia al titular en <code>REFDELEGSUST</code>).
	 * </p>
	 *
	 * @param idTipoDoc Identificador del tipo de documento.
	 * @param fecha Fecha de vigencia; nula para la fecha actual.
	 * @param where Cláusula de selección (campos de {@link TrFirmanteTipoDocumento}).
	 * @param orderBy Cláusula de ordenación; por defecto, el orden de firma.
	 * @param idUniOrg Unidad orgánica del firmante titular; nula para no filtrar.
	 * @return Firmantes del tipo de documento o <code>null</code> si no hay ninguno.
	 * @throws TrException Si falta el tipo de documento (error <b>20126</b>) o falla la base de datos.
	 */
	public TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha, ClausulaWhere where,
			ClausulaOrderBy orderBy, TpoPK idUniOrg) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idTipoDoc == null || idTipoDoc.getPkVal() == null) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			Timestamp fechaVig = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal()
					: new Timestamp(System.currentTimeMillis());
			if (orderBy == null || orderBy.obtenerNumExpresiones() == 0) {
				orderBy = new ClausulaOrderBy();
				orderBy.addExpresion(TrFirmanteTipoDocumento.CAMPO_ORDEN, ralreria.bd.sql.OperadorOrderBy.ASCENDENTE);
			}
			ralreria.bd.trapi.tpo.TrFirmaTipoDocumento[] firmas = new ralreria.bd.trapi.tpo.dao.TrFirmaTipoDocumentoDAO(conexion)
					.obtenerFirmaTipoDocumento(idTipoDoc, new TpoPK(), where, orderBy);
			if (firmas == null || firmas.length == 0) return null;
			TrFirmanteDefinidoDAO firmDAO = new TrFirmanteDefinidoDAO(conexion);
			CampoSimple campoFirmante = new CampoSimple("FD.X_FIDE", TipoCampo.TIPO_NUMBER);
			CampoSimple campoTitular = new CampoSimple("FD.FIDE_X_FIDE", TipoCampo.TIPO_NUMBER);
			List<TrFirmanteTipoDocumento> lst = new ArrayList<TrFirmanteTipoDocumento>();
			for (int i = 0; i < firmas.length; i++) {
				TpoPK idFirDef = firmas[i].getFIRMDEF().getREFFIRMDEF();
				ClausulaWhere wFir = new ClausulaWhere();
				wFir.addExpresion(campoFirmante, OperadorWhere.OP_IGUAL, idFirDef.toString());
				TrFirmante[] titular = firmDAO.obtenerFirmantesDefinidos(wFir, null);
				if (titular == null || titular.length == 0 || !vigenteEnFecha(titular[0], fechaVig)) continue;
				if (idUniOrg != null && idUniOrg.getPkVal() != null && !idUniOrg.equals(titular[0].getUNIORGANICA())) continue;
				TrFirmante efectivo = titular[0];
				ClausulaWhere wDel = new ClausulaWhere();
				wDel.addExpresion(campoTitular, OperadorWhere.OP_IGUAL, idFirDef.toString());
				TrFirmante[] delegados = firmDAO.obtenerFirmantesDefinidos(wDel, null);
				for (int j = 0; delegados != null && j < delegados.length; j++) {
					if (!idFirDef.equals(delegados[j].getREFFIRMANTE()) && vigenteEnFecha(delegados[j], fechaVig)) {
						efectivo = delegados[j];
						break;
					}
				}
				TrFirmanteTipoDocumento fTipo = new TrFirmanteTipoDocumento();
				fTipo.setREFTIPODOC(idTipoDoc);
				fTipo.setFIRMANTE(efectivo);
				fTipo.setORDEN(firmas[i].getORDEN());
				fTipo.setEDITABLE(firmas[i].getEDITABLE());
				fTipo.setETIQUETA(firmas[i].getETIQUETA());
				fTipo.setTIPO(firmas[i].getTIPO());
				lst.add(fTipo);
			}
			return lst.isEmpty() ? null : lst.toArray(new TrFirmanteTipoDocumento[lst.size()]);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los días no hábiles (festivos del calendario, domingos y, si el sistema no los
	 * considera hábiles, sábados) de una provincia o municipio entre dos fechas.
	 *
	 * @param codProvincia Código de la provincia; nulo para sólo los nacionales.
	 * @param codMunicipio Código del municipio; nulo para no incluir festivos locales.
	 * @param fechaInicial Fecha inicial (incluida).
	 * @param fechaFinal Fecha final (incluida).
	 * @return Días festivos o <code>null</code> si no hay ninguno.
	 * @throws TrException Si faltan datos o son incoherentes (error <b>20126</b>) o falla la base de datos.
	 */
	public TrDiaFestivo[] obtenerDiasFestivos(String codProvincia, String codMunicipio, Timestamp fechaInicial,
			Timestamp fechaFinal) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (fechaInicial == null || fechaFinal == null || (codProvincia == null && codMunicipio != null)) {
			throw gestionError(-20126L);
		}
		try {
			Connection conn = obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			return calcularDiasFestivos(conn, codProvincia, codMunicipio, fechaInicial, fechaFinal);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los días no hábiles entre dos fechas según el calendario de la provincia del
	 * organismo que tramita un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param fechaInicial Fecha inicial (incluida).
	 * @param fechaFinal Fecha final (incluida).
	 * @return Días festivos o <code>null</code> si no hay ninguno.
	 * @throws TrException Si faltan datos (error <b>20126</b>), el expediente no existe o falla la base de datos.
	 */
	public TrDiaFestivo[] obtenerDiasFestivos(TpoPK idExpediente, Timestamp fechaInicial, Timestamp fechaFinal)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (fechaInicial == null || fechaFinal == null) throw gestionError(-20126L);
		try {
			Connection conn = obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, null);
			String codProvincia = null;
			TrOrganismo org = new TrExpedienteDAO(conexion).obtenerOrganismoTramitaExpediente(idExpediente);
			if (org != null && org.getDATOSCONTACTO() != null && org.getDATOSCONTACTO().getMUNICIPIO() != null) {
				codProvincia = org.getDATOSCONTACTO().getMUNICIPIO().getCODPROVINCIA();
			}
			return calcularDiasFestivos(conn, codProvincia, null, fechaInicial, fechaFinal);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene la evolución de un expediente: todas las fases por las que ha pasado o en las que
	 * está, con la transición que lo llevó a cada una.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param where Cláusula de selección (campos de {@link TrEvolucionExpediente}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Evolución del expediente o <code>null</code> si no hay ninguna fase.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public TrEvolucionExpediente[] obtenerEvolucionExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, null);
			TrFaseExpediente[] fases = new TrFaseDAO(conexion).obtenerFasesExpediente(idExpediente, where, orderBy);
			if (fases == null || fases.length == 0) return null;
			TrEvolucionExpediente[] res = new TrEvolucionExpediente[fases.length];
			for (int i = 0; i < fases.length; i++) {
				TrFaseExpediente f = fases[i];
				TrEvolucionExpediente ev = new TrEvolucionExpediente();
				ev.setREFEXPXFAS(f.getREFEXPXFAS());
				ev.setFASE(f.getFASE());
				ev.setFECHAENTRADA(f.getFECHAENTRADA());
				ev.setFECHASALIDA(f.getFECHASALIDA());
				ev.setFECHALIMITE(f.getFECHALIMITE());
				ev.setUSUARIO(f.getUSUARIO());
				ev.setUSUARIOBLQ(f.getUSUARIOBLQ());
				ev.setOBSERVACIONES(f.getOBSERVACIONES());
				ev.setTRANSICION(f.getTRANSICION());
				ev.setREFEXPXFASPADRE(f.getREFEXPXFASPADRE());
				ev.setREFFASEPADRE(f.getREFFASEPADRE());
				ev.setNOMBREUSU(f.getNOMBREUSU());
				ev.setNOMBREUSUBLQ(f.getNOMBREUSUBLQ());
				ev.setREFDEFPROC(f.getREFDEFPROC());
				ev.setABIERTAEVENTO(f.getABIERTAEVENTO());
				ev.setINFORMADABUS(f.getINFORMADABUS());
				ev.setINFORMADAFINBUS(f.getINFORMADAFINBUS());
				res[i] = ev;
			}
			return res;
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene el número de fases de la evolución de un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param where Cláusula de selección (campos de {@link TrEvolucionExpediente}).
	 * @param orderBy Cláusula de ordenación (no influye en el resultado).
	 * @return Número de fases de la evolución.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public int obtenerEvolucionExpedienteCount(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		TrEvolucionExpediente[] evol = this.obtenerEvolucionExpediente(idExpediente, where, orderBy);
		return evol == null ? 0 : evol.length;
	}

	/**
	 * Obtiene las fases en las que está abierto actualmente un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param where Cláusula de selección (campos de {@link TrFaseActualExpediente}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Fases actuales o <code>null</code> si no está abierto en ninguna.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public TrFaseActualExpediente[] obtenerFaseActualExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, null);
			ClausulaWhere w = copiarWhere(where);
			w.addExpresion(TrFaseExpediente.CAMPO_FECHASALIDA, OperadorWhere.OP_IS_NULL);
			TrFaseExpediente[] fases = new TrFaseDAO(conexion).obtenerFasesExpediente(idExpediente, w, orderBy);
			if (fases == null || fases.length == 0) return null;
			TrFaseActualExpediente[] res = new TrFaseActualExpediente[fases.length];
			for (int i = 0; i < fases.length; i++) {
				TrFaseExpediente f = fases[i];
				TrFaseActualExpediente fa = new TrFaseActualExpediente();
				fa.setREFEXPXFAS(f.getREFEXPXFAS());
				fa.setFASE(f.getFASE());
				fa.setFECHAENTRADA(f.getFECHAENTRADA());
				fa.setFECHALIMITE(f.getFECHALIMITE());
				fa.setUSUARIO(f.getUSUARIO());
				fa.setUSUARIOBLQ(f.getUSUARIOBLQ());
				fa.setOBSERVACIONES(f.getOBSERVACIONES());
				fa.setREFEXPXFASPADRE(f.getREFEXPXFASPADRE());
				fa.setREFFASEPADRE(f.getREFFASEPADRE());
				fa.setREFDEFPROC(f.getREFDEFPROC());
				fa.setNOMBREUSU(f.getNOMBREUSU());
				fa.setNOMBREUSUBLQ(f.getNOMBREUSUBLQ());
				fa.setABIERTAEVENTO(f.getABIERTAEVENTO());
				fa.setINFORMADABUS(f.getINFORMADABUS());
				TrTransicion trans = f.getTRANSICION();
				if (trans != null) {
					fa.setREFTRANSICION(trans.getREFTRANSICION());
					fa.setDESCTRANSICION(trans.getDESCRIPCION());
					fa.setTIPOTRANS(trans.getTIPO());
					if (trans.getTIPOACTO() != null) fa.setREFTIPOACTO(trans.getTIPOACTO().getREFTIPOACTO());
				}
				res[i] = fa;
			}
			return res;
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los documentos de un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param where Cláusula de selección (campos de {@link TrDocumentoExpediente}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Documentos del expediente o <code>null</code> si no hay ninguno.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 * @deprecated Usar {@link #obtenerDocumentosExpediente(TpoPK, boolean, ClausulaWhere, ClausulaOrderBy)}.
	 */
	@Deprecated
	public TrDocumentoExpediente[] obtenerDocumentosExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		return this.obtenerDocumentosExpediente(idExpediente, false, where, orderBy, null);
	}

	/**
	 * Obtiene los documentos de un expediente.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param soloUsuario <code>true</code> para obtener sólo los documentos que el usuario establecido puede ver.
	 * @param where Cláusula de selección (campos de {@link TrDocumentoExpediente}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Documentos del expediente o <code>null</code> si no hay ninguno.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public TrDocumentoExpediente[] obtenerDocumentosExpediente(TpoPK idExpediente, boolean soloUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		return this.obtenerDocumentosExpediente(idExpediente, soloUsuario, where, orderBy, null);
	}

	/**
	 * Obtiene los documentos de un expediente sin cargar los datos excluidos.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param soloUsuario <code>true</code> para obtener sólo los documentos que el usuario establecido puede ver.
	 * @param where Cláusula de selección (campos de {@link TrDocumentoExpediente}).
	 * @param orderBy Cláusula de ordenación.
	 * @param exclusiones Datos que no se cargan.
	 * @return Documentos del expediente o <code>null</code> si no hay ninguno.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public TrDocumentoExpediente[] obtenerDocumentosExpediente(TpoPK idExpediente, boolean soloUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy, ClausulaExclusion exclusiones) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			if (idExpediente != null && idExpediente.getPkVal() != null) comprobarExpediente(idExpediente, null);
			return arrayONulo(new TrDocumentoExpedienteDAO(conexion).obtenerDocumentosExpediente(idExpediente, soloUsuario,
					strUsuario, where, orderBy, exclusiones));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los documentos de un expediente asociados a interesados con una razón de interés.
	 *
	 * @param idExpediente Identificador del expediente.
	 * @param abreviaturaRazonInteres Abreviatura de la razón de interés.
	 * @param soloUsuario <code>true</code> para obtener sólo los documentos que el usuario establecido puede ver.
	 * @param where Cláusula de selección (campos de {@link TrDocumentoExpediente}).
	 * @param orderBy Cláusula de ordenación.
	 * @param exclusiones Datos que no se cargan.
	 * @return Documentos o <code>null</code> si no hay ninguno.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public TrDocumentoExpediente[] obtenerDocumentosExpedienteRazonInteres(TpoPK idExpediente, String abreviaturaRazonInteres,
			boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy, ClausulaExclusion exclusiones) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			if (idExpediente != null && idExpediente.getPkVal() != null) comprobarExpediente(idExpediente, null);
			return arrayONulo(new TrDocumentoExpedienteDAO(conexion).obtenerDocumentosExpedienteRazonInteres(idExpediente,
					abreviaturaRazonInteres, soloUsuario, strUsuario, where, orderBy, exclusiones));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los documentos de los expedientes hijos de un expediente.
	 * <p>
	 * Son hijos los expedientes internos relacionados con él con tipo de relación <code>D</code>
	 * (vista desde el expediente padre). Sólo aparecen los hijos que tienen documentos.
	 * </p>
	 *
	 * @param idExpediente Identificador del expediente padre.
	 * @param soloUsuario <code>true</code> para obtener sólo los documentos que el usuario establecido puede ver.
	 * @param where Cláusula de selección de documentos (campos de {@link TrDocumentoExpediente}).
	 * @param orderBy Cláusula de ordenación de documentos.
	 * @param exclusiones Datos de los documentos que no se cargan.
	 * @return Documentos de cada hijo, por identificador del hijo; vacío si no hay ninguno.
	 * @throws TrException Si el expediente no existe o falla la base de datos.
	 */
	public Map<TpoPK, TrDocumentoExpediente[]> obtenerDocumentosExpedientesHijo(TpoPK idExpediente, boolean soloUsuario,
			ClausulaWhere where, ClausulaOrderBy orderBy, ClausulaExclusion exclusiones) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Map<TpoPK, TrDocumentoExpediente[]> res = new LinkedHashMap<TpoPK, TrDocumentoExpediente[]>();
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarExpediente(idExpediente, null);
			ClausulaWhere whereRela = new ClausulaWhere();
			whereRela.addExpresion(TrRelacionExpediente.CAMPO_TIPORELACION, OperadorWhere.OP_IGUAL, "D");
			whereRela.addExpresion(TrRelacionExpediente.CAMPO_REFCOMPONENTE, OperadorWhere.OP_IS_NULL);
			TrRelacionExpediente[] hijos = new TrRelacionExpedienteDAO(conexion).obtenerRelacionExpediente(idExpediente,
					whereRela, null);
			TrDocumentoExpedienteDAO docDAO = new TrDocumentoExpedienteDAO(conexion);
			for (int i = 0; hijos != null && i < hijos.length; i++) {
				TpoPK idHijo = hijos[i].getREFEXPEDIENTE();
				if (idHijo == null || idHijo.getPkVal() == null || res.containsKey(idHijo)) continue;
				TrDocumentoExpediente[] docs = docDAO.obtenerDocumentosExpediente(idHijo, soloUsuario, strUsuario, where,
						orderBy, exclusiones);
				if (docs != null && docs.length > 0) res.put(idHijo, docs);
			}
			return res;
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene el documento firmado: el documento con el informe de firma de Port@firmas si se
	 * firmó allí (constante <code>URL_INFORME_PFIRMA</code>); si no, el informe de firma guardado
	 * y, si no lo hay, el contenido del documento.
	 *
	 * @param idDocExpte Identificador del documento, como texto.
	 * @return Contenido del documento firmado.
	 * @throws TrException Si el identificador no es válido (error <b>20126</b>), el documento no existe o falla la recuperación.
	 */
	public byte[] obtenerDocumentoFirmado(String idDocExpte) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK idDocExp = pkDesdeTexto(idDocExpte);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarDocExp(idDocExp, null);
			TrDocumentoExpedienteDAO docDAO = new TrDocumentoExpedienteDAO(conexion);
			String estado = docDAO.obtenerEstadoDocumentoExp(idDocExp);
			String hash = docDAO.obtenerHashDocumentoExp(idDocExp);
			TpoPK idStma = sistemaEstablecido != null ? sistemaEstablecido.getREFSTMA() : getSistemaPorDefecto(null);
			byte[] documento = null;
			if (estado != null) {
				documento = TrUtil.obtenerDocumentoInformePortafirmas(conexion, idStma, idDocExp, hash, estado,
						activaCacheConstantes, strPerfil);
			}
			if (documento == null) documento = docDAO.obtenerInformeFirmaDocumentoExpediente(idDocExp);
			if (documento == null) {
				documento = TrUtil.inputStreamToByte(this.recuperarDocumentoExpediente(idDocExp, new TpoString(), new TpoString()));
			}
			return documento;
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene el documento firmado para una consulta externa, dejando constancia del motivo.
	 *
	 * @param idDocExpte Identificador del documento, como texto.
	 * @param motivo Motivo de la consulta; se registra en el log.
	 * @return Contenido del documento firmado, como en {@link #obtenerDocumentoFirmado(String)}.
	 * @throws TrException Si el identificador no es válido (error <b>20126</b>), el documento no existe o falla la recuperación.
	 */
	public byte[] obtenerDocumentoExternoFirmado(String idDocExpte, String motivo) throws TrException {
		log.info("Consulta externa del documento firmado " + idDocExpte + " por el usuario " + strUsuario + ". Motivo: " + motivo);
		return this.obtenerDocumentoFirmado(idDocExpte);
	}

	/**
	 * Obtiene una copia autenticada del documento: el PDF del documento reducido en cada página
	 * bajo un cajetín con los datos de su primera firma (firmante, cargo, centro y consejería),
	 * la fecha, el identificador ENI y un código de barras con la transacción de la firma. La URL
	 * de verificación sale de la constante <code>URL_VERIFICACION_FIRMA</code>.
	 *
	 * @param idDocExpte Identificador del documento, como texto.
	 * @param documento Datos del documento; nulo para leerlos de la base de datos.
	 * @return PDF con el cajetín.
	 * @throws TrException Si el identificador no es válido (error <b>20126</b>), el documento no es PDF, no está firmado o falla la generación.
	 */
	public byte[] obtenerDocumentoCajetin(String idDocExpte, TrDocumentoExpediente documento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK idDocExp = pkDesdeTexto(idDocExpte);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			comprobarDocExp(idDocExp, null);
			if (documento == null) documento = new TrDocumentoExpedienteDAO(conexion).obtenerDocumentosExpediente(idDocExp);
			TrFirmaDocumentoExpediente[] firmas = new TrFirmaDocumentoDAO(conexion).obtenerFirmasDocumento(idDocExp, null, null);
			TrFirmaDocumentoExpediente firma = null;
			for (int i = 0; firmas != null && i < firmas.length && firma == null; i++) {
				if (firmas[i].getFECHA() != null || firmas[i].getFECHAFIRMADIG() != null) firma = firmas[i];
			}
			if (firma == null) throw new TrException("El documento " + idDocExpte + " no está firmado");
			byte[] contenido = TrUtil.inputStreamToByte(this.recuperarDocumentoExpediente(idDocExp, new TpoString(), new TpoString()));
			if (contenido == null || !TrUtil.esDocumentoPdf(contenido)) {
				throw new TrException("El documento " + idDocExpte + " no es un PDF; no se puede generar el cajetín");
			}
			Cabecera cabecera = new Cabecera();
			cabecera.setFicheroEntrada(contenido);
			String transaccion = StringUtils.isNotBlank(firma.getCODTRANSACCION()) ? firma.getCODTRANSACCION()
					: StringUtils.isNotBlank(firma.getHASH()) ? firma.getHASH() : documento != null ? documento.getNUMDOC() : idDocExpte;
			cabecera.setTransaccion(StringUtils.defaultIfEmpty(transaccion, idDocExpte));
			cabecera.setFirmante(StringUtils.defaultIfEmpty(firma.getNOMBREUSUDIGI(), firma.getUSUARIO()));
			cabecera.setCargo(firma.getPUESTO());
			cabecera.setCentro(firma.getORGANISMO());
			if (documento != null && documento.getREFEXPEDIENTE() != null) {
				TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
				TrExpediente exp = expDAO.obtenerDatosExpediente(documento.getREFEXPEDIENTE());
				if (exp != null && exp.getORGANISMO() != null) cabecera.setConsejeria(exp.getORGANISMO().getDESCRIPCION());
				TrOrganismo orgTram = expDAO.obtenerOrganismoTramitaExpediente(documento.getREFEXPEDIENTE());
				if (orgTram != null && orgTram.getDATOSCONTACTO() != null && orgTram.getDATOSCONTACTO().getMUNICIPIO() != null
						&& orgTram.getDATOSCONTACTO().getMUNICIPIO().getPROVINCIA() != null) {
					cabecera.setLugar(orgTram.getDATOSCONTACTO().getMUNICIPIO().getPROVINCIA().getNOMBRE());
				}
			}
			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm");
			cabecera.setFecha(sdf.format(firma.getFECHAFIRMADIG() != null ? firma.getFECHAFIRMADIG() : firma.getFECHA()));
			String idEni = documento != null ? StringUtils.defaultIfEmpty(documento.getIDENTIFICADORENI(), documento.getNUMDOC()) : null;
			cabecera.setId_eni(StringUtils.defaultIfEmpty(idEni, transaccion));
			byte[] resultado = UtilidadesCabecera.obtenerDocumentoPieFirma(cabecera, valorConstanteSistema("URL_VERIFICACION_FIRMA"));
			if (resultado == null) throw new TrException("No se ha podido generar el cajetín del documento " + idDocExpte);
			return resultado;
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene en formato ENI el documento identificado por un código seguro de verificación,
	 * para su consulta externa.
	 *
	 * @param csv Código seguro de verificación (CSV de una firma o número del documento).
	 * @param motivo Motivo de la consulta.
	 * @return Documento ENI.
	 * @throws TrException Si falta el CSV (error <b>20126</b>), no existe el documento (error <b>20025</b>) o falla la exportación.
	 */
	public DocumentoEni obtenerDocumentoEniExterno(String csv, String motivo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (StringUtils.isBlank(csv)) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			TpoPK idDocExp = buscarDocumentoPorCsv(csv);
			if (idDocExp == null) throw gestionError(-20025L);
			return new TrEniImpl().leerDocumento(new ByteArrayInputStream(exportarEniDocumentoExterno(idDocExp, motivo)));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene en formato ENI el documento identificado por un código seguro de verificación.
	 *
	 * @param csv Código seguro de verificación (CSV de una firma o número del documento).
	 * @param motivo Entrada: motivo de la consulta. Salida: causa por la que no se devuelve el documento.
	 * @return Documento ENI, o <code>null</code> si no existe ningún documento con ese CSV.
	 * @throws TrException Si falta el CSV (error <b>20126</b>) o falla la exportación.
	 */
	public DocumentoEni obtenerDocumentoEniPorReferenciaCSV(String csv, TpoString motivo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (StringUtils.isBlank(csv)) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			TpoPK idDocExp = buscarDocumentoPorCsv(csv);
			if (idDocExp == null) {
				if (motivo != null) motivo.setStrVal("No existe ningún documento con el CSV " + csv);
				return null;
			}
			byte[] xml = exportarEniDocumentoExterno(idDocExp, motivo != null ? motivo.getStrVal() : null);
			return new TrEniImpl().leerDocumento(new ByteArrayInputStream(xml));
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene la respuesta ENI de un documento identificado por un código seguro de verificación:
	 * el documento ENI y su documento firmado (informe de firma).
	 *
	 * @param csv Código seguro de verificación (CSV de una firma o número del documento).
	 * @param motivo Motivo de la consulta.
	 * @return Respuesta con el documento ENI, su informe de firma y el código de respuesta <code>0</code>.
	 * @throws TrException Si falta el CSV (error <b>20126</b>), no existe el documento (error <b>20025</b>) o falla la exportación.
	 */
	public EniDoc obtenerEniDocExterno(String csv, String motivo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (StringUtils.isBlank(csv)) throw gestionError(-20126L);
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			TpoPK idDocExp = buscarDocumentoPorCsv(csv);
			if (idDocExp == null) throw gestionError(-20025L);
			EniDoc eniDoc = new EniDoc();
			eniDoc.setDocumentoENI(exportarEniDocumentoExterno(idDocExp, motivo));
			eniDoc.setInformeFirma(this.obtenerDocumentoFirmado(idDocExp.toString()));
			eniDoc.setDescargarFirmaydocumentoENI(true);
			eniDoc.setMarcaTiempo(new java.util.Date());
			eniDoc.setTextoLibre(motivo);
			eniDoc.setCodigoRespuesta("0");
			eniDoc.setMensajeRespuesta("OK");
			return eniDoc;
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los bloques (otras tareas) que se pueden iniciar desde una fase, o desde un bloque,
	 * de una definición de procedimiento.
	 *
	 * @param bloqueLlamante Nombre del bloque desde el que se llama; nulo para los que parten de la fase.
	 * @param idFase Identificador de la fase.
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param where Cláusula de selección (campos de {@link TrBloquePermitido}).
	 * @param orderBy Cláusula de ordenación; por defecto, el orden definido.
	 * @return Bloques permitidos o <code>null</code> si no hay ninguno.
	 * @throws TrException Si faltan datos (error <b>20126</b>) o falla la base de datos.
	 * @deprecated Usar la variante con expediente, fecha, condiciones de visualización y usuario.
	 */
	@Deprecated
	public TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase, TpoPK idDefProc,
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		return this.obtenerBloquesPermitidos(bloqueLlamante, idFase, idDefProc, null, null, null, "N", false, where, orderBy);
	}

	/**
	 * Obtiene los bloques (otras tareas) que se pueden iniciar desde una fase, o desde un bloque,
	 * de una definición de procedimiento para un expediente.
	 *
	 * @param bloqueLlamante Nombre del bloque desde el que se llama; nulo para los que parten de la fase.
	 * @param idFase Identificador de la fase.
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idExpediente Identificador del expediente; necesario para evaluar condiciones.
	 * @param fecha Fecha de evaluación de las condiciones; nula para la actual.
	 * @param condVisual <code>S</code> para quitar los bloques cuyas condiciones de visualización obligatorias no se cumplen.
	 * @param soloUsuario <code>true</code> para devolver sólo los bloques que los perfiles del usuario permiten.
	 * @param where Cláusula de selección (campos de {@link TrBloquePermitido}).
	 * @param orderBy Cláusula de ordenación; por defecto, el orden definido.
	 * @return Bloques permitidos o <code>null</code> si no hay ninguno.
	 * @throws TrException Si faltan datos (error <b>20126</b>) o falla la base de datos.
	 */
	public TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase, TpoPK idDefProc,
			TpoPK idExpediente, TpoDate fecha, String condVisual, boolean soloUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		return this.obtenerBloquesPermitidos(bloqueLlamante, idFase, idDefProc, idExpediente, null, fecha, condVisual,
				soloUsuario, where, orderBy);
	}

	/**
	 * Obtiene los bloques (otras tareas) que se pueden iniciar desde una fase, o desde un bloque,
	 * de una definición de procedimiento para un expediente en fase.
	 * <p>
	 * Son los bloques permitidos válidos de la fase asociados a la definición de procedimiento
	 * cuyo bloque inicial es el llamante. Con <code>soloUsuario</code> se exige que algún perfil del
	 * usuario tenga permiso sobre el bloque; con <code>condVisual</code> = <code>S</code> y
	 * expediente se evalúan sus condiciones de visualización.
	 * </p>
	 *
	 * @param bloqueLlamante Nombre del bloque desde el que se llama; nulo para los que parten de la fase.
	 * @param idFase Identificador de la fase.
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idExpediente Identificador del expediente; necesario para evaluar condiciones.
	 * @param idExpFase Identificador del expediente en fase; nulo para el abierto en la fase.
	 * @param fecha Fecha de evaluación de las condiciones; nula para la actual.
	 * @param condVisual <code>S</code> para quitar los bloques cuyas condiciones de visualización obligatorias no se cumplen.
	 * @param soloUsuario <code>true</code> para devolver sólo los bloques que los perfiles del usuario permiten.
	 * @param where Cláusula de selección (campos de {@link TrBloquePermitido}).
	 * @param orderBy Cláusula de ordenación; por defecto, el orden definido.
	 * @return Bloques permitidos o <code>null</code> si no hay ninguno.
	 * @throws TrException Si faltan datos (error <b>20126</b>) o falla la base de datos.
	 */
	public TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase, TpoPK idDefProc,
			TpoPK idExpediente, TpoPK idExpFase, TpoDate fecha, String condVisual, boolean soloUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idFase == null || idFase.getPkVal() == null || idDefProc == null || idDefProc.getPkVal() == null) {
			throw gestionError(-20126L);
		}
		try {
			Connection conn = obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			if (idExpediente != null && idExpediente.getPkVal() != null) comprobarExpediente(idExpediente, null);
			StringBuffer query = new StringBuffer("SELECT BP.X_BLPE FROM TR_BLOQUES_PERMITIDOS BP");
			query.append(" LEFT OUTER JOIN TR_BLOQUES BI ON BP.BLOQ_X_BLOQ_INI = BI.X_BLOQ, TR_BLOQPERS_X_TIPOS_EVOLS BTE");
			query.append(" WHERE BP.FASE_X_FASE = ? AND BP.L_VALIDO = 'S'");
			query.append(" AND BTE.BLPE_X_BLPE = BP.X_BLPE AND BTE.TIEV_X_TIEV = ?");
			query.append(bloqueLlamante == null ? " AND BP.BLOQ_X_BLOQ_INI IS NULL" : " AND BI.C_NOMBRE = ?");
			if (soloUsuario) {
				query.append(" AND EXISTS (SELECT 1 FROM TR_BLOQPEREVOL_X_PERFILES BPP, TR_USUARIOS_X_PERFILES_USUARIO UPU");
				query.append(" WHERE ((BP.BLOQ_X_BLOQ_INI = BPP.BXTE_X_BLOQ_INI)");
				query.append(" OR (BP.BLOQ_X_BLOQ_INI IS NULL AND BPP.BXTE_X_BLOQ_INI IS NULL))");
				query.append(" AND BP.BLOQ_X_BLOQ_FIN = BPP.BXTE_X_BLOQ_FIN AND BP.FASE_X_FASE = BPP.BXTE_X_FASE");
				query.append(" AND BPP.BXTE_X_TIEV = ? AND BPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS AND UPU.USUA_C_USUARIO = ?)");
			}
			List<String> ids = new ArrayList<String>();
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isInfoEnabled())) {
				int i = 1;
				pstmt.setBigDecimal(i++, idFase.getPkVal());
				pstmt.setBigDecimal(i++, idDefProc.getPkVal());
				if (bloqueLlamante != null) pstmt.setString(i++, bloqueLlamante);
				if (soloUsuario) {
					pstmt.setBigDecimal(i++, idDefProc.getPkVal());
					pstmt.setString(i++, strUsuario);
				}
				if (log.isInfoEnabled()) log.info(((LoggableStatement) pstmt).getQueryString());
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) ids.add(rs.getBigDecimal(1).toString());
				}
			}
			if (ids.isEmpty()) return null;
			ClausulaWhere w = copiarWhere(where);
			w.addExpresionIn(TrBloquePermitido.CAMPO_REFBLOQUEPER, ids);
			if (orderBy == null || orderBy.obtenerNumExpresiones() == 0) {
				orderBy = new ClausulaOrderBy();
				orderBy.addExpresion(TrBloquePermitido.CAMPO_ORDEN, ralreria.bd.sql.OperadorOrderBy.ASCENDENTE);
			}
			TrBloquePermitido[] bloques = new TrBloquePermitidoDAO(conexion).obtenerBloquePermitido(null, w, orderBy);
			if (bloques == null || bloques.length == 0) return null;
			boolean evaluar = "S".equalsIgnoreCase(condVisual) && idExpediente != null && idExpediente.getPkVal() != null;
			List<TrBloquePermitido> res = new ArrayList<TrBloquePermitido>();
			TrCondAccAvisoDAO condDAO = new TrCondAccAvisoDAO(conexion);
			for (int i = 0; i < bloques.length; i++) {
				if (evaluar && condDAO.evaluarCondAccOtrasTareas(idExpediente, bloques[i].getREFBLOQUEPER(), idExpFase, idDefProc,
						fecha != null ? fecha.getDateVal() : null, new ArrayList(), "C", "V", getTipoAcceso(), formatoFecha,
						strUsuario, this) == -1) {
					continue;
				}
				res.add(bloques[i]);
			}
			return res.isEmpty() ? null : res.toArray(new TrBloquePermitido[res.size()]);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los documentos que se pueden incorporar o generar en una fase de una definición
	 * de procedimiento.
	 *
	 * @param idFase Identificador de la fase.
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idExpediente Identificador del expediente.
	 * @param fecha Fecha de evaluación; nula para la actual.
	 * @param where Cláusula de selección (campos de {@link TrDocumentoPermitido}).
	 * @param orderBy Cláusula de ordenación; por defecto, el orden definido.
	 * @return Documentos permitidos o <code>null</code> si no hay ninguno.
	 * @throws TrException Si faltan datos (error <b>20126</b>) o falla la base de datos.
	 * @deprecated Usar la variante con condiciones de visualización y usuario.
	 */
	@Deprecated
	public TrDocumentoPermitido[] obtenerDocumentosPermitidos(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente,
			TpoDate fecha, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		return this.obtenerDocumentosPermitidos(idFase, idDefProc, idExpediente, null, fecha, "N", false, where, orderBy);
	}

	/**
	 * Obtiene los documentos que se pueden incorporar o generar en una fase de una definición
	 * de procedimiento para un expediente.
	 *
	 * @param idFase Identificador de la fase.
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idExpediente Identificador del expediente; necesario para evaluar condiciones.
	 * @param fecha Fecha de evaluación de las condiciones; nula para la actual.
	 * @param condVisual <code>S</code> para quitar los documentos cuyas condiciones de visualización obligatorias no se cumplen.
	 * @param soloUsuario <code>true</code> para devolver sólo los documentos que los perfiles del usuario permiten.
	 * @param where Cláusula de selección (campos de {@link TrDocumentoPermitido}).
	 * @param orderBy Cláusula de ordenación; por defecto, el orden definido.
	 * @return Documentos permitidos o <code>null</code> si no hay ninguno.
	 * @throws TrException Si faltan datos (error <b>20126</b>) o falla la base de datos.
	 */
	public TrDocumentoPermitido[] obtenerDocumentosPermitidos(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente,
			TpoDate fecha, String condVisual, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		return this.obtenerDocumentosPermitidos(idFase, idDefProc, idExpediente, null, fecha, condVisual, soloUsuario,
				where, orderBy);
	}

	/**
	 * Obtiene los documentos que se pueden incorporar o generar en una fase de una definición
	 * de procedimiento para un expediente en fase.
	 * <p>
	 * Son los documentos permitidos válidos de la fase asociados a la definición de procedimiento,
	 * con su tipo de documento, su plazo, su tipo de acto y el permiso que dan al usuario sus
	 * perfiles (<code>PERMISO</code>). Con <code>soloUsuario</code> sólo se devuelven los que algún
	 * perfil del usuario permite; con <code>condVisual</code> = <code>S</code> y expediente se evalúan
	 * sus condiciones de visualización.
	 * </p>
	 *
	 * @param idFase Identificador de la fase.
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idExpediente Identificador del expediente; necesario para evaluar condiciones.
	 * @param idExpFase Identificador del expediente en fase; nulo para el abierto en la fase.
	 * @param fecha Fecha de evaluación de las condiciones; nula para la actual.
	 * @param condVisual <code>S</code> para quitar los documentos cuyas condiciones de visualización obligatorias no se cumplen.
	 * @param soloUsuario <code>true</code> para devolver sólo los documentos que los perfiles del usuario permiten.
	 * @param where Cláusula de selección (campos de {@link TrDocumentoPermitido}).
	 * @param orderBy Cláusula de ordenación; por defecto, el orden definido.
	 * @return Documentos permitidos o <code>null</code> si no hay ninguno.
	 * @throws TrException Si faltan datos (error <b>20126</b>) o falla la base de datos.
	 */
	public TrDocumentoPermitido[] obtenerDocumentosPermitidos(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente,
			TpoPK idExpFase, TpoDate fecha, String condVisual, boolean soloUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idFase == null || idFase.getPkVal() == null || idDefProc == null || idDefProc.getPkVal() == null) {
			throw gestionError(-20126L);
		}
		try {
			Connection conn = obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			if (idExpediente != null && idExpediente.getPkVal() != null) comprobarExpediente(idExpediente, null);
			ArrayList<Object> parametros = new ArrayList<Object>();
			String strWhere = GeneradorWhere.generarWhere(where, parametros);
			String strOrderBy = (orderBy == null || orderBy.obtenerNumExpresiones() == 0) ? " ORDER BY DP.N_ORDEN"
					: GeneradorOrderBy.generarOrderBy(orderBy);
			StringBuffer query = new StringBuffer("SELECT DP.X_DOPE, DP.L_OBLIGATORIO, DP.L_INFORMAR, DP.T_ETIQUETA AS ETIQ_DOPE,");
			query.append(" DP.D_DESCRIPCION AS DESC_DOPE, DP.T_ETIQ_LARGA, DP.N_ORDEN, DP.T_AUXILIAR AS AUX_DOPE, DP.TIAC_X_TIAC,");
			query.append(" TD.X_TIDO, TD.T_ETIQUETA, TD.C_NOMBRE, TD.D_DESCRIPCION, TD.V_ENT_SAL, TD.V_INC_GEN, TD.L_MULTIPLE,");
			query.append(" TD.T_AUXILIAR, TD.V_CLASE_DOC, TD.V_MODOGEN, TD.L_FIRMA_DIGI, TD.V_TIPO_FIRMA, TD.L_EDITABLE,");
			query.append(" TD.L_INFORMAR AS INF_TIDO, TD.STMA_X_STMA AS STMA_TIDO,");
			query.append(" DTE.V_UNIDAD, DTE.N_UNIDADES, DTE.D_FECHA_LIMITE, DXP.V_PERMISO,");
			query.append(" TR_TIPOS_ACTOS.C_ABREVIATURA AS ABREV_TIAC, TR_TIPOS_ACTOS.D_DESCRIPCION AS DESC_TIAC,");
			query.append(" TR_TIPOS_ACTOS.STMA_X_STMA AS STMA_TIAC");
			query.append(" FROM TR_DOCUMENTOS_PERMITIDOS DP");
			query.append(" LEFT OUTER JOIN TR_TIPOS_ACTOS ON DP.TIAC_X_TIAC = TR_TIPOS_ACTOS.X_TIAC");
			query.append(soloUsuario ? " INNER JOIN" : " LEFT OUTER JOIN");
			query.append(" (SELECT DPP.DXTE_X_TIDO, DPP.DXTE_X_FASE, MAX(DPP.V_PERMISO) AS V_PERMISO");
			query.append(" FROM TR_DOCPEREVOL_X_PERFILES DPP, TR_USUARIOS_X_PERFILES_USUARIO UPU");
			query.append(" WHERE DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS AND UPU.USUA_C_USUARIO = ? AND DPP.DXTE_X_TIEV = ?");
			query.append(" GROUP BY DPP.DXTE_X_TIDO, DPP.DXTE_X_FASE) DXP");
			query.append(" ON DXP.DXTE_X_TIDO = DP.TIDO_X_TIDO AND DXP.DXTE_X_FASE = DP.FASE_X_FASE,");
			query.append(" TR_TIPOS_DOCUMENTOS TD, TR_DOCPER_X_TIPOS_EVOL DTE");
			query.append(strWhere);
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append(" DP.TIDO_X_TIDO = TD.X_TIDO AND DP.L_VALIDO = 'S' AND DP.FASE_X_FASE = ?");
			query.append(" AND DTE.DOPE_X_TIDO = DP.TIDO_X_TIDO AND DTE.DOPE_X_FASE = DP.FASE_X_FASE AND DTE.TIEV_X_TIEV = ?");
			query.append(strOrderBy);
			List<TrDocumentoPermitido> candidatos = new ArrayList<TrDocumentoPermitido>();
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isInfoEnabled())) {
				int i = 1;
				pstmt.setString(i++, strUsuario);
				pstmt.setBigDecimal(i++, idDefProc.getPkVal());
				i = GeneradorWhere.establecerParametrosWhere(pstmt, i, parametros);
				pstmt.setBigDecimal(i++, idFase.getPkVal());
				pstmt.setBigDecimal(i++, idDefProc.getPkVal());
				if (log.isInfoEnabled()) log.info(((LoggableStatement) pstmt).getQueryString());
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) candidatos.add(leerDocumentoPermitido(rs));
				}
			}
			boolean evaluar = "S".equalsIgnoreCase(condVisual) && idExpediente != null && idExpediente.getPkVal() != null;
			List<TrDocumentoPermitido> res = new ArrayList<TrDocumentoPermitido>();
			TrCondAccAvisoDAO condDAO = new TrCondAccAvisoDAO(conexion);
			for (TrDocumentoPermitido docPer : candidatos) {
				if (evaluar && condDAO.evaluarCondAccDocu(idExpediente, docPer.getREFDOCPER(), idExpFase, idDefProc,
						fecha != null ? fecha.getDateVal() : null, new ArrayList(), "C", "V", getTipoAcceso(), formatoFecha,
						strUsuario, this) == -1) {
					continue;
				}
				res.add(docPer);
			}
			return res.isEmpty() ? null : res.toArray(new TrDocumentoPermitido[res.size()]);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los eventos (transiciones de tipo <code>ES</code> o <code>EN</code>, que no dependen
	 * de la fase) que se pueden lanzar en una definición de procedimiento.
	 *
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idExpediente Identificador del expediente.
	 * @param fecha Fecha de evaluación; nula para la actual.
	 * @param where Cláusula de selección (campos de {@link TrTransicion}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Eventos posibles o <code>null</code> si no hay ninguno.
	 * @throws TrException Si falta la definición (error <b>20126</b>) o falla la base de datos.
	 * @deprecated Usar la variante con condiciones de visualización y usuario.
	 */
	@Deprecated
	public TrTransicion[] obtenerEventosPosibles(TpoPK idDefProc, TpoPK idExpediente, TpoDate fecha, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		return this.obtenerEventosPosibles(idDefProc, idExpediente, null, fecha, "N", false, where, orderBy);
	}

	/**
	 * Obtiene los eventos que se pueden lanzar en una definición de procedimiento para un expediente.
	 *
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idExpediente Identificador del expediente.
	 * @param fecha Fecha de evaluación de las condiciones; nula para la actual.
	 * @param condVisual <code>S</code> para quitar los eventos cuyas condiciones de visualización obligatorias no se cumplen.
	 * @param soloUsuario <code>true</code> para devolver sólo los eventos que los perfiles del usuario permiten.
	 * @param where Cláusula de selección (campos de {@link TrTransicion}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Eventos posibles o <code>null</code> si no hay ninguno.
	 * @throws TrException Si falta la definición (error <b>20126</b>) o falla la base de datos.
	 */
	public TrTransicion[] obtenerEventosPosibles(TpoPK idDefProc, TpoPK idExpediente, TpoDate fecha, String condVisual,
			boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		return this.obtenerEventosPosibles(idDefProc, idExpediente, null, fecha, condVisual, soloUsuario, where, orderBy);
	}

	/**
	 * Obtiene los eventos que se pueden lanzar en una definición de procedimiento para un
	 * expediente en fase.
	 * <p>
	 * Son las transiciones válidas de tipo <code>ES</code> o <code>EN</code> de la definición de
	 * procedimiento, en su orden. Con expediente se quitan las que ya se han lanzado su número
	 * máximo de veces; con <code>soloUsuario</code> se exige que algún perfil del usuario pueda
	 * lanzarlas; con <code>condVisual</code> = <code>S</code> y expediente se evalúan sus
	 * condiciones de visualización.
	 * </p>
	 *
	 * @param idDefProc Identificador de la definición de procedimiento.
	 * @param idExpediente Identificador del expediente.
	 * @param idExpFase Identificador del expediente en fase; nulo para el abierto.
	 * @param fecha Fecha de evaluación de las condiciones; nula para la actual.
	 * @param condVisual <code>S</code> para quitar los eventos cuyas condiciones de visualización obligatorias no se cumplen.
	 * @param soloUsuario <code>true</code> para devolver sólo los eventos que los perfiles del usuario permiten.
	 * @param where Cláusula de selección (campos de {@link TrTransicion}).
	 * @param orderBy Cláusula de ordenación.
	 * @return Eventos posibles o <code>null</code> si no hay ninguno.
	 * @throws TrException Si falta la definición (error <b>20126</b>) o falla la base de datos.
	 */
	public TrTransicion[] obtenerEventosPosibles(TpoPK idDefProc, TpoPK idExpediente, TpoPK idExpFase, TpoDate fecha,
			String condVisual, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idDefProc == null || idDefProc.getPkVal() == null) throw gestionError(-20126L);
		try {
			Connection conn = obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			boolean hayExpediente = idExpediente != null && idExpediente.getPkVal() != null;
			if (hayExpediente) comprobarExpediente(idExpediente, null);
			StringBuffer query = new StringBuffer("SELECT T.X_TRAN FROM TR_TRANSICIONES T, TR_TRANSICIONES_X_TIPOS_EVOLS TE");
			query.append(" WHERE T.X_TRAN = TE.TRAN_X_TRAN AND TE.TIEV_X_TIEV = ? AND T.L_VALIDA = 'S'");
			query.append(" AND T.V_TIPO IN ('ES','EN')");
			if (soloUsuario) {
				query.append(" AND EXISTS (SELECT 1 FROM TR_TRANSEVOL_X_PERFILES TP, TR_USUARIOS_X_PERFILES_USUARIO UPU");
				query.append(" WHERE TP.TXTE_X_TRAN = T.X_TRAN AND TP.TXTE_X_TIEV = TE.TIEV_X_TIEV AND TP.V_PERMISO IN ('T','A')");
				query.append(" AND TP.PEUS_X_PEUS = UPU.PEUS_X_PEUS AND UPU.USUA_C_USUARIO = ?)");
			}
			query.append(" ORDER BY T.N_ORDEN");
			List<TpoPK> ids = new ArrayList<TpoPK>();
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isInfoEnabled())) {
				pstmt.setBigDecimal(1, idDefProc.getPkVal());
				if (soloUsuario) pstmt.setString(2, strUsuario);
				if (log.isInfoEnabled()) log.info(((LoggableStatement) pstmt).getQueryString());
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) {
						TpoPK id = new TpoPK(rs.getBigDecimal(1));
						if (!ids.contains(id)) ids.add(id);
					}
				}
			}
			TrTransicionDAO transDAO = new TrTransicionDAO(conexion);
			TrExpedienteFaseDAO expFaseDAO = new TrExpedienteFaseDAO(conexion);
			TrCondAccAvisoDAO condDAO = new TrCondAccAvisoDAO(conexion);
			boolean evaluar = "S".equalsIgnoreCase(condVisual) && hayExpediente;
			CampoSimple campoDefProc = new CampoSimple("TE.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
			List<TrTransicion> res = new ArrayList<TrTransicion>();
			for (TpoPK idTrans : ids) {
				ClausulaWhere w = copiarWhere(where);
				w.addExpresion(campoDefProc, OperadorWhere.OP_IGUAL, idDefProc.toString());
				TrTransicion[] datos = transDAO.obtenerDatosTransicion(idTrans, w, orderBy);
				if (datos == null || datos.length == 0) continue;
				TrTransicion trans = datos[0];
				if (hayExpediente && trans.getNUMMAX() != null
						&& expFaseDAO.obtenerNumVecesTrans(idExpediente, idTrans, idDefProc) >= trans.getNUMMAX().intValue()) {
					continue;
				}
				if (evaluar && condDAO.evaluarCondAccTrans(idExpediente, idTrans, idExpFase, idDefProc,
						fecha != null ? fecha.getDateVal() : null, null, new ArrayList(), "C", "V", getTipoAcceso(),
						formatoFecha, strUsuario, this) == -1) {
					continue;
				}
				res.add(trans);
			}
			return res.isEmpty() ? null : res.toArray(new TrTransicion[res.size()]);
		} catch (Exception ex) {
			throw envolverExcepcion(ex);
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Obtiene los identificadores de los estados que puede tener una petición en Port@firmas,
	 * consultándolos al componente de firma configurado en el sistema.
	 *
	 * @return Identificadores de los estados.
	 * @throws TrException Si no hay componente de Port@firmas configurado o falla la consulta al servicio.
	 */
	public String[] obtenerEstadosPortafirmas() throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (StringUtils.isBlank(compPFirma)) throw new TrException("No existe configurado el componente de Port@firmas");
		try {
			obtenerConexion();
			comprobarRoles("TR_R_USUARIO");
			TrPfirma pfirma = TrPfirmaFactory.createInstance(TrUtil.getPfirmaImpl(this, compPFirma), this, compPFirma);
			return pfirma.valoresEstados();
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
	}

	// ---- Métodos auxiliares ----

	/**
	 * Devuelve el array recibido, o <code>null</code> si es nulo o está vacío (convenio del API
	 * para las consultas sin resultados).
	 */
	private static <T> T[] arrayONulo(T[] datos) {
		return (datos == null || datos.length == 0) ? null : datos;
	}

	/**
	 * Deshace los cambios hechos desde el punto de guardado; un fallo al deshacer sólo se registra.
	 */
	private void deshacerHastaSavepoint(Connection conn, Savepoint salvado) {
		if (conn == null || salvado == null) return;
		try {
			conn.rollback(salvado);
		} catch (SQLException e) {
			log.error(e);
		}
	}

	/**
	 * Devuelve la excepción como <code>TrException</code>, conservando mensaje y causa.
	 */
	private TrException envolverExcepcion(Exception ex) {
		if (ex instanceof TrException) return (TrException) ex;
		log.error(ex);
		return new TrException(ex.getMessage(), ex);
	}

	/**
	 * Convierte un identificador recibido como texto en clave; si no es numérico lanza el error
	 * <b>20126</b>.
	 */
	private TpoPK pkDesdeTexto(String id) throws TrException {
		if (StringUtils.isBlank(id) || !TrUtil.esNumerico(id.trim())) throw gestionError(-20126L);
		return new TpoPK(new BigDecimal(id.trim()));
	}

	/**
	 * Valor de una constante del sistema establecido o, si no existe, del sistema por defecto.
	 */
	private String valorConstanteSistema(String codigo) {
		String valor = null;
		if (sistemaEstablecido != null) valor = valorConstante(codigo, sistemaEstablecido.getREFSTMA());
		if (valor == null) valor = valorConstante(codigo, getSistemaPorDefecto(null));
		return valor;
	}

	/**
	 * Junta la cláusula del llamante (sin modificarla) con expresiones propias del método.
	 */
	private static ClausulaWhere copiarWhere(ClausulaWhere where) {
		ClausulaWhere copia = new ClausulaWhere();
		if (where != null && where.obtenerNumExpresiones() > 0) copia.addExpresion(where);
		return copia;
	}

	/**
	 * Lee las condiciones, acciones o avisos (TR_CONDICIONES_ACCIONES) válidos asociados, en una
	 * definición de procedimiento, a una transición (<code>T</code>), a un documento permitido
	 * (<code>D</code>) o a un bloque permitido (<code>O</code> o <code>B</code>), con los datos de
	 * la asociación. Debe llamarse con la conexión ya obtenida.
	 *
	 * @param tipo <code>C</code>, <code>A</code> o <code>W</code>; nulo para todos.
	 */
	private List<TrCondicionAccionAviso> leerCondicionesAccionesAvisos(TpoPK idDefProc, TpoPK idAsociado, String asociadoA,
			String tipo, ClausulaWhere where, ClausulaOrderBy orderBy) throws Exception {
		String tabla;
		String filtro;
		if ("T".equalsIgnoreCase(asociadoA)) {
			tabla = "TR_CONDACC_X_TRANSICIONES";
			filtro = " TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV = ? AND TR_CONDACC_X_TRANSICIONES.TXTE_X_TRAN = ?";
		} else if ("D".equalsIgnoreCase(asociadoA)) {
			tabla = "TR_CONDACC_X_DOCPERTIPEVOS";
			filtro = " TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIEV = ? AND DP.X_DOPE = ?"
					+ " AND DP.TIDO_X_TIDO = TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIDO"
					+ " AND DP.FASE_X_FASE = TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_FASE";
		} else if ("O".equalsIgnoreCase(asociadoA) || "B".equalsIgnoreCase(asociadoA)) {
			tabla = "TR_CONDACC_X_BLOQPERTIPEVOS";
			filtro = " TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV = ? AND TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE = ?";
		} else {
			throw gestionError(-20126L);
		}
		ArrayList<Object> parametros = new ArrayList<Object>();
		String strWhere = GeneradorWhere.generarWhere(where, parametros);
		StringBuffer query = new StringBuffer("SELECT TR_CONDICIONES_ACCIONES.X_COAC, TR_CONDICIONES_ACCIONES.C_NOMBRE,");
		query.append(" TR_CONDICIONES_ACCIONES.D_DESCRIPCION, TR_CONDICIONES_ACCIONES.V_TIPO, TR_CONDICIONES_ACCIONES.STMA_X_STMA,");
		query.append(" ").append(tabla).append(".V_COMPROBAR, ").append(tabla).append(".L_OBLIGATORIA, ");
		query.append(tabla).append(".V_MOSTRAR_MSJ, ").append(tabla).append(".T_MENSAJE_OK, ");
		query.append(tabla).append(".T_MENSAJE_NO_OK");
		query.append(" FROM TR_CONDICIONES_ACCIONES, ").append(tabla);
		if ("TR_CONDACC_X_DOCPERTIPEVOS".equals(tabla)) query.append(", TR_DOCUMENTOS_PERMITIDOS DP");
		query.append(strWhere);
		query.append(strWhere.equals("") ? " WHERE " : " AND ");
		query.append(tabla).append(".COAC_X_COAC = TR_CONDICIONES_ACCIONES.X_COAC AND ");
		query.append(tabla).append(".L_VALIDA = 'S' AND").append(filtro);
		if (tipo != null) query.append(" AND TR_CONDICIONES_ACCIONES.V_TIPO = ?");
		query.append(GeneradorOrderBy.generarOrderBy(orderBy));
		List<TrCondicionAccionAviso> lst = new ArrayList<TrCondicionAccionAviso>();
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conexion.getConexion(), query, log.isInfoEnabled())) {
			int indice = GeneradorWhere.establecerParametrosWhere(pstmt, 1, parametros);
			pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
			pstmt.setBigDecimal(indice++, idAsociado.getPkVal());
			if (tipo != null) pstmt.setString(indice++, tipo);
			if (log.isInfoEnabled()) log.info(((LoggableStatement) pstmt).getQueryString());
			try (ResultSet rs = pstmt.executeQuery()) {
				while (rs.next()) {
					TrCondicionAccionAviso ca = new TrCondicionAccionAviso();
					ca.setREFCONDACC(new TpoPK(rs.getBigDecimal("X_COAC")));
					ca.setNOMBRE(rs.getString("C_NOMBRE"));
					ca.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					ca.setTIPO(rs.getString("V_TIPO"));
					BigDecimal stma = rs.getBigDecimal("STMA_X_STMA");
					if (stma != null) {
						TrSistema sistema = new TrSistema();
						sistema.setREFSTMA(new TpoPK(stma));
						ca.setSTMA(sistema);
					}
					ca.setCOMPROBAR(rs.getString("V_COMPROBAR"));
					ca.setOBLIGATORIA(rs.getString("L_OBLIGATORIA"));
					ca.setMOSTRARMSJ(rs.getString("V_MOSTRAR_MSJ"));
					ca.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
					ca.setMENSAJENOOK(rs.getString("T_MENSAJE_NO_OK"));
					lst.add(ca);
				}
			}
		}
		return lst;
	}

	/**
	 * Indica si un firmante definido está vigente en la fecha indicada.
	 */
	private static boolean vigenteEnFecha(TrFirmante firmante, Timestamp fecha) {
		return (firmante.getFECHAINIVIG() == null || !firmante.getFECHAINIVIG().after(fecha))
				&& (firmante.getFECHAFINVIG() == null || !firmante.getFECHAFINVIG().before(fecha));
	}

	/**
	 * Calcula con el componente de calendario los días no hábiles entre dos fechas (festivos de
	 * la provincia y municipio, domingos y, si no son hábiles en el sistema, sábados).
	 */
	private TrDiaFestivo[] calcularDiasFestivos(Connection conn, String codProvincia, String codMunicipio,
			Timestamp fechaInicial, Timestamp fechaFinal) throws TrException {
		TrCalendarUtilDAO calendario = new TrCalendarUtilDAO(conn, codProvincia, codMunicipio, !sabadosHabiles, true, false);
		Calendar desde = Calendar.getInstance();
		desde.setTimeInMillis(fechaInicial.getTime());
		Calendar hasta = Calendar.getInstance();
		hasta.setTimeInMillis(fechaFinal.getTime());
		List<TrCalendar> dias = calendario.getDays(desde, hasta);
		if (dias == null || dias.isEmpty()) return null;
		TrDiaFestivo[] res = new TrDiaFestivo[dias.size()];
		for (int i = 0; i < res.length; i++) {
			TrCalendar dia = dias.get(i);
			res[i] = new TrDiaFestivo();
			if (dia.getDate() != null) res[i].setFecha(new Timestamp(dia.getDate().getTimeInMillis()));
			res[i].setDescripcion(dia.getDescription());
			res[i].setPeriodico(dia.isPeriodic());
			res[i].setCodProvincia(dia.getCodProvincia());
			res[i].setProvincia(dia.getProvincia());
			res[i].setCodMunicipio(dia.getCodMunicipio());
			res[i].setMunicipio(dia.getMunicipio());
		}
		return res;
	}

	/**
	 * Busca el documento de un código seguro de verificación: primero entre los CSV de las
	 * firmas de documentos y después entre los números de documento. Debe llamarse con la
	 * conexión ya obtenida.
	 *
	 * @return Identificador del documento, o <code>null</code> si no hay ninguno.
	 */
	private TpoPK buscarDocumentoPorCsv(String csv) throws Exception {
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(new CampoSimple("FD.T_CSV", TipoCampo.TIPO_VARCHAR2), OperadorWhere.OP_IGUAL, csv);
		TrFirmaDocumentoExpediente[] firmas = new TrFirmaDocumentoDAO(conexion).obtenerFirmasDocumento(null, where, null);
		if (firmas != null && firmas.length > 0 && firmas[0].getREFDOCEXP() != null) return firmas[0].getREFDOCEXP();
		try (PreparedStatement pstmt = conexion.getConexion().prepareStatement(
				"SELECT X_DOEX FROM TR_DOCUMENTOS_EXPEDIENTES WHERE T_NUM_DOC = ?")) {
			pstmt.setString(1, csv);
			try (ResultSet rs = pstmt.executeQuery()) {
				if (rs.next()) return new TpoPK(rs.getBigDecimal(1));
			}
		}
		return null;
	}

	/**
	 * Exporta un documento a ENI para su consulta externa y devuelve el XML.
	 */
	private byte[] exportarEniDocumentoExterno(TpoPK idDocExp, String motivo) throws TrException {
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		this.exportarDocExternoEni(idDocExp, xml, motivo);
		return xml.toByteArray();
	}

	/**
	 * Construye un documento permitido a partir de una fila de la consulta de
	 * <code>obtenerDocumentosPermitidos</code>.
	 */
	private static TrDocumentoPermitido leerDocumentoPermitido(ResultSet rs) throws SQLException {
		TrDocumentoPermitido docPer = new TrDocumentoPermitido();
		docPer.setREFDOCPER(new TpoPK(rs.getBigDecimal("X_DOPE")));
		docPer.setOBLIGATORIO(rs.getString("L_OBLIGATORIO"));
		docPer.setINFORMAR(rs.getString("L_INFORMAR"));
		docPer.setETIQUETA(rs.getString("ETIQ_DOPE"));
		docPer.setDESCRIPCION(rs.getString("DESC_DOPE"));
		docPer.setETIQLARGA(rs.getString("T_ETIQ_LARGA"));
		BigDecimal orden = rs.getBigDecimal("N_ORDEN");
		if (orden != null) docPer.setORDEN(Integer.valueOf(orden.intValue()));
		docPer.setTEXTOAUXILIAR(rs.getString("AUX_DOPE"));
		docPer.setPERMISO(rs.getString("V_PERMISO"));
		TrTipoDocumento tipoDoc = new TrTipoDocumento();
		tipoDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
		tipoDoc.setETIQUETA(rs.getString("T_ETIQUETA"));
		tipoDoc.setNOMBRE(rs.getString("C_NOMBRE"));
		tipoDoc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
		tipoDoc.setENTRADASALIDA(rs.getString("V_ENT_SAL"));
		tipoDoc.setINCGEN(rs.getString("V_INC_GEN"));
		tipoDoc.setMULTIPLE(rs.getString("L_MULTIPLE"));
		tipoDoc.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
		tipoDoc.setCLASEDOC(rs.getString("V_CLASE_DOC"));
		tipoDoc.setMODOGEN(rs.getString("V_MODOGEN"));
		tipoDoc.setFIRMADIGI(rs.getString("L_FIRMA_DIGI"));
		tipoDoc.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
		tipoDoc.setEDITABLE(rs.getString("L_EDITABLE"));
		tipoDoc.setINFORMAR(rs.getString("INF_TIDO"));
		BigDecimal stmaTido = rs.getBigDecimal("STMA_TIDO");
		if (stmaTido != null) {
			TrSistema stma = new TrSistema();
			stma.setREFSTMA(new TpoPK(stmaTido));
			tipoDoc.setSTMA(stma);
		}
		docPer.setTIPODOC(tipoDoc);
		TrPlazo plazo = new TrPlazo();
		plazo.setUNIDAD(rs.getString("V_UNIDAD"));
		BigDecimal unidades = rs.getBigDecimal("N_UNIDADES");
		if (unidades != null) plazo.setNUMUNIDADES(Integer.valueOf(unidades.intValue()));
		plazo.setDESCFECHALIMITE(rs.getString("D_FECHA_LIMITE"));
		docPer.setPLAZO(plazo);
		BigDecimal idTipoActo = rs.getBigDecimal("TIAC_X_TIAC");
		if (idTipoActo != null) {
			TrTipoActo tipoActo = new TrTipoActo();
			tipoActo.setREFTIPOACTO(new TpoPK(idTipoActo));
			tipoActo.setABREVIATURA(rs.getString("ABREV_TIAC"));
			tipoActo.setDESCRIPCION(rs.getString("DESC_TIAC"));
			BigDecimal stmaActo = rs.getBigDecimal("STMA_TIAC");
			if (stmaActo != null) {
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(stmaActo));
				tipoActo.setSTMA(stma);
			}
			docPer.setTIPOACTO(tipoActo);
		}
		return docPer;
	}
	/**
	 * Obtiene el texto del mensaje de error asociado a un número de error.
	 * 
	 * @param numError número del error (tal como está en TR_ERRORES).
	 * @return texto del mensaje, o <code>null</code> si el error no está definido.
	 * @throws TrException si se ha perdido la conexión.
	 */
	@Override
	public String obtenerMensajeError(long numError) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrException error = this.gestionError(numError);
		return (error != null) ? error.getMessage() : null;
	}

	/**
	 * Obtiene los mensajes enviados por el usuario establecido en el API.
	 * 
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return mensajes enviados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrMensaje[] obtenerMensajesEnviados(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrMensajeDAO mensajeDAO = new TrMensajeDAO(conexion);
			return arrayONulo(mensajeDAO.obtenerMensajesUsuario(strUsuario, TrMensajeDAO.MENSAJES_ENV, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los mensajes recibidos por el usuario establecido en el API.
	 * 
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return mensajes recibidos, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrMensaje[] obtenerMensajesUsuario(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrMensajeDAO mensajeDAO = new TrMensajeDAO(conexion);
			return arrayONulo(mensajeDAO.obtenerMensajesUsuario(strUsuario, TrMensajeDAO.MENSAJES_REC, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los metadatos definidos; si se indica identificador, sólo ese.
	 * 
	 * @param idMetadato identificador del metadato, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return metadatos encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrMetadato[] obtenerMetadato(TpoPK idMetadato, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrMetadatoDAO metadatoDAO = new TrMetadatoDAO(conexion);
			return arrayONulo(metadatoDAO.obtenerMetadato(idMetadato, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las metafases definidas; si se indica identificador, sólo esa.
	 * 
	 * @param idMetafase identificador de la metafase, o <code>null</code> para todas.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return metafases encontradas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrMetafase[] obtenerMetafases(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrFaseDAO faseDAO = new TrFaseDAO(conexion);
			return arrayONulo(faseDAO.obtenerMetafases(idMetafase, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Cuenta las metafases que cumplen los criterios indicados.
	 * 
	 * @param idMetafase identificador de la metafase, o <code>null</code> para todas.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación (no afecta al resultado).
	 * @return número de metafases.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public int obtenerMetafasesCount(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrFaseDAO faseDAO = new TrFaseDAO(conexion);
			return faseDAO.obtenerMetafasesCount(idMetafase, where, orderBy);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las metafases usadas por las fases de una definición de procedimiento.
	 * 
	 * @param idDefProcedimiento identificador de la definición de procedimiento.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return metafases del procedimiento, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrMetafase[] obtenerMetafasesProcedimiento(TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrFaseDAO faseDAO = new TrFaseDAO(conexion);
			return arrayONulo(faseDAO.obtenerMetafasesProcedimiento(idDefProcedimiento, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las modificaciones (ampliaciones, reducciones, suspensiones...) hechas sobre una
	 * caducidad de un expediente.
	 * 
	 * @param idCaducidadExp identificador de la caducidad del expediente.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return modificaciones encontradas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrModificacionCaducidadExpediente[] obtenerModificacionesCaducidadExpediente(TpoPK idCaducidadExp,
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrModificacionCadExpDAO modCadDAO = new TrModificacionCadExpDAO(conexion);
			return arrayONulo(modCadDAO.obtenerModificacionesCaducidadExpediente(idCaducidadExp, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los municipios; se puede filtrar por municipio y por provincia.
	 * 
	 * @param idMunicipio código del municipio, o <code>null</code>.
	 * @param idProvincia código de la provincia, o <code>null</code>.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return municipios encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrMunicipio[] obtenerMunicipios(String idMunicipio, String idProvincia, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrMunicipioDAO municipioDAO = new TrMunicipioDAO(conexion);
			return arrayONulo(municipioDAO.obtenerMunicipio(idMunicipio, idProvincia, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las normativas asociadas a una definición de procedimiento.
	 * 
	 * @param idDefProc identificador de la definición de procedimiento.
	 * @param where cláusula de selección (campos de {@link TrNormativaProcedimiento}).
	 * @param orderBy cláusula de ordenación.
	 * @return normativas del procedimiento, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrNormativaProcedimiento[] obtenerNormativasProcedimiento(TpoPK idDefProc, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrNormativaDefProcedimientoDAO normDAO = new TrNormativaDefProcedimientoDAO(conexion);
			ralreria.bd.trapi.tpo.TrNormativaDefProcedimiento[] normativas = normDAO.obtenerNormativaProcedimiento(idDefProc,
					null, where, orderBy);
			if (normativas == null || normativas.length == 0) return null;
			TrNormativaProcedimiento[] resultado = new TrNormativaProcedimiento[normativas.length];
			for (int i = 0; i < normativas.length; i++) {
				TrNormativaProcedimiento normProc = new TrNormativaProcedimiento();
				normProc.setREFDEFPROC(normativas[i].getREFDEFPROC());
				normProc.setNORMATIVA(convertirNormativa(normativas[i].getNORMATIVA()));
				resultado[i] = normProc;
			}
			return resultado;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los envíos de notificaciones; se puede filtrar por envío y por remesa.
	 * 
	 * @param idNotEnv identificador del envío, o <code>null</code>.
	 * @param idRem identificador de la remesa, o <code>null</code>.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return envíos encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrNotificacionEnvio[] obtenerNotificacionesEnvio(TpoPK idNotEnv, TpoPK idRem, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrNotificacionEnvioDAO envioDAO = new TrNotificacionEnvioDAO(conexion);
			return arrayONulo(envioDAO.obtenerEnvioNotificacion(idNotEnv, idRem, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las notificaciones hechas a interesados de un expediente o de un documento.
	 * 
	 * @param idExpediente identificador del expediente, o <code>null</code>.
	 * @param idInteresado identificador del interesado, o <code>null</code>.
	 * @param idRazonInt razón de interés del interesado en el expediente, o <code>null</code>.
	 * @param idDocExp identificador del documento notificado, o <code>null</code>.
	 * @param idRazonIntDocu razón de interés del interesado en el documento, o <code>null</code>.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return notificaciones encontradas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrNotificacionInteresado[] obtenerNotificacionesInteresado(TpoPK idExpediente, TpoPK idInteresado,
			TpoPK idRazonInt, TpoPK idDocExp, TpoPK idRazonIntDocu, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrNotificacionInteresadoDAO notiDAO = new TrNotificacionInteresadoDAO(conexion);
			return arrayONulo(notiDAO.obtenerNotificacionInteresado(idDocExp, idExpediente, idInteresado, idRazonInt,
					idRazonIntDocu, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los organismos (unidades orgánicas); si se indica identificador, sólo ese.
	 * 
	 * @param idOrganismo identificador del organismo, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return organismos encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrOrganismo[] obtenerOrganismos(TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrOrganismoDAO organismoDAO = new TrOrganismoDAO(conexion);
			return arrayONulo(organismoDAO.obtenerOrganismo(idOrganismo, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Cuenta los organismos que cumplen los criterios indicados.
	 * 
	 * @param idOrganismo identificador del organismo, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación (no afecta al resultado).
	 * @return número de organismos.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public int obtenerOrganismosCount(TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrOrganismoDAO organismoDAO = new TrOrganismoDAO(conexion);
			return organismoDAO.obtenerOrganismoCount(idOrganismo, where, orderBy);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los organismos asociados a expedientes.
	 * 
	 * @param idOrgExp identificador de la asociación organismo-expediente, o <code>null</code>.
	 * @param incluirOrgExp <code>true</code> para incluir los datos completos del organismo.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return asociaciones encontradas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrOrganismoExpediente[] obtenerOrganismosExpediente(TpoPK idOrgExp, boolean incluirOrgExp, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrOrganismoExpedienteDAO orgExpDAO = new TrOrganismoExpedienteDAO(conexion);
			return arrayONulo(orgExpDAO.obtenerOrganismosExpediente(idOrgExp, incluirOrgExp, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los organismos que dependen directamente de otro.
	 * 
	 * @param idOrganismoPadre identificador del organismo padre.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return organismos hijos, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrOrganismo[] obtenerOrganismosHijos(TpoPK idOrganismoPadre, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrOrganismoDAO organismoDAO = new TrOrganismoDAO(conexion);
			return arrayONulo(organismoDAO.obtenerOrganismosHijos(idOrganismoPadre, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los organismos asociados a un perfil de usuario.
	 * 
	 * @param perfil nombre del perfil.
	 * @return identificadores de los organismos, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TpoPK[] obtenerOrganismosPorPerfilUsuario(String perfil) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrOrganismoDAO organismoDAO = new TrOrganismoDAO(conexion);
			return arrayONulo(organismoDAO.obtenerOrganismosPorPerfilUsuario(perfil));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los organismos asociados a definiciones de procedimiento.
	 * 
	 * @param idOrgProc identificador de la asociación organismo-procedimiento, o <code>null</code>.
	 * @param incluirOrgProc <code>true</code> para incluir los datos completos del organismo.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return asociaciones encontradas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrOrganismoProcedimiento[] obtenerOrganismosProcedimiento(TpoPK idOrgProc, boolean incluirOrgProc,
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrOrganismoProcedimientoDAO orgProcDAO = new TrOrganismoProcedimientoDAO(conexion);
			return arrayONulo(orgProcDAO.obtenerOrganismosProcedimiento(idOrgProc, incluirOrgProc, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los pagos de tasas registrados; si se indica identificador, sólo ese. Cada pago se
	 * devuelve con los datos de su tipo de pago.
	 * 
	 * @param idPagoTasa identificador del pago, o <code>null</code> para todos.
	 * @param where cláusula de selección (campos de {@link TrPagoTasa}).
	 * @param orderBy cláusula de ordenación.
	 * @return pagos encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrPagoTasa[] obtenerPagoTasa(TpoPK idPagoTasa, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		List<TrPagoTasa> lista = new ArrayList<TrPagoTasa>();
		try {
			Connection conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			ArrayList<Object> listaParametros = new ArrayList<Object>();
			String strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			String strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			StringBuffer query = new StringBuffer("SELECT TR_PAGOS_TASAS.X_PATA, TR_PAGOS_TASAS.EXPE_X_EXPE, ");
			query.append("TR_PAGOS_TASAS.TIPA_X_TIPA, TR_PAGOS_TASAS.N_IMPORTE, TR_PAGOS_TASAS.F_PAGO, ");
			query.append("TR_PAGOS_TASAS.T_JUSTIFICANTE FROM TR_PAGOS_TASAS");
			query.append(strWhere);
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append("(TR_PAGOS_TASAS.X_PATA = ? OR ? IS NULL)");
			query.append(strOrderBy);
			BigDecimal id = (idPagoTasa != null) ? idPagoTasa.getPkVal() : null;
			TrTipoPagoDAO tipoPagoDAO = new TrTipoPagoDAO(conexion);
			Map<BigDecimal, TrTipoPago> tiposPago = new HashMap<BigDecimal, TrTipoPago>();
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				int indice = GeneradorWhere.establecerParametrosWhere(pstmt, 1, listaParametros);
				pstmt.setBigDecimal(indice++, id);
				pstmt.setBigDecimal(indice++, id);
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) {
						TrPagoTasa pago = new TrPagoTasa();
						pago.setREFPAGOTASA(new TpoPK(rs.getBigDecimal("X_PATA")));
						pago.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
						BigDecimal idTipoPago = rs.getBigDecimal("TIPA_X_TIPA");
						if (idTipoPago != null) {
							if (!tiposPago.containsKey(idTipoPago)) {
								TrTipoPago[] tipos = tipoPagoDAO.obtenerTiposPago(new TpoPK(idTipoPago), null, null);
								TrTipoPago tipo = null;
								if (tipos != null && tipos.length > 0) {
									tipo = tipos[0];
								} else {
									tipo = new TrTipoPago();
									tipo.setREFTIPOPAGO(new TpoPK(idTipoPago));
								}
								tiposPago.put(idTipoPago, tipo);
							}
							pago.setTIPOPAGO(tiposPago.get(idTipoPago));
						}
						pago.setIMPORTE(rs.getBigDecimal("N_IMPORTE"));
						pago.setFECHAPAGO(rs.getTimestamp("F_PAGO"));
						pago.setJUSTIFICANTE(rs.getString("T_JUSTIFICANTE"));
						lista.add(pago);
					}
				}
			}
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return lista.isEmpty() ? null : lista.toArray(new TrPagoTasa[lista.size()]);
	}

	/**
	 * Obtiene los países; si se indica código, sólo ese.
	 * 
	 * @param idPais código del país, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return países encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrPais[] obtenerPaises(String idPais, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrPaisDAO paisDAO = new TrPaisDAO(conexion);
			return arrayONulo(paisDAO.obtenerPais(idPais, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los parámetros definidos para las variables; se puede filtrar por parámetro y por
	 * variable.
	 * 
	 * @param idParametro identificador del parámetro, o <code>null</code>.
	 * @param idVariable identificador de la variable, o <code>null</code>.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return parámetros encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrParametroVariable[] obtenerParametroVariable(TpoPK idParametro, TpoPK idVariable, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrParametroVariableDAO paramDAO = new TrParametroVariableDAO(conexion);
			return arrayONulo(paramDAO.obtenerParametroVariable(idParametro, idVariable, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los parámetros de un bloque (tarea).
	 * 
	 * @param idBloque identificador del bloque, o <code>null</code> para los de todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return parámetros del bloque, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrParametroBloque[] obtenerParametrosBloques(TpoPK idBloque, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrParametroBloqueDAO paramDAO = new TrParametroBloqueDAO(conexion);
			ralreria.bd.trapi.tpo.TrParametroBloque[] params = paramDAO.obtenerParametroBloque(null, idBloque, where, orderBy);
			if (params == null || params.length == 0) return null;
			TrParametroBloque[] resultado = new TrParametroBloque[params.length];
			for (int i = 0; i < params.length; i++) {
				TrParametroBloque param = new TrParametroBloque();
				if (params[i].getBLOQUE() != null) {
					param.setREFBLOQUE(params[i].getBLOQUE().getREFBLOQUE());
				}
				if (params[i].getPARAMETRO() != null) {
					param.setREFPARAMETRO(params[i].getPARAMETRO().getREFPARAM());
				}
				param.setORDEN(params[i].getORDEN());
				resultado[i] = param;
			}
			return resultado;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los perfiles de usuario definidos para un sistema.
	 * 
	 * @param idSistema identificador del sistema, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return perfiles encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrPerfilUsuario[] obtenerPerfiles(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrPerfilUsuarioDAO perfilDAO = new TrPerfilUsuarioDAO(conexion);
			return arrayONulo(perfilDAO.obtenerPerfiles(idSistema, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las asignaciones de usuarios a perfiles que cumplen la selección.
	 * 
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return asignaciones encontradas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrUsuarioPerfilUsuario[] obtenerPerfilesUsuario(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrPerfilUsuarioDAO perfilDAO = new TrPerfilUsuarioDAO(conexion);
			return arrayONulo(perfilDAO.obtenerPerfilesUsuario(where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los perfiles de un usuario.
	 * 
	 * @param usuario código del usuario; si es <code>null</code> se usa el usuario establecido.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return perfiles del usuario, o <code>null</code> si no tiene ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrPerfilUsuario[] obtenerPerfilesUsuario(String usuario, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrPerfilUsuarioDAO perfilDAO = new TrPerfilUsuarioDAO(conexion);
			return arrayONulo(perfilDAO.obtenerPerfilUsuario(usuario != null ? usuario : strUsuario, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las plantillas asociadas a una definición de procedimiento.
	 * 
	 * @param idDefProc identificador de la definición de procedimiento, o <code>null</code> para
	 *            todas.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return plantillas encontradas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrPlantillaProcedimiento[] obtenerPlantillasProcedimiento(TpoPK idDefProc, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			if (idDefProc != null && idDefProc.getPkVal() != null) {
				if (where == null) where = new ClausulaWhere();
				where.eliminaCampo(TrPlantillaProcedimiento.CAMPO_REFDEFPROC);
				where.addExpresion(TrPlantillaProcedimiento.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, idDefProc.toString());
			}
			TrPlantillaProcedimientoDAO plantillaDAO = new TrPlantillaProcedimientoDAO(conexion);
			return arrayONulo(plantillaDAO.obtenerPlantillaProcedimiento(null, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las plantillas de ofimática (datos descriptivos, sin el contenido) asociadas a un
	 * tipo de documento.
	 * 
	 * @param idTipoDoc identificador del tipo de documento, o <code>null</code> para todas.
	 * @param where cláusula de selección (campos de {@link TrPlantillaTipoDocumento}).
	 * @param orderBy cláusula de ordenación.
	 * @return plantillas encontradas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrPlantillaTipoDocumento[] obtenerPlantillasTipoDocumento(TpoPK idTipoDoc, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		List<TrPlantillaTipoDocumento> lista = new ArrayList<TrPlantillaTipoDocumento>();
		try {
			Connection conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			ArrayList<Object> listaParametros = new ArrayList<Object>();
			String strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			String strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			StringBuffer query = new StringBuffer("SELECT TR_PLANTILLAS_OFFICE.TIDO_X_TIDO, ");
			query.append("TR_PLANTILLAS_OFFICE.COD_PLAN_OFFICE, TR_PLANTILLAS_OFFICE.T_NOMBRE_FICHERO, ");
			query.append("TR_PLANTILLAS_OFFICE.T_FORMATO, TR_PLANTILLAS_OFFICE.B_FICHERO FROM TR_PLANTILLAS_OFFICE");
			query.append(strWhere);
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append("(TR_PLANTILLAS_OFFICE.TIDO_X_TIDO = ? OR ? IS NULL)");
			query.append(strOrderBy);
			BigDecimal id = (idTipoDoc != null) ? idTipoDoc.getPkVal() : null;
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				int indice = GeneradorWhere.establecerParametrosWhere(pstmt, 1, listaParametros);
				pstmt.setBigDecimal(indice++, id);
				pstmt.setBigDecimal(indice++, id);
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) {
						TrPlantillaTipoDocumento plantilla = new TrPlantillaTipoDocumento();
						plantilla.setREFTIPODOC(new TpoPK(rs.getBigDecimal("TIDO_X_TIDO")));
						plantilla.setCOD_PLANT_OFFICE(rs.getString("COD_PLAN_OFFICE"));
						plantilla.setNOMBRE(rs.getString("T_NOMBRE_FICHERO"));
						plantilla.setFORMATO(rs.getString("T_FORMATO"));
						plantilla.setPLANTILLAOFFICE(rs.getBytes("B_FICHERO"));
						lista.add(plantilla);
					}
				}
			}
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return lista.isEmpty() ? null : lista.toArray(new TrPlantillaTipoDocumento[lista.size()]);
	}

	/**
	 * Obtiene las definiciones de procedimiento en las que participa un usuario por sus perfiles.
	 * 
	 * @param codUsuario código del usuario; si es <code>null</code> se usa el usuario establecido.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return definiciones de procedimiento, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrDefProcedimiento[] obtenerProcedimientosUsuario(String codUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(conexion);
			return arrayONulo(defProcDAO.obtenerProcedimientosUsuario(codUsuario != null ? codUsuario : strUsuario, where,
					orderBy, this.getSistemaPorDefecto(null)));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene la definición de procedimiento de nivel superior (la del expediente en fase raíz) de
	 * un expediente en fase que se tramita en un procedimiento reutilizable.
	 * 
	 * @param refExpFase identificador del expediente en fase.
	 * @return identificador de la definición de procedimiento padre, o <code>null</code> si el
	 *         expediente en fase no existe.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TpoPK obtenerProcPadreDeReutilizable(TpoPK refExpFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrExpedienteFaseDAO expFaseDAO = new TrExpedienteFaseDAO(conexion);
			return expFaseDAO.obtenerProcPadreDeExpYFase(refExpFase);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las provincias; si se indica código, sólo esa.
	 * 
	 * @param idProvincia código de la provincia, o <code>null</code> para todas.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return provincias encontradas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrProvincia[] obtenerProvincias(String idProvincia, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrProvinciaDAO provinciaDAO = new TrProvinciaDAO(conexion);
			return arrayONulo(provinciaDAO.obtenerProvincia(idProvincia, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los puestos de trabajo; si se indica código, sólo ese.
	 * 
	 * @param idPtoTrab código del puesto de trabajo, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return puestos encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrPuestoTrabajo[] obtenerPuestosTrabajo(String idPtoTrab, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrPuestoTrabajoDAO puestoDAO = new TrPuestoTrabajoDAO(conexion);
			return arrayONulo(puestoDAO.obtenerPuestoTrabajo(idPtoTrab, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los puestos de trabajo de los organismos; se puede filtrar por puesto y por
	 * organismo.
	 * 
	 * @param idPtoTrab código del puesto de trabajo, o <code>null</code>.
	 * @param idOrganismo identificador del organismo, o <code>null</code>.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return asociaciones puesto-organismo, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrPtoTrabOrganismo[] obtenerPuestosTrabajoOrganismo(String idPtoTrab, TpoPK idOrganismo, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrPtoTrabOrganismoDAO ptoOrgDAO = new TrPtoTrabOrganismoDAO(conexion);
			ralreria.bd.trapi.tpo.TrPtoTrabOrganismo[] puestos = ptoOrgDAO.obtenerPtoTrabOrganismo(idPtoTrab, idOrganismo,
					where, orderBy);
			if (puestos == null || puestos.length == 0) return null;
			TrPtoTrabOrganismo[] resultado = new TrPtoTrabOrganismo[puestos.length];
			for (int i = 0; i < puestos.length; i++) {
				TrPtoTrabOrganismo ptoOrg = new TrPtoTrabOrganismo();
				ptoOrg.setPUESTOTRABAJO(puestos[i].getPUESTOTRABAJO());
				if (puestos[i].getPUESTOTRABAJO() != null) {
					ptoOrg.setCODPTOTRAB(puestos[i].getPUESTOTRABAJO().getCODPTOTRAB());
				}
				TrOrganismo organismo = convertirOrganismo(puestos[i].getORGANISMO());
				ptoOrg.setORGANISMO(organismo);
				if (organismo != null) {
					ptoOrg.setREFORGANISMO(organismo.getREFORGANISMO());
				}
				resultado[i] = ptoOrg;
			}
			return resultado;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las razones de interés que puede tener un interesado sobre un documento permitido.
	 * 
	 * @param idDocPer identificador del documento permitido.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return razones de interés, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrRazonInteresDocumento[] obtenerRazonInteresDocumento(TpoPK idDocPer, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrRazonInteresDocumentoDAO razonDAO = new TrRazonInteresDocumentoDAO(conexion);
			return arrayONulo(razonDAO.obtenerRazonInteresDocumento(idDocPer, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las razones de interés permitidas en una definición de procedimiento.
	 * 
	 * @param idDefProc identificador de la definición de procedimiento.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return razones de interés, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrRazonInteresProcedimiento[] obtenerRazonInteresProcedimiento(TpoPK idDefProc, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrRazonInteresProcedimientoDAO razonDAO = new TrRazonInteresProcedimientoDAO(conexion);
			return arrayONulo(razonDAO.obtenerRazonInteresProcedimiento(idDefProc, null, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las razones de interés definidas.
	 * 
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return razones de interés, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrRazonInteres[] obtenerRazonesInteres(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrRazonInteresDAO razonDAO = new TrRazonInteresDAO(conexion);
			return arrayONulo(razonDAO.obtenerRazonInteres(where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las operaciones registradas sobre relaciones entre interesados; si se indica
	 * identificador, sólo esa.
	 * 
	 * @param idRegistro identificador del registro, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return registros encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrRegistroOperacion[] obtenerRegistroOperacion(TpoPK idRegistro, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrRegistroOperacionDAO registroDAO = new TrRegistroOperacionDAO(conexion);
			return arrayONulo(registroDAO.obtenerRegistroOperacion(idRegistro, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las relaciones definidas entre fases, transiciones y tipos de documento. Si se indica
	 * sistema, sólo las de los tipos de relación de ese sistema.
	 * 
	 * @param idSistema identificador del sistema, o <code>null</code> para todas.
	 * @param where cláusula de selección (campos de {@link TrRelacionDefinida}).
	 * @param orderBy cláusula de ordenación.
	 * @return relaciones definidas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrRelacionDefinida[] obtenerRelacionesDefinidas(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrTipoRelacionDAO tipoRelaDAO = new TrTipoRelacionDAO(conexion);
			ClausulaWhere whereTipos = null;
			if (idSistema != null && idSistema.getPkVal() != null) {
				whereTipos = new ClausulaWhere();
				whereTipos.addExpresion(ralreria.bd.trapi.tpo.TrTipoRelacion.CAMPO_REFSTMA, OperadorWhere.OP_IGUAL,
						idSistema.toString());
			}
			ralreria.bd.trapi.tpo.TrTipoRelacion[] tipos = tipoRelaDAO.obtenerTipoRelacion(null, whereTipos, null);
			Map<BigDecimal, ralreria.bd.trapi.tpo.TrTipoRelacion> mapaTipos = new HashMap<BigDecimal, ralreria.bd.trapi.tpo.TrTipoRelacion>();
			List<String> idsTipos = new ArrayList<String>();
			if (tipos != null) {
				for (int i = 0; i < tipos.length; i++) {
					mapaTipos.put(tipos[i].getREFTIPORELA().getPkVal(), tipos[i]);
					idsTipos.add(tipos[i].getREFTIPORELA().toString());
				}
			}
			if (whereTipos != null) {
				if (idsTipos.isEmpty()) return null;
				if (where == null) where = new ClausulaWhere();
				where.addExpresionIn(TrRelacionDefinida.CAMPO_REFTIPORELA, idsTipos);
			}
			TrRelacionDAO relacionDAO = new TrRelacionDAO(conexion);
			ralreria.bd.trapi.tpo.TrRelacion[] relaciones = relacionDAO.obtenerRelacion(null, where, orderBy);
			if (relaciones == null || relaciones.length == 0) return null;
			TrRelacionDefinida[] resultado = new TrRelacionDefinida[relaciones.length];
			for (int i = 0; i < relaciones.length; i++) {
				ralreria.bd.trapi.tpo.TrRelacion rel = relaciones[i];
				TrRelacionDefinida def = new TrRelacionDefinida();
				def.setREFRELACION(rel.getREFRELACION());
				def.setDESCRIPCION(rel.getDESCRIPCION());
				if (rel.getFASEA() != null) def.setREFFASEA(rel.getFASEA().getREFFASE());
				if (rel.getFASEB() != null) def.setREFFASEB(rel.getFASEB().getREFFASE());
				if (rel.getTRANSICION() != null) def.setREFTRANSICION(rel.getTRANSICION().getREFTRANSICION());
				if (rel.getTIPODOC() != null) def.setREFTIPODOC(rel.getTIPODOC().getREFTIPODOC());
				if (rel.getDEFPROC() != null) def.setREFDEFPROC(rel.getDEFPROC().getREFDEFPROC());
				if (rel.getTIPORELA() != null && rel.getTIPORELA().getREFTIPORELA() != null) {
					TrTipoRelacion tipoRela = new TrTipoRelacion();
					tipoRela.setREFTIPORELA(rel.getTIPORELA().getREFTIPORELA());
					ralreria.bd.trapi.tpo.TrTipoRelacion tipo = mapaTipos.get(rel.getTIPORELA().getREFTIPORELA().getPkVal());
					if (tipo != null) {
						tipoRela.setNOMBRE(tipo.getNOMBRE());
						tipoRela.setDESCRIPCION(tipo.getDESCRIPCION());
						if (tipo.getSTMA() != null) {
							TrSistema stma = new TrSistema();
							stma.setREFSTMA(tipo.getSTMA().getREFSTMA());
							tipoRela.setSTMA(stma);
						}
					}
					def.setTIPORELA(tipoRela);
				}
				resultado[i] = def;
			}
			return resultado;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las relaciones de un expediente con otros expedientes (internos o externos).
	 * 
	 * @param idExpediente identificador del expediente.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return relaciones del expediente, o <code>null</code> si no tiene ninguna.
	 * @throws TrException si el expediente no existe o falla la consulta.
	 */
	@Override
	public TrRelacionExpediente[] obtenerRelacionesExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarExpediente(idExpediente, null);
			TrRelacionExpedienteDAO relacionDAO = new TrRelacionExpedienteDAO(conexion);
			return arrayONulo(relacionDAO.obtenerRelacionExpediente(idExpediente, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las relaciones (representaciones) de un interesado con otros interesados.
	 * 
	 * @param idInteresado identificador del interesado.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return relaciones del interesado, o <code>null</code> si no tiene ninguna.
	 * @throws TrException si el interesado no existe o falla la consulta.
	 */
	@Override
	public TrRelacionInteresado[] obtenerRelacionesInteresado(TpoPK idInteresado, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			if (idInteresado != null && idInteresado.getPkVal() != null) {
				this.comprobarInteresado(idInteresado);
			}
			TrRelacionInteresadoDAO relacionDAO = new TrRelacionInteresadoDAO(conexion);
			return arrayONulo(relacionDAO.obtenerRelacionesInteresado(idInteresado, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las definiciones de procedimiento reutilizables que usan las fases de una
	 * definición de procedimiento.
	 * 
	 * @param idDefProc identificador de la definición de procedimiento.
	 * @param idSistema identificador del sistema de las fases, o <code>null</code> para todos.
	 * @return identificadores de los procedimientos reutilizables, o <code>null</code> si no hay
	 *         ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TpoPK[] obtenerReutilizablesProcedimiento(TpoPK idDefProc, TpoPK idSistema) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrFaseDAO faseDAO = new TrFaseDAO(conexion);
			return arrayONulo(faseDAO.obtenerDefProcFaseConDDPReut(idDefProc, idSistema));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene el sistema establecido para el API (el de la conexión o el fijado después).
	 * 
	 * @return sistema establecido.
	 * @throws TrException si se ha perdido la conexión o no hay sistema establecido.
	 */
	@Override
	public TrSistema obtenerSistemaEstablecido() throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (this.sistemaEstablecido == null) {
			throw this.gestionError(-20999);
		}
		return this.sistemaEstablecido;
	}

	/**
	 * Obtiene los sistemas; si se indica identificador, sólo ese.
	 * 
	 * @param idSistema identificador del sistema, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return sistemas encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrSistema[] obtenerSistemas(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrSistemaDAO sistemaDAO = new TrSistemaDAO(conexion);
			return arrayONulo(sistemaDAO.obtenerSistema(idSistema, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Cuenta los sistemas que cumplen los criterios indicados.
	 * 
	 * @param idSistema identificador del sistema, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación (no afecta al resultado).
	 * @return número de sistemas.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public int obtenerSistemasCount(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrSistemaDAO sistemaDAO = new TrSistemaDAO(conexion);
			return sistemaDAO.obtenerSistemaCount(idSistema, where, orderBy);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de componente; si se indica identificador, sólo ese.
	 * 
	 * @param idTipoComp identificador del tipo de componente, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de componente, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoComponente[] obtenerTipoComponente(TpoPK idTipoComp, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrTipoComponenteDAO tipoCompDAO = new TrTipoComponenteDAO(conexion);
			return arrayONulo(tipoCompDAO.obtenerTipoComponente(idTipoComp, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de indicación; si se indica identificador, sólo ese.
	 * 
	 * @param idTipoInd identificador del tipo de indicación, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de indicación, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoIndicacion[] obtenerTipoIndicacion(TpoPK idTipoInd, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrTipoIndicacionDAO tipoIndDAO = new TrTipoIndicacionDAO(conexion);
			return arrayONulo(tipoIndDAO.obtenerTipoIndicacion(idTipoInd, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de acto administrativo de una definición de procedimiento.
	 * 
	 * @param idDefProc identificador de la definición de procedimiento.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de acto, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoActo[] obtenerTiposActoAdmDefProcedimiento(TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			ralreria.bd.trapi.trapiui.tpo.dao.TrTipoActoDAO tipoActoDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoActoDAO(conexion);
			return arrayONulo(tipoActoDAO.obtenerTiposActo(idDefProc, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de acto administrativo producidos en un expediente.
	 * 
	 * @param idExpediente identificador del expediente.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de acto, o <code>null</code> si no hay ninguno.
	 * @throws TrException si el expediente no existe o falla la consulta.
	 */
	@Override
	public TrTipoActo[] obtenerTiposActoAdmExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarExpediente(idExpediente, null);
			ralreria.bd.trapi.trapiui.tpo.dao.TrTipoActoDAO tipoActoDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoActoDAO(conexion);
			return arrayONulo(tipoActoDAO.obtenerTiposActoAdmExpediente(idExpediente, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de contacto.
	 * 
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de contacto, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoContacto[] obtenerTiposContacto(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			ralreria.bd.trapi.trapiui.tpo.dao.TrTipoContactoDAO tipoContDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoContactoDAO(conexion);
			return arrayONulo(tipoContDAO.obtenerTipoContacto(where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de documento de un sistema.
	 * 
	 * @param idSistema identificador del sistema, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de documento, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoDocumento[] obtenerTiposDocumento(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			ralreria.bd.trapi.trapiui.tpo.dao.TrTipoDocumentoDAO tipoDocDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoDocumentoDAO(conexion);
			return arrayONulo(tipoDocDAO.obtenerTiposDocumento(idSistema, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos documentales ENI; si se indica identificador, sólo ese.
	 * 
	 * @param idTipDocEni identificador del tipo documental ENI, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos documentales ENI, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoDocumentoEni[] obtenerTiposDocumentosENI(TpoPK idTipDocEni, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrTipoDocumentoEniDAO tipoDocEniDAO = new TrTipoDocumentoEniDAO(conexion);
			return arrayONulo(tipoDocEniDAO.obtenerTipoDocumentoENI(idTipDocEni, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de expediente de un sistema.
	 * 
	 * @param idSistema identificador del sistema, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de expediente, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoExpediente[] obtenerTiposExpediente(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			ralreria.bd.trapi.trapiui.tpo.dao.TrTipoExpedienteDAO tipoExpDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoExpedienteDAO(conexion);
			return arrayONulo(tipoExpDAO.obtenerTipoExpedienteSimple(filtrarPorSistemaTipoExp(where, idSistema), orderBy, false));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Cuenta los tipos de expediente de un sistema que cumplen la selección.
	 * 
	 * @param idSistema identificador del sistema, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación (no afecta al resultado).
	 * @return número de tipos de expediente.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public int obtenerTiposExpedienteCount(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			ralreria.bd.trapi.trapiui.tpo.dao.TrTipoExpedienteDAO tipoExpDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoExpedienteDAO(conexion);
			TrTipoExpediente[] tipos = tipoExpDAO.obtenerTipoExpedienteSimple(filtrarPorSistemaTipoExp(where, idSistema), null, true);
			return (tipos != null) ? tipos.length : 0;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de identificador (NIF, CIF, pasaporte...).
	 * 
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de identificador, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoIdentificador[] obtenerTiposIdentificador(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			ralreria.bd.trapi.trapiui.tpo.dao.TrTipoIdentificadorDAO tipoIdDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoIdentificadorDAO(conexion);
			return arrayONulo(tipoIdDAO.obtenerTipoIdentificador(where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de organismo; si se indica identificador, sólo ese.
	 * 
	 * @param idTipoOrg identificador del tipo de organismo, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de organismo, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoOrganismo[] obtenerTiposOrganismo(TpoPK idTipoOrg, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrTipoOrganismoDAO tipoOrgDAO = new TrTipoOrganismoDAO(conexion);
			return arrayONulo(tipoOrgDAO.obtenerTipoOrganismo(idTipoOrg, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de organización.
	 * 
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de organización, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoOrganizacion[] obtenerTiposOrganizacion(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrTipoOrganizacionDAO tipoOrgzDAO = new TrTipoOrganizacionDAO(conexion);
			return arrayONulo(tipoOrgzDAO.obtenerTipoOrganizacion(null, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de pago permitidos en una definición de procedimiento.
	 * 
	 * @param idDefProc identificador de la definición de procedimiento, o <code>null</code>.
	 * @param tipoPago identificador del tipo de pago, o <code>null</code>.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de pago del procedimiento, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoPagoProcedimiento[] obtenerTiposPagoProcedimiento(TpoPK idDefProc, TpoPK tipoPago, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrTipoPagoDAO tipoPagoDAO = new TrTipoPagoDAO(conexion);
			return arrayONulo(tipoPagoDAO.obtenerTiposPagoProcedimiento(idDefProc, tipoPago, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de párrafo, cada uno con la configuración de editor que le corresponde
	 * (la suya o, si no tiene, la de por defecto).
	 * 
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de párrafo, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoParrafo[] obtenerTiposParrafo(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrTipoParrafoDAO tipoParrDAO = new TrTipoParrafoDAO(conexion);
			ralreria.bd.trapi.tpo.TrTipoParrafo[] tipos = tipoParrDAO.obtenerTipoParrafo(null, where, orderBy);
			if (tipos == null || tipos.length == 0) return null;
			TrTipoParrafo[] resultado = new TrTipoParrafo[tipos.length];
			for (int i = 0; i < tipos.length; i++) {
				TrTipoParrafo tipo = new TrTipoParrafo();
				tipo.setREFTIPOPARR(tipos[i].getREFTIPOPARR());
				tipo.setABREVIATURA(tipos[i].getABREVIATURA());
				tipo.setDESCRIPCION(tipos[i].getDESCRIPCION());
				tipo.setALINEACION(tipos[i].getALINEACION());
				tipo.setEDITABLE(tipos[i].getEDITABLE());
				tipo.setESTILO(tipos[i].getESTILO());
				tipo.setESTILOETIQ(tipos[i].getESTILOETIQ());
				tipo.setETIQUETA(tipos[i].getETIQUETA());
				tipo.setFORMATO(tipos[i].getFORMATO());
				tipo.setNOMBREFICHERO(tipos[i].getNOMBREFICHERO());
				tipo.setPARRAFO(tipos[i].getPARRAFO());
				tipo.setUBICACION(tipos[i].getUBICACION());
				if (tipos[i].getSTMA() != null) {
					TrSistema stma = new TrSistema();
					stma.setREFSTMA(tipos[i].getSTMA().getREFSTMA());
					tipo.setSTMA(stma);
				}
				TrTipoParrafoEditor editor = this.obtenerTipoParrafoEditor(tipos[i].getABREVIATURA());
				boolean definido = (editor != null);
				if (!definido) editor = this.obtenerTipoParrafoEditorPorDefecto();
				tipo.setTIPOPARRAFOEDITOR(copiarTipoParrafoEditor(editor, definido));
				resultado[i] = tipo;
			}
			return resultado;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los tipos de vía; si se indica código, sólo ese.
	 * 
	 * @param idTipoVia código del tipo de vía, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return tipos de vía, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTipoVia[] obtenerTiposVia(String idTipoVia, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			ralreria.bd.trapi.trapiui.tpo.dao.TrTipoViaDAO tipoViaDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoViaDAO(conexion);
			return arrayONulo(tipoViaDAO.obtenerTipoVia(idTipoVia, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las transiciones de una definición de procedimiento con sus datos propios en ella
	 * (número máximo de veces, plazo, transición de la que provienen).
	 * 
	 * @param idDefProc identificador de la definición de procedimiento.
	 * @param where cláusula de selección (campos de {@link TrTransicionDefProcedimiento}).
	 * @param orderBy cláusula de ordenación.
	 * @return transiciones del procedimiento, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTransicionDefProcedimiento[] obtenerTransicionesDefProcedimiento(TpoPK idDefProc, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrTransicionDefProcedimientoDAO transDefDAO = new TrTransicionDefProcedimientoDAO(conexion);
			ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento[] transiciones = transDefDAO.obtenerTransicionDefProcedimiento(null,
					idDefProc, where, orderBy);
			if (transiciones == null || transiciones.length == 0) return null;
			TrTransicionDefProcedimiento[] resultado = new TrTransicionDefProcedimiento[transiciones.length];
			for (int i = 0; i < transiciones.length; i++) {
				ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento origen = transiciones[i];
				TrTransicionDefProcedimiento transDef = new TrTransicionDefProcedimiento();
				TrDefProcedimiento defProc = new TrDefProcedimiento();
				defProc.setREFDEFPROC(origen.getREFDEFPROC());
				transDef.setDEFPROC(defProc);
				transDef.setNUMMAX(origen.getNUMMAX());
				transDef.setREFTRANPROV(origen.getREFTRANPROV());
				TrTransicion trans = convertirTransicion(origen.getTRANSICION());
				if (trans != null) {
					TrPlazo plazo = new TrPlazo();
					plazo.setUNIDAD(origen.getUNIDAD());
					plazo.setNUMUNIDADES(origen.getNUMUNIDADES());
					plazo.setDESCFECHALIMITE(origen.getDESCFECHALIM());
					trans.setPLAZO(plazo);
					trans.setNUMMAX(origen.getNUMMAX());
					trans.setREFTRANPROV(origen.getREFTRANPROV());
					transDef.setREFFASEPADRE(trans.getREFFASEINI());
				}
				transDef.setTRANSICION(trans);
				resultado[i] = transDef;
			}
			return resultado;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los usuarios; si se indica código, sólo ese.
	 * 
	 * @param idUsuario código del usuario, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return usuarios encontrados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrUsuario[] obtenerUsuarios(String idUsuario, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrUsuarioDAO usuarioDAO = new TrUsuarioDAO(conexion);
			return arrayONulo(usuarioDAO.obtenerUsuario(idUsuario, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los usuarios asignados a un expediente.
	 * 
	 * @param idExpediente identificador del expediente.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return usuarios asignados, o <code>null</code> si no hay ninguno.
	 * @throws TrException si el expediente no existe o falla la consulta.
	 */
	@Override
	public TrUsuarioAsignado[] obtenerUsuariosAsignadosExpediente(TpoPK idExpediente, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarExpediente(idExpediente, null);
			ralreria.bd.trapi.trapiui.tpo.dao.TrUsuarioAsignadoDAO usuAsigDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrUsuarioAsignadoDAO(conexion);
			return arrayONulo(usuAsigDAO.obtenerUsuarioAsignado(idExpediente, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Cuenta los usuarios que cumplen los criterios indicados.
	 * 
	 * @param idUsuario código del usuario, o <code>null</code> para todos.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación (no afecta al resultado).
	 * @return número de usuarios.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public int obtenerUsuariosCount(String idUsuario, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrUsuarioDAO usuarioDAO = new TrUsuarioDAO(conexion);
			return usuarioDAO.obtenerUsuarioCount(idUsuario, where, orderBy);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las variables asociadas a un documento de expediente.
	 * 
	 * @param idDocExp identificador del documento.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return variables del documento, o <code>null</code> si no hay ninguna.
	 * @throws TrException si el documento no existe o falla la consulta.
	 */
	@Override
	public TrVariableDocExp[] obtenerVariablesDocumentoExp(TpoPK idDocExp, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarDocExp(idDocExp, null);
			TrVariableDocExpDAO varDocDAO = new TrVariableDocExpDAO(conexion);
			return arrayONulo(varDocDAO.obtenerVariableDocumentoExp(idDocExp, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las variables definidas en un sistema.
	 * 
	 * @param idSistema identificador del sistema, o <code>null</code> para el sistema establecido.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return variables del sistema, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrVariable[] obtenerVariablesSistema(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			if ((idSistema == null || idSistema.getPkVal() == null) && this.sistemaEstablecido != null) {
				idSistema = this.sistemaEstablecido.getREFSTMA();
			}
			ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO variableDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO(conexion,
					this.getTipoAcceso(), this.formatoFecha);
			return arrayONulo(variableDAO.obtenerVariablesSistema(idSistema, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las versiones de definición de procedimiento (vigencias) de un tipo de expediente.
	 * 
	 * @param idTipoExp identificador del tipo de expediente.
	 * @param where cláusula de selección.
	 * @param orderBy cláusula de ordenación.
	 * @return versiones encontradas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrVersionDefProcedimiento[] obtenerVersionesDefProcedimiento(TpoPK idTipoExp, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			ralreria.bd.trapi.trapiui.tpo.dao.TrVersionDefProcedimientoDAO versionDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrVersionDefProcedimientoDAO(conexion);
			return arrayONulo(versionDAO.obtenerVersionDefProcedimiento(idTipoExp, where, orderBy));
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene el valor de un metadato calculado para el contexto indicado (expediente, documento,
	 * transición...). Los metadatos implementados en Java se invocan mediante el componente de
	 * invocación configurado.
	 * 
	 * @param idMetadato identificador del metadato.
	 * @param idExp identificador del expediente, o <code>null</code>.
	 * @param idDoc identificador del documento del expediente, o <code>null</code>.
	 * @param idTrans identificador de la transición, o <code>null</code>.
	 * @param idDocPer identificador del documento permitido, o <code>null</code>.
	 * @param idExpEnFase identificador del expediente en fase, o <code>null</code>.
	 * @param idDefProc identificador de la definición de procedimiento, o <code>null</code>.
	 * @param fecha fecha de referencia, o <code>null</code>.
	 * @param usuario usuario; si es <code>null</code> se usa el usuario establecido.
	 * @param idFase identificador de la fase, o <code>null</code>.
	 * @param idTipoDoc identificador del tipo de documento, o <code>null</code>.
	 * @return valor del metadato.
	 * @throws TrException si falla el cálculo.
	 */
	@Override
	public Object obtenerValorMetadato(TpoPK idMetadato, TpoPK idExp, TpoPK idDoc, TpoPK idTrans, TpoPK idDocPer,
			TpoPK idExpEnFase, TpoPK idDefProc, Timestamp fecha, String usuario, TpoPK idFase, TpoPK idTipoDoc)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrMetadatoDAO metadatoDAO = new TrMetadatoDAO(conexion);
			return metadatoDAO.obtenerValorMetadato(idMetadato, idExp, idDoc, idTrans, idDocPer, idExpEnFase, idDefProc, fecha,
					usuario != null ? usuario : strUsuario, idFase, idTipoDoc, this);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los valores de varios metadatos calculados para el contexto indicado.
	 * 
	 * @param idsMetadatos identificadores de los metadatos.
	 * @param idExp identificador del expediente, o <code>null</code>.
	 * @param idDoc identificador del documento del expediente, o <code>null</code>.
	 * @param idTrans identificador de la transición, o <code>null</code>.
	 * @param idDocPer identificador del documento permitido, o <code>null</code>.
	 * @param idExpEnFase identificador del expediente en fase, o <code>null</code>.
	 * @param idDefProc identificador de la definición de procedimiento, o <code>null</code>.
	 * @param fecha fecha de referencia, o <code>null</code>.
	 * @param usuario usuario; si es <code>null</code> se usa el usuario establecido.
	 * @param idFase identificador de la fase, o <code>null</code>.
	 * @param idTipoDoc identificador del tipo de documento, o <code>null</code>.
	 * @return mapa nombre del metadato - valor.
	 * @throws TrException si falla el cálculo.
	 */
	@Override
	public Map<String, String> obtenerValoresMetadatos(List<TpoPK> idsMetadatos, TpoPK idExp, TpoPK idDoc, TpoPK idTrans,
			TpoPK idDocPer, TpoPK idExpEnFase, TpoPK idDefProc, Timestamp fecha, String usuario, TpoPK idFase, TpoPK idTipoDoc)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrMetadatoDAO metadatoDAO = new TrMetadatoDAO(conexion);
			return metadatoDAO.obtenerValoresMetadatos(idsMetadatos, idExp, idDoc, idTrans, idDocPer, idExpEnFase, idDefProc,
					fecha, usuario != null ? usuario : strUsuario, idFase, idTipoDoc, this);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene el valor de una variable para un documento de expediente.
	 * 
	 * @param idVariable identificador de la variable.
	 * @param idDocExp identificador del documento del expediente.
	 * @return valor de la variable, o <code>null</code> si no tiene valor.
	 * @throws TrException si falla el cálculo.
	 */
	@Override
	public String obtenerValorVariable(TpoPK idVariable, TpoPK idDocExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO variableDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO(conexion,
					this.getTipoAcceso(), this.formatoFecha);
			Object valor = variableDAO.obtenerValorVariable(idVariable, idDocExp, this);
			if (valor instanceof Map) {
				String nombre = variableDAO.obtenerNombreVariable(idVariable);
				Object v = ((Map<?, ?>) valor).get(nombre);
				return (v != null) ? v.toString() : null;
			}
			return (valor != null) ? valor.toString() : null;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los valores de varias variables para un documento de expediente.
	 * 
	 * @param idsVariables identificadores de las variables.
	 * @param idDocExpte identificador del documento del expediente.
	 * @return mapa nombre de la variable - valor (vacío si no se obtiene ninguno).
	 * @throws TrException si falla el cálculo.
	 */
	@Override
	public Map<String, String> obtenerValoresVariables(ArrayList<TpoPK> idsVariables, TpoPK idDocExpte) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			Map<String, String> valores = new HashMap<String, String>();
			if (idsVariables == null || idsVariables.isEmpty()) return valores;
			ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO variableDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO(conexion,
					this.getTipoAcceso(), this.formatoFecha);
			// Las variables Java se calculan juntas; las demás (funciones almacenadas), una a una
			ClausulaWhere porId = new ClausulaWhere();
			porId.addExpresionIn(TrVariable.CAMPO_REFVARIABLE, idsVariables);
			ArrayList<TpoPK> idsJava = new ArrayList<TpoPK>();
			for (TrVariable var : variableDAO.obtenerVariablesSistema(null, porId, null)) {
				if ("J".equalsIgnoreCase(var.getIMPLEMENTACION())) idsJava.add(var.getREFVARIABLE());
				else valores.put(var.getNOMBRE(), this.obtenerValorVariable(var.getREFVARIABLE(), idDocExpte));
			}
			if (idsJava.isEmpty()) return valores;
			Object resultado = variableDAO.obtenerValoresVariables(idsJava, idDocExpte, this);
			if (resultado instanceof Map) {
				for (Map.Entry<?, ?> entrada : ((Map<?, ?>) resultado).entrySet()) {
					valores.put(String.valueOf(entrada.getKey()), entrada.getValue() != null ? entrada.getValue().toString() : null);
				}
			} else if (resultado != null) {
				// Un único texto: mensaje de error de la variable que ha fallado
				for (TpoPK idVar : idsJava) {
					valores.put(variableDAO.obtenerNombreVariable(idVar), resultado.toString());
				}
			}
			return valores;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene los valores de las variables de un documento de expediente: las asociadas al
	 * documento y, si se pide, también las que aparecen en sus párrafos (marcadas como
	 * <code>$$NOMBRE$$</code>).
	 * 
	 * @param idDocExp identificador del documento.
	 * @param incluirVarParrafos <code>true</code> para incluir las variables de los párrafos.
	 * @return mapa nombre de la variable - valor (vacío si el documento no tiene variables).
	 * @throws TrException si el documento no existe o falla el cálculo.
	 */
	@Override
	public Map obtenerValoresVariablesDocumento(TpoPK idDocExp, boolean incluirVarParrafos) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarDocExp(idDocExp, null);
			ArrayList<TpoPK> idsVariables = new ArrayList<TpoPK>();
			TrVariableDocExpDAO varDocDAO = new TrVariableDocExpDAO(conexion);
			TrVariableDocExp[] varsDoc = varDocDAO.obtenerVariableDocumentoExp(idDocExp, null, null);
			if (varsDoc != null) {
				for (int i = 0; i < varsDoc.length; i++) {
					if (varsDoc[i].getREFVARIABLE() != null && !idsVariables.contains(varsDoc[i].getREFVARIABLE())) {
						idsVariables.add(varsDoc[i].getREFVARIABLE());
					}
				}
			}
			if (incluirVarParrafos) {
				ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO variableDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO(conexion,
						this.getTipoAcceso(), this.formatoFecha);
				TpoPK idStma = this.obtenerSistemaDelDocumento(idDocExp);
				TrDocumentoExpedienteDAO docDAO = new TrDocumentoExpedienteDAO(conexion);
				List<String> parrafos = docDAO.obtenerParrafosDocumentoExpediente(idDocExp);
				if (parrafos != null) {
					for (String parrafo : parrafos) {
						for (String nombre : extraerNombresVariables(parrafo)) {
							TpoPK idVar = variableDAO.obtenerIdentificadorVariable(nombre, idStma);
							if (idVar != null && idVar.getPkVal() != null && !idsVariables.contains(idVar)) {
								idsVariables.add(idVar);
							}
						}
					}
				}
			}
			return this.obtenerValoresVariables(idsVariables, idDocExp);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Sustituye las variables (<code>$$NOMBRE$$</code>) de todos los párrafos de un documento de
	 * expediente por sus valores, y guarda los párrafos resultantes.
	 * 
	 * @param refDoc identificador del documento.
	 * @return <code>true</code> si la sustitución se ha hecho.
	 * @throws TrException si el documento no existe, no se puede modificar o falla la sustitución.
	 */
	@Override
	public boolean sustituirVariablesDocumento(TpoPK refDoc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		this.sustituirVariablesDocumento(new TpoPK[] { refDoc }, false);
		return true;
	}

	/**
	 * Sustituye las variables de los párrafos de varios documentos de expediente. Si los
	 * documentos son múltiples (uno por interesado), se incluyen también los documentos hermanos
	 * de cada uno.
	 * 
	 * @param idDocsExp identificadores de los documentos.
	 * @param multiple <code>true</code> si los documentos son múltiples.
	 * @throws TrException si algún documento no existe, no se puede modificar o falla la
	 *             sustitución; en ese caso no se guarda ningún cambio.
	 */
	@Override
	public void sustituirVariablesDocumento(TpoPK[] idDocsExp, boolean multiple) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idDocsExp == null || idDocsExp.length == 0) return;
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			salvado = conn.setSavepoint();
			TrDocumentoExpedienteDAO docDAO = new TrDocumentoExpedienteDAO(conexion);
			List<TpoPK> documentos = new ArrayList<TpoPK>();
			for (int i = 0; i < idDocsExp.length; i++) {
				if (idDocsExp[i] == null) continue;
				if (!documentos.contains(idDocsExp[i])) documentos.add(idDocsExp[i]);
				if (multiple) {
					TpoPK[] hermanos = docDAO.obtenerDocumentosHermanos(idDocsExp[i], null, null, false);
					if (hermanos != null) {
						for (int j = 0; j < hermanos.length; j++) {
							if (!documentos.contains(hermanos[j])) documentos.add(hermanos[j]);
						}
					}
				}
			}
			ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO variableDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO(conexion,
					this.getTipoAcceso(), this.formatoFecha);
			for (TpoPK idDoc : documentos) {
				this.comprobarDocExp(idDoc, "N");
				if (this.comprobarPermisos.equals("S")) {
					this.comprobarPermisosDoc(idDoc, "E", "I", "S");
				} else {
					this.comprobarNoPermisosDoc(idDoc, "I", "S");
				}
				variableDAO.sustituirVariablesDocumento(idDoc, this.obtenerSistemaDelDocumento(idDoc), this);
			}
			if (this.autoCommit) conn.commit();
		} catch (TrException ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw ex;
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Devuelve el texto de un párrafo de documento de expediente con sus variables
	 * (<code>$$NOMBRE$$</code>) sustituidas por sus valores. No modifica el párrafo guardado.
	 * 
	 * @param idSistema sistema en el que se buscan las variables; si es <code>null</code>, el
	 *            sistema establecido.
	 * @param idParrDocExp identificador del párrafo del documento.
	 * @return texto del párrafo con las variables sustituidas, o <code>null</code> si el párrafo
	 *         no existe.
	 * @throws TrException si falla la sustitución.
	 */
	@Override
	public String sustituirVariablesParrafoDocumento(TpoPK idSistema, TpoPK idParrDocExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			if ((idSistema == null || idSistema.getPkVal() == null) && this.sistemaEstablecido != null) {
				idSistema = this.sistemaEstablecido.getREFSTMA();
			}
			ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO variableDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO(conexion,
					this.getTipoAcceso(), this.formatoFecha);
			return variableDAO.sustituirVariablesParrafoDocumento(idSistema, idParrDocExp, null, null, this);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene la URL del servidor de informes con la que se genera un documento de expediente.
	 * 
	 * @param idDocExp identificador del documento.
	 * @param multiple "S" si el documento es múltiple (uno por interesado), "N" en otro caso.
	 * @return URL de generación del documento.
	 * @throws TrException si el documento no existe o falla la consulta.
	 */
	@Override
	public String obtenerURLDocumentoGenerado(TpoPK idDocExp, String multiple) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarDocExp(idDocExp, null);
			TrDocumentoExpedienteDAO docDAO = new TrDocumentoExpedienteDAO(conexion);
			return docDAO.obtenerURLDocumentoGenerado(idDocExp, multiple, this.strUrlReport);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Recupera el contenido de un documento de expediente, esté guardado en la base de datos o en
	 * el gestor documental.
	 * 
	 * @param idDocExp identificador del documento.
	 * @param formato recibe el formato del fichero.
	 * @param nombreFichero recibe el nombre del fichero.
	 * @return contenido del documento, o <code>null</code> si no tiene contenido.
	 * @throws TrException si el documento no existe o falla la recuperación.
	 */
	@Override
	public InputStream recuperarDocumentoExpediente(TpoPK idDocExp, TpoString formato, TpoString nombreFichero)
			throws TrException {
		return this.recuperarDocumentoExpediente(idDocExp, formato, nombreFichero, null);
	}

	/**
	 * Recupera el contenido de un documento de expediente, esté guardado en la base de datos o en
	 * el gestor documental. Si el documento no tiene contenido se devuelve <code>null</code> y se
	 * indica el motivo.
	 * 
	 * @param idDocExpte identificador del documento.
	 * @param formato recibe el formato del fichero.
	 * @param nombreFichero recibe el nombre del fichero.
	 * @param motivo recibe el motivo por el que no se devuelve contenido (o <code>null</code> si
	 *            se devuelve).
	 * @return contenido del documento, o <code>null</code> si no tiene contenido.
	 * @throws TrException si el documento no existe o falla la recuperación.
	 */
	@Override
	public InputStream recuperarDocumentoExpediente(TpoPK idDocExpte, TpoString formato, TpoString nombreFichero,
			TpoString motivo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarDocExp(idDocExpte, null);
			byte[] contenido = this.leerContenidoDocumento(idDocExpte, formato, nombreFichero, motivo, false);
			return (contenido != null) ? new ByteArrayInputStream(contenido) : null;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Recupera el contenido de un documento de expediente guardado en el gestor documental externo,
	 * dejando constancia en el log del usuario y del motivo de la consulta.
	 * 
	 * @param idDocExpte identificador del documento.
	 * @param formato recibe el formato del fichero.
	 * @param nombreFichero recibe el nombre del fichero.
	 * @param motivo motivo de la consulta.
	 * @return contenido del documento, o <code>null</code> si el gestor no lo tiene.
	 * @throws TrException si el documento no existe, no está en un gestor externo o falla la
	 *             recuperación.
	 */
	@Override
	public InputStream recuperarDocExternoExpediente(TpoPK idDocExpte, TpoString formato, TpoString nombreFichero,
			String motivo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarDocExp(idDocExpte, null);
			log.info("Consulta del documento externo " + idDocExpte + " por " + strUsuario + ". Motivo: " + motivo);
			byte[] contenido = this.leerContenidoDocumento(idDocExpte, formato, nombreFichero, null, true);
			return (contenido != null) ? new ByteArrayInputStream(contenido) : null;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Recupera el informe de firma (justificante) guardado para un documento de expediente.
	 * 
	 * @param idDocExpte identificador del documento.
	 * @return contenido del informe, o <code>null</code> si no tiene.
	 * @throws TrException si el documento no existe o falla la consulta.
	 */
	@Override
	public byte[] recuperarInformeFirmaDocumentoExpediente(TpoPK idDocExpte) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarDocExp(idDocExpte, null);
			TrDocumentoExpedienteDAO docDAO = new TrDocumentoExpedienteDAO(conexion);
			return docDAO.obtenerInformeFirmaDocumentoExpediente(idDocExpte);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Crea una nueva versión de un documento de expediente versionable. El documento actual queda
	 * en estado versionado ('V') con la fecha de finalización indicada; la copia, que lo
	 * referencia, toma el número de versión siguiente y queda iniciada ('I') para seguir
	 * trabajando en ella.
	 * 
	 * @param idDocExp identificador del documento que se versiona.
	 * @param fechaFin fecha de finalización de la versión actual; si es <code>null</code>, ahora.
	 * @return identificador del nuevo documento (la nueva versión).
	 * @throws TrException si el documento no existe, no es versionable o falla la operación; en ese
	 *             caso no se guarda ningún cambio.
	 */
	@Override
	public TpoPK versionarDocumentoExpediente(TpoPK idDocExp, TpoDate fechaFin) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarDocExp(idDocExp, "N");
			TrDocumentoExpedienteDAO docDAO = new TrDocumentoExpedienteDAO(conexion);
			if (!docDAO.esVersionable(idDocExp)) {
				throw new TrException("El documento " + idDocExp + " no es versionable");
			}
			salvado = conn.setSavepoint();
			Timestamp fin = (fechaFin != null && fechaFin.getDateVal() != null) ? fechaFin.getDateVal()
					: new Timestamp(System.currentTimeMillis());
			String versionActual = docDAO.obtenerVersionDocumentoExp(idDocExp);
			int numVersion = 1;
			if (versionActual != null && TrUtil.esNumerico(versionActual.trim())) {
				numVersion = Integer.parseInt(versionActual.trim());
			} else if (versionActual == null) {
				docDAO.actualizarVersionDocumentoExp(idDocExp, "1");
			}
			TpoPK idNuevoDoc = docDAO.clonarDocumentExpediente(idDocExp, strUsuario, null, null, null);
			docDAO.actualizarRefDocumentoVersiona(idNuevoDoc, idDocExp);
			docDAO.actualizarVersionDocumentoExp(idNuevoDoc, String.valueOf(numVersion + 1));
			docDAO.actualizarEstadoDocumentoExp(idNuevoDoc, "I");
			docDAO.actualizarFechaFinDocumentoExp(idNuevoDoc, null);
			docDAO.actualizarEstadoDocumentoExp(idDocExp, "V");
			docDAO.actualizarFechaFinDocumentoExp(idDocExp, fin);
			if (this.autoCommit) conn.commit();
			return idNuevoDoc;
		} catch (TrException ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw ex;
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Suspende o reanuda una caducidad de un expediente. Al suspender, la caducidad deja de estar
	 * activa; al reanudar, se vuelve a activar y su fecha límite se desplaza tanto tiempo como haya
	 * estado suspendida. Cada operación queda anotada en las modificaciones de la caducidad.
	 * 
	 * @param idCaducidadExp identificador de la caducidad del expediente.
	 * @param tipo "S" para suspender, "R" para reanudar.
	 * @param fecha fecha de la suspensión o reanudación; si es <code>null</code>, ahora.
	 * @throws TrException si los parámetros no son válidos, la caducidad no está en el estado
	 *             adecuado o falla la operación; en ese caso no se guarda ningún cambio.
	 */
	@Override
	public void suspenderReanudarCaducidad(TpoPK idCaducidadExp, String tipo, TpoDate fecha) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idCaducidadExp == null || idCaducidadExp.getPkVal() == null || tipo == null
				|| !("S".equalsIgnoreCase(tipo) || "R".equalsIgnoreCase(tipo))) {
			throw this.gestionError(-20126);
		}
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrCaducidadExpDAO cadExpDAO = new TrCaducidadExpDAO(conexion);
			ralreria.bd.trapi.tpo.TrCaducidadExp caducidad = cadExpDAO.obtenerCaducidadExp(idCaducidadExp);
			if (caducidad == null || caducidad.getREFCADUCIDADEXP() == null || caducidad.getEXPEDIENTE() == null) {
				throw new TrException("No existe la caducidad del expediente " + idCaducidadExp);
			}
			this.comprobarExpediente(caducidad.getEXPEDIENTE().getREFEXP(), "N");
			// Cada modificación se anota con la unidad de la caducidad definida
			TpoPK idCadu = cadExpDAO.obtenerCaducidadExp(idCaducidadExp, (ClausulaWhere) null, null)[0].getCADUCIDAD().getREFCADUCIDAD();
			String unidad = new TrCaducidadDAO(conexion).obtenerCaducidad(idCadu, null, null)[0].getUNIDAD();
			Timestamp momento = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal()
					: new Timestamp(System.currentTimeMillis());
			boolean activa = cadExpDAO.comprobarCaducidadExpActiva(idCaducidadExp) != null;
			TrModificacionCadExpDAO modCadDAO = new TrModificacionCadExpDAO(conexion);
			salvado = conn.setSavepoint();
			if ("S".equalsIgnoreCase(tipo)) {
				if (!activa) throw new TrException("La caducidad " + idCaducidadExp + " no está activa");
				cadExpDAO.actualizarEstadoCadExp(idCaducidadExp, "N");
				modCadDAO.insertarModificacionCaducidades(idCaducidadExp, conexion.obtenerValorSecuencia("TR_S_MOCA"), unidad, 0,
						"S", strUsuario, new TpoDate(momento));
			} else {
				if (activa) throw new TrException("La caducidad " + idCaducidadExp + " no está suspendida");
				// Inicio de la última suspensión
				ClausulaWhere whereSusp = new ClausulaWhere();
				whereSusp.addExpresion(ralreria.bd.trapi.tpo.TrModificacionCadExp.CAMPO_REFCADUCIDADEXP, OperadorWhere.OP_IGUAL,
						idCaducidadExp.toString());
				whereSusp.addExpresion(ralreria.bd.trapi.tpo.TrModificacionCadExp.CAMPO_TIPO, OperadorWhere.OP_IGUAL, "S");
				ClausulaOrderBy ordenSusp = new ClausulaOrderBy();
				ordenSusp.addExpresion(ralreria.bd.trapi.tpo.TrModificacionCadExp.CAMPO_FECHAINICIO, OperadorOrderBy.DESCENDENTE);
				ralreria.bd.trapi.tpo.TrModificacionCadExp[] suspensiones = modCadDAO.obtenerModificacionCadExp(null, whereSusp,
						ordenSusp);
				Timestamp inicioSusp = (suspensiones != null && suspensiones.length > 0) ? suspensiones[0].getFECHAINICIO() : null;
				if (inicioSusp != null && caducidad.getFECHALIMITE() != null && momento.after(inicioSusp)) {
					long desplazamiento = momento.getTime() - inicioSusp.getTime();
					cadExpDAO.modificarFechaLimiteCaducidadExp(idCaducidadExp,
							new Timestamp(caducidad.getFECHALIMITE().getTime() + desplazamiento));
				}
				cadExpDAO.actualizarEstadoCadExp(idCaducidadExp, "S");
				modCadDAO.insertarModificacionCaducidades(idCaducidadExp, conexion.obtenerValorSecuencia("TR_S_MOCA"), unidad, 0,
						"R", strUsuario, new TpoDate(momento));
			}
			if (this.autoCommit) conn.commit();
		} catch (TrException ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw ex;
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Calcula la fecha que resulta de sumar un plazo a una fecha inicial, contando sólo días
	 * hábiles según el calendario de festivos de la provincia y el municipio (si el calendario
	 * hábil está activado para el sistema; si no, en días naturales).
	 * 
	 * @param codProvincia código de la provincia, o <code>null</code>.
	 * @param codMunicipio código del municipio, o <code>null</code> (sólo con provincia).
	 * @param fechaInicial fecha inicial; si es <code>null</code>, ahora.
	 * @param unidad unidad del plazo: "DAY" (o "D"), "MONTH" (o "M") o "YEAR" (o "A").
	 * @param numUnidades número de unidades del plazo.
	 * @return fecha resultante.
	 * @throws TrException si la unidad no es válida o falla el cálculo.
	 */
	@Override
	public Timestamp siguienteFechaHabil(String codProvincia, String codMunicipio, Timestamp fechaInicial, String unidad,
			int numUnidades) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			return this.calcularFechaPlazo(codProvincia, codMunicipio, fechaInicial, unidad, numUnidades, true);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Calcula la fecha que resulta de sumar un plazo a una fecha inicial, contando sólo días
	 * hábiles según el calendario de la provincia y el municipio del organismo que tramita el
	 * expediente.
	 * 
	 * @param idExpediente identificador del expediente.
	 * @param fechaInicial fecha inicial; si es <code>null</code>, ahora.
	 * @param unidad unidad del plazo: "DAY" (o "D"), "MONTH" (o "M") o "YEAR" (o "A").
	 * @param numUnidades número de unidades del plazo.
	 * @return fecha resultante.
	 * @throws TrException si el expediente no existe, la unidad no es válida o falla el cálculo.
	 */
	@Override
	public Timestamp siguienteFechaHabil(TpoPK idExpediente, Timestamp fechaInicial, String unidad, int numUnidades)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarExpediente(idExpediente, null);
			String[] lugar = this.obtenerLugarExpediente(idExpediente);
			return this.calcularFechaPlazo(lugar[0], lugar[1], fechaInicial, unidad, numUnidades, true);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las tareas (documentos y otras tareas) de un expediente.
	 * 
	 * @param idExpediente identificador del expediente.
	 * @param soloUsuario <code>true</code> para devolver sólo las tareas del usuario establecido.
	 * @param where cláusula de selección (campos de {@link TrTareaExpediente}).
	 * @param orderBy cláusula de ordenación; por defecto, por fecha de comienzo.
	 * @return tareas del expediente, o <code>null</code> si no tiene ninguna.
	 * @throws TrException si el expediente no existe o falla la consulta.
	 */
	@Override
	public TrTareaExpediente[] obtenerTareasExpediente(TpoPK idExpediente, boolean soloUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		List<TrTareaExpediente> lista = new ArrayList<TrTareaExpediente>();
		try {
			Connection conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarExpediente(idExpediente, null);
			if (orderBy == null || orderBy.obtenerNumExpresiones() == 0) {
				orderBy = new ClausulaOrderBy();
				orderBy.addExpresion(TrTareaExpediente.CAMPO_FECHACOMIENZO, OperadorOrderBy.ASCENDENTE);
			}
			ArrayList<Object> listaParametros = new ArrayList<Object>();
			String strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			String strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			StringBuffer query = new StringBuffer("SELECT TAREAS_EXPEDIENTE.* FROM TAREAS_EXPEDIENTE");
			query.append(strWhere);
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append("TAREAS_EXPEDIENTE.EXPE_X_EXPE = ?");
			if (soloUsuario) {
				query.append(" AND TAREAS_EXPEDIENTE.USUA_C_USUARIO = ?");
			}
			query.append(strOrderBy);
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				int indice = GeneradorWhere.establecerParametrosWhere(pstmt, 1, listaParametros);
				pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
				if (soloUsuario) {
					pstmt.setString(indice++, strUsuario);
				}
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) {
						TrTareaExpediente tarea = new TrTareaExpediente();
						tarea.setREFTAREAEXP(pkONulo(rs.getBigDecimal("REF_TAREAEXP")));
						tarea.setREFTAREA(pkONulo(rs.getBigDecimal("REF_TAREA")));
						tarea.setNOMBRETAREA(rs.getString("TAREA"));
						tarea.setDESCTAREA(rs.getString("DESCTAREA"));
						tarea.setREFTAREALLAMANTE(pkONulo(rs.getBigDecimal("REF_LLAMANTE")));
						tarea.setNOMBRETAREALLAMANTE(rs.getString("TAREA_LLAMANTE"));
						tarea.setDESCTAREALLAMANTE(rs.getString("DESCTAREA_LLAMANTE"));
						tarea.setTIPO(rs.getString("TIPO"));
						tarea.setMULTIPLE(rs.getString("L_MULTIPLE"));
						tarea.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
						tarea.setNOMBREFASE(rs.getString("C_NOMBRE"));
						tarea.setDESCFASE(rs.getString("DESCFASE"));
						tarea.setFECHACOMIENZO(rs.getTimestamp("F_COMIENZO"));
						tarea.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
						tarea.setFECHAFINAL(rs.getTimestamp("F_FINALIZACION"));
						tarea.setESTADO(rs.getString("V_ESTADO"));
						tarea.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
						tarea.setINFORMADABUS(rs.getString("L_INFORMADO"));
						tarea.setREFFASE(pkONulo(rs.getBigDecimal("X_FASE")));
						tarea.setREFEXPFASE(pkONulo(rs.getBigDecimal("EXEF_X_EXEF")));
						tarea.setREFDEFPROC(pkONulo(rs.getBigDecimal("TIEV_X_TIEV")));
						tarea.setUSUARIO(rs.getString("USUA_C_USUARIO"));
						tarea.setNOMBREUSU(rs.getString("NOMBREAPELLIDOS"));
						tarea.setREFSTMA(pkONulo(rs.getBigDecimal("X_STMA")));
						tarea.setCODSTMA(rs.getString("C_SISTEMA"));
						tarea.setDESCSTMA(rs.getString("D_SISTEMA"));
						tarea.setREFEXPEDIENTE(pkONulo(rs.getBigDecimal("EXPE_X_EXPE")));
						tarea.setNUMEXP(rs.getString("T_NUM_EXP"));
						tarea.setTITULOEXP(rs.getString("T_TITULO_EXP"));
						tarea.setOBSERVACIONESEXP(rs.getString("OBSERVEXP"));
						tarea.setPROPIETARIOEXP(rs.getString("USUPROPEXP"));
						tarea.setREFORGEXP(pkONulo(rs.getBigDecimal("UORG_X_UORG")));
						tarea.setREFORGENVEXP(pkONulo(rs.getBigDecimal("UORG_X_UORG_ENVIA")));
						lista.add(tarea);
					}
				}
			}
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return lista.isEmpty() ? null : lista.toArray(new TrTareaExpediente[lista.size()]);
	}

	/**
	 * Obtiene las tareas que se pueden iniciar en una fase de un expediente.
	 * 
	 * @param idFase identificador de la fase.
	 * @param idDefProc identificador de la definición de procedimiento.
	 * @param idExpediente identificador del expediente, o <code>null</code>.
	 * @param fecha fecha de referencia para las condiciones, o <code>null</code> para ahora.
	 * @param tareaLlamante nombre de la tarea desde la que se llama, o <code>null</code> para las
	 *            tareas iniciales de la fase.
	 * @param condVisual "S" para evaluar las condiciones de visualización.
	 * @param soloUsuario <code>true</code> para devolver sólo las permitidas a los perfiles del
	 *            usuario establecido.
	 * @param where cláusula de selección (campos de las tareas permitidas).
	 * @param orderBy cláusula de ordenación.
	 * @return tareas permitidas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTareaPermitida[] obtenerTareasPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente, TpoDate fecha,
			String tareaLlamante, String condVisual, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		return this.obtenerTareasPermitidas(idFase, idDefProc, idExpediente, null, fecha, tareaLlamante, condVisual,
				soloUsuario, where, orderBy);
	}

	/**
	 * Obtiene las tareas que se pueden iniciar en una fase de un expediente (en un expediente en
	 * fase concreto, si hay varios abiertos en la misma fase).
	 * 
	 * @param idFase identificador de la fase.
	 * @param idDefProc identificador de la definición de procedimiento.
	 * @param idExpediente identificador del expediente, o <code>null</code>.
	 * @param idExpFase identificador del expediente en fase, o <code>null</code>.
	 * @param fecha fecha de referencia para las condiciones, o <code>null</code> para ahora.
	 * @param tareaLlamante nombre de la tarea desde la que se llama, o <code>null</code> para las
	 *            tareas iniciales de la fase.
	 * @param condVisual "S" para evaluar las condiciones de visualización.
	 * @param soloUsuario <code>true</code> para devolver sólo las permitidas a los perfiles del
	 *            usuario establecido.
	 * @param where cláusula de selección (campos de las tareas permitidas).
	 * @param orderBy cláusula de ordenación.
	 * @return tareas permitidas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTareaPermitida[] obtenerTareasPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente, TpoPK idExpFase,
			TpoDate fecha, String tareaLlamante, String condVisual, boolean soloUsuario, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			TrBloquePermitido[] bloques = this.obtenerBloquesPermitidos(tareaLlamante, idFase, idDefProc, idExpediente,
					idExpFase, fecha, condVisual, soloUsuario, where, orderBy);
			if (bloques == null || bloques.length == 0) return null;
			TrTareaPermitida[] tareas = new TrTareaPermitida[bloques.length];
			for (int i = 0; i < bloques.length; i++) {
				TrBloquePermitido bloque = bloques[i];
				TrTareaPermitida tarea = new TrTareaPermitida();
				tarea.setREFTAREA(bloque.getREFBLOQUEPER());
				String nombre = bloque.getETIQUETA();
				String descripcion = bloque.getDESCRIPCION();
				if (bloque.getBLOQUEFIN() != null) {
					if (nombre == null) nombre = bloque.getBLOQUEFIN().getNOMBRE();
					if (descripcion == null) descripcion = bloque.getBLOQUEFIN().getDESCRIPCION();
					tarea.setTIPO(bloque.getBLOQUEFIN().getTIPO());
				}
				tarea.setNOMBRETAREA(nombre);
				tarea.setDESCTAREA(descripcion);
				tarea.setREFFASE((bloque.getFASE() != null && bloque.getFASE().getREFFASE() != null) ? bloque.getFASE().getREFFASE()
						: idFase);
				tareas[i] = tarea;
			}
			return tareas;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Reanuda una tarea de un expediente que se había descartado o finalizado: vuelve a quedar
	 * iniciada ('I').
	 * 
	 * @param idTareaExp identificador de la tarea del expediente.
	 * @param tipoTarea "D" si la tarea es un documento; cualquier otro valor para las demás
	 *            tareas.
	 * @throws TrException si la tarea no existe, su expediente está archivado o falla la
	 *             operación; en ese caso no se guarda ningún cambio.
	 */
	@Override
	public void reanudarTareaExpediente(TpoPK idTareaExp, String tipoTarea) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idTareaExp == null || idTareaExp.getPkVal() == null) throw this.gestionError(-20126);
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			salvado = conn.setSavepoint();
			int n;
			if ("D".equalsIgnoreCase(tipoTarea)) {
				this.comprobarDocExp(idTareaExp, "N");
				TrTareaDocumentoExpDAO tareaDocDAO = new TrTareaDocumentoExpDAO(conexion);
				n = tareaDocDAO.modificarEstadoTareaDocumentoExp(idTareaExp, "I");
				if (n > 0) {
					new TrDocumentoExpedienteDAO(conexion).actualizarFechaFinDocumentoExp(idTareaExp, null);
				}
			} else {
				StringBuffer update = new StringBuffer("UPDATE TR_TAREAS_EXPEDIENTE ");
				update.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				update.append("V_ESTADO = 'I', F_FINALIZACION = NULL WHERE X_TAEX = ?");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, update, log.isDebugEnabled())) {
					int indice = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), 1);
					pstmt.setBigDecimal(indice++, idTareaExp.getPkVal());
					n = pstmt.executeUpdate();
				}
			}
			if (n == 0) throw new TrException("No existe la tarea del expediente " + idTareaExp);
			if (this.autoCommit) conn.commit();
		} catch (TrException ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw ex;
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Reserva para el usuario establecido un expediente en una fase (todas las entradas abiertas
	 * del expediente en esa fase), o en todas sus fases abiertas si no se indica fase.
	 * 
	 * @param idExpediente identificador del expediente.
	 * @param idFase identificador de la fase, o <code>null</code> para todas las fases abiertas.
	 * @throws TrException si el expediente no existe, está reservado por otro usuario o falla la
	 *             operación.
	 */
	@Override
	public void reservarExpediente(TpoPK idExpediente, TpoPK idFase) throws TrException {
		this.reservarExpediente(idExpediente, idFase, null);
	}

	/**
	 * Reserva para el usuario establecido un expediente en una fase (o sólo un expediente en fase
	 * concreto), o en todas sus fases abiertas si no se indica fase. Un administrador puede
	 * quitar la reserva a otro usuario.
	 * 
	 * @param idExpediente identificador del expediente.
	 * @param idFase identificador de la fase, o <code>null</code> para todas las fases abiertas.
	 * @param idExpFase identificador del expediente en fase, o <code>null</code>.
	 * @throws TrException si el expediente no existe, no está en la fase, está reservado por otro
	 *             usuario o falla la operación; en ese caso no se guarda ningún cambio.
	 */
	@Override
	public void reservarExpediente(TpoPK idExpediente, TpoPK idFase, TpoPK idExpFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarExpediente(idExpediente, "N");
			salvado = conn.setSavepoint();
			this.reservarExpedienteFases(idExpediente, idFase, idExpFase, strUsuario);
			if (this.autoCommit) conn.commit();
		} catch (TrException ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw ex;
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene las transiciones que se pueden disparar desde una fase de un expediente, teniendo en
	 * cuenta las condiciones de visualización y los perfiles del usuario establecido.
	 * 
	 * @param idFase identificador de la fase de partida.
	 * @param idDefProc identificador de la definición de procedimiento.
	 * @param idExpediente identificador del expediente, o <code>null</code>.
	 * @param fecha fecha de referencia para las condiciones, o <code>null</code> para ahora.
	 * @param where cláusula de selección (campos de {@link TrTransicion}).
	 * @param orderBy cláusula de ordenación; por defecto, por orden de la transición.
	 * @return transiciones permitidas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 * @deprecated usar la variante con condición de visualización y filtro por usuario.
	 */
	@Deprecated
	@Override
	public TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente, TpoDate fecha,
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		return this.obtenerTransicionesPermitidas(idFase, idDefProc, idExpediente, null, fecha, "S", true, where, orderBy);
	}

	/**
	 * Obtiene las transiciones que se pueden disparar desde una fase de un expediente.
	 * 
	 * @param idFase identificador de la fase de partida.
	 * @param idDefProc identificador de la definición de procedimiento.
	 * @param idExpediente identificador del expediente, o <code>null</code>.
	 * @param fecha fecha de referencia para las condiciones, o <code>null</code> para ahora.
	 * @param condVisual "S" para evaluar las condiciones de visualización de cada transición.
	 * @param soloUsuario <code>true</code> para devolver sólo las permitidas a los perfiles del
	 *            usuario establecido.
	 * @param where cláusula de selección (campos de {@link TrTransicion}).
	 * @param orderBy cláusula de ordenación; por defecto, por orden de la transición.
	 * @return transiciones permitidas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falla la consulta.
	 */
	@Override
	public TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente, TpoDate fecha,
			String condVisual, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		return this.obtenerTransicionesPermitidas(idFase, idDefProc, idExpediente, null, fecha, condVisual, soloUsuario, where,
				orderBy);
	}

	/**
	 * Obtiene las transiciones que se pueden disparar desde una fase de un expediente (desde un
	 * expediente en fase concreto, si hay varios abiertos en la misma fase). Se descartan las que
	 * ya se han usado el número máximo de veces permitido y, si se pide, las que no cumplen sus
	 * condiciones de visualización o no están permitidas a los perfiles del usuario. Si se indica
	 * expediente y no está abierto en la fase, no hay transiciones permitidas. Sin fase, son las
	 * transiciones iniciales (sin fase de inicio y que no son eventos), que sólo se permiten a un
	 * expediente que no está en ninguna fase.
	 * 
	 * @param idFase identificador de la fase de partida, o <code>null</code> para las iniciales.
	 * @param idDefProc identificador de la definición de procedimiento.
	 * @param idExpediente identificador del expediente, o <code>null</code>.
	 * @param idExpFase identificador del expediente en fase, o <code>null</code>.
	 * @param fecha fecha de referencia para las condiciones, o <code>null</code> para ahora.
	 * @param condVisual "S" para evaluar las condiciones de visualización de cada transición.
	 * @param soloUsuario <code>true</code> para devolver sólo las permitidas a los perfiles del
	 *            usuario establecido (un administrador las tiene todas).
	 * @param where cláusula de selección (campos de {@link TrTransicion}).
	 * @param orderBy cláusula de ordenación; por defecto, por orden de la transición.
	 * @return transiciones permitidas, o <code>null</code> si no hay ninguna.
	 * @throws TrException si falta la definición de procedimiento, o falla la consulta.
	 */
	@Override
	public TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente, TpoPK idExpFase,
			TpoDate fecha, String condVisual, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idDefProc == null || idDefProc.getPkVal() == null) {
			throw this.gestionError(-20126);
		}
		boolean sinFase = idFase == null || idFase.getPkVal() == null;
		List<TrTransicion> lista = new ArrayList<TrTransicion>();
		try {
			Connection conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			boolean hayExpediente = idExpediente != null && idExpediente.getPkVal() != null;
			TrExpedienteFaseDAO expFaseDAO = new TrExpedienteFaseDAO(conexion);
			TpoPK exef = idExpFase;
			if (hayExpediente) {
				this.comprobarExpediente(idExpediente, null);
				if (sinFase) {
					if (expFaseDAO.countExpFaseExpeAndExpFasePadre(idExpediente, null) > 0) return null;
				} else if (exef == null || exef.getPkVal() == null) {
					exef = expFaseDAO.obtenerExpFaseExpediente(idFase, idExpediente);
					if (exef == null || exef.getPkVal() == null) return null;
				}
			}
			boolean filtrarUsuario = soloUsuario && !this.esUsuarioAdministrador();
			if (orderBy == null || orderBy.obtenerNumExpresiones() == 0) {
				orderBy = new ClausulaOrderBy();
				orderBy.addExpresion(TrTransicion.CAMPO_ORDEN, OperadorOrderBy.ASCENDENTE);
			}
			ArrayList<Object> listaParametros = new ArrayList<Object>();
			String strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			String strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			StringBuffer query = new StringBuffer("SELECT T.X_TRAN, TE.N_NUM_MAX");
			query.append(" FROM TR_TRANSICIONES T LEFT OUTER JOIN TR_TIPOS_ACTOS TA ON T.TIAC_X_TIAC = TA.X_TIAC,");
			query.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TE");
			query.append(strWhere);
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append("T.X_TRAN = TE.TRAN_X_TRAN AND T.L_VALIDA = 'S' AND TE.TIEV_X_TIEV = ?");
			query.append(sinFase ? " AND T.FASE_X_FASE_INI IS NULL AND (T.V_TIPO IS NULL OR T.V_TIPO NOT IN ('ES','EN'))"
					: " AND T.FASE_X_FASE_INI = ?");
			if (filtrarUsuario) {
				query.append(" AND EXISTS (SELECT 1 FROM TR_TRANSEVOL_X_PERFILES TP, TR_USUARIOS_X_PERFILES_USUARIO UP");
				query.append(" WHERE TP.TXTE_X_TRAN = T.X_TRAN AND TP.TXTE_X_TIEV = TE.TIEV_X_TIEV");
				query.append(" AND TP.V_PERMISO IN ('T','A') AND UP.PEUS_X_PEUS = TP.PEUS_X_PEUS AND UP.USUA_C_USUARIO = ?)");
			}
			query.append(strOrderBy);
			List<TpoPK> candidatas = new ArrayList<TpoPK>();
			List<BigDecimal> maximos = new ArrayList<BigDecimal>();
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
				int indice = GeneradorWhere.establecerParametrosWhere(pstmt, 1, listaParametros);
				pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
				if (!sinFase) pstmt.setBigDecimal(indice++, idFase.getPkVal());
				if (filtrarUsuario) pstmt.setString(indice++, strUsuario);
				try (ResultSet rs = pstmt.executeQuery()) {
					while (rs.next()) {
						TpoPK idTrans = new TpoPK(rs.getBigDecimal("X_TRAN"));
						if (!candidatas.contains(idTrans)) {
							candidatas.add(idTrans);
							maximos.add(rs.getBigDecimal("N_NUM_MAX"));
						}
					}
				}
			}
			Timestamp momento = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal()
					: new Timestamp(System.currentTimeMillis());
			TrTransicionDAO transDAO = new TrTransicionDAO(conexion);
			TrCondAccAvisoDAO condDAO = new TrCondAccAvisoDAO(conexion);
			for (int i = 0; i < candidatas.size(); i++) {
				TpoPK idTrans = candidatas.get(i);
				BigDecimal numMax = maximos.get(i);
				if (hayExpediente && numMax != null && numMax.longValue() > 0
						&& expFaseDAO.obtenerNumVecesTrans(idExpediente, idTrans, idDefProc) >= numMax.longValue()) {
					continue;
				}
				if ("S".equalsIgnoreCase(condVisual)) {
					ArrayList<TrMensajeCondicionAccion> mensajes = new ArrayList<TrMensajeCondicionAccion>();
					int resultado = condDAO.evaluarCondAccTrans(idExpediente, idTrans, exef, idDefProc, momento, idFase, mensajes, "C",
							"V", this.getTipoAcceso(), this.formatoFecha, strUsuario, this);
					if (resultado == -1) continue;
				}
				TrTransicion datos = this.obtenerDatosTransicionDefProc(transDAO, idTrans, idDefProc);
				if (datos != null) lista.add(datos);
			}
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return lista.isEmpty() ? null : lista.toArray(new TrTransicion[lista.size()]);
	}

	/**
	 * Tramita un expediente disparando una transición desde una fase.
	 * 
	 * @param idExpediente identificador del expediente.
	 * @param idFase fase de partida; si es <code>null</code>, la fase de inicio de la transición, o
	 *            ninguna si es una transición inicial.
	 * @param idTransicion identificador de la transición.
	 * @param idDefProc definición de procedimiento; si es <code>null</code>, la del expediente.
	 * @param fecha fecha de la tramitación; si es <code>null</code>, ahora.
	 * @param bloqueo "E" para reservar el expediente al usuario, "F" para reservarle sólo la fase
	 *            de destino, <code>null</code> para no reservar.
	 * @param observaciones observaciones de la entrada en la fase de destino.
	 * @return mensajes de las condiciones, acciones y avisos evaluados, o <code>null</code> si no
	 *         hay ninguno.
	 * @throws TrException si no se puede tramitar; en ese caso no se guarda ningún cambio.
	 * @deprecated usar la variante con fecha límite y comprobación de tareas terminadas.
	 */
	@Deprecated
	@Override
	public TrMensajeCondicionAccion[] tramitarExpediente(TpoPK idExpediente, TpoPK idFase, TpoPK idTransicion,
			TpoPK idDefProc, TpoDate fecha, String bloqueo, String observaciones) throws TrException {
		return this.tramitarExpediente(idExpediente, idFase, idTransicion, idDefProc, fecha, null, null, bloqueo, observaciones,
				false);
	}

	/**
	 * Tramita un expediente disparando una transición desde una fase.
	 * 
	 * @param idExpediente identificador del expediente.
	 * @param idFase fase de partida; si es <code>null</code>, la fase de inicio de la transición, o
	 *            ninguna si es una transición inicial.
	 * @param idTransicion identificador de la transición.
	 * @param idDefProc definición de procedimiento; si es <code>null</code>, la del expediente.
	 * @param fecha fecha de la tramitación; si es <code>null</code>, ahora.
	 * @param fechaLimite fecha límite en la fase de destino; si es <code>null</code>, la que
	 *            resulte del plazo de la transición.
	 * @param bloqueo "E" para reservar el expediente al usuario, "F" para reservarle sólo la fase
	 *            de destino, <code>null</code> para no reservar.
	 * @param observaciones observaciones de la entrada en la fase de destino.
	 * @param comprobarTerminadas <code>true</code> para exigir que no queden tareas iniciadas en
	 *            la fase de partida.
	 * @return mensajes de las condiciones, acciones y avisos evaluados, o <code>null</code> si no
	 *         hay ninguno.
	 * @throws TrException si no se puede tramitar; en ese caso no se guarda ningún cambio.
	 */
	@Override
	public TrMensajeCondicionAccion[] tramitarExpediente(TpoPK idExpediente, TpoPK idFase, TpoPK idTransicion,
			TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, String bloqueo, String observaciones,
			boolean comprobarTerminadas) throws TrException {
		return this.tramitarExpediente(idExpediente, idFase, idTransicion, idDefProc, fecha, fechaLimite, null, bloqueo,
				observaciones, comprobarTerminadas);
	}

	/**
	 * Tramita un expediente disparando una transición desde una fase (desde un expediente en fase
	 * concreto, si hay varios abiertos en la misma fase).
	 * <p>
	 * Se comprueba que el expediente esté abierto en la fase y no reservado por otro usuario, que
	 * el usuario tenga permiso sobre la transición y que no se supere su número máximo de usos. Una
	 * transición inicial (sin fase de inicio) sólo se dispara en un expediente que no está en
	 * ninguna fase, como el recién creado.
	 * Después se evalúan las condiciones de la transición (las implementadas en Java se invocan con
	 * el componente de invocación, las almacenadas en la base de datos con sus funciones o
	 * expresiones): si alguna obligatoria no se cumple, el expediente no se mueve y se devuelven
	 * los mensajes. Si se cumplen, el expediente sale de la fase (salvo en los eventos sin salida) y
	 * entra en las fases de destino de la transición y de sus transiciones hijas (división); en
	 * una unión sólo entra cuando han llegado todas las ramas. Al entrar en una fase con
	 * procedimiento reutilizable se abre su fase inicial en un nivel inferior, y al terminar un
	 * nivel se continúa en el superior si su fase sólo tiene una salida. Por último se activan o
	 * desactivan las caducidades ligadas a la transición y se ejecutan sus acciones y avisos.
	 * </p>
	 * 
	 * @param idExpediente identificador del expediente.
	 * @param idFase fase de partida; si es <code>null</code>, la fase de inicio de la transición, o
	 *            ninguna si es una transición inicial.
	 * @param idTransicion identificador de la transición.
	 * @param idDefProc definición de procedimiento; si es <code>null</code>, la del expediente.
	 * @param fecha fecha de la tramitación; si es <code>null</code>, ahora.
	 * @param fechaLimite fecha límite en la fase de destino; si es <code>null</code>, la que
	 *            resulte del plazo de la transición.
	 * @param expFase expediente en fase de partida, o <code>null</code>.
	 * @param bloqueo "E" para reservar el expediente al usuario, "F" para reservarle sólo la fase
	 *            de destino, <code>null</code> para no reservar.
	 * @param observaciones observaciones de la entrada en la fase de destino.
	 * @param comprobarTerminadas <code>true</code> para exigir que no queden tareas iniciadas en
	 *            la fase de partida.
	 * @return mensajes de las condiciones, acciones y avisos evaluados, o <code>null</code> si no
	 *         hay ninguno.
	 * @throws TrException si no se puede tramitar; en ese caso no se guarda ningún cambio.
	 */
	@Override
	public TrMensajeCondicionAccion[] tramitarExpediente(TpoPK idExpediente, TpoPK idFase, TpoPK idTransicion,
			TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, TpoPK expFase, String bloqueo, String observaciones,
			boolean comprobarTerminadas) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idExpediente == null || idExpediente.getPkVal() == null || idTransicion == null || idTransicion.getPkVal() == null
				|| (bloqueo != null && !"E".equals(bloqueo) && !"F".equals(bloqueo))) {
			throw this.gestionError(-20126);
		}
		Connection conn = null;
		Savepoint salvado = null;
		List<TrMensajeCondicionAccion> mensajes = new ArrayList<TrMensajeCondicionAccion>();
		try {
			conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarExpediente(idExpediente, "N");
			salvado = conn.setSavepoint();
			Timestamp momento = (fecha != null && fecha.getDateVal() != null) ? fecha.getDateVal()
					: new Timestamp(System.currentTimeMillis());
			boolean hecho = this.tramitarTransicion(idExpediente, idFase, idTransicion, idDefProc, momento,
					(fechaLimite != null) ? fechaLimite.getDateVal() : null, expFase, bloqueo, observaciones, comprobarTerminadas,
					mensajes, 0);
			if (hecho) informarBus(bus -> bus.informarExpediente(idExpediente));
			if (!hecho) {
				// Alguna condición obligatoria no se cumple: no se mueve el expediente
				deshacerHastaSavepoint(conn, salvado);
			} else if (this.autoCommit) {
				conn.commit();
			}
		} catch (TrException ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw ex;
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return mensajes.isEmpty() ? null : mensajes.toArray(new TrMensajeCondicionAccion[mensajes.size()]);
	}

	/** Profundidad máxima de niveles (procedimientos reutilizables) que se recorren al tramitar. */
	private static final int MAX_NIVELES_TRAMITACION = 10;

	/** Tipo de evolución (definición de procedimiento) de una transición, en las consultas de transiciones. */
	private static final Campo CAMPO_TIEV_TRANSICION = new CampoSimple("TE.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);

	/**
	 * Dispara una transición sobre un expediente sin confirmar ni deshacer la transacción (lo hace
	 * quien llama). Ver {@link #tramitarExpediente(TpoPK, TpoPK, TpoPK, TpoPK, TpoDate, TpoDate, TpoPK, String, String, boolean)}.
	 * 
	 * @param idExpediente identificador del expediente.
	 * @param idFase fase de partida, o <code>null</code> para la fase de inicio de la transición (ninguna
	 *            si es una transición inicial).
	 * @param idTransicion identificador de la transición.
	 * @param idDefProc definición de procedimiento, o <code>null</code> para la del expediente.
	 * @param momento fecha de la tramitación.
	 * @param fechaLimite fecha límite en la fase de destino, o <code>null</code> para calcularla.
	 * @param expFase expediente en fase de partida, o <code>null</code>.
	 * @param bloqueo "E", "F" o <code>null</code> (ver tramitarExpediente).
	 * @param observaciones observaciones de la entrada en la fase de destino.
	 * @param comprobarTerminadas <code>true</code> para exigir que no queden tareas iniciadas.
	 * @param mensajes recibe los mensajes de condiciones, acciones y avisos.
	 * @param nivel 0 para una tramitación pedida por el usuario; mayor que 0 para la continuación
	 *            automática de un nivel superior (no se comprueban permisos de perfil).
	 * @return <code>false</code> si alguna condición obligatoria no se cumple (el expediente no se
	 *         ha movido).
	 * @throws TrException si no se puede tramitar.
	 */
	private boolean tramitarTransicion(TpoPK idExpediente, TpoPK idFase, TpoPK idTransicion, TpoPK idDefProc,
			Timestamp momento, Timestamp fechaLimite, TpoPK expFase, String bloqueo, String observaciones,
			boolean comprobarTerminadas, List<TrMensajeCondicionAccion> mensajes, int nivel) throws TrException {
		TrTransicionDAO transDAO = new TrTransicionDAO(conexion);
		TrExpedienteFaseDAO expFaseDAO = new TrExpedienteFaseDAO(conexion);
		TrFaseDAO faseDAO = new TrFaseDAO(conexion);
		TrCondAccAvisoDAO condDAO = new TrCondAccAvisoDAO(conexion);
		boolean admin = this.esUsuarioAdministrador();
		transDAO.comprobarTransicion(idTransicion);
		if (idDefProc == null || idDefProc.getPkVal() == null) {
			BigDecimal evolucion = new TrExpedienteDAO(conexion).obtenerEvolucionExpediente(idExpediente);
			if (evolucion == null) throw this.gestionError(-20126);
			idDefProc = new TpoPK(evolucion);
		}
		String tipoTrans = transDAO.obtenerTipoTransicion(idTransicion);
		boolean eventoSinSalida = "EN".equals(tipoTrans);
		TpoPK faseFin = new TpoPK();
		TpoPK faseIni = new TpoPK();
		transDAO.obtieneFaseFinTrans(idTransicion, idDefProc, faseFin, faseIni);
		if (idFase == null || idFase.getPkVal() == null) idFase = faseIni;
		// Transición inicial (sin fase de inicio y que no es un evento): el expediente no está en ninguna fase
		boolean inicial = idFase.getPkVal() == null && !eventoSinSalida && !"ES".equals(tipoTrans);
		TpoPK exef = null;
		TpoPK exefPadre = null;
		if (inicial) {
			if (expFaseDAO.countExpFaseExpeAndExpFasePadre(idExpediente, null) > 0) {
				throw new TrException("El expediente " + idExpediente + " ya está en una fase: no se le puede disparar la transición inicial "
						+ idTransicion);
			}
		} else {
			if (idFase.getPkVal() == null) {
				throw new TrException("No se ha indicado la fase desde la que se dispara la transición " + idTransicion);
			}
			if (transDAO.obtenerTransicionFaseIniOrTipoEvento(idTransicion, idFase) == null) {
				throw this.gestionError(-20098);
			}
			// Expediente en fase de partida: abierto, sin niveles inferiores abiertos y no reservado por otro
			ralreria.bd.trapi.tpo.TrExpedienteFase origen = expFaseDAO.obtenerExpFaseVal(idFase, idExpediente,
					(expFase != null) ? expFase : new TpoPK(), idTransicion, strUsuario, admin ? 1 : 0);
			if (origen == null || origen.getREFEXPXFAS() == null) {
				throw new TrException("El expediente " + idExpediente + " no está abierto en la fase " + idFase
						+ ", tiene niveles inferiores abiertos o está reservado por otro usuario");
			}
			exef = origen.getREFEXPXFAS();
			exefPadre = origen.getREFEXPXFASPADRE();
			// La transición se dispara en la definición de procedimiento del nivel del expediente en fase
			TpoPK procNivel = faseDAO.obtenerProcExpedienteEnFase(exef);
			if (procNivel != null && procNivel.getPkVal() != null) idDefProc = procNivel;
		}
		long numMax = transDAO.obtieneFaseFinTrans(idTransicion, idDefProc, faseFin, faseIni).longValue();
		if (nivel == 0 && !admin && transDAO.obtenerTipoTransDefProcPermisos(idTransicion, idDefProc, strUsuario) == null) {
			throw new TrException("El usuario " + strUsuario + " no tiene permiso para disparar la transición " + idTransicion);
		}
		if (numMax > 0 && expFaseDAO.obtenerNumVecesTrans(idExpediente, idTransicion, idDefProc) >= numMax) {
			throw new TrException("La transición " + idTransicion + " ya se ha disparado el número máximo de veces (" + numMax + ")");
		}
		if (comprobarTerminadas && !inicial && this.contarTareasIniciadas(exef) > 0) {
			throw new TrException("Quedan tareas sin terminar en la fase " + idFase + " del expediente " + idExpediente);
		}
		// Condiciones de la transición
		ArrayList<TrMensajeCondicionAccion> msjs = new ArrayList<TrMensajeCondicionAccion>();
		int resultado = condDAO.evaluarCondAccTrans(idExpediente, idTransicion, exef, idDefProc, momento, idFase, msjs, "C", "T",
				this.getTipoAcceso(), this.formatoFecha, strUsuario, this);
		mensajes.addAll(msjs);
		if (resultado == -1) return false;
		// Sin fase de destino en un nivel inferior: termina el nivel (se anota el nivel superior antes de salir)
		TrFase[] fasesDestino = transDAO.obtenerFasesFinTransicion(idTransicion, idDefProc, null, null);
		boolean finNivel = (fasesDestino == null || fasesDestino.length == 0) && exefPadre != null && exefPadre.getPkVal() != null;
		TpoPK fasePadre = new TpoPK();
		TpoPK exefNivelSuperior = new TpoPK();
		if (finNivel) {
			expFaseDAO.obtenerTransFinNivel(idFase, idExpediente, exef, strUsuario, admin, fasePadre, exefNivelSuperior);
		}
		// Salida de la fase de partida (los eventos sin salida la dejan abierta)
		if (!eventoSinSalida && !inicial) {
			expFaseDAO.modificarFechaSalidaExpFase(new TpoDate(momento), exef);
		}
		// Entrada en las fases de destino: la de la transición y las de sus transiciones hijas (división)
		if (fasesDestino != null) {
			String usuarioBloqueo = ("E".equals(bloqueo) || "F".equals(bloqueo)) ? strUsuario : null;
			for (int i = 0; i < fasesDestino.length; i++) {
				TrFase faseDestino = fasesDestino[i];
				TpoPK idFaseDestino = faseDestino.getREFFASE();
				TpoPK idTransDestino = mismaClave(idFaseDestino, faseFin) ? idTransicion
						: this.obtenerTransicionHija(transDAO, idTransicion, idFaseDestino, idDefProc);
				TrTransicion datosTrans = this.obtenerDatosTransicionDefProc(transDAO, idTransDestino, idDefProc);
				if (datosTrans != null && "U".equals(datosTrans.getTIPO())) {
					// Unión: se entra sólo cuando no queda ninguna rama pendiente
					TpoPK pendiente = transDAO.obtenerTransUnionPendientes(idDefProc, idFaseDestino, idExpediente);
					if (pendiente != null && pendiente.getPkVal() != null) continue;
				}
				Timestamp limite = fechaLimite;
				if (limite == null && datosTrans != null && datosTrans.getPLAZO() != null && datosTrans.getPLAZO().getUNIDAD() != null
						&& datosTrans.getPLAZO().getNUMUNIDADES() != null) {
					String[] lugar = this.obtenerLugarExpediente(idExpediente);
					limite = this.calcularFechaPlazo(lugar[0], lugar[1], momento, datosTrans.getPLAZO().getUNIDAD(),
							datosTrans.getPLAZO().getNUMUNIDADES().intValue(), false);
				}
				TpoPK nuevoExef = this.insertarExpedienteEnFase(expFaseDAO, idExpediente, idFaseDestino, idTransDestino, idDefProc,
						exefPadre, momento, limite, observaciones, usuarioBloqueo, eventoSinSalida ? "S" : "N");
				// Las acciones de una transición inicial se ejecutan sobre la fase en la que entra
				if (inicial && exef == null) exef = nuevoExef;
				// Fase con procedimiento reutilizable: se abre su fase inicial en un nivel inferior
				if (faseDestino.getDEFPROC() != null && faseDestino.getDEFPROC().getREFDEFPROC() != null
						&& faseDestino.getDEFPROC().getREFDEFPROC().getPkVal() != null) {
					this.iniciarNivelReutilizable(expFaseDAO, faseDAO, idExpediente, nuevoExef,
							faseDestino.getDEFPROC().getREFDEFPROC(), momento, observaciones, usuarioBloqueo, nivel + 1);
				}
			}
		}
		// Caducidades que la transición inicia o detiene
		this.actualizarCaducidadesTransicion(idExpediente, idTransicion, idDefProc, momento);
		// Acciones y avisos de la transición
		msjs = new ArrayList<TrMensajeCondicionAccion>();
		condDAO.evaluarCondAccTrans(idExpediente, idTransicion, exef, idDefProc, momento, idFase, msjs, "A", "T",
				this.getTipoAcceso(), this.formatoFecha, strUsuario, this);
		condDAO.evaluarCondAccTrans(idExpediente, idTransicion, exef, idDefProc, momento, idFase, msjs, "W", "T",
				this.getTipoAcceso(), this.formatoFecha, strUsuario, this);
		mensajes.addAll(msjs);
		if ("E".equals(bloqueo)) {
			this.reservarExpedienteFases(idExpediente, null, null, strUsuario);
		}
		// Fin de nivel: si el nivel superior no tiene más niveles abiertos y su fase sólo tiene una
		// salida, se continúa automáticamente por ella
		if (finNivel && exefNivelSuperior.getPkVal() != null && nivel < MAX_NIVELES_TRAMITACION
				&& expFaseDAO.countExpFaseExpeAndExpFasePadre(idExpediente, exefPadre) == 0) {
			TpoPK procSuperior = faseDAO.obtenerProcExpedienteEnFase(exefNivelSuperior);
			if (procSuperior != null && transDAO.obtieneTranConFaseIniValidaCount(fasePadre, procSuperior) == 1) {
				TpoPK transSuperior = transDAO.obtieneTranConFaseIniValida(fasePadre, procSuperior);
				if (transSuperior != null) {
					this.tramitarTransicion(idExpediente, fasePadre, transSuperior, procSuperior, momento, null, exefNivelSuperior,
							bloqueo, observaciones, false, mensajes, nivel + 1);
				}
			}
		}
		return true;
	}

	/**
	 * Abre la fase inicial de un procedimiento reutilizable como nivel inferior de un expediente en
	 * fase (y, si esa fase tiene a su vez procedimiento reutilizable, el siguiente nivel).
	 */
	private void iniciarNivelReutilizable(TrExpedienteFaseDAO expFaseDAO, TrFaseDAO faseDAO, TpoPK idExpediente,
			TpoPK exefPadre, TpoPK idDefProcReut, Timestamp momento, String observaciones, String usuarioBloqueo, int nivel)
			throws TrException {
		if (nivel > MAX_NIVELES_TRAMITACION) {
			throw new TrException("Se ha superado el número máximo de niveles de procedimientos reutilizables");
		}
		TpoPK[] inicial = this.obtenerTransicionInicial(idDefProcReut);
		if (inicial == null) {
			log.warn("El procedimiento reutilizable " + idDefProcReut + " no tiene transición inicial");
			return;
		}
		TpoPK nuevoExef = this.insertarExpedienteEnFase(expFaseDAO, idExpediente, inicial[1], inicial[0], idDefProcReut, exefPadre,
				momento, null, observaciones, usuarioBloqueo, "N");
		TpoPK siguienteReut = faseDAO.obtenerTipEvoFase(inicial[1]);
		if (siguienteReut != null && siguienteReut.getPkVal() != null) {
			this.iniciarNivelReutilizable(expFaseDAO, faseDAO, idExpediente, nuevoExef, siguienteReut, momento, observaciones,
					usuarioBloqueo, nivel + 1);
		}
	}

	/**
	 * Crea una entrada del expediente en una fase.
	 * 
	 * @return identificador del nuevo expediente en fase.
	 */
	private TpoPK insertarExpedienteEnFase(TrExpedienteFaseDAO expFaseDAO, TpoPK idExpediente, TpoPK idFase, TpoPK idTransicion,
			TpoPK idDefProc, TpoPK exefPadre, Timestamp momento, Timestamp limite, String observaciones, String usuarioBloqueo,
			String abiertaEvento) throws TrException {
		TrEvolucionExpediente evolucion = new TrEvolucionExpediente();
		TrFase fase = new TrFase();
		fase.setREFFASE(idFase);
		evolucion.setFASE(fase);
		TrTransicion transicion = new TrTransicion();
		transicion.setREFTRANSICION(idTransicion);
		evolucion.setTRANSICION(transicion);
		evolucion.setREFDEFPROC(idDefProc);
		evolucion.setREFEXPXFASPADRE((exefPadre != null && exefPadre.getPkVal() != null) ? exefPadre : null);
		evolucion.setFECHAENTRADA(momento);
		evolucion.setFECHALIMITE(limite);
		evolucion.setOBSERVACIONES(observaciones);
		evolucion.setUSUARIO(strUsuario);
		evolucion.setUSUARIOBLQ(usuarioBloqueo);
		evolucion.setABIERTAEVENTO(abiertaEvento);
		TpoPK nuevo = expFaseDAO.insertarExpedienteFase(idExpediente, evolucion);
		if (nuevo == null || nuevo.getPkVal() == null || nuevo.getPkVal().signum() == 0) {
			throw new TrException("No se ha podido dar entrada al expediente " + idExpediente + " en la fase " + idFase);
		}
		return nuevo;
	}

	/**
	 * Obtiene la transición inicial (sin fase de partida) de una definición de procedimiento.
	 * 
	 * @return {identificador de la transición, fase de destino}, o <code>null</code> si no hay.
	 */
	private TpoPK[] obtenerTransicionInicial(TpoPK idDefProc) throws TrException {
		StringBuffer query = new StringBuffer("SELECT T.X_TRAN, T.FASE_X_FASE_FIN FROM TR_TRANSICIONES T, ");
		query.append("TR_TRANSICIONES_X_TIPOS_EVOLS TE WHERE T.X_TRAN = TE.TRAN_X_TRAN AND TE.TIEV_X_TIEV = ? ");
		query.append("AND T.FASE_X_FASE_INI IS NULL AND T.FASE_X_FASE_FIN IS NOT NULL AND T.L_VALIDA = 'S' ORDER BY T.N_ORDEN, T.X_TRAN");
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(this.obtenerConexion(), query, log.isDebugEnabled())) {
			pstmt.setBigDecimal(1, idDefProc.getPkVal());
			try (ResultSet rs = pstmt.executeQuery()) {
				if (rs.next()) {
					return new TpoPK[] { new TpoPK(rs.getBigDecimal(1)), new TpoPK(rs.getBigDecimal(2)) };
				}
			}
			return null;
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Obtiene la transición hija de una transición de división que lleva a la fase indicada; si no
	 * hay ninguna, la propia transición.
	 */
	private TpoPK obtenerTransicionHija(TrTransicionDAO transDAO, TpoPK idTransPadre, TpoPK idFaseDestino, TpoPK idDefProc)
			throws TrException {
		TpoPK[] candidatas = transDAO.obtenerIdentTransConFaseFin(idFaseDestino);
		if (candidatas != null) {
			for (int i = 0; i < candidatas.length; i++) {
				TrTransicion datos = this.obtenerDatosTransicionDefProc(transDAO, candidatas[i], idDefProc);
				if (datos != null && mismaClave(datos.getREFTRANSICIONPADRE(), idTransPadre)) {
					return candidatas[i];
				}
			}
		}
		return idTransPadre;
	}

	/**
	 * Obtiene los datos de una transición (plazo, número máximo...) en una definición de
	 * procedimiento, o <code>null</code> si no es válida en ella.
	 */
	private TrTransicion obtenerDatosTransicionDefProc(TrTransicionDAO transDAO, TpoPK idTrans, TpoPK idDefProc)
			throws TrException {
		ClausulaWhere whereDefProc = new ClausulaWhere();
		whereDefProc.addExpresion(CAMPO_TIEV_TRANSICION, OperadorWhere.OP_IGUAL, idDefProc.toString());
		TrTransicion[] datos = transDAO.obtenerDatosTransicion(idTrans, whereDefProc, null);
		return (datos != null && datos.length > 0) ? datos[0] : null;
	}

	/**
	 * Cuenta las tareas (documentos y otras tareas) iniciadas y no terminadas de un expediente en
	 * fase.
	 */
	private int contarTareasIniciadas(TpoPK exef) throws TrException {
		StringBuffer query = new StringBuffer("SELECT COUNT(*) FROM TAREAS_EXPEDIENTE ");
		// Iniciadas: "R" al crearse (documento en elaboración u otra tarea) o "I" al reanudarse
		query.append("WHERE TAREAS_EXPEDIENTE.EXEF_X_EXEF = ? AND TAREAS_EXPEDIENTE.V_ESTADO IN ('R', 'I')");
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(this.obtenerConexion(), query, log.isDebugEnabled())) {
			pstmt.setBigDecimal(1, exef.getPkVal());
			try (ResultSet rs = pstmt.executeQuery()) {
				return rs.next() ? rs.getInt(1) : 0;
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Activa las caducidades que inicia una transición (o reinicia las que ya estaban activas) y
	 * desactiva las que la transición detiene.
	 */
	private void actualizarCaducidadesTransicion(TpoPK idExpediente, TpoPK idTransicion, TpoPK idDefProc, Timestamp momento)
			throws TrException {
		TrCaducidadExpDAO cadExpDAO = new TrCaducidadExpDAO(conexion);
		ralreria.bd.trapi.tpo.TrCaducidadExp[] limitadas = cadExpDAO.obtenerCadExpLimVigente(momento, idExpediente, idDefProc,
				idTransicion, false, false);
		if (limitadas != null) {
			for (int i = 0; i < limitadas.length; i++) {
				if ("S".equals(limitadas[i].getACTIVADA()) && limitadas[i].getCADUCIDAD() != null) {
					cadExpDAO.desactivaCaducidadExp(limitadas[i].getCADUCIDAD().getREFCADUCIDAD(), idExpediente);
				}
			}
		}
		ClausulaWhere whereCadu = new ClausulaWhere();
		whereCadu.addExpresion(ralreria.bd.trapi.tpo.TrCaducidad.CAMPO_REFTRANSICION, OperadorWhere.OP_IGUAL, idTransicion.toString());
		whereCadu.addExpresion(ralreria.bd.trapi.tpo.TrCaducidad.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, idDefProc.toString());
		whereCadu.addExpresion(ralreria.bd.trapi.tpo.TrCaducidad.CAMPO_VIGENTE, OperadorWhere.OP_IGUAL, "S");
		ralreria.bd.trapi.tpo.TrCaducidad[] caducidades = new TrCaducidadDAO(conexion).obtenerCaducidad(null, whereCadu, null);
		if (caducidades == null || caducidades.length == 0) return;
		String[] lugar = this.obtenerLugarExpediente(idExpediente);
		for (int i = 0; i < caducidades.length; i++) {
			ralreria.bd.trapi.tpo.TrCaducidad caducidad = caducidades[i];
			Timestamp limite = null;
			if (caducidad.getUNIDAD() != null && caducidad.getNUMUNIDADES() != null) {
				limite = this.calcularFechaPlazo(lugar[0], lugar[1], momento, caducidad.getUNIDAD(),
						caducidad.getNUMUNIDADES().intValue(), false);
			}
			int activa = cadExpDAO.obtenerCaducidadesExpMax(caducidad.getREFCADUCIDAD(), idExpediente, "S");
			if (activa > 0) {
				cadExpDAO.modificarFechasCaducidadExp(new TpoPK(activa), momento, limite);
			} else {
				ralreria.bd.trapi.tpo.TrCaducidadExp caducidadExp = new ralreria.bd.trapi.tpo.TrCaducidadExp();
				caducidadExp.setCADUCIDAD(caducidad);
				TrExpediente expediente = new TrExpediente();
				expediente.setREFEXP(idExpediente);
				caducidadExp.setEXPEDIENTE(expediente);
				caducidadExp.setACTIVADA("S");
				caducidadExp.setFECHAINICIO(momento);
				caducidadExp.setFECHALIMITE(limite);
				cadExpDAO.insertarCaducidadExp(caducidadExp);
			}
		}
	}

	/**
	 * Revisa en el componente de notificaciones el estado de todas las notificaciones pendientes y
	 * lo actualiza.
	 * 
	 * @throws TrException si no hay componente de notificaciones configurado o falla la revisión.
	 */
	@Override
	public void revisaNotificacionesPendientes() throws TrException {
		this.revisaNotificacionesPendientes(null, null, null);
	}

	/**
	 * Revisa en el componente de notificaciones el estado de las notificaciones pendientes de un
	 * expediente, documento o interesado (cualquiera puede ser <code>null</code>) y lo actualiza.
	 * 
	 * @param idExpediente identificador del expediente, o <code>null</code>.
	 * @param idDocExp identificador del documento, o <code>null</code>.
	 * @param idInteresado identificador del interesado, o <code>null</code>.
	 * @throws TrException si no hay componente de notificaciones configurado o falla la revisión.
	 */
	@Override
	public void revisaNotificacionesPendientes(TpoPK idExpediente, TpoPK idDocExp, TpoPK idInteresado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrComponente compNotificacion = this.obtenerComponenteNotificacion();
			salvado = conn.setSavepoint();
			TrNotificaManagerDAO notificaDAO = new TrNotificaManagerDAO(conexion, this, compNotificacion);
			notificaDAO.revisaNotificacionesPendientes(idExpediente, idDocExp, idInteresado);
			if (this.autoCommit) conn.commit();
		} catch (TrException ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw ex;
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Solicita al componente de notificaciones el alta como abonado de un interesado de un
	 * expediente, sin firma del servicio.
	 * 
	 * @param interesadoExp interesado del expediente.
	 * @throws TrException si no hay componente de notificaciones configurado o falla la solicitud.
	 */
	@Override
	public void solicitarAltaAbonadoNotifica(TrInteresadoExpediente interesadoExp) throws TrException {
		this.solicitarAltaAbonadoNotifica(interesadoExp, null, null, null);
	}

	/**
	 * Solicita al componente de notificaciones el alta como abonado de un interesado de un
	 * expediente, con los datos de contacto de notificación del interesado.
	 * 
	 * @param interesadoExp interesado del expediente.
	 * @param firmaServicio firma de la solicitud de alta, o <code>null</code>.
	 * @param formReference referencia del formulario firmado, o <code>null</code>.
	 * @param transactionID identificador de la transacción de firma, o <code>null</code>.
	 * @throws TrException si faltan datos, no hay componente de notificaciones configurado o falla
	 *             la solicitud.
	 */
	@Override
	public void solicitarAltaAbonadoNotifica(TrInteresadoExpediente interesadoExp, String firmaServicio, String formReference,
			String transactionID) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (interesadoExp == null || interesadoExp.getEXPEDIENTE() == null || interesadoExp.getINTERESADO() == null) {
			throw this.gestionError(-20126);
		}
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			this.comprobarExpediente(interesadoExp.getEXPEDIENTE().getREFEXP(), "N");
			TrComponente compNotificacion = this.obtenerComponenteNotificacion();
			salvado = conn.setSavepoint();
			TrNotificaManagerDAO notificaDAO = new TrNotificaManagerDAO(conexion, this, compNotificacion);
			notificaDAO.solicitaAltaAbonado(interesadoExp, firmaServicio, formReference, transactionID);
			if (this.autoCommit) conn.commit();
		} catch (TrException ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw ex;
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Relaciona un expediente con otros, identificados todos por su identificador ENI. Las
	 * relaciones que ya existen no se repiten, y los identificadores que no corresponden a ningún
	 * expediente se ignoran.
	 * 
	 * @param eniPadre identificador ENI del expediente al que se relacionan los demás.
	 * @param eniHijos identificadores ENI de los expedientes que se relacionan.
	 * @return identificadores de los expedientes relacionados con el expediente padre (también los
	 *         que ya lo estaban).
	 * @throws TrException si no existe el expediente padre o falla la operación; en ese caso no se
	 *             guarda ningún cambio.
	 */
	@Override
	public List<BigDecimal> relacionarExpedientePorENI(String eniPadre, List<String> eniHijos) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (eniPadre == null || eniPadre.trim().length() == 0) throw this.gestionError(-20126);
		List<BigDecimal> relacionados = new ArrayList<BigDecimal>();
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TrExpediente padre = this.obtenerExpedientePorENI(eniPadre);
			if (padre == null) {
				throw new TrException("No existe ningún expediente con identificador ENI " + eniPadre);
			}
			this.comprobarExpediente(padre.getREFEXP(), "N");
			if (eniHijos == null || eniHijos.isEmpty()) return relacionados;
			salvado = conn.setSavepoint();
			TrRelacionExpedienteDAO relacionDAO = new TrRelacionExpedienteDAO(conexion);
			TrRelacionExpediente[] existentes = relacionDAO.obtenerRelacionExpediente(padre.getREFEXP(), null, null);
			List<BigDecimal> yaRelacionados = new ArrayList<BigDecimal>();
			if (existentes != null) {
				for (int i = 0; i < existentes.length; i++) {
					if (existentes[i].getREFEXPEDIENTE() != null && existentes[i].getREFEXPEDIENTE().getPkVal() != null) {
						yaRelacionados.add(existentes[i].getREFEXPEDIENTE().getPkVal());
					}
				}
			}
			for (String eniHijo : eniHijos) {
				TrExpediente hijo = (eniHijo != null) ? this.obtenerExpedientePorENI(eniHijo) : null;
				if (hijo == null || mismaClave(hijo.getREFEXP(), padre.getREFEXP())) continue;
				BigDecimal idHijo = hijo.getREFEXP().getPkVal();
				if (!yaRelacionados.contains(idHijo)) {
					TrRelacionExpediente relacion = new TrRelacionExpediente();
					relacion.setREFEXPEDIENTE(hijo.getREFEXP());
					relacion.setNUMEXP(hijo.getNUMEXP());
					relacion.setTITULOEXP(hijo.getTITULOEXP());
					relacion.setIDENTIFICADORENI(eniHijo);
					relacionDAO.insertarRelacionExpediente(padre.getREFEXP(), relacion, false);
					yaRelacionados.add(idHijo);
				}
				if (!relacionados.contains(idHijo)) relacionados.add(idHijo);
			}
			if (this.autoCommit) conn.commit();
			return relacionados;
		} catch (TrException ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw ex;
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Revoca, a partir de una fecha, la delegación de firma o la sustitución de un firmante (el
	 * responsable de un puesto de trabajo en una unidad orgánica) en otro. En una delegación se
	 * puede revocar sólo la de un tipo de documento; el delegado deja de serlo cuando no le queda
	 * ningún tipo de documento delegado vigente.
	 * 
	 * @param idPtoTrab código del puesto de trabajo del firmante.
	 * @param idUniOrg unidad orgánica del firmante.
	 * @param idPtoTrabSust código del puesto de trabajo del delegado o sustituto.
	 * @param idUniOrgSust unidad orgánica del delegado o sustituto.
	 * @param fecha fecha de fin de la delegación o sustitución; si es <code>null</code>, ahora.
	 * @param tipo "D" para una delegación, "S" para una sustitución.
	 * @param idTipoDoc tipo de documento cuya delegación se revoca, o <code>null</code> para todos.
	 * @throws TrException si los parámetros no son válidos, no existe la delegación o sustitución
	 *             vigente o falla la operación; en ese caso no se guarda ningún cambio.
	 */
	@Override
	public void revocarDelegacionSustitucionFirmante(String idPtoTrab, TpoPK idUniOrg, String idPtoTrabSust,
			TpoPK idUniOrgSust, TpoDate fecha, String tipo, TpoPK idTipoDoc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (idPtoTrab == null || idUniOrg == null || idPtoTrabSust == null || idUniOrgSust == null
				|| !("D".equals(tipo) || "S".equals(tipo))) {
			throw this.gestionError(-20126);
		}
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			TpoDate fechaFin = (fecha != null && fecha.getDateVal() != null) ? fecha : new TpoDate(System.currentTimeMillis());
			TrFirmanteDefinidoDAO firmanteDAO = new TrFirmanteDefinidoDAO(conexion);
			TpoPK idFirmante = firmanteDAO.obtenerFirmanteDefPuesUOrg(idPtoTrab, idUniOrg, tipo, fechaFin, fechaFin);
			if (idFirmante == null || idFirmante.getPkVal() == null) {
				throw new TrException("No existe el firmante " + idPtoTrab + " en la unidad orgánica " + idUniOrg);
			}
			TpoPK idDelegado = null;
			if ("D".equals(tipo)) {
				idDelegado = firmanteDAO.existeDelegado(idFirmante, idPtoTrabSust, idUniOrgSust, fechaFin, fechaFin);
			} else {
				ClausulaWhere whereSust = new ClausulaWhere();
				whereSust.addExpresion(TrFirmanteDefinido.CAMPO_REFDELEGSUST, OperadorWhere.OP_IGUAL, idFirmante.toString());
				whereSust.addExpresion(TrFirmanteDefinido.CAMPO_CODPTOTRAB, OperadorWhere.OP_IGUAL, idPtoTrabSust);
				whereSust.addExpresion(TrFirmanteDefinido.CAMPO_REFORGANISMO, OperadorWhere.OP_IGUAL, idUniOrgSust.toString());
				whereSust.addExpresion(TrFirmanteDefinido.CAMPO_TIPO, OperadorWhere.OP_IGUAL, "S");
				TrFirmanteDefinido[] sustitutos = firmanteDAO.obtenerFirmanteDefinido(null, whereSust, null);
				if (sustitutos != null) {
					for (int i = 0; i < sustitutos.length && idDelegado == null; i++) {
						Timestamp finVig = sustitutos[i].getFECHAFINVIG();
						if (finVig == null || !finVig.before(fechaFin.getDateVal())) {
							idDelegado = sustitutos[i].getREFFIRMDEF();
						}
					}
				}
			}
			if (idDelegado == null || idDelegado.getPkVal() == null) {
				throw new TrException("No existe una " + ("D".equals(tipo) ? "delegación" : "sustitución") + " vigente de "
						+ idPtoTrab + " en " + idPtoTrabSust);
			}
			salvado = conn.setSavepoint();
			if ("D".equals(tipo) && idTipoDoc != null && idTipoDoc.getPkVal() != null) {
				firmanteDAO.modificarFechaFinDocDelegFirTipoDoc(fechaFin, idDelegado, idTipoDoc);
				if (firmanteDAO.docDelegFirDefCount(idDelegado, fechaFin) == 0) {
					firmanteDAO.modificarFechaFinFirmanteDefinido(fechaFin, idDelegado, true);
				}
			} else {
				if ("D".equals(tipo)) {
					ClausulaWhere whereDocs = new ClausulaWhere();
					whereDocs.addExpresion(TrDocumentoDelegado.CAMPO_REFFIRMDEF, OperadorWhere.OP_IGUAL, idDelegado.toString());
					whereDocs.addExpresion(TrDocumentoDelegado.CAMPO_FECHAFINVIG, OperadorWhere.OP_IS_NULL);
					TrDocumentoDelegado[] docs = new TrDocumentoDelegadoDAO(conexion).obtenerDocumentoDelegado(null, whereDocs, null);
					if (docs != null) {
						for (int i = 0; i < docs.length; i++) {
							firmanteDAO.modificarFechaFinDocDeleg(fechaFin, docs[i].getREFDOCDEL());
						}
					}
				}
				firmanteDAO.modificarFechaFinFirmanteDefinido(fechaFin, idDelegado, true);
			}
			if (this.autoCommit) conn.commit();
		} catch (TrException ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw ex;
		} catch (Exception ex) {
			deshacerHastaSavepoint(conn, salvado);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Activa o desactiva el filtro de firmantes que aplica el API al consultar firmantes (su estado
	 * se consulta con isFiltroFirmantes).
	 * 
	 * @param filtroFirmantes <code>true</code> para activar el filtro.
	 */
	@Override
	public void setFiltroFirmantes(boolean filtroFirmantes) {
		this.filtroFirmantes = filtroFirmantes;
	}

	/**
	 * Obtiene los identificadores de los tipos de documento definidos en Port@firmas para el
	 * componente de firma configurado en el sistema.
	 * 
	 * @return identificadores de los tipos de documento, o <code>null</code> si no hay ninguno.
	 * @throws TrException si no hay componente de Port@firmas configurado o falla la consulta.
	 */
	@Override
	public String[] obtenerTiposDocumentoPortafirmas() throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			this.obtenerConexion();
			this.comprobarRoles("TR_R_USUARIO");
			if (this.compPFirma == null) {
				throw new TrException("No hay componente de Port@firmas configurado");
			}
			// La factoría toma la implementación de la configuración del componente
			TrPfirma pfirma = TrPfirmaFactory.createInstance(null, this, this.compPFirma);
			return arrayONulo(pfirma.valoresTiposDocumento());
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}

	// ---- Métodos auxiliares ----

	/**
	 * Crea una clave a partir de un valor, o devuelve <code>null</code> si el valor es nulo.
	 */
	private static TpoPK pkONulo(BigDecimal valor) {
		return (valor != null) ? new TpoPK(valor) : null;
	}

	/**
	 * Indica si el usuario establecido tiene el rol de administrador (lo fija comprobarRoles).
	 */
	private boolean esUsuarioAdministrador() {
		return "TR_R_ADMINISTRADOR".equals(this.strRol);
	}

	/**
	 * Añade a la selección de tipos de expediente el filtro por sistema.
	 */
	private static ClausulaWhere filtrarPorSistemaTipoExp(ClausulaWhere where, TpoPK idSistema) {
		if (idSistema == null || idSistema.getPkVal() == null) return where;
		ClausulaWhere resultado = (where != null) ? where : new ClausulaWhere();
		resultado.eliminaCampo(TrTipoExpediente.CAMPO_REFSTMA);
		resultado.addExpresion(TrTipoExpediente.CAMPO_REFSTMA, OperadorWhere.OP_IGUAL, idSistema.toString());
		return resultado;
	}

	/**
	 * Obtiene el sistema del tipo de un documento de expediente (en él se buscan sus variables);
	 * si no lo tiene, el sistema establecido.
	 */
	private TpoPK obtenerSistemaDelDocumento(TpoPK idDocExp) throws TrException {
		StringBuffer query = new StringBuffer("SELECT TD.STMA_X_STMA FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_TIPOS_DOCUMENTOS TD ");
		query.append("WHERE DE.TIDO_X_TIDO = TD.X_TIDO AND DE.X_DOEX = ?");
		BigDecimal idStma = null;
		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(this.obtenerConexion(), query, log.isDebugEnabled())) {
			pstmt.setBigDecimal(1, idDocExp.getPkVal());
			try (ResultSet rs = pstmt.executeQuery()) {
				if (rs.next()) idStma = rs.getBigDecimal(1);
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		if (idStma != null) return new TpoPK(idStma);
		return (this.sistemaEstablecido != null) ? this.sistemaEstablecido.getREFSTMA() : null;
	}

	/**
	 * Copia la configuración de editor de un tipo de párrafo (para no modificar la configuración
	 * compartida), indicando si está definida para el tipo o es la de por defecto.
	 */
	private static TrTipoParrafoEditor copiarTipoParrafoEditor(TrTipoParrafoEditor origen, boolean definidoXml) {
		if (origen == null) return null;
		TrTipoParrafoEditor copia = new TrTipoParrafoEditor();
		copia.setAbreviatura(origen.getAbreviatura());
		copia.setDescripcion(origen.getDescripcion());
		copia.setPorDefecto(origen.isPorDefecto());
		for (int i = 0; i < origen.getSizeItems(); i++) {
			copia.addItemEditor(origen.getItemEditor(i));
		}
		copia.setDefinidoXml(definidoXml);
		return copia;
	}

	/**
	 * Extrae los nombres de las variables (<code>$$NOMBRE$$</code>) que aparecen en un texto.
	 */
	private static List<String> extraerNombresVariables(String texto) {
		List<String> nombres = new ArrayList<String>();
		if (texto == null) return nombres;
		int inicio = texto.indexOf("$$");
		while (inicio >= 0) {
			int fin = texto.indexOf("$$", inicio + 2);
			if (fin < 0) break;
			String nombre = texto.substring(inicio + 2, fin);
			if (nombre.length() > 0 && !nombres.contains(nombre)) nombres.add(nombre);
			inicio = texto.indexOf("$$", fin + 2);
		}
		return nombres;
	}

	/**
	 * Lee el contenido de un documento de expediente: el guardado en la base de datos o, si no lo
	 * hay (o si se pide sólo el externo), el del gestor documental.
	 */
	private byte[] leerContenidoDocumento(TpoPK idDocExp, TpoString formato, TpoString nombreFichero, TpoString motivo,
			boolean soloExterno) throws TrException {
		TrDocumentoExpedienteDAO docDAO = new TrDocumentoExpedienteDAO(conexion);
		TrDocumentoExpediente datos = docDAO.obtenerDatosFichero(idDocExp);
		if (datos == null) {
			if (motivo != null) motivo.setStrVal("No existe el documento " + idDocExp);
			return null;
		}
		if (formato != null) formato.setStrVal(datos.getFORMATO());
		if (nombreFichero != null) nombreFichero.setStrVal(datos.getNOMBREFICHERO());
		byte[] contenido = soloExterno ? null : datos.getDOCUMENTO();
		if (contenido == null || contenido.length == 0) {
			contenido = null;
			String referencia = docDAO.obtenerRefWardaAnx(idDocExp);
			if (referencia == null || referencia.length() == 0) referencia = docDAO.obtenerRefWarda(idDocExp);
			if (referencia != null && referencia.length() > 0) {
				TrComponente gestor = this.obtenerComponenteGestorDocumental(docDAO.obtenerIdComponenteWarda(idDocExp));
				if (gestor == null) {
					if (motivo != null) motivo.setStrVal("No hay gestor documental configurado para el documento");
					return null;
				}
				Document documento = new TrContentManagerDAO(conexion, this, gestor).consultarDocumento(referencia);
				contenido = (documento != null) ? documento.getContent() : null;
			} else if (soloExterno) {
				throw new TrException("El documento " + idDocExp + " no está guardado en un gestor documental externo");
			}
		}
		if (contenido == null && motivo != null) motivo.setStrVal("El documento " + idDocExp + " no tiene contenido");
		return contenido;
	}

	/**
	 * Obtiene el componente del gestor documental de un documento (o, si no tiene, el configurado
	 * para el sistema).
	 */
	private TrComponente obtenerComponenteGestorDocumental(TpoPK idComponente) throws TrException {
		TrConfiguracion configuracion = new TrConfiguracion(conexion);
		if (idComponente != null && idComponente.getPkVal() != null) {
			TrComponente componente = configuracion.getComponente(idComponente);
			if (componente != null) return componente;
		}
		return (this.compWarda != null) ? configuracion.getComponente(this.compWarda) : null;
	}

	/**
	 * Obtiene el componente de notificaciones configurado para el sistema.
	 */
	private TrComponente obtenerComponenteNotificacion() throws TrException {
		if (this.compNotifica == null) {
			throw new TrException("No hay componente de notificaciones configurado");
		}
		TrComponente componente = new TrConfiguracion(conexion).getComponente(this.compNotifica);
		if (componente == null) {
			throw new TrException("No existe el componente de notificaciones " + this.compNotifica);
		}
		return componente;
	}

	/**
	 * Obtiene el expediente con un identificador ENI, o <code>null</code> si no hay ninguno.
	 */
	private TrExpediente obtenerExpedientePorENI(String identificadorEni) throws TrException {
		ClausulaWhere whereEni = new ClausulaWhere();
		whereEni.addExpresion(TrExpediente.CAMPO_IDENTIFICADORENI, OperadorWhere.OP_IGUAL, identificadorEni);
		TrExpediente[] expedientes = new TrExpedienteDAO(conexion).obtenerExpedientes(null, whereEni, null);
		return (expedientes != null && expedientes.length > 0) ? expedientes[0] : null;
	}

	/**
	 * Obtiene la provincia y el municipio del organismo que tramita un expediente.
	 * 
	 * @return {código de provincia, código de municipio}; cualquiera puede ser <code>null</code>.
	 */
	private String[] obtenerLugarExpediente(TpoPK idExpediente) throws TrException {
		String[] lugar = new String[2];
		TrOrganismo organismo = new TrExpedienteDAO(conexion).obtenerOrganismoTramitaExpediente(idExpediente);
		if (organismo != null && organismo.getDATOSCONTACTO() != null && organismo.getDATOSCONTACTO().getMUNICIPIO() != null) {
			lugar[0] = organismo.getDATOSCONTACTO().getMUNICIPIO().getCODPROVINCIA();
			lugar[1] = organismo.getDATOSCONTACTO().getMUNICIPIO().getCODMUNICIPIO();
		}
		return lugar;
	}

	/**
	 * Suma un plazo a una fecha. Las unidades admitidas son días ("DAY", "D", "DH"), días
	 * naturales ("DN"), meses ("MONTH", "M"), años ("YEAR", "A", "Y") y horas ("HOUR", "H"). Los
	 * días, meses y años se cuentan hábiles con el calendario de festivos de la provincia y el
	 * municipio si se fuerza o si el calendario hábil está activado para el sistema.
	 */
	private Timestamp calcularFechaPlazo(String codProvincia, String codMunicipio, Timestamp fechaInicial, String unidad,
			int numUnidades, boolean forzarHabil) throws TrException {
		Timestamp inicio = (fechaInicial != null) ? fechaInicial : new Timestamp(System.currentTimeMillis());
		String u = (unidad != null) ? unidad.trim().toUpperCase() : "";
		String unidadCalendario;
		boolean natural = false;
		if (u.equals("DAY") || u.equals("D") || u.equals("DH") || u.equals("DIA") || u.equals("DIAS")) {
			unidadCalendario = "DAY";
		} else if (u.equals("DN")) {
			unidadCalendario = "DAY";
			natural = true;
		} else if (u.equals("MONTH") || u.equals("M") || u.equals("MES") || u.equals("MESES")) {
			unidadCalendario = "MONTH";
		} else if (u.equals("YEAR") || u.equals("A") || u.equals("Y") || u.equals("ANIO") || u.equals("ANO")) {
			unidadCalendario = "YEAR";
		} else if (u.equals("HOUR") || u.equals("H") || u.equals("HORA") || u.equals("HORAS")) {
			return new Timestamp(inicio.getTime() + numUnidades * 3600000L);
		} else {
			throw new TrException("Unidad de plazo no válida: " + unidad);
		}
		Calendar calendario = Calendar.getInstance();
		calendario.setTimeInMillis(inicio.getTime());
		if (natural || !(forzarHabil || this.usoCalendarioHabil)) {
			calendario.add("DAY".equals(unidadCalendario) ? Calendar.DAY_OF_MONTH
					: ("MONTH".equals(unidadCalendario) ? Calendar.MONTH : Calendar.YEAR), numUnidades);
			return new Timestamp(calendario.getTimeInMillis());
		}
		try {
			TrCalendarUtilDAO calendarioDAO = new TrCalendarUtilDAO(this.obtenerConexion(), codProvincia,
					(codProvincia != null) ? codMunicipio : null, !this.sabadosHabiles, true, false);
			Calendar resultado = calendarioDAO.nextDate(calendario, unidadCalendario, numUnidades);
			return new Timestamp(resultado.getTimeInMillis());
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Reserva para un usuario las entradas abiertas de un expediente en una fase (o en todas, si
	 * no se indica), o sólo un expediente en fase concreto. Un administrador puede quitar la
	 * reserva a otro usuario.
	 */
	private void reservarExpedienteFases(TpoPK idExpediente, TpoPK idFase, TpoPK idExpFase, String usuario) throws TrException {
		boolean hayFase = idFase != null && idFase.getPkVal() != null;
		ClausulaWhere whereFases = new ClausulaWhere();
		whereFases.addExpresion(TrFaseExpediente.CAMPO_FECHASALIDA, OperadorWhere.OP_IS_NULL);
		if (hayFase) {
			whereFases.addExpresion(TrFaseExpediente.CAMPO_REFFASE, OperadorWhere.OP_IGUAL, idFase.toString());
		}
		TrFaseExpediente[] fases = new TrFaseDAO(conexion).obtenerFasesExpediente(idExpediente, whereFases, null);
		TrExpedienteFaseDAO expFaseDAO = new TrExpedienteFaseDAO(conexion);
		boolean admin = this.esUsuarioAdministrador();
		int reservadas = 0;
		if (fases != null) {
			for (int i = 0; i < fases.length; i++) {
				TrFaseExpediente fase = fases[i];
				if (idExpFase != null && idExpFase.getPkVal() != null && !mismaClave(fase.getREFEXPXFAS(), idExpFase)) continue;
				String bloqueador = fase.getUSUARIOBLQ();
				if (bloqueador != null && !bloqueador.equals(usuario) && !admin) {
					throw new TrException("El expediente " + idExpediente + " está reservado por el usuario " + bloqueador);
				}
				expFaseDAO.modificarUsuBloqExpFase(usuario, fase.getREFEXPXFAS());
				reservadas++;
			}
		}
		if (reservadas == 0 && (hayFase || (idExpFase != null && idExpFase.getPkVal() != null))) {
			throw new TrException("El expediente " + idExpediente + " no está abierto en la fase indicada");
		}
	}

	/**
	 * Convierte una normativa del modelo de administración al del API de usuario.
	 */
	private static TrNormativa convertirNormativa(ralreria.bd.trapi.tpo.TrNormativa origen) {
		if (origen == null) return null;
		TrNormativa normativa = new TrNormativa();
		normativa.setREFNORMATIVA(origen.getREFNORMATIVA());
		if (origen.getTIPONORMA() != null) normativa.setREFTIPONORMATIVA(origen.getTIPONORMA().getREFTIPONORM());
		if (origen.getTIPOPUBLI() != null) normativa.setREFTIPOPUBLI(origen.getTIPOPUBLI().getREFTIPOPUB());
		if (origen.getAMBITOLEY() != null) normativa.setREFAMBITOLEY(origen.getAMBITOLEY().getREFAMBITOLEY());
		normativa.setDESCNORMATIVA(origen.getDESCNORMATIVA());
		normativa.setFECHAVIGOR(origen.getFECHAVIGOR());
		normativa.setTITULO(origen.getTITULO());
		normativa.setNUMERO(origen.getNUMERO());
		normativa.setFECHAPUBLI(origen.getFECHAPUBLI());
		normativa.setNUMPUBLI(origen.getNUMPUBLI());
		normativa.setCODWANDA(origen.getCODWANDA());
		normativa.setANYO(origen.getANYO());
		return normativa;
	}

	/**
	 * Convierte un organismo del modelo de administración al del API de usuario.
	 */
	private static TrOrganismo convertirOrganismo(ralreria.bd.trapi.tpo.TrOrganismo origen) {
		if (origen == null) return null;
		TrOrganismo organismo = new TrOrganismo();
		organismo.setREFORGANISMO(origen.getREFORGANISMO());
		organismo.setCODORG(origen.getCODORG());
		organismo.setNOMBRE(origen.getNOMBRE());
		organismo.setDESCRIPCION(origen.getDESCRIPCION());
		organismo.setTIPO(origen.getTIPO());
		organismo.setCIWA(origen.getCIWA());
		organismo.setIDARIES(origen.getIDARIES());
		organismo.setIDENTIFICADOR(origen.getIDENTIFICADOR());
		organismo.setDIGCONTROL(origen.getDIGCONTROL());
		organismo.setDIR3(origen.getDIR3());
		organismo.setFECHAINIVIG(origen.getFECHAINIVIG());
		organismo.setFECHAFINVIG(origen.getFECHAFINVIG());
		organismo.setREFORGPADRE(origen.getREFORGPADRE());
		organismo.setORDENPRELACION(origen.getORDENPRELACION());
		organismo.setTIPOORG(origen.getTIPOORG());
		organismo.setTIPOORGZ(origen.getTIPOORGZ());
		TrDatosContacto contacto = new TrDatosContacto();
		TrMunicipio municipio = new TrMunicipio();
		municipio.setCODMUNICIPIO(origen.getCODMUNICIPIO());
		municipio.setCODPROVINCIA(origen.getCODPROVINCIA());
		contacto.setMUNICIPIO(municipio);
		contacto.setCODMUNICIPIO(origen.getCODMUNICIPIO());
		contacto.setCODPROVINCIA(origen.getCODPROVINCIA());
		contacto.setCODTIPOVIA(origen.getTIPOVIA());
		contacto.setNOMBREVIA(origen.getNOMBREVIA());
		contacto.setNUMERO(origen.getNUMERO());
		contacto.setLETRA(origen.getLETRA());
		contacto.setESCALERA(origen.getESCALERA());
		contacto.setPISO(origen.getPISO());
		contacto.setPUERTA(origen.getPUERTA());
		contacto.setCODPOSTAL(origen.getCODPOSTAL());
		contacto.setTELEFONO(origen.getTELEFONO());
		contacto.setTLFMOVIL(origen.getTLFMOVIL());
		contacto.setFAX(origen.getFAX());
		contacto.setEMAIL(origen.getEMAIL());
		organismo.setDATOSCONTACTO(contacto);
		return organismo;
	}

	/**
	 * Convierte una transición del modelo de administración al del API de usuario.
	 */
	private static TrTransicion convertirTransicion(ralreria.bd.trapi.tpo.TrTransicion origen) {
		if (origen == null) return null;
		TrTransicion transicion = new TrTransicion();
		transicion.setREFTRANSICION(origen.getREFTRANSICION());
		transicion.setETIQUETA(origen.getETIQUETA());
		transicion.setETIQUETALARGA(origen.getETIQLARGA());
		transicion.setDESCRIPCION(origen.getDESCRIPCION());
		transicion.setDESCFECHA(origen.getDESCFECHA());
		transicion.setTIPO(origen.getTIPO());
		transicion.setORDEN(origen.getORDEN());
		transicion.setINFORMARBUS(origen.getINFORMAR());
		transicion.setREFTRANSICIONPADRE(origen.getREFTRANSPADRE());
		if (origen.getFASEINI() != null) transicion.setREFFASEINI(origen.getFASEINI().getREFFASE());
		if (origen.getFASEFIN() != null) {
			ralreria.bd.trapi.tpo.TrFase faseOrigen = origen.getFASEFIN();
			TrFase fase = new TrFase();
			fase.setREFFASE(faseOrigen.getREFFASE());
			fase.setNOMBRE(faseOrigen.getNOMBRE());
			fase.setDESCRIPCION(faseOrigen.getDESCRIPCION());
			fase.setORDEN(faseOrigen.getORDEN());
			fase.setINFORMARBUS(faseOrigen.getINFORMAR());
			fase.setTELEMATICA(faseOrigen.getTELEMATICA());
			fase.setINFORMACIONPUBLICA(faseOrigen.getINFORMACIONPUBLICA());
			fase.setTEXTOAUXILIAR(faseOrigen.getTEXTOAUXILIAR());
			transicion.setFASEFIN(fase);
		}
		if (origen.getTIPOACTO() != null) {
			TrTipoActo tipoActo = new TrTipoActo();
			tipoActo.setREFTIPOACTO(origen.getTIPOACTO().getREFTIPOACTO());
			tipoActo.setABREVIATURA(origen.getTIPOACTO().getABREVIATURA());
			tipoActo.setDESCRIPCION(origen.getTIPOACTO().getDESCRIPCION());
			transicion.setTIPOACTO(tipoActo);
		}
		return transicion;
	}
	/**
	 * Firma un documento en servidor por delegación con la plataforma @firma: lo custodia en
	 * @firma, lo firma con el certificado del firmante configurado en el componente y valida la
	 * firma.
	 * 
	 * @param documento contenido del documento (XML ENI).
	 * @return lista con el identificador del documento custodiado en @firma (String) y la firma
	 *         XAdES obtenida (byte[]).
	 * @throws TrException si el documento está vacío o falla @firma.
	 */
	public List<Object> firmaDelegadaDocumento(byte[] documento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (documento == null || documento.length == 0) throw gestionError(-20126L);
		comprobarRoles("TR_R_USUARIO");
		List<Object> resultado = new ArrayList<Object>();
		try {
			obtenerConexion();
			TrAfirma afirma = new TrAfirma(conexion);
			String idDocumento = afirma.custodiarDocumento(new String(documento, java.nio.charset.StandardCharsets.UTF_8), "Documento delegado",
					"text/xml");
			String firma = afirma.firmaServidor(idDocumento);
			afirma.validarFirma(firma);
			resultado.add(idDocumento);
			resultado.add(firma.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		} catch (Exception ex) {
			throw deshacerCambios(null, null, ex);
		} finally {
			devolverConexion();
		}
		return resultado;
	}
}
