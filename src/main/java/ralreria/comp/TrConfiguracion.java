/*
 * Reads component configuration through DAOs built on the single Conexion passed to the
 * constructor. Both getComponente overloads query component rows, by name or by reference key, and
 * insist on exactly one non-null match, turning no match, several matches or a null element into a
 * TrException with its own code. getDatoComponente filters detail rows by component key and
 * attribute and returns the first row, or null when nothing matches. getUsuario reads the
 * connection's user name and cuts it at '@'. Any failure that is not already a TrException is
 * logged by its message and replaced with the generic service error.
 */
package ralreria.comp;

import java.io.Serializable;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.tpo.TrDatoComponente;
import ralreria.bd.trapi.tpo.dao.TrComponenteDAO;
import ralreria.bd.trapi.tpo.dao.TrDatoComponenteDAO;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Clase que tiene diversas funcionalidad relacionadas con los componentes de
 * Ralreria.
 */
public class TrConfiguracion implements Serializable
{
    private static final long serialVersionUID = -5598986958560943449L;

    //Constantes
    private static final long EXCP_NO_COMPONENTE = -30001;

    /**
     * Thrown when the query returns a row slot that is null.
     */
    private static final long EXCP_OBJETO_NULO = -30002;

    /**
     * Thrown when more than one row matches the same identifier.
     */
    private static final long EXCP_COMPONENTE_DUPLICADA = -30007;

    /**
     * Replaces any exception other than TrException, so callers only ever see TrException from
     * these methods.
     */
    private static final long EXCP_SERVICIO = -30008;

    private static String MESG_NO_COMPONENTE = "No existe la componente en el sistema.";

    private static String MESG_OBJETO_NULO = "El objeto esperado es nulo.";

    private static String MESG_COMPONENTE_DUPLICADA = "La componente est\u00e1"
            + " duplicada, el sistema no puede decidir cual seguir.";

    private static String MESG_SERVICIO = "Error de servicio.";

    //Atributos
    private Conexion conexion = null;

    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Constructor de TrConfiguracion
     * 
     * @param conexion Conexion
     */
    public TrConfiguracion(Conexion conexion)
    {
        log.info("Inicializando TrConfiguracion");
        // The connection is stored without checks and every DAO is built from it per call; a null
        // connection in getUsuario fails inside the try and becomes the service error.
        this.conexion = conexion;
        log.info("Creado TrConfiguracion");
    }

    /**
     * Obtiene la configuraci&oacute;n de un componente de Ralreria a partir de
     * su identificador.
     * 
     * @param idComponente Identificador del componente
     * @return el TrComponente.
     * @throws TrException
     */
    public TrComponente getComponente(String idComponente) throws TrException
    {
        TrComponente trcomponente = null;
        TrComponente[] componentes;

        try {
            // A new DAO is created for every lookup, sharing the connection held by this object.
            TrComponenteDAO componente = new TrComponenteDAO(this.conexion);

            log.debug("Construyo la parte Where");
            ClausulaWhere cW = new ClausulaWhere();
            // Matches on the name column, so idComponente "X" selects only rows whose name equals
            // "X".
            cW.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL,
                    idComponente);

            log.debug("Consulto TrComponenteDAO");
            componentes = componente.obtenerComponente(null, cW, null);
            // A null array and an empty array are both treated as not found.
            if (null == componentes || componentes.length <= 0) {
                log.error("No existe la componente " + idComponente
                        + " dada de alta.");

                throw new TrException(EXCP_NO_COMPONENTE,
                        MESG_NO_COMPONENTE);
            }
            //XXX Comprobamos que solo hay una componente con ese identificador
            log.debug("Compruebo que solo hay una componente " + idComponente
                    + ".");
            // Zero rows were rejected above, so this only catches two or more rows, for example
            // two rows with the same name.
            if (componentes.length != 1) {
                log.error("Existen datos de configuraci&oacute;n en Ralreria"
                        + " Duplicados para la componente " + idComponente
                        + ".");

                throw new TrException(EXCP_COMPONENTE_DUPLICADA,
                        MESG_COMPONENTE_DUPLICADA);
            }
            trcomponente = componentes[0];
            // A non-empty array can still hold a null slot, which is reported with its own code
            // instead of being returned.
            if (trcomponente == null) {
                log.error("La componente esperada es nula.");

                throw new TrException(EXCP_OBJETO_NULO,
                        MESG_OBJETO_NULO);
            }
         } catch (TrException tre) {
            // Catching TrException first lets the not-found, duplicate and null-element codes
            // raised above reach the caller unchanged; without it the generic handler below would
            // rewrite them as service errors.
            log.error("Error no esperado: " + tre.getErrorCode());
            throw tre;
         } catch (Exception e) {
            // Anything else, such as a database or null-pointer failure, keeps only its message in
            // the log.
            log.error(e.getMessage());
            throw new TrException(EXCP_SERVICIO,
                    MESG_SERVICIO);
         }

        return trcomponente;
    }

    /**
     * Obtiene la configuraci&oacute;n de un componente de Ralreria a partir de su
     * clave primaria <em>(TpoPK)</em>.
     * 
     * @param idComponente Identificador del componente
     * @return el TrComponente.
     * @throws TrException
     */
    public TrComponente getComponente(TpoPK idComponente) throws TrException
    {
        TrComponente trcomponente = null;
        TrComponente[] componentes;
    
        try {
            TrComponenteDAO componente = new TrComponenteDAO(this.conexion);
    
            log.debug("Construyo la parte Where");
            ClausulaWhere cW = new ClausulaWhere();
            // Filters on the reference column using the string form of the TpoPK itself. A null
            // idComponente throws here and is reported as the service error.
            cW.addExpresion(TrComponente.CAMPO_REFCOMPONENTE,
                    OperadorWhere.OP_IGUAL, idComponente.toString());
    
            log.debug("Consulto TrComponenteDAO");
            componentes = componente.obtenerComponente(null, cW, null);
            if (null == componentes || componentes.length <= 0) {
                log.error("No existe la componente " + idComponente
                        + " dada de alta.");
    
                throw new TrException(EXCP_NO_COMPONENTE,
                        MESG_NO_COMPONENTE);
            }
            //XXX Comprobamos que solo hay una componente con ese identificador
            log.debug("Compruebo que solo hay una componente " + idComponente
                    + ".");
            // Same rule as the name lookup: only a single matching row is accepted.
            if (componentes.length != 1) {
                log.error("Existen datos de configuraci&oacute;n en Ralreria"
                        + " Duplicados para la componente " + idComponente
                        + ".");
    
                throw new TrException(EXCP_COMPONENTE_DUPLICADA,
                        MESG_COMPONENTE_DUPLICADA);
            }
            trcomponente = componentes[0];
            if (trcomponente == null) {
                log.error("La componente esperada es nula.");
    
                throw new TrException(EXCP_OBJETO_NULO,
                        MESG_OBJETO_NULO);
            }
         } catch (TrException tre) {
            log.error("Error no esperado: " + tre.getErrorCode());
            throw tre;
         } catch (Exception e) {
            log.error(e.getMessage());
            throw new TrException(EXCP_SERVICIO,
                    MESG_SERVICIO);
         }
    
        return trcomponente;
    }

    /**
     * Localiza la informaci&oacute;n de un componente de Ralreria en la
     * configuraci&oacute;n de Ralreria.
     * 
     * @param componente
     *            Identificador del componente
     * @param idDatoComponente
     *            Identificador del dato componente
     * @return TrDatoComponente Configuraci&oacute;n de Ralreria, o null si no
     *         existe
     * @throws TrException
     */
    public TrDatoComponente getDatoComponente(TpoPK componente,
            String idDatoComponente) throws TrException
    {
        ClausulaWhere cW;
        TrDatoComponente datocomponente = null;
        TrDatoComponenteDAO datoComponente;
        TrDatoComponente[] datosComponente;

        try {
            //Recuperacion de los datos detalle del componente
            log.debug("Recupero los datos detalle de la componente");

            log.debug("Creando TrDatoComponenteDAO");
            datoComponente = new TrDatoComponenteDAO(this.conexion);

            cW = new ClausulaWhere();
            log.debug("Construyo la parte Where");
            // The component key is taken from getPkVal().toString(), not from the TpoPK's own
            // string form as in getComponente(TpoPK).
            cW.addExpresion(TrDatoComponente.CAMPO_REFCOMP,
                    OperadorWhere.OP_IGUAL, componente.getPkVal().toString());
            // A second expression limits the rows to the requested attribute name.
            cW.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO,
                    OperadorWhere.OP_IGUAL, idDatoComponente);

            log.debug("Consulto TrDatoComponenteDAO");
            datosComponente = datoComponente.obtenerDatoComponente(null, cW,
                    null);
            // Unlike getComponente, several matching rows are not rejected; the first one is
            // taken. No match returns null instead of throwing.
            if ((null != datosComponente) && (datosComponente.length > 0)) {
                datocomponente = datosComponente[0];
                // A null first row is only logged, so the caller receives null exactly as if no
                // row existed.
                if (datocomponente == null) {
                    log.info("El Dato Componente es nulo.");
                }
            } else {
                log.info("No existe Datos Componente " + idDatoComponente +
                         " de la Componente.");
            }

         } catch (TrException tre) {
            // TrException raised by the DAO or ClausulaWhere passes through with its original
            // code.
            log.error("Error no esperado: " + tre.getErrorCode());
            throw tre;
         } catch (Exception e) {
            log.error(e.getMessage());
            throw new TrException(EXCP_SERVICIO,
                    MESG_SERVICIO);
         }

        return datocomponente;
    }

    /**
     * Obtiene el nombre de usuario de la conexi&oacute;n a base de datos, sin
     * la parte que sigue a la '@'.
     * 
     * @return el nombre de usuario.
     * @throws TrException
     */
    public String getUsuario() throws TrException
    {
        String userName;
        String user = "";

        try {
            // The name comes from the JDBC DatabaseMetaData of the underlying connection; a null
            // name fails at indexOf and is reported as the service error.
            userName = this.conexion.getConexion().getMetaData().getUserName();
            // The text before the first '@' is kept: "usr@host" gives "usr", while "usr" without
            // '@' is returned whole.
            if (userName.indexOf("@") > -1) {
                user = userName.substring(0, userName.indexOf("@"));
            } else {
                user = userName;
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            throw new TrException(EXCP_SERVICIO,
                    MESG_SERVICIO);
        }

        return user;
    }
}
