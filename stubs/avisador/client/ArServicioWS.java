/*
 * Sustituto local, solo para este proyecto, del cliente externo de @visador (avisador), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package avisador.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Properties;

/**
 * Servicio de avisos local, guardado en una carpeta (ver {@link ArServicioWSServiceLocator}): cada
 * aviso es el fichero <code>avisos/&lt;hash&gt;.properties</code> con su asunto, texto, periodicidad,
 * repeticiones, fechas de inicio y fin, destinatarios (usuarios, grupos y emails: su número y
 * usuario.i, grupo.i, email.i) y estado
 * ({@value #ESTADO_CREADO} hasta que se activa, luego {@value #ESTADO_ACTIVO}). Las operaciones
 * devuelven una cadena vacía cuando los datos no valen o el aviso no existe, y lanzan
 * RemoteException cuando el almacén falla.
 */
public class ArServicioWS {

	/** Estado de un aviso recién creado. */
	public static final String ESTADO_CREADO = "CREADO";

	/** Estado de un aviso activado. */
	public static final String ESTADO_ACTIVO = "ACTIVO";

	/** Serializa los cambios de todos los clientes de la máquina virtual. */
	private static final Object CERROJO = new Object();

	private final Path carpetaAvisos;

	ArServicioWS(Path carpeta) throws IOException {
		this.carpetaAvisos = Files.createDirectories(carpeta.resolve("avisos"));
	}

	/**
	 * Crea un aviso sin destinatarios y sin activar.
	 * 
	 * @param texto mensaje del aviso
	 * @param periodicidad periodicidad (no negativa)
	 * @param fechaInicio primera fecha del aviso, o null para ya
	 * @param fechaFin última fecha del aviso, o null para sin límite
	 * @param asunto asunto del aviso
	 * @param repeticiones número de repeticiones (no negativo)
	 * @return identificador (hash) del aviso, o "" si faltan el texto o el asunto o los números no valen
	 * @throws RemoteException si el aviso no se puede guardar
	 */
	public String avisoNuevo(String texto, BigDecimal periodicidad, Calendar fechaInicio, Calendar fechaFin,
			String asunto, BigDecimal repeticiones) throws RemoteException {
		if (vacio(texto) || vacio(asunto) || negativo(periodicidad) || negativo(repeticiones)
				|| (fechaInicio != null && fechaFin != null && fechaFin.before(fechaInicio))) {
			return "";
		}
		Properties p = new Properties();
		p.setProperty("asunto", asunto);
		p.setProperty("texto", texto);
		p.setProperty("periodicidad", periodicidad == null ? "0" : periodicidad.toPlainString());
		p.setProperty("repeticiones", repeticiones == null ? "0" : repeticiones.toPlainString());
		if (fechaInicio != null) {
			p.setProperty("fechaInicio", String.valueOf(fechaInicio.getTimeInMillis()));
		}
		if (fechaFin != null) {
			p.setProperty("fechaFin", String.valueOf(fechaFin.getTimeInMillis()));
		}
		p.setProperty("fechaAlta", String.valueOf(System.currentTimeMillis()));
		p.setProperty("estado", ESTADO_CREADO);
		synchronized (CERROJO) {
			long n = System.currentTimeMillis();
			while (true) {
				String hash = "AV" + n;
				try {
					Files.createFile(fichero(hash));
					guardar(hash, p);
					return hash;
				} catch (FileAlreadyExistsException e) {
					n++;
				} catch (IOException e) {
					throw new RemoteException("No se puede guardar el aviso", e);
				}
			}
		}
	}

	/**
	 * @param usuario usuario destinatario
	 * @param hash identificador del aviso
	 * @return el identificador del aviso, o "" si falta el usuario o el aviso no existe
	 * @throws RemoteException si el aviso no se puede guardar
	 */
	public String avisoAnadeUsuario(String usuario, String hash) throws RemoteException {
		return anadir("usuario", usuario, hash);
	}

	/**
	 * @param grupo grupo destinatario
	 * @param hash identificador del aviso
	 * @return el identificador del aviso, o "" si falta el grupo o el aviso no existe
	 * @throws RemoteException si el aviso no se puede guardar
	 */
	public String avisoAnadeGrupo(String grupo, String hash) throws RemoteException {
		return anadir("grupo", grupo, hash);
	}

	/**
	 * @param email dirección de correo destinataria
	 * @param hash identificador del aviso
	 * @return el identificador del aviso, o "" si la dirección no es de correo o el aviso no existe
	 * @throws RemoteException si el aviso no se puede guardar
	 */
	public String avisoAnadeEmail(String email, String hash) throws RemoteException {
		if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return "";
		}
		return anadir("email", email, hash);
	}

	/**
	 * Activa un aviso.
	 * 
	 * @param hash identificador del aviso
	 * @return el estado {@value #ESTADO_ACTIVO}, o "" si el aviso no existe
	 * @throws RemoteException si el aviso no se puede guardar
	 */
	public String avisoEstadoActivacion(String hash) throws RemoteException {
		synchronized (CERROJO) {
			Properties p = cargar(hash);
			if (p == null) {
				return "";
			}
			if (!ESTADO_ACTIVO.equals(p.getProperty("estado"))) {
				p.setProperty("estado", ESTADO_ACTIVO);
				p.setProperty("fechaActivacion", String.valueOf(System.currentTimeMillis()));
				guardar(hash, p);
			}
			return ESTADO_ACTIVO;
		}
	}

	private String anadir(String tipo, String valor, String hash) throws RemoteException {
		if (vacio(valor)) {
			return "";
		}
		synchronized (CERROJO) {
			Properties p = cargar(hash);
			if (p == null) {
				return "";
			}
			int n = Integer.parseInt(p.getProperty(tipo + "s", "0"));
			for (int i = 0; i < n; i++) {
				if (valor.trim().equals(p.getProperty(tipo + "." + i))) {
					return hash;
				}
			}
			p.setProperty(tipo + "." + n, valor.trim());
			p.setProperty(tipo + "s", String.valueOf(n + 1));
			guardar(hash, p);
			return hash;
		}
	}

	/** Fichero de un aviso, o null si el identificador no puede ser de este almacén. */
	private Path fichero(String hash) {
		return hash == null || !hash.matches("[A-Za-z0-9_-]+") ? null : carpetaAvisos.resolve(hash + ".properties");
	}

	private Properties cargar(String hash) throws RemoteException {
		Path f = fichero(hash);
		if (f == null || !Files.exists(f)) {
			return null;
		}
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(f)) {
			p.load(in);
		} catch (IOException e) {
			throw new RemoteException("No se puede leer el aviso " + hash, e);
		}
		return p;
	}

	private void guardar(String hash, Properties p) throws RemoteException {
		try {
			Path tmp = Files.createTempFile(carpetaAvisos, "aviso", ".tmp");
			try (OutputStream out = Files.newOutputStream(tmp)) {
				p.store(out, "Aviso del servicio de avisos local");
			}
			Files.move(tmp, fichero(hash), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			throw new RemoteException("No se puede guardar el aviso " + hash, e);
		}
	}

	private static boolean negativo(BigDecimal n) {
		return n != null && n.signum() < 0;
	}

	private static boolean vacio(String s) {
		return s == null || s.trim().isEmpty();
	}
}
