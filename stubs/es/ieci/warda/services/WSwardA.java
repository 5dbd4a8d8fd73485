/*
 * Sustituto local, solo para este proyecto, del cliente externo de W@rDA (es.ieci.warda), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.ieci.warda.services;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.axis.AxisFault;

import es.ieci.warda.Anexo;
import es.ieci.warda.BusObject;
import es.ieci.warda.Documento;
import es.ieci.warda.Firma;
import es.ieci.warda.Interesado;

/**
 * Registro de documentos local, guardado en una carpeta (ver {@link WSwardAServiceLocator}). Cada
 * documento es la carpeta <code>documentos/&lt;id&gt;</code>, con:
 * <ul>
 * <li><code>documento.properties</code>: datos de cabecera, autor (usuario de la llamada que lo creó)
 * e interesados;</li>
 * <li><code>anexo-&lt;n&gt;.properties</code> y <code>anexo-&lt;n&gt;.bin</code>: nombre y contenido de
 * cada anexo, con los datos de sus firmas, cuya firma PKCS#7 está en
 * <code>anexo-&lt;n&gt;-firma-&lt;k&gt;.p7</code>.</li>
 * </ul>
 * El identificador de un anexo es <code>&lt;id del documento&gt;-&lt;n&gt;</code> y el de una firma
 * <code>&lt;id del anexo&gt;-F&lt;k&gt;</code>. Los errores llegan como AxisFault con dos detalles:
 * el código (WD-xx) y el mensaje.
 */
public class WSwardA {

	private static final String FICHA = "documento.properties";

	/** Serializa los cambios de todos los clientes de la máquina virtual. */
	private static final Object CERROJO = new Object();

	private final Path carpetaDocumentos;

	WSwardA(Path carpeta) throws IOException {
		this.carpetaDocumentos = Files.createDirectories(carpeta.resolve("documentos"));
	}

	/**
	 * Crea la cabecera de un documento nuevo, sin anexos.
	 * 
	 * @return identificador del documento
	 * @throws RemoteException (AxisFault) si falta la cabecera de la llamada o el almacén falla
	 */
	public String crearDocumentoCabecera(BusObject busObject, String idOrganismo, String unidadProductora,
			Calendar fechaCreacion, String tipo, String estado, String reutilizable, String version,
			String tipoProcedimiento, String numeroExpediente, String descripcionExpediente,
			Interesado[] interesados) throws RemoteException {
		comprobarLlamada(busObject);
		Properties p = new Properties();
		poner(p, "idOrganismo", idOrganismo);
		poner(p, "unidadProductora", unidadProductora);
		poner(p, "fechaCreacion", String.valueOf((fechaCreacion != null ? fechaCreacion : Calendar.getInstance()).getTimeInMillis()));
		poner(p, "autor", busObject.getUsuario());
		cabecera(p, estado, reutilizable, version, tipoProcedimiento, numeroExpediente, descripcionExpediente, interesados);
		poner(p, "tipo", tipo);
		synchronized (CERROJO) {
			long n = System.currentTimeMillis();
			while (true) {
				String id = "WD" + n;
				try {
					Path carpeta = Files.createDirectory(carpetaDocumentos.resolve(id));
					guardar(carpeta.resolve(FICHA), p);
					return id;
				} catch (FileAlreadyExistsException e) {
					n++;
				} catch (IOException e) {
					throw fallo("WD-09", "No se puede guardar el documento: " + e.getMessage());
				}
			}
		}
	}

	/**
	 * @return la cabecera del documento con sus interesados y sus anexos (con sus firmas; sin el
	 *         contenido de los anexos, que da consultarDocumentoAnexoBA)
	 * @throws RemoteException (AxisFault) si el documento no existe o el almacén falla
	 */
	public Documento consultarDocumentoCabecera(BusObject busObject, String idDocumento) throws RemoteException {
		comprobarLlamada(busObject);
		synchronized (CERROJO) {
			Path carpeta = carpetaDocumento(idDocumento);
			Properties p = leer(carpeta.resolve(FICHA));
			Documento d = new Documento();
			d.setId(idDocumento);
			d.setIdOrganismo(p.getProperty("idOrganismo"));
			d.setUnidadProductora(p.getProperty("unidadProductora"));
			d.setFechaCreacion(fecha(p.getProperty("fechaCreacion")));
			d.setTipo(p.getProperty("tipo"));
			d.setEstado(p.getProperty("estado"));
			d.setReutilizable(p.getProperty("reutilizable"));
			d.setVersion(p.getProperty("version"));
			d.setCodigoProcedimiento(p.getProperty("codigoProcedimiento"));
			d.setNumeroExpediente(p.getProperty("numeroExpediente"));
			d.setDescripcionExpediente(p.getProperty("descripcionExpediente"));
			d.setAutor(p.getProperty("autor"));
			Interesado[] inte = new Interesado[Integer.parseInt(p.getProperty("interesados", "0"))];
			for (int i = 0; i < inte.length; i++) {
				inte[i] = new Interesado();
				inte[i].setCiwa(p.getProperty("interesado." + i + ".ciwa"));
				inte[i].setNif(p.getProperty("interesado." + i + ".nif"));
				inte[i].setNombre(p.getProperty("interesado." + i + ".nombre"));
				inte[i].setRazonInteres(p.getProperty("interesado." + i + ".razonInteres"));
			}
			d.setInteresados(inte);
			List<Anexo> anexos = new ArrayList<Anexo>();
			for (int n : numerosAnexos(carpeta)) {
				anexos.add(anexo(carpeta, idDocumento + "-" + n, n));
			}
			d.setAnexos(anexos.toArray(new Anexo[anexos.size()]));
			return d;
		}
	}

	/**
	 * Cambia los datos de cabecera que no son nulos (los interesados, si se dan, se sustituyen).
	 * 
	 * @return identificador del documento
	 * @throws RemoteException (AxisFault) si el documento no existe o el almacén falla
	 */
	public String modificarDocumentoCabecera(BusObject busObject, String idDocumento, String estado,
			String reutilizable, String version, String tipoProcedimiento, String numeroExpediente,
			String descripcionExpediente, Interesado[] interesados) throws RemoteException {
		comprobarLlamada(busObject);
		synchronized (CERROJO) {
			Path ficha = carpetaDocumento(idDocumento).resolve(FICHA);
			Properties p = leer(ficha);
			cabecera(p, estado, reutilizable, version, tipoProcedimiento, numeroExpediente, descripcionExpediente, interesados);
			escribir(ficha, p);
			return idDocumento;
		}
	}

	/**
	 * Borra un documento con los anexos que le queden.
	 * 
	 * @return identificador del documento borrado
	 * @throws RemoteException (AxisFault) si el documento no existe o el almacén falla
	 */
	public String borrarDocumento(BusObject busObject, String idDocumento) throws RemoteException {
		comprobarLlamada(busObject);
		synchronized (CERROJO) {
			Path carpeta = carpetaDocumento(idDocumento);
			try (Stream<Path> s = Files.walk(carpeta)) {
				for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
					Files.delete(f);
				}
			} catch (IOException e) {
				throw fallo("WD-09", "No se puede borrar el documento " + idDocumento + ": " + e.getMessage());
			}
			return idDocumento;
		}
	}

	/**
	 * Añade un anexo a un documento.
	 * 
	 * @return identificador del anexo
	 * @throws RemoteException (AxisFault) si el documento no existe, faltan el nombre o el contenido o
	 *             el almacén falla
	 */
	public String crearDocumentoAnexoBA(BusObject busObject, String idDocumento, String nombre, byte[] anexo)
			throws RemoteException {
		comprobarLlamada(busObject);
		if (vacio(nombre) || anexo == null) {
			throw fallo("WD-03", "Faltan el nombre o el contenido del anexo.");
		}
		synchronized (CERROJO) {
			Path carpeta = carpetaDocumento(idDocumento);
			// Los números de anexo no se reutilizan: el último dado queda en la ficha del documento.
			Properties doc = leer(carpeta.resolve(FICHA));
			int n = Integer.parseInt(doc.getProperty("ultimoAnexo", "0")) + 1;
			doc.setProperty("ultimoAnexo", String.valueOf(n));
			escribir(carpeta.resolve(FICHA), doc);
			Properties p = new Properties();
			p.setProperty("nombre", nombre);
			p.setProperty("fechaAlta", String.valueOf(System.currentTimeMillis()));
			p.setProperty("firmas", "0");
			try {
				Files.write(carpeta.resolve("anexo-" + n + ".bin"), anexo);
			} catch (IOException e) {
				throw fallo("WD-09", "No se puede guardar el anexo: " + e.getMessage());
			}
			escribir(carpeta.resolve("anexo-" + n + ".properties"), p);
			return idDocumento + "-" + n;
		}
	}

	/**
	 * @return contenido del anexo
	 * @throws RemoteException (AxisFault) si el anexo no existe o el almacén falla
	 */
	public byte[] consultarDocumentoAnexoBA(BusObject busObject, String idAnexo) throws RemoteException {
		comprobarLlamada(busObject);
		synchronized (CERROJO) {
			Path base = baseAnexo(idAnexo);
			try {
				return Files.readAllBytes(con(base, ".bin"));
			} catch (IOException e) {
				throw fallo("WD-09", "No se puede leer el anexo " + idAnexo + ": " + e.getMessage());
			}
		}
	}

	/**
	 * Sustituye el contenido de un anexo. Sus firmas se quitan, porque firmaban el contenido anterior.
	 * 
	 * @return identificador del anexo
	 * @throws RemoteException (AxisFault) si el anexo no existe, falta el contenido o el almacén falla
	 */
	public String modificarDocumentoAnexoBA(BusObject busObject, String idAnexo, byte[] anexo) throws RemoteException {
		comprobarLlamada(busObject);
		if (anexo == null) {
			throw fallo("WD-03", "Falta el contenido del anexo.");
		}
		synchronized (CERROJO) {
			Path base = baseAnexo(idAnexo);
			Path ficha = con(base, ".properties");
			Properties p = leer(ficha);
			try {
				Files.write(con(base, ".bin"), anexo);
				for (int k = 1; k <= Integer.parseInt(p.getProperty("firmas", "0")); k++) {
					Files.deleteIfExists(con(base, "-firma-" + k + ".p7"));
				}
			} catch (IOException e) {
				throw fallo("WD-09", "No se puede guardar el anexo " + idAnexo + ": " + e.getMessage());
			}
			Properties nueva = new Properties();
			poner(nueva, "nombre", p.getProperty("nombre"));
			poner(nueva, "fechaAlta", p.getProperty("fechaAlta"));
			nueva.setProperty("fechaModificacion", String.valueOf(System.currentTimeMillis()));
			nueva.setProperty("firmas", "0");
			escribir(ficha, nueva);
			return idAnexo;
		}
	}

	/**
	 * Borra un anexo con sus firmas.
	 * 
	 * @return identificador del anexo borrado
	 * @throws RemoteException (AxisFault) si el anexo no existe o el almacén falla
	 */
	public String borrarDocumentoAnexo(BusObject busObject, String idAnexo) throws RemoteException {
		comprobarLlamada(busObject);
		synchronized (CERROJO) {
			Path base = baseAnexo(idAnexo);
			Path ficha = con(base, ".properties");
			Properties p = leer(ficha);
			try {
				for (int k = 1; k <= Integer.parseInt(p.getProperty("firmas", "0")); k++) {
					Files.deleteIfExists(con(base, "-firma-" + k + ".p7"));
				}
				Files.deleteIfExists(con(base, ".bin"));
				Files.delete(ficha);
			} catch (IOException e) {
				throw fallo("WD-09", "No se puede borrar el anexo " + idAnexo + ": " + e.getMessage());
			}
			return idAnexo;
		}
	}

	/**
	 * Añade una firma a un anexo.
	 * 
	 * @return identificador de la firma
	 * @throws RemoteException (AxisFault) si el anexo no existe, faltan el NIF o la firma PKCS#7 o el
	 *             almacén falla
	 */
	public String crearFirmaAnexo(BusObject busObject, String idAnexo, String nif, String nombre, String cargo,
			Calendar fecha, String idAplicacion, String servidor, double idTransaccion, String datosFirma,
			byte[] pkcs7) throws RemoteException {
		comprobarLlamada(busObject);
		if (vacio(nif) || pkcs7 == null || pkcs7.length == 0) {
			throw fallo("WD-03", "Faltan el NIF del firmante o la firma PKCS#7.");
		}
		synchronized (CERROJO) {
			Path base = baseAnexo(idAnexo);
			Path ficha = con(base, ".properties");
			Properties p = leer(ficha);
			int k = Integer.parseInt(p.getProperty("firmas", "0")) + 1;
			String f = "firma." + k + ".";
			String idFirma = idAnexo + "-F" + k;
			poner(p, f + "id", idFirma);
			poner(p, f + "nif", nif);
			poner(p, f + "nombre", nombre);
			poner(p, f + "cargo", cargo);
			poner(p, f + "fecha", String.valueOf((fecha != null ? fecha : Calendar.getInstance()).getTimeInMillis()));
			poner(p, f + "idAplicacion", idAplicacion);
			poner(p, f + "servidor", servidor);
			poner(p, f + "idTransaccion", String.valueOf(idTransaccion));
			poner(p, f + "datosFirma", datosFirma);
			p.setProperty("firmas", String.valueOf(k));
			try {
				Files.write(con(base, "-firma-" + k + ".p7"), pkcs7);
			} catch (IOException e) {
				throw fallo("WD-09", "No se puede guardar la firma: " + e.getMessage());
			}
			escribir(ficha, p);
			return idFirma;
		}
	}

	// ------------------------------------------------------------------ almacén

	private static void comprobarLlamada(BusObject busObject) throws AxisFault {
		if (busObject == null || vacio(busObject.getUsuario())) {
			throw fallo("WD-01", "Falta la cabecera de la llamada o el usuario que llama.");
		}
	}

	private static void cabecera(Properties p, String estado, String reutilizable, String version,
			String tipoProcedimiento, String numeroExpediente, String descripcionExpediente, Interesado[] interesados) {
		poner(p, "estado", estado);
		poner(p, "reutilizable", reutilizable);
		poner(p, "version", version);
		poner(p, "codigoProcedimiento", tipoProcedimiento);
		poner(p, "numeroExpediente", numeroExpediente);
		poner(p, "descripcionExpediente", descripcionExpediente);
		p.setProperty("fechaModificacion", String.valueOf(System.currentTimeMillis()));
		if (interesados != null) {
			for (int i = 0; i < Integer.parseInt(p.getProperty("interesados", "0")); i++) {
				for (String c : new String[] { "ciwa", "nif", "nombre", "razonInteres" }) {
					p.remove("interesado." + i + "." + c);
				}
			}
			int i = 0;
			for (Interesado inte : interesados) {
				if (inte != null) {
					poner(p, "interesado." + i + ".ciwa", inte.getCiwa());
					poner(p, "interesado." + i + ".nif", inte.getNif());
					poner(p, "interesado." + i + ".nombre", inte.getNombre());
					poner(p, "interesado." + i + ".razonInteres", inte.getRazonInteres());
					i++;
				}
			}
			p.setProperty("interesados", String.valueOf(i));
		}
	}

	private Anexo anexo(Path carpeta, String idAnexo, int n) throws AxisFault {
		Properties p = leer(carpeta.resolve("anexo-" + n + ".properties"));
		Anexo a = new Anexo();
		a.setId(idAnexo);
		a.setNombre(p.getProperty("nombre"));
		a.setOrden(n);
		Firma[] firmas = new Firma[Integer.parseInt(p.getProperty("firmas", "0"))];
		try {
			for (int k = 1; k <= firmas.length; k++) {
				String f = "firma." + k + ".";
				Firma fi = new Firma();
				fi.setId(p.getProperty(f + "id"));
				fi.setNif(p.getProperty(f + "nif"));
				fi.setNombre(p.getProperty(f + "nombre"));
				fi.setCargo(p.getProperty(f + "cargo"));
				fi.setFecha(fecha(p.getProperty(f + "fecha")));
				fi.setIdAplicacion(p.getProperty(f + "idAplicacion"));
				fi.setServidor(p.getProperty(f + "servidor"));
				fi.setIdTransaccion(Double.parseDouble(p.getProperty(f + "idTransaccion", "0")));
				fi.setDatosFirma(p.getProperty(f + "datosFirma"));
				fi.setPkcs7(Files.readAllBytes(carpeta.resolve("anexo-" + n + "-firma-" + k + ".p7")));
				firmas[k - 1] = fi;
			}
		} catch (IOException e) {
			throw fallo("WD-09", "No se pueden leer las firmas del anexo " + idAnexo + ": " + e.getMessage());
		}
		a.setFirmas(firmas);
		return a;
	}

	/** Números de los anexos de un documento, en orden. */
	private static List<Integer> numerosAnexos(Path carpeta) throws AxisFault {
		List<Integer> numeros = new ArrayList<Integer>();
		try (DirectoryStream<Path> ds = Files.newDirectoryStream(carpeta, "anexo-*.properties")) {
			for (Path f : ds) {
				String n = f.getFileName().toString().replace("anexo-", "").replace(".properties", "");
				if (n.matches("[0-9]+")) {
					numeros.add(Integer.valueOf(n));
				}
			}
		} catch (IOException e) {
			throw fallo("WD-09", "No se pueden leer los anexos: " + e.getMessage());
		}
		numeros.sort(null);
		return numeros;
	}

	/** Carpeta de un documento existente. */
	private Path carpetaDocumento(String idDocumento) throws AxisFault {
		if (idDocumento == null || !idDocumento.matches("[A-Za-z0-9_]+")
				|| !Files.exists(carpetaDocumentos.resolve(idDocumento).resolve(FICHA))) {
			throw fallo("WD-02", "No existe el documento " + idDocumento + ".");
		}
		return carpetaDocumentos.resolve(idDocumento);
	}

	/** Base (carpeta del documento/anexo-&lt;n&gt;) de los ficheros de un anexo existente. */
	private Path baseAnexo(String idAnexo) throws AxisFault {
		int guion = idAnexo == null ? -1 : idAnexo.lastIndexOf('-');
		Path carpeta = null;
		String n = null;
		if (guion > 0 && idAnexo.substring(guion + 1).matches("[0-9]+")) {
			n = idAnexo.substring(guion + 1);
			try {
				carpeta = carpetaDocumento(idAnexo.substring(0, guion));
			} catch (AxisFault e) {
				carpeta = null;
			}
		}
		if (carpeta == null || !Files.exists(carpeta.resolve("anexo-" + n + ".properties"))) {
			throw fallo("WD-04", "No existe el anexo " + idAnexo + ".");
		}
		return carpeta.resolve("anexo-" + n);
	}

	/** Fichero hermano de base cuyo nombre es el de base seguido del sufijo. */
	private static Path con(Path base, String sufijo) {
		return base.resolveSibling(base.getFileName() + sufijo);
	}

	private static Properties leer(Path fichero) throws AxisFault {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(fichero)) {
			p.load(in);
		} catch (IOException e) {
			throw fallo("WD-09", "No se puede leer " + fichero.getFileName() + ": " + e.getMessage());
		}
		return p;
	}

	private static void escribir(Path fichero, Properties p) throws AxisFault {
		try {
			Path tmp = Files.createTempFile(fichero.getParent(), "ficha", ".tmp");
			try (OutputStream out = Files.newOutputStream(tmp)) {
				p.store(out, "Registro de documentos local");
			}
			Files.move(tmp, fichero, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			throw fallo("WD-09", "No se puede guardar " + fichero.getFileName() + ": " + e.getMessage());
		}
	}

	private static void guardar(Path fichero, Properties p) throws IOException {
		try (OutputStream out = Files.newOutputStream(fichero)) {
			p.store(out, "Registro de documentos local");
		}
	}

	/** Pone un valor si no es nulo. */
	private static void poner(Properties p, String clave, String valor) {
		if (valor != null) {
			p.setProperty(clave, valor);
		}
	}

	private static Calendar fecha(String milisegundos) {
		if (milisegundos == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Long.parseLong(milisegundos));
		return c;
	}

	private static boolean vacio(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Error del servicio, con el código y el mensaje como detalles. */
	private static AxisFault fallo(String codigo, String mensaje) {
		AxisFault f = new AxisFault(mensaje);
		f.clearFaultDetails();
		f.addFaultDetailString(codigo);
		f.addFaultDetailString(mensaje);
		return f;
	}
}
