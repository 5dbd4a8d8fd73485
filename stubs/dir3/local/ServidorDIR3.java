/*
 * Sustituto local, solo para este proyecto, del servicio REST de DIR3 (directorio común de unidades
 * orgánicas), un servidor externo que no se puede tener en esta máquina. No es el servicio original:
 * atiende solo las rutas que usa ralreria.comp.dir3.DIR3JSONService, con las unidades de un fichero.
 */
package dir3.local;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Servidor DIR3 local. Lee del fichero de datos (JSON) la unidad raíz de la rama de justicia
 * (<code>justicia</code>) y las unidades (<code>unidades</code>, con los campos de
 * ralreria.comp.dir3.model.DIR3), y responde con arrays JSON de unidades:
 * <ul>
 * <li><code>/dir3/unidades</code>: todas;</li>
 * <li><code>/dir3/unidades/justicia</code>: la raíz de justicia y las que cuelgan de ella;</li>
 * <li><code>/dir3/unidad?codigoUnidad=X</code>: la unidad X;</li>
 * <li><code>/dir3/unidad/hijas?codigoUnidad=X</code>: las hijas directas de X.</li>
 * </ul>
 * Una ruta desconocida, o una unidad X que no está en el fichero, responde 404.
 */
public class ServidorDIR3 {

	/** Fichero de unidades por defecto, junto a este fuente (desde la raíz del proyecto). */
	public static final String FICHERO = "stubs/dir3/local/unidades-dir3.json";

	/** Dirección por defecto: la del componente DIR3 de los datos (datos-componentes-servicios.sql). */
	public static final String DIRECCION = "http://127.0.0.1:18093";

	private final String justicia;
	private final JsonArray unidades;

	private ServidorDIR3(String fichero) throws IOException {
		try (Reader r = Files.newBufferedReader(Paths.get(fichero), StandardCharsets.UTF_8)) {
			JsonObject datos = JsonParser.parseReader(r).getAsJsonObject();
			justicia = datos.get("justicia").getAsString();
			unidades = datos.getAsJsonArray("unidades");
		}
	}

	/**
	 * Arranca el servidor.
	 *
	 * @param args Fichero de unidades (por defecto {@link #FICHERO}) y dirección (por defecto {@link #DIRECCION}).
	 */
	public static void main(String[] args) throws IOException {
		String direccion = args.length > 1 ? args[1] : DIRECCION;
		arrancar(direccion, args.length > 0 ? args[0] : FICHERO);
		System.out.println("Servidor DIR3 en " + direccion);
	}

	/**
	 * Arranca el servidor en la dirección dada con las unidades del fichero.
	 *
	 * @param direccion Dirección base, como la del componente DIR3 (http://máquina:puerto).
	 * @param fichero Fichero de unidades.
	 * @return El servidor arrancado; se para con stop.
	 */
	public static HttpServer arrancar(String direccion, String fichero) throws IOException {
		ServidorDIR3 dir3 = new ServidorDIR3(fichero);
		URI uri = URI.create(direccion);
		HttpServer servidor = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		servidor.createContext("/dir3/", dir3::responder);
		servidor.start();
		return servidor;
	}

	/** Responde a una consulta con las unidades que pide su ruta. */
	private void responder(HttpExchange h) throws IOException {
		String ruta = h.getRequestURI().getPath();
		String codigo = null;
		String query = h.getRequestURI().getRawQuery();
		for (String p : query == null ? new String[0] : query.split("&")) {
			if (p.startsWith("codigoUnidad=")) codigo = URLDecoder.decode(p.substring(13), "UTF-8");
		}
		JsonArray respuesta = new JsonArray();
		int estado = 200;
		if ("/dir3/unidades".equals(ruta)) {
			respuesta = unidades;
		} else if ("/dir3/unidades/justicia".equals(ruta)) {
			for (JsonElement u : unidades) {
				if (enRama(u.getAsJsonObject(), justicia)) respuesta.add(u);
			}
		} else if (("/dir3/unidad".equals(ruta) || "/dir3/unidad/hijas".equals(ruta)) && unidad(codigo) != null) {
			String campo = ruta.endsWith("/hijas") ? "id_superior_jerarquica" : "codigoUnidad";
			for (JsonElement u : unidades) {
				if (codigo.equals(valor(u.getAsJsonObject(), campo))) respuesta.add(u);
			}
		} else {
			estado = 404;
		}
		byte[] cuerpo = respuesta.toString().getBytes(StandardCharsets.UTF_8);
		h.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
		h.sendResponseHeaders(estado, cuerpo.length);
		try (OutputStream out = h.getResponseBody()) {
			out.write(cuerpo);
		}
	}

	/** La unidad del código dado, o null si no está en el fichero. */
	private JsonObject unidad(String codigo) {
		for (JsonElement u : unidades) {
			if (u.getAsJsonObject().get("codigoUnidad").getAsString().equals(codigo)) return u.getAsJsonObject();
		}
		return null;
	}

	/** Si la unidad es la raíz dada o cuelga de ella, subiendo por sus superiores. */
	private boolean enRama(JsonObject u, String raiz) {
		for (JsonObject x = u; x != null; x = unidad(valor(x, "id_superior_jerarquica"))) {
			if (raiz.equals(valor(x, "codigoUnidad"))) return true;
		}
		return false;
	}

	/** Valor de un campo de la unidad, o null si no lo tiene. */
	private static String valor(JsonObject u, String campo) {
		return u.has(campo) ? u.get(campo).getAsString() : null;
	}
}
