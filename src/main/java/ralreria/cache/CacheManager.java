/*
 * Reads two lookup maps from a Hazelcast cluster through one static client shared by all callers,
 * and asks a cache-refresh REST endpoint on the local server to reload them. Both getters connect
 * lazily: when the static instance is null they call restore, which reads connection settings from
 * system properties and replaces the client. A lookup that hits IllegalStateException also calls
 * restore. The static enabled flag, written on every restore, decides whether a lookup touches the
 * cluster at all, so with caching off the getters return null. Failures are logged and rethrown as
 * TrException, except in update, which ignores them.
 */
package ralreria.cache;

import com.hazelcast.client.HazelcastClient;
import com.hazelcast.client.config.ClientConfig;
import com.hazelcast.config.GroupConfig;
import com.hazelcast.core.HazelcastException;
import com.hazelcast.core.HazelcastInstance;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.naming.ConfigurationException;
import javax.net.ssl.HttpsURLConnection;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.LogManager;

import ralreria.exception.TrException;

/**
 * CacheManager recupera valores de caché
 */
public class CacheManager implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -681896984083967186L;

    /**
     * Instancia de caché
     */
    private static HazelcastInstance instance;

    /**
     * Flag de configuración general para caché
     */
    private static boolean enabled;

    /**
     * getDIR3ProfileValue obtiene un valor de caché
     *
     * @param key clave
     * @return Map de perfil y unidades organizativas
     * @throws TrException Excepción propia Ralreria
     */
    public static Map<String, Collection<String>> getDIR3ProfileValue(final String key) throws TrException {
        // Stays null when caching is disabled, when the key is absent, or when the lookup fails
        // with IllegalStateException.
        Map<String, Collection<String>> result = null;
        try {
            // With caching disabled, restore leaves instance null, so each call repeats this
            // restore and re-reads the properties.
            if (null == instance) {
                LogManager.getRootLogger().info("No existe una instacia de caché");
                LogManager.getRootLogger().info("Generando instancia de caché...");
                restore();
            }
            final long startTime = System.nanoTime();
            LogManager.getRootLogger().info("Se busca el valor para la clave " + key + " en el mapa de DIR3 y perfiles de conexión");
            // Checked after restore because restore is what sets the flag from the
            // hazelcast.instance.enabled property.
            if (enabled) {
                try {
                    // The distributed map named mapaDIR3Perfil maps a key to a map of string
                    // collections; get returns null for an unknown key.
                    result = instance.<String, Map<String, Collection<String>>>getMap("mapaDIR3Perfil").get(key);
                    LogManager.getRootLogger().info("Se termina la búsqueda en un tiempo de + "
                        + (System.nanoTime() - startTime));
                } catch (final IllegalStateException e) {
                    LogManager.getRootLogger().info("Se ha producido un error de estado, se restaurará la caché...");
                    // After reconnecting, the lookup is not repeated, so this call still returns
                    // null; the new client serves later calls.
                    restore();
                }
            }
            return result;
        } catch (final TrException e) {
            // Prefers the message of the wrapped cause, then the exception's own message; if both
            // are null the log shows "null".
            String cause = null;
            if (e.getCause() != null) {
                cause = e.getCause().getMessage();
            } else if (e.getMessage() != null) {
                cause = e.getMessage();
            }
            // Reached when restore fails, either on the first lazy connection or on the
            // reconnection after IllegalStateException.
            LogManager.getRootLogger().error("Se ha producido un error restaurando la caché: " + cause);
            throw new TrException("Se ha producido un error restaurando la caché", e);
        } catch (final Exception e) {
            // Any other failure, such as a Hazelcast error during get, is reported as an
            // unexpected lookup error and wrapped in TrException.
            String cause = null;
            if (e.getCause() != null) {
                cause = e.getCause().getMessage();
            } else if (e.getMessage() != null) {
                cause = e.getMessage();
            }
            LogManager.getRootLogger().error("Se ha producido un error inesperado recuperando un valor del mapa de DIR3 y perfiles de conexión: "
                + cause);
            throw new TrException("Se ha producido un error inesperado recuperando un valor del mapa de DIR3 y perfiles de conexión", e);
        }
    }

    /**
     * getRepositoryCodeProfileValue obtiene un valor de caché
     *
     * @param key clave
     * @return Set de valores asociados a la clave
     * @throws TrException Excepción propia Ralreria
     */
    public static Set<String> getRepositoryCodeProfileValue(final String key) throws TrException {
        // Same flow as getDIR3ProfileValue, against the map named mapaCodigoRepositorioPerfil
        // whose values are string sets.
        Set<String> result = null;
        try {
            if (null == instance) {
                LogManager.getRootLogger().info("No existe una instacia de caché");
                LogManager.getRootLogger().info("Generando instancia de caché...");
                restore();
            }
            final long startTime = System.nanoTime();
            LogManager.getRootLogger().info("Se busca el valor para la clave " + key + " en el mapa de código de repositorio y perfiles de conexión");
            if (enabled) {
                try {
                    result = instance.<String, Set<String>>getMap("mapaCodigoRepositorioPerfil").get(key);
                    LogManager.getRootLogger().info("Se termina la búsqueda en un tiempo de + "
                        + (System.nanoTime() - startTime));
                } catch (final IllegalStateException e) {
                    LogManager.getRootLogger().info("Se ha producido un error de estado, se restaurará la caché...");
                    // As in the DIR3 lookup, the value is not fetched again after reconnecting, so
                    // null is returned for this call.
                    restore();
                }
            }
            return result;
        } catch (final TrException e) {
            String cause = null;
            if (e.getCause() != null) {
                cause = e.getCause().getMessage();
            } else if (e.getMessage() != null) {
                cause = e.getMessage();
            }
            LogManager.getRootLogger().error("Se ha producido un error restaurando la caché: " + cause);
            throw new TrException("Se ha producido un error restaurando la caché", e);
        } catch (final Exception e) {
            String cause = null;
            if (e.getCause() != null) {
                cause = e.getCause().getMessage();
            } else if (e.getMessage() != null) {
                cause = e.getMessage();
            }
            LogManager.getRootLogger().error("Se ha producido un error inesperado recuperando un valor del mapa de código de repositorio y perfiles de conexión: "
                + cause);
            throw new TrException("Se ha producido un error inesperado recuperando un valor del mapa de código de repositorio y perfiles de conexión", e);
        }
    }

    /**
     * restore conecta con Hazelcast y se actualiza la intancia de caché
     *
     * @throws TrException Excepción genérica cuando no es posible conectar con la caché
     */
    public static void restore() throws TrException {
        try {
            final String hazelcastInstanceHost = System.getProperty("hazelcast.instance.host");
            final String hazelcastInstancePort = System.getProperty("hazelcast.instance.port");
            final String hazelcastInstanceName = System.getProperty("hazelcast.instance.name");
            final String hazelcastInstanceGroup = System.getProperty("hazelcast.instance.group");
            final String hazelcastInstancePassword = System.getProperty("hazelcast.instance.password");
            final String hazelcastInstanceTime = System.getProperty("hazelcast.instance.time");
            // Boolean.getBoolean is true only when the property exists and equals "true" ignoring
            // case; the flag is written before the checks, so the getters see the new value even
            // if connecting then fails.
            enabled = Boolean.getBoolean("hazelcast.instance.enabled");
            // All six properties must be non-blank for a client to be built.
            if (enabled && StringUtils.isNoneBlank(hazelcastInstanceHost, hazelcastInstancePort, hazelcastInstanceName, hazelcastInstanceGroup, hazelcastInstancePassword, hazelcastInstanceTime)) {
                // Se sobreescribe la configuración.
                final ClientConfig clientConfiguration = new ClientConfig();
                // Host and port are joined into one address, e.g. host "cachehost" and port "5701"
                // give "cachehost:5701".
                clientConfiguration.getNetworkConfig().addAddress(hazelcastInstanceHost + ":" + hazelcastInstancePort);
                // A non-numeric time throws NumberFormatException, which the catch below turns
                // into a TrException with instance set to null.
                clientConfiguration.getNetworkConfig().setConnectionTimeout(Integer.valueOf(hazelcastInstanceTime));
                final GroupConfig groupConfig = new GroupConfig();
                groupConfig.setName(hazelcastInstanceGroup);
                groupConfig.setPassword(hazelcastInstancePassword);
                clientConfiguration.setGroupConfig(groupConfig);
                // Set as a JVM-wide system property before the client is created, so it affects
                // Hazelcast logging for the whole process.
                System.setProperty("hazelcast.logging.type", "none");
                // Replaces the shared client that both getters read.
                instance = HazelcastClient.newHazelcastClient(clientConfiguration);
            } else {
                // When caching is disabled nothing is built or thrown and instance keeps its
                // previous value; only enabled-but-incomplete settings are an error.
                if (enabled) {
                    // The HazelcastException thrown here is caught just below, so callers receive
                    // it wrapped in TrException.
                    final ConfigurationException configurationException = new ConfigurationException("No se han configurado las propiedades para Hazelcast");
                    LogManager.getRootLogger().error("No se han configurado las propiedades para Hazelcast");
                    throw new HazelcastException("No se han configurado las propiedades para Hazelcast", configurationException);
                }
            }
        } catch (final Exception e) {
            // Cleared so that the next lookup sees null and tries to connect again.
            instance = null;
            String cause = null;
            if (e.getCause() != null) {
                cause = e.getCause().getMessage();
            } else if (e.getMessage() != null) {
                cause = e.getMessage();
            }
            LogManager.getRootLogger().error("No es posible reconectar a la caché: " + cause);
            throw new TrException("No es posible reconectar a la caché", e);
        }
    }

    /**
     * update llama al servlet de actualización de caché
     *
     * @param req petición
     * @param target actualización a realizar
     */
    public static void update(final HttpServletRequest req, final String target) throws TrException {
        // Any failure in building or sending the request is swallowed, so callers never learn
        // whether the refresh happened.
        try {
            final String hazelcastContext = System.getProperty("hazelcast.instance.context");
            // Without the context property no request is made.
            if (StringUtils.isNotBlank(hazelcastContext)) {
                // Local name and port of the server that received req, so the refresh request goes
                // back to this same server.
                final int port = req.getLocalPort();
                final StringBuilder url = new StringBuilder();
                url.append(req.getScheme()).append("://").append(req.getLocalName());
                if ((req.getScheme().equals("http") && port != 80) || (req.getScheme().equals("https") && port != 443)) {
                    url.append(':').append(port);
                }
                url.append("/");
                url.append(hazelcastContext);
                url.append("/");
                url.append("rest");
                url.append("/");
                url.append("cachemanager");
                url.append("/");
                // An unrecognised or null target adds nothing, leaving the URL ending in
                // "cachemanager/".
                if (StringUtils.equals(target, "updateall")) {
                    url.append("updatecache/all");
                } else if (StringUtils.equals(target, "updatedir3")) {
                    url.append("updatecache/map/dir3");
                } else if (StringUtils.equals(target, "updaterepositorycode")) {
                    url.append("updatecache/map/repositorycode");
                }
                final URL servletURL = new URL(url.toString());
                // The cast matches the connection class that URL.openConnection returns for the
                // request's scheme.
                if (req.getScheme().equals("https")) {
                    final HttpsURLConnection servletConnection = (HttpsURLConnection) servletURL.openConnection();
                    servletConnection.setRequestMethod("GET");
                    servletConnection.setDoOutput(true);
                    // getResponseCode is what actually sends the request; the response body is not
                    // read and the status code is discarded.
                    servletConnection.getResponseCode();
                } else {
                    final HttpURLConnection servletConnection = (HttpURLConnection) servletURL.openConnection();
                    servletConnection.setRequestMethod("GET");
                    servletConnection.setDoOutput(true);
                    servletConnection.getResponseCode();
                }
            }
        } catch (final Exception e) {
            // Los errores de la llamada de actualización se ignoran.
        }
    }

    /**
     * Constructor privado que conecta con la caché
     *
     * @throws TrException Excepción propia Ralreria
     */
    private CacheManager() throws TrException {
        // Connects the same way as restore, but here a disabled flag and incomplete settings both
        // count as failures.
        try {
            final String hazelcastInstanceHost = System.getProperty("hazelcast.instance.host");
            final String hazelcastInstancePort = System.getProperty("hazelcast.instance.port");
            final String hazelcastInstanceName = System.getProperty("hazelcast.instance.name");
            final String hazelcastInstanceGroup = System.getProperty("hazelcast.instance.group");
            final String hazelcastInstancePassword = System.getProperty("hazelcast.instance.password");
            final String hazelcastInstanceTime = System.getProperty("hazelcast.instance.time");
            enabled = Boolean.getBoolean("hazelcast.instance.enabled");
            if (enabled && StringUtils.isNoneBlank(hazelcastInstanceHost, hazelcastInstancePort, hazelcastInstanceName, hazelcastInstanceGroup, hazelcastInstancePassword, hazelcastInstanceTime)) {
                // Se sobreescribe la configuración.
                final ClientConfig clientConfiguration = new ClientConfig();
                clientConfiguration.getNetworkConfig().addAddress(hazelcastInstanceHost + ":" + hazelcastInstancePort);
                clientConfiguration.getNetworkConfig().setConnectionTimeout(Integer.valueOf(hazelcastInstanceTime));
                final GroupConfig groupConfig = new GroupConfig();
                groupConfig.setName(hazelcastInstanceGroup);
                groupConfig.setPassword(hazelcastInstancePassword);
                clientConfiguration.setGroupConfig(groupConfig);
                System.setProperty("hazelcast.logging.type", "none");
                instance = HazelcastClient.newHazelcastClient(clientConfiguration);
            } else {
                // Reached also when caching is disabled, whereas restore then returns quietly.
                LogManager.getRootLogger().error("No se han configurado las propiedades para Hazelcast");
                throw new HazelcastException("No se han configurado las propiedades para Hazelcast");
            }
        } catch (final Exception e) {
            // Cleared on any failure, including a failure after a previous client had been stored.
            instance = null;
            String cause = null;
            if (e.getCause() != null) {
                cause = e.getCause().getMessage();
            } else if (e.getMessage() != null) {
                cause = e.getMessage();
            }
            LogManager.getRootLogger().error("No es posible conectar a la caché: " + cause);
            throw new TrException("No es posible conectar a la caché", e);
        }
    }
}
