/*
 * Wraps a service for storing, signing and validating documents, configured from the database
 * component named by AF_COMP or by a caller-given name. The constructor reads the component's
 * user, password and attribute rows, fills the connection fields, and builds the service URL from
 * protocol, IP address, port and path. Each public operation then passes that URL, the application
 * id and the collected extra properties to the same IAfirmaService instance. Any failure is logged
 * and rethrown as a TrException with code EXCP_SERVICIO.
 */
package ralreria.comp.afirma;

import afirmaws.services.IAfirmaService;
import afirmaws.services.impl.AfirmaServiceImp;

import java.io.Serializable;
import java.net.URL;
import java.util.Properties;

import org.apache.axis.encoding.Base64;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDatoComponenteDAO;
import ralreria.comp.TrConfiguracion;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Clase que define el componente TrAfirma de la plataforma Trew@.
 * 
 */
public class TrAfirma implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -3476306341202152432L;

	/**
	 * Conexion de Ralreria.
	 */
	private Conexion conexion = null;

	/**
	 * Log del componente.
	 */
	private Log log;

	/**
	 * Nombre del componente TRAFIRMA de acceso del servicio @Firma.
	 */
	public static String AF_COMP = "@FIRMA";

	/**
	 * Configuración del componente.
	 */
	private TrConfiguracion conf;

	private String urlServicio;

	private IAfirmaService afirmaService;

	private String idAplicacion;

	private String firmante;

	private String user;

	private String pass;

	private String puerto;

	private String protocolo;

	private String ruta;

	private String tipoFirma;

	/**
	 * Extra attributes not mapped to a field, plus user and password, passed unchanged to every
	 * service call.
	 */
	private Properties configAFirma;

	/**
	 * Error code used for every exception this class wraps.
	 */
	private static final long EXCP_SERVICIO = -20408L;

	private static String MESG_SERVICIO = "Error de servicio.";

	/**
	 * @param conexion
	 *            Conexion de Ralreria.
	 * @throws TrException
	 *             En caso de que exista algún error.
	 */
	public TrAfirma(Conexion conexion) throws TrException {
		this(conexion, AF_COMP);
	}

	/**
	 * @param conexion
	 *            Conexion de Ralreria.
	 * @throws TrException
	 *             En caso de que exista algún error.
	 */
	public TrAfirma(Conexion conexion, String comp) throws TrException {

		// Fields start as empty strings, so if the component is not found the object is still
		// built, with an empty service URL and no user or password in configAFirma.
		try {
			this.log = new Log(getClass().getName());
			this.log.info("Inicializando componente TrAfirma");
			this.afirmaService = new AfirmaServiceImp();

			this.conexion = conexion;
			this.configAFirma = new Properties();
			// Genera el objeto de configuración.
			this.log.debug("Recupero la configuración del componente " + comp
					+ ".");
			urlServicio = new String();
			idAplicacion = new String();
			firmante = new String();
			user = new String();
			pass = new String();
			puerto = new String();
			protocolo = new String();
			ruta = new String();
			tipoFirma = new String();
			this.conf = new TrConfiguracion(this.conexion);
			TrComponente componente = conf.getComponente(comp);
			TrDatoComponenteDAO datCompDAO = new TrDatoComponenteDAO(
					this.conexion);
			if (null != componente) {
				user = StringUtils.isNotEmpty(componente.getUSUARIO()) ? componente
						.getUSUARIO() : "";
				pass = StringUtils.isNotEmpty(componente.getPASSWORD()) ? componente
						.getPASSWORD() : "";
				ClausulaWhere whereDatCom = new ClausulaWhere();
				whereDatCom.addExpresion(TrDatoComponente.CAMPO_REFCOMP,
						OperadorWhere.OP_IGUAL, componente.getREFCOMPONENTE()
								.toString());

				TrDatoComponente[] datosComponente = datCompDAO
						.obtenerDatoComponente(null, whereDatCom, null);

				// Attribute names are matched ignoring case; if a name repeats, the last row read
				// wins.
				if (!ArrayUtils.isEmpty(datosComponente)) {
					for (int i = 0; i < datosComponente.length; i++) {
						TrDatoComponente datoComponente = datosComponente[i];
						if (datoComponente.getATRIBUTO().equalsIgnoreCase(
								"ID_APLICACION")) {
							this.idAplicacion = datoComponente.getVALOR();
						} else if (datoComponente.getATRIBUTO()
								.equalsIgnoreCase("FIRMANTE")) {
							this.firmante = datoComponente.getVALOR();
						} else if (datoComponente.getATRIBUTO()
								.equalsIgnoreCase("PUERTO")) {
							this.puerto = datoComponente.getVALOR();
						} else if (datoComponente.getATRIBUTO()
								.equalsIgnoreCase("PROTOCOLO")) {
							this.protocolo = datoComponente.getVALOR();
						} else if (datoComponente.getATRIBUTO()
								.equalsIgnoreCase("RUTA")) {
							this.ruta = datoComponente.getVALOR();
						} else if (datoComponente.getATRIBUTO()
								.equalsIgnoreCase("TIPO_FIRMA")) {
							this.tipoFirma = datoComponente.getVALOR();
						} else {
							// Unmapped attributes are stored lowercased, so for example a row
							// PasswordType=X becomes passwordtype and is then renamed to
							// passwordType.
							String propiedad = datoComponente.getATRIBUTO()
									.toLowerCase();
							String valor = datoComponente.getVALOR();
							if (StringUtils.equalsIgnoreCase(propiedad,
									"PASSWORDTYPE")) {
								propiedad = propiedad.replace("passwordtype",
										"passwordType");
							}
							configAFirma.put(propiedad, valor);
						}
					}
				}
				// Put after the loop, so these always replace any "user" or "password" attribute
				// rows.
				configAFirma.put("user", this.user);
				configAFirma.put("password", this.pass);

				// An empty port gives -1, which java.net.URL treats as the protocol's default
				// port; a non-numeric port throws and ends up as the generic service error below.
				Integer port = StringUtils.isNotEmpty(puerto) ? new Integer(
						puerto) : -1;
				URL url = new URL(protocolo, componente.getDIRECCIONIP(), port,
						ruta);

				this.urlServicio = url.toString();
			}

		} catch (TrException tre) {
			log.error("Error no esperado: " + tre.getErrorCode());
			throw tre;
		} catch (Exception e) {
			// Non-TrException failures lose their cause here; only the message is logged and a
			// fixed message is thrown.
			log.error(e.getMessage());
			throw new TrException(EXCP_SERVICIO, MESG_SERVICIO);
		}
	}

	public String custodiarDocumento(String xmlEni, String titExp,
			String tipoMime) throws TrException {
		try {
			// The text is encoded to UTF-8 bytes and then to Base64 before sending; the returned
			// string is the identifier the service assigns.
			String idDocumento = afirmaService.almacenarDocumento(Base64
					.encode(xmlEni.getBytes("UTF-8")), titExp, tipoMime,
					this.urlServicio, this.idAplicacion, this.configAFirma);

			return idDocumento;
		} catch (Exception ex) {
			log.error(ex.getMessage());
			throw new TrException(EXCP_SERVICIO, ex.getMessage());
		}
	}

	public String firmaServidor(String docId) throws TrException {

		String firma = null;

		try {
			// Signs on the server with the configured signer, always using SHA256 and the XAdES-T
			// format.
			firma = afirmaService.firmarServidor(docId, this.urlServicio,
					this.idAplicacion, this.firmante, "SHA256", "XAdES-T",
					this.configAFirma);
			return firma;
		} catch (Exception ex) {
			log.error(ex.getMessage());
			throw new TrException(EXCP_SERVICIO, ex.getMessage());
		}
	}

	public void validarFirma(String firmaServidor) throws TrException {
		try {
			// Invalid XML characters are removed before sending, so the service gets a cleaned
			// copy of the signature, not the exact input.
			afirmaService.validarFirma(this.urlServicio, this.idAplicacion,
					this.stripNonValidXMLCharacters(firmaServidor), "XAdES-T",
					null, null, null, this.configAFirma);
		} catch (Exception ex) {
			log.error(ex.getMessage());
			throw new TrException(EXCP_SERVICIO, ex.getMessage());
		}
	}

	private String stripNonValidXMLCharacters(String in) {

		StringBuffer out = new StringBuffer(); // Used to hold the output.
		char current; // Used to reference the current character.

		if (in == null || ("".equals(in)))
			return ""; // vacancy test.
		for (int i = 0; i < in.length(); i++) {
			current = in.charAt(i); // NOTE: No IndexOutOfBoundsException caught
			// here; it should not happen.
			if ((current == 0x9)
					|| (current == 0xA)
					|| (current == 0xD)
					|| ((current >= 0x20) && (current <= 0xD7FF))
					|| ((current >= 0xE000) && (current <= 0xFFFD))
					|| ((current >= 0x10000) && (current <= 0x10FFFF)))
				out.append(current);
		}
		return out.toString();
	}

	public String getUrlServicio() {
		return urlServicio;
	}

	/**
	 * Replaces the URL built by the constructor for all later calls.
	 */
	public void setUrlServicio(String urlServicio) {
		this.urlServicio = urlServicio;
	}

	public String getIdAplicacion() {
		return idAplicacion;
	}

	/**
	 * Changes the application id sent with every later service call.
	 */
	public void setIdAplicacion(String idAplicacion) {
		this.idAplicacion = idAplicacion;
	}

	public String getFirmante() {
		return firmante;
	}

	/**
	 * Changes the signer used by firmaServidor.
	 */
	public void setFirmante(String firmante) {
		this.firmante = firmante;
	}

	/**
	 * Read from the TIPO_FIRMA attribute but not used by any operation here, which fix the format
	 * at XAdES-T.
	 */
	public String getTipoFirma() {
		return tipoFirma;
	}

}
