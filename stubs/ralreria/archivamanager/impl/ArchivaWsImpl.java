/*
 * Sustituto local, solo para este proyecto, de la implementación del componente de archivo sobre los
 * servicios web de @rchivA (ralreria.archivamanager.impl.ArchivaWsImpl), que ningún registro de
 * paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package ralreria.archivamanager.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

import org.apache.commons.configuration.Configuration;

import local.CarpetaLocal;
import ralreria.comp.archivamanager.ArchivaManager;
import ralreria.comp.archivamanager.ArchivaManagerException;
import ralreria.comp.core.DocumentoIngresoArchiva;
import ralreria.comp.core.EstadoSolicitudArchiva;
import ralreria.comp.core.SolicitudIngresoArchiva;

/**
 * @rchivA local: guarda cada petición de ingreso en una carpeta de esta máquina, en un fichero
 * <code>&lt;referencia&gt;.properties</code> con la serie (sistema solicitante), la unidad de
 * instalación, el nivel de descripción, las observaciones y los documentos, y lleva su estado: una
 * petición nueva queda "Solicitada"; el archivero la registra ("Registrada", con número de registro y
 * fecha de ingreso) o la rechaza ("Rechazado") con {@link #resolver(String, boolean)} o desde la
 * línea de órdenes ({@link #main(String[])}).
 * <p>
 * La carpeta la da la dirección del servicio, formada con las claves <code>protocolo</code>,
 * <code>direccion_ip</code>, <code>puerto</code> y <code>path_acceso</code> de la configuración (o
 * <code>endpoint</code> si ya es una dirección completa): una dirección <code>file:</code> es la
 * carpeta; una http o https de bucle local nombra <code>raíz/máquina_puerto/tramos/de/la/ruta</code>,
 * donde la raíz es la propiedad del sistema {@value #PROPIEDAD_CARPETA} o, si no está,
 * <code>java.io.tmpdir/archiva-local</code>.
 */
public class ArchivaWsImpl implements ArchivaManager {

	/** Propiedad del sistema con la carpeta raíz de los almacenes de direcciones http. */
	public static final String PROPIEDAD_CARPETA = "archiva.almacen";

	/** Estados de una petición, con los textos de @rchivA. */
	public static final String SOLICITADA = "Solicitada";
	public static final String RECHAZADO = "Rechazado";
	public static final String REGISTRADA = "Registrada";

	private static final String FORMATO_FECHA = "dd/MM/yyyy HH:mm:ss";

	private final Path carpeta;

	/**
	 * @param configuracion configuración del componente (subconjunto archivaManager.&lt;impl&gt;)
	 * @throws ArchivaManagerException si la dirección no es local o la carpeta no se puede usar
	 */
	public ArchivaWsImpl(Configuration configuracion) throws ArchivaManagerException {
		this(CarpetaLocal.direccion(configuracion));
	}

	/**
	 * @param direccion dirección del servicio (file: o http de bucle local)
	 * @throws ArchivaManagerException si la dirección no es local o la carpeta no se puede usar
	 */
	public ArchivaWsImpl(String direccion) throws ArchivaManagerException {
		try {
			carpeta = carpeta(direccion);
			Files.createDirectories(carpeta);
		} catch (IOException e) {
			throw new ArchivaManagerException(e);
		}
	}

	private static Path carpeta(String direccion) throws IOException {
		if (direccion == null || direccion.trim().isEmpty()) {
			throw new IOException("No se ha indicado la dirección de @rchivA");
		}
		return CarpetaLocal.carpeta(new URL(direccion.trim()), PROPIEDAD_CARPETA, "archiva-local", "@rchivA");
	}

	public String crearPeticionArchiva(String idSistSolicitante, SolicitudIngresoArchiva solicitudIngreso, DocumentoIngresoArchiva[] docs,
			Object... args) throws ArchivaManagerException {
		return crearPeticionArchiva(idSistSolicitante, solicitudIngreso, docs, null, args);
	}

	public synchronized String crearPeticionArchiva(String idSistSolicitante, SolicitudIngresoArchiva solicitudIngreso,
			DocumentoIngresoArchiva[] docs, String unidadInstalacion, Object... args) throws ArchivaManagerException {
		if (idSistSolicitante == null || idSistSolicitante.trim().isEmpty()) {
			throw new ArchivaManagerException(1, "Falta la serie documental (sistema solicitante) de la petición");
		}
		if (solicitudIngreso == null || docs == null || docs.length == 0) {
			throw new ArchivaManagerException(2, "La petición de ingreso no tiene documentos");
		}
		Properties p = new Properties();
		p.setProperty("serie", idSistSolicitante);
		p.setProperty("estado", SOLICITADA);
		p.setProperty("fechaSolicitud", new SimpleDateFormat(FORMATO_FECHA).format(new Date()));
		poner(p, "unidadInstalacion", unidadInstalacion);
		poner(p, "nivel", solicitudIngreso.getIdNivelDescripcion());
		poner(p, "observaciones", solicitudIngreso.getObservaciones());
		for (int i = 0; i < docs.length; i++) {
			String d = "documento." + i + ".";
			poner(p, d + "descripcion", docs[i].getDescripcion());
			poner(p, d + "idExterno", docs[i].getDiddocumentoexterno());
			poner(p, d + "fechaInicio", docs[i].getfInicio());
			poner(p, d + "unidadInstalacion", docs[i].getUnidadInstalacion());
			poner(p, d + "url", docs[i].getUrl());
		}
		String ref = UUID.randomUUID().toString();
		guardar(ref, p);
		return ref;
	}

	public EstadoSolicitudArchiva consultarEstadoSolicitud(String idSistSolicitante, String ref, Object... args) throws ArchivaManagerException {
		return consultarEstadoSolicitud(idSistSolicitante, null, ref, args);
	}

	public EstadoSolicitudArchiva consultarEstadoSolicitud(String idSistSolicitante, String unidadInstalacion, String ref, Object... args)
			throws ArchivaManagerException {
		Properties p = leer(ref);
		return new EstadoSolicitudArchiva(p.getProperty("estado"), p.getProperty("numRegistro"), p.getProperty("fechaIngreso"));
	}

	/**
	 * Resuelve una petición solicitada, como haría el archivero: la registra (con número de registro
	 * y fecha de ingreso) o la rechaza.
	 *
	 * @param ref referencia de la petición
	 * @param registrar true para registrarla, false para rechazarla
	 * @return estado nuevo
	 * @throws ArchivaManagerException si la petición no existe o ya está resuelta
	 */
	public synchronized EstadoSolicitudArchiva resolver(String ref, boolean registrar) throws ArchivaManagerException {
		Properties p = leer(ref);
		if (!SOLICITADA.equals(p.getProperty("estado"))) {
			throw new ArchivaManagerException(3, "La petición " + ref + " ya está resuelta: " + p.getProperty("estado"));
		}
		if (registrar) {
			p.setProperty("estado", REGISTRADA);
			p.setProperty("numRegistro", Long.toString(System.currentTimeMillis()));
			p.setProperty("fechaIngreso", new SimpleDateFormat(FORMATO_FECHA).format(new Date()));
		} else {
			p.setProperty("estado", RECHAZADO);
		}
		guardar(ref, p);
		return consultarEstadoSolicitud(null, ref);
	}

	/**
	 * Línea de órdenes del archivero: <code>dirección registrar|rechazar referencia</code>.
	 *
	 * @param args argumentos
	 * @throws Exception si la orden falla
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 3 || !("registrar".equals(args[1]) || "rechazar".equals(args[1]))) {
			System.err.println("Uso: ArchivaWsImpl dirección registrar|rechazar referencia");
			System.exit(2);
		}
		EstadoSolicitudArchiva e = new ArchivaWsImpl(args[0]).resolver(args[2], "registrar".equals(args[1]));
		System.out.println(e.getEstado() + (e.getNumReg() != null ? " " + e.getNumReg() : ""));
	}

	// ---------------------------------------------------------------------------------------------

	private static void poner(Properties p, String clave, String valor) {
		if (valor != null) {
			p.setProperty(clave, valor);
		}
	}

	private Properties leer(String ref) throws ArchivaManagerException {
		if (ref == null || ref.indexOf('/') >= 0 || ref.indexOf('\\') >= 0 || !Files.exists(carpeta.resolve(ref + ".properties"))) {
			throw new ArchivaManagerException(4, "No existe la petición de ingreso " + ref);
		}
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(carpeta.resolve(ref + ".properties"))) {
			p.load(in);
		} catch (IOException e) {
			throw new ArchivaManagerException(e);
		}
		return p;
	}

	private void guardar(String ref, Properties p) throws ArchivaManagerException {
		try (OutputStream out = Files.newOutputStream(carpeta.resolve(ref + ".properties"))) {
			p.store(out, null);
		} catch (IOException e) {
			throw new ArchivaManagerException(e);
		}
	}
}
