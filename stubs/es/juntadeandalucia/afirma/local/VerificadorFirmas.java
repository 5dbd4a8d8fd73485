/*
 * Sustituto local, solo para este proyecto, de los clientes de @firma de la Junta de Andalucía, que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.afirma.local;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PSSParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.Data;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.OctetStreamData;
import javax.xml.crypto.URIDereferencer;
import javax.xml.crypto.URIReference;
import javax.xml.crypto.URIReferenceException;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.security.c14n.Canonicalizer;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Time;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Verificación local de firmas electrónicas sobre los bytes recibidos:
 * <ul>
 * <li>CMS / PKCS#7 (y CAdES) implícitas o explícitas (separadas: hacen falta los datos o su
 * hash), con o sin atributos firmados, y el sello de tiempo de firma de CAdES-T;</li>
 * <li>XMLDSig / XAdES envueltas, envolventes o separadas, con las comprobaciones de XAdES
 * (SignedProperties firmadas, SigningCertificate, SigningTime) y el sello de tiempo de XAdES-T.</li>
 * </ul>
 * Para cada firmante se comprueba la firma criptográfica, el resumen de los datos, las fechas de
 * validez del certificado (en la fecha de la verificación y en la de firma declarada) y, si se da
 * un almacén de confianza, su cadena. Los sellos de tiempo son tokens RFC 3161 (CMS sobre TSTInfo).
 */
public final class VerificadorFirmas {

	public static final String FORMATO_CMS = "CMS";
	public static final String FORMATO_CADES = "CAdES";
	public static final String FORMATO_XMLDSIG = "XMLDSig";
	public static final String FORMATO_XADES = "XAdES";

	/** Prefijo de los espacios de nombres de XAdES (v1.3.2, v1.4.1). */
	public static final String XADES_PREFIJO_NS = "http://uri.etsi.org/01903/";

	/** Tipo de la referencia a las propiedades firmadas de XAdES. */
	public static final String XADES_TIPO_PROPIEDADES = "http://uri.etsi.org/01903#SignedProperties";

	/** id-ct-TSTInfo. */
	public static final ASN1ObjectIdentifier OID_TSTINFO = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.1.4");

	/** id-aa-signatureTimeStampToken (CAdES-T). */
	public static final ASN1ObjectIdentifier OID_SELLO_FIRMA = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.2.14");

	private static final ASN1ObjectIdentifier OID_CERT_FIRMA = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.2.12");
	private static final ASN1ObjectIdentifier OID_CERT_FIRMA_V2 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.2.47");

	/** OID de resumen -> nombre JCA. */
	private static final Map<String, String> RESUMENES = new HashMap<String, String>();

	/** URI de resumen de XML -> nombre JCA. */
	private static final Map<String, String> RESUMENES_XML = new HashMap<String, String>();

	/** OID de algoritmo de firma con resumen incluido -> nombre JCA. */
	private static final Map<String, String> FIRMAS = new HashMap<String, String>();

	static {
		RESUMENES.put("1.3.14.3.2.26", "SHA-1");
		RESUMENES.put("2.16.840.1.101.3.4.2.4", "SHA-224");
		RESUMENES.put("2.16.840.1.101.3.4.2.1", "SHA-256");
		RESUMENES.put("2.16.840.1.101.3.4.2.2", "SHA-384");
		RESUMENES.put("2.16.840.1.101.3.4.2.3", "SHA-512");
		RESUMENES_XML.put("http://www.w3.org/2000/09/xmldsig#sha1", "SHA-1");
		RESUMENES_XML.put("http://www.w3.org/2001/04/xmldsig-more#sha224", "SHA-224");
		RESUMENES_XML.put("http://www.w3.org/2001/04/xmlenc#sha256", "SHA-256");
		RESUMENES_XML.put("http://www.w3.org/2001/04/xmldsig-more#sha384", "SHA-384");
		RESUMENES_XML.put("http://www.w3.org/2001/04/xmlenc#sha512", "SHA-512");
		FIRMAS.put("1.2.840.113549.1.1.5", "SHA1withRSA");
		FIRMAS.put("1.2.840.113549.1.1.14", "SHA224withRSA");
		FIRMAS.put("1.2.840.113549.1.1.11", "SHA256withRSA");
		FIRMAS.put("1.2.840.113549.1.1.12", "SHA384withRSA");
		FIRMAS.put("1.2.840.113549.1.1.13", "SHA512withRSA");
		FIRMAS.put("1.2.840.10045.4.1", "SHA1withECDSA");
		FIRMAS.put("1.2.840.10045.4.3.1", "SHA224withECDSA");
		FIRMAS.put("1.2.840.10045.4.3.2", "SHA256withECDSA");
		FIRMAS.put("1.2.840.10045.4.3.3", "SHA384withECDSA");
		FIRMAS.put("1.2.840.10045.4.3.4", "SHA512withECDSA");
		FIRMAS.put("1.2.840.10040.4.3", "SHA1withDSA");
		FIRMAS.put("2.16.840.1.101.3.4.3.2", "SHA256withDSA");
	}

	private static boolean santuarioIniciado = false;

	private VerificadorFirmas() {
	}

	// ------------------------------------------------------------------ resultados

	/** Resultado de la verificación de un firmante. */
	public static final class Firmante {

		private X509Certificate certificado;

		private final List<X509Certificate> certificados = new ArrayList<X509Certificate>();

		private final List<String> errores = new ArrayList<String>();

		private Date fechaFirma;

		private Date fechaSello;

		/** @return certificado del firmante, o null si no se ha encontrado */
		public X509Certificate getCertificado() {
			return certificado;
		}

		/** @return fecha de firma que declara la firma (atributo firmado), o null */
		public Date getFechaFirma() {
			return fechaFirma;
		}

		/** @return fecha del sello de tiempo válido de la firma, o null si no lleva */
		public Date getFechaSello() {
			return fechaSello;
		}

		/** @return motivos por los que la firma no es válida (vacía si es válida) */
		public List<String> getErrores() {
			return Collections.unmodifiableList(errores);
		}

		/** @return true si la firma de este firmante es válida */
		public boolean isValida() {
			return certificado != null && errores.isEmpty();
		}

		/** @return texto del resultado */
		public String getMensaje() {
			if (isValida()) {
				return "Firma válida de " + DatosCertificado.nombre(certificado.getSubjectX500Principal())
						+ (fechaSello != null ? " con sello de tiempo de " + fechaSello : "");
			}
			return "Firma no válida" + (certificado != null ? " de " + DatosCertificado.nombre(certificado.getSubjectX500Principal()) : "") + ": "
					+ String.join("; ", errores);
		}

		void error(String motivo) {
			errores.add(motivo);
		}
	}

	/** Resultado de la verificación de una firma (todos sus firmantes). */
	public static final class Resultado {

		private final String formato;

		private final List<Firmante> firmantes = new ArrayList<Firmante>();

		Resultado(String formato) {
			this.formato = formato;
		}

		/** @return formato reconocido: CMS, CAdES, XMLDSig o XAdES */
		public String getFormato() {
			return formato;
		}

		/** @return los firmantes, en el orden de la firma */
		public List<Firmante> getFirmantes() {
			return Collections.unmodifiableList(firmantes);
		}

		/** @return true si hay al menos un firmante y todos son válidos */
		public boolean isValida() {
			if (firmantes.isEmpty()) {
				return false;
			}
			for (Firmante f : firmantes) {
				if (!f.isValida()) {
					return false;
				}
			}
			return true;
		}

		/** @return texto del resultado, un firmante por línea */
		public String getMensaje() {
			StringBuilder sb = new StringBuilder("Firma " + formato + (isValida() ? " válida" : " no válida") + ", "
					+ firmantes.size() + " firmante(s)");
			for (int i = 0; i < firmantes.size(); i++) {
				sb.append("\n").append(i + 1).append(": ").append(firmantes.get(i).getMensaje());
			}
			return sb.toString();
		}
	}

	// ------------------------------------------------------------------ entrada

	/**
	 * Verifica una firma CMS o XML (se reconoce por su contenido; también en Base64).
	 * 
	 * @param firma bytes de la firma
	 * @param documento datos firmados para firmas separadas (o para comprobar los de una implícita), o null
	 * @param hashDocumento resumen de los datos firmados, para CMS separadas sin los datos, o null
	 * @param confianza almacén de confianza, o null para no comprobar la cadena
	 * @return resultado por firmante
	 * @throws SignatureException si la firma no tiene un formato reconocido o está mal formada
	 */
	public static Resultado verificar(byte[] firma, byte[] documento, byte[] hashDocumento, Confianza confianza) throws SignatureException {
		if (firma == null || firma.length == 0) {
			throw new SignatureException("No se ha recibido la firma");
		}
		byte[] f = firma;
		if (!esXml(f) && (f[0] & 0xff) != 0x30) {
			// Firma en Base64
			try {
				f = Base64.getMimeDecoder().decode(new String(firma, StandardCharsets.US_ASCII).trim());
			} catch (IllegalArgumentException e) {
				throw new SignatureException("La firma no es CMS, XML ni Base64 de ninguna de ellas");
			}
		}
		Date ahora = new Date();
		return esXml(f) ? verificarXml(f, documento, confianza, ahora) : verificarCms(f, documento, hashDocumento, confianza, ahora);
	}

	private static boolean esXml(byte[] b) {
		int i = 0;
		if (b.length >= 3 && (b[0] & 0xff) == 0xEF && (b[1] & 0xff) == 0xBB && (b[2] & 0xff) == 0xBF) {
			i = 3;
		}
		while (i < b.length && Character.isWhitespace((char) b[i])) {
			i++;
		}
		return i < b.length && b[i] == '<';
	}

	// ------------------------------------------------------------------ CMS

	/** Contenido de un SignedData. */
	private static final class DatosCms {
		ASN1ObjectIdentifier tipoContenido;
		byte[] contenido;
		List<X509Certificate> certificados = new ArrayList<X509Certificate>();
		ASN1Set firmantes;
	}

	private static DatosCms leerCms(byte[] der) throws SignatureException {
		try {
			ASN1Sequence ci = ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(der));
			if (!PKCSObjectIdentifiers.signedData.equals(ASN1ObjectIdentifier.getInstance(ci.getObjectAt(0)))) {
				throw new SignatureException("El objeto CMS no es de tipo SignedData");
			}
			ASN1Sequence sd = ASN1Sequence.getInstance(ASN1TaggedObject.getInstance(ci.getObjectAt(1)).getExplicitBaseObject());
			DatosCms r = new DatosCms();
			ASN1Sequence encap = ASN1Sequence.getInstance(sd.getObjectAt(2));
			r.tipoContenido = ASN1ObjectIdentifier.getInstance(encap.getObjectAt(0));
			if (encap.size() > 1) {
				r.contenido = ASN1OctetString.getInstance(ASN1TaggedObject.getInstance(encap.getObjectAt(1)).getExplicitBaseObject()).getOctets();
			}
			CertificateFactory fabrica = CertificateFactory.getInstance("X.509");
			for (int i = 3; i < sd.size() - 1; i++) {
				ASN1TaggedObject t = ASN1TaggedObject.getInstance(sd.getObjectAt(i));
				if (t.getTagNo() == 0) {
					ASN1Set certs = ASN1Set.getInstance(t, false);
					for (int j = 0; j < certs.size(); j++) {
						if (certs.getObjectAt(j) instanceof ASN1Sequence) {
							r.certificados.add((X509Certificate) fabrica.generateCertificate(
									new ByteArrayInputStream(certs.getObjectAt(j).toASN1Primitive().getEncoded(ASN1Encoding.DER))));
						}
					}
				}
			}
			r.firmantes = ASN1Set.getInstance(sd.getObjectAt(sd.size() - 1));
			return r;
		} catch (SignatureException e) {
			throw e;
		} catch (IOException | GeneralSecurityException | RuntimeException e) {
			throw new SignatureException("La firma CMS está mal formada: " + e.getMessage(), e);
		}
	}

	private static Resultado verificarCms(byte[] der, byte[] documento, byte[] hash, Confianza confianza, Date ahora) throws SignatureException {
		DatosCms cms = leerCms(der);
		boolean cades = false;
		List<Firmante> firmantes = new ArrayList<Firmante>();
		for (int i = 0; i < cms.firmantes.size(); i++) {
			ASN1Sequence si;
			try {
				si = ASN1Sequence.getInstance(cms.firmantes.getObjectAt(i));
			} catch (RuntimeException e) {
				throw new SignatureException("Firmante CMS mal formado", e);
			}
			Firmante f = new Firmante();
			f.certificados.addAll(cms.certificados);
			byte[] valorFirma = verificarFirmanteCms(si, cms, documento, hash, f, ahora);
			ASN1Set firmados = atributos(si, 0);
			cades |= firmados != null && (atributo(firmados, OID_CERT_FIRMA) != null || atributo(firmados, OID_CERT_FIRMA_V2) != null);
			if (f.certificado != null && confianza != null) {
				String motivo = confianza.comprobar(f.certificado, cms.certificados, ahora);
				if (motivo != null) {
					f.error(motivo);
				}
			}
			// CAdES-T: sello de tiempo sobre el valor de la firma
			ASN1Set noFirmados = atributos(si, 1);
			Attribute sello = noFirmados == null ? null : atributo(noFirmados, OID_SELLO_FIRMA);
			if (sello != null && valorFirma != null) {
				try {
					f.fechaSello = verificarSello(sello.getAttrValues().getObjectAt(0).toASN1Primitive().getEncoded(ASN1Encoding.DER), valorFirma);
				} catch (IOException | SignatureException e) {
					f.error("sello de tiempo no válido: " + e.getMessage());
				}
			}
			firmantes.add(f);
		}
		Resultado r = new Resultado(cades ? FORMATO_CADES : FORMATO_CMS);
		r.firmantes.addAll(firmantes);
		return r;
	}

	/** @return los atributos firmados (etiqueta 0) o no firmados (etiqueta 1) de un SignerInfo, o null */
	private static ASN1Set atributos(ASN1Sequence si, int etiqueta) {
		for (int i = 2; i < si.size(); i++) {
			ASN1Encodable e = si.getObjectAt(i);
			if (e instanceof ASN1TaggedObject && ((ASN1TaggedObject) e).getTagNo() == etiqueta) {
				return ASN1Set.getInstance((ASN1TaggedObject) e, false);
			}
		}
		return null;
	}

	private static Attribute atributo(ASN1Set atributos, ASN1ObjectIdentifier tipo) {
		for (int i = 0; i < atributos.size(); i++) {
			Attribute a = Attribute.getInstance(atributos.getObjectAt(i));
			if (tipo.equals(a.getAttrType())) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Verifica un SignerInfo: localiza el certificado, comprueba el resumen de los datos, la firma y
	 * las fechas del certificado. Anota los errores en el firmante.
	 * 
	 * @return el valor de la firma (para el sello de tiempo), o null si está mal formado
	 */
	private static byte[] verificarFirmanteCms(ASN1Sequence si, DatosCms cms, byte[] documento, byte[] hash, Firmante f, Date fecha) {
		try {
			ASN1Encodable sid = si.getObjectAt(1);
			f.certificado = buscarCertificado(sid, cms.certificados);
			if (f.certificado == null) {
				f.error("la firma no incluye el certificado del firmante");
			}
			AlgorithmIdentifier algResumen = AlgorithmIdentifier.getInstance(si.getObjectAt(2));
			String resumen = RESUMENES.get(algResumen.getAlgorithm().getId());
			int k = 3;
			ASN1TaggedObject etiquetaFirmados = null;
			if (si.getObjectAt(k) instanceof ASN1TaggedObject) {
				etiquetaFirmados = (ASN1TaggedObject) si.getObjectAt(k++);
			}
			AlgorithmIdentifier algFirma = AlgorithmIdentifier.getInstance(si.getObjectAt(k++));
			byte[] valorFirma = ASN1OctetString.getInstance(si.getObjectAt(k)).getOctets();
			if (resumen == null) {
				f.error("algoritmo de resumen no admitido: " + algResumen.getAlgorithm().getId());
				return valorFirma;
			}
			byte[] datos = cms.contenido;
			if (datos != null && documento != null && !Arrays.equals(datos, documento)) {
				f.error("los datos recibidos no coinciden con el contenido de la firma");
			}
			if (datos == null) {
				datos = documento;
			}
			List<byte[]> firmados = new ArrayList<byte[]>();
			if (etiquetaFirmados != null) {
				ASN1Set attrs = ASN1Set.getInstance(etiquetaFirmados, false);
				Attribute md = atributo(attrs, PKCSObjectIdentifiers.pkcs_9_at_messageDigest);
				Attribute tipo = atributo(attrs, PKCSObjectIdentifiers.pkcs_9_at_contentType);
				Attribute hora = atributo(attrs, PKCSObjectIdentifiers.pkcs_9_at_signingTime);
				if (md == null) {
					f.error("falta el atributo firmado messageDigest");
				} else {
					byte[] esperado = ASN1OctetString.getInstance(md.getAttrValues().getObjectAt(0)).getOctets();
					byte[] calculado = datos != null ? MessageDigest.getInstance(resumen).digest(datos) : hash;
					if (calculado == null) {
						f.error("firma separada: no se han recibido los datos firmados ni su resumen");
					} else if (!MessageDigest.isEqual(esperado, calculado)) {
						f.error("el resumen de los datos no coincide con el firmado (datos modificados)");
					}
				}
				if (tipo == null || !cms.tipoContenido.equals(tipo.getAttrValues().getObjectAt(0))) {
					f.error("el atributo firmado contentType falta o no coincide con el tipo del contenido");
				}
				if (hora != null) {
					f.fechaFirma = Time.getInstance(hora.getAttrValues().getObjectAt(0)).getDate();
				}
				firmados.add(attrs.getEncoded(ASN1Encoding.DER));
				// Firmantes que no ordenan el SET como DER: se prueba también la codificación recibida
				byte[] recibida = etiquetaFirmados.getEncoded();
				recibida[0] = 0x31;
				firmados.add(recibida);
			} else if (datos == null) {
				f.error("firma separada sin atributos firmados: hacen falta los datos firmados");
			} else {
				firmados.add(datos);
			}
			if (f.certificado != null && !firmados.isEmpty()) {
				boolean correcta = false;
				for (byte[] b : firmados) {
					Signature s = firmaJca(algFirma, resumen);
					s.initVerify(f.certificado.getPublicKey());
					s.update(b);
					if (s.verify(valorFirma)) {
						correcta = true;
						break;
					}
				}
				if (!correcta) {
					f.error("el valor de la firma no corresponde a la clave del certificado");
				}
			}
			comprobarFechas(f, fecha);
			return valorFirma;
		} catch (GeneralSecurityException | IOException | RuntimeException e) {
			f.error("no se puede verificar el firmante: " + e);
			return null;
		}
	}

	private static void comprobarFechas(Firmante f, Date fecha) {
		if (f.certificado == null) {
			return;
		}
		String motivo = DatosCertificado.comprobarFechas(f.certificado, fecha);
		if (motivo != null) {
			f.error(motivo);
		}
		if (f.fechaFirma != null && DatosCertificado.comprobarFechas(f.certificado, f.fechaFirma) != null) {
			f.error("el certificado no era válido en la fecha de firma declarada (" + f.fechaFirma + ")");
		}
	}

	private static X509Certificate buscarCertificado(ASN1Encodable sid, List<X509Certificate> certificados) throws IOException {
		if (sid instanceof ASN1TaggedObject) {
			byte[] ski = ASN1OctetString.getInstance((ASN1TaggedObject) sid, false).getOctets();
			for (X509Certificate c : certificados) {
				byte[] ext = c.getExtensionValue("2.5.29.14");
				if (ext != null && Arrays.equals(ski,
						ASN1OctetString.getInstance(ASN1OctetString.getInstance(ext).getOctets()).getOctets())) {
					return c;
				}
			}
			return null;
		}
		IssuerAndSerialNumber ias = IssuerAndSerialNumber.getInstance(sid);
		for (X509Certificate c : certificados) {
			if (c.getSerialNumber().equals(ias.getCertificateSerialNumber().getValue())
					&& X500Name.getInstance(c.getIssuerX500Principal().getEncoded()).equals(ias.getName())) {
				return c;
			}
		}
		return null;
	}

	private static Signature firmaJca(AlgorithmIdentifier alg, String resumen) throws GeneralSecurityException, IOException {
		String oid = alg.getAlgorithm().getId();
		String r = resumen.replace("-", "");
		if (FIRMAS.containsKey(oid)) {
			return Signature.getInstance(FIRMAS.get(oid));
		}
		if ("1.2.840.113549.1.1.1".equals(oid)) {
			return Signature.getInstance(r + "withRSA");
		}
		if ("1.2.840.10045.2.1".equals(oid)) {
			return Signature.getInstance(r + "withECDSA");
		}
		if ("1.2.840.10040.4.1".equals(oid)) {
			return Signature.getInstance(r + "withDSA");
		}
		if ("1.2.840.113549.1.1.10".equals(oid)) {
			Signature s = Signature.getInstance("RSASSA-PSS");
			AlgorithmParameters p = AlgorithmParameters.getInstance("RSASSA-PSS");
			p.init(alg.getParameters().toASN1Primitive().getEncoded(ASN1Encoding.DER));
			s.setParameter(p.getParameterSpec(PSSParameterSpec.class));
			return s;
		}
		throw new GeneralSecurityException("algoritmo de firma no admitido: " + oid);
	}

	// ------------------------------------------------------------------ sellos de tiempo

	/**
	 * Verifica un sello de tiempo RFC 3161 (CMS sobre TSTInfo): resumen sellado, firma de la TSA,
	 * uso de clave de sellado de tiempo y validez de su certificado en la fecha del sello.
	 * 
	 * @param token token DER (ContentInfo)
	 * @param datosSellados datos cuyo resumen debe llevar el sello
	 * @return la fecha del sello (genTime)
	 * @throws SignatureException si el sello no es válido
	 */
	public static Date verificarSello(byte[] token, byte[] datosSellados) throws SignatureException {
		DatosCms cms = leerCms(token);
		if (!OID_TSTINFO.equals(cms.tipoContenido) || cms.contenido == null) {
			throw new SignatureException("el token no contiene un TSTInfo");
		}
		Date fecha;
		try {
			ASN1Sequence tst = ASN1Sequence.getInstance(cms.contenido);
			ASN1Sequence imprint = ASN1Sequence.getInstance(tst.getObjectAt(2));
			String resumen = RESUMENES.get(AlgorithmIdentifier.getInstance(imprint.getObjectAt(0)).getAlgorithm().getId());
			if (resumen == null) {
				throw new SignatureException("algoritmo de resumen del sello no admitido");
			}
			byte[] sellado = ASN1OctetString.getInstance(imprint.getObjectAt(1)).getOctets();
			if (!MessageDigest.isEqual(sellado, MessageDigest.getInstance(resumen).digest(datosSellados))) {
				throw new SignatureException("el sello de tiempo no corresponde a los datos sellados");
			}
			fecha = ASN1GeneralizedTime.getInstance(tst.getObjectAt(4)).getDate();
		} catch (SignatureException e) {
			throw e;
		} catch (GeneralSecurityException | java.text.ParseException | RuntimeException e) {
			throw new SignatureException("TSTInfo mal formado: " + e.getMessage(), e);
		}
		if (cms.firmantes.size() != 1) {
			throw new SignatureException("el sello de tiempo debe tener un firmante");
		}
		Firmante tsa = new Firmante();
		verificarFirmanteCms(ASN1Sequence.getInstance(cms.firmantes.getObjectAt(0)), cms, null, null, tsa, fecha);
		try {
			if (tsa.certificado != null && (tsa.certificado.getExtendedKeyUsage() == null
					|| !tsa.certificado.getExtendedKeyUsage().contains("1.3.6.1.5.5.7.3.8"))) {
				tsa.error("el certificado de la TSA no es de sellado de tiempo");
			}
		} catch (GeneralSecurityException e) {
			tsa.error("usos extendidos ilegibles en el certificado de la TSA");
		}
		if (!tsa.isValida()) {
			throw new SignatureException(String.join("; ", tsa.errores));
		}
		return fecha;
	}

	// ------------------------------------------------------------------ XML

	/**
	 * Lee un XML sin DTD ni entidades externas.
	 * 
	 * @param xml bytes del XML
	 * @return el documento
	 * @throws SignatureException si no es un XML bien formado
	 */
	public static Document leerXml(byte[] xml) throws SignatureException {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			db.setErrorHandler(null);
			return db.parse(new ByteArrayInputStream(xml));
		} catch (Exception e) {
			throw new SignatureException("XML mal formado: " + e.getMessage(), e);
		}
	}

	/**
	 * Canonicaliza un elemento (con su subárbol).
	 * 
	 * @param nodo elemento
	 * @param algoritmo URI del algoritmo de canonicalización (null: C14N inclusiva)
	 * @return los bytes canonicalizados
	 * @throws GeneralSecurityException si el algoritmo no existe o falla
	 */
	public static synchronized byte[] canonicalizar(Node nodo, String algoritmo) throws GeneralSecurityException {
		if (!santuarioIniciado) {
			org.apache.xml.security.Init.init();
			santuarioIniciado = true;
		}
		try {
			return Canonicalizer.getInstance(algoritmo == null ? CanonicalizationMethod.INCLUSIVE : algoritmo).canonicalizeSubtree(nodo);
		} catch (Exception e) {
			throw new GeneralSecurityException("No se puede canonicalizar: " + e.getMessage(), e);
		}
	}

	/** Marca como ID de DOM los atributos Id/ID/id de todos los elementos. */
	private static void registrarIds(Element e) {
		NamedNodeMap atributos = e.getAttributes();
		for (int i = 0; i < atributos.getLength(); i++) {
			Node a = atributos.item(i);
			String nombre = a.getLocalName() != null ? a.getLocalName() : a.getNodeName();
			if (a.getNamespaceURI() == null && ("Id".equals(nombre) || "ID".equals(nombre) || "id".equals(nombre))) {
				e.setIdAttributeNode((org.w3c.dom.Attr) a, true);
			}
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				registrarIds((Element) n);
			}
		}
	}

	/** Selector de clave: el certificado final del X509Data de la firma. */
	private static final class SelectorCertificado extends KeySelector {

		X509Certificate certificado;

		List<X509Certificate> certificados = new ArrayList<X509Certificate>();

		@Override
		public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method, XMLCryptoContext context)
				throws KeySelectorException {
			if (keyInfo != null) {
				for (Object o : keyInfo.getContent()) {
					if (o instanceof X509Data) {
						for (Object x : ((X509Data) o).getContent()) {
							if (x instanceof X509Certificate) {
								certificados.add((X509Certificate) x);
							}
						}
					}
				}
			}
			certificado = DatosCertificado.hoja(certificados);
			if (certificado == null) {
				throw new KeySelectorException("La firma XML no incluye el certificado del firmante (X509Data)");
			}
			final Key clave = certificado.getPublicKey();
			return new KeySelectorResult() {
				@Override
				public Key getKey() {
					return clave;
				}
			};
		}
	}

	/** Resuelve las referencias externas de una firma separada con los datos recibidos. */
	private static final class Desreferenciador implements URIDereferencer {

		private final URIDereferencer base;

		private final byte[] documento;

		Desreferenciador(URIDereferencer base, byte[] documento) {
			this.base = base;
			this.documento = documento;
		}

		@Override
		public Data dereference(URIReference referencia, XMLCryptoContext contexto) throws URIReferenceException {
			String uri = referencia.getURI();
			if (uri != null && !uri.isEmpty() && !uri.startsWith("#")) {
				return new OctetStreamData(new ByteArrayInputStream(documento), uri, null);
			}
			return base.dereference(referencia, contexto);
		}
	}

	private static Resultado verificarXml(byte[] xml, byte[] documento, Confianza confianza, Date ahora) throws SignatureException {
		Document doc = leerXml(xml);
		NodeList nodos = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
		if (nodos.getLength() == 0) {
			throw new SignatureException("El XML no contiene ninguna firma (ds:Signature)");
		}
		registrarIds(doc.getDocumentElement());
		List<Element> firmas = new ArrayList<Element>();
		for (int i = 0; i < nodos.getLength(); i++) {
			firmas.add((Element) nodos.item(i));
		}
		XMLSignatureFactory fabrica = XMLSignatureFactory.getInstance("DOM");
		boolean xades = false;
		List<Firmante> firmantes = new ArrayList<Firmante>();
		for (Element elemento : firmas) {
			Firmante f = new Firmante();
			SelectorCertificado selector = new SelectorCertificado();
			DOMValidateContext contexto = new DOMValidateContext(selector, elemento);
			if (documento != null) {
				contexto.setURIDereferencer(new Desreferenciador(fabrica.getURIDereferencer(), documento));
			}
			XMLSignature firma = null;
			try {
				firma = fabrica.unmarshalXMLSignature(contexto);
				boolean correcta = firma.validate(contexto);
				f.certificado = selector.certificado;
				f.certificados.addAll(selector.certificados);
				if (!correcta) {
					if (!firma.getSignatureValue().validate(contexto)) {
						f.error("el valor de la firma no corresponde a la clave del certificado");
					}
					for (Object o : firma.getSignedInfo().getReferences()) {
						Reference r = (Reference) o;
						if (!r.validate(contexto)) {
							f.error("el resumen de la referencia '" + r.getURI() + "' no coincide (datos modificados)");
						}
					}
				}
			} catch (Exception e) {
				f.certificado = selector.certificado;
				f.error("no se puede validar la firma XML: " + e.getMessage());
			}
			if (f.certificado == null) {
				f.error("la firma no incluye el certificado del firmante");
			}
			Element propiedades = propiedadesXades(elemento);
			if (propiedades != null) {
				xades = true;
				comprobarXades(elemento, propiedades, firma, f);
			}
			comprobarFechas(f, ahora);
			if (f.certificado != null && confianza != null) {
				String motivo = confianza.comprobar(f.certificado, f.certificados, ahora);
				if (motivo != null) {
					f.error(motivo);
				}
			}
			firmantes.add(f);
		}
		Resultado r = new Resultado(xades ? FORMATO_XADES : FORMATO_XMLDSIG);
		r.firmantes.addAll(firmantes);
		return r;
	}

	/** @return el QualifyingProperties de XAdES de una firma (en sus ds:Object), o null */
	private static Element propiedadesXades(Element firma) {
		for (Node o = firma.getFirstChild(); o != null; o = o.getNextSibling()) {
			if (o.getNodeType() == Node.ELEMENT_NODE && XMLSignature.XMLNS.equals(o.getNamespaceURI()) && "Object".equals(o.getLocalName())) {
				for (Node q = o.getFirstChild(); q != null; q = q.getNextSibling()) {
					if (esXades(q, "QualifyingProperties")) {
						return (Element) q;
					}
				}
			}
		}
		return null;
	}

	/**
	 * @param padre elemento
	 * @param ns espacio de nombres
	 * @param nombre nombre local
	 * @return el primer hijo directo con ese nombre, o null
	 */
	public static Element hijo(Element padre, String ns, String nombre) {
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && ns.equals(n.getNamespaceURI()) && nombre.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}

	private static boolean esXades(Node n, String nombre) {
		return n.getNodeType() == Node.ELEMENT_NODE && n.getNamespaceURI() != null && n.getNamespaceURI().startsWith(XADES_PREFIJO_NS)
				&& nombre.equals(n.getLocalName());
	}

	private static List<Element> descendientes(Element e, String ns, String nombre) {
		List<Element> r = new ArrayList<Element>();
		NodeList l = e.getElementsByTagNameNS("*", nombre);
		for (int i = 0; i < l.getLength(); i++) {
			Element x = (Element) l.item(i);
			if (ns == null ? (x.getNamespaceURI() != null && x.getNamespaceURI().startsWith(XADES_PREFIJO_NS)) : ns.equals(x.getNamespaceURI())) {
				r.add(x);
			}
		}
		return r;
	}

	/** Comprobaciones propias de XAdES: propiedades firmadas, certificado firmante, hora y sello. */
	private static void comprobarXades(Element elemento, Element propiedades, XMLSignature firma, Firmante f) {
		String id = elemento.getAttribute("Id");
		if (id.isEmpty() || !("#" + id).equals(propiedades.getAttribute("Target"))) {
			f.error("QualifyingProperties no apunta a la firma (Target)");
		}
		List<Element> firmadas = descendientes(propiedades, null, "SignedProperties");
		if (firmadas.isEmpty()) {
			f.error("faltan las propiedades firmadas de XAdES (SignedProperties)");
		} else if (firma != null) {
			String uri = "#" + firmadas.get(0).getAttribute("Id");
			boolean referenciada = false;
			for (Object o : firma.getSignedInfo().getReferences()) {
				referenciada |= uri.equals(((Reference) o).getURI());
			}
			if (!referenciada) {
				f.error("las propiedades de XAdES (SignedProperties) no están firmadas");
			}
		}
		List<Element> hora = descendientes(propiedades, null, "SigningTime");
		if (!hora.isEmpty()) {
			try {
				f.fechaFirma = DatatypeFactory.newInstance().newXMLGregorianCalendar(hora.get(0).getTextContent().trim()).toGregorianCalendar()
						.getTime();
			} catch (Exception e) {
				f.error("SigningTime mal formado");
			}
		}
		List<Element> resumenes = descendientes(propiedades, null, "CertDigest");
		if (resumenes.isEmpty()) {
			f.error("falta el certificado firmante de XAdES (SigningCertificate)");
		} else if (f.certificado != null) {
			boolean coincide = false;
			for (Element cd : resumenes) {
				try {
					List<Element> metodo = descendientes(cd, XMLSignature.XMLNS, "DigestMethod");
					List<Element> valor = descendientes(cd, XMLSignature.XMLNS, "DigestValue");
					String alg = metodo.isEmpty() ? null : RESUMENES_XML.get(metodo.get(0).getAttribute("Algorithm"));
					if (alg != null && !valor.isEmpty()) {
						byte[] esperado = Base64.getMimeDecoder().decode(valor.get(0).getTextContent().trim());
						coincide |= MessageDigest.isEqual(esperado, MessageDigest.getInstance(alg).digest(f.certificado.getEncoded()));
					}
				} catch (Exception e) {
					// Resumen ilegible: no coincide
				}
			}
			if (!coincide) {
				f.error("el certificado de la firma no es el declarado en SigningCertificate");
			}
		}
		for (Element sello : descendientes(propiedades, null, "SignatureTimeStamp")) {
			try {
				List<Element> c14n = descendientes(sello, XMLSignature.XMLNS, "CanonicalizationMethod");
				List<Element> token = descendientes(sello, null, "EncapsulatedTimeStamp");
				Element valorFirma = hijo(elemento, XMLSignature.XMLNS, "SignatureValue");
				if (token.isEmpty() || valorFirma == null) {
					throw new SignatureException("sello sin EncapsulatedTimeStamp");
				}
				byte[] datos = canonicalizar(valorFirma, c14n.isEmpty() ? null : c14n.get(0).getAttribute("Algorithm"));
				f.fechaSello = verificarSello(Base64.getMimeDecoder().decode(token.get(0).getTextContent().trim()), datos);
			} catch (Exception e) {
				f.error("sello de tiempo no válido: " + e.getMessage());
			}
		}
	}
}
