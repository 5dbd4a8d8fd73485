/*
 * Builds the connection and signing settings for the @firma service from database configuration.
 * The component named "@FIRMA" supplies user, password and host, and its linked attribute rows
 * supply the remaining keys. configureAfirmaAuthenticationProperties returns one Properties object
 * and uses getContextPathCompleto to turn relative ticket URLs into absolute ones.
 * configureAfirmaSignProperties returns two Properties objects, signer settings and @firma
 * settings, filling hash algorithm, signature type, XML mode and truststore with defaults when
 * absent. Both methods throw TrException when the component, its data rows or a required key is
 * missing, so callers get either a complete configuration or an exception.
 */
package ralreria.comp.afirma.util;

import es.juntadeandalucia.afirma.client.AfirmaClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.EnumUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.trapi.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.exception.TrException;

/**
 * Holds only static helpers and a shared logger, so it keeps no per-call state between
 * invocations.
 */
public class PropertiesUtils {

	static Logger log = LogManager.getLogger(PropertiesUtils.class);

	/**
	 * 
	 * Se obtienen los datos de autenticación de @firma. Se obtiene un
	 * componente con nombre @FIRMA y los datos almacenados para dicho
	 * componente.
	 * 
	 * @param apiADM
	 *            -  {@link TrAPIADM}
	 * @param request
	 *            -  {@link HttpServletRequest}
	 * @return - {@link Properties}
	 * @throws TrException
	 *             - En caso de que la configuración no sea correcta o
	 *             incompleta
	 */

	public static Properties configureAfirmaAuthenticationProperties(TrAPIADM apiADM, HttpServletRequest request) throws TrException {

		log.debug("PropertiesUtils - Se entra en el método configureAfirmaAuthenticationProperties");

		// Collects every key this method produces; the component row and its attribute rows both
		// write into this single object.
		Properties result = new Properties();

		ClausulaWhere clausulaWhereComponenteAfirma = new ClausulaWhere();

		// Selects the component whose name column equals "@FIRMA"; the same filter is used by
		// configureAfirmaSignProperties.
		clausulaWhereComponenteAfirma.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "@FIRMA");

		// Only the first element of the returned array is used, so if several components share the
		// name, the rest are ignored.
		ralreria.bd.trapi.trapiui.tpo.TrComponente componenteAfirma = apiADM.obtenerComponente(null, clausulaWhereComponenteAfirma, null)[0];

		if (null != componenteAfirma) {

			log.debug("PropertiesUtils - configureAfirmaAuthenticationProperties - Se ha obtenido el componente de @firma - " + componenteAfirma);

			// Credentials and host come from the component row itself, not from its attribute
			// rows, and are checked for blankness only after the loop below.
			result.put("afirma.user", componenteAfirma.getUSUARIO());
			result.put("afirma.password", componenteAfirma.getPASSWORD());
			result.put("afirma.host", componenteAfirma.getDIRECCIONIP());

			ClausulaWhere clausulaWhereDatosComponenteAfirma = new ClausulaWhere();

			// Attribute rows are linked to the component through its reference, compared as a
			// string.
			clausulaWhereDatosComponenteAfirma.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL,
					componenteAfirma.getREFCOMPONENTE().toString());

			TrDatoComponente[] datosComponenteAfirma = apiADM.obtenerDatoComponente(null, clausulaWhereDatosComponenteAfirma, null);

			if (!ArrayUtils.isEmpty(datosComponenteAfirma)) {

				log.debug("PropertiesUtils - configureAfirmaAuthenticationProperties - Se han obtenido datos para el componente de @firma");

				// Attribute names are matched ignoring case and stored under fixed key spellings;
				// attributes not listed are skipped, and if two rows share an attribute, the later
				// row wins.
				for (TrDatoComponente datoComponente : datosComponenteAfirma) {

					if (StringUtils.equalsIgnoreCase(datoComponente.getATRIBUTO(), "afirma.idapp")) {
						
						result.put("afirma.idapp", datoComponente.getVALOR());
						
					} else if (StringUtils.equalsIgnoreCase(datoComponente.getATRIBUTO(), "afirma.truststore")) {
						
						result.put("afirma.truststore", datoComponente.getVALOR());
						
					} else if (StringUtils.equalsIgnoreCase(datoComponente.getATRIBUTO(), "afirma.truststorePassword")) {
						
						result.put("afirma.truststorePassword", datoComponente.getVALOR());
						
					} else if (StringUtils.equalsIgnoreCase(datoComponente.getATRIBUTO(), "afirma.tickets.auth.host")) {
						
						result.put("afirma.tickets.auth.host", datoComponente.getVALOR());
						
					} else if (StringUtils.equalsIgnoreCase(datoComponente.getATRIBUTO(), "afirma.tickets.url.servlet")) {
						
						// The stored value is treated as relative to this application:
						// getContextPathCompleto returns the base ending in '/', so a value
						// "ticket" becomes base plus "ticket".
						result.put("afirma.tickets.url.servlet", getContextPathCompleto(request).concat(datoComponente.getVALOR()));
						
					} else if (StringUtils.equalsIgnoreCase(datoComponente.getATRIBUTO(), "afirma.tickets.url.app")) {
						
						result.put("afirma.tickets.url.app", getContextPathCompleto(request).concat(datoComponente.getVALOR()));
						
					} else if (StringUtils.equalsIgnoreCase(datoComponente.getATRIBUTO(), "afirma.entorno")) {

						result.put("afirma.entorno", datoComponente.getVALOR());

					}
				}

				// Truststore path falls back in order: component attribute, then the
				// javax.net.ssl.trustStore system property, then the JDK cacerts file under
				// java.home.
				if (StringUtils.isBlank(result.getProperty("afirma.truststore"))) {
					String trustStorePath = System.getProperty("javax.net.ssl.trustStore");
					if (StringUtils.isBlank(trustStorePath)) {
						trustStorePath = System.getProperty("java.home").concat("/lib/security/cacerts");
					}
					result.put("afirma.truststore", trustStorePath);
				}
				
				// Truststore password uses the same chain: attribute, then
				// javax.net.ssl.trustStorePassword, then the literal "changeit".
				if (StringUtils.isBlank(result.getProperty("afirma.truststorePassword"))) {
					String trustStorePassword = System.getProperty("javax.net.ssl.trustStorePassword");
					if (StringUtils.isBlank(trustStorePassword)) {
						trustStorePassword = "changeit";
					}
					result.put("afirma.truststorePassword", trustStorePassword);
				}

				try {

					// Nine keys are required, and afirma.entorno is optional; a key that was never
					// put makes get return null, so toString throws and the catch below turns it
					// into the same TrException.
					if (StringUtils.isBlank(result.get("afirma.user").toString()) || StringUtils.isBlank(result.get("afirma.password").toString())
							|| StringUtils.isBlank(result.get("afirma.host").toString()) || StringUtils.isBlank(result.get("afirma.idapp").toString())
							|| StringUtils.isBlank(result.get("afirma.truststore").toString() )|| StringUtils.isBlank(result.get("afirma.truststorePassword").toString())
									|| StringUtils.isBlank(result.get("afirma.tickets.auth.host").toString())
									|| StringUtils.isBlank(result.get("afirma.tickets.url.servlet").toString())
									|| StringUtils.isBlank(result.get("afirma.tickets.url.app").toString())) {

						throw new TrException("La configuración de los datos del componente de @firma no es correcta");
					}
					
					log.debug("PropertiesUtils - configureAfirmaAuthenticationProperties - Se han configurado las propiedades de @firma: ");
					// Passwords are left out of these log lines; only identifying and URL values
					// are logged.
					log.debug("afirma.user: " + result.get("afirma.user").toString());
					log.debug("afirma.host: " + result.get("afirma.host").toString());
					log.debug("afirma.idapp: " + result.get("afirma.idapp").toString());
					log.debug("afirma.truststore: " + result.get("afirma.truststore").toString());
					log.debug("afirma.tickets.auth.host: " + result.get("afirma.tickets.auth.host").toString());
					log.debug("afirma.tickets.url.servlet: " + result.get("afirma.tickets.url.servlet").toString());
					log.debug("afirma.tickets.url.app: " + result.get("afirma.tickets.url.app").toString());

					// In the "desarrollo" environment the truststore keys and the environment
					// marker are removed after validation, so the caller receives no truststore
					// settings; outside that environment afirma.entorno stays in the result.
					if (result.containsKey("afirma.entorno") && StringUtils.equalsIgnoreCase(result.get("afirma.entorno").toString(), "desarrollo")) {
						
						result.remove("afirma.truststore");
						result.remove("afirma.truststorePassword");
						result.remove("afirma.entorno");
					}

				} catch (Exception ex) {

					// Any exception in the block, including the TrException thrown above, is
					// rethrown with one generic message, so the original cause is not passed on.
					throw new TrException("La configuración de los datos del componente de @firma no es correcta");
				}

			} else {

				// Reached when the component exists but has no attribute rows at all.
				throw new TrException("No se han configurado datos para el componente de @firma");

			}

		} else {

			throw new TrException("No se ha configurado un componente de @firma");

		}

		log.debug("PropertiesUtils - Se sale del método configureAfirmaAuthenticationProperties");

		// Only reached when every required key is present and non-blank.
		return result;

	}

	/**
	 * 
	 * Se obtienen las propiedades de firma y las propiedades de @firma a
	 * partir del componente de @firma: datos de conexión, datos del
	 * keystore, ...
	 * 
	 * @param apiUI -
	 *            {@link TrAPIUI}
	 * @return - Devuelve una lista con las propiedades de firma y las
	 *         propiedades de @firma
	 * @throws TrException
	 *             - En caso de que la configuración no sea correcta o
	 *             incompleta
	 */

	public static List<Properties> configureAfirmaSignProperties(TrAPIUI apiUI) throws TrException {

		log.debug("PropertiesUtils - Se entra en el método configureAfirmaSignProperties");

		// On success the list holds exactly two entries: signer properties at index 0 and @firma
		// properties at index 1.
		List<Properties> result = new ArrayList<Properties>();
		Properties signProperties = new Properties();
		Properties upgradeProperties = new Properties();

		ClausulaWhere clausulaWhereComponenteAfirma = new ClausulaWhere();

		clausulaWhereComponenteAfirma.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "@FIRMA");

		// Same component lookup as in the authentication method, done through the UI API; again
		// only the first match is used.
		TrComponente componenteAfirma = apiUI.obtenerComponentes(null, clausulaWhereComponenteAfirma, null)[0];

		if (null != componenteAfirma) {

			log.debug("PropertiesUtils - configureAfirmaAuthenticationProperties - Se ha obtenido el componente de @firma - " + componenteAfirma);
			// As in the other method, credentials and host come from the component row; the data
			// rows add the rest.
			upgradeProperties.put("afirma.user", componenteAfirma.getUSUARIO());
			upgradeProperties.put("afirma.password", componenteAfirma.getPASSWORD());
			upgradeProperties.put("afirma.host", componenteAfirma.getDIRECCIONIP());

			ClausulaWhere clausulaWhereDatosComponenteAfirma = new ClausulaWhere();
			clausulaWhereDatosComponenteAfirma.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL,
					componenteAfirma.getREFCOMPONENTE().toString());
			ralreria.bd.trapi.trapiui.tpo.TrDatoComponente[] datosComponenteAfirma = apiUI.obtenerDatosComponente(null, clausulaWhereDatosComponenteAfirma, null);

			if (!ArrayUtils.isEmpty(datosComponenteAfirma)) {

				// Each recognised attribute goes to one of the two Properties objects;
				// afirma.hashalgorithm is written to both, under different key names.
				for (ralreria.bd.trapi.trapiui.tpo.TrDatoComponente datoComponente : datosComponenteAfirma) {

					if (datoComponente.getATRIBUTO().equalsIgnoreCase("signer.ks.password")) {

						signProperties.put("signer.ks.password", datoComponente.getVALOR());

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("signer.ks.path")) {

						signProperties.put("signer.ks.path", datoComponente.getVALOR());

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("signer.ks.type")) {

						signProperties.put("signer.ks.type", datoComponente.getVALOR());

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("signer.ks.cert.alias")) {

						signProperties.put("signer.ks.cert.alias", datoComponente.getVALOR());

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("ear.name")) {

						signProperties.put("ear.name", datoComponente.getVALOR());

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("afirma.hashalgorithm")) {

						// EnumUtils.isValidEnum needs the exact constant name, case included, and
						// returns false for null, so "sha256" or a null value falls back to SHA1.
						if (!EnumUtils.isValidEnum(AfirmaClient.HashAlgorithm.class, datoComponente.getVALOR())) {

							signProperties.put("signer.hashalgorithm", AfirmaClient.HashAlgorithm.valueOf("SHA1").toString());
							upgradeProperties.put("afirma.hashalgorithm", AfirmaClient.HashAlgorithm.valueOf("SHA1").toString());

						} else {

							signProperties.put("signer.hashalgorithm", AfirmaClient.HashAlgorithm.valueOf(datoComponente.getVALOR()).toString());
							upgradeProperties.put("afirma.hashalgorithm", AfirmaClient.HashAlgorithm.valueOf(datoComponente.getVALOR()).toString());

						}

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("afirma.idapp")) {

						upgradeProperties.put("afirma.idapp", datoComponente.getVALOR());

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("afirma.signaturetype")) {

						// An unknown signature type is replaced by XAdES_v132 instead of failing
						// validation.
						if (!EnumUtils.isValidEnum(AfirmaClient.SignatureType.class, datoComponente.getVALOR())) {

							upgradeProperties.put("afirma.signaturetype", AfirmaClient.SignatureType.valueOf("XAdES_v132").toString());

						} else {

							upgradeProperties.put("afirma.signaturetype", AfirmaClient.SignatureType.valueOf(datoComponente.getVALOR()).toString());

						}

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("afirma.xmlsignaturemode")) {

						// An unknown XML signature mode is replaced by ENVELOPED in the same way.
						if (!EnumUtils.isValidEnum(AfirmaClient.XmlSignatureMode.class, datoComponente.getVALOR())) {

							upgradeProperties.put("afirma.xmlsignaturemode", AfirmaClient.XmlSignatureMode.valueOf("ENVELOPED").toString());

						} else {

							upgradeProperties.put("afirma.xmlsignaturemode", AfirmaClient.XmlSignatureMode.valueOf(datoComponente.getVALOR()).toString());

						}

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("ejb.url.provider")) {

						// The ejb.* keys and ear.name are copied through but not required by the
						// validation below.
						signProperties.put("ejb.url.provider", datoComponente.getVALOR());

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("ejb.url.provider.port")) {

						signProperties.put("ejb.url.provider.port", datoComponente.getVALOR());

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("ejb.user")) {

						signProperties.put("ejb.user", datoComponente.getVALOR());

					} else if (datoComponente.getATRIBUTO().equalsIgnoreCase("ejb.password")) {

						signProperties.put("ejb.password", datoComponente.getVALOR());

					}

				}

				// These defaults cover the case where the attribute row is absent entirely; an
				// invalid value was already replaced inside the loop.
				if (StringUtils.isBlank(signProperties.getProperty("signer.hashalgorithm"))) {

					signProperties.put("signer.hashalgorithm", "SHA1");

				}
				
				if (StringUtils.isBlank(upgradeProperties.getProperty("afirma.hashalgorithm"))) {

					upgradeProperties.put("afirma.hashalgorithm", "SHA1");

				}

				if (StringUtils.isBlank(upgradeProperties.getProperty("afirma.signaturetype"))) {

					upgradeProperties.put("afirma.signaturetype", AfirmaClient.SignatureType.valueOf("XAdES_v132").toString());

				}

				if (StringUtils.isBlank(upgradeProperties.getProperty("afirma.xmlsignaturemode"))) {

					upgradeProperties.put("afirma.xmlsignaturemode", AfirmaClient.XmlSignatureMode.valueOf("ENVELOPED").toString());

				}

				// Truststore path and password use the same three-step fallback as
				// configureAfirmaAuthenticationProperties, so these keys end up filled whenever
				// the java.home property exists.
				if (StringUtils.isBlank(upgradeProperties.getProperty("afirma.truststore"))) {
					String trustStorePath = System.getProperty("javax.net.ssl.trustStore");
					if (StringUtils.isBlank(trustStorePath)) {
						trustStorePath = System.getProperty("java.home").concat("/lib/security/cacerts");
					}
					upgradeProperties.put("afirma.truststore", trustStorePath);
				}
				
				if (StringUtils.isBlank(upgradeProperties.getProperty("afirma.truststorePassword"))) {
					String trustStorePassword = System.getProperty("javax.net.ssl.trustStorePassword");
					if (StringUtils.isBlank(trustStorePassword)) {
						trustStorePassword = "changeit";
					}
					upgradeProperties.put("afirma.truststorePassword", trustStorePassword);
				}

				// Requires the four connection keys, the three signature settings, both hash
				// algorithm keys and all four keystore keys; the defaulted keys pass
				// automatically, so in practice failure comes from credentials, host, idapp or
				// keystore data.
				if ( !StringUtils.isBlank(upgradeProperties.getProperty("afirma.user")) && !StringUtils.isBlank(upgradeProperties.getProperty("afirma.password"))
						&& !StringUtils.isBlank(upgradeProperties.getProperty("afirma.host")) && !StringUtils.isBlank(upgradeProperties.getProperty("afirma.idapp"))
						&& !StringUtils.isBlank(upgradeProperties.getProperty("afirma.signaturetype"))
						&& !StringUtils.isBlank(upgradeProperties.getProperty("afirma.xmlsignaturemode"))
						&& !StringUtils.isBlank(upgradeProperties.getProperty("afirma.hashalgorithm"))  && !StringUtils.isBlank(signProperties.getProperty("signer.ks.path"))
						&& !StringUtils.isBlank(signProperties.getProperty("signer.ks.type")) && !StringUtils.isBlank(signProperties.getProperty("signer.ks.password"))
						&& !StringUtils.isBlank(signProperties.getProperty("signer.ks.cert.alias")) && !StringUtils.isBlank(signProperties.getProperty("signer.hashalgorithm"))) {

					// Order matters: callers that index the list expect signer properties first
					// and @firma properties second.
					result.add(signProperties);
					result.add(upgradeProperties);
					
					log.debug("PropertiesUtils - configureAfirmaAuthenticationProperties - Se han configurado las propiedades de @firma: ");
					log.debug("afirma.user: " + upgradeProperties.getProperty("afirma.user"));
					log.debug("afirma.host: " + upgradeProperties.getProperty("afirma.host"));
					log.debug("afirma.idapp: " + upgradeProperties.getProperty("afirma.idapp"));
					log.debug("afirma.signaturetype: " + upgradeProperties.getProperty("afirma.signaturetype"));
					log.debug("afirma.xmlsignaturemode: " + upgradeProperties.getProperty("afirma.xmlsignaturemode"));
					log.debug("afirma.hashalgorithm: " + upgradeProperties.getProperty("afirma.hashalgorithm"));
					log.debug("signer.hashalgorithm: " + signProperties.getProperty("signer.hashalgorithm"));
					log.debug("signer.ks.path: " + signProperties.getProperty("signer.ks.path"));
					log.debug("signer.ks.alias: " + signProperties.getProperty("signer.ks.cert.alias"));
					log.debug("ejb.url.provider: " + signProperties.getProperty("ejb.url.provider"));
					log.debug("ejb.url.provider.port: " + signProperties.getProperty("ejb.url.provider.port"));
					log.debug("ejb.user: " + signProperties.getProperty("ejb.user"));

					log.debug("PropertiesUtils - Se sale del método configureAfirmaSignProperties");

					return result;

				} else {

					// Thrown when any required key is blank; the message does not say which key.
					throw new TrException("La configuración de los datos del componente de @firma no es correcta");
				}

			} else {

				throw new TrException("No se han configurado datos para el componente de @firma");

			}

		} else {

			throw new TrException("No se ha configurado un componente de @firma");

		}

	}

	/**
	 * Returns scheme, "://", host, context path and a trailing '/', giving the absolute base for
	 * relative paths stored in configuration.
	 */
	public static String getContextPathCompleto(HttpServletRequest request) {
		
		// The scheme comes from the request even when a proxy header is used below.
		StringBuilder path = new StringBuilder(request.getScheme());
		
		log.debug("PropertiesUtils - Se entra en el método getContextPathCompleto");
		
		path.append("://");

		// Nos cuidamos del proxy inverso
		String forwardedHost = request.getHeader("x-forwarded-host");
		// Behind a reverse proxy, the forwarded host is used as sent, with no port added, so any
		// port must already be in the header; otherwise server name and port are joined with ':'.
		if (StringUtils.isNotBlank(forwardedHost)) {
			path.append(forwardedHost);
		} else {
			path.append(request.getServerName());
			path.append(':');
			path.append(request.getServerPort());
		}

		// The context path is the application's path within the server, possibly empty for the
		// root application, and the trailing '/' lets callers append relative paths directly.
		path.append(request.getContextPath());
		path.append('/');

		log.debug("PropertiesUtils - Se ha generado la siguiente ruta de contexto: " + path);
		log.debug("PropertiesUtils - Se sale del método getContextPathCompleto");
		return path.toString();
	}

}
