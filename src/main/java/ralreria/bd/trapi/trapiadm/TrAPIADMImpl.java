package ralreria.bd.trapi.trapiadm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrAccion;
import ralreria.bd.trapi.tpo.TrAccionBloquePermitido;
import ralreria.bd.trapi.tpo.TrAccionDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrAccionTransicion;
import ralreria.bd.trapi.tpo.TrAmbitoLey;
import ralreria.bd.trapi.tpo.TrAviso;
import ralreria.bd.trapi.tpo.TrAvisoBloquePermitido;
import ralreria.bd.trapi.tpo.TrAvisoDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrAvisoTransicion;
import ralreria.bd.trapi.tpo.TrBloque;
import ralreria.bd.trapi.tpo.TrBloquePermitidoDefProc;
import ralreria.bd.trapi.tpo.TrBloquePermitidoPerfil;
import ralreria.bd.trapi.tpo.TrCaducidad;
import ralreria.bd.trapi.tpo.TrCondAccionBloquePermitido;
import ralreria.bd.trapi.tpo.TrCondAccionDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrCondAccionTransicion;
import ralreria.bd.trapi.tpo.TrCondicion;
import ralreria.bd.trapi.tpo.TrCondicionAccion;
import ralreria.bd.trapi.tpo.TrCondicionBloquePermitido;
import ralreria.bd.trapi.tpo.TrCondicionDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrCondicionTransicion;
import ralreria.bd.trapi.tpo.TrConsPlantMult;
import ralreria.bd.trapi.tpo.TrConstante;
import ralreria.bd.trapi.tpo.TrDatoComponente;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrDefProcedimientoGr;
import ralreria.bd.trapi.tpo.TrDiaFestivo;
import ralreria.bd.trapi.tpo.TrDocumentoDelegado;
import ralreria.bd.trapi.tpo.TrDocumentoPermitidoDefProc;
import ralreria.bd.trapi.tpo.TrDocumentoPermitidoPerfil;
import ralreria.bd.trapi.tpo.TrEmpleado;
import ralreria.bd.trapi.tpo.TrError;
import ralreria.bd.trapi.tpo.TrExpedienteFase;
import ralreria.bd.trapi.tpo.TrExtremoTransicionGr;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrFirmaTipoDocumento;
import ralreria.bd.trapi.tpo.TrFirmanteDefinido;
import ralreria.bd.trapi.tpo.TrImagen;
import ralreria.bd.trapi.tpo.TrLimiteCaducidad;
import ralreria.bd.trapi.tpo.TrMetadato;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrMetafaseGr;
import ralreria.bd.trapi.tpo.TrNodoTransicionGr;
import ralreria.bd.trapi.tpo.TrNormativa;
import ralreria.bd.trapi.tpo.TrNormativaDefProcedimiento;
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.bd.trapi.tpo.TrOrganismoProcedimiento;
import ralreria.bd.trapi.tpo.TrParametro;
import ralreria.bd.trapi.tpo.TrParametroBloque;
import ralreria.bd.trapi.tpo.TrParametroVariable;
import ralreria.bd.trapi.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.tpo.TrPlantilla;
import ralreria.bd.trapi.tpo.TrPtoTrabOrganismo;
import ralreria.bd.trapi.tpo.TrRelacion;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTextoDisposicionFirma;
import ralreria.bd.trapi.tpo.TrTipoActo;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.tpo.TrTipoExpediente;
import ralreria.bd.trapi.tpo.TrTipoNormativa;
import ralreria.bd.trapi.tpo.TrTipoParrafo;
import ralreria.bd.trapi.tpo.TrTipoPublicacion;
import ralreria.bd.trapi.tpo.TrTipoRelacion;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.tpo.TrTransicionGr;
import ralreria.bd.trapi.tpo.TrTransicionPerfil;
import ralreria.bd.trapi.tpo.TrUsuario;
import ralreria.bd.trapi.tpo.TrUsuarioPerfilUsuario;
import ralreria.bd.trapi.tpo.TrVariable;
import ralreria.bd.trapi.tpo.TrVariableTipoDocumento;
import ralreria.bd.trapi.tpo.TrVersionDefProcedimiento;
import ralreria.bd.trapi.tpo.dao.TrAccionBloquePermitidoDAO;
import ralreria.bd.trapi.tpo.dao.TrAccionDAO;
import ralreria.bd.trapi.tpo.dao.TrAccionDocumentoPermitidoDAO;
import ralreria.bd.trapi.tpo.dao.TrAmbitoLeyDAO;
import ralreria.bd.trapi.tpo.dao.TrAvisoBloquePermitidoDAO;
import ralreria.bd.trapi.tpo.dao.TrAvisoDAO;
import ralreria.bd.trapi.tpo.dao.TrAvisoDocumentoPermitidoDAO;
import ralreria.bd.trapi.tpo.dao.TrAvisoTransicionDAO;
import ralreria.bd.trapi.tpo.dao.TrBloqueDAO;
import ralreria.bd.trapi.tpo.dao.TrBloquePermitidoDefProcDAO;
import ralreria.bd.trapi.tpo.dao.TrBloquePermitidoPerfilDAO;
import ralreria.bd.trapi.tpo.dao.TrCaducidadDAO;
import ralreria.bd.trapi.tpo.dao.TrCondAccionBloquePermitidoDAO;
import ralreria.bd.trapi.tpo.dao.TrCondAccionDocumentoPermitidoDAO;
import ralreria.bd.trapi.tpo.dao.TrCondAccionTransicionDAO;
import ralreria.bd.trapi.tpo.dao.TrCondicionAccionDAO;
import ralreria.bd.trapi.tpo.dao.TrCondicionBloquePermitidoDAO;
import ralreria.bd.trapi.tpo.dao.TrCondicionDAO;
import ralreria.bd.trapi.tpo.dao.TrCondicionDocumentoPermitidoDAO;
import ralreria.bd.trapi.tpo.dao.TrConsPlanMultDAO;
import ralreria.bd.trapi.tpo.dao.TrDefProcedimientoGrDAO;
import ralreria.bd.trapi.tpo.dao.TrDiaFestivoDAO;
import ralreria.bd.trapi.tpo.dao.TrDocExpBorradoDAO;
import ralreria.bd.trapi.tpo.dao.TrDocumentoDelegadoDAO;
import ralreria.bd.trapi.tpo.dao.TrDocumentoPermitidoDefProcDAO;
import ralreria.bd.trapi.tpo.dao.TrDocumentoPermitidoPerfilDAO;
import ralreria.bd.trapi.tpo.dao.TrExtremoTransicionGrDAO;
import ralreria.bd.trapi.tpo.dao.TrFirmaDAO;
import ralreria.bd.trapi.tpo.dao.TrFirmaTipoDocumentoDAO;
import ralreria.bd.trapi.tpo.dao.TrFirmanteDefinidoDAO;
import ralreria.bd.trapi.tpo.dao.TrLimiteCaducidadDAO;
import ralreria.bd.trapi.tpo.dao.TrMetafaseDAO;
import ralreria.bd.trapi.tpo.dao.TrMetafaseGrDAO;
import ralreria.bd.trapi.tpo.dao.TrNodoTransicionGrDAO;
import ralreria.bd.trapi.tpo.dao.TrNormativaDAO;
import ralreria.bd.trapi.tpo.dao.TrNormativaDefProcedimientoDAO;
import ralreria.bd.trapi.tpo.dao.TrPaisDAO;
import ralreria.bd.trapi.tpo.dao.TrParametroBloqueDAO;
import ralreria.bd.trapi.tpo.dao.TrParametroDAO;
import ralreria.bd.trapi.tpo.dao.TrParametroVariableDAO;
import ralreria.bd.trapi.tpo.dao.TrPlantillaDAO;
import ralreria.bd.trapi.tpo.dao.TrPlantillaProcedimientoDAO;
import ralreria.bd.trapi.tpo.dao.TrProvinciaDAO;
import ralreria.bd.trapi.tpo.dao.TrPtoTrabOrganismoDAO;
import ralreria.bd.trapi.tpo.dao.TrPuestoTrabajoDAO;
import ralreria.bd.trapi.tpo.dao.TrRazonInteresDAO;
import ralreria.bd.trapi.tpo.dao.TrRelacionDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoComponenteDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoIndicacionDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoNormativaDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoOrganismoDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoOrganizacionDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoParrafoDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoPublicacionDAO;
import ralreria.bd.trapi.tpo.dao.TrTipoRelacionDAO;
import ralreria.bd.trapi.tpo.dao.TrTransicionDefProcedimientoDAO;
import ralreria.bd.trapi.tpo.dao.TrTransicionGrDAO;
import ralreria.bd.trapi.tpo.dao.TrTransicionPerfilDAO;
import ralreria.bd.trapi.tpo.dao.TrUsuarioPerfilUsuarioDAO;
import ralreria.bd.trapi.tpo.dao.TrVariableTipoDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.TrAccesoAdm;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.bd.trapi.trapiui.tpo.TrDatoTipoPago;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirma;
import ralreria.bd.trapi.trapiui.tpo.TrIndicacionFicha;
import ralreria.bd.trapi.trapiui.tpo.TrMunicipio;
import ralreria.bd.trapi.trapiui.tpo.TrPais;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrProvincia;
import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificadoProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoContacto;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIndicacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganizacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPago;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.trapiui.tpo.dao.TrAccesoAdmDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrCertificadoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDatoTipoPagoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrRazonInteresDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrRazonInteresProcedimientoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrTareaDocumentoExpDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrTipoCertificadoProcedimientoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrTipoDocumentoEniDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrTipoPagoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDocExpDAO;
import ralreria.comp.contentmanager.TrMigraDocsContentManager;
import ralreria.exception.TrException;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Implementación común del API de administración (TrAPIADM): definición de procedimientos y
 * mantenimiento de los catálogos a través de los DAO del modelo de administración. Cada base de
 * datos (TrAPIADMOraImpl, TrAPIADMDB2Impl, TrAPIADMPostgreSQLImpl) la extiende con lo que lee o
 * escribe a su manera; las crea TrAPIADMFactory.
 */
public abstract class TrAPIADMImpl extends ralreria.bd.trapi.TrAPIImpl implements TrAPIADM {
	private static final long serialVersionUID = 6046931771254532419L;

	/** Perfil de conexión por defecto. */
	protected static final String PERFIL_DEFECTO = "ralreria.conf.perfiles.default";

	/**
	 * Crea el API sin conexión, sobre el perfil por defecto.
	 */
	public TrAPIADMImpl() {
		super();
		strPerfil = PERFIL_DEFECTO;
	}

	/**
	 * Establece la conexión con el perfil de la instancia (el perfil por defecto si no se indicó otro).
	 * 
	 * @return true si se establece la conexión
	 */
	protected boolean establecerConexion() {
		if (strPerfil == null || strPerfil.length() == 0) {
			strPerfil = PERFIL_DEFECTO;
		}
		return super.establecerConexion((String) null);
	}

	/**
	 * Establece la conexión con el perfil de la instancia para el sistema indicado.
	 * 
	 * @param stma código del sistema
	 * @return true si se establece la conexión
	 */
	@Override
	protected boolean establecerConexion(String stma) {
		if (strPerfil == null || strPerfil.length() == 0) {
			strPerfil = PERFIL_DEFECTO;
		}
		return super.establecerConexion(stma);
	}

	/**
	 * Establece la conexión con el perfil de la instancia y el usuario y la clave indicados.
	 * 
	 * @param strUsr usuario de la base de datos
	 * @param strPwd clave del usuario
	 * @return true si se establece la conexión
	 */
	protected boolean establecerConexion(String strUsr, String strPwd) {
		if (strPerfil == null || strPerfil.length() == 0) {
			strPerfil = PERFIL_DEFECTO;
		}
		return super.establecerConexion(strUsr, strPwd, null);
	}

	/**
	 * Establece la conexión con las propiedades indicadas.
	 * 
	 * @param properties propiedades de la conexión
	 * @return true si se establece la conexión
	 */
	protected boolean establecerConexion(Properties properties) {
		return super.establecerConexion(properties, null);
	}

	/**
	 * Establece la conexión desde el DataSource del perfil.
	 * 
	 * @param perfil nombre del DataSource
	 * @return true si se establece la conexión
	 */
	protected boolean establecerPooledConexion(String perfil) {
		return super.establecerPooledConexion(perfil, null);
	}

	@Override
	protected boolean establecerPooledConexion(String perfil, String stma) {
		return super.establecerPooledConexion(perfil, stma);
	}

	/**
	 * Establece la conexión desde el DataSource del perfil con el usuario y la clave indicados.
	 * 
	 * @param perfil nombre del DataSource
	 * @param strUsr usuario
	 * @param strPwd clave
	 * @return true si se establece la conexión
	 */
	protected boolean establecerPooledConexion(String perfil, String strUsr, String strPwd) {
		return super.establecerPooledConexion(perfil, strUsr, strPwd, null);
	}
	/**
	 * Indica si el acceso a la administración está bloqueado para un usuario: lo está cuando sus
	 * tres últimos accesos registrados (ver insertarRegistroAcceso) han sido fallidos. Se consulta
	 * antes de dar acceso al usuario, por lo que no exige ningún rol.
	 *
	 * @param usuario código del usuario administrador
	 * @return true si los tres últimos accesos del usuario fueron fallidos
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public boolean accesoAdmBloqueado(String usuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		// Número de accesos fallidos seguidos que bloquean el acceso (el DAO devuelve como mucho los tres últimos)
		final int fallidosBloqueo = 3;
		boolean bloqueado = false;
		try {
			obtenerConexion();
			TrAccesoAdm[] accesos = new TrAccesoAdmDAO(conexion).obtenerFechasAcceso(usuario);
			if (accesos != null && accesos.length >= fallidosBloqueo) {
				bloqueado = true;
				for (int i = 0; i < fallidosBloqueo && bloqueado; i++) {
					bloqueado = "N".equals(accesos[i].getACCESO());
				}
			}
		} finally {
			devolverConexion();
		}
		return bloqueado;
	}

	/**
	 * Cambia la transición por la que entraron en su fase los expedientes en fase que tienen
	 * asignada la transición <i>idTransicion</i>, asignándoles <i>idTransicionAjuste</i> (por
	 * ejemplo, antes de eliminar una transición que usan expedientes en curso).
	 *
	 * @param idTransicion identificador de la transición que se sustituye
	 * @param idTransicionAjuste identificador de la transición que se asigna (debe existir)
	 * @return número de expedientes en fase modificados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             transición de ajuste no existe o falla la modificación (se deshacen los cambios)
	 */
	public int ajustarTransicionExpedientesFase(TpoPK idTransicion, TpoPK idTransicionAjuste) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				ralreria.bd.trapi.tpo.dao.TrTransicionDAO transDAO = new ralreria.bd.trapi.tpo.dao.TrTransicionDAO(conexion);
				transDAO.comprobarTransicion(idTransicionAjuste);
				n = transDAO.ajustarTransicionExpedientesFase(idTransicion, idTransicionAjuste);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Bloquea una definición de procedimiento (y las que se reutilizan desde ella) para que solo
	 * el usuario establecido pueda modificarla.
	 *
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición no existe o la tiene bloqueada otro usuario, o falla el bloqueo
	 */
	public void bloquearDefProcedimiento(TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAO(conexion).bloquearDefProcedimiento(idDefProcedimiento, strUsuario);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Desbloquea una definición de procedimiento bloqueada con bloquearDefProcedimiento.
	 *
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición no existe o la tiene bloqueada otro usuario, o falla el desbloqueo
	 */
	public void desbloquearDefProcedimiento(TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAO(conexion).desbloquearDefProcedimiento(idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Deshace la última tramitación de un expediente que se encuentra en la fase indicada: borra
	 * el expediente en fase abierto en esa fase y reabre el expediente en fase del que procedía
	 * (quitándole la fecha de salida y el usuario de bloqueo). La fase inicial del expediente no se
	 * puede deshacer.
	 *
	 * @param idExpediente identificador del expediente (no archivado)
	 * @param idFase identificador de la fase en la que se encuentra el expediente
	 * @return número de expedientes en fase deshechos (0 si el expediente no está en esa fase)
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, el
	 *             expediente no existe o está archivado, la fase es la inicial o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int deshacerFaseExpediente(TpoPK idExpediente, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarExpediente(idExpediente, "N")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				ralreria.bd.trapi.tpo.dao.TrExpedienteFaseDAO expFaseDAO = new ralreria.bd.trapi.tpo.dao.TrExpedienteFaseDAO(conexion);
				ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteFaseDAO expFaseUiDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteFaseDAO(conexion);
				ClausulaWhere where = new ClausulaWhere();
				where.addExpresion(TrExpedienteFase.CAMPO_REFEXP, OperadorWhere.OP_IGUAL, idExpediente.toString());
				where.addExpresion(TrExpedienteFase.CAMPO_REFFASE, OperadorWhere.OP_IGUAL, idFase.toString());
				where.addExpresion(TrExpedienteFase.CAMPO_FECHASALIDA, OperadorWhere.OP_IS_NULL);
				TrExpedienteFase[] actuales = expFaseDAO.obtenerExpedientesFase(where, null);
				for (TrExpedienteFase actual : actuales) {
					TpoPK idAnterior = actual.getREFEXPXFASPADRE();
					if (idAnterior == null || idAnterior.getPkVal() == null) {
						throw new TrException("La fase " + idFase + " es la fase inicial del expediente " + idExpediente + " y no se puede deshacer");
					}
					// El expediente en fase anterior se reabre con su propio padre, que deshacerFase comprueba
					ClausulaWhere whereAnterior = new ClausulaWhere();
					whereAnterior.addExpresion(TrExpedienteFase.CAMPO_REFEXPXFAS, OperadorWhere.OP_IGUAL, idAnterior.toString());
					TrExpedienteFase[] anteriores = expFaseDAO.obtenerExpedientesFase(whereAnterior, null);
					BigDecimal idPadreAnterior = null;
					if (anteriores.length > 0 && anteriores[0].getREFEXPXFASPADRE() != null) {
						idPadreAnterior = anteriores[0].getREFEXPXFASPADRE().getPkVal();
					}
					n += expFaseUiDAO.eliminarExpedienteFase(actual.getREFEXPXFAS());
					expFaseUiDAO.deshacerFase(idAnterior.getPkVal(), idPadreAnterior);
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una acción del catálogo de acciones.
	 *
	 * @param idAccion identificador de la acción
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarAccion(TpoPK idAccion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrAccionDAO(conexion).eliminarAccion(idAccion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una acción asociada a un bloque permitido de una definición de procedimiento.
	 *
	 * @param idAccion identificador de la acción
	 * @param idBloque identificador del bloque permitido
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarAccionBloquePermitido(TpoPK idAccion, TpoPK idBloque, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrAccionBloquePermitidoDAO(conexion).eliminarAccionBloquePermitido(idAccion, idDefProcedimiento, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una acción asociada a un documento permitido en una fase de una definición de
	 * procedimiento.
	 *
	 * @param idAccion identificador de la acción
	 * @param idDocumento identificador del tipo de documento
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @param idFase identificador de la fase
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarAccionDocumentoPermitido(TpoPK idAccion, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrAccionDocumentoPermitidoDAO(conexion).eliminarAccionDocumentoPermitido(idDocumento, idDefProcedimiento, idFase, idAccion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una acción asociada a una transición de una definición de procedimiento.
	 *
	 * @param idAccion identificador de la acción
	 * @param idTransicion identificador de la transición
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarAccionTransicion(TpoPK idAccion, TpoPK idTransicion, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrAccionTransicionDAO(conexion).eliminarAccionTransicion(idAccion, idTransicion, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un ámbito de ley.
	 *
	 * @param idAmbitoLey identificador de el ámbito de ley
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarAmbitoLey(TpoPK idAmbitoLey) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrAmbitoLeyDAO(conexion).eliminarAmbitoLey(idAmbitoLey);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un aviso del catálogo de avisos.
	 *
	 * @param idAviso identificador de el aviso
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarAviso(TpoPK idAviso) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrAvisoDAO(conexion).eliminarAviso(idAviso);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un aviso asociado a un bloque permitido de una definición de procedimiento.
	 *
	 * @param idAviso identificador del aviso
	 * @param idBloque identificador del bloque permitido
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarAvisoBloquePermitido(TpoPK idAviso, TpoPK idBloque, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrAvisoBloquePermitidoDAO(conexion).eliminarAvisoBloquePermitido(idAviso, idDefProcedimiento, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un aviso asociado a un documento permitido en una fase de una definición de
	 * procedimiento.
	 *
	 * @param idAviso identificador del aviso
	 * @param idDocumento identificador del tipo de documento
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @param idFase identificador de la fase
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarAvisoDocumentoPermitido(TpoPK idAviso, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrAvisoDocumentoPermitidoDAO(conexion).eliminarAvisoDocumentoPermitido(idDocumento, idDefProcedimiento, idFase, idAviso);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un aviso asociado a una transición de una definición de procedimiento.
	 *
	 * @param idAviso identificador del aviso
	 * @param idTransicion identificador de la transición
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarAvisoTransicion(TpoPK idAviso, TpoPK idTransicion, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrAvisoTransicionDAO(conexion).eliminarAvisoTransicion(idAviso, idTransicion, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un bloque del catálogo de bloques.
	 *
	 * @param idBloque identificador de el bloque
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarBloque(TpoPK idBloque) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrBloqueDAO(conexion).eliminarBloque(idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia un bloque permitido de una definición de procedimiento; si el bloque deja de estar
	 * asociado a algún procedimiento se elimina también.
	 *
	 * @param idBloque identificador del bloque permitido
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarBloquePermitidoDefProc(TpoPK idBloque, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrBloquePermitidoDefProcDAO(conexion).eliminarBloquePermitidoDefProcADM(idBloque, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina el permiso de un perfil de usuario sobre un bloque permitido de una definición de
	 * procedimiento.
	 *
	 * @param idBloque identificador del bloque permitido
	 * @param idPerfil identificador del perfil de usuario
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarBloquePermitidoPerfil(TpoPK idBloque, TpoPK idPerfil, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrBloquePermitidoPerfilDAO(conexion).eliminarBloquePermitidoPerfil(idPerfil, idDefProcedimiento, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una caducidad.
	 *
	 * @param idCaducidad identificador de la caducidad
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarCaducidad(TpoPK idCaducidad) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrCaducidadDAO(conexion).eliminarCaducidad(idCaducidad);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un componente.
	 *
	 * @param idComponente identificador de el componente
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarComponente(TpoPK idComponente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrComponenteDAO(conexion).eliminarComponente(idComponente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una condición de acción o aviso.
	 *
	 * @param idCondAD identificador de la condición de acción o aviso
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarCondAccAvi(TpoPK idCondAD) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrCondicionAccionDAO(conexion).eliminarCondicionAccion(idCondAD);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una condición de acción o aviso asociada a un bloque permitido de una definición de
	 * procedimiento.
	 *
	 * @param idCondiAD identificador de la condición de acción o aviso
	 * @param idBloque identificador del bloque permitido
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarCondAccAviBloquePermitido(TpoPK idCondiAD, TpoPK idBloque, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrCondAccionBloquePermitidoDAO(conexion).eliminarCondAccionBloquePermitido(idCondiAD, idDefProcedimiento, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una condición de acción o aviso asociada a un documento permitido en una fase de una
	 * definición de procedimiento.
	 *
	 * @param idCondiAD identificador de la condición de acción o aviso
	 * @param idDocumento identificador del tipo de documento
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @param idFase identificador de la fase
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarCondAccAviDocumentoPermitido(TpoPK idCondiAD, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrCondAccionDocumentoPermitidoDAO(conexion).eliminarCondAccionDocumentoPermitido(idDocumento, idDefProcedimiento, idFase, idCondiAD);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una condición de acción o aviso asociada a una transición de una definición de
	 * procedimiento.
	 *
	 * @param idCondiAD identificador de la condición de acción o aviso
	 * @param idTransicion identificador de la transición
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarCondAccAviTransicion(TpoPK idCondiAD, TpoPK idTransicion, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrCondAccionTransicionDAO(conexion).eliminarCondAccionTransicion(idCondiAD, idTransicion, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una condición del catálogo de condiciones.
	 *
	 * @param idCondicion identificador de la condición
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarCondicion(TpoPK idCondicion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrCondicionDAO(conexion).eliminarCondicion(idCondicion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una condición asociada a un bloque permitido de una definición de procedimiento.
	 *
	 * @param idCondicion identificador de la condición
	 * @param idBloque identificador del bloque permitido
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarCondicionBloquePermitido(TpoPK idCondicion, TpoPK idBloque, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrCondicionBloquePermitidoDAO(conexion).eliminarCondicionBloquePermitido(idCondicion, idDefProcedimiento, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una condición asociada a un documento permitido en una fase de una definición de
	 * procedimiento.
	 *
	 * @param idCondicion identificador de la condición
	 * @param idDocumento identificador del tipo de documento
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @param idFase identificador de la fase
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarCondicionDocumentoPermitido(TpoPK idCondicion, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrCondicionDocumentoPermitidoDAO(conexion).eliminarCondicionDocumentoPermitido(idDocumento, idDefProcedimiento, idFase, idCondicion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una condición asociada a una transición de una definición de procedimiento.
	 *
	 * @param idCondicion identificador de la condición
	 * @param idTransicion identificador de la transición
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarCondicionTransicion(TpoPK idCondicion, TpoPK idTransicion, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrCondicionTransicionDAO(conexion).eliminarCondicionTransicion(idCondicion, idTransicion, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una consulta de plantilla múltiple.
	 *
	 * @param idConsPlantMult identificador de la consulta de plantilla múltiple
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarConsPlantMult(TpoPK idConsPlantMult) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrConsPlanMultDAO(conexion).eliminarConsultaPlantillaMultiple(idConsPlantMult);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una constante de un sistema y vacía las cachés de constantes del perfil.
	 *
	 * @param codigo código de la constante
	 * @param idSistema identificador del sistema al que pertenece la constante
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, el
	 *             sistema no existe o falla el borrado (se deshacen los cambios)
	 */
	public int eliminarConstante(String codigo, TpoPK idSistema) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarSistema(idSistema)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrConstanteDAO(conexion).eliminarConstante(codigo, idSistema, activaCacheConstantes, strPerfil);
				if (autoCommit) conn.commit();
				limpiarCachesConstantes();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una constante general (GN_CONSTANTES, independiente del sistema) y vacía las cachés de
	 * constantes del perfil.
	 *
	 * @param codigo código de la constante general
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla el
	 *             borrado (se deshacen los cambios)
	 */
	public int eliminarConstanteGeneral(String codigo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrConstanteGnDAO(conexion).eliminarConstanteGn(codigo, activaCacheConstantes, strPerfil);
				if (autoCommit) conn.commit();
				limpiarCachesConstantes();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un dato (atributo y valor) de un componente.
	 *
	 * @param idDatoComponente identificador de el dato de componente
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarDatoComponente(TpoPK idDatoComponente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrDatoComponenteDAO(conexion).eliminarDatoComponente(idDatoComponente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un dato de un tipo de pago.
	 *
	 * @param idDatoTipoPago identificador de el dato del tipo de pago
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarDatoTipoPago(TpoPK idDatoTipoPago) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrDatoTipoPagoDAO(conexion).eliminarDatoTipoPago(idDatoTipoPago);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una definición de procedimiento.
	 *
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarDefProcedimiento(TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAO(conexion).eliminarDefProcedimiento(idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina la representación gráfica de una definición de procedimiento.
	 *
	 * @param idDefProcedimientoGr identificador de la representación gráfica
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarDefProcedimientoGr(TpoPK idDefProcedimientoGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrDefProcedimientoGrDAO(conexion).eliminarDefProcedimientoGr(idDefProcedimientoGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un día festivo del calendario.
	 *
	 * @param idDiaFestivo identificador de el día festivo
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarDiaFestivo(TpoPK idDiaFestivo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrDiaFestivoDAO(conexion).eliminarDiaFestivo(idDiaFestivo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina como administrador un documento de un expediente. Antes de borrarlo guarda una copia
	 * en la tabla de documentos borrados (TR_DOC_EXPE_BORRADOS) anotando el sistema del tipo de
	 * expediente indicado (o el sistema establecido si no se indica o no existe), y borra también
	 * los valores de sus variables.
	 *
	 * @param docExp documento de expediente a eliminar (se usa su identificador)
	 * @param idTipoExpediente identificador del tipo de expediente cuyo sistema borra el documento
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, el
	 *             documento no existe o falla el borrado (se deshacen los cambios)
	 */
	public void eliminarDocExpedienteAdmin(TrDocumentoExpediente docExp, TpoPK idTipoExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (docExp == null || docExp.getREFDOCEXP() == null) throw new TrException("No se ha indicado el documento de expediente a eliminar");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK idDocExp = docExp.getREFDOCEXP();
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDocExp(idDocExp, null)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TpoPK idSistema = (sistemaEstablecido != null) ? sistemaEstablecido.getREFSTMA() : null;
				if (idTipoExpediente != null && idTipoExpediente.getPkVal() != null) {
					TrTipoExpediente[] tipos = new ralreria.bd.trapi.tpo.dao.TrTipoExpedienteDAO(conexion).obtenerTipoExpediente(idTipoExpediente, null, null);
					if (tipos != null && tipos.length > 0 && tipos[0].getSTMA() != null && tipos[0].getSTMA().getREFSTMA() != null) {
						idSistema = tipos[0].getSTMA().getREFSTMA();
					}
				}
				new TrDocExpBorradoDAO(conexion).insertarDocumentoExpedienteBorrado(idDocExp, idSistema);
				new TrVariableDocExpDAO(conexion).eliminarVariablesDocumentoExp(idDocExp);
				new TrTareaDocumentoExpDAO(conexion).eliminarTareaDocumentoExp(idDocExp);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Elimina una delegación de firma de un tipo de documento.
	 *
	 * @param idDocumentoDelegado identificador de el documento delegado
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarDocumentoDelegado(TpoPK idDocumentoDelegado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrDocumentoDelegadoDAO(conexion).eliminarDocumentoDelegado(idDocumentoDelegado);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia un documento permitido de una definición de procedimiento.
	 *
	 * @param idDocumento identificador del documento permitido
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarDocumentoPermitidoDefProc(TpoPK idDocumento, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrDocumentoPermitidoDefProcDAO(conexion).eliminarDocumentoPermitidoDefProc(idDocumento, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina los permisos de perfiles sobre documentos permitidos de una definición de
	 * procedimiento que cumplen los filtros indicados.
	 *
	 * @param permiso permiso del perfil sobre el documento (si es null, todos)
	 * @param idDocumento identificador del tipo de documento (si es null, todos)
	 * @param idPerfil identificador del perfil de usuario (si es null, todos)
	 * @param idFase identificador de la fase (si es null, todas)
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarDocumentoPermitidoPerfil(String permiso, TpoPK idDocumento, TpoPK idPerfil, TpoPK idFase, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrDocumentoPermitidoPerfilDAO(conexion).eliminarDocumentoPermitidoPerfil(permiso, idPerfil, idDocumento, idFase, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina la relación de empleo de un usuario con un puesto de trabajo de un organismo.
	 *
	 * @param usuario código del usuario
	 * @param idOrganismo identificador del organismo (unidad orgánica)
	 * @param codPuestoTrabajo código del puesto de trabajo
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarEmpleado(String usuario, TpoPK idOrganismo, String codPuestoTrabajo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrEmpleadoDAO(conexion).eliminarEmpleado(usuario, idOrganismo, codPuestoTrabajo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un mensaje de error del catálogo de errores (TR_ERRORES).
	 *
	 * @param idError número del error
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla el
	 *             borrado (se deshacen los cambios)
	 */
	public int eliminarError(TpoPK idError) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, new StringBuffer("DELETE FROM TR_ERRORES WHERE X_ERRO = ?"), log.isDebugEnabled())) {
					pstmt.setBigDecimal(1, idError.getPkVal());
					n = pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un expediente (la fila de TR_EXPEDIENTES; la base de datos arrastra sus datos
	 * dependientes).
	 *
	 * @param idExpediente identificador del expediente
	 * @param nivelAcceso no interviene en el borrado; se mantiene por compatibilidad de la firma
	 * @return número de expedientes eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, el
	 *             expediente no existe o falla el borrado (se deshacen los cambios)
	 */
	public int eliminarExpediente(TpoPK idExpediente, TpoPK nivelAcceso) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarExpediente(idExpediente, null)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrExpedienteDAO(conexion).eliminarExpediente(idExpediente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina los expedientes que se han quedado sin procedimiento, ejecutando las sentencias del
	 * recurso ralreria/bd/sql/deleteExpNotProc. Su avance se consulta con
	 * getProgresoEliminarExpedientes.
	 *
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla el
	 *             borrado (se deshacen los cambios)
	 */
	public void eliminarExpedientesSinProcedimiento() throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				ralreria.bd.trapi.tpo.dao.TrSistemaDAO stmaDAO = new ralreria.bd.trapi.tpo.dao.TrSistemaDAO(conexion);
				daoBorradoSistema = stmaDAO;
				stmaDAO.eliminarExpedientesSinProcedimiento();
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Elimina un extremo gráfico de transición.
	 *
	 * @param idExtremoTransicionGr identificador de el extremo de transición gráfico
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarExtremoTransicionGr(TpoPK idExtremoTransicionGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrExtremoTransicionGrDAO(conexion).eliminarExtremoTransicionGr(idExtremoTransicionGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una fase.
	 *
	 * @param idFase identificador de la fase
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarFase(TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrFaseDAO(conexion).eliminarFase(idFase);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una firma del catálogo de firmas.
	 *
	 * @param idFirma identificador de la firma
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarFirma(TpoPK idFirma) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrFirmaDAO(conexion).eliminarFirma(idFirma);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia un firmante definido de un tipo de documento.
	 *
	 * @param idFirma identificador del firmante definido
	 * @param idTipoDocumento identificador del tipo de documento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarFirmaTipoDocumento(TpoPK idFirma, TpoPK idTipoDocumento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrFirmaTipoDocumentoDAO(conexion).eliminarFirmaTipoDocumento(idTipoDocumento, idFirma);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un firmante definido.
	 *
	 * @param idFirmanteDefinido identificador de el firmante definido
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarFirmanteDefinido(TpoPK idFirmanteDefinido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrFirmanteDefinidoDAO(conexion).eliminarFirmanteDefinido(idFirmanteDefinido);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una imagen de un sistema.
	 *
	 * @param idImagen identificador de la imagen
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla el
	 *             borrado (se deshacen los cambios)
	 */
	public int eliminarImagen(TpoPK idImagen) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, new StringBuffer("DELETE FROM TR_IMAGENES WHERE X_IMAG = ?"), log.isDebugEnabled())) {
					pstmt.setBigDecimal(1, idImagen.getPkVal());
					n = pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una indicación de la ficha de un procedimiento (TR_INDICACIONES_FICHA).
	 *
	 * @param idIndicacionFicha identificador de la indicación
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla el
	 *             borrado (se deshacen los cambios)
	 */
	public int eliminarIndicacionFicha(TpoPK idIndicacionFicha) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, new StringBuffer("DELETE FROM TR_INDICACIONES_FICHA WHERE X_INFI = ?"), log.isDebugEnabled())) {
					pstmt.setBigDecimal(1, idIndicacionFicha.getPkVal());
					n = pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina los límites de una caducidad (todos o el de una transición).
	 *
	 * @param idTransicion identificador de la transición que limita la caducidad (si es null,
	 *            todas)
	 * @param idCaducidad identificador de la caducidad
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarLimiteCaducidad(TpoPK idTransicion, TpoPK idCaducidad) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrLimiteCaducidadDAO(conexion).eliminarLimiteCaducidad(idCaducidad, idTransicion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un metadato.
	 *
	 * @param idMetadato identificador de el metadato
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarMetadato(TpoPK idMetadato) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrMetadatoDAO(conexion).eliminarMetadato(idMetadato);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una metafase.
	 *
	 * @param idMetaFase identificador de la metafase
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarMetafase(TpoPK idMetaFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrMetafaseDAO(conexion).eliminarMetafase(idMetaFase);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina la representación gráfica de una metafase.
	 *
	 * @param idMetaFaseGr identificador de la metafase gráfica
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarMetafaseGr(TpoPK idMetaFaseGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrMetafaseGrDAO(conexion).eliminarMetafaseGr(idMetaFaseGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un municipio, identificado por su provincia y su código.
	 *
	 * @param codigoProvincia código de la provincia
	 * @param codigo código del municipio
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarMunicipio(String codigoProvincia, String codigo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrMunicipioDAO(conexion).eliminarMunicipio(codigo, codigoProvincia);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un nodo gráfico de transición.
	 *
	 * @param idNodoTransicionGr identificador de el nodo de transición gráfico
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarNodoTransicionGr(TpoPK idNodoTransicionGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrNodoTransicionGrDAO(conexion).eliminarNodoTransicionGr(idNodoTransicionGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una normativa.
	 *
	 * @param idNormativa identificador de la normativa
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarNormativa(TpoPK idNormativa) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrNormativaDAO(conexion).eliminarNormativa(idNormativa);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia una normativa de una definición de procedimiento.
	 *
	 * @param idNormativaDPro identificador de la normativa
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarNormativaDefProcedimiento(TpoPK idNormativaDPro, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrNormativaDefProcedimientoDAO(conexion).eliminarNormativaProcedimiento(idDefProcedimiento, idNormativaDPro);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia todas las normativas de una definición de procedimiento.
	 *
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarNormativasDefProcedimiento(TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrNormativaDefProcedimientoDAO(conexion).eliminarNormativasProcedimiento(idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un organismo.
	 *
	 * @param idOrganismo identificador de el organismo
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarOrganismo(TpoPK idOrganismo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrOrganismoDAO(conexion).eliminarOrganismo(idOrganismo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una relación entre un organismo y un procedimiento.
	 *
	 * @param idOrganismoProcedimiento identificador de la relación organismo-procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarOrganismoProcedimiento(TpoPK idOrganismoProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrOrganismoProcedimientoDAO(conexion).eliminarOrganismoProcedimiento(idOrganismoProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un país.
	 *
	 * @param codigo código del país
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarPais(String codigo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrPaisDAO(conexion).eliminarPais(codigo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un parámetro.
	 *
	 * @param idParametro identificador de el parámetro
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarParametro(TpoPK idParametro) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrParametroDAO(conexion).eliminarParametro(idParametro);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia un parámetro de un bloque.
	 *
	 * @param idParametro identificador del parámetro
	 * @param idBloque identificador del bloque
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarParametroBloque(TpoPK idParametro, TpoPK idBloque) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrParametroBloqueDAO(conexion).eliminarParametroBloque(idParametro, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia un parámetro de una variable.
	 *
	 * @param idParametro identificador del parámetro
	 * @param idVariable identificador de la variable
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarParametroVariable(TpoPK idParametro, TpoPK idVariable) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrParametroVariableDAO(conexion).eliminarParametroVariable(idParametro, idVariable);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un párrafo de un tipo de documento.
	 *
	 * @param idParrafoTipDoc identificador de el párrafo
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarParrafoTipoDocumento(TpoPK idParrafoTipDoc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrParrafoTipoDocumentoDAO(conexion).eliminarParrafoTipoDocumento(idParrafoTipDoc);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un perfil de usuario.
	 *
	 * @param idPerfilUsuario identificador de el perfil de usuario
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarPerfilUsuario(TpoPK idPerfilUsuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrPerfilUsuarioDAO(conexion).eliminarPerfilUsuario(idPerfilUsuario);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una plantilla.
	 *
	 * @param idPlantilla identificador de la plantilla
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarPlantilla(TpoPK idPlantilla) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrPlantillaDAO(conexion).eliminarPlantilla(idPlantilla);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una plantilla de procedimiento.
	 *
	 * @param idPlantillaProcedimiento identificador de la plantilla de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarPlantillaProcedimiento(TpoPK idPlantillaProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrPlantillaProcedimientoDAO(conexion).eliminarPlantillaProcedimiento(idPlantillaProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una plantilla de office de un tipo de documento, identificada por el tipo de
	 * documento y el código de plantilla del objeto recibido.
	 *
	 * @param plantipoDocumento plantilla a eliminar
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla el
	 *             borrado (se deshacen los cambios)
	 */
	public int eliminarPlantillaTipoDocumento(TrPlantillaTipoDocumento plantipoDocumento) throws TrException {
		if (plantipoDocumento == null) throw new TrException("No se ha indicado la plantilla a eliminar");
		return eliminarPlantillaTipoDocumentoCodPlantilla(plantipoDocumento.getREFTIPODOC(), plantipoDocumento.getCOD_PLANT_OFFICE());
	}

	/**
	 * Elimina una plantilla de office (TR_PLANTILLAS_OFFICE) de un tipo de documento.
	 *
	 * @param idTipoDocumento identificador del tipo de documento
	 * @param codPlantilla código de la plantilla
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla el
	 *             borrado (se deshacen los cambios)
	 */
	public int eliminarPlantillaTipoDocumentoCodPlantilla(TpoPK idTipoDocumento, String codPlantilla) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				StringBuffer query = new StringBuffer("DELETE FROM TR_PLANTILLAS_OFFICE WHERE TIDO_X_TIDO = ? AND COD_PLAN_OFFICE = ?");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					pstmt.setBigDecimal(1, idTipoDocumento.getPkVal());
					pstmt.setString(2, codPlantilla);
					n = pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina todas las plantillas de office (TR_PLANTILLAS_OFFICE) de un tipo de documento.
	 *
	 * @param idTipoDocumento identificador del tipo de documento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla el
	 *             borrado (se deshacen los cambios)
	 */
	public int eliminarPlantillasTipoDocumento(TpoPK idTipoDocumento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, new StringBuffer("DELETE FROM TR_PLANTILLAS_OFFICE WHERE TIDO_X_TIDO = ?"), log.isDebugEnabled())) {
					pstmt.setBigDecimal(1, idTipoDocumento.getPkVal());
					n = pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una provincia.
	 *
	 * @param codigo código de la provincia
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarProvincia(String codigo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrProvinciaDAO(conexion).eliminarProvincia(codigo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia un puesto de trabajo de un organismo.
	 *
	 * @param codPuestoTrabajo código del puesto de trabajo
	 * @param idOrganismo identificador del organismo
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarPtoTrabOrganismo(String codPuestoTrabajo, TpoPK idOrganismo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrPtoTrabOrganismoDAO(conexion).eliminarPtoTrabOrganismo(codPuestoTrabajo, idOrganismo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un puesto de trabajo.
	 *
	 * @param codigo código del puesto de trabajo
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarPuestoTrabajo(String codigo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrPuestoTrabajoDAO(conexion).eliminarPuestoTrabajo(codigo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una razón de interés.
	 *
	 * @param idRazonInteres identificador de la razón de interés
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarRazonInteres(TpoPK idRazonInteres) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrRazonInteresDAO(conexion).eliminarRazonInteres(idRazonInteres);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia una razón de interés de una definición de procedimiento.
	 *
	 * @param idRazonInteresDPro identificador de la razón de interés
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarRazonInteresDefProcedimiento(TpoPK idRazonInteresDPro, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrRazonInteresProcedimientoDAO(conexion).eliminarRazonInteresProcedimiento(idDefProcedimiento, idRazonInteresDPro);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia de un documento permitido la razón de interés del procedimiento indicada.
	 *
	 * @param idDocumento identificador del documento permitido
	 * @param razonInteresDPro razón de interés del procedimiento a desasociar
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla el
	 *             borrado (se deshacen los cambios)
	 */
	public int eliminarRazonInteresDocumento(TpoPK idDocumento, TrRazonInteresProcedimiento razonInteresDPro) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrRazonInteresDocumentoDAO(conexion).eliminarRazonInteresDocumento(idDocumento, razonInteresDPro);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia todas las razones de interés de una definición de procedimiento.
	 *
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarRazonesInteresDefProcedimiento(TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrRazonInteresProcedimientoDAO(conexion).eliminarRazonesInteresProcedimiento(idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia todas las razones de interés de un documento permitido.
	 *
	 * @param idDocumento identificador del documento permitido
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarRazonesInteresDocumento(TpoPK idDocumento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrRazonInteresDocumentoDAO(conexion).eliminarRazonesInteresDocumento(idDocumento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una relación entre procedimientos.
	 *
	 * @param idRelacion identificador de la relación
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarRelacion(TpoPK idRelacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrRelacionDAO(conexion).eliminarRelacion(idRelacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un sistema (solo la fila de GN_SISTEMAS) y vacía las cachés de constantes del perfil.
	 * Para borrarlo con todos sus datos se usa eliminarSistemaCompleto.
	 *
	 * @param idSistema identificador del sistema
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, el
	 *             sistema no existe o falla el borrado (se deshacen los cambios)
	 */
	public int eliminarSistema(TpoPK idSistema) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarSistema(idSistema)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrSistemaDAO(conexion).eliminarSistema(idSistema);
				if (autoCommit) conn.commit();
				limpiarCachesConstantes();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un sistema con todos sus datos relacionados y los expedientes de sus
	 * procedimientos, sin ejecutar después el borrado de expedientes sin procedimiento. Equivale a
	 * eliminarSistemaCompleto(idSistema, false).
	 *
	 * @param idSistema identificador del sistema (no puede ser el sistema por defecto)
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, el
	 *             sistema no existe o es el sistema por defecto, o falla el borrado
	 */
	public void eliminarSistemaCompleto(TpoPK idSistema) throws TrException {
		eliminarSistemaCompleto(idSistema, false);
	}

	/**
	 * Elimina un sistema con todos sus datos relacionados (sentencias del recurso
	 * ralreria/bd/sql/deleteSystem) y los expedientes de sus procedimientos. Si se pide, a
	 * continuación elimina también los expedientes y documentos que se hayan quedado sin
	 * procedimiento (recurso ralreria/bd/sql/deleteExpNotProc). El avance se consulta con
	 * getProgresoEliminarSistema y getProgresoEliminarExpedientes.
	 *
	 * @param idSistema identificador del sistema (no puede ser el sistema por defecto)
	 * @param eliminarExpedientesDocumentos true para eliminar además los expedientes y documentos
	 *            sin procedimiento
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, el
	 *             sistema no existe o es el sistema por defecto, o falla el borrado (se deshacen
	 *             los cambios)
	 */
	public void eliminarSistemaCompleto(TpoPK idSistema, boolean eliminarExpedientesDocumentos) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarSistema(idSistema)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				ralreria.bd.trapi.tpo.dao.TrSistemaDAO stmaDAO = new ralreria.bd.trapi.tpo.dao.TrSistemaDAO(conexion);
				daoBorradoSistema = stmaDAO;
				stmaDAO.eliminarSistemaCompleto(idSistema, activaCacheConstantes, strPerfil);
				if (eliminarExpedientesDocumentos) {
					stmaDAO.eliminarExpedientesSinProcedimiento();
				}
				if (autoCommit) conn.commit();
				limpiarCachesConstantes();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Elimina un texto de disposición de firma (TR_TEXTOS_DISPOSICIONES).
	 *
	 * @param idTextoDisposicionFirma identificador del texto de disposición
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla el
	 *             borrado (se deshacen los cambios)
	 */
	public int eliminarTextoDisposicionFirma(TpoPK idTextoDisposicionFirma) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, new StringBuffer("DELETE FROM TR_TEXTOS_DISPOSICIONES WHERE X_TEDI = ?"), log.isDebugEnabled())) {
					pstmt.setBigDecimal(1, idTextoDisposicionFirma.getPkVal());
					n = pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de acto.
	 *
	 * @param idTipoActo identificador de el tipo de acto
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoActo(TpoPK idTipoActo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoActoDAO(conexion).eliminarTipoActo(idTipoActo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de certificado.
	 *
	 * @param idTipoCertificado identificador de el tipo de certificado
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoCertificado(TpoPK idTipoCertificado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrCertificadoDAO(conexion).eliminarTipoCertificado(idTipoCertificado);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia un tipo de certificado de una definición de procedimiento.
	 *
	 * @param idTipoCertificado identificador del tipo de certificado
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarTipoCertificadoDefProcedimiento(TpoPK idTipoCertificado, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoCertificadoProcedimientoDAO(conexion).eliminarTipoCertificadoProcedimiento(idDefProcedimiento, idTipoCertificado);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de componente.
	 *
	 * @param idTipoComponente identificador de el tipo de componente
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoComponente(TpoPK idTipoComponente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoComponenteDAO(conexion).eliminarTipoComponente(idTipoComponente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de contacto.
	 *
	 * @param idTipoContacto identificador de el tipo de contacto
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoContacto(TpoPK idTipoContacto) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoContactoDAO(conexion).eliminarTipoContacto(idTipoContacto);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de documento.
	 *
	 * @param idTipoDocumento identificador de el tipo de documento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoDocumento(TpoPK idTipoDocumento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoDocumentoDAO(conexion).eliminarTipoDocumento(idTipoDocumento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de documento ENI.
	 *
	 * @param idTipoDocENI identificador de el tipo de documento ENI
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoDocumentoENI(TpoPK idTipoDocENI) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoDocumentoEniDAO(conexion).eliminarTipoDocumentoEni(idTipoDocENI);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de expediente.
	 *
	 * @param idTipoExpediente identificador de el tipo de expediente
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoExpediente(TpoPK idTipoExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoExpedienteDAO(conexion).eliminarTipoExpediente(idTipoExpediente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de identificador.
	 *
	 * @param codigo código del tipo de identificador
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoIdentificador(String codigo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoIdentificadorDAO(conexion).eliminarTipoIdentificador(codigo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de indicación.
	 *
	 * @param idTipoIndicacion identificador de el tipo de indicación
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoIndicacion(TpoPK idTipoIndicacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoIndicacionDAO(conexion).eliminarTipoIndicacion(idTipoIndicacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de normativa.
	 *
	 * @param idTipoNormativa identificador de el tipo de normativa
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoNormativa(TpoPK idTipoNormativa) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoNormativaDAO(conexion).eliminarTipoNormativa(idTipoNormativa);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de organismo.
	 *
	 * @param idTipoOrganismo identificador de el tipo de organismo
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoOrganismo(TpoPK idTipoOrganismo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoOrganismoDAO(conexion).eliminarTipoOrganismo(idTipoOrganismo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de organización.
	 *
	 * @param codigo código del tipo de organización
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoOrganizacion(String codigo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoOrganizacionDAO(conexion).eliminarTipoOrganizacion(codigo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de pago.
	 *
	 * @param idTipoPago identificador de el tipo de pago
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoPago(TpoPK idTipoPago) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoPagoDAO(conexion).eliminarTipoPago(idTipoPago);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de párrafo.
	 *
	 * @param idTipoParrafo identificador de el tipo de párrafo
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoParrafo(TpoPK idTipoParrafo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoParrafoDAO(conexion).eliminarTipoParrafo(idTipoParrafo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de publicación.
	 *
	 * @param idTipoPublicacion identificador de el tipo de publicación
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoPublicacion(TpoPK idTipoPublicacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoPublicacionDAO(conexion).eliminarTipoPublicacion(idTipoPublicacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de relación.
	 *
	 * @param idTipoRelacion identificador de el tipo de relación
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoRelacion(TpoPK idTipoRelacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoRelacionDAO(conexion).eliminarTipoRelacion(idTipoRelacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un tipo de vía.
	 *
	 * @param codigo código del tipo de vía
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTipoVia(String codigo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoViaDAO(conexion).eliminarTipoVia(codigo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia todos los tipos de certificado de una definición de procedimiento.
	 *
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarTiposCertificadosDefProcedimiento(TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoCertificadoProcedimientoDAO(conexion).eliminarTiposCertificadosProcedimiento(idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia una transición de una definición de procedimiento.
	 *
	 * @param idTransicion identificador de la transición
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarTransicionDefProcedimiento(TpoPK idTransicion, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTransicionDefProcedimientoDAO(conexion).eliminarTransicionDefProcedimiento(idTransicion, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina la representación gráfica de una transición.
	 *
	 * @param idTransicionGr identificador de la transición gráfica
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarTransicionGr(TpoPK idTransicionGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTransicionGrDAO(conexion).eliminarTransicionGr(idTransicionGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina el permiso de perfiles de usuario sobre transiciones de una definición de
	 * procedimiento.
	 *
	 * @param idTransicion identificador de la transición (si es null, todas)
	 * @param idPerfil identificador del perfil de usuario (si es null, todos)
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarTransicionPerfil(TpoPK idTransicion, TpoPK idPerfil, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTransicionPerfilDAO(conexion).eliminarTransicionPerfil(idDefProcedimiento, idTransicion, idPerfil);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina un usuario.
	 *
	 * @param id código del usuario
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarUsuario(String id) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrUsuarioDAO(conexion).eliminarUsuario(id);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Retira un perfil de usuario a un usuario.
	 *
	 * @param idPerfil identificador del perfil de usuario
	 * @param idUsuario código del usuario
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarUsuarioPerfilUsuario(TpoPK idPerfil, String idUsuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrUsuarioPerfilUsuarioDAO(conexion).eliminarUsuarioPerfilUsuario(idPerfil, idUsuario);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina una variable.
	 *
	 * @param idVariable identificador de la variable
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarVariable(TpoPK idVariable) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrVariableDAO(conexion).eliminarVariable(idVariable);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia una variable de todos los tipos de documento en los que se usa
	 * (TR_VARIABLES_TIPDOC), por ejemplo antes de eliminar la variable.
	 *
	 * @param idVariable identificador de la variable
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla el
	 *             borrado (se deshacen los cambios)
	 */
	public int eliminarVariableTipoDocumento(TpoPK idVariable) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, new StringBuffer("DELETE FROM TR_VARIABLES_TIPDOC WHERE VARI_X_VARI = ?"), log.isDebugEnabled())) {
					pstmt.setBigDecimal(1, idVariable.getPkVal());
					n = pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Desasocia una variable de un tipo de documento.
	 *
	 * @param idVariable identificador de la variable
	 * @param idTipoDocumento identificador del tipo de documento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public int eliminarVariableTipoDocumento(TpoPK idVariable, TpoPK idTipoDocumento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrVariableTipoDocumentoDAO(conexion).eliminarVariableTipoDocumento(idTipoDocumento, idVariable);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Elimina la versión de una definición de procedimiento para un tipo de expediente.
	 *
	 * @param idTipoExpediente identificador del tipo de expediente de la versión
	 * @param idDefProcedimiento identificador de la definición de procedimiento
	 * @return número de registros eliminados
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public int eliminarVersionDefProcedimiento(TpoPK idTipoExpediente, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(idDefProcedimiento, true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrVersionDefProcedimientoDAO(conexion).eliminarVersionDefProcedimiento(idDefProcedimiento, idTipoExpediente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Escribe en un flujo de salida los errores devueltos por exportarDocumentosContentManager o
	 * importarDocumentosContentManager: identificador del documento, causa y traza de cada uno. Si
	 * hay errores, el flujo se cierra al terminar.
	 *
	 * @param errores errores por identificador de documento
	 * @param outputStream flujo de salida
	 * @throws TrException si falla la escritura
	 */
	public void errorsToOutputStream(Map<TpoPK, Throwable> errores, OutputStream outputStream) throws TrException {
		try {
			TrMigraDocsContentManager migrador = (migradorContentManager != null) ? migradorContentManager : new TrMigraDocsContentManager(conexion);
			migrador.errorsToOutputStream(errores, outputStream);
		} catch (IOException ex) {
			if (log.isErrorEnabled()) log.error(ex);
			throw new TrException("Error al escribir los errores de la migración: " + ex.getMessage(), ex);
		}
	}

	/**
	 * Indica si un usuario es firmante delegado vigente: algún puesto de trabajo que ocupa (no
	 * cesado) es, en la fecha actual, un firmante definido de tipo delegado ('D').
	 *
	 * @param usuario código del usuario
	 * @return true si el usuario ocupa un puesto con delegación de firma vigente
	 * @throws TrException si se ha perdido la conexión, el usuario establecido no tiene el rol de
	 *             usuario o falla la consulta
	 */
	public boolean esUsuarioDelegado(String usuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		boolean delegado = false;
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				Timestamp ahora = new Timestamp(System.currentTimeMillis());
				TrEmpleado[] empleos = new ralreria.bd.trapi.tpo.dao.TrEmpleadoDAO(conexion).obtenerEmpleado(usuario, null, null, null, null);
				TrFirmanteDefinidoDAO firmDefDAO = new TrFirmanteDefinidoDAO(conexion);
				for (int i = 0; empleos != null && i < empleos.length && !delegado; i++) {
					TrEmpleado empleo = empleos[i];
					if (empleo.getFECHACESE() != null && !empleo.getFECHACESE().after(ahora)) continue;
					if (empleo.getPTOTRABAJO() == null || empleo.getORGANISMO() == null || empleo.getORGANISMO().getREFORGANISMO() == null) continue;
					ClausulaWhere where = new ClausulaWhere();
					where.addExpresion(TrFirmanteDefinido.CAMPO_TIPO, OperadorWhere.OP_IGUAL, "D");
					where.addExpresion(TrFirmanteDefinido.CAMPO_CODPTOTRAB, OperadorWhere.OP_IGUAL, empleo.getPTOTRABAJO().getCODPTOTRAB());
					where.addExpresion(TrFirmanteDefinido.CAMPO_REFORGANISMO, OperadorWhere.OP_IGUAL, empleo.getORGANISMO().getREFORGANISMO().toString());
					TrFirmanteDefinido[] firmantes = firmDefDAO.obtenerFirmanteDefinido(null, where, null);
					for (int j = 0; firmantes != null && j < firmantes.length && !delegado; j++) {
						Timestamp ini = firmantes[j].getFECHAINIVIG();
						Timestamp fin = firmantes[j].getFECHAFINVIG();
						delegado = (ini == null || !ini.after(ahora)) && (fin == null || !fin.before(ahora));
					}
				}
			}
		} finally {
			devolverConexion();
		}
		return delegado;
	}

	/**
	 * Escribe en XML los días festivos del calendario que cumplen el filtro indicado (elemento
	 * raíz calendarioFestivo con la lista diasFestivos). Debe incluirse al menos un tipo de día.
	 *
	 * @param codProvincia código de la provincia (para los festivos provinciales y locales)
	 * @param provincia nombre de la provincia (solo informativo en el XML)
	 * @param codMunicipio código del municipio (para los festivos locales)
	 * @param municipio nombre del municipio (solo informativo en el XML)
	 * @param incluirNacionales true para incluir los festivos nacionales
	 * @param incluirProvinciales true para incluir los festivos provinciales
	 * @param incluirLocales true para incluir los festivos locales
	 * @param salida flujo en el que se escribe el XML (no se cierra)
	 * @throws TrException si se ha perdido la conexión, el usuario no tiene el rol de usuario, no
	 *             se incluye ningún tipo de día o falla la generación del XML
	 */
	public void exportarCalendarioXML(String codProvincia, String provincia, String codMunicipio, String municipio,
			boolean incluirNacionales, boolean incluirProvinciales, boolean incluirLocales, OutputStream salida) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				new TrDiaFestivoDAO(conexion).exportarCalendarioXML(codProvincia, provincia, codMunicipio, municipio,
						incluirNacionales, incluirProvinciales, incluirLocales, salida);
			}
		} finally {
			devolverConexion();
		}
	}

	/**
	 * Exporta (migra) al content manager del sistema los documentos del sistema o del expediente
	 * indicado. Cada documento se confirma por separado; los que fallan se devuelven en el mapa.
	 * El avance se consulta con getProgresoImpExpContentManager.
	 *
	 * @param idSistema identificador del sistema de los documentos
	 * @param idExpediente identificador del expediente de los documentos (puede ser null)
	 * @param actualizar true para actualizar también los documentos ya migrados
	 * @param maxErrores número de errores que detiene el proceso (0 para no detenerlo)
	 * @param borrarContenido true para borrar después el contenido de los documentos en las tablas
	 *            (solo si no hubo errores y REPOSITORIO_DOC_EXT vale 'S')
	 * @return errores producidos, por identificador de documento
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, el
	 *             sistema no existe o no tiene gestor documental, o falla el proceso
	 */
	public Map<TpoPK, Throwable> exportarDocumentosContentManager(TpoPK idSistema, TpoPK idExpediente, boolean actualizar,
			int maxErrores, boolean borrarContenido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Map<TpoPK, Throwable> errores = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				Connection conn = obtenerConexion();
				TrMigraDocsContentManager migrador = new TrMigraDocsContentManager(conexion);
				migradorContentManager = migrador;
				errores = migrador.exportDocumentsToContentManager(idSistema, idExpediente, actualizar, maxErrores, borrarContenido,
						activaCacheConstantes, strPerfil);
				if (autoCommit) conn.commit();
			} catch (TrException ex) {
				throw ex;
			} catch (Exception ex) {
				if (log.isErrorEnabled()) log.error(ex);
				throw new TrException(ex.getMessage(), ex);
			} finally {
				devolverConexion();
			}
		}
		return errores;
	}

	/**
	 * Devuelve el avance (de 0 a 100) del último borrado de expedientes sin procedimiento lanzado
	 * con este API (0 si no se ha lanzado ninguno).
	 *
	 * @return porcentaje de avance
	 */
	public int getProgresoEliminarExpedientes() {
		ralreria.bd.trapi.tpo.dao.TrSistemaDAO stmaDAO = daoBorradoSistema;
		return (stmaDAO != null) ? stmaDAO.getProgresoEliminarExpedientes() : 0;
	}

	/**
	 * Devuelve el avance (de 0 a 100) del último borrado completo de sistema lanzado con este API
	 * (0 si no se ha lanzado ninguno).
	 *
	 * @return porcentaje de avance
	 */
	public int getProgresoEliminarSistema() {
		ralreria.bd.trapi.tpo.dao.TrSistemaDAO stmaDAO = daoBorradoSistema;
		return (stmaDAO != null) ? stmaDAO.getProgresoEliminarSistema() : 0;
	}

	/**
	 * Devuelve el avance (de 0 a 100) de la última exportación o importación de documentos con el
	 * content manager lanzada con este API (0 si no se ha lanzado ninguna).
	 *
	 * @return porcentaje de avance
	 * @throws TrException no se produce; se declara por compatibilidad con la interfaz
	 */
	public int getProgresoImpExpContentManager() throws TrException {
		TrMigraDocsContentManager migrador = migradorContentManager;
		return (migrador != null) ? migrador.getProgress() : 0;
	}

	/**
	 * Importa días festivos del calendario desde un XML con el formato de exportarCalendarioXML.
	 *
	 * @param entrada flujo con el XML
	 * @param sobreescribir true para actualizar los días que ya existen
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, el XML no
	 *             es válido o falla la importación (se deshacen los cambios)
	 */
	public void importarCalendarioXML(InputStream entrada, boolean sobreescribir) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrDiaFestivoDAO(conexion).importarCalendarioXML(entrada, sobreescribir);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Importa (migra) desde el content manager del sistema el contenido de los documentos del
	 * sistema o del expediente indicado. Cada documento se confirma por separado; los que fallan
	 * se devuelven en el mapa. El avance se consulta con getProgresoImpExpContentManager.
	 *
	 * @param idSistema identificador del sistema de los documentos
	 * @param idExpediente identificador del expediente de los documentos (puede ser null)
	 * @param actualizar true para sustituir también el contenido que ya tengan los documentos
	 * @param maxErrores número de errores que detiene el proceso (0 para no detenerlo)
	 * @param borrarIdentificadores true para borrar después los identificadores del content
	 *            manager en los documentos (si no hubo errores)
	 * @param borrarDocumentosExternos true para borrar después los documentos del content manager
	 *            (si no hubo errores; tiene prioridad sobre borrarIdentificadores)
	 * @return errores producidos, por identificador de documento
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, el
	 *             sistema no existe, no tiene gestor documental o guarda sus documentos solo en el
	 *             repositorio externo, o falla el proceso
	 */
	public Map<TpoPK, Throwable> importarDocumentosContentManager(TpoPK idSistema, TpoPK idExpediente, boolean actualizar,
			int maxErrores, boolean borrarIdentificadores, boolean borrarDocumentosExternos) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Map<TpoPK, Throwable> errores = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				Connection conn = obtenerConexion();
				TrMigraDocsContentManager migrador = new TrMigraDocsContentManager(conexion);
				migradorContentManager = migrador;
				errores = migrador.importDocumentsFromContentManager(idSistema, idExpediente, actualizar, maxErrores,
						borrarIdentificadores, borrarDocumentosExternos, activaCacheConstantes, strPerfil);
				if (autoCommit) conn.commit();
			} catch (TrException ex) {
				throw ex;
			} catch (Exception ex) {
				if (log.isErrorEnabled()) log.error(ex);
				throw new TrException(ex.getMessage(), ex);
			} finally {
				devolverConexion();
			}
		}
		return errores;
	}

	/**
	 * Inserta una acción en el catálogo de acciones.
	 *
	 * @param accion registro a insertar
	 * @return identificador asignado al nuevo registro
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public TpoPK insertarAccion(TrAccion accion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK id = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrAccionDAO(conexion).insertarAccion(accion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Asocia una acción a un bloque permitido de una definición de procedimiento.
	 *
	 * @param accionBloquePermitido datos de la asociación
	 * @param idAccion identificador de la acción
	 * @param idBloque identificador del bloque permitido
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento (la que se comprueba viaja en el objeto)
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public void insertarAccionBloquePermitido(TrAccionBloquePermitido accionBloquePermitido, TpoPK idAccion, TpoPK idBloque, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(accionBloquePermitido.getDEFPROC().getREFDEFPROC(), true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrAccionBloquePermitidoDAO(conexion).insertarAccionBloquePermitido(accionBloquePermitido, idAccion, idDefProcedimiento, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Asocia una acción a un documento permitido en una fase de una definición de procedimiento.
	 *
	 * @param accionDocPermitido datos de la asociación
	 * @param idAccion identificador de la acción
	 * @param idDocumento identificador del tipo de documento
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento (la que se comprueba viaja en el objeto)
	 * @param idFase identificador de la fase
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public void insertarAccionDocumentoPermitido(TrAccionDocumentoPermitido accionDocPermitido, TpoPK idAccion, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(accionDocPermitido.getDEFPROC().getREFDEFPROC(), true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrAccionDocumentoPermitidoDAO(conexion).insertarAccionDocumentoPermitido(accionDocPermitido, idDocumento, idDefProcedimiento, idFase, idAccion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Asocia una acción a una transición de una definición de procedimiento.
	 *
	 * @param accionTransicion datos de la asociación
	 * @param idAccion identificador de la acción
	 * @param idTransicion identificador de la transición
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento (la que se comprueba viaja en el objeto)
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public void insertarAccionTransicion(TrAccionTransicion accionTransicion, TpoPK idAccion, TpoPK idTransicion, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(accionTransicion.getDEFPROC().getREFDEFPROC(), true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new ralreria.bd.trapi.tpo.dao.TrAccionTransicionDAO(conexion).insertarAccionTransicion(accionTransicion, idAccion, idTransicion, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta un ámbito de ley.
	 *
	 * @param ambitoLey registro a insertar
	 * @return identificador asignado al nuevo registro
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public TpoPK insertarAmbitoLey(TrAmbitoLey ambitoLey) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK id = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrAmbitoLeyDAO(conexion).insertarAmbitoLey(ambitoLey);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta un aviso en el catálogo de avisos.
	 *
	 * @param aviso registro a insertar
	 * @return identificador asignado al nuevo registro
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public TpoPK insertarAviso(TrAviso aviso) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK id = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrAvisoDAO(conexion).insertarAviso(aviso);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Asocia un aviso a un bloque permitido de una definición de procedimiento.
	 *
	 * @param avisoBloquePermitido datos de la asociación
	 * @param idAviso identificador del aviso
	 * @param idBloque identificador del bloque permitido
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento (la que se comprueba viaja en el objeto)
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public void insertarAvisoBloquePermitido(TrAvisoBloquePermitido avisoBloquePermitido, TpoPK idAviso, TpoPK idBloque, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(avisoBloquePermitido.getDEFPROC().getREFDEFPROC(), true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrAvisoBloquePermitidoDAO(conexion).insertarAvisoBloquePermitido(avisoBloquePermitido, idAviso, idDefProcedimiento, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Asocia un aviso a un documento permitido en una fase de una definición de procedimiento.
	 *
	 * @param avisoDocPermitido datos de la asociación
	 * @param idAviso identificador del aviso
	 * @param idDocumento identificador del tipo de documento
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento (la que se comprueba viaja en el objeto)
	 * @param idFase identificador de la fase
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public void insertarAvisoDocumentoPermitido(TrAvisoDocumentoPermitido avisoDocPermitido, TpoPK idAviso, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(avisoDocPermitido.getDEFPROC().getREFDEFPROC(), true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrAvisoDocumentoPermitidoDAO(conexion).insertarAvisoDocumentoPermitido(avisoDocPermitido, idDocumento, idDefProcedimiento, idFase, idAviso);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Asocia un aviso a una transición de una definición de procedimiento.
	 *
	 * @param avisoTransicion datos de la asociación
	 * @param idAviso identificador del aviso
	 * @param idTransicion identificador de la transición
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento (la que se comprueba viaja en el objeto)
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public void insertarAvisoTransicion(TrAvisoTransicion avisoTransicion, TpoPK idAviso, TpoPK idTransicion, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(avisoTransicion.getDEFPROC().getREFDEFPROC(), true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrAvisoTransicionDAO(conexion).insertarAvisoTransicion(avisoTransicion, idAviso, idTransicion, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta un bloque en el catálogo de bloques.
	 *
	 * @param bloque registro a insertar
	 * @return identificador asignado al nuevo registro
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public TpoPK insertarBloque(TrBloque bloque) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK id = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrBloqueDAO(conexion).insertarBloque(bloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Asocia un bloque permitido a una definición de procedimiento.
	 *
	 * @param bloquePermitidoDPro datos de la asociación
	 * @param idBloque identificador del bloque permitido
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento (la que se comprueba viaja en el objeto)
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public void insertarBloquePermitidoDefProc(TrBloquePermitidoDefProc bloquePermitidoDPro, TpoPK idBloque, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(bloquePermitidoDPro.getREFDEFPROC(), true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrBloquePermitidoDefProcDAO(conexion).insertarBloquePermitidoDefProc(bloquePermitidoDPro, idBloque, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Da permiso a un perfil de usuario sobre un bloque permitido de una definición de
	 * procedimiento.
	 *
	 * @param bloquePermitidoPerfil datos del permiso
	 * @param idBloque identificador del bloque permitido
	 * @param idPerfil identificador del perfil de usuario
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento (la que se comprueba viaja en el objeto)
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public void insertarBloquePermitidoPerfil(TrBloquePermitidoPerfil bloquePermitidoPerfil, TpoPK idBloque, TpoPK idPerfil, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(bloquePermitidoPerfil.getREFDEFPROC(), true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrBloquePermitidoPerfilDAO(conexion).insertarBloquePermitidoPerfil(bloquePermitidoPerfil, idPerfil, idDefProcedimiento, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta una caducidad.
	 *
	 * @param caducidad registro a insertar
	 * @return identificador asignado al nuevo registro
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public TpoPK insertarCaducidad(TrCaducidad caducidad) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK id = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrCaducidadDAO(conexion).insertarCaducidad(caducidad);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta un componente.
	 *
	 * @param componente registro a insertar
	 * @return identificador asignado al nuevo registro
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public TpoPK insertarComponente(TrComponente componente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK id = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrComponenteDAO(conexion).insertarComponente(componente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta una condición de acción o aviso.
	 *
	 * @param condAccAvi registro a insertar
	 * @return identificador asignado al nuevo registro
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador o falla la
	 *             operación (se deshacen los cambios)
	 */
	public TpoPK insertarCondAccAvi(TrCondicionAccion condAccAvi) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		TpoPK id = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrCondicionAccionDAO(conexion).insertarCondicionAccion(condAccAvi);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Asocia una condición de acción o aviso a un bloque permitido de una definición de
	 * procedimiento.
	 *
	 * @param condAccAvBloquePerm datos de la asociación
	 * @param idCondAccAvi identificador de la condición de acción o aviso
	 * @param idBloque identificador del bloque permitido
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento (la que se comprueba viaja en el objeto)
	 * @throws TrException si se ha perdido la conexión, el usuario no es administrador, la
	 *             definición de procedimiento no existe o la tiene bloqueada otro usuario o falla
	 *             la operación (se deshacen los cambios)
	 */
	public void insertarCondAccAviBloquePermitido(TrCondAccionBloquePermitido condAccAvBloquePerm, TpoPK idCondAccAvi, TpoPK idBloque, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		Connection conn = null;
		Savepoint salvado = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR") && comprobarDefProcedimiento(condAccAvBloquePerm.getDEFPROC().getREFDEFPROC(), true)) {
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrCondAccionBloquePermitidoDAO(conexion).insertarCondAccionBloquePermitido(condAccAvBloquePerm, idCondAccAvi, idDefProcedimiento, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/** DAO de sistemas del último borrado completo de sistema o de expedientes sin procedimiento (para consultar su avance). */
	protected transient volatile ralreria.bd.trapi.tpo.dao.TrSistemaDAO daoBorradoSistema = null;

	/** Migrador de la última exportación o importación de documentos con el content manager (para consultar su avance). */
	protected transient volatile TrMigraDocsContentManager migradorContentManager = null;

	/**
	 * Deshace los cambios de una operación fallida hasta el punto de salvaguarda tomado al
	 * empezarla, sin tocar el trabajo anterior de la transacción, y devuelve la excepción que debe
	 * lanzarse: una TrException tal cual (conserva su código de error) y cualquier otra envuelta
	 * en una TrException con su mensaje y su causa. Si falla la vuelta atrás se devuelve ese error.
	 *
	 * @param conn conexión de la operación (null si no se llegó a obtener)
	 * @param salvado punto de salvaguarda tomado al empezar (null si no se llegó a tomar)
	 * @param ex error producido
	 * @return excepción a lanzar
	 */
	protected final TrException deshacerCambios(Connection conn, Savepoint salvado, Exception ex) {
		if (log.isErrorEnabled()) log.error(ex);
		if (conn != null && salvado != null) {
			try {
				conn.rollback(salvado);
			} catch (SQLException e) {
				if (log.isErrorEnabled()) log.error(e);
				return new TrException(e.getMessage(), e);
			}
		}
		return (ex instanceof TrException) ? (TrException) ex : new TrException(ex.getMessage(), ex);
	}

	/**
	 * Vacía las cachés de constantes del perfil: la del API (valorConstante) y las de los DAO de
	 * constantes de los dos modelos, para que la siguiente lectura vaya a la base de datos.
	 */
	protected final void limpiarCachesConstantes() {
		limpiarCacheConstantes();
		ralreria.bd.trapi.tpo.dao.TrConstanteDAO.limpiarCacheConstantes(strPerfil);
		ralreria.bd.trapi.tpo.dao.TrConstanteGnDAO.limpiarCacheConstantes(strPerfil);
		ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteDAO.limpiarCacheConstantes(strPerfil);
		ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteGnDAO.limpiarCacheConstantes(strPerfil);
	}
	/**
	 * Inserta la asociación de una condición, acción o aviso a un documento permitido en una fase del
	 * procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condAccAviDocPermitido datos de la fila que se inserta
	 * @param idCondAccAvi recibe la clave de la condición, acción o aviso
	 * @param idDocumento recibe la clave del tipo de documento
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento
	 * @param idFase recibe la clave de la fase
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarCondAccAviDocumentoPermitido(TrCondAccionDocumentoPermitido condAccAviDocPermitido, TpoPK idCondAccAvi, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(condAccAviDocPermitido.getDEFPROC().getREFDEFPROC(), true);
				new TrCondAccionDocumentoPermitidoDAO(conexion).insertarCondAccionDocumentoPermitido(condAccAviDocPermitido, idDocumento, idDefProcedimiento, idFase, idCondAccAvi);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta la asociación de una condición, acción o aviso a una transición del procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condAccAviTrans datos de la fila que se inserta
	 * @param idCondAccAvi recibe la clave de la condición, acción o aviso
	 * @param idTransicion recibe la clave de la transición
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarCondAccAviTransicion(TrCondAccionTransicion condAccAviTrans, TpoPK idCondAccAvi, TpoPK idTransicion, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(condAccAviTrans.getDEFPROC().getREFDEFPROC(), true);
				new TrCondAccionTransicionDAO(conexion).insertarCondAccionTransicion(condAccAviTrans, idCondAccAvi, idTransicion, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta la condición.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condicion datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarCondicion(TrCondicion condicion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrCondicionDAO(conexion).insertarCondicion(condicion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la asociación de una condición a un bloque permitido del procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condBloquePermitido datos de la fila que se inserta
	 * @param idCondicion recibe la clave de la condición
	 * @param idBloque recibe la clave del bloque permitido
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarCondicionBloquePermitido(TrCondicionBloquePermitido condBloquePermitido, TpoPK idCondicion, TpoPK idBloque, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(condBloquePermitido.getDEFPROC().getREFDEFPROC(), true);
				new TrCondicionBloquePermitidoDAO(conexion).insertarCondicionBloquePermitido(condBloquePermitido, idCondicion, idDefProcedimiento, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta la asociación de una condición a un documento permitido en una fase del procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condDocPermitido datos de la fila que se inserta
	 * @param idCondicion recibe la clave de la condición
	 * @param idDocumento recibe la clave del tipo de documento
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento
	 * @param idFase recibe la clave de la fase
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarCondicionDocumentoPermitido(TrCondicionDocumentoPermitido condDocPermitido, TpoPK idCondicion, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(condDocPermitido.getDEFPROC().getREFDEFPROC(), true);
				new TrCondicionDocumentoPermitidoDAO(conexion).insertarCondicionDocumentoPermitido(condDocPermitido, idDocumento, idDefProcedimiento, idFase, idCondicion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta la asociación de una condición a una transición del procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condicionTransicion datos de la fila que se inserta
	 * @param idCondicion recibe la clave de la condición
	 * @param idTransicion recibe la clave de la transición
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarCondicionTransicion(TrCondicionTransicion condicionTransicion, TpoPK idCondicion, TpoPK idTransicion, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(condicionTransicion.getDEFPROC().getREFDEFPROC(), true);
				new ralreria.bd.trapi.tpo.dao.TrCondicionTransicionDAO(conexion).insertarCondicionTransicion(condicionTransicion, idCondicion, idTransicion, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta la consulta de plantilla múltiple.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param consplantmult datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarConsPlantMult(TrConsPlantMult consplantmult) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrConsPlanMultDAO(conexion).insertarConsultaPlantillaMultiple(consplantmult);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la constante de un sistema.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve null.
	 * Después se vacían las cachés de constantes del perfil (la del API y las de los DAO) para que
	 * ninguna lectura devuelva el valor anterior ni la ausencia guardada de la constante.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param constante datos de la fila que se inserta
	 * @return código de la fila insertada (null si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public String insertarConstante(TrConstante constante) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String codigo = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				codigo = new ralreria.bd.trapi.tpo.dao.TrConstanteDAO(conexion).insertarConstante(constante);
				limpiarCachesConstantes();
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return codigo;
	}

	/**
	 * Inserta la constante general.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve null.
	 * Después se vacían las cachés de constantes del perfil (la del API y las de los DAO) para que
	 * ninguna lectura devuelva el valor anterior ni la ausencia guardada de la constante.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param constanteGeneral datos de la fila que se inserta
	 * @return código de la fila insertada (null si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public String insertarConstanteGeneral(TrConstanteGn constanteGeneral) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String codigo = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				codigo = new ralreria.bd.trapi.tpo.dao.TrConstanteGnDAO(conexion).insertarConstanteGn(constanteGeneral);
				limpiarCachesConstantes();
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return codigo;
	}

	/**
	 * Inserta el dato de configuración de un componente.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param datoComponente datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarDatoComponente(TrDatoComponente datoComponente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrDatoComponenteDAO(conexion).insertarDatoComponente(datoComponente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el dato de un tipo de pago.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param datoTipoPago datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarDatoTipoPago(TrDatoTipoPago datoTipoPago) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrDatoTipoPagoDAO(conexion).insertarDatoTipoPago(datoTipoPago);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la definición de procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param defProcedimiento datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarDefProcedimiento(TrDefProcedimiento defProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAO(conexion).insertarDefProcedimiento(defProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la representación gráfica de una definición de procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param defProcedimientoGr datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarDefProcedimientoGr(TrDefProcedimientoGr defProcedimientoGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(defProcedimientoGr.getDEFPROCC().getREFDEFPROC(), true);
				id = new TrDefProcedimientoGrDAO(conexion).insertarDefProcedimientoGr(defProcedimientoGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el día festivo.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param diaFestivo datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarDiaFestivo(TrDiaFestivo diaFestivo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrDiaFestivoDAO(conexion).insertarDiaFestivo(diaFestivo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el documento delegado.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param documentoDelegado datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarDocumentoDelegado(TrDocumentoDelegado documentoDelegado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrDocumentoDelegadoDAO(conexion).insertarDocumentoDelegado(documentoDelegado);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el documento permitido en una definición de procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param docPermitidoDPro datos de la fila que se inserta
	 * @param idDocumento recibe la clave del documento permitido
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarDocumentoPermitidoDefProc(TrDocumentoPermitidoDefProc docPermitidoDPro, TpoPK idDocumento, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(docPermitidoDPro.getREFDEFPROC(), true);
				new TrDocumentoPermitidoDefProcDAO(conexion).insertarDocumentoPermitidoDefProc(docPermitidoDPro, idDocumento, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta el permiso de un perfil de usuario sobre un documento permitido en una fase del
	 * procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param docPermitidoPerfil datos de la fila que se inserta
	 * @param usuario recibe el permiso insertado
	 * @param idPerfil recibe la clave del perfil de usuario
	 * @param idDocumento recibe la clave del tipo de documento
	 * @param idFase recibe la clave de la fase
	 * @param idSistema recibe la clave de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarDocumentoPermitidoPerfil(TrDocumentoPermitidoPerfil docPermitidoPerfil, TpoString usuario, TpoPK idPerfil, TpoPK idDocumento, TpoPK idFase, TpoPK idSistema) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(docPermitidoPerfil.getREFDEFPROC(), true);
				new TrDocumentoPermitidoPerfilDAO(conexion).insertarDocumentoPermitidoPerfil(docPermitidoPerfil, usuario, idPerfil, idDocumento, idFase, idSistema);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta el empleado.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param empleado datos de la fila que se inserta
	 * @param usuario recibe el código del usuario del empleado
	 * @param idSistema recibe la clave del organismo del empleado
	 * @param nombre recibe el código del puesto de trabajo del empleado
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarEmpleado(TrEmpleado empleado, TpoString usuario, TpoPK idSistema, TpoString nombre) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new ralreria.bd.trapi.tpo.dao.TrEmpleadoDAO(conexion).insertarEmpleado(empleado, usuario, idSistema, nombre);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta un mensaje de error en TR_ERRORES. El número del error (por ejemplo -20003) es la clave de
	 * la fila y lo pone el llamador en <i>error</i>; no se toma de ninguna secuencia.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Ningún DAO escribe esta tabla (TrErrorDAO solo la lee), así que la sentencia se construye aquí.
	 *
	 * @param error error con su número (REFERROR) y su mensaje
	 * @return número del error insertado (0 si no se insertó)
	 * @throws TrException si falta el número del error, se ha perdido la conexión o la base de datos
	 *         rechaza la fila
	 */
	public TpoPK insertarError(TrError error) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			if (error == null || error.getREFERROR() == null || error.getREFERROR().getPkVal() == null) {
				throw new TrException("El error que se inserta debe llevar su número (REFERROR)");
			}
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				StringBuffer query = new StringBuffer("INSERT INTO TR_ERRORES (X_ERRO, T_MENSAJE) VALUES (?, ?)");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					pstmt.setBigDecimal(1, error.getREFERROR().getPkVal());
					pstmt.setString(2, error.getMENSAJE());
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					if (pstmt.executeUpdate() > 0) {
						id = new TpoPK(error.getREFERROR().getPkVal());
					}
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el extremo gráfico de una transición.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param extremoTransicionGr datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarExtremoTransicionGr(TrExtremoTransicionGr extremoTransicionGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrExtremoTransicionGrDAO(conexion).insertarExtremoTransicionGr(extremoTransicionGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la fase.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param fase datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarFase(TrFase fase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				if (fase.getDEFPROC() != null && fase.getDEFPROC().getREFDEFPROC() != null) {
					comprobarDefProcedimiento(fase.getDEFPROC().getREFDEFPROC(), true);
				}
				id = new ralreria.bd.trapi.tpo.dao.TrFaseDAO(conexion).insertarFase(fase);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la firma.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param firma datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarFirma(TrFirma firma) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrFirmaDAO(conexion).insertarFirma(firma);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la asociación de un firmante definido a un tipo de documento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param firmaTipoProc datos de la fila que se inserta
	 * @param idFirma recibe la clave del firmante definido
	 * @param idTipoProcedimiento recibe la clave del tipo de documento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarFirmaTipoDocumento(TrFirmaTipoDocumento firmaTipoProc, TpoPK idFirma, TpoPK idTipoProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrFirmaTipoDocumentoDAO(conexion).insertarFirmaTipoDocumento(firmaTipoProc, idTipoProcedimiento, idFirma);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta el firmante definido.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param firmanteDefinido datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarFirmanteDefinido(TrFirmanteDefinido firmanteDefinido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrFirmanteDefinidoDAO(conexion).insertarFirmanteDefinido(firmanteDefinido);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta una imagen en TR_IMAGENES con una clave nueva de la secuencia TR_S_IMAG y la deja en
	 * <i>imagen</i>. La fila solo lleva la clave y los datos de auditoría (quién la crea), que es todo lo
	 * que TrImagen contiene.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 *
	 * @param imagen imagen que se inserta; recibe la clave asignada
	 * @return clave asignada a la imagen (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la fila
	 */
	public TpoPK insertarImagen(TrImagen imagen) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TpoPK idImagen = new TpoPK(conexion.obtenerValorSecuencia("TR_S_IMAG"));
				StringBuffer query = new StringBuffer("INSERT INTO TR_IMAGENES (");
				query.append(TrUtil.sentenciaAuditoriaInsert()).append("X_IMAG) VALUES (");
				query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion)).append("?)");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), 1);
					pstmt.setBigDecimal(i, idImagen.getPkVal());
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					if (pstmt.executeUpdate() > 0) {
						imagen.setREFIMAGEN(idImagen);
						id = idImagen;
					}
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta una indicación de la ficha de un procedimiento en TR_INDICACIONES_FICHA con una clave nueva
	 * de la secuencia TR_S_INFI, y la deja en <i>indicacionFicha</i>.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * La definición de procedimiento de la indicación no puede estar bloqueada por otro usuario.
	 * Ningún DAO escribe esta tabla, así que la sentencia se construye aquí.
	 *
	 * @param indicacionFicha indicación que se inserta (procedimiento, tipo de indicación, orden y texto);
	 *        recibe la clave asignada
	 * @return clave asignada a la indicación (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la fila
	 */
	public TpoPK insertarIndicacionFicha(TrIndicacionFicha indicacionFicha) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(indicacionFicha.getREFDEFPROC(), true);
				TpoPK idIndicacion = new TpoPK(conexion.obtenerValorSecuencia("TR_S_INFI"));
				StringBuffer query = new StringBuffer("INSERT INTO TR_INDICACIONES_FICHA (");
				query.append(TrUtil.sentenciaAuditoriaInsert());
				query.append("X_INFI, TIEV_X_TIEV, TIIN_X_TIIN, N_ORDEN, T_INDICACION) VALUES (");
				query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion)).append("?,?,?,?,?)");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), 1);
					pstmt.setBigDecimal(i++, idIndicacion.getPkVal());
					pstmt.setBigDecimal(i++, indicacionFicha.getREFDEFPROC().getPkVal());
					pstmt.setBigDecimal(i++, indicacionFicha.getTIPOINDICACION().getREFTIPOIND().getPkVal());
					if (indicacionFicha.getORDEN() != null) {
						pstmt.setInt(i++, indicacionFicha.getORDEN().intValue());
					} else {
						pstmt.setNull(i++, Types.NUMERIC);
					}
					pstmt.setString(i++, indicacionFicha.getINDICACION());
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					if (pstmt.executeUpdate() > 0) {
						indicacionFicha.setREFINDICACIONFICHA(idIndicacion);
						id = idIndicacion;
					}
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el límite de una caducidad (la transición que la cierra).
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param limiteCaducidad datos de la fila que se inserta
	 * @param idCaducidad recibe la clave de la caducidad
	 * @param idDefProcedimiento recibe la clave de la transición que limita la caducidad
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarLimiteCaducidad(TrLimiteCaducidad limiteCaducidad, TpoPK idCaducidad, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrLimiteCaducidadDAO(conexion).insertarLimiteCaducidad(limiteCaducidad, idCaducidad, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta el metadato.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param metadato datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarMetadato(TrMetadato metadato) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrMetadatoDAO(conexion).insertarMetadato(metadato);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la metafase.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param metafase datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarMetafase(TrMetafase metafase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrMetafaseDAO(conexion).insertarMetafase(metafase);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la representación gráfica de una metafase.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param metaFaseGr datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarMetafaseGr(TrMetafaseGr metaFaseGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrMetafaseGrDAO(conexion).insertarMetafaseGr(metaFaseGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el municipio.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param municipio datos de la fila que se inserta
	 * @param provincia recibe el código de la provincia del municipio
	 * @param pais recibe el código del municipio insertado
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarMunicipio(TrMunicipio municipio, TpoString provincia, TpoString pais) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new ralreria.bd.trapi.tpo.dao.TrMunicipioDAO(conexion).insertarMunicipio(municipio, pais, provincia);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta el nodo gráfico de una transición.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param nodoTransicionGr datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarNodoTransicionGr(TrNodoTransicionGr nodoTransicionGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrNodoTransicionGrDAO(conexion).insertarNodoTransicionGr(nodoTransicionGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la normativa.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param normativa datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarNormativa(TrNormativa normativa) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrNormativaDAO(conexion).insertarNormativa(normativa);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la asociación de una normativa a una definición de procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param normativaProc datos de la fila que se inserta
	 * @param idNormativa recibe la clave de la normativa
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarNormativaDefProcedimiento(TrNormativaDefProcedimiento normativaProc, TpoPK idNormativa, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(normativaProc.getREFDEFPROC(), true);
				new TrNormativaDefProcedimientoDAO(conexion).insertarNormativaDefProcedimiento(normativaProc, idDefProcedimiento, idNormativa);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta el organismo.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param organismo datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarOrganismo(TrOrganismo organismo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrOrganismoDAO(conexion).insertarOrganismo(organismo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la asociación de un organismo a un procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param organismoProc datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarOrganismoProcedimiento(TrOrganismoProcedimiento organismoProc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(organismoProc.getREFDEFPROC(), true);
				id = new ralreria.bd.trapi.tpo.dao.TrOrganismoProcedimientoDAO(conexion).insertarOrganismoProcedimiento(organismoProc);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el país.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve null.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param pais datos de la fila que se inserta
	 * @return código de la fila insertada (null si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public String insertarPais(TrPais pais) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String codigo = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				codigo = new TrPaisDAO(conexion).insertarPais(pais);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return codigo;
	}

	/**
	 * Inserta el parámetro.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param parametro datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarParametro(TrParametro parametro) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrParametroDAO(conexion).insertarParametro(parametro);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la asociación de un parámetro a un bloque.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param parametroBloque datos de la fila que se inserta
	 * @param idParametro recibe la clave del parámetro
	 * @param idBloque recibe la clave del bloque
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarParametroBloque(TrParametroBloque parametroBloque, TpoPK idParametro, TpoPK idBloque) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrParametroBloqueDAO(conexion).insertarParametroBloque(parametroBloque, idParametro, idBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta la asociación de un parámetro a una variable.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param parametroVariable datos de la fila que se inserta
	 * @param idParametro recibe la clave del parámetro
	 * @param idVariable recibe la clave de la variable
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarParametroVariable(TrParametroVariable parametroVariable, TpoPK idParametro, TpoPK idVariable) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrParametroVariableDAO(conexion).insertarParametroVariable(parametroVariable, idParametro, idVariable);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta el perfil de usuario.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param perfilUsuario datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarPerfilUsuario(TrPerfilUsuario perfilUsuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrPerfilUsuarioDAO(conexion).insertarPerfilUsuario(perfilUsuario);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la plantilla.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param plantilla datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarPlantilla(TrPlantilla plantilla) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrPlantillaDAO(conexion).insertarPlantilla(plantilla);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la plantilla de un procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param plantillaProc datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarPlantillaProcedimiento(TrPlantillaProcedimiento plantillaProc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(plantillaProc.getREFDEFPROC(), true);
				id = new TrPlantillaProcedimientoDAO(conexion).insertarPlantillaProcedimiento(plantillaProc);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta una plantilla ofimática de un tipo de documento en TR_PLANTILLAS_OFFICE. La clave es el tipo
	 * de documento más el código de la plantilla, que trae <i>plantillaTipoPro</i>; el fichero se guarda
	 * en B_FICHERO (como Blob en Oracle).
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * Ningún DAO escribe esta tabla, así que la sentencia se construye aquí.
	 *
	 * @param plantillaTipoPro plantilla con el tipo de documento, el código, el nombre del fichero, el
	 *        formato y el contenido
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la fila
	 */
	public void insertarPlantillaTipoDocumento(TrPlantillaTipoDocumento plantillaTipoPro) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				StringBuffer query = new StringBuffer("INSERT INTO TR_PLANTILLAS_OFFICE ");
				query.append("(TIDO_X_TIDO, COD_PLAN_OFFICE, T_NOMBRE_FICHERO, T_FORMATO, B_FICHERO) VALUES (?,?,?,?,?)");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					pstmt.setBigDecimal(1, plantillaTipoPro.getREFTIPODOC().getPkVal());
					pstmt.setString(2, plantillaTipoPro.getCOD_PLANT_OFFICE());
					pstmt.setString(3, plantillaTipoPro.getNOMBRE());
					pstmt.setString(4, plantillaTipoPro.getFORMATO());
					if (conexion.isOracle() && plantillaTipoPro.getPLANTILLAOFFICE() != null) {
						Blob fichero = conn.createBlob();
						fichero.setBytes(1, plantillaTipoPro.getPLANTILLAOFFICE());
						pstmt.setBlob(5, fichero);
					} else {
						pstmt.setBytes(5, plantillaTipoPro.getPLANTILLAOFFICE());
					}
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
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
	 * Inserta la provincia.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve null.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param provincia datos de la fila que se inserta
	 * @return código de la fila insertada (null si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public String insertarProvincia(TrProvincia provincia) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String codigo = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				codigo = new TrProvinciaDAO(conexion).insertarProvincia(provincia);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return codigo;
	}

	/**
	 * Inserta la asociación de un puesto de trabajo a un organismo.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param ptoTrabajoOrganismo datos de la fila que se inserta
	 * @param codigoOrganismo recibe el código del puesto de trabajo
	 * @param idPuestoTrabajo recibe la clave del organismo
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarPtoTrabOrganismo(TrPtoTrabOrganismo ptoTrabajoOrganismo, TpoString codigoOrganismo, TpoPK idPuestoTrabajo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrPtoTrabOrganismoDAO(conexion).insertarPtoTrabOrganismo(ptoTrabajoOrganismo, codigoOrganismo, idPuestoTrabajo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta el puesto de trabajo.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve null.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param puestoTrabajo datos de la fila que se inserta
	 * @return código de la fila insertada (null si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public String insertarPuestoTrabajo(TrPuestoTrabajo puestoTrabajo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String codigo = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				codigo = new TrPuestoTrabajoDAO(conexion).insertarPuestoTrabajo(puestoTrabajo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return codigo;
	}

	/**
	 * Inserta la razón de interés.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param razonInteres datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarRazonInteres(TrRazonInteres razonInteres) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrRazonInteresDAO(conexion).insertarRazonInteres(razonInteres);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la razón de interés de una definición de procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param razonInteresProc datos de la fila que se inserta
	 * @param idVRazonInteres recibe la clave de la razón de interés
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarRazonInteresDefProcedimiento(TrRazonInteresProcedimiento razonInteresProc, TpoPK idVRazonInteres, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(razonInteresProc.getREFDEFPROC(), true);
				new TrRazonInteresProcedimientoDAO(conexion).insertarRazonInteresDefProcedimiento(razonInteresProc, idDefProcedimiento, idVRazonInteres);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta la razón de interés de un documento permitido.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param razonInteresDocumento datos de la fila que se inserta
	 * @param idRazonInteres recibe la clave de la razón de interés
	 * @param idDocumento recibe la clave del documento permitido
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarRazonInteresDocumento(TrRazonInteresDocumento razonInteresDocumento, TpoPK idRazonInteres, TpoPK idDocumento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(razonInteresDocumento.getRAZONINTPROC().getREFDEFPROC(), true);
				new TrRazonInteresDocumentoDAO(conexion).insertarRazonInteresDocumento(razonInteresDocumento, idDocumento, idRazonInteres);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta el registro de un acceso a la administración.
	 * <p>
	 * No exige rol: el acceso se registra antes de saber si el usuario puede administrar.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param accesoAdm datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarRegistroAcceso(TrAccesoAdm accesoAdm) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		Connection conn = null;
		Savepoint salvado = null;
		try {
			conn = obtenerConexion();
			salvado = conn.setSavepoint();
			id = new TrAccesoAdmDAO(conexion).insertarAccesoAdm(accesoAdm);
			if (autoCommit) conn.commit();
		} catch (Exception ex) {
			throw deshacerCambios(conn, salvado, ex);
		} finally {
			devolverConexion();
		}
		return id;
	}

	/**
	 * Inserta la relación.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param relacion datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarRelacion(TrRelacion relacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrRelacionDAO(conexion).insertarRelacion(relacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el sistema.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param sistema datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarSistema(TrSistema sistema) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrSistemaDAO(conexion).insertarSistema(sistema);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta un texto de disposición de firma en TR_TEXTOS_DISPOSICIONES con una clave nueva de la
	 * secuencia TR_S_TEDI, y la deja en <i>textoDispFirma</i>. Los firmantes definidos lo referencian por
	 * esa clave (TEDI_X_TEDI).
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Ningún DAO escribe esta tabla, así que la sentencia se construye aquí.
	 *
	 * @param textoDispFirma texto y tipo de la disposición; recibe la clave asignada
	 * @return clave asignada al texto (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la fila
	 */
	public TpoPK insertarTextoDisposicionFirma(TrTextoDisposicionFirma textoDispFirma) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				TpoPK idTexto = new TpoPK(conexion.obtenerValorSecuencia("TR_S_TEDI"));
				StringBuffer query = new StringBuffer("INSERT INTO TR_TEXTOS_DISPOSICIONES (X_TEDI, T_TEXTO, V_TIPO) VALUES (?,?,?)");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					pstmt.setBigDecimal(1, idTexto.getPkVal());
					pstmt.setString(2, textoDispFirma.getTEXTO());
					pstmt.setString(3, textoDispFirma.getTIPO());
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					if (pstmt.executeUpdate() > 0) {
						textoDispFirma.setREFTEXTODISP(idTexto);
						id = idTexto;
					}
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de acto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoActo datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoActo(TrTipoActo tipoActo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrTipoActoDAO(conexion).insertarTipoActo(tipoActo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de certificado.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipocertificado datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoCertificado(TrTipoCertificado tipocertificado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrCertificadoDAO(conexion).insertarTipoCertificado(tipocertificado);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la asociación de un tipo de certificado a una definición de procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoCProcedimiento datos de la fila que se inserta
	 * @param idTipoCertificado recibe la clave del tipo de certificado
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarTipoCertificadoDefProcedimiento(TrTipoCertificadoProcedimiento tipoCProcedimiento, TpoPK idTipoCertificado, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(tipoCProcedimiento.getREFDEFPROC(), true);
				new TrTipoCertificadoProcedimientoDAO(conexion).insertarTipoCertificadoDefProcedimiento(tipoCProcedimiento, idDefProcedimiento, idTipoCertificado);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta el tipo de componente.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoComponente datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoComponente(TrTipoComponente tipoComponente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrTipoComponenteDAO(conexion).insertarTipoComponente(tipoComponente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de contacto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoContacto datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoContacto(TrTipoContacto tipoContacto) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrTipoContactoDAO(conexion).insertarTipoContacto(tipoContacto);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de documento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoProcedimiento datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoDocumento(TrTipoDocumento tipoProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrTipoDocumentoDAO(conexion).insertarTipoDocumento(tipoProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de documento ENI.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoDocENI datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoDocumentoENI(TrTipoDocumentoEni tipoDocENI) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrTipoDocumentoEniDAO(conexion).insertarTipoDocumentoEni(tipoDocENI);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de expediente.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoExpediente datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoExpediente(TrTipoExpediente tipoExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrTipoExpedienteDAO(conexion).insertarTipoExpediente(tipoExpediente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de identificador.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve null.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoIdentificador datos de la fila que se inserta
	 * @return código de la fila insertada (null si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public String insertarTipoIdentificador(TrTipoIdentificador tipoIdentificador) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String codigo = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				codigo = new ralreria.bd.trapi.tpo.dao.TrTipoIdentificadorDAO(conexion).insertarTipoIdentificador(tipoIdentificador);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return codigo;
	}

	/**
	 * Inserta el tipo de indicación.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoIndicacion datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoIndicacion(TrTipoIndicacion tipoIndicacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrTipoIndicacionDAO(conexion).insertarTipoIndicacion(tipoIndicacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de normativa.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoNormativa datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoNormativa(TrTipoNormativa tipoNormativa) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrTipoNormativaDAO(conexion).insertarTipoNormativa(tipoNormativa);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de organismo.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoOrganismo datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoOrganismo(TrTipoOrganismo tipoOrganismo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrTipoOrganismoDAO(conexion).insertarTipoOrganismo(tipoOrganismo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de organización.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve null.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoOrganizacion datos de la fila que se inserta
	 * @return código de la fila insertada (null si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public String insertarTipoOrganizacion(TrTipoOrganizacion tipoOrganizacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String codigo = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				codigo = new TrTipoOrganizacionDAO(conexion).insertarTipoOrganizacion(tipoOrganizacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return codigo;
	}

	/**
	 * Inserta el tipo de pago.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipopago datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoPago(TrTipoPago tipopago) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrTipoPagoDAO(conexion).insertarTipoPago(tipopago);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de párrafo.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoParrafo datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoParrafo(TrTipoParrafo tipoParrafo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrTipoParrafoDAO(conexion).insertarTipoParrafo(tipoParrafo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de publicación.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoPublicacion datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoPublicacion(TrTipoPublicacion tipoPublicacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrTipoPublicacionDAO(conexion).insertarTipoPublicacion(tipoPublicacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de relación.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoRelacion datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTipoRelacion(TrTipoRelacion tipoRelacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrTipoRelacionDAO(conexion).insertarTipoRelacion(tipoRelacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el tipo de vía.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve null.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoVia datos de la fila que se inserta
	 * @return código de la fila insertada (null si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public String insertarTipoVia(TrTipoVia tipoVia) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String codigo = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				codigo = new ralreria.bd.trapi.tpo.dao.TrTipoViaDAO(conexion).insertarTipoVia(tipoVia);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return codigo;
	}

	/**
	 * Inserta la transición de una definición de procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param transicionDProcedimiento datos de la fila que se inserta
	 * @param idTransicion recibe la clave de la transición
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarTransicionDefProcedimiento(TrTransicionDefProcedimiento transicionDProcedimiento, TpoPK idTransicion, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(transicionDProcedimiento.getREFDEFPROC(), true);
				new TrTransicionDefProcedimientoDAO(conexion).insertarTransicionDefProcedimiento(transicionDProcedimiento, idTransicion, idDefProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta la representación gráfica de una transición.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param transicionGr datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarTransicionGr(TrTransicionGr transicionGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new TrTransicionGrDAO(conexion).insertarTransicionGr(transicionGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta el permiso de un perfil de usuario sobre una transición del procedimiento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param transicionPerfil datos de la fila que se inserta
	 * @param idTransicion recibe la clave de la transición
	 * @param idPerfil recibe la clave del perfil de usuario
	 * @param idFase recibe la clave de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarTransicionPerfil(TrTransicionPerfil transicionPerfil, TpoPK idTransicion, TpoPK idPerfil, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(transicionPerfil.getTRANDEFPROC().getREFDEFPROC(), true);
				new TrTransicionPerfilDAO(conexion).insertarTransicionPerfil(transicionPerfil, idFase, idTransicion, idPerfil);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta el usuario.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve null.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param usuario datos de la fila que se inserta
	 * @return código de la fila insertada (null si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public String insertarUsuario(TrUsuario usuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String codigo = null;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				codigo = new ralreria.bd.trapi.tpo.dao.TrUsuarioDAO(conexion).insertarUsuario(usuario);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return codigo;
	}

	/**
	 * Inserta la asignación de un perfil a un usuario.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param usuarioPerfilUsuario datos de la fila que se inserta
	 * @param idPerfilUsuario recibe la clave del perfil de usuario
	 * @param usuario recibe el código del usuario
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarUsuarioPerfilUsuario(TrUsuarioPerfilUsuario usuarioPerfilUsuario, TpoPK idPerfilUsuario, TpoString usuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrUsuarioPerfilUsuarioDAO(conexion).insertarUsuarioPerfilUsuario(usuarioPerfilUsuario, idPerfilUsuario, usuario);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta la variable.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve una clave 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param variable datos de la fila que se inserta
	 * @return clave asignada a la fila insertada (0 si no se insertó)
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public TpoPK insertarVariable(TrVariable variable) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TpoPK id = new TpoPK(BigDecimal.valueOf(0));
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				id = new ralreria.bd.trapi.tpo.dao.TrVariableDAO(conexion).insertarVariable(variable);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return id;
	}

	/**
	 * Inserta la asociación de una variable a un tipo de documento.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param variableTipoProcedimiento datos de la fila que se inserta
	 * @param idVariable recibe la clave de la variable
	 * @param idTipoProcedimiento recibe la clave del tipo de documento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarVariableTipoDocumento(TrVariableTipoDocumento variableTipoProcedimiento, TpoPK idVariable, TpoPK idTipoProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				new TrVariableTipoDocumentoDAO(conexion).insertarVariableTipoDocumento(variableTipoProcedimiento, idTipoProcedimiento, idVariable);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Inserta la versión de una definición de procedimiento (su vigencia para un tipo de expediente).
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Los demás argumentos son de salida: el DAO los pone a 0 (o null) y, si se inserta la fila,
	 * los rellena con las claves de la fila insertada.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param versionDProcedimiento datos de la fila que se inserta
	 * @param idVersion recibe la clave del tipo de expediente de la versión
	 * @param idDefProcedimiento recibe la clave de la definición de procedimiento
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void insertarVersionDefProcedimiento(TrVersionDefProcedimiento versionDProcedimiento, TpoPK idVersion, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(versionDProcedimiento.getDEFPROC().getREFDEFPROC(), true);
				new ralreria.bd.trapi.tpo.dao.TrVersionDefProcedimientoDAO(conexion).insertarVersionDefProcedimiento(versionDProcedimiento, idDefProcedimiento, idVersion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica la acción con los datos de <i>accion</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param accion datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarAccion(TrAccion accion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrAccionDAO(conexion).modificarAccion(accion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la acción de un bloque permitido con los datos de <i>accionBloquePermitido</i>; la
	 * clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param accionBloquePermitido datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarAccionBloquePermitido(TrAccionBloquePermitido accionBloquePermitido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(accionBloquePermitido.getDEFPROC().getREFDEFPROC(), true);
				n = new TrAccionBloquePermitidoDAO(conexion).modificarAccionBloquePermitido(accionBloquePermitido);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la acción de un documento permitido con los datos de <i>accionDocPermitido</i>; la
	 * clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param accionDocPermitido datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarAccionDocumentoPermitido(TrAccionDocumentoPermitido accionDocPermitido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(accionDocPermitido.getDEFPROC().getREFDEFPROC(), true);
				n = new TrAccionDocumentoPermitidoDAO(conexion).modificarAccionDocumentoPermitido(accionDocPermitido);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la acción de una transición con los datos de <i>accionTransicion</i>; la clave de la
	 * fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param accionTransicion datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarAccionTransicion(TrAccionTransicion accionTransicion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(accionTransicion.getDEFPROC().getREFDEFPROC(), true);
				n = new ralreria.bd.trapi.tpo.dao.TrAccionTransicionDAO(conexion).modificarAccionTransicion(accionTransicion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el ámbito de ley con los datos de <i>ambitoLey</i>; la clave de la fila viaja dentro
	 * del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param ambitoLey datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarAmbitoLey(TrAmbitoLey ambitoLey) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrAmbitoLeyDAO(conexion).modificarAmbitoLey(ambitoLey);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el aviso con los datos de <i>aviso</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param aviso datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarAviso(TrAviso aviso) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrAvisoDAO(conexion).modificarAviso(aviso);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el aviso de un bloque permitido con los datos de <i>avisoBloquePermitido</i>; la clave
	 * de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param avisoBloquePermitido datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarAvisoBloquePermitido(TrAvisoBloquePermitido avisoBloquePermitido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(avisoBloquePermitido.getDEFPROC().getREFDEFPROC(), true);
				n = new TrAvisoBloquePermitidoDAO(conexion).modificarAvisoBloquePermitido(avisoBloquePermitido);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el aviso de un documento permitido con los datos de <i>avisoDocPermitido</i>; la clave
	 * de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param avisoDocPermitido datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarAvisoDocumentoPermitido(TrAvisoDocumentoPermitido avisoDocPermitido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(avisoDocPermitido.getDEFPROC().getREFDEFPROC(), true);
				n = new TrAvisoDocumentoPermitidoDAO(conexion).modificarAvisoDocumentoPermitido(avisoDocPermitido);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el aviso de una transición con los datos de <i>avisoTransicion</i>; la clave de la fila
	 * viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param avisoTransicion datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarAvisoTransicion(TrAvisoTransicion avisoTransicion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(avisoTransicion.getDEFPROC().getREFDEFPROC(), true);
				n = new TrAvisoTransicionDAO(conexion).modificarAvisoTransicion(avisoTransicion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el bloque con los datos de <i>bloque</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param bloque datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarBloque(TrBloque bloque) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrBloqueDAO(conexion).modificarBloque(bloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el bloque permitido de una definición de procedimiento con los datos de
	 * <i>bloquePermitidoDPro</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param bloquePermitidoDPro datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarBloquePermitidoDefProc(TrBloquePermitidoDefProc bloquePermitidoDPro) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(bloquePermitidoDPro.getREFDEFPROC(), true);
				n = new TrBloquePermitidoDefProcDAO(conexion).modificarBloquePermitidoDefProc(bloquePermitidoDPro);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la caducidad con los datos de <i>caducidad</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param caducidad datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarCaducidad(TrCaducidad caducidad) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(caducidad.getDEFPROC().getREFDEFPROC(), true);
				n = new TrCaducidadDAO(conexion).modificarCaducidad(caducidad);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Cambia la clave del usuario <i>id</i> por <i>clave</i>.
	 * <p>
	 * Cada usuario puede cambiar su propia clave; la de otro usuario solo la cambia quien tiene el rol
	 * TR_R_ADMINISTRADOR. Sin ese permiso no se toca la base de datos y se devuelve 0.
	 *
	 * @param id código del usuario
	 * @param clave nueva clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarClaveUsuario(String id, String clave) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		boolean propia = id != null && id.equalsIgnoreCase(strUsuario);
		if (propia || comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrUsuarioDAO(conexion).modificarClave(id, clave);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el componente con los datos de <i>componente</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param componente datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarComponente(TrComponente componente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrComponenteDAO(conexion).modificarComponente(componente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la condición, acción o aviso con los datos de <i>condAccAvi</i>; la clave de la fila
	 * viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condAccAvi datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarCondAccAvi(TrCondicionAccion condAccAvi) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrCondicionAccionDAO(conexion).modificarCondicionAccion(condAccAvi);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la condición, acción o aviso de un bloque permitido con los datos de
	 * <i>condAccAvBloquePerm</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condAccAvBloquePerm datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarCondAccAviBloquePermitido(TrCondAccionBloquePermitido condAccAvBloquePerm) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(condAccAvBloquePerm.getDEFPROC().getREFDEFPROC(), true);
				n = new TrCondAccionBloquePermitidoDAO(conexion).modificarCondAccionBloquePermitido(condAccAvBloquePerm);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la condición, acción o aviso de un documento permitido con los datos de
	 * <i>condAccAviDocPermitido</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condAccAviDocPermitido datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarCondAccAviDocumentoPermitido(TrCondAccionDocumentoPermitido condAccAviDocPermitido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(condAccAviDocPermitido.getDEFPROC().getREFDEFPROC(), true);
				n = new TrCondAccionDocumentoPermitidoDAO(conexion).modificarCondAccionDocumentoPermitido(condAccAviDocPermitido);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la condición, acción o aviso de una transición con los datos de <i>condAccAviTrans</i>;
	 * la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condAccAviTrans datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarCondAccAviTransicion(TrCondAccionTransicion condAccAviTrans) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(condAccAviTrans.getDEFPROC().getREFDEFPROC(), true);
				n = new TrCondAccionTransicionDAO(conexion).modificarCondAccionTransicion(condAccAviTrans);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la condición con los datos de <i>condicion</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condicion datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarCondicion(TrCondicion condicion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrCondicionDAO(conexion).modificarCondicion(condicion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la condición de un bloque permitido con los datos de <i>condBloquePermitido</i>; la
	 * clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condBloquePermitido datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarCondicionBloquePermitido(TrCondicionBloquePermitido condBloquePermitido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(condBloquePermitido.getDEFPROC().getREFDEFPROC(), true);
				n = new TrCondicionBloquePermitidoDAO(conexion).modificarCondicionBloquePermitido(condBloquePermitido);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la condición de un documento permitido con los datos de <i>condDocPermitido</i>; la
	 * clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condDocPermitido datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarCondicionDocumentoPermitido(TrCondicionDocumentoPermitido condDocPermitido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(condDocPermitido.getDEFPROC().getREFDEFPROC(), true);
				n = new TrCondicionDocumentoPermitidoDAO(conexion).modificarCondicionDocumentoPermitido(condDocPermitido);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la condición de una transición con los datos de <i>condicionTransicion</i>; la clave de
	 * la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param condicionTransicion datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarCondicionTransicion(TrCondicionTransicion condicionTransicion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(condicionTransicion.getDEFPROC().getREFDEFPROC(), true);
				n = new ralreria.bd.trapi.tpo.dao.TrCondicionTransicionDAO(conexion).modificarCondicionTransicion(condicionTransicion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la consulta de plantilla múltiple con los datos de <i>consplantmult</i>; la clave de la
	 * fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param consplantmult datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarConsPlantMult(TrConsPlantMult consplantmult) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrConsPlanMultDAO(conexion).modificarConsultaPlantillaMultiple(consplantmult);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la constante de un sistema con los datos de <i>constante</i>; la clave de la fila viaja
	 * dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Después se vacían las cachés de constantes del perfil (la del API y las de los DAO) para que
	 * ninguna lectura devuelva el valor anterior ni la ausencia guardada de la constante.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param constante datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarConstante(TrConstante constante) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrConstanteDAO(conexion).modificarConstante(constante, activaCacheConstantes, strPerfil);
				limpiarCachesConstantes();
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la constante general con los datos de <i>constanteGeneral</i>; la clave de la fila
	 * viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Después se vacían las cachés de constantes del perfil (la del API y las de los DAO) para que
	 * ninguna lectura devuelva el valor anterior ni la ausencia guardada de la constante.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param constanteGeneral datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarConstanteGeneral(TrConstanteGn constanteGeneral) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrConstanteGnDAO(conexion).modificarConstanteGn(constanteGeneral, activaCacheConstantes, strPerfil);
				limpiarCachesConstantes();
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el dato de configuración de un componente con los datos de <i>datoComponente</i>; la
	 * clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param datoComponente datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarDatoComponente(TrDatoComponente datoComponente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrDatoComponenteDAO(conexion).modificarDatoComponente(datoComponente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el dato de un tipo de pago con los datos de <i>datoTipoPago</i>; la clave de la fila
	 * viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param datoTipoPago datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarDatoTipoPago(TrDatoTipoPago datoTipoPago) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrDatoTipoPagoDAO(conexion).modificarDatoTipoPago(datoTipoPago);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la definición de procedimiento con los datos de <i>defProcedimiento</i>; la clave de la
	 * fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param defProcedimiento datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarDefProcedimiento(TrDefProcedimiento defProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(defProcedimiento.getREFDEFPROC(), true);
				n = new ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAO(conexion).modificarDefProcedimiento(defProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la representación gráfica de una definición de procedimiento con los datos de
	 * <i>defProcedimientoGr</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param defProcedimientoGr datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarDefProcedimientoGr(TrDefProcedimientoGr defProcedimientoGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(defProcedimientoGr.getDEFPROCC().getREFDEFPROC(), true);
				n = new TrDefProcedimientoGrDAO(conexion).modificarDefProcedimientoGr(defProcedimientoGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el día festivo con los datos de <i>diaFestivo</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param diaFestivo datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarDiaFestivo(TrDiaFestivo diaFestivo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrDiaFestivoDAO(conexion).modificarDiaFestivo(diaFestivo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el documento delegado con los datos de <i>documentoDelegado</i>; la clave de la fila
	 * viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param documentoDelegado datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarDocumentoDelegado(TrDocumentoDelegado documentoDelegado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrDocumentoDelegadoDAO(conexion).modificarDocumentoDelegado(documentoDelegado);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el documento permitido de una definición de procedimiento con los datos de
	 * <i>docPermitidoDPro</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param docPermitidoDPro datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarDocumentoPermitidoDefProc(TrDocumentoPermitidoDefProc docPermitidoDPro) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(docPermitidoDPro.getREFDEFPROC(), true);
				n = new TrDocumentoPermitidoDefProcDAO(conexion).modificarDocumentoPermitidoDefProc(docPermitidoDPro);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el empleado con los datos de <i>empleado</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param empleado datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarEmpleado(TrEmpleado empleado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrEmpleadoDAO(conexion).modificarEmpleado(empleado);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el mensaje de un error de TR_ERRORES; el número del error de <i>error</i> identifica la fila.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Ningún DAO escribe esta tabla (TrErrorDAO solo la lee), así que la sentencia se construye aquí.
	 *
	 * @param error error con su número (REFERROR) y el nuevo mensaje
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarError(TrError error) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				StringBuffer query = new StringBuffer("UPDATE TR_ERRORES SET T_MENSAJE = ? WHERE X_ERRO = ?");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					pstmt.setString(1, error.getMENSAJE());
					pstmt.setBigDecimal(2, error.getREFERROR().getPkVal());
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					n = pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el extremo gráfico de una transición con los datos de <i>extremoTransicionGr</i>; la
	 * clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param extremoTransicionGr datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarExtremoTransicionGr(TrExtremoTransicionGr extremoTransicionGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrExtremoTransicionGrDAO(conexion).modificarExtremoTransicionGr(extremoTransicionGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la fase con los datos de <i>fase</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param fase datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarFase(TrFase fase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				if (fase.getDEFPROC() != null && fase.getDEFPROC().getREFDEFPROC() != null) {
					comprobarDefProcedimiento(fase.getDEFPROC().getREFDEFPROC(), true);
				}
				n = new ralreria.bd.trapi.tpo.dao.TrFaseDAO(conexion).modificarFase(fase);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la firma con los datos de <i>firma</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param firma datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarFirma(TrFirma firma) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrFirmaDAO(conexion).modificarFirma(firma);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la asociación de un firmante definido a un tipo de documento con los datos de
	 * <i>firmaTipoProc</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param firmaTipoProc datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarFirmaTipoDocumento(TrFirmaTipoDocumento firmaTipoProc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrFirmaTipoDocumentoDAO(conexion).modificarFirmaTipoDocumento(firmaTipoProc);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el firmante definido con los datos de <i>firmanteDefinido</i>; la clave de la fila
	 * viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param firmanteDefinido datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarFirmanteDefinido(TrFirmanteDefinido firmanteDefinido) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrFirmanteDefinidoDAO(conexion).modificarFirmanteDefinido(firmanteDefinido);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la imagen de TR_IMAGENES cuya clave lleva <i>imagen</i>. Como TrImagen no tiene más datos
	 * que la clave, solo se anotan el usuario que la modifica (auditoría); el resultado dice si la imagen
	 * existe.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 *
	 * @param imagen imagen que se modifica, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarImagen(TrImagen imagen) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				StringBuffer query = new StringBuffer("UPDATE TR_IMAGENES SET MODIFICADO_API = ? WHERE X_IMAG = ?");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), 1);
					pstmt.setBigDecimal(i, imagen.getREFIMAGEN().getPkVal());
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					n = pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica una indicación de la ficha de un procedimiento (TR_INDICACIONES_FICHA) con los datos de
	 * <i>indicacionFicha</i>; su clave identifica la fila.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento de la indicación no puede estar bloqueada por otro usuario.
	 * Ningún DAO escribe esta tabla, así que la sentencia se construye aquí.
	 *
	 * @param indicacionFicha indicación con su clave y los nuevos datos
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarIndicacionFicha(TrIndicacionFicha indicacionFicha) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(indicacionFicha.getREFDEFPROC(), true);
				StringBuffer query = new StringBuffer("UPDATE TR_INDICACIONES_FICHA");
				query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				query.append(" TIEV_X_TIEV = ?, TIIN_X_TIIN = ?, N_ORDEN = ?, T_INDICACION = ? WHERE X_INFI = ?");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), 1);
					pstmt.setBigDecimal(i++, indicacionFicha.getREFDEFPROC().getPkVal());
					pstmt.setBigDecimal(i++, indicacionFicha.getTIPOINDICACION().getREFTIPOIND().getPkVal());
					if (indicacionFicha.getORDEN() != null) {
						pstmt.setInt(i++, indicacionFicha.getORDEN().intValue());
					} else {
						pstmt.setNull(i++, Types.NUMERIC);
					}
					pstmt.setString(i++, indicacionFicha.getINDICACION());
					pstmt.setBigDecimal(i++, indicacionFicha.getREFINDICACIONFICHA().getPkVal());
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					n = pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el metadato con los datos de <i>metadato</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param metadato datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarMetadato(TrMetadato metadato) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrMetadatoDAO(conexion).modificarMetadato(metadato);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la metafase con los datos de <i>metafase</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param metafase datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarMetafase(TrMetafase metafase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrMetafaseDAO(conexion).modificarMetafase(metafase);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la representación gráfica de una metafase con los datos de <i>metaFaseGr</i>; la clave
	 * de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param metaFaseGr datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarMetafaseGr(TrMetafaseGr metaFaseGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrMetafaseGrDAO(conexion).modificarMetafaseGr(metaFaseGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el municipio con los datos de <i>municipio</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param municipio datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarMunicipio(TrMunicipio municipio) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrMunicipioDAO(conexion).modificarMunicipio(municipio);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el nodo gráfico de una transición con los datos de <i>nodoTransicionGr</i>; la clave de
	 * la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param nodoTransicionGr datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarNodoTransicionGr(TrNodoTransicionGr nodoTransicionGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrNodoTransicionGrDAO(conexion).modificarNodoTransicionGr(nodoTransicionGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la normativa con los datos de <i>normativa</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param normativa datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarNormativa(TrNormativa normativa) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrNormativaDAO(conexion).modificarNormativa(normativa);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el organismo con los datos de <i>organismo</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param organismo datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarOrganismo(TrOrganismo organismo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrOrganismoDAO(conexion).modificarOrganismo(organismo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la asociación de un organismo a un procedimiento con los datos de <i>organismoProc</i>;
	 * la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param organismoProc datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarOrganismoProcedimiento(TrOrganismoProcedimiento organismoProc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(organismoProc.getREFDEFPROC(), true);
				n = new ralreria.bd.trapi.tpo.dao.TrOrganismoProcedimientoDAO(conexion).modificarOrganismoProcedimiento(organismoProc);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el país con los datos de <i>pais</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param pais datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarPais(TrPais pais) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrPaisDAO(conexion).modificarPais(pais);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el parámetro con los datos de <i>parametro</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param parametro datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarParametro(TrParametro parametro) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrParametroDAO(conexion).modificarParametro(parametro);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la asociación de un parámetro a un bloque con los datos de <i>parametroBloque</i>; la
	 * clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param parametroBloque datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarParametroBloque(TrParametroBloque parametroBloque) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrParametroBloqueDAO(conexion).modificarParametroBloque(parametroBloque);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la asociación de un parámetro a una variable con los datos de <i>parametroVariable</i>;
	 * la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param parametroVariable datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarParametroVariable(TrParametroVariable parametroVariable) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrParametroVariableDAO(conexion).modificarParametroVariable(parametroVariable);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el perfil de usuario con los datos de <i>perfilUsuario</i>; la clave de la fila viaja
	 * dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param perfilUsuario datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarPerfilUsuario(TrPerfilUsuario perfilUsuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrPerfilUsuarioDAO(conexion).modificarPerfilUsuario(perfilUsuario);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la plantilla con los datos de <i>plantilla</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param plantilla datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarPlantilla(TrPlantilla plantilla) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrPlantillaDAO(conexion).modificarPlantilla(plantilla);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la plantilla de un procedimiento con los datos de <i>plantillaProc</i>; la clave de la
	 * fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param plantillaProc datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarPlantillaProcedimiento(TrPlantillaProcedimiento plantillaProc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(plantillaProc.getREFDEFPROC(), true);
				n = new TrPlantillaProcedimientoDAO(conexion).modificarPlantillaProcedimiento(plantillaProc);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la provincia con los datos de <i>provincia</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param provincia datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarProvincia(TrProvincia provincia) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrProvinciaDAO(conexion).modificarProvincia(provincia);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el puesto de trabajo con los datos de <i>puestoTrabajo</i>; la clave de la fila viaja
	 * dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param puestoTrabajo datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarPuestoTrabajo(TrPuestoTrabajo puestoTrabajo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrPuestoTrabajoDAO(conexion).modificarPuestoTrabajo(puestoTrabajo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}
	/**
	 * Modifica la razón de interés con los datos de <i>razonInteres</i>; la clave de la fila viaja dentro
	 * del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param razonInteres datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarRazonInteres(TrRazonInteres razonInteres) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrRazonInteresDAO(conexion).modificarRazonInteres(razonInteres);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la asociación de una razón de interés a un procedimiento (comentario, obligatoriedad en la
	 * relación con la aplicación electrónica y cardinalidades) con los datos de
	 * <i>razonInteresDProcedimiento</i>; la fila se localiza por el procedimiento y la razón de interés que
	 * lleva el objeto. El resultado solo se ve en las claves de salida.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param razonInteresDProcedimiento datos nuevos de la fila, con sus claves
	 * @param idRazonInteres recibe la clave de la razón de interés de la fila modificada (0 si no se
	 *         modificó ninguna); puede ser null
	 * @param idDefProcedimiento recibe la clave del procedimiento de la fila modificada (0 si no se
	 *         modificó ninguna); puede ser null
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void modificarRazonInteresDefProcedimiento(TrRazonInteresProcedimiento razonInteresDProcedimiento, TpoPK idRazonInteres, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(razonInteresDProcedimiento.getREFDEFPROC(), true);
				new ralreria.bd.trapi.trapiui.tpo.dao.TrRazonInteresProcedimientoDAO(conexion).modificarRazonInteresDefProcedimiento(razonInteresDProcedimiento,
						(idDefProcedimiento != null) ? idDefProcedimiento : new TpoPK(), (idRazonInteres != null) ? idRazonInteres : new TpoPK());
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica la asociación de una razón de interés (de un procedimiento) a un documento permitido con los
	 * datos de <i>razonInteresDocumento</i>; la fila se localiza por el procedimiento, la razón de interés y
	 * el documento permitido que lleva el objeto. El resultado solo se ve en las claves de salida.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param razonInteresDocumento datos nuevos de la fila, con sus claves
	 * @param idRazonInteres recibe la clave de la razón de interés de la fila modificada (0 si no se
	 *         modificó ninguna); puede ser null
	 * @param idDefProcedimiento recibe la clave del documento permitido de la fila modificada (0 si no se
	 *         modificó ninguna); puede ser null
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public void modificarRazonInteresDocumento(TrRazonInteresDocumento razonInteresDocumento, TpoPK idRazonInteres, TpoPK idDefProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(razonInteresDocumento.getRAZONINTPROC().getREFDEFPROC(), true);
				new ralreria.bd.trapi.trapiui.tpo.dao.TrRazonInteresDocumentoDAO(conexion).modificarRazonInteresDocumento(razonInteresDocumento, idDefProcedimiento, idRazonInteres);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
	}

	/**
	 * Modifica la relación con los datos de <i>relacion</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param relacion datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarRelacion(TrRelacion relacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrRelacionDAO(conexion).modificarRelacion(relacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el sistema con los datos de <i>sistema</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param sistema datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarSistema(TrSistema sistema) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrSistemaDAO(conexion).modificarSistema(sistema);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el texto de disposición de firma con los datos de <i>textoDispFirma</i> (texto y tipo);
	 * la clave de la fila (X_TEDI) viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Ningún DAO escribe TR_TEXTOS_DISPOSICIONES, así que la sentencia se construye aquí.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param textoDispFirma datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTextoDisposicionFirma(TrTextoDisposicionFirma textoDispFirma) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				StringBuffer query = new StringBuffer("UPDATE TR_TEXTOS_DISPOSICIONES SET T_TEXTO = ?, V_TIPO = ? WHERE X_TEDI = ?");
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					pstmt.setString(1, textoDispFirma.getTEXTO());
					pstmt.setString(2, textoDispFirma.getTIPO());
					pstmt.setBigDecimal(3, (textoDispFirma.getREFTEXTODISP() == null) ? null : textoDispFirma.getREFTEXTODISP().getPkVal());
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					n = pstmt.executeUpdate();
				}
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de acto con los datos de <i>tipoActo</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoActo datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoActo(TrTipoActo tipoActo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoActoDAO(conexion).modificarTipoActo(tipoActo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de certificado con los datos de <i>tipoc</i>; la clave de la fila viaja dentro del
	 * objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoc datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoCertificado(TrTipoCertificado tipoc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.trapiui.tpo.dao.TrCertificadoDAO(conexion).modificarTipoCertificado(tipoc);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la asociación de un tipo de certificado a un procedimiento con los datos de
	 * <i>tipoCProcedimiento</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoCProcedimiento datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoCertificadoDefProcedimiento(TrTipoCertificadoProcedimiento tipoCProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(tipoCProcedimiento.getREFDEFPROC(), true);
				n = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoCertificadoProcedimientoDAO(conexion).modificarTipoCertificadoDefProcedimiento(tipoCProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de componente con los datos de <i>tipoComponente</i>; la clave de la fila viaja
	 * dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoComponente datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoComponente(TrTipoComponente tipoComponente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoComponenteDAO(conexion).modificarTipoComponente(tipoComponente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de contacto con los datos de <i>tipoContacto</i>; la clave de la fila viaja dentro
	 * del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoContacto datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoContacto(TrTipoContacto tipoContacto) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoContactoDAO(conexion).modificarTipoContacto(tipoContacto);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de documento con los datos de <i>tipoProcedimiento</i>; la clave de la fila viaja
	 * dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoProcedimiento datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoDocumento(TrTipoDocumento tipoProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoDocumentoDAO(conexion).modificarTipoDocumento(tipoProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo documental ENI con los datos de <i>tipodoc</i>; la clave de la fila viaja dentro
	 * del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipodoc datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoDocumentoENI(TrTipoDocumentoEni tipodoc) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoDocumentoEniDAO(conexion).modificarTipoDocumentoEni(tipodoc);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de expediente con los datos de <i>tipoExpediente</i>; la clave de la fila viaja
	 * dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoExpediente datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoExpediente(TrTipoExpediente tipoExpediente) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoExpedienteDAO(conexion).modificarTipoExpediente(tipoExpediente);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de identificador con los datos de <i>tipoIdentificador</i>; la clave de la fila
	 * viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoIdentificador datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoIdentificador(TrTipoIdentificador tipoIdentificador) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoIdentificadorDAO(conexion).modificarTipoIdentificador(tipoIdentificador);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de indicación con los datos de <i>tipoIndicacion</i>; la clave de la fila viaja
	 * dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoIndicacion datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoIndicacion(TrTipoIndicacion tipoIndicacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoIndicacionDAO(conexion).modificarTipoIndicacion(tipoIndicacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de normativa con los datos de <i>tipoNormativa</i>; la clave de la fila viaja
	 * dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoNormativa datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoNormativa(TrTipoNormativa tipoNormativa) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoNormativaDAO(conexion).modificarTipoNormativa(tipoNormativa);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de organismo con los datos de <i>tipoOrganismo</i>; la clave de la fila viaja
	 * dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoOrganismo datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoOrganismo(TrTipoOrganismo tipoOrganismo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoOrganismoDAO(conexion).modificarTipoOrganismo(tipoOrganismo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de organización con los datos de <i>tipoOrganizacion</i>; la clave de la fila viaja
	 * dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoOrganizacion datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoOrganizacion(TrTipoOrganizacion tipoOrganizacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoOrganizacionDAO(conexion).modificarTipoOrganizacion(tipoOrganizacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de pago con los datos de <i>tipop</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipop datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoPago(TrTipoPago tipop) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoPagoDAO(conexion).modificarTipoPago(tipop);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de párrafo con los datos de <i>tipoParrafo</i>; la clave de la fila viaja dentro
	 * del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoParrafo datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoParrafo(TrTipoParrafo tipoParrafo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoParrafoDAO(conexion).modificarTipoParrafo(tipoParrafo);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de publicación con los datos de <i>tipoPublicacion</i>; la clave de la fila viaja
	 * dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoPublicacion datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoPublicacion(TrTipoPublicacion tipoPublicacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoPublicacionDAO(conexion).modificarTipoPublicacion(tipoPublicacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de relación con los datos de <i>tipoRelacion</i>; la clave de la fila viaja dentro
	 * del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoRelacion datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoRelacion(TrTipoRelacion tipoRelacion) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTipoRelacionDAO(conexion).modificarTipoRelacion(tipoRelacion);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el tipo de vía con los datos de <i>tipoVia</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param tipoVia datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTipoVia(TrTipoVia tipoVia) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrTipoViaDAO(conexion).modificarTipoVia(tipoVia);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la transición del procedimiento con los datos de <i>transicionDProcedimiento</i>; la clave
	 * de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param transicionDProcedimiento datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTransicionDefProcedimiento(TrTransicionDefProcedimiento transicionDProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(transicionDProcedimiento.getREFDEFPROC(), true);
				n = new TrTransicionDefProcedimientoDAO(conexion).modificarTransicionDefProcedimiento(transicionDProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la representación gráfica de la transición con los datos de <i>transicionGr</i>; la clave
	 * de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param transicionGr datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTransicionGr(TrTransicionGr transicionGr) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new TrTransicionGrDAO(conexion).modificarTransicionGr(transicionGr);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el permiso de un perfil de usuario sobre una transición del procedimiento con los datos de
	 * <i>transicionPerfil</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param transicionPerfil datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarTransicionPerfil(TrTransicionPerfil transicionPerfil) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(transicionPerfil.getTRANDEFPROC().getREFDEFPROC(), true);
				n = new TrTransicionPerfilDAO(conexion).modificarTransicionPerfil(transicionPerfil);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica el usuario con los datos de <i>usuario</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param usuario datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarUsuario(TrUsuario usuario) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrUsuarioDAO(conexion).modificarUsuario(usuario);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la variable con los datos de <i>variable</i>; la clave de la fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param variable datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarVariable(TrVariable variable) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				n = new ralreria.bd.trapi.tpo.dao.TrVariableDAO(conexion).modificarVariable(variable);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Modifica la versión del procedimiento con los datos de <i>versionDProcedimiento</i>; la clave de la
	 * fila viaja dentro del objeto.
	 * <p>
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * La definición de procedimiento afectada no puede estar bloqueada por otro usuario.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param versionDProcedimiento datos nuevos de la fila, con su clave
	 * @return número de filas modificadas
	 * @throws TrException si se ha perdido la conexión o la base de datos rechaza la operación
	 */
	public int modificarVersionDefProcedimiento(TrVersionDefProcedimiento versionDProcedimiento) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarDefProcedimiento(versionDProcedimiento.getDEFPROC().getREFDEFPROC(), true);
				n = new ralreria.bd.trapi.tpo.dao.TrVersionDefProcedimientoDAO(conexion).modificarVersionDefProcedimiento(versionDProcedimiento);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}

	/**
	 * Obtiene las acciones que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idAccion</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idAccion clave de la acción; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrAccion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrAccion[] obtenerAccion(TpoPK idAccion, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrAccion[] lista = new TrAccion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrAccionDAO(conexion).obtenerAccion(idAccion, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las acciones asociadas a bloques permitidos de un procedimiento que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idAccion clave de la acción; null para no filtrar por ella
	 * @param idBloque clave del bloque permitido; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrAccionBloquePermitido (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrAccionBloquePermitido[] obtenerAccionBloquePermitido(TpoPK idAccion, TpoPK idBloque, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrAccionBloquePermitido[] lista = new TrAccionBloquePermitido[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrAccionBloquePermitidoDAO(conexion).obtenerAccionBloquePermitido(idAccion, idDefProcedimiento, idBloque, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las acciones asociadas a documentos permitidos en las fases de un procedimiento que cumplen
	 * la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idAccion clave de la acción; null para no filtrar por ella
	 * @param idDocumento clave del tipo de documento; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param idFase clave de la fase; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrAccionDocumentoPermitido (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrAccionDocumentoPermitido[] obtenerAccionDocumentoPermitido(TpoPK idAccion, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrAccionDocumentoPermitido[] lista = new TrAccionDocumentoPermitido[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrAccionDocumentoPermitidoDAO(conexion).obtenerAccionDocumentoPermitido(idDocumento, idDefProcedimiento, idFase, idAccion, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las acciones asociadas a transiciones de un procedimiento que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idAccion clave de la acción; null para no filtrar por ella
	 * @param idTransicion clave de la transición; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrAccionTransicion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrAccionTransicion[] obtenerAccionTransicion(TpoPK idAccion, TpoPK idTransicion, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrAccionTransicion[] lista = new TrAccionTransicion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrAccionTransicionDAO(conexion).obtenerAccionTransicion(idAccion, idTransicion, idDefProcedimiento, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los ámbitos de ley que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idAmbitoLey</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idAmbitoLey clave del ámbito de ley; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrAmbitoLey (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrAmbitoLey[] obtenerAmbitoLey(TpoPK idAmbitoLey, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrAmbitoLey[] lista = new TrAmbitoLey[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrAmbitoLeyDAO(conexion).obtenerAmbitoLey(idAmbitoLey, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los avisos que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idAviso</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idAviso clave del aviso; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrAviso (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrAviso[] obtenerAviso(TpoPK idAviso, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrAviso[] lista = new TrAviso[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrAvisoDAO(conexion).obtenerAviso(idAviso, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los avisos asociados a bloques permitidos de un procedimiento que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idAviso clave del aviso; null para no filtrar por ella
	 * @param idBloque clave del bloque permitido; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrAvisoBloquePermitido (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrAvisoBloquePermitido[] obtenerAvisoBloquePermitido(TpoPK idAviso, TpoPK idBloque, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrAvisoBloquePermitido[] lista = new TrAvisoBloquePermitido[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrAvisoBloquePermitidoDAO(conexion).obtenerAvisoBloquePermitido(idAviso, idDefProcedimiento, idBloque, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los avisos asociados a documentos permitidos en las fases de un procedimiento que cumplen la
	 * restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idAviso clave del aviso; null para no filtrar por ella
	 * @param idDocumento clave del tipo de documento; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param idFase clave de la fase; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrAvisoDocumentoPermitido (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrAvisoDocumentoPermitido[] obtenerAvisoDocumentoPermitido(TpoPK idAviso, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrAvisoDocumentoPermitido[] lista = new TrAvisoDocumentoPermitido[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrAvisoDocumentoPermitidoDAO(conexion).obtenerAvisoDocumentoPermitido(idDocumento, idDefProcedimiento, idFase, idAviso, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los avisos asociados a transiciones de un procedimiento que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idAviso clave del aviso; null para no filtrar por ella
	 * @param idTransicion clave de la transición; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrAvisoTransicion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrAvisoTransicion[] obtenerAvisoTransicion(TpoPK idAviso, TpoPK idTransicion, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrAvisoTransicion[] lista = new TrAvisoTransicion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrAvisoTransicionDAO(conexion).obtenerAvisoTransicion(idAviso, idTransicion, idDefProcedimiento, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los bloques que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idBloque</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idBloque clave del bloque; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrBloque (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrBloque[] obtenerBloque(TpoPK idBloque, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrBloque[] lista = new TrBloque[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrBloqueDAO(conexion).obtenerBloque(idBloque, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los bloques permitidos en los procedimientos que cumplen la restricción <i>where</i>, en el
	 * orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idBloque clave del bloque permitido; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrBloquePermitidoDefProc (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrBloquePermitidoDefProc[] obtenerBloquePermitidoDefProc(TpoPK idBloque, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrBloquePermitidoDefProc[] lista = new TrBloquePermitidoDefProc[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrBloquePermitidoDefProcDAO(conexion).obtenerBloquePermitidoDefProc(idBloque, idDefProcedimiento, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los permisos de los perfiles de usuario sobre los bloques permitidos de un procedimiento que
	 * cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idBloque clave del bloque permitido; null para no filtrar por ella
	 * @param idPerfil clave del perfil de usuario; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrBloquePermitidoPerfil (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrBloquePermitidoPerfil[] obtenerBloquePermitidoPerfil(TpoPK idBloque, TpoPK idPerfil, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrBloquePermitidoPerfil[] lista = new TrBloquePermitidoPerfil[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrBloquePermitidoPerfilDAO(conexion).obtenerBloquePermitidoPerfil(idPerfil, idDefProcedimiento, idBloque, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las caducidades que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idCaducidad</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idCaducidad clave de la caducidad; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrCaducidad (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrCaducidad[] obtenerCaducidad(TpoPK idCaducidad, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrCaducidad[] lista = new TrCaducidad[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrCaducidadDAO(conexion).obtenerCaducidad(idCaducidad, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los componentes que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idComponente</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idComponente clave del componente; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrComponente (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrComponente[] obtenerComponente(TpoPK idComponente, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrComponente[] lista = new TrComponente[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrComponenteDAO(conexion).obtenerComponente(idComponente, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las condiciones, acciones y avisos (TR_CONDICIONES_ACCIONES) que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idCondAD</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idCondAD clave de la condición, acción o aviso; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrCondicionAccion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrCondicionAccion[] obtenerCondAccAvi(TpoPK idCondAD, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrCondicionAccion[] lista = new TrCondicionAccion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrCondicionAccionDAO(conexion).obtenerCondicionAccion(idCondAD, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las condiciones, acciones y avisos asociados a bloques permitidos de un procedimiento que
	 * cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idCondiAD clave de la condición, acción o aviso; null para no filtrar por ella
	 * @param idBloque clave del bloque permitido; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrCondAccionBloquePermitido (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrCondAccionBloquePermitido[] obtenerCondAccAviBloquePermitido(TpoPK idCondiAD, TpoPK idBloque, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrCondAccionBloquePermitido[] lista = new TrCondAccionBloquePermitido[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrCondAccionBloquePermitidoDAO(conexion).obtenerCondAccionBloquePermitido(idCondiAD, idDefProcedimiento, idBloque, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las condiciones, acciones y avisos asociados a documentos permitidos en las fases de un
	 * procedimiento que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idCondiAD clave de la condición, acción o aviso; null para no filtrar por ella
	 * @param idDocumento clave del tipo de documento; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param idFase clave de la fase; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrCondAccionDocumentoPermitido (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrCondAccionDocumentoPermitido[] obtenerCondAccAviDocumentoPermitido(TpoPK idCondiAD, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrCondAccionDocumentoPermitido[] lista = new TrCondAccionDocumentoPermitido[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrCondAccionDocumentoPermitidoDAO(conexion).obtenerCondAccionDocumentoPermitido(idDocumento, idDefProcedimiento, idFase, idCondiAD, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las condiciones, acciones y avisos asociados a transiciones de un procedimiento que cumplen
	 * la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idCondiAD clave de la condición, acción o aviso; null para no filtrar por ella
	 * @param idTransicion clave de la transición; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrCondAccionTransicion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrCondAccionTransicion[] obtenerCondAccAviTransicion(TpoPK idCondiAD, TpoPK idTransicion, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrCondAccionTransicion[] lista = new TrCondAccionTransicion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrCondAccionTransicionDAO(conexion).obtenerCondAccionTransicion(idCondiAD, idTransicion, idDefProcedimiento, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las condiciones que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idCondicion</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idCondicion clave de la condición; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrCondicion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrCondicion[] obtenerCondicion(TpoPK idCondicion, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrCondicion[] lista = new TrCondicion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrCondicionDAO(conexion).obtenerCondicion(idCondicion, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las condiciones asociadas a bloques permitidos de un procedimiento que cumplen la
	 * restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idCondicion clave de la condición; null para no filtrar por ella
	 * @param idBloque clave del bloque permitido; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrCondicionBloquePermitido (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrCondicionBloquePermitido[] obtenerCondicionBloquePermitido(TpoPK idCondicion, TpoPK idBloque, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrCondicionBloquePermitido[] lista = new TrCondicionBloquePermitido[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrCondicionBloquePermitidoDAO(conexion).obtenerCondicionBloquePermitido(idCondicion, idDefProcedimiento, idBloque, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las condiciones asociadas a documentos permitidos en las fases de un procedimiento que
	 * cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idCondicion clave de la condición; null para no filtrar por ella
	 * @param idDocumento clave del tipo de documento; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param idFase clave de la fase; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrCondicionDocumentoPermitido (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrCondicionDocumentoPermitido[] obtenerCondicionDocumentoPermitido(TpoPK idCondicion, TpoPK idDocumento, TpoPK idDefProcedimiento, TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrCondicionDocumentoPermitido[] lista = new TrCondicionDocumentoPermitido[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrCondicionDocumentoPermitidoDAO(conexion).obtenerCondicionDocumentoPermitido(idDocumento, idDefProcedimiento, idFase, idCondicion, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las condiciones asociadas a transiciones de un procedimiento que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idCondicion clave de la condición; null para no filtrar por ella
	 * @param idTransicion clave de la transición; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrCondicionTransicion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrCondicionTransicion[] obtenerCondicionTransicion(TpoPK idCondicion, TpoPK idTransicion, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrCondicionTransicion[] lista = new TrCondicionTransicion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrCondicionTransicionDAO(conexion).obtenerCondicionTransicion(idCondicion, idTransicion, idDefProcedimiento, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las consultas de plantillas múltiples que cumplen la restricción <i>where</i>, en el orden
	 * <i>orderBy</i>.
	 * Si <i>id_cons_plant_mult</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param id_cons_plant_mult clave de la consulta de plantilla múltiple; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orderBy ordenación del resultado (puede ser null)
	 * @return array de TrConsPlantMult (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrConsPlantMult[] obtenerConsPlantMult(TpoPK id_cons_plant_mult, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrConsPlantMult[] lista = new TrConsPlantMult[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrConsPlanMultDAO(conexion).obtenerConsultaPlantillaMultiple(id_cons_plant_mult, where, orderBy);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las constantes de sistema que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * El DAO usa la caché de constantes del perfil si está activa (activaCacheConstantes).
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param codigo código de la constante; null para no filtrar por él
	 * @param idSistema clave del sistema; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrConstante (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrConstante[] obtenerConstante(String codigo, TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrConstante[] lista = new TrConstante[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrConstanteDAO(conexion).obtenerConstante(codigo, idSistema, where, orden, activaCacheConstantes, strPerfil);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las constantes generales (comunes a todos los sistemas) que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>codigo</i> no es null, la búsqueda se restringe además a ese código.
	 * El DAO usa la caché de constantes del perfil si está activa (activaCacheConstantes).
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param codigo código de la constante general; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrConstanteGn (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrConstanteGn[] obtenerConstanteGeneral(String codigo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrConstanteGn[] lista = new TrConstanteGn[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrConstanteGnDAO(conexion).obtenerConstanteGn(codigo, where, orden, activaCacheConstantes, strPerfil);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los datos de configuración de los componentes que cumplen la restricción <i>where</i>, en el
	 * orden <i>orden</i>.
	 * Si <i>idDatoComponente</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idDatoComponente clave del dato de componente; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrDatoComponente (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrDatoComponente[] obtenerDatoComponente(TpoPK idDatoComponente, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrDatoComponente[] lista = new TrDatoComponente[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrDatoComponenteDAO(conexion).obtenerDatoComponente(idDatoComponente, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los datos de los tipos de pago que cumplen la restricción <i>where</i>, en el orden
	 * <i>orden</i>.
	 * Si <i>idDatoTipoPago</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idDatoTipoPago clave del dato de tipo de pago; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrDatoTipoPago (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrDatoTipoPago[] obtenerDatoTipoPago(TpoPK idDatoTipoPago, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrDatoTipoPago[] lista = new TrDatoTipoPago[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.trapiui.tpo.dao.TrDatoTipoPagoDAO(conexion).obtenerDatoTipoPago(idDatoTipoPago, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las definiciones de procedimiento que cumplen la restricción <i>where</i>, en el orden
	 * <i>orden</i>.
	 * Si <i>idDefProcedimiento</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrDefProcedimiento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrDefProcedimiento[] obtenerDefProcedimiento(TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrDefProcedimiento[] lista = new TrDefProcedimiento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAO(conexion).obtenerDefProcedimiento(idDefProcedimiento, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Cuenta las definiciones de procedimiento que devolvería {@link #obtenerDefProcedimiento} con los
	 * mismos filtros: las claves o códigos no nulos y
	 * la restricción <i>where</i>. La ordenación no cambia la cuenta; se acepta para usar los mismos
	 * argumentos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve 0.
	 *
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return número de filas que cumplen los filtros
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public int obtenerDefProcedimientoCount(TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				n = new ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAO(conexion).obtenerDefProcedimientoCount(idDefProcedimiento, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return n;
	}

	/**
	 * Obtiene las representaciones gráficas de los procedimientos que cumplen la restricción <i>where</i>,
	 * en el orden <i>orden</i>.
	 * Si <i>idDefProcedimientoGr</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idDefProcedimientoGr clave de la representación gráfica del procedimiento; null para no
	 *         filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrDefProcedimientoGr (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrDefProcedimientoGr[] obtenerDefProcedimientoGr(TpoPK idDefProcedimientoGr, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrDefProcedimientoGr[] lista = new TrDefProcedimientoGr[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrDefProcedimientoGrDAO(conexion).obtenerDefProcedimientoGr(idDefProcedimientoGr, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los días festivos que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idDiaFestivo</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idDiaFestivo clave del día festivo; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrDiaFestivo (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrDiaFestivo[] obtenerDiaFestivo(TpoPK idDiaFestivo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrDiaFestivo[] lista = new TrDiaFestivo[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrDiaFestivoDAO(conexion).obtenerDiaFestivo(idDiaFestivo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los documentos delegados que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idDocumentoDelegado</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idDocumentoDelegado clave del documento delegado; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrDocumentoDelegado (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrDocumentoDelegado[] obtenerDocumentoDelegado(TpoPK idDocumentoDelegado, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrDocumentoDelegado[] lista = new TrDocumentoDelegado[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrDocumentoDelegadoDAO(conexion).obtenerDocumentoDelegado(idDocumentoDelegado, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los documentos permitidos en los procedimientos que cumplen la restricción <i>where</i>, en
	 * el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idDocumento clave del documento permitido; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrDocumentoPermitidoDefProc (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrDocumentoPermitidoDefProc[] obtenerDocumentoPermitidoDefProc(TpoPK idDocumento, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrDocumentoPermitidoDefProc[] lista = new TrDocumentoPermitidoDefProc[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrDocumentoPermitidoDefProcDAO(conexion).obtenerDocumentoPermitidoDefProc(idDocumento, idDefProcedimiento, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los permisos de los perfiles de usuario sobre los documentos permitidos en las fases de un
	 * procedimiento (TR_DOCPEREVOL_X_PERFILES) que cumplen la restricción <i>where</i>, en el orden
	 * <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param usuario permiso (V_PERMISO) que se busca, sin distinguir mayúsculas; null para no filtrar por él
	 * @param idDocumento clave del tipo de documento; null para no filtrar por ella
	 * @param idPerfil clave del perfil de usuario; null para no filtrar por ella
	 * @param idFase clave de la fase; null para no filtrar por ella
	 * @param idSistema clave de la definición de procedimiento (DXTE_X_TIEV); null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrDocumentoPermitidoPerfil (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrDocumentoPermitidoPerfil[] obtenerDocumentoPermitidoPerfil(String usuario, TpoPK idDocumento, TpoPK idPerfil, TpoPK idFase, TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrDocumentoPermitidoPerfil[] lista = new TrDocumentoPermitidoPerfil[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrDocumentoPermitidoPerfilDAO(conexion).obtenerDocumentoPermitidoPerfil(usuario, idPerfil, idDocumento, idFase, idSistema, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los empleados (puestos de trabajo de unidades orgánicas ocupados por usuarios) que cumplen
	 * la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param usuario código del usuario; null para no filtrar por él
	 * @param idSistema clave de la unidad orgánica del puesto (PUOR_X_UORG); null para no filtrar por ella
	 * @param nombre código del puesto de trabajo (PUOR_C_PUESTO_TRAB); null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrEmpleado (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrEmpleado[] obtenerEmpleado(String usuario, TpoPK idSistema, String nombre, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrEmpleado[] lista = new TrEmpleado[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrEmpleadoDAO(conexion).obtenerEmpleado(usuario, idSistema, nombre, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Cuenta los empleados que devolvería {@link #obtenerEmpleado} con los mismos filtros: las claves o
	 * códigos no nulos y
	 * la restricción <i>where</i>. La ordenación no cambia la cuenta; se acepta para usar los mismos
	 * argumentos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve 0.
	 *
	 * @param usuario código del usuario; null para no filtrar por él
	 * @param idSistema clave de la unidad orgánica del puesto (PUOR_X_UORG); null para no filtrar por ella
	 * @param nombre código del puesto de trabajo (PUOR_C_PUESTO_TRAB); null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return número de filas que cumplen los filtros
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public int obtenerEmpleadoCount(String usuario, TpoPK idSistema, String nombre, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				n = new ralreria.bd.trapi.tpo.dao.TrEmpleadoDAO(conexion).obtenerEmpleadoCount(usuario, idSistema, nombre, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return n;
	}

	/**
	 * Obtiene los mensajes de error de TR_ERRORES que cumplen la restricción <i>where</i>, en el orden
	 * <i>orden</i>. Un <i>idError</i> no nulo (el número del error, p. ej. -20003) restringe además la
	 * búsqueda a ese error.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 * El DAO de errores solo resuelve un número suelto (gestionError), así que la consulta se construye aquí.
	 *
	 * @param idError número del error; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda sobre las columnas de TrError (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrError (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrError[] obtenerError(TpoPK idError, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		List<TrError> lista = new ArrayList<TrError>();
		try {
			Connection conn = obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				ArrayList<Object> parametros = new ArrayList<Object>();
				String strWhere = GeneradorWhere.generarWhere(where, parametros);
				StringBuffer query = new StringBuffer("SELECT TR_ERRORES.X_ERRO, TR_ERRORES.T_MENSAJE FROM TR_ERRORES ");
				query.append(strWhere);
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("(TR_ERRORES.X_ERRO = ? OR ? IS NULL) ");
				query.append(GeneradorOrderBy.generarOrderBy(orden));
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = GeneradorWhere.establecerParametrosWhere(pstmt, 1, parametros);
					BigDecimal clave = (idError == null) ? null : idError.getPkVal();
					pstmt.setBigDecimal(i++, clave);
					pstmt.setBigDecimal(i++, clave);
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					try (ResultSet rs = pstmt.executeQuery()) {
						while (rs.next()) {
							TrError error = new TrError();
							error.setREFERROR(new TpoPK(rs.getBigDecimal("X_ERRO")));
							error.setMENSAJE(rs.getString("T_MENSAJE"));
							lista.add(error);
						}
					}
				}
			}
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		return lista.toArray(new TrError[lista.size()]);
	}

	/**
	 * Obtiene los extremos gráficos de las transiciones que cumplen la restricción <i>where</i>, en el
	 * orden <i>orden</i>.
	 * Si <i>idExtremoTransicionGr</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idExtremoTransicionGr clave del extremo de la transición; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrExtremoTransicionGr (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrExtremoTransicionGr[] obtenerExtremoTransicionGr(TpoPK idExtremoTransicionGr, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrExtremoTransicionGr[] lista = new TrExtremoTransicionGr[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrExtremoTransicionGrDAO(conexion).obtenerExtremoTransicionGr(idExtremoTransicionGr, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las fases que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idFase</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idFase clave de la fase; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrFase (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrFase[] obtenerFase(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrFase[] lista = new TrFase[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrFaseDAO(conexion).obtenerFase(idFase, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Cuenta las fases que devolvería {@link #obtenerFase} con los mismos filtros: las claves o códigos no
	 * nulos y
	 * la restricción <i>where</i>. La ordenación no cambia la cuenta; se acepta para usar los mismos
	 * argumentos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve 0.
	 *
	 * @param idFase clave de la fase; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return número de filas que cumplen los filtros
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public int obtenerFaseCount(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				n = new ralreria.bd.trapi.tpo.dao.TrFaseDAO(conexion).obtenerFaseCount(idFase, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return n;
	}

	/**
	 * Obtiene las firmas definidas que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idFirma</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idFirma clave de la firma; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrFirma (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrFirma[] obtenerFirma(TpoPK idFirma, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrFirma[] lista = new TrFirma[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				// El DAO devuelve null cuando no hay filas
				TrFirma[] leidas = new TrFirmaDAO(conexion).obtenerFirma(idFirma, where, orden);
				if (leidas != null) lista = leidas;
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las firmas asociadas a tipos de documento que cumplen la restricción <i>where</i>, en el
	 * orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idFirma clave del firmante definido; null para no filtrar por ella
	 * @param idTipoProcedimiento clave del tipo de documento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrFirmaTipoDocumento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrFirmaTipoDocumento[] obtenerFirmaTipoDocumento(TpoPK idFirma, TpoPK idTipoProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrFirmaTipoDocumento[] lista = new TrFirmaTipoDocumento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrFirmaTipoDocumentoDAO(conexion).obtenerFirmaTipoDocumento(idTipoProcedimiento, idFirma, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los firmantes definidos que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idFirmanteDefinido</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idFirmanteDefinido clave del firmante definido; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrFirmanteDefinido (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrFirmanteDefinido[] obtenerFirmanteDefinido(TpoPK idFirmanteDefinido, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrFirmanteDefinido[] lista = new TrFirmanteDefinido[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrFirmanteDefinidoDAO(conexion).obtenerFirmanteDefinido(idFirmanteDefinido, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las imágenes de TR_IMAGENES que cumplen la restricción <i>where</i>, en el orden
	 * <i>orden</i>. Un <i>idImagen</i> no nulo restringe además la búsqueda a esa imagen.
	 * <p>
	 * Las imágenes no dependen del sistema (la tabla solo guarda la clave y la auditoría): un
	 * <i>idSistema</i> no nulo solo se comprueba, y si el sistema no existe se lanza el error
	 * correspondiente (-20999).
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 * Ningún DAO lee esta tabla, así que la consulta se construye aquí.
	 *
	 * @param idImagen clave de la imagen; null para no filtrar por ella
	 * @param idSistema clave del sistema que se comprueba; null para no comprobarlo
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrImagen (vacío si no hay ninguna)
	 * @throws TrException si se ha perdido la conexión, el sistema no existe o falla la consulta
	 */
	public TrImagen[] obtenerImagen(TpoPK idImagen, TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		List<TrImagen> lista = new ArrayList<TrImagen>();
		try {
			Connection conn = obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				if (idSistema != null && idSistema.getPkVal() != null) {
					comprobarSistema(idSistema);
				}
				ArrayList<Object> parametros = new ArrayList<Object>();
				String strWhere = GeneradorWhere.generarWhere(where, parametros);
				StringBuffer query = new StringBuffer("SELECT TR_IMAGENES.X_IMAG FROM TR_IMAGENES ");
				query.append(strWhere);
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("(TR_IMAGENES.X_IMAG = ? OR ? IS NULL) ");
				query.append(GeneradorOrderBy.generarOrderBy(orden));
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = GeneradorWhere.establecerParametrosWhere(pstmt, 1, parametros);
					BigDecimal clave = (idImagen == null) ? null : idImagen.getPkVal();
					pstmt.setBigDecimal(i++, clave);
					pstmt.setBigDecimal(i++, clave);
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					try (ResultSet rs = pstmt.executeQuery()) {
						while (rs.next()) {
							TrImagen imagen = new TrImagen();
							imagen.setREFIMAGEN(new TpoPK(rs.getBigDecimal("X_IMAG")));
							lista.add(imagen);
						}
					}
				}
			}
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		return lista.toArray(new TrImagen[lista.size()]);
	}

	/**
	 * Obtiene las indicaciones de la ficha de los procedimientos (TR_INDICACIONES_FICHA) que cumplen la
	 * restricción <i>where</i>, en el orden <i>orden</i>. Un <i>idIndicacionFicha</i> no nulo restringe
	 * además la búsqueda a esa indicación. Cada indicación lleva su tipo de indicación (clave, abreviatura
	 * y descripción) y sus datos de auditoría.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 * Ningún DAO lee esta tabla por sus filas, así que la consulta se construye aquí.
	 *
	 * @param idIndicacionFicha clave de la indicación; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrIndicacionFicha (vacío si no hay ninguna)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrIndicacionFicha[] obtenerIndicacionFicha(TpoPK idIndicacionFicha, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		List<TrIndicacionFicha> lista = new ArrayList<TrIndicacionFicha>();
		try {
			Connection conn = obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				ArrayList<Object> parametros = new ArrayList<Object>();
				String strWhere = GeneradorWhere.generarWhere(where, parametros);
				StringBuffer query = new StringBuffer("SELECT");
				query.append(TrUtil.sentenciaAuditoriaSelect("TR_INDICACIONES_FICHA"));
				query.append(" TR_INDICACIONES_FICHA.X_INFI, TR_INDICACIONES_FICHA.TIEV_X_TIEV,");
				query.append(" TR_INDICACIONES_FICHA.TIIN_X_TIIN, TR_INDICACIONES_FICHA.N_ORDEN,");
				query.append(" TR_INDICACIONES_FICHA.T_INDICACION,");
				query.append(" TR_TIPOS_INDICACION.C_ABREVIATURA, TR_TIPOS_INDICACION.D_TIPO_INDICA");
				query.append(" FROM TR_INDICACIONES_FICHA LEFT JOIN TR_TIPOS_INDICACION");
				query.append(" ON TR_TIPOS_INDICACION.X_TIIN = TR_INDICACIONES_FICHA.TIIN_X_TIIN ");
				query.append(strWhere);
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("(TR_INDICACIONES_FICHA.X_INFI = ? OR ? IS NULL) ");
				query.append(GeneradorOrderBy.generarOrderBy(orden));
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = GeneradorWhere.establecerParametrosWhere(pstmt, 1, parametros);
					BigDecimal clave = (idIndicacionFicha == null) ? null : idIndicacionFicha.getPkVal();
					pstmt.setBigDecimal(i++, clave);
					pstmt.setBigDecimal(i++, clave);
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					try (ResultSet rs = pstmt.executeQuery()) {
						while (rs.next()) {
							TrIndicacionFicha indicacion = new TrIndicacionFicha();
							indicacion.setREFINDICACIONFICHA(new TpoPK(rs.getBigDecimal("X_INFI")));
							indicacion.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
							BigDecimal numOrden = rs.getBigDecimal("N_ORDEN");
							indicacion.setORDEN((numOrden == null) ? null : Integer.valueOf(numOrden.intValue()));
							indicacion.setINDICACION(rs.getString("T_INDICACION"));
							ralreria.bd.trapi.trapiui.tpo.TrTipoIndicacion tipo = new ralreria.bd.trapi.trapiui.tpo.TrTipoIndicacion();
							tipo.setREFTIPOIND(new TpoPK(rs.getBigDecimal("TIIN_X_TIIN")));
							tipo.setABREVIATURA(rs.getString("C_ABREVIATURA"));
							tipo.setDESCRIPCION(rs.getString("D_TIPO_INDICA"));
							indicacion.setTIPOINDICACION(tipo);
							indicacion.setAUDITORIA(TrUtil.obtenerDatosAuditoria(rs));
							lista.add(indicacion);
						}
					}
				}
			}
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		return lista.toArray(new TrIndicacionFicha[lista.size()]);
	}

	/**
	 * Obtiene los límites de las caducidades (transiciones que las cierran) que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idLimiteCaduci clave de la transición límite de la caducidad (TRAN_X_TRAN); null para no
	 *         filtrar por ella
	 * @param idCaducidad clave de la caducidad (CADU_X_CADU); null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrLimiteCaducidad (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrLimiteCaducidad[] obtenerLimiteCaducidad(TpoPK idLimiteCaduci, TpoPK idCaducidad, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrLimiteCaducidad[] lista = new TrLimiteCaducidad[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrLimiteCaducidadDAO(conexion).obtenerLimiteCaducidad(idCaducidad, idLimiteCaduci, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los metadatos que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idMetadato</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idMetadato clave del metadato; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrMetadato (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrMetadato[] obtenerMetadato(TpoPK idMetadato, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrMetadato[] lista = new TrMetadato[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrMetadatoDAO(conexion).obtenerMetadato(idMetadato, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las metafases que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idMetaFase</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idMetaFase clave de la metafase; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrMetafase (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrMetafase[] obtenerMetafase(TpoPK idMetaFase, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrMetafase[] lista = new TrMetafase[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrMetafaseDAO(conexion).obtenerMetafase(idMetaFase, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Cuenta las metafases que devolvería {@link #obtenerMetafase} con los mismos filtros: las claves o
	 * códigos no nulos y
	 * la restricción <i>where</i>. La ordenación no cambia la cuenta; se acepta para usar los mismos
	 * argumentos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve 0.
	 *
	 * @param idMetaFase clave de la metafase; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return número de filas que cumplen los filtros
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public int obtenerMetafaseCount(TpoPK idMetaFase, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				n = new TrMetafaseDAO(conexion).obtenerMetafaseCount(idMetaFase, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return n;
	}

	/**
	 * Obtiene las representaciones gráficas de las metafases que cumplen la restricción <i>where</i>, en
	 * el orden <i>orden</i>.
	 * Si <i>idMetaFaseGr</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idMetaFaseGr clave de la metafase gráfica; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrMetafaseGr (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrMetafaseGr[] obtenerMetafaseGr(TpoPK idMetaFaseGr, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrMetafaseGr[] lista = new TrMetafaseGr[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrMetafaseGrDAO(conexion).obtenerMetafaseGr(idMetaFaseGr, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los municipios que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param codProvincia código de la provincia; null para no filtrar por él
	 * @param codigo código del municipio; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrMunicipio (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrMunicipio[] obtenerMunicipio(String codProvincia, String codigo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrMunicipio[] lista = new TrMunicipio[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrMunicipioDAO(conexion).obtenerMunicipio(codigo, codProvincia, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los nodos gráficos de las transiciones que cumplen la restricción <i>where</i>, en el orden
	 * <i>orden</i>.
	 * Si <i>idNodoTransicionGr</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idNodoTransicionGr clave del nodo de la transición; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrNodoTransicionGr (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrNodoTransicionGr[] obtenerNodoTransicionGr(TpoPK idNodoTransicionGr, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrNodoTransicionGr[] lista = new TrNodoTransicionGr[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrNodoTransicionGrDAO(conexion).obtenerNodoTransicionGr(idNodoTransicionGr, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las normativas que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idNormativa</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idNormativa clave de la normativa; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrNormativa (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrNormativa[] obtenerNormativa(TpoPK idNormativa, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrNormativa[] lista = new TrNormativa[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrNormativaDAO(conexion).obtenerNormativa(idNormativa, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las normativas asociadas a los procedimientos que cumplen la restricción <i>where</i>, en el
	 * orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idNormativaDPro clave de la normativa; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrNormativaDefProcedimiento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrNormativaDefProcedimiento[] obtenerNormativaDefProcedimiento(TpoPK idNormativaDPro, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrNormativaDefProcedimiento[] lista = new TrNormativaDefProcedimiento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrNormativaDefProcedimientoDAO(conexion).obtenerNormativaProcedimiento(idDefProcedimiento, idNormativaDPro, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los organismos que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idOrganismo</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idOrganismo clave del organismo; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrOrganismo (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrOrganismo[] obtenerOrganismo(TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrOrganismo[] lista = new TrOrganismo[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrOrganismoDAO(conexion).obtenerOrganismo(idOrganismo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Cuenta los organismos que devolvería {@link #obtenerOrganismo} con los mismos filtros: las claves o
	 * códigos no nulos y
	 * la restricción <i>where</i>. La ordenación no cambia la cuenta; se acepta para usar los mismos
	 * argumentos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve 0.
	 *
	 * @param idOrganismo clave del organismo; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return número de filas que cumplen los filtros
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public int obtenerOrganismoCount(TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				n = new ralreria.bd.trapi.tpo.dao.TrOrganismoDAO(conexion).obtenerOrganismoCount(idOrganismo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return n;
	}

	/**
	 * Obtiene las asociaciones de organismos a procedimientos (TR_ORGANISMOS_PROCEDIMIENTO, con los datos
	 * de cada organismo) que cumplen la restricción <i>where</i>, en el orden <i>orden</i>. Si
	 * <i>idDefProcedimiento</i> no es null, se obtienen solo las del procedimiento indicado. Con
	 * <i>activos</i> se descartan las asociaciones que no están vigentes en el momento de la consulta
	 * (fecha de inicio de vigencia posterior o fecha de fin de vigencia anterior).
	 * <p>
	 * La restricción <i>where</i> se aplica sobre las columnas sin tabla de TrOrganismoProcedimiento
	 * (CAMPO_*). Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idDefProcedimiento clave de la definición de procedimiento (no de un organismo ni de la
	 *        asociación); null para no filtrar por ella
	 * @param activos true para obtener solo las asociaciones vigentes; false para obtenerlas todas
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrOrganismoProcedimiento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrOrganismoProcedimiento[] obtenerOrganismosProcedimiento(TpoPK idDefProcedimiento, boolean activos, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrOrganismoProcedimiento[] lista = new TrOrganismoProcedimiento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				// El DAO filtra su primer argumento por la clave de la asociación (X_UOPR): el procedimiento
				// se filtra con la cláusula, sin modificar la del llamante
				ClausulaWhere filtro = new ClausulaWhere();
				if (where != null && where.obtenerNumExpresiones() > 0) {
					filtro.addExpresion(where);
				}
				if (idDefProcedimiento != null && idDefProcedimiento.getPkVal() != null) {
					filtro.addExpresion(TrOrganismoProcedimiento.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, idDefProcedimiento.getPkVal());
				}
				lista = new ralreria.bd.trapi.tpo.dao.TrOrganismoProcedimientoDAO(conexion).obtenerOrganismosProcedimiento(null, false, filtro, orden);
			}
		} finally {
			devolverConexion();
		}
		if (activos && lista != null) {
			Timestamp ahora = new Timestamp(System.currentTimeMillis());
			List<TrOrganismoProcedimiento> vigentes = new ArrayList<TrOrganismoProcedimiento>();
			for (TrOrganismoProcedimiento orgProc : lista) {
				boolean iniciada = orgProc.getFECHAINIVIG() == null || !orgProc.getFECHAINIVIG().after(ahora);
				boolean noFinalizada = orgProc.getFECHAFINVIG() == null || !orgProc.getFECHAFINVIG().before(ahora);
				if (iniciada && noFinalizada) {
					vigentes.add(orgProc);
				}
			}
			lista = vigentes.toArray(new TrOrganismoProcedimiento[vigentes.size()]);
		}
		return lista;
	}

	/**
	 * Obtiene los países que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>codigo</i> no es null, la búsqueda se restringe además a ese código.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param codigo código del país; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrPais (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrPais[] obtenerPais(String codigo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrPais[] lista = new TrPais[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrPaisDAO(conexion).obtenerPais(codigo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los parámetros que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idParametro</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idParametro clave del parámetro; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrParametro (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrParametro[] obtenerParametro(TpoPK idParametro, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrParametro[] lista = new TrParametro[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrParametroDAO(conexion).obtenerParametro(idParametro, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los parámetros de los bloques que cumplen la restricción <i>where</i>, en el orden
	 * <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idParametro clave del parámetro; null para no filtrar por ella
	 * @param idBloque clave del bloque; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrParametroBloque (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrParametroBloque[] obtenerParametroBloque(TpoPK idParametro, TpoPK idBloque, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrParametroBloque[] lista = new TrParametroBloque[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrParametroBloqueDAO(conexion).obtenerParametroBloque(idParametro, idBloque, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los parámetros de las variables que cumplen la restricción <i>where</i>, en el orden
	 * <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idParametro clave del parámetro; null para no filtrar por ella
	 * @param idVariable clave de la variable; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrParametroVariable (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrParametroVariable[] obtenerParametroVariable(TpoPK idParametro, TpoPK idVariable, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrParametroVariable[] lista = new TrParametroVariable[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrParametroVariableDAO(conexion).obtenerParametroVariable(idParametro, idVariable, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los perfiles de usuario que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idPerfilUsuario</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idPerfilUsuario clave del perfil de usuario; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrPerfilUsuario (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrPerfilUsuario[] obtenerPerfilUsuario(TpoPK idPerfilUsuario, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrPerfilUsuario[] lista = new TrPerfilUsuario[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrPerfilUsuarioDAO(conexion).obtenerPerfilUsuario(idPerfilUsuario, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las plantillas que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idPlantilla</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idPlantilla clave de la plantilla; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrPlantilla (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrPlantilla[] obtenerPlantilla(TpoPK idPlantilla, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrPlantilla[] lista = new TrPlantilla[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrPlantillaDAO(conexion).obtenerPlantilla(idPlantilla, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las plantillas de los procedimientos que cumplen la restricción <i>where</i>, en el orden
	 * <i>orden</i>.
	 * Si <i>idPlantillaProcedimiento</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idPlantillaProcedimiento clave de la plantilla del procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrPlantillaProcedimiento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrPlantillaProcedimiento[] obtenerPlantillaProcedimiento(TpoPK idPlantillaProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrPlantillaProcedimiento[] lista = new TrPlantillaProcedimiento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrPlantillaProcedimientoDAO(conexion).obtenerPlantillaProcedimiento(idPlantillaProcedimiento, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las plantillas de office de los tipos de documento (TR_PLANTILLAS_OFFICE) que cumplen la
	 * restricción <i>where</i>, en el orden <i>orden</i>, con el contenido del fichero de cada una. Un
	 * <i>idTipoDocumento</i> no nulo restringe además la búsqueda a las plantillas de ese tipo de documento.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 * Ningún DAO lee esta tabla, así que la consulta se construye aquí.
	 *
	 * @param idTipoDocumento clave del tipo de documento; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrPlantillaTipoDocumento (vacío si no hay ninguna)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrPlantillaTipoDocumento[] obtenerPlantillasTipoDocumento(TpoPK idTipoDocumento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		List<TrPlantillaTipoDocumento> lista = new ArrayList<TrPlantillaTipoDocumento>();
		try {
			Connection conn = obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				ArrayList<Object> parametros = new ArrayList<Object>();
				String strWhere = GeneradorWhere.generarWhere(where, parametros);
				StringBuffer query = new StringBuffer("SELECT TR_PLANTILLAS_OFFICE.TIDO_X_TIDO, TR_PLANTILLAS_OFFICE.COD_PLAN_OFFICE,");
				query.append(" TR_PLANTILLAS_OFFICE.T_NOMBRE_FICHERO, TR_PLANTILLAS_OFFICE.T_FORMATO, TR_PLANTILLAS_OFFICE.B_FICHERO");
				query.append(" FROM TR_PLANTILLAS_OFFICE ");
				query.append(strWhere);
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("(TR_PLANTILLAS_OFFICE.TIDO_X_TIDO = ? OR ? IS NULL) ");
				query.append(GeneradorOrderBy.generarOrderBy(orden));
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = GeneradorWhere.establecerParametrosWhere(pstmt, 1, parametros);
					BigDecimal clave = (idTipoDocumento == null) ? null : idTipoDocumento.getPkVal();
					pstmt.setBigDecimal(i++, clave);
					pstmt.setBigDecimal(i++, clave);
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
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
			}
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		return lista.toArray(new TrPlantillaTipoDocumento[lista.size()]);
	}

	/**
	 * Obtiene las provincias que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>codigo</i> no es null, la búsqueda se restringe además a ese código.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param codigo código de la provincia; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrProvincia (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrProvincia[] obtenerProvincia(String codigo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrProvincia[] lista = new TrProvincia[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrProvinciaDAO(conexion).obtenerProvincia(codigo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los puestos de trabajo de las unidades orgánicas (GN_PTOS_UNI_ORG) que cumplen la
	 * restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param codigoOrganismo código del puesto de trabajo (PUTR_C_PUESTO_TRAB); null para no filtrar por él
	 * @param idPuestoDeTrabajo clave de la unidad orgánica (UORG_X_UORG); null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrPtoTrabOrganismo (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrPtoTrabOrganismo[] obtenerPtoTrabOrganismo(String codigoOrganismo, TpoPK idPuestoDeTrabajo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrPtoTrabOrganismo[] lista = new TrPtoTrabOrganismo[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrPtoTrabOrganismoDAO(conexion).obtenerPtoTrabOrganismo(codigoOrganismo, idPuestoDeTrabajo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los puestos de trabajo que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>codigo</i> no es null, la búsqueda se restringe además a ese código.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param codigo código del puesto de trabajo; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrPuestoTrabajo (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrPuestoTrabajo[] obtenerPuestoTrabajo(String codigo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrPuestoTrabajo[] lista = new TrPuestoTrabajo[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrPuestoTrabajoDAO(conexion).obtenerPuestoTrabajo(codigo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las razones de interés que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idRazonInteres</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idRazonInteres clave de la razón de interés; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrRazonInteres (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrRazonInteres[] obtenerRazonInteres(TpoPK idRazonInteres, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrRazonInteres[] lista = new TrRazonInteres[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				// El DAO devuelve null cuando no hay filas
				TrRazonInteres[] leidas = new TrRazonInteresDAO(conexion).obtenerRazonInteres(idRazonInteres, where, orden);
				if (leidas != null) lista = leidas;
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las razones de interés asociadas a los procedimientos que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idRazonInteres clave de la razón de interés; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrRazonInteresProcedimiento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrRazonInteresProcedimiento[] obtenerRazonInteresDefProcedimiento(TpoPK idRazonInteres, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrRazonInteresProcedimiento[] lista = new TrRazonInteresProcedimiento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.trapiui.tpo.dao.TrRazonInteresProcedimientoDAO(conexion).obtenerRazonInteresProcedimiento(idDefProcedimiento, idRazonInteres, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las razones de interés asociadas a los documentos permitidos que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idDocumento</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idDocumento clave del documento permitido; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrRazonInteresDocumento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrRazonInteresDocumento[] obtenerRazonInteresDocumento(TpoPK idDocumento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrRazonInteresDocumento[] lista = new TrRazonInteresDocumento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				// El DAO devuelve null cuando no hay filas
				TrRazonInteresDocumento[] leidas = new ralreria.bd.trapi.trapiui.tpo.dao.TrRazonInteresDocumentoDAO(conexion).obtenerRazonInteresDocumento(idDocumento, where, orden);
				if (leidas != null) lista = leidas;
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las relaciones que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idRelacion</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idRelacion clave de la relación; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrRelacion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrRelacion[] obtenerRelacion(TpoPK idRelacion, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrRelacion[] lista = new TrRelacion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrRelacionDAO(conexion).obtenerRelacion(idRelacion, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los sistemas que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idSistema</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idSistema clave del sistema; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrSistema (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrSistema[] obtenerSistema(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrSistema[] lista = new TrSistema[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrSistemaDAO(conexion).obtenerSistema(idSistema, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Cuenta los sistemas que devolvería {@link #obtenerSistema} con los mismos filtros: las claves o
	 * códigos no nulos y
	 * la restricción <i>where</i>. La ordenación no cambia la cuenta; se acepta para usar los mismos
	 * argumentos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve 0.
	 *
	 * @param idSistema clave del sistema; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return número de filas que cumplen los filtros
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public int obtenerSistemaCount(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				n = new ralreria.bd.trapi.tpo.dao.TrSistemaDAO(conexion).obtenerSistemaCount(idSistema, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return n;
	}

	/**
	 * Obtiene los textos de disposición de firma (TR_TEXTOS_DISPOSICIONES) que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>. Un <i>idTextoDisposicionFirma</i> no nulo restringe además
	 * la búsqueda a ese texto.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 * Ningún DAO lee esta tabla por sus filas, así que la consulta se construye aquí.
	 *
	 * @param idTextoDisposicionFirma clave del texto de disposición; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTextoDisposicionFirma (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTextoDisposicionFirma[] obtenerTextoDisposicionFirma(TpoPK idTextoDisposicionFirma, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		List<TrTextoDisposicionFirma> lista = new ArrayList<TrTextoDisposicionFirma>();
		try {
			Connection conn = obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				ArrayList<Object> parametros = new ArrayList<Object>();
				String strWhere = GeneradorWhere.generarWhere(where, parametros);
				StringBuffer query = new StringBuffer("SELECT TR_TEXTOS_DISPOSICIONES.X_TEDI, TR_TEXTOS_DISPOSICIONES.T_TEXTO,");
				query.append(" TR_TEXTOS_DISPOSICIONES.V_TIPO FROM TR_TEXTOS_DISPOSICIONES ");
				query.append(strWhere);
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("(TR_TEXTOS_DISPOSICIONES.X_TEDI = ? OR ? IS NULL) ");
				query.append(GeneradorOrderBy.generarOrderBy(orden));
				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
					int i = GeneradorWhere.establecerParametrosWhere(pstmt, 1, parametros);
					BigDecimal clave = (idTextoDisposicionFirma == null) ? null : idTextoDisposicionFirma.getPkVal();
					pstmt.setBigDecimal(i++, clave);
					pstmt.setBigDecimal(i++, clave);
					if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString());
					try (ResultSet rs = pstmt.executeQuery()) {
						while (rs.next()) {
							TrTextoDisposicionFirma texto = new TrTextoDisposicionFirma();
							texto.setREFTEXTODISP(new TpoPK(rs.getBigDecimal("X_TEDI")));
							texto.setTEXTO(rs.getString("T_TEXTO"));
							texto.setTIPO(rs.getString("V_TIPO"));
							lista.add(texto);
						}
					}
				}
			}
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TrException(ex.getMessage(), ex);
		} finally {
			devolverConexion();
		}
		return lista.toArray(new TrTextoDisposicionFirma[lista.size()]);
	}

	/**
	 * Obtiene los tipos de acto que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idTipoActo</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoActo clave del tipo de acto; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoActo (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoActo[] obtenerTipoActo(TpoPK idTipoActo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoActo[] lista = new TrTipoActo[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrTipoActoDAO(conexion).obtenerTipoActo(idTipoActo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de componente que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idTipoComponente</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoComponente clave del tipo de componente; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoComponente (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoComponente[] obtenerTipoComponente(TpoPK idTipoComponente, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoComponente[] lista = new TrTipoComponente[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrTipoComponenteDAO(conexion).obtenerTipoComponente(idTipoComponente, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de contacto que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idTipoContacto</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoContacto clave del tipo de contacto; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoContacto (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoContacto[] obtenerTipoContacto(TpoPK idTipoContacto, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoContacto[] lista = new TrTipoContacto[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrTipoContactoDAO(conexion).obtenerTipoContacto(idTipoContacto, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de documento que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idTipoProcedimiento</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoProcedimiento clave del tipo de documento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoDocumento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoDocumento[] obtenerTipoDocumento(TpoPK idTipoProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoDocumento[] lista = new TrTipoDocumento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrTipoDocumentoDAO(conexion).obtenerTipoDocumento(idTipoProcedimiento, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de expediente que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idTipoExpediente</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoExpediente clave del tipo de expediente; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoExpediente (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoExpediente[] obtenerTipoExpediente(TpoPK idTipoExpediente, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoExpediente[] lista = new TrTipoExpediente[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrTipoExpedienteDAO(conexion).obtenerTipoExpediente(idTipoExpediente, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Cuenta los tipos de expediente que devolvería {@link #obtenerTipoExpediente} con los mismos filtros:
	 * las claves o códigos no nulos y
	 * la restricción <i>where</i>. La ordenación no cambia la cuenta; se acepta para usar los mismos
	 * argumentos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve 0.
	 *
	 * @param idTipoExpediente clave del tipo de expediente; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return número de filas que cumplen los filtros
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public int obtenerTipoExpedienteCount(TpoPK idTipoExpediente, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				n = new ralreria.bd.trapi.tpo.dao.TrTipoExpedienteDAO(conexion).obtenerTipoExpedienteCount(idTipoExpediente, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return n;
	}

	/**
	 * Obtiene los tipos de identificador que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>codigo</i> no es null, la búsqueda se restringe además a ese código.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param codigo código del tipo de identificador; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoIdentificador (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoIdentificador[] obtenerTipoIdentificador(String codigo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoIdentificador[] lista = new TrTipoIdentificador[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrTipoIdentificadorDAO(conexion).obtenerTipoIdentificador(codigo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de indicación que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idTipoIndicacion</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoIndicacion clave del tipo de indicación; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoIndicacion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoIndicacion[] obtenerTipoIndicacion(TpoPK idTipoIndicacion, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoIndicacion[] lista = new TrTipoIndicacion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrTipoIndicacionDAO(conexion).obtenerTipoIndicacion(idTipoIndicacion, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de normativa que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idTipoNormativa</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoNormativa clave del tipo de normativa; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoNormativa (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoNormativa[] obtenerTipoNormativa(TpoPK idTipoNormativa, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoNormativa[] lista = new TrTipoNormativa[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrTipoNormativaDAO(conexion).obtenerTipoNormativa(idTipoNormativa, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de organismo que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idTipoOrganismo</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoOrganismo clave del tipo de organismo; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoOrganismo (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoOrganismo[] obtenerTipoOrganismo(TpoPK idTipoOrganismo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoOrganismo[] lista = new TrTipoOrganismo[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrTipoOrganismoDAO(conexion).obtenerTipoOrganismo(idTipoOrganismo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de organización que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>codigo</i> no es null, la búsqueda se restringe además a ese código.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param codigo código del tipo de organización; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoOrganizacion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoOrganizacion[] obtenerTipoOrganizacion(String codigo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoOrganizacion[] lista = new TrTipoOrganizacion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrTipoOrganizacionDAO(conexion).obtenerTipoOrganizacion(codigo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de párrafo que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idTipoParrafo</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoParrafo clave del tipo de párrafo; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoParrafo (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoParrafo[] obtenerTipoParrafo(TpoPK idTipoParrafo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoParrafo[] lista = new TrTipoParrafo[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrTipoParrafoDAO(conexion).obtenerTipoParrafo(idTipoParrafo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de publicación que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idTipoPublicacion</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoPublicacion clave del tipo de publicación; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoPublicacion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoPublicacion[] obtenerTipoPublicacion(TpoPK idTipoPublicacion, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoPublicacion[] lista = new TrTipoPublicacion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrTipoPublicacionDAO(conexion).obtenerTipoPublicacion(idTipoPublicacion, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de relación que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idTipoRelacion</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoRelacion clave del tipo de relación; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoRelacion (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoRelacion[] obtenerTipoRelacion(TpoPK idTipoRelacion, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoRelacion[] lista = new TrTipoRelacion[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrTipoRelacionDAO(conexion).obtenerTipoRelacion(idTipoRelacion, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de vía que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>codigo</i> no es null, la búsqueda se restringe además a ese código.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param codigo código del tipo de vía; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoVia (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoVia[] obtenerTipoVia(String codigo, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoVia[] lista = new TrTipoVia[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrTipoViaDAO(conexion).obtenerTipoVia(codigo, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de certificado asociados a los procedimientos que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTipoCertificado clave del tipo de certificado; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTipoCertificadoProcedimiento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoCertificadoProcedimiento[] obtenerTiposCertificadoDefProcedimiento(TpoPK idTipoCertificado, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoCertificadoProcedimiento[] lista = new TrTipoCertificadoProcedimiento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoCertificadoProcedimientoDAO(conexion).obtenerTiposCertificadosProcedimiento(idDefProcedimiento, idTipoCertificado, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de certificado que cumplen la restricción <i>where</i>, en el orden <i>orderBy</i>.
	 * Si <i>tipo_c</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param tipo_c clave del tipo de certificado; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orderBy ordenación del resultado (puede ser null)
	 * @return array de TrTipoCertificado (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoCertificado[] obtenerTiposCertificados(TpoPK tipo_c, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoCertificado[] lista = new TrTipoCertificado[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.trapiui.tpo.dao.TrCertificadoDAO(conexion).obtenerTiposCertificados(tipo_c, where, orderBy);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos documentales ENI que cumplen la restricción <i>where</i>, en el orden <i>orderBy</i>.
	 * Si <i>tipo_doc</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param tipo_doc clave del tipo documental ENI; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orderBy ordenación del resultado (puede ser null)
	 * @return array de TrTipoDocumentoEni (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoDocumentoEni[] obtenerTiposDocumentosENI(TpoPK tipo_doc, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoDocumentoEni[] lista = new TrTipoDocumentoEni[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoDocumentoEniDAO(conexion).obtenerTipoDocumentoENI(tipo_doc, where, orderBy);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los tipos de pago que cumplen la restricción <i>where</i>, en el orden <i>orderBy</i>.
	 * Si <i>tipo_p</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param tipo_p clave del tipo de pago; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orderBy ordenación del resultado (puede ser null)
	 * @return array de TrTipoPago (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTipoPago[] obtenerTiposPago(TpoPK tipo_p, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTipoPago[] lista = new TrTipoPago[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.trapiui.tpo.dao.TrTipoPagoDAO(conexion).obtenerTiposPago(tipo_p, where, orderBy);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las transiciones de los procedimientos que cumplen la restricción <i>where</i>, en el orden
	 * <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTransicion clave de la transición; null para no filtrar por ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTransicionDefProcedimiento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTransicionDefProcedimiento[] obtenerTransicionDefProcedimiento(TpoPK idTransicion, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTransicionDefProcedimiento[] lista = new TrTransicionDefProcedimiento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrTransicionDefProcedimientoDAO(conexion).obtenerTransicionDefProcedimiento(idTransicion, idDefProcedimiento, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las representaciones gráficas de las transiciones que cumplen la restricción <i>where</i>,
	 * en el orden <i>orden</i>.
	 * Si <i>idTransicionGr</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTransicionGr clave de la transición gráfica; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTransicionGr (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTransicionGr[] obtenerTransicionGr(TpoPK idTransicionGr, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTransicionGr[] lista = new TrTransicionGr[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrTransicionGrDAO(conexion).obtenerTransicionGr(idTransicionGr, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los permisos de los perfiles de usuario sobre las transiciones de un procedimiento
	 * (TR_TRANSEVOL_X_PERFILES) que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idTransicion clave de la transición; null para no filtrar por ella
	 * @param idPerfil clave del perfil de usuario; null para no filtrar por ella
	 * @param idFase clave de la definición de procedimiento de la transición (TXTE_X_TIEV); null para no
	 *         filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrTransicionPerfil (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrTransicionPerfil[] obtenerTransicionPerfil(TpoPK idTransicion, TpoPK idPerfil, TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrTransicionPerfil[] lista = new TrTransicionPerfil[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrTransicionPerfilDAO(conexion).obtenerTransicionPerfil(idFase, idTransicion, idPerfil, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene los usuarios que cumplen la restricción <i>where</i>, en el orden <i>orden</i>, activos o
	 * no (incluye los dados de baja). Un <i>usuario</i> no nulo restringe además la búsqueda a ese código.
	 * Equivale a {@link #obtenerUsuario(String, ClausulaWhere, ClausulaOrderBy, boolean)} con
	 * <i>soloActivos</i> a false.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param usuario código del usuario; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrUsuario (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrUsuario[] obtenerUsuario(String usuario, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		return obtenerUsuario(usuario, where, orden, false);
	}

	/**
	 * Obtiene los usuarios que cumplen la restricción <i>where</i>, en el orden <i>orden</i>. Un
	 * <i>usuario</i> no nulo restringe además la búsqueda a ese código. Con <i>soloActivos</i> se
	 * descartan los usuarios dados de baja: los que tienen fecha de baja (F_BAJA) anterior o igual al
	 * momento de la consulta.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param usuario código del usuario; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @param soloActivos true para excluir los usuarios dados de baja; false para incluirlos
	 * @return array de TrUsuario (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrUsuario[] obtenerUsuario(String usuario, ClausulaWhere where, ClausulaOrderBy orden, boolean soloActivos) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrUsuario[] lista = new TrUsuario[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrUsuarioDAO(conexion).obtenerUsuario(usuario, where, orden, false);
			}
		} finally {
			devolverConexion();
		}
		if (soloActivos && lista != null) {
			Timestamp ahora = new Timestamp(System.currentTimeMillis());
			List<TrUsuario> activos = new ArrayList<TrUsuario>();
			for (TrUsuario usu : lista) {
				if (usu.getFECHABAJA() == null || usu.getFECHABAJA().after(ahora)) {
					activos.add(usu);
				}
			}
			lista = activos.toArray(new TrUsuario[activos.size()]);
		}
		return lista;
	}

	/**
	 * Cuenta los usuarios (activos o no, con o sin perfil) que devolvería {@link #obtenerUsuario} con los
	 * mismos filtros: las claves o códigos no nulos y
	 * la restricción <i>where</i>. La ordenación no cambia la cuenta; se acepta para usar los mismos
	 * argumentos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve 0.
	 *
	 * @param usuario código del usuario; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return número de filas que cumplen los filtros
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public int obtenerUsuarioCount(String usuario, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				n = new ralreria.bd.trapi.tpo.dao.TrUsuarioDAO(conexion).obtenerUsuarioCount(usuario, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return n;
	}

	/**
	 * Obtiene las asignaciones de perfiles de usuario a usuarios que cumplen la restricción <i>where</i>,
	 * en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idPerfilUsuario clave del perfil de usuario; null para no filtrar por ella
	 * @param usuario código del usuario; null para no filtrar por él
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrUsuarioPerfilUsuario (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrUsuarioPerfilUsuario[] obtenerUsuarioPerfilUsuario(TpoPK idPerfilUsuario, String usuario, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrUsuarioPerfilUsuario[] lista = new TrUsuarioPerfilUsuario[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrUsuarioPerfilUsuarioDAO(conexion).obtenerUsuarioPerfilUsuario(idPerfilUsuario, usuario, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las variables que cumplen la restricción <i>where</i>, en el orden <i>orden</i>.
	 * Si <i>idVariable</i> no es null, la búsqueda se restringe además a esa clave.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idVariable clave de la variable; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrVariable (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrVariable[] obtenerVariable(TpoPK idVariable, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrVariable[] lista = new TrVariable[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrVariableDAO(conexion).obtenerVariable(idVariable, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las variables asociadas a los tipos de documento que cumplen la restricción <i>where</i>, en
	 * el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idVariable clave de la variable; null para no filtrar por ella
	 * @param idTipoProcedimiento clave del tipo de documento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrVariableTipoDocumento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrVariableTipoDocumento[] obtenerVariableTipoDocumento(TpoPK idVariable, TpoPK idTipoProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrVariableTipoDocumento[] lista = new TrVariableTipoDocumento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new TrVariableTipoDocumentoDAO(conexion).obtenerVariableTipoDocumento(idTipoProcedimiento, idVariable, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Obtiene las versiones de los procedimientos (TR_VERSIONES_FLUJOS) que cumplen la restricción
	 * <i>where</i>, en el orden <i>orden</i>.
	 * Cada clave o código no nulo restringe además la búsqueda; si se indican varios, se cumplen todos.
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve un array vacío.
	 *
	 * @param idVersion clave del tipo de expediente de la versión (TIEX_X_TIEX); null para no filtrar por
	 *         ella
	 * @param idDefProcedimiento clave de la definición de procedimiento; null para no filtrar por ella
	 * @param where restricción adicional de la búsqueda (puede ser null)
	 * @param orden ordenación del resultado (puede ser null)
	 * @return array de TrVersionDefProcedimiento (vacío si no hay ninguno)
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public TrVersionDefProcedimiento[] obtenerVersionDefProcedimiento(TpoPK idVersion, TpoPK idDefProcedimiento, ClausulaWhere where, ClausulaOrderBy orden) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		TrVersionDefProcedimiento[] lista = new TrVersionDefProcedimiento[0];
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				lista = new ralreria.bd.trapi.tpo.dao.TrVersionDefProcedimientoDAO(conexion).obtenerVersionDefProcedimiento(idDefProcedimiento, idVersion, where, orden);
			}
		} finally {
			devolverConexion();
		}
		return lista;
	}

	/**
	 * Indica quién tiene bloqueada la definición de procedimiento <i>idDefProcedimiento</i> (el bloqueo
	 * que ponen bloquearDefProcedimiento y quitan desbloquearDefProcedimiento).
	 * <p>
	 * Requiere el rol TR_R_USUARIO: sin él se devuelve null.
	 *
	 * @param idDefProcedimiento clave de la definición de procedimiento
	 * @param sistema recibe (si no es null) el nombre y apellidos del usuario que tiene el bloqueo
	 * @return código del usuario que tiene bloqueada la definición, o null si no está bloqueada
	 * @throws TrException si se ha perdido la conexión o falla la consulta
	 */
	public String procedimientoBloqueadoPor(TpoPK idDefProcedimiento, TpoString sistema) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		String usuario = null;
		try {
			obtenerConexion();
			if (comprobarRoles("TR_R_USUARIO")) {
				usuario = new ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAO(conexion).obtenerUsuarioBloqueo(idDefProcedimiento, sistema);
			}
		} finally {
			devolverConexion();
		}
		return usuario;
	}

	/**
	 * Reinicia la tramitación del expediente <i>idExpediente</i>: lo devuelve a su primer paso de
	 * tramitación (el registro de TR_EXPEDIENTES_EN_FASE de menor clave), que se vuelve a abrir con la
	 * fecha actual como fecha de entrada y sin fecha de salida ni usuario de bloqueo. Los demás pasos que
	 * sigan abiertos se cierran con la fecha actual; los pasos cerrados se conservan en la evolución del
	 * expediente, con los documentos que se generaron en ellos.
	 * <p>
	 * El expediente tiene que existir y no estar archivado. Si se indica <i>idFase</i>, el expediente
	 * tiene que estar en esa fase (un paso abierto en ella); si no, no se toca nada y se lanza una
	 * TrException.
	 * Requiere el rol TR_R_ADMINISTRADOR: sin él no se escribe nada y se devuelve 0.
	 * Si falla, se deshace lo hecho por este método y se conserva el trabajo previo de la transacción.
	 *
	 * @param idExpediente clave del expediente
	 * @param idFase clave de la fase en la que se encuentra el expediente; null para no comprobarla
	 * @return número de pasos de tramitación reabiertos (1 si se ha reiniciado)
	 * @throws TrException si se ha perdido la conexión, el expediente no existe o está archivado, no está
	 *         en la fase indicada, no tiene tramitación o la base de datos rechaza la operación
	 */
	public int reiniciarExpediente(TpoPK idExpediente, TpoPK idFase) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");
		int n = 0;
		if (comprobarRoles("TR_R_ADMINISTRADOR")) {
			Connection conn = null;
			Savepoint salvado = null;
			try {
				conn = obtenerConexion();
				salvado = conn.setSavepoint();
				comprobarExpediente(idExpediente, "N");
				ralreria.bd.trapi.tpo.dao.TrExpedienteFaseDAO expFaseDAO = new ralreria.bd.trapi.tpo.dao.TrExpedienteFaseDAO(conexion);
				// Pasos de tramitación abiertos del expediente
				ClausulaWhere whereAbiertos = new ClausulaWhere();
				whereAbiertos.addExpresion(ralreria.bd.trapi.tpo.TrExpedienteFase.CAMPO_REFEXP, OperadorWhere.OP_IGUAL, idExpediente.getPkVal());
				whereAbiertos.addExpresion(ralreria.bd.trapi.tpo.TrExpedienteFase.CAMPO_FECHASALIDA, OperadorWhere.OP_IS_NULL);
				ralreria.bd.trapi.tpo.TrExpedienteFase[] abiertos = expFaseDAO.obtenerExpedientesFase(whereAbiertos, null);
				if (idFase != null && idFase.getPkVal() != null) {
					boolean enFase = false;
					for (ralreria.bd.trapi.tpo.TrExpedienteFase paso : abiertos) {
						if (paso.getFASE() != null && idFase.equals(paso.getFASE().getREFFASE())) {
							enFase = true;
						}
					}
					if (!enFase) {
						throw new TrException("El expediente " + idExpediente + " no se encuentra en la fase " + idFase);
					}
				}
				TpoPK idPrimerPaso = expFaseDAO.obtenerMinExpedientesFase(idExpediente);
				if (idPrimerPaso == null || idPrimerPaso.getPkVal() == null) {
					throw new TrException("El expediente " + idExpediente + " no tiene tramitación que reiniciar");
				}
				// Se cierran los pasos abiertos distintos del primero y se reabre el primero
				ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteFaseDAO pasosDAO = new ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteFaseDAO(conexion);
				TpoDate ahora = new TpoDate(new Timestamp(System.currentTimeMillis()));
				for (ralreria.bd.trapi.tpo.TrExpedienteFase paso : abiertos) {
					if (!idPrimerPaso.equals(paso.getREFEXPXFAS())) {
						pasosDAO.modificarFechaSalidaExpFase(ahora, paso.getREFEXPXFAS());
					}
				}
				n = expFaseDAO.modificarFechasExpedienteFase(idPrimerPaso);
				if (autoCommit) conn.commit();
			} catch (Exception ex) {
				throw deshacerCambios(conn, salvado, ex);
			} finally {
				devolverConexion();
			}
		}
		return n;
	}
}
