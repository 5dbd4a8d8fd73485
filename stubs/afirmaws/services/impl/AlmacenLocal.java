/*
 * Sustituto local, solo para este proyecto, del cliente de servicios web de @firma (afirmaws), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package afirmaws.services.impl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import es.juntadeandalucia.afirma.local.DireccionLocal;
import local.CarpetaLocal;

/**
 * Almacén del servicio @firma local: documentos custodiados e identidades de firma en servidor de
 * cada aplicación, en una carpeta.
 * <p>
 * La carpeta sale de la dirección del servicio: con una dirección http/https de bucle local,
 * <code>RAIZ/máquina_puerto/tramos/de/la/ruta/idAplicacion</code>, donde RAIZ es la propiedad del
 * sistema {@value #PROPIEDAD_CARPETA} o <code>java.io.tmpdir/afirma-local</code>; con
 * <code>file:/ruta</code>, <code>/ruta/idAplicacion</code>; sin dirección, <code>RAIZ/local/idAplicacion</code>.
 * Cada firmante tiene una identidad (clave RSA de 2048 bits y certificado autofirmado de cinco
 * años) que se crea la primera vez que firma; la del sellado de tiempo también.
 */
final class AlmacenLocal {

	/** Propiedad del sistema con la carpeta raíz de los almacenes locales. */
	static final String PROPIEDAD_CARPETA = "afirma.almacen";

	/** Contraseña de los almacenes PKCS#12 de las identidades locales. */
	private static final char[] CLAVE = "afirma-local".toCharArray();

	private static final String ALIAS = "identidad";

	private static final SecureRandom ALEATORIO = new SecureRandom();

	private final Path base;

	private AlmacenLocal(Path base) {
		this.base = base;
	}

	/**
	 * Abre el almacén de una aplicación.
	 * 
	 * @param urlServicio dirección del servicio (vacía, file: o http/https de bucle local)
	 * @param idAplicacion identificador de la aplicación
	 * @return el almacén
	 * @throws IOException si la dirección no es local o falta la aplicación
	 */
	static AlmacenLocal abrir(String urlServicio, String idAplicacion) throws IOException {
		if (idAplicacion == null || idAplicacion.trim().isEmpty()) {
			throw new IOException("Falta el identificador de la aplicación en @firma (dato ID_APLICACION del componente)");
		}
		return new AlmacenLocal(carpeta(urlServicio).resolve(CarpetaLocal.limpiar(idAplicacion.trim())).toAbsolutePath().normalize());
	}

	/**
	 * @param url dirección del servicio
	 * @return la carpeta que nombra
	 * @throws IOException si la dirección no es local o está mal formada
	 */
	static Path carpeta(String url) throws IOException {
		if (url == null || url.trim().isEmpty()) {
			return CarpetaLocal.raiz(PROPIEDAD_CARPETA, "afirma-local").resolve("local");
		}
		DireccionLocal.comprobar(url);
		return CarpetaLocal.carpeta(new URL(url.trim()), PROPIEDAD_CARPETA, "afirma-local", "servicio @firma");
	}

	/** @return la carpeta del almacén */
	Path getCarpeta() {
		return base;
	}

	// ------------------------------------------------------------------ documentos

	/**
	 * Guarda un documento.
	 * 
	 * @return su identificador
	 */
	String guardar(byte[] datos, String nombre, String tipoMime) throws IOException {
		Path carpeta = base.resolve("documentos");
		Files.createDirectories(carpeta);
		String id = UUID.randomUUID().toString();
		Properties meta = new Properties();
		meta.setProperty("nombre", nombre == null ? "" : nombre);
		meta.setProperty("mime", tipoMime == null ? "" : tipoMime);
		meta.setProperty("tamano", String.valueOf(datos.length));
		meta.setProperty("fecha", String.valueOf(System.currentTimeMillis()));
		escribir(carpeta.resolve(id + ".dat"), datos);
		try (OutputStream out = Files.newOutputStream(carpeta.resolve(id + ".properties"))) {
			meta.store(out, "Documento custodiado por el servicio @firma local");
		}
		return id;
	}

	/** @return el contenido de un documento custodiado */
	byte[] leer(String id) throws IOException {
		return Files.readAllBytes(fichero(id, ".dat"));
	}

	/** @return los datos (nombre, mime, tamano, fecha) de un documento custodiado */
	Properties metadatos(String id) throws IOException {
		Properties meta = new Properties();
		try (InputStream in = Files.newInputStream(fichero(id, ".properties"))) {
			meta.load(in);
		}
		return meta;
	}

	private Path fichero(String id, String extension) throws IOException {
		if (id == null || !id.trim().matches("[A-Za-z0-9-]{1,64}")) {
			throw new IOException("Identificador de documento no válido: " + id);
		}
		Path f = base.resolve("documentos").resolve(id.trim() + extension);
		if (!Files.isRegularFile(f)) {
			throw new IOException("No existe el documento custodiado " + id + " en " + base);
		}
		return f;
	}

	private static void escribir(Path destino, byte[] datos) throws IOException {
		Path temporal = Files.createTempFile(destino.getParent(), ".escritura", ".tmp");
		Files.write(temporal, datos);
		Files.move(temporal, destino, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	// ------------------------------------------------------------------ identidades

	/**
	 * Lee la identidad de un firmante de la aplicación, o la crea si aún no existe.
	 * 
	 * @param alias alias del firmante
	 * @param selloTiempo true para la identidad de la autoridad de sellado de tiempo local
	 * @return clave privada y certificado
	 */
	synchronized KeyStore.PrivateKeyEntry identidad(String alias, boolean selloTiempo) throws GeneralSecurityException, IOException {
		Path carpeta = base.resolve(selloTiempo ? "tsa" : "firmantes");
		Path fichero = carpeta.resolve(CarpetaLocal.limpiar(alias) + ".p12");
		KeyStore.PasswordProtection proteccion = new KeyStore.PasswordProtection(CLAVE);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		if (Files.isRegularFile(fichero)) {
			try (InputStream in = Files.newInputStream(fichero)) {
				ks.load(in, CLAVE);
			}
			return (KeyStore.PrivateKeyEntry) ks.getEntry(ALIAS, proteccion);
		}
		KeyPairGenerator generador = KeyPairGenerator.getInstance("RSA");
		generador.initialize(2048, ALEATORIO);
		KeyPair claves = generador.generateKeyPair();
		X509Certificate certificado = autofirmado(claves, alias, base.getFileName().toString(), selloTiempo);
		ks.load(null, CLAVE);
		KeyStore.PrivateKeyEntry entrada = new KeyStore.PrivateKeyEntry(claves.getPrivate(), new java.security.cert.Certificate[] { certificado });
		ks.setEntry(ALIAS, entrada, proteccion);
		Files.createDirectories(carpeta);
		Path temporal = Files.createTempFile(carpeta, ".identidad", ".tmp");
		try (OutputStream out = Files.newOutputStream(temporal)) {
			ks.store(out, CLAVE);
		}
		Files.move(temporal, fichero, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		return entrada;
	}

	/**
	 * Lee la identidad de un firmante de un almacén de claves dado en la configuración.
	 * 
	 * @param ruta ruta del almacén (JKS o PKCS#12)
	 * @param clave contraseña del almacén y de la clave
	 * @param alias alias de la clave
	 * @return clave privada y certificado
	 */
	static KeyStore.PrivateKeyEntry deAlmacen(String ruta, String clave, String alias) throws GeneralSecurityException, IOException {
		char[] c = clave == null ? new char[0] : clave.toCharArray();
		KeyStore ks = KeyStore.getInstance(new File(ruta), c);
		KeyStore.Entry entrada = ks.getEntry(alias, new KeyStore.PasswordProtection(c));
		if (!(entrada instanceof KeyStore.PrivateKeyEntry)) {
			throw new GeneralSecurityException("El almacén " + ruta + " no tiene una clave privada con el alias " + alias);
		}
		return (KeyStore.PrivateKeyEntry) entrada;
	}

	private static X509Certificate autofirmado(KeyPair claves, String alias, String aplicacion, boolean selloTiempo)
			throws GeneralSecurityException, IOException {
		X500NameBuilder nombre = new X500NameBuilder(BCStyle.INSTANCE);
		nombre.addRDN(BCStyle.CN, selloTiempo ? "Sellado de tiempo @firma local" : alias);
		nombre.addRDN(BCStyle.OU, aplicacion);
		nombre.addRDN(BCStyle.O, "@firma local");
		AlgorithmIdentifier algFirma = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
		long ahora = System.currentTimeMillis();
		V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
		tbs.setSerialNumber(new ASN1Integer(new BigInteger(63, ALEATORIO)));
		tbs.setSignature(algFirma);
		tbs.setIssuer(nombre.build());
		tbs.setSubject(nombre.build());
		tbs.setStartDate(new Time(new Date(ahora - 60000L)));
		tbs.setEndDate(new Time(new Date(ahora + 5L * 365 * 24 * 3600 * 1000)));
		tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(claves.getPublic().getEncoded()));
		ExtensionsGenerator extensiones = new ExtensionsGenerator();
		extensiones.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
		extensiones.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
		if (selloTiempo) {
			extensiones.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
		}
		tbs.setExtensions(extensiones.generate());
		TBSCertificate datos = tbs.generateTBSCertificate();
		Signature firma = Signature.getInstance("SHA256withRSA");
		firma.initSign(claves.getPrivate());
		firma.update(datos.getEncoded(ASN1Encoding.DER));
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(datos);
		v.add(algFirma);
		v.add(new DERBitString(firma.sign()));
		byte[] der = Certificate.getInstance(new DERSequence(v)).getEncoded(ASN1Encoding.DER);
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
	}
}
