/*
 * Exercises the @FIRMA component against the local @firma stub. Tests take custody of a document,
 * sign it on the server, validate the signature and read signer data from the verification
 * response. They also check how PropertiesUtils builds signing and authentication properties from
 * the component's data. Tests that need different data copy @FIRMA under a name made unique with
 * System.nanoTime. The one test that edits @FIRMA itself restores the saved values in a finally
 * block.
 */
package ralreria.comp.afirma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import es.juntadeandalucia.afirma.authentication.AfirmaAuthenticationClient;
import es.juntadeandalucia.afirma.client.AfirmaClient;
import es.juntadeandalucia.afirma.client.beans.VerifySignatureResponse;
import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.trapi.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.comp.ComponentesPrueba;
import ralreria.comp.afirma.util.PropertiesUtils;
import ralreria.comp.afirma.util.certificate.AuthenticationUtils;
import ralreria.comp.afirma.util.certificate.CertificateDataV5;
import ralreria.comp.afirma.util.certificate.SignUtils;
import ralreria.exception.TrException;

/**
 * Custodia, firma en servidor y comprobación de firmas y certificados por el componente @FIRMA
 * (datos-componentes-firma.sql), contra el servicio @firma local de stubs/afirmaws y
 * stubs/es/juntadeandalucia/afirma.
 */
public class TrAfirmaTest {

	/**
	 * Opened before each test and killed after it, so no session state carries from one test to
	 * the next.
	 */
	private Conexion conexion;

	@Before
	public void preparar() {
		conexion = ComponentesPrueba.conexion();
	}

	@After
	public void terminar() {
		conexion.kill();
	}

	/**
	 * The expediente number is embedded in the signed XML, so a test can alter the signed content
	 * by replacing just that number.
	 */
	private static String documento(String expediente) {
		return "<expediente><numero>" + expediente + "</numero><asunto>Solicitud</asunto></expediente>";
	}

	/** Firma en servidor un documento con el componente dado. */
	private String firmar(TrAfirma afirma, String expediente) throws TrException {
		// firmaServidor takes what custodiarDocumento returns, so custody has to happen before
		// signing.
		return afirma.firmaServidor(afirma.custodiarDocumento(documento(expediente), "Expediente " + expediente, "text/xml"));
	}

	/** @return el certificado del firmante que lleva una firma XML */
	private static byte[] certificado(String firma) {
		// Skips the 16 characters of "X509Certificate>" to reach the first certificate element's
		// text; the signature must contain that element.
		String b64 = firma.substring(firma.indexOf("X509Certificate>") + 16);
		// Cuts at the next '<' and strips "&#13;" carriage-return references inside the base64
		// text; the MIME decoder also tolerates line breaks.
		return Base64.getMimeDecoder().decode(b64.substring(0, b64.indexOf('<')).replace("&#13;", ""));
	}

	@Test
	public void firmaEnServidorYCompruebaLaFirma() throws Exception {
		TrAfirma afirma = new TrAfirma(conexion);
		// A unique number per run means every test signs a document the stub has not seen.
		String expediente = "EXP-" + System.nanoTime();
		String firma = firmar(afirma, expediente);
		afirma.validarFirma(firma);
		// Una firma sobre datos cambiados no es válida.
		try {
			// Replacing "EXP-123" with "EXP-1230" keeps the XML well formed but changes the signed
			// data, so validation must fail with -20408 and a message containing "no coincide".
			afirma.validarFirma(firma.replace(expediente, expediente + "0"));
			fail("firma de datos cambiados");
		} catch (TrException e) {
			assertEquals(-20408, e.getErrorCode());
			assertTrue(e.getMessage(), e.getMessage().contains("no coincide"));
		}
	}

	@Test
	public void datosDelFirmanteDeUnaFirmaVerificada() throws Exception {
		String nombre = "@FIRMA-" + System.nanoTime();
		// FIRMANTE holds "name - NIF"; the asserts below expect it split into "Registro RALRERIA"
		// and "12345678Z".
		ComponentesPrueba.copiarComponente("@FIRMA", nombre, null, Collections.singletonMap("FIRMANTE", "Registro RALRERIA - 12345678Z"));
		String firma = firmar(new TrAfirma(conexion, nombre), "EXP-" + System.nanoTime());

		TrAPIUI api = ComponentesPrueba.apiUI();
		List<Properties> propiedades;
		try {
			// Element 0 carries the signer settings and element 1 the @firma client settings, as
			// the asserts read them.
			propiedades = PropertiesUtils.configureAfirmaSignProperties(api);
		} finally {
			api.cerrarSesion();
		}
		assertEquals("SHA256", propiedades.get(0).getProperty("signer.hashalgorithm"));
		assertEquals("RALRERIA", propiedades.get(1).getProperty("afirma.idapp"));
		VerifySignatureResponse respuesta = new AfirmaClient(propiedades.get(1)).verifySignature(firma.getBytes(StandardCharsets.UTF_8), null);
		CertificateDataV5 datos = SignUtils.getCertificateFromVerifySignatureResponse(respuesta);
		assertEquals("Registro RALRERIA", SignUtils.getSignerName(datos));
		// The lowercase NIF still selects the signer, so the NIF comparison is expected to ignore
		// case.
		assertEquals("12345678Z", SignUtils.getCertificateFromVerifySignatureResponse(respuesta, "12345678z").get(CertificateDataV5.NIF_RESPONSABLE));
		try {
			// A NIF matching no signer must throw a TrException containing "No se ha podido
			// recuperar".
			SignUtils.getCertificateFromVerifySignatureResponse(respuesta, "87654321X");
			fail("ningún firmante con ese NIF");
		} catch (TrException e) {
			assertTrue(e.getMessage().contains("No se ha podido recuperar"));
		}
	}

	@Test
	public void unAlgoritmoTipoOModoDeFirmaVacioODesconocidoTomaElValorPorDefecto() throws Exception {
		// Values each setting must fall back to when the stored value is empty or unrecognised.
		Map<String, String> porDefecto = Map.of("afirma.hashalgorithm", "SHA1", "afirma.signaturetype", "XAdES_v132",
				"afirma.xmlsignaturemode", "ENVELOPED");
		// PropertiesUtils lee el componente @FIRMA: se cambian esos datos suyos y después se dejan como estaban
		TrAPIADM adm = ComponentesPrueba.apiADM();
		TrAPIUI api = ComponentesPrueba.apiUI();
		List<TrDatoComponente> datos = new ArrayList<TrDatoComponente>();
		List<String> valores = new ArrayList<String>();
		try {
			ClausulaWhere w = new ClausulaWhere();
			w.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "@FIRMA");
			// The component's reference is looked up by name so that only its own data rows are
			// fetched.
			String refAfirma = adm.obtenerComponente(null, w, null)[0].getREFCOMPONENTE().toString();
			w = new ClausulaWhere();
			w.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, refAfirma);
			for (TrDatoComponente dato : adm.obtenerDatoComponente(null, w, null)) {
				if (porDefecto.containsKey(dato.getATRIBUTO())) {
					datos.add(dato);
					valores.add(dato.getVALOR());
				}
			}
			// All three settings must be present; otherwise the loops would test fewer keys
			// without noticing.
			assertEquals(3, datos.size());
			// Two passes, first with an empty string and then with an unknown value. Every row is
			// updated before the properties are read again.
			for (String valor : new String[] { "", "DESCONOCIDO" }) {
				for (TrDatoComponente dato : datos) {
					dato.setVALOR(valor);
					adm.modificarDatoComponente(dato);
				}
				List<Properties> propiedades = PropertiesUtils.configureAfirmaSignProperties(api);
				// The signer's hash algorithm falls back to SHA1 as well.
				assertEquals("'" + valor + "'", "SHA1", propiedades.get(0).getProperty("signer.hashalgorithm"));
				for (Map.Entry<String, String> e : porDefecto.entrySet()) {
					assertEquals("'" + valor + "' en " + e.getKey(), e.getValue(), propiedades.get(1).getProperty(e.getKey()));
				}
			}
		} finally {
			// Original values are restored in the order they were collected, even when an
			// assertion failed, because other tests read @FIRMA.
			for (int i = 0; i < datos.size(); i++) {
				datos.get(i).setVALOR(valores.get(i));
				adm.modificarDatoComponente(datos.get(i));
			}
			api.cerrarSesion();
			adm.cerrarSesion();
		}
	}

	@Test
	public void datosDeUnCertificadoDeAutenticacion() throws Exception {
		String nombre = "@FIRMA-" + System.nanoTime();
		ComponentesPrueba.copiarComponente("@FIRMA", nombre, null, Collections.singletonMap("FIRMANTE", "Usuaria Prueba - 12345678Z"));
		byte[] certificado = certificado(firmar(new TrAfirma(conexion, nombre), "EXP-" + System.nanoTime()));

		// The proxy answers only the four calls used to build the ticket URL; every other method
		// returns null.
		HttpServletRequest peticion = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, metodo, args) -> {
					switch (metodo.getName()) {
					case "getScheme":
						return "http";
					case "getServerName":
						return "localhost";
					case "getServerPort":
						return 8080;
					case "getContextPath":
						return "/ralreria";
					default:
						return null;
					}
				});
		TrAPIADM adm = ComponentesPrueba.apiADM();
		Properties propiedades;
		try {
			propiedades = PropertiesUtils.configureAfirmaAuthenticationProperties(adm, peticion);
		} finally {
			adm.cerrarSesion();
		}
		// Scheme, server, port and context path combine with "/afirma/ticket", e.g. http +
		// localhost + 8080 + /ralreria.
		assertEquals("http://localhost:8080/ralreria/afirma/ticket", propiedades.getProperty("afirma.tickets.url.servlet"));
		// En el entorno de desarrollo no se comprueba la cadena de confianza.
		assertFalse(propiedades.containsKey("afirma.truststore"));
		CertificateDataV5 datos = AuthenticationUtils.getCertificateFromAuthenticationCertificateInfo(
				new AfirmaAuthenticationClient(propiedades).validateCertificate(certificado));
		assertEquals("12345678Z", datos.get(CertificateDataV5.NIF_RESPONSABLE));
		assertEquals("Usuaria Prueba", datos.get(CertificateDataV5.NOMBRE_Y_APELLIDOS_RESPONSABLE));
	}

	@Test
	public void sinAplicacionElServicioNoCustodia() throws Exception {
		String nombre = "@FIRMA-" + System.nanoTime();
		// Clearing ID_APLICACION makes custody fail with -20408.
		ComponentesPrueba.copiarComponente("@FIRMA", nombre, null, Collections.singletonMap("ID_APLICACION", (String) null));
		try {
			new TrAfirma(conexion, nombre).custodiarDocumento(documento("EXP"), "Expediente", "text/xml");
			fail("sin ID_APLICACION");
		} catch (TrException e) {
			assertEquals(-20408, e.getErrorCode());
		}
	}
}
