/*
 * Wraps a generated Apache Axis client for one remote web service and turns each public method
 * into a single call to it. A constructor first fixes the endpoint, either from the stored
 * settings of a component (protocol, host, port, path, role, timeout) or from a URL the caller
 * gives, and keeps the client stub. Every operation then asks getBusObject for a header and passes
 * it, with the caller's arguments, to the stub. getBusObject fills the header with the operation
 * name, its numeric id from getPrimitiva, the target component id, the user read from the
 * configuration, the role and the timeout. Failures come back to callers as TrException with a
 * service or unknown-error code.
 */
package ralreria.comp.ralreria;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;

import org.apache.axis.AxisFault;

import ralreria.bd.Conexion;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.comp.TrConfiguracion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.ws.cliente.TrServicioWS;
import ralreria.ws.cliente.TrServicioWSServiceLocator;
import ralreria.ws.tpo.BusObject;
import ralreria.ws.tpo.TrDatosExpediente;
import ralreria.ws.tpo.TrExpedienteRelacionado;
import ralreria.ws.tpo.TrFaseActual;
import ralreria.ws.tpo.TrInteresadoExpediente;
import ralreria.ws.tpo.TrMensajeCondicionAccion;
import ralreria.ws.tpo.TrProcedimiento;
import ralreria.ws.tpo.TrTransicionPosible;

/**
 * A constructor must finish without error before any operation is called, because every operation
 * dereferences the stub and conf that it sets.
 */
public class TrRalreria implements Serializable
{

    private static final long serialVersionUID = 37663853954832760L;

    /**
     * Default component key that the one-argument constructor uses to look up its configuration.
     */
    public static final String TR_COMP = "TREW@";

    /**
     * Keys of the per-component settings read through getDatoComponente by the
     * configuration-driven constructor. PUERTO may hold null, and TIMEOUT must parse as a long.
     */
    public static final String TR_PROTOCOLO = "PROTOCOLO";

    public static final String TR_PUERTO = "PUERTO";

    public static final String TR_RUTA = "RUTA";

    public static final String TR_TIMEOUT = "TIMEOUT";

    public static final String TR_ROL = "ROL";

    /**
     * Error codes carried by the TrExceptions thrown here. OBJETO_NULO marks a missing URL,
     * SERVICIO marks construction failures and Axis faults, and ERROR_DESCONOCIDO marks any other
     * failure inside an operation.
     */
    private static final long EXCP_OBJETO_NULO = -20402;

    private static final long EXCP_SERVICIO = -20408;

    private static final long EXCP_ERROR_DESCONOCIDO = -20414;

    private static String MESG_OBJETO_NULO = "El objeto esperado es nulo.";

    private static String MESG_SERVICIO = "Error de servicio.";

    /**
     * Numeric operation ids that getPrimitiva places in the header; each pairs with the operation
     * name of the same suffix declared below.
     */
    private static final long WANTRE_ConPro_id = 1;

    private static final long WANTRE_AltExp_id = 2;

    private static final long WANTRE_ConExp_id = 3;

    private static final long WANTRE_ConFasAct_id = 4;

    private static final long WANTRE_ConTra_id = 5;

    private static final long WANTRE_TraExp_id = 6;

    private static final long WANTRE_EnvDatExp_id = 7;

    private static final long WANTRE_DevDatExp_id = 8;

    private static final long WANTRE_EnvDocExp_id = 9;

    private static final long WANTRE_BorExp_id = 10;

    /**
     * Operation names sent as nombrePrimitiva and mapped by getPrimitiva to the ids above.
     */
    private static String WANTRE_ConPro = "WANTRE_ConsultarProcedimientos";

    private static String WANTRE_AltExp = "WANTRE_AltaExpediente";

    private static String WANTRE_ConExp = "WANTRE_ConsultarExpediente";

    private static String WANTRE_ConFasAct = "WANTRE_ConsultarFaseActual";

    private static String WANTRE_ConTra = "WANTRE_ConsultarTransiciones";

    private static String WANTRE_TraExp = "WANTRE_TramitarExpediente";

    private static String WANTRE_EnvDatExp = "WANTRE_EnviarDatosExpediente";

    private static String WANTRE_DevDatExp = "WANTRE_DevolverDatosExpediente";

    private static String WANTRE_EnvDocExp = "WANTRE_EnviarDocumentoExpediente";

    private static String WANTRE_BorExp = "WANTRE_BorrarExpediente";

    /**
     * Kept for the life of the object; conf is built from it and supplies the user for every call.
     */
    private Conexion conexion = null;

    private Log log;

    private TrConfiguracion conf;

    /**
     * Full endpoint string, either assembled from the settings or copied from the given URL, and
     * logged at creation.
     */
    private String urlServicio;

    /**
     * Sent as idComponenteDestino in each header; taken from the component's CODWANDA value.
     */
    private long idComponente;

    private String rol;

    /**
     * Response timeout placed in each header, parsed from the TIMEOUT setting.
     */
    private long timeOut;

    private TrServicioWSServiceLocator ralreriaLocator;

    /**
     * Client stub bound to urlServicio; every public operation goes through it.
     */
    private TrServicioWS ralreria;

    /**
     * Configures itself from the default component key TR_COMP.
     */
    public TrRalreria(Conexion conexion) throws TrException
    {
        this(conexion, TrRalreria.TR_COMP);
    }

    /**
     * Looks up the component named comp and its settings, builds the endpoint URL and binds the
     * stub. A TrException from the lookups is logged and rethrown unchanged. Any other failure,
     * such as a non-numeric TIMEOUT or a malformed URL, becomes a TrException with EXCP_SERVICIO.
     */
    public TrRalreria(Conexion conexion, String comp) throws TrException
    {
        try
        {
            log = new Log(this.getClass().getName());

            log.info("Inicializando componente Trew@");

            this.conexion = conexion;

            log.debug("Recupero la configuración de la componente " + comp + ".");
            conf = new TrConfiguracion(this.conexion);

            log.debug("Recupero la Componente.");
            TrComponente componente = conf.getComponente(comp);

            log.debug("Recupero los Datos Componente.");
            this.idComponente = componente.getCODWANDA();
            log.debug("ID Componente: " + idComponente);

            String direccionIP = componente.getDIRECCIONIP();
            log.debug("direccionIP: " + direccionIP);

            String protocolo = this.conf.getDatoComponente(componente.getREFCOMPONENTE(),
                    TrRalreria.TR_PROTOCOLO).getVALOR();
            log.debug("protocolo: " + protocolo);

            String puerto = "";
            // The port setting is optional. When its value is null, puerto stays empty and the URL
            // carries no port; otherwise a colon is prefixed, so a value of 8080 gives ":8080".
            // The setting is fetched twice, once for the test and once for the value.
            if (this.conf.getDatoComponente(componente.getREFCOMPONENTE(), TrRalreria.TR_PUERTO).getVALOR() != null)
            {
                puerto = ":"
                        + this.conf.getDatoComponente(componente.getREFCOMPONENTE(), TrRalreria.TR_PUERTO).getVALOR();
            }
            log.debug("puerto: " + puerto);

            String ruta = this.conf.getDatoComponente(componente.getREFCOMPONENTE(), TrRalreria.TR_RUTA)
                    .getVALOR();
            log.debug("ruta: " + ruta);

            this.rol = this.conf.getDatoComponente(componente.getREFCOMPONENTE(), TrRalreria.TR_ROL)
                    .getVALOR();
            log.debug("rol: " + rol);

            // Long.parseLong throws NumberFormatException on null or non-numeric text, and the
            // generic catch turns that into EXCP_SERVICIO.
            this.timeOut = Long.parseLong(this.conf.getDatoComponente(componente.getREFCOMPONENTE(),
                    TrRalreria.TR_TIMEOUT).getVALOR());
            log.debug("timeout de respuesta: " + timeOut);

            this.urlServicio = protocolo + "://" + direccionIP + puerto + ruta;
            log.info("URL del servicio: " + this.urlServicio);

            ralreriaLocator = new TrServicioWSServiceLocator();
            // new URL throws MalformedURLException for a string it cannot parse, and that is
            // reported as EXCP_SERVICIO.
            ralreria = ralreriaLocator.getTrServicioWS(new URL(this.urlServicio));
        }
        catch (TrException tre)
        {
            log.error("Error no esperado: " + tre.getErrorCode());
            throw tre;
        }
        catch (Exception e)
        {
            log.error(e.getMessage());
            throw new TrException(TrRalreria.EXCP_SERVICIO, TrRalreria.MESG_SERVICIO);
        }
    }

    /**
     * Usa la dirección dada tal cual y no lee la configuración del componente: rol, timeOut e
     * idComponente conservan aquí sus valores por defecto. conf se crea desde la conexión, para el
     * usuario de la cabecera de cada llamada.
     */
    public TrRalreria(Conexion conexion, URL urlServicio) throws TrException
    {
        try
        {
            log = new Log(this.getClass().getName());
            log.info("Inicializando componente Trew@");

            this.conexion = conexion;
            conf = new TrConfiguracion(this.conexion);

            // A null or empty URL is rejected with EXCP_OBJETO_NULO. conf has already been created
            // at this point, so a configuration failure surfaces before this check.
            if ((urlServicio == null) || urlServicio.toString().equals(""))
            {
                log.error("La dirección IP es nula.");
                throw new TrException(TrRalreria.EXCP_OBJETO_NULO, TrRalreria.MESG_OBJETO_NULO);
            }
            else
            {
                this.urlServicio = urlServicio.toString();
                log.info("URL del servicio: " + this.urlServicio);

                ralreriaLocator = new TrServicioWSServiceLocator();
                ralreria = ralreriaLocator.getTrServicioWS(new URL(this.urlServicio));
            }
        }
        catch (TrException tre)
        {
            log.error("Error no esperado.");
            throw tre;
        }
        catch (Exception e)
        {
            log.error(e.getMessage());
            throw new TrException(TrRalreria.EXCP_SERVICIO, TrRalreria.MESG_SERVICIO);
        }
    }

    /**
     * Creates a record on the service and returns the BigDecimal that the service answers with. As
     * in every operation below, an AxisFault becomes EXCP_SERVICIO with the message "(faultCode)
     * faultString". Any other exception, including a TrException raised while building the header,
     * becomes EXCP_ERROR_DESCONOCIDO with that exception's message.
     */
    public BigDecimal altaExpediente(String idProcedimiento, String numExpediente, String tituloExpediente,
            TrExpedienteRelacionado[] expedientesRelacionados, String fechaAlta,
            TrInteresadoExpediente[] interesados, String organismoPertenece,
            String organismoEnvia, String observaciones) throws TrException
    {
        BigDecimal expediente = null;

        try
        {
            expediente = ralreria.altaExpediente(getBusObject(TrRalreria.WANTRE_AltExp), idProcedimiento, numExpediente,
                    tituloExpediente, expedientesRelacionados, fechaAlta, interesados, organismoPertenece,
                    organismoEnvia, observaciones);
            return expediente;
        }
        catch (AxisFault ae)
        {
            throw new TrException(EXCP_SERVICIO, "(" + ae.getFaultCode() + ") " + ae.getFaultString());
        }
        catch (Exception e)
        {
            throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
        }
    }

    /**
     * Deletes the record idExpediente. Nothing is returned, so success is shown only by the
     * absence of an exception.
     */
    public void borrarExpediente(String idExpediente) throws TrException
    {
        try
        {
            this.ralreria.borrarExpediente(this.getBusObject(TrRalreria.WANTRE_BorExp), idExpediente);
        }
        catch (AxisFault ae)
        {
            throw new TrException(EXCP_SERVICIO, "(" + ae.getFaultCode() + ") " + ae.getFaultString());
        }
        catch (Exception e)
        {
            throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
        }
    }

    /**
     * Returns the data object that the service sends for idExpediente, as received.
     */
    public TrDatosExpediente consultarExpediente(String idExpediente) throws TrException
    {
        try
        {
            TrDatosExpediente expediente = this.ralreria.consultarExpediente(this
                    .getBusObject(TrRalreria.WANTRE_ConExp), idExpediente);
            return expediente;
        }
        catch (AxisFault ae)
        {
            throw new TrException(EXCP_SERVICIO, "(" + ae.getFaultCode() + ") " + ae.getFaultString());
        }
        catch (Exception e)
        {
            throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
        }
    }

    /**
     * Returns the service's array of current phases for the record unchanged; no null or empty
     * check is made here.
     */
    public TrFaseActual[] consultarFaseActual(String idExpediente) throws TrException
    {
        TrFaseActual[] fases = null;

        try
        {
            fases = this.ralreria.consultarFaseActual(this.getBusObject(TrRalreria.WANTRE_ConFasAct), idExpediente);
            return fases;
        }
        catch (AxisFault ae)
        {
            throw new TrException(EXCP_SERVICIO, "(" + ae.getFaultCode() + ") " + ae.getFaultString());
        }
        catch (Exception e)
        {
            throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
        }
    }

    /**
     * The three filters are passed through untouched, and no filtering happens on this side.
     */
    public TrProcedimiento[] consultarProcedimientos(String idProcedimiento, String procedimiento, String sistema)
            throws TrException
    {
        TrProcedimiento[] procedimientos = null;

        try
        {
            procedimientos = this.ralreria.consultarProcedimientos(this.getBusObject(TrRalreria.WANTRE_ConPro),
                    idProcedimiento, procedimiento, sistema);
            return procedimientos;
        }
        catch (AxisFault ae)
        {
            throw new TrException(EXCP_SERVICIO, "(" + ae.getFaultCode() + ") " + ae.getFaultString());
        }
        catch (Exception e)
        {
            throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
        }
    }

    /**
     * idFase goes to the service as given, alongside the record id.
     */
    public TrTransicionPosible[] consultarTransiciones(String idExpediente, BigDecimal idFase) throws TrException
    {
        TrTransicionPosible[] transiciones = null;

        try
        {
            transiciones = this.ralreria.consultarTransiciones(this.getBusObject(TrRalreria.WANTRE_ConTra), idExpediente,
                    idFase);
            return transiciones;
        }
        catch (AxisFault ae)
        {
            throw new TrException(EXCP_SERVICIO, "(" + ae.getFaultCode() + ") " + ae.getFaultString());
        }
        catch (Exception e)
        {
            throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
        }
    }

    public String devolverDatosExpediente(String idExpediente) throws TrException
    {
        // The empty default is never returned: callers get either the service's string or an
        // exception.
        String datosExpediente = "";

        try
        {
            datosExpediente = this.ralreria.devolverDatosExpediente(this
                    .getBusObject(TrRalreria.WANTRE_DevDatExp), idExpediente);
            return datosExpediente;
        }
        catch (AxisFault ae)
        {
            throw new TrException(EXCP_SERVICIO, "(" + ae.getFaultCode() + ") " + ae.getFaultString());
        }
        catch (Exception e)
        {
            throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
        }
    }

    /**
     * mensajeXML is sent as a plain string, and nothing here parses or validates it.
     */
    public void enviarDatosExpediente(String idExpediente, String mensajeXML) throws TrException
    {
        try
        {
            this.ralreria.enviarDatosExpediente(this.getBusObject(TrRalreria.WANTRE_EnvDatExp), idExpediente, mensajeXML);
            return;
        }
        catch (AxisFault ae)
        {
            throw new TrException(EXCP_SERVICIO, "(" + ae.getFaultCode() + ") " + ae.getFaultString());
        }
        catch (Exception e)
        {
            throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
        }
    }

    /**
     * The document bytes travel in the same call as their metadata, so the whole array goes into
     * one request.
     */
    public void enviarDocumento(String idExpediente, BigDecimal idFase, String idTipoDocumento, String nombre,
            String fecha, String observaciones, String formato, String nombreFichero, byte[] documento)
            throws TrException
    {
        try
        {
            this.ralreria.enviarDocumento(this.getBusObject(TrRalreria.WANTRE_EnvDocExp), idExpediente, idFase,
                    idTipoDocumento, nombre, fecha, observaciones, formato, nombreFichero, documento);
            return;
        }
        catch (AxisFault ae)
        {
            throw new TrException(EXCP_SERVICIO, "(" + ae.getFaultCode() + ") " + ae.getFaultString());
        }
        catch (Exception e)
        {
            throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
        }
    }

    /**
     * Sends the record, transition, phase, dates, reservation type and notes in one call and
     * returns the array of condition and action messages that the service reports.
     */
    public TrMensajeCondicionAccion[] tramitarExpediente(String idExpediente, BigDecimal idTransicion,
            BigDecimal idFase, String fecha, String fechaLimite, String tipoReserva, String observaciones)
            throws TrException
    {
        TrMensajeCondicionAccion[] acciones = null;

        try
        {
            acciones = this.ralreria.tramitarExpediente(this.getBusObject(TrRalreria.WANTRE_TraExp), idExpediente,
                    idTransicion, idFase, fecha, fechaLimite, tipoReserva, observaciones);
            return acciones;
        }
        catch (AxisFault ae)
        {
            throw new TrException(EXCP_SERVICIO, "(" + ae.getFaultCode() + ") " + ae.getFaultString());
        }
        catch (Exception e)
        {
            throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
        }
    }

    /**
     * Builds a fresh header for each call, so the user is read from conf every time. With the URL
     * constructor, idComponenteDestino, rol and timeOutRespuesta go out as 0, null and 0.
     * conf.getUsuario may throw TrException, which the calling operation rewraps as
     * EXCP_ERROR_DESCONOCIDO.
     */
    private BusObject getBusObject(String primitiva) throws TrException
    {
        BusObject bo = new BusObject();

        bo.setNombrePrimitiva(primitiva);
        bo.setIdPrimitiva(getPrimitiva(primitiva));
        bo.setIdComponenteDestino(this.idComponente);
        bo.setUsuario(this.conf.getUsuario());
        bo.setRol(this.rol);
        bo.setTimeOutRespuesta(this.timeOut);

        return bo;
    }

    /**
     * Maps an operation name to its numeric id by testing it against each known name in turn; a
     * name that matches none yields 0. Example: "WANTRE_TramitarExpediente" fails the first five
     * tests and matches the sixth, returning 6. Callers here always pass one of the constants, so
     * primitiva is never null.
     */
    private long getPrimitiva(String primitiva)
    {
        long primitivaId = 0;

        if (primitiva.equals(TrRalreria.WANTRE_ConPro))
        {
            primitivaId = TrRalreria.WANTRE_ConPro_id;
        }
        else if (primitiva.equals(TrRalreria.WANTRE_AltExp))
        {
            primitivaId = TrRalreria.WANTRE_AltExp_id;
        }
        else if (primitiva.equals(TrRalreria.WANTRE_ConExp))
        {
            primitivaId = TrRalreria.WANTRE_ConExp_id;
        }
        else if (primitiva.equals(TrRalreria.WANTRE_ConFasAct))
        {
            primitivaId = TrRalreria.WANTRE_ConFasAct_id;
        }
        else if (primitiva.equals(TrRalreria.WANTRE_ConTra))
        {
            primitivaId = TrRalreria.WANTRE_ConTra_id;
        }
        else if (primitiva.equals(TrRalreria.WANTRE_TraExp))
        {
            primitivaId = TrRalreria.WANTRE_TraExp_id;
        }
        else if (primitiva.endsWith(TrRalreria.WANTRE_EnvDatExp))
        {
            primitivaId = TrRalreria.WANTRE_EnvDatExp_id;
        }
        else if (primitiva.equals(TrRalreria.WANTRE_DevDatExp))
        {
            primitivaId = TrRalreria.WANTRE_DevDatExp_id;
        }
        else if (primitiva.equals(TrRalreria.WANTRE_EnvDocExp))
        {
            primitivaId = TrRalreria.WANTRE_EnvDocExp_id;
        }
        else if (primitiva.equals(TrRalreria.WANTRE_BorExp))
        {
            primitivaId = TrRalreria.WANTRE_BorExp_id;
        }

        // When nothing matched, 0 goes into the header unchanged and no exception is raised.
        return primitivaId;
    }
}
