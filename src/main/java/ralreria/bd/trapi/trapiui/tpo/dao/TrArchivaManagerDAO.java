package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.comp.archivamanager.ArchivaManagerException;
import ralreria.comp.archivamanager.ArchivaManagerFacade;
import ralreria.comp.core.EstadoSolicitudArchiva;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Clase utilizada para el acceso al componente @rchivA.
 * 
 */
public class TrArchivaManagerDAO implements Serializable {

    /** Identificador de serializaci\u00F3n. */
    private static final long serialVersionUID = -2525980350771759167L;

    /** Conexi\u00F3n.*/
    private Conexion conexion = null;

    /** La instancia de {@link Log} para la clase. */
    private final Log log = new Log(getClass().getName());
    
    /** Instancia de la API de UI empleada en la creación de las peticiones a @rchivA. */
    private TrAPIUI apiUI;
    
    /** Instancia del componente @rchivA dentro del tramitador. */
    private TrComponente compArchiva;
    
    /** Instancia del componente de gestión documental dentro del tramitador. */
    private TrComponente compGestorDocs;

    /**
     * Constructor del DAO.
     * @param conn Conexi\u00F3n con la BD
     * @param apiUI APIUI empleada por la cual se acceder\u00E1 a los datos de los expedientes necesarios en las
     *            peticiones
     * @param compArchiva Datos del componente @rchivA
     * @param compGesDoc Datos del componente de gesti\u00F3n documental
     */
    public TrArchivaManagerDAO(Conexion conn, TrAPIUI apiUI, TrComponente compArchiva,
            TrComponente compGesDoc) {
        super();
        this.conexion = conn;
        this.apiUI = apiUI;
        this.compArchiva = compArchiva;
        this.compGestorDocs = compGesDoc;
    }

    /**
     * Constructor del DAO sin instancia de APIUI para la creación de peticiones a @rchivA.
     * @param conn Conexi\u00F3n con la BD
     * @param compArchiva Datos del componente @rchivA
     * @param compGesDoc Datos del componente de gesti\u00F3n documental
     */
    public TrArchivaManagerDAO(Conexion conn, TrComponente compArchiva,
            TrComponente compGesDoc) {
        // apiUI is left null here, so crearPeticionArchiva, which calls apiUI directly, needs the
        // four-argument constructor; consultarPeticionArchiva only passes apiUI on to the facade.
        this(conn, null, compArchiva, compGesDoc);
    }
    
    /**
     * Realiza una consulta sobre el estado de una petici\u00F3n de @rchivA especificada indicando su
     * identificador. En caso afirmativo, actualiza el estado del expediente salvo algunas peque\u00F1as
     * excepciones. Obtiene y actualiza tambi\u00E9n el n\u00FAmero de registro asignado al expediente por otros
     * sistemas.
     * @param idExp Identificador del expediente al cual se asocia una petici\u00F3n a @rchivA
     * @return Fecha de registro de la petici\u00F3n del expediente a @rchivA
     * @throws TrException En el caso de que el expediente indicado no exista o no posea ninguna referencia de
     *             petici\u00F3n a @rchivA relacionada o si ha ocurrido alg\u00FAn problema durante la consulta
     */
    public TpoDate consultarPeticionArchiva(TpoPK idExp) throws TrException {

        TpoDate fechaArch = null;

        TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
        // Only the first returned expediente is used; an empty or null array ends in the "does not
        // exist" exception at the bottom of the method.
        TrExpediente[] exps = expDAO.obtenerExpedientes(idExp, null, null);
        if (!ArrayUtils.isEmpty(exps)) {
            TrExpediente exp = exps[0];
            String refArchiva = exp.getREFARCHIVA();
            // A blank reference (null, empty or whitespace) means no request was ever created, so
            // there is nothing to ask @rchivA about.
            if (StringUtils.isBlank(refArchiva)) {
                throw new TrException(
                        "El expediente indicado no posee referencia de petici\u00F3n a @rchivA, por lo tanto no es posible realizar la consulta. idExpediente: "
                                + idExp);
            }

            // Obtenemos los nombres de los componentes @rchivA y de gesti\u00F3n documental.
            String nombreComponente = compArchiva.getNOMBRE();
            String nombreCompGestDoc = null;
            // The document-management component is optional; when absent the facade receives a
            // null name.
            if (compGestorDocs != null) {
                nombreCompGestDoc = compGestorDocs.getNOMBRE();
            }

            ArchivaManagerFacade archiva = ArchivaManagerFacade.createInstance(conexion, nombreComponente,
                    nombreCompGestDoc, apiUI);

            EstadoSolicitudArchiva estado = null;
            try {
                estado = archiva.obtenerEstadoSolicitudArchiva(refArchiva);
            } catch (ArchivaManagerException e) {
                // Only the cause of the facade exception is kept, so its own message is lost from
                // the chain.
                throw new TrException("No se ha podido obtener el estado de la solicitud de @rchivA.", e
                        .getCause());
            }
            // With no state returned, nothing is updated and the method returns null.
            if (null != estado) {
                String est = estado.getEstado();
                String estRalreria = null;
                // Status names are compared ignoring case: "Solicitada" becomes P, "Rechazado" R
                // and "Registrada" A. Any other status leaves estRalreria null.
                if ("Solicitada".equalsIgnoreCase(est)) {
                    estRalreria = "P";
                } else if ("Rechazado".equalsIgnoreCase(est)) {
                    estRalreria = "R";
                } else if ("Registrada".equalsIgnoreCase(est)) {
                    estRalreria = "A";
                }

                // This runs even when estRalreria is null, so an unknown status still writes null as
                // the state, together with the registry number.
                expDAO.actualizarEstadoYNumRegArchivoExpediente(idExp, estRalreria, estado.getNumReg());

                String fechIng = estado.getFechaIngreso();
                // The ingress date must be given as day/month/year with a 24-hour time, for
                // example "05/03/2021 14:07:09".
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                if (StringUtils.isNotBlank(fechIng)) {
                    try {
                        // A date that cannot be parsed is only logged; the state has already been
                        // saved and the method returns null.
                        Date da = df.parse(fechIng);
                        fechaArch = new TpoDate();
                        fechaArch.setDateVal(new Timestamp(da.getTime()));
                    } catch (ParseException e) {
                        log.error(e);
                    }
                }
            }
            return fechaArch;
        } else {
            throw new TrException(
                    "El expediente indicado no existe en el tramitador, no es posible realizar una consulta a @rchivA. idExpediente: "
                            + idExp);
        }
    }

    /**
     * Realiza la petici\u00F3n de archivado del expediente y los documentos relacionados especificados mediante
     * el uso del componente @rchivA dentro del tramitador. El archivado del expediente se caracterizar\u00E1
     * por poseer la referencia de la petici\u00F3n a @rchivA y el estado correspondiente de dicha petici\u00F3n.
     * Para la creaci\u00F3n de una petici\u00F3n a @rchivA ser\u00E1 necesario expecificar el procedimiento al
     * que pertenece el expediente a archivar para que el módulo de gesti\u00F3n documental pueda obtener las
     * series documentales asociadas y se incluyan en la petici\u00F3n.
     * @param idExp Identificador del expediente que se quiere archivar mediante el uso de @rchivA
     * @throws TrException En el caso de que el expediente indicado no exista o si ha ocurrido alg\u00FAn
     *             problema durante la creaci\u00F3n de la petici\u00F3n de @rchivA
     */
    public void crearPeticionArchiva(TpoPK idExp) throws TrException {

        // Obtenemos los documentos archivables asociados al expediente
        TrTareaDocumentoExpDAO tarDocExpDAO = new TrTareaDocumentoExpDAO(conexion);
        TpoPK[] aDocExp = tarDocExpDAO.obtenerDocumentosArchivablesExpediente(idExp);
        // A request needs at least one archivable document; the check runs before any component is
        // contacted.
        if (ArrayUtils.isEmpty(aDocExp)) {
            throw new TrException(
                    "El expediente a archivar no posee ning\u00FAn documento archivable.\nidExpediente: "
                            + idExp);
        }

        // Obtenemos los datos de los documentos archivables del expediente
        List<TpoPK> list = Arrays.asList(aDocExp);
        ClausulaWhere whereDocArc = new ClausulaWhere();
        // Only the documents whose references came back as archivable are loaded, by filtering on
        // CAMPO_REFDOCEXP with IN.
        whereDocArc.addExpresionIn(TrDocumentoExpediente.CAMPO_REFDOCEXP, list);
        TrDocumentoExpediente[] docsExp = apiUI.obtenerDocumentosExpediente(idExp, false, whereDocArc, null);

        // Obtenemos los nombres de los componentes @rchivA y de gesti\u00F3n documental.
        String nombreComponente = compArchiva.getNOMBRE();
        String nombreCompGestDoc = null;
        if (compGestorDocs != null) {
            nombreCompGestDoc = compGestorDocs.getNOMBRE();
        }
        ArchivaManagerFacade archiva = ArchivaManagerFacade.createInstance(conexion, nombreComponente,
                nombreCompGestDoc, apiUI);

        // Obtenemos el expediente
        TrExpediente[] exps = apiUI.obtenerExpedientes(idExp, null, null);
        TrExpediente exp = null;

        // The expediente is read through apiUI, not TrExpedienteDAO, so it comes with the DEFPROC
        // data read just below.
        if (!ArrayUtils.isEmpty(exps)) {
            exp = exps[0];
            String refArchiva = null;
            String idIngSisExt = null;
            boolean nivelComplejo = false;
            // The procedure's documentary series is the identifier the facade needs to register
            // the request; without it nothing is sent.
            if (null != exp.getDEFPROC() && StringUtils.isNotBlank(exp.getDEFPROC().getSERIEDOCARCH())) {
                idIngSisExt = exp.getDEFPROC().getSERIEDOCARCH();
                try {
                    // Always sent as a non-complex (simple level) request.
                    refArchiva = archiva.crearSolicitudArchiva(idIngSisExt, nivelComplejo, exp, docsExp);
                } catch (ArchivaManagerException e) {
                    throw new TrException(
                            "No se ha podido realizar el ingreso de la solicitud a @rchivA.", e.getCause());
                }

                TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
                // The reference is saved only after @rchivA accepts the request. If this update
                // fails, the request exists remotely with no reference stored locally.
                expDAO.actualizarRefArchivaYEstadArchivoExpPend(idExp, refArchiva);
            } else {
                throw new TrException(
                        "El procedimiento al que pertenece el expediente no posee serie documental de @rchivA asociada.\nidExpediente: "
                                + idExp);
            }
        } else {
            throw new TrException("No se ha podido obtener el expediente a archivar del tramitador.\nidExpediente: "
                    + idExp);
        }
    }

}
