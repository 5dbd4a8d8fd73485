/*
 * Sustituto local, solo para este proyecto, del cliente externo de Notific@ (notificador), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package notificador.services;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import notificador.exception.NtException;

/**
 * Servicio de notificaciones local, guardado en una carpeta (ver {@link NotificadorWSServiceLocator}).
 * <ul>
 * <li><code>abonados/&lt;servicio&gt;.txt</code>: abonados suscritos a cada servicio, uno por línea.</li>
 * <li><code>notificaciones/&lt;id&gt;/notificacion.properties</code>: servicio, asunto, texto, fecha de
 * envío, destinatarios y, por cada destinatario, su estado de entrega y la fecha de ese estado; y los
 * datos de los adjuntos, cuyo contenido está en <code>adjunto-&lt;n&gt;.bin</code>.</li>
 * </ul>
 * Una notificación nace pendiente ({@link #ESTADO_PENDIENTE}) para cada destinatario; el estado se
 * cambia con {@link #cambiarEstado(int, String, String, int)} (lo que en el servicio real hace el
 * destinatario al leerla o rechazarla, o el servicio al caducar) y se lee con
 * {@link #notificacionEstado(int, String, String)} y {@link #notificacionFecha(int, String, String)}.
 * Los códigos de estado de entrega y los de resultado de {@link #notificaMultiple} se describen con
 * {@link #estadoDescripcion(int)}.
 */
public class NotificadorWS {

	/** Puesta a disposición del destinatario y aún sin leer. */
	public static final int ESTADO_PENDIENTE = 0;
	/** Rechazada por el destinatario. */
	public static final int ESTADO_RECHAZADA = 1;
	/** Caducada sin ser leída. */
	public static final int ESTADO_CADUCADA = 2;
	/** No se pudo poner a disposición del destinatario. */
	public static final int ESTADO_ERROR_ENTREGA = 3;
	/** Leída por el destinatario. */
	public static final int ESTADO_LEIDA = 5;

	/** Resultado de notificaMultiple: faltan servicio, destinatarios, asunto o texto. */
	public static final int RESULTADO_FALTAN_DATOS = 10;
	/** Resultado de notificaMultiple: identificador no generado por el servicio o ya usado. */
	public static final int RESULTADO_ID_NO_VALIDO = 11;
	/** Resultado de notificaMultiple: algún destinatario no está suscrito al servicio. */
	public static final int RESULTADO_NO_ABONADO = 12;
	/** Resultado de notificaMultiple: algún adjunto no tiene nombre o contenido. */
	public static final int RESULTADO_ADJUNTO_VACIO = 13;

	/** Resultado de checkAbonado: suscrito al servicio. */
	public static final int ABONADO_SUSCRITO = 0;
	/** Resultado de checkAbonado: no suscrito al servicio. */
	public static final int ABONADO_NO_SUSCRITO = 1;
	/** Resultado de checkAbonado: identificador de abonado vacío. */
	public static final int ABONADO_VACIO = 2;

	private static final String FICHERO = "notificacion.properties";

	/** Serializa los cambios de todos los clientes de la máquina virtual. */
	private static final Object CERROJO = new Object();

	private final Path carpetaAbonados;

	private final Path carpetaNotificaciones;

	NotificadorWS(Path carpeta) throws IOException {
		this.carpetaAbonados = Files.createDirectories(carpeta.resolve("abonados"));
		this.carpetaNotificaciones = Files.createDirectories(carpeta.resolve("notificaciones"));
	}

	// ------------------------------------------------------------------ abonados

	/**
	 * Relee la lista de abonados de un servicio.
	 * 
	 * @param servicio código del servicio
	 * @return número de abonados suscritos
	 * @throws RemoteException si el código no es válido o la lista no se puede leer
	 */
	public int checkServicioAbonados(int servicio) throws RemoteException {
		return abonados(servicio).size();
	}

	/**
	 * @param servicio código del servicio
	 * @param abonado identificador fiscal del abonado
	 * @return {@link #ABONADO_SUSCRITO}, {@link #ABONADO_NO_SUSCRITO} o {@link #ABONADO_VACIO}
	 * @throws RemoteException si el código no es válido o la lista no se puede leer
	 */
	public int checkAbonado(int servicio, String abonado) throws RemoteException {
		String a = normalizar(abonado);
		if (a.isEmpty()) {
			return ABONADO_VACIO;
		}
		return abonados(servicio).contains(a) ? ABONADO_SUSCRITO : ABONADO_NO_SUSCRITO;
	}

	/**
	 * @param codigo resultado de checkAbonado
	 * @return su descripción
	 */
	public String estadoAbonadoDescripcion(int codigo) throws RemoteException {
		switch (codigo) {
		case ABONADO_SUSCRITO:
			return "Suscrito al servicio.";
		case ABONADO_NO_SUSCRITO:
			return "No está suscrito al servicio.";
		case ABONADO_VACIO:
			return "Identificador de abonado vacío.";
		default:
			return "Código de abonado desconocido (" + codigo + ").";
		}
	}

	/**
	 * Suscribe un abonado a un servicio (propio de este sustituto: en el servicio real se suscribe el
	 * ciudadano).
	 * 
	 * @param servicio código del servicio
	 * @param abonado identificador fiscal
	 * @throws RemoteException si faltan datos o la lista no se puede guardar
	 */
	public void altaAbonado(int servicio, String abonado) throws RemoteException {
		cambiarAbonado(servicio, abonado, true);
	}

	/**
	 * Da de baja a un abonado de un servicio (propio de este sustituto).
	 * 
	 * @param servicio código del servicio
	 * @param abonado identificador fiscal
	 * @throws RemoteException si faltan datos o la lista no se puede guardar
	 */
	public void bajaAbonado(int servicio, String abonado) throws RemoteException {
		cambiarAbonado(servicio, abonado, false);
	}

	private void cambiarAbonado(int servicio, String abonado, boolean alta) throws RemoteException {
		String a = normalizar(abonado);
		if (a.isEmpty()) {
			throw new NtException("Identificador de abonado vacío.");
		}
		synchronized (CERROJO) {
			Set<String> lista = abonados(servicio);
			if (alta ? lista.add(a) : lista.remove(a)) {
				try {
					Path tmp = Files.createTempFile(carpetaAbonados, "abonados", ".tmp");
					Files.write(tmp, lista, StandardCharsets.UTF_8);
					Files.move(tmp, carpetaAbonados.resolve(servicio + ".txt"), StandardCopyOption.REPLACE_EXISTING,
							StandardCopyOption.ATOMIC_MOVE);
				} catch (IOException e) {
					throw new NtException("No se puede guardar la lista de abonados del servicio " + servicio, e);
				}
			}
		}
	}

	private Set<String> abonados(int servicio) throws NtException {
		if (servicio <= 0) {
			throw new NtException("Código de servicio no válido: " + servicio);
		}
		Set<String> lista = new LinkedHashSet<String>();
		Path f = carpetaAbonados.resolve(servicio + ".txt");
		try {
			if (Files.exists(f)) {
				for (String linea : Files.readAllLines(f, StandardCharsets.UTF_8)) {
					if (!normalizar(linea).isEmpty()) {
						lista.add(normalizar(linea));
					}
				}
			}
		} catch (IOException e) {
			throw new NtException("No se puede leer la lista de abonados del servicio " + servicio, e);
		}
		return lista;
	}

	// ------------------------------------------------------------------ notificaciones

	/**
	 * Reserva un identificador de notificación nuevo, que solo se puede usar en un envío.
	 * 
	 * @return el identificador
	 * @throws RemoteException si el almacén no admite la reserva
	 */
	public String generadorIDNotificacion() throws RemoteException {
		synchronized (CERROJO) {
			long n = System.currentTimeMillis();
			while (true) {
				String id = "NT" + n;
				try {
					Files.createDirectory(carpetaNotificaciones.resolve(id));
					return id;
				} catch (FileAlreadyExistsException e) {
					n++;
				} catch (IOException e) {
					throw new NtException("No se puede reservar un identificador de notificación", e);
				}
			}
		}
	}

	/**
	 * Pone una notificación con sus adjuntos a disposición de varios destinatarios, todos suscritos
	 * al servicio. Cada destinatario queda en estado pendiente.
	 * 
	 * @param servicio código del servicio
	 * @param destinatarios identificadores fiscales (se quitan repetidos)
	 * @param asunto asunto
	 * @param texto cuerpo
	 * @param idNotificacion identificador dado por {@link #generadorIDNotificacion()} y aún sin usar
	 * @param adjuntos documentos adjuntos (puede no haber)
	 * @return 0 si se ha registrado; si no, uno de los códigos RESULTADO_*
	 * @throws RemoteException si el almacén falla
	 */
	public int notificaMultiple(int servicio, String[] destinatarios, String asunto, String texto,
			String idNotificacion, Adjunto[] adjuntos) throws RemoteException {
		if (servicio <= 0 || destinatarios == null || destinatarios.length == 0 || vacio(asunto) || vacio(texto)) {
			return RESULTADO_FALTAN_DATOS;
		}
		Set<String> dest = new LinkedHashSet<String>();
		for (String d : destinatarios) {
			if (normalizar(d).isEmpty()) {
				return RESULTADO_FALTAN_DATOS;
			}
			dest.add(normalizar(d));
		}
		if (adjuntos != null) {
			for (Adjunto a : adjuntos) {
				if (a == null || vacio(a.getNombre()) || a.getContenido() == null || a.getContenido().length == 0) {
					return RESULTADO_ADJUNTO_VACIO;
				}
			}
		}
		synchronized (CERROJO) {
			Path carpeta = carpetaNotificacion(idNotificacion);
			if (carpeta == null || !Files.isDirectory(carpeta) || Files.exists(carpeta.resolve(FICHERO))) {
				return RESULTADO_ID_NO_VALIDO;
			}
			if (!abonados(servicio).containsAll(dest)) {
				return RESULTADO_NO_ABONADO;
			}
			String ahora = String.valueOf(System.currentTimeMillis());
			Properties p = new Properties();
			p.setProperty("servicio", String.valueOf(servicio));
			p.setProperty("asunto", asunto);
			p.setProperty("texto", texto);
			p.setProperty("fechaEnvio", ahora);
			p.setProperty("destinatarios", String.valueOf(dest.size()));
			int i = 0;
			for (String d : dest) {
				p.setProperty("destinatario." + i, d);
				p.setProperty("estado." + i, String.valueOf(ESTADO_PENDIENTE));
				p.setProperty("fechaEstado." + i, ahora);
				i++;
			}
			int n = adjuntos == null ? 0 : adjuntos.length;
			p.setProperty("adjuntos", String.valueOf(n));
			try {
				for (int j = 0; j < n; j++) {
					p.setProperty("adjunto." + j + ".nombre", adjuntos[j].getNombre());
					if (adjuntos[j].getTipoMime() != null) {
						p.setProperty("adjunto." + j + ".tipoMime", adjuntos[j].getTipoMime());
					}
					if (adjuntos[j].getHash() != null) {
						p.setProperty("adjunto." + j + ".hash", adjuntos[j].getHash());
					}
					Files.write(carpeta.resolve("adjunto-" + j + ".bin"), adjuntos[j].getContenido());
				}
				// La ficha se escribe la última: su presencia marca la notificación como enviada.
				guardar(carpeta, p);
			} catch (IOException e) {
				throw new NtException("No se puede guardar la notificación " + idNotificacion, e);
			}
			return 0;
		}
	}

	/**
	 * @param servicio código del servicio de la notificación
	 * @param interesado identificador fiscal de un destinatario
	 * @param idNotificacion identificador de la notificación
	 * @return estado de entrega para ese destinatario (ESTADO_*)
	 * @throws RemoteException si la notificación no existe, no es del servicio o no va al interesado
	 */
	public int notificacionEstado(int servicio, String interesado, String idNotificacion) throws RemoteException {
		Properties p = cargar(idNotificacion);
		return Integer.parseInt(p.getProperty("estado." + indice(p, servicio, interesado, idNotificacion)));
	}

	/**
	 * @param servicio código del servicio de la notificación
	 * @param interesado identificador fiscal de un destinatario
	 * @param idNotificacion identificador de la notificación
	 * @return fecha en que la notificación tomó su estado actual para ese destinatario
	 * @throws RemoteException si la notificación no existe, no es del servicio o no va al interesado
	 */
	public Calendar notificacionFecha(int servicio, String interesado, String idNotificacion) throws RemoteException {
		Properties p = cargar(idNotificacion);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Long.parseLong(p.getProperty("fechaEstado." + indice(p, servicio, interesado, idNotificacion))));
		return c;
	}

	/**
	 * @param codigo estado de entrega (ESTADO_*) o resultado de notificaMultiple (RESULTADO_*)
	 * @return su descripción
	 */
	public String estadoDescripcion(int codigo) throws RemoteException {
		switch (codigo) {
		case ESTADO_PENDIENTE:
			return "Pendiente: puesta a disposición del destinatario y sin leer.";
		case ESTADO_RECHAZADA:
			return "Rechazada por el destinatario.";
		case ESTADO_CADUCADA:
			return "Caducada: venció el plazo sin que el destinatario la leyera.";
		case ESTADO_ERROR_ENTREGA:
			return "Error al poner la notificación a disposición del destinatario.";
		case ESTADO_LEIDA:
			return "Leída por el destinatario.";
		case RESULTADO_FALTAN_DATOS:
			return "Faltan datos de la notificación: servicio, destinatarios, asunto o texto.";
		case RESULTADO_ID_NO_VALIDO:
			return "El identificador de la notificación no lo ha generado el servicio o ya se ha usado.";
		case RESULTADO_NO_ABONADO:
			return "Algún destinatario no está suscrito al servicio.";
		case RESULTADO_ADJUNTO_VACIO:
			return "Algún adjunto no tiene nombre o contenido.";
		default:
			return "Código desconocido (" + codigo + ").";
		}
	}

	/**
	 * Cambia el estado de entrega de una notificación para un destinatario y anota la fecha (propio
	 * de este sustituto: en el servicio real lo cambian la lectura, el rechazo o la caducidad).
	 * 
	 * @param servicio código del servicio de la notificación
	 * @param interesado identificador fiscal del destinatario
	 * @param idNotificacion identificador de la notificación
	 * @param estado nuevo estado (ESTADO_*)
	 * @throws RemoteException si el estado no es válido, la notificación no existe, no es del
	 *             servicio o no va al interesado
	 */
	public void cambiarEstado(int servicio, String interesado, String idNotificacion, int estado) throws RemoteException {
		if (estado != ESTADO_PENDIENTE && estado != ESTADO_RECHAZADA && estado != ESTADO_CADUCADA
				&& estado != ESTADO_ERROR_ENTREGA && estado != ESTADO_LEIDA) {
			throw new NtException("Estado de notificación no válido: " + estado);
		}
		synchronized (CERROJO) {
			Properties p = cargar(idNotificacion);
			int i = indice(p, servicio, interesado, idNotificacion);
			p.setProperty("estado." + i, String.valueOf(estado));
			p.setProperty("fechaEstado." + i, String.valueOf(System.currentTimeMillis()));
			try {
				guardar(carpetaNotificacion(idNotificacion), p);
			} catch (IOException e) {
				throw new NtException("No se puede guardar la notificación " + idNotificacion, e);
			}
		}
	}

	/**
	 * Ficha guardada de una notificación (propio de este sustituto): servicio, asunto, texto,
	 * fechaEnvio y, para i desde 0, destinatario.i, estado.i, fechaEstado.i (milisegundos) y
	 * adjunto.i.nombre / tipoMime / hash.
	 * 
	 * @param idNotificacion identificador de la notificación
	 * @return copia de la ficha
	 * @throws RemoteException si la notificación no existe
	 */
	public Properties notificacionDatos(String idNotificacion) throws RemoteException {
		Properties copia = new Properties();
		copia.putAll(cargar(idNotificacion));
		return copia;
	}

	/**
	 * Adjuntos guardados de una notificación, con su contenido (propio de este sustituto).
	 * 
	 * @param idNotificacion identificador de la notificación
	 * @return adjuntos, en el orden del envío
	 * @throws RemoteException si la notificación no existe o un adjunto no se puede leer
	 */
	public Adjunto[] notificacionAdjuntos(String idNotificacion) throws RemoteException {
		Properties p = cargar(idNotificacion);
		Path carpeta = carpetaNotificacion(idNotificacion);
		List<Adjunto> lista = new ArrayList<Adjunto>();
		try {
			for (int j = 0; j < Integer.parseInt(p.getProperty("adjuntos", "0")); j++) {
				Adjunto a = new Adjunto();
				a.setNombre(p.getProperty("adjunto." + j + ".nombre"));
				a.setTipoMime(p.getProperty("adjunto." + j + ".tipoMime"));
				a.setHash(p.getProperty("adjunto." + j + ".hash"));
				a.setContenido(Files.readAllBytes(carpeta.resolve("adjunto-" + j + ".bin")));
				lista.add(a);
			}
		} catch (IOException e) {
			throw new NtException("No se pueden leer los adjuntos de la notificación " + idNotificacion, e);
		}
		return lista.toArray(new Adjunto[lista.size()]);
	}

	// ------------------------------------------------------------------ almacén

	/** Carpeta de una notificación, o null si el identificador no puede ser de este almacén. */
	private Path carpetaNotificacion(String id) {
		return id == null || !id.matches("[A-Za-z0-9_-]+") ? null : carpetaNotificaciones.resolve(id);
	}

	private Properties cargar(String id) throws NtException {
		Path carpeta = carpetaNotificacion(id);
		if (carpeta == null || !Files.exists(carpeta.resolve(FICHERO))) {
			throw new NtException("No existe la notificación " + id);
		}
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(carpeta.resolve(FICHERO))) {
			p.load(in);
		} catch (IOException e) {
			throw new NtException("No se puede leer la notificación " + id, e);
		}
		return p;
	}

	private static void guardar(Path carpeta, Properties p) throws IOException {
		Path tmp = Files.createTempFile(carpeta, "notificacion", ".tmp");
		try (OutputStream out = Files.newOutputStream(tmp)) {
			p.store(out, "Notificación del servicio de notificaciones local");
		}
		Files.move(tmp, carpeta.resolve(FICHERO), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	/** Posición del interesado entre los destinatarios, comprobando antes el servicio. */
	private static int indice(Properties p, int servicio, String interesado, String id) throws NtException {
		if (!String.valueOf(servicio).equals(p.getProperty("servicio"))) {
			throw new NtException("La notificación " + id + " no es del servicio " + servicio);
		}
		String buscado = normalizar(interesado);
		for (int i = 0; i < Integer.parseInt(p.getProperty("destinatarios", "0")); i++) {
			if (buscado.equals(p.getProperty("destinatario." + i))) {
				return i;
			}
		}
		throw new NtException("La notificación " + id + " no va dirigida a " + interesado);
	}

	private static String normalizar(String identificador) {
		return identificador == null ? "" : identificador.trim().toUpperCase(Locale.ROOT);
	}

	private static boolean vacio(String s) {
		return s == null || s.trim().isEmpty();
	}
}
