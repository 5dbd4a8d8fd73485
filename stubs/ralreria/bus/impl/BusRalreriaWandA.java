/*
 * Sustituto local, solo para este proyecto, de la implementación del bus Trew@/w@ndA
 * (ralreria.bus.impl.BusRalreriaWandA), que ningún registro de paquetes sirve. No es la biblioteca
 * original: ofrece solo lo que el proyecto usa.
 */
package ralreria.bus.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.configuration.Configuration;

import local.CarpetaLocal;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.comp.bus.BusRalreria;
import ralreria.comp.bus.BusRalreriaException;
import ralreria.comp.core.Phase;
import ralreria.comp.core.Record;
import ralreria.comp.core.User;

/**
 * Bus w@ndA local: guarda los expedientes y los implicados que se le informan en carpetas de esta
 * máquina, uno por fichero (el objeto serializado). Los expedientes van en la carpeta de la dirección
 * <code>bustrewa.&lt;impl&gt;.url.record</code>, identificados por tramitador y expediente; los
 * implicados, en la de <code>bustrewa.&lt;impl&gt;.url.involved</code>, por su CIW@, que el bus asigna
 * al darlos de alta. Una dirección <code>file:</code> es la carpeta; una http o https de bucle local
 * nombra <code>raíz/máquina_puerto/tramos/de/la/ruta</code>, donde la raíz es la propiedad del sistema
 * {@value #PROPIEDAD_CARPETA} o, si no está, <code>java.io.tmpdir/bus-local</code>.
 * <p>
 * Como el bus real, rechaza dar de alta un expediente que ya existe y operar sobre expedientes,
 * implicados o fases que no tiene.
 */
public class BusRalreriaWandA implements BusRalreria, Serializable {

	private static final long serialVersionUID = 1L;

	/** Propiedad del sistema con la carpeta raíz de los almacenes de direcciones http. */
	public static final String PROPIEDAD_CARPETA = "bus.almacen";

	private static final String ESTADO_FASE_CERRADA = "EF02";

	private final Path expedientes;
	private final Path implicados;
	private transient TrAPIUI apiUI;

	/**
	 * @param configuracion configuración del bus (claves bustrewa.*)
	 * @throws BusRalreriaException si las direcciones no son locales o las carpetas no se pueden usar
	 */
	public BusRalreriaWandA(Configuration configuracion) throws BusRalreriaException {
		String impl = configuracion.getString("bustrewa.impl", "wanda");
		try {
			expedientes = carpeta(configuracion.getString("bustrewa." + impl + ".url.record"));
			implicados = carpeta(configuracion.getString("bustrewa." + impl + ".url.involved"));
			Files.createDirectories(expedientes);
			Files.createDirectories(implicados);
		} catch (IOException e) {
			throw new BusRalreriaException(e);
		}
	}

	private static Path carpeta(String direccion) throws IOException {
		if (direccion == null || direccion.trim().isEmpty()) {
			throw new IOException("No se ha indicado la dirección del bus");
		}
		return CarpetaLocal.carpeta(new URL(direccion.trim()), PROPIEDAD_CARPETA, "bus-local", "bus");
	}

	public void setApiUI(TrAPIUI api) {
		this.apiUI = api;
	}

	// ------------------------------------------------------------------ implicados

	public synchronized void createInvolved(List<User> list) throws BusRalreriaException {
		if (list == null) {
			return;
		}
		for (User user : list) {
			if (user.getId() == null || user.getId().isEmpty()) {
				// El bus asigna el CIW@ del implicado nuevo
				user.setId("CIWA" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase(Locale.ROOT));
			}
			escribir(implicados, user.getId(), user);
		}
	}

	public User getInvolved(String idUser) throws BusRalreriaException {
		return (User) leer(implicados, idUser);
	}

	public synchronized void modifyInvolved(User user) throws BusRalreriaException {
		leer(implicados, user.getId());
		escribir(implicados, user.getId(), user);
	}

	public synchronized void deleteInvolved(String userId) throws BusRalreriaException {
		borrar(implicados, userId);
	}

	// ------------------------------------------------------------------ expedientes

	public Record getRecord(String recordId, String userId, List<User> attributes) throws BusRalreriaException {
		return (Record) leer(expedientes, clave(userId, recordId));
	}

	public synchronized void createRecord(Record record) throws BusRalreriaException {
		String clave = clave(tramitador(record), record.getId());
		if (existe(expedientes, clave)) {
			throw new BusRalreriaException(1, "El expediente " + record.getId() + " ya existe en el bus");
		}
		escribir(expedientes, clave, record);
	}

	public synchronized void deleteRecord(String recordId, String userId) throws BusRalreriaException {
		borrar(expedientes, clave(userId, recordId));
	}

	public synchronized void modifyRecord(Record record) throws BusRalreriaException {
		String clave = clave(tramitador(record), record.getId());
		Record anterior = (Record) leer(expedientes, clave);
		if (record.getInvolved() == null) {
			record.setInvolved(anterior.getInvolved());
		}
		if (record.getPhases() == null) {
			record.setPhases(anterior.getPhases());
		}
		escribir(expedientes, clave, record);
	}

	public synchronized void createInvolvedRecord(String recordId, String userId, List<User> attributes) throws BusRalreriaException {
		modifyInvolvedRecord(recordId, userId, attributes);
	}

	public synchronized void deleteInvolvedRecord(String recordId, String userId, List<User> attributes) throws BusRalreriaException {
		Record r = getRecord(recordId, userId, null);
		List<User> lista = r.getInvolved() != null ? new ArrayList<User>(r.getInvolved()) : new ArrayList<User>();
		for (User u : attributes) {
			lista.removeIf(x -> x.getId() != null && x.getId().equals(u.getId()));
		}
		r.setInvolved(lista);
		escribir(expedientes, clave(userId, recordId), r);
	}

	public synchronized void modifyInvolvedRecord(String recordId, String userId, List<User> attributes) throws BusRalreriaException {
		Record r = getRecord(recordId, userId, null);
		List<User> lista = r.getInvolved() != null ? new ArrayList<User>(r.getInvolved()) : new ArrayList<User>();
		if (attributes != null) {
			for (User u : attributes) {
				lista.removeIf(x -> x.getId() != null && x.getId().equals(u.getId()));
				lista.add(u);
			}
		}
		r.setInvolved(lista);
		escribir(expedientes, clave(userId, recordId), r);
	}

	// ------------------------------------------------------------------ fases

	public synchronized void openPhase(String recordId, String userId, List<Phase> phases) throws BusRalreriaException {
		Record r = getRecord(recordId, userId, null);
		List<Phase> lista = r.getPhases() != null ? new ArrayList<Phase>(r.getPhases()) : new ArrayList<Phase>();
		for (Phase f : phases) {
			lista.removeIf(x -> x.getPhaseId() != null && x.getPhaseId().equals(f.getPhaseId()));
			lista.add(f);
		}
		r.setPhases(lista);
		escribir(expedientes, clave(userId, recordId), r);
	}

	public synchronized void deletePhase(String recordId, String userId, List<Phase> phases) throws BusRalreriaException {
		Record r = getRecord(recordId, userId, null);
		List<Phase> lista = r.getPhases() != null ? new ArrayList<Phase>(r.getPhases()) : new ArrayList<Phase>();
		for (Phase f : phases) {
			if (!lista.removeIf(x -> x.getPhaseId() != null && x.getPhaseId().equals(f.getPhaseId()))) {
				throw new BusRalreriaException(2, "El expediente " + recordId + " no tiene la fase " + f.getPhaseId());
			}
		}
		r.setPhases(lista);
		escribir(expedientes, clave(userId, recordId), r);
	}

	public synchronized void closePhase(String recordId, String userId, List<Phase> phases) throws BusRalreriaException {
		Record r = getRecord(recordId, userId, null);
		List<Phase> lista = r.getPhases() != null ? new ArrayList<Phase>(r.getPhases()) : new ArrayList<Phase>();
		for (Phase f : phases) {
			lista.removeIf(x -> x.getPhaseId() != null && x.getPhaseId().equals(f.getPhaseId()));
			if (f.getStatus() == null) {
				f.setStatus(ESTADO_FASE_CERRADA);
			}
			lista.add(f);
		}
		r.setPhases(lista);
		escribir(expedientes, clave(userId, recordId), r);
	}

	// ---------------------------------------------------------------------------------------------

	private static String tramitador(Record record) {
		Object t = record.getProperties() != null ? record.getProperties().get("TRAMITATOR_ID") : null;
		return t != null ? t.toString() : null;
	}

	private static String clave(String tramitador, String id) throws BusRalreriaException {
		if (id == null || id.isEmpty()) {
			throw new BusRalreriaException(3, "Falta el identificador del expediente");
		}
		return (tramitador != null ? tramitador : "") + "_" + id;
	}

	private static Path fichero(Path carpeta, String id) throws BusRalreriaException {
		if (id == null || id.isEmpty() || id.indexOf('/') >= 0 || id.indexOf('\\') >= 0 || id.startsWith(".")) {
			throw new BusRalreriaException(4, "Identificador no válido: " + id);
		}
		return carpeta.resolve(id + ".ser");
	}

	private static boolean existe(Path carpeta, String id) throws BusRalreriaException {
		return Files.exists(fichero(carpeta, id));
	}

	private static Object leer(Path carpeta, String id) throws BusRalreriaException {
		Path f = fichero(carpeta, id);
		if (!Files.exists(f)) {
			throw new BusRalreriaException(5, "No existe en el bus: " + id);
		}
		try (InputStream in = Files.newInputStream(f); ObjectInputStream o = new ObjectInputStream(in)) {
			return o.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new BusRalreriaException(e);
		}
	}

	private static void escribir(Path carpeta, String id, Serializable valor) throws BusRalreriaException {
		try (OutputStream out = Files.newOutputStream(fichero(carpeta, id)); ObjectOutputStream o = new ObjectOutputStream(out)) {
			o.writeObject(valor);
		} catch (IOException e) {
			throw new BusRalreriaException(e);
		}
	}

	private static void borrar(Path carpeta, String id) throws BusRalreriaException {
		try {
			if (!Files.deleteIfExists(fichero(carpeta, id))) {
				throw new BusRalreriaException(5, "No existe en el bus: " + id);
			}
		} catch (IOException e) {
			throw new BusRalreriaException(e);
		}
	}
}
