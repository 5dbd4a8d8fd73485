package ralreria.bd.trapi.trapiutl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Properties;

import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.TrAPIImpl;
import ralreria.bd.trapi.tpo.TrCambioEvolExp;
import ralreria.bd.trapi.tpo.TrConstante;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.dao.TrConstanteDAO;
import ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAO;
import ralreria.bd.trapi.tpo.dao.TrSistemaDAO;
import ralreria.bd.trapi.tpo.dao.TrCambioEvolExpDAO;
import ralreria.exception.TrException;

/**
 * <p>Title: RalreRia</p>
 * <p>Description: Soporte para la gestion de expedientes administrativos de RalreRia.
 * El objetivo de este API es ofrecer un punto centralizado para la gestion de
 * todas las entidades definidas en RalreRia.
 * </p>
 */

public class TrAPIUTLImpl extends TrAPIImpl implements TrAPIUTL, Serializable {
    /**
     * The serial version used for serialization
     */
    private static final long serialVersionUID = -4712139883474703228L;

    static final String TRAZA_ENTRADA_METODO = "Entrando en el m\u00e9todo...";
    static final String TRAZA_SALIDA_METODO  = "Saliendo del m\u00e9todo...";

    /**
     * The XML side of the API, created with every instance (whatever the constructor) and given the
     * connection by each establecerConexion* override.
     */
    protected TrAPIUTLDocXML xmlDoc = new TrAPIUTLDocXML(this);

    /**
    * Contructor
    */
    public TrAPIUTLImpl() {
        // The no-argument constructor fixes the connection profile to the default configuration
        // key. The other constructor takes the profile from the caller.
        strPerfil = "ralreria.conf.perfiles.default";
    }

    /**
    * Contructor con perfil
    * @param perfil El perfil de conexión con la base de datos
    */
    public TrAPIUTLImpl(String perfil) {
        super();
        strPerfil = perfil;
    }


    /**
    * Incluye un archivo en BBDD.
    * @param archivo Referencia al archivo a incluir en BBDD
    * @param iArchivo El contenido del archivo a incluir en forma de InputStream
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public void anexarArchivo(TrAPIUTLArchivo archivo, InputStream iArchivo) throws TrException {
        final String METODO = "anexarArchivo(TrAPIUTLArchivo,InputStream)";
        log.info(TRAZA_ENTRADA_METODO, METODO);

        try {
            this.obtenerConexion();
            // The role is checked only after the connection is obtained, since comprobarRoles
            // presumably queries through it. The finally block returns the connection on every
            // path.
            if (!this.comprobarRoles("TR_R_ADMINISTRADOR")) {
                //No tiene permisos
                String msg = null;
                // Los errores de permisos usan el código -20000, con el texto de la tabla de
                // errores (xmlDoc.gestionError) o, si vuelve nulo o vacío, el mensaje fijo.
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                throw e;
            }
            xmlDoc.anexarArchivo(archivo, iArchivo);
        } catch (TrException e) {
            throw e;
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            String mensaje = "Se ha producido un error al anexar el archivo.";
            // This exception carries no error code, unlike the permission error above.
            throw new TrException(mensaje + '\n' + e.getMessage());
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);
       }
    }


    /**
    * Bloquea una definición de procedimiento para su edición.
    * @param idDefProc Identificador de la definición del procedimiento
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public final void bloquearDefProcedimiento(TpoPK idDefProc) throws TrException {
        try {
            this.obtenerConexion();
            TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(this.conexion);

            //Comprobamos el rol del usuario.
            if (this.comprobarRoles("TR_R_ADMINISTRADOR") && this.comprobarDefProcedimiento(idDefProc, true)) {
                defProcDAO.bloquearDefProcedimiento(idDefProc, strUsuario);
                // This commits unconditionally, unlike desbloquearDefProcedimiento, which commits
                // only when autoCommit is set.
                this.commit();
            }
        } catch (TrException ex) {
            throw ex;
        } finally {
            this.devolverConexion();
        }
    }

    /**
    * Borra definición de procedimiento y expedientes asociados
    * @param idDefProc Identificador de la definición de procedimiento.
    * @param tipoBorrado es el tipo de borrado a utilizar
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public void borrarProcedimiento(TpoPK idDefProc, String tipoBorrado) throws TrException {
        final String METODO = "borrarProcedimiento(TpoPK,String)";
        log.info(TRAZA_ENTRADA_METODO, METODO);

        try {
            this.obtenerConexion();
            // The definition is validated before the role check, so a nonexistent id is reported
            // even to users without permission.
            comprobarDefProcedimiento(idDefProc, true);
            if (!this.comprobarRoles("TR_R_ADMINISTRADOR")) {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                throw e;
            }

            xmlDoc.borrarProcedimiento(idDefProc,tipoBorrado);
        } catch (TrException e) {
            // Every TrException, including the -20000 permission error thrown above, is rewrapped
            // as -20300. Only the original message text survives, as a suffix.
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            String msg = null;
            long nErr = -20300L;
            if (xmlDoc != null)
                msg = xmlDoc.gestionError(-20300L);
            if (msg == null || msg.equals(""))
                msg = "OCURRIÓ UN ERROR DURANTE EL BORRADO DEL PROCEDIMIENTO";
            throw new TrException(nErr, msg + ". " + '\n' + e.getMessage());
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            String msg = null;
            long nErr = -20300L;
            if (xmlDoc != null)
                msg = xmlDoc.gestionError(-20300L);
            if (msg == null || msg.equals(""))
                msg = "OCURRIÓ UN ERROR DURANTE EL BORRADO DEL PROCEDIMIENTO";
            // For non-Tr exceptions the cause is logged, and the thrown message omits it.
            throw new TrException(nErr, msg);
        } finally {
            this.devolverConexion();
        }
    }

    /**
    * Desbloquea una definición de procedimiento, permitiendo a otros usuarios su uso o edición.
    * @param idDefProc Identificador de la definición del procedimiento
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public final void desbloquearDefProcedimiento(TpoPK idDefProc) throws TrException {
        try {
            this.obtenerConexion();
            TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(this.conexion);

            //Comprobamos el rol.
            if (this.comprobarRoles("TR_R_ADMINISTRADOR") && this.comprobarDefProcedimiento(idDefProc, true)) {
                defProcDAO.desbloquearDefProcedimiento(idDefProc);
                // When autoCommit is false, the unlock stays uncommitted and the caller must
                // commit on the same connection.
                if (autoCommit) this.commit();
            }
        } catch (TrException ex) {
            throw ex;
        } finally {
            this.devolverConexion();
        }
    }


    /**
    * Descarga una definición de procedimiento como XML
    * @param idDDP El identificador de la definición del procedimiento
    * @param out El flujo de salida
    * @param archivos El API para obtener los archivos de usuario
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public void descargaDDP(TpoPK idDDP, OutputStream out, TrAPIUTLIO archivos) throws TrException {
        final String METODO = "descargaDDP(TpoPK, TpoString, OutputStream, TrAPIUTLIO)";
        String mensaje = "";

        try {
            this.obtenerConexion();
            if (!this.comprobarRoles("TR_R_USUARIO")) {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                throw e;
            }

            // The entry trace is logged only after the permission and existence checks pass, while
            // the exit trace is always logged in finally.
            comprobarDefProcedimiento(idDDP, true);

            log.info(TRAZA_ENTRADA_METODO, METODO);

            xmlDoc.setFlujos(archivos);
            xmlDoc.cargarDDPBBDD(idDDP, new TpoString());
            xmlDoc.exportarXML(out);
        } catch (TrException e) {
            throw e;
        } catch (Exception e) {
            int nError = -20201;
            if (xmlDoc != null)
                mensaje = xmlDoc.gestionError(-20201L);
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            // Si el -20201 no está en la tabla de errores, gestionError devuelve null y el
            // mensaje empieza por "null. ".
            throw new TrException(-20201L, mensaje + ". " + '\n' + e.getMessage());
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);
        }

    }

    /**
    * Descarga una definición de procedimiento como XML
    * @param idDDP El identificador de la definición del procedimiento
    * @param out El flujo de salida
    * @param archivos El API para obtener los archivos de usuario
    * @param reutilizables Si se exportarán los elementos reutilizables o no
    * @param exportarParrafos Si se exportarán los párrafos o no
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public void descargaDDP(TpoPK idDDP, OutputStream out, TrAPIUTLIO archivos, boolean reutilizables, boolean exportarParrafos) throws TrException {
        final String METODO = "descargaDDP(TpoPK, TpoString, OutputStream, TrAPIUTLIO, boolean)";
        String mensaje = "";

        try {
            this.obtenerConexion();
            if (!this.comprobarRoles("TR_R_USUARIO")) {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                throw e;
            }

            comprobarDefProcedimiento(idDDP, true);

            log.info(TRAZA_ENTRADA_METODO, METODO);

            // These flags are stored on the shared xmlDoc and persist for later exports on this
            // instance. The other overloads do not reset them.
            xmlDoc.setDescargarReutilizables(reutilizables);
            xmlDoc.setFlujos(archivos);
            xmlDoc.cargarDDPBBDD(idDDP, new TpoString(), exportarParrafos);
            xmlDoc.exportarXML(out);

        } catch (TrException e) {
            throw e;
        } catch (Exception e) {
            int nError = -20201;
            if (xmlDoc != null)
                mensaje = xmlDoc.gestionError(-20201L);
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            throw new TrException(-20201L, mensaje + ". " + '\n' + e.getMessage());
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);
        }

    }

    /**
    * Devuelve un InputStream con el XML correspondiente a una definición de procedimiento
    * @param idDDP El identificador de la definición del procedimiento
    * @param error Errores que se produzcan
    * @return El contenido XML en un InputStream
    */
    @Override
    public InputStream descargaDDP(TpoPK idDDP, TpoString error) {
        final String METODO = "descargaDDP(TpoPK, TpoString)";

        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_USUARIO")) {
                comprobarDefProcedimiento(idDDP, true);

                log.info(TRAZA_ENTRADA_METODO, METODO);

                xmlDoc.cargarDDPBBDD(idDDP, error);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                xmlDoc.exportarXML(buffer);
                // The whole XML is buffered in memory before being returned as a stream.
                return new ByteArrayInputStream(buffer.toByteArray());
            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                // Methods with a TpoString error parameter never throw. A permission failure
                // returns null and leaves error unchanged, so callers cannot distinguish it from
                // other null results.
                return null;
            }
        } catch (Exception e) {
            if (xmlDoc != null) {
                int nError = -20201;
                // error lleva el texto del -20201 de la tabla de errores (null si no está).
                error.setStrVal(xmlDoc.gestionError(-20201L));
            }
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            return null;
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);
        }
    }


    /**
    * Descarga una definición de procedimiento como XML sobre un OutputStream
    * @param idDDP El identificador de la definición del procedimiento
    * @param error Errores que se produzcan
    * @param out El flujo de salida
    */
    @Override
    public void descargaDDP(TpoPK idDDP, TpoString error, OutputStream out) {
        final String METODO = "descargaDDP(TpoPK, TpoString, OutputStream)";

        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_USUARIO")) {
                comprobarDefProcedimiento(idDDP, true);

                log.info(TRAZA_ENTRADA_METODO, METODO);

                xmlDoc.cargarDDPBBDD(idDDP, error);
                xmlDoc.exportarXML(out);
            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                error.setStrVal(msg);
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
            }
        } catch (Exception e) {
            if (xmlDoc != null) {
                int nError = -20201;
                error.setStrVal(xmlDoc.gestionError(-20201L));
            }
            if (log.isErrorEnabled()) {
                log.error(e);
            }
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);
        }
    }

    /**
    * Devuelve un String con el XML correspondiente a una definición de procedimiento
    * @param idDDP El identificador de la definición del procedimiento
    * @param error Errores que se produzcan
    * @return El contenido XML en un String
    */
    @Override
    public String descargaDDPTexto(TpoPK idDDP, TpoString error) {
        final String METODO = "descargaDDPTexto(TpoPK, TpoString)";
        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_USUARIO")) {
                comprobarDefProcedimiento(idDDP, true);

                log.info(TRAZA_ENTRADA_METODO, METODO);

                xmlDoc.cargarDDPBBDD(idDDP, error);
                return xmlDoc.exportarXMLTexto();
            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                return null;
            }
        } catch (Exception e) {
            if (xmlDoc != null) {
                int nError = -20201;
                error.setStrVal(xmlDoc.gestionError(-20201L));
            }
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            return null;
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);

        }
    }

    /**
    * Devuelve un String con el XML correspondiente a una definición de procedimiento
    * @param idDDP El identificador de la definición del procedimiento
    * @param error Errores que se produzcan
    * @param reutilizables Si se exportarán los elementos reutilizables o no
    * @return El contenido XML en un String
    */
    @Override
    public String descargaDDPTexto(TpoPK idDDP, TpoString error, boolean reutilizables) {
        final String METODO = "descargaDDPTexto(TpoPK, TpoString)";
        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_USUARIO")) {
                comprobarDefProcedimiento(idDDP, true);

                log.info(TRAZA_ENTRADA_METODO, METODO);

                // The reuse flag is set on xmlDoc before loading, and it remains set for later
                // calls on this instance.
                xmlDoc.setDescargarReutilizables(reutilizables);
                xmlDoc.cargarDDPBBDD(idDDP, error);
                return xmlDoc.exportarXMLTexto();
            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                return null;
            }
        } catch (Exception e) {
            if (xmlDoc != null) {
                int nError = -20201;
                error.setStrVal(xmlDoc.gestionError(-20201L));
            }
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            return null;
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);

        }
    }

    /**
    * Descarga un sistema como XML
    * @param idSistema El identificador del sistema a descargar
    * @param out El flujo de salida
    * @param archivos El API para obtener los archivos de usuario
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public void descargaDES(TpoPK idSistema, OutputStream out, TrAPIUTLIO archivos) throws TrException {
        final String METODO = "descargaDES(TpoPK,OutputStream,TrAPIUTLIO)";
        String mensaje = "";

        try {
            this.obtenerConexion();
            if (!this.comprobarRoles("TR_R_USUARIO")) {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                throw e;
            }

            comprobarSistema(idSistema);

            log.info(TRAZA_ENTRADA_METODO, METODO);
            xmlDoc.setFlujos(archivos);
            xmlDoc.cargarDESBBDD(idSistema);
            xmlDoc.exportarXML(out);
        } catch (TrException e) {
            throw e;
        } catch (Exception e) {
            if (xmlDoc != null) {
                int nError = -20231;
                // The message is looked up with -20231, but the thrown exception carries code
                // -20201.
                mensaje = xmlDoc.gestionError(-20231L);
            }
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            int nError = -20201;
            throw new TrException(-20201L, mensaje + ". " + '\n' + e.getMessage());
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);
        }

    }

    /**
    * Devuelve un InputStream con el XML correspondiente a un sistema
    * @param idSistema El identificador del sistema
    * @param error Errores que se produzcan
    * @return El contenido XML en un InputStream
    */
    @Override
    public InputStream descargaDES(TpoPK idSistema, TpoString error) {
        final String METODO = "descargaDES(TpoPK, TpoString)";

        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_USUARIO")) {
                comprobarSistema(idSistema);

                log.info(TRAZA_ENTRADA_METODO, METODO);
                xmlDoc.cargarDESBBDD(idSistema);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                xmlDoc.exportarXML(buffer);
                return new ByteArrayInputStream(buffer.toByteArray());
            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                return null;
            }
        } catch (Exception e) {
            if (xmlDoc != null) {
                int nError = -20231;
                error.setStrVal(xmlDoc.gestionError(-20231L));
            }
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            return null;
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);

        }
    }

    /**
    * Descarga el XML correspondiente a un sistema sobre un OutputStream
    * @param idSistema El identificador del sistema
    * @param error Errores que se produzcan
    * @param out El flujo de salida
    */
    @Override
    public void descargaDES(TpoPK idSistema, TpoString error, OutputStream out) {
        final String METODO = "descargaDES(TpoPK,TpoString,OutputStream)";
        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_USUARIO")) {
                comprobarSistema(idSistema);

                log.info(TRAZA_ENTRADA_METODO, METODO);
                xmlDoc.cargarDESBBDD(idSistema);
                xmlDoc.exportarXML(out);
            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                error.setStrVal(msg);
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
            }
        } catch (Exception e) {
            if (xmlDoc != null) {
                int nError = -20231;
                error.setStrVal(xmlDoc.gestionError(-20231L));
            }
            if (log.isErrorEnabled()) {
                log.error(e);
            }
        } finally {
            this.devolverConexion();
            if (log.isInfoEnabled()) {
                log.info(TRAZA_SALIDA_METODO, METODO);
            }
        }

    }


    /**
    * Devuelve un String con el XML correspondiente a un sistema
    * @param idSistema El identificador del sistema
    * @param error Errores que se produzcan
    * @return El contenido XML en un String
    */
    @Override
    public String descargaDESTexto(TpoPK idSistema, TpoString error) {
        final String METODO = "descargaDESTexto(TpoPK,TpoString)";
        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_USUARIO")) {
                comprobarSistema(idSistema);

                log.info(TRAZA_ENTRADA_METODO, METODO);
                xmlDoc.cargarDESBBDD(idSistema);
                return xmlDoc.exportarXMLTexto();
            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                return null;
            }
        } catch (Exception e) {
            if (xmlDoc != null) {
                int nError = -20231;
                error.setStrVal(xmlDoc.gestionError(-20231L));
            }
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            return null;
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);

        }
    }



    /**
    * Descarga un expediente como XML
    * @param idExpediente El identificador del expediente
    * @param out El flujo de salida
    * @param archivos El API para obtener los archivos del expediente
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public void descargaExpediente(TpoPK idExpediente, OutputStream out, TrAPIUTLIO archivos) throws TrException {
        final String METODO = "descargaExpediente(TpoPK, OutputStream)";
        String mensaje = "";
        try {
            this.obtenerConexion();
            if (!this.comprobarRoles("TR_R_USUARIO")) {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                throw e;
            }

            // Passing null as the second argument of comprobarExpediente validates only the
            // expediente id.
            comprobarExpediente(idExpediente,null);

            log.info(TRAZA_ENTRADA_METODO, METODO);
            log.debug("Mi clase es: " + this.getClass().getName(), METODO);
            log.debug("xmlDoc: " + (xmlDoc == null ? "ES NULO" : "NO ES NULO"), METODO);
            // xmlDoc se crea con la instancia y nunca es nulo: el expediente siempre se exporta.
            if (xmlDoc != null) {
                xmlDoc.setFlujos(archivos);
                xmlDoc.cargarExpedienteBBDD(idExpediente, new TpoString());
                xmlDoc.exportarXML(out);
            }
        } catch (TrException e) {
            throw e;
        } catch (Exception e) {
            if (xmlDoc != null)
                mensaje = xmlDoc.gestionError(-20200L);
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            throw new TrException(-20200L, mensaje + ". " + '\n' + e.getMessage());
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);
        }

    }

    /**
    * Devuelve un InputStream con el XML correspondiente a un expediente
    * @param idExpediente El identificador del expediente
    * @param error Errores que se produzcan
    * @return El contenido XML en un InputStream
    */
    @Override
    public InputStream descargaExpediente(TpoPK idExpediente, TpoString error) {
        final String METODO = "descargaExpediente(TpoPK, TpoString)";

        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_USUARIO")) {
                comprobarExpediente(idExpediente,null);

                log.info(TRAZA_ENTRADA_METODO, METODO);
                xmlDoc.cargarExpedienteBBDD(idExpediente, error);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                xmlDoc.exportarXML(buffer);
                return new ByteArrayInputStream(buffer.toByteArray());
            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                return null;
            }
        } catch (Exception e) {
            if (xmlDoc != null) {
                int nError = -20200;
                error.setStrVal(xmlDoc.gestionError(-20200L));
            }
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            return null;
        } finally {
            this.devolverConexion();
            if (log.isInfoEnabled()) {
                log.info(TRAZA_SALIDA_METODO, METODO);
            }
        }
    }

    /**
    * Descarga el XML correspondiente a un expediente sobre un OutputStream
    * @param idExpediente El identificador del expediente
    * @param error Errores que se produzcan
    * @param out El flujo de salida
    */
    @Override
    public void descargaExpediente(TpoPK idExpediente, TpoString error, OutputStream out) {
        final String METODO = "descargaExpediente(TpoPK, TpoString, OutputStream)";

        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_USUARIO")) {
                comprobarExpediente(idExpediente,null);

                log.info(TRAZA_ENTRADA_METODO, METODO);
                log.debug("Mi clase es: " + this.getClass().getName(), METODO);
                log.debug("xmlDoc: " + (xmlDoc == null ? "ES NULO" : "NO ES NULO"), METODO);
                if (xmlDoc != null) {
                    xmlDoc.cargarExpedienteBBDD(idExpediente, error);
                    xmlDoc.exportarXML(out);
                }
            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                error.setStrVal(msg);
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }

            }
        } catch (Exception e) {
            if (xmlDoc != null) {
                int nError = -20200;
                error.setStrVal(xmlDoc.gestionError(-20200L));
            }
            if (log.isErrorEnabled()) {
                log.error(e);
            }
        } finally {
            this.devolverConexion();
            if (log.isInfoEnabled()) {
                log.info(TRAZA_SALIDA_METODO, METODO);
            }
        }
    }


    /**
    * Devuelve un String con el XML correspondiente a un expediente
    * @param idExpediente El identificador del expediente
    * @param error Errores que se produzcan
    * @return El contenido XML en un String
    */
    @Override
    public String descargaExpedienteTexto(TpoPK idExpediente, TpoString error) {
        final String METODO = "descargaExpedienteTexto(TpoPK, TpoString)";
        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_USUARIO")) {
                comprobarExpediente(idExpediente,null);

                log.info(TRAZA_ENTRADA_METODO, METODO);
                log.debug("Mi clase es: " + this.getClass().getName(), METODO);
                log.debug("xmlDoc: " + (xmlDoc == null ? "ES NULO" : "NO ES NULO"), METODO);
                if (xmlDoc != null) {
                    xmlDoc.cargarExpedienteBBDD(idExpediente, error);
                    return xmlDoc.exportarXMLTexto();
                } else
                    return null;
            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                return null;
            }
        } catch (Exception e) {
            if (xmlDoc != null) {
                int nError = -20200;
                error.setStrVal(xmlDoc.gestionError(-20200L));
            }
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            return null;
        } finally {
            this.devolverConexion();
            if (log.isInfoEnabled()) {
                log.info(TRAZA_SALIDA_METODO, METODO);
            }
        }
    }


    /**
    * Obtiene los datos de un archivo de BBDD.
    * @param archivo Referencia al archivo a obtener de BBDD
    * @param oArchivo Flujo de salida al contenido del archivo de BBDD
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public void obtenerArchivo(TrAPIUTLArchivo archivo, OutputStream oArchivo) throws TrException {
        final String METODO = "obtenerArchivo(TrAPIUTLArchivo,OutputStream)";
        log.info(TRAZA_ENTRADA_METODO, METODO);

        try {
            this.obtenerConexion();
            if (!this.comprobarRoles("TR_R_ADMINISTRADOR")) {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                throw e;
            }
            xmlDoc.obtenerArchivo(archivo, oArchivo);
        } catch (TrException e) {
            throw e;
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            String mensaje = "Se ha producido un error al obtener el archivo.";
            throw new TrException(mensaje + '\n' + e.getMessage());
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);
       }
    }


    /**
    * Devuelve todos los sistemas registrados en la plataforma RalreRia.
    * @return Todos los sistemas registrados en la plataforma RalreRia.
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public TrSistema[] obtenerSistemas() throws TrException {
        final String METODO = "obtenerSistemas()";
        log.info(TRAZA_ENTRADA_METODO, METODO);

        try {
            this.obtenerConexion();
            TrSistemaDAO dao = new TrSistemaDAO(this.conexion);
            // A null first argument with empty where and order-by clauses asks the DAO for every
            // system with no filter.
            return dao.obtenerSistema(null, new ClausulaWhere(), new ClausulaOrderBy());
        } catch (TrException e) {
            throw e;
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            String mensaje = "Se ha producido un error al recoger los sistemas.";
            throw new TrException(mensaje + '\n' + e.getMessage());
        } finally {
            this.devolverConexion();
            log.info(TRAZA_SALIDA_METODO, METODO);
       }

    }


    /**
    * Dado un identificador de DDP, expediente o sistema, obtiene la URL para la descarga del
    * XML asociado a dicho identificador
    * @param id El identificador
    * @param tipo El tipo de identificador del que partimos.<br>
    * 				'S' - Sistema <br>
    * 				'P' - Definición de Procedimiento <br>
    * 				'E' - Expediente
    * @return la URL para la descarga del XML
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public final String obtenerURLDescargaXML(TpoPK id, String tipo) throws TrException {

        // This checks the connection before calling obtenerConexion, so the method fails with "Se
        // ha perdido la conexión" whenever no connection is already set on this instance.
        if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        // The type is compared case-insensitively, so only "E", "P" or "S" in either case passes.
        // Anything else, including null, is rejected before any database access.
        if (tipo == null || (!tipo.equalsIgnoreCase("E") && !tipo.equalsIgnoreCase("P") && !tipo.equalsIgnoreCase("S"))) {
            throw new TrException("Tipo no válido");
        }
        if (id == null) {
            throw new TrException("Identificador no válido");
        }
        String urlFinal = null;

        try {
            String url = null;

            try {
                String tipoUrl = null;
                obtenerConexion();

                //Inicializo los posibles parámetros para obtener la constante
                TpoPK idStma = null;
                TpoPK idEvol = null;
                if ( tipo.equalsIgnoreCase("E") ) {
                    comprobarExpediente(id, null);

                    // Obtenemos la evolución activa del expediente
                    TrCambioEvolExpDAO cambiosDAO = new TrCambioEvolExpDAO(conexion);
                    ClausulaWhere whereCambio = new ClausulaWhere();
                    whereCambio.addExpresion(TrCambioEvolExp.CAMPO_REFEXPEDIENTE, OperadorWhere.OP_IGUAL, id.toString());
                    whereCambio.addExpresion(TrCambioEvolExp.CAMPO_ACTIVO, OperadorWhere.OP_IGUAL,"S");
                    TrCambioEvolExp[] cambiosEvol = cambiosDAO.obtenerCambioEvolExp(null, whereCambio, null);
                    // Only the first active evolution change is used. If there is none, idEvol
                    // stays null and obtenerDefProcedimiento is called with a null id below.
                    if ( cambiosEvol != null && cambiosEvol.length > 0 ) {
                        idEvol = new TpoPK(cambiosEvol[0].getDEFPROC().getREFDEFPROC().getPkVal());
                    }
                    tipoUrl = "expediente";
                } else if ( tipo.equalsIgnoreCase("P") ) {
                    comprobarDefProcedimiento(id, false);
                    // For a definition, the definition id itself serves as the evolution id used
                    // to look up its system.
                    idEvol = new TpoPK(id.getPkVal());
                    tipoUrl = "ddp";
                } else if ( tipo.equalsIgnoreCase("S") ) {
                    comprobarSistema(id);
                    idStma = id;
                    tipoUrl = "des";
                }
                if ( tipo.equalsIgnoreCase("P") || tipo.equalsIgnoreCase("E") ) {
                    TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(conexion);
                    TrDefProcedimiento[] defProc = defProcDAO.obtenerDefProcedimiento(idEvol, null,null);
                    if ( defProc != null && defProc.length > 0 ) {
                        // idStma stays null when no definition is found, so the first constant
                        // lookup below runs without a system.
                        idStma = defProc[0].getSTMA().getREFSTMA();
                    }
                }

                //Obtenemos la url en primer lugar, si no esta especificada, se utiliza la que se indica por defecto
                url = null;
                TrConstanteDAO constanteDAO = new TrConstanteDAO(conexion);
                TrConstante[] constantes = constanteDAO.obtenerConstante("DESCARGA_XML_JAVA",idStma,null,
                                                                                    null,this.activaCacheConstantes,this.strPerfil);
                // The URL is resolved in this order: the DESCARGA_XML_JAVA constant for the
                // object's system, then the constant for the default system, then
                // "/ralreria/DescargaXML".
                if ( constantes != null && constantes.length > 0) {
                    url = constantes[0].getVALOR();
                } else {
                   //Buscamos el sistema por defecto
                   TpoPK aux = getSistemaPorDefecto(null);
                   // The default system replaces idStma only when it has a non-null key; otherwise
                   // the second lookup repeats the first with the same idStma.
                   if (aux != null && aux.getPkVal() != null)
                       idStma = aux;

                   constantes = constanteDAO.obtenerConstante("DESCARGA_XML_JAVA",idStma,null,
                                                              null,this.activaCacheConstantes,this.strPerfil);
                    if ( constantes != null && constantes.length > 0) {
                        url = constantes[0].getVALOR();
                    } else {
                        url = "/ralreria/DescargaXML";
                    }
                }
                //Fín obtención url
                if (url != null) {
                    //Componemos la url añadiendo el tipo de xml que queremos y el identificador
                    url += "?tipo=" + tipoUrl + "&id=" + id.getPkVal();
                }


            } catch (TrException ex) {
                throw ex;
            } catch (Exception ex) {
                // Non-Tr exceptions are wrapped keeping only their message, and the original stack
                // trace is lost.
                throw new TrException(ex.getMessage());
            }

            urlFinal = url;
        } finally {
            this.devolverConexion();
        }

        return urlFinal;

    }

    /**
    * Método que indica si un proceso es modificable por un usuario o está bloqueado
    * y en ese caso por que usuario.
    * El nombre del usuario que bloquea la definición se almacena en el atributo nombre
    * @param idDefProc Identificador de la definición del procedimiento
    * @param nombre Nombre de usuario que bloquea la definición
    * @return el usuario que bloquea esta definición.
    * @throws TrException Se lanza esta excepción para cualquier error detectado
    */
    @Override
    public final String procedimientoBloqueadoPor(TpoPK idDefProc, TpoString nombre) throws TrException {
        try {
            this.obtenerConexion();
            TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(this.conexion);

            //Realizamos la petición y la devolvemos.
            String userAux = null;
            // Only TR_R_USUARIO is required to query the lock owner. comprobarDefProcedimiento is
            // called with false here, unlike the lock and unlock methods, which pass true.
            if (this.comprobarRoles("TR_R_USUARIO") && this.comprobarDefProcedimiento(idDefProc, false))
                userAux = defProcDAO.obtenerUsuarioBloqueo(idDefProc, nombre);

            return userAux;

        } catch (TrException ex) {
            throw ex;
        } finally {
            this.devolverConexion();
        }
    }


    /**
    * Sube una definición de procedimiento en XML
    * @param actualizar Si <p>true</p> indica que el fichero XML puede actualizar a una definición ya existente<br>
    *                   Si <p>false</p> solo puede crear DDP.
    * @param ficheroDDP El InputStream del contenido XML
    * @param size El tamaño en bytes del XML
    * @return <strong>NULL</strong> o <strong>String vacío ("")</strong> si todo va bien. <br>
    *          En otro caso el mensaje de error.
    */
    @Override
    public String subidaDDP(boolean actualizar, InputStream ficheroDDP, int size) {
        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_ADMINISTRADOR")) {

                final String METHOD_NAME = "subidaDDP(boolean, InputStream, int)";
                log.info("into ", METHOD_NAME);
                // This delegates to the protected two-argument overload, which checks
                // TR_R_ADMINISTRADOR and gets the connection again. The size parameter is never
                // used.
                String error = subidaDDP(actualizar, ficheroDDP);
                log.info("out ",METHOD_NAME);

                return error;
            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }

                // A permission failure returns the permission message, so the caller sees it as
                // an error.
                return msg;
            }
        } catch (Exception ex) {
            // Any exception, including an unexpected one, yields an error message.
            log.error(ex);
            return "Se ha producido un error al procesar el XML.";
        } finally {
            this.devolverConexion();
        }
    }



    /**
    * Sube una definición de procedimiento en XML
    * @param actualizar Si <p>true</p> indica que el fichero XML puede actualizar a una definición ya existente<br>
    *                   Si <p>false</p> solo puede crear DDP.
    * @param ficheroDDP El InputStream del contenido XML
    * @param flujos El API para obtener los archivos de usuario
    * @return El identificador del DDP que se ha dado de alta
    * @throws TrException Se lanza esta excepción si ocurre algún error
    */
    @Override
    public TpoPK subidaDDP(boolean actualizar, InputStream ficheroDDP, TrAPIUTLIO flujos) throws TrException {
        final String METHOD_NAME = "subidaDDP(boolean, InputStream,flujos)";
        TpoPK idDefProc = null;

        TrDefProcedimiento procedimiento = null;

        log.info("into ", METHOD_NAME);

        try {
            this.obtenerConexion();
            if (!this.comprobarRoles("TR_R_ADMINISTRADOR")) {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                throw e;
            }

            xmlDoc.setFlujos(flujos);
            xmlDoc.importarXML(ficheroDDP);

            log.info("Importación del XML realizada correctamente. ", METHOD_NAME);

            String usuBloq = null;
            TpoString nombreUsu = new TpoString();
            procedimiento = xmlDoc.obtenerProcedimientoXML();
            if (procedimiento != null) {
                // procedimientoBloqueadoPor and bloquearDefProcedimiento each get and return the
                // connection themselves inside this method's own obtenerConexion/devolverConexion
                // pair. Whether the outer connection survives that depends on how the base class
                // pairs those calls.
                usuBloq = procedimientoBloqueadoPor(procedimiento.getREFDEFPROC(), nombreUsu);
                // A null lock owner is taken to mean the definition is free.
                // procedimientoBloqueadoPor also returns null when the user lacks TR_R_USUARIO or
                // comprobarDefProcedimiento returns false, so those cases also lead to a lock
                // attempt.
                if (usuBloq == null) {
                    // This locks the definition for the current user before guardarDDPBBDD writes
                    // it. A definition locked by this same user is accepted without locking it
                    // again, and one locked by another user aborts with -20125.
                    bloquearDefProcedimiento(procedimiento.getREFDEFPROC());
                } else if (!usuBloq.equals(strUsuario)) {
                    int nError = -20125;
                    String err = xmlDoc.gestionError(-20125L);
                    // xmlDoc stays set: the catch below keeps the -20125 code and later calls on
                    // this instance still reach it.
                    throw new TrException(-20125L, err);

                }
            }

            // This runs only after the lock check passed. With actualizar false, only new
            // definitions may be created.
            idDefProc = xmlDoc.guardarDDPBBDD(actualizar);
            log.info("La información del XML se almaceno correctamente en BBDD.", METHOD_NAME);
        } catch (TrException e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            String msg = null;
            int nError = -20218;
            long nErr = -20218L;
            if (xmlDoc != null) {
                // This reuses the code of the caught exception, so permission errors (-20000) and
                // lock errors (-20125) keep their own code. When no specific code was set (-1) it
                // falls back to -20218 with the generic import message.
                msg = xmlDoc.gestionError(e.getErrorCode());
                nErr = e.getErrorCode();
                //Si no contiene error lo mandamos como viene
                if (nErr == -1L) {
                    nErr = -20218L;
                    msg = null;
                }
            }
            if (msg == null || msg.equals(""))
                msg = "ERROR AL IMPORTAR LA DEFINICION DEL PROCEDIMIENTO DESDE XML";
            throw new TrException(nErr, msg + ". " + '\n' + e.getMessage());
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            String msg = null;
            long nErr = -20218L;
            if (xmlDoc != null) {
                nErr = -20218L;
                msg = xmlDoc.gestionError(-20218L);
            }
            if (msg == null || msg.equals(""))
                msg = "ERROR AL IMPORTAR LA DEFINICIÓN DEL PROCEDIMIENTO DESDE XML";
            throw new TrException(nErr, msg);

        } finally {
            this.devolverConexion();
        }
        return idDefProc;
    }


  /**
   * Sube una definición de procedimiento en XML
   * @param actualizar Si <p>true</p> indica que el fichero XML puede actualizar a una definición ya existente<br>
   *                   Si <p>false</p> solo puede crear DDP.
   * @param ficheroDDP El contenido XML en String
   * @return <strong>NULL</strong> o <strong>String vacío ("")</strong> si todo va bien. <br>
   *          En otro caso el mensaje de error.
   */
    @Override
    public String subidaDDPTexto(boolean actualizar, String ficheroDDP) {
        final String METHOD_NAME = "subidaDDP(boolean, String)";

        log.info("into ", METHOD_NAME);
        try {
            this.obtenerConexion();
            if (this.comprobarRoles("TR_R_ADMINISTRADOR")) {

                // getBytes() uses the platform default charset, so the bytes passed to importarXML
                // depend on the JVM's default encoding, not on any encoding declared inside the
                // XML text.
                String error = subidaDDP(actualizar, new ByteArrayInputStream(ficheroDDP.getBytes()));
                log.info("out ", METHOD_NAME);
                return error;

            } else {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                // Like the three-argument subidaDDP, this returns the permission message, so the
                // caller sees it as an error.
                return msg;
            }
        } catch (Exception ex) {
            log.error(ex);
            return "Se ha producido un error al procesar el XML.";
        } finally {
            this.devolverConexion();
        }
    }

    /**
    * Implementación del método para establecer una conexión con la base de datos sin pool.
    * @return true / false
    */
    protected boolean establecerConexion() {
    // Every connection path pushes the new connection into xmlDoc, so XML operations use the same
    // connection as the DAOs.
    boolean result = super.establecerConexion(null);
    xmlDoc.setConexion(conexion);
    return result;
    }

    protected boolean establecerConexion(Properties properties) {
      boolean result = super.establecerConexion(properties,null);
      xmlDoc.setConexion(conexion);
      return result;
    }

    /**
    * Implementación del método para establecer una conexión sin pool.
    * @param strUsr -> Usuario de conexión
    * @param strPwd -> Password para la base de datos
    * @return invoca al método de establecer conexión de la clase padre
    */
    protected boolean establecerConexion(String strUsr, String strPwd) {
        boolean result = super.establecerConexion(strUsr, strPwd,null);
        xmlDoc.setConexion(conexion);
        return result;
    }


    /**
    * Establece la conexión con pool
    */
    protected boolean establecerPooledConexion(String perfil) {
    // Same as the non-pooled variants: the pooled connection is shared with xmlDoc immediately
    // after it is opened.
    boolean result = super.establecerPooledConexion(perfil,null);
    xmlDoc.setConexion(conexion);
    return result;
    }

    /**
     * Establece la conexión con pool para un usuario
    * @param perfil Perfil de la base de datos
    * @param strUsr -> Usuario de conexión
    * @param strPwd -> Password para la base de datos
     * @return invoca al método de establecer conexión de la clase padre
     */

    protected boolean establecerPooledConexion(String perfil,String strUsr, String strPwd) {
        boolean result = super.establecerPooledConexion(perfil, strUsr, strPwd,null);
        xmlDoc.setConexion(conexion);
        return result;
     }

    /**
    * Sube una definición de procedimiento en XML
    * @param actualizar Si <p>true</p> indica que el fichero XML puede actualizar a una definición ya existente<br>
    *                   Si <p>false</p> solo puede crear DDP.
    * @param ficheroDDP El InputStream del contenido XML
    * @return <strong>NULL</strong> o <strong>String vacío ("")</strong> si todo va bien. <br>
    *          En otro caso el mensaje de error.
    */
    protected String subidaDDP(boolean actualizar, InputStream ficheroDDP) {
        final String METHOD_NAME = "subidaDDP(boolean, InputStream)";
        String error = null;
        TrDefProcedimiento procedimiento = null;

        log.info("into ", METHOD_NAME);

        try {

            this.obtenerConexion();
            if (!this.comprobarRoles("TR_R_ADMINISTRADOR")) {
                //No tiene permisos
                String msg = null;
                if (xmlDoc != null)
                    msg = xmlDoc.gestionError(-20000L);
                if (msg == null || msg.equals(""))
                    msg = "NO TIENE LOS PERMISOS NECESARIOS PARA REALIZAR ESTA ACCIÓN";
                TrException e = new TrException(-20000L, msg);
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                // A missing role is reported as a returned message, not as an exception, to match
                // the String-returning contract of this overload.
                return msg;
            }

            xmlDoc.importarXML(ficheroDDP);

            log.info("Importación del XML realizada correctamente. ", METHOD_NAME);

            String usuBloq = null;
            TpoString nombreUsu = new TpoString();
            procedimiento = xmlDoc.obtenerProcedimientoXML();
            if (procedimiento != null) {
                usuBloq = procedimientoBloqueadoPor(procedimiento.getREFDEFPROC(), nombreUsu);
                if (usuBloq == null) {
                    bloquearDefProcedimiento(procedimiento.getREFDEFPROC());
                } else if (!usuBloq.equals(strUsuario)) {
                    int nError = -20125;
                    String err = xmlDoc.gestionError(-20125L);
                    if (log.isErrorEnabled()) {
                        log.error(err);
                    }
                    return err;
                }

            }
            xmlDoc.guardarDDPBBDD(actualizar);
            log.info("La información del XML se almaceno correctamente en BBDD.", METHOD_NAME);
        }
        catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            // Only this fixed text reaches the caller; the cause is available only in the log. A
            // null return means success.
            error = "Se ha producido un error al procesar el XML.";
        } finally {
            this.devolverConexion();
        }

        log.info("out ", METHOD_NAME);
        return error;
    }

}
