/*
 * Wraps a NotificaManager built from component settings stored in the database and exposes a few
 * simplified calls on it. The private constructor reads the component's rows and turns them into a
 * Properties map keyed as notificaManager.impl, notificaManager.impl.<impl> and
 * notificaManager.<impl>.<attribute>. It hands that map to NotificaManagerFactory, which loads the
 * named class and passes it the subset under notificaManager.<impl>. The service id found among
 * those rows is kept in idServicio and passed to the service-scoped calls. The working methods
 * delegate to the one notifica instance and turn failures into status codes,
 * NotificaManagerException or TrException.
 */
package ralreria.comp.notificamanager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionRemesa;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDatoComponenteDAO;
import ralreria.comp.TrConfiguracion;
import ralreria.comp.core.Abonado;
import ralreria.comp.core.FirmaAltaAbonado;
import ralreria.comp.core.Remesa;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Componente que utiliza la interfaz NotificaManager.
 */
public class NotificaManagerFacade implements Serializable {
    
    private static final long serialVersionUID = 3763695441723410044L;
    
    static final String FORMATO_FECHA = "dd/MM/yyyy HH:mm:ss";
    
    /**
     * Set once by the constructor through NotificaManagerFactory; every delegating method uses
     * this same instance.
     */
    private NotificaManager notifica;
    
    private TrAPIUI apiUI;
    
    private final Log log;
    
    /**
     * Defaults to 01/01/2003 00:00:00 after construction, or null if that fixed date failed to
     * parse; setFechaIni may replace it.
     */
    private Date fechaIni;
    
    /**
     * Filled from the codigo_servicio row, otherwise an empty string after construction; the state
     * queries refuse to run while it is empty.
     */
    private String idServicio;
    
    public static NotificaManagerFacade createInstance(Conexion conexion, String comp, TrAPIUI apiUI) throws TrException {
        return new NotificaManagerFacade(conexion, comp, apiUI);        
    }
    
    /**
     * Runs three lookups against the same component reference: ordinary settings, the IMPL row and
     * the CLASS row. Any TrException from the configuration or DAO calls propagates to the caller.
     */
    private NotificaManagerFacade(Conexion conexion, String comp, TrAPIUI apiUI) throws TrException {
        
        TrComponente componente;
        
        Properties properties = new Properties();
        TrConfiguracion conf = new TrConfiguracion(conexion);
        componente = conf.getComponente(comp);
        
        TrDatoComponenteDAO datCompDAO = new TrDatoComponenteDAO(conexion);
        ClausulaWhere filtroComponente = new ClausulaWhere();
        
        // Obtenemos los parámetros de configuración
        filtroComponente.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, componente.getREFCOMPONENTE().getPkVal().toString());
        // IMPL and CLASS rows are excluded here because they are read separately below and must
        // not be copied as ordinary notificaManager.<impl>.* settings.
        filtroComponente.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_DISTINTO, "IMPL");
        filtroComponente.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_DISTINTO, "CLASS");
        
        TrDatoComponente[] datosComponente = datCompDAO.obtenerDatoComponente(null, filtroComponente, null);
        
        ClausulaWhere filtroImplementacion = new ClausulaWhere();
        
        filtroImplementacion.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, componente.getREFCOMPONENTE().getPkVal().toString());
        filtroImplementacion.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_IGUAL, "IMPL");
        
        // Obtenemos la implementación
        TrDatoComponente[] datosImplementacion = datCompDAO.obtenerDatoComponente(null, filtroImplementacion, null);
        
        // Fallback implementation key used when the component has no IMPL row; only the first IMPL
        // row is read, lowercased.
        String implementacion = "notificaws";
        if (datosImplementacion != null && (datosImplementacion.length > 0))
            implementacion = datosImplementacion[0].getVALOR().toLowerCase();
        
        // The factory reads this key first, then looks up notificaManager.impl.<value> to find the
        // class name.
        properties.put("notificaManager.impl", implementacion);
        
        ClausulaWhere filtroClaseImplementacion = new ClausulaWhere();
        
        filtroClaseImplementacion.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, componente.getREFCOMPONENTE().getPkVal().toString());
        filtroClaseImplementacion.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_IGUAL, "CLASS");
        
        // Obtenemos la clase de la implementación
        TrDatoComponente[] datosClaseImplementacion = datCompDAO.obtenerDatoComponente(null, filtroClaseImplementacion, null);
        
        // Fallback class used when no CLASS row exists; whatever class is named must offer a
        // constructor taking a Configuration, since the factory looks it up by that signature.
        String claseImplementacion = "ralreria.notificamanager.impl.NotificaWsImpl";
        if (datosClaseImplementacion != null && (datosClaseImplementacion.length > 0))
            claseImplementacion = datosClaseImplementacion[0].getVALOR();
        
        properties.put("notificaManager.impl." + implementacion, claseImplementacion);
        
        // Maps database attribute names, matched case-insensitively, onto the setting names the
        // implementation reads. For example, RUTA becomes notificaManager.notificaws.path_acceso
        // when the default implementation key is in use. Attributes with no branch keep their own
        // name, lowercased. The codigo_servicio row is also captured into idServicio, and it is
        // still copied as a setting.
        for (int i = 0; i < datosComponente.length; i++) {
            TrDatoComponente datoComponente = datosComponente[i];
            
            if (datoComponente.getATRIBUTO().equalsIgnoreCase("PROTOCOLO")) {
                datoComponente.setATRIBUTO("protocolo");

            } else if (datoComponente.getATRIBUTO().equalsIgnoreCase("PUERTO")) {
                datoComponente.setATRIBUTO("puerto");
            } else if (datoComponente.getATRIBUTO().equalsIgnoreCase("RUTA")) {
                datoComponente.setATRIBUTO("path_acceso");
            } else if (datoComponente.getATRIBUTO().equalsIgnoreCase("STRATEGYIMPL")) {
                // STRATEGYIMPL lands on the same key the strategy default check below tests, so a
                // stored row takes precedence over the built-in default.
                datoComponente.setATRIBUTO("strategy.default");
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("CONEXION_PROXY")) {
                datoComponente.setATRIBUTO("conexionproxy");
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("HOST_PROXY")) {
                datoComponente.setATRIBUTO("proxyhost");
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("PUERTO_PROXY")) {
                datoComponente.setATRIBUTO("proxyport");
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("USER_PROXY")) {
                datoComponente.setATRIBUTO("proxylogin");
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("PASS_PROXY")) {
                datoComponente.setATRIBUTO("proxypass");
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("PKCS12.ARCHIVO")) {
                datoComponente.setATRIBUTO("pkcs12.archivo");
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("PKCS12.PASS")) {
                datoComponente.setATRIBUTO("pkcs12.pass");
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("PKCS12.PASS.METODO")) {
                datoComponente.setATRIBUTO("pkcs12.pass.metodo");
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("PKCS12.PASS.CLASEPWD")) {
                datoComponente.setATRIBUTO("pkcs12.clasepwd");
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("codigo_servicio")) {
            	idServicio = new String(datoComponente.getVALOR());
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("XML_LOG")) {
                datoComponente.setATRIBUTO("xml_log");
            } else if (datoComponente.getATRIBUTO().toLowerCase().equalsIgnoreCase("id_entidad")) {
                datoComponente.setATRIBUTO("id_entidad");
            }

            // Lowercasing here is what makes every key uniform, whatever case the branch above or
            // the database row used.
            String propiedad = "notificaManager." + implementacion + "." + datoComponente.getATRIBUTO().toLowerCase();
            String valor = datoComponente.getVALOR();
            properties.put(propiedad, valor);
        }

        // Added only when no STRATEGYIMPL row supplied one.
        String strategyDef = "notificaManager." + implementacion + ".strategy.default";
        if (!properties.containsKey(strategyDef)) {
            properties.put(strategyDef, "ralreria.notificamanager.strategy.DefaultStrategyImpl");
        }

        // The component's address is stored under two keys, direccion_ip and endpoint, with the
        // same value.
        if (componente.getDIRECCIONIP() != null) {
            properties.put("notificaManager." + implementacion + ".direccion_ip", componente.getDIRECCIONIP());
            properties.put("notificaManager." + implementacion + ".endpoint", componente.getDIRECCIONIP());
        }

        // The factory wraps its own failures in RuntimeException; they are caught here and
        // rethrown as TrException, so construction either yields a working notifica or fails.
        try {
            notifica = NotificaManagerFactory.createInstance(properties);
        } catch (Exception e1) {
            throw new TrException(e1);
        }

        this.apiUI = apiUI;
        this.log = new Log(this.getClass().getName());

        // This pattern differs from FORMATO_FECHA; it only parses the fixed start date below.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

        try {
            this.fechaIni = formatter.parse("01.01.2003 00:00:00");
        } catch (ParseException e) {
            this.log.error("Error al obtener fecha de inicio");
            this.log.error(e);
        }

        // Guarantees idServicio is non-null after construction, so later StringUtils.isEmpty
        // checks see an empty string rather than null.
        if (StringUtils.isEmpty(this.idServicio))
            this.idServicio = new String();
    }
    
    /**
     * Returns 1 when every subscriber state is neither 0 nor -1. It returns -5 if any state is 0,
     * which wins over -4 for any -1, and -1 when the service id is empty or the query fails. For
     * example, states [1, -1, 0] give -5, and [1, -1] give -4.
     */
    public int abonadosSuscritos(List<String> cabonados) {
        int resultado = 1;

        try {
            // Comprobamos que este definido el servicio
            if (StringUtils.isEmpty(this.idServicio)) {
                throw new NotificaManagerException(NotificaManagerConstants.MESG_SERVICIO_NULO);
            }

            String[] abonados = new String[cabonados.size()];
            cabonados.toArray(abonados);
            int[] resultados = this.notifica.obtenerEstadoAbonadosServicio(abonados, this.idServicio);
            if (ArrayUtils.contains(resultados, 0))
                resultado = -5;
            else if (ArrayUtils.contains(resultados, -1)) {
                resultado = -4;
            }
        } catch (NotificaManagerException e) {
            this.log.error(e);
            resultado = -1;
        }
        return resultado;
    }
    
    /**
     * Any failure, including a NotificaManagerException, is rewrapped by the cause-only
     * constructor. The thrown error code is therefore 0, and the original is reachable through
     * getCause().
     */
    public int enviarRemesa(Remesa remesa) throws NotificaManagerException {
        int idRemesaId = 0;
        try {
            idRemesaId = this.notifica.enviarRemesa(remesa);
        } catch (NotificaManagerException e) {
            throw new NotificaManagerException(e);
        } catch (Exception e) {
            throw new NotificaManagerException(e);
        }
        return idRemesaId;
    }
    
    /**
     * Returns the implementation's state array unchanged. An empty service id or a query failure
     * is logged and rethrown as TrException carrying the original message.
     */
    public int[] estadosAbonados(String[] cabonados) throws TrException {
        int[] resultados = null;

        try {
            // Comprobamos que este definido el servicio
            if (StringUtils.isEmpty(this.idServicio))
                throw new NotificaManagerException(NotificaManagerConstants.MESG_SERVICIO_NULO);

            resultados = this.notifica.obtenerEstadoAbonadosServicio(cabonados, this.idServicio);
        } catch (NotificaManagerException e) {
            this.log.error(e);
            throw new TrException(e.getMessage(), e);
        }

        return resultados;
    }
    
    public Date getFechaIni() {
        return fechaIni;
    }

    public String getIdServicio() {
        return idServicio;
    }

    /**
     * Builds a fresh Remesa carrying only the id of the given record and asks the implementation
     * for its status. Failures are rewrapped with error code 0.
     */
    public List<TrNotificacionRemesa> obtenerEstadoRemesa(TrNotificacionRemesa remesa) throws NotificaManagerException {
        
        List<TrNotificacionRemesa> remesasEstado = new ArrayList<>();
        
        try {
            Remesa remesaEnviar = new Remesa();
            remesaEnviar.setNRemesaId(remesa.getIDREMESA());
            remesasEstado = this.notifica.checkRemesa(remesaEnviar);
        } catch (NotificaManagerException e) {
            throw new NotificaManagerException(e);
        } catch (Exception e) {
            throw new NotificaManagerException(e);
        }
        
        return remesasEstado;
    }
    
    public void setFechaIni(Date fechaIni) {
        this.fechaIni = fechaIni;
    }

    public void setIdServicio(String idServicio) {
        this.idServicio = idServicio;
    }
    
    /**
     * No empty-service check is made here, unlike the state queries; the current idServicio is
     * passed as is. Failures are rewrapped with error code 0.
     */
    public void solitaAltaAbonadoNotificaciones(Abonado abonado, FirmaAltaAbonado firma) throws NotificaManagerException {
        
        try {
            this.notifica.solicitarAltaAbonado(abonado, firma, this.idServicio);
        } catch (NotificaManagerException e) {
            throw new NotificaManagerException(e);
        } catch (Exception e) {
            throw new NotificaManagerException(e);
        }
    }

}
