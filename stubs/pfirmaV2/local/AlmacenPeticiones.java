/*
 * Sustituto local, solo para este proyecto, del cliente externo de Port@firmas (pfirmaV2), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package pfirmaV2.local;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import local.CarpetaLocal;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.PfirmaException;

/**
 * El "servidor" del Port@firmas local: guarda las peticiones de firma en una carpeta y lleva su
 * ciclo de vida. Una petición se crea (CREADA), se envía (ENVIADA) y sus firmantes la firman, le
 * dan el visto bueno o la devuelven; termina FINALIZADA cuando todas sus líneas de firma
 * se han completado, DEVUELTA si un firmante la rechaza o CADUCADA si pasa su fecha de caducidad.
 * En firma en CASCADA las líneas se completan en orden; en firma PARALELA, en cualquier orden. Una
 * línea se completa cuando firma uno cualquiera de sus firmantes, y nadie actúa dos veces en la
 * misma petición. Cada paso queda en el histórico de la petición (estado por firmante y fecha), y
 * las acciones de la petición cuyo estado coincide con el anotado quedan registradas como
 * ejecutadas. Las firmas de los documentos son firmas CMS separadas sobre el hash enviado (ver
 * {@link FirmaLocal}).
 * <p>
 * Contenido de la carpeta:
 * <ul>
 * <li><code>peticiones/&lt;id&gt;/peticion.properties</code>: la petición (documentos, líneas de
 * firma, remitentes, acciones, histórico) y <code>&lt;idDocumento&gt;.p7s</code>, la firma de cada
 * documento firmado;</li>
 * <li><code>usuarios.properties</code>: usuarios conocidos (DNI = nombre|apellido1|apellido2); los
 * firmantes y remitentes de las peticiones se dan de alta al crearlas;</li>
 * <li><code>tipos-documento.properties</code>: tipos de documento conocidos; los de las peticiones
 * se dan de alta al crearlas;</li>
 * <li><code>aplicaciones.properties</code> (opcional): aplicaciones admitidas y sus claves; si
 * existe, toda llamada debe autenticarse con una de ellas y solo se admiten peticiones de esas
 * aplicaciones;</li>
 * <li><code>firmantes/</code>: identidades (clave y certificado) de los firmantes locales.</li>
 * </ul>
 * Las operaciones de los firmantes (firmar, devolver) se hacen con los métodos públicos de esta
 * clase o desde la línea de órdenes ({@link #main(String[])}).
 */
public final class AlmacenPeticiones {

	/** Estados de la petición. */
	public static final String PETICION_CREADA = "CREADA";
	public static final String PETICION_ENVIADA = "ENVIADA";
	public static final String PETICION_FINALIZADA = "FINALIZADA";
	public static final String PETICION_DEVUELTA = "DEVUELTA";
	public static final String PETICION_CADUCADA = "CADUCADA";

	/** Estados del histórico, por firmante. */
	public static final String NUEVO = "NUEVO";
	public static final String EN_ESPERA = "EN.ESPERA";
	public static final String LEIDO = "LEIDO";
	public static final String FIRMADO = "FIRMADO";
	public static final String VISTOBUENO = "VISTOBUENO";
	public static final String DEVUELTO = "DEVUELTO";
	public static final String DEVUELTO_SIN_LEER = "DEVUELTO.SIN.LEER";
	public static final String CADUCADO = "CADUCADO";

	/** Estados que puede tener un firmante en el histórico de una petición. */
	public static final List<String> ESTADOS = List.of(NUEVO, EN_ESPERA, LEIDO, FIRMADO, VISTOBUENO, DEVUELTO, DEVUELTO_SIN_LEER, CADUCADO);

	/** Tipos de línea de firma. */
	public static final String LINEA_FIRMA = "FIRMA";
	public static final String LINEA_VISTOBUENO = "VISTOBUENO";

	/** Tipos de firma de la petición. */
	public static final String CASCADA = "CASCADA";
	public static final String PARALELA = "PARALELA";

	/** Propiedad del sistema con la carpeta raíz de los almacenes de direcciones de bucle local. */
	public static final String PROPIEDAD_CARPETA = "pfirmaV2.almacen";

	/** Mensaje de la consulta de usuarios sin resultados. */
	public static final String SIN_USUARIOS = "Users not found";

	private static final String ALFABETO = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom ALEATORIO = new SecureRandom();
	private static final ConcurrentHashMap<Path, AlmacenPeticiones> ABIERTOS = new ConcurrentHashMap<Path, AlmacenPeticiones>();

	/** Documento de una petición, enviado por referencia (hash). */
	public static class Documento {
		public String id;
		public String nombre;
		public String mime;
		public String hash;
		public String algoritmo;
		public String tamano;
		public String csv;
		public String tipo;
		public boolean firmar;
	}

	/** Línea de firma: la completa uno cualquiera de sus firmantes. */
	public static class LineaFirma {
		public String tipo = LINEA_FIRMA;
		public List<String> firmantes = new ArrayList<String>();
		public String completadaPor;
		public Long fecha;
	}

	/** Acción que se ejecuta cuando un firmante llega a un estado. */
	public static class Accion {
		public String tipo;
		public String accion;
		public String estado;
		public List<Long> ejecuciones = new ArrayList<Long>();
	}

	/** Anotación del histórico: un firmante llega a un estado. */
	public static class Historico {
		public String dni;
		public String estado;
		public long fecha;
		public String texto;
	}

	/** Petición de firma. */
	public static class Peticion {
		public String id;
		public String aplicacion;
		public String referencia;
		public String asunto;
		public String texto;
		public String tipoFirma;
		public String estado;
		public long fechaAlta;
		public Long fechaInicio;
		public Long fechaCaducidad;
		public Long fechaEnvio;
		public List<String> remitentes = new ArrayList<String>();
		public List<Documento> documentos = new ArrayList<Documento>();
		public List<LineaFirma> lineas = new ArrayList<LineaFirma>();
		public List<Accion> acciones = new ArrayList<Accion>();
		public List<Historico> historico = new ArrayList<Historico>();
	}

	private interface Operacion<T> {
		T ejecutar() throws IOException, GeneralSecurityException, PfirmaException;
	}

	private final Path base;
	private final Path carpetaPeticiones;
	private final Path carpetaFirmantes;

	private AlmacenPeticiones(Path base) {
		this.base = base;
		this.carpetaPeticiones = base.resolve("peticiones");
		this.carpetaFirmantes = base.resolve("firmantes");
	}

	/**
	 * Abre el almacén al que apunta la dirección de un servicio. Se admiten direcciones
	 * <code>file:</code> (la ruta, sin el nombre del servicio, es la carpeta) y direcciones http o
	 * https de bucle local (localhost, 127.0.0.1, ::1), que no abren ninguna conexión: nombran una
	 * carpeta bajo la propiedad del sistema {@value #PROPIEDAD_CARPETA} o, si no está, bajo
	 * <code>java.io.tmpdir/pfirmaV2-local</code>.
	 * 
	 * @param url dirección del servicio (p. ej. http://127.0.0.1:8089/pfirmaV2/QueryService?wsdl)
	 * @return el almacén
	 * @throws IOException si la dirección no es local o la carpeta no se puede crear
	 */
	public static AlmacenPeticiones abrir(String url) throws IOException {
		return enCarpeta(carpetaDeUrl(url));
	}

	/**
	 * Abre el almacén de una carpeta; todos los clientes de una carpeta comparten el mismo objeto.
	 * 
	 * @param carpeta carpeta del almacén
	 * @return el almacén
	 * @throws IOException si la carpeta no se puede crear
	 */
	public static AlmacenPeticiones enCarpeta(Path carpeta) throws IOException {
		Path c = carpeta.toAbsolutePath().normalize();
		Files.createDirectories(c.resolve("peticiones"));
		return ABIERTOS.computeIfAbsent(c, AlmacenPeticiones::new);
	}

	static Path carpetaDeUrl(String url) throws IOException {
		if (url == null || url.trim().isEmpty()) {
			throw new IOException("No se ha indicado la dirección del Port@firmas local");
		}
		// Las direcciones de los dos servicios (QueryService, ModifyService) nombran la misma carpeta
		URL u = new URL(url.trim());
		String ruta = u.getPath().replaceAll("/+(QueryService|ModifyService)/*$", "");
		return CarpetaLocal.carpeta(new URL(u.getProtocol(), u.getHost(), u.getPort(), ruta), PROPIEDAD_CARPETA, "pfirmaV2-local", "Port@firmas");
	}

	// ------------------------------------------------------------------ operaciones de las aplicaciones

	/**
	 * Comprueba y guarda una petición nueva, y da de alta a sus firmantes, remitentes y tipos de
	 * documento. Asigna los identificadores de la petición y de sus documentos.
	 * 
	 * @param p petición (sin identificadores)
	 * @param usuario aplicación autenticada, o null
	 * @param clave clave de la aplicación, o null
	 * @return identificador de la petición
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si la petición no es coherente o las credenciales no valen
	 */
	public String crear(Peticion p, String usuario, String clave) throws RemoteException, PfirmaException {
		return bloqueado(() -> {
			comprobarCredenciales(usuario, clave);
			validar(p);
			Properties aplicaciones = leerPropiedades(base.resolve("aplicaciones.properties"));
			if (aplicaciones != null && aplicaciones.getProperty(p.aplicacion) == null) {
				throw new PfirmaException("Datos incongruentes: la aplicación " + p.aplicacion + " no existe en Port@firmas");
			}
			p.id = nuevoIdPeticion();
			for (Documento d : p.documentos) {
				d.id = p.id + nuevoId(6);
			}
			p.estado = PETICION_CREADA;
			p.fechaAlta = System.currentTimeMillis();
			p.fechaEnvio = null;
			p.historico.clear();
			Set<String> dnis = new LinkedHashSet<String>(p.remitentes);
			for (LineaFirma l : p.lineas) {
				dnis.addAll(l.firmantes);
			}
			Properties usuarios = propiedades("usuarios.properties");
			for (String dni : dnis) {
				if (usuarios.getProperty(dni) == null) {
					usuarios.setProperty(dni, "||");
				}
			}
			guardarPropiedades(base.resolve("usuarios.properties"), usuarios);
			Properties tipos = propiedades("tipos-documento.properties");
			for (Documento d : p.documentos) {
				if (d.tipo != null && !d.tipo.isEmpty() && tipos.getProperty(d.tipo) == null) {
					tipos.setProperty(d.tipo, d.tipo);
				}
			}
			guardarPropiedades(base.resolve("tipos-documento.properties"), tipos);
			guardar(p);
			return p.id;
		});
	}

	/**
	 * Envía una petición creada a sus firmantes: los de las líneas activas quedan en NUEVO y, en
	 * cascada, los de las demás en EN.ESPERA.
	 * 
	 * @param id identificador de la petición
	 * @param usuario aplicación autenticada, o null
	 * @param clave clave de la aplicación, o null
	 * @return identificador de la petición
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si la petición no existe, ya se envió o ha caducado
	 */
	public String enviar(String id, String usuario, String clave) throws RemoteException, PfirmaException {
		return bloqueado(() -> {
			comprobarCredenciales(usuario, clave);
			Peticion p = cargar(id);
			long ahora = System.currentTimeMillis();
			if (!PETICION_CREADA.equals(p.estado)) {
				throw new PfirmaException("La petición " + id + " ya ha sido enviada (estado " + p.estado + ")");
			}
			if (p.fechaCaducidad != null && p.fechaCaducidad.longValue() <= ahora) {
				throw new PfirmaException("La petición " + id + " ha caducado antes de enviarse");
			}
			p.estado = PETICION_ENVIADA;
			p.fechaEnvio = ahora;
			List<LineaFirma> activas = lineasActivas(p);
			Set<String> anotados = new TreeSet<String>();
			for (LineaFirma l : p.lineas) {
				for (String dni : l.firmantes) {
					if (anotados.add(dni)) {
						anotar(p, dni, activas.contains(l) ? NUEVO : EN_ESPERA, null, ahora);
					}
				}
			}
			guardar(p);
			return p.id;
		});
	}

	/**
	 * Elimina una petición que aún no tiene firmas ni vistos buenos.
	 * 
	 * @param id identificador de la petición
	 * @param usuario aplicación autenticada, o null
	 * @param clave clave de la aplicación, o null
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si la petición no existe o ya tiene firmas
	 */
	public void eliminar(String id, String usuario, String clave) throws RemoteException, PfirmaException {
		bloqueado(() -> {
			comprobarCredenciales(usuario, clave);
			Peticion p = cargar(id);
			for (Historico h : p.historico) {
				if (FIRMADO.equals(h.estado) || VISTOBUENO.equals(h.estado)) {
					throw new PfirmaException("La petición " + id + " ya tiene firmas y no se puede eliminar");
				}
			}
			try (Stream<Path> ficheros = Files.walk(carpetaPeticiones.resolve(id))) {
				for (Path f : (Iterable<Path>) ficheros.sorted(Comparator.reverseOrder())::iterator) {
					Files.delete(f);
				}
			}
			return null;
		});
	}

	/**
	 * Lee una petición; si ha pasado su fecha de caducidad sin terminar, queda CADUCADA.
	 * 
	 * @param id identificador de la petición
	 * @param usuario aplicación autenticada, o null
	 * @param clave clave de la aplicación, o null
	 * @return la petición
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si la petición no existe
	 */
	public Peticion consultar(String id, String usuario, String clave) throws RemoteException, PfirmaException {
		return bloqueado(() -> {
			comprobarCredenciales(usuario, clave);
			return cargar(id);
		});
	}

	/**
	 * Devuelve la firma CMS de un documento.
	 * 
	 * @param idDocumento identificador del documento
	 * @param usuario aplicación autenticada, o null
	 * @param clave clave de la aplicación, o null
	 * @return la firma (PKCS#7)
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si el documento no existe, no es de firma o aún no se ha firmado
	 */
	public byte[] firmaDocumento(String idDocumento, String usuario, String clave) throws RemoteException, PfirmaException {
		return bloqueado(() -> {
			comprobarCredenciales(usuario, clave);
			for (Peticion p : todas()) {
				for (Documento d : p.documentos) {
					if (d.id.equals(idDocumento)) {
						Path firma = carpetaPeticiones.resolve(p.id).resolve(d.id + ".p7s");
						if (!d.firmar) {
							throw new PfirmaException("El documento " + idDocumento + " no es un documento de firma");
						}
						if (!Files.exists(firma)) {
							throw new PfirmaException("El documento " + idDocumento + " aún no ha sido firmado");
						}
						return Files.readAllBytes(firma);
					}
				}
			}
			throw new PfirmaException("No existe el documento " + idDocumento);
		});
	}

	/**
	 * Busca usuarios por DNI exacto o por parte del nombre; una consulta vacía los devuelve todos.
	 * 
	 * @param consulta texto buscado
	 * @param usuario aplicación autenticada, o null
	 * @param clave clave de la aplicación, o null
	 * @return los usuarios encontrados: {DNI, nombre, apellido1, apellido2}
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException con el mensaje {@value #SIN_USUARIOS} si no hay ninguno
	 */
	public List<String[]> usuarios(String consulta, String usuario, String clave) throws RemoteException, PfirmaException {
		return bloqueado(() -> {
			comprobarCredenciales(usuario, clave);
			String q = consulta == null ? "" : consulta.trim().toLowerCase(Locale.ROOT);
			Properties usuarios = propiedades("usuarios.properties");
			List<String[]> encontrados = new ArrayList<String[]>();
			for (String dni : new TreeSet<String>(usuarios.stringPropertyNames())) {
				String[] nombre = Arrays.copyOf(usuarios.getProperty(dni).split("\\|", -1), 3);
				String completo = String.join(" ", nombre[0], nombre[1], nombre[2]).toLowerCase(Locale.ROOT);
				if (q.isEmpty() || dni.equalsIgnoreCase(q) || completo.contains(q)) {
					encontrados.add(new String[] { dni, nombre[0], nombre[1], nombre[2] });
				}
			}
			if (encontrados.isEmpty()) {
				throw new PfirmaException(SIN_USUARIOS);
			}
			return encontrados;
		});
	}

	/**
	 * @param usuario aplicación autenticada, o null
	 * @param clave clave de la aplicación, o null
	 * @return los identificadores de los tipos de documento conocidos, ordenados
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si las credenciales no valen
	 */
	public List<String> tiposDocumento(String usuario, String clave) throws RemoteException, PfirmaException {
		return bloqueado(() -> {
			comprobarCredenciales(usuario, clave);
			return new ArrayList<String>(new TreeSet<String>(propiedades("tipos-documento.properties").stringPropertyNames()));
		});
	}

	/**
	 * Comprueba las credenciales contra <code>aplicaciones.properties</code>, si existe.
	 * 
	 * @param usuario aplicación, o null
	 * @param clave clave, o null
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si las credenciales no valen
	 */
	public void autenticar(String usuario, String clave) throws RemoteException, PfirmaException {
		bloqueado(() -> {
			comprobarCredenciales(usuario, clave);
			return null;
		});
	}

	// ------------------------------------------------------------------ operaciones de los firmantes

	/**
	 * Un firmante de una línea activa la completa: con FIRMADO (y firma de cada documento de firma)
	 * si es de firma, con VISTOBUENO si es de visto bueno. Si no quedan líneas, la petición queda
	 * FINALIZADA; en cascada, los firmantes de la siguiente línea pasan a NUEVO.
	 * 
	 * @param id identificador de la petición
	 * @param dni firmante
	 * @throws RemoteException si falla el almacén o la firma
	 * @throws PfirmaException si el firmante no puede actuar ahora en la petición
	 */
	public void firmar(String id, String dni) throws RemoteException, PfirmaException {
		bloqueado(() -> {
			Peticion p = cargar(id);
			LineaFirma linea = lineaDelFirmante(p, dni);
			long ahora = System.currentTimeMillis();
			boolean esFirma = !LINEA_VISTOBUENO.equals(linea.tipo);
			if (esFirma) {
				Path carpeta = carpetaPeticiones.resolve(p.id);
				for (Documento d : p.documentos) {
					if (d.firmar) {
						Path fichero = carpeta.resolve(d.id + ".p7s");
						byte[] previa = Files.exists(fichero) ? Files.readAllBytes(fichero) : null;
						escribir(fichero, FirmaLocal.firmar(carpetaFirmantes, dni, d.hash, d.algoritmo, previa));
					}
				}
			}
			linea.completadaPor = dni;
			linea.fecha = ahora;
			anotar(p, dni, esFirma ? FIRMADO : VISTOBUENO, null, ahora);
			avanzar(p, ahora);
			guardar(p);
			return null;
		});
	}

	/**
	 * Un firmante de una línea activa rechaza la petición, que queda DEVUELTA; el firmante queda
	 * DEVUELTO.SIN.LEER.
	 * 
	 * @param id identificador de la petición
	 * @param dni firmante
	 * @param motivo texto del rechazo
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si el firmante no puede actuar ahora en la petición
	 */
	public void devolver(String id, String dni, String motivo) throws RemoteException, PfirmaException {
		bloqueado(() -> {
			Peticion p = cargar(id);
			lineaDelFirmante(p, dni);
			anotar(p, dni, DEVUELTO_SIN_LEER, motivo, System.currentTimeMillis());
			p.estado = PETICION_DEVUELTA;
			guardar(p);
			return null;
		});
	}

	// ------------------------------------------------------------------ reglas

	private static void validar(Peticion p) throws PfirmaException {
		if (p.aplicacion == null || p.aplicacion.trim().isEmpty()) {
			throw new PfirmaException("Datos incongruentes: falta la aplicación de la petición");
		}
		p.tipoFirma = (p.tipoFirma == null || p.tipoFirma.trim().isEmpty()) ? CASCADA : p.tipoFirma.trim().toUpperCase(Locale.ROOT);
		if (!CASCADA.equals(p.tipoFirma) && !PARALELA.equals(p.tipoFirma)) {
			throw new PfirmaException("Datos incongruentes: tipo de firma no admitido: " + p.tipoFirma);
		}
		if (p.documentos.isEmpty()) {
			throw new PfirmaException("Datos incongruentes: la petición no tiene documentos");
		}
		boolean hayDeFirma = false;
		for (Documento d : p.documentos) {
			if (d.nombre == null || d.nombre.trim().isEmpty()) {
				throw new PfirmaException("Datos incongruentes: hay un documento sin nombre");
			}
			String algoritmo = FirmaLocal.normalizarAlgoritmo(d.algoritmo);
			if (algoritmo == null) {
				throw new PfirmaException("Datos incongruentes: algoritmo de hash no admitido en " + d.nombre + ": " + d.algoritmo);
			}
			if (d.hash == null || !FirmaLocal.hashValido(d.hash, algoritmo)) {
				throw new PfirmaException("Datos incongruentes: el hash del documento " + d.nombre + " no es un " + algoritmo + " en hexadecimal");
			}
			d.algoritmo = algoritmo;
			hayDeFirma |= d.firmar;
		}
		if (!hayDeFirma) {
			throw new PfirmaException("Datos incongruentes: ningún documento de la petición es de firma");
		}
		if (p.lineas.isEmpty()) {
			throw new PfirmaException("Datos incongruentes: la petición no tiene líneas de firma");
		}
		for (int i = 0; i < p.lineas.size(); i++) {
			LineaFirma l = p.lineas.get(i);
			l.tipo = (l.tipo == null || l.tipo.trim().isEmpty()) ? LINEA_FIRMA : l.tipo.trim().toUpperCase(Locale.ROOT);
			if (!LINEA_FIRMA.equals(l.tipo) && !LINEA_VISTOBUENO.equals(l.tipo)) {
				throw new PfirmaException("Datos incongruentes: tipo de línea de firma no admitido: " + l.tipo);
			}
			l.firmantes.removeIf(dni -> dni == null || dni.trim().isEmpty());
			if (l.firmantes.isEmpty()) {
				throw new PfirmaException("Datos incongruentes: la línea de firma " + (i + 1) + " no tiene firmantes");
			}
			l.completadaPor = null;
			l.fecha = null;
		}
		p.remitentes.removeIf(dni -> dni == null || dni.trim().isEmpty());
		long ahora = System.currentTimeMillis();
		if (p.fechaCaducidad != null && p.fechaCaducidad.longValue() <= ahora) {
			throw new PfirmaException("Datos incongruentes: la fecha de caducidad ya ha pasado");
		}
		if (p.fechaCaducidad != null && p.fechaInicio != null && p.fechaCaducidad.longValue() <= p.fechaInicio.longValue()) {
			throw new PfirmaException("Datos incongruentes: la fecha de caducidad no es posterior a la de inicio");
		}
	}

	/** Líneas pendientes que se pueden completar ahora: la primera en cascada, todas en paralelo. */
	private static List<LineaFirma> lineasActivas(Peticion p) {
		List<LineaFirma> activas = new ArrayList<LineaFirma>();
		for (LineaFirma l : p.lineas) {
			if (l.completadaPor == null) {
				activas.add(l);
				if (CASCADA.equals(p.tipoFirma)) {
					break;
				}
			}
		}
		return activas;
	}

	private static boolean haActuado(Peticion p, String dni) {
		for (LineaFirma l : p.lineas) {
			if (dni.equals(l.completadaPor)) {
				return true;
			}
		}
		return false;
	}

	/** Comprueba que el firmante puede actuar ahora y devuelve la línea activa en la que está. */
	private LineaFirma lineaDelFirmante(Peticion p, String dni) throws PfirmaException, IOException {
		if (dni == null || dni.trim().isEmpty()) {
			throw new PfirmaException("Falta el firmante");
		}
		if (!PETICION_ENVIADA.equals(p.estado)) {
			throw new PfirmaException("La petición " + p.id + " no está pendiente de firma (estado " + p.estado + ")");
		}
		if (p.fechaInicio != null && p.fechaInicio.longValue() > System.currentTimeMillis()) {
			throw new PfirmaException("La petición " + p.id + " no se puede firmar hasta el " + new Date(p.fechaInicio));
		}
		if (haActuado(p, dni)) {
			throw new PfirmaException("El usuario " + dni + " ya ha firmado la petición " + p.id);
		}
		for (LineaFirma l : lineasActivas(p)) {
			if (l.firmantes.contains(dni)) {
				return l;
			}
		}
		throw new PfirmaException("El usuario " + dni + " no es firmante de una línea activa de la petición " + p.id);
	}

	/**
	 * Tras completar una línea: cierra las líneas cuyos firmantes ya han actuado todos, pasa a NUEVO
	 * a los firmantes que quedan activos y finaliza la petición si no queda nada.
	 */
	private static void avanzar(Peticion p, long ahora) {
		boolean cambio = true;
		while (cambio) {
			cambio = false;
			for (LineaFirma l : lineasActivas(p)) {
				if (l.firmantes.stream().allMatch(dni -> haActuado(p, dni))) {
					l.completadaPor = l.firmantes.get(0);
					l.fecha = ahora;
					cambio = true;
				}
			}
		}
		List<LineaFirma> activas = lineasActivas(p);
		if (activas.isEmpty()) {
			p.estado = PETICION_FINALIZADA;
			return;
		}
		for (LineaFirma l : activas) {
			for (String dni : l.firmantes) {
				if (!haActuado(p, dni) && !NUEVO.equals(ultimoEstado(p, dni))) {
					anotar(p, dni, NUEVO, null, ahora);
				}
			}
		}
	}

	private static String ultimoEstado(Peticion p, String dni) {
		String estado = null;
		for (Historico h : p.historico) {
			if (dni.equals(h.dni)) {
				estado = h.estado;
			}
		}
		return estado;
	}

	/** Anota un estado en el histórico y registra la ejecución de las acciones de ese estado. */
	private static void anotar(Peticion p, String dni, String estado, String texto, long fecha) {
		Historico h = new Historico();
		h.dni = dni;
		h.estado = estado;
		h.fecha = fecha;
		h.texto = texto;
		p.historico.add(h);
		for (Accion a : p.acciones) {
			if (estado.equalsIgnoreCase(a.estado)) {
				a.ejecuciones.add(fecha);
			}
		}
	}

	/** Marca CADUCADA una petición enviada cuya fecha de caducidad ha pasado. */
	private static boolean caducar(Peticion p) {
		long ahora = System.currentTimeMillis();
		if (!PETICION_ENVIADA.equals(p.estado) || p.fechaCaducidad == null || p.fechaCaducidad.longValue() > ahora) {
			return false;
		}
		long fecha = p.fechaCaducidad.longValue();
		for (LineaFirma l : lineasActivas(p)) {
			for (String dni : l.firmantes) {
				if (!haActuado(p, dni)) {
					anotar(p, dni, CADUCADO, null, fecha);
				}
			}
		}
		p.estado = PETICION_CADUCADA;
		return true;
	}

	private void comprobarCredenciales(String usuario, String clave) throws PfirmaException, IOException {
		Properties aplicaciones = leerPropiedades(base.resolve("aplicaciones.properties"));
		if (aplicaciones == null) {
			return;
		}
		String esperada = usuario == null ? null : aplicaciones.getProperty(usuario);
		if (esperada == null || !esperada.equals(clave)) {
			throw new PfirmaException("Credenciales no válidas para el Port@firmas local (aplicación " + usuario + ")");
		}
	}

	// ------------------------------------------------------------------ persistencia

	private <T> T bloqueado(Operacion<T> operacion) throws RemoteException, PfirmaException {
		synchronized (this) {
			try (FileChannel canal = FileChannel.open(base.resolve(".bloqueo"), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
					FileLock cerrojo = canal.lock()) {
				return operacion.ejecutar();
			} catch (IOException | GeneralSecurityException e) {
				throw new RemoteException("Error del almacén del Port@firmas local " + base + ": " + e.getMessage(), e);
			}
		}
	}

	private String nuevoIdPeticion() {
		String id;
		do {
			id = nuevoId(10);
		} while (Files.exists(carpetaPeticiones.resolve(id)));
		return id;
	}

	private static String nuevoId(int longitud) {
		StringBuilder sb = new StringBuilder(longitud);
		for (int i = 0; i < longitud; i++) {
			sb.append(ALFABETO.charAt(ALEATORIO.nextInt(ALFABETO.length())));
		}
		return sb.toString();
	}

	private Peticion cargar(String id) throws PfirmaException, IOException {
		Path fichero = (id == null || !id.matches("[a-z0-9]+")) ? null : carpetaPeticiones.resolve(id).resolve("peticion.properties");
		Properties pr = fichero == null ? null : leerPropiedades(fichero);
		if (pr == null) {
			throw new PfirmaException("No existe la petición " + id);
		}
		Peticion p = dePropiedades(pr);
		if (caducar(p)) {
			guardar(p);
		}
		return p;
	}

	private List<Peticion> todas() throws PfirmaException, IOException {
		List<Peticion> lista = new ArrayList<Peticion>();
		try (DirectoryStream<Path> dirs = Files.newDirectoryStream(carpetaPeticiones)) {
			for (Path d : dirs) {
				if (Files.exists(d.resolve("peticion.properties"))) {
					lista.add(cargar(d.getFileName().toString()));
				}
			}
		}
		lista.sort(Comparator.comparingLong(p -> p.fechaAlta));
		return lista;
	}

	private void guardar(Peticion p) throws IOException {
		Path carpeta = carpetaPeticiones.resolve(p.id);
		Files.createDirectories(carpeta);
		guardarPropiedades(carpeta.resolve("peticion.properties"), aPropiedades(p));
	}

	private Properties propiedades(String nombre) throws IOException {
		Properties pr = leerPropiedades(base.resolve(nombre));
		return pr == null ? new Properties() : pr;
	}

	private static Properties leerPropiedades(Path fichero) throws IOException {
		if (!Files.exists(fichero)) {
			return null;
		}
		Properties pr = new Properties();
		try (Reader r = Files.newBufferedReader(fichero, StandardCharsets.UTF_8)) {
			pr.load(r);
		}
		return pr;
	}

	private static void guardarPropiedades(Path fichero, Properties pr) throws IOException {
		Path temporal = Files.createTempFile(fichero.getParent(), ".guardando", ".tmp");
		try (Writer w = Files.newBufferedWriter(temporal, StandardCharsets.UTF_8)) {
			pr.store(w, "Port@firmas local (sustituto de pfirmaV2)");
		}
		Files.move(temporal, fichero, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	private static void escribir(Path fichero, byte[] datos) throws IOException {
		Path temporal = Files.createTempFile(fichero.getParent(), ".guardando", ".tmp");
		Files.write(temporal, datos);
		Files.move(temporal, fichero, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	private static void poner(Properties pr, String clave, Object valor) {
		if (valor != null) {
			pr.setProperty(clave, String.valueOf(valor));
		}
	}

	private static Long fecha(Properties pr, String clave) {
		String v = pr.getProperty(clave);
		return v == null ? null : Long.valueOf(v);
	}

	private static List<String> lista(String valor) {
		List<String> l = new ArrayList<String>();
		if (valor != null && !valor.isEmpty()) {
			l.addAll(Arrays.asList(valor.split(",")));
		}
		return l;
	}

	private static Properties aPropiedades(Peticion p) {
		Properties pr = new Properties();
		poner(pr, "id", p.id);
		poner(pr, "aplicacion", p.aplicacion);
		poner(pr, "referencia", p.referencia);
		poner(pr, "asunto", p.asunto);
		poner(pr, "texto", p.texto);
		poner(pr, "tipoFirma", p.tipoFirma);
		poner(pr, "estado", p.estado);
		poner(pr, "fechaAlta", p.fechaAlta);
		poner(pr, "fechaInicio", p.fechaInicio);
		poner(pr, "fechaCaducidad", p.fechaCaducidad);
		poner(pr, "fechaEnvio", p.fechaEnvio);
		poner(pr, "remitentes", String.join(",", p.remitentes));
		poner(pr, "documentos", p.documentos.size());
		for (int i = 0; i < p.documentos.size(); i++) {
			Documento d = p.documentos.get(i);
			String k = "documento." + i + ".";
			poner(pr, k + "id", d.id);
			poner(pr, k + "nombre", d.nombre);
			poner(pr, k + "mime", d.mime);
			poner(pr, k + "hash", d.hash);
			poner(pr, k + "algoritmo", d.algoritmo);
			poner(pr, k + "tamano", d.tamano);
			poner(pr, k + "csv", d.csv);
			poner(pr, k + "tipo", d.tipo);
			poner(pr, k + "firmar", d.firmar);
		}
		poner(pr, "lineas", p.lineas.size());
		for (int i = 0; i < p.lineas.size(); i++) {
			LineaFirma l = p.lineas.get(i);
			String k = "linea." + i + ".";
			poner(pr, k + "tipo", l.tipo);
			poner(pr, k + "firmantes", String.join(",", l.firmantes));
			poner(pr, k + "completadaPor", l.completadaPor);
			poner(pr, k + "fecha", l.fecha);
		}
		poner(pr, "acciones", p.acciones.size());
		for (int i = 0; i < p.acciones.size(); i++) {
			Accion a = p.acciones.get(i);
			String k = "accion." + i + ".";
			poner(pr, k + "tipo", a.tipo);
			poner(pr, k + "accion", a.accion);
			poner(pr, k + "estado", a.estado);
			List<String> ej = new ArrayList<String>();
			a.ejecuciones.forEach(f -> ej.add(String.valueOf(f)));
			poner(pr, k + "ejecuciones", String.join(",", ej));
		}
		poner(pr, "historicos", p.historico.size());
		for (int i = 0; i < p.historico.size(); i++) {
			Historico h = p.historico.get(i);
			String k = "historico." + i + ".";
			poner(pr, k + "dni", h.dni);
			poner(pr, k + "estado", h.estado);
			poner(pr, k + "fecha", h.fecha);
			poner(pr, k + "texto", h.texto);
		}
		return pr;
	}

	private static Peticion dePropiedades(Properties pr) {
		Peticion p = new Peticion();
		p.id = pr.getProperty("id");
		p.aplicacion = pr.getProperty("aplicacion");
		p.referencia = pr.getProperty("referencia");
		p.asunto = pr.getProperty("asunto");
		p.texto = pr.getProperty("texto");
		p.tipoFirma = pr.getProperty("tipoFirma");
		p.estado = pr.getProperty("estado");
		p.fechaAlta = fecha(pr, "fechaAlta");
		p.fechaInicio = fecha(pr, "fechaInicio");
		p.fechaCaducidad = fecha(pr, "fechaCaducidad");
		p.fechaEnvio = fecha(pr, "fechaEnvio");
		p.remitentes = lista(pr.getProperty("remitentes"));
		for (int i = 0; i < Integer.parseInt(pr.getProperty("documentos", "0")); i++) {
			String k = "documento." + i + ".";
			Documento d = new Documento();
			d.id = pr.getProperty(k + "id");
			d.nombre = pr.getProperty(k + "nombre");
			d.mime = pr.getProperty(k + "mime");
			d.hash = pr.getProperty(k + "hash");
			d.algoritmo = pr.getProperty(k + "algoritmo");
			d.tamano = pr.getProperty(k + "tamano");
			d.csv = pr.getProperty(k + "csv");
			d.tipo = pr.getProperty(k + "tipo");
			d.firmar = Boolean.parseBoolean(pr.getProperty(k + "firmar"));
			p.documentos.add(d);
		}
		for (int i = 0; i < Integer.parseInt(pr.getProperty("lineas", "0")); i++) {
			String k = "linea." + i + ".";
			LineaFirma l = new LineaFirma();
			l.tipo = pr.getProperty(k + "tipo");
			l.firmantes = lista(pr.getProperty(k + "firmantes"));
			l.completadaPor = pr.getProperty(k + "completadaPor");
			l.fecha = fecha(pr, k + "fecha");
			p.lineas.add(l);
		}
		for (int i = 0; i < Integer.parseInt(pr.getProperty("acciones", "0")); i++) {
			String k = "accion." + i + ".";
			Accion a = new Accion();
			a.tipo = pr.getProperty(k + "tipo");
			a.accion = pr.getProperty(k + "accion");
			a.estado = pr.getProperty(k + "estado");
			lista(pr.getProperty(k + "ejecuciones")).forEach(f -> a.ejecuciones.add(Long.valueOf(f)));
			p.acciones.add(a);
		}
		for (int i = 0; i < Integer.parseInt(pr.getProperty("historicos", "0")); i++) {
			String k = "historico." + i + ".";
			Historico h = new Historico();
			h.dni = pr.getProperty(k + "dni");
			h.estado = pr.getProperty(k + "estado");
			h.fecha = fecha(pr, k + "fecha");
			h.texto = pr.getProperty(k + "texto");
			p.historico.add(h);
		}
		return p;
	}

	// ------------------------------------------------------------------ línea de órdenes

	/**
	 * Un firmante firma o devuelve una petición (su identificador es el nombre de su carpeta en
	 * <code>peticiones/</code>) desde la línea de órdenes:
	 * 
	 * <pre>
	 * java pfirmaV2.local.AlmacenPeticiones &lt;url o carpeta&gt; firmar &lt;id&gt; &lt;dni&gt;
	 * java pfirmaV2.local.AlmacenPeticiones &lt;url o carpeta&gt; devolver &lt;id&gt; &lt;dni&gt; [motivo]
	 * </pre>
	 * 
	 * @param args argumentos
	 * @throws Exception si la orden falla
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("Uso: AlmacenPeticiones <url o carpeta> firmar|devolver ...");
			System.exit(2);
		}
		AlmacenPeticiones almacen = args[0].contains("://") ? abrir(args[0]) : enCarpeta(Paths.get(args[0]));
		String orden = args[1];
		String a2 = args.length > 2 ? args[2] : null;
		String a3 = args.length > 3 ? args[3] : null;
		switch (orden) {
		case "firmar":
			almacen.firmar(a2, a3);
			break;
		case "devolver":
			almacen.devolver(a2, a3, args.length > 4 ? String.join(" ", Arrays.copyOfRange(args, 4, args.length)) : null);
			break;
		default:
			System.err.println("Orden desconocida: " + orden);
			System.exit(2);
		}
	}
}
