package ralreria.comp.dir3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.comp.ComponentesPrueba;
import ralreria.comp.dir3.model.DIR3;

/**
 * Unidades orgánicas de DIR3 por el componente DIR3 (datos-componentes-servicios.sql), contra un
 * servicio REST de DIR3 que la prueba arranca en la dirección que da el componente y que responde
 * con las unidades del fichero unidades-dir3.json.
 */
public class DIR3JSONServiceTest {

	/** Contenido del fichero de unidades: la raíz de la rama de justicia y las unidades. */
	static class Directorio {
		String justicia;
		List<DIR3> unidades;
	}

	private static HttpServer servidor;
	private static Directorio directorio;
	private static TrAPIUI api;

	@BeforeClass
	public static void arrancarServicio() throws Exception {
		try (Reader r = new InputStreamReader(DIR3JSONServiceTest.class.getResourceAsStream("unidades-dir3.json"), StandardCharsets.UTF_8)) {
			directorio = new Gson().fromJson(r, Directorio.class);
		}
		api = ComponentesPrueba.apiUI();
		ClausulaWhere w = new ClausulaWhere();
		w.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "DIR3");
		URI direccion = URI.create(api.obtenerComponentes(null, w, null)[0].getDIRECCIONIP());
		servidor = HttpServer.create(new InetSocketAddress(direccion.getHost(), direccion.getPort()), 0);
		servidor.createContext("/dir3/", DIR3JSONServiceTest::responder);
		servidor.start();
	}

	@AfterClass
	public static void pararServicio() throws Exception {
		servidor.stop(0);
		api.cerrarSesion();
	}

	/** Responde a las rutas del servicio DIR3 con las unidades del fichero. */
	private static void responder(HttpExchange h) throws java.io.IOException {
		String ruta = h.getRequestURI().getPath();
		String query = h.getRequestURI().getRawQuery();
		String codigo = (query != null && query.startsWith("codigoUnidad=")) ? URLDecoder.decode(query.substring(13), "UTF-8") : null;
		List<DIR3> respuesta = new ArrayList<DIR3>();
		int estado = 200;
		if ("/dir3/unidades".equals(ruta)) {
			respuesta.addAll(directorio.unidades);
		} else if ("/dir3/unidades/justicia".equals(ruta)) {
			for (DIR3 u : directorio.unidades) {
				if (enRama(u, directorio.justicia)) respuesta.add(u);
			}
		} else if (("/dir3/unidad".equals(ruta) || "/dir3/unidad/hijas".equals(ruta)) && unidad(codigo) != null) {
			for (DIR3 u : directorio.unidades) {
				if (ruta.endsWith("hijas") ? codigo.equals(u.getId_superior_jerarquica()) : codigo.equals(u.getCodigoUnidad())) respuesta.add(u);
			}
		} else {
			estado = 404;
		}
		byte[] cuerpo = new Gson().toJson(respuesta).getBytes(StandardCharsets.UTF_8);
		h.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
		h.sendResponseHeaders(estado, cuerpo.length);
		try (OutputStream out = h.getResponseBody()) {
			out.write(cuerpo);
		}
	}

	private static DIR3 unidad(String codigo) {
		for (DIR3 u : directorio.unidades) {
			if (u.getCodigoUnidad().equals(codigo)) return u;
		}
		return null;
	}

	private static boolean enRama(DIR3 u, String raiz) {
		for (DIR3 x = u; x != null; x = unidad(x.getId_superior_jerarquica())) {
			if (x.getCodigoUnidad().equals(raiz)) return true;
		}
		return false;
	}

	private static TreeSet<String> codigos(Collection<DIR3> unidades) {
		TreeSet<String> c = new TreeSet<String>();
		for (DIR3 u : unidades) c.add(u.getCodigoUnidad());
		return c;
	}

	@Test
	public void listaLasUnidadesYBuscaUnaConSusHijas() throws Exception {
		assertEquals(6, DIR3JSONService.getAllOrganizationalUnits(api).size());
		assertEquals("[EA0000002, EA0000003, EA0000004]", codigos(DIR3JSONService.getAllJusticeOrganizationalUnits(api)).toString());
		DIR3 consejeria = DIR3JSONService.getOrganizationalUnitDetail(api, "EA0000005");
		assertEquals("Consejería de Hacienda", consejeria.getDenominacion_unidad());
		assertEquals("EA0000001", consejeria.getId_superior_jerarquica());
		assertEquals("[EA0000006]", codigos(DIR3JSONService.getOrganizationalUnitChildren(api, "EA0000005")).toString());
	}

	@Test
	public void sinCodigoSeUsaLaUnidadRaizYUnaDesconocidaNoSeEncuentra() throws Exception {
		// Sin código, la unidad configurada en dir3.parent
		assertEquals("Administración de prueba", DIR3JSONService.getJusticeOrganizationalUnitDetail(api, " ").getDenominacion_unidad());
		assertEquals("[EA0000002, EA0000005]", codigos(DIR3JSONService.getOrganizationalUnitChildren(api, null)).toString());
		// El servicio responde 404 a una unidad que no tiene
		assertNull(DIR3JSONService.getOrganizationalUnitDetail(api, "EA9999999"));
		assertNull(DIR3JSONService.getOrganizationalUnitChildren(api, "EA9999999"));
	}
}
