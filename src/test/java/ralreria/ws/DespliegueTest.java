package ralreria.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/**
 * El descriptor del war (server-config.wsdd) publica los tres servicios: el WSDL de cada uno
 * responde en su dirección con sus operaciones; TrServicioWS no publica sus métodos auxiliares.
 */
public class DespliegueTest {

	private static String wsdl(String servicio) throws Exception {
		// The first call to direccion starts the shared test server.
		HttpURLConnection con = (HttpURLConnection) new URL(ServicioPrueba.direccion(servicio) + "?wsdl").openConnection();
		// A status other than 200 fails before the body is read.
		assertEquals(200, con.getResponseCode());
		return new String(con.getInputStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void wsdlDeCadaServicio() throws Exception {
		String tramitacion = wsdl("TrServicioWS");
		assertTrue(tramitacion.contains("name=\"altaExpediente\"") && tramitacion.contains("name=\"TrTransicionPosible\""));
		// The auxiliary conversion method must not appear as an operation in the WSDL.
		assertFalse(tramitacion.contains("transicionToWS"));
		assertTrue(wsdl("TrServicioModeloComunWS").contains("name=\"actualizarOrganismos\""));
		assertTrue(wsdl("WSwardA").contains("name=\"consultarDocumentoAnexoBA\""));
	}
}
