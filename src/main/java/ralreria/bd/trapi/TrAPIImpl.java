/*
 * Holds one database connection wrapper (ConexionRalreria) together with the session's user, role,
 * profile and system configuration. Methods that use the database bracket their work with
 * obtenerConexion and devolverConexion; when pooling without a fixed connection, these count
 * nested acquisitions and commit and kill the connection when the count returns to zero. One of
 * the establecerConexion or establecerPooledConexion overloads must run first. It creates the
 * connection, chooses pooled or fixed mode, reads the connected user, and calls
 * establecerConfiguracionSistemaAux, which loads constants, the active system, the date format,
 * the bus configuration and component names. A static per-profile cache of GN_CONSTANTES values is
 * shared by all instances.
 */
package ralreria.bd.trapi;

import com.lowagie.text.Document;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import ralreria.bd.ConexionRalreria;
import ralreria.bd.CreadorConexionRalreria;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrConfiguracionBus;
import ralreria.bd.trapi.tpo.dao.TrConfiguracionBusDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrErrorDAO;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.dao.TrComponenteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDatoComponenteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDefProcedimientoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrSistemaDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrUsuarioDAO;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * The servlet container calls valueBound and valueUnbound when an instance is stored in or removed
 * from a session; serialization goes through writeObject, which succeeds only in pooled, non-fixed
 * mode.
 */
public class TrAPIImpl implements Serializable, HttpSessionBindingListener {
   private static final long serialVersionUID = 3783846315324832370L;
   // 2.0.8
   protected static final int VERSION_LIMITE_ITEXT = 20008;
   /**
    * One of these two values is stored in versionItext by establecerVersionItext.
    */
   protected static final String ITEXT_VERSION_1 = "1";
   protected static final String ITEXT_VERSION_2 = "2";
   /**
    * Keyed first by strPerfil and then by constant code; static, so every instance in the JVM
    * shares it, and all access synchronizes on the map itself.
    */
   private static transient Map<String, Map<String, String>> cacheConstantes = new HashMap<String, Map<String, String>>();
   protected Log log = new Log(this.getClass().getName());
   /**
    * Used both as the connection profile for creating and reopening connections and as the key
    * into cacheConstantes.
    */
   protected String strPerfil = "";
   protected ConexionRalreria conexion = null;
   /**
    * Replaced by the COMP_PERMISOS_DOC constant when either the active system or the default
    * system defines it.
    */
   protected String comprobarPermisos = "N";
   protected String strUsuario = null;
   /**
    * Decides whether the no-argument cerrarSesion commits or rolls back.
    */
   protected boolean autoCommit = true;
   /**
    * When true, obtenerConexion keeps the current JDBC connection, and devolverConexion neither
    * counts nor closes.
    */
   protected boolean conexionFija = true;
   protected boolean usaPool = false;
   /**
    * Depth of nested obtenerConexion calls in pooled, non-fixed mode; the connection is committed
    * and killed only when it falls back to zero.
    */
   protected int contadorConexiones = 0;
   /**
    * When true, usaPool is forced on and obtenerConexion reopens through establecerPooledConexion
    * with strPerfil instead of the stored connection parameters.
    */
   protected boolean conexionDatasource = false;
   protected String strRol = null;                        // Por si queremos averiguar lo que tiene el usuario establecido
   /**
    * These credentials are used on reconnection only when both usuarioConexion and claveConexion
    * are non-null.
    */
   protected String usuarioConexion = null;
   protected String claveConexion = null;
   /**
    * Memo of the last default-system lookup: getSistemaPorDefecto returns idStmaDefecto without a
    * query when asked again for codigoStmaDefecto.
    */
   protected TpoPK idStmaDefecto = null;
   protected String codigoStmaDefecto = null;
   protected TrSistema sistemaEstablecido = null;
   protected String strUrlReport = null;
   protected String strReport = null;
   protected String strConexion = null;
   protected TrConfiguracionBus confBus = null;
   protected String compWarda = null;
   protected String compPFirma = null;
   protected String compAvisador = null;
   protected String compNotifica = null;
   /**
    * Component name whose attribute/value rows are loaded into datosComponenteOO by
    * establecerConfiguracionSistemaAux.
    */
   protected String compWebOffice = "WEBOFFICE";
   protected String compArchiva = null;
   protected boolean gestorDocumentalExt = false;
   protected String formatoFecha = null;
   protected String versionItext = "1";
   protected Map datosComponenteOO = new HashMap();
   protected boolean usoCalendarioHabil = false;
   protected boolean sabadosHabiles = false;
   protected boolean activaCacheConstantes = true; //activa la cache de las constantes

   
   
	/**
	 * Este método se encarga de cerrar la sesión y terminar con la conexión actual, todo ello
	 * de acuerdo con el valor de la jerarquía de clases de la propiedad autoCommit.
	 */
	public final void cerrarSesion()	{
		this.cerrarSesion(this.autoCommit);
	}

	/**
	 * Commits or rolls back according to the flag, then kills the connection. Any exception is
	 * logged and not rethrown, so callers cannot tell whether the session closed cleanly.
	 */
	public final void cerrarSesion(boolean commit)	{
		try{
			// Acquired first so that, in pooled mode, a connection released earlier is reopened
			// before commit or rollback.
			this.obtenerConexion();
			this.log.debug("Dentro del método cerrarSesion(" + commit + ")");
			if (this.conexion != null) {
				if(commit) {
					this.conexion.commit();
					this.conexion.kill();
				}
				else {
					this.conexion.rollback();
					this.conexion.kill();
				}
			} 
		} catch (Exception ex) {
			log.error(ex);
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * Returns the wrapper's commit result; any exception, including a missing connection, yields
	 * false.
	 */
	public final boolean commit()	{
		boolean exito = false;
		try{
			this.obtenerConexion();
			exito = this.conexion.commit();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(this.getClass() + " commit()" + ex.getMessage());
			}
		} finally {
			this.devolverConexion();
		}
		return exito;
	}

	/**
	 * Changes the flag only in pooled mode. The acquire/release pair then applies the new mode.
	 * With fija false, obtenerConexion raises the counter, say 0 to 1, and devolverConexion(true)
	 * drops it to 0, commits and kills, so the connection is opened again on demand. With fija
	 * true, the release does nothing and the connection stays open.
	 */
	public synchronized void establecerConexionFija(boolean fija) {
		try {
			if (usaPool) {
				conexionFija = fija;
			} else {
				log.warn("establecerConexionFija: Este método no tiene efecto ya que no se está usando un datasource o el properties de conexión tiene la propiedad usaPool a false o no existe");
			}
			this.obtenerConexion();
		} catch (Exception ex) {
			log.error(ex.getMessage());
		} finally {
			this.devolverConexion(!fija);
		}
	}

	/**
	 * The previous user and role are saved so that any failure in the role check restores them
	 * before the exception reaches the caller.
	 */
	public void establecerUsuarioSistema(String usuario) throws TrException {
		this.log.debug("Dentro del método establecerUsuarioSistema(" + usuario + ")");
		// Checked before obtenerConexion, which dereferences conexion directly and would otherwise
		// fail with a NullPointerException.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
        String userAux = strUsuario;
        String rolAux = strRol;
		try {
			this.log.info("Se intenta establecer el usuario: " + usuario);
			this.obtenerConexion();
			strUsuario = usuario;
			// Cleared so that comprobarRoles starts from no role and stores the role it finds for
			// the new user in strRol.
			strRol = null;
			this.comprobarRoles("TR_R_USUARIO");
			// Reached only if comprobarRoles did not throw. The wrapper is told about the user
			// only after the role check has passed.
			conexion.setUsuarioEstablecido(strUsuario);
		} catch (TrException ex) {
			this.strUsuario = userAux;
			this.strRol = rolAux;
			throw ex;
		} catch (Exception ex) {
			this.strUsuario = userAux;
			this.strRol = rolAux;
			throw new TrException ("Error al establecer Usuario: " + ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
	}
	
	public final boolean getAutoCommit()	{
		return this.autoCommit; 
	}
	
	public final boolean hayConexion()	{
		this.log.debug("Dentro del método hayConexion()");
		boolean hay = false;
		// Returns false at once for a missing wrapper, because obtenerConexion cannot run without
		// one.
		if(this.conexion == null) return false;
		try{
			this.obtenerConexion();
			hay = this.conexion.hayConexion();
		} catch (TrException ex) {
			if (log.isErrorEnabled()) {
				log.error(this.getClass() + " hayConexion()", ex.getMessage());
			}
		} finally {
			this.devolverConexion();
		}
		return hay;
	}
	
	public boolean isActivaCacheConstantes() {
		return activaCacheConstantes;
	}
	
	public boolean isConexionDatasource() {
		return conexionDatasource;
	}

	/**
	 * Goes through the synchronized getter so the read is consistent with establecerConexionFija,
	 * which is also synchronized.
	 */
	public boolean isConexionFija() {
		return this.obtenerEstadoConexionFija();
	}

	/**
	* Método que permite eliminar la caché de las contantes para el perfil actual
	*/
	public void limpiarCacheConstantes() {
		// Removes only the current profile's entry; cached constants of other profiles stay in the
		// shared map.
		synchronized (TrAPIImpl.cacheConstantes) {
			if(TrAPIImpl.cacheConstantes.containsKey(strPerfil)) {
				TrAPIImpl.cacheConstantes.remove(strPerfil);
			}
		}
	}

	public synchronized boolean obtenerEstadoConexionFija() {
		return conexionFija;
	}

	public String obtenerUsuarioSistema() {
		return strUsuario;
	}

	/**
	 * rol works as an output holder: it receives the role that comprobarRoles last stored in
	 * strRol, and a null holder is simply skipped.
	 */
	public String obtenerUsuarioSistema(TpoString rol) {
		if (rol != null) {
			rol.setStrVal(strRol);
		}
		return strUsuario;
	}


	/**
	 * Same pattern as commit: the wrapper's result, or false on any exception.
	 */
	public final boolean rollback()	{
		boolean exito = false;
		try{
			this.obtenerConexion();
			exito = this.conexion.rollback();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(this.getClass() + " commit()" + ex.getMessage());
			}
		} finally {
			this.devolverConexion();
		}
		return exito;
	}

	public void setActivaCacheConstantes(boolean activaCacheConstantes) {
		this.activaCacheConstantes = activaCacheConstantes;
	}
	
	public final void setAutoCommit(boolean value)	{
		this.autoCommit = value; 
	}
	
	public void setClaveConexion(String claveConexion) {
		this.claveConexion = claveConexion;
	}

	public void setConexionDatasource(boolean conexionDatasource) {
		this.conexionDatasource = conexionDatasource;
	}
	
	/**
	 * Routed through establecerConexionFija so the open connection is adjusted to the new mode,
	 * not just the field.
	 */
	public void setConexionFija(boolean cnxFija) {
		this.establecerConexionFija(cnxFija);
	}

	public void setUsaPool(boolean usaPool) {
		this.usaPool = usaPool;
	}

	public void setUsuarioConexion(String usuarioConexion) {
		this.usuarioConexion = usuarioConexion;
	}

	/**
	 * Se avisa al API del componente que está está siendo almacenado en la sesión
	 */
	public void valueBound(HttpSessionBindingEvent event) {
		this.log.info("Almacenando api en sesión: " + this);
		this.log.info("Session ID: " + event.getSession().getId());
		this.log.info("Attribute: " + event.getName());
		this.log.info("Value: " + event.getValue());
		// This is the same condition under which writeObject refuses to serialize, so the warning
		// marks an instance that the session cannot persist.
		if (!usaPool || conexionFija) {
			log.warn("No se recomienda almacenar en sesión un api con conexión fija!");
		}
	}

	/**
	 * Se avisa al API del componente que está está siendo quitado en la sesión
	 */
	public void valueUnbound(HttpSessionBindingEvent event) {
		this.log.info("Eliminando api de sesión: " + this);
		this.log.info("Session ID: " + event.getSession().getId());
		this.log.info("Attribute: " + event.getName());
		this.log.info("Value: " + event.getValue());
	}


	/**
	 * Este método se encarga de actualizar el atributo que controla el 
	 * formato en que se manejan todas las fechas.
	 */
	private final boolean establecerFormatoFecha(String formato) {
		if(formato != null) {
			formato = formato.toUpperCase();
			if (formato.equals("DD/MM/YYYY")){
				this.formatoFecha = "DD/MM/YYYY";
				return true;
			} else if ( formato.equals("DD/MM/YYYY HH24:MI:SS")){
				this.formatoFecha = "DD/MM/YYYY HH24:MI:SS";
				return true;
			} else if ( formato.equals("DDMMYYYYHH24MISS")){
				this.formatoFecha = "DDMMYYYYHH24MISS";
				return true;				
			} else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * Método que se encarga de comprobar la versión que se está utilizando de la librería
	 * iText; a partir de una versión superior a la 2.0.8 se usa ITEXT_VERSION_2.
	 * 
	 * NOTA: Ahora se usa com.lowagie.text.Document.getVersion
	 */
	private void establecerVersionItext() {
            String itextVersion = com.lowagie.text.Document.getVersion();
            //por si viene con algún subnivel (1.3.3.3-srp2), lo quitamos
            itextVersion=itextVersion.replaceAll("^[^\\.]*(\\d\\.\\d(\\.\\d)?).*$","$1");
            String[] versiones=itextVersion.split("\\.");
            // "1.3.3" gives 1*100+3=103, then 103*100+3=10303, which selects version 1. "2.1.7"
            // gives 20107 > 20008, which selects version 2. A two-part "2.1" is padded to 20100.
            int version=Integer.parseInt(versiones[0]);
            version *=100;
            version+=Integer.parseInt(versiones[1]);
            if (versiones.length>2) {
                  version *=100;
                  version+=Integer.parseInt(versiones[2]);
            } else version *=100;
            if (version > VERSION_LIMITE_ITEXT) versionItext = ITEXT_VERSION_2;
            else versionItext = ITEXT_VERSION_1;
                  
            log.info("Versión de iText usada para generar documentos PDF: " +itextVersion+" - (" + versionItext +")");
	}
	
	/**
	 * Reads a GN_CONSTANTES value by code alone, not per system, and caches it under the current
	 * profile. A missing constant is cached as null, so containsKey succeeds and later calls
	 * return null without a query. If an exception occurs, nothing is cached and null is returned.
	 */
	private String getGnFuValor(String cod)	{
		if(conexion == null)
			return null;
		String valor = null;
		String methodName = "getGnFuValor(String)";
		try{
			StringBuffer claveCache = new StringBuffer();
			if (this.activaCacheConstantes) {
				claveCache.append(cod);
				synchronized (cacheConstantes) {
					if (cacheConstantes.containsKey(strPerfil)) {
						Map<String, String> mapaConst = cacheConstantes.get(strPerfil);
						if (mapaConst.containsKey(claveCache.toString())) {
							// A cache hit returns here, before the connection is acquired, so no
							// matching devolverConexion is needed on this path.
							return mapaConst.get(claveCache.toString());
						}
					}
				}

			}
			

			if (this.log.isInfoEnabled()) {
				this.log.info("Dentro del método " + methodName, methodName);
			}
			Connection conn = this.obtenerConexion();
			StringBuffer query = new StringBuffer("SELECT V_CONSTANTE ");
			query.append("FROM GN_CONSTANTES ");
			query.append("WHERE C_CONSTANTE = ?");

			// Try-with-resources closes the statement and result set before devolverConexion can
			// commit and kill the connection.
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isInfoEnabled())) {

				pstmt.setString( 1, cod );
				
				if (this.log.isInfoEnabled()) {
					// The cast is guarded by the same isInfoEnabled condition that was passed to
					// createPreparedStatement.
					this.log.info(((LoggableStatement)pstmt).getQueryString(), methodName);
				}
	
				try (ResultSet rs = pstmt.executeQuery()) {
					// Only the first row is read; when there is no row, valor stays null.
					if(rs.next()) {
						valor = rs.getString(1);
					}
				}
			}
			
			if (this.activaCacheConstantes) {
				synchronized (cacheConstantes) {
					if (cacheConstantes.containsKey(strPerfil)) {
						Map<String, String> mapaConst = cacheConstantes.get(strPerfil);
						mapaConst.put(claveCache.toString(), valor);
						cacheConstantes.put(strPerfil, mapaConst);
					} else {
						Map<String, String> mapaConstNew = new HashMap<String, String>();
						mapaConstNew.put(claveCache.toString(), valor);
						cacheConstantes.put(strPerfil, mapaConstNew);
					}
				}
			}
					
			// Called in both the success path and the catch block, not in a finally, because the
			// cache-hit return above never acquired a connection.
			this.devolverConexion();
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			}
			ex.printStackTrace();
			this.devolverConexion();
		}
		if(this.log.isInfoEnabled()){
			this.log.info("return " + valor, methodName);
		}
		return valor;
	}

	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.log.info("readObject(): " + this);
	}

	/**
	 * Serialization is allowed only in pooled, non-fixed mode; otherwise the TrException aborts
	 * writing the object.
	 */
	private void writeObject(java.io.ObjectOutputStream out ) throws IOException, TrException {
		this.log.info("writeObject(): " + this);
		if (usaPool && !conexionFija) {
			out.defaultWriteObject();	
		} else {
			throw new TrException("No se puede serializar un api con la conexión fija");
		}
	}

	/**
	 * Shared pattern for the comprobar helpers: reject a missing wrapper, acquire, delegate to a
	 * DAO built on the wrapper, wrap any failure in a TrException with the same message, and
	 * always release in finally. Here the current strUsuario is passed to the procedure-definition
	 * check.
	 */
	protected final boolean comprobarDefProcedimiento(TpoPK idDefProc, boolean comprobarBloqueo) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		boolean resultado = false;
		try {
			this.obtenerConexion();
			TrDefProcedimientoDAO procDAO = new TrDefProcedimientoDAO(conexion);
			resultado = procDAO.comprobarDefProcedimiento(idDefProc, comprobarBloqueo, strUsuario);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return resultado;
	}

	protected final boolean comprobarDocExp(TpoPK idDocExp, String archivado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		boolean exito = false;
		try {
			this.obtenerConexion();
			TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
			exito = docExpDAO.comprobarDocExp(idDocExp, archivado);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return exito;
	}

	/**
	 * Same pattern as comprobarDocExp, applied to a list of document keys in a single DAO call.
	 */
	protected final boolean comprobarDocsExp(List<TpoPK> docsExp, String archivado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		boolean exito = false;
		try {
			this.obtenerConexion();
			TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
			exito = docExpDAO.comprobarDocsExp(docsExp, archivado);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return exito;
	}

	protected final boolean comprobarExpediente(TpoPK idExpediente, String archivado) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		boolean exito = false;
		try {
			this.obtenerConexion();
			TrExpedienteDAO expedienteDAO = new TrExpedienteDAO(conexion);
			exito = expedienteDAO.comprobarExpediente(idExpediente, archivado);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return exito;
	}

	/**
	 * Returns the DAO's integer result for the expedients selected by whereIn.
	 */
	protected final int comprobarFaseTipEvoExptes(TpoPK idDefProc, TpoPK idFase, ClausulaWhere whereIn) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		int resultado = 0;
		try {	
			this.obtenerConexion();			
			TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
			resultado = expDAO.comprobarFaseTipEvoExptes(idDefProc, idFase, whereIn);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return resultado;
	}

	/**
	 * The TpoString holder is seeded with the current strRol and read back after the DAO call,
	 * which is how the role found for the user reaches strRol. The call depends on
	 * sistemaEstablecido already being set.
	 */
	protected final boolean comprobarRoles(String rol) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		boolean resultado = false;
		try {
			this.obtenerConexion();
			TrUsuarioDAO usuarioDAO = new TrUsuarioDAO(conexion);
			TpoString perfil = new TpoString(strRol);
			resultado = usuarioDAO.comprobarRoles(rol, perfil, strUsuario, this.getSistemaPorDefecto(null), this.sistemaEstablecido.getREFSTMA(), this.getTipoAcceso());
			strRol = perfil.getStrVal();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Every failure, whatever its cause, is replaced by the stored error for code -20000;
			// the original exception is only logged.
			int nError = -20000;
			TrException trex = this.gestionError(nError);
			throw trex;
		} finally {
			this.devolverConexion();
		}
		return resultado;
	}

	protected final boolean comprobarSistema(TpoPK idStma) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		boolean resultado = false;
		try {
			this.obtenerConexion();
			TrSistemaDAO stmaDAO = new TrSistemaDAO(conexion);
			// The cache flag and profile are passed so the DAO can work with the same per-profile
			// cache scheme.
			resultado = stmaDAO.comprobarSistema(idStma, this.activaCacheConstantes, strPerfil);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return resultado;
	}

	protected final boolean comprobarTipoExp(TpoPK idTipoExp) throws TrException {
		if (conexion == null) throw new TrException("Se ha perdido la conexión");

		boolean exito = false;
		try {
			this.obtenerConexion();
			TrExpedienteDAO expedienteDAO = new TrExpedienteDAO(conexion);
			exito = expedienteDAO.comprobarTipoExp(idTipoExp);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} finally {
			this.devolverConexion();
		}
		return exito;
	}
	
	protected final synchronized void devolverConexion() {
		this.devolverConexion(false);
	}

	/**
	 * Acts only in pooled, non-fixed mode. With nested calls, the outer acquire takes the count
	 * from 0 to 1 and the inner from 1 to 2. The inner release brings it back to 1 and keeps the
	 * connection open; the outer release brings it to 0 and commits and kills it. Forcing the
	 * close resets the count to 0 whatever its value, and the commit happens regardless of
	 * autoCommit.
	 */
	protected final synchronized void devolverConexion(boolean forzarCerrado) {
		if (usaPool && !conexionFija) {
			contadorConexiones--;
			if ((contadorConexiones == 0) || forzarCerrado) {
				log.debug("Devolvemos la conexión, el api está usando pool sin conexión fija");
				contadorConexiones = 0;
				conexion.commit();
				conexion.kill();
			}
		}
	}
	
	/**
	 * Order matters. The access type is set before creation. Pool mode is read from the connection
	 * parameters unless a datasource is used. The non-pooled case stays fixed. The database user
	 * is then read and registered, and the system configuration is loaded. Any exception kills the
	 * new connection and returns false.
	 */
	protected boolean establecerConexion(Properties properties, String stma) {
		String methodName = "establecerConexion(String, String, String)";
		try {
			if(log.isDebugEnabled()) log.debug("Dentro del método " + methodName, methodName);
			CreadorConexionRalreria.setTipoAcceso(getTipoAcceso());
			conexion = (ConexionRalreria)CreadorConexionRalreria.creaConexion(properties);
			if (log.isDebugEnabled() ) log.debug("Conexion: " + conexion, methodName);
			if(conexion == null) return false;
			if (!conexionDatasource) {
				usaPool = conexion.getParametrosConexion().isUsaPool();
				// With pooling on, this switches to non-fixed mode and closes the connection at
				// once. The following calls reopen it on demand.
				this.establecerConexionFija(!usaPool);
			} else {
				usaPool = true;
			}
			strUsuario = this.obtenerUsuarioConexion();
			conexion.setUsuarioEstablecido(strUsuario);			
			this.establecerConfiguracionSistemaAux("REPORT_LOCAL","CONEXION_LOCAL",this.getSistemaPorDefecto(stma));
			if (log.isDebugEnabled() ) log.debug("Después de ejecutar establecerConfiguracionSistemaAux(\"REPORT_LOCAL\",\"CONEXION_LOCAL\",getSistemaPorDefecto("+stma+")",methodName);			
			return true;
		}	
		catch(Exception ex) {
			if(conexion != null) conexion.kill();
			if(log.isErrorEnabled()) log.error(ex);
			return false;
		}	
	}

	/**
	 * Same flow as the Properties overload, but the connection is created from the strPerfil
	 * profile alone.
	 */
	protected boolean establecerConexion(String stma) {
		String methodName = "establecerConexion(String)";
		try {
			if(log.isDebugEnabled()) log.debug("Dentro del método " + methodName, methodName);
			CreadorConexionRalreria.setTipoAcceso(getTipoAcceso());
			log.debug("Después de ejecutar CreadorConexionRalreria.setTipoAcceso("+getTipoAcceso()+")", methodName);			
			conexion = (ConexionRalreria)CreadorConexionRalreria.creaConexion(strPerfil);
			if (log.isDebugEnabled() ) log.debug("Conexion: " + conexion, methodName);
			if(conexion == null) return false;
			if (!conexionDatasource) {
				usaPool = conexion.getParametrosConexion().isUsaPool();
				this.establecerConexionFija(!usaPool);
			} else {
				usaPool = true;
			}
			strUsuario = this.obtenerUsuarioConexion();
			conexion.setUsuarioEstablecido(strUsuario);			
			this.establecerConfiguracionSistemaAux("REPORT_LOCAL","CONEXION_LOCAL",this.getSistemaPorDefecto(stma));
			if (log.isDebugEnabled() ) log.debug("Después de ejecutar establecerConfiguracionSistemaAux(\"REPORT_LOCAL\",\"CONEXION_LOCAL\",getSistemaPorDefecto("+stma+")",methodName);			
			return true;
		}	
		catch(Exception ex) {
			if(conexion != null) conexion.kill();
			if(log.isErrorEnabled()) log.error(ex);
			return false;
		}	
	}

	/**
	 * Same flow, with explicit user and password combined with strPerfil.
	 */
	protected boolean establecerConexion(String strUsr, String strPwd, String stma) {
		String methodName = "establecerConexion(String, String, String)";
		try {
			if(log.isDebugEnabled()) log.debug("Dentro del método " + methodName, methodName);
			CreadorConexionRalreria.setTipoAcceso(getTipoAcceso());			
			conexion = (ConexionRalreria)CreadorConexionRalreria.creaConexion(strUsr,strPwd,strPerfil);
			if (log.isDebugEnabled() ) log.debug("Conexion: " + conexion, methodName);
			if(conexion == null) return false;
			
			if (!conexionDatasource) {
				usaPool = conexion.getParametrosConexion().isUsaPool();
				this.establecerConexionFija(!usaPool);
			} else {
				usaPool = true;
			}
			strUsuario = this.obtenerUsuarioConexion();
			conexion.setUsuarioEstablecido(strUsuario);			
			this.establecerConfiguracionSistemaAux("REPORT_LOCAL","CONEXION_LOCAL",this.getSistemaPorDefecto(stma));
			if (log.isDebugEnabled() ) log.debug("Después de ejecutar establecerConfiguracionSistemaAux(\"REPORT_LOCAL\",\"CONEXION_LOCAL\",getSistemaPorDefecto("+stma+")",methodName);			
			return true;
		}	
		catch(Exception ex) {
			if(conexion != null) conexion.kill();
			if(log.isErrorEnabled()) log.error(ex);
			return false;
		}	
	}

	/**
	 * The initial acquire raises the pooled counter, so every nested lookup below shares one
	 * connection. That connection is committed and released once, by the finally block. Most
	 * constants are read for idStma first and, when missing, for the default system named by
	 * TRSTMA.
	 */
	protected final void establecerConfiguracionSistemaAux(String report, String sconexion, TpoPK idStma) throws TrException {
		try {
			log.debug("Entramos en establecerConfiguracionSistemaAux("+report+","+sconexion+","+idStma+")");
			this.obtenerConexion();
			log.debug("Recibimos constante report: "+report+" del sistema "+idStma);		
			String reportAux = this.valorConstante(report,idStma);
			log.debug("Su valor es "+reportAux);
			if (report != null) {
				if (reportAux == null) {
					reportAux=this.valorConstante(report,this.getSistemaPorDefecto(null));
				}
				strReport = reportAux;				
			}
			log.debug("Valor de strReport "+strReport);
			log.debug("Recibimos constante conexion: "+sconexion+" del sistema "+idStma);		
			String conexAux = this.valorConstante(sconexion,idStma);
			log.debug("Su valor es "+conexAux);
			if (conexion != null) {
				if (conexAux == null) {
					conexAux=this.valorConstante(sconexion,this.getSistemaPorDefecto(null));
				}
				strConexion = conexAux;				
			}
			log.debug("Valor de strConexion "+strConexion);
			// A missing value is concatenated as the text "null"; for example, a report "R" and a
			// connection "C" give "R&userid=C".
			strUrlReport = strReport + "&userid=" + strConexion;
			log.info("Url Report Server " + strUrlReport);
		
			// This check runs only after the report and connection constants have been read with
			// the same idStma.
			if(idStma == null || idStma.getPkVal() == null) {
				int nError = -20999;
				TrException trex = this.gestionError( nError );
				throw trex;
			}
			this.comprobarSistema(idStma);
			TrSistemaDAO stmaDAO = new TrSistemaDAO(conexion);
			TrSistema[] stmas = stmaDAO.obtenerSistema(idStma, null, null);
			// Only the first matching system is kept; when none is found, sistemaEstablecido keeps
			// its earlier value.
			if(stmas != null && stmas.length > 0) {
				this.sistemaEstablecido = stmas[0];
			}
	
			String strComp = this.valorConstante("COMP_PERMISOS_DOC",idStma);
			if (strComp == null) {
				strComp=this.valorConstante("COMP_PERMISOS_DOC",this.getSistemaPorDefecto(null));
			}
			if (strComp != null) {
				this.comprobarPermisos = strComp;
			}

			//Obtenemos el formato de fecha
			String formato = this.valorConstante("FORMATO_FECHA",idStma);
			if (formato == null) {
				formato=this.valorConstante("FORMATO_FECHA",this.getSistemaPorDefecto(null));
			}
			// A missing or unrecognised format falls back to DD/MM/YYYY.
			if(!this.establecerFormatoFecha(formato)) {
				this.formatoFecha = "DD/MM/YYYY";
			}
	
			TrConfiguracionBusDAO confBusDAO = new TrConfiguracionBusDAO();
			this.confBus = confBusDAO.obtenerConfiguracionBus(conexion, this.sistemaEstablecido.getREFSTMA(), this.activaCacheConstantes, strPerfil);
			log.info("Conexión al bus: " + this.confBus.getCONEXIONBUS());
			log.info("Ref. componente a informar bus: " + this.confBus.getREFCOMPONENTE());
			
			TrComponenteDAO compDAO = new TrComponenteDAO(conexion);
			TrDatoComponenteDAO datoCompDAO = new TrDatoComponenteDAO(conexion);

			// Rebuilt on each call so that attributes from a previously configured system do not
			// survive.
			this.datosComponenteOO = new HashMap();
			ClausulaWhere whereComp = new ClausulaWhere();
			whereComp.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, this.compWebOffice);
			// Only the first component with the configured name is used, and its attribute rows
			// are copied as a name-to-value map.
			TrComponente[] componente = compDAO.obtenerComponente(null, whereComp, null);
			if (componente != null && componente.length > 0) {
				ClausulaWhere whereDatoComp = new ClausulaWhere();
				whereDatoComp.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, componente[0].getREFCOMPONENTE().toString());
				TrDatoComponente[] datoComponente = datoCompDAO.obtenerDatoComponente(null, whereDatoComp, null);
				if (datoComponente != null && datoComponente.length > 0) {
					for (int i=0; i<datoComponente.length; i++) {
						this.datosComponenteOO.put(datoComponente[i].getATRIBUTO(), datoComponente[i].getVALOR());
					}					
				}	
			}

			// Unlike the components below, this one has no fallback to the default system.
			this.compWarda = compDAO.obtenerComponenteWarda(this.sistemaEstablecido.getREFSTMA(), null, null);
			log.info("Componente para guardar los documentos: " + this.compWarda);
	
			// For the signing, notice, notification and archive components, a null for the active
			// system triggers a second lookup on the default system.
			this.compPFirma = compDAO.obtenerComponentePFirma(this.sistemaEstablecido.getREFSTMA(), null, null);
			if(this.compPFirma == null) {
				this.compPFirma = compDAO.obtenerComponentePFirma(this.getSistemaPorDefecto(null), null, null);
			}
			log.info("Componente para firmar los documentos: " + this.compPFirma);
	
			this.compAvisador = compDAO.obtenerComponenteAvisador(this.sistemaEstablecido.getREFSTMA(), null, null);
			if(this.compAvisador == null) {
				this.compAvisador = compDAO.obtenerComponenteAvisador(this.getSistemaPorDefecto(null), null, null);
			}
			log.info("Componente avisador: " + this.compAvisador);
	
			this.compNotifica = compDAO.obtenerComponenteNotifica(this.sistemaEstablecido.getREFSTMA(), null, null);
			if(this.compNotifica == null) {
				this.compNotifica = compDAO.obtenerComponenteNotifica(this.getSistemaPorDefecto(null), null, null);
			}
			log.info("Componente para notificar: " + this.compNotifica);

			
			this.compArchiva = compDAO.obtenerComponenteArchiva(this.sistemaEstablecido.getREFSTMA(), null, null);
			if(this.compArchiva == null) {
				this.compArchiva = compDAO.obtenerComponenteArchiva(this.getSistemaPorDefecto(null), null, null);
			}
			log.info("Componente para archivar expedientes: " + this.compArchiva);
	
			// Read only for the active system. The flag is true only for "S" in any case, so null
			// and every other value give false.
			String sGestorDoc = this.valorConstante("REPOSITORIO_DOC_EXT",idStma);
			if (sGestorDoc != null && "S".equalsIgnoreCase(sGestorDoc)) {
				this.gestorDocumentalExt = true;
			} else {
				this.gestorDocumentalExt = false;
			}
			
			this.establecerVersionItext();

			// Read only for the active system. When COMP_CALENDAR is missing or empty,
			// usoCalendarioHabil and sabadosHabiles keep their previous values.
			String compCalendar = this.valorConstante("COMP_CALENDAR",idStma);
			if (compCalendar != null && compCalendar.length() > 0) {
				whereComp = new ClausulaWhere();
				whereComp.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, compCalendar);
				TrComponente[] componenteCalendar = compDAO.obtenerComponente(null, whereComp, null);
				if (componenteCalendar != null && componenteCalendar.length > 0) {
					ClausulaWhere whereDatoCompCalendar = new ClausulaWhere();
					whereDatoCompCalendar.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, componenteCalendar[0].getREFCOMPONENTE().toString());
					TrDatoComponente[] datoComponenteCalendar = datoCompDAO.obtenerDatoComponente(null, whereDatoCompCalendar, null);
					if (datoComponenteCalendar != null && datoComponenteCalendar.length > 0) {
						for (int i=0; i<datoComponenteCalendar.length; i++) {
							// Only the ACTIVADO and SABADO_HABIL attributes are read; other rows
							// are ignored. A value of "true" in any case gives true, and any other
							// value gives false.
							if (datoComponenteCalendar[i].getATRIBUTO().equals("ACTIVADO")) {
								this.usoCalendarioHabil = (datoComponenteCalendar[i].getVALOR().equalsIgnoreCase("TRUE"));
							} else if (datoComponenteCalendar[i].getATRIBUTO().equals("SABADO_HABIL")) {
								this.sabadosHabiles = (datoComponenteCalendar[i].getVALOR().equalsIgnoreCase("TRUE"));							
							}
						}
					}	
				}
			}
		} catch (TrException ex) {
			throw ex;
		} finally {
			this.devolverConexion();
		}
	}


	/**
	 * Pooling is forced on, so establecerConexionFija(false) makes the instance non-fixed and
	 * closes the new connection right away. obtenerUsuarioConexion then reopens it through
	 * obtenerConexion.
	 */
	protected boolean establecerPooledConexion(String perfil, String stma) {
		String methodName = "establecerPooledConexion(String, String)";
		try {
			if(log.isDebugEnabled()) log.debug("Dentro del método " + methodName, methodName);
			CreadorConexionRalreria.setTipoAcceso(getTipoAcceso());
			conexion = (ConexionRalreria)CreadorConexionRalreria.creaPooledConexion(perfil);
			if (log.isDebugEnabled() ) log.debug("Conexion: " + conexion, methodName);
			if(conexion == null) return false;

			usaPool = true;
			this.establecerConexionFija(!usaPool);
			strUsuario = this.obtenerUsuarioConexion();
			conexion.setUsuarioEstablecido(strUsuario);			
			this.establecerConfiguracionSistemaAux("REPORT_LOCAL","CONEXION_LOCAL",this.getSistemaPorDefecto(stma));
			if (log.isDebugEnabled() ) log.debug("Después de ejecutar establecerConfiguracionSistemaAux(\"REPORT_LOCAL\",\"CONEXION_LOCAL\",getSistemaPorDefecto("+stma+")",methodName);			
			return true;
		}	
		catch(Exception ex) {
			if(conexion != null) conexion.kill();
			if(log.isErrorEnabled()) log.error(ex);
			return false;
		}	
	}
	
	/**
	 * Same flow as the profile-only overload, with explicit user and password passed to the pooled
	 * creation.
	 */
	protected boolean establecerPooledConexion(String perfil, String strUsr, String strPwd, String stma) {
		String methodName = "establecerPooledConexion(String, String, String, String)";
		try {
			if(log.isDebugEnabled()) log.debug("Dentro del método " + methodName, methodName);
			CreadorConexionRalreria.setTipoAcceso(getTipoAcceso());
			conexion = (ConexionRalreria)CreadorConexionRalreria.creaPooledConexion(perfil,strUsr,strPwd);
			if (log.isDebugEnabled() ) log.debug("Conexion: " + conexion, methodName);
			if(conexion == null) return false;
			usaPool = true;
			this.establecerConexionFija(!usaPool);
			strUsuario = this.obtenerUsuarioConexion();
			conexion.setUsuarioEstablecido(strUsuario);			
			this.establecerConfiguracionSistemaAux("REPORT_LOCAL","CONEXION_LOCAL",this.getSistemaPorDefecto(stma));
			if (log.isDebugEnabled() ) log.debug("Después de ejecutar establecerConfiguracionSistemaAux(\"REPORT_LOCAL\",\"CONEXION_LOCAL\",getSistemaPorDefecto("+stma+")",methodName);			
			return true;
		}	
		catch(Exception ex) {
			if(conexion != null) conexion.kill();
			if(log.isErrorEnabled()) log.error(ex);
			return false;
		}	
	}
	
	/**
	 * The error is returned rather than thrown, so each caller decides when to throw it. Only a
	 * failure of the lookup itself is thrown from here.
	 */
	protected final TrException gestionError(long numError) throws TrException {
		try {
			this.obtenerConexion();
			TrErrorDAO errorDAO = new TrErrorDAO(conexion);
			TrException trex = errorDAO.gestionError(numError);
			return trex;
		} catch (TrException ex) {
			throw ex;
		} finally {
			this.devolverConexion();
		}
	}

	/**
	 * A missing wrapper yields an empty TpoPK. A null code is first resolved through the TRSTMA
	 * constant. Asking again for the same code returns the memo: for example, "A" queries and
	 * stores, a second "A" returns the stored key, and "B" queries again and replaces the memo. On
	 * failure, null is returned and the memo is left unchanged.
	 */
	protected final TpoPK getSistemaPorDefecto(String stmaPorDefecto)	{
		if(conexion == null)
			return new TpoPK();
		TpoPK idStma = null;
		if (stmaPorDefecto == null) {
			stmaPorDefecto = this.getGnFuValor("TRSTMA");
		}
		if (this.codigoStmaDefecto != null && this.codigoStmaDefecto.equals(stmaPorDefecto) ) {
			return this.idStmaDefecto;
		}		
		try{
			this.obtenerConexion();
			TrSistemaDAO stmaDAO = new TrSistemaDAO(conexion);
			idStma = stmaDAO.obtenerSistemaPorDefecto( stmaPorDefecto, this.activaCacheConstantes, strPerfil);
			this.idStmaDefecto = idStma;
			this.codigoStmaDefecto = stmaPorDefecto;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
		} finally {
			this.devolverConexion();
		}
		return idStma;
	}

	/**
	 * Passed to CreadorConexionRalreria before every connection is created. This class always returns
	 * 0.
	 */
	protected int getTipoAcceso()
	{
		log.info("getTipoAcceso() TrAPIImpl");
		return 0;
	}	
	

	/**
	 * Counting and reopening happen only in pooled mode, and only when the instance is non-fixed
	 * or the JDBC connection is null. Reopening happens only when the wrapper reports no live
	 * connection. In fixed mode, the existing connection is returned without being counted. A null
	 * wrapper fails here with a NullPointerException, which is why callers check conexion first.
	 */
	protected final synchronized Connection obtenerConexion() throws TrException {
		if (usaPool && (!conexionFija || (conexion.getConexion() == null))) {
			contadorConexiones++;
			if (!conexion.hayConexion()) {
				log.debug("Obtenemos la conexión, el api está usando pool sin conexión fija");
				if (conexionDatasource) {
					log.debug("Obtenemos la conexión desde el datasource "+strPerfil);
					// Both credentials must be set to log in explicitly; otherwise the
					// datasource's own login is used.
					if (usuarioConexion != null && claveConexion != null) {
						//Conecta con el datasource usando usuario y clave
						conexion.establecerPooledConexion(strPerfil,usuarioConexion,claveConexion);
					} else {
						conexion.establecerPooledConexion(strPerfil);
					}	
				} else {
					log.debug("Obtenemos la conexión con pool usando properties "+conexion.getParametrosConexion().getPerfilConexion());
					conexion.establecerConexion(conexion.getParametrosConexion());
				}
			}
		}
		if (conexion.getConexion() == null) throw new TrException("Se ha perdido la conexión");
		return conexion.getConexion();
	}

	/**
	 * Takes the JDBC metadata user name and cuts it at the first '@': "USR@DB" gives "USR", and a
	 * name without '@' is kept whole. A null name or any other failure is logged and yields null.
	 */
	protected final String obtenerUsuarioConexion()
	{
		String user = null;
		if(conexion == null)
			return null;
		try{
			Connection conn = this.obtenerConexion();
			String str = conn.getMetaData().getUserName();
			if(str.indexOf("@")> -1){
				user = str.substring(0, str.indexOf("@"));
			}else{
				user = str;
			}			
		} catch (Exception ex) {
			 if(this.log.isErrorEnabled()){
				this.log.error(ex);
			}
		} finally {
			this.devolverConexion();
		}
		return user;
	}

	/**
	 * Returns the value of the first constant the DAO finds for this system, or null. On an
	 * exception, it logs and returns null.
	 */
	protected final String valorConstante(String idConstante, TpoPK idStma) {
		if(conexion == null)
			return null;
		String valor = null;
		log.debug("valorConstante("+idConstante+","+idStma+")");
		try{
			this.obtenerConexion();
			TrConstanteDAO constanteDAO = new TrConstanteDAO(conexion);
			TrConstante[] constante = constanteDAO.obtenerConstante(idStma, idConstante, null, null, this.activaCacheConstantes, strPerfil);
			if(constante != null && constante.length > 0) {
				valor = constante[0].getVALOR();
			}
			// After every successful lookup, the current profile's entry in the cache shared with
			// getGnFuValor is dropped, so the next getGnFuValor call queries GN_CONSTANTES again.
			this.limpiarCacheConstantes();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error("No existe la constante: "+ex.getMessage());
				log.error(ex);
			}
		} finally {
			this.devolverConexion();
		}
		return valor;
	}
}
