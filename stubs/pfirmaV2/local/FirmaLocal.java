/*
 * Sustituto local, solo para este proyecto, del cliente externo de Port@firmas (pfirmaV2), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package pfirmaV2.local;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;

/**
 * Firma CMS (PKCS#7) separada, hecha por el Port@firmas local sobre el hash de un documento
 * enviado por referencia. Cada firmante tiene una identidad propia (clave RSA y certificado
 * autofirmado) que se crea la primera vez que firma y se guarda en un almacén PKCS#12 de la carpeta
 * de firmantes. Los atributos firmados llevan el tipo de contenido, la hora de firma y el hash del
 * documento, de modo que la firma se verifica contra el documento original. Una segunda firma sobre
 * el mismo documento se añade como cofirma (otro SignerInfo en el mismo SignedData).
 */
final class FirmaLocal {

	/** Clave de los almacenes PKCS#12 de los firmantes locales. */
	private static final char[] CLAVE_ALMACEN = "pfirma-local".toCharArray();

	/** Alias de la identidad dentro de cada almacén. */
	private static final String ALIAS = "firmante";

	private static final SecureRandom ALEATORIO = new SecureRandom();

	/** Algoritmo de hash normalizado: OID del resumen, algoritmo de firma JCA y longitud del hash. */
	private static final Map<String, Object[]> ALGORITMOS = new LinkedHashMap<String, Object[]>();

	static {
		ALGORITMOS.put("SHA1", new Object[] { X509ObjectIdentifiers.id_SHA1, "SHA1withRSA", 20 });
		ALGORITMOS.put("SHA256", new Object[] { NISTObjectIdentifiers.id_sha256, "SHA256withRSA", 32 });
		ALGORITMOS.put("SHA384", new Object[] { NISTObjectIdentifiers.id_sha384, "SHA384withRSA", 48 });
		ALGORITMOS.put("SHA512", new Object[] { NISTObjectIdentifiers.id_sha512, "SHA512withRSA", 64 });
	}

	private FirmaLocal() {
	}

	/**
	 * Normaliza el nombre de un algoritmo de hash ("SHA-256", "sha256", "SHA1"...).
	 * 
	 * @param algoritmo nombre recibido
	 * @return nombre normalizado, o null si no se admite
	 */
	static String normalizarAlgoritmo(String algoritmo) {
		if (algoritmo == null) {
			return null;
		}
		String nombre = algoritmo.toUpperCase(Locale.ROOT).replace("-", "").replace("_", "").trim();
		return ALGORITMOS.containsKey(nombre) ? nombre : null;
	}

	/**
	 * Indica si un hash en hexadecimal tiene la longitud del algoritmo dado.
	 * 
	 * @param hashHex hash en hexadecimal
	 * @param algoritmo algoritmo normalizado
	 * @return true si el hash es válido para el algoritmo
	 */
	static boolean hashValido(String hashHex, String algoritmo) {
		try {
			return HexFormat.of().parseHex(hashHex).length == (Integer) ALGORITMOS.get(algoritmo)[2];
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Firma el hash de un documento en nombre de un firmante.
	 * 
	 * @param carpetaFirmantes carpeta de las identidades de los firmantes
	 * @param dni identificador del firmante
	 * @param hashHex hash del documento, en hexadecimal
	 * @param algoritmo algoritmo normalizado del hash
	 * @param firmaPrevia firma CMS ya existente del documento, o null
	 * @return firma CMS con la nueva firma añadida
	 * @throws GeneralSecurityException si falla la criptografía
	 * @throws IOException si no se puede leer o guardar la identidad del firmante
	 */
	static byte[] firmar(Path carpetaFirmantes, String dni, String hashHex, String algoritmo, byte[] firmaPrevia)
			throws GeneralSecurityException, IOException {
		Object[] alg = ALGORITMOS.get(algoritmo);
		AlgorithmIdentifier algResumen = new AlgorithmIdentifier((ASN1ObjectIdentifier) alg[0], DERNull.INSTANCE);
		KeyStore.PrivateKeyEntry identidad = identidad(carpetaFirmantes, dni);
		Certificate certificado = Certificate.getInstance(identidad.getCertificate().getEncoded());

		ASN1EncodableVector atributos = new ASN1EncodableVector();
		atributos.add(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_contentType, new DERSet(PKCSObjectIdentifiers.data)));
		atributos.add(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_signingTime, new DERSet(new Time(new Date()))));
		atributos.add(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_messageDigest, new DERSet(new DEROctetString(HexFormat.of().parseHex(hashHex)))));
		DERSet atributosFirmados = new DERSet(atributos);

		Signature firma = Signature.getInstance((String) alg[1]);
		firma.initSign(identidad.getPrivateKey());
		firma.update(atributosFirmados.getEncoded(ASN1Encoding.DER));
		IssuerAndSerialNumber emisor = new IssuerAndSerialNumber(certificado.getIssuer(), certificado.getSerialNumber().getValue());
		SignerInfo firmante = new SignerInfo(new ASN1Integer(1), emisor, algResumen,
				atributosFirmados, new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
				new DEROctetString(firma.sign()), null);

		// Se conservan los resúmenes, certificados y firmantes de la firma previa (cofirma)
		ASN1EncodableVector resumenes = new ASN1EncodableVector();
		ASN1EncodableVector certificados = new ASN1EncodableVector();
		ASN1EncodableVector firmantes = new ASN1EncodableVector();
		if (firmaPrevia != null && firmaPrevia.length > 0) {
			SignedData previa = SignedData.getInstance(ContentInfo.getInstance(firmaPrevia).getContent());
			agregar(resumenes, previa.getDigestAlgorithms());
			agregar(certificados, previa.getCertificates());
			agregar(firmantes, previa.getSignerInfos());
		}
		agregarSiFalta(resumenes, algResumen);
		agregarSiFalta(certificados, certificado);
		firmantes.add(firmante);

		SignedData datosFirmados = new SignedData(new ASN1Integer(1), new DERSet(resumenes), new ContentInfo(PKCSObjectIdentifiers.data, null),
				new DERSet(certificados), null, new DERSet(firmantes));
		return new ContentInfo(PKCSObjectIdentifiers.signedData, datosFirmados).getEncoded(ASN1Encoding.DER);
	}

	private static void agregar(ASN1EncodableVector destino, ASN1Set origen) throws IOException {
		if (origen != null) {
			for (int i = 0; i < origen.size(); i++) {
				agregarSiFalta(destino, origen.getObjectAt(i));
			}
		}
	}

	private static void agregarSiFalta(ASN1EncodableVector destino, ASN1Encodable elemento) throws IOException {
		byte[] codificado = elemento.toASN1Primitive().getEncoded(ASN1Encoding.DER);
		for (int i = 0; i < destino.size(); i++) {
			if (java.util.Arrays.equals(codificado, destino.get(i).toASN1Primitive().getEncoded(ASN1Encoding.DER))) {
				return;
			}
		}
		destino.add(elemento);
	}

	/**
	 * Lee la identidad de un firmante, o la crea (clave RSA de 2048 bits y certificado autofirmado de
	 * cinco años) si aún no existe.
	 */
	private static KeyStore.PrivateKeyEntry identidad(Path carpeta, String dni) throws GeneralSecurityException, IOException {
		Path fichero = carpeta.resolve(dni.replaceAll("[^A-Za-z0-9._-]", "_") + ".p12");
		KeyStore almacen = KeyStore.getInstance("PKCS12");
		KeyStore.PasswordProtection proteccion = new KeyStore.PasswordProtection(CLAVE_ALMACEN);
		if (Files.exists(fichero)) {
			try (InputStream in = Files.newInputStream(fichero)) {
				almacen.load(in, CLAVE_ALMACEN);
			}
			return (KeyStore.PrivateKeyEntry) almacen.getEntry(ALIAS, proteccion);
		}
		KeyPairGenerator generador = KeyPairGenerator.getInstance("RSA");
		generador.initialize(2048, ALEATORIO);
		KeyPair claves = generador.generateKeyPair();
		X509Certificate certificado = certificadoAutofirmado(claves, dni);
		almacen.load(null, CLAVE_ALMACEN);
		KeyStore.PrivateKeyEntry entrada = new KeyStore.PrivateKeyEntry(claves.getPrivate(), new java.security.cert.Certificate[] { certificado });
		almacen.setEntry(ALIAS, entrada, proteccion);
		Files.createDirectories(carpeta);
		Path temporal = Files.createTempFile(carpeta, ".identidad", ".tmp");
		try (OutputStream out = Files.newOutputStream(temporal)) {
			almacen.store(out, CLAVE_ALMACEN);
		}
		Files.move(temporal, fichero, java.nio.file.StandardCopyOption.REPLACE_EXISTING, java.nio.file.StandardCopyOption.ATOMIC_MOVE);
		return entrada;
	}

	private static X509Certificate certificadoAutofirmado(KeyPair claves, String dni) throws GeneralSecurityException, IOException {
		X500Name nombre = new X500Name("CN=" + dni.replaceAll("[,+=\"\\\\<>;#]", "_") + ", SERIALNUMBER="
				+ dni.replaceAll("[,+=\"\\\\<>;#]", "_") + ", O=Port@firmas local");
		AlgorithmIdentifier algFirma = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
		long ahora = System.currentTimeMillis();
		V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
		tbs.setSerialNumber(new ASN1Integer(new BigInteger(63, ALEATORIO)));
		tbs.setSignature(algFirma);
		tbs.setIssuer(nombre);
		tbs.setSubject(nombre);
		tbs.setStartDate(new Time(new Date(ahora - 60000L)));
		tbs.setEndDate(new Time(new Date(ahora + 5L * 365 * 24 * 3600 * 1000)));
		tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(claves.getPublic().getEncoded()));
		TBSCertificate datos = tbs.generateTBSCertificate();
		PrivateKey clave = claves.getPrivate();
		Signature firma = Signature.getInstance("SHA256withRSA");
		firma.initSign(clave);
		firma.update(datos.getEncoded(ASN1Encoding.DER));
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(datos);
		v.add(algFirma);
		v.add(new DERBitString(firma.sign()));
		byte[] der = Certificate.getInstance(new DERSequence(v)).getEncoded(ASN1Encoding.DER);
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
	}
}
