/*
 * Sustituto local, solo para este proyecto, de la implementación del componente de notificación
 * sobre los servicios web de Notific@ (ralreria.notificamanager.impl.NotificaWsImpl), que ningún
 * registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package ralreria.notificamanager.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import javax.xml.rpc.ServiceException;

import org.apache.commons.configuration.Configuration;

import local.CarpetaLocal;
import notificador.services.NotificadorWS;
import notificador.services.NotificadorWSServiceLocator;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionRemesa;
import ralreria.comp.core.Abonado;
import ralreria.comp.core.Adjunto;
import ralreria.comp.core.FirmaAltaAbonado;
import ralreria.comp.core.Notificacion;
import ralreria.comp.core.Remesa;
import ralreria.comp.notificamanager.NotificaManager;
import ralreria.comp.notificamanager.NotificaManagerException;

/**
 * Notific@ local, sobre el servicio de notificaciones local de <code>stubs/notificador</code>
 * ({@link NotificadorWS}): cada notificación de una remesa se pone a disposición de sus
 * destinatarios con su documento (ya sellado) y sus adjuntos, y la remesa se guarda en
 * <code>remesas/&lt;id&gt;.properties</code> de la misma carpeta, con el servicio, el código DIR3 y,
 * por cada notificación, su identificador en el tramitador (el hash del envío), el del servicio,
 * el envío y los destinatarios. {@link #checkRemesa} lee de vuelta el estado de entrega de cada
 * notificación (los códigos de {@link NotificadorWS}: 0 pendiente, 5 leída...).
 * <p>
 * La dirección se forma con las claves <code>protocolo</code>, <code>direccion_ip</code>,
 * <code>puerto</code> y <code>path_acceso</code> de la configuración (o <code>endpoint</code> si ya es
 * una dirección completa): una dirección <code>file:</code> es la carpeta; una http o https de bucle
 * local nombra <code>raíz/máquina_puerto/tramos/de/la/ruta</code>, donde la raíz es la propiedad
 * del sistema {@value NotificadorWSServiceLocator#PROPIEDAD_CARPETA} o, si no está,
 * <code>java.io.tmpdir/notificador-local</code> (la misma carpeta que usa el componente NOTIFIC@DOR).
 */
public class NotificaWsImpl implements NotificaManager {

	/** Estados de un abonado que devuelve {@link #obtenerEstadoAbonadosServicio}. */
	public static final int ABONADO_SUSCRITO = 1;
	public static final int ABONADO_NO_SUSCRITO = -1;

	private final NotificadorWS servicio;

	private final Path remesas;

	/**
	 * @param configuracion configuración del componente (subconjunto notificaManager.&lt;impl&gt;)
	 * @throws NotificaManagerException si la dirección no es local o la carpeta no se puede usar
	 */
	public NotificaWsImpl(Configuration configuracion) throws NotificaManagerException {
		this(CarpetaLocal.direccion(configuracion));
	}

	/**
	 * @param direccion dirección del servicio (file: o http de bucle local)
	 * @throws NotificaManagerException si la dirección no es local o la carpeta no se puede usar
	 */
	public NotificaWsImpl(String direccion) throws NotificaManagerException {
		try {
			URL url = new URL(direccion == null ? "" : direccion.trim());
			servicio = new NotificadorWSServiceLocator().getNotificadorWS(url);
			remesas = Files.createDirectories(
					CarpetaLocal.carpeta(url, NotificadorWSServiceLocator.PROPIEDAD_CARPETA, "notificador-local", "servicio de notificaciones").resolve("remesas"));
		} catch (IOException | ServiceException e) {
			throw new NotificaManagerException(1, "No se puede acceder al servicio de notificaciones " + direccion + ": " + e.getMessage(), e);
		}
	}

	// ------------------------------------------------------------------ remesas

	public int enviarRemesa(Remesa remesa, String implClass, Object... params) throws NotificaManagerException {
		return enviarRemesa(remesa, params);
	}

	/**
	 * Pone a disposición cada notificación de la remesa: el documento de la notificación y sus
	 * adjuntos, para sus destinatarios (todos suscritos al servicio de la remesa). El texto es el
	 * cuerpo de la notificación o, si no tiene, su asunto.
	 */
	public int enviarRemesa(Remesa remesa, Object... params) throws NotificaManagerException {
		if (remesa == null || remesa.getNumNotificaciones() == 0) {
			throw new NotificaManagerException(2, "La remesa no tiene notificaciones");
		}
		int codServicio = servicio(remesa.getServicio());
		Properties p = new Properties();
		p.setProperty("servicio", String.valueOf(codServicio));
		poner(p, "dir3", remesa.getCodDir3());
		int i = 0;
		try {
			for (Enumeration<?> e = remesa.getNotificaciones(); e.hasMoreElements(); i++) {
				Notificacion n = (Notificacion) e.nextElement();
				if (n == null || n.getDestinatarios().isEmpty()) {
					throw new NotificaManagerException(3, "Notificación sin destinatarios en la remesa");
				}
				List<String> dest = new ArrayList<String>();
				for (Abonado a : n.getDestinatarios()) {
					dest.add(a.getIdAbonado());
				}
				List<notificador.services.Adjunto> adjuntos = new ArrayList<notificador.services.Adjunto>();
				if (n.getDocNotificacion() != null) {
					adjuntos.add(adjunto("notificacion-" + n.getId() + (esPdf(n.getDocNotificacion()) ? ".pdf" : ".bin"), n.getDocNotificacion()));
				}
				for (Adjunto a : n.getAdjuntos()) {
					adjuntos.add(adjunto(a.getDARCHIVO(), a.getBARCHIVO()));
				}
				String texto = n.getCuerpo() == null || n.getCuerpo().trim().isEmpty() ? n.getAsunto() : n.getCuerpo();
				String id = servicio.generadorIDNotificacion();
				int r = servicio.notificaMultiple(codServicio, dest.toArray(new String[dest.size()]), n.getAsunto(), texto, id,
						adjuntos.toArray(new notificador.services.Adjunto[adjuntos.size()]));
				if (r != 0) {
					throw new NotificaManagerException(r, servicio.estadoDescripcion(r));
				}
				String c = "notificacion." + i + ".";
				poner(p, c + "hash", n.getId() == null ? id : n.getId());
				p.setProperty(c + "id", id);
				poner(p, c + "envio", n.getIdEnvio() == null ? null : n.getIdEnvio().toString());
				poner(p, c + "expediente", n.getCodigoExpediente());
				p.setProperty(c + "destinatarios", String.join(",", dest));
			}
			p.setProperty("notificaciones", String.valueOf(i));
			return guardarRemesa(p);
		} catch (RemoteException e) {
			throw new NotificaManagerException(4, "Error del servicio de notificaciones: " + e.getMessage(), e);
		}
	}

	public List<TrNotificacionRemesa> checkRemesa(Remesa remesa, String implClass, Object... params) throws NotificaManagerException {
		return checkRemesa(remesa, params);
	}

	/**
	 * Estado de las notificaciones de una remesa: un envío por notificación, con su hash, el estado
	 * de entrega (el de su primer destinatario que ya no está pendiente, o pendiente), la fecha de
	 * ese estado y, si no se ha leído, la descripción del estado como rechazo.
	 */
	public List<TrNotificacionRemesa> checkRemesa(Remesa remesa, Object... params) throws NotificaManagerException {
		if (remesa == null) {
			throw new NotificaManagerException(2, "No se ha indicado la remesa");
		}
		Properties p = leerRemesa(remesa.getNRemesaId());
		int codServicio = Integer.parseInt(p.getProperty("servicio"));
		List<TrNotificacionEnvio> envios = new ArrayList<TrNotificacionEnvio>();
		try {
			for (int i = 0; i < Integer.parseInt(p.getProperty("notificaciones", "0")); i++) {
				String c = "notificacion." + i + ".";
				String id = p.getProperty(c + "id");
				int estado = NotificadorWS.ESTADO_PENDIENTE;
				Date fecha = null;
				for (String d : p.getProperty(c + "destinatarios").split(",")) {
					int e = servicio.notificacionEstado(codServicio, d, id);
					if (fecha == null || (estado == NotificadorWS.ESTADO_PENDIENTE && e != estado)) {
						estado = e;
						fecha = servicio.notificacionFecha(codServicio, d, id).getTime();
					}
				}
				TrNotificacionEnvio env = new TrNotificacionEnvio();
				env.setHASHNOTIF(p.getProperty(c + "hash"));
				env.setESTADO(estado);
				env.setFECHAESTADO(new Timestamp(fecha.getTime()));
				if (estado != NotificadorWS.ESTADO_PENDIENTE && estado != NotificadorWS.ESTADO_LEIDA) {
					env.setRECHAZO(servicio.estadoDescripcion(estado));
				}
				envios.add(env);
			}
		} catch (RemoteException e) {
			throw new NotificaManagerException(4, "Error del servicio de notificaciones: " + e.getMessage(), e);
		}
		TrNotificacionRemesa r = new TrNotificacionRemesa();
		r.setIDREMESA(remesa.getNRemesaId());
		r.setCODSERVICIO(p.getProperty("servicio"));
		r.setENVIOS(envios);
		List<TrNotificacionRemesa> lista = new ArrayList<TrNotificacionRemesa>();
		lista.add(r);
		return lista;
	}

	// ------------------------------------------------------------------ abonados

	public int[] obtenerEstadoAbonadosServicio(String[] abonados, String idServicio, String implClass, Object... params)
			throws NotificaManagerException {
		return obtenerEstadoAbonadosServicio(abonados, idServicio, params);
	}

	/** {@link #ABONADO_SUSCRITO} o {@link #ABONADO_NO_SUSCRITO} por cada abonado, en el orden dado. */
	public int[] obtenerEstadoAbonadosServicio(String[] abonados, String idServicio, Object... params) throws NotificaManagerException {
		int codServicio = servicio(idServicio);
		int[] estados = new int[abonados == null ? 0 : abonados.length];
		try {
			for (int i = 0; i < estados.length; i++) {
				estados[i] = servicio.checkAbonado(codServicio, abonados[i]) == NotificadorWS.ABONADO_SUSCRITO ? ABONADO_SUSCRITO
						: ABONADO_NO_SUSCRITO;
			}
		} catch (RemoteException e) {
			throw new NotificaManagerException(4, "Error del servicio de notificaciones: " + e.getMessage(), e);
		}
		return estados;
	}

	public Map<String, Abonado> obtenerAbonadosServicio(Date fecha, String idServicio, String implClass, Object... params)
			throws NotificaManagerException {
		return obtenerAbonadosServicio(fecha, idServicio, params);
	}

	/** El servicio local no da la lista de sus abonados: solo se consultan de uno en uno. */
	public Map<String, Abonado> obtenerAbonadosServicio(Date fecha, String idServicio, Object... params) throws NotificaManagerException {
		throw new NotificaManagerException(5, "El servicio de notificaciones local no da la lista de abonados");
	}

	public void solicitarAltaAbonado(Abonado abonado, FirmaAltaAbonado firma, String idServicio, String implClass, Object... params)
			throws NotificaManagerException {
		solicitarAltaAbonado(abonado, firma, idServicio, params);
	}

	/** Suscribe al abonado (por su identificador) al servicio. */
	public void solicitarAltaAbonado(Abonado abonado, FirmaAltaAbonado firma, String idServicio, Object... params)
			throws NotificaManagerException {
		if (abonado == null || abonado.getIdAbonado() == null || abonado.getIdAbonado().trim().isEmpty()) {
			throw new NotificaManagerException(3, "No se ha indicado el abonado");
		}
		try {
			servicio.altaAbonado(servicio(idServicio), abonado.getIdAbonado());
		} catch (RemoteException e) {
			throw new NotificaManagerException(4, "Error del servicio de notificaciones: " + e.getMessage(), e);
		}
	}

	// ------------------------------------------------------------------ propio de este sustituto

	/**
	 * Identificador en el servicio local de una notificación enviada, para consultarla o cambiar su
	 * estado con {@link NotificadorWS} (lo que hace el destinatario al leerla o rechazarla).
	 * 
	 * @param hash identificador de la notificación en el tramitador (hash del envío)
	 * @return identificador de la notificación en el servicio
	 * @throws NotificaManagerException si no hay ninguna remesa con esa notificación
	 */
	public String idNotificacion(String hash) throws NotificaManagerException {
		try (Stream<Path> s = Files.list(remesas)) {
			for (Path f : (Iterable<Path>) s.sorted()::iterator) {
				String nombre = f.getFileName().toString();
				if (nombre.matches("\\d+\\.properties")) {
					Properties p = leerRemesa(Integer.parseInt(nombre.substring(0, nombre.indexOf('.'))));
					for (int i = 0; i < Integer.parseInt(p.getProperty("notificaciones", "0")); i++) {
						if (p.getProperty("notificacion." + i + ".hash", "").equals(hash)) {
							return p.getProperty("notificacion." + i + ".id");
						}
					}
				}
			}
		} catch (IOException e) {
			throw new NotificaManagerException(4, "No se pueden leer las remesas: " + e.getMessage(), e);
		}
		throw new NotificaManagerException(7, "No existe la notificación " + hash);
	}

	// ------------------------------------------------------------------ almacén

	private static int servicio(String idServicio) throws NotificaManagerException {
		try {
			int s = Integer.parseInt(idServicio == null ? "" : idServicio.trim());
			if (s > 0) {
				return s;
			}
		} catch (NumberFormatException e) {
			// se informa abajo
		}
		throw new NotificaManagerException(6, "Código de servicio de notificación no válido: " + idServicio);
	}

	private static notificador.services.Adjunto adjunto(String nombre, byte[] contenido) {
		notificador.services.Adjunto a = new notificador.services.Adjunto();
		a.setNombre(nombre);
		a.setContenido(contenido);
		a.setTipoMime(esPdf(contenido) ? "application/pdf" : "application/octet-stream");
		return a;
	}

	private static boolean esPdf(byte[] b) {
		return b != null && b.length > 4 && b[0] == '%' && b[1] == 'P' && b[2] == 'D' && b[3] == 'F';
	}

	private static void poner(Properties p, String clave, String valor) {
		if (valor != null) {
			p.setProperty(clave, valor);
		}
	}

	/** Guarda la remesa con el siguiente número libre y lo devuelve. */
	private int guardarRemesa(Properties p) throws NotificaManagerException {
		try {
			while (true) {
				int id;
				try (Stream<Path> s = Files.list(remesas)) {
					id = 1 + s.map(f -> f.getFileName().toString()).filter(f -> f.matches("\\d+\\.properties"))
							.mapToInt(f -> Integer.parseInt(f.substring(0, f.indexOf('.')))).max().orElse(0);
				}
				Path f = remesas.resolve(id + ".properties");
				try {
					Files.createFile(f);
				} catch (FileAlreadyExistsException e) {
					continue;
				}
				try (OutputStream out = Files.newOutputStream(f)) {
					p.store(out, "Remesa del Notific@ local");
				}
				return id;
			}
		} catch (IOException e) {
			throw new NotificaManagerException(4, "No se puede guardar la remesa: " + e.getMessage(), e);
		}
	}

	private Properties leerRemesa(int id) throws NotificaManagerException {
		Path f = remesas.resolve(id + ".properties");
		if (id <= 0 || !Files.exists(f)) {
			throw new NotificaManagerException(7, "No existe la remesa " + id);
		}
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(f)) {
			p.load(in);
		} catch (IOException e) {
			throw new NotificaManagerException(4, "No se puede leer la remesa " + id + ": " + e.getMessage(), e);
		}
		return p;
	}
}
