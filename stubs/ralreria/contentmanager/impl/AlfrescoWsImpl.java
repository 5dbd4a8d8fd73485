/*
 * Sustituto local, solo para este proyecto, de la implementación del gestor de contenidos sobre los
 * servicios web de Alfresco (ralreria.contentmanager.impl.AlfrescoWsImpl), que ningún registro de
 * paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package ralreria.contentmanager.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Stream;

import org.apache.commons.configuration.Configuration;

import local.CarpetaLocal;
import ralreria.comp.contentmanager.ContentManager;
import ralreria.comp.contentmanager.ContentManagerException;
import ralreria.comp.core.Document;

/**
 * Gestor de contenidos que guarda los documentos en una carpeta de esta máquina. La carpeta la da la
 * dirección del componente (clave <code>endpoint</code> o <code>server</code> de la configuración; si solo
 * nombra la máquina, la completan las claves <code>protocol</code>, <code>port</code> y <code>path</code>): una
 * dirección <code>file:</code> es la carpeta; una http o https de bucle local (localhost, 127.0.0.1,
 * ::1) nombra <code>raíz/máquina_puerto/tramos/de/la/ruta</code>, donde la raíz es la propiedad del
 * sistema {@value #PROPIEDAD_CARPETA} o, si no está, <code>java.io.tmpdir/contentmanager-local</code>;
 * sin dirección se usa <code>raíz/defecto</code>.
 * <p>
 * Cada nodo (documento, carpeta de anexo, anexo o firma) son dos ficheros: <code>id.properties</code>
 * (padre, nombre, tipo MIME y propiedades de texto) y <code>id.bin</code> (contenido). Un documento sin
 * contenido es una cabecera; uno con contenido se guarda como anexo en una carpeta bajo su cabecera (el
 * identificador del anexo vuelve en la propiedad annexId); uno con firma se guarda bajo la carpeta de su
 * anexo (vuelve en signAnnexId).
 */
public class AlfrescoWsImpl implements ContentManager {

	/** Propiedad del sistema con la carpeta raíz de los almacenes de direcciones http. */
	public static final String PROPIEDAD_CARPETA = "contentmanager.almacen";

	private static final String PADRE = "~padre";
	private static final String NOMBRE = "~nombre";
	private static final String MIME = "~mime";
	private static final String FIRMA = "~firma";

	private final Path carpeta;

	/**
	 * @param configuracion configuración del componente (subconjunto contentManager.&lt;impl&gt;)
	 * @throws ContentManagerException si la dirección no es local o la carpeta no se puede usar
	 */
	public AlfrescoWsImpl(Configuration configuracion) throws ContentManagerException {
		String direccion = configuracion.getString("endpoint", configuracion.getString("server"));
		if (direccion != null && direccion.indexOf("://") < 0 && !direccion.trim().isEmpty()) {
			// Solo la máquina: la dirección se forma con las claves protocol, port y path
			String puerto = configuracion.getString("port");
			String ruta = configuracion.getString("path", "");
			direccion = configuracion.getString("protocol", "http") + "://" + direccion.trim()
					+ (puerto != null && !puerto.isEmpty() ? ":" + puerto : "") + (ruta.startsWith("/") ? ruta : "/" + ruta);
		}
		try {
			carpeta = carpeta(direccion);
			Files.createDirectories(carpeta);
		} catch (IOException e) {
			throw new ContentManagerException(e);
		}
	}

	static Path carpeta(String direccion) throws IOException {
		if (direccion == null || direccion.trim().isEmpty()) {
			return CarpetaLocal.raiz(PROPIEDAD_CARPETA, "contentmanager-local").resolve("defecto");
		}
		return CarpetaLocal.carpeta(new URL(direccion.trim()), PROPIEDAD_CARPETA, "contentmanager-local", "gestor de contenidos");
	}

	public void save(Document document, Object... args) throws ContentManagerException {
		save(document, (String) null, args);
	}

	public synchronized void save(Document document, String tipoProcedimiento, Object... args) throws ContentManagerException {
		if (document.getSign() != null) {
			// Firma: bajo la carpeta del anexo al que se refiere
			String anexo = texto(document.getProperty("annexId"));
			String padre = anexo != null && existe(anexo) ? leer(anexo).getProperty(PADRE) : document.getId();
			Object cert = document.getProperty("signCert");
			String id = crear(padre, "firma", null, cert instanceof byte[] ? (byte[]) cert : null, document);
			document.setProperty("signAnnexId", id);
		} else if (document.getContent() != null) {
			// Anexo: una versión nueva sustituye al anexo indicado; si no, carpeta nueva bajo la cabecera
			String anexo = texto(document.getProperty("annexId"));
			if (anexo != null && existe(anexo)) {
				escribir(anexo, leer(anexo).getProperty(PADRE), document);
			} else {
				if (document.getId() == null || !existe(document.getId())) {
					throw new ContentManagerException("No existe el documento " + document.getId());
				}
				String carpetaAnexo = crear(document.getId(), "anexos", null, null, null);
				anexo = crear(carpetaAnexo, document.getName(), document.getMimeType(), document.getContent(), document);
			}
			document.setProperty("annexId", anexo);
		} else if (document.getId() != null && existe(document.getId())) {
			escribir(document.getId(), leer(document.getId()).getProperty(PADRE), document);
		} else {
			document.setId(crear(null, document.getName(), document.getMimeType(), null, document));
		}
	}

	public Document get(String id, Object... args) throws ContentManagerException {
		Properties p = leer(id);
		Document d = new Document();
		d.setId(id);
		d.setName(p.getProperty(NOMBRE));
		d.setMimeType(p.getProperty(MIME));
		d.setSign(p.getProperty(FIRMA));
		for (String k : p.stringPropertyNames()) {
			if (!k.startsWith("~")) {
				d.setProperty(k, p.getProperty(k));
			}
		}
		try {
			Path bin = carpeta.resolve(id + ".bin");
			d.setContent(Files.exists(bin) ? Files.readAllBytes(bin) : null);
		} catch (IOException e) {
			throw new ContentManagerException(e);
		}
		return d;
	}

	public Document get(String id, String version, Object... args) throws ContentManagerException {
		return get(id, args);
	}

	public void update(String version, Document document, Object... args) throws ContentManagerException {
		update(version, document, (String) null, args);
	}

	public synchronized void update(String version, Document document, String tipoProcedimiento, Object... args) throws ContentManagerException {
		escribir(document.getId(), leer(document.getId()).getProperty(PADRE), document);
	}

	public List<String> getChildren(String idExpediente, Object... args) throws ContentManagerException {
		return getChildren(idExpediente, (String) null, args);
	}

	public List<String> getChildren(String idDocumento, String tipoProcedimiento, Object... args) throws ContentManagerException {
		leer(idDocumento);
		List<String> hijos = new ArrayList<String>();
		for (String id : todos()) {
			if (idDocumento.equals(leer(id).getProperty(PADRE))) {
				hijos.add(id);
			}
		}
		return hijos;
	}

	public String getFolderParent(String idDocumento, Object... args) throws ContentManagerException {
		return leer(idDocumento).getProperty(PADRE);
	}

	public String getFolderParent(String idDocumento, String tipoProcedimiento, Object... args) throws ContentManagerException {
		return getFolderParent(idDocumento, args);
	}

	public void remove(String id, Object... args) throws ContentManagerException {
		remove(id, (String) null, args);
	}

	public synchronized void remove(String id, String tipoProcedimiento, Object... args) throws ContentManagerException {
		for (String hijo : getChildren(id, tipoProcedimiento)) {
			remove(hijo, tipoProcedimiento);
		}
		try {
			Files.deleteIfExists(carpeta.resolve(id + ".bin"));
			Files.delete(carpeta.resolve(id + ".properties"));
		} catch (IOException e) {
			throw new ContentManagerException(e);
		}
	}

	public Map<String, String> getProperties(String key) throws ContentManagerException {
		Map<String, String> m = new HashMap<String, String>();
		Document d = get(key);
		for (Map.Entry<String, Object> e : d.getProperties().entrySet()) {
			m.put(e.getKey(), (String) e.getValue());
		}
		return m;
	}

	public synchronized void updateProperties(String key, Map<String, String> properties) throws ContentManagerException {
		Properties p = leer(key);
		p.putAll(properties);
		guardar(key, p);
	}

	public List<String> find(String query, Integer start, Integer limit) throws ContentManagerException {
		List<String> encontrados = new ArrayList<String>();
		for (String id : todos()) {
			Properties p = leer(id);
			if (query == null || p.containsValue(query)) {
				encontrados.add(id);
			}
		}
		int desde = Math.min(start == null ? 0 : start.intValue(), encontrados.size());
		int hasta = limit == null ? encontrados.size() : Math.min(encontrados.size(), desde + limit.intValue());
		return new ArrayList<String>(encontrados.subList(desde, hasta));
	}

	// ---------------------------------------------------------------------------------------------

	private static String texto(Object valor) {
		return valor == null || "".equals(valor.toString()) ? null : valor.toString();
	}

	private boolean existe(String id) {
		return id.indexOf('/') < 0 && id.indexOf('\\') < 0 && Files.exists(carpeta.resolve(id + ".properties"));
	}

	private String crear(String padre, String nombre, String mime, byte[] contenido, Document datos) throws ContentManagerException {
		String id = UUID.randomUUID().toString();
		Document d = datos != null ? datos : new Document();
		Properties p = propiedades(d, padre);
		if (nombre != null) p.setProperty(NOMBRE, nombre);
		if (mime != null) p.setProperty(MIME, mime);
		guardar(id, p);
		contenido(id, contenido);
		return id;
	}

	private void escribir(String id, String padre, Document d) throws ContentManagerException {
		guardar(id, propiedades(d, padre));
		if (d.getContent() != null) {
			contenido(id, d.getContent());
		}
	}

	private static Properties propiedades(Document d, String padre) {
		Properties p = new Properties();
		if (padre != null) p.setProperty(PADRE, padre);
		if (d.getName() != null) p.setProperty(NOMBRE, d.getName());
		if (d.getMimeType() != null) p.setProperty(MIME, d.getMimeType());
		if (d.getSign() != null) p.setProperty(FIRMA, d.getSign());
		for (Map.Entry<String, Object> e : d.getProperties().entrySet()) {
			Object v = e.getValue();
			if (v instanceof String || v instanceof Boolean || v instanceof Number) {
				p.setProperty(e.getKey(), v.toString());
			}
		}
		return p;
	}

	private void contenido(String id, byte[] contenido) throws ContentManagerException {
		if (contenido == null) return;
		try {
			Files.write(carpeta.resolve(id + ".bin"), contenido);
		} catch (IOException e) {
			throw new ContentManagerException(e);
		}
	}

	private Properties leer(String id) throws ContentManagerException {
		if (id == null || !existe(id)) {
			throw new ContentManagerException("No existe el documento " + id);
		}
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(carpeta.resolve(id + ".properties"))) {
			p.load(in);
		} catch (IOException e) {
			throw new ContentManagerException(e);
		}
		return p;
	}

	private void guardar(String id, Properties p) throws ContentManagerException {
		try (OutputStream out = Files.newOutputStream(carpeta.resolve(id + ".properties"))) {
			p.store(out, null);
		} catch (IOException e) {
			throw new ContentManagerException(e);
		}
	}

	private List<String> todos() throws ContentManagerException {
		List<String> ids = new ArrayList<String>();
		try (Stream<Path> s = Files.list(carpeta)) {
			s.forEach(f -> {
				String n = f.getFileName().toString();
				if (n.endsWith(".properties")) ids.add(n.substring(0, n.length() - ".properties".length()));
			});
		} catch (IOException e) {
			throw new ContentManagerException(e);
		}
		return ids;
	}
}
